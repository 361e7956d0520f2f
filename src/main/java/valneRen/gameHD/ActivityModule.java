/*
 * Runs a two-panel activity screen, with a paged activity list on the left and the selected
 * activity's details on the right, all held in static fields. init lays out the panels and asks
 * CpActivity for the list. initActivityData stores the list, sizes the per-activity arrays and
 * builds the first page through flushActivityList. That call either requests the selected
 * activity's detail or builds its layout. initActivityDetailData fills one activity's slot and
 * rebuilds the detail layout. Every frame, draw and run switch on status. Activities share one
 * global index: the first finishSize map to ActivityId row 0 and the rest to row 1 at offset index
 * minus finishSize.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.data.SentenceExtraction;
import valneRen.game.Recharge;
import valneRen.game.TaskManage;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.InfoPanel;
import valneRen.gameHD.comUI.ItemList;
import valneRen.gameHD.cpData.CpActivity;

public class ActivityModule {

	/*
	 * 整体布局 左边活动列表 右边活动详细信息
	 */
	// 活动Data
	static int finishSize, DoingSize;// 活动数量
	static int pageNum;
	static String ImageSmallUrl, ImageRes;// 图片
	/**
	 * Row 0 holds the first finishSize activities and row 1 the next DoingSize, indexed as
	 * [finishType][AvhieveListSel] when details or awards are requested.
	 */
	static long[][] ActivityId;
	/**
	 * Id of an activity to jump to once list data arrives. Non-zero only while such a jump is
	 * pending.
	 */
	static long tempTaskID = 0;
	static String[][] ActivityTitle, ImageName;
	/**
	 * Small icon bytes cached by global index. A null slot makes drawActivityList try to load the
	 * icon and show the default resource 2126 meanwhile.
	 */
	public static byte[][] ActivitySmallData;// 小图标
	static short[] ActivitySmallIcon;
	static byte[][] ActivityBigIcon;// 大图
	static String[] ActivityDetailAward, ActivitySimpleCont, ActivityDetailGuide, ActivityDetailCont, ActivityDetailCont1, ActivityDetailStatusStr, ActivityDetailImageUrl, ActivityDetailImageRes, ActivityDetailImageName;
	static String[] ActivitySecondSure;
	static byte[] ActivityRechargeQuest;
	static long[][] ActivityTime;
	/**
	 * Per-activity byte from the detail data. Values 1, 2 and 3 choose which buttons
	 * initActivityDetail creates and what runActivityDetail does on a press: 1 is the
	 * activation-code field, 2 the server-transfer tips, 3 a single award button.
	 */
	static byte[] ActivityCanStatus;
	/**
	 * AvhieveListSel is the index inside row finishType of ActivityId, and finishType (0 or 1)
	 * picks the row.
	 */
	static int AvhieveListSel, finishType;
	/**
	 * Current screen mode, one of the six constants below, read by both draw and run.
	 */
	static byte status;
	static final byte mainStatus = 1;
	static final byte helpStatus = 2;
	static final byte shiefServ = 3;
	static final byte shiefServSure = 4;
	static final byte status_secondsure = 5;
	static final byte status_recharge = 6;
	static int totalActivityNum;
	static String activitylist = "activitylist";
	static String activitylistCom = "activitylistCom";
	/**
	 * curPageNum is 1-based. everyPageShow is recomputed from the panel height on each flush and
	 * lowered to the total when every activity fits on one page.
	 */
	static int curPageNum = 1, everyPageShow;
	static int AchieveInput_W = 0, AchieveInput_H = 0;
	static int ActivityPanelH;
	/**
	 * Global index of the shown activity across both rows, used to index all per-activity arrays.
	 */
	static int ActivityDetailSel = 0;
	static int titleFontH = 18;
	static int timeFontH = 12;
	/**
	 * Activation code typed by the player, passed to TaskManage.reqGainAward for status-1
	 * activities.
	 */
	static String activitCode = "";
	/**
	 * Frame counter for the blinking caret in the code field, cycling through 0..49.
	 */
	static int tipInputTime = 0;
	static long DelayTime = 3;

	/**
	 * Nulling the titles makes drawActivityList show the network-request text until
	 * initActivityData supplies new titles.
	 */
	static void destroyData() {
		StartTime = BaseUtil.getCurTime();
		ActivityTitle = null;
	}

	/**
	 * The layout is built before the list request, so leftPanelPos, which flushActivityList
	 * divides into rows, already exists when list data is stored.
	 */
	public static void init() {
		status = mainStatus;
		ActivityModule.destroyData();
		initMainMenu();
		CpActivity.reqActivityList();
	}

	/**
	 * With no list yet, remembers the id and starts a full load that ends in a jump. Otherwise it
	 * rebuilds the layout and opens the page holding the id.
	 */
	public static void gotoActivity(long _tempTaskID) {
		if (ActivityId == null) {
			tempTaskID = _tempTaskID;
			ActivityModule.init();
		} else {
			ActivityModule.initMainMenu();
			if (finishSize != 0 || DoingSize != 0) {
				totalActivityNum = finishSize + DoingSize;
			}
			int targetIdx = -1;
			// Same row height flushActivityList uses: default icon height plus 10.
			ActivityPanelH = BaseRes.getResHeight(2126, 0) + 10;
			int width = BaseRes.getResWidth(2126, 0);
			AchieveInput_H = BaseRes.getResHeight(7997, 0);
			// Rows per page: the list height, minus a 10 px margin and the input row, divided by
			// row height plus a 3 px gap. For example, 300, 30 and 60 give 260 / 63 = 4.
			everyPageShow = (leftPanelPos[3] - 10 - AchieveInput_H) / (ActivityPanelH + 3);
			// The break leaves only the inner loop, so an id present in both rows resolves to its
			// row-1 position. Row-1 hits are offset by finishSize to give a global index.
			for (int i = 0; i < ActivityId.length; i++) {
				for (int j = 0; j < ActivityId[i].length; j++) {
					if (ActivityId[i][j] == _tempTaskID) {
						if (i == 1) {
							targetIdx = finishSize + j;
						} else {
							targetIdx = j;
						}
						break;
					}
				}
			}
			if (targetIdx != -1) {
				// This turns the found global index into a page and a row. For example, targetIdx 9
				// at 4 per page gives page 3, row 1.
				curPageNum = targetIdx / everyPageShow + 1;
				// flushActivityList recomputes everyPageShow and focuses the row, which then sets
				// ActivityDetailSel to the found activity.
				flushActivityList(targetIdx % everyPageShow);
				// Clearing the id ends the pending jump, so initActivityData won't repeat it.
				tempTaskID = 0;
			} else if (finishSize + DoingSize > 0) {
				flushActivityList(0);
			}
		}
	}

	/**
	 * Stores the list and allocates per-activity arrays of size finishSize + DoingSize. With a
	 * total of zero or less it returns after storing the list, without allocating or building the
	 * list.
	 */
	public static void initActivityData(int _finishSize, int _DoingSize, String _ImageSmallUrl, String _ImageRes, long[][] _ActivityId, String[][] _ActivityTitle, String[][] _ImageName, boolean[] _canRecive) {
		finishSize = _finishSize;
		DoingSize = _DoingSize;
		ImageSmallUrl = _ImageSmallUrl;
		ImageRes = _ImageRes;
		ActivityId = _ActivityId;
		ActivityTitle = _ActivityTitle;
		ImageName = _ImageName;
		int totalSize = finishSize + DoingSize;
		if (totalSize <= 0) {
			return;
		}
		ActivitySimpleCont = new String[totalSize];
		ActivityDetailCont1 = new String[totalSize];
		ActivityDetailGuide = new String[totalSize];
		ActivityIsCanRecive = new boolean[totalSize];
		ActivityTime = new long[totalSize][2];
		ActivityCanStatus = new byte[totalSize];
		ActivityDetailAward = new String[totalSize];
		ActivityDetailImageUrl = new String[totalSize];
		ActivityDetailImageRes = new String[totalSize];
		// Icon caches are reallocated only when the size changes, so same-sized reloads keep icons
		// already loaded at each index.
		if (ActivitySmallData == null || ActivitySmallData.length != totalSize) {
			ActivitySmallData = new byte[totalSize][];
		}
		if (ActivityBigIcon == null || ActivityBigIcon.length != totalSize) {
			ActivityBigIcon = new byte[totalSize][];
		}
		ActivityDetailImageName = new String[totalSize];
		ActivityDetailStatusStr = new String[totalSize];
		ActivitySecondSure = new String[totalSize];
		ActivityRechargeQuest = new byte[totalSize];
		// The caller's array replaces the one allocated above, so it must hold at least totalSize
		// entries or later lookups by ActivityDetailSel fail.
		ActivityIsCanRecive = _canRecive;
		// ---刷新列表--
		flushActivityList(0);
		// A jump requested by gotoActivity before the list existed is applied now that indexes can
		// be resolved.
		if (tempTaskID != 0) {
			gotoActivity(tempTaskID);
			tempTaskID = 0;
		}
	}

	/**
	 * Fills slot index of every detail array. The layout is then rebuilt for ActivityDetailSel,
	 * which is the current selection, not necessarily index.
	 */
	public static void initActivityDetailData(String detailStr, String simplefiedStr, String guide, String Awards, String statusStr, long activeStart, long activeEnd, String bigImageUrl, String bigImageRes, String imageName, byte cansign, int index) {
		ActivityDetailCont1[index] = detailStr;
		ActivitySimpleCont[index] = simplefiedStr;
		ActivityDetailGuide[index] = guide;
		ActivityDetailAward[index] = Awards;
		ActivityDetailStatusStr[index] = statusStr;
		ActivityDetailImageUrl[index] = bigImageUrl;
		ActivityDetailImageRes[index] = bigImageRes;
		ActivityDetailImageName[index] = imageName;
		ActivityCanStatus[index] = cansign;
		// Start and end both 0 mean no time line is laid out in initActivityDetail.
		ActivityTime[index][0] = activeStart;
		ActivityTime[index][1] = activeEnd;
		// A receivable activity shows the localized claim-award text in place of the status string
		// received.
		if (ActivityIsCanRecive[index]) {
			ActivityDetailStatusStr[index] = SentenceExtraction.getSentenceByTitle(2421, "di_领取奖励", null);
		}
		ActivityModule.initActivityDetail();
	}

	public static void initActivitySecondData(String message, int index) {
		ActivitySecondSure[index] = message;
	}

	/**
	 * A value of 1 at an index makes drawActivityDetail show the recharge button and lets
	 * runMainMenu open Recharge for that activity.
	 */
	public static void initActivityRechargeQuest(byte recharge, int index) {
		ActivityRechargeQuest[index] = recharge;
	}

	/**
	 * Panel rectangles are [x, y, width, height]. The left panel is 160 wide, inset 25, and stops
	 * above the bottom buttons. The right panel starts 3 px after it and takes the main width
	 * minus 50 of margins, the gap and the left width, e.g. 800 - 50 - 3 - 160 = 587.
	 */
	static void initMainMenu() {
		mainPanelPos = UIHandler.NewUIMainBak();
		leftPanelPos = new short[4];
		leftPanelPos[0] = (short) (mainPanelPos[0] + 25);
		leftPanelPos[1] = (short) (mainPanelPos[1] + UIHandler.MainBak_DrawSY_None);
		leftPanelPos[2] = 160;
		leftPanelPos[3] = (short) (mainPanelPos[3] - UIHandler.MainBak_DrawSY_None - (UtilAPI.getButtonHeight(17) + 15 + 10));

		rightPanelPos = new short[4];
		rightPanelPos[0] = (short) (leftPanelPos[0] + leftPanelPos[2] + 3);
		rightPanelPos[1] = leftPanelPos[1];
		rightPanelPos[2] = (short) (mainPanelPos[2] - 50 - 3 - leftPanelPos[2]);
		rightPanelPos[3] = leftPanelPos[3];
		// 关闭按钮
		UIHandler.initCloseButton();
		// 初始化左边列表
		initActivityList();
		// 帮助按钮
		HelpButton = new short[4];
		// Only the size and y of the help button are set here, and x stays -1.
		HelpButton[0] = -1;
		HelpButton[1] = (short) (UtilAPI.CloseButton[1] - 10);
		HelpButton[2] = (short) (BaseRes.getResWidth(8000, 0) + 20);
		HelpButton[3] = (short) (BaseRes.getResHeight(8000, 0) + 20);

		// The group is destroyed before being rebuilt so repeated calls from gotoActivity don't
		// stack commands. runMainMenu treats a result of 1 from this group as the recharge button.
		CommandList.destroy("ActivityModule_ReturnBtn", true);
		CommandList.newCmdGroup("ActivityModule_ReturnBtn");
		Command.newCmd("activitmodule_returnbtn", 17, 2547, 2547);
		CommandList.addGroupCmd("ActivityModule_ReturnBtn", "activitmodule_returnbtn", mainPanelPos[0] + mainPanelPos[2] - 25 - UtilAPI.getButtonWidth(17), mainPanelPos[1] + mainPanelPos[3] - 15
				- UtilAPI.getButtonHeight(17));
		Command.newCmd("activitmodule_rechargebtn", 17, 2557, 2557);
		CommandList.addGroupCmd("ActivityModule_ReturnBtn", "activitmodule_rechargebtn", mainPanelPos[0] + 25, mainPanelPos[1] + mainPanelPos[3] - 15 - UtilAPI.getButtonHeight(17));
	}

	/**
	 * Resets paging to page 1 and rebuilds the pager. Commands are added in the order up, input,
	 * down, and runActivityList reads results 0, 1 and 2 in that order.
	 */
	static void initActivityList() {
		totalActivityNum = 0;
		pageNum = 1;
		curPageNum = 1;

		ItemList.destroy(activitylist);
		CommandList.destroy(activitylistCom, true);
		CommandList.newCmdGroup(activitylistCom);
		String[] cmds = { "activityUpPage", "activityImput", "activityDownPage" };
		String[] cmdTexts = { "上页", "输入", "下页" };
		short[] normalIcons = { -1, -1, -1 };
		short[] pressedIcons = { -1, -1, -1 };
		int h = BaseRes.getResHeight(10250, 0);
		int w = BaseRes.getResWidth(10250, 0);
		for (int i = 0; i < cmds.length; i++) {
			if (i == 0) {

				Command.newCmd(cmds[i], w, h);
				CommandList.addGroupCmd(activitylistCom, cmds[i], leftPanelPos[0] + 5, leftPanelPos[1] + leftPanelPos[3] - 5 - h);
			} else if (i == 1) {
				Command.newCmd(cmds[i], UIHandler.getPageDanW(), UIHandler.getPageH());
				CommandList.addGroupCmd(activitylistCom, cmds[i], leftPanelPos[0] + (leftPanelPos[2] - UIHandler.getPageDanW()) / 2, leftPanelPos[1] + leftPanelPos[3] - 5 - h);
			} else if (i == 2) {

				Command.newCmd(cmds[i], w, h);
				CommandList.addGroupCmd(activitylistCom, cmds[i], leftPanelPos[0] + leftPanelPos[2] - 5 - w, leftPanelPos[1] + leftPanelPos[3] - 5 - h);
			}
		}
		activityListPos = new short[4];
		activityListPos[0] = (short) (leftPanelPos[0] + 3);
		activityListPos[1] = (short) (leftPanelPos[1] + 5);
		activityListPos[2] = (short) (leftPanelPos[2] - 6);
		// The list area stops 10 px plus one pager-arrow height above the left panel's bottom.
		activityListPos[3] = (short) (leftPanelPos[3] - 10 - h);
		ItemList.newItemList(activitylist, activityListPos);
	}

	static boolean[] ActivityIsCanRecive;// 是否可以领取

	/**
	 * Rebuilds the current page's items, focuses row _index and derives the selection from page
	 * and row. It then fetches the selected activity's details or lays them out from cache.
	 */
	static void flushActivityList(int _index) {
		ItemList.delAllItem(activitylist);

		int sign_w = BaseRes.getResWidth(2126, 0);
		int sign_h = BaseRes.getResHeight(2126, 0);
		// With both counts zero, totalActivityNum keeps the 0 set by initActivityList.
		if (finishSize != 0 || DoingSize != 0) {
			totalActivityNum = finishSize + DoingSize;
		}
		int height = sign_h + 10;
		ActivityPanelH = height;
		everyPageShow = (leftPanelPos[3] - 10 - AchieveInput_H) / (ActivityPanelH + 3);// 每页显示的数量
		int findShowNum = ActivityModule.everyPageShow;
		// Everything fits on one page, so page size becomes the total and the page count 1.
		if (everyPageShow >= totalActivityNum) {
			everyPageShow = totalActivityNum;
			findShowNum = everyPageShow;
			pageNum = 1;
		} else {
			// Ceiling division: 10 activities at 4 per page give 10/4 + 1 = 3 pages.
			pageNum = totalActivityNum / everyPageShow + (totalActivityNum % everyPageShow == 0 ? 0 : 1);
			// The last page shows the remainder, 10 % 4 = 2 rows. An exact multiple shows a full
			// page.
			if (curPageNum == pageNum) {
				findShowNum = totalActivityNum % everyPageShow;
				if (findShowNum == 0) {
					findShowNum = everyPageShow;
				}
			}
		}

		for (int i = 0; i < findShowNum; i++) {
			ItemList.addItem(activitylist, height);
		}
		ItemList.setFocus(activitylist, _index);
		ItemList.SetUNMoveAble(activitylist, true);
		int idx = ItemList.getSelectIdx(activitylist);
		// Page 2, row 1 at 4 per page gives global index 5. With finishSize 3 that becomes
		// finishType 1, AvhieveListSel 2.
		AvhieveListSel = (curPageNum - 1) * everyPageShow + idx;
		ActivityDetailSel = idx + (curPageNum - 1) * everyPageShow;
		if (AvhieveListSel < finishSize) {
			finishType = 0;
		} else {
			finishType = 1;
			AvhieveListSel -= finishSize;
		}
		// Details missing for this index are requested by id. Cached ones are laid out
		// immediately.
		if (ActivitySimpleCont == null || ActivitySimpleCont.length < 1 || ActivitySimpleCont[ActivityDetailSel] == null) {
			CpActivity.reqActivityDetail(ActivityId[finishType][AvhieveListSel], ActivityDetailSel);
		} else {
			initActivityDetail();
		}
	}

	static String infopanelDetail = "infopaneldetail";
	static String commandlistRecive = "commandlistrecive";
	static short[] downBoxPos;

	/**
	 * Walks curY down the right panel (title, optional time line, a second title-height gap) to
	 * place the claim and code buttons. It also builds the scrollable info panel below downY. When
	 * BaseExt.getCurPatForm() returns 3, a 12 px font and a higher downY are used.
	 */
	static void initActivityDetail() {
		int fontSize = 18;
		short starty = rightPanelPos[1];
		int startx = rightPanelPos[0] + 10;
		short downY = (short) (rightPanelPos[1] + 126);
		if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
			titleFontH = fontSize = 12;
			downY = (short) (rightPanelPos[1] + 108);
		}
		int curY = starty + 5;
		curY += titleFontH + 5;// 标题
		BasePaint.setFont(-1, fontSize);
		// Only when start or end time is set does the wrapped time line add its height, otherwise
		// a 5 px gap.
		if (ActivityTime != null && (ActivityTime[ActivityDetailSel][0] != 0 || ActivityTime[ActivityDetailSel][1] != 0)) {
			String dataStr = "活动时间：" + UtilAPI.getDataString(ActivityTime[ActivityDetailSel][0]) + "  —  " + UtilAPI.getDataString(ActivityTime[ActivityDetailSel][1]);
			curY += UtilAPI.getStringInRectHeight(dataStr, rightPanelPos[2] - 170 - 25);
		} else {
			curY += 5;
		}
		curY += titleFontH + 5;// 活动时间
		CommandList.destroy(commandlistRecive, true);
		// Receivable activities get: status 3, one award button just above downY; status 1, code
		// field plus award button on the curY row; status 2, a transfer button. Non-receivable
		// ones get buttons only for status 1, which also clears activitCode.
		if (ActivityIsCanRecive[ActivityDetailSel]) {
			CommandList.newCmdGroup(commandlistRecive);
			if (ActivityCanStatus[ActivityDetailSel] == 3) {
				String[] cmds = { "lingqu" };
				String[] cmdTexts = { "领取奖励" };
				short[] normalIcons = { 2639, };
				short[] pressedIcons = { 2639, };
				Command.newCmd(cmds[0], 18, normalIcons[0], pressedIcons[0]);
				CommandList.addGroupCmd(commandlistRecive, cmds[0], rightPanelPos[0] + rightPanelPos[2] - 10 - UtilAPI.getButtonWidth(18), downY
						- UtilAPI.getButtonHeight(15) - 10);
				curY += UtilAPI.getButtonHeight(18) + 5;
			} else if (ActivityCanStatus[ActivityDetailSel] == 1) {
				String[] cmds = { "acitvityMa", "lingqu" };
				String[] cmdTexts = { "输入激活码", "领取奖励" };
				short[] normalIcons = { -1, 2639 };
				short[] pressedIcons = { -1, 2639 };
				int height = UtilAPI.getspliceButtonHeight(2);
				// The code field starts 164 px right of startx and shares the row with the award
				// button at the right edge, so its width is what remains after 164, 25 and that
				// button.
				Command.newCmd(cmds[0], rightPanelPos[2] - 164 - 25 - UtilAPI.getButtonWidth(18), height);
				CommandList.addGroupCmd(commandlistRecive, cmds[0], startx + 164, curY);
				Command.newCmd(cmds[1], 18, normalIcons[1], pressedIcons[1]);
				CommandList.addGroupCmd(commandlistRecive, cmds[1], rightPanelPos[0] + rightPanelPos[2] - 10 - UtilAPI.getButtonWidth(18), curY);
				curY += UtilAPI.getButtonHeight(18) + 5;
			} else if (ActivityCanStatus[ActivityDetailSel] == 2) {
				String[] cmds = { "changeService" };
				String[] cmdTexts = { "转服活动" };
				short[] normalIcons = { 3606 };
				short[] pressedIcons = { 3606 };
				Command.newCmd(cmds[0], 18, normalIcons[0], pressedIcons[0]);
				CommandList.addGroupCmd(commandlistRecive, cmds[0], rightPanelPos[0] + rightPanelPos[2] - 10 - UtilAPI.getButtonWidth(18), curY);
				curY += UtilAPI.getButtonHeight(18) + 5;
			}
		} else {
			if (ActivityCanStatus[ActivityDetailSel] == 1) {
				CommandList.newCmdGroup(commandlistRecive);
				String[] cmds = { "acitvityMa", "lingqu" };
				String[] cmdTexts = { "输入激活码", "领取奖励" };
				short[] normalIcons = { -1, 2639 };
				short[] pressedIcons = { -1, 2639 };
				int height = UtilAPI.getspliceButtonHeight(2);
				Command.newCmd(cmds[0], rightPanelPos[2] - 164 - 25 - UtilAPI.getButtonWidth(15), height);
				CommandList.addGroupCmd(commandlistRecive, cmds[0], startx + 164, curY);
				Command.newCmd(cmds[1], 15, normalIcons[1], pressedIcons[1]);
				CommandList.addGroupCmd(commandlistRecive, cmds[1], rightPanelPos[0] + rightPanelPos[2] - 10 - UtilAPI.getButtonWidth(15), curY);
				curY += UtilAPI.getButtonHeight(15) + 5;
				activitCode = "";
			}
		}
		// Keeps at least 94 px between the panel top and curY.
		if (curY - rightPanelPos[1] < 94) {
			curY = rightPanelPos[1] + 94;
		}

		curY += 5;
		// Lower box from downY to the panel bottom. drawActivityDetail reads its y to place the
		// big image and the text area.
		downBoxPos = new short[4];
		downBoxPos[0] = (short) (5 + rightPanelPos[0]);
		downBoxPos[1] = downY;
		downBoxPos[2] = (short) (rightPanelPos[2] - 10);
		downBoxPos[3] = (short) (rightPanelPos[1] + rightPanelPos[3] - downY);

		InfoPanel.destroy(infopanelDetail);
		short[] infoPos = new short[4];
		infoPos[0] = (short) (startx);
		infoPos[1] = downY;
		infoPos[2] = (short) (rightPanelPos[2] - 20 - 15);
		infoPos[3] = (short) (rightPanelPos[1] + rightPanelPos[3] - downY);
		InfoPanel.newInfoPanel(infopanelDetail, infoPos);
		// Measures the same headings and texts that drawActivityDetail prints, plus one font
		// height, so the info panel's scroll range covers the whole text.
		int testHeight = valneRen.game.UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(1912, "di_标题任务描述", null) + "\n" + ActivitySimpleCont[ActivityDetailSel] + "【"
				+ SentenceExtraction.getSentenceByTitle(1914, "di_标题任务指引", null) + "】\n" + ActivityDetailGuide[ActivityDetailSel] + "【"
				+ SentenceExtraction.getSentenceByTitle(1915, "di_标题任务奖励", null) + "】\n" + ActivityDetailAward[ActivityDetailSel], infoPos[2]);
		testHeight += fontSize;
		InfoPanel.setSize(infopanelDetail, infoPos[2], testHeight);
		// setFont above changed the shared font, so it is reset for later drawing.
		BasePaint.resetDefaultFont();
	}

	/**
	 * With no items, shows request-in-progress text while titles are null, else the empty-list
	 * text. Otherwise each row is drawn under a clip to the list area, shifted by the list's
	 * scroll top from getPosInfo index 4.
	 */
	static void drawActivityList() {
		short xx = activityListPos[0];
		short yy = activityListPos[1];
		short w = activityListPos[2];
		short h = activityListPos[3];
		if (ItemList.getItemNum(activitylist) <= 0) {
			valneRen.game.UtilAPI.drawBox(5, xx, yy, w, h);
			String showStr = ActivityTitle == null ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
			UtilAPI.drawStokeText(showStr, xx + 5, yy + 10, 0x7ef8c3, 0, 0);
		} else {
			short yy_top = ItemList.getPosInfo(activitylist)[4];
			int clipData[] = BasePaint.getClip();
			BasePaint.setClip(xx, yy, w, h);
			if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
				BasePaint.setFont(-1, 12);
			} else {
				BasePaint.setFont(-1, 16);
			}
			for (int i = 0; i < ItemList.getItemNum(activitylist); i++) {
				int top = ItemList.getItemPos(activitylist, i);
				int isSel = ItemList.getSelectIdx(activitylist) == i ? 1 : 0;
				// pos starts as the global index, keyed for the icon cache, and is then turned
				// into an index within row finish_done.
				int finish_done = 0, pos = (curPageNum - 1) * everyPageShow + i;
				int cacheIdx = pos;
				if (pos >= finishSize) {// 0已完成，1未完成
					pos -= finishSize;
					finish_done = 1;
				}
				BaseRes.getResWidth(84, 0);
				BaseRes.getResHeight(84, 0);
				// 画板
				UtilAPI.drawBox(2, xx, yy + top - yy_top, w, ActivityPanelH);
				// 图标
				int imgW;
				// The icon loads lazily. The first three comma-separated fields of the image name
				// go to BaseRes.getData, the first with a trailing slash, and the bytes are
				// registered under the full name. This frame still draws the default icon.
				if (ActivitySmallData[cacheIdx] == null) {
					byte[] data = null;
					if (ImageName[finish_done] == null || ImageName[finish_done][pos].equals("")) {
						data = null;
					} else {
						String[] imageInfo = ExtAPI.split(ImageName[finish_done][pos], ",");// 拆包借口
						if (imageInfo == null || imageInfo.length <= 2) {
						} else {
							data = BaseRes.getData(imageInfo[0] + "/", imageInfo[1], imageInfo[2], false);
						}
					}
					if (data != null) {
						ActivitySmallData[cacheIdx] = data;
						BasePaint.createImage(ImageName[finish_done][pos], ActivitySmallData[cacheIdx]);
					}
					// 画默认图标
					imgW = BaseRes.getResWidth(2126, 0);
					int imgH = BaseRes.getResHeight(2126, 0);
					BaseRes.drawPng(2126, xx + 5, yy + top - yy_top + (ActivityPanelH - imgH) / 2, 0);
				} else {// 画真实图标
					imgW = BasePaint.getImageWidth(ImageName[finish_done][pos]);
					int imgH = BasePaint.getImageHeight(ImageName[finish_done][pos]);
					BasePaint.drawImage(ImageName[finish_done][pos], xx + 5, yy + top - yy_top + (ActivityPanelH - imgH) / 2, 0, 0);
				}
				// The first call is placed off-screen at x -2000 from y 100, and its result minus
				// 100 is used as the title height to centre the title vertically in the row.
				int titleH = UtilAPI.drawStokeTextRect(ActivityTitle[finish_done][pos], -2000, 100, -2000, 100, w - 20 - imgW, ActivityPanelH, 0xff8050, 0) - 100;
				int titleOffY = (ActivityPanelH - titleH) / 2;
				// Titles taller than the row start at the row top instead of above it.
				if (titleOffY < 0)
					titleOffY = 0;
				UtilAPI.drawStokeTextRect(ActivityTitle[finish_done][pos], xx + 10 + imgW, yy + top - yy_top + titleOffY, xx + 10 + imgW, yy + top - yy_top + titleOffY, w - 20 - imgW, ActivityPanelH,
						0xffffff, 0);
				// Badge 1992 marks only row-0 activities.
				if (finish_done == 0)
					BaseRes.drawPng(1992, xx + w - BaseRes.getResWidth(1992, 0) - 5, yy + top - yy_top + 4, 0);
				// The selection frame extends 2 px beyond the row on every side.
				if (isSel != 0)
					UtilAPI.drawBox(3, xx - 2, yy + top - yy_top - 2, w + 4, ActivityPanelH + 4);// 画框
			}
			// The clip is restored after the loop, because the caller's clip was saved before
			// the loop.
			BasePaint.setClip(clipData[0], clipData[1], clipData[2], clipData[3]);
			BasePaint.resetDefaultFont();
			BasePaint.setColor(0xffffff);
		}
		// Arrow resource 10251 replaces 10250 while pager command 0 or 2 is the selected command.
		// The page indicator sits at the panel's horizontal centre.
		CommandList.draw(activitylistCom);
		int arrowW = BaseRes.getResWidth(10250, 0);
		int arrowH = BaseRes.getResHeight(10250, 0);
		boolean isShowSelect = false;
		String curListName = CommandList.getSelectCmdListName();
		if (curListName != null) {
			if (curListName.equals(activitylistCom)) {
				isShowSelect = CommandList.getSelectIdx() == 0;
			}
		}
		BaseRes.drawPng(isShowSelect ? 10251 : 10250, leftPanelPos[0] + 5, leftPanelPos[1] + leftPanelPos[3] - 5 - arrowH, 2);
		isShowSelect = false;
		if (curListName != null) {
			if (curListName.equals(activitylistCom)) {
				isShowSelect = CommandList.getSelectIdx() == 2;
			}
		}
		BaseRes.drawPng(isShowSelect ? 10251 : 10250, leftPanelPos[0] + leftPanelPos[2] - 5 - arrowW, leftPanelPos[1] + leftPanelPos[3] - 5 - arrowH, 0);
		UIHandler.drawPageDan(leftPanelPos[0] + leftPanelPos[2] / 2, leftPanelPos[1] + leftPanelPos[3] - 5 - arrowH, curPageNum, pageNum);
	}

	/**
	 * The background image is drawn under a clip 1 px taller than the panel and the frame under
	 * one 2 px taller. The caller's clip is restored afterwards.
	 */
	static void drawRightBak() {
		int clipData[] = BasePaint.getClip();
		BasePaint.setClip(rightPanelPos[0], rightPanelPos[1], rightPanelPos[2], rightPanelPos[3] + 1);
		BaseRes.drawPng(7966, rightPanelPos[0] + 1, rightPanelPos[1] + 1, 0);
		BasePaint.setClip(rightPanelPos[0], rightPanelPos[1], rightPanelPos[2], rightPanelPos[3] + 2);
		UtilAPI.drawBox(10, rightPanelPos[0], rightPanelPos[1], rightPanelPos[2], rightPanelPos[3] + 2);
		BasePaint.setClip(clipData[0], clipData[1], clipData[2], clipData[3]);
	}

	/**
	 * Same drawing as drawRightBak, applied to the left panel rectangle.
	 */
	static void drawLeftBak() {
		int clipData[] = BasePaint.getClip();
		BasePaint.setClip(leftPanelPos[0], leftPanelPos[1], leftPanelPos[2], leftPanelPos[3] + 1);
		BaseRes.drawPng(7966, leftPanelPos[0] + 1, leftPanelPos[1] + 1, 0);
		BasePaint.setClip(leftPanelPos[0], leftPanelPos[1], leftPanelPos[2], leftPanelPos[3] + 2);
		UtilAPI.drawBox(10, leftPanelPos[0], leftPanelPos[1], leftPanelPos[2], leftPanelPos[3] + 2);
		BasePaint.setClip(clipData[0], clipData[1], clipData[2], clipData[3]);
	}

	/**
	 * Loads the big image lazily like the list icons and shows the default icon until it exists.
	 * The real image is offset to centre a 100 px height in the space above the lower box.
	 */
	static void drawActivityDetail() {
		byte[] data = null;
		if (ActivityBigIcon == null || ActivityBigIcon[ActivityDetailSel] == null) {
			// 加载图标
			if (ActivityDetailImageName[ActivityDetailSel] == null || ActivityDetailImageName[ActivityDetailSel].equals("")) {

			} else {
				String[] imageInfo = ExtAPI.split(ActivityDetailImageName[ActivityDetailSel], ",");// 拆包借口
				if (imageInfo == null || imageInfo.length <= 2) {
				} else {
					data = BaseRes.getData(imageInfo[0] + "/", imageInfo[1], imageInfo[2], false);
				}
			}
			if (data != null) {
				ActivityBigIcon[ActivityDetailSel] = data;
				BasePaint.createImage(ActivityDetailImageName[ActivityDetailSel], ActivityBigIcon[ActivityDetailSel]);
			}
			BaseRes.drawPng(2126, rightPanelPos[0] + 10, rightPanelPos[1] + 5, 0);
		} else {
			BasePaint.drawImage(ActivityDetailImageName[ActivityDetailSel], rightPanelPos[0] + 10, rightPanelPos[1] + (downBoxPos[1] - rightPanelPos[1] - 100) / 2, 0, 0);
		}

		if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
			BasePaint.setFont(-1, 12);
		} else {
			BasePaint.setFont(-1, 18);
		}
		short y = rightPanelPos[1];
		int x = rightPanelPos[0] + 10;
		x += 165;
		BasePaint.setColor(0xEEEE00);
		// The title goes 165 px right of the image column and at most three font heights tall, and
		// the status string goes in parentheses two font heights plus 10 below it.
		BasePaint.drawStringRect(ActivityTitle[finishType][AvhieveListSel], x, y, x, y, rightPanelPos[0] + rightPanelPos[2] - x, BasePaint.getFontHeight() * 3);// 活动标题

		BasePaint.drawString("(" + ActivityDetailStatusStr[ActivityDetailSel] + ")", x, y + BasePaint.getFontHeight() * 2 + 10, 0);// 活动状态
		int textYY = downBoxPos[1];
		BasePaint.setColor(0xF0FFFF);
		BasePaint.resetDefaultFont();
		valneRen.game.UtilAPI.drawButton(rightPanelPos[0] + 10, textYY, 10, rightPanelPos[2] - 20, false);
		UtilAPI.drawBox(2, rightPanelPos[0] + 10 - 5, textYY + 5, rightPanelPos[2] - 10, rightPanelPos[1] + rightPanelPos[3] - textYY - 5);
		InfoPanel.drawScroll(infopanelDetail, rightPanelPos[0] + rightPanelPos[2] - 15 - 10, textYY + 5, rightPanelPos[1] + rightPanelPos[3] - textYY - 5);
		// Eight segments paired by index with colorref: headings in green, texts in white. The two
		// empty strings keep that alternation aligned before the award heading.
		final String[] colorStr = { "【" + SentenceExtraction.getSentenceByTitle(1912, "di_标题任务描述", null) + "】\n", ActivitySimpleCont[ActivityDetailSel],
				"【" + SentenceExtraction.getSentenceByTitle(1914, "di_标题任务指引", null) + "】\n", ActivityDetailGuide[ActivityDetailSel], "", "",
				"【" + SentenceExtraction.getSentenceByTitle(1915, "di_标题任务奖励", null) + "】\n", ActivityDetailAward[ActivityDetailSel] };
		final int[] colorref = { 0x31d100, 0xffffff, 0x31d100, 0xffffff, 0x31d100, 0xffffff, 0x31d100, 0xffffff };
		int fontSize = 18;
		if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
			fontSize = 12;
		}
		final int[] colorFont = { fontSize, fontSize, fontSize, fontSize, fontSize, fontSize, fontSize, fontSize };
		final boolean[] colorDirect = { false, false, false, false, false, false, false, false };
		// The text's y is moved up by the info panel's scroll offset (getPosInfo index 5) while
		// clipping stays at the box top.
		UtilAPI.drawColorStrRect(colorStr, colorref, colorFont, colorDirect, rightPanelPos[0] + 10, textYY + 5 - InfoPanel.getPosInfo(infopanelDetail)[5], rightPanelPos[0] + 10, textYY + 5, rightPanelPos[2] - 20 - 15, rightPanelPos[1]
				+ rightPanelPos[3] - textYY - 5 - 10);

		// Draws the prompt above the code field, then the field, the typed code and a blinking
		// caret placed after the code's width.
		if (ActivityCanStatus[ActivityDetailSel] == 1) {// 输入激活码
			BasePaint.setColor(0xdd5566);
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2734, "di_请输入激活码", null), CommandList.getGroupCmdPosX(commandlistRecive, "acitvityMa"), CommandList.getGroupCmdPosY(commandlistRecive, "acitvityMa")
					- UIHandler.FontH - 2, 0);

			int wt = rightPanelPos[2] - 164 - 25 - UtilAPI.getButtonWidth(15);
			UtilAPI.drawSpliceButton(2, CommandList.getGroupCmdPosX(commandlistRecive, "acitvityMa"), CommandList.getGroupCmdPosY(commandlistRecive, "acitvityMa"), wt);
			int w = BasePaint.getStringWidth("" + activitCode);
			int h = UIHandler.FontH;
			BasePaint.setColor(0xffffff);
			valneRen.game.UtilAPI.drawStringInLine(activitCode, CommandList.getGroupCmdPosX(commandlistRecive, "acitvityMa") + 5, CommandList.getGroupCmdPosY(commandlistRecive, "acitvityMa")
					+ (UtilAPI.getspliceButtonHeight(2) - h) / 2, wt - 10, 0xffffff);
			// The counter rises once per draw. The caret shows at values 1..25 and hides at
			// 26..49, and at 50 the counter returns to 0 with no caret that frame.
			tipInputTime++;
			if (tipInputTime >= 50) {
				tipInputTime = 0;
			} else {
				if (tipInputTime <= 25) {
					BasePaint.drawString("|", w + CommandList.getGroupCmdPosX(commandlistRecive, "acitvityMa") + 5, CommandList.getGroupCmdPosY(commandlistRecive, "acitvityMa")
							+ (UtilAPI.getspliceButtonHeight(2) - h) / 2, 0);
				}
			}
		}
		CommandList.draw(commandlistRecive);
		// 画充值按钮
		if (ActivityRechargeQuest != null && ActivityDetailSel < ActivityRechargeQuest.length && ActivityRechargeQuest[ActivityDetailSel] == 1) {
			CommandList.drawCmd("ActivityModule_ReturnBtn", "activitmodule_rechargebtn");
		}
		// 画奖励动画
		if (ActivityDetailSel < finishSize) {
			String[] cmds = { "lingqu" };
			BaseRes.newSprite("lingquTeskAward", 1114, 0, 0);
			int cmdX = CommandList.getGroupCmdPosX(commandlistRecive, cmds[0]) + Command.getCmdWidth(cmds[0]) / 2 - 3;
			int cmdY = CommandList.getGroupCmdPosY(commandlistRecive, cmds[0]);
			int cmdH = Command.getCmdHeight(cmds[0]);
			BaseRes.moveSprite("lingquTeskAward", cmdX, cmdY + cmdH / 2 - 6);
			BaseRes.playSprite("lingquTeskAward", 0, -1);
			BaseRes.runSprite("lingquTeskAward");
			BaseRes.drawSprite("lingquTeskAward", 0);
		}

	}

	/**
	 * Paints the shared background, then the view for status. A tip flagged by UtilAPI.isTip is
	 * drawn last, over everything.
	 */
	public static void draw() {
		UIHandler.drawBakBufImage();
		if (status == mainStatus) {
			drawMainMenu();
		} else if (status == helpStatus) {
			UIHandler.drawIllu();
		} else if (status == shiefServ) {
			UtilAPI.drawComTip();
		} else if (status == shiefServSure) {
			UtilAPI.drawComTip();
		} else if (status == status_secondsure) {
			drawMainMenu();
			valneRen.game.UtilAPI.drawComTip();
		} else if (status == status_recharge) {
			drawMainMenu();
			Recharge.draw();
		}
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
	}

	static short[] mainPanelPos, leftPanelPos, rightPanelPos, activityListPos;

	static void drawMainMenu() {
		UtilAPI.drawCommonBak(mainPanelPos[0], mainPanelPos[1], mainPanelPos[2], mainPanelPos[3], 956);
		drawLeftBak();
		drawRightBak();
		drawActivityList();
		if (ActivityTitle != null && ActivitySimpleCont != null && ActivitySimpleCont.length > 0 && ActivitySimpleCont[ActivityDetailSel] != null && ItemList.getItemNum(activitylist) > 0) {
			drawActivityDetail();
		} else if (ItemList.getItemNum(activitylist) <= 0) {
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1593, "di_暂无数据", null), rightPanelPos[0] + 20, rightPanelPos[1] + 20, 0);
		} else {
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1459, "di_联网信息加载", null), rightPanelPos[0] + 20, rightPanelPos[1] + 20, 0);
		}
		CommandList.drawCmd("ActivityModule_ReturnBtn", "activitmodule_returnbtn");
	}

	static long StartTime;
	static short[] HelpButton;

	/**
	 * While a tip is flagged it takes all input, and any non-negative result closes it. Only
	 * mainStatus passes on runMainMenu's result, and every other path returns -1.
	 */
	public static int run() {
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.setIsTip(false);
			}
		} else {
			if (status == mainStatus) {
				return runMainMenu();
			} else if (status == helpStatus) {
				if (UIHandler.runIllu() == 0)
					status = mainStatus;
			} else if (status == shiefServ) {
				int res = UtilAPI.runComTip();
				if (res == 0) {
					status = shiefServSure;
					UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2770, "di_提示确定转服", null), 0);
					// Clearing the tip flag lets this status branch run the new tip, instead of
					// the generic handler at the top.
					UtilAPI.setIsTip(false);
				} else if (res == 1) {
					status = mainStatus;
				}
			} else if (status == shiefServSure) {
				int res = UtilAPI.runComTip();
				if (res == 0) {
					// Confirming shows the not-open tip while status stays shiefServSure, and only
					// result 1 returns to the main view.
					UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null), 1);
				} else if (res == 1) {
					status = mainStatus;
				}
			} else if (status == status_secondsure) {
				int res = valneRen.game.UtilAPI.runComTip();
				if (res == 0) {
					// After the second confirmation, runs the same award or transfer steps as
					// runActivityDetail does when no confirmation text exists.
					if (ActivityIsCanRecive[ActivityDetailSel] && ActivityCanStatus[ActivityDetailSel] != 1) {
						// 领取奖就
						if (ActivityCanStatus[ActivityDetailSel] == 2) {// 转服
							status = shiefServ;
							UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2733, "di_转入活动服说明", null), 0);
							UtilAPI.setIsTip(false);
						} else {
							// 领取
							if (ActivityDetailSel < finishSize) {
								finishType = 0;
							} else {
								finishType = 1;
								AvhieveListSel = ActivityDetailSel - finishSize;
							}
							TaskManage.setGainAward(3);
							TaskManage.reqGainAward(ActivityId[finishType][AvhieveListSel], null);
							UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1911, "di_提示领取任务", null));
						}
						status = mainStatus;
					} else if (ActivityCanStatus[ActivityDetailSel] == 1) {// 输入激活码
						if (ActivityDetailSel < finishSize) {
							finishType = 0;
						} else {
							finishType = 1;
						}
						TaskManage.setGainAward(3);
						TaskManage.reqGainAward(ActivityId[finishType][AvhieveListSel], activitCode);
						UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1911, "di_提示领取任务", null));
						status = mainStatus;
					}
				} else if (res == 1) {
					status = mainStatus;
				}
			} else if (status == status_recharge) {
				int res = Recharge.run();
				if (res == 0) {
					status = mainStatus;
				}
			}
		}
		return -1;

	}

	/**
	 * Returns 0 when the close button or the return group yields 0. Otherwise it runs the recharge
	 * switch or the list and detail handlers and returns -1.
	 */
	static int runMainMenu() {
		int result = 0;
		valneRen.game.UtilAPI.runButtonSelect();

		int closeBtnResult = UtilAPI.runCloseButton();
		if (closeBtnResult != 0) {
			int commonCmdResult = CommandList.run("ActivityModule_ReturnBtn");
			if (commonCmdResult != 0) {
				// Result 1 opens Recharge only if this activity has the recharge flag, else input
				// goes to the list and details.
				if (commonCmdResult == 1 && ActivityRechargeQuest != null && ActivityDetailSel < ActivityRechargeQuest.length && ActivityRechargeQuest[ActivityDetailSel] == 1) {// 充值按钮
					status = status_recharge;
					Recharge.init();
				} else {
					runActivityList();
					if (ActivityTitle != null && ActivitySimpleCont != null && ActivitySimpleCont.length > 0 && ActivitySimpleCont[ActivityDetailSel] != null) {
						runActivityDetail();
					}
				}
				result = -1;
			}
		}
		return result;
	}

	// 列表
	static int runActivityList() {
		// The focus is read before runItemList, so a confirmed selection uses the row focused
		// before this frame's input.
		int sel = ItemList.getSelectIdx(activitylist);
		int runIndex = ItemList.runItemList(activitylist);
		// Results of 10000 or more mark a confirmed row, which recomputes the global and row
		// indexes as flushActivityList does.
		if (ItemList.getItemNum(activitylist) != 0 && runIndex >= 10000) {
			runIndex -= 10000;
			AvhieveListSel = (curPageNum - 1) * everyPageShow + sel;
			ActivityDetailSel = sel + (curPageNum - 1) * everyPageShow;
			if (AvhieveListSel < finishSize) {
				finishType = 0;
			} else {
				finishType = 1;
				AvhieveListSel -= finishSize;
			}
			if (ActivitySimpleCont == null || ActivitySimpleCont[ActivityDetailSel] == null) {
				CpActivity.reqActivityDetail(ActivityId[finishType][AvhieveListSel], ActivityDetailSel);
			} else {
				initActivityDetail();
			}
		}
		int comRes = CommandList.run(activitylistCom);
		if (comRes == 0) {
			// Paging is bounded to 1..pageNum. Each move rebuilds the page focused on its first
			// row.
			if (curPageNum <= pageNum && curPageNum > 1) {
				curPageNum -= 1;
				flushActivityList(0);
			}
		} else if (comRes == 1) {
			// 输入页码
		} else if (comRes == 2) {
			if (curPageNum < pageNum && curPageNum >= 1) {
				curPageNum += 1;
				flushActivityList(0);
			}
		}
		return -1;
	}

	/**
	 * Copies a changed, non-empty code from the text input, handles info-panel scrolling, then
	 * acts on the pressed button of the detail group.
	 */
	static int runActivityDetail() {
		String str;
		if (ActivityCanStatus[ActivityDetailSel] == 1) {// 激活码
			str = BaseInput.getText("codeInput");
			if (!str.equals("") && !str.equals(activitCode)) {
				activitCode = str;
			}
		}
		InfoPanel.run(infopanelDetail);

		int res = CommandList.run(commandlistRecive);
		if (res >= 0) {
			// Receivable activities without status 1 act at once when no confirmation text exists:
			// status 2 starts the transfer tips and others request the award. With a confirmation
			// text, status_secondsure shows it first.
			if (ActivityIsCanRecive[ActivityDetailSel] && ActivityCanStatus[ActivityDetailSel] != 1) {
				if (ActivitySecondSure == null || ActivitySecondSure[ActivityDetailSel] == null || ActivitySecondSure[ActivityDetailSel].equals("")) {
					// 领取奖就
					if (ActivityCanStatus[ActivityDetailSel] == 2) {// 转服
						status = shiefServ;
						UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2733, "di_转入活动服说明", null), 0);
						UtilAPI.setIsTip(false);
					} else {
						// 领取
						if (ActivityDetailSel < finishSize) {
							finishType = 0;
						} else {
							finishType = 1;
							AvhieveListSel = ActivityDetailSel - finishSize;
						}
						TaskManage.setGainAward(3);
						TaskManage.reqGainAward(ActivityId[finishType][AvhieveListSel], null);
						UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1911, "di_提示领取任务", null));
					}
				} else {
					status = status_secondsure;
					valneRen.game.UtilAPI.initComBigTip(ActivitySecondSure[ActivityDetailSel], 0);
				}
			} else if (ActivityCanStatus[ActivityDetailSel] == 1) {// 输入激活码
				// For status 1, button 0 opens text entry seeded with the current code and button
				// 1 claims with that code, after a confirmation when one is set.
				if (res == 0) {
					BaseInput.showText("codeInput", SentenceExtraction.getSentenceByTitle(1541, "di_标题激活码", null), activitCode, 0, 0, 100, 0, false);
				} else if (res == 1) {
					if (ActivitySecondSure == null || ActivitySecondSure[ActivityDetailSel] == null || ActivitySecondSure[ActivityDetailSel].equals("")) {
						if (ActivityDetailSel < finishSize) {
							finishType = 0;
						} else {
							finishType = 1;
						}
						TaskManage.setGainAward(3);
						TaskManage.reqGainAward(ActivityId[finishType][AvhieveListSel], activitCode);
						UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1911, "di_提示领取任务", null));
					} else {
						status = status_secondsure;
						UtilAPI.initNormalTip(ActivitySecondSure[ActivityDetailSel], 0);
					}
				}
			}
		}

		return -1;
	}

}
