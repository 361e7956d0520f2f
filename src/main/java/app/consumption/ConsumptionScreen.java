/*
 * Runs the consumption-activity screen. It requests the task list and waits for the reply, then
 * shows a scrolling task list on the left and the selected task's own page to the right, with a
 * rule button and an exit button. update() drives input and tick() drives drawing, and both switch
 * on state. In state 0 the common connect tip shows until checkDataReady reports data or an exit.
 * loadData then fills the static id* arrays from TaskDataCache, lays out the list and buttons, and
 * opens the selected page. Each task page is chosen by matching the task's subtitle in idDes
 * against fixed names, and the same string picks that page's open, draw, overlay and input calls.
 */
package app.consumption;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import activity.ActivityRulePage;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.ItemList;
import valneRen.game.GameManager;

public class ConsumptionScreen {
	/**
	 * 任务界面宽度
	 */
	public static final int w = 750;
	/**
	 * 任务界面高度
	 */
	public static final int h = 500;
	//当前状态，0：载入，1：运行
	public static int state;
	public static final int state_0 = 0;
	public static final int state_1 = 1;

	/**
	 * Parallel arrays indexed by list position, filled by loadData: row names, task ids, subtitles
	 * that choose the task page, start and end times, and done flags that put a mark on the row.
	 */
	public static String idItem[];
	public static long idTaskid[];
	public static String idDes[];
	public static long idTimeL[];
	public static long idTimeH[];
	public static boolean idOk[];
	
	/**
	 * Per-task state; for TogetherDrawV164 and JiBaoPenTaskV164 a value of 0 switches the
	 * full-screen background image.
	 */
	public static int idValue[];
	/**
	 * A non-empty entry is shown as centred text in the content area, and no task page is opened
	 * or drawn for that task.
	 */
	public static String idMsg[];
	//当前子界面：0：列表，1：规则说明，2：任务界面
	public static int subState;
	/**
	 * 横轴位置
	 */
	public static int ax;
	//滚动列表名称
	public static final String ConsumptionGiftAwardCallbackParam = "consumption_LIST";
	/**
	 * 当前选择任务
	 */
	public static int nowID;
	//规则按钮与退出按钮：坐标，宽，高，资源ID
	public static int aruButton[];
	/**
	 * Exit button, same five-entry layout; its hit area is exact, while handleInput widens the
	 * rule button's hit area by 10 pixels on each side.
	 */
	public static int gotButton[];
	/**
	 * 当前按下的按钮，-1：无，1：退出按钮，2：规则按钮，>=10：列表项（10 + 序号）
	 */
	public static int btnDown;

	/**
	 * Drawing side; update moves state to 1 only after loadData has filled the arrays that
	 * drawScreen reads.
	 */
	public static void tick() {
		if (state == state_0) {
			loadScreen();
		} else {
			drawScreen();
		}
	}

	public static void loadScreen() {
		UtilAPI.drawComTip();
	}

