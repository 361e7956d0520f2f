/*
 * Runs a treasure-hunting screen as a set of static, frame-driven state machines: most update
 * methods handle one frame of input and return 0 when their screen should close and -1 to stay
 * open, and each draw method paints according to the same stage fields. Requests are built in
 * named BaseIO streams and sent through NetSender after stamping a request time and zeroing the
 * matching reply time; the read methods parse replies into raw and server fields and set that
 * reply time, which the loading stages poll. loadTreasureList copies the raw list into display
 * arrays and then clears the raw data. Layout methods build short[] rects of x, y, width, height
 * (buttons add a style value) and register named scroll lists, so they must run before the
 * matching update and draw methods.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.ArmyTable;
import valneRen.data.BattleDataCodec;
import valneRen.data.HeroData;
import valneRen.data.ItemBag;
import valneRen.data.ItemTable;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.gameHD.HdFrame;
import valneRen.gameHD.HdSubPage;

/** 寻宝页面：藏宝列表、宝藏详情、派兵、免费宝藏与筛选。 */
public class TreasurePage {
	// 主页面状态（mainStage）
	public static final int MAIN_STAGE_LOADING = 0;
	/**
	 * The update and draw methods compare mainStage with the literals 0 and 1, not with these
	 * constants, so editing the constant values alone does not change which branch runs.
	 */
	public static final int MAIN_STAGE_LIST = 1;

	// 列表页子状态（listState）
	public static final int LIST_STATE_IDLE = 0;
	/**
	 * updateTreasureList and drawTreasureList test listState against the literals 0 to 8; these
	 * constants only document the meaning of each value.
	 */
	public static final int LIST_STATE_USE_ITEM = 1;
	public static final int LIST_STATE_DETAIL = 2;
	public static final int LIST_STATE_LOADING = 3;
	public static final int LIST_STATE_NONE = 4;
	public static final int LIST_STATE_INFO_LOADING = 5;
	public static final int LIST_STATE_INFO = 6;
	public static final int LIST_STATE_RANDOM = 7;
	public static final int LIST_STATE_FILTER = 8;

	// 列表页按钮（pressedButton）
	public static final int BTN_COMPLETE_MAP = 1;
	/**
	 * pressedButton also carries list-row presses as row index plus 100, so button codes must stay
	 * below 100 to avoid clashing with that range.
	 */
	public static final int BTN_BROKEN_MAP = 2;
	public static final int BTN_BACK = 3;
	public static final int BTN_PREV_PAGE = 4;
	public static final int BTN_NEXT_PAGE = 5;
	public static final int BTN_INFO = 6;
	public static final int BTN_REFRESH = 7;
	public static final int BTN_MY_TREASURE = 8;
	public static final int BTN_RANDOM = 9;
	public static final int BTN_FILTER = 10;

	// 使用藏宝图状态（useState）
	public static final int USE_STATE_SEARCH = 0;
	/**
	 * useState 0 makes updateUseItem and drawUseItem run the map-use panel; 1 hands both to the
	 * ActionUtil shop.
	 */
	public static final int USE_STATE_SHOP = 1;

	// 详情页子状态（detailStage）
	public static final int DETAIL_STAGE_IDLE = 0;
	/**
	 * detailStage 0 is the detail page itself; every other value routes updateDetailPage and
	 * drawDetailPage to one overlay, and each overlay sets the stage back to 0 when it returns 0.
	 */
	public static final int DETAIL_STAGE_DISPATCH = 1;
	public static final int DETAIL_STAGE_MENU = 2;
	public static final int DETAIL_STAGE_EXPEDITION = 3;
	public static final int DETAIL_STAGE_SPEEDUP = 4;
	public static final int DETAIL_STAGE_ATTACK = 5;
	public static final int DETAIL_STAGE_WARNING = 6;
	public static final int DETAIL_STAGE_GARRISON = 7;
	public static final int DETAIL_STAGE_GIVE_UP = 8;

	// 详情页按钮（detailPressed）
	public static final int DETAIL_BTN_DISPATCH = 0;
	/**
	 * detailPressed uses these codes for the bottom buttons and army-row index plus 10 for the
	 * action list, which is why drawDetailPage subtracts 10 before comparing with a row.
	 */
	public static final int DETAIL_BTN_CARRY = 1;
	public static final int DETAIL_BTN_BACK = 2;
	public static final int DETAIL_BTN_GIVE_UP = 3;

	// 加速状态（speedupStage）
	public static final int SPEEDUP_STAGE_TIP = 0;
	/**
	 * speedupStage 0 shows a tip dialog that closes the speed-up step; 1 delegates to ActionUtil's
	 * speed-up screen.
	 */
	public static final int SPEEDUP_STAGE_ITEM = 1;

	// 派兵页按钮（dispatchPressed）
	public static final int DISPATCH_BTN_CONFIRM = 0;
	/**
	 * dispatchPressed is reset to -1 on each press frame in updateDispatchPage, so these codes
	 * only last from press to release.
	 */
	public static final int DISPATCH_BTN_BACK = 1;

	/**
	 * Scroll-list name shared by initDetailPage, refreshArmyActionList, updateDetailPage and
	 * drawDetailPage; all four must use the same key for rows and drawing to line up.
	 */
	public static final String ACTION_LIST_KEY = "detail_armyAction_list";

	// ---------------- 主列表 ----------------
	public static int mainStage;
	/**
	 * Held as a byte and switched over in updateTreasureList; values above 8 fall through every
	 * branch and leave the list page idle.
	 */
	public static byte listState;
	/**
	 * -1 means nothing pressed, 1 to 10 are the list-page buttons, and 100 plus a row index marks
	 * the treasure row that opened the detail page.
	 */
	public static int pressedButton = -1;
	/**
	 * Toggled between 0 and 1 by the checkbox and sent as the request mode; loadTreasureList
	 * overwrites it with the value echoed by the server.
	 */
	public static int myTreasureOnly;
	/**
	 * Name of the main scroll list; initTreasureLayout removes and re-adds it so a second opening
	 * does not stack rows.
	 */
	public static String treasureListKey = "treasureList";

	/**
	 * Full-screen frame from ScreenState.getFullFrame; drawTreasureList paints the window with it.
	 */
	public static short[] screenFrame;
	/**
	 * Inner panel inset 25 pixels on each side, with 70 pixels left below it for the bottom button
	 * row and page bar.
	 */
	public static short[] mainPanelRect;
	/**
	 * 60-pixel-high strip at the top of the panel holding the two map buttons and the
	 * random-search button.
	 */
	public static short[] topBarRect;
	/**
	 * Six shorts: x, y, width, height, then the empty-box resource and the check-mark resource
	 * drawn over it when only the player's treasures are shown.
	 */
	public static short[] myTreasureRect;
	/**
	 * Button rects carry a fifth short that drawButton receives as its style argument; the touch
	 * tests only read the first four.
	 */
	public static short[] filterBtnRect;
	public static short[] randomBtnRect;
	public static short[] brokenMapBtnRect;
	public static short[] completeMapBtnRect;
	public static short[] infoBtnRect;
	public static short[] refreshBtnRect;
	public static short[] backBtnRect;
	public static short[] pageBarRect;
	/**
	 * Arrow rects hold only four shorts because drawTreasureList paints them as images, not as
	 * buttons.
	 */
	public static short[] prevBtnRect;
	public static short[] nextBtnRect;

	/**
	 * Reply time of the list now on screen; a listReplyTime greater than this tells the list page
	 * that a newer list arrived while a sub-screen was open.
	 */
	public static long listLoadedTime;
	/**
	 * Item ids of the two map kinds, copied from the server on each list load and used to look up
	 * bag counts, names and the shop item.
	 */
	public static int brokenMapItemId;
	public static int completeMapItemId;
	/**
	 * Shown as count/max next to the "my treasure" checkbox.
	 */
	public static int ownCount;
	public static int ownMax;
	/**
	 * Absolute time in milliseconds that the countdown beside the random-search button counts down
	 * to; after the random page closes it is replaced with freeEndTime.
	 */
	public static long listRefreshTime;
	/**
	 * The previous arrow only requests when curPage - 1 is above 0 and the next arrow only when
	 * curPage + 1 is at most pageCount.
	 */
	public static int curPage;
	public static int pageCount;

	/**
	 * Display arrays, all of the same length, where index i of every array describes the same
	 * treasure; loadTreasureList rebuilds them together from the raw arrays.
	 */
	public static long[] treasureIds;
	public static short[] treasureKinds;
	public static String[] treasureNames;
	public static short[] treasureIcons;
	public static long[] treasureRefreshTimes;
	public static String[] treasureCities;
	public static long[] treasureCityIds;
	public static long[] treasureOwnerIds;
	public static String[] treasureOwnerNames;
	public static String[] treasureGuilds;
	public static int[] treasureStocks;
	public static String[] treasureStockLabels;
	public static String[] treasureYields;
	public static int[] treasureAmounts;
	public static long[] treasureCreateTimes;
	public static long[] treasureUpdateTimes;

	/**
	 * Kind ids chosen in the filter; sent with page changes and refreshes, while toggling the
	 * checkbox sends no kinds, and null means no filter.
	 */
	public static short[] selectedKinds;
	/**
	 * Ids of treasures found by the last map use; drawTreasureList blinks their rows and then sets
	 * this back to null.
	 */
	public static long[] highlightIds;
	public static long highlightTime;

	// 服务器返回的列表原始数据
	public static long[] rawIds;
	/**
	 * Raw arrays are filled by readTreasureList and stay non-null only until loadTreasureList
	 * copies them, so the give-up and map-use code can still read them while a sub-screen is open.
	 */
	public static short[] rawKinds;
	public static String[] rawNames;
	public static short[] rawIcons;
	public static long[] rawRefreshTimes;
	public static String[] rawCities;
	public static long[] rawCityIds;
	public static long[] rawOwnerIds;
	public static String[] rawOwnerNames;
	public static String[] rawGuilds;
	public static int[] rawStocks;
	public static String[] rawStockLabels;
	public static String[] rawYields;
	public static int[] rawAmounts;
	public static long[] rawCreateTimes;
	public static long[] rawUpdateTimes;

	/**
	 * Header values from the last list reply, held here until loadTreasureList moves them into the
	 * display fields.
	 */
	public static int serverOwnCount;
	public static int serverOwnMax;
	public static int serverMyOnly;
	public static int serverCurPage;
	public static int serverPageCount;
	/**
	 * Set only by readCityInfo; give-up and map-use replies leave these ids unchanged.
	 */
	public static int serverBrokenMapId;
	public static int serverCompleteMapId;
	/**
	 * Set only by readCityInfo; loadTreasureList copies it to listRefreshTime.
	 */
	public static long serverRefreshTime;

	/**
	 * Kinds offered by the filter screen, parsed from the city-info reply in the same order as the
	 * checkboxes.
	 */
	public static short[] filterKindIds;
	public static String[] filterKindNames;
	/**
	 * Id and value pairs parsed by readTreasureIdList; openTreasureAction passes them to
	 * BattleCommands.setCarryItems.
	 */
	public static short[] listIds;
	public static int[] listValues;

	/**
	 * Each reply time is 0 while its request is in flight and becomes the receive time once the
	 * reply is parsed; the loading stages wait on this.
	 */
	public static long listRequestTime;
	public static long listReplyTime;

	// ---------------- 详情请求 ----------------
	public static long detailRequestTime;
	/**
	 * Detail fields hold the last parsed detail reply; updateDetailLoading passes them to
	 * initDetailPage.
	 */
	public static long detailReplyTime;
	public static long detailTreasureId;
	public static String detailName;
	public static int detailKind;
	public static long detailCityId;
	public static String detailCityName;
	public static int detailIcon;
	public static int detailStock;
	public static String detailStockLabel;
	public static String detailYield;
	public static long detailOwnerId;
	public static String detailOwnerName;
	public static String detailGuild;
	public static long detailRefreshTime;

	// ---------------- 使用藏宝图结果 ----------------
	public static long itemUseRequestTime;
	/**
	 * Zeroed by sendItemUseRequest and set by readTreasureReward; updateItemUse waits for it in
	 * stage 1.
	 */
	public static long itemUseReplyTime;
	public static int itemUseResult;
	public static String itemUseMessage;
	/**
	 * Parallel arrays of treasures found by the last map use; names and cities are filled by
	 * matching ids against the new raw list, or all three are null when the server count was
	 * negative.
	 */
	public static long[] foundIds;
	public static String[] foundNames;
	public static String[] foundCities;

	// ---------------- 放弃宝藏 ----------------
	public static long giveUpRequestTime;
	/**
	 * Zeroed with the result and message by sendGiveUpRequest so stage 1 of updateGiveUp cannot
	 * show an older answer.
	 */
	public static long giveUpReplyTime;
	public static int giveUpResult;
	public static String giveUpMessage;
	public static long giveUpTreasureId;
	/**
	 * 0 while the confirm dialog is up, 1 while waiting for the give-up reply.
	 */
	public static int giveUpStage;

	// ---------------- 说明信息 ----------------
	public static long infoRequestTime;
	/**
	 * infoText is cached; once set, the info button opens it without another request.
	 */
	public static long infoReplyTime;
	public static String infoText;

	// ---------------- 免费宝藏 ----------------
	public static long serverFreeDuration;
	/**
	 * Server-side free-search values; refreshRandomList copies them into the free fields only when
	 * an id list is present.
	 */
	public static int serverFreeTimes;
	/**
	 * Stored as the time read from the reply plus the free duration, so it already marks when the
	 * next free search opens.
	 */
	public static long serverFreeEndTime;
	public static long[] serverFreeIds;
	public static String[] serverFreeNames;
	public static String[] serverFreeCities;
	public static long[] serverFreeCityIds;
	public static long freeListRequestTime;
	public static long freeListReplyTime;
	public static int freeListResult;
	public static String freeListMessage;

	/**
	 * Free fields are the copies the random page draws; they share the arrays of the server fields
	 * rather than copying elements.
	 */
	public static int freeTimes;
	public static long freeDuration;
	public static long freeEndTime;
	public static long[] freeIds;
	public static String[] freeNames;
	public static String[] freeCities;
	public static long[] freeCityIds;
	/**
	 * 0 shows the free list, 1 the detail page of a picked treasure, 2 waits for a new free list
	 * over the drawn list.
	 */
	public static int freeStage;
	public static short[] freeFrame;
	public static short[] freeListRect;
	public static short[] freeSearchBtnRect;
	public static short[] freeBackBtnRect;
	/**
	 * 1 is back, 2 is search, and row index plus 10 marks a picked free treasure.
	 */
	public static int freePressed = -1;
	/**
	 * Name of the free-treasure scroll list, re-registered by initRandomTreasureLayout.
	 */
	public static String freeListKey = "randomTreasureMainList";
	/**
	 * 0 waits for the first free-list reply, 1 runs the free list.
	 */
	public static int randomStage;

	// ---------------- 使用藏宝图 ----------------
	public static int useType;
	/**
	 * Item sent to ItemTable and ItemBag by drawItemUse; set by initSearchState.
	 */
	public static int useItemId;
	/**
	 * Upper bound for the slider: 1 below VIP level 3, otherwise the bag count capped at 100.
	 */
	public static int maxUseCount;
	public static int useCount;
	public static int useState;
	/**
	 * True only at VIP level 3 or above; hides the count slider and the max button otherwise.
	 */
	public static boolean countPanelShown;
	/**
	 * 0 shows the panel, 1 waits for the map-use reply, 2 shows the result dialog.
	 */
	public static int useStage;
	/**
	 * 1 is back, 2 confirm, 3 the max button.
	 */
	public static int usePressed = -1;
	public static short[] useFrame;
	public static short[] usePanelRect;
	public static short[] countPanelRect;
	/**
	 * The slider's drag test widens this rect by 10 pixels on a direct press and by 200 pixels
	 * while dragging.
	 */
	public static short[] countBarRect;
	public static short[] countBoxRect;
	public static short[] useConfirmBtnRect;
	public static short[] useMaxBtnRect;
	public static short[] useBackBtnRect;

	// ---------------- 宝藏详情 ----------------
	public static boolean treasureUnknown;
	/**
	 * When treasureUnknown is true, drawDetailPage shows placeholders for owner, stock, yield and
	 * refresh time instead of the stored values.
	 */
	public static long treasureId;
	public static String treasureName;
	public static long treasureCityId;
	public static String treasureCityName;
	public static int treasureIconRes;
	public static int treasureStock;
	public static String stockLabel;
	public static String productionText;
	/**
	 * -1 means no owner; equality with the player id decides whether carry or give up is offered.
	 */
	public static long treasureOwnerId;
	public static String treasureOwnerName;
	public static String treasureGuild;
	public static long treasureRefreshTime;
	/**
	 * Type and id of the army whose popup is open; parseActionArgs returns them with the chosen
	 * menu entry.
	 */
	public static int actionType;
	public static long actionTarget;
	public static int speedupStage;
	public static int detailStage;
	/**
	 * -1 none, 0 to 3 the bottom buttons, row index plus 10 the army row being touched.
	 */
	public static int detailPressed = -1;
	/**
	 * 0 waits for the detail reply, 1 only runs the dialog, 2 runs the detail page.
	 */
	public static int detailLoadStage;
	public static short[] detailInfoRect;
	public static short[] dispatchBtnRect;
	public static short[] carryBtnRect;
	public static short[] giveUpBtnRect;
	public static short[] detailBackBtnRect;
	/**
	 * Parallel arrays built by refreshArmyActionList: entry type 1, 2 or 3 and the id used to find
	 * that army again, one per row of the action list.
	 */
	public static short[] actionTypes;
	public static long[] actionKeys;

	// ---------------- 派兵 ----------------
	public static int dispatchStage;
	/**
	 * Full-screen frame captured by openTreasureAction for the dispatch window.
	 */
	public static short[] dispatchFrame;
	public static short[] dispatchPanelRect;
	/**
	 * Half of the panel width less 10, used to split the panel between the treasure card on the
	 * left and the hero panel.
	 */
	public static int dispatchHalfWidth;
	/**
	 * 1 selects march type 18 and title 8325, 0 selects march type 19 and title 9230.
	 */
	public static int dispatchMode;
	public static String dispatchName;
	public static long dispatchCityId;
	public static String dispatchCityName;
	public static int dispatchIcon;
	public static long dispatchOwnerId;
	public static String dispatchOwnerName;
	public static String dispatchGuild;
	public static int dispatchStock;
	public static String dispatchYield;
	public static short[] dispatchConfirmRect;
	public static short[] dispatchBackRect;
	public static int dispatchPressed = -1;

	// ---------------- 筛选 ----------------
	public static short[] filterIds;
	/**
	 * filterIds and filterNames are the arrays passed to setupSelectionList, shared rather than
	 * copied.
	 */
	public static String[] filterNames;
	/**
	 * One flag per filter id, toggled by row taps and read when the confirm button builds the
	 * result string.
	 */
	public static boolean[] filterChecked;
	/**
	 * Only stage 0 is handled by updateFilter and drawFilter.
	 */
	public static int filterStage;
	public static short[] filterFrame;
	public static short[] filterListRect;
	public static short[] filterConfirmRect;
	public static short[] filterBackRect;
	/**
	 * 1 is back, 2 confirm, row index plus 10 a checkbox row.
	 */
	public static int filterPressed = -1;
	public static String filterListKey = "filerMainList";

