/*
 * Runs a task screen: a tabbed panel with a paged list of task titles on the left, a scrollable
 * detail pane on the right, a claim-award button and a return button. Task data arrives as
 * parallel arrays indexed [category][task] through initTaskInfoData, which rebuilds the list when
 * the page is showing, and destroyTaskData drops it. init builds the layout, tabs, command groups
 * and item list, then asks TaskManage for the list. After that run and draw are called each frame
 * over the same shared static state. The detail pane's scroll height comes from initTaskDetail,
 * which must stack the same sections in the same order as drawTaskDetail.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Equip;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.TaskManage;
import valneRen.game.UIHandler;
import valneRen.game.channel.Share;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.InfoPanel;
import valneRen.gameHD.comUI.ItemList;
import valneRen.gameHD.comUI.LablePanel;

public class TaskMainModule {
	/**
	 * The only status value; init sets status to it, and run and draw act only while status equals
	 * it.
	 */
	static final byte mainStatus = 1;
	static byte status;

	// ---------------------------main status----------------------------------------
	// menu
	static String lableTaskMain = "labletasmain";
	/**
	 * Key for the command group holding the claim button (index 0) and the return button (index
	 * 1).
	 */
	static String comlistTaskMain = "comlisttaskmain";
	/**
	 * Category index into the first dimension of every task array. Tab 0 maps to 0 and tab n >= 1
	 * maps to n + 1, so the three tabs give 0, 2 and 3.
	 */
	static int LableMainMenuSel;

	/**
	 * Rectangles stored as {x, y, width, height}, matching how drawBox and setClip consume them.
	 */
	static short[] mainPanelPos;
	static short[] leftPanelPos;
	static short[] rightPanelPos;

	/**
	 * Right panel rectangle inset 5 px at top and 10 px in height; set by initTaskDetail and used
	 * to place the scroll bar and the claimable mark.
	 */
	static short[] infoPanelPos;

	/**
	 * Each pair is passed to LablePanel.addTab as one tab, so there are three tabs.
	 */
	static short[][] TaskMainTab = { { 2269, 2270 }, { 2350, 2351 },
			{ 2374, 2375 } };

	/**
	 * Set per platform in initTaskDetail and read by drawTaskDetail, so the detail pane needs
	 * initTaskDetail to have run once.
	 */
	static int titleTaskH;
	static int comTitleTaskH;
	static int lineSpaceTaskDetail;
	static int awardTaskIconH;

	/**
	 * Parallel arrays indexed [category][absolute task index across all pages]; the length of
	 * taskIds[category] is the category's task count.
	 */
	public static long[][] taskIds;
	public static String[][] taskTitles;
	public static boolean[][] taskIsNeedCodes;

	/**
	 * A value of 1 marks a task whose award can be claimed; it enables the claim button, the
	 * highlight color and the finished suffix.
	 */
	public static byte[][] taskStatus;
	public static String[][][] taskTargets;
	public static String[][] taskDecs;
	public static String[][] taskGuides;
	/**
	 * Each award entry is {id, count}: id <= -1000 is equipment, -1 to -8 a resource or unit, and
	 * id >= 0 an item drawn with an icon.
	 */
	public static int[][][][] taskAwards;
	/**
	 * Award text used instead of taskAwards for every category other than 0.
	 */
	public static String[][] actTaskAwards;
	static int taskNum;
	static boolean isNeedUpdate;
	static int listReqStatus;
	/**
	 * Clears every task array and TaskManage state; after this the list draws its request message
	 * because taskIds is null.
	 */
	public static void destroyTaskData(){
		taskIds=null;
		taskTitles=null;
		taskIsNeedCodes=null;
		TaskMainModule.taskStatus=null;
		TaskMainModule.taskTargets=null;
		TaskMainModule.taskDecs=null;
		TaskMainModule.taskGuides=null;
		TaskMainModule.taskAwards=null;
		TaskMainModule.actTaskAwards=null;
		TaskManage.destroy();
	}

	/**
	 * Absolute task index: the row index on the page plus (curPageNum - 1) * everyPageShow.
	 */
	static int taskListSel;
	static short[] TaskListPos;

	static boolean[] isTaskListUpdate = new boolean[4];
	static String taskList = "ListTasklist";
	static String taskListCom = "tasklistcom";

	/**
	 * Row height, chosen per platform in flushTaskList.
	 */
	static int TaskPanelH;

	static int pageNum;/* 总页数 */
	static int everyPageShow;/* 每页显示数 */
	/**
	 * One-based; flushTaskList lowers it when the page count shrinks.
	 */
	static int curPageNum = 1;/* 当前页 */

	static int totalTaskNum;/* 任务总数 */

	/**
	 * Width and height of the paging command row under the list, set in initTaskList from the
	 * paging button image; the height is taken out of the list area.
	 */
	static int AchieveInput_W = 0;
	static int AchieveInput_H = 0;
	//
	static String taskDetailInfo = "taskdetailinfo";
	static long preinittime;
	/**
	 * Award text built by initTaskDetail; drawTaskDetail measures it to push the item icon boxes
	 * below that text.
	 */
	static String awardStr = "";

	// --------------------------------------------------------------------------------------
	public static void draw() {
		// Draws the menu only in main status; the tip layer is then drawn on top of whatever is
		// there.
		if (status == mainStatus) {
			UIHandler.drawBakBufImage();
			drawMainMenu();
		}
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
			// Places the share button 125 px right of center, two button heights above the bottom
			// of the tip box.
			Share.drawShareBtn((BaseUtil.getScreenW() / 2 + 125),
					(BaseUtil.getScreenH() - UtilAPI.tipBakH) / 2
							+ UtilAPI.tipBakH
							- UtilAPI.getButtonHeight(8) * 2
							+ 3);
		}
	}

	static void drawLeftBak() {
		UtilAPI.drawBox(12, leftPanelPos[0] - 1, leftPanelPos[1] - 1,
				leftPanelPos[2] + 2, leftPanelPos[3] + 2);
	}

	/**
	 * Paint order matters: background, tabs, panel frames and list first, then the detail or a
	 * placeholder, then the return button, and last the claim group with its animated sprite.
	 */
	static void drawMainMenu() {
		UtilAPI.drawCommonBak(mainPanelPos[0], mainPanelPos[1],
				mainPanelPos[2], mainPanelPos[3], 8865);
		LablePanel.draw(lableTaskMain);
		drawLeftBak();
		drawRightBak();
		drawTaskList();
		// With an empty category nothing after the list is drawn, including the return button.
		if (taskDecs == null || taskDecs[LableMainMenuSel].length <= 0) {
			return;
		}
		if (taskDecs == null
				|| taskDecs[LableMainMenuSel] == null
				|| taskDecs[LableMainMenuSel][taskListSel] == null) {
			// Reached only while the selected description is null, so the ternary picks the
			// network-loading sentence.
			BasePaint.drawString((taskDecs != null
					&& taskDecs[LableMainMenuSel] != null
					&& taskDecs[LableMainMenuSel][taskListSel] != null ? SentenceExtraction
					.getSentenceByTitle(5, "di_列表为空", null)
					: SentenceExtraction.getSentenceByTitle(1459,
							"di_联网信息加载", null)), rightPanelPos[0] + 20,
					rightPanelPos[1] + 20, 0);
		} else {
			drawTaskDetail();
		}

		// The return button is drawn in its highlighted state (2) only when this group's selected
		// index is 1.
		String cmdListName = CommandList.getSelectCmdListName();
		int sel = 0;
		if (cmdListName != null && cmdListName.equals(comlistTaskMain)) {
			if (CommandList.getSelectIdx() == 1) {
				sel = 1;
			} else {
				sel = 0;
			}
		}
		// Drawn on its own so it shows even when the claim group below is not drawn.
		Command.drawCmd(CommandList.getCmdPoss(comlistTaskMain)[1][0],CommandList.getCmdPoss(comlistTaskMain)[1][1], "ReturnBtn",
				(sel == 0 ? 0 : 2));
		// draw lingqu
		if (taskStatus == null || taskStatus[LableMainMenuSel] == null) {
			return;
		}
		final String[] awardBtnNames = { "getAwordBtn" };
		// Status 0 draws nothing extra. Status 1 draws the whole group and centers the sprite on
		// the claim button, offset 5 px left and 6 px up.
		if (taskStatus[LableMainMenuSel][taskListSel] == 0) {
		} else if (taskStatus[LableMainMenuSel][taskListSel] == 1) {
			CommandList.draw(comlistTaskMain);
			BaseRes.newSprite("lingquAward", 1114, 0, 0);
			int x = CommandList.getGroupCmdPosX(comlistTaskMain,
					awardBtnNames[0]) + Command.getCmdWidth(awardBtnNames[0]) / 2
					- 5;
			int y = CommandList.getGroupCmdPosY(comlistTaskMain,
					awardBtnNames[0]) + Command.getCmdHeight(awardBtnNames[0]) / 2
					- 6;
			BaseRes.moveSprite("lingquAward", x, y);
			BaseRes.playSprite("lingquAward", 0, -1);
			BaseRes.runSprite("lingquAward");
			BaseRes.drawSprite("lingquAward", 0);
		}
	}

	static void drawRightBak() {
		UtilAPI.drawBox(12, rightPanelPos[0] - 1, rightPanelPos[1] - 1,
				rightPanelPos[2] + 2, rightPanelPos[3] + 2);
	}

	/**
	 * Draws the title, then description, target, guide and award sections. Each section has a
	 * header image and wrapped text, and y grows by the text height plus lineSpaceTaskDetail.
	 * initTaskDetail repeats this stacking to size the scroll area.
	 */
	static void drawTaskDetail() {
		int[] clipinfo = BasePaint.getClip();
		// Clips to the right panel inset 5 px top and bottom, so scrolled content stays inside the
		// frame.
		BasePaint.setClip(rightPanelPos[0], rightPanelPos[1] + 5,
				rightPanelPos[2], rightPanelPos[3] - 10);
		short[] infoPanel = InfoPanel.getPosInfo(taskDetailInfo);
		int x = rightPanelPos[0] + 10;
		// Starts above the panel top by element 5 of the InfoPanel position info, so the whole
		// stack moves as that value changes.
		int y = rightPanelPos[1] + 5 - infoPanel[5];
		// draw head
		{
			BasePaint.setColor(0xe8cd6f);
			// Centers the title: with a 400 px panel and a 120 px string, it is drawn 140 px right
			// of x, and x is already 10 px in.
			UtilAPI.drawStokeText(
					taskTitles[LableMainMenuSel][taskListSel],
					x
							+ (rightPanelPos[2] - BasePaint
									.getStringWidth(taskTitles[LableMainMenuSel][taskListSel])) / 2, y
							+ lineSpaceTaskDetail,
					0, 0xe8cd6f, 0);
			y += titleTaskH + lineSpaceTaskDetail;

			BaseRes.drawPng(9240, x, y, 0);
			BasePaint.setColor(0xffba26);
			BasePaint.setFont(-1, UIHandler.comFontSize);
			BasePaint
					.drawString(
							SentenceExtraction.getSentenceByTitle(1912,
									"di_标题任务描述", null), x + 5,
							y
									+ (BaseRes.getResHeight(9240, 0)
											- BasePaint.getFontHeight())
									/ 2 - 1, 0);

			BasePaint.setColor(0xffffff);
			y += comTitleTaskH + lineSpaceTaskDetail;

			// Text wraps at panel width minus 45, and the last four arguments bound it to the
			// clipped panel area.
			BasePaint.drawStringRect(taskDecs[LableMainMenuSel][taskListSel],
					x + 10, y - 2, x + 10, rightPanelPos[1] + 5,
					rightPanelPos[2] - 45, rightPanelPos[3] - 10);
			y += UtilAPI.getStringInRectHeight(
					taskDecs[LableMainMenuSel][taskListSel],
					rightPanelPos[2] - 45)
					+ lineSpaceTaskDetail;
		}
		{
			BaseRes.drawPng(9240, x, y, 0);

			BasePaint.setColor(0xffba26);
			BasePaint
					.drawString(
							SentenceExtraction.getSentenceByTitle(1913,
									"di_标题任务目标", null), x + 5,
							y
									+ (BaseRes.getResHeight(9240, 0)
											- BasePaint.getFontHeight())
									/ 2 - 1, 0);
			BasePaint.setColor(0xffffff);
			y += comTitleTaskH + lineSpaceTaskDetail;
			// Target lines are joined with no separator, so any line breaks must already be in the
			// strings.
			String _str = "";
			for (int j = 0; j < taskTargets[LableMainMenuSel][taskListSel].length; j++) {
				_str += taskTargets[LableMainMenuSel][taskListSel][j];
			}
			BasePaint.drawStringRect((_str), x + 10,
					(BaseRes.getResHeight(9240, 0) - BasePaint.getFontHeight())
							/ 2 + y - 5, x + 10, rightPanelPos[1] + 5,
					rightPanelPos[2] - 45, rightPanelPos[3] - 10);

			y += UtilAPI.getStringInRectHeight((_str), rightPanelPos[2] - 45)
					+ lineSpaceTaskDetail;
			BaseRes.drawPng(9240, x, y, 0);

			BasePaint.setColor(0xffba26);
			BasePaint.drawString(
					SentenceExtraction.getSentenceByTitle(1914, "di_标题任务指引",
							null), x + 5, y
							+ (BaseRes.getResHeight(9240, 0)
									- BasePaint.getFontHeight()) / 2 - 1, 0);
			BasePaint.setColor(0xffffff);
			y += comTitleTaskH + lineSpaceTaskDetail;
			BasePaint.drawStringRect(taskGuides[LableMainMenuSel][taskListSel],
					x + 10, y, x + 10, rightPanelPos[1] + 5, rightPanelPos[2] - 45,
					rightPanelPos[3] - 10);

			y += UtilAPI.getStringInRectHeight(
					taskGuides[LableMainMenuSel][taskListSel],
					rightPanelPos[2] - 45)
					+ lineSpaceTaskDetail;
			// draw awards
			BaseRes.drawPng(9240, x, y, 0);
			String str = "";
			// item awards are drawn as icon boxes below the award text
			int iconY = comTitleTaskH + y + lineSpaceTaskDetail * 2;
			if (LableMainMenuSel == 0) {
				if (taskAwards[LableMainMenuSel][taskListSel] != null) {
					for (int i = 0; i < taskAwards[LableMainMenuSel][taskListSel].length; i++) {
						int awardID = taskAwards[LableMainMenuSel][taskListSel][i][0];
						int num = taskAwards[LableMainMenuSel][taskListSel][i][1];
						// Equipment awards encode the definition id as -id - 1000, so -1005 names
						// equipment 5.
						if (awardID <= -1000) {
							str += SentenceExtraction.getSentenceByTitle(2099,
									"re_获取道具", new String[][] {
											{
													"道具名",
													Equip.getEquipDefName(-awardID
															- 1000) },
											{ "数量", num + "" } })
									+ "\n";
						} else if (awardID < 0) {
							// Id -8 uses a fixed label rather than a sentence lookup.
							if (awardID == -8) {
								str += "轻骑兵：" + num + "个\n";
							} else {
								String[] awardSentenceKey = {
										SentenceExtraction
												.getSentenceByTitle(1916,
														"di_标题白银", null),
										SentenceExtraction.getSentenceByTitle(
												1917, "di_标题黄金", null),
										SentenceExtraction.getSentenceByTitle(
												1918, "di_标题粮食", null),
										SentenceExtraction.getSentenceByTitle(
												1919, "di_标题铜钱", null),
										SentenceExtraction.getSentenceByTitle(
												1920, "di_标题声望", null),
										SentenceExtraction.getSentenceByTitle(
												1920, "di_标题声望", null) };

								String[] awardSentenceKeyS = {
										SentenceExtraction
												.getSentenceByTitle(1916,
														"di_标题白银", null)
												+ "：",
										SentenceExtraction
												.getSentenceByTitle(1917,
														"di_标题黄金", null)
												+ "：",
										SentenceExtraction
												.getSentenceByTitle(1918,
														"di_标题粮食", null)
												+ "：",
										SentenceExtraction
												.getSentenceByTitle(1919,
														"di_标题铜钱", null)
												+ "：",
										SentenceExtraction
												.getSentenceByTitle(1920,
														"di_标题声望", null)
												+ "：",
										SentenceExtraction
												.getSentenceByTitle(1920,
														"di_标题声望", null)
												+ "：" };
								// Label and color are picked at index -id - 1, so id -1 uses index
								// 0 and id -6 uses index 5; only ids -1 through -6 have entries.
								int[] color = { 0x6cdeff, 0x6cdeff, 0x31d100,
										0xfff600, 0x6cdeff, 0x6cdeff };
								str += UtilAPI.getLimitWidthColorStr(
										awardSentenceKeyS[-awardID - 1],
										color[-awardID - 1]);
								str += UtilAPI.getLimitWidthColorStr(num + "\n",
										0xffffff);
							}
						} else {
							int awardStrH = UtilAPI.getStringInRectHeight(awardStr,
									rightPanelPos[2] - 45);
							int icon = Item.getIcon(awardID);
							// A 160x60 box with the icon vertically centered inside it.
							UtilAPI.drawBox(5, x, iconY + awardStrH, 160, 60);
							BaseRes.drawPng(icon, x + 5, iconY + awardStrH
									+ (60 - BaseRes.getResHeight(icon, 0)) / 2, 0);
							// The count is right-aligned to the icon's right edge plus 2 px, near
							// the box's bottom.
							UtilAPI.drawNum(5, num, -1,
									BaseRes.getResWidth(icon, 0) + x
											- BasePaint.getStringWidth("" + num) + 2,
									iconY + awardStrH + 60
											- (60 - BaseRes.getResHeight(icon, 0)) / 2
											- UIHandler.FontH * 3 / 5 - 2, true);
							BasePaint.drawString(Item.getName(awardID),
									x + 10 + BaseRes.getResWidth(icon, 0),
									iconY + awardStrH + (60 - UIHandler.FontH) / 2, 0);
							// 60 px box plus a 10 px gap before the next item.
							iconY += 70;
						}
					}
				} else {
					// With no award entries the award text is the single "none" sentence.
					str = SentenceExtraction.getSentenceByTitle(2043,
							"di_标题无", null)
							+ "\n";
				}
			} else {
				// Other categories show the prepared award text as is.
				if (actTaskAwards[LableMainMenuSel][taskListSel] != null) {
					str = actTaskAwards[LableMainMenuSel][taskListSel] + "\n";
				} else {
					str = SentenceExtraction.getSentenceByTitle(2043,
							"di_标题无", null)
							+ "\n";
				}
			}

			BasePaint.setColor(0xffba26);
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1915,
					"di_标题任务奖励", null), x + 5, y + (BaseRes.getResHeight(9240, 0)
					- BasePaint.getFontHeight()) / 2 - 1, 0);
			BasePaint.setColor(0xffffff);
			y += comTitleTaskH + lineSpaceTaskDetail;
			BasePaint.drawStringRect(str, x + 10, y, x + 10, rightPanelPos[1] + 5,
					rightPanelPos[2] - 45, rightPanelPos[3] - 10);
			y += UtilAPI.getStringInRectHeight(str, rightPanelPos[2] - 45)
					+ lineSpaceTaskDetail;

			// The scroll bar sits 22 px inside the info panel's right edge, drawn before the clip
			// is restored.
			InfoPanel.drawScroll(taskDetailInfo, infoPanelPos[0]
					+ infoPanelPos[2]
					- 22,
					infoPanelPos[1] + 5, infoPanelPos[3] - 10);
			// Restores the caller's clip so later drawing is not limited to the detail pane.
			BasePaint.setClip(clipinfo[0], clipinfo[1], clipinfo[2], clipinfo[3]);
		}

		// The claimable mark is drawn at the info panel's top right, just left of the scroll bar,
		// after the clip is restored.
		if (taskStatus[LableMainMenuSel][taskListSel] == 1) {
			int w = BaseRes.getResWidth(1992, 0);
			int h = BaseRes.getResHeight(1992, 0);
			BaseRes.drawPng(
					1992,
					infoPanelPos[0]
							- 0
							+ infoPanelPos[2]
							- 22 - w,
					infoPanelPos[1] - 0 , 0);
		}

		BasePaint.resetDefaultFont();
	}

	/**
	 * Draws the visible rows of the current page, then the paging buttons and the page indicator.
	 */
	static void drawTaskList() {
		short[] infoPanel = new short[] { TaskListPos[0], TaskListPos[1],
				TaskListPos[2], TaskListPos[3] };
		// With no rows or no status data, shows a box with the request message if taskIds is null,
		// or the empty-list message otherwise.
		if (ItemList.getItemNum(taskList) <= 0 || taskStatus == null) {
			valneRen.game.UtilAPI.drawBox(5, infoPanel[0], infoPanel[1],
					infoPanel[2], infoPanel[3]);

			UtilAPI.drawStokeText(
					(taskIds == null ? SentenceExtraction.getSentenceByTitle(
							53, "di_联网数据请求", null)
							: SentenceExtraction.getSentenceByTitle(5,
									"di_列表为空", null)), infoPanel[0] + 5,
					infoPanel[1] + 10, 0x7ef8c3,
					0, 0);

		} else {
			short[] lineInfo = ItemList.getPosInfo(taskList);
			// Element 4 of the list position info is subtracted from each row's y, so rows move
			// with it.
			int orgSCrollY = lineInfo[4];
			int[] clipinfo = BasePaint.getClip();
			BasePaint.setClip(infoPanel[0], infoPanel[1], infoPanel[2], infoPanel[3]);

			BasePaint.setFont(-1, 16);

			for (int i = 0; i < ItemList.getItemNum(taskList); i++) {
				boolean isPress = false;
				boolean isSelect = (ItemList.getSelectIdx(taskList) == i) ? true
						: false;
				boolean isCurPage = false;
				int y = ItemList.getItemPos(taskList, i);
				// Converts the row to an absolute index; page 2 with 7 rows per page and row 3
				// reads task 10.
				if (taskStatus[LableMainMenuSel][(curPageNum - 1)
						* everyPageShow + i] == 1) {
					isPress = true;
				}

				// Claimable rows move the selection image 6 px right and use the orange color plus
				// the finished suffix.
				if (isPress) {
					isCurPage = true;
				}
				if (isSelect) {
					BaseRes.drawPng(8799, infoPanel[0] + (isCurPage ? 6 : 0)
							- 4, infoPanel[1] + y - orgSCrollY - 2, 0);

				}
				if (isPress) {
					BasePaint.setColor(0xffb400);
				} else {
					BasePaint.setColor(0xeee8aa);
				}
				valneRen.game.UtilAPI.drawStringInLine(
						taskTitles[LableMainMenuSel][(curPageNum - 1)
								* everyPageShow
								+ i]
								+ (isPress ? SentenceExtraction
										.getSentenceByTitle(2020, "di_附加完成",
												null)
										:""),
						infoPanel[0]+8, infoPanel[1] + y - orgSCrollY,
						leftPanelPos[2]-10,
						isPress?0xffb400:0xeee8aa);
			}
			
			BasePaint.resetDefaultFont();
			BasePaint.setClip(clipinfo[0], clipinfo[1], clipinfo[2], clipinfo[3]);
		}

		{
			// Draws the group, then the up and down page images over it; an image switches to its
			// pressed form while the pointer is inside its bounds.
			CommandList.draw(taskListCom);
			
			int _nextItem=10248;

			int resW=BaseRes.getResWidth(_nextItem, 0);
			int resH=BaseRes.getResHeight(_nextItem, 0);
			String[] btnName={"taskUpPage","taskImput","taskDownPage"};
			boolean isUpPage=false;
			isUpPage=(BaseInput.getPointX()!=-1&&UtilAPI.isPointStartInfield(CommandList.getGroupCmdPosX(taskListCom,btnName[0]), CommandList.getGroupCmdPosY(taskListCom, btnName[0]), resW, resH))?true:false;
			BaseRes.drawPng(isUpPage?10251:10250,CommandList.getGroupCmdPosX(taskListCom,btnName[0]),CommandList.getGroupCmdPosY(taskListCom, btnName[0]),2);
			boolean isDownPage=false;
			isDownPage=(BaseInput.getPointX()!=-1&&UtilAPI.isPointStartInfield(CommandList.getGroupCmdPosX(taskListCom,btnName[2]), CommandList.getGroupCmdPosY(taskListCom, btnName[2]), resW, resH))?true:false;
			BaseRes.drawPng(isDownPage?10251:10250,CommandList.getGroupCmdPosX(taskListCom,btnName[2]),CommandList.getGroupCmdPosY(taskListCom, btnName[2]),0);
			
			// Page indicator centered under the list at the input command's y.
			UIHandler.drawPageDan(leftPanelPos[0]+leftPanelPos[2]/2, CommandList.getGroupCmdPosY(taskListCom,btnName[1]), curPageNum, pageNum);
		}
	}

	/**
	 * Rebuilds the rows for the current page of the current category and reloads the first row's
	 * detail.
	 */
	static void flushTaskList() {

		ItemList.delAllItem(taskList);

		if (BaseExt.getCurPatForm() == 3
				|| BaseExt.getCurPatForm() == 3) {
			TaskPanelH = 22;
		} else {
			TaskPanelH = 30;
		}

		// Rows per page: list height minus 10 and the paging row, divided by row height plus 3. A
		// 300 px list with a 30 px paging row and 30 px rows gives 260 / 33 = 7.
		everyPageShow = (leftPanelPos[3] - 10
				 - AchieveInput_H) / (TaskPanelH + 3);
		// Keeps the full-page count for non-last pages, since everyPageShow is overwritten when
		// all tasks fit.
		final int preEveryPageShow = everyPageShow;
		totalTaskNum = taskIds[LableMainMenuSel].length;
		int itemNum;
		// When everything fits there is one page and everyPageShow becomes the task count, so an
		// empty category gives zero rows.
		if (everyPageShow >= (totalTaskNum)) {
			everyPageShow = totalTaskNum ;
			itemNum = everyPageShow;
			pageNum = 1;
			curPageNum = 1;
		} else {
			// Ceiling division: 20 tasks at 7 per page give 2 + 1 = 3 pages, and the last page
			// holds 20 % 7 = 6 rows; 21 tasks give 3 full pages.
			pageNum = ((totalTaskNum) / everyPageShow)
					+ (((totalTaskNum) % everyPageShow == 0) ? 0 : 1);
			if (curPageNum > pageNum) {
				curPageNum = pageNum;
			}
			itemNum = curPageNum == pageNum ? ((totalTaskNum)
					% everyPageShow == 0) ? everyPageShow : ((totalTaskNum)
					% everyPageShow) : preEveryPageShow;
		}

		for (int i = 0; i < itemNum; i++) {
			{
				ItemList.addItem(taskList, TaskPanelH);
			}
		}
		// Focuses the first row, so each page change selects the page's first task.
		ItemList.setFocus(taskList, 0);
		taskListSel = ItemList.getSelectIdx(taskList)
				+ (curPageNum - 1) * everyPageShow;


		{
			// A missing description triggers a server request; otherwise the detail pane is sized
			// at once.
			if (taskDecs[LableMainMenuSel].length > 0) {
				if (taskDecs[LableMainMenuSel][taskListSel] == null) {
					TaskManage.reqTaskInfo(LableMainMenuSel,
							taskIds[LableMainMenuSel][taskListSel]);
				} else {
					initTaskDetail();
				}
			}
		}
	}

	public static void init() {
		// Sets the status before building, because run and draw check it.
		status = mainStatus;
		initMainMenu();
	}

	/**
	 * Left panel first, since the right panel, tabs and list all derive from it. The left panel is
	 * 160 px wide and the right panel takes the rest of the main panel.
	 */
	static void initMainMenu() {
		int titleBH = UtilAPI.getTitleBH(0);
		int bH = UtilAPI.getButtonHeight(10);
		mainPanelPos = UIHandler.NewUIMainBak();
		int gap = 4;
		leftPanelPos = new short[] {
				(short) (mainPanelPos[0] + 30),
				(short) (mainPanelPos[1] + titleBH + bH + 20 + 10 + gap),
				160,
				(short) (mainPanelPos[3] - titleBH - bH - 30 - (UtilAPI
						.getButtonHeight(17) + 25) - 10) };

		rightPanelPos = new short[] {
				(short) (leftPanelPos[0] + leftPanelPos[2] + 3),
				leftPanelPos[1],
				(short) (mainPanelPos[2] - 50 - leftPanelPos[2] - 3 - 10),
				leftPanelPos[3] };

		UIHandler.initCloseButton();
		// lable
		{

			// The tab panel covers the main panel minus 25 px at each side and the bottom button
			// row.
			short[] rook = new short[] { (short) (mainPanelPos[0] + 25),
					(short) (mainPanelPos[1] + UIHandler.MainBak_DrawSY_None),
					(short) (mainPanelPos[2] - 50),
					(short) (mainPanelPos[3] - UIHandler.MainBak_DrawSY_None - (UtilAPI
							.getButtonHeight(17) + 25)) };
			LablePanel.destory(lableTaskMain);

			LablePanel.newLablePanel(lableTaskMain, new short[] { rook[0], rook[1],
					rook[2], rook[3], });
			LablePanel.setTabType(lableTaskMain, 1, 10);
			for (int i = 0; i < TaskMainTab.length; i++) {
				LablePanel.addTab(lableTaskMain, TaskMainTab[i], null);
			}
			LablePanel.setTabType(lableTaskMain, 2, 10);
		}

		{
			// Both buttons share one y near the bottom. The claim button is centered and the
			// return button sits 25 px inside the right edge.
			CommandList.destroy(comlistTaskMain, true);
			CommandList.newCmdGroup(comlistTaskMain);
			String[] cmdNames = { "getAwordBtn" };
			short[] cmdPng1 = { 2639 };
			short[] cmdPng2 = { 2639 };
			final int y = mainPanelPos[1] + mainPanelPos[3] - 15
					- UtilAPI.getButtonHeight(17);
			Command.newCmd(cmdNames[0], 18, cmdPng1[0],
					cmdPng2[0]);
			int mainPanelWCommlist[] = new int[] {
					mainPanelPos[0] + (mainPanelPos[2]-UtilAPI.getButtonWidth(18))/2,
					mainPanelPos[0] + (mainPanelPos[2]-UtilAPI.getButtonWidth(18))/2,
					};
			CommandList.addGroupCmd(comlistTaskMain, cmdNames[0],
					mainPanelWCommlist[0], y);

			Command.newCmd("ReturnBtn", 17, 2547, 2547);
			mainPanelWCommlist = new int[] {
					mainPanelPos[0] + mainPanelPos[2] - 25-UtilAPI.getButtonWidth(17),
					mainPanelPos[0] + mainPanelPos[2] - 25-UtilAPI.getButtonWidth(17),
					  };
			CommandList.addGroupCmd(comlistTaskMain, "ReturnBtn",
					mainPanelWCommlist[0], y);
		}

		// Builds the list and requests its data before the category and page are reset, so the
		// request runs while the previous values are still set.
		initTaskList();
		Share.initShareBtn("");
		LableMainMenuSel = 0;
		curPageNum = 1;
	}

	/**
	 * Sizes the detail InfoPanel by totaling the same section heights drawTaskDetail will draw. It
	 * does nothing until the selected task's description exists.
	 */
	public static void initTaskDetail() {
		if (taskDecs == null || taskDecs[LableMainMenuSel] == null
				|| taskDecs[LableMainMenuSel][taskListSel] == null) {
			return;
		}
		// Platform 3 gets tighter spacing and a smaller title height; these values also drive
		// drawTaskDetail.
		if (BaseExt.getCurPatForm() == 3
				|| BaseExt.getCurPatForm() == 3) {
			lineSpaceTaskDetail = 3;
			titleTaskH = 12;
			awardTaskIconH = 5;
		} else {
			lineSpaceTaskDetail = 10;
			titleTaskH = 30;
			awardTaskIconH = 5;
		}
		comTitleTaskH = BaseRes.getResHeight(8094, 0);
		InfoPanel.destroy(taskDetailInfo);
		// Also kept as infoPanelPos, which drawTaskDetail uses for the scroll bar and the
		// claimable mark.
		short[] temp_rightpanel = new short[] { rightPanelPos[0],
				(short) (rightPanelPos[1] + 5), rightPanelPos[2],
				(short) (rightPanelPos[3] - 10) };
		infoPanelPos = temp_rightpanel;
		InfoPanel.newInfoPanel(taskDetailInfo, temp_rightpanel);

		String _str = "";
		// The loop bound falls to 0 when the targets are missing, so no element is read.
		for (int j = 0; j < (_str!=null&&taskTargets[LableMainMenuSel]!=null&&taskTargets[LableMainMenuSel][taskListSel]!=null?taskTargets[LableMainMenuSel][taskListSel].length:0); j++) {
			_str += taskTargets[LableMainMenuSel][taskListSel][j];
		}
		String str = "";
		int awardIconNum = 0;
		boolean hasAwardIcon = false;
		// Builds award text with short labels and counts item awards. Both affect only sizing and
		// awardStr, not what is drawn.
		if (LableMainMenuSel == 0) {
			if (taskAwards[LableMainMenuSel][taskListSel] != null) {
				for (int i = 0; i < taskAwards[LableMainMenuSel][taskListSel].length; i++) {
					int awardID = taskAwards[LableMainMenuSel][taskListSel][i][0];
					int num = taskAwards[LableMainMenuSel][taskListSel][i][1];
					if (awardID <= -1000) {
						str += Equip.getName((-awardID - 1000)) + "：" + num
								+ "\n";

					} else if (awardID < 0) {
						str += "金钱：" + num + "\n";
					} else {
						awardIconNum++;
						hasAwardIcon = true;
					}
				}
			}
		} else {
			str = actTaskAwards[LableMainMenuSel][taskListSel] + "\n";
		}

		awardStr = str;
		int y = 0;
		// Uses the same font as drawTaskDetail so measured text heights match the drawn ones.
		BasePaint.setFont(-1, UIHandler.comFontSize);
		y += titleTaskH + lineSpaceTaskDetail;
		y += comTitleTaskH + lineSpaceTaskDetail;
		y += UtilAPI.getStringInRectHeight(
				taskDecs[LableMainMenuSel][taskListSel],
				temp_rightpanel[2] - 45)
				+ lineSpaceTaskDetail;

		y += comTitleTaskH + lineSpaceTaskDetail;
		y += UtilAPI.getStringInRectHeight((_str),
				temp_rightpanel[2] - 45)
				+ lineSpaceTaskDetail;

		y += comTitleTaskH + lineSpaceTaskDetail;
		y += UtilAPI.getStringInRectHeight(
				taskGuides[LableMainMenuSel][taskListSel],
				temp_rightpanel[2] - 45)
				+ lineSpaceTaskDetail;

		y += comTitleTaskH + lineSpaceTaskDetail;

		y += UtilAPI.getStringInRectHeight(str,
				temp_rightpanel[2] - 45)
				+ lineSpaceTaskDetail;
		y += awardTaskIconH + lineSpaceTaskDetail;
		// room for the item award boxes
		if (hasAwardIcon) {
			// Each item award reserves 70 px plus a 15 px margin. Two icons add 2 * 70 + 15 = 155.
			y += awardIconNum * 70 + 15;
		}

		// Content width is the panel width minus 30, leaving room for the scroll bar.
		InfoPanel.setSize(taskDetailInfo, temp_rightpanel[2] - 30,
				y);
		BasePaint.resetDefaultFont();

	}

	/**
	 * Stores the given array references for all later reads, then rebuilds the list only when the
	 * task page is the current page.
	 */
	public static void initTaskInfoData(long[][] taskIds,
			String[][] taskTitles, boolean[][] taskIsNeedCodes,
			byte[][] taskStatus, String[][][] taskTargets, String[][] taskDecs,
			String[][] taskGuides, int[][][][] taskAwards,
			String[][] actTaskAwards, int taskNum,
			boolean isNeedUpdate, int listReqStatus) {
		TaskMainModule.taskIds = taskIds;
		TaskMainModule.taskTitles = taskTitles;
		TaskMainModule.taskIsNeedCodes = taskIsNeedCodes;
		TaskMainModule.taskStatus = taskStatus;
		TaskMainModule.taskTargets = taskTargets;
		TaskMainModule.taskDecs = taskDecs;
		TaskMainModule.taskGuides = taskGuides;
		TaskMainModule.taskAwards = taskAwards;
		TaskMainModule.actTaskAwards=actTaskAwards;
		TaskMainModule.taskNum = taskNum;
		TaskMainModule.isNeedUpdate = isNeedUpdate;
		TaskMainModule.listReqStatus = listReqStatus;
		if(PageMain.getStatus()==PageMain.STATUS_TASKNEWMAIN){
			TaskMainModule.flushTaskList() ;	
		}
	}

	/**
	 * Lays out the paging row at the bottom of the left panel, creates the task item list and
	 * sends the list request to TaskManage.
	 */
	static void initTaskList() {

		{
			CommandList.destroy(taskListCom, true);
			CommandList.newCmdGroup(taskListCom);
			final String[] cmdNames = { "taskUpPage", "taskImput",
					"taskDownPage" };
			final String[] cmdString1 = { "上页", "输入", "下页" };
			final short[] cmdPng1 = { -1, -1, -1 };
			final short[] cmdPng2 = { -1, -1, -1 };
			final int _resh = BaseRes.getResHeight(10248, 0);
			final int _resw = BaseRes.getResWidth(10248, 0);
			// The input field takes what the two page buttons leave. With a 160 px panel and 30 px
			// images it is 160 - 60 - 7 = 93 px wide.
			AchieveInput_W = leftPanelPos[2] - _resw * 2 - 5 - 2;
			AchieveInput_H = _resh;
			final int x = AchieveInput_W;
			final int h = AchieveInput_H;

			for (int i = 0; i < cmdNames.length; i++) {
				if (i == 0) {
					Command.newCmd(cmdNames[i], _resw,h);
						// Continuing the example, the input sits at offset (160 - 93) / 2 = 33, up
						// page at 33 - 1 - 30 = 2, and down page at 160 - 33 + 1 = 128.
						CommandList.addGroupCmd(taskListCom, cmdNames[i], leftPanelPos[0]+ (leftPanelPos[2]-x)/2-1-_resw, leftPanelPos[1]+leftPanelPos[3] -5-h);
				} else if (i == 1) {
					Command.newCmd(cmdNames[i], x, h);
						CommandList.addGroupCmd(taskListCom, cmdNames[i],leftPanelPos[0]+(leftPanelPos[2]-x)/2,leftPanelPos[1]+leftPanelPos[3] -5-h);
				} else if (i == 2) {
					Command.newCmd(cmdNames[i],_resw, h);
					CommandList.addGroupCmd(taskListCom, cmdNames[i], leftPanelPos[0]+leftPanelPos[2] -(leftPanelPos[2]-x)/2+1, leftPanelPos[1]+leftPanelPos[3] -5-h);
				}
			}
		}

		{

			ItemList.destroy(taskList);
			// The list area ends 10 px plus the paging row height above the panel bottom;
			// flushTaskList uses the same subtraction for rows per page.
			short[] _pos=new short[] {
					(short) (leftPanelPos[0] + 3),
					(short) (leftPanelPos[1] + 5),
					(short) (leftPanelPos[2] - 6),
					(short) (leftPanelPos[3] - 10 - AchieveInput_H)}; 
			TaskListPos=_pos;
			ItemList.destroy(taskList);
			// Resets the list request state before the new request is made.
			TaskManage.listReqStatus = 0;
			ItemList.newItemList(taskList,_pos);
			
			TaskManage.reqFlushTaskList();
			
			TaskManage.setTaskEntrance((byte)4);
		}
	}

	/**
	 * Returns 0 when the screen should close and -1 otherwise. While a tip shows only the tip
	 * runs, and a result >= 0 dismisses it and resets the share button.
	 */
	public static int run() {
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.setIsTip(false);
				Share.initShareBtn("");
			}
		} else {
			if (status == mainStatus) {
				return runMainMenu();
			}
		}
		return -1;
	}

	/**
	 * Handles the close button, tab changes, award claim, list input and detail scrolling in that
	 * order. A tab change can rebuild the list before the command and list handlers read
	 * taskListSel.
	 */
	static int runMainMenu() {
		if (UtilAPI.runCloseButton() == 0) {
			return 0;
		} else {
			int oldSel = LableMainMenuSel;
			LablePanel.run(lableTaskMain);
			LableMainMenuSel = LablePanel.getSelectIdx(lableTaskMain);
			// tabs after the first one skip task category 1
			if (LableMainMenuSel >= 1) {
				LableMainMenuSel = LableMainMenuSel + 1;
			}
			// A new category always starts on page 1.
			if (oldSel != LableMainMenuSel) {
				curPageNum = 1;
				 // The list is rebuilt only when the new category already has task ids (none for an
				 // empty category); otherwise the old rows stay until data arrives.
				 if(taskIds!=null&&taskIds[LableMainMenuSel]!=null){
					 flushTaskList();
				 }
			}

			// Index 0 claims the award only when the selected task's status is 1. It sets the
			// award mode, sends the request and shows a connecting tip. Index 1 closes the screen.
			int cmdSel = CommandList.run(comlistTaskMain);
			if (cmdSel == 0) {
				if (taskStatus != null && taskStatus[LableMainMenuSel] != null
						&& taskStatus[LableMainMenuSel][taskListSel] == 1) {
					TaskManage.setGainAward(2);
					TaskManage.reqGainAward(taskIds[LableMainMenuSel][taskListSel], null);
					
					UtilAPI.initConnectTip( SentenceExtraction.getSentenceByTitle(1911,"di_提示领取任务",null));
				}
			} else if (cmdSel == 1) {
				return 0;
			}

			// Runs even after a claim request, so list paging and selection still respond in the
			// same frame.
			runTaskList();


			// Detail scrolling runs only when the selected task's description is loaded.
			if (taskDecs == null || taskDecs[LableMainMenuSel].length <= 0) {
				return -1;
			}

			if (taskDecs == null
					|| taskDecs[LableMainMenuSel] == null
					|| taskDecs[LableMainMenuSel][taskListSel] == null) {
				return -1;
			} else {
				return runTaskDetail();
			}
		}
	}

	static int runTaskDetail() {
		InfoPanel.run(taskDetailInfo);
		return -1;
	}

	/**
	 * Handles row choice and the paging buttons, always returning -1.
	 */
	static int runTaskList() {

		// Read before runItemList, so a choice acts on the row that was selected before this
		// frame's input.
		int sel = ItemList.getSelectIdx(taskList);

		int list=ItemList.runItemList(taskList);

		// 负责响应choose 的动作
		if (ItemList.getItemNum(taskList) != 0 && list >= 10000) {
			taskListSel = sel + (curPageNum - 1) * everyPageShow;
			int index = list - 10000;
			if (taskDecs[LableMainMenuSel][taskListSel] != null && !(taskTitles[LableMainMenuSel][taskListSel]).equals("保境安民")) {
				initTaskDetail();
			} else {
				TaskManage.reqTaskInfo(LableMainMenuSel, taskIds[LableMainMenuSel][taskListSel]);
			}
		}
		int info = CommandList.run(taskListCom);
		switch (info) {
		case 0:
			// Page up only moves while above page 1, then rebuilds the rows.
			if (curPageNum <= pageNum) {
				if (curPageNum > 1) {
					curPageNum -= 1;
					flushTaskList();
				}
			}
			break;
		case -1:
			break;
		// 输入
		case 1:
			break;
		// 下页
		case 2:
			// Page down stops at the last page.
			if (curPageNum < pageNum && curPageNum >= 1) {
				curPageNum += 1;
				flushTaskList();
			}
			break;
		}
		return -1;
	}

	/**
	 * Selects a tab and applies the same tab-to-category shift as runMainMenu. It does not reset
	 * the page or rebuild the list.
	 */
	public static void setLableSel(int index) {
		LablePanel.setSelectIdx(lableTaskMain, index);
		LableMainMenuSel = LablePanel.getSelectIdx(lableTaskMain);
		if (LableMainMenuSel >= 1) {
			LableMainMenuSel = LableMainMenuSel + 1;
		}
	}
}
