/*
 * Paints a city panel made of a state label, three tab buttons and a scrollable garrison list. It
 * also lays out a second panel of page items, a return command and a scroll list. All data lives
 * in static fields. The static block sizes margins and buttons from the screen and fills the text
 * keys, the icon id tables and the tab labels. drawCityPanel runs each frame and only reads
 * widgets already registered under GARRISON_LIST_KEY, along with cityId, garrisonMode, cursorIndex
 * and rowHeight. layoutExpelPanel registers its panel, items, menu group and list under bagListId
 * and clears expelSelection, so it must run before that list is drawn or read.
 */
package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.PlayerData;
import valneRen.data.RecordTable2;
import valneRen.data.RoleData;
import valneRen.data.TextRes;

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
	public static long cityId;
	public static int roleIndex;
	public static short equipIconId;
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
	public static String cityName;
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
	public static int rowHeight;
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
	public static int screenWidth = BaseUtil.getScreenW();
	public static int screenHeight;
	public static int horizontalMargin;
	public static int verticalMargin;
	public static int smallButtonWidth;
	public static int largeButtonWidth;
	public static int contentHeight;
	public static int fontHeight;
	public static boolean initialized;
	/**
	 * Five pairs of image ids. Each pair is kept together as one entry.
	 */
	public static final short[][] tabIconIds;
	public static int popupSelection;
	public static int popupFocus;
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
			cityTypeTemp = RecordTable2.getState(GuildState.targetCityId);
		} else {
			cityTypeTemp = RecordTable2.getState(savedCityId);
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
	
	
	
}
