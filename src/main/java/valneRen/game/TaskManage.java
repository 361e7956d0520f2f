/*
 * Holds the task lists and achievement pages of one screen in static fields, and draws and steps
 * that screen each frame through draw and run, which branch on status and, for achievements, on
 * achieve_status. Task data comes by packet: init or reqFlushTaskList asks for the list, and
 * loadTask fills four tab slots of parallel arrays indexed [tab][entry]. After reqTaskInfo,
 * loadTaskInfo adds one task's detail, which initTaskDetail lays out for drawTaskDetail and
 * runTaskDetail. Claims go through reqGainAward, whose response overload routes by GainAwardStatus
 * and TaskDetailEntrance. Achievement tabs and the rank list follow the same request, response and
 * row-rebuild pattern.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import app.charge.ChargeBenefits;
import app.consumption.TaskDataCache;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.Share;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;
import valneRen.gameHD.ActiveDegree;
import valneRen.gameHD.ActivityModule;
import valneRen.gameHD.FrontUI_M;
import valneRen.gameHD.TaskMainModule;

/**
 * All state is static, so one task screen exists at a time. destroy drops the loaded task and
 * achievement data but keeps the computed layout, the rank page and the online-task timer fields.
 */
public class TaskManage {

	/**
	 * Values for achieve_status. They share numbers with the status values below, but the two sets
	 * are compared against different fields, so equal numbers mean different screens.
	 */
	static final int STATUS_MAINACHIEVE = 0;
	public static final int STATUS_ACHIEVEPOUP = 2;
	public static final int STATUS_ACHIEVE = 3;
	static final int Status_ACHIEVEDETAIL = 1;
	static final int STATUS_MAINMENU = 0;
	static final int STATUS_DETAIL = 1;
	static final int STATUS_POPUP = 2;
	/**
	 * Award-button rectangle, filled once by getDrawFirstGeneralPos from the "task" command group.
	 * It is not recomputed later, even if initTaskDetail rebuilds the group.
	 */
	private static int[] drawGainTaskAwardPoss;
	
	
	static short[] returnButtonPos;
	static short mainTabPanel; // 任务显示条目高
	static short[] boxBakPos; // 主界面位置参数
	static short[] mainTabPos; // 任务Tab

	static short[] contentTabPos; // 底框+当前选项内容位置

	/**
	 * Indexed [tab][task][award][0 or 1]: element 0 is the award id and element 1 its count.
	 * loadTaskInfo fills it only for tab 0; other tabs use actTaskAwards text.
	 */
	static public int[][][][] taskAwards; // 任务奖励
	public static String[][] taskDecs; // 任务描述
	public static String[][][] taskTargets; // 任务目标
	public static String[][] taskGuides; // 任务指引
	/**
	 * Every task array is indexed [tab][entry] with four tabs. In each tab loadTask stores
	 * completed entries first and pending ones after them, and all arrays share the same entry
	 * order.
	 */
	public static long[][] taskIds; // 任务id
	/**
	 * loadTask sets 1 for completed entries and leaves the rest at the default 0; the draw and
	 * claim code treat 1 as "award can be claimed".
	 */
	public static byte[][] taskStatus; // 任务状态
	public static String[][] taskTitles; // 任务标题
	/**
	 * When false and the detail was opened from entrance 0, the detail shows a code input and a
	 * claim needs a non-empty code. When true, the claim is sent with no code.
	 */
	public static boolean[][] taskIsNeedCodes; // 任务是否有激活码
	static long choosedTaskId; // 当前查看的任务id
	/**
	 * -1 when getIdx finds no task with choosedTaskId in the current TaskType tab.
	 */
	static int choosedTaskIdx; // 当前选择任务在taskIds taskStatus taskTitles taskIsNeedCode中的下标
	/**
	 * Id of the most recent claim, set in reqGainAward(long, String). The response handler reads
	 * it to choose a share entry and passes it on to ChargeBenefits or TaskDataCache.
	 */
	static long taskid = 0; // 当前领取奖励的任务id
	/**
	 * One award text per task for tabs 1 to 3, read by loadTaskInfo and shown as a whole in the
	 * detail instead of an itemised list.
	 */
	public static String[][] actTaskAwards;

	static String taskCode; // 激活码信息
	static byte TaskType; // 当前查看的任务类型
	
	/**
	 * Holds STATUS_MAINMENU, STATUS_DETAIL, STATUS_POPUP or STATUS_ACHIEVE; draw and run both
	 * branch on it.
	 */
	static int status;
	/**
	 * Current tab in the task arrays, or -1. A value of -1 makes the next runMainMenu see a tab
	 * change and rebuild the list for the selected tab.
	 */
	static byte mainTabIdx;
	/**
	 * Main-screen focus: 0 is the task list and 1 is the return button.
	 */
	static byte mainMenuIdx;
	/**
	 * Screen size read when the class loads; initMainMenu and initTaskDetail read it again, so
	 * layout follows the size at those moments.
	 */
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	static final int FONT_H = BasePaint.getFontHeight();
	static final int BH = UtilAPI.getButtonHeight(8);
	/**
	 * Horizontal gap scaled to screen width at 5/240. On a 480-pixel-wide screen GAP_X is 10, so
	 * BW is 60 and BW2 is 80.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int GAP_Y = 0;
	static int BW = GAP_X * 2 + 40;
	static int BW2 = GAP_X * 2 + 60;
	/**
	 * Placeholders: initMainMenu and initTaskDetail overwrite these box sizes before any detail is
	 * drawn.
	 */
	static int BOX_W = 400;
	static int BOX1_H = 400;
	static int BOX2_H = 400;
	static int FontH = BasePaint.getFontHeight();

	/**
	 * Picks the popup command set in initPopup: 0 gives award, check and return; 1 gives check and
	 * return. runPopup reads command indexes by this same value.
	 */
	static byte isFinish;

	/**
	 * Set by init and cleared when the list response arrives. An empty list shows the loading text
	 * while it is true and the no-tasks text once it is false.
	 */
	static boolean isReqTasklist = false;


	/**
	 * One key shared by the task ItemList, the detail command group, the RollField name prefix and
	 * the info panel key "task". runTaskDetail also reads BaseInput text under the key "task".
	 */
	static final String Itemlist_task = "task";
	static final String LabelPanel_MainMenu = "menu";
	/**
	 * Row count of the current tab: -1 means the tab has no array yet, 0 an empty list. Both cases
	 * draw the message box instead of rows.
	 */
	static int Itemlist_len = -1;
	static int Itemlistidx;
	/**
	 * Guide icon hit box {x, y, width, height}, relative to the info panel's content before
	 * scrolling. x is the pixel width of the text before the icon tag.
	 */
	static short[] taskGuidePngBtn;

	/**
	 * The guide text split around the icon tag: element 0 comes before the tag and element 1 after
	 * it.
	 */
	static String[] taskGuideSubGuide;
	static String taskGuidePng = null;

	static String lable_Achieve = "lableachieve";
	static String AchieveList = "achievelist";
	/**
	 * The achievement arrays have five slots indexed by the tab number in the list response. The
	 * label panel has four tabs, and tab 3 is also the source of the completion popup list.
	 */
	static long[][] AchieveID ;
	/**
	 * Tab of the last reqChieveList call. A response with result -1 carries no tab, so that branch
	 * clears this slot.
	 */
	static int AchieveType;
	/**
	 * Per tab: element 1 is the current page and element 0 the page count, both read from the list
	 * response. Paging keeps 1 <= page <= count.
	 */
	static short[][]MineAchieve;
	static String[][] AchieveTitle;
	static byte[][] AchieveStatus;
	static long[] RoleID_Rank;
	static String[] RoleName_Rank;
	static short[] RoleValue_Rank;
	static long[] RoleAchieveValue;
	static int RankLength;
	/**
	 * Rank paging as {current page, page count}, filled by reqChieveRankResult.
	 */
	static short[] RankPage;
	/**
	 * Time base for the countdown in runOnlineTaskTime. It is -1 when no countdown runs.
	 */
	public static long OnlineTask_lastTime; // 上次计算在线任务剩余时间的时刻
	static long OnlineTask_ID = -1L;
	/**
	 * Milliseconds left, in PageMain.getCurTime units. -1 means no online task and 0 means it has
	 * run out. initTaskDetail shows the award button for entrances 1, 2 and 4 only at 0.
	 */
	static long OnlineTask_remainTime = -1L;
	/**
	 * Entry count of the last tab-3 list response. initAchievePoup shows at most three rows from
	 * it.
	 */
	static int CompletePopLength;
	/**
	 * One flag per label tab, set when a page request is sent and cleared by its response. While
	 * set, paging is blocked, the page label shows 0/0 and an hourglass is drawn.
	 */
	static boolean[] AchieveReq = { false, false, false, false };
	static String AchievePanel = "achievepanel";
	static String AchievePopList = "achievepoplist";
	static String AchievePopCom = "achievepopcom";
	static boolean NoReceive = true;


	
		
	static String ReceiveInfo = "";

	static String ReceiveCom = "receivecom";


	static String AchieveDetatilTitle = "";


	/**
	 * Where the task detail was opened from, values 0 to 5. The claim and return commands, the
	 * response routing and the award-button rules all branch on it; only entrance 0 shows the code
	 * input.
	 */
	static byte TaskDetailEntrance ;
	/**
	 * Achievement row height, set to 40 by initAchieveItem.
	 */
	static int ActieveTabPanel;
	/**
	 * Selected achievement tab, -1 before one is chosen; 3 is the rank tab, which uses the
	 * Role*_Rank arrays instead of the achievement arrays.
	 */
	static int AchieveTabIdx;
	static int AchieveChooseSel;
	static int AchieveDetailStatus;
	static int achieve_status;
	/**
	 * Popup focus: 0 is the completed list and 1 the command row.
	 */
	static int AchiPop_Idx;

	static int AchievePopListIDx;
	static int AchievePopSel;
	static int AchievePopListSel;
	static int AchievePopPanel;
	static int CommonSel;
	static long AchieveNum_Now;
	static int RankValue;
	static int Completed;
	static int TotalAchieve;
	/**
	 * Where the next list response lands: 0 the achievement list page, 1 the completion popup.
	 */
	static int AchieveEnter;
	
	static String ComCheckScore = "comCheckScore";

	/**
	 * Tab focus: 0 is the task list and 1 the check-score command. The tab init methods set it to
	 * 1 only when the tab has exactly zero tasks.
	 */
	static int ActivityIdx;
	/**
	 * Detail focus: 0 is the scrolling info panel and 1 the command group.
	 */
	static byte Detail_mainidx;

	/**
	 * 0 when the achievement detail was opened from the list and 1 from the popup. The claim uses
	 * it to read the id from the chosen tab or from tab 3.
	 */
	static int achieveDetailStatus;
	/**
	 * Where the last claim came from; reqGainAward(String) routes its result by this value.
	 */
	static int GainAwardStatus;
	
	private static int[] drawReturnTaskAwardPoss;
	
	static int taskNum; //当前任务数量
	static boolean isHaveNewFinishTask;
	static boolean isNeedUpdate;
	static boolean isNewFinsihChievement;
	/**
	 * 1 while a full-list request is outstanding. reqFlushTaskList sends nothing until loadTask
	 * sets it back to 0.
	 */
	public static int listReqStatus = 0;
	/**
	 * While true, loadTask reads a list response only to move past it and keeps the stored tasks
	 * unchanged.
	 */
	private static boolean taskInGuide;

	static public void destroy() {
		destroyData();
		destroyAchieve();
	}

	static void destroyAchieve() {

		AchieveNum_Now = 0;
		RankValue = 0;
		Completed = 0;
		TotalAchieve = 0;
		AchieveID = null;
		MineAchieve = null;
		AchieveTitle = null;
		AchieveStatus = null;
	}

	/**
	 * Nulling taskIds lets initData rebuild all nine arrays on the next load, with no saved
	 * details to carry over.
	 */
	static void destroyData() {
		taskIds = null;
		taskTitles = null;
		taskIsNeedCodes = null;
		taskStatus = null;
		taskDecs = null;
		taskTargets = null;
		taskGuides = null;
		taskAwards = null;
		actTaskAwards = null;
		// A new flag array, so no tab reports an update left from the old data.
		isTaskListUpdate = new boolean[4];
		isNeedUpdate = false;
		isHaveNewFinishTask = false;
		taskNum = 0;
	}

	/**
	 * Draws the background, the first-level UI unless on the main menu, an optional alpha mask,
	 * the current screen, and last the common tip, so the tip stays on top.
	 */
	static public void draw() {
		UIHandler.drawBakBufImage();
		if (status != STATUS_MAINMENU)
			UIHandler.drawFirstLevelUI();
		// 第二层是否加遮罩
		if (UIHandler.isDrawAlph) {
			// On the main menu the flag is cleared before the fill below, so the mask is drawn for
			// this frame and not the next.
			if (status == STATUS_MAINMENU) {
				UIHandler.isDrawAlph = false;
			}
			UIHandler.fillAlphaRect(
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1],
					0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}

		if (status == STATUS_MAINMENU) {
			drawMainMenu();
		} else if (status == STATUS_DETAIL) {// 任务描述
			// The detail is not drawn from here; this state falls back to the main menu.
			status = STATUS_MAINMENU;
		} else if (status == STATUS_POPUP) {// 完成任务界面
			drawPopup();
		} else if (status == STATUS_ACHIEVE) {// 成就界面
			drawAchieveInfo();
		}
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
	}

	static short[] mainAchieveTabPos;

	static short[] pageDown, pageUp, pageIdx, Achieve_return;

