package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.ArmyTable;
import valneRen.data.ItemData2;
import valneRen.data.TextRes;
import valneRen.data.TroopNames;
import valneRen.gameHD.HdRenderer;

public class BattleListPanel {
	public static int menuState;
	public static short[] confirmRect; // 确认位置
	public static short[] backRect; // 返回位置
	public static int chestCursor; // 光标选择宝箱
	public static short dialogHeight; // 列表头部高度
	public static byte state; // 状态
	public static int loadedFlag;
	public static final byte MODE_RETRY = 9;
	public static byte pendingAction;
	public static byte copyState;
	public static byte groupRole;
	public static boolean cmdMsgShown;
	public static String[] cachedList;
	public static int teamMenuState;
	public static byte[] chestTypes;
	public static short[] copyerSpanArr;
	public static short[] candidateArr;
	public static short[] chestIds;
	public static byte[][] itemCounts;
	public static byte nextPhase; // 阶段
	public static String[][] memberNames;
	public static String[][] memberTags;
	public static final byte MODE_DETAIL = 2;
	public static int scrollRows;
	public static short currentCopyId;
	public static int joinState;
	public static String[] itemNames;
	public static int copyIndex;
	public static byte[] itemLevels;
	public static int selectedIndex;
	public static byte subState;
	public static String[][] itemLabels;
	public static int listTotal;
	public static int[] colors;
	public static int lastSelect;
	public static short[][] itemIcons2;
	public static int navHeight;
	public static byte[][] itemStars;
	public static byte[][] itemQualities;
	public static int[][] currentValues;
	public static boolean needRedraw;
	public static int[][] maxValues;
	public static byte[][] itemCodes;
	public static int[][][] memberStats;
	public static int menuItemHeight; // 菜单项高度
	public static int headerHeight;
	public static int cursorIndex;
	public static int[] memberCounts;
	/**
	 * Captured once when the class loads, so a later font change is not picked up by the layout
	 * below.
	 */
	public static int fontHeight = BasePaint.getFontHeight();
	public static int arrowWidth;
	public static int colorIndex;
	public static boolean dirty;
	public static boolean loaded;
	public static String createListKey;
	public static String cmdPanelId;
	public static String joinGroupKey;
	public static boolean cancelled;
	public static String createGroupComKey;
	public static String listKey;
	public static String detailKey;
	public static String teamListKey;
	public static String cmdListId;
	public static String detailListKey;

