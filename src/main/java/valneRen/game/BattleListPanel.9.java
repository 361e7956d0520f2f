package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.StageData;
import valneRen.data.TextTable;
import valneRen.gameHD.BackgroundPainter;
import valneRen.gameHD.BattlePanelHD;

/**
 * 战斗列表面板。
 */
public class BattleListPanel {
	public static byte gameStatus;
	public static int cardsPerRow;
	public static int firstVisibleIndex;
	public static byte errorCode;
	public static byte autoRefreshMode;
	public static byte mainCopyCmdId;
	public static final byte DEFAULT_MODE = 7;
	public static int autoFlag;
	public static boolean busy;
	public static int ownDamage;
	public static int enemyDamage;
	public static int sendCmd;
	public static long elapsedMillis;
	/** 0、1 = 显示关卡目标，2 = 显示战斗结果 */
	public static byte copyState;
	public static byte teamStatus;
	public static String[] actionLabels;
	public static byte starCount;
	public static int headerHeight;
	public static boolean loaded;
	public static short[] altIconIds;
	public static boolean firstClear;
	public static int selectedIndex;
	public static boolean refreshFlag;
	public static short[][] cardIds;
	public static boolean[][] chestOpened;
	public static short defaultBonus;
	public static int bottomLimit;
	public static int listWidth;
	public static byte groupRole;
	public static final byte ALT_MODE = 2;
	public static int barStep;
	public static String[] memberNames;
	public static byte subState;
	public static int[] colors;
	public static int lastSelect;
	public static short[] panelRect;
	public static int listOffset;
	public static short[] panelRect2;
	public static int chapterIndex;
	public static int headerWidth;
	public static boolean waitingData;
	public static boolean pendingRedraw;
	public static int copyGroupId;
	public static String roomName;
	public static int subIndex;
	public static int pageNo;
	public static int lastRoundCmd;
	/**
	 * The font height is read once, when the class loads.
	 */
	public static int fontHeight = BasePaint.getFontHeight();
	public static int pageCount = UiUtil.contentWidth - 15;
	public static int buttonWidth;
	public static int panelWidth;
	public static int rowHeight;
	public static int colorIndex;
	public static String bakImageKey;
	public static String listKey2;
	public static String actionInputKey;
	public static String chooseSelInfoName;
	public static int arrowWidth;
	public static String cardListKey;
	public static String bodyText;
	public static String footerText;
	public static String actionMenuName;
	public static String copyMenuName;
	public static String firstClearText;

