/*
 * Runs a tabbed task screen and its achievement sub-pages as one block of static state. The read
 * and on methods parse server replies into parallel arrays indexed by tab and row, and the send
 * methods write request streams that NetSender delivers under fixed opcodes. Each frame,
 * handleFrameInput and drawFrame branch on state (0 task list, 2 small popup menu, 3 achievement
 * pages, 1 dropped back to 0), and state 3 branches again on pageState (0 achievement list, 1
 * award text panel, 2 short popup list). Handlers and draw methods read rects, menu groups and
 * scroll lists that the layout methods create, such as scrollRect from layoutTaskArea and the
 * "task" panel entry from layoutTaskDetail. Task details load lazily per task and are kept across
 * list refreshes by matching ids.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.ArmyData;
import valneRen.data.GameSessionData;
import valneRen.data.ItemBag;
import valneRen.data.ItemData;
import valneRen.data.ItemTable;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.gameHD.ActiveDegreePage;
import valneRen.gameHD.HdRenderer;
import valneRen.gameHD.TaskHintPanel;
import valneRen.gameHD.TaskListPage;
import app.charge.ChargeBenefits;
import app.consumption.TaskDataCache;
import stats.StatsReporter;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.ScrollText;
import ui.VerticalPanelCache;

/**
 * Every member is static, so all screens share one set of state. The per-tab arrays (taskIds,
 * taskNames, taskDone, taskStatus and the detail arrays) must stay equal in length per tab,
 * because readTaskData rebuilds them together and every reader indexes them by the same row.
 */
public class TaskPage {

	/**
	 * Row height of the "task" scroll list: the height of resource 1992 plus 3. It is recomputed
	 * by each list builder and by refreshTaskList, and the draw loops use it to decide whether a
	 * row is visible.
	 */
	public static short itemRowHeight;
	public static final String taskKey = "task";
	/**
	 * Status byte of the achievement whose detail was last requested. The value 2 is the only one
	 * for which showAwardPopup adds a claim button and handleAchieveInput sends a claim on cursor
	 * 0.
	 */
	public static int achieveMode;
	/**
	 * Row picked in the "task" scroll list. It is stored through a byte cast, so a decoded row of
	 * 128 or more would come out negative.
	 */
	public static int selectedIndex;
	/**
	 * Focus on the popup list page: 0 means the list rows and 1 means the command buttons.
	 * layoutPopupList sets 1 when it adds no rows.
	 */
	public static int popupIndex;
	/**
	 * Focus inside the task list: 0 means the rows and 1 means the checkKey menu group.
	 * handleAchieveTab sets -1 when the cursor moves right past the last button.
	 */
	public static int focusState;
	/**
	 * Selects which buttons openTaskPop adds and which indexes handleTaskPop acts on: 0 gives
	 * award, check and return; 1 gives check and return.
	 */
	public static byte tabMode;
	public static int popupCursor;
	public static final String taskPopKey = "taskpop";
	public static int popupRowHeight;
	/**
	 * Focus in the task detail view: 0 means the scrolling text panel and 1 means the menu
	 * buttons. layoutTaskDetail starts on 1.
	 */
	public static byte inputState;
	public static short[] popupRect;
	public static final String taskKeyAlt = "task";
	public static int popupSelect;
	public static byte tabIndex;
	public static int popupRowIndex;
	public static long currentTaskId;
	/**
	 * Raised when an achievement detail or claim request goes out. It is lowered by
	 * readAchieveNotice and when the player cancels the waiting overlay.
	 */
	public static boolean awardPending;
	/**
	 * Ids per tab, four tabs. readTaskData writes the block read first (marked status 1) ahead of
	 * the rest, so row order follows the stream.
	 */
	public static long[][] taskIds;
	public static String[][] taskNames;
	public static short[] iconRect;
	/**
	 * Per-task flag read with each list entry. In the detail view with return type 0, a false
	 * value adds the code input row and the claim button.
	 */
	public static boolean[][] taskDone;
	/**
	 * Set to 1 for rows read in the first block of each tab, 0 otherwise. It drives the check-mark
	 * icon, the missing suffix and the finished/total counter.
	 */
	public static byte[][] taskStatus;
	/**
	 * Row of currentTaskId within tabIndex, or -1 when indexOfTask finds no match.
	 */
	public static int currentIndex;
	/**
	 * Code entered for claims. layoutTaskDetail resets it to an empty string, and handleTaskInput
	 * sends it with the claim when it is not empty.
	 */
	public static String inputText;
	/**
	 * Guide text split around the "/icon[...]" marker: slot 0 is the text before the marker and
	 * slot 1 the text after it. drawTaskDetail draws both around the image.
	 */
	public static String[] iconParts;
	public static String[][][] taskTargets;
	/**
	 * Where claim and return lead afterwards: 0 stays on this page, and 1 to 5 hand control to
	 * other scenes (battle, map, the Banyou page, the city map, PageMain.invokeReturn). It also
	 * decides which buttons layoutTaskDetail adds.
	 */
	public static byte returnType;
	public static String[][] taskDescs;
	public static int[] awardRect;
	public static String[][] taskGuides;
	public static int[] returnRect;
	/**
	 * Rewards per task as pairs: slot 0 is the type code and slot 1 the amount. readTaskDetail
	 * fills them only for tab 0; the other tabs use rewardTexts.
	 */
	public static int[][][][] taskRewards;
	/**
	 * Sub-page while state is 3: 0 achievement list, 1 award text panel, 2 popup list.
	 * dispatchLayout and drawPage branch on it.
	 */
	public static int pageState;
	public static String[][] rewardTexts;
	public static final int STATE_NONE = 0;
	public static final int STATE_LOADING = 1;
	/**
	 * Sum of the first-block counts over all four tabs after readTaskData. readTaskStatus
	 * overwrites it with the server's byte, and a rise there sets needRefresh.
	 */
	public static int taskCount;
	public static final int STATE_DONE = 2;
	/**
	 * Flag from the status message. When it is set and no request is pending, isDataEmpty reports
	 * true, so handleTaskMenu asks for the list again.
	 */
	public static boolean serverFlag;
	/**
	 * Where the open award panel came from: 0 from the achievement list, 1 from the popup list. It
	 * picks the id sendGainAward uses and where the panel returns to.
	 */
	public static int tabSelection;
	/**
	 * What readAchieveList does after a reply: 0 keeps the achievement list page, 1 switches
	 * PageMain to status 22 and opens the popup list page.
	 */
	public static int listMode;
	public static int serverCount;
	/**
	 * Picks the follow-up in onAwardResult, from 0 (plain confirm and return-type routing) to 5
	 * (hand the raw stream to TaskDataCache). Set before each sendGainAward call.
	 */
	public static int afterAction;
	public static boolean needRefresh;
	public static short[] awardBtnRect;
	public static boolean localCache;
	public static short[] checkBtnRect;
	public static short[] popupTextRect;
	/**
	 * Achievement ids per label tab, five tabs once readAchieveList allocates them. handlePageNav
	 * and handleAchieveInput read them with the cursor row.
	 */
	public static long[][] popupIds;
	public static short[] achieveBtnRect;
	public static long achievePoints;
	public static int rank;
	public static int finishedCount;
	/**
	 * Selected achievement label tab, or -1 before any selection. Tab 3 takes its rows and page
	 * numbers from popupSize, popupLabels and popupRange instead of the popupCounts family.
	 */
	public static int popupTabIndex;
	public static int totalCount;
	/**
	 * Focus on the achievement list page. 0 is the list; 1 and 3 request the previous and next
	 * page; 2 opens the page-number input; 4 makes the navigation handlers return 0.
	 */
	public static int popupFocus;
	/**
	 * Page numbers per tab: slot 0 is the page count and slot 1 the current page. readAchieveList
	 * reads the current page first, and the label draws them as current/count.
	 */
	public static short[][] popupCounts;
	public static int popupScrollIndex;
	public static String[][] popupNames;
	/**
	 * Fixed row height (40) of the achievement list. resetPopupList sets it and the draw loop uses
	 * it for visibility.
	 */
	public static int popupRowGap;
	/**
	 * Status per achievement row, used as an index into the four status texts in drawPopupItem.
	 * Rows with 0 get a different background, a masked name, and no detail request.
	 */
	public static byte[][] popupStatus;
	/**
	 * Cursor row of the achievement list after the last input. handlePageNav and
	 * handleAchieveInput use it as the row of the id to send.
	 */
	public static int popupSubIndex;
	/**
	 * Tab of the last sendAchieveList call. A -1 reply carries no tab, so readAchieveList writes
	 * its empty placeholder here.
	 */
	public static int pendingIndex;
	public static int spareCounter;
	public static boolean pageDirty;
	/**
	 * Top-level mode read each frame: 0 task list or detail, 1 dropped back to 0 by the next input
	 * or draw pass, 2 task popup menu, 3 achievement pages.
	 */
	public static int state;
	public static int reserveIndex;
	public static long[] popupIdList;
	public static final int PAGE_LIST = 0;
	public static final int PAGE_DETAIL = 1;
	public static final int PAGE_POP = 2;
	public static final int PAGE_ACHIEVE = 3;
	public static String[] popupLabels;
	public static int extraCount;
	public static int popupSize;
	public static short[] popupLevels;
	/**
	 * Row count of achievement tab 3 from the last readAchieveList. layoutPopupList shows at most
	 * three rows, and handlePopupInput lets focus reach the list only when this is above 0.
	 */
	public static int listTotal;
	/**
	 * Page numbers for tab 3: slot 0 is the current page and slot 1 the page count, filled by
	 * readPopupList.
	 */
	public static short[] popupRange;
	public static int spareIndex;
	public static long[] popupRewardIds;
	public static short[] panelRect;
	public static String pendingTitle;
	/**
	 * One pair of image ids per tab button, passed in order to ScrollPanelManager.addItem. Its
	 * length sets how many tabs layoutTaskArea creates.
	 */
	public static final short[][] tabIcons = { { 2270, 2269 }, { 2156, 2155 },
			{ 2351, 2350 }, { 2375, 2374 } };
	public static short[] screenRect;
	public static short[] listRect;
	public static int popupShown;
	public static short[] innerRect;
	public static long lastTime;
	public static short[] scrollRect;
	public static int titleHeight;
	/**
	 * Focus between the task list (0) and the return button at scrollRect (1). updateAchieveCursor
	 * also uses 2.
	 */
	public static byte cursorState;
	/**
	 * Tab chosen in the "menu" panel, or -1 right after layout. The value -1 makes the next
	 * handleTaskMenu see a change and build the list, and drawTaskList skips the rows while it is
	 * negative.
	 */
	public static byte selectedTab;
	public static final String menuKey = "menu";
	public static int inputCursor;
	/**
	 * Captured once when the class loads. layoutTaskArea and layoutTaskDetail refresh it and
	 * screenH, but the derived gap and button widths keep their load-time values.
	 */
	public static int screenW = BaseUtil
			.getScreenW();
	public static int screenH = BaseUtil
			.getScreenH();
	public static final int fontHeight = BasePaint.getFontHeight();
	public static final int margin = TipPanel.getItemHeight(8);
	/**
	 * Scales 5 px to the screen width against a 240 px base. A 480 px screen gives 10, so
	 * buttonWidth is 60 and buttonWidthAlt is 80.
	 */
	public static int gap = 5 * screenW / 240;
	public static int offset = 0;
	public static int buttonWidth = 2 * gap + 40;
	public static int buttonWidthAlt = 2 * gap + 60;
	public static int innerW = 400;
	public static int innerH = 400;
	public static int textH = 400;
	public static int lineH = BasePaint.getFontHeight();
	public static boolean loaded = false;
	/**
	 * Number of rows in the current task list, -1 before a list is built. ScrollList.handleInput
	 * returns this value when the cursor moves past the last row, which the handlers treat as
	 * leaving the list.
	 */
	public static int selectedCount = -1;
	public static String checkKey = "comCheckScore";
	/**
	 * setDescriptionsEmpty sets it from the guide's "/icon[name]" marker plus ".png".
	 * layoutTaskDetail and the return command free the image and set it back to null.
	 */
	public static String iconPath = null;// 转向的图标，存的是图标名
	public static String labelKey = "lableachieve";
	public static String achieveListKey = "achievelist";
	/**
	 * Stays true from a page request for that achievement tab until its reply arrives. It blocks
	 * further page requests, shows the loading indicator and makes the page label read "0/0". It
	 * has four slots while popupCounts has five tabs, so readAchieveList checks the bound.
	 */
	public static boolean[] fetched = { false, false, false, false };// 是否已经发送过协议
	public static String panelKey = "achievepanel";
	public static String panelText = "";
	public static String receiveKey = "receivecom";
	public static boolean canReceive = true;
	public static String pageTitle = "";
	public static String popupListKey = "achievepoplist";
	public static String popupComKey = "achievepopcom";
	/**
	 * Raised per tab by readTaskData and cleared by consumeFlag, so handleTaskMenu rebuilds the
	 * list and fires its event once per data load.
	 */
	public static boolean[] pendingFlags = new boolean[4];
	/**
	 * 1 while the opcode 4400 request from requestInit is pending. readTaskData sets it back to 0,
	 * which lets requestInit send again.
	 */
	public static int requestState = 0;
	/**
	 * Id of the last claim sent. onAwardResult uses it to pick a stats event and passes it to
	 * ChargeBenefits and TaskDataCache.
	 */
	public static long awardTaskId = 0L;
	public static long lastTaskId = -1L;
	/**
	 * Remaining time of the task named lastTaskId, -1 when there is none. layoutTaskDetail shows
	 * the claim button for return types 1, 2 and 4 only when this is exactly 0.
	 */
	public static long remainTime = -1L;

	/**
	 * Built on the first call from the return item's position, moved 3 px left and 4 px down and
	 * made 6 px wider and taller, then cached. Later calls return the same array even if
	 * layoutTaskDetail places the item elsewhere.
	 */
	public static int[] getReturnRect() {
		if (returnRect == null) {
			returnRect = new int[] {
					MenuManager.getItemX("task", "task_return") - 3,
					MenuManager.getItemY("task", "task_return") + 4,
					CommandBuffer.getArgValueByName("task_return") + 6,
					CommandBuffer.getCachedValueByName("task_return") + 6 };
		}
		return returnRect;
	}

	/**
	 * MenuManager reports a confirm as a command ending in "2". With tabMode 0, index 0 sends the
	 * claim, shows the waiting text and closes the popup, index 2 only closes it, and index 1 does
	 * nothing; with tabMode 1, only index 1 closes it.
	 */
	public static void handleTaskPop() {
		if (MenuManager.handleInput("taskpop", 3).endsWith("2")) {
			byte selected = MenuManager.getSelectedIndex("taskpop");
			if (tabMode == 0) {
				switch (selected) {
				case 0:
					setAfterAction(0);
					sendGainAward(currentTaskId, null);
					TipPanel.showMessage(TextRes.getText(1911, "di_提示领取任务", null));
					state = 0;
				default:
					break;
				case 1:
					break;
				case 2:
					state = 0;
				}
			} else if (tabMode == 1) {
				switch (selected) {
				case 0:
					break;
				case 1:
					state = 0;
				}
			}
		}

	}

	/**
	 * 返回刷新标志并恢复
	 */
	public static boolean consumeRefresh() {
		if (pageDirty) {
			pageDirty = false;
			return true;
		}
		return false;
	}

	/**
	 * Decodes ScrollList results as the other list handlers do. A value of 10000 or more carries
	 * row + 10000 and opens the task (10003 opens row 3). A value of -100 or less carries -(row +
	 * 100) and only selects (-105 selects row 5). A value equal to selectedCount returns 1 so the
	 * caller moves focus to the return button, and -1 means no change. A menu-state confirm also
	 * opens the selected task.
	 */
	public static int handleTaskList() {
		int menuState = TipPanel.getMenuState();
		MenuManager.getSelectedIndex(checkKey);
		refreshTaskList();
		// Mode 3 is passed only while the list itself has focus; otherwise mode 2.
		int result = ScrollList.handleInput("task", cursorState == 0
				&& focusState == 0 ? 3 : 2);
		if (result >= 10000) {
			result -= 10000;
			selectedIndex = (byte) result;
			cursorState = 0;
			focusState = 0;
			requestTaskOrSelect();
		} else if (result <= -100) {
			selectedIndex = (byte) (-result - 100);
			cursorState = 0;
			focusState = 0;
		} else {
			// An empty list never returns 1 here, even when the result is 0.
			if (selectedCount != 0 && result == selectedCount) {
				return 1;
			}
			if (result != -1) {
				selectedIndex = (byte) result;
			}
		}

		if (menuState == 2) {
			requestTaskOrSelect();
		}

		return -1;
	}

