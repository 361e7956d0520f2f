/*
 * Runs a VIP membership panel with two corner icons on the main screen and four screens opened
 * from them: new member, daily gift, level-up gift and privileges. All state is static and shared
 * between the run, draw and req*Result methods; the req*Result methods are handed server replies
 * and parse them in a fixed byte order. Tapping an icon in runTxMoZuan sets status_tx through init
 * and calls initVip. initVip sends an info request and parks status_vip in the task-update state.
 * The reply handler then calls initVipUpdate to request the membership state, and once
 * reqUpdateVipStateResult fills vipState, runVipUpdate builds the ItemList and CommandList widgets
 * for the matching screen. Each screen's run method returns -1 to close, which runVip and run pass
 * up; runUpdateTencetOpenInfo separately polls the server for base info and task status on timers.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.TencentOpenAPI;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.game.GameManager;
import valneRen.game.Properties;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

/**
 * Holds only static members and is never instantiated here; every screen reads and writes the same
 * fields, so only one screen can be live at a time.
 */
public class MoZuan {

	/**
	 * Four parallel arrays that updateTaskList always replaces together, so index i in each
	 * describes the same task.
	 */
	public static String[] taskTiles;
	public static String[] taskDecs;
	public static long[] taskIds;
	public static String[] taskRewards;

	/**
	 * Value of status_tx, set through init, under which draw and run act on the VIP screens; with
	 * any other value, draw only paints tips and run only runs tips.
	 */
	public static final int STATUS_TX_VIP = 1;
	/**
	 * status_vip value that makes runVip return -1 and so close the panel; the level-up reply sets
	 * it when the role cannot claim an award.
	 */
	public static final int STATUS_VIP_EXIT = -1;

	/**
	 * Screen states stored in status_vip and dispatched by runVip and drawVip. TASK_UPDATE and
	 * VIP_UPDATE are the waiting states while the task-info and membership-state replies are
	 * pending.
	 */
	private static final int STATUS_VIP_NEWHAND = 0;
	private static final int STATUS_VIP_DAYTASK = 1;
	private static final int STATUS_VIP_LEVELUP = 2;
	private static final int STATUS_VIP_PRIVILEGED = 3;
	private static final int STATUS_VIP_TASK_UPDATE = 4;
	private static final int STATUS_VIP_VIP_UPDATE = 6;

	/**
	 * Image names. The pay and year-pay buttons also have a variant with "1" appended, used when
	 * vipState is 1 or 2. The VIP icon has the level number appended. All of these are preloaded
	 * in initTxMoZuan.
	 */
	public static final String RES_VIP_PAY_BUTTON = "vip/vipPay";
	public static final String RES_VIPYEAR_PAY_BUTTON = "vip/vipYearPay";
	public static final String RES_VIP_ICON = "vip/vipIcon";
	public static final String RES_PRIVILEGEDVIP = "vip/privilegedVip";

	public static final String RES_LEVELIP_SMALLICON = "vip/levelUpSmall";
	public static final String RES_DAYTASK_ICONSMALL = "vip/dayTaskIconSmall";

	public static final String RES_LEVELIP_ICON = "vip/levelUp";
	public static final String RES_DAYTASK_ICON = "vip/dayTaskIcon";

	public static final String RES_WXLEVEL_ICON = "vip/wxLevelUp";

	private static int curVipUpdateType = -1; // 0:每日礼包 1:升级礼包

	public static final short CHECK_INVIKE_FRIEND = 6747;
	public static final short CHECK_DETAIL = 6748;
	public static final short PAY_VIP = 6749;
	public static final short PAY_VIP_YEAR = 6750;
	public static final short SILVER_MALL = 6746;

	/**
	 * Names and {x, y, width, height} rectangles of the two corner icons: index 0 is level-up and
	 * index 1 is the daily task. initTxMoZuan lays them out, drawTxMoZuan paints them, and
	 * runTxMoZuan uses them as tap areas.
	 */
	static String[] txOpenPf_button_Names;
	static short[][] txOpenPf_button_poss;

	/**
	 * -1 until initLevelUp sets it to 1; a background level-up reply that reports a claimable
	 * award sets it to 0.
	 */
	public static int isHaveLevelupTaskAward = -1;
	public static int status_vip;
	static int status_tx;
	/**
	 * When true, the level-up screen adds a second list showing the same award with doubled
	 * amounts, plus a pay command between gain and return.
	 */
	public static boolean isShowDaliyIcon;
	/**
	 * Set by every level-up info reply. Cleared after a successful claim or once the role reaches
	 * level 60. It gates both drawing and tapping of icon 0.
	 */
	public static boolean isShowLevelUpIcon;
	/**
	 * True only while the last level-up reply reported a claimable award. While true, a badge is
	 * drawn under icon 0 and runUpdateLevelUpTask stops its 60-second polling.
	 */
	static boolean isShowAbleGainLevelUpAwardIcon;
	/**
	 * Values 0 and 1 come from a type-1 reply: 0 on the first such reply, 1 afterwards.
	 * runTxMoZuan turns 0 into 1 when the icon is tapped. A value of -1 makes that tap do nothing.
	 */
	public static int dayTaskState = -1;// 2：满足领取条件 3：领取完毕，不可再次领取
	/**
	 * 0 lets runDayTaskUpdate send a poll, 1 blocks polling until 60 s have passed since the last
	 * send; every day-task reply also sets it to 1.
	 */
	static int dayTaskUpdateStatus = 0;
	/**
	 * -1 means not known yet. initVipUpdate resets it to -1 and reqUpdateVipStateResult fills it
	 * in. Every init method refuses to build a screen while it is -1, and runVipUpdate closes on
	 * -2.
	 */
	public static int vipState = -1;// 开通状态：0:未开通 1、2:已开通
	public static int vipLevel = 0;
	/**
	 * At this level the day-task screen replaces the next-level list with a congratulation line,
	 * and initTxMoZuan preloads VIP icons 1 through this value.
	 */
	static int vipMaxLevel = 7;
	/**
	 * 0 means send the base info, 1 means sent and waiting (resent after 60 s), 2 means the server
	 * acknowledged it.
	 */
	static int baseInfoSetStatus = 0;

	/**
	 * Timestamps from PageMain.getCurTime, compared against 60000 ms windows: this one for the
	 * base-info send, the next for the day-task poll.
	 */
	static long baseInfoSetTimeCount;

	static long dayTaskUpdateTimeCount;

	static final String illu_cmdName = "illu";
	static String illu_tipName;

	/**
	 * Widget keys for the day-task screen. The level-up keys further down are the same string
	 * "dayTask", so building either screen destroys and replaces the other's lists and command
	 * group.
	 */
	static final String dayTaskCommandListName = "dayTask";
	static final String dayTaskItemListName = "dayTask";
	static final String dayTaskItemListName2 = "dayTask2";
	static int dayTaskMenuX;
	static int dayTaskMenuY;
	static int dayTaskMenuW;
	static int dayTaskMenuH;
	/**
	 * Keyboard focus on the day-task screen: 0 is the current-award list, 1 the next-level list
	 * and 2 the command row. drawDayTask highlights by it and runDayTask routes keys by it.
	 */
	static byte dayTask_mainidx = 1;

	static final String levelupTaskCommandListName = "dayTask";
	static final String levelupTaskItemListName = "dayTask";
	static final String levelupTaskItemListName1 = "dayTask1";
	static int levelupTaskMenuX;
	static int levelupTaskMenuY;
	static int levelupTaskMenuW;
	static int levelupTaskMenuH;
	/**
	 * Keyboard focus on the level-up screen: 0 is the level-up list, 1 the member-award list and 2
	 * the command row.
	 */
	static byte levelup_mainidx = 1;

	static final String newHandVipCommandListName = "newHandVip";
	static final String newHandVipItemListName = "newHandVip";
	static int newHandVipMenuX;
	static int newHandVipMenuY;
	static int newHandVipMenuW;
	static int newHandVipMenuH;

	/**
	 * Row height shared by every list in this class. Each init recomputes it from the height of
	 * resource 2126: plus 4 for the day-task and level-up screens, plus 16 (and at least two font
	 * lines plus 10) for the new-hand screen. The draw loops use it for row boxes and visibility
	 * tests.
	 */
	static int listItemH;
	/**
	 * Selected command as the run methods read it. On the day-task and level-up screens it is a
	 * zero-based group index (0 gain, 1 pay, 2 return); runNewHand stores it one-based.
	 * drawNewHand highlights the command row when it is 1, 2 or 3.
	 */
	static int listPanelIdx;

	/**
	 * Set when a claim reply arrives, either on success or with -2 (already claimed). After that,
	 * runDayTask, runNewHand and runLevelUp return -1 and the screen closes.
	 */
	private static boolean isGainDayTaskVipAward;
	private static boolean isGainLevelupTaskAward;

	/**
	 * Rows of {level key, award item id} from a type-2 day-task reply; a row whose key is -1 keeps
	 * id 0. initDayTask selects rows by comparing the key with vipLevel.
	 */
	private static short[][] dayTaskAward_items;
	private static int curDayTaskAward_coin;
	private static int curDayTaskAward_food;
	private static int curDayTaskAward_silver;
	/**
	 * Daily award for the current VIP level. initDayTask replaces these arrays by unpacking the
	 * chosen award item with Item.getInCoins, getInFoods, getInSilvers and getInItems; each item
	 * row is read as {id, amount}.
	 */
	private static short[][] curDayTaskAward_items = { { 5, 1 }, { 5, 3 }, { 5, 5 }, { 5, 7 }, { 5, 9 }, { 5, 11 } };
	private static short[][] curDayTaskAward_items1 = { { 5, 1 }, { 5, 3 }, { 5, 5 }, { 5, 7 }, { 5, 9 }, { 5, 11 } };
	/**
	 * Award for the next VIP level, unpacked the same way and shown in the day-task screen's
	 * second list.
	 */
	private static int nextDayTaskAward_coin;
	private static int nextDayTaskAward_food;
	private static int nextDayTaskAward_silver;
	private static short[][] nextDayTaskAward_items = { { 5, 1 }, { 5, 3 }, { 5, 5 }, { 5, 7 }, { 5, 9 }, { 5, 11 } };

	/**
	 * Award item id from the last claimable level-up reply; initLevelUp unpacks the coin, food,
	 * silver and item amounts from it.
	 */
	private static int levelupItemId = -1;
	private static int levelupTaskAward_coin;
	private static int levelupTaskAward_food;
	private static int levelupTaskAward_silver;
	private static short[][] levelupTaskAward_items = { { 5, 1 }, { 5, 3 }, { 5, 5 }, { 5, 7 }, { 5, 9 }, { 5, 11 } };

	/**
	 * Award item id from a type-1 day-task reply. initNewHand unpacks it only when it is not -1,
	 * and otherwise keeps the earlier values.
	 */
	private static int newHandItemId = -1;
	private static int newHand_inCoins;
	private static int newHand_inFoods;
	private static int newHand_inSilvers;
	private static short[][] newHand_inItems = { { 5, 1 }, { 5, 3 }, { 5, 5 }, { 5, 7 }, { 5, 9 }, { 5, 11 } };
	/**
	 * drawNewHand shows newHandDec1 to members and newHandDec2 when vipState is 0; newHandDec3 is
	 * shown to both.
	 */
	static String newHandDec1 = "您是蓝钻贵族，我们为你准备了以下价值24Q币的大礼包：";
	static String newHandDec2 = "成为蓝钻贵族，将可获得以下价值24Q币的大礼包：";
	static String newHandDec3 = "此外，您还享受全场道具8折优惠，双倍升级礼包等尊贵特权！";