	public static void drawPage() {
		// The embedded flag is raised only for the duration of the HD draw.
		if (GameState.hdMode) {
			BattlePanelHD.embedded = true;
			BattlePanelHD.draw();
			BattlePanelHD.embedded = false;
			return;
		}
		// The result page draws everything itself and returns, so the later copyState checks in
		// this method only ever see 0 or 1.
		if (copyState == 2) {
			// 战斗结果页
			FrameUi.drawPanelFrame((short) 8913);
			short[] frame = FrameUi.frameRect;
			UiUtil.drawBox(5, frame[0] + 5, frame[4] + 5, frame[2] - 10, 30);
			String failText = TextTable.get(100, "di_失败", null);
			String winText = TextTable.get(99, "di_胜利", null);
			String title = StageData.getName(defaultBonus) + "  " + (autoRefreshMode == 3 ? "(" + failText + ")" : "(" + winText + ")");
			short[] titleFrame = FrameUi.frameRect;
			UiUtil.drawText(title, titleFrame[0] + (titleFrame[2] - BasePaint.getStringWidth(StageData.getName(defaultBonus) + "  " + (autoRefreshMode == 3 ? "(" + failText + ")" : "(" + winText + ")"))) / 2,
					FrameUi.frameRect[4] + 5 + (30 - BasePaint.getFontHeight()) / 2, 0, colors[colorIndex]);
			short[] temp = DataStore.PanelLayout.getRect(chooseSelInfoName);
			int[] temp2 = BasePaint.getClip();
			int tempX = temp[0];
			short tempY = temp[1];
			short tempW = temp[2];
			short tempH = temp[3];
			String t2Str = chooseSelInfoName;
			int innerY = tempY + 5;
			int innerH = tempH - 10;
			// 出现滚动条时不加宽
			int boxW = tempW + (DataStore.PanelLayout.drawScrollBar(t2Str, tempX + tempW, innerY, innerH) ? 0 : 20);
			UiUtil.drawBox(5, tempX, tempY, boxW, tempH);
			short tempLineHeight = temp[5];
			BasePaint.setClip(tempX, tempY, boxW, temp[3]);
			String ownText = TextTable.get(1138, "di_己方损耗", null) + ownDamage;
			int textX = tempX + 5;
			// Text starts temp[5] pixels above the box top, so every line shifts by that amount.
			int textY = tempY - tempLineHeight;
			UiUtil.drawText(ownText, textX, textY + 3, 0, 8190976);
			UiUtil.drawText(TextTable.get(1139, "di_敌方损耗", null) + enemyDamage, textX, fontHeight + textY + 3, 0, 8190976);
			// Milliseconds become whole seconds before formatting; 125400 becomes 125.
			UiUtil.drawText(TextTable.get(1140, "di_耗时", null) + UiUtil.formatTime(elapsedMillis / 1000L), textX, fontHeight * 2 + textY + 3, 0,
					8190976);
			UiUtil.drawText(TextTable.get(1141, "di_通关评价", null) + (autoRefreshMode == 3 ? "【" + failText + "】" : ":"), textX, textY + fontHeight * 3 + 3, 0, 8190976);
			BasePaint.setColor(13421772);
			// The first-clear note is appended only on a first clear that is not mode 3, which
			// this page shows as a failure.
			BasePaint.drawStringRect(cardListKey + (firstClear && autoRefreshMode != 3 ? TextTable.get(1142, "di_首次通关", null) + "\n" + firstClearText : ""),
					textX, fontHeight * 4 + tempY - tempLineHeight + 4, textX, innerY, boxW - 10, innerH);
			// Restores the clip saved before the text so later drawing is not cut to the box.
			BasePaint.setClip(temp2[0], temp2[1], temp2[2], temp2[3]);
			if (autoRefreshMode != 3) {
				// 评价星级图标
				int[] xx = BasePaint.getClip();
				BasePaint.setClip(tempX, tempY, boxW, tempH);
				// mapx is measured from tempX, and tempX grows by one icon width per star, so the
				// stars line up after the label. With a 60 pixel label and 16 pixel icons they sit
				// at +60, +76 and +92.
				for (int i = 0; i < starCount; i++) {
					int mapx = BasePaint.getStringWidth(TextTable.get(1141, "di_通关评价", null) + ": ") + tempX;
					int lineHeight = fontHeight;
					// Places the stars on the fourth text line, centred vertically within that
					// line's height.
					int mapy = (lineHeight + 1) * 3 + tempY - tempLineHeight + (lineHeight - BaseRes.getResHeight(3718, 0)) / 2 + 2;
					BaseRes.drawPng(3718, mapx, mapy, 0);
					tempX += BaseRes.getResWidth(3718, 0);
				}
				BasePaint.setClip(xx[0], xx[1], xx[2], xx[3]);
			}
			DataStore.ToggleButton.draw(actionInputKey, autoFlag == 1, false);
			return;
		}
		// The chapter's own background is used when its resource exists, otherwise the default
		// 8913.
		if (BaseRes.isResExist(altIconIds[chapterIndex])) {
			short[] bgRect = panelRect;
			BackgroundPainter.draw(bgRect[0], bgRect[1], bgRect[2], bgRect[3], UiUtil.resolveResId(altIconIds[chapterIndex], 0));
		} else {
			short[] bgRect = panelRect;
			BackgroundPainter.draw(bgRect[0], bgRect[1], bgRect[2], bgRect[3], 8913);
		}
		FrameUi.drawInnerFrame(panelRect2[0], panelRect2[1], panelRect2[2] - headerWidth - 5, panelRect2[3]);
		int x = panelRect2[0] + 5;
		int y = panelRect2[1] + UiUtil.scale(1);
		int w = panelRect2[2] - headerWidth - 15;
		int h = panelRect2[3] - UiUtil.scale(1);
		int[] xx = BasePaint.getClip();
		int hh = BaseRes.getResHeight(10454, 0);
		// 标题底图分左右两半绘制，右半水平翻转
		BasePaint.setClip(panelRect2[0], panelRect2[1] + 2, (headerWidth + 5) / 2, hh);
		BaseRes.drawPng(10454, panelRect2[0] + 2, panelRect2[1] + 2, 0);
		BasePaint.setClip(panelRect2[0] + (headerWidth + 5) / 2, panelRect2[1] + 2, (headerWidth + 5) / 2, hh);
		// Transform 2 applies to the right copy, which is placed so its right edge sits 2 pixels
		// inside the header. Each half clip is (headerWidth + 5) / 2 wide, so 195 gives 100.
		BaseRes.drawPng(10454, panelRect2[0] + (headerWidth + 5) - BaseRes.getResWidth(10454, 0) - 2, panelRect2[1] + 2, 2);
		BasePaint.setClip(xx[0], xx[1], xx[2], xx[3]);
		// Centres icon 10481 inside the header strip.
		BaseRes.drawPng(10481, panelRect2[0] + (headerWidth + 5 - BaseRes.getResWidth(10481, 0)) / 2,
				panelRect2[1] + (hh - BaseRes.getResHeight(10481, 0)) / 2 + 2, 0);
		UiUtil.drawBox(5, x, y - 3, w, arrowWidth);
		String failText = TextTable.get(100, "di_失败", null);
		String winText = TextTable.get(99, "di_胜利", null);
		if (copyState == 2) {
			UiUtil.drawText(StageData.getName(defaultBonus) + "  " + (autoRefreshMode == 3 ? "(" + failText + ")" : "(" + winText + ")"),
					panelRect2[0] + (headerWidth + 5) / 2 - BasePaint.getStringWidth(StageData.getName(defaultBonus) + "  " + (autoRefreshMode == 3 ? "(" + failText + ")" : "(" + winText + ")")) / 2,
					(arrowWidth - fontHeight) / 2 + y - 3, 0, colors[colorIndex]);
		} else {
			UiUtil.drawOutlineText(StageData.getName(cardIds[chapterIndex][subIndex]),
					panelRect2[0] + (headerWidth + 5) / 2 - BasePaint.getStringWidth(StageData.getName(cardIds[chapterIndex][subIndex])) / 2,
					(arrowWidth - fontHeight) / 2 + y - 3, 8060928, 16711569, 0);
		}
		int bodyY = y + arrowWidth;
		UiUtil.drawBox(5, x, bodyY, w, h - arrowWidth - 5);
		short[] temp = DataStore.PanelLayout.getRect(chooseSelInfoName);
		short tempW = temp[2];
		short tempLineHeight = temp[5];
		int boxW = tempW + (DataStore.PanelLayout.drawScrollBar(chooseSelInfoName, temp[0] + temp[2], temp[1] + 5, temp[3] - 10) ? 0 : 20);
		BasePaint.setColor(6280918);
		switch (copyState) {
		case 0:
		case 1: {
			int[] temps = BasePaint.getClip();
			BasePaint.setClip(x, bodyY, boxW, temp[3]);
			UiUtil.drawText(TextTable.get(1145, "di_关卡目标", null), x, bodyY - tempLineHeight + 3, 0, 8190976);
			String goal = StageData.getGoal(cardIds[chapterIndex][subIndex]);
			int textX = x + 5;
			UiUtil.drawText(goal, textX, fontHeight + bodyY - tempLineHeight + 3, 0, 13421772);
			UiUtil.drawText(TextTable.get(1146, "di_过关指引", null), x, fontHeight * 2 + bodyY + 5 - tempLineHeight, 0, 8190976);
			BasePaint.setColor(13421772);
			BasePaint.drawStringRect(cardListKey, textX, fontHeight * 3 + bodyY + 5 - tempLineHeight, textX, bodyY + 5, boxW - 10, h - 10);
			BasePaint.setClip(temps[0], temps[1], temps[2], temps[3]);
			break;
		}
		case 2: {
			int[] temps = BasePaint.getClip();
			BasePaint.setClip(x, bodyY, boxW, temp[3]);
			String ccSTr = TextTable.get(1138, "di_己方损耗", null) + ownDamage;
			int textX = x + 5;
			int textY = bodyY - tempLineHeight;
			UiUtil.drawText(ccSTr, textX, textY + 3, 0, 8190976);
			UiUtil.drawText(TextTable.get(1139, "di_敌方损耗", null) + enemyDamage, textX, fontHeight + textY + 3, 0,
					8190976);
			UiUtil.drawText(TextTable.get(1140, "di_耗时", null) + UiUtil.formatTime(elapsedMillis / 1000L), textX, fontHeight * 2 + textY + 3, 0,
					8190976);
			UiUtil.drawText(TextTable.get(1141, "di_通关评价", null) + (autoRefreshMode == 3 ? "【" + failText + "】" : ":"), textX, textY + fontHeight * 3 + 3, 0, 8190976);
			BasePaint.setColor(13421772);
			BasePaint.drawStringRect(cardListKey + (firstClear && autoRefreshMode != 3
					? TextTable.get(1142, "di_首次通关", null) + "\n" + firstClearText : ""),
					textX, fontHeight * 4 + bodyY - tempLineHeight + 4, textX, bodyY + 5, boxW - 10, temp[3] - 10);
			BasePaint.setClip(temps[0], temps[1], temps[2], temps[3]);
			break;
		}
		}
		if (copyState == 2 && autoRefreshMode != 3) {
			// 评价星级图标
			int[] xx1 = BasePaint.getClip();
			BasePaint.setClip(x, bodyY, boxW, temp[3]);
			// This loop advances x the same way as the result-page loop so the stars sit side by
			// side.
			for (int i = 0; i < starCount; i++) {
				int mapx = BasePaint.getStringWidth(TextTable.get(1141, "di_通关评价", null) + ": ") + x;
				int lineHeight = fontHeight;
				int mapy = (lineHeight + 1) * 3 + bodyY - tempLineHeight + (lineHeight - BaseRes.getResHeight(3718, 0)) / 2 + 2;
				BaseRes.drawPng(3718, mapx, mapy, 0);
				x += BaseRes.getResWidth(3718, 0);
			}
			BasePaint.setClip(xx1[0], xx1[1], xx1[2], xx1[3]);
		}
		DataStore.ToggleButton.draw(actionInputKey, autoFlag == 1, false);
		GameState.drawOverlays();
		// Loaded handling runs after the frame is fully drawn.
		if (loaded) {
			handleLoaded();
		}
	}

