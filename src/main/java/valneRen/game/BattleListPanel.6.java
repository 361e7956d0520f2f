package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.TextRes;

// 副本章节选择 + 宝箱 + 组队列表 + 操作菜单
public class BattleListPanel {
	public static final byte MODE_DETAIL = 2;
	public static int menuState;
	public static int pageCount;
	public static short[] confirmRect;
	public static short[] backRect;
	public static short[][] chestRects;
	public static int selectedChest;
	public static short dialogHeight;
	public static byte state;
	public static String[] chestNames2;
	public static byte errorCode;
	public static byte autoRefreshMode;
	public static byte errorCode2;
	public static final byte STATE_COPY = 7;
	public static boolean busy;
	public static final byte MODE_RETRY = 9;
	public static int sendCmd;
	public static byte subIndex;
	public static byte groupRole;
	public static String[] chapterTitles;
	public static final String CMD_COPY_MSG_KEY = "NEWCOPYERCMDMSG";
	public static boolean loaded;
	public static String[] cachedList;           // 缓存上次网络数据
	public static boolean[] chapterUnlocked;
	public static boolean flagB0;
	public static int lastSelect;
	public static int hintValue;
	public static short[][] stageIds;
	public static boolean busy2;
	public static boolean[][] chestOpened;
	public static long lastActionTime2;
	public static final byte ROW_SPACING = 19;
	public static int[][] copyRounds;
	public static int availableWidth;
	public static byte copyState;
	public static final byte STATE_BATLE_COPY = 2;
	public static String[] chestNames;
	public static int copyIndex;
	public static byte subState;
	public static int[] colors;
	public static int inputPhase;
	public static int scrollOffset;
	public static int buttonHeight2;
	public static int chapterIndex;
	public static int selectedItem;
	public static boolean needRedraw;
	public static boolean flagS0;
	public static int headerHeight;
	public static int copyLevel;                    // 难度等级
	public static byte battleMode;
	public static int copyGroupId;                   // 副本ID
	public static int stageIndex;
	public static int currentNpcIndex;
	public static int cursorIndex;
	// ── 屏幕参数 ──────────────────────────────────────────────────────────────
	public static int screenWidth  = BaseUtil.getScreenW();
	public static int screenHeight = BaseUtil.getScreenH();
	public static int fontHeight   = BasePaint.getFontHeight();
	public static int listWidth    = DrawUtil.panelWidth - 15;
	public static int bottomPadding;
	public static int colorIndex;
	public static boolean flagU;
	public static byte cardType;
	public static String bakImageKey;
	public static String listKey2;
	public static String buttonLabel;
	public static String bjimageKey;
	public static int currentNpcIndex2;
	public static String gongLueListKey;
	public static String createListKey;
	public static String cmdPanelId;
	public static String bodyText;
	public static byte boxType;
	public static String actionMenuName;
	public static boolean autoRefresh;
	public static String cmdListId;

