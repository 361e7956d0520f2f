/*
 * Holds the static state and the draw and input routines for a set of army-related screens that
 * share one layout. These screens are an output list, a paged expel list, a resource-point panel,
 * an equipment popup and a role status page. Init methods build scroll lists, menu groups and
 * button rectangles. Draw and handle methods then read that state each frame. handleInput updates
 * focusState, cursorIndex and retryCount. It also requests pages through GuildState.
 * handleTextCommand later uses retryCount to pick the targeted player. Every member is static, so
 * the screens share one copy of the state and rely on the init methods running before their draw
 * methods.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;

/**
 * All members are static, so each init call overwrites the rectangles and list state that the
 * matching draw and input methods read.
 */
public class ArmyEquipPage {

	// 页面布局默认宽度、高度和间距
	public static int screenWidth = BaseUtil.getScreenW();
	/**
	 * Used with screenWidth to centre the equipment popup, so it must be set before showEquipPopup
	 * runs.
	 */
	public static int screenHeight;
	/**
	 * Added to fixed widths for several buttons, for example padding * 2 + 40 for the item panel
	 * button.
	 */
	public static int padding;

	public static int rowHeight;     // 每行条目高度（像素）
	public static int headerBottom;  // 列表头部底边位置（用于绘制布局）
	public static int contentHeight; // 内容区高度

	// 列表数据
	public static long[] itemIds;
	/**
	 * drawResourcePanel copies its null state into garrisonSelected and dirty each frame.
	 */
	public static long[] itemIds2;    // 资源列表数据，为 null 时显示请求中
	public static short[] iconIds;
	public static long[] targetIds;

	/**
	 * Set to the number of names in GuildState.names when the expel list is first filled.
	 */
	public static int entryCount;     // 当前展示的条目数量

	public static boolean busy;

	// 页面状态参数
	public static int filterState;      // 列表类型（1=产钱，2=产粮）
	public static boolean dirty;
	public static byte nextScreen;
	public static int infoMode;
	public static long cityId;           // 当前城市 ID，用于请求资源或数据

	public static boolean garrisonSelected;

	public static String cityName;        // 当前城市名称

	/**
	 * Set to true when a page request starts and checked before sending another.
	 */
	public static boolean inputActive;    // 请求进行中标识，用于防止重复请求
	public static int currentIndex;
	public static int[] cityIndexes;
	public static byte currentState;

	public static int focusIndex;

	public static int filterState2;

	public static int garrisonCount;

	public static int[] equiBounds;
	public static int[] genBounds;
	public static int[] actionBounds;
	public static String cityTextKey;

	public static final byte ROLE_STATE_ACTIVE = 1;
	public static final byte STATE_LIST2 = 2;
	public static int[] itemRowBounds;
	/**
	 * Focus inside the expel screen: 0 is the list, 1 the first button, 2 and 3 the page buttons;
	 * handleInput maps each to one action.
	 */
	public static int focusState;
	public static final byte PAD_SLOT = 5;
	public static int expelCount;
	public static final String EXPEL_LIST_KEY = "expellist";
	public static final String TALENT_LIST_KEY = "talentlist";
	public static final String GARRISON_LIST_KEY = "garrisonlist";
	public static int[] buttonRect2;
	/**
	 * Summed copper output, shown as the total in drawItemList2 when filterState is 1.
	 */
	public static int selectedRow;
	/**
	 * Summed grain output, shown as the total when filterState is 2.
	 */
	public static int selectedSlot;

	/**
	 * Row cursor shared by the list screens; the draw methods highlight the row whose index equals
	 * it.
	 */
	public static int cursorIndex;
	/**
	 * Despite its name, this holds the selected row of the expel list, which handleTextCommand
	 * uses to index playerNames and itemIds.
	 */
	public static int retryCount;

	public static short[] bottomRect;
	public static int clickState;
	public static int[] cmdListRect;
	public static int[] cmdReturnRect;
	public static int cmdIndex;
	public static int selectedIndex;
	public static int selectedIndex2;
	public static int detailMode;
	public static int[] garrisonBounds;
	public static int officerCount;
	public static int maxOfficers;
	public static int itemIndex;
	public static byte subState;
	public static short[] basePanelRect;
	public static short[] contentRect;
	public static short[] bodyRect;
	public static String[] labelTexts;
	public static String[] cmdLabels;
	public static short[] cmdButtonRects;