	public static void setMenu(byte cmd_id) {
		subState = cmd_id;
		listOffset = 0;
		String[] strArray = { "maincopy_return", "maincopy_deranation" };
		// Replaces the initial content-based width with the inner panel width.
		pageCount = panelRect2[2];
		bottomLimit = UiUtil.contentHeight - 15 - rowHeight;
		Commands.CommandBar.init(listKey2, true);
		if (subState == 0) {
			mainCopyCmdId = -1;
			Commands.CommandRegistry.register(strArray[1], 18, 3706, 3706);
			Commands.CommandRegistry.register(strArray[0], 17, 2547, 2547);// 返回
			// Commands are registered on every call, but buttons are added only when the bar has
			// none, so repeated calls do not duplicate them.
			if (Commands.CommandBar.getButtonCount(listKey2) == 0) {
				Commands.CommandBar.addButton(listKey2, strArray[1], panelRect[0] + 25, panelRect[1] + panelRect[3] - 15 - rowHeight);
				Commands.CommandBar.addButton(listKey2, strArray[0], panelRect[0] + panelRect[2] - 25 - buttonWidth, panelRect[1] + panelRect[3] - 15 - rowHeight);
			}
		} else if (subState == 1) {
			// Mode 1 offsets the list by 30 and places its buttons on the frame's button row
			// instead of the panel bottom.
			listOffset = 30;
			Commands.CommandRegistry.register(strArray[1], 18, 3715, 3715);
			Commands.CommandRegistry.register(strArray[0], 17, 2547, 2547);//返回
			if (Commands.CommandBar.getButtonCount(listKey2) == 0) {
				Commands.CommandBar.addButton(listKey2, strArray[1], FrameUi.frameRect[0], FrameUi.buttonY);
				Commands.CommandBar.addButton(listKey2, strArray[0], FrameUi.frameRect[0] + FrameUi.frameRect[2] - UiUtil.scaleWidth(40), FrameUi.buttonY);//返回
			}
		}
		DataStore.ListModel.reset(listKey2);
		lastSelect = 0;

		// waitingData is set before the request goes out. Existing labels are reused without a new
		// request. Modes other than 0 and 1 get neither buttons nor a list update.
		if (subState == 0) {
			if (actionLabels == null) {
				waitingData = true;
				requestData();
			} else {
				updateItemList();
			}
		} else if (subState == 1) {
			updateItemList();
		}
		// Both flags are cleared on every call, whatever the mode.
		busy = false;
		refreshFlag = false;
	}