	//  组队列表（每行一个"加入"按钮）
	public static void drawJoinGroupList(int items) {
		// 1. 计算列表 rect
		int listY = ScreenState.panelRect[4] + 15 + buttonHeight2 + BaseRes.getResHeight(3743, 0);
		int listH = ScreenState.panelRect[5] - 20 - buttonHeight2 - BaseRes.getResHeight(3743, 0);
		
		// The list is dropped first so that its row count is rebuilt from copyRounds on every
		// call.
		UiWidgets.ScrollList.removeList(createListKey);
		final int ROW_HEIGHT = DrawUtil.scaleHeight(8) + 6;
		short[] rect = new short[]{
				(short)(ScreenState.panelRect[0] + 5),
				(short)listY,
				(short)(ScreenState.panelRect[2] - 30),
				(short)listH
		};
		
		// 2. 注册列表
		int count = 0;
		// A null copyRounds or a null entry for copyIndex gives zero rows and an empty button
		// array.
		if (copyRounds != null && copyRounds[copyIndex] != null) {
			count = copyRounds[copyIndex].length;
		}
		
		// Rows and menu items are added only when addList or addGroup returns 0.
		if (UiWidgets.ScrollList.addList(createListKey, rect) == 0) {
			for (int i = 0; i < count; i++) {
				UiWidgets.ScrollList.addItem(createListKey, ROW_HEIGHT);
			}
		}
		
		// 3. 注册item操作按钮
		UiWidgets.MenuManager.removeGroup(bodyText, true);
		
		String[] itemButtons0 = null;
		if (copyRounds != null && copyRounds[copyIndex] != null) {
			itemButtons0 = new String[copyRounds[copyIndex].length];
		} else {
			itemButtons0 = new String[0];
		}
		
		int itemTextX = DrawUtil.scaleWidth(40);
		DrawUtil.scaleHeight(8);
		
		for (int i = 0; i < (copyRounds != null && copyRounds[copyIndex] != null ? copyRounds[copyIndex].length : 0); i++) {
			
			itemButtons0[i] = "createGroupJoin" + i;
			
			UiWidgets.CommandBuffer.addCommand(
					itemButtons0[i],
					8,
					2545, 2545,
					"加入",
					itemTextX
			);
		}
		
		// 列表出现滚动条时按钮左移
		int scrollBarW = 20;
		// drawList reports whether a scroll bar is shown. If it is, the buttons move 20 px left so
		// they stay clear of it.
		if (!UiWidgets.ScrollList.drawList(createListKey, rect[0] + rect[2], rect[1], rect[3])) {
			scrollBarW = 0;
		}
		
		final int P = 10;
		// 4. 注册item操作菜单组
		if (UiWidgets.MenuManager.addGroup(bodyText) == 0) {
			for (int i = 0; i < count; i++) {
				if (i == 0) {
					// Button x is the panel's right edge minus the button width, 10 px padding and
					// any scroll bar width. Button y is the row offset plus 3.
					UiWidgets.MenuManager.addItemWithPosition(
							bodyText,
							itemButtons0[i],
							ScreenState.panelRect[0] + ScreenState.panelRect[2] - itemTextX - P - scrollBarW,
							UiWidgets.ScrollList.getItemOffsetByName(createListKey, i) + 3
					);
				} else {
					UiWidgets.MenuManager.addItemWithPosition(
							bodyText,
							itemButtons0[i],
							ScreenState.panelRect[0] + ScreenState.panelRect[2] - itemTextX - P - scrollBarW,
							UiWidgets.ScrollList.getItemOffsetByName(createListKey, i) + 3
					);
				}
			}
		}
	}
	
	public static int updateChapterState() {
		if (subState == 0 && chapterTitles != null && flagS0) {
			flagS0 = false;
			refreshChapters();
		}
		if (subState == 0 && chapterTitles != null && flagS0) {
			flagS0 = false;
			refreshChapters();
		}
		String key = listKey2;
		int keyResult = GameData.CommandBar.handleTouch(key);
		
		if (keyResult == 0) {
			if (subState == 0) {// 网络查询章节列表
				// Slot 10 of requestKeys holds the chapter-list request and slot 11 the copy-list
				// request. If a slot is empty, a waiting tip is shown and the list is requested
				// instead.
				if (ScreenState.requestKeys != null && ScreenState.requestKeys[10] != null) {
					busy = true;
					ScreenState.sendRequest(
							ScreenState.requestKeys[10],
							(short) 8287, null, 0
					);
				} else {
					DrawUtil.showWaiting(TextRes.getText(53, "di_联网数据请求", null));
					ScreenState.requestList((byte) 10);
				}
			} else if (subState == 1) {// 网络查询副本列表
				if (ScreenState.requestKeys != null && ScreenState.requestKeys[11] != null) {
					flagB0 = true;
					ScreenState.sendRequest(
							ScreenState.requestKeys[11],
							(short) 8287, null, 0
					);
				} else {
					DrawUtil.showWaiting(TextRes.getText(53, "di_联网数据请求", null));
					ScreenState.requestList((byte) 11);
				}
			}
		} else if (keyResult == 1) {
			// Command result 1 returns 0 to the caller. Every other path returns -1.
			return 0;
		}
		
		if (subState == 0) {
			int itemId = UiWidgets.ScrollList.handleInput(key, 3);
			// Only results of 10000 or more are treated as a picked row, and the row index is
			// itemId - 10000, so 10003 selects row 3. chapterUnlocked and chestOpened must have an
			// entry for every row of this list.
			if (itemId != UiWidgets.ScrollList.getItemCountByName(key) && itemId > -100 && itemId >= 10000) {
				chapterIndex = itemId - 10000;
				if (!chapterUnlocked[chapterIndex]) {
					DrawUtil.showTip(TextRes.getText(1133, "di_提示该章未解", null), 1);
				} else {
					// 查找未通关的第一项（定位用）
					int firstUndone = -1;
					for (int k = 0; k < chestOpened[chapterIndex].length; k++) {
						if (!chestOpened[chapterIndex][k]) { firstUndone = k; break; }
					}
					// An empty chapter only shows a message and leaves the phase, stage and scroll
					// unchanged. The search loop above runs zero times in that case.
					if (chestOpened[chapterIndex].length <= 0) {
						DrawUtil.showMessage(TextRes.getText(1134, "di_提示该章无关", null));
					} else {
						
						setPhase((byte) 0);
						stageIndex = (firstUndone != -1) ? (firstUndone > 0 ? firstUndone - 1 : 0) : (chestOpened[chapterIndex].length > 0 ? chestOpened[chapterIndex].length - 1 : 0);
						
						layoutCards();
						updateScrollOffset((firstUndone != -1) ? (firstUndone > 0 ? firstUndone - 1 : 0) : (chestOpened[chapterIndex].length > 0 ? chestOpened[chapterIndex].length - 1 : 0));
						
						state = 2; state = 1;
					}
				}
			}
			updateChapterList();
		} else if (subState == 1) {
			// 网络列表中选择了某项
			int itemId = UiWidgets.ScrollList.handleInput(key, 3);
			if (itemId != UiWidgets.ScrollList.getItemCountByName(key) && itemId > -100 && itemId >= 10000) {
				selectedItem = itemId - 10000;
				prepareCopy();
				state = 6;
				initCopyDetail();
			}
		}
		return -1;
	}
	
