package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.PageMain;
import valneRen.data.ArmyData;
import valneRen.data.GameSessionData;
import valneRen.data.ItemData2;
import valneRen.data.ItemTable;
import valneRen.data.TextRes;

public class BattleListPanel {
	public static final byte MODE_DETAIL = 2;
	public static final byte MODE_EXTRA = 13;

	public static byte state;
	public static byte subState;
	public static byte subState2;
	public static byte nextPhase;
	public static int loadedFlag;
	public static int chapterIndex;
	public static int subIndex;
	public static short[][] cardIds;
	public static boolean autoRefresh;
	public static short panelRect2[];
	public static int panelWidth;
	public static short dupButtonRect[];
	public static short exitButtonRect[];
	public static int fontHeight = BasePaint.getFontHeight();
	public static int scrollOffset;
	public static int selectedItem;
	public static String modeTitle;
	public static String listKey2;
	public static short candidateArr[];
	public static short listRect[];
	public static short copyerIdArr[];
	public static String createGroupComKey;
	public static String createListKey;
	public static int awardChoice;
	public static boolean dirty;
	public static byte buildTeamKey;
	public static int selectedIndex;
	public static byte menuState2;
	public static String listKey;
	public static int arrowWidth;
	public static int listTotal;
	public static int pageCount;
	public static short iconIds[];
	public static short itemIcons[];
	public static short altIconIds[];
	public static int rowHeight;
	public static byte groupRole;
	public static int candidateIndex;
	public static int columnGap;
	public static int buttonWidth;
	public static int cursorY;
	public static int colorIndex;
	public static int colors[];
	public static long lastActionTime2;
	public static String actionMenuName;
	public static boolean awardFlags[];
	public static boolean[] chapterUnlocked;
	public static int lastSelect;