	/**
	 * Builds the random-treasure screen under ScreenState.dialogRect, whose fifth and sixth values
	 * serve as the content top and height. The local panel only places the two buttons 8 pixels
	 * below it. The scroll list is removed and re-added before refreshRandomList so rows land in a
	 * fresh list; for a 600-wide frame the list is 590 wide and its scroll area 555.
	 */
	public static void initRandomTreasureLayout() {
		freeStage = 0;
		short[] frame = ScreenState.dialogRect;
		freeFrame = frame;
		short[] panel = {(short) (frame[0] + 5), (short) (frame[1] + 30), (short) (frame[2] - 10), (short) (frame[3] - ScreenState.titleHeight - 35)};
		int listX = frame[0] + 5;
		// The list starts 9 pixels below the content top and is 45 pixels shorter than the content
		// area, leaving room for the tip that drawRandomList paints beneath it.
		int listY = frame[4] + 9;
		int listW = frame[2] - 10;
		int listH = frame[5] - 45;
		freeListRect = new short[]{(short) listX, (short) listY, (short) listW, (short) listH};
		short[] scroll = {(short) (listX + 10), (short) listY, (short) (listW - 35), (short) listH};
		UiWidgets.ScrollList.removeList(freeListKey);
		UiWidgets.ScrollList.addList(freeListKey, scroll);
		// Must follow addList, since refreshRandomList clears and refills the list under this key.
		refreshRandomList();
		int searchW = DrawUtil.buttonWidth(40);
		int searchH = DrawUtil.buttonHeight(40);
		// Search sits 10 pixels in from the panel's left edge and back 10 pixels in from its right
		// edge, both on the row below the panel.
		freeSearchBtnRect = new short[]{(short) (panel[0] + 10), (short) (panel[1] + panel[3] + 8), (short) searchW, (short) searchH, 40};
		int backW = DrawUtil.buttonWidth(40);
		int backH = DrawUtil.buttonHeight(40);
		freeBackBtnRect = new short[]{(short) (panel[0] + panel[2] - backW - 10), (short) (panel[1] + panel[3] + 8), (short) backW, (short) backH, 40};
	}

	/**
	 * Stores the id because updateGiveUp sends it only after the player confirms; the close button
	 * is hidden so the dialog ends only through its own buttons.
	 */
	public static void promptGiveUpTreasure(long treasureId) {
		giveUpTreasureId = treasureId;
		DrawUtil.showMessageBox(TextRes.getText(2823, "di_\u653e\u5f03\u5b9d\u85cf\u63d0\u793a", null), 0);
		DrawUtil.setCloseVisible(false);
		giveUpStage = 0;
	}

	/**
	 * Prepares the map-use panel for one map kind. Below VIP level 3 the count is forced to 1 and
	 * the slider hidden; from level 3 the bag count is used, capped at 100. For example 250 maps
	 * at VIP 5 gives a maximum of 100, and 37 maps at VIP 2 gives 1.
	 */
	public static void initSearchState(int type, int itemId) {
		useType = type;
		useItemId = itemId;
		maxUseCount = ItemBag.getCount(itemId);
		useCount = 1;
		if (PlayerData.getVipLevel() < 3) {
			countPanelShown = false;
			maxUseCount = 1;
		} else {
			countPanelShown = true;
			if (maxUseCount > 100) {
				maxUseCount = 100;
			}
		}
		// Resetting stage and pressed state makes a reopened panel start from the count screen
		// without a stale highlight.
		useStage = 0;
		usePressed = -1;
		short[] frame = ScreenState.dialogRect;
		useFrame = frame;
		short[] panel = {(short) (frame[0] + 5), (short) (frame[1] + 30), (short) (frame[2] - 10), (short) (frame[3] - ScreenState.titleHeight - 35)};
		int panelX = frame[0] + 5;
		int panelY = frame[4] + 9;
		int panelW = frame[2] - 10;
		int panelH = frame[5] - 10;
		usePanelRect = new short[]{(short) panelX, (short) panelY, (short) panelW, (short) panelH};
		// The count area is a 100-pixel strip at the bottom of the panel that drawItemUse frames
		// when the slider is shown.
		int countY = panelY + panelH - 100;
		countPanelRect = new short[]{(short) panelX, (short) countY, (short) panelW, 100};
		// 数量进度条
		int barW = panelW * 17 / 24;
		// The bar is 17/24 of the panel width and centred; a 480-wide panel gives a 340-wide bar
		// starting 70 pixels in, and it sits 10 pixels above the strip's bottom.
		int barH = BaseRes.getResHeight(1893, 0) * 3;
		int barX = panelX + (panelW - barW) / 2;
		int barY = countY + 100 - barH - 10;
		countBarRect = new short[]{(short) barX, (short) barY, (short) barW, (short) barH};
		// 数量显示框（进度条上方居中）
		int boxH = DrawUtil.buttonHeight(11);
		// The 100-pixel count box is centred over the bar and sits directly on top of it.
		countBoxRect = new short[]{(short) (barX + (barW - 100) / 2), (short) (barY - boxH), 100, (short) boxH, 11};
		int confirmW = DrawUtil.buttonWidth(40);
		int confirmH = DrawUtil.buttonHeight(40);
		// Confirm, max and back share one row 8 pixels below the panel: left, centred and right.
		useConfirmBtnRect = new short[]{(short) (panel[0] + 10), (short) (panel[1] + panel[3] + 8), (short) confirmW, (short) confirmH, 40};
		int maxW = DrawUtil.buttonWidth(40);
		int maxH = DrawUtil.buttonHeight(40);
		useMaxBtnRect = new short[]{(short) (panel[0] + (panel[2] - maxW) / 2), (short) (panel[1] + panel[3] + 8), (short) maxW, (short) maxH, 40};
		int backW = DrawUtil.buttonWidth(40);
		int backH = DrawUtil.buttonHeight(40);
		useBackBtnRect = new short[]{(short) (panel[0] + panel[2] - backW - 10), (short) (panel[1] + panel[3] + 8), (short) backW, (short) backH, 40};
	}

	/** @param type 0残缺藏宝图，1完整藏宝图 */
	public static void onTreasureAction(int type) {
		// Type 1 selects the complete map; every other value falls back to the broken map.
		int itemId = brokenMapItemId;
		if (type == 1) {
			itemId = completeMapItemId;
		}
		// With at least one map in the bag the use panel opens; otherwise the shop opens on that
		// item, and useState tells updateUseItem which of the two to run.
		if (ItemBag.getCount(itemId) > 0) {
			initSearchState(type, itemId);
			useState = 0;
		} else {
			// 物品不足：打开购买界面
			useState = 1;
			ActionUtil.setShopItem((short) itemId);
			ActionUtil.openShop(0);
		}
	}

	/**
	 * Builds the list page after the first list reply, then fills the scroll list through
	 * loadTreasureList. It resets the button state and the "my treasure" flag, which
	 * loadTreasureList then overwrites from the server.
	 */
	public static void initTreasureLayout() {
		listState = 0;
		pressedButton = -1;
		myTreasureOnly = 0;
		short[] frame = ScreenState.getFullFrame();
		screenFrame = frame;
		int titleH = ScreenState.titleHeight;
		// The panel keeps 25 pixels on each side and 70 below for the bottom buttons and page bar.
		mainPanelRect = new short[]{(short) (frame[0] + 25), (short) (frame[1] + titleH), (short) (screenFrame[2] - 50), (short) (screenFrame[3] - titleH - 70)};
		int barX = mainPanelRect[0] + 5;
		int barY = mainPanelRect[1] + 5;
		int barW = mainPanelRect[2] - 10;
		topBarRect = new short[]{(short) barX, (short) barY, (short) barW, 60};
		int checkW = BaseRes.getResWidth(1656, 0);
		int checkH = BaseRes.getResHeight(1656, 0);
		// The checkbox sits 10 pixels above the panel's bottom, and the filter button is
		// vertically centred on it at the right end of the bar.
		int checkY = mainPanelRect[1] + mainPanelRect[3] - checkH - 10;
		myTreasureRect = new short[]{(short) (barX + 10), (short) checkY, (short) checkW, (short) checkH, 1656, 1657};
		int filterW = DrawUtil.buttonWidth(50);
		int filterH = DrawUtil.buttonHeight(50);
		int barRight = barX + barW;
		filterBtnRect = new short[]{(short) (barRight - filterW - 10), (short) (checkY + (checkH - filterH) / 2), (short) filterW, (short) filterH, 50};
		int completeW = DrawUtil.buttonWidth(40);
		int completeH = DrawUtil.buttonHeight(40);
		// The three top buttons run right to left in 200-pixel steps from the bar's right edge,
		// each centred in the 60-pixel bar; a 40-pixel-high button gets y = barY + 10.
		int completeX = barRight - completeW - 10;
		completeMapBtnRect = new short[]{(short) completeX, (short) ((60 - completeH) / 2 + barY), (short) completeW, (short) completeH, 40};
		int brokenW = DrawUtil.buttonWidth(40);
		int brokenH = DrawUtil.buttonHeight(40);
		int brokenX = completeX - 200;
		brokenMapBtnRect = new short[]{(short) brokenX, (short) ((60 - brokenH) / 2 + barY), (short) brokenW, (short) brokenH, 40};
		int randomW = DrawUtil.buttonWidth(40);
		int randomH = DrawUtil.buttonHeight(40);
		randomBtnRect = new short[]{(short) (brokenX - 200), (short) ((60 - randomH) / 2 + barY), (short) randomW, (short) randomH, 40};
		int infoW = DrawUtil.buttonWidth(40);
		int infoH = DrawUtil.buttonHeight(40);
		// Info, refresh and back sit 12 pixels below the panel; info 10 and refresh 100 pixels
		// from its left, back 10 pixels in from its right.
		infoBtnRect = new short[]{(short) (mainPanelRect[0] + 10), (short) (mainPanelRect[1] + mainPanelRect[3] + 12), (short) infoW, (short) infoH, 40};
		int refreshW = DrawUtil.buttonWidth(40);
		int refreshH = DrawUtil.buttonHeight(40);
		refreshBtnRect = new short[]{(short) (mainPanelRect[0] + 100), (short) (mainPanelRect[1] + mainPanelRect[3] + 12), (short) refreshW, (short) refreshH, 40};
		int backW = DrawUtil.buttonWidth(40);
		int backH = DrawUtil.buttonHeight(40);
		backBtnRect = new short[]{(short) (mainPanelRect[0] + mainPanelRect[2] - backW - 10), (short) (mainPanelRect[1] + mainPanelRect[3] + 12), (short) backW, (short) backH, 40};
		// 页码条及左右翻页箭头
		short pageW = (short) ScreenState.pageBarWidth();
		// The page bar is centred under the panel 17 pixels below it, and the arrows sit 10 pixels
		// outside its ends, centred on its height.
		short pageH = (short) ScreenState.pageBarHeight();
		int pageX = mainPanelRect[0] + (mainPanelRect[2] - pageW) / 2;
		int pageY = mainPanelRect[1] + mainPanelRect[3] + 17;
		pageBarRect = new short[]{(short) pageX, (short) pageY, pageW, pageH};
		int arrowW = BaseRes.getResWidth(10250, 0);
		int arrowH = BaseRes.getResHeight(10250, 0);
		short arrowY = (short) (pageY + (pageH - arrowH) / 2);
		prevBtnRect = new short[]{(short) (pageX - 10 - arrowW), arrowY, (short) arrowW, (short) arrowH};
		nextBtnRect = new short[]{(short) (pageX + pageW + 10), arrowY, (short) arrowW, (short) arrowH};
		// The list starts 5 pixels under the top bar and is 110 pixels shorter than the panel,
		// leaving the checkbox row free.
		short[] listRect = {(short) (barX + 5), (short) (barY + 60 + 5), (short) (barW - 25), (short) (mainPanelRect[3] - 60 - 50)};
		UiWidgets.ScrollList.removeList(treasureListKey);
		UiWidgets.ScrollList.addList(treasureListKey, listRect);
		// Runs after the list is registered so the raw reply that triggered this layout becomes
		// rows at once.
		loadTreasureList();
	}

	/**
	 * Sends the free-list request with mode 0 and resets randomStage so updateRandomTreasure waits
	 * for the reply.
	 */
	public static void openRandomTreasure() {
		requestFreeTreasureList(0);
		randomStage = 0;
	}