	/**
	 * 绘制队伍列表项（名字/等级/成员兵种图标）
	 */
	public static void drawItem(int index, int x, int y, int w, int h) {
		int selected;
		// A row counts as selected only while the team menu itself has focus (teamMenuState 0).
		if (UiWidgets.ScrollList.getSelectedByName(teamListKey) == index && teamMenuState == 0) {
			selected = 1;
		} else {
			selected = 0;
		}
		DrawUtil.drawString(itemNames[index] + "(" + (int) itemLevels[index] + TextRes.getText(1586, "di_\u7ea7", null) + ")", x + 5,
			y + (h - fontHeight * 3) / 4, 0, selected != 0 ? 13421772 : ScreenState.colorList[2]);
		// An empty team shows the "preparing" text, except for group role 3, which falls through
		// and shows a 0/5 count with no icons.
		if (groupRole != 3 && memberCounts[index] == 0) {
			String readyText = "(" + TextRes.getText(1179, "di_\u51c6\u5907\u4e2d", null) + ")";
			DrawUtil.drawString(readyText, x + w - BasePaint.getStringWidth(readyText) - 5, y + (h - fontHeight * 3) / 4, 0, colors[colorIndex]);
		} else {
			DrawUtil.drawString(itemLabels[index].length + "/5", x + w - BasePaint.getStringWidth("5/5") - 5, y + (h - fontHeight * 3) / 4, 0, colors[colorIndex]);
			// Both arrays are sized to this team's member count, so with zero members the loop
			// below never runs.
			int[] counts = memberCounts;
			int valueCount = counts[index];
			int[] values = new int[valueCount];
			int codeCount = counts[index];
			int[] codes = new int[codeCount];
			for (int i = 0; i < memberCounts[index]; i++) {
				codes[i] = itemCodes[index][i];
				values[i] = memberStats[index][i][0];
			}
			// The first icon is loaded here and reused for slot 1; the guard falls back to code 0
			// when the team has no members.
			short icon = DrawUtil.loadIcon(TroopNames.getIconId(codeCount > 0 ? codes[0] : 0), 1);
			int resHeight = BaseRes.getResHeight(icon, 0);
			int resWidth = BaseRes.getResWidth(icon, 0);
			int gap;
			// With more than three members, the gap uses the real widths of the first three
			// values. Otherwise it assumes all three are as wide as the first. Example: w 300,
			// icon 20, value 30 gives gap (300-10-(60+90))/2 = 70.
			if (memberCounts[index] > 3) {
				gap = (w - 10 - (resWidth * 3 + BasePaint.getStringWidth(valueCount > 0 ? "" + values[0] : "")
					+ BasePaint.getStringWidth(valueCount > 1 ? "" + values[1] : "")
					+ BasePaint.getStringWidth(valueCount > 2 ? "" + values[2] : ""))) / 2;
			} else {
				gap = (w - 10 - (resWidth * 3 + BasePaint.getStringWidth(valueCount > 0 ? "" + values[0] : "") * 3)) / 2;
			}
			// 每行三个图标，第四个起换行
			int drawX = x;
			// Slots 1 to 3 share the first line. Slot 4 moves y down one icon row and restarts at
			// x, and slot 5 follows it on that line. Each advance adds the previous value's text
			// width plus the gap.
			for (int slot = 1; slot <= memberCounts[index]; slot++) {
				int stringWidth;
				if (slot == 2) {
					icon = DrawUtil.loadIcon(TroopNames.getIconId(codes[slot - 1]), 1);
					stringWidth = BasePaint.getStringWidth("" + values[slot - 2]);
					drawX += stringWidth + gap;
				} else if (slot != 3) {
					if (slot == 4) {
						icon = DrawUtil.loadIcon(TroopNames.getIconId(codes[slot - 1]), 1);
						// y is changed in place, so slot 5 and the icon Y below use the second
						// line.
						y += (h - resHeight * 3) / 4 + resHeight;
						drawX = x;
					} else if (slot == 5) {
						drawX += BasePaint.getStringWidth("" + values[slot - 2]) + gap;
						icon = DrawUtil.loadIcon(TroopNames.getIconId(codes[slot - 1]), 1);
					}
				} else {
					icon = DrawUtil.loadIcon(TroopNames.getIconId(codes[slot - 1]), 1);
					stringWidth = BasePaint.getStringWidth("" + values[slot - 2]);
					drawX += stringWidth + gap;
				}
				int iconX = drawX + 8;
				int iconY = y + resHeight + (h - resHeight * 3) * 2 / 4;
				BaseRes.drawPng(icon, iconX, iconY, 0);
				drawX += resWidth;
				DrawUtil.drawString("" + values[slot - 1], drawX + 8, iconY, 0, selected != 0 ? 3328089 : ScreenState.colorList[2]);
			}
		}
	}

	/**
	 * 初始化擂台选择列表（从回调数据填充）
	 */
	public static void initWithArgs(String[] args) {
		cmdMsgShown = true;
		cachedList = args;
		// The group is removed before it is added, so repeated calls rebuild the two buttons
		// instead of duplicating them.
		CommandUi.CommandBar.removeGroup("NEWCOPYERCMDMSG", true);
		// The commands are registered only when addGroup returns 0.
		if (CommandUi.CommandBar.addGroup("NEWCOPYERCMDMSG") == 0) {
			CommandUi.CommandRegistry.registerWithValues("NEWCOPYERCMDMSG0", 17, 2570, 2570);
			CommandUi.CommandRegistry.registerWithValues("NEWCOPYERCMDMSG1", 17, 2547, 2547);
			short[] rect = ScreenState.dialogRect;
			short left = rect[0];
			// Both buttons sit 15 pixels above the dialog's bottom edge, one at the left edge and
			// one flush with the right edge.
			int cmdY = rect[1] + rect[3] - 15 - HdRenderer.getCmdHeight(17);
			short width = ScreenState.dialogRect[2];
			CommandUi.CommandBar.addCommand("NEWCOPYERCMDMSG", "NEWCOPYERCMDMSG0", left, cmdY);
			CommandUi.CommandBar.addCommand("NEWCOPYERCMDMSG", "NEWCOPYERCMDMSG1", left + width - HdRenderer.getCmdWidth(17), cmdY);
		}
	}