	/**
	 * Linear search that returns the first matching row. It gives -1 when the arrays or the tab
	 * are missing or the id is absent, and callers such as readTaskDetail skip their work on -1.
	 */
	public static int indexOfTask(int tab, long taskId) {
		long[][] ids = taskIds;
		if (ids == null) {
			return -1;
		}
		long[] tabIds = ids[tab];
		if (tabIds == null) {
			return -1;
		}
		for (int i = 0; i < tabIds.length; i++) {
			if (tabIds[i] == taskId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Key handling for the check button group beside a task list. Key 2 on the last button returns
	 * 1 and sets focusState to -1; key 1 on the first button gives focus back to the rows when
	 * there are any; key 131072 jumps to the first button. A confirm from either the menu or the
	 * list opens the selected task through handleTaskSelect.
	 */
	public static int handleAchieveTab() {
		int menuState = TipPanel.getMenuState();
		byte selected = MenuManager.getSelectedIndex(checkKey);
		if (BaseInput.isSingleKeyPressed(2)
				&& selected == MenuManager.getFreeIndex(checkKey) - 1) {
			BaseInput.clearState();
			focusState = -1;
			return 1;
		}

		if (BaseInput.isSingleKeyPressed(1) && selected == 0) {
			BaseInput.clearState();
			if (selectedCount > 0) {
				focusState = 0;
			}
		}
		if (BaseInput.isSingleKeyPressed(131072)) {
			cursorState = 0;
			focusState = 1;
			TipPanel.resetPressTimer();
			MenuManager.setSelectedIndex(checkKey, 0);
			BaseInput.clearState();
		}

		String command = MenuManager.handleInput(checkKey, focusState == 1 ? 3 : 2);
		if (command.endsWith("2")) {
			menuState = 2;
		} else if (command.endsWith("1")) {
			focusState = 1;
			return -1;
		}

		if (menuState == 2) {
			if (focusState == 0) {
				// An empty list cannot hold focus, so it moves to the buttons before the list is
				// read.
				if (selectedCount == 0) {
					focusState = 1;
				}

				refreshTaskList();
				int result = ScrollList.handleInput("task",
						cursorState == 0 ? 3 : 2);
				if (result >= 10000) {
					result -= 10000;
					selectedIndex = (byte) result;
					cursorState = 0;
					handleTaskSelect();
				} else if (result <= -100) {
					selectedIndex = (byte) (-result - 100);
					cursorState = 0;
				} else if (result == selectedCount) {
					focusState = 1;
				} else if (result != -1) {
					selectedIndex = (byte) result;
				}
			} else if (focusState == 1) {
				handleTaskSelect();
			}
		}

		return -1;
	}

	public static long getRemainTime() {
		return remainTime;
	}

	/**
	 * Returns 1 at once for an empty list so the caller can move focus off it. Otherwise it
	 * decodes the scroll result like handleTaskList and opens a confirmed row through
	 * handleTaskFetch, which always works on tab 0.
	 */
	public static int handlePopupList() {
		if (selectedCount == 0) {
			return 1;
		}
		int result = ScrollList.handleInput("task", cursorState == 0
				? 3 : 2);
		if (result >= 10000) {
			result -= 10000;
			selectedIndex = (byte) result;
			cursorState = 0;
			handleTaskFetch();
		} else if (result <= -100) {
			selectedIndex = (byte) (-result - 100);
			cursorState = 0;
		} else {
			if (result == selectedCount) {
				return 1;
			}
			if (result != -1) {
				selectedIndex = (byte) result;
			}
		}
		return -1;
	}

	public static long getLastTaskId() {
		return lastTaskId;
	}

	/**
	 * Input for the task detail view. It returns at once when DialogScreen.checkReturnOnly() is 0.
	 * Otherwise it moves focus between the text panel and the buttons, keeps the typed code,
	 * handles a tap on the guide icon, then runs the claim, return and input commands.
	 */
	public static void handleTaskInput() {
		if (DialogScreen.checkReturnOnly() == 0) {
			return;
		}

		int panelState = VerticalPanelCache.handleInput("task",
				inputState == 0 ? 3 : 2);
		// Reads as panelState == 2 OR (slot 3 of the panel entry at least slot 7 AND focus on the
		// panel). A panel result of 2 moves focus even when the buttons already have it.
		if (panelState == 2 || VerticalPanelCache.getEntry("task")[3] >= VerticalPanelCache
				.getEntry("task")[7] && inputState == 0) {
			inputState = 1;
			if (panelState == 2) {
				BaseInput.clearState();
			}
		}

		String text = BaseInput.getText("task");
		// An empty result never replaces a code already typed, so closing the input without text
		// keeps the earlier code.
		if (!text.equals("") && !text.equals(inputText)) {
			inputText = text;
		}

		if (inputState == 1
				&& MenuManager.getSelectedIndex("task") == 0
				&& (BaseInput.isSingleKeyPressed(1) || BaseInput
						.isSteadyKeyPressed(1))) {
			inputState = 0;
		}

		if (BaseInput.isSingleKeyPressed(131072)) {
			inputState = 1;
			TipPanel.resetPressTimer();
			MenuManager.setSelectedItem("task", "task_aword");
			BaseInput.clearState();
		} else if (BaseInput.isSingleKeyPressed(262144)) {
			inputState = 1;
			TipPanel.resetPressTimer();
			MenuManager.setSelectedItem("task", "task_return");
			BaseInput.clearState();
		} else if (iconPath != null) {
			// The icon's stored rect is relative to the panel content. The panel origin (slots 0
			// and 1) is added and the scroll offset (slot 5) subtracted, and taps are tested only
			// while the icon's bottom edge has not scrolled above the panel top.
			if (iconRect != null
					&& iconRect[1] + iconRect[3]
							- VerticalPanelCache.getEntry("task")[5] >= 0) {
				int iconX = VerticalPanelCache.getEntry("task")[0]
						+ iconRect[0];
				int iconY = VerticalPanelCache.getEntry("task")[1]
						+ iconRect[1]
						- VerticalPanelCache.getEntry("task")[5];
				if (BaseInput.isPointerAction(1, iconX, iconY, iconRect[2],
						iconRect[3])) {
					BaseInput.clearState();
					if (iconPath.startsWith("facebook")) {
						BaseUtil
								.browseURL("https://fanpage.example/?ref=logo#!/officialpage");
					}

					// A tap on the icon sends the opcode 4406 query for the current task and
					// closes the detail view whether or not a page was opened.
					sendTaskQuery(currentTaskId);
					TipPanel.showMessage(TextRes.getText(2294, "di_转至",
							null));
					state = 0;
					return;
				}
			}
		}

		String command = MenuManager.handleInput("task",
				inputState == 1 ? 3 : 2);
		if (command.endsWith("2")) {
			// Strips the trailing status digit, so "task_aword2" becomes "task_aword".
			String itemName = command.substring(0, command.length() - 1);
			byte type;
			if (itemName.equals("task_aword")) {
				// A done task, or one opened from a return type other than 0 (no code field), is
				// claimed directly. Otherwise a typed code is sent with the claim, and with no code
				// the player is asked for one.
				if (returnType != 0 || taskDone[tabIndex][currentIndex]) {
					sendGainAward(currentTaskId, null);
					setAfterAction(0);
					TipPanel.showMessage(TextRes.getText(1911, "di_提示领取任务", null));
					type = returnType;
					if (type == 0) {
						state = 0;
					} else if (type == 1) {
						PageMain.setStatus(6);
						BattleScene.enter();
					} else if (type == 2) {
						SceneLoader.setScene(ArmyData.getByIndex(0));
						SceneLoader.enter(0);
					} else if (type == 4) {
						CityMapPage.pendingAction = 0;
					}

					if (returnType == 0) {
						MenuManager.removeGroup("task", true);
					}
				} else if (!inputText.equals("")) {
					TipPanel.showMessage(TextRes.getText(1911, "di_提示领取任务", null));
					state = 0;
					MenuManager.removeGroup("task", true);
					sendGainAward(currentTaskId, inputText);
					setAfterAction(0);
				} else {
					TipPanel.showConfirm(TextRes.getText(1541, "di_标题激活码",
							null));
				}
			} else if (itemName.equals("task_return")) {
				// Return routing by returnType. Unlike the claim path, type 2 here goes to the
				// fief map at status 13 and types 3 and 5 are handled as well.
				type = returnType;
				if (type == 0) {
					state = 0;
				} else if (type == 1) {
					PageMain.setStatus(6);
					BattleScene.enter();
				} else if (type == 2) {
					PageMain.setStatus(13);
					FiefMapPage.enter();
				} else if (type == 3) {
					BanyouPage.phaseByte = 1;
					DialogScreen.isScrolling = true;
				} else if (type == 4) {
					CityMapPage.pendingAction = 0;
				} else if (type == 5) {
					PageMain.invokeReturn();
				}

				// The menu group and the guide image are released on every return, so the next
				// layoutTaskDetail starts clean.
				MenuManager.removeGroup("task", true);
				if (iconPath != null) {
					BasePaint.clearImage(iconPath);
				}

				iconPath = null;
				iconParts = null;
				iconRect = null;
			} else if (itemName.equals("task_input")) {
				BaseInput.showText("task",
						TextRes.getText(1541, "di_标题激活码", null),
						inputText, 0, 0, 100, 0, false);
			}
		}
	}

	public static int getTaskCount() {
		return taskCount;
	}

	/**
	 * 设置标题条
	 */
	public static void setPageTitle(String title) {
		pageTitle = title;
	}

	/**
	 * 获取某种状态任务数量
	 */
	public static int countTasksWithStatus(int status) {
		if (taskStatus != null) {
			int count = 0;

			for (int tab = 0; tab < taskStatus.length; ++tab) {
				if (taskStatus[tab] != null) {
					for (int i = 0; i < taskStatus[tab].length; ++i) {
						if (taskStatus[tab][i] == status) {
							++count;
						}
					}
				}
			}

			return count;
		} else {
			return taskCount;
		}
	}

	public static void setTabSelection(int value) {
		tabSelection = value;
	}

	/**
	 * Same count restricted to one tab; 0 when that tab has no data.
	 */
	public static int countStatusInTab(int tab, int status) {
		if (taskStatus != null && taskStatus[tab] != null) {
			int count = 0;

			for (int i = 0; i < taskStatus[tab].length; ++i) {
				if (taskStatus[tab][i] == status) {
					++count;
				}
			}

			return count;
		} else {
			return 0;
		}
	}

	public static void setListMode(int value) {
		listMode = value;
	}

	/**
	 * Lays out the list area first, resets the return type to 0 and asks for the task list unless
	 * a request is already pending. loaded = true makes the empty list show the loading text until
	 * onTaskData clears it.
	 */
	public static void resetPage() {
		state = 0;
		layoutTaskArea();
		setReturnType((byte) 0);
		if (requestState == 0) {
			requestInit();
		}

		loaded = true;
		BattleScene.setMenuState(2, false);
		DialogScreen.setActive(false);
	}

	public static void setAchieveMode(int value) {
		achieveMode = value;
	}

	/**
	 * Builds the achievement list page: a frame as wide as the screen minus 20 (the full screen
	 * when that would fall under 240), a label panel below three text lines, a row of four buttons
	 * under it, and the list area. The discarded getText and getResHeight calls only fetch values.
	 * With a 480 px screen and buttonWidth 60, the panel is 440 wide and the spacing is (440 - 4 -
	 * 240) / 3 = 65.
	 */
	public static void layoutAchievePage() {
		short[][] icons = { { 3450, 3449 }, { 3468, 3467 }, { 3472, 3471 },
				{ 2215, 2214 } };
		TextRes.getText(1395, "di_全部", null);
		TextRes.getText(1921, "di_标题未达成", null);
		TextRes.getText(1927, "di_标题已达成", null);
		BaseRes.getResHeight(1876, 0);
		int height = screenH;
		int width = screenW;
		int frameWidth = width - 20;
		if (frameWidth < 240) {
			frameWidth = width;
		}

		short[] frame = { (short) ((width - frameWidth) / 2),
				(short) ((height - height) / 2), (short) frameWidth, (short) height };
		screenRect = frame;
		short[] panel = new short[4];
		panel[0] = (short) (frame[0] + 10);
		panel[1] = (short) (frame[1] + lineH * 3 + 5 + 10);
		panel[2] = (short) (frame[2] - 20);
		panel[3] = (short) (frame[3] - lineH * 3 - 5 - 10 - 35);
		panelRect = panel;
		MenuManager.removeGroup(checkKey, true);
		ScrollPanelManager.resetPanel(labelKey);
		ScrollPanelManager.addPanel(labelKey, panelRect);

		for (int i = 0; i < 4; ++i) {
			ScrollPanelManager.addItem(labelKey, icons[i], null);
		}

		// Spreads the four buttons evenly: previous page at the left, page label second, next page
		// third, return at the right.
		int spacing = (panelRect[2] - 4 - buttonWidth * 4) / 3;
		achieveBtnRect = new short[] {
				(short) (panelRect[0] + panelRect[2] - buttonWidth - 2),
				(short) (panelRect[1] + panelRect[3] + 3), (short) buttonWidth,
				(short) margin };
		awardBtnRect = new short[] { (short) (panelRect[0] + 2),
				(short) (panelRect[1] + panelRect[3] + 3), (short) buttonWidth,
				(short) margin };
		checkBtnRect = new short[] {
				(short) (panelRect[0] + 2 + buttonWidth * 2 + spacing * 2),
				(short) (panelRect[1] + panelRect[3] + 3), (short) buttonWidth,
				(short) margin };
		popupTextRect = new short[] {
				(short) (panelRect[0] + 2 + buttonWidth + spacing),
				(short) (panelRect[1] + panelRect[3] + 3), (short) buttonWidth,
				(short) margin };
		int listTop = panelRect[1] - lineH + lineH * 2 + 5;
		short[] listArea = { (short) (panelRect[0] + 5), (short) listTop,
				(short) (panelRect[2] - 20),
				(short) (panelRect[1] + panelRect[3] - listTop - 10) };
		ScrollList.addList(achieveListKey, listArea);
		// -1 makes the next handleAchievePage see a tab change, so the first label tab is loaded
		// or rebuilt there; focus 4 starts on the return button.
		popupTabIndex = -1;
		popupFocus = 4;
		BaseInput.clearText("compage");
	}

	public static void setPageState(int value) {
		pageState = value;
	}

	/**
	 * Fills the award text panel for pageState 1. The claim button is created only when
	 * achieveMode is 2, and the return button is always created. The scroll range is the wrapped
	 * height of the text at the panel width minus 10. popupShown = 1 puts the initial focus on the
	 * buttons.
	 */
	public static void showAwardPopup(String text) {
		titleHeight = lineH + 5;
		BaseRes.getResHeight(2933, 0);
		String[] names = new String[] { "RecieveName", "RescieveReturn" };
		String[] labels = new String[] { "领取奖励", "返回" };
		short[] icons = new short[] { 2639, 2547 };
		CommandBuffer.removeCommands(receiveKey);
		MenuManager.removeGroup(receiveKey, true);
		if (achieveMode == 2) {
			CommandBuffer.addCommand(names[0], 8, icons[0],
					icons[0], labels[0], buttonWidthAlt);
		}

		CommandBuffer.addCommand(names[1], 8, icons[1],
				icons[1], labels[1], buttonWidth);
		// Items are placed only when addGroup returns 0, so an existing group keeps its old
		// positions.
		if (MenuManager.addGroup(receiveKey) == 0) {
			if (achieveMode == 2) {
				MenuManager.addItemWithPosition(receiveKey, names[0],
						(short) (TipPanel.innerX + 5),
						(short) (TipPanel.innerY
								+ TipPanel.innerHeight - 4 - margin));
			}

			MenuManager.addItemWithPosition(receiveKey, names[1],
					(short) (TipPanel.innerX
							+ TipPanel.innerWidth - buttonWidth - 5),
					(short) (TipPanel.innerY
							+ TipPanel.innerHeight - 4 - margin));
		}

		int top = TipPanel.innerY + 10
				+ BaseRes.getResHeight(2933, 0) + titleHeight;
		int height = TipPanel.innerY
				+ TipPanel.innerHeight - 2 - margin - 20 - top;
		panelText = text;
		short[] rect = { (short) (TipPanel.innerX + 5),
				(short) (top + 5),
				(short) (BaseUtil
						.getScreenW() - 10 - TipPanel.innerX * 2),
				(short) height };
		VerticalPanelCache.clearAll();
		VerticalPanelCache.addEntry(panelKey, rect);
		int textHeight = TipPanel.measureWrappedHeight(text, rect[2] - 10);
		VerticalPanelCache.setRange(panelKey, rect[2], textHeight);
		popupShown = 1;
	}

	public static void setPageDirty(boolean value) {
		pageDirty = value;
	}

	/**
	 * Only pages 0 and 2 have a layout here; the award panel (pageState 1) is laid out by
	 * showAwardPopup when its text arrives.
	 */
	public static void dispatchLayout() {
		if (pageState == 0) {
			layoutAchievePage();
		} else if (pageState != 1 && pageState == 2) {
			layoutPopupList();
		}
	}

	public static void setAfterAction(int value) {
		afterAction = value;
	}

	/**
	 * Rebuilds achievement rows from cached data for popupTabIndex. Tab 3 uses popupSize and the
	 * other tabs the length of their id array. A missing array, as left by a -1 reply, gives zero
	 * rows.
	 */
	public static void resetPopupList() {
		popupRowGap = 40;
		ScrollList.clearItems(achieveListKey);
		int tab = popupTabIndex;
		int count;
		if (tab == 3) {
			count = popupSize;
		} else {
			long[][] ids = popupIds;
			count = ids != null && ids[tab] != null ? ids[tab].length : 0;
		}

		for (int i = 0; i < count; ++i) {
			ScrollList.addItem(achieveListKey, popupRowGap);
		}

		ScrollList.setSelected(achieveListKey, 0);
	}

	/**
	 * Lays out the detail view for the given return type and task, leaves state at 0, and returns
	 * the return button's raw position and size. getReturnRect instead pads the rect and caches
	 * it.
	 */
	public static short[] getTaskRect(byte type, int tab, long taskId) {
		setReturnType(type);
		layoutTaskDetail(tab, taskId);
		state = 1;
		state = 0;
		return new short[] { (short) MenuManager.getItemX("task",
				"task_return"),
				(short) MenuManager.getItemY("task", "task_return"),
				(short) CommandBuffer
						.getArgValueByName("task_return"),
				(short) CommandBuffer
						.getCachedValueByName("task_return") };
	}

	/**
	 * Lays out the popup list page with at most three rows: count starts at 3 and takes listTotal
	 * only when that is 2 or less. For example, listTotal 5 gives 3 rows (the third drawn as
	 * "......"), 1 gives 1 row, and 0 gives no rows and puts focus on the buttons. The list runs
	 * from listTop down to 10 px above the button row.
	 */
	public static void layoutPopupList() {
		int resHeight = BaseRes.getResHeight(2933, 0);
		popupRowHeight = 40;
		int listTop = TipPanel.innerY
				+ (TipPanel.innerHeight / 4 + TipPanel
						.getItemHeight(9)) / 2 + resHeight + 10;
		int base = TipPanel.innerY
				+ BaseRes.getResHeight(2933, 0)
				+ (TipPanel.innerHeight / 4 + TipPanel
						.getItemHeight(9)) / 2;
		int count = 3;
		int buttonY = base + TipPanel.innerHeight * 3 / 4
				- TipPanel.getItemHeight(9)
				- BaseRes.getResHeight(2933, 0) - 3;
		int listHeight = buttonY - listTop - 10;
		String[] names = new String[] { "CheckAchiName", "AchievePopReturn" };
		String[] labels = new String[] { "查看成就", "返回" };
		short[] icons = new short[] { 3496, 2547 };
		CommandBuffer.addCommand(names[0], 8, icons[0],
				icons[0], labels[0], buttonWidthAlt);
		CommandBuffer.addCommand(names[1], 8, icons[1],
				icons[1], labels[1], buttonWidth);
		if (MenuManager.addGroup(popupComKey) == 0) {
			MenuManager.addItemWithPosition(popupComKey, names[0],
					(short) (TipPanel.innerX + 5), (short) buttonY);
			MenuManager.addItemWithPosition(popupComKey, names[1],
					(short) (TipPanel.innerX
							+ TipPanel.innerWidth - buttonWidth - 5),
					(short) buttonY);
		}

		popupRect = new short[] { (short) (TipPanel.innerX + 5),
				(short) listTop,
				(short) (BaseUtil
						.getScreenW() - 10 - TipPanel.innerX * 2),
				(short) listHeight };
		ScrollList.clearItems(popupListKey);
		// Caps the row count; the list is re-added before its rows so they land in the new rect.
		if (listTotal <= 2) {
			count = listTotal;
		}
		ScrollList.addList(popupListKey, popupRect);

		for (int i = 0; i < count; ++i) {
			ScrollList.addItem(popupListKey, popupRowHeight);
		}

		if (count > 0) {
			popupIndex = 0;
			ScrollList.setSelected(popupListKey, 0);
		} else {
			popupIndex = 1;
		}

	}

	/**
	 * Same as getTaskRect but returns the claim item's position and size. layoutTaskDetail adds
	 * that item only for some return types and statuses.
	 */
	public static short[] getAwardRect(byte type, int tab, long taskId) {
		setReturnType(type);
		layoutTaskDetail(tab, taskId);
		state = 1;
		state = 0;
		return new short[] { (short) MenuManager.getItemX("task",
				"task_aword"),
				(short) MenuManager.getItemY("task", "task_aword"),
				(short) CommandBuffer
						.getArgValueByName("task_aword"),
				(short) CommandBuffer
						.getCachedValueByName("task_aword") };
	}

	/**
	 * Allocates the outer four-tab arrays once. readTaskData then replaces the inner arrays of
	 * each tab on every load.
	 */
	public static void initTaskArrays() {
		if (taskIds == null) {
			taskIds = new long[4][];
			taskNames = new String[4][];
			taskDone = new boolean[4][];
			taskStatus = new byte[4][];
			taskDescs = new String[4][];
			taskTargets = new String[4][][];
			taskGuides = new String[4][];
			taskRewards = new int[4][][][];
			rewardTexts = new String[4][];
		}
	}

	public static void setNeedRefresh(boolean value) {
		needRefresh = value;
	}

	/**
	 * Lays out the task list frame. The dialog size comes from DialogScreen, the list sits 25 px
	 * in from each side below the title offset plus 45, and the inner row area sits below the
	 * height of resource 1876. The return button is right-aligned under the list and centred in a
	 * 45 px strip. It ends with focus on the return button and selectedTab = -1 so the next
	 * handleTaskMenu builds the tab.
	 */
	public static void layoutTaskArea() {
		screenW = BaseUtil.getScreenW();
		screenH = BaseUtil.getScreenH();
		state = 0;
		int resHeight = BaseRes.getResHeight(1876, 0);
		short[] size = DialogScreen.computeLayout();
		short width = size[2];
		short height = size[3];
		innerW = width;
		innerH = height;
		textH = height;
		int slotHeight = TipPanel.getItemHeight(1);
		int titleOffset = HdRenderer.getTitleOffset(0);
		short[] frame = new short[] { (short) ((screenW - width) / 2),
				(short) ((screenH - height) / 2), (short) width,
				(short) height };
		screenRect = frame;
		short[] list = new short[] { (short) (frame[0] + 25),
				(short) (frame[1] + titleOffset + 45), (short) (frame[2] - 50),
				(short) (frame[3] - 90 - titleOffset - 10) };
		listRect = list;
		innerRect = new short[] { (short) (list[0] + 5),
				(short) (list[1] + resHeight + 5),
				(short) (list[2] - 20),
				(short) (list[3] - resHeight - 10) };
		int slotWidth = TipPanel.getItemWidth(1);
		short[] button = new short[] {
				(short) (listRect[0] + listRect[2] - slotWidth - 2),
				(short) (listRect[1] + listRect[3] + (45 - slotHeight) / 2),
				(short) slotWidth, (short) slotHeight };
		scrollRect = button;
		ScrollPanelManager.resetPanel("menu");
		ScrollPanelManager.addPanel("menu", listRect);

		for (int i = 0; i < tabIcons.length; ++i) {
			ScrollPanelManager.addItem("menu", tabIcons[i],
					"");
		}

		cursorState = 1;
		selectedTab = -1;
		DialogScreen.flushPanel();
	}

	/**
	 * A negative index selects tab 0. selectedTab is reset to -1 either way so the next
	 * handleTaskMenu rebuilds the list for the chosen tab.
	 */
	public static void setSelectTabPanel(int index) {
		selectedTab = -1;
		if (index >= 0) {
			ScrollPanelManager.selectItem("menu", index);
		} else {
			ScrollPanelManager.selectItem("menu", 0);
		}

	}

	/**
	 * Builds the small task popup centred on screen. Its height is always three rows of item
	 * height plus 5, even when tabMode 1 adds only two items. With gap 10 the popup is 100 px
	 * wide.
	 */
	public static void openTaskPop(int tab, long taskId) {
		tabIndex = (byte) tab;
		currentTaskId = taskId;
		currentIndex = indexOfTask(tabIndex, taskId);
		int width = gap * 2 + 80;
		int rowHeight = TipPanel.getItemHeight(7);
		int popX = (screenW - width) / 2;
		int height = (rowHeight + 5) * 3;
		int popY = (screenH - height) / 2;
		MenuManager.removeGroup("taskpop", true);
		CommandBuffer.addCommand("award", 7, 2952, 2952,
				"", width);
		CommandBuffer.addCommand("check", 7, 2933, 2933,
				"", width);
		CommandBuffer.addCommand("return", 7, 2938, 2938,
				"", width);
		MenuManager.setItemPosition("taskpop", popX, popY, width,
				height);
		if (tabMode == 0) {
			MenuManager.addItem("taskpop", "award");
			MenuManager.addItem("taskpop", "check");
			MenuManager.addItem("taskpop", "return");
		} else if (tabMode == 1) {
			MenuManager.addItem("taskpop", "check");
			MenuManager.addItem("taskpop", "return");
		}

	}

	public static void setState(int value) {
		state = value;
	}

	/**
	 * List builder for tabs 2 and 3: the rows start 20 px below innerRect, leaving room for the
	 * tab title icon drawn by drawTaskListRows. selectedTab must be 0 or more. A missing tab array
	 * leaves selectedCount at -1 with no rows, and since only an exact 0 moves focus to the
	 * buttons, focus stays on the list.
	 */
	public static void buildTaskListTabCurrent() {
		selectedCount = -1;
		if (taskIds != null && taskIds[selectedTab] != null) {
			selectedCount = taskIds[selectedTab].length;
		}

		int height = innerRect[3] - 20;
		itemRowHeight = (short) (BaseRes.getResHeight(1992, 0) + 3);
		short[] rect = new short[] { innerRect[0],
				(short) (innerRect[1] + 20), innerRect[2], (short) height };
		MenuManager.removeGroup(checkKey, true);
		ScrollList.removeList("task");
		if (ScrollList.addList("task", rect) == 0) {
			for (int i = 0; i < selectedCount; ++i) {
				ScrollList.addItem("task", itemRowHeight);
			}
		}

		if (selectedCount == 0) {
			focusState = 1;
		} else {
			focusState = 0;
		}

		cursorState = 0;
	}

	/**
	 * Computes the scroll range of the detail text panel for the current task; it does nothing
	 * until the description has loaded. Heights add up in draw order: heading line plus wrapped
	 * description, targets heading and each target, guide heading and guide, reward heading and
	 * reward lines, and 20 px of padding. It also loads the guide icon and sets iconPath, iconRect
	 * and iconParts. It writes into the "task" panel entry, so layoutTaskDetail must have created
	 * it.
	 */
	public static void setDescriptionsEmpty() {
		if (taskDescs != null && taskDescs.length > tabIndex && taskDescs[tabIndex] != null
				&& currentIndex >= 0 && taskDescs[tabIndex].length > currentIndex
				&& taskDescs[tabIndex][currentIndex] != null) {
			int height = TipPanel.measureWrappedHeight(taskDescs[tabIndex][currentIndex], innerW - 20)
					+ fontHeight;
			String[] targets = taskTargets[tabIndex][currentIndex];
			if (targets != null && targets.length > 0) {
				height += fontHeight;

				for (int i = 0; i < targets.length; ++i) {
					height += TipPanel.measureWrappedHeight(targets[i], innerW - 20);
				}
			}

			String guide = taskGuides[tabIndex][currentIndex];
			if (guide != null && !guide.equals("")) {
				int guideTop = height + fontHeight;
				// A guide such as "Go /icon[map] now" gives iconPath "map.png" and iconParts "Go "
				// and " now". The icon's x is the pixel width of the text before the marker, and
				// its y is the guide top inside the panel.
				if (guide.indexOf("/icon[") >= 0) {
					int start = guide.indexOf("/icon[");
					int end = guide.indexOf("]", start);
					iconPath = guide.substring(start + 6, end) + ".png";
					// When the image file is absent, the guide counts as one text line and
					// iconPath stays set, but iconParts stays null, so drawTaskDetail falls back
					// to plain text.
					if (BaseIO.isLocalExit("/" + iconPath)) {
						BasePaint.newImage(iconPath);
						iconRect = new short[] {
								(short) BasePaint.getStringWidth(guide
										.substring(0, start)),
								(short) guideTop,
								(short) BasePaint.getImageWidth(iconPath),
								(short) BasePaint.getImageHeight(iconPath) };
						height = guideTop + BasePaint.getImageHeight(iconPath);
						iconParts = new String[] {
								guide.substring(0, start),
								guide.substring(end + 1) };
					} else {
						height = guideTop + fontHeight;
					}
				} else {
					height = guideTop + TipPanel.measureWrappedHeight(guide, innerW - 20);
				}
			}

			int rewardHeight = fontHeight;
			int total = height + rewardHeight;
			byte tab = tabIndex;
			if (tab == 0) {
				if (taskRewards[tab][currentIndex] != null) {
					for (int i = 0; i < taskRewards[tabIndex][currentIndex].length; ++i) {
						int rewardType = taskRewards[tabIndex][currentIndex][i][0];
						int amount = taskRewards[tabIndex][currentIndex][i][1];
						int lineHeight;
						// Types from -99999 to -1000 are items numbered -type - 1000 (-1005 is
						// item 5), other negative types are measured as a money line, and types 0
						// or above are ItemTable titles.
						if (rewardType <= -1000 && rewardType >= -99999) {
							String itemName = ItemData.getItemName(-rewardType - 1000);
							lineHeight = TipPanel.measureWrappedHeight(
									TextRes.getText(2292, "di_获取", null)
											+ itemName + "：" + amount,
									innerW - 20);
						} else if (rewardType < 0) {
							lineHeight = TipPanel.measureWrappedHeight(
									TextRes.getText(2292, "di_获取", null)
											+ TextRes.getText(2293, "di_金钱", null)
											+ "：" + amount,
									innerW - 20);
						} else {
							String itemName = ItemTable.getTitle(rewardType);
							lineHeight = TipPanel.measureWrappedHeight(
									TextRes.getText(2292, "di_获取", null)
											+ itemName + "：" + amount,
									innerW - 20);
						}
						total += lineHeight;
					}
				} else {
					total += rewardHeight;
				}
			} else {
				String rewardText = rewardTexts[tab][currentIndex];
				if (rewardText != null) {
					rewardHeight = TipPanel.measureWrappedHeight(rewardText, innerW - 20);
				}

				total += rewardHeight;
			}

			// Resets slots 5 and 6 of the panel entry to 0, so each new text opens scrolled to the
			// top.
			VerticalPanelCache.getEntry("task")[5] = 0;
			VerticalPanelCache.getEntry("task")[6] = 0;
			total += 20;
			VerticalPanelCache.setRange("task", innerW, total);
		}
	}

	/**
	 * Same as buildTaskListTab0 for tab 1.
	 */
	public static void buildTaskListTab1() {
		selectedCount = -1;
		if (taskIds != null && taskIds[1] != null) {
			selectedCount = taskIds[1].length;
		}

		int resHeight = BaseRes.getResHeight(2523, 0);
		int height = innerRect[3] - resHeight;
		itemRowHeight = (short) (BaseRes.getResHeight(1992, 0) + 3);
		MenuManager.removeGroup(checkKey, true);
		short[] rect = new short[] { innerRect[0],
				(short) (innerRect[1] + resHeight), innerRect[2], (short) height };
		ScrollList.removeList("task");
		if (ScrollList.addList("task", rect) == 0) {
			for (int i = 0; i < selectedCount; ++i) {
				ScrollList.addItem("task", itemRowHeight);
			}
		}

		if (selectedCount == 0) {
			focusState = 1;
		} else {
			focusState = 0;
		}

		cursorState = 0;
	}

	public static void setReturnType(byte type) {
		returnType = type;
	}

	/**
	 * List builder for tab 0: the rows start below the height of resource 2523 rather than 20 px.
	 * The empty and missing cases set focus as in buildTaskListTabCurrent.
	 */
	public static void buildTaskListTab0() {
		selectedCount = -1;// C就是list条数
		if (taskIds != null && taskIds[0] != null) {
			selectedCount = taskIds[0].length;
		}

		int resHeight = BaseRes.getResHeight(2523, 0);
		int height = innerRect[3] - resHeight;
		itemRowHeight = (short) (BaseRes.getResHeight(1992, 0) + 3);
		MenuManager.removeGroup(checkKey, true);
		short[] rect = new short[] { innerRect[0],
				(short) (innerRect[1] + resHeight), innerRect[2], (short) height };
		ScrollList.removeList("task");
		if (ScrollList.addList("task", rect) == 0) {
			for (int i = 0; i < selectedCount; ++i) {
				ScrollList.addItem("task", itemRowHeight);
			}
		}

		if (selectedCount == 0) {
			focusState = 1;
		} else {
			focusState = 0;
		}

		cursorState = 0;
	}

	public static void setLocalCache(boolean value) {
		localCache = value;
	}

	/**
	 * Lays out the detail view for one task. The title height comes from the task name, or a fixed
	 * fallback text for non-zero return types with no data. The buttons follow the return type,
	 * and the text panel entry is rebuilt before setDescriptionsEmpty measures into it. For return
	 * type 0 the name is read directly, so the task must exist in that tab.
	 */
	public static void layoutTaskDetail(int tab, long taskId) {
		screenW = BaseUtil.getScreenW();
		screenH = BaseUtil.getScreenH();
		tabIndex = (byte) tab;
		currentTaskId = taskId;
		currentIndex = indexOfTask(tabIndex, taskId);
		int slotHeight = TipPanel.getItemHeight(1);
		int awardWidth = TipPanel.getItemWidth(6);
		int returnWidth = TipPanel.getItemWidth(1);
		int width = DialogScreen.dialogRect[2] - 10;
		innerW = width;
		if (returnType == 0) {
			textH = TipPanel.measureWrappedHeight(taskNames[tabIndex][currentIndex], width) + 6;
		} else {
			String title;
			if (taskNames != null && taskNames[tabIndex] != null && currentIndex != -1) {
				title = taskNames[tabIndex][currentIndex];
			} else {
				title = "在线活动";
			}

			textH = TipPanel.measureWrappedHeight(title, width) + 6;
		}

		innerH = TipPanel.contentHeight - 20 - slotHeight - textH;
		String[] names = new String[] { "task_aword", "task_return",
				"task_input" };
		int labelWidth = BasePaint.getStringWidth(TextRes.getText(1541, "di_标题激活码", null));
		int available = innerW - 20 - labelWidth;
		// The code field is the space left beside its label, at most three quarters of the panel
		// width. With innerW 400 and a 60 px label, the space is 320, so the field gets 300.
		int inputWidth = available > innerW * 3 / 4 ? innerW * 3 / 4 : available;
		MenuManager.removeGroup("task", true);
		CommandBuffer.addCommand(names[0], 6, 2639, 2639,
				"", awardWidth);
		CommandBuffer.addCommand(names[1], 1, 2547, 2547,
				"", returnWidth);
		CommandBuffer.addCommand(names[2], 11, -1, -1, "",
				inputWidth);
		if (MenuManager.addGroup("task") == 0) {
			int buttonY = TipPanel.innerY + TipPanel.innerHeight
					- slotHeight - 3;
			byte type = returnType;
			// An unfinished task opened from the list gets the code input and the claim button;
			// the text panel loses another 30 px plus 5 for that row.
			if (type == 0 && !taskDone[tabIndex][currentIndex]) {
				innerH = TipPanel.contentHeight - 25 - slotHeight - textH - 30;
				MenuManager.addItemWithPosition("task",
						names[2],
						(screenW - (labelWidth + inputWidth)) / 2 + labelWidth,
						buttonY - 5 - 30 + (30 - TipPanel
								.getItemHeight(11)) / 2);
				MenuManager.addItemWithPosition("task",
						names[0],
						TipPanel.innerX + 5,
						buttonY);
			} else if (type == 3) {
				if (taskStatus[tabIndex][currentIndex] == 1) {
					MenuManager.addItemWithPosition("task",
							names[0],
							TipPanel.innerX + 5,
							buttonY);
				}
			} else if (type != 0 && type != 5 ? getRemainTime() == 0L
					: taskStatus[tabIndex][currentIndex] == 1) {
				MenuManager.addItemWithPosition("task", names[0],
						TipPanel.innerX + 5, buttonY);
			}

			MenuManager.addItemWithPosition("task", names[1],
					TipPanel.innerX
							+ TipPanel.innerWidth - 5 - returnWidth,
					buttonY);
		}

		// Frees the previous guide image before setDescriptionsEmpty possibly loads a new one for
		// this task.
		if (iconPath != null) {
			BasePaint.clearImage(iconPath);
		}
		iconPath = null;
		iconParts = null;
		iconRect = null;
		VerticalPanelCache.removeEntry("task");
		VerticalPanelCache.addEntry("task", new short[] {
				(short) (TipPanel.innerX + 5),
				(short) (TipPanel.innerTop + 16 + textH),
				(short) innerW, (short) innerH });
		setDescriptionsEmpty();
		inputText = "";
		inputState = 1;
	}

	public static boolean needsRefresh() {
		return needRefresh;
	}

	/**
	 * True when no list has loaded or the server flagged new data, and no request is pending.
	 */
	public static boolean isDataEmpty() {
		return (taskIds == null || serverFlag) && requestState == 0;
	}

	/**
	 * Returns the tab's pending flag and clears it, so the rebuild it triggers happens once per
	 * load.
	 */
	public static boolean consumeFlag(int tab) {
		boolean flag = pendingFlags[tab];
		pendingFlags[tab] = false;
		return flag;
	}

	/**
	 * Parses the page-number input field. A request goes out only for digits that differ from the
	 * current page, when no request is pending for that tab, and for pages from 1 to the page
	 * count. With popupCounts {5, 2}, "4" requests page 4, while "2" and "7" are ignored. Tab 3
	 * uses popupRange, with slot 0 the current page and slot 1 the count.
	 */
	public static void handleCompageInput() {
		if (popupTabIndex == 3) {
			String text = BaseInput.getText("compage");
			if (!text.equals("") && BaseUtil.isDigital(text) && popupTabIndex >= 0
					&& popupRange != null && !text.equals("" + popupRange[0])
					&& !fetched[popupTabIndex]) {
				int page = BaseUtil.intValue(text);
				if (page >= 1 && page <= popupRange[1]) {
					ScrollList.clearItems(achieveListKey);
					sendAchieveRank(page);
					fetched[popupTabIndex] = true;
					BaseInput.clearText("compage");
				}
			}
		} else {
			String text = BaseInput.getText("compage");
			if (!text.equals("") && BaseUtil.isDigital(text)) {
				if (popupTabIndex >= 0 && popupCounts != null && popupCounts[popupTabIndex] != null
						&& !text.equals("" + popupCounts[popupTabIndex][1])
						&& !fetched[popupTabIndex]) {
					int page = BaseUtil.intValue(text);
					if (page >= 1 && page <= popupCounts[popupTabIndex][0]) {
						ScrollList.clearItems(achieveListKey);
						setListMode(0);
						sendAchieveList(popupTabIndex, page);
						fetched[popupTabIndex] = true;
						BaseInput.clearText("compage");
					}
				}
			}
		}

	}

	/**
	 * Stream layout: for each of four tabs, a byte count for the first block, a byte count for the
	 * rest, then that many records of long id, UTF name and boolean, and finally a short server
	 * count. With localCache set, the same bytes are read and dropped so the stream stays aligned
	 * for whatever follows, and the arrays keep their contents.
	 */
	public static void readTaskData(String stream) {
		if (localCache) {
			for (int tab = 0; tab < 4; ++tab) {
				byte finishedNum = BaseIO.readByte(stream);
				byte otherNum = BaseIO.readByte(stream);

				for (int i = 0; i < finishedNum; ++i) {
					BaseIO.readLong(stream);
					BaseIO.readUTF(stream);
					BaseIO.readBoolean(stream);
				}

				for (int i = 0; i < otherNum; ++i) {
					BaseIO.readLong(stream);
					BaseIO.readUTF(stream);
					BaseIO.readBoolean(stream);
				}
			}

			BaseIO.readShort(stream);
			return;
		}

		initTaskArrays();
		taskCount = 0;

		for (int tab = 0; tab < 4; ++tab) {
			byte finishedNum = BaseIO.readByte(stream);
			byte otherNum = BaseIO.readByte(stream);
			long[] oldIds = taskIds[tab];
			String[] oldDescs = taskDescs[tab];
			String[][] oldTargets = taskTargets[tab];
			String[] oldGuides = taskGuides[tab];
			int[][][] oldRewards = taskRewards[tab];
			String[] oldRewardTexts = rewardTexts[tab];
			// A tab with counts 2 and 1 gets three rows: rows 0 and 1 with status 1 and row 2 with
			// status 0, adding 2 to taskCount.
			int total = finishedNum + otherNum;
			taskIds[tab] = new long[total];
			taskNames[tab] = new String[total];
			taskDone[tab] = new boolean[total];
			taskStatus[tab] = new byte[total];
			taskTargets[tab] = new String[total][];
			taskDescs[tab] = new String[total];
			taskGuides[tab] = new String[total];
			taskRewards[tab] = new int[total][][];
			rewardTexts[tab] = new String[total];

			for (int i = 0; i < finishedNum; ++i) {
				taskIds[tab][i] = BaseIO.readLong(stream);
				taskNames[tab][i] = BaseIO.readUTF(stream);
				taskDone[tab][i] = BaseIO.readBoolean(stream);
				taskStatus[tab][i] = 1;
				++taskCount;
			}

			for (int i = 0; i < otherNum; ++i) {
				int index = finishedNum + i;
				taskIds[tab][index] = BaseIO.readLong(stream);
				taskNames[tab][index] = BaseIO.readUTF(stream);
				taskDone[tab][index] = BaseIO.readBoolean(stream);
			}

			// 保留仍在列表中的任务已加载的详情
			if (oldIds != null) {
				for (int i = 0; i < total; ++i) {
					for (int oldIndex = 0; oldIndex < oldIds.length; ++oldIndex) {
						if (oldIds[oldIndex] == taskIds[tab][i]) {
							taskTargets[tab][i] = oldTargets[oldIndex];
							taskDescs[tab][i] = oldDescs[oldIndex];
							taskGuides[tab][i] = oldGuides[oldIndex];
							taskRewards[tab][i] = oldRewards[oldIndex];
							rewardTexts[tab][i] = oldRewardTexts[oldIndex];
							break;
						}
					}
				}
			}

			// Every tab is flagged even when its list did not change, so handleTaskMenu rebuilds
			// whichever tab is shown.
			pendingFlags[tab] = true;
		}

		serverCount = BaseIO.readShort(stream);
		serverFlag = false;
		requestState = 0;
		needRefresh = false;
		boolean found = false;

		// The countdown is dropped when its task no longer appears in tab 0.
		for (int i = 0; i < taskIds[0].length; ++i) {
			if (lastTaskId == taskIds[0][i]) {
				found = true;
			}
		}

		if (!found) {
			remainTime = -1L;
		}

		// The separate list page gets the new arrays only while PageMain is in status 80.
		if (PageMain.getStatus() == 80) {
			TaskListPage.syncData(taskIds, taskNames, taskDone, taskStatus, taskTargets, taskDescs,
					taskGuides, taskRewards, rewardTexts, taskCount, serverFlag, requestState);
		}
	}

	/**
	 * Runs the action for popupFocus on an ordinary achievement tab. A list row requests its
	 * detail unless its status is 0. The previous and next buttons request page - 1 or page + 1
	 * within 1 to the page count, and no more than one request is pending per tab. The label opens
	 * the page input prefilled with the current page, and the return button returns 0. With page 1
	 * of 3, previous does nothing and next requests page 2.
	 */
	public static int handlePageNav() {
		if (popupFocus == 0) {
			if (popupStatus[popupTabIndex][popupSubIndex] != 0) {
				setTabSelection(0);
				TipPanel.showMessage(TextRes.getText(53, "di_联网数据请求",
						null));
				setPageTitle(popupNames[popupTabIndex][popupSubIndex]);
				setAchieveMode(popupStatus[popupTabIndex][popupSubIndex]);
				awardPending = true;
				sendAchieveDetail(popupIds[popupTabIndex][popupSubIndex]);
			}
		} else if (popupFocus == 1) {
			if (popupTabIndex >= 0 && popupCounts != null && popupCounts[popupTabIndex] != null
					&& !fetched[popupTabIndex]) {
				short page = popupCounts[popupTabIndex][1];
				if (page > 1 && !fetched[popupTabIndex]) {
					ScrollList.clearItems(achieveListKey);
					setListMode(0);
					sendAchieveList(popupTabIndex, page - 1);
					fetched[popupTabIndex] = true;
				}
			}
		} else if (popupFocus == 2) {
			if (popupCounts != null) {
				BaseInput.showText("compage", TextRes.getText(115,
						"di_标题输入页码", null), "" + popupCounts[popupTabIndex][1], 0, 1, 5, 1,
						false);
			}
		} else if (popupFocus == 3) {
			if (popupTabIndex >= 0 && popupCounts != null && popupCounts[popupTabIndex] != null
					&& !fetched[popupTabIndex]) {
				short page = popupCounts[popupTabIndex][1];
				if (page < popupCounts[popupTabIndex][0] && !fetched[popupTabIndex]) {
					ScrollList.clearItems(achieveListKey);
					setListMode(0);
					sendAchieveList(popupTabIndex, page + 1);
					fetched[popupTabIndex] = true;
				}
			}
		} else if (popupFocus == 4) {
			return 0;
		}

		return -1;
	}

	/**
	 * Stream layout: byte tab, long id, UTF description, byte target count, UTF targets, and a UTF
	 * guide. Tab 0 then has a byte reward count and pairs of short type and amount, where the
	 * amount is an int only for types from -999 to -1. Tabs 1 to 3 have a UTF reward text, and tab
	 * 1 one more UTF that is read and dropped. When the id is unknown, nothing after it is read.
	 */
	public static void readTaskDetail(String stream) {
		byte tab = BaseIO.readByte(stream);
		int index = indexOfTask(tab, BaseIO.readLong(stream));
		if (index >= 0) {
			taskDescs[tab][index] = BaseIO.readUTF(stream);
			byte targetCount = BaseIO.readByte(stream);
			taskTargets[tab][index] = new String[targetCount];

			for (int i = 0; i < targetCount; ++i) {
				taskTargets[tab][index][i] = BaseIO.readUTF(stream);
			}

			taskGuides[tab][index] = BaseIO.readUTF(stream);
			if (tab == 0) {
				byte rewardCount = BaseIO.readByte(stream);
				taskRewards[tab][index] = new int[rewardCount][2];

				for (int i = 0; i < rewardCount; ++i) {
					taskRewards[tab][index][i][0] = BaseIO.readShort(stream);
					if (taskRewards[tab][index][i][0] <= -1000) {
						taskRewards[tab][index][i][1] = BaseIO.readShort(stream);
					} else if (taskRewards[tab][index][i][0] < 0) {
						taskRewards[tab][index][i][1] = BaseIO.readInt(stream);
					} else {
						taskRewards[tab][index][i][1] = BaseIO.readShort(stream);
					}
				}
			} else if (tab == 1 || tab == 2 || tab == 3) {
				rewardTexts[tab][index] = BaseIO.readUTF(stream);
			}

			if (tab == 1) {
				BaseIO.readUTF(stream);
			}
		}

	}

	/**
	 * Same navigation for the ranking tab 3, driven by popupRange and sendAchieveRank. Focus 0
	 * does nothing here.
	 */
	public static int handlePopupNav() {
		if (popupFocus != 0) {
			if (popupFocus == 1) {
				if (popupTabIndex >= 0 && popupRange != null && !fetched[popupTabIndex]) {
					short page = popupRange[0];
					if (page > 1 && !fetched[popupTabIndex]) {
						ScrollList.clearItems(achieveListKey);
						sendAchieveRank(page - 1);
						fetched[popupTabIndex] = true;
					}
				}
			} else if (popupFocus == 2) {
				BaseInput.showText("compage", TextRes.getText(115,
						"di_标题输入页码", null), "" + popupRange[0], 0, 1, 5, 1, false);
			} else if (popupFocus == 3) {
				if (popupTabIndex >= 0 && popupRange != null && !fetched[popupTabIndex]) {
					short page = popupRange[0];
					if (page < popupRange[1] && !fetched[popupTabIndex]) {
						ScrollList.clearItems(achieveListKey);
						sendAchieveRank(page + 1);
						fetched[popupTabIndex] = true;
					}
				}
			} else if (popupFocus == 4) {
				return 0;
			}
		}

		return -1;
	}

	/**
	 * Stream layout: byte task count, boolean flag, long lastTaskId and long remaining time. The
	 * flag is taken only when none is set and no list request is pending; a new flag with tasks
	 * already counted sets needRefresh and, on j2me, plays a sound.
	 */
	public static void readTaskStatus(String stream) {
		int oldCount = taskCount;
		taskCount = BaseIO.readByte(stream);
		boolean flag = BaseIO.readBoolean(stream);
		if (!serverFlag && requestState == 0) {
			serverFlag = flag;
			if (flag && oldCount > 0) {
				needRefresh = true;
				if (GameConfig.getOs().equals("j2me")) {
					SoundManager.playAudio(1, 1, "choose.mav", 1);
				}
			}
		}

		// A rising count (for example 2 to 3) also asks for a refresh.
		if (taskCount > oldCount) {
			needRefresh = true;
		}

		lastTaskId = BaseIO.readLong(stream);
		remainTime = BaseIO.readLong(stream);
		// Stamps the start of the countdown that updateRemainTime consumes; -1 means none is
		// running.
		if (remainTime > 0L) {
			lastTime = PageMain.getCurTime();
		} else {
			lastTime = -1L;
		}

	}

	public static void onHide() {
	}

	/**
	 * Opens the selected task's detail for tabs 2 and 3 and requests its details when they have
	 * not loaded yet. With focus on the check group and its first button selected, it switches to
	 * the achievement pages instead.
	 */
	public static void requestTaskOrSelect() {
		if (focusState == 0) {
			DialogScreen.isScrolling = true;
			setReturnType((byte) 0);
			byte tab = selectedTab;
			layoutTaskDetail(tab, taskIds[tab][selectedIndex]);
			if (taskDescs[tabIndex][currentIndex] == null) {
				sendTaskInfo(tabIndex, currentTaskId);
				TipPanel.showMessage(TextRes.getText(55, "di_联网获取信息",
						null));
			} else {
				state = 1;
				state = 0;
			}
		} else if (focusState == 1
				&& MenuManager.getSelectedIndex(checkKey) == 0) {
			MenuManager.removeGroup(checkKey, true);
			state = 3;
			pageState = 0;
			dispatchLayout();
		}

	}

	/**
	 * Variant for tab 1: its details are requested again every time, because the cached copy is
	 * used only outside tab 1.
	 */
	public static void handleTaskSelect() {
		if (focusState == 0) {
			DialogScreen.isScrolling = true;
			setReturnType((byte) 0);
			byte tab = selectedTab;
			layoutTaskDetail(tab,
					taskIds[tab][selectedIndex]);
			if (taskDescs[tabIndex][currentIndex] != null && tabIndex != 1) {
				state = 1;
				state = 0;
			} else {
				sendTaskInfo(tabIndex, currentTaskId);
				TipPanel.showMessage(TextRes.getText(55, "di_联网获取信息",
						null));
			}
		} else if (focusState == 1
				&& MenuManager.getSelectedIndex(checkKey) == 0) {
			MenuManager.removeGroup(checkKey, true);
			state = 3;
			pageState = 0;
			dispatchLayout();
		}

	}

	/**
	 * Variant for tab 0, which always reads taskIds[0]. The task named by lastTaskId is requested
	 * again even when its details are cached.
	 */
	public static void handleTaskFetch() {
		if (focusState == 0) {
			DialogScreen.isScrolling = true;
			state = 1;
			state = 0;
			setReturnType((byte) 0);
			layoutTaskDetail(0, taskIds[0][selectedIndex]);
			if (taskDescs[tabIndex][currentIndex] != null
					&& taskIds[0][selectedIndex] != lastTaskId) {
				state = 1;
				state = 0;
			} else {
				sendTaskInfo(tabIndex, currentTaskId);
				TipPanel.showMessage(TextRes.getText(55, "di_联网获取信息",
						null));
			}
		} else if (focusState == 1
				&& MenuManager.getSelectedIndex(checkKey) == 0) {
			MenuManager.removeGroup(checkKey, true);
			state = 3;
			pageState = 0;
			dispatchLayout();
		}

	}

	/**
	 * Each send method builds a named output stream, writes its fields, takes the bytes, closes
	 * the stream and sends them under an opcode. This one carries the task id under opcode 4406.
	 */
	public static void sendTaskQuery(long taskId) {
		BaseIO.openDos("reqActivityTask");
		BaseIO.writeLong("reqActivityTask", taskId);
		byte[] data = BaseIO.dos2DataArray("reqActivityTask");
		BaseIO.closeDos("reqActivityTask");
		NetSender.send((short) 4406, data);
	}

	/**
	 * Carries the achievement id under opcode 4484.
	 */
	public static void sendAchieveDetail(long achieveId) {
		BaseIO.openDos("reqChieveDetail");
		BaseIO.writeLong("reqChieveDetail", achieveId);
		byte[] data = BaseIO.dos2DataArray("reqChieveDetail");
		BaseIO.closeDos("reqChieveDetail");
		NetSender.send((short) 4484, data);
	}

	public static void resetAll() {
		clearTaskData();
		clearPopupData();
	}

	/**
	 * A reply byte of 0 is followed by the UTF text shown in the award panel (pageState 1). Any
	 * other byte only ends the waiting state.
	 */
	public static void readAchieveNotice(String stream) {
		awardPending = false;
		TipPanel.setWaiting(false);
		if (BaseIO.readByte(stream) == 0) {
			pendingTitle = BaseIO.readUTF(stream);
			pageState = 1;
			showAwardPopup(pendingTitle);
		}

	}

	/**
	 * Clears only the data of the ordinary achievement tabs; popupRange, popupLabels and the other
	 * tab 3 arrays are kept.
	 */
	public static void clearPopupData() {
		achievePoints = 0L;
		rank = 0;
		finishedCount = 0;
		totalCount = 0;
		popupIds = null;
		popupCounts = null;
		popupNames = null;
		popupStatus = null;
	}

	/**
	 * Remembers the tab in pendingIndex, because a -1 reply does not carry it. It sends a byte tab
	 * and a short page under opcode 4480.
	 */
	public static void sendAchieveList(int tab, int page) {
		pendingIndex = tab;
		BaseIO.openDos("reqChieveList");
		BaseIO.writeByte("reqChieveList", (byte) tab);
		BaseIO.writeShort("reqChieveList", (short) page);
		byte[] data = BaseIO.dos2DataArray("reqChieveList");
		BaseIO.closeDos("reqChieveList");
		NetSender.send((short) 4480, data);
	}

	/**
	 * Also replaces pendingFlags, so a new load marks every tab again.
	 */
	public static void clearTaskData() {
		taskIds = null;
		taskNames = null;
		taskDone = null;
		taskStatus = null;
		taskDescs = null;
		taskTargets = null;
		taskGuides = null;
		taskRewards = null;
		rewardTexts = null;
		pendingFlags = new boolean[4];
		serverFlag = false;
		needRefresh = false;
		taskCount = 0;
	}

	/**
	 * Stream layout: long points, int rank, short finished, short total and a result byte. For
	 * result 0 there follow a byte tab, short current page, short page count, byte row count and
	 * rows of long id, byte status and UTF name. The five tab arrays are allocated on the first
	 * reply.
	 */
	public static void readAchieveList(String stream) {
		TipPanel.setWaiting(false);
		achievePoints = BaseIO.readLong(stream);
		rank = BaseIO.readInt(stream);
		finishedCount = BaseIO.readShort(stream);
		totalCount = BaseIO.readShort(stream);
		byte result = BaseIO.readByte(stream);
		if (result == 0) {
			if (popupCounts == null) {
				popupIds = new long[5][];
				popupCounts = new short[5][2];
				popupNames = new String[5][];
				popupStatus = new byte[5][];
			}

			byte tab = BaseIO.readByte(stream);
			popupCounts[tab][1] = BaseIO.readShort(stream);
			popupCounts[tab][0] = BaseIO.readShort(stream);
			byte count = BaseIO.readByte(stream);
			popupIds[tab] = new long[count];
			popupNames[tab] = new String[count];
			popupStatus[tab] = new byte[count];

			for (int i = 0; i < count; ++i) {
				popupIds[tab][i] = BaseIO.readLong(stream);
				popupStatus[tab][i] = BaseIO.readByte(stream);
				popupNames[tab][i] = BaseIO.readUTF(stream);
			}

			if (popupTabIndex == -1) {
				popupTabIndex = 0;
			}

			if (tab < fetched.length) {
				fetched[tab] = false;
			}
			if (tab == 3) {
				listTotal = count;
			}

			// In list mode 0, popupTabIndex is set back to -1 so the next handleAchievePage sees a
			// tab change and rebuilds the rows from the data just stored.
			if (listMode == 0) {
				setState(3);
				setPageState(0);
				popupTabIndex = -1;
			} else if (listMode == 1) {
				PageMain.setStatus(22);
				setState(3);
				setPageState(2);
				dispatchLayout();
			}
		} else if (result == -1) {
			if (popupCounts == null) {
				popupIds = new long[5][];
				popupCounts = new short[5][2];
				popupNames = new String[5][];
				popupStatus = new byte[5][];
			}

			// A -1 reply turns the requested tab into an empty page 0 of 0 with a single blank
			// name, and no ids, so resetPopupList shows no rows.
			popupNames[pendingIndex] = new String[1];
			popupNames[pendingIndex][0] = "";
			popupIds[pendingIndex] = null;
			popupCounts[pendingIndex][0] = 0;
			popupCounts[pendingIndex][1] = 0;
			fetched[pendingIndex] = false;
			if (pendingIndex == 3) {
				listTotal = 0;
			}

			if (listMode == 1) {
				PageMain.setStatus(22);
				setState(3);
				setPageState(2);
				dispatchLayout();
			}
		} else {
			TipPanel.showConfirm(TextRes.getText(703, "di_提示请求失败",
					null));
		}

	}

	/**
	 * The dim layer is drawn whenever state is not 0. The backdrop is drawn while isScrolling is
	 * set, which is cleared once state is back at 0, so the backdrop is drawn one last time on
	 * that frame. The waiting overlay comes last so it sits on top.
	 */
	public static void drawFrame() {
		DialogScreen.drawBackground();
		if (state != 0) {
			DialogScreen.drawDim();
		}

		if (DialogScreen.isScrolling) {
			if (state == 0) {
				DialogScreen.isScrolling = false;
			}

			DialogScreen.drawBackdrop(
							DialogScreen.colorTable[DialogScreen.getLayoutMode()][0],
							DialogScreen.colorTable[DialogScreen.getLayoutMode()][1],
							0, 0, BaseUtil.getScreenW(),
							BaseUtil.getScreenH());
		}

		if (state == 0) {
			drawTaskList();
		} else if (state == 1) {
			state = 0;
		} else if (state == 2) {
			drawTaskPop();
		} else if (state == 3) {
			drawPage();
		}

		if (TipPanel.waiting) {
			TipPanel.drawWaiting();
		}
	}

	public static void sendAchieveRank(int page) {
		BaseIO.openDos("reqChieveRank");
		BaseIO.writeShort("reqChieveRank", (short) page);
		BaseIO.dos2DataArray("reqChieveRank");
		BaseIO.closeDos("reqChieveRank");
	}

	/**
	 * Draws the achievement list page: a header with points on one line and rank plus progress on
	 * the next, the label tabs, the rows and four buttons. An empty list shows a loading hint
	 * while its request is pending and a no-data hint otherwise. The page label reads "0/0" while
	 * a request is pending, otherwise current/count from popupRange for tab 3 or popupCounts for
	 * the others.
	 */
	public static void drawAchieveList() {
		int resHeight = BaseRes.getResHeight(1876, 0);
		TipPanel.drawPanelBackground(1, 0, 0, screenW, screenH);
		TipPanel.drawItemSlotRaw((screenW - panelRect[2]) / 2,
				panelRect[1] - 3 * lineH - 5 - 2, 9,
				panelRect[2], 3502, false);
		ScrollPanelManager.drawPanel(labelKey);
		TipPanel.drawPanelBackground(5, panelRect[0] + 2,
				panelRect[1] - 3 * lineH - 2 - 5 + margin + 2,
				panelRect[2] - 4, 2 * lineH + 5);
		String pointsText = TextRes.getText(1922, "re_标题成就点数",
				new String[][] { { "数值", "" + achievePoints } });
		String rankText = TextRes.getText(2141, "di_排行", null)
				+ "：" + rank + " ";
		String progressText = TextRes
				.getText(1923, "di_标题完成度", null)
				+ "："
				+ finishedCount + "/" + totalCount;
		int textX = panelRect[0] + 5;
		int textY = panelRect[1] - 3 * lineH - 5 - 2 + margin + 2
				+ (2 * lineH + 5 - 2 * lineH) / 2;
		TipPanel.drawColorString(pointsText, textX, textY, 0, 0x7ef8c3);
		textX = panelRect[0] + 5;
		textY = panelRect[1] - 3 * lineH - 5 - 2 + margin + 2
				+ (2 * lineH + 5 - 2 * lineH) / 2 + lineH;
		TipPanel.drawColorString(rankText, textX, textY, 0, 0x7ef8c3);
		textX = panelRect[0] + 5 + BasePaint.getStringWidth(pointsText);
		textY = panelRect[1] - 3 * lineH - 5 - 2 + margin + 2
				+ (2 * lineH + 5 - 2 * lineH) / 2 + lineH;
		TipPanel.drawColorString(progressText, textX, textY, 0, 0x7ef8c3);
		int listTop = panelRect[1] - lineH + 2 * lineH + 5;
		int listWidth = panelRect[2] - 10;
		int listX = panelRect[0] + 5;
		if (popupTabIndex != -1) {
			if (ScrollList.getItemCountByName(achieveListKey) <= 0) {
				TipPanel.drawPanelBackground(5, panelRect[0] + 5, panelRect[1] - BasePaint.getFontHeight() + BasePaint.getFontHeight() * 2 + 5,
						panelRect[2] - 10, panelRect[3] - resHeight - 10);
				if (popupTabIndex >= 0) {
					String hint = fetched[popupTabIndex] ? TextRes.getText(2059, "di_提示成就列表请求", null)
							: TextRes.getText(2060, "di_提示暂无成就信息", null);
					TipPanel.drawOutlinedString(hint, panelRect[0] + 5, panelRect[1] - BasePaint.getFontHeight() + BasePaint.getFontHeight() * 2 + 5 + 5, 0x7ef8c3, 0, 0);
				} else {
					String hint = TextRes.getText(2060, "di_提示暂无成就信息", null);
					TipPanel.drawOutlinedString(hint, panelRect[0] + 5, panelRect[1] - BasePaint.getFontHeight() + BasePaint.getFontHeight() * 2 + 5 + 5, 0x7ef8c3, 0, 0);
				}
			} else {
				ScrollList.drawList(achieveListKey, panelRect[0] + listWidth, listTop, panelRect[3] - resHeight - 10);
				int[] clip = BasePaint.getClip();
				BasePaint.setClip(panelRect[0] + 5, listTop - 3, listWidth, panelRect[1] + panelRect[3] - listTop - 8);
				int scroll = ScrollList.getBoundsByName(achieveListKey)[4];

				for (int i = 0; i < ScrollList.getItemCountByName(achieveListKey); ++i) {
					if (popupTabIndex == -1) {
						popupTabIndex = 0;
					}

					int rowOffset = ScrollList.getItemOffsetByName(achieveListKey, i);
					// Only rows that overlap the visible band are drawn, and the clip keeps partly
					// visible rows inside it.
					if (rowOffset + popupRowGap - scroll > 0 && rowOffset - scroll <= panelRect[1] + panelRect[3] - listTop - 10) {
						if (popupTabIndex != 3 && popupStatus[popupTabIndex][i] == 0) {
							TipPanel.drawPanelBackground(8, listX, listTop + rowOffset - scroll, listWidth - 10, popupRowGap);
						} else {
							TipPanel.drawPanelBackground(5, listX, listTop + rowOffset - scroll, listWidth - 10, popupRowGap);
						}

						int rowY = rowOffset + listTop;
						drawPopupItem(i, listX, rowY - scroll, listWidth - 10, popupRowGap);
						if (popupScrollIndex == i && popupFocus == 0) {
							rowY -= 3;
							TipPanel.drawPanelBackground(3, listX - 2, rowY - scroll, listWidth - 6, popupRowGap + 6);
						}
					}
				}

				BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			}

			TipPanel.drawItemSlotRaw(achieveBtnRect[0], achieveBtnRect[1], 8, achieveBtnRect[2], 2547, popupFocus == 4);
			TipPanel.drawItemSlotRaw(awardBtnRect[0], awardBtnRect[1], 8, awardBtnRect[2], 2612, popupFocus == 1);
			TipPanel.drawItemSlotRaw(checkBtnRect[0], checkBtnRect[1], 8, checkBtnRect[2], 2617, popupFocus == 3);
			if (popupTabIndex >= 0) {
				TipPanel.drawLabel(popupTextRect[0], popupTextRect[1], 8, popupTextRect[2], fetched[popupTabIndex] ? "0/0"
						: (popupTabIndex == 3 ? popupRange[0] + "/" + popupRange[1]
								: popupCounts[popupTabIndex][1] + "/" + popupCounts[popupTabIndex][0]), popupFocus == 2);
			} else {
				TipPanel.drawLabel(popupTextRect[0], popupTextRect[1], 8, popupTextRect[2], "0/0", popupFocus == 2);
			}
		}
	}

	/**
	 * Stream layout: result byte, and for 0 a short current page, short page count, byte row count
	 * and rows of long id, UTF label, short level and long reward id. A -1 reply clears tab 3 to
	 * page 0 of 0 with no rows. The pending flag of tab 3 is cleared for every result.
	 */
	public static void readPopupList(String stream) {
		byte result = BaseIO.readByte(stream);
		if (result == 0) {
			if (popupRange == null) {
				popupRange = new short[2];
			}

			popupRange[0] = BaseIO.readShort(stream);
			popupRange[1] = BaseIO.readShort(stream);
			byte count = BaseIO.readByte(stream);
			popupIdList = new long[count];
			popupLabels = new String[count];
			popupLevels = new short[count];
			popupRewardIds = new long[count];
			popupSize = count;

			for (int i = 0; i < count; ++i) {
				popupIdList[i] = BaseIO.readLong(stream);
				popupLabels[i] = BaseIO.readUTF(stream);
				popupLevels[i] = BaseIO.readShort(stream);
				popupRewardIds[i] = BaseIO.readLong(stream);
			}

			resetPopupList();
		} else if (result == -1) {
			popupRange = new short[2];
			popupLabels = new String[1];
			popupLabels[0] = "";
			popupRange[0] = 0;
			popupRange[1] = 0;
			popupSize = 0;
		} else {
			TipPanel.showConfirm(TextRes.getText(1526,
					"di_提示获取失败", null));
		}

		fetched[3] = false;
	}

	/**
	 * Draws the award panel: a title strip with pageTitle above a text box that scrolls by slot 5
	 * of the panelKey entry, its scroll bar, and the receiveKey buttons highlighted while
	 * popupShown is 1.
	 */
	public static void drawAwardPopup() {
		DialogScreen.drawTitle((short) 3497);
		int left = TipPanel.innerX + 5;
		int top = TipPanel.innerY + 10
				+ BaseRes.getResHeight(2933, 0) + titleHeight + 10;
		int width = BaseUtil
				.getScreenW() - 10 - TipPanel.innerX * 2;
		int height = TipPanel.innerY + TipPanel.innerHeight - 4
				- margin - 5 - top;
		TipPanel.drawPanelBackground(5, left, top - titleHeight - 6, width, titleHeight);
		int textX = left + 5;
		TipPanel.drawLabel(textX, top - 3, 10, width - 10, "", false);
		TipPanel.drawColorString(pageTitle, textX, top - titleHeight - 6 + (titleHeight - lineH) / 2, 0, 0x7ef8c3);
		short scroll = VerticalPanelCache.getEntry(panelKey)[5];
		TipPanel.drawPanelBackground(5, left, top, BaseUtil.getScreenW() - 20 - TipPanel.innerX * 2, height);
		TipPanel.drawStringRect(panelText, textX, top + 5 - scroll,
				textX, top + 5, BaseUtil.getScreenW() - 20 - TipPanel.innerX * 2 - 15, height - 15, 0x7ef8c3, 0);
		VerticalPanelCache
				.drawEntry(panelKey, left + BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2 - 8, top + 2, height - 4);
		MenuManager.drawGroup(receiveKey, popupShown == 1, false);
	}

	/**
	 * Sends a single zero byte under opcode 4400, only when no request is pending.
	 */
	public static void requestInit() {
		if (requestState == 0) {
			requestState = 1;
			serverFlag = false;
			NetSender.send((short) 4400, new byte[] { 0 });
		}
	}

	public static void drawPage() {
		if (pageState == 0) {
			drawAchieveList();
		} else if (pageState == 1) {
			drawAwardPopup();
		} else if (pageState == 2) {
			drawPopupContent();
		}

	}

	/**
	 * The list page is reset before readTaskData so it receives fresh arrays while PageMain is in
	 * status 80. loaded = false switches the empty list text from loading to no tasks.
	 */
	public static void onTaskData(String stream) {
		if (PageMain.getStatus() == 80) {
			TaskListPage.reset();
		}

		readTaskData(stream);
		loaded = false;
		TaskHintPanel.refresh();
	}

	/**
	 * Rows are numbered across pages as (current page - 1) * 10 + index + 1, so index 4 on page 3
	 * shows 25. Status 0 rows get their stored name replaced by a mask in popupNames itself, and
	 * status 2 and 3 rows get an icon at the right edge.
	 */
	public static void drawPopupItem(int index, int x, int y, int width, int height) {
		String[] statusTexts = new String[] {
				"(" + TextRes.getText(1924, "di_标题未开启", null) + ")",
				"(" + TextRes.getText(1925, "di_标题未完成", null) + ")",
				"(" + TextRes.getText(1926, "di_标题已完成", null) + ")",
				"(" + TextRes.getText(1927, "di_标题已达成", null) + ")" };
		short[] statusIcons = new short[] { 0, 0, 1992, 3377 };//奖励关闭,未完成,已完成,已达成
		String text;
		if (popupTabIndex == 3) {
			text = popupLevels[index] + "." + popupLabels[index] + "(" + popupRewardIds[index] + ")";
			TipPanel.drawColorString(text, x + 5, y + (height - BasePaint.getFontHeight()) / 2, 0, 0x7ef8c3);
		} else {
			if (popupStatus[popupTabIndex][index] == 0) {
				popupNames[popupTabIndex][index] = "??????";
			}

			text = ((popupCounts[popupTabIndex][1] - 1) * 10 + (index + 1)) + "."
					+ (popupTabIndex == 3 ? popupLabels[index] : popupNames[popupTabIndex][index])
					+ statusTexts[popupStatus[popupTabIndex][index]];
			TipPanel.drawColorString(text, x + 5, (height - BasePaint.getFontHeight()) / 2 + y, 0, 0x7ef8c3);
			if (popupStatus[popupTabIndex][index] == 3 || popupStatus[popupTabIndex][index] == 2) {
				int resHeight = BaseRes.getResHeight(statusIcons[popupStatus[popupTabIndex][index]], 0);
				int resWidth = BaseRes.getResWidth(statusIcons[popupStatus[popupTabIndex][index]], 0);
				BaseRes.drawPng(statusIcons[popupStatus[popupTabIndex][index]], x + width - resWidth - 5,
						y + (height - resHeight) / 2, 0);
			}
		}

	}

	/**
	 * Writes the long task id, a byte 1 or 0 for whether a code follows, and the UTF code, then
	 * sends under opcode 4404. The id is kept in awardTaskId for onAwardResult.
	 */
	public static void sendGainAward(long taskId, String code) {
		BaseIO.openDos("reqGainAward");
		BaseIO.writeLong("reqGainAward", taskId);
		awardTaskId = taskId;
		BaseIO.writeByte("reqGainAward", (byte) (code != null ? 1 : 0));
		if (code != null) {
			BaseIO.writeUTF("reqGainAward", code);
		}

		byte[] data = BaseIO.dos2DataArray("reqGainAward");
		BaseIO.closeDos("reqGainAward");
		NetSender.send((short) 4404, data);
	}

	/**
	 * Draws a row of the popup list from the names of achievement tab 3, numbered from 1, with the
	 * icon of resource 1992 at the right edge.
	 */
	public static void drawPopupExtra(int index, int x, int y, int width, int height) {
		String text = index + 1 + "." + popupNames[3][index];
		TipPanel.drawColorString(text, x + 5, (height - BasePaint.getFontHeight()) / 2 + y, 0, 0x7ef8c3);
		int resHeight = BaseRes.getResHeight(1992, 0);
		BaseRes.drawPng(1992, x + width - BaseRes.getResWidth(1992, 0) - 5, y + (height - resHeight) / 2, 0);
	}

	/**
	 * The reply must be read in stream order: a result byte, a full task list in the readTaskData
	 * layout, and on success the level byte, four longs (silver, gold, food, copper) and the item
	 * bag, then a UTF message. The message is prefixed with the success title on success, or
	 * replaced by a fixed failure text when empty. It is then handed to the page chosen by
	 * afterAction.
	 */
	public static void onAwardResult(String stream) {
		byte result = BaseIO.readByte(stream);
		readTaskData(stream);
		if (result == 0) {
			PlayerData.setLevel(BaseIO.readByte(stream));
			PlayerData.setSilver(BaseIO.readLong(stream));
			PlayerData.setGold(BaseIO.readLong(stream));
			PlayerData.setFood(BaseIO.readLong(stream));
			GameSessionData.setCopper(BaseIO.readLong(stream));
			ItemBag.readItems(stream);
			if (PageMain.getStatus() == 82) {
				ActiveDegreePage.refresh(false);
			}

			long taskId = awardTaskId;
			if (taskId == 31004L) {
				StatsReporter.report(StatsReporter.EVENT_TASK_31004);
			} else if (taskId == 31001L) {
				StatsReporter.report(StatsReporter.EVENT_TASK_31001);
			} else if (taskId == 31003L) {
				StatsReporter.report(StatsReporter.EVENT_TASK_31003);
			} else {
				StatsReporter.report("");
			}
		}

		String message = BaseIO.readUTF(stream);
		if (message.equals("")) {
			message = "失败";
		}

		if (result == 0) {
			message = TextRes.getText(1930, "di_标题领取成功", null)
					+ "!\n" + message;
		}

		// On PageMain status 82 the activity page may take the result; any return other than -1
		// ends handling here.
		if (PageMain.getStatus() == 82 && ActiveDegreePage.handleAwardResult(returnType, result, message) != -1) {
			return;
		}

		// Plain follow-up by returnType. Type 0 rebuilds the task list; type 2 has no action here.
		if (afterAction == 0) {
			TipPanel.showConfirm(message);
			byte type = returnType;
			if (type == 0) {
				refreshTaskList();
			} else if (type == 1) {
				PageMain.setStatus(6);
				BattleScene.enter();
			} else if (type != 2) {
				if (type == 3) {
					TipPanel.setWaiting(false);
					BanyouPage.phaseByte = 5;
				} else if (type == 4) {
					CityMapPage.enterCity(CityMapPage.getCurrentCity());
					PageMain.setStatus(9);
					TipPanel.setWaiting(true);
				} else if (type == 5) {
					PageMain.invokeReturn();
					TipPanel.setWaiting(true);
				}
			}
		} else if (afterAction == 1) {
			TipPanel.showConfirm(message);
			ScreenRecorder.setDirty(true);
		} else if (afterAction == 2) {
			HdRenderer.showResult(message, 1);
		} else if (afterAction == 3) {
			HdRenderer.showResult(message, 1);
			AccumulateRechargePanel.resetState();
		} else if (afterAction == 4) {
			ChargeBenefits.onChargeResult(awardTaskId, stream, result, message);
		} else if (afterAction == 5) {
			TaskDataCache.setPendingTask(awardTaskId, stream, result, message);
		}

		ScrollText.resetAll();
	}

	/**
	 * Draws the popup list page. popupRect is built here too when layoutPopupList has not run. Row
	 * index 2 is drawn as "......", matching the three-row cap in layoutPopupList.
	 */
	public static void drawPopupContent() {
		BaseRes.getResHeight(2933, 0);
		drawNoticeMenu((short) 3501);
		MenuManager.drawGroup(popupComKey, popupIndex == 1, false);
		int listTop = TipPanel.innerY
				+ (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2
				+ TipPanel.getItemHeight(9) + 5;
		int listBottom = TipPanel.innerY
				+ BaseRes.getResHeight(2933, 0)
				+ (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2
				+ TipPanel.innerHeight * 3 / 4 - TipPanel.getItemHeight(9)
				- BaseRes.getResHeight(2933, 0) - 3;
		int listHeight = listBottom - listTop - 10;
		if (popupRect == null) {
			popupRect = new short[] { (short) (TipPanel.innerX + 5),
					(short) listTop,
					(short) (BaseUtil
							.getScreenW() - 10 - TipPanel.innerX * 2),
					(short) listHeight };
		}

		if (ScrollList.getItemCountByName(popupListKey) <= 0) {
			TipPanel.drawPanelBackground(5, TipPanel.innerX + 5, listTop, popupRect[2], listHeight + 5);
			TipPanel.drawOutlinedString(TextRes.getText(2060, "di_提示暂无成就信息", null), TipPanel.innerX + 5,
							listTop + 10, 0x7ef8c3, 0, 0);
		} else {
			short[] rect = popupRect;
			short width = rect[2];
			short rectY = rect[1];
			short rectX = rect[0];
			ScrollList.drawList(popupListKey, rect[0] + width - 10, rect[1], rect[3]);
			int textX = rectX + 5;
			TipPanel.drawLabel(textX, listBottom - (listBottom - (popupRect[1] + popupRect[3])) / 2, 10, width - 5, "", false);
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(popupRect[0], rectY - 3, width,
					popupRect[1] + popupRect[3] - rectY);
			int scroll = ScrollList.getBoundsByName(popupListKey)[4];

			for (int i = 0; i < ScrollList.getItemCountByName(popupListKey); ++i) {
				int rowOffset = ScrollList.getItemOffsetByName(popupListKey, i);
				int rowHeight = popupRowHeight;
				if (rowOffset + rowHeight - scroll > 0
						&& rowOffset - scroll <= popupRect[1] + popupRect[3] - rectY - 10) {
					int rowY = rowOffset + rectY;
					int drawY = rowY - scroll;
					int rowWidth = width - 10;
					TipPanel.drawPanelBackground(5, rectX, drawY, rowWidth, rowHeight);
					if (i == 2) {
						TipPanel.drawColorString("......", textX, drawY + (popupRowHeight - BasePaint.getFontHeight()) / 2, 0, 0x7ef8c3);
					} else {
						drawPopupExtra(i, rectX, drawY, rowWidth, popupRowHeight);
					}

					if (popupSelect == i && popupIndex == 0) {
						rowY -= 3;
						TipPanel.drawPanelBackground(3, rectX - 2, rowY - scroll, width - 6, popupRowHeight + 6);
					}
				}
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	/**
	 * Writes a byte tab and a long id and sends them under opcode 4402; onTaskInfoRead parses the
	 * reply.
	 */
	public static void sendTaskInfo(int tab, long taskId) {
		BaseIO.openDos("reqTaskInfo");
		BaseIO.writeByte("reqTaskInfo", (byte) tab);
		BaseIO.writeLong("reqTaskInfo", taskId);
		byte[] data = BaseIO.dos2DataArray("reqTaskInfo");
		BaseIO.closeDos("reqTaskInfo");
		NetSender.send((short) 4402, data);
	}

	/**
	 * Same per-state dispatch as drawFrame, without the base background and the waiting overlay.
	 */
	public static void updateFrameNoDraw() {
		if (state != 0) {
			DialogScreen.drawDim();
		}

		if (DialogScreen.isScrolling) {
			if (state == 0) {
				DialogScreen.isScrolling = false;
			}

			DialogScreen.drawBackdrop(
							DialogScreen.colorTable[DialogScreen.getLayoutMode()][0],
							DialogScreen.colorTable[DialogScreen.getLayoutMode()][1],
							0, 0, BaseUtil.getScreenW(),
							BaseUtil.getScreenH());
		}

		if (state == 0) {
			drawTaskList();
		} else if (state == 1) {
			state = 0;
		} else if (state == 2) {
			drawTaskPop();
		} else if (state == 3) {
			drawPage();
		}
	}

	/**
	 * On result 0 it stores the details and recomputes the text height, which needs the "task"
	 * panel entry from layoutTaskDetail, then routes by returnType. Types 1 and 5 set the battle
	 * scene's sub-state only when task names exist; type 4 does nothing here.
	 */
	public static void onTaskInfoRead(String stream) {
		byte result = BaseIO.readByte(stream);
		TipPanel.setWaiting(false);
		if (result == 0) {
			readTaskDetail(stream);
			setDescriptionsEmpty();
			byte type = returnType;
			if (type == 0) {
				state = 1;
				state = 0;
				DialogScreen.isScrolling = true;
			} else if (type == 2) {
				FiefMapPage.pageState = 7;
			} else if (type == 3) {
				BanyouPage.setPageState((byte) 3);
			} else if (type != 4 && taskNames != null) {
				BattleScene.subState = 7;
			}

			TaskListPage.refresh();
		} else {
			TipPanel.showConfirm(TextRes.getText(1406, "di_内容取失败",
					null));
		}

	}

	public static void drawTaskList() {
		short[] frame = screenRect;
		HdRenderer.drawFrame(frame[0],
				frame[1],
				frame[2],
				frame[3], 8865);
		// When a rect is missing, the frame is rebuilt with smaller insets (15 px instead of 25)
		// and a button the size of buttonWidth by margin.
		if (screenRect == null || listRect == null
				|| innerRect == null || scrollRect == null) {
			int resHeight = BaseRes.getResHeight(1876, 0);
			short[] size = DialogScreen.computeDialogSize();
			short width = size[0];
			short height = size[1];
			int titleOffset = HdRenderer.getTitleOffset(0);
			short[] newFrame = new short[] {
					(short) ((screenW - width) / 2),
					(short) ((screenH - height) / 2), (short) width,
					(short) height };
			screenRect = newFrame;
			short[] list = new short[] {
					(short) (newFrame[0] + 15),
					(short) (newFrame[1] + titleOffset + 35),
					(short) (newFrame[2] - 30),
					(short) (newFrame[3] - 70 - titleOffset - 10) };
			listRect = list;
			innerRect = new short[] {
					(short) (list[0] + 5),
					(short) (list[1] + resHeight
							+ 5),
					(short) (list[2] - 10),
					(short) (list[3] - resHeight - 10) };
			short[] button = new short[] {
					(short) (list[0] + list[2] - buttonWidth - 2),
					(short) (list[1] + list[3] + 3),
					(short) buttonWidth, (short) margin };
			scrollRect = button;
		}

		ScrollPanelManager.drawPanel("menu");
		if (selectedTab >= 0) {
			drawTaskListRows();
		}

		int titleOffset = HdRenderer.getTitleOffset(0);
		String title = TextRes.getText(2160, "di_任务列表", null);
		int titleX = listRect[0] + 5;
		int titleY = screenRect[1] + titleOffset
				+ (listRect[1] - screenRect[1] - titleOffset - fontHeight) / 2;
		TipPanel.drawOutlinedString(title, titleX, titleY, 1125928, 10452794, 0);
		TipPanel.drawItemSlotRaw(scrollRect[0], scrollRect[1], 1,
				scrollRect[2], 2547, cursorState == 1);
	}

	/**
	 * Rebuilds the "task" list only when the row count has changed. The cursor is clamped into the
	 * new range (cursor 5 with 3 rows selects row 2), and the scroll offset is kept only when the
	 * cursor was still in range. selectedTab must be 0 or more once taskIds exists.
	 */
	public static void refreshTaskList() {
		if (taskIds == null) {
			selectedCount = 0;
		} else {
			selectedCount = taskIds[selectedTab].length;
		}

		if (selectedCount != ScrollList.getItemCountByName("task")) {
			int cursor = ScrollList.getCursor("task");
			int scroll = ScrollList.getBoundsByName("task")[4];
			int height = innerRect[3] - 20;
			itemRowHeight = (short) (BaseRes.getResHeight(1992, 0) + 3);
			MenuManager.removeGroup(checkKey, true);
			short[] rect = new short[] { innerRect[0],
					(short) (innerRect[1] + 20), innerRect[2],
					(short) height };
			ScrollList.removeList("task");
			if (ScrollList.addList("task", rect) == 0) {
				for (int i = 0; i < selectedCount; ++i) {
					ScrollList.addItem("task", itemRowHeight);
				}
			}

			if (cursor < 0) {
				ScrollList.setSelected("task", 0);
			} else if (cursor >= ScrollList.getItemCountByName("task")) {
				ScrollList.setSelected("task", ScrollList.getItemCountByName("task") - 1);
			} else {
				ScrollList.setSelected("task", cursor);
				ScrollList.getBoundsByName("task")[4] = scroll;
			}
		}

	}

	/**
	 * Draws a panel 10 px larger on every side than the menu's layout, then the menu on top.
	 */
	public static void drawTaskPop() {
		TipPanel.drawPanelBackground(
						4,
						MenuManager.getLayout("taskpop")[0] - 10,
						MenuManager.getLayout("taskpop")[1] - 10,
						MenuManager.getLayout("taskpop")[2] + 20,
						MenuManager.getLayout("taskpop")[3] + 20);
		MenuManager.drawPopup("taskpop", true);
	}

	/**
	 * A reply byte of 0 means a task list in the readTaskData layout follows.
	 */
	public static void readRandomTreasureInfo(String stream) {
		TipPanel.setWaiting(false);
		if (BaseIO.readByte(stream) == 0) {
			readTaskData(stream);
		}

	}

	/**
	 * Places a label in the upper quarter of the inner area and a panel below it that fills the
	 * rest of the three quarters.
	 */
	public static void drawNotice(String text) {
		TipPanel.drawLabel(TipPanel.innerX, TipPanel.innerY
				+ (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2, 9,
				TipPanel.innerWidth, text, false);
		TipPanel.drawPanelBackground(4, TipPanel.innerX, TipPanel.innerY
				+ TipPanel.getItemHeight(9)
				+ (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2,
				TipPanel.innerWidth, TipPanel.innerHeight * 3 / 4
						- TipPanel.getItemHeight(9));
	}

	/**
	 * needRefresh is cleared at the start of each input pass, so it is visible only to code that
	 * runs between readTaskStatus and the next pass. While waiting, a 0 from the waiting handler
	 * cancels the wait. A return of 0 from the state handlers means leave the page, -1 stay.
	 */
	public static int handleFrameInput() {
		setNeedRefresh(false);
		if (TipPanel.waiting) {
			if (TipPanel.handleWaitingInput() == 0) {
				awardPending = false;
				TipPanel.setWaiting(false);
			}
		} else {
			if (state == 0) {
				return handleTaskMenu();
			}
			if (state == 1) {
				state = 0;
			} else if (state == 2) {
				handleTaskPop();
			} else if (state == 3) {
				return handleTaskPage();
			}
		}
		return -1;
	}

	/**
	 * Same layout as drawNotice with an image slot in place of the text label.
	 */
	public static void drawNoticeMenu(short icon) {
		TipPanel.drawItemSlotRaw(TipPanel.innerX, TipPanel.innerY
				+ (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2, 9,
				TipPanel.innerWidth, icon, false);
		TipPanel.drawPanelBackground(4, TipPanel.innerX, TipPanel.innerY
				+ TipPanel.getItemHeight(9)
				+ (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2,
				TipPanel.innerWidth, TipPanel.innerHeight * 3 / 4
						- TipPanel.getItemHeight(9));
	}

	/**
	 * Input for the achievement list page. Taps on the four buttons only move popupFocus. Keys 1
	 * and 2 step focus down and up between 0 and 4 while it is off the list, and key 65536
	 * confirms. A tab change rebuilds cached rows or requests page 1. Row confirmations focus the
	 * list, and moving past the last row focuses the previous button. A confirm runs the tab's
	 * navigation handler.
	 */
	public static int handleAchievePage() {
		int menuState = TipPanel.getMenuState();
		int confirm = 1;
		if (menuState == 0) {
			int oldTab = popupTabIndex;
			ScrollPanelManager.handleInput(labelKey, 3);
			popupTabIndex = ScrollPanelManager.getSelectedIndex(labelKey);
			if (BaseInput.isPointerAction(1, achieveBtnRect[0], achieveBtnRect[1], achieveBtnRect[2], achieveBtnRect[3])) {
				popupFocus = 4;
				TipPanel.showPressEffect(achieveBtnRect[0], achieveBtnRect[1], achieveBtnRect[2], achieveBtnRect[3]);
				confirm = 0;
			} else if (BaseInput.isPointerAction(1, checkBtnRect[0], checkBtnRect[1], checkBtnRect[2], checkBtnRect[3])) {
				popupFocus = 3;
				TipPanel.showPressEffect(checkBtnRect[0], checkBtnRect[1], checkBtnRect[2], checkBtnRect[3]);
				confirm = 0;
			} else if (BaseInput.isPointerAction(1, popupTextRect[0], popupTextRect[1], popupTextRect[2], popupTextRect[3])) {
				popupFocus = 2;
				TipPanel.showPressEffect(popupTextRect[0], popupTextRect[1], popupTextRect[2], popupTextRect[3]);
				confirm = 0;
			} else if (BaseInput.isPointerAction(1, awardBtnRect[0], awardBtnRect[1], awardBtnRect[2], awardBtnRect[3])) {
				popupFocus = 1;
				TipPanel.showPressEffect(awardBtnRect[0], awardBtnRect[1], awardBtnRect[2], awardBtnRect[3]);
				confirm = 0;
			} else if (!BaseInput.isSingleKeyPressed(262144)) {
				int keyConfirm;
				if (popupFocus != 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						if (popupFocus > 0) {
							popupFocus--;
						}
						BaseInput.clearState();
						keyConfirm = 0;
					} else if (BaseInput.isSingleKeyPressed(2)) {
						if (popupFocus < 4) {
							popupFocus++;
						}
						BaseInput.clearState();
						keyConfirm = 0;
					} else if (BaseInput.isSingleKeyPressed(65536)) {
						BaseInput.clearState();
						keyConfirm = 1;
					} else {
						keyConfirm = 0;
					}
				} else {
					keyConfirm = 0;
				}

				// Tab 3 counts as cached when its labels exist; the other tabs when their name
				// array exists.
				if (oldTab != popupTabIndex) {
					if (popupTabIndex == -1) {
						popupTabIndex = 0;
					}

					// 已有缓存则直接重建列表，否则请求该页签第一页
					boolean cached;
					if (popupTabIndex == 3) {
						cached = popupLabels != null;
					} else {
						cached = popupNames != null && popupNames[popupTabIndex] != null;
					}

					if (cached) {
						resetPopupList();
					} else {
						ScrollList.clearItems(achieveListKey);
						if (popupTabIndex == 3) {
							fetched[popupTabIndex] = true;
							sendAchieveRank(1);
						} else {
							fetched[popupTabIndex] = true;
							setListMode(0);
							sendAchieveList(popupTabIndex, 1);
						}
					}
				}

				popupScrollIndex = ScrollList.handleInput(achieveListKey, 3);
				popupSubIndex = ScrollList.getCursor(achieveListKey);
				if (ScrollList.getItemCountByName(achieveListKey) != 0) {
					int result = popupScrollIndex;
					if (result >= 10000) {
						popupScrollIndex = result - 10000;
						popupFocus = 0;
					} else {
						if (result == ScrollList.getItemCountByName(achieveListKey)) {
							popupScrollIndex = ScrollList.getItemCountByName(achieveListKey) - 1;
							popupFocus = 1;
						} else if (popupScrollIndex != -1 && popupScrollIndex <= -100) {
							popupScrollIndex = -popupScrollIndex - 100;
							popupFocus = 0;
						}
						confirm = keyConfirm;
					}
				} else {
					confirm = keyConfirm;
				}
			} else {
				popupFocus = 4;
				TipPanel.resetPressTimer();
				BaseInput.clearState();
				confirm = 0;
			}
		} else {
			confirm = 0;
		}

		handleCompageInput();
		if (popupTabIndex == -1) {
			popupTabIndex = 0;
		}

		// Shows the loading indicator on every frame while the tab's request is pending.
		if (fetched[popupTabIndex]) {
			TipPanel.showLoading();
		}

		if (menuState != 2 && confirm == 0) {
			return -1;
		}

		return popupTabIndex == 3 ? handlePopupNav() : handlePageNav();
	}

	/**
	 * Draws the title icon for the tab, then the visible rows. Rows with status 1 get the check
	 * mark and no suffix. A row is highlighted only while the cursor is on the list with
	 * focusState 0. ScrollText scrolls a name only when it is focused and wider than the row. The
	 * finished/total counter counts every row, not just the visible ones.
	 */
	public static void drawTaskListRows() {
		short left = innerRect[0];
		int top = innerRect[1];
		short[] titleIcons = new short[] { 2522, 2523, 2533, 2536 };
		if (selectedTab >= 0) {
			BaseRes.drawPng(titleIcons[selectedTab], left, top, 0);
			top += 20;
		}

		int total = 0;
		int finished = 0;
		if (selectedCount <= 0) {
			TipPanel.drawPanelBackground(5, left, top, innerRect[2], innerRect[3] - 20);
			int textId;
			String textKey;
			if (loaded) {
				textId = 1909;
				textKey = "di_提示任务载入";
			} else {
				textId = 1910;
				textKey = "di_提示没有任务";
			}

			TipPanel.drawOutlinedString(TextRes.getText(textId, textKey, null), left + 5, top + 10, 0x7ef8c3, 0, 0);
		} else {
			ScrollList.drawList("task", innerRect[0]
							+ innerRect[2], top + 3, innerRect[3] - 20 - 6);
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(innerRect[0], top - 3, innerRect[2], innerRect[3] - 20);
			int scroll = ScrollList.getBoundsByName("task")[4];

			for (int i = 0; i < selectedCount; ++i) {
				++total;
				if (taskStatus[selectedTab][i] == 1) {
					++finished;
				}

				int rowOffset = ScrollList.getItemOffsetByName("task",
						i);
				if (rowOffset + itemRowHeight - scroll > 0 && rowOffset - scroll <= innerRect[3]) {
					boolean focused;
					if (cursorState == 0 && selectedIndex == i && focusState == 0) {
						focused = true;
					} else {
						focused = false;
					}

					int rowY = rowOffset + top;
					int drawY = rowY - scroll;
					TipPanel.drawPanelBackground(
									5, left, drawY,
									innerRect[2] - 10, itemRowHeight);
					String name = taskNames[selectedTab][i];
					String suffix = TextRes.getText(2019, "di_附加未完成", null);
					if (taskStatus[selectedTab][i] == 1) {
						BaseRes.drawPng(1992,
								innerRect[2] + left
										- 10 - BaseRes.getResWidth(1991, 0),
								drawY, 0);
						suffix = "";
					}

					int textY = drawY + (itemRowHeight - fontHeight) / 2;
					ScrollText.draw(
									"task" + i,
									name + suffix,
									left + 5,
									textY,
									innerRect[2] - 16,
									focused && innerRect[2] - 10 < BasePaint.getStringWidth(name + suffix),
									0x32c859);
					if (focused) {
						rowY -= 3;
						TipPanel.drawPanelBackground(3, left - 2, rowY - scroll, innerRect[2] - 6, itemRowHeight + 6);
					}
				}
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}

		TipPanel.drawOutlinedString(finished + "/"
				+ total, left + innerRect[2] - 50, top - 20, 0xf9ff37, 0, 0);
	}

	/**
	 * Input for the award panel; popupShown 1 means the buttons have focus and 0 the text. In
	 * achieveMode 2, cursor 0 claims and cursor 1 returns 0. In other modes only the return button
	 * exists, so cursor 0 returns 0. The claimed id comes from the achievement list row
	 * (tabSelection 0) or the popup list row of tab 3 (tabSelection 1).
	 */
	public static int handleAchieveInput() {
		int menuState = TipPanel.getMenuState();
		inputCursor = MenuManager.getSelectedIndex(receiveKey);
		if (menuState == 0) {
			if (popupShown == 1 && BaseInput.isSingleKeyPressed(2)
					&& inputCursor == MenuManager.getFreeIndex(receiveKey) - 1) {
				BaseInput.clearState();
			} else if (popupShown == 1 && BaseInput.isSingleKeyPressed(1) && inputCursor == 0) {
				BaseInput.clearState();
				popupShown = 0;
			}

			if (BaseInput.isSingleKeyPressed(131072)) {
				// Key 131072 moves focus to the first button only while canReceive is true, but
				// the key is consumed either way.
				if (canReceive) {
					popupShown = 1;
					TipPanel.resetPressTimer();
					MenuManager.setSelectedIndex(receiveKey, 0);
				}

				BaseInput.clearState();
			}

			if (BaseInput.isSingleKeyPressed(262144)) {
				popupShown = 1;
				TipPanel.resetPressTimer();
				MenuManager.setSelectedIndex(receiveKey, MenuManager.getFreeIndex(receiveKey) - 1);
				BaseInput.clearState();
			}

			String command = MenuManager.handleInput(receiveKey, popupShown == 1 ? 3 : 2);
			if (command.endsWith("2")) {
				menuState = 2;
			} else if (command.endsWith("1")) {
				popupShown = 1;
				return -1;
			}

			int panelState = VerticalPanelCache.handleInput(panelKey, popupShown == 0 ? 3 : 2);
			// With focus on the text, a panel result of 2, or slot 3 at least slot 7, hands focus
			// to the buttons.
			if (popupShown == 0 && (panelState == 2 || VerticalPanelCache.getEntry(panelKey)[3] >= VerticalPanelCache.getEntry(panelKey)[7])) {
				popupShown = 1;
				if (panelState == 2) {
					BaseInput.clearState();
				}
			}
		}

		if (menuState == 2) {
			if (achieveMode == 2) {
				if (inputCursor == 0) {
					awardPending = true;
					TipPanel.showMessage(TextRes.getText(1929, "di_提示领取成就", null));
					setAfterAction(1);
					if (tabSelection == 0) {
						sendGainAward(popupIds[popupTabIndex][popupSubIndex], null);
					} else if (tabSelection == 1) {
						sendGainAward(popupIds[3][popupRowIndex], null);
					}
				} else if (inputCursor == 1) {
					return 0;
				}
			} else if (inputCursor == 0) {
				return 0;
			}
		}

		return -1;
	}

	/**
	 * Variant of drawTaskListRows that also draws the checkKey buttons and highlights the row
	 * without checking focusState.
	 */
	public static void drawTaskPage() {
		short left = innerRect[0];
		int top = innerRect[1];
		short[] titleIcons = new short[] { 2522, 2523, 2533, 2536 };
		if (selectedTab >= 0) {
			BaseRes.drawPng(titleIcons[selectedTab], left, top, 0);
			top += 20;
		}

		MenuManager.drawGroup(checkKey, focusState == 1, false);
		int total = 0;
		int finished = 0;
		if (selectedCount <= 0) {
			TipPanel.drawPanelBackground(5, left, top, innerRect[2], innerRect[3] - 20);
			int textId;
			String textKey;
			if (loaded) {
				textId = 1909;
				textKey = "di_提示任务载入";
			} else {
				textId = 1910;
				textKey = "di_提示没有任务";
			}

			TipPanel.drawOutlinedString(
					TextRes.getText(textId, textKey, null), left + 5,
					top + 10, 0x7ef8c3, 0, 0);
		} else {
			ScrollList.drawList("task", innerRect[0]
							+ innerRect[2] - 5, top + 3, innerRect[3] - 20 - 6);
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(innerRect[0], top - 3, innerRect[2], innerRect[3] - 20);
			int scroll = ScrollList.getBoundsByName("task")[4];

			for (int i = 0; i < selectedCount; ++i) {
				++total;
				if (taskStatus[selectedTab][i] == 1) {
					++finished;
				}

				int rowOffset = ScrollList.getItemOffsetByName("task",
						i);
				if (rowOffset + itemRowHeight - scroll > 0 && rowOffset - scroll <= innerRect[3]) {
					boolean focused;
					if (cursorState == 0 && selectedIndex == i) {
						focused = true;
					} else {
						focused = false;
					}

					int rowY = rowOffset + top;
					int drawY = rowY - scroll;
					TipPanel.drawPanelBackground(5, left, drawY, innerRect[2] - 10, itemRowHeight);
					String name = taskNames[selectedTab][i];
					String suffix = TextRes.getText(2019, "di_附加未完成", null);
					if (taskStatus[selectedTab][i] == 1) {
						BaseRes.drawPng(
								1992,
								innerRect[2] + left
										- 10 - BaseRes.getResWidth(1991, 0),
								drawY, 0);
						suffix = "";
					}

					int textY = drawY + (itemRowHeight - fontHeight) / 2;
					ScrollText.draw(
									"task" + i,
									name + suffix,
									left + 5,
									textY,
									innerRect[2] - 16,
									focused && innerRect[2] - 10 < BasePaint.getStringWidth(name + suffix),
									0x32c859);
					if (focused) {
						rowY -= 3;
						TipPanel.drawPanelBackground(3, left - 2, rowY - scroll, innerRect[2] - 6, itemRowHeight + 6);
					}
				}
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}

		TipPanel
				.drawOutlinedString(finished + "/" + total, left + innerRect[2] - 50, top - 20, 0xf9ff37, 0, 0);
	}

	/**
	 * Routes input by pageState. A 0 from the award panel goes back to the achievement list when
	 * it was opened from there, and is passed up when it came from the popup list.
	 */
	public static int handleTaskPage() {
		if (pageState == 0) {
			return handleAchievePage();
		}
		if (pageState == 1) {
			if (handleAchieveInput() == 0) {
				if (tabSelection == 0) {
					pageState = 0;
				} else if (tabSelection == 1) {
					return 0;
				}
			}
		} else if (pageState == 2 && handlePopupInput() == 0) {
			return 0;
		}

		return -1;
	}

	/**
	 * Draws the tab 0 rows under a fixed header image. Finished rows use image 1992 when focused
	 * and 1991 otherwise, and names are fitted to the row width instead of scrolled.
	 */
	public static void updateListSelection() {
		short left = innerRect[0];
		short top = innerRect[1];
		int resHeight = BaseRes.getResHeight(2522, 0);
		BaseRes.drawPng(2522, left, top, 0);
		int listTop = top + resHeight;
		if (selectedCount <= 0) {
			TipPanel.drawPanelBackground(5, left, listTop, innerRect[2], innerRect[3] - resHeight);
			TipPanel.drawOutlinedString(TextRes.getText(5, "di_列表为空", null),
							left + 5, listTop + 10, 0x7ef8c3, 0, 0);
		} else {
			ScrollList.drawList("task", innerRect[0]
							+ innerRect[2] - 5, listTop + 3, innerRect[3] - resHeight - 6);
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(innerRect[0], listTop - 3, innerRect[2], innerRect[3] - resHeight);
			int scroll = ScrollList.getBoundsByName("task")[4];

			for (int i = 0; i < selectedCount; ++i) {
				int rowOffset = ScrollList.getItemOffsetByName("task",
						i);
				if (rowOffset + itemRowHeight - scroll > 0 && rowOffset - scroll <= innerRect[3]) {
					boolean focused;
					if (cursorState == 0 && selectedIndex == i) {
						focused = true;
					} else {
						focused = false;
					}

					int rowY = rowOffset + listTop;
					int drawY = rowY - scroll;
					TipPanel.drawPanelBackground(5, left, drawY, innerRect[2] - 10, itemRowHeight);
					String name = taskNames[0][i];
					String suffix = TextRes.getText(2019, "di_附加未完成", null);
					if (taskStatus[0][i] == 1) {
						BaseRes.drawPng(focused ? 1992 : 1991,
								innerRect[2] + left
										- 10 - BaseRes.getResWidth(1991, 0),
								drawY, 0);
						suffix = "";
					}

					int textY = drawY + (itemRowHeight - fontHeight) / 2;
					TipPanel.drawFitString(name + suffix, left + 5, textY, innerRect[2] - 10, 0xf9ff37);
					if (focused) {
						rowY -= 3;
						TipPanel.drawPanelBackground(3, left - 2, rowY - scroll, innerRect[2] - 6, itemRowHeight + 6);
					}
				}
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}

	}

	/**
	 * Decodes the achievement list result into cursorState: 1 for a confirmed or picked row, 2
	 * when moving past the last row, and 0 with row 0 for no change.
	 */
	public static int updateAchieveCursor() {
		popupScrollIndex = ScrollList.handleInput(achieveListKey, 3);
		popupSubIndex = ScrollList.getCursor(achieveListKey);
		if (ScrollList.getItemCountByName(achieveListKey) != 0) {
			int result = popupScrollIndex;
			if (result >= 10000) {
				popupScrollIndex = result - 10000;
				cursorState = 1;
			} else if (result == ScrollList.getItemCountByName(achieveListKey)) {
				popupScrollIndex = ScrollList.getItemCountByName(achieveListKey) - 1;
				cursorState = 2;
			} else if (popupScrollIndex == -1) {
				popupScrollIndex = 0;
				cursorState = 0;
			} else if (popupScrollIndex <= -100) {
				popupScrollIndex = -popupScrollIndex - 100;
				cursorState = 1;
			}
		}
		return -1;
	}

	/**
	 * Draws the task detail: a name box textH high, then a body box that scrolls by slot 5 of the
	 * "task" entry. Each section starts at the y returned by the previous drawStringRect, matching
	 * the heights summed in setDescriptionsEmpty.
	 */
	public static void drawTaskDetail() {
		DialogScreen.drawTitle((short) 8310);
		int left = TipPanel.innerX + 5;
		int top = TipPanel.innerTop + 5;
		TipPanel.drawPanelBackground(5, left, top, innerW, textH);
		String name = taskNames[tabIndex][currentIndex];
		int textX = left + 5;
		int nameY = top + 3;
		TipPanel.drawStringRect(name, textX, nameY, textX, nameY, innerW, textH, 0xf9ff37, 0);
		int bodyTop = top + (textH + 5);
		TipPanel.drawPanelBackground(5, left, bodyTop, innerW, innerH);
		if (taskDescs[tabIndex][currentIndex] == null) {
			TipPanel.drawOutlinedString(TextRes.getText(1909, "di_提示任务载入", null), textX, bodyTop + 5,
					0xf9ff37, 0, 0);
		} else {
			int[] clip = BasePaint.getClip();
			int clipTop = bodyTop + 5;
			BasePaint.setClip(left, clipTop, innerW, innerH - 10);
			VerticalPanelCache.drawEntry("task", left + innerW - 5, bodyTop + 3, innerH - 6);
			int descTop = bodyTop - (VerticalPanelCache.getEntry("task")[5] - 5);
			TipPanel.drawColorString("【" + TextRes.getText(1912, "di_标题任务描述", null) + "】", textX,
					descTop, 0, 0x32c859);
			BasePaint.setColor(0x7ef8c3);
			String desc = taskDescs[tabIndex][currentIndex];
			int nextY = BasePaint.drawStringRect(desc, textX, descTop + fontHeight, textX, clipTop, innerW - 15, innerH - 10);
			String[] targets = taskTargets[tabIndex][currentIndex];
			if (targets != null && targets.length > 0) {
				TipPanel.drawColorString("【" + TextRes.getText(1913, "di_标题任务目标", null) + "】",
						textX, nextY, 0, 0x32c859);
				BasePaint.setColor(0x7ef8c3);
				nextY += fontHeight;
				for (int i = 0; i < targets.length; i++) {
					nextY = BasePaint.drawStringRect(targets[i], textX, nextY, textX, clipTop, innerW - 15, innerH - 10);
				}
			}
			String guide = taskGuides[tabIndex][currentIndex];
			if (guide != null && !guide.equals("")) {
				TipPanel.drawColorString("【" + TextRes.getText(1914, "di_标题任务指引", null) + "】",
						textX, nextY, 0, 0x32c859);
				int guideY = nextY + fontHeight;
				BasePaint.setColor(0x7ef8c3);
				if (guide.indexOf("/icon[") >= 0 && iconPath != null && iconParts != null) {
					int imageHeight = BasePaint.getImageHeight(iconPath);
					nextY = imageHeight + guideY;
					BasePaint.drawString(iconParts[0], textX, nextY - fontHeight, 0);
					BasePaint.drawImage(iconPath, iconRect[0] + textX, guideY, 0, 0);
					BasePaint.drawString(iconParts[1], iconRect[0] + textX + BasePaint.getImageWidth(iconPath),
							nextY - fontHeight, 0);
				} else {
					nextY = BasePaint.drawStringRect(guide, textX, guideY, textX, clipTop, innerW - 15, innerH - 10);
				}
			}
			TipPanel.drawColorString("【" + TextRes.getText(1915, "di_标题任务奖励", null) + "】", textX,
					nextY, 0, 0x32c859);
			int rewardY = nextY + fontHeight;
			BasePaint.setColor(0x7ef8c3);
			byte tab = tabIndex;
			if (tab == 0) {
				if (taskRewards[tab][currentIndex] != null) {
					String[] resourceNames = { TextRes.getText(1916, "di_标题白银", null),
							TextRes.getText(1917, "di_标题黄金", null),
							TextRes.getText(1918, "di_标题粮食", null),
							TextRes.getText(1919, "di_标题铜钱", null),
							TextRes.getText(1920, "di_标题声望", null),
							TextRes.getText(1920, "di_标题声望", null) };
					for (int i = 0; i < taskRewards[tabIndex][currentIndex].length; i++) {
						int rewardType = taskRewards[tabIndex][currentIndex][i][0];
						int amount = taskRewards[tabIndex][currentIndex][i][1];
						// Item rewards use the same range as setDescriptionsEmpty. Type -8 has its
						// own text, and other negative types from -1 to -6 index the six resource
						// names, so -3 shows the third one.
						if (rewardType <= -1000 && rewardType >= -99999) {
							rewardY = BasePaint.drawStringRect(TextRes.getText(2099, "re_获取道具",
									new String[][] { { "道具名", ItemData.getDisplayName(-rewardType - 1000) },
											{ "数量", "" + amount } }), textX, rewardY, textX, clipTop, innerW - 15, innerH - 10);
						} else if (rewardType < 0) {
							if (rewardType == -8) {
								rewardY = BasePaint.drawStringRect(TextRes.getText(2295, "re_获得轻骑兵",
										new String[][] { { "数量", "" + amount } }),
										textX, rewardY, textX, clipTop, innerW - 15, innerH - 10);
							} else {
								rewardY = BasePaint.drawStringRect(TextRes.getText(2099, "re_获取道具",
										new String[][] { { "道具名", resourceNames[-rewardType - 1] }, { "数量", "" + amount } }),
										textX, rewardY, textX, clipTop, innerW - 15, innerH - 10);
							}
						} else {
							rewardY = BasePaint.drawStringRect(TextRes.getText(2099, "re_获取道具",
									new String[][] { { "道具名", ItemTable.getTitle(rewardType) },
											{ "数量", "" + amount } }), textX, rewardY, textX, clipTop, innerW - 15, innerH - 10);
						}
					}
				} else {
					TipPanel.drawColorString(TextRes.getText(2043, "di_标题无", null), textX, rewardY, 0, 0x7ef8c3);
				}
			} else {
				String rewardText = rewardTexts[tab][currentIndex];
				if (rewardText != null) {
					BasePaint.setColor(0x7ef8c3);
					BasePaint.drawStringRect(rewardText, textX, rewardY, textX, clipTop, innerW - 15, innerH - 10);
				} else {
					TipPanel.drawColorString(TextRes.getText(2043, "di_标题无", null), textX, rewardY, 0, 0x7ef8c3);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			left = textX;
		}
		// The code input row is drawn only for type 0 tasks not yet done, matching the extra 30
		// px reserved in layoutTaskDetail.
		if (returnType == 0 && !taskDone[tabIndex][currentIndex]) {
			int inputY = TipPanel.innerY + TipPanel.innerHeight - margin - 30 - 10;
			TipPanel.drawPanelBackground(5, left - 5, inputY, innerW, 30);
			MenuManager.drawGroup("task", inputState == 1, true);
			int inputX = MenuManager.getItemX("task", "task_input");
			int inputWidth = CommandBuffer.getArgValueByName("task_input");
			String label = TextRes.getText(1541, "di_标题激活码", null) + ":";
			int labelX = inputX - BasePaint.getStringWidth(TextRes.getText(1541, "di_标题激活码",
					null) + ":");
			TipPanel.drawOutlinedString(label, labelX, inputY + (30 - fontHeight) / 2, 0x7ef8c3, 0, 0);
			TipPanel.drawFitString(inputText, inputX + 5, inputY + (30 - fontHeight) / 2, inputWidth - 10, 0xe7ff6a);
		} else {
			MenuManager.drawGroup("task", inputState == 1, true);
		}
	}

	/**
	 * Input for the popup list page; popupIndex 0 focuses the rows and 1 the buttons. A confirmed
	 * row other than index 2 (the "......" row) requests that tab 3 achievement's detail with
	 * tabSelection 1. Button 0 goes back to the achievement list page and button 1 returns 0.
	 */
	public static int handlePopupInput() {
		int menuState = TipPanel.getMenuState();
		popupCursor = MenuManager.getSelectedIndex(popupComKey);
		int confirm;
		if (menuState == 0) {
			if (popupIndex == 1 && BaseInput.isSingleKeyPressed(2)
					&& popupCursor == MenuManager.getFreeIndex(popupComKey) - 1) {
				BaseInput.clearState();
			} else if (popupIndex == 1 && BaseInput.isSingleKeyPressed(1) && popupCursor == 0) {
				// Key 1 on the first button moves focus to the list only when there are rows to
				// select.
				BaseInput.clearState();
				if (listTotal > 0) {
					popupIndex = 0;
				}
			}
			if (BaseInput.isSingleKeyPressed(131072)) {
				popupIndex = 1;
				TipPanel.resetPressTimer();
				MenuManager.setSelectedIndex(popupComKey, 0);
				BaseInput.clearState();
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				popupIndex = 1;
				TipPanel.resetPressTimer();
				MenuManager.setSelectedIndex(popupComKey, MenuManager.getFreeIndex(popupComKey) - 1);
				BaseInput.clearState();
			}
			String command = MenuManager.handleInput(popupComKey, popupIndex == 1 ? 3 : 2);
			if (command.endsWith("2")) {
				menuState = 2;
			} else if (command.endsWith("1")) {
				popupIndex = 1;
				return -1;
			}
			popupRowIndex = ScrollList.getCursor(popupListKey);
			popupSelect = ScrollList.handleInput(popupListKey, popupIndex == 0 ? 3 : 2);
			if (ScrollList.getItemCountByName(popupListKey) != 0) {
				int result = popupSelect;
				if (result >= 10000) {
					popupSelect = result - 10000;
					popupIndex = 0;
					confirm = 1;
				} else {
					if (result == ScrollList.getItemCountByName(popupListKey)) {
						popupSelect = ScrollList.getItemCountByName(popupListKey) - 1;
						if (popupSelect == ScrollList.getItemCountByName(popupListKey) - 1) {
							popupIndex = 1;
						}
					} else if (popupSelect == -1) {
						popupSelect = 0;
					} else if (popupSelect <= -100) {
						popupSelect = -popupSelect - 100;
						popupIndex = 0;
					}
					confirm = 0;
				}
			} else {
				confirm = 0;
			}
		} else {
			confirm = 0;
		}
		if (menuState == 2 || confirm != 0) {
			if (popupIndex == 0) {
				if (popupRowIndex != 2) {
					setTabSelection(1);
					TipPanel.showMessage(TextRes.getText(53, "di_联网数据请求", null));
					awardPending = true;
					setPageTitle(popupNames[3][popupRowIndex]);
					setAchieveMode(popupStatus[3][popupRowIndex]);
					sendAchieveDetail(popupIds[3][popupRowIndex]);
				}
			} else if (popupIndex == 1) {
				if (popupCursor == 0) {
					setPageState(0);
					dispatchLayout();
				} else if (popupCursor == 1) {
					return 0;
				}
			}
		}
		return -1;
	}

	public static int getListMode() {
		return listMode;
	}

	/**
	 * Input for the task list screen. A tap on the return button, key 262144, or a 0 from
	 * HdRenderer.checkReturn() focuses the return button. On the list, key 1 focuses the rows, key
	 * 2 the return button and key 65536 confirms. A tab change builds that tab's list; the same
	 * tab requests data when it is empty, rebuilds once per load and runs the row handler.
	 * Confirming the return button releases the lists and returns 0.
	 */
	public static int handleTaskMenu() {
		int menuState = TipPanel.getMenuState();
		int confirm;
		if (menuState == 0) {
			if (BaseInput.isPointerAction(1, scrollRect[0], scrollRect[1], scrollRect[2], scrollRect[3])) {
				cursorState = 1;
				TipPanel.showPressEffect(scrollRect[0], scrollRect[1], scrollRect[2], scrollRect[3]);
				confirm = 0;
			} else if (!BaseInput.isSingleKeyPressed(262144) && HdRenderer.checkReturn() != 0) {
				if (cursorState != 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						cursorState = 0;
						focusState = 0;
						BaseInput.clearState();
						confirm = 0;
					} else if (BaseInput.isSingleKeyPressed(2)) {
						cursorState = 1;
						BaseInput.clearState();
						confirm = 0;
					} else if (BaseInput.isSingleKeyPressed(65536)) {
						BaseInput.clearState();
						confirm = 1;
					} else {
						confirm = 0;
					}
				} else {
					confirm = 0;
				}
				byte oldTab = selectedTab;
				ScrollPanelManager.handleInput("menu", 3);
				byte newTab = (byte) ScrollPanelManager.getSelectedIndex("menu");
				selectedTab = newTab;
				// Same tab as before, so the list exists and only pending data needs attention;
				// the rebuild also fires event 5.
				if (oldTab == newTab) {
					if (isDataEmpty()) {
						setReturnType((byte) 0);
						requestInit();
					}
					if (consumeFlag(selectedTab)) {
						refreshTaskList();
						EventTrigger.fire((byte) 5);
					}
					int result = handleTaskList();
					if (result == 0) {
						cursorState = 0;
					} else if (result == 1) {
						cursorState = 1;
					}
				} else {
					if (newTab == 0) {
						buildTaskListTab0();
					} else if (newTab == 1) {
						buildTaskListTab1();
					} else {
						buildTaskListTabCurrent();
					}
					ScrollText.resetAll();
				}
			} else {
				cursorState = 1;
				TipPanel.resetPressTimer();
				BaseInput.clearState();
				confirm = 0;
			}
		} else {
			confirm = 0;
		}
		if (menuState == 2 || confirm != 0) {
			if (cursorState == 1) {
				BaseInput.clearState();
				VerticalPanelCache.removeEntry("menu");
				ScrollList.removeList("task");
				ScrollText.resetAll();
				return 0;
			}
			// Confirming on the list opens the row through the handler for that tab: tab 0
			// refetches the lastTaskId task, tab 1 always refetches, and other tabs fetch only
			// when details are missing.
			if (cursorState == 0) {
				if (selectedTab == 0) {
					handleTaskFetch();
				} else if (selectedTab == 1) {
					handleTaskSelect();
				} else {
					requestTaskOrSelect();
				}
			}
		}
		return -1;
	}

	/**
	 * Cached the same way as getReturnRect, for the claim item: 3 px left, 4 px down and 6 px
	 * larger, built once.
	 */
	public static int[] getAwardButtonRect() {
		if (awardRect == null) {
			awardRect = new int[] {
					MenuManager.getItemX("task", "task_aword") - 3,
					MenuManager.getItemY("task", "task_aword") + 4,
					CommandBuffer.getArgValueByName("task_aword") + 6,
					CommandBuffer.getCachedValueByName("task_aword") + 6 };
		}
		return awardRect;
	}

	/**
	 * Subtracts the time since the last stamp and clamps at 0; for example, 5000 remaining minus
	 * 1200 elapsed leaves 3800. Values of 0 or -1 are left alone.
	 */
	public static void updateRemainTime() {
		if (remainTime > 0L) {
			long elapsed = PageMain.getCurTime() - lastTime;
			lastTime = PageMain.getCurTime();
			if ((remainTime -= elapsed) < 0L) {
				remainTime = 0L;
			}
		}
	}
}