	/**
	 * Draws in a fixed order so later layers cover earlier ones: background, time range, rule
	 * button, task body or message, clipped list with scroll arrows, header images and exit
	 * button, then the rule dialog or task overlay. The locals w and h shadow the panel size
	 * fields and hold button and text sizes here.
	 */
	public static void drawScreen() {
		final int screenW = BaseUtil.getScreenW();
		final int screenH = BaseUtil.getScreenH();
		final int fontHeight = UIHandler.FontH;
		
		int val = idValue[nowID];
		String des = idDes[nowID];
		
		int bgRes = 13061;
		// 底
		if (des.equals("TogetherDrawV164")) {
			if (val == 0) {
				bgRes = 13062;
			} else {
				bgRes = 13061;
			}
		} else if (des.equals("JiBaoPenTaskV164")) {
			if (val == 0) {
				bgRes = 13075;
			} else {
				bgRes = 13061;
			}
		} else {
			bgRes = 13061;
		}
		int sw = BaseRes.getResWidth(bgRes, 0);
		int sh = BaseRes.getResHeight(bgRes, 0);
		BaseRes.drawPng(bgRes, (screenW - sw) / 2, (screenH - sh) / 2, 0);
		if (des.equals("JiBaoPenTaskV164")) {//背景修饰
			BaseRes.drawPng(13077, ax - 30, -10, 0);
			BaseRes.drawPng(13077, screenW + 20 - BaseRes.getResWidth(13077, 0), 0, 2);
		}
		long timeL = idTimeL[nowID];
		long timeH = idTimeH[nowID];
		// The time strip is anchored 640 pixels left of the right edge, less the right notch
		// inset; the text is centred in a 400-pixel span starting 50 pixels in, within a 34-pixel
		// band at y 20.
		int dx = screenW - 640 - GameManager.getNotchCtrl_right();
		
		if (timeL > 0) {
			//时间轴底
			BaseRes.drawPng(12960, dx, 0, 0);
			
			String msg = UtilAPI.getDataString(timeL) + " - "
					+ UtilAPI.getDataString(timeH);
			dx += 50;
			BasePaint.setColor(0xffffff);
			BasePaint.drawString(msg, dx + (400 - BasePaint.getStringWidth(msg)) / 2,
					20 + (34 - fontHeight) / 2, 0);
		}
		
		//规则按钮
		int x = aruButton[0];
		int y = aruButton[1];
		int w = aruButton[2];
		int h = aruButton[3];
		BaseRes.drawPng(aruButton[4], x, y, 0);
		sw = BaseRes.getResWidth(13009, 0);
		sh = BaseRes.getResHeight(13009, 0);
		BaseRes.drawPng(13009, x + (w - sw) / 2, y + (h - sh) / 2, 0);
		
		//主界面
		String msg = idMsg[nowID];
		// If the message fits in the width right of ax, it is drawn as one centred line; otherwise
		// it is wrapped and centred vertically using the height getStringInRectHeight gives for
		// that width.
		if (msg != null && !msg.equals("")) {
			x = ax;
			w = screenW - x;
			h = BasePaint.getStringWidth(msg);
			if (h < w) {
				x += (w - h) / 2;
			}
			
			if (h < w) {
				BasePaint.drawString(msg, x, (screenH - fontHeight) / 2, 0);
			} else {
				h = UtilAPI.getStringInRectHeight(msg, w);
				y = (screenH - h) / 2;
				BasePaint.drawStringRect(msg, x, y, x, y, w, h);
			}
		} else {
			// With no message, the selected task's page draws its body; drawCurrentTask opened
			// that page earlier.
			if (des.equals("TogetherDrawV164")) {//幸运转盘
				TreasurePanel.drawByPhase();
			} else if (des.equals("EquipStrongTaskV164")) {//装备强化
				LoadScreen.drawCurrentState();
			} else if (des.equals("ConsmeGoldOrSilverMultipleTaskV164")) {//消费领取礼品
				ConsumeExpendPage.draw();
			} else if (des.equals("ConsmeGoldOrSilverSingleTaskV164")) {//消费赠豪礼
				RewardScreen.drawCurrentStage();
			} else if (des.equals("JiBaoPenTaskV164")) {//聚宝盆
				RecordPanel.drawState();
			} else if (des.equals("EquipRecycleV164")) {//装备回收
				EquipExchangePage.drawPhase();
			} else if (des.equals("DeterministicExchangeTaskV164")) {//定点兑换礼品券
				ExpendAwardPage.paintPage();
			} else if (des.equals("RandomExchangeTaskV164")) {//随机比换礼品券
				ExchangePanel.drawByState();
			} else if (des.equals("JifenExchangeTaskV164")) {//积分兑换礼品
				ConsumptionAwardPage.drawView();
			}
		}
		
		//绘制列表
		final int n = idItem.length;
		
		// List info: x, y, width, height and scroll offset. Index 5 divided by the item count,
		// minus 3, gives the row height th.
		short pars[] = ItemList.getPosInfo(ConsumptionGiftAwardCallbackParam);
		final int lx = pars[0];
		final int ly = pars[1];
		final int lw = pars[2];
		final int lh = pars[3];
		final int loff = pars[4];
		final int lxm = pars[5];
		//绘制背景
		sw = BaseRes.getResWidth(12957, 0);
		sh = BaseRes.getResHeight(12957, 0);
		x = lx - 68;
		int clip[] = BasePaint.getClip();
		// The list background is drawn from y -100 but clipped to start at y 60, so only its lower
		// part shows; the previous clip is restored right away.
		BasePaint.setClip(0, 60, sw, sh);
		BaseRes.drawPng(12957, x, -100, 0);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		clip = BasePaint.getClip();
		// Clip to the list area, with 5 extra pixels on the left and 15 above, so rows scrolled
		// past the edges are cut off.
		BasePaint.setClip(lx - 5, ly - 15, lw + 30, lh + 15);

		// n is not zero here, because checkDataReady leaves instead of loading when the reply
		// holds no tasks.
		int th = lxm / n - 3;
		int xk = BaseRes.getResWidth(13014, 0);
		int yk = BaseRes.getResHeight(13014, 0);
		boolean flag = false;
		for (int i = 0; i < n; i++) {
			// Row top on screen is the item position minus the scroll offset, plus the list top. A
			// row ending more than 10 pixels below the list sets flag for the down arrow; rows
			// wholly outside the list are skipped.
			int rowY = ItemList.getItemPos(ConsumptionGiftAwardCallbackParam, i) - loff;
			rowY += ly;
			if (rowY + th > ly + lh + 10) {
				flag = true;
			}
			if (rowY - ly >= lh || rowY - ly + th <= 0) {
				continue;
			}
			
			BaseRes.drawPng(13014, (lw - xk) / 2 + lx, rowY + th, 0);

			if (nowID == i) {
				BaseRes.drawPng(12964, lx - 5,
						rowY + (th - BaseRes
								.getResHeight(12964, 0)) / 2, 0);
			}
			msg = idItem[i];
			int sw1 = BasePaint.getStringWidth(msg);
			int color = 0xA0A0A0;
			if (nowID == i) {
				color = 0xFFFFFF;
			}
			BasePaint.setColor(color);
			if (sw1 < lw) {
				BasePaint
						.drawString(msg, lx, rowY + (th - fontHeight) / 2, 0);
			} else {
				// A wrapped name is centred on its row. If its top lies above ly, the drawn area
				// starts at ly and shrinks by the overflow: with ty = ly - 8 and height 40, it
				// draws from ly with height 32. Nothing is drawn once the height reaches 0.
				h = UtilAPI.getStringInRectHeight(msg, lw);
				int ty = rowY + (th - h) / 2;
				y = ty;
				if (y < ly) {
					h -= ly - y;
					y = ly;
				}
				if (h > 0) {
					BasePaint.drawStringRect(msg, lx, ty,
							lx, y, lw, h);
				}
			}
			if (idOk[i]) {
				sw1 = BaseRes.getResWidth(10691, 0);
				sh = BaseRes.getResHeight(10691, 0);
				BaseRes.drawPng(10691, lx + lw - sw1 + 13, rowY, 0);
			}
		}
		sw = BaseRes.getResWidth(7948, 0);
		sh = BaseRes.getResHeight(7948, 0);
		// The up arrow (transform 1) shows once the list is scrolled more than 30 pixels; the down
		// arrow shows when some row reaches below the visible area.
		if (loff > 30) {
			BaseRes.drawPng(7948, (lw - sw) / 2 + lx, ly - 5,
					1);
		}
		if (flag) {
			BaseRes.drawPng(7948, lx + (lw - sw) / 2, ly + lh - sh - 10, 0);
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		// x still holds lx - 68 from the background step, so the header images line up with the
		// list background.
		BaseRes.drawPng(12958, x + 20, 0, 0);
		BaseRes.drawPng(13089, x + 20 + 70,
				-3, 0);

		x = gotButton[0];
		y = gotButton[1];
		w = gotButton[2];
		h = gotButton[3];
		BaseRes.drawPng(gotButton[4], x, y, 0);
		
		// Overlays go last so they cover the whole screen; each subState 2 draw call pairs with
		// the overlay step the same task runs in handleInput.
		if (subState == 1) {//规则界面
			ActivityRulePage.drawRuleDialog();
		} else if (subState == 2) {//条项的界面
			des = idDes[nowID];
			if (des.equals("TogetherDrawV164")) {//幸运转盘
				TreasurePanel.drawByStage();
			} else if (des.equals("EquipStrongTaskV164")) {//装备强化
				LoadScreen.dispatchStage();
			} else if (des.equals("ConsmeGoldOrSilverMultipleTaskV164")) {//消费领取礼品
				ConsumeExpendPage.drawPendingPanel();
			} else if (des.equals("ConsmeGoldOrSilverSingleTaskV164")) {//消费赠豪礼
				RewardScreen.drawPhase();
			} else if (des.equals("JiBaoPenTaskV164")) {//聚宝盆
				RecordPanel.updateState();
			} else if (des.equals("EquipRecycleV164")) {//装备回收
				EquipExchangePage.drawStage();
			} else if (des.equals("DeterministicExchangeTaskV164")) {//定点兑换礼品券
				ExpendAwardPage.paint();
			} else if (des.equals("RandomExchangeTaskV164")) {//随机比换礼品券
				ExchangePanel.updateByMode();
			} else if (des.equals("JifenExchangeTaskV164")) {//积分兑换礼品
				ConsumptionAwardPage.drawMode();
			}
		}
	}

	/**
	 * Clears cached task data, shows the connect tip and sends a new list request. It then returns
	 * to state 0, so update polls checkDataReady again.
	 */
	public static void reset() {
		TaskDataCache.resetTaskData();
		showNetworkRequest();
		state = state_0;
	}
	
	/**
	 * checkDataReady measures its 20-second timeout from TaskDataCache.consumptionRequestTime.
	 */
	public static void showNetworkRequest() {
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
								53,
								"di_联网数据请求",
										null));
		UtilAPI.setIsTip(false);
		