	/**
	 * 绘制成员列表项（头像/名字/数值/兵种图标）
	 */
	public static void drawItemDetail(int index, int x, int y, int w, int h) {
		short headImg = DrawUtil.loadIcon(itemIcons2[cursorIndex][index], 0);
		int headH = BaseRes.getResHeight(headImg, 0);
		int headX = x + 5;
		BaseRes.drawPng(headImg, headX, y + (h - BaseRes.getResHeight(headImg, 0)) / 2, 0);
		short countryIcon = DrawUtil.loadIcon(TroopNames.getIconId(itemCodes[cursorIndex][index]), 1);
		int yOff = (h - fontHeight * 3) / 4;
		int selected;
		if (UiWidgets.ScrollList.getSelectedByName(detailListKey) == index && menuState == 1) {
			selected = 1;
		} else {
			selected = 0;
		}
		String nameStr = itemLabels[cursorIndex][index] + "(" + (int) itemStars[cursorIndex][index] + TextRes.getText(1586, "di_\u7ea7", null)
			+ ArmyTable.getQualityLabel(itemQualities[cursorIndex][index]) + ")";
		int textX = headX + headH + 5;
		DrawUtil.drawString(nameStr, textX, y + yOff, 0, selected != 0 ? 13421772 : ScreenState.colorList[2]);
		int resY = y + yOff * 2;
		BaseRes.drawPng(2008, textX, fontHeight + resY, 0);
		DrawUtil.drawString(memberStats[cursorIndex][index][0] + "/" + memberStats[cursorIndex][index][1] + "(" + TroopNames.getTypeName(itemCodes[cursorIndex][index]) + ")",
			BaseRes.getResWidth(2008, 0) + textX, resY + fontHeight, 0, selected != 0 ? 3328089 : ScreenState.colorList[2]);
		int res3Y = y + yOff * 3;
		BaseRes.drawPng(2007, textX, fontHeight * 2 + res3Y, 0);
		DrawUtil.drawString(currentValues[cursorIndex][index] + "/" + maxValues[cursorIndex][index], textX + BaseRes.getResWidth(2008, 0), res3Y + fontHeight * 2, 0,
			selected == 0 ? ScreenState.colorList[2] : 3328089);
		BaseRes.drawPng(countryIcon, x + w - BaseRes.getResWidth(countryIcon, 0) - 5, y + h - BaseRes.getResHeight(countryIcon, 0) - 3, 0);
	}

	/**
	 * 显示提示消息
	 */
	public static void showMessage(String text, short copyId) {
		currentCopyId = copyId;
		// The phase is set before the tip is shown.
		nextPhase = 1;
		DrawUtil.showTip(text, 0);
	}

	/**
	 * 设置待执行的操作
	 */
	public static void setPendingAction(byte value) {
		pendingAction = value;
	}

