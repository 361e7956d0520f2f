/*
 * Draws and handles input for the overlay panels shown over the game scenes: the player header,
 * the resource bar, the activity icon row, the fief and coordinate switcher, the item and fief
 * state list, the task list, the right-side menu, the army action strip and the bottom function
 * bar. Each frame, runFrontUI resets the hover state, lets every panel test clicks, and returns an
 * ACTTYPE_ code or -1. drawFrontUI then paints the panels and the hover tip picked during that run
 * pass. Layout arrays are built lazily by init helpers and kept in static fields. Several draw
 * methods skip until a run method has filled their fields: for example, taskInfoX stays 0 until
 * runFrontUI_TaskInfo runs, which also keeps the right menu unbuilt.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ArmyAction;
import valneRen.data.City;
import valneRen.data.Country;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.ArmyActionManage;
import valneRen.game.BanYouManage;
import valneRen.game.Expedition;
import valneRen.game.FiefManager;
import valneRen.game.FiefNewScene;
import valneRen.game.FiefScene;
import valneRen.game.FriendManage;
import valneRen.game.GameCopyer;
import valneRen.game.GameManager;
import valneRen.game.MessageManage;
import valneRen.game.MusicUseList;
import valneRen.game.SceneLoading;
import valneRen.game.TaskManage;
import valneRen.game.TopListView;
import valneRen.game.UIHandler;
import valneRen.game.channel.TencentOpenPf;
import valneRen.gameHD.comUI.ItemList;
import valneRen.gameHD.cpData.CpRole;
import valneRen.game.CountryPanel;

public class FrontUI_M {

	/**
	 * Result codes returned by the run methods through runFrontUI; -1 means nothing was chosen.
	 * Some panels switch PageMain status themselves instead of returning a code, so the caller
	 * only sees the actions listed here.
	 */
	public static final int			ACTTYPE_CHANGETO_FIEFSCENE	= 0;
	public static final int			ACTTYPE_CHANGETO_CITY		= 1;
	public static final int			ACTTYPE_CHANGETO_WORLD		= 2;
	public static final int			ACTTYPE_OPEN_FORCE			= 3;
	public static final int			ACTTYPE_EXCOOR1				= 4;
	public static final int			ACTTYPE_COOR_SEARCH			= 5;
	public static final int			ACTTYPE_EXCOOR2				= 6;
	public static final int			ACTTYPE_INTO_FAMOUSGENERAL	= 7;
	public static final int			ACTTYPE_INTO_GAMESET		= 8;
	public static final int			ACTTYPE_INTO_官职说明			= 9;
	public static final int			ACTTYPE_INTO_官职				= 10;
	public static final int			ACTTYPE_INTO_称号说明			= 10;
	public static final int			ACTTYPE_INTO_任务详情			= 11;
	public static final int			ACTTYPE_INTO_城池管理			= 12;
	public static final int			ACTTYPE_INTO_无损闯关			= 13;
	public static final int			ACTTYPE_INTO_抢城夺宝			= 14;
	public static final int			ACTTYPE_INTO_宝物使用道具购买	= 15;
	public static final int			ACTTYPE_INTO_宝物使用状态取消	= 16;
	public static final int			ACTTYPE_INTO_科技研究加速		= 17;
	public static final int			ACTTYPE_INTO_建筑队列加速		= 18;
	public static final int			ACTTYPE_INTO_建筑队列取消		= 19;
	public static final int			ACTTYPE_INTO_使用徭役令		= 20;
	public static final int			ACTTYPE_INTO_建筑状态延长		= 21;
	public static final int			ACTTYPE_INTO_封地状态			= 22;
	public static final int			ACTTYPE_INTO_充值				= 23;
	public static final int			ACTTYPE_INTO_在线礼包			= 24;
	public static final int			ACTTYPE_INTO_公告栏			= 25;
	public static final int			ACTTYPE_INTO_腾讯开放平台		= 50;

	static int						taskInfoW;									// 任务列表宽度
	/**
	 * Height of the expanded task panel: the item list height plus the height of resource 8067.
	 * Set by resetCurTaskList and also used by initFrontUI_Menu and runFrontUI_Menu to place the
	 * right menu below it.
	 */
	static int						taskInfoH_exp;
	static int						taskInfoH;									// 任务列表高度（展开时包括列表）
	/**
	 * Height of the task item list, computed as (fontH + 2) * 5 + 2 so that five rows fit; with
	 * the minimum 14 px font this gives 82.
	 */
	static int						taskInfo_itemListH;
	static int						taskInfoX;									// 任务列表左上角x坐标
	static int						taskInfoY;									// 任务列表左上角y坐标

	private static int				taskButtonX;									// 任务栏头部按钮的起始x坐标
	private static int				taskButtonY;									// 任务栏头部按钮的起始y坐标
	/**
	 * Holds 0 to 3. Tabs 0 to 2 select a task type in resetCurTaskList and drawFrontUI_TaskInfo,
	 * and tab 3 only opens the task screen.
	 */
	private static int				curSelectTaskIdx;							// 当前选中的任务分页
	private static boolean			isTaskInfoExp			= true;				// 标记是否展开任务信息列表
	private static boolean			isNeedResetTaskList;						// 标记是否需要重新生成任务列表
	private static String			taskInfoCmdListName	= "taskInfoCmdList";
	private static String			taskInfoItemListName	= "taskInfoItemList";

	public static long				curActTaskId;								// 当前操作的任务的ID
	public static int				curActTaskType;							// 当前操作的任务的类型

	/**
	 * Activity type codes, used both as indexes into ACTIVITY_TYPE_SHOWRES and as the values
	 * stored in activity_showTypes.
	 */
	private static final byte		ACTIVITY_TYPE_日常		= 0;
	private static final byte		ACTICITY_TYPE_夺城		= 1;
	private static final byte		ACTICITY_TYPE_竞技		= 2;
	private static final byte		ACTICITY_TYPE_闯关		= 3;
	private static final byte		ACTICITY_TYPE_客服		= 4;
	private static final byte		ACTICITY_TYPE_活动		= 5;
	private static final byte		ACTICITY_TYPE_在线礼包	= 6;
	private static final byte		ACTICITY_TYPE_公告栏		= 7;
	private static final byte		ACTICITY_TYPE_活跃度	= 8;

	private static boolean			isHideFrontUI;

	private static int				selectIdx;
	private static boolean			isSelect;
	private static int				selectState;
	/**
	 * Runs parallel to activity_showTypes and is rebuilt on every runFrontUI_Activity call; a
	 * value above 0 means the icon at that position is shown. It stays null until the first run,
	 * which makes both the activity draw and the activity tip do nothing.
	 */
	private static byte[]			activity_showStates;
	/**
	 * Indexed by activity type code, not by the icon's screen position.
	 */
	private static final short[]	ACTIVITY_TYPE_SHOWRES	= {
			9224, 9219, 9223, 9218, 8329, 9221, 328, 332, 948 };
	private static int				activity_x;
	/**
	 * Left-to-right order of the activity icons. The array position plus 12 is the hover tip id,
	 * so reordering it changes which tip each icon gets.
	 */
	private static byte[]			activity_showTypes		= {
			8, 6, 7, 0, 1, 2, 3, 4, 5	};
	private static int				activity_y				= 27;
	public static int				infieldState;									// 0：不在区域内，1：鼠标悬停在区域内，2：在区域内按下

	/**
	 * 1 turns on the icon's highlight sprite and 0 turns it off. ActivityEff rewrites both fields
	 * on every run pass, so the 2 stored by a 闯关 click only lasts until the next pass.
	 */
	private static int				showChuangguanEffectState;
	private static int				showActicityEffectState;
	private static int				showDailyEffectState;

	private static String			sceneInfoCmdListName	= "sceneInfoCmdList";
	/**
	 * Fifteen {x, y} slots built by initFrontUI_SceneInfo: 0 to 2 are the top buttons, 3 is the
	 * page button, 4 to 8 are fief slots, 9 and 10 are small buttons, and 11 to 14 are the
	 * coordinate row (search, x box, y box, go). sceneInfoCmdSizes holds the matching {w, h}.
	 */
	private static short[][]		sceneInfoCmdPoss;
	private static short[][]		sceneInfoCmdSizes;
	private static int				curFiefChangePage		= 0;							// 正在显示的封地的页数
	private static int				curSceneType			= 1;							// 当前的场景类型
	private static String[]		inputCoors				= {
			"0", "0"															};	// 输入的坐标的x,y值
	private static boolean[]		isFocusInputCoors		= { false, false };			// 标记x, y的输入框是否当前为选中状态
	private static String[]		inputCoorNames			= {
			"sceneInfo_inputCoorX", "sceneInfo_inputCoorY"						};
	private static int				inputCount;														// 用来进行输入框中光标闪烁

	/**
	 * Origins of the state panels. runFrontUI_roleStateInfo resets roleStateInfoY to 115 on every
	 * pass, and initRoleStateInfo_poss moves the role state buttons to follow it.
	 */
	private static int				roleStateInfoX			= 0;
	private static int				roleStateInfoY			= 145;
	private static int				fiefStateInfoX			= 0;
	private static int				fiefStateInfoY			= 115;
	private static short[]			fiefStateInfo_buildAddPoss;														// 封地界面增加建筑队列按钮的位置
	private static short[]			fiefStateInfo_buildExpPoss;														// 封地界面中展开建筑队列的按钮的位置

	public static int				curRoleStateUseItemId	= -1;													// 当前使用的状态栏宝物或状态的id
	public static long				curRoleStateId			= -1L;
	private static short[]			fiefStateInfo_buildSpeedUpPoss;												// 建筑队列中加速按钮的位置
	private static boolean			isfiefStateInfo_buildExp;													// 封地界面下建筑队列信息是否展开
	private static boolean			isRoleStateInfoExp;														// 状态栏信息是否展开
	private static short[]			roleState_Add_Poss;
	private static short[]			roleState_use_Poss;
	private static short[]			roleState_exp_Poss;
	/**
	 * Up to five fief boost rows built by runFrontUI_roleStateInfo: the label text, its remaining
	 * time, and (through roleState_showIdxs) a boost code from 0 to 4. A null label ends the list.
	 */
	private static String[]		roleState_fiefStateShowDecs;
	private static short[]			roleState_showIdxs;
	private static long[]			roleState_fiefStateShowTime;

	private static short[][]		rightMenuCmdPoss;															// 右侧菜单各命令的位置
	private static short[][]		rightMenuCmdSizes;															// 右侧菜单各命令的大小
	/**
	 * Resource id for each right-menu button; the array index is the button index handled in
	 * runFrontUI_Menu. Entry 4 is rewritten every frame from game setting 2.
	 */
	private static short[]			menus					= {
			(short)8208, (short)8206, (short)8212, (short)8211, (short)8207, (short)8210,
			(short)8205, (short)8209												 							};
	private static boolean			isSelect_rightMenu;
	private static int				selectIdx_rightMenu					= -1;
	private static int				selectState_rightMenu					= 0;
	/**
	 * Controls the army action count badge on right-menu button 1. In this file it is only ever
	 * set to true, when ArmyAction.isNeedUpDate(false) reports a change.
	 */
	private static boolean			isShowArmyActionUpdate					= true;

	/**
	 * How long, in milliseconds, an army action message stays before it is marked shown: 10 s for
	 * expeditions (type 0) and 20 s for guards (type 1).
	 */
	private static final int			ARMYACTION_EXCEPTION_SHOW_TIME_DELAY	= 10000;
	private static final int			ARMYACTION_GUARD_SHOW_TIME_DELAY		= 20000;

	private static int			lastAttackActionNum;															// 上次更新时主动攻击的行动的个数
	/**
	 * Set to 3 when new attack actions appear. drawFrontUI_ArmyActionInfo lowers it each time the
	 * attack sprite finishes, giving three plays before it reaches -1 and the sprite stops being
	 * drawn.
	 */
	private static int			showAttackActionEffectCount;													// 显示主动攻击提示动画的次数

	private static int			armyActionInfo_curShowType				= -1;								// 当前显示的行动的类型（-1：未显示，0：远征，1：驻守）
	private static long			armyActionInfo_curShowId					= -1L;								// 当前显示的行动的id
	private static long			armyActionInfo_curShow_time;													// 当前显示的行动开始显示的时间
	private static byte			armyActionOneMinute						= 0;								// 是否显示开战前一分钟的提示

	/**
	 * Counts rebuilt on every run pass. Index 0 is outgoing attacks, 1 is guard warnings aimed at
	 * the player's own fiefs plus guards of other types, 2 is type-1 guards whose target is not an
	 * own fief, and 3 is finished items: expeditions and garrisons in state 1 and guards whose
	 * remaining time has run out.
	 */
	private static short[]			armyActionNums							= new short[4];					// 各类军队行动的个数
	private static short[]			armyActionRess							= {								// 与上面顺序对应
			(short)8242, (short)8243, (short)8244, (short)8245	};
	private static short[]			armyActionSprs							= {								// 与上面顺序对应
			(short)8758, (short)8743, (short)8757, (short)8743	};
	private static short[]			armyActionInfoPoss;															// (x,y，w, h)

	/**
	 * Bottom bar icons. The index matches the idx cases in runFrontUI_MainFunction (0 expedition
	 * through 9, which returns ACTTYPE_INTO_FAMOUSGENERAL).
	 */
	private static short[]			mainFunctionRess		= {
									(short)8246, (short)9180,
			(short)9181, (short)9182, (short)9183, (short)9184, (short)9186,
			(short)9185, (short)9187, (short)10694						};
	private static int				mainFunctionResX;																			// 主功能条的起始x坐标
	private static int				mainFunctionResW						= 45;								// 主功能的图标的显示宽度
	private static int				mainFucntionBakW;								// 主功能条的长度

	/**
	 * Top bar rectangle, written by drawFrontUI_Top and read by runFrontUI_Top and drawTopTip. A
	 * run pass therefore uses the values from the previous draw, and all are 0 before the first
	 * draw.
	 */
	private static int				topX;
	private static int				topY;
	private static int				topW;
	private static int				topH;
	private static int				hideX;
	private static int				hideY;
	private static int				hideW				= 20;
	private static int				hideH				= 20;

	private static int					curSusTipType							= -1;																	// 当前悬浮位置的提示（-1：无提示）
	private static boolean			isDrawCurSusTip						= true;																	// 标记是否绘制提示

	/**
	 * Rectangles {x, y, w, h} inside the header panel. Drawing adds headBakX and headBakY to them,
	 * and both of those are 0.
	 */
	private static short[] head_headShowPos			= { 6, 3, 72, 76 };
	private static short[] head_official_pos		= { 116, 25, 64, 21 };
	private static short[] head_designation_pos	= { 209, 25, 60, 21 };
	private static short[] head_honor_pos			= { 86, 47, 189, 10 };
	private static short[] head_gold_pos			= { 102, 59, 65, 17 };
	private static short[] head_silver_pos			= { 191, 59, 65, 17 };
	private static short[] head_VIP_pos				= { 27, 64, 56, 20 };		// VIP及其等级

	private static int headBakX		=0;
	private static int headBakY		=0;

	/**
	 * Compares today's date fields with the saved last-login date. On a new day it saves the
	 * current time and clears both activity highlight flags, then mirrors the GameManager flags
	 * into the two effect states. Called at the start of each runFrontUI_Activity pass.
	 */
	static void ActivityEff() {
		long time = PageMain.getCurTime();
		int year = BaseUtil.getField(time, 1);
		int month = BaseUtil.getField(time, 2);
		int day = BaseUtil.getField(time, 5);

		// A change in any one of the year, month or day fields counts as a new day. The new date
		// is saved straight away, so this branch runs once per day and not once per frame.
		if (GameManager.getLastLoginYear() != year || GameManager.getLastLoginMonth() != month
				|| GameManager.getLastLoginDay() != day) {
			GameManager.closeLastLoadDate(PageMain.getCurTime());
			GameManager.closeActivityEff(true, true);
		}

		if (GameManager.getIsGuanEff()) {
			showChuangguanEffectState = 1;
		} else {
			showChuangguanEffectState = 0;
		}
		if (GameManager.getIsActivityEff()) {
			showActicityEffectState = 1;
		} else {
			showActicityEffectState = 0;
		}
	}

	private static void drawActivityTip(int curIdx) {
		String str = null;
		// Only tip ids 12 to 20 get a tip here. Types with no sentence, such as 夺城, leave str null
		// and draw nothing.
		if (curIdx >= 12 && curIdx <= 20 && activity_showStates != null) { // 显示不同活动的提示信息
			// curIdx becomes an index into activity_showTypes. The loop then moves x 60 px for
			// each visible icon before it, so the tip lands under the hovered icon. For example,
			// with positions 0 and 1 visible and position 2 hovered, x ends at base + 120.
			curIdx -= 12;
			int x = activity_x + TencentOpenPf.txOpenPf_buttonsShowNum * 62;
			// 找到当前提示的图标在这行中的位置
			int len = activity_showTypes.length;
			for (int i = 0; i < len; i++) {
				if (activity_showStates[i] > 0) {
					if (curIdx == i) {
						break;
					} else {
						x += 60;
					}
				}
			}
			// The type also picks the icon whose height anchors the tip: the tip box is placed two
			// thirds of the way down that icon.
			byte type = activity_showTypes[curIdx];
			if (type == ACTIVITY_TYPE_日常) {
				str = SentenceExtraction.getSentenceByTitle(2305, "di_更新日常活动", null);
			} else if (type == ACTICITY_TYPE_竞技) {
				str = SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null);
			} else if (type == ACTICITY_TYPE_闯关) {
				str = SentenceExtraction.getSentenceByTitle(2216, "di_闯关", null);
			} else if (type == ACTICITY_TYPE_活动) {
				str = SentenceExtraction.getSentenceByTitle(1996, "di_标题活动", null);
			}
			if (str != null && !str.equals("") ) {
				// The + 30 moves the anchor to the middle of the 60 px icon cell.
				// painTipStrBackground returns the box's top-left corner, and the text is inset by
				// 10 and 5 to match the + 20 and + 10 padding of the box.
				x += 30;
				int y = activity_y;
				int w = BasePaint.getStringWidth(str);
				int h = BasePaint.getFontHeight();
				int[] pos = UtilAPI.painTipStrBackground(0, x,
						BaseRes.getResHeight(ACTIVITY_TYPE_SHOWRES[type], 0) * 2 / 3 + y, w + 20, h + 10);
				UtilAPI.drawStokeText(str, pos[0] + 10, pos[1] + 5, 0xffffff, 0, 0);
			}
		}
	}

	private static void drawFiefStateInfoTip(int curIdx) {
		String str = null;
		int mouseX = BaseInput.getMouseX();
		int mouseY = BaseInput.getMouseY();
		if (curIdx == 23) { // 展开建筑队列按钮
			// The label follows the queue's expanded state: it offers to close the queue while the
			// queue is open and to open it otherwise. The tip is placed at the mouse.
			if (isfiefStateInfo_buildExp) {
				str = SentenceExtraction.getSentenceByTitle(2313, "di_关闭队列", null);
			} else {
				str = SentenceExtraction.getSentenceByTitle(2317, "di_打开建筑队列", null);
			}
		} else if (curIdx == 24) { // 增加建筑队列按钮
			str = SentenceExtraction.getSentenceByTitle(2318, "di_使用徭役令", null);
		} else if (curIdx == 25) { // 加速按钮
			str = SentenceExtraction.getSentenceByTitle(2319, "di_时间加速", null);
		}

		if (str != null) {
			int w = BasePaint.getStringWidth(str);
			int h = BasePaint.getFontHeight();
			int[] pos = UtilAPI.painTipStrBackground(0, mouseX, mouseY, w + 20, h + 10);
			UtilAPI.drawStokeText(str, pos[0] + 10, pos[1] + 5, 0x00ffff, 0, 0);
		}
	}

	public static void drawFrontUI(int curModule) {
		// While the overlay is hidden, only the hide control and the hover tip are drawn.
		if (!isHideFrontUI) {
			drawFrontUI_Head();
			drawFrontUI_Top();
			drawFrontUI_Activity();
			drawFrontUI_SceneInfo();
			drawFrontUI_roleStateInfo(curModule);
			drawFrontUI_TaskInfo();
			drawFrontUI_MainFunction();
			drawFrontUI_Menu();
			drawFrontUI_Chat();
			drawFrontUI_ArmyActionInfo();
		}
		drawFrontUI_hide();

		// curSusTipType comes from the preceding runFrontUI pass, which resets it to -1 and lets
		// panels set it on hover. Drawing the tip last keeps it above every panel.
		if (isDrawCurSusTip) {
			drawSuspendedTip(curSusTipType);
		}

	}

	private static void drawFrontUI_Activity() {
		if (activity_showStates != null) {
			// Starts after the open-platform buttons at 60 px each and advances 60 px only for
			// visible icons. This mirrors the click loop in runFrontUI_Activity, so clicks land on
			// the icons drawn here.
			int x = activity_x + TencentOpenPf.txOpenPf_buttonsShowNum * 60;

			int len = activity_showTypes.length;
			for (int i = 0; i < len; i++) {
				if (activity_showStates[i] > 0) {
					int y = activity_y;
					// A pressed icon is drawn 2 px lower to give press feedback.
					if (UtilAPI.isPointStartInfield(x, activity_y, 60, 60)) {
						y = activity_y + 2;
					}
					byte type = activity_showTypes[i];
					BaseRes.drawPng(ACTIVITY_TYPE_SHOWRES[type], x, y, 0);

					// 显示动画提示
					boolean isShowEffect = false;
					// Highlight window from 19:30 to 20:00 inclusive, using the time fields read
					// as hour and minute. For example, 19:45 and 20:00 highlight, and 20:01 does
					// not.
					if (type == ACTICITY_TYPE_夺城) {
						long time = PageMain.getCurTime();
						int hour = BaseUtil.getField(time, 11);
						int min = BaseUtil.getField(time, 12);
						if ((hour == 19 && min >= 30 && min <= 59) || (hour == 20 && min == 0)) {
							isShowEffect = true;
						}
					} else if (type == ACTICITY_TYPE_闯关 && showChuangguanEffectState == 1) {
						isShowEffect = true;
					} else if (type == ACTICITY_TYPE_活动 && showActicityEffectState == 1) {
						isShowEffect = true;
					} else if (type == ACTICITY_TYPE_活跃度 && ActiveDegree.getIsActiveDegreeEff()) {
						isShowEffect = true;
					} else if (type == ACTICITY_TYPE_在线礼包) { // 在线礼包可领取时显示动画，否则显示剩余时间
						if (TaskManage.getOnlineRemainTime() == 0) {
							isShowEffect = true;
						} else {
							// The remaining time in milliseconds is split into hours, minutes and
							// seconds. For example, 3,725,000 ms gives 3725 s, which is 1 h, 2 min
							// and 5 s. A negative value draws no timer.
							long remainTime = TaskManage.getOnlineRemainTime();
							if (remainTime >= 0) {
								long sec = remainTime / 1000;
								int hour = (int) (sec / 3600);
								int min = (int) (sec % 3600) / 60;
								int miao = (int) (sec % 3600) % 60;

								// The timer is centred in the 60 px cell as if its full width were
								// seven times the separator width. Each drawNum and drawSign call
								// returns the width it used, which moves cursorX along.
								int timeX = x + (60 - UtilAPI.drawSign(16, 5, 0, 0) * 7) / 2;
								int timeY = activity_y + 60;
								int cursorX = timeX + UtilAPI.drawNum(5, hour, 2, timeX, timeY, true);
								cursorX += UtilAPI.drawSign(16, 5, cursorX, timeY);
								cursorX += UtilAPI.drawNum(5, min, 2, cursorX, timeY, true);
								cursorX += UtilAPI.drawSign(16, 5, cursorX, timeY);
								cursorX += UtilAPI.drawNum(5, miao, 2, cursorX, timeY, true);
							}
						}
					}

					if (isShowEffect) {
						// Every highlighted icon uses the single sprite name activity_showEffect.
						// The sprite is moved to the icon's centre (x + 30, y + 30) just before it
						// is drawn.
						BaseRes.newSprite("activity_showEffect", 8845, 0, 0);
						BaseRes.playSprite("activity_showEffect", 0, -1);
						BaseRes.moveSprite("activity_showEffect", x + 30, y + 30);
						BaseRes.runSprite("activity_showEffect");
						BaseRes.drawSprite("activity_showEffect", 0);
					}

					x += 60;
				}
			}
		}
	}

	public static void drawFrontUI_ArmyActionInfo() {
		if (armyActionInfoPoss != null) {
			// armyActionInfoPoss has four entries, so w is a quarter of the strip width: 172 / 4 =
			// 43 px per icon column. Only categories with a count above 0 take a column, packed
			// from the left by idx.
			int w = armyActionInfoPoss[2] / armyActionInfoPoss.length;

			int x_0_y = armyActionInfoPoss[0];
			int idx = 0;
			for (int i = 0; i < armyActionInfoPoss.length; i++) {
				short num = armyActionNums[i];
				if (num > 0) {
					short res = armyActionRess[i];
					int y = armyActionInfoPoss[1];

					// The hit rectangle leaves out the bottom 20 px of the strip, the same
					// rectangle that runFrontUI_ArmyActionInfo uses for clicks. A pressed icon
					// lifts by 5 px.
					if (UtilAPI.isPointStartInfield(idx * w + x_0_y, y, w, armyActionInfoPoss[3] - 20)) {
						y -= 5;
					}
					int x = idx * w + x_0_y + (w - BaseRes.getResWidth(res, 0)) / 2;
					BaseRes.drawPng(res, x, y, 0);

					String name = "armyActionInfo" + i;
					BaseRes.newSprite(name, armyActionSprs[i], 0, 0);
					int spriteOffX = 18;
					if (i == 0) {
						spriteOffX = 20;
					}
					BaseRes.moveSprite(name, x + spriteOffX, y + -5);
					// The attack sprite only runs while showAttackActionEffectCount is 0 or more.
					// Tracing from 3: the first frame lowers it to 2 and starts playback. Each
					// time isPlaying returns 1, the count drops again and the sprite restarts
					// while the count is still 0 or more, giving three plays in all. At -1 the
					// sprite is no longer drawn.
					if (i == 0) {
						if (showAttackActionEffectCount >= 0) {
							if (showAttackActionEffectCount == 3) {
								showAttackActionEffectCount--;
								BaseRes.playSprite(name, 0, 0);
							}
							BaseRes.runSprite(name);
							if (BaseRes.isPlaying(name) == 1) {
								showAttackActionEffectCount--;
								if (showAttackActionEffectCount >= 0) {
									BaseRes.playSprite(name, 0, 0);
								}
							} else {
								BaseRes.drawSprite(name, 0);
							}
						}
					} else {
						// The other categories loop their sprite endlessly (loop count -1) for as
						// long as their count is above 0.
						BaseRes.playSprite(name, 0, -1);
						BaseRes.runSprite(name);
						BaseRes.drawSprite(name, 0);
					}
					idx++;
					// The count badge appears only when a category holds more than one action. A
					// single action shows just the icon.
					if (num > 1) {
						y -= 8;
						drawNumshow(x - 6, y, num);
					}
				}
			}

			// The message line sits on the bottom of the strip: the strip's top plus its height,
			// minus the height of resource 8069.
			int h = BaseRes.getResHeight(8069, 0);
			int y = armyActionInfoPoss[1] + armyActionInfoPoss[3] - h;
			String curStr = "";
			String name = "";
			String aimName = "";
			// The shown action is looked up again by id every frame. If it has gone from
			// ArmyAction, its index is negative and the text parts stay empty.
			if (armyActionInfo_curShowType == 0) { // 远征
				int expeditionIdx = ArmyAction.getExpeditionIdx(armyActionInfo_curShowId);
				if (expeditionIdx >= 0) {
					curStr = ArmyAction.getExpeditionTypeDec(ArmyAction.getExpeditionActType(expeditionIdx));
					name = "";
					aimName = ArmyAction.getExpeditionaimName(expeditionIdx);
				}
			} else if (armyActionInfo_curShowType == 1) { // 驻守
				int guardIdx = ArmyAction.getGuardIdx(armyActionInfo_curShowId);
				if (guardIdx >= 0) {
					curStr = ArmyAction.getGuardActName(guardIdx);
					name = ArmyAction.getGuardEnemyName(guardIdx);
					aimName = ArmyAction.getGuardAimName(guardIdx);
				}
			} 
			String str = name + curStr + aimName;
			// The one-minute suffix is added whenever the flag is 1, even when there is no action
			// text. The method returns early only when nothing at all is left to show.
			if (armyActionOneMinute == 1) {
				str += "1分钟后开战";
			}
			if (str.equals("")) {
				return;
			}

			BaseRes.drawPng(8069, (armyActionInfoPoss[2] - BaseRes.getResWidth(8069, 0)) / 2 + x_0_y, y, 0);
			UtilAPI.drawStokeText(str, (BaseRes.getResWidth(8069, 0) - BasePaint.getStringWidth(str)) / 2 + x_0_y,
					(h - BasePaint.getFontHeight()) / 2 + y, 0x7ef8c3, 0, 0);
		}
	}

	public static void drawFrontUI_Chat() {
	}

	public static void drawFrontUI_Head() {
		BasePaint.setFont(0, UIHandler.comFontSize);
		// 绘制头像背景
		BaseRes.drawPng(8059, headBakX, headBakY, 0);
		
		// 绘制玩家头像
		short[] headRes = { 7845, 7844, 7843, 7842, 7846, 7849, 7848, 7847 };
		short[][] headIds = { { 128 }, { 129 }, { 130 }, { 131 }, { 132 }, { 717 }, { 718 }, { 719 } }; // 头像对应ID
		// 7842 is the fallback portrait when Role.getHeadIdx() matches none of the eight ids in
		// headIds.
		short head = 7842;
		for (int i = 0; i < headIds.length; i++) {
			if (Role.getHeadIdx() == headIds[i][0]) {
				head = headRes[i];
				break;
			}
		}
		// The portrait is centred horizontally in head_headShowPos and bottom-aligned to that
		// rectangle's lower edge.
		BaseRes.drawPng(head, headBakX + head_headShowPos[0]
				+ (head_headShowPos[2] - BaseRes.getResWidth(head, 0)) / 2, headBakY + head_headShowPos[1]
				+ head_headShowPos[3] - BaseRes.getResHeight(head, 0), 0);

		// 绘制vip
		int width = BaseRes.getResWidth(1051, 0);
		if (Role.getVipLevel() <= 0) {
			BaseRes.drawPng(1048, head_VIP_pos[0], head_VIP_pos[1], 0);
			BaseRes.drawPng(1052, head_VIP_pos[0] + 16 + (40 - width) / 2, head_VIP_pos[1] + 6, 0);
		} else {
			BaseRes.drawPng(1049, head_VIP_pos[0], head_VIP_pos[1], 0);
			// Resource 1050 is used as a strip of ten equal cells: w is one cell, and the cell for
			// digit d starts at d * w.
			int w = BaseRes.getResWidth(1050, 0) / 10;
			int h = BaseRes.getResHeight(1050, 0);
			// Levels above 9 draw the tens cell and then the ones cell. For example, level 12
			// draws cell 1 and then cell 2. The label and digits are centred together in 40 px
			// after a 16 px offset.
			if (Role.getVipLevel() > 9) {
				int vipX = head_VIP_pos[0] + 16 + (40 - width - 2 * w) / 2;
				BaseRes.drawPng(1051, vipX, head_VIP_pos[1] + 6, 0);
				BaseRes.drawPng(1050, vipX + width - 2, head_VIP_pos[1] + 3, Role.getVipLevel() / 10 * w, 0, w, h, 0,
						true);
				BaseRes.drawPng(1050, vipX + width + w - 2, head_VIP_pos[1] + 3, Role.getVipLevel() % 10 * w, 0, w, h,
						0, true);
			} else {
				int vipX = head_VIP_pos[0] + 16 + (40 - width - w) / 2;
				BaseRes.drawPng(1051, vipX, head_VIP_pos[1] + 6, 0);
				BaseRes.drawPng(1050, vipX + width, head_VIP_pos[1] + 5, Role.getVipLevel() * w, 0, w, h, 0, true);
			}
		}

		// 绘制等级文字
		String level = "" + Role.getLevel();
		// The level number is drawn twice, one pixel apart, to thicken the glyphs.
		int x = 71 + headBakX + (20 - BasePaint.getStringWidth(level)) / 2;
		int y = headBakY + 3 + (20 - BasePaint.getFontHeight()) / 2;
		BasePaint.setColor(0xffff00);
		BasePaint.drawString(level, x, y, 0);
		BasePaint.drawString(level, x + 1, y, 0);

		// 绘制归属国家文字
		String country = Country.getFlagTitle();
		int countryX = 94 + headBakX + (27 - BasePaint.getStringWidth(country)) / 2;
		int countryY = headBakY + 3 + (21 - BasePaint.getFontHeight()) / 2;
		BasePaint.setColor(0x00ffff);
		BasePaint.drawString(country, countryX, countryY, 0);

		// 绘制名称
		String name = Role.getName();
		int nameX = 129 + headBakX + (162 - BasePaint.getStringWidth(name)) / 2;
		int nameY = headBakY + 3 + (21 - BasePaint.getFontHeight()) / 2;
		BasePaint.setColor(0xffffff);
		BasePaint.drawString(name, nameX, nameY, 0);

		// 绘制官职和称号
		for (int i = 0; i < 2; i++) {
			String str = Country.getDutyName(Role.getCountryDuty());
			short pos[] = head_official_pos;
			if (i == 1) {
				str = Role.getCurDesignation();
				if (str.equals("")) {
					str = SentenceExtraction.getSentenceByTitle(2274, "di_无", null);
				}
				pos = head_designation_pos;
			}
			int textW = BasePaint.getStringWidth(str);
			int textH = BasePaint.getFontHeight();
			int textX = headBakX + pos[0] + (pos[2] - textW) / 2 + 2;
			int textY = headBakY + pos[1] + (pos[3] - textH) / 2;
			int rgb = 0xff8a40;
			if (UtilAPI.isPointStartInfield(textX, textY, textW, textH)) {
				rgb = 0x00ffff;
			}
			BasePaint.setColor(rgb);
			BasePaint.drawString(str, textX, textY, 0);
			UtilAPI.drawUnderline(textX, textY, BasePaint.getStringWidth(str));
		}

		// 绘制声望
		int barX = headBakX + 86, barY = headBakY + 47;
		int[] clip = BasePaint.getClip();
		long honorBase = Role.getCurLvHonorPoint();
		long honorGained = Role.getHonorPoint() - honorBase;
		if (honorGained < 0) {
			honorGained = 0;
		}
		long honorSpan = Role.getNextLvlHonorPoint() - honorBase;
		if (honorSpan == 0) {
			honorSpan = Role.getNextLvlHonorPoint();
		}
		int barW = (int) (honorGained * BaseRes.getResWidth(8142, 0) / honorSpan), h = BaseRes.getResHeight(8142, 0);
		// The first clip reveals only the first barW pixels of the full bar image. The second clip
		// reaches 40 px further right so the knob, centred on the bar's end, is not cut off. The
		// saved clip is then restored.
		BasePaint.setClip(barX, barY - 20, barW, h + 40);
		BaseRes.drawPng(8142, barX, barY, 0);
		int knobW = BaseRes.getResWidth(8157, 0);
		BasePaint.setClip(barX, barY - 20, barW + 40, h + 40);
		BaseRes.drawPng(8157, barW + barX - knobW / 2, (h - BaseRes.getResHeight(8157, 0)) / 2 + barY, 0);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		// 绘制金银
		for (int i = 0; i < 2; i++) {
			long num = 0;
			if (i == 0) {
				num = Player.getGold();
			} else {
				num = Player.getSilver();
			}

			String str = "" + num;
			// Values above 100000 are shown in units of ten thousand with a "w" suffix; for
			// example, 1,234,567 becomes "123w". Values above 99,990,000 are fixed at "9999w", and
			// 100000 itself is shown in full.
			if (num > 99990000) { 
				str = "9999w"; 
			} else if (num > 100000) {
				str = num / 10000 + "w"; 
			}

			short[] pos = null;
			if (i == 0) {
				pos = head_gold_pos;
			} else {
				pos = head_silver_pos;
			}
			int textX = headBakX + pos[0] + (pos[2] - BasePaint.getStringWidth(str)) / 2;
			int textY = headBakY + pos[1] + (pos[3] - BasePaint.getFontHeight()) / 2;
			BasePaint.setColor(0xffffff);
			BasePaint.drawString(str, textX, textY, 0);
		}

		// 绘制声望排名、战功等
		String honorRank = "" + Role.getHonorRank();
		String credit = "" + Role.getFigCredit();
		String offer = "" + Role.getOffer();
		BasePaint.setColor(0xffffff);
		// The rank, credit and offer values are bottom-aligned to y = 101 within the header, at
		// fixed columns 28, 108 and 180.
		BasePaint.drawString(honorRank, headBakX + 28, headBakY + 83 + 18 - BasePaint.getFontHeight(), 0);
		BasePaint.drawString(credit, headBakX + 108, headBakY + 83 + 18 - BasePaint.getFontHeight(), 0);
		BasePaint.drawString(offer, headBakX + 180, headBakY + 83 + 18 - BasePaint.getFontHeight(), 0);
		BasePaint.resetDefaultFont();
	}

	public static void drawFrontUI_MainFunction() {
		// The layout is recomputed every frame, so a change in screen width takes effect at once.
		// The draw loop starts icons at mainFunctionResX + 30 and steps by mainFunctionResW, the
		// same as runFrontUI_MainFunction.
		initFrontUI_MainFunction();

		BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());

		int screenW = BaseUtil.getScreenW();
		int screenH = BaseUtil.getScreenH();
		// The spliced background is drawn 50 px wider than mainFucntionBakW. Resource 7939 sits at
		// the bottom-right corner, 15 px past the screen edge, and runFrontUI_MainFunction tests
		// that same rectangle for clicks.
		UtilAPI.drawSpliceButton(3, mainFunctionResX, screenH - UtilAPI.getspliceButtonHeight(3), mainFucntionBakW + 50);
		BaseRes.drawPng(7939, screenW - BaseRes.getResWidth(7939, 0) + 15, screenH - BaseRes.getResHeight(7939, 0), 0);

		int x = mainFunctionResX + 30;
		int mouseX = BaseInput.getMouseX();
		int mouseY = BaseInput.getMouseY();
		int len = mainFunctionRess.length;
		// 绘制图标，按下或悬停时上移
		for (int i = 0; i < len; i++) {
			int h = BaseRes.getResHeight(mainFunctionRess[i], 0);
			int y = screenH - h;
			// A pressed icon lifts 6 px and a hovered icon lifts 3 px.
			if (UtilAPI.isPointStartInfield(x, y, mainFunctionResW, h)) {
				y -= 6;
			} else if (BaseUtil.inField(mouseX, mouseY, x, y, mainFunctionResW, h)) {
				y -= 3;
			}

			BaseRes.drawPng(mainFunctionRess[i], x, y, 0);
			// Because && binds tighter than ||, this is three separate cases: icon 8 when
			// isSocialUpdated is 1 or 2, icon 2 when isGeneralUpdate is set, and icon 1 when
			// GameManager.roleHead is set and isEnterRole is not. Each case gets its own sprite
			// name, updateEffect plus the index.
			if (i == 8 && (isSocialUpdated == 1 || isSocialUpdated == 2) || i == 2 && isGeneralUpdate || i == 1
					&& GameManager.roleHead && !GameManager.isEnterRole) {
				String effectName = "updateEffect" + i;
				BaseRes.newSprite(effectName, 8960, 0, 0);
				BaseRes.moveSprite(effectName, mainFunctionResW / 2 + x + 1, y + h / 2);
				BaseRes.playSprite(effectName, 0, -1);
				BaseRes.runSprite(effectName);
				BaseRes.drawSprite(effectName, 0);
			}
			x += mainFunctionResW;
		}
	}

	public static void drawFrontUI_Menu() {
		initFrontUI_Menu();
		// The menu positions exist only after the task panel has been placed, since
		// initFrontUI_Menu needs taskInfoY to be set.
		if (rightMenuCmdPoss != null) { 
			BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		} else {
			return;
		}

		// Game setting 2 also drives the sound toggle in runFrontUI_Menu, so button 4's icon
		// follows the current setting.
		if (GameManager.getGameSet(2) == 1) {
			menus[4] = (short) 8466; 
		} else {
			menus[4] = (short) 8207; 
		}

		int num = rightMenuCmdPoss.length;
		for (int i = 0; i < num; i++) { 
			short x = rightMenuCmdPoss[i][0];
			short y = rightMenuCmdPoss[i][1];
			int index = 0;
			// The state comes from the last runFrontUI_Menu pass: 1 is hover and 2 is press. Only
			// a hovered button gets the inner box. The last button uses button style 6 and the
			// rest use style 5.
			if (isSelect_rightMenu && selectIdx_rightMenu == i) {
				index = selectState_rightMenu;
			}
			UtilAPI.drawButton((i == num - 1) ? 6 : 5, x, y, menus[i], index);

			if (index == 1) {
				UtilAPI.drawBox(9, x + 2, y + 2, rightMenuCmdSizes[i][0] - 4, rightMenuCmdSizes[i][1] - 4);
			}
		}

		// 绘制所有按钮的背景
		short[][] pos = rightMenuCmdPoss;
		short[][] size = rightMenuCmdSizes;

		if (pos == null) {
			return;
		}

		int len = pos.length;
		// Caps are drawn above the first button and below the last one.
		BaseRes.drawPng(8215, BaseUtil.getScreenW() - BaseRes.getResWidth(8215, 0), pos[0][1]
				- BaseRes.getResHeight(8215, 0), 0);
		BaseRes.drawPng(8216, BaseUtil.getScreenW() - BaseRes.getResWidth(8216, 0), pos[len - 1][1] + size[len - 1][1],
				0);

		int actionBtnX = pos[1][0];
		short actionBtnY = pos[1][1];
		// Badges for buttons 1 to 3 sit 17 px to the left of each button and are centred
		// vertically on the badge resource 8198.
		int offsetY = (size[1][1] - BaseRes.getResHeight(8198, 0)) / 2;

		// 绘制军队行动的数量
		int badgeNum = 0;
		if (isShowArmyActionUpdate) {
			short[][] actions = ArmyAction.getAllActions();
			if (actions != null) {
				badgeNum = actions.length;
				if (badgeNum > 0) {
					drawNumshow(actionBtnX - 17, actionBtnY + offsetY, badgeNum);
				}
			}
		}
		
		// 留言
		int msgBtnX = pos[2][0];
		short msgBtnY = pos[2][1];
		long[] tempLuiYans = MessageManage.getMsgs(16, 0);
		if (tempLuiYans != null) {
			badgeNum = tempLuiYans.length;
			if (badgeNum > 0) {
				drawNumshow(msgBtnX - 17, msgBtnY + offsetY, badgeNum);
			}
		}

		// The mail badge adds the message lists for codes 34 and 51 to MessageManage.GetKefuNUM().
		// Null lists count as 0.
		int mailBtnX = pos[3][0];
		short mailBtnY = pos[3][1];
		badgeNum = 0;
		long[] mail = MessageManage.getMsgs(34, 0);
		long[] fanteng_msg = MessageManage.getMsgs(51, 0);
		if (mail != null) {
			badgeNum += mail.length;
		}
		if (fanteng_msg != null) {
			badgeNum += fanteng_msg.length;
		}
		badgeNum += MessageManage.GetKefuNUM();
		if (badgeNum > 0) {
			drawNumshow(mailBtnX - 17, mailBtnY + offsetY, badgeNum);
		}
	}


	public static void drawFrontUI_SceneInfo() {
		initFrontUI_SceneInfo();
		short[][] pos = sceneInfoCmdPoss;
		short[][] size = sceneInfoCmdSizes;

		BasePaint.setFont(0, UIHandler.comFontSize);
		// 绘制界面背景以及顶部的三个按钮
		int screenW = BaseUtil.getScreenW();
		BaseRes.drawPng(8057, screenW - BaseRes.getResWidth(8057, 0), 0, 0);
		short[] iconResIds = { 8171, 8170, 8172 };
		for (int i = 0; i < 3; i++) {
			short btnPos[] = pos[i];
			int resIdx = 8160; // 按钮未选中时的状态
			// Top button 0 shows as selected while the status is STATUS_NEWFIEF_MAP, and button 2
			// while it is STATUS_WORLD. Any top button also shows as selected while it is pressed
			// (selectState 2).
			if (i == 0 && PageMain.getStatus() == PageMain.STATUS_NEWFIEF_MAP || i == 2 && PageMain.getStatus() == PageMain.STATUS_WORLD) {
				resIdx = 8161;
			} else if (isSelect && selectIdx == i && selectState == 2) {
				resIdx = 8161;
			}
			BaseRes.drawPng(resIdx, pos[i][0], pos[i][1], 0);
			// The icon is centred inside its button; the - 4 and + 4 cancel out.
			BaseRes.drawPng(iconResIds[i], btnPos[0] - 4
					+ (size[i][0] - BaseRes.getResWidth(iconResIds[i], 0)) / 2 + 4, btnPos[1] - 4
					+ (size[i][1] - BaseRes.getResHeight(iconResIds[i], 0)) / 2 + 4, 0);
		}

		// 绘制封地翻页按钮及当前页数
		int nextBtnX = pos[3][0];
		int nextBtnY = pos[3][1];
		BaseRes.drawPng(8060, nextBtnX, nextBtnY, 0);
		BasePaint.setColor(0xfffff0);
		// The page number is shown 1-based.
		String str = "" + (curFiefChangePage + 1);
		BasePaint.drawString(str, nextBtnX + (size[3][0] - BasePaint.getStringWidth(str)) / 2, nextBtnY
				+ (size[3][1] - BasePaint.getFontHeight()) / 2, 0);
		str = null;

		// 绘制当前页的封地按钮
		nextBtnX = nextBtnX + size[3][0];
		long[] fiefIds = Fief.getCurIds();
		long curFiefId = FiefNewScene.getCurFiefId();
		for (int i = 0; i < 5; i++) {
			// Five slots per page, so slot i shows fief page * 5 + i. For example, page 1, slot 2
			// is fief 7. Fief 0 uses a different slot resource.
			int fiefIdx = curFiefChangePage * 5 + i;

			if (fiefIdx < fiefIds.length) {
				BaseRes.drawPng(fiefIdx == 0 ? 8214 : 8213, nextBtnX, nextBtnY, 0);

				short w = size[4][0];
				int h = size[4][1];

				// 绘制封地的建筑队列数量
				str = Fief.getBuildingQueueAmount(fiefIdx) + "/" + Fief.getBuildQueueMax(fiefIdx);
				BasePaint.setColor(0xfe8b2e);
				BasePaint.drawString(str, nextBtnX + (w - BasePaint.getStringWidth(str)) / 2, nextBtnY + h
						- BasePaint.getFontHeight(), 0);
				str = null;

				// 如果封地正在进行科技研究
				if (Fief.isTechResearch(fiefIds[fiefIdx])) {
					String name = "techResearch" + i;
					BaseRes.newSprite(name, 8584, 0, 0);
					BaseRes.playSprite(name, 0, -1);
					BaseRes.moveSprite(name, nextBtnX + w / 2, nextBtnY + h + 8);
					BaseRes.runSprite(name);
					BaseRes.drawSprite(name, 0);
				}

				// 绘制显示当前封地的提示
				if (curFiefId == fiefIds[fiefIdx]) {
					h += 2;
					UtilAPI.drawBox(11, nextBtnX - 1, nextBtnY - 1, w + 3, h);
				}

				nextBtnX += w;
			} else {
				// On a page with fewer than five fiefs, a hover or press on an empty slot
				// (selectIdx from 4 + i up to 8) is dropped, so no highlight box is drawn over
				// empty space.
				if (isSelect) {
					if (selectIdx >= 4 + i && selectIdx < 9) {
						isSelect = false;
					}
				}
				break;

			}
		}

		BaseRes.drawPng(8165, pos[9][0], pos[9][1], 0);

		// 绘制当前封地所在城池的名称和坐标
		BaseRes.drawPng(8162, pos[10][0], pos[10][1], 0);
		// The city defaults to fief 0's city and is replaced by the current fief's city when that
		// fief is found.
		long cityId = Fief.getCityId(0);

		if (curFiefId >= 0) {
			int idx = Fief.getIdx(curFiefId);
			if (idx >= 0) {
				cityId = Fief.getCityId(idx);
			}
		}

		int x = City.getCoordinateXs(cityId);
		int y = City.getCoordinateYs(cityId);
		str = City.getNames(cityId) + "[" + x + ", " + y + "]";
		BasePaint.setColor(0xffffff);
		BasePaint.drawString(str, pos[10][0] + size[10][0] + (100 - BasePaint.getStringWidth(str)) / 2, pos[10][1]
				+ (size[10][1] - BasePaint.getFontHeight()) / 2, 0);
		str = null;

		// Resource 8196 goes below the top panel, and lower still by the height of the coordinate
		// row when that row is drawn.
		int x3 = BaseUtil.getScreenW() - BaseRes.getResWidth(8196, 0);
		int y3 = BaseRes.getResHeight(8057, 0);
		// The coordinate row (slots 11 to 14) is drawn only when curSceneType is 0, as set by the
		// last runFrontUI_SceneInfo call.
		if (curSceneType == 0) {
			// 绘制坐标输入框与按钮
			BaseRes.drawPng(8197, BaseUtil.getScreenW() - BaseRes.getResWidth(8197, 0), y3, 0);
			y3 += BaseRes.getResHeight(8197, 0);

			int slotX = pos[11][0];
			int slotY = pos[11][1];
			BaseRes.drawPng(isSelect && selectIdx == 11 && selectState == 2 ? 8081 : 8080, slotX, slotY, 0);
			for (int i = 0; i < 2; i++) {
				str = inputCoors[i];

				// Caret blink: inputCount rises once per frame while a box has focus, and the
				// caret shows while inputCount % 40 is below 20, which is 20 frames on and 20 off.
				// The counter wraps to 0 once it passes 300 during an on phase.
				if (isFocusInputCoors[i]) {
					inputCount++;
					if (inputCount % 40 < 20) {
						if (inputCount > 300) {
							inputCount = 0;
						}
						str += "|";
					}
				}
				slotX = pos[12 + i][0] + 4;
				slotY = pos[12 + i][1];
				BasePaint.drawString(str, slotX, slotY + (size[12 + i][1] - BasePaint.getFontHeight()) / 2, 0);
			}

			slotX = pos[14][0];
			slotY = pos[14][1];
			BaseRes.drawPng(isSelect && selectIdx == 14 && selectState == 2 ? 8084 : 8083, slotX, slotY, 0);
		}
		BaseRes.drawPng(8196, x3, y3, 0);
		// 根据当前选择绘制提示框
		if (isSelect && (selectState == 1 || selectState == 2)) {
			// In scene type 1 the coordinate row is not drawn, so slots 11 to 14 get no highlight
			// box there.
			if (!(curSceneType == 1 && (selectIdx == 11 || selectIdx == 12 || selectIdx == 13 || selectIdx == 14))) {
				UtilAPI.drawBox(9, pos[selectIdx][0] + 1, pos[selectIdx][1] + 1, size[selectIdx][0] - 2,
						size[selectIdx][1] - 2);
			}
		}

		BasePaint.resetDefaultFont();
	}

	public static short[] getSceneInfo_pos(int idx) {
		// Returns the cached array itself, not a copy. It is null until initFrontUI_SceneInfo has
		// run.
		return sceneInfoCmdPoss[idx];
	}

	public static short[] getSceneInfo_size(int idx) {
		return sceneInfoCmdSizes[idx];
	}

	public static void drawFrontUI_TaskInfo() {
		// taskInfoX is set by the first runFrontUI_TaskInfo call; until then the panel is not
		// drawn.
		if (taskInfoX == 0) {
			return;
		}

		BasePaint.setFont(0, UIHandler.comFontSize);
		BaseRes.drawPng(8067, taskInfoX, taskInfoY, 0);
		
		if (isTaskInfoExp) {
			// Each tab step is the tab width plus 3 px, the same step runFrontUI_TaskInfo uses for
			// its tab hit tests. Only tab 0 shows a count badge, taken from
			// TaskManage.getTaskNum(0, 1).
			int w = BaseRes.getResWidth(8068, 0) + 3;
			int h = BaseRes.getResHeight(8068, 0);
			BaseRes.drawPng(8068, taskButtonX + curSelectTaskIdx * w, taskButtonY, 0);
			short[] showTypes = { 8200, 8203, 8202, 8201 };
			int iconW = BaseRes.getResWidth(showTypes[0], 0);
			int iconH = BaseRes.getResHeight(showTypes[0], 0);
			for (int i = 0; i < showTypes.length; i++) {
				int x = i * w + taskButtonX;
				int y = taskButtonY;
				BaseRes.drawPng(showTypes[i], x + (w - iconW) / 2, y + (h - iconH) / 2, 0);
				int idx = -1;
				if (i == 0) {
					idx = 0;
				}

				if (idx >= 0) {
					int num = TaskManage.getTaskNum(idx, 1);
					if (num > 0) {
						drawNumshow(x - 10, taskButtonY - 12, num);
					}
				}
			}

			// 任务列表背景的绘制
			int bakW = BaseRes.getResWidth(8067, 0);
			int tileW = BaseRes.getResWidth(8082, 0);
			// Tile count is the ceiling of bakW / tileW. For example, bakW 200 and tileW 64 give 3
			// + 1 = 4 tiles. The clip keeps the tiles inside the item list area.
			int tileNum = bakW / tileW + (bakW % tileW == 0 ? 0 : 1);
			int x = taskInfoX;
			int y = taskInfoY + h;
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x, y, taskInfoW, taskInfo_itemListH);
			for (int i = 0; i < tileNum; i++) {
				BaseRes.drawPng(8082, taskInfoX + i * tileW, taskInfoH - BaseRes.getResHeight(8082, 0) + y, 0);
			}

			// 显示任务列表
			int taskType = -1;
			// Tabs map to task types 0 to 0, 1 to 2 and 2 to 3, the same mapping resetCurTaskList
			// uses. Tab 3 has no list.
			if (curSelectTaskIdx == 0) {
				taskType = 0;
			} else if (curSelectTaskIdx == 1) {
				taskType = 2;
			} else if (curSelectTaskIdx == 2) {
				taskType = 3;
			}
			if (taskType >= 0 && TaskManage.taskTitles != null) { 
				short[] pos = ItemList.getPosInfo(taskInfoItemListName);
				if (pos != null) {
					x = taskInfoX;
					y = taskInfoY + h;
					int listW = bakW - BaseRes.getResWidth(8065, 0);
					// From ItemList.getPosInfo, index 3 is the list height and index 4 is the
					// scroll offset.
					int listH = pos[3];
					String[] titles = TaskManage.taskTitles[taskType];
					byte[] status = TaskManage.taskStatus[taskType];
					BasePaint.setClip(x, y + 2, listW, listH - 2);
					int scrollY = pos[4];
					for (int i = 0; i < status.length; i++) {
						int itemPos = ItemList.getItemPos(taskInfoItemListName, i);
						// Culls rows outside the window. A row is drawn when its bottom (itemPos +
						// 14) is below the top and its top is within listH after scrolling.
						if (itemPos + 14 - scrollY > 0 && itemPos - scrollY <= listH) {
							int rowX = x + 10;
							int rowY = y + itemPos - scrollY;
							int rgb = 0x00ff00;
							String str = titles[i];
							byte rowStatus = status[i];
							// Status 1 turns the row yellow and adds the completed sentence. The
							// status/1 progress text is drawn just left of the scroll column.
							if (rowStatus == 1) { 
								rgb = 0xffff00;// 黄色
								str += " ("
										+ SentenceExtraction.getSentenceByTitle(1926, "di_标题已完成", null)
										+ ")";
							}
							BasePaint.setColor(rgb);
							BasePaint.drawString(str, rowX, rowY, 0);
							UtilAPI.drawUnderline(rowX, rowY, BasePaint.getStringWidth(str));
							BasePaint.setColor(0xffffff);
							BasePaint.drawString("" + rowStatus + "/1", BaseUtil.getScreenW() - BaseRes.getResWidth(8065, 0) - 20, itemPos + y - scrollY, 0);
						}
					}
					BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
					
					ItemList.drawScroll(taskInfoItemListName, BaseUtil.getScreenW() - BaseRes.getResWidth(8065, 0), taskInfoY + h, listH);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		} else {
			BaseRes.drawPng(8204, taskInfoX + (BaseRes.getResWidth(8067, 0) - BaseRes.getResWidth(8204, 0)) / 2,
					taskInfoY + (BaseRes.getResHeight(8067, 0) - BaseRes.getResHeight(8204, 0)) / 2, 0);
		}
		int iconResId = isTaskInfoExp ? 8065 : 8066;

		BaseRes.drawPng(iconResId, BaseUtil.getScreenW() - BaseRes.getResWidth(iconResId, 0), taskButtonY, 0);

		BasePaint.resetDefaultFont();
	}

	public static void drawFrontUI_TaskInfo_Tip(int curIdx) {
		String tipText;

		// Id 38 is set by runFrontUI_TaskInfo while the list is expanded, so it gets the close
		// text; 39 gets the open text.
		if (curIdx == 38) {
			tipText = SentenceExtraction.getSentenceByTitle(2323, "di_关闭任务列表", null);
		} else {
			tipText = SentenceExtraction.getSentenceByTitle(2324, "di_打开任务列表", null);
		}

		int mouseX = BaseInput.getMouseX();
		int mouseY = BaseInput.getMouseY();
		int length = BasePaint.getStringWidth(tipText);
		int fontH = BasePaint.getFontHeight();
		int[] tipPos = UtilAPI.painTipStrBackground(0, mouseX, mouseY, length + 20, fontH + 10);
		UtilAPI.drawStokeText(tipText, tipPos[0] + 10, tipPos[1] + 5, 0xffffff, 0, 0);
	}

	public static void drawFrontUI_Top() {
		BasePaint.setFont(0, UIHandler.comFontSize);
		// The bar is centred on screen but pushed right so it never starts inside the header
		// panel.
		topX = (BaseUtil.getScreenW() - BaseRes.getResWidth(8064, 0)) / 2;
		int headBakW = BaseRes.getResWidth(8059, 0);
		if (topX < headBakX + headBakW) {
			topX = headBakW + headBakX;
		}
		topY = 0;
		// topW and topH are fixed values stored for runFrontUI_Top and drawTopTip, which split
		// topW into three 120 px columns.
		topW = 360;
		topH = 22;
		BaseRes.drawPng(8064, topX, topY, 0);

		for (int i = 0; i < 3; i++) {
			String str;
			if (i == 0) {
				long coin = Role.getCoin();
				// Coin and food are abbreviated the same way: above 999,990,000 the text is
				// "99999w", above 100000 it is the value / 10000 plus "w", and otherwise it is the
				// full number.
				if (coin > 999990000) {
					str = "99999w";
				} else if (coin > 100000) {
					str = coin / 10000 + "w";
				} else
					str = "" + coin;
			} else if (i == 1) {
				long food = Role.getFood();
				if (food > 999990000) {
					str = "99999w";
				} else if (food > 100000) {
					str = food / 10000 + "w";
				} else
					str = "" + food;
			} else {
				str = Role.getPopulation() + "/" + Role.getPopulationMax();
			}
			// Three columns, 120 px apart, starting 80 px into the bar; each value is centred in
			// 75 px.
			int x = topX + 80 + 120 * i + (75 - BasePaint.getStringWidth(str)) / 2;
			int y = topY + 4 + (22 - BasePaint.getFontHeight()) / 2 + 0;
			BasePaint.setColor(0xffffff);
			BasePaint.drawString(str, x, y, 0);
			if (i == 2) {
				// When population has reached its maximum, the population part is drawn again in
				// red over the white text.
				if (Role.getPopulation() >= Role.getPopulationMax()) {
					BasePaint.setColor(0xff0000);
					BasePaint.drawString("" + Role.getPopulation(), x, y, 0);
				}
			}
		}

		BasePaint.resetDefaultFont();
	}

	/**
	 * Draws two bars at fiefStateInfoX and fiefStateInfoY. The first shows tech research with its
	 * remaining time and a speed-up icon. The second shows the build queue count with expand and
	 * add buttons, and when expanded, one row for each building in status 2 or 3. The layout comes
	 * from initFiefStateInfo_poss, and the method returns until that has run.
	 */
	private static void drawFrontUI_fiefStateInfo() { // 在封地状态绘制时绘制建筑队列状态
		if (fiefStateInfo_buildAddPoss == null) {
			return;
		}

		BasePaint.setFont(-1, UIHandler.comFontSize);
		int fontH = BasePaint.getFontHeight();
		int barW = BaseRes.getResWidth(8078, 0);
		int barH = BaseRes.getResHeight(8078, 0);
		int speedUpW = BaseRes.getResWidth(8079, 0);
		int speedUpH = BaseRes.getResHeight(8079, 0);
		BaseRes.drawPng(8078, fiefStateInfoX, fiefStateInfoY, 0);

		// 绘制科技研究信息
		int techIdx = Fief.getTechResearchIdx(FiefNewScene.getCurFiefId());
		String str = SentenceExtraction.getSentenceByTitle(2316, "di_科技研究", null)
				+ "0/1";
		int y = fiefStateInfoY;
		int x = fiefStateInfoX;
		int showY = y + (barH - BasePaint.getFontHeight()) / 2;
		if (techIdx >= 0) {
			// While research is running, the text becomes the tech name, ">" and the next level;
			// otherwise it keeps the research sentence followed by "0/1".
			str = Fief.getTechNameByIdx(techIdx) + ">" + (Fief.getTechLevelByIdx(techIdx) + 1);
		}
		UtilAPI.drawStokeText(str, x + 2, showY, 0xffffff, 0, 0);
		if (techIdx >= 0) {
			str = UtilAPI.secondToClockType(Fief.getTechTrainRemainTimeByIdx(techIdx));
			BasePaint
					.drawString(
							str,
							fiefStateInfo_buildSpeedUpPoss[0] - BasePaint.getStringWidth(str) - 2,
							showY, 0);
			BaseRes.drawPng(8079, fiefStateInfo_buildSpeedUpPoss[0], fiefStateInfoY + (barH - speedUpH) / 2, 0);
		}
		y += barH;
		// 绘制建筑队列
		BaseRes.drawPng(8078, fiefStateInfoX, y, 0);
		int idx = Fief.getIdx(FiefNewScene.getCurFiefId());

		int buildNum = Fief.getBuildingQueueAmount(idx);
		showY = y + (barH - BasePaint.getFontHeight()) / 2;
		int resX = fiefStateInfoX + speedUpW * 2 + 5;
		str = SentenceExtraction.getSentenceByTitle(712, "di_建筑队列", null) + buildNum + "/" + Fief.getBuildQueueMax(idx);
		UtilAPI.drawStokeText(str, resX, showY, 0xffffff, 0, 0);
		int addResX;

		// 显示收缩按钮
		resX = fiefStateInfo_buildExpPoss[0];
		int resY = fiefStateInfo_buildExpPoss[1];
		int resW = fiefStateInfo_buildExpPoss[2];
		int resH = fiefStateInfo_buildExpPoss[3];
		int res = 8075;
		// The expand icon reflects isfiefStateInfo_buildExp, with separate pressed images for each
		// state.
		if (isfiefStateInfo_buildExp) {
			res = 8074;
		}
		if (UtilAPI.isPointStartInfield(resX, resY, resW, resH)) {
			res = isfiefStateInfo_buildExp ? 8357 : 8356;
		}
		BaseRes.drawPng(res, resX, resY, 0);
		// The add-queue button appears only while the queue maximum is below 5;
		// runFrontUI_fiefStateInfo uses the same test.
		if (Fief.getBuildQueueMax(idx) < 5) {
			addResX = fiefStateInfo_buildAddPoss[0];
			resY = fiefStateInfo_buildAddPoss[1];
			resW = fiefStateInfo_buildAddPoss[2];
			resH = fiefStateInfo_buildAddPoss[3];
			res = 8354;
			if (UtilAPI.isPointStartInfield(addResX, resY, resW, resH)) {
				res = 8355;
			}
			BaseRes.drawPng(res, addResX, resY, 0);
		}

		// 绘制建筑队列信息
		if (isfiefStateInfo_buildExp) {
			// 绘制背景
			int rowY = y + barH;
			int tileH = BaseRes.getResHeight(8076, 0);
			int num = fiefStateInfo_buildSpeedUpPoss[3] * buildNum / tileH + 1;
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(roleStateInfoX, rowY, barW, BaseRes.getResHeight(8079, 0) * buildNum);
			int bgY = rowY;
			for (int i = 0; i < num; i++) {
				BaseRes.drawPng(8077, fiefStateInfoX, bgY, 0);
				bgY += tileH;
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

			// 绘制建筑队列中每个建筑的信息
			int textX = fiefStateInfoX + 2;
			byte[] buildTypes = Fief.getBuildTypes()[idx];
			BasePaint.setColor(0x00ff00);
			for (int i = 0; i < buildTypes.length; i++) {
				int statue = Fief.getBuildStatus(idx, i);
				if (statue == 2 || statue == 3) {
					byte type = buildTypes[i];
					byte level = Fief.getBuildLevels(idx, i);
					int remainTime = Fief.getBuildRemainTime(idx, i) / 1000;
					int textY = (speedUpH - fontH) / 2 + rowY;
					// Status 2 shows level + 1 and status 3 shows level - 1. For example, level 4
					// shows ">5" in status 2 and ">3" in status 3.
					str = Fief.getBuildName(type) + " >" + ((statue == 2 ? 1 : -1) + level);
					BasePaint.drawString(str, textX, textY, 0);
					str = UtilAPI.secondToClockType(remainTime);
					BasePaint.drawString(str,
							fiefStateInfo_buildSpeedUpPoss[0] - BasePaint.getStringWidth(str) - 2, textY, 0);
					// The speed-up icon sits at x and a second icon at x + w, matching the two hit
					// tests at x and x + w in runFrontUI_fiefStateInfo.
					BaseRes.drawPng(8079, fiefStateInfo_buildSpeedUpPoss[0], rowY, 0);
					BaseRes.drawPng(8577, fiefStateInfo_buildSpeedUpPoss[0] + fiefStateInfo_buildSpeedUpPoss[2], rowY, 0);
					rowY += speedUpH;
				}
			}
		}
		BasePaint.resetDefaultFont();
	}

	private static void drawFrontUI_hide() {
	}

	public static void drawFrontUI_roleStateInfo(int curModuleType) {
		// Called every frame so the button y positions follow roleStateInfoY.
		initRoleStateInfo_poss();
		BasePaint.setFont(-1, UIHandler.comFontSize);
		int barW = BaseRes.getResWidth(8078, 0);
		int barH = BaseRes.getResHeight(8078, 0);
		BaseRes.drawPng(8078, roleStateInfoX, roleStateInfoY, 0);

		// 展开按钮
		int x = roleState_exp_Poss[0];
		int y = roleState_exp_Poss[1];
		int w = roleState_exp_Poss[2];
		int h = roleState_exp_Poss[3];
		int res = isRoleStateInfoExp ? 8074 : 8354;
		if (UtilAPI.isPointStartInfield(x, y, w, h)) {
			res = isRoleStateInfoExp ? 8357 : 8355;
		}
		BaseRes.drawPng(res, x, y, 0);

		// 加号按钮
		x = roleState_Add_Poss[0];
		y = roleState_Add_Poss[1];
		res = 8075;
		if (UtilAPI.isPointStartInfield(x, y, roleState_Add_Poss[2], roleState_Add_Poss[3])) {
			res = 8356;
		}
		BaseRes.drawPng(res, x, y, 0);
		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2325, "di_宝物使用", null), roleStateInfoX
				+ roleState_Add_Poss[2] + BaseRes.getResWidth(8075, 0) + 5,
				roleStateInfoY + (barH - BasePaint.getFontHeight()) / 2, 0xffffff, 0, 0);

		if (isRoleStateInfoExp) {
			// 绘制背景
			int tileH = BaseRes.getResHeight(8077, 0);
			int capH = BaseRes.getResHeight(8076, 0);
			int bgY = roleStateInfoY + barH;
			// The expanded area holds five rows of roleState_use_Poss[3] (22 px), which is 110 px.
			// The tiles are clipped to end where the bottom cap begins.
			int num = roleState_use_Poss[3] * 5 / tileH;
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(roleStateInfoX, bgY, barW, roleState_use_Poss[3] * 5 - capH);
			for (int i = 0; i < num; i++) {
				BaseRes.drawPng(8077, roleStateInfoX, bgY, 0);
				bgY += tileH;
			}
			int bottomY = roleStateInfoY + barH + roleState_use_Poss[3] * 5 - capH;
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			BaseRes.drawPng(8076, roleStateInfoX, bottomY, 0);

			// 绘制每个状态的信息
			int textX = roleStateInfoX + 2;
			int rowY = roleStateInfoY + barH;
			// Module 0 lists the CpRole effects whose indexes runFrontUI_roleStateInfo placed in
			// roleState_showIdxs. Slots of -1 and effects whose item id is 0 or less are skipped.
			if (curModuleType == 0) {
				if (CpRole.effectIds != null) {
					for (int i = 0; i < roleState_showIdxs.length; i++) {
						short showIdx = roleState_showIdxs[i];
						if (showIdx >= 0 && CpRole.useItemIds[showIdx] > 0) {
							short lineH = roleState_use_Poss[3];
							UtilAPI.drawStokeText(Item.getName(CpRole.useItemIds[showIdx]), textX,
									(lineH - BasePaint.getFontHeight()) / 2 + rowY, 0x00ff00, 0, 0);
							// The remaining time is in milliseconds and is divided by 1000 before
							// formatting.
							String str = UtilAPI.secondToClockType(CpRole.getEffectRemainTime(CpRole.effectIds[showIdx])
									/ 1000L);
							UtilAPI.drawStokeText(str, roleState_use_Poss[0] - BasePaint.getStringWidth(str) - 5,
									rowY + (lineH - BasePaint.getFontHeight()) / 2, 0x00ff00, 0, 0);
							BaseRes.drawPng(8079, roleState_use_Poss[0],
									(lineH - BaseRes.getResHeight(8079, 0)) / 2 + rowY, 0);
							BaseRes.drawPng(8577, roleState_use_Poss[0] + roleState_use_Poss[2],
									(lineH - BaseRes.getResHeight(8079, 0)) / 2 + rowY, 0);
							rowY += roleState_use_Poss[3];
						}
					}
				}
			} else if (roleState_fiefStateShowDecs != null) {
				short lineH = roleState_use_Poss[3];
				for (int i = 0; i < roleState_fiefStateShowDecs.length; i++) {
					String dec = roleState_fiefStateShowDecs[i];
					if (dec != null) {
						UtilAPI.drawStokeText(dec, textX, (lineH - BasePaint.getFontHeight()) / 2 + rowY, 0x00ff00, 0, 0);
						String str = UtilAPI.secondToClockType(roleState_fiefStateShowTime[i]);
						UtilAPI.drawStokeText(str, roleState_use_Poss[0] - BasePaint.getStringWidth(str) - 5,
								rowY + (lineH - BasePaint.getFontHeight()) / 2, 0x00ff00, 0, 0);
						BaseRes.drawPng(8079, roleState_use_Poss[0], (lineH - BaseRes.getResHeight(8079, 0)) / 2 + rowY, 0);
						rowY += roleState_use_Poss[3];
					}
				}
			}
		}
		BasePaint.resetDefaultFont();
	}

	
	private static void drawNumshow(int x, int y, int num) {
		// Draws the count badge with the number centred on it, using its own font and restoring
		// the default font afterwards.
		BaseRes.drawPng(8198, x, y, 0);
		BasePaint.setFont(0, UIHandler.comFontSize);
		BasePaint.setColor(0xffffff);
		BasePaint.drawString("" + num, x + (BaseRes.getResWidth(8198, 0) - BasePaint.getStringWidth("" + num)) / 2, y
				+ (BaseRes.getResHeight(8198, 0) - BasePaint.getFontHeight()) / 2, 0);
		BasePaint.resetDefaultFont();
	}

	private static void drawRoleStateInfoTip(int curIdx) {
		String str = null;
		// Tips 7 (module 0) and 30 (other modules) are anchored at the centre of the add button.
		// Tip 8 is anchored at a fixed point on the bar, and tip 31 shows only while the list is
		// expanded.
		if (curIdx == 7 || curIdx == 30) { // 加号按钮的提示
			str = SentenceExtraction.getSentenceByTitle(2310, "di_开启君主界面状态分页", null);
			if (curIdx == 30) {
				str = SentenceExtraction.getSentenceByTitle(2311, "di_开启封地界面状态分页", null);
			}
			int[] pos = UtilAPI.painTipStrBackground(0, roleState_Add_Poss[0] + roleState_Add_Poss[2] / 2,
					roleState_Add_Poss[1] + roleState_Add_Poss[3] / 2, BasePaint.getStringWidth(str) + 20,
					BasePaint.getFontHeight() + 10);
			UtilAPI.drawStokeText(str, pos[0] + 10, pos[1] + 5, 0x00ffff, 0, 0);
		} else if (curIdx == 8) {
			str = SentenceExtraction.getSentenceByTitle(2310, "di_开启君主界面状态分页", null);
			int[] pos = UtilAPI.painTipStrBackground(0, roleStateInfoX + 100, roleStateInfoY + 10,
					BasePaint.getStringWidth(str) + 20, BasePaint.getFontHeight() + 10);
			UtilAPI.drawStokeText(str, pos[0] + 10, pos[1] + 5, 0x00ffff, 0, 0);
		} else if (curIdx == 31) {
			if (isRoleStateInfoExp) {
				str = SentenceExtraction.getSentenceByTitle(2311, "di_开启封地界面状态分页", null);
			}
			if (str != null) {
				int[] pos = UtilAPI.painTipStrBackground(0, roleStateInfoX + 100, roleStateInfoY + 10,
						BasePaint.getStringWidth(str) + 20, BasePaint.getFontHeight() + 10);
				UtilAPI.drawStokeText(str, pos[0] + 10, pos[1] + 5, 0x00ffff, 0, 0);
			}
		} else if (curIdx == 28) {

			if (isRoleStateInfoExp) {
				// Tip 28 shows the effect description of the item stored on hover in
				// curShowRoleState_itemInfo_id, wrapped in a 125 px box. The box width of 145 is
				// that width plus 20 px of padding.
				str = Item.getEffectDec(curShowRoleState_itemInfo_id);
			}
			if (str != null) {
				int w = 125;
				int h = UtilAPI.getStringInRectHeight(str, w) + 4;
				int[] pos = UtilAPI.painTipStrBackground(0, BaseInput.getMouseX(), BaseInput.getMouseY(), 145,
						h + 10);
				UtilAPI.drawStokeTextRect(str, pos[0] + 10, pos[1] + 5, pos[0] + 10, pos[1] + 5, w, h, 0x00ffff, 0);
			}
		} else {
			// Tips 26 and 29 show only while the list is expanded. Tip 27 toggles between the
			// close and open texts. All three are placed at the mouse.
			if (curIdx == 26) {
				if (isRoleStateInfoExp) {
					str = SentenceExtraction.getSentenceByTitle(2312, "di_延长时间", null);
				}
			} else if (curIdx == 27) {
				if (isRoleStateInfoExp) {
					str = SentenceExtraction.getSentenceByTitle(2313, "di_关闭队列", null);
				} else {
					str = SentenceExtraction.getSentenceByTitle(2314, "di_打开宝物队列", null);
				}
			} else if (curIdx == 29) {
				if (isRoleStateInfoExp) {
					str = SentenceExtraction.getSentenceByTitle(2315, "di_取消状态", null);
				}
			}

			if (str != null) {
				int mouseX = BaseInput.getMouseX();
				int mouseY = BaseInput.getMouseY();
				int[] pos = UtilAPI.painTipStrBackground(0, mouseX, mouseY, BasePaint.getStringWidth(str) + 20,
						BasePaint.getFontHeight() + 10);
				UtilAPI.drawStokeText(str, pos[0] + 10, pos[1] + 5, 0x00ffff, 0, 0);
			}
		}
	}

	private static void drawSceneInfoTip(int curIdx) {
		String tipText = null;

		int mouseX = BaseInput.getMouseX();
		int mouseY = BaseInput.getMouseY();

		if (curIdx == 32) {
			tipText = SentenceExtraction.getSentenceByTitle(2306, "di_打开势力地图", null);
		} else if (curIdx == 33) {
			tipText = SentenceExtraction.getSentenceByTitle(2307, "di_切换封底位置", null);
		} else if (curIdx == 34 || curIdx == 35 || curIdx == 36 || curIdx == 37) {
			String string = SentenceExtraction.getSentenceByTitle(2308, "di_前往坐标处", null);
			if (curIdx == 34) {
				string = SentenceExtraction.getSentenceByTitle(2309, "di_打开搜寻界面", null);
			}

			if (string != null) {
				int w = BasePaint.getStringWidth(string) + 20;
				int h = BasePaint.getFontHeight() + 10;

				int idx = curIdx - 34 + 11;
				int x = sceneInfoCmdPoss[idx][0] + sceneInfoCmdSizes[idx][0] / 2; 
				int y = sceneInfoCmdPoss[idx][1];
				int[] pos = UtilAPI.painTipStrBackground(0, x, sceneInfoCmdSizes[idx][1] + y, w, h);
				UtilAPI.drawStokeText(string, pos[0] + 10, pos[1] + 5, 0xffffff, 0, 0);

			}
		}

		if (tipText != null) {
			int length = BasePaint.getStringWidth(tipText);
			int fontH = BasePaint.getFontHeight();
			int[] tipPos = UtilAPI.painTipStrBackground(0, mouseX, mouseY, length + 20, fontH + 10);
			UtilAPI.drawStokeText(tipText, tipPos[0] + 10, tipPos[1] + 5, 0xffffff, 0, 0);
		}

	}

	private static void drawSuspendedTip(int curSusTipType) {
		BasePaint.setFont(0, UIHandler.comFontSize);

		// Routes by tip id range: 0 to 6 and 66 go to the header; 7, 8 and 26 to 31 to the role
		// state panel; 9 to 11 to the top bar; 12 to 22 to activities; 23 to 25 to the fief queue;
		// 32 to 37 to the scene panel; and 38 and 39 to the task panel. Any other value draws
		// nothing.
		if (curSusTipType >= 0 && curSusTipType <= 6 || curSusTipType == 66) {
			drawHeadTip(curSusTipType);
		} else if (curSusTipType == 7 || curSusTipType == 8 || curSusTipType == 26 || curSusTipType == 27
				|| curSusTipType == 28 || curSusTipType == 29 || curSusTipType == 30 || curSusTipType == 31) {
			drawRoleStateInfoTip(curSusTipType);
		} else if (curSusTipType >= 9 && curSusTipType <= 11) {
			drawTopTip(curSusTipType);
		} else if (curSusTipType >= 12 && curSusTipType <= 22) {
			drawActivityTip(curSusTipType);
		} else if (curSusTipType >= 23 && curSusTipType <= 25) {
			drawFiefStateInfoTip(curSusTipType);
		} else if (curSusTipType == 32 || curSusTipType == 33 || curSusTipType == 34 || curSusTipType == 35
				|| curSusTipType == 36 || curSusTipType == 37) {
			drawSceneInfoTip(curSusTipType);
		} else if (curSusTipType == 38 || curSusTipType == 39) {
			drawFrontUI_TaskInfo_Tip(curSusTipType);
		}
	}

	private static void drawHeadTip(int curIdx) {
		// 绘制提示
		String str = null;
		if (curIdx == 0) {
			int x = headBakX + head_honor_pos[0] + head_honor_pos[2] * 2 / 3;
			int y = headBakY + head_honor_pos[1] + 1;
			str = SentenceExtraction.getSentenceByTitle(2300, "di_满级", null);
			// Below level 99 the tip shows the honor still needed, span minus gained. With the
			// example from the honor bar, 2000 - 500 = 1500. At level 99 or above it shows the
			// di_满级 sentence.
			if (Role.getLevel() < 99) {
				long honorBase = Role.getCurLvHonorPoint();
				long honorGained = Role.getHonorPoint() - honorBase;
				if (honorGained < 0) {
					honorGained = 0;
				}
				long honorSpan = Role.getNextLvlHonorPoint() - honorBase;
				if (honorSpan == 0) {
					honorSpan = Role.getNextLvlHonorPoint();
				}
				long numXuShengWang = honorSpan - honorGained;
				str = SentenceExtraction.getSentenceByTitle(2301, "re_声望升级", new String[][] { { "声望数", numXuShengWang + "" } });
			}
			int[] pos = UtilAPI.painTipStrBackground(0, x, y, BasePaint.getStringWidth(str) + 20,
					BasePaint.getFontHeight() + 10);
			UtilAPI.drawStokeText(str, pos[0] + 10, pos[1] + 5, 0xffffff, 0, 0);
		} else if (curIdx == 1) {
			int x = headBakX + head_VIP_pos[0];
			int y = headBakY + head_VIP_pos[1];
			int w = head_VIP_pos[2];
			int h = head_VIP_pos[3];
			str = SentenceExtraction.getSentenceByTitle(1902, "di_提示查看君主信息", null);
			int[] pos = UtilAPI.painTipStrBackground(0, x + w * 2 / 3, y + h * 2 / 3, BasePaint.getStringWidth(str) + 20,
					BasePaint.getFontHeight() + 10);
			UtilAPI.drawStokeText(str, pos[0] + 10, pos[1] + 5, 0xffffff, 0, 0);
		} else if (curIdx == 66) {
			int x = headBakX + head_headShowPos[0];
			int y = headBakY + head_headShowPos[1];
			int w = head_headShowPos[2];
			int h = head_headShowPos[3];
			// Tip 66 shows a fixed member label, or VIP plus the level when the VIP level is above
			// 0.
			str = "普通会员";
			if (Role.getVipLevel() > 0) {
				str = "VIP" + Role.getVipLevel();
			}
			int[] pos = UtilAPI.painTipStrBackground(0, x + w * 2 / 3, y + h * 2 / 3, BasePaint.getStringWidth(str) + 20,
					BasePaint.getFontHeight() + 10);
			UtilAPI.drawStokeText(str, pos[0] + 10, pos[1] + 5, 0xffffff, 0, 0);
		} else if (curIdx == 2 || curIdx == 3 || curIdx == 4) {
			int mouseX = BaseInput.getMouseX();
			int mouseY = BaseInput.getMouseY();

			// Tips 2 to 4 (rank, credit, offer) follow the mouse. Tips 5 and 6 are centred on the
			// gold or silver rectangle.
			if (curIdx == 2) {
				str = SentenceExtraction.getSentenceByTitle(2302, "di_声望排名", null);
			} else if (curIdx == 3) {
				str = SentenceExtraction.getSentenceByTitle(1896, "di_标题战功", null);
			} else if (curIdx == 4) {
				str = SentenceExtraction.getSentenceByTitle(444, "di_贡献", null);
			}

			if (str != null) {
				int length = BasePaint.getStringWidth(str);
				int fontH = BasePaint.getFontHeight();
				int[] tipPos = UtilAPI.painTipStrBackground(0, mouseX, mouseY, length + 20, fontH + 10);
				UtilAPI.drawStokeText(str, tipPos[0] + 10, tipPos[1] + 5, 0xffffff, 0, 0);
			}
		} else if (curIdx == 5 || curIdx == 6) {
			short[] pos = head_gold_pos;
			if (curIdx == 5) {

				pos = head_gold_pos;
			} else {
				pos = head_silver_pos;
			}
			int tipX = headBakX + pos[0] + pos[2] / 2;
			int tipY = headBakY + pos[1] + pos[3] / 2;
			if (curIdx == 5) {
				str = SentenceExtraction.getSentenceByTitle(1917, "di_标题黄金", null);
			} else {
				str = SentenceExtraction.getSentenceByTitle(1916, "di_标题白银", null);
			}
			int[] tipPos = UtilAPI.painTipStrBackground(0, tipX, tipY, BasePaint.getStringWidth(str) + 20,
					BasePaint.getFontHeight() + 10);
			UtilAPI.drawStokeText(str, tipPos[0] + 10, tipPos[1] + 5, 0xffffff, 0, 0);
		}
	}

	private static void drawTopTip(int curIdx) {
		String str = null;
		if (curIdx == 9) {
			str = SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null);
		} else if (curIdx == 10) {
			str = SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null);
		} else if (curIdx == 11) {
			str = SentenceExtraction.getSentenceByTitle(2303, "di_标题人口数量", null);
		}

		if (str != null) {
			// Column width is topW / 3 = 120. Column n = curIdx - 9 starts at topX + 80 + 120n,
			// and the tip is anchored at its centre.
			int w = topW / 3;
			int x = (curIdx - 9) * w + (topX + 80);
			int y = topY;
			int[] pos = UtilAPI.painTipStrBackground(0, x + w / 2, topH * 2 / 3 + y, BasePaint.getStringWidth(str) + 20,
					BasePaint.getFontHeight() + 10);
			UtilAPI.drawStokeText(str, pos[0] + 10, pos[1] + 5, 0xffffff, 0, 0);
		}
	}

	public static int enterFief(int typeIdx, long fiefierId) {
		// typeIdx -1 chooses the mode: 0 (scene loading) when scene 0 needs no load and game
		// setting 11 is 0, and 1 (the FiefManager screen) otherwise. The resolved mode is
		// returned.
		if (typeIdx == -1) {
			if (!SceneLoading.isNeedLoad(0) && GameManager.getGameSet(11)==0) {
				typeIdx = 0;
			} else {
				typeIdx = 1;
			}
		}

		if (typeIdx == 1) {
			// Saves the current status as the temp status before switching, and sets the current
			// fief before moving to tab 1.
			PageMain.setTempStatus(PageMain.getStatus());
			FiefManager.init();
			FiefManager.setCurFiefId(fiefierId);
			PageMain.setStatus(PageMain.STATUS_FIEF);
			FiefManager.changeTabIdx(1);
		} else {
			SceneLoading.setFiefId(fiefierId);
			SceneLoading.init(0);
		}
		return typeIdx;
	}

	public static int getCurInputCoorX() {
		// Parses the typed text with BaseUtil.intValue; runFrontUI_SceneInfo only returns
		// ACTTYPE_EXCOOR2 after BaseUtil.isDigital has accepted both fields.
		return BaseUtil.intValue(inputCoors[0]);
	}

	public static int getCurInputCoorY() {
		return BaseUtil.intValue(inputCoors[1]);
	}

	static int[] getMainFunctionPos(int idx) {
		// Returns a new {x, y, w, h} for bottom icon idx, using the current mainFunctionResX and
		// mainFunctionResW. It places the icon 32 px after the bar start.
		int h = BaseRes.getResHeight(mainFunctionRess[idx], 0);
		return new int[] {
				mainFunctionResX + 32 + mainFunctionResW * idx, BaseUtil.getScreenH() - h, mainFunctionResW, h };
	}

	private static void initFiefStateInfo_poss() {
		// Builds the queue button rectangles once: the expand button at the panel's left, the add
		// button one speed-up width to its right, both centred in the second bar, and the speed-up
		// column 120 px in, starting below the two bars. It also replaces roleState_showIdxs with
		// a new five-slot array.
		if (fiefStateInfo_buildAddPoss == null) {
			int barW = BaseRes.getResWidth(8078, 0);
			int barH = BaseRes.getResHeight(8078, 0);
			int speedUpW = BaseRes.getResWidth(8079, 0);
			int speedUpH = BaseRes.getResHeight(8079, 0);
			short w = (short) BaseRes.getResWidth(8075, 0);
			short h = (short) BaseRes.getResHeight(8075, 0);
			fiefStateInfo_buildAddPoss = new short[] { (short) (fiefStateInfoX + speedUpW),
					(short) (fiefStateInfoY + barH + (barH - h) / 2), w, h };
			fiefStateInfo_buildExpPoss = new short[] { (short) (fiefStateInfoX),
					(short) (fiefStateInfoY + barH + (barH - h) / 2), w, h };
			fiefStateInfo_buildSpeedUpPoss = new short[] {
					(short) (fiefStateInfoX + 120),
					(short) (barH * 2 + fiefStateInfoY), (short) speedUpW, (short) speedUpH };
			roleState_showIdxs = new short[5];
		}
	}

	private static void initFrontUI_MainFunction() {
		// Up to 1024 px wide, icons are 45 px with 95 px of padding. Beyond that, the extra width
		// is shared across the ten icons, capped at 50 px each, and the padding grows up to 105.
		// For example, at 1280 px: offW = 256, icon width 45 + 25 = 70, capped to 50, padding 105,
		// bar width 105 + 10 * 50 = 605, starting at x = 675.
		int w = 95;
		int screenW = BaseUtil.getScreenW();
		if (screenW <= 1024) {
			mainFunctionResW = 45;
		} else {
			int offW = screenW - 1024;
			mainFunctionResW = 45 + offW / mainFunctionRess.length;
			if (mainFunctionResW >= 50) {
				mainFunctionResW = 50;
			}

			w += offW;
			if (w >= 105) {
				w = 105;
			}
		}
		mainFucntionBakW = w + mainFunctionRess.length * mainFunctionResW;
		mainFunctionResX = BaseUtil.getScreenW() - mainFucntionBakW;
	}

	private static void initFrontUI_Menu() {
		// Builds the menu once, and only after the task panel has a y position. Buttons are
		// stacked at the right edge, starting 2 px below the expanded task panel plus the top cap.
		// They step by the height of button style 6, while their stored sizes use style 5.
		if (rightMenuCmdPoss == null && taskInfoY != 0) {
			int w = UtilAPI.getButtonWidth(6);
			int h = UtilAPI.getButtonHeight(6);
			int x = BaseUtil.getScreenW() - w;
			int y = taskInfoY + taskInfoH_exp + BaseRes.getResHeight(8215, 0) + 2;
			int num = menus.length;
			int w1 = UtilAPI.getButtonWidth(5);
			int h1 = UtilAPI.getButtonHeight(5);
			rightMenuCmdPoss = new short[num][];
			rightMenuCmdSizes = new short[num][];
			for (int i = 0; i < num; i++) {
				rightMenuCmdPoss[i] = new short[] { (short) x, (short) (y + i * h) };
				rightMenuCmdSizes[i] = new short[] { (short) w1, (short) h1 };
			}
		}
	}

	private static void initFrontUI_SceneInfo() {
		// Builds the 15 slots once, relative to the right-aligned resource 8057. Top buttons start
		// at startX + 17 and are 63 px apart. Fief slots tile to the right of the page button,
		// each 1 px narrower than resource 8058.
		if (sceneInfoCmdPoss == null) {
			sceneInfoCmdPoss = new short[15][];
			sceneInfoCmdSizes = new short[15][];
			int w = BaseRes.getResWidth(8057, 0);
			int startX = BaseUtil.getScreenW() - w;

			int count = 0;
			// 顶部的三个按钮
			for (int k = 0; k < 3; k++) {
				short x = (short) (startX + 17 + 63 * k);
				short y = 0;
				sceneInfoCmdPoss[count] = new short[] { x, y };

				sceneInfoCmdSizes[count] = new short[] { 63, 33 };
				count++;
			}

			int resW = BaseRes.getResWidth(8060, 0);
			int resH = BaseRes.getResHeight(8060, 0);
			int fiefSlotW = BaseRes.getResWidth(8058, 0) - 1;
			int x = 49 + startX, y = 34;
			// 翻页按钮与封地按钮
			sceneInfoCmdPoss[count] = new short[] { (short) x, (short) (y) };
			sceneInfoCmdSizes[count++] = new short[] { (short) resW, (short) resH };
			x += resW;
			for (int i = 0; i < 5; i++) {
				sceneInfoCmdPoss[count] = new short[] { (short) (x), (short) (y) };
				sceneInfoCmdSizes[count++] = new short[] { (short) (fiefSlotW), (short) (resH) };
				x += fiefSlotW;
			}

			for (int i = 0; i < 2; i++) {
				int smallBtnX = startX + 49 + i * (27);
				sceneInfoCmdPoss[count] = new short[] { (short) smallBtnX, 81 };
				sceneInfoCmdSizes[count++] = new short[] { 27, 23 };
			}

			// Coordinate row widths with 2 px gaps, starting at startX + 97: the slots begin at
			// offsets 97, 122, 154 and 186.
			int[] xunFangResSizes = { 23, 30, 30, 23 };

			// 坐标的输入框与按钮
			int coorX = startX + 97;
			
			for (int i = 0; i < 4; i++) {
				sceneInfoCmdPoss[count] = new short[] { (short) coorX, 107 };
				sceneInfoCmdSizes[count++] = new short[] { (short) xunFangResSizes[i], 23 };
				coorX += xunFangResSizes[i] + 2;
			}

		
		}
	}

	private static void initRoleStateInfo_poss() {
		int barH = BaseRes.getResHeight(8078, 0);
		short w = (short) BaseRes.getResWidth(8075, 0);
		short h = (short) BaseRes.getResHeight(8075, 0);
		// The first call allocates the arrays. Later calls only rewrite the y entries, so a change
		// to roleStateInfoY moves the buttons without rebuilding anything.
		if (roleState_Add_Poss == null) {
			roleState_exp_Poss = new short[] { (short) (roleStateInfoX), (short) (roleStateInfoY + (barH - h) / 2), w, h };
			roleState_Add_Poss = new short[] { (short) (roleStateInfoX + w),
					(short) (roleStateInfoY + (barH - h) / 2), w, h };

			int speedUpW = BaseRes.getResWidth(8079, 0);
			roleState_use_Poss = new short[] { (short) (roleStateInfoX + 130),
					(short) (barH+roleStateInfoY), (short) speedUpW, 22 };
			roleState_showIdxs = new short[5];
			roleState_fiefStateShowDecs = new String[5];
			roleState_fiefStateShowTime = new long[5];
		}else {
			roleState_exp_Poss[1]=(short) (roleStateInfoY + (barH - h) / 2);
			roleState_Add_Poss[1]=(short) (roleStateInfoY + (barH - h) / 2);
			roleState_use_Poss[1]=(short) (barH+roleStateInfoY);
		}
	}

	/**
	 * Snapshot of general ids and levels taken when General.isGeneralUpdate() last reported a
	 * change, used to detect a level rise on the next report.
	 */
	private static long lastGeneralIds[];
	private static byte lastGeneralLevels[];
	private static boolean isGeneralUpdate;

	private static boolean isHaveGeneralLevelup() {
		// 武将提升
		if (!isGeneralUpdate && General.isGeneralUpdate()) {
			if (lastGeneralIds != null) {
				for (int i = 0; i < lastGeneralIds.length; i++) {
					int idx = General.getIdx(0, lastGeneralIds[i]);
					if (idx < 0) {
						continue;
					}

					if (General.getLevel(0, idx) > lastGeneralLevels[i]) {
						isGeneralUpdate = true;
						break;
					}
				}
			}

			// 保存武将ID
			lastGeneralIds = General.getGenerals(0);

			// 保存武将等级
			lastGeneralLevels = new byte[lastGeneralIds.length];
			for (int i = 0; i < lastGeneralLevels.length; i++) {
				int idx = General.getIdx(0, lastGeneralIds[i]);
				if (idx < 0) {
					continue;
				}
				lastGeneralLevels[i] = (byte) General.getLevel(0, idx);
			}
		}

		return isGeneralUpdate;
	}

	/**
	 * 重新设置当前任务列表
	 */
	private static void resetCurTaskList() {
		// Rebuilds the task ItemList for the current tab: one row of fontH height per task id of
		// the mapped type. Panel heights are recalculated first, because runFrontUI_TaskInfo and
		// the right menu layout depend on them.
		ItemList.destroy(taskInfoItemListName);
		BasePaint.setFont(0, UIHandler.comFontSize);

		// 重新获取item列表的高度
		int fontH = BasePaint.getFontHeight();
		// The row height has a floor of 14 px, so a small font cannot shrink the five-row list
		// below 82 px.
		if (fontH < 14) {
			fontH = 14;
		}
		taskInfo_itemListH = (fontH + 2) * 5 + 2;
		taskInfoH_exp = taskInfo_itemListH + BaseRes.getResHeight(8067, 0);

		int taskTitleX = taskInfoX;
		int taskTitleY = taskInfoY + BaseRes.getResHeight(8067, 0);
		short[] taskTitlePos = { (short) (taskTitleX), (short) (taskTitleY),
				(short) (BaseRes.getResWidth(8067, 0) - 20), (short) (taskInfo_itemListH) };
		ItemList.newItemList(taskInfoItemListName, taskTitlePos);

		int taskType = -1;
		if (curSelectTaskIdx == 0) {
			taskType = 0;
		} else if (curSelectTaskIdx == 1) {
			taskType = 2;
		} else if (curSelectTaskIdx == 2) {
			taskType = 3;
		}
		if (taskType >= 0 && TaskManage.taskIds != null && TaskManage.taskIds[taskType] != null) {
			for (int i = 0; i < TaskManage.taskIds[taskType].length; i++) {
				ItemList.addItem(taskInfoItemListName, fontH);
			}
		}

		BasePaint.resetDefaultFont();
	}

	public static int runFrontUI(int curModule) {
		// infieldState and the hover tip are cleared first, so each panel's hover tests start
		// fresh every frame.
		infieldState = 0;
		curSusTipType = -1;// 未指定鼠标悬停位置的提示
		int returnStatus = -1;

		returnStatus = runFrontUI_hide();
		if (returnStatus < 0) {
			returnStatus = -1;
		}

		if (!isHideFrontUI) {
			// Panels run in a fixed order, and any result of 0 or more overwrites the one before
			// it. When two panels report in the same frame, the later one wins. Panels that change
			// PageMain status directly still return -1.
			int panelStatus = runFrontUI_Head();
			if (panelStatus >= 0) {
				returnStatus = panelStatus;
			}
			panelStatus = runFrontUI_Top();
			if (panelStatus >= 0) {
				returnStatus = panelStatus;
			}
			panelStatus = runFrontUI_Activity();
			if (panelStatus >= 0) {
				returnStatus = panelStatus;
			}
			panelStatus = runFrontUI_SceneInfo(curModule);
			if (panelStatus >= 0) {
				returnStatus = panelStatus;
			}
			panelStatus = runFrontUI_roleStateInfo(curModule);
			if (panelStatus >= 0) {
				returnStatus = panelStatus;
			}

			panelStatus = runFrontUI_TaskInfo();
			if (panelStatus >= 0) {
				returnStatus = panelStatus;
			}

			panelStatus = runFrontUI_Menu();
			if (panelStatus >= 0) {
				returnStatus = panelStatus;
			}
			panelStatus = runFrontUI_Chat();
			if (panelStatus >= 0) {
				returnStatus = panelStatus;
			}
			panelStatus = runFrontUI_ArmyActionInfo();
			if (panelStatus >= 0) {
				returnStatus = panelStatus;
			}
			panelStatus = runFrontUI_MainFunction();
			if (panelStatus >= 0) {
				returnStatus = panelStatus;
			}
		}

		return returnStatus;
	}

	private static int runFrontUI_Activity() {
		int num = activity_showTypes.length;
		// Rebuilt every frame, so show rules (such as the online gift task existing) take effect
		// at once. Types 日常 and 竞技 are never shown, and 夺城 becomes 2 from 19:30 within hour 19.
		// Both 1 and 2 count as visible.
		activity_showStates = new byte[num];
		int count = 0; // 显示的个数
		for (int i = 0; i < num; i++) {
			byte type = activity_showTypes[i];
			if (type == ACTIVITY_TYPE_日常) {
				activity_showStates[i] = 0;
			} else if (type == ACTICITY_TYPE_夺城) {
				activity_showStates[i] = 1;
				long time = PageMain.getCurTime();
				int hour = BaseUtil.getField(time, 11);
				int min = BaseUtil.getField(time, 12);
				if ((hour == 19 && min >= 30)) {
					activity_showStates[i] = 2;
				}
				count++;
			} else if (type == ACTICITY_TYPE_竞技) {
				activity_showStates[i] = 0;
			} else if (type == ACTICITY_TYPE_闯关) {
				activity_showStates[i] = 1;
				count++;
			} else if (type == ACTICITY_TYPE_客服) {
				activity_showStates[i] = 1;
				count++;
			}

			else if (type == ACTICITY_TYPE_活动) {
				activity_showStates[i] = 1;
				count++;
			} else if (type == ACTICITY_TYPE_在线礼包) {
				if (TaskManage.getOnlineTask_ID() == -1
						|| TaskManage.getIdx(0, TaskManage.getOnlineTask_ID()) == -1) {
					activity_showStates[i] = 0;
				} else {
					activity_showStates[i] = 1;
					count++;
				}
			} else if (type == ACTICITY_TYPE_公告栏) {
				activity_showStates[i] = 1;
				count++;
			} else if (type == ACTICITY_TYPE_活跃度) {
				activity_showStates[i] = 1;
				count++;
			}
		}

		// The visible icons are centred as a row using 62 px per icon; count is the number of
		// visible icons.
		int w = count * 62;
		activity_x = (BaseUtil.getScreenW() - w) / 2;
		int x = activity_x;
		ActivityEff();
		int j = 0;// 已显示的图标的顺位
		int returnStatus = -1;
		for (int i = 0; i < num; i++) {
			if (activity_showStates[i] <= 0) {
				continue;
			}
			int y = activity_y;
			byte type = activity_showTypes[i];
			// Some clicks return a code for the caller (抢城夺宝, 无损闯关, 在线礼包, 公告栏). Others switch
			// screens here directly (客服, 活动, 活跃度) and leave returnStatus at -1.
			if (UtilAPI.isActionInfield(x, y, 60, 60)) {
				if (type == ACTICITY_TYPE_夺城) {
					returnStatus = ACTTYPE_INTO_抢城夺宝;
				} else if (type == ACTICITY_TYPE_闯关) {
					showChuangguanEffectState = 2;
					returnStatus = ACTTYPE_INTO_无损闯关;
					if (GameManager.getIsGuanEff()) {
						GameManager.closeActivityEff(false, GameManager.getIsActivityEff());
					}
				} else if (type == ACTICITY_TYPE_客服) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(PageMain.STATUS_MESSAGE);
					MessageManage.init();
					MessageManage.setSelectTab(4);
					BaseInput.clearText();
				}

				else if (type == ACTICITY_TYPE_活动) {
					PageMain.setStatus(PageMain.STATUS_ACTIVITYNEWMAIN);
					ActivityModule.init();
				} else if (type == ACTICITY_TYPE_在线礼包) {
					returnStatus = ACTTYPE_INTO_在线礼包;
				} else if (type == ACTICITY_TYPE_公告栏) {
					returnStatus = ACTTYPE_INTO_公告栏;
				} else if (type == ACTICITY_TYPE_活跃度) {
					ActiveDegree.init(true);
				}

			} else if (UtilAPI.isMouseInfield(x, y, 60, 60)) {
				// The hover tip id is the icon's position in activity_showTypes plus 12, which
				// drawActivityTip turns back into that position.
				curSusTipType = i + 12;
			}
			x += 60;
			j++;
		}

		if (UtilAPI.isPointStartInfield(activity_x, activity_y, w, 60)) {
			infieldState = 2;

		} else if (UtilAPI.isMouseInfield(activity_x, activity_y, w, 60)) {
			infieldState = 1;
		}

		return returnStatus;
	}

	public static int runFrontUI_ArmyActionInfo() {
		// The first call fixes a 172 x 62 strip at the screen bottom with x = 0. Later calls
		// centre it between the width of resource 8063 and the start of the bottom bar. For
		// example, a width of 300 and a bar start of 675 give x = 300 + (675 - 300 - 172) / 2 + 5
		// = 406.
		if (armyActionInfoPoss == null) {
			armyActionInfoPoss = new short[4];
			armyActionInfoPoss[2] = 172;
			armyActionInfoPoss[3] = 62;
			armyActionInfoPoss[1] = (short) (BaseUtil.getScreenH() - armyActionInfoPoss[3]);
		} else {
			int w = BaseRes.getResWidth(8063, 0);
			armyActionInfoPoss[0] = (short) (w + (mainFunctionResX - w - armyActionInfoPoss[2]) / 2 + 5);
		}

		long time = BaseUtil.getCurTime();
		// Once its time is up, the shown message is marked shown in ArmyAction and cleared,
		// together with the one-minute flag. An expedition whose act type becomes 6 is dismissed
		// at once.
		if (armyActionInfo_curShowType != -1) {
			int times = armyActionInfo_curShowType == 0 ? ARMYACTION_EXCEPTION_SHOW_TIME_DELAY
					: ARMYACTION_GUARD_SHOW_TIME_DELAY;
			if (time - armyActionInfo_curShow_time >= times) { // 显示时间到后自动消失
				if (armyActionInfo_curShowType == 0) { // 远征
					ArmyAction.setIsExceptionActionInfo_showedd(armyActionInfo_curShowId);
				} else { // 驻守
					ArmyAction.setIsGuardActionInfo_showed(armyActionInfo_curShowId);
				} 
				armyActionInfo_curShowType = -1;
				armyActionOneMinute = 0;
			} else {
				if (armyActionInfo_curShowType == 0) { // 远征
					int idx = ArmyAction.getExpeditionIdx(armyActionInfo_curShowId);
					if (idx >= 0 && ArmyAction.getExpeditionActType(idx) == 6) {
						ArmyAction.setIsExceptionActionInfo_showedd(armyActionInfo_curShowId);
						armyActionInfo_curShowType = -1;
						armyActionOneMinute = 0;
					}
				}
			}
		}

		
		armyActionNums = new short[4];
		long[] expeditionIds = ArmyAction.getExpeditionId();
		if (expeditionIds != null) {
			for (int i = 0; i < expeditionIds.length; i++) {
				int num = ArmyAction.getExpeditionActType(i);
				// Act types 1, 3, 4, 5, 7, 9 and 10 count as attacks. Only those not in state 1
				// add to index 0.
				if (num == 3 || num == 4 || num == 1 || num == 5 || num == 9 || num == 10 || num == 7) {
					if (ArmyAction.getExpeditionState(i) != 1) {
						armyActionNums[0]++;
					}

					// An arrival between 40 s and 60 s away raises the one-minute warning and
					// takes over the message. The flag stops a second warning until the message is
					// cleared.
					if(armyActionOneMinute == 0 && (ArmyAction.getExpeditionToTime(i) - PageMain.getCurTime()) > 40000 && (ArmyAction.getExpeditionToTime(i) - PageMain.getCurTime()) < 60000) {
						armyActionOneMinute = 1;
						armyActionInfo_curShowType = 0;
						armyActionInfo_curShowId = expeditionIds[i];
						armyActionInfo_curShow_time = time;
					}
					
					// With no message showing, the first expedition not yet marked shown becomes
					// the message.
					if (armyActionInfo_curShowType == -1) {
						if (ArmyAction.getIsExceptionActionInfo_showedd(i) == 0) { // 之前没有显示过，才能显示
							armyActionOneMinute = 0;
							armyActionInfo_curShowType = 0;
							armyActionInfo_curShowId = expeditionIds[i];
							armyActionInfo_curShow_time = time;
						}
					}
				}
			}
		}
		
		// The attack effect restarts only when the count rises above the last baseline. For
		// example, going from 2 to 3 triggers it; going from 3 to 1 and then to 2 does not, since
		// the baseline stays 3; reaching 0 resets the baseline, so going from 0 to 1 triggers it
		// again.
		if (armyActionNums[0] > lastAttackActionNum) {
			showAttackActionEffectCount = 3;
			lastAttackActionNum = armyActionNums[0];
		} else if (armyActionNums[0] == 0) { // 这次更新中没有主动攻击
			lastAttackActionNum = 0;
		}
		
		int guardEnemyNum = ArmyAction.getGuardEnemyNum();
		if (guardEnemyNum > 0) {
			for (int i = 0; i < guardEnemyNum; i++) {
				if (ArmyAction.getGuardRemainTime(i) > 0) {
					// Guards with time left are counted: type 1 aimed at a fief that is not the
					// player's own goes to index 2, and all other guards go to index 1. A guard
					// message, or the one-minute warning, is raised only for index 1 entries.
					if (ArmyAction.getGuardType(i) == 1) {
						if (Fief.getIdx(ArmyAction.getGuardAimID(i)) < 0) {
							armyActionNums[2]++;
						} else {
							armyActionNums[1]++;
							if (armyActionInfo_curShowType != 1) {
								if (ArmyAction.getIsGuardActionInfo_showed(i) == 0) { // 之前没有显示过，才能显示
									armyActionInfo_curShowType = 1;
									armyActionInfo_curShowId = ArmyAction.getGuardCorpId(i);
									armyActionInfo_curShow_time = time;
								}
							}
							
							if(armyActionOneMinute == 0 && ArmyAction.getGuardRemainTime(i) > 40000 && ArmyAction.getGuardRemainTime(i) < 60000) {
								armyActionOneMinute = 1;
								armyActionInfo_curShowType = 1;
								armyActionInfo_curShowId = ArmyAction.getGuardCorpId(i);
								armyActionInfo_curShow_time = time;
							}
						}
					} else {
						armyActionNums[1]++;
						if (armyActionInfo_curShowType != 1) {
							if (ArmyAction.getIsGuardActionInfo_showed(i) == 0) {
								armyActionInfo_curShowType = 1;
								armyActionInfo_curShowId = ArmyAction.getGuardCorpId(i);
								armyActionInfo_curShow_time = time;
							}
						}
						
						if(armyActionOneMinute == 0 && ArmyAction.getGuardRemainTime(i) > 40000 && ArmyAction.getGuardRemainTime(i) < 60000) {
							armyActionOneMinute = 1;
							armyActionInfo_curShowType = 1;
							armyActionInfo_curShowId = ArmyAction.getGuardCorpId(i);
							armyActionInfo_curShow_time = time;
						}
					}
				}
			}
		}
		if (expeditionIds != null) {
			for (int i = 0; i < expeditionIds.length; i++) {
				if (ArmyAction.getExpeditionState(i) == 1) {
					armyActionNums[3]++;
				}
			}
		}
		if (guardEnemyNum > 0) {
			for (int i = 0; i < guardEnemyNum; i++) {
				if (ArmyAction.getGuardRemainTime(i) <= 0) {
					armyActionNums[3]++;
				}
			}
		}
		int garrisonNum = ArmyAction.getGarrisonNum();
		for (int i = 0; i < garrisonNum; i++) {
			if (ArmyAction.getGarrisionState(i) == 1) {
				armyActionNums[3]++;
			}
		}

		// 图标的位置
		int x = armyActionInfoPoss[0];
		int y = armyActionInfoPoss[1];
		int w = armyActionInfoPoss[2] / armyActionInfoPoss.length;

		int num = 0;
		// Clicks are matched against the packed columns, the same as in the draw. Icon 0 opens
		// army tab 1, icons 1 and 2 open warning tab 2, and icon 3 opens tab 0 (all). The input
		// state is cleared before the screen switch.
		for (int i = 0; i < armyActionNums.length; i++) {
			if (armyActionNums[i] > 0) {
				if (UtilAPI.isActionInfield(num * w + x, y, w, armyActionInfoPoss[3] - 20)) {
					BaseInput.clearState();
					
					if(i == 0) {
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(PageMain.STATUS_ARMY_ACTION);
						ArmyActionManage.init();
						ArmyActionManage.setLabSelectIdx(1);
						ArmyActionManage.initTabArmy();
						break;
					} else if (i==1) {
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(PageMain.STATUS_ARMY_ACTION);
						ArmyActionManage.init();
						ArmyActionManage.setLabSelectIdx(2);
						ArmyActionManage.initTabWarnning();
						break;
					} else if (i==2) {
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(PageMain.STATUS_ARMY_ACTION);
						ArmyActionManage.init();
						ArmyActionManage.setLabSelectIdx(2);
						ArmyActionManage.initTabWarnning();
						break;
					} else {
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(PageMain.STATUS_ARMY_ACTION);
						ArmyActionManage.init();
						ArmyActionManage.setLabSelectIdx(0);
						ArmyActionManage.initTabAll();
						break;
					}
					
					
				}
				num++;
			}
		}

		if (UtilAPI.isPointStartInfield(armyActionInfoPoss[0], armyActionInfoPoss[1], armyActionInfoPoss[2],
				armyActionInfoPoss[3])) {
			infieldState = 2;
		} else if (UtilAPI.isMouseInfield(armyActionInfoPoss[0], armyActionInfoPoss[1], armyActionInfoPoss[2],
				armyActionInfoPoss[3])) {
			infieldState = 1;
		}
		return -1;
	}

	public static int runFrontUI_Chat() {
		return -1;
	}

	public static int runFrontUI_Head() {
		int x = headBakX + head_headShowPos[0];
		int y = headBakY + head_headShowPos[1];
		int w = head_headShowPos[2];
		int h = head_headShowPos[3];
		// A click on the VIP rectangle opens the VIP module and returns at once, skipping every
		// later header check in this frame.
		if (UtilAPI.isActionInfield(head_VIP_pos[0], head_VIP_pos[1], head_VIP_pos[2], head_VIP_pos[3])) {
			VipModule.init(1);
			BaseInput.clearState();
			return -1;
		}

		// A click on the portrait, or on the fixed strip at (87, 6, 155, 23), opens the role
		// screen at its first tab.
		if (UtilAPI.isActionInfield(x, y, w, h) || UtilAPI.isActionInfield(75 + 12, 6, 155, 23)) {
			RoleManager.setInitIdx(0);
			RoleManager.init();
			
			PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
			BaseInput.clearState();
		} else if (UtilAPI.isMouseInfield(x, y, w, h)) {
			// Hovering where the portrait and the VIP rectangle overlap gives tip 66; the rest of
			// the portrait gives tip 1.
			if (UtilAPI.isMouseInfield(head_VIP_pos[0], head_VIP_pos[1], head_VIP_pos[2], head_VIP_pos[3])) {
				curSusTipType = 66;
			} else {
				curSusTipType = 1;
			}
		}

		if (UtilAPI.isActionInfield(head_official_pos[0], head_official_pos[1], head_official_pos[2],
				head_official_pos[3])) {
			BaseInput.clearState();
			int countryDuty = Role.getCountryDuty();
			// Country duty 0 or 256 returns the 官职说明 code; any other duty returns ACTTYPE_INTO_官职.
			if (countryDuty == 0 || countryDuty == 256) {
				return ACTTYPE_INTO_官职说明;
			} else {
				return ACTTYPE_INTO_官职;
			}
		}

		if (UtilAPI.isActionInfield(head_designation_pos[0], head_designation_pos[1], head_designation_pos[2],
				head_designation_pos[3])) {
			RoleManager.init();
			RoleManager.setMainLableIdx(4);
			PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
			BaseInput.clearState();
		}
		if (UtilAPI.isMouseInfield(head_honor_pos[0], head_honor_pos[1], head_honor_pos[2], head_honor_pos[3])) {
			curSusTipType = 0;
		}

		// 声望排名、战功、贡献的提示
		int statX = headBakX + 2;
		int statY = headBakY + 84;
		// Three stat columns of 84, 70 and 75 px start at x = 2, y = 84, and are 10 px tall. They
		// give tips 2, 3 and 4; for example, mouse x = 100 falls in the second column (86 to 155),
		// so tip 3.
		for (int i = 0; i < 3; i++) {
			int statW = 84;
			if (i == 1) {
				statW = 70;
			} else if (i == 2) {
				statW = 75;
			}
			if (UtilAPI.isMouseInfield(statX, statY, statW, 10)) {
				curSusTipType = i + 2;
				break;
			}
			statX += statW;
		}

		// 金银的提示
		for (int i = 0; i < 2; i++) {
			// The gold and silver hover areas start at 85 and 172 and are 86 x 16 px. They give
			// tips 5 and 6.
			int moneyX = headBakX + (i == 0 ? 85 : 172);
			int moneyY = headBakY + 60;
			int moneyW = 86;
			int moneyH = 16;
			if (UtilAPI.isMouseInfield(moneyX, moneyY, moneyW, moneyH)) {
				curSusTipType = i + 5;
				break;
			}
		}

		if (UtilAPI.isPointStartInfield(0, 0, BaseRes.getResWidth(8059, 0), BaseRes.getResHeight(8059, 0))) {
			infieldState = 2;

		} else if (UtilAPI.isMouseInfield(0, 0, BaseRes.getResWidth(8059, 0), BaseRes.getResHeight(8059, 0))) {
			infieldState = 1;
		}

		return -1;
	}

	public static int runFrontUI_MainFunction() {
		initFrontUI_MainFunction();

		int screenW = BaseUtil.getScreenW();
		int screenH = BaseUtil.getScreenH();
		int x = mainFunctionResX + 30;
		int len = mainFunctionRess.length;
		int returnStatus = -1;
		int idx = -1;
		for (int i = 0; i < len; i++) {
			int h = BaseRes.getResHeight(mainFunctionRess[i], 0);
			int y = screenH - h;
			// A press sets infieldState to 2 over any earlier value, while a hover sets it to 1
			// only when nothing else has set it. This keeps the results from the earlier panels.
			if (infieldState != 2 && UtilAPI.isPointStartInfield(x, y, mainFunctionResW, h)) {
				infieldState = 2;
			} else if (infieldState == 0 && UtilAPI.isMouseInfield(x, y, mainFunctionResW, h)) {
				infieldState = 1;
			}

			// The loop does not stop at a hit, so if rectangles overlapped, the last icon hit
			// would win.
			if (UtilAPI.isActionInfield(x, y, mainFunctionResW, h)) {
				idx = i;
				BaseInput.clearState();
			}
			x += mainFunctionResW;
		}

		// Run every frame so the general level-up badge on icon 2 stays current.
		isHaveGeneralLevelup();
		if (idx == 0) {
			// Expedition starts from Expedition's current fief, or from the scene's fief on the
			// new fief map. -1 falls back to fief 0, which is also set as FiefManager's current
			// fief.
			long fiefId = Expedition.getCurFiefId();
			if (PageMain.getStatus() == PageMain.STATUS_NEWFIEF_MAP) {
				fiefId = FiefNewScene.getCurFiefId();
			}
			if (fiefId == -1) {
				fiefId = Fief.getId(0);
				FiefManager.setCurFiefId(fiefId);
			}
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_EXPEDITION);
			Expedition.init(fiefId);
		} else if (idx == 1) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
			RoleManager.setInitIdx(0);
			RoleManager.init();
			
			// When the role head flag is set and the role screen has not been entered yet,
			// roleHead is cleared if achieve or call shows with tab sprite 0 set. Otherwise the
			// daily salary check runs.
			if (GameManager.roleHead && !GameManager.isEnterRole) {
				if (GameManager.getAchieveShow() && RoleManager.TabSprite[0] || GameManager.getCallShow()
						&& RoleManager.TabSprite[0]) {
					GameManager.roleHead = false;
				} else {
					GameManager.choseIsEveryDay(Role.getId(), BaseUtil.getCurTime(), false,
							UIHandler.EveryDaySlary);
				}
			}

		} else if (idx == 2) {
			isGeneralUpdate = false;
			GeneralManager_M.init();
		} else if (idx == 3) {
			DepotManage.init();
		}
		else if (idx == 4) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_FIEF);
			// Uses FiefScene's fief index when it is within range, and otherwise fief 0.
			int sceneFiefIdx = FiefScene.getCurFiefIdx();
			long curTowardsFiefId = Fief.getId(0);
			if (sceneFiefIdx >= 0 && sceneFiefIdx < Fief.getCurFiefs().length) {
				curTowardsFiefId = Fief.getId(sceneFiefIdx);
			}

			FiefManager.setCurFiefId(curTowardsFiefId);
			FiefManager.init();
		}
		else if (idx == 5) {
			return ACTTYPE_INTO_城池管理;
		} else if (idx == 6) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_COUNTRY);
			CountryPanel.init();
		} else if (idx == 7) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_COUNTRY);
			CountryPanel.init();
			CountryPanel.setMainMenuIdx(3);
		} else if (idx == 8) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_FRIEND);
			FriendManage.init();
			FriendManage.setLableIdx(0);
			FriendManage.isShowClanUpdateGuide=false;
			FriendManage.isShowBrotherUpdateGuide=false;
			// Social flag 1 opens friend label 3 with the clan guide, and flag 2 opens label 4
			// with the brother guide. The flag is then cleared, which also removes the icon 8
			// badge.
			if(isSocialUpdated==1){
				FriendManage.isShowClanUpdateGuide=true;
				FriendManage.setLableIdx(3);
			}else if(isSocialUpdated==2){
				FriendManage.isShowBrotherUpdateGuide=true;
				FriendManage.setLableIdx(4);
			}
			isSocialUpdated=0;
		} else if (idx == 9) {
			return ACTTYPE_INTO_FAMOUSGENERAL;
		}
		
		// 右下角按钮
		int w = BaseRes.getResWidth(7939, 0);
		int h = BaseRes.getResHeight(7939, 0);
		x = (screenW - w + 15);
		int y = (screenH - h);
		if (UtilAPI.isActionInfield(x, y, w, h)) {
			BaseInput.clearState();
			PageMain.setTempStatus(PageMain.getStatus());
			BanYouManage.init();
		}
		if (infieldState != 2 && UtilAPI.isPointStartInfield(x, y, w, h)) {
			infieldState = 2;
		}

		return returnStatus;
	}

	public static int runFrontUI_Menu() {
		initFrontUI_Menu();
		if (rightMenuCmdPoss == null) {
			return -1;
		}
		int returnStatus = -1;
		
		// A pending army update re-enables the army count badge drawn on button 1.
		if(ArmyAction.isNeedUpDate(false)) {
			isShowArmyActionUpdate = true;
		}

		int x = BaseUtil.getScreenW() - UtilAPI.getButtonWidth(6);
		int y = taskInfoY + taskInfoH_exp + BaseRes.getResHeight(8215, 0) + 2;
		int width = UtilAPI.getButtonWidth(6);
		int height = UtilAPI.getButtonHeight(6) * menus.length;

		if (UtilAPI.isPointStartInfield(x, y, width, height)) {
			infieldState = 2;
		} else if (UtilAPI.isMouseInfield(x, y, width, height)) {
			infieldState = 1;
		}

		// Selection is cleared every pass and set again only by a press (state 2) or hover (state
		// 1). Either of these stops the loop at the first matching button.
		isSelect_rightMenu = false;
		selectIdx_rightMenu = -1;
		selectState_rightMenu = 0;

		for (int i = 0; i < rightMenuCmdPoss.length; i++) {
			short posX = rightMenuCmdPoss[i][0];
			short posY = rightMenuCmdPoss[i][1];
			int w = UtilAPI.getButtonWidth(6);
			int h = UtilAPI.getButtonHeight(6);
			if (UtilAPI.isActionInfield(posX, posY, w, h)) {
				BaseInput.clearState();
				UtilAPI.clearPointReleaseState();
				if (i == 0) { 
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(PageMain.STATUS_TOP_LIST);
					TopListView.init();
				} else if (i == 1) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(PageMain.STATUS_ARMY_ACTION);
					ArmyActionManage.init();
				} else if (i == 2) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(PageMain.STATUS_MESSAGE);
					MessageManage.init();
					MessageManage.setTabDoc_doclabel_idx(2);
					MessageManage.setSelectTab(1);
				} else if (i == 3) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(PageMain.STATUS_MESSAGE);
					MessageManage.init();
					// Picks the mail tab by comparing the send times of the first entry in each
					// list: after-war tab 3 if its time is later, and tab 2 otherwise, including
					// ties and empty lists.
					long theLastNewMail = 0, theLastNewAfterWar = 0;
					long[] mailIds = MessageManage.getMsgs(34, 0);
					long[] afterWarIds = MessageManage.getMsgs(51, 0);
					if (mailIds != null && mailIds.length > 0) {
						int msgIdx = MessageManage.getIdx(0, mailIds[0]);
						if (msgIdx < 0) {
							theLastNewMail = 0;
						} else {
							theLastNewMail = MessageManage.sendTimes[0][msgIdx]; // 最新的消息的时间
						}
					}
					if (afterWarIds != null && afterWarIds.length > 0) {
						int msgIdx = MessageManage.getIdx(0, afterWarIds[0]);
						if (msgIdx < 0) {
							theLastNewAfterWar = 0;
						} else {
							theLastNewAfterWar = MessageManage.sendTimes[0][msgIdx]; // 最新的消息的时间
						}
					}

					if (theLastNewAfterWar > theLastNewMail) {
						MessageManage.setSelectTab(3);
					} else {
						MessageManage.setSelectTab(2);
					}
					MessageManage.setTabMailIdx(0);
				} else if (i == 4) {
					// Game setting 2 flips between 0 and 1. A value of 0 restarts music at volume
					// 100 and 1 stops all sound; the setting is then saved.
					int soundSetting = 0;
					if (GameManager.getGameSet(2) == 0) {
						soundSetting = 1;
					}
					
					GameManager.setGameSet(2, soundSetting);
					if(soundSetting == 0) {
						MusicUseList.closeAllSound();
						MusicUseList.MusicSetVolumeUtil(0, 100);
						MusicUseList.MusicPlayUtil(0, 1, "map1.mp3", -1);
					} else {
						MusicUseList.closeAllSound();
					}
					
					GameManager.saveGameSet();
				} else if (i == 5) {
					return ACTTYPE_INTO_GAMESET;
				} else if (i == 6) {
					return ACTTYPE_INTO_充值;
				} else if (i == 7) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(PageMain.STATUS_MALL_NEW);
					MallNew.init();
				}
				
				
			} else if (UtilAPI.isPointStartInfield(posX, posY, w, h)) {
				isSelect_rightMenu = true;
				selectIdx_rightMenu = i;
				selectState_rightMenu = 2;
				break;
			} else if (UtilAPI.isMouseInfield(posX, posY, w, h)) {
				isSelect_rightMenu = true;
				selectIdx_rightMenu = i;
				selectState_rightMenu = 1;
				break;
			}
		}
		return returnStatus;
	}

	public static int runFrontUI_SceneInfo(int curModuleType) {
		// Stores the module type so that the next draw knows whether to show the coordinate row.
		curSceneType = curModuleType;
		String clickedText = null;
		// Typed text is copied into inputCoors only when it is non-empty, so an empty read keeps
		// the last value.
		for (int i = 0; i < 2; i++) { 
			clickedText = BaseInput.getText(inputCoorNames[i]);
			if (clickedText != null && !clickedText.equals("")) {
				inputCoors[i] = clickedText;
			}
			// When BaseExt.getCurPatForm() returns 3, the boxes are read with their current text
			// as the default. A press anywhere on screen drops focus, and a focused box is shown
			// again each frame.
			if (BaseExt.getCurPatForm() == 3) {
				inputCoors[i] = BaseInput.getText(inputCoorNames[i], inputCoors[i]);
				if (BaseInput.isPointAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
					isFocusInputCoors[i] = false;
				}

				if (isFocusInputCoors[i]) {
					BaseInput.showText(1, inputCoorNames[i], "", inputCoors[i], 0, 0, 3, 1, false);
				}
			}
		}

		int x = BaseUtil.getScreenW() - BaseRes.getResWidth(8057, 0);
		int y = 0;
		int w = BaseRes.getResWidth(8057, 0);
		// In scene type 0 the hit area also covers the coordinate row below the panel.
		int h = BaseRes.getResHeight(8057, 0) + (curSceneType == 0 ? BaseRes.getResHeight(8197, 0) : 0);

		initFrontUI_SceneInfo();
		if (UtilAPI.isPointStartInfield(x, y, w, h)) {
			infieldState = 2;
		} else if (UtilAPI.isMouseInfield(x, y, w, h)) {
			infieldState = 1;
		}

		isSelect = false;
		selectIdx = -1;
		selectState = 0;

		int returnStatus = -1;
		// 查找被点击的按钮
		int idx = -1;
		// Only the first slot under the pointer counts. A click stops the search, and so do a
		// press and a hover, which also set the hover tip.
		for (int i = 0; i < sceneInfoCmdPoss.length; i++) {
			x = sceneInfoCmdPoss[i][0];
			y = sceneInfoCmdPoss[i][1];
			w = sceneInfoCmdSizes[i][0];
			h = sceneInfoCmdSizes[i][1];

			if (UtilAPI.isActionInfield(x, y, w, h)) {
				BaseInput.clearState();
				idx = i;
				break;
			} else if (UtilAPI.isPointStartInfield(x, y, w, h)) {
				isSelect = true;
				selectIdx = i;
				selectState = 2;
				break;
			} else if (UtilAPI.isMouseInfield(x, y, w, h)) {
				isSelect = true;
				selectIdx = i;
				selectState = 1;

				// 判断当前显示的提示
				if (selectIdx == 9) {
					curSusTipType = 32;
				} else if (curSceneType == 0 && selectIdx == 10) {
					curSusTipType = 33;
				} else if (selectIdx == 11 && curSceneType == 0) {
					curSusTipType = 34;
				} else if (selectIdx == 12 && curSceneType == 0) {
					curSusTipType = 35;
				} else if (selectIdx == 13 && curSceneType == 0) {
					curSusTipType = 36;
				} else if (selectIdx == 14 && curSceneType == 0) {
					curSusTipType = 37;
				}

				break;
			}

		}

		if (idx == 0) {
			returnStatus = ACTTYPE_CHANGETO_FIEFSCENE;

		} else if (idx == 1) {
			GameCopyer.isFBCarton = false;
			PageMain.setTempStatus(PageMain.getStatus());
			GameCopyer.initial(4);
		} else if (idx == 2) {
			returnStatus = ACTTYPE_CHANGETO_WORLD;

		} else if (idx == 3) { // 封地翻页
			// The page number wraps: 7 fiefs make 2 pages, so clicks go 0, 1, 0. With no fiefs at
			// all there are 0 pages and the page resets to 0.
			int fiefCount = Fief.getCurFiefs().length;
			int totalPageCount = fiefCount / 5 + (fiefCount % 5 == 0 ? 0 : 1);
			curFiefChangePage++;
			if (curFiefChangePage >= totalPageCount) {
				curFiefChangePage = 0;
			}

		} else if (idx >= 4 && idx <= 8) { // 切换封地

			// Slot idx maps to fief idx - 4 + page * 5. In scene type 1, clicking the fief already
			// shown does nothing; any other switch also collapses the build queue list.
			int fiefIdx = idx + curFiefChangePage * 5 - 4;

			if (fiefIdx < Fief.getCurFiefs().length) {
				long fiefId = Fief.getId(0);
				if (fiefIdx < Fief.getCurFiefs().length) {
					fiefId = Fief.getId(fiefIdx);
				}
				if (!(curSceneType == 1 && fiefId == FiefNewScene.getCurFiefId())) {
					enterFief(-1, fiefId);
					isfiefStateInfo_buildExp = false;
				}
			}
		} else if (idx == 9) {
			returnStatus = ACTTYPE_OPEN_FORCE;
		} else if (idx == 10) {
			returnStatus = ACTTYPE_EXCOOR1;
		} else if (idx == 11) {
			// The search, input and go actions do nothing on the new fief map, where the
			// coordinate row is not drawn.
			if (PageMain.getStatus() == PageMain.STATUS_NEWFIEF_MAP) {
				returnStatus = -1;
			} else {
				returnStatus = ACTTYPE_COOR_SEARCH;
			}
		} else if (idx == 12 || idx == 13) { // 坐标输入框
			if (PageMain.getStatus() == PageMain.STATUS_NEWFIEF_MAP) {
				returnStatus = -1;
			} else {
				// Opens text input in mode 1 when BaseExt.getCurPatForm() returns 3, and mode 0
				// otherwise. Focus is rebuilt so that only the clicked box has the blinking caret.
				BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0,
						inputCoorNames[idx - 12], "", inputCoors[idx - 12], 0, 0, 3, 1, false);
				isFocusInputCoors = new boolean[2];
				isFocusInputCoors[idx - 12] = true;
			}
		} else if (idx == 14) {
			// The go action is returned only when both fields pass BaseUtil.isDigital.
			if (BaseUtil.isDigital(inputCoors[0]) && BaseUtil.isDigital(inputCoors[1])) {
				returnStatus = ACTTYPE_EXCOOR2;
			}
		}

		return returnStatus;
	}

	public static int runFrontUI_TaskInfo() {
		// The first call docks the panel to the right edge at y = 145 and builds the list.
		// drawFrontUI_TaskInfo and initFrontUI_Menu wait for this call.
		if (taskInfoX == 0) {
			taskInfoX = BaseUtil.getScreenW() - BaseRes.getResWidth(8067, 0);
			taskInfoY = 145;
			taskInfoW = BaseRes.getResWidth(8067, 0);
			taskButtonX = 18 + taskInfoX;
			taskButtonY = taskInfoY + 0;
			resetCurTaskList();
		}

		taskInfoH = !isTaskInfoExp ? BaseRes.getResHeight(8067, 0) : taskInfoH_exp;

		if (TaskManage.isNeedUpdateList()) {
			TaskManage.reqFlushTaskList();
			TaskManage.setTaskEntrance((byte) 5);
		}

		// Deferred rebuild requested through setNeedResetTaskList; it is done here, during the run
		// pass, before any hit tests.
		if (isNeedResetTaskList) {
			isNeedResetTaskList = false;
			resetCurTaskList();
		}

		// 点击展开与收缩任务列表
		int x = BaseUtil.getScreenW() - BaseRes.getResWidth(8065, 0);
		int y = taskInfoY;
		int w = BaseRes.getResWidth(8065, 0);
		int h = BaseRes.getResHeight(8065, 0);

		// Expanding rebuilds the list so that it reflects the current tasks; collapsing leaves the
		// list as it was.
		if (UtilAPI.isActionInfield(x, y, w, h)) {
			isTaskInfoExp = !isTaskInfoExp;
			if (isTaskInfoExp) {
				resetCurTaskList();
			}
		} else if (UtilAPI.isMouseInfield(x, y, w, h)) {
			if (isTaskInfoExp) {
				curSusTipType = 38;
			} else {
				curSusTipType = 39;
			}
		} else { // 任务列表展开时的触控
			if (isTaskInfoExp) {
				int tabW = BaseRes.getResWidth(8068, 0);
				int tabH = BaseRes.getResHeight(8068, 0);
				int idx = -1;
				for (int i = 0; i < 4; i++) {
					if (UtilAPI.isActionInfield(taskButtonX + i * (tabW + 3), taskButtonY, tabW, tabH)) {
						BaseInput.clearState();
						idx = i;
						break;
					}
				}

				// idx stays -1 when no tab was clicked, so this also runs when the selected tab is
				// not 0 and nothing was clicked, but neither branch matches -1. Tabs 0 to 2 switch
				// the list and tab 3 opens the task screen.
				if (curSelectTaskIdx != idx) {
					if (idx >= 0 && idx <= 2) {
						curSelectTaskIdx = idx;
						resetCurTaskList();
					}  else if (idx == 3) { // 任务管理按钮
						PageMain.setTempStatus(PageMain.getStatus());
						TaskMainModule.init();
						PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);
					}
				}

				idx = ItemList.runItemList(taskInfoItemListName);
				// runItemList reports a clicked row as 10000 plus its index. Any row click opens
				// the task screen on the label of the current tab.
				if (idx >= 10000) {
					idx = idx - 10000;
					if (curSelectTaskIdx == 0) {
						PageMain.setTempStatus(PageMain.getStatus());
						TaskMainModule.init();
						PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);
						TaskMainModule.setLableSel(0);
					} else if (curSelectTaskIdx == 1) {
						PageMain.setTempStatus(PageMain.getStatus());
						TaskMainModule.init();
						PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);
						TaskMainModule.setLableSel(1);
					} else if (curSelectTaskIdx == 2) {
						PageMain.setTempStatus(PageMain.getStatus());
						TaskMainModule.init();
						PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);
						TaskMainModule.setLableSel(2);
					}  else {
						curActTaskType = -1;
					}
				}
			}
		}

		if (UtilAPI.isPointStartInfield(taskInfoX, taskInfoY, taskInfoW, taskInfoH)) {
			infieldState = 2;

		} else if (UtilAPI.isMouseInfield(taskInfoX, taskInfoY, taskInfoW, taskInfoH)) {
			infieldState = 1;
		}
		return -1;
	}

	public static int runFrontUI_Top() {
		// Three hover columns of topW / 3 = 120 px, starting 45 px into the bar, give tips 9 to
		// 11.
		int x = topX + 45;
		int y = topY;
		int w = topW / 3;
		int h = topH;

		for (int i = 0; i < 3; i++) {
			if (UtilAPI.isMouseInfield(x, y, w, h)) {
				curSusTipType = 9 + i;
				break;
			}

			x += w;
		}

		return -1;
	}

	private static int runFrontUI_fiefStateInfo() {
		int returnStatus = -1;

		initFiefStateInfo_poss();
		long fiefId = FiefNewScene.getCurFiefId();
		int idx = Fief.getIdx(fiefId);
		// Sets FiefManager's current fief to the scene's fief before any action, since the
		// returned codes rely on FiefManager to know which fief is meant.
		FiefManager.setCurFiefId(fiefId);

		// 科技研究加速
		int techIdx = Fief.getTechResearchIdx(fiefId);

		if (techIdx >= 0) {
			int x = fiefStateInfo_buildSpeedUpPoss[0];
			int y = fiefStateInfoY;
			int w = fiefStateInfo_buildSpeedUpPoss[2];
			int h = fiefStateInfo_buildSpeedUpPoss[3];
			if (UtilAPI.isActionInfield(x, y, w, h)) {
				BaseInput.clearState();
				// The speed-up action targets the building index of the fief's college, stored in
				// FiefManager.buildIdx for the caller.
				FiefManager.buildIdx = Fief.getBuildIdx(Fief.getCollege(FiefManager.getCurFiefIdx()));
				return ACTTYPE_INTO_科技研究加速;
			} else if (UtilAPI.isMouseInfield(x, y, w, h)) {
				curSusTipType = 25;
			}
		}

		// 展开或收缩建筑队列
		int x = fiefStateInfo_buildExpPoss[0];
		int y = fiefStateInfo_buildExpPoss[1];
		int w = fiefStateInfo_buildExpPoss[2];
		int h = fiefStateInfo_buildExpPoss[3];
		if (UtilAPI.isActionInfield(x, y, w, h)) {
			BaseInput.clearState();
			// An empty queue forces the list closed. Opening it closes the role state list, and
			// runFrontUI_roleStateInfo does the reverse, so only one list is open at a time.
			if (Fief.getBuildingQueueAmount(idx) <= 0) {
				isfiefStateInfo_buildExp = false;
			} else {
				isfiefStateInfo_buildExp = !isfiefStateInfo_buildExp;
				if (isfiefStateInfo_buildExp) {
					isRoleStateInfoExp = false;
				}
			}

		} else if (UtilAPI.isMouseInfield(x, y, w, h)) {
			curSusTipType = 23;
		} else if (Fief.getBuildQueueMax(idx) < 5) {
			x = fiefStateInfo_buildAddPoss[0];
			y = fiefStateInfo_buildAddPoss[1];
			w = fiefStateInfo_buildAddPoss[2];
			h = fiefStateInfo_buildAddPoss[3];
			if (UtilAPI.isActionInfield(x, y, w, h)) {
				BaseInput.clearState();
				// When the item list must be requested, or none of the first type-9 item is in
				// stock, the 使用徭役令 code is returned. Otherwise the item is used at once through
				// fiefItemUse with 4614.
				if (Item.isNeedReqActItemLists() || Depot.getAmount(Item.getActItems(9)[0]) <= 0) {
					return ACTTYPE_INTO_使用徭役令;
				} else {
					FiefManager.fiefItemUse(4614, FiefNewScene.getCurFiefId(), Item.getActItems(9)[0], 1);
				}
			} else if (UtilAPI.isMouseInfield(x, y, w, h)) {
				curSusTipType = 24;
			}
		}

		if (isfiefStateInfo_buildExp) {
			if (Fief.getBuildingQueueAmount(idx) <= 0) {
				isfiefStateInfo_buildExp = false;
			} else {
				// Rows exist only for buildings in status 2 or 3 and are stacked h apart. The left
				// icon returns the speed-up code and the right icon at x + w returns the cancel
				// code, both with FiefManager.buildIdx set to the building's index.
				byte[] type = Fief.getBuildTypes()[idx];
				x = fiefStateInfo_buildSpeedUpPoss[0];
				y = fiefStateInfo_buildSpeedUpPoss[1];
				w = fiefStateInfo_buildSpeedUpPoss[2];
				h = fiefStateInfo_buildSpeedUpPoss[3];
				for (int i = 0; i < type.length; i++) {
					int statue = Fief.getBuildStatus(idx, i);
					if (statue == 2 || statue == 3) {
						if (UtilAPI.isActionInfield(x, y, w, h)) {
							BaseInput.clearState();
							FiefManager.setCurFiefId(FiefNewScene.getCurFiefId());
							FiefManager.buildIdx = i;
							returnStatus = ACTTYPE_INTO_建筑队列加速;
							break;
						} else if (UtilAPI.isActionInfield(x + w, y, w, h)) {
							BaseInput.clearState();
							FiefManager.setCurFiefId(FiefNewScene.getCurFiefId());
							FiefManager.buildIdx = i;
							returnStatus = ACTTYPE_INTO_建筑队列取消;
							break;
						} else if (UtilAPI.isMouseInfield(x, y, w, h)) {
							curSusTipType = 25;
						}
						y += h;
					}
				}
			}
		}

		return returnStatus;
	}

	private static int runFrontUI_hide() {

		return -1;
	}

	/**
	 * Item id stored on hover over a state's text area (tip 28) and read by drawRoleStateInfoTip.
	 */
	private static int curShowRoleState_itemInfo_id; // 用来显示的宝物或状态信息

	public static int runFrontUI_roleStateInfo(int curModuleType) {
		int returnStatus = -1;

		int barW = BaseRes.getResWidth(8078, 0);
		int barH = BaseRes.getResHeight(8078, 0);
		roleStateInfoY = 115;
		initRoleStateInfo_poss();

		int x = 0;
		int y = 0;
		int w = 0;
		int h = 0;

		// The hit area covers the bar plus five rows when the list is expanded, minus 20 px on the
		// right.
		int hitH = barH + (isRoleStateInfoExp ? roleState_use_Poss[3] * 5 : 0);
		if (UtilAPI.isPointStartInfield(roleStateInfoX, roleStateInfoY, barW - 20, hitH)) {
			infieldState = 2;
		} else if (UtilAPI.isMouseInfield(roleStateInfoX, roleStateInfoY, barW - 20, hitH)) {
			infieldState = 1;
		}

		// 点击加号
		x = roleState_Add_Poss[0];
		y = roleState_Add_Poss[1];
		w = roleState_Add_Poss[2];
		h = roleState_Add_Poss[3];
		if (UtilAPI.isActionInfield(x, y, w, h)) {
			if (curModuleType == 0) {
				RoleManager.init();
				RoleManager.initRoleState();
				RoleManager.setMainLableIdx(2);
				PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
				BaseInput.clearState();
				return -1;
			} else {

				return ACTTYPE_INTO_封地状态;
			}
		} else if (UtilAPI.isMouseInfield(x, y, w, h)) {
			if (curModuleType == 0) {
				curSusTipType = 7;
			} else {
				curSusTipType = 30;
			}
		}

		// 点击展开宝物
		x = roleState_exp_Poss[0];
		y = roleState_exp_Poss[1];
		w = roleState_exp_Poss[2];
		h = roleState_exp_Poss[3];
		// Expanding this list closes the fief build queue list.
		if (UtilAPI.isActionInfield(x, y, w, h)) {
			isRoleStateInfoExp = !isRoleStateInfoExp;
			if (isRoleStateInfoExp) {
				isfiefStateInfo_buildExp = false;
			}
		} else if (UtilAPI.isMouseInfield(x, y, w, h)) {
			curSusTipType = 27;
		} else if (UtilAPI.isMouseInfield(roleState_Add_Poss[0] + roleState_Add_Poss[2], roleState_Add_Poss[1], 115,
				roleState_Add_Poss[3])) {
			if (curModuleType == 0) {
				curSusTipType = 8;
			} else {
				curSusTipType = 31;
			}
		}

		// A click anywhere across the add button and the next 115 px acts like the add button:
		// module 0 opens role tab 2, and other modules return the 封地状态 code.
		if (UtilAPI.isActionInfield(roleState_Add_Poss[0], roleState_Add_Poss[1],
				w + 115, roleState_Add_Poss[3])) {
			if (curModuleType == 0) {
				RoleManager.init();
				RoleManager.initRoleState();
				RoleManager.setMainLableIdx(2);
				PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
				BaseInput.clearState();
				return -1;
			} else {
				return ACTTYPE_INTO_封地状态;
			}
		} else {
			if (curModuleType == 0) { // 君主的状态
				if (CpRole.effectIds != null) {
					int num = CpRole.effectIds.length;
					int count = 0;
					// Slots are reset to -1 and then filled with up to five effect indexes whose
					// state id is 0 or more, in CpRole order. Once a row has produced a result,
					// the remaining rows are still indexed but no longer hit-tested.
					for (int i = 0; i < roleState_showIdxs.length; i++) {
						roleState_showIdxs[i] = -1;
					}
					for (int i = 0; i < num; i++) {
						if (count >= roleState_showIdxs.length) {
							break;
						}
						long stateId = CpRole.stateIds[i];
						if (stateId < 0) {
							continue;
						}
						roleState_showIdxs[count] = (short) i;
						if (returnStatus < 0) {
							x = roleState_use_Poss[0];
							y = roleState_use_Poss[1] + roleState_use_Poss[3] * count;
							w = roleState_use_Poss[2];
							h = roleState_use_Poss[3] ;
							// Clicking the use column of an expanded row returns the purchase code
							// when no stock of the item is left. Otherwise it requests the state
							// directly through reqRoleStatusSet.
							if (UtilAPI.isActionInfield(x, y, w, h) && isRoleStateInfoExp) {
								short itemId = CpRole.useItemIds[i];
								if (Depot.getAmount(itemId) <= 0) {
									curRoleStateUseItemId = itemId;
									returnStatus = ACTTYPE_INTO_宝物使用道具购买;
								} else {
									CpRole.reqRoleStatusSet((int) stateId, itemId, 0, 1);
								}

							} else if (UtilAPI.isMouseInfield(x, y, w, h)) {
								curSusTipType = 26;
							} else if (UtilAPI.isActionInfield(x + w, y, w, h) && isRoleStateInfoExp) {
								curRoleStateUseItemId = CpRole.useItemIds[i];
								curRoleStateId = stateId;
								returnStatus = ACTTYPE_INTO_宝物使用状态取消;
							} else if (UtilAPI.isMouseInfield(x + w, y, w, h)) {
								curSusTipType = 29;
							} else if (UtilAPI.isMouseInfield(roleStateInfoX, y, x - roleStateInfoX, h)) {
								curSusTipType = 28;
								curShowRoleState_itemInfo_id = CpRole.useItemIds[i];
							}
						}
						count++;

					}
				} else {
					// With no effect list yet, the list is requested; this repeats on every pass
					// until CpRole.effectIds is filled.
					CpRole.setReqEnterExport(0);
					CpRole.reqRoleStateList();

				}
			} else {// 封地的状态
				int num = 0;
				// Boosts are added in a fixed order: queue boost, coin +50%, coin +25%, food +50%
				// and food +25%. roleState_showIdxs keeps each row's boost code from 0 to 4, and a
				// click returns that code in curRoleStateUseItemId.
				roleState_fiefStateShowDecs = new String[5];
				int fiefIdx = Fief.getIdx(FiefNewScene.getCurFiefId());
				// 道具增益信息
				long techTime = Fief.getBuildQueuePlusTime(fiefIdx, 0);
				if (techTime > 0) {
					roleState_fiefStateShowDecs[num] = SentenceExtraction.getSentenceByTitle(2320, "di_徭役令", null);
					roleState_fiefStateShowTime[num] = techTime;
					roleState_showIdxs[num] = 0;
					num++;
				}
				long coinTime = Fief.getCoinPlusTime(fiefIdx, 1);
				if (coinTime > 0) {
					roleState_fiefStateShowDecs[num] = SentenceExtraction.getSentenceByTitle(
							2321, "di_产钱", null)
							+ "+50%";
					roleState_fiefStateShowTime[num] = coinTime;
					roleState_showIdxs[num] = 1;
					num++;
				}
				coinTime = Fief.getCoinPlusTime(fiefIdx, 0);
				if (coinTime > 0) {
					roleState_fiefStateShowDecs[num] = SentenceExtraction.getSentenceByTitle(
							2321, "di_产钱", null)
							+ "+25%";
					roleState_fiefStateShowTime[num] = coinTime;
					roleState_showIdxs[num] = 2;
					num++;
				}
				long foodTime = Fief.getFoodPlusTime(fiefIdx, 1);
				if (foodTime > 0) {
					roleState_fiefStateShowDecs[num] = SentenceExtraction.getSentenceByTitle(
							2322, "di_产粮", null)
							+ "+50%";
					roleState_fiefStateShowTime[num] = foodTime;
					roleState_showIdxs[num] = 3;
					num++;
				}

				foodTime = Fief.getFoodPlusTime(fiefIdx, 0);
				if (foodTime > 0) {
					roleState_fiefStateShowDecs[num] = SentenceExtraction.getSentenceByTitle(
							2322, "di_产粮", null)
							+ "+25%";
					roleState_fiefStateShowTime[num] = foodTime;
					roleState_showIdxs[num] = 4;
					num++;
				}

				y = roleState_use_Poss[1];
				// Rows stop at the first empty slot. Clicking the column of an expanded row
				// returns the 建筑状态延长 code, and a hover gives tip 26.
				for (int i = 0; i < roleState_fiefStateShowDecs.length; i++) {
					if (roleState_fiefStateShowDecs[i] == null) {
						break;
					}
					x = roleState_use_Poss[0];
					w = roleState_use_Poss[2];
					h = roleState_use_Poss[3] ;
					if (UtilAPI.isActionInfield(x, y, w, h) && isRoleStateInfoExp) {
						BaseInput.clearState();
						curRoleStateUseItemId = roleState_showIdxs[i];
						returnStatus = ACTTYPE_INTO_建筑状态延长;
						break;
					} else if (UtilAPI.isMouseInfield(x, y, w, h)) {
						curSusTipType = 26;
						break;
					}
					y += roleState_use_Poss[3];
				}
			}
		}
		return returnStatus;
	}

	public static void setIsDrawCurSusTip(boolean tempIsDrawCurSusTip) {
		// With false, runFrontUI still picks a tip, but drawFrontUI does not draw it.
		isDrawCurSusTip = tempIsDrawCurSusTip;
	}

	public static void setIsTaskInfoExp(boolean isExp) {
		// Expanding rebuilds the task list right away.
		isTaskInfoExp = isExp;
		if (isTaskInfoExp) {
			resetCurTaskList();
		}
	}

	public static void setNeedResetTaskList() {
		isNeedResetTaskList = true;
	}

	/**
	 * 1 and 2 show the badge on bottom icon 8 and choose which friend label opens; 0 means nothing
	 * is pending.
	 */
	private static int isSocialUpdated=0;

	public static void setSocialUpdated(int isSocialUpdated) {
		// While the value is -1, the next call only resets it to 0 and ignores its argument; later
		// calls store the argument.
		if(FrontUI_M.isSocialUpdated==-1){
			FrontUI_M.isSocialUpdated=0;
		}else{
			FrontUI_M.isSocialUpdated=isSocialUpdated;
		}
	}
}
