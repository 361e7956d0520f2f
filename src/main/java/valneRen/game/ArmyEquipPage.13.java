/*
 * Runs an army equipment page whose state lives entirely in static fields shared by its layout,
 * drawing, network and input methods. Layout methods (initLayout4, initConfirmLayout, setHeader)
 * compute button rectangles and create the named scroll lists that the draw methods later read
 * back, so a layout call has to come before the matching draw. Replies are parsed in a fixed order
 * (status byte, message, bag update, then any extra fields), and refreshMode, requestMode and
 * inDetailView decide which list gets rebuilt afterwards. updateState3 sends input to one
 * sub-handler chosen by pageMode and returns to pageMode 0 when that handler reports 0.
 */
package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.AppInfo;
import valneRen.conn.Connection;
import valneRen.data.ArmyTable;
import valneRen.data.ItemBag;
import valneRen.data.ItemData;
import valneRen.data.ItemTable;
import valneRen.data.PlayerData;
import valneRen.data.RecordTable2;
import valneRen.data.TextRes;
import valneRen.gameHD.HdScreen;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.VerticalPanelCache;

/**
 * All state is static, so these methods pass data to each other only through the fields below
 * rather than through parameters.
 */
public class ArmyEquipPage {
	public static boolean cityListDirty;
	public static int[] cancelRect;
	public static final byte CODE_BAG = 4;
	public static final byte CODE_EQUIP = 5;
	public static int listIndex;
	public static int[] cityIndexes;
	public static String titleText;
	public static int focusState;
	public static short listKind;
	public static String hintText;
	public static boolean garrisonSelected;
	/**
	 * A value of 1 gives focus to the menu drawn under the item list; 0 lets the selected row draw
	 * its highlight frame in drawTreasureRows.
	 */
	public static byte listStage;
	public static String primaryText;
	public static short errorCode;
	public static int[] extraRect;
	public static int[] itemRowBounds;
	public static int[] leftBarRect;
	/**
	 * Reset to 0 by initLayout4 and copied into cursorIndex.
	 */
	public static int focusedSlot;
	public static int[] buttonRect2;
	public static int primaryState;
	public static int[] headerBounds;
	public static int[] closeRect;
	public static boolean flagSelected;
	public static boolean expelListLoading;
	public static byte actionState2;
	public static final byte RESOURCE_MODE = 21;
	public static final byte GARRISON_MODE = 40;
	public static String statusText;
	public static int[] backRect;
	public static int rowCursor;
	/**
	 * Set to 2 after a requestMode 0 reply; updateState3 moves it from 11 to 0, or to -1 in detail
	 * view, when a dialog closes.
	 */
	public static byte dispatchState;
	public static int[] confirmRect;
	public static boolean hdMode;
	/**
	 * Filled by initTreasureList2 with the ids of flagged records, in record order.
	 */
	public static long[] cityIds;
	public static int hdSubPage;
	public static boolean dirty2;
	/**
	 * Three font lines tall but never below 60 px; used for the citylist rows and for drawing the
	 * expellist rows.
	 */
	public static int rowHeight;
	public static long[] storedIds;
	public static short[] basePanelRect;
	public static short[] iconIds;
	public static byte cityPageState;
	public static short[] headerRect;
	public static int cityPageIndex;
	public static int[] slotRect;
	public static int listCount;
	/**
	 * A value of 1 chooses the alternate list title in drawTreasureRows.
	 */
	public static int listMode;
	public static final byte CODE_CITY = 11;
	public static int cityTotal;
	public static final byte CODE_SHOP = 63;
	public static final byte CODE_BOX = 103;
	/**
	 * Number of rows added to citylist: at most 10, and never more than the flagged record count.
	 */
	public static int columnCount;
	/**
	 * Chooses the branch onResponse takes after reading the common reply fields.
	 */
	public static int requestMode;
	public static int focusIndex3;
	/**
	 * Chooses the fallback icon for missing resources (0 to 3) and the row layout; 4 means bag
	 * rows indexed through iconLevels.
	 */
	public static byte expelSelection;
	/**
	 * A value of 0 makes applyLoadedData rebuild the treasure list or detail view; any other value
	 * rebuilds the item list.
	 */
	public static int refreshMode;
	/**
	 * Even values from 0 to 12 pick the handler that updateState3 runs.
	 */
	public static int pageMode;
	/**
	 * Supplies the first rows of the treasure list; rows at or beyond its length read from
	 * extraItemIds instead.
	 */
	public static long[] cityEntries;
	public static short[] iconLevels;
	public static long[] extraItemIds;
	public static int tabIndex;
	public static final short TIP_TEXT_ID = 6762;
	public static final byte CODE_ACTION = 24;
	public static final int BORDER = 10;
	public static boolean tabLocked;
	public static final short DEFAULT_CODE = 2677;
	public static final short BTN_HEIGHT = 2717;
	public static final byte CODE_TASK = 29;
	public static short[] itemSlots;
	public static boolean pendingRename;
	public static short[] itemCounts;
	public static int offsetX;
	public static int offsetY;
	public static int rowSpacing;
	public static final short[][] layoutTable;
	public static int cursorIndex;
	public static String titleLabel;
	public static String citySayText;
	public static String expelListKey;
	/**
	 * An empty string means a request is still running; drawConfirmBox calls equals on it, so it
	 * must not be null while that box is drawn.
	 */
	public static String hintKey;
	public static String detailText;
	public static boolean inDetailView;
	public static boolean refreshPending;
	/**
	 * After an item-list refresh, true sets actionState2 to 6 and false sets it to 0.
	 */
	public static boolean reopenDetail;
	public static String bagListId;
	public static byte replyCode;

