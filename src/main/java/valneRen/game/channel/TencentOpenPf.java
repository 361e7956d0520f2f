/*
 * Runs the open-platform panels of the game: a friend-invite screen, the VIP gift screens
 * (new-hand, daily, level-up and privileged) and an action notice, plus the row of entry icons
 * that opens them. All state lives in static fields. runTxOpeonPf sets status_tx through init and
 * then calls the matching initFriend, initVip or initActionNotice; after that, run and draw are
 * called each frame and dispatch on status_tx and then on the nested status or status_vip.
 * Requests go out through PacketBuffer with numeric message codes. The matching ...Result methods
 * read each reply in a fixed field order with BaseIO, refill the arrays, rebuild the lists and
 * command groups, and advance the state machine. runUpdateTencetOpenInfo re-sends base-info,
 * day-task, level-up and exp-rate requests on minute timers.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.TencentOpenAPI;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PassportConn;
import valneRen.data.Depot;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.game.LoginNew;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class TencentOpenPf {

	/**
	 * Each BUTTON_ value is an index into TXOPENPF_BUTTON_NAMES, so 0 selects RES_LEVELIP_ICON, 1
	 * RES_NEWHAND_ICON and 2 RES_INVIKEFRIEND. That array has three entries, so initTxOpenPf can
	 * only put buttons numbered 0 to 2 into txOpenPf_buttons.
	 */
	private static final short BUTTON_新手礼包 = 1;
	private static final short BUTTON_等级礼包 = 0;
	private static final short BUTTON_公告 = 3;
	private static final short BUTTON_邀请Q友 = 2;

	public static final String URL_KF = "http://APP_ID.kf.ieodopen.qq.com/";
	public static final String URL_FORUM= "http://sobar.soso.com/b/FORUM_ID";
	
	/**
	 * Values of status_tx, which run and draw use to pick the friend, VIP or notice sub-screen.
	 */
	public static final int STATUS_TX_FRIEND = 0;
	public static final int STATUS_TX_VIP = 1;
	public static final int STATUS_TX_ACTION_NOTICE = 2;
	static int status_tx;
	
	//---------------------------------------密友---------------------------------------------------
	public static final short FRIEND_LIST = 8307;					// 密友列表
	/**
	 * These short ids are passed to UtilAPI.drawButton, UIHandler.drawNewSecondUI and
	 * Command.newCmd where other calls pass a literal string.
	 */
	public static final short CHECK_INVIKE_FRIEND = 6747;	// 查看密友邀请步骤
	public static final short INVIKE_FRIEND = 4756;		// 邀请密友
	public static final short MY_INVIKER = 4738;				// 我的邀请人
	public static final short MY_FRIEND = 4729;				// 我的密友
	public static final short DYNAMICS = 6744;					// 最新动态
	public static final short CHECK_DETAIL = 6748;		// 查看详情
	public static final short FRIEND_TASK = 6753;			// 密友任务
	public static final short FRIEND_TASK_DETAIL = 6754;
	public static final short FREIND_INVIKE_LIUCHENG = 6755;
	
	//---------------------------------------vip---------------------------------------------------
	public static final String RES_VIP_ICON = "vip/vipIcon";
	/**
	 * Image names that initTxOpenPf preloads with BasePaint.newImage. Several also exist with "1"
	 * appended as a second variant, and RES_VIP_ICON and RES_VIP_YEAR_ICON get the vip level
	 * appended.
	 */
	public static final String RES_VIP_YEAR_ICON = "vip/vipYearIcon";
	public static final String RES_NEWHAND_ICON = "vip/newHandIcon";
	public static final String RES_DAYTASK_ICON = "vip/dayTaskIcon";
	public static final String RES_VIP_PAY_BUTTON = "vip/vipPay";
	public static final String RES_VIPYEAR_PAY_BUTTON = "vip/vipYearPay";
	public static final String RES_GAIN_VIP_AWARD_BUTTON = "vip/gainVipAward";
	public static final String RES_PRIVILEGEDVIP = "vip/privilegedVip";
	public static final String RES_LEVELIP_ICON = "vip/levelUp";
	public static final String RES_Q_DIAN = "vip/qDian";
	public static final String RES_QPAY_BUTTON = "vip/qPay";
	public static final String RES_QBI_ICON = "vip/qbi";
	public static final String RES_INVIKEFRIEND = "vip/invikeFriend";
	public static final String RES_NOTICE = "vip/notice";
	public static final String RES_VIP = "vip/vip";
	public static final String RES_VIP_SHOW = "vip/vipShow";
	public static final short Q_MALL = 6745;
	public static final short SILVER_MALL = 6746;
	/**
	 * Command ids for the VIP screens. initLevelUp gives GAIN_VIP_AWARD to its gain command
	 * whenever vipState is not 0.
	 */
	public static final short PAY_VIP = 6749;
	public static final short PAY_VIP_YEAR = 6750;
	public static final short GAIN_VIP_AWARD = 6751;

	/**
	 * Indexed by the BUTTON_ constants through txOpenPf_buttons in initTxOpenPf. Its order must
	 * therefore match those constant values.
	 */
	private static final String[] TXOPENPF_BUTTON_NAMES = {
		RES_LEVELIP_ICON,RES_NEWHAND_ICON,RES_INVIKEFRIEND
		};

	/**
	 * Set by reqDirectBuyInfoResult and read later by reqRechargeOrderResult, so it carries state
	 * between two separate server replies.
	 */
	static String url_param = "";
	/**
	 * Filled by reqTXFriendInfoResult. The name is drawn centered in the inviter box of the friend
	 * main menu.
	 */
	public static String invikeFriendName = "";
	public static long invikeFriendId = -1L;
	
	/**
	 * Starts at -1 until reqCurDayTaskInfoResult runs. Kind 1 gives 0 on the first reply and 1
	 * after that, kind 2 gives 2, and any other kind gives 3. drawTxOpeonPf maps 0 to 3 onto the
	 * new-hand and day-task icons and their "1" variants.
	 */
	static int dayTaskState = -1;
	/**
	 * initVipUpdate resets this to -1 and reqUpdateVipStateResult sets it. Values 0, 1 and 2
	 * choose the plain, normal-VIP and year-VIP branches across the screens. runVipUpdate waits
	 * while it is -1 and gives up when it is -2.
	 */
	public static int vipState = -1;
	public static int vipLevel = 0;
	/**
	 * Icons for levels 1 to this value are preloaded. When vipLevel equals it, the day-task screen
	 * leaves out the next-level list.
	 */
	static int vipMaxLevel = 8;
	/**
	 * ItemList and CommandList keep separate registries, so a list and a command group can share
	 * one name. The levelupTask names repeat the dayTask names, so initLevelUp and initDayTask
	 * rebuild the same lists and only one of those screens can exist at a time.
	 */
	static final String newHandVipItemListName = "newHandVip";
	static final String newHandVipCommandListName = "newHandVip";
	static int newHandVipMenuH;
	static int newHandVipMenuW;
	static int newHandVipMenuX;
	static int newHandVipMenuY;
	static final String dayTaskItemListName ="dayTask";
	static final String dayTaskCommandListName ="dayTask";
	static final String dayTaskItemListName1 ="dayTask1";
	static final String dayTaskItemListName2 ="dayTask2";
	static int dayTaskMenuH;
	static int dayTaskMenuW;
	static int dayTaskMenuX;
	static int dayTaskMenuY;
	static final String levelupTaskItemListName = "dayTask";
	static final String levelupTaskCommandListName = "dayTask";
	static final String levelupTaskItemListName1 = "dayTask1";
	static int levelupTaskMenuH;
	static int levelupTaskMenuW;
	static int levelupTaskMenuX;
	static int levelupTaskMenuY;
	static int listItemH;
	/**
	 * Award item id from the kind-1 day-task reply. initNewHand only expands it into coins, foods,
	 * silvers and items when it is not -1.
	 */
	private static int newHandItemId = -1;
	private static int curDayTaskAward_coin;
	private static int curDayTaskAward_food;
	private static int curDayTaskAward_silver;
	/**
	 * Each row is {item id, count}: the drawing code passes row[0] to Item.getIcon and
	 * Item.getName and prints row[1] as the quantity. initDayTask replaces these arrays with
	 * Item.getInItems results.
	 */
	private static short[][] curDayTaskAward_items = { { 5, 1 }, { 5, 3 }, { 5, 5}, { 5, 7 }, { 5, 9 }, { 5, 11 } };	
	private static short[][] curDayTaskAward_items1 = { { 5, 1 }, { 5, 3 }, { 5, 5}, { 5, 7 }, { 5, 9 }, { 5, 11 } };	
	private static int newHand_inCoins;
	private static int newHand_inFoods;
	private static int newHand_inSilvers;
	private static short[][] newHand_inItems = { { 5, 1 }, { 5, 3 }, { 5, 5}, { 5, 7 }, { 5, 9 }, { 5, 11 } };
	private static int nextDayTaskAward_food;
	private static int nextDayTaskAward_coin;
	private static int nextDayTaskAward_silver;
	private static short[][] nextDayTaskAward_items = { { 5, 1 }, { 5, 3 }, { 5, 5}, { 5, 7 }, { 5, 9 }, { 5, 11 } };
	/**
	 * Values of status_vip for runVip and drawVip. With STATUS_VIP_EXIT (-1), runVip returns -1
	 * and drawVip draws nothing.
	 */
	private static final int STATUS_VIP_NEWHAND = 0;
	private static final int STATUS_VIP_DAYTASK = 1;
	private static final int STATUS_VIP_LEVELUP = 2;
	private static final int STATUS_VIP_PRIVILEGED = 3;
	private static final int STATUS_VIP_TASK_UPDATE = 4;
	private static final int STATUS_VIP_VIP_UPDATE = 6;
	private static final int STATUS_VIP_EXIT = -1;
	static int status_vip;
	/**
	 * Set by initVipUpdate. At -1 runVipUpdate returns -1 at once. At 0 it opens the new-hand or
	 * day-task screen. Any other value opens the level-up screen.
	 */
	private static int curVipUpdateType = -1;
	/**
	 * initLevelUp sets this to 1 and a background level-up reply with an award sets it to 0.
	 */
	public static int isHaveLevelupTaskAward = -1;
	private static int levelupTaskAward_coin;
	private static int levelupTaskAward_food;
	private static int levelupTaskAward_silver;
	private static short[][] levelupTaskAward_items = { { 5, 1 }, { 5, 3 }, { 5, 5},{ 5, 7 }, { 5, 9 }, { 5, 11 },};
	private static int levelupItemId = -1;
	/**
	 * Rows of {vip level, award item id} read by reqCurDayTaskInfoResult. A row whose level byte
	 * was -1 has no item id. initDayTask picks from it the rows for the current level, level 0 and
	 * the next level.
	 */
	private static short[][] dayTaskAward_items;
	static String privalegeVipCommandListName = "privilegeVip";
	static int privilegeVipX,privilegeVipY;
	private static boolean isGainLevelupTaskAward;
	private static boolean isGainDayTaskVipAward;
	public static boolean isShowLevelUpIcon;
	static boolean isShowAbleGainLevelUpAwardIcon;
	/**
	 * runLevelUp sets this when the pointer is outside both lists. The next drag that starts
	 * inside a list then clears the item list's temporary drag point once before scrolling.
	 */
	static boolean isReset;
	/**
	 * The request type is stored until its reply arrives. Type 0 (opened by the user) shows
	 * failure tips and opens the update screen; type 1 (background) only refreshes state.
	 */
	static int reqCurDayTaskInfoType;
	private static int reqLevelUpTaskInfoType;

	static String newHandDec1 = "您是黄钻贵族，我们为你准备了以下价值24Q币的大礼包：";
	static String newHandDec2 = "成为黄钻贵族，将可获得以下价值24Q币的大礼包：";
	static String newHandDec3 = "此外，您还享受全场道具8折优惠，双倍升级礼包等尊贵特权！";
	/**
	 * News lines from reqDynamicsResult. initNewActivity sets it back to null, and null makes the
	 * news screen show its loading text.
	 */
	static String[] dynamics;
	/**
	 * Horizontal offset of the news ticker on the main menu. drawMainMenu adds 2 to it each frame
	 * and resets it when every line has left the box.
	 */
	static int dynamicsOffX;
	public static String[] taskTiles,taskDecs,taskRewards;
	public static long[] taskIds;
	public static long[] friendIds;
	public static String[] friendNames;
	/**
	 * Rectangles here are stored as {x, y, width, height}.
	 */
	static short[] itemInvitePos;
	static short[] leftBox,rightBox,boxBakPos,CompTabPos;
	static int line_W,line_Y;
	static int MyInviter_H = 60;
	static int MainPanel_W = 660;
	static int MainPanel_H = 480;
	static short[] itemTaskFriendPos;
	/**
	 * Which part of the friend main menu has focus: 0 is the comFriend commands, 1 the invite list
	 * and 3 the task commands. Focused parts run with mode 3 and are drawn highlighted.
	 */
	static int FriendMainIdx;
	static int curFriendTaskIndex;
	/**
	 * Timestamps and status values of the periodic refreshes, compared against PageMain.getCurTime
	 * in milliseconds.
	 */
	static long baseInfoSetTimeCount;
	static long dayTaskUpdateTimeCount;
	static long levelUpTaskUpdaetTimeCount;
	static long templevelUpTaskUpdaetReqTime;
	static int dayTaskUpdateStatus = 0;
	static int levelUpTaskUpdaetStatus;
	static int baseInfoSetStatus = 0;
	/**
	 * Selected command of the current VIP panel. The draw methods use it to decide whether the
	 * command group is drawn focused.
	 */
	static int listPanelIdx;
	static String comFriendTask = "comfriendtask";
	static String ItemFriendTask = "itemfriendtask";
	static String ItemInviteFriend = "iteminvitefriend";
	static String comFriend = "comfriend";
	/**
	 * Friend sub-screen: -1 while loading, then status_Main, status_News, status_Process or
	 * status_TaskDetail. runFriend returns -1 for any other value.
	 */
	public static byte status;
	public static final byte status_Main = 1;
	public static final byte status_News = 2;
	public static final byte status_Process = 3;
	public static final byte status_TaskDetail = 4;
	static String[] ProcessTitle;
	static String[] ProcessContent;
	static String comlistProcess = "comlistprocess";
	static String infopanelProcess = "infoPanelProcess";
	static int ProcessStr_H;
	static short[] ProcessPos;
	static String ProcessStr = "";
	static int Process_MainIdx;
	/**
	 * Index into txOpenPf_button_poss of the icon under the mouse, or -1. runTxOpeonPf resets it
	 * every call and drawCurSusTip reads it.
	 */
	public static int curSusTipIdx;
	static short[] NewsBox;
	static int NewsMainidx;
	static short[] FriendProcess;
	static int newsPanel_W = 480;
	static int newsPanel_H = 300;
	static String comlistNews = "comlistnews";
	static String itemlistNews = "itemlistnews";
	static String comlistTaskDetail = "comlisttaskdetail";
	static int TaskDetail_MainIdx;

	/**
	 * Parallel per-icon arrays: txOpenPf_buttons holds the BUTTON_ ids in display order,
	 * txOpenPf_button_Names their image names, and txOpenPf_button_poss their {x, y, w, h} from
	 * resetButtonPos.
	 */
	static short[][] txOpenPf_button_poss;
	static String[] txOpenPf_button_Names;
	public static int txOpenPf_buttonsShowNum;
	static short[] txOpenPf_buttons;


	/**
	 * Sets only status_tx. The caller must then call the matching initFriend, initVip or
	 * initActionNotice, as runTxOpeonPf does.
	 */
	public static void init(int status) {
		status_tx = status;
	}

	/**
	 * While a common tip is up, only the tip runs, so the sub-screen is frozen behind it. Returns
	 * -1 when the active sub-screen returns -1 and 0 otherwise.
	 */
	public static int run() {
		if (UtilAPI.isTip()) {
			UtilAPI.runComTip();
		} else {
			if (status_tx == STATUS_TX_FRIEND) {
				if (runFriend() == -1) {
					return -1;
				}
			} else if (status_tx == STATUS_TX_VIP) {
				if (runVip() == -1) {
					return -1;
				}
			} else if (status_tx == STATUS_TX_ACTION_NOTICE) {
				if (runActionNotice() == -1) {
					return -1;
				}
			}
		}
		return 0;
	}
	
	public static void draw(){
		if(status_tx == STATUS_TX_FRIEND){
			drawFriend();
		} else if (status_tx == STATUS_TX_VIP) {
			drawVip();
		} else if (status_tx == STATUS_TX_ACTION_NOTICE) {
			drawActionNotice();
		}
		// The tip is drawn after the sub-screen so it appears on top.
		if(UtilAPI.isTip()){
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Sends the friend-info and news requests and shows a connecting tip. Status -1 keeps
	 * runFriend and drawFriend idle until reqTXFriendInfoResult clears the tip and sets status to
	 * 1.
	 */
	public static void initFriend() {
		reqTXFriendInfo();
		reqDynamics();
		UtilAPI.initComConnectTip("密友信息加载中...");
		status = -1;
	}

	/**
	 * runMainMenu results: 0 closes the screen (this method then returns -1), 1 opens the invite
	 * process, 2 the news, 3 a task button and 4 the invite call. The sub-screens return 1 to
	 * rebuild the main menu and come back to it.
	 */
	public static int runFriend() {
		int ret = -1;
		if (status == 1) {
			int mainRet = runMainMenu();
			if (mainRet == 0) {
				return ret;
			} else if (mainRet == 1) {
				status = 3;
				initFriendProcess();
			} else if (mainRet == 2) {
				initNewActivity();
				status = 2;
			} else if (mainRet == 3) {
				// Task commands are added in pairs per task (detail, then receive), so half the
				// index gives the task row and the parity gives the button. For example, index 5
				// is task 2, odd, so it requests that task's reward.
				byte index = CommandList.getSelectIdx(comFriendTask);
				int taskIndex = index / 2;
				if (index % 2 == 0) {
					if (taskIds != null && taskIndex < taskIds.length) {
						initFriendTaskDetail(taskIndex);
						status = 4;
					}
				} else {
					if (taskIds != null && taskIndex < taskIds.length) {
						reqReward(taskIds[taskIndex]);
						UtilAPI.initComConnectTip("领取奖励中...");
					}
				}

			} else if (mainRet == 4) {
				TencentOpenAPI.invikeFriend();
			}
		} else if (status == 2) {
			int rcv = runNewActivity();
			if (rcv == 1) {
				initMainMenu();
				status = 1;
			}

		} else if (status == 3) {
			int rcv = runFriendProcess();
			if (rcv == 1) {
				initMainMenu();
				status = 1;
			}

		} else if (status == 4) {
			int rcv = runFriendTaskDetail();
			// rcv is the selected index in comlistTaskDetail, where initFriendTaskDetail adds the
			// award command first (0) and the return command second (1).
			if (rcv == 0) {
				if (taskIds != null && curFriendTaskIndex < taskIds.length) {
					reqReward(taskIds[curFriendTaskIndex]);
					UtilAPI.initComConnectTip("领取奖励中...");
				}
			} else if (rcv == 1) {
				initMainMenu();
				status = 1;
			}
		} else {
			return ret;
		}
		return 0;
	}

	/**
	 * Turns a confirmed selection into a runFriend code. The comFriend commands are added in the
	 * order invite, process, news, return, which gives 4, 1, 2 and 0. The last command is checked
	 * first, so it always means return. Focus on the task commands gives 3; anything else gives
	 * -1.
	 */
	static int chooseMain() {
		if (FriendMainIdx == 0) {
			byte idx = CommandList.getSelectIdx(comFriend);
			if (idx == CommandList.getCmdNum(comFriend) - 1) {
				return 0;
			}
			if (idx == 2) {
				return 2;
			}
			if (idx == 1) {
				return 1;
			}
			if (idx == 0) {
				return 4;
			}
		} else if (FriendMainIdx == 3) {
			return 3;
		}
		return -1;
	}

	/**
	 * Input is handled only when UtilAPI.runButtonSelect returns 0. A result of 2, either from it
	 * or from a command group whose result ends in "2", counts as a confirm and goes to
	 * chooseMain. Everything else returns -1 for this frame.
	 */
	static int runMainMenu() {
		int ret = 0;
		int rcv = 0;
		rcv = UtilAPI.runButtonSelect();
		if (rcv == 0) {

			// Both close checks return 0, which runFriend turns into -1 so the whole friend screen
			// ends.
			if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				return ret;
			}
			if (UIHandler.runCloseButton() == 1) {
				BaseInput.clearState();
				return ret;
			}
			// The focused group runs with mode 3 and the others with 2. A result ending in "1"
			// moves focus to that group and ends the frame without confirming.
			String cmdRet = CommandList.run(comFriend,
					(FriendMainIdx == 0 ? 3 : 2));
			if (cmdRet.endsWith("2")) {
				rcv = 2;
			} else if (cmdRet.endsWith("1")) {
				FriendMainIdx = 0;
				return -1;
			}
			cmdRet = CommandList.run(comFriendTask,
					(FriendMainIdx == 3 ? 3 : 2));
			if (cmdRet.endsWith("2")) {
				rcv = 2;
			} else if (cmdRet.endsWith("1")) {
				FriendMainIdx = 3;
				return -1;
			}
			// A list result equal to the item count gives focus back to comFriend. Results at or
			// below -100, or at or above 10000, give focus to the invite list.
			int listRet = ItemList.runItemList(ItemInviteFriend,
					(FriendMainIdx == 1 ? 3 : 2));
			if (ItemList.getItemNum(ItemInviteFriend) != 0) {
				if (listRet == ItemList.getItemNum(ItemInviteFriend)) {
					if (ItemList.getItemNum(ItemInviteFriend) - 1 == ItemList
							.getItemNum(ItemInviteFriend) - 1) {
						FriendMainIdx = 0;
					}
				} else {
					if (listRet <= -100) {
						FriendMainIdx = 1;
					} else if (listRet >= 10000) {
						FriendMainIdx = 1;
					}
				}
			}

			// p[4] is the list's scroll offset. Dividing p[5] by the row count and subtracting 4
			// recovers the row height, since resetFriendTaskList spaces rows itemHeigh + 4 apart.
			int drag=ItemList.getPosInfo(ItemFriendTask)[4];
			if (ItemList.getItemNum(ItemFriendTask) > 0) {
				int itemHeight = ItemList.getPosInfo(ItemFriendTask)[5]
						/ ItemList.getItemNum(ItemFriendTask) - 4;
				String cmdNames[][] = new String[ItemList.getItemNum(ItemFriendTask)][2];
				int w=UtilAPI.getButtonWidth(41);
				int h=UtilAPI.getButtonHeight(41);
				// keep the task buttons aligned with the scrolled task rows
				for (int i = 0; i < ItemList.getItemNum(ItemFriendTask); i++) {
					// The names must match those built in resetFriendTaskList and drawTaskList.
					// Here the buttons are repositioned every frame so they scroll with their
					// rows. The detail button sits at (rowH - 2h) / 3 and the receive button at
					// (2rowH - h) / 3. For example, rowH 80 and h 20 give offsets 13 and 46, so
					// three 13-pixel gaps surround the two buttons.
					cmdNames[i][0] ="checkDetail"+i;
					cmdNames[i][1] = "receiveAward"+i;
					CommandList.setGroupCmdPos(comFriendTask, cmdNames[i][0],
							rightBox[0]+rightBox[2]-30-w, itemTaskFriendPos[1]
									+ ItemList.getItemPos(ItemFriendTask, i)-drag +(itemHeight-h*2)/3);
					
					CommandList.setGroupCmdPos(comFriendTask, cmdNames[i][1],
							rightBox[0]+rightBox[2]-30-w, itemTaskFriendPos[1]
									+ ItemList.getItemPos(ItemFriendTask, i)-drag +(itemHeight*2-h)/3);
				}
			}
		}
		if (rcv == 2) {
			return chooseMain();
		} else {
			return -1;
		}
	}

	public static void drawFriend() {
		if (status == 1) {
			drawMainMenu();
		} else if (status == 2) {
			drawNewActivity();
		} else if (status == 3) {
			drawFriendProcess();
		} else if (status == 4) {
			drawFriendTaskDetail();
		}
	}

	/**
	 * Rebuilds the whole main-menu layout from the current background rectangle and the friend and
	 * task arrays. It must run after reqTXFriendInfoResult has filled them.
	 */
	static void initMainMenu() {
		dynamicsOffX = 0;
		line_W = 10;
		line_Y = 10;
		boxBakPos = UIHandler.NewUIMainBak();
		// The inner area is inset 25 pixels on each side, starts below the header and stops above
		// a bottom strip one button-40 height plus 25 tall, where the news and return buttons go.
		CompTabPos = new short[] {
				(short) (boxBakPos[0]+25),
				(short) (boxBakPos[1] + UIHandler.MainBak_DrawSY_None),
				(short) (boxBakPos[2]-50),
				(short) (boxBakPos[3] - UIHandler.MainBak_DrawSY_None - (UtilAPI
						.getButtonHeight(40) + 25)) };
		// The two boxes split the inner width after line_W margins and a half-line gap. For
		// example, width 600 gives (600 - 20 - 5) / 2 = 287 each, with the right box starting 10 +
		// 287 + 5 from the left edge.
		leftBox = new short[] {
				(short) (CompTabPos[0] + line_W),
				(short) (CompTabPos[1] + line_Y),
				(short) ((CompTabPos[2] - line_W * 2 - line_W / 2) / 2),
				(short) (CompTabPos[3] - line_Y * 2)};
		rightBox = new short[] {
				(short) (CompTabPos[0] + line_W + leftBox[2] + line_W / 2),
				(short) (CompTabPos[1] + line_Y),
				(short) ((CompTabPos[2] - line_W * 2 - line_W / 2) / 2),
				(short) (CompTabPos[3] - line_Y * 2)};

		// chooseMain depends on this order of commands.
		String cmdNames[] = { "inviteFriend", "checkInviteProcess",
				"newActivity", "inviteReturn" };
		String cmdStrs[] = { "邀请密友", "查看密友邀请步骤", "最新动态", "返回" };
		short getIDs[] = { INVIKE_FRIEND, CHECK_INVIKE_FRIEND,
				DYNAMICS, 2547 };
		short type[] = { -1, -1, -1, 2547 };
		CommandList.destroy(comFriend, true);
		CommandList.newCmdGroup(comFriend);

		int cmdX, cmdY;
		cmdX = leftBox[0];
		// Places the invite button below the "my inviter" header, the MyInviter_H box and the "my
		// friend" header, each with 5-pixel gaps, matching the positions drawMainMenu draws them
		// at.
		cmdY = leftBox[1] + 5 + UtilAPI.getButtonHeight(20) + 5
				+ MyInviter_H + 5 + UtilAPI.getButtonHeight(20)
				+ 5;
		for (int i = 0; i < cmdNames.length; i++) {
			// The invite button is centered in the left box, and the process button is pinned to
			// the bottom of the left box.
			if (i == 0) {
				Command.newCmd(cmdNames[i], 41,
						getIDs[i], type[i], cmdStrs[i],
						UtilAPI.getButtonWidth(41));
				CommandList.addGroupCmd(comFriend, cmdNames[i],
						cmdX
								+ (leftBox[2] - UtilAPI
										.getButtonWidth(41))
								/ 2, cmdY);

			}else if(i==1){
				Command.newCmd(cmdNames[i], 19,
						getIDs[i], type[i], cmdStrs[i],
						UtilAPI.getButtonWidth(19));
				CommandList.addGroupCmd(comFriend, cmdNames[i],
						(cmdX
								+ (leftBox[2] - UtilAPI
										.getButtonWidth(19))
								/ 2), (leftBox[1] + leftBox[3]- 5-UtilAPI.getButtonHeight(19)));
			} else {
				// The news button sits at the left of the bottom strip and the return button at
				// its right. The ticker in drawMainMenu fills the space between them.
				Command.newCmd(cmdNames[i], (i == 2 ? 41 : 40),
						getIDs[i], type[i], cmdStrs[i],
						UtilAPI.getButtonWidth(6));
				CommandList.addGroupCmd(comFriend, cmdNames[i],(i==2?(int)CompTabPos[0] : CompTabPos[0]
								+ CompTabPos[2]
								- UtilAPI
										.getButtonWidth(40)),
						boxBakPos[1] + boxBakPos[3]
								- 15
								- UtilAPI
										.getButtonHeight(40));
			}
		}

		ItemList.destroy(ItemInviteFriend);
		int len = 0;
		if (friendIds != null) {
			len = friendIds.length;
		}
		// The invite list fills the left box between the invite button and the process button. It
		// is 30 pixels narrower than the box to leave room for the scroll bar.
		itemInvitePos = new short[] {
				(short) (leftBox[0]+5),
				(short) (cmdY+UtilAPI.getButtonHeight(41)+5),
				(short)(leftBox[2]-30),
				(short)((leftBox[1]+leftBox[3]-(cmdY+UtilAPI.getButtonHeight(41)+5)-10-UtilAPI.getButtonHeight(19)))
			};

		// One 50-pixel row per friend id is added, but only when the list was created
		// successfully.
		if (ItemList.newItemList(ItemInviteFriend, itemInvitePos) == 0) {
			for (int i = 0; i < len; i++) {
				ItemList.addItem(ItemInviteFriend, 50);
			}
		}
		// ------------------------------------------------------任务

		resetFriendTaskList();
	}

	/**
	 * Rebuilds the task list and its paired buttons from taskIds. reqRewardResult calls it again
	 * after replacing the arrays.
	 */
	static void resetFriendTaskList() {
		ItemList.destroy(ItemFriendTask);
		// Row height is the largest of five font heights, 80, and the button height plus 15. For
		// example, FontH 14 gives 70, which is raised to 80.
		int itemHeigh = UIHandler.FontH * 5;
		int length = 0;
		if (itemHeigh < 80) {
			itemHeigh = 80;
		}
		int h = UtilAPI.getButtonHeight(41);
		if (itemHeigh < h + 15) {
			itemHeigh = h + 15;
		}
		if (taskIds != null) {
			length = taskIds.length;
		}
		itemTaskFriendPos = new short[] {
				(short) (rightBox[0]+5),
				(short) (rightBox[1] + 5
						+UtilAPI.getButtonHeight(20) + 5),
				(short)(rightBox[2]-30),
				(short)(rightBox[3]-(UtilAPI.getButtonHeight(20) + 5+5)-10)};
		if (ItemList.newItemList(ItemFriendTask, itemTaskFriendPos) == 0) {
			for (int i = 0; i < length; i++) {
				ItemList.addItem(ItemFriendTask, itemHeigh);
			}
		}
		ItemList.setFocus(ItemFriendTask, 0);

		String cmdNames[][]=null;
		String[] cmddesc;
		short[] orders;
		short[] getIDs;
		// With no tasks the name and id arrays stay null, but the loop below then runs zero times,
		// so they are never read.
		if (length > 0) {
			cmdNames = new String[length][2];
			cmddesc=new String[] {"查看详情", "领取奖励" };
			orders=new short[]{CHECK_DETAIL, 2639};
			getIDs = new short[] { CHECK_DETAIL, 2639};
		} else {
			cmddesc = null;
			orders = null;
			getIDs = null;
		}
		CommandList.destroy(comFriendTask, true);
		CommandList.newCmdGroup(comFriendTask);
		int w=UtilAPI.getButtonWidth(41);
		// Rows are laid out itemHeigh + 4 apart, which runMainMenu relies on when it recovers the
		// row height.
		for (int i = 0; i < length; i++) {
			cmdNames[i][0] = "checkDetail"+i;
			cmdNames[i][1] = "receiveAward"+i;
			Command.newCmd(cmdNames[i][0], 41,
					getIDs[0], orders[0], cmddesc[0],
					UtilAPI.getButtonWidth(41));
			CommandList.addGroupCmd(comFriendTask,cmdNames[i][0],
					rightBox[0]+rightBox[2]-30-w, itemTaskFriendPos[1]
							+ (itemHeigh + 4) * i+(itemHeigh-h*2)/3);
			
			Command.newCmd(cmdNames[i][1], 41,
					getIDs[1], orders[1], cmddesc[1],
					UtilAPI.getButtonWidth(41));
			CommandList.addGroupCmd(comFriendTask,cmdNames[i][1],
					rightBox[0]+rightBox[2]-30-w, itemTaskFriendPos[1]
							+ (itemHeigh + 4) * i+(itemHeigh*2-h)/3);
		}
	}

	static void drawMainMenu() {

		// Layers are drawn back to front: background, inner panel, the two boxes, then headers and
		// text.
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2],
				boxBakPos[3], FRIEND_LIST);
		UIHandler.drawSecondComBak(CompTabPos[0], CompTabPos[1], CompTabPos[2],
				CompTabPos[3]);
		UtilAPI.drawBox(5, leftBox[0], leftBox[1],
				leftBox[2], leftBox[3]);
		UtilAPI.drawBox(5, rightBox[0], rightBox[1],
				rightBox[2], rightBox[3]);
	
		UtilAPI.drawButton(leftBox[0] + 5, leftBox[1] + 5,
				20,
				leftBox[2] - 10, MY_INVIKER, false);
		
		int temInviterW=leftBox[2] - 10,temInviterX=leftBox[0] + 5,temInviterY=leftBox[1] + UtilAPI.getButtonHeight(20) + 5;
		UtilAPI.drawBox(5, temInviterX, temInviterY,temInviterW,MyInviter_H);
		
		BasePaint.setColor(0x00ff00);
		// Centers the inviter name both ways inside the MyInviter_H box.
		BasePaint.drawString(invikeFriendName,temInviterX+(temInviterW-BasePaint.getStringWidth(invikeFriendName))/2 , temInviterY+(MyInviter_H-BasePaint.getFontHeight())/2, 0);
		
		UtilAPI.drawButton(leftBox[0] + 5, leftBox[1] + 5
				+ UtilAPI.getButtonHeight(20) + 5
				+ MyInviter_H + 5,
				20,
				leftBox[2] - 10, MY_FRIEND, false);

		// -------------------------------

		UtilAPI.drawButton(rightBox[0] + 5, rightBox[1] + 5,
				20, rightBox[2] - 10,
				FRIEND_TASK, false);
		
		// 动态

		int dVeriEndX = CompTabPos[0]
				+ UtilAPI.getButtonWidth(41)
				+ 10;
		// The ticker bar runs from just right of the news button to just left of the return
		// button, vertically centered on the bottom strip.
		int dVeriX = dVeriEndX;
		int dVeriEndY = boxBakPos[1] + boxBakPos[3] - 15
				- (UtilAPI.getButtonHeight(40) + UtilAPI
						.getButtonHeight(11)) / 2;
		int dVeriY =dVeriEndY;
		int dVeriW = CompTabPos[2] - 20
				- UtilAPI.getButtonWidth(40)
				- UtilAPI.getButtonWidth(41);
		int dVeriH = UtilAPI.getButtonHeight(11);
	
		UtilAPI.drawButton(dVeriEndX, dVeriEndY,
				11, dVeriW,
				"", false);
		if(dynamics!=null){
		
			BasePaint.setColor(0x00ff00);
			
			// The clip is saved and restored so that only ticker text inside the bar is drawn.
			int[] temClip=BasePaint.getClip();
			BasePaint.setClip(dVeriX,dVeriY,dVeriW,dVeriH);
	
			// scroll the news line to the left, restarting once every entry has left the box
			dVeriX-=dynamicsOffX;
			dynamicsOffX+=2;
			boolean isClip=false;
			
			int dynLength=0;
			for (int i = 0; i < dynamics.length; i++) {
				dynLength=BasePaint.getStringWidth(dynamics[i]);
				if(dVeriX>dVeriEndX+dVeriW||dVeriX+dynLength<dVeriEndX){
					dVeriX+=dynLength+10;
					continue;
				}
				BasePaint.drawString(dynamics[i], dVeriX, dVeriY+(dVeriH-BasePaint.getFontHeight())/2, 0);
				dVeriX+=dynLength+10;
				isClip=true;
			}
			if(!isClip){
				dynamicsOffX=-dVeriW+10;
			}
			BasePaint.setClip(temClip[0], temClip[1], temClip[2], temClip[3]);
		}

		// Task buttons are drawn after drawTaskList so they cover their rows.
		CommandList.draw(comFriend, FriendMainIdx == 0);
		drawInviteList();
		drawTaskList();
		CommandList.draw(comFriendTask, FriendMainIdx == 3);
	}

	/**
	 * With no friends, an empty placeholder box is drawn instead of rows.
	 */
	static void drawInviteList() {
		if (ItemList.getItemNum(ItemInviteFriend) <= 0) {
			UtilAPI.drawBox(5, itemInvitePos[0], itemInvitePos[1],
					itemInvitePos[2] + 20, itemInvitePos[3]);
			UtilAPI.drawStokeText("", itemInvitePos[0] + 5, itemInvitePos[1] + 5,
					8321219, 0, 0);
		} else {
			
			short[] p = ItemList.getPosInfo(ItemInviteFriend);
			short px = p[0];
			short py = p[1];
			short pw = p[2];
			short ph = p[3];
			// When drawScroll draws no bar it returns false, and the rows are widened by 20 pixels
			// to cover its space.
			int offx = ItemList.drawScroll(ItemInviteFriend, px + pw, py, ph) ? 0 : 20;
			pw += offx;
			int itemHeight = p[5] / ItemList.getItemNum(ItemInviteFriend) - 3;
			short drag = p[4];
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(px, py, pw, ph);
			
			for (int i = 0; i < ItemList.getItemNum(ItemInviteFriend); i++) {
				int iy = ItemList.getItemPos(ItemInviteFriend, i);
				// A row is skipped when its bottom is at or above the list top, or its top is
				// below the list height, after the scroll offset is subtracted.
				if(iy+itemHeight-drag<=0){
					continue;
				}
				if(iy-drag>ph){
					continue;
				}
				UtilAPI.drawBox(5, px, py + iy - drag, pw, itemHeight);
				BasePaint.setColor(0x00ff00);
				// friendNames is indexed by row number. That works because the rows were counted
				// from friendIds, which reqTXFriendInfoResult fills in step with friendNames.
				BasePaint.drawString(friendNames[i],px+5+(pw-5-BasePaint.getStringWidth(friendNames[i])) / 2 , py + iy - drag+(itemHeight-BasePaint.getFontHeight())/2, 0);
			}
			
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	/**
	 * Task text is placed using the button positions runMainMenu set this frame, so the title
	 * lines up with the detail button and the reward with the receive button.
	 */
	static void drawTaskList() {
		if (ItemList.getItemNum(ItemFriendTask) <= 0) {
			UtilAPI.drawBox(14, itemTaskFriendPos[0], itemTaskFriendPos[1],
					itemTaskFriendPos[2], itemTaskFriendPos[3]);
			UtilAPI.drawStokeText("", itemTaskFriendPos[0]+5, itemTaskFriendPos[1]+5, 8321219,
					0, 0);
		} else {

			short px = itemTaskFriendPos[0];
			short py = itemTaskFriendPos[1];
			short pw = itemTaskFriendPos[2];
			short ph = itemTaskFriendPos[3];

			int offx = ItemList.drawScroll(ItemFriendTask, px + pw + 3, py, ph) ? 0 : 20;
	
			pw += offx;
			int itemHeight = ItemList.getPosInfo(ItemFriendTask)[5]
					/ ItemList.getItemNum(ItemFriendTask) - 3;

			short drag = ItemList.getPosInfo(ItemFriendTask)[4];
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(px, py-3, pw, ph);
			for (int i = 0; i < ItemList.getItemNum(ItemFriendTask); i++) {
				int iy = ItemList.getItemPos(ItemFriendTask, i);
				if(iy+itemHeight-drag<=0){
					continue;
				}
				if(iy-drag>ph){
					continue;
				}
				UtilAPI.drawBox(5, px, py + iy - drag, pw, itemHeight);
				
				String cmdName1 = "checkDetail" + i;
				String cmdName2 = "receiveAward" + i;
				
				BasePaint.setColor(0x00ff00);
				BasePaint.drawString("任务:"+taskTiles[i], px+5,  CommandList.getGroupCmdPosY(comFriendTask, cmdName1)+(Command.getCmdHeight(cmdName1)-BasePaint.getFontHeight())/2, 0);
				
				// Starts the reward block about halfway down the receive button, leaving room for
				// two lines of text.
				int rewardY=CommandList.getGroupCmdPosY(comFriendTask, cmdName2)+(Command.getCmdHeight(cmdName2)-BasePaint.getFontHeight()*3*2-4)/2+10;
				BasePaint.setColor(0xffff00);
				BasePaint.drawString("[累积奖励]", px+5,  rewardY, 0);
				rewardY+=BasePaint.getFontHeight()+5;
				BasePaint.setColor(UIHandler.SysFontColor[0]);
				// Centers the reward text under the width of the label above it.
				BasePaint.drawString(taskRewards[i], px+5+(BasePaint.getStringWidth("[累积奖励]")-BasePaint.getStringWidth(taskRewards[i]))/2,  rewardY, 0);
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}
	
	/**
	 * Clears the news so the loading text shows until reqDynamicsResult refills it and rebuilds
	 * the list. Focus starts on the list (0).
	 */
	static void initNewActivity() {
		dynamics = null;
		initNewsList();
		reqDynamics();
		NewsMainidx=0;
	}
	
	/**
	 * Returns 1 to go back to the main menu, either from the system return or when return is
	 * confirmed while focused (NewsMainidx 1). Otherwise returns -1.
	 */
	static int runNewActivity() {
		if(UIHandler.runNewSUIReturn() == 0){
			return 1;
		}
		int rcv = UtilAPI.runButtonSelect();
		int listRet=0;
		
		if (rcv == 0) {
			String cmdRet = CommandList.run(comlistNews,
					NewsMainidx == 1 ? 3 : 2);
			if (cmdRet.endsWith("2")) {
				rcv = 2;
			} else if (cmdRet.endsWith("1")) {
				NewsMainidx = 1;
				return -1;
			}
			// The list runs with mode 3 when it has focus (NewsMainidx 0). A result at or above
			// 10000 moves focus to the return command.
			listRet = ItemList.runItemList(itemlistNews,
					NewsMainidx ==0   ? 3 : 2);		
			if (ItemList.getItemNum(itemlistNews) != 0) {
				if (listRet == ItemList.getItemNum(itemlistNews)) {
					if (ItemList.getItemNum(itemlistNews) - 1 == ItemList
							.getItemNum(itemlistNews) - 1) {
						NewsMainidx = 0;
					} 
				} else {
					if (listRet <= -100) {
						NewsMainidx = 0;
					} else if (listRet >= 10000) {
						NewsMainidx = 1;
					}
				}
			}
		}
		if (rcv == 2) {
			if(NewsMainidx==1){
				return 1;
			}
		}
		
		return -1;
	}
	
	/**
	 * Called when the screen opens and again after each news reply, so the row count always
	 * matches the current dynamics array.
	 */
	static void initNewsList (){
		NewsBox = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0]+5),
				(short) (UIHandler.NewSUIMainBakPos[4]+5),
				(short) (UIHandler.NewSUIMainBakPos[2]-30),
				(short) (UIHandler.NewSUIMainBakPos[5]-10)};
		CommandList.destroy(comlistNews, true);
		CommandList.newCmdGroup(comlistNews);
		Command.newCmd("NewsReturn", 40,
				2547, 2547, "返回",
				UtilAPI.getButtonWidth(40));
		CommandList
				.addGroupCmd(
						comlistNews,
						"NewsReturn",
						UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]
								- UtilAPI.getButtonWidth(40),
						UIHandler.NewBtnY);
		ItemList.destroy(itemlistNews);
		int	len = 0;
		if(dynamics != null){
			len = dynamics.length;
		}
		ItemList.newItemList(itemlistNews, NewsBox);
		for (int i = 0; i < len; i++) {
			ItemList.addItem(itemlistNews, 50);
		}
	}

	static void drawNewActivity() {
		
		UIHandler.drawNewSecondUI("最新动态");
		
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5,
				UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		
		CommandList.draw(comlistNews, NewsMainidx==1);
		
		if(ItemList.getItemNum(itemlistNews)<=0){
			// Shows the loading text when no reply has arrived yet, and the "no news" text when
			// the reply was empty.
			UtilAPI.drawStokeText((dynamics==null?"数据请求中...":"当前无最新动态"), NewsBox[0]+5, NewsBox[1]+5, 8321219, 0, 0);
		}else{
		
			short[] p = ItemList.getPosInfo(itemlistNews);
			short px = p[0];
			short py = p[1];
			short pw = p[2];
			int h = p[3];
			int offx=ItemList.drawScroll(itemlistNews, px + pw, py+5, h-10)?0:20;
			pw+=offx;
			int itemHeight = p[5] / ItemList.getItemNum(itemlistNews) - 3;
			short drag = p[4];
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(px, py, pw, h);
			for (int i = 0; i < ItemList.getItemNum(itemlistNews); i++) {
				int iy = ItemList.getItemPos(itemlistNews, i);
				if (iy + itemHeight - drag <= 0) {
					continue;
				}
				if (iy - drag > h) {
					continue;
				}
				
				int drawY=py + iy - drag;
				UtilAPI.drawBox(5, px, drawY, pw, itemHeight);
				BasePaint.setColor(0x00ff00);
				int[] clp=BasePaint.getClip();
				BasePaint.setClip(px, py, pw, h);
				BasePaint.drawString(dynamics[i], px+5, drawY+(itemHeight-BasePaint.getFontHeight())/2 , 0);
				BasePaint.setClip(clp[0], clp[1], clp[2], clp[3]);
				// The selection frame is drawn only while the list has focus.
				if(ItemList.getSelectIdx(itemlistNews)==i&& NewsMainidx==0){
					UtilAPI.drawBox(3, px-3, iy + py - drag-3, pw+6, itemHeight+6);
				}
			}
			
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	/**
	 * Builds the three title and content pairs. Their height is measured on the joined text so the
	 * info panel can scroll over all of it plus 10 pixels.
	 */
	static void initFriendProcess() {
		String[] titles = new String[] {
				"1、邀请好友\n",
				"2、成为密友\n",
				"3、领取奖励\n", };
		String[] content = new String[] {
				"邀请好友加入您所在的服务器\n\n",
				"受邀的QQ好友成功创建角色，即可与你结为密友关系\n\n",
				"随着密友等级提升、实力增强，您将获得丰厚奖励\n" };
		ProcessTitle =titles;
		ProcessContent = content;
		
		FriendProcess= new short[]{
				(short)((UIHandler.SCREEN_W-newsPanel_W)/2),
				(short)((UIHandler.SCREEN_H-newsPanel_H)/2),
				(short)newsPanel_W,
				(short)newsPanel_H,
				};
		CommandList.destroy(comlistProcess, true);
		CommandList.newCmdGroup(comlistProcess);
		Command.newCmd("processReturn", 40,
				2547, 2547, "返回",
				UtilAPI.getButtonWidth(40));
		CommandList
				.addGroupCmd(
						comlistProcess,
						"processReturn",
						UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]
								- UtilAPI.getButtonWidth(40),
						UIHandler.NewBtnY);
		
		ProcessPos=new short[] {
				(short)(UIHandler.NewSUIMainBakPos[0]+5),
				(short)(UIHandler.NewSUIMainBakPos[4]+5),
				(short)(UIHandler.NewSUIMainBakPos[2]-30),
				(short)(UIHandler.NewSUIMainBakPos[5]-10)};
		InfoPanel.newInfoPanel(infopanelProcess,ProcessPos);
		String temt="";
		for (int i = 0; i < titles.length; i++) {
			temt+=titles[i]+content[i];
		}
		ProcessStr_H=UtilAPI.getStringInRectHeight(temt, ProcessPos[2])+10;
		InfoPanel.setSize(infopanelProcess,ProcessPos[2], ProcessStr_H);
	
		Process_MainIdx=1;
	}

	/**
	 * Process_MainIdx is only ever set to 1 in initFriendProcess, so any confirm here returns 1
	 * and leaves the screen.
	 */
	static int runFriendProcess() {
		if(UIHandler.runNewSUIReturn() == 0){
			return 1;
		}
		int rcv = UtilAPI.runButtonSelect();
		
		if (rcv == 0) {
			String cmdRet = CommandList.run(comlistProcess,3);
			if (cmdRet.endsWith("2")) {
				rcv = 2;
			} else if (cmdRet.endsWith("1")) {
				return -1;
			}
			InfoPanel.run(infopanelProcess, 3);
		}
		if(rcv == 2) {
			if(Process_MainIdx == 1){
				return 1;
			}
		}
		
		return -1;
	}

	/**
	 * Each title and content piece is placed at the measured height of all text before it. This
	 * keeps the drawn flow the same as the flow measured in initFriendProcess.
	 */
	static void drawFriendProcess() {
		UIHandler.drawNewSecondUI(FREIND_INVIKE_LIUCHENG);
		
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5,
				UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		
		CommandList.draw(comlistProcess,true);

		short[] p = InfoPanel.getPosInfo(infopanelProcess);
		short px = p[0];
		short py = p[1];
		short pw = p[2];
		int h = p[3];
		int offx=InfoPanel.drawScroll(infopanelProcess, px + pw, py+5, h-10)?0:20;
		pw+=offx;
	
		short drag = p[4];
		
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(px, py, pw, h);
		String totalContent="";
		for (int i = 0; i < ProcessTitle.length; i++) {
			UtilAPI.drawString(ProcessTitle[i], px, py-drag+UtilAPI.getStringInRectHeight(totalContent, ProcessPos[2]), 0, 8321219);
			totalContent+=ProcessTitle[i];
			BasePaint.setColor(UIHandler.SysFontColor[0]);
			BasePaint.drawStringRect(ProcessContent[i],px, py-drag+UtilAPI.getStringInRectHeight(totalContent, ProcessPos[2]),px,py,ProcessPos[2],ProcessPos[3]);
			totalContent+=ProcessContent[i];
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	/**
	 * Stores the task index used by the draw method and by the reward request in runFriend. The
	 * award command is added before return, which makes index 0 the award.
	 */
	static void initFriendTaskDetail(int SelectIdx) {
		curFriendTaskIndex =SelectIdx;
		CommandList.destroy(comlistTaskDetail, true);
		CommandList.newCmdGroup(comlistTaskDetail);
		Command.newCmd("friendtaskaword", 41,
				2639, 2639, "领取奖励",
				UtilAPI.getButtonWidth(40));
		CommandList
				.addGroupCmd(
						comlistTaskDetail,
						"friendtaskaword",
						UIHandler.NewSUIMainBakPos[0],
						UIHandler.NewBtnY);
		Command.newCmd("friendtaskreturn", 40,
				2547, 2547, "返回",
				UtilAPI.getButtonWidth(40));
		CommandList
				.addGroupCmd(
						comlistTaskDetail,
						"friendtaskreturn",
						UIHandler.NewSUIMainBakPos[0]+ UIHandler.NewSUIMainBakPos[2]
								- UtilAPI.getButtonWidth(40),
						UIHandler.NewBtnY);
		TaskDetail_MainIdx=1;
	}

	/**
	 * Returns 1 on the system return, the selected command index on a confirm, and -1 otherwise.
	 */
	static int runFriendTaskDetail() {
		int ret=1;
		if(UIHandler.runNewSUIReturn() == 0){
			return ret;
		}
		int rcv = UtilAPI.runButtonSelect();
		
		if (rcv == 0) {
			String cmdRet = CommandList.run(comlistTaskDetail,3);
			if (cmdRet.endsWith("2")) {
				rcv = 2;
			} else if (cmdRet.endsWith("1")) {
				return -1;
			}
		}
		if(rcv == 2 && TaskDetail_MainIdx == 1) {
			ret=CommandList.getSelectIdx(comlistTaskDetail);
		} else {
			ret=-1;
		}
		
		return ret;
	}

	static void drawFriendTaskDetail() {
		UIHandler.drawNewSecondUI(FRIEND_TASK_DETAIL);
		
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5,
				UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		CommandList.draw(comlistTaskDetail,true);
		
		int px=UIHandler.NewSUIMainBakPos[0]+5,py=UIHandler.NewSUIMainBakPos[4]+5,pw=UIHandler.NewSUIMainBakPos[2]-10,h=UIHandler.NewSUIMainBakPos[5]-10;
		int drawY=py+5;
		UtilAPI.drawString("任务信息", px+5,drawY, 0, 8321219);
		drawY+=UIHandler.FontH+5;
		UtilAPI.drawString("任务:"+taskTiles[curFriendTaskIndex], px+5,drawY, 0, 8388352);
		drawY+=UIHandler.FontH+5;
		BasePaint.setColor(0x808080);
		BasePaint.drawStringRect("目标："+taskDecs[curFriendTaskIndex], px+5,drawY,px,drawY,pw,h);
		
		// The reward label and its value fill the last two font lines of the panel.
		drawY=UIHandler.NewSUIMainBakPos[4]+UIHandler.NewSUIMainBakPos[5]-10-UIHandler.FontH*2;
		UtilAPI.drawString("【累积奖励】", px+5,drawY, 0, 0xffff00);
		UtilAPI.drawString(taskRewards[curFriendTaskIndex], px+5+(BasePaint.getStringWidth("【累积奖励】")-BasePaint.getStringWidth(taskRewards[curFriendTaskIndex]))/2,drawY+UIHandler.FontH, 0, 0x808080);
	}
	
	public static void reqDynamics() {
		// Message 24580 with a single zero byte as payload. The reply is handled by
		// reqDynamicsResult.
		PacketBuffer.addSendPacket((short) 24580, new byte[] { 0 });
	}

	public static void reqDynamicsResult(String p) {
		// p names the reply stream. Reads an int count, then that many UTF strings, and rebuilds
		// the news list so its rows match.
		int len=BaseIO.readInt(p);
		dynamics=new String[len];
		for (int i = 0; i < len; i++) {
			dynamics[i]=BaseIO.readUTF(p);
		}
		initNewsList();
	}

	public static void reqTXFriendInfo() {
		PacketBuffer.addSendPacket((short) 24577, new byte[] { 0 });
	}

	/**
	 * Fields are read in a fixed order: the inviter id and name, an int count of {id, name} pairs,
	 * then a byte count of tasks with id, title, description and reward each. The task count is a
	 * single signed byte.
	 */
	public static void reqTXFriendInfoResult(String p) {
		// 密友邀请者信息
		invikeFriendId = BaseIO.readLong(p);// 密友邀请者ID
		invikeFriendName = BaseIO.readUTF(p);// 密友邀请者名字

		// 可邀请密友列表
		int leng = BaseIO.readInt(p);

		friendIds = new long[leng];
		friendNames = new String[leng];
		for (int i = 0; i < leng; i++) {
			friendIds[i] = BaseIO.readLong(p);
			friendNames[i] = BaseIO.readUTF(p);
		}

		// 密友任务列表
		byte len = BaseIO.readByte(p);
		taskIds = new long[len];
		taskTiles=new String[len];
		taskDecs=new String[len];
		taskRewards=new String[len];
		for (int i = 0; i < len; i++) {
			taskIds[i] = BaseIO.readLong(p);
			taskTiles[i] = BaseIO.readUTF(p);
			taskDecs[i] = BaseIO.readUTF(p);
			taskRewards[i] = BaseIO.readUTF(p);
		}
		
		// Clears the loading tip and builds the main menu from the new arrays before status 1 lets
		// runFriend and drawFriend use them.
		UtilAPI.setIsTip(false);
		initMainMenu();
		status = 1;
	}

	public static void reqTaskList() {
		PacketBuffer.addSendPacket((short) 24578, new byte[] { 0 });
	}

	/**
	 * Replaces all four task arrays together, using the same layout as the tail of the friend-info
	 * reply. Callers must rebuild the task list after this.
	 */
	private static void updateTaskList(String p){
		byte len = BaseIO.readByte(p);
		taskIds = new long[len];
		taskTiles=new String[len];
		taskDecs=new String[len];
		taskRewards=new String[len];
		for (int i = 0; i < len; i++) {
			taskIds[i] = BaseIO.readLong(p);
			taskTiles[i] = BaseIO.readUTF(p);
			taskDecs[i] = BaseIO.readUTF(p);
			taskRewards[i] = BaseIO.readUTF(p);
		}
	}

	public static void reqTaskListResult(String p) {
		updateTaskList(p);
	}

	public static void reqReward(long ids) {
		// The named stream must be opened, written, turned into bytes and closed in that order.
		// The payload is one long task id for message 24579.
		BaseIO.openDos("data");
		BaseIO.writeLong("data", ids);
		byte[] data = BaseIO.dos2DataArray("data");
		BaseIO.closeDos("data");
		PacketBuffer.addSendPacket((short) 24579, data);
	}

	/**
	 * On result 0, the role level, honor, coin and food and the depot are read before the message.
	 * On any other result, the message comes straight after the result byte. In both cases the
	 * refreshed task list follows, the task buttons are rebuilt and a big tip shows the message.
	 */
	public static void reqRewardResult(String p) {
		// 领取成功时更新玩家信息
		byte temResult=BaseIO.readByte(p);
		if(temResult==0){
			Role.setLevel(BaseIO.readByte(p));// 级别
			Role.setHonorPoint(BaseIO.readLong(p));
			Role.setCoin(BaseIO.readLong(p));// 铜币
			Role.setFood(BaseIO.readLong(p));// 粮食
			Depot.loadDepot(p);
		}
		
		// 任务列表
		String rewardUImsg = BaseIO.readUTF(p);// 奖励信息
		updateTaskList(p);
		resetFriendTaskList();
		String msg=rewardUImsg;
		if(temResult==0){
			msg="领取成功!\n"+rewardUImsg;
		}
		UtilAPI.initComBigTip(msg, 1);
	}

	// ---------------------------------------vip---------------------------------------------------

	public static int runVip() {
		// Returns -1 when the current VIP sub-screen asks to close or status_vip is -1. An
		// unrecognized status returns 0.
		int ret = -1;
		if (status_vip == -1) {

		} else if (status_vip == STATUS_VIP_TASK_UPDATE) {
			ret = runTaskUpdate();
		} else if (status_vip == STATUS_VIP_VIP_UPDATE) {
			ret = runVipUpdate();
		} else if (status_vip == STATUS_VIP_NEWHAND) {
			ret = runNewHand();
		} else if (status_vip == STATUS_VIP_DAYTASK) {
			ret = runDayTask();
		} else if (status_vip == STATUS_VIP_LEVELUP) {
			ret = runLevelUp();
		} else if (status_vip == STATUS_VIP_PRIVILEGED) {
			ret = runPrivilegedVip();
		} else {
			ret = 0;
		}
		return ret;
	}
	
	public static void drawVip() {
		// The update branch and the panel branch are separate chains, but status_vip holds one
		// value, so at most one of them draws.
		if (status_vip == STATUS_VIP_TASK_UPDATE) {
			drawDayTaskUpdate();
		} else if (status_vip == STATUS_VIP_VIP_UPDATE) {
			drawVipUpdate();
		}
		if (status_vip == STATUS_VIP_NEWHAND) {
			drawNewHand();
		} else if (status_vip == STATUS_VIP_DAYTASK) {
			drawDayTask();
		} else if (status_vip == STATUS_VIP_LEVELUP) {
			drawLevelUp();
		} else if (status_vip == STATUS_VIP_PRIVILEGED) {
			drawPrivilegedVip();
		}
	}

	private static void drawDayTaskUpdate() {
	}

	private static void drawDayTaskVip() {
	}

	private static void drawDayTaskYearVip() {
	}
	
	/**
	 * Returns -1 while vipState is unknown (-1). Otherwise it picks a screen: a non-VIP player
	 * with dayTaskState 0 gets the new-hand list, any other non-VIP goes to the privileged screen,
	 * and a VIP gets the new-hand list. It then returns 0.
	 */
	private static int initNewHand(){
		int ret=-1;
		
		if (vipState == -1) {

		} else {
			if (newHandItemId != -1) {
				newHand_inCoins=	Item.getInCoins(newHandItemId);
				newHand_inFoods= Item.getInFoods(newHandItemId);
				newHand_inSilvers= Item.getInSilvers(newHandItemId);
				newHand_inItems=Item.getInItems(newHandItemId);
			}
			
			if (vipState == 0) {
				if (dayTaskState == 0) {
					initNewHandNoVip();
					status_vip = STATUS_VIP_NEWHAND;
				} else {
					initPrivilegedVip();
					status_vip = STATUS_VIP_PRIVILEGED;
				}
			} else {
				initNewHandVip();
				status_vip = STATUS_VIP_NEWHAND;
			}
			if (status_vip == STATUS_VIP_NEWHAND) {
			
				isGainDayTaskVipAward = false;
				// Rows are icon-resource height plus 16, but at least two font lines plus 10, so
				// both the name and count lines fit.
				listItemH= BaseRes.getResHeight(2126, -1)+16;
				int FontH = BasePaint.getFontHeight();
				if (listItemH < (FontH * 2+10)) {
					listItemH = FontH * 2+10;
				}
				// The menu is 400 pixels wide unless the third description line needs more. For
				// example, a 420-pixel line gives w 470, which exceeds 400 and becomes 490.
				int	w=BasePaint.getStringWidth(newHandDec3)+50;
				newHandVipMenuW=400;
				if(newHandVipMenuW<w){
					w+=20;
					newHandVipMenuW=w;
				}
				newHandVipMenuH  = listItemH * 3+110;
			
				newHandVipMenuX = (BaseUtil.getScreenW() -newHandVipMenuW) / 2;
				newHandVipMenuY = (BaseUtil.getScreenH() -newHandVipMenuH) / 2;

				ItemList.destroy(newHandVipItemListName);
				ItemList.newItemList(newHandVipItemListName, new short[]{
						(short)(newHandVipMenuX+6),
						(short)(newHandVipMenuY+30),
						(short)(newHandVipMenuW-18),
						(short)(newHandVipMenuH-100)
				});
				if(newHand_inItems != null){
					for (int i = 0; i < newHand_inItems.length; i++) {
						ItemList.addItem(newHandVipItemListName, listItemH);
					}
				}
			
				CommandList.destroy(newHandVipCommandListName, true);
				CommandList.newCmdGroup(newHandVipCommandListName);
			
				int comW=UtilAPI.getButtonWidth(6);
				int comH=UtilAPI.getButtonHeight(8);
				String cmdName="";
				int cmdX,cmdY;
				cmdX=newHandVipMenuX+5;
				cmdY=newHandVipMenuY+newHandVipMenuH-comH-6;
			
				// A non-VIP gets the commands conVip, then return, while a VIP gets gain, conVip
				// and return. runNewHand adds 1 to the selected index, giving 1 to 2 and 1 to 3
				// respectively.
				if(vipState == 0){
					Command.newCmd(newHandVipCommandListName+"conVip", comW, comH);
					CommandList.addGroupCmd(newHandVipCommandListName, newHandVipCommandListName+"conVip" ,cmdX, cmdY);
				
					listPanelIdx=2;
				}else{
					cmdName=newHandVipCommandListName+"gain";
					Command.newCmd(cmdName, 6, 2639, 2639, "",comW);
					CommandList.addGroupCmd(newHandVipCommandListName, cmdName,cmdX, cmdY);

					cmdX=newHandVipMenuX+(newHandVipMenuW-comW)/2;
					Command.newCmd(newHandVipCommandListName+"conVip", 8, -1,3616, "续费黄钻",comW);
					CommandList.addGroupCmd(newHandVipCommandListName, newHandVipCommandListName+"conVip" ,cmdX, cmdY);
				
					listPanelIdx=3;
				}
				cmdName=newHandVipCommandListName+"return";
				cmdX=newHandVipMenuX+newHandVipMenuW-comW-5;
				Command.newCmd(cmdName, 6, 2547, 2547, "返回",comW);
				CommandList.addGroupCmd(newHandVipCommandListName, cmdName,cmdX, cmdY);
				// The return command is selected first.
				CommandList.setSelectIdx(newHandVipCommandListName, cmdName);
			}
			
			ret=0;
		}
		
		return ret;
	}
	
	/**
	 * Returns -1 while vipState is unknown. A non-VIP is sent to the privileged screen. A VIP gets
	 * the three-list daily screen built from dayTaskAward_items.
	 */
	private static int initDayTask() {
		int ret=-1;
		
		if (vipState == -1) {

		} else {
			
			if (vipState == 0) {
				initPrivilegedVip();
				status_vip = STATUS_VIP_PRIVILEGED;
			} else {
				status_vip = STATUS_VIP_DAYTASK;
				if (vipState == 1) {
					initDayTaskVip();
				} else {
					initDayTaskYearVip();
				}
		
				isGainDayTaskVipAward = false;
						
				// ros holds the award item id for the current level, for level 0, and for the next
				// level. For example, vipLevel 3 with rows {0,a}, {3,b}, {4,c} gives {b, a, c}. An
				// entry stays -1 when its level has no row.
				short ros[]={-1,-1,-1};
				if (dayTaskAward_items != null) {
					for (int i = 0; i < dayTaskAward_items.length; i++) {
						if (dayTaskAward_items[i][0] == vipLevel) { // 当前vip级别
							ros[0] = dayTaskAward_items[i][1];
						} else if (dayTaskAward_items[i][0] == 0) { // 基本vip级别
							ros[1] = dayTaskAward_items[i][1];
						} else if (dayTaskAward_items[i][0] == vipLevel + 1) { // 下一vip级别
							ros[2] = dayTaskAward_items[i][1];
						}
					}
				} else {
					ros[0]=-1;
					ros[1]=-1;
					ros[2]=-1;
				}
				if(ros[0]>=0){
					curDayTaskAward_coin= Item.getInCoins(ros[0]);
					curDayTaskAward_food= Item.getInFoods(ros[0]);
					curDayTaskAward_silver= Item.getInSilvers(ros[0]);
					curDayTaskAward_items=Item.getInItems(ros[0]);
				} else {
					curDayTaskAward_coin=0;
					curDayTaskAward_food=0;
					curDayTaskAward_silver=0;
					curDayTaskAward_items=new short[0][];
				}
				if(ros[1]>=0){
					curDayTaskAward_items1=Item.getInItems(ros[1]);
				} else {
					curDayTaskAward_items1 =new short[0][];
				}
				if(ros[2]>=0){
					nextDayTaskAward_coin= Item.getInCoins(ros[2]);
					nextDayTaskAward_food= Item.getInFoods(ros[2]);
					nextDayTaskAward_silver= Item.getInSilvers(ros[2]);
					nextDayTaskAward_items=Item.getInItems(ros[2]);
				} else {
					nextDayTaskAward_items =new short[0][];
				}
			
				listItemH= BaseRes.getResHeight(2126, -1)+16;
				int FontH = BasePaint.getFontHeight();
				if (listItemH < (FontH * 2+10)) {
					listItemH = FontH * 2+10;
				}
				dayTaskMenuW =450;
				int listH1,h;
				// Each list is three rows plus 5 at the top level and two rows plus 5 otherwise.
				// The menu adds 150 to that, and below the top level it doubles the list height to
				// fit the next-level list. For example, listItemH 50 gives h 105 and a menu height
				// of 360.
				if(vipLevel  == vipMaxLevel){
					listH1=listItemH * 3+5;
				}else{
					listH1=listItemH * 2+5;
				}
			
				h=listH1;
		
				if(vipLevel  == vipMaxLevel){
					listH1= listH1  + 150;
				}else{
					listH1= listH1* 2  + 150;
				}

				dayTaskMenuH  = listH1;
				dayTaskMenuX = (BaseUtil.getScreenW() -dayTaskMenuW) / 2;
				dayTaskMenuY = (BaseUtil.getScreenH() -dayTaskMenuH) / 2;
				// Two columns, each half of the width less 50, for the current-level and year
				// lists.
				int w=(dayTaskMenuW  - 50)/2;
			
				ItemList.destroy(dayTaskItemListName);
				ItemList.newItemList(dayTaskItemListName, new short[]{
						(short)(dayTaskMenuX+6),
						(short)(dayTaskMenuY+50),
						(short)w,
						(short)h,
				});
			
				// One row for each positive money amount, then one per item, in the order coin,
				// food, silver, items. drawDayTask's flag logic expects exactly this order.
				if (curDayTaskAward_coin > 0) {
					ItemList.addItem(dayTaskItemListName, listItemH);
				}
				if (curDayTaskAward_food > 0) {
					ItemList.addItem(dayTaskItemListName, listItemH);
				}
				if (curDayTaskAward_silver > 0) {
					ItemList.addItem(dayTaskItemListName, listItemH);
				}
				if (curDayTaskAward_items != null) {
					for (int i = 0; i < curDayTaskAward_items.length; i++) {
						ItemList.addItem(dayTaskItemListName, listItemH);
					}
				}
			
				ItemList.destroy(dayTaskItemListName1);
				ItemList.newItemList(dayTaskItemListName1, new short[]{
						(short)(dayTaskMenuX+dayTaskMenuW/2),
						(short)(dayTaskMenuY+50),
						(short)w,
						(short)h,
				});
		
				if (curDayTaskAward_items1 != null) {
					for (int i = 0; i < curDayTaskAward_items1.length; i++) {
						ItemList.addItem(dayTaskItemListName1, listItemH);
					}
				}
			
				if(vipLevel  != vipMaxLevel){
					ItemList.destroy(dayTaskItemListName2);
					// The next-level list sits 60 pixels below the column lists and spans almost
					// the full menu width.
					ItemList.newItemList(dayTaskItemListName2, new short[]{
							(short)(dayTaskMenuX+6),
							(short)(dayTaskMenuY+50+ItemList.getPosInfo(dayTaskItemListName1)[3]+60),
							(short)(dayTaskMenuW-18),
							(short)h,
					});
				
					if (nextDayTaskAward_coin > 0) {
						ItemList.addItem(dayTaskItemListName2, listItemH);
					}
					if (nextDayTaskAward_food > 0) {
						ItemList.addItem(dayTaskItemListName2, listItemH);
					}
					if (nextDayTaskAward_silver > 0) {
						ItemList.addItem(dayTaskItemListName2, listItemH);
					}
				
					if (nextDayTaskAward_items != null) {
						for (int i = 0; i < nextDayTaskAward_items.length; i++) {
							ItemList.addItem(dayTaskItemListName2, listItemH);
						}
					}
				}
				
				//--------------------------------------
				String cmdName="";
				
				CommandList.destroy(dayTaskCommandListName, true);
				CommandList.newCmdGroup(dayTaskCommandListName);
				int cmdW,cmdH,cmdX,cmdY;
				cmdW=	UtilAPI.getButtonWidth(6);
				cmdH=UtilAPI.getButtonHeight(8);
				
				// conVip is centered under the first list and conVip1 under the second. gain goes
				// bottom left and return bottom right, giving runDayTask indexes 0 to 3 in that
				// order.
				cmdX=ItemList.getPosInfo(dayTaskItemListName)[0]+(ItemList.getPosInfo(dayTaskItemListName)[2]-cmdW)/2;
				cmdY=ItemList.getPosInfo(dayTaskItemListName)[1]+ItemList.getPosInfo(dayTaskItemListName)[3] +5;
				
				Command.newCmd(dayTaskCommandListName+"conVip", cmdW, cmdH);
				CommandList.addGroupCmd(dayTaskCommandListName, dayTaskCommandListName+"conVip" ,cmdX, cmdY);
				
				cmdX=ItemList.getPosInfo(dayTaskItemListName1)[0]+(ItemList.getPosInfo(dayTaskItemListName1)[2]-cmdW)/2;
				cmdY=ItemList.getPosInfo(dayTaskItemListName1)[1]+ItemList.getPosInfo(dayTaskItemListName1)[3] +5;
				
				Command.newCmd(dayTaskCommandListName+"conVip1", cmdW, cmdH);
				CommandList.addGroupCmd(dayTaskCommandListName, dayTaskCommandListName+"conVip1" ,cmdX, cmdY);
				
				cmdName=dayTaskCommandListName+"gain";
				cmdX=dayTaskMenuX+5;
				cmdY=dayTaskMenuY+dayTaskMenuH-cmdH-6;
			
				Command.newCmd(cmdName, 6, 2639,2639, "",	cmdW);
				CommandList.addGroupCmd(dayTaskCommandListName, cmdName,cmdX, cmdY);
				
				cmdName=dayTaskCommandListName+"return";
				cmdX=dayTaskMenuX+dayTaskMenuW-cmdW-5;
				Command.newCmd(cmdName, 6, 2547, 2547, "返回",	cmdW);
				CommandList.addGroupCmd(dayTaskCommandListName, cmdName,cmdX, cmdY);
				
				listPanelIdx=3;
				CommandList.setSelectIdx(dayTaskCommandListName, cmdName);
			}
			
			ret=0;
		}
		
		return ret;
	}
	
	/**
	 * Returns -1 while vipState is unknown. Otherwise it fills both level-up lists from
	 * levelupItemId and sets status_vip to STATUS_VIP_LEVELUP. The second list has the same rows;
	 * drawLevelUp doubles its counts.
	 */
	private static int initLevelUp() {
		int ret=0;
		if (vipState == -1) {
			ret =-1;
		} else {
			
			isHaveLevelupTaskAward = 1;
			isGainLevelupTaskAward = false;
			status_vip = STATUS_VIP_LEVELUP;

			levelupTaskAward_coin= Item.getInCoins(levelupItemId);
			levelupTaskAward_food= Item.getInFoods(levelupItemId);
			levelupTaskAward_silver= Item.getInSilvers(levelupItemId);
			levelupTaskAward_items=Item.getInItems(levelupItemId);
			listItemH= BaseRes.getResHeight(2126, -1)+16;
			int FontH = BasePaint.getFontHeight();
			if (listItemH < (FontH * 2+10)) {
				listItemH = FontH * 2+10;
			}
			levelupTaskMenuW = UIHandler.NewSUIMainBakPos[2];
			int listH2  = listItemH * 2+5;
			levelupTaskMenuX = UIHandler.NewSUIMainBakPos[0];
			levelupTaskMenuY = UIHandler.NewSUIMainBakPos[4];
			levelupTaskMenuH = UIHandler.NewSUIMainBakPos[5];

			ItemList.destroy(levelupTaskItemListName);
			ItemList.newItemList(levelupTaskItemListName, new short[]{
					(short)(levelupTaskMenuX),
					(short)(levelupTaskMenuY+10+FontH),
					(short)(levelupTaskMenuW-30),
					(short)listH2,
			});
		
			// Rows are added only when Item.getInItems returned an array, so a null result also
			// leaves out the money rows.
			if(levelupTaskAward_items != null){
				if (levelupTaskAward_coin > 0) {
					ItemList.addItem(levelupTaskItemListName, listItemH);
				}
				if (levelupTaskAward_food > 0) {
					ItemList.addItem(levelupTaskItemListName, listItemH);
				}
				if (levelupTaskAward_silver > 0) {
					ItemList.addItem(levelupTaskItemListName, listItemH);
				}
				for (int i = 0; i < levelupTaskAward_items.length; i++) {
					ItemList.addItem(levelupTaskItemListName, listItemH);
				}
			}
			
			ItemList.destroy(levelupTaskItemListName1);
			// The second list starts one label line below the first and takes the rest of the
			// panel height.
			ItemList.newItemList(levelupTaskItemListName1, new short[]{
					(short)(levelupTaskMenuX),
					(short)(levelupTaskMenuY+10+FontH+listH2+10+FontH),
					(short)(levelupTaskMenuW-30),
					(short)(levelupTaskMenuH-25-FontH*2-listH2),
			});
		
			if(levelupTaskAward_items != null){
				if (levelupTaskAward_coin > 0) {
					ItemList.addItem(levelupTaskItemListName1, listItemH);
				}
				if (levelupTaskAward_food > 0) {
					ItemList.addItem(levelupTaskItemListName1, listItemH);
				}
				if (levelupTaskAward_silver > 0) {
					ItemList.addItem(levelupTaskItemListName1, listItemH);
				}
				for (int i = 0; i < levelupTaskAward_items.length; i++) {
					ItemList.addItem(levelupTaskItemListName1, listItemH);
				}
			}
			
			CommandList.destroy(levelupTaskCommandListName, true);
			CommandList.newCmdGroup(levelupTaskCommandListName);
			String cmdName = "";
			cmdName = levelupTaskCommandListName + "gain";
			
			// The gain command uses GAIN_VIP_AWARD as its id for VIP states and 2639 for a
			// non-VIP.
			int awardID = GAIN_VIP_AWARD;
			if (vipState == 0) {
				awardID = 2639;
			}
			
			Command
					.newCmd(cmdName, 41,
							awardID, awardID, "",
							UtilAPI.getButtonWidth(41));
			CommandList
					.addGroupCmd(levelupTaskCommandListName, cmdName,
							UIHandler.NewSUIMainBakPos[0],
							UIHandler.NewBtnY);
			
			Command.newCmd(levelupTaskCommandListName+"conVip", 41, -1,-1, "续费黄钻",UtilAPI.getButtonWidth(41));
			CommandList.addGroupCmd(levelupTaskCommandListName, levelupTaskCommandListName+"conVip" ,UIHandler.NewSUIMainBakPos[0]+(UIHandler.NewSUIMainBakPos[2]-UtilAPI.getButtonWidth(41))/2, UIHandler.NewBtnY);

			cmdName = levelupTaskCommandListName + "return";
			Command.newCmd(cmdName, 40,
					2547, 2547, "返回",
					UtilAPI.getButtonWidth(40));
			CommandList
					.addGroupCmd(
							levelupTaskCommandListName,
							cmdName,
							UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]
									- UtilAPI.getButtonWidth(40),
							UIHandler.NewBtnY);
			// Command order is gain (0), conVip (1) and return (2), which runLevelUp relies on.
			listPanelIdx = 2;

			CommandList.setSelectIdx(levelupTaskCommandListName, cmdName);
		}
		
		return ret;
	}
	
	private static void drawLevelUp(){
		UIHandler.drawNewSecondUI("");
		int temClip[]=BasePaint.getClip();
		int FontH = BasePaint.getFontHeight();
		
		short[] p = ItemList.getPosInfo(levelupTaskItemListName);
		short px = p[0];
		short py = p[1];
		short pw = p[2];
		short h = p[3];
		BasePaint.setColor(0xffff00);
		BasePaint.drawString("恭喜您升级了，您将获得以下奖励：", UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, 0);

		// Rows widen by 20 pixels when drawScroll draws no bar.
		int listW = pw + (ItemList.drawScroll(levelupTaskItemListName, px + pw, py+5, h-10)?0:20);
		BasePaint.setClip(px, py, listW,h);
		
		int len = ItemList.getItemNum(levelupTaskItemListName);
		BasePaint.setColor(7265480);
		// flag 2: coin row, 4: food row, 8: silver row; these rows come before the item rows
		int drawI=0;
		int moneyNum=0;
		if (levelupTaskAward_coin > 0) {
			drawI = 2;
			moneyNum = 1;
		} 
		if (levelupTaskAward_food > 0) {
			drawI |= 4;
			moneyNum++;
		}
		if (levelupTaskAward_silver > 0) {
			drawI |= 8;
			moneyNum++;
		}
		for (int i = 0; i < len; i++) {
			short icon = 0;
			String itemName = "";
			int num = 0;
			if (drawI != 0) {
				if ((drawI & 2) == 2) {
					icon = 83;
					num = levelupTaskAward_coin;
					itemName = "铜钱";
					drawI &= ~2;
				} else if ((drawI & 4) == 4) {
					icon = 54;
					num = levelupTaskAward_food;
					itemName = "粮食";
					drawI &= ~4;
				} else if ((drawI & 8) == 8) {
					icon = 913;
					num = levelupTaskAward_silver;
					itemName = "白银";
					drawI &= ~8;
				}
			} else {
				short[] item = levelupTaskAward_items[i - moneyNum];
				icon = Item.getIcon(item[0]);
				itemName = Item.getName(item[0]);
				num = item[1];
			}
			int drawY = p[1] + ItemList.getItemPos(levelupTaskItemListName,i) - p[4];
			// A row is drawn only when it overlaps the visible list height after scrolling.
			if (drawY < p[1] + p[3] && listItemH + drawY > p[1]) {
				UtilAPI.drawBox(5, px, drawY, listW,listItemH);
				int w = BaseRes.getResWidth(icon, -1);
				int h1 = BaseRes.getResHeight(icon, -1);
				drawY = drawY + (listItemH - h1) / 2;
				BaseRes.drawPng(icon, px + 5, drawY, 0);
				BasePaint.drawString(itemName, px + w + 10, drawY, 0);
				BasePaint.drawString("数量：" + num, px + w + 10,
						drawY + h1 - BasePaint.getFontHeight(), 0);
			}
		}
		
		BasePaint.setClip(temClip[0], temClip[1], temClip[2], temClip[3]);
		
		short[] p1 = ItemList.getPosInfo(levelupTaskItemListName1);
		short px1 = p1[0];
		short py1 = p1[1];
		short pw1 = p1[2];
		short h2 = p1[3];
		int listW1 = pw1 + (ItemList.drawScroll(levelupTaskItemListName1, px1 + pw1, py1+5, h2-10)?0:20);
		BasePaint.setColor(0xffff00);
		BasePaint.drawString("黄钻贵族将获得以下奖励：", p1[0], py1-FontH-5, 0);
		// The VIP icon is placed just right of the label and bottom-aligned to the list top.
		drawVipIcon(BasePaint.getStringWidth("黄钻贵族将获得以下奖励：")+p1[0]+2, p1[1]-BasePaint.getImageHeight(getVipIconImageName())-5);
		
		BasePaint.setClip(px1, py1, listW1, h2);
		
		len = ItemList.getItemNum(levelupTaskItemListName1);
		BasePaint.setColor(7265480);
		int drawI1=0;
		int moneyNum1=0;
		if (levelupTaskAward_coin > 0) {
			drawI1 = 2;
			moneyNum1 = 1;
		} 
		if (levelupTaskAward_food > 0) {
			drawI1 |= 4;
			moneyNum1++;
		}
		if (levelupTaskAward_silver > 0) {
			drawI1 |= 8;
			moneyNum1++;
		}
		for (int i1 = 0; i1 < len; i1++) {
			short icon = 0;
			String itemName = "";
			int num = 0;
			if (drawI1 != 0) {
				if ((drawI1 & 2) == 2) {
					icon = 83;
					num = levelupTaskAward_coin;
					itemName = "铜钱";
					drawI1 &= ~2;
				} else if ((drawI1 & 4) == 4) {
					icon = 54;
					num = levelupTaskAward_food;
					itemName = "粮食";
					drawI1 &= ~4;
				} else if ((drawI1 & 8) == 8) {
					icon = 913;
					num = levelupTaskAward_silver;
					itemName = "白银";
					drawI1 &= ~8;
				}
			} else {
				short[] item = levelupTaskAward_items[i1 - moneyNum1];
				icon = Item.getIcon(item[0]);
				itemName = Item.getName(item[0]);
				num = item[1];
			}
			int drawY = p1[1] + ItemList.getItemPos(levelupTaskItemListName1,i1) - p1[4];
			if (drawY < p1[1] + p1[3] && listItemH + drawY > p1[1]) {
				UtilAPI.drawBox(5, px1, drawY, listW1,listItemH);
				int w = BaseRes.getResWidth(icon, -1);
				int h1 = BaseRes.getResHeight(icon, -1);
				drawY = drawY + (listItemH - h1) / 2;
				BaseRes.drawPng(icon, px1 + 5, drawY, 0);
				BasePaint.drawString(itemName, px1 + w + 10, drawY, 0);
				// the vip amount is twice the normal amount
				BasePaint.drawString("数量：" + num * 2, px1 + w + 10,
						drawY + h1 - BasePaint.getFontHeight(), 0);
			}
		}
		
		BasePaint.setClip(temClip[0], temClip[1], temClip[2], temClip[3]);
		CommandList.draw(levelupTaskCommandListName, true);
		int cmdX=CommandList.getGroupCmdPosX(levelupTaskCommandListName, levelupTaskCommandListName+"conVip") ;
		int cmdY=CommandList.getGroupCmdPosY(levelupTaskCommandListName, levelupTaskCommandListName+"conVip");
		String imgName;
		// Chooses the image used to center the pay button: the plain image for a non-VIP, the "1"
		// variant for a VIP, and the year image's "1" variant for a year VIP. The draw call then
		// picks the year or normal button to match.
		if(vipState==0){imgName=RES_VIP_PAY_BUTTON;} else imgName=RES_VIP_PAY_BUTTON+"1";
		if(vipState==2){imgName=RES_VIPYEAR_PAY_BUTTON+"1";}
		int imgX = cmdX+(Command.getCmdWidth(levelupTaskCommandListName+"conVip")-BasePaint.getImageWidth(imgName))/2;
		int imgY = (Command.getCmdHeight(levelupTaskCommandListName+"conVip")-BasePaint.getImageHeight(imgName))/2+cmdY;
		if(vipState==2){drawVipYearPayButton(imgX,imgY);}
		else{drawVipPayButton(imgX,imgY);}
	}

	/**
	 * Returns -1 on the system return, once the award has been taken, or after pay or return is
	 * confirmed. Returns 0 otherwise. A press that starts inside a list, including 30 pixels for
	 * its scroll bar, scrolls that list; any other press goes to the commands.
	 */
	private static int runLevelUp(){
		int ret=-1;
		if(UIHandler.runNewSUIReturn() == 0){
			return ret;
		}
		if(isGainLevelupTaskAward){
			return ret;
		}
		short[] p = ItemList.getPosInfo(levelupTaskItemListName);
		short[] p1 = ItemList.getPosInfo(levelupTaskItemListName1);
		if (valneRen.gameHD.UtilAPI.isPointStartInfield(p[0], p[1], p[2]+30, p[3])) {
			if(isReset){
				ItemList.setTempDragPointY(-1);
				isReset =false;
			}
			ItemList.runItemList(levelupTaskItemListName, 2);
		} else if (valneRen.gameHD.UtilAPI.isPointStartInfield(p1[0], p1[1], p1[2]+30, p1[3])) {
			if(isReset){
				ItemList.setTempDragPointY(-1);
				isReset =false;
			}
			ItemList.runItemList(levelupTaskItemListName1, 2);
		} else {
			isReset =true;
			String cmdRet = CommandList.run(levelupTaskCommandListName,  2 );
			if (!cmdRet.endsWith("0")) {
				// Indexes follow initLevelUp: 0 requests the award behind a connecting tip, 1
				// opens the pay call and 2 leaves.
				listPanelIdx = CommandList.getSelectIdx(levelupTaskCommandListName);
				if(cmdRet.endsWith("2")){
					if(listPanelIdx==0){
						reqGainLevelupTaskAward();
						UtilAPI.initComConnectTip("领取奖励中，请稍候...");
					}else if(listPanelIdx==1){
						TencentOpenAPI.vipPay(0);
						return ret;
					}else if(listPanelIdx==2){
						return ret;
					}
				}
			}
		}
		ret=0;
		return ret;
	}
	
	private static int runDayTaskVip(){
		return isGainDayTaskVipAward ? -1 : 0;
	}

	private static int runDayTaskYearVip(){
		return isGainDayTaskVipAward ? -1 : 0;
	}

	private static void drawVipUpdate(){
		UtilAPI.drawComTip();	
	}

	/**
	 * Waits for the VIP-state reply that initVipUpdate requested. It returns -1 when there is
	 * nothing to open, when the tip reports 200, or when vipState is -2. It returns 0 while
	 * vipState is still -1 and once a screen has been opened.
	 */
	private static int runVipUpdate(){
		int ret =-1;
		if(curVipUpdateType==-1){
			return ret;
		}
		int rcv = UtilAPI.runNormalTip();
		if(rcv == 200){
			return ret;
		}

		rcv = vipState;
		if(rcv==-2){
			return ret;
		}else if(rcv==-1){

		}else{
			vipState = rcv;
			// Type 0 opens the new-hand screen for day-task states 0 and 1, the daily screen for
			// 2, and the privileged screen for 3. Any other type opens the level-up screen.
			if(curVipUpdateType==0){
				if(dayTaskState ==0||dayTaskState ==1){
					if(initNewHand()==-1){
						return ret;
					}
				}else{
					if(dayTaskState ==2){
						if(initDayTask()==-1){
							return ret;
						}
					}else if(dayTaskState == 3){
						initPrivilegedVip();
					}
				}
			}else{
				if(initLevelUp()==-1){
					return ret;
				}
			}
		}
		ret=0;
		return ret;
	}
	
	/**
	 * The task-update state has no UI of its own. It is shown only while the connecting tip from
	 * initTaskUpdate is up, and run handles the tip instead of this method.
	 */
	private static int runTaskUpdate(){
		return -1;
	}

	private static void initDayTaskVip(){
	}

	private static void initDayTaskYearVip(){
	}
	
	public static void drawVipIcon(int x,int y){
		String name=getVipIconImageName();
		// getVipIconImageName returns the "" literal when there is no icon
		if(name!=""){
			BasePaint.drawImage(name, x,y, 0,0);
		}
	}

	/**
	 * The "1" variant is used for both VIP states and the plain image for a non-VIP.
	 */
	public static void drawVipPayButton(int x, int y) {
		BasePaint.drawImage(RES_VIP_PAY_BUTTON + (vipState == 1 || vipState == 2 ? "1" : ""), x, y, 0, 0);
	}

	public static void drawVipYearPayButton(int x, int y) {
		BasePaint.drawImage(RES_VIPYEAR_PAY_BUTTON + (vipState == 2 ? "1" : ""), x, y, 0, 0);
	}
	
	/**
	 * The pay images are centered on their commands, which initPrivilegedVip placed over the
	 * background image.
	 */
	private static void drawPrivilegedVip(){
		BasePaint.drawImage(RES_PRIVILEGEDVIP, privilegeVipX,privilegeVipY, 0,0);
		CommandList.draw(privalegeVipCommandListName, false);
		int cmdW,cmdH,cmdX,cmdY;
		
		cmdX=CommandList.getGroupCmdPosX(privalegeVipCommandListName,privalegeVipCommandListName +"1");
		cmdY=CommandList.getGroupCmdPosY(privalegeVipCommandListName,privalegeVipCommandListName +"1");
		cmdW=Command.getCmdWidth(privalegeVipCommandListName +"1");
		cmdH=Command.getCmdHeight(privalegeVipCommandListName +"1");
		String imgName=RES_VIP_PAY_BUTTON+ (vipState ==1||vipState ==2? "1":"");
		BasePaint.drawImage(imgName, cmdX+(cmdW-BasePaint.getImageWidth(imgName)) / 2,cmdY+(cmdH-BasePaint.getImageHeight(imgName)) / 2, 0,0);
		
		cmdX=CommandList.getGroupCmdPosX(privalegeVipCommandListName,privalegeVipCommandListName +"2");
		cmdY=CommandList.getGroupCmdPosY(privalegeVipCommandListName,privalegeVipCommandListName +"2");
		cmdW=Command.getCmdWidth(privalegeVipCommandListName +"2");
		cmdH=Command.getCmdHeight(privalegeVipCommandListName +"2");
		imgName=RES_VIPYEAR_PAY_BUTTON + (vipState ==2 ? "1":"");
		BasePaint.drawImage(imgName,cmdX+( cmdW-BasePaint.getImageWidth(imgName)) / 2,cmdY+(cmdH-BasePaint.getImageHeight(imgName)) / 2, 0,0);
	}
	
	private static void drawNewHand(){
		UtilAPI.drawBox(7,newHandVipMenuX-1,newHandVipMenuY-5,newHandVipMenuW+2,newHandVipMenuH+7);
		short[] p = ItemList.getPosInfo(newHandVipItemListName);
	
		int temClip[]=BasePaint.getClip();
		int len = ItemList.getItemNum(newHandVipItemListName);
		// With no rows, an empty-list box is drawn instead.
		if (len == 0) {
			UtilAPI.drawBox(5, newHandVipMenuX+5,newHandVipMenuY+30,newHandVipMenuW-10,newHandVipMenuH-70);
			BasePaint.setColor(7265480);
			BasePaint.drawString("列表为空", newHandVipMenuX+15, newHandVipMenuY+35, 	0);
		} else {
			
			BasePaint.setClip(p[0]-3, p[1]-3, p[2]+20, p[3]);
			int drawX = p[0] + 6;
			for (int i = 0; i < len; i++) {
				short[] item = newHand_inItems[i];
				int drawY = p[1] + ItemList.getItemPos(newHandVipItemListName, i) - p[4];
				if (drawY < p[1] + p[3] && listItemH + drawY > p[1]) {
					UtilAPI.drawBox(5, p[0], drawY, p[2], listItemH);
					short icon = Item.getIcon(item[0]);
					int w = BaseRes.getResWidth(icon, -1);
					int h = BaseRes.getResHeight(icon, -1);
					drawY = drawY + (listItemH - h) / 2;
					BaseRes.drawPng(icon, drawX, drawY, 0);
					BasePaint.drawString(Item.getName(item[0]), drawX + w + 5, drawY, 0);
					BasePaint.drawString("数量：" + item[1], drawX + w + 5, drawY
							+ h - BasePaint.getFontHeight(), 0);
				}
			}
			
			ItemList.drawScroll(newHandVipItemListName, p[0] + p[2] + 3, p[1], p[3]);
			BasePaint.setClip(temClip[0], temClip[1], temClip[2], temClip[3]);
		}

		CommandList.draw(newHandVipCommandListName, listPanelIdx==1||listPanelIdx==2||listPanelIdx==3);
		
		// Centers the pay image on the conVip command, sized from the plain image. VIP players get
		// the "1" or year "1" image at that spot; a non-VIP gets the pay button drawn centered the
		// same way.
		int vipX=CommandList.getGroupCmdPosX(newHandVipCommandListName, newHandVipCommandListName+"conVip")-(BasePaint.getImageWidth(RES_VIP_PAY_BUTTON)-Command.getCmdWidth(newHandVipCommandListName+"conVip"))/2;
		int vipY=CommandList.getGroupCmdPosY(newHandVipCommandListName, newHandVipCommandListName+"conVip")-(BasePaint.getImageHeight(RES_VIP_PAY_BUTTON)-Command.getCmdHeight(newHandVipCommandListName+"conVip"))/2;
		
		if (vipState == 1) {
			BasePaint.drawImage(RES_VIP_PAY_BUTTON+"1", vipX, vipY, 0, 0);
		} else if (vipState == 2) {
			BasePaint.drawImage(RES_VIPYEAR_PAY_BUTTON+"1",
					vipX, vipY, 0, 0);
		} else {
			int cmdW,cmdH,cmdX,cmdY;
			
			cmdX=CommandList.getGroupCmdPosX(newHandVipCommandListName,newHandVipCommandListName +"conVip");
			cmdY=CommandList.getGroupCmdPosY(newHandVipCommandListName,newHandVipCommandListName +"conVip");
			cmdW=Command.getCmdWidth(newHandVipCommandListName +"conVip");
			cmdH=Command.getCmdHeight(newHandVipCommandListName +"conVip");
			drawVipPayButton(cmdX+(cmdW-BasePaint.getImageWidth(RES_VIP_PAY_BUTTON)) / 2,cmdY+(cmdH-BasePaint.getImageHeight(RES_VIP_PAY_BUTTON)) / 2);
		}
		
		int returnY=CommandList.getGroupCmdPosY(newHandVipCommandListName, newHandVipCommandListName+"return")-5;
		
		UtilAPI.drawButton(newHandVipMenuX+10, returnY , 10, newHandVipMenuW-20,-1, false);
		BasePaint.setColor(0xffff00);
		// The first description line depends on whether the player is already a VIP.
		String dec = vipState==0?newHandDec2:newHandDec1;
		BasePaint.drawString(dec,newHandVipMenuX+ (newHandVipMenuW-BasePaint.getStringWidth(dec))/2, p[1]-BasePaint.getFontHeight()-5, 0);
		BasePaint.drawString(newHandDec3,newHandVipMenuX+ (newHandVipMenuW-BasePaint.getStringWidth(newHandDec3))/2, returnY-BasePaint.getFontHeight()-5, 0);
		
		if(vipState==1||vipState==2){
			drawVipIcon(newHandVipMenuX,newHandVipMenuY);
		}
	}

	static void drawNewHandVip() {
	}

	static void drawNewHandNoVip(){
	}

	static int runNewHandVip() {
		return 0;
	}

	static int runNewHandNoVip() {
		return 0;
	}

	/**
	 * Returns -1 once the award was taken or when pay or return is confirmed, and 0 otherwise.
	 * Presses inside the list, including its scroll-bar margin, only scroll it.
	 */
	private static int runNewHand() {
		int ret=-1;

		if(isGainDayTaskVipAward){
			return ret;
		}
		short[] p = ItemList.getPosInfo(newHandVipItemListName);
		
		if (valneRen.gameHD.UtilAPI.isPointStartInfield(p[0], p[1], p[2]+30, p[3]))  {
			ItemList.runItemList(newHandVipItemListName, 2);
		} else {
			String cmdRet = CommandList.run(newHandVipCommandListName,  2 );
			if (!cmdRet.endsWith("0")) {
				// The index is shifted by one, so a non-VIP's conVip is 1 and return 2, while a
				// VIP's gain is 1, conVip 2 and return 3.
				int idx = CommandList.getSelectIdx(newHandVipCommandListName) +1;
				listPanelIdx=idx;
				if(cmdRet.endsWith("2")){
					if(vipState==0){
						if(idx==1){
							TencentOpenAPI.vipPay(0);
							return ret;
						}else if(idx==2){
							return ret;
						}
					}else{
						if(idx==1){
							reqGainDayTaskAward();
							UtilAPI.initComConnectTip("领取奖励中，请稍候...");
							// Returns 0 so the screen stays while the award request runs. The
							// reply sets isGainDayTaskVipAward, and the next call then returns -1.
							return 0;
						}else if(idx==2){
							TencentOpenAPI.vipPay(0);
							return ret;
						}else if(idx==3){
							return ret;
						}
					}
				}
			}
		}
		
		ret=0;
		return ret;
	}
	
	/**
	 * Returns -1 once the award was taken or when a pay or return command is confirmed. Indexes
	 * follow initDayTask: 0 normal pay, 1 year pay, 2 gain award, 3 return. The next-level list
	 * takes input only below the top level, where it exists.
	 */
	private static int runDayTask(){
		int ret=-1;
		
		if(isGainDayTaskVipAward){
			return ret;
		}
		int idx;
		String cmdRet;
		
		short[] p = ItemList.getPosInfo(dayTaskItemListName);
		short[] p1 = ItemList.getPosInfo(dayTaskItemListName1);
		short[] p2 = ItemList.getPosInfo(dayTaskItemListName2);
		if (valneRen.gameHD.UtilAPI.isPointStartInfield(p[0], p[1], p[2]+30, p[3]))  {
			ItemList.runItemList(dayTaskItemListName, 2);
		} else if (valneRen.gameHD.UtilAPI.isPointStartInfield(p1[0], p1[1], p1[2]+30, p1[3]))  {
			ItemList.runItemList(dayTaskItemListName1, 2);
		} else if(vipLevel!=vipMaxLevel && valneRen.gameHD.UtilAPI.isPointStartInfield(p2[0], p2[1], p2[2]+30, p2[3])){
			ItemList.runItemList(dayTaskItemListName2, 2);
		} else {
			cmdRet = CommandList.run(dayTaskCommandListName, 2);
			if (!cmdRet.endsWith("0")) {
				listPanelIdx = idx = CommandList
						.getSelectIdx(dayTaskCommandListName);
				
				if (cmdRet.endsWith("2")) {
					if (idx == 0) {
						TencentOpenAPI.vipPay(0);
						return ret;
					} else if (idx == 1) {
						TencentOpenAPI.vipPay(1);
						return ret;
					} else if (idx == 2) {
						reqGainDayTaskAward();
						UtilAPI.initComConnectTip("领取奖励中，请稍候...");
					}else if(idx == 3){
						return ret;
					}
				}	
			}
		}
		
		ret=0;
		return ret;
	}
	
	private static void drawDayTask(){
		UtilAPI.drawButton(dayTaskMenuX-1,dayTaskMenuY-UtilAPI.getButtonHeight(9) , 9, dayTaskMenuW+3,
				"黄钻贵族每日礼包", false);
		UIHandler.drawSecondComBak(dayTaskMenuX-1,dayTaskMenuY-5, dayTaskMenuW+2, dayTaskMenuH+7);
		int temClip[]=BasePaint.getClip();
		int FontH = BasePaint.getFontHeight();
		
		short[] p = ItemList.getPosInfo(dayTaskItemListName);
		BasePaint.setColor(0xffff00);
		String temStr="您是黄钻贵族："+ vipLevel  +"级";
		BasePaint.drawString(temStr, p[0], p[1]-FontH-5, 0);
		// The icon goes just right of the level text, bottom-aligned to the list top.
		drawVipIcon(BasePaint.getStringWidth(temStr)+p[0],p[1]-BasePaint.getImageHeight(getVipIconImageName())-5);
		
		BasePaint.setClip(p[0]-3, p[1]-3, p[2]+20, p[3]);
		
		int drawX = p[0] + 6;
		int itemNum = ItemList.getItemNum(dayTaskItemListName);
		BasePaint.setColor(7265480);
		// flag 2: coin row, 4: food row, 8: silver row; these rows come before the item rows
		int drawI=0;
		int moneyNum=0;
		if (curDayTaskAward_coin > 0) {
			drawI = 2;
			moneyNum = 1;
		} 
		if (curDayTaskAward_food > 0) {
			drawI |= 4;
			moneyNum++;
		}
		if (curDayTaskAward_silver > 0) {
			drawI |= 8;
			moneyNum++;
		}
		for (int i = 0; i < itemNum; i++) {
			short icon = 0;
			String itemName = "";
			int num = 0;
			if (drawI != 0) {
				if ((drawI & 2) == 2) {
					icon = Item.getIcon(83);
					itemName = "铜钱";
					num = curDayTaskAward_coin;
					drawI &= ~2;
				} else if ((drawI & 4) == 4) {
					icon = Item.getIcon(54);
					itemName = "粮食";
					num = curDayTaskAward_food;
					drawI &= ~4;
				} else if ((drawI & 8) == 8) {
					icon = Item.getIcon(95);
					itemName = "白银";
					num = curDayTaskAward_silver;
					drawI &= ~8;
				}
			} else {
				short[] item = curDayTaskAward_items[i - moneyNum];
				icon = Item.getIcon(item[0]);
				itemName = Item.getName(item[0]);
				num = item[1];
			}
			int drawY = p[1] + ItemList.getItemPos(dayTaskItemListName, i) - p[4];
			if (drawY < p[1] + p[3] && listItemH + drawY > p[1]) {
				UtilAPI.drawBox(5, p[0], drawY, p[2], listItemH);
				int w = BaseRes.getResWidth(icon, -1);
				int h = BaseRes.getResHeight(icon, -1);
				drawY = drawY + (listItemH - h) / 2;
				BaseRes.drawPng(icon, drawX, drawY, 0);
				BasePaint.drawString(itemName, drawX + w + 5, drawY, 0);
				BasePaint.drawString("数量：" + num, drawX + w + 5, drawY
						+ h - BasePaint.getFontHeight(), 0);
			}
		}
		
		ItemList.drawScroll(dayTaskItemListName, p[0] + p[2] + 3, p[1], p[3]);
		BasePaint.setClip(temClip[0], temClip[1], temClip[2], temClip[3]);

		p = ItemList.getPosInfo(dayTaskItemListName1);
		BasePaint.setColor(0xffff00);
		// The year column's header changes when the player already has the year VIP.
		BasePaint.drawString(vipState!=2?"年费黄钻":"您是年费黄钻",  p[0], p[1]-FontH-5, 0);
		
		BasePaint.setClip(p[0]-3, p[1]-3, p[2]+20, p[3]);
		
		drawX = p[0] + 6;
		itemNum = ItemList.getItemNum(dayTaskItemListName1);
		BasePaint.setColor(7265480);
		for (int i = 0; i < itemNum; i++) {
			short[] item = curDayTaskAward_items1[i];
			int drawY = p[1] + ItemList.getItemPos(dayTaskItemListName1, i) - p[4];
			if (drawY < p[1] + p[3] && listItemH + drawY > p[1]) {
				UtilAPI.drawBox(5, p[0], drawY, p[2], listItemH);
				short icon = Item.getIcon(item[0]);
				int w = BaseRes.getResWidth(icon, -1);
				int h = BaseRes.getResHeight(icon, -1);
				drawY = drawY + (listItemH - h) / 2;
				BaseRes.drawPng(icon, drawX, drawY, 0);
				BasePaint.drawString(Item.getName(item[0]), drawX + w + 5, drawY, 0);
				BasePaint.drawString("数量：" + item[1], drawX + w + 5, drawY
						+ h - BasePaint.getFontHeight(), 0);
			}
		}
		
		ItemList.drawScroll(dayTaskItemListName1, p[0] + p[2] + 3, p[1], p[3]);
		BasePaint.setClip(temClip[0], temClip[1], temClip[2], temClip[3]);
		
		if(vipLevel  != vipMaxLevel){
			p = ItemList.getPosInfo(dayTaskItemListName2);
			itemNum = ItemList.getItemNum(dayTaskItemListName2);
			BasePaint.setColor(0xffff00);
			// Only drawn below the top level, because initDayTask builds the next-level list only
			// then.
			BasePaint.drawString("如果您升级到下一黄钻贵族，您将获得这些奖励：", p[0], p[1]-FontH-5, 0 );
			
			BasePaint.setClip(p[0]-3, p[1]-3, p[2]+20, p[3]);
			
			drawX = p[0] + 6;
			BasePaint.setColor(7265480);
			int drawI2=0;
			int moneyNum2=0;
			if (nextDayTaskAward_coin > 0) {
				drawI2 = 2;
				moneyNum2 = 1;
			} 
			if (nextDayTaskAward_food > 0) {
				drawI2 |= 4;
				moneyNum2++;
			}
			if (nextDayTaskAward_silver > 0) {
				drawI2 |= 8;
				moneyNum2++;
			}
			for (int i = 0; i < itemNum; i++) {
				short icon = 0;
				String itemName = "";
				int num = 0;
				if (drawI2 != 0) {
					if ((drawI2 & 2) == 2) {
						icon = Item.getIcon(83);
						itemName = "铜钱";
						num = nextDayTaskAward_coin;
						drawI2 &= ~2;
					} else if ((drawI2 & 4) == 4) {
						icon = Item.getIcon(54);
						itemName = "粮食";
						num = nextDayTaskAward_food;
						drawI2 &= ~4;
					} else if ((drawI2 & 8) == 8) {
						icon = Item.getIcon(95);
						itemName = "白银";
						num = nextDayTaskAward_silver;
						drawI2 &= ~8;
					}
				} else {
					short[] item = nextDayTaskAward_items[i - moneyNum2];
					icon = Item.getIcon(item[0]);
					itemName = Item.getName(item[0]);
					num = item[1];
				}
				int drawY = p[1] + ItemList.getItemPos(dayTaskItemListName2, i) - p[4];
				if (drawY < p[1] + p[3] && listItemH + drawY > p[1]) {
					UtilAPI.drawBox(5, p[0], drawY, p[2], listItemH);
					int w = BaseRes.getResWidth(icon, -1);
					int h = BaseRes.getResHeight(icon, -1);
					drawY = drawY + (listItemH - h) / 2;
					BaseRes.drawPng(icon, drawX, drawY, 0);
					BasePaint.drawString(itemName, drawX + w + 5, drawY, 0);
					BasePaint.drawString("数量：" + num, drawX + w + 5, drawY
							+ h - BasePaint.getFontHeight(), 0);
				}
			}
			
			ItemList.drawScroll(dayTaskItemListName2, p[0] + p[2] + 3, p[1], p[3]);
			BasePaint.setClip(temClip[0], temClip[1], temClip[2], temClip[3]);
		}
		
		CommandList.draw(dayTaskCommandListName, listPanelIdx==0||listPanelIdx==1||listPanelIdx==2||listPanelIdx==3);
		String cmdNames[] = new String[]{dayTaskCommandListName+"conVip",dayTaskCommandListName+"conVip1"};
		// These names only size the centering. drawVipPayButton and drawVipYearPayButton choose
		// their own image variants.
		String verstions[]= new String[]{RES_VIP_PAY_BUTTON,RES_VIPYEAR_PAY_BUTTON+(vipState ==2?"1":"")};
		for (int i = 0; i < cmdNames.length; i++) {
			int cmdW,cmdH,cmdX,cmdY;
			cmdW=Command.getCmdWidth(cmdNames[i]);
			cmdH=Command.getCmdHeight(cmdNames[i]);
			cmdX=CommandList.getGroupCmdPosX(dayTaskCommandListName,cmdNames[i]);
			cmdX+=(cmdW-BasePaint.getImageWidth(verstions[i]))/2;
			cmdY=CommandList.getGroupCmdPosY(dayTaskCommandListName,cmdNames[i]);
			cmdY+=(cmdH-BasePaint.getImageHeight(verstions[i]))/2;
			if(i==0){
				drawVipPayButton(cmdX, cmdY);
			}else{
				drawVipYearPayButton(cmdX, cmdY);
			}
		}
		int returnY=CommandList.getGroupCmdPosY(dayTaskCommandListName, dayTaskCommandListName+"return")-5;
		// Draws the bar behind the bottom commands, 5 pixels above the return command.
		UtilAPI.drawButton(dayTaskMenuX+10, returnY, 10, dayTaskMenuW-20, -1, false);
	}

	public static void drawActionNotice() {
		LoginNew.drawTencentOpenPfNotice();
	}

	public static int runActionNotice() {
		if (LoginNew.runTencentOpenPfNotice() == -1) {
			return -1;
		} else {
			return 0;
		}
	}

	public static void initActionNotice() {
		LoginNew.initTencentOpenPfNotice();
	}

	/**
	 * The reply is a result byte and two UTF messages. On success, the second message is wrapped
	 * in backticks and split on that mark. If exactly two parts come back, the first is sent as
	 * the order serial and the second is saved in url_param for the buy dialog. Any other outcome
	 * shows the first message as a tip.
	 */
	public static void reqDirectBuyInfoResult(String p) {
		byte retCode= BaseIO.readByte(p);
		String retMsg1= BaseIO.readUTF(p);
		String retMsg2= BaseIO.readUTF(p);
		if(retCode==0){
			String serialStr="`"+retMsg2+"`";
			String[] serialAndParam=ExtAPI.split(serialStr, "`");
			if(serialAndParam!=null&&serialAndParam.length==2){
				String serial=serialAndParam[0];
				url_param=serialAndParam[1];
				reqRechargeOrder(serial);
				UtilAPI.initComConnectTip("请求购买中...");
				valneRen.gameHD.UtilAPI.setHaveTip(false);
			}else{
				UtilAPI.initComTip(retMsg1);
				valneRen.gameHD.UtilAPI.setHaveTip(false);
			}
		}else{
			UtilAPI.initComTip(retMsg1);
			valneRen.gameHD.UtilAPI.setHaveTip(false);
		}
	}

	/**
	 * Payload for message 24587 is the long id followed by the short n, written to the named
	 * stream "buyMallGood".
	 */
	public static void reqDirectBuyInfo(long id, short n) {
		BaseIO.openDos("buyMallGood");
		BaseIO.writeLong("buyMallGood", id);
		BaseIO.writeShort("buyMallGood", n);
		byte[] data = BaseIO.dos2DataArray("buyMallGood");
		BaseIO.closeDos("buyMallGood");
		PacketBuffer.addSendPacket((short) 24587, data);
	}

	/**
	 * Sends the serial through PassportConn with the current passport session and the role id as
	 * query parameters. The answer arrives in reqRechargeOrderResult.
	 */
	public static void reqRechargeOrder(String url) {
		PassportConn.addSendInfo(16,
				"asset/charge/order-serial.action?session="
						+ PassportConn.getCurPassportSessionId() + "&serial="
						+ url + "&characterId=" + Role.getId());
	}

	/**
	 * A reply of "-1" shows a failure tip. Any other reply opens the buy dialog with the url_param
	 * saved by reqDirectBuyInfoResult, so that reply must come first.
	 */
	public static void reqRechargeOrderResult(String s) {
		UtilAPI.setIsTip(false);
		if(s.equals("-1")){
			valneRen.gameHD.UtilAPI.setIsTip(false);
			valneRen.gameHD.UtilAPI.initNormalTip("购买失败！",1);
		}else{
			valneRen.gameHD.UtilAPI.setIsTip(false);
			TencentOpenAPI.showBuyDialog(url_param);
		}
	}

	/**
	 * The vip level is appended to the base name. For example, vipState 2 at level 5 gives
	 * "vip/vipYearIcon5". States other than 1 and 2 keep the name it starts with.
	 */
	private static String getVipIconImageName(){
		String name = "";
		if (vipState == 1) {
			name = RES_VIP_ICON + vipLevel;
		} else if (vipState == 2) {
			name = RES_VIP_YEAR_ICON + vipLevel;
		}
		return name;
	}

	/**
	 * Commands are open VIP (0), open year VIP (1) and return (2). Any confirm, return included,
	 * makes this return -1; 0 means nothing was confirmed.
	 */
	private static int runPrivilegedVip() {
		int ret=-1;
		int idx = 0;
		String cmdRet = CommandList.run(privalegeVipCommandListName,  2 );
		
		idx = CommandList.getSelectIdx(privalegeVipCommandListName);
		
		if (cmdRet.endsWith("2")) {
			if(idx==0){
				TencentOpenAPI.vipPay(0);
			}else if(idx==1){
				TencentOpenAPI.vipPay(1);
			}
		} else {
			ret=0;
		}
		
		return ret;
	}

	/**
	 * Type 0 starts the day-task path and any other value the level-up path, both through a
	 * connecting tip.
	 */
	public static void initVip(int type) {
		initTaskUpdate(type);	
	}

	/**
	 * The three commands are sized to the text width plus 30 and placed 450 pixels below the top
	 * of the background image, centered in a 45-pixel band. For example, cmdH 30 gives y = top +
	 * 457. They sit 45 pixels in from the left, centered, and 45 pixels in from the right, with
	 * return selected first.
	 */
	private static void initPrivilegedVip(){
		status_vip  = STATUS_VIP_PRIVILEGED;
		
		CommandList.destroy(privalegeVipCommandListName, true);
		CommandList.newCmdGroup(privalegeVipCommandListName);

		BasePaint.newImage(RES_PRIVILEGEDVIP);
		int fw=BasePaint.getImageWidth(RES_PRIVILEGEDVIP);
		int fh=BasePaint.getImageHeight(RES_PRIVILEGEDVIP);
		privilegeVipX=(BaseUtil.getScreenW()- fw)/2;
		privilegeVipY=(BaseUtil.getScreenH()- fh)/2;
		int cmdX, cmdY,cmdW,cmdH;
		cmdW=BasePaint.getStringWidth("续费黄钻")+30;
		cmdH=UtilAPI.getButtonHeight(8);
		cmdX=privilegeVipX+45;
		cmdY=450+privilegeVipY+(45-cmdH)/2;
		String cmdName=privalegeVipCommandListName+"1";
		Command.newCmd(cmdName, 8, -1,3616, "开通黄钻", cmdW);
		CommandList.addGroupCmd(privalegeVipCommandListName, cmdName, cmdX,cmdY);
 
		cmdX=privilegeVipX+(fw-cmdW)/2;
		cmdName=privalegeVipCommandListName+"2";
		Command.newCmd(cmdName, 8, -1,3616, "开通年费黄钻", cmdW);
		CommandList.addGroupCmd(privalegeVipCommandListName, cmdName, cmdX,cmdY);
 
		cmdX=privilegeVipX+fw-cmdW-45;
		cmdName=privalegeVipCommandListName+"return";
		Command.newCmd(cmdName, 8,
				2547, 2547, "返回",
				cmdW);
		CommandList.addGroupCmd(privalegeVipCommandListName, cmdName, cmdX,cmdY);
		CommandList.setSelectIdx(privalegeVipCommandListName, cmdName);
	}

	static void initNewHandVip(){
	}

	static void initNewHandNoVip(){
	}
	
	/**
	 * Sets the icon order to level-up, new-hand, then invite, copies their names and preloads
	 * every image the icon row and VIP screens draw. Icons are loaded for levels 1 to vipMaxLevel.
	 * It must run before resetButtonPos, which reads the names.
	 */
	public static void initTxOpenPf() {
		txOpenPf_buttons = new short[] { BUTTON_等级礼包, BUTTON_新手礼包,
				BUTTON_邀请Q友 };
		txOpenPf_buttonsShowNum = txOpenPf_buttons.length;
		txOpenPf_button_Names = new String[txOpenPf_buttonsShowNum];
		for (int i = 0; i < txOpenPf_buttonsShowNum; i++) {
			txOpenPf_button_Names[i] = TXOPENPF_BUTTON_NAMES[txOpenPf_buttons[i]];
		}
		BasePaint.newImage(RES_NEWHAND_ICON);
		BasePaint.newImage(RES_NEWHAND_ICON + "1");
		BasePaint.newImage(RES_DAYTASK_ICON);
		BasePaint.newImage(RES_DAYTASK_ICON + "1");
		
		BasePaint.newImage(RES_VIP_PAY_BUTTON);
		BasePaint.newImage(RES_VIP_PAY_BUTTON + "1");
		BasePaint.newImage(RES_VIPYEAR_PAY_BUTTON);
		BasePaint.newImage(RES_VIPYEAR_PAY_BUTTON + "1");
		
		for (int i = 0; i < vipMaxLevel; i++) {
			BasePaint.newImage(RES_VIP_ICON + (i + 1));
			BasePaint.newImage(RES_VIP_YEAR_ICON + (i + 1));
		}
		BasePaint.newImage("vip/vipIcon8_1");
		BasePaint.newImage("vip/vipYearIcon8_1");
		BasePaint.newImage(RES_GAIN_VIP_AWARD_BUTTON);
		BasePaint.newImage(RES_PRIVILEGEDVIP);
		BasePaint.newImage(RES_QBI_ICON);
		BasePaint.newImage(RES_QPAY_BUTTON);
		BasePaint.newImage(RES_VIP + "1");
		BasePaint.newImage(RES_VIP + "2");
		BasePaint.newImage(RES_VIP + "3");
		BasePaint.newImage(RES_Q_DIAN);
		BasePaint.newImage(RES_VIP_SHOW);
	}

	/**
	 * Returns 0 when a click on an icon was handled and -1 otherwise. It also records the icon
	 * under the mouse for drawCurSusTip. A click on the level-up icon while it is hidden returns
	 * -1. A click on the new-hand icon before the first day-task reply does nothing but still
	 * returns 0.
	 */
	public static int runTxOpeonPf() {
		int ret = 0;
		curSusTipIdx=-1;
		if (txOpenPf_button_poss != null) {
			for (int i = 0; i < txOpenPf_button_poss.length; i++) {
				short[] p = txOpenPf_button_poss[i];
				int px =  p[0];
				int py =  p[1];
				int pw = p[2];
				int ph = p[3];
				if (valneRen.gameHD.UtilAPI.isActionInfield(px, py, pw, ph)) {
					BaseInput.clearState();
					short idx = txOpenPf_buttons[i];
					if(idx ==BUTTON_等级礼包){
						if(isShowLevelUpIcon){	
							init(STATUS_TX_VIP);
							initVip(1);
							return ret;
						}
						return -1;
					}
					if(idx ==BUTTON_邀请Q友){
						init(STATUS_TX_FRIEND);
						initFriend();
						return ret;
					}
					if(idx ==  BUTTON_公告){
						init(STATUS_TX_ACTION_NOTICE);
						initActionNotice();
						return ret;
					}
					if(idx == BUTTON_新手礼包 && dayTaskState != -1){
						// A first click moves state 0 to 1, which switches the icon to its "1"
						// variant.
						if(dayTaskState ==0){
							dayTaskState=1;
						}
						init(STATUS_TX_VIP);
						initVip(0);
					}
					return ret;
				}
				if(valneRen.gameHD.UtilAPI.isMouseInfield(px, py, pw, ph)){
					curSusTipIdx=i;
				}
			}
		}
		return -1;
	}

	/**
	 * Every icon keeps its slot, but the level-up icon is not drawn while hidden. A press that
	 * starts inside the first 56 by 56 pixels of an icon draws it 2 pixels lower.
	 */
	public static void drawTxOpeonPf() {
		if (txOpenPf_button_poss != null) {
			int py;
			short[] p;
			for (int i = 0; i < txOpenPf_button_Names.length; i++) {
				p = txOpenPf_button_poss[i];
				
				String imgName=txOpenPf_button_Names[i];
				short idx=txOpenPf_buttons[i];
				
				if(idx==BUTTON_新手礼包){
					if(dayTaskState==0){
						imgName=RES_NEWHAND_ICON;
					}else if(dayTaskState==1){
						imgName=RES_NEWHAND_ICON + "1";
					}else if(dayTaskState==2){
						imgName=RES_DAYTASK_ICON;
					}else if(dayTaskState==3){
						imgName=RES_DAYTASK_ICON + "1";
					}else{
						// Before the first day-task reply, the new-hand icon gets no image name.
						imgName="";
					}
				}

				if(idx==BUTTON_等级礼包&&!isShowLevelUpIcon){
					continue;
				}
				py=p[1];
				if(valneRen.gameHD.UtilAPI.isPointStartInfield(p[0], p[1], 56, 56)){
					py+=2;
				}

				BasePaint.drawImage(imgName, p[0],py , 0, 0);
				// When the level-up award can be taken, a looping sprite is centered on that icon
				// and advanced each frame.
				if(idx==BUTTON_等级礼包&&isShowAbleGainLevelUpAwardIcon){
					BaseRes.newSprite("showAbleGainLevelUpAward", 8845, 0, 0);
					BaseRes.playSprite("showAbleGainLevelUpAward", 0, -1);
					BaseRes.moveSprite("showAbleGainLevelUpAward", p[0]+p[2]/2, p[1]+p[3]/2);
					BaseRes.runSprite("showAbleGainLevelUpAward");
					BaseRes.drawSprite("showAbleGainLevelUpAward", 0);
				}
			} 
		}
	}

	/**
	 * Shows a hover hint for the icon recorded by runTxOpeonPf. No hint is shown for the hidden
	 * level-up icon or for the new-hand icon before its state is known.
	 */
	public static void drawCurSusTip(){
		String temStr = null;
		if(txOpenPf_button_poss==null){
			return;
		}
		if(curSusTipIdx>=0){
			short i=txOpenPf_buttons[curSusTipIdx];
			
			if(i==BUTTON_等级礼包){
				if (!isShowLevelUpIcon) {
					return;
				}else{
					temStr="点击领取升级礼包";
				}
			}else if(i==BUTTON_邀请Q友){
				temStr="邀请Q友可获得丰厚奖励！";
			}else if(i==BUTTON_公告){
				temStr="公告";
			}else if(i==BUTTON_新手礼包){
				if (dayTaskState != -1) {
					temStr="点击领取黄钻礼包";
				}else{
					return;
				}
			}
			if(temStr ==null){
				return;
			}
			short[] p= txOpenPf_button_poss[curSusTipIdx];
			int px=p[0],py=p[1],pw=p[2],ph=p[3];
			int []tmpV=	valneRen.gameHD.UtilAPI.painTipStrBackground(0, px+pw/2, py+ph*2/3,BasePaint.getStringWidth(temStr)+20, BasePaint.getFontHeight()+10);
			valneRen.gameHD.UtilAPI.drawStokeText(temStr, tmpV[0]+10, tmpV[1]+5, 0xffffff, 0, 0);
		}
	}

	/**
	 * Lays the icons out left to right from tmp at height py, each as wide as its image. The
	 * position array is allocated on the first call and reused after that.
	 */
	public static void resetButtonPos(int tmp, int py) {
		if (txOpenPf_buttons != null) {
			int px = tmp;
			if (txOpenPf_button_poss == null) {
				int[] n = { txOpenPf_buttons.length, 4 };
				txOpenPf_button_poss = new short[n[0]][n[1]];
			}
			for (int i = 0; i < txOpenPf_button_Names.length; i++) {
				BasePaint.newImage(txOpenPf_button_Names[i]);
				int imgW = BasePaint.getImageWidth(txOpenPf_button_Names[i]);
				int imgH = BasePaint.getImageHeight(txOpenPf_button_Names[i]);
				txOpenPf_button_poss[i][0] = (short) px;
				txOpenPf_button_poss[i][1] = (short) py;
				txOpenPf_button_poss[i][2] = (short) imgW;
				txOpenPf_button_poss[i][3] = (short) imgH;
				px += imgW;
			}
		}
	}

	// ---------------------------------------vip 更新---------------------------------------------------
	private static void reqUpdataExpRate(int rate) {
		// Payload for message 24576 is the single int rate.
		BaseIO.openDos("data");
		BaseIO.writeInt("data", rate);
		byte[] data = BaseIO.dos2DataArray("data");
		BaseIO.closeDos("data");
		PacketBuffer.addSendPacket((short) 24576, data);
	}

	/**
	 * A rate of -1 sends nothing. Any other rate is sent on every call.
	 */
	public static void runUpdateExpRate(){
		int rate=TencentOpenAPI.getExpRate();
		if(rate==-1){
			return;
		}
		reqUpdataExpRate(rate);
	}

	/**
	 * When the level-up award icon is not showing, sends a background level-up request at most
	 * once every 60 seconds. While the status is 1, it returns to 0 after 90 seconds.
	 */
	public static void runUpdateLevelUpTask() {
		long temTime = PageMain.getCurTime();
		if(levelUpTaskUpdaetStatus!=1){
			if(!isShowAbleGainLevelUpAwardIcon){
				if(temTime - templevelUpTaskUpdaetReqTime >= 60*1000){
					templevelUpTaskUpdaetReqTime=temTime;
					reqLevelUpTaskInfo(1);
					levelUpTaskUpdaetTimeCount = PageMain.getCurTime();
				}
			}
			return;
		}
		if(temTime - levelUpTaskUpdaetTimeCount >= 90*1000){
			levelUpTaskUpdaetStatus=0;
			levelUpTaskUpdaetTimeCount=temTime;
		}
	}
	
	/**
	 * The base info is sent when the status is 0. A status of 1 allows a resend after 60 seconds,
	 * and the status 2 set by a successful reply stops resending. The day-task, level-up and
	 * exp-rate checks run on every call.
	 */
	public static void runUpdateTencetOpenInfo() {
		if (baseInfoSetStatus == 0) {
			baseInfoSetStatus = 1;
			reqSetTXOpenBaseInfo();
			baseInfoSetTimeCount = PageMain.getCurTime();
		} else if (baseInfoSetStatus == 1) {
			long temTime = PageMain.getCurTime();
			if (temTime - baseInfoSetTimeCount >= 60 * 1000) {
				baseInfoSetStatus = 0;
				baseInfoSetTimeCount = temTime;
			}
		}
		runDayTaskUpdate();
		runUpdateLevelUpTask();
		runUpdateExpRate();
	}

	/**
	 * Requests day-task info only while vipState is -1. The status then holds at 1 for 60 seconds
	 * before another request is allowed, and each reply sets it back to 1, restarting that wait.
	 */
	public static void runDayTaskUpdate() {
		if (dayTaskUpdateStatus == 0) {
			if (vipState == -1) {
				dayTaskUpdateStatus = 1;
				reqCurDayTaskInfo(1);
				dayTaskUpdateTimeCount = PageMain.getCurTime();
			}
		} else if (dayTaskUpdateStatus == 1) {
			long temTime = PageMain.getCurTime();
			if (temTime - dayTaskUpdateTimeCount >= 60 * 1000) {
				dayTaskUpdateStatus = 0;
				dayTaskUpdateTimeCount = temTime;
			}
		}
	}

	public static void reqSetTXOpenBaseInfo() {
		baseInfoSetStatus = 1;
		BaseIO.openDos("data");
		// Payload for message 24581 is the open-platform query string as one UTF string.
		BaseIO.writeUTF("data", TencentOpenAPI.getQuerySring());
		byte[] data = BaseIO.dos2DataArray("data");
		BaseIO.closeDos("data");
		PacketBuffer.addSendPacket((short) 24581, data);
	}

	public static void reqSetTXOpenBaseInfoResult(String p) {
		// Result 1 marks the base info as set (status 2). Any other result sets status 0 so the
		// next refresh call sends it again.
		byte result = BaseIO.readByte(p);
		if (result == 1) {
			baseInfoSetStatus = 2;
		} else {
			baseInfoSetStatus = 0;
		}
	}

	public static void reqCurDayTaskInfo(int type) {
		// Only the latest request type is kept, so a background request sent while a user request
		// is pending changes how that reply is handled.
		reqCurDayTaskInfoType = type;
		PacketBuffer.addSendPacket((short) 24583, new byte[] { 0 });
	}

	/**
	 * Reply layout: a status byte, and if it is 0, a kind byte. Kind 1 carries a short new-hand
	 * item id. Kind 2 carries a flag byte, then a byte count of entries, each a level byte
	 * followed by a short item id unless the level is -1. Any other kind sets dayTaskState to 3.
	 * Setting the update status to 1 restarts the 60-second wait in runDayTaskUpdate.
	 */
	public static void reqCurDayTaskInfoResult(String p) {
		dayTaskUpdateStatus = 1;
		byte re = BaseIO.readByte(p);
		if (re == 0) {
			re = BaseIO.readByte(p);
			if (re == 1) {
				if (dayTaskState == -1) {
					dayTaskState = 0;
				} else {
					dayTaskState = 1;
				}
				newHandItemId = BaseIO.readShort(p);
				if (newHandItemId == -1) {
					if (reqCurDayTaskInfoType == 0) {
						UtilAPI.initComTip("更新失败！");
						initVipUpdate(-1);
					}
					return;
				} else {
					if (reqCurDayTaskInfoType == 0) {
						UtilAPI.setIsTip(false);
					}
				}
			} else if (re == 2) {
				if (BaseIO.readByte(p) == -1) {
					if (reqCurDayTaskInfoType == 0) {
						UtilAPI.initComTip("更新失败！");
						initVipUpdate(-1);
					}
					return;
				} else {
					if (reqCurDayTaskInfoType == 0) {
						UtilAPI.setIsTip(false);
					}
					// re is 2 in this branch, so this sets dayTaskState to 2.
					dayTaskState = re;

					// each entry: vip level, award item id
					byte len = BaseIO.readByte(p);
					dayTaskAward_items = new short[len][2];
					for (int i = 0; i < len; i++) {
						byte value = BaseIO.readByte(p);
						if (value != -1) {
							short itemId = BaseIO.readShort(p);
							dayTaskAward_items[i][0] = (short) value;
							dayTaskAward_items[i][1] = itemId;
						} else {
							dayTaskAward_items[i][0] = -1;
						}
					}
				}
			} else {
				dayTaskState = 3;
			}
			// Only a user request (type 0) goes on to the VIP-state update that opens a screen.
			if (reqCurDayTaskInfoType == 0) {
				initVipUpdate(0);
			}

		} else {
			if (reqCurDayTaskInfoType == 0) {
				UtilAPI.initComTip("更新失败！");
				initVipUpdate(-1);
			}
		}
	}
	
	public static void reqUpdateVipState() {
		PacketBuffer.addSendPacket((short) 24588, new byte[0]);
	}
	
	public static void reqUpdateVipStateResult(String p){
		// runVipUpdate polls vipState, so this write is what lets the waiting screen continue.
		vipState = BaseIO.readInt(p);
		vipLevel = BaseIO.readInt(p);
	}
	
	/**
	 * Resets vipState to -1 so runVipUpdate waits for a fresh reply. Type -1 sends nothing, and
	 * runVipUpdate then returns -1 at once.
	 */
	private static void initVipUpdate(int type) {
		vipState = -1;
		curVipUpdateType = type;
		if (curVipUpdateType != -1) {
			reqUpdateVipState();
			UtilAPI.initComConnectTip("信息加载中...");
			UtilAPI.setIsTip(false);
		}
		status_vip = STATUS_VIP_VIP_UPDATE;
	}

	/**
	 * The connecting tip stays up until the reply handler clears it or replaces it with a failure
	 * tip.
	 */
	private static void initTaskUpdate(int type) {
		if (type == 0) {
			reqCurDayTaskInfo(0);
		} else {
			reqLevelUpTaskInfo(0);
		}
		UtilAPI.initComConnectTip("信息加载中...");
		status_vip = STATUS_VIP_TASK_UPDATE;
	}

	public static void reqGainDayTaskAward() {
		PacketBuffer.addSendPacket((short) 24584,
				new byte[] { 0 });
	}
	
	/**
	 * Uses the same reward layout as reqRewardResult. On success it sets isGainDayTaskVipAward, so
	 * runNewHand or runDayTask returns -1 on the next run. It then requests fresh day-task info as
	 * a background call.
	 */
	public static void reqGainDayTaskAwardResult(String p) {
		byte re = BaseIO.readByte(p);
		if (re == 0) {
			Role.setLevel(BaseIO.readByte(p));// 级别
			Role.setHonorPoint(BaseIO.readLong(p));
			Role.setCoin(BaseIO.readLong(p));// 铜币
			Role.setFood(BaseIO.readLong(p));// 粮食

			// 仓库
			Depot.loadDepot(p);
		}
		String str = BaseIO.readUTF(p);
		if(re == 0){
			str="领取成功!\n"+str;
			isGainDayTaskVipAward = true;
		}
		
		UtilAPI.initComBigTip(str, 1);
		reqCurDayTaskInfo(1);
	}

	public static void reqLevelUpTaskInfo(int type) {
		reqLevelUpTaskInfoType = type;
		PacketBuffer.addSendPacket((short) 24585,
				new byte[] { 0 });
	}
	
	/**
	 * Reply layout: a byte that is -1 on failure, then a byte that is 0 when an award is
	 * available, followed by a short award item id. A user request (type 0) with a valid id opens
	 * the level-up screen through initVipUpdate(1).
	 */
	public static void reqLevelUpTaskInfoResult(String p) {
		isShowLevelUpIcon=true;
		levelUpTaskUpdaetStatus=0;
		byte re = BaseIO.readByte(p);
		if (re == -1) {
			if (reqLevelUpTaskInfoType == 0) {
				UtilAPI.initComTip("更新失败！");
				initVipUpdate(-1);
			}
			isShowAbleGainLevelUpAwardIcon = false;
		} else {
			re = BaseIO.readByte(p);
			if (re == 0) {
				isShowAbleGainLevelUpAwardIcon = true;
				levelupItemId = BaseIO.readShort(p);
				if (levelupItemId == -1) {
					if (reqLevelUpTaskInfoType == 0) {
						UtilAPI.initComTip("更新失败！");
						initVipUpdate(-1);
					}
				} else {
					if (reqLevelUpTaskInfoType == 0) {
						UtilAPI.setIsTip(false);
						initVipUpdate(1);
					} else {
						isHaveLevelupTaskAward = 0;
					}
				}
			} else {
				isShowAbleGainLevelUpAwardIcon = false;
				// At level 60 or above, with no award available, the level-up icon is hidden and
				// the VIP screen is closed.
				if(Role.getLevel()>=60){
					UtilAPI.setIsTip(false);
					isShowLevelUpIcon = false;
					initVipUpdate(-1);
					status_vip=-1;
				}else
				if (reqLevelUpTaskInfoType == 0) {
					// Rounds the level up to the next multiple of 10. For example, level 37 gives
					// c 7, then 3, so the tip asks for 40. Level 40 gives c 0, then 10, so it asks
					// for 50.
					int c=Role.getLevel()%10;
					c=c==0?10:10-c;
					UtilAPI.initComTip("您需要达到"+(c+Role.getLevel())+"级才能领取");
					initVipUpdate(-1);
					status_vip=-1;
				}
			}
		}
	}

	public static void reqGainLevelupTaskAward() {
		PacketBuffer.addSendPacket((short) 24586,
				new byte[] { 0 });
	}

	/**
	 * On success it marks the award as taken and hides both level-up icons, so runLevelUp returns
	 * -1. It then shows the reply text and asks for level-up info again in the background.
	 */
	public static void reqGainLevelUpTaskAwardResult(String p) {
		byte re = BaseIO.readByte(p);
		if (re == 0) {
			Role.setLevel(BaseIO.readByte(p));// 级别
			Role.setHonorPoint(BaseIO.readLong(p));
			Role.setCoin(BaseIO.readLong(p));// 铜币
			Role.setFood(BaseIO.readLong(p));// 粮食

			// 仓库
			Depot.loadDepot(p);
		}
		String str = BaseIO.readUTF(p);
		if (re == 0) {
			str = "领取成功!\n" + str;
			isGainLevelupTaskAward = true;
			isShowAbleGainLevelUpAwardIcon = false;
			isShowLevelUpIcon = false;
		}
		UtilAPI.initComBigTip(str, 1);
		UtilAPI.setIsTip(true);
		reqLevelUpTaskInfo(1);
	}
}