	public static void initItemPanel() {
		// The same ArmyTable rows are read again on the next line only to get the count.
		itemIds = valneRen.data.ArmyTable.getRows(0);

		int itemCount	= valneRen.data.ArmyTable.getRows(0).length;

		// The button sits in the lower right of the drawing area, PAD_SLOT from the right edge and
		// 2 pixels above the bottom.
		int buttonWidth = padding * 2 + 40;
		int buttonHeight = DrawUtil.barHeight(8);
		genBounds = new int[]{
				DrawUtil.areaX + DrawUtil.areaWidth - buttonWidth - PAD_SLOT,
				DrawUtil.areaY + DrawUtil.areaHeight - 2 - buttonHeight,
				buttonWidth,
				buttonHeight};

		// 初始化滚动列表 UI

		UiWidgets.ScrollList.removeList("genertoequilist");
		// Rows are three text lines high, but never less than 60 pixels, so small fonts still give
		// a touchable row.
		rowHeight = BasePaint.getFontHeight() * 3;
		if (rowHeight < 60) {
			rowHeight = 60;
		}
		// The list height reserves room below for three button heights, padding and 30 more
		// pixels, so it does not overlap the buttons.
		short[] listBounds = {
				(short) (DrawUtil.areaX + PAD_SLOT),
				(short) (DrawUtil.areaTop + rowHeight / 2 + PAD_SLOT),
				(short) (DrawUtil.areaWidth - PAD_SLOT * 3),
				(short) (DrawUtil.areaBottom - PAD_SLOT * 3 - buttonHeight * 3 - 30)
		};

		// Rows are added only when addList returns 0. For each row, one copper and one grain
		// output value is added to the totals, so 4 rows give 4 times each output.
		int listId = UiWidgets.ScrollList.addList("genertoequilist", listBounds);
		if (listId == 0) {
			for (int i = 0; i < itemCount; i++) {
				selectedRow += valneRen.data.RoleData.getCopperOutput();
				selectedSlot += valneRen.data.RoleData.getGrainOutput();
				UiWidgets.ScrollList.addItem("genertoequilist", rowHeight);
			}
		}
		// Selection and cursor start at the first row, and detailMode is set to 2 for this panel.
		UiWidgets.ScrollList.setSelected("genertoequilist", 0);
		cursorIndex = 0;
		detailMode = 2;
	}

