/*
 * Runs the in-game menu screens: treasure bag navigation, popups for bag items, the trends and
 * info lists, the city-move confirmation, the officer status list and the tax list return. All
 * state lives in static fields that the input handlers write and later draw or dispatch calls
 * read, chiefly bagMode, clickState, currentState, listCount and DialogScreen.isScrolling. The
 * setup calls must run before their matching handlers. initTreasureList needs gridCells, cellCount
 * and contentHeight set first, and showTreasurePopup must build the "treasurepop" group before
 * drawTreasurePopup draws it. The handlers return -1 to stay on the screen and a small code such
 * as 0 or 2 when the caller should leave or switch.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ArmyData;
import valneRen.data.ArmyTable;
import valneRen.data.ItemBag;
import valneRen.data.ItemData;
import valneRen.data.PlayerData;
import valneRen.data.CityTable;
import valneRen.data.TextRes;

public class GameMenuPage {
	public static byte mode;
	public static int clickState;
	public static int tabIndex;
	public static int roleStatusIndex;
	public static int maxOfficers;
	public static long cityId;
	public static byte infoAction;
	public static byte roleStatusState;
	public static int selectedLine;
	public static byte actionKind;
	public static final byte POPUP_BUTTON_STYLE = 7;
	public static final String ITEM_LISTS_KEY = "itemlists";
	public static byte nextScreen;
	public static int roleStatusValue;
	public static byte popupKind;
	public static byte listCategory;
	public static final byte DETAIL_STATE = 13;
	public static int currentParam;
	public static long[] cooldownTimes;
	public static final byte BAG_MAIN_STATE = 20;
	public static short[] btnRectA;
	public static byte actionState;
	public static short[] btnRectB;
	public static short[] btnRectC;
	public static String cityName;
	public static int[] listRectA;
	/**
	 * Focus in the treasure bag: 0, 1, 3 and 4 are the buttons at btnRectA, btnRectB, btnRectC and
	 * btnRectD, and 2 means focus is inside the "treasure" scroll list.
	 */
	public static byte bagMode;
	public static String titleText;
	public static int[] cancelRect2;
	public static short[] btnRectD;
	public static int[] backRect;
	public static int bagSelection;
	public static byte dispatchState;
	public static int[] extraRect;
	public static final byte LIST_PAGE_STATE = 42;
	public static boolean cityLocked;
	public static boolean awaitingConfirm;
	public static int[] cellOffsets;
	public static int selectedRow;
	public static int[] cellSizes;
	public static int scrollOffset;
	public static int scrollLimit;
	public static int frameCount;
	public static long[] itemIds;
	public static short[] panelRect;
	public static int gridIndex;
	/**
	 * Screen state that several handlers write; 20 matches BAG_MAIN_STATE, and 40 and 60 are set
	 * after a city move and on tax return.
	 */
	public static byte currentState;
	public static int focusIndex3;
	public static int listCount;
	public static int selectedPage;
	public static String messageText;
	public static boolean hasCityTab;
	public static final int GRID_COLUMNS = 4;
	public static boolean awaitingReply;
	public static int[] messageBounds;
	public static int tabCount;
	public static boolean changed;
	public static short[] expelButtonRect;
	public static short[] bodyRect;
	public static int checkIndex;
	public static byte lastTreasureIndex;
	public static int screenWidth = BaseUtil.getScreenW();
	public static int screenHeight;
	public static int padding;
	public static int cellCount;
	public static int contentHeight;
	public static String statusText;
	public static String detailText;
	public static boolean listDirty;
	public static String helpPageKey;
	public static boolean keepTreasureMode;
	public static boolean hasCityList;
	public static String cityKey;
	/**
	 * Cell rectangles for the treasure panel; initTreasureList reads the first six, so the array
	 * needs at least six entries.
	 */
	public static short[][] gridCells;
	public static String groupKey;
	public static boolean detailOpen;
	public static String bagListId;
	private static boolean bagWasFull;

	/**
	 * Moves focus between the bag buttons and the treasure list and returns 2 when the caller
	 * should leave, otherwise -1. A pointer hit on a button sets bagMode directly, while keys 1
	 * and 2 step through a fixed cycle. Key 2 goes 4→0→1→2 and exits from 3; key 1 goes 1→0→4 and
	 * 3→2.
	 */
	public static int handleTreasureInput() {
		// A bag that has just become full resets the page and rebuilds the layout before any input
		// is handled, so the rest of the method works on the fresh layout.
		boolean bagFull = ItemBag.isFull();
		if (bagFull && !bagWasFull) {
			setPageIndex(0);
			initLayout3();
		}
		bagWasFull = bagFull;
		// 背包分页部分
		if (BaseInput.isPointerAction(1, btnRectA[0], btnRectA[1], btnRectA[2], btnRectA[3])) {
			bagMode = 0;
			clickState = 0;
			TipPanel.startPress(btnRectA[0], btnRectA[1], btnRectA[2], btnRectA[3]);
		} else if (BaseInput.isPointerAction(1, btnRectB[0], btnRectB[1], btnRectB[2], btnRectB[3])) {
			bagMode = 1;
			clickState = 0;
			TipPanel.startPress(btnRectB[0], btnRectB[1], btnRectB[2], btnRectB[3]);

		} else if (BaseInput.isPointerAction(1, btnRectC[0], btnRectC[1], btnRectC[2], btnRectC[3])) {
			bagMode = 3;
			clickState = 0;
			TipPanel.startPress(btnRectC[0], btnRectC[1], btnRectC[2], btnRectC[3]);

		} else if (BaseInput.isSingleKeyPressed(0x20000)) {
			bagMode = 3;
			dispatchSubState();
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, btnRectD[0], btnRectD[1], btnRectD[2], btnRectD[3])) {
			bagMode = 4;
			TipPanel.startPress(btnRectD[0], btnRectD[1], btnRectD[2], btnRectD[3]);
			BaseInput.clearState();
		} else {
			// Key navigation is skipped while the list has focus, because the list handles its own
			// keys through handleInput below.
			if (bagMode != 2) {
				if (BaseInput.isSingleKeyPressed(2)) {
					if (((bagMode == 2) && (UiWidgets.ScrollList.getItemCountByName("treasure") <= 0))) {
						bagMode = 3;
					} else if (bagMode == 3) {
						return 2;
					} else if (bagMode == 4) {
						bagMode = 0;
					} else if (bagMode == 0) {
						bagMode = 1;
					} else if (bagMode == 1) {
						bagMode = 2;
					} else if (clickState == 1) {
						bagMode = 0;
					}
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(1)) {
					if (bagMode == 1) {
						bagMode = 0;
					} else if (bagMode == 0) {
						BaseInput.clearState();
						bagMode = 4;
					} else if (bagMode == 3) {
						bagMode = 2;
					} else if (clickState == 1) {
						bagMode = 3;
					}
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(0x10000)) {
					dispatchSubState();
					BaseInput.clearState();
				}
			}
			// 背包宝物信息部分
			int stateType = UiWidgets.ScrollList.handleInput("treasure", bagMode == 2 ? 3 : 2);
			if (stateType <= -100) {
				clickState = 0;
				bagMode = 2;
				BaseInput.clearState();
			}
			if (bagMode == 2) {
				// An empty list cannot hold focus, so it passes back to button B.
				if (((UiWidgets.ScrollList.getItemCountByName("treasure") <= 0)) && (clickState == 0) && (bagMode == 2)) {
					bagMode = 1;
				} else if (stateType >= 10000) {
					dispatchSubState();

				} else if (stateType <= -100) {
					clickState = 0;
					bagMode = 2;
					BaseInput.clearState();
				} else if ((stateType == UiWidgets.ScrollList.getItemCountByName("treasure")) && (clickState == 0)
						&& (bagMode == 2)) {
					bagMode = 3;
				} else if (stateType == -1) {
					clickState = 0;
					bagMode = 1;
					BaseInput.clearState();
				}
			}
		}
		return -1;
	}

	/**
	 * Carries out the action stored in actionKind. Each case sets the list and state fields the
	 * next screen reads, then sets DialogScreen.isScrolling.
	 */
	public static void applyPendingAction() {
		switch (actionKind) {
		case 0:
			actionState = 0x0C;
			listCount = 0x0A;
			setListIndex(0);
			updateStage();
			DialogScreen.isScrolling = true;
			break;
		case 1:
			actionState = 0;
			listCount = 0x0A;
			setListIndex(0);
			updateStage();
			DialogScreen.isScrolling = true;
			break;
		case 2: {
			actionState = 3;
			listCount = 0x0A;
			detailOpen = true;
			int un;
			long id;
			// The selected row indexes a combined list: equip ids first, then stored ids. With 4
			// equip ids, row 6 maps to stored id index 2.
			if (UiWidgets.ScrollList.getSelectedByName(groupKey) < ItemData.getEquipIds().length) {
				un = UiWidgets.ScrollList.getSelectedByName(groupKey);
				id = ItemData.getEquipIds()[un];
			} else {
				un = UiWidgets.ScrollList.getSelectedByName(groupKey) - ItemData.getEquipIds().length;
				id = ItemData.getStoredIds()[un];
			}
			String star = "★";
			// The star string starts with one star and gains one per star level, so level 2 gives
			// three stars.
			for (int i = 0; i < ItemData.getStarLevel(id); i++) {
				star += "★";
			}

			String description = TextRes.getText(1823, "re_提示装备说明", new String[][] {
					{ "数量", "" + ItemData.getCount(id) },
					{ "效果", "" + ItemData.getEffect(id) },
					{ "基础", "" + ItemData.getBase(id) },
					{ "强化", "" + ItemData.getEnhance(id) },
					{ "星值", star },
					{ "品质名", ItemData.getQualityName(id) }
			});

			int idd = ArmyTable.findIndex(0, ItemData.getOwnerType(id));
			// Only rows from the stored part get the owner's name appended, looked up through
			// ArmyTable by the item's owner type.
			if (UiWidgets.ScrollList.getSelectedByName(groupKey) >= ItemData.getEquipIds().length) {
				description += "\n" + TextRes.getText(1814, "di_标题装备将领", null) + ArmyTable.getName(0, idd);
			}
			layoutPanel(description);

			DialogScreen.isScrolling = true;
			break;
		}
		case 3: {// 扩充背包
			// Bag capacity picks the case. At the maximum, only a notice is shown; otherwise one
			// of three texts is chosen: below 300 the default, 300 to 399 the first alternative,
			// and 400 or more the second.
			int decompositionPrompt = ItemBag.getCapacity();
			if (decompositionPrompt >= ItemBag.getMaxCapacity()) {
				TipPanel.showConfirm(TextRes.getText(1851, "di_提示背包已上限", null));
			} else {

				listCount = 0x08;
				dispatchState = 5;
				String message = TextRes.getText(1852, "di_说明背包扩容", null);
				if (decompositionPrompt >= 300 && decompositionPrompt < 400) {
					message = TextRes.getText(3063, "di_说明背包扩容_VIP1", null);
				} else if (decompositionPrompt >= 400) {
					message = TextRes.getText(3064, "di_说明背包扩容_VIP2", null);
				}
				setHeader(message, (short) 2887, null, null, (short) 8848, false);

			}
			DialogScreen.isScrolling = true;
			break;
		}
		case 0x04: {
			actionState = 0;
			listCount = 0x0A;
			setListIndex(1);
			updateStage();
			DialogScreen.isScrolling = true;
			// After the list is rebuilt, the row the item came from is reselected in bagListId.
			// This happens only for category 2 with parameter 0, using the same equip-then-stored
			// mapping as case 2, with roleStatusValue as the row.
			if (listCategory == 2 && currentParam == 0) {
				long id;
				if (roleStatusValue < ItemData.getEquipIds().length) {
					id = ItemData.getEquipIds()[roleStatusValue];
				} else {
					id = ItemData.getStoredIds()[roleStatusValue - ItemData.getEquipIds().length];
				}

				int navLabel = ItemData.getListIndex(id);
				UiWidgets.ScrollPanelManager.selectItem(bagListId, navLabel);

			}
			break;
		}
		}
	}

	/**
	 * Draws the popup built by showTreasurePopup. The background extends 10 pixels past the
	 * group's layout on every side, so width and height grow by 20.
	 */
	public static void drawTreasurePopup() {
		// 绘制背景

		TipPanel.drawPanelBackground(4, UiWidgets.MenuManager.getLayout("treasurepop")[0] - 10,
				UiWidgets.MenuManager.getLayout("treasurepop")[1] - 10,
				UiWidgets.MenuManager.getLayout("treasurepop")[2] + 20,
				UiWidgets.MenuManager.getLayout("treasurepop")[3] + 20);

		// 绘制菜单组
		UiWidgets.MenuManager.drawGroupFull("treasurepop", true, false);
	}

	//宝物页面的列表
	public static void initTreasureList() {
		// Command keys used by this list; only "return" and "refresh" are added below.
		String[] ofpListKeys = { "up", "page", "down", "return", "refresh" };

		int h = BaseRes.getResHeight(1876, 0);
		// The list area starts under the header resource's height. Its rectangle is reused below
		// as the scroll list bounds.
		expelButtonRect = new short[] { (short) (TipPanel.innerX + 5), (short) (TipPanel.innerTop + h + 5),
				(short) (TipPanel.innerWidth - 15), (short) (TipPanel.innerBottom - h - 10) };
		TextRes.getText(1395, "di_全部", null);

		TextRes.getText(1651, "di_宝物", null);

		TextRes.getText(1650, "di_加速", null);

		TextRes.getText(1649, "di_生产", null);

		TextRes.getText(660, "di_宝箱", null);

		TextRes.getText(1809, "di_标题任务", null);

		// The current selection is read before the panel is removed so it can be restored at the
		// end; -1 means nothing was selected and falls back to row 0.
		int currentItemIndex = UiWidgets.ScrollPanelManager.getSelected("treasureList");
		UiWidgets.ScrollPanelManager.removePanel("treasureList");
		UiWidgets.ScrollList.removeList("treasureList");
		UiWidgets.ScrollPanelManager.addPanel("treasureList", new short[] {
				(short) TipPanel.innerX,
				(short) (TipPanel.innerTop),
				(short) TipPanel.innerWidth,
				(short) (TipPanel.innerBottom) });

		for (int i = 0; i < 6; i++) {
			UiWidgets.ScrollPanelManager.addItem("treasureList", gridCells[i], null);
		}

		// All commands are cleared before the two buttons are re-added, so commands from earlier
		// screens do not carry over into this group.
		UiWidgets.CommandBuffer.clearAll();
		UiWidgets.MenuManager.removeGroup("treasureList", false);

		UiWidgets.CommandBuffer.addCommand(ofpListKeys[4], 8, 2574,
				2574, "刷新", cellCount);
		UiWidgets.CommandBuffer.addCommand(ofpListKeys[3], 8, 2547, 2547, "", cellCount);
		// 添加菜单组
		int flag = UiWidgets.MenuManager.addGroup("treasureList");
		// 添加成功才延续下面的操作
		if (flag == 0) {
			int startX = TipPanel.innerX + 5;
			int startY = (TipPanel.innerTop  + TipPanel.innerBottom-5
					- contentHeight);
			// The gap splits the leftover width between four cellCount-wide slots. With innerWidth
			// 250 and cellCount 50 the gap is (250-10-200)/3 = 13, so "return" sits at
			// startX+150+39.
			int gap = (TipPanel.innerWidth - 10 - cellCount * 4) / 3;

			UiWidgets.MenuManager.addItemWithPosition("treasureList", ofpListKeys[4], startX + 5,
					startY );
			UiWidgets.MenuManager.addItemWithPosition("treasureList", ofpListKeys[3],
					startX + cellCount * 3 + (gap * 3), startY );

		}
		short[] rect = new short[4];
		rect[0] = expelButtonRect[0];
		rect[1] = expelButtonRect[1];
		rect[2] = expelButtonRect[2];
		// The list is shortened by the button row height plus 15 pixels of margin so its bottom
		// does not overlap the buttons.
		rect[3] = (short) (expelButtonRect[3] - 5 - 10 - contentHeight);

		UiWidgets.ScrollList.addList("treasureList", rect);
		lastTreasureIndex = -1;
		// keepTreasureMode lets a rebuild keep the current mode instead of resetting it to 0.
		if (!keepTreasureMode) {
			mode = 0;
		}
		if (currentItemIndex == -1) {
			UiWidgets.ScrollPanelManager.selectItem("treasureList", 0);
		} else {
			UiWidgets.ScrollPanelManager.selectItem("treasureList", currentItemIndex);
		}

	}

	/**
	 * Handles the trends list and keeps its seven check items aligned with the scrolled rows.
	 * Returns 2 when focus leaves past the last row and -1 otherwise.
	 */
	public static int updateTrends() {

		int stateType = UiWidgets.ScrollList.handleInput("trends", 3);

		if (stateType == UiWidgets.ScrollList.getItemCountByName("trends") && clickState == 0) {
			return 2;
		} else if (stateType <= -100) {
			clickState = 0;
		} else if (stateType >= 10000) {
			dispatchMainState();
		}
		int ks[] = UiWidgets.ScrollList.getBoundsByName("trends");
		// Each check item's y is the row's scroll offset minus the list top (bounds entry 4, less
		// 3) plus the body top. This makes the checks move with the rows as the list scrolls.
		int baseY = ks[4] - 3;
		String[] keys = { "trendscheck1", "trendscheck2", "trendscheck3", "trendscheck4", "trendscheck5",
				"trendscheck6", "trendscheck7" };
		int itemX = UiWidgets.MenuManager.getItemX("trends", keys[0]);
		for (int i = 0; i < 7; i++) {
			int offsetY = UiWidgets.ScrollList.getItemOffsetByName("trends", i);
			UiWidgets.MenuManager.setItemPositionInGroup("trends", keys[i], itemX, offsetY - baseY + bodyRect[1]);
		}
		// The menu selection is copied from the list so the highlighted check matches the
		// highlighted row.
		UiWidgets.MenuManager.setSelectedIndex("trends", UiWidgets.ScrollList.getSelectedByName("trends"));

		return -1;
	}

	/**
	 * Routes the selected info row to its sub-page. Rows 3, 4, 5 and anything above 10 do nothing.
	 * Rows that stay in this menu set listCount to 2 and record which view is open in infoAction.
	 */
	public static void handleInfoAction() {

		int selldim = UiWidgets.ScrollList.getSelectedByName("info");
		if (selldim == 0) {
			listCount = 2;
			infoAction = 1;
			TopListPage.refresh();
			DialogScreen.isScrolling = true;
		} else if (selldim == 1) {
			PageMain.setStatus(66);
			AchievePage.setMode2(0);
			AchievePage.setPageMode(0);
		} else if (selldim == 2) {
			PageMain.setStatus(66);
			AchievePage.setPageMode(1);
			AchievePage.setMode2(0);
			DialogScreen.isScrolling = true;
		} else if (selldim == 6) {
			listCount = 2;
			infoAction = 0;
			openList(1);
			DialogScreen.isScrolling = true;
		} else if (selldim == 7) {
			listCount = 2;
			infoAction = 0;
			openList(2);
			DialogScreen.isScrolling = true;
		} else if (selldim == 8) {
			listCount = 2;
			infoAction = 2;
			resetToStart();
			DialogScreen.isScrolling = true;
		} else if (selldim == 9) {
			listCount = 2;
			infoAction = 4;
			ArmyOps.openDetail(0, 0);
			DialogScreen.isScrolling = true;
		} else if (selldim == 10) {
			listCount = 2;
			infoAction = 6;
			initTreasureList2();
			DialogScreen.isScrolling = true;
		}
	}

	/**
	 * Even nextScreen values from 0 to 12 pass the same value to drawItemRow. Values 14, 22 and
	 * any value not listed do nothing.
	 */
	public static void dispatchPageAction() {
		switch (nextScreen) {
		case 0:
			drawItemRow(0);
			break;
		case 2:
			drawItemRow(2);
			break;
		case 4:
			drawItemRow(4);
			break;
		case 6:
			drawItemRow(6);
			break;
		case 8:
			drawItemRow(8);
			break;
		case 10:
			drawItemRow(10);
			break;
		case 12:
			drawItemRow(12);
			break;
		case 14:
			break;
		case 16:
			// The army page opens only when the army count is not exactly one.
			if (ArmyData.getArmies().length != 1) {
				ArmyOps.openPage();
			}
			break;
		case 22:
			break;
		case 28:
			ArmyOps.openHelp();
			break;
		}
	}

	/**
	 * Builds the centered "treasurepop" menu. Kind 0 and kind 1 give three buttons, differing in
	 * the middle one, and kind 2 gives two. Any other kind leaves itemKeys null and fails at the
	 * length read.
	 */
	public static void showTreasurePopup(final int kind) {
		popupKind = (byte) kind;

		String[] itemKeys = null;
		short[] selectIcons = null;
		short[] unselectIcons = null;

		if (popupKind == 0) {
			itemKeys = new String[] { "treasurelook", "treasureuse", "treasurereturn" };
			selectIcons = new short[] { 2933, 2943, 2938 };
			unselectIcons = new short[] { 2933, 2943, 2938 };
		} else if (popupKind == 1) {
			itemKeys = new String[] { "treasurelook", "treasureopen", "treasurereturn" };
			selectIcons = new short[] { 2933, 2957, 2938 };
			unselectIcons = new short[] { 2933, 2957, 2938 };
		} else if (popupKind == 2) {
			itemKeys = new String[] { "treasurelook", "treasurereturn" };
			selectIcons = new short[] { 2933, 2938 };
			unselectIcons = new short[] { 2933, 2938 };
		}
		// Height is the button count times (style-7 item height + 10); three buttons of height 30
		// give 120.
		int height = itemKeys.length * ((TipPanel.getItemHeight(7) + 10));
		int menuWidth = padding * 2 + 50;

		// The old group and commands with the same keys are removed first, so calling this again
		// replaces the popup instead of adding buttons to it.
		UiWidgets.MenuManager.removeGroup("treasurepop", true);
		for (int i = 0; i < itemKeys.length; i++) {
			UiWidgets.CommandBuffer.removeCommand(itemKeys[i]);
		}
		for (int i = 0; i < itemKeys.length; i++) {
			UiWidgets.CommandBuffer.addCommand(itemKeys[i], 7, selectIcons[i], unselectIcons[i],
					"", menuWidth);
		}

		int flag = UiWidgets.MenuManager.addMenuGroup("treasurepop", (screenWidth - menuWidth) / 2,
				(screenHeight - height) / 2, menuWidth, height);

		if (flag == 0) {

			for (int i = 0; i < itemKeys.length; i++) {

				UiWidgets.MenuManager.addItem("treasurepop", itemKeys[i]);
			}
		}

	}

	/**
	 * Runs the city-move confirmation. bagSelection 1 means leave and 0 means move, and the choice
	 * is acted on by the confirm key or a menu state of 2. Always returns -1, because leaving is
	 * done by setting currentState or MapData.currentPage.
	 */
	public static int handleBagInput() {
		// While a wait from showWait is open, all input is ignored until ArmyOps reports state 0.
		if (awaitingConfirm) {
			if (ArmyOps.getState() == 0) {
				awaitingConfirm = false;
			}
			return -1;
		}
		if (DialogScreen.checkReturnOnly() == 0) {

			// Code 98 means the screen was opened from the map, so leaving returns to the map page
			// instead of the bag.
			if (MapData.lastCode == 98) {
				MapData.currentPage = MapData.mainPage;
			} else {
				currentState = 20;
			}
			return -1;
		}
		// Any pending record for the city locks it. Only the leave option can then be chosen,
		// since the cancel rect and the toggle keys are skipped.
		if (CityTable.getPendingCount(cityId) <= 0) {
			cityLocked = false;
		} else {
			cityLocked = true;
		}
		int he = TipPanel.getMenuState();
		int p = 0;
		if (he == 0) {
			if (BaseInput.isPointerAction(1, listRectA[0], listRectA[1], listRectA[2], listRectA[3])) {
				bagSelection = 1;
				TipPanel.startPress(listRectA[0], listRectA[1], listRectA[2], listRectA[3]);
			} else if (BaseInput.isSingleKeyPressed(0x40000)) {
				bagSelection = 1;
				TipPanel.resetPressTimer();
			}
			if (!cityLocked) {
				if (BaseInput.isPointerAction(1, cancelRect2[0], cancelRect2[1], cancelRect2[2], cancelRect2[3])) {
					bagSelection = 0;
					TipPanel.resetPressTimer();
				}
				if (BaseInput.isSingleKeyPressed(1)) {
					if (bagSelection == 1) {
						bagSelection = 0;
					} else if (bagSelection == 0) {
						bagSelection = 1;
					}
				} else if (BaseInput.isSingleKeyPressed(0x10000)) {
					p = 1;
				} else if (BaseInput.isSingleKeyPressed(2)) {
					if (bagSelection == 0) {
						bagSelection = 1;
					} else if (bagSelection == 1) {
						bagSelection = 0;
					}
					BaseInput.clearKeyEvent();
				}
			}
		}

		if (p != 0 || he == 2) {
			if (bagSelection == 1) {
				BaseInput.clearState();
				if (MapData.lastCode == 98) {
					MapData.currentPage = MapData.mainPage;
				} else {
					currentState = 20;
				}

			} else if (bagSelection == 0) {
				BaseInput.clearState();
				long cityIdInner = cityId;
				String cityNameInner = cityName;
				// When opened from the map, the saved city is moved instead of cityId and
				// cityName.
				if (MapData.lastCode == 98) {
					cityIdInner = MapData.savedCityId;
					cityNameInner = MapData.savedCityName;
				}

				long cost = CityTable.getCost(cityIdInner);

				// If money is short, nothing is moved; a wait is shown instead and awaitingConfirm
				// blocks input until it closes.
				if (PlayerData.getMoney() < cost) {
					awaitingConfirm = true;
					ArmyOps.showWait(0);
				} else {
					MapData.setCity(cityIdInner, cityNameInner);
					currentState = 40;
					onCityMoved();
				}

			}
		}

		return -1;
	}

	/**
	 * Opens the status popup for the selected officer row. The last cooldownTimes.length rows map
	 * onto cooldownTimes; with maxOfficers 10 and 4 cooldowns, rows 0 to 5 open popup 3 and row 7
	 * reads cooldownTimes[1].
	 */
	public static void initRoleStatus() {
		int c = UiWidgets.ScrollList.getSelectedByName("roleStatusList");
		roleStatusIndex = c;
		resetPageState();
		roleStatusState = 0;

		if (c < maxOfficers - cooldownTimes.length) {
			openStatePopup(0x03);
		} else {
			int i = c - (maxOfficers - cooldownTimes.length);
			// A positive cooldown opens popup 1; zero or less opens popup 0.
			if (cooldownTimes[i] > 0) {
				if (cooldownTimes[i] == 21) {
					openStatePopup(0x01);
				} else {
					openStatePopup(0x01);
				}
			} else {
				openStatePopup(0x00);
			}

		}
	}

	public static void drawTitleBar() {
		int infodx = TipPanel.innerX + 5;
		drawShortMessage((short) 2545);
		int tabPanelX = TipPanel.innerX + 5;
		// The body starts under the title resource, plus half of a quarter of the inner height
		// plus one style-9 item height.
		int infody = TipPanel.panelTop + 10 + BaseRes.getResHeight(2545, 0)
				+ (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2;

		TipPanel.drawPanelBackground(5, tabPanelX, infody, BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2,
				TipPanel.innerHeight * 3 / 4 - TipPanel.getItemHeight(9) - contentHeight - 5
						- 4);
		// The back slot is always drawn. The message and city tab slots only appear when their
		// flags are set, and focusIndex3 values 0, 1 and 2 pick the highlighted one.
		TipPanel.drawItemSlotRaw(backRect[0], backRect[1],
				8, backRect[2],
				2547, focusIndex3 == 0);
		if (awaitingReply) {
			TipPanel.drawItemSlotRaw(messageBounds[0], messageBounds[1],
					8, messageBounds[2],
					2865, focusIndex3 == 2);
		}
		if (hasCityTab && hasCityList) {
			TipPanel.drawItemSlotRaw(extraRect[0], extraRect[1],
					8, extraRect[2],
					(tabIndex == 1) ? 2899 : 2566,
					focusIndex3 == 1);
		}
		// Entry 5 of the cached panel is its line height. The text starts one line above the body
		// top, and the cache entry is drawn at the right edge.
		short lineHeight = UiWidgets.VerticalPanelCache.getEntry(cityKey)[5];
		TipPanel.drawOutlineRect(messageText,
				tabPanelX + 5,
				infody + 5 - lineHeight,
				tabPanelX + 5,
				infody + 5,
				BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2 - 10, BaseUtil.getScreenH() / 2 - 15,
				DialogScreen.colorList[0],
				0);
		UiWidgets.VerticalPanelCache.drawEntry(cityKey,
				infodx + BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2 - 8 + 3,
				infody + 3, BaseUtil.getScreenH() / 2 - 4);

	}

	/**
	 * Handles the tax list. Returns 0 after leaving through the return key or the "taxlistreturn"
	 * touch, and -1 otherwise. Both exits set currentState to 60.
	 */
	public static int handleTaxReturn() {
		if (DialogScreen.checkReturnOnly() == 0) {
			currentState = 60;
			return 0;
		}
		if(CommandWidgets.CommandBar.handleTouch("taxlistreturn")==0){
			currentState = 60;
			return 0;
		}
		long cid = 0;
		// Code 96 means the saved city is used instead of cityId.
		if (MapData.lastCode == 96) {
			cid = MapData.savedCityId;
		} else {
			cid = cityId;
		}

		// checkIndex is the selected menu row plus one, so row 0 is passed on as 1.
		checkIndex = UiWidgets.MenuManager.getSelectedIndex(helpPageKey) + 1;
		String listItem = UiWidgets.MenuManager.getItemValue(helpPageKey, 3);
		// The action runs only when item 3's value ends in "2". It then shows the notice, sets the
		// owner level from checkIndex and leaves to state 60.
		if (listItem.endsWith("2")) {
			String cityMessage = TextRes.getText(1855, "di_提示权限设置中", null);
			TipPanel.showMessage(cityMessage);
			MapData.setOwner(CityTable.indexOf(cid), CityTable.getName(cid), checkIndex);
			if (changed) {
				changed = false;
			}
			currentState = 60;
		}

		return -1;

	}

}