	/**
	 * The loading dialog has its buttons and close hidden; checkListLoaded waits for the reply, or
	 * for the dialog to return a result when it closes another way.
	 */
	public static void startListRequest(int mode, int page, short[] kinds) {
		DrawUtil.showLoading(TextRes.getText(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
		DrawUtil.setButtonVisible(false);
		DrawUtil.setCloseVisible(false);
		sendSearchInfoRequest(mode, page, kinds);
	}

	/**
	 * Shows the cached notice text; the list page calls this only once infoText is set.
	 */
	public static void showTreasureInfoPage() {
		DialogHelper.showInfo(infoText);
	}

	/** 读取 [short n][n×(short id, int value)]。 */
	public static void readTreasureIdList(String data) {
		// Reads a short count followed by that many short-id and int-value pairs; a count of 0
		// leaves both arrays empty.
		short count = BaseIO.readShort(data);
		listIds = new short[count];
		listValues = new int[count];
		for (int i = 0; i < count; i++) {
			listIds[i] = BaseIO.readShort(data);
			listValues[i] = BaseIO.readInt(data);
		}
	}

	/** 读取藏宝列表：数量、页码与每条宝藏的原始数据。 */
	public static void readTreasureList(String data) {
		// Reads five shorts of header, a record count, then one sixteen-field record per treasure
		// in the order listed below. Every caller parses this at a different point of its reply,
		// so the field order here must match the server's.
		serverOwnCount = BaseIO.readShort(data);
		serverOwnMax = BaseIO.readShort(data);
		serverMyOnly = BaseIO.readShort(data);
		serverCurPage = BaseIO.readShort(data);
		serverPageCount = BaseIO.readShort(data);
		short n = BaseIO.readShort(data);
		rawIds = new long[n];
		rawKinds = new short[n];
		rawNames = new String[n];
		rawIcons = new short[n];
		rawRefreshTimes = new long[n];
		rawCities = new String[n];
		rawCityIds = new long[n];
		rawOwnerIds = new long[n];
		rawOwnerNames = new String[n];
		rawGuilds = new String[n];
		rawStocks = new int[n];
		rawStockLabels = new String[n];
		rawYields = new String[n];
		rawAmounts = new int[n];
		rawCreateTimes = new long[n];
		rawUpdateTimes = new long[n];
		for (int i = 0; i < n; i++) {
			rawIds[i] = BaseIO.readLong(data);
			rawKinds[i] = BaseIO.readShort(data);
			rawNames[i] = BaseIO.readUTF(data);
			rawIcons[i] = BaseIO.readShort(data);
			rawRefreshTimes[i] = BaseIO.readLong(data);
			rawCities[i] = BaseIO.readUTF(data);
			rawCityIds[i] = BaseIO.readLong(data);
			rawOwnerIds[i] = BaseIO.readLong(data);
			rawOwnerNames[i] = BaseIO.readUTF(data);
			rawGuilds[i] = BaseIO.readUTF(data);
			rawStocks[i] = BaseIO.readInt(data);
			rawStockLabels[i] = BaseIO.readUTF(data);
			rawYields[i] = BaseIO.readUTF(data);
			rawAmounts[i] = BaseIO.readInt(data);
			rawCreateTimes[i] = BaseIO.readLong(data);
			rawUpdateTimes[i] = BaseIO.readLong(data);
		}
	}

	/**
	 * Stamps the request time and zeroes the reply time so updateDetailLoading waits for
	 * readTreasureDetail; the stream is opened, written, copied out and closed under the same name
	 * before sending with message id 25214.
	 */
	public static void sendTreasureDetailRequest(long treasureId) {
		detailRequestTime = BaseUtil.getCurTime();
		detailReplyTime = 0L;
		BaseIO.openDos("REQ_XUNBAO_DETAIL");
		BaseIO.writeLong("REQ_XUNBAO_DETAIL", treasureId);
		byte[] data = BaseIO.dos2DataArray("REQ_XUNBAO_DETAIL");
		BaseIO.closeDos("REQ_XUNBAO_DETAIL");
		NetSender.send((short) 25214, data);
	}

	public static void sendFreeTreasureCityRequest(int mode) {
		// Mode travels as one byte: openRandomTreasure sends 0 and the search button on the free
		// list sends 1.
		freeListRequestTime = BaseUtil.getCurTime();
		freeListReplyTime = 0L;
		BaseIO.openDos("REQ_XUNBAO_FREE_TREASURE_CITY_LIST");
		BaseIO.writeByte("REQ_XUNBAO_FREE_TREASURE_CITY_LIST", (byte) mode);
		byte[] data = BaseIO.dos2DataArray("REQ_XUNBAO_FREE_TREASURE_CITY_LIST");
		BaseIO.closeDos("REQ_XUNBAO_FREE_TREASURE_CITY_LIST");
		NetSender.send((short) 25362, data);
	}

	/** 发送藏宝放弃请求 */
	public static void sendGiveUpRequest(long treasureId) {
		// Clears result and message before sending so the notice shown after the reply always
		// reflects this request.
		giveUpRequestTime = BaseUtil.getCurTime();
		giveUpReplyTime = 0L;
		giveUpResult = 0;
		giveUpMessage = null;
		BaseIO.openDos("REQ_XUNBAO_GIVEUP");
		BaseIO.writeLong("REQ_XUNBAO_GIVEUP", treasureId);
		byte[] data = BaseIO.dos2DataArray("REQ_XUNBAO_GIVEUP");
		BaseIO.closeDos("REQ_XUNBAO_GIVEUP");
		NetSender.send((short) 25213, data);
	}

	/** 发送藏宝图使用请求 */
	public static void sendItemUseRequest(int type, int count) {
		// Sends the map kind as a byte and the count as an int; updateItemUse waits on
		// itemUseReplyTime in stage 1.
		itemUseRequestTime = BaseUtil.getCurTime();
		itemUseReplyTime = 0L;
		itemUseResult = 0;
		itemUseMessage = null;
		BaseIO.openDos("REQ_XUNBAO_ITEMUSE");
		BaseIO.writeByte("REQ_XUNBAO_ITEMUSE", (byte) type);
		BaseIO.writeInt("REQ_XUNBAO_ITEMUSE", count);
		byte[] data = BaseIO.dos2DataArray("REQ_XUNBAO_ITEMUSE");
		BaseIO.closeDos("REQ_XUNBAO_ITEMUSE");
		NetSender.send((short) 25211, data);
	}

	/** 请求寻宝说明信息 */
	public static void sendInfoRequest() {
		// The payload is a single zero byte; readNotice sets infoReplyTime when the answer
		// arrives.
		infoRequestTime = BaseUtil.getCurTime();
		infoReplyTime = 0L;
		NetSender.send((short) 25212, new byte[]{0});
	}

	/** 请求藏宝列表：模式、页码及筛选的宝藏种类。 */
	public static void sendSearchInfoRequest(int mode, int page, short[] kinds) {
		// Payload is mode, page and kind count as shorts, then each kind; null kinds send a count
		// of 0. For mode 0, page 2 and kinds {3, 7} the shorts are 0, 2, 2, 3, 7.
		listRequestTime = BaseUtil.getCurTime();
		listReplyTime = 0L;
		BaseIO.openDos("REQ_XUNBAO_INFO");
		BaseIO.writeShort("REQ_XUNBAO_INFO", (short) mode);
		BaseIO.writeShort("REQ_XUNBAO_INFO", (short) page);
		int count = kinds != null ? kinds.length : 0;
		BaseIO.writeShort("REQ_XUNBAO_INFO", (short) count);
		for (int i = 0; i < count; i++) {
			BaseIO.writeShort("REQ_XUNBAO_INFO", kinds[i]);
		}
		byte[] data = BaseIO.dos2DataArray("REQ_XUNBAO_INFO");
		BaseIO.closeDos("REQ_XUNBAO_INFO");
		NetSender.send((short) 25210, data);
	}

	/** 收集以当前宝藏为目标的部队（自己的、警情、驻防），刷新详情页的操作列表。 */
	public static void refreshArmyActionList() {
		// Builds the detail page's army list in two passes over the same entries: the first counts
		// matches to size the arrays, the second fills them. Both passes apply identical tests, so
		// the fill index never passes the count; any change to the tests must be made in both.
		long tid = treasureId;
		short[][] entries = BattleDataCodec.getArmyEntries();
		int count;
		// With no entries the count is 0 and the previous arrays are left as they were, but the
		// scroll list is emptied so no row refers to them.
		if (entries != null) {
			count = 0;
			for (int i = 0; i < entries.length; i++) {
				short type = entries[i][0];
				short slot = entries[i][1];
				if (type == 1) {
					int kind = BattleDataCodec.getActionType(slot);
					byte state = BattleDataCodec.getActionState(slot);
					// An own army (type 1) is kept when its action type is 14 or its state is 6,
					// and only if its target equals this treasure.
					if (kind != 14 && state != 6 || BattleDataCodec.getTargetId(slot) != tid) {
						continue;
					}
				} else if (type == 2) {
					// Allied entries (type 2) are kept when their action type is 14 and their
					// target is this treasure.
					if (BattleDataCodec.getAllyActionType(0, slot) != 14 || BattleDataCodec.getAllyTargetId(0, slot) != tid) {
						continue;
					}
				} else if (type != 3 || BattleDataCodec.getGarrisonType(slot) != 6 || BattleDataCodec.getGarrisonTargetId(slot) != tid) {
					// Only type 3 garrisons of garrison type 6 aimed at this treasure pass; every
					// other entry type is skipped.
					continue;
				}
				count++;
			}
			actionTypes = new short[count];
			actionKeys = new long[count];
			// Own armies are stored by id rather than slot so hasExpiredArmy and the touch handler
			// can find them again after the slots shift.
			long[] ids = BattleDataCodec.getArmyIds();
			int idx = 0;
			for (int i = 0; i < entries.length; i++) {
				short type = entries[i][0];
				short slot = entries[i][1];
				if (type == 1) {
					int kind = BattleDataCodec.getActionType(slot);
					byte state = BattleDataCodec.getActionState(slot);
					if (kind != 14 && state != 6 || BattleDataCodec.getTargetId(slot) != tid) {
						continue;
					}
					actionTypes[idx] = type;
					actionKeys[idx] = ids[slot];
				} else if (type == 2) {
					if (BattleDataCodec.getAllyActionType(0, slot) != 14 || BattleDataCodec.getAllyTargetId(0, slot) != tid) {
						continue;
					}
					actionTypes[idx] = type;
					actionKeys[idx] = BattleDataCodec.getAllyArmyId(0, slot);
				} else {
					if (type != 3 || BattleDataCodec.getGarrisonType(slot) != 6 || BattleDataCodec.getGarrisonTargetId(slot) != tid) {
						continue;
					}
					actionTypes[idx] = type;
					actionKeys[idx] = BattleDataCodec.getGarrisonArmyId(slot);
				}
				idx++;
			}
		} else {
			count = 0;
		}
		// Each matching army becomes one 60-pixel row, in the same order as actionTypes and
		// actionKeys.
		UiWidgets.ScrollList.clearItems(ACTION_LIST_KEY);
		for (int i = 0; i < count; i++) {
			UiWidgets.ScrollList.addItem(ACTION_LIST_KEY, 60);
		}
		UiWidgets.ScrollList.setSelected(ACTION_LIST_KEY, 0);
	}

	/** 把最新收到的免费宝藏数据复制到列表，并重建滚动列表。 */
	public static void refreshRandomList() {
		// Copies the latest free-list reply into the display fields, sharing the arrays, and
		// rebuilds the rows only when an id list exists; with no reply yet the old rows stay and
		// only the selection resets. Row height is three font heights plus 8, so a 20-pixel font
		// gives 68.
		long[] ids = serverFreeIds;
		if (ids != null) {
			freeTimes = serverFreeTimes;
			freeDuration = serverFreeDuration;
			freeEndTime = serverFreeEndTime;
			freeIds = ids;
			freeNames = serverFreeNames;
			freeCities = serverFreeCities;
			freeCityIds = serverFreeCityIds;
			UiWidgets.ScrollList.clearItems(freeListKey);
			int itemHeight = BasePaint.getFontHeight() * 3 + 8;
			for (int i = 0; i < freeIds.length; i++) {
				UiWidgets.ScrollList.addItem(freeListKey, itemHeight);
			}
		}
		UiWidgets.ScrollList.setSelected(freeListKey, 0);
	}

	/** 加载藏宝列表：从 raw 数据复制到显示用数组。 */
	public static void loadTreasureList() {
		// Moves the raw reply into the display arrays and rebuilds the rows. The scroll list is
		// cleared first, so when no raw data is waiting the list ends up empty while the display
		// arrays keep their previous values.
		int itemHeight = BasePaint.getFontHeight() * 3 + 8;
		if (treasureListKey != null) {
			UiWidgets.ScrollList.clearItems(treasureListKey);
			if (rawIds != null) {
				// Header values are copied together with the rows so the page number, counts and
				// map ids always match the rows on screen.
				myTreasureOnly = serverMyOnly;
				// Remembering the reply time before zeroing it lets the list page compare later
				// replies against this load.
				listLoadedTime = listReplyTime;
				brokenMapItemId = serverBrokenMapId;
				completeMapItemId = serverCompleteMapId;
				ownCount = serverOwnCount;
				ownMax = serverOwnMax;
				listRefreshTime = serverRefreshTime;
				curPage = serverCurPage;
				pageCount = serverPageCount;
				int n = rawIds.length;
				treasureIds = new long[n];
				treasureKinds = new short[n];
				treasureNames = new String[n];
				treasureIcons = new short[n];
				treasureRefreshTimes = new long[n];
				treasureCities = new String[n];
				treasureCityIds = new long[n];
				treasureOwnerIds = new long[n];
				treasureOwnerNames = new String[n];
				treasureGuilds = new String[n];
				treasureStocks = new int[n];
				treasureStockLabels = new String[n];
				treasureYields = new String[n];
				treasureAmounts = new int[n];
				treasureCreateTimes = new long[n];
				treasureUpdateTimes = new long[n];
				// Copies element by element into new arrays so clearing the raw fields afterwards
				// leaves the display intact.
				for (int i = 0; i < n; i++) {
					treasureIds[i] = rawIds[i];
					treasureKinds[i] = rawKinds[i];
					treasureNames[i] = rawNames[i];
					treasureIcons[i] = rawIcons[i];
					treasureRefreshTimes[i] = rawRefreshTimes[i];
					treasureCities[i] = rawCities[i];
					treasureCityIds[i] = rawCityIds[i];
					treasureOwnerIds[i] = rawOwnerIds[i];
					treasureOwnerNames[i] = rawOwnerNames[i];
					treasureGuilds[i] = rawGuilds[i];
					treasureStocks[i] = rawStocks[i];
					treasureStockLabels[i] = rawStockLabels[i];
					treasureYields[i] = rawYields[i];
					treasureAmounts[i] = rawAmounts[i];
					treasureCreateTimes[i] = rawCreateTimes[i];
					treasureUpdateTimes[i] = rawUpdateTimes[i];
				}
				for (int i = 0; i < treasureIds.length; i++) {
					UiWidgets.ScrollList.addItem(treasureListKey, itemHeight);
				}
				// Zeroing the reply time and dropping the raw arrays marks this reply as used; a
				// later reply sets both again.
				listReplyTime = 0L;
				clearRawData();
			}
		}
		UiWidgets.ScrollList.setSelected(treasureListKey, 0);
	}

	public static void readTreasureDetail(String data) {
		// Parses a detail reply: the carry-item list first, then treasure id, city name and city
		// id. A non-negative id is followed by the full record; a negative id ends the reply and
		// the fields get placeholders.
		detailReplyTime = BaseUtil.getCurTime();
		readTreasureIdList(data);
		detailTreasureId = BaseIO.readLong(data);
		detailCityName = BaseIO.readUTF(data);
		detailCityId = BaseIO.readLong(data);
		if (detailTreasureId >= 0L) {
			detailKind = BaseIO.readShort(data);
			detailName = BaseIO.readUTF(data);
			detailIcon = BaseIO.readShort(data);
			detailRefreshTime = BaseIO.readLong(data);
			detailOwnerId = BaseIO.readLong(data);
			detailOwnerName = BaseIO.readUTF(data);
			detailGuild = BaseIO.readUTF(data);
			detailStock = BaseIO.readInt(data);
			detailStockLabel = BaseIO.readUTF(data);
			detailYield = BaseIO.readUTF(data);
		} else {
			// Kind and stock -1, icon 12542, owner -1 and refresh -1 are what the draw code checks
			// to show placeholders; owner -1 makes drawDetailPage print the no-owner text.
			detailKind = -1;
			detailName = TextRes.getText(2825, "di_\u672a\u77e5\u5b9d\u85cf", null);
			detailIcon = 12542;
			detailStock = -1;
			detailStockLabel = "";
			detailYield = null;
			detailOwnerId = -1L;
			detailOwnerName = TextRes.getText(185, "di_\u672a\u77e5", null);
			detailGuild = "";
			detailRefreshTime = -1L;
		}
	}

	public static void readRandomTreasureInfo(String data) {
		// Reads result, message, free search count as a byte, free duration, a time to which the
		// duration is added, then a signed-byte count of city records. For example a time of
		// 1,000,000 and a duration of 3,600,000 give an end time of 4,600,000.
		freeListReplyTime = BaseUtil.getCurTime();
		freeListResult = BaseIO.readInt(data);
		freeListMessage = BaseIO.readUTF(data);
		serverFreeTimes = BaseIO.readByte(data);
		serverFreeDuration = BaseIO.readLong(data);
		serverFreeEndTime = BaseIO.readLong(data) + serverFreeDuration;
		byte count = BaseIO.readByte(data);
		serverFreeIds = new long[count];
		serverFreeNames = new String[count];
		serverFreeCities = new String[count];
		serverFreeCityIds = new long[count];
		for (int i = 0; i < count; i++) {
			serverFreeIds[i] = BaseIO.readLong(data);
			serverFreeNames[i] = BaseIO.readUTF(data);
			serverFreeCities[i] = BaseIO.readUTF(data);
			serverFreeCityIds[i] = BaseIO.readLong(data);
		}
	}

	/** 读取藏宝放弃结果并刷新列表原始数据。 */
	public static void readGiveUpResult(String data) {
		// Both reply times are set: giveUpReplyTime ends updateGiveUp, and listReplyTime makes the
		// detail page and then the list page pick up the list that follows in the same reply.
		giveUpReplyTime = BaseUtil.getCurTime();
		listReplyTime = BaseUtil.getCurTime();
		giveUpResult = BaseIO.readInt(data);
		giveUpMessage = BaseIO.readUTF(data);
		readTreasureList(data);
	}

	/** 读取寻宝结果并刷新宝藏列表原始数据。 */
	public static void readTreasureReward(String data) {
		// Reads the map-use result, found ids, an item-bag change and item list, and then the
		// treasure list, in that fixed order. Found names and cities come from the new raw list:
		// an id with no match gets empty strings, which the result message skips. A negative found
		// count sets all three found arrays to null.
		itemUseReplyTime = BaseUtil.getCurTime();
		listReplyTime = BaseUtil.getCurTime();
		itemUseResult = BaseIO.readInt(data);
		itemUseMessage = BaseIO.readUTF(data);
		int count = BaseIO.readInt(data);
		if (count >= 0) {
			foundIds = new long[count];
			foundNames = new String[count];
			foundCities = new String[count];
			for (int i = 0; i < count; i++) {
				foundIds[i] = BaseIO.readLong(data);
			}
		} else {
			foundIds = null;
			foundNames = null;
			foundCities = null;
		}
		// The two reads inside the call run left to right, so the item id short precedes its count
		// int on the wire.
		ItemBag.updateCount(BaseIO.readShort(data), BaseIO.readInt(data));
		ItemBag.readItems(data);
		readTreasureList(data);
		// 按新列表补全寻得宝藏的名称与城池
		if (foundIds != null) {
			for (int i = 0; i < foundIds.length; i++) {
				int idx = BaseMath.isContains(foundIds[i], rawIds);
				if (idx >= 0) {
					foundNames[i] = rawNames[idx];
					foundCities[i] = rawCities[idx];
				} else {
					foundNames[i] = "";
					foundCities[i] = "";
				}
			}
		}
	}

	public static void readNotice(String data) {
		infoReplyTime = BaseUtil.getCurTime();
		infoText = BaseIO.readUTF(data);
	}

	/** 读取主界面数据：筛选种类、携带物品、藏宝图 id、列表与刷新时间。 */
	public static void readCityInfo(String data) {
		// Parses the first reply of the page: filter kinds, carry-item pairs, the two map item
		// ids, the treasure list, then the refresh time. It is the only parser that sets the map
		// ids and refresh time, which loadTreasureList copies on every load.
		listReplyTime = BaseUtil.getCurTime();
		short count = BaseIO.readShort(data);
		filterKindIds = new short[count];
		filterKindNames = new String[count];
		for (int i = 0; i < count; i++) {
			filterKindIds[i] = BaseIO.readShort(data);
			filterKindNames[i] = BaseIO.readUTF(data);
		}
		readTreasureIdList(data);
		serverBrokenMapId = BaseIO.readShort(data);
		serverCompleteMapId = BaseIO.readShort(data);
		readTreasureList(data);
		serverRefreshTime = BaseIO.readLong(data);
	}

	// ==================== 页面入口 ====================

	public static int updateStartState() {
		// While loading, a list reply builds the layout and switches to the list, a closed loading
		// dialog returns 0 to leave the page, and anything else keeps waiting.
		if (mainStage == 0) {
			int loaded = checkListLoaded();
			if (loaded == 1) {
				mainStage = 1;
				initTreasureLayout();
			} else if (loaded == 0) {
				return 0;
			}
		} else if (mainStage == 1 && updateTreasureList() == 0) {
			return 0;
		}
		return -1;
	}

	/**
	 * Reports whether any army in the action list can no longer be found, so the detail page
	 * rebuilds its list before a row points at a missing army.
	 */
	public static boolean hasExpiredArmy() {
		short[] types = actionTypes;
		if (types != null) {
			int length = types.length;
			for (int i = 0; i < length; i++) {
				short type = actionTypes[i];
				long key = actionKeys[i];
				if (type == 1) {
					if (BattleDataCodec.findArmy(key) < 0) {
						return true;
					}
				} else if (type == 2) {
					if (BattleDataCodec.findAlly(0, key) < 0) {
						return true;
					}
				} else if (type == 3 && BattleDataCodec.findGarrison(key) < 0) {
					return true;
				}
			}
		}
		return false;
	}

	/** 宝藏详情页：底部按钮、部队列表及各弹窗的状态机。 */
	public static int updateDetailPage() {
		// Stage 0 runs the detail page; other stages run one overlay and return to 0 when it
		// finishes. Back, the back button, an exit from the dispatch overlay and a treasure that
		// left the list after a give-up all return 0 so the caller closes the page.
		int stage = detailStage;
		if (stage == 0) {
			if (ScreenState.checkBack() == 0) {
				return 0;
			}
			// An open dialog takes all input for the frame, so no button or row reacts underneath
			// it.
			if (DrawUtil.isDialogOpen()) {
				DrawUtil.updateDialog();
				return -1;
			}
			// 有部队已失效时重建列表
			if (hasExpiredArmy()) {
				// Called each frame so rows vanish as soon as an army leaves the battle data.
				refreshArmyActionList();
			}
			int touch = DrawUtil.getTouchState();
			// Touch state 0 records which control the pointer is on; touch state 2 acts on the
			// control recorded earlier, so a press that slides off a button does nothing.
			if (touch == 0) {
				if (BaseInput.isPointerAction(1, dispatchBtnRect[0], dispatchBtnRect[1], dispatchBtnRect[2], dispatchBtnRect[3])) {
					DrawUtil.pressButton(dispatchBtnRect[0], dispatchBtnRect[1], dispatchBtnRect[2], dispatchBtnRect[3]);
					detailPressed = 0;
				} else if (treasureOwnerId != PlayerData.getPlayerId() && BaseInput.isPointerAction(1, carryBtnRect[0], carryBtnRect[1], carryBtnRect[2], carryBtnRect[3])) {
					DrawUtil.pressButton(carryBtnRect[0], carryBtnRect[1], carryBtnRect[2], carryBtnRect[3]);
					detailPressed = 1;
				} else if (BaseInput.isPointerAction(1, detailBackBtnRect[0], detailBackBtnRect[1], detailBackBtnRect[2], detailBackBtnRect[3])) {
					DrawUtil.pressButton(detailBackBtnRect[0], detailBackBtnRect[1], detailBackBtnRect[2], detailBackBtnRect[3]);
					detailPressed = 2;
				} else if (treasureOwnerId == PlayerData.getPlayerId() && BaseInput.isPointerAction(1, giveUpBtnRect[0], giveUpBtnRect[1], giveUpBtnRect[2], giveUpBtnRect[3])) {
					DrawUtil.pressButton(giveUpBtnRect[0], giveUpBtnRect[1], giveUpBtnRect[2], giveUpBtnRect[3]);
					detailPressed = 3;
				} else {
					detailPressed = -1;
				}
				if (UiWidgets.ScrollList.getItemCountByName(ACTION_LIST_KEY) > 0) {
					// A row highlight from an earlier frame is cleared before the list reports
					// this frame's tap.
					if (detailPressed >= 10) {
						detailPressed = -1;
					}
					int event = UiWidgets.ScrollList.handleInput(ACTION_LIST_KEY, 2);
					if (event <= -100) {
						// handleInput reports a tapped row as -100 minus its index; an event of
						// -103 selects row 3 and sets detailPressed to 13.
						int idx = -event - 100;
						detailPressed = idx + 10;
						short type = actionTypes[idx];
						long key = actionKeys[idx];
						if (type == 1) {
							int slot = BattleDataCodec.findArmy(key);
							if (slot >= 0) {
								// An own army with status 1 skips the popup and loads the scene
								// for that army, except on version type 3, which only gets a tip.
								if (BattleDataCodec.getArmyStatus(slot) == 1) {
									if (PlatformInfo.getVersionType() == 3) {
										DrawUtil.showTip(TextRes.getText(20, "di_\u63d0\u793a\u7248\u672c\u8fc7\u4f4e", null));
									} else {
										SceneLoader.setEnterTarget(key, 0);
										SceneLoader.startLoad(1);
										BaseInput.clearState();
										DrawUtil.resetTouch();
										if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
											PageMain.setTempStatus(60);
										}
									}
								} else {
									// Every other own army, and any ally or garrison that can
									// still be found, opens the popup and moves to stage 2.
									showActionPopup(type, key);
									BaseInput.clearState();
									DrawUtil.resetTouch();
									detailStage = 2;
								}
							}
						} else if (type == 2) {
							if (BattleDataCodec.findAlly(0, key) >= 0) {
								showActionPopup(type, key);
								detailStage = 2;
							}
						} else if (type == 3 && BattleDataCodec.findGarrison(key) >= 0) {
							showActionPopup(type, key);
							detailStage = 2;
						}
					}
				}
			} else if (touch == 2) {
				int pressed = detailPressed;
				detailPressed = -1;
				BaseInput.clearState();
				// Dispatch opens the action screen in mode 1 and carry in mode 0, both with the
				// stored treasure fields.
				if (pressed == 0) {
					openTreasureAction(1, treasureCityId, treasureName, treasureCityName, treasureIconRes, treasureStock,
							productionText, treasureOwnerId, treasureOwnerName, treasureGuild);
					detailStage = 1;
				} else if (pressed == 1) {
					openTreasureAction(0, treasureCityId, treasureName, treasureCityName, treasureIconRes, treasureStock,
							productionText, treasureOwnerId, treasureOwnerName, treasureGuild);
					detailStage = 1;
				} else {
					if (pressed == 2) {
						return 0;
					}
					// Give up asks for confirmation first; updateGiveUp handles the answer in
					// stage 8.
					if (pressed == 3) {
						promptGiveUpTreasure(treasureId);
						detailStage = 8;
					}
				}
			}
		} else if (stage == 1) {
			// After the dispatch screen closes the list is rebuilt, since a new march may now
			// target this treasure.
			if (updateDispatchPage() == 0) {
				refreshArmyActionList();
				detailStage = 0;
			}
		} else if (stage == 2) {
			// parseActionArgs returns null until the menu reports a choice, so stage 2 simply
			// waits.
			String[] args = parseActionArgs();
			if (args != null) {
				String name = args[0];
				int type = BaseUtil.intValue(args[1]);
				long key = BaseUtil.longValue(args[2]);
				if (name.equals("actionpop_speedup")) {
					trySpeedup(type, key);
					detailStage = 4;
				} else if (name.equals("actionpop_expcheck")) {
					// Each check entry looks the army up again because it may have left the battle
					// data while the menu was open; a missing army returns to stage 0.
					int slot = BattleDataCodec.findArmy(key);
					if (slot >= 0) {
						Init.armyId = key;
						Init.armyIndex = (short) slot;
						Init.openExpedition();
						BaseInput.clearState();
						DrawUtil.resetTouch();
						detailStage = 3;
					} else {
						detailStage = 0;
					}
				} else if (name.equals("actionpop_infoBattle") || name.equals("actionpop_infoBattle")) {
					if (PlatformInfo.getVersionType() == 3) {
						DrawUtil.showTip(TextRes.getText(20, "di_\u63d0\u793a\u7248\u672c\u8fc7\u4f4e", null));
					} else {
						SceneLoader.setEnterTarget(key, 0);
						SceneLoader.startLoad(1);
						BaseInput.clearState();
						if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
							PageMain.setTempStatus(60);
						}
					}
				} else if (name.equals("actionpop_attack")) {
					// The attack screen gets the ally's name looked up by its current slot.
					BattleCommands.openDispatch(null, 4, key, BattleDataCodec.getAllyName(0, BattleDataCodec.findAlly(0, key)));
					detailStage = 5;
				} else if (name.equals("actionpop_warncheck")) {
					int slot = BattleDataCodec.findArmy(key);
					if (slot >= 0) {
						Init.armyId = key;
						Init.armyIndex = (short) slot;
						Init.openWarning();
						BaseInput.clearState();
						DrawUtil.resetTouch();
						detailStage = 6;
					} else {
						detailStage = 0;
					}
				} else if (name.equals("actionpop_garcheck")) {
					int slot = BattleDataCodec.findGarrison(key);
					if (slot >= 0) {
						Init.armyId = key;
						Init.armyIndex = (short) slot;
						Init.openGarrison();
						BaseInput.clearState();
						DrawUtil.resetTouch();
						detailStage = 7;
					} else {
						detailStage = 0;
					}
				}
				// Tested after the other entries so the return entry resets the stage on its own.
				if (name.equals("actionpop_return")) {
					detailStage = 0;
				}
			}
		} else if (stage == 3) {
			if (Init.updateExpedition() == 0) {
				detailStage = 0;
			}
		} else if (stage == 4) {
			if (updateSpeedupState() == 0) {
				detailStage = 0;
			}
		} else if (stage == 5) {
			// 0 from the dispatch screen returns to the detail page; -100 closes the detail page
			// as well.
			int ret = BattleCommands.updateDispatch();
			if (ret == 0) {
				detailStage = 0;
			} else if (ret == -100) {
				return 0;
			}
		} else if (stage == 6) {
			if (Init.updateWarning() == 0) {
				detailStage = 0;
			}
		} else if (stage == 7) {
			if (Init.updateGarrison() == 0) {
				detailStage = 0;
			}
		} else if (stage == 8 && updateGiveUp() == 0) {
			// 放弃后用新列表更新当前宝藏信息，宝藏已不在列表中则退出详情
			if (listReplyTime > 0L) {
				// The give-up reply carries a new list; while it is still raw, the current
				// treasure is looked up in it and its fields refreshed.
				long[] ids = rawIds;
				if (ids != null) {
					int idx = BaseMath.isContains(treasureId, ids);
					// A treasure no longer in the new list ends the detail page.
					if (idx < 0) {
						return 0;
					}
					treasureName = rawNames[idx];
					treasureCityName = rawCities[idx];
					treasureIconRes = rawIcons[idx];
					treasureStock = rawStocks[idx];
					stockLabel = rawStockLabels[idx];
					productionText = rawYields[idx];
					treasureOwnerId = rawOwnerIds[idx];
					treasureOwnerName = rawOwnerNames[idx];
					treasureGuild = rawGuilds[idx];
					treasureRefreshTime = rawRefreshTimes[idx];
				}
			}
			detailStage = 0;
		}
		return -1;
	}