	/**
	 * 绘制成员列表界面
	 */
	public static void drawPage2() {
		// A stale cursor past the end of the team list is reset through initRoleSelect before any
		// array is indexed with it.
		if (cursorIndex >= itemNames.length) {
			initRoleSelect();
		}
		ScreenState.drawIconDialogWithStateManager((short) 288);
		int btnW = BaseRes.getResWidth(1644, 2);
		BaseRes.getResHeight(1644, 2);
		short[] rect = ScreenState.dialogRect;
		DrawUtil.drawFrame(5, rect[0] + 10 + btnW, rect[4] + 5, rect[2] - btnW * 2 - 20, headerHeight);

		// 绘制名称
		String[] names = itemNames;
		byte[] levels = itemLevels;
		String title = names[cursorIndex] + "(" + (int) levels[cursorIndex] + TextRes.getText(1586, "di_\u7ea7", null) + ")";
		short[] titleRect = ScreenState.dialogRect;
		DrawUtil.drawString(title, titleRect[0] + (titleRect[2] - BasePaint.getStringWidth(names[cursorIndex] + "(" + (int) levels[cursorIndex]
				+ TextRes.getText(1586, "di_\u7ea7", null) + ")")) / 2,
			ScreenState.dialogRect[4] + 5 + (headerHeight - BasePaint.getFontHeight()) / 2, 0, colors[colorIndex]);

		BaseRes.drawPng(1644, confirmRect[0], confirmRect[1], 2);
		BaseRes.drawPng(1644, backRect[0], backRect[1], 0);

		UiWidgets.MenuManager.drawGroupFull(cmdListId, menuState == 0, false);
		UiWidgets.MenuManager.drawGroupFull(cmdPanelId, menuState == 2, false);

		// The empty-list text replaces the rows, so the item-height division in the else branch
		// never sees a zero count.
		if (UiWidgets.ScrollList.getItemCountByName(detailListKey) <= 0) {
			short[] emptyRect = ScreenState.dialogRect;
			int left = emptyRect[0] + 5;
			int top = emptyRect[4] + 10;
			int headH = headerHeight;
			DrawUtil.drawFrame(5, left, top + headH, emptyRect[2] - 10, emptyRect[5] - 10 - headH);
			String emptyText = TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
			short[] textRect = ScreenState.dialogRect;
			DrawUtil.drawBorderedString(emptyText, textRect[0] + 10, textRect[4] + 15 + headerHeight, 8321219, 0, 0);
		} else {
			int[] bounds = UiWidgets.ScrollList.getBoundsByName(detailListKey);
			int scrollLeft = bounds[0];
			int scrollTop = bounds[1];
			int scrollWidth = bounds[2];
			int scrollHeight = bounds[3];
			// When drawList returns false, the 20-pixel scroll bar column is handed to the rows.
			int drawWidth = scrollWidth + (UiWidgets.ScrollList.drawList(detailListKey, scrollLeft + scrollWidth, scrollTop + 5, scrollHeight - 10) ? 0 : 20);
			// Each row gets an equal share of the total content height minus 3 pixels of spacing.
			// Example: 300 / 5 - 3 = 57.
			int itemHeightLocal = bounds[5] / UiWidgets.ScrollList.getItemCountByName(detailListKey) - 3;
			int scrollOffsetLocal = bounds[4];

			// The clip is saved here and restored after the loop, so rows scrolled partly out of
			// view cannot paint over the rest of the dialog.
			int[] savedClip = BasePaint.getClip();
			BasePaint.setClip(scrollLeft, scrollTop, drawWidth, scrollHeight);

			for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName(detailListKey); i++) {
				int itemY = UiWidgets.ScrollList.getItemOffsetByName(detailListKey, i);
				// Only rows that overlap the visible window after the scroll offset are drawn.
				if (itemY + itemHeightLocal - scrollOffsetLocal > 0 && itemY - scrollOffsetLocal <= scrollHeight) {
					boolean isSelected = (UiWidgets.ScrollList.getSelectedByName(detailListKey) == i && menuState == 1);
					int rowTop = itemY + scrollTop;
					int drawY = rowTop - scrollOffsetLocal;
					DrawUtil.drawFrame(5, scrollLeft, drawY, drawWidth, itemHeightLocal);
					// Row contents are skipped when the current team has no head icons. Only the
					// frame is drawn.
					if (itemIcons2[cursorIndex].length > 0) {
						drawItemDetail(i, scrollLeft + 5, drawY, drawWidth - 10, itemHeightLocal);
					}
					if (isSelected) {
						// The highlight frame starts 3 pixels above the row and is 6 pixels larger
						// in each dimension, so it surrounds the row's own frame.
						rowTop -= 3;
						DrawUtil.drawFrame(3, scrollLeft - 3, rowTop - scrollOffsetLocal, drawWidth + 6, itemHeightLocal + 6);
					}
				}
			}
			BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		}
	}

	/**
	 * 处理状态
	 */
	public static void handleState() {
		byte current = state;
		// State 1 rebuilds menu 0 and requests a redraw, and state 2 lays out the cards. Any other
		// state does nothing.
		if (current == 1) {
			setMenu((byte) 0);
			needRedraw = true;
		} else if (current == 2) {
			layoutCards();
		}
	}

	/**
	 * 设置滚动行
	 */
	public static void setSelectedRow(int row) {
		scrollRows = row;
	}

	public static void refreshPanel() {
		ScreenState.drawStatePanel();
	}

	/**
	 * 布置宝箱列表
	 */
	public static void drawTreasureBoxes() {
		int resHeight = BaseRes.getResHeight(10218, 0);
		// The header is one text line plus the chest icon height plus 10 pixels of padding.
		dialogHeight = (short) (fontHeight + resHeight + 10);

		short[] rect = ScreenState.dialogRect;
		int listLeft = rect[0] + 5;
		int listTop = rect[4] + 10 + dialogHeight;
		int listWidth = rect[2] - 10;
		int listHeight = rect[4] + rect[5] - 5 - listTop;

		// The menu group and the scroll list are removed first, so this layout can run again
		// without duplicate entries.
		UiWidgets.MenuManager.removeGroup(listKey, true);
		UiWidgets.CommandBuffer.addCommand("winopencontinu", 40, 3523, 3523, "", DrawUtil.getButtonWidth(40));
		if (UiWidgets.MenuManager.addGroup(listKey) == 0) {
			String key = listKey;
			short[] cmdRect = ScreenState.dialogRect;
			UiWidgets.MenuManager.addItemWithPosition(key, "winopencontinu",
				cmdRect[0] + (cmdRect[2] - DrawUtil.getButtonWidth(40)) / 2,
				ScreenState.buttonY);
		}

		UiWidgets.ScrollList.removeList(detailKey);
		// The list is 20 pixels narrower than the frame, which leaves room for the scroll bar.
		short[] bounds = {(short) listLeft, (short) listTop, (short) (listWidth - 20), (short) listHeight};
		if (UiWidgets.ScrollList.addList(detailKey, bounds) == 0) {
			// Exactly three fixed rows of height 36, one per chest sprite below.
			for (int i = 0; i < 3; i++) {
				UiWidgets.ScrollList.addItem(detailKey, 36);
			}
		}

		loadedFlag = 1;

		UiWidgets.ScrollList.setSelected(detailKey, chestCursor);

		// Sprites are centred in three equal columns 40 pixels above the list. Example: listWidth
		// 300 puts them at left+55, left+155 and left+255.
		int spriteWidth = listWidth / 3;
		int spriteY = listTop - 40;
		int spriteX0 = ScreenState.dialogRect[0] + 5 + spriteWidth / 2;
		int x1 = spriteWidth + spriteX0;

		int[] spriteXPositions = {spriteX0, x1, spriteWidth + x1};

		// 已开启的宝箱停在最后一帧，其余播放待开动画
		for (int i = 0; i < 3; i++) {
			String sprName = "baoxiang" + i;
			BaseRes.moveSprite(sprName, spriteXPositions[i], spriteY);
			// A chest whose index appears in chestTypes stops on its last frame. Otherwise the
			// loop animation starts after the final entry has been checked. When chestTypes is
			// empty, neither runs and no sprite is started.
			for (int j = 0; j < chestTypes.length; j++) {
				if (chestTypes[j] == i) {
					BaseRes.playSprite(sprName, 0, 0);
					BaseRes.showFrame(sprName, 0, BaseRes.getSpriteFrameNum(sprName) - 1, false);
					break;
				}
				if (j == chestTypes.length - 1) {
					BaseRes.playSprite(sprName, 1, -1);
				}
			}
		}
	}

	/**
	 * 设置擂台状态
	 */
	public static void setPhase2(byte value) {
		copyState = value;
	}

	/**
	 * 绘制擂台成员界面
	 */
	public static void drawRightPanel() {
		ScreenState.drawIconDialogWithStateManager((short) 311);

		int btnW = BaseRes.getResWidth(1644, 2);
		BaseRes.getResHeight(1644, 2);
		short[] rect = ScreenState.dialogRect;
		int navX = rect[0] + 10 + btnW;
		int navY = rect[4] + 5;
		int navWidth = rect[2] - btnW * 2;
		int scrollBarWidth = 20;
		DrawUtil.drawFrame(5, navX, navY, navWidth - 20, navHeight);

		// 绘制当前擂台选中的名称
		String[] chestNames = new String[candidateArr.length];
		for (int i = 0; i < candidateArr.length; i++) {
			chestNames[i] = ItemData2.getName(candidateArr[i]);
		}

		// Only the lower bound is clamped here. copyIndex must already be below
		// candidateArr.length.
		if (copyIndex <= 0) {
			copyIndex = 0;
		}

		String title = chestNames[copyIndex];
		short[] titleRect = ScreenState.dialogRect;
		DrawUtil.drawString(title, titleRect[0] + (titleRect[2] - BasePaint.getStringWidth(chestNames[copyIndex])) / 2,
			ScreenState.dialogRect[4] + 5 + (navHeight - fontHeight) / 2, 0, 11674146);

		BaseRes.drawPng(1644, copyerSpanArr[0], copyerSpanArr[1], 2);
		BaseRes.drawPng(1644, chestIds[0], chestIds[1], 0);

		UiWidgets.MenuManager.drawGroupFull(cmdPanelId, joinState == 2, false);

		short[] bannerRect = ScreenState.dialogRect;
		BaseRes.drawPng(3743, bannerRect[0] + (bannerRect[2] - BaseRes.getResWidth(3743, 0)) / 2,
			ScreenState.dialogRect[4] + 5 + navHeight + 5, 0);

		int[] bounds = UiWidgets.ScrollList.getBoundsByName(createListKey);
		// When the list does not exist yet, a default rectangle below the banner is used so the
		// frame can still be drawn.
		if (bounds == null) {
			bounds = new int[4];
			short[] defaultRect = ScreenState.dialogRect;
			bounds[0] = (short) (defaultRect[0] + 5);
			bounds[1] = (short) (defaultRect[4] + 15 + navHeight + BaseRes.getResHeight(3743, 0));
			short[] sizeRect = ScreenState.dialogRect;
			bounds[2] = (short) (sizeRect[2] - 30);
			bounds[3] = (short) (sizeRect[5] - 20 - navHeight - BaseRes.getResHeight(3743, 0));
		}

		int scrollLeft = bounds[0];
		int scrollTop = bounds[1];
		int scrollWidth = bounds[2];
		int scrollHeight = bounds[3];
		short[] frameRect = ScreenState.dialogRect;
		DrawUtil.drawFrame(5, frameRect[0] + 5, scrollTop, frameRect[2] - 10, scrollHeight);

		if (UiWidgets.ScrollList.getItemCountByName(createListKey) <= 0) {
			// While cancelled is set, the network-request text is shown in place of the empty-list
			// text.
			String emptyText = cancelled ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
				: TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
			DrawUtil.drawBorderedString(emptyText, scrollLeft + 5, scrollTop + 5, 8321219, 0, 0);
		} else {
			int drawWidth = scrollWidth + (UiWidgets.ScrollList.drawList(createListKey, scrollLeft + scrollWidth, scrollTop + 5, scrollHeight - 10) ? 0 : scrollBarWidth);
			int itemHeightLocal = bounds[5] / UiWidgets.ScrollList.getItemCountByName(createListKey) - 3;
			int scrollOffsetLocal = bounds[4];

			int[] savedClip = BasePaint.getClip();
			BasePaint.setClip(scrollLeft, scrollTop, drawWidth, scrollHeight);
			for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName(createListKey); i++) {
				int itemY = UiWidgets.ScrollList.getItemOffsetByName(createListKey, i);
				if (itemY + itemHeightLocal - scrollOffsetLocal > 0 && itemY - scrollOffsetLocal <= scrollHeight) {
					if (UiWidgets.ScrollList.getSelectedByName(createListKey) == i) {
						int selectedState = joinState;
					}
					String name = memberNames[copyIndex][i];
					int textX = scrollLeft + 5;
					StringBuilder builder = new StringBuilder().append(memberNames[copyIndex][i]);
					String tag = memberTags[copyIndex][i];
					String tagSuffix = "";
					String fullTag;
					if (tag.equals("")) {
						fullTag = "";
					} else {
						fullTag = "(" + memberTags[copyIndex][i] + ")";
					}
					int textRight = BasePaint.getStringWidth(builder.append(fullTag).toString()) + textX;
					// The right edge keeps 15 pixels of margin inside the drawn width.
					int rightLimit = scrollLeft + drawWidth - 5 - 10;
					// 名字过长时截断
					if (textRight > rightLimit - BasePaint.getStringWidth("(3/3)") - arrowWidth - 5) {
						name = memberNames[copyIndex][i].substring(0, 3) + "...";
					}
					StringBuilder labelBuilder = new StringBuilder().append(name);
					if (!memberTags[copyIndex][i].equals("")) {
						tagSuffix = "(" + memberTags[copyIndex][i] + ")";
					}
					String label = labelBuilder.append(tagSuffix).toString();
					int rowY = itemY + scrollTop - scrollOffsetLocal;
					DrawUtil.drawString(label, textX, (itemHeightLocal - fontHeight) / 2 + rowY, 0, colors[colorIndex]);
					// The count column starts at the same fixed x on every row, sized for the
					// widest "(3/3)" text.
					DrawUtil.drawString("(" + (int) itemCounts[copyIndex][i] + "/" + (int) ItemData2.getInfo(candidateArr[copyIndex])[1] + ")",
						rightLimit - BasePaint.getStringWidth("(3/3)") - arrowWidth - 5, rowY + (itemHeightLocal - fontHeight) / 2, 0, colors[colorIndex]);
				}
			}
			// The join group is drawn before the clip is restored, so it is clipped to the list
			// area as well.
			UiWidgets.MenuManager.drawGroupFull(joinGroupKey, joinState == 1, false);
			BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		}
	}

	/**
	 * 布置菜单按钮
	 */
	public static void drawMenuButtons() {
		String[] items = new String[] {
			"selfCountry", "selfArmy", "selfTeacher", "selfBrother", "startFlight", "createGroupSet", "createroupReturn"};

		short[] rect = ScreenState.dialogRect;
		int scrollLeft = rect[0] + 5;
		int scrollTop = rect[4] + 5;
		int scrollWidth = rect[2] - 10;
		int scrollHeight = rect[5] - 10;
		UiWidgets.MenuManager.removeGroup(createGroupComKey, true);

		// The height is split into nine rows. The first button row starts two rows down, and each
		// button is centred vertically in its row. Example: height 450 gives 50-pixel rows.
		menuItemHeight = scrollHeight / 9;
		int firstRowY = scrollTop + menuItemHeight * 2;
		int btnW = BaseRes.getResWidth(1656, 0);
		int btnH = BaseRes.getResHeight(1656, 0);
		int itemY = firstRowY + (menuItemHeight - btnH) / 2;

		if (UiWidgets.MenuManager.addGroup(createGroupComKey) == 0) {
			for (int i = 0; i < 5; i++) {
				UiWidgets.CommandBuffer.addSimpleCommand(items[i], btnW, btnH);
				// The five option buttons are right-aligned 15 pixels inside the list's right
				// edge.
				UiWidgets.MenuManager.addItemWithPosition(createGroupComKey, items[i], scrollLeft + scrollWidth - btnW - 15, itemY);
				itemY += i == 4 ? menuItemHeight * 2 : menuItemHeight;
			}

			UiWidgets.CommandBuffer.addCommand(items[5], 40, 3704, 3704, "", arrowWidth);
			UiWidgets.CommandBuffer.addCommand(items[6], 40, 2547, 2547, "", arrowWidth);

			// The set and return commands sit on the shared button line, one at the dialog's left
			// edge and one flush with its right edge.
			UiWidgets.MenuManager.addItemWithPosition(createGroupComKey, items[5], ScreenState.dialogRect[0], ScreenState.buttonY);
			String key = createGroupComKey;
			String returnCmd = items[6];
			short[] cmdRect = ScreenState.dialogRect;
			UiWidgets.MenuManager.addItemWithPosition(key, returnCmd, cmdRect[0] + cmdRect[2] - DrawUtil.getButtonWidth(40), ScreenState.buttonY);
		}
	}

	/**
	 * 设置刷新标记
	 */
	public static void setVisible(boolean v) {
		dirty = v;
	}

}