	/**
	 * Runs two passes over the records: the first counts the flagged ones, the second copies their
	 * ids. For example, five records with only the second and fourth flagged give a two-element
	 * cityIds. With none flagged the page moves to state 7 and the text panel; otherwise it moves
	 * to state 6 at page 0 with the city layout.
	 */
	public static void initTreasureList2(){
		dirty2 = false;
		GameVars.listPercent = 100;
		GameVars.pagePercent = 100;
		int count = RecordTable2.collectAllIds().length;
		int count2 = 0;
		for (int i = 0; i < count; i++) {
			// The flag test indexes getIds(), while the stored value comes from collectAllIds() at
			// the same index i.
			if (RecordTable2.isFlagged(RecordTable2.getIds()[i])) {
				count2++;
			}
		}
		// No flagged records, so no cityIds array is allocated.
		if (count2 == 0) {
			cityPageState = 7;
			initConfirmLayout();
		} else {
			cityIds = new long[count2];
			int j = 0;
			for (int i = 0; i < count; i++) {
				if (RecordTable2.isFlagged(RecordTable2.getIds()[i])) {
					long l = RecordTable2.collectAllIds()[i];
					cityIds[j] = l;
					j++;
				}
			}
			cityPageState = 6;
			cityPageIndex = 0;
			initLayout4();
		}
	}

	/**
	 * Reads a reply whose fields must be consumed in stream order. HD mode only shows the message
	 * and refreshes HdScreen when hdSubPage is 0. Otherwise the list chosen by refreshMode and
	 * inDetailView is rebuilt before the loading indicator is hidden.
	 */
	public static void applyLoadedData(String name) {
		// The leading status byte is discarded, but it still has to be read so the message and bag
		// update come from the correct position.
		BaseIO.readByte(name);
		String msg = BaseIO.readUTF(name);
		ItemBag.readUpdate(name);

		if (hdMode) {
			DrawUtil.showLoading(false);
			DrawUtil.setTipText(msg, 1);
			if (hdSubPage == 0) {
				HdScreen.refresh();
			}
			return;
		}

		if (refreshMode == 0) {
			if (!inDetailView) {
				// Stores the current treasureList selection before the list is reloaded.
				listIndex = ScrollList.getSelectedByName("treasureList");
				loadTreasureList();
				initTreasureList();
			} else {
				initLayout3();
			}
		} else {
			reloadItemList();
			initLayout2();
			if (reopenDetail) {
				actionState2 = 6;
			} else {
				actionState2 = 0;
			}
		}
		DrawUtil.showLoading(false);
		DrawUtil.setTipText(msg, 1);
	}