	/** 清理原始数据。 */
	public static void clearRawData() {
		// Releases the raw reply so the only copy left is the display arrays; rawIds being null
		// also tells loadTreasureList that no reply is waiting.
		rawIds = null;
		rawKinds = null;
		rawNames = null;
		rawIcons = null;
		rawRefreshTimes = null;
		rawCities = null;
		rawCityIds = null;
		rawOwnerIds = null;
		rawOwnerNames = null;
		rawGuilds = null;
		rawStocks = null;
		rawStockLabels = null;
		rawYields = null;
		rawAmounts = null;
		rawCreateTimes = null;
		rawUpdateTimes = null;
	}

	/**
	 * Stage 0 waits for the detail reply and leaves if the loading dialog returns a result; on the
	 * reply it builds the detail page, always with the unknown flag set, and moves to stage 2.
	 */
	public static int updateDetailLoading() {
		int stage = detailLoadStage;
		if (stage == 0) {
			if (DrawUtil.updateDialog() >= 0) {
				return 0;
			}
			if (detailReplyTime > 0L) {
				initDetailPage(true, detailTreasureId, detailName, detailCityId, detailCityName, detailIcon, detailStock,
						detailStockLabel, detailYield, detailOwnerId, detailOwnerName, detailGuild, detailRefreshTime);
				detailLoadStage = 2;
			}
		} else if (stage == 1) {
			if (DrawUtil.updateDialog() >= 0) {
				return 0;
			}
		} else if (stage == 2 && updateDetailPage() == 0) {
			return 0;
		}
		return -1;
	}

	/**
	 * Chooses between the loading dialog and the list page by mainStage.
	 */
	public static void drawTreasureMain() {
		if (mainStage == 0) {
			drawListLoading();
		} else if (mainStage == 1) {
			drawTreasureList();
		}
	}

	/** 弹出菜单选中项：返回 {回调名, 部队类型, 部队 id}，无选中时为 null。 */
	public static String[] parseActionArgs() {
		// Menu results for this popup end in "2": "actionpop_speedup2" becomes
		// {"actionpop_speedup", actionType, actionTarget}; any other result returns null.
		String name = ScreenState.getMenuResult();
		if (name.endsWith("2")) {
			return new String[]{name.substring(0, name.length() - 1), "" + actionType, "" + actionTarget};
		}
		return null;
	}

