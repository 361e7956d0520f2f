/*
 * Runs a mail and report screen from static state: a battle report with three tabs (detail, item
 * text, generals), an enemy-loss report, and a paged process view. Each update method first passes
 * the frame to DialogScreen.checkReturnState, which can end it with 0. Otherwise it routes keys
 * either to a scrolled content area (focus 0) or to a bottom menu (focus 1), keeping that focus in
 * battleGeneFlag, enemyLoseFocus or processFocus. The draw methods read the same statics, so the
 * matching update or init call must have filled them first. Updates return 0 on their exit paths
 * and -1 to stay.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

public class MailPage {
	public static short[] contentBounds;
	public static short[] enemyRect;
	public static String[][] senderNames;
	public static short[] subRectFirst;
	/**
	 * Tab selected in the "battle" scroll panel: 0 detail, 1 item text, 2 generals list.
	 */
	public static byte battleState;
	public static String[][] entryTexts;
	public static byte stateFlag;
	/**
	 * Focus for the battle report: 0 is the tab content, 1 is the "battle" menu. It also decides
	 * which rows and menus draw as highlighted.
	 */
	public static byte battleGeneFlag;
	public static String[][] itemTexts;
	public static String[] pageTexts;
	public static long[] recordIds;
	public static long[][] mailTimes;
	public static byte[][] mailTypes;
	public static byte actionState;
	public static boolean faqVisible;
	public static String[] battleDetailValues;
	/**
	 * Values 5 and 11 make menu item 0 show a confirm prompt instead of laying out fight results.
	 */
	public static short reportType;
	public static byte[][] pageFlags;
	public static long reward;
	public static final int MARGIN = 5;
	public static short[] sideRect;
	public static byte[][] entryFlags;
	public static String[] enemyNotes;
	public static short rowHeight;
	public static int tabIndex;
	public static String[][] detailNames;
	public static final String ALL_TAB = "all";
	public static int itemCount;
	public static String[][] detailValues;
	public static int[] battlePosition;
	/**
	 * Page-level state; the entry arrays below have two slots, filled by allocateEntryPage(0) and
	 * allocateEntryPage(1).
	 */
	public static byte pageMode;
	public static short[] btnBounds;
	public static long[][] mailIds;
	public static String layoutKey;
	public static final String DOC_TAB = "doc";
	public static short[] bottomBarRect;
	public static String[][] mailAttachments;
	public static byte enemyLoseFocus;
	public static short[] confirmArea;
	public static short[] buttonRect2;
	public static boolean needsRefresh;
	public static byte enemyLoseState;
	public static byte[] entryKinds;
	public static String[] itemNames;
	public static String[] authors;
	public static int activeIndex;
	public static String[][] enemyLines;
	public static String[][] answerList;
	public static byte dialogKind;
	public static int[] answerCounts;
	public static short[][][] itemRects;
	public static int[] itemLevels;
	public static short[][][] altShapes;
	public static short[][][] allyUnitStats;
	public static String[] altNames;
	public static String[][] altRows;
	public static String[] altTexts;
	public static long requestId;
	public static byte viewMode;
	public static String[] dataNames;
	public static byte resultView;
	public static byte[] dataValues;
	public static final short NO_ITEM = 0;
	public static byte[] dataLevels;
	public static String[] dataTexts;
	public static int[] counts;
	public static long[][] answerIds;
	public static int selectedTab;
	public static String battleResult;
	public static byte[][] answerTypes;
	public static short[] panelRect;
	public static final String SYS_KEY = "sys";
	public static byte processFocus;
	public static int pageCount;
	public static short[] buttonRect3;
	/**
	 * Decides where page data is fetched on a page change: 0 uses requestCourse, 1 uses
	 * PageLoader.loadPage.
	 */
	public static byte pageSource;
	public static long[][] entryTimes;
	/**
	 * One-based page shown in the process view; page changes keep it within 1..pageCount.
	 */
	public static int currentPage;
	/**
	 * Read once when the class initializes, so it does not track later screen size changes.
	 */
	public static int screenHeight = BaseUtil.getScreenH();
	public static final int fontHeight = BasePaint.getFontHeight();
	public static int pendingIndex;
	public static int cursorRow;
	public static String itemDesc;
	public static String fightResultText;

	/**
	 * Both branches that pick a tab handler or run a menu action can run in the same frame, since
	 * menuState 2 or an activated menu key leads into the action switch.
	 */
	public static int updateBattle(int input) {
		// checkReturnState gets true only when input is 0, and a 0 result ends the frame before
		// any key handling.
		int processed = DialogScreen.checkReturnState(input == 0);
		if (processed == 0) {
			return 0;
		}
		processed = -1;
		boolean isProcessed2 = false;
		int menuState = TipPanel.getMenuState();
		if (menuState == 0) {
			// Remembering the tab before the scroll panel consumes input lets a tab switch be told
			// apart from input meant for the current tab.
			byte prevState = battleState;
			UiWidgets.ScrollPanelManager.handleInput("battle", 3);
			battleState = (byte) UiWidgets.ScrollPanelManager.getSelected("battle");
			// With menu focus on its first item, key code 1 hands focus back to the tab content.
			if (battleGeneFlag == 1 && UiWidgets.MenuManager.getSelectedIndex("battle") == 0
					&& BaseInput.isSingleKeyPressed(1)) {
				battleGeneFlag = 0;
				BaseInput.clearState();
			}
			// Key code 262144 moves focus to the menu at index getFreeIndex - 1, clears input so
			// the key is not handled twice, and ends the frame.
			if (BaseInput.isSingleKeyPressed(262144)) {
				battleGeneFlag = 1;
				TipPanel.resetPressTimer();
				UiWidgets.MenuManager.setSelectedIndex("battle",
						UiWidgets.MenuManager.getFreeIndex("battle") - 1);
				BaseInput.clearState();
				return -1;
			}
			// The menu runs in mode 3 while it holds focus and mode 2 otherwise. A key ending in
			// "2" marks an activation for the action switch below; one ending in "1" gives the
			// menu focus.
			String itemKey = UiWidgets.MenuManager.handleInput("battle",
					battleGeneFlag == 1 ? 3 : 2);
			if (itemKey.endsWith("2")) {
				BaseInput.clearState();
				isProcessed2 = true;
			} else if (itemKey.endsWith("1")) {
				battleGeneFlag = 1;
				return -1;
			}
			// On a tab change only the new tab's setup runs, and tab 1 has none. Tab bodies
			// receive input only on frames where the tab stayed the same.
			if (prevState != battleState) {
				switch (battleState) {
				case 0:
					showBattleDetail();
					break;
				case 1:
					break;
				case 2:
					initBattleLayout();
					break;
				}
			} else {
				switch (battleState) {
				case 0:
					processed = updateBattleDetail();
					break;
				case 1:
					// Tab 1 scrolls the item text and always leaves focus on the menu.
					UiWidgets.VerticalPanelCache.handleInput("ZHANGLIPIN", 3);
					battleGeneFlag = 1;
					processed = -1;
					break;
				case 2:
					processed = updateBattleGene();
					break;
				}
				// Tab handlers return the new focus (0 or 1); a negative result leaves focus
				// unchanged.
				if (processed >= 0) {
					battleGeneFlag = (byte) processed;
				}
			}
		}
		if (menuState == 2 || isProcessed2) {
			switch (battleGeneFlag) {
			case 0:
				// An action taken while the content has focus is applied only on the detail tab.
				if (battleState == 0) {
					applyBattleDetail();
				}
				break;
			case 1:
				byte selectedIndex = UiWidgets.MenuManager.getSelectedIndex("battle");
				if (selectedIndex == 0) {
					// Menu item 0: report types 5 and 11 only show a prompt. Any other type
					// requests the fight result if fightResultText is still null, lays out the
					// rows and switches resultView to 2.
					if (reportType == 5) {
						TipPanel.showConfirm(valneRen.data.TextRes.getText(1717, "di_\u63d0\u793a\u653b\u6253\u7ed3\u679c",
								null));
					} else if (reportType == 11) {
						TipPanel.showConfirm(valneRen.data.TextRes.getText(1718, "di_\u63d0\u793a\u4e0a\u8f6e\u7ed3\u679c",
								null));
					} else {
						if (fightResultText == null) {
							sendFightResult(requestId);
						}
						layoutBattleRows();
						resultView = 2;
					}
				} else if (selectedIndex == 1) {
					// Menu item 1 restarts course paging: it clears the cached page texts, asks
					// for page 1 and switches resultView to 1.
					resetCoursePages(0);
					resultView = 1;
					pageTexts = null;
					requestCourse(requestId, 1);
				} else if (selectedIndex == 2) {
					// Menu item 2 sends a delete request for reward and returns 0 only when
					// isReady is false; otherwise the frame stays at -1.
					if (!isReady()) {
						requestDelMsg(0, -1, reward);
						TipPanel.showMessage(
								valneRen.data.TextRes.getText(1686, "di_\u8054\u7f51\u5220\u67d0\u90ae\u4ef6", null));
						return 0;
					}
					return -1;
				} else if (selectedIndex == 3) {
					return 0;
				}
				break;
			}
		}
		return -1;
	}

	/**
	 * Fills enemyRect with itemDesc, or with the failure text 1406. When isReady is true only
	 * itemDesc must be set; otherwise altNames must be set as well. An empty itemDesc draws text
	 * 1719 instead.
	 */
	public static void drawItemInfo() {
		TipPanel.drawPanelBackground(MARGIN, enemyRect[0], enemyRect[1], enemyRect[2], enemyRect[3]);
		int infoX = enemyRect[0] + MARGIN;
		int infoY = enemyRect[1] + MARGIN;
		boolean error = false;
		if (isReady()) {
			if (itemDesc == null) {
				error = true;
			}
		} else if (altNames == null || itemDesc == null) {
			error = true;
		}
		if (error) {
			TipPanel.drawColorString(valneRen.data.TextRes.getText(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null),
					infoX, infoY, 0, 0xCCCCCC);
		} else {
			if (itemDesc.equals("")) {
				TipPanel.drawColorString(valneRen.data.TextRes.getText(1719, "di_\u63d0\u793a\u65e0\u6218\u5229\u54c1", null),
						infoX, infoY, 0, 0xCCCCCC);
				return;
			}
			BasePaint.setColor(0xCCCCCC);
			short[] bounds = UiWidgets.VerticalPanelCache.getEntry("ZHANGLIPIN");
			// widen the text area when no scroll bar is drawn
			int scrollW = (bounds[2] + (UiWidgets.VerticalPanelCache.drawEntry("ZHANGLIPIN",
					(bounds[0] + bounds[2]), (bounds[1] + MARGIN), (bounds[3] - 2 * MARGIN)) ? 0 : 20)) - 2 * MARGIN;
			// Entry index 5 of the "ZHANGLIPIN" panel is its scroll offset. The text is drawn that
			// far above infoY, so scrolling brings later lines into view.
			int scrollY = UiWidgets.VerticalPanelCache.getEntry("ZHANGLIPIN")[5];
			// Worked example: with bounds[2] = 200 the text width is 190 while a scroll bar is
			// drawn and 210 without one.
			BasePaint.drawStringRect(itemDesc, infoX, infoY - scrollY, infoX, infoY, scrollW,
					enemyRect[3] - 2 * MARGIN);
		}
	}

	/**
	 * Index must be 0 or 1, because the outer arrays are created with length 2 on the first call.
	 * Each call replaces that slot with fresh 3000-entry arrays. Index 0 also recreates the
	 * per-entry arrays shared by both pages, which discards everything stored in them.
	 */
	public static void allocateEntryPage(int index) {
		if (answerIds == null) {
			answerIds = new long[2][];
			answerTypes = new byte[2][];
			entryTimes = new long[2][];
			senderNames = new String[2][];
			entryTexts = new String[2][];
			itemTexts = new String[2][];
			mailTimes = new long[2][];
			mailTypes = new byte[2][];
		}
		answerIds[index] = new long[3000];
		answerTypes[index] = new byte[3000];
		entryTimes[index] = new long[3000];
		senderNames[index] = new String[3000];
		entryTexts[index] = new String[3000];
		itemTexts[index] = new String[3000];
		mailTimes[index] = new long[3000];
		mailTypes[index] = new byte[3000];
		if (index == 0) {
			entryKinds = new byte[3000];
			itemNames = new String[3000];
			authors = new String[3000];
			enemyLines = new String[3000][];
			answerList = new String[3000][];
			answerCounts = new int[3000];
			itemRects = new short[3000][][];
			itemLevels = new int[3000];
			altShapes = new short[3000][][];
			allyUnitStats = new short[3000][][];
			altNames = new String[3000];
			altRows = new String[3000][];
			altTexts = new String[3000];
		}
		// A value of -1 in ids and types marks an unused slot. Strings stay null and other numbers
		// stay 0.
		for (int k = 0; k < 3000; k++) {
			answerIds[index][k] = -1L;
			answerTypes[index][k] = -1;
		}
	}

	/**
	 * Same focus scheme as updateBattle, but holding key 1 also returns focus to the content. Here
	 * tab input is handled when the tab is unchanged, and setup runs when it changes.
	 */
	public static int updateEnemyLose(int extra) {
		int processed = DialogScreen.checkReturnState(extra == 0);
		if (processed == 0) {
			return 0;
		}
		processed = -1;
		boolean isProcessed2 = false;
		int menuState = TipPanel.getMenuState();
		if (menuState == 0) {
			byte prevState = enemyLoseState;
			UiWidgets.ScrollPanelManager.handleInput("enemylose", 3);
			enemyLoseState = (byte) UiWidgets.ScrollPanelManager.getSelected("enemylose");
			if (enemyLoseFocus == 1 && UiWidgets.MenuManager.getSelectedIndex("enemylose") == 0
					&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
				enemyLoseFocus = 0;
				BaseInput.clearState();
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				enemyLoseFocus = 1;
				TipPanel.resetPressTimer();
				UiWidgets.MenuManager.setSelectedIndex("enemylose",
						UiWidgets.MenuManager.getFreeIndex("enemylose") - 1);
				BaseInput.clearState();
				return -1;
			}
			String itemKey = UiWidgets.MenuManager.handleInput("enemylose", enemyLoseFocus == 1 ? 3 : 2);
			if (itemKey.endsWith("2")) {
				BaseInput.clearState();
				isProcessed2 = true;
			} else if (itemKey.endsWith("1")) {
				enemyLoseFocus = 1;
				return -1;
			}
			if (prevState == enemyLoseState) {
				switch (enemyLoseState) {
				case 0:
					processed = checkLoseGeneInput();
					break;
				case 1:
					processed = checkBattleInput();
					break;
				}
				if (processed >= 0) {
					enemyLoseFocus = (byte) processed;
				}
			} else {
				switch (enemyLoseState) {
				case 0:
					applyLoseGenes();
					break;
				case 1:
					updateBattleTroops();
					break;
				}
			}
		}
		// Returns 0 only when a menu action occurs while the menu holds focus; there is no
		// per-item dispatch.
		return (menuState == 2 || isProcessed2) && enemyLoseFocus == 1 ? 0 : -1;
	}

	public static void drawEnemyLoseDetail() {
		// The background is inset by MARGIN, while the text starts 10 px in from the dialog's
		// edges.
		int x = DialogScreen.dialogRect[0] + MARGIN;
		int y = DialogScreen.dialogRect[4] + DialogScreen.footerGap + MARGIN;
		int len = DialogScreen.dialogRect[2] - 2 * MARGIN;
		int h = DialogScreen.dialogRect[5] - 2 * MARGIN - DialogScreen.footerGap;
		TipPanel.drawPanelBackground(MARGIN, x, y, len, h);
		int itemH = TipPanel.getItemHeight(8);
		x = DialogScreen.dialogRect[0] + 10;
		y = DialogScreen.dialogRect[4] + DialogScreen.footerGap + 10;
		valneRen.data.TextRes.getText(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null);
		String[] titles = new String[7];
		titles[0] = valneRen.data.TextRes.getText(1438, "di_\u65f6\u95f4", null) + ":";
		titles[1] = valneRen.data.TextRes.getText(27, "di_\u519b\u961f\u76ee\u6807", null);
		titles[2] = valneRen.data.TextRes.getText(2110, "di_\u7ed3\u679c", null) + ":";
		titles[3] = valneRen.data.TextRes.getText(2085, "di_\u4fd8\u864f\u5c06\u9886", null) + ":";
		titles[4] = valneRen.data.TextRes.getText(2069, "di_\u88ab\u4fd8\u5956\u52b1", null) + ":";
		titles[5] = valneRen.data.TextRes.getText(1687, "di_\u8054\u7f51\u6d88\u706d\u654c\u5175", null);
		titles[6] = valneRen.data.TextRes.getText(1688, "di_\u8054\u7f51\u635f\u5931\u5175\u529b", null);
		// spread the last four rows evenly over the space left below the first three lines
		int space = (DialogScreen.dialogRect[5] - 20 - DialogScreen.footerGap - BasePaint.getFontHeight() * 3
				- 4 * itemH) / 5;
		// Worked example: dialog height 300, footerGap 20, font 16 and itemH 30 give space =
		// (300-20-20-48-120)/5 = 18. Each value is drawn after its title, using the title's width
		// as offset.
		for (int i = 0; i < 3; i++) {
			TipPanel.drawColorString(titles[i], x, y + i * fontHeight, 0, 0xCCCCCC);
			TipPanel.drawColorString(battleDetailValues[i], x + BasePaint.getStringWidth(titles[i]),
					y + i * fontHeight, 0, 0x7EF8C3);
		}
		// The last four rows start after three text lines plus one gap and are centered within
		// itemH. Each following row moves down by itemH + space. battleDetailValues needs at least
		// seven entries.
		y = DialogScreen.dialogRect[4] + DialogScreen.footerGap + 10 + BasePaint.getFontHeight() * 3 + space
				+ (itemH - BasePaint.getFontHeight()) / 2;
		for (int i = 3; i < 7; i++) {
			TipPanel.drawColorString(titles[i], x, y, 0, 0xCCCCCC);
			TipPanel.drawColorString(battleDetailValues[i], x + BasePaint.getStringWidth(titles[i]),
					y, 0, 0x7EF8C3);
			y += itemH + space;
		}
		UiWidgets.MenuManager.drawGroupFull("battledetail", battleGeneFlag == 0, false);
		// The corner mark is placed pendingIndex pixels left of the dialog's right edge.
		Decorations.cornerMark.draw(DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - pendingIndex,
				DialogScreen.dialogRect[4] - 1);
	}

	/**
	 * Returns the new enemy-loss focus and also sets enemyLoseFocus directly. It returns 1 when
	 * the content has focus and the list is empty, or when the list result equals its item count.
	 * It returns 0 for results ≤ -100 or ≥ 10000, and -1 otherwise.
	 */
	public static int checkLoseGeneInput() {
		int input = UiWidgets.ScrollList.handleInput("battleloseGene", enemyLoseFocus == 0 ? 3 : 2);
		if (UiWidgets.ScrollList.getItemCountByName("battleloseGene") <= 0 && enemyLoseFocus == 0) {
			return 1;
		}
		if (input == UiWidgets.ScrollList.getItemCountByName("battleloseGene") && enemyLoseFocus == 0) {
			enemyLoseFocus = 1;
			BaseInput.clearState();
			return 1;
		}
		if (input <= -100) {
			enemyLoseFocus = 0;
			BaseInput.clearState();
			return 0;
		}
		if (input >= 10000) {
			enemyLoseFocus = 0;
			BaseInput.clearState();
			return 0;
		}
		return -1;
	}

	public static void drawBattleGenes() {
		// With no rows, only a background and text 1720 are drawn.
		if (UiWidgets.ScrollList.getItemCountByName("battleGene") <= 0) {
			int x = DialogScreen.dialogRect[0] + MARGIN;
			int y = DialogScreen.dialogRect[4] + DialogScreen.footerGap + MARGIN;
			int w = DialogScreen.dialogRect[2] - 2 * MARGIN;
			int h = DialogScreen.dialogRect[5] - 2 * MARGIN - DialogScreen.footerGap;
			TipPanel.drawPanelBackground(MARGIN, x, y, w, h);
			TipPanel.drawOutlinedString(valneRen.data.TextRes.getText(1720, "di_\u63d0\u793a\u65e0\u5c06\u9886", null),
					DialogScreen.dialogRect[0] + 10, DialogScreen.dialogRect[4] + 10 + DialogScreen.footerGap, 0x7EF8C3, 0,
					0);
			return;
		}
		int x = UiWidgets.ScrollList.getBoundsByName("battleGene")[0];
		int y = UiWidgets.ScrollList.getBoundsByName("battleGene")[1];
		int w = UiWidgets.ScrollList.getBoundsByName("battleGene")[2];
		int h = UiWidgets.ScrollList.getBoundsByName("battleGene")[3];
		// drawList returning false means no scroll bar, so rows get the extra 20 px, as in
		// drawItemInfo.
		if (!UiWidgets.ScrollList.drawList("battleGene", x + w, y + MARGIN, h - 2 * MARGIN)) {
			w += 20;
		}
		// Row height is the list's total content height (bounds[5]) divided by the row count,
		// minus a 3 px gap. The early return rules out a zero count. Example: 300 / 5 - 3 = 57.
		int itemH = UiWidgets.ScrollList.getBoundsByName("battleGene")[5]
				/ UiWidgets.ScrollList.getItemCountByName("battleGene");
		itemH -= 3;
		int scrollY = UiWidgets.ScrollList.getBoundsByName("battleGene")[4];
		// The clip starts 3 px above y so the first row's highlight frame is not cut off. The
		// saved clip is restored after the loop.
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(x, y - 3, w, h);
		for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("battleGene"); i++) {
			int itemY = UiWidgets.ScrollList.getItemOffsetByName("battleGene", i);
			// Rows lying wholly above or below the visible window are skipped.
			if (itemY + itemH - scrollY > 0 && itemY - scrollY <= h) {
				boolean active = UiWidgets.ScrollList.getSelectedByName("battleGene") == i
						&& battleGeneFlag == 0;
				TipPanel.drawPanelBackground(MARGIN, x, y + itemY - scrollY, w, itemH);
				int textY = itemY + y - scrollY;
				int textX = x + MARGIN;
				// enemyNotes needs an entry for every row. At most three lines are shown: the
				// first in grey and the rest in green, 20 px apart.
				String itemNote = enemyNotes[i];
				String[] itemNotes = ExtAPI.split(itemNote, "\n");
				int notesNum = itemNotes.length;
				if (notesNum > 3) {
					notesNum = 3;
				}
				TipPanel.drawColorString(itemNotes[0], textX, textY, 0, 0xCCCCCC);
				for (int k = 1; k < notesNum; k++) {
					TipPanel.drawColorString(itemNotes[k], textX, textY + k * 20, 0, 0x32C859);
				}
				// The highlight frame grows by 2 px on each side and 3 px above and below, and is
				// drawn only while the content has focus.
				if (active) {
					TipPanel.drawPanelBackground(3, x - 2, y + itemY - scrollY - 3, w + 4, itemH + 6);
				}
			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		// The layoutKey box is drawn after the clip is restored, so it can extend past the list.
		// Its outer frame is 2 px larger on every side.
		if (layoutKey != null) {
			int x2 = battlePosition[0];
			int y2 = battlePosition[1];
			int w2 = battlePosition[2];
			int h2 = battlePosition[3];
			TipPanel.drawPanelBackground(22, x2 - 2, y2 - 2, w2 + 4, h2 + 4);
			TipPanel.drawPanelBackground(19, x2, y2, w2, h2);
			BasePaint.drawStrRect(layoutKey, x2 + MARGIN, y2 + MARGIN, x2 + MARGIN, y2 + MARGIN,
					w2 - 2 * MARGIN, h2 - 2 * MARGIN, 2);
		}
	}

	/**
	 * Stores the kind and sets DialogScreen.isScrolling. Only kinds 0 and 1 run further setup.
	 */
	public static void setDialogKind(int index) {
		dialogKind = (byte) index;
		DialogScreen.isScrolling = true;
		switch (dialogKind) {
		case 0:
			initMailDetail();
			break;
		case 1:
			closeMailChooser();
			break;
		}
	}

	/**
	 * Returns 1 and clears input when the panel returns 2, or when the content has focus and
	 * entry[3] is at least entry[7]. It returns -1 in all other cases, so it never gives focus
	 * back to the content.
	 */
	public static int checkBattleInput() {
		int itemKey = UiWidgets.VerticalPanelCache.handleInput("battle", enemyLoseFocus == 0 ? 3 : 2);
		boolean processed = false;
		if (itemKey != 2
				&& (UiWidgets.VerticalPanelCache.getEntry("battle")[3] < UiWidgets.VerticalPanelCache.getEntry("battle")[7] || enemyLoseFocus != 0)) {
			return -1;
		}
		BaseInput.clearState();
		processed = true;
		return processed ? 1 : -1;
	}

	public static void drawProcessPage() {
		int titleH = TipPanel.getItemHeight(12);
		int x = panelRect[0] + MARGIN;
		int y = panelRect[1] + titleH + MARGIN;
		int w = panelRect[2] - 2 * MARGIN;
		int h = panelRect[3] - titleH - MARGIN;
		TipPanel.drawPanelBackground(MARGIN, x, y, w, h);
		UiWidgets.MenuManager.drawGroup("CustomerServiceCmd", true);
		// Each tab slot is highlighted only when it is the current tab and actionState is 0.
		TipPanel.drawItemSlotRaw(btnBounds[0], btnBounds[1], 12, btnBounds[2], 10102,
				tabIndex == 0 && actionState == 0);
		TipPanel.drawItemSlotRaw(bottomBarRect[0], bottomBarRect[1], 12, bottomBarRect[2], 10103,
				tabIndex == 1 && actionState == 0);
		// The icon sits 10 px right of the second slot, centered on the bar's height.
		BaseRes.drawPng(10104, bottomBarRect[0] + bottomBarRect[2] + 10,
				bottomBarRect[1] + (bottomBarRect[3] - BaseRes.getResHeight(10104, 0)) / 2,
				0);
		switch (tabIndex) {
		case 0:
			drawContentScreen();
			break;
		case 1:
			drawAnnouncementScreen();
			break;
		}
		// Overlays are drawn last so they cover the tab body.
		if (TipPanel.overlayVisible) {
			TipPanel.drawDefaultPanel();
		}
		if (faqVisible) {
			drawFaqList();
		}
	}

	/**
	 * Keeps the caller's array references, so later changes to those arrays show here.
	 */
	public static void setPageData(String[] names, byte[] values, byte[] levels, String[] texts) {
		dataNames = names;
		dataValues = values;
		dataLevels = levels;
		dataTexts = texts;
	}

	public static int updateProcessPage(int extra) {
		int processed = DialogScreen.checkReturnState(extra == 0);
		if (processed == 0) {
			return 0;
		}
		processed = -1;
		// The rule for moving to the menu matches checkBattleInput: a panel result of 2, or
		// entry[3] ≥ entry[7] while the content has focus.
		int panelResult = UiWidgets.VerticalPanelCache.handleInput("battle", processFocus == 0 ? 3 : 2);
		if (panelResult == 2) {
			BaseInput.clearState();
		}
		if (panelResult == 2
				|| (UiWidgets.VerticalPanelCache.getEntry("battle")[3] >= UiWidgets.VerticalPanelCache.getEntry("battle")[7] && processFocus == 0)) {
			processFocus = 1;
		}
		// Key code 131072 focuses the first menu item, and 262144 focuses index getFreeIndex - 1.
		if (BaseInput.isSingleKeyPressed(131072)) {
			processFocus = 1;
			TipPanel.resetPressTimer();
			UiWidgets.MenuManager.setSelectedIndex("process", 0);
			BaseInput.clearState();
		} else if (BaseInput.isSingleKeyPressed(262144)) {
			processFocus = 1;
			TipPanel.resetPressTimer();
			UiWidgets.MenuManager.setSelectedIndex("process", UiWidgets.MenuManager.getFreeIndex("process") - 1);
			BaseInput.clearState();
		}
		if (processFocus == 1 && UiWidgets.MenuManager.getSelectedIndex("process") == 0
				&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
			processFocus = 0;
			BaseInput.clearState();
		}
		String itemKey = UiWidgets.MenuManager.handleInput("process", processFocus == 1 ? 3 : 2);
		if (itemKey.endsWith("2")) {
			switch (UiWidgets.MenuManager.getSelectedIndex("process")) {
			case 0:
				// Menu item 0 saves requestId with record kind 4.
				SaveStore.saveRecord(requestId, 4);
				break;
			case 1:
				// Previous page, only above page 1. New data is requested only when battleResult
				// starts with text 133, so battleResult must be non-null here.
				if (currentPage > 1) {
					showContentPage(--currentPage);
					if (battleResult.startsWith(valneRen.data.TextRes.getText(133, "di_\u5185\u5bb9\u83b7\u53d6", null))) {
						switch (pageSource) {
						case 0:
							requestCourse(requestId, currentPage);
							break;
						case 1:
							PageLoader.loadPage(requestId, currentPage);
							break;
						}
					}
				}
				break;
			case 2:
				// Menu item 2 opens the "compage" number input, filled with the current page. The
				// typed value is read further down on later frames.
				BaseInput.showText("compage",
						valneRen.data.TextRes.getText(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), currentPage + "",
						0, 1, 5, 1, false);
				break;
			case 3:
				if (currentPage < pageCount) {
					showContentPage(++currentPage);
					if (battleResult.startsWith(valneRen.data.TextRes.getText(133, "di_\u5185\u5bb9\u83b7\u53d6", null))) {
						switch (pageSource) {
						case 0:
							requestCourse(requestId, currentPage);
							break;
						case 1:
							PageLoader.loadPage(requestId, currentPage);
							break;
						}
					}
				}
				break;
			case 4:
				// Closing removes both the menu group and the content panel before returning 0.
				UiWidgets.MenuManager.removeGroup("process", true);
				UiWidgets.VerticalPanelCache.remove("battle");
				return 0;
			}
		} else if (itemKey.endsWith("1")) {
			processFocus = 1;
			processed = -1;
		}
		String inputStr = BaseInput.getText("compage");
		// Worked example: with pageCount 8 on page 2, typing 5 loads and shows page 5 and clears
		// the input. Typing 9 is out of range, so nothing happens and the text stays.
		if (!inputStr.equals("") && BaseUtil.isDigital(inputStr) && currentPage != 0 && !inputStr.equals(currentPage + "") && battleResult != null) {
			int page = BaseUtil.intValue(inputStr);
			if (page >= 1 && page <= pageCount) {
				currentPage = page;
				switch (pageSource) {
				case 0:
					requestCourse(requestId, page);
					break;
				case 1:
					PageLoader.loadPage(requestId, page);
					break;
				}
				showContentPage(currentPage);
				BaseInput.clearText("compage");
			}
		}
		// The glass overlay stays enabled while no battleResult has arrived.
		if (battleResult == null) {
			TipPanel.enableGlass();
		}
		return processed;
	}

}
