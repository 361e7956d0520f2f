/*
 * Paints a city panel made of a state label, three tab buttons and a scrollable garrison list. It
 * also lays out a second panel of page items, a return command and a scroll list. All data lives
 * in static fields. The static block sizes margins and buttons from the screen and fills the text
 * keys, the icon id tables and the tab labels. drawCityPanel runs each frame and only reads
 * widgets already registered under GARRISON_LIST_KEY, along with cityId, garrisonMode, cursorIndex
 * and rowHeight. layoutExpelPanel registers its panel, items, menu group and list under bagListId
 * and clears expelSelection, so it must run before that list is drawn or read.
 */
/*
 * Runs an item and equipment screen whose state lives entirely in public static fields shared by
 * its handlers and drawers. Each per-frame input handler returns -1 while its view stays open and
 * 0 to close it. Confirmed choices set actionState and then open item detail, start equip
 * selection, send an unequip request or show a discard prompt. initStatusList and layoutButtons
 * build the rectangles and lists that the handlers later hit-test, so they must run before those
 * handlers. bagItemIds and equippedItemIds share one combined index: positions below
 * bagItemIds.length are bag items, and later positions map into equippedItemIds after subtracting
 * that length.
 */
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
/*
 * Drives the army equipment and garrison screens: static fields hold the current state, focus
 * codes, list cursors and layout rectangles that the init, input and draw methods all share. The
 * init methods (initItemLists, initGarrisonData, layoutRolePage) compute bounds and register named
 * scroll lists or panels with UiWidgets, so they must run before the matching input handlers,
 * which read those bounds and names every frame. The input handlers return -1 to stay on the
 * screen and 0 to close it, and they set currentState, which runStateAction uses to choose what to
 * draw. Menu commands are acted on only when their text ends in "2", and that suffix is stripped
 * before the label is compared.
 */
/*
 * Runs a static page that lists bag and equipped items with two session figures above them, and
 * routes its dialogs and input. updateState is the per-frame entry point: it dispatches on
 * infoAction, and for action 0 on currentState, and returns 0 to signal leaving or -1 to stay.
 * handleItemInput moves focusIndex between the list (0) and two buttons (1 and 2), then acts on a
 * confirm. All state lives in shared static fields, so layout arrays such as bodyRect and the
 * button rects must be filled before drawItemList3 runs. openStatePopup must build the statepop
 * menu before drawStatePopup or handleDialog can draw it.
 */
/*
 * Builds, draws and routes input for a tabbed role screen, with all layout, focus and selection
 * kept in shared static fields. initInfoLayout centres the nested rectangles basePanelRect,
 * contentRect and bodyRect on the screen and creates the 11-row "info" list and its buttons;
 * drawInfoPanel and initLayout2 read those rectangles, so initInfoLayout must run first.
 * handleRoleInput runs every frame: it polls the "role" tab bar, calls a tab's setup when the tab
 * changes, and otherwise hands input to that tab's handler. clickState is shared by the drawing
 * and input code: 0 means the list has focus and shows its highlight, 1 means the bottom control
 * has focus.
 */
/*
 * Draws and handles input for several panels that share one set of static fields: a treasure list
 * with two asset totals, a trends summary of queues, generals and troops, a role-status list, a
 * talent upgrade dialog and a tax list. Each layout routine (initTreasureLayout, initTrends,
 * loadSelection) must run before its draw routine, because the draw code reads the button
 * rectangles and named scroll lists they build from contentRect, tabRect, titleRect, topMargin and
 * textPadding. The input handlers branch on small state bytes (resourceState, roleState) and pass
 * control to popups and confirm dialogs, returning -1 when the branches shown reach no outcome.
 * focusArea, focusButton and selectedButton are shared by all panels and decide which row or
 * button is highlighted.
 */
/*
 * Runs an army equipment page whose treasure, status, info, help and confirm views all share this
 * class's static fields. Each frame an input handler reads keys and pointer hits through BaseInput
 * and drives named lists and groups in Widgets. It returns -1 to stay where it is, or 0 or 2 to
 * tell its caller to leave or hand focus on. drawPage then paints the view chosen by pageKind.
 * Status list rows after the fixed names map onto statusIds, statusTimes and statusNames, so those
 * arrays must be filled before the status handlers run. Confirm dialogs keep their pending values
 * in fields between the call that opens them and the frames that draw them.
 */
/*
 * Runs a multi-step bag and treasure dialog whose state is held entirely in static fields shared
 * by every method. updateBagState is the per-frame driver: dispatchState picks one sub-handler,
 * and -1 means stay on the page while any other value is passed straight back to the caller.
 * handleBagMode, the list selections and the popups move dispatchState between steps, and
 * showTreasureInfo builds the message popup's button rectangles and scroll panel. The draw methods
 * paint single list rows from itemIds. reloadItemList and initGarrisonList rebuild ScrollList
 * rows, and resetLayout clears every UI manager before a fresh layout.
 */
/*
 * Holds the shared static state for a page that lists army entries with cooldowns and flags, and
 * for its treasure list and popup. loadResourceList fills parallel arrays from a binary stream,
 * and refreshRoleStatus turns them into rows of the "roleStatusList" scroll list, one row per
 * enabled flag followed by one row per cooldown entry. drawRoleEntry paints one row for
 * itemIds[idx], with a second line chosen by page type. pollTreasureAction and handleTreasurePopup
 * turn list and menu input into return codes, and into dispatchState changes and use-item
 * requests. updateFrame runs once per frame and chooses a handler from listCount.
 */
/*
 * Holds the shared static state and the draw and input routines for several dialog screens: a
 * paged city list, a filtered item list with use and discard actions, a scrolling expel text
 * panel, resource and expel list setup, and a cooldown table. The bytes dialogStep and
 * currentState pick which input handler and which draw routine run, through updateState2 and
 * drawByType. Lists live in DataStore.ListModel and DataStore.PanelLayout under string keys, so an
 * init routine must create and fill a list before the draw and input code reads its selection,
 * offsets or rectangles. Requests go out through BaseIO streams and NetSender with numeric message
 * codes, and readRenameResult parses one reply.
 */
/*
 * Draws an army and equipment page and sends item and role requests to the server. drawItemRow
 * picks a header of counters by entry code and then draws the scrolling list named by
 * currentListName. drawDetail shows the text of one item, taken from a list selection or from
 * cityEntries and extraItemIds, with a colour chosen by quality. The sendUseItem and
 * updateRoleState requests are built on named BaseIO streams, and onUseResult reads the reply to a
 * use. All state lives in static fields that the draw, layout and request methods share, so each
 * draw shows whatever the last layout or reply left in them.
 */
/*
 * Runs an army equipment page whose state lives entirely in static fields shared by its layout,
 * drawing, network and input methods. Layout methods (initLayout4, initConfirmLayout, setHeader)
 * compute button rectangles and create the named scroll lists that the draw methods later read
 * back, so a layout call has to come before the matching draw. Replies are parsed in a fixed order
 * (status byte, message, bag update, then any extra fields), and refreshMode, requestMode and
 * inDetailView decide which list gets rebuilt afterwards. updateState3 sends input to one
 * sub-handler chosen by pageMode and returns to pageMode 0 when that handler reports 0.
 */
/*
 * Runs a paged city list, a scrolling text view, per-fief summaries, a boost status panel and
 * record buttons, all sharing static fields for selection, layout rectangles and a byte `state`.
 * `updateState` is the per-frame entry point: it dispatches on `state` to a handler and returns -1
 * to stay open, 0 to close, or a handler's own result passed upward. Handlers move between screens
 * by assigning `state` (for example 31 to 29, 24 to 2, 63 to 64 or 60), so later calls land in
 * another branch. `initSummary` and `initRecordButtons` must run before the matching screen is
 * drawn, because they fill the totals, list rows and button rectangles that drawing and input
 * read.
 */
package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.PlayerData;
import valneRen.data.CityTable;
import valneRen.data.RoleData;
import valneRen.data.TextRes;
import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import scriptAPI.baseAPI.BaseExt;
import valneRen.data.ArmyData;
import valneRen.data.SpriteData;
import valneRen.data.GameSessionData;
import valneRen.data.GeneralData;
import valneRen.data.ItemData;
import valneRen.data.TextData;
import valneRen.data.JingChengData;
import valneRen.data.GeneralInfo;
import valneRen.data.PlayerAssets;
import valneRen.data.ResourceData;
import valneRen.data.TalentData;
import valneRen.data.TreasureData;
import valneRen.data.ArmyTable;
import valneRen.data.ItemBag;
import valneRen.data.ItemTable;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.VerticalPanelCache;
import scriptAPI.baseAPI.BaseIO;
import valneRen.conn.NetSender;
import valneRen.data.SlotTable;
import valneRen.AppInfo;
import valneRen.conn.Connection;
import valneRen.gameHD.HdScreen;

/**
 * All members are static, so each init call overwrites the rectangles and list state that the
 * matching draw and input methods read.
 */
/**
 * Role screen pages: info panel, role status list and resource list.
 */
/**
 * All state is static, so these methods pass data to each other only through the fields below
 * rather than through parameters.
 */
/**
 * Every member is static, so there is one shared instance of this screen's state and callers must
 * reset what they need through the init methods.
 */
public class ArmyEquipPage {
	public static short[] listIconIds;
	public static final byte VIEW_CITY = 2;
	public static boolean listLoaded;
	public static int scrollOffset;
	public static byte selectedTab;
	public static int itemTotal;
	public static final String ROLE_KEY = "role";
	public static final byte VIEW_RESOURCE = 3;
	public static int[] roleBounds;
	/**
	 * Declared here but not read by either method shown; rows in drawCityPanel use rowHeight
	 * instead.
	 */
	public static final byte LIST_ROW_HEIGHT = 80;
	public static int scrollTop;
	public static short[] roleIconIds;
	public static final String GENERAL_LIST_KEY = "genertoequilist";
	public static int headerX;
	public static final byte VIEW_GARRISON = 4;
	public static int[] taxBounds;
	public static int scrollStep;
	public static short[] taxRect;
	public static int equipCount;
	public static int headerY;
	public static final byte VIEW_EXPEL = 5;
	public static int[] homeBounds;
	public static boolean homeLoaded;
	public static int equipIndex;
	public static int[] equipIds;
	public static int contentX;
	public static int contentY;
	public static final byte CMD_DETAIL = 30;
	public static int selectedCity;
	public static int cityPage;
	public static int equipPage;
	public static int[] equipLevels;
	public static int contentWidth;
	public static int[] popupBounds;
	public static final byte CMD_USE = 32;
	public static int cityRow;
	public static int equipRow;
	public static int[] equipSlots;
	public static final byte ROW_MARGIN = 12;
	public static final byte STATE_CONFIRM = 34;
	public static int cityColumn;
	public static int equipColumn;
	public static final String INFO_KEY = "info";
	public static int infoPage;
	public static int[] infoBounds;
	public static int resourceIndex;
	public static boolean equipLoaded;
	public static String equipTitle;
	public static int panelBottom;
	/**
	 * Id whose state picks the label in drawCityPanel, except when GuildState.currentScreen is 96,
	 * where GuildState.targetCityId is used instead.
	 */
	public static long cityId;           // 当前城市 ID，用于请求资源或数据
	public static int roleIndex;
	public static short equipIconId;
    /**
     * Records which button set openStatePopup built (0 to 3).
     */
    public static byte popupKind;
	public static int infoIndex;
	public static boolean infoLoaded;
	public static final String TRENDS_KEY = "trends";
	public static short[] equipRect;
	public static String equipName;
	public static final byte INFO_TAB_ROLE = 1;
	public static int roleCount;
	public static int taxIndex;
	public static byte resourceType;
	public static short[] resourceRect;
	public static int equipTotal;
	public static final byte INFO_TAB_BASE = 0;
	public static int infoCount;
	/**
	 * Recomputed at the start of every drawCityPanel call: true while ActionUtil.resultData is
	 * null, which makes the list area show text 219 instead of the rows.
	 */
	public static boolean requesting;
	public static int taxCount;
	public static final byte SORT_ASCENDING = 0;
	public static byte resourceMode;
	public static String equipDesc;
	public static final byte INFO_TAB_CITY = 2;
	public static boolean infoRequested;
	public static int roleRow;
	public static final byte MSG_EQUIP_LIST = 111;
	public static short equipLevel;
	public static final byte INFO_TAB_GARRISON = 4;
	public static final byte VIEW_TALENT = 6;
	public static int roleColumn;
	public static final byte SORT_DESCENDING = 1;
	public static boolean equipChanged;
	public static int[] equipBounds;
	public static final byte INFO_TAB_TRENDS = 6;
	public static final byte VIEW_ITEMS = 7;
	public static int[] roleRect;
	public static final byte MSG_EQUIP_PUT_ON = 112;
	public static short[] equipIconRect;
	public static int[] equipStats;
	public static final String ITEM_LIST_KEY = "itemlists";
	public static int infoRow;
	public static int[] talentBounds;
	public static byte talentType;
	public static final byte MSG_EQUIP_TAKE_OFF = 113;
	public static int equipSlot;
	public static int generalIndex;
	public static final String RESOURCE_LIST_KEY = "resourcelist";
	public static int[] infoRect;
	public static int[] talentRect;
	public static final byte OFFSET_ID = 0;
	public static byte talentMode;
	public static byte equipMode;
	public static boolean generalLoaded;
	public static final String CITY_LIST_KEY = "citylist";
	public static final byte MAX_LINES = 13;
	public static boolean talentLoaded;
	public static final byte OFFSET_TYPE = 2;
	public static byte talentTab;
	public static int equipScroll;
	public static long[] generalIds;
	public static final String EXPEL_LIST_KEY = "expellist";
	public static final byte PADDING = 20;
	public static final byte OFFSET_LEVEL = 4;
	public static short[] talentIconIds;
	public static byte equipType;
	public static short[] generalIconIds;
	public static final String TALENT_LIST_KEY = "talentlist";
	public static final byte RESOURCE_MODE = 21;
	public static final byte TALENT_MODE = 53;
	public static final byte OFFSET_COUNT = 6;
	public static short[] talentLevels;
	public static final byte SLOT_HEAD = 0;
	public static byte[] generalStates;
	public static final String GARRISON_LIST_KEY = "garrisonlist";
	public static final byte ROLE_MODE = 22;
	public static final byte GARRISON_MODE = 40;
	public static final byte OFFSET_X = 8;
	public static short[] talentPanelRect;
	public static final byte SLOT_BODY = 1;
	public static String[] generalNames;
	public static int[] cityBounds;
	public static String cityName;        // 当前城市名称
	public static int[] resourceBounds;
	public static final byte OFFSET_Y = 10;
	public static byte cityState;
	public static final byte SLOT_WEAPON = 2;
	public static long[] generalExpire;
	public static int[] cityRect;
	public static String cityOwner;
	public static int[] resourceListRect;
	public static final byte OFFSET_WIDTH = 12;
	public static short[] cityIconIds;
	public static final byte SLOT_SHIELD = 3;
	public static boolean[] generalSelected;
	public static int[] garrisonRect;
	public static byte cityType;
	/**
	 * Decremented once each time a resource abandon is confirmed in handleResourceDialog.
	 */
	public static int resourceCount;
	public static final byte OFFSET_HEIGHT = 14;
	public static byte cityLevel;
	public static final byte SLOT_HORSE = 4;
	public static String[] generalTitles;
	public static int[] expelRect;
	public static final byte PAGE_CODE = 42;
	public static boolean resourceLoaded;
	public static final byte OFFSET_ICON = 16;
	public static final byte ITEM_TYPE_NONE = 0;
	public static final byte SLOT_BOOK = 5;
	public static String[] generalDescs;
	public static int[] talentListRect;
	public static final byte PAGE_NEXT_CODE = 43;
	public static final byte OFFSET_NAME = 18;
	public static final byte ITEM_TYPE_WEAPON = 1;
	public static final byte SLOT_RING = 6;
	public static String[] generalStatusTexts;
	public static boolean visible;
    /**
     * City keys for the paged list; drawCityEntry reads entry headerBottom * pageSize + row.
     */
    /**
	 * Filled by initTreasureList2 with the ids of flagged records, in record order.
	 */
    /**
     * Holds every city across all pages; a row on page p maps to index p * `pageSize` + row.
     */
    public static long[] cityIds;
	public static boolean cityLoaded;
	public static final byte OFFSET_PRICE = 22;
	public static final byte ITEM_TYPE_ARMOR = 2;
	public static final byte SLOT_BOOTS = 7;
	public static int frameCount;
	public static boolean popupOpen;
	public static final byte CMD_REFRESH = 50;
	public static final byte OFFSET_STOCK = 24;
	public static final byte ITEM_TYPE_HORSE = 3;
	public static final byte SLOT_AMULET = 8;
	public static final int STATUS_IDLE = 0;
	public static int popupIndex;
	public static boolean popupChanged;
	public static int[] popupRect;
	public static final byte OFFSET_TIME = 26;
	public static final byte ITEM_TYPE_BOOK = 4;
	public static final byte SLOT_BELT = 9;
	public static final int STATUS_LOADING = 1;
	/**
	 * Height of every garrison row and of its cursor frame, which is drawn 6 pixels taller;
	 * drawCityPanel never sets it, so it must be assigned before the list is painted.
	 */
	/**
     * Row height set by buildCityList (three font heights, at least 60) and also used by
     * drawItemRow for each list row.
     */
	/**
	 * Three font lines tall but never below 60 px; used for the citylist rows and for drawing the
	 * expellist rows.
	 */
	public static int rowHeight;     // 每行条目高度（像素）
	public static int[] homeRect;
	public static final byte OFFSET_STATE = 28;
	public static final byte ITEM_TYPE_GEM = 5;
	public static final byte SLOT_CLOAK = 10;
	public static final int STATUS_READY = 2;
	public static int animFrame;
	public static long[] expelIds;
	public static int selectedHome;
	public static int[] buildBounds;
	public static final byte ITEM_TYPE_MEDICINE = 6;
	public static final byte SLOT_GLOVES = 12;
	public static final int STATUS_SENDING = 3;
	public static int animStep;
	public static long[] expelTimes;
	public static short[] expelIconIds;
	public static int[] recruitBounds;
	public static final byte ITEM_TYPE_SCROLL = 7;
	public static int generalCount;
	public static final int STATUS_DONE = 4;
	public static int animDelay;
	public static long[] garrisonIds;
	public static short[] garrisonIconIds;
	public static final byte ROW_LIMIT = 60;
	public static final byte ITEM_TYPE_BOX = 8;
	public static long generalRequestTime;
	public static final int STATUS_CLOSED = 5;
	public static byte garrisonState;
	public static short[] garrisonLevels;
	public static final byte ACTION_SELL = 61;
	public static final byte ITEM_TYPE_MATERIAL = 10;
	public static final int STATUS_FAILED = -1;
	public static final byte VIEW_INFO = 0;
	public static int garrisonIndex;
	/**
	 * Read as x, y, width at indices 0 to 2 for the first tab button, which shows as selected when
	 * garrisonMode is 3.
	 */
	public static int[] btnBounds;
	public static final byte ITEM_TYPE_TASK = 11;
	public static final byte SLOT_TOKEN = 14;
	public static final int STATUS_TIMEOUT = -2;
	public static final byte VIEW_ROLE = 1;
	public static int garrisonCount;
	/**
	 * x, y and width of the second tab button, selected when garrisonMode is 2.
	 */
	public static int[] garrisonBoundsA;
	/**
	 * When this is 1, layoutExpelPanel adds all but the last entry of expelButtonRects; any other
	 * value adds all five.
	 */
	public static int equipableFlag;
	public static final int RESULT_NONE = 0;
	public static final byte SLOT_MAX = 11;
	/**
	 * x, y and width of the third tab button, selected when garrisonMode is 0.
	 */
	public static int[] actionRect;
	public static int generalPage;
	public static final int RESULT_ERROR = -1;
	public static final byte CODE_LIST = 102;
	public static int garrisonPage;
	public static final byte CODE_SHOP = 63;
	public static long garrisonRequestTime;
	public static final int RESULT_CANCEL = -2;
	public static final byte CODE_BOX = 103;
	public static int garrisonRow;
	public static final byte ACTION_MAX = 64;
	public static int responseIndex;
	public static final byte CODE_BAG = 104;
	public static int garrisonColumn;
	/**
	 * Picks which of the three tab buttons is drawn selected (3, 2 or 0); value 1 instead turns on
	 * the cursor frame around row cursorIndex in the garrison list.
	 */
	public static int garrisonMode;
	public static int buildIndex;
	public static int recruitIndex;
	/**
	 * Set to -1 by layoutExpelPanel each time the list is rebuilt, so no row stays selected from
	 * an earlier layout.
	 */
	/**
   * A value of 4 makes reloadItemList list ItemBag items of type 4; any other value lists ItemData
   * entries of kinds 1 and 2 for that value.
   */
	/**
	 * Chooses the fallback icon for missing resources (0 to 3) and the row layout; 4 means bag
	 * rows indexed through iconLevels.
	 */
	public static byte expelSelection;
	public static int responseCount;
	public static int animOffset;
	public static int popupCount;
	public static int homeIndex;
	public static String recruitName;
	public static long[] talentIds;
	public static final int FIELD_NAME = 0;
	public static final short PANEL_COLOR = 2031;
	public static int homeCount;
	public static boolean recruitLoaded;
	public static short[] talentIconRect;
	public static final int FIELD_LEVEL = 2;
	public static int popupTop;
	public static final short BUTTON_ID = 2727;
	public static long[] talentExpire;
	public static final int FIELD_COUNT = 4;
	public static int popupLeft;
	public static final short ICON_CONFIRM = 2732;
	public static boolean recruitChanged;
	public static int talentCount;
	public static final int FIELD_STATE = 6;
	public static int popupWidth;
	public static final short ICON_CANCEL = 2720;
	public static final byte LAYOUT_Y = 23;
	public static int[] recruitRect;
	public static int talentIndex;
	public static final int FIELD_TIME = 8;
	public static int popupHeight;
	public static final short ICON_HELP = 6762;
	public static final byte CODE_ACTION = 24;
	public static int[] talentStates;
	public static final int FIELD_COST = 10;
	public static boolean popupVisible;
	public static final short DEFAULT_CODE = 2677;
	public static final byte LIST_COLUMNS = 2;
	public static int recruitCount;
	public static int[] talentPoints;
	public static final int FIELD_REWARD = 12;
	public static final short BTN_HEIGHT = 2717;
	public static boolean homeChanged;
	public static long recruitRequestTime;
	public static int[] talentCosts;
	public static final byte CMD_BACK = 29;
	public static final byte CMD_SWITCH = 70;
	public static int recruitPage;
	public static int[] talentRequirements;
	public static short[] studyIconIds;
	public static final byte MAX_PAGES = 31;
	public static int homeRow;
	public static long studyRequestTime;
	public static boolean talentChanged;
	public static short[] studyLevels;
	public static boolean roleLoaded;
	/**
	 * Inner area of the expel panel as x, y, width, height, all narrowed to short; the scroll list
	 * takes the same box, made shorter at the bottom.
	 */
	public static short[] expelButtonRect;
	public static int talentPage;
	public static short[] studyRect;
	public static int homeColumn;
	public static byte studyState;
	public static boolean talentRequested;
	/**
	 * Set by this initializer before the static block runs, because static initializers run in
	 * textual order; the block's margin math depends on this.
	 */
	// 页面布局默认宽度、高度和间距
	/**
     * Read once when the class loads, so a later change in screen size is not picked up;
     * openStatePopup uses it to centre the popup horizontally.
     */
	/**
     * Read once when the class loads, so later changes to the screen width are not picked up here.
     */
	/**
   * Read once at class load; resetLayout reads it again together with screenHeight.
   */
	/**
     * Read once, when the class is initialised, so later screen size changes are not picked up
     * here.
     */
	public static int screenWidth = BaseUtil.getScreenW();
    /**
     * Not assigned in this class, so it stays 0 until set elsewhere; openStatePopup uses it to
     * centre the popup vertically.
     */
    /**
	 * Used with screenWidth to centre the equipment popup, so it must be set before showEquipPopup
	 * runs.
	 */
    public static int screenHeight;
	public static int horizontalMargin;
	public static int verticalMargin;
	public static int smallButtonWidth;
	public static int largeButtonWidth;
	/**
     * Height of the band below the panel; drawItemList3 centres image 2480 vertically inside it.
     */
	public static int contentHeight; // 内容区高度
	public static int fontHeight;
	public static boolean initialized;
	/**
	 * Five pairs of image ids. Each pair is kept together as one entry.
	 */
	public static final short[][] tabIconIds;
	public static int popupSelection;
	public static int popupFocus;
    /**
     * Receives the code from ScrollList.handleInput, which handleItemInput then decodes into a row
     * index.
     */
    /**
	 * Row cursor shared by the list screens; the draw methods highlight the row whose index equals
	 * it.
	 */
    /**
     * Row drawn with the highlight panel in drawCityList while currentIndex is 0.
     */
    public static int cursorIndex;
	public static int popupRowHeight;
	public static String popupTitle;
	public static String popupText;
	public static String[] popupButtonNames;
	public static String popupKey;
	public static short[][] popupButtonIcons;
	public static boolean popupPending;
	public static String cityDescText;
	public static String citySayKey;
	public static boolean cityDescShown;
	public static String manageButtonKey;
	public static String cityInfoText;
	public static String cityInfoPanelKey;
	public static String cityTaxDescText;
	public static String expelListUpKey;
	public static int expelIndex;
	public static boolean expelRequested;
	/**
	 * Nine labels indexed by city state. drawCityPanel maps states of 0 or below to index 1, so
	 * entry 0 is never chosen there.
	 */
	public static final String[] tabNames;
	public static String garrisonListUpKey;
	public static String taxListKey;
	public static short[] taxIconIds;
	public static String homeDownListKey;
	public static String[] inputNames;
	public static String[] inputTexts;
	public static final short[] confirmIconIds;
	public static int inputIndex;
	public static int inputCount;
	public static int inputState;
	public static String buildListKey;
	public static String recruitListKey;
	public static String studyListKey;
	public static String generalListKey;
	public static String prisonerListKey;
	public static String soldierListKey;
	public static String woundListKey;
	public static boolean listsReady;
	public static int buildCount;
	public static int recruitTotal;
	public static int studyCount;
	public static int generalTotal;
	public static int prisonerCount;
	public static int soldierCount;
	public static int woundCount;
	public static int buildSelected;
	public static int recruitSelected;
	public static int studySelected;
	public static int prisonerSelected;
	public static int[] buildSlots;
	public static int[] studySlots;
	public static boolean buildLoaded;
	public static boolean studyLoaded;
	public static boolean showHints;
	public static boolean autoRefresh;
	public static String infoPanelLookKey;
	public static final short[][] infoIconIds;
	public static String equipmentKey;
	public static boolean equipRequested;
	/**
	 * Five image id pairs, one per page item added by layoutExpelPanel; the last pair is skipped
	 * when equipableFlag is 1.
	 */
	public static final short[][] expelButtonRects;
	public static String bagListId;
	public static String respondingKey;
	public static boolean responded;
	public static byte lastResponseType;

	static {
		// Margins scale from a 240 by 320 reference screen. For example, a 480 wide screen gives
		// marginX = 480 * 5 / 240 = 10, so the small button is 60 wide and the large one 80; a 640
		// high screen gives a verticalMargin of 10.
		int screenH = screenHeight = BaseUtil.getScreenH();
		int marginX = screenWidth * 5 / 240;
		horizontalMargin = marginX;
		verticalMargin = screenH * 5 / 320;
		smallButtonWidth = marginX * 2 + 40;
		largeButtonWidth = marginX * 2 + 60;
		contentHeight = DrawUtil.getIconHeight(8);
		fontHeight = BasePaint.getFontHeight();
		initialized = false;
		tabIconIds = new short[][]{{2201, 2200}, {2279, 2278}, {3106, 3105}, {2264, 2263}, {2129, 2128}};
		popupSelection = 0;
		popupFocus = 0;
		cursorIndex = 0;
		popupRowHeight = 32;
		popupTitle = "";
		popupText = "";
		// Parallel to popupButtonIcons: entry i of each array belongs to the same button, so both
		// must keep ten entries in the same order.
		popupButtonNames = new String[]{"popup_pro", "popup_in", "popup_return", "resouup_Garrison", "resouup_giveup", "resouup_back",
				"city_manager", "Garrison_expel", "Garrison_send", "expel_look"};
		popupKey = "proPopup";
		popupButtonIcons = new short[][]{{2549, 2549}, {2942, 2942}, {2938, 2938}, {2544, 2544}, {2544, 2544}, {2933, 2933},
				{2823, 2823}, {2934, 2934}, {3230, 3230}, {2933, 2933}};
		popupPending = false;
		cityDescText = TextRes.getText(1828, "di_\u8bf4\u660e\u57ce\u6c60\u8bf4\u660e", null);
		citySayKey = "Infopanel_CitySay";
		cityDescShown = false;
		manageButtonKey = "managebutton";
		cityInfoText = "";
		cityInfoPanelKey = "InfoPanel_City ";
		cityTaxDescText = TextRes.getText(1829, "di_\u8bf4\u660e\u57ce\u6c60\u5f81\u6536\u8bf4\u660e", null);
		expelListUpKey = "expellistup";
		expelIndex = 0;
		expelRequested = false;
		tabNames = new String[]{TextRes.getText(434, "di_\u6e38\u6c11", null),
				TextRes.getText(435, "di_\u56fd\u6c11", null),
				TextRes.getText(1792, "di_\u6807\u9898\u90fd\u5c09", null),
				TextRes.getText(1793, "di_\u6807\u9898\u4f8d\u90ce", null),
				TextRes.getText(1794, "di_\u6807\u9898\u864e\u5a01\u5c06\u519b", null),
				TextRes.getText(1795, "di_\u6807\u9898\u5175\u90e8\u5c1a\u4e66", null),
				TextRes.getText(1796, "di_\u6807\u9898\u5927\u90fd\u7763", null),
				TextRes.getText(381, "di_\u4e1e\u76f8", null),
				TextRes.getText(330, "di_\u56fd\u738b", null)};
		garrisonListUpKey = "garrisonlistup";
		taxListKey = "taxList";
		taxIconIds = new short[]{2723, 2721, 2729, 2725, 2713, 3280, 2716, 2724};
		homeDownListKey = "homdownlist";
		inputNames = new String[]{"bInput1"};
		inputTexts = new String[]{""};
		confirmIconIds = new short[]{2547, 2570};
		inputIndex = 0;
		inputCount = 0;
		inputState = 0;
		buildListKey = "bulidlist";
		recruitListKey = "recruitlist";
		studyListKey = "studylist";
		generalListKey = "generallist";
		prisonerListKey = "Prisonerlist";
		soldierListKey = "soldierlist";
		woundListKey = "woundlist";
		listsReady = false;
		buildCount = 0;
		recruitTotal = 0;
		studyCount = 0;
		generalTotal = 0;
		prisonerCount = 0;
		soldierCount = 0;
		woundCount = 0;
		buildSelected = 0;
		recruitSelected = 0;
		studySelected = 0;
		prisonerSelected = 0;
		buildSlots = new int[3];
		studySlots = new int[3];
		buildLoaded = false;
		studyLoaded = false;
		showHints = true;
		autoRefresh = true;
		infoPanelLookKey = "infopanel_look";
		infoIconIds = new short[][]{{2179, 3449}, {2266, 2265}, {2160, 2159}, {2185, 2184}, {2229, 2228}, {2239, 2238}};
		equipmentKey = "equiment";
		equipRequested = false;
		expelButtonRects = new short[][]{{2145, 2144}, {2143, 2142}, {2151, 2150}, {2147, 2146}, {2149, 2148}};
		bagListId = "equiementLabeList";
		respondingKey = "responsing";
		responded = false;
		lastResponseType = -1;
	}

	/**
	 * Draws from top to bottom, moving yOffset down after each block. First comes the background
	 * and title image, then the three tab buttons and the state label with a divider image. Last,
	 * one of three bodies fills the rest of the frame.
	 */
	public static void drawCityPanel() {
		// Decided before any drawing, so the placeholder branch below sees this frame's request
		// status.
		if (ActionUtil.resultData == null) {
			requesting = true;
		} else {
			requesting = false;
		}

		long savedCityId = cityId;
		ScreenState.drawBackground((short) 0xe2);
		// The height of resource 2468 plus 5 becomes rowGap, the spacing used after the title
		// image and again after the divider image.
		int resHeight = BaseRes.getResHeight(2468, 0);
		// The constant 5 is reused throughout as the inset from the frame edges and as the text
		// padding, not only for the title.
		final byte titleY = 5;
		int yOffset = ScreenState.frameRect[4] + titleY;
		BaseRes.drawPng(3491, ScreenState.frameRect[0] + titleY, yOffset, 0);

		DrawUtil.drawTabButton(btnBounds[0], btnBounds[1], 40, btnBounds[2], 2547, garrisonMode == 3);
		DrawUtil.drawTabButton(garrisonBoundsA[0], garrisonBoundsA[1], 41, garrisonBoundsA[2], 3279, garrisonMode == 2);
		DrawUtil.drawTabButton(actionRect[0], actionRect[1], 8, actionRect[2], 3281, garrisonMode == 0);

		int xOffset = ScreenState.frameRect[0] + titleY;
		int cityTypeTemp;

		// Screen 96 reads the state of GuildState.targetCityId; every other screen reads the saved
		// cityId.
		if (GuildState.currentScreen == 96) {
			cityTypeTemp = CityTable.getState(GuildState.targetCityId);
		} else {
			cityTypeTemp = CityTable.getState(savedCityId);
		}
		int index = 1; //为 -1 或 0 时取 1

		// For example, state 3 shows tabNames[3], while states 0 and -1 both show tabNames[1].
		if(cityTypeTemp<=0){ 
			index = 1;
		}else{
			index = cityTypeTemp;
		}
		int rowGap = resHeight + titleY;
		yOffset = yOffset + rowGap;
		// The label frame ends 10 pixels plus one icon-8 width short of the full frame width, so
		// the space to its right stays free.
		DrawUtil.drawFrame(5,
				ScreenState.frameRect[0] + titleY,
				yOffset,
				ScreenState.frameRect[2] - 10 - DrawUtil.getIconWidth(8) - 10,
				BasePaint.getFontHeight() + 10);

		String label = tabNames[index];
		// A state of -1 still indexes tabNames[1] above, but the label is then replaced by text
		// 1853.
		if(cityTypeTemp == -1){
			label = TextRes.getText(1853, "di_\u63d0\u793a\u6743\u9650\u83b7\u53d6", null);
		}
		int textX = xOffset + titleY;
		DrawUtil.drawString(label, textX, yOffset + titleY, 0x7ef8c3, 0, 0);
		yOffset = yOffset + (BasePaint.getFontHeight() + 10 + titleY);
		BaseRes.drawPng(2482, xOffset, yOffset, 0);

		yOffset = yOffset + rowGap;

		// Role state 5 skips the list entirely; the frame fills the rest of the window, from
		// yOffset down to frameRect[4] + frameRect[5] - 5, and shows text 829 filled with the
		// player's role name.
		if (PlayerData.getRoleState() == 5) {
			DrawUtil.drawFrame(5,
					ScreenState.frameRect[0] + titleY,
					yOffset,
					ScreenState.frameRect[2] - 10,
					ScreenState.frameRect[4] + ScreenState.frameRect[5] - titleY - yOffset);
			String str = TextRes.getText(829, "re_\u63d0\u793a\u6e38\u6c11\u67e5\u770b",
					new String[][]{{RoleData.getName(PlayerData.getRoleId())}});
			DrawUtil.drawString(str, textX, yOffset + titleY, 0xcccccc, 0, 0);
		} else if (Ui.ScrollList.getItemCountByName(GARRISON_LIST_KEY) == 0 || requesting) {
			DrawUtil.drawFrame(5,
					ScreenState.frameRect[0] + titleY,
					yOffset,
					ScreenState.frameRect[2] - 10,
					ScreenState.frameRect[4] + ScreenState.frameRect[5] - titleY - yOffset);

			String str = requesting ? TextRes.getText(219, "di_\u8bf7\u6c42\u4e2d", null)
					: TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
			DrawUtil.drawString(str, textX, yOffset + titleY, 0xcccccc, 0, 0);
		} else {
			// bounds[0] to bounds[3] are the list's box, and bounds[4] is read as its scroll
			// position when rows are placed below.
			final int[] bounds = Ui.ScrollList.getBoundsByName(GARRISON_LIST_KEY);
			int scrollbarX = bounds[0];
			int scrollbarY = bounds[1];
			int scrollbarWidth = bounds[2];
			int scrollbarHeight = bounds[3];
			int itemHeight = rowHeight;
			// The list is handed its right edge as x; when drawList returns false, the row width
			// grows by 20 to take that space.
			scrollbarWidth += Ui.ScrollList.drawList(GARRISON_LIST_KEY, scrollbarX
							+ scrollbarWidth, scrollbarY + titleY,
							scrollbarHeight - 10) ? 0 : 20;
			// The old clip is saved and restored after the loop so rows scrolled past the list box
			// are cut off here but later drawing is not.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(scrollbarX, scrollbarY, scrollbarWidth,
					scrollbarHeight);
			// Shifting the origin up by the scroll amount places each row at its own offset. For
			// example, offset 160 with bounds[4] = 80 draws the row 80 pixels below the list top.
			scrollbarY -= bounds[4];

			for (int i = 0; i < Ui.ScrollList.getItemCountByName(GARRISON_LIST_KEY); i++) {
				int offset = Ui.ScrollList.getItemOffsetByName(GARRISON_LIST_KEY, i);
				if ((offset - bounds[4]) < Ui.ScrollList.getBoundsByName(GARRISON_LIST_KEY)[3]
						&& (offset - bounds[4]) <= Ui.ScrollList.getBoundsByName(GARRISON_LIST_KEY)[3]) {
					yOffset = scrollbarY + offset;
					DrawUtil.drawFrame(5, scrollbarX, yOffset, scrollbarWidth, itemHeight);

					// The cursor frame is 3 pixels larger on every side than the row and is drawn
					// before the row contents, only in garrisonMode 1.
					if(cursorIndex==i&&garrisonMode==1)
					{
						DrawUtil.drawFrame(3, scrollbarX-3, (scrollbarY-3) + offset, scrollbarWidth+6, itemHeight+6);
					} 
					// Row contents are inset 5 from the left and made 10 narrower than the row
					// frame.
					drawEquipEntry(i, scrollbarX+titleY, yOffset,
									scrollbarWidth - 10, itemHeight);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		
	}
	/**
	 * Rebuilds the panel registered under bagListId from the DrawUtil panel box. It registers the
	 * page items, then a single return command and menu item, then the scroll list. Any old entry
	 * under the same id is removed before each one is added, so the method can run again after the
	 * panel box changes.
	 */
	public static void layoutExpelPanel() {
		int singleButtonY;
		String listId = bagListId;
	    String[] names = { "up", "page", "down", "return" };
	    singleButtonY = BaseRes.getResHeight(1876, 0) + 10; //按钮row高
	    
	    // For example, with panelX 10, panelY 20, panelWidth 220, panelHeight 300 and a resource
	    // height of 30 (singleButtonY 40), this gives x 15, y 65, width 205 and height 240.
	    expelButtonRect = new short[]{(short) (DrawUtil.panelX + 5), 
	    				( short ) (DrawUtil.panelY + 5 + singleButtonY), 
	    				( short ) (DrawUtil.panelWidth - 10 - 5), 
	    				( short ) (DrawUtil.panelHeight - singleButtonY - 5 - 15) };
	    
	    Ui.PageState.removePanel(listId);
	    
	    // The background panel uses the full panel width, starts 10 lower and is 45 shorter,
	    // leaving room at the bottom for the return button.
	    short[] panelRect = {(short) (DrawUtil.panelX), (short) (DrawUtil.panelY+10),
							(short) (DrawUtil.panelWidth), (short) (DrawUtil.panelHeight - 45)};//Bg容器高
	    
	    Ui.PageState.addPanel(listId, panelRect);

	   	// The rects are added in array order, so item i always matches expelButtonRects[i].
	   	if(equipableFlag == 1){
	   		for (int i = 0; i < expelButtonRects.length-1; i++) {
				Ui.PageState.addItem(listId, expelButtonRects[i], null);
			}	
	   	}else{
	   		for (int i = 0; i < expelButtonRects.length; i++) {
				Ui.PageState.addItem(listId, expelButtonRects[i], null);
			}
	   	}
	    
	    // The command buffer is cleared before the return command is added, so only "return" stays
	    // in it after layout.
	    Ui.CommandBuffer.clearAll();
	    Ui.MenuList.removeGroup(listId, false);
	    Ui.CommandBuffer.addCommand(names[3], 1, 2547, 2547, "", ScreenState.buttonWidth);

	    
	    // The return item is placed only when addGroup returns 0. Its y puts the button's bottom 5
	    // pixels above the panel bottom, and its x lines it up from the right edge of the
	    // background panel.
	    if (Ui.MenuList.addGroup(listId) == 0) {
	    	int buttonX = DrawUtil.panelX + 5;
	    	int buttonY = DrawUtil.panelY + DrawUtil.panelHeight - 5 - ScreenState.buttonHeight;
	    	int rowWidth = DrawUtil.panelWidth - 10;
	    	int buttonWidth = ScreenState.buttonWidth;
	    	int spacing = (rowWidth - buttonWidth * 4) / 3;
			Ui.MenuList.addItemWithPosition(listId, names[3], 
										buttonX + panelRect[2] - buttonWidth - 3, buttonY);
	    }

	    Ui.ScrollList.removeList(listId);
	    
	    // The list keeps the inner box but drops 15 pixels plus contentHeight from its bottom; for
	    // example, 240 - 15 - 20 = 205 when contentHeight is 20.
	    short[] rect = {expelButtonRect[0], expelButtonRect[1], expelButtonRect[2],
	    		(short)(expelButtonRect[3] - 5 - 10 - contentHeight)};
	    Ui.ScrollList.addList(listId, rect);
	    expelSelection = -1;
	}

    /**
     * Set in handleItemMenu to the HeroData index of the owner of the equipped item being
     * unequipped from the group list.
     */
    public static int ownerGeneralIndex;
    /**
     * Hit rectangle {x, y, width, height} that selects dialogChoice 1 in handleConfirmDialog;
     * firstChoiceRect does the same for choice 0.
     */
    public static int[] secondChoiceRect;
    public static int pageOffset;
    public static final byte STATE_DETAIL = 30;
    /**
     * Focus owner for handleItemInput: 0 is the list, 1 is the equiBounds button and 2 is the
     * genBounds button.
     */
    public static int focusIndex;
    public static int[] panelRect;
    public static final byte STATE_LIST = 32;
    public static final String INPUT_KEY = "info";
    public static int pageIndex;
    public static int itemCount;
    /**
     * Copied from NetHandler.lastTargetId by layoutButtons only when the last command was 96, then
     * passed to NetHandler.sendRequest together with targetName.
     */
    public static long targetId;
    public static byte viewState;
    public static final byte STATE_IDLE = 0;
    /**
     * 0 while the list has focus and 1 while the form buttons do; handleItemList moves it between
     * the two and reads it to decide what a confirm means.
     */
    public static byte focusArea;
    /**
     * Route code set by the handlers when a choice is confirmed: 0 close menu, 1 item detail, 3
     * info panel, 4 equip selection, 9 type description, 10 discard prompt.
     */
    /**
     * Selects what handleDialog draws; a value with no case draws nothing.
     */
    public static byte actionState;
    public static String targetName;
    public static int[] firstChoiceRect;
	/**
	 * Army item ids loaded by initItemLists; updateStatusPanel reads the id at focusedSlot, and
	 * ArmyData.indexOf maps each id to a data row.
	 */
	// 列表数据
	public static long[] itemIds;
    public static int listWidth;
    public static short[] itemIcons;
    public static int listHeight;
    public static byte subState;
    public static int[] topRightRect;
    public static final byte STATE_START = 1;
    public static int[] topLeftRect;
	/**
	 * A value of 1 chooses the alternate list title in drawTreasureRows.
	 */
	public static int listMode;
    public static int[] sideButtonRect;
    /**
     * Highlighted choice in handleConfirmDialog, always toggled between 0 and 1.
     */
    public static int dialogChoice;
    /**
     * Tab last seen by handleItemList; when the tab widget reports a different one, the list is
     * reloaded before input is handled again.
     */
    public static byte currentTab;
    public static int returnState;
    /**
     * Bag item ids that occupy the first positions of the combined list index used by
     * selectedIndex.
     */
    public static long[] bagItemIds;
    public static short[] itemTypes;
    /**
     * Equipped item ids reached by subtracting bagItemIds.length from a combined index; for
     * example, with 5 bag items, index 7 maps to equippedItemIds[2].
     */
    public static long[] equippedItemIds;
    /**
     * Combined list index, refreshed from the list widget at the start of every handleItemList
     * call.
     */
    public static int treasureValue, selectedIndex;
    /**
     * Menu highlight in handleItemMenu: 0 equip or unequip, 1 detail, 2 close, 3 discard.
     */
    public static int menuChoice;
    public static int[] closeButtonRect;
    /**
     * When true, each placed status button after the first is pushed down by one more font height
     * than the row before it.
     */
    public static boolean extraRowSpacing;
    public static int[] equipButtonRect;
    public static int[] detailButtonRect;
    public static int[] discardButtonRect;
    public static boolean menuHandled;
    public static int discardIndex;
    public static short[] slotIds;
    /**
     * When true, key navigation in handleItemMenu cycles only through choices 0 to 2 and skips
     * discard.
     */
    public static boolean discardHidden;
    /**
     * Divisor for tickCount in initSoftKeys; a zero value makes that integer division throw
     * ArithmeticException.
     */
    public static int tickMillis;
    public static int tickCount;
    public static int buttonWidth;
    public static int bottomMargin;
    public static boolean needsRefresh;
    public static int groupIndex;
    /**
     * Indexed 2, 7 and 8 by initSoftKeys; softKeyIcons uses the same indices and takes only the
     * first entry of each row.
     */
    public static String[] softKeyLabels;
    public static short[][] softKeyIcons;
    /**
     * While this equals the empty string, every handleConfirmDialog call that gets past
     * updateDialog sends a request.
     */
    public static String inputText;
    public static String requestText;
    public static String groupListKey;
    /**
     * Selects where handleItemMenu reads the chosen item: the groupListKey list widget when true,
     * otherwise selectedIndex.
     */
    public static boolean fromGroupList;
    /**
     * List, tab and form key used by handleItemList and by the non-group discard path.
     */
    public static String listKey;

    // Builds the "status" list with one "open" button per slot and a "return" button at the bottom.
    public static void initStatusList() {
        // The list is inset by 10 horizontally and by 15 plus bottomMargin vertically inside the
        // content area.
        listWidth = UiManager.contentWidth - 10;
        listHeight = UiManager.contentHeight - 15 - bottomMargin;
        int slotCount = valneRen.data.RoleData.getSlotCount();
        // One button per slot plus one for return; with 3 slots the names are open0, open1, open2
        // and return.
        int buttonCount = slotCount + 1;
        String[] buttonNames = new String[buttonCount];
        // Stays 0 until the placement loop below, which walks the per-slot buttons with it.
        int index = 0;
        for (int k = 0; k < buttonCount; k++) {
            if (k == buttonCount - 1) {
                buttonNames[k] = "return";
            } else {
                buttonNames[k] = "open" + k;
            }
        }
        Widgets.list.clear("status");
        // Only when create returns 0 is the list filled, with one blank row per slot so that rows
        // line up with the per-slot buttons.
        if (Widgets.list.create("status",
                new short[]{(short) (UiManager.contentX + 5), (short) (UiManager.contentY + 10 + BasePaint.getFontHeight()), (short) listWidth,
                (short) (listHeight - 10 - BasePaint.getFontHeight())}) == 0) {
            for (int k = 0; k < slotCount; k++) {
                Widgets.list.addItem("status", DialogManager.blankItem);
            }
        }
        Widgets.buttons.reset("status");
        Widgets.forms.init("status", true);
        int k = 0;
        int last;
        // Adds every button except the last with resource 2566; the loop leaves last at
        // buttonCount - 1, which the return button after it needs.
        while (true) {
            last = buttonCount - 1;
            if (k >= last) {
                break;
            }
            Widgets.buttons.addButton(buttonNames[k], 8, 2566, 2566, "", buttonWidth);
            k++;
        }
        Widgets.buttons.addButton(buttonNames[last], 8, 2547, 2547, "", buttonWidth);
        // Positions are assigned only when the form reports no buttons, so an existing layout is
        // kept.
        if (Widgets.forms.getButtonCount("status") == 0) {
            // Buttons are right-aligned to the list's right edge.
            int buttonX = UiManager.contentX + listWidth - buttonWidth;
            int rowY = Widgets.list.getRect("status")[1];
            int scroll = Widgets.list.getRect("status")[4];
            for (; index < last; index++) {
                // Each button's y is the row's offset within the list plus the list's top
                // (rect[1]) minus its scroll amount (rect[4]), so buttons follow the scrolled
                // rows.
                int itemY = Widgets.list.getItemY("status", index);
                Widgets.forms.placeButton("status", buttonNames[index], buttonX, itemY + rowY - scroll);
                if (extraRowSpacing) {
                    rowY += BasePaint.getFontHeight();
                }
            }
            // The return button is pinned above the frame's bottom edge, independent of the list
            // rows.
            Widgets.forms.placeButton("status", buttonNames[last], buttonX, UiManager.frameY + UiManager.frameHeight - 5 - bottomMargin);
        }
    }

    // Returns 0 when the menu is closed, -1 while it stays open.
    public static int handleItemMenu() {
        int itemIndex = 0;
        // Reset on every call.
        menuHandled = false;
        // Keys and pointers are examined only when pollInput returns 0; a result of 2 skips them
        // and confirms the current menuChoice directly.
        int inputResult = UiManager.pollInput();
        int pressed;
        if (inputResult == 0) {
            // A pointer hit or key 131072 only moves the highlight; confirming needs key 65536 or
            // an input result of 2.
            if (BaseInput.isPointerAction(1, equipButtonRect[0], equipButtonRect[1], equipButtonRect[2], equipButtonRect[3])) {
                menuChoice = 0;
                UiManager.pointerFeedback(equipButtonRect[0], equipButtonRect[1], equipButtonRect[2], equipButtonRect[3]);
            } else if (BaseInput.isSingleKeyPressed(131072)) {
                menuChoice = 0;
                UiManager.keyFeedback();
            }
            if (BaseInput.isPointerAction(1, detailButtonRect[0], detailButtonRect[1], detailButtonRect[2], detailButtonRect[3])) {
                menuChoice = 1;
                UiManager.pointerFeedback(detailButtonRect[0], detailButtonRect[1], detailButtonRect[2], detailButtonRect[3]);
            }
            if (BaseInput.isPointerAction(1, closeButtonRect[0], closeButtonRect[1], closeButtonRect[2], closeButtonRect[3])) {
                menuChoice = 2;
                UiManager.pointerFeedback(closeButtonRect[0], closeButtonRect[1], closeButtonRect[2], closeButtonRect[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                menuChoice = 2;
                UiManager.keyFeedback();
            }
            // The discard choice can be picked by pointer only; key navigation reaches it through
            // the cycles below.
            if (BaseInput.isPointerAction(1, discardButtonRect[0], discardButtonRect[1], discardButtonRect[2], discardButtonRect[3])) {
                menuChoice = 3;
                UiManager.keyFeedback();
            }
            // Clearing input state after the confirm key keeps the same press from being handled
            // again this frame.
            if (BaseInput.isSingleKeyPressed(65536)) {
                BaseInput.clearState();
                pressed = 1;
            } else {
                pressed = 0;
            }
            // Key 1 steps backwards: with discard shown the order is 0 to 2 to 3 to 1 to 0; with
            // discard hidden it is 0 to 2 to 1 to 0.
            if (BaseInput.isSingleKeyPressed(1)) {
                if (discardHidden) {
                    if (menuChoice == 0) {
                        menuChoice = 2;
                    } else if (menuChoice == 1) {
                        menuChoice = 0;
                    } else if (menuChoice == 2) {
                        menuChoice = 1;
                    }
                } else {
                    if (menuChoice == 0) {
                        menuChoice = 2;
                    } else if (menuChoice == 1) {
                        menuChoice = 0;
                    } else if (menuChoice == 2) {
                        menuChoice = 3;
                    } else if (menuChoice == 3) {
                        menuChoice = 1;
                    }
                }
                BaseInput.clearState();
            }
            // Key 2 steps the other way: 0 to 1 to 3 to 2 to 0 with discard shown, and 0 to 1 to 2
            // to 0 with discard hidden.
            if (BaseInput.isSingleKeyPressed(2)) {
                if (discardHidden) {
                    if (menuChoice == 0) {
                        menuChoice = 1;
                    } else if (menuChoice == 1) {
                        menuChoice = 2;
                    } else if (menuChoice == 2) {
                        menuChoice = 0;
                    }
                } else {
                    if (menuChoice == 0) {
                        menuChoice = 1;
                    } else if (menuChoice == 1) {
                        menuChoice = 3;
                    } else if (menuChoice == 3) {
                        menuChoice = 2;
                    } else if (menuChoice == 2) {
                        menuChoice = 0;
                    }
                }
                BaseInput.clearState();
            }
        } else {
            pressed = 0;
        }
        if (pressed != 0 || inputResult == 2) {
            // Close returns 0 only for the group list; otherwise it sets actionState 0 and the
            // method still returns -1.
            if (menuChoice == 2) {
                if (fromGroupList) {
                    return 0;
                }
                actionState = 0;
            } else if (menuChoice == 1) {
                actionState = 1;
                if (fromGroupList) {
                    if (Widgets.list.getSelected(groupListKey) < valneRen.data.ItemData.getBagItems().length) {
                        setSelectedIndex(0);
                        ItemDetailPage.openItemDetail(valneRen.data.ItemData.getBagItems()[Widgets.list.getSelected(groupListKey)], -1, -1L, 2);
                    } else {
                        int equippedIndex = Widgets.list.getSelected(groupListKey) - valneRen.data.ItemData.getBagItems().length;
                        setSelectedIndex(1);
                        ItemDetailPage.openItemDetail(valneRen.data.ItemData.getEquippedItems()[equippedIndex], -1, valneRen.data.ItemData.getOwnerId(valneRen.data.ItemData.getEquippedItems()[equippedIndex]), 2);
                    }
                } else {
                    if (selectedIndex < bagItemIds.length) {
                        setSelectedIndex(0);
                        ItemDetailPage.openItemDetail(bagItemIds[selectedIndex], -1, -1L, 2);
                    } else {
                        int equippedIndex = selectedIndex - bagItemIds.length;
                        valneRen.data.ItemData.getOwnerId(equippedItemIds[equippedIndex]);
                        setSelectedIndex(1);
                        ItemDetailPage.openItemDetail(equippedItemIds[equippedIndex], -1, valneRen.data.ItemData.getOwnerId(equippedItemIds[equippedIndex]), 2);
                    }
                }
                // Tab and mode are set after openItemDetail, so they apply to the detail page just
                // opened.
                ItemDetailPage.setDetailTab(1);
                ItemDetailPage.setDetailMode(1);
            } else if (menuChoice == 0) {
                // Bag items go to equip selection with actionState 4; equipped items get an
                // unequip request for their owner, with equipAction 1 and loading text id 1352.
                if (fromGroupList) {
                    if (Widgets.list.getSelected(groupListKey) < valneRen.data.ItemData.getBagItems().length) {
                        actionState = 4;
                        MainPage.openEquipSelect(1, 0);
                    } else {
                        int equippedIndex = Widgets.list.getSelected(groupListKey) - valneRen.data.ItemData.getBagItems().length;
                        ownerGeneralIndex = valneRen.data.HeroData.indexOf(0, valneRen.data.ItemData.getOwnerId(valneRen.data.ItemData.getEquippedItems()[equippedIndex]));
                        ItemDetailPage.equipAction = 1;
                        ItemDetailPage.sendUnequip(valneRen.data.ItemData.getOwnerId(valneRen.data.ItemData.getEquippedItems()[equippedIndex]), valneRen.data.ItemData.getEquippedItems()[equippedIndex], 1);
                        UiManager.showLoadingText(valneRen.data.TextRes.getText(1352, "di_\u8054\u7f51\u5378\u8f7d\u88c5\u5907", null));
                    }
                } else {
                    if (selectedIndex < bagItemIds.length) {
                        actionState = 4;
                        MainPage.openEquipSelect(1, 0);
                    } else {
                        int equippedIndex = selectedIndex - bagItemIds.length;
                        ItemDetailPage.equipAction = 1;
                        ItemDetailPage.sendUnequip(valneRen.data.ItemData.getOwnerId(equippedItemIds[equippedIndex]), equippedItemIds[equippedIndex], 1);
                        UiManager.showLoadingText(valneRen.data.TextRes.getText(1352, "di_\u8054\u7f51\u5378\u8f7d\u88c5\u5907", null));
                    }
                }
            } else if (menuChoice == 3) {
                // itemIndex is assigned only for bag items, so on the group-list path discardIndex
                // gets the bag position for bag items and 0 for equipped ones.
                long itemId;
                if (fromGroupList) {
                    if (Widgets.list.getSelected(groupListKey) < valneRen.data.ItemData.getBagItems().length) {
                        itemIndex = Widgets.list.getSelected(groupListKey);
                        itemId = valneRen.data.ItemData.getBagItems()[itemIndex];
                    } else {
                        int equippedIndex = Widgets.list.getSelected(groupListKey) - valneRen.data.ItemData.getBagItems().length;
                        itemId = valneRen.data.ItemData.getEquippedItems()[equippedIndex];
                    }
                    discardIndex = itemIndex;
                } else {
                    if (selectedIndex < bagItemIds.length) {
                        itemId = bagItemIds[selectedIndex];
                    } else {
                        int equippedIndex = selectedIndex - bagItemIds.length;
                        itemId = equippedItemIds[equippedIndex];
                    }
                    // On the normal path, discardIndex is the raw listKey selection, which
                    // includes equipped positions.
                    discardIndex = Widgets.list.getSelected(listKey);
                }
                actionState = 10;
                // actionState is set to 10 before the prompt opens.
                showDiscardPrompt(1, itemId, 1, -1L);
            }
        }
        return -1;
    }

    /**
     * Frames the EquiIncrePop form with a 10 pixel margin: x and y shrink by 10 and width and
     * height grow by 20 before the form is drawn.
     */
    public static void drawIncreasePopup() {
        UiManager.drawFrame(4, Widgets.forms.getBounds("EquiIncrePop")[0] - 10, Widgets.forms.getBounds("EquiIncrePop")[1] - 10, Widgets.forms.getBounds("EquiIncrePop")[2] + 20,
                Widgets.forms.getBounds("EquiIncrePop")[3] + 20);
        Widgets.forms.draw("EquiIncrePop", true, false);
    }

    public static void layoutButtons() {
        // Only a command value of 96 refreshes the target; any other value keeps the previous
        // targetId and targetName.
        if (NetHandler.lastCommand == 96) {
            targetId = NetHandler.lastTargetId;
            targetName = NetHandler.lastTargetName;
        }
        int rightWidth = UiManager.getButtonWidth(40);
        int leftWidth = UiManager.getButtonWidth(41);
        int resHeight = BaseRes.getResHeight(2468, 0);
        int buttonHeight = UiManager.getButtonHeight(8);
        int[] rect = new int[4];
        short[] dialog = DialogManager.dialogRect;
        // Right-aligns the button: its x is the dialog's left plus its width minus the button
        // width.
        rect[0] = dialog[0] + dialog[2] - rightWidth;
        rect[1] = DialogManager.dialogButtonY;
        rect[2] = rightWidth;
        rect[3] = buttonHeight;
        topRightRect = rect;
        topLeftRect = new int[]{DialogManager.dialogRect[0], DialogManager.dialogButtonY, leftWidth, buttonHeight};
        int[] sideRect = new int[4];
        short[] dialog1 = DialogManager.dialogRect;
        sideRect[0] = dialog1[0] + dialog1[2] - 10 - UiManager.getButtonWidth(8);
        // Centres the side button in a block of height 2 * resHeight + 26 + font height starting
        // at dialogRect[4]; with resHeight 30, font 16 and button 24 the offset is (60 + 20 + 16 +
        // 6 - 24) / 2 = 39.
        sideRect[1] = DialogManager.dialogRect[4] + (resHeight * 2 + 20 + BasePaint.getFontHeight() + 6 - buttonHeight) / 2;
        sideRect[2] = UiManager.getButtonWidth(8);
        sideRect[3] = buttonHeight;
        sideButtonRect = sideRect;
        // The garrison list is built last, after all three rectangles exist.
        initGarrisonList();
    }

    // Returns 0 when the list is left, -1 while it stays open.
    public static int handleItemList() {
        String key = listKey;
        int inputResult = UiManager.pollInput();
        // Tabs are updated before getSelected so a tab switch made this frame is seen now.
        Widgets.tabs.update(key, 3);
        int tab = Widgets.tabs.getSelected(key);
        selectedIndex = Widgets.list.getSelected(key);
        int pressed;
        if (inputResult == 0) {
            // List and button input are handled only while the tab is unchanged; a switch costs
            // one frame that only reloads.
            if (currentTab == tab) {
                // Mode 3 is passed while the list has focus and mode 2 otherwise.
                int listResult = Widgets.list.handleInput(key, focusArea == 0 ? 3 : 2);
                // An empty list can't hold focus, so focus moves to the buttons.
                if (Widgets.list.getItemCount(key) == 0 && focusArea == 0) {
                    focusArea = 1;
                    pressed = 0;
                } else if (listResult == Widgets.list.getItemCount(key) && focusArea == 0) {
                    focusArea = 1;
                    BaseInput.clearState();
                    pressed = 0;
                } else if (listResult <= -100) {
                    focusArea = 0;
                    pressed = 0;
                } else if (listResult >= 10000) {
                    focusArea = 0;
                    pressed = 1;
                } else {
                    if (listResult <= -1) {
                        focusArea = 1;
                    }
                    pressed = 0;
                }
                // Polled again because the list handler may have consumed this frame's input.
                inputResult = UiManager.pollInput();
                if (inputResult == 0) {
                    // Key 1 on the first form button moves focus back up to the list.
                    if (BaseInput.isSingleKeyPressed(1) && Widgets.forms.getFocusIndex(key) == 0) {
                        focusArea = 0;
                        BaseInput.clearState();
                    }
                    String buttonName = Widgets.forms.handleInput(key, focusArea == 1 ? 3 : 2);
                    // A button name ending in 2, or key 262144, confirms with button focus, which
                    // makes the method return 0; a name ending in 1 only moves focus to the
                    // buttons.
                    if (!buttonName.endsWith("2") && !BaseInput.isSingleKeyPressed(262144)) {
                        if (buttonName.endsWith("1")) {
                            focusArea = 1;
                        }
                    } else {
                        focusArea = 1;
                        pressed = 1;
                    }
                }
            } else {
                if (currentTab != tab) {
                    // pressed stays 0, so a tab switch never also confirms an item.
                    currentTab = (byte) tab;
                    reloadItemList();
                }
                pressed = 0;
            }
        } else {
            pressed = 0;
        }
        if (inputResult == 2 || pressed != 0) {
            if (focusArea == 0) {
                // Tab 4 shows the item type's description instead of item detail and sets
                // actionState 9.
                if (4 == currentTab) {
                    actionState = 9;
                    UiManager.showDetailText(valneRen.data.ItemTypeData.getDescription(itemTypes[selectedIndex]), 1);
                } else if (listMode == 1) {
                    returnState = 10;
                    actionState = 1;
                    if (selectedIndex < bagItemIds.length) {
                        ItemDetailPage.openItemDetail(bagItemIds[selectedIndex], -1, -1L, 2);
                        setSelectedIndex(0);
                    } else {
                        int equippedIndex = selectedIndex - bagItemIds.length;
                        ItemDetailPage.openItemDetail(equippedItemIds[equippedIndex], -1, valneRen.data.ItemData.getOwnerId(equippedItemIds[equippedIndex]), 2);
                        setSelectedIndex(1);
                    }
                    ItemDetailPage.setDetailTab(1);
                    ItemDetailPage.setDetailMode(1);
                } else {
                    // Any other case builds a text panel for the selected item.
                    actionState = 3;
                    fromGroupList = false;
                    String[] qualities = {valneRen.data.TextRes.getText(1214, "di_\u666e\u901a", null),
                            valneRen.data.TextRes.getText(1215, "di_\u826f\u597d", null),
                            valneRen.data.TextRes.getText(1216, "di_\u4f18\u79c0", null),
                            valneRen.data.TextRes.getText(1217, "di_\u5353\u8d8a", null)};
                    // Stars default to three. The first quality text gives one star, the second
                    // two, the third keeps three, the fourth gives four, and an unmatched quality
                    // gives none.
                    String stars = "\u2605\u2605\u2605";
                    String info;
                    if (selectedIndex < bagItemIds.length) {
                        if (valneRen.data.ItemData.getQuality(bagItemIds[selectedIndex]).equals(qualities[0])) {
                            stars = "\u2605";
                        } else if (valneRen.data.ItemData.getQuality(bagItemIds[selectedIndex]).equals(qualities[1])) {
                            stars = "\u2605\u2605";
                        } else if (!valneRen.data.ItemData.getQuality(bagItemIds[selectedIndex]).equals(qualities[2])) {
                            if (valneRen.data.ItemData.getQuality(bagItemIds[selectedIndex]).equals(qualities[3])) {
                                stars = "\u2605\u2605\u2605\u2605";
                            } else {
                                stars = "";
                            }
                        }
                        // Panel text has three lines: the level, the name with nameSuffix, and the
                        // stars followed by the quality text in parentheses.
                        info = valneRen.data.TextRes.getText(223, "di_\u7b49\u7ea7", null) + ": " + valneRen.data.TextRes.getText(32,
                                "res_\u5c06\u9886\u7b49\u7ea7",
                                new String[][]{{"\u7b49\u7ea7", "" + valneRen.data.ItemData.getLevel(bagItemIds[selectedIndex])}}) + "\n"
                                + valneRen.data.ItemData.getName(bagItemIds[selectedIndex]) + valneRen.data.ItemData.nameSuffix + "\n"
                                + valneRen.data.TextRes.getText(1813, "di_\u6807\u9898\u54c1\u8d28", null) + ": " + stars + "("
                                + valneRen.data.ItemData.getQuality(bagItemIds[selectedIndex]) + ")";
                    } else {
                        int equippedIndex = selectedIndex - bagItemIds.length;
                        if (valneRen.data.ItemData.getQuality(equippedItemIds[equippedIndex]).equals(qualities[0])) {
                            stars = "\u2605";
                        } else if (valneRen.data.ItemData.getQuality(equippedItemIds[equippedIndex]).equals(qualities[1])) {
                            stars = "\u2605\u2605";
                        } else if (!valneRen.data.ItemData.getQuality(equippedItemIds[equippedIndex]).equals(qualities[2])) {
                            if (valneRen.data.ItemData.getQuality(equippedItemIds[equippedIndex]).equals(qualities[3])) {
                                stars = "\u2605\u2605\u2605\u2605";
                            } else {
                                stars = "";
                            }
                        }
                        String baseInfo = valneRen.data.TextRes.getText(223, "di_\u7b49\u7ea7", null) + ": "
                                + valneRen.data.TextRes.getText(32, "res_\u5c06\u9886\u7b49\u7ea7",
                                new String[][]{{"\u7b49\u7ea7", "" + valneRen.data.ItemData.getLevel(equippedItemIds[equippedIndex])}}) + "\n"
                                + valneRen.data.ItemData.getName(equippedItemIds[equippedIndex]) + valneRen.data.ItemData.nameSuffix + "\n"
                                + valneRen.data.TextRes.getText(1813, "di_\u6807\u9898\u54c1\u8d28", null) + ": " + stars + "("
                                + valneRen.data.ItemData.getQuality(equippedItemIds[equippedIndex]) + ")";
                        // Equipped items get a fourth line naming their owner, found by owner id
                        // in HeroData.
                        int generalIndex = valneRen.data.HeroData.indexOf(0, valneRen.data.ItemData.getOwnerId(equippedItemIds[equippedIndex]));
                        info = baseInfo + "\n" + valneRen.data.TextRes.getText(1814, "di_\u6807\u9898\u88c5\u5907\u5c06\u9886", null)
                                + valneRen.data.HeroData.getName(0, generalIndex);
                    }
                    // The panel is laid out before showInfo is set.
                    layoutPanel(info);
                    DialogManager.showInfo = true;
                }
            } else if (focusArea == 1) {
                return 0;
            }
        }
        return -1;
    }

    public static void updateView() {
        // Dispatches on viewState: 0 goes to the sub-state drawers, 4 draws the city list unless
        // there is exactly one city, 2 runs the state action, 6 draws by type, and 1 draws
        // InfoPage; other values do nothing.
        if (viewState == 0) {
            updateSubState();
        } else if (viewState != 0) {
            if (viewState == 4) {
                if (valneRen.data.RoleData.getCities().length != 1) {
                    MainPage.drawCityList();
                }
            } else if (viewState == 2) {
                runStateAction();
            } else if (viewState == 6) {
                drawByType();
            } else if (viewState == 1) {
                InfoPage.draw();
            }
        }
    }

    public static void initSoftKeys() {
        // Integer division; with tickMillis 40 this gives 24 ticks.
        tickCount = 960 / tickMillis;
        UiManager.getButtonHeight(7);
        UiManager.getButtonWidth(7);
        String[] labels;
        String[] hints;
        short[] icons;
        // The first soft key uses entry 8 when the current page matches
        // MainPage.pageNames[pageIndex] and entry 7 otherwise; the second key always uses entry 2.
        if (!valneRen.data.PageData.getCurrentPage().equals(MainPage.pageNames[pageIndex])) {
            labels = new String[2];
            labels[0] = softKeyLabels[7];
            labels[1] = softKeyLabels[2];
            hints = new String[]{"", ""};
            icons = new short[2];
            icons[0] = softKeyIcons[7][0];
            icons[1] = softKeyIcons[2][0];
        } else {
            labels = new String[2];
            labels[0] = softKeyLabels[8];
            labels[1] = softKeyLabels[2];
            hints = new String[]{"", ""};
            icons = new short[2];
            icons[0] = softKeyIcons[8][0];
            icons[1] = softKeyIcons[2][0];
        }
        // Both keys get empty hints.
        DialogManager.setSoftKeys(icons, labels, hints, 0);
    }

    // Returns 0 when the dialog is closed, -1 while it stays open.
    public static int handleConfirmDialog() {
        // When updateDialog returns 0, the method returns 0 before any input is read.
        if (DialogManager.updateDialog() == 0) {
            return 0;
        }
        if (inputText.equals("")) {
            NetHandler.sendRequest(targetId, targetName, (byte) 0);
        }
        int inputResult = UiManager.pollInput();
        int pressed;
        if (inputResult == 0) {
            // Pointer hits and key 262144 only move the highlight and set pressed to 0; only key
            // 65536 or an input result of 2 confirms.
            if (BaseInput.isPointerAction(1, firstChoiceRect[0], firstChoiceRect[1], firstChoiceRect[2], firstChoiceRect[3])) {
                dialogChoice = 0;
                UiManager.pointerFeedback(firstChoiceRect[0], firstChoiceRect[1], firstChoiceRect[2], firstChoiceRect[3]);
                pressed = 0;
            } else {
                if (BaseInput.isPointerAction(1, secondChoiceRect[0], secondChoiceRect[1], secondChoiceRect[2], secondChoiceRect[3])) {
                    dialogChoice = 1;
                    UiManager.pointerFeedback(secondChoiceRect[0], secondChoiceRect[1], secondChoiceRect[2], secondChoiceRect[3]);
                    pressed = 0;
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    dialogChoice = 0;
                    UiManager.keyFeedback();
                    pressed = 0;
                } else {
                    // Keys 1 and 2 both toggle between the two choices, so a single press of
                    // either one moves the highlight.
                    if (BaseInput.isSingleKeyPressed(1)) {
                        if (dialogChoice == 1) {
                            dialogChoice = 0;
                        } else if (dialogChoice == 0) {
                            dialogChoice = 1;
                        }
                    }
                    if (BaseInput.isSingleKeyPressed(2)) {
                        if (dialogChoice == 1) {
                            dialogChoice = 0;
                        } else if (dialogChoice == 0) {
                            dialogChoice = 1;
                        }
                    }
                    if (BaseInput.isSingleKeyPressed(65536)) {
                        pressed = 1;
                    } else {
                        pressed = 0;
                    }
                }
            }
        } else {
            pressed = 0;
        }
        if (pressed != 0 || inputResult == 2) {
            // Choice 0 closes only when no reply is pending; if one is pending it clears
            // replyState and awaitingReply and stays open for one more call.
            if (dialogChoice == 0) {
                if (!NetHandler.awaitingReply) {
                    return 0;
                }
                NetHandler.replyState = 0;
                NetHandler.awaitingReply = false;
            } else if (dialogChoice == 1) {
                subState = 31;
                NetHandler.sendText(requestText);
            }
        }
        return -1;
    }

    public static void updateSubState() {
        // Dispatches on subState: 11 and 103 both draw the main page, and values outside 0, 11,
        // 102, 103 and 104 draw nothing.
        if (subState == 0) {
            drawItemList2();
        } else if (subState == 11) {
            MainPage.drawMain();
        } else if (subState == 102) {
            drawCityStatus();
        } else if (subState == 103) {
            MainPage.drawMain();
        } else if (subState == 104) {
            DialogManager.drawDialog();
        }
    }
    /**
     * Sets the popup width in openStatePopup as padding * 2 + 50; for example, padding 40 gives
     * 130 pixels.
     */
    /**
	 * Added to fixed widths for several buttons, for example padding * 2 + 40 for the item panel
	 * button.
	 */
    /**
     * Added twice to the button widths, so a button is 40 + 2 * padding wide.
     */
    public static int padding;
    /**
     * Zero-based page number of the city list; the page spinner shows it plus one.
     */
    public static int headerBottom;
	/**
	 * drawResourcePanel copies its null state into garrisonSelected and dirty each frame.
	 */
	public static long[] itemIds2;    // 资源列表数据，为 null 时显示请求中
	public static short[] iconIds;
	public static long[] targetIds;

	/**
	 * Set to the number of names in GuildState.names when the expel list is first filled.
	 */
	public static int entryCount;

	public static boolean busy;

	/**
	 * Set from the initItemLists argument; 1 makes updateStatusPanel use primary slots and
	 * options, 2 secondary ones.
	 */
	// 页面状态参数
	/**
     * Indexes DialogScreen.replyTexts, chooses icon 3674 when it is 1 and 3675 otherwise, and is
     * passed as a byte to sendUseItemRequest.
     */
	public static int filterState;
	public static boolean dirty;
	public static byte nextScreen;
	public static int infoMode;

    /**
     * Picks the empty-list message: text 53 when true, text 5 when false.
     */
    public static boolean garrisonSelected;

    /**
	 * Set to true when a page request starts and checked before sending another.
	 */
    public static boolean inputActive;
    /**
     * Focus on the city list screen: 0 is the list rows, while 4, 1 and 3 light the three buttons
     * drawn by drawCityList.
     */
    public static int currentIndex;
	public static int[] cityIndexes;
    /**
     * Chooses the branch in updateInput: 0 for item input, 11 for a confirm dialog, 102 for the
     * status panel, 103 for a confirm that returns to 102, and 104 for an open illustration dialog
     * that returns to 0.
     */
    /**
     * Picks the draw routine in drawByType; values with no branch there draw nothing.
     */
    public static byte currentState;

	public static int filterState2;

	public static int[] equiBounds;
    /**
     * Each of these bounds arrays holds x, y, width and height of a pointer hit area.
     */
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
    /**
     * Number of rows initExpelList adds to the expel list.
     */
    public static int expelCount;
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
	 * Despite its name, this holds the selected row of the expel list, which handleTextCommand
	 * uses to index playerNames and itemIds.
	 */
	public static int retryCount;

	public static short[] bottomRect;
    /**
     * Only 0 lets the lists draw their selection highlight and lets handleRoleInput run the
     * current tab's action on confirm.
     */
    /**
     * Every highlight in drawItemList3 is drawn only while this is 0.
     */
    public static int clickState;
	public static int[] cmdListRect;
	public static int[] cmdReturnRect;
	public static int cmdIndex;
    /**
     * Set to -1 by roleList before a new row is selected in the "role" table.
     */
    public static int selectedIndex2;
	public static int detailMode;
    /**
     * {x, y, w, h} tap area; a tap inside it moves focus in handleResourceInput.
     */
    public static int[] garrisonBounds;
    /**
     * Total number of role rows; the last cooldownTimes.length of them are cooldown rows.
     */
    public static int maxOfficers, officerCount;
	public static int itemIndex;
    /**
     * basePanelRect, contentRect and bodyRect are each {x, y, w, h}, and each one lies inside the
     * one before it.
     */
    public static short[] basePanelRect;
	/**
	 * Main content area as {x, y, width, height}; every layout and draw routine here reads it but
	 * none assigns it.
	 */
	public static short[] contentRect;
    /**
     * Holds x at [0], y at [1] and width at [2] of the item screen; drawItemList3 takes every row
     * and panel position from it.
     */
    /**
     * Rectangle as x, y, width, height; refreshRoleStatus uses it for the status list with the
     * width reduced by 10.
     */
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

		int listX = PAD_SLOT * 2 + DrawUtil.areaX;
		// The row y origin subtracts the list's scroll offset (bounds element 4), so every row
		// moves up as the list scrolls.
		int rowTop = PAD_SLOT * 2 + DrawUtil.areaTop + headerBottom - UiWidgets.ScrollList.getBoundsByName("itemlists")[4];
		int rowWidth = UiWidgets.ScrollList.getBoundsByName("itemlists")[2] - PAD_SLOT * 2;
		// rowWidth is the usable row width and rowH the row height; rows use the same height as
		// the list created in initItemPanel.
		int rowH = rowHeight;

		DrawUtil.barHeight(8);
		if (filterState == 1) {
			DrawUtil.drawBox(5, listX - PAD_SLOT, DrawUtil.areaTop + PAD_SLOT, rowWidth + PAD_SLOT * 3, 25);
			DrawUtil.drawShadowText(valneRen.data.TextRes.getText(2198, "di_总产钱", null) + " :" + selectedRow + "/" + valneRen.data.TextRes.getText(1785, "di_标题时", null), listX, DrawUtil.areaTop + PAD_SLOT + 12 - BasePaint.getFontHeight() / 2, 8321219, 0, 0);
		} else if (filterState == 2) {
			DrawUtil.drawBox(5, listX - PAD_SLOT, DrawUtil.areaTop + PAD_SLOT, rowWidth + PAD_SLOT * 3, 25);
			DrawUtil.drawShadowText(valneRen.data.TextRes.getText(1786, "di_标题总产粮", null) + " :" + selectedSlot + "/" + valneRen.data.TextRes.getText(1785, "di_标题时", null), listX, DrawUtil.areaTop + PAD_SLOT + 12 - BasePaint.getFontHeight() / 2, 8321219, 0, 0);
		}

		// The scroll bar is drawn at the right edge of the area, 10 pixels in, starting under the
		// banner.
		UiWidgets.ScrollList.drawList("itemlists", DrawUtil.areaX + DrawUtil.areaWidth - 10, DrawUtil.areaTop + currentIndex + bannerHeight + PAD_SLOT, UiWidgets.ScrollList.getBoundsByName("itemlists")[3]);
		DrawUtil.drawSelectFrame(actionBounds[0], actionBounds[1], 8, actionBounds[2], 2547, focusIndex == 2);
		DrawUtil.drawSelectFrame(equiBounds[0], equiBounds[1], 8, equiBounds[2], 2659, focusIndex == 1);
		if (UiWidgets.ScrollList.getItemCountByName("itemlists") == 0) {
			DrawUtil.drawBox(5, listX - PAD_SLOT, DrawUtil.areaTop + PAD_SLOT, rowWidth + PAD_SLOT * 3, UiWidgets.ScrollList.getBoundsByName("itemlists")[3]);
			DrawUtil.drawShadowText(valneRen.data.TextRes.getText(5, "di_列表为空", null), listX, DrawUtil.areaTop + 10, 13421772, 0, 0);
		} else {
			// Rows are drawn inside a clip matching the list viewport, and the old clip is
			// restored afterwards, so partly scrolled rows are cut off at the edges.
			ScreenState.saveClip();
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(listX - PAD_SLOT, DrawUtil.areaTop + headerBottom + PAD_SLOT - 3, rowWidth, UiWidgets.ScrollList.getBoundsByName("itemlists")[3]);
			for (int row = 0; row < UiWidgets.ScrollList.getItemCountByName("itemlists"); row++) {
				int rowOffset = UiWidgets.ScrollList.getItemOffsetByName("itemlists", row);

				// A row is drawn only if it overlaps the viewport. For example, with scroll 100,
				// viewport 300 and row height 60, a row at offset 40 ends exactly at the top and
				// is skipped, while one at offset 50 is drawn.
				if (rowOffset - UiWidgets.ScrollList.getBoundsByName("itemlists")[4] < UiWidgets.ScrollList.getBoundsByName("itemlists")[3] && rowOffset - UiWidgets.ScrollList.getBoundsByName("itemlists")[4] + rowH > 0) {
					int rowY = rowTop - PAD_SLOT + rowOffset;
					DrawUtil.drawBox(5, listX - PAD_SLOT, rowY, rowWidth, rowH);
					// The highlight frame is drawn only while the list itself has focus
					// (focusIndex 0), 2 pixels wider and 3 pixels taller on each side.
					if (cursorIndex == row && focusIndex == 0) {
						DrawUtil.drawBox(3, listX - PAD_SLOT - 2, rowY - 3, rowWidth + 4, rowH + 6);
					}
					if (filterState == 1) {
						drawItemSlot(row, listX, rowY, rowWidth, rowH);
					} else if (filterState == 2) {
						drawItemSlotSelected(row, listX, rowY, rowWidth, rowH);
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

		int leftX = ScreenState.panelRect[0] + PAD_SLOT;
		int rowH = rowHeight;

		// 绘制资源列表
		if (UiWidgets.ScrollList.getItemCountByName("resourcelist") > 0 && !garrisonSelected) {
			int[] listRect = UiWidgets.ScrollList.getBoundsByName("resourcelist");
			int x = listRect[0];
			int y = listRect[1];
			int width = listRect[2];
			int height = listRect[3];

			boolean scroll = UiWidgets.ScrollList.drawList("resourcelist", x + width, y + PAD_SLOT, height - 10);
			// When drawList returns false, the clip and rows are widened by 20 pixels.
			int scrollWidth = scroll ? 0 : 20;

			int[] oldClip = BasePaint.getClip();
			BasePaint.setClip(x, y, width + scrollWidth, height);

			for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("resourcelist"); i++) {
				int rowOffset = UiWidgets.ScrollList.getItemOffsetByName("resourcelist", i) - listRect[4];
				// Visibility uses the average row height, bounds element 5 divided by the row
				// count, minus 3. For example, 600 divided by 10 rows gives 60, so a row is still
				// drawn while more than 57 pixels of it lie above the viewport top.
				if (rowOffset < listRect[3] && rowOffset + listRect[5] / UiWidgets.ScrollList.getItemCountByName("resourcelist") - 3 > 0) {
					int rowY = y + rowOffset;
					DrawUtil.drawBox(5, x, rowY, width + scrollWidth, rowH);

					if (cursorIndex == i && garrisonCount == 0) {
						DrawUtil.drawBox(3, x - 2, y - 3 + rowOffset, width + scrollWidth + 4, rowH + 6);
					}
					drawItemRow(i, x + PAD_SLOT, rowY, width + scrollWidth - 10, rowH);
				}
			}
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		} else {
			int boxX = ScreenState.panelRect[0] + PAD_SLOT;
			int boxY = ScreenState.panelRect[4] + PAD_SLOT + bannerHeight + PAD_SLOT;
			int boxW = ScreenState.panelRect[2] - PAD_SLOT * 2;
			int boxH = ScreenState.panelRect[5] - PAD_SLOT * 2 - bannerHeight - PAD_SLOT;

			// 请求中或无资源点时的提示区域
			DrawUtil.drawBox(5, boxX, boxY, boxW, boxH);
			// The placeholder shows the request-pending text while itemIds2 is null, and the
			// no-resource-point text once data has arrived but no rows are drawn.
			int textId = 219;
			String text = "di_请求中";
			if (!garrisonSelected) {
				textId = 1856;
				text = "di_提示未占领资源点";
			}
			DrawUtil.drawShadowText(valneRen.data.TextRes.getText(textId, text, null), leftX, ScreenState.panelRect[4] + PAD_SLOT * 3 + bannerHeight, 13421772, 0, 0);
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


    /**
     * Holds x, y and width; drawItemList3 draws this button with resource 2648 and highlights it
     * when listStage is 1.
     */
    public static short[] buttonRect;
    /**
     * Focus in handleResourceInput: 0 means the resource list has it, 1 means the garrison control
     * has it.
     */
    public static int eventState;
	public static final byte STATE_EQUIP = 12;
	public static final byte STATE_ACTION = 0;
	public static int itemListCount;
	public static boolean refreshFlag;
	public static boolean listReady;
	public static int attrCount;
	public static final byte STATE_DIALOG = 4;
	public static final byte STATE_DETAIL2 = 6;
	public static final byte STATE_MESSAGE2 = 6;
	public static int[] slotBounds;
	public static int alertFlag;
	public static byte actionState2;
	public static final byte STATE_BATTLE = 43;
	public static boolean pendingRename;
	public static int panelWidth;
	/**
	 * Sprite ids from SpriteData.getIds, set by initGarrisonData; drawItemRow maps a row index
	 * through SpriteData.indexOfId, and a null array leaves garrisonCount at 0.
	 */
	public static long[] expireTimes;
	public static int[] backBounds;
	public static final byte STATE_MAIN = 1;
	public static int[] helpBounds;
	/**
	 * Focused garrison button, set by handleGarrisonInput: 0 help, 1 the list, 2 info, 3 back. It
	 * picks which action runs when a press completes.
	 */
	public static int garrisonFocus;
	public static int garrisonListSize;
    /**
     * Together with extraItemIds, forms one index range in drawDetail: indexes below
     * cityEntries.length read this array and the rest read extraItemIds.
     */
    /**
	 * Entries indexed by entryIndex when handleEquipUpgrade sends its level-up requests.
	 */
    /**
	 * Supplies the first rows of the treasure list; rows at or beyond its length read from
	 * extraItemIds instead.
	 */
    public static long[] cityEntries;
	public static int garrisonCursorIndex;
	public static int entryIndex;
	public static int listState;
  /**
   * With focusIndex equal to 0, the row whose index matches this value is drawn in the highlight
   * colours.
   */
  /**
     * Overwritten with the selected row of itemlists at the start of every handleItemInput call.
     */
  /**
	 * Reset to 0 by initLayout4 and copied into cursorIndex.
	 */
  public static int focusedSlot;
	public static short[] dialogRect;
	public static int cellCount;
	/**
	 * Each row is added as one item of the "role" scroll panel by layoutRolePage.
	 */
	public static short[][] layoutTable;
	public static int currentIndex6;
	public static String[] optionTexts;
	public static boolean detailOpen;

	/**
	 * Runs one frame of the "status" menu for the item at focusedSlot and returns 0 when the menu
	 * closes, or -1 while it stays open.
	 */
	public static int updateStatusPanel() {
		// Entries are placed one font line below the panel's inner top, and each entry adds its
		// own scroll offset in the loop further down.
		final int yOffset = TipPanel.innerTop + 10 + BasePaint.getFontHeight();
		int xOffset = TipPanel.innerX + panelWidth - cellCount;
		// Both filters use the same slot count; any other filterState leaves slotCount at 0, so
		// only the closing entry exists.
		int slotCount = 0;
		if(filterState == 1){
			slotCount = ArmyData.getSlotCount();
		}else if(filterState == 2){
			slotCount = ArmyData.getSlotCount();
		}
		// One extra element for the closing entry at index slotCount; with 3 slots, entries 0-2 are
		// options and entry 3 closes.
		long[] slotValues = new long[slotCount + 1];
		int sel = ArmyData.indexOf(itemIds[focusedSlot]);
		slotValues[0] = ArmyData.getDefaultSlot(sel, 0);
		if (filterState == 2) {
			for (int i = 0; i < ArmyData.getSlotCount(); i++) {
				slotValues[i] = ArmyData.getSecondarySlot(sel, i);
			}
		} else if (filterState == 1) {
			for (int i = 0; i < ArmyData.getSlotCount(); i++) {
				slotValues[i] = ArmyData.getPrimarySlot(sel, i);
			}
		}
		
		// A positive slot value gets the first resource pair and a row two font lines high minus
		// 6; an empty slot gets the other pair and a gapSize row.
		for(int i=0;i<=slotCount;i++){
			if(slotValues[i] > 0){
				UiWidgets.CommandBuffer.setArgPair("open" + i, 2579,2579);
				UiWidgets.ScrollList.setItemSize("status", i, 	(BasePaint.getFontHeight() * 2) - 6);
			}else{
				UiWidgets.CommandBuffer.setArgPair("open" + i, 2566,2566);
				UiWidgets.ScrollList.setItemSize("status", i, DialogScreen.gapSize);				
			}
		} 
		String cmd = UiWidgets.MenuManager.handleInput("status", 3);
		byte selected = UiWidgets.MenuManager.getSelectedIndex("status");
		if(cmd.endsWith("2")){
			// the last entry closes the panel
			if(selected == slotCount){
				BaseInput.clearState();
				UiWidgets.MenuManager.removeGroup("status", true);
				return 0;
			}
			// The state is set before the request is sent, so the screen is already waiting when
			// ArmyOps replies.
			currentState = 103;
			ArmyOps.resetRequest();
			ArmyOps.setTargetId(itemIds[focusedSlot]);
			// Only selections 0-2 send a request; the primary options go out with code 4610, the
			// secondary ones with 4612.
			if(filterState == 1){
				if(selected == 0){
					ArmyOps.sendRequest(ArmyData.getPrimaryOption(0), 4610);
				}else if(selected == 1){
					ArmyOps.sendRequest(ArmyData.getPrimaryOption(1),4610);				
				}else if(selected == 2){
					ArmyOps.sendRequest(ArmyData.getPrimaryOption(2),4610);				
				}				
			}else if(filterState == 2){
				if(selected == 0){
					ArmyOps.sendRequest(ArmyData.getSecondaryOption(0), 4612);
				}else if(selected == 1){
					ArmyOps.sendRequest(ArmyData.getSecondaryOption(1),4612);				
				}else if(selected == 2){
					ArmyOps.sendRequest(ArmyData.getSecondaryOption(2),4612);				
				}				
				
			}		
			BaseInput.clearState();
		}

		// Keeps the list selection in step with the menu selection, but only while it stays within
		// the slotCount+1 entries.
		if (selected <= slotCount)
			UiWidgets.ScrollList.setSelected("status", selected);
		UiWidgets.ScrollList.handleInput("status", 2);
		// Positions are set after the list has handled input, so the entries follow this frame's
		// scroll offset.
		for(int i=0;i<=slotCount;i++){
			UiWidgets.MenuManager.setItemPositionInGroup("status", "open" + i,
					xOffset,
					yOffset + UiWidgets.ScrollList.getItemOffsetByName("status", i));			
		}

		// Key 262144 closes the menu in the same way the last entry does.
		if(BaseInput.isSingleKeyPressed(262144)){
			BaseInput.clearState();
			UiWidgets.MenuManager.removeGroup("status", true);
			return 0;
		}
			
		return -1;
	}

	/**
	 * States 2 and 5 draw the DialogHelper dialog and state 3 draws the default TipPanel; any
	 * other state draws nothing here.
	 */
	public static void runStateAction() {
		if (currentState == 2) {
			DialogHelper.draw();
		} else if (currentState == 3) {
			TipPanel.drawDefaultPanel();
		} else if (currentState == 5) {
			DialogHelper.draw();
		}
	}

	/**
	 * Goes back to state 0 and rebuilds the item list for the given filter before scrolling is
	 * enabled.
	 */
	public static void openList(int index) {
		currentState = 0;
		initItemLists(index);
		DialogScreen.isScrolling = true;
	}

	/**
	 * Runs one frame of the garrison screen. The list is built lazily, then pointer and key input
	 * move garrisonFocus, and a completed press runs the action for that focus. It always returns
	 * -1.
	 */
	public static int handleGarrisonInput() {
		if (DialogScreen.checkReturnOnly() == 0 && MapData.state == 96) {
			MapData.page = MapData.previousPage;
		}
		// A garrisonListSize of 0 means the list is not built yet; it is filled once ArmyOps
		// reports a non-zero garrisonState, and from then on the size stays non-zero.
		if (garrisonListSize == 0 && ArmyOps.garrisonState != 0) {
			garrisonListSize = ArmyOps.garrisonIds.length;
			initGarrisonList();
		}
		garrisonCursorIndex = UiWidgets.ScrollList.getSelectedByName("garrisonlist");
		// Menu state 0 reads new input; state 2 runs the focused action below, in the same way as
		// a command result.
		int state = TipPanel.getMenuState();
		int commandResult = 0;
		if (state == 0) {
			// A press on info returns at once, so that frame checks no other button or key.
			if (BaseInput.isPointerAction(1,
					infoBounds[0], infoBounds[1], infoBounds[2], infoBounds[3])) {
				garrisonFocus = 2;
				TipPanel.startPress(infoBounds[0], infoBounds[1], infoBounds[2],
						infoBounds[3]);
				return -1;
			}
			if (BaseInput.isSingleKeyPressed(131072)) {
				garrisonFocus = 2;
				TipPanel.startKeyPress();
				return -1;
			}
			if (BaseInput.isPointerAction(1,
					backBounds[0], backBounds[1], backBounds[2], backBounds[3])) {
				garrisonFocus = 3;
				TipPanel.startPress(backBounds[0], backBounds[1], backBounds[2],
						backBounds[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				garrisonFocus = 3;
				TipPanel.startKeyPress();
			} else if (BaseInput.isPointerAction(1,
					helpBounds[0], helpBounds[1], helpBounds[2], helpBounds[3])) {
				garrisonFocus = 0;
				TipPanel.startPress(helpBounds[0], helpBounds[1], helpBounds[2],
						helpBounds[3]);
			}
			// While the list has focus, the focus keys are left to the scroll list.
			if (garrisonFocus != 1) {
				if (BaseInput.isSingleKeyPressed(1)) {
					// move the focus backwards through the buttons
					if (garrisonFocus == 1) {
						garrisonFocus = 0;
					} else if (garrisonFocus == 2) {
						garrisonFocus = 1;
					} else if (garrisonFocus == 3) {
						garrisonFocus = 2;
					} else if (garrisonFocus == 0) {
						garrisonFocus = 3;
					}
					commandResult = 0;
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					commandResult = 1;
				} else {
					if (BaseInput.isSingleKeyPressed(2)) {
						// move the focus forwards through the buttons
						if (garrisonFocus == 0) {
							garrisonFocus = 1;
						} else if (garrisonFocus == 1) {
							garrisonFocus = 2;
						} else if (garrisonFocus == 2) {
							garrisonFocus = 3;
						} else if (garrisonFocus == 3) {
							garrisonFocus = 0;
						}
					}
					commandResult = 0;
				}
				BaseInput.clearKeyEvent();
			} else {
				commandResult = 0;
			}
			selectedSlot = UiWidgets.ScrollList.getSelectedByName("garrisonlist");
			// Decodes the list's return value: 10000 plus an index activates that row, the item
			// count means it moved past the end (focus goes to info), -1 means above the top
			// (focus goes to help), and -(index+100) selects a row; for example, -103 gives index
			// 3.
			cursorIndex = UiWidgets.ScrollList.handleInput("garrisonlist", 3);
			if (UiWidgets.ScrollList.getItemCountByName("garrisonlist") != 0) {
				if (cursorIndex >= 10000) {
					cursorIndex -= 10000;
					garrisonFocus = 1;
					commandResult = 1;
				} else if (cursorIndex == UiWidgets.ScrollList
						.getItemCountByName("garrisonlist")) {
					cursorIndex = UiWidgets.ScrollList
							.getItemCountByName("garrisonlist") - 1;
					if (cursorIndex == UiWidgets.ScrollList
							.getItemCountByName("garrisonlist") - 1) {
						garrisonFocus = 2;
					}
				} else if (cursorIndex == -1) {
					cursorIndex = 1;
					garrisonFocus = 0;
				} else if (cursorIndex <= -100) {
					cursorIndex = -cursorIndex - 100;
					garrisonFocus = 1;
				}
			}
		}
		// The back action only changes the map page when MapData.state is 96.
		if ((commandResult != 0) || (state == 2)) {
			if (garrisonFocus == 3) {
				if (MapData.state == 96) {
					MapData.page = MapData.previousPage;
				}
			} else if (garrisonFocus == 2) {
				currentState = 2;
				DialogHelper.initFor(null, 5, cityId, cityName);
			} else if (garrisonFocus == 1) {
				// A transfer opens only when the player's name matches the owner of the selected
				// garrison.
				if (PlayerData.getName().equals(ArmyOps.ownerNames[selectedSlot])) {
					currentState = 23;
					initTransfer();
				}
			} else if (garrisonFocus == 0) {
				currentState = 70;
				initHelpPage();
			}
		}
		return -1;
	}

	/**
	 * Draws one list row: an icon centred vertically at x, then three text lines at y, y plus one
	 * font height and y plus two font heights, starting past the icon plus 5 and padding. The
	 * selected row (selectedSlot when alertFlag is 0) uses highlight colours.
	 */
	public static void drawItemRow(int index, int x, int y, int width,
			int height) {
		boolean isSelected = (alertFlag == 0 && selectedSlot == index);
		int itemId = SpriteData.indexOfId(expireTimes[index]);
		// Overwritten on each row drawn, so after a full pass it holds the duration of the last
		// row drawn.
		itemListCount = SpriteData.getDuration(itemId);	
		 short iconResId = TipPanel.resolveIconRes(SpriteData.getIconId(SpriteData.getIconGroup(itemId)), 0);
		 int iconHeight = BaseRes.getResHeight(iconResId, 0);
		 int iconWidth = BaseRes.getResWidth(iconResId, 0);
		 int attrPad = x + 5 + iconWidth;
		 // For example, a row of height 60 and an icon of height 40 put the icon at y+10.
		 int iconY = y + (height - iconHeight) / 2;
	        BaseRes.drawPng(iconResId, x, iconY, 0);

		String outputLabel = TextRes.get(613, "di_产量", null);
		String levelLabel = TextRes.get(1586, "di_级", null);
		 String rateText = TextRes.get(1785, "di_标题时", null);
		 String storageLabel = TextRes.get(1787, "di_标题储量", null) + "：";
		 TipPanel.drawColorString(SpriteData.getLevel(itemId) + levelLabel + SpriteData.getName(itemId), padding + attrPad, y, 0,
           		(isSelected ? 8321219 : DialogScreen.colorList[2]));	
		 TipPanel.drawColorString(outputLabel, padding + attrPad, BasePaint.getFontHeight() + y, 0,
	           		(isSelected ? 3381657 : DialogScreen.colorList[2]));
		
		 // Joins the cost and the per-hour label into one string, drawn right after the output
		 // label on the second line.
		 rateText = SpriteData.getCost(itemId) + "/" + rateText; 
		 TipPanel.drawColorString(rateText, padding + attrPad +  BasePaint.getStringWidth(outputLabel), BasePaint.getFontHeight() + y, 0,
	           		(isSelected ? DialogScreen.colorList[0] : DialogScreen.colorList[2]));
		 TipPanel.drawColorString(storageLabel,padding + attrPad, 2 * BasePaint.getFontHeight() + y, 0,
	           		(isSelected ? 3381657 : DialogScreen.colorList[2]));
		 TipPanel.drawColorString(SpriteData.getDuration(itemId)+ "", padding + attrPad + BasePaint.getStringWidth(storageLabel), y + 2 * BasePaint.getFontHeight(), 0,
	           		(isSelected ? DialogScreen.colorList[0] : DialogScreen.colorList[2]));
	}

	/**
	 * Rebuilds the "itemlists" list for one filter and lays out the two bottom buttons;
	 * selectedRow and listState are reused here as running totals.
	 */
	public static void initItemLists(int itemIndex) {
	     selectedRow = 0;
	     listState = 0;
	     filterState = itemIndex;
		itemIds = ArmyData.getItemIds();
		int itemCount = itemIds.length;

		// For example, padding 5 gives a button width of 50.
		int buttonWidth = padding*2 + 40;
		int buttonHeight = TipPanel.getItemHeight(8);
		int timeHeight = BaseRes.getResHeight(2468, 0);
		headerBottom = currentIndex + timeHeight;
		// The gen button sits at the bottom right and the equi button at the bottom left, both 5
		// px in from the sides and 2 px above the inner bottom.
		genBounds = new int[] { TipPanel.innerX + TipPanel.innerWidth - buttonWidth - 5,
				TipPanel.innerY + TipPanel.innerHeight - 2 - buttonHeight, buttonWidth, buttonHeight };
		equiBounds = new int[] { TipPanel.innerX + 5,
				TipPanel.innerY + TipPanel.innerHeight - 2 - buttonHeight, buttonWidth, buttonHeight };
		// Removing the list first keeps a second call from stacking another list under the same
		// key.
		UiWidgets.ScrollList.removeList(ITEM_LIST_KEY);
		// A row is three font lines, but never less than 60 px; a font of 16 gives 48, which is
		// raised to 60, and a font of 24 gives 72.
		rowHeight = BasePaint.getFontHeight() * 3;
		if (rowHeight < 60)
			rowHeight = 60;
		if (UiWidgets.ScrollList.addList(ITEM_LIST_KEY, new short[] {
				(short) (TipPanel.innerX + 5),
				(short) (TipPanel.innerTop + headerBottom + 5),
				(short) (TipPanel.innerWidth - 15),
				(short) (TipPanel.innerBottom - 15 - buttonHeight - timeHeight - 25 - 15), }) == 0) {
			// Rows are added only when addList returns 0; each item adds its first and second
			// amounts to the totals.
			for (int i = 0; i < itemCount; i++) {
				int itemId = ArmyData.indexOf(itemIds[i]);
				selectedRow += ArmyData.getFirstAmount(itemId);
				listState += ArmyData.getSecondAmount(itemId);
				UiWidgets.ScrollList.addItem(ITEM_LIST_KEY, rowHeight);
			}
		}
		
		UiWidgets.ScrollList.setSelected(ITEM_LIST_KEY, 0);
		cursorIndex = 0;
		focusIndex = 0;
	}

	/**
	 * Acts on an activated dialog label: labelTexts[2] moves to state 60, labelTexts[7] expels the
	 * selected garrison and drops the city record, and labelTexts[8] opens the ArmyOps page in
	 * state 63. It always returns -1.
	 */
	public static int handleOperationResult() {
		String operationRe = null;
		operationRe = DialogScreen.getStateCompText();
			if (operationRe.endsWith("2")) {
				operationRe = operationRe.substring(0, operationRe.length() - 1);
				if (operationRe.equals(labelTexts[2])) {
					currentState = 60;
				} else if (operationRe.equals(labelTexts[7])) {
				 TipPanel.showMessage(TextRes.get(1854, "di_提示驱逐中", null));
				 MapData.requestExpel(cityId, null,
							ArmyOps.garrisonIds[selectedSlot]);
				 CityTable.removeRecord(cityId);
				 currentState = 60;
				} else if (operationRe.equals(labelTexts[8])) {
					currentState = 63;
					ArmyOps.initPage(0, 0);
				}
			}
		return -1;
	}

	public static void resetView() {
		GeneralPage.drawResList(1);
		if (TipPanel.flagH) {
			TipPanel.drawDefaultPanel();
		}
	}

	/**
	 * Loads the sprite ids, places garrisonBounds at the right edge of the dialog on the button
	 * row, and then builds the resource list with the count set.
	 */
	public static void initGarrisonData() {
		currentIndex6 = PlayerData.getId();
		expireTimes = SpriteData.getIds();

		int buttonWidth = TipPanel.getItemWidth(40);
		int buttonHeight = TipPanel.getItemHeight(40);

		garrisonBounds = new int[] {
				DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2]
						- buttonWidth, DialogScreen.buttonY, buttonWidth,
				buttonHeight };

		if (expireTimes == null) {
			garrisonCount = 0;
		} else {
			garrisonCount = expireTimes.length;
		}
		 initResourceList();
		eventState = 1;
		cursorIndex = 0;
	}

	/**
	 * Returns 0 only when the gen button action completes with detailMode 1; any other frame
	 * returns -1.
	 */
	public static int handleGenerToEquiInput() {
		int ret = -1;
		int commandResult = 0;
		UiWidgets.ScrollList.getSelectedByName("genertoequilist");
		int state = TipPanel.getMenuState();
		if (state == 0) {
			if (BaseInput.isPointerAction(1,
					genBounds[0], genBounds[1], genBounds[2], genBounds[3])) {
				detailMode = 1;
				TipPanel.startPress(genBounds[0], genBounds[1], genBounds[2],
						genBounds[3]);
			}
			// The cursor comes from the item list, while the count checks below use the
			// "genertoequilist" list.
			cursorIndex = UiWidgets.ScrollList.handleInput(ITEM_LIST_KEY, 3);
			if (detailMode != 0) {
				if (BaseInput.isSingleKeyPressed(1)) {
					if (cursorIndex == 1) {
						detailMode = 0;
					}
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					BaseInput.clearState();
					commandResult = 1;
				} else if (BaseInput.isSingleKeyPressed(2)) {
					if (detailMode == 1) {
						detailMode = 0;
					}
					BaseInput.clearState();
				}
			}
			if (UiWidgets.ScrollList
					.getItemCountByName("genertoequilist") != 0) {
				if (detailMode >= 10000) {
					detailMode -= 10000;
					detailMode = 0;
					BaseInput.clearState();
					commandResult = 1;
				} else if (cursorIndex == UiWidgets.ScrollList
						.getItemCountByName("genertoequilist")) {
					cursorIndex = UiWidgets.ScrollList
							.getItemCountByName("genertoequilist") - 1;
					if (cursorIndex == UiWidgets.ScrollList
							.getItemCountByName("genertoequilist") - 1) {
						detailMode = 1;
						BaseInput.clearState();
					}
				} else if (cursorIndex == -1) {
					cursorIndex = 0;
					BaseInput.clearState();
				} else if (cursorIndex <= -100) {
					cursorIndex = -cursorIndex - 100;
					detailMode = 0;
					BaseInput.clearState();
				}
			}
		}
		if ((commandResult != 0) || (state == 2)) {
			if (detailMode == 1) {
				ret = 0;
				BaseInput.clearState();				
			}
		}
		return ret;
	}
	
	/**
	 * Draws a label at innerY plus (innerHeight/4 + item height)/2 and a background panel under it
	 * that fills the rest. For example, an inner height of 200 and an item height of 20 put the
	 * label at innerY+35 and the panel at innerY+55 with height 130.
	 */
	public static void drawMessage(String message) {
		TipPanel.drawLabel(TipPanel.innerX, TipPanel.innerY + (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2,
				9, TipPanel.innerWidth, message, false);
		TipPanel.drawPanelBackground(4, TipPanel.innerX, TipPanel.innerY +
				TipPanel.getItemHeight(9) + 
				(TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2,
				TipPanel.innerWidth, 
					TipPanel.innerHeight * 3 / 4 - TipPanel.getItemHeight(9));
	}

	public static void resetToStart() {
		currentState = 2;
		DialogHelper.init();
	}

	/**
	 * Runs one frame of the rename or transfer menu. Entry 0 edits the name, entry 2 confirms and
	 * entry 1 cancels. A return action leaves early: to the previous map page when MapData.state
	 * is 94, otherwise to state 20.
	 */
	public static int handleNameInput() {
		String input;
		if (DialogScreen.checkReturnOnly() == 0) {
			if (MapData.state == 94) {
				MapData.page = MapData.previousPage;
			} else {
				currentState = 20;
			}
			return -1;
		}
		input = BaseInput.getText(cmdLabels[0]);
		// Empty text keeps the name already held in optionTexts[0].
		if (!input.equals("")) {
			optionTexts[0] = input;
		}
		// Platform form 3 shows the text field inline on every frame; other forms open it only
		// when entry 0 is chosen.
		if (BaseExt.getCurPatForm() == 3) {
			optionTexts[0] = BaseInput.getText(cmdLabels[0],
					optionTexts[0]);
			BaseInput.showText(
					1, cmdLabels[0],
					TextRes.get(1797, "di_标题新名字", null),
					optionTexts[0],
					0, 3,
					16, 0, false);
		}
		// The index is read before handleInput, so it reflects the selection from before this
		// frame's input.
		cmdIndex = UiWidgets.MenuManager.getSelectedIndex(cityTextKey);
		String command = UiWidgets.MenuManager.handleInput(cityTextKey, 3);
		if (command.endsWith("2")) {
			if (cmdIndex == 0) {
				if (BaseExt.getCurPatForm() != 3) {
					BaseInput.showText(cmdLabels[0],
							TextRes.get(1797, "di_标题新名字", null),
							optionTexts[0],
							0,
							3,
							16, 0,
							false);
				}
			} else if (cmdIndex == 2) {
				// From map state 94 the confirmation shows a dialog with the city and the new name
				// and sets map state 75; otherwise the transfer request goes out with the typed
				// text.
				if (MapData.state == 94) {
					TipPanel.showDialog(
							TextRes.get(1821, "re_提示城池让贤",
									new String[][] {
											{
													"城池名",
													cityName },
											{
													"君主名",
													optionTexts[0] } }),
							0);
					MapData.state = 75;
				} else {
					MapData.requestTransfer(cityId,
							cityName, 0L,
							input);
				}
				currentState = 20;
				currentState = 80;
				pendingRename = true;
			} else if (cmdIndex == 1) {
				if (MapData.state == 94) {
					MapData.page = MapData.previousPage;
				} else {
					currentState = 20;
				}
			}
			BaseInput.clearState();
		}
		return -1;
	}

	/**
	 * Uses the same geometry as drawMessage, but draws the label from a resource key.
	 */
	public static void drawShortMessage(short key) {
	    TipPanel.drawItemSlotRaw(TipPanel.innerX, TipPanel.innerY + (TipPanel.innerHeight / 4
	            + TipPanel.getItemHeight(9)) / 2, 9, TipPanel.innerWidth, key, false);
	    TipPanel.drawPanelBackground(4, TipPanel.innerX, TipPanel.innerY + TipPanel.getItemHeight(9) + (TipPanel.innerHeight / 4
	            + TipPanel.getItemHeight(9)) / 2, TipPanel.innerWidth, TipPanel.innerHeight * 3 / 4 - TipPanel.getItemHeight(9));
	}

	/**
	 * Centres the dialog on the screen and nests the base panel, the body and the button inside
	 * it, then rebuilds the "role" panel from layoutTable. For example, a screen width of 480 and
	 * a dialog width of 400 give x=40.
	 */
	public static void layoutRolePage() {
		currentIndex6 = PlayerData.getId();
		int fontHeight = BaseRes.getResHeight(1876, 0);
		short[] size = DialogScreen.computeDialogSize();
		short dialogWidth = size[0];
		short dialogHeight = size[1];
		dialogRect = new short[] { (short) ((screenWidth - dialogWidth) / 2),
				(short) ((screenHeight - dialogHeight) / 2), dialogWidth, dialogHeight };
				// The base panel is inset 10 px at each side and 35 px at the top and bottom; the
				// body starts one header height of resource 1876 lower.
				basePanelRect = new short[] { (short) (dialogRect[0] + 10), (short) (dialogRect[1] + 35),
				(short) (dialogRect[2] - 20), (short) (dialogRect[3] - 70), };
		bodyRect = new short[] { (short) (basePanelRect[0] + 5), (short) (basePanelRect[1] + fontHeight + 5),
				(short) (basePanelRect[2] - 10), (short) (basePanelRect[3] - fontHeight - 10), };
		int buttonHeight = TipPanel.getItemHeight(8);
		// The button is right-aligned 2 px inside the base panel and sits 3 px below its bottom
		// edge.
		buttonRect = new short[] {(short) (basePanelRect[0] +basePanelRect[2]- (2*padding+40)-2), (short) (basePanelRect[1] + basePanelRect[3]+3),
				(short) (2 * padding + 40), (short) (buttonHeight) };
		UiWidgets.ScrollPanelManager.removePanel("role");
		UiWidgets.ScrollPanelManager.addPanel("role", basePanelRect);
		for (int i = 0; i < layoutTable.length; i++) {
			UiWidgets.ScrollPanelManager.addItem("role",  layoutTable[i], null);
		}

		// Clears the click state and the selection (-1 means none) and marks AchievePage for
		// redraw and relayout.
		clickState = 0;
		selectedIndex2 = -1;
		AchievePage.dirty = true;
		AchievePage.layoutDirty = true;
		DialogScreen.flushPanel();

	}

	/**
	 * Handles the upgrade menu: "Spe" sends level-up requests for slots 0 and 1, "com" sends one
	 * for slot 0, and "return" closes. With detailOpen set, an upgrade also returns 0; otherwise
	 * it resets actionState2 and the menu stays open.
	 */
	public static int handleEquipUpgrade() {
		String command = UiWidgets.MenuManager.handleInput("EquiIncrePop", 3);
		if (command.endsWith("2")){
			command = command.substring(0, command.length() - 1);
			if (command.startsWith("Spe")) {
				 GeneralPage.requestEquipLevelup(-1L,
						cityEntries[entryIndex], 0);
				 GeneralPage.requestEquipLevelup(-1L,
						cityEntries[entryIndex], 1);
				 TipPanel.showMessage(TextRes.get(1833, "di_提示特殊强化中", null));
				if (detailOpen) {					
					 BaseInput.clearState();
					return 0;
				}
				BaseInput.clearState();
				actionState2 = 0;
			} else if (command.startsWith("com")) {
				GeneralPage.requestEquipLevelup(-1L,
						cityEntries[entryIndex], 0);
				TipPanel.showMessage(TextRes.get(1834, "di_提示普通强化中", null));
				if (detailOpen) {
					 BaseInput.clearState();
					return 0;
				}
				actionState2 = 0;
				BaseInput.clearState();
			} else if(command.startsWith("return")){
				BaseInput.clearState();
				return 0;	
			}
		}
		return -1;
	}

    /**
     * Holds x, y and width; drawn with resource 2887 and highlighted when listStage is 3.
     */
    public static short[] btnRectD;

    /**
     * Parallel arrays that hold only the enabled flags, in flag order: the stream text and the
     * matching localized title.
     */
    /**
     * Indexed by roleStatusIndex in handleDialog. openStatePopup declares a local array with the
     * same name, so building the popup never changes this field.
     */
    public static String[] names, selectedNames;

    /**
     * Holds x, y and width; drawn with resource 2655 and highlighted when listStage is 4.
     */
    public static short[] helpButtonRect;

    /**
     * Serves as the gap below the header image and as the line pitch for the two or three text
     * lines in each list row.
     */
    public static int rowSpacing;

    /**
     * The panel of session figures is split into three equal gaps around its two rows, so it must
     * be at least twice the height of resource 2005.
     */
    public static int panelHeight;
    /**
     * ScrollList key used for drawing. handleItemInput reads the literal key itemlists, so drawing
     * and input use the same list only when this field holds that key.
     */
    public static String groupKey;
  /**
   * Set to 8 or 4 when a sub-dialog opens and to 0 when the charge step finishes; isMenuClosed
   * reports whether it is zero.
   */
  // 页面控制值
  /**
     * Chooses the updateFrame handler; 0 also ends scrolling and skips the status update.
     */
  public static int listCount;

    /**
     * Top-level selector for updateState; values with no case, such as 3 or 5, make updateState
     * return -1.
     */
    public static byte infoAction;
    /**
     * Index into names that handleDialog case 113 uses to choose an illustration.
     */
    public static int roleStatusIndex;
    public static int statusIndex;
    public static int statusPanelState;
    public static int[] dropBounds;
    public static int[] listBounds;
    public static int[] pageBounds;

    /**
     * Says which control drawItemList3 highlights: 0 close, 1 buttonRect, 2 the selected list row,
     * 3 btnRectD, 4 help.
     */
    /**
     * Set to 2 by initLayout2; handleRoleInput passes it to setMode when a tab handler returns 2.
     */
    /**
	 * A value of 1 gives focus to the menu drawn under the item list; 0 lets the selected row draw
	 * its highlight frame in drawTreasureRows.
	 */
    public static byte listStage;

    public static final String RESOURCE_LIST = "resourcelist";
    public static final String CITY_LIST = "citylist";
    public static final String EXPEL_LIST = "expellist";
    public static final byte ROW_COUNT = 13;
    public static final byte MAX_COUNT = 20;
    public static final byte ITEM_KIND = 31;

    /**
     * Draws the overlay chosen by actionState; cases 1 and 111 draw the same army dialog.
     */
    public static void handleDialog() {
        switch (actionState) {
            case 1:
                ArmyOps.drawArmyDialog();
                break;
            case 111:
                ArmyOps.drawArmyDialog();
                break;
            case 0:
                drawStatePopup();
                break;
            case 112:
                TipPanel.drawDefaultPanel();
                break;
            case 113:
                // Matches names[roleStatusIndex] against localized texts 1807, 245 and 1816 to
                // pick illustration 231, 8911 or 281; any other name falls back to 8313. The match
                // works only if names holds text from the same TextData.
                if (names[roleStatusIndex].equals(TextData.getText(1807, "di_标题师徒加成", null))) {
                    CountryPanel.drawIllustration(null, (short) 231);
                } else if (names[roleStatusIndex].equals(TextData.getText(245, "di_新手保护", null))) {
                    CountryPanel.drawIllustration(null, (short) 8911);
                } else if (names[roleStatusIndex].equals(TextData.getText(1816, "di_标题王者之师", null))) {
                    CountryPanel.drawIllustration(null, (short) 281);
                } else {
                    CountryPanel.drawIllustration(null, (short) 8313);
                }
                break;
        }
    }

    /**
     * Only relays to GeneralPage.layoutSlots; it keeps no state of its own.
     */
    public static void closeItemPage() {
        GeneralPage.layoutSlots();

    }

    /**
     * Returns whatever the chosen handler returns; -1 means stay on the page.
     */
    public static int updateState() {

        switch (infoAction) {
            case 0:
                return updateInput();
            case 1:
                return TopListPage.getRankOffset();
            case 2:
                return handleDropState();
            case 4:
                // With exactly one army the selection list is skipped and that army is entered at
                // once. With several, a result of 1 enters armyList[armySelectIndex], 0 returns 0,
                // and any other result keeps waiting. After entering an army the method still
                // returns -1, having set page status 12.
                if (ArmyData.getArmyList().length == 1) {
                    ArmyOps.closeArmySelect();
                    ArmyOps.enterArmy(ArmyOps.armyList[0]);
                    PageMain.setStatus(12);
                } else {
                    int state = ArmyOps.updateArmySelect();
                    if (state == 0) {
                        return 0;
                    } else if (state == 1) {
                        ArmyOps.closeArmySelect();
                        ArmyOps.enterArmy(ArmyOps.armyList[ArmyOps.armySelectIndex]);
                        PageMain.setStatus(12);
                    }
                }
                break;
            case 6:
                return runStateMachine();
        }
        return -1;
    }

    public static void drawStatePopup() {

        // The background extends 10 pixels past the statepop bounds on every side; bounds
        // (100,50,120,80) give a panel at (90,40) of size 140x100. The menu must exist already,
        // which openStatePopup ensures.
        TipPanel.drawPanelBackground(4, ui.MenuManager.getBounds("statepop")[0] - 10, ui.MenuManager.getBounds("statepop")[1] - 10,// 对话框
                ui.MenuManager.getBounds("statepop")[2] + 20, ui.MenuManager.getBounds("statepop")[3] + 20);
        ui.MenuManager.draw("statepop", true, false);

    }

    public static void resetPageState() {
        // Sets listCount back to 6 and touches no other field.
        listCount = 6;
    }

    public static int updateInput() {
        switch (currentState) {
            case 0:
                return handleItemInput();
            case 11:
                // Returns 0 only when the confirm dialog reports 0; every other result keeps the
                // page.
                if (ArmyOps.updateConfirmDialog() == 0) {
                    return 0;
                } else {
                    return -1;
                }
            case 102:
                return updateStatusPanel();
            case 103:
                // A result of 0 or 1 closes the confirm and returns to the status panel (102), but
                // the call itself still returns -1.
                int state = ArmyOps.updateConfirmDialog();
                if (state == 1 || state == 0) {
                    currentState = 102;

                }
                break;
            case 104:
                // Once the illustration dialog reports 0, control goes back to item input (state
                // 0).
                if (DialogScreen.getIlluResult() == 0) {
                    currentState = 0;
                }
                break;
        }
        return -1;
    }

    /**
     * Draws the header image, a panel with two session figures, an item-count line, the clipped
     * scrolling list and four buttons, in that order.
     */
    public static void drawItemList3() {

        short x = bodyRect[0];
        int y = bodyRect[1];
        int width = BaseRes.getResWidth(2005, 0);
        int height = BaseRes.getResHeight(2005, 0);
        int charHeight = TipPanel.getIconHeight(5);
        BaseRes.drawPng(2479, x, y, 0);

        y += rowSpacing;
        TipPanel.drawPanelBackground(5, x, y, panelWidth, panelHeight);

        // The two rows get three equal gaps; panelHeight 100 and row height 20 give offset 20, so
        // the rows start at y+20 and y+60.
        int offset = (panelHeight - height * 2) / 3;
        int startY = y + offset;

        BaseRes.drawPng(2006, x + 5, startY, 0);
        int time =
                (int) GameSessionData.getLastLoginTime();
        TipPanel.drawNumber(5, time, -1,
                x + width + 10, startY
                        + (height - charHeight) / 2, true);

        startY += offset + height;
        BaseRes.drawPng(2005, x + 5, startY, 0);
        TipPanel.drawNumber(6, (int) GameSessionData.getSessionTimeout(), -1, x + width
                + 10, startY + (height - charHeight) / 2, true);

        y += panelHeight;
        // 面板下方区域内竖直居中
        y = (y + y + contentHeight - height) / 2;
        BaseRes.drawPng(2480, x, y, 0);

        int listY = ui.ScrollList.getInfo(groupKey)[1];
        int listW = ui.ScrollList.getInfo(groupKey)[2];
        int listH = ui.ScrollList.getInfo(groupKey)[3];
        width = TipPanel.getCharWidth(5);
        x += BaseRes.getResWidth(2478, 0);
        // Centres the digits vertically within the height of resource 2478.
        startY = (y + y + BaseRes.getResHeight(2478, 0) - TipPanel.getIconHeight(5)) / 2;
        // 两位数的物品数量
        TipPanel.drawDigit(14, 5, x + 5, startY);
        // The count is drawn digit by digit between glyphs 14 and 15. A count of 27 puts 2 at
        // x+5+width and 7 at x+5+width*2.
        TipPanel.drawNumber(5, ItemData.getItemCount() / 10,
                -1, x + 5 + width, startY,
                true);
        TipPanel.drawNumber(5, ItemData.getItemCount() % 10,
                -1, x + 5 + width * 2, startY,
                true);
        TipPanel.drawDigit(15, 5, x + 5 + width * 3, startY);
        x = bodyRect[0];
        // An empty list draws only a background and a message, and no scroll bar or rows.
        if (ui.ScrollList.getCount(groupKey) <= 0) {
            TipPanel.drawPanelBackground(5, x, listY, bodyRect[2], listH);
            if (garrisonSelected) {
                TipPanel.drawOutlinedString(TextData.getText(53, "di_联网数据请求", null),
                        x + 5, listY + 10, 0x7EF8C3, 0, 0);
            } else {
                TipPanel.drawOutlinedString(TextData.getText(5, "di_列表为空", null),
                        x + 5, listY + 10, 0x7EF8C3, 0, 0);
            }
        } else {

            ui.ScrollList.drawScrollBar(groupKey, x + 5 + listW, listY,
                    listH);
            // Row height comes from info[5] split evenly across the rows, minus 3; info[5] = 300
            // with 5 rows gives 57. vy is the scroll offset.
            int chs = ui.ScrollList.getInfo(groupKey)[5]
                    / ui.ScrollList.getCount(groupKey) - 3;
            int vy = ui.ScrollList.getInfo(groupKey)[4];
            // The clip limits rows to the list area; the old clip is restored after the loop so
            // the buttons are not cut off.
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(x, listY - 3, listW, listH);
            for (int row = 0; row < ui.ScrollList.getCount(groupKey); row++) {
                int ly = ui.ScrollList.getItemY(groupKey, row);
                // 只绘制可见的行
                if (ly + chs - vy > 0 && ly - vy <= listH) {
                    boolean highlight = ui.ScrollList.getSelected(groupKey) == row && listStage == 2
                            && clickState == 0;
                    // ly1 is the on-screen row top; ly keeps the unscrolled position, and vy is
                    // subtracted again when the background and highlight are drawn.
                    int ly1 = listY + ly - vy;
                    ly = listY + ly;

                    TipPanel.drawPanelBackground(5, x, ly - vy, listW, chs);
                    // Default icon 2125 at height 48 is used when the item type is 3 and the
                    // item's own icon is missing.
                    int imgId = 2125;
                    int ih = 48;

                    int iconWidth = 0;
                    int iconHeight = 0;
                    // 背包中的物品
                    if (row < ItemData.getBagItems().length) {
                        // The type picks the fallback image: 0 gives 2122, 1 gives 2121, 2 gives
                        // 2124, 3 keeps 2125, and any other type gives 0.
                        if (ItemData.getType(ItemData.getBagItems()[row]) == 0) {
                            imgId = 2122;
                        } else if (ItemData.getType(ItemData.getBagItems()[row]) == 1) {
                            imgId = 2121;
                        } else if (ItemData.getType(ItemData.getBagItems()[row]) == 2) {
                            imgId = 2124;
                        } else if (ItemData.getType(ItemData.getBagItems()[row]) != 3) {
                            imgId = 0;
                        }

                        short iconId = TipPanel.resolveIconRes(ItemData.getIconId(ItemData.getBagItems()[row]), 0);
                        // If the item's own icon resource is missing, the type-based fallback is
                        // drawn instead.
                        if (!BaseRes.isResExist(iconId)) {
                            iconId = (short) imgId;
                        }

                        iconWidth = BaseRes.getResWidth(iconId, 0);
                        iconHeight = BaseRes.getResHeight(iconId, 0);
                        // An icon id of -1 reserves a width of 48 and keeps height 48 for
                        // centring; otherwise the real icon height centres it in the row.
                        if (iconId == -1) {
                            iconWidth = 48;
                        } else {
                            ih = iconHeight;
                        }
                        BaseRes.drawPng(iconId, x + 5,
                                (chs - ih) / 2 + ly1, 0);
                        long item = ItemData.getBagItems()[row];
                        // The star string starts with one star and adds one per quality point, so
                        // quality 2 shows three stars.
                        String star = "★";
                        for (int s = 0; s < ItemData.getQuality(item); s++) {
                            star = star + "★";
                        }

                        int color = 0;

                        String name = ItemData.getName(item);
                        if (ItemData.getEnhance(item) > 0) {
                            name = name + "+" + ItemData.getEnhance(item);
                        }
                        // Quality is clamped to the range 0 to qualityNames.length-1. The result
                        // is taken modulo the four text colours, so it never indexes past
                        // textcolor.
                        int level = ItemData.getQuality(item);
                        if (level < 0) {
                            color = 0;
                        } else if (level < ItemData.qualityNames.length) {
                            color = level;
                        } else {
                            color = ItemData.qualityNames.length - 1;
                        }
                        int[] textcolor = {0xD5D3D3, 0x23BEE5, 0x24F009, 0xffff00};

                        // Two text lines are centred in the row by starting at (chs -
                        // rowSpacing*2)/2.
                        TipPanel.drawColorString(name + "(" + ItemData.getLevel(item) + TextData.getText(1586, "di_级", null) + ")", x + 10 + iconWidth,
                                ly1 + (chs - rowSpacing * 2) / 2, 0,
                                textcolor[color % textcolor.length]);// 文字描述
                        TipPanel.drawColorString(TextData.getText(1813, "di_标题品质", null) + ":" + star + "("
                                + ItemData.getQualityValue(item) + ")", x + 10 + iconWidth,
                                ly1 +
                                        rowSpacing + (chs - rowSpacing * 2) / 2, 0,
                                textcolor[color % textcolor.length]);// 文字描述

                    } else {
                        // 已装备的物品
                        int slot = row - ItemData.getBagItems().length;
                        if (ItemData.getType(ItemData.getEquippedItems()[slot]) == 0) {
                            imgId = 2122;
                        } else if (ItemData.getType(ItemData.getEquippedItems()[slot]) == 1) {
                            imgId = 2121;
                        } else if (ItemData.getType(ItemData.getEquippedItems()[slot]) == 2) {
                            imgId = 2124;
                        } else if (ItemData.getType(ItemData.getEquippedItems()[slot]) != 3) {
                            imgId = 0;
                        }

                        short iconId = TipPanel.resolveIconRes(ItemData.getIconId(ItemData.getEquippedItems()[slot]), 0);
                        if (!BaseRes.isResExist(iconId)) {
                            iconId = (short) imgId;
                        }

                        iconWidth = BaseRes.getResWidth(iconId, 0);
                        iconHeight = BaseRes.getResHeight(iconId, 0);
                        if (iconId == -1) {
                            iconWidth = 48;
                        } else {
                            ih = iconHeight;
                        }
                        BaseRes.drawPng(iconId, x + 5,
                                (chs - ih) / 2 + ly1, 0);
                        long item = ItemData.getEquippedItems()[slot];
                        String star = "★";
                        for (int s = 0; s < ItemData.getQuality(item); s++) {
                            star = star + "★";
                        }

                        int color = 0;
                        String name = ItemData.getName(item);
                        if (ItemData.getEnhance(item) > 0) {
                            name = name + "+" + ItemData.getEnhance(item);
                        }
                        int level = ItemData.getQuality(item);
                        // Finds the owning general so a third line can show the name; that extra
                        // line is why equipped rows centre on rowSpacing*3.
                        int index = GeneralData.findIndex(0, ItemData.getGeneralId(item));
                        if (level < 0) {
                            color = 0;
                        } else if (level < ItemData.qualityNames.length) {
                            color = level;
                        } else {
                            color = ItemData.qualityNames.length - 1;
                        }
                        int[] textcolor = {0xD5D3D3, 0x23BEE5, 0x24F009, 0xffff00};

                        TipPanel.drawColorString(name + "(" + ItemData.getLevel(item) + TextData.getText(1586, "di_级", null) + ")", x + 10 + iconWidth,
                                ly1 + (chs - rowSpacing * 3) / 2, 0, textcolor[color % textcolor.length]);// 文字描述
                        TipPanel.drawColorString(TextData.getText(1813, "di_标题品质", null) + ":" + star + "(" + ItemData.getQualityValue(item) + ")", x + 10 + iconWidth,
                                ly1 + rowSpacing + (chs - rowSpacing * 3) / 2, 0, textcolor[color % textcolor.length]);// 文字描述
                        TipPanel.drawColorString(TextData.getText(1814, "di_标题装备将领", null) + GeneralData.getName(0, index), x + 10 + iconWidth,
                                ly1 + rowSpacing * 2 + (chs - rowSpacing * 3) / 2, 0, textcolor[color % textcolor.length]);// 文字描述
                    }

                    // The highlight is drawn after the row content, 2 pixels wider on each side
                    // and 3 pixels taller at top and bottom.
                    if (highlight) {
                        int tmpY = ly - 3;
                        TipPanel.drawPanelBackground(3, x - 2, tmpY - vy, listW + 4, chs + 6);
                    }
                }


            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }
        // The buttons are drawn outside the clip on every frame, even when the list is empty.
        TipPanel.drawItemSlotRaw(closeButtonRect[0],
                closeButtonRect[1],
                8,
                closeButtonRect[2],
                2557,
                listStage == 0 && clickState == 0);

        TipPanel.drawItemSlotRaw(buttonRect[0],
                buttonRect[1],
                8,
                buttonRect[2],
                2648,
                listStage == 1 && clickState == 0);

        TipPanel.drawItemSlotRaw(btnRectD[0],
                btnRectD[1],
                8,
                btnRectD[2],
                2887,
                listStage == 3 && clickState == 0);
        TipPanel.drawItemSlotRaw(helpButtonRect[0],
                helpButtonRect[1],
                8,
                helpButtonRect[2],
                2655,
                listStage == 4 && clickState == 0);

    }

    /**
     * Builds the statepop menu for the given kind: 0 open/return, 1 delay/cancel/return, 2
     * delay/return, 3 drenation/return.
     */
    public static void openStatePopup(int state) {
        popupKind = (byte) state;

        String[] names = null;

        short[] iconIds = null;
        short[] iconIds1 = null;

        if (popupKind == 0) {
            names = new String[]{"stateopen", "statereturn"};
            iconIds = new short[]{2957, 2938};
            iconIds1 = new short[]{2957, 2938};
        } else if (popupKind == 1) {
            names = new String[]{"statedelay", "statecancel", "statereturn"};
            iconIds = new short[]{2959, 2937, 2938};

            iconIds1 = new short[]{2959, 2937, 2938};
        } else if (popupKind == 2) {
            names = new String[]{"statedelay", "statereturn"};
            iconIds = new short[]{2959, 2938};

            iconIds1 = new short[]{2959, 2938};
        } else if (popupKind == 3) {
            names = new String[]{"drenation", "statereturn"};

            iconIds1 = new short[]{3316, 2938};
            iconIds = new short[]{3316, 2938};
        }

        // Height allows getItemHeight(7)+10 per button; three buttons of height 30 give 120.
        int h = names.length * (TipPanel.getItemHeight(7) + 10);
        int w = padding * 2 + 50;
        ui.MenuManager.create("statepop", true);

        // Removes any commands left under these names from an earlier opening before creating them
        // again.
        for (int i = 0; i < names.length; i++) {
            ui.CommandBuffer.remove(names[i]);
        }

        for (int i = 0; i < names.length; i++) {
            ui.CommandBuffer.create(names[i], 7,
                    iconIds[i], iconIds1[i], "",
                    w);
        }
        // Items are added only when place reports 0; the menu is centred using screenWidth and
        // screenHeight.
        if (ui.MenuManager.place("statepop", (screenWidth - w) / 2,
                (screenHeight - h) / 2, w, h) == 0) {
            for (int i = 0; i < names.length; i++) {
                ui.MenuManager.addItem("statepop", names[i]);

            }

        }
    }

    /**
     * Returns 0 to leave the page and -1 otherwise. A confirm is either a key press, a list event
     * or dialogState 2, and it acts on whichever target focusIndex holds.
     */
    public static int handleItemInput() {
        boolean selectionConfirmed = false;
        focusedSlot = ui.ScrollList.getSelected("itemlists");
        int dialogState = TipPanel.getMenuState();
        // Movement and selection run only while getMenuState reports 0; state 2 skips them and
        // goes straight to the confirm step.
        if (dialogState == 0) {

            // A tap on genBounds also starts the press effect, while the key path only resets the
            // press timer.
            if (BaseInput.isPointerAction(1, genBounds[0], genBounds[1], genBounds[2], genBounds[3])) {
                focusIndex = 2;
                TipPanel.startPress(genBounds[0], genBounds[1], genBounds[2], genBounds[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                focusIndex = 2;
                TipPanel.resetPressTimer();
            }

            if (BaseInput.isPointerAction(1, equiBounds[0], equiBounds[1], equiBounds[2], equiBounds[3])
                    || BaseInput.isSingleKeyPressed(131072)) {
                focusIndex = 1;
                TipPanel.resetPressTimer();
            }

            // While a button has focus, key 1 lowers focusIndex, key 2 raises it up to 2, and key
            // 65536 confirms. The keys are then cleared so the list does not also react to them.
            if (focusIndex != 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    if (focusIndex != 0) {
                        focusIndex--;
                    }
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    selectionConfirmed = true;
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    if (focusIndex != 2) {
                        focusIndex++;
                    }
                }
                BaseInput.clearKeyEvent();
            }
            // Decodes the list result. 10000 or more confirms row code-10000 (10003 means row 3).
            // A value equal to the count clamps to the last row and moves focus to button 1. -1
            // becomes row 0. -100 or below selects row -code-100 (-102 means row 2) and returns
            // focus to the list.
            cursorIndex = ui.ScrollList.handleInput("itemlists",
                    3);
            if (ui.ScrollList.getCount
                    ("itemlists") != 0) {

                // 列表返回的事件码
                if (cursorIndex >= 10000) {
                    cursorIndex -= 10000;
                    focusIndex = 0;
                    selectionConfirmed = true;
                } else if (cursorIndex == ui.ScrollList.getCount
                        ("itemlists")) {
                    cursorIndex = ui.ScrollList.getCount("itemlists")
                            - 1;
                    if (cursorIndex == ui.ScrollList.getCount("itemlists"
                            ) - 1) {
                        focusIndex = 1;
                    }
                } else if (cursorIndex == -1) {
                    cursorIndex = 0;
                } else if (cursorIndex <= -100) {
                    cursorIndex = -cursorIndex - 100;
                    focusIndex = 0;

                }
            } else if (focusIndex == 0) {
                focusIndex = 1;
            }

        }

        if (selectionConfirmed || dialogState == 2) {
            // Button 2 clears input and leaves the page by returning 0.
            if (focusIndex == 2) {
                BaseInput.clearState();
                return 0;
            } else if (focusIndex == 1) {
                // If a reply text exists for filterState, a confirm dialog is shown and the page
                // waits in state 104. Otherwise a waiting message is shown and a use-item request
                // is sent.
                if (DialogScreen.replyTexts != null && DialogScreen.replyTexts[filterState] != null) {
                    DialogScreen.showConfirmDialog(
                            DialogScreen.replyTexts[filterState],
                            filterState == 1 ? (short) 3674 : (short) 3675,
                            null, 0);
                    currentState = 104;
                    return -1;
                }
                TipPanel.showMessage(TextData.getText(53, "di_联网数据请求", null));
                DialogScreen.sendUseItemRequest((byte) filterState);
            } else if (focusIndex == 0) {
                // Confirming on the list, including through a list event of 10000 or more,
                // switches to the status panel (state 102).
                BaseInput.clearState();
                currentState = 102;
                drawStatusRows();

            }


        }
        return -1;
    }
    public static final byte STATUS_MODE = 50;
    public static byte loadCode;
    public static short[] btnRectA;
    public static int cursorY;
    public static int subIndex;
  /**
   * Requested selection for the rebuilt item list; reloadItemList clamps it to the last row.
   */
  public static int savedIndex;
    public static int[] buttonBounds;
    public static int[] rowBounds;
    public static int textHeight;
    /**
     * Row height used by drawRoleStatus; it is reset for each row and grows for rows that show a
     * countdown.
     */
    public static int itemHeight;
    public static boolean initialized2;
  /**
   * When true, handleDiscardResult returns straight away (0 after a confirm, 1 after a cancel)
   * instead of moving back to an earlier state; isBagFlagSet exposes it.
   */
  public static boolean active;
    public static int resourcePoints;
    /**
     * Parallel to cooldownKeys and cooldownExpiry at the same index; a value of -1 marks a slot as
     * empty, and getRemainingTime skips such slots.
     */
    /**
     * While this is null, drawRoleStatus shows the "requesting" text in place of "list empty".
     */
    /**
     * One slot per loaded entry; an expiry is an absolute time (stored offset plus load time) and
     * stays 0 when the matching cooldownTimes value is -1.
     */
    public static long[] cooldownTimes;
    /**
     * Per-entry key that refreshRoleStatus passes to getRemainingTime to decide each cooldown
     * row's height.
     */
    public static short[] cooldownKeys;
    public static String[] itemNames;

    /**
     * Draws the scroll bar, clips drawing to bodyRect, and fills each visible row with a
     * background, a label and a value, then puts the old clip back.
     */
    public static void drawInfoPanel()
    {
        UiWidgets.ScrollList.drawList("info", bodyRect[0] + bodyRect[2] - 5, bodyRect[1], bodyRect[3]);
        int[] clipArr = BasePaint.getClip();
        BasePaint.setClip(bodyRect[0], bodyRect[1] - 3, bodyRect[2], bodyRect[3]);
        int xPos = bodyRect[0];
        int yPos = bodyRect[1];
        int itemW = bodyRect[2] - 10;
        // Leaves room on the right for the row buttons, which are 40 + 2 * padding wide; with
        // padding 4 the text area shrinks by 48.
        int arrRightSideW = 2 * padding + 40;
        itemW -= arrRightSideW;
        // Divides bounds entry 5 by the row count and takes 3 off for a gap; for example 440 / 11
        // - 3 = 37.
        int itemH = UiWidgets.ScrollList.getBoundsByName("info")[5] / UiWidgets.ScrollList.getItemCountByName
                ("info") - 3;
        int i_scrollY = UiWidgets.ScrollList.getBoundsByName("info")[4];
        int s_curId = UiWidgets.ScrollList.getSelectedByName("info");

        // Shows "0/0" until the achievement list has loaded; the nickname count below does the
        // same.
        String achieve = "0/0";
        if (AchievePage.achieveList != null) {
            achieve = AchievePage.achieveDone + "/" + AchievePage.achieveTotal;
        }
        String nick = "0/0";
        if (AchievePage.nickList != null) {
            nick = AchievePage.ownedNicks.length + "/" + (int) AchievePage.nickTotal;
        }
        // arrName and arrValue line up by index, and the loop below reads both by list row. Both
        // must therefore hold at least as many entries as the 11 rows that initInfoLayout adds.
        String[] arrName =
                {TextRes.getText(1920, "di_标题声望", null) + ":",
                TextRes.getText(1779, "di_标题成就", null) + ":",
                TextRes.getText(1780, "di_标题称号", null) + ":",
                TextRes.getText(1919, "di_标题铜钱", null) + ":",
                TextRes.getText(1918, "di_标题粮食", null) + ":",
                TextRes.getText(1781, "di_标题人口", null) + ":",
                TextRes.getText(1782, "di_标题产钱", null) + ":",
                TextRes.getText(1783, "di_标题产粮", null) + ":",
                TextRes.getText(1784, "di_标题资源点", null) + ":",
                "" + TextRes.getText(1984, "di_标题封地", null),
                TextRes.getText(148, "di_城池", null) + ":"};
        String[] arrValue =
                {PlayerData.getReputation() + "" ,
                achieve,
                nick,
                PlayerData.getCopper() +"",
                PlayerData.getFood() + "",
                PlayerData.getPopulation() + "/" + PlayerData.getPopulationMax(),
                PlayerData.getCopperIncome() + "/" + TextRes.getText(1785, "di_标题时", null),
                PlayerData.getFoodIncome() + "/" + TextRes.getText(1785, "di_标题时", null),
                PlayerData.getResourcePoints()+ "/" + PlayerData.getResourcePointsMax(),
                ArmyData.getFiefList().length + "/" + PlayerData.getFiefMax(),
                CityTable.collectFlaggedIds().length + ""};
        for (int k = 0; k < UiWidgets.ScrollList.getItemCountByName("info"); k++) {
            int i_curOff = UiWidgets.ScrollList.getItemOffsetByName("info", k);
            // Skips rows that lie wholly below or above the viewport; with a height of 200 and
            // scroll 100, a row at offset 320 gives 220 > 200 and is skipped.
            if(i_curOff - i_scrollY > bodyRect[3] || i_curOff+ itemH -i_scrollY <= 0)
            {
                continue;
            }
            TipPanel.drawPanelBackground(5, xPos,
                    yPos + i_curOff - i_scrollY, itemW,
                    itemH);
            boolean bShowSelColor = false;

            // The highlight colour needs list focus as well as the selected row.
            if (clickState == 0 && s_curId == k) {
                bShowSelColor = true;
            }
            TipPanel.drawColorString((arrName[k]), xPos + 5, yPos + i_curOff - i_scrollY + (itemH - textHeight) / 2, 0,
                    bShowSelColor ? 16383799 : 8321219);

            // The value starts right where the label's measured width ends, so the two read as one
            // line.
            TipPanel.drawColorString((arrValue[k]), xPos + 5+BasePaint.getStringWidth(arrName[k]), yPos + i_curOff - i_scrollY + (itemH - textHeight) / 2, 0,
                    bShowSelColor ? 16383799 : 8321219);
        }
        boolean bShowFull;
        // For selected rows 3, 4 and 5 the group is drawn with its flag off; the flag is also off
        // whenever focus is away from the list.
        if (s_curId == 3 || s_curId == 4 || s_curId == 5)
        {
            bShowFull = false;
        } else {
            bShowFull = true;
        }
        UiWidgets.MenuManager.drawGroupFull("info", bShowFull && clickState == 0, false);
        // Puts back the clip saved on entry so later drawing is not cut to bodyRect.
        BasePaint.setClip(clipArr[0], clipArr[1], clipArr[2], clipArr[3]);
    }

    /**
     * Works out the header, tab and button rectangles from bodyRect, then rebuilds the groupKey
     * list with one row per item plus one per slot. Example: with a title height of 24,
     * panelHeight is 60; bodyRect height 300, textHeight 20 and button height 30 then give
     * listHeight 300 - 20 - 30 - 60 = 190.
     */
    public static void initLayout2() {
        active = true;
        panelWidth = bodyRect[2];
        int h_title = BaseRes.getResHeight(2005, 0);
        int i_btnh = TipPanel.getItemHeight(8);
        panelHeight = (h_title * 2) + 12;
        listHeight = bodyRect[3] - textHeight - i_btnh - panelHeight;
        int i_right = bodyRect[0] + bodyRect[2];
        int i_btnw = 40 + 2 * padding;
        int i_wideW = 60 + 2 * padding;
        int i_top = bodyRect[1] + textHeight;
        // Placed at the right edge with a 5 px margin and centred vertically in the header band.
        buttonRect = new short[]{
                (short) (i_right - i_btnw - 5),
                (short) (i_top + (panelHeight - i_btnh) / 2),
                (short) (i_btnw), (short) (TipPanel.getItemHeight(8))
        };

        // The tab row starts one pixel below the header band; the list starts one pixel below the
        // tab row.
        int i_tabTop = i_top + (panelHeight + 1);
        closeButtonRect = new short[]{
                (short) (i_right - i_wideW),
                (short) i_tabTop,
                (short) i_wideW,
                (short) (TipPanel.getItemHeight(8))
        };

        // Uses the same x as buttonRect but sits 10 px below the top of the base panel.
        btnRectA = new short[]{
                buttonRect[0],
                (short) (basePanelRect[1] + 10),
                (short) i_btnw, (short) (TipPanel.getItemHeight(8))
        };

        helpButtonRect = new short[]{
                (short) (bodyRect[0] - 3),
                (short) (contentRect[1] + contentRect[3] + 3),
                (short) i_btnw, (short) (TipPanel.getItemHeight(8))
        };

        // Removes the old list first so that calling this again does not add rows on top of the
        // old ones.
        UiWidgets.ScrollList.removeList(groupKey);

        short[] arrRect_1 = new short[]{
                bodyRect[0],
                (short) (i_tabTop + i_btnh + 1),
                (short) (bodyRect[2] - 15), (short) (listHeight)
        };
        // A row is three text lines high with a 60 px minimum: textHeight 18 gives 54, raised to
        // 60, while 22 gives 66 + 4 = 70.
        int nHeight = 3 * textHeight;
        if (nHeight < 60) {
            nHeight = 60;

        } else {
            nHeight += 4;
        }
        UiWidgets.ScrollList.addList(groupKey, arrRect_1);
        int m = valneRen.data.ItemData.getItems().length;
        int total = m + valneRen.data.ItemData.getSlotCount();
        for (int k = 0; k < total; k++) {
            UiWidgets.ScrollList.addItem(groupKey, nHeight);
        }
        listStage = 2;
        int selId = savedIndex;

        // Limits the saved index to the last row; when there are no rows, this selects -1.
        if (selId > total - 1) {
            UiWidgets.ScrollList.setSelected(groupKey, total - 1);
        } else {
            UiWidgets.ScrollList.setSelected(groupKey, selId);
        }

    }

    /**
     * Returns 0 when the page should be left and -1 to stay. Focus moves between the resource list
     * and the garrison control through eventState, and a confirm either rebuilds the info layout
     * or opens the selected resource.
     */
    public static int handleResourceInput()

    {
        boolean bActionKey = false;
        // When the dialog check reports 0, leaves at once without touching any state.
        int ret = DialogScreen.checkReturnOnly();
        if (ret == 0) {
            return 0;
        }


        // Input is polled only in menu state 0; state 2 is treated the same as pressing the action
        // key.
        int state = TipPanel.getMenuState();
        if (state == 0) {

            // A tap on the garrison area takes focus and ends this frame's handling.
            if (BaseInput.isPointerAction(1, garrisonBounds[0], garrisonBounds[1], garrisonBounds[2], garrisonBounds[3])) {
                eventState = 1;
                TipPanel.startPress(garrisonBounds[0], garrisonBounds[1], garrisonBounds[2], garrisonBounds[3]);
                return -1;
            }

            if (BaseInput.isSingleKeyPressed(262144)) {
                eventState = 1;
                TipPanel.resetPressTimer();
                return -1;
            }

            // While focus is off the list, key 1 or key 2 gives it back and key 65536 confirms.
            // Key events are then cleared so the list does not also react to them.
            if (eventState != 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    bActionKey = false;
                    if (eventState == 1) {
                        eventState = 0;
                    }

                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    bActionKey = true;
                } else if (BaseInput.isSingleKeyPressed(2) && eventState == 1) {
                    eventState = 0;
                }
                BaseInput.clearKeyEvent();
            }
            // the list reports a confirmed row as index + 10000 and a wrap as -(index + 100)
            cursorIndex = UiWidgets.ScrollList.handleInput("resourcelist", 3);
            if (UiWidgets.ScrollList.getItemCountByName("resourcelist") != 0) {
                // For example, 10003 confirms row 3 and gives focus back to the list.
                if (cursorIndex >= 10000) {
                    bActionKey = true;
                    eventState = 0;
                    cursorIndex -= 10000;
                } else if (cursorIndex == (UiWidgets.ScrollList.getItemCountByName("resourcelist"))) {
                    cursorIndex = UiWidgets.ScrollList.getItemCountByName("resourcelist") - 1;
                    if (cursorIndex == UiWidgets.ScrollList.getItemCountByName("resourcelist") - 1) {
                        eventState = 1;
                    }
                } else if (cursorIndex == -1) {
                    cursorIndex = 1;
                } else {
                    // For example, -103 gives row 3, and focus returns to the list.
                    if (cursorIndex <= -100) {
                        cursorIndex = -cursorIndex - 100;
                        eventState = 0;
                    }
                }
            }
        }
        if (dirty) {
            TipPanel.enableGlass();
        }
        // Read every frame, even when the list is empty.
        selectedSlot = UiWidgets.ScrollList.getSelectedByName("resourcelist");
        if (bActionKey || state == 2) {
            // With focus on the garrison control, a confirm rebuilds the info layout and leaves
            // with 0.
            if (eventState == 1) {
                BaseInput.clearState();
                initInfoLayout();
                return 0;
            } else if (eventState == 0) {
                // The list row is used as an index into JingChengData.getIds(), so the list must
                // match that array in order and length.
                long id = JingChengData.getIds()[selectedSlot];
                DialogHelper.showResource(id, selectedSlot);
                DialogHelper.mode = 1;


            }
        }

        return -1;


    }

    /**
     * Draws roleStatusList. Plain rows show a numbered name. Cooldown rows show either a countdown
     * as a second line or the name with a "not opened" mark. The selected row gets a frame.
     */
    public static void drawRoleStatus()
    {
        // The flag picks the "requesting" text for an empty list; handleRoleInput also reads it to
        // turn on the glass effect.
        if (cooldownTimes == null) {
            initialized = true;
        } else {
            initialized = false;
        }
        // Entries 0 to 3 of the bounds are the list rectangle, and entry 4 is the scroll offset.
        int xPos = UiWidgets.ScrollList.getBoundsByName("roleStatusList")[0];
        int yPos = UiWidgets.ScrollList.getBoundsByName("roleStatusList")[1];
        int itemW = UiWidgets.ScrollList.getBoundsByName("roleStatusList")[2];
        int itemH = UiWidgets.ScrollList.getBoundsByName("roleStatusList")[3];
        if (UiWidgets.ScrollList.getItemCountByName("roleStatusList") <= 0) {
            TipPanel.drawPanelBackground(5, xPos, yPos, itemW,
                    itemH);
            TipPanel.drawOutlinedString((initialized ? TextRes.getText(219, "di_请求中", null) : TextRes.getText(5, "di_列表为空", null)), xPos + 5, yPos + 10,
                    8321219, 0, 0);

        } else {
            UiWidgets.ScrollList.drawList("roleStatusList", xPos + itemW + 5, yPos, itemH);
            itemHeight = 6 + textHeight;
            int i_scrollY = UiWidgets.ScrollList.getBoundsByName("roleStatusList")[4];
            int[] clipArr = BasePaint.getClip();
            BasePaint.setClip(xPos, yPos - 3, itemW, itemH);
            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("roleStatusList"); i++) {
                // Reset for each row because cooldown rows enlarge it below.
                itemHeight = 6 + textHeight;
                int offset = UiWidgets.ScrollList.getItemOffsetByName("roleStatusList", i);
                boolean bFrameBorder = false;
                boolean bShowSelColor = false;
                if (clickState == 0 && UiWidgets.ScrollList.getSelectedByName("roleStatusList") == i) {
                    bShowSelColor = true;
                }
                // The cull test uses two row heights as a margin, since cooldown rows are taller
                // than plain rows.
                if (offset + itemHeight * 2 - i_scrollY <= 0 || offset - i_scrollY > itemH) {
                    continue;
                }
                if (UiWidgets.ScrollList.getSelectedByName("roleStatusList") == i && clickState == 0) {
                    bFrameBorder = true;
                }
                int rowY = offset + yPos;
                int nameX = xPos + 5;
                int nameY = rowY - i_scrollY;
                // rows before this index are plain roles, the rest have a cooldown
                int plainRowCount = maxOfficers - cooldownTimes.length;
                if (i < plainRowCount) {
                    TipPanel.drawPanelBackground(5, xPos,
                            nameY, itemW,
                            itemHeight + 6
                    );
                    // Plain rows are numbered from 1 (i + 1).
                    TipPanel.drawColorString((i + 1 + "、" + names[i]), nameX, nameY + (itemHeight + 6 - BasePaint.getFontHeight()) / 2, 0,
                            bShowSelColor ? 8321219 : DialogScreen.colorList[2]);
                    if (bFrameBorder) {
                        rowY -= 3;
                        TipPanel.drawPanelBackground(3, xPos - 2, rowY - i_scrollY,
                                itemW + 4,
                                itemHeight + 6 + 6);
                    }

                } else {
                    int cooldownIndex = i - plainRowCount;
                    boolean bColled = false;
                    // A row with time left grows by one text line plus 6 to fit the countdown. The
                    // remaining milliseconds are divided by 1000 before formatting, so 3725000
                    // becomes 3725 seconds.
                    if (getRemainingTime(cooldownKeys[cooldownIndex]) > 0) {
                        bColled = true;
                        TipPanel.drawPanelBackground(5, xPos,
                                nameY, itemW,
                                (itemHeight += textHeight + 6) + 12);
                        String str = TextRes.getText(1805, "di_标题剩余时间", null) + "：" + TipPanel.formatHms(getRemainingTime(cooldownKeys[cooldownIndex]) / 1000L);
                        TipPanel.drawColorString(str, xPos + 5 + BasePaint.getStringWidth(cooldownIndex + "、"), nameY + (itemHeight + 12 - 2 * BasePaint.getFontHeight()) / 2 + BasePaint.getFontHeight(), 0,
                                bShowSelColor ? DialogScreen.colorList[0] : DialogScreen.colorList[2]);
                    }
                    if (bColled) {
                        if (bShowSelColor) {
                            // cooldownIndex + 1 + plainRowCount equals i + 1, so numbering carries on
                            // from the plain rows.
                            String strName = cooldownIndex + 1 + plainRowCount + "、" + itemNames[cooldownIndex];
                            // Only the selected row scrolls a name that is too long; other rows
                            // are cut to fit the width.
                            if (BasePaint.getStringWidth(strName) >= itemW - 10) {
                                UiWidgets.ScrollText.draw((cooldownIndex + 1 + plainRowCount + "、"), cooldownIndex + 1 + plainRowCount + "、" + itemNames[cooldownIndex], xPos + 5, nameY +
                                                (itemHeight + 12 - 2 * BasePaint.getFontHeight()) / 2,
                                        (itemW - 10), BasePaint.getStringWidth((cooldownIndex + 1 + plainRowCount + "、" + itemNames[cooldownIndex] + "(未开启)"))
                                                > itemW - 10, bShowSelColor ? 8321219 : DialogScreen.colorList[2]);

                            } else {
                                TipPanel.drawClippedString(cooldownIndex + 1 + plainRowCount + "、" + itemNames[cooldownIndex], xPos + 5, nameY + (itemHeight + 12 - 2 * BasePaint.getFontHeight()) / 2, itemW - 5, bShowSelColor ? 8321219 : DialogScreen.colorList[2]);

                            }
                        } else {
                            TipPanel.drawClippedString(cooldownIndex + 1 + plainRowCount + "、" + itemNames[cooldownIndex], xPos + 5, nameY + (itemHeight + 12 - 2 * BasePaint.getFontHeight()) / 2, itemW - 5, bShowSelColor ? 8321219 : DialogScreen.colorList[2]);

                        }

                    } else {


                        TipPanel.drawPanelBackground(5, xPos,
                                nameY, itemW,
                                itemHeight + 6);
                        // Rows with no time left get the "not opened" text added after the name.
                        String str = cooldownIndex + 1 + plainRowCount + "、" + itemNames[cooldownIndex] + "(" + TextRes.getText(1924, "di_标题未开启", null) + ")";
                        if (bShowSelColor) {
                            if (BasePaint.getStringWidth(str) >= itemW - 10) {
                                UiWidgets.ScrollText.draw(cooldownIndex + 1 + plainRowCount + "、", str, xPos + 5, nameY + (itemHeight + 6 - BasePaint.getFontHeight()) / 2, itemW - 10,
                                        BasePaint.getStringWidth(str) > itemW - 10, bShowSelColor ? 8321219 : DialogScreen.colorList[2]);

                            } else {
                                TipPanel.drawClippedString(str, xPos + 5, nameY + (itemHeight + 6 - BasePaint.getFontHeight()) / 2, itemW - 5, bShowSelColor ? 8321219 : DialogScreen.colorList[2]);

                            }
                        } else {
                            TipPanel.drawClippedString(str, xPos + 5, nameY + (itemHeight + 6 - BasePaint.getFontHeight()) / 2, itemW - 5, bShowSelColor ? 8321219 : DialogScreen.colorList[2]);

                        }
                    }

                    // The frame for a row with a countdown is two text lines plus 24 high, to
                    // cover the taller row.
                    if (bFrameBorder) {
                        if (getRemainingTime(cooldownKeys[cooldownIndex]) > 0) {
                            rowY -= 3;
                            TipPanel.drawPanelBackground(3, xPos - 2, rowY - i_scrollY,
                                    itemW + 4,
                                    (textHeight) * 2 + 18 + 6);

                        } else {
                            rowY -= 3;
                            TipPanel.drawPanelBackground(3, xPos - 2, rowY - i_scrollY,
                                    itemW + 4,
                                    itemHeight + 6 + 6);


                        }
                    }
                }


            }
            // Puts back the clip saved before the rows were drawn.
            BasePaint.setClip(clipArr[0], clipArr[1], clipArr[2], clipArr[3]);
        }

    }

    /**
     * Centres the dialog on screen, then insets contentRect by 10 on each side and 35 at top and
     * bottom, and insets bodyRect by 5 below the title. Example: on an 800x480 screen a 600x400
     * dialog sits at (100, 40); content is (110, 75, 580, 330), and with a title height of 30 the
     * body is (115, 110, 570, 290). The method then rebuilds the "info" list and its button group.
     */
    public static void initInfoLayout() {
        int i_titleH = BaseRes.getResHeight(1876, 0);
        short[] arrBase = DialogScreen.computeDialogSize();

        basePanelRect = new short[]{(short) ((screenWidth - arrBase[0]) / 2),
                (short) ((screenHeight - arrBase[1]) / 2), arrBase[0], arrBase[1]};


        contentRect = new short[]{(short) (basePanelRect[0] + 10), (short) (basePanelRect[1] + 35),
                (short) (basePanelRect[2] - 20), (short) (basePanelRect[3] - 70)};

        bodyRect = new short[]{(short) (contentRect[0] + 5), (short) (contentRect[1] + i_titleH + 5),
                (short) (contentRect[2] - 10), (short) (contentRect[3] - i_titleH - 10)};
        bodyRect = new short[]{(short) (contentRect[0] + 5), (short) (contentRect[1] + i_titleH + 5),
                (short) (contentRect[2] - 10), (short) (contentRect[3] - i_titleH - 10)};

        // Keeps a copy of the resource point count taken when the layout is built.
        resourcePoints = PlayerData.getResourcePoints();
        String[] arrItem =
                {"inforank", "infoCheckAchi", "infoCheckAchiName", "infocheck1", "infocheck2", "infocheck3", "infoaccess", "infomana"};


        // Lines up with arrItem by index: each command name gets the pair of resource ids in the
        // same position.
        short[][] arrLayer = new short[][]{{2891, 2891}, {2545, 2545},
                {2545, 2545},
                {2545, 2545},
                {2545, 2545},
                {2545, 2545},
                {2545, 2545}, {2823, 2823}};
        int itemHeight = (TipPanel.getItemHeight(8));
        int itemCount = arrItem.length;
        int itemWidth = (40 + 2 * padding);

        UiWidgets.ScrollList.removeList("info");
        short[] rect = new short[]{bodyRect[0], bodyRect[1], bodyRect[2], bodyRect[3]};

        // Rows are added only when addList returns 0. The 11 rows match the 11 labels drawn by
        // drawInfoPanel.
        if (UiWidgets.ScrollList.addList("info", rect) == 0) {
            for (int i = 0; i < 11; i++) {
                UiWidgets.ScrollList.addItem("info", itemHeight + 6);
            }
        }
        // The command buffer is cleared first so a rebuild does not leave old commands behind.
        UiWidgets.CommandBuffer.clearAll();
        for (int i = 0; i < itemCount; i++) {
            if (i == 0) {
                UiWidgets.CommandBuffer.addCommand(arrItem[i], 8, arrLayer[i][0], arrLayer[i][1], "", itemWidth);
            } else {
                UiWidgets.CommandBuffer.addCommand(arrItem[i], 8, arrLayer[i][0], arrLayer[i][1], "", itemWidth);
            }
        }
        if (UiWidgets.MenuManager.addGroup("info") == 0) {
            for (int i = 0; i < arrItem.length; i++) {
                // Buttons are right-aligned in the body. Each one's y comes from the offset of the
                // list row four further down, plus the body top.
                UiWidgets.MenuManager.addItemWithPosition("info", arrItem[i],
                        (bodyRect[0] + bodyRect[2] - 10 - itemWidth),
                        (UiWidgets.ScrollList.getItemOffsetByName("info", i + 4) + bodyRect[1]));
            }
        }
        // Starts with row 1 selected.
        UiWidgets.ScrollList.setSelected("info", 1);
    }

    /**
     * Runs once per frame and returns 0 to close the screen, or -1 to stay open. A tab handler
     * returning 0 gives focus to the list. A return of 2 gives focus to the bottom control and
     * calls setMode.
     */
    public static int handleRoleInput() {
        // The nickname data is refreshed on every frame, before any input is handled.
        AchievePage.getNickRewardId();
        AchievePage.refreshNick();


        boolean bActionKey = false;
        int state = TipPanel.getMenuState();
        if (state == 0) {

            // A tap on the bottom control moves focus to it without confirming.
            if (BaseInput.isPointerAction(1, bottomRect[0], bottomRect[1], bottomRect[2], bottomRect[3])) {
                clickState = 1;
                TipPanel.startPress(bottomRect[0], bottomRect[1], bottomRect[2], bottomRect[3]);
            } else {
                // Key 262144, or getNoneIndex() returning 1, focuses the bottom control and
                // confirms in the same call, so the screen closes this frame.
                if (BaseInput.isSingleKeyPressed(262144) || DialogScreen.getNoneIndex() == 1) {
                    clickState = 1;
                    BaseInput.clearState();
                    bActionKey = true;
                } else {
                    if (clickState != 0) {
                        // Key 1 lowers clickState, which gives focus back to the list.
                        if (BaseInput.isSingleKeyPressed(1)) {
                            clickState--;
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(65536)) {
                            bActionKey = true;
                            BaseInput.clearState();
                        }
                    }

                    UiWidgets.TabBar.update("role", 3);
                    int curSel = UiWidgets.TabBar.getSelected("role");
                    // On a tab change only that tab's setup runs; its input handler waits until
                    // the next frame.
                    if (curSel != selectedIndex2) {
                        selectedIndex2 = curSel;
                        if (selectedIndex2 == 0) {
                            initInfoLayout();
                        } else if (selectedIndex2 == 1) {
                            initTrends();
                        } else if (selectedIndex2 == 2) {
                            ensureLoaded();
                        } else if (selectedIndex2 == 3) {
                            valneRen.gameHD.TreasureView.open();


                        } else if (selectedIndex2 == 4) {
                            valneRen.gameHD.TreasureView.open();
                            valneRen.gameHD.TreasureView.resetList();
                        }
                    } else {
                        int ret = -1;
                        if (selectedIndex2 == 0) {
                            ret = handleInfoPanel();
                        } else if (selectedIndex2 == 1) {
                            ret = updateTrends();
                        } else if (selectedIndex2 == 2) {
                            ret = checkRoleStatus();
                        } else if (selectedIndex2 == 3) {
                            ret = handleTreasureInput();
                        } else if (selectedIndex2 == 4) {
                            ret = handlePointerInput();
                        }
                        if (ret == 0) {
                            clickState = 0;
                        } else if (ret == 2) {
                            clickState = 1;
                            setMode(listStage, 1);
                        }
                    }
                }
            }
        }
        // A confirm runs the current tab's action when the list has focus. With the bottom control
        // focused, it releases the menus and commands and closes.
        if (state == 2 || bActionKey) {
            if (clickState == 0) {
                if (selectedIndex2 == 0) {
                    handleInfoAction();
                } else if (selectedIndex2 == 1) {

                    applyTrendLevel();

                } else if (selectedIndex2 == 2) {
                    initRoleStatus();
                } else if (selectedIndex2 == 3) {
                    handleBagMode();
                } else if (selectedIndex2 == 4) {

                    applyPendingAction();


                }
            } else if (clickState == 1) {
                BaseInput.clearState();
                UiWidgets.MenuManager.release();
                UiWidgets.CommandBuffer.clearAll();
                return 0;

            }

        }


        // The glass effect is turned on for the status tab only while cooldown data has not yet
        // arrived.
        if (initialized) {
            if (selectedIndex2 == 2) {
                TipPanel.enableGlass();
            }
        }
        return -1;
    }
	public static boolean statusLoaded;
	public static int generalTroops;
	public static byte roleState;
	public static int woundedCount;
	public static byte statusAction;
    public static byte[] statusIds;
	/**
	 * Button rectangles built by initTreasureLayout as {x, y, width, height}; drawTreasure passes
	 * x, y and width to drawButton.
	 */
	public static short[] firstButtonRect;
	public static short[] secondButtonRect;
	public static byte[] statusTypes;
	public static short[] thirdButtonRect;
	public static int[] panelBounds;
	public static int[] listRectA;
	/**
	 * In the treasure panel, 0, 1, 3 and 4 focus the four buttons and 2 focuses the item list;
	 * initTreasureLayout resets it to 2.
	 */
	public static byte focusButton;
	public static String cityTitle;
    /**
     * {x, y, width, height} built by initConfirmDialog; this button is twice as wide as the right
     * one.
     */
    public static int[] leftButtonRect;
	public static short[] fourthButtonRect;
	public static int[] tabBounds;
	/**
	 * In the talent dialog, 0 highlights the left button and 1 the right one.
	 */
	/**
     * 1 highlights the right confirm button, 0 the left.
     */
	public static int selectedButton;
	public static byte renameState;
	public static int[] iconBounds;
	public static final byte CODE_VIEW = 42;
	public static boolean talentUpgrading;
	public static String[] statusNames;
	public static short[] auxRect;
	public static byte resourceState;
	/**
	 * Even values from 0 to 12 pick the handler that updateState3 runs.
	 */
	public static int pageMode;
	public static short[] titleRect;
	public static short[] tabRect;
	/**
	 * Button widths are derived from it as textPadding * 2 + 40 or textPadding * 2 + 60.
	 */
	public static int textPadding;
	public static int footerHeight;
	public static int topMargin;
	public static String taxListName;
	public static int researchUsed;
	public static int researchMax;
	public static int troopTotal;
	/**
	 * When true, initTreasureLayout restores the old list selection and handleRenameResult returns
	 * 0 without clearing renameState.
	 */
	public static boolean keepSelection;

	/**
	 * When TreasureData reports an update, updateMode(0) and initTreasureLayout run first, so the
	 * scroll list has one item per current item id before any row is drawn.
	 */
	public static void drawTreasure() {
		if (TreasureData.hasUpdate()) {
			updateMode(0);
			initTreasureLayout();
		}
		short[] rect = contentRect;
		short top = rect[1];
		short left = rect[0];
		int iconWidth = BaseRes.getResWidth(2005, 0);
		int iconHeight = BaseRes.getResHeight(2005, 0);
		int fontHeight = TipPanel.getFontHeight(5);
		BaseRes.drawPng(2479, left, top, 0);
		int panelTop = top + topMargin;
		TipPanel.drawPanel(5, left, panelTop, panelWidth, panelHeight);
		// The panel height left over after two icon rows is split into three equal gaps; with the
		// header height 2 * iconHeight + 12 set by initTreasureLayout each gap is 12 / 3 = 4.
		int rowGap = (panelHeight - iconHeight * 2) / 3;
		int rowY = panelTop + rowGap;
		int iconX = left + 5;
		BaseRes.drawPng(2006, iconX, rowY, 0);
		int primaryAmount = (int) PlayerAssets.getPrimaryAmount();
		int numberX = iconWidth + left + 10;
		// Centres the number text vertically against the icon it follows.
		int numberOffset = (iconHeight - fontHeight) / 2;
		TipPanel.drawNumber(5, primaryAmount, -1, numberX, rowY + numberOffset, true);
		int secondRowY = rowY + (rowGap + iconHeight);
		BaseRes.drawPng(2005, iconX, secondRowY, 0);
		TipPanel.drawNumber(6, (int) PlayerAssets.getSecondaryAmount(), -1, numberX, secondRowY + numberOffset, true);
		int panelBottom = panelTop + panelHeight;
		short rectTop = contentRect[1];
		// Centres the count icon vertically in the footer strip from panelBottom to panelBottom +
		// footerHeight.
		int countY = (panelBottom + panelBottom + footerHeight - iconHeight) / 2;
		BaseRes.drawPng(2478, left, countY, 0);
		int charWidth = TipPanel.getCharWidth(5);
		int countX = BaseRes.getResWidth(2478, 0) + iconX;
		// The list's size array is used as: index 1 for y, 2 for the width offset, 3 for the
		// visible height, 4 for the scroll offset and 5 for the total content height.
		int listY = UiWidgets.ScrollList.getItemSizeByName("treasure")[1];
		int listWidth = UiWidgets.ScrollList.getItemSizeByName("treasure")[2];
		int listViewHeight = UiWidgets.ScrollList.getItemSizeByName("treasure")[3];
		int countTextY = (countY + countY + BaseRes.getResHeight(2478, 0) - TipPanel.getFontHeight(5)) / 2;
		// item count shown as two digits between two symbols
		TipPanel.drawSymbol(14, 5, countX, countTextY);
		// The count is drawn as tens digit then units digit, so 7 items appear as 0 and 7.
		TipPanel.drawNumber(5, TreasureData.getItemIds().length / 10, -1, countX + charWidth, countTextY, true);
		TipPanel.drawNumber(5, TreasureData.getItemIds().length % 10, -1, countX + charWidth * 2, countTextY, true);
		TipPanel.drawSymbol(15, 5, countX + charWidth * 3, countTextY);
		// With no items a placeholder panel is shown instead, and requesting picks which of the
		// two messages it holds.
		if (UiWidgets.ScrollList.getItemCountByName("treasure") <= 0) {
			TipPanel.drawPanel(5, left, listY, contentRect[2], listViewHeight);
			TipPanel.drawText(requesting ? TextRes.get(219, "di_\u8bf7\u6c42\u4e2d", null)
					: TextRes.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null), iconX, listY + 10, 8321219, 0, 0);
		} else {
			UiWidgets.ScrollList.drawScrollList("treasure", left + listWidth, listY, listViewHeight);
			// Reached only with at least one item, so the division by the item count has a
			// non-zero divisor.
			int itemHeight = UiWidgets.ScrollList.getItemSizeByName("treasure")[5] / UiWidgets.ScrollList.getItemCountByName("treasure") - 3;
			int scroll = UiWidgets.ScrollList.getItemSizeByName("treasure")[4];
			int[] clip = BasePaint.getClip();
			int itemWidth = listWidth - 5;
			// Clips rows to the list view so partly scrolled items are cut off; the previous clip
			// is restored after the loop.
			BasePaint.setClip(left, listY - 3, itemWidth, listViewHeight);
			for (int index = 0; index < UiWidgets.ScrollList.getItemCountByName("treasure"); index++) {
				int offset = UiWidgets.ScrollList.getItemOffset("treasure", index);
				// only draw items inside the visible area
				if (offset + itemHeight - scroll > 0 && offset - scroll <= listViewHeight) {
					boolean selected = UiWidgets.ScrollList.getSelectedByName("treasure") == index && focusButton == 2 && focusArea == 0;
					int itemY = offset + listY;
					int drawY = itemY - scroll;
					TipPanel.drawPanel(5, left, drawY, itemWidth, itemHeight);
					short itemIcon = TipPanel.getIconRes(ItemData.getIconId(TreasureData.getItemIds()[index]), 0);
					int itemIconWidth = BaseRes.getResWidth(itemIcon, 0);
					int itemIconHeight = BaseRes.getResHeight(itemIcon, 0);
					// An icon that resolves to -1 still gets a 48 by 48 box so the name text stays
					// aligned.
					if (itemIcon == -1) {
						itemIconWidth = 48;
						itemIconHeight = 48;
					}
					int itemIconY = (itemHeight - itemIconHeight) / 2 + drawY;
					BaseRes.drawPng(itemIcon, iconX, itemIconY, 0);
					String itemName = ItemData.getName(TreasureData.getItemIds()[index]);
					int textX = left + 10 + itemIconWidth;
					TipPanel.drawOutlinedText(itemName, textX, itemIconY, 0, 15204202);
					TipPanel.drawOutlinedText(TextRes.get(1808, "di_\u6807\u9898\u4e2a\u6570", null)
							+ (int) TreasureData.getItemCounts()[index], textX, drawY - topMargin + itemIconHeight, 0, 15204202);
					if (selected) {
						// The selection frame is drawn 2 px wider on each side and 3 px taller
						// above and below than the item panel.
						itemY -= 3;
						TipPanel.drawPanel(3, left - 2, itemY - scroll, itemWidth + 4, itemHeight + 6);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		// Button highlights use focus indices 0, 1, 3 and 4; index 2 belongs to the item list.
		short[] first = firstButtonRect;
		TipPanel.drawButton(first[0], first[1], 8, first[2], 2557, focusButton == 0 && focusArea == 0);
		short[] second = secondButtonRect;
		TipPanel.drawButton(second[0], second[1], 8, second[2], 2648, focusButton == 1 && focusArea == 0);
		short[] third = thirdButtonRect;
		TipPanel.drawButton(third[0], third[1], 8, third[2], 2839, focusButton == 3 && focusArea == 0);
		short[] fourth = fourthButtonRect;
		TipPanel.drawButton(fourth[0], fourth[1], 8, fourth[2], 2887, focusButton == 4 && focusArea == 0);
	}

	/**
	 * Loads the status list lazily the first time, when statusIds is still null, then draws it on
	 * every call.
	 */
	public static void drawStatus() {
		if (statusIds == null) {
			loadStatusList();
			statusLoaded = true;
		}
		drawStatusList();
	}

	/**
	 * States 2 and 5 pass input straight to ResourcePage. State 3 is the abandon confirmation: 0
	 * abandons the resource at resourceIndex, shows a message, lowers resourceCount and returns 0.
	 * A result of 1 returns to state 2 and still reports -1 for this call.
	 */
	public static int handleResourceDialog() {
		byte state = resourceState;
		if (state == 2) {
			return ResourcePage.handleInput();
		}
		if (state == 3) {
			int result = TipPanel.getConfirmResult();
			if (result == 0) {
				ResourcePage.abandon(ResourceData.getIds()[resourceIndex]);
				TipPanel.showMessage(TextRes.get(651, "di_\u63d0\u793a\u653e\u5f03\u8d44\u6e90", null));
				resourceCount--;
				return 0;
			}
			if (result == 1) {
				resourceState = 2;
			}
		} else if (state == 5) {
			return ResourcePage.handleInput();
		}
		return -1;
	}

	/**
	 * Recomputes all totals on every call and also stores troopTotal, generalTroops and
	 * woundedCount for other code to read. It then draws seven label/value rows, whose buttons
	 * initTrends registered beforehand.
	 */
	public static void drawTrends() {
		short[] rect = contentRect;
		UiWidgets.ScrollList.drawScrollList("trends", rect[0] + rect[2] - 5, rect[1], rect[3]);
		int[] clip = BasePaint.getClip();
		short[] clipRect = contentRect;
		BasePaint.setClip(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
		short[] area = contentRect;
		short left = area[0];
		short top = area[1];
		// Row panels stop short of the right-hand button column, whose width is textPadding * 2 +
		// 40 as in initTrends, plus 10 px.
		int rowWidth = area[2] - 10 - (textPadding * 2 + 40);
		int itemHeight = UiWidgets.ScrollList.getItemSizeByName("trends")[5] / UiWidgets.ScrollList.getItemCountByName("trends") - 3;
		int scroll = UiWidgets.ScrollList.getItemSizeByName("trends")[4];
		int selectedIndex = UiWidgets.ScrollList.getSelectedByName("trends");
		researchUsed = 0;
		researchMax = 0;
		troopTotal = 0;
		long[] cityIds = ArmyData.getCityIds();
		troopTotal = 0;
		int recruitMax = 0;
		int buildUsed = 0;
		int wounded = 0;
		int recruitUsed = 0;
		int buildMax = 0;
		// sum queues, wounded and troops over all cities
		for (int cityIndex = 0; cityIndex < cityIds.length; cityIndex++) {
			// Negative city ids are skipped entirely.
			if (cityIds[cityIndex] >= 0L) {
				int dataIndex = ArmyData.getIndex(cityIds[cityIndex]);
				buildUsed += ArmyData.getBuildQueueUsed(dataIndex);
				buildMax += ArmyData.getBuildQueueMax(dataIndex);
				recruitUsed += ArmyData.getRecruitQueueUsed(dataIndex);
				recruitMax += ArmyData.getRecruitQueueMax(dataIndex);
				// Research queue values come from parameterless getters and are assigned, not
				// added, so they are counted once rather than per city.
				researchUsed = ArmyData.getResearchQueueUsed();
				researchMax = ArmyData.getResearchQueueMax();
				int[] woundedList = ArmyData.getWounded(dataIndex);
				for (int k = 0; k < woundedList.length; k++) {
					wounded += woundedList[k];
				}
				int[] troops = ArmyData.getTroops()[dataIndex];
				for (int k = 0; k < troops.length; k++) {
					troopTotal += troops[k];
				}
			}
		}
		// Troops held by the generals in list 0 are added to the city troops for the troop row.
		int generalSum = 0;
		for (int k = 0; k < GeneralData.getIds(0).length; k++) {
			generalSum += GeneralInfo.getTroops(GeneralData.getIds(0)[k]);
		}
		generalTroops = generalSum;
		woundedCount = wounded;
		String[] labels = {TextRes.get(712, "di_\u5efa\u7b51\u961f\u5217", null) + "\uff1a",
				TextRes.get(1804, "di_\u6807\u9898\u5f81\u5175\u961f\u5217", null) + "\uff1a",
				TextRes.get(1799, "di_\u6807\u9898\u7814\u7a76\u961f\u5217", null) + "\uff1a",
				TextRes.get(710, "di_\u5c06\u9886", null) + "\uff1a",
				TextRes.get(1982, "di_\u6807\u9898\u4fd8\u864f", null) + "\uff1a",
				TextRes.get(1981, "di_\u6807\u9898\u5175\u529b", null) + "\uff1a",
				TextRes.get(945, "di_\u4f24\u5175", null) + "\uff1a"};
		// Values pair with labels by index and the row index selects both, so the list must hold
		// exactly the seven items initTrends adds. Both general rows compare against the same
		// PlayerData maximum.
		String[] values = {buildUsed + "/" + buildMax, recruitUsed + "/" + recruitMax, researchUsed + "/" + researchMax,
				GeneralData.getIds(0).length + "/" + PlayerData.getMaxGenerals(),
				GeneralData.getIds(1).length + "/" + PlayerData.getMaxGenerals(), "" + (troopTotal + generalTroops), "" + wounded};
		for (int index = 0; index < UiWidgets.ScrollList.getItemCountByName("trends"); index++) {
			int offset = UiWidgets.ScrollList.getItemOffset("trends", index);
			int visibleOffset = offset - scroll;
			// A row is drawn only if some part of it lies between the top of the view and its
			// height after scrolling.
			if (visibleOffset <= contentRect[3] && visibleOffset + itemHeight > 0) {
				int rowY = offset + top - scroll;
				TipPanel.drawPanel(5, left, rowY, rowWidth, itemHeight);
				boolean highlighted = focusArea == 0 && selectedIndex == index;
				String label = labels[index];
				int textX = left + 5;
				// The label and value share one y, and the value starts right after the label's
				// measured width.
				TipPanel.drawOutlinedText(label, textX, (itemHeight - topMargin) / 2 + rowY, 0, highlighted ? 16383799 : 8321219);
				TipPanel.drawOutlinedText(values[index], textX + BasePaint.getStringWidth(labels[index]), rowY + (itemHeight - topMargin) / 2, 0,
						highlighted ? 16383799 : 8321219);
			}
		}
		// The menu buttons are drawn after the rows so they sit on top, and are active only while
		// focusArea is 0.
		UiWidgets.MenuManager.drawGroupFull("trends", focusArea == 0, false);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	/**
	 * Needs contentRect, tabRect, titleRect, topMargin and textPadding set beforehand. It builds
	 * the four treasure buttons and recreates the treasure list with one item per item id.
	 */
	public static void initTreasureLayout() {
		panelWidth = contentRect[2];
		int index = 0;
		int iconHeight = BaseRes.getResHeight(2005, 0);
		int buttonHeight = TipPanel.getMenuItemHeight(8);
		// Room for two icon rows plus 12 px, which produces the 4 px gaps drawTreasure computes.
		int headerHeight = iconHeight * 2 + 12;
		panelHeight = headerHeight;
		short[] rect = contentRect;
		short rectHeight = rect[3];
		int margin = topMargin;
		// The list gets whatever content height remains after the top margin, one button row and
		// the header.
		listHeight = rectHeight - margin - buttonHeight - headerHeight;
		int right = rect[0] + rect[2];
		int padding = textPadding;
		int narrowWidth = padding * 2 + 40;
		int wideWidth = padding * 2 + 60;
		int headerTop = rect[1] + margin;
		short[] first = new short[4];
		// First button sits 5 px in from the right edge and is centred vertically in the header.
		short firstX = first[0] = (short) (right - narrowWidth - 5);
		first[1] = (short) ((headerHeight - buttonHeight) / 2 + headerTop);
		short firstWidth = first[2] = (short) narrowWidth;
		first[3] = (short) TipPanel.getMenuItemHeight(8);
		firstButtonRect = first;
		// Second button sits 1 px below the header and is right-aligned with no inset.
		int secondY = headerTop + (panelHeight + 1);
		short[] second = new short[4];
		second[0] = (short) (right - wideWidth);
		second[1] = (short) secondY;
		short secondWidth = second[2] = (short) wideWidth;
		second[3] = (short) TipPanel.getMenuItemHeight(8);
		secondButtonRect = second;
		short[] third = new short[4];
		// Third button hangs 3 px below the tab rectangle, 3 px left of the content area, with the
		// second button's width.
		third[0] = (short) (contentRect[0] - 3);
		short[] tab = tabRect;
		third[1] = (short) (tab[1] + tab[3] + 3);
		third[2] = secondWidth;
		third[3] = (short) TipPanel.getMenuItemHeight(8);
		thirdButtonRect = third;
		// Fourth button reuses the first button's x and width, placed 10 px below the title top.
		fourthButtonRect = new short[]{firstX, (short) (titleRect[1] + 10), firstWidth, (short) TipPanel.getMenuItemHeight(8)};
		// The selection is read before reset, since the list is recreated afterwards.
		int previousSelection = UiWidgets.ScrollList.getSelectedByName("treasure");
		UiWidgets.ScrollList.reset("treasure");
		short[] listRect = new short[4];
		short[] area = contentRect;
		listRect[0] = area[0];
		listRect[1] = (short) (secondY + buttonHeight + 1);
		listRect[2] = (short) (area[2] - 10);
		listRect[3] = (short) listHeight;
		UiWidgets.ScrollList.create("treasure", listRect);
		// Every item gets a fixed height of 60.
		for (; index < TreasureData.getItemIds().length; index++) {
			UiWidgets.ScrollList.addItem("treasure", 60);
		}
		focusButton = 2;
		if (keepSelection) {
			// restore the previous selection, clamped to the new item count
			if (previousSelection > TreasureData.getItemIds().length - 1) {
				UiWidgets.ScrollList.setSelected("treasure", TreasureData.getItemIds().length - 1);
			} else {
				UiWidgets.ScrollList.setSelected("treasure", previousSelection);
			}
		}
	}

	/**
	 * Clears TipPanel.flagH once a confirm result is available, then lets GeneralPage handle the
	 * name input. Result 0 returns 0 when active or keepSelection, and otherwise resets
	 * renameState and returns -1. Result 1 shows a message, sends GeneralPage.levelText, and
	 * returns 1 only when active.
	 */
	public static int handleRenameResult() {
		if (TipPanel.flagH && TipPanel.getConfirmResult() >= 0) {
			TipPanel.flagH = false;
		}
		int result = GeneralPage.handleChangeNameInput(1);
		if (result == 0) {
			if (active) {
				return 0;
			}
			if (keepSelection) {
				return 0;
			}
			renameState = 0;
		} else if (result == 1) {
			TipPanel.showMessage(TextRes.get(1835, "di_\u63d0\u793a\u541b\u4e3b\u6539\u540d", null));
			sendRename(GeneralPage.levelText);
			if (active) {
				return 1;
			}
		}
		return -1;
	}

	/**
	 * Picks one of two layouts from the remaining upgrade time: an in-progress view with the time
	 * left, or the cost view with copper, food and upgrade duration. The left button exists only
	 * in the cost view.
	 */
	public static void drawTalent() {
		if (TalentData.getUpgradeRemaining(cityId) <= 0) {
			talentUpgrading = false;
		} else {
			talentUpgrading = true;
		}
		// Width of one reference character, used to place the remaining-time value five characters
		// in from the left.
		int charWidth = BasePaint.getStringWidth("\u5929");
		DialogScreen.drawDialog((short) 221);
		BaseRes.getResHeight(2467, 0);
		int iconHeight = BaseRes.getResHeight(2002, 0);
		short[] rect = DialogScreen.dialogRect;
		int left = rect[0] + 5;
		int width = rect[2] - 10;
		// dialogRect indices 4 and 5 serve as the inner content top and height.
		TipPanel.drawPanel(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);
		int titleY = DialogScreen.dialogRect[4] + 10;
		int fontHeight = BasePaint.getFontHeight();
		String title = "\u3010" + TextRes.get(1789, "di_\u6807\u9898\u5f53\u524d\u5929\u8d4b", null) + "\u3011";
		int textX = left + 5;
		TipPanel.drawOutlinedText(title, textX, titleY, 0, 10092339);
		int lineStep = fontHeight + 5;
		int lineY = titleY + lineStep;
		TipPanel.drawText(TalentData.getName(TalentData.getType(cityId))
				+ TextRes.get(1790, "di_\u6807\u9898\u589e\u957f", null), textX, lineY, 8321219, 0, 0);
		TipPanel.drawText(TalentData.getBonus(cityId) + "%",
				BasePaint.getStringWidth(TalentData.getName(TalentData.getType(cityId))
				+ TextRes.get(1790, "di_\u6807\u9898\u589e\u957f", null)) + left + 5 + 5, lineY, 8321219, 0, 0);
		int nextY = lineY + lineStep;
		if (talentUpgrading) {
			TipPanel.drawText(TextRes.get(318, "di_\u63d0\u793a\u5929\u8d4b\u5347\u7ea7", null), textX, nextY, 8321219, 0, 0);
			int timeY = nextY + lineStep;
			TipPanel.drawText(TextRes.get(1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null) + ": ", textX, timeY,
					DialogScreen.textColors[0], 0, 0);
			// The remaining time is divided by 1000 before formatting.
			TipPanel.drawText(TipPanel.formatTime(TalentData.getUpgradeRemaining(cityId) / 1000), left + charWidth * 5, timeY, DialogScreen.textColors[0], 0, 0);
		} else {
			TipPanel.drawWrappedText(TextRes.get(1822, "re_\u63d0\u793a\u63d0\u5347\u94dc\u94b1",
					new String[][]{{"\u6570\u91cf", "" + TalentData.getUpgradeCost(cityId)}}), textX, nextY, textX, nextY, width,
					BasePaint.getFontHeight() * 2, 8321219, 0);
			int costY = nextY + fontHeight * 2;
			int iconOffset = (fontHeight - iconHeight) / 2;
			BaseRes.drawPng(2002, textX, costY + iconOffset, 0);
			String copperText = ": " + PlayerData.getCopper();
			int valueX = iconHeight + left + 5;
			TipPanel.drawText(copperText, valueX, costY, DialogScreen.textColors[0], 0, 0);
			int foodY = costY + lineStep;
			BaseRes.drawPng(2003, textX, iconOffset + foodY, 0);
			TipPanel.drawText(": " + PlayerData.getFood(), valueX, foodY, DialogScreen.textColors[0], 0, 0);
			int timeY = foodY + lineStep;
			TipPanel.drawText(TextRes.get(1791, "di_\u6807\u9898\u5347\u7ea7\u65f6\u95f4", null), textX, timeY, DialogScreen.textColors[0], 0,
					0);
			String upgradeTime = TipPanel.formatTime(TalentData.getUpgradeTime(cityId) / 1000);
			// Shifts only the upgrade-time value 25 px right of its measured label; left is not
			// read again afterwards.
			left += 25;
			TipPanel.drawText(upgradeTime, left + BasePaint.getStringWidth(TextRes.get(1791,
					"di_\u6807\u9898\u5347\u7ea7\u65f6\u95f4", null)), timeY, DialogScreen.textColors[0], 0, 0);
		}
		// The right button is always drawn; the left one only when no upgrade is running.
		int[] rightButton = listRectA;
		TipPanel.drawButton(rightButton[0], rightButton[1], 40, rightButton[2], 2547, selectedButton == 1);
		if (!talentUpgrading) {
			int[] leftButton = leftButtonRect;
			TipPanel.drawButton(leftButton[0], leftButton[1], 40, leftButton[2], 2573, selectedButton == 0);
		}
		// The popup is drawn last so it overlays the dialog.
		if (needsRefresh) {
			PopupPanel.draw();
		}
	}

	/**
	 * Clears every button and menu in the managers, not just the trends group, then rebuilds a
	 * list covering contentRect. Only when create returns 0 are seven rows added, each with a
	 * button and a menu command.
	 */
	public static void initTrends() {
		String[] buttonNames = {"trendscheck1", "trendscheck2", "trendscheck3", "trendscheck4", "trendscheck5", "trendscheck6",
				"trendscheck7"};
		int buttonHeight = TipPanel.getMenuItemHeight(8);
		int buttonWidth = textPadding * 2 + 40;
		UiWidgets.ButtonManager.clear();
		UiWidgets.MenuManager.clear();
		UiWidgets.MenuManager.removeGroup("trends");
		UiWidgets.ScrollList.reset("trends");
		short[] listRect = new short[4];
		short[] area = contentRect;
		listRect[0] = area[0];
		listRect[1] = area[1];
		listRect[2] = area[2];
		listRect[3] = area[3];
		if (UiWidgets.ScrollList.create("trends", listRect) == 0) {
			for (int index = 0; index < 7; index++) {
				UiWidgets.ScrollList.addItem("trends", buttonHeight + 6);
				UiWidgets.ButtonManager.addButton(buttonNames[index], 8, 2545, 2545, "", buttonWidth);
				String buttonName = buttonNames[index];
				short[] bounds = contentRect;
				// Commands are right-aligned 10 px inside the content area and placed at each
				// item's unscrolled offset from the content top.
				UiWidgets.MenuManager.addCommand("trends", buttonName, bounds[0] + bounds[2] - 10 - buttonWidth,
						UiWidgets.ScrollList.getItemOffset("trends", index) + contentRect[1]);
			}
		}
	}

	/**
	 * Routes input by roleState: 0 to the status list, 1, 111 and 113 to popups or InfoPage, and
	 * 112 to the cancel-status confirmation.
	 */
	public static int handleStatusInput() {
		byte state = roleState;
		if (state == 0) {
			return handleStatusListInput();
		}
		if (state == 1) {
			return PopupPanel.handleInput();
		}
		// A result of 0 reloads the status list so it shows the change.
		if (state == 111) {
			int result = PopupPanel.handleInput();
			if (result == 0) {
				loadStatusList();
			}
			return result;
		}
		if (state == 112) {
			int result = TipPanel.getConfirmResult();
			if (result == 0) {
				statusAction = 1;
				TipPanel.showMessage(TextRes.get(1806, "di_\u6807\u9898\u53d6\u6d88\u72b6\u6001", null));
				// The selected row minus statusNames.length indexes statusIds, while statusTypes
				// is indexed by the raw selection. For example, with 3 named rows, selection 5
				// sends statusIds[2] and statusTypes[5].
				sendStatusChange((int) statusIds[UiWidgets.ScrollList.getSelectedByName("roleStatusList") - statusNames.length],
						statusTypes[UiWidgets.ScrollList.getSelectedByName("roleStatusList")], statusAction, 0);
				return 0;
			}
			if (result == 1) {
				return 0;
			}
		} else if (state == 113 && InfoPage.handleInput() == 0) {
			BaseInput.clearState();
			return 0;
		}
		return -1;
	}

	public static void drawTaxList() {
		DialogScreen.drawDialog((short) 291);
		UiWidgets.MenuManager.drawGroupFull(taxListName, true, false);
		Controls.CommandBar.drawCommand("taxlistreturn");
	}

	/**
	 * With loadCode 43 the city id, name and title are first copied from MapData. It then builds
	 * the talent dialog's buttons against dialogRect, and must run before drawTalent reads
	 * leftButtonRect and listRectA.
	 */
	public static void loadSelection() {
		if (loadCode == 43) {
			cityId = MapData.selectedCityIndex;
			cityName = MapData.regionName;
			cityTitle = MapData.regionTitle;
		}
		long id = cityId;
		MapData.initRegionDetailPlatoons(id, TalentData.getDetail(id));
		int buttonWidth = TipPanel.getMenuItemWidth(40);
		int buttonHeight = TipPanel.getMenuItemHeight(40);
		leftButtonRect = new int[]{DialogScreen.dialogRect[0], DialogScreen.BUTTON_Y, buttonWidth, buttonHeight};
		int[] rightButton = new int[4];
		short[] dialog = DialogScreen.dialogRect;
		// The right button is right-aligned inside the dialog; the left one starts at the dialog's
		// x.
		rightButton[0] = dialog[0] + dialog[2] - buttonWidth;
		rightButton[1] = DialogScreen.BUTTON_Y;
		rightButton[2] = buttonWidth;
		rightButton[3] = buttonHeight;
		listRectA = rightButton;
		needsRefresh = false;
	}

    /**
     * 0 lets the selected treasure row get its outline; 1 draws the treasureList group as focused
     * instead.
     */
    public static byte treasureFocus;
    public static short[] treasureItemIds;
    /**
     * Handlers treat a list result equal to the row count as leaving only while this is 0;
     * handleZoneInput sets it to 1 when it exits from zone 4.
     */
    public static int cursorState;
    public static int[] rightButtonRect;
    public static int targetIndex;
    public static boolean treasureLoading;
    /**
     * 1 makes handleInfoInput pass mode 2 to the info list instead of 3.
     */
    public static int infoColumn;
    /**
     * {x, y, width, height} pointer area of zone 0; the other zone rects below use the same
     * layout.
     */
    public static short[] firstZoneRect;
    /**
     * Set by handleStatusPopup: 111 after a status request is sent, 112 while the cancel prompt is
     * up, 113 while the target view is shown.
     */
    public static byte statusPopState;
    public static short[] secondZoneRect;
    public static boolean treasureRequesting;
    public static byte focusZone;
    public static final byte KIND_COUNT = 4;
    public static short[] exitZoneRect;
    public static final String ITEM_LISTS_KEY = "itemlists";
    public static int zoneListIndex;
    public static byte savedFocus;
    public static byte statusPopStep;
    public static int savedCursorState;
    /**
     * Indexed by status list row minus fixedStatusNames.length, like statusIds and statusNames.
     */
    public static short[] statusTimes;
    public static short[] fourthZoneRect;
    /**
     * Chooses which branch drawPage paints; 0 is the treasure list, and refreshTreasurePage acts
     * only then.
     */
    public static byte pageKind;
    public static boolean pageInitialized;
    public static String[] targetNames;
    public static int[] statusValues;
    public static final byte PAGE_ITEMS = 43;
    /**
     * Its length is the number of leading status list rows that have no entry in the status
     * arrays.
     */
    public static String[] fixedStatusNames;
    public static long[] itemUids;
    public static boolean popupActive;
    public static boolean refreshNeeded;
    public static final byte PAGE_STATUS = 50;
    public static int detailIndex;
    public static int tabIndex;
    public static long[] equipUids;
    public static int primaryIndex;
    public static int secondaryIndex;
    public static final byte PAGE_INFO = 102;
    public static final byte PAGE_HELP = 103;
    public static int pendingCommand;
    public static String confirmText;
    /**
     * The drop fields keep the arguments of showDropConfirm until the confirm dialog is answered.
     */
    public static int dropKind;
    public static long dropId;
    public static int dropCount;
    public static int helpButtonWidth;
    public static long dropExtra;
    public static short[] treasureListRect;
    /**
     * Only element 1 is read here, as a vertical offset for the info overlay buttons.
     */
    public static short[] infoOffset;
    /**
     * 0 reads counts(), 5 reads countsOf(5), any other value reads countsOf(value - 1).
     */
    public static byte treasureCategory;
    public static int listTop;
    public static int charWidth;
    public static int lineOffset;
    public static boolean confirmAnswered;
    public static int listLeft;
    public static String pendingText;
    public static int helpIndex;
    public static String helpGroupName;
    public static short[] helpIcons;
    public static String zoneListName;

    // Handles the popup menu of a role status; the selected command ends with "2" once confirmed.
    public static int handleStatusPopup() {
        // Only action ids ending in "2" are acted on; the rest of the id names the command.
        String action = Widgets.Groups.handleInput("statepop", 3);
        // Key 262144 moves the popup selection back one entry and clears input so the press is not
        // handled twice.
        if (BaseInput.isSingleKeyPressed(262144)) {
            UiCommon.onSoftKey();
            Widgets.Groups.setSelected("statepop", Widgets.Groups.getSelected("statepop") - 1);
            BaseInput.clearState();
        }
        if (action.endsWith("2")) {
            // Strips the trailing "2", e.g. "stateopen2" becomes "stateopen".
            String command = action.substring(0, action.length() - 1);
            if (command.startsWith("stateopen")) {
                // Status rows come after the fixed rows, so the selected row minus
                // fixedStatusNames.length indexes statusIds; with 2 fixed rows, row 5 sends
                // statusIds[3] with request code 4418.
                GameRequests.sendStatusAction(statusIds[Widgets.Lists.getSelectedIndex("roleStatusList") - fixedStatusNames.length], 4418);
                statusPopState = 111;
                statusPopStep = 0;
                BaseInput.clearState();
            } else if (command.startsWith("statedelay")) {
                byte statusId = statusIds[Widgets.Lists.getSelectedIndex("roleStatusList")];
                GameRequests.sendStatusAction(statusIds[Widgets.Lists.getSelectedIndex("roleStatusList") - fixedStatusNames.length], 4418);
                statusPopState = 111;
                statusPopStep = 0;
                BaseInput.clearState();
            } else if (command.startsWith("statecancel")) {
                BaseInput.clearState();
                statusPopState = 112;
                // The prompt shows the remaining time, converted from milliseconds to seconds
                // before formatting, and the status name, both taken from the same offset row.
                UiCommon.showConfirm(valneRen.data.Texts.get(1826, "re_\u63d0\u793a\u53d6\u6d88\u72b6\u6001",
                        new String[][]{{"\u65f6\u95f4", UiCommon.formatDuration(remainingTime(statusTimes[Widgets.Lists.getSelectedIndex("roleStatusList") - fixedStatusNames.length]) / 1000L)},
                        {"\u72b6\u6001\u540d", statusNames[Widgets.Lists.getSelectedIndex("roleStatusList") - fixedStatusNames.length]}}), 0);
            } else if (command.startsWith("drenation")) {
                Screen.needsRepaint = true;
                statusPopState = 113;
                // Shows the target view for the name at targetIndex.
                TargetView.show(targetNames[targetIndex]);
            } else if (command.startsWith("statereturn")) {
                BaseInput.clearState();
                // Returning 0 tells the caller to close the popup; every other path returns -1.
                return 0;
            }
        }
        return -1;
    }

    public static void closeOverlay() {
        UiCommon.closeDialog();
    }

    // Lays the help buttons out in two columns inside the content area.
    public static void initHelpButtons() {
        // Stored so every help button below gets the same width.
        helpButtonWidth = UiCommon.itemWidth(48);
        Widgets.Groups.create(helpGroupName, true);
        // Clearing first makes repeated calls rebuild the group instead of appending duplicates.
        Widgets.Groups.clear(helpGroupName);
        int count = helpIcons.length;
        int buttonW = UiCommon.itemWidth(48);
        int buttonH = UiCommon.itemHeight(48);
        short[] area = Screen.contentRect;
        // Leftover space is split evenly: two columns leave three horizontal gaps and four rows
        // leave five vertical ones. For example, an area 300 wide with 96-wide buttons gives gapX
        // = (300 - 192) / 3 = 36. area[4] is the top and area[5] the height.
        int gapX = (area[2] - buttonW * 2) / 3;
        int gapY = (area[5] - buttonH * 4) / 5;
        int x = area[0] + gapX;
        int y = area[4] + gapY;
        // Buttons fill row by row: even i is placed in the left column, odd i in the right, after
        // which x returns to the left edge and y moves down a row; the vertical gap allows for
        // four rows, eight buttons.
        for (int i = 0; i < count; i++) {
            String buttonId = "helpCmd1" + i;
            // Only indices 7 and 6 get a text label; the others show just their icon.
            if (i == 7) {
                Widgets.Buttons.create(buttonId, 48, helpIcons[i], helpIcons[i], "\u4e1e\u76f8", helpButtonWidth);
            } else if (i == 6) {
                Widgets.Buttons.create(buttonId, 48, helpIcons[i], helpIcons[i], "\u5927\u90fd\u7763", helpButtonWidth);
            } else {
                Widgets.Buttons.create(buttonId, 48, helpIcons[i], helpIcons[i], null, helpButtonWidth);
            }
            Widgets.Groups.add(helpGroupName, buttonId, x, y);
            if (i % 2 == 1) {
                x = Screen.contentRect[0] + gapX;
                y += buttonH + gapY;
            } else {
                x += gapX + buttonW;
            }
        }
        CommandWidgets.Groups.create("taxlistreturn", true);
        // The count check builds the return button only once, at itemWidth(40) left of the content
        // area's right edge on the bottom bar.
        if (CommandWidgets.Groups.getCount("taxlistreturn") == 0) {
            CommandWidgets.Buttons.create("taxlistreturn0", 17, 2547, 2547);
            short[] content = Screen.contentRect;
            CommandWidgets.Groups.add("taxlistreturn", "taxlistreturn0", content[0] + content[2] - UiCommon.itemWidth(40), Screen.bottomBarY);
        }
    }

    // Focus zones: 0, 1 and 3 are touch areas, 2 is the list, 4 leaves the page.
    public static int handleZoneInput() {
        // Pointer hits are tested first and in this order; the first hit wins, takes focus and
        // resets cursorState.
        if (BaseInput.isPointerAction(1, firstZoneRect[0], firstZoneRect[1], firstZoneRect[2], firstZoneRect[3])) {
            focusZone = 0;
            cursorState = 0;
            UiCommon.onPointerHit(firstZoneRect[0], firstZoneRect[1], firstZoneRect[2], firstZoneRect[3]);
        } else if (BaseInput.isPointerAction(1, secondZoneRect[0], secondZoneRect[1], secondZoneRect[2], secondZoneRect[3])) {
            focusZone = 1;
            cursorState = 0;
            UiCommon.onPointerHit(secondZoneRect[0], secondZoneRect[1], secondZoneRect[2], secondZoneRect[3]);
        } else if (BaseInput.isPointerAction(1, fourthZoneRect[0], fourthZoneRect[1], fourthZoneRect[2], fourthZoneRect[3])) {
            focusZone = 3;
            cursorState = 0;
            UiCommon.onPointerHit(fourthZoneRect[0], fourthZoneRect[1], fourthZoneRect[2], fourthZoneRect[3]);
        } else if (BaseInput.isPointerAction(1, exitZoneRect[0], exitZoneRect[1], exitZoneRect[2], exitZoneRect[3])) {
            focusZone = 4;
            cursorState = 0;
            UiCommon.onPointerHit(exitZoneRect[0], exitZoneRect[1], exitZoneRect[2], exitZoneRect[3]);
        } else if (BaseInput.isSingleKeyPressed(131072)) {
            focusZone = 4;
            cursorState = 0;
            UiCommon.onSoftKey();
            BaseInput.clearState();
        } else {
            // Key navigation runs only outside the list, because the list handles its own keys
            // below.
            if (focusZone != 2) {
                // Key 2 steps forward: 0 to 1, 1 to 2, 3 wraps to 0. From zone 4 it returns 2 at
                // once, with cursorState 1 and input not cleared, skipping saveFocus.
                if (BaseInput.isSingleKeyPressed(2)) {
                    byte current = focusZone;
                    if (current == 3) {
                        focusZone = 0;
                    } else if (current == 4) {
                        if (current == 4) {
                            focusZone = 4;
                            cursorState = 1;
                            return 2;
                        }
                    } else {
                        focusZone = (byte) (current + 1);
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    byte current = focusZone;
                    if (current == 1) {
                        focusZone = 0;
                    } else if (current == 0) {
                        focusZone = 3;
                    } else if (current == 4) {
                        focusZone = 2;
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    openZoneMenu();
                    BaseInput.clearState();
                }
            }
            // The list gets input every frame, even while focus is elsewhere; a result of -100 or
            // lower pulls focus into the list.
            int result = Widgets.Lists.handleInput(zoneListName, 3);
            zoneListIndex = Widgets.Lists.getSelectedIndex(zoneListName);
            if (result <= -100) {
                cursorState = 0;
                focusZone = 2;
                BaseInput.clearState();
            }
            if (focusZone == 2) {
                // An empty list cannot keep focus, so it passes to zone 1.
                if (Widgets.Lists.getCount(zoneListName) <= 0 && cursorState == 0 && focusZone == 2) {
                    focusZone = 1;
                    BaseInput.clearState();
                } else if (result >= 10000) {
                    openZoneMenu();
                } else if (result <= -100) {
                    cursorState = 0;
                    focusZone = 2;
                    BaseInput.clearState();
                } else if (result == Widgets.Lists.getCount(zoneListName) && cursorState == 0 && focusZone == 2) {
                    cursorState = 0;
                    focusZone = 4;
                    BaseInput.clearState();
                } else if (result == -1) {
                    cursorState = 0;
                    focusZone = 1;
                    BaseInput.clearState();
                }
            }
        }
        // Focus is saved only when it is not the exit zone, so savedFocus keeps the last zone
        // inside the page.
        byte focus = focusZone;
        if (focus != 4) {
            saveFocus(focus, cursorState);
        }
        return -1;
    }

    public static void saveFocus(byte focus, int state) {
        savedFocus = focus;
        savedCursorState = state;
    }

    public static void drawConfirmDialog() {
        drawTitle((short) 237);
        int x = UiCommon.panelX + 5;
        // The body starts below the title resource, half of (a quarter of the panel height plus
        // itemHeight(9)) further down.
        int y = UiCommon.panelY + 10 + BaseRes.getResHeight(2933, 0) + (UiCommon.panelHeight / 4 + UiCommon.itemHeight(9)) / 2;
        // Frame width is the screen width minus both panel margins and 10 more.
        UiCommon.drawFrame(5, x, y, BaseUtil.getScreenW() - 10 - UiCommon.panelX * 2, UiCommon.panelHeight * 3 / 4 - UiCommon.itemHeight(9) - 8 - bottomMargin);
        UiCommon.drawText("", x, y, 0, Screen.palette[0]);
        String text = confirmText;
        int textX = x + 5;
        int textY = y + 5;
        // Text wraps within the frame width less 10 and half the screen height less 15.
        BasePaint.drawStringRect(text, textX, textY, textX, textY, BaseUtil.getScreenW() - 10 - UiCommon.panelX * 2 - 10,
                BaseUtil.getScreenH() / 2 - 15);
        // The button rects come from initConfirmDialog, which must run before this draw.
        int[] right = rightButtonRect;
        UiCommon.drawButton(right[0], right[1], 8, right[2], 2547, selectedButton == 1);
        int[] left = leftButtonRect;
        UiCommon.drawButton(left[0], left[1], 8, left[2], 2856, selectedButton == 0);
    }

    // Kind 0 drops an item, any other kind drops an equipment.
    public static void showDropConfirm(int kind, long id, int count, long extra) {
        dropKind = kind;
        dropId = id;
        dropCount = count;
        dropExtra = extra;
        // Items are named by the id cast to int, equipment by the full long id.
        UiCommon.showConfirm(kind == 0
                ? valneRen.data.Texts.get(1824, "re_\u63d0\u793a\u4e22\u5f03\u9053\u5177",
                new String[][]{{"\u6570\u91cf", "" + count}, {"\u9053\u5177", valneRen.data.Items.name((int) id)}})
                : valneRen.data.Texts.get(1825, "re_\u63d0\u793a\u4e22\u5f03\u88c5\u5907",
                new String[][]{{"\u88c5\u5907", valneRen.data.Equips.name(id)}}), 0);
    }

    public static int handleInfoInput() {
        // Column 1 handles the list in mode 2, every other column in mode 3.
        int result = Widgets.Lists.handleInput("info", infoColumn == 1 ? 2 : 3);
        // Metrics element 4 is the scroll offset, the same one drawTreasureList uses; 3 is taken
        // off it.
        int scrollTop = Widgets.Lists.getMetrics("info")[4] - 3;
        int itemX = Widgets.Groups.getItemX("info", "infocheck1");
        // Overlay buttons follow their rows: each y is the row's y minus the scroll plus
        // infoOffset[1], all at infocheck1's x. Rows 0, 1, 2 and 6 to 10 carry buttons; rows 3 to
        // 5 have none.
        Widgets.Groups.setItemPosition("info", "inforank", itemX, Widgets.Lists.getItemY("info", 0) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infoCheckAchi", itemX, Widgets.Lists.getItemY("info", 1) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infoCheckAchiName", itemX, Widgets.Lists.getItemY("info", 2) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infocheck1", itemX, Widgets.Lists.getItemY("info", 6) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infocheck2", itemX, Widgets.Lists.getItemY("info", 7) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infocheck3", itemX, Widgets.Lists.getItemY("info", 8) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infoaccess", itemX, Widgets.Lists.getItemY("info", 9) - scrollTop + infoOffset[1]);
        Widgets.Groups.setItemPosition("info", "infomana", itemX, Widgets.Lists.getItemY("info", 10) - scrollTop + infoOffset[1]);
        // Moving past the last row while cursorState is 0, or a result of -1, returns 2 to leave
        // the info list.
        if (result == Widgets.Lists.getCount("info") && cursorState == 0) {
            BaseInput.clearState();
            return 2;
        }
        if (result <= -100) {
            cursorState = 0;
            BaseInput.clearState();
        } else {
            if (result == -1) {
                BaseInput.clearState();
                return 2;
            }
            if (result >= 10000) {
                openInfoMenu();
            }
        }
        int selected = Widgets.Lists.getSelectedIndex("info");
        Widgets.Groups.refresh("info");
        // Maps the list row to the group selection: rows 0 to 2 select the same index, rows 3 to 5
        // select nothing, and from row 6 on the row minus 3 is selected, e.g. row 8 selects group
        // entry 5.
        if (selected < 2) {
            Widgets.Groups.setSelected("info", selected);
            infoColumn = 0;
        } else if (selected != 3 && selected != 4 && selected != 5) {
            if (selected == 2) {
                Widgets.Groups.setSelected("info", selected);
                infoColumn = 1;
                // From row 2, key 2 jumps to row 6, skipping the rows without buttons; selected is
                // still 2 here, so the group selection becomes -1.
                if (BaseInput.isSingleKeyPressed(2)) {
                    Widgets.Lists.select("info", 6);
                    Widgets.Groups.setSelected("info", selected >= 3 ? selected - 3 : -1);
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    Widgets.Lists.select("info", 1);
                    Widgets.Groups.setSelected("info", 1);
                    infoColumn = 1;
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState();
                    openInfoMenu();
                }
            } else if (selected == 6) {
                Widgets.Groups.setSelected("info", selected >= 3 ? selected - 3 : -1);
                infoColumn = 1;
                // From row 6, key 1 goes back to row 2, and key 2 moves on to row 7 and column 0.
                if (BaseInput.isSingleKeyPressed(1)) {
                    Widgets.Lists.select("info", 2);
                    Widgets.Groups.setSelected("info", 2);
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    infoColumn = 0;
                    Widgets.Lists.select("info", 7);
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState();
                    openInfoMenu();
                }
            } else {
                infoColumn = 0;
                Widgets.Groups.setSelected("info", selected >= 3 ? selected - 3 : -1);
            }
        } else {
            infoColumn = 0;
        }
        return -1;
    }

    public static void setSecondaryIndex(int value) {
        secondaryIndex = value;
    }

    public static void drawPage() {
        // Kinds 5, 6 and 7 share the detail view, 3 and 4 both close a dialog, and 9 or any
        // unlisted kind draws nothing.
        byte kind = pageKind;
        if (kind == 0) {
            drawTreasureList();
        } else if (kind == 1) {
            drawListPage();
        } else if (kind == 2) {
            drawStatusPage();
        } else if (kind == 3) {
            UiCommon.closeDialog();
        } else if (kind == 4) {
            closeOverlay();
        } else if (kind == 5) {
            drawDetailPage();
        } else if (kind == 7) {
            drawDetailPage();
        } else if (kind == 6) {
            drawDetailPage();
        } else if (kind == 8) {
            SidePanel.draw();
        } else if (kind == 10) {
            OverlayPanel.draw();
        } else if (kind == 11) {
            drawExtraPage();
        }
    }

    public static void initConfirmDialog(String text) {
        // Button width comes from charWidth: with charWidth 12 it is 64, and the left button is
        // 128.
        int buttonW = charWidth * 2 + 40;
        int buttonH = UiCommon.itemHeight(8);
        confirmText = text;
        // Both buttons share one y; the resource height is added and subtracted again, leaving
        // panelY + (panelHeight / 4 + itemHeight(9)) / 2 + panelHeight * 3 / 4 - itemHeight(9) -
        // 6. The right button ends 5 pixels inside the panel's right edge.
        rightButtonRect = new int[]{UiCommon.panelX + UiCommon.panelWidth - buttonW - 5,
                UiCommon.panelY + BaseRes.getResHeight(2933, 0) + (UiCommon.panelHeight / 4 + UiCommon.itemHeight(9)) / 2 + UiCommon.panelHeight * 3 / 4 - UiCommon.itemHeight(9)
                - BaseRes.getResHeight(2933, 0) - 6, buttonW, buttonH};
        leftButtonRect = new int[]{UiCommon.panelX + 10 - 5,
                UiCommon.panelY + BaseRes.getResHeight(2933, 0) + (UiCommon.panelHeight / 4 + UiCommon.itemHeight(9)) / 2 + UiCommon.panelHeight * 3 / 4 - UiCommon.itemHeight(9)
                - BaseRes.getResHeight(2933, 0) - 6, buttonW * 2, buttonH};
        // The right button starts selected, and confirmAnswered is cleared so an earlier answer
        // does not carry over.
        selectedButton = 1;
        Screen.needsRepaint = true;
        confirmAnswered = false;
    }

    public static int handleStatusList() {
        // Expired statuses are dropped by rebuilding the list before it takes input.
        if (statusExpired()) {
            refreshStatusList();
        }
        int result = Widgets.Lists.handleInput("roleStatusList", 3);
        // An empty list returns 0 so the caller leaves it; moving past the last row returns 2.
        if (Widgets.Lists.getCount("roleStatusList") <= 0 && cursorState == 0) {
            return 0;
        }
        if (result >= 10000) {
            openStatusMenu();
        } else if (result <= -100) {
            cursorState = 0;
            BaseInput.clearState();
        } else if (result == Widgets.Lists.getCount("roleStatusList") && cursorState == 0) {
            return 2;
        }
        return -1;
    }

    public static void setPrimaryIndex(int value) {
        primaryIndex = value;
    }

    public static void drawTreasureList() {
        // A pending treasure refresh sends a new request and resets the list before anything is
        // drawn.
        if (valneRen.data.Treasures.needsRefresh()) {
            requestTreasures(0);
            resetTreasureList();
        }
        UiCommon.drawButton(UiCommon.panelX, UiCommon.panelY, 9, UiCommon.panelWidth, 2648, false);
        Widgets.Frames.draw("treasureList");
        Widgets.Groups.draw("treasureList", treasureFocus == 1, false);
        short[] area = new short[4];
        short[] listRect = treasureListRect;
        area[0] = listRect[0];
        area[1] = listRect[1];
        area[2] = listRect[2];
        // The drawn height leaves 15 pixels plus bottomMargin free below the list.
        area[3] = (short) (listRect[3] - 5 - 10 - bottomMargin);
        short left = area[0];
        short top = area[1];
        short width = area[2];
        short height = area[3];
        if (Widgets.Lists.getCount("treasureList") <= 0) {
            UiCommon.drawFrame(5, left, top, width, height);
            // An empty list shows the empty text when no request or load is running, otherwise the
            // request-in-progress text.
            UiCommon.drawWrappedText(!treasureRequesting && !treasureLoading ? valneRen.data.Texts.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null)
                    : valneRen.data.Texts.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null), left + 5, top + 10,
                    8321219, 0, 0);
        } else {
            Screen.prepareList();
            Widgets.Lists.drawScrollBar("treasureList", left + width, top, height);
            // Row height is the total content height in metrics element 5 divided by the row
            // count, less 3; e.g. 600 / 5 - 3 = 117.
            int rowHeight = Widgets.Lists.getMetrics("treasureList")[5] / Widgets.Lists.getCount("treasureList") - 3;
            int scroll = Widgets.Lists.getMetrics("treasureList")[4];
            // The previous clip is saved and restored after the loop, so drawing outside the list
            // is not clipped.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(left, top - 3, width, height);
            for (int i = 0; i < Widgets.Lists.getCount("treasureList"); i++) {
                // Row y is relative to the list top; each row is drawn at top + rowY - scroll.
                int rowY = Widgets.Lists.getItemY("treasureList", i);
                // Only rows that are at least partly visible are drawn.
                if (rowY + rowHeight - scroll > 0 && rowY - scroll <= height) {
                    boolean selected = Widgets.Lists.getSelectedIndex("treasureList") == i && treasureFocus == 0;
                    int absY = rowY + top;
                    int drawY = absY - scroll;
                    int frameW = width - 5;
                    UiCommon.drawFrame(5, left, drawY, frameW, rowHeight);
                    // treasureItemIds is indexed by list row, so it needs at least as many entries
                    // as the list has rows.
                    short icon = UiCommon.iconResId(valneRen.data.Items.icon(treasureItemIds[i]), 0);
                    int resWidth = BaseRes.getResWidth(icon, 0);
                    int resHeight = BaseRes.getResHeight(icon, 0);
                    // An icon id of -1 is laid out as a 48 by 48 icon, so the text still lines up.
                    if (icon == -1) {
                        resWidth = 48;
                        resHeight = 48;
                    }
                    int iconX = left + 5;
                    int iconY = drawY + (rowHeight - resHeight) / 2;
                    BaseRes.drawPng(icon, iconX, iconY, 0);
                    String name = valneRen.data.Items.name(treasureItemIds[i]);
                    int textX = left + 10 + resWidth;
                    UiCommon.drawText(name, textX, iconY, 0, 15204202);
                    byte category = treasureCategory;
                    if (category == 0) {
                        UiCommon.drawText(valneRen.data.Texts.get(1808, "di_\u6807\u9898\u4e2a\u6570", null)
                                + (int) valneRen.data.Treasures.counts()[i], textX, drawY - lineOffset + resHeight, 0, 15204202);
                    } else if (category == 5) {
                        UiCommon.drawText(valneRen.data.Texts.get(1808, "di_\u6807\u9898\u4e2a\u6570", null)
                                + (int) valneRen.data.Treasures.countsOf(5)[i], textX, drawY - lineOffset + resHeight, 0, 15204202);
                    } else {
                        // Any other category reads the counts one below it, e.g. category 3 reads
                        // countsOf(2).
                        UiCommon.drawText(valneRen.data.Texts.get(1808, "di_\u6807\u9898\u4e2a\u6570", null)
                                + (int) valneRen.data.Treasures.countsOf(treasureCategory - 1)[i], textX, drawY - lineOffset + resHeight, 0, 15204202);
                    }
                    // The selected row gets an outline 2 pixels further left, 3 higher, 4 wider
                    // and 6 taller than its frame.
                    if (selected) {
                        absY -= 3;
                        frameW += 4;
                        UiCommon.drawFrame(3, left - 2, absY - scroll, frameW, rowHeight + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    public static void refreshTreasurePage() {
        // Reloads only while the treasure view (kind 0) is the one being shown.
        if (pageKind == 0) {
            Screen.needsRepaint = true;
            reloadTreasureList();
        }
    }

  public static boolean isBusy;
  public static int lastEquipValue;
    /**
     * Item ids behind the "treasureList" rows, rebuilt by loadTreasureList; handleInput2 indexes
     * it with that list's selection, so the array and the list must be rebuilt together.
     */
    public static short[] treasureIds;
  public static int[] leftButtonArea;
  public static int[] noticeBounds;
  public static boolean listRefreshed;
  public static byte trendTab;
  public static byte[] itemLevels;
  public static byte bagMode;
    /**
     * Absolute expiry time per slot, compared with PageMain.getCurTime(); reset to 0 when the slot
     * is cleared.
     */
    /**
     * One slot per loaded entry; an expiry is an absolute time (stored offset plus load time) and
     * stays 0 when the matching cooldownTimes value is -1.
     */
    public static long[] cooldownExpiry;
  public static String titleText;
  public static int[] tipRect;
    /**
     * Back button as x, y, width, height; the same four values feed the pointer hit test and the
     * pressed and normal drawing.
     */
    public static int[] backRect;
  /**
   * Chooses the branch updateBagState runs; states 0 through 8, 10 and 11 are handled, and any
   * other value just returns -1.
   */
  /**
     * Set to 0 after use, open or return in the popup, to 2 when showing item info, and to 7 after
     * treasure data loads.
     */
  /**
     * Set by handleInput2 to 0 (back), 4 (discard prompt) or 11 (special item), so the caller can
     * tell which action the last input chose.
     */
  /**
	 * Set to 2 after a requestMode 0 reply; updateState3 moves it from 11 to 0, or to -1 in detail
	 * view, when a dialog closes.
	 */
  public static byte dispatchState;
  public static int[] extraRect;
  public static short[] armyIds;
  public static int lastResult;
  public static long[] goodsIds;
  public static short[] goodsTypes;
  public static final byte DEFAULT_ROW_HEIGHT = 60;
  public static long pendingTime;
  public static byte viewMode;
  public static short[] goodsCounts;
  public static final byte SUB_PAGE_ID = 61;
  public static int[] confirmRect;
  public static final byte MODE_START = 1;
  public static int[] cancelRect;
  public static int[] okRect;
  /**
   * Whole seconds from PageMain.getCurTime() / 1000 at the last list reload; state 0 uses it to
   * allow only one refresh per 5 seconds.
   */
  public static long lastFetchSec;
  public static int focusIndex3;
  public static String messageText;
    /**
     * Together with hasCityList it selects the three-button layout in handleInput2; if either is
     * false, only back and discard exist.
     */
    public static boolean hasCityTab;
  public static short[] itemLevels2;
  public static long[] extraItemIds;
    /**
     * Enables the discard button; when false, pressing it shows a notice instead of the discard
     * prompt.
     */
    public static boolean awaitingConfirm;
  public static final short BG_RES_ID = 2720;
  public static int[] messageBounds;
    /**
     * Focus among the detail buttons: 2 and 1 are the two fixed buttons, 3 the action button and 0
     * the buttonRectA button.
     */
    public static int tabIndex2;
  public static int discardType;
  public static long discardValue;
  public static int discardCount;
  public static long discardExtra;
  public static int spacing;
  public static int lineGap;
  public static boolean goodsRequested;
  public static String[] menuLabels;
  public static boolean menuOpen;
  /**
   * True when the popup item comes from ItemBag.getItems() rather than treasureIds; closing a
   * popup or discard then returns 0 to the caller instead of going back to list state 0.
   */
  /**
     * When true, the selection comes from the "treasure" list and indexes ItemBag.getItems()
     * directly, not treasureIds.
     */
  public static boolean fromBox;
    /**
     * Set after a use request is sent; loadTreasureList clears it on its next rebuild.
     */
    public static boolean awaitingReply;
  public static boolean refreshReady;
  public static boolean hasCityList;
  /**
   * Key of the VerticalPanelCache entry that showTreasureInfo removes and adds again each time a
   * message is shown.
   */
  public static String cityKey;
  /**
   * One-shot flag that takePendingCancel reads and clears.
   */
  /**
     * Set when getRemainingTime clears an expired slot.
     */
  public static boolean cooldownChanged;

  /**
   * Maps bagMode to a first step: 0 opens charging (state 10), 1 the treasure list (state 0), 2 a
   * popup for the selected bag item, 4 the capacity prompt (state 5) unless the bag is already
   * full, and 3 leaves for the silver mall; any other mode does nothing.
   */
  public static void handleBagMode() {
    if (bagMode == 0) {
      listCount = 8;
      dispatchState = 10;
      ChargeState.reset();
      DialogScreen.isScrolling = true;
    } else if (bagMode == 1) {
      listCount = 8;
      dispatchState = 0;
      resetIfIdle();
    } else if (bagMode == 2) {
      listCount = 8;
      fromBox = true;
      dispatchState = 2;
      // The popup text is the item's name followed by its description, both looked up from the
      // selected row of the "treasure" list.
      showTreasureInfo(ItemTable.getName(valneRen.data.ItemBag.getItems()[ScrollList.getSelectedByName("treasure")]) + ItemTable.getDescription(valneRen.data.ItemBag.getItems()[ScrollList.getSelectedByName("treasure")]), true);
      DialogScreen.isScrolling = true;
    } else if (bagMode == 4) {
      int main_info = valneRen.data.ItemBag.getCount();
      if (main_info >= valneRen.data.ItemBag.getCapacity()) {
        TipPanel.showConfirm(valneRen.data.TextRes.getText(1851, "di_提示背包已上限", null));
      } else {
        listCount = 8;
        dispatchState = 5;
        String explain = valneRen.data.TextRes.getText(1852, "di_说明背包扩容", null);
        // The prompt text follows the item count tier: for example 350 items selects text 3063,
        // 400 or more selects 3064, and anything under 300 keeps 1852.
        if (main_info >= 300 && main_info < 400) {
          explain = valneRen.data.TextRes.getText(3063, "di_说明背包扩容_VIP1", null);
        } else if (main_info >= 400) {
          explain = valneRen.data.TextRes.getText(3064, "di_说明背包扩容_VIP2", null);
        } 
        setHeader(explain, (short)2887, null, null, (short)8848, false);
        DialogScreen.isScrolling = true;
      } 
    } else if (bagMode == 3) {
      PageMain.setStatus(28);
      SilverMall.enter();
    } 
  }
  /**
   * Paints one row of kind-2 army entries: row_value indexes itemIds, i and info_value are the
   * row's left and top, and status_value is the row height.
   */
  public static void drawTreasureRow(int row_value, int i, int info_value, int height_value, int status_value) {
    boolean item_info;
    if (focusIndex == 0 && focusedSlot == row_value) {
      item_info = true;
    } else {
      item_info = false;
    } 
    int id_value = ArmyData.findIndex(itemIds[row_value]);
    short icon_main = TipPanel.resolveIconRes(ArmyData.getIconRes(2, ArmyData.getTierOf(id_value)), 0);
    // width_value actually receives the icon height and color_value its width, so the centring
    // below uses height: a 60-pixel row with a 40-pixel icon puts the icon 10 pixels down.
    int width_value = BaseRes.getResHeight(icon_main, 0);
    int color_value = BaseRes.getResWidth(icon_main, 0);
    int y_value = info_value + (status_value - width_value) / 2;
    BaseRes.drawPng(icon_main, i, y_value, 0);
    String text_inner = ArmyData.getNameOf(id_value);
    // Text starts 5 pixels to the right of the icon; a second line one font height lower shows
    // getMaxOf followed by text 1785.
    int amount_value = i + 5 + color_value;
    int level_value = 8421504;
    if (item_info) {
      level_value = 8321219;
    }
    TipPanel.drawColorString(text_inner, amount_value, y_value, 0, level_value);
    String player_value = valneRen.data.ArmyData.getMaxOf(id_value) + "/" + TextRes.getText(1785, "di_标题时", null);
    int id_inner = y_value + BasePaint.getFontHeight();
    int name_value = 8421504;
    if (item_info) {
      name_value = DialogScreen.colorList[0];
    }
    TipPanel.drawColorString(player_value, amount_value, id_inner, 0, name_value);
  }
  /**
   * Lays out the message popup: two buttons of width padding*2+40 sit on one row near the bottom
   * of TipPanel's inner area, and the message scrolls in a VerticalPanelCache panel above them.
   */
  public static void showTreasureInfo(String intent_info, boolean short_info) {
    awaitingConfirm = short_info;
    hasCityTab = false;
    int y_value = padding * 2 + 40;
    int height_value = padding * 2 + 40;
    int status_value = TipPanel.innerY + BaseRes.getResHeight(2933, 0) + (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2 + TipPanel.innerHeight * 3 / 4 - TipPanel.getItemHeight(9) - BaseRes.getResHeight(2933, 0) - 3;
    int entry_info = TipPanel.innerY + 10 + BaseRes.getResHeight(2933, 0) + (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2;
    int keyword_value = TipPanel.getItemHeight(8);
    messageText = intent_info;
    backRect = new int[] { TipPanel.innerX + TipPanel.innerWidth - height_value - 5, status_value - 3, height_value, keyword_value };
    // This reduces to innerX + (innerWidth - buttonWidth) / 2, which centres the button: innerX
    // 20, innerWidth 400 and width 60 give x 190, whose centre 220 is the centre of the inner
    // area.
    messageBounds = new int[] { (y_value + TipPanel.innerX + TipPanel.innerX + TipPanel.innerWidth - height_value - height_value) / 2, status_value - 3, height_value, keyword_value };
    int id_inner = ScrollList.getSelectedByName("treasure");
    // With no selection the first entry is used, so the array index is never negative.
    if (id_inner < 0) {
      id_inner = 0;
    }
    int type_value;
    if (fromBox) {
      type_value = (int) valneRen.data.ItemBag.getItems()[id_inner];
    } else {
      type_value = (int) treasureIds[id_inner];
    }
    // Only quality-1 items get a third button at the inner left edge; focus starts on index 1 only
    // when that button exists and hasCityList is set.
    if (valneRen.data.ItemTable.getQuality(type_value) == 1) {
      hasCityTab = true;
      extraRect = new int[] { TipPanel.innerX + 5, status_value - 3, height_value, keyword_value };
    }
    if (hasCityTab && hasCityList) {
      focusIndex3 = 1;
    } else {
      focusIndex3 = 0;
    }
    // The old entry is removed first so the rectangle and scroll range match the new text; the
    // range is the wrapped text height (with a leading newline) plus 35.
    VerticalPanelCache.remove(cityKey);
    short[] coord_value = { (short)(TipPanel.innerX + 5), (short)entry_info, (short)(BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2 - 10), (short)(status_value - TipPanel.innerY - 10 - keyword_value - 5) };
    VerticalPanelCache.addEntry(cityKey, coord_value);
    int handler_value = TipPanel.measureWrappedHeight("\n" + messageText, BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2 + 5);
    VerticalPanelCache.setRange(cityKey, coord_value[2], handler_value + 35);
  }

  /**
   * Waits on the discard confirm: 0 (confirm) sends the stored discard fields through sendUseItem
   * and sets awaitingReply, 1 (cancel) only closes, and any other result returns -1 so the wait
   * continues.
   */
  public static int handleDiscardResult()
  {
    int result = TipPanel.waitForResult();
    if (result == 0)
    {
      awaitingReply = true;
      sendUseItem(discardType, discardValue, discardCount, discardExtra);
      if (active)
      {
        TipPanel.showMessage(TextRes.getText(1850, "di_提示物品丢弃", null));
        return 0;
      }
      else
      {
        TipPanel.showMessage(TextRes.getText(1850, "di_提示物品丢弃", null));
        // Type 0 discards go back to the treasure list (state 0) unless the popup came from the
        // bag; other types reset actionState2 unless detailOpen is set, in which case 0 is
        // returned.
        if (discardType == 0)
        {
          if (fromBox)
          {
            return 0;
          }

          dispatchState = 0;
          initLayout3();
          return -1;
        }
        else
        {
          if (detailOpen)
          {
            return 0;
          }

          actionState2 = 0;
          return -1;
        }
      }
    }
    else if (result == 1)
    {
      if (active)
      {
        return 1;
      }
      else
      {
        if (discardType == 0)
        {
          if (fromBox)
          {
            return 0;
          }

          dispatchState = 0;
        }
        else
        {
          if (detailOpen)
          {
            return 0;
          }

          actionState2 = 0;
        }

        return -1;
      }
    }
    else
    {
      return -1;
    }
  }

  /**
   * Maps the selected "trends" row (0 to 6) to trendTab = 2*row, so row 3 loads stats for tab 6; a
   * selection outside 0 to 6 leaves everything unchanged.
   */
  public static void selectTrendTab()
  {
    int row = ScrollList.getSelectedByName("trends");
    if (row == 0)
    {
      listCount = 4;
      trendTab = 0;
      loadStats(0);
      DialogScreen.isScrolling = true;
    }
    else if (row == 1)
    {
      listCount = 4;
      trendTab = 2;
      loadStats(2);
      DialogScreen.isScrolling = true;
    }
    else if (row == 2)
    {
      listCount = 4;
      trendTab = 4;
      loadStats(4);
      DialogScreen.isScrolling = true;
    }
    else if (row == 3)
    {
      listCount = 4;
      trendTab = 6;
      loadStats(6);
      DialogScreen.isScrolling = true;
    }
    else if (row == 4)
    {
      listCount = 4;
      trendTab = 8;
      loadStats(8);
      DialogScreen.isScrolling = true;
    }
    else if (row == 5)
    {
      listCount = 4;
      trendTab = 10;
      loadStats(10);
      DialogScreen.isScrolling = true;
    }
    else if (row == 6)
    {
      listCount = 4;
      trendTab = 12;
      loadStats(12);
      DialogScreen.isScrolling = true;
    }
  }

  /**
   * Same layout as drawTreasureRow but with kind-0 icons, colorList[2] as the unfocused name
   * colour, and getCountOf on the second line.
   */
  public static void drawItemSlot(int row_value, int i, int info_value, int height_value, int status_value) {
    boolean item_info;
    if (focusIndex == 0 && focusedSlot == row_value) {
      item_info = true;
    } else {
      item_info = false;
    } 
    int id_value = ArmyData.findIndex(itemIds[row_value]);
    short icon_main = TipPanel.resolveIconRes(ArmyData.getIconRes(0, ArmyData.getTierOf(id_value)), 0);
    int width_value = BaseRes.getResHeight(icon_main, 0);
    int color_value = BaseRes.getResWidth(icon_main, 0);
    int y_value = info_value + (status_value - width_value) / 2;
    BaseRes.drawPng(icon_main, i, y_value, 0);
    String text_inner = ArmyData.getNameOf(id_value);
    int amount_value = i + 5 + color_value;
    int level_value = DialogScreen.colorList[2];
    if (item_info) {
      level_value = 8321219;
    }
    TipPanel.drawColorString(text_inner, amount_value, y_value, 0, level_value);
    String player_value = valneRen.data.ArmyData.getCountOf(id_value) + "/" + TextRes.getText(1785, "di_标题时", null);
    int id_inner = y_value + BasePaint.getFontHeight();
    int name_value = 8421504;
    if (item_info) {
      name_value = DialogScreen.colorList[0];
    }
    TipPanel.drawColorString(player_value, amount_value, id_inner, 0, name_value);
  }

  /**
   * Read-and-clear: returns true once for each time cooldownChanged was set.
   */
  public static boolean takePendingCancel()
  {
    boolean changed = cooldownChanged;
    if (changed)
    {
      cooldownChanged = false;
    }

    return changed;
  }

  /**
   * Input is read only while TipPanel's menu state is 0; pointer presses or the two tab keys pick
   * tab 0 (left button) or 1 (notice), keys 1 and 2 toggle between them, and key code 65536
   * confirms.
   */
  public static int handleSelectorInput()
  {
    int confirmed = 0;
    int menuState = TipPanel.getMenuState();
    if (menuState == 0)
    {
      if (BaseInput.isPointerAction(1, leftButtonArea[0], leftButtonArea[1], leftButtonArea[2], leftButtonArea[3]))
      {
        tabIndex2 = 0;
        TipPanel.startPress(leftButtonArea[0], leftButtonArea[1], leftButtonArea[2], leftButtonArea[3]);
      }
      else if (BaseInput.isSingleKeyPressed(131072))
      {
        tabIndex2 = 0;
        TipPanel.resetPressTimer();
      }

      if (BaseInput.isPointerAction(1, noticeBounds[0], noticeBounds[1], noticeBounds[2], noticeBounds[3]))
      {
        tabIndex2 = 1;
        TipPanel.startPress(noticeBounds[0], noticeBounds[1], noticeBounds[2], noticeBounds[3]);
      }
      else if (BaseInput.isSingleKeyPressed(262144))
      {
        tabIndex2 = 1;
        TipPanel.resetPressTimer();
      }

      if (BaseInput.isSingleKeyPressed(65536))
      {
        confirmed = 1;
        BaseInput.clearState();
      }

      if (BaseInput.isSingleKeyPressed(1))
      {
        if (tabIndex2 == 0)
        {
          tabIndex2 = 1;
        }
        else if (tabIndex2 == 1)
        {
          tabIndex2 = 0;
        }

        BaseInput.clearState();
      }

      if (BaseInput.isSingleKeyPressed(2))
      {
        if (tabIndex2 == 0)
        {
          tabIndex2 = 1;
        }
        else if (tabIndex2 == 1)
        {
          tabIndex2 = 0;
        }

        BaseInput.clearState();
      }
    }

    // Without a confirm, and with the menu state not 2, -1 is returned; tab 1 returns 0, while tab
    // 0 opens the general picker and still returns -1.
    if (confirmed == 0 && menuState != 2)
    {
      return -1;
    }
    else if (tabIndex2 == 1)
    {
      BaseInput.clearState();
      return 0;
    }
    else
    {
      if (tabIndex2 == 0)
      {
        pendingTime = ArmyTable.getValue(0, lastResult);
        actionState2 = 7;
        GeneralPage.stage = 2;
        GeneralPage.setSortOrder((byte)1);
        GeneralPage.layoutGeneralPanel();
        // Exactly one pending general preselects lastEquipValue; otherwise the picker starts at
        // ArmyOps.nextIndex().
        if (GeneralPage.pendingCount == 1)
        {
          GeneralPage.selectedIndex3 = lastEquipValue;
        }
        else if (GeneralPage.pendingCount == 0)
        {
          GeneralPage.selectedIndex3 = ArmyOps.nextIndex();
        }
        else
        {
          GeneralPage.selectedIndex3 = ArmyOps.nextIndex();
        }

        goodsRequested = true;
        BaseInput.clearState();
      }

      return -1;
    }
  }

  /**
   * Clears every list, menu, command and panel manager and drops the cooldown arrays, so it must
   * run before any layout is rebuilt.
   */
  public static void resetLayout()
  {
    ScrollList.clearAll();
    MenuManager.release();
    CommandBuffer.clearAll();
    VerticalPanelCache.clearAll();
    ScrollPanelManager.reset();
    screenWidth = BaseUtil.getScreenW();
    screenHeight = BaseUtil.getScreenH();
    clearItemArrays();
  }

  /**
   * Rebuilds the item list with one 60-pixel row per entry; in the ItemData case rows are added
   * only when cityEntries is not null and count both entry kinds.
   */
  public static void reloadItemList()
  {
    ScrollList.clearItems(bagListId);
    cityEntries = null;
    itemLevels2 = null;
    extraItemIds = null;
    if (4 == expelSelection)
    {
      if ((itemLevels2 = valneRen.data.ItemBag.getItemsOfType(4)) != null)
      {
        for (int i = 0; i < valneRen.data.ItemBag.getItemsOfType(4).length; i++)
        {
          ScrollList.addItem(bagListId, 60);
        }
      }
    }
    else
    {
      cityEntries = ItemData.getEntries(1, expelSelection);
      extraItemIds = ItemData.getEntries(2, expelSelection);
      if (cityEntries != null)
      {
        for (int i = 0; i < cityEntries.length + extraItemIds.length; i++)
        {
          ScrollList.addItem(bagListId, 60);
        }
      }
    }

    // Clamps the selection to the last row: with 3 entries of kind 1 and 2 of kind 2, a savedIndex
    // of 7 selects row 4.
    if (savedIndex > ItemData.getEntries(1, expelSelection).length + ItemData.getEntries(2, expelSelection).length - 1)
    {
      ScrollList.setSelected(bagListId, ItemData.getEntries(1, expelSelection).length + ItemData.getEntries(2, expelSelection).length - 1);
    }
    else
    {
      ScrollList.setSelected(bagListId, savedIndex);
    }

    listStage = 0;
  }

  public static boolean isMenuClosed()
  {
    return listCount == 0;
  }

  /**
   * Called each frame; runs the handler for dispatchState and returns -1 to stay on the page or
   * the handler's own result.
   */
  public static int updateBagState()
  {
    if (dispatchState == 0)
    {
      int action = pollTreasureAction();
      switch (action)
      {
      case 0:
        initLayout3();
        return 0;

      case 1:
        fromBox = false;
        dispatchState = 2;
        showTreasureInfo(ItemTable.getName(treasureIds[ScrollList.getSelectedByName("treasureList")]) + ItemTable.getDescription(treasureIds[ScrollList.getSelectedByName("treasureList")]), true);
        DialogScreen.isScrolling = true;
        break;

      case 2:
        // The refresh is throttled: with the last fetch at 100 s a press at 103 s only shows the
        // too-fast tip, while one at 105 s reloads the bag and records 105.
        if (PageMain.getCurTime() / 1000L - lastFetchSec >= 5L)
        {
          refreshReady = true;
        }
        if (refreshReady)
        {
          refreshReady = false;
          listRefreshed = true;
          lastFetchSec = PageMain.getCurTime() / 1000L;
          ScrollList.clearItems("treasureList");
          valneRen.data.ItemBag.reload();
        }
        else
        {
          TipPanel.showConfirm(TextRes.getText(1844, "di_提示您刷新过快", null));
        }
        break;
      }

      return -1;
    }
    else if (dispatchState == 1)
    {
      return handleTreasurePopup();
    }
    else if (dispatchState == 2)
    {
      return handleInput2();
    }
    else if (dispatchState == 3)
    {
      // Result of the info popup: confirm returns 0 for bag items and otherwise goes back to the
      // list; every other result keeps the popup open.
      int result = TipPanel.waitForResult();
      switch (result)
      {
      case 0:
        if (fromBox)
        {
          return 0;
        }

        dispatchState = 0;
        break;

      case 1:
        return -1;
      }

      return -1;
    }
    else if (dispatchState == 4)
    {
      return handleDiscardResult();
    }
    else if (dispatchState == 5)
    {
      int v2 = pollInputState();
      switch (v2)
      {
      case 0:
        return 0;

      case 1:
        int v3 = valneRen.data.ItemBag.getCount();
        long v4 = valneRen.data.GameSessionData.getLastLoginTime();
        byte v5 = valneRen.data.PlayerData.getVipLevel();
        // Once the bag holds 300 or more items, VIP level 7 is needed before any price check.
        if (v3 >= 300 && v5 < 7)
        {
          TipPanel.showTip(TextRes.getText(2552, "di_提示VIP等级不足", null));
        }
        else
        {
          // 扩容所需金：容量不足300需10，300至399需15，400以上需25
          boolean v6 = v3 >= 400 && v4 >= 25L || v3 >= 300 && v3 < 400 && v4 >= 15L;
          // v4 comes from GameSessionData.getLastLoginTime() and is compared with the tier price;
          // for example 350 items and a value of 12 is not enough, so state 6 shows the shortage
          // header.
          boolean v8 = v3 < 300 && v4 >= 10L;
          if (v6 || v8)
          {
            sendTreasureRequest();
            TipPanel.showMessage(TextRes.getText(1846, "di_提示请扩容中", null));
          }
          else
          {
            String v9 = TextRes.getText(1845, "di_提示金不足扩容", null);
            dispatchState = 6;
            setHeader(v9, (short)2557, null, null, (short)8848, false);
          }
        }

        return -1;

      default:
        return v2;
      }
    }
    else if (dispatchState == 6)
    {
      int v7 = pollInputState();
      switch (v7)
      {
      case 0:
        return 0;

      case 1:
        listCount = 8;
        dispatchState = 10;
        ChargeState.reset();
        return -1;

      default:
        return v7;
      }
    }
    else if (dispatchState == 8)
    {
      SilverMall.pollRequest();
      return -1;
    }
    else if (dispatchState == 10)
    {
      // A 0 from ChargeState sets listCount to 0 so isMenuClosed becomes true, while the page
      // itself stays (-1); any other result is passed up.
      int v10 = ChargeState.update();
      if (v10 == 0)
      {
        listCount = 0;
        return -1;
      }
      else
      {
        return v10;
      }
    }
    else if (dispatchState == 11)
    {
      return handleRenameResult();
    }
    else if (dispatchState == 7)
    {
      // Repeats handleBagMode's mode-4 capacity prompt once the current prompt is confirmed.
      int v11 = pollInputState();
      if (v11 != 1)
      {
        return v11;
      }
      else
      {
        int v12 = valneRen.data.ItemBag.getCount();
        if (v12 >= valneRen.data.ItemBag.getCapacity())
        {
          TipPanel.showConfirm(TextRes.getText(1851, "di_提示背包已上限", null));
        }
        else
        {
          listCount = 8;
          dispatchState = 5;
          String v13 = TextRes.getText(1852, "di_说明背包扩容", null);
          if (v12 >= 300 && v12 < 400)
          {
            v13 = TextRes.getText(3063, "di_说明背包扩容_VIP1", null);
          }
          else if (v12 >= 400)
          {
            v13 = TextRes.getText(3064, "di_说明背包扩容_VIP2", null);
          }

          setHeader(v13, (short)2887, null, null, (short)8848, false);
        }

        return -1;
      }
    }
    else
    {
      return -1;
    }
  }

  public static void clearItemArrays()
  {
    cooldownTimes = null;
    cooldownKeys = null;
    itemLevels = null;
    itemNames = null;
    cooldownExpiry = null;
  }

  /**
   * Rebuilds "garrisonlist" with one row per ArmyOps entry, and only when entries exist; the row
   * height is three font lines with a floor of 60, so a 16-pixel font gives 60 and a 24-pixel font
   * gives 72.
   */
  public static void initGarrisonList()
  {
    int bannerHeight = BaseRes.getResHeight(2468, 0);
    if (ArmyOps.entries != null)
    {
      rowHeight = BasePaint.getFontHeight() * 3;
      if (rowHeight < 60)
      {
        rowHeight = 60;
      }

      // The list starts below twice the height of resource 2468, plus 20, plus one text line with
      // 10 pixels of padding, measured from the dialog top; its height shrinks by the same amount
      // plus 25.
      short[] listRect = new short[] { (short)(DialogScreen.dialogRect[0] + 5), (short)(DialogScreen.dialogRect[4] + bannerHeight * 2 + 20 + (BasePaint.getFontHeight() + 10)), (short)(DialogScreen.dialogRect[2] - 30), (short)(DialogScreen.dialogRect[5] - 25 - bannerHeight * 2 - (BasePaint.getFontHeight() + 10)) };
      ScrollList.removeList("garrisonlist");
      ScrollList.addList("garrisonlist", listRect);
      for (int i = 0; i < ArmyOps.entries.length; i++)
      {
        ScrollList.addItem("garrisonlist", rowHeight);
      }

      // Selection, cursorIndex and garrisonMode all restart at zero after each rebuild.
      ScrollList.setSelected("garrisonlist", 0);
      cursorIndex = 0;
      garrisonMode = 0;
    }
  }

  public static boolean isBagFlagSet()
  {
    return active;
  }
    public static short[] iconLevels;
    public static int cachedCount;
    /**
     * List index seen on the previous poll; when it changes, the list is reloaded and that call
     * skips list and menu input.
     */
    /**
     * Category filter for loadTreasureList: 0 is all items, 5 is type 5, and any other n is type n
     * - 1.
     */
    public static byte lastTreasureIndex;
    public static int listFocus;
    /**
     * Number of research slot positions that drawRoleEntry checks for this row's owner.
     */
    public static int capacityA;
    public static boolean expanding;
    public static String[] flagTexts;
    public static boolean[] flagList;
    public static int[] barrackRects;
    /**
     * In drawItemRow, 1 puts focus on the bottom button and 0 lets the cursor row of the list be
     * highlighted.
     */
    public static int confirmFlag;
    /**
     * Which part of the treasure view takes input, 0 for the list and 1 for the menu buttons; it
     * keeps its value between polls.
     */
    public static byte mode;
    public static int cityTotal;

    // Returns 1 when the list entry is confirmed, 2 or 0 for the chosen menu button, -1 otherwise.
    public static int pollTreasureAction() {
        // Read before any input; only 0 lets this call handle input, and 2 lets the final block
        // pick a result without a confirmation.
        int menuState = TipPanel.getMenuState();
        boolean confirmed = false;
        ScrollPanelManager.handleInput("treasureList", 3);
        int listIndex = ScrollPanelManager.getSelected("treasureList");
        selectedIndex = listIndex;
        // While the box is open, page 0 is forced and the list is reloaded on every call.
        if (ItemBag.isBoxOpen()) {
            setPageIndex(0);
            loadTreasureList();
        }

        int value;
        if (menuState == 0) {
            // A new selection is only recorded and reloaded (page 1 when the box is closed), so
            // input is handled on the next call.
            if (lastTreasureIndex != listIndex) {
                lastTreasureIndex = (byte) listIndex;
                if (!ItemBag.isBoxOpen()) {
                    setPageIndex(1);
                    loadTreasureList();
                }
            } else {
                // The list takes input with argument 3 when it has focus (mode 0) and 2 otherwise.
                treasureValue = ScrollList.handleInput("treasureList", mode == 0 ? 3 : 2);
                // In list mode, an empty list or a value equal to the item count moves focus to
                // the menu; the second case also selects button 0. With 4 items, a value of 4
                // gives mode 1 and button 0.
                if (ScrollList.getItemCountByName("treasureList") == 0 && mode == 0) {
                    mode = 1;
                    BaseInput.clearState();
                } else if (treasureValue == ScrollList.getItemCountByName("treasureList") && mode == 0) {
                    mode = 1;
                    BaseInput.clearState();
                    MenuManager.setSelectedIndex("treasureList", 0);
                } else {
                    value = treasureValue;
                    // Values of -100 or less return focus to the list; values of 10000 or more
                    // confirm the list entry, which makes this call return 1.
                    if (value <= -100) {
                        mode = 0;
                    } else if (value >= 10000) {
                        mode = 0;
                        confirmed = true;
                    }
                }

                // Read again because the input handlers above may have changed the tip menu.
                menuState = TipPanel.getMenuState();
                if (menuState == 0) {
                    // With button 0 selected, key 1 moves focus back to the list.
                    if (MenuManager.getSelectedIndex("treasureList") == 0 && BaseInput.isSingleKeyPressed(1)) {
                        mode = 0;
                        BaseInput.clearState();
                    }

                    // An id ending in "2" or key 262144 selects button 1 and confirms, which
                    // returns 0; key 131072 selects button 0 and returns 2; an id ending in "1"
                    // only moves focus to the menu.
                    String strId = MenuManager.handleInput("treasureList", mode != 1 ? 2 : 3);
                    if (strId.endsWith("2") || BaseInput.isSingleKeyPressed(262144)) {
                        mode = 1;
                        MenuManager.setSelectedIndex("treasureList", 1);
                        confirmed = true;
                    } else if (strId.endsWith("2") || BaseInput.isSingleKeyPressed(131072)) {
                        mode = 1;
                        MenuManager.setSelectedIndex("treasureList", 0);
                        confirmed = true;
                    } else if (strId.endsWith("1")) {
                        mode = 1;
                    }
                }
            }
        }

        // Maps the final state to the result: list focus gives 1, and menu focus gives 2 for
        // button 0 or 0 for button 1.
        if (menuState == 2 || confirmed) {
            value = mode;
            if (value == 0) {
                return 1;
            }

            if (value == 1) {
                byte selected = MenuManager.getSelectedIndex("treasureList");
                if (selected == 0) {
                    return 2;
                }

                if (selected == 1) {
                    return 0;
                }
            }
        }

        if (ItemBag.isBoxOpen()) {
            TipPanel.enableGlass();
        }

        return -1;
    }

    public static void updateFrame() {
        // The back buffer is drawn first every frame; the status update is skipped when listCount
        // is 0 or SubMenuActions.state is 6.
        ScreenState.drawBackBuffer();
        if (listCount != 0 && SubMenuActions.state != 6) {
            ScreenState.updateByStatus();
        }

        // While scrolling, the screen is filled with the layout's colour pair; listCount 0 clears
        // the flag, but this frame still fills.
        if (ScreenState.isScrolling) {
            if (listCount == 0) {
                ScreenState.isScrolling = false;
            }

            ScreenState.fillBackground(ScreenState.colorTable[ScreenState.getLayoutMode()][0], ScreenState.colorTable[ScreenState.getLayoutMode()][1], 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }

        // Only the even values 0 to 12 have handlers; any other value draws only the back buffer
        // and the tip.
        switch (listCount) {
            case 0:
                drawStatusPanel();
                break;
            case 2:
                dispatchSubState();
                break;
            case 4:
                dispatchPageAction();
                break;
            case 6:
                handleDialog();
                break;
            case 8:
                dispatchMode();
                break;
            case 10:
                dispatchMenu();
                break;
            case 12:
                BattleCommands.update();
        }

        // The tip is drawn last so it overlays the page.
        if (TipPanel.flagH) {
            TipPanel.drawTip();
        }
    }

    /**
     * Reads the stream in a fixed order that must match the writer. It reads a byte count, then
     * per entry a short key, a byte level, a UTF name and a long time, plus a long offset only
     * when that time is not -1. It then reads a byte flag count followed by boolean and UTF pairs.
     */
    public static void loadResourceList(String path) {
        long curTime = PageMain.getCurTime();
        // A negative count byte makes the array allocations below throw
        // NegativeArraySizeException.
        byte size = BaseIO.readByte(path);
        cooldownTimes = new long[size];
        cooldownKeys = new short[size];
        itemNames = new String[size];
        cooldownExpiry = new long[size];
        itemLevels = new byte[size];

        int i;
        for (i = 0; i < size; ++i) {
            cooldownKeys[i] = BaseIO.readShort(path);
            itemLevels[i] = BaseIO.readByte(path);
            itemNames[i] = BaseIO.readUTF(path);
            cooldownTimes[i] = BaseIO.readLong(path);
            // A time of -1 means no offset follows in the stream. Otherwise, an offset of 5000
            // read at a current time of 100000 gives an expiry of 105000.
            if (cooldownTimes[i] != -1L) {
                cooldownExpiry[i] = BaseIO.readLong(path) + curTime;
            }
        }

        byte num = BaseIO.readByte(path);
        flagList = new boolean[num];
        flagTexts = new String[num];
        // Titles are indexed by flag position, so any flag set at a position above 2 makes the
        // second loop below throw ArrayIndexOutOfBoundsException.
        String[] titles = {TextRes.get(245, "di_\u65b0\u624b\u4fdd\u62a4", null),
                TextRes.get(1816, "di_\u6807\u9898\u738b\u8005\u4e4b\u5e08", null),
                TextRes.get(1807, "di_\u6807\u9898\u5e08\u5f92\u52a0\u6210", null)};

        for (i = 0; i < num; ++i) {
            flagList[i] = BaseIO.readBoolean(path);
            flagTexts[i] = BaseIO.readUTF(path);
        }

        i = 0;
        int j = 0;

        // Counts the enabled flags to size the arrays. For flags [true, false, true] the count is
        // 2, and the arrays receive the texts and titles at positions 0 and 2.
        for (j = 0; j < flagList.length; ++j) {
            if (flagList[j]) {
                ++i;
            }
        }

        selectedNames = new String[i];
        names = new String[i];
        j = 0;

        for (i = 0; i < flagList.length; ++i) {
            if (flagList[i]) {
                selectedNames[j] = flagTexts[i];
                names[j] = titles[i];
                ++j;
            }
        }

    }

    public static void sendTreasureRequest() {
        NetSender.send((short) 4448, new byte[]{0});
    }

    // Handles the popup menu of the treasure list; returns 0 to leave the box view, -1 otherwise.
    public static int handleTreasurePopup() {
        // Only events ending in "2" are acted on; the suffix is removed before the prefix match.
        String eventId = MenuManager.handleInput("treasurepop", 3);
        if (eventId.endsWith("2")) {
            eventId = eventId.substring(0, eventId.length() - 1);
            // Use and open both set request type 0, send one use of the selected treasure id, show
            // a message and return to dispatchState 0.
            if (eventId.startsWith("treasureuse")) {
                setRequestType(0);
                sendUseItem(treasureIds[ScrollList.getSelectedByName("treasureList")], (short) 1);
                TipPanel.showMessage(TextRes.get(1812, "di_\u6807\u9898\u4f7f\u7528\u9053\u5177", null));
                dispatchState = 0;
                BaseInput.clearState();
            } else if (eventId.startsWith("treasureopen")) {
                setRequestType(0);
                sendUseItem(treasureIds[ScrollList.getSelectedByName("treasureList")], (short) 1);
                TipPanel.showMessage(TextRes.get(1811, "di_\u6807\u9898\u6253\u5f00\u793c\u5305", null));
                dispatchState = 0;
                BaseInput.clearState();
            } else if (eventId.startsWith("treasurereturn")) {
                if (fromBox) {
                    return 0;
                }

                dispatchState = 0;
                BaseInput.clearState();
            } else if (eventId.startsWith("treasurelook")) {
                dispatchState = 2;
                showTreasureInfo(fromBox ? ItemTable.getInfo(ItemBag.getItemIds()[ScrollList.getSelectedByName("treasure")]) : ItemTable.getInfo(treasureIds[ScrollList.getSelectedByName("treasureList")]), true);
                BaseInput.clearState();
            }
        }

        return -1;
    }

    /**
     * Page types select the second line: 0 build queue, 2 recruit queue, 4 research status, 6 and
     * 8 unit id counts of kinds 0 and 1, 10 troop total plus reserve, 12 wounded total. Any other
     * type falls to the last label with 0/0.
     */
    public static void drawRoleEntry(int idx, int left, int top, int width, int height, int pageType) {
        boolean isActive = false;
        // A row is highlighted only when focus is on the list and it is the current row.
        if (listFocus == 0 && currentIndex == idx) {
            isActive = true;
        }

        int heroId = ArmyData.indexOf(itemIds[idx]);
        short iconId = TipPanel.resolveIconRes(ArmyData.getIconRes(0, ArmyData.getLevel(heroId)), 0);
        int iconHeight = BaseRes.getResHeight(iconId, 0);
        int iconWidth = BaseRes.getResWidth(iconId, 0);
        // Centres the icon vertically; a row height of 60 with a 40-pixel icon puts it at top +
        // 10.
        int iconY = top + (height - iconHeight) / 2;
        BaseRes.drawPng(iconId, left, iconY, 0);
        int[] barracks = ArmyData.getWoundedTable()[heroId];
        int[] items = ArmyData.getTroopTable()[heroId];
        int slotCount = capacityA;
        // indices of the research slots whose state is 0
        int[] allBarracks = new int[slotCount];
        int barracksCount = 0;

        int i;
        // Collects the positions of research slots whose state is 0, in slot order.
        for (i = 0; i < ArmyData.getResearchSlots().length; ++i) {
            if (ArmyData.getSlotState(ArmyData.getResearchSlots()[i]) == 0) {
                allBarracks[barracksCount] = i;
                ++barracksCount;
            }
        }

        boolean isResearching = false;
        byte researchIndex = 0;

        // Finds the first collected slot owned by this row's id and keeps its slot id for the tech
        // name and remaining time.
        for (i = 0; i < slotCount; ++i) {
            researchIndex = ArmyData.getResearchSlots()[allBarracks[i]];
            if (ArmyData.getSlotOwner(researchIndex) == itemIds[idx]) {
                isResearching = true;
                break;
            }
        }

        int level;
        int maxLevel;
        int woundedTotal;
        if (pageType == 0) {
            level = ArmyData.getBuildQueueUsed(idx);
            maxLevel = ArmyData.getBuildQueueMax(idx);
            woundedTotal = 0;
        } else if (pageType == 2) {
            level = ArmyData.getRecruitQueueUsed(idx);
            maxLevel = ArmyData.getRecruitQueueMax(idx);
            woundedTotal = 0;
        } else if (pageType == 4) {
            level = ArmyData.getQueueUsed();
            maxLevel = ArmyData.getQueueMax();
            woundedTotal = 0;
        } else if (pageType == 10) {
            for (int j = 0; j < items.length; ++j) {
                int troops = items[j];
            }

            level = 0;
            maxLevel = 0;
            woundedTotal = 0;
        } else if (pageType == 12) {
            // Wounded total for page 12 is the sum of this hero's wounded table row.
            woundedTotal = 0;

            for (int j = 0; j < barracks.length; ++j) {
                woundedTotal += barracks[j];
            }

            level = 0;
            maxLevel = 0;
        } else {
            level = 0;
            maxLevel = 0;
            woundedTotal = 0;
        }

        // The page kind is set to 0 before the troop counts are read from SlotTable.
        GeneralPage.setPageKind((byte) 0);
        int troopTotal = 0;

        for (int j = 0; j < ArmyTable.getUnitIds(itemIds[idx], 0).length; ++j) {
            troopTotal = (int) (troopTotal + SlotTable.getTroopCount(SlotTable.find(ArmyTable.getUnitIds(itemIds[idx], 0)[j])));
        }

        int textLeft = left + 5;
        // textLeft cancels out, leaving width - iconWidth - padding; for example, width 200, icon
        // 40 and padding 10 give 150.
        int availableWidth = textLeft - 5 + width - textLeft - iconWidth - padding;
        String levelLine = TextRes.get(1586, "di_\u7ea7", null);
        String heroNameLine = ArmyData.getName(heroId);
        String combinedName = heroNameLine + "(" + ArmyData.getLevel(heroId) + levelLine + ")";
        int nameWidth = BasePaint.getStringWidth(combinedName);
        int buildingIndex = ArmyData.getBuildingIndex(ArmyData.getAcademyId(ArmyData.indexOf(itemIds[idx])));
        int lineHeight = 0;
        // Both branches draw the name and level. Page 10 centres a block of three lines, and other
        // pages align with the icon top. lineHeight then places the next line one font height
        // lower.
        if (availableWidth >= nameWidth) {
            if (pageType == 10) {
                int nameY = top + (height - BasePaint.getFontHeight() * 3) / 2;
                TipPanel.drawColorString(ArmyData.getName(heroId), textLeft + iconWidth, nameY, 0, isActive ? 8321219 : ScreenState.colorList[2]);
                TipPanel.drawColorString("(" + ArmyData.getLevel(heroId) + levelLine + ")", textLeft + iconWidth + BasePaint.getStringWidth(ArmyData.getName(heroId)), nameY, 0, isActive ? 16383799 : ScreenState.colorList[2]);
            } else {
                TipPanel.drawColorString(ArmyData.getName(heroId), textLeft + iconWidth, iconY, 0, isActive ? 8321219 : ScreenState.colorList[2]);
                TipPanel.drawColorString("(" + ArmyData.getLevel(heroId) + levelLine + ")", textLeft + iconWidth + BasePaint.getStringWidth(ArmyData.getName(heroId)), iconY, 0, isActive ? 16383799 : ScreenState.colorList[2]);
            }

            lineHeight = BasePaint.getFontHeight();
        } else if (availableWidth < nameWidth) {
            TipPanel.drawColorString(ArmyData.getName(heroId), textLeft + iconWidth, iconY, 0, isActive ? 8321219 : ScreenState.colorList[2]);
            TipPanel.drawColorString("(" + ArmyData.getLevel(heroId) + levelLine + ")", textLeft + iconWidth + BasePaint.getStringWidth(ArmyData.getName(heroId)), iconY, 0, isActive ? 16383799 : ScreenState.colorList[2]);
            lineHeight = BasePaint.getFontHeight();
        }

        int highlightColor = 3381657;
        String label;
        if (pageType == 10) {
            // Page 10 adds the troop total on the second line and reserve troops on the third
            // line.
            int paneY = top + (height - BasePaint.getFontHeight() * 3) / 2;
            label = TextRes.get(1300, "di_\u5c06\u9886\u5e26\u5175", null) + ":";
            TipPanel.drawColorString(label, textLeft + iconWidth, paneY + lineHeight, 0, isActive ? 3381657 : ScreenState.colorList[2]);
            TipPanel.drawColorString("" + troopTotal, textLeft + iconWidth + BasePaint.getStringWidth(label), paneY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
            String reserveLabel = TextRes.get(1800, "di_\u6807\u9898\u9884\u5907\u5175", null) + ": ";
            TipPanel.drawColorString(reserveLabel, textLeft + iconWidth, paneY + lineHeight + BasePaint.getFontHeight(), 0, isActive ? highlightColor : ScreenState.colorList[2]);
            TipPanel.drawColorString("" + ArmyData.getReserveTroops(heroId), textLeft + iconWidth + BasePaint.getStringWidth(reserveLabel), paneY + lineHeight + BasePaint.getFontHeight(), 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
        } else if (pageType == 12) {
            label = TextRes.get(945, "di_\u4f24\u5175", null) + ":";
            TipPanel.drawColorString(label, textLeft + iconWidth, iconY + lineHeight, 0, isActive ? highlightColor : ScreenState.colorList[2]);
            TipPanel.drawColorString("" + woundedTotal, textLeft + iconWidth + BasePaint.getStringWidth(label), iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
        } else if (pageType == 4) {
            // Research status checks run in this order: no academy (-1), an active research with
            // tech and time, academy building state 2, and otherwise no queue.
            if (ArmyData.getAcademyId(ArmyData.indexOf(itemIds[idx])) == -1L) {
                TipPanel.drawColorString(TextRes.get(1801, "di_\u6807\u9898\u65e0\u4e66\u9662", null), textLeft + iconWidth, iconY + lineHeight, 0, isActive ? highlightColor : ScreenState.colorList[2]);
            } else if (isResearching) {
                String reTipLine = TextRes.get(1827, "re_\u63d0\u793a\u7814\u7a76\u79d1\u6280", new String[][]{{"\u79d1\u6280", ArmyData.getTechName(researchIndex)}, {"\u65f6\u95f4", TipPanel.formatHms(ArmyData.getResearchTime(researchIndex))}});
                TipPanel.drawColorString(reTipLine, textLeft + iconWidth, iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
            } else if (ArmyData.getBuildingState(ArmyData.indexOf(itemIds[idx]), buildingIndex) == 2) {
                TipPanel.drawColorString(TextRes.get(1802, "di_\u6807\u9898\u4e66\u9662\u6b63\u5728\u5347\u7ea7\u4e2d", null), textLeft + iconWidth, iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
            } else {
                TipPanel.drawColorString(TextRes.get(1803, "di_\u6807\u9898\u65e0\u7814\u7a76\u961f\u5217", null), textLeft + iconWidth, iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
            }
        } else if (pageType == 6) {
            label = TextRes.get(710, "di_\u5c06\u9886", null) + ": ";
            TipPanel.drawColorString(label, textLeft + iconWidth, iconY + lineHeight, 0, isActive ? highlightColor : ScreenState.colorList[2]);
            TipPanel.drawColorString("" + ArmyTable.getUnitIds(itemIds[idx], 0).length, textLeft + iconWidth + BasePaint.getStringWidth(label), iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
        } else if (pageType == 8) {
            label = TextRes.get(1982, "di_\u6807\u9898\u4fd8\u864f", null) + ":";
            // For page 8 the label colour depends on alertFlag instead of the highlight.
            TipPanel.drawColorString(label, textLeft + iconWidth, iconY + lineHeight, 0, alertFlag != 0 ? ScreenState.colorList[2] : highlightColor);
            TipPanel.drawColorString("" + ArmyTable.getUnitIds(itemIds[idx], 1).length, textLeft + iconWidth + BasePaint.getStringWidth(label), iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
        } else if (pageType == 0) {
            label = TextRes.get(712, "di_\u5efa\u7b51\u961f\u5217", null) + ":";
            TipPanel.drawColorString(label, textLeft + iconWidth, iconY + lineHeight, 0, isActive ? highlightColor : ScreenState.colorList[2]);
            TipPanel.drawColorString(level + "/" + maxLevel, textLeft + iconWidth + BasePaint.getStringWidth(label), iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
        } else {
            label = TextRes.get(1804, "di_\u6807\u9898\u5f81\u5175\u961f\u5217", null) + ":";
            TipPanel.drawColorString(label, textLeft + iconWidth, iconY + lineHeight, 0, isActive ? highlightColor : ScreenState.colorList[2]);
            TipPanel.drawColorString(level + "/" + maxLevel, textLeft + iconWidth + BasePaint.getStringWidth(label), iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
        }

    }

    public static void refreshRoleStatus() {
        // The selection is saved before the list is recreated, and restored after the rows are
        // added.
        int selectedIndex = ScrollList.getSelectedByName("roleStatusList");
        ScrollList.removeList("roleStatusList");
        short[] areaRect = new short[4];
        areaRect[0] = bodyRect[0];
        areaRect[1] = bodyRect[1];
        areaRect[2] = (short) (bodyRect[2] - 10);
        areaRect[3] = bodyRect[3];
        ScrollList.addList("roleStatusList", areaRect);
        // Without loaded cooldown data, the recreated list stays empty.
        if (cooldownTimes != null) {
            officerCount = 0;
            int total = cooldownTimes.length;
            int i;
            // Flag rows come first and cooldown rows follow. With 2 enabled flags and 3 entries,
            // total is 5, and rows 2 to 4 map to entries 0 to 2.
            if (flagList != null) {
                for (i = 0; i < flagList.length; ++i) {
                    if (flagList[i]) {
                        ++total;
                    }
                }
            } else {
                total = cooldownTimes.length;
            }

            maxOfficers = total;

            for (i = 0; i < total; ++i) {
                int heightDelta = BasePaint.getFontHeight();
                if (i >= total - cooldownTimes.length) {
                    int idx = i - (total - cooldownTimes.length);
                    // A row with remaining cooldown is font height + rowSpacing + 18 tall and
                    // counts in officerCount; every other row is font height + 12.
                    if (getRemainingTime(cooldownKeys[idx]) > 0L) {
                        heightDelta += rowSpacing + 18;
                        ++officerCount;
                    } else {
                        heightDelta += 12;
                    }
                } else {
                    heightDelta += 12;
                }

                ScrollList.addItem("roleStatusList", heightDelta);
            }

            if (selectedIndex >= 0) {
                ScrollList.setSelected("roleStatusList", selectedIndex);
            }

        }
    }

    /**
     * The title and then the bag contents are read from the same stream in this order; the tip is
     * hidden and the header is built from the title.
     */
    public static void loadTreasureData(String path) {
        String title = BaseIO.readUTF(path);
        ItemBag.read(path);
        TipPanel.flagH = false;
        dispatchState = 7;
        setHeader(title, (short) 3293, null, null, (short) 8897, true);
    }

    public static short[] idBuffer;
    public static byte treasureMode;
    public static int stepCount;
    public static final byte LIST_REWARD = 4;
    /**
     * Read after a use request: 1 shows prompt text 1847, any other value shows text 1848.
     */
    public static int useMode;
    /**
     * Selection that loadTreasureList restores, clamped to the last row of the rebuilt list.
     */
    public static int treasureIndex;
    /**
     * Row within the current page that drawCityEntry colours as focused, and only while
     * currentIndex is 0.
     */
    public static int focusedCity;
    /**
     * Read by updateState2; only even values between 0 and 28 do anything there.
     */
    public static byte dialogStep;
    public static int[] headerBounds;
    public static int cursor;
    public static long[] resourceIds;
    public static short[] headerRect;
    public static int headerPadding;
    public static final byte PAGE_PLAYER_BUY = 11;
    public static final byte PAGE_CITY = 102;
    public static final byte PAGE_BATTLE = 103;
    public static int pageSize;
    public static final byte CODE_PLAYER = 64;
    public static int rowCount;
    /**
     * Number of entries shown per screen in buildCityList; when it is 0, the screen always gets 0
     * rows.
     */
    /**
	 * Number of rows added to citylist: at most 10, and never more than the flagged record count.
	 */
    public static int columnCount;
    public static int startIndex;
    public static int endIndex;
    public static final int ZERO = 0;
    public static int selectedColumn;
    public static int timerValue;
    public static boolean panelVisible;
    public static short[] valueBuffer;
    public static int textGap;
    public static int rowMargin;
    public static int pendingValue;
    public static String citySayText;
    public static String expelListKey;
    public static byte replyCode;

    /**
     * Dispatches one input step by dialogStep. Steps 0 to 12 pass the step to handleTabInput and
     * return its result. Steps 14 to 26, but not 20, call enterSelectedPage(-1) and return -1. Any
     * other value returns -1 with no action.
     */
    public static int updateState2() {
        int result = -1;

        if (dialogStep == 0) {
            result = handleTabInput(0);
        } else if (dialogStep == 2) {
            result = handleTabInput(2);
        } else if (dialogStep == 4) {
            result = handleTabInput(4);
        } else if (dialogStep == 6) {
            result = handleTabInput(6);
        } else if (dialogStep == 8) {
            result = handleTabInput(8);
        } else if (dialogStep == 10) {
            result = handleTabInput(10);
        } else if (dialogStep == 12) {
            result = handleTabInput(12);
        } else if (dialogStep == 14) {
            enterSelectedPage(-1);
        } else if (dialogStep == 16) {
            enterSelectedPage(-1);
        } else if (dialogStep == 18) {
            enterSelectedPage(-1);
        } else if (dialogStep == 22) {
            enterSelectedPage(-1);
        } else if (dialogStep == 24) {
            enterSelectedPage(-1);
        } else if (dialogStep == 26) {
            enterSelectedPage(-1);
        } else if (dialogStep == 28) {
            // Returns to step 4 when the menu handler reports 0; any other result stays on step 28
            // and is passed back to the caller.
            result = ArmyOps.handleMenuInput();
            if (result == 0) {
                dialogStep = 4;
            }
        }

        return result;
    }

    public static void drawCityEntry(int listIndex, int x, int y, int width, int rowHeight) {

        // Example: pageSize 5, headerBottom 2, listIndex 3 reads entry 13; if cityIds holds 13 or
        // fewer keys, it is reloaded before the read.
        if (cityIds.length <= headerBottom * pageSize + listIndex) {
            reloadCityIds();
        }
        long itemKey0 = cityIds[headerBottom * pageSize + listIndex];
        // Focus needs both the list to own focus (currentIndex 0) and this row to be focusedCity.
        boolean isFocused = currentIndex == 0 && focusedCity == listIndex;
        int cityTypeIndex = valneRen.data.CityTable.getKind(itemKey0);
        short iconRes = TipPanel.resolveIconRes(valneRen.data.CityTable.getCityCodeAt(cityTypeIndex), 0);
        int iconHeight = BaseRes.getResHeight(iconRes, 0);
        int iconWidth = BaseRes.getResWidth(iconRes, 0);
        int iconX = x + 5;
        // Centres the icon in the row: rowHeight 60 and iconHeight 40 give iconY = y + 10.
        int iconY = y + (rowHeight - iconHeight) / 2;
        BaseRes.drawPng(iconRes, iconX, iconY, 0);
        // Width left for text after the 5-pixel inset, the icon and textGap; width 200, icon 40,
        // gap 6 leaves 149.
        int textWidth = (x + width) - (x + 5) - iconWidth - textGap;
        String label = valneRen.data.CityTable.getName(itemKey0) + ("(") + valneRen.data.CityTable.getCityName(cityTypeIndex) + ("  ") + valneRen.data.CityTable.getKeyMajor(itemKey0) + "," + valneRen.data.CityTable.getKeyMinor(itemKey0) + (")");
        int fontHeight = BasePaint.getFontHeight();
        // Spacing for three font lines in the row: rowHeight 60 with a 20-pixel font gives 0, so
        // the single line sits at y + 20.
        int itemGap = (rowHeight - BasePaint.getFontHeight() * 3) / 3;
        // Vertical start of the wrapped text box, half of the row height after both margins.
        int itemY = (rowHeight - rowMargin * 2) / 2;
        // When the label fits, it is drawn on one line in the focus colour or colorList[2].
        if (textWidth >= BasePaint.getStringWidth(label)) {
            String text = valneRen.data.CityTable.getName(itemKey0) + ("(") + valneRen.data.CityTable.getCityName(cityTypeIndex) + ("  ") + valneRen.data.CityTable.getKeyMajor(itemKey0) + ", " + valneRen.data.CityTable.getKeyMinor(itemKey0) + (")");
            int textY = y + itemGap + BasePaint.getFontHeight();
            int colorValue = isFocused ? 8321219 : DialogScreen.colorList[2];
            TipPanel.drawColorString(text, iconX + iconWidth + textGap, textY, 0, colorValue);
        } else if (textWidth < BasePaint.getStringWidth(label)) {
            int clipX = iconX + iconWidth + textGap;
            int clipY = y + itemY;
            int clipWidth = textWidth - BasePaint.getStringWidth("0");
            int clipHeight = fontHeight * 2;
            BasePaint.drawStringRect(label, clipX, clipY, clipX, clipY, clipWidth, clipHeight);
        }
    }

    // 加载宝物列表数据
    public static void loadTreasureList() {
        // Rebuilds the list from scratch: each matching item id adds one row 60 pixels high.
        DataStore.ListModel.clearItems("treasureList");
        treasureIds = null;
        // Category 5 reads type 5, while categories 1 to 4 read type n - 1 in the final branch.
        if (lastTreasureIndex == 5) {
            treasureIds = valneRen.data.ItemBag.getItemsOfType(5);
            if (treasureIds != null) {
                for (int i = 0; i < valneRen.data.ItemBag.getItemsOfType(5).length; i++) {
                    DataStore.ListModel.addItem("treasureList", 60);
                }
            }
        } else if (lastTreasureIndex == 0) {
            treasureIds = valneRen.data.ItemBag.getItems();
            if (treasureIds != null) {
                for (int i = 0; i < treasureIds.length; i++) {
                    DataStore.ListModel.addItem("treasureList", 60);
                }
            }
        } else {
            treasureIds = valneRen.data.ItemBag.getItemsOfType(lastTreasureIndex - 1);
            if (treasureIds != null) {
                for (int i = 0; i < valneRen.data.ItemBag.getItemsOfType(lastTreasureIndex - 1).length; i++) {
                    DataStore.ListModel.addItem("treasureList", 60);
                }
            }
        }
        // awaitingReply lasts for one rebuild only. Either way the selection is then set again
        // from treasureIndex below.
        if (!awaitingReply) {
            DataStore.ListModel.setSelected("treasureList", 0);
        } else {
            awaitingReply = false;
        }

        // Clamps the saved index: treasureIndex 7 with 5 items selects row 4.
        if (lastTreasureIndex == 0) {
            if (treasureIndex > treasureIds.length - 1) {
                DataStore.ListModel.setSelected("treasureList", treasureIds.length - 1);
            } else {
                DataStore.ListModel.setSelected("treasureList", treasureIndex);
            }
        } else if (treasureIndex > valneRen.data.ItemBag.getItemsOfType(lastTreasureIndex - 1).length - 1) {
            DataStore.ListModel.setSelected("treasureList", valneRen.data.ItemBag.getItemsOfType(lastTreasureIndex - 1).length - 1);
        } else {
            DataStore.ListModel.setSelected("treasureList", treasureIndex);
        }
        // Any non-empty list sets treasureMode to 0.
        if (getItemCount() != 0) {
            if (getItemCount() == 1) {
                treasureMode = 0;
            } else {
                treasureMode = 0;
            }
        }
    }

    public static void sendRename(String newName) {
        // Writes the new name as one UTF string into the "reqRoleRename" stream.
        BaseIO.openDos("reqRoleRename");
        BaseIO.writeUTF("reqRoleRename", newName);
        // The bytes are taken before the stream is closed and then sent as message 4424.
        byte[] data11 = BaseIO.dos2DataArray("reqRoleRename");
        BaseIO.closeDos("reqRoleRename");
        valneRen.conn.NetSender.send((short) 4424, data11);
    }

    public static int handleInput2() {
        // State 0 reads keys and pointer this frame; state 2 acts like pressing the activate key
        // on the focused button.
        int touchType = TipPanel.getConfirmState();
        boolean touchUp = touchType == 0;
        boolean touchMove = touchType == 2;
        boolean tapped = false;
        if (touchUp) {
            // With the discard button off, the text under cityKey just scrolls in mode 3.
            if (!awaitingConfirm) {
                DataStore.PanelLayout.scrollText(cityKey, 3);
            } else {
                if (hasCityTab && hasCityList) {
                    // Scrolls in mode 3 while the text has focus (4), else mode 2. Focus moves to
                    // button 1 when scrolling returns 2, or, only while focus is 4, when rect[3]
                    // >= rect[7]; && binds before ||, so the size test needs focus 4.
                    if (DataStore.PanelLayout.scrollText(cityKey, focusButton == 4 ? 3 : 2) == 2 || DataStore.PanelLayout.getRect(cityKey)[3] >= DataStore.PanelLayout.getRect(cityKey)[7] && focusButton == 4) {
                        focusButton = 1;
                    }
                    // Key code 1 on button 1 hands focus back to the text; clearState stops the
                    // key cycling focus again further down.
                    if (focusButton == 1 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                        focusButton = 4;
                        BaseInput.clearState();
                    }
                } else {
                    // Same rule for the two-button layout, with button 2 taking focus from the
                    // text.
                    if (DataStore.PanelLayout.scrollText(cityKey, focusButton == 4 ? 3 : 2) == 2 || DataStore.PanelLayout.getRect(cityKey)[3] >= DataStore.PanelLayout.getRect(cityKey)[7] && focusButton == 4) {
                        focusButton = 2;
                    }
                    if (focusButton == 2 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                        focusButton = 4;
                        BaseInput.clearState();
                    }
                }
            }

            // A pointer hit on the back rect or key code 262144 moves focus to back and draws the
            // pressed state.
            if (BaseInput.isPointerAction(1, backRect[0], backRect[1], backRect[2], backRect[3])) {
                focusButton = 0;

                TipPanel.drawPressedRect(backRect[0], backRect[1], backRect[2], backRect[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                focusButton = 0;
                TipPanel.drawPressedKey();
            }

            if (awaitingConfirm) {
                // The message rect is hit-tested only while discard is enabled.
                if (BaseInput.isPointerAction(1, messageBounds[0], messageBounds[1], messageBounds[2], messageBounds[3])) {
                    focusButton = 2;
                    TipPanel.drawPressedRect(messageBounds[0], messageBounds[1], messageBounds[2], messageBounds[3]);
                }
            }

            if (hasCityTab && hasCityList) {
                // The use button exists only in the three-button layout, by pointer or key code
                // 131072.
                if (BaseInput.isPointerAction(1, extraRect[0], extraRect[1], extraRect[2], extraRect[3])) {
                    focusButton = 1;
                    TipPanel.drawPressedRect(extraRect[0], extraRect[1], extraRect[2], extraRect[3]);
                } else if (BaseInput.isSingleKeyPressed(131072)) {
                    focusButton = 1;
                    TipPanel.drawPressedKey();
                }
            }
            // Key code 1 cycles focus: three buttons go 1 to 0, 0 to 2, 2 to 1; two buttons swap 2
            // and 0. Focus 4 is left as it is.
            if (BaseInput.isSingleKeyPressed(1)) {
                if (hasCityTab && hasCityList) {
                    if (focusButton == 1) {
                        focusButton = 0;
                    } else if (focusButton == 0) {
                        focusButton = 2;
                    } else if (focusButton == 2) {
                        focusButton = 1;
                    }
                } else {
                    if (focusButton == 2) {
                        focusButton = 0;
                    } else if (focusButton == 0) {
                        focusButton = 2;
                    }
                }
                BaseInput.clearState();
            }
            // Key code 2 moves the other way: 1 to 2 and 2 to 0 with three buttons, 2 to 0 with
            // two; 0 stays.
            if (BaseInput.isSingleKeyPressed(2)) {
                if (hasCityTab && hasCityList) {
                    if (focusButton == 1) {
                        focusButton = 2;
                    } else if (focusButton == 2) {
                        focusButton = 0;
                    }
                } else {
                    if (focusButton == 2) {
                        focusButton = 0;
                    }
                }
                BaseInput.clearState();
            }
            // Key code 65536 activates the focused button below.
            if (BaseInput.isSingleKeyPressed(65536)) {
                BaseInput.clearState();
                tapped = true;
            }
        }
        if (tapped || touchMove) {

            if (hasCityTab && hasCityList) {
                if (focusButton == 0) {
                    // Back from a box-opened list returns 0 at once; otherwise it sets
                    // dispatchState 0 and falls through to return -1.
                    if (fromBox) {
                        return 0;
                    }
                    dispatchState = 0;
                } else if (focusButton == 1) {
                    if (fromBox) {
                        // Item id 31 skips the use request: dispatchState becomes 11 and the item
                        // page is closed.
                        if (valneRen.data.ItemBag.getItems()[DataStore.ListModel.getSelectedByName("treasure")] == 31) {
                            dispatchState = 11;
                            closeItemPage();
                        } else {
                            setRequestType(0);
                            // Sends a use request for quantity 1, shows the prompt picked by
                            // useMode, and sets awaitingReply so the next rebuild of the list
                            // skips its reset to row 0.
                            sendUseItem(valneRen.data.ItemBag.getItems()[DataStore.ListModel.getSelectedByName("treasure")], (short) 1);
                            if (useMode == 1) {
                                TipPanel.showMessage(valneRen.data.TextRes.getText(1847, "di_\u63d0\u793a\u4f7f\u7528\u9053\u5177", null));
                            } else {
                                TipPanel.showMessage(valneRen.data.TextRes.getText(1848, "di_\u63d0\u793a\u5f00\u542f\u5b9d\u7bb1", null));
                            }
                            awaitingReply = true;
                        }
                    } else {
                        if (treasureIds[DataStore.ListModel.getSelectedByName("treasureList")] == 31) {
                            dispatchState = 11;
                            closeItemPage();
                        } else {
                            setRequestType(0);
                            sendUseItem(treasureIds[DataStore.ListModel.getSelectedByName("treasureList")], (short) 1);
                            if (useMode == 1) {
                                TipPanel.showMessage(valneRen.data.TextRes.getText(1847, "di_\u63d0\u793a\u4f7f\u7528\u9053\u5177", null));
                            } else {
                                TipPanel.showMessage(valneRen.data.TextRes.getText(1848, "di_\u63d0\u793a\u5f00\u542f\u5b9d\u7bb1", null));
                            }
                            awaitingReply = true;
                        }
                    }
                } else if (focusButton == 2) {
                    // Discard reads the id and the value at the same row index, from the whole bag
                    // when fromBox, or else from the arrays matching lastTreasureIndex;
                    // dispatchState 4 is set before the prompt.
                    if (awaitingConfirm) {
                        DataStore.ListModel.getSelectedByName("treasure");
                        short itemId;
                        short itemValue;
                        if (fromBox) {
                            int itemIndex = DataStore.ListModel.getSelectedByName("treasure");
                            itemId = valneRen.data.ItemBag.getItems()[itemIndex];
                            itemValue = valneRen.data.ItemBag.getItemValues()[itemIndex];
                        } else {
                            int itemIndex = DataStore.ListModel.getSelectedByName("treasureList");
                            itemId = treasureIds[itemIndex];
                            if (lastTreasureIndex == 0) {
                                itemValue = valneRen.data.ItemBag.getItemValues()[itemIndex];
                            } else {
                                itemValue = valneRen.data.ItemBag.getItemValuesOfType(lastTreasureIndex - 1)[itemIndex];
                            }
                        }
                        dispatchState = 4;
                        showDiscardPrompt(0, itemId, itemValue, -1L);
                    } else {

                        // With discard off, text 68 is shown as a notice and focus stays
                        // unchanged.
                        TipPanel.showConfirm(valneRen.data.TextRes.getText(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
                    }
                }
            } else {

                if (focusButton == 0) {
                    if (fromBox) {

                        // hasCityList is set true on back in both paths of the two-button layout.
                        hasCityList = true;
                        return 0;
                    }
                    hasCityList = true;
                    dispatchState = 0;
                } else if (focusButton == 2) {

                    if (awaitingConfirm) {
                        DataStore.ListModel.getSelectedByName("treasure");
                        short itemId;
                        short itemValue;
                        if (fromBox) {
                            int itemIndex = DataStore.ListModel.getSelectedByName("treasure");
                            itemId = valneRen.data.ItemBag.getItems()[itemIndex];
                            itemValue = valneRen.data.ItemBag.getItemValues()[itemIndex];
                        } else {
                            int itemIndex = DataStore.ListModel.getSelectedByName("treasureList");
                            itemId = treasureIds[itemIndex];
                            if (lastTreasureIndex == 0) {
                                itemValue = valneRen.data.ItemBag.getItemValues()[itemIndex];
                            } else if (lastTreasureIndex == 5) {
                                itemValue = valneRen.data.ItemBag.getItemValuesOfType(5)[itemIndex];
                            } else {
                                itemValue = valneRen.data.ItemBag.getItemValuesOfType(lastTreasureIndex - 1)[itemIndex];
                            }
                        }
                        dispatchState = 4;
                        showDiscardPrompt(0, itemId, itemValue, -1L);
                    } else {

                        // With discard off, this layout shows text 1849.
                        TipPanel.showConfirm(valneRen.data.TextRes.getText(1849, "di_\u63d0\u793a\u4e22\u5f03", null));
                    }
                }
            }
        }

        // -1 means the input was handled here; only back from a box-opened list returns 0.
        return -1;
    }

    public static void drawByType() {
        // States 23 and 53 draw a screen and then run a reset; unknown states draw nothing.
        if (currentState == 6) {
            drawCityList();
        } else if (currentState == 7) {
            drawExpelList();
        } else if (currentState == 29) {
            drawConfirmBox();
        } else if (currentState == 31) {
            MapData.drawMapView();
        } else if (currentState == 30) {
            drawScreen();
        } else if (currentState == 34) {
            TipPanel.drawTipScreen();
        } else if (currentState == 32) {
            ArmyOps.drawArmyPanel();
        } else if (currentState == 40) {
            drawCurrentBonus();
        } else if (currentState == 50) {
            CountryPanel.drawAdjustBar();
        } else if (currentState == 60) {
            drawCityPanel();
        } else if (currentState == 61) {
            MapData.drawTextPanel(8289, null);
        } else if (currentState == 23) {
            drawCityPanel();
            resetMenu();
        } else if (currentState == 70) {
            closeTaxList();
        } else if (currentState == 80) {
            drawNameInput();
        } else if (currentState == 53) {
            drawScreen();
            resetUi();
        } else if (currentState == 21) {
            MapData.drawListView();
        } else if (currentState == 24) {
            ArmyOps.drawArmyMenu();
        } else if (currentState == 2) {
            DialogHelper.drawDialog();
        } else if (currentState == 63) {
            ArmyOps.drawArmyMenu();
        } else if (currentState == 22) {
            MapData.drawDetailView();
        } else if (currentState == 64) {
            DialogHelper.drawDialog();
        }
    }

    public static void initExpelList() {
        // Runs only while MapData.expelData is non-null; otherwise the old list is kept.
        if (MapData.expelData != null) {
            short[] listRect;
            DataStore.ListModel.removeList(EXPEL_LIST_KEY);
            // Rows are three font lines high but never below 60 pixels: an 18-pixel font gives 54,
            // raised to 60.
            rowHeight = BasePaint.getFontHeight() * 3;
            if (rowHeight < 60) {
                rowHeight = 60;
            }
            // Inset 5 pixels from the dialog body; the width loses 30 to leave room for the scroll
            // bar.
            listRect = new short[]{(short) (DialogScreen.dialogRect[0] + 5),
                    (short) (DialogScreen.dialogRect[4] + 5),
                    (short) (DialogScreen.dialogRect[2] - 30),
                    (short) (DialogScreen.dialogRect[5] - 10)};
            // Rows are added only when createList returns 0; selection is set to row 0 either way.
            if (DataStore.ListModel.createList(EXPEL_LIST_KEY, listRect) == 0) {
                for (int i = 0; i < expelCount; i++) {
                    DataStore.ListModel.addItem(EXPEL_LIST_KEY, rowHeight);
                }
            }
            DataStore.ListModel.setSelected(EXPEL_LIST_KEY, 0);
        }
    }

    public static void readRenameResult(String data) {
        TipPanel.setFlagH2(false);
        // Field order must match the reply: status byte, message, then a base name only when the
        // status is 0.
        replyCode = BaseIO.readByte(data);
        String resultMessage = BaseIO.readUTF(data);
        if (replyCode == 0) {
            String baseName = BaseIO.readUTF(data);
            valneRen.data.PlayerData.setBaseName(baseName);
            valneRen.data.ArmyData.showNotice(0, valneRen.data.TextRes.getText(1817,
                    "re_\u63d0\u793a\u57fa\u5730\u540d",
                    new String[][]
                            {{"\u57fa\u5730\u540d",
                                    baseName}}));
        }
        // The message is shown for every status, success or not.
        TipPanel.showConfirm(resultMessage);
    }

    public static void setListMode(byte mode) {
        listMode = mode;
    }

    public static void drawCityList() {
        // A change in the number of flagged ids rebuilds the list before drawing, so rows and
        // cityIds stay in step.
        if (cityTotal != valneRen.data.CityTable.collectFlaggedIds().length) {
            initTreasureList2();
        }
        DialogScreen.drawIconDialog((short) 8279);
        // The three buttons light up when currentIndex is 4, 1 or 3.
        TipPanel.drawItemSlotRaw(headerBounds[0], headerBounds[1], 40, headerBounds[2], 2547, currentIndex == 4);
        TipPanel.drawItemSlotRaw(iconIds[0], iconIds[1], 40, iconIds[2], 2612, currentIndex == 1);
        TipPanel.drawItemSlotRaw(iconLevels[0], iconLevels[1], 40, iconLevels[2],
                2617, currentIndex == 3);
        // Page spinner centred on headerRect, showing headerBottom + 1.
        DialogScreen.drawCountSpinnerSafe(headerRect[0] + headerRect[2] / 2,
                headerRect[1], headerBottom + 1, headerPadding);
        if (DataStore.ListModel.getSize("citylist") == 0) {
            TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10,
                    DialogScreen.dialogRect[5] - 10);
            String s = valneRen.data.TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
            TipPanel.drawOutlinedString(s, DialogScreen.dialogRect[0] + 10, DialogScreen.dialogRect[4] + 10,
                    13421772, 0, 0);

        } else {
            int[] listRect = DataStore.ListModel.getViewRect("citylist");
            int listX = listRect[0];
            int listY = listRect[1];
            int itemHeight = rowHeight;
            // The scroll bar draws beside the list; when it reports false, the rows widen by 20 to
            // use that space.
            int listWidth = listRect[2] + ((DataStore.ListModel.drawScrollBar("citylist",
                    listX + listRect[2], listY, listRect[3])) ? 0 : 20);
            // The clip is saved and restored so rows scrolled outside the view are cut off without
            // affecting later drawing.
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, listWidth, listRect[3]);

            for (int i = 0; i < DataStore.ListModel.getSize("citylist"); i++) {
                int offset = DataStore.ListModel.getItemOffset("citylist", i); // 获取偏移量
                int itemY = listY + offset;
                // listRect[4] is the scroll offset, subtracted from every row's y.
                TipPanel.drawPanelBackground(5, listX, itemY - listRect[4],
                        listWidth, itemHeight);
                if (cursorIndex == i && currentIndex == 0) {
                    // Highlight panel grows 2 pixels each side and 3 above and below the row.
                    TipPanel.drawPanelBackground(3, listX - 2, listY - 3 +
                            offset - listRect[4],
                            (listWidth + 4), itemHeight + 6);
                }
                drawCityEntry(i, listX + 5, itemY - listRect[4],
                        listWidth - 10, itemHeight);
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }

    }

    public static void initResourceList() {
        // The list starts 10 pixels below header image 2474 and shrinks by the same amount plus 5.
        TipPanel.getItemHeight(8);
        int bg_png_height = BaseRes.getResHeight(2474, 0);
        DataStore.ListModel.removeList("resourcelist");
        rowHeight = BasePaint.getFontHeight() * 3;
        if (rowHeight < 60) {
            rowHeight = 60;
        }
        short[] listRect = new short[]{(short) (DialogScreen.dialogRect[0] + 5),
                (short) (DialogScreen.dialogRect[4] + bg_png_height + 10),
                (short) (DialogScreen.dialogRect[2] - 30),
                (short) (DialogScreen.dialogRect[5] - bg_png_height - 15)};
        DataStore.ListModel.createList("resourcelist", listRect);
        // Rows are added and selected only when resourceIds is non-null; resourceCount gives the
        // row count.
        if (resourceIds != null) {
            for (int i = 0; i < resourceCount; i++) {
                DataStore.ListModel.addItem("resourcelist", rowHeight);
            }
            DataStore.ListModel.setSelected("resourcelist", 0);
        }
    }

    public static void sendClaimRequest() {
        // Message 4416 with a single zero byte as its body.
        valneRen.conn.NetSender.send((short) 4416, new byte[]{(byte) 0});
    }

    public static void setPageIndex(int pageIndex) {
        // Stores the value in cachedCount.
        cachedCount = pageIndex;
    }

    public static void drawExpelList() {
        DialogScreen.drawIconDialog((short) 8969);
        short[] listRect = DataStore.PanelLayout.getRect(expelListKey);
        // rect[5] is the vertical scroll: the text is drawn that much higher and clipped to the
        // panel.
        short scrollY = listRect[5];
        TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5,
                DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10,
                DialogScreen.dialogRect[5] - 10);
        int listW = listRect[2] + ((DataStore.PanelLayout.drawScrollBar(expelListKey,
                listRect[0] + listRect[2], listRect[1] + 5, listRect[3] - 10)) ? 0 : 20);
        BasePaint.setColor(DialogScreen.colorList[0]);
        BasePaint.drawStringRect(citySayText, listRect[0] + 5,
                listRect[1] + 5 - scrollY, listRect[0] + 5,
                listRect[1] + 5, listW - 10, listRect[3] - 10);
        TipPanel.drawItemSlotRaw(backRect[0], backRect[1], 40, backRect[2],
                2547, focusButton == 0);
    }

    // 返回剩余冷却时间，到期时清除该条目
    public static long getRemainingTime(long key) {
        // Linear search for the first live slot with this key; the long key is compared with the
        // short stored keys. No match returns 0.
        int i = 0;
        for (; i < cooldownKeys.length; i++) {
            if (key == cooldownKeys[i] && cooldownTimes[i] != -1L) {
                break;
            }
        }
        if (i >= cooldownKeys.length) {
            return 0L;
        }

        // Expiry 5000 at time 3000 returns 2000; at time 6000 the result is -1000, so the slot is
        // freed, cooldownChanged is set and 0 is returned.
        long remainingTime = cooldownExpiry[i] - PageMain.getCurTime();
        if (remainingTime < 0L) {
            cooldownTimes[i] = -1L;
            cooldownExpiry[i] = 0L;
            cooldownChanged = true;
            remainingTime = 0L;
        }
        return remainingTime;
    }

    public static void reloadFrom(String receiveStr) {
        // Parses the reply, refreshes role status, then clears initialized.
        loadResourceList(receiveStr);
        refreshRoleStatus();
        initialized = false;
    }

    public static void setSelectedIndex2(int index) {
        cursor = index;
        // -1 means no selection, so active is false only for -1.
        active = index != -1;
    }
    public static String bodyText;
    public static short secondButtonResId;
    public static String secondButtonText;
    public static int extraCount;
    public static short titleResId;
    public static final byte STATE_NOTICE = 6;
    public static final String ITEM_LIST_NAME = "itemlists";
    public static int focusRow;
    /**
     * Focus between the dialog buttons: 0 highlights the first button, 1 the second.
     */
    public static int buttonFocus;
    public static boolean flagSelected;
    public static int[] leftBarRect;
    public static int focusIndex2;
    public static final byte GLYPH_SLASH = 11;
    public static int useType;
    public static final short ICON_GEM = 2727;
    public static final int QUALITY_COUNT = 4;
    public static int rowTotal;
    public static final short ICON_STATUS = 2732;
    public static final short ICON_BASE = 2720;
    public static final byte LIST_STYLE = 23;
    public static final int BUTTON_STYLE = 8;
    public static final int MARGIN = 10;
    public static int[] buttonRectA;
    public static int[] buttonRectB;
    public static final String[] MENU_LABELS;
    public static String selectedName;
    public static int capacityB;
    /**
     * Name of the ScrollList that drawItemRow draws and measures; the list must exist under this
     * name before drawing.
     */
    public static String currentListName;
    public static int sellCount;
    public static int bagCount;
    public static int bonusCount;
    public static int dueCount;
    public static int extraCount2;
    public static int pendingCount;

    public static int getItemCount() {
        return itemCount;
    }

    public static void updateRoleState(int role_id, int state, int is_finish, int broken_time) {
        // The fields are written as long, short, byte and int in that order under the
        // "reqRoleStatusSet" stream, and the reader of message 4418 must expect that layout;
        // role_id is widened to a long, while state and is_finish are cut down to short and byte.
        BaseIO.openDos("reqRoleStatusSet");
        BaseIO.writeLong("reqRoleStatusSet", role_id);
        BaseIO.writeShort("reqRoleStatusSet", (short) state);
        BaseIO.writeByte("reqRoleStatusSet", (byte) is_finish);
        BaseIO.writeInt("reqRoleStatusSet", broken_time);
        // The bytes are taken from the stream before closeDos, and only the array is passed to the
        // sender.
        byte[] payload = BaseIO.dos2DataArray("reqRoleStatusSet");
        BaseIO.closeDos("reqRoleStatusSet");
        valneRen.conn.NetSender.send((short) 4418, payload);
    }

    public static void roleList(int roleIndex) {
        selectedIndex2 = -1;
        // Clearing selectedIndex2 first means no earlier selection stays set once the new row is
        // chosen.
        UiWidgets.TableList.selectItem("role", roleIndex);
    }

    // Draws the page header with its counters, then the item list below it.
    public static void drawItemRow(int itemEntry) {
        // Each header lays out a block that is iconW + 10 + five digit widths wide, centred in
        // innerWidth and shifted 5 right. For example, with innerWidth 200, iconW 20 and digitW5
        // 8, the block is 70 wide and starts at offset 65, so the icon sits at innerX+70, the
        // first number at innerX+100, glyph 14 one digit earlier at 92, the glyph 11 separator at
        // 116, the second number at 124 and glyph 15 at 140.
        int digitW5 = TipPanel.getCharWidth((byte) 5);
        int digitH5 = TipPanel.getIconHeight((byte) 5);
        int iconW = BaseRes.getResWidth((short) 2726, 0);
        int iconH = BaseRes.getResHeight((short) 2726, 0);
        int textH = TipPanel.getItemHeight((short) 9);
        // Entry codes 0, 2, 4, 10, 6, 8 and 12 each pick one header; any other code draws no
        // header but still draws the list below.
        if (itemEntry == 0) {
            DialogScreen.drawIlluPanel("");

            BaseRes.drawPng((short) 2470, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2726, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconH) / 2, 0);
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            TipPanel.drawNumber((byte) 5, dueCount, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 11, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 * 2 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            TipPanel.drawNumber((byte) 5, bonusCount, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 * 3 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 * 5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
        } else if (itemEntry == 2) {
            DialogScreen.drawIlluPanel("");

            BaseRes.drawPng((short) 2473, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2590, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconH) / 2, 0);
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            TipPanel.drawNumber((byte) 5, pendingCount, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            // The two-number slots leave room for two digits each; a value of 100 or more (or -100
            // or less) pushes every glyph after it one digit width right.
            int offsetFirst = pendingCount / 100 != 0 ? digitW5 : 0;
            TipPanel.drawDigit((byte) 11, (byte) 5, TipPanel.innerX + offsetFirst + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 * 2 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            TipPanel.drawNumber((byte) 5, extraCount2, -1, TipPanel.innerX + offsetFirst + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 * 3 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            int offsetSecond = extraCount2 / 100 == 0 ? 0 : digitW5;
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + offsetFirst + offsetSecond + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 * 5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
        } else if (itemEntry == 4) {
            DialogScreen.drawIlluPanel("");

            BaseRes.drawPng((short) 2472, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2733, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconH) / 2, 0);
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            TipPanel.drawNumber((byte) 5, capacityB, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            // Single-number layout: glyph 15 follows one digit width after the number, plus one
            // more once capacityB reaches 10.
            int pxB = capacityB / 10 > 0 ? digitW5 : 0;
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + pxB + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
        } else if (itemEntry == 10) {
            DialogScreen.drawIlluPanel("");

            // This header centres on the size of resource 2737 instead of 2726.
            int iconW2 = BaseRes.getResWidth((short) 2737, 0);
            int iconH2 = BaseRes.getResHeight((short) 2737, 0);
            BaseRes.drawPng((short) 2466, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2737, TipPanel.innerX + (TipPanel.innerWidth - (iconW2 + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconH2) / 2, 0);
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW2 + 10 + digitW5 * 5)) / 2 + iconW2 + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            // The value drawNumber returns is added as an x offset for the closing glyph, so that
            // glyph follows the number whatever its digit count.
            int numWidthB = TipPanel.drawNumber((byte) 5, bagCount + extraCount, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconW2 + 10 + digitW5 * 5)) / 2 + iconW2 + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW2 + 10 + digitW5 * 5)) / 2 + iconW2 + 10 + numWidthB + 5, TipPanel.innerY + (textH - digitH5) / 2);
        } else if (itemEntry == 6) {
            // Headers 6, 8 and 12 centre their block on the size of resource 2838, whatever icon
            // they then draw.
            int iconWd = BaseRes.getResWidth((short) 2838, 0);
            int iconHd = BaseRes.getResHeight((short) 2838, 0);
            DialogScreen.drawIlluPanel("");

            BaseRes.drawPng((short) 2476, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2838, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconHd) / 2, 0);
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            // The first number is how many armies getArmies(0) returns, and the second is the
            // capacity from PlayerData.
            TipPanel.drawNumber((byte) 5, valneRen.data.ArmyTable.getArmies(0).length, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 11, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + digitW5 * 2 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            TipPanel.drawNumber((byte) 5, valneRen.data.PlayerData.getArmyCapacity(), -1, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + digitW5 * 3 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + digitW5 * 5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
        } else if (itemEntry == 8) {
            int iconWd = BaseRes.getResWidth((short) 2838, 0);
            int iconHd = BaseRes.getResHeight((short) 2838, 0);
            DialogScreen.drawIlluPanel("");
            BaseRes.drawPng((short) 2475, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2834, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconHd) / 2, 0);
            // In this header, glyph 14, the number and the closing glyph all sit one extra digit
            // width to the right.
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + digitW5 + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            int num2Count = TipPanel.drawNumber((byte) 5, valneRen.data.ArmyTable.getArmies(1).length, -1, TipPanel.innerX + digitW5 + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + digitW5 + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + num2Count + 5, TipPanel.innerY + (textH - digitH5) / 2);
        } else if (itemEntry == 12) {
            int iconWd = BaseRes.getResWidth((short) 2838, 0);
            int iconHd = BaseRes.getResHeight((short) 2838, 0);
            DialogScreen.drawIlluPanel("");
            BaseRes.drawPng((short) 2471, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2728, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconHd) / 2, 0);
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            int num2Count = TipPanel.drawNumber((byte) 5, sellCount, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + num2Count + 5, TipPanel.innerY + (textH - digitH5) / 2);
        }

        // Holds the height of resource 2470; the list starts that height plus 10 below innerTop,
        // under the header image.
        int iconCenterWidth = BaseRes.getResHeight((short) 2470, 0);

        // The list is drawn at the right edge of the inner area, with bounds[3] as its visible
        // height.
        UiWidgets.ScrollList.drawList(currentListName, TipPanel.innerX + TipPanel.innerWidth - 10, TipPanel.innerTop + iconCenterWidth + 5 + 5, UiWidgets.ScrollList.getBoundsByName(currentListName)[3]);

        // The bottom button is highlighted only while confirmFlag is 1.
        TipPanel.drawItemSlotRaw(buttonBounds[0], buttonBounds[1], (byte) 8, buttonBounds[2], (short) 2547, confirmFlag == 1);
        int listXStart = TipPanel.innerX + 10;
        // bounds[4] is taken away as the scroll offset, so a row's screen y is listYStart plus its
        // offset within the list.
        int listYStart = TipPanel.innerTop + iconCenterWidth + 5 + 5 - UiWidgets.ScrollList.getBoundsByName(currentListName)[4];
        int listWidthContent = UiWidgets.ScrollList.getBoundsByName(currentListName)[2] - 10;
        int itemHeight = rowHeight;
        // An empty list still gets its background panel, with the empty-list text in place of
        // rows.
        if (UiWidgets.ScrollList.getItemCountByName(currentListName) == 0) {
            TipPanel.drawPanelBackground(5, listXStart - 5, TipPanel.innerTop + iconCenterWidth + 5 + 5, listWidthContent + 15, UiWidgets.ScrollList.getBoundsByName(currentListName)[3]);

            TipPanel.drawOutlinedString(valneRen.data.TextRes.getText(5, "di_列表为空", null), listXStart, TipPanel.innerTop + iconCenterWidth + 5 + 5 + 5, 13421772, 0, 0);
        } else {

            DialogScreen.drawSeparator();
            // The clip is saved here and restored after the loop, so rows that scroll out are cut
            // off and later drawing is not clipped.
            int[] old = BasePaint.getClip();
            BasePaint.setClip(listXStart - 5, TipPanel.innerTop + iconCenterWidth + 5 - 3, listWidthContent, UiWidgets.ScrollList.getBoundsByName(currentListName)[3]);

            int i = 0;

            int y;
            // The counters i and a advance together; a gives the row offset, and i ends the loop
            // and picks the entry.
            for (int a = 0; i < UiWidgets.ScrollList.getItemCountByName(currentListName); ++a) {
                y = UiWidgets.ScrollList.getItemOffsetByName(currentListName, a);
                // only rows that are at least partly inside the visible area are drawn
                if (y - UiWidgets.ScrollList.getBoundsByName(currentListName)[4] < UiWidgets.ScrollList.getBoundsByName(currentListName)[3]) {
                    // bounds[5] divided by the item count gives an average row height; a row is
                    // skipped once less than 3 pixels of it remain below the top edge.
                    if (y - UiWidgets.ScrollList.getBoundsByName(currentListName)[4] + UiWidgets.ScrollList.getBoundsByName(currentListName)[5] / UiWidgets.ScrollList.getItemCountByName(currentListName) - 3 > 0) {
                        int yy = listYStart - 5 + y;

                        TipPanel.drawPanelBackground(5, listXStart - 5, yy, listWidthContent, itemHeight);

                        // The cursor row gets a larger highlight panel, 2 pixels wider on each
                        // side, only while focus is on the list and not on the button.
                        if (cursorIndex == i && confirmFlag == 0) {

                            TipPanel.drawPanelBackground(3, listXStart - 7, listYStart - 8 + y, listWidthContent + 4, itemHeight + 6);
                        }

                        // itemEntry is passed on so each row can draw the columns for the same
                        // header kind.
                        drawRoleEntry(i, listXStart, yy, listWidthContent, itemHeight, itemEntry);
                    }
                }

                ++i;
            }
            BasePaint.setClip(old[0], old[1], old[2], old[3]);
        }
    }

    public static int getCursor() {
        return cursor;
    }

    public static void onUseResult(java.lang.String streamName) {
        // The reply is read in a fixed order (code, message, bag changes, resource list), and it
        // must match the server's layout whatever the code turns out to be.
        byte retCode = BaseIO.readByte(streamName);
        java.lang.String toast = BaseIO.readUTF(streamName);
        valneRen.data.ItemBag.readChanges(streamName);
        loadResourceList(streamName);
        // Code 0 clears the TipPanel flag and shows nothing.
        if (retCode == 0) {
            TipPanel.setFlagH2(false);
        } else {
            // code 6 keeps the message sent by the server
            if (retCode == 1) {
                toast = valneRen.data.TextRes.getText(905, "di_提示道具不足", null);
            } else if (retCode == 2) {
                toast = valneRen.data.TextRes.getText(1830, "di_提示开启条件不足", null);
            } else if (retCode == 4) {
                toast = valneRen.data.TextRes.getText(1831, "di_提示开启失败", null);
            } else if (retCode == 5) {
                toast = valneRen.data.TextRes.getText(1129, "di_联网超时", null);
            } else if (retCode == -1) {
                toast = valneRen.data.TextRes.getText(1832, "di_提示没有指定效果", null);
            } else if (retCode == -2) {
                toast = valneRen.data.TextRes.getText(1859, "di_提示拥有状态", null);
            } else if (retCode != 6) {
                // Code 3 and any other code not listed (except 6) show an empty message.
                toast = "";
            }
            TipPanel.showConfirm(toast);
        }
    }

    public static void buildCityList(int screenIndex) {
        // The screen index is stored in focusIndex2, and headerPadding is compared with it as the
        // number of screens.
        focusIndex2 = screenIndex;
        int treasureBaseCount = valneRen.data.CityTable.collectFlaggedIds().length;
        int screenRows = columnCount;
        // the last screen holds only the remainder of the entries
        if (treasureBaseCount % (screenRows == 0 ? 1 : screenRows) != 0 && focusIndex2 + 1 == headerPadding) {
            screenRows = valneRen.data.CityTable.collectFlaggedIds().length % columnCount;
        }

        // The old list is removed first so a rebuild does not add rows to the previous list.
        UiWidgets.ScrollList.removeList("citylist");
        rowHeight = BasePaint.getFontHeight() * 3;
        if (rowHeight < 60) {
            rowHeight = 60;
        }

        // The scroll area is the dialog inset by 5 at x (index 0) and y (index 4), 30 narrower and
        // 10 shorter.
        short[] cityScrollRect = new short[4];
        short[] dialogRect = DialogScreen.dialogRect;
        cityScrollRect[0] = (short)(dialogRect[0] + 5);
        cityScrollRect[1] = (short)(dialogRect[4] + 5);
        cityScrollRect[2] = (short)(dialogRect[2] - 30);
        cityScrollRect[3] = (short)(dialogRect[5] - 10);
        int returned = UiWidgets.ScrollList.addList("citylist", cityScrollRect);
        // Rows are added only when addList returns 0; otherwise the list keeps no new rows, but
        // selection is still set to 0.
        if (returned == 0) {
            for(int i = 0; i < screenRows; ++i) {
                UiWidgets.ScrollList.addItem("citylist", rowHeight);
            }
        }

        UiWidgets.ScrollList.setSelected("citylist", 0);
    }

    public static void dispatchMenu() {
        // Each actionState2 value draws one page; 8 and 9 both draw the default panel, and values
        // not listed draw nothing.
        if (actionState2 == 0) {
            drawTreasureRows();
        } else if (actionState2 == 1) {
            GeneralPage.dispatchStage();
        } else if (actionState2 == 3) {
            drawDetail();
        } else if (actionState2 == 4) {
            ArmyOps.drawPage();
        } else if (actionState2 == 6) {
            drawNotice();
        } else if (actionState2 == 7) {
            GeneralPage.runStateMachine2();
        } else if (actionState2 == 8) {
            TipPanel.drawDefaultPanel();
        } else if (actionState2 == 9) {
            TipPanel.drawDefaultPanel();
        } else if (actionState2 == 10) {
            refreshView();
        } else if (actionState2 == 12) {
            ChargeState.drawPage();
        }
    }

    public static void reset() {
        // Layout runs before listCount is cleared and before compact mode is switched off.
        resetLayout();
        layoutRolePage();
        listCount = 0;
        DialogScreen.setCompactMode(false);
    }

    public static void sendUseItem(int item_type, long item_idx, int num, long target_id) {
        // The item type is kept in useType once the request is built; fields go out as byte, long,
        // int and long as message 4355.
        useType = item_type;
        BaseIO.openDos("reqUseItem");
        BaseIO.writeByte("reqUseItem", (byte)item_type);
        BaseIO.writeLong("reqUseItem", item_idx);
        BaseIO.writeInt("reqUseItem", num);
        BaseIO.writeLong("reqUseItem", target_id);
        byte[] data = BaseIO.dos2DataArray("reqUseItem");
        BaseIO.closeDos("reqUseItem");
        valneRen.conn.NetSender.send((short) 4355, data);
    }

    public static void enterStageFour() {
        // bagMode is set before the call so that handleBagMode sees mode 4.
        bagMode = 4;
        handleBagMode();
    }

    public static void drawDetail() {
        drawShortMessage((short)2545);
        int nestedPanelX = TipPanel.innerX + 5;
        // The panel starts below the image of resource 2545, offset by half of a quarter of
        // innerHeight plus one item height.
        int nestedPanelY = TipPanel.innerY + 10 + BaseRes.getResHeight((short)2545, 0) + (TipPanel.innerHeight / 4 + TipPanel.getItemHeight((short)9)) / 2;
        long itemId;
        // Both sources use one combined index: values below the main array length read that array,
        // and the rest read the extra array at index minus that length. For example, with 5 main
        // ids, index 7 reads extra[2].
        if (detailOpen) {
            if (UiWidgets.ScrollList.getSelectedByName(groupKey) < valneRen.data.ItemData.getItemIds().length) {
                itemId = valneRen.data.ItemData.getItemIds()[UiWidgets.ScrollList.getSelectedByName(groupKey)];
            } else {
                int j = UiWidgets.ScrollList.getSelectedByName(groupKey) - valneRen.data.ItemData.getItemIds().length;
                itemId = valneRen.data.ItemData.getExtraItemIds()[j];
            }
        } else {
            if (entryIndex < cityEntries.length) {
                itemId = cityEntries[entryIndex];
            } else {
                int j = entryIndex - cityEntries.length;
                itemId = extraItemIds[j];
            }
        }

        // The quality is clamped to 0..qualityNames.length-1 before it picks a colour.
        int typeIndex = valneRen.data.ItemData.getQuality(itemId);
        if (typeIndex < 0) {
            typeIndex = 0;
        }

        if (typeIndex >= valneRen.data.ItemData.qualityNames.length) {
            typeIndex = valneRen.data.ItemData.qualityNames.length - 1;
        }

        // The panel height shrinks by the item height, contentHeight and 8 from three quarters of
        // innerHeight.
        TipPanel.drawPanelBackground(5, nestedPanelX, nestedPanelY, BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2, TipPanel.innerHeight * 3 / 4 - TipPanel.getItemHeight((short)9) - contentHeight - 8);

        // text colour follows the item quality
        TipPanel.drawTextBox(messageText, nestedPanelX + 5, nestedPanelY + 5, nestedPanelX + 5, nestedPanelY + 5, BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2 - 10, BaseUtil.getScreenH() / 2 - 15, new int[]{14013395, 2342629, 2420745, 16776960}[typeIndex % 4], 0);
        TipPanel.drawItemSlotRaw(tabBounds[0], tabBounds[1], (byte)8, tabBounds[2], (short)2547, tabIndex2 == 2);
        TipPanel.drawItemSlotRaw(buttonRectB[0], buttonRectB[1], (byte)8, buttonRectB[2], (short)2655, tabIndex2 == 1);
        // Entries from the main array get the action button (2865) and button 2918, while extra
        // entries get only button 3304 in the buttonRectA slot.
        if (detailOpen) {
            if (UiWidgets.ScrollList.getSelectedByName(groupKey) < valneRen.data.ItemData.getItemIds().length) {
                TipPanel.drawItemSlotRaw(actionBounds[0], actionBounds[1], (byte)8, actionBounds[2], (short)2865, tabIndex2 == 3);
                TipPanel.drawItemSlotRaw(buttonRectA[0], buttonRectA[1], (byte)8, buttonRectA[2], (short)2918, tabIndex2 == 0);
            } else {
                TipPanel.drawItemSlotRaw(buttonRectA[0], buttonRectA[1], (byte)8, buttonRectA[2], (short)3304, tabIndex2 == 0);
            }
        } else if (entryIndex < cityEntries.length) {
            TipPanel.drawItemSlotRaw(actionBounds[0], actionBounds[1], (byte)8, actionBounds[2], (short)2865, tabIndex2 == 3);
            TipPanel.drawItemSlotRaw(buttonRectA[0], buttonRectA[1], (byte)8, buttonRectA[2], (short)2918, tabIndex2 == 0);
        } else {
            TipPanel.drawItemSlotRaw(buttonRectA[0], buttonRectA[1], (byte)8, buttonRectA[2], (short)3304, tabIndex2 == 0);
        }

    }

	public static boolean cityListDirty;
	public static final byte CODE_EQUIP = 5;
	public static int listIndex;
	public static short listKind;
	public static String hintText;
	public static String primaryText;
	public static short errorCode;
	public static int primaryState;
	public static int[] closeRect;
	public static boolean expelListLoading;
	public static String statusText;
	public static int rowCursor;
	public static boolean hdMode;
	public static int hdSubPage;
	public static boolean dirty2;
	public static long[] storedIds;
	public static byte cityPageState;
	public static int cityPageIndex;
	public static int[] slotRect;
	public static final byte CODE_CITY = 11;
	/**
	 * Chooses the branch onResponse takes after reading the common reply fields.
	 */
	public static int requestMode;
	/**
	 * A value of 0 makes applyLoadedData rebuild the treasure list or detail view; any other value
	 * rebuilds the item list.
	 */
	public static int refreshMode;
	public static final short TIP_TEXT_ID = 6762;
	public static final int BORDER = 10;
	public static boolean tabLocked;
	public static final byte CODE_TASK = 29;
	public static short[] itemSlots;
	public static short[] itemCounts;
	public static int offsetX;
	public static int offsetY;
	public static String titleLabel;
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
		int count = CityTable.collectAllIds().length;
		int count2 = 0;
		for (int i = 0; i < count; i++) {
			// The flag test indexes getIds(), while the stored value comes from collectAllIds() at
			// the same index i.
			if (CityTable.isFlagged(CityTable.getIds()[i])) {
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
				if (CityTable.isFlagged(CityTable.getIds()[i])) {
					long l = CityTable.collectAllIds()[i];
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
						int iconX = startX + 5;
						int iconY = actualMirrorY + (rowWidth - cachedH) / 2;
						BaseRes.drawPng(currentIconId, iconX, iconY, 0);
						String itemName = ItemTable.getName(iconLevels[row]);
						int textX = startX + 10 + cachedW;
						DrawUtil.drawString(itemName, textX, iconY, 0, 15204202);
						DrawUtil.drawString(TextRes.get(1808, "di_标题个数", null) + (int) ItemBag.getCounts(4)[row], textX, actualMirrorY - rowSpacing + cachedH, 0, 15204202);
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
						String itemName = ItemData.getName(cityEntries[row]);
						// Shows one star more than getStar returns, so star 2 draws three stars.
						String quality = "★";
						for (int i = 0; i < ItemData.getStar(cityEntries[row]); i++) {
							quality = quality + "★";
						}
						if (ItemData.getEnhanceLevel(cityEntries[row]) > 0) {
							itemName = itemName + "+" + ItemData.getEnhanceLevel(cityEntries[row]);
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
						DrawUtil.drawString(itemName + "(" + ItemData.getLevel(cityEntries[row])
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
						String itemName = ItemData.getName(extraItemIds[extraIndex]);
						String quality = "★";
						for (int i = 0; i < ItemData.getStar(extraItemIds[extraIndex]); i++) {
							quality = quality + "★";
						}
						if (ItemData.getEnhanceLevel(extraItemIds[extraIndex]) > 0) {
							itemName = itemName + "+" + ItemData.getEnhanceLevel(extraItemIds[extraIndex]);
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
						DrawUtil.drawString(itemName + "(" + ItemData.getLevel(extraItemIds[extraIndex])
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
		if (CityTable.collectFlaggedIds().length % columnCount == 0) {
			listCount = CityTable.collectFlaggedIds().length / columnCount;
		} else {
			listCount = CityTable.collectFlaggedIds().length / columnCount + 1;
		}
		if (columnCount > CityTable.collectFlaggedIds().length) {
			columnCount = CityTable.collectFlaggedIds().length;
		}
		cityTotal = CityTable.collectFlaggedIds().length;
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
			int result = DrawUtil.updateDialog();
			if (result >= 0) {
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
			int result = updateState();
			if (result == 0) {
				pageMode = 0;
			}
			return -1;
		}
		if (pageMode == 4) {
			int result = updateState2();
			if (result == 0) {
				pageMode = 0;
			}
			return -1;
		}
		if (pageMode == 6) {
			int result = handleActionState();
			if (result == 0) {
				pageMode = 0;
			}
			return -1;
		}
		if (pageMode == 8) {
			int result = updateBagState();
			if (result == 0) {
				pageMode = 0;
			}
			return -1;
		}
		if (pageMode == 10) {
			int result = handleMenuMode();
			if (result == 0) {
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

    /**
     * Matches the `state` value set once a mail is opened from confirm state 24, whose results
     * `updateState` then reads through `MailPage.update`.
     */
    public static final byte STATE_MAIL = 2;
    /**
     * Accumulated by `initSummary` in mode 8 and reset to zero at its start; `groupZeroTotal` is
     * the same for mode 6.
     */
    public static int groupOneTotal;
    public static int groupZeroTotal;
    /**
     * In this state `updateState` runs a dialog and, while it returns 0, shows a loading tip and
     * requests a refresh of the selected city.
     */
    public static final byte STATE_REFRESH = 34;
    public static int[] areaBounds;
    /**
     * Set by `updateCityList` from `cityIds` at the current page offset, then read by the refresh,
     * tax and mail branches of `updateState`.
     */
    public static long selectedCityId;
    /**
     * A row is drawn highlighted only when this is 0 and `focusedRow` equals that row's index.
     */
    public static int focusMode;
    /**
     * When -1, `drawCityRow` draws nothing at all for any row.
     */
    public static int focusedRow;
    public static boolean pending;
    public static int auxIndex;
    /**
     * Ranges over 0 to 4; the arrow keys in `updateCityList` clamp it to that range.
     */
    public static int focusItem;
    /**
     * Rectangles here and below are stored as x, y, width, height, the order
     * `BaseInput.isPointerAction` and `TipPanel.pressArea` receive them in.
     */
    public static int[] backButtonRect;
    public static byte subMode;
    public static final byte STATE_INFO = 13;
    /**
     * Read by `paintOverlay`: 0 paints the main overlay and 12 the notice page; any other value
     * paints nothing.
     */
    public static byte overlayState;
    public static final byte STATE_CITY_LIST = 6;
    public static final byte DEFAULT_TYPE = 1;
    public static String selectedCityName;
    public static String selectedCityInfo;
    public static final byte EXTRA_TYPE = 3;
    public static int boxWidth;
    /**
     * Replaced on each `initSummary` call; `selectedFief` indexes it in `drawBoostStatus`.
     */
    public static long[] fiefIds;
    public static int contentTop;
    public static int[] summaryButtonRect;
    public static short[] prevButtonRect;
    public static int boxHeight;
    public static short[] nextButtonRect;
    /**
     * Dispatch key for `updateState`; handlers change it to move between sub-screens.
     */
    public static byte state;
    public static short[] pageButtonRect;
    /**
     * Zero-based; the page number shown to the player and typed into the page box is this plus
     * one.
     */
    public static int currentPage;
    public static int pageCount;
    /**
     * Compared each frame with the size of `CityData.getIds()`; any difference triggers
     * `rebuildCityList`.
     */
    public static int cityCount;
    public static int summaryScroll;
    public static int textFocus;
    public static String recordKey;
    public static long[] recordIds;
    /**
     * 1 selects the copper boost getters and 2 the food ones in `drawBoostStatus`; any other value
     * yields zero entries.
     */
    public static int boostType;
    public static int recordCount;
    public static int scrollY;
    public static final short PANEL_RES = 2720;
    public static int recordFocus;
    public static int selectedFief;
    public static int[] recordBackRect;
    public static final int MAX_ROWS = 10;
    /**
     * Overwritten for every row drawn, so after a draw it reflects only the last row's remaining
     * time.
     */
    public static boolean boostActive;
    public static int[] middleButtonRect;
    public static final byte STATE_WAIT_CONFIRM = 31;
    public static short[] listArea;
    /**
     * True when only two record buttons are laid out, in which case `rightButtonRect` is all
     * zeros.
     */
    public static boolean twoButtons;
    public static int margin;
    public static int listSelection;
    public static String[] labels;
    public static String textPanelKey;
    public static String infoText;
    /**
     * In numeric input state 50, outside open mode 97, a submitted tax value returns to state 20
     * only when this is set; otherwise the state stays at 50.
     */
    public static boolean backAfterTax;
    public static int remainingCount;
    public static String summaryListKey;
    /**
     * Updated only by `initSummary` in mode 4, true when `remainingCount` is below 1; other modes
     * leave the previous value.
     */
    public static boolean exhausted;
    /**
     * `levelTotal` and `maxLevelTotal` are summed only while the summary list is being filled, so
     * they stay 0 when `ListModel.create` returns nonzero.
     */
    public static int levelTotal;
    public static int maxLevelTotal;
    public static int moneyLimitSum;
    public static int moneySum;
    public static int foodLimitSum;
    public static int foodSum;
    public static int populationSum;
    public static int populationLimitSum;
    public static String rankListKey;
    /**
     * Chooses which count decides the record button layout: the rank list's selection when true,
     * `recordCount` otherwise.
     */
    public static boolean useRankList;

    /**
     * Resets every total, then walks all fiefs and adds the figures chosen by `mode`: 0 money, 2
     * food, 4 population, 6 and 8 group member counts, while 10 and 12 add nothing. For example,
     * two fiefs holding 100 and 250 money in mode 0 give `moneySum` 350. It then lays out the
     * summary button and list area and resets selection and scroll to the top.
     */
    public static void initSummary(int mode) {
        int titleHeight = BaseRes.getResHeight(2470, 0);
        moneySum = 0;
        moneyLimitSum = 0;
        foodSum = 0;
        foodLimitSum = 0;
        populationSum = 0;
        populationLimitSum = 0;
        groupOneTotal = 0;
        groupZeroTotal = 0;
        // Refreshes the shared `fiefIds` and takes its length once; both loops below use this
        // count.
        int count = (fiefIds = valneRen.data.FiefData.getFiefIds()).length;
        maxLevelTotal = 0;
        levelTotal = 0;
        for (int i = 0; i < count; i++) {
            int fief = valneRen.data.FiefData.getIndex(fiefIds[i]);
            if (mode == 0) {
                moneySum += valneRen.data.FiefData.getMoney(fief);
                moneyLimitSum += valneRen.data.FiefData.getMoneyLimit(fief);
            } else if (mode == 2) {
                foodSum += valneRen.data.FiefData.getFood(fief);
                foodLimitSum += valneRen.data.FiefData.getFoodLimit(fief);
            } else if (mode == 4) {
                populationSum += valneRen.data.FiefData.getPopulation();
                populationLimitSum += valneRen.data.FiefData.getPopulationLimit();
            } else if (mode != 10 && mode != 12) {
                if (mode == 8) {
                    // The whole member count of the group is added once per fief, so three fiefs
                    // and a group of 4 give a total of 12.
                    groupOneTotal += valneRen.data.GroupData.getMembers(1).length;
                } else if (mode == 6) {
                    groupZeroTotal += valneRen.data.GroupData.getMembers(0).length;
                }
            }
        }
        // Only mode 4 refreshes `exhausted`; e.g. `remainingCount` 0 sets it true and 2 sets it
        // false.
        if (mode == 4) {
            if (remainingCount < 1) {
                exhausted = true;
            } else {
                exhausted = false;
            }
        }
        // Width grows with the margin: a margin of 10 gives 10 * 2 + 40 = 60.
        int buttonWidth = margin * 2 + 40;
        int buttonHeight = TipPanel.getMetric(8);
        // Anchors the button at the panel's bottom-right corner, 5 pixels from the right edge and
        // 2 from the bottom.
        summaryButtonRect = new int[]{TipPanel.panelX + TipPanel.panelWidth - buttonWidth - 5,
                TipPanel.panelY + TipPanel.panelHeight - 2 - buttonHeight, buttonWidth, buttonHeight};
        DataStore.ListModel.clear(summaryListKey);
        // Three font lines per row with a floor of 60: a 16-pixel font gives 48, raised to 60,
        // while a 24-pixel font gives 72.
        if ((rowHeight = BasePaint.getFontHeight() * 3) < 60) {
            rowHeight = 60;
        }
        // The list sits below the title with 5-pixel gaps and leaves room for the button, a
        // 15-pixel inset on the right and 15 pixels below.
        short[] area = {(short) (TipPanel.panelX + 5), (short) (TipPanel.contentY + titleHeight + 5 + 5),
                (short) (TipPanel.panelWidth - 15),
                (short) (TipPanel.contentHeight - 15 - buttonHeight - titleHeight - 15)};
        // the list is filled only when it has just been created
        if (DataStore.ListModel.create(summaryListKey, area) == 0) {
            // Adds one row per fief in `fiefIds` order, so row i describes `fiefIds[i]`.
            for (int i = 0; i < count; i++) {
                DataStore.ListModel.addRow(summaryListKey, rowHeight);
                int fief = valneRen.data.FiefData.getIndex(fiefIds[i]);
                // Per-fief level arrays are indexed by the fief index from `getIndex`, not by the
                // position in `fiefIds`.
                int[] levels = valneRen.data.FiefData.getLevels()[fief];
                int[] maxLevels = valneRen.data.FiefData.getMaxLevels()[fief];
                int levelSum = 0;
                for (int j = 0; j < levels.length; j++) {
                    levelSum += levels[j];
                }
                int maxLevelSum = 0;
                for (int j = 0; j < maxLevels.length; j++) {
                    maxLevelSum += maxLevels[j];
                }
                maxLevelTotal += maxLevelSum;
                levelTotal += levelSum;
            }
        }
        // Both the list model's selection and the local mirror are reset so the summary always
        // opens on the first row.
        DataStore.ListModel.setSelected(summaryListKey, 0);
        listSelection = 0;
        summaryScroll = 0;
    }

    /**
     * Draws one city row as a level icon followed by two text lines, the title with its level and
     * then the lord's name. Highlight colours are used only for the focused row while the list
     * holds focus.
     */
    public static void drawCityRow(int index, int x, int y, int width, int height) {
        int highlighted;
        if (focusMode == 0 && focusedRow == index) {
            highlighted = 1;
        } else {
            highlighted = 0;
        }
        if (focusedRow != -1) {
            short icon = TipPanel.getIconRes(valneRen.data.FiefData.getLevelIcon(0, CityManager.levels[index]), 0);
            int iconHeight = BaseRes.getResHeight(icon, 0);
            int iconWidth = BaseRes.getResWidth(icon, 0);
            // Centres the icon vertically: a 60-pixel row with a 40-pixel icon gives top = y + 10,
            // and both text lines start at that same top.
            int top = y + (height - iconHeight) / 2;
            BaseRes.drawPng(icon, x, top, 0);
            String title = CityManager.names[index] + "(" + (int) CityManager.levels[index]
                    + valneRen.data.Lang.getText(1586, "di_\u7ea7", null) + ")";
            // Text starts 5 pixels after the icon, and `margin` is added on top of that when
            // drawing.
            int textX = x + 5 + iconWidth;
            TipPanel.drawText(title, margin + textX, top, 0, highlighted != 0 ? 8321219 : PageFrame.colors[2]);
            TipPanel.drawText(valneRen.data.Lang.getText(1969, "di_\u6807\u9898\u541b\u4e3b", null) + "\uff1a"
                    + CityManager.lordNames[index], textX + margin,
                    top + BasePaint.getFontHeight(), 0, highlighted != 0 ? 3381657 : PageFrame.colors[2]);
        }
    }

    /**
     * Paints whichever overlay `overlayState` selects on top of the page.
     */
    public static void paintOverlay() {
        byte current = overlayState;
        if (current == 0) {
            paintOverlayMain();
        } else if (current != 3 && current == 12) {
            NoticePage.draw();
        }
    }

    /**
     * Per-frame handler for the paged city list. It syncs the selected city from the list model,
     * handles pointer hits and keys on the back, previous, page-number and next buttons, decodes
     * the list model's encoded result, applies a typed page number, and finally acts on the
     * focused item. Returns 0 to close and -1 otherwise.
     */
    public static int updateCityList() {
        if (PageFrame.updateFrame() == 0) {
            return 0;
        }
        // When the city count in `CityData` changes, the list is rebuilt before the selection is
        // read, so the index below matches the new data.
        if (cityCount != valneRen.data.CityData.getIds().length) {
            rebuildCityList();
        }
        int row = selectedIndex = DataStore.ListModel.getSelected("citylist");
        // Converts the on-page row to a global index: page 2, page size 10 and row 3 give
        // `cityIds[23]`.
        long cityId = cityIds[currentPage * pageSize + row];
        selectedCityName = valneRen.data.CityData.getName(cityId);
        selectedCityInfo = valneRen.data.CityData.getInfo(cityId);
        selectedCityId = cityId;
        int input = TipPanel.updateInput();
        int confirmed;
        // focusItem: 0 list, 1 previous page, 2 page number, 3 next page, 4 back
        if (input == 0) {
            int[] rect = backButtonRect;
            // A pointer hit only moves focus and shows the press, then returns at once; the button
            // acts on a later call when a confirm arrives.
            if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
                focusItem = 4;
                int[] pressed = backButtonRect;
                TipPanel.pressArea(pressed[0], pressed[1], pressed[2], pressed[3]);
                return -1;
            }
            short[] prevRect = prevButtonRect;
            if (BaseInput.isPointerAction(1, prevRect[0], prevRect[1], prevRect[2], prevRect[3])) {
                focusItem = 1;
                short[] prevPressed = prevButtonRect;
                TipPanel.pressArea(prevPressed[0], prevPressed[1], prevPressed[2], prevPressed[3]);
                return -1;
            }
            short[] nextRect = nextButtonRect;
            if (BaseInput.isPointerAction(1, nextRect[0], nextRect[1], nextRect[2], nextRect[3])) {
                focusItem = 3;
                short[] nextPressed = nextButtonRect;
                TipPanel.pressArea(nextPressed[0], nextPressed[1], nextPressed[2], nextPressed[3]);
                return -1;
            }
            short[] pageRect = pageButtonRect;
            if (BaseInput.isPointerAction(1, pageRect[0], pageRect[1], pageRect[2], pageRect[3])) {
                focusItem = 2;
                short[] pagePressed = pageButtonRect;
                TipPanel.pressArea(pagePressed[0], pagePressed[1], pagePressed[2], pagePressed[3]);
                return -1;
            }
            // These two keys jump focus straight to the back button (4) or to the previous-page
            // button (1).
            if (BaseInput.isSingleKeyPressed(262144)) {
                focusItem = 4;
                TipPanel.pressKey();
                return -1;
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                focusItem = 1;
                TipPanel.pressKey();
                return -1;
            }
            // While a button has focus, key 1 moves focus down one step to at least 0, key 2 moves
            // it up one step to at most 4, and key 65536 confirms.
            if (focusItem != 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    int item = focusItem;
                    if (item >= 1) {
                        focusItem = item - 1;
                    }
                    confirmed = 0;
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    confirmed = 1;
                } else {
                    if (BaseInput.isSingleKeyPressed(2)) {
                        int item = focusItem;
                        if (item < 4) {
                            focusItem = item + 1;
                        }
                    }
                    confirmed = 0;
                }
                // Key events are cleared before the list model's update runs.
                BaseInput.clearKeyEvent();
            } else {
                confirmed = 0;
            }
            // The list receives mode 3 while it holds focus and mode 2 while a button does.
            listSelection = DataStore.ListModel.update("citylist", focusItem == 0 ? 3 : 2);
            if (DataStore.ListModel.getRowCount("citylist") != 0) {
                int selection = listSelection;
                // The list encodes its result: 10000 or more means a row was activated (10003 is
                // row 3 and confirms it); a value equal to the row count means the selection moved
                // past the last row; -100 or less returns focus to the list (-103 gives row 3).
                if (selection >= 10000) {
                    listSelection = selection - 10000;
                    focusItem = 0;
                    confirmed = 1;
                } else if (selection == DataStore.ListModel.getRowCount("citylist")) {
                    // A selection past the end is pulled back to the last row, and focus passes to
                    // the previous-page button.
                    if ((listSelection = DataStore.ListModel.getRowCount("citylist") - 1) == DataStore.ListModel.getRowCount("citylist") - 1) {
                        focusItem = 1;
                    }
                } else {
                    int currentSelection = listSelection;
                    if (currentSelection <= -100) {
                        listSelection = -currentSelection - 100;
                        focusItem = 0;
                    }
                }
            } else if (listSelection == 0) {
                focusItem = 1;
            }
        } else {
            confirmed = 0;
        }
        String text = BaseInput.getText("compage");
        // A typed page is applied only if it is digits, differs from the current page and lies in
        // 1 to `pageCount`: text "3" with 5 pages calls `gotoPage(2)`. Rejected text is left in
        // the box.
        if (!text.equals("") && BaseUtil.isDigital(text) && pageCount != 0 && !text.equals("" + (currentPage + 1))) {
            int intValue = BaseUtil.intValue(text);
            if (intValue >= 1 && intValue <= pageCount) {
                gotoPage(intValue - 1);
                BaseInput.clearText("compage");
            }
        }
        // Acts on the focused item when a key confirmed it, a row was activated, or the input
        // result was 2.
        if (confirmed != 0 || input == 2) {
            int item = focusItem;
            if (item == 4) {
                BaseInput.clearState();
                return 0;
            }
            if (item == 0) {
                // Data state 0 opens the city view at once and moves to state 22; state 1 saves
                // the main status, requests the city's data and shows a loading tip; other values
                // do nothing.
                int dataState = valneRen.data.CityData.getDataState(selectedCityId);
                if (dataState == 0) {
                    state = 22;
                    CityManager.selectCity(selectedCityId);
                    CityManager.initView();
                    // The current main status is saved before switching to status 10.
                    PageMain.setTempStatus(PageMain.getStatus());
                    PageMain.setStatus(10);
                    CityManager.setViewMode(4);
                } else if (dataState == 1) {
                    PageMain.setTempStatus(PageMain.getStatus());
                    CityManager.setLoadMode(2);
                    CityManager.requestCityData(0, selectedCityId, null);
                    TipPanel.showLoading(valneRen.data.Lang.getText(188, "di_\u8054\u7f51\u57ce\u6c60\u6570\u636e", null));
                }
            } else if (item == 1) {
                int page = currentPage;
                // Written as page + 1 > 1, so the page only decreases from 1 or higher; `gotoPage`
                // is still called when the page does not change.
                if (page + 1 > 1) {
                    currentPage = page - 1;
                }
                gotoPage(currentPage);
            } else if (item == 2) {
                // Opens the "compage" text input prefilled with the one-based current page; the
                // typed value is read back at the top of later calls.
                BaseInput.showText("compage",
                        valneRen.data.Lang.getText(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + (currentPage + 1), 0,
                        1, 5, 1, false);
            } else if (item == 3) {
                int page = currentPage;
                // Increments only below the last page, `pageCount` - 1, and then reloads that
                // page.
                if (page < pageCount - 1) {
                    currentPage = page + 1;
                }
                gotoPage(currentPage);
            }
        }
        return -1;
    }

    /**
     * Draws the boost panel for the fief at `selectedFief`: a header naming the fief, then one row
     * per active copper or food boost with its rate and, when time remains, its remaining time.
     * Rows are drawn inside a clip set to the status list's area and the previous clip is restored
     * at the end.
     */
    public static void drawBoostStatus() {
        PageFrame.drawFrame((short) 8286);
        int x = TipPanel.panelX + 10;
        int y = TipPanel.contentY + 10;
        int type = boostType;
        int count;
        if (type == 1) {
            count = valneRen.data.FiefData.getCopperBoostCount();
        } else if (type == 2) {
            count = valneRen.data.FiefData.getFoodBoostCount();
        } else {
            count = 0;
        }
        // Both arrays are sized to the boost count for `boostType`, so a type other than 1 or 2
        // gives empty arrays.
        long[] times = new long[count];
        String[] texts = new String[count];
        int fief = valneRen.data.FiefData.getIndex(fiefIds[selectedFief]);
        int currentType = boostType;
        if (currentType == 1) {
            for (int i = 0; i < valneRen.data.FiefData.getCopperBoostCount(); i++) {
                times[i] = valneRen.data.FiefData.getCopperBoostTime(fief, i);
                texts[i] = valneRen.data.Lang.getText(723, "di_\u63d0\u793a\u94dc\u94b1\u589e\u4ea7", null)
                        + valneRen.data.FiefData.getCopperBoostRate(fief, i) + "%";
            }
        } else if (currentType == 2) {
            for (int i = 0; i < valneRen.data.FiefData.getFoodBoostCount(); i++) {
                times[i] = valneRen.data.FiefData.getFoodBoostTime(fief, i);
                texts[i] = valneRen.data.Lang.getText(722, "di_\u63d0\u793a\u7cae\u98df\u589e\u4ea7", null)
                        + valneRen.data.FiefData.getFoodBoostRate(fief, i) + "%";
            }
        }
        TipPanel.drawBox(5, TipPanel.panelX + 5, TipPanel.contentY + 5, boxWidth, boxHeight);
        String label = valneRen.data.Lang.getText(724, "di_\u63d0\u793a\u5f53\u524d\u5c01\u5730", null) + "\uff1a";
        TipPanel.drawText(label, x, y, 0, 3381657);
        TipPanel.drawText(valneRen.data.FiefData.getName(fief), BasePaint.getStringWidth(label) + x, y, 0, 8321219);
        // Bounds entries 1, 3 and 4 of the "status" list are read as its top, its height and its
        // scroll offset.
        int top = DataStore.ListModel.getBounds("status")[1];
        int rowsHeight = DataStore.ListModel.getBounds("status")[3];
        int scroll = DataStore.ListModel.getBounds("status")[4];
        int[] clip = BasePaint.getClip();
        // The clip extends 50 pixels below the list height so a row's second line can still show
        // at the bottom.
        BasePaint.setClip(x, top, boxWidth, rowsHeight + 50);
        // Draws one row fewer than the "status" list holds, so that list must have at most one
        // more row than there are boosts of this type.
        for (int i = 0; i < DataStore.ListModel.getRowCount("status") - 1; i++) {
            int rowY = DataStore.ListModel.getRowY("status", i);
            String text = texts[i];
            // A row's screen position is its list offset plus the list top minus the scroll
            // offset: row 40, top 100 and scroll 20 give y 120.
            int lineY = rowY + top - scroll;
            TipPanel.drawText(text, x, lineY, 0, 3381657);
            DataStore.ScrollBar.draw("status", true, false);
            // Only a boost with time left gets the second line and sets `boostActive` true.
            if (times[i] > 0L) {
                TipPanel.drawText(valneRen.data.Lang.getText(1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null) + "\uff1a"
                        + TipPanel.formatTime(times[i]), x, lineY + BasePaint.getFontHeight(), 0, 8321219);
                top += BasePaint.getFontHeight();
                scroll += BasePaint.getFontHeight();
                boostActive = true;
            } else {
                boostActive = false;
            }
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Lays out the record screen's buttons: a back button at the bottom-right and either three or
     * two buttons from the left, all sharing one top and one height. Stores `key` as `recordKey`
     * and resets `recordFocus` to the first button.
     */
    public static void initRecordButtons(String key) {
        int marginValue = margin;
        int buttonWidth = marginValue * 2 + 40;
        int rectWidth = marginValue * 2 + 40;
        int buttonHeight = TipPanel.getMetric(8);
        recordKey = key;
        int panelWidth = TipPanel.panelWidth;
        // Gaps are computed as if a fourth button sat in the row, the back button's slot: panel
        // width 300 and button width 60 give (300 - 10 - 240) / 3 = 16 for three buttons and (300
        // - 10 - 180) / 2 = 55 for two.
        int gapForThree = (panelWidth - 10 - buttonWidth * 4) / 3;
        int gapForTwo = (panelWidth - 10 - buttonWidth * 3) / 2;
        // The resource heights cancel out, leaving panelY + (H / 4 + m) / 2 + 3H / 4 - m - 6 with
        // integer division: H 200 and m 20 give 35 + 150 - 20 - 6, so the top is panelY + 159.
        int top = TipPanel.panelY + BaseRes.getResHeight(2933, 0) + (TipPanel.panelHeight / 4 + TipPanel.getMetric(9)) / 2
                + TipPanel.panelHeight * 3 / 4 - TipPanel.getMetric(9)
                - BaseRes.getResHeight(2933, 0) - 3 - 3;
        // The back button is right-aligned 5 pixels in: with width 300 and button width 60 it
        // starts at panelX + 235.
        recordBackRect = new int[]{TipPanel.panelX + TipPanel.panelWidth - rectWidth - 5, top, rectWidth, buttonHeight};
        // three buttons while more entries remain, otherwise two
        if (useRankList) {
            // Three buttons are shown while the rank list's selection is below the number of
            // records, two once it reaches that count.
            if (DataStore.ListModel.getSelected(rankListKey) < valneRen.data.RecordData.getRecords().length) {
                twoButtons = false;
                int[] rect = new int[4];
                int left = TipPanel.panelX;
                rect[0] = left + 5;
                rect[1] = top;
                rect[2] = rectWidth;
                rect[3] = buttonHeight;
                leftButtonRect = rect;
                // With width 300, margin 10 and three buttons, the buttons start at panelX + 5, +
                // 81 and + 157.
                middleButtonRect = new int[]{left + 5 + buttonWidth + gapForThree, top, rectWidth, buttonHeight};
                rightButtonRect = new int[]{left + 5 + buttonWidth * 2 + gapForThree * 2, top, rectWidth, buttonHeight};
            } else {
                twoButtons = true;
                int[] rect = new int[4];
                int left = TipPanel.panelX;
                rect[0] = left + 5;
                rect[1] = top;
                rect[2] = rectWidth;
                rect[3] = buttonHeight;
                leftButtonRect = rect;
                middleButtonRect = new int[]{left + 5 + buttonWidth + gapForTwo, top, rectWidth, buttonHeight};
                // An all-zero rectangle stands in for the missing third button, so pointer checks
                // against it cannot match a real position.
                rightButtonRect = new int[]{0, 0, 0, 0};
            }
        } else if (recordCount < recordIds.length) {
            twoButtons = false;
            int[] rect = new int[4];
            int left = TipPanel.panelX;
            rect[0] = left + 5;
            rect[1] = top;
            rect[2] = rectWidth;
            rect[3] = buttonHeight;
            leftButtonRect = rect;
            middleButtonRect = new int[]{left + 5 + buttonWidth + gapForThree, top, rectWidth, buttonHeight};
            rightButtonRect = new int[]{left + 5 + buttonWidth * 2 + gapForThree * 2, top, rectWidth, buttonHeight};
        } else {
            twoButtons = true;
            int[] rect = new int[4];
            int left = TipPanel.panelX;
            rect[0] = left + 5;
            rect[1] = top;
            rect[2] = rectWidth;
            rect[3] = buttonHeight;
            leftButtonRect = rect;
            middleButtonRect = new int[]{left + 5 + buttonWidth + gapForTwo, top, rectWidth, buttonHeight};
            rightButtonRect = new int[]{0, 0, 0, 0};
        }
        // Focus always restarts on the first button after a layout.
        recordFocus = 0;
    }

    /**
     * Per-frame handler for a scrolling text panel: returns 0 to close when a confirm key or input
     * result 2 arrives while `textFocus` is 0, and -1 otherwise.
     */
    public static int updateTextView() {
        if (PageFrame.updateFrame() == 0) {
            return 0;
        }
        int input = TipPanel.updateInput();
        boolean confirmed;
        if (input == 0) {
            int[] rect = closeButtonRect;
            // The close button and the other listed key both set focus to the close control and
            // show the press, but do not close in this same call.
            if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
                textFocus = 0;
                int[] pressed = closeButtonRect;
                TipPanel.pressArea(pressed[0], pressed[1], pressed[2], pressed[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                textFocus = 0;
                TipPanel.pressKey();
            }
            confirmed = BaseInput.isSingleKeyPressed(65536);
            // The text panel is scrolled only during normal input, result 0.
            DataStore.TextPanel.update(textPanelKey, 3);
        } else {
            confirmed = false;
        }
        // `textFocus` is only ever set to 0 here, so any other value set elsewhere keeps the view
        // open regardless of input.
        if (!confirmed && input != 2 || textFocus != 0) {
            return -1;
        }
        return 0;
    }

    /**
     * Both hooks do nothing; the screen's setup lives in the init methods and in the state
     * handlers.
     */
    public static void onEnter() {}

    public static void onLeave() {}
	
	
	
}