	public static void drawItemCost(int index, int x, int y, int width, int height) {
		if (UiWidgets.ScrollList.getSelectedByName(listKey2) == index) {
			int selected = lastSelect;
		}
		short icon = DrawUtil.resolveIconRes(ItemData2.getIconId(candidateArr[index]), 0);
		int iconWidth = BaseRes.getResWidth(icon, 0);
		int iconHeight = BaseRes.getResHeight(icon, 0);
		int iconX = x + 10;
		BaseRes.drawPng(icon, iconX, y + (height - iconHeight) / 2, 0);
		String need = TextRes.getText(2180, "di_消耗", null);
		String needOpen = "(" + need;
		String needFull = "(" + need + ")";
		String item = TextRes.getText(2285, "di_道具", null);
		String title = ItemData2.getName(candidateArr[index]);
		int textX = iconX + iconWidth;
		int textWidth = width - iconWidth - 10;
		DrawUtil.drawOutlinedString(title,
				textX + (textWidth - BasePaint.getStringWidth(ItemData2.getName(candidateArr[index]))) / 2,
				y + (height - fontHeight * 2) / 2, 8060928, 16711569, 0);
		// The title fills the top line of a two-line block centred in the row, and the cost text
		// goes one fontHeight below it.
		if (ItemData2.getCosts(candidateArr[index]).length == 1) {
			String cost = needOpen
					+ (!ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0]).equals("")
							? ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0])
							: item)
					+ "x" + ItemData2.getCosts(candidateArr[index])[0][1] + ")";
			int costX = textX + (textWidth - BasePaint.getStringWidth(needOpen
					+ ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0]) + "x"
					+ ItemData2.getCosts(candidateArr[index])[0][1] + ")")) / 2;
			// colorIndex must be a valid index into colors.
			DrawUtil.drawColorString(cost, costX, y + (height - fontHeight * 2) / 2 + fontHeight,
					0, colors[colorIndex]);
		} else {
			int count = ItemData2.getCosts(candidateArr[index]).length;
			// With several costs, every entry is spaced by the width of the first entry, so the
			// layout treats all entries as equally wide.
			int startX = (textWidth - BasePaint.getStringWidth(needFull)
					- BasePaint.getStringWidth(ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0])
							+ "x" + ItemData2.getCosts(candidateArr[index])[0][1]) * count) / 2 + textX;
			DrawUtil.drawColorString(needOpen, startX, y + (height - fontHeight * 2) / 2 + fontHeight,
					0, colors[colorIndex]);
			for (int i = 0; i < count; i++) {
				String cost = ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[i][0])
						+ "x" + ItemData2.getCosts(candidateArr[index])[i][1];
				int costX = BasePaint.getStringWidth(ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0])
						+ "x" + ItemData2.getCosts(candidateArr[index])[0][1]) * i
						+ textX + BasePaint.getStringWidth(needOpen) + 5
						+ (textWidth - BasePaint.getStringWidth(needFull)
								- BasePaint.getStringWidth(ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0])
										+ "x" + ItemData2.getCosts(candidateArr[index])[0][1] + ")") * count) / 2;
				DrawUtil.drawColorString(cost, costX, y + (height - fontHeight * 2) / 2 + fontHeight,
						0, colors[colorIndex]);
			}
			int closeX = textX + BasePaint.getStringWidth(needOpen)
					+ BasePaint.getStringWidth(ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0])
							+ "x" + ItemData2.getCosts(candidateArr[index])[0][1]) * count
					+ (textWidth - BasePaint.getStringWidth("(消耗")
							- count * BasePaint.getStringWidth(ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0])
									+ "x" + ItemData2.getCosts(candidateArr[index])[0][1])) / 2;
			DrawUtil.drawColorString(")", closeX, y + (height - fontHeight * 2) / 2 + fontHeight,
					0, colors[colorIndex]);
		}
	}

	public static void setupGroupPanel(byte role) {
		columnGap = 5;
		groupRole = role;
		rowHeight = 30;
		short[] rect = ScreenState.dialogRect;
		int left = rect[0] + 5;
		// Three equal columns separated by four gaps. For example, with rect[2] = 300 and a gap of
		// 5, each column is (300 - 20) / 3 = 93.
		int columnWidth = (rect[2] - columnGap * 4) / 3;
		// Leaves room for three 30-pixel rows plus 25 pixels of padding, so the height is rect[5]
		// - 115.
		int columnHeight = rect[5] - 20 - rowHeight * 2 - 5 - rowHeight;
		// The columns start 75 pixels below rect[4], under two header rows.
		short columnTop = (short) (rect[4] + rowHeight * 2 + 10 + 5);
		panelRect2 = new short[] { (short) left, columnTop, (short) columnWidth, (short) columnHeight };
		dupButtonRect = new short[] { (short) (left + columnWidth + columnGap), columnTop,
				(short) columnWidth, (short) columnHeight };
		exitButtonRect = new short[] { (short) (left + columnWidth * 2 + columnGap * 2), columnTop,
				(short) columnWidth, (short) columnHeight };
		String[] keys = { "creategroup_exp", "creategroup_jiesan", "creategroup_refresh", "creategroup_open",
				"creategroup_return", "creategroup_quit", "creategroup_join" };
		int[] icons = { 2628, 2586, 2574, 2566, 2547, 2546, 3776 };
		buttonWidth = DrawUtil.getItemWidth(40);
		int buttonHeight = DrawUtil.getItemHeight(40);
		// The old group is removed before commands are added, so the buttons laid out below follow
		// the current role.
		UiWidgets.MenuManager.removeGroup(actionMenuName, true);
		if (groupRole == 0 || groupRole == 1) {
			UiWidgets.CommandBuffer.addCommand(keys[2], 40, icons[2], icons[2], "刷新", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[1], 40, icons[1], icons[1], "解散", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[4], 40, icons[4], icons[4], "返回", buttonWidth);
			// Button positions are set only when addGroup returns 0.
			if (UiWidgets.MenuManager.addGroup(actionMenuName) == 0) {
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[2],
						ScreenState.dialogRect[0], ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[1],
						ScreenState.dialogRect[0] + (ScreenState.dialogRect[2] - buttonWidth) / 2,
						ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[4],
						ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - buttonWidth,
						ScreenState.buttonY);
			}
		} else if (groupRole == 4) {
			UiWidgets.CommandBuffer.addCommand(keys[2], 40, icons[2], icons[2], "刷新", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[5], 40, 3712, 3712, "退出", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[4], 40, icons[4], icons[4], "返回", buttonWidth);
			if (UiWidgets.MenuManager.addGroup(actionMenuName) == 0) {
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[2],
						ScreenState.dialogRect[0], ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[5],
						ScreenState.dialogRect[0] + (ScreenState.dialogRect[2] - buttonWidth) / 2,
						ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[4],
						ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - buttonWidth,
						ScreenState.buttonY);
			}
		} else if (groupRole == 3) {
			UiWidgets.CommandBuffer.addCommand(keys[0], 40, icons[0], icons[0], "出征", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[2], 40, icons[2], icons[2], "刷新", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[5], 40, 3712, 3712, "退出", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[4], 40, icons[4], icons[4], "返回", buttonWidth);
			if (UiWidgets.MenuManager.addGroup(actionMenuName) == 0) {
				int spacing = (ScreenState.dialogRect[2] - buttonWidth * 4) / 3;
				// The first button is centred inside the first column, 20 pixels above its bottom
				// edge. The other three sit on the shared button row.
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[0],
						ScreenState.dialogRect[0] + (ScreenState.dialogRect[2] - buttonWidth) / 2,
						panelRect2[1] + panelRect2[3] - buttonHeight - 20);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[2],
						ScreenState.dialogRect[0], ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[5],
						ScreenState.dialogRect[0] + (ScreenState.dialogRect[2] - buttonWidth) / 2,
						ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[4],
						ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - buttonWidth,
						ScreenState.buttonY);
			}
		} else if (groupRole == 2) {
			UiWidgets.CommandBuffer.addCommand(keys[3], 40, icons[3], icons[3], "开启", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[2], 40, icons[2], icons[2], "刷新", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[1], 40, icons[1], icons[1], "解散", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[4], 40, icons[4], icons[4], "返回", buttonWidth);
			if (UiWidgets.MenuManager.addGroup(actionMenuName) == 0) {
				int spacing = (ScreenState.dialogRect[2] - buttonWidth * 4) / 3;
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[3],
						ScreenState.dialogRect[0], ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[2],
						ScreenState.dialogRect[0] + spacing + buttonWidth, ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[1],
						ScreenState.dialogRect[0] + (spacing + buttonWidth) * 2, ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[4],
						ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - buttonWidth,
						ScreenState.buttonY);
			}
		} else if (groupRole == 5) {
			UiWidgets.CommandBuffer.addCommand(keys[6], 40, icons[6], icons[6], "刷新", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[2], 40, icons[2], icons[2], "解散", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[4], 40, icons[4], icons[4], "返回", buttonWidth);
			if (UiWidgets.MenuManager.addGroup(actionMenuName) == 0) {
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[6],
						ScreenState.dialogRect[0], ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[2],
						ScreenState.dialogRect[0] + (ScreenState.dialogRect[2] - buttonWidth) / 2,
						ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[4],
						ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - buttonWidth,
						ScreenState.buttonY);
			}
		}
		// Role 5 always starts on the first button. selectedIndex 3 restores selectedItem.
		// selectedIndex 1 or 2 keeps the current selection. Any other value resets it to 0.
		if (groupRole == 5) {
			UiWidgets.MenuManager.setSelectedIndex(actionMenuName, 0);
		} else if (selectedIndex == 3) {
			UiWidgets.MenuManager.setSelectedIndex(actionMenuName, selectedItem);
		} else if (selectedIndex != 1 && selectedIndex != 2) {
			UiWidgets.MenuManager.setSelectedIndex(actionMenuName, 0);
		}
		// Stored in seconds, not milliseconds.
		lastActionTime2 = PageMain.getCurTime() / 1000L;
		dirty = true;
	}

	public static int handleInput() {
		if (ScreenState.checkReturnOnly() == 0) {
			return 0;
		}
		int menuState = DrawUtil.getMenuState();
		if (menuState == 0) {
			// loadedFlag selects focus: 1 gives the menu the active input mode (3), 0 gives it to
			// the list. Key 1 moves focus from the menu to the list. Key 2 is consumed with no
			// other effect.
			if (loadedFlag == 1 && BaseInput.isSingleKeyPressed(2)) {
				BaseInput.clearState();
			} else if (loadedFlag == 1 && BaseInput.isSingleKeyPressed(1)) {
				loadedFlag = 0;
				BaseInput.clearState();
			}
			String result = UiWidgets.MenuManager.handleInput(listKey, loadedFlag == 1 ? 3 : 2);
			if (result.endsWith("2")) {
				menuState = 2;
			} else if (result.endsWith("1")) {
				loadedFlag = 1;
				return -1;
			}
			// An empty list cannot hold focus, so focus goes back to the menu.
			if (UiWidgets.ScrollList.getItemCountByName(createListKey) <= 0 && loadedFlag == 0) {
				loadedFlag = 1;
			} else {
				int selected = UiWidgets.ScrollList.handleInput(createListKey, loadedFlag == 0 ? 3 : 2);
				// A list result equal to the item count means the cursor moved past the last row,
				// and focus goes to the menu. Results at or below -100 or at or above 10000 keep
				// focus on the list.
				if (selected == UiWidgets.ScrollList.getItemCountByName(createListKey) && loadedFlag == 0) {
					loadedFlag = 1;
				} else if (selected <= -100) {
					loadedFlag = 0;
				} else if (selected >= 10000) {
					loadedFlag = 0;
					BaseInput.clearState();
				}
			}
		}
		// A confirm only acts while the menu has focus. It opens phase 2, queues phase 4 and frees
		// the "baoxiang0" to "baoxiang2" sprites.
		if (menuState == 2 && loadedFlag != 0) {
			if (loadedFlag == 1) {
				setPhase2((byte) 2);
				nextPhase = 4;
				drawResultPanel();
				for (int i = 0; i < 3; i++) {
					BaseRes.clearSprite("baoxiang" + i, false);
				}
			}
		}
		return -1;
	}

	public static void drawItemRow(int index, int x, int y, int width, int height) {
		short icon = DrawUtil.resolveIconRes(itemIcons[index], 0);
		int iconHeight = BaseRes.getResHeight(icon, 0);
		int iconWidth = BaseRes.getResWidth(icon, 0);
		int iconX = x + 5;
		int iconY = (height - iconHeight) / 2 + y;
		BaseRes.drawPng(icon, iconX, iconY, 0);
		// Locked rows get overlay 3719 on top of the icon.
		if (!chapterUnlocked[index]) {
			BaseRes.drawPng(3719, iconX, iconY, 0);
		}
		// The second text image is lowered by the height of resource 3841.
		int lineHeight = BaseRes.getResHeight(3841, 0);
		if (BaseRes.isResExist(iconIds[index])) {
			BaseRes.drawPng(iconIds[index],
					x + iconWidth + (width - iconWidth - 5 - BaseRes.getResWidth(iconIds[index], 0)) / 2,
					(height - BaseRes.getResHeight(altIconIds[index], 0) * 2) / 2 + y, 0);
		}
		// Locked rows, and rows without an existing alt image, show image 3731 on the second line.
		if (!chapterUnlocked[index]) {
			BaseRes.drawPng(3731,
					x + iconWidth + (width - iconWidth - 5 - BaseRes.getResWidth(3731, 0)) / 2,
					y + (height - BaseRes.getResHeight(3731, 0) * 2) / 2 + lineHeight, 0);
		} else if (BaseRes.isResExist(altIconIds[index])) {
			BaseRes.drawPng(altIconIds[index],
					x + iconWidth + (width - iconWidth - 5 - BaseRes.getResWidth(altIconIds[index], 0)) / 2,
					y + (height - BaseRes.getResHeight(altIconIds[index], 0) * 2) / 2 + lineHeight, 0);
		} else {
			BaseRes.drawPng(3731,
					x + iconWidth + (width - iconWidth - 5 - BaseRes.getResWidth(3731, 0)) / 2,
					y + (height - BaseRes.getResHeight(3731, 0) * 2) / 2 + lineHeight, 0);
		}
	}

	public static void updateItemList() {
		// Row height is three font lines with a minimum of 60. A font height of 16 gives 48,
		// raised to 60. A font height of 24 gives 72.
		int rowSize = fontHeight * 3;
		if (rowSize < 60) {
			rowSize = 60;
		}
		// In subState 0 there is one row per copyerIdArr entry, placed under a one-item header
		// inside listRect. In subState 1 there is one row per card item of the current chapter and
		// sub-entry, shifted down by scrollOffset.
		if (subState == 0) {
			short[] rect = new short[4];
			rect[0] = (short) (listRect[0] + 5);
			rect[1] = (short) (listRect[1] + 5 + DrawUtil.getItemHeight(1));
			rect[2] = (short) (panelWidth - 20);
			rect[3] = (short) (listRect[3] - 10 - DrawUtil.getItemHeight(1));
			if (UiWidgets.ScrollList.addList(listKey2, rect) == 0) {
				for (int i = 0; i < copyerIdArr.length; i++) {
					UiWidgets.ScrollList.addItem(listKey2, rowSize);
				}
			}
		} else if (subState == 1) {
			short[] rect = new short[4];
			short[] dialog = ScreenState.dialogRect;
			rect[0] = (short) (dialog[0] + 5);
			rect[1] = (short) (dialog[4] + 10 + scrollOffset);
			rect[2] = (short) (dialog[2] - 30);
			rect[3] = (short) (dialog[5] - 15 - scrollOffset);
			if (UiWidgets.ScrollList.addList(listKey2, rect) == 0) {
				for (int i = 0; i < getCardItems(cardIds[chapterIndex][subIndex]).length; i++) {
					UiWidgets.ScrollList.addItem(listKey2, rowSize);
				}
			}
		}
		// A negative chapterIndex becomes 0, so the selection lands on the first row.
		if (chapterIndex < 0) {
			chapterIndex = 0;
		}
		UiWidgets.ScrollList.setSelected(listKey2, chapterIndex);
	}

	public static int handleTabInput() {
		if (ScreenState.checkReturnOnly() == 0) {
			return 0;
		}
		int menuState = DrawUtil.getMenuState();
		if (menuState == 0) {
			// Key bits 17 and 18 move the selection straight to option 5 (confirm) or option 6
			// (return) before the menu reads input.
			if (BaseInput.isSingleKeyPressed(1 << 17)) {
				DrawUtil.resetPressTimer();
				UiWidgets.MenuManager.setSelectedIndex(createGroupComKey, 5);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(1 << 18)) {
				DrawUtil.resetPressTimer();
				UiWidgets.MenuManager.setSelectedIndex(createGroupComKey, 6);
				BaseInput.clearState();
			}
			String result = UiWidgets.MenuManager.handleInput(createGroupComKey, 3);
			// Read on every frame, even without a confirm, so it always follows the current
			// selection.
			awardChoice = UiWidgets.MenuManager.getSelectedIndex(createGroupComKey);
			if (result.endsWith("2")) {
				menuState = 2;
			} else if (result.endsWith("1")) {
				return -1;
			}
		}
		if (menuState == 2) {
			if (awardChoice < 5) {
				// Choosing one of options 0 to 3 clears the other three before the toggle, so at
				// most one of them stays set. Option 4 toggles on its own and keeps the others.
				if (awardChoice < 4) {
					// the first four options are exclusive
					for (int i = 0; i < 4; i++) {
						if (awardChoice != i) {
							awardFlags[i] = false;
						}
					}
				}
				awardFlags[awardChoice] ^= true;
			} else {
				if (awardChoice == 6) {
					return 0;
				}
				if (awardChoice == 5) {
					GameSessionData.saveCopyer(awardFlags[0], awardFlags[1], awardFlags[2], awardFlags[3]);
					setVisible(true);
					subState2 = 0;
					// The first flag set among 0 to 3 picks subState2 (0→3, 1→2, 2→1, 3→0) and the
					// loop stops there. If none of the four is set, subState2 ends at 4.
					for (int i = 0; i < 4; i++) {
						if (!awardFlags[i]) {
							subState2 = 4;
						} else {
							if (i == 0) {
								subState2 = 3;
							} else if (i == 1) {
								subState2 = 2;
							} else if (i == 2) {
								subState2 = 1;
							} else if (i == 3) {
								subState2 = 0;
							}
							break;
						}
					}
					ItemActions.selectedArmy = ArmyData.getArmyInfo(0);
					updateCopyerState(false);
					BattleCommands.showConfirm(null, 14,
							buildCopyerParam(candidateArr[candidateIndex], subState2, awardFlags[4] ? 1 : 0, -1L),
							TextRes.getText(947, "di_副本", null) + "《"
									+ ItemData2.getName(candidateArr[candidateIndex]) + "》");
					// 13 is the same value as MODE_EXTRA.
					state = 13;
					return -1;
				}
			}
		}
		return -1;
	}

}