	/**
	 * Returns 0 when ScreenState reports state 0, and -1 otherwise; the real outcome is left in
	 * focusState, currentState and the GuildState page request.
	 */
	public static int handleInput() {

		if (ScreenState.getState() == 0) {
			return 0;
		}

		int buttonAction = 0;
		int pointerState = DrawUtil.getPointerState();
		// Pointer state 0 is the press phase: the touched region sets focusState and its press
		// area is recorded so it can be drawn pressed. Keys are read only in this phase.
		if (pointerState == 0) {
			if (BaseInput.isPointerAction(1, cityIndexes[0], cityIndexes[1], cityIndexes[2], cityIndexes[3])) {
				focusState = 1;
				DrawUtil.setPressArea(cityIndexes[0], cityIndexes[1], cityIndexes[2], cityIndexes[3]);
			} else if (BaseInput.isPointerAction(1, itemRowBounds[0], itemRowBounds[1], itemRowBounds[2], itemRowBounds[3])) {
				focusState = 2;
				DrawUtil.setPressArea(itemRowBounds[0], itemRowBounds[1], itemRowBounds[2], itemRowBounds[3]);
			} else if (BaseInput.isPointerAction(1, buttonRect2[0], buttonRect2[1], buttonRect2[2], buttonRect2[3])) {
				focusState = 3;
				DrawUtil.setPressArea(buttonRect2[0], buttonRect2[1], buttonRect2[2], buttonRect2[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				focusState = 1;
				DrawUtil.clearPress();
			}
			// The two direction keys cycle the focus through the buttons and the list in opposite
			// orders: one goes 1 to 3 to 2 to 0, the other goes 2 to 3 to 1 to 0. The key event is
			// cleared so nothing else handles it.
			if (focusState != 0) {
				if (BaseInput.isSingleKeyPressed(1)) {
					if (focusState == 1) {
						focusState = 3;
					} else if (focusState == 3) {
						focusState = 2;
					} else if (focusState == 2) {
						focusState = 0;
					}
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					buttonAction = 1;
				} else if (BaseInput.isSingleKeyPressed(2)) {
					if (focusState == 3) {
						focusState = 1;
					} else if (focusState == 1) {
						focusState = 0;
					} else if (focusState == 2) {
						focusState = 3;
					}
				}
				BaseInput.clearKeyEvent();
			}
			// The list's return value is encoded. Values of 10000 and above mean a row was
			// activated, for example 10003 is row 3. A value equal to the row count means the
			// cursor moved past the end. A value of -1 means it moved before the start. Values of
			// -100 or less mean a row was touched, for example -103 is row 3.
			cursorIndex = UiWidgets.ScrollList.handleInput(EXPEL_LIST_KEY, 3);
			retryCount = UiWidgets.ScrollList.getSelectedByName(EXPEL_LIST_KEY);
			if (UiWidgets.ScrollList.getItemCountByName(EXPEL_LIST_KEY) != 0) {
				if (cursorIndex >= 10000) {
					cursorIndex -= 10000;
					focusState = 0;
					buttonAction = 1;
				} else if (cursorIndex == UiWidgets.ScrollList.getItemCountByName(EXPEL_LIST_KEY)) {
					cursorIndex = UiWidgets.ScrollList.getItemCountByName(EXPEL_LIST_KEY) - 1;
					if (cursorIndex == UiWidgets.ScrollList.getItemCountByName(EXPEL_LIST_KEY) - 1) {
						focusState = STATE_LIST2;
					}
				} else if (cursorIndex == -1) {
					cursorIndex = 0;
				} else if (cursorIndex <= -100) {
					cursorIndex = -cursorIndex - 100;
					focusState = 0;
				}
			}
		}

		// An action fires either from the confirm key while in the press phase, or when the
		// pointer state is 2 (the release phase) with the focus set by the earlier press.
		if (buttonAction != 0 || pointerState == 2) {
			if (focusState == 1) {
				BaseInput.clearState();
				// Page 99 goes back to the guild's default page; any other page sets currentState
				// to 20.
				if (GuildState.pageId == 99) {
					GuildState.page = GuildState.defaultPage;
				} else {
					currentState = 20;
				}
			} else if (focusState == 0) {
				currentState = 53;
				drawRoleHeader();
			} else if (focusState == STATE_LIST2) {
				GuildState.setMode(2);
				if (!inputActive) {
					GuildState.pageList = null;
					if (GuildState.pageIndex > 1) {
						UiWidgets.ScrollList.clearItems(EXPEL_LIST_KEY);
						inputActive = true;
						GuildState.requestPage(cityId, cityName, GuildState.pageIndex - 1);
					}
				}
			} else if (focusState == 3) {
				GuildState.setMode(2);
				if (!inputActive) {
					GuildState.pageList = null;
					if (GuildState.pageIndex < GuildState.pageTotal) {
						UiWidgets.ScrollList.clearItems(EXPEL_LIST_KEY);
						inputActive = true;
						GuildState.requestPage(cityId, cityName, GuildState.pageIndex + 1);
					}
				}
			}
		}
		// The expel list is built only once names have arrived and expelCount is still 0, so later
		// frames do not rebuild it.
		if (expelCount == 0 && GuildState.names != null) {
			expelCount = GuildState.names.length;
			entryCount = expelCount;
			initExpelList();
		}
		return -1;
	}

	public static void drawItemList2() {
		if (filterState == 1) {
			ScreenState.drawBanner((short) 2715);
		} else if (filterState == 2) {
			ScreenState.drawBanner((short) 2714);
		}

		int bannerHeight = BaseRes.getResHeight(2468, 0);
		// The banner height is always measured from image 2468, even when the other banner image
		// is drawn for filterState 2.
		headerBottom = currentIndex + bannerHeight;
		if (filterState == 1) {
			BaseRes.drawPng(2468, PAD_SLOT + DrawUtil.areaX, DrawUtil.areaTop + currentIndex, 0);
		} else if (filterState == 2) {
			BaseRes.drawPng(2467, PAD_SLOT + DrawUtil.areaX, DrawUtil.areaTop + currentIndex, 0);
		}

		int l = PAD_SLOT * 2 + DrawUtil.areaX;
		// The row y origin subtracts the list's scroll offset (bounds element 4), so every row
		// moves up as the list scrolls.
		int k = PAD_SLOT * 2 + DrawUtil.areaTop + headerBottom - UiWidgets.ScrollList.getBoundsByName("itemlists")[4];
		int i = UiWidgets.ScrollList.getBoundsByName("itemlists")[2] - PAD_SLOT * 2;
		// i is the usable row width and j the row height; rows use the same height as the list
		// created in initItemPanel.
		int j = rowHeight;

		DrawUtil.barHeight(8);
		if (filterState == 1) {
			DrawUtil.drawBox(5, l - PAD_SLOT, DrawUtil.areaTop + PAD_SLOT, i + PAD_SLOT * 3, 25);
			DrawUtil.drawShadowText(valneRen.data.TextRes.getText(2198, "di_总产钱", null) + " :" + selectedRow + "/" + valneRen.data.TextRes.getText(1785, "di_标题时", null), l, DrawUtil.areaTop + PAD_SLOT + 12 - BasePaint.getFontHeight() / 2, 8321219, 0, 0);
		} else if (filterState == 2) {
			DrawUtil.drawBox(5, l - PAD_SLOT, DrawUtil.areaTop + PAD_SLOT, i + PAD_SLOT * 3, 25);
			DrawUtil.drawShadowText(valneRen.data.TextRes.getText(1786, "di_标题总产粮", null) + " :" + selectedSlot + "/" + valneRen.data.TextRes.getText(1785, "di_标题时", null), l, DrawUtil.areaTop + PAD_SLOT + 12 - BasePaint.getFontHeight() / 2, 8321219, 0, 0);
		}

		// The scroll bar is drawn at the right edge of the area, 10 pixels in, starting under the
		// banner.
		UiWidgets.ScrollList.drawList("itemlists", DrawUtil.areaX + DrawUtil.areaWidth - 10, DrawUtil.areaTop + currentIndex + bannerHeight + PAD_SLOT, UiWidgets.ScrollList.getBoundsByName("itemlists")[3]);
		DrawUtil.drawSelectFrame(actionBounds[0], actionBounds[1], 8, actionBounds[2], 2547, focusIndex == 2);
		DrawUtil.drawSelectFrame(equiBounds[0], equiBounds[1], 8, equiBounds[2], 2659, focusIndex == 1);
		if (UiWidgets.ScrollList.getItemCountByName("itemlists") == 0) {
			DrawUtil.drawBox(5, l - PAD_SLOT, DrawUtil.areaTop + PAD_SLOT, i + PAD_SLOT * 3, UiWidgets.ScrollList.getBoundsByName("itemlists")[3]);
			DrawUtil.drawShadowText(valneRen.data.TextRes.getText(5, "di_列表为空", null), l, DrawUtil.areaTop + 10, 13421772, 0, 0);
		} else {
			// Rows are drawn inside a clip matching the list viewport, and the old clip is
			// restored afterwards, so partly scrolled rows are cut off at the edges.
			ScreenState.saveClip();
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(l - PAD_SLOT, DrawUtil.areaTop + headerBottom + PAD_SLOT - 3, i, UiWidgets.ScrollList.getBoundsByName("itemlists")[3]);
			for (int i1 = 0; i1 < UiWidgets.ScrollList.getItemCountByName("itemlists"); i1++) {
				int j1 = UiWidgets.ScrollList.getItemOffsetByName("itemlists", i1);

				// A row is drawn only if it overlaps the viewport. For example, with scroll 100,
				// viewport 300 and row height 60, a row at offset 40 ends exactly at the top and
				// is skipped, while one at offset 50 is drawn.
				if (j1 - UiWidgets.ScrollList.getBoundsByName("itemlists")[4] < UiWidgets.ScrollList.getBoundsByName("itemlists")[3] && j1 - UiWidgets.ScrollList.getBoundsByName("itemlists")[4] + j > 0) {
					int rowY = k - PAD_SLOT + j1;
					DrawUtil.drawBox(5, l - PAD_SLOT, rowY, i, j);
					// The highlight frame is drawn only while the list itself has focus
					// (focusIndex 0), 2 pixels wider and 3 pixels taller on each side.
					if (cursorIndex == i1 && focusIndex == 0) {
						DrawUtil.drawBox(3, l - PAD_SLOT - 2, rowY - 3, i + 4, j + 6);
					}
					if (filterState == 1) {
						drawItemSlot(i1, l, rowY, i, j);
					} else if (filterState == 2) {
						drawItemSlotSelected(i1, l, rowY, i, j);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	public static void initCommandBar() {
		// 如果当前页面是选城界面（pageId==94），则更新城市信息
		if (GuildState.pageId == 94) {

			cityId = GuildState.pendingCityId;
			cityName = GuildState.pendingCity;
		}
		// 计算按钮尺寸，用于布局命令按钮区域
		int titleWidth = DrawUtil.barWidth(40);
		int buttonHeight = DrawUtil.barHeight(40);
		// The return button is placed at the left edge of the panel and the list button at its
		// right edge, both on the panel's top line.
		cmdReturnRect = new int[]{ScreenState.panelRect[0], ScreenState.panelTop, titleWidth, buttonHeight};
		cmdListRect = new int[]{ScreenState.panelRect[0] + ScreenState.panelRect[2] - titleWidth, ScreenState.panelTop,
				titleWidth, buttonHeight};

		// 生成命令菜单项

		UiWidgets.MenuManager.removeGroup(cityTextKey, true);
		// The group is removed before it is added again, so calling this more than once does not
		// stack duplicate menu items.
		UiWidgets.MenuManager.addGroup(cityTextKey);
		int buttonWidth = ScreenState.panelRect[2] - 30;
		buttonHeight = BasePaint.getFontHeight() * 2 + PAD_SLOT;
		UiWidgets.CommandBuffer.addSimpleCommand(cmdLabels[0], buttonWidth, buttonHeight);
		UiWidgets.MenuManager.addItemWithPosition(cityTextKey, cmdLabels[0],
				ScreenState.panelRect[0] + 5,
				ScreenState.panelRect[4] + BasePaint.getFontHeight() * 3 + PAD_SLOT);

		// 初始化命令按钮
		UiWidgets.CommandBuffer.addCommand("cmd_list", 40, cmdButtonRects[0], cmdButtonRects[0],
				null, cmdListRect[2]);
		// Both buttons use the same icon for the normal and pressed images, from cmdButtonRects.
		UiWidgets.MenuManager.addItemWithPosition(cityTextKey, "cmd_list", cmdListRect[0], cmdListRect[1]);

		UiWidgets.CommandBuffer.addCommand("cmd_return", 40, cmdButtonRects[1], cmdButtonRects[1],
				null, cmdReturnRect[2]);
		UiWidgets.MenuManager.addItemWithPosition(cityTextKey, "cmd_return", cmdReturnRect[0], cmdReturnRect[1]);

		// 重置命令选中索引
		cmdIndex = 0;
	}

	public static int handleTextCommand() {
		// 获取当前城市的归属者名称
		String ownerName =  (GuildState.pageId == 99) ? GuildState.playerName
				  : valneRen.data.CityInfo.getOwnerName(cityId);

		String strCmd = ScreenState.getCurrentKey(); // 获取当前点击的命令字符串

		// 以 "2" 结尾的命令才处理
		if (strCmd.endsWith("2")) {
			// The trailing "2" is stripped before comparing, for example "abc2" becomes "abc",
			// which is then matched against labelTexts.
			String cmd = strCmd.substring(0, strCmd.length() - 1); // 提取核心命令

			// 判断归属者是否为列表中选中的玩家
			if (ownerName.equals(GuildState.playerNames[retryCount])) {

				// When the owner matches, labelTexts[2] opens state 30, and labelTexts[9] starts
				// an action on that row's item and switches to status 12.
				if (cmd.equals(labelTexts[2])) {
					currentState = 30;
				} else if (cmd.equals(labelTexts[9])) {
					ActionUtil.resetAction();            // 重置行动
					ActionUtil.setTarget(GuildState.itemIds[retryCount]); // 设置目标
					PageMain.setStatus(12);
				}

			} else {

				// When the owner does not match, labelTexts[2] still opens state 30, and
				// labelTexts[7] starts a mode 0 action after setting pageId to 73.
				if (cmd.equals(labelTexts[2])) {
					currentState = 30;
				} else if (cmd.equals(labelTexts[7])) {
					ActionUtil.setMode(0);
					GuildState.pageId = 73;
					ActionUtil.startAction(new short[]{101}, 4896);
				}
			}
		}

		return -1;
	}

	public static void drawResourcePanel() {
		ScreenState.drawPanel((short) 8327);
		// 数据尚未返回时显示请求中
		if ((itemIds2 == null)) {
			garrisonSelected = true;
		} else {
			garrisonSelected = false;
		}

		// Both flags are true while the resource data is still pending, and false once it has
		// arrived.
		dirty = garrisonSelected;

		// 绘制右上角的金钱图标
		int rightSideWidth = DrawUtil.cellWidth(5) * 6;
		int cashBaseX = ScreenState.panelRect[0] + ScreenState.panelRect[2] - PAD_SLOT - rightSideWidth;
		int bannerHeight = BaseRes.getResHeight(2474, 0);
		// The icons are centred vertically on the title banner image.
		int cashBaseY = ScreenState.panelRect[4] + PAD_SLOT + (bannerHeight - DrawUtil.cellHeight(5)) / 2;

		// 绘制标题横条
		BaseRes.drawPng(2474, ScreenState.panelRect[0] + PAD_SLOT, ScreenState.panelRect[4] + PAD_SLOT, 0);

		DrawUtil.drawIcon(14, 5, cashBaseX, cashBaseY);
		DrawUtil.drawNumber(5, valneRen.data.RoleData.getCopper(), -1, cashBaseX + rightSideWidth / 6, cashBaseY, true);

		DrawUtil.drawIcon(11, 5, cashBaseX + rightSideWidth / 6 * 2, cashBaseY);
		DrawUtil.drawNumber(5, valneRen.data.RoleData.getGrain(), -1, cashBaseX + rightSideWidth / 6 * 3, cashBaseY, true);

		DrawUtil.drawIcon(15, 5, cashBaseX + rightSideWidth / 6 * 4, cashBaseY);

		// 绘制按钮选中框
		DrawUtil.drawSelectFrame(garrisonBounds[0], garrisonBounds[1], 40, garrisonBounds[2], 2547, garrisonCount == 1);

		int l = ScreenState.panelRect[0] + PAD_SLOT;
		int k2 = rowHeight;

		// 绘制资源列表
		if (UiWidgets.ScrollList.getItemCountByName("resourcelist") > 0 && !garrisonSelected) {
			int[] aint = UiWidgets.ScrollList.getBoundsByName("resourcelist");
			int x = aint[0];
			int y = aint[1];
			int width = aint[2];
			int height = aint[3];

			boolean scroll = UiWidgets.ScrollList.drawList("resourcelist", x + width, y + PAD_SLOT, height - 10);
			// When drawList returns false, the clip and rows are widened by 20 pixels.
			int scrollWidth = scroll ? 0 : 20;

			int[] titleRect = BasePaint.getClip();
			BasePaint.setClip(x, y, width + scrollWidth, height);

			for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("resourcelist"); i++) {
				int j2 = UiWidgets.ScrollList.getItemOffsetByName("resourcelist", i) - aint[4];
				// Visibility uses the average row height, bounds element 5 divided by the row
				// count, minus 3. For example, 600 divided by 10 rows gives 60, so a row is still
				// drawn while more than 57 pixels of it lie above the viewport top.
				if (j2 < aint[3] && j2 + aint[5] / UiWidgets.ScrollList.getItemCountByName("resourcelist") - 3 > 0) {
					int j3 = y + j2;
					DrawUtil.drawBox(5, x, j3, width + scrollWidth, k2);

					if (cursorIndex == i && garrisonCount == 0) {
						DrawUtil.drawBox(3, x - 2, y - 3 + j2, width + scrollWidth + 4, k2 + 6);
					}
					drawItemRow(i, x + PAD_SLOT, j3, width + scrollWidth - 10, k2);
				}
			}
			BasePaint.setClip(titleRect[0], titleRect[1], titleRect[2], titleRect[3]);
		} else {
			int k3 = ScreenState.panelRect[0] + PAD_SLOT;
			int l3 = ScreenState.panelRect[4] + PAD_SLOT + bannerHeight + PAD_SLOT;
			int i4 = ScreenState.panelRect[2] - PAD_SLOT * 2;
			int j4 = ScreenState.panelRect[5] - PAD_SLOT * 2 - bannerHeight - PAD_SLOT;

			// 请求中或无资源点时的提示区域
			DrawUtil.drawBox(5, k3, l3, i4, j4);
			// The placeholder shows the request-pending text while itemIds2 is null, and the
			// no-resource-point text once data has arrived but no rows are drawn.
			int k4 = 219;
			String text = "di_请求中";
			if (!garrisonSelected) {
				k4 = 1856;
				text = "di_提示未占领资源点";
			}
			DrawUtil.drawShadowText(valneRen.data.TextRes.getText(k4, text, null), l, ScreenState.panelRect[4] + PAD_SLOT * 3 + bannerHeight, 13421772, 0, 0);
		}
	}

	// 弹出装备菜单（特殊、普通、返回）
	public static void showEquipPopup() {
		// Old commands with these names are removed before being added again, so reopening the
		// popup does not duplicate them.
		String keys[] = {"Spe", "com", "return"}; // 菜单项名称
		short[] popupIcons = {(short) -1, (short) -1, (short) 2938};
		short[] popupIcons2 = {(short) -1, (short) -1, (short) 2938};

		int itemHeight = DrawUtil.barHeight(7);
		// The popup is three rows high, each one item height plus PAD_SLOT above and below.
		int buttonHeightDark12 = (itemHeight + PAD_SLOT * 2) * 3;
		int buttonWidthDark = padding * 2 + 50;

		UiWidgets.MenuManager.removeGroup("EquiIncrePop", true);  // 删除指定名称的菜单组
		for (int i = 0; i < 3; i++) {  // 循环处理所有菜单项（共3项）
			UiWidgets.CommandBuffer.removeCommand(keys[i]);  // 从系统中移除指定名称的命令
		}
		UiWidgets.CommandBuffer.addCommand(keys[0], 7, -1, -1, "特殊", buttonWidthDark);  // 添加命令项（ID、类型、图标、图标、描述、大小）
		UiWidgets.CommandBuffer.addCommand(keys[1], 7, -1, -1, "普通", buttonWidthDark);  // 添加命令项（ID、类型、图标、图标、描述、大小）
		UiWidgets.CommandBuffer.addCommand(keys[2], 7, popupIcons[2], popupIcons2[2], "", buttonWidthDark);  // 添加命令项（ID、类型、图标、图标、描述、大小）

		// The popup is centred on the screen. For example, with screenWidth 240 and padding 5 the
		// width is 60, so x is 90. Items are added only when addMenuGroup returns 0.
		int rc = UiWidgets.MenuManager.addMenuGroup("EquiIncrePop",
				(screenWidth - buttonWidthDark) / 2,  // 根据窗口大小居中显示菜单组
				(screenHeight - buttonHeightDark12) / 2,
				buttonWidthDark, buttonHeightDark12);

		if (rc == 0) {  // 如果成功创建菜单组
			for (int k = 0; k < 3; k++) {  // 循环添加所有菜单项
				UiWidgets.MenuManager.addItem("EquiIncrePop", keys[k]);  // 将每个菜单项添加到菜单组中
			}
		}
	}

	// 以选中的目标进入行动界面
	public static void enterSelectedPage(int i) {
		// With exactly one unit, the first target is used whatever the selection is. Otherwise
		// selectedIndex chooses from targetIds, so it must be within its range.
		if (valneRen.data.UnitData.getUnitIds().length == 1) {
			ActionUtil.resetAction();            // 重置行动
			ActionUtil.setTarget(targetIds[0]); // 设置目标
			PageMain.setStatus(12);
			// When nextScreen is 0x10, the HD army page is also refreshed after the status change.
			if (nextScreen == 0x10) {
				valneRen.gameHD.ArmyPageHD.refresh();
			}
		} else {
			ActionUtil.resetAction();            // 重置行动
			PageMain.setStatus(12);
			ActionUtil.setTarget(targetIds[selectedIndex]); // 设置目标
			if (nextScreen == 0x10) {
				valneRen.gameHD.ArmyPageHD.refresh();
			}
		}
	}

	// 绘制内容页
	public static void drawStatusPanel() {

		// The background boxes are drawn between beginPaint and endPaint, before the role scroll
		// panel and the text that sit on top of them.
		ScreenState.beginPaint();
		DrawUtil.drawBox(1, basePanelRect[0], basePanelRect[1], basePanelRect[2], basePanelRect[3]); // 内容区背景

		//人物信息
		DrawUtil.drawBox(6, contentRect[0], basePanelRect[1] + 8, contentRect[2], bodyRect[1] - basePanelRect[1] - 10); // 内容区域皮肤

		//内容区域
		DrawUtil.drawBox(6, contentRect[0], contentRect[1] + contentRect[3] - 3, contentRect[2], contentHeight + 9); // 内容区域皮肤

		ScreenState.endPaint();

		UiWidgets.ScrollPanelManager.drawPanel("role"); // role

		String name = valneRen.data.RoleData.getName();
		int level = valneRen.data.RoleData.getLevel();
		String strTag = "";
		String strLv = "";
		strLv += level;

		// 根据模式绘制左侧人物信息
		if (selectedIndex2 == 0) {
			drawInfoPanel();
		} else if (selectedIndex2 == 1) {
			drawTrends();
		} else if (selectedIndex2 == 2) {
			drawRoleStatus();
		} else if (selectedIndex2 == 3) {
			drawTreasurePanel();
		} else if (selectedIndex2 == 4) {
			drawItemList3();
		}

		// Bag usage counts both bag items and stored items against the bag capacity, for example
		// 12 + 3 of 40 shows as 15/40.
		if (selectedIndex2 == 3) {
			DrawUtil.drawShadowText(valneRen.data.TextRes.getText(1777, "di_标题背包上限", null) + ": " + (valneRen.data.BagData.getItemIds().length + valneRen.data.ItemStore.getItemCount()) + "/" + valneRen.data.BagData.getCapacity(),
					contentRect[0] + 2, basePanelRect[1] + 10, 8321219, 0, 0);
		} else if (selectedIndex2 == 4) {
			DrawUtil.drawShadowText(valneRen.data.TextRes.getText(1777, "di_标题背包上限", null) + ": " + (valneRen.data.BagData.getItemIds().length + valneRen.data.ItemStore.getItemCount()) + "/" + valneRen.data.BagData.getCapacity(),
					contentRect[0] + 2, basePanelRect[1] + 10, 8321219, 0, 0);
		} else if (selectedIndex2 == 2) {
			DrawUtil.drawShadowText(valneRen.data.TextRes.getText(1778, "di_标题君主状态", null) + ": " + officerCount + "/" + maxOfficers,
					contentRect[0] + 2, basePanelRect[1] + 10, 8321219, 0, 0);
		} else {
			int index = 0; // 默认索引
			// Without text rows the index stays 0. Index 0 or below uses colors[0]; otherwise the
			// color one before the index is used.
			if (TextStatus.textRows != null) {
				index = (int) TextStatus.indexOfKey(TextStatus.currentKey);
			}
			// 获取要显示的标签文本
			String textTag3 = valneRen.data.TextRes.getText(2043, "di_标题无", null);
			String label = strTag;

			// 检查是否有有效的标签
			if (TextStatus.textTag != null && !TextStatus.textTagName.equals(textTag3) && !TextStatus.textTagName.equals("")) {
				label = "<" + TextStatus.textTagName + ">";  // 使用文本标签的名称
			}

			// 绘制角色名称和等级
			DrawUtil.drawColorText(name, contentRect[0] + 2, basePanelRect[1] + 10, 0, 8321219);

			// 绘制标签
			DrawUtil.drawColorText(label, contentRect[0] + 2 + BasePaint.getStringWidth(name), basePanelRect[1] + 10, 0,
					TextStatus.colors[index <= 0 ? 0 : index - 1]);

			// The level follows the name and the tag, placed by their measured text widths.
			DrawUtil.drawColorText("(" + strLv + valneRen.data.TextRes.getText(1586, "di_级", null) + ")",
					contentRect[0] + 2 + BasePaint.getStringWidth(name + label), basePanelRect[1] + 10, 0, 8321219);
		}

		// The bottom button frame is 2 * padding + 40 wide and is drawn highlighted when
		// clickState is 1.
		DrawUtil.drawSelectFrame(bottomRect[0], bottomRect[1], 8, 2 * padding + 40, 2547, clickState == 1);

	}

}