	/**
	 * Paints the detail card, the buttons, the army rows and then the overlay for the current
	 * detailStage on top. The card holds four text lines spaced one font height plus 2, with stock
	 * and yield in a second column 125 pixels to the right.
	 */
	public static void drawDetailPage() {
		BasePaint.fillAlphaRect(0, 70, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		ScreenState.drawBackground((short) 12085);
		int fontHeight = BasePaint.getFontHeight();
		short infoX = detailInfoRect[0];
		short infoY = detailInfoRect[1];
		short infoW = detailInfoRect[2];
		short infoH = detailInfoRect[3];
		DrawUtil.drawFrame(5, infoX, infoY, infoW, infoH);
		boolean unknown = treasureUnknown;
		String name = treasureName;
		int icon = treasureIconRes;
		long ownerId = treasureOwnerId;
		String ownerName = treasureOwnerName;
		String guild = treasureGuild;
		String city = treasureCityName;
		int stock = treasureStock;
		String label = stockLabel;
		String yield = productionText;
		int iconW = BaseRes.getResWidth(icon, 0);
		int iconH = BaseRes.getResHeight(icon, 0);
		int iconX = infoX + 5;
		int iconY = infoY + (infoH - iconH) / 2;
		BaseRes.drawPng(icon, iconX, iconY, 0);
		int textX = iconX + iconW + 10;
		int line1 = iconY + (iconH - fontHeight * 4 - 6) / 2;
		BasePaint.setColor(8321219);
		BasePaint.drawString(name, textX, line1, 0);
		int line2 = line1 + fontHeight + 2;
		BasePaint.drawString(TextRes.getText(148, "di_\u57ce\u6c60", null) + "\uff1a" + city, textX, line2, 0);
		if (ownerId == PlayerData.getPlayerId()) {
			BasePaint.setColor(16776960);
		} else {
			BasePaint.setColor(8321219);
		}
		int line3 = line2 + fontHeight + 2;
		String ownerTitle = TextRes.getText(2092, "di_\u5f52\u5c5e", null);
		String none = TextRes.getText(2274, "di_\u65e0", null);
		// An owner id of -1 prints the no-owner text; otherwise the guild in brackets precedes the
		// owner name.
		String ownerText = ownerTitle + "\uff1a" + (ownerId != -1L ? "\u3010" + guild + "\u3011" + ownerName : none);
		BasePaint.drawString(unknown ? ownerTitle + "\uff1a--" : ownerText, textX, line3, 0);
		BasePaint.setColor(8321219);
		int rightX = textX + 125;
		String stockTitle = TextRes.getText(1787, "di_\u6807\u9898\u50a8\u91cf", null);
		String stockText = stockTitle + "\uff1a" + stock + "\uff08" + label + "\uff09";
		BasePaint.drawString(unknown ? stockTitle + "\uff1a--" : stockText, rightX, line1, 0);
		String yieldTitle = TextRes.getText(613, "di_\u4ea7\u91cf", null);
		String yieldText = yieldTitle + yield;
		BasePaint.drawString(unknown ? yieldTitle + "--" : yieldText, rightX, line2, 0);
		int line4 = line3 + fontHeight + 2;
		long now = PageMain.getCurTime();
		// Remaining seconds to the refresh time, clamped at 0; 3725 seconds gives 1 hour, 2
		// minutes and 5 seconds, shown as 01:02:05.
		long remain = (treasureRefreshTime - now) / 1000L;
		if (remain < 0L) {
			remain = 0L;
		}
		int hours = (int) (remain / 3600L);
		int rest = (int) (remain % 3600L);
		int minutes = rest / 60;
		int seconds = rest % 60;
		BasePaint.setColor(3328089);
		String refreshTitle = TextRes.getText(1810, "di_\u6807\u9898\u5237\u65b0", null);
		String refreshLabel = refreshTitle + "\uff1a";
		// An owned treasure labels the clock with the remaining-time title and an unowned one with
		// the refresh title.
		String timeLabel = ownerId >= 0L ? TextRes.getText(1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null) : refreshLabel;
		String timeText = timeLabel + (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":"
				+ (seconds >= 10 ? "" : "0") + seconds;
		BasePaint.drawString(unknown ? refreshTitle + "\uff1a--" : timeText, textX, line4, 0);
		// Carry and give up are drawn under the same ownership tests that updateDetailPage uses
		// for their touch areas.
		DrawUtil.drawButton(dispatchBtnRect[0], dispatchBtnRect[1], dispatchBtnRect[4], dispatchBtnRect[2], 2321, detailPressed == 0);
		if (ownerId != PlayerData.getPlayerId()) {
			DrawUtil.drawButton(carryBtnRect[0], carryBtnRect[1], carryBtnRect[4], carryBtnRect[2], 2632, detailPressed == 1);
		}
		if (ownerId == PlayerData.getPlayerId()) {
			DrawUtil.drawButton(giveUpBtnRect[0], giveUpBtnRect[1], giveUpBtnRect[4], giveUpBtnRect[2], 2651, detailPressed == 3);
		}
		DrawUtil.drawButton(detailBackBtnRect[0], detailBackBtnRect[1], detailBackBtnRect[4], detailBackBtnRect[2], 2547, detailPressed == 2);
		// 以该宝藏为目标的部队列表
		int count = UiWidgets.ScrollList.getItemCountByName(ACTION_LIST_KEY);
		// The army rows are drawn only when refreshArmyActionList added at least one.
		if (count > 0) {
			int[] bounds = UiWidgets.ScrollList.getBoundsByName(ACTION_LIST_KEY);
			int listX = bounds[0];
			int listY = bounds[1];
			int areaW = bounds[2];
			int listH = bounds[3];
			// When drawList returns false the rows take 20 extra pixels of width.
			int listW = areaW + (UiWidgets.ScrollList.drawList(ACTION_LIST_KEY, listX + areaW, listY + 5, listH - 10) ? 0 : 20);
			int scrollY = bounds[4];
			// The fifth bounds value divided by the row count, less 3 for spacing; four 60-pixel
			// rows give 240 / 4 - 3 = 57.
			int itemH = bounds[5] / count - 3;
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(listX, listY, listW, listH);
			for (int i = 0; i < count; i++) {
				int offset = UiWidgets.ScrollList.getItemOffsetByName(ACTION_LIST_KEY, i) - scrollY;
				// Rows fully above or below the visible area are skipped; the saved clip is
				// restored after the loop.
				if (offset < listH && offset + itemH > 0) {
					int itemY = offset + listY;
					DrawUtil.drawFrame(5, listX, itemY, listW - 5, itemH);
					short type = actionTypes[i];
					long key = actionKeys[i];
					String timeDesc;
					String tipText;
					String armyName;
					String statusText;
					if (type == 1) {
						int slot = BattleDataCodec.findArmy(key);
						if (slot >= 0) {
							int kind = BattleDataCodec.getActionType(slot);
							int status = BattleDataCodec.getArmyStatus(slot);
							statusText = TextRes.getText(1978, "di_\u6807\u9898\u72b6\u6001", null) + ":"
									+ BattleDataCodec.getStatusName(status);
							// Status 1 picks text by action type: type 2 and type 0 show a fixed
							// status, type 7 a scout result, and any other type a command-battle
							// tip.
							if (status == 1) {
								if (kind == 2) {
									statusText = TextRes.getText(7, "di_\u72b6\u6001\u9a7b\u9632", null);
									timeDesc = "";
									tipText = "";
								} else if (kind != 0) {
									if (kind == 7) {
										tipText = TextRes.getText(13, "di_\u4fa6\u67e5\u7ed3\u679c", null);
										statusText = TextRes.getText(9, "di_\u4fa6\u67e5\u7ed3\u675f", null);
									} else {
										tipText = TextRes.getText(10, "di_\u6307\u6325\u6218\u6597", null);
									}
									timeDesc = "";
								} else {
									statusText = TextRes.getText(8, "di_\u72b6\u6001\u5230\u8fbe", null);
									timeDesc = "";
									tipText = "";
								}
							} else if (status == 3) {
								timeDesc = "";
								tipText = "";
							} else {
								timeDesc = TextRes.getText(1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null) + ":"
										+ DrawUtil.formatDuration((int) BattleDataCodec.getRemainTime(slot) / 1000);
								tipText = "";
							}
							// Action type 7 shows no army name; otherwise the name comes from the
							// first hero in the army.
							armyName = kind == 7 ? ""
									: ArmyTable.getName(0, ArmyTable.indexOf(0, BattleDataCodec.getArmyHeroes(slot)[0]));
						} else {
							armyName = "";
							timeDesc = "";
							statusText = "";
							tipText = "";
						}
					} else if (type == 2) {
						int idx = BattleDataCodec.findAlly(0, key);
						if (idx >= 0) {
							armyName = BattleDataCodec.getAllyName(0, idx);
							// An ally with no time left shows the command-battle tip; otherwise it
							// shows its remaining time.
							long timeLeft = BattleDataCodec.getAllyRemainTime(0, idx);
							if (timeLeft <= 0L) {
								tipText = TextRes.getText(10, "di_\u6307\u6325\u6218\u6597", null);
								timeDesc = "";
							} else {
								timeDesc = TextRes.getText(1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null) + ":"
										+ DrawUtil.formatDuration((int) (timeLeft / 1000L));
								tipText = "";
							}
						} else {
							armyName = "";
							timeDesc = "";
							tipText = "";
						}
						statusText = "";
					} else {
						int idx;
						if (type == 3 && (idx = BattleDataCodec.findGarrison(key)) >= 0) {
							armyName = ArmyTable.getName(0, ArmyTable.indexOf(0, BattleDataCodec.getGarrisonHeroes(idx)[0]));
							// Garrisons show how long they have been held, unless their state is
							// 1, which shows the battle status and tip instead.
							long elapsed = PageMain.getCurTime() - BattleDataCodec.getGarrisonStartTime(idx);
							timeDesc = TextRes.getText(12, "di_\u6301\u7eed\u65f6\u95f4", null) + DrawUtil.formatDuration(elapsed / 1000L);
							if (BattleDataCodec.getGarrisonState(idx) == 1) {
								statusText = TextRes.getText(11, "di_\u72b6\u6001\u6218\u6597", null);
								tipText = TextRes.getText(10, "di_\u6307\u6325\u6218\u6597", null);
								timeDesc = "";
							} else {
								statusText = TextRes.getText(50, "di_\u9a7b\u9632\u4e2d", null);
								tipText = "";
							}
						} else {
							armyName = "";
							statusText = "";
							timeDesc = "";
							tipText = "";
						}
					}
					// The two text lines are centred vertically in the row.
					int textY = (itemH - (fontHeight * 2 + 2)) / 2 + itemY;
					BasePaint.setColor(8321219);
					String armyText = TextRes.getText(2822, "di_\u90e8\u961f", null) + ":" + armyName;
					int itemTextX = listX + 10;
					BasePaint.drawString(armyText, itemTextX, textY, 0);
					BasePaint.setColor(3328089);
					int secondY = textY + fontHeight + 2;
					BasePaint.drawString(statusText, itemTextX, secondY, 0);
					BasePaint.setColor(16711680);
					int rightEdge = listX + listW - 20;
					// Tip and time are both right-aligned to the same edge; the code leaves at
					// most one of them non-empty per row.
					BasePaint.drawString(tipText, rightEdge - BasePaint.getStringWidth(tipText), secondY, 0);
					BasePaint.setColor(8321219);
					BasePaint.drawString(timeDesc, rightEdge - BasePaint.getStringWidth(timeDesc), secondY, 0);
					// 选中边框（detailPressed >= 10 表示部队项）
					int selected = detailPressed;
					// Only the row currently being touched gets the selection frame.
					if (selected >= 10) {
						selected -= 10;
						if (selected == i) {
							DrawUtil.drawFrame(3, listX, itemY, listW, itemH);
						}
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		// The overlay for the current stage is drawn last so it covers the card and rows.
		int stage = detailStage;
		if (stage == 1) {
			drawDispatchPage();
		} else if (stage == 2) {
			drawActionMenu();
		} else if (stage == 3) {
			Init.drawExpedition();
		} else if (stage == 4) {
			drawSpeedup();
		} else if (stage == 5) {
			BattleCommands.drawDispatch();
		} else if (stage == 6) {
			Init.drawWarning();
		} else if (stage == 7) {
			Init.drawGarrison();
		} else if (stage == 8) {
			drawGiveUp();
		}
	}

	/**
	 * Stage 0 leaves as soon as the tip dialog returns a result; stage 1 leaves when ActionUtil's
	 * speed-up screen returns 0.
	 */
	public static int updateSpeedupState() {
		if (speedupStage == 0) {
			if (DrawUtil.updateDialog() >= 0) {
				return 0;
			}
		} else if (speedupStage == 1 && ActionUtil.updateSpeedup() == 0) {
			return 0;
		}
		return -1;
	}

	/**
	 * Stages 0 and 1 draw only the dialog; stage 2 draws the detail page.
	 */
	public static void drawDetailLoading() {
		int stage = detailLoadStage;
		if (stage == 0) {
			DrawUtil.drawDialog();
		} else if (stage == 1) {
			DrawUtil.drawDialog();
		} else if (stage == 2) {
			drawDetailPage();
		}
	}

	/**
	 * Stage 0 runs the dispatch panel, stage 1 the march screen from BattleCommands, stage 2 a
	 * dialog; it returns 0 when back is released, when the march screen returns -100, or when the
	 * stage-2 dialog returns a result.
	 */
	public static int updateDispatchPage() {
		int stage = dispatchStage;
		if (stage == 0) {
			// The back key calls PageMain.invokeReturn but the frame continues below.
			if (HdFrame.checkBackKey() == 0) {
				PageMain.invokeReturn();
			}
			// While a sub page is open it takes all input until its update returns 0.
			if (BattleCommands.subPageOpen) {
				if (HdSubPage.update() == 0) {
					BattleCommands.subPageOpen = false;
				}
				return -1;
			}
			// The hero panel updates every frame, before the confirm and back buttons are tested.
			BattleCommands.updateHeroPanel();
			int touch = DrawUtil.getTouchState();
			if (touch == 0) {
				dispatchPressed = -1;
				if (BaseInput.isPointerAction(1, dispatchConfirmRect[0], dispatchConfirmRect[1], dispatchConfirmRect[2], dispatchConfirmRect[3])) {
					DrawUtil.pressButton(dispatchConfirmRect[0], dispatchConfirmRect[1], dispatchConfirmRect[2], dispatchConfirmRect[3]);
					dispatchPressed = 0;
				} else if (BaseInput.isPointerAction(1, dispatchBackRect[0], dispatchBackRect[1], dispatchBackRect[2], dispatchBackRect[3])) {
					DrawUtil.pressButton(dispatchBackRect[0], dispatchBackRect[1], dispatchBackRect[2], dispatchBackRect[3]);
					dispatchPressed = 1;
				}
			} else if (touch == 2) {
				int pressed = dispatchPressed;
				if (pressed == 0) {
					// Confirm needs at least one chosen hero; otherwise a notice is shown and the
					// panel stays.
					if (BattleCommands.getHeroCount() <= 0) {
						DrawUtil.showNotice(TextRes.getText(617, "di_\u63d0\u793a\u9009\u4e2d\u5c06\u9886", null), 1);
					} else {
						// The first hero becomes the leader and is selected when no hero index is
						// set yet.
						MarchSetup.leaderHero = HeroData.getHero(0);
						if (BattleCommands.heroIndex == -1) {
							BattleCommands.selectHero(HeroData.getHero(0));
						}
						// Mode 1 uses march type 18 and mode 0 type 19, the same mapping
						// openTreasureAction gives initDispatch.
						int marchType = dispatchMode == 1 ? 18 : 19;
						BattleCommands.openDispatch(BattleCommands.getHeroes(), marchType, dispatchCityId, dispatchName);
						dispatchStage = 1;
					}
				} else if (pressed == 1) {
					return 0;
				}
				dispatchPressed = -1;
				BaseInput.clearState();
			}
		} else if (stage == 1) {
			// 0 returns to the panel and -100 closes the dispatch screen.
			int ret = BattleCommands.updateDispatch();
			if (ret == 0) {
				dispatchStage = 0;
			} else if (ret == -100) {
				return 0;
			}
		} else if (stage == 2 && DrawUtil.updateDialog() >= 0) {
			return 0;
		}
		return -1;
	}

	/**
	 * Draws the popup opened by showActionPopup.
	 */
	public static void drawActionMenu() {
		ScreenState.drawPopupMenu();
	}

	/** 筛选界面：返回 "0" 表示取消，",id,id," 表示选中的种类，"" 表示未结束。 */
	public static String updateFilter() {
		// Returns "0" on back or cancel, "" while the screen stays open, and the checked ids
		// framed by commas on confirm: ids {3, 5, 8} with {true, false, true} give ",3,8,".
		// Confirming with nothing checked also returns "0".
		if (filterStage == 0) {
			if (ScreenState.checkBack() == 0) {
				return "0";
			}
			if (DrawUtil.isDialogOpen()) {
				DrawUtil.updateDialog();
				return "";
			}
			int touch = DrawUtil.getTouchState();
			if (touch == 0) {
				// Back is tested before confirm, so where the two areas overlap back wins.
				if (BaseInput.isPointerAction(1, filterBackRect[0], filterBackRect[1], filterBackRect[2], filterBackRect[3])) {
					DrawUtil.pressButton(filterBackRect[0], filterBackRect[1], filterBackRect[2], filterBackRect[3]);
					filterPressed = 1;
				} else if (BaseInput.isPointerAction(1, filterConfirmRect[0], filterConfirmRect[1], filterConfirmRect[2], filterConfirmRect[3])) {
					DrawUtil.pressButton(filterConfirmRect[0], filterConfirmRect[1], filterConfirmRect[2], filterConfirmRect[3]);
					filterPressed = 2;
				} else {
					filterPressed = -1;
				}
				if (UiWidgets.ScrollList.getItemCountByName(filterListKey) > 0) {
					int event = UiWidgets.ScrollList.handleInput(filterListKey, 2);
					if (event <= -100) {
						// A row tap of -102 becomes filterPressed 12, which toggles checkbox 2 on
						// release.
						filterPressed = -event - 100 + 10;
					}
				}
			} else if (touch == 2) {
				int pressed = filterPressed;
				if (pressed == 1) {
					return "0";
				}
				if (pressed == 2) {
					int length = filterIds.length;
					String result = "";
					for (int i = 0; i < length; i++) {
						if (filterChecked[i]) {
							result = result + "," + (int) filterIds[i];
						}
					}
					if (result.equals("")) {
						return "0";
					}
					return result + ",";
				}
				if (pressed >= 10) {
					// XOR with true flips the box, so a second tap on the same row unchecks it.
					filterChecked[pressed - 10] ^= true;
				}
			}
		}
		return "";
	}

	/**
	 * Stage 0 draws the tip dialog and stage 1 the ActionUtil speed-up screen.
	 */
	public static void drawSpeedup() {
		if (speedupStage == 0) {
			DrawUtil.drawDialog();
		} else if (speedupStage == 1) {
			ActionUtil.drawSpeedup();
		}
	}

	/**
	 * Stage 0 waits for the first free-list reply: a closed dialog returns 0, a reply builds the
	 * layout and moves to stage 1.
	 */
	public static int updateRandomTreasure() {
		int stage = randomStage;
		if (stage == 0) {
			int loaded = checkRandomLoaded();
			if (loaded == 0) {
				return 0;
			}
			if (loaded == 1) {
				initRandomTreasureLayout();
				randomStage = 1;
			}
		} else if (stage == 1 && updateRandomList() == 0) {
			return 0;
		}
		return -1;
	}

	/**
	 * An open sub page is drawn alone, with HdSubPage.drawing set only for the duration of its
	 * draw.
	 */
	public static void drawDispatchPage() {
		if (BattleCommands.subPageOpen) {
			HdSubPage.drawing = true;
			HdSubPage.draw();
			HdSubPage.drawing = false;
			return;
		}
		int stage = dispatchStage;
		if (stage == 0) {
			// The window title follows the mode: 8325 for mode 1 and 9230 for mode 0.
			int titleRes = dispatchMode == 1 ? 8325 : 9230;
			short[] frame = dispatchFrame;
			HdFrame.drawWindow(frame[0], frame[1], frame[2], frame[3], titleRes);
			short[] panel = dispatchPanelRect;
			// The left panel is narrowed by half the width plus 5, leaving the right side for the
			// hero panel.
			ScreenState.drawPanel(panel[0], panel[1], panel[2] - dispatchHalfWidth - 5, panel[3]);
			int contentX = dispatchPanelRect[0] + 5;
			int contentY = dispatchPanelRect[1] + DrawUtil.buttonHeight(1);
			DrawUtil.buttonHeight(1);
			int[] clip = BasePaint.getClip();
			// The background image is drawn twice: clipped to the left half as is, then into the
			// right half with flag 2; with an 800-wide frame the half width is 370 and each clip
			// (370 + 5) / 2 = 187 wide.
			int bgH = BaseRes.getResHeight(10454, 0);
			// 背景图左右两半对称绘制
			BasePaint.setClip(dispatchPanelRect[0], dispatchPanelRect[1] + 2, (dispatchHalfWidth + 5) / 2, bgH);
			BaseRes.drawPng(10454, dispatchPanelRect[0] + 2, dispatchPanelRect[1] + 2, 0);
			int halfWidth = dispatchHalfWidth;
			BasePaint.setClip(dispatchPanelRect[0] + (halfWidth + 5) / 2, dispatchPanelRect[1] + 2, (halfWidth + 5) / 2, bgH);
			BaseRes.drawPng(10454, dispatchPanelRect[0] + (dispatchHalfWidth + 5) - BaseRes.getResWidth(10454, 0) - 2, dispatchPanelRect[1] + 2, 2);
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			// Image 3275 is centred using the size of resource 10481.
			BaseRes.drawPng(3275, dispatchPanelRect[0] + (dispatchHalfWidth + 5 - BaseRes.getResWidth(10481, 0)) / 2,
					dispatchPanelRect[1] + (bgH - BaseRes.getResHeight(10481, 0)) / 2 + 2, 0);
			String name = dispatchName;
			String city = dispatchCityName;
			int icon = dispatchIcon;
			int stock = dispatchStock;
			String yield = dispatchYield;
			int fontHeight = BasePaint.getFontHeight();
			BaseRes.getResWidth(icon, 0);
			int iconH = BaseRes.getResHeight(icon, 0);
			int iconX = contentX + 5;
			int iconY = contentY + 10;
			BaseRes.drawPng(icon, iconX, iconY, 0);
			int textX = iconX + 2;
			int textY = iconY + iconH + 10;
			BasePaint.setColor(8321219);
			BasePaint.drawString(name, textX, textY, 0);
			int lineGap = fontHeight + 8;
			textY += lineGap;
			BasePaint.drawString(TextRes.getText(148, "di_\u57ce\u6c60", null) + "\uff1a" + city, textX, textY, 0);
			textY += lineGap;
			String stockTitle = TextRes.getText(1787, "di_\u6807\u9898\u50a8\u91cf", null);
			// A negative stock and a null yield print "--", matching the placeholders set for
			// unknown treasures.
			BasePaint.drawString(stockTitle + "\uff1a" + (stock >= 0 ? "" + stock : "--"), textX, textY, 0);
			textY += lineGap;
			String yieldTitle = TextRes.getText(613, "di_\u4ea7\u91cf", null);
			BasePaint.drawString(yieldTitle + (yield != null ? "" + yield : "--"), textX, textY, 0);
			textY += lineGap;
			String ownerTitle = TextRes.getText(2092, "di_\u5f52\u5c5e", null);
			String ownerText = ownerTitle + ": --";
			String ownerName = dispatchOwnerName;
			// A null owner name prints "--"; an empty name also keeps "--", and any other name is
			// shown after its guild.
			if (ownerName == null) {
				ownerText = ownerTitle + ": --";
			} else if (ownerName != null && !ownerName.equals("")) {
				ownerText = ownerTitle + ": \u3010" + dispatchGuild + "\u3011" + dispatchOwnerName;
			}
			BasePaint.drawString(ownerText, textX, textY, 0);
			DrawUtil.drawButton(dispatchConfirmRect[0], dispatchConfirmRect[1], dispatchConfirmRect[4], dispatchConfirmRect[2], 2546, dispatchPressed == 0);
			DrawUtil.drawButton(dispatchBackRect[0], dispatchBackRect[1], dispatchBackRect[4], dispatchBackRect[2], 2547, dispatchPressed == 1);
			BattleCommands.drawHeroPanel();
		} else if (stage == 1) {
			BattleCommands.drawDispatch();
		} else if (stage == 2) {
			DrawUtil.drawDialog();
		}
	}

	/**
	 * Returns 0 when the loading dialog returned a result, 1 when the reply arrived, and -1 while
	 * waiting; a negative result shows the server message but still returns 1.
	 */
	public static int checkRandomLoaded() {
		if (DrawUtil.updateDialog() >= 0) {
			return 0;
		}
		if (freeListReplyTime > 0L) {
			if (freeListResult < 0) {
				DrawUtil.showError(freeListMessage);
			}
			return 1;
		}
		return -1;
	}

	/**
	 * Draws one framed row per kind with a checkbox image and a check mark offset 1 pixel, then
	 * the confirm and back buttons.
	 */
	public static void drawFilter() {
		if (filterStage == 0) {
			BasePaint.fillAlphaRect(0, 70, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
			PageMain.getCurTime();
			ScreenState.drawBackground((short) 12085);
			int lineHeight = ScreenState.lineHeight;
			int count = UiWidgets.ScrollList.getItemCountByName(filterListKey);
			if (filterIds != null && count > 0) {
				int boxW = BaseRes.getResWidth(1656, 0);
				int boxH = BaseRes.getResHeight(1656, 0);
				int checkH = BaseRes.getResHeight(1657, 0);
				TextRes.getText(2825, "di_\u672a\u77e5\u5b9d\u85cf", null);
				TextRes.getText(148, "di_\u57ce\u6c60", null);
				int[] bounds = UiWidgets.ScrollList.getBoundsByName(filterListKey);
				int listX = bounds[0];
				int listY = bounds[1];
				int areaW = bounds[2];
				int listH = bounds[3];
				int scrollY = bounds[4];
				int[] clip = BasePaint.getClip();
				int listW = areaW + (UiWidgets.ScrollList.drawList(filterListKey, listX + areaW + 2, listY, listH) ? 0 : 20);
				BasePaint.setClip(listX, listY, listW, listH);
				int itemH = bounds[5] / UiWidgets.ScrollList.getItemCountByName(filterListKey) - 2;
				int length = filterIds.length;
				// Bounded by both the row count and the id count so a mismatch between them cannot
				// index past filterNames.
				for (int i = 0; i < count && i < length; i++) {
					int offset = UiWidgets.ScrollList.getItemOffsetByName(filterListKey, i) - scrollY;
					if (offset < listH && offset + itemH > 0) {
						int itemY = offset + listY;
						DrawUtil.drawFrame(5, listX, itemY, listW, itemH);
						String name = filterNames[i];
						boolean checked = filterChecked[i];
						int boxX = listX + 10;
						int boxY = itemY + (itemH - boxH) / 2;
						BaseRes.drawPng(1656, boxX, boxY, 0);
						if (checked) {
							BaseRes.drawPng(1657, boxX + 1, boxY + (boxH - checkH) / 2, 0);
						}
						BasePaint.setColor(8321219);
						BasePaint.drawString(name, boxX + boxW + 10, itemY + (itemH - lineHeight) / 2, 0);
					}
				}
				BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			}
			DrawUtil.drawButton(filterConfirmRect[0], filterConfirmRect[1], filterConfirmRect[4], filterConfirmRect[2], 2570, filterPressed == 2);
			DrawUtil.drawButton(filterBackRect[0], filterBackRect[1], filterBackRect[4], filterBackRect[2], 2547, filterPressed == 1);
		}
	}

	/**
	 * Stage 0 handles the free list, stage 1 the detail page of a picked treasure, stage 2 waits
	 * for a new free list; only back or the back key return 0.
	 */
	public static int updateRandomList() {
		int stage = freeStage;
		if (stage == 0) {
			if (ScreenState.checkBack() == 0) {
				return 0;
			}
			if (DrawUtil.isDialogOpen()) {
				DrawUtil.updateDialog();
				return -1;
			}
			int touch = DrawUtil.getTouchState();
			if (touch == 0) {
				if (BaseInput.isPointerAction(1, freeBackBtnRect[0], freeBackBtnRect[1], freeBackBtnRect[2], freeBackBtnRect[3])) {
					DrawUtil.pressButton(freeBackBtnRect[0], freeBackBtnRect[1], freeBackBtnRect[2], freeBackBtnRect[3]);
					freePressed = 1;
				} else if (BaseInput.isPointerAction(1, freeSearchBtnRect[0], freeSearchBtnRect[1], freeSearchBtnRect[2], freeSearchBtnRect[3])) {
					DrawUtil.pressButton(freeSearchBtnRect[0], freeSearchBtnRect[1], freeSearchBtnRect[2], freeSearchBtnRect[3]);
					freePressed = 2;
				} else {
					freePressed = -1;
				}
				if (UiWidgets.ScrollList.getItemCountByName(freeListKey) > 0) {
					int event = UiWidgets.ScrollList.handleInput(freeListKey, 2);
					if (event <= -100) {
						// A row tap of -100 minus index becomes index plus 10.
						freePressed = -event - 100 + 10;
					}
				}
			} else if (touch == 2) {
				int pressed = freePressed;
				if (pressed == 1) {
					return 0;
				}
				// Search asks for a new free list in mode 1 and waits in stage 2.
				if (pressed == 2) {
					requestFreeTreasureList(1);
					freeStage = 2;
				} else if (pressed > 1) {
					pressed -= 10;
					long id = freeIds[pressed];
					long cityId = freeCityIds[pressed];
					String city = freeCities[pressed];
					initDetailPage(true, id, freeNames[pressed], cityId, city, 12542, -1, "", null, -1L,
							TextRes.getText(185, "di_\u672a\u77e5", null), "", -1L);
					freeStage = 1;
				}
			}
		} else if (stage == 1) {
			if (updateDetailPage() == 0) {
				freeStage = 0;
			}
		} else if (stage == 2) {
			// Both a reply and a closed dialog return to the list; only a reply refreshes it.
			int loaded = checkRandomLoaded();
			if (loaded == 1) {
				refreshRandomList();
				freeStage = 0;
			} else if (loaded == 0) {
				freeStage = 0;
			}
		}
		return -1;
	}

	/**
	 * Stage 0 draws the loading dialog and stage 1 the free list.
	 */
	public static void drawRandomTreasure() {
		if (randomStage == 0) {
			drawRandomLoading();
		} else if (randomStage == 1) {
			drawRandomList();
		}
	}

	/**
	 * Stage 0 waits on the confirm dialog: result 0 sends the request and moves to stage 1, result
	 * 1 cancels. Stage 1 ends on the reply with a notice of the server message, or when the
	 * loading dialog returns a result.
	 */
	public static int updateGiveUp() {
		int stage = giveUpStage;
		if (stage == 0) {
			int result = DrawUtil.updateDialog();
			if (result == 0) {
				DrawUtil.showLoading(TextRes.getText(2824, "di_\u5b9d\u85cf\u653e\u5f03\u4e2d", null));
				DrawUtil.setButtonVisible(false);
				DrawUtil.setCloseVisible(false);
				sendGiveUpRequest(giveUpTreasureId);
				giveUpStage = 1;
			} else if (result == 1) {
				return 0;
			}
		} else if (stage == 1) {
			if (DrawUtil.updateDialog() >= 0) {
				return 0;
			}
			if (giveUpReplyTime > 0L) {
				DrawUtil.showNotice(giveUpMessage, 1);
				return 0;
			}
		}
		return -1;
	}

	public static void drawRandomLoading() {
		DrawUtil.drawDialog();
	}

	/** 使用藏宝图面板：选择数量并发起寻宝，收到结果后弹出寻得宝藏提示。 */
	public static int updateItemUse() {
		// Stage 0 handles the panel and slider, stage 1 waits for the reply and builds the
		// message, stage 2 waits for the message dialog to close.
		int stage = useStage;
		if (stage == 0) {
			if (ScreenState.checkBack() == 0) {
				return 0;
			}
			if (DrawUtil.isDialogOpen()) {
				DrawUtil.updateDialog();
				return -1;
			}
			int touch = DrawUtil.getTouchState();
			if (touch == 0) {
				if (BaseInput.isPointerAction(1, useBackBtnRect[0], useBackBtnRect[1], useBackBtnRect[2], useBackBtnRect[3])) {
					DrawUtil.pressButton(useBackBtnRect[0], useBackBtnRect[1], useBackBtnRect[2], useBackBtnRect[3]);
					usePressed = 1;
				} else if (BaseInput.isPointerAction(1, useConfirmBtnRect[0], useConfirmBtnRect[1], useConfirmBtnRect[2], useConfirmBtnRect[3])) {
					DrawUtil.pressButton(useConfirmBtnRect[0], useConfirmBtnRect[1], useConfirmBtnRect[2], useConfirmBtnRect[3]);
					usePressed = 2;
				} else {
					// The max button is live only when the slider is shown, and returns at once so
					// the slider is not also moved this frame.
					if (countPanelShown && BaseInput.isPointerAction(1, useMaxBtnRect[0], useMaxBtnRect[1], useMaxBtnRect[2], useMaxBtnRect[3])) {
						DrawUtil.pressButton(useMaxBtnRect[0], useMaxBtnRect[1], useMaxBtnRect[2], useMaxBtnRect[3]);
						usePressed = 3;
						return -1;
					}
					usePressed = -1;
					if (countPanelShown) {
						// 拖动进度条选择数量，拖动时判定区域左右各放宽
						short[] bar = countBarRect;
						// A press needs to be within the bar plus 10 pixels either side; with
						// pointer action 8 the zone widens by 200 pixels either side, so a drag
						// can stray far past the ends.
						int barX = bar[0];
						short barY = bar[1];
						int barW = bar[2];
						short barH = bar[3];
						if (!BaseInput.isPointerAction(1, barX - 10, barY, barW + 20, barH)) {
							barX -= 200;
							barW += 400;
							if (!BaseInput.isPointerAction(8, barX, barY, barW, barH)) {
								return -1;
							}
						}
						// The count follows the pointer's offset along the bar: maximum 100, width
						// 340 and offset 170 give 50. An offset of 1 gives 0 and is raised to 1;
						// offsets at or past the width give the maximum.
						int offset = BaseInput.getPointX() - bar[0];
						if (offset > 0 && offset < bar[2]) {
							useCount = maxUseCount * offset / bar[2];
						} else if (offset <= 1) {
							useCount = 1;
						} else if (offset >= bar[2]) {
							useCount = maxUseCount;
						}
						if (useCount < 1) {
							useCount = 1;
						}
						if (useCount > maxUseCount) {
							useCount = maxUseCount;
						}
					}
				}
			} else if (touch == 2) {
				int pressed = usePressed;
				if (pressed == 1) {
					return 0;
				}
				// Confirm sends the chosen count and shows a loading dialog with no close button.
				if (pressed == 2) {
					DrawUtil.showLoading(TextRes.getText(2819, "di_\u5bfb\u5b9d\u4e2d", null));
					DrawUtil.setButtonVisible(false);
					DrawUtil.setCloseVisible(false);
					sendItemUseRequest(useType, useCount);
					useStage = 1;
				} else if (pressed == 3) {
					useCount = maxUseCount;
				}
			}
		} else if (stage == 1) {
			if (DrawUtil.updateDialog() >= 0) {
				return 0;
			}
			// On success the found names are listed; on failure the server message is shown as it
			// came.
			if (itemUseReplyTime > 0L) {
				String message;
				if (itemUseResult == 0) {
					String[] names = foundNames;
					if (names != null && names.length > 0) {
						int length = names.length;
						String list = "";
						for (int i = 0; i < length; i++) {
							String found = foundNames[i];
							// Empty names, which belong to found ids missing from the new list,
							// are left out of the message.
							if (!found.equals("")) {
								list = (list.equals("") ? "\uff1a" : list + "\u3001") + found + "\u3010" + foundCities[i] + "\u3011";
							}
						}
						// rawIds still holds the reply's list here; when more treasures were found
						// than it lists, a different ending is appended.
						long[] ids = rawIds;
						message = TextRes.getText(2820, "re_\u5bfb\u5f97\u5b9d\u85cf\u63d0\u793a",
								new String[][]{{"\u5b9d\u85cf\u540d\u79f0",
										ids != null && length > ids.length ? list + "\u7b49\u3002" : list + "\u3002"}});
					} else {
						message = TextRes.getText(2821, "di_\u672a\u5bfb\u5f97\u5b9d\u85cf\u63d0\u793a", null);
					}
				} else {
					message = itemUseMessage;
				}
				DrawUtil.showMessageBox(message, 1);
				DrawUtil.setCloseVisible(false);
				useStage = 2;
			}
		} else if (stage == 2 && DrawUtil.updateDialog() >= 0) {
			return 0;
		}
		return -1;
	}

	/**
	 * Stage 1 draws only the detail page; stages 0 and 2 draw the free list, and stage 2 adds the
	 * loading dialog.
	 */
	public static void drawRandomList() {
		int stage = freeStage;
		if (stage != 0 && stage != 2) {
			if (stage == 1) {
				drawDetailPage();
			}
		} else {
			BasePaint.fillAlphaRect(0, 70, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
			long now = PageMain.getCurTime();
			short[] frame = freeFrame;
			short[] listRect = freeListRect;
			ScreenState.drawBackground((short) 12085);
			// The tip below the list gives the free duration in whole hours, so 7,200,000 ms shows
			// as 2, along with the number of free searches.
			int lineHeight = ScreenState.lineHeight;
			// 列表下方的免费寻宝说明
			String tip = TextRes.getText(3065, "re_\u514d\u8d39\u5b9d\u85cf\u63d0\u793a\u8bf4\u660e",
					new String[][]{{"time", "" + serverFreeDuration / 3600000L}, {"num", "" + serverFreeTimes}});
			short tipW = frame[2];
			// The tip fills the space from the list's bottom to the bottom of the content area.
			int tipH = frame[4] + frame[5] - (listRect[1] + listRect[3]);
			short tipX = frame[0];
			int tipY = listRect[1] + listRect[3];
			DrawUtil.drawFrame(5, tipX, tipY, tipW, tipH);
			DrawUtil.drawShadowText(tip, tipX + (tipW - BasePaint.getStringWidth(tip)) / 2, tipY + (tipH - lineHeight) / 2, 15790320, 0, 0);
			int count = UiWidgets.ScrollList.getItemCountByName(freeListKey);
			if (freeIds != null && count > 0) {
				String unknownName = TextRes.getText(2825, "di_\u672a\u77e5\u5b9d\u85cf", null);
				String cityTitle = TextRes.getText(148, "di_\u57ce\u6c60", null);
				int[] bounds = UiWidgets.ScrollList.getBoundsByName(freeListKey);
				int listX = bounds[0];
				int listY = bounds[1];
				int listW = bounds[2];
				int listH = bounds[3];
				int scrollY = bounds[4];
				int[] clip = BasePaint.getClip();
				// When drawList returns false the clip is widened by 20 pixels.
				int scrollBarW = UiWidgets.ScrollList.drawList(freeListKey, listX + listW, listY, listH) ? 0 : 20;
				int itemW = listW - 2;
				BasePaint.setClip(listX, listY, listW + scrollBarW, listH);
				int itemH = bounds[5] / UiWidgets.ScrollList.getItemCountByName(freeListKey) - 2;
				int length = freeIds.length;
				for (int i = 0; i < count && i < length; i++) {
					int offset = UiWidgets.ScrollList.getItemOffsetByName(freeListKey, i) - scrollY;
					if (offset < listH && offset + itemH > 0) {
						int itemY = offset + listY;
						DrawUtil.drawFrame(5, listX, itemY, itemW, itemH);
						if (freePressed == i + 10) {
							DrawUtil.drawFrame(5, listX, itemY, itemW, itemH);
						}
						long id = freeIds[i];
						String name = freeNames[i];
						String city = freeCities[i];
						int iconW = BaseRes.getResWidth(12542, 0);
						int iconH = BaseRes.getResHeight(12542, 0);
						int iconX = listX + 5;
						int iconY = itemY + (itemH - iconH) / 2;
						BaseRes.drawPng(12542, iconX, iconY, 0);
						int textX = iconX + iconW + 10;
						int textY = iconY + (iconH - lineHeight * 2 - 2) / 2;
						BasePaint.setColor(8321219);
						// A name that differs from the unknown-treasure text is drawn in a second
						// colour.
						if (!name.equals(unknownName)) {
							BasePaint.setColor(16776960);
						}
						BasePaint.drawString(name, textX, textY, 0);
						BasePaint.setColor(8321219);
						BasePaint.drawString(cityTitle + "\uff1a" + city, textX, textY + lineHeight + 2, 0);
						// 右侧显示出征、警情、驻防数量
						short[][] entries = BattleDataCodec.getArmyEntries();
						// Counts marches, alerts and garrisons aimed at this treasure with the
						// same tests refreshArmyActionList uses.
						if (entries != null) {
							int marchCount = 0;
							int warnCount = 0;
							int garrisonCount = 0;
							for (int j = 0; j < entries.length; j++) {
								short type = entries[j][0];
								short slot = entries[j][1];
								if (type == 1) {
									int kind = BattleDataCodec.getActionType(slot);
									byte state = BattleDataCodec.getActionState(slot);
									if ((kind == 14 || state == 6) && BattleDataCodec.getTargetId(slot) == id) {
										marchCount++;
									}
								} else if (type == 2) {
									if (BattleDataCodec.getAllyActionType(0, slot) == 14 && BattleDataCodec.getAllyTargetId(0, slot) == id) {
										warnCount++;
									}
								} else if (type == 3 && BattleDataCodec.getGarrisonType(slot) == 6
										&& BattleDataCodec.getGarrisonTargetId(slot) == id) {
									garrisonCount++;
								}
							}
							int kinds = (marchCount > 0 ? 1 : 0) + (warnCount > 0 ? 1 : 0) + (garrisonCount > 0 ? 1 : 0);
							if (kinds > 0) {
								int labelX = listX + itemW - 100;
								int spare = itemH - kinds * lineHeight;
								kinds--;
								int labelY = (spare - kinds * 2) / 2 + itemY;
								if (marchCount > 0) {
									DrawUtil.drawShadowText(TextRes.getText(621, "di_\u8054\u7f51\u51fa\u5f81", null) + "\uff08"
											+ marchCount + "\uff09", labelX, labelY, 3328089, 0, 0);
									labelY += lineHeight + 2;
								}
								if (warnCount > 0) {
									DrawUtil.drawShadowText(TextRes.getText(2816, "di_\u8b66\u60c5", null) + "\uff08" + warnCount
											+ "\uff09", labelX, labelY, 3328089, 0, 0);
									labelY += lineHeight + 2;
								}
								if (garrisonCount > 0) {
									DrawUtil.drawShadowText(TextRes.getText(195, "di_\u9a7b\u9632", null) + "\uff08" + garrisonCount + "\uff09",
											labelX, labelY, 3328089, 0, 0);
								}
							}
						}
						// The selection frame here follows pressedButton from the list page, not
						// freePressed.
						int selected = pressedButton;
						if (selected >= 100) {
							selected -= 100;
							if (selected == i) {
								DrawUtil.drawFrame(3, listX, itemY, itemW, itemH);
							}
						}
					}
				}
				BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			} else {
				// With no free treasures a centred message is drawn 100 pixels below the list top.
				String empty = TextRes.getText(3074,
						"di_\u514d\u8d39\u5b9d\u85cf\u63a2\u5bfb\u5b8c\u6210\u63d0\u793a", null);
				int width = BasePaint.getStringWidth(empty);
				int emptyX = listRect[0] + (listRect[2] - width) / 2;
				int emptyY = listRect[1] + 100;
				BasePaint.setColor(8421504);
				BasePaint.drawString(empty, emptyX, emptyY, 0);
			}
			DrawUtil.drawButton(freeSearchBtnRect[0], freeSearchBtnRect[1], freeSearchBtnRect[4], freeSearchBtnRect[2], 2574, freePressed == 2);
			// The timer is drawn only while the next free search is still in the future.
			long remaining = freeEndTime - now;
			if (remaining >= 0L) {
				long seconds = remaining / 1000L;
				DrawUtil.drawTimer(seconds, 5, freeSearchBtnRect[0] + freeSearchBtnRect[2] + 10,
						freeSearchBtnRect[1] + (freeSearchBtnRect[3] - DrawUtil.timerHeight(5)) / 2);
			}
			DrawUtil.drawButton(freeBackBtnRect[0], freeBackBtnRect[1], freeBackBtnRect[4], freeBackBtnRect[2], 2547, freePressed == 1);
			if (freeStage == 2) {
				drawRandomLoading();
			}
		}
	}

	/**
	 * In the shop, both result 0 and result 1 close the map-use screen.
	 */
	public static int updateUseItem() {
		int state = useState;
		if (state == 0) {
			if (updateItemUse() == 0) {
				return 0;
			}
		} else if (state == 1) {
			int result = ActionUtil.updateShop();
			if (result == 0) {
				return 0;
			}
			if (result == 1) {
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Both stages draw only the dialog.
	 */
	public static void drawGiveUp() {
		int stage = giveUpStage;
		if (stage == 0) {
			DrawUtil.drawDialog();
		} else if (stage == 1) {
			DrawUtil.drawDialog();
		}
	}

	/** 藏宝列表主界面的状态机。 */
	public static int updateTreasureList() {
		// Stage 0 handles the list page; other states run one sub-screen and return to 0 when it
		// ends. Only the back button returns 0 to the caller.
		byte state = listState;
		if (state == 0) {
			// The back key calls PageMain.invokeReturn but the frame continues.
			if (HdFrame.checkBackKey() == 0) {
				PageMain.invokeReturn();
			}
			if (DrawUtil.isDialogOpen()) {
				DrawUtil.updateDialog();
				return -1;
			}
			int touch = DrawUtil.getTouchState();
			if (touch == 0) {
				// The areas are tested in a fixed order and the first hit wins.
				if (BaseInput.isPointerAction(1, myTreasureRect[0], myTreasureRect[1], myTreasureRect[2], myTreasureRect[3])) {
					DrawUtil.pressButton(myTreasureRect[0], myTreasureRect[1], myTreasureRect[2], myTreasureRect[3]);
					pressedButton = 8;
				} else if (BaseInput.isPointerAction(1, completeMapBtnRect[0], completeMapBtnRect[1], completeMapBtnRect[2], completeMapBtnRect[3])) {
					DrawUtil.pressButton(completeMapBtnRect[0], completeMapBtnRect[1], completeMapBtnRect[2], completeMapBtnRect[3]);
					pressedButton = 1;
				} else if (BaseInput.isPointerAction(1, brokenMapBtnRect[0], brokenMapBtnRect[1], brokenMapBtnRect[2], brokenMapBtnRect[3])) {
					DrawUtil.pressButton(brokenMapBtnRect[0], brokenMapBtnRect[1], brokenMapBtnRect[2], brokenMapBtnRect[3]);
					pressedButton = 2;
				} else if (BaseInput.isPointerAction(1, backBtnRect[0], backBtnRect[1], backBtnRect[2], backBtnRect[3])) {
					DrawUtil.pressButton(backBtnRect[0], backBtnRect[1], backBtnRect[2], backBtnRect[3]);
					pressedButton = 3;
				} else if (BaseInput.isPointerAction(1, prevBtnRect[0], prevBtnRect[1], prevBtnRect[2], prevBtnRect[3])) {
					DrawUtil.pressButton(prevBtnRect[0], prevBtnRect[1], prevBtnRect[2], prevBtnRect[3]);
					pressedButton = 4;
				} else if (BaseInput.isPointerAction(1, nextBtnRect[0], nextBtnRect[1], nextBtnRect[2], nextBtnRect[3])) {
					DrawUtil.pressButton(nextBtnRect[0], nextBtnRect[1], nextBtnRect[2], nextBtnRect[3]);
					pressedButton = 5;
				} else if (BaseInput.isPointerAction(1, infoBtnRect[0], infoBtnRect[1], infoBtnRect[2], infoBtnRect[3])) {
					DrawUtil.pressButton(infoBtnRect[0], infoBtnRect[1], infoBtnRect[2], infoBtnRect[3]);
					pressedButton = 6;
				} else if (BaseInput.isPointerAction(1, refreshBtnRect[0], refreshBtnRect[1], refreshBtnRect[2], refreshBtnRect[3])) {
					DrawUtil.pressButton(refreshBtnRect[0], refreshBtnRect[1], refreshBtnRect[2], refreshBtnRect[3]);
					pressedButton = 7;
				} else if (BaseInput.isPointerAction(1, randomBtnRect[0], randomBtnRect[1], randomBtnRect[2], randomBtnRect[3])) {
					DrawUtil.pressButton(randomBtnRect[0], randomBtnRect[1], randomBtnRect[2], randomBtnRect[3]);
					pressedButton = 9;
				} else if (BaseInput.isPointerAction(1, filterBtnRect[0], filterBtnRect[1], filterBtnRect[2], filterBtnRect[3])) {
					DrawUtil.pressButton(filterBtnRect[0], filterBtnRect[1], filterBtnRect[2], filterBtnRect[3]);
					pressedButton = 10;
				} else {
					pressedButton = -1;
				}
				// A tap on a row opens the detail page on the press frame itself, marked as
				// unknown when the id is 0 or below.
				if (UiWidgets.ScrollList.getItemCountByName(treasureListKey) > 0) {
					if (pressedButton >= 100) {
						pressedButton = -1;
					}
					int event = UiWidgets.ScrollList.handleInput(treasureListKey, 2);
					if (event <= -100) {
						int idx = -event - 100;
						long[] ids = treasureIds;
						if (ids != null && idx < ids.length) {
							pressedButton = idx + 100;
							initDetailPage(ids[idx] <= 0L, ids[idx], treasureNames[idx], treasureCityIds[idx], treasureCities[idx],
									treasureIcons[idx], treasureStocks[idx], treasureStockLabels[idx], treasureYields[idx],
									treasureOwnerIds[idx], treasureOwnerNames[idx], treasureGuilds[idx], treasureRefreshTimes[idx]);
							listState = 2;
						}
					}
				}
			} else if (touch == 2) {
				int pressed = pressedButton;
				// Toggling "my treasure" requests page 0 without kinds, while selectedKinds stays
				// as it was for later pages.
				if (pressed == 8) {
					if (myTreasureOnly == 0) {
						myTreasureOnly = 1;
					} else {
						myTreasureOnly = 0;
					}
					startListRequest(myTreasureOnly, 0, null);
					listState = 3;
				} else if (pressed == 1) {
					onTreasureAction(1);
					listState = 1;
				} else if (pressed == 2) {
					onTreasureAction(0);
					listState = 1;
				} else {
					if (pressed == 3) {
						BaseInput.clearState();
						return 0;
					}
					if (pressed == 4) {
						// With curPage 1 the target page is 0, so nothing is sent.
						int page = curPage - 1;
						if (page > 0) {
							startListRequest(myTreasureOnly, page, selectedKinds);
							listState = 3;
						}
					} else if (pressed == 5) {
						int page = curPage + 1;
						if (page <= pageCount) {
							startListRequest(myTreasureOnly, page, selectedKinds);
							listState = 3;
						}
					} else if (pressed == 6) {
						// The notice is fetched once; later taps show the cached text.
						if (infoText == null) {
							DrawUtil.showLoading(TextRes.getText(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
							DrawUtil.setButtonVisible(false);
							DrawUtil.setCloseVisible(false);
							sendInfoRequest();
							listState = 5;
						} else {
							showTreasureInfoPage();
							listState = 6;
						}
					} else if (pressed == 7) {
						startListRequest(myTreasureOnly, curPage, selectedKinds);
						listState = 3;
					} else if (pressed == 9) {
						openRandomTreasure();
						listState = 7;
					} else if (pressed == 10) {
						// The filter opens with the current kinds already checked.
						setupSelectionList(filterKindIds, filterKindNames, selectedKinds);
						listState = 8;
					}
				}
				// The recorded press and input state are cleared after each release.
				pressedButton = -1;
				BaseInput.clearState();
			}
		} else if (state == 1) {
			if (updateUseItem() == 0) {
				// A newer list reply from the map use is loaded, and its found ids blink in
				// drawTreasureList.
				if (listReplyTime > listLoadedTime) {
					loadTreasureList();
					// 新寻得的宝藏闪烁提示
					long[] found = foundIds;
					if (found != null) {
						highlightIds = found;
						highlightTime = PageMain.getCurTime();
					}
				}
				listState = 0;
			}
		} else if (state == 2) {
			if (updateDetailPage() == 0) {
				// A give-up reply received in the detail page is loaded once the page closes.
				if (listReplyTime > listLoadedTime) {
					loadTreasureList();
				}
				listState = 0;
			}
		} else if (state == 3) {
			// A closed dialog returns to the list without loading.
			int loaded = checkListLoaded();
			if (loaded == 1) {
				loadTreasureList();
				listState = 0;
			} else if (loaded == 0) {
				listState = 0;
			}
		} else if (state == 4) {
			// State 4 returns to the list at once.
			listState = 0;
		} else if (state == 5) {
			// A closed dialog abandons the notice; otherwise it opens once its reply is in.
			if (DrawUtil.updateDialog() >= 0) {
				listState = 0;
			} else if (infoReplyTime > 0L) {
				showTreasureInfoPage();
				listState = 6;
			}
		} else if (state == 6) {
			if (updateInfo() == 0) {
				listState = 0;
			}
		} else if (state == 7) {
			if (updateRandomTreasure() == 0) {
				// After the random page closes the countdown beside the random button counts down
				// to the next free search.
				listRefreshTime = freeEndTime;
				listState = 0;
			}
		} else if (state == 8) {
			String result = updateFilter();
			if (result.equals("0")) {
				listState = 0;
			} else if (!result.equals("")) {
				// The comma-framed result is split and each part converted to a kind id, then page
				// 0 is requested with that filter.
				String[] parts = ExtAPI.split(result, ",");
				int length = parts.length;
				selectedKinds = new short[length];
				for (int i = 0; i < length; i++) {
					selectedKinds[i] = (short) BaseUtil.intValue(parts[i]);
				}
				startListRequest(myTreasureOnly, 0, selectedKinds);
				listState = 3;
			}
		}
		return -1;
	}

	/**
	 * Stages 0 and 1 draw the panel, stage 1 adding the loading dialog; stage 2 draws only the
	 * result dialog.
	 */
	public static void drawItemUse() {
		int stage = useStage;
		if (stage != 0 && stage != 1) {
			if (stage == 2) {
				DrawUtil.drawDialog();
			}
		} else {
			BasePaint.fillAlphaRect(0, 70, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
			short[] rect = usePanelRect;
			ScreenState.drawBackground((short) 12085);
			DrawUtil.drawFrame(5, rect[0], rect[1], rect[2], rect[3]);
			int lineHeight = ScreenState.lineHeight;
			short iconRes = DrawUtil.getIconRes(ItemTable.getIconId(useItemId), 0);
			int iconH = BaseRes.getResHeight(iconRes, 0);
			int iconW = BaseRes.getResWidth(iconRes, 0);
			int iconX = rect[0] + 10;
			int iconY = rect[1] + 10;
			BaseRes.drawPng(iconRes, iconX, iconY, 0);
			String itemName = ItemTable.getName(useItemId);
			int textX = iconW + iconX + 5;
			DrawUtil.drawColorText(itemName, textX, iconY, 0, 8321219);
			DrawUtil.drawColorText(TextRes.getText(2902, "di_\u5df2\u6709", null) + "\uff1a" + ItemBag.getCount(useItemId), textX,
					iconY + lineHeight + 5, 0, 8321219);
			String itemDesc = ItemTable.getDescription(useItemId) + ItemTable.getEffect(useItemId);
			BasePaint.setColor(3328089);
			int descY = iconY + iconH + 5;
			// drawStringRect wraps the description and returns its bottom, where the tip is drawn
			// 10 pixels lower.
			int descBottom = BasePaint.drawStringRect(itemDesc, iconX, descY, iconX, descY, rect[2] - 20, rect[3] - iconH - 10 - 5);
			String tip = TextRes.getText(3093, "di_\u6279\u91cf\u4f7f\u7528\u85cf\u5b9d\u56fe\u8bf4\u660e", null);
			BasePaint.setColor(16776960);
			BasePaint.drawString(tip, iconX, descBottom + 10, 0);
			if (countPanelShown) {
				short[] panel = countPanelRect;
				DrawUtil.drawFrame(5, panel[0], panel[1], panel[2], panel[3]);
				short[] box = countBoxRect;
				short boxX = box[0];
				short boxY = box[1];
				short boxW = box[2];
				short boxH = box[3];
				DrawUtil.drawButton(boxX, boxY, box[4], boxW, -1, false);
				String countText = "" + useCount;
				BasePaint.setColor(12632256);
				int countX = boxX + (boxW - BasePaint.getStringWidth(countText)) / 2;
				int countY = boxY + (boxH - lineHeight) / 2;
				BasePaint.drawString(countText, countX, countY, 0);
				String countTitle = TextRes.getText(349, "di_\u6570\u91cf", null);
				BasePaint.drawString(countTitle, boxX - BasePaint.getStringWidth(countTitle) - 10, countY, 0);
				int max = maxUseCount;
				int percent;
				// A maximum of 0 or less shows the bar full; 25 of 100 gives 25 percent, and the
				// knob is centred at bar x + width * 25 / 100.
				if (max <= 0 || (percent = useCount * 100 / max) > 100) {
					percent = 100;
				}
				int knobH = BaseRes.getResHeight(8176, 0);
				int knobW = BaseRes.getResWidth(8176, 0);
				short[] bar = countBarRect;
				DrawUtil.drawProgressBar(bar[0], bar[1] + bar[3] / 3, bar[2], percent, 2);
				BaseRes.drawPng(8176, bar[0] + bar[2] * percent / 100 - knobW / 2, bar[1] + (bar[3] - knobH) / 2 + 1, 0);
			}
			DrawUtil.drawButton(useConfirmBtnRect[0], useConfirmBtnRect[1], useConfirmBtnRect[4], useConfirmBtnRect[2], 2899, usePressed == 2);
			if (countPanelShown) {
				DrawUtil.drawButton(useMaxBtnRect[0], useMaxBtnRect[1], useMaxBtnRect[4], useMaxBtnRect[2], 2663, usePressed == 3);
			}
			DrawUtil.drawButton(useBackBtnRect[0], useBackBtnRect[1], useBackBtnRect[4], useBackBtnRect[2], 2547, usePressed == 1);
			if (useStage == 1) {
				DrawUtil.drawDialog();
			}
		}
	}

	/**
	 * Returns 0 when the loading dialog returned a result, 1 once listReplyTime is set, and -1
	 * while waiting.
	 */
	public static int checkListLoaded() {
		if (DrawUtil.updateDialog() >= 0) {
			return 0;
		}
		if (listReplyTime > 0L) {
			return 1;
		}
		return -1;
	}

	/**
	 * Draws the use panel or the shop according to useState.
	 */
	public static void drawUseItem() {
		if (useState == 0) {
			drawItemUse();
		} else if (useState == 1) {
			ActionUtil.drawShop();
		}
	}

	/**
	 * Returns 0 when DialogHelper's info page closes.
	 */
	public static int updateInfo() {
		if (DialogHelper.updateInfo() == 0) {
			return 0;
		}
		return -1;
	}

	/**
	 * Draws the window, top bar, checkbox, rows or an empty-list message, page bar and buttons,
	 * then the sub-screen for listState on top.
	 */
	public static void drawTreasureList() {
		long now = PageMain.getCurTime();
		short[] frame = screenFrame;
		HdFrame.drawWindow(frame[0], frame[1], frame[2], frame[3], 12085);
		short[] panel = mainPanelRect;
		ScreenState.drawPanel(panel[0], panel[1], panel[2], panel[3]);
		int fontHeight = BasePaint.getFontHeight();
		short barX = topBarRect[0];
		short barY = topBarRect[1];
		short barW = topBarRect[2];
		short barH = topBarRect[3];
		DrawUtil.drawFrame(5, barX, barY, barW, barH);
		// 完整藏宝图
		short completeX = completeMapBtnRect[0];
		short completeY = completeMapBtnRect[1];
		short completeW = completeMapBtnRect[2];
		short completeH = completeMapBtnRect[3];
		int completeId = completeMapItemId;
		int completeCount = ItemBag.getCount(completeId);
		String completeName = ItemTable.getName(completeId);
		// An empty or missing item name falls back to a fixed label.
		String completeTitle = completeName == null || completeName.equals("") ? "\u5b8c\u6574\u85cf\u5b9d\u56fe" : completeName;
		String unit = TextRes.getText(858, "di_\u4e2a", null);
		String completeText = completeCount + unit;
		int completeTitleW = BasePaint.getStringWidth(completeTitle);
		int completeTextW = BasePaint.getStringWidth(completeText);
		// Title and count sit left of the button as two lines centred on its height, the count
		// centred under the title.
		int completeLabelX = completeX - 5 - completeTitleW;
		int twoLines = fontHeight * 2;
		int completeLabelY = (completeH - twoLines) / 2 + completeY;
		DrawUtil.drawShadowText(completeTitle, completeLabelX, completeLabelY, 3381657, 0, 0);
		DrawUtil.drawShadowText(completeText, completeLabelX + (completeTitleW - completeTextW) / 2, completeLabelY + fontHeight, 3381657, 0, 0);
		// The button image depends on whether at least one map is in the bag.
		DrawUtil.drawButton(completeX, completeY, completeMapBtnRect[4], completeW, completeCount > 0 ? 2899 : 2560, pressedButton == 1);
		// 残缺藏宝图
		short brokenX = brokenMapBtnRect[0];
		short brokenY = brokenMapBtnRect[1];
		short brokenW = brokenMapBtnRect[2];
		short brokenH = brokenMapBtnRect[3];
		int brokenId = brokenMapItemId;
		int brokenCount = ItemBag.getCount(brokenId);
		String brokenTitle = ItemTable.getName(brokenId);
		if (brokenTitle == null || brokenTitle.equals("")) {
			brokenTitle = "\u6b8b\u7f3a\u85cf\u5b9d\u56fe";
		}
		String brokenText = brokenCount + unit;
		int brokenTitleW = BasePaint.getStringWidth(brokenTitle);
		int brokenTextW = BasePaint.getStringWidth(brokenText);
		int brokenLabelX = brokenX - 5 - brokenTitleW;
		int brokenLabelY = brokenY + (brokenH - twoLines) / 2;
		DrawUtil.drawShadowText(brokenTitle, brokenLabelX, brokenLabelY, 3381657, 0, 0);
		DrawUtil.drawShadowText(brokenText, brokenLabelX + (brokenTitleW - brokenTextW) / 2, brokenLabelY + fontHeight, 3381657, 0, 0);
		// The broken-map button takes its style from the complete-map rect; initTreasureLayout
		// gives both the value 40.
		DrawUtil.drawButton(brokenX, brokenY, completeMapBtnRect[4], brokenW, brokenCount > 0 ? 2899 : 2560, pressedButton == 2);
		// 随机寻宝及刷新倒计时
		short randomX = randomBtnRect[0];
		short randomY = randomBtnRect[1];
		short randomW = randomBtnRect[2];
		short randomH = randomBtnRect[3];
		// Seconds to listRefreshTime, clamped at 0 and shown as hh:mm:ss.
		long remain = (listRefreshTime - PageMain.getCurTime()) / 1000L;
		if (remain < 0L) {
			remain = 0L;
		}
		int hours = (int) (remain / 3600L);
		int rest = (int) (remain % 3600L);
		int minutes = rest / 60;
		int seconds = rest % 60;
		String countdown = (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":"
				+ (seconds < 10 ? "0" : "") + seconds;
		int randomTitleW = BasePaint.getStringWidth("\u968f\u673a\u5bfb\u5b9d");
		int countdownW = BasePaint.getStringWidth(countdown);
		int randomLabelX = randomX - 5 - randomTitleW;
		int randomLabelY = randomY + (randomH - twoLines) / 2;
		DrawUtil.drawShadowText("\u968f\u673a\u5bfb\u5b9d", randomLabelX, randomLabelY, 3381657, 0, 0);
		DrawUtil.drawShadowText(countdown, randomLabelX + (randomTitleW - countdownW) / 2, randomLabelY + fontHeight, 3381657, 0, 0);
		DrawUtil.drawButton(randomX, randomY, randomBtnRect[4], randomW, 12084, pressedButton == 9);
		// 只看我的宝藏
		short mineX = myTreasureRect[0];
		short mineY = myTreasureRect[1];
		short mineW = myTreasureRect[2];
		short mineH = myTreasureRect[3];
		short boxRes = myTreasureRect[4];
		short checkRes = myTreasureRect[5];
		BaseRes.drawPng(boxRes, mineX, mineY, 0);
		// The check mark is drawn only when the list shows the player's treasures.
		if (myTreasureOnly == 1) {
			BaseRes.drawPng(checkRes, mineX + 1, mineY + (mineH - BaseRes.getResHeight(checkRes, 0)) / 2, 0);
		}
		DrawUtil.drawShadowText(TextRes.getText(2815, "di_\u6211\u7684\u5b9d\u85cf", null) + ownCount + "/" + ownMax, mineX + mineW + 3,
				mineY + (mineH - fontHeight) / 2, 3381657, 0, 0);
		int count = UiWidgets.ScrollList.getItemCountByName(treasureListKey);
		if (treasureIds != null && count > 0) {
			int[] bounds = UiWidgets.ScrollList.getBoundsByName(treasureListKey);
			int listX = bounds[0];
			int listY = bounds[1];
			int listW = bounds[2];
			int listH = bounds[3];
			int scrollY = bounds[4];
			int[] clip = BasePaint.getClip();
			String key = treasureListKey;
			int listRight = listX + listW;
			// When drawList returns false the clip is widened by 20 pixels.
			BasePaint.setClip(listX, listY, (UiWidgets.ScrollList.drawList(key, listRight, listY + 5, listH - 10) ? 0 : 20) + listW, listH);
			// Row height is the fifth bounds value over the row count, less 3.
			int itemH = bounds[5] / UiWidgets.ScrollList.getItemCountByName(treasureListKey) - 3;
			int length = treasureIds.length;
			for (int i = 0; i < count && i < length; i++) {
				int offset = UiWidgets.ScrollList.getItemOffsetByName(treasureListKey, i) - scrollY;
				if (offset < listH && offset + itemH > 0) {
					int itemY = offset + listY;
					DrawUtil.drawFrame(5, listX, itemY, listW, itemH);
					// 新寻得的宝藏闪烁一秒
					long[] highlight = highlightIds;
					// Found treasures blink for the first second: an elapsed time of 50 or 450 ms
					// draws the extra frames, 250 ms does not, and past 1000 ms the highlight is
					// cleared.
					if (highlight != null && BaseMath.isContains(treasureIds[i], highlight) >= 0) {
						long elapsed = now - highlightTime;
						if (elapsed > 1000L) {
							highlightIds = null;
							highlightTime = 0L;
						} else if (elapsed % 400L < 200L) {
							DrawUtil.drawFrame(5, listX, itemY, listW, itemH);
							DrawUtil.drawFrame(5, listX, itemY, listW, itemH);
						}
					}
					String name = treasureNames[i];
					short icon = treasureIcons[i];
					long ownerId = treasureOwnerIds[i];
					String ownerName = treasureOwnerNames[i];
					String guild = treasureGuilds[i];
					String city = treasureCities[i];
					int stock = treasureStocks[i];
					String label = treasureStockLabels[i];
					String yield = treasureYields[i];
					int iconW = BaseRes.getResWidth(icon, 0);
					int iconH = BaseRes.getResHeight(icon, 0);
					int iconX = listX + 5;
					int iconY = itemY + (itemH - iconH) / 2;
					BaseRes.drawPng(icon, iconX, iconY, 0);
					int textX = iconX + iconW + 10;
					int line1 = iconY + (iconH - fontHeight * 3 - 4) / 2;
					BasePaint.setColor(8321219);
					BasePaint.drawString(name, textX, line1, 0);
					int line2 = line1 + fontHeight + 2;
					BasePaint.drawString(TextRes.getText(148, "di_\u57ce\u6c60", null) + "\uff1a" + city, textX, line2, 0);
					if (ownerId == PlayerData.getPlayerId()) {
						BasePaint.setColor(16776960);
					} else {
						BasePaint.setColor(8321219);
					}
					int line3 = line2 + fontHeight + 2;
					String ownerTitle = TextRes.getText(2092, "di_\u5f52\u5c5e", null);
					String ownerText = TextRes.getText(2274, "di_\u65e0", null);
					StringBuilder builder = new StringBuilder().append(ownerTitle).append("\uff1a");
					// An owner id of -1 keeps the no-owner text.
					if (ownerId != -1L) {
						ownerText = "\u3010" + guild + "\u3011" + ownerName;
					}
					BasePaint.drawString(builder.append(ownerText).toString(), textX, line3, 0);
					BasePaint.setColor(8321219);
					textX += 125;
					BasePaint.drawString(TextRes.getText(1787, "di_\u6807\u9898\u50a8\u91cf", null) + "\uff1a"
							+ stock + "\uff08" + label + "\uff09", textX, line1, 0);
					BasePaint.drawString(TextRes.getText(613, "di_\u4ea7\u91cf", null) + yield, textX, line2, 0);
					long timeLeft = (treasureRefreshTimes[i] - now) / 1000L;
					if (timeLeft < 0L) {
						timeLeft = 0L;
					}
					// The clock column is 80 pixels wide, 390 pixels from the list's left edge,
					// with both lines centred in it.
					int timeX = listX + 390;
					int timeY = itemY + (itemH - twoLines - 2) / 2;
					int itemHours = (int) (timeLeft / 3600L);
					int itemRest = (int) (timeLeft % 3600L);
					int itemMinutes = itemRest / 60;
					int itemSeconds = itemRest % 60;
					BasePaint.setColor(3328089);
					String timeTitle = TextRes.getText(1810, "di_\u6807\u9898\u5237\u65b0", null);
					// Owned treasures label the clock as remaining time, unowned ones as refresh
					// time.
					if (ownerId >= 0L) {
						timeTitle = TextRes.getText(1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null);
					}
					BasePaint.drawString(timeTitle, (80 - BasePaint.getStringWidth(timeTitle)) / 2 + timeX, timeY, 0);
					int lineStep = fontHeight + 2;
					int clockY = timeY + lineStep;
					String clock = "" + (itemHours < 10 ? "0" : "") + itemHours + ":" + (itemMinutes < 10 ? "0" : "") + itemMinutes
							+ ":" + (itemSeconds < 10 ? "0" : "") + itemSeconds;
					BasePaint.drawString(clock, timeX + (80 - BasePaint.getStringWidth(clock)) / 2, clockY, 0);
					// 右侧显示出征、警情、驻防数量
					short[][] entries = BattleDataCodec.getArmyEntries();
					// Counts marches, alerts and garrisons aimed at this row's treasure with the
					// same tests as refreshArmyActionList.
					if (entries != null) {
						long id = treasureIds[i];
						int warnCount = 0;
						int garrisonCount = 0;
						int marchCount = 0;
						for (int j = 0; j < entries.length; j++) {
							short type = entries[j][0];
							short slot = entries[j][1];
							if (type == 1) {
								int kind = BattleDataCodec.getActionType(slot);
								byte state = BattleDataCodec.getActionState(slot);
								if ((kind == 14 || state == 6) && BattleDataCodec.getTargetId(slot) == id) {
									marchCount++;
								}
							} else if (type == 2) {
								if (BattleDataCodec.getAllyActionType(0, slot) == 14 && BattleDataCodec.getAllyTargetId(0, slot) == id) {
									warnCount++;
								}
							} else if (type == 3 && BattleDataCodec.getGarrisonType(slot) == 6
									&& BattleDataCodec.getGarrisonTargetId(slot) == id) {
								garrisonCount++;
							}
						}
						// The labels are centred on the row: kinds is reduced by one to count the
						// 2-pixel gaps between lines.
						int kinds = (marchCount > 0 ? 1 : 0) + (warnCount > 0 ? 1 : 0) + (garrisonCount > 0 ? 1 : 0);
						if (kinds > 0) {
							int labelX = listRight - 100;
							int spare = itemH - kinds * fontHeight;
							kinds--;
							int labelY = itemY + (spare - kinds * 2) / 2;
							if (marchCount > 0) {
								DrawUtil.drawShadowText(TextRes.getText(621, "di_\u8054\u7f51\u51fa\u5f81", null) + "\uff08" + marchCount
										+ "\uff09", labelX, labelY, 3328089, 0, 0);
								labelY += lineStep;
							}
							if (warnCount > 0) {
								DrawUtil.drawShadowText(TextRes.getText(2816, "di_\u8b66\u60c5", null) + "\uff08" + warnCount + "\uff09",
										labelX, labelY, 3328089, 0, 0);
								labelY += lineStep;
							}
							if (garrisonCount > 0) {
								DrawUtil.drawShadowText(TextRes.getText(195, "di_\u9a7b\u9632", null) + "\uff08" + garrisonCount + "\uff09",
										labelX, labelY, 3328089, 0, 0);
							}
						}
					}
					int selected = pressedButton;
					if (selected >= 100) {
						selected -= 100;
						if (selected == i) {
							DrawUtil.drawFrame(3, listX, itemY, listW, itemH);
						}
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			// The arrows and page number are drawn only when pageCount is above 0; a pressed arrow
			// uses image 10251.
			if (pageCount > 0) {
				int prevRes = pressedButton == 4 ? 10251 : 10250;
				BaseRes.drawPng(prevRes, prevBtnRect[0], prevBtnRect[1], 2);
				int nextRes = pressedButton == 5 ? 10251 : 10250;
				BaseRes.drawPng(nextRes, nextBtnRect[0], nextBtnRect[1], 0);
				ScreenState.drawPageNumber(pageBarRect[0] + pageBarRect[2] / 2, pageBarRect[1], curPage, pageCount);
			}
		} else {
			// 无宝藏：提示使用藏宝图
			String canUse = TextRes.getText(2817, "di_\u4e3b\u516c\u53ef\u4f7f\u7528", null);
			// With no rows, three centred lines name both map items; brokenTitle is the label
			// computed for the broken-map button above.
			String brokenMapName = ItemTable.getName(brokenMapItemId);
			String compassName = brokenTitle.equals("") ? "\u6307\u5357\u9488" : brokenTitle;
			String completeMapName = ItemTable.getName(completeMapItemId);
			compassName.equals("");
			String maps = "\u3010" + brokenMapName + "\u3011\u6216\u3010" + completeMapName + "\u3011";
			String find = TextRes.getText(2818, "di_\u5bfb\u627e\u5b9d\u85cf\u6240\u5728", null);
			short[] dialog = ScreenState.dialogRect;
			short dialogX = dialog[0];
			int areaH = dialog[5] - barH;
			int lineStep = fontHeight + 5;
			int textY = barY + barH + (areaH - lineStep * 3) / 2;
			BasePaint.setColor(8321219);
			BasePaint.drawString(canUse, (dialog[2] - BasePaint.getStringWidth(canUse)) / 2 + dialogX, textY, 0);
			int mapsY = textY + lineStep;
			BasePaint.drawString(maps, (dialog[2] - BasePaint.getStringWidth(maps)) / 2 + dialogX, mapsY, 0);
			BasePaint.drawString(find, dialogX + (dialog[2] - BasePaint.getStringWidth(find)) / 2, mapsY + lineStep, 0);
		}
		DrawUtil.drawButton(filterBtnRect[0], filterBtnRect[1], filterBtnRect[4], filterBtnRect[2], 10394, pressedButton == 10);
		DrawUtil.drawButton(infoBtnRect[0], infoBtnRect[1], infoBtnRect[4], infoBtnRect[2], 3671, pressedButton == 6);
		DrawUtil.drawButton(refreshBtnRect[0], refreshBtnRect[1], refreshBtnRect[4], refreshBtnRect[2], 2574, pressedButton == 7);
		DrawUtil.drawButton(backBtnRect[0], backBtnRect[1], backBtnRect[4], backBtnRect[2], 2547, pressedButton == 3);
		byte state = listState;
		if (state == 1) {
			drawUseItem();
		} else if (state == 2) {
			drawDetailPage();
		} else if (state == 3) {
			drawListLoading();
		} else if (state != 4) {
			if (state == 5) {
				DrawUtil.drawDialog();
			} else if (state == 6) {
				drawInfo();
			} else if (state == 7) {
				drawRandomTreasure();
			} else if (state == 8) {
				drawFilter();
			}
		}
	}

	/**
	 * Draws the loading dialog.
	 */
	public static void drawListLoading() {
		DrawUtil.drawDialog();
	}

	/**
	 * Dims the screen and draws the info page with resource 8313.
	 */
	public static void drawInfo() {
		BasePaint.fillAlphaRect(0, 70, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		DialogHelper.drawInfo(null, (short) 8313);
	}

	/**
	 * Entry point: resets to the loading stage and asks for page 0 with the current filter;
	 * updateStartState waits for the reply.
	 */
	public static void openTreasurePage(int mode) {
		mainStage = 0;
		startListRequest(mode, 0, selectedKinds);
	}

	/**
	 * Stores the treasure shown on the detail page and lays it out under ScreenState.dialogRect.
	 * The card is four font lines plus 10 high; the buttons sit 8 pixels below the content area,
	 * dispatch on the left, carry 20 pixels right of it, give up centred and back on the right.
	 * The army list is built last because it filters by the treasureId set here.
	 */
	public static void initDetailPage(boolean unknown, long id, String name, long cityId, String city, int icon, int stock,
			String label, String yield, long ownerId, String ownerName, String guild, long refreshTime) {
		treasureUnknown = unknown;
		treasureId = id;
		treasureName = name;
		treasureCityId = cityId;
		treasureCityName = city;
		treasureIconRes = icon;
		treasureStock = stock;
		stockLabel = label;
		productionText = yield;
		treasureOwnerId = ownerId;
		treasureOwnerName = ownerName;
		treasureGuild = guild;
		treasureRefreshTime = refreshTime;
		detailStage = 0;
		detailPressed = -1;
		short[] frame = ScreenState.dialogRect;
		int infoX = frame[0] + 5;
		int infoY = frame[4] + 5;
		int infoW = frame[2] - 10;
		int infoH = BasePaint.getFontHeight() * 4 + 10;
		detailInfoRect = new short[]{(short) infoX, (short) infoY, (short) infoW, (short) infoH};
		int dispatchW = DrawUtil.buttonWidth(40);
		int dispatchH = DrawUtil.buttonHeight(40);
		dispatchBtnRect = new short[]{(short) (frame[0] + 10), (short) (frame[4] + frame[5] + 8), (short) dispatchW, (short) dispatchH, 40};
		int carryW = DrawUtil.buttonWidth(40);
		int carryH = DrawUtil.buttonHeight(40);
		carryBtnRect = new short[]{(short) (dispatchBtnRect[0] + dispatchW + 20), (short) (frame[4] + frame[5] + 8), (short) carryW, (short) carryH, 40};
		int giveUpW = DrawUtil.buttonWidth(40);
		int giveUpH = DrawUtil.buttonHeight(40);
		giveUpBtnRect = new short[]{(short) (frame[0] + (frame[2] - giveUpW) / 2), (short) (frame[4] + frame[5] + 8), (short) giveUpW, (short) giveUpH, 40};
		int backW = DrawUtil.buttonWidth(40);
		int backH = DrawUtil.buttonHeight(40);
		detailBackBtnRect = new short[]{(short) (frame[0] + frame[2] - backW - 10), (short) (frame[4] + frame[5] + 8), (short) backW, (short) backH, 40};
		short[] listRect = {(short) (infoX + 5), (short) (infoY + infoH + 5), (short) (infoW - 25), (short) (frame[5] - infoH - 10)};
		UiWidgets.ScrollList.removeList(ACTION_LIST_KEY);
		UiWidgets.ScrollList.addList(ACTION_LIST_KEY, listRect);
		refreshArmyActionList();
	}

	/**
	 * Shows a loading dialog, requests the detail and resets detailLoadStage so
	 * updateDetailLoading waits for the reply.
	 */
	public static void startSearchTreasure(long treasureId) {
		DrawUtil.showLoading(TextRes.getText(2819, "di_\u5bfb\u5b9d\u4e2d", null));
		DrawUtil.setButtonVisible(false);
		DrawUtil.setCloseVisible(false);
		sendTreasureDetailRequest(treasureId);
		detailLoadStage = 0;
	}

	/** 按部队类型与状态弹出操作菜单。 */
	public static void showActionPopup(int type, long key) {
		// Remembered so parseActionArgs can hand the type and id back with the chosen entry.
		actionType = type;
		actionTarget = key;
		int menu;
		// Own armies: status 3 gives menu 9, other non-1 statuses menu 0; with status 1, action
		// types 0 and 2 give menu 2 and every other type menu 4.
		if (type == 1) {
			int slot = BattleDataCodec.findArmy(key);
			int status = BattleDataCodec.getArmyStatus(slot);
			int kind = BattleDataCodec.getActionType(slot);
			if (status != 1) {
				if (status == 3) {
					menu = 9;
				} else {
					menu = 0;
				}
			} else if (kind != 2 && kind != 0) {
				menu = 4;
			} else {
				menu = 2;
			}
		} else if (type == 2) {
			// Allies with no remaining time get menu 8, the rest menu 1; garrisons in state 1 get
			// menu 6, others menu 2; any other type gets only the return entry.
			if (BattleDataCodec.getAllyRemainTime(0, BattleDataCodec.findAlly(0, key)) <= 0L) {
				menu = 8;
			} else {
				menu = 1;
			}
		} else if (type != 3) {
			menu = -1;
		} else if (BattleDataCodec.getGarrisonState(BattleDataCodec.findGarrison(key)) == 1) {
			menu = 6;
		} else {
			menu = 2;
		}
		DrawUtil.buttonWidth(7);
		DrawUtil.buttonHeight(7);
		// The popup is cleared before each opening so entries from an earlier menu do not remain.
		UiWidgets.PopupMenu.clear("actionpop", true);
		String[] menuIds;
		String[] menuTexts;
		short[] labels;
		if (menu == 0) {
			menuIds = new String[]{"actionpop_speedup", "actionpop_expcheck", "actionpop_return"};
			menuTexts = new String[]{"", "", ""};
			labels = new short[]{2945, 2933, 2938};
		} else if (menu == 9) {
			menuIds = new String[]{"actionpop_expcheck", "actionpop_return"};
			menuTexts = new String[]{"", ""};
			labels = new short[]{2933, 2938};
		} else if (menu == 1) {
			menuIds = new String[]{"actionpop_attack", "actionpop_warncheck", "actionpop_return"};
			menuTexts = new String[]{"", "", ""};
			labels = new short[]{2954, 2933, 2938};
		} else if (menu == 2) {
			menuIds = new String[]{"actionpop_garcheck", "actionpop_return"};
			menuTexts = new String[]{"", ""};
			labels = new short[]{2933, 2938};
		} else if (menu == 4 || menu == 8) {
			// Menus 4 and 8 share the same two entries.
			menuIds = new String[]{"actionpop_infoBattle", "actionpop_return"};
			menuTexts = new String[]{"", ""};
			labels = new short[]{3292, 2938};
		} else if (menu == 6) {
			menuIds = new String[]{"actionpop_infoBattle", "actionpop_callback", "actionpop_garcheck", "actionpop_return"};
			menuTexts = new String[]{"", "", "", ""};
			labels = new short[]{3292, 2953, 2933, 2938};
		} else {
			menuIds = new String[]{"actionpop_return"};
			menuTexts = new String[]{""};
			labels = new short[]{2938};
		}
		// labels, menuIds and menuTexts are parallel; each entry id is what parseActionArgs later
		// reads back.
		ScreenState.showPopupMenu(labels, menuIds, menuTexts, 0);
		BaseInput.clearState();
		DrawUtil.resetTouch();
	}

	/** 加速：不能加速的行动给出提示，否则打开加速道具界面。 */
	public static void trySpeedup(int type, long key) {
		// Looks up the army again and records its id as the speed-up target before any checks.
		int slot = BattleDataCodec.findArmy(key);
		BattleCommands.targetArmyId = BattleDataCodec.getArmyIds()[slot];
		int kind = BattleDataCodec.getActionType(slot);
		byte state = BattleDataCodec.getActionState(slot);
		// Action types 8, 9 and 10 cannot be sped up and show a tip.
		if (kind != 8 && kind != 9 && kind != 10) {
			if (kind != 3 && (kind != 2 || state == 6) && kind != 1 && kind != 0
					&& (kind != 4 || BattleDataCodec.getSubState(slot) != 0) && kind != 6) {
				// Types outside the time-checked set open speed-up 13; the time-checked set is
				// types 0, 1, 3 and 6, type 2 unless its state is 6, and type 4 with sub-state 0.
				ActionUtil.openSpeedup(13, 5412);
				speedupStage = 1;
			} else if (BattleDataCodec.getRemainTime(slot) <= 1200000L) {
				// For the time-checked set, 1,200,000 ms (20 minutes) or less left shows a tip;
				// more opens speed-up 12.
				DrawUtil.showTip(TextRes.getText(16, "di_\u63d0\u793a\u4e0d\u80fd\u52a0\u901f1", null));
				DrawUtil.setCloseVisible(false);
				speedupStage = 0;
			} else {
				ActionUtil.openSpeedup(12, 5412);
				speedupStage = 1;
			}
		} else {
			DrawUtil.showTip(TextRes.getText(15, "di_\u63d0\u793a\u4e0d\u80fd\u52a0\u901f", null));
			DrawUtil.setCloseVisible(false);
			speedupStage = 0;
		}
	}

	/** 打开派兵界面。mode 为 1 时是出兵，0 时是搬运。 */
	public static void openTreasureAction(int mode, long cityId, String name, String cityName, int icon, int stock,
			String yield, long ownerId, String ownerName, String guild) {
		// Copies the treasure card into the dispatch fields and prepares BattleCommands with march
		// type 18 for mode 1 or 19 for mode 0.
		dispatchStage = 0;
		dispatchMode = mode;
		dispatchName = name;
		dispatchCityId = cityId;
		dispatchCityName = cityName;
		dispatchIcon = icon;
		dispatchStock = stock;
		dispatchYield = yield;
		dispatchOwnerId = ownerId;
		dispatchOwnerName = ownerName;
		dispatchGuild = guild;
		BattleCommands.initDispatch(mode == 1 ? 18 : 19, -1);
		// The carry items are the pairs from the last reply parsed by readTreasureIdList.
		BattleCommands.setCarryItems(listIds, listValues);
		BattleCommands.quickMode = false;
		int btnH = DrawUtil.buttonHeight(40);
		short[] frame = ScreenState.getFullFrame();
		dispatchFrame = frame;
		int titleH = ScreenState.titleHeight;
		// The panel leaves room at the bottom for a button row plus 25 pixels.
		dispatchPanelRect = new short[]{(short) (frame[0] + 25), (short) (frame[1] + titleH), (short) (dispatchFrame[2] - 50),
				(short) (dispatchFrame[3] - titleH - (btnH + 25))};
		// An 800-wide frame gives (800 - 60) / 2 = 370.
		dispatchHalfWidth = (dispatchFrame[2] - 50 - 10) / 2;
		int confirmW = DrawUtil.buttonWidth(40);
		int confirmH = DrawUtil.buttonHeight(40);
		short[] window = dispatchFrame;
		// Confirm and back sit 15 pixels above the window's bottom, 25 pixels in from each side.
		dispatchConfirmRect = new short[]{(short) (window[0] + 25), (short) (window[1] + window[3] - 15 - confirmH), (short) confirmW, (short) confirmH, 40};
		dispatchBackRect = new short[]{(short) (window[0] + window[2] - 25 - confirmW), (short) (window[1] + window[3] - 15 - confirmH),
				(short) confirmW, (short) confirmH, 40};
		dispatchPressed = -1;
		BattleCommands.subPageOpen = false;
	}

	/** 初始化筛选界面：keptIds 中的种类预先勾选。 */
	public static void setupSelectionList(short[] entityIds, String[] names, short[] keptIds) {
		// Ids found in keptIds start checked; with null keptIds every box starts unchecked.
		filterIds = entityIds;
		filterNames = names;
		int n = entityIds.length;
		filterChecked = new boolean[n];
		for (int i = 0; i < n; i++) {
			if (keptIds == null) {
				filterChecked[i] = false;
			} else if (BaseMath.isContains(entityIds[i], keptIds) >= 0) {
				filterChecked[i] = true;
			}
		}
		filterStage = 0;
		short[] frame = ScreenState.dialogRect;
		filterFrame = frame;
		// Only the panel's bottom is used, to place the confirm and back buttons.
		short[] panel = {(short) (frame[0] + 5), (short) (frame[1] + 30), (short) (frame[2] - 10), (short) (frame[3] - ScreenState.titleHeight - 35)};
		int listX = frame[0] + 5;
		int listY = frame[4] + 5;
		int listW = frame[2] - 10;
		int listH = frame[5] - 10;
		filterListRect = new short[]{(short) listX, (short) listY, (short) listW, (short) listH};
		// The scroll area starts 5 pixels in and is 30 pixels narrower than the list rect.
		short[] scroll = {(short) (listX + 5), (short) listY, (short) (listW - 30), (short) listH};
		UiWidgets.ScrollList.removeList(filterListKey);
		UiWidgets.ScrollList.addList(filterListKey, scroll);
		short[] ids = filterIds;
		if (ids != null) {
			int length = ids.length;
			// Rows are the taller of a font line and the checkbox image, each plus 14: font 20 and
			// box 24 give 38.
			int itemHeight = BasePaint.getFontHeight() + 14;
			int boxHeight = BaseRes.getResHeight(1656, 0) + 14;
			if (itemHeight < boxHeight) {
				itemHeight = boxHeight;
			}
			for (int i = 0; i < length; i++) {
				UiWidgets.ScrollList.addItem(filterListKey, itemHeight);
			}
		}
		int confirmW = DrawUtil.buttonWidth(40);
		int confirmH = DrawUtil.buttonHeight(40);
		filterConfirmRect = new short[]{(short) (panel[0] + 10), (short) (panel[1] + panel[3] + 8), (short) confirmW, (short) confirmH, 40};
		int backW = DrawUtil.buttonWidth(40);
		int backH = DrawUtil.buttonHeight(40);
		filterBackRect = new short[]{(short) (panel[0] + panel[2] - backW - 10), (short) (panel[1] + panel[3] + 8), (short) backW, (short) backH, 40};
	}

	/**
	 * Shows a loading dialog with hidden buttons and sends the free-list request;
	 * checkRandomLoaded waits for the reply.
	 */
	public static void requestFreeTreasureList(int mode) {
		DrawUtil.showLoading(TextRes.getText(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
		DrawUtil.setButtonVisible(false);
		DrawUtil.setCloseVisible(false);
		sendFreeTreasureCityRequest(mode);
	}
}