	/**
	 * Draws the achievement page: a header box with points, rank and completion, the label tabs,
	 * the row list or a message, and the page buttons whose highlight follows AchieveMenuIdx.
	 */
	static void drawAchieve() {

		if (AchieveTabIdx >= 0) {
			
			
		}
		int returnHeight = BaseRes.getResHeight(1876, 0);
		UtilAPI.drawBox(1, 0, 0, SCREEN_W, SCREEN_H);
		UtilAPI.drawButton((SCREEN_W - mainAchieveTabPos[2]) / 2 , mainAchieveTabPos[1]
						- FontH * 3 - 5 - 2, 9, mainAchieveTabPos[2],
				3502, false);
		LablePanel.draw(lable_Achieve);

		UtilAPI.drawBox(5, mainAchieveTabPos[0] + 2, mainAchieveTabPos[1]
				- FontH * 3 - 2 - 5 + BH + 2, mainAchieveTabPos[2] - 4, FontH
				* 2 + 5);

		String rankInfo = SentenceExtraction.getSentenceByTitle(1922, "re_标题成就点数",
				new String[][] { { "数值", AchieveNum_Now + "" } });
		String RankV = SentenceExtraction.getSentenceByTitle(2141, "di_排行",
				null)
				+ "：" + RankValue + " ";
		String TakeTask = SentenceExtraction.getSentenceByTitle(1923,
				"di_标题完成度", null)
				+ "："
				+ Completed
				+ "/"
				+ TotalAchieve;
		// The inner offset (FontH * 2 + 5 - FontH * 2) / 2 is 5 / 2 = 2 in integer division, so
		// the text sits 2 pixels into the header box.
		UtilAPI.drawString(
				rankInfo,
				mainAchieveTabPos[0] + 5,
				mainAchieveTabPos[1] - FontH * 3 - 5 - 2 + BH
				+ 2 + (FontH * 2 + 5 - FontH * 2)
				/ 2, 0, 8321219);
		UtilAPI.drawString(
				RankV,
				mainAchieveTabPos[0] + 5,
				mainAchieveTabPos[1] - FontH * 3 - 5 - 2 + BH + 2
				+ (FontH * 2 + 5 - FontH * 2) / 2 + FontH, 0,
				8321219);
		// The completion count sits on the second header line, moved right by the width of the
		// points text above it.
		UtilAPI.drawString(
				TakeTask,
				mainAchieveTabPos[0] + 5 + BasePaint.getStringWidth(rankInfo),
				mainAchieveTabPos[1] - FontH * 3 - 5 - 2 + BH + 2
				+ (FontH * 2 + 5 - FontH * 2) / 2 + FontH, 0,
				8321219);

		int item_y = mainAchieveTabPos[1] - FontH + FontH * 2 + 5;
		int width = mainAchieveTabPos[2] - 10;
		int x = mainAchieveTabPos[0] + 5;

		if (AchieveTabIdx != -1) {
			// With no rows, tabs 0 to 3 show a loading text while their request is pending and an
			// empty text otherwise.
			if (ItemList.getItemNum(AchieveList) <= 0) {
				UtilAPI.drawBox(
						5,
						mainAchieveTabPos[0] + 5,
						mainAchieveTabPos[1] - BasePaint.getFontHeight() + BasePaint.getFontHeight()*2+ 5,
						mainAchieveTabPos[2] - 10, mainAchieveTabPos[3]
								- returnHeight - 10);

				if (AchieveTabIdx >= 0) {
					UtilAPI.drawStokeText(AchieveReq[AchieveTabIdx] ? SentenceExtraction
							.getSentenceByTitle(2059, "di_提示成就列表请求", null)
							: SentenceExtraction.getSentenceByTitle(2060,
									"di_提示暂无成就信息", null),
							mainAchieveTabPos[0] + 5, mainAchieveTabPos[1]
									- BasePaint.getFontHeight() + BasePaint.getFontHeight()*2
									+ 5 + 5, 8321219, 0, 0);

				} else {
					UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(
							2060, "di_提示暂无成就信息", null), mainAchieveTabPos[0]
							+ 5, mainAchieveTabPos[1] - BasePaint.getFontHeight()
							+ BasePaint.getFontHeight()*2+ 5 + 5, 8321219, 0, 0);
				}
			} else {

				ItemList.drawScroll(AchieveList,
						mainAchieveTabPos[0] + width, item_y, mainAchieveTabPos[3] - returnHeight - 10);
				// The clip keeps rows scrolled partly out of the list area from drawing over the
				// header or buttons; the old clip is restored after the loop.
				int[] oldClip = BasePaint.getClip();
				BasePaint.setClip(mainAchieveTabPos[0] + 5, item_y - 3, width,
						mainAchieveTabPos[1] + mainAchieveTabPos[3] - item_y
								- 8);

				short[] posInfo = ItemList.getPosInfo(AchieveList);
				for (int n = 0; n < ItemList.getItemNum(AchieveList); n++) {
					if (AchieveTabIdx == -1) {
						AchieveTabIdx = 0;
					}
					int realPos = ItemList.getItemPos(AchieveList, n);
					// A row is drawn when its bottom is below the list top and its top is within
					// the list height. With scroll offset 80 and rows of 40, the row at 40 ends at
					// 0 and is skipped, and the row at 80 is drawn at item_y.
					if (ActieveTabPanel + realPos - posInfo[4] > 0
							&& realPos - posInfo[4] <= mainAchieveTabPos[1]
									+ mainAchieveTabPos[3] - item_y - 10) {
						// The rank tab has no per-row status. On other tabs status 0 rows use box
						// style 8 and all others style 5.
						if (AchieveTabIdx == 3) {
							UtilAPI.drawBox(5, x, item_y + realPos - posInfo[4],
									width - 10, ActieveTabPanel);
						} else {
							if (AchieveStatus[AchieveTabIdx][n] != 0) {
								UtilAPI.drawBox(5, x, item_y + realPos
										- posInfo[4], width - 10,
										ActieveTabPanel);
							} else {
								UtilAPI.drawBox(8, x, item_y + realPos
										- posInfo[4], width - 10,
										ActieveTabPanel);
							}
						}

						drawAchieveItem(n, x, item_y + realPos - posInfo[4],
								width - 10, ActieveTabPanel);
						// The row highlight shows only when focus is on the list, AchieveMenuIdx
						// 0.
						if (ItemListIDx == n
								&& (AchieveMenuIdx == 0)) {
							UtilAPI.drawBox(3, x - 2, item_y + realPos - 3
									- posInfo[4], width - 6, ActieveTabPanel + 6);
						}
					}
				}
				BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2],
						oldClip[3]);

			}

			// AchieveMenuIdx runs 0 list, 1 page up, 2 page number, 3 page down, 4 return;
			// runAchieve steps through the same order.
			UtilAPI.drawButton(Achieve_return[0], Achieve_return[1], 8,
					Achieve_return[2], 2547,
					AchieveMenuIdx == 4);
			UtilAPI.drawButton(pageUp[0], pageUp[1], 8, pageUp[2],
					2612, AchieveMenuIdx == 1);
			UtilAPI.drawButton(pageDown[0], pageDown[1], 8, pageDown[2],
					2617, AchieveMenuIdx == 3);
			if (AchieveTabIdx >= 0) {
				// The page label shows 0/0 while a request is pending, RankPage on the rank tab,
				// and otherwise the tab's current page over its page count.
				UtilAPI.drawButton(
						pageIdx[0],
						pageIdx[1],
						8,
						pageIdx[2],
						AchieveReq[AchieveTabIdx] ? "0/" + 0 : AchieveTabIdx == 3 ? RankPage[0]
								+ "/" + RankPage[1]
								: MineAchieve[AchieveTabIdx][1] + "/"
										+ MineAchieve[AchieveTabIdx][0],
						AchieveMenuIdx == 2);
			} else {
				UtilAPI.drawButton(
						pageIdx[0],
						pageIdx[1],
						8,
						pageIdx[2],
						"0/0",
						AchieveMenuIdx == 2);


			}

		}

	}

	/**
	 * Draws the achievement detail: a title box, then a text box whose content is shifted up by
	 * the info panel's scroll offset, its scroll bar, and the claim and return commands.
	 */
	static void drawAchieveDetail() {
		UIHandler.drawComSecondUI((short) 3497);
		int x = UtilAPI.ComSecondUI_X + 5;
		int y = UtilAPI.ComSecondUI_Y + 10
				+ BaseRes.getResHeight(2933, 0)
				+ AchieveBox_h + 10;
		int width = BaseUtil.getScreenW()
				- 10 - UtilAPI.ComSecondUI_X * 2;
		int height = UtilAPI.ComSecondUI_Y
				+ UtilAPI.ComSecondUI_H - 4 - BH - 5 - y;
		UtilAPI.drawBox(5, x, y - AchieveBox_h - 6, width, AchieveBox_h);
		UtilAPI.drawButton(x + 5, y - 3, 10, width - 10, "", false);
		UtilAPI.drawString(AchieveDetatilTitle, x + 5, y - AchieveBox_h - 6
				+ (AchieveBox_h - FontH) / 2, 0, 8321219);
		short[] posInfo = InfoPanel.getPosInfo(AchievePanel);
		UtilAPI.drawBox(5, x, y, BaseUtil.getScreenW() - 20
				- UtilAPI.ComSecondUI_X * 2, height);
		// The text starts posInfo[5] pixels above the box, so scrolling the panel moves the text
		// inside the fixed rectangle in the second coordinate pair.
		UtilAPI.drawStokeTextRect(ReceiveInfo, x + 5, y + 5 - posInfo[5], x + 5,
				y + 5, BaseUtil.getScreenW()
						- 20 - UtilAPI.ComSecondUI_X * 2 - 15,
				height - 15, 8321219, 0);
		InfoPanel.drawScroll(AchievePanel, BaseUtil.getScreenW()
				+ x - 10 - UtilAPI.ComSecondUI_X * 2 - 8,
				y + 2, height - 4);
		CommandList.draw(ReceiveCom, AchiDetail_Idx == 1, false);
	}

	public static void drawAchieveInfo() {
		if (achieve_status == STATUS_MAINACHIEVE) {
			drawAchieve();
		} else if (achieve_status == Status_ACHIEVEDETAIL) {
			drawAchieveDetail();
		} else if (achieve_status == STATUS_ACHIEVEPOUP) {
			drawAchievePoup();
		}
	}

	/**
	 * Draws one achievement row: on the rank tab the rank, name and value; elsewhere a running
	 * number, the title and a status tag indexed by status 0 to 3, plus an icon for statuses 2 and
	 * 3.
	 */
	static void drawAchieveItem(int n, int x, int y, int w, int h) {
		String UnAchieve = SentenceExtraction.getSentenceByTitle(1924,
				"di_标题未开启", null);
		String CanAchieve = SentenceExtraction.getSentenceByTitle(1925,
				"di_标题未完成", null);
		String TackAchieve = SentenceExtraction.getSentenceByTitle(1926,
				"di_标题已完成", null);
		String GainAchieve = SentenceExtraction.getSentenceByTitle(1927,
				"di_标题已达成", null);
		String[] strs = new String[] { "(" + UnAchieve + ")",
				"(" + CanAchieve + ")", "(" + TackAchieve + ")",
				"(" + GainAchieve + ")" };
		short[] img = new short[] { 0, 0, 1992, 3377 };
		if (AchieveTabIdx == 3) {
			String rankInfo = RoleValue_Rank[n] + "." + RoleName_Rank[n]
					+ "(" + RoleAchieveValue[n] + ")";
			UtilAPI.drawString(rankInfo, x + 5, (h - BasePaint.getFontHeight()) / 2 + y, 0,
					8321219);
		} else {
			if (AchieveStatus[AchieveTabIdx][n] == 0) {
				// Status-0 titles are overwritten in the stored array, so the hidden text stays
				// hidden for the rest of that tab's data.
				AchieveTitle[AchieveTabIdx][n] = "??????";
			}
			// The running number assumes ten rows per page: on page 3, row n = 4 shows (3 - 1) *
			// 10 + 5 = 25.
			String rankInfo = ((MineAchieve[AchieveTabIdx][1] - 1) * 10 + (n+1))
					+ "."
					+ (AchieveTabIdx == 3 ? RoleName_Rank[n]
							: AchieveTitle[AchieveTabIdx][n])
					+ strs[AchieveStatus[AchieveTabIdx][n]];
			UtilAPI.drawString(rankInfo, x + 5, (h - BasePaint.getFontHeight()) / 2 + y, 0,
					8321219);

			if (AchieveStatus[AchieveTabIdx][n] != 3
					&& AchieveStatus[AchieveTabIdx][n] != 2) {
			} else {
				int icoH = BaseRes.getResHeight(img[AchieveStatus[AchieveTabIdx][n]], 0);
				int icoW = BaseRes.getResWidth(img[AchieveStatus[AchieveTabIdx][n]], 0);
				BaseRes.drawPng(img[AchieveStatus[AchieveTabIdx][n]], x + w
						- icoW - 5, (h - icoH) / 2 + y, 0);
			}

		}
	}

	/**
	 * Popup rows always come from the tab-3 titles and all show the same icon.
	 */
	static void drawAchievePopComplete(int n, int x, int y, int w, int h) {
		UtilAPI.drawString(n + 1 + "." + AchieveTitle[3][n], x + 5, (h - BasePaint.getFontHeight())
				/ 2 + y, 0, 8321219);
		int icoH = BaseRes.getResHeight(1992, 0);
		int icoW = BaseRes.getResWidth(1992, 0);
		BaseRes.drawPng(1992, x + w - icoW - 5, (h - icoH) / 2
				+ y, 0);

	}

	/**
	 * Draws the completion popup: title and body, the command row, and up to three list rows, of
	 * which index 2 is drawn as an ellipsis instead of an entry.
	 */
	static void drawAchievePoup() {
		int resH = BaseRes.getResHeight(2933, 0);
		drawSmallSecondUI((short) 3501);
		CommandList.draw(AchievePopCom, AchiPop_Idx == 1, false);
		int s_y = UtilAPI.ComSecondUI_Y
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2
				+ UtilAPI.getButtonHeight(9) + 5;
		int e_y = UtilAPI.ComSecondUI_Y
				+ resH
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2
				+ UtilAPI.ComSecondUI_H * 3 / 4
				- UtilAPI.getButtonHeight(9)
				- BaseRes.getResHeight(2933, 0) - 3;
		int height = e_y - s_y - 10;

		// The popup rectangle is built here only if initAchievePoup has not set it yet.
		if (AchievePopPos == null) {
			AchievePopPos = new short[] { (short) (UtilAPI.ComSecondUI_X + 5),
					(short) s_y,
					(short) (BaseUtil.getScreenW() - 10 - UtilAPI.ComSecondUI_X
							* 2), (short) height };

		}
		if (ItemList.getItemNum(AchievePopList) <= 0) {
			UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, s_y, AchievePopPos[2],
					height + 5);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2060,
					"di_提示暂无成就信息", null), UtilAPI.ComSecondUI_X + 5, s_y + 10,
					8321219, 0, 0);

		} else {
			int width = AchievePopPos[2];
			int s_x = AchievePopPos[0];
			int item_y = AchievePopPos[1];

			ItemList.drawScroll(AchievePopList,
					AchievePopPos[0] + width - 10, AchievePopPos[1],
					AchievePopPos[3]);
			UtilAPI.drawButton(s_x + 5, e_y
					- (e_y - (AchievePopPos[1] + AchievePopPos[3])) / 2,
					10, width - 5, "", false);
			int[] oldClip = BasePaint.getClip();
			BasePaint.setClip(AchievePopPos[0], item_y - 3, width,
					AchievePopPos[1] + AchievePopPos[3] - item_y);

			short[] posInfo = ItemList.getPosInfo(AchievePopList);

			for (int n = 0; n < ItemList.getItemNum(AchievePopList); n++) {
				int realPos = ItemList.getItemPos(AchievePopList, n);
				if (AchievePopPanel + realPos - posInfo[4] > 0
						&& realPos - posInfo[4] <= AchievePopPos[1]
								+ AchievePopPos[3] - item_y - 10) {
					UtilAPI.drawBox(5, s_x, item_y + realPos - posInfo[4],
							width - 10, AchievePopPanel);
					// initAchievePoup caps the rows at three, and index 2 stands for the rest;
					// runAchievePoup ignores a confirm on it.
					if (n != 2) {
						drawAchievePopComplete(n, s_x, item_y + realPos
								- posInfo[4], width - 10, AchievePopPanel);
					} else {
						UtilAPI.drawString("......", s_x + 5, item_y + realPos
								- posInfo[4] + (AchievePopPanel - BasePaint.getFontHeight()) / 2, 0,
								8321219);
					}

					if (AchievePopListIDx == n
							&& (AchiPop_Idx == 0)) {
						UtilAPI.drawBox(3, s_x - 2, item_y + realPos - 3
								- posInfo[4], width - 6, AchievePopPanel + 6);
					}
				}
			}
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

		}
	}

	/**
	 * Same screen dispatch as draw without the background buffer and the common tip, for use while
	 * a guide draws over this screen.
	 */
	public static void drawInNewHandGuide() {
		if (status != STATUS_MAINMENU)
			UIHandler.drawFirstLevelUI();
		// 第二层是否加遮罩
		if (UIHandler.isDrawAlph) {
			if (status == STATUS_MAINMENU) {
				UIHandler.isDrawAlph = false;
			}
			UIHandler.fillAlphaRect(
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1],
					0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}

		if (status == STATUS_MAINMENU) {
			drawMainMenu();
		} else if (status == STATUS_DETAIL) {// 任务描述
			status = STATUS_MAINMENU;
		} else if (status == STATUS_POPUP) {// 完成任务界面
			drawPopup();
		} else if (status == STATUS_ACHIEVE) {// 成就界面
			drawAchieveInfo();
		}
	}

	/**
	 * Returns the award-button rectangle as x - 3, y + 4, width + 6, height + 6. It is read from
	 * the current "task" command group on the first call and kept after that.
	 */
	public static int[] getDrawFirstGeneralPos() {
		if (drawGainTaskAwardPoss == null) {
			drawGainTaskAwardPoss = new int[4];
			drawGainTaskAwardPoss[0] = CommandList.getGroupCmdPosX(Itemlist_task, "task_aword") - 3;
			drawGainTaskAwardPoss[1] = CommandList.getGroupCmdPosY(Itemlist_task, "task_aword") + 4;
			drawGainTaskAwardPoss[2] = Command.getCmdWidth("task_aword") + 6;
			drawGainTaskAwardPoss[3] = Command.getCmdHeight("task_aword") + 6;
		}
		return drawGainTaskAwardPoss;
	}
	
	/**
	 * Same as getDrawFirstGeneralPos for the return button, with its own cached array.
	 */
	public static int[] getDrawReturnTaskAwardPoss() {
		if (drawReturnTaskAwardPoss == null) {
			drawReturnTaskAwardPoss = new int[4];
			drawReturnTaskAwardPoss[0] = CommandList.getGroupCmdPosX(Itemlist_task, "task_return") - 3;
			drawReturnTaskAwardPoss[1] = CommandList.getGroupCmdPosY(Itemlist_task, "task_return") + 4;
			drawReturnTaskAwardPoss[2] = Command.getCmdWidth("task_return") + 6;
			drawReturnTaskAwardPoss[3] = Command.getCmdHeight("task_return") + 6;
		}
		return drawReturnTaskAwardPoss;
	}
	
	/**
	 * One resource pair per main-menu tab, passed to LablePanel.addTab in this order, so tab index
	 * 0 to 3 matches the task-array slots.
	 */
	static final short[][] mainTabs = new short[][] {
			{ 2270, 2269 },
			{ 2156, 2155 },
			{ 2351, 2350 },
			{ 2375, 2374 } ,
			};

	static final String infoPanel_task = "task";
	static final String commandlist_Pop = "taskpop";

	/**
	 * Draws the task main menu: frame, label tabs, the current tab, a title centred in the band
	 * above the tabs, and the return button.
	 */
	static void drawMainMenu() {
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 8865);
		// Builds the layout when initMainMenu has not; the insets here are smaller than the ones
		// initMainMenu uses.
		if (boxBakPos == null || mainTabPos == null || contentTabPos == null
				|| returnButtonPos == null) { //
			int h = BaseRes.getResHeight(1876, 0);
			short[] SUIMain = UIHandler.setMainBak();
			int SUIMainW = SUIMain[0];
			int SUIMainH = SUIMain[1];
			int nTitleHeight = valneRen.gameHD.UtilAPI.getTitleBH(0);
			boxBakPos = new short[] { (short) ((SCREEN_W - SUIMainW) / 2),
					(short) ((SCREEN_H - SUIMainH) / 2), (short) SUIMainW,
					(short) SUIMainH };
			mainTabPos = new short[] {
					(short) (boxBakPos[0] + 15),
					(short) (boxBakPos[1] + nTitleHeight + 35),
					(short) (boxBakPos[2] - 30),
					(short) (boxBakPos[3] - 2 * 35 - nTitleHeight - 10) };

			contentTabPos = new short[] {
					(short) (mainTabPos[0] + 5),
					(short) (mainTabPos[1] + h + 5),
					(short) (mainTabPos[2] - 10),
					(short) (mainTabPos[3] - h - 10) };
			returnButtonPos = new short[] {
					(short) (mainTabPos[0] + mainTabPos[2] - BW - 2),
					(short) (mainTabPos[1] + mainTabPos[3] + 3),
					(short) (BW), (short) (BH) };

		}

		LablePanel.draw(LabelPanel_MainMenu);
		if (mainTabIdx >= 0) {
			drawTab();
		}
		int nTitleHeight = valneRen.gameHD.UtilAPI.getTitleBH(0);
		// 标题
		String title = SentenceExtraction.getSentenceByTitle(2160, "di_任务列表",
				null);
		// The title is centred between the title bar and the tab panel: with top 20, title bar 30
		// and panel top 95, the band is 45, and FONT_H 16 puts the text at 50 + 14 = 64.
		UtilAPI.drawStokeText(
				title,
				mainTabPos[0] + 5,
				boxBakPos[1]
						+ nTitleHeight
						+ ((mainTabPos[1] - boxBakPos[1] - nTitleHeight - FONT_H) / 2),
				 1125928, 10452794, 0);

		// 返回按钮
		UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1], 1,
				returnButtonPos[2],
				2547, mainMenuIdx == 1);

	}

	static void drawPopup() {
		
		// The frame is drawn 10 pixels larger on every side than the command list.
		UtilAPI.drawBox(4, CommandList.getPosInfo(commandlist_Pop)[0]-10, CommandList.getPosInfo(commandlist_Pop)[1]-10, CommandList.getPosInfo(commandlist_Pop)[2]+20, CommandList.getPosInfo(commandlist_Pop)[3]+20);
		CommandList.draw(commandlist_Pop, true);
	}

	/**
	 * The title bar sits at ComSecondUI_Y + (H / 4 + bh) / 2, and the white body fills the three
	 * quarters of H below it, minus one button height.
	 */
	static void drawSmallSecondUI(String title) {
		// 大标题
		UtilAPI.drawButton(UtilAPI.ComSecondUI_X, UtilAPI.ComSecondUI_Y
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2,
				9, UtilAPI.ComSecondUI_W, title, false);

		// 白底
		UtilAPI.drawBox(4, UtilAPI.ComSecondUI_X, UtilAPI.ComSecondUI_Y
				+ UtilAPI.getButtonHeight(9)
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2,
				UtilAPI.ComSecondUI_W, UtilAPI.ComSecondUI_H * 3 / 4
						- UtilAPI.getButtonHeight(9));
	}

	static void drawSmallSecondUI(short title) {
		// 大标题
		UtilAPI.drawButton(UtilAPI.ComSecondUI_X, UtilAPI.ComSecondUI_Y
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2,
				9, UtilAPI.ComSecondUI_W, title, false);

		// 白底
		UtilAPI.drawBox(4, UtilAPI.ComSecondUI_X, UtilAPI.ComSecondUI_Y
				+ UtilAPI.getButtonHeight(9)
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2,
				UtilAPI.ComSecondUI_W, UtilAPI.ComSecondUI_H * 3 / 4
						- UtilAPI.getButtonHeight(9));
	}

	/**
	 * Draws a generic tab: header image, then the rows or a message, plus a completed/total count.
	 * The count covers every row, scrolled out or not, since counting happens before the
	 * visibility test.
	 */
	static void drawTab() {

		int x = contentTabPos[0];
		int y = contentTabPos[1];

		short[] resIdx = new short[] { 2522, 2523, 2533, 2536 };

		if (mainTabIdx >= 0) {
			BaseRes.drawPng(resIdx[mainTabIdx], x, y, 0);
			y += 20;
		}

		int Com_Num = 0;
		int Job_Num = 0;
		if (Itemlist_len <= 0) {
			UtilAPI.drawBox(5, x, y, contentTabPos[2],
					contentTabPos[3] - 20);
			if (isReqTasklist) {
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(
						1909, "di_提示任务载入", null), x + 5, y + 10,
						8321219, 0, 0);

			} else {
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(
						1910, "di_提示没有任务", null), x + 5, y + 10, 8321219, 0, 0);

			}
		} else {
			ItemList.drawScroll(Itemlist_task, contentTabPos[0] + contentTabPos[2], y + 3, contentTabPos[3] - 20 - 6);
			int[] oldClip = BasePaint.getClip();
			BasePaint.setClip(contentTabPos[0], y - 3, contentTabPos[2], contentTabPos[3] - 20);

			short[] posInfo = ItemList.getPosInfo(Itemlist_task);
			for (int n = 0; n < Itemlist_len; n++) {
				

				Job_Num++;
				if (!(taskStatus[mainTabIdx][n] == 1)) {
				} else {
					Com_Num++;
				}

				int realPos = ItemList.getItemPos(Itemlist_task, n);

				if (mainTabPanel + realPos - posInfo[4] > 0
						&& realPos - posInfo[4] <= contentTabPos[3] ) {
					int idx = n;
					boolean isSelect;

					// A row is highlighted only when focus is on the list and ActivityIdx is 0,
					// that is, not on the check-score command.
					if (mainMenuIdx == 0
							&& Itemlistidx == idx && ActivityIdx == 0 ) {
						isSelect = true;
					} else {
						isSelect = false;
					}
						
					UtilAPI.drawBox(5, x, y + realPos - posInfo[4], contentTabPos[2] - 10,
							mainTabPanel);
					String str_title = taskTitles[mainTabIdx][idx];
					
					String str_status = SentenceExtraction.getSentenceByTitle(2019, "di_附加未完成", null);
					// Completed rows drop the "unfinished" suffix and get an icon at the right
					// edge.
					if (taskStatus[mainTabIdx][idx] == 1) {
						str_status = "";
						BaseRes.drawPng(1992, contentTabPos[2] + x
								- 10 - BaseRes.getResWidth(1991, 0), 
								y + realPos - posInfo[4], 0);
					}

					int ly = y + realPos
							- posInfo[4] + (mainTabPanel - FONT_H) / 2;
					// The title scrolls only when the row is selected and the text is wider than
					// the row box.
					RollField.draw(Itemlist_task + n, str_title + str_status, x + 5, ly, contentTabPos[2]
							- 16, isSelect && contentTabPos[2] - 10 < BasePaint
							.getStringWidth(str_title + str_status), 3328089);
					if (isSelect) {
						UtilAPI.drawBox(3, x - 2, y + realPos - 3
								- posInfo[4], contentTabPos[2] - 6, mainTabPanel + 6);
					}

				}
			}

			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

		}
		int titleWidth = 50;

		// The count is right-aligned by a fixed 50-pixel width at the header's top-right.
		UtilAPI.drawStokeText(Com_Num + "/" + Job_Num, contentTabPos[2] + x
				- titleWidth, y - 20, 16383799, 0, 0);

	}

	/**
	 * Like drawTab, but it also draws the check-score command, and row selection ignores
	 * ActivityIdx.
	 */
	static void drawTabActivity() {

		int x = contentTabPos[0];
		int y = contentTabPos[1];

		short[] resIdx = new short[] { 2522, 2523, 2533, 2536 };

		if (mainTabIdx >= 0) {
			BaseRes.drawPng(resIdx[mainTabIdx], x, y, 0);
			y += 20;
		}

		CommandList.draw(ComCheckScore, ActivityIdx == 1, false);

		int Com_Num = 0;
		int Job_Num = 0;
		if (Itemlist_len <= 0) {
			UtilAPI.drawBox(5, x, y, contentTabPos[2],
					contentTabPos[3] - 20);
			if (isReqTasklist) {
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(
						1909, "di_提示任务载入", null), x + 5, y + 10,
						8321219, 0, 0);

			} else {
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(
						1910, "di_提示没有任务", null), x + 5, y + 10, 8321219, 0, 0);

			}
		} else {
			ItemList.drawScroll(Itemlist_task, contentTabPos[0] + contentTabPos[2] - 5, y + 3,
					contentTabPos[3] - 20 - 6);
			int[] oldClip = BasePaint.getClip();
			BasePaint.setClip(contentTabPos[0], y - 3, contentTabPos[2],
					contentTabPos[3] - 20);

			short[] posInfo = ItemList.getPosInfo(Itemlist_task);
			for (int n = 0; n < Itemlist_len; n++) {
				

				Job_Num++;
				if (!(taskStatus[mainTabIdx][n] == 1)) {
				} else {
					Com_Num++;
				}

				int realPos = ItemList.getItemPos(Itemlist_task, n);

				if (mainTabPanel + realPos - posInfo[4] > 0
						&& realPos - posInfo[4] <= contentTabPos[3]) {
					int idx = n;
					boolean isSelect;

					if (mainMenuIdx == 0
							&& Itemlistidx == idx) {
						isSelect = true;
					} else {
						isSelect = false;
					}

					UtilAPI.drawBox(5, x, y + realPos - posInfo[4], contentTabPos[2] - 10,
							mainTabPanel);
					String str_title = taskTitles[mainTabIdx][idx];
					
					String str_status = SentenceExtraction.getSentenceByTitle(2019, "di_附加未完成", null);
					if (taskStatus[mainTabIdx][idx] == 1) {
						str_status = "";
						BaseRes.drawPng(
								1992,
								contentTabPos[2] + x - 10 - BaseRes.getResWidth(1991, 0), 
								y + realPos - posInfo[4], 0);
					}

					int ly = y + realPos
							- posInfo[4] + (mainTabPanel - FONT_H) / 2;
					RollField.draw(Itemlist_task + n, str_title + str_status, x + 5, ly,
							contentTabPos[2] - 16, isSelect && contentTabPos[2] - 10 < BasePaint
							.getStringWidth(str_title + str_status), 3328089);
					if (isSelect) {
						UtilAPI.drawBox(3, x - 2, y + realPos - 3
								- posInfo[4], contentTabPos[2] - 6, mainTabPanel + 6);
					}

				}
			}

			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

		}
		int titleWidth = 50;
		
		UtilAPI.drawStokeText(Com_Num + "/" + Job_Num, contentTabPos[2] + x
				- titleWidth, y - 20, 16383799, 0, 0);

	}

	/**
	 * Always shows tab 0. The header height comes from its image, and completed rows use a
	 * different icon when selected.
	 */
	static void drawTabGrow() {
		short x = contentTabPos[0];
		int y = contentTabPos[1];

		short resIdx = 2522;
		int h = BaseRes.getResHeight(resIdx, 0);
		BaseRes.drawPng(resIdx, x, y, 0);
		y += h;

		if (Itemlist_len <= 0) {
			UtilAPI.drawBox(5, x, y, contentTabPos[2],
					contentTabPos[3] - h);
			UtilAPI.drawStokeText(SentenceExtraction
					.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 10,
					8321219, 0, 0);
		} else {
			ItemList.drawScroll(Itemlist_task, contentTabPos[0] + contentTabPos[2] - 5, y + 3,
					contentTabPos[3] - h - 6);
			int[] oldClip = BasePaint.getClip();
			BasePaint.setClip(contentTabPos[0], y - 3, contentTabPos[2], contentTabPos[3] - h);

			short[] posInfo = ItemList.getPosInfo(Itemlist_task);
			for (int n = 0; n < Itemlist_len; n++) {
				int realPos = ItemList.getItemPos(Itemlist_task, n);

				if (mainTabPanel + realPos - posInfo[4] > 0
						&& realPos - posInfo[4] <= contentTabPos[3]) {

					int idx = n;
					boolean isSelect;

					if (mainMenuIdx == 0
							&& Itemlistidx == idx) {
						isSelect = true;
					} else {
						isSelect = false;
					}

					UtilAPI.drawBox(5, x, y + realPos - posInfo[4], contentTabPos[2] - 10,
							mainTabPanel);
					String str_title = taskTitles[0][idx];
					String str_status = SentenceExtraction.getSentenceByTitle(2019, "di_附加未完成", null);
					if (taskStatus[0][idx] == 1) {
						short img;
						if (isSelect) {
							img = 1992;
						} else {
							img = 1991;
						}
						BaseRes.drawPng(img, contentTabPos[2] + x
								- 10 - BaseRes.getResWidth(1991, 0), 
								y + realPos - posInfo[4], 0);
						str_status = "";
					}
					
					int ly = y + realPos
								- posInfo[4] + (mainTabPanel - FONT_H) / 2;
					UtilAPI.drawStringInLine(str_title + str_status, x + 5, ly, contentTabPos[2] - 10, 16383799);
				
					if (isSelect) {
						UtilAPI.drawBox(3, x - 2, realPos + y - 3
								- posInfo[4], contentTabPos[2] - 6, mainTabPanel + 6);
					}

				}
			}

			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

		}
	}

	/**
	 * Draws the task detail: a title box of BOX2_H, then a content box of BOX1_H with description,
	 * targets, guide and awards stacked. Each drawStringRect returns the next top, so every
	 * section starts right below the last one.
	 */
	public static void drawTaskDetail() {
		UIHandler.drawComSecondUI((short) 8310);
		int x = UtilAPI.ComSecondUI_X + 5;
		int y = UtilAPI.ComSecondUI_CONTENT_Y + 5;
		
		UtilAPI.drawBox(
				5,
				x,
				y,
				BOX_W,
				BOX2_H);
		UtilAPI.drawStokeTextRect(taskTitles[TaskType][choosedTaskIdx],
				x + 5, y + 3, x + 5, y + 3,
				BOX_W, BOX2_H, 16383799, 0);

		y += BOX2_H + 5;
		UtilAPI.drawBox(
				5,
				x,
				y,
				BOX_W,
				BOX1_H);
		// Without a description the detail data has not arrived, so only the loading text is
		// drawn.
		if (taskDecs[TaskType][choosedTaskIdx] == null) {
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1909,
					"di_提示任务载入", null), x + 5, y + 5, 16383799, 0, 0);
		} else {
			int[] oldClip = BasePaint.getClip();
			BasePaint.setClip(x, y + 5, BOX_W, BOX1_H - 10);
			InfoPanel.drawScroll(infoPanel_task, BOX_W
					+ x - 5, y + 3, BOX1_H - 6);
			// Content starts 5 pixels below the box top at scroll 0 and moves up as the panel's
			// scroll offset grows.
			int top = y - (InfoPanel.getPosInfo(infoPanel_task)[5] - 5);

			// 任务描述
			x += 5;
			String str = "【"
					+ SentenceExtraction.getSentenceByTitle(1912,
							"di_标题任务描述", null) + "】";
			UtilAPI.drawString(str, x, top, 0, 3328089);

			top += FONT_H;
			// 任务描述详细
			BasePaint.setColor(8321219);
			top = BasePaint.drawStringRect(taskDecs[TaskType][choosedTaskIdx],
					x, top, x, y + 5, BOX_W - 15,
					BOX1_H - 10);

			// 任务目标
			String[] tmp = taskTargets[TaskType][choosedTaskIdx];
			if (tmp != null && tmp.length > 0) {
				String taskTarget = SentenceExtraction.getSentenceByTitle(1913,
						"di_标题任务目标", null);

				str = "【" + taskTarget + "】";
				UtilAPI.drawString(str, x, top, 0, 3328089);

				top += FONT_H;
				// 任务目标详细
				BasePaint.setColor(8321219);
				for (int i = 0; i < tmp.length; i++) {
					top = BasePaint.drawStringRect(tmp[i], x, top,
							x, y + 5, BOX_W - 15, BOX1_H - 10);
				}
			}

			// 任务指引
			str = taskGuides[TaskType][choosedTaskIdx];
			if (str != null && !str.equals("")) {
				String taskDirection = SentenceExtraction.getSentenceByTitle(1914,
						"di_标题任务指引", null);
				UtilAPI.drawString(
						"【" + taskDirection + "】", x,
						top, 0, 3328089);
				top += FONT_H;
				// 任务指引详细
				BasePaint.setColor(8321219);

				// Inline guide icon: the text halves are drawn at top + imageHeight - FONT_H, so
				// their bottom lines up with the image bottom, and top advances by the image
				// height.
				if (str.indexOf("/icon[") >= 0 && taskGuidePng != null && taskGuideSubGuide != null) {
					// 指引文字中夹带图标
					int imageHeight = BasePaint.getImageHeight(taskGuidePng);
					BasePaint.drawString(taskGuideSubGuide[0], x, top + imageHeight - FONT_H, 0);
					BasePaint.drawImage(taskGuidePng, taskGuidePngBtn[0] + x, top, 0, 0);
					BasePaint.drawString(taskGuideSubGuide[1],
							taskGuidePngBtn[0] + x + BasePaint.getImageWidth(taskGuidePng),
							top + imageHeight - FONT_H, 0);
					top += imageHeight;
				} else {
					top = BasePaint.drawStringRect(str, x,
							top, x, y + 5, BOX_W - 15,
							BOX1_H - 10);
				}
			}

			// 任务奖励
			String taskAward = SentenceExtraction.getSentenceByTitle(1915,
					"di_标题任务奖励", null);
			UtilAPI.drawString(
					"【" + taskAward + "】", x,
					top, 0, 3328089);

			top += FONT_H;
			// 任务奖励详细
			BasePaint.setColor(8321219);
			// Tab 0 awards are listed one per line; other tabs show the single award text from
			// actTaskAwards.
			if (TaskType == 0) {
				if (taskAwards[TaskType][choosedTaskIdx] != null) {
					String[] awardNames = new String[] {
							SentenceExtraction.getSentenceByTitle(1916,
									"di_标题白银", null),
							SentenceExtraction.getSentenceByTitle(1917,
									"di_标题黄金", null),
							SentenceExtraction.getSentenceByTitle(1918,
									"di_标题粮食", null),
							SentenceExtraction.getSentenceByTitle(1919,
									"di_标题铜钱", null),
							SentenceExtraction.getSentenceByTitle(1920,
									"di_标题声望", null),
							SentenceExtraction.getSentenceByTitle(1920,
									"di_标题声望", null) };
					for (int i = 0; i < taskAwards[TaskType][choosedTaskIdx].length; i++) {
						final int awardId = taskAwards[TaskType][choosedTaskIdx][i][0];
						final int value = taskAwards[TaskType][choosedTaskIdx][i][1];
						// Award ids of -1000 or less name equipment -id - 1000, so -1005 is
						// equipment 5. -8 uses its own sentence, other negatives index awardNames
						// with -id - 1 (-1 to index 0), and non-negative ids are items.
						if (awardId <= -1000) {
							str = SentenceExtraction.getSentenceByTitle(2099,
									"re_获取道具", new String[][] {
											{
													"道具名",
													Equip.getEquipDefName(-awardId - 1000)},
											{ "数量", value + ""} });
							top = BasePaint.drawStringRect(str, x, top,
									x, y + 5, BOX_W - 15, BOX1_H - 10);
						} else if (awardId < 0) {
							if (awardId == -8) {
								str = SentenceExtraction.getSentenceByTitle(2295, "re_获得轻骑兵", new String[][]{{ "数量", value + ""}});
								top = BasePaint.drawStringRect(str, x, top, x, y + 5, BOX_W - 15, BOX1_H - 10);
							} else {
								str = SentenceExtraction.getSentenceByTitle(2099,
										"re_获取道具", new String[][] {
												{
														"道具名",
														awardNames[-awardId - 1] },
												{ "数量", value + "" } });
								top = BasePaint.drawStringRect(str, x, top,
										x, y + 5, BOX_W - 15, BOX1_H - 10);
							}
						} else {
							str = SentenceExtraction.getSentenceByTitle(2099,
									"re_获取道具", new String[][] {
											{
													"道具名",
													Item.getName(awardId) },
											{ "数量", value + "" } });
							top = BasePaint.drawStringRect(str, x, top,
									x, y + 5, BOX_W - 15, BOX1_H - 10);
						}
					}
				} else {
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null), x, top, 0, 8321219);
				}
			} else {
				str = actTaskAwards[TaskType][choosedTaskIdx];
				if (str != null) {
					BasePaint.setColor(8321219);
					BasePaint.drawStringRect(str, x, top, x, y + 5, BOX_W - 15, BOX1_H - 10);
				} else {
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null), x, top, 0, 8321219);
				}
			}
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		}
		// The code row and label are drawn only with entrance 0 and the code flag false, matching
		// the code field added in initTaskDetail.
		if (TaskDetailEntrance == 0 && taskIsNeedCodes[TaskType][choosedTaskIdx] == false) {
			// The code row is 30 pixels high, just above the button row at the bottom of the
			// second-level UI.
			y = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - BH - 30 - 10;
			x -= 5;
			UtilAPI.drawBox(5, x, y, BOX_W, 30);
			CommandList.draw(Itemlist_task, Detail_mainidx == 1, true);
			// 绘制输入框
			int cmdX = CommandList.getGroupCmdPosX(Itemlist_task,
					"task_input");
			int cmdWidth = Command.getCmdWidth("task_input");
			String str = SentenceExtraction.getSentenceByTitle(1541,
					"di_标题激活码", null)
					+ ":";
			// The label is right-aligned against the input's left edge.
			x = cmdX - BasePaint.getStringWidth(str);
			UtilAPI.drawStokeText(str, x, y + (30 - FONT_H) / 2, 8321219, 0, 0);
			UtilAPI.drawStringInLine(taskCode, cmdX + 5, y + (30 - FONT_H) / 2,
					cmdWidth - 10, 15204202);
		} else {
			CommandList.draw(Itemlist_task, Detail_mainidx == 1, true);
		}
	}

	/**
	 * 打开任务详情，返回领取奖励按钮的位置与宽高
	 */
	public static short[] setInDetail(byte type, int typeIdx, long taskId) {
		// The entrance must be set before initTaskDetail, which reads it to size the title and
		// decide which commands and the code input exist.
		setTaskEntrance(type);
		initTaskDetail(typeIdx, taskId);
		status = STATUS_DETAIL;
		status = STATUS_MAINMENU;
		return new short[] {
				(short) CommandList.getGroupCmdPosX(Itemlist_task,
						"task_aword"),
				(short) CommandList.getGroupCmdPosY(Itemlist_task,
						"task_aword"),
				(short) Command.getCmdWidth("task_aword"),
				(short) Command.getCmdHeight("task_aword") };
	}

	/**
	 * 打开任务详情，返回返回按钮的位置与宽高
	 */
	public static short[] setInCanacel(byte type, int typeIdx, long taskId) {
		// Same setup as setInDetail; only the returned command rectangle differs.
		setTaskEntrance(type);
		initTaskDetail(typeIdx, taskId);
		status = STATUS_DETAIL;
		status = STATUS_MAINMENU;
		return new short[] {
				(short) CommandList.getGroupCmdPosX(Itemlist_task,
						"task_return"),
				(short) CommandList.getGroupCmdPosY(Itemlist_task,
						"task_return"),
				(short) Command.getCmdWidth("task_return"),
				(short) Command.getCmdHeight("task_return") };
	}

	public static void setMainMenuIdx(int idx) {
		// Setting -1 makes the next runMainMenu see a tab change and rebuild the list for the
		// selected label.
		mainTabIdx = -1;
		if (idx >= 0) {
			LablePanel.setSelectIdx(LabelPanel_MainMenu, idx);
		} else {
			LablePanel.setSelectIdx(LabelPanel_MainMenu, 0);
		}
	}

	/**
	 * One flag per tab, set by loadTask and read-and-cleared by isTaskListUpdate(int), so each tab
	 * rebuilds its rows once per new list.
	 */
	static boolean[] isTaskListUpdate = new boolean[4];

	/**
	 * Lays out the task main menu from the chosen main frame. It also sets BOX_W, BOX1_H and
	 * BOX2_H to the frame size until initTaskDetail sets them, and leaves focus on the return
	 * button with no tab chosen.
	 */
	static void initMainMenu() {

		SCREEN_W = BaseUtil.getScreenW();
		SCREEN_H = BaseUtil.getScreenH();
		status = STATUS_MAINMENU;
		int h = BaseRes.getResHeight(1876, 0);
		// 找适合屏幕的主框image + 主框宽高
		short[] SUIMain = UIHandler.NewUIMainBak();
		int SUIMainW = SUIMain[2];
		int SUIMainH = SUIMain[3];
		BOX_W = SUIMainW;
		BOX1_H = SUIMainH;
		BOX2_H = SUIMainH;

		int nButtonHeight = UtilAPI.getButtonHeight(1);
		int nTitleHeight = valneRen.gameHD.UtilAPI.getTitleBH(0);
		// 主框坐标与宽高
		boxBakPos = new short[] { (short) ((SCREEN_W - SUIMainW) / 2),
				(short) ((SCREEN_H - SUIMainH) / 2), (short) SUIMainW,
				(short) SUIMainH };
		mainTabPos = new short[] { (short) (boxBakPos[0] + 25),
				(short) (boxBakPos[1] + nTitleHeight + 45),
				(short) (boxBakPos[2] - 2 * 25),
				(short) (boxBakPos[3] - 2 * 45 - nTitleHeight - 10) };

		contentTabPos = new short[] { (short) (mainTabPos[0] + 5),
				(short) (mainTabPos[1] + h + 5),
				(short) (mainTabPos[2] - 20),
				(short) (mainTabPos[3] - h - 10) };
		int nReturnButtonBW = UtilAPI.getButtonWidth(1);
		// The return button is centred in the 45-pixel band under the tab panel: a 30-pixel button
		// sits 7 pixels below the panel bottom.
		returnButtonPos = new short[] {
				(short) (mainTabPos[0] + mainTabPos[2] - nReturnButtonBW - 2),
				(short) (mainTabPos[1] + mainTabPos[3] + ((45 - nButtonHeight) / 2)),
				(short) (nReturnButtonBW), (short) (nButtonHeight) };

		LablePanel.destory(LabelPanel_MainMenu);
		LablePanel.newLablePanel(LabelPanel_MainMenu, mainTabPos);
		for (int n = 0; n < mainTabs.length; n++) {
			LablePanel.addTab(LabelPanel_MainMenu, mainTabs[n], "");
		}

		mainMenuIdx = 1;
		mainTabIdx = -1;

		UIHandler.initCloseButton();
	}

	/**
	 * Builds the task popup: up to three commands in a centred column. With SCREEN_H 480 and
	 * command height 40, the column is 135 high and starts at y 172.
	 */
	static void initPopup(int type, long typeIdx) {
		TaskType = (byte) type;
		choosedTaskId = typeIdx;
		choosedTaskIdx = getIdx(TaskType, choosedTaskId);

		int cmdWidth = GAP_X * 2 + 80;
		int cmdHeight = UtilAPI.getButtonHeight(7);
		int x = (SCREEN_W - cmdWidth) / 2;
		int y = (SCREEN_H - (cmdHeight + 5) * 3) / 2;
		CommandList.destroy(commandlist_Pop, true);
		Command.newCmd("award", 7, 2952,
				2952, "", cmdWidth);
		Command.newCmd("check", 7, 2933,
				2933, "", cmdWidth);
		Command.newCmd("return", 7, 2938,
				2938, "", cmdWidth);

		// 创建命令列表
		CommandList.newCmdList(commandlist_Pop, x, y, cmdWidth,
				(cmdHeight + 5) * 3);
		// The command indexes that runPopup checks depend on which branch added the commands.
		if (isFinish == 0) {
			CommandList.addCmd(commandlist_Pop, "award");
			CommandList.addCmd(commandlist_Pop, "check");
			CommandList.addCmd(commandlist_Pop, "return");
		} else if (isFinish == 1) {
			CommandList.addCmd(commandlist_Pop, "check");
			CommandList.addCmd(commandlist_Pop, "return");
		}
	}

	/**
	 * Rebuilds the row list for mainTabIdx from the current data, one row per task, with rows the
	 * height of the completion icon plus 3. Focus goes to the check-score command only when the
	 * tab has exactly zero tasks; -1 leaves it on the list.
	 */
	static void initTab() {

		Itemlist_len = -1;
		if (taskIds != null && taskIds[mainTabIdx] != null) {
			Itemlist_len = taskIds[mainTabIdx].length;
		}

		int height = contentTabPos[3] - 20;
		mainTabPanel = (short) (BaseRes.getResHeight(1992, 0 ) + 3);
		short[] pos = new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + 20), contentTabPos[2],
				(short) height };

		CommandList.destroy(ComCheckScore, true);
		String[] valuesActivity = { "checkScore" };
		short[] bActivity = { 2843 };

		ItemList.destroy(Itemlist_task);
		// Rows are added only when newItemList returns 0.
		if (ItemList.newItemList(Itemlist_task, pos) == 0) {
			for (int n = 0; n < Itemlist_len; n++) {
				ItemList.addItem(Itemlist_task, mainTabPanel);
			}
		}
		if(Itemlist_len == 0)
		{
			ActivityIdx = 1;
		}
		else
		{
			ActivityIdx = 0;
		}
		mainMenuIdx = 0;

	}

	/**
	 * Same as initTab for tab 1, with the list moved down by the header image height instead of
	 * 20.
	 */
	static void initTabActivity() {

		Itemlist_len = -1;
		if (taskIds != null && taskIds[1] != null) {
			Itemlist_len = taskIds[1].length;
		}

		int topH = BaseRes.getResHeight(2523, 0);
		int height = contentTabPos[3] - topH;
		mainTabPanel = (short) (BaseRes.getResHeight(1992, 0 ) + 3);

		CommandList.destroy(ComCheckScore, true);
		String[] valuesActivity = { "checkScore" };
		short[] bActivity = { 2843 };
		short[] pos = new short[] { contentTabPos[0],
				(short) (topH + contentTabPos[1]), contentTabPos[2],
				(short) height };
		ItemList.destroy(Itemlist_task);
		if (ItemList.newItemList(Itemlist_task, pos) == 0) {
			for (int n = 0; n < Itemlist_len; n++) {
				ItemList.addItem(Itemlist_task, mainTabPanel);
			}
		}
		if(Itemlist_len == 0)
		{
			ActivityIdx = 1;
		}
		else
		{
			ActivityIdx = 0;
		}
		mainMenuIdx = 0;

	}

	/**
	 * Same as initTabActivity for tab 0.
	 */
	static void initTabGrow() {

		Itemlist_len = -1;
		if (taskIds != null && taskIds[0] != null) {
			Itemlist_len = taskIds[0].length;
		}

		int topH = BaseRes.getResHeight(2523, 0);
		int height = contentTabPos[3] - topH;
		mainTabPanel = (short) (BaseRes.getResHeight(1992, 0 ) + 3);

		CommandList.destroy(ComCheckScore, true);
		String[] valuesActivity = { "checkScore" };
		short[] bActivity = { 2843 };

		short[] pos = new short[] { contentTabPos[0],
				(short) (topH + contentTabPos[1]), contentTabPos[2],
				(short) height };
		ItemList.destroy(Itemlist_task);
		if (ItemList.newItemList(Itemlist_task, pos) == 0) {
			for (int n = 0; n < Itemlist_len; n++) {
				ItemList.addItem(Itemlist_task, mainTabPanel);
			}
		}
		if(Itemlist_len == 0)
		{
			ActivityIdx = 1;
		}
		else
		{
			ActivityIdx = 0;
		}
		mainMenuIdx = 0;

	}

	/**
	 * Prepares the detail for one task: sets TaskType and the index, sizes the title and content
	 * boxes, rebuilds the "task" command group and info panel, clears the guide icon, then
	 * measures the content. Entrance 0 expects a valid index; other entrances fall back to a fixed
	 * title when the index is -1.
	 */
	public static void initTaskDetail(int type, long taskId) {
		SCREEN_W = BaseUtil.getScreenW();
		SCREEN_H = BaseUtil.getScreenH();
		TaskType = (byte) type;
		choosedTaskId = taskId;
		choosedTaskIdx = getIdx(TaskType, choosedTaskId);
		int buttonHeight = UtilAPI.getButtonHeight(1);
		int awardWidth = UtilAPI.getButtonWidth(6);
		int returnWidth = UtilAPI.getButtonWidth(1);
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		if (TaskDetailEntrance == 0) {
			BOX2_H = UtilAPI.getStringInRectHeight(taskTitles[TaskType][choosedTaskIdx], BOX_W) + 6;
		} else {
			BOX2_H = UtilAPI.getStringInRectHeight(taskTitles != null && taskTitles[TaskType] != null
					&& choosedTaskIdx != -1 ? taskTitles[TaskType][choosedTaskIdx] : "在线活动", BOX_W)
					+ 6;
		}
		BOX1_H = UtilAPI.ComSecondUI_CONTENT_H - 20 - buttonHeight - BOX2_H;
		String[] cmds = { "task_aword", "task_return", "task_input" };
		int codeTitleWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1541,
				"di_标题激活码", null));
		int inputWidth = BOX_W - 20 - codeTitleWidth;
		// The input is capped at three quarters of the box: with BOX_W 400 and a 60-pixel label,
		// 320 becomes 300.
		if (inputWidth > BOX_W * 3 / 4) {
			inputWidth = BOX_W * 3 / 4;
		}
		CommandList.destroy(Itemlist_task, true);
		Command.newCmd(cmds[0], 6, 2639, 2639, "", awardWidth);
		Command.newCmd(cmds[1], 1, 2547, 2547, "", returnWidth);
		Command.newCmd(cmds[2], 11, -1, -1, "", inputWidth);
		if (CommandList.newCmdGroup(Itemlist_task) == 0) {
			int cmdY = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - buttonHeight - 3;
			// The code row takes 30 more pixels from the content box, and the input is centred
			// with its label together across the screen.
			if (TaskDetailEntrance == 0 && !taskIsNeedCodes[TaskType][choosedTaskIdx]) {
				// 需要激活码时留出输入框的位置
				BOX1_H = UtilAPI.ComSecondUI_CONTENT_H - 25 - buttonHeight - BOX2_H - 30;
				CommandList.addGroupCmd(Itemlist_task, cmds[2], (SCREEN_W - (codeTitleWidth + inputWidth)) / 2 + codeTitleWidth,
						cmdY - 5 - 30 + (30 - UtilAPI.getButtonHeight(11)) / 2);
				CommandList.addGroupCmd(Itemlist_task, cmds[0], UtilAPI.ComSecondUI_X + 5, cmdY);
			} else if (TaskDetailEntrance == 3) {
				if (taskStatus[TaskType][choosedTaskIdx] == 1) {
					CommandList.addGroupCmd(Itemlist_task, cmds[0], UtilAPI.ComSecondUI_X + 5, cmdY);
				}
			} else if (TaskDetailEntrance != 0 && TaskDetailEntrance != 5 ? getOnlineRemainTime() == 0L
					: taskStatus[TaskType][choosedTaskIdx] == 1) {
				CommandList.addGroupCmd(Itemlist_task, cmds[0], UtilAPI.ComSecondUI_X + 5, cmdY);
			}
			CommandList.addGroupCmd(Itemlist_task, cmds[1], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - returnWidth, cmdY);
		}
		InfoPanel.destroy(infoPanel_task);
		InfoPanel.newInfoPanel(infoPanel_task,
				new short[] { (short) (UtilAPI.ComSecondUI_X + 5), (short) (UtilAPI.ComSecondUI_CONTENT_Y + 16 + BOX2_H),
				(short) BOX_W, (short) BOX1_H });
		// Any earlier guide icon image is released; setTaskDetailHeight loads it again if the
		// guide has one.
		if (taskGuidePng != null) {
			BasePaint.clearImage(taskGuidePng);
		}
		taskGuidePng = null;
		taskGuideSubGuide = null;
		taskGuidePngBtn = null;
		setTaskDetailHeight();
		taskCode = "";
		Detail_mainidx = 1;
	}

	static int AchieveBox_h;
	static int AchiDetail_Idx;

	/**
	 * Builds the achievement detail: the claim command only when the chosen achievement's status
	 * is 2, then return. runAchieveDetail reads command index 0 as claim when it exists and as
	 * return otherwise. The info panel is sized to the wrapped text height.
	 */
	static void initAchieveDetail(String info) {

		AchieveBox_h = FontH + 5;

		BaseRes.getResHeight(2933, 0);

		String[] cmds = { "RecieveName", "RescieveReturn" };
		String[] value = { "领取奖励", "返回" };
		short[] img = { 2639, 2547 };
		Command.destroy(ReceiveCom);
		CommandList.destroy(ReceiveCom, true);
		if (AchieveDetailStatus == 2) {
			Command.newCmd(cmds[0], 8, img[0], img[0], value[0], BW2);
		}

		Command.newCmd(cmds[1], 8, img[1], img[1], value[1], BW);

		if (CommandList.newCmdGroup(ReceiveCom) == 0) {
			if (AchieveDetailStatus == 2) {
				CommandList.addGroupCmd(
						ReceiveCom,
						cmds[0],
						(short) (UtilAPI.ComSecondUI_X + 5),
						(short) (UtilAPI.ComSecondUI_Y
								+ UtilAPI.ComSecondUI_H - 4 - BH));
			}

			CommandList.addGroupCmd(
					ReceiveCom,
					cmds[1],
					(short) (UtilAPI.ComSecondUI_X
							+ UtilAPI.ComSecondUI_W - BW - 5),
					(short) (UtilAPI.ComSecondUI_Y
							+ UtilAPI.ComSecondUI_H - 4 - BH));

		}

		int Box_y = UtilAPI.ComSecondUI_Y + 10
				+ BaseRes.getResHeight(2933, 0) + AchieveBox_h;
		int Box_h = UtilAPI.ComSecondUI_Y
				+ UtilAPI.ComSecondUI_H - 2 - BH - 20 - Box_y;
		ReceiveInfo = info;

		short[] infoBox = new short[] {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (Box_y + 5),
				(short) (BaseUtil.getScreenW() - 10
						- UtilAPI.ComSecondUI_X * 2), (short) Box_h };
		InfoPanel.destroy();
		InfoPanel.newInfoPanel(AchievePanel, infoBox);
		int h = UtilAPI.getStringInRectHeight(info, infoBox[2] - 10);
		InfoPanel.setSize(AchievePanel, infoBox[2], h);

		AchiDetail_Idx = 1;

	}

	/**
	 * Only the list and popup states have setup; the detail is built when its response arrives.
	 */
	public static void initAchieveInfo() {
		if (achieve_status == STATUS_MAINACHIEVE) {
			initAchieve();
		} else if (achieve_status == Status_ACHIEVEDETAIL) {

		} else if (achieve_status == STATUS_ACHIEVEPOUP) {
			initAchievePoup();
		}
	}

	static int ItemListIDx;
	static int AchieveMenuIdx;

	static int CompleteAchieveNum;


	/**
	 * Lays out the achievement page and its label tabs. The width is the screen minus 20 unless
	 * that is under 240. Leaving AchieveTabIdx at -1 makes the first runAchieve treat the label
	 * selection as a tab change and load it.
	 */
	static void initAchieve() {
		short[][] res = new short[][] {
				{ 3450, 3449 },
				{ 3468, 3467 },
				{ 3472, 3471 },
				{ 2215, 2214 } };
		String[] tips = {
				SentenceExtraction.getSentenceByTitle(1395, "di_全部", null),
				SentenceExtraction
						.getSentenceByTitle(1921, "di_标题未达成", null),
				SentenceExtraction.getSentenceByTitle(1927, "di_标题已达成", null),
				"排行榜" };
		
		BaseRes.getResHeight(1876, 0);
		int w = SCREEN_W - 20;
		int h = SCREEN_H;
		if (w < 240) {
			w = SCREEN_W;
		}
		boxBakPos = new short[] { (short) ((SCREEN_W - w) / 2),
				(short) ((SCREEN_H - h) / 2), (short) w, (short) h };
		mainAchieveTabPos = new short[] { (short) (boxBakPos[0] + 10),
				(short) (boxBakPos[1] + FontH * 3 + 5 + 10),
				(short) (boxBakPos[2] - 20),
				(short) (boxBakPos[3] - FontH * 3 - 5 - 10 - 35) };
		CommandList.destroy(ComCheckScore, true);

		LablePanel.destory(lable_Achieve);
		LablePanel.newLablePanel(lable_Achieve, mainAchieveTabPos);

		for (int n = 0; n < res.length; n++) {
			LablePanel.addTab(lable_Achieve, res[n], null);
		}

		// Four buttons of width BW with three equal gaps: at width 460 and BW 60 the gap is 72, so
		// page up is at x0 + 2, page number at x0 + 134, page down at x0 + 266 and return at x0 +
		// 398.
		int w1 = (mainAchieveTabPos[2] - 4 - BW * 4) / 3;
		Achieve_return = new short[] {
				(short) (mainAchieveTabPos[0] + mainAchieveTabPos[2] - BW - 2),
				(short) (mainAchieveTabPos[1] + mainAchieveTabPos[3] + 3),
				(short) BW, (short) BH };
		pageUp = new short[] { (short) (mainAchieveTabPos[0] + 2),
				(short) (mainAchieveTabPos[1] + mainAchieveTabPos[3] + 3),
				(short) BW, (short) BH };
		pageDown = new short[] {
				(short) (mainAchieveTabPos[0] + 2 + BW * 2 + w1 * 2),
				(short) (mainAchieveTabPos[1] + mainAchieveTabPos[3] + 3),
				(short) (BW), (short) (BH) };

		pageIdx = new short[] {
				(short) (w1 + (mainAchieveTabPos[0] + 2 + BW)),
				(short) (mainAchieveTabPos[1] + mainAchieveTabPos[3] + 3),
				(short) (BW), (short) (BH) };

		int item_y = mainAchieveTabPos[1] - FontH + FontH * 2 + 5;

		short[] pos = new short[] {
				(short) (mainAchieveTabPos[0] + 5),
				(short) (mainAchieveTabPos[1] - FontH + FontH * 2 + 5),
				(short) (mainAchieveTabPos[2] - 20),
				(short) (mainAchieveTabPos[1] + mainAchieveTabPos[3] - item_y - 10) };
		ItemList.newItemList(AchieveList, pos);
		AchieveTabIdx = -1;

		AchieveMenuIdx = 4;
		
		BaseInput.clearText("compage");
	}

	/**
	 * Rebuilds the achievement rows for the current tab: RankLength rows on the rank tab,
	 * otherwise one per id, or none without data. Focus goes to the first row.
	 */
	static void initAchieveItem() {
		ActieveTabPanel = 40;
		ItemList.delAllItem(AchieveList);
		int num;
		if (AchieveTabIdx == 3) {
			num = RankLength;
		} else if (AchieveID != null && AchieveID[AchieveTabIdx] != null) {
			num = AchieveID[AchieveTabIdx].length;
		} else {
			num = 0;
		}
		for (int n = 0; n < num; n++) {
			ItemList.addItem(AchieveList, ActieveTabPanel);
		}
		ItemList.setFocus(AchieveList, 0);
	}

	static boolean ReqFromWorld; // 判断强制跳转还是点击回来

	/**
	 * Builds the completion popup: two commands at e_y and a list of at most three rows from
	 * CompletePopLength. With no rows, focus starts on the commands.
	 */
	static void initAchievePoup() {

		int resH = BaseRes.getResHeight(2933, 0);
		AchievePopPanel = 40;
		int s_y = UtilAPI.ComSecondUI_Y
				+ resH
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2
				+ 10;
		int e_y = UtilAPI.ComSecondUI_Y
				+ BaseRes.getResHeight(2933, 0)
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2
				+ UtilAPI.ComSecondUI_H * 3 / 4
				- UtilAPI.getButtonHeight(9)
				- BaseRes.getResHeight(2933, 0) - 3;
		int height = e_y - s_y - 10;

		String[] ComAchievePop = { "CheckAchiName", "AchievePopReturn" };
		String[] value = { "查看成就", "返回" };
		short[] achiComAchievePop = new short[] { 3496, 2547 };
		Command.newCmd(ComAchievePop[0], 8, achiComAchievePop[0],
				achiComAchievePop[0], value[0], BW2);
		Command.newCmd(ComAchievePop[1], 8, achiComAchievePop[1],
				achiComAchievePop[1], value[1], BW);

		if (CommandList.newCmdGroup(AchievePopCom) == 0) {
			CommandList.addGroupCmd(AchievePopCom, ComAchievePop[0],
					(short) (UtilAPI.ComSecondUI_X + 5), (short) (e_y));

			CommandList
					.addGroupCmd(AchievePopCom, ComAchievePop[1], (short) (UtilAPI.ComSecondUI_X
							+ UtilAPI.ComSecondUI_W - BW - 5), (short) (e_y));
		}
		AchievePopPos = new short[] {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) s_y,
				(short) (BaseUtil.getScreenW() - 10
						- UtilAPI.ComSecondUI_X * 2), (short) height };
		ItemList.delAllItem(AchievePopList);
		int number = 0;
		// More than two entries show two titles and an ellipsis row.
		if(CompletePopLength>2){
			number = 3;
		}else{
			number = CompletePopLength;
		}

		ItemList.newItemList(AchievePopList, AchievePopPos);
		for (int n = 0; n < number; n++) {
			ItemList.addItem(AchievePopList, AchievePopPanel);
		}
		if (number > 0) {
			AchiPop_Idx = 0;
			ItemList.setFocus(AchievePopList, 0);
		} else {
			AchiPop_Idx = 1;

		}

	}

	/**
	 * Linear search in one tab for the first entry with this id; -1 when there is no list or no
	 * match. type must be 0 to 3 to index the four tab slots.
	 */
	public static int getIdx(int type, long id) {
		if (taskIds == null) {
			return -1;
		}

		long[] tmp = taskIds[type];
		if (tmp != null) {
			for (int i = 0; i < tmp.length; i++) {
				if (tmp[i] == id) {
					return i;
				}
			}
		}

		return -1;
	}

	public static int getAchieveEnter() {
		return AchieveEnter;
	}

	public static int getTaskNum() {
		return taskNum;
	}

	/**
	 * Counts entries with the given status across all tabs. Before any list is loaded it returns
	 * taskNum, which loadTaskUpdateInfo may have set.
	 */
	public static int getTaskNum(int state) {
		if (taskStatus == null) {
			return taskNum;
		}
		int num = 0;
		for (int m = 0; m < taskStatus.length; m++) {
			if (taskStatus[m] != null) {
				for (int i = 0; i < taskStatus[m].length; i++) {
					if (taskStatus[m][i] == state) {
						num++;
					}
				}
			}
		}
		return num;
	}

	public static int getTaskNum(int type, int state) {
		if (taskStatus == null || taskStatus[type] == null) {
			return 0;
		}
		int num = 0;
		for (int i = 0; i < taskStatus[type].length; i++) {
			if (taskStatus[type][i] == state) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Creates the arrays only when absent, so loadTask can still read the previous ids and details
	 * to carry them over.
	 */
	static void initData() {
		if (taskIds == null) {
			taskIds = new long[4][];
			taskTitles = new String[4][];
			taskIsNeedCodes = new boolean[4][];
			taskStatus = new byte[4][];
			taskDecs = new String[4][];
			taskTargets = new String[4][][];
			taskGuides = new String[4][];
			taskAwards = new int[4][][][];
			actTaskAwards = new String[4][];
		}
	}

	/**
	 * Opens the task main menu at entrance 0. The list is requested only if no request is pending,
	 * but the loading flag is set either way.
	 */
	public static void init() {
		status = STATUS_MAINMENU;
		TaskManage.initMainMenu();
		setTaskEntrance((byte) 0);
		if (listReqStatus == 0) {
			reqFlushTaskList();
		}
		isReqTasklist = true;
		World.switchFlicker(2, false);
		UIHandler.setSecondUIIsAlpha(false);
	}

	/**
	 * Read-and-clear: after a set to true, the first call returns true and later calls return
	 * false.
	 */
	public static boolean getFinsihChievement() {
		if (isNewFinsihChievement) {
			isNewFinsihChievement = false;
			return true;
		}
		return isNewFinsihChievement;
	}

	public static void setFinsihChievement(boolean isFinish) {
		isNewFinsihChievement = isFinish;
	}

	/**
	 * True when there is no list yet or an update was flagged, and no list request is outstanding.
	 */
	public static boolean isNeedUpdateList() {
		return (taskIds == null || isNeedUpdate) && listReqStatus == 0;
	}
	
	static boolean isTaskListUpdate(int tab){
		boolean tmp = isTaskListUpdate[tab];
		isTaskListUpdate[tab] = false;
		return tmp;
	}
	
	/**
	 * Applies a typed page number from the "compage" input. It needs digits, a page other than the
	 * current one, no pending request, and a value within 1 to the page count. The text is cleared
	 * only when a request goes out, so other text stays and is checked again each frame.
	 */
	static void jumpPage() {

		if (AchieveTabIdx == 3) {
			String str = BaseInput.getText("compage");
			if (!str.equals("") && BaseUtil.isDigital(str)
					&& AchieveTabIdx >= 0 && RankPage != null
					&& str.equals("" + RankPage[0]) == false) {
				if (AchieveReq[AchieveTabIdx] == false) {
					int n = BaseUtil.intValue(str);
					if (n >= 1 && n <= RankPage[1]) {
						ItemList.delAllItem(AchieveList);
						reqChieveRank(n);
						AchieveReq[AchieveTabIdx] = true;
						BaseInput.clearText("compage");
					}
				}
			}
		} else {
			String str = BaseInput.getText("compage");
			if (!str.equals("") && BaseUtil.isDigital(str)
					&& AchieveTabIdx >= 0
					&& MineAchieve != null
					&& MineAchieve[AchieveTabIdx] != null
					&& str.equals("" + MineAchieve[AchieveTabIdx][1]) == false) {
				if (AchieveReq[AchieveTabIdx] == false) {
					int n = BaseUtil.intValue(str);
					if (n >= 1 && n <= MineAchieve[AchieveTabIdx][0]) {
						ItemList.delAllItem(AchieveList);
						setAchieveEnter(0);
						reqChieveList(AchieveTabIdx, n);
						AchieveReq[AchieveTabIdx] = true;
						BaseInput.clearText("compage");
					}
				}
			}
		}
	}

	/**
	 * Reads the full list: for each of four tabs, a byte completed count and a byte pending count,
	 * then that many entries of long id, UTF title and boolean code flag, completed first; then a
	 * short. In guide mode the same fields are read and dropped so the stream stays aligned.
	 */
	public static void loadTask(String str) {
		if (taskInGuide) {
			for (int m = 0; m < 4; m++) {
				byte complete_num = BaseIO.readByte(str);
				byte need_num = BaseIO.readByte(str);
				for (int i = 0; i < complete_num; i++) {
					BaseIO.readLong(str);
					BaseIO.readUTF(str);
					BaseIO.readBoolean(str);
				}
				for (int i = 0; i < need_num; i++) {
					BaseIO.readLong(str);
					BaseIO.readUTF(str);
					BaseIO.readBoolean(str);
				}
			}
			BaseIO.readShort(str);
			listReqStatus = 0;
			return;
		}
		initData();

		taskNum = 0;

		for (int m = 0; m < 4; m++) {
			byte complete_num = BaseIO.readByte(str);
			byte need_num = BaseIO.readByte(str);
			long[] taskId_temp = taskIds[m];
			String[] decs_temp = taskDecs[m];
			String[][] targets_temp = taskTargets[m];
			String[] guides_temp = taskGuides[m];
			int[][][] awards_temp = taskAwards[m];
			String[] actAwards_temp = actTaskAwards[m];
			// With 3 completed and 2 pending, entries 0 to 2 get status 1 and entries 3 and 4 keep
			// 0.
			int num = complete_num + need_num;
			taskIds[m] = new long[num];
			taskTitles[m] = new String[num];
			taskIsNeedCodes[m] = new boolean[num];
			taskStatus[m] = new byte[num];

			taskTargets[m] = new String[num][];
			taskDecs[m] = new String[num];
			taskGuides[m] = new String[num];
			taskAwards[m] = new int[num][][];
			actTaskAwards[m] = new String[num];
			for (int i = 0; i < complete_num; i++) {
				taskIds[m][i] = BaseIO.readLong(str);
				taskTitles[m][i] = BaseIO.readUTF(str);
				taskIsNeedCodes[m][i] = BaseIO.readBoolean(str);
				taskStatus[m][i] = 1;
				taskNum ++;
			}
			for (int i = 0; i < need_num; i++) {
				int idx = complete_num + i;
				taskIds[m][idx] = BaseIO.readLong(str);
				taskTitles[m][idx] = BaseIO.readUTF(str);
				taskIsNeedCodes[m][idx] = BaseIO.readBoolean(str);
			}
			// 保留已加载过的任务详情
			if (taskId_temp != null) {
				for (int j = 0; j < num; j++) {
					for (int i = 0; i < taskId_temp.length; i++) {
						if (taskId_temp[i] == taskIds[m][j]) {
							taskTargets[m][j] = targets_temp[i];
							taskDecs[m][j] = decs_temp[i];
							taskGuides[m][j] = guides_temp[i];
							taskAwards[m][j] = awards_temp[i];
							actTaskAwards[m][j] = actAwards_temp[i];
							break;
						}
					}
				}
			}
			isTaskListUpdate[m] = true;
		}
		CompleteAchieveNum = BaseIO.readShort(str);
		isNeedUpdate = false;
		listReqStatus = 0;
		isHaveNewFinishTask = false;
		
		// 检查要领取的主线任务是否还存在
		boolean hasOnlineTask = false;
		// If the online task is no longer in tab 0, its countdown is set to -1, which hides claims
		// that depend on it.
		for (int j = 0; j < taskIds[0].length; j++) {
			if (OnlineTask_ID == taskIds[0][j]) {
				hasOnlineTask = true;
			}
		}
		if (hasOnlineTask == false) {
			OnlineTask_remainTime = -1;
		}
		
		// While the page status is 80, the same arrays are handed to TaskMainModule so both views
		// share the data.
		if (PageMain.getStatus() == 80) {
			TaskMainModule.initTaskInfoData(taskIds, taskTitles, taskIsNeedCodes, taskStatus,taskTargets, 
						taskDecs, taskGuides, taskAwards, actTaskAwards, taskNum, isNeedUpdate, listReqStatus);
		}
		
	}

	/**
	 * Reads one task's detail: byte type, long id, then only for a matching id: UTF description,
	 * byte target count with one UTF each, UTF guide, then the awards. With no match the rest of
	 * the message is left unread.
	 */
	static void loadTaskInfo(String str) {
		byte type = BaseIO.readByte(str);
		long id = BaseIO.readLong(str);
		int idx = getIdx(type, id);
		if (idx >= 0) {
			// 匹配了ID才去接收信息 防止请求的任务异常 导致读取的信息没有意义
			taskDecs[type][idx] = BaseIO.readUTF(str);

			byte targetNum = BaseIO.readByte(str);
			taskTargets[type][idx] = new String[targetNum];
			for (int k = 0; k < targetNum; k++) {
				taskTargets[type][idx][k] = BaseIO.readUTF(str);
			}

			taskGuides[type][idx] = BaseIO.readUTF(str);
			// Tab 0 awards: a byte count, then per award a short id and a value that is an int for
			// ids -999 to -1 and a short otherwise.
			if (type == 0) {
				long awardNum = BaseIO.readByte(str);
				taskAwards[type][idx] = new int[(int) awardNum][2];
				for (int i = 0; i < awardNum; i++) {
					taskAwards[type][idx][i][0] = BaseIO.readShort(str);
					if (taskAwards[type][idx][i][0] <= -1000)
						taskAwards[type][idx][i][1] = BaseIO.readShort(str);
					else if (taskAwards[type][idx][i][0] < 0) {
						taskAwards[type][idx][i][1] = BaseIO.readInt(str);
					} else
						taskAwards[type][idx][i][1] = BaseIO.readShort(str);
				}
			} else if (type == 1 || type == 2 || type == 3) {
				actTaskAwards[type][idx] = BaseIO.readUTF(str);
			}
			// Tab 1 sends one more UTF string, which is read and dropped.
			if (type == 1) {
				BaseIO.readUTF(str); // 活动描述
			}
		}
	}

	/**
	 * Reads a short update: byte completed count, boolean update flag, long online task id and
	 * long remaining time. The flag is adopted only when none is pending and no list request is
	 * outstanding.
	 */
	public static void loadTaskUpdateInfo(String str) {
		int oldTaskNum = taskNum;
		taskNum = BaseIO.readByte(str);
		boolean needUpdate = BaseIO.readBoolean(str);
		if (!isNeedUpdate && listReqStatus == 0) {
			isNeedUpdate = needUpdate;
			// A new flag with earlier tasks, or a higher count, marks a newly finished task; on
			// j2me a sound also plays.
			if (needUpdate && oldTaskNum > 0) {
				isHaveNewFinishTask = true;
				if (Properties.getMacrosOs().equals("j2me")) {
					MusicUseList.MusicPlayUtil(1, 1, "choose.mav", 1);
				}
			}
		}
		if (taskNum > oldTaskNum) {
			isHaveNewFinishTask = true;
		}
		OnlineTask_ID = BaseIO.readLong(str);
		OnlineTask_remainTime = BaseIO.readLong(str);
		// A positive remaining time starts the countdown from now; otherwise no countdown runs.
		if (OnlineTask_remainTime > 0) {
			OnlineTask_lastTime = PageMain.getCurTime();
		} else {
			OnlineTask_lastTime = -1;
		}
	}

	/**
	 * Rebuilds the rows only when the tab's task count differs from the row count. It keeps the
	 * selection and scroll where it can: with 5 rows, row 4 selected and 3 tasks now, focus moves
	 * to row 2.
	 */
	public static void resetTab() {
		if (taskIds == null) {
			Itemlist_len = 0;
		}else{
			Itemlist_len = taskIds[mainTabIdx].length;
		}
		if (Itemlist_len != ItemList.getItemNum(Itemlist_task)) {
			int idx = ItemList.getSelectIdx(Itemlist_task);
			short startIndex = ItemList.getPosInfo(Itemlist_task)[4];
			int height = contentTabPos[3] - 20;
			mainTabPanel = (short) (BaseRes.getResHeight(1992, 0 ) + 3);
			short[] pos;

			CommandList.destroy(ComCheckScore, true);
			String[] valuesActivity = { "checkScore" };
			short[] bActivity = { 2843 };

			pos = new short[] { contentTabPos[0],
					(short) (contentTabPos[1] + 20), contentTabPos[2],
					(short) height };

			ItemList.destroy(Itemlist_task);
			if (ItemList.newItemList(Itemlist_task, pos) == 0) {
				for (int n = 0; n < Itemlist_len; n++) {
					ItemList.addItem(Itemlist_task, mainTabPanel);
				}
			}
			if (idx < 0) {
				ItemList.setFocus(Itemlist_task, 0);
			} else if (idx >= ItemList.getItemNum(Itemlist_task)) {
				ItemList.setFocus(Itemlist_task, ItemList
						.getItemNum(Itemlist_task) - 1);
			}else{
				ItemList.setFocus(Itemlist_task, idx);
				// The old scroll offset is restored only when the old selection still fits; a
				// clamped selection lets the list pick its own scroll.
				ItemList.getPosInfo(Itemlist_task)[4] = startIndex;
			}
		}
	}
	
	public static void loading() {
	}

	/**
	 * Runs one frame and returns 0 to leave the page, -1 to stay. The new-task flag is cleared
	 * every frame, and while a tip is shown it takes all input.
	 */
	public static int run() {
		setIsHaveNewFinishTask(false);

		if (UtilAPI.isTip) {
			int res = UtilAPI.runComTip();
			if (res == 0) {
				ReqFromWorld = false;
				UtilAPI.setIsTip(false);
			}
		} else {
			if (status == STATUS_MAINMENU) {
				return runMainMenu();
			} else if (status == STATUS_DETAIL) {
				status = STATUS_MAINMENU;
			} else if (status == STATUS_POPUP) {
				runPopup();
			} else if (status == STATUS_ACHIEVE) {
				return runAchieveInfo();
			}
		}
		return -1;
	}

	/**
	 * A detail that finishes returns to the achievement list when opened from the list, or leaves
	 * the page when opened from the popup.
	 */
	public static int runAchieveInfo() {
		if (achieve_status == STATUS_MAINACHIEVE) {
			return runAchieve();
		}
		if (achieve_status == Status_ACHIEVEDETAIL) {
			if (runAchieveDetail() == 0) {
				if (achieveDetailStatus == 0) {
					achieve_status = STATUS_MAINACHIEVE;
				} else if (achieveDetailStatus == 1) {
					return 0;
				}
			}
		} else if (achieve_status == STATUS_ACHIEVEPOUP && runAchievePoup() == 0) {
			return 0;
		}
		return -1;
	}

	/**
	 * Handles the main menu. nSelect 0 means normal input handling and 2 a confirm. The label
	 * panel runs every frame; when the tab changes the tab's init runs, otherwise pending list
	 * updates are applied and the tab's rows run.
	 */
	static int runMainMenu() {
		int nSelect = UtilAPI.runButtonSelect();
		boolean isConfirm = false;
		if (nSelect == 0) {
			// Pointer actions on the return button move focus there and start button selection on
			// it.
			if (BaseInput.isPointerAction(1, returnButtonPos[0], returnButtonPos[1],
					returnButtonPos[2], returnButtonPos[3])) {
				mainMenuIdx = 1;
				UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1],
						returnButtonPos[2], returnButtonPos[3]);
			} else if (!BaseInput.isSingleKeyPressed(262144)
					&& valneRen.gameHD.UtilAPI.runCloseButton() != 0) {
				// Up and down keys, codes 1 and 2, apply only while focus is off the list; the
				// list handles its own keys.
				if (mainMenuIdx != 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						mainMenuIdx = 0;
						ActivityIdx = 0;
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(2)) {
						mainMenuIdx = 1;
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(65536)) {
						BaseInput.clearState();
						isConfirm = true;
					}
				}
				byte tabIdx_back = mainTabIdx;
				LablePanel.run(LabelPanel_MainMenu, 3);
				mainTabIdx = (byte) LablePanel.getSelectIdx(LabelPanel_MainMenu);
				if (tabIdx_back == mainTabIdx) {
					// A stale list is requested again while the tab stays open, and the rows
					// rebuild once its data arrives.
					if (isNeedUpdateList()) {
						setTaskEntrance((byte) 0);
						reqFlushTaskList();
					}
					if (isTaskListUpdate(mainTabIdx)) {
						resetTab();
						Guide.setGuideStart((byte) 5);
					}
					// runTab returns 0 for list focus and 1 for return focus, which is mirrored
					// here.
					int result = runTab();
					if (result == 0) {
						mainMenuIdx = 0;
					} else if (result == 1) {
						mainMenuIdx = 1;
					}
				} else {
					if (mainTabIdx == 0) {
						initTabGrow();
					} else if (mainTabIdx == 1) {
						initTabActivity();
					} else {
						initTab();
					}
					RollField.destroy();
				}
			} else {
				mainMenuIdx = 1;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			}
		}
		if (nSelect == 2 || isConfirm) {
			// Confirm on return leaves the page after freeing the list, the "menu" panel and the
			// roll fields.
			if (mainMenuIdx == 1) {
				BaseInput.clearState();
				InfoPanel.destroy("menu");
				ItemList.destroy(Itemlist_task);
				RollField.destroy();
				return 0;
			}
			if (mainMenuIdx == 0) {
				if (mainTabIdx == 0) {
					choosedTabGrow();
				} else if (mainTabIdx == 1) {
					choosedTabActivity();
				} else {
					choosedTab();
				}
			}
		}
		return -1;
	}

	/**
	 * Handles the achievement page: label tabs, pointer hits on the four buttons, key focus over
	 * AchieveMenuIdx 0 to 4, loading a changed tab, and the row list, then any typed page and a
	 * confirm.
	 */
	static int runAchieve() {
		int nSelect = UtilAPI.runButtonSelect();
		boolean isConfirm = false;
		int TabIdx_back = AchieveTabIdx;
		if (nSelect == 0) {

			LablePanel.run(lable_Achieve, 3);
			AchieveTabIdx = LablePanel.getSelectIdx(lable_Achieve);

			if (BaseInput.isPointerAction(1,
					Achieve_return[0], Achieve_return[1], Achieve_return[2],
					Achieve_return[3])) {
				AchieveMenuIdx = 4;
				UtilAPI.initButtonSelect(Achieve_return[0], Achieve_return[1],
						Achieve_return[2], Achieve_return[3]);
			} else if (BaseInput.isPointerAction(1,
					pageDown[0], pageDown[1], pageDown[2], pageDown[3])) {
				AchieveMenuIdx = 3;
				UtilAPI.initButtonSelect(pageDown[0], pageDown[1], pageDown[2],
						pageDown[3]);
			} else if (BaseInput.isPointerAction(1,
					pageIdx[0], pageIdx[1], pageIdx[2], pageIdx[3])) {
				AchieveMenuIdx = 2;
				UtilAPI.initButtonSelect(pageIdx[0], pageIdx[1], pageIdx[2],
						pageIdx[3]);
			} else if (BaseInput.isPointerAction(1,
					pageUp[0], pageUp[1], pageUp[2], pageUp[3])) {
				AchieveMenuIdx = 1;
				UtilAPI.initButtonSelect(pageUp[0], pageUp[1], pageUp[2],
						pageUp[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				AchieveMenuIdx = 4;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			} else {
				if (AchieveMenuIdx != 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						if (AchieveMenuIdx > 0) {
							AchieveMenuIdx--;
						}
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(2)) {
						if (AchieveMenuIdx < 4) {
							AchieveMenuIdx++;
						}
						BaseInput.clearState();
					} else if (BaseInput
							.isSingleKeyPressed(65536)) {
						isConfirm = true;
						BaseInput.clearState();
					}
				}

				// A changed tab uses stored data if present; otherwise its rows are cleared and
				// page 1 is requested, with the pending flag set.
				if (TabIdx_back != AchieveTabIdx) {
					if (AchieveTabIdx == -1) {
						AchieveTabIdx = 0;
					}
					boolean isCount = false;
					if (AchieveTabIdx == 3) {
						if (RoleName_Rank != null) {
							isCount = true;
						}
					} else {
						if (AchieveTitle != null
								&& AchieveTitle[AchieveTabIdx] != null) {
							isCount = true;
						}
					}
					if (isCount) {
						initAchieveItem();
					} else {
						ItemList.delAllItem(AchieveList);
						if (AchieveTabIdx == 3) {
							AchieveReq[AchieveTabIdx] = true;
							reqChieveRank(1);
						} else {
							AchieveReq[AchieveTabIdx] = true;
							setAchieveEnter(0);
							reqChieveList(AchieveTabIdx, 1);
						}
					}

				}

				ItemListIDx = ItemList.runItemList(AchieveList, 3);

				AchieveChooseSel = ItemList.getSelectIdx(AchieveList);

				if (ItemList.getItemNum(AchieveList) != 0) {
					// runItemList returns codes: 10000 + r confirms row r (10003 is row 3), the
					// row count means moved past the end, -1 means nothing happened, and -100 - r
					// focuses row r (-102 is row 2).
					if (ItemListIDx >= 10000) {
						ItemListIDx -= 10000;
						AchieveMenuIdx = 0;
						isConfirm = true;
					} else if (ItemListIDx == ItemList.getItemNum(AchieveList)) {
						ItemListIDx = ItemList.getItemNum(AchieveList) - 1;
						AchieveMenuIdx = 1;
					} else if (ItemListIDx == -1) {
					} else if (ItemListIDx <= -100) {
						ItemListIDx = (-ItemListIDx - 100);
						AchieveMenuIdx = 0;
					}
				}

			}
		}

		jumpPage();
		if (AchieveTabIdx == -1) {
			AchieveTabIdx = 0;
		}
		if (AchieveReq[AchieveTabIdx]) {
			UtilAPI.showHourGlass();
		}
		if (nSelect == 2 || isConfirm) {
			if (AchieveTabIdx == 3) {
				return chooseRank();
			}
			return chooseAchieve();
		}
		return -1;

	}

	/**
	 * Acts on the focused control of an achievement tab. A row opens its detail only when its
	 * status is not 0; page buttons stay within 1 to the page count and are blocked while a
	 * request is pending; the page number opens the "compage" input; return gives 0.
	 */
	static int chooseAchieve() {
		if (AchieveMenuIdx == 0) {
			if (AchieveStatus[AchieveTabIdx][AchieveChooseSel] != 0) {
				setAchieveDetail_status(0);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(53, "di_联网数据请求", null));

				// Title and status are stored now, because initAchieveDetail runs only when the
				// detail response arrives.
				setAchieveDetailTitle(AchieveTitle[AchieveTabIdx][AchieveChooseSel]);
				setAchieveStatus(AchieveStatus[AchieveTabIdx][AchieveChooseSel]);
				ReqFromWorld = true;
				reqChieveDetail(AchieveID[AchieveTabIdx][AchieveChooseSel]);
			}
		} else if (AchieveMenuIdx == 1) {
			if (AchieveTabIdx >= 0 && MineAchieve != null
					&& MineAchieve[AchieveTabIdx] != null) {
				int page = MineAchieve[AchieveTabIdx][1];
				if (page > 1 && AchieveReq[AchieveTabIdx] == false) {
					page--;
					ItemList.delAllItem(AchieveList);
					setAchieveEnter(0);
					reqChieveList(AchieveTabIdx, page);
					AchieveReq[AchieveTabIdx] = true;
				}
			}
		} else if (AchieveMenuIdx == 2) {
			BaseInput.showText("compage", SentenceExtraction
					.getSentenceByTitle(115, "di_标题输入页码", null),
					(MineAchieve != null ? MineAchieve[AchieveTabIdx][1] : 0) + "", 0,
					1, 5, 1, false);
		} else if (AchieveMenuIdx == 3) {
			if (AchieveTabIdx >= 0 && MineAchieve != null
					&& MineAchieve[AchieveTabIdx] != null) {
				int page = MineAchieve[AchieveTabIdx][1];
				if (page < MineAchieve[AchieveTabIdx][0]
						&& AchieveReq[AchieveTabIdx] == false) {
					page++;
					ItemList.delAllItem(AchieveList);
					setAchieveEnter(0);
					reqChieveList(AchieveTabIdx, page);
					AchieveReq[AchieveTabIdx] = true;

				}
			}

		} else if (AchieveMenuIdx == 4) {
			return 0;
		}
		return -1;
	}

	/**
	 * Rank paging uses RankPage; a confirm on a rank row does nothing.
	 */
	static int chooseRank() {
		if (AchieveMenuIdx == 0) {
		} else if (AchieveMenuIdx == 1) {
			if (AchieveTabIdx >= 0 && RankPage != null
					&& AchieveReq[AchieveTabIdx] == false) {
				int page = RankPage[0];
				if (page > 1 && AchieveReq[AchieveTabIdx] == false) {
					page--;
					ItemList.delAllItem(AchieveList);
					reqChieveRank(page);
					AchieveReq[AchieveTabIdx] = true;
				}
			}
		} else if (AchieveMenuIdx == 2) {
			BaseInput.showText("compage", SentenceExtraction
					.getSentenceByTitle(115, "di_标题输入页码", null), RankPage[0]
					+ "", 0,
					1, 5, 1, false);
		} else if (AchieveMenuIdx == 3) {
			if (AchieveTabIdx >= 0 && RankPage != null
					&& AchieveReq[AchieveTabIdx] == false) {
				int page = RankPage[0];
				if (page < RankPage[1] && AchieveReq[AchieveTabIdx] == false) {
					page++;
					ItemList.delAllItem(AchieveList);
					reqChieveRank(page);
					AchieveReq[AchieveTabIdx] = true;

				}
			}

		} else if (AchieveMenuIdx == 4) {
			return 0;
		}
		return -1;
	}

	/**
	 * Handles the achievement detail: focus moves between the text panel, 0, and the commands, 1.
	 * Key 131072 jumps to the first command and key 262144 to the last. A confirmed command claims
	 * or returns 0.
	 */
	static int runAchieveDetail() {
		int nSelect = UtilAPI.runButtonSelect();
		CommonSel = CommandList.getSelectIdx(ReceiveCom);
		if (nSelect == 0) {
			if (AchiDetail_Idx == 1
					&& BaseInput.isSingleKeyPressed(2)
					&& CommonSel == CommandList.getCmdNum(ReceiveCom) - 1) {
				BaseInput.clearState();
			} else if (AchiDetail_Idx == 1
					&& BaseInput.isSingleKeyPressed(1)
					&& CommonSel == 0) {
				BaseInput.clearState();
				AchiDetail_Idx = 0;
			}

			if (BaseInput.isSingleKeyPressed(131072)) {
				if (NoReceive) {
					AchiDetail_Idx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx(ReceiveCom, 0);
				}
				BaseInput.clearState();
			}

			if (BaseInput.isSingleKeyPressed(262144)) {
				AchiDetail_Idx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(ReceiveCom, CommandList
						.getCmdNum(ReceiveCom) - 1);
				BaseInput.clearState();
			}

			String operate = CommandList.run(ReceiveCom,
					AchiDetail_Idx == 1 ? 3 : 2);
			// A command result ending in "2" counts as a confirm; one ending in "1" moves focus to
			// the commands and ends this frame.
			if (operate.endsWith("2")) {
				nSelect = 2;
			} else if (operate.endsWith("1")) {
				AchiDetail_Idx = 1;
				return -1;
			}

			// 任务描述框
			int res = InfoPanel.run(AchievePanel,
					AchiDetail_Idx == 0 ? 3 : 2);
			// Focus goes back to the commands when the panel returns 2 or its position field 3 has
			// reached field 7.
			if (AchiDetail_Idx == 0
					&& (res == 2 || InfoPanel.getPosInfo(AchievePanel)[3] >= InfoPanel
							.getPosInfo(AchievePanel)[7])) {
				AchiDetail_Idx = 1;
				if (res == 2) {
					BaseInput.clearState();
				}
			}
		}

		if (nSelect == 2) {

			// With a claim command, index 0 claims using the id from the list tab or from tab 3,
			// depending on where the detail was opened, and index 1 returns. Without one, index 0
			// is return.
			if (AchieveDetailStatus == 2) {
				if (CommonSel == 0) {
					ReqFromWorld = true;
					UtilAPI.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(1929, "di_提示领取成就", null));
					setGainAward(1);
					if (achieveDetailStatus == 0) {
						reqGainAward(AchieveID[AchieveTabIdx][AchieveChooseSel],null);
					} else if (achieveDetailStatus == 1) {
						reqGainAward(AchieveID[3][AchievePopListSel],null);
					}
				} else if (CommonSel == 1) {
					return 0;
				}
			} else {
				if (CommonSel == 0) {
					return 0;
				}
			}

		}

		return -1;
	}
	
	/**
	 * Maps a list result onto mainMenuIdx: 1 for a confirm or pointer focus, 2 past the end, 0 for
	 * no action.
	 */
	static int runAchieveItem() {
		ItemListIDx = ItemList.runItemList(AchieveList, 3);
		 AchieveChooseSel = ItemList.getSelectIdx(AchieveList);
		if (ItemList.getItemNum(AchieveList) != 0) {
			if (ItemListIDx >= 10000) {
				ItemListIDx -= 10000;
				mainMenuIdx = 1;
			} else if (ItemListIDx == ItemList.getItemNum(AchieveList)) {
				ItemListIDx = ItemList.getItemNum(AchieveList) - 1;
				mainMenuIdx = 2;
			} else if (ItemListIDx == -1) {
				ItemListIDx = 0;
				mainMenuIdx = 0;
			} else if (ItemListIDx <= -100) {
				ItemListIDx = (-ItemListIDx - 100);
				mainMenuIdx = 1;
			}
		}
		return -1;
	}

	/**
	 * Handles the completion popup with the same focus and key rules as runAchieveDetail. A
	 * confirmed row other than index 2 requests its detail. Command 0 switches to the full
	 * achievement page; command 1 returns 0.
	 */
	static int runAchievePoup() {
		int nSelect = UtilAPI.runButtonSelect();
		AchievePopSel = CommandList.getSelectIdx(AchievePopCom);
		boolean listkey = false;
		if (nSelect == 0) {

			if (AchiPop_Idx == 1
					&& BaseInput.isSingleKeyPressed(2)
					&& AchievePopSel == CommandList.getCmdNum(AchievePopCom) - 1) {
				BaseInput.clearState();
			} else if (AchiPop_Idx == 1
					&& BaseInput.isSingleKeyPressed(1)
					&& AchievePopSel == 0) {
				BaseInput.clearState();
				// Focus can move to the list only if it has entries.
				if (CompletePopLength > 0) {
					AchiPop_Idx = 0;
				}
			}

			if (BaseInput.isSingleKeyPressed(131072)) {
				AchiPop_Idx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(AchievePopCom, 0);
				BaseInput.clearState();
			}

			if (BaseInput.isSingleKeyPressed(262144)) {
				AchiPop_Idx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(AchievePopCom, CommandList
						.getCmdNum(AchievePopCom) - 1);
				BaseInput.clearState();
			}

			String operate = CommandList.run(AchievePopCom,
					AchiPop_Idx == 1 ? 3 : 2);
			if (operate.endsWith("2")) {
				nSelect = 2;
			} else if (operate.endsWith("1")) {
				AchiPop_Idx = 1;
				return -1;
				
			}

			AchievePopListSel = ItemList.getSelectIdx(AchievePopList);
			AchievePopListIDx = ItemList.runItemList(AchievePopList,
					AchiPop_Idx == 0 ? 3 : 2);
			if (ItemList.getItemNum(AchievePopList) != 0) {
				if (AchievePopListIDx >= 10000) {
					AchievePopListIDx -= 10000;
					AchiPop_Idx = 0;
					listkey = true;
				} else if (AchievePopListIDx == ItemList
						.getItemNum(AchievePopList)) {
					AchievePopListIDx = ItemList.getItemNum(AchievePopList) - 1;
					if (AchievePopListIDx == ItemList.getItemNum(AchievePopList) - 1) {
						AchiPop_Idx = 1;
					}
				} else if (AchievePopListIDx == -1) {
					AchievePopListIDx = 0;
				} else if (AchievePopListIDx <= -100) {
					AchievePopListIDx = (-AchievePopListIDx - 100);
					AchiPop_Idx = 0;
				}
			}

		}

		if (nSelect == 2 || listkey == true) {
			if (AchiPop_Idx == 0) {
				if (AchievePopListSel != 2) {
					setAchieveDetail_status(1);
					UtilAPI.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(53, "di_联网数据请求", null));
					ReqFromWorld = true;
					setAchieveDetailTitle(AchieveTitle[3][AchievePopListSel]);
					setAchieveStatus(AchieveStatus[3][AchievePopListSel]);
					reqChieveDetail(AchieveID[3][AchievePopListSel]);
				}
			} else if (AchiPop_Idx == 1) {
				if (AchievePopSel == 0) {
					setAchieve_status(0);
					initAchieveInfo();
				} else if (AchievePopSel == 1) {
					return 0;
				}
			}
		}

		return -1;
	}

	static void runPopup() {
		
		// The selected index maps to commands by the isFinish layout: with 0, index 0 claims and 2
		// returns; with 1, index 1 returns. The check command has no action here.
		if (CommandList.run(commandlist_Pop, 3).endsWith("2")) {
			byte idx = CommandList.getSelectIdx(commandlist_Pop);

			if (isFinish == 0) {
				if (idx == 0) {
					setGainAward(0);
					reqGainAward(choosedTaskId, null);
					UtilAPI.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(1911, "di_提示领取任务", null));
					status = STATUS_MAINMENU;
				} else if (idx == 2) {
					status = STATUS_MAINMENU;
				}
			} else if (isFinish == 1) {
				if (idx == 1) {
					status = STATUS_MAINMENU;
				}
			}
		}
	}

	/**
	 * Opens the selected task's detail from entrance 0. If its description is not loaded, the
	 * detail is requested and reqTaskInfoResult finishes the switch. On the check-score command,
	 * the achievement page opens.
	 */
	static void choosedTab() {
		if (ActivityIdx == 0) {
			UIHandler.isDrawAlph = true;//背景加深
			setTaskEntrance((byte) 0);
			initTaskDetail(mainTabIdx, taskIds[mainTabIdx][Itemlistidx]);
			if (taskDecs[TaskType][choosedTaskIdx] == null) {
				reqTaskInfo(TaskType, choosedTaskId);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(55, "di_联网获取信息", null));
			} else {
				status = STATUS_DETAIL;
				status = STATUS_MAINMENU;
			}
		} else if (ActivityIdx == 1) {
			short idx = CommandList.getSelectIdx(ComCheckScore);
			if (0 == idx) {
				CommandList.destroy(ComCheckScore, true);
				status = STATUS_ACHIEVE;
				achieve_status = STATUS_MAINACHIEVE;
				initAchieveInfo();
			}
		}
	}

	/**
	 * Like choosedTab, but tab 1 details are requested every time, even when stored.
	 */
	static void choosedTabActivity() {
		if (ActivityIdx == 0) {
			UIHandler.isDrawAlph = true;//背景加深
			setTaskEntrance((byte) 0);
			initTaskDetail(mainTabIdx, taskIds[mainTabIdx][Itemlistidx]);
			if (taskDecs[TaskType][choosedTaskIdx] == null 
					|| TaskType == 1) {
				reqTaskInfo(TaskType, choosedTaskId);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(55, "di_联网获取信息", null));
			} else {
				status = STATUS_DETAIL;
				status = STATUS_MAINMENU;
			}
		} else if (ActivityIdx == 1) {
			short idx = CommandList.getSelectIdx(ComCheckScore);
			if (0 == idx) {
				CommandList.destroy(ComCheckScore, true);
				status = STATUS_ACHIEVE;
				achieve_status = STATUS_MAINACHIEVE;
				initAchieveInfo();
			}
		}
	}
	/**
	 * Like choosedTab for tab 0, and it also requests again when the row is the current online
	 * task.
	 */
	static void choosedTabGrow(){
		if (ActivityIdx == 0) { 
			UIHandler.isDrawAlph = true;//背景加深
			status = STATUS_DETAIL;
			status = STATUS_MAINMENU;
			setTaskEntrance((byte) 0);
			initTaskDetail(0, taskIds[0][Itemlistidx]);
			if (taskDecs[TaskType][choosedTaskIdx] == null || taskIds[0][Itemlistidx] == OnlineTask_ID) {
				reqTaskInfo(TaskType, choosedTaskId);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(55, "di_联网获取信息", null));
			} else {
				status = STATUS_DETAIL;
				status = STATUS_MAINMENU;
			}
		} else if (ActivityIdx == 1) {
			short idx = CommandList.getSelectIdx(ComCheckScore);
			if (0 == idx) {
				CommandList.destroy(ComCheckScore, true);
				status = STATUS_ACHIEVE;
				achieve_status = STATUS_MAINACHIEVE;
				initAchieveInfo();
			}
		}
	}
	/**
	 * Returns 1 when the tab is empty or focus moves past the last row, so the caller moves focus
	 * to return.
	 */
	static int runTabGrow(){
		if(Itemlist_len == 0)
		{
			return 1;
		}
		else
		{
			int result = ItemList.runItemList(Itemlist_task,
					mainMenuIdx == 0 ? 3 : 2);
			if (result >= 10000) {
				result = result - 10000;
				Itemlistidx = (byte) result;
				mainMenuIdx = 0;
				choosedTabGrow();
			} else if (result <= -100) {
				Itemlistidx = (byte) (-result - 100);
				mainMenuIdx = 0;
			} else if (result == Itemlist_len) {
				return 1;
			} else if (result == -1) {
			} else {
				Itemlistidx = (byte) result;
			}
		}
		return - 1;
	}

	/**
	 * Runs a tab's rows each frame. resetTab is called first so the rows follow list size changes.
	 * The list takes keys only with focus on it and ActivityIdx 0; moving past the end of a
	 * non-empty list returns 1.
	 */
	static int runTab() {
		int nSelect = UtilAPI.runButtonSelect();
		short idx = CommandList.getSelectIdx(ComCheckScore);

		resetTab();
		int result = ItemList.runItemList(Itemlist_task,
				mainMenuIdx == 0 && ActivityIdx == 0 ? 3 : 2);

		if (result >= 10000) {
			result = result - 10000;
			Itemlistidx = (byte) result;
			mainMenuIdx = 0;
			ActivityIdx = 0;
			choosedTab();
		} else if (result <= -100) {
			Itemlistidx = (byte) (-result - 100);
			mainMenuIdx = 0;
			ActivityIdx = 0;
		} else if (Itemlist_len != 0 && result == Itemlist_len) {
			return 1;
		} else if (result == -1) {
		} else {
			Itemlistidx = (byte) result;
		}

		if (nSelect == 2) {
			choosedTab();
		}
		return -1;
	}

	/**
	 * Handles the check-score command with the list: down on the last command returns 1, up on the
	 * first goes back to the list if it has rows, and key 131072 focuses the command.
	 */
	static int runTabActivity() {
		int nSelect = UtilAPI.runButtonSelect();
		byte idx = CommandList.getSelectIdx(ComCheckScore);
		if (BaseInput.isSingleKeyPressed(2) && idx == CommandList.getCmdNum(ComCheckScore) - 1) {
			BaseInput.clearState();
			ActivityIdx = -1;
			return 1;
		}
		if (BaseInput.isSingleKeyPressed(1) && idx == 0) {
			BaseInput.clearState();
			if (Itemlist_len > 0) {
				ActivityIdx = 0;
			}
		}
		if (BaseInput.isSingleKeyPressed(131072)) {
			mainMenuIdx = 0;
			ActivityIdx = 1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx(ComCheckScore, 0);
			BaseInput.clearState();
		}
		String operate = CommandList.run(ComCheckScore, ActivityIdx == 1 ? 3 : 2);
		if (operate.endsWith("2")) {
			nSelect = 2;
		} else if (operate.endsWith("1")) {
			ActivityIdx = 1;
			return -1;
		}
		if (nSelect == 2) {
			if (ActivityIdx == 0) {
				if (Itemlist_len == 0) {
					ActivityIdx = 1;
				}
				resetTab();
				int result = ItemList.runItemList(Itemlist_task, mainMenuIdx != 0 ? 2 : 3);
				if (result >= 10000) {
					result = result - 10000;
					Itemlistidx = (byte) result;
					mainMenuIdx = 0;
					choosedTabActivity();
				} else if (result <= -100) {
					Itemlistidx = (byte) (-result - 100);
					mainMenuIdx = 0;
				} else if (result == Itemlist_len) {
					ActivityIdx = 1;
				} else if (result != -1) {
					Itemlistidx = (byte) result;
				}
			} else if (ActivityIdx == 1) {
				choosedTabActivity();
			}
		}
		return -1;
	}

	/**
	 * Handles the task detail while runNewSUIReturn returns non-zero: panel and command focus, the
	 * code text, a tap on the guide icon, and the claim, return and input commands.
	 */
	static void runTaskDetail() {
		if (UIHandler.runNewSUIReturn() != 0) {
			int res = InfoPanel.run(infoPanel_task, Detail_mainidx == 0 ? 3 : 2);
			// && binds tighter than ||, so a panel result of 2 moves focus to the commands even
			// when the panel is already unfocused.
			if (res == 2 || InfoPanel.getPosInfo(infoPanel_task)[3] >= InfoPanel.getPosInfo(infoPanel_task)[7]
					&& Detail_mainidx == 0) {
				Detail_mainidx = 1;
				if (res == 2) {
					BaseInput.clearState();
				}
			}
			String text = BaseInput.getText("task");
			// Only non-empty text replaces the code, so clearing the input keeps the last code
			// entered.
			if (!text.equals("") && !text.equals(taskCode)) {
				taskCode = text;
			}
			if (Detail_mainidx == 1 && CommandList.getSelectIdx(Itemlist_task) == 0
					&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
				Detail_mainidx = 0;
			}
			if (BaseInput.isSingleKeyPressed(131072)) {
				Detail_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(Itemlist_task, "task_aword");
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				Detail_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(Itemlist_task, "task_return");
				BaseInput.clearState();
			} else if (taskGuidePng != null && taskGuidePngBtn != null
					&& taskGuidePngBtn[1] + taskGuidePngBtn[3] - InfoPanel.getPosInfo(infoPanel_task)[5] >= 0
					&& BaseInput.isPointerAction(1, InfoPanel.getPosInfo(infoPanel_task)[0] + taskGuidePngBtn[0],
					InfoPanel.getPosInfo(infoPanel_task)[1] + taskGuidePngBtn[1] - InfoPanel.getPosInfo(infoPanel_task)[5],
					taskGuidePngBtn[2], taskGuidePngBtn[3])) {
				// 点击指引中的图标
				BaseInput.clearState();
				// An image name with this prefix also opens a browser page before the activity
				// request is sent.
				if (taskGuidePng.startsWith("facebook")) {
					BaseUtil.browseURL("https://facebook.example/?ref=logo#!/gamepage");
				}
				reqActivityTask(choosedTaskId);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2294, "di_转至", null));
				status = STATUS_MAINMENU;
				return;
			}
			String operate = CommandList.run(Itemlist_task, Detail_mainidx == 1 ? 3 : 2);
			if (operate.endsWith("2")) {
				String cmd = operate.substring(0, operate.length() - 1);
				// A task whose code flag is true, or one opened from an entrance other than 0 (no
				// code field), is claimed with no code. Otherwise a non-empty code is needed, and
				// without one a tip is shown and nothing is sent.
				if (cmd.equals("task_aword")) {
					if (TaskDetailEntrance != 0 || taskIsNeedCodes[TaskType][choosedTaskIdx]) {
						reqGainAward(choosedTaskId, null);
						setGainAward(0);
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1911, "di_提示领取任务", null));
						// After a claim, entrance 0 goes back to the list, 1 reopens the world, 2
						// loads the first fief's scene and 4 resets the new fief scene; entrances
						// 3 and 5 stay until the response.
						if (TaskDetailEntrance == 0) {
							status = STATUS_MAINMENU;
						} else if (TaskDetailEntrance == 1) {
							PageMain.setStatus(6);
							World.init();
						} else if (TaskDetailEntrance == 2) {
							SceneLoading.setFiefId(Fief.getId(0));
							SceneLoading.init(0);
						} else if (TaskDetailEntrance == 4) {
							FiefNewScene.status = 0;
						}
						if (TaskDetailEntrance == 0) {
							CommandList.destroy(Itemlist_task, true);
						}
					} else if (!taskCode.equals("")) {
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1911, "di_提示领取任务", null));
						status = STATUS_MAINMENU;
						CommandList.destroy(Itemlist_task, true);
						reqGainAward(choosedTaskId, taskCode);
						setGainAward(0);
					} else {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1541,
								"di_标题激活码", null));
					}
				} else if (cmd.equals("task_return")) {
					// Return goes back by entrance and then frees the command group and the guide
					// image.
					if (TaskDetailEntrance == 0) {
						status = STATUS_MAINMENU;
					} else if (TaskDetailEntrance == 1) {
						PageMain.setStatus(6);
						World.init();
					} else if (TaskDetailEntrance == 2) {
						PageMain.setStatus(13);
						FiefScene.init();
					} else if (TaskDetailEntrance == 3) {
						BanYouManage.STATUS = 1;
						UIHandler.isDrawAlph = true;
					} else if (TaskDetailEntrance == 4) {
						FiefNewScene.status = 0;
					} else if (TaskDetailEntrance == 5) {
						PageMain.invokeReturn();
					}
					CommandList.destroy(Itemlist_task, true);
					if (taskGuidePng != null) {
						BasePaint.clearImage(taskGuidePng);
					}
					taskGuidePng = null;
					taskGuideSubGuide = null;
					taskGuidePngBtn = null;
				} else if (cmd.equals("task_input")) {
					// The input writes to text key "task", which this method reads back each frame
					// into taskCode.
					BaseInput.showText("task",
							SentenceExtraction.getSentenceByTitle(1541, "di_标题激活码", null),
							taskCode, 0, 0, 100, 0, false);
				}
			}
		}
	}

    /**
     * Popup list rectangle {x, y, width, height}, set by initAchievePoup or, when missing, by
     * drawAchievePoup.
     */
    static short[] AchievePopPos;
    static int AchiPop_Idx_unused_guard;

    
    /**
     * Values 0 to 5 choose how reqGainAward(String) reports the result.
     */
    public static void setGainAward(int status) {
		GainAwardStatus = status;
	}

	public static boolean isHaveNewFinishTask() {
		return isHaveNewFinishTask;
	}

	public static void setIsHaveNewFinishTask(boolean bool) {
		TaskManage.isHaveNewFinishTask = bool;
	}

	/**
	 * A leading 0 byte means success; the rest is a full list in loadTask's format.
	 */
	public static void respActivityTask(String str) {
		UtilAPI.setIsTip(false);
		boolean succ = (BaseIO.readByte(str) == 0);
		if (succ) {
			loadTask(str);
		}
	}

	/**
	 * Packet 4406 carries the task id as a long.
	 */
	public static void reqActivityTask(long id) {
		BaseIO.openDos("reqActivityTask");
		BaseIO.writeLong("reqActivityTask", id);
		byte[] data = BaseIO.dos2DataArray("reqActivityTask");
		BaseIO.closeDos("reqActivityTask");
		PacketBuffer.addSendPacket((short) 4406, data);
	}

	/**
	 * Packet 4484 carries the achievement id as a long.
	 */
	static void reqChieveDetail(long id) {
		BaseIO.openDos("reqChieveDetail");
		BaseIO.writeLong("reqChieveDetail", id);
		byte[] data = BaseIO.dos2DataArray("reqChieveDetail");
		BaseIO.closeDos("reqChieveDetail");
		PacketBuffer.addSendPacket((short) 4484, data);
	}

	/**
	 * A 0 result carries the detail text and switches the page to the detail; any other result
	 * only closes the tip.
	 */
	public static void reqChieveDetailResult(String str) {
		ReqFromWorld = false;
		UtilAPI.setIsTip(false);
		byte b = BaseIO.readByte(str);
		if (b == 0) {
			AchieveDetailStr = BaseIO.readUTF(str);
			achieve_status = Status_ACHIEVEDETAIL;
			initAchieveDetail(AchieveDetailStr);

		}

	}
	
	/**
	 * Reads long points, int rank, short completed and short total, then a result byte. On 0 it
	 * reads byte tab, short current page, short page count, byte entry count, and per entry long
	 * id, byte status and UTF title into five tab slots.
	 */
	public static void reqChieveListResult(String str) {
		UtilAPI.setIsTip(false);
		AchieveNum_Now = BaseIO.readLong(str);
		RankValue = BaseIO.readInt(str);
		Completed = BaseIO.readShort(str);
		TotalAchieve = BaseIO.readShort(str);
		byte b = BaseIO.readByte(str);

		if (b == 0) {
			if (MineAchieve == null) {
				AchieveID = new long[5][];
				MineAchieve = new short[5][2];
				AchieveTitle = new String[5][];
				AchieveStatus = new byte[5][];
			}
			byte tabIdx = BaseIO.readByte(str);
			MineAchieve[tabIdx][1] = BaseIO.readShort(str);
			MineAchieve[tabIdx][0] = BaseIO.readShort(str);
			byte chieves = BaseIO.readByte(str);

			AchieveID[tabIdx] = new long[chieves];
			AchieveTitle[tabIdx] = new String[chieves];

			AchieveStatus[tabIdx] = new byte[chieves];

			for (int n = 0; n < chieves; n++) {
				AchieveID[tabIdx][n] = BaseIO.readLong(str);
				AchieveStatus[tabIdx][n] = BaseIO.readByte(str);
				AchieveTitle[tabIdx][n] = BaseIO.readUTF(str);
			}
			if (AchieveTabIdx == -1) {
				AchieveTabIdx = 0;
			}
			// AchieveReq has four slots, so a tab-4 response leaves the flags unchanged.
			if (tabIdx < AchieveReq.length) {
				AchieveReq[tabIdx] = false;
			}
			if (tabIdx == 3) {
				CompletePopLength = chieves;
			}
			// For the list page, AchieveTabIdx is reset to -1 so the next runAchieve sees a tab
			// change and rebuilds the rows from this data.
			if (AchieveEnter == 0) {
				TaskManage.setStatus(3);
				TaskManage.setAchieve_status(TaskManage.STATUS_MAINACHIEVE);
				AchieveTabIdx=-1;
			} else if (AchieveEnter == 1) {
				PageMain.setStatus(22);
				TaskManage.setStatus(3);
				TaskManage.setAchieve_status(TaskManage.STATUS_ACHIEVEPOUP);
				TaskManage.initAchieveInfo();
			}
		} else if (b == -1) {
			if (MineAchieve == null) {
				AchieveID = new long[5][];
				MineAchieve = new short[5][2];
				AchieveTitle = new String[5][];
				AchieveStatus = new byte[5][];
			}
			// An empty slot gets a one-entry empty title array and null ids. runAchieve then finds
			// data and does not ask again, while initAchieveItem counts 0 rows.
			AchieveTitle[AchieveType] = new String[1];
			AchieveTitle[AchieveType][0] = "";
			
			AchieveID[AchieveType] = null;
			MineAchieve[AchieveType][0] = 0;
			MineAchieve[AchieveType][1] = 0;
			AchieveReq[AchieveType] = false;
			if (AchieveType == 3) {
				CompletePopLength = 0;
			}
			if (AchieveEnter == 1) {
				PageMain.setStatus(22);

				TaskManage.setStatus(3);
				TaskManage.setAchieve_status(TaskManage.STATUS_ACHIEVEPOUP);
				TaskManage.initAchieveInfo();

			} else if (AchieveEnter == 0) {
			}
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(703,
					"di_提示请求失败", null));
		}
	}

	/**
	 * Remembers the tab for a -1 response, then sends packet 4480 with the tab as a byte and the
	 * page as a short.
	 */
	static void reqChieveList(int TabType, int page) {

		AchieveType = TabType;

		BaseIO.openDos("reqChieveList");
		BaseIO.writeByte("reqChieveList", (byte) TabType);
		BaseIO.writeShort("reqChieveList", (short) page);
		byte[] data = BaseIO.dos2DataArray("reqChieveList");
		BaseIO.closeDos("reqChieveList");
		PacketBuffer.addSendPacket((short) 4480, data);
	}

	static void reqChieveRank(int page) {
		BaseIO.openDos("reqChieveRank");
		BaseIO.writeShort("reqChieveRank", (short) page);
		byte[] data = BaseIO.dos2DataArray("reqChieveRank");
		BaseIO.closeDos("reqChieveRank");
	}

	/**
	 * On 0 it reads short current page, short page count, byte row count, and per row long id, UTF
	 * name, short rank and long value, then rebuilds the rows. On -1 it stores zero pages and a
	 * one-entry name array so runAchieve does not ask again. The tab-3 pending flag is cleared in
	 * every case.
	 */
	public static void reqChieveRankResult(String str) {
		byte b = BaseIO.readByte(str);
		if (b == 0) {
			if (RankPage == null) {
				RankPage = new short[2];
			}
			RankPage[0] = BaseIO.readShort(str);
			RankPage[1] = BaseIO.readShort(str);
			short chieves = BaseIO.readByte(str);

			RoleID_Rank = new long[chieves];
			RoleName_Rank = new String[chieves];
			RoleValue_Rank = new short[chieves];
			RoleAchieveValue = new long[chieves];

			RankLength = chieves;

			for (int n = 0; n < chieves; n++) {
				RoleID_Rank[n] = BaseIO.readLong(str);
				RoleName_Rank[n] = BaseIO.readUTF(str);
				RoleValue_Rank[n] = BaseIO.readShort(str);
				RoleAchieveValue[n] = BaseIO.readLong(str);
			}
			initAchieveItem();

		} else if (b == -1) {
			RankPage = new short[2];
			RoleName_Rank = new String[1];
			RoleName_Rank[0] = "";
			RankPage[0] = 0;
			RankPage[1] = 0;
			RankLength = 0;

		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1526,
					"di_提示获取失败", null));
		}
		AchieveReq[3] = false;
	}

	/**
	 * Sends packet 4400 with one zero byte. Only one list request is out at a time; loadTask
	 * resets the gate.
	 */
	public static void reqFlushTaskList() {
		if (listReqStatus == 0) {
			listReqStatus = 1;
			isNeedUpdate = false;
			PacketBuffer.addSendPacket((short) 4400, new byte[] { 0 });
		}
	}

	/**
	 * Packet 4402 carries the tab as a byte and the task id as a long.
	 */
	public static void reqTaskInfo(int type, long id) {
		BaseIO.openDos("reqTaskInfo");
		BaseIO.writeByte("reqTaskInfo", (byte) type);
		BaseIO.writeLong("reqTaskInfo", id);
		byte[] data = BaseIO.dos2DataArray("reqTaskInfo");
		BaseIO.closeDos("reqTaskInfo");
		PacketBuffer.addSendPacket((short) 4402, data);
	}

	/**
	 * On a 0 result the detail is stored and measured. This uses TaskType and choosedTaskIdx from
	 * the initTaskDetail that came before the request. The owner screen is then switched by
	 * entrance.
	 */
	public static void reqTaskInfoResult(String str) {
		byte b = BaseIO.readByte(str);
		UtilAPI.setIsTip(false);
		if (b == 0) {
			loadTaskInfo(str);
			setTaskDetailHeight();
			if (TaskDetailEntrance == 0) {
				status = STATUS_DETAIL;
				status = STATUS_MAINMENU;
				UIHandler.isDrawAlph = true;
			} else if (TaskDetailEntrance == 2) {
				FiefScene.status = 7;
			} else if (TaskDetailEntrance == 3) {
				BanYouManage.setStatus((byte) 3);
			} else if (TaskDetailEntrance != 4 && taskTitles != null) {
				World.status = 7;
			}
			TaskMainModule.initTaskDetail();
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1406,
					"di_内容取失败", null));
		}
	}

	/**
	 * Sends packet 4404: long id, a byte 1 when a code follows or 0, then the code as UTF. The id
	 * is kept in taskid for the response.
	 */
	public static void reqGainAward(long id, String code) {
		BaseIO.openDos("reqGainAward");
		BaseIO.writeLong("reqGainAward", id);
		
		taskid = id;
		BaseIO.writeByte("reqGainAward", (byte)(code != null ? 1 : 0));
		if(code != null){
			BaseIO.writeUTF("reqGainAward", code);
		}
		byte[] data = BaseIO.dos2DataArray("reqGainAward");
		BaseIO.closeDos("reqGainAward");
		PacketBuffer.addSendPacket((short) 4404, data);
	}

	/**
	 * Reads a success byte and a full list, which is always read. On success it reads byte level,
	 * three longs given to setHonorPoint, setCoin and setFood, and the depot. A UTF message comes
	 * last, prefixed with the success text when the claim worked.
	 */
	public static void reqGainAward(String ret) {

		byte success = BaseIO.readByte(ret);

		loadTask(ret);
		
		byte level = 0;
		long gold = 0;
		long silver = 0;
		long food = 0;
		if(success == 0){
			level = BaseIO.readByte(ret);
			gold = BaseIO.readLong(ret);
			silver = BaseIO.readLong(ret);
			food = BaseIO.readLong(ret);
			Role.setLevel(level);
			Role.setHonorPoint(gold);
			Role.setCoin(silver);
			Role.setFood(food);
			
			Depot.loadDepot(ret);//道具背包
			
			if(PageMain.getStatus() == 82){
				ActiveDegree.reqHouyedu(false);
			}
			// Three specific task ids pick a share entry; any other id clears it.
			if(taskid == 31004L){
				Share.initShareBtn(Share.di_百团争霸);
			}else if(taskid == 31001L){
				Share.initShareBtn(Share.di_百家争鸣);
			}else if(taskid == 31003L){
				Share.initShareBtn(Share.di_国战无双);
			}else{
				Share.initShareBtn("");
			}
		}
		
		String msg = BaseIO.readUTF(ret);

		if (success == 0) {
			msg = SentenceExtraction.getSentenceByTitle(1930, "di_标题领取成功",
					null)
					+ "!\n" + msg;
		}
		// On page status 82 ActiveDegree handles the result first, and only a -1 from it falls
		// through to the routing below.
		if (PageMain.getStatus() != 82 ||
				ActiveDegree.reqGainAward(TaskDetailEntrance, success, msg) == -1) {
			// GainAwardStatus tells where the claim came from: 0 a task detail (route back by
			// TaskDetailEntrance), 1 an achievement detail, 2 and 3 a plain tip, with 3 also
			// reopening ActivityModule; 4 and 5 hand the result to ChargeBenefits and TaskDataCache.
			if (GainAwardStatus == 0) {
				UtilAPI.initComTip(msg);
				if (TaskDetailEntrance == 0) {
					resetTab();
				} else if (TaskDetailEntrance == 1) {
					PageMain.setStatus(6);
					World.init();
				} else if (TaskDetailEntrance == 2) {
				} else if (TaskDetailEntrance == 3) {
					UtilAPI.setIsTip(false);
					BanYouManage.STATUS = 5;
				} else if (TaskDetailEntrance == 4) {
					FiefNewScene.init(FiefNewScene.getCurFiefId());
					PageMain.setStatus(9);
					UtilAPI.setIsTip(true);
				} else if (TaskDetailEntrance == 5) {
					PageMain.invokeReturn();
					UtilAPI.setIsTip(true);
				}
			} else if (GainAwardStatus == 1) {
				UtilAPI.initComTip(msg);
				valneRen.game.MineAchieve.setAchieveAword(true);
			}
			else if(GainAwardStatus == 2)
			{
				valneRen.gameHD.UtilAPI.initNormalTip( msg ,1);
			}else if(GainAwardStatus == 3)
			{
				valneRen.gameHD.UtilAPI.initNormalTip( msg ,1);
				ActivityModule.init();
			}else if(GainAwardStatus == 4){
				ChargeBenefits.onChargeResult(taskid, ret, success, msg);
			}else if(GainAwardStatus == 5){
				TaskDataCache.setPendingTask(taskid, ret, success, msg);
			}
			RollField.destroy();
		}
	}

	static void setAchieveStatus(int state) {
		AchieveDetailStatus = state;
	}

	static void setAchieveDetailTitle(String title) {
		AchieveDetatilTitle = title;
	}

	public static void setAchieve_status(int state) {
		achieve_status = state;
	}

	public static void setAchieveDetail_status(int state) {
		achieveDetailStatus = state;
	}

	public static void setStatus(int state) {
		status = state;
	}

	/**
	 * Measures the detail content with the same section order as drawTaskDetail and sets it as the
	 * info panel's size, plus 20, with the scroll reset to 0. It needs a valid choosedTaskIdx and
	 * does nothing until the description is loaded.
	 */
	static void setTaskDetailHeight() {
		if (taskDecs != null && taskDecs[TaskType][choosedTaskIdx] != null) {
			int height = UtilAPI.getStringInRectHeight(taskDecs[TaskType][choosedTaskIdx], BOX_W - 20) + FONT_H;
			String[] targets = taskTargets[TaskType][choosedTaskIdx];
			if (targets != null && targets.length > 0) {
				height += FONT_H;
				for (int i = 0; i < targets.length; i++) {
					height += UtilAPI.getStringInRectHeight(targets[i], BOX_W - 20);
				}
			}
			String guide = taskGuides[TaskType][choosedTaskIdx];
			if (guide != null && !guide.equals("")) {
				int top = FONT_H + height;
				// A guide "Tap /icon[shop] now" gives image "shop.png", text parts "Tap " and "
				// now", and an icon x equal to the width of "Tap "; the guide height becomes one
				// image height.
				if (guide.indexOf("/icon[") >= 0) {
					// 指引中的图标: 文字/icon[图片名]文字
					int idx = guide.indexOf("/icon[");
					int idxEnd = guide.indexOf("]", idx);
					if (taskGuidePng != null) {
						BasePaint.clearImage(taskGuidePng);
					}
					taskGuidePng = guide.substring(idx + "/icon[".length(), idxEnd) + ".png";
					// If the image is not a local resource, only one text line is reserved, and
					// taskGuidePng, taskGuideSubGuide and taskGuidePngBtn are cleared.
					if (BaseIO.isLocalExit("/" + taskGuidePng)) {
						BasePaint.newImage(taskGuidePng);
						taskGuidePngBtn = new short[] { (short) BasePaint.getStringWidth(guide.substring(0, idx)),
								(short) top, (short) BasePaint.getImageWidth(taskGuidePng),
								(short) BasePaint.getImageHeight(taskGuidePng) };
						height = top + BasePaint.getImageHeight(taskGuidePng);
						taskGuideSubGuide = new String[] { guide.substring(0, idx), guide.substring(idxEnd + 1) };
					} else {
						height = top + FONT_H;
						taskGuidePng = null;
						taskGuideSubGuide = null;
						taskGuidePngBtn = null;
					}
				} else {
					height = UtilAPI.getStringInRectHeight(guide, BOX_W - 20) + top;
				}
			}
			height += FONT_H;
			if (TaskType == 0) {
				if (taskAwards[TaskType][choosedTaskIdx] != null) {
					for (int i = 0; i < taskAwards[TaskType][choosedTaskIdx].length; i++) {
						int awardId = taskAwards[TaskType][choosedTaskIdx][i][0];
						int value = taskAwards[TaskType][choosedTaskIdx][i][1];
						if (awardId <= -1000) {
							String name = Equip.getName(-awardId - 1000);
							height += UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(2292,
									"di_获取", null) + name + "：" + value, BOX_W - 20);
						} else if (awardId < 0) {
							height += UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(2292,
									"di_获取", null)
									+ SentenceExtraction.getSentenceByTitle(2293, "di_金钱", null)
									+ "：" + value, BOX_W - 20);
						} else {
							String name = Item.getName(awardId);
							height += UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(2292,
									"di_获取", null) + name + "：" + value, BOX_W - 20);
						}
					}
				} else {
					height += FONT_H;
				}
			} else {
				String award = actTaskAwards[TaskType][choosedTaskIdx];
				if (award != null) {
					height += UtilAPI.getStringInRectHeight(award, BOX_W - 20);
				} else {
					height += FONT_H;
				}
			}
			InfoPanel.getPosInfo(infoPanel_task)[5] = 0;
			InfoPanel.getPosInfo(infoPanel_task)[6] = 0;
			InfoPanel.setSize(infoPanel_task, BOX_W, height + 20);
		}
	}

	public static void setTaskEntrance(byte entrance) {
		TaskDetailEntrance = entrance;
	}

	/**
	 * In guide mode loadTask skips the list data, so the tasks on screen stay as they are.
	 */
	public static void setTaskInGuide(boolean inGuide) {
		taskInGuide = inGuide;
	}

	/**
	 * Subtracts the time since the last call and clamps at 0. With 5000 left, last time 1000 and
	 * now 1800, 4200 is left and the base moves to 1800. -1 and 0 stay unchanged.
	 */
	public static void runOnlineTaskTime() {
		if(OnlineTask_remainTime > 0)
		{
			long detla = PageMain.getCurTime() - OnlineTask_lastTime;
			OnlineTask_lastTime = PageMain.getCurTime();
			OnlineTask_remainTime -= detla;
			
			if(OnlineTask_remainTime < 0)
				OnlineTask_remainTime = 0;
		}		
	}

	public static long getOnlineTask_ID() {
		return OnlineTask_ID;
	}

	public static long getOnlineRemainTime() {
		return OnlineTask_remainTime;
	}

	/**
	 * TaskMainModule's data is dropped first on page status 80, so loadTask can hand it the new
	 * arrays; FrontUI_M is told to rebuild its list.
	 */
	public static void reqFlushTaskListResult(String str)
	{
		if (PageMain.getStatus() == 80) {
			TaskMainModule.destroyTaskData();
		}
		loadTask(str);
		isReqTasklist = false;
		FrontUI_M.setNeedResetTaskList();
		
	}
	
	static String AchieveDetailStr;

	/**
	 * 0 sends the next list response to the achievement page and 1 to the completion popup.
	 */
	public static void setAchieveEnter(int status) {
		AchieveEnter = status;

	}
}