		TaskDataCache.requestConsumptionList();
	}

	public static void loadData() {
		// These fields refer to the cache's arrays as they are at this call; handleInput later
		// writes into idOk.
		idItem = TaskDataCache.taskNames;
		idTaskid = TaskDataCache.taskIds;
		idDes = TaskDataCache.taskSubtitles;
		idTimeL = TaskDataCache.taskStartTimes;
		idTimeH = TaskDataCache.taskEndTimes;
		idOk = TaskDataCache.taskDoneFlags;
		
		idValue = TaskDataCache.taskStates;
		idMsg = TaskDataCache.taskDescriptions;
		
		final int screenW = BaseUtil.getScreenW();
		final int screenH = BaseUtil.getScreenH();
		// 玩家显示头高度
		int HEAD_Height = 0;
		HEAD_Height = BaseRes.getResHeight(12958, 0);
		// The left margin is the notch length plus 5, or 20 without a notch, and at least 50 on
		// screens 1120 pixels or wider. The list starts there, and ax moves 136 pixels right to
		// where the content area begins. For example, no notch on a 1280-wide screen gives list x
		// 50 and ax 186.
		if (BaseExt.notchLength() > 0) {
			ax = BaseExt.notchLength() + 5;
		} else {
			ax = 20;
		}
		if (screenW >= 1120 && ax < 50) {
			ax = 50;
		}
		// 列表横坐标
		int listX = ax;
		ax += 116 + 20;
		
		int y = HEAD_Height + 0;
		
		short pars[] = new short[4];
		pars[0] = (short) listX;
		pars[1] = (short) y;
		// List width is the list background width minus 116; its height runs from below the header
		// to the screen bottom.
		pars[2] = (short) (BaseRes.getResWidth(12957, 0) - 68 - 48);
		pars[3] = (short) (screenH - y);
		// Any list with this name is destroyed before the new one is built, and one item of size
		// 60 is added per task.
		ItemList.destroy(ConsumptionGiftAwardCallbackParam);
		ItemList.newItemList(ConsumptionGiftAwardCallbackParam, pars);
		for (int i = idItem.length - 1; i >= 0; i--) {
			ItemList.addItem(ConsumptionGiftAwardCallbackParam, 60);
		}
		
		int sw = BaseRes.getResWidth(12961, 0);
		int sh = BaseRes.getResHeight(12961, 0);
		final int gd = GameManager.getNotchCtrl_right();
		// Each array holds x, y, width, height and image id. The rule button sits 180 pixels plus
		// the notch inset left of the right edge; the exit button sits 20 pixels from the right
		// edge.
		aruButton = new int[] { screenW - 60 - 120 - gd, 22, sw, sh, 12961 };
		sw = BaseRes.getResWidth(12959, 0);
		sh = BaseRes.getResHeight(12959, 0);
		gotButton = new int[] { screenW - sw - gd - 20, 5, sw, sh, 12959 };
		btnDown = -1;
		
		subState = 0;
		// 默认第一项，或第一个标记项
		nowID = 0;
		for (int i = 0; i < idOk.length; i++) {
			if (idOk[i]) {
				nowID = i;
				break;
			}
		}
		ItemList.setFocus(ConsumptionGiftAwardCallbackParam, nowID);
		drawCurrentTask();
	}

	/**
	 * Opens the selected page centred in a 750 by 500 area right of ax; tasks with a message get
	 * no page. With ax 186 on a 1280 by 720 screen: dx = 186 + (1280 - 186 - 750) / 2 = 358 and dy
	 * = (720 - 500) / 2 = 110.
	 */
	public static void drawCurrentTask() {
		String msg = idMsg[nowID];
		if (msg != null && !msg.equals("")) {
			return;
		}
		final int scrW = BaseUtil.getScreenW();
		final int scrH = BaseUtil.getScreenH();
		String des = idDes[nowID];
		long id = idTaskid[nowID];
		//空格 + (总宽 - 空格 - 内宽) / 2
		int dx = ax + (scrW - ax - w) / 2;
		int dy = (scrH - h) / 2;
		
		if (des.equals("TogetherDrawV164")) {
			TreasurePanel.openActivity(id, dx, dy, w,
					h);
		} else if (des.equals("EquipStrongTaskV164")) {
			LoadScreen.open(id, dx, dy, w, h);
		} else if (des.equals("ConsmeGoldOrSilverMultipleTaskV164")) {
			ConsumeExpendPage.open(id, dx, dy, w,
					h);
		} else if (des.equals("ConsmeGoldOrSilverSingleTaskV164")) {
			RewardScreen.enter(id, dx, dy, w,
					h);
		} else if (des.equals("JiBaoPenTaskV164")) {
			// This page is bottom-aligned instead of vertically centred.
			RecordPanel.enter(id, dx, scrH - h, w,
					h);
		} else if (des.equals("EquipRecycleV164")) {//装备回收
			EquipExchangePage.init(id, dx, dy, w, h);
		} else if (des.equals("DeterministicExchangeTaskV164")) {//定点兑换礼品券
			ExpendAwardPage.initPage(id, dx, dy, w, h);
		} else if (des.equals("RandomExchangeTaskV164")) {//随机比换礼品券
			ExchangePanel.open(id, dx, dy, w, h);
		} else if (des.equals("JifenExchangeTaskV164")) {//积分兑换礼品
			ConsumptionAwardPage.open(id, dx, dy, w, h);
		}
	}

	/**
	 * Returns 0 to leave the screen and -1 to stay. In state 0, a result of 1 leaves, 0 loads the
	 * data into state 1, and -1 keeps waiting. In state 1, a 0 from handleInput clears the cached
	 * data before leaving.
	 */
	public static int update() {
		if (state == state_0) {
			int res = checkDataReady();
			if (res == 1) {
				return 0;
			} else if (res == 0) {
				state = state_1;
				loadData();
				// 屏幕加载完毕
				state = state_1;
			}
		} else if (state == state_1) {
			if (handleInput() == 0) {
				TaskDataCache.resetTaskData();
				return 0;
			}
		}
		return -1;
	}

	/**
	 * 查看是否有数据
	 * 
	 * @return 1：退出，0：数据就绪，-1：继续等待
	 */
	public static int checkDataReady() {
		// Leaves when the common tip returns a non-negative value, or when more than 20 seconds
		// have passed since the request time.
		if (UtilAPI.runComTip() >= 0) {
			return 1;
		}
		if (BaseUtil.getCurTime() - TaskDataCache.consumptionRequestTime > 20 * 1000) {
			return 1;
		}
		// A reply time above 0 means the reply has arrived; an empty task list then shows sentence
		// 2602 and leaves instead of loading.
		if (TaskDataCache.consumptionReplyTime > 0) {
			if (TaskDataCache.taskNames.length <= 0) {
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2602, "di_暂未开放", null), 1);
				return 1;
			}
			return 0;
		}
		return -1;
	}

	/**
	 * Returns 0 only when an exit button press completes; every other path returns -1.
	 */
	public static int handleInput() {
		if (subState == 0) {
			int res = -1, flag = UtilAPI.runButtonSelect();
			String des = idDes[nowID];
			// The task page gets the flag only while no button or row of this screen is pressed. A
			// result of 1 from the page opens its overlay as subState 2.
			if (btnDown <= 0) {
				if (des.equals("TogetherDrawV164")) {
					res = TreasurePanel.updatePhase(flag);
				} else if (des.equals("EquipStrongTaskV164")) {
					res = LoadScreen.update(flag);
				} else if (des.equals("ConsmeGoldOrSilverMultipleTaskV164")) {
					res = ConsumeExpendPage.update(flag);
				} else if (des.equals("ConsmeGoldOrSilverSingleTaskV164")) {
					res = RewardScreen.update(flag);
				} else if (des.equals("JiBaoPenTaskV164")) {
					res = RecordPanel.handleInput(flag);
				} else if (des.equals("EquipRecycleV164")) {//装备回收
					res = EquipExchangePage.handleInput(flag);
				} else if (des.equals("DeterministicExchangeTaskV164")) {//定点兑换礼品券
					res = ExpendAwardPage.processPointer(flag);
				} else if (des.equals("RandomExchangeTaskV164")) {//随机比换礼品券
					res = ExchangePanel.handleAction(flag);
				} else if (des.equals("JifenExchangeTaskV164")) {//积分兑换礼品
					res = ConsumptionAwardPage.handleViewInput(flag);
				}
			} 
			if (res == 1) {
				subState = 2;
			} else if (flag == 0) {
				btnDown = -1;
				if (BaseInput.isPointerAction(1, gotButton[0],
						gotButton[1], gotButton[2], gotButton[3])) {
					UtilAPI.initButtonSelect(gotButton[0],
							gotButton[1], gotButton[2], gotButton[3]);
					btnDown = 1;
				} else if (BaseInput.isPointerAction(1, aruButton[0] - 10,
						aruButton[1] - 10, aruButton[2] + 20, aruButton[3] + 20)) {
					UtilAPI.initButtonSelect(aruButton[0] - 10,
							aruButton[1] - 10, aruButton[2] + 20, aruButton[3] + 20);
					btnDown = 2;
				}
				res = ItemList.runItemList(ConsumptionGiftAwardCallbackParam,
						2);
				if (res <= -100) {
					btnDown = 10 + (-res - 100);
				}

			} else if (flag == 2) {
				if (btnDown == 1) {
					return 0;
				} else if (btnDown == 2) {
					String url = "";
					String rule = "";
					String text = "";
					long id = idTaskid[nowID];
					int index = BaseMath.isContains(id, TaskDataCache.taskIds);
					if (index >= 0) {
						// The extra texts are url, rule and text at indexes 0 to 2; an unknown id
						// leaves all three empty.
						String params[] = TaskDataCache.taskExtraTexts[index];
						url = params[0];
						rule = params[1];
						text = params[2];
					}
					ActivityRulePage.setRuleText(url, rule, text);
					subState = 1;
				} else if (btnDown >= 10) {
					nowID = btnDown - 10;
					drawCurrentTask();
				}
				btnDown = -1;
				BaseInput.clearState();
			}
			// Done flags are refreshed from the cache on every pass by matching task ids; ids not
			// found keep their old flag.
			if (idTaskid != null) {
				for (int i = 0; i < idTaskid.length; i++) {
					int index = BaseMath.isContains(idTaskid[i],
							TaskDataCache.taskIds);
					if (index >= 0) {
						idOk[i] = TaskDataCache.taskDoneFlags[index];
					}
				}
			}
		} else if (subState == 1) {
			// A result of 0 from the rule dialog returns to the list.
			int res = ActivityRulePage.handleInput();
			if (res == 0) {
				subState = 0;
			}
		} else if (subState == 2) {
			// Overlay step of the task page; 0 returns to the list, and any other value keeps the
			// overlay open.
			String des = idDes[nowID];
			int res = 0;
			if (des.equals("TogetherDrawV164")) {
				res = TreasurePanel.checkStageDone();
			} else if (des.equals("EquipStrongTaskV164")) {
				res = LoadScreen.advanceStage();
			} else if (des.equals("ConsmeGoldOrSilverMultipleTaskV164")) {
				res = ConsumeExpendPage.updateStep();
			} else if (des.equals("ConsmeGoldOrSilverSingleTaskV164")) {
				res = RewardScreen.checkPhaseDone();
			} else if (des.equals("JiBaoPenTaskV164")) {
				res = RecordPanel.tick();
			} else if (des.equals("EquipRecycleV164")) {
				res = EquipExchangePage.updateStage();
			} else if (des.equals("DeterministicExchangeTaskV164")) {
				res = ExpendAwardPage.update();
			} else if (des.equals("RandomExchangeTaskV164")) {
				res = ExchangePanel.updateMode();
			} else if (des.equals("JifenExchangeTaskV164")) {
				res = ConsumptionAwardPage.updateMode();
			}
			if (res == 0) {
				subState = 0;
			}
		}
		return -1;
	}

}