	/**
	 * Paints the active VIP screen only under STATUS_TX_VIP, then paints any common tip afterwards
	 * so the tip lies on top of the screen.
	 */
	public static void draw() {
		if (status_tx == STATUS_TX_VIP) {
			drawVip();
		}
		if (UtilAPI.isTip()) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Paints the two award lists and the command row that initDayTask laid out. Each row's y is
	 * its ItemList position plus the list top minus info[4], which the loops subtract as a scroll
	 * offset; rows lying wholly outside the list rectangle are skipped.
	 */
	private static void drawDayTask() {
		UIHandler.drawNewSecondUI("蓝钻贵族每日礼包");

		UtilAPI.drawBox(5, dayTaskMenuX + 5, dayTaskMenuY + 5, dayTaskMenuW - 10, dayTaskMenuH - 10);
		int[] clip = BasePaint.getClip();
		int clipWidth = 0;
		int fontHeight = BasePaint.getFontHeight();
		// 绘制领取奖励列表，列出所有可领取的奖励
		int strWidth = 0;
		// As the code indexes it, info holds the list's x, y, width, height, and then the offset
		// that is subtracted from row positions.
		short[] info = ItemList.getPosInfo(dayTaskItemListName);
		clipWidth = info[2];
		BasePaint.setColor(0x00ffff00);
		String str = "您是蓝钻贵族：" + vipLevel + "级";
		BasePaint.drawString(str, dayTaskMenuX + 10, dayTaskMenuY + 5, 0);
		BasePaint.resetDefaultFont();
		strWidth = BasePaint.getStringWidth(str);
		drawVipIcon(dayTaskMenuX + 10 + strWidth,
				dayTaskMenuY + 5 + (fontHeight - BasePaint.getImageHeight(getVipIconImageName())) / 2);

		// When drawScroll returns false, 20 pixels are added to both the clip width and the row
		// width. When it returns true, rows stop at the list width.
		clipWidth += ItemList.drawScroll(dayTaskItemListName, info[0] + clipWidth, info[1], info[3]) ? 0 : 20;
		BasePaint.setClip(info[0], info[1], clipWidth, info[3]);

		String str1 = null;
		int iconIdx = 0;
		int startX = info[0] + 5;
		int startY = 0;
		int count = ItemList.getItemNum(dayTaskItemListName);
		BasePaint.setColor(0x6edcc8);
		int payMount = 0;
		// 位标记：2铜钱 4粮食 8白银，moneyCount为这些项的个数，排在道具之前
		int payType = 0;
		int moneyCount = 0;
		// Example: coin 500, no food and silver 20 give payType 2|8 = 10 and moneyCount 2. Row 0
		// draws coin and clears bit 2, row 1 draws silver and clears bit 8, and row 2 onward draw
		// curDayTaskAward_items[i - 2]. This depends on initDayTask adding exactly one row for
		// each positive amount plus one for each item.
		if (curDayTaskAward_coin > 0) {
			payType |= 1 << 1;
			moneyCount++;
		}
		if (curDayTaskAward_food > 0) {
			payType |= 1 << 2;
			moneyCount++;
		}
		if (curDayTaskAward_silver > 0) {
			payType |= 1 << 3;
			moneyCount++;
		}
		// A money bit is cleared before the off-screen test that may skip the row, so rows
		// scrolled out of view still consume their bit and row i stays matched to its award.
		for (int i = 0; i < count; i++) {
			if (payType != 0) {
				if ((payType & (1 << 1)) == (1 << 1)) {
					iconIdx = Item.getIcon(83);
					str1 = "铜钱";
					payMount = curDayTaskAward_coin;
					payType = payType & (~(1 << 1));
				} else if ((payType & (1 << 2)) == 4) {
					iconIdx = Item.getIcon(54);
					str1 = "粮食";
					payMount = curDayTaskAward_food;
					payType = payType & (~(1 << 2));
				} else if ((payType & (1 << 3)) == 8) {
					iconIdx = Item.getIcon(95);
					str1 = "白银";
					payMount = curDayTaskAward_silver;
					payType = payType & (~(1 << 3));
				}
			} else {
				short[] item = curDayTaskAward_items[(i - moneyCount)];
				iconIdx = Item.getIcon(item[0]);
				str1 = Item.getName(item[0]);
				payMount = item[1];
			}
			startY = info[1] + ItemList.getItemPos(dayTaskItemListName, i) - info[4];
			// Skips a row when its top is at or below the list's bottom edge, or its bottom is at
			// or above the list's top edge.
			if (startY >= info[1] + info[3] || startY + listItemH <= info[1]) {
				continue;
			}
			UtilAPI.drawBox(21 + 2, info[0], startY, clipWidth, listItemH);// 绘制背景
			int iconWidth = BaseRes.getResWidth(iconIdx, -1);
			int iconHeight = BaseRes.getResHeight(iconIdx, -1);

			// Centres the icon vertically in the row; for example, a 44-pixel row with a 40-pixel
			// icon puts the icon 2 pixels down.
			int startY3 = startY + (listItemH - iconHeight) / 2;

			BaseRes.drawPng(iconIdx, startX, startY3, 0);

			BasePaint.drawString(str1, startX + iconWidth + 5, startY3, 0);
			BasePaint.drawString("数量：" + payMount, startX + iconWidth + 5,
					startY3 + iconHeight - BasePaint.getFontHeight(), 0);

			// A row gets the selection frame only when it is the list's selected index and
			// keyboard focus is on this list (focus 0).
			boolean isSelect = ItemList.getSelectIdx(dayTaskItemListName) == i && dayTask_mainidx == 0;
			if (isSelect) {// 绘制选中图片
				UtilAPI.drawBox(3, info[0] - 3, startY - 2, clipWidth + 3 + 3, ItemList.getItemH(dayTaskItemListName, i) + 4);
			}
		}
		// Restores the saved clip before the second list and the command row are drawn, so they
		// are not cut to the first list's rectangle.
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		// 绘制第二个列表，列出下一级蓝钻的奖励
		info = ItemList.getPosInfo(dayTaskItemListName2);
		clipWidth = info[2];

		count = ItemList.getItemNum(dayTaskItemListName2);
		BasePaint.setColor(0x00ffff00);
		BasePaint.drawString("如果您升级到下一蓝钻贵族，您将获得这些奖励：", info[0] + 5, info[1] - fontHeight - 5, 0);
		BasePaint.resetDefaultFont();

		startX = info[0] + 5;
		BasePaint.setColor(0x6edcc8);
		payType = 0;
		moneyCount = 0;
		if (nextDayTaskAward_coin > 0) {
			payType |= 1 << 1;
			moneyCount++;
		}
		if (nextDayTaskAward_food > 0) {
			payType |= 1 << 2;
			moneyCount++;
		}
		if (nextDayTaskAward_silver > 0) {
			payType |= 1 << 3;
			moneyCount++;
		}
		clipWidth += ItemList.drawScroll(dayTaskItemListName2, info[0] + clipWidth, info[1], info[3]) ? 0 : 20;
		// At vipMaxLevel initDayTask adds no rows to the second list, so its rectangle shows only
		// the congratulation message.
		if (vipLevel != vipMaxLevel) {
			BasePaint.setClip(info[0], info[1], clipWidth, info[3]);
			for (int i = 0; i < count; i++) {
				if (payType != 0) {
					if ((payType & (1 << 1)) == (1 << 1)) {
						iconIdx = Item.getIcon(83);
						str1 = "铜钱";
						payMount = nextDayTaskAward_coin;
						payType = payType & (~(1 << 1));
					} else if ((payType & (1 << 2)) == 4) {
						iconIdx = Item.getIcon(54);
						str1 = "粮食";
						payMount = nextDayTaskAward_food;
						payType = payType & (~(1 << 2));
					} else if ((payType & (1 << 3)) == 8) {
						iconIdx = Item.getIcon(95);
						str1 = "白银";
						payMount = nextDayTaskAward_silver;
						payType = payType & (~(1 << 3));
					}
				} else {
					short[] item = nextDayTaskAward_items[(i - moneyCount)];
					iconIdx = Item.getIcon(item[0]);
					str1 = Item.getName(item[0]);
					payMount = item[1];
				}
				startY = info[1] + ItemList.getItemPos(dayTaskItemListName2, i) - info[4];
				if (startY >= info[1] + info[3] || startY + listItemH <= info[1]) {
					continue;
				}
				UtilAPI.drawBox(21 + 2, info[0], startY, clipWidth, listItemH);// 绘制背景
				int iconWidth = BaseRes.getResWidth(iconIdx, -1);
				int iconHeight = BaseRes.getResHeight(iconIdx, -1);

				int startY3 = startY + (listItemH - iconHeight) / 2;

				BaseRes.drawPng(iconIdx, startX, startY3, 0);

				BasePaint.drawString(str1, startX + iconWidth + 5, startY3, 0);
				BasePaint.drawString("数量：" + payMount, startX + iconWidth + 5,
						startY3 + iconHeight - BasePaint.getFontHeight(), 0);
				boolean isSelect = ItemList.getSelectIdx(dayTaskItemListName2) == i && dayTask_mainidx == 1;
				if (isSelect) {// 绘制选中图片
					UtilAPI.drawBox(3, info[0] - 3, startY - 2, clipWidth + 3 + 3, ItemList.getItemH(dayTaskItemListName2, i) + 4);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		} else {
			UtilAPI.drawBox(5, info[0], info[1], clipWidth, listItemH);// 绘制背景
			BasePaint.drawString("恭喜！你已经是蓝钻最高等级！", info[0] + 5, info[1] + 5, 0);
		}

		// The command row is highlighted only when focus is 2. The pay image is then centred over
		// the conVip command; for example, a 120-pixel command with a 100-pixel image starts 10
		// pixels in.
		CommandList.draw(dayTaskCommandListName, dayTask_mainidx == 2);
		int cmdW = Command.getCmdWidth(dayTaskCommandListName + "conVip");
		int cmdH = Command.getCmdHeight(dayTaskCommandListName + "conVip");
		int cmdX = CommandList.getGroupCmdPosX(dayTaskCommandListName, dayTaskCommandListName + "conVip");
		int startX2 = (cmdW - BasePaint.getImageWidth(RES_VIP_PAY_BUTTON)) / 2 + cmdX;
		int startY2 = CommandList.getGroupCmdPosY(dayTaskCommandListName, dayTaskCommandListName + "conVip")
				+ (cmdH - BasePaint.getImageHeight(RES_VIP_PAY_BUTTON)) / 2;
		drawVipPayButton(startX2, startY2);
		// conVip is the second command that initDayTask adds, so index 1 selects it. The frame is
		// 2 pixels larger on each side than the image.
		if (dayTask_mainidx == 2 && CommandList.getSelectIdx(dayTaskCommandListName) == 1) {
			startX2 -= 2;
			startY2 -= 2;
			UtilAPI.drawBox(3, startX2, startY2, BasePaint.getImageWidth(RES_VIP_PAY_BUTTON) + 4,
					BasePaint.getImageHeight(RES_VIP_PAY_BUTTON) + 4);
		}

	}

	private static void drawDayTaskUpdate() {
	}

	private static void drawDayTaskVip() {
	}

	private static void drawDayTaskYearVip() {
	}

	/**
	 * Same list drawing as drawDayTask, applied to the level-up award. When isShowDaliyIcon is
	 * set, a second list shows the same award to members with every amount doubled. The pay button
	 * image is chosen from vipState.
	 */
	private static void drawLevelUp() {
		UIHandler.drawNewSecondUI("");
		BaseRes.drawPng(10610, UIHandler.NewSUIMainBakPos[0]
						+ (UIHandler.NewSUIMainBakPos[2] - 10 - BaseRes.getResWidth(10610, 0)) / 2,
				UIHandler.NewSUIMainBakPos[1] + 8, 0);

		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		int[] clip = BasePaint.getClip();
		int clipWidth = 0;
		int fontHeight = BasePaint.getFontHeight();
		// 绘制领取奖励列表，列出所有可领取的奖励
		int strWidth = 0;
		// The first list is built in initLevelUp with item rows added before money rows, but only
		// the row count matters here, and it equals the number of money rows plus the number of
		// items drawn below.
		short[] info = ItemList.getPosInfo(levelupTaskItemListName);
		clipWidth = info[2];
		BasePaint.setColor(0x00ffff00);
		BasePaint.drawString("恭喜您升级了，您将获得以下奖励：", info[0], info[1] - fontHeight - 5, 0);

		clipWidth += ItemList.drawScroll(levelupTaskItemListName, info[0] + clipWidth, info[1], info[3]) ? 0 : 20;
		BasePaint.setClip(info[0], info[1], clipWidth, info[3]);

		String str1 = null;
		int iconIdx = 0;
		int startX = info[0] + 5;
		int startY = 0;
		int count = ItemList.getItemNum(levelupTaskItemListName);
		BasePaint.setColor(0x6edcc8);
		int payMount = 0;
		// 位标记：2铜钱 4粮食 8白银，moneyCount为这些项的个数，排在道具之前
		int payType = 0;
		int moneyCount = 0;
		if (levelupTaskAward_coin > 0) {
			payType |= 1 << 1;
			moneyCount++;
		}
		if (levelupTaskAward_food > 0) {
			payType |= 1 << 2;
			moneyCount++;
		}
		if (levelupTaskAward_silver > 0) {
			payType |= 1 << 3;
			moneyCount++;
		}
		for (int i = 0; i < count; i++) {
			if (payType != 0) {
				if ((payType & (1 << 1)) == (1 << 1)) {
					iconIdx = 83;
					payMount = levelupTaskAward_coin;
					str1 = "铜钱";
					payType = payType & (~(1 << 1));
				} else if ((payType & (1 << 2)) == 1 << 2) {
					iconIdx = 54;
					payMount = levelupTaskAward_food;
					str1 = "粮食";
					payType = payType & (~(1 << 2));
				} else if ((payType & (1 << 3)) == 1 << 3) {
					iconIdx = 913;
					payMount = levelupTaskAward_silver;
					str1 = "白银";
					payType = payType & (~(1 << 3));
				}
			} else {
				short[] item = levelupTaskAward_items[(i - moneyCount)];
				iconIdx = Item.getIcon(item[0]);
				str1 = Item.getName(item[0]);
				payMount = item[1];

			}

			startY = info[1] + ItemList.getItemPos(levelupTaskItemListName, i) - info[4];
			if (startY >= info[1] + info[3] || startY + listItemH <= info[1]) {
				continue;
			}

			UtilAPI.drawBox(21 + 2, info[0], startY, clipWidth, listItemH);// 绘制背景

			int iconWidth = BaseRes.getResWidth(iconIdx, -1);// 绘制图标信息
			int iconHeight = BaseRes.getResHeight(iconIdx, -1);

			int startY3 = startY + (listItemH - iconHeight) / 2;

			BaseRes.drawPng(iconIdx, startX, startY3, 0);

			BasePaint.drawString(str1, startX + iconWidth + 5, startY3, 0);
			BasePaint.drawString("数量：" + payMount, startX + iconWidth + 5,
					startY3 + iconHeight - BasePaint.getFontHeight(), 0);

			boolean isSelect = ItemList.getSelectIdx(levelupTaskItemListName) == i && levelup_mainidx == 0;
			if (isSelect) {// 绘制选中图片
				UtilAPI.drawBox(3, info[0] - 3, startY - 2, clipWidth + 3 + 3, ItemList.getItemH(levelupTaskItemListName, i) + 4);
			}

		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		// The member list is drawn only when isShowDaliyIcon is set, which is also the only case
		// in which initLevelUp creates it.
		if (isShowDaliyIcon) {

			info = ItemList.getPosInfo(levelupTaskItemListName1);
			clipWidth = info[2];

			BasePaint.setColor(0x00ffff00);
			BasePaint.drawString("蓝钻贵族将获得以下奖励：", info[0], info[1] - fontHeight, 0);
			strWidth = BasePaint.getStringWidth("蓝钻贵族将获得以下奖励：");
			drawVipIcon(strWidth + info[0] + 2, info[1] - BasePaint.getImageHeight(getVipIconImageName()) - 5);
			clipWidth += ItemList.drawScroll(levelupTaskItemListName1, info[0] + clipWidth, info[1], info[3]) ? 0 : 20;
			BasePaint.setClip(info[0], info[1], clipWidth, info[3]);

			startX = info[0] + 5;
			count = ItemList.getItemNum(levelupTaskItemListName1);
			BasePaint.setColor(0x6edcc8);
			payMount = 0;
			payType = 0;
			moneyCount = 0;
			if (levelupTaskAward_coin > 0) {
				payType |= 1 << 1;
				moneyCount++;
			}
			if (levelupTaskAward_food > 0) {
				payType |= 1 << 2;
				moneyCount++;
			}
			if (levelupTaskAward_silver > 0) {
				payType |= 1 << 3;
				moneyCount++;
			}
			for (int i = 0; i < count; i++) {
				if (payType != 0) {
					if ((payType & (1 << 1)) == (1 << 1)) {
						iconIdx = 83;
						payMount = levelupTaskAward_coin;
						payType = payType & (~(1 << 1));
						str1 = "铜钱";
					} else if ((payType & (1 << 2)) == 4) {
						iconIdx = 54;
						payMount = levelupTaskAward_food;
						str1 = "粮食";
						payType = payType & (~(1 << 2));
					} else if ((payType & (1 << 3)) == 8) {
						iconIdx = 913;
						payMount = levelupTaskAward_silver;
						str1 = "白银";
						payType = payType & (~(1 << 3));
					}
				} else {
					short[] item = levelupTaskAward_items[(i - moneyCount)];
					iconIdx = Item.getIcon(item[0]);
					str1 = Item.getName(item[0]);
					payMount = item[1];
				}
				startY = info[1] + ItemList.getItemPos(levelupTaskItemListName1, i) - info[4];
				if (startY >= info[1] + info[3] || startY + listItemH <= info[1]) {
					continue;
				}

				UtilAPI.drawBox(21 + 2, info[0], startY, clipWidth, listItemH);// 绘制背景

				int iconWidth = BaseRes.getResWidth(iconIdx, -1);// 绘制图标信息
				int iconHeight = BaseRes.getResHeight(iconIdx, -1);

				int startY3 = startY + (listItemH - iconHeight) / 2;

				BaseRes.drawPng(iconIdx, startX, startY3, 0);

				BasePaint.drawString(str1, startX + iconWidth + 5, startY3, 0);
				// Amounts are doubled only on this list; for example, a level-up award of 300 coin
				// shows 300 above and 600 here.
				BasePaint.drawString("数量：" + payMount * 2, startX + iconWidth + 5,
						startY3 + iconHeight - BasePaint.getFontHeight(), 0);

				boolean isSelect = ItemList.getSelectIdx(levelupTaskItemListName1) == i && levelup_mainidx == 1;
				if (isSelect) {// 绘制选中图片
					UtilAPI.drawBox(3, info[0] - 3, startY, clipWidth + 3 + 3, ItemList.getItemH(levelupTaskItemListName1, i));
				}

			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		}

		CommandList.draw(levelupTaskCommandListName, levelup_mainidx == 2);
		int startX1 = CommandList.getGroupCmdPosX(levelupTaskCommandListName, levelupTaskCommandListName + "conVip");
		int startY1 = CommandList.getGroupCmdPosY(levelupTaskCommandListName, levelupTaskCommandListName + "conVip");

		// Picks the same image that drawVipPayButton or drawVipYearPayButton will draw (the base
		// image for vipState 0, the "1" variant for 1, the year "1" variant for 2), so centring
		// and the highlight use the drawn image's size.
		String resName = RES_VIP_PAY_BUTTON;
		if (vipState == 0) {
			resName = RES_VIP_PAY_BUTTON;
		} else {
			resName += 1;
		}
		if (vipState == 2) {
			resName = RES_VIPYEAR_PAY_BUTTON + 1;
		}

		startX1 += (Command.getCmdWidth(levelupTaskCommandListName + "conVip") - BasePaint.getImageWidth(resName)) / 2;
		startY1 += (Command.getCmdHeight(levelupTaskCommandListName + "conVip") - BasePaint.getImageHeight(resName)) / 2;
		if (vipState == 2) {
			drawVipYearPayButton(startX1, startY1);
		} else {
			drawVipPayButton(startX1, startY1);
		}
		// The highlight applies when focus is on the command row and the second command is
		// selected, which is conVip only when isShowDaliyIcon created it.
		if (levelup_mainidx == 2 && CommandList.getSelectIdx(levelupTaskCommandListName) == 1) {
			startX1 -= 2;
			UtilAPI.drawBox(3, startX1, startY1, BasePaint.getImageWidth(resName) + 6, BasePaint.getImageHeight(resName));
		}

	}

	/**
	 * Paints the new-hand gift panel. Only newHand_inItems are listed; the coin, food and silver
	 * amounts that initNewHand unpacks are not shown here. The panel also draws the command row
	 * with the pay image, a button frame above the return command, and two centred text lines.
	 */
	private static void drawNewHand() {
		// 绘制边框
		UtilAPI.drawBox(5, newHandVipMenuX - 1, newHandVipMenuY - 5, newHandVipMenuW + 2, newHandVipMenuH + 7);
		// 绘制列表框
		short[] info = ItemList.getPosInfo(newHandVipItemListName);
		int[] clip = BasePaint.getClip();
		int itemNum = ItemList.getItemNum(newHandVipItemListName);
		int startX = 0;
		int startY = 0;
		// With no rows, a fixed box with an "empty list" line replaces the list and no scrollbar
		// is drawn.
		if (itemNum == 0) {
			UtilAPI.drawBox(5, newHandVipMenuX + 5, newHandVipMenuY + 30, newHandVipMenuW - 10, newHandVipMenuH - 70);// 绘制内容背景
			BasePaint.setColor(0x6edcc8);
			BasePaint.drawString("列表为空", newHandVipMenuX + 15, newHandVipMenuY + 35, 0);
		} else {
			// The clip extends 20 pixels to the right so the scrollbar drawn at info[0] + info[2]
			// + 3 stays visible.
			BasePaint.setClip(info[0] - 3, info[1] - 3, info[2] + 20, info[3]);
			// 绘制列表内容
			short[] item;
			int iconIdx;
			int iconWidth;
			int iconHeight;
			startX = info[0] + 5 + 1;
			for (int i = 0; i < itemNum; i++) {
				// Row i reads newHand_inItems[i]; initNewHand added exactly one row per entry, so
				// the index stays in range.
				item = newHand_inItems[i];
				startY = info[1] + ItemList.getItemPos(newHandVipItemListName, i) - info[4];
				if (startY >= info[1] + info[3] || startY + listItemH <= info[1]) {
					continue;
				}

				UtilAPI.drawBox(5, info[0], startY, info[2], listItemH);

				iconIdx = Item.getIcon(item[0]);
				iconWidth = BaseRes.getResWidth(iconIdx, -1);
				iconHeight = BaseRes.getResHeight(iconIdx, -1);
				int startY3 = startY + (listItemH - iconHeight) / 2;

				BaseRes.drawPng(iconIdx, startX, startY3, 0);

				BasePaint.drawString(Item.getName(item[0]), startX + iconWidth + 5, startY3, 0);
				BasePaint.drawString("数量：" + item[1], startX + iconWidth + 5, startY3 + iconHeight - BasePaint.getFontHeight(), 0);

			}
			ItemList.drawScroll(newHandVipItemListName, info[0] + info[2] + 3, info[1], info[3]);

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}

		CommandList.draw(newHandVipCommandListName, listPanelIdx == 1 || listPanelIdx == 2 || listPanelIdx == 3);

		// Centres the pay image on the conVip command by moving back half of the width and height
		// difference; this equals adding (command size - image size) / 2.
		int offsetX = CommandList.getGroupCmdPosX(newHandVipCommandListName, newHandVipCommandListName
				+ "conVip")
				- (BasePaint.getImageWidth(RES_VIP_PAY_BUTTON) - Command.getCmdWidth(newHandVipCommandListName
						+ "conVip")) / 2;
		int offsetY = CommandList.getGroupCmdPosY(newHandVipCommandListName, newHandVipCommandListName
				+ "conVip")
				- (BasePaint.getImageHeight(RES_VIP_PAY_BUTTON) - Command.getCmdHeight(newHandVipCommandListName
						+ "conVip")) / 2;

		// Members (vipState 1 or 2) get the "1" variants of the buttons. Every other state
		// recomputes the position and lets drawVipPayButton pick the base image.
		if (vipState == 1) {
			BasePaint.drawImage(RES_VIP_PAY_BUTTON + 1, offsetX, offsetY, 0, 0);
		} else if (vipState == 2) {
			BasePaint.drawImage(RES_VIPYEAR_PAY_BUTTON + 1, offsetX, offsetY, 0, 0);
		} else {
			offsetX = CommandList.getGroupCmdPosX(newHandVipCommandListName, newHandVipCommandListName
					+ "conVip");
			offsetY = CommandList.getGroupCmdPosY(newHandVipCommandListName, newHandVipCommandListName
					+ "conVip");
			int cmdW = Command.getCmdWidth(newHandVipCommandListName + "conVip");
			int cmdH = Command.getCmdHeight(newHandVipCommandListName + "conVip");
			int startX2 = offsetX + (cmdW - BasePaint.getImageWidth(RES_VIP_PAY_BUTTON)) / 2;
			int startY2 = offsetY + (cmdH - BasePaint.getImageHeight(RES_VIP_PAY_BUTTON)) / 2;
			drawVipPayButton(startX2, startY2);
		}

		int buttonY = CommandList.getGroupCmdPosY(newHandVipCommandListName, newHandVipCommandListName
				+ "return")
				- 5;

		// The frame sits 5 pixels above the return command and spans the panel width minus 10
		// pixels on each side.
		UtilAPI.drawButton(newHandVipMenuX + 10, buttonY, 10, newHandVipMenuW - 20, -1, false);

		BasePaint.setColor(0x00ffff00);
		BasePaint.drawString(vipState == 0 ? newHandDec2 : newHandDec1, newHandVipMenuX
				+ (newHandVipMenuW - BasePaint.getStringWidth(vipState == 0 ? newHandDec2 : newHandDec1)) / 2, info[1] - BasePaint.getFontHeight() - 5, 0);
		BasePaint.drawString(newHandDec3, newHandVipMenuX + (newHandVipMenuW - BasePaint.getStringWidth(newHandDec3)) / 2, buttonY
				- BasePaint.getFontHeight() - 5, 0);
		if (vipState == 1 || vipState == 2) {
			drawVipIcon(newHandVipMenuX, newHandVipMenuY);
		}
	}

	static void drawNewHandNoVip() {
	}

	static void drawNewHandVip() {
	}

	/**
	 * Paints the privileges text through UIHandler.drawIllu using the text set in
	 * initPrivilegedVip, a title image centred at the top, and the pay button at the panel's left
	 * edge, vertically centred on the illusure command.
	 */
	private static void drawPrivilegedVip() {

		UIHandler.drawIllu();

		BaseRes.drawPng(10609, UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - 10 - BaseRes.getResWidth(10609, 0))
				/ 2, UIHandler.NewSUIMainBakPos[1] + 8, 0);

		String resName = RES_VIP_PAY_BUTTON;
		if (vipState == 0) {
			resName = RES_VIP_PAY_BUTTON;
		} else {
			resName += 1;
		}

		if (vipState == 2) {
			resName = RES_VIPYEAR_PAY_BUTTON + 1;
		}

		int drawX = UIHandler.NewSUIMainBakPos[0];
		int drawY = CommandList.getGroupCmdPosY("illu", "illusure") + (Command.getCmdHeight("illusure") - BasePaint.getImageHeight(resName)) / 2;
		if (vipState == 2) {
			drawVipYearPayButton(drawX, drawY);
		} else {
			drawVipPayButton(drawX, drawY);
		}
		// Index 0 is illusure, the first command added in initPrivilegedVip. The frame extends 3
		// pixels on each side horizontally.
		if (CommandList.getSelectIdx("illu") == 0) {
			drawX -= 3;
			UtilAPI.drawBox(3, drawX, drawY, BasePaint.getImageWidth(resName) + 6, BasePaint.getImageHeight(resName));
		}

	}

	/**
	 * Paints the two corner icons on the main screen, and does nothing on screens 320 pixels wide
	 * or narrower.
	 */
	public static void drawTxMoZuan() {
		if (!isRunIcon()) {
			return;
		}
		for (int i = 0; i < txOpenPf_button_Names.length; i++) {
			short[] ui = txOpenPf_button_poss[i];
			String pic = txOpenPf_button_Names[i];
			if (i == 1) {

				// Only states 2 (claimable) and 3 (already claimed) name an icon resource for the
				// daily-task slot.
				switch (dayTaskState) {
				case 0:
					pic = "";
					break;
				case 1:
					pic = "";
					break;
				case 2:
					pic = RES_DAYTASK_ICON;
					break;
				case 3:
					pic = RES_DAYTASK_ICON + 1;
					break;
				default:
					pic = "";
					break;
				}
			}
			// The level-up icon is hidden while isShowLevelUpIcon is false; the daily-task icon is
			// never skipped here.
			if ((i == 0 && !isShowLevelUpIcon)) {
				continue;
			}

			BasePaint.drawImage(pic, ui[0], ui[1], 0, 0);
			if (i == 0 && isShowAbleGainLevelUpAwardIcon) {

				// Centres the badge under the icon; for example, a 60-pixel icon and a 20-pixel
				// badge put the badge 20 pixels in from the icon's x.
				int x = ui[0] + (BasePaint.getImageWidth(pic) - BaseRes.getResWidth(6819, -1)) / 2;

				BaseRes.drawPng(6819, x, ui[1] + BasePaint.getImageHeight(pic), 0);
			}
		}
	}

	/**
	 * Two separate chains: the waiting states paint first, then the screen states. Because
	 * status_vip holds one value, at most one branch paints.
	 */
	public static void drawVip() {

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

	/**
	 * Draws only when getVipIconImageName returns a name, which happens only for vipState 1.
	 */
	public static void drawVipIcon(int x, int y) {
		String imageName = getVipIconImageName();
		if (imageName != "") {
			BasePaint.drawImage(imageName, x, y, 0, 0);
		}
	}

	/**
	 * Picks the "1" variant for members (vipState 1 or 2) and the base image otherwise.
	 */
	public static void drawVipPayButton(int x, int y) {
		BasePaint.drawImage(RES_VIP_PAY_BUTTON + ((vipState == 1 || vipState == 2) ? "1" : ""), x, y, 0, 0);
	}

	private static void drawVipUpdate() {
		UtilAPI.drawComTip();
	}

	/**
	 * The year button uses its "1" variant only for vipState 2.
	 */
	public static void drawVipYearPayButton(int x, int y) {
		BasePaint.drawImage(RES_VIPYEAR_PAY_BUTTON + ((vipState == 2) ? "1" : ""), x, y, 0, 0);
	}

	/**
	 * For example, vipState 1 at level 3 gives "vip/vipIcon3", which initTxMoZuan preloaded. Every
	 * other vipState gives no icon.
	 */
	private static String getVipIconImageName() {
		return vipState == 1 ? RES_VIP_ICON + vipLevel : "";
	}

	/**
	 * Stores the platform status; runTxMoZuan passes 1, which equals STATUS_TX_VIP and enables
	 * draw and run.
	 */
	public static void init(int pf_status) {
		status_tx = pf_status;
	}

	/**
	 * Builds the daily-gift screen and returns 0, or returns -1 while vipState is unknown. For
	 * non-members (vipState 0) it shows the privileges screen instead. For members it picks the
	 * current-level, level-0 and next-level award rows from dayTaskAward_items, unpacks them, and
	 * builds both lists and the command group.
	 */
	private static int initDayTask() {
		int ret = -1;
		if (vipState == -1) {
			return ret;
		}
		if (vipState == 0) {
			initPrivilegedVip();
			status_vip = STATUS_VIP_PRIVILEGED;
			ret = 0;
			return ret;
		} else {
			status_vip = STATUS_VIP_DAYTASK;
		}
		if (vipState == 1) {
			initDayTaskVip();
		} else {
			initDayTaskYearVip();
		}
		isGainDayTaskVipAward = false;
		// Example with vipLevel 3 and rows {0, a}, {3, b}, {4, c}: the current award is b,
		// curIemId1 is a and the next award is c. At vipLevel 0 a key-0 row matches the first
		// branch and becomes the current award.
		short curIemId = -1;
		short nextItemId = -1;
		short curIemId1 = -1;
		if (dayTaskAward_items != null) {
			for (int i = 0; i < dayTaskAward_items.length; i++) {

				if (dayTaskAward_items[i][0] == vipLevel) {
					curIemId = dayTaskAward_items[i][1];
				} else if (dayTaskAward_items[i][0] == 0) {
					curIemId1 = dayTaskAward_items[i][1];
				} else if (dayTaskAward_items[i][0] == vipLevel + 1) {
					nextItemId = dayTaskAward_items[i][1];
				}
			}
		}
		if (curIemId >= 0) {
			curDayTaskAward_coin = Item.getInCoins(curIemId);
			curDayTaskAward_food = Item.getInFoods(curIemId);
			curDayTaskAward_silver = Item.getInSilvers(curIemId);
			curDayTaskAward_items = Item.getInItems(curIemId);

		} else {
			curDayTaskAward_coin = 0;
			curDayTaskAward_food = 0;
			curDayTaskAward_silver = 0;
			curDayTaskAward_items = new short[0][];
		}
		if (curIemId1 >= 0) {
			curDayTaskAward_items1 = Item.getInItems(curIemId1);
		} else {
			curDayTaskAward_items1 = new short[0][];
		}
		if (nextItemId >= 0) {
			nextDayTaskAward_coin = Item.getInCoins(nextItemId);
			nextDayTaskAward_food = Item.getInFoods(nextItemId);
			nextDayTaskAward_silver = Item.getInSilvers(nextItemId);
			nextDayTaskAward_items = Item.getInItems(nextItemId);
		} else {
			nextDayTaskAward_items = new short[0][];
		}
		// Day-task rows are 4 pixels taller than resource 2126.
		listItemH = BaseRes.getResHeight(2126, -1) + 4;
		dayTaskMenuX = UIHandler.NewSUIMainBakPos[0];
		dayTaskMenuY = UIHandler.NewSUIMainBakPos[4];
		dayTaskMenuW = UIHandler.NewSUIMainBakPos[2];
		dayTaskMenuH = UIHandler.NewSUIMainBakPos[5];

		int listH = 0;
		int listH2 = 0;
		// The first list shows two rows, or three at the top level where the second list has no
		// rows. The second list gets the rest of the menu. Example: rows 44, font 20, menu height
		// 400 give listH 93 and listH2 400 - 25 - 40 - 93 = 242.
		listH = listItemH * 2 + 5;
		if (vipLevel == vipMaxLevel) {
			listH = listItemH * 3 + 5;
		}
		listH2 = dayTaskMenuH - 25 - BasePaint.getFontHeight() * 2 - listH;
		// 当前vip礼包列表
		ItemList.destroy(dayTaskItemListName);
		// The first list starts one font line plus 10 pixels below the menu top, leaving room for
		// the level line drawn at menu top + 5.
		ItemList.newItemList(dayTaskItemListName, new short[] { (short) dayTaskMenuX,
				(short) (dayTaskMenuY + 10 + BasePaint.getFontHeight()), (short) (dayTaskMenuW - 30),
				(short) listH });

		// One row per positive amount, then one per item. drawDayTask relies on this count when it
		// walks the payType bits before the item rows.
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

		// 下一级vip礼包列表
		ItemList.destroy(dayTaskItemListName2);
		// The second list starts below the first list, after another 10 pixels and a font line
		// that hold its heading.
		ItemList.newItemList(dayTaskItemListName2,
				new short[] { (short) dayTaskMenuX, (short) (listH+(dayTaskMenuY + 10 + BasePaint.getFontHeight() +10+ BasePaint.getFontHeight())),
				(short) (dayTaskMenuW - 30), (short) listH2 });

		// At vipMaxLevel the second list stays empty, which makes runDayTask skip it when moving
		// focus.
		if (vipLevel != vipMaxLevel) {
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

		// Commands are added in the order gain, conVip, return, giving indices 0, 1 and 2.
		// runDayTask's listPanelIdx switch and drawDayTask's pay highlight at index 1 depend on
		// this order.
		CommandList.destroy(dayTaskCommandListName, true);
		CommandList.newCmdGroup(dayTaskCommandListName);
		int buttonW = UtilAPI.getButtonWidth(41);
		UtilAPI.getButtonHeight(40);
		Command.newCmd(dayTaskCommandListName + "gain", 41, 2639, 2639, "", buttonW);
		CommandList.addGroupCmd(dayTaskCommandListName, dayTaskCommandListName + "gain", UIHandler.NewSUIMainBakPos[0],
				UIHandler.NewBtnY);

		Command.newCmd(dayTaskCommandListName + "conVip", 41, -1, 3616, "续费蓝钻", buttonW);
		CommandList.addGroupCmd(dayTaskCommandListName, dayTaskCommandListName + "conVip",
				UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - buttonW) / 2, UIHandler.NewBtnY);

		Command.newCmd(dayTaskCommandListName + "return", 40, 2547, 2547, "返回", UtilAPI.getButtonWidth(40));
		CommandList.addGroupCmd(dayTaskCommandListName, dayTaskCommandListName + "return",
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40),
				UIHandler.NewBtnY);
		// The screen opens with focus on the command row and the return command selected.
		listPanelIdx = 3;
		CommandList.setSelectIdx(dayTaskCommandListName, dayTaskCommandListName + "return");
		dayTask_mainidx = 2;
		ret = 0;
		return ret;
	}

	private static void initDayTaskVip() {
	}

	private static void initDayTaskYearVip() {
	}

	// 初始化礼包升级界面
	private static int initLevelUp() {
		int ret = 0;
		if (vipState == -1) {
			return -1;
		}
		// Resets the claim flag so runLevelUp does not close at once, and records that a level-up
		// screen exists.
		isHaveLevelupTaskAward = 1;
		isGainLevelupTaskAward = false;
		status_vip = STATUS_VIP_LEVELUP;
		levelupTaskAward_coin = Item.getInCoins(levelupItemId);
		levelupTaskAward_food = Item.getInFoods(levelupItemId);
		levelupTaskAward_silver = Item.getInSilvers(levelupItemId);
		levelupTaskAward_items = Item.getInItems(levelupItemId);
		listItemH = BaseRes.getResHeight(2126, -1) + 4;

		levelupTaskMenuW = UtilAPI.ComSecondUI_W;

		int listH = 0;

		listH = listItemH * 2 + 5;

		levelupTaskMenuH = UtilAPI.ComSecondUI_H;
		levelupTaskMenuX = (BaseUtil.getScreenW() - levelupTaskMenuW) / 2;
		levelupTaskMenuY = (BaseUtil.getScreenH() - levelupTaskMenuH) / 2;

		// 升级奖励列表
		ItemList.destroy(levelupTaskItemListName);
		// With the member list, the first list gets two rows (listH). Without it, the first list
		// takes listH * 2 + 20; for example, rows of 44 give 93 or 206 pixels.
		if (isShowDaliyIcon) {
			ItemList.newItemList(levelupTaskItemListName,
					new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
					(short) (UIHandler.NewSUIMainBakPos[4] + 10 + BasePaint.getFontHeight()),
					(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (listH) });
		} else {
			ItemList.newItemList(levelupTaskItemListName,
					new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
							(short) (UIHandler.NewSUIMainBakPos[4] + 10 + BasePaint.getFontHeight()),
							(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (listH*2 + 20) });
		}
		// Money rows are added only when the item array is non-null. Drawing uses only the row
		// count, so the item-first order here does not change what appears.
		if (levelupTaskAward_items != null) {
			for (int i = 0; i < levelupTaskAward_items.length; i++) {

				ItemList.addItem(levelupTaskItemListName, listItemH);
			}
		}
		if (levelupTaskAward_items != null) {
			if (levelupTaskAward_coin > 0) {
				ItemList.addItem(levelupTaskItemListName, listItemH);
			}
			if (levelupTaskAward_food > 0) {
				ItemList.addItem(levelupTaskItemListName, listItemH);
			}

			if (levelupTaskAward_silver > 0) {
				ItemList.addItem(levelupTaskItemListName, listItemH);
			}
		}
		if (isShowDaliyIcon) {
			// 蓝钻贵族奖励列表
			ItemList.destroy(levelupTaskItemListName1);
			// The member list starts two font lines plus 20 pixels below the panel top, after the
			// first list, and fills the remaining panel height.
			ItemList.newItemList(levelupTaskItemListName1,
					new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
							(short) (UIHandler.NewSUIMainBakPos[4] + 20 + BasePaint.getFontHeight() * 2 + listH),
							(short) (UIHandler.NewSUIMainBakPos[2] - 30),
							(short) (UIHandler.NewSUIMainBakPos[5] - 25 - listH - BasePaint.getFontHeight() * 2) });
			if (levelupTaskAward_items != null) {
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
		}

		CommandList.destroy(levelupTaskCommandListName, true);
		CommandList.newCmdGroup(levelupTaskCommandListName);
		int buttonW = UtilAPI.getButtonWidth(41);
		UtilAPI.getButtonHeight(40);
		int buttonW1 = UtilAPI.getButtonWidth(40);
		Command.newCmd(levelupTaskCommandListName + "gain", 41, 2639, 2639, "", buttonW);
		CommandList.addGroupCmd(levelupTaskCommandListName, levelupTaskCommandListName + "gain",
				UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
		// Without the member list there is no conVip, so return sits at index 1. For that reason
		// runLevelUp's single-list branch pays at index 1 only when isShowDaliyIcon is set, and
		// otherwise just closes.
		if (isShowDaliyIcon) {
			Command.newCmd(levelupTaskCommandListName + "conVip", 41, 10611, 10611, "", buttonW);
			CommandList.addGroupCmd(levelupTaskCommandListName, levelupTaskCommandListName + "conVip",
					UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - buttonW) / 2,
					UIHandler.NewBtnY);
		}
		// dayTaskCommandListName and levelupTaskCommandListName are the same string, so this
		// creates the same "dayTaskreturn" command that is added to the group next.
		Command.newCmd(dayTaskCommandListName + "return", 40, 2547, 2547, "返回", buttonW1);
		CommandList.addGroupCmd(levelupTaskCommandListName, levelupTaskCommandListName + "return",
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - buttonW1, UIHandler.NewBtnY);
		listPanelIdx = 2;
		CommandList.setSelectIdx(levelupTaskCommandListName, levelupTaskCommandListName + "return");
		levelup_mainidx = 2;
		ret = 0;

		return ret;
	}

	/**
	 * Unpacks the new-hand award when an id is known, then chooses the screen. Non-members see the
	 * new-hand screen only while dayTaskState is 0 and otherwise get privileges; members always
	 * see the new-hand screen. Returns -1 only while vipState is unknown, and returns 0 early
	 * without building widgets when privileges were chosen.
	 */
	private static int initNewHand() {
		int ret = 0;
		if (vipState == -1) {
			return -1;
		}
		if (newHandItemId != -1) {
			newHand_inCoins = Item.getInCoins(newHandItemId);
			newHand_inFoods = Item.getInFoods(newHandItemId);
			newHand_inSilvers = Item.getInSilvers(newHandItemId);
			newHand_inItems = Item.getInItems(newHandItemId);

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
		if (status_vip != STATUS_VIP_NEWHAND) {
			return ret;
		}
		isGainDayTaskVipAward = false;
		// Example: a 40-pixel resource gives 56, but with a 24-pixel font the minimum 2 * 24 + 10
		// = 58 wins.
		listItemH = BaseRes.getResHeight(2126, -1) + 16;
		int fontH = BasePaint.getFontHeight();
		if (listItemH < 2 * fontH + 10) {
			listItemH = 2 * fontH + 10;
		}
		// The panel is 400 pixels wide unless the third text line plus 50 is wider. For example, a
		// 380-pixel line needs 430, so the width becomes 450.
		int rightTextW = BasePaint.getStringWidth(newHandDec3) + 50;
		newHandVipMenuW = 400;
		if (newHandVipMenuW < rightTextW) {
			newHandVipMenuW = rightTextW + 20;
		}
		newHandVipMenuH = listItemH * 3 + 110;
		newHandVipMenuX = (BaseUtil.getScreenW() - newHandVipMenuW) / 2;
		newHandVipMenuY = (BaseUtil.getScreenH() - newHandVipMenuH) / 2;

		ItemList.destroy(newHandVipItemListName);
		ItemList.newItemList(newHandVipItemListName, new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10) });

		if (newHand_inItems != null) {
			for (int i = 0; i < newHand_inItems.length; i++) {

				ItemList.addItem(newHandVipItemListName, listItemH);
			}
		}

		CommandList.destroy(newHandVipCommandListName, true);
		CommandList.newCmdGroup(newHandVipCommandListName);
		int vipW = BasePaint.getStringWidth("续费蓝钻") + 10 + 20;
		int buttonW = UtilAPI.getButtonWidth(41);
		int buttonH = UtilAPI.getButtonHeight(40);
		// Non-members get conVip then return, so runNewHand's one-based listPanelIdx 1 pays and 2
		// returns. Members get gain, conVip and return, so 1 claims, 2 pays and 3 returns.
		if (vipState == 0) {
			Command.newCmd(newHandVipCommandListName + "conVip", buttonW, buttonH);
			CommandList.addGroupCmd(newHandVipCommandListName, newHandVipCommandListName + "conVip",
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			listPanelIdx = 2;

		} else {
			Command.newCmd(newHandVipCommandListName + "gain", 41, 2639, 2639, "", buttonW);
			CommandList.addGroupCmd(newHandVipCommandListName, newHandVipCommandListName + "gain",
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);

			Command.newCmd(newHandVipCommandListName + "conVip", 8, -1, 3616, "续费蓝钻", buttonW);
			CommandList.addGroupCmd(newHandVipCommandListName, newHandVipCommandListName + "conVip",
					UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - buttonW) / 2,
					UIHandler.NewBtnY);
			listPanelIdx = 3;

		}

		Command.newCmd(newHandVipCommandListName + "return", 40, 2547, 2547, "返回", UtilAPI.getButtonWidth(40));
		CommandList.addGroupCmd(newHandVipCommandListName, newHandVipCommandListName + "return",
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40),
				UIHandler.NewBtnY);
		CommandList.setSelectIdx(newHandVipCommandListName, newHandVipCommandListName + "return");
		return ret;
	}

	static void initNewHandNoVip() {
	}

	static void initNewHandVip() {
	}

	/**
	 * Shows the privileges text in the illustration panel. The panel's content height is the text
	 * height measured at the panel width minus 30, plus one font line, so scrolling reaches the
	 * last line.
	 */
	private static void initPrivilegedVip() {
		status_vip = STATUS_VIP_PRIVILEGED;

		String introduce = "蓝钻会员享有如下特权：\n1、蓝钻专属称号；" + "\n2、蓝钻属性加成（攻、防各+5%）；" + "\n3、蓝钻专属每日礼包；" + "\n4、蓝钻专属升级礼包；"
				+ "\n5、蓝钻刷黄经验加成10%；" + "\n6、蓝钻资源产量加成15%；" + "\n7、蓝钻每日可购买资源翻倍。" + "\n";

		UIHandler.initIllu(introduce, (short) -1, null, 1);

		int offH = UIHandler.FontH;
		int puamh = UtilAPI.getStringInRectHeight(introduce, UIHandler.NewSUIMainBakPos[2] - 30) + offH;

		InfoPanel.destroy("illu");
		InfoPanel.newInfoPanel("illu", new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10) });
		InfoPanel.setSize("illu", UIHandler.NewSUIMainBakPos[2] - 30, puamh);

		// 构造命令列表
		CommandList.destroy("illu", true);
		Command.newCmd("illusure", 41, 10611, 10611, "", UtilAPI.getButtonWidth(41));
		Command.newCmd("illureturn", 40, 2547, 2547, "", UtilAPI.getButtonWidth(40));
		// The two commands are added only when newCmdGroup returns 0; illusure is first, which
		// drawPrivilegedVip's index-0 highlight assumes.
		if (CommandList.newCmdGroup("illu") == 0) {
			CommandList.addGroupCmd("illu", "illusure", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("illu", "illureturn", UIHandler.NewSUIMainBakPos[0]
					+ UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
		}

	}

	/**
	 * Request type 0 marks the request as opened by the user, so the reply handler moves on to
	 * initVipUpdate or shows a failure tip instead of staying silent.
	 */
	private static void initTaskUpdate(int dayResAwar) {
		if (dayResAwar == 0) {
			reqCurDayTaskInfo(0);
		} else {
			reqLevelUpTaskInfo(0);
		}
		UtilAPI.initComConnectTip("信息加载中...");
		status_vip = STATUS_VIP_TASK_UPDATE;
	}

	/**
	 * Lays out the two corner icons from the right: x starts at screen width minus 155 (minus 110
	 * at UI level 0), and each icon moves left by its width plus 3, with y fixed at 30. Example:
	 * screen 800, daily icon 50 wide and level-up icon 60 wide give x values 592 and 529.
	 */
	public static void initTxMoZuan() {
		baseInfoSetStatus = 0;
		txOpenPf_button_Names = new String[] { RES_LEVELIP_ICON, RES_DAYTASK_ICON };
		txOpenPf_button_poss = new short[2][4];

		int offx = BaseUtil.getScreenW() - 155;
		if (GameManager.getClientUiLevel() == 0) {
			offx = BaseUtil.getScreenW() - 110;
		}
		int ui_w = 0;
		int ui_h = 0;

		// Walks backwards so index 1, the daily-task icon, ends up rightmost.
		for (int i = txOpenPf_button_Names.length - 1; i >= 0; i--) {
			BasePaint.newImage(txOpenPf_button_Names[i]);
			ui_w = BasePaint.getImageWidth(txOpenPf_button_Names[i]);
			ui_h = BasePaint.getImageHeight(txOpenPf_button_Names[i]);
			offx -= (ui_w + 3);
			txOpenPf_button_poss[i][0] = (short) offx;
			txOpenPf_button_poss[i][1] = (short) 30;
			txOpenPf_button_poss[i][2] = (short) ui_w;
			txOpenPf_button_poss[i][3] = (short) ui_h;
		}

		BasePaint.newImage(RES_DAYTASK_ICON);
		BasePaint.newImage(RES_DAYTASK_ICON + 1);
		BasePaint.newImage(RES_VIP_PAY_BUTTON);
		BasePaint.newImage(RES_VIP_PAY_BUTTON + 1);
		BasePaint.newImage(RES_VIPYEAR_PAY_BUTTON);
		BasePaint.newImage(RES_VIPYEAR_PAY_BUTTON + 1);
		// Preloads VIP icons 1 through vipMaxLevel, matching the names getVipIconImageName builds.
		for (int i = 0; i < vipMaxLevel; i++) {
			BasePaint.newImage(RES_VIP_ICON + (i + 1));
		}
		BasePaint.newImage(RES_VIP_ICON + "8_1");

	}

	/**
	 * 0 opens the daily-task flow and any other value opens the level-up flow.
	 */
	public static void initVip(int dayAward) {
		initTaskUpdate(dayAward);
	}

	/**
	 * Type 0 later builds a daily-gift screen and 1 a level-up screen. Type -1 sends no request,
	 * and runVipUpdate then returns -1 at once; the failure paths use this to close after their
	 * tip.
	 */
	public static void initVipUpdate(int type) {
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
	 * The corner icons exist only on screens wider than 320 pixels; drawTxMoZuan and runTxMoZuan
	 * both stop early otherwise.
	 */
	public static boolean isRunIcon() {
		return UIHandler.SCREEN_W > 320;
	}

	/**
	 * 0 when the user opened the panel, 1 for background polls and refreshes after a claim; only
	 * type 0 replies drive the UI.
	 */
	static int reqCurDayTaskInfoType;

	public static void reqCurDayTaskInfo(int type) {
		reqCurDayTaskInfoType = type;
		PacketBuffer.addSendPacket((short) 24592, new byte[] { 0 });
	}

	/**
	 * Reply layout: a status byte, 0 for success, then a type byte. Type 1 carries a short
	 * new-hand award id. Type 2 carries a byte id, a byte count, and that many entries of a byte
	 * key followed by a short value unless the key is -1. Any other type means the gift was
	 * already claimed.
	 */
	public static void reqCurDayTaskInfoResult(String inPkt) {
		dayTaskUpdateStatus = 1;
		if (BaseIO.readByte(inPkt) == 0) {
			byte type = BaseIO.readByte(inPkt);
			if (type == 1) {
				if (dayTaskState == -1) {
					dayTaskState = 0;
				} else {
					dayTaskState = 1;
				}
				newHandItemId = BaseIO.readShort(inPkt);
				// A -1 id is a failure. A user request shows a failure tip and closes through
				// initVipUpdate(-1); a background poll leaves the state as it is.
				if (newHandItemId == -1) {
					if (reqCurDayTaskInfoType == 0) {
						UtilAPI.initComTip("更新失败！");
						initVipUpdate(-1);
						return;
					}
					return;
				}
				if (reqCurDayTaskInfoType == 0) {
					UtilAPI.setIsTip(false);
				}

			} else if (type == 2) {
				byte iemId = BaseIO.readByte(inPkt);
				if (iemId == -1) {
					if (reqCurDayTaskInfoType == 0) {
						UtilAPI.initComTip("更新失败！");
						initVipUpdate(-1);
						return;
					}
					return;
				}
				if (reqCurDayTaskInfoType == 0) {
					UtilAPI.setIsTip(false);
				}
				dayTaskState = type;
				byte leng = BaseIO.readByte(inPkt);
				// Replaces the whole table; the count is read as one signed byte.
				dayTaskAward_items = new short[leng][2];
				for (int i = 0; i < leng; i++) {
					short key = BaseIO.readByte(inPkt);
					if (key != -1) {
						short value = BaseIO.readShort(inPkt);
						dayTaskAward_items[i][0] = key;
						dayTaskAward_items[i][1] = value;
					} else {
						dayTaskAward_items[i][0] = -1;
					}
				}
			} else {
				dayTaskState = 3;
			}
			// Every successful user request continues to the membership-state request, whose
			// result picks the screen.
			if (reqCurDayTaskInfoType == 0) {
				initVipUpdate(0);
			}
		} else if (reqCurDayTaskInfoType == 0) {
			UtilAPI.initComTip("更新失败！");
			initVipUpdate(-1);
		}
	}

	public static void reqGainDayTaskAward() {
		PacketBuffer.addSendPacket((short) 24594, new byte[] { 0 });
	}

	/**
	 * Reply layout: a result byte; on 0, the level byte, honor, coin and food longs, and the
	 * depot; then always a tip string. The reads must follow this order.
	 */
	public static void reqGainDayTaskAwardResult(String inPkt) {
		byte ret = BaseIO.readByte(inPkt);
		if (ret == 0) {
			Role.setLevel(BaseIO.readByte(inPkt));
			Role.setHonorPoint(BaseIO.readLong(inPkt));
			Role.setCoin(BaseIO.readLong(inPkt));
			Role.setFood(BaseIO.readLong(inPkt));
			Depot.loadDepot(inPkt);

		}
		String tip = BaseIO.readUTF(inPkt);
		if (ret == 0) {
			tip = "领取成功!\n" + tip;
			isGainDayTaskVipAward = true;
		}

		// -2 replaces the tip with an already-claimed message and also sets the claim flag, so the
		// screen closes either way.
		if (ret == -2) {
			tip = "您今日已领取过,请明日再来!";
			isGainDayTaskVipAward = true;
		}
		UtilAPI.initComBigTip(tip, 1);
		// Refreshes the day-task state silently so the corner icon changes to the claimed image.
		reqCurDayTaskInfo(1);

	}

	/**
	 * Same reply layout as the daily claim. On success it also hides the level-up icon and badge,
	 * then refreshes silently.
	 */
	public static void reqGainLevelUpTaskAwardResult(String inPkt) {

		byte ret = BaseIO.readByte(inPkt);
		if (ret == 0) {
			Role.setLevel(BaseIO.readByte(inPkt));
			Role.setHonorPoint(BaseIO.readLong(inPkt));
			Role.setCoin(BaseIO.readLong(inPkt));
			Role.setFood(BaseIO.readLong(inPkt));
			Depot.loadDepot(inPkt);

		}
		String tip = BaseIO.readUTF(inPkt);

		if (ret == 0) {
			tip = "领取成功!\n" + tip;
			isGainLevelupTaskAward = true;
			isShowAbleGainLevelUpAwardIcon = false;
			isShowLevelUpIcon = false;
		}

		UtilAPI.initComBigTip(tip, 1);
		UtilAPI.setIsTip(true);
		reqLevelUpTaskInfo(1);

	}

	public static void reqGainLevelupTaskAward() {
		PacketBuffer.addSendPacket((short) 24598, new byte[] { 0 });
	}

	private static int reqLevelUpTaskInfoType;

	/**
	 * Stores whether the user opened the request, then queues the level-up info request.
	 */
	public static void reqLevelUpTaskInfo(int type) {
		reqLevelUpTaskInfoType = type;
		PacketBuffer.addSendPacket((short) 24596, new byte[] { 0 });
	}

	/**
	 * The first byte -1 means failure. Otherwise a second byte is read: 0 means a short award id
	 * follows and the award is claimable, and anything else means nothing is claimable yet.
	 */
	public static void reqLevelUpTaskInfoResult(String inPkt) {
		isShowLevelUpIcon = true;
		levelUpTaskUpdaetStatus = 0;
		if (BaseIO.readByte(inPkt) == -1) {
			if (reqLevelUpTaskInfoType == 0) {
				UtilAPI.initComTip("更新失败！");
				initVipUpdate(-1);
			}
			isShowAbleGainLevelUpAwardIcon = false;
		} else if (BaseIO.readByte(inPkt) == 0) {
			isShowAbleGainLevelUpAwardIcon = true;
			levelupItemId = BaseIO.readShort(inPkt);
			if (levelupItemId == -1) {
				if (reqLevelUpTaskInfoType == 0) {
					UtilAPI.initComTip("更新失败！");
					initVipUpdate(-1);
				}
				return;
			}
			// A user request opens the level-up screen through initVipUpdate(1). A background poll
			// only marks that an award is waiting.
			if (reqLevelUpTaskInfoType == 0) {
				UtilAPI.setIsTip(false);
				initVipUpdate(1);
			} else {
				isHaveLevelupTaskAward = 0;
			}

		} else {
			isShowAbleGainLevelUpAwardIcon = false;
			// At role level 60 or above, the icon is hidden and the panel exits whichever request
			// type was used.
			if (Role.getLevel() >= 60) {
				UtilAPI.setIsTip(false);
				isShowLevelUpIcon = false;
				initVipUpdate(-1);
				status_vip = STATUS_VIP_EXIT;
			} else {
				if (reqLevelUpTaskInfoType == 0) {
					// Computes the next multiple of ten above the current level: level 23 gives 23
					// % 10 = 3, then 10 - 3 = 7, then 30. Level 40 gives 0, which becomes 10, then
					// 50.
					int roleLvl = Role.getLevel();
					roleLvl = roleLvl % 10;
					if (roleLvl == 0) {
						roleLvl = 10;
					} else {
						roleLvl = 10 - roleLvl;
					}
					roleLvl += Role.getLevel();
					UtilAPI.setIsTip(false);
					UtilAPI.initColorArrayFontTip("您需要达到" + roleLvl + "级才能领取", 1);
					initVipUpdate(-1);
					status_vip = STATUS_VIP_EXIT;
				}

			}
		}

	}

	/**
	 * Sends the 8-byte key as the whole body. The "data" stream is opened, written, converted to
	 * bytes and closed, in that order, before queueing.
	 */
	public static void reqReward(long key) {
		BaseIO.openDos("data");
		BaseIO.writeLong("data", key);
		byte[] data = BaseIO.dos2DataArray("data");
		BaseIO.closeDos("data");
		PacketBuffer.addSendPacket((short) 24579, data);
	}

	// 领取奖励返回
	public static void reqRewardResult(String inPkt) {
		// Reads the same role and depot block as the claim replies, then the tip, then a task
		// list, so a reply that carries rewards also refreshes the task arrays.
		byte ret = BaseIO.readByte(inPkt);
		if (ret == 0) {
			Role.setLevel(BaseIO.readByte(inPkt));
			Role.setHonorPoint(BaseIO.readLong(inPkt));
			Role.setCoin(BaseIO.readLong(inPkt));
			Role.setFood(BaseIO.readLong(inPkt));
			Depot.loadDepot(inPkt);

		}
		String tip = BaseIO.readUTF(inPkt);

		updateTaskList(inPkt);

		if (ret == 0) {
			tip = "领取成功!\n" + tip;
		}

		UtilAPI.initComBigTip(tip, 1);
	}

	/**
	 * Marks the base info as sent and queues it with the msdk query string.
	 */
	public static void reqSetTXMsdkBaseInfo() {

		baseInfoSetStatus = 1;
		BaseIO.openDos("data");
		BaseIO.writeUTF("data", TencentMsdk.getQueryString());
		byte[] data = BaseIO.dos2DataArray("data");
		BaseIO.closeDos("data");
		PacketBuffer.addSendPacket((short) 24581, data);
	}

	/**
	 * Same as the msdk variant but with the query string of the other channel; both use the same
	 * packet id.
	 */
	public static void reqSetTXOpenBaseInfo() {

		baseInfoSetStatus = 1;
		BaseIO.openDos("data");
		BaseIO.writeUTF("data", TencentDT.getQueryString());
		byte[] data = BaseIO.dos2DataArray("data");
		BaseIO.closeDos("data");
		PacketBuffer.addSendPacket((short) 24581, data);
	}

	/**
	 * Only a reply of 1 ends the resends; any other value sets the status back to 0 so
	 * runUpdateTencetOpenInfo sends again on its next call.
	 */
	public static void reqSetTXOpenBaseInfoResult(String inPkt) {
		if (BaseIO.readByte(inPkt) == 1) {
			baseInfoSetStatus = 2;
		} else {
			baseInfoSetStatus = 0;
		}
	}

	public static void reqTaskListResult(String inPkt) {
		updateTaskList(inPkt);
	}

	private static void reqUpdataExpRate(int rate) {
		BaseIO.openDos("data");
		BaseIO.writeInt("data", rate);
		byte[] data = BaseIO.dos2DataArray("data");
		BaseIO.closeDos("data");
		PacketBuffer.addSendPacket((short) 24576, data);
	}

	// 请求更新vip等级
	public static void reqUpdateVipState() {
		PacketBuffer.addSendPacket((short) 24600, new byte[0]);
	}

	/**
	 * Two ints in order: membership state, then VIP level. runVipUpdate waits until vipState
	 * leaves -1.
	 */
	public static void reqUpdateVipStateResult(String inPkt) {
		vipState = BaseIO.readInt(inPkt);
		vipLevel = BaseIO.readInt(inPkt);

	}

	/**
	 * While a tip is up, only the tip runs. Otherwise the VIP screen runs, and its -1 is passed up
	 * as a request to close.
	 */
	public static int run() {
		if (UtilAPI.isTip()) {
			UtilAPI.runComTip();
		} else if (status_tx == STATUS_TX_VIP && runVip() == -1) {
			return -1;
		}
		return 0;
	}

	/**
	 * Handles one step of input on the daily-gift screen. A pointer action inside either list
	 * scrolls that list. Otherwise key shortcuts, focus moves between the two lists and the
	 * command row, and command confirmation run. Returns -1 to close, including right after a
	 * claim request or a pay call.
	 */
	private static int runDayTask() {
		if (isGainDayTaskVipAward) {
			return -1;
		}
		int ret = 0;
		// A 0 from runNewSUIReturn closes the screen before any other input is looked at.
		if (UIHandler.runNewSUIReturn() == 0) {
			return -1;
		}
		short[] info = ItemList.getPosInfo(dayTaskItemListName);
		short[] info1 = ItemList.getPosInfo(dayTaskItemListName2);

		if (BaseInput.isPointerAction(1, info[0], info[1], info[2], info[3])) {
			ItemList.runItemList(dayTaskItemListName, 2);
		} else if (vipLevel != vipMaxLevel
				&& BaseInput.isPointerAction(1, info1[0], info1[1], info1[2], info1[3])) {
			ItemList.runItemList(dayTaskItemListName2, 2);
		} else {
			int action = UtilAPI.runButtonSelect();
			boolean isCmdConfirm = false;
			if (action == 0) {
				// Key code 262144 closes and key code 131072 sends the claim request directly,
				// whatever has focus.
				if (BaseInput.isSingleKeyPressed(262144)) {
					BaseInput.clearState();
					ret = -1; // 返回
					return ret;
				} else if (BaseInput.isSingleKeyPressed(131072)) {
					reqGainDayTaskAward();
					UtilAPI.initComConnectTip("领取奖励中，请稍候...");
					BaseInput.clearState();
					return ret;
				}

				// With the first command selected, key code 1 moves focus up to the next-level
				// list when it has rows, otherwise to the current list.
				if (dayTask_mainidx == 2 && CommandList.getSelectIdx(dayTaskCommandListName) == 0
						&& BaseInput.isSingleKeyPressed(1)) {

					if (ItemList.getItemNum(dayTaskItemListName2) != 0) {
						dayTask_mainidx = 1;
					} else {
						if (ItemList.getItemNum(dayTaskItemListName) != 0) {
							dayTask_mainidx = 0;

						}

					}
					BaseInput.clearState();

				}
				// The command row runs in mode 3 when it has focus and mode 2 otherwise. A result
				// ending in "1" takes focus, and one ending in "2" counts as a confirm.
				String cmd = CommandList.run(dayTaskCommandListName, dayTask_mainidx == 2 ? 3 : 2);
				if (cmd.endsWith("1")) {
					dayTask_mainidx = 2;
				} else if (cmd.endsWith("2")) {
					isCmdConfirm = true;
					BaseInput.clearState();
				}
				// As the code decodes the list result: 10000 or more takes focus to this list; a
				// value equal to the row count moves focus down to the next list or the command
				// row; -1 only clears input; -100 or less is turned back into an index and takes
				// focus.
				int itemIdx = ItemList.runItemList(dayTaskItemListName, dayTask_mainidx == 0 ? 3 : 2);
				if (ItemList.getItemNum(dayTaskItemListName) != 0) {
					if (itemIdx >= 10000) {
						itemIdx -= 10000;
						dayTask_mainidx = 0;
					} else if (itemIdx == ItemList.getItemNum(dayTaskItemListName)) {
						itemIdx = ItemList.getItemNum(dayTaskItemListName) - 1;
						if (ItemList.getItemNum(dayTaskItemListName2) != 0) {
							dayTask_mainidx = 1;
						} else {
							dayTask_mainidx = 2;
						}
						BaseInput.clearState();

					} else if (itemIdx == -1) {
						BaseInput.clearState();
					} else if (itemIdx <= -100) {
						itemIdx = -itemIdx - 100;
						dayTask_mainidx = 0;

					}
				}

				// On the second list, -1 moves focus back up to the first list if it has rows,
				// otherwise to the command row.
				itemIdx = ItemList.runItemList(dayTaskItemListName2, dayTask_mainidx == 1 ? 3 : 2);
				if (ItemList.getItemNum(dayTaskItemListName2) != 0) {
					if (itemIdx >= 10000) {
						itemIdx -= 10000;
						dayTask_mainidx = 1;
					} else if (itemIdx == ItemList.getItemNum(dayTaskItemListName2)) {
						itemIdx = ItemList.getItemNum(dayTaskItemListName2) - 1;
						dayTask_mainidx = 2;
						BaseInput.clearState();
					} else if (itemIdx == -1) {
						if (ItemList.getItemNum(dayTaskItemListName) != 0) {
							dayTask_mainidx = 0;
						} else {
							dayTask_mainidx = 2;
						}
						BaseInput.clearState();
					} else if (itemIdx <= -100) {
						itemIdx = -itemIdx - 100;
						dayTask_mainidx = 1;

					}
				}

			}
			// A confirm acts only while the command row has focus; index 0 sends the claim, 1
			// opens payment, 2 returns, and all three close the screen.
			if ((action == 2 || isCmdConfirm) && dayTask_mainidx == 2) {

				listPanelIdx = CommandList.getSelectIdx(dayTaskCommandListName);

				if (listPanelIdx == 0) {
					reqGainDayTaskAward();
					UtilAPI.initComConnectTip("领取奖励中，请稍候...");
					ret = -1;
				} else if (listPanelIdx == 1) {
					TencentDT.payForMoZuan();
					ret = -1;
				} else if (listPanelIdx == 2) {
					ret = -1;
				}
			}

		}
		return ret;
	}

	/**
	 * Sends a silent day-task poll while vipState is unknown, at most once per 60 s; the window
	 * ends when 60000 ms have passed since the last send.
	 */
	public static void runDayTaskUpdate() {

		if (dayTaskUpdateStatus == 0) {
			if (vipState == -1) {
				dayTaskUpdateStatus = 1;
				reqCurDayTaskInfo(1);
				dayTaskUpdateTimeCount = PageMain.getCurTime();
			}
		} else if (dayTaskUpdateStatus == 1) {
			long curTime = PageMain.getCurTime();
			if (curTime - dayTaskUpdateTimeCount >= 60000) {
				dayTaskUpdateStatus = 0;
				dayTaskUpdateTimeCount = curTime;
			}
		}
	}

	private static int runDayTaskVip() {
		if (isGainDayTaskVipAward) {
			return -1;
		}
		int ret = 0;
		return ret;
	}

	private static int runDayTaskYearVip() {
		if (isGainDayTaskVipAward) {
			return -1;
		}
		int ret = 0;
		return ret;
	}

	/**
	 * Same input handling as runDayTask for the level-up screen, split by isShowDaliyIcon into a
	 * two-list branch and a single-list branch. A gain confirm does not close the screen; the
	 * claim reply's flag closes it on the next call.
	 */
	private static int runLevelUp() {
		int ret = 0;
		if (UIHandler.runNewSUIReturn() == 0) {
			return -1;
		}
		if (isGainLevelupTaskAward) {
			return -1;
		}
		short[] info = ItemList.getPosInfo(levelupTaskItemListName);
		if (isShowDaliyIcon) {
			short[] info1 = ItemList.getPosInfo(levelupTaskItemListName1);
			if (BaseInput.isPointerAction(1, info[0], info[1], info[2], info[3])) {
				ItemList.runItemList(levelupTaskItemListName, 2);
			} else if (BaseInput.isPointerAction(1, info1[0], info1[1], info1[2], info1[3])) {
				ItemList.runItemList(levelupTaskItemListName1, 2);
			} else {
				int action = UtilAPI.runButtonSelect();
				boolean isCmdConfirm = false;
				if (action == 0) {
					if (BaseInput.isSingleKeyPressed(262144)) {
						BaseInput.clearState();
						ret = -1; // 返回
						return ret;
					} else if (BaseInput.isSingleKeyPressed(131072)) {
						reqGainLevelupTaskAward();
						UtilAPI.initComConnectTip("领取奖励中，请稍候...");
						BaseInput.clearState();
						return ret;
					}

					if (levelup_mainidx == 2 && CommandList.getSelectIdx(levelupTaskCommandListName) == 0
							&& BaseInput.isSingleKeyPressed(1)) {

						levelup_mainidx = 1;
						BaseInput.clearState();

					}
					String cmd = CommandList.run(levelupTaskCommandListName, levelup_mainidx == 2 ? 3 : 2);
					if (cmd.endsWith("1")) {
						levelup_mainidx = 2;
					} else if (cmd.endsWith("2")) {
						isCmdConfirm = true;
						BaseInput.clearState();
					}
					int itemIdx = ItemList.runItemList(levelupTaskItemListName, levelup_mainidx == 0 ? 3 : 2);
					if (ItemList.getItemNum(levelupTaskItemListName) != 0) {
						if (itemIdx >= 10000) {
							itemIdx -= 10000;
							levelup_mainidx = 0;
						} else if (itemIdx == ItemList.getItemNum(levelupTaskItemListName)) {
							itemIdx = ItemList.getItemNum(levelupTaskItemListName) - 1;
							levelup_mainidx = 1;
							BaseInput.clearState();

						} else if (itemIdx == -1) {
							BaseInput.clearState();
						} else if (itemIdx <= -100) {
							itemIdx = -itemIdx - 100;
							levelup_mainidx = 0;

						}
					}

					itemIdx = ItemList.runItemList(levelupTaskItemListName1, levelup_mainidx == 1 ? 3 : 2);
					// The member list's result is decoded here. Focus moves down from it to the
					// command row, and -1 moves focus back to the level-up list.
					if (ItemList.getItemNum(levelupTaskItemListName) != 0) {
						if (itemIdx >= 10000) {
							itemIdx -= 10000;
							levelup_mainidx = 1;
						} else if (itemIdx == ItemList.getItemNum(levelupTaskItemListName1)) {
							itemIdx = ItemList.getItemNum(levelupTaskItemListName1) - 1;
							levelup_mainidx = 2;
							BaseInput.clearState();
						} else if (itemIdx == -1) {
							levelup_mainidx = 0;
							BaseInput.clearState();
						} else if (itemIdx <= -100) {
							itemIdx = -itemIdx - 100;
							levelup_mainidx = 1;

						}
					}

				}
				if ((action == 2 || isCmdConfirm) && levelup_mainidx == 2) {

					listPanelIdx = CommandList.getSelectIdx(levelupTaskCommandListName);

					if (listPanelIdx == 0) {
						reqGainLevelupTaskAward();
						UtilAPI.initComConnectTip("领取奖励中，请稍候...");
					} else if (listPanelIdx == 1) {
						TencentDT.payForMoZuan();
						ret = -1;
					} else if (listPanelIdx == 2) {
						ret = -1;
					}
				}

			}
		} else {
			// Without the member list, only the level-up list and the command row take part.
			if (BaseInput.isPointerAction(1, info[0], info[1], info[2], info[3])) {
				ItemList.runItemList(levelupTaskItemListName, 2);
			} else {
				int action = UtilAPI.runButtonSelect();
				boolean isCmdConfirm = false;
				if (action == 0) {
					if (BaseInput.isSingleKeyPressed(262144)) {
						BaseInput.clearState();
						ret = -1; // 返回
						return ret;
					} else if (BaseInput.isSingleKeyPressed(131072)) {
						reqGainLevelupTaskAward();
						UtilAPI.initComConnectTip("领取奖励中，请稍候...");
						BaseInput.clearState();
						return ret;
					}

					if (levelup_mainidx == 2 && CommandList.getSelectIdx(levelupTaskCommandListName) == 0
							&& BaseInput.isSingleKeyPressed(1)) {

						levelup_mainidx = 1;
						BaseInput.clearState();

					}
					String cmd = CommandList.run(levelupTaskCommandListName, levelup_mainidx == 2 ? 3 : 2);
					if (cmd.endsWith("1")) {
						levelup_mainidx = 2;
					} else if (cmd.endsWith("2")) {
						isCmdConfirm = true;
						BaseInput.clearState();
					}
					int itemIdx = ItemList.runItemList(levelupTaskItemListName, levelup_mainidx == 0 ? 3 : 2);
					if (ItemList.getItemNum(levelupTaskItemListName) != 0) {
						if (itemIdx >= 10000) {
							itemIdx -= 10000;
							levelup_mainidx = 0;
						} else if (itemIdx == ItemList.getItemNum(levelupTaskItemListName)) {
							itemIdx = ItemList.getItemNum(levelupTaskItemListName) - 1;
							levelup_mainidx = 1;
							BaseInput.clearState();

						} else if (itemIdx == -1) {
							BaseInput.clearState();
						} else if (itemIdx <= -100) {
							itemIdx = -itemIdx - 100;
							levelup_mainidx = 0;

						}
					}

				}
				if ((action == 2 || isCmdConfirm) && levelup_mainidx == 2) {

					listPanelIdx = CommandList.getSelectIdx(levelupTaskCommandListName);

					if (listPanelIdx == 0) {
						reqGainLevelupTaskAward();
						UtilAPI.initComConnectTip("领取奖励中，请稍候...");
					} else if (listPanelIdx == 1) {
						// At index 1 this branch pays only when isShowDaliyIcon is set; without
						// the member list, index 1 is the return command and just closes.
						if (isShowDaliyIcon) {
							TencentDT.payForMoZuan();
						}
						ret = -1;
					} else if (listPanelIdx == 2) {
						ret = -1;
					}
				}

			}
		}
		return ret;
	}

	/**
	 * Starts from -1 so that an earlier claim or a 0 from runNewSUIReturn closes the screen.
	 * Otherwise it returns 0 unless a confirmed command claims, pays or returns. The claim keeps
	 * the screen open with 0 until the reply sets the claim flag.
	 */
	private static int runNewHand() {
		int ret = -1;
		if (!isGainDayTaskVipAward && UIHandler.runNewSUIReturn() != 0) {
			short[] info = ItemList.getPosInfo(newHandVipItemListName);
			if (BaseInput.isPointerAction(1, info[0], info[1], info[2], info[3])) {
				ItemList.runItemList(newHandVipItemListName, 2);
			} else {
				String cmd = CommandList.run(newHandVipCommandListName, 2);
				// A command result ending in "0" means no action; any other result records the
				// one-based selection, and only results ending in "2" act on it.
				if (!cmd.endsWith("0")) {
					listPanelIdx = CommandList.getSelectIdx(newHandVipCommandListName) + 1;

					if (cmd.endsWith("2")) {
						if (vipState == 0) {
							if (listPanelIdx == 1) {
								TencentOpenAPI.vipPay(0);
								return ret;
							} else if (listPanelIdx == 2) {
								ret = -1;
								return ret;
							}
						} else {
							if (listPanelIdx == 1) {
								reqGainDayTaskAward();
								UtilAPI.initComConnectTip("领取奖励中，请稍候...");
								return 0;
							} else if (listPanelIdx == 2) {
								TencentOpenAPI.vipPay(0);
								return ret;
							} else if (listPanelIdx == 3) {
								ret = -1;
								return ret;
							}
						}

					}
				}

			}
			ret = 0;
		}

		return ret;
	}

	static int runNewHandNoVip() {
		return 0;
	}

	static int runNewHandVip() {
		return 0;
	}

	/**
	 * A result of 1 from runIllu (the pay command) calls payForMoZuan and closes. A result of 0
	 * closes. Any other result keeps the screen open.
	 */
	private static int runPrivilegedVip() {
		int ret = -1;

		int runIlluRet = UIHandler.runIllu();
		if (runIlluRet == 1) {

			TencentDT.payForMoZuan();

		} else if (runIlluRet != 0) {
			ret = 0;
		}

		return ret;
	}

	/**
	 * Returns -1 during the task-info wait; the reply handler moves status_vip on to the
	 * membership-state wait.
	 */
	private static int runTaskUpdate() {
		return -1;
	}

	/**
	 * Runs the background updates, then checks taps on the corner icons. Returns 0 when a tap was
	 * handled and -1 otherwise, including on narrow screens and when the hidden level-up icon is
	 * tapped. Tapping the daily icon before any day-task reply is consumed without opening
	 * anything.
	 */
	public static int runTxMoZuan() {
		int ret = 0;
		runUpdateTencetOpenInfo();
		if (!isRunIcon()) {
			ret = -1;
			return ret;
		}
		if (txOpenPf_button_poss != null) {
			for (int i = 0; i < txOpenPf_button_poss.length; i++) {
				short[] ui = txOpenPf_button_poss[i];
				if (BaseInput.isPointerAction(1, ui[0], ui[1], ui[2], ui[3])) {
					BaseInput.clearState();
					if (i == 0) {
						if (isShowLevelUpIcon) {
							init(1);
							initVip(1);
						} else {
							return -1;
						}
					} else if (i == 1) {
						if (dayTaskState == -1) {
							return ret;
						}
						if (dayTaskState == 0) {
							dayTaskState = 1;
						}
						init(1);
						initVip(0);
					}

					return ret;
				}

			}

		}
		ret = -1;

		return ret;
	}

	/**
	 * Status 1 holds level-up polling for 90 s; the level-up reply sets it back to 0.
	 * templevelUpTaskUpdaetReqTime spaces the polls themselves 60 s apart.
	 */
	static long levelUpTaskUpdaetTimeCount;
	static int levelUpTaskUpdaetStatus;// 正在更新：1
	static long templevelUpTaskUpdaetReqTime;

	/**
	 * Sends a silent level-up poll every 60 s unless a claimable award is already known.
	 */
	public static void runUpdateLevelUpTask() {
		long curTime = PageMain.getCurTime();

		if (levelUpTaskUpdaetStatus == 1) {
			if (curTime - levelUpTaskUpdaetTimeCount >= 90000) {
				levelUpTaskUpdaetStatus = 0;
				levelUpTaskUpdaetTimeCount = curTime;
			}
		} else {
			if (!isShowAbleGainLevelUpAwardIcon && curTime - templevelUpTaskUpdaetReqTime >= 60000) {
				templevelUpTaskUpdaetReqTime = curTime;
				reqLevelUpTaskInfo(1);
				levelUpTaskUpdaetTimeCount = PageMain.getCurTime();
			}
		}
	}

	/**
	 * Sends the base info when its status is 0, resends it when 60 s pass without a reply, and
	 * stops once the reply sets status 2. The "msdk" channel uses the msdk query string. The
	 * day-task and level-up polls run on every channel except "txdtSG".
	 */
	public static void runUpdateTencetOpenInfo() {

		if (baseInfoSetStatus == 0) {
			baseInfoSetStatus = 1;
			if (Properties.getChannelSecondId().equals("msdk")) {
				reqSetTXMsdkBaseInfo();
			} else {
				reqSetTXOpenBaseInfo();
			}
			baseInfoSetTimeCount = PageMain.getCurTime();
		} else if (baseInfoSetStatus == 1) {
			long curTime = PageMain.getCurTime();
			if (curTime - baseInfoSetTimeCount >= 60000L) {
				baseInfoSetStatus = 0;
				baseInfoSetTimeCount = curTime;
			}
		}
		if (!Properties.getChannelSecondId().equals("txdtSG")) {
			runDayTaskUpdate();
			runUpdateLevelUpTask();
		}

	}

	/**
	 * The two waiting states are checked before the screen states, so a pending update always
	 * takes over from a screen that is still open. An unknown status returns 0 and keeps the panel
	 * open.
	 */
	public static int runVip() {
		if (status_vip == -1) {
			return -1;
		} else if (status_vip == STATUS_VIP_TASK_UPDATE) {
			return runTaskUpdate();
		} else if (status_vip == STATUS_VIP_VIP_UPDATE) {
			return runVipUpdate();
		}

		if (status_vip == STATUS_VIP_NEWHAND) {

			return runNewHand();
		} else if (status_vip == STATUS_VIP_DAYTASK) {
			return runDayTask();
		} else if (status_vip == STATUS_VIP_LEVELUP) {
			return runLevelUp();
		} else if (status_vip == STATUS_VIP_PRIVILEGED) {
			return runPrivilegedVip();
		}

		return 0;
	}

	/**
	 * Returns -1 (close) for update type -1, when runNormalTip returns 200, or when vipState is
	 * -2. Returns 0 and keeps waiting while vipState is -1. Once the state is known it builds the
	 * screen chosen by the update type, vipState and dayTaskState; a daily gift already claimed
	 * today shows a tip and closes.
	 */
	private static int runVipUpdate() {
		int ret = -1;
		if (curVipUpdateType == -1) {
			return ret;
		}
		if (UtilAPI.runNormalTip() == 200) {
			return ret;
		}
		if (vipState == -2) {
			return ret;
		} else if (vipState == -1) {
			ret = 0;
		} else {
			ret = 0;
			// Type 0 sends non-members to privileges. Members get the new-hand screen for
			// dayTaskState 0 or 1 and the daily-gift screen for 2.
			if (curVipUpdateType == 0) {
				if (vipState == 0) {
					initPrivilegedVip();
				} else {
					if (dayTaskState == 0 || dayTaskState == 1) {
						if (initNewHand() == -1) {
							return -1;
						}

					} else if (dayTaskState == 2) {
						if (initDayTask() == -1) {
							return -1;
						}

					} else if (dayTaskState == 3) {
						UtilAPI.setIsTip(false);

						UtilAPI.initColorArrayFontTip("您今日已领取过,请明日再来!", 1);

						return -1;
					}
				}
			} else {
				if (initLevelUp() == -1) {
					return -1;
				}
			}
		}
		return ret;
	}

	/**
	 * Reads a signed byte count and then, for each task, a long id and three UTF strings (title,
	 * description, reward), replacing all four arrays in the same order.
	 */
	private static void updateTaskList(String inPkt) {
		byte length = BaseIO.readByte(inPkt);
		taskIds = new long[length];
		taskTiles = new String[length];
		taskDecs = new String[length];
		taskRewards = new String[length];
		for (int i = 0; i < length; i++) {
			long id = BaseIO.readLong(inPkt);
			taskIds[i] = id;
			String taskTile = BaseIO.readUTF(inPkt);
			taskTiles[i] = taskTile;
			String taskDes = BaseIO.readUTF(inPkt);
			taskDecs[i] = taskDes;
			String taskReward = BaseIO.readUTF(inPkt);
			taskRewards[i] = taskReward;
		}
	}

}
