/*
 * Drives a scrollable task list panel whose state lives in static fields and is polled once per
 * frame. initLayout places the panel and asks CountryTaskData for the task list. updatePanel waits
 * for the reply or a 20-second timeout, then layoutRows copies the reply arrays into the row
 * fields and measures every card. While the list shows, updateInput handles drag scrolling, claim
 * buttons and reward cells, and moves subPhase between the list, the claim popup and a reward
 * tooltip; drawPanel renders whichever state is current. initLayout must run first, because every
 * other method reads panelRect or the row arrays that follow from it.
 */
package app.achievement;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.Equip;
import valneRen.data.Item;
import valneRen.data.ScriptTable;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;

public class TaskPanel {
	/**
	 * pressX/pressY hold the drag anchor, with -1 meaning no drag is in progress; lastX/lastY hold
	 * the pointer position seen on the previous input frame, which is what a release is tested
	 * against.
	 */
	public static int pressX = -1, pressY = -1, lastX = -1, lastY = -1;
	public static void initLayout() {
		short sw = (short) BaseUtil.getScreenW();
		short sh = (short) BaseUtil.getScreenH();
		// The 640x360 panel is centred horizontally and sits 120 pixels above the bottom edge;
		// screens shorter than 600 centre it vertically instead, e.g. sh 540 gives y = (540 - 420)
		// / 2 = 60.
		short w = 640, h = 360, x = (short) ((sw - w) / 2), y = (short) (sh - 100 - 20 - h);
		if (sh < 600) { y = (short) (sh - 420); y /= 2; }
		panelRect = new short[] {x, y, w, h};
		phase = PHASE_WAIT;
		requestData();
	}
	public static void layoutRows() {
		// The rows share these arrays with CountryTaskData rather than copying them, so a later
		// reply seen here changes what is drawn.
		names = CountryTaskData.dongZhuoIds;
		texts = CountryTaskData.dongZhuoNames;
		notes = CountryTaskData.dongZhuoDescs;
		netFlags = CountryTaskData.dongZhuoStatus;
		progress = CountryTaskData.dongZhuoRewards;
		itemIds = CountryTaskData.dongZhuoLevels;
		itemCounts = CountryTaskData.dongZhuoValues;
		short padX = 15, padY = 15;
		int listX = panelRect[0] + padX, listY = panelRect[1] + padY;
		int listW = panelRect[2] - 2 * padX, listH = panelRect[3] - 2 * padY;
		listRect = new short[] {(short) listX, (short) listY, (short) listW, (short) listH};
		int lineH = BasePaint.getFontHeight(), rowCount = texts.length;
		cardRects = new int[rowCount][];
		claimRects = new int[rowCount][];
		int claimW = UtilAPI.getButtonWidth(12), claimH = UtilAPI.getButtonHeight(12);
		int totalH = 0;
		for (int i = 0; i < rowCount; i++) {
			// Card height is title line, gaps, wrapped description and a 54-pixel reward strip
			// plus 10 below; e.g. lineH 20 and a 40-pixel description give 20+5+2+40+2+54+10 =
			// 133.
			int h = lineH + 5 + 2 + UtilAPI.getStringInRectHeight(notes[i], listW - 40) + 2 + 54 + 10;
			cardRects[i] = new int[] {listX, listY, listW, h};
			// The claim button is right-aligned 15 pixels in and centred vertically in the reward
			// strip; the fifth element is the style value later handed to drawButton.
			claimRects[i] = new int[] {listX + listW - claimW - 15, listY + h - 10 - 54 + (54 - claimH) / 2, claimW, claimH, 12};
			listY += h;
			totalH += h;
		}
		// maxScroll is how far the content overflows the list, clamped to 0 when every card fits.
		maxScroll = totalH - listH;
		if (maxScroll < 0) { maxScroll = 0; }
		// This resets scrolling and selection, which is why the claim refresh in updateInput saves
		// scrollOffset before calling it.
		pressedButton = -1;
		rewardRect = null;
		subPhase = 0;
		scrollOffset = 0;
	}
	public static void startClaim(String key) {
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_领取奖励中", null));
		UtilAPI.setIsTimeoutRetip(false);
		UtilAPI.setIsTip(false);
		CountryTaskData.requestTask(CountryTaskData.dongZhuoTaskId, key);
		popupPhase = 0;
	}
	public static int checkNetwork() {
		// The timeout is tested before the reply, so once 20 seconds have passed the result is 1
		// even if a reply has arrived.
		if (BaseUtil.getCurTime() - CountryTaskData.dongZhuoRequestTime > 20000L) { return 1; }
		if (CountryTaskData.dongZhuoReplyTime > 0L) { return 0; }
		return -1;
	}
	public static void requestData() {
		CountryTaskData.requestDongZhuoTask();
	}
	public static int updateInput() {
		if (subPhase == 0) {
			// Pointer handling only runs when runButtonSelect returns 0; any other value skips
			// straight to the final return.
			if (UtilAPI.runButtonSelect() == 0) {
				int len = claimRects.length;
				for (int i = 0; i < len; i++) {
					int[] r = claimRects[i];
					// Pressed buttons are stored as index + 10 so that the reset values 0 and -1
					// can never be mistaken for row 0.
					if (BaseInput.isPointerAction(1, r[0], r[1] - scrollOffset, r[2], r[3])) { pressedButton = i + 10; break; }
				}
				int lineH = BasePaint.getFontHeight(), itemCount = texts.length, scrollY = scrollOffset;
				if (BaseInput.isPointerAction(1, listRect[0], listRect[1], listRect[2], listRect[3])) {
					for (int i = 0; i < itemCount; i++) {
						int[] r = cardRects[i];
						// This recomputes the reward strip position exactly as drawList lays it
						// out, with cells 50 pixels square and 8 apart.
						int x = r[0] + 20, y = r[1] - scrollY + 5 + lineH + 2 + UtilAPI.getStringInRectHeight(notes[i], r[2] - 40) + 6, w = 50, h = 50, space = 8;
						short[] ids = itemIds[i];
						for (int j = 0; j < ids.length; j++) {
							if (BaseInput.isPointerAction(1, x, y, w, h)) { rewardRect = new int[] {i, j, x, y}; break; }
							x += w + space;
						}
					}
				}
				int px = BaseInput.getPointX(), py = BaseInput.getPointY();
				// A pointer X of -1 means the pointer was released; the release is judged against
				// lastX/lastY, so a claim fires only when the release happens inside the same
				// button and the row flag is 1.
				if (px == -1) {
					int i;
					if (pressedButton >= 10) {
						i = -10 + pressedButton;
						int[] rc = claimRects[-10 + pressedButton];
						int x = rc[0], y = rc[1] - scrollOffset, w = rc[2], h = rc[3];
						if (netFlags[i] == 1 && BaseUtil.inField(lastX, lastY, x, y, w, h)) {
							subPhase = 1;
							startClaim(names[i]);
						}
					}
					if (rewardRect != null && BaseUtil.inField(lastX, lastY, rewardRect[2], rewardRect[3], 50, 50)) { subPhase = 2; }
					pressedButton = 0;
					pressX = -1;
					pressY = -1;
				}
				else if (pressX == -1) {
					if (BaseUtil.inField(px, py, listRect[0], listRect[1], listRect[2], listRect[3])) {
						pressX = px;
						pressY = py;
					}
				}
				else {
					// Dragging moves the content with the finger: pressY 200 and py 180 add 20 to
					// scrollOffset, which is then kept within 0..maxScroll.
					scrollOffset -= py - pressY;
					if (scrollOffset < 0) { scrollOffset = 0; }
					else if (scrollOffset > maxScroll) { scrollOffset = maxScroll; }
					pressX = px;
					pressY = py;
				}
				lastX = px;
				lastY = py;
				return -1;
			}
		}
		else if (subPhase == 1) {
			int rst = updatePopup();
			if (rst == 0) {
				// layoutRows sets scrollOffset to 0, so the old offset is restored afterwards,
				// clamped because the refreshed rows may be shorter.
				int saved = scrollOffset;
				layoutRows();
				if (saved > maxScroll) { saved = maxScroll; }
				scrollOffset = saved;
				subPhase = 0;
			}
			else if (rst == 1) { subPhase = 0; }
		}
		else {
			// While the reward tooltip is open, any tap on the screen closes it.
			if (subPhase == 2 && BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				rewardRect = null;
				subPhase = 0;
			}
		}
		return -1;
	}
	public static int updatePopup() {
		if (popupPhase == 0) {
			int rst = UtilAPI.runComTip();
			// A result of 1 returns the panel to the list without a refresh; 0 from the error or
			// dismissed-message branches makes updateInput rebuild the rows.
			if (rst >= 0) { return 1; }
			else if (BaseUtil.getCurTime() - CountryTaskData.dailyRequestTime > 20000L) {
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null), 1);
				return 1;
			}
			else if (CountryTaskData.dailyReplyTime > 0L) {
				if (CountryTaskData.dailyErrorCode != 0) {
					UtilAPI.initColorArrayFontTip(CountryTaskData.dailyErrorText, 1);
					return 0;
				}
				else {
					short defW = 400, padX = 10, padY = 10;
					popupText = CountryTaskData.dailyErrorText;
					// Short messages stay on one line, with 10-pixel padding on each side plus 2;
					// anything 400 pixels or wider is wrapped at 400 and grows in height instead.
					int popW = BasePaint.getStringWidth(popupText) + 2 * padX + 2, popH;
					if (popW < defW) {
						popH = BasePaint.getFontHeight() + 2 * padY;
					}
					else {
						popW = defW;
						popH = UtilAPI.getStringInRectHeight(popupText, defW - 2 * padX) + 2 * padY;
					}
					int sw = BaseUtil.getScreenW(), sh = BaseUtil.getScreenH();
					// The message box is centred horizontally and placed one third of the way down
					// the screen.
					popupRect = new int[] {(sw - popW) / 2, (sh - popH) / 3, popW, popH};
					popupPhase = 1;
				}
			}
		}
		else {
			if (popupPhase == 1 && BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
				int[] r = popupRect;
				// Only a tap outside the message box dismisses it; clearState stops the same tap
				// from reaching the list on the next frame.
				if (!BaseInput.isPointerAction(1, r[0], r[1], r[2], r[3])) {
					BaseInput.clearState();
					return 0;
				}
			}
		}
		return -1;
	}
	public static void drawPanel() {
		int x = panelRect[0], y = panelRect[1], w = panelRect[2], h = panelRect[3];
		// The outer box is 10 pixels wider on each side and 8 taller above and below, framing the
		// inner panel.
		UtilAPI.drawBox(19, x - 10, y - 8, w + 20, h + 16);
		UtilAPI.drawBox(27, x, y, w, h);
		if (phase == PHASE_WAIT) { drawLoading(); }
		else if (phase == PHASE_SHOW) { drawList(); }
	}
	public static void drawLoading() {
		String s = SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null);
		short x = panelRect[0], y = panelRect[1], w = panelRect[2], h = panelRect[3];
		BasePaint.drawString(s, x + (w - BasePaint.getStringWidth(s)) / 2, y + (h - BasePaint.getFontHeight()) / 2, 0);
	}
	public static void drawList() {
		int lineH = BasePaint.getFontHeight();
		int[] oldClip = BasePaint.getClip();
		int listY = listRect[1] - 8, listH = listRect[3] + 16;
		// The clip extends 8 pixels above and below listRect so card frames at the edges are not
		// cut flush.
		BasePaint.setClip(listRect[0], listY, listRect[2], listH);
		int count = texts.length, scrollY = scrollOffset;
		for (int i = 0; i < count; i++) {
			int[] r = cardRects[i];
			int x = r[0], y = r[1] - scrollY, w = r[2], h = r[3] - 5;
			UtilAPI.drawBox(17, x, y, w, h);
			int cx = x + 20, cy = y + 5;
			String title = "·" + texts[i];
			BasePaint.setColor(16776960);
			// The title is shifted left by the dot's width so the text itself starts at cx, lined
			// up with the description.
			BasePaint.drawString(title, cx - BasePaint.getStringWidth("·"), cy, 0);
			cy += lineH + 2;
			String desc = notes[i];
			int descW = r[2] - 40;
			h = UtilAPI.getStringInRectHeight(desc, descW);
			BasePaint.setColor(16777215);
			int descY = cy;
			// Only the part of the description inside the visible list area is drawn
			if (cy + h > listY && cy < listY + listH) {
				// descY and drawH bound the visible window while cy stays the text origin; e.g.
				// listY 92, listH 316 and cy 80 give descY 92, and only a bottom overflow shrinks
				// drawH.
				if (cy < listY) { descY = listY; }
				int drawH = h;
				if (descY + h > listY + listH) {
					int hh = listY + listH - descY;
					if (hh < 0) { hh = 0; }
					drawH = hh;
				}
				BasePaint.drawStrRect(desc, cx, cy, cx, descY, descW, drawH, 0);
			}
			cy += h + 6;
			w = 50;
			short[] ids = itemIds[i];
			int[] counts = itemCounts[i];
			for (int j = 0; j < ids.length; j++) {
				AccumulateRechargePanel.drawAwardCell(ids[j], counts[j], cx, cy);
				cx += w + 8;
			}
			int[] rc = claimRects[i];
			int bx = rc[0], by = rc[1] - scrollY, bw = rc[2], bh = rc[3];
			String msg;
			byte flag = netFlags[i];
			int[] prog = progress[i];
			// Flag 1 shows the claim button, highlighted while that row's button is held; 0 shows
			// current/required progress, 2 and -1 show a fixed status message.
			if (flag == 1) { UtilAPI.drawButton(bx, by, rc[4], bw, 2639, pressedButton - 10 == i); }
			else if (flag == 0) {
				BasePaint.setColor(65280);
				msg = SentenceExtraction.getSentenceByTitle(3201, "di_进度", null) + ": " + prog[0] + "/" + prog[1];
				BasePaint.drawString(msg, bx + (bw - BasePaint.getStringWidth(msg)) / 2, by + (bh - lineH) / 2, 0);
			}
			else if (flag == 2) {
				BasePaint.setColor(8421504);
				msg = SentenceExtraction.getSentenceByTitle(3202, "di_奖励已领取", null);
				BasePaint.drawString(msg, bx + (bw - BasePaint.getStringWidth(msg)) / 2, by + (bh - lineH) / 2, 0);
			}
			else if (flag == -1) {
				BasePaint.setColor(8421504);
				msg = SentenceExtraction.getSentenceByTitle(3203, "di_已结束", null);
				BasePaint.drawString(msg, bx + (bw - BasePaint.getStringWidth(msg)) / 2, by + (bh - lineH) / 2, 0);
			}
		}
		BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		if (subPhase == 1) { drawPopup(); }
		if (subPhase == 2 && rewardRect != null) {
			int idx = rewardRect[0], jdx = rewardRect[1], x = rewardRect[2], y = rewardRect[3];
			String msg;
			short id = itemIds[idx][jdx];
			// Negative ids encode tasks, leveled items or currencies; others are plain items
			if (id <= -100000) {
				// For example, id -100005 looks up script table id 5, and an unknown id shows an
				// empty name.
				int sid = ScriptTable.indexOfId((short) (BaseMath.abs(id) - 100000));
				if (sid >= 0) { msg = ScriptTable.getName(sid); }
				else { msg = ""; }
			}
			else if (id <= -1000) {
				int code = BaseMath.abs(id) - 1000;
				// Equipment ids are offset by 1000, so -1023 reads equipment code 23 and appends
				// its level.
				msg = Equip.getName(code) + "(" + Equip.getLevel(code) + "级)";
			}
			else {
				if (id < 0) {
					int currency = BaseMath.abs(id);
					// Currency ids run from -1 to -10 and index currencyNames from 0, so -3 reads
					// entry 2 when that many names exist.
					if (currency <= 10 && currency - 1 < AccumulateRechargePanel.currencyNames.length) { msg = AccumulateRechargePanel.currencyNames[currency - 1]; }
					else { msg = ""; }
				}
				else { msg = Item.getName(id); }
			}
			int tw = BasePaint.getStringWidth(msg) + 40, th = lineH + 20;
			// The tooltip is centred over the 50-pixel reward cell and sits 10 pixels above it.
			int tx = x + (50 - tw) / 2, ty = y - th - 10;
			UtilAPI.drawBox(22, tx, ty, tw, th);
			UtilAPI.drawBox(22, tx, ty, tw, th);
			BasePaint.setColor(16777215);
			BasePaint.drawString(msg, tx + (tw - BasePaint.getStringWidth(msg)) / 2, ty + (th - lineH) / 2, 0);
		}
	}
	public static void drawPopup() {
		if (popupPhase == 0) { UtilAPI.drawComTip(); }
		else if (popupPhase == 1) {
			int x = popupRect[0], y = popupRect[1], w = popupRect[2], h = popupRect[3];
			UtilAPI.drawBox(12, x - 15, y - 15, w + 30, h + 30);
			UtilAPI.drawBox(26, x, y, w, h);
			BasePaint.setColor(16777215);
			// The text is inset by the same 10-pixel padding updatePopup added when sizing the
			// box.
			BasePaint.drawStrRect(popupText, x + 10, y + 10, x + 10, y + 10, w - 20, h, 2);
		}
	}
	public static int updatePanel() {
		if (phase == PHASE_WAIT) {
			int rst = checkNetwork();
			if (rst == 0) {
				phase = PHASE_SHOW;
				layoutRows();
			}
			else if (rst == 1) { return 0; }
		}
		else if (phase == PHASE_SHOW) {
			int rst = updateInput();
			if (rst == 0) { return 0; }
		}
		return -1;
	}
	
	public static final int PHASE_WAIT = 0;
	public static final int PHASE_SHOW = 1;
	public static String[] names, texts, notes;
	public static byte[] netFlags;
	public static int[][] claimRects, progress;
	public static short[][] itemIds;
	public static int[][] itemCounts;
	public static short[] listRect;
	public static int[] rewardRect, popupRect;
	/**
	 * subPhase 0 is the list, 1 the claim popup and 2 the reward tooltip; popupPhase 0 waits on
	 * the request tip and 1 shows the reply message.
	 */
	public static int popupPhase, phase, subPhase, pressedButton = -1, scrollOffset, maxScroll;
	public static String popupText;
	public static short[] panelRect;
	public static int[][] cardRects;
}