	public static void drawChestDialog() {
		// The mask is painted once each time flagU is set.
		if (flagU) {
			flagU = false;
			ScreenState.fillMask(1714690, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}
		// The dialog is 290 px wide and centred. The inner frame is inset 10 px at the sides and
		// 30 px at the top, and the title is drawn 5 px below the top edge.
		int dialogX = (screenWidth - 290) / 2;
		int dialogY = (screenHeight - dialogHeight) / 2;
		DrawUtil.drawFrame(0, dialogX, dialogY, 290, dialogHeight);
		DrawUtil.drawFrame(26, dialogX + 10, dialogY + 30, 270, dialogHeight - 40);
		
		int textId;
		String textKey;
		if (boxType != 0) {
			textId = 1848;
			textKey = "di_提示开启宝箱";
		} else {
			textId = 1160;
			textKey = "di_选择宝箱";
		}
		String title = TextRes.getText(textId, textKey, null);
		int titleX = dialogX + (290 - BasePaint.getStringWidth(title)) / 2;
		dialogY += 5;
		DrawUtil.drawString(title, titleX, dialogY, 0, colors[colorIndex]);
		
		// 选中框
		short[][] rects = chestRects;
		int sel = selectedChest;
		// The highlight frame is drawn 10 px below the stored chest rect. selectedChest must index
		// chestRects.
		DrawUtil.drawFrame(3, rects[sel][0], rects[sel][1] + 10, rects[sel][2], rects[sel][3]);
		if (boxType == 3) {
			BaseRes.drawSprite("liansuo0", 0);
			BaseRes.drawSprite("liansuo1", 0);
		}
		for (int i = 0; i < 3; i++) {
			BaseRes.drawSprite("baoxiang" + i, 0);
		}
	}
	
	public static void initRoleSelect() {
		// An out-of-range cursor is reset to the first entry before the buttons are built from
		// chestNames.
		if (cursorIndex >= chestNames.length) cursorIndex = 0;
		
		// 确认按钮rect
		int btnW = BaseRes.getResWidth(1644, 2);
		int btnH = BaseRes.getResHeight(1644, 2);
		headerHeight = btnH;
		
		confirmRect = new short[]{
				(short)(ScreenState.panelRect[0] + 5),
				(short)(ScreenState.panelRect[4] + 5),
				(short)btnW, (short)btnH
		};
		// 返回按钮rect
		backRect = new short[]{
				(short)(ScreenState.panelRect[0] + ScreenState.panelRect[2] - 5 - btnW),
				(short)(ScreenState.panelRect[4] + 5),
				(short)btnW, (short)btnH
		};
		// 顶部选择按钮栏
		UiWidgets.MenuManager.removeGroup(cmdListId, true);
		final int chestNamesLen = chestNames.length;
		final String[] chestName = new String[chestNamesLen];
		for (int i = 0; i < chestNames.length; i++) {
			chestName[i] = "createSel" + i;
			
		}
		if (UiWidgets.MenuManager.addGroup(cmdListId) == 0) {
			for (int i = 0; i < chestNamesLen; i++) {
				UiWidgets.CommandBuffer.addSimpleCommand(
						chestName[i],
						ScreenState.panelRect[2] - 20 - btnW * 2,
						btnH
				);
				if (i == 0) {
					
					UiWidgets.MenuManager.addItemWithPosition(
							cmdListId,
							chestName[i],
							ScreenState.panelRect[0] + 10 + btnW,
							ScreenState.panelRect[4] + 5
					);
					
				} else {
					UiWidgets.MenuManager.addItemWithPosition(
							cmdListId,
							chestName[i],
							DrawUtil.baseX + 5 + screenWidth,
							DrawUtil.baseY + DrawUtil.baseHeight - 3 - bottomPadding
					);
				}
			}
		}
		
		layoutMemberList(cursorIndex * 2);
		
		// 底部确认/返回按钮组
		UiWidgets.MenuManager.removeGroup(cmdPanelId, true);
		
		final String[] buttonNames = new String[]{ "checkRoleInfo", "Generalreturn" };
		int txtOffset = DrawUtil.scaleWidth(40);
		UiWidgets.CommandBuffer.addCommand(
				buttonNames[0],
				40,
				2545, 2545,
				"",
				txtOffset
		);
		UiWidgets.CommandBuffer.addCommand(
				buttonNames[1],
				40,
				2547, 2547,
				"",
				txtOffset
		);
		if (UiWidgets.MenuManager.addGroup(cmdPanelId) == 0) {
			UiWidgets.MenuManager.addItemWithPosition(
					cmdPanelId, buttonNames[0],
					ScreenState.panelRect[0],
					ScreenState.bottomBarY
			);
			UiWidgets.MenuManager.addItemWithPosition(
					cmdPanelId, buttonNames[1],
					ScreenState.panelRect[0] + ScreenState.panelRect[2] - txtOffset,
					ScreenState.bottomBarY
			);
		}
		menuState = 0;
		// 滚动列表光标位置同步
		UiWidgets.MenuManager.setSelectedIndex(cmdListId, cursorIndex);
	}
	
	public static int updateGroupState() {
		// 编队界面每20秒刷新一次
		if ((PageMain.getCurTime() / 1000L) - lastActionTime2 >= 20L && autoRefresh && autoRefreshMode != 0) {
			autoRefresh = false;
			sendFbStartDefault();
			setPendingAction((byte) 3);
		}
		// Modes 9, 10 and 11 skip this whole reaction block.
		if (autoRefreshMode != MODE_RETRY && autoRefreshMode != 10 && autoRefreshMode != 11) {
			if (autoRefreshMode == 0 && errorCode2 != 0 && errorCode2 != -1) {
				if (errorCode2 == 10 || errorCode2 == 11) {
					DrawUtil.showMessage(TextRes.getText(1162, "di_联网队伍解散", null));
				}
				if (roleChanged()) {
					rebuildTeam();
				} else {
					resetTeam((byte) 0);
					PageMain.setStatus(69);
				}
			} else if (autoRefreshMode == 1 || autoRefreshMode == 2) {
				handleTeamUpdate();
			} else if (autoRefreshMode == 3) {
				handleTeamStart(0);
				roleChanged();
			} else if (autoRefreshMode == 4 || autoRefreshMode == 5) {
				DrawUtil.setWaiting(false);
				PageMain.setStatus(69);
				setPhase((byte) 4);
				setStage((byte) 1);
				roleChanged();
			}
		}
		if (errorCode == 1) {
			// 底部操作菜单栏
			return updateActionMenu();
		}
		
		if (errorCode == 2) {
			int selectedIdx = DrawUtil.pollConfirm();
			if (selectedIdx == 0) {
				// The role decides which trailing menu entry is the leave action. With 5 items, a
				// role-4 member exits on index 3, a role-3 member goes to the main screen on index
				// 4, and other roles disband on index 3.
				if (groupRole == 4 && hintValue == UiWidgets.MenuManager.getItemCount(actionMenuName) - 2) {
					// 退出队伍
					errorCode = 1;
					showCopyDetail((short) copyGroupId, copyLevel);
					DrawUtil.showWaiting(TextRes.getText(1163, "di_联网退出队伍", null));
				} else if (groupRole == 3 && hintValue == UiWidgets.MenuManager.getItemCount(actionMenuName) - 1) {
					// 返回主界面
					BattleEndHandler.leaveBattle();
					PageMain.setStatus(6);
				} else if (groupRole != 3 && hintValue == UiWidgets.MenuManager.getItemCount(actionMenuName) - 2) {
					// 解散队伍
					errorCode = 1;
					showCopyDetail((short) copyGroupId, copyLevel);
					DrawUtil.showWaiting(TextRes.getText(1164, "di_联网解散队伍", null));
				}
				// The background image is kept only on platform 1.
				if (ScreenState.getPlatform() != 1) {
					BasePaint.clearImage(bakImageKey);
				}
			} else if (selectedIdx == 1) {
				errorCode = 1;
				setupGroupPanel((byte) sendCmd);
				needRedraw = true;
			}
		} else if (errorCode == 3) {
			int selectedResult = BattleCommands.pollResult();
			// Results 0 and -100 both clear battleMode and move to state 4. Any other result
			// leaves the state as it is.
			if (selectedResult != 0 && selectedResult != -100) {
				if (selectedResult == -100) {
					return 0;
				}
			} else {
				battleMode = 0;
				state = 4;
				initButtons();
			}
		} else if (errorCode == 4) {
			int existResult = pollCommandInput();
			// A nonzero result is passed straight to the caller. Zero returns to the action menu
			// and rebuilds its panel.
			if (existResult != 0) return existResult;
			errorCode = 1;
			setupGroupPanel((byte) sendCmd);
			needRedraw = true;
		} else if (errorCode == 5) {
			int menuResult = DialogHandler.poll();
			// Result 0, or result 1 once the selection is confirmed, opens role select. Result -1
			// only closes the dialog.
			if (menuResult == 0) {
				errorCode = 4;
				initRoleSelect();
			} else if (menuResult == -1) {
				// 关闭操作
				DialogHandler.close();
			} else if (menuResult == 1 && DialogHandler.confirmSelection() == 0) {
				errorCode = 4;
				initRoleSelect();
			}
		}
		return -1;
	}


	public static void drawChestBox() {
		ScreenState.drawPanel((short) 8914);
		DrawUtil.drawFrame(5, ScreenState.panelRect[0] + 5, ScreenState.panelRect[4] + 5, ScreenState.panelRect[2] - 10, dialogHeight);
		BaseRes.drawPng(3708, ScreenState.panelRect[0] + (ScreenState.panelRect[2] - BaseRes.getResWidth(3708, 0)) / 2, ScreenState.panelRect[4] + 5, 0);
		for (int i = 0; i < 3; i++) {
			BaseRes.runSprite("baoxiang" + i);
			BaseRes.drawSprite("baoxiang" + i, 0);
		}
	}
	
	public static void initItemList() {
		int rowH = fontHeight * 2;
		// Row height is two font heights but at least 50, so a 16 px font gives 50 rather than 32.
		if (rowH < 50) rowH = 50;
		// The list top moves down by scrollOffset plus 10 px, and its height shrinks by the same
		// amount plus 5 px.
		short[] rect = new short[] {
				(short)(ScreenState.panelRect[0] + 5),
				(short)(ScreenState.panelRect[4] + scrollOffset + 5 + 5),
				(short)(ScreenState.panelRect[2] - 30),
				(short)(ScreenState.panelRect[5] - 5 - scrollOffset - 5 - 5)
		};
		if (UiWidgets.ScrollList.addList(gongLueListKey, rect) == 0) {
			for (int i = 0; i < chestNames2.length; i++) {
				UiWidgets.ScrollList.addItem(gongLueListKey, rowH);
			}
		}
		
		UiWidgets.ScrollList.setSelected(gongLueListKey, 0);
	}
	
	public static int sendRetreat() {
		int buttonResult = GameData.CommandBar.handleTouch(CMD_COPY_MSG_KEY);
		if (buttonResult == 0) {
			// 发送出征指令
			BattleCommands.sendCommand(14,
					BattleCommands.getTargetId(), buildCommandParam(stageIds[chapterIndex][stageIndex], 4,
							0, -1L), (byte) 0, (byte) 0, (byte) 0, -1L);
			
			DrawUtil.showWaiting(TextRes.getText(621, "di_联网出征", null));
		} else if (buttonResult == 1) {
			// On cancel, the loaded flag is cleared and the cached list is dropped along with the
			// button group.
			loaded = false;
			cachedList = null;
			GameData.CommandBar.removeGroup(CMD_COPY_MSG_KEY, true);
		}
		return -1;
	}
}
