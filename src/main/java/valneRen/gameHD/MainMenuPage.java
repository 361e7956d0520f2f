/*
 * Builds, lays out, draws and handles touches for the overlay shown over the city and map scenes.
 * It covers the player header, resources, clock, the top-right and top button rows, the bottom
 * bar, the side buttons, the battle status icons, the task panel, and a set of popups such as the
 * notice list, notice detail and city list. All state is static: the layout methods fill the
 * rectangle arrays, handleInput hit-tests the current touch against them and sets the *Pressed
 * flags, and draw paints from the same arrays and flags. Layout has to run before input or
 * drawing, because most handlers index the rectangles without null checks; layoutAll does this and
 * is called from preloadImages, reset and the control layout popup. Each frame handleInput tries
 * its handlers in a fixed priority and returns the first result it accepts, and while popupState
 * is 1 only the popup chosen by popupType gets the touch.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.BattleData;
import valneRen.data.CityData;
import valneRen.data.CountryFlags;
import valneRen.data.GiftData;
import valneRen.data.PlayerData;
import valneRen.data.PlayerInfo;
import valneRen.data.TextRes;
import valneRen.game.ArmyOps;
import valneRen.game.BattleReportPage;
import valneRen.game.BattleSimulator;
import valneRen.game.ChatBar;
import valneRen.game.CityMapPage;
import valneRen.game.CitySelection;
import valneRen.game.ControlLayoutPage;
import valneRen.game.GameConfig;
import valneRen.game.ChargeState;
import valneRen.game.ListBoardPage;
import valneRen.game.SceneLoader;
import valneRen.game.FightManager;
import valneRen.game.TaskPage;
import valneRen.game.BattleListPanel;
import valneRen.game.ConfigStore;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;
import valneRen.game.AccountBindPage;
import valneRen.game.BattleScene;
import valneRen.game.AnnounceInfo;
import valneRen.game.CountryPanel;
import valneRen.game.EscortManager;
import valneRen.game.DialogHelper;
import valneRen.game.MailPage;
import valneRen.gameHD.bonus.BonusPage;
import valneRen.gameHD.events.EventPage;
import valneRen.gameHD.events.FestivalPage;
import valneRen.gameHD.gift.GiftPage;
import valneRen.gameHD.gift.GiftState;
import valneRen.gameHD.reward.RewardPage;
import valneRen.gameHD.reward.RewardState;
import valneRen.gameHD.ui.ButtonGroup;
import valneRen.gameHD.ui.Buttons;
import valneRen.gameHD.ui.ScrollPanel;
import valneRen.gameHD.welfare.WelfarePage;

public class MainMenuPage
{
	/**
	 * Ids from MailPage.getMailIds(51, 0). handleSideButtons refetches this array and its two
	 * siblings at most once every 30 seconds, and any non-empty one of the three makes hasNewMail
	 * true.
	 */
	public static long[] battleMailIds;
	public static final byte TYPE_A = 6;
	/**
	 * Ids from MailPage.getMailIds(19, 0), refetched together with battleMailIds and
	 * systemMailIds.
	 */
	public static long[] tradeMailIds;
	public static final byte TYPE_B = 7;
	/**
	 * Confirm button of the notice detail popup as x, y, width and height. showNoticeDetail builds
	 * it, handleNoticeDetail hit-tests it and drawNoticeDetail draws it.
	 */
	public static short[] noticeConfirmRect;
	public static final byte TYPE_C = 8;
	/**
	 * Key under which the notice detail scroll panel is removed, inserted, updated, queried and
	 * drawn through ScrollPanel.
	 */
	public static final String NOTICE_DETAIL_PANEL_NAME = "noticeDetailInfoPanel";
	/**
	 * noticeX, noticeY, noticeW and noticeH are the text area of the notice detail popup. It is
	 * inset 10 px from the panel sides and 50 px from its top, and showNoticeDetail sets it.
	 */
	public static int noticeX;
	public static int noticeY;
	public static final String FIEF_CHANGE_GES_KEY = "fiefChangeGes";
	public static int noticeW;
	public static int noticeH;
	/**
	 * One battle status icon cell as x, y, width and height, with the icons stacked below it. It
	 * is rebuilt at the start of every handleBattleIcons call, and drawBattleIcons draws nothing
	 * while it is still null.
	 */
	public static short[] statIconRect;
	/**
	 * Which notice detail button the current touch began on: -1 for none, 1 for confirm, 2 for
	 * close. It is set on touch-down and read on release, and drawNoticeDetail uses it to pick the
	 * pressed images.
	 */
	public static int noticePressed;
	/**
	 * Six ints: x, y, width and height, then the normal and the pressed image id of the notice
	 * detail close button.
	 */
	public static int[] noticeCloseRect;
	public static final int MAX_WAIT_SHORT = 10000;
	public static final short ICON_ID = 7017;
	public static final int MAX_WAIT_LONG = 20000;
	public static boolean detailPressed;
	public static final int ROW_SIZE = 14;
	public static boolean cityPressed;
	/**
	 * Time, from BaseUtil.getCurTime, when the entry named by waitKind and waitId began to be
	 * tracked. Its 10 or 20 second timeout is measured from here.
	 */
	public static long waitStart;
	public static boolean morePressed;
	public static final String ACTIVITY_GES_KEY = "activityGes";
	/**
	 * Active-battle count from an earlier handleBattleIcons call. A rise above it sets
	 * battleBlinkCount to 3, and it goes back to 0 once the count is 0.
	 */
	public static int lastBattleCount;
	/**
	 * Whether the item grid under the more button is open. The more button toggles it; any item
	 * action, or a release anywhere else while it is open, closes it.
	 */
	public static boolean moreMenuOpen;
	public static int battleBlinkCount;
	public static boolean returnPressed;
	public static boolean switchPressed;
	public static boolean warPressed;
	/**
	 * Label for the city name or map coordinates. Its icon is drawn just left of this rect, so
	 * both label hit areas extend left by that icon's width.
	 */
	public static short[] cityNameRect;
	public static boolean messagePressed;
	public static short[] collapseButtonRect;
	public static boolean rolePressed;
	public static short[] systemButtonRect;
	/**
	 * Five ints: x, y, width, height, and the image id that drawGuideBanner draws.
	 */
	public static int[] guideBannerRect;
	public static short[] viewSwitchRect;
	public static short[] taskButtonRect;
	public static short[] cityButtonRect;
	public static short[] generalButtonRect;
	/**
	 * Cleared at the start of each handleInput call. Handlers set it to 2 when a touch lands on
	 * the head, the side area, the task panel, the chat bar or the top-right strip.
	 */
	public static int touchState;
	public static short[] detailButtonRect;
	public static short[] countryButtonRect;
	public static final int BUTTON_SIZE = 10;
	public static short[] moreButtonRect;
	public static short[] fightButtonRect;
	public static short[] warButtonRect;
	public static final int ROW_HEIGHT = 11;
	public static short[] featureItemRect;
	public static short[] reportButtonRect;
	public static short[] shopButtonRect;
	public static final int TAB_A = 12;
	public static short[] lightItemRect;
	public static short[] mailButtonRect;
	public static short[] noticeButtonRect;
	public static final int TAB_B = 13;
	public static short[] battleListItemRect;
	public static short[] chatButtonRect;
	public static short[] extraButtonRect;
	public static final int TAB_C = 15;
	public static short[] legionItemRect;
	public static short[] toggleRect;
	public static short[] locateButtonRect;
	public static final int TAB_D = 16;
	public static short[] messageButtonRect;
	public static short[] rankButtonRect;
	public static short[] eventButtonRect;
	public static final int TAB_E = 17;
	public static short[] roleButtonRect;
	public static short[] helpButtonRect;
	public static short[] festivalButtonRect;
	public static short[] bonusItemRect;
	public static boolean eventButtonShown;
	public static int[] simulatorRect;
	public static short[] welfareItemRect;
	public static boolean eventBadge;
	public static final int ONE = 1;
	/**
	 * When true, the battle list item is neither drawn nor opened on release, and
	 * layoutRightButtons moves the later menu items one grid slot earlier.
	 */
	public static boolean battleListHidden;
	/**
	 * EventPage update time that drawTopButtons last copied the badge from. The badge is refreshed
	 * only when the source time grows, and the gift and reward pairs work the same way.
	 */
	public static long eventBadgeTime;
	public static boolean festivalButtonShown;
	public static short[] giftButtonRect;
	public static boolean giftHighlighted;
	public static boolean giftBadge;
	/**
	 * Time of the latest notice page request. pollNoticeLoading gives up once 10 seconds have
	 * passed since it.
	 */
	public static long noticeRequestTime;
	public static long giftBadgeTime;
	/**
	 * Set by onNoticePageLoaded once the last page is in and cleared by requestNetwork. When true,
	 * pollNoticeLoading returns 1 and the notice list opens.
	 */
	public static boolean noticeLoadFinished;
	public static short[] rewardButtonRect;
	/**
	 * Notice rows per page, computed in initNoticeList from panelH and rowHeight.
	 */
	public static int rowsPerPage;
	public static boolean rewardBadge;
	public static long rewardBadgeTime;
	public static boolean rewardButtonShown;
	public static int rowGap;
	public static final byte STATE_0 = 0;
	public static final byte STATE_1 = 1;
	public static int rowHeight;
	public static final byte STATE_2 = 2;
	/**
	 * Row inside the current page, not an index into the whole list. Callers add (pageIndex - 1) *
	 * rowsPerPage to reach the notice.
	 */
	public static int selectedRow;
	public static final byte STATE_3 = 3;
	public static final byte STATE_4 = 4;
	public static long[] systemMailIds;
	public static final byte STATE_5 = 5;
	/**
	 * Refreshed by layoutAll and resetHeadRect. The clip-based glyph helpers restore the clip to
	 * screenW by screenH after each glyph.
	 */
	public static int screenW = BaseUtil.getScreenW();
	public static int screenH;
	/**
	 * When 1, handleInput gives touches only to the popup chosen by popupType, and draw paints
	 * that popup over the overlay; 0 means no popup is open.
	 */
	public static int popupState;
	/**
	 * Popup kind: 10 account bind, 11 list board, 12 notice list, 13 notice detail, 14 city list,
	 * 15 control layout, 17 notice loading dialog.
	 */
	public static int popupType;
	/**
	 * 2 when handleInput receives scene 1 and 3 for scene 0. It is passed to
	 * ListBoardPage.setViewType when the more menu's light item opens.
	 */
	public static int mapViewType;
	/**
	 * Scene from the last handleInput call. Starting at -1 makes the first call count as a change,
	 * which closes any popup.
	 */
	public static int currentScene;
	/**
	 * 1-based page of the notice list. handleNoticeList keeps it between 1 and pageCount.
	 */
	public static int pageIndex;
	public static int pageCount;
	/**
	 * Name of the notice ButtonGroup. Its buttons are named by this prefix followed by 0 to 4.
	 */
	public static String noticeCmd;
	public static int panelW;
	public static int panelH;
	public static int panelX;
	public static int panelY;
	public static String noticeText;
	/**
	 * Head portrait as x, y, width and height. The size stays 65 by 70, while x and y follow the
	 * notch and safe-area insets through layoutHead and resetHeadRect.
	 */
	public static short[] headRect;
	public static String headSpriteName;
	/**
	 * 1 shows the city name label and image 10264 on the switch button; 0 shows the map
	 * coordinates and image 10263. handleRightButtons copies the scene into it every frame.
	 */
	public static int sceneMode;
	public static int rightPanelX;
	public static int rightPanelY;
	public static int rightPanelTextX;
	public static int rightPanelTextY;
	public static int rightSlotSize;
	public static int spacing;
	public static int actionButtonX;
	public static int actionButtonW;
	public static int actionButtonH;
	public static boolean actionPressed;
	public static boolean actionShown;
	public static int actionPage;
	public static int actionIndex;
	public static int selectedCityIndex;
	public static int infoPanelX;
	public static int infoPanelY;
	public static int infoRows;
	public static int infoCols;
	public static int infoItemW;
	public static int infoItemH;
	public static int infoPressed;
	public static int[] infoIndexHolder;
	public static int infoIdleCount;
	public static int cityButtonX;
	public static int cityButtonY;
	/**
	 * Set by releasing the city name label. The next handleCityNameButton call that sees no
	 * release or press on the label opens the city list popup and clears this flag.
	 */
	public static boolean cityListRequested;
	public static boolean cityNamePressed;
	public static int cityIconSize;
	public static String cityName;
	public static int cityBadgeX;
	public static int cityBadgeY;
	/**
	 * Leftward pixel shift of a city name too long for its label. drawCityName adds 2 every 150 ms
	 * and wraps to 0 after the full text width.
	 */
	public static int marqueeOffset;
	public static long marqueeTime;
	public static long marqueeStart;
	public static int coordX;
	public static int coordY;
	public static boolean coordHidden;
	public static boolean coordPressed;
	public static int coordBadgeX;
	public static int coordBadgeY;
	public static int coordBadgeSize;
	public static int coordScrollX;
	public static int coordScrollY;
	/**
	 * Switch state that handleToggle flips and drawToggle shows.
	 */
	public static boolean toggleOn;
	public static int taskPanelX;
	public static int taskPanelY;
	public static boolean taskPanelHidden;
	public static boolean taskPanelPressed;
	public static int taskBadgeX;
	public static int taskBadgeY;
	public static int sideAreaX;
	public static int sideAreaY;
	public static int sideButtonH;
	/**
	 * Set whenever BattleData reports a new report, and cleared when the report button is
	 * released.
	 */
	public static boolean reportAlert;
	public static boolean hasNewMail;
	public static boolean reportPressed;
	public static boolean mailPressed;
	public static boolean helpPressed;
	public static boolean rankPressed;
	public static boolean locatePressed;
	public static int sideAreaH;
	public static int sideAreaW;
	/**
	 * Last time the three mail id lists were fetched. handleSideButtons refetches once more than
	 * 30 seconds have passed.
	 */
	public static long mailCheckTime;
	public static long mailShownTime;
	public static int mailAlertCount;
	public static int floatButtonX;
	public static int floatButtonY;
	/**
	 * Hides the bottom buttons, side buttons and task panel and stops their input. Only the
	 * collapse button stays, drawn with its alternate image.
	 */
	public static boolean menuCollapsed;
	public static int floatButtonW;
	public static int floatButtonH;
	/**
	 * While true, the collapse button and all bottom buttons ignore input. handleInput clears it
	 * when the account bind popup reports 0 or 1.
	 */
	public static boolean accountBindOpen;
	/**
	 * While a touch is held on a button, its handler sets that button's *Pressed flag, and it
	 * clears the flags of its group when nothing is held. The draw methods lift a button's image
	 * by spacing pixels while its flag is set.
	 */
	public static boolean taskPressed;
	public static boolean systemPressed;
	public static boolean countryPressed;
	public static boolean generalPressed;
	public static boolean extraPressed;
	public static boolean fightPressed;
	public static boolean simulatorPressed;
	public static boolean rewardListPressed;
	public static boolean giftListPressed;
	public static int chatBarW;
	public static int chatBarH;
	public static boolean chatBarPressed;
	public static boolean chatBarShown;
	public static int topButtonsX;
	public static int topButtonsY;
	public static int topButtonsH;
	public static int topButtonsOffsetX;
	public static int topButtonsOffsetY;
	public static boolean friendPressed;
	public static boolean guildPressed;
	public static boolean listBoardOpen;
	public static boolean storePressed;
	public static boolean battleListPressed;
	public static boolean noticeButtonPressed;
	public static boolean rechargePressed;
	public static boolean featurePressed;
	public static boolean lightPressed;
	public static boolean legionPressed;
	public static boolean chatPressed;
	public static boolean shopPressed;
	public static boolean vipPressed;
	public static boolean signPressed;
	public static boolean firstChargePressed;
	public static boolean eventPressed;
	public static boolean festivalPressed;
	public static boolean giftPressed;
	public static boolean rewardPressed;
	public static boolean bonusPressed;
	public static boolean welfarePressed;
	/**
	 * Limits the record write for the more menu's light item to once per class lifetime.
	 */
	public static boolean lightIconRecorded;
	public static boolean promotionPressed;
	public static boolean soundOn;
	public static boolean musicOn;
	public static int iconW;
	public static int iconH;
	public static int iconPressedIndex;
	public static int[] scrollHolder;
	public static int[] pageHolder;
	public static int[] indexHolder;
	public static int[] countHolder;
	public static int holderOffset;
	public static boolean autoFightOn;
	public static boolean autoBuildOn;
	public static int topButtonsStartX;
	public static int topButtonsStartY;
	public static boolean extraButtonShown;
	/**
	 * Created on the first handleTopButtons call and kept afterwards.
	 */
	public static short[][] pagesGrid;
	public static byte gridSize;
	/**
	 * Nine-entry parallel arrays: a sprite image id, a second id or -1, and an enabled flag for
	 * each entry.
	 */
	public static short[] spriteIds;
	public static short[] spriteFlags;
	public static boolean[] spriteEnabled;
	/**
	 * Four counters rebuilt by handleBattleIcons. Index 0 counts battles not in state 1. Index 1
	 * holds BattleData's incoming count. Index 2 counts defenses whose city is not among the
	 * player's. Index 3 counts finished battles, defenses and reports. Each nonzero counter gets
	 * one icon.
	 */
	public static short[] statCounts;
	/**
	 * Image per counter. Entries 1 and 2 share one id, and drawBattleIcons places the blink
	 * overlay differently for that shared image.
	 */
	public static short[] statIcons;
	public static short[] statIconsB;
	/**
	 * What the banner tracks: -1 nothing, 0 a battle, 1 a defense, identified by waitId.
	 * handleBattleIcons picks and expires it, and drawBattleIcons builds the banner text from it.
	 */
	public static int waitKind;
	public static long waitId;
	/**
	 * 1 when the tracked entry was picked because it is 40 to 60 seconds away. The banner then
	 * appends a countdown phrase, and no other entry takes over until this one expires.
	 */
	public static byte waitState;
	/**
	 * Start of the current blink phase. Together with blinkOn it alternates 200 ms without and
	 * 2000 ms with the overlay images in drawBattleIcons.
	 */
	public static long blinkStart;
	public static boolean blinkOn;
	/**
	 * Set once a city has been picked from the city list popup.
	 */
	public static boolean citySwitched;
	/**
	 * Tab opened by the next fight button release: 1 opens siege tab 3, 2 opens defense tab 4,
	 * anything else opens tab 0. That release resets it to 0.
	 */
	public static int fightTabRequest;
	/**
	 * Digit strips are cut into equal glyphs: 14 for this strip, 10 for the small one and 19 for
	 * the wide one. Each matching width field holds one glyph's width.
	 */
	public static int digitsResId;
	public static int digitWidth;
	public static int smallDigitsResId;
	public static int smallDigitWidth;
	public static int wideDigitsResId;
	public static int wideDigitWidth;
	public static int headBadgeX;
	public static int headBadgeY;
	public static boolean simulatorShown;

	static {
		// Screen height is read once here. layoutAll and resetHeadRect reread both dimensions
		// later.
		int screenHeight = BaseUtil.getScreenH();
		screenH = screenHeight;
		popupState = 0;
		popupType = 0;
		mapViewType = 2;
		currentScene = -1;
		pageIndex = 1;
		pageCount = 1;
		noticeCmd = "GONGGAOCMD";
		panelW = 800;
		panelH = 480;
		panelX = 0;
		panelY = 0;
		noticeText = "";
		headRect = new short[] { 0, 0, 65, 70 };
		headSpriteName = "head_spirite";
		sceneMode = 1;
		int width = screenW;
		// These positions are anchored to the screen width at class load. For example, width 800
		// puts the right panel at 575 and its text at 581.
		int rightX = rightPanelX = width - 225;
		rightPanelY = 0;
		rightPanelTextX = rightX + 6;
		rightPanelTextY = 0 + 25;
		rightSlotSize = 65;
		spacing = 5;
		// With width 800 the action button sits at 735, and cityButtonX further down becomes 665.
		int actionX = actionButtonX = width - 65;
		actionButtonW = 70;
		actionButtonH = 48;
		actionPressed = false;
		actionShown = false;
		actionPage = 1;
		actionIndex = 0;
		selectedCityIndex = 0;
		infoPanelX = width - 100;
		infoPanelY = 87;
		infoRows = 1;
		infoCols = 1;
		infoItemW = 34;
		infoItemH = 40;
		infoPressed = -1;
		infoIndexHolder = new int[] { 0 };
		infoIdleCount = 0;
		cityButtonX = actionX - 70;
		cityButtonY = 70;
		cityListRequested = false;
		cityNamePressed = false;
		cityIconSize = 27;
		cityName = "";
		cityBadgeX = width - 17;
		cityBadgeY = 70 - 8;
		marqueeOffset = 0;
		marqueeTime = 0L;
		marqueeStart = 0L;
		coordX = width - 92;
		coordY = 70;
		coordHidden = false;
		coordPressed = false;
		coordBadgeX = width - 17;
		coordBadgeY = 70 - 17;
		coordBadgeSize = 40;
		coordScrollX = 0;
		coordScrollY = 0;
		toggleOn = true;
		taskPanelX = width - 115;
		taskPanelY = 140;
		taskPanelHidden = false;
		taskPanelPressed = false;
		taskBadgeX = width - 17;
		taskBadgeY = 140 - 17;
		sideAreaX = width - 60;
		// The side area sits 251 px above the bottom edge, so a 480 px screen gives y 229.
		sideAreaY = screenHeight - 88 - 160 - 3;
		sideButtonH = 53;
		reportAlert = true;
		hasNewMail = false;
		reportPressed = false;
		mailPressed = false;
		helpPressed = false;
		rankPressed = false;
		locatePressed = false;
		sideAreaH = 53;
		sideAreaW = 60;
		mailCheckTime = 0L;
		mailShownTime = 0L;
		mailAlertCount = 0;
		floatButtonX = width - 75;
		floatButtonY = screenHeight - 75;
		menuCollapsed = false;
		floatButtonW = 60;
		floatButtonH = 20;
		accountBindOpen = false;
		taskPressed = false;
		systemPressed = false;
		countryPressed = false;
		generalPressed = false;
		extraPressed = false;
		fightPressed = false;
		simulatorPressed = false;
		rewardListPressed = false;
		giftListPressed = false;
		chatBarW = 60;
		chatBarH = 50;
		chatBarPressed = false;
		chatBarShown = false;
		topButtonsX = 90;
		topButtonsY = 55;
		topButtonsH = 55;
		topButtonsOffsetX = 0;
		topButtonsOffsetY = 0;
		friendPressed = false;
		guildPressed = false;
		listBoardOpen = false;
		storePressed = false;
		battleListPressed = false;
		noticeButtonPressed = false;
		rechargePressed = false;
		featurePressed = false;
		lightPressed = false;
		legionPressed = false;
		chatPressed = false;
		shopPressed = false;
		vipPressed = false;
		signPressed = false;
		firstChargePressed = false;
		eventPressed = false;
		festivalPressed = false;
		giftPressed = false;
		rewardPressed = false;
		bonusPressed = false;
		welfarePressed = false;
		lightIconRecorded = false;
		promotionPressed = false;
		soundOn = true;
		musicOn = true;
		iconW = 45;
		iconH = 45;
		iconPressedIndex = -1;
		scrollHolder = new int[] { 0 };
		pageHolder = new int[] { 0 };
		indexHolder = new int[] { 0 };
		countHolder = new int[] { 0 };
		holderOffset = 0;
		autoFightOn = false;
		autoBuildOn = false;
		topButtonsStartX = 90 - 15;
		topButtonsStartY = 55;
		extraButtonShown = false;
		pagesGrid = null;
		gridSize = 3;
		spriteIds = new short[] { 427, 439, 426, 425, 440, 438, 442, 441, 947 };
		spriteFlags = new short[] { -1, 1759, -1, 1757, -1, -1, -1, -1, -1 };
		spriteEnabled = new boolean[] { false, false, false, false, false, false, false, false, false };
		statCounts = new short[4];
		statIcons = new short[] { 446, 447, 447, 448 };
		statIconsB = new short[] { 8758, 8743, 8757, 8743 };
		waitKind = -1;
		waitId = -1L;
		waitState = 0;
		blinkStart = 0L;
		blinkOn = false;
		citySwitched = false;
		fightTabRequest = 0;
		digitsResId = 250;
		// Glyph width is the strip width divided by its glyph count, so a 140 px strip of 14
		// glyphs gives 10 px glyphs.
		digitWidth = BaseRes.getResWidth(250, 0) / 14;
		smallDigitsResId = 252;
		smallDigitWidth = BaseRes.getResWidth(252, 0) / 10;
		wideDigitsResId = 284;
		wideDigitWidth = BaseRes.getResWidth(284, 0) / 19;
		short[] head = headRect;
		// The badge sits 32 px right of the head and 50 px below the head's height, which is y 120
		// for the 70 px head. layoutHead later moves only the x.
		headBadgeX = head[0] + 32;
		headBadgeY = head[3] + 50;
		simulatorShown = false;
	}

	/**
	 * Shows one glyph of the wide digit strip. It clips a wideDigitWidth by 20 window at x, y and
	 * draws the whole strip shifted left by digit glyphs, so only that glyph falls inside; with 12
	 * px glyphs, digit 3 draws the strip at x - 36. The clip is reset to the full screen
	 * afterwards.
	 */
	public static void drawWideDigit(int digit, int x, int y)
	{
		BasePaint.setClip(x, y, wideDigitWidth, 20);
		BaseRes.drawPng(wideDigitsResId, x - digit * wideDigitWidth, y, 0);
		BasePaint.setClip(0, 0, screenW, screenH);
	}

	/**
	 * Draws the current time as two-digit hour, a colon and two-digit minute below the head
	 * portrait, after clock image 10160. It reads fields 11 and 12 of PageMain's time. Each
	 * drawDigits call with true both draws and returns its width, which moves the next x, so 9:05
	 * is drawn as 0, 9, colon, 0, 5.
	 */
	public static void drawClock()
	{
		long curTime = PageMain.getCurTime();
		int hour = BaseUtil.getField(curTime, 11);
		int minute = BaseUtil.getField(curTime, 12);
		short[] rect = headRect;
		int left = rect[0] + 10;
		int top = rect[1] + rect[3] + 15;
		BaseRes.drawPng(10160, rect[0] + 10, top, 0);
		int x = BaseRes.getResWidth(10160, 0) + 2 + left;
		int y = top - 1;
		int hourWidth;
		// single-digit values get a leading zero
		if (hour < 10) {
			// The zero's width is added to x so the hour digit follows it, and hourWidth then
			// covers only the hour digit.
			x += HdRenderer.drawDigits(5, 0, -1, x, y, true);
			hourWidth = HdRenderer.drawDigits(5, hour, -1, x, y, true);
		} else {
			hourWidth = HdRenderer.drawDigits(5, hour, -1, x, y, true);
		}
		int colonX = x + hourWidth;
		// drawSymbol returns the colon's width, so the minutes start right after it.
		int minuteX = colonX + HdRenderer.drawSymbol(16, 5, colonX, y);
		if (minute < 10) {
			HdRenderer.drawDigits(5, minute, -1, minuteX + HdRenderer.drawDigits(5, 0, -1, minuteX, y, true), y, true);
		} else {
			HdRenderer.drawDigits(5, minute, -1, minuteX, y, true);
		}
	}

	/**
	 * Opens a city either in the army screen (mode 1) or by loading it into scene 0 (mode 0), and
	 * returns the mode it used. Mode -1 picks for the caller. Mode 1 saves the current status as
	 * the temp status before switching to status 12, so that screen has somewhere to return to.
	 */
	public static int openCity(int mode, long cityId)
	{
		if (mode == -1) {
			// Auto mode falls back to loading the scene only when scene 0 is not ready and config
			// flag 11 is 0; otherwise it uses the army screen.
			if (!SceneLoader.isSceneReady(0) && ConfigStore.getFlag(11) == 0) {
				mode = 0;
			} else {
				mode = 1;
			}
		}
		if (mode == 1) {
			PageMain.setTempStatus(PageMain.getStatus());
			ArmyOps.reset();
			ArmyOps.setCityId(cityId);
			PageMain.setStatus(12);
			ArmyOps.setTab(1);
		} else {
			SceneLoader.loadCity(cityId);
			SceneLoader.setScene(0);
		}
		return mode;
	}

	/**
	 * Builds a record store name per player and server by plain concatenation, so area 1, server
	 * 23 and player 456 give LightIcon123456.
	 */
	public static String getLightIconRecordName()
	{
		return "LightIcon" + AnnounceInfo.areaId + AnnounceInfo.serverId + PlayerData.getPlayerId();
	}

	/**
	 * Returns a new int copy of systemButtonRect for index 1 and of taskButtonRect for any other
	 * index, including 0. Because the result is a copy, callers can change it without moving the
	 * live button.
	 */
	public static int[] getBottomButtonRect(int index)
	{
		if (index == 0) {
			int[] result = new int[4];
			short[] rect = taskButtonRect;
			result[0] = rect[0];
			result[1] = rect[1];
			result[2] = rect[2];
			result[3] = rect[3];
			return result;
		}
		if (index == 1) {
			int[] result = new int[4];
			short[] rect = systemButtonRect;
			result[0] = rect[0];
			result[1] = rect[1];
			result[2] = rect[2];
			result[3] = rect[3];
			return result;
		}
		int[] result = new int[4];
		short[] rect = taskButtonRect;
		result[0] = rect[0];
		result[1] = rect[1];
		result[2] = rect[2];
		result[3] = rect[3];
		return result;
	}

	/**
	 * Returns a new int copy of detailButtonRect; the index is not used.
	 */
	public static int[] getDetailButtonRect(int index)
	{
		int[] result = new int[4];
		short[] rect = detailButtonRect;
		result[0] = rect[0];
		result[1] = rect[1];
		result[2] = rect[2];
		result[3] = rect[3];
		return result;
	}

	/**
	 * Rereads the screen size and rebuilds every layout-owned rectangle. The order matters:
	 * layoutRightButtons must run before layoutCityNameRect, which places the label below
	 * viewSwitchRect.
	 */
	public static void layoutAll()
	{
		screenW = BaseUtil.getScreenW();
		screenH = BaseUtil.getScreenH();
		layoutRightButtons();
		layoutHead();
		layoutTaskPanel();
		layoutTopButtons();
		layoutBottomButtons();
		layoutCityNameRect();
		layoutBanner();
		layoutSimulatorButton();
	}

	/**
	 * Places the top row left to right. It starts at topButtonsX minus one gap, shifted by the
	 * notch and safe-area insets, and leaves two gaps between buttons. Each later button is
	 * bottom-aligned with the first (war) image. With gap 5 and a 60 px war image, the shop button
	 * starts 70 px to its right.
	 */
	public static void layoutTopButtons()
	{
		int gap = spacing;
		int x = topButtonsX - gap + BaseExt.notchLength() + ConfigStore.getSafeLeft();
		int y = topButtonsY + ConfigStore.getSafeTop();
		int warW = BaseRes.getResWidth(10138, 0);
		int warH = BaseRes.getResHeight(10138, 0);
		warButtonRect = new short[] { (short) x, (short) y, (short) warW, (short) warH };
		int nextX = x + (warW + gap + gap);
		int bottom = y + warH;
		int shopW = BaseRes.getResWidth(10137, 0);
		int shopH = BaseRes.getResHeight(10137, 0);
		shopButtonRect = new short[] { (short) nextX, (short) (bottom - shopH), (short) shopW, (short) shopH };
		nextX += shopW + gap + gap;
		int noticeWidth = BaseRes.getResWidth(10136, 0);
		int noticeHeight = BaseRes.getResHeight(10136, 0);
		noticeButtonRect = new short[] { (short) nextX, (short) (bottom - noticeHeight), (short) noticeWidth, (short) noticeHeight };
		nextX += noticeWidth + gap + gap;
		int extraW = BaseRes.getResWidth(10135, 0);
		int extraH = BaseRes.getResHeight(10135, 0);
		// Optional buttons take a slot only while their flag is set. The festival button reuses
		// the event image's size, and its rect is set to null when hidden, which the handlers
		// check.
		if (extraButtonShown) {
			extraButtonRect = new short[] { (short) nextX, (short) (bottom - extraH), (short) extraW, (short) extraH };
			nextX += extraW + gap + gap;
		}
		int eventW = BaseRes.getResWidth(12660, 0);
		int eventH = BaseRes.getResHeight(12660, 0);
		if (eventButtonShown) {
			eventButtonRect = new short[] { (short) nextX, (short) (bottom - eventH), (short) eventW, (short) eventH };
			nextX += eventW + gap + gap;
		}
		if (festivalButtonShown) {
			festivalButtonRect = new short[] { (short) nextX, (short) (bottom - eventH), (short) eventW, (short) eventH };
			nextX += eventW + gap + gap;
		} else {
			festivalButtonRect = null;
		}
		int giftW = BaseRes.getResWidth(12965, 0);
		int giftH = BaseRes.getResHeight(12965, 0);
		giftButtonRect = new short[] { (short) nextX, (short) (bottom - giftH), (short) giftW, (short) giftH };
		int rewardW = BaseRes.getResWidth(13088, 0);
		int rewardH = BaseRes.getResHeight(13088, 0);
		// The reward button follows the gift button with two gaps plus 3 extra pixels. The gift
		// position does not advance nextX.
		rewardButtonRect = new short[] { (short) (nextX + (giftW + gap + gap + 3)), (short) (bottom - rewardH), (short) rewardW,
				(short) rewardH };
	}

	/**
	 * Places the simulator button 200 px from the right and 150 px from the bottom of the screen.
	 * Its size is the label width plus 10 by the font height plus 20.
	 */
	public static void layoutSimulatorButton()
	{
		simulatorRect = new int[] { BaseUtil.getScreenW() - 200, BaseUtil.getScreenH() - 150,
				BasePaint.getStringWidth("\u6218\u6597\u6a21\u62df\u5668") + 10, BasePaint.getFontHeight() + 20 };
	}

	/**
	 * Lays out the bottom bar. The right group runs leftward from the collapse button in the
	 * bottom-right corner: system, task, message, role, each three spacings apart and
	 * bottom-aligned with the collapse button. The left group runs rightward from the left inset:
	 * general, country, fight. Chat, mail and report stack upward above the general button, and
	 * locate, rank and help stack upward near the right edge. Last come the chat bar rectangles.
	 * With width 800, spacing 5, no insets and a 40 px image, the collapse button lands at x 755.
	 */
	public static void layoutBottomButtons()
	{
		short[] collapse = collapseButtonRect = new short[] {
				(short) (DialogScreen.width - spacing - BaseExt.notchLength() - ConfigStore.getSafeRight() - BaseRes.getResWidth(9031, 0)),
				(short) (DialogScreen.height - spacing - BaseRes.getResHeight(9031, 0) - ConfigStore.getSafeBottom()),
				(short) BaseRes.getResWidth(9031, 0), (short) BaseRes.getResHeight(9031, 0) };
		short[] system = new short[4];
		system[0] = (short) (collapse[0] - spacing - spacing - spacing - BaseRes.getResWidth(10149, 0));
		system[1] = (short) (collapseButtonRect[1] + collapseButtonRect[3] - BaseRes.getResHeight(10149, 0));
		system[2] = (short) BaseRes.getResWidth(10149, 0);
		system[3] = (short) BaseRes.getResHeight(10149, 0);
		systemButtonRect = system;
		short[] task = new short[4];
		task[0] = (short) (system[0] - spacing - spacing - spacing - BaseRes.getResWidth(10150, 0));
		task[1] = (short) (collapseButtonRect[1] + collapseButtonRect[3] - BaseRes.getResHeight(10150, 0));
		task[2] = (short) BaseRes.getResWidth(10150, 0);
		task[3] = (short) BaseRes.getResHeight(10150, 0);
		taskButtonRect = task;
		// The message image depends on AnnounceInfo.isNewStyle(), and drawBottomButtons makes the
		// same choice, so the size used here matches the image drawn.
		if (AnnounceInfo.isNewStyle()) {
			short[] message = new short[4];
			message[0] = (short) (taskButtonRect[0] - spacing - spacing - spacing - BaseRes.getResWidth(10694, 0));
			message[1] = (short) (collapseButtonRect[1] + collapseButtonRect[3] - BaseRes.getResHeight(10694, 0));
			message[2] = (short) BaseRes.getResWidth(10694, 0);
			message[3] = (short) BaseRes.getResHeight(10694, 0);
			messageButtonRect = message;
		} else {
			short[] message = new short[4];
			message[0] = (short) (taskButtonRect[0] - spacing - spacing - spacing - BaseRes.getResWidth(10680, 0));
			message[1] = (short) (collapseButtonRect[1] + collapseButtonRect[3] - BaseRes.getResHeight(10680, 0));
			message[2] = (short) BaseRes.getResWidth(10680, 0);
			message[3] = (short) BaseRes.getResHeight(10680, 0);
			messageButtonRect = message;
		}
		int roleW = BaseRes.getResWidth(12399, 0);
		int roleH = BaseRes.getResHeight(12399, 0);
		short[] role = new short[4];
		role[0] = (short) (messageButtonRect[0] - spacing - spacing - spacing - roleW);
		role[1] = (short) (collapseButtonRect[1] + collapseButtonRect[3] - roleH);
		role[2] = (short) roleW;
		role[3] = (short) roleH;
		roleButtonRect = role;
		short[] general = new short[4];
		general[0] = (short) (spacing + BaseExt.notchLength() + ConfigStore.getSafeLeft());
		general[1] = (short) (collapseButtonRect[1] + collapseButtonRect[3] - BaseRes.getResHeight(10143, 0));
		general[2] = (short) BaseRes.getResWidth(10143, 0);
		general[3] = (short) BaseRes.getResHeight(10143, 0);
		generalButtonRect = general;
		short[] country = new short[4];
		country[0] = (short) (general[0] + general[2] + spacing + spacing + spacing);
		country[1] = (short) (general[1] + general[3] - BaseRes.getResHeight(10144, 0));
		country[2] = (short) BaseRes.getResWidth(10144, 0);
		country[3] = (short) BaseRes.getResHeight(10144, 0);
		countryButtonRect = country;
		short[] fight = new short[4];
		fight[0] = (short) (country[0] + country[2] + spacing + spacing + spacing);
		fight[1] = (short) (generalButtonRect[1] + generalButtonRect[3] - BaseRes.getResHeight(10145, 0));
		fight[2] = (short) BaseRes.getResWidth(10145, 0);
		fight[3] = (short) BaseRes.getResHeight(10145, 0);
		fightButtonRect = fight;
		short[] chat = new short[4];
		// Chat sits just above the general button, overlapping it by 5 px. Mail sits above chat,
		// and report sits above mail with a 5 px overlap.
		chat[0] = generalButtonRect[0];
		chat[1] = (short) (generalButtonRect[1] + 5 - BaseRes.getResHeight(10140, 0));
		chat[2] = (short) BaseRes.getResWidth(10140, 0);
		chat[3] = (short) BaseRes.getResHeight(10140, 0);
		chatButtonRect = chat;
		short[] mail = mailButtonRect = new short[] { generalButtonRect[0], (short) (chat[1] - BaseRes.getResHeight(10141, 0)),
				(short) BaseRes.getResWidth(10141, 0), (short) BaseRes.getResHeight(10141, 0) };
		reportButtonRect = new short[] { generalButtonRect[0], (short) (mail[1] + 5 - BaseRes.getResHeight(10142, 0)),
				(short) BaseRes.getResWidth(10142, 0), (short) BaseRes.getResHeight(10142, 0) };
		int helpW = BaseRes.getResWidth(10148, 0);
		int helpH = BaseRes.getResHeight(10148, 0);
		// The help, rank and locate buttons are right-aligned 10 px from the edge and stack upward
		// from the top of the general button; rank overlaps help by one spacing, and locate leaves
		// 8 px above rank.
		helpButtonRect = new short[] { (short) (DialogScreen.width - 10 - BaseExt.notchLength() - ConfigStore.getSafeRight() - helpW),
				(short) (generalButtonRect[1] - helpH), (short) helpW, (short) helpH };
		int rankW = BaseRes.getResWidth(10147, 0);
		int rankH = BaseRes.getResHeight(10147, 0);
		rankButtonRect = new short[] { (short) (DialogScreen.width - 10 - BaseExt.notchLength() - ConfigStore.getSafeRight() - rankW),
				(short) (helpButtonRect[1] + spacing - rankH), (short) rankW, (short) rankH };
		int locateW = BaseRes.getResWidth(10146, 0);
		int locateH = BaseRes.getResHeight(10146, 0);
		locateButtonRect = new short[] { (short) (DialogScreen.width - 10 - BaseExt.notchLength() - ConfigStore.getSafeRight() - locateW),
				(short) (rankButtonRect[1] - 8 - locateH), (short) locateW, (short) locateH };
		// The chat bar gets five entries: x 30 px right of the fight button, bottom-aligned y,
		// image width and height, and a fifth x that is 30 px plus image 10193's width left of the
		// task button.
		short[] bar = new short[5];
		bar[0] = (short) (fightButtonRect[0] + fightButtonRect[2] + 30);
		bar[1] = (short) (DialogScreen.height - spacing - BaseRes.getResHeight(10154, 0) - ConfigStore.getSafeBottom());
		bar[2] = (short) BaseRes.getResWidth(10154, 0);
		bar[3] = (short) BaseRes.getResHeight(10154, 0);
		bar[4] = (short) (taskButtonRect[0] - 30 - BaseRes.getResWidth(10193, 0));
		ChatBar.barRect = bar;
		// The chat text area starts at the bar's horizontal centre, is vertically centred in the
		// bar, and runs to 15 px left of the role button.
		short[] text = new short[4];
		text[0] = (short) (bar[0] + bar[2] / 2);
		text[1] = (short) (bar[1] + (bar[3] - BasePaint.getFontHeight()) / 2);
		int textRight = roleButtonRect[0] - 15;
		short[] barRect = ChatBar.barRect;
		text[2] = (short) (textRight - barRect[0] - barRect[2] / 2);
		text[3] = (short) BasePaint.getFontHeight();
		ChatBar.textRect = text;
	}

	/**
	 * Right-aligns the label inside the insets, three spacings below the view switch button, so
	 * viewSwitchRect must already exist. handleInput calls this on every frame.
	 */
	public static void layoutCityNameRect()
	{
		short[] rect = new short[4];
		rect[0] = (short) (DialogScreen.width - spacing - BaseRes.getResWidth(868, 0) - BaseExt.notchLength() - ConfigStore.getSafeRight());
		short[] switchRect = viewSwitchRect;
		rect[1] = (short) (switchRect[1] + switchRect[3] + spacing * 3);
		rect[2] = (short) BaseRes.getResWidth(868, 0);
		rect[3] = (short) BaseRes.getResHeight(868, 0);
		cityNameRect = rect;
	}

	/**
	 * Rebuilds the notice list popup. It centres an 800 by 480 panel and recreates five buttons: 0
	 * and 2 change the page, 1 is a blank area holding the pager, 3 and 4 close the popup (4 is a
	 * blank area over the close image). It then derives the row metrics and page count and resets
	 * to page 1, row 0. AnnounceInfo.noticeIds must be non-null here.
	 */
	public static void initNoticeList()
	{
		ButtonGroup.create(noticeCmd, true);
		ButtonGroup.clear(noticeCmd);
		int buttonW = HdRenderer.panelWidth(17);
		int buttonH = HdRenderer.panelHeight(17);
		Buttons.createImageButton(noticeCmd + "0", 17, 2612, 2612);
		Buttons.createBlankButton(noticeCmd + "1", DialogScreen.getPagerWidth(), DialogScreen.getPagerHeight());
		Buttons.createImageButton(noticeCmd + "2", 17, 2617, 2617);
		Buttons.createImageButton(noticeCmd + "3", 17, 2547, 2547);
		panelX = (BaseUtil.getScreenW() - panelW) / 2;
		int top = panelY = (BaseUtil.getScreenH() - panelH) / 2;
		// Four button widths are spread across the panel with three equal gaps.
		int gapX = (panelW - buttonW * 4) / 3;
		int buttonY = top + panelH - buttonH - 10;
		int buttonX = panelX + 10;
		ButtonGroup.add(noticeCmd, noticeCmd + "0", buttonX, buttonY);
		ButtonGroup.add(noticeCmd, noticeCmd + "1", buttonX + buttonW + gapX + (buttonW - DialogScreen.getPagerWidth()) / 2,
				(buttonH - DialogScreen.getPagerHeight()) / 2 + buttonY);
		ButtonGroup.add(noticeCmd, noticeCmd + "2", buttonW * 2 + buttonX + gapX * 2, buttonY);
		ButtonGroup.add(noticeCmd, noticeCmd + "3", buttonX + panelW - buttonW - 20, buttonY);
		int lineHeight = rowHeight = BasePaint.getFontHeight() + 10;
		rowGap = 5;
		// Rows fit the panel height minus 100 px of header and footer. A 20 px font gives
		// rowHeight 30, so 380 / 35 = 10 rows per page.
		rowsPerPage = (panelH - 50 - 50) / (lineHeight + 5);
		String[] ids = AnnounceInfo.noticeIds;
		// Ceiling division with a minimum of one: 23 notices at 10 per page give 3 pages, and 0
		// notices give 1.
		if ((pageCount = ids.length / rowsPerPage + (ids.length % rowsPerPage == 0 ? 0 : 1)) < 1) {
			pageCount = 1;
		}
		pageIndex = 1;
		selectedRow = 0;
		int closeW = BaseRes.getResWidth(10266, 0);
		int closeH = BaseRes.getResHeight(10266, 0);
		int closeX = panelX + panelW - closeW;
		int closeY = panelY;
		Buttons.createBlankButton(noticeCmd + "4", closeW, closeH);
		ButtonGroup.add(noticeCmd, noticeCmd + "4", closeX, closeY);
	}

	/**
	 * Rereads the screen size and re-anchors the head portrait at the notch plus the safe-area
	 * insets. Unlike layoutHead, it leaves headBadgeX as it is.
	 */
	public static void resetHeadRect()
	{
		screenW = BaseUtil.getScreenW();
		screenH = BaseUtil.getScreenH();
		headRect[0] = (short) (BaseExt.notchLength() + ConfigStore.getSafeLeft());
		headRect[1] = (short) ConfigStore.getSafeTop();
	}

	/**
	 * Re-anchors the head portrait at the insets and keeps the badge 32 px right of it.
	 */
	public static void layoutHead()
	{
		headRect[0] = (short) (BaseExt.notchLength() + ConfigStore.getSafeLeft());
		headRect[1] = (short) ConfigStore.getSafeTop();
		headBadgeX = headRect[0] + 32;
	}

	/**
	 * Starts the notice download. It clears the finished flag, resets AnnounceInfo, asks for page
	 * 0, stamps the request time for pollNoticeLoading's 10-second limit, and shows the network
	 * dialog. onNoticePageLoaded then chains the remaining pages.
	 */
	public static void requestNetwork()
	{
		noticeLoadFinished = false;
		AnnounceInfo.reset();
		AnnounceInfo.requestPage(0);
		noticeRequestTime = BaseUtil.getCurTime();
		HdRenderer.showNetDialog(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
		HdRenderer.setLoading(false);
	}

	/**
	 * Centres the guide banner horizontally, 4 px below the safe top. The fifth entry is the image
	 * id drawGuideBanner uses.
	 */
	public static void layoutBanner()
	{
		int w = BaseRes.getResWidth(10265, 0);
		int h = BaseRes.getResHeight(10265, 0);
		guideBannerRect = new int[] { (BaseUtil.getScreenW() - w) / 2, ConfigStore.getSafeTop() + 5 - 1, w, h, 10265 };
	}

	/**
	 * Switches the popup's content to the given text. It uses the list area for the text, puts the
	 * confirm button right-aligned just below it, and rebuilds the scroll panel, removing any
	 * panel of that name before inserting the new one. The close rect holds both the normal and
	 * the pressed image id.
	 */
	public static void showNoticeDetail(String text)
	{
		int x = panelX + 10;
		int y = panelY + 50;
		int width = panelW - 20;
		int height = panelH - 100;
		noticeX = x;
		noticeY = y;
		noticeW = width;
		noticeH = height;
		noticeText = text;
		int buttonW = HdRenderer.panelWidth(17);
		int buttonH = HdRenderer.panelHeight(17);
		noticeConfirmRect = new short[] { (short) (noticeX + noticeW - buttonW), (short) (noticeY + noticeH + 5), (short) buttonW,
				(short) buttonH };
		// Content height is the wrapped text height at 30 px narrower than the area, plus one font
		// line and 10 px, which leaves room below the last line.
		int contentH = HdRenderer.measureTextHeight(text, noticeW - 30) + BasePaint.getFontHeight() + 10;
		ScrollPanel.removePanel(NOTICE_DETAIL_PANEL_NAME);
		ScrollPanel.insertPanel(NOTICE_DETAIL_PANEL_NAME, new short[] { (short) x, (short) y, (short) (width - 20), (short) height });
		ScrollPanel.setContentSize(NOTICE_DETAIL_PANEL_NAME, noticeW - 20, contentH);
		int closeW = BaseRes.getResWidth(10266, 0);
		int closeH = BaseRes.getResHeight(10266, 0);
		noticeCloseRect = new int[] { panelX + panelW - closeW, panelY, closeW, closeH, 10266, 10352 };
	}

	/**
	 * Lays out the top-right row from right to left: view switch, city, more and detail, each
	 * three spacings apart at the safe top. It then lays out the more menu, a two-column grid of
	 * 90 by 68 cells. Each item's rect holds its image's centred x and y but the full cell size.
	 */
	public static void layoutRightButtons()
	{
		int gap = spacing;
		int switchX = DialogScreen.width - BaseRes.getResWidth(10263, 0) - gap - gap - BaseExt.notchLength() - ConfigStore.getSafeRight();
		// On platform 8 the switch x is shifted by the notch length minus the cutout width minus
		// 20. Its height comes from the city image 10262, not from the switch image.
		short[] switchRect = viewSwitchRect = new short[] {
				(short) (BaseExt.getCurPatForm() == 8 ? switchX + (BaseExt.notchLength() - DialogScreen.getCutoutWidth() - 20) : switchX),
				(short) (spacing + ConfigStore.getSafeTop()), (short) BaseRes.getResWidth(10263, 0),
				(short) BaseRes.getResHeight(10262, 0) };
		short[] city = new short[4];
		int cityX = switchRect[0] - BaseRes.getResWidth(10262, 0);
		int step = gap * 3;
		city[0] = (short) (cityX - step);
		city[1] = (short) (spacing + ConfigStore.getSafeTop());
		city[2] = (short) BaseRes.getResWidth(10262, 0);
		city[3] = (short) BaseRes.getResHeight(10262, 0);
		cityButtonRect = city;
		moreButtonRect = new short[] { (short) (city[0] - BaseRes.getResWidth(10261, 0) - step),
				(short) (spacing + ConfigStore.getSafeTop()), (short) BaseRes.getResWidth(10261, 0),
				(short) BaseRes.getResHeight(10261, 0) };
		detailButtonRect = new short[] { (short) (moreButtonRect[0] - BaseRes.getResWidth(10260, 0) - step),
				(short) (spacing + ConfigStore.getSafeTop()), (short) BaseRes.getResWidth(10260, 0),
				(short) BaseRes.getResHeight(10260, 0) };
		short[] more = moreButtonRect;
		// The grid's top-left corner is 65 px left of and 90 px below the more button.
		int menuX = more[0] - 65;
		int menuY = more[1] + 90;
		int hideFirst = battleListHidden ? 1 : 0;
		int battleListW = BaseRes.getResWidth(10132, 0);
		int battleListH = BaseRes.getResHeight(10132, 0);
		int itemX = menuX + 0 + (90 - battleListW) / 2;
		int itemY = menuY + 0 + (68 - battleListH) / 2;
		short[] battleList = new short[4];
		battleList[0] = (short) itemX;
		battleList[1] = (short) itemY;
		short itemW = 90;
		battleList[2] = itemW;
		short itemH = 68;
		battleList[3] = itemH;
		battleListItemRect = battleList;
		// the menu is a two-column grid; the battle list item may be hidden
		int slot = hideFirst ^ 1;
		int lightW = BaseRes.getResWidth(10133, 0);
		int lightH = BaseRes.getResHeight(10133, 0);
		// Slot s goes to column s % 2 and row s / 2. With the battle list shown, light gets slot 1
		// (right column, row 0) and welfare slot 5 (right column, row 2); when it is hidden, each
		// item moves one slot earlier. The battle list itself always keeps slot 0.
		lightItemRect = new short[] { (short) ((slot % 2 == 0 ? 0 : 90) + menuX + (90 - lightW) / 2),
				(short) (slot / 2 * 68 + menuY + (68 - lightH) / 2), itemW, itemH };
		slot++;
		int featureW = BaseRes.getResWidth(10134, 0);
		int featureH = BaseRes.getResHeight(10134, 0);
		featureItemRect = new short[] { (short) ((slot % 2 == 0 ? 0 : 90) + menuX + (90 - featureW) / 2),
				(short) (slot / 2 * 68 + menuY + (68 - featureH) / 2), itemW, itemH };
		slot++;
		int legionW = BaseRes.getResWidth(12158, 0);
		int legionH = BaseRes.getResHeight(12158, 0);
		legionItemRect = new short[] { (short) ((slot % 2 == 0 ? 0 : 90) + menuX + (90 - legionW) / 2),
				(short) (slot / 2 * 68 + menuY + (68 - legionH) / 2), itemW, itemH };
		slot++;
		int bonusW = BaseRes.getResWidth(13131, 0);
		int bonusH = BaseRes.getResHeight(13131, 0);
		bonusItemRect = new short[] { (short) ((slot % 2 == 0 ? 0 : 90) + menuX + (90 - bonusW) / 2),
				(short) (slot / 2 * 68 + menuY + (68 - bonusH) / 2), itemW, itemH };
		slot++;
		int welfareW = BaseRes.getResWidth(13196, 0);
		int welfareH = BaseRes.getResHeight(13196, 0);
		welfareItemRect = new short[] { (short) (menuX + (slot % 2 == 0 ? 0 : 90) + (90 - welfareW) / 2),
				(short) (menuY + slot / 2 * 68 + (68 - welfareH) / 2), itemW, itemH };
	}

	public static void layoutTaskPanel()
	{
		taskPanelX = screenW - 115 - BaseExt.notchLength() - ConfigStore.getSafeRight();
	}

	/**
	 * Draws each listed image once at the origin, then runs layoutAll, which sizes the rectangles
	 * from image sizes.
	 */
	public static void preloadImages()
	{
		short[] images = { 9024, 9025, 9026, 9023, 1752, 1730, 1732, 250, 252, 149, 151, 150, 152, 9021, 9019, 9017, 241,
				1728, 241, 9028, 9029, 9015, 9016, 9020, 9018, 9019, 9021, 9022, 1733, 1733, 9018, 9020, 443, 445, 444,
				1754, 9014, 446, 447, 447, 448, 1728, 1726, 8069, 420, 154, 419, 421, 423, 422, 424, 153, 9031, 9032,
				427, 439, 426, 425, 440, 438, 442, 441 };
		// The bound 62 equals the array length, so adding an entry also needs this bound raised.
		for (int i = 0; i < 62; i++) {
			BaseRes.drawPng(images[i], 0, 0, 0);
		}
		layoutAll();
	}

	/**
	 * Per-frame input entry point. It returns 1 when the touch was taken, or -1 when nothing
	 * handled it; a few handlers also return -1 after opening a page. With no popup open, handlers
	 * run in a fixed priority and the first accepted result wins, so an earlier handler can hide a
	 * button underneath it. The guide, simulator and chat checks count only results above 0; the
	 * rest count any result of 0 or more.
	 */
	public static int handleInput(int scene)
	{
		// The city name label is recomputed every frame because it depends on the view switch
		// position.
		layoutCityNameRect();
		// A scene change closes whatever popup was open.
		if (currentScene != scene) {
			currentScene = scene;
			popupState = 0;
			popupType = 0;
		}
		touchState = 0;
		int result = -1;
		if (scene == 1) {
			mapViewType = 2;
		} else if (scene == 0) {
			mapViewType = 3;
		}
		if (popupState != 1) {
			int guide = handleGuideBanner();
			if (guide > 0) {
				return guide;
			}
			int simulator = handleSimulatorButton();
			if (simulator > 0) {
				return simulator;
			}
			int chat = ChatBar.handleInput();
			if (chat > 0) {
				return chat;
			}
			int right = handleRightButtons(scene);
			if (right >= 0) {
				return right;
			}
			int head = handleHead();
			if (head >= 0) {
				return head;
			}
			int extra = handleExtraPanels();
			if (extra >= 0) {
				return extra;
			}
			if (sceneMode == 1) {
				int cityNameResult = handleCityNameButton();
				if (cityNameResult >= 0) {
					return cityNameResult;
				}
			} else {
				int coordinate = handleCoordinateButton();
				if (coordinate >= 0) {
					return coordinate;
				}
			}
			int toggle = handleToggle();
			if (toggle >= 0) {
				return toggle;
			}
			int task = handleTaskPanel();
			if (task >= 0) {
				return task;
			}
			int side = handleSideButtons();
			if (side >= 0) {
				return side;
			}
			int battle = handleBattleIcons();
			if (battle >= 0) {
				return battle;
			}
			int bottom = handleBottomButtons();
			if (bottom >= 0) {
				return bottom;
			}
			int top = handleTopButtons();
			if (top >= 0) {
				return top;
			}
			result = handleSimulatorButton();
			if (result >= 0) {
				return result;
			}
		} else {
			// Popup mode: each known popupType polls its page, may close or switch popups, and
			// returns 1 so nothing beneath receives the touch. An unknown type falls through and
			// returns -1.
			int type = popupType;
			if (type == 11) {
				if (ListBoardPage.poll() == 0) {
					popupState = 0;
					listBoardOpen = false;
				}
				return 1;
			}
			if (type == 10) {
				int bind = AccountBindPage.poll();
				if (bind == 0) {
					popupState = 0;
					accountBindOpen = false;
				} else if (bind == 1) {
					popupState = 0;
					ConfigStore.reload();
					accountBindOpen = false;
				}
				return 1;
			}
			// Action 0 means a row was released. The absolute notice index is (pageIndex - 1) *
			// rowsPerPage + selectedRow, so page 2, 10 rows per page, row 3 gives 13. A notice
			// whose content has not arrived is requested and shown with the waiting text.
			if (type == 12) {
				int action = handleNoticeList();
				if (action == 0) {
					String[] ids = AnnounceInfo.noticeIds;
					// indexOf looks the chosen id up again in the same id array, and that index
					// selects the entry in noticeContents.
					int index = AccountBindPage.indexOf(ids, ids[(pageIndex - 1) * rowsPerPage + selectedRow]);
					String[] contents = AnnounceInfo.noticeContents;
					if (contents[index] == null) {
						AnnounceInfo.requestContent(AnnounceInfo.noticeIds[(pageIndex - 1) * rowsPerPage + selectedRow]);
						popupType = 13;
						showNoticeDetail(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
					} else {
						popupType = 13;
						showNoticeDetail(contents[index]);
					}
				} else if (action == 4) {
					popupState = 0;
				}
				return 1;
			}
			if (type == 13) {
				int action = handleNoticeDetail();
				if (action == 0) {
					popupType = 12;
				} else if (action == 1) {
					popupState = 0;
				}
				return 1;
			}
			if (type == 14) {
				if (handleCityList() == 2) {
					popupState = 0;
				}
				return 1;
			}
			// Result 1 re-lays out the whole overlay and restarts the control layout page, keeping
			// that popup open.
			if (type == 15) {
				int layout = ControlLayoutPage.poll();
				if (layout == 0) {
					popupState = 0;
				} else if (layout == 1) {
					layoutAll();
					ControlLayoutPage.init();
					popupState = 1;
					popupType = 15;
				}
				return 1;
			}
			// The loading dialog closes on 0 (cancel, timeout or no active request). On 1 (all
			// pages loaded) it is replaced by the notice list.
			if (type == 17) {
				int loading = pollNoticeLoading();
				if (loading == 0) {
					popupState = 0;
				} else if (loading == 1) {
					popupState = 1;
					popupType = 12;
					initNoticeList();
				}
				return 1;
			}
		}
		return result;
	}

	/**
	 * Handles the top row in two passes. A release on a button opens its page and returns 1;
	 * failing that, a button held down sets its pressed flag and returns 1. When neither happens,
	 * every pressed flag of this row is cleared, along with bonus, welfare, simulator and
	 * recharge, and the method returns -1. The event and festival buttons take part only while
	 * shown.
	 */
	public static int handleTopButtons()
	{
		gridSize = 3;
		if (pagesGrid == null) {
			pagesGrid = new short[][] { { 0, 1, 2 }, { 3, 4, 5 } };
		}
		short[] war = warButtonRect;
		if (HdRenderer.isReleasedIn(war[0], war[1], war[2], war[3])) {
			// With no selected city (-1), the first city is made the army city before the war
			// panel opens. In status 9 the city map's current city is checked instead of the
			// dialog selection.
			long cityId = DialogHelper.getSelectedCityId();
			if ((PageMain.getStatus() == 9 ? CityMapPage.getCurrentCityId() : cityId) == -1L) {
				ArmyOps.setCityId(CityData.getCityId(0));
			}
			WarPanel.open(true);
			return 1;
		}
		short[] shop = shopButtonRect;
		if (HdRenderer.isReleasedIn(shop[0], shop[1], shop[2], shop[3])) {
			PageMain.setStatus(81);
			ShopPage.init();
			return 1;
		}
		short[] notice = noticeButtonRect;
		if (HdRenderer.isReleasedIn(notice[0], notice[1], notice[2], notice[3])) {
			// The notice button opens the loading dialog popup (type 17) and starts the download;
			// the list opens later from pollNoticeLoading.
			popupState = 1;
			popupType = 17;
			requestNetwork();
			return 1;
		}
		if (eventButtonShown) {
			short[] event = eventButtonRect;
			if (HdRenderer.isReleasedIn(event[0], event[1], event[2], event[3])) {
				PageMain.setStatus(91);
				EventPage.init();
				return 1;
			}
		}
		short[] gift = giftButtonRect;
		if (HdRenderer.isReleasedIn(gift[0], gift[1], gift[2], gift[3])) {
			PageMain.setStatus(95);
			GiftPage.init();
			GiftData.setOpened(true);
			return 1;
		}
		short[] reward = rewardButtonRect;
		if (HdRenderer.isReleasedIn(reward[0], reward[1], reward[2], reward[3])) {
			PageMain.setStatus(96);
			RewardPage.init();
			return 1;
		}
		if (festivalButtonShown) {
			short[] festival = festivalButtonRect;
			if (festival != null && HdRenderer.isReleasedIn(festival[0], festival[1], festival[2], festival[3])) {
				PageMain.setStatus(94);
				FestivalPage.init();
				return 1;
			}
		}
		short[] warPress = warButtonRect;
		if (HdRenderer.isPressedIn(warPress[0], warPress[1], warPress[2], warPress[3])) {
			warPressed = true;
			return 1;
		}
		short[] shopPress = shopButtonRect;
		if (HdRenderer.isPressedIn(shopPress[0], shopPress[1], shopPress[2], shopPress[3])) {
			shopPressed = true;
			return 1;
		}
		short[] noticePress = noticeButtonRect;
		if (HdRenderer.isPressedIn(noticePress[0], noticePress[1], noticePress[2], noticePress[3])) {
			noticeButtonPressed = true;
			return 1;
		}
		if (eventButtonShown) {
			short[] event = eventButtonRect;
			if (HdRenderer.isPressedIn(event[0], event[1], event[2], event[3])) {
				eventPressed = true;
				return 1;
			}
		}
		short[] giftPress = giftButtonRect;
		if (HdRenderer.isPressedIn(giftPress[0], giftPress[1], giftPress[2], giftPress[3])) {
			giftPressed = true;
			return 1;
		}
		short[] rewardPress = rewardButtonRect;
		if (HdRenderer.isPressedIn(rewardPress[0], rewardPress[1], rewardPress[2], rewardPress[3])) {
			rewardPressed = true;
			return 1;
		}
		short[] festival = festivalButtonRect;
		if (festival != null && festivalButtonShown && HdRenderer.isPressedIn(festival[0], festival[1], festival[2], festival[3])) {
			festivalPressed = true;
			return 1;
		}
		// This clears flags owned by other groups too, so a frame where none of these buttons is
		// held also drops the bonus, welfare and simulator highlights.
		rechargePressed = false;
		warPressed = false;
		shopPressed = false;
		noticeButtonPressed = false;
		eventPressed = false;
		festivalPressed = false;
		giftPressed = false;
		rewardPressed = false;
		bonusPressed = false;
		welfarePressed = false;
		simulatorPressed = false;
		return -1;
	}

	/**
	 * Rebuilds the battle status state and hit-tests its icons. It expires or replaces the entry
	 * the banner tracks, recounts the four counters from BattleData, and starts a blink when the
	 * battle count rises. It then walks the counters in the same positions drawBattleIcons uses: a
	 * release opens the battle report page on a matching tab, and a touch returns 1.
	 */
	public static int handleBattleIcons()
	{
		(statIconRect = new short[4])[0] = (short) (ConfigStore.getSafeLeft() + 10);
		// The icon column starts at the safe left plus 10, at y 100, and is sized from the first
		// status icon.
		statIconRect[2] = (short) BaseRes.getResWidth(statIcons[0], 0);
		short[] iconRect = statIconRect;
		iconRect[1] = 100;
		iconRect[3] = (short) BaseRes.getResHeight(statIcons[0], 0);
		long curTime = BaseUtil.getCurTime();
		int kind = waitKind;
		// A tracked battle expires after 10 seconds and a tracked defense after 20. On expiry the
		// entry is removed from BattleData and tracking resets.
		if (kind != -1) {
			int timeout = kind == 0 ? 10000 : 20000;
			if (curTime - waitStart >= timeout) {
				if (kind == 0) {
					BattleData.removeBattle(waitId);
				} else {
					BattleData.removeDefense(0, waitId);
				}
				waitKind = -1;
				waitState = 0;
			} else if (kind == 0) {
				int index = BattleData.indexOfBattle(waitId);
				if (index >= 0 && BattleData.getBattleType(index) == 6) {
					BattleData.removeBattle(waitId);
					waitKind = -1;
					waitState = 0;
				}
			}
		}
		// Counters are rebuilt from zero on every call, so they always reflect the current
		// BattleData.
		statCounts = new short[4];
		long[] battleIds = BattleData.getBattleIds();
		if (battleIds != null) {
			for (int i = 0; i < battleIds.length; i++) {
				int type = BattleData.getBattleType(i);
				// Only battles of types 1, 3, 4, 5, 7, 9 and 10 are counted or tracked.
				if (type == 3 || type == 4 || type == 1 || type == 5 || type == 9 || type == 10 || type == 7) {
					if (BattleData.getBattleState(i) != 1) {
						statCounts[0]++;
					}
					// A battle starting between 40 and 60 seconds from now is tracked with
					// waitState 1 while nothing else holds that state. For example, a battle 50
					// seconds away shows the countdown banner.
					if (waitState == 0 && BattleData.getBattleTime(i) - PageMain.getCurTime() > 40000L
							&& BattleData.getBattleTime(i) - PageMain.getCurTime() < 60000L) {
						waitState = 1;
						waitKind = 0;
						waitId = battleIds[i];
						waitStart = curTime;
					}
					// When nothing is tracked, a battle whose notify time is still 0 is tracked
					// without the countdown.
					if (waitKind == -1 && BattleData.getBattleNotifyTime(i) == 0L) {
						waitState = 0;
						waitKind = 0;
						waitId = battleIds[i];
						waitStart = curTime;
					}
				}
			}
		}
		short[] counts = statCounts;
		// A rising count restarts the blink counter at 3. The stored count only goes back down
		// when the count reaches 0, so a drop from 3 to 2 and a later rise back to 3 does not
		// blink again.
		if (counts[0] > lastBattleCount) {
			battleBlinkCount = 3;
			lastBattleCount = counts[0];
		} else if (counts[0] == 0) {
			lastBattleCount = 0;
		}
		// Live defenses (remaining time above 0) are split by kind and city: kind 1 defenses of a
		// city the player does not hold go to counter 2, and all others go to counter 1. Both
		// paths use the same 40-to-60-second tracking as battles.
		int defenseCount = BattleData.getDefenseCount(0);
		if (defenseCount > 0) {
			for (int i = 0; i < defenseCount; i++) {
				if (BattleData.getDefenseRemaining(0, i) > 0L) {
					if (BattleData.getDefenseKind(0, i) == 1) {
						if (CityData.indexOf(BattleData.getDefenseCityId(0, i)) < 0) {
							statCounts[2]++;
						} else {
							statCounts[1]++;
							if (waitKind != 1 && waitState == 0 && BattleData.getDefenseNotifyTime(0, i) == 0L) {
								waitKind = 1;
								waitId = BattleData.getDefenseId(0, i);
								waitStart = curTime;
							}
							if (waitState == 0 && BattleData.getDefenseRemaining(0, i) > 40000L
									&& BattleData.getDefenseRemaining(0, i) < 60000L) {
								waitState = 1;
								waitKind = 1;
								waitId = BattleData.getDefenseId(0, i);
								waitStart = curTime;
							}
						}
					} else {
						statCounts[1]++;
						if (waitKind != 1 && waitState == 0 && BattleData.getDefenseNotifyTime(0, i) == 0L) {
							waitKind = 1;
							waitId = BattleData.getDefenseId(0, i);
							waitStart = curTime;
						}
						if (waitState == 0 && BattleData.getDefenseRemaining(0, i) > 40000L
								&& BattleData.getDefenseRemaining(0, i) < 60000L) {
							waitState = 1;
							waitKind = 1;
							waitId = BattleData.getDefenseId(0, i);
							waitStart = curTime;
						}
					}
				}
			}
		}
		// Counter 3 gathers finished items: battles in state 1, defenses with no remaining time,
		// and reports in state 1.
		if (battleIds != null) {
			for (int i = 0; i < battleIds.length; i++) {
				if (BattleData.getBattleState(i) == 1) {
					statCounts[3]++;
				}
			}
		}
		if (defenseCount > 0) {
			for (int i = 0; i < defenseCount; i++) {
				if (BattleData.getDefenseRemaining(0, i) <= 0L) {
					statCounts[3]++;
				}
			}
		}
		int reportCount = BattleData.getReportCount();
		for (int i = 0; i < reportCount; i++) {
			if (BattleData.getReportState(i) == 1) {
				statCounts[3]++;
			}
		}
		// Counter 1 is finally replaced by BattleData's incoming count, so the loop's tally only
		// affects tracking.
		statCounts[1] = (short) BattleData.getIncomingCount();
		short[] rect = statIconRect;
		int x = rect[0];
		short iconHeight = rect[3];
		int index = 0;
		int row = 0;
		// Icons are laid out in the same order as drawBattleIcons. Nonzero counters 0 to 2 stack
		// downward one icon height apart, and counter 3 sits one icon width to the right at half
		// an icon height.
		while (true) {
			short[] current = statCounts;
			if (index >= current.length) {
				return -1;
			}
			int y;
			if (index == 3) {
				short[] base = statIconRect;
				y = base[1] + iconHeight / 2;
				x += base[2];
			} else {
				short[] base = statIconRect;
				short baseX = base[0];
				y = row * iconHeight + base[1];
				x = baseX;
			}
			if (current[index] > 0) {
				// The release area reaches 20 px below the icon. Each release clears input and
				// opens the report page: counter 0 on tab 1 with battles, 1 and 2 on tab 2 with
				// defenses, 3 on tab 0 with reports. It then returns -1, so later handlers still
				// run on the cleared input.
				if (HdRenderer.isReleasedIn(x, y, statIconRect[2], iconHeight + 20)) {
					BaseInput.clearState();
					if (index == 0) {
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(32);
						BattleReportPage.init();
						BattleReportPage.setTab(1);
						BattleReportPage.loadBattles();
						return -1;
					}
					if (index == 1) {
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(32);
						BattleReportPage.init();
						BattleReportPage.setTab(2);
						BattleReportPage.loadDefenses();
						return -1;
					}
					if (index == 2) {
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(32);
						BattleReportPage.init();
						BattleReportPage.setTab(2);
						BattleReportPage.loadDefenses();
						return -1;
					}
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(32);
					BattleReportPage.init();
					BattleReportPage.setTab(0);
					BattleReportPage.loadReports();
					return -1;
				}
				// A touch resting on an icon takes the frame without acting.
				if (HdRenderer.isTouchedIn(x, y, statIconRect[2], iconHeight)) {
					return 1;
				}
				row++;
			}
			index++;
		}
	}

	/**
	 * While the simulator button is shown, a release on it opens the battle simulator as status
	 * 93, resets the renderer input, clears the input state and returns 1. Otherwise it returns
	 * -1.
	 */
	public static int handleSimulatorButton()
	{
		if (simulatorShown) {
			int[] rect = simulatorRect;
			if (HdRenderer.isReleasedIn(rect[0], rect[1], rect[2], rect[3])) {
				BattleSimulator.init();
				PageMain.setStatus(93);
				HdRenderer.resetInput();
				BaseInput.clearState();
				return 1;
			}
		}
		return -1;
	}

	/**
	 * Given the page just loaded, requests the next one and restamps the timeout while pages
	 * remain, and marks the download finished after the last. With totalPages 3, pages 1, 2 and 3
	 * are requested in turn and page 3 finishes. Nothing happens while noticeIds is null.
	 */
	public static void onNoticePageLoaded(int page)
	{
		if (AnnounceInfo.noticeIds != null) {
			if (page < AnnounceInfo.totalPages) {
				AnnounceInfo.requestPage(page + 1);
				noticeRequestTime = BaseUtil.getCurTime();
			} else {
				noticeLoadFinished = true;
			}
		}
	}

	/**
	 * Handles the collapse button and, while the bar is expanded and account binding is closed,
	 * the bottom buttons and chat bar. Release actions run in an else-if chain. Only the message
	 * button returns at once; the others fall through to the press checks and end with -1.
	 */
	public static int handleBottomButtons()
	{
		if (!accountBindOpen) {
			short[] collapse = collapseButtonRect;
			// A release flips menuCollapsed. A press on the collapse button takes the frame even
			// while the rest of the bar is hidden.
			if (HdRenderer.isReleasedIn(collapse[0], collapse[1], collapse[2], collapse[3])) {
				if (menuCollapsed) {
					menuCollapsed = false;
				} else {
					menuCollapsed = true;
				}
			}
			short[] collapsePress = collapseButtonRect;
			if (HdRenderer.isPressedIn(collapsePress[0], collapsePress[1], collapsePress[2], collapsePress[3])) {
				return 1;
			}
		}
		if (!menuCollapsed && !accountBindOpen) {
			short[] system = systemButtonRect;
			short[] task = taskButtonRect;
			short[] message = messageButtonRect;
			short[] role = roleButtonRect;
			short[] general = generalButtonRect;
			short[] country = countryButtonRect;
			short[] fight = fightButtonRect;
			short[] report = reportButtonRect;
			short[] mail = mailButtonRect;
			short[] chat = chatButtonRect;
			short[] bar = ChatBar.barRect;
			if (HdRenderer.isReleasedIn(system[0], system[1], system[2], system[3])) {
				SystemPage.open();
			} else if (HdRenderer.isReleasedIn(task[0], task[1], task[2], task[3])) {
				TaskListPage.open();
			} else if (HdRenderer.isReleasedIn(message[0], message[1], message[2], message[3])) {
				MessagePage.requestOpen();
				TipPanel.showWaiting(TextRes.getText(55, "di_\u8054\u7f51\u83b7\u53d6\u4fe1\u606f", null));
				moreMenuOpen = false;
				return 1;
			} else if (HdRenderer.isReleasedIn(role[0], role[1], role[2], role[3])) {
				RoleInfoPage.setTab(5);
				RoleInfoPage.init();
				RoleInfoPage.setSubTab(5);
				PageMain.setStatus(75);
				BaseInput.clearState();
			} else if (HdRenderer.isReleasedIn(general[0], general[1], general[2], general[3])) {
				GeneralPage.init();
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(84);
			} else if (HdRenderer.isReleasedIn(country[0], country[1], country[2], country[3])) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(8);
				CountryPanel.init();
			} else if (HdRenderer.isReleasedIn(fight[0], fight[1], fight[2], fight[3])) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(20);
				FightManager.init();
				FightManager.setTab(0);
				FightManager.siegeMode = false;
				FightManager.defenseMode = false;
				// A pending fightTabRequest picks the siege or defense tab and mode. It is then
				// reset to 0, so the next opening uses tab 0.
				int request = fightTabRequest;
				if (request == 1) {
					FightManager.siegeMode = true;
					FightManager.setTab(3);
				} else if (request == 2) {
					FightManager.defenseMode = true;
					FightManager.setTab(4);
				}
				fightTabRequest = 0;
			} else if (HdRenderer.isReleasedIn(report[0], report[1], report[2], report[3])) {
				reportAlert = false;
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(32);
				BattleReportPage.init();
			} else if (HdRenderer.isReleasedIn(mail[0], mail[1], mail[2], mail[3])) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(24);
				MailPage.init();
				MailPage.setTab(0);
				MailPage.setPage(0);
				hasNewMail = false;
			} else if (HdRenderer.isReleasedIn(chat[0], chat[1], chat[2], chat[3])) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(24);
				MailPage.init();
				MailPage.setTab(5);
				BaseInput.clearText();
			} else if (HdRenderer.isReleasedIn(bar[0], bar[1], bar[2], bar[3])) {
				ChatBar.open(0);
				BaseInput.clearState();
				HdRenderer.clearPress();
				touchState = 2;
			}
			// Press pass: the first button held sets its flag and returns 1. If none is held, all
			// flags are cleared, except messagePressed and rolePressed, which handleRightButtons
			// clears.
			short[] systemPress = systemButtonRect;
			if (HdRenderer.isPressedIn(systemPress[0], systemPress[1], systemPress[2], systemPress[3])) {
				systemPressed = true;
				return 1;
			}
			short[] taskPress = taskButtonRect;
			if (HdRenderer.isPressedIn(taskPress[0], taskPress[1], taskPress[2], taskPress[3])) {
				taskPressed = true;
				return 1;
			}
			short[] messagePress = messageButtonRect;
			if (HdRenderer.isPressedIn(messagePress[0], messagePress[1], messagePress[2], messagePress[3])) {
				messagePressed = true;
				return 1;
			}
			short[] rolePress = roleButtonRect;
			if (HdRenderer.isPressedIn(rolePress[0], rolePress[1], rolePress[2], rolePress[3])) {
				rolePressed = true;
				return 1;
			}
			short[] generalPress = generalButtonRect;
			if (HdRenderer.isPressedIn(generalPress[0], generalPress[1], generalPress[2], generalPress[3])) {
				generalPressed = true;
				return 1;
			}
			short[] countryPress = countryButtonRect;
			if (HdRenderer.isPressedIn(countryPress[0], countryPress[1], countryPress[2], countryPress[3])) {
				countryPressed = true;
				return 1;
			}
			short[] fightPress = fightButtonRect;
			if (HdRenderer.isPressedIn(fightPress[0], fightPress[1], fightPress[2], fightPress[3])) {
				fightPressed = true;
				return 1;
			}
			short[] reportPress = reportButtonRect;
			if (HdRenderer.isPressedIn(reportPress[0], reportPress[1], reportPress[2], reportPress[3])) {
				reportPressed = true;
				return 1;
			}
			short[] mailPress = mailButtonRect;
			if (HdRenderer.isPressedIn(mailPress[0], mailPress[1], mailPress[2], mailPress[3])) {
				mailPressed = true;
				return 1;
			}
			short[] chatPress = chatButtonRect;
			if (HdRenderer.isPressedIn(chatPress[0], chatPress[1], chatPress[2], chatPress[3])) {
				chatPressed = true;
				return 1;
			}
			short[] barPress = ChatBar.barRect;
			if (HdRenderer.isPressedIn(barPress[0], barPress[1], barPress[2], barPress[3])) {
				chatBarPressed = true;
				return 1;
			}
			generalPressed = false;
			systemPressed = false;
			taskPressed = false;
			countryPressed = false;
			fightPressed = false;
			reportPressed = false;
			mailPressed = false;
			chatPressed = false;
			chatBarPressed = false;
		}
		return -1;
	}

	/**
	 * Closes any popup, clears account binding and several pressed flags, then lays everything out
	 * again.
	 */
	public static void reset()
	{
		popupType = 0;
		popupState = 0;
		accountBindOpen = false;
		taskPressed = false;
		systemPressed = false;
		countryPressed = false;
		extraPressed = false;
		fightPressed = false;
		simulatorPressed = false;
		rewardListPressed = false;
		giftListPressed = false;
		layoutAll();
	}

	/**
	 * Polls the city list popup. It returns 2 when the list reports 0, which makes handleInput
	 * close it. On a pick it opens that city, falling back to the first city when the index is
	 * past the city ids. Otherwise it returns -1 and the popup stays open.
	 */
	public static int handleCityList()
	{
		int result = ArmyOps.pollCityList();
		if (result == 0) {
			return 2;
		}
		if (result == 1) {
			long[] cityIds = CityData.getCityIds();
			int selected = ArmyOps.getSelectedIndex();
			selectedCityIndex = selected;
			long firstCity = CityData.getCityId(0);
			// openCity(-1, ...) lets openCity choose between the army screen and the scene load.
			openCity(-1, selected < cityIds.length ? CityData.getCityId(selected) : firstCity);
			citySwitched = true;
		}
		return -1;
	}

	/**
	 * Paints the overlay in this order, so later parts cover earlier ones. The open popup, if any,
	 * comes last over everything. sceneMode decides whether the city name or the map coordinates
	 * are shown.
	 */
	public static void draw()
	{
		drawPlayerInfo();
		drawResources();
		if (sceneMode == 1) {
			drawCityName();
		} else {
			drawCoordinates();
		}
		drawToggle();
		drawTaskPanel();
		drawSideButtons();
		drawBattleIcons();
		drawBottomButtons();
		drawTopButtons();
		drawClock();
		drawGuideBanner();
		drawSimulatorButton();
		drawRightButtons();
		if (popupState == 1) {
			int type = popupType;
			if (type == 11) {
				ListBoardPage.draw();
			} else if (type == 10) {
				AccountBindPage.draw();
			} else if (type == 12) {
				drawNoticeList();
			} else if (type == 13) {
				drawNoticeDetail();
			} else if (type == 14) {
				drawCityList();
			} else if (type == 15) {
				ControlLayoutPage.draw();
			} else if (type == 17) {
				drawNoticeLoading();
			}
		}
	}

	/**
	 * Draws the top row with press lifts, plus the gift, reward and event badges and the war
	 * warning sprite. Each badge keeps its last value and copies the source flag only when the
	 * source's update time has grown. The festival button reuses the event image and adds image
	 * 12896 centred just below it.
	 */
	public static void drawTopButtons()
	{
		BaseUtil.getField(BaseUtil.getCurTime(), 11);
		short[] war = warButtonRect;
		BaseRes.drawPng(10138, war[0], war[1] - (warPressed ? spacing : 0), 0);
		short[] shop = shopButtonRect;
		BaseRes.drawPng(10137, shop[0], shop[1] - (shopPressed ? spacing : 0), 0);
		short[] notice = noticeButtonRect;
		BaseRes.drawPng(10136, notice[0], notice[1] - (noticeButtonPressed ? spacing : 0), 0);
		// giftHighlighted switches the gift button to image 12966.
		int giftRes = giftHighlighted ? 12966 : 12965;
		short[] gift = giftButtonRect;
		short giftX = gift[0];
		int giftY = gift[1] - 1;
		short giftW = gift[2];
		BaseRes.drawPng(giftRes, giftX, giftY - (giftPressed ? spacing : 0), 0);
		long giftTime = GiftState.updateTime;
		if (giftTime > giftBadgeTime) {
			giftBadge = GiftState.hasNew;
			giftBadgeTime = giftTime;
		}
		if (giftBadge) {
			BaseRes.drawPng(10691, giftX + giftW - 15, giftY, 0);
		}
		short[] reward = rewardButtonRect;
		short rewardX = reward[0];
		int rewardY = reward[1] - 1;
		short rewardW = reward[2];
		BaseRes.drawPng(13088, rewardX, rewardY - (rewardPressed ? spacing : 0), 0);
		long rewardTime = RewardState.updateTime;
		if (rewardTime > rewardBadgeTime) {
			rewardBadge = RewardState.hasNew;
			rewardBadgeTime = rewardTime;
		}
		if (rewardBadge) {
			BaseRes.drawPng(10691, rewardX + rewardW - 15, rewardY, 0);
		}
		if (eventButtonShown) {
			short[] event = eventButtonRect;
			short eventX = event[0];
			int eventY = event[1];
			short eventW = event[2];
			BaseRes.drawPng(12660, eventX, eventY - (eventPressed ? spacing : 0), 0);
			long eventTime = EventPage.getUpdateTime();
			if (eventTime > eventBadgeTime) {
				eventBadge = EventPage.hasNew();
				eventBadgeTime = eventTime;
			}
			if (eventBadge) {
				// The event badge is lifted 6 px and tucked 20 px inside the button's right edge;
				// the gift and reward badges sit 15 px inside.
				eventY -= 6;
				BaseRes.drawPng(10691, eventX + eventW - 20, eventY, 0);
			}
		}
		if (festivalButtonShown) {
			short[] festival = festivalButtonRect;
			if (festival != null) {
				short festivalX = festival[0];
				short festivalY = festival[1];
				BaseRes.drawPng(12660, festivalX, festivalY - (festivalPressed ? spacing : 0), 0);
				short[] labelRect = festivalButtonRect;
				int labelX = labelRect[0] + (labelRect[2] - BaseRes.getResWidth(12896, 0)) / 2;
				short[] labelBase = festivalButtonRect;
				BaseRes.drawPng(12896, labelX, labelBase[1] + labelBase[3] - (festivalPressed ? spacing : 0), 0);
			}
		}
		// While WarPanel.hasWarning() is true, the "warExpetion" sprite is created, played, moved
		// to the war button's centre (following its press lift) and drawn every frame.
		if (WarPanel.hasWarning()) {
			BaseRes.newSprite("warExpetion", 417, 0, 0);
			BaseRes.playSprite("warExpetion", 0, -1);
			short[] warRect = warButtonRect;
			BaseRes.moveSprite("warExpetion", warRect[0] + warRect[2] / 2 - 2, warRect[1] + warRect[3] / 2 - (warPressed ? spacing : 0) - 3);
			BaseRes.runSprite("warExpetion");
			BaseRes.drawSprite("warExpetion", 0);
		}
	}

	/**
	 * Handles the city name label, whose hit area extends left over its icon. A release only
	 * toggles cityListRequested and returns 1. On a later frame without release or press, the
	 * current city is synced into selectedCityIndex and cityName, and a pending request opens the
	 * city list popup. If the current city id is not found, the old index is kept.
	 */
	public static int handleCityNameButton()
	{
		int x = cityNameRect[0] - BaseRes.getResWidth(873, 0);
		short[] rect = cityNameRect;
		if (HdRenderer.isReleasedIn(x, rect[1], rect[2] + BaseRes.getResWidth(873, 0), cityNameRect[3])) {
			if (cityListRequested) {
				cityListRequested = false;
			} else {
				cityListRequested = true;
			}
			return 1;
		}
		int pressX = cityNameRect[0] - BaseRes.getResWidth(873, 0);
		short[] pressRect = cityNameRect;
		if (HdRenderer.isPressedIn(pressX, pressRect[1], pressRect[2] + BaseRes.getResWidth(873, 0), cityNameRect[3])) {
			cityNamePressed = true;
			return 1;
		}
		// From here on the label is idle, so the name is refreshed from the city map's current
		// city.
		cityNamePressed = false;
		long[] cityIds = CityData.getCityIds();
		long currentId = CityMapPage.getCurrentCityId();
		for (int i = 0; i < cityIds.length; i++) {
			if (currentId == cityIds[i]) {
				selectedCityIndex = i;
			}
		}
		cityName = CityData.getCityName(selectedCityIndex);
		// The popup opens on the frame after the release, with a fresh city list in list mode 1,
		// and the request is consumed.
		if (cityListRequested) {
			popupState = 1;
			popupType = 14;
			ArmyOps.reset();
			ArmyOps.initCityList(0, 0);
			ArmyOps.listMode = 1;
			BaseInput.clearState();
			cityListRequested = false;
		}
		return -1;
	}

	/**
	 * Draws the status icons with blink overlays and the banner for the tracked entry. The icons
	 * sit where handleBattleIcons hit-tests them and rise 5 px while touched; a counter above 1
	 * gets a count badge 6 px left of and 8 px above the icon. Nothing is drawn until
	 * handleBattleIcons has built statIconRect.
	 */
	public static void drawBattleIcons()
	{
		short[] rect = statIconRect;
		if (rect != null) {
			short iconHeight = rect[3];
			short iconWidth = rect[2];
			long curTime = BaseUtil.getCurTime();
			if (blinkStart == 0L) {
				blinkStart = curTime;
			}
			boolean blinking = blinkOn;
			// Off phase: plain icons for 200 ms, then blinkOn starts the 2000 ms phase that adds
			// overlay images.
			if (!blinking) {
				if (curTime - blinkStart >= 200L) {
					blinkOn = true;
					blinkStart = curTime;
				}
				int row = 0;
				for (int i = 0; i < 4; i++) {
					short count = statCounts[i];
					if (count > 0) {
						short[] base = statIconRect;
						short baseY = base[1];
						short icon = statIcons[i];
						int x = base[0];
						int y;
						if (i == 3) {
							y = baseY + iconHeight / 2;
							x += base[2];
						} else {
							y = baseY + row * iconHeight;
						}
						if (HdRenderer.isTouchedIn(x, y, iconWidth, iconHeight)) {
							y -= 5;
						}
						BaseRes.drawPng(icon, x, y, 0);
						if (count > 1) {
							x -= 6;
							y -= 8;
							drawBadge(x, y, count);
						}
						row++;
					}
				}
			} else if (blinking) {
				if (curTime - blinkStart >= 2000L) {
					blinkOn = false;
					blinkStart = curTime;
				}
				int row = 0;
				for (int i = 0; i < 4; i++) {
					short count = statCounts[i];
					if (count > 0) {
						short icon = statIcons[i];
						short[] base = statIconRect;
						short baseY = base[1];
						int x = base[0];
						int y;
						if (i == 3) {
							y = baseY + iconHeight / 2;
							x += base[2];
						} else {
							y = baseY + row * iconHeight;
						}
						if (HdRenderer.isTouchedIn(x, y, iconWidth, iconHeight)) {
							y -= 5;
						}
						short[] icons = statIcons;
						// Icons other than the shared image get overlay 1726 at 1 px right. The
						// shared image of counters 1 and 2 gets it at 6 px right and down. Counter
						// 0 always uses overlay 1728.
						if (icon != icons[1] && icon != icons[2]) {
							BaseRes.drawPng(icon, x, y, 0);
							if (i == 0) {
								BaseRes.drawPng(1728, x + 5, y + 6, 0);
							} else {
								BaseRes.drawPng(1726, x + 1, y, 0);
							}
						} else {
							BaseRes.drawPng(icon, x, y, 0);
							if (i == 0) {
								BaseRes.drawPng(1728, x + 5, y + 6, 0);
							} else {
								BaseRes.drawPng(1726, x + 6, y + 6, 0);
							}
						}
						if (count > 1) {
							x -= 6;
							y -= 8;
							drawBadge(x, y, count);
						}
						row++;
					}
				}
			}
			int bannerH = BaseRes.getResHeight(8069, 0);
			// The banner text is the tracked entry's prefix, type name and target. An id no longer
			// found in BattleData yields empty parts.
			int kind = waitKind;
			String typeName;
			String target;
			String prefix;
			if (kind == 0) {
				int index = BattleData.indexOfBattle(waitId);
				if (index >= 0) {
					typeName = BattleData.getBattleTypeName(BattleData.getBattleType(index));
					target = BattleData.getBattleTarget(index);
				} else {
					target = "";
					typeName = "";
				}
				prefix = "";
			} else {
				int index;
				if (kind == 1 && (index = BattleData.indexOfDefense(0, waitId)) >= 0) {
					typeName = BattleData.getDefenseTypeName(0, index);
					prefix = BattleData.getDefensePrefix(0, index);
					target = BattleData.getDefenseTarget(0, index);
				} else {
					target = "";
					typeName = "";
					prefix = "";
				}
			}
			String message = prefix + typeName + target;
			String text = waitState == 1
					? message + TextRes.getText(2612, "re_\u5206\u949f\u540e\u5f00\u6218", new String[][] { { "\u5206\u949f", "1" } })
					: message;
			// An empty text, such as when nothing is tracked, draws no banner. Otherwise the
			// banner image and outlined text are centred horizontally at y 30.
			if (!text.equals("")) {
				BaseRes.drawPng(8069, (BaseUtil.getScreenW() - BaseRes.getResWidth(8069, 0)) / 2, 30, 0);
				HdRenderer.drawOutlinedString(text, (BaseUtil.getScreenW() - BasePaint.getStringWidth(text)) / 2,
						(bannerH - BasePaint.getFontHeight()) / 2 + 30, 8321219, 0, 0);
			}
		}
	}

	/**
	 * Polls the notice list. It returns 4 to close, 0 when a row is released (selectedRow holds
	 * it), and -1 otherwise. Paging clicks are applied first, then rows of the current page are
	 * hit-tested with the same geometry drawNoticeList uses. A press only moves the highlight.
	 * Button 1 is the pager area and changes nothing.
	 */
	public static int handleNoticeList()
	{
		String[] ids = AnnounceInfo.noticeIds;
		if (ids != null && ids.length >= 0) {
			int clicked = ButtonGroup.pollClicked(noticeCmd);
			if (clicked >= 0) {
				if (clicked == 0) {
					int page = pageIndex;
					if (page <= 1) {
						pageIndex = 1;
					} else {
						pageIndex = page - 1;
					}
				} else if (clicked != 1) {
					if (clicked == 2) {
						int page = pageIndex;
						int count = pageCount;
						if (page >= count) {
							pageIndex = count;
						} else if ((pageIndex = page + 1) * rowsPerPage > AnnounceInfo.loadedCount + 1
								&& AnnounceInfo.loadedPage < AnnounceInfo.totalPages) {
							// Moving forward requests the next server page when the new page's row
							// count passes the loaded notices. With 10 rows, going to page 3 while
							// 25 notices are loaded asks for more, since 30 > 26.
							AnnounceInfo.requestPage(AnnounceInfo.loadedPage + 1);
						}
					} else {
						if (clicked == 3) {
							return 4;
						}
						if (clicked == 4) {
							return 4;
						}
					}
				}
			}
			// Row y is listY + 2 + gap + (gap + rowHeight) * row. With gap 5 and height 30, row 2
			// starts 77 px below listY.
			int first = (pageIndex - 1) * rowsPerPage;
			int listX = panelX + 10;
			int listY = panelY + 50;
			int listW = panelW - 20;
			for (int row = 0; row < rowsPerPage; row++) {
				if (first + row >= AnnounceInfo.noticeIds.length) {
					return -1;
				}
				int rowX = listX + 5;
				int rowTop = listY + 2;
				int gap = rowGap;
				int lineHeight = rowHeight;
				int rowW = listW - 10;
				if (HdRenderer.isReleasedIn(rowX, rowTop + gap + (gap + lineHeight) * row, rowW, lineHeight)) {
					selectedRow = row;
					return 0;
				}
				int pressGap = rowGap;
				int pressHeight = rowHeight;
				if (HdRenderer.isPressedIn(rowX, rowTop + pressGap + (pressGap + pressHeight) * row, rowW, pressHeight)) {
					selectedRow = row;
				}
			}
		}
		return -1;
	}

	/**
	 * Draws the simulator button as a frame with its label centred, only while simulatorShown is
	 * true.
	 */
	public static void drawSimulatorButton()
	{
		if (simulatorShown) {
			int[] rect = simulatorRect;
			int x = rect[0];
			int y = rect[1];
			int w = rect[2];
			int h = rect[3];
			HdRenderer.drawFrame(2, x, y, w, h);
			BasePaint.drawString("\u6218\u6597\u6a21\u62df\u5668",
					x + (w - BasePaint.getStringWidth("\u6218\u6597\u6a21\u62df\u5668")) / 2,
					y + (h - BasePaint.getFontHeight()) / 2, 0);
		}
	}

	/**
	 * Handles the head portrait. A release opens the role info page on tab 0, then falls through.
	 * A press returns 1, and a touch sets touchState 2 and returns 1.
	 */
	public static int handleHead()
	{
		// The head sprite is created on every call; when newSprite returns 0, the head rect and
		// screen size are re-anchored.
		if (BaseRes.newSprite(headSpriteName, 7017, 0, 0, true) == 0) {
			resetHeadRect();
		}
		short[] rect = headRect;
		if (HdRenderer.isReleasedIn(rect[0], rect[1], rect[2], rect[3])) {
			RoleInfoPage.setTab(0);
			RoleInfoPage.init();
			PageMain.setStatus(75);
			BaseInput.clearState();
		}
		short[] pressRect = headRect;
		if (HdRenderer.isPressedIn(pressRect[0], pressRect[1], pressRect[2], pressRect[3])) {
			return 1;
		}
		short[] touchRect = headRect;
		if (HdRenderer.isTouchedIn(touchRect[0], touchRect[1], touchRect[2], touchRect[3])) {
			touchState = 2;
			return 1;
		}
		return -1;
	}

	/**
	 * Draws the bottom bar with press lifts and count badges for unread messages, new reports,
	 * unread mail and unread chat. Each badge sits 20 px inside the button's right edge and 3 px
	 * down, and moves with the press lift. When collapsed, only the collapse button is drawn,
	 * using its alternate image.
	 */
	public static void drawBottomButtons()
	{
		if (!menuCollapsed) {
			short[] system = systemButtonRect;
			BaseRes.drawPng(10149, system[0], system[1] - (systemPressed ? spacing : 0), 0);
			short[] task = taskButtonRect;
			BaseRes.drawPng(10150, task[0], task[1] - (taskPressed ? spacing : 0), 0);
			if (AnnounceInfo.isNewStyle()) {
				short[] message = messageButtonRect;
				BaseRes.drawPng(10694, message[0], message[1] - (messagePressed ? spacing : 0), 0);
			} else {
				short[] message = messageButtonRect;
				BaseRes.drawPng(10680, message[0], message[1] - (messagePressed ? spacing : 0), 0);
			}
			short[] role = roleButtonRect;
			BaseRes.drawPng(12399, role[0], role[1] - (rolePressed ? spacing : 0), 0);
			short unreadMessages = MessagePage.getUnreadCount();
			if (unreadMessages > 0) {
				short[] message = messageButtonRect;
				drawBadge(message[0] + message[2] - 20, message[1] + 3 - (messagePressed ? spacing : 0), unreadMessages);
			}
			short[] general = generalButtonRect;
			BaseRes.drawPng(10143, general[0], general[1] - (generalPressed ? spacing : 0), 0);
			short[] country = countryButtonRect;
			BaseRes.drawPng(10144, country[0], country[1] - (countryPressed ? spacing : 0), 0);
			short[] fight = fightButtonRect;
			BaseRes.drawPng(10145, fight[0], fight[1] - (fightPressed ? spacing : 0), 0);
			short[] report = reportButtonRect;
			BaseRes.drawPng(10142, report[0], report[1] - (reportPressed ? spacing : 0), 0);
			short[][] newReports = BattleData.getNewReports();
			if (newReports != null) {
				int length = newReports.length;
				if (length > 0) {
					short[] badgeRect = reportButtonRect;
					drawBadge(badgeRect[0] + badgeRect[2] - 20, badgeRect[1] + 3 - (reportPressed ? spacing : 0), length);
				}
			}
			short[] mail = mailButtonRect;
			BaseRes.drawPng(10141, mail[0], mail[1] - (mailPressed ? spacing : 0), 0);
			int unreadMail = MailPage.getUnreadCount(0, false);
			if (unreadMail > 0) {
				short[] badgeRect = mailButtonRect;
				drawBadge(badgeRect[0] + badgeRect[2] - 20, badgeRect[1] + 3 - (mailPressed ? spacing : 0), unreadMail);
			}
			short[] chat = chatButtonRect;
			BaseRes.drawPng(10140, chat[0], chat[1] - (chatPressed ? spacing : 0), 0);
			int unreadChat = MailPage.getUnreadChatCount();
			if (unreadChat > 0) {
				short[] badgeRect = chatButtonRect;
				drawBadge(badgeRect[0] + badgeRect[2] - 20, badgeRect[1] + 3 - (chatPressed ? spacing : 0), unreadChat);
			}
			short[] collapse = collapseButtonRect;
			BaseRes.drawPng(9031, collapse[0], collapse[1], 0);
			short[] bar = ChatBar.barRect;
			BaseRes.drawPng(10154, bar[0], bar[1] - (chatBarPressed ? spacing : 0), 0);
		} else {
			short[] collapse = collapseButtonRect;
			BaseRes.drawPng(9032, collapse[0], collapse[1], 0);
		}
	}

	/**
	 * Returns 0 to close the loading dialog, 1 to open the list, or -1 to keep waiting. The checks
	 * run in priority order: a dialog result of 0 closes first, then the 10-second timeout shows a
	 * failure tip, then a finished download opens the list, and finally no active request closes
	 * the dialog.
	 */
	public static int pollNoticeLoading()
	{
		if (HdRenderer.getDialogResult() == 0) {
			return 0;
		}
		if (BaseUtil.getCurTime() - noticeRequestTime >= 10000L) {
			TipPanel.showTip(TextRes.getText(2481, "di_\u8f7d\u5165\u5931\u8d25", null), 1);
			return 0;
		}
		if (noticeLoadFinished) {
			return 1;
		}
		if (!AnnounceInfo.requestActive) {
			return 0;
		}
		return -1;
	}

	public static void drawCityList()
	{
		ArmyOps.drawCityList();
	}

	/**
	 * Handles the coordinate label when it is not hidden. A release opens the battle scene
	 * locator. It shares cityNamePressed with the city name label, so drawCoordinates shows the
	 * pressed icon.
	 */
	public static int handleCoordinateButton()
	{
		if (!coordHidden) {
			int x = cityNameRect[0] - BaseRes.getResWidth(10159, 0);
			short[] rect = cityNameRect;
			if (HdRenderer.isReleasedIn(x, rect[1], rect[2] + BaseRes.getResWidth(10159, 0), cityNameRect[3])) {
				BattleScene.openLocator();
				return 1;
			}
			int pressX = cityNameRect[0] - BaseRes.getResWidth(10159, 0);
			short[] pressRect = cityNameRect;
			if (HdRenderer.isPressedIn(pressX, pressRect[1], pressRect[2] + BaseRes.getResWidth(10159, 0), cityNameRect[3])) {
				cityNamePressed = true;
				return 1;
			}
			cityNamePressed = false;
		}
		return -1;
	}

	/**
	 * While config flag 16 is 0, the guide banner is clickable over an area padded 10 px left and
	 * right and 10 px below. A release opens the control layout popup and resets input; a touch
	 * also takes the frame.
	 */
	public static int handleGuideBanner()
	{
		if (ConfigStore.getFlag(16) == 0) {
			int[] banner = guideBannerRect;
			int x = banner[0] - 10;
			int y = banner[1];
			int w = banner[2] + 20;
			int h = banner[3] + 10;
			if (HdRenderer.isReleasedIn(x, y, w, h)) {
				ControlLayoutPage.init();
				popupState = 1;
				popupType = 15;
				HdRenderer.resetInput();
				BaseInput.clearState();
				return 1;
			}
			if (HdRenderer.isTouchedIn(x, y, w, h)) {
				return 1;
			}
		}
		return -1;
	}

	/**
	 * Draws glyph digit from the main digit strip by copying that glyph's source rectangle at
	 * digit * digitWidth. Glyphs 10 to 13 are non-digit symbols used by drawNumber, drawResources,
	 * drawPlayerInfo and drawCoordinates.
	 */
	public static void drawDigit(int x, int y, int digit)
	{
		int height = BaseRes.getResHeight(digitsResId, 0);
		int resId = digitsResId;
		int width = digitWidth;
		BaseRes.drawPng(resId, x, y, digit * width, 0, width, height, 0, false);
	}

	/**
	 * Polls the notice detail popup. It returns 0 for a confirm release, 1 for a close release,
	 * and -1 otherwise. The scroll panel is updated first on every call.
	 */
	public static int handleNoticeDetail()
	{
		ScrollPanel.update(NOTICE_DETAIL_PANEL_NAME);
		int phase = TipPanel.getTouchPhase();
		if (phase == 0) {
			noticePressed = -1;
			short[] confirm = noticeConfirmRect;
			if (BaseInput.isPointAction(1, confirm[0], confirm[1], confirm[2], confirm[3])) {
				short[] pressRect = noticeConfirmRect;
				TipPanel.setPressRect(pressRect[0], pressRect[1], pressRect[2], pressRect[3]);
				noticePressed = 1;
				return -1;
			}
			int[] close = noticeCloseRect;
			if (BaseInput.isPointAction(1, close[0], close[1], close[2], close[3])) {
				int[] pressRect = noticeCloseRect;
				TipPanel.setPressRect(pressRect[0], pressRect[1], pressRect[2], pressRect[3]);
				noticePressed = 2;
				return -1;
			}
		}
		// On release, the button remembered at touch-down decides the result. A touch that began
		// elsewhere gives -1.
		if (phase == 2) {
			int pressed = noticePressed;
			if (pressed == 1) {
				return 0;
			}
			if (pressed == 2) {
				return 1;
			}
		}
		return -1;
	}

	/**
	 * Same clip-and-shift trick as drawWideDigit, using the small strip.
	 */
	public static void drawSmallDigit(int x, int y, int digit)
	{
		BasePaint.setClip(x, y, smallDigitWidth, 20);
		BaseRes.drawPng(smallDigitsResId, x - digit * smallDigitWidth, y, 0);
		BasePaint.setClip(0, 0, screenW, screenH);
	}

	/**
	 * Draws the city name label with its icon, pressed or normal. Names longer than four
	 * characters scroll inside the label's clip; shorter ones are centred.
	 */
	public static void drawCityName()
	{
		BasePaint.setColor(16777215);
		if (!cityNamePressed) {
			BaseRes.drawPng(873, cityNameRect[0] - BaseRes.getResWidth(873, 0), cityNameRect[1], 0);
		} else {
			BaseRes.drawPng(874, cityNameRect[0] - BaseRes.getResWidth(874, 0), cityNameRect[1], 0);
		}
		short[] rect = cityNameRect;
		BaseRes.drawPng(868, rect[0], rect[1], 0);
		// long names scroll inside the clipped label
		if (cityName.length() > 4) {
			// The scroll timer starts on first use; marqueeTime is the current time, compared with
			// the time of the last step.
			if (marqueeStart == 0L) {
				marqueeTime = marqueeStart = PageMain.getCurTime();
			}
			marqueeTime = PageMain.getCurTime();
			short[] clip = cityNameRect;
			BasePaint.setClip(clip[0] + 5, clip[1], clip[2] - 10, clip[3]);
			int textWidth = BasePaint.getStringWidth(cityName);
			// Every step of more than 150 ms moves the text 2 px. A 60 px name therefore takes 30
			// steps, at least 4.5 seconds, before it wraps back to 0.
			if (marqueeTime - marqueeStart > 150L) {
				int offset = marqueeOffset;
				if (offset < textWidth) {
					marqueeOffset = offset + 2;
				} else {
					marqueeOffset = 0;
				}
				marqueeStart = PageMain.getCurTime();
			}
			String name = cityName;
			short[] textRect = cityNameRect;
			BasePaint.drawString(name, textRect[0] + 5 - marqueeOffset, textRect[1] + (textRect[3] - BasePaint.getFontHeight()) / 2, 0);
			BasePaint.setClip(0, 0, screenW, screenH);
		} else {
			String name = cityName;
			short[] textRect = cityNameRect;
			int textX = textRect[0] + (textRect[2] - BasePaint.getStringWidth(name)) / 2;
			short[] rowRect = cityNameRect;
			BasePaint.drawString(name, textX, rowRect[1] + (rowRect[3] - BasePaint.getFontHeight()) / 2, 0);
		}
	}

	/**
	 * Refreshes mail and report alerts, then handles the locate, rank and help buttons while the
	 * bar is not collapsed. Releases act in priority locate, rank, help. Presses take the frame;
	 * otherwise the flags are cleared, and a touch over the side area marks touchState 2.
	 */
	public static int handleSideButtons()
	{
		if (BattleData.hasNewReport(false)) {
			reportAlert = true;
		}
		long curTime = BaseUtil.getCurTime();
		if (curTime - mailCheckTime > 30000L) {
			systemMailIds = MailPage.getMailIds(34, 0);
			battleMailIds = MailPage.getMailIds(51, 0);
			tradeMailIds = MailPage.getMailIds(19, 0);
			mailCheckTime = curTime;
		}
		// hasNewMail is true when any of the three cached id lists has at least one entry.
		long[] systemIds = systemMailIds;
		if (systemIds == null || systemIds.length <= 0) {
			long[] battleIds = battleMailIds;
			if (battleIds == null || battleIds.length <= 0) {
				long[] tradeIds = tradeMailIds;
				if (tradeIds == null || tradeIds.length <= 0) {
					hasNewMail = false;
				} else {
					hasNewMail = true;
				}
			} else {
				hasNewMail = true;
			}
		} else {
			hasNewMail = true;
		}
		if (!menuCollapsed) {
			short[] locate = locateButtonRect;
			if (HdRenderer.isReleasedIn(locate[0], locate[1], locate[2], locate[3])) {
				// Locate depends on the scene. Mode 0 opens the charge state with entry mode 4 and
				// return status 32. Mode 1 re-centres the city map with 30.
				int mode = sceneMode;
				if (mode == 0) {
					BattleScene.entryMode = 4;
					BattleScene.setReturnStatus(32);
					ChargeState.open();
				} else if (mode == 1) {
					CityMapPage.locate(30);
				}
				BaseInput.clearState();
			} else {
				short[] rank = rankButtonRect;
				if (HdRenderer.isReleasedIn(rank[0], rank[1], rank[2], rank[3])) {
					RankPage.open(1);
					BaseInput.clearState();
				} else {
					short[] help = helpButtonRect;
					if (HdRenderer.isReleasedIn(help[0], help[1], help[2], help[3])) {
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(77);
						HelpPage.init();
					}
				}
			}
			short[] locatePress = locateButtonRect;
			if (HdRenderer.isPressedIn(locatePress[0], locatePress[1], locatePress[2], locatePress[3])) {
				locatePressed = true;
				return 1;
			}
			short[] rankPress = rankButtonRect;
			if (HdRenderer.isPressedIn(rankPress[0], rankPress[1], rankPress[2], rankPress[3])) {
				rankPressed = true;
				return 1;
			}
			short[] helpPress = helpButtonRect;
			if (HdRenderer.isPressedIn(helpPress[0], helpPress[1], helpPress[2], helpPress[3])) {
				helpPressed = true;
				return 1;
			}
			locatePressed = false;
			rankPressed = false;
			helpPressed = false;
			// The touch area spans the side area plus two more button heights below its top.
			if (HdRenderer.isTouchedIn(sideAreaX, sideAreaY, sideAreaW, sideAreaH + sideButtonH * 2)) {
				touchState = 2;
			}
		}
		return -1;
	}

	/**
	 * Draws the notice list popup: panel, list frame and title. When ids and titles are present it
	 * draws the current page's rows, the highlight, the buttons, the close image and the pager.
	 * Otherwise it shows a loading text in place of the rows.
	 */
	public static void drawNoticeList()
	{
		// panelX 0 means initNoticeList has not centred the panel yet, so it is centred here.
		if (panelX == 0) {
			panelX = (BaseUtil.getScreenW() - panelW) / 2;
			panelY = (BaseUtil.getScreenH() - panelH) / 2;
		}
		TipPanel.drawPanel(27, panelX, panelY, panelW, panelH);
		int listX = panelX + 10;
		int listY = panelY + 50;
		int listW = panelW - 20;
		int listH = panelH - 100;
		TipPanel.drawPanel(28, listX, listY, listW, listH);
		int titleW = BaseRes.getResWidth(8290, 0);
		BaseRes.getResHeight(8290, 0);
		BaseRes.drawPng(8290, panelX + (panelW - titleW) / 2, panelY + 15, 0);
		String[] ids = AnnounceInfo.noticeIds;
		if (ids != null && ids.length >= 0) {
			String[] titles = AnnounceInfo.noticeTitles;
			if (titles != null && titles.length >= 0) {
				int first = (pageIndex - 1) * rowsPerPage;
				for (int row = 0; row < rowsPerPage; row++) {
					int index = first + row;
					if (index < AnnounceInfo.noticeIds.length) {
						int rowX = listX + 10;
						int gap = rowGap;
						int lineHeight = rowHeight;
						int rowW = listW - 20;
						HdRenderer.drawFrame(4, rowX, listY + 2 + gap + (gap + lineHeight) * row, rowW, lineHeight);
						BasePaint.setColor(6280918);
						// row + 1 is added as a number before the string join, so numbering
						// restarts at 1 on every page.
						String title = row + 1 + "\u3001" + AnnounceInfo.noticeTitles[index];
						int textGap = rowGap;
						int textHeight = rowHeight;
						TipPanel.drawText(title, listX + 15, listY + textGap + (textGap + textHeight) * row + (textHeight - BasePaint.getFontHeight()) / 2,
								listW - 40, 6280918);
						// The selected row gets a frame 3 px larger on every side.
						if (selectedRow == row) {
							rowX -= 3;
							int frameGap = rowGap;
							int frameHeight = rowHeight;
							rowW += 6;
							TipPanel.drawPanel(3, rowX, listY + frameGap + (frameGap + frameHeight) * row - 3, rowW, frameHeight + 6);
						}
					}
				}
				ButtonGroup.draw(noticeCmd);
				int closeX = ButtonGroup.getX(noticeCmd, noticeCmd + "4");
				int closeY = ButtonGroup.getY(noticeCmd, noticeCmd + "4");
				// The close image switches to its pressed form while the ButtonGroup touch state
				// is 4.
				BaseRes.drawPng(ButtonGroup.getTouchState() == 4 ? 10352 : 10266, closeX, closeY, 0);
				DialogScreen.drawPager(ButtonGroup.getX(noticeCmd, noticeCmd + "1") + DialogScreen.getPagerWidth() / 2,
						ButtonGroup.getY(noticeCmd, noticeCmd + "1"), pageIndex, pageCount);
				return;
			}
		}
		// Fallback when ids or titles are missing: an inner frame and the loading text drawn 20 px
		// inside the list area.
		listW -= 10;
		listH -= 10;
		HdRenderer.drawFrame(5, listX + 5, listY + 5, listW, listH);
		BasePaint.setColor(6280918);
		String loadingText = TextRes.getText(2740, "di_\u63d0\u793a\u4fe1\u606f\u52a0\u8f7d\u4e2d", null);
		listX += 10;
		listY += 10;
		BasePaint.drawString(loadingText, listX, listY, 0);
	}

	/**
	 * Handles the top-right row and the more menu. The scene is stored in sceneMode and the war
	 * panel is updated. A release on the view switch changes scene; otherwise releases on city,
	 * detail, more, the grid toggle area and the open menu's items act in turn. A press pass then
	 * sets flags, and a touch on the right strip marks touchState 2.
	 */
	public static int handleRightButtons(int scene)
	{
		sceneMode = scene;
		WarPanel.update();
		short[] switchRect = viewSwitchRect;
		if (HdRenderer.isReleasedIn(switchRect[0], switchRect[1], switchRect[2], switchRect[3])) {
			int mode = sceneMode;
			// In mode 0 the switch enters the battle scene for the selected city, falling back to
			// the first city when the index is out of range, and sets the army tab 1 when enter
			// returns 1.
			if (mode == 0) {
				int index = CitySelection.getIndex();
				long firstCity = CityData.getCityId(0);
				if (BattleScene.enter(-1, index >= 0 && index < CityData.getCityIds().length ? CityData.getCityId(index) : firstCity) == 1) {
					ArmyOps.setTab(1);
				}
				moreMenuOpen = false;
				return 1;
			}
			// In mode 1 the switch loads scene 2, moves to mode 0 and marks DialogScreen as
			// returning.
			if (mode == 1) {
				SceneLoader.setScene(2);
				sceneMode = 0;
				DialogScreen.setReturning(true);
				moreMenuOpen = false;
				return 1;
			}
		} else {
			short[] city = cityButtonRect;
			if (HdRenderer.isReleasedIn(city[0], city[1], city[2], city[3])) {
				long cityId = CityMapPage.getCurrentCityId();
				PageMain.setTempStatus(PageMain.getStatus());
				ArmyOps.setCityId(cityId);
				ArmyOps.reset();
				PageMain.setStatus(12);
				// Opening the city screen closes the right config panel and keeps the left one as
				// it was; the detail button below does the reverse.
				if (ConfigStore.isRightPanelOpen()) {
					ConfigStore.setPanelOpen(ConfigStore.isLeftPanelOpen(), false);
				}
				return 1;
			}
			short[] detail = detailButtonRect;
			if (HdRenderer.isReleasedIn(detail[0], detail[1], detail[2], detail[3])) {
				long cityId = DialogHelper.getSelectedCityId();
				if (PageMain.getStatus() == 9) {
					cityId = CityMapPage.getCurrentCityId();
				}
				// With no selected city, the first city is used and also set as the army city.
				if (cityId == -1L) {
					cityId = CityData.getCityId(0);
					ArmyOps.setCityId(cityId);
				}
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(15);
				DialogHelper.open(cityId);
				if (ConfigStore.isLeftPanelOpen()) {
					ConfigStore.setPanelOpen(false, ConfigStore.isRightPanelOpen());
				}
				moreMenuOpen = false;
				return 1;
			}
			short[] more = moreButtonRect;
			if (HdRenderer.isReleasedIn(more[0], more[1], more[2], more[3])) {
				moreMenuOpen ^= true;
				return 1;
			}
			short[] detailSide = detailButtonRect;
			// A 50 by 50 area 60 px left of the detail button flips the DialogScreen grid.
			if (HdRenderer.isReleasedIn(detailSide[0] - 60, detailSide[1], 50, 50)) {
				DialogScreen.showGrid ^= true;
			} else if (moreMenuOpen) {
				short[] legion = legionItemRect;
				if (HdRenderer.isReleasedIn(legion[0], legion[1], legion[2], legion[3])) {
					// With no legion (-1), the country panel opens on tab 3 with a tip; otherwise
					// the escort manager opens as status 87.
					if (PlayerInfo.getLegionId() == -1L) {
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(8);
						CountryPanel.init();
						CountryPanel.setTab(3);
						TipPanel.showTip(TextRes.getText(178, "di_\u63d0\u793a\u6ca1\u6709\u519b\u56e2", null), 1);
					} else {
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(87);
						EscortManager.init();
					}
					moreMenuOpen = false;
					return 1;
				}
				short[] feature = featureItemRect;
				if (HdRenderer.isReleasedIn(feature[0], feature[1], feature[2], feature[3])) {
					ListBoardPage.setMode(2, 0);
					ListBoardPage.refresh();
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(60);
					moreMenuOpen = false;
					return 1;
				}
				short[] light = lightItemRect;
				if (HdRenderer.isReleasedIn(light[0], light[1], light[2], light[3])) {
					ListBoardPage.setMode(1, 0);
					ListBoardPage.setViewType(mapViewType);
					// remember that the highlighted item was opened once
					if (!lightIconRecorded) {
						// Writes a one-byte record, value 0, as record 2 of the store named by
						// getLightIconRecordName.
						lightIconRecorded = true;
						String recordName = getLightIconRecordName();
						byte[] data = { 0 };
						BaseIO.openRms(recordName);
						BaseIO.setRecord(recordName, 2, data);
						BaseIO.closeRms(recordName);
					}
					moreMenuOpen = false;
					ListBoardPage.open();
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(60);
					return 1;
				}
				if (!battleListHidden) {
					short[] battleList = battleListItemRect;
					if (HdRenderer.isReleasedIn(battleList[0], battleList[1], battleList[2], battleList[3])) {
						BattleListPanel.autoOpened = false;
						PageMain.setTempStatus(PageMain.getStatus());
						BattleListPanel.open(4);
						moreMenuOpen = false;
						return 1;
					}
				}
				short[] bonus = bonusItemRect;
				if (HdRenderer.isReleasedIn(bonus[0], bonus[1], bonus[2], bonus[3])) {
					PageMain.setStatus(97);
					BonusPage.init();
					moreMenuOpen = false;
					return 1;
				}
				short[] welfare = welfareItemRect;
				if (HdRenderer.isReleasedIn(welfare[0], welfare[1], welfare[2], welfare[3])) {
					PageMain.setStatus(98);
					WelfarePage.open(true);
					moreMenuOpen = false;
					return 1;
				}
				// While the menu is open, a release anywhere that matched no item closes it.
				if (HdRenderer.isReleasedIn(0, 0, screenW, screenH)) {
					moreMenuOpen = false;
				}
			}
		}
		// The switch button's flag depends on the mode: switchPressed in mode 0, returnPressed in
		// mode 1. This pass also clears messagePressed and rolePressed for the bottom bar.
		short[] switchPress = viewSwitchRect;
		if (HdRenderer.isPressedIn(switchPress[0], switchPress[1], switchPress[2], switchPress[3])) {
			int mode = sceneMode;
			if (mode == 0) {
				switchPressed = true;
				return 1;
			}
			if (mode == 1) {
				returnPressed = true;
				return 1;
			}
		} else {
			short[] city = cityButtonRect;
			if (HdRenderer.isPressedIn(city[0], city[1], city[2], city[3])) {
				cityPressed = true;
				return 1;
			}
			short[] detail = detailButtonRect;
			if (HdRenderer.isPressedIn(detail[0], detail[1], detail[2], detail[3])) {
				detailPressed = true;
				return 1;
			}
			short[] more = moreButtonRect;
			if (HdRenderer.isPressedIn(more[0], more[1], more[2], more[3])) {
				morePressed = true;
				return 1;
			}
			if (moreMenuOpen) {
				short[] legion = legionItemRect;
				if (HdRenderer.isPressedIn(legion[0], legion[1], legion[2], legion[3])) {
					legionPressed = true;
					return 1;
				}
				short[] feature = featureItemRect;
				if (HdRenderer.isPressedIn(feature[0], feature[1], feature[2], feature[3])) {
					featurePressed = true;
					return 1;
				}
				short[] light = lightItemRect;
				if (HdRenderer.isPressedIn(light[0], light[1], light[2], light[3])) {
					lightPressed = true;
					return 1;
				}
				short[] battleList = battleListItemRect;
				if (HdRenderer.isPressedIn(battleList[0], battleList[1], battleList[2], battleList[3])) {
					battleListPressed = true;
					return 1;
				}
				short[] bonus = bonusItemRect;
				if (HdRenderer.isPressedIn(bonus[0], bonus[1], bonus[2], bonus[3])) {
					bonusPressed = true;
					return 1;
				}
				short[] welfare = welfareItemRect;
				if (HdRenderer.isPressedIn(welfare[0], welfare[1], welfare[2], welfare[3])) {
					welfarePressed = true;
					return 1;
				}
				switchPressed = false;
				returnPressed = false;
				detailPressed = false;
				cityPressed = false;
				morePressed = false;
				featurePressed = false;
				lightPressed = false;
				battleListPressed = false;
				messagePressed = false;
				rolePressed = false;
				legionPressed = false;
				bonusPressed = false;
				welfarePressed = false;
			} else {
				switchPressed = false;
				cityPressed = false;
				returnPressed = false;
				detailPressed = false;
				morePressed = false;
				featurePressed = false;
				lightPressed = false;
				battleListPressed = false;
				messagePressed = false;
				rolePressed = false;
				legionPressed = false;
				bonusPressed = false;
				welfarePressed = false;
			}
		}
		int width = screenW;
		int slot = rightSlotSize;
		// The right strip spans three slots from the right edge, rightSlotSize tall. With width
		// 800 and 65 px slots, it is x 605 to 800.
		if (HdRenderer.isTouchedIn(width - slot * 3, rightPanelY, slot * 3, slot)) {
			touchState = 2;
		}
		return -1;
	}

	/**
	 * Draws the header: frame images, the country flag, the player name, the experience bar with
	 * its percentage, and the level centred on its badge. It leaves the default font restored.
	 */
	public static void drawPlayerInfo()
	{
		short[] rect = headRect;
		int x = rect[0];
		short y = rect[1];
		BaseRes.drawPng(9024, x, y + 1, 0);
		int index = 0;
		short flagRes;
		// Linear search for the player's country. Image 7842 is used when it is not in
		// CountryFlags.
		while (true) {
			if (index >= CountryFlags.countryIds.length) {
				flagRes = 7842;
				break;
			}
			if (PlayerData.getCountryId() == CountryFlags.countryIds[index]) {
				flagRes = CountryFlags.flagIcons[index];
				break;
			}
			index++;
		}
		BaseRes.drawPng(flagRes, x, y + 5, 0);
		BaseRes.drawPng(9025, x, y - 1, 0);
		BasePaint.setFont(0, DialogScreen.fontSize);
		String displayName = PlayerInfo.getDisplayName();
		int textX = x + 5;
		BasePaint.setColor(65535);
		int stringWidth = BasePaint.getStringWidth(displayName);
		int fontHeight = BasePaint.getFontHeight();
		// The name is placed within the top 22 px below the safe top, vertically centred and then
		// moved 3 px down.
		int textY = ConfigStore.getSafeTop() + (22 - fontHeight) / 2;
		if (stringWidth < 18) {
			textX += 2;
			textY += 3;
			BasePaint.drawString(displayName, textX, textY, 0);
		} else {
			textX += 2;
			textY += 3;
			BasePaint.drawString(displayName, textX, textY, 0);
		}
		BasePaint.setFont(0, 12);
		int barX = x + 75;
		int barY = y + 25;
		int barW = BaseRes.getResWidth(9026, 0);
		int barH = BaseRes.getResHeight(9026, 0);
		// Progress is measured within the current level. With base 1000, experience 1500 and next
		// 2000, gained is 500 and needed is 1000, so the percent is 50 and the bar is clipped to
		// half its width. A negative gain counts as 0.
		long levelBase = PlayerData.getLevelBaseExp();
		long gained = PlayerData.getExp() - levelBase;
		if (gained < 0L) {
			gained = 0L;
		}
		long needed = PlayerData.getNextLevelExp() - levelBase;
		// When the level span is 0, the next-level total is used as the divisor instead.
		long divisor = needed == 0L ? PlayerData.getNextLevelExp() : needed;
		int percent = (int) (100L * gained / divisor);
		BasePaint.setClip(barX, barY, (int) (barW * gained / divisor), barH);
		BaseRes.drawPng(9026, barX, barY, 0);
		BasePaint.setClip(0, 0, screenW, screenH);
		BasePaint.setColor(16777215);
		barX += 40;
		// The percent is drawn with limit 100, and glyph 12 follows it directly.
		drawDigit(barX + drawNumber(percent, barX, barY, 100L), barY, 12);
		x += 58;
		int levelY = y + 18;
		BaseRes.drawPng(9023, x, levelY, 0);
		int badgeW = BaseRes.getResWidth(9023, 0);
		int badgeH = BaseRes.getResHeight(9023, 0);
		int digitHeight = BaseRes.getResHeight(TipPanel.digitResIds[5], 0);
		// Called first with false to measure only, so the level can be centred on the badge before
		// the second call draws it.
		int levelWidth = TipPanel.drawDigits(5, PlayerData.getLevel(), -1, 0, 0, false);
		TipPanel.drawDigits(5, PlayerData.getLevel(), -1, x + (badgeW - levelWidth) / 2, levelY + (badgeH - digitHeight) / 2, true);
		BasePaint.resetDefaultFont();
	}

	/**
	 * Flips the switch on touch-down inside toggleRect and clears input. It always returns -1, so
	 * the touch still reaches later handlers. No touch is taken until drawToggle has created
	 * toggleRect.
	 */
	public static int handleToggle()
	{
		short[] rect = toggleRect;
		if (rect != null && BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3])) {
			toggleOn ^= true;
			BaseInput.clearState();
		}
		return -1;
	}

	public static void drawNoticeLoading()
	{
		HdRenderer.drawNetDialog();
	}

	/**
	 * Refreshes task data when TaskPage asks for it. While the panel is visible, a release over
	 * its background image opens the task board as status 80. A press over a fixed 93 by 45 area
	 * at the panel's top takes the frame, and a touch over the image marks touchState 2.
	 */
	public static int handleTaskPanel()
	{
		if (TaskPage.needsRefresh()) {
			TaskPage.refresh();
			TaskPage.setState((byte) 5);
		}
		if (!taskPanelHidden && !menuCollapsed) {
			int top = ConfigStore.getSafeTop();
			if (HdRenderer.isReleasedIn(taskPanelX, taskPanelY + top - 25 + 20, BaseRes.getResWidth(10155, 0), BaseRes.getResHeight(10155, 0))) {
				PageMain.setTempStatus(PageMain.getStatus());
				TaskBoardPage.init();
				PageMain.setStatus(80);
				return 1;
			}
			// The press area starts 5 px below the image's hit area and has a fixed size.
			if (HdRenderer.isPressedIn(taskPanelX, taskPanelY + top, 93, 45)) {
				return 1;
			}
			if (HdRenderer.isTouchedIn(taskPanelX, taskPanelY + top - 25 + 20, BaseRes.getResWidth(10155, 0), BaseRes.getResHeight(10155, 0))) {
				touchState = 2;
			}
		}
		return -1;
	}

	/**
	 * Draws the map coordinate label when not hidden: its icon, the frame, and two tile numbers
	 * separated by glyph 13. It also selects the current city in CityData, or city 0 when the
	 * current id is negative or unknown.
	 */
	public static void drawCoordinates()
	{
		if (!coordHidden) {
			if (!cityNamePressed) {
				BaseRes.drawPng(10159, cityNameRect[0] - BaseRes.getResWidth(10159, 0), cityNameRect[1] + 1, 0);
			} else {
				BaseRes.drawPng(10252, cityNameRect[0] - BaseRes.getResWidth(10159, 0), cityNameRect[1] + 1, 0);
			}
			short[] rect = cityNameRect;
			BaseRes.drawPng(868, rect[0], rect[1], 0);
			long cityId = CityMapPage.getCurrentCityId();
			CityData.selectCity(0);
			if (cityId >= 0L) {
				int index = CityData.indexOf(cityId);
				if (index >= 0) {
					CityData.selectCity(index);
				}
			}
			int digitHeight = BaseRes.getResHeight(digitsResId, 0);
			// Pixel positions become tiles of 64 px with fixed offsets. posX 640 and posY 320 give
			// tiles 13 and 7.
			int tileX = BattleScene.posX / 64 + 3;
			int tileY = BattleScene.posY / 64 + 2;
			short[] labelRect = cityNameRect;
			BasePaint.drawString("", labelRect[0] + 5, labelRect[1] + (labelRect[3] - BasePaint.getFontHeight()) / 2, 0);
			int numberX = cityNameRect[0] + BasePaint.getStringWidth("") + 30;
			short[] numberRect = cityNameRect;
			// Limit 999 draws up to three digits in full; larger values use drawNumber's scaled
			// form.
			int numberWidth = drawNumber(tileX, numberX, numberRect[1] + (numberRect[3] - digitHeight) / 2, 999L);
			int separatorX = cityNameRect[0] + BasePaint.getStringWidth("") + 30 + numberWidth;
			short[] separatorRect = cityNameRect;
			drawDigit(separatorX, separatorRect[1] + (separatorRect[3] - digitHeight) / 2, 13);
			int secondX = cityNameRect[0] + BasePaint.getStringWidth("") + 35 + numberWidth + digitWidth;
			short[] secondRect = cityNameRect;
			drawNumber(tileY, secondX, secondRect[1] + (secondRect[3] - digitHeight) / 2, 999L);
		}
	}

	public static void setTaskPanelVisible(boolean visible)
	{
		taskPanelHidden = !visible;
	}

	public static void drawGuideBanner()
	{
		if (ConfigStore.getFlag(16) == 0) {
			int[] banner = guideBannerRect;
			BaseRes.drawPng(banner[4], banner[0], banner[1], 0);
		}
	}

	/**
	 * Stores the tab the next fight button release should open. When the current request is -1, it
	 * is reset to 0 and the tab argument is ignored.
	 */
	public static void setFightTabRequest(int tab)
	{
		if (fightTabRequest == -1) {
			fightTabRequest = 0;
		} else {
			fightTabRequest = tab;
		}
	}

	/**
	 * Draws the notice detail popup: the panel, title and text frame, the scroll bar, the text
	 * scrolled by the panel offset, and the confirm and close buttons in pressed or normal form.
	 */
	public static void drawNoticeDetail()
	{
		TipPanel.drawPanel(27, panelX, panelY, panelW, panelH);
		TipPanel.drawPanel(28, noticeX, noticeY, noticeW, noticeH);
		int titleW = BaseRes.getResWidth(8289, 0);
		BaseRes.getResHeight(8289, 0);
		BaseRes.drawPng(8289, panelX + (panelW - titleW) / 2, panelY + 15, 0);
		short scrollOffset = ScrollPanel.getState(NOTICE_DETAIL_PANEL_NAME)[5];
		int x = noticeX + 5;
		int y = noticeY + 5;
		int w = noticeW - 10;
		int h = noticeH - 10;
		TipPanel.drawPanel(5, x, y, w, h);
		ScrollPanel.drawScrollBar(NOTICE_DETAIL_PANEL_NAME, x + w - 15, y, h);
		BasePaint.setColor(DialogScreen.textColors[1]);
		int textX = x + 10;
		// The text is drawn shifted up by the scroll offset and clipped to the frame minus
		// margins, so only the visible part shows.
		BasePaint.drawStringRect(noticeText, textX, y + 5 - scrollOffset, textX, y, w - 20, h - 10);
		short[] confirm = noticeConfirmRect;
		HdRenderer.drawButton(17, confirm[0], confirm[1], 2547, noticePressed == 1 ? 2 : 0);
		int[] close = noticeCloseRect;
		int normalRes = close[4];
		BaseRes.drawPng(noticePressed == 2 ? close[5] : normalRes, close[0], close[1], 0);
	}

	/**
	 * Draws value with the main digit strip without leading zeros and returns the width used.
	 * Values up to limit show up to six digit positions. Above limit, values of 10000 or more are
	 * divided by 10000 and followed by glyph 10. For example, 1234567 with limit 99999 draws 123
	 * and the glyph, returning four glyph widths, while 50000 draws all five digits.
	 */
	public static int drawNumber(long value, int x, int y, long limit)
	{
		if ((value > limit ? 1 : 0) != 0) {
			// values above the limit are shown in units of ten thousand with a suffix glyph
			boolean scaled;
			// Values above limit but below 10000 are not scaled and draw at most four digits.
			if (value >= 10000L) {
				value /= 10000L;
				scaled = true;
			} else {
				scaled = false;
			}
			int ones = (int) (value % 10L);
			int tens;
			int hundreds;
			int thousands;
			int tenThousands;
			if (value >= 10L) {
				tens = (int) (value / 10L % 10L);
				if (value >= 100L) {
					hundreds = (int) (value / 100L % 10L);
					if (value >= 1000L) {
						thousands = (int) (value / 1000L % 10L);
						if (value >= 10000L) {
							tenThousands = (int) (value / 10000L % 10L);
						} else {
							tenThousands = 0;
						}
					} else {
						tenThousands = 0;
						thousands = 0;
					}
				} else {
					tenThousands = 0;
					thousands = 0;
					hundreds = 0;
				}
			} else {
				tens = 0;
				tenThousands = 0;
				thousands = 0;
				hundreds = 0;
			}
			// Scaled form: at most five digits, then glyph 10. The returned width counts the
			// glyph, so 12 scaled returns 3 * digitWidth.
			if (scaled) {
				if (tenThousands > 0) {
					drawDigit(x, y, tenThousands);
					drawDigit(digitWidth + x, y, thousands);
					drawDigit(digitWidth * 2 + x, y, hundreds);
					drawDigit(digitWidth * 3 + x, y, tens);
					drawDigit(digitWidth * 4 + x, y, ones);
					drawDigit(x + digitWidth * 5, y, 10);
					return digitWidth * 6;
				}
				if (thousands > 0) {
					drawDigit(x, y, thousands);
					drawDigit(digitWidth + x, y, hundreds);
					drawDigit(digitWidth * 2 + x, y, tens);
					drawDigit(digitWidth * 3 + x, y, ones);
					drawDigit(x + digitWidth * 4, y, 10);
					return digitWidth * 5;
				}
				if (hundreds > 0) {
					drawDigit(x, y, hundreds);
					drawDigit(digitWidth + x, y, tens);
					drawDigit(digitWidth * 2 + x, y, ones);
					drawDigit(x + digitWidth * 3, y, 10);
					return digitWidth * 4;
				}
				if (tens > 0) {
					drawDigit(x, y, tens);
					drawDigit(digitWidth + x, y, ones);
					drawDigit(x + digitWidth * 2, y, 10);
					return digitWidth * 3;
				}
				drawDigit(x, y, ones);
				drawDigit(x + digitWidth, y, 10);
				return digitWidth * 2;
			}
			if (thousands > 0) {
				drawDigit(x, y, thousands);
				drawDigit(digitWidth + x, y, hundreds);
				drawDigit(digitWidth * 2 + x, y, tens);
				drawDigit(x + digitWidth * 3, y, ones);
				return digitWidth * 4;
			}
			if (hundreds > 0) {
				drawDigit(x, y, hundreds);
				drawDigit(digitWidth + x, y, tens);
				drawDigit(x + digitWidth * 2, y, ones);
				return digitWidth * 3;
			}
			if (tens > 0) {
				drawDigit(x, y, tens);
				drawDigit(x + digitWidth, y, ones);
				return digitWidth * 2;
			}
			drawDigit(x, y, ones);
			return digitWidth * 1;
		}
		// Values within the limit: each digit position is extracted only when the value reaches
		// it, and drawing starts from the highest nonzero position.
		int ones = (int) (value % 10L);
		int tens;
		int hundreds;
		int thousands;
		int tenThousands;
		int hundredThousands;
		if (value >= 10L) {
			tens = (int) (value / 10L % 10L);
			if (value >= 100L) {
				hundreds = (int) (value / 100L % 10L);
				if (value >= 1000L) {
					thousands = (int) (value / 1000L % 10L);
					if (value >= 10000L) {
						tenThousands = (int) (value / 10000L % 10L);
						if (value >= 100000L) {
							hundredThousands = (int) (value / 100000L % 10L);
						} else {
							hundredThousands = 0;
						}
					} else {
						tenThousands = 0;
						hundredThousands = 0;
					}
				} else {
					tenThousands = 0;
					thousands = 0;
					hundredThousands = 0;
				}
			} else {
				hundreds = 0;
				tenThousands = 0;
				thousands = 0;
				hundredThousands = 0;
			}
		} else {
			tens = 0;
			hundreds = 0;
			tenThousands = 0;
			thousands = 0;
			hundredThousands = 0;
		}
		if (hundredThousands > 0) {
			drawDigit(x, y, hundredThousands);
			drawDigit(digitWidth + x, y, tenThousands);
			drawDigit(digitWidth * 2 + x, y, thousands);
			drawDigit(digitWidth * 3 + x, y, hundreds);
			drawDigit(digitWidth * 4 + x, y, tens);
			drawDigit(x + digitWidth * 5, y, ones);
			return digitWidth * 6;
		}
		if (tenThousands > 0) {
			drawDigit(x, y, tenThousands);
			drawDigit(digitWidth + x, y, thousands);
			drawDigit(digitWidth * 2 + x, y, hundreds);
			drawDigit(digitWidth * 3 + x, y, tens);
			drawDigit(x + digitWidth * 4, y, ones);
			return digitWidth * 5;
		}
		if (thousands > 0) {
			drawDigit(x, y, thousands);
			drawDigit(digitWidth + x, y, hundreds);
			drawDigit(digitWidth * 2 + x, y, tens);
			drawDigit(x + digitWidth * 3, y, ones);
			return digitWidth * 4;
		}
		if (hundreds > 0) {
			drawDigit(x, y, hundreds);
			drawDigit(digitWidth + x, y, tens);
			drawDigit(x + digitWidth * 2, y, ones);
			return digitWidth * 3;
		}
		if (tens > 0) {
			drawDigit(x, y, tens);
			drawDigit(x + digitWidth, y, ones);
			return digitWidth * 2;
		}
		drawDigit(x, y, ones);
		return digitWidth * 1;
	}

	/**
	 * Small-strip version of drawNumber with no limit. Values of 10000 or more are divided by
	 * 10000 and followed by glyph 10, with at most four digit positions. For example, 25000
	 * becomes 2 plus the glyph, two small glyph widths.
	 */
	public static int drawSmallNumber(long value, int x, int y, int mode)
	{
		int hundreds = 0;
		int thousands = 0;
		boolean scaled;
		if (value >= 10000L) {
			value /= 10000L;
			scaled = true;
		} else {
			scaled = false;
		}
		int ones = (int) (value % 10L);
		int tens;
		if (value >= 10L) {
			tens = (int) (value / 10L % 10L);
			if (value >= 100L) {
				hundreds = (int) (value / 100L % 10L);
				if (value >= 1000L) {
					thousands = (int) (value / 1000L % 10L);
				}
			}
		} else {
			tens = 0;
		}
		// mode 1 draws the digits, any other mode only measures them
		if (mode == 1) {
			if (scaled) {
				if (thousands > 0) {
					drawSmallDigit(x, y, thousands);
					drawSmallDigit(smallDigitWidth + x, y, hundreds);
					drawSmallDigit(smallDigitWidth * 2 + x, y, tens);
					drawSmallDigit(smallDigitWidth * 3 + x, y, ones);
					drawSmallDigit(x + smallDigitWidth * 4, y, 10);
					return smallDigitWidth * 5;
				}
				if (hundreds > 0) {
					drawSmallDigit(x, y, hundreds);
					drawSmallDigit(smallDigitWidth + x, y, tens);
					drawSmallDigit(smallDigitWidth * 2 + x, y, ones);
					drawSmallDigit(x + smallDigitWidth * 3, y, 10);
					return smallDigitWidth * 4;
				}
				if (tens > 0) {
					drawSmallDigit(x, y, tens);
					drawSmallDigit(smallDigitWidth + x, y, ones);
					drawSmallDigit(x + smallDigitWidth * 2, y, 10);
					return smallDigitWidth * 3;
				}
				drawSmallDigit(x, y, ones);
				drawSmallDigit(x + smallDigitWidth, y, 10);
				return smallDigitWidth * 2;
			}
			if (thousands > 0) {
				drawSmallDigit(x, y, thousands);
				drawSmallDigit(smallDigitWidth + x, y, hundreds);
				drawSmallDigit(smallDigitWidth * 2 + x, y, tens);
				drawSmallDigit(x + smallDigitWidth * 3, y, ones);
				return smallDigitWidth * 4;
			}
			if (hundreds > 0) {
				drawSmallDigit(x, y, hundreds);
				drawSmallDigit(smallDigitWidth + x, y, tens);
				drawSmallDigit(x + smallDigitWidth * 2, y, ones);
				return smallDigitWidth * 3;
			}
			if (tens > 0) {
				drawSmallDigit(x, y, tens);
				drawSmallDigit(x + smallDigitWidth, y, ones);
				return smallDigitWidth * 2;
			}
			drawSmallDigit(x, y, ones);
			return smallDigitWidth * 1;
		}
		// The measuring branch returns the same widths the drawing branch would, without drawing.
		if (scaled) {
			if (thousands > 0) {
				return smallDigitWidth * 5;
			}
			if (hundreds > 0) {
				return smallDigitWidth * 4;
			}
			if (tens > 0) {
				return smallDigitWidth * 3;
			}
			return smallDigitWidth * 2;
		}
		if (thousands > 0) {
			return smallDigitWidth * 4;
		}
		if (hundreds > 0) {
			return smallDigitWidth * 3;
		}
		if (tens > 0) {
			return smallDigitWidth * 2;
		}
		return smallDigitWidth * 1;
	}

	/**
	 * Draws a count badge: image 8198, then the count centred on it. The first drawDigits call
	 * only measures the count so the second can centre it horizontally; vertical centring uses the
	 * small strip's height.
	 */
	public static void drawBadge(int x, int y, int count)
	{
		BaseRes.drawPng(8198, x, y, 0);
		int width = HdRenderer.drawDigits(13, count, -1, x, y + (BaseRes.getResHeight(8198, 0) - BaseRes.getResHeight(smallDigitsResId, 0)) / 2, false);
		HdRenderer.drawDigits(13, count, -1, x + (BaseRes.getResWidth(8198, 0) - width) / 2,
				y + (BaseRes.getResHeight(8198, 0) - BaseRes.getResHeight(smallDigitsResId, 0)) / 2, true);
	}

	/**
	 * Draws gold, silver and population in three groups 80 px apart, starting 70 px right of the
	 * left insets. All numbers are vertically centred on image 1732's height.
	 */
	public static void drawResources()
	{
		BasePaint.setColor(16777215);
		int x = BaseExt.notchLength() + 70 + ConfigStore.getSafeLeft();
		int y = ConfigStore.getSafeTop() + 3;
		BaseRes.drawPng(1752, x, y, 0);
		long gold = PlayerData.getGold();
		// Gold and silver are capped at 999990000 and drawn with limit 99999. 123456 therefore
		// shows as 12 plus glyph 10, and the cap shows as 99999 plus the glyph.
		long shownGold = gold > 999990000L ? 999990000L : gold;
		int numberY = y + (BaseRes.getResHeight(1732, 0) - BaseRes.getResHeight(digitsResId, 0)) / 2;
		drawNumber(shownGold, x + 18, numberY, 99999L);
		x += 80;
		BaseRes.drawPng(1730, x, y, 0);
		long silver = PlayerData.getSilver();
		drawNumber(silver > 999990000L ? 999990000L : silver, x + 18, numberY, 99999L);
		x += 80;
		BaseRes.drawPng(1732, x, y, 0);
		long population = PlayerData.getPopulation();
		long populationCap = PlayerData.getPopulationCap();
		// Population and its cap are capped at six digits and drawn digit by digit from their
		// decimal strings, with glyph 11 between them.
		if (population > 999999L) {
			population = 999999L;
		}
		if (populationCap > 999999L) {
			populationCap = 999999L;
		}
		String populationText = "" + population;
		x += 15;
		for (int i = 0; i < populationText.length(); i++) {
			drawDigit(x, y + 2, BaseUtil.intValue(populationText.substring(i, i + 1)));
			x += digitWidth;
		}
		y += 2;
		drawDigit(x, y, 11);
		int capX = x + digitWidth;
		String capText = "" + populationCap;
		for (int i = 0; i < capText.length(); i++) {
			drawDigit(capX, y, BaseUtil.intValue(capText.substring(i, i + 1)));
			capX += digitWidth;
		}
	}

	public static void drawSideButtons()
	{
		if (!menuCollapsed) {
			short[] locate = locateButtonRect;
			BaseRes.drawPng(10146, locate[0], locate[1] - (locatePressed ? spacing : 0), 0);
			short[] rank = rankButtonRect;
			BaseRes.drawPng(10147, rank[0], rank[1] - (rankPressed ? spacing : 0), 0);
			short[] help = helpButtonRect;
			BaseRes.drawPng(10148, help[0], help[1] - (helpPressed ? spacing : 0), 0);
		}
	}

	/**
	 * Draws the top-right row with press lifts and, when open, the more menu: its background 70 px
	 * left of and 80 px below the more button, an arrow centred under the button, and the items.
	 * The switch shows image 10263 in mode 0 and 10264 in mode 1, bottom-aligned inside its rect.
	 */
	public static void drawRightButtons()
	{
		int mode = sceneMode;
		if (mode == 0) {
			short[] rect = viewSwitchRect;
			BaseRes.drawPng(10263, rect[0], rect[1] - (switchPressed ? spacing : 0) + rect[3] - BaseRes.getResHeight(10263, 0), 0);
		} else if (mode == 1) {
			// In mode 1 a missing layout is built on the spot before drawing.
			if (viewSwitchRect == null) {
				layoutAll();
			}
			short[] rect = viewSwitchRect;
			BaseRes.drawPng(10264, rect[0], rect[1] - (returnPressed ? spacing : 0) + rect[3] - BaseRes.getResHeight(10264, 0), 0);
		}
		short[] city = cityButtonRect;
		BaseRes.drawPng(10262, city[0], city[1] - (cityPressed ? spacing : 0), 0);
		short[] detail = detailButtonRect;
		BaseRes.drawPng(10260, detail[0], detail[1] - (detailPressed ? spacing : 0), 0);
		short[] more = moreButtonRect;
		BaseRes.drawPng(10261, more[0], more[1] - (morePressed ? spacing : 0), 0);
		if (moreMenuOpen) {
			short[] menuBase = moreButtonRect;
			BaseRes.drawPng(13197, menuBase[0] - 70, menuBase[1] + 80, 0);
			short[] arrowBase = moreButtonRect;
			int arrowX = arrowBase[0] + (arrowBase[2] - BaseRes.getResWidth(10265, 0)) / 2;
			short[] arrowRect = moreButtonRect;
			BaseRes.drawPng(10265, arrowX, arrowRect[1] + arrowRect[3] + 5, 0);
			short[] legion = legionItemRect;
			BaseRes.drawPng(12158, legion[0], legion[1] - (legionPressed ? spacing : 0), 0);
			short[] feature = featureItemRect;
			BaseRes.drawPng(10134, feature[0], feature[1] - (featurePressed ? spacing : 0), 0);
			short[] light = lightItemRect;
			BaseRes.drawPng(10133, light[0], light[1] - (lightPressed ? spacing : 0), 0);
			if (!battleListHidden) {
				short[] battleList = battleListItemRect;
				BaseRes.drawPng(10132, battleList[0], battleList[1] - (battleListPressed ? spacing : 0), 0);
			}
			short[] bonus = bonusItemRect;
			BaseRes.drawPng(13131, bonus[0], bonus[1] - (bonusPressed ? spacing : 0), 0);
			short[] welfare = welfareItemRect;
			BaseRes.drawPng(13196, welfare[0], welfare[1] - (welfarePressed ? spacing : 0), 0);
		}
	}

	/**
	 * Draws the switch only while AnnounceInfo.isToggleEnabled() is true. The label image appears
	 * only when the switch is on, and the switch image uses frame 2 for on and 0 for off. It sits
	 * 235 px plus the label width in from the right edge and 85 px below the safe top.
	 */
	public static void drawToggle()
	{
		if (AnnounceInfo.isToggleEnabled()) {
			int top = ConfigStore.getSafeTop();
			int labelW = BaseRes.getResWidth(12038, 0);
			BaseRes.getResHeight(12038, 0);
			int labelX = BaseUtil.getScreenW() + 5 - 235 - labelW - BaseExt.notchLength() - ConfigStore.getSafeRight();
			int y = top + 85;
			if (toggleOn) {
				BaseRes.drawPng(12038, labelX, y, 0);
			}
			int switchX = labelX + labelW + 5;
			y += 5;
			// The hit rect is created once, padded 10 px on every side, and never moved
			// afterwards.
			if (toggleRect == null) {
				toggleRect = new short[] { (short) (switchX - 10), (short) (y - 10), (short) (BaseRes.getResWidth(1876, 0) + 20),
						(short) (BaseRes.getResHeight(1876, 0) + 20) };
			}
			BaseRes.drawPng(1876, switchX, y, toggleOn ? 2 : 0);
		}
	}

	/**
	 * Draws the task panel while neither it nor the bar is hidden. The background image depends on
	 * the channel. Up to two names from TaskPage.taskNames[0] are listed 25 px apart; names over
	 * four characters are cut to four plus "..".
	 */
	public static void drawTaskPanel()
	{
		if (!taskPanelHidden && !menuCollapsed) {
			int top = ConfigStore.getSafeTop();
			if (!AnnounceInfo.isSpecialChannel() && !GameConfig.getChannelId().startsWith("02000")) {
				BaseRes.drawPng(10155, taskPanelX, taskPanelY + top - 25 + 20, 0);
			} else {
				BaseRes.drawPng(8067, taskPanelX, taskPanelY + top - 25 + 20, 0);
			}
			// With finished at 2 or more, the first two names are drawn yellow (0xFFFF00), each
			// followed by image 1756.
			int finished = TaskPage.countTasks(0, 1);
			if (finished >= 2) {
				for (int i = 0; i < 2; i++) {
					if (TaskPage.taskNames != null) {
						BasePaint.setColor(16776960);
						String[] names = TaskPage.taskNames[0];
						if (names[i].length() > 4) {
							BasePaint.drawString(names[i].substring(0, 4) + "..", taskPanelX + 10, taskPanelY + 2 + top + i * 25 + 20, 0);
						} else {
							BasePaint.drawString(names[i], taskPanelX + 10, taskPanelY + 2 + top + i * 25 + 20, 0);
						}
						BaseRes.drawPng(1756, taskPanelX + 80, taskPanelY + 2 + top + i * 25 + 20, 0);
					}
				}
			} else if (finished >= 1 && finished < 2) {
				// With exactly one finished, the first name is drawn yellow with image 1756, and
				// the second is drawn green (0x00FF00) only when countTasks(0, 0) is above 0.
				if (TaskPage.taskNames != null) {
					BasePaint.setColor(16776960);
					String[] names = TaskPage.taskNames[0];
					if (names[0].length() > 4) {
						BasePaint.drawString(names[0].substring(0, 4) + "..", taskPanelX + 10, taskPanelY + 2 + top + 20, 0);
					} else {
						BasePaint.drawString(names[0], taskPanelX + 10, taskPanelY + 2 + top + 20, 0);
					}
					BaseRes.drawPng(1756, taskPanelX + 80, taskPanelY + 2 + top + 20, 0);
				}
				if (TaskPage.countTasks(0, 0) > 0 && TaskPage.taskNames != null) {
					BasePaint.setColor(65280);
					String[] names = TaskPage.taskNames[0];
					if (names[1].length() > 4) {
						BasePaint.drawString(names[1].substring(0, 4) + "..", taskPanelX + 10, taskPanelY + 2 + top + 25 + 20, 0);
					} else {
						BasePaint.drawString(names[1], taskPanelX + 10, taskPanelY + 2 + top + 25 + 20, 0);
					}
				}
			} else {
				// With none finished, up to two names are drawn green, according to countTasks(0,
				// 0).
				int open = TaskPage.countTasks(0, 0);
				if (open > 1) {
					for (int i = 0; i < 2; i++) {
						if (TaskPage.taskNames != null) {
							BasePaint.setColor(65280);
							String[] names = TaskPage.taskNames[0];
							if (names[i].length() > 4) {
								BasePaint.drawString(names[i].substring(0, 4) + "..", taskPanelX + 10,
										taskPanelY + 2 + top + i * 25 + 20, 0);
							} else {
								BasePaint.drawString(names[i], taskPanelX + 10, taskPanelY + 2 + top + i * 25 + 20, 0);
							}
						}
					}
				} else if (open == 1 && TaskPage.taskNames != null) {
					BasePaint.setColor(65280);
					String[] names = TaskPage.taskNames[0];
					if (names[0].length() > 4) {
						BasePaint.drawString(names[0].substring(0, 4) + "..", taskPanelX + 10, taskPanelY + 2 + top + 20, 0);
					} else {
						BasePaint.drawString(names[0], taskPanelX + 10, taskPanelY + 2 + top + 20, 0);
					}
				}
			}
		}
	}

	public static void layoutExtraButtons()
	{
	}

	public static void layoutExtraPanels()
	{
	}

	public static int handleExtraButtons()
	{
		return -1;
	}

	public static void drawExtraButtons()
	{
	}

	/**
	 * Always returns -1, so in handleInput control always passes on to the city name or coordinate
	 * handler.
	 */
	public static int handleExtraPanels()
	{
		return -1;
	}
}