	/** 设置当前阶段编号。 */
	public static void setPhase(byte nextPhase) {
		gameStatus = nextPhase;
	}

	public static void drawTeamPanel() {
		String[] typenames = new String[5];
		typenames[0] = TextTable.get(1589, "di_国", null);
		typenames[1] = TextTable.get(1171, "di_军", null);
		typenames[2] = TextTable.get(1172, "di_师", null);
		typenames[3] = TextTable.get(1173, "di_义", null);
		typenames[4] = "";

		String[] typenames2 = { TextTable.get(2093, "di_国家", null),
				TextTable.get(146, "di_军团", null),
				TextTable.get(2161, "di_师门", null),
				TextTable.get(149, "di_结拜", null), "" };

		// 找不到对应类型时取 0
		int index = 0;
		// An empty roomName matches the trailing "" entry, so index becomes 4 and no type suffix
		// is added.
		for (int i = 0; i < typenames.length; i++) {
			String name = typenames[i];
			if (name.equals(roomName)) {
				index = i;
				break;
			}
		}

		if (subState != 2) {
			FrameUi.drawTitledFrame((short) 312);
		} else {
			FrameUi.drawTextTitledFrame(TextTable.get(1174, "di_标题队友详情", null));
		}
		DataStore.ToggleButton.draw(actionMenuName, selectedIndex == 1, false);
		int x = DataStore.ListModel.getRect(copyMenuName)[0];
		int y = DataStore.ListModel.getRect(copyMenuName)[1];
		int w = DataStore.ListModel.getRect(copyMenuName)[2];
		int h = DataStore.ListModel.getRect(copyMenuName)[3];
		int titleH = headerHeight;
		int frameW = w + 10;
		UiUtil.drawBox(5, x, y - titleH - 3, frameW, titleH);

		// pageNo is zero-based. With pageNo 0 and a page total of 3 the title ends in "1/3".
		String title = StageData.getName((short) copyGroupId) + "   " + (roomName.equals("") ? "" : "(" + roomName + ")") + "   " + (pageNo + 1) + "/" + StageData.getInfo((short) copyGroupId)[1];
		int titleX = (frameW - BasePaint.getStringWidth(StageData.getName((short) copyGroupId) + "   " + (roomName.equals("") ? "" : "("
				+ roomName + ")") + "   " + (pageNo + 1) + "/" + StageData.getInfo((short) copyGroupId)[1])) / 2 + x;
		int titleH2 = headerHeight;
		UiUtil.drawText(title, titleX, y - titleH2 - 3 + (titleH2 - fontHeight) / 2, 0, 8321219);
		if (teamStatus != 0) {
			String[] info = { "", TextTable.get(1175, "di_等待队友", null), TextTable.get(1176, "di_开启副本", null),
					TextTable.get(1177, "di_加入队伍", null), TextTable.get(1178, "di_等待队长", null) };
			int yyyy = y + h + 3;
			UiUtil.drawBox(5, x, yyyy, frameW, headerHeight);
			byte status = teamStatus;
			// teamStatus indexes info directly, so it must stay within 0 to 4. The value 0 never
			// reaches here and matches the empty first entry.
			UiUtil.drawText(info[status], (frameW - BasePaint.getStringWidth(info[status])) / 2 + x, yyyy + (headerHeight - rowHeight) / 2, 0, 13421772);
		}

		if (DataStore.ListModel.getCount(copyMenuName) <= 0) {
			UiUtil.drawBox(5, x, y, w + 5, h);
			// With no member names the panel shows the data-request text. With status 0 it shows
			// "waiting for teammates" plus the group type, and otherwise it shows the empty-list
			// text.
			String emptyText = memberNames != null
					? teamStatus == 0
					? TextTable.get(1175, "di_等待队友", null) + (!typenames2[index].equals("") ? "(" + typenames2[index] + ")" : "")
					: TextTable.get(5, "di_列表为空", null)
					: TextTable.get(53, "di_联网数据请求", null);
			y += 10;
			UiUtil.drawText(emptyText, x + 5, y, 0, 13421772);
		} else {
			BaseUtil.getScreenW();
			int screenHeight = UiUtil.baseHeight;
			FrameUi.drawListBackground();
			DataStore.ListModel.drawScrollBar(copyMenuName, x + w, y, h);

			// Each row's height is the list's total height split evenly, less a 3 pixel gap. With
			// 300 and 5 rows that is 57. This branch only runs when the count is above zero, so
			// the division cannot be by zero.
			int itemHeight = DataStore.ListModel.getRect(copyMenuName)[5] / DataStore.ListModel.getCount(copyMenuName) - 3;
			int currentScrollOffset = DataStore.ListModel.getRect(copyMenuName)[4];
			int[] arg2 = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w + 5, h);
			for (int i = 0; i < DataStore.ListModel.getCount(copyMenuName); i++) {
				int itemTop = DataStore.ListModel.getItemY(copyMenuName, i);
				// 只绘制可见行
				if (itemTop + itemHeight - currentScrollOffset > 0 && itemTop - currentScrollOffset <= h) {
					boolean isSelected = DataStore.ListModel.getSelectedIndex(copyMenuName) == i && selectedIndex == 0;
					itemTop += y;
					int drawY = itemTop - currentScrollOffset;
					UiUtil.drawBox(5, x, drawY, w, itemHeight);
					int itemX = x - 2;
					drawListItem(i, itemX, drawY, w, itemHeight);
					// The highlight reaches 2 to 3 pixels past the row on every side. It shows
					// only while selectedIndex is 0; a value of 1 gives the highlight to the
					// toggle button instead.
					if (isSelected) {
						itemTop -= 3;
						UiUtil.drawBox(3, itemX, itemTop - currentScrollOffset, w + 4, itemHeight + 6);
					}
				}
			}
			BasePaint.setClip(arg2[0], arg2[1], arg2[2], arg2[3]);
		}
	}

	public static void resetScreen(int selected) {
		// Outside render mode 1 the backing image is dropped and recreated at the current screen
		// size.
		if (FrameUi.getRenderMode() != 1) {
			BasePaint.clearImage(bakImageKey);
			BasePaint.createImage(bakImageKey, BaseUtil.getScreenW(), BaseUtil.getScreenH(), false);
		}
		sendCmd = selected;
		setupGroupPanel((byte) selected);
		// The error code and redraw flag are set only after the group panel is rebuilt.
		errorCode = 1;
		pendingRedraw = true;
	}

	/**
	 * 根据眼前的关卡，设置显示最上面的一排卡
	 * 
	 * @param num
	 */
	public static void updateScrollOffset(int num) {
		if (num < cardsPerRow) { // 第一行
			firstVisibleIndex = 0;
		} else if (num == chestOpened[chapterIndex].length) { // 最后一个
			// The last card and any card in the final row both pin the view so the last
			// cardsPerRow cards fill the bottom.
			firstVisibleIndex = chestOpened[chapterIndex].length
					- cardsPerRow;
		} else if (num + cardsPerRow >= chestOpened[chapterIndex].length) { // 最后一行
			firstVisibleIndex = chestOpened[chapterIndex].length
					- cardsPerRow;
		} else {
			// Starts one before the row that holds num. With cardsPerRow 4 and num 9 this gives 9
			// - 1 - 1 = 7.
			firstVisibleIndex = num - num % cardsPerRow - 1;
		}
	}
}