	/** 设置请求类型，决定 onResponse 的处理方式 */
	public static void setRequestType(int requestType) {
		// onResponse handles values 0 to 3; any other value only consumes the payload and updates
		// the balances.
		requestMode = requestType;
	}

	/** 绘制物品列表 */
	public static void drawTreasureRows() {
		// Draws whichever list bagListId names; the list and its rectangle must already exist in
		// ScrollList.
		String listId = bagListId;
		if (listMode == 1) {
			ScreenState.drawListTitle((short) 3305);
		} else {
			ScreenState.drawListTitle((short) 2648);
		}
		ScrollPanelManager.drawPanel(listId);
		MenuManager.drawMenu(listId, listStage == 1, false);
		int[] rect = ScrollList.getRect(listId);
		int startX = rect[0];
		int startY = rect[1];
		int width = rect[2];
		int height = rect[3];
		// An empty list shows the requesting text while garrisonSelected is set, and the
		// empty-list text otherwise.
		if (ScrollList.getCount(listId) <= 0) {
			DrawUtil.drawFrame(5, startX, startY, width, height);
			DrawUtil.drawText(garrisonSelected ? TextRes.get(53, "di_联网数据请求", null) : TextRes.get(5, "di_列表为空", null), startX + 5, startY + 10, 8321219, 0, 0);
		} else {
			ScreenState.beginListDraw();
			ScrollList.drawScrollBar(listId, startX + width, startY, height);
			// Per-row height is the total content height rect[5] divided by the row count, minus
			// 3; 300 px over 5 rows gives 57.
			int rowWidth = ScrollList.getRect(listId)[5] / ScrollList.getCount(listId) - 3;
			// rect[4] is the scroll offset that is subtracted from each row's y.
			int scrollValue = ScrollList.getRect(listId)[4];
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(startX, startY - 3, width, height);
			for (int row = 0; row < ScrollList.getCount(listId); row++) {
				int currentItemRowSpacing = ScrollList.getRowY(listId, row);
				// Skips rows that are entirely above or below the visible area.
				if (currentItemRowSpacing + rowWidth - scrollValue > 0
						&& currentItemRowSpacing - scrollValue <= height) {
					boolean isLineSelected = ScrollList.getSelectedByName(listId) == row && listStage == 0;
					int mirrorY = currentItemRowSpacing + startY;
					int actualMirrorY = mirrorY - scrollValue;
					DrawUtil.drawFrame(5, startX, actualMirrorY, width, rowWidth);
					// 图标缺失时按类别使用的默认图标
					int currentIconIdRes;
					if (expelSelection == 0) {
						currentIconIdRes = 2122;
					} else if (expelSelection == 1) {
						currentIconIdRes = 2121;
					} else if (expelSelection == 2) {
						currentIconIdRes = 2124;
					} else if (expelSelection == 3) {
						currentIconIdRes = 2123;
					} else {
						currentIconIdRes = 0;
					}
					// Bag rows take their name and icon from ItemTable via iconLevels, and their
					// count from ItemBag.getCounts(4) at the same row index.
					if (4 == expelSelection) {
						short currentIconId = DrawUtil.resolveIconRes(ItemTable.getIconId(iconLevels[row]), 0);
						if (!BaseRes.isResExist(currentIconId)) {
							currentIconId = (short) currentIconIdRes;
						}
						int cachedW = BaseRes.getResWidth(currentIconId, 0);
						int resHeight = BaseRes.getResHeight(currentIconId, 0);
						int cachedH = 48;
						// An icon id of -1 gives a 48x48 box; any other id uses the resource's own
						// width and height.
						if (currentIconId == -1) {
							cachedW = 48;
						} else {
							cachedH = resHeight;
						}
						int tempDrawX2 = startX + 5;
						int tempDrawY2 = actualMirrorY + (rowWidth - cachedH) / 2;
						BaseRes.drawPng(currentIconId, tempDrawX2, tempDrawY2, 0);
						String title1 = ItemTable.getName(iconLevels[row]);
						int tempDrawX3 = startX + 10 + cachedW;
						DrawUtil.drawString(title1, tempDrawX3, tempDrawY2, 0, 15204202);
						DrawUtil.drawString(TextRes.get(1808, "di_标题个数", null) + (int) ItemBag.getCounts(4)[row], tempDrawX3, actualMirrorY - rowSpacing + cachedH, 0, 15204202);
					} else if (row < cityEntries.length) {
						short currentIconId = DrawUtil.resolveIconRes(ItemData.getIconId(cityEntries[row]), 0);
						if (!BaseRes.isResExist(currentIconId)) {
							currentIconId = (short) currentIconIdRes;
						}
						int resWidth = BaseRes.getResWidth(currentIconId, 0);
						int cachedH = BaseRes.getResHeight(currentIconId, 0);
						int cachedW = 48;
						if (currentIconId == -1) {
							cachedH = 48;
						} else {
							cachedW = resWidth;
						}
						String title1 = ItemData.getName(cityEntries[row]);
						// Shows one star more than getStar returns, so star 2 draws three stars.
						String quality = "★";
						for (int i = 0; i < ItemData.getStar(cityEntries[row]); i++) {
							quality = quality + "★";
						}
						if (ItemData.getEnhanceLevel(cityEntries[row]) > 0) {
							title1 = title1 + "+" + ItemData.getEnhanceLevel(cityEntries[row]);
						}
						int level = ItemData.getStar(cityEntries[row]);
						// The star value is clamped to the qualityNames range, and then level % 4
						// picks one of four colours, so values above 3 wrap back to the first
						// colours.
						if (level < 0) {
							level = 0;
						}
						if (level >= ItemData.qualityNames.length) {
							level = ItemData.qualityNames.length - 1;
						}
						int[] qualityColor = { 14013395, 2342629, 2420745, 16776960 };
						int iconY = (rowWidth - cachedH) / 2 + actualMirrorY;
						BaseRes.drawPng(currentIconId, startX + 5, iconY, 0);
						DrawUtil.drawString(title1 + "(" + ItemData.getLevel(cityEntries[row])
										+ TextRes.get(1586, "di_级", null) + ")", startX + 10 + cachedW, iconY,
								0, qualityColor[level % 4]);
						DrawUtil.drawString(TextRes.get(1813, "di_标题品质", null) + ":"
										+ quality + "(" + ItemData.getGrade(cityEntries[row]) + ")",
								startX + 10 + cachedW, actualMirrorY - rowSpacing + cachedH, 0,
								qualityColor[level % 4]);
					} else {
						// Moves past the cityEntries rows; with three cityEntries, row 4 reads
						// extraItemIds[1].
						int extraIndex = row - cityEntries.length;
						short currentIconId = DrawUtil.resolveIconRes(ItemData.getIconId(extraItemIds[extraIndex]), 0);
						if (!BaseRes.isResExist(currentIconId)) {
							currentIconId = (short) currentIconIdRes;
						}
						int resWidth = BaseRes.getResWidth(currentIconId, 0);
						int cachedH = BaseRes.getResHeight(currentIconId, 0);
						int cachedW = 48;
						if (currentIconId == -1) {
							cachedH = 48;
						} else {
							cachedW = resWidth;
						}
						String title1 = ItemData.getName(extraItemIds[extraIndex]);
						String quality = "★";
						for (int i = 0; i < ItemData.getStar(extraItemIds[extraIndex]); i++) {
							quality = quality + "★";
						}
						if (ItemData.getEnhanceLevel(extraItemIds[extraIndex]) > 0) {
							title1 = title1 + "+" + ItemData.getEnhanceLevel(extraItemIds[extraIndex]);
						}
						int level = ItemData.getStar(extraItemIds[extraIndex]);
						if (level < 0) {
							level = 0;
						}
						if (level >= ItemData.qualityNames.length) {
							level = ItemData.qualityNames.length - 1;
						}
						int[] qualityColor = { 14013395, 2342629, 2420745, 16776960 };
						BaseRes.drawPng(currentIconId, startX + 5, (rowWidth - cachedH) / 2 + actualMirrorY, 0);
						// 三行文字在行内垂直居中
						int textTop = (rowWidth - rowSpacing * 3) / 2 + actualMirrorY;
						DrawUtil.drawString(title1 + "(" + ItemData.getLevel(extraItemIds[extraIndex])
										+ TextRes.get(1586, "di_级", null) + ")", startX + 10 + cachedW,
								textTop, 0,
								qualityColor[level % 4]);
						DrawUtil.drawString(TextRes.get(1813, "di_标题品质", null) + ":"
										+ quality + "(" + ItemData.getGrade(extraItemIds[extraIndex]) + ")",
								startX + 10 + cachedW, textTop + rowSpacing,
								0,
								qualityColor[level % 4]);
						// Looks up the equipped general's name by finding the item's general id in
						// ArmyTable table 0.
						int generalIndex = ArmyTable.indexOf(0, ItemData.getGeneralId(extraItemIds[extraIndex]));
						String generalText = TextRes.get(1814, "di_标题装备将领", null) + ArmyTable.getName(0, generalIndex);
						DrawUtil.drawString(generalText, startX + 10 + cachedW,
								textTop + rowSpacing * 2, 0,
								qualityColor[level % 4]);
					}
					// The highlight is drawn after the row content, 2 px wider on each side, so it
					// sits on top of the row.
					if (isLineSelected) {
						DrawUtil.drawFrame(3, startX - 2,
								mirrorY - 3 - scrollValue, width + 4, rowWidth + 6);
					}
				}
			}
			// Restores the caller's clip, which was saved before the rows were clipped to the list
			// area.
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	/** 初始化选城界面布局 */
	public static void initLayout4() {
		// listCount is the flagged count divided by 10, rounded up (23 records give 3). Four
		// image-40 slots are spread across the content width with three equal gaps. headerRect
		// centres an icon inside the second slot.
		cityListDirty = false;
		columnCount = 10;
		if (RecordTable2.collectFlaggedIds().length % columnCount == 0) {
			listCount = RecordTable2.collectFlaggedIds().length / columnCount;
		} else {
			listCount = RecordTable2.collectFlaggedIds().length / columnCount + 1;
		}
		if (columnCount > RecordTable2.collectFlaggedIds().length) {
			columnCount = RecordTable2.collectFlaggedIds().length;
		}
		cityTotal = RecordTable2.collectFlaggedIds().length;
		int elementWidth = DrawUtil.getImageWidth(40);
		int elementHeight = DrawUtil.getImageHeight(40);
		// Gap between the four slots; a width of 400 with 70 px slots gives (400 - 280) / 3 = 40.
		int spaceOne = (ScreenState.contentRect[2] - elementWidth * 4) / 3;
		headerBounds = new int[] { ScreenState.contentRect[0] + ScreenState.contentRect[2] - elementWidth, ScreenState.buttonRowY,
				elementWidth, elementHeight };
		basePanelRect = new short[] { ScreenState.contentRect[0], (short) (ScreenState.buttonRowY), (short) (elementWidth),
				(short) elementHeight };
		iconIds = new short[] {
				(short) (ScreenState.contentRect[0] + elementWidth * 2 + spaceOne * 2),
				(short) ScreenState.buttonRowY, (short) elementWidth, (short) elementHeight };
		headerRect = new short[] {
				(short) (ScreenState.contentRect[0] + elementWidth
						+ spaceOne + ((elementWidth - ScreenState.iconWidth()) / 2)),
				(short) (ScreenState.buttonRowY + (elementHeight - ScreenState.iconHeight()) / 2),
				(short) (elementWidth), (short) elementHeight };
		// Drops the previous citylist before it is recreated with the current row count.
		ScrollList.remove("citylist");
		rowHeight = BasePaint.getFontHeight() * 3;
		if (rowHeight < 60) {
			rowHeight = 60;
		}

		short[] parmL = new short[] {
				(short) (ScreenState.contentRect[0] + 5),
				(short) (ScreenState.contentRect[4] + 5),
				(short) (ScreenState.contentRect[2] - 20 - 10),
				(short) (ScreenState.contentRect[5] - 10) };
		// Rows are added only when create returns 0.
		if (ScrollList.create("citylist", parmL) == 0) {
			for (int j = 0; j < columnCount; j++) {
				ScrollList.addRow("citylist", rowHeight);
			}
		}
		ScrollList.select("citylist", 0);
		focusedSlot = 0;
		cursorIndex = focusedSlot;
		BaseInput.clearText("compage");
	}

	/** 发送使用物品请求；新版本附带额外参数 */
	public static void sendUseItem(int itemId, short param) {
		// The item id is narrowed to a short before it is written.
		BaseIO.openDos("reqUseItem");
		BaseIO.writeShort("reqUseItem",(short) itemId);
		// Clients at version 1430000 or later append param; older ones send only the item id.
		if (AppInfo.getVersion() >= 1430000) {
			BaseIO.writeShort("reqUseItem",param);
		}
		// The bytes are taken out of the stream before it is closed and sent as message 4420.
		byte[] data = BaseIO.dos2DataArray("reqUseItem");
		BaseIO.closeDos("reqUseItem");
		Connection.send((short) 4420, data);
	}

	/** 绘制结果提示框 */
	public static void drawConfirmBox() {
		ScreenState.drawTitle((short) 8281);
		// garrisonSelected is recomputed from hintKey on every draw, so clearing hintKey switches
		// the box back to the requesting text.
		if (hintKey.equals("")) {
			garrisonSelected = true;
		} else {
			garrisonSelected = false;
		}
		// When pendingRename is set, a fixed success line is placed above hintKey.
		String message = garrisonSelected ? TextRes.get(219, "di_请求中", null) : (pendingRename ? TextRes.get(324, "di_提示征收成功" , null) + "\n" + hintKey : hintKey);
		DrawUtil.drawFrame(5, ScreenState.contentRect[0] + 5,
				ScreenState.contentRect[4] + 5, ScreenState.contentRect[2] - 10,
				ScreenState.contentRect[5] - 10);
		DrawUtil.drawWrappedText(message, ScreenState.contentRect[0] + 10,
				ScreenState.contentRect[4] + 10, ScreenState.contentRect[0] + 10,
				ScreenState.contentRect[4] + 10, ScreenState.contentRect[2] - 20,
				ScreenState.contentRect[5] - 20, ScreenState.textColors[0], 0);
		// focusIndex3 picks which of the two buttons is drawn as focused, 0 for back and 1 for
		// cancel.
		DrawUtil.drawButton(backRect[0], backRect[1], 40, backRect[2], 2547, focusIndex3 == 0);
		DrawUtil.drawButton(cancelRect[0], cancelRect[1], 40, cancelRect[2], 2659, focusIndex3 == 1);
	}

	/** 初始化说明文本面板布局 */
	public static void initConfirmLayout() {
		// Removes the old panel so the scroll range is recomputed for the current citySayText.
		VerticalPanelCache.remove(expelListKey);

		int btnW = DrawUtil.getImageWidth(40);
		int btnH = DrawUtil.getImageHeight(40);
		backRect = new int[] { ScreenState.contentRect[0] + ScreenState.contentRect[2] - btnW, ScreenState.buttonRowY, btnW, btnH };
		focusIndex3 = 0;
		short[] entryRect = new short[] {
				(short) (ScreenState.contentRect[0] + 5),
				(short) (ScreenState.contentRect[4] + 5),
				(short) (ScreenState.contentRect[2] - 20 - 10),
				(short) (ScreenState.contentRect[5] - 10) };
		VerticalPanelCache.addEntry(expelListKey, entryRect);
		// The scroll height comes from measuring citySayText wrapped at the entry width.
		int textHeight = DrawUtil.measureTextHeight(citySayText, entryRect[2]);
		VerticalPanelCache.setRange(expelListKey, entryRect[2], textHeight);
	}

	/** 处理请求回应，按 requestMode 分别刷新列表或显示提示 */
	public static void onResponse(String recordName) {
		// Reads the code, message, bag update, balance and reserve in that order for every mode.
		// The loading indicator is hidden only for codes 0 and -1, so other codes leave it
		// showing. requestMode 0 then reads the resource list from the same record and rebuilds
		// the treasure view.
		DrawUtil.dialogOpen = false;
		byte code = BaseIO.readByte(recordName);
		if (code == 0) {
			DrawUtil.showLoading(false);
		} else if (code == -1) {
			DrawUtil.showLoading(false);
		}

		String msg = BaseIO.readUTF(recordName);
		ItemBag.readUpdate(recordName);
		PlayerData.setBalance(BaseIO.readLong(recordName));
		PlayerData.setReserve(BaseIO.readLong(recordName));
		if (requestMode == 0) {
			loadResourceList(recordName);
			if (!inDetailView) {
				listIndex = ScrollList.getSelectedByName("treasureList");
				loadTreasureList();
			} else {
				initLayout3();
			}
			dispatchState = 2;
			refreshPending = false;

			// Shown only after dispatchState and refreshPending are updated, so the info view sees
			// the completed reply.
			showTreasureInfo(msg, false);
		} else if (requestMode == 1) {
			DrawUtil.showDialogMessage(msg, 1);
		} else if (requestMode == 2 || requestMode == 3) {
			DrawUtil.showDialogMessage(msg, 1);
			HdScreen.refresh();
		}
	}

	/** 绘制本页到画布 */
	public static void drawScreen() {
		ScreenState.drawTitle((short) 218);
		boolean isLoadingState = expelListLoading;
		// An empty expellist shows the loading text while expelListLoading is set, and the
		// empty-fief text otherwise.
		if (ScrollList.getCount("expellist") <= 0) {
			DrawUtil.drawFrame(5, ScreenState.contentRect[0] + 5,
					ScreenState.contentRect[4] + 5, ScreenState.contentRect[2] - 10,
					ScreenState.contentRect[5] - 10);
			String noDataMsg = isLoadingState ? TextRes.get(53, "di_联网数据请求", null) : TextRes.get(1857, "di_提示封地空", null);
			DrawUtil.drawText(noDataMsg, ScreenState.contentRect[0] + 10,
					ScreenState.contentRect[4] + 10, 13421772, 0, 0);
		} else {
			int[] rect = ScrollList.getRect("expellist");
			int startX = rect[0];
			int startY = rect[1];
			int rowH = rowHeight;
			// 无滚动条时行宽加宽 20
			int drawWidth = rect[2]
					+ (ScrollList.drawScrollBar("expellist", startX + rect[2], startY + 5, rect[3] - 10) ?
					0 : 20);
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(startX, startY, drawWidth, rect[3]);
			for (int row = 0; row < ScrollList.getCount("expellist"); row++) {
				int currentItemRowSpacing = ScrollList.getRowY("expellist", row);
				// Draws only rows whose top is above the bottom of the view and whose bottom,
				// sized as the average row height minus 3, is below its top.
				if (currentItemRowSpacing - rect[4] < rect[3] && currentItemRowSpacing - rect[4] + rect[5] / ScrollList
						.getCount("expellist") - 3 > 0) {
					DrawUtil.drawFrame(5, startX, startY - rect[4] + currentItemRowSpacing, drawWidth, rowH);
					// A row is highlighted only when list focus (focusState 0) is on the cursor
					// row; focusState 1 to 3 highlight the three buttons below.
					if (cursorIndex == row && focusState == 0) {
						DrawUtil.drawFrame(
								3, startX - 3, startY - rect[4] - 3
										+ currentItemRowSpacing, drawWidth + 6, rowH + 6);
					}
					drawCityItem(row, startX + 5, startY - rect[4]
							+ currentItemRowSpacing, drawWidth - 10, rowH);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}

		ScreenState.drawIcon(closeRect[0] + closeRect[2] / 2,
				closeRect[1], GameVars.closeIconId, GameVars.closeIconFrame);
		DrawUtil.drawButton(cityIndexes[0], cityIndexes[1], 40,
				cityIndexes[2], 2547, focusState == 1);

		DrawUtil.drawButton(itemRowBounds[0], itemRowBounds[1],
				40, itemRowBounds[2], 2612, focusState == 2);
		DrawUtil.drawButton(buttonRect2[0], buttonRect2[1],
				40, buttonRect2[2], 2617, focusState == 3);
	}

	/** 设置提示框文本与底部按钮布局 */
	public static void setHeader(String tit, short lk, String tip, String txt,
			short ec, boolean draw2) {

		int grid = DrawUtil.getImageWidth(40);
		int sub = DrawUtil.getImageWidth(41);
		int height = DrawUtil.getImageHeight(40);
		// The button row is aligned 15 px above the bottom of the content area.
		int y = ScreenState.contentRect[1] + ScreenState.contentRect[3] - 15 - height;
		titleText = tit;
		listKind = lk;
		hintText = tip;
		primaryText = txt;
		errorCode = ec;
		leftBarRect = new int[] { ScreenState.contentRect[0] + ScreenState.contentRect[2] - grid, y, grid,
				height };
		// When draw2 is set, extraRect uses the width of image 41 instead of image 40, and
		// flagSelected records the choice.
		extraRect = new int[] { ScreenState.contentRect[0], y, draw2 ? sub : grid, height };
		primaryState = 1;
		flagSelected = draw2;
	}

	/**
	 * An open dialog takes all input unless actionState2 is 8. When the dialog closes in bag mode
	 * (pageMode 8) with dispatchState 11 and replyCode 0, detail view goes back to pageMode 0 and
	 * any other view resets dispatchState to 0. Only pageMode 0 and 12 return their handler's
	 * result; every other path returns -1.
	 */
	public static int updateState3() {

		if (DrawUtil.dialogOpen && !(actionState2 == 8)) {
			int var6 = DrawUtil.updateDialog();
			if (var6 >= 0) {
				DrawUtil.dialogOpen = false;
				if (pageMode == 8 && dispatchState == 11
						&& replyCode == 0) {
					if (inDetailView) {
						pageMode = 0;
						dispatchState = -1;
					} else {
						dispatchState = 0;
					}
				}
			}
			return -1;
		}
		if (pageMode == 0) {
			return handleRoleInput();
		}
		if (pageMode == 2) {
			int var7 = updateState();
			if (var7 == 0) {
				pageMode = 0;
			}
			return -1;
		}
		if (pageMode == 4) {
			int var8 = updateState2();
			if (var8 == 0) {
				pageMode = 0;
			}
			return -1;
		}
		if (pageMode == 6) {
			int var9 = handleActionState();
			if (var9 == 0) {
				pageMode = 0;
			}
			return -1;
		}
		if (pageMode == 8) {
			int var9 = updateBagState();
			if (var9 == 0) {
				pageMode = 0;
			}
			return -1;
		}
		if (pageMode == 10) {
			int var9 = handleMenuMode();
			if (var9 == 0) {
				// Leaving menu mode rebuilds the item layout before returning to pageMode 0.
				initLayout2();
				pageMode = 0;
			}
			return -1;
		}
		if (pageMode == 12) {
			return BattleCommands.update();
		}
		return -1;
	}

	/**
	 * Clearing is left entirely to ScreenState; none of this page's static fields are reset here.
	 */
	public static void resetUi() {
		ScreenState.clearScreen();
	}
}
