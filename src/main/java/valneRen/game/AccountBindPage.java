/*
 * Drives the account screens shown before play starts: login, registration, password change and
 * binding, the server partition list, bulletins, country and role selection, resource updates and
 * the settings menu. It also holds the handlers for the server replies that feed those screens.
 * All state lives in static fields that every method shares. runCurrentPage and drawCurrentPage
 * run once per frame and switch on pageState, except that while loginState is 0 or more the status
 * prompt opened by showServerListPanel takes the input, through updateLoginState. Reply parsers
 * such as handleLoginResponse and parseConfigTable fill parallel per-category arrays, which the
 * partition screens and handlePartitionSelect read by category and row.
 */
package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.TextRes;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.extAPI.ExtAPI;
import valneRen.SessionInfo;
import valneRen.conn.NetClient;
import valneRen.data.GameSessionData;
import scriptAPI.baseAPI.BaseRes;
import valneRen.ClientInfo;
import valneRen.PageMain;
import valneRen.data.PlayerData;
import sdk.SdkLogin;
import sdk.UcSdk;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.ScrollView;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.XUCZBAPI;
import java.util.Calendar;
import valneRen.conn.NetSender;
import server.ServerInfo;
import valneRen.conn.PacketBuilder;
import valneRen.data.AccountStore;
import valneRen.data.BattleDataCodec;
import valneRen.data.GameDataLoader;
import valneRen.data.RecordTable;
import valneRen.data.ResIdMapping;
import valneRen.gameHD.MainMenuPage;
import app.recharge.UcChannel;
import valneRen.data.CityTable;
import ui.ScrollText;
import ui.VerticalPanelCache;
import scriptAPI.baseAPI.BaseMath;

/**
 * 账户绑定、实名验证、注册登录、激活相关页面与应答处理。
 */
public class AccountBindPage {
    /**
     * pageState value whose branch in runCurrentPage waits on a dialog. Answer 0 opens a web page
     * and exits the app; answer 1 returns to page 56 or to the saved phase.
     */
    public static final int PAGE_EXIT_PROMPT = 55;
    public static int arrowHeight;
    public static final String registAccountKey = "registAccount";
    public static final String registPlayerNameKey = "registPlayername";
    public static short itemCount;
    public static final byte registAgeValue = 20;
    /**
     * Load state of each server category. 0 means loaded, 100 means requested, and a negative
     * value means not loaded yet (-100) or an error code written by fillHeaderBytes.
     */
    public static byte[] headerBytes;
    public static final int FLAG_ON = 1;
    /**
     * pageState value whose update and draw are handed to Menus.LoginMenu.
     */
    public static final int PAGE_GAME_START = 56;
    public static int arrowWidth;
    public static final String registPasswordKey = "registPassword";
    public static short countryItemHeight;
    public static final byte registTypeValue = 21;
    /**
     * Static fields without an initializer start as null, 0 or false. Arrays such as this one must
     * be allocated before elements are read or written, or a NullPointerException is thrown.
     */
    // 按类型存储的活动列表
    public static String[][] activityTitles;
    public static final int FLAG_TWO = 2;
    /**
     * pageState value for the server transfer flow that stepLoginState advances; when that returns
     * 0 the page goes back to 28.
     */
    public static final int PAGE_FOLLOW_UP = 58;
    public static int buttonX;
    public static final String registPasswordSureKey = "registPasswordSure";
    public static byte cardSlot;
    public static final byte countryTypeValue = 22;
    public static String[][] activityDescs;
    public static final int FLAG_FOUR = 4;
    public static final int fiftyNine = 59;
    public static int baseX;
    public static final String registTelKey = "registTel";
    public static final byte telTypeValue = 23;
    public static String[][] activityDetails;
    public static String activationCode;
    /**
     * pageState 60 shows a dialog and returns to page 8 once DialogScreen.updateDialog reports it
     * closed.
     */
    public static final int PAGE_CHOOSE_COUNTRY = 60;
    public static int centerX;
	public static int lineHeight;// 输入框高度
    public static int checkHeight;
    public static final byte activityTypeValue = 24;
    public static String[][] activityImages;
    /**
     * pageState value that draws the server screen under a translucent layer with the activation
     * code box on top; its update returns to page 28 once handleActivityInput gives a result.
     */
    public static final int PAGE_REFRESH = 61;
    public static int labelWidth;
    public static short[] countryFlags;
    public static final byte friendTypeValue = 25;
    public static byte[][] activityFlags;
    public static final String accountKey2 = "account";
    public static int fieldWidth;
    public static int[][] countryCities;
    public static final byte accountTypeValue = 26;
    public static int[][] activityOrders;
    public static final String passWordKey = "passWord";
    public static final short passWordCodeValue = 1633;
    /**
     * Rect of the previous-page button on the bulletin page (x, y, width, height), set by
     * layoutRegistForm.
     */
    public static int[] accountIdList;
    public static final byte passWordTypeValue = 27;
    public static int[][] activityLevels;
    public static final short iconRes = 1751;
    /**
     * For each transfer server, its index in the category 2 tables; filled by handleCharacterInfo
     * and read through the list row index.
     */
    public static int[] challengeIndexes;
    public static final byte itemTypeValue = 28;
    public static String[][] activityNotes;
    public static final short RES_1748 = 1748;
    public static short[] iconIds;
    public static final byte jobTypeValue = 29;
    public static byte[][] activityCategories;
    public static final short RES_1747 = 1747;
    public static int fieldOffset;
    public static int challengeWidth;
    public static final byte kindTypeValue = 30;
    public static String[][] activityExtras;
    public static final short RES_1744 = 1744;
    public static int challengeHeight;
    public static int challengeTextHeight;
    public static final byte levelTypeValue = 31;
    public static String[][][] activityResPaths;
    public static boolean closed;
    public static final short RES_1767 = 1767;
    public static int buttonWidth;
    public static boolean dirty;
    public static final byte mailTypeValue = 35;
    public static int[][] activityValues;
    public static int buttonGap;
    public static int barHeight;
    public static final short nameCodeValue = 1762;
    public static int barValue;
    public static int arrowLeftX;
    public static final byte nameTypeValue = 36;
	public static String accountName;// 用户名
    public static final int FIELD_ACCOUNT = 0;
    public static short[][][] itemRects;
    public static int arrowY;
    public static final byte optionTypeValue = 37;
    public static final int FIELD_PASSWORD = 1;
    public static short[][][] pageSlots;
    public static int itemHeight;
    public static final byte pageTypeValue = 38;
    public static int[] pageCounts;
    public static final int zeroValue = 0;
    public static final byte queueTypeValue = 39;
    public static final int zeroIndex = 0;
    public static final int oneValue = 1;
    public static byte accountStatusA;
    public static final byte rowTypeValue = 40;
    public static final int oneIndex = 1;
    public static final int twoValue = 2;
    public static final int twoIndex = 2;
    public static final int threeValue = 3;
    public static int opTimes;
    public static final int threeIndex = 3;
    public static final int fourValue = 4;
    public static int opSelectedIndex;
    public static final int fourIndex = 4;
    /**
     * 1-based page of the bulletin list. While it is 0 no page has been chosen, and
     * layoutRegistForm asks for page 1. Page changes stay within 1..pageCount.
     */
    public static int currentPage;
    public static String accountName2;
    public static String[] accountKeys;
    public static byte accountStatusB;
    public static final int RES_ID_1622 = 1622;
    public static int buttonWidth2;
    public static byte[][] resData;
    /**
     * Reset to 0 by resetRoles. pollSelection rebuilds the list rows only while it is 0, and
     * copies headerValue2 into it once row names exist.
     */
    public static int lastPageIndex;
    public static int buttonWidth4;
    /**
     * Time of the last progress during a resource check or download. checkResourceUpdate gives up
     * after 60000 ms with no change.
     */
    public static long lastUpdateTime;
    //登陆相关
    public static int loginState;									// 登陆状态
    /**
     * Used two ways. Several pages return to pageState equal to this value when they close. While
     * the network setup prompt (39) is answered, it picks what runs next: 0 shows the login form,
     * 1 sends a visitor login, 2 sends a registration.
     */
    public static int connPhase;
    public static byte clickState;
    public static final short titleTextId = 1628;
    public static int agreeBtnWidth;
    public static short[] iconWidths;
    public static String[] keyNames;
    /**
     * Focused element of the bulletin page: 0 the list, 1 previous, 2 page number, 3 next, 4
     * return. Role creation also stores the chosen icon index here.
     */
    public static int selectedIndex;
    public static int accountIndex;
    public static String[] menuItems;
    public static final short RES_1665 = 1665;
    public static int countryIndex;
    /**
     * When set, saved accounts keep the password; otherwise an empty string is stored in its
     * place.
     */
    public static boolean autoLogin;
    public static byte displayMode;
    public static int[] scrollY;
    public static final int STATE_START = 0;
    /**
     * Focused row of the binding form: 0 account, 1 password, 2 phone, 3 confirm, 4 back.
     */
    public static int accountStatus;
    public static boolean channelChecked;
    public static final short RES_1666 = 1666;
    public static int cityNameIndex;
    public static final short RES_1729 = 1729;
    public static byte buttonFocus;
    public static String[] cityNames;
    public static final int PAD_SMALL = 4;
    public static final int fifteenValue = 15;
    public static final short RES_1627 = 1627;
    public static String cityName;
    public static final short RES_1667 = 1667;
    public static int customValue;
    public static final short RES_1729_ALT = 1729;
    /**
     * Rect of the page-number label on the bulletin page; a tap on it focuses element 2.
     */
    public static int[] checkRects;
    public static String[] countryLabels;
    public static final int ITEM_GAP = 8;
    public static final int fifteenIndexValue = 15;
    public static final int RES_ID_1751 = 1751;
    public static String countryName;
    public static final short RES_1668 = 1668;
    public static byte cityByte;
    public static final short RES_1723 = 1723;
    public static String[] partitionLabels;
    public static String[] accountDetail;
    public static final int BUTTON_COUNT = 9;
    public static final String loginBakImageKey = "loginBakImage";
    public static final int RES_ID_1743 = 1743;
    public static final short RES_1669 = 1669;
    public static final byte stepZero = 0;
    public static final short RES_1724 = 1724;
    public static byte[] redPoint;
    public static final int LIST_GAP = 10;
    public static final int RES_ID_1744 = 1744;
    public static final byte offByte = 0;
    public static final byte stepTwo = 2;
    public static final short shortZero = 0;
    /**
     * Stage of checkResourceUpdate in mode 0: 0 list the resources, 1 wait for the user to accept,
     * 2 download, 3 failure prompt.
     */
    public static int resLoadStage;
    public static String[] detailTexts;
    public static final int PAD_XL = 12;
    public static final short accountPacketCodeValue = 1629;
    public static final int RES_ID_1746 = 1746;
    public static final byte onByte = 1;
    public static final byte stepFour = 4;
    public static final byte zeroTypeValue = 0;
    /**
     * Mode 0 checks, downloads and stores the listed resources. Any other mode only waits until
     * every entry of resData is filled.
     */
    public static int resLoadMode;
    public static final int mediumGap = 16;
    public static final short RES_1740 = 1740;
    public static final int RES_ACTIVITY = 1738;
    public static byte inputMode;
    public static int netstate;
    /**
     * Rect of the next-page button on the bulletin page; a tap on it focuses element 3.
     */
    public static int[] labelRects;
    public static final byte oneTypeValue = 1;
    public static final byte zeroByte = 0;
    public static int headerValue;
    public static final int ROW_COUNT = 20;
    public static final short RES_1745 = 1745;
    public static final int RES_ID_1769 = 1769;
    public static final short indexZeroShort = 0;
    public static final byte twoTypeValue = 2;
    public static final byte oneByte = 1;
    public static int activityStepIndex;
    public static final int ROW_LIMIT = 21;
    public static final short RES_1751 = 1751;
    public static final int RES_ID_1762 = 1762;
    public static short cursorIndex;
    public static final short indexOneShort = 1;
    public static final byte threeTypeValue = 3;
    public static final byte twoByte = 2;
    public static int detailPhase;
    public static final int twentyFourPageValue = 24;
    public static final short RES_1743 = 1743;
    public static final int RES_ID_1742 = 1742;
    public static final short RES_1731 = 1731;
    public static short cursorX;
    public static final byte fourTypeValue = 4;
    public static final byte threeByte = 3;
    public static long[] characterSlots;
    public static final int twentyEightPageValue = 28;
    public static final short RES_1755 = 1755;
    public static final short RES_1627_ALT = 1627;
    public static final short RES_1734 = 1734;
    public static short cursorY;
    public static final byte fiveTypeValue = 5;
    public static final byte fourByte = 4;
    public static String[] characterNames;
    public static final int inset = 30;
    public static final short RES_1760 = 1760;
    public static final short RES_1720 = 1720;
    public static final short RES_1723_ALT = 1723;
    public static short cursorType;
    public static final byte sixTypeValue = 6;
    public static long lastCheckTime;
    public static int[] characterIcons;
    public static final int rowHeightA = 32;
    public static final short RES_1762 = 1762;
    public static int rowSpacing;
    public static final short RES_1718 = 1718;
    public static byte fontMode;
    public static final byte sevenTypeValue = 7;
    public static String hintText;
    public static byte[] redPoint2;
    public static final int ROW_ITEM_COUNT = 34;
    public static short[][][] pageRects;
    public static final short RES_1722 = 1722;
    public static final short RES_1670 = 1670;
    public static final String chooseCountryKey = "chooseCountry";
    public static final byte eightTypeValue = 8;
    public static String bindCode;
    public static String[] accountLabels;
    public static final int rowHeightC = 36;
    public static final short MAX_SCRIPT_ID = 1687;
    public static short[][][] slotRects;
    public static final byte nineTypeValue = 9;
    public static String areaKey;
    public static String[] defaultAccountSuffixes;
    public static final int rowHeightD = 38;
    public static final short RES_1689 = 1689;
    public static int balanceValue;
    /**
     * Two tables filled by readServerList, each row an id read as a long. The other country*
     * arrays are parallel to it by table and index.
     */
    public static long[][] countryItems;
    public static final byte tenTypeValue = 10;
    /**
     * Chosen value index per settings row, 18 rows, loaded by loadSlotIds.
     */
    public static int[] gameSetOptionIndexes;
    public static String pendingCommand;
    public static final int fortyPageValue = 40;
    public static final short RES_1691 = 1691;
    public static int pendingState;
    public static int clockTime;
    public static short lastY;
    public static String[][] countryNames;
    public static final byte elevenTypeValue = 11;
    public static int activationIndex;
    public static final int fortyTwoPageValue = 42;
    public static final short RES_1688 = 1688;
    public static int netListIndex;
    public static int cityFlagIndex;
    public static String[][] countryKings;
    public static final byte twelveTypeValue = 12;
    /**
     * Number of icons scrolled off the left of a row on the role creation screen; a tapped column
     * is offset by it to reach the real icon.
     */
    public static int scrollIndex;
    public static final int fortyFourPageValue = 44;
    public static final short RES_1690 = 1690;
    public static int count;
    /**
     * Toggled by the agree box of the registration form; submitRegist refuses to send while it is
     * false.
     */
    public static boolean agreeChecked;
    public static final short RES_1631 = 1631;
    public static String[][] cityNameTable;
    public static final byte thirteenTypeValue = 13;
    public static short[] excellentRects;
    public static final int fortySixPageValue = 46;
    public static final short RES_1692 = 1692;
    public static int tabIndex;
    public static String authToken;
    public static final short RES_1644 = 1644;
    public static byte[][] currentData;
    public static final byte fourteenTypeValue = 14;
    public static final String activityAccKey = "activityAcc";
    public static boolean enabled;
    public static final int fortyEightPageValue = 48;
    public static int buttonWidth5;
    public static final short RES_1642 = 1642;
    public static int[][] activeItems;
    public static final byte fifteenTypeValue = 15;
    /**
     * Return button rect of the bulletin page, set by layoutRegistForm.
     */
    public static short[] buttonRects;
    public static String passwordCode;
    public static final int LIST_PADDING = 50;
    public static int labelWidth2;
    public static final short RES_1635 = 1635;
    public static final short RES_1636 = 1636;
    public static final int optionZero = 0;
    public static final byte sixteenTypeValue = 16;
    public static byte initialTab;
    public static final int fiftyTwoPageValue = 52;
    public static int touchX;
    public static int scrollOffset;
    public static final short RES_1723_THIRD = 1723;
    public static final short RES_1753 = 1753;
    public static final int optionOne = 1;
    public static final byte seventeenTypeValue = 17;
    public static String helpText;
    public static final int fiftyThreePageValue = 53;
    public static int touchY;
    public static int scrollMax;
    public static final short RES_1725 = 1725;
    public static final int optionTwo = 2;
    public static final byte eighteenTypeValue = 18;
    public static String[] helpLines;
    public static final int PAGE_PAYMENT = 54;
    public static int touchDelta;
    public static int scrollStep;
    public static final int PAD_M = 8;
    public static final int optionThree = 3;
    public static final byte nineteenTypeValue = 19;
    public static final String[] netMessages;
    public static final int SCREEN_WIDTH = BaseUtil.getScreenW();
    public static final int SCREEN_HEIGHT = BaseUtil.getScreenH();
    public static final int SCALED_ONE = UiScale.scale(1);
    public static final int SCALED_TWO = UiScale.scale(2);
    public static final int SCALED_EIGHT = UiScale.scale(8);
    public static final int FONT_HEIGHT = BasePaint.getFontHeight();
    public static final int screenWidth = BaseUtil.getScreenW();
	public static final int screenHeight = BaseUtil.getScreenH();
    public static final int fontHeight = BasePaint.getFontHeight();
    public static int panelX;
    public static int panelY;
	public static short panelWidth;
	public static short panelHeight;
    public static int panelBottom;
    public static final int LAYOUT_HEIGHT;
    public static boolean helpOpen;
    public static final short[] TAB_RES_IDS;
    public static final short[] TAB_ICON_IDS;
    public static final String[] TAB_LABELS;
    public static String accountText;
    public static String passwordText;
    public static String passwordConfirmText;
    public static boolean realNameFlag;
    public static String accountEmail;
    public static String[] accountOptions;
    public static boolean channelOpen;
    public static byte BT_1;
    public static byte BT_2;
    public static byte BT_3;
    public static byte BT_4;
    public static byte BT_5;
    public static byte BT_6;
    public static byte BT_7;
    public static byte BT_8;
    public static byte BT_9;
    public static byte BT_10;
    public static byte BT_11;
    public static final short[] BUTTON_RES_IDS;
    public static final short[] BUTTON_ICON_IDS;
    public static String oldPassword;
    public static String newPassword;
    public static String[] menuLabels;
    public static boolean isFastLogin;
    public static final short RES_SUBMIT = 1718;
    public static final short RES_CANCEL = 1722;
    public static final short RES_BACK = 1740;
    public static final int RES_BIND = 1742;
    public static final int RES_TITLE = 1746;
    public static byte accountTab;
    public static byte passwordTab;
    public static byte confirmTab;
    public static byte telTab;
    public static byte submitTab;
    public static String cityMsg;
    public static final String[] GAME_SET_MENU;
    public static byte countryCode;
    public static byte cityCode;
    public static String closedMsg;
    public static byte errorCode;
    public static int[] optionValues;
    public static final String[] AGREEMENT_TEXTS;
    public static final String[][] SUB_MENU_ITEMS;
    public static short[] partitionRect;
    public static final String[] MENU_ITEMS;
    public static String sosUrl;
    public static String jdUrl;
    public static short[] iconHeights;
    public static String accountName3;
    public static String accountName4;
    public static String accountPwd;
    public static String accountPwdConfirm;
    public static String[] cityLabels;
    public static short[] buttonWidths;
	public static final int RES_HTTP = 1738;
    public static final short RES_ACT = 1731;
    public static final short RES_LOGIN = 1755;
    public static String RES_CLOSE;
    public static final short RES_NOTICE = 1627;
    public static String RES_HINT;
    public static final short RES_DETAIL = 1690;
    public static short[] tabRects;
    public static String gameTitle;
    public static short gameSetState;
    public static short[][][] optionRects;
    public static final String[] FLAG_LABELS;
    public static String cityText;
    public static int loginIndex;
    public static short[] leftArrowRect;
    public static short[] rightArrowRect;
    public static short cursorIconId;
    public static short opButtonWidth;
    public static short countryId;
    public static String detailText;
    public static boolean slotProcessed;
    public static short[][][] tabSlots;
    public static short[][][] listSlots;
    public static int categoryCount;
    public static short myCountryIndex;
    public static int maxColumns;
    public static long lastRefreshTime;
    public static String loginToken;
    public static String activityKey;
    public static String activityDetailKey;
    public static boolean mailEnabledFlag;
    public static boolean isTransition;
    public static final String[] ERROR_MESSAGES;
    public static final byte[] HOST_CODES;
    public static final short[][] BUTTON_SIZES;
    public static final short[][] BUTTON_OFFSETS;
    public static int buttonAreaX;
    public static int buttonAreaY;
    public static boolean needPlayVideo;
    public static String mailInitText;
    public static byte loadPhase;
    public static final int[] COLOR_PALETTE;
    public static String[] resList;
    public static String channelName;
    public static String cachedRes;
    public static String productName;
    public static String productName2;
    public static String productName3;
    public static boolean isLanguageToggle;
    public static boolean qrCodeChecked;
    public static boolean displayFlag;
    public static int screenSize;
    public static boolean mailFlag;
    public static boolean bindingPending;
    public static String pendingServerAddress;
    public static short s_panelWidth;
    public static int s_selectedActivity;
    public static int s_detailState;
    public static int s_panelHeight;
    public static String[] s_activityTitles;
    public static final short c_maxScriptId = 1687;
    public static int screenWidth2 = BaseUtil.getScreenW();
    public static int marginX;
    public static int marginY;
    public static int wideButtonWidth;
    public static int scaledGap;
    public static final int fontHeight3;
    public static boolean s_menuInitialized;
    public static final short[] s_buttonSizes;
    public static final short[] s_buttonOffsets;
    public static final String[] s_buttonLabels;
    public static String s_accountInput;
    public static String s_passwordInput;
    public static String s_confirmInput;
    public static boolean s_firstShow;
    public static String s_mainMenuKey;
    public static String[] s_buttonIds;
    public static boolean s_needRepaint;
    public static byte s_currentTab;
    public static byte s_pageMain;
    public static byte s_pageRegister;
    public static byte s_pageSettings;
    public static byte s_pageAccount;
    public static byte s_pageQuickRegister;
    public static byte s_pageHelp;
    public static byte s_pageWebsite;
    public static byte s_pageBinding;
    public static byte s_pageAlterPassword;
    public static byte s_pageActivity;
    public static final short[] s_RES_IDS;
    public static final short[] s_buttonResIds;
    public static String s_registListKey;
    public static String s_registCmdKey;
    public static String[] s_defaultAccountSuffixes;
    public static boolean s_registFirstShow;
    public static final String c_PROMPT_TEXT;
    public static final String c_hintTextPassword;
    public static final String c_hintTextTel;
    public static final String c_noteText;
    public static final String c_agreementText;
    public static byte s_registStateIdle;
    public static byte s_registStateSending;
    public static byte s_registStateDone;
    public static byte s_registStateFailed;
    public static byte s_registStateError;
    public static String s_gameName;
    public static final String[] c_agreementTexts;
    public static byte s_agreementPage;
    public static byte s_agreementLine;
    public static String s_registResult;
    public static byte s_settingsTab;
    public static int[] s_gameSetOptionIndexes;
    public static final String[] c_MENU_ITEMS;
    public static final String[][] c_SUB_MENU_ITEMS;
    public static short[] s_itemTypes;
    public static final String[] s_accountMenuLabels;
    public static String s_accountMenuKey;
    public static String s_smsHint;
    public static short[] s_iconIds;
    public static String s_accountText;
    public static String s_passwordText;
    public static String s_phoneText;
    public static String s_accountKey;
    public static String[] s_accountKeys;
    public static short[] s_iconWidths;
    public static String s_oldPassword;
    public static String s_newPassword;
    public static String s_confirmPassword;
    public static String s_alterAccount;
    public static String s_alterPwKey;
    public static String s_alterCmdKey;
    public static String s_mapHelpText;
    public static short[] s_helpResIds;
    public static String s_helpListKey;
    public static short s_helpIndex;
    public static short[] s_helpOpResIds;
    public static final String[] c_helpTexts;
    public static String s_helpOpListKey;
    public static int s_helpScroll;
    public static short[] s_helpImageIds;
    public static short[] s_helpImageIdsAlt;
    public static short s_helpPage;
    public static short s_helpLine;
    public static short s_helpSelected;
    public static String s_helpText;
    public static boolean s_helpLoaded;
    public static short[][][] s_helpFrames;
    public static short[][][] s_helpFramesAlt;
    public static int s_activityCount;
    public static short s_activityResId;
    public static int s_activitySelected;
    public static long s_lastCheckTime;
    public static String s_activityKey;
    public static boolean s_activityLoaded;
    public static boolean s_activityDetailLoaded;
    public static final byte[] c_netFlags;
    public static final short[][] netRanges;
    public static final short[][] netRangesAlt;
    public static int s_netMessageIndex;
    public static int s_netPendingIndex;
    public static boolean s_netBusy;
    public static String s_netText;
    public static byte s_netState;
    public static final int[] serverStatusColors;
    public static String[] serverStatusLabels;
    public static String s_serverName;
    public static String s_serverAddress;
    public static String s_noticeTitle;
    public static String s_noticeBody;
    public static String s_noticeLink;
    public static boolean s_loginPending;
    public static boolean s_loginDone;
    public static boolean s_loginFailed;
    public static int s_loginRetryCount;
    public static boolean s_exitConfirm;
    public static boolean s_exitRequested;
    public static String s_pendingUrl;

    static {
        // Margins scale with the screen: 5 px per 240 px of width and 5 px per 320 px of height. A
        // 480 by 640 screen gives marginX 10 and marginY 10.
        marginX = (screenWidth2 * 5) / 240;
        marginY = (screenHeight * 5) / 320;
        // Button widths grow with marginX. At width 240 marginX is 5, so the widths are 50 and 70.
        buttonWidth =  (((marginX*2 + 40)))  ;
        wideButtonWidth =  (((marginX*2 + 60)))  ;
        scaledGap =  (DrawUtil.scale(8)) ;
        fontHeight3 = BasePaint.getFontHeight();
        s_menuInitialized = false;
        s_buttonSizes = new short[]{1755, 1762, 1760};
        s_buttonOffsets = new short[]{1687, 1688, 1689,  3080, 1690, 1717};
        s_buttonLabels = new String[]{
            "注册账号",
            "游戏设置",
            "账号管理",
            "一键注册",
            "游戏帮助",
            "访问官网"
        };
        s_accountInput = "";
        s_passwordInput = "";
        s_confirmInput = "";
        s_firstShow = true;
        s_mainMenuKey = "mainMenu";
        s_buttonIds = new String[]{"i1", "i2", "b0", "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8", "b9"};
        s_needRepaint = true;
        // -1 marks that no tab is current; the s_page* bytes below number the tabs 0 to 9.
        s_currentTab = (byte)-1;
        s_pageMain = (byte)0;
        s_pageRegister = (byte)1;
        s_pageSettings = (byte)2;
        s_pageAccount = (byte)3;
        s_pageQuickRegister = (byte)4;
        s_pageHelp = (byte)5;
        s_pageWebsite = (byte)6;
        s_pageBinding = (byte)7;
        s_pageAlterPassword = (byte)8;
        s_pageActivity = (byte)9;
        s_RES_IDS = new short[]{1751, 1743, 1744, 1746};
        s_buttonResIds = new short[]{1769, 1762};
        s_registListKey = "registList";
        s_registCmdKey = "registCmd";
        s_defaultAccountSuffixes = new String[]{"", "", "", ""};
        s_registFirstShow = true;
        // Prompt and hint texts are looked up once, when the class loads.
        c_PROMPT_TEXT = TextRes.get(1369, "di_注账号为", null);
        c_hintTextPassword = TextRes.get(1370, "di_注密码为", null);
        c_hintTextTel = TextRes.get(1371, "di_注手机号", null);
        c_noteText = TextRes.get(1372, "di_标注内容", null);
        c_agreementText = TextRes.get(1373, "di_注请阅读", null);
        s_registStateIdle = (byte)0;
        s_registStateSending = (byte)1;
        s_registStateDone = (byte)2;
        s_registStateFailed = (byte)3;
        s_registStateError = (byte)-100;
        s_gameName = "《三国争霸》";
        // The agreement text is a template; its game-name placeholder is filled from s_gameName.
        c_agreementTexts = new String[]{TextRes.get(1543, "re_说明用户协议", new String[][]{{"游戏名", "" + s_gameName} })};
        s_agreementPage = (byte)0;
        s_agreementLine = (byte)0;
        s_registResult = "";
        s_settingsTab = (byte)0;
        // One chosen value index per settings row. The 18 rows match c_MENU_ITEMS and
        // c_SUB_MENU_ITEMS entry for entry.
        s_gameSetOptionIndexes = new int[18];
        // Row labels of the settings list, in the same order as the choice lists below.
        c_MENU_ITEMS = new String[]{
            TextRes.get(1557, "di_联网设置", null),
            TextRes.get(2729, "di_资源点推送", null),
            TextRes.get(1559, "di_音乐", null),
            TextRes.get(2730, "di_体力推送", null),
            TextRes.get(1558, "di_画质设置", null),
            TextRes.get(2731, "di_抢城推送", null),
             TextRes.get(1564, "di_地图图标", null),
             TextRes.get(1568, "di_战场画质", null),
             TextRes.get(1569, "di_战场显示", null),
             TextRes.get(1565, "di_封地显示", null),
             TextRes.get(1563, "di_聊天设置", null),
             TextRes.get(1566, "di_默认封地", null),
             TextRes.get(1561, "di_内存设置", null),
             TextRes.get(1567, "di_显示绑定", null),
             TextRes.get(1562, "di_缓存设置", null),
             TextRes.get(1560, "di_音效", null),
             TextRes.get(2862, "di_刘海屏设置", null),
            TextRes.get(3235, "di_战场阵型调节", null),
        };
        // Choices for each settings row. The value stored for row i indexes row i here, and
        // updateGameSetMenu wraps it back to 0 after the last choice; the rows have two to five
        // choices.
        c_SUB_MENU_ITEMS = new String[][]{
            {TextRes.get(1383, "di_自动", null), TextRes.get(1384, "di_直连", null), TextRes.get(1385, "di_代理", null)},
            {TextRes.get(1386, "di_开", null), TextRes.get(1387, "di_关", null)},
            {TextRes.get(1386, "di_开", null), TextRes.get(1387, "di_关", null)},
            {TextRes.get(1386, "di_开", null), TextRes.get(1387, "di_关", null)},
            {TextRes.get(968, "di_高", null), TextRes.get(969, "di_中", null), TextRes.get(970, "di_低", null)},
            {
                TextRes.get(1386, "di_开", null),
                TextRes.get(1387, "di_关", null)
            },
            {TextRes.get(1395, "di_全部", null), TextRes.get(1396, "di_部分", null), TextRes.get(1387, "di_关", null)},
            {TextRes.get(968, "di_高", null), TextRes.get(969, "di_中", null), TextRes.get(970, "di_低", null)},
            {TextRes.get(968, "di_高", null), TextRes.get(969, "di_中", null), TextRes.get(970, "di_低", null)},
            {TextRes.get(1395, "di_全部", null), TextRes.get(1396, "di_部分", null), TextRes.get(1387, "di_关", null)},
            {
            TextRes.get(1390, "di_全接收", null), TextRes.get(1391, "di_全不收", null), TextRes.get(1392, "di_关世界", null),
            TextRes.get(1393, "di_关国聊", null), TextRes.get(1394, "di_关公聊", null)},
            {
                TextRes.get(1398, "di_场景", null),
                TextRes.get(1397, "di_列表", null)
                },
            {TextRes.get(1388, "di_大", null), TextRes.get(969, "di_中", null), TextRes.get(1389, "di_小", null)},
            {
                TextRes.get(1399, "di_显示", null),
                TextRes.get(1400, "di_不显示", null)},
            {
                TextRes.get(1388, "di_大", null),
                TextRes.get(969, "di_中", null),
                TextRes.get(1389, "di_小", null),
                TextRes
                .get(1387, "di_关", null)
                },
            {
                TextRes.get(968, "di_高", null),
                TextRes.get(969, "di_中", null),
                TextRes.get(970, "di_低", null),
                TextRes.get(1387, "di_关", null)
                },
            {
            TextRes.get(1386, "di_开", null),
            TextRes.get(1387, "di_关", null)
            },
           { TextRes.get(3237, "di_正", null),
           TextRes.get(3238, "di_斜", null),
            },
        };
        s_itemTypes = new short[]{1720, 1718, 1722, 1762};
        s_accountMenuLabels = new String[]{"账号绑定", "修改密码", "找回密码", "返回"};
        s_accountMenuKey = "accM";
        s_smsHint = TextRes.get(1546, "di_说明发送短息", null);
        s_iconIds = new short[]{1751, 1743, 1746, 1725, 1723};
        s_accountText = "";
        s_passwordText = "";
        s_phoneText = "";
        s_accountKey = "binding";
        s_accountKeys = new String[]{"bInput1", "bInput2", "bInput3", "bindB1", "bindB2"};
        s_iconWidths = new short[]{1751, 1748, 1747, 1744, 1767, 1762};
        s_oldPassword = "";
        s_newPassword = "";
        s_confirmPassword = "";
        s_alterAccount = "";
        s_alterPwKey = "alterPW";
        s_alterCmdKey = "alterCmd";
        s_mapHelpText = TextRes.get(1547, "di_说明地图操作", null);
        s_helpResIds = new short[]{1665, 1666, 1667, 1668, 1669, 1762};
        s_helpListKey = "helpList";
        s_helpIndex = (short)-1;
        s_helpOpResIds = new short[]{1731, 1734, 1723};
        c_helpTexts = new String[]{"1", "2", "3", "4", "5"};
        s_helpOpListKey = "helpOpList";
        s_helpScroll = 0;
        s_helpImageIds = new short[]{128, 129, 130, 131};
        s_helpImageIdsAlt = new short[]{132, 717, 718, 719};
        s_helpPage = (short)0;
        s_helpLine = (short)0;
        s_helpSelected = (short)-1;
        s_helpText = "";
        s_helpLoaded = false;
        // One frame slot per help page, five pages in all.
        s_helpFrames = new short[5][][];
        s_helpFramesAlt = new short[5][][];
        s_activityCount = 0;
        s_activityResId = (short)1657;
        s_activitySelected = -1;
        s_lastCheckTime = -1L;
        s_activityKey = "activity";
        activityDetailKey = "activityDetail";
        detailText = "";
        s_activityLoaded = false;
        s_activityDetailLoaded = false;
         // Status prompt texts, indexed by loginState. updateLoginState may replace an entry at
         // run time, as it does with the network setup result.
         netMessages = new String[]{
             TextRes.get(1458, "di_联网账号注册", null),
            TextRes.get(1459, "di_联网信息加载", null),
            TextRes.get(1484, "di_提示注册成功", null),
            TextRes.get(1470, "di_提示账密不空", null),
             TextRes.get(1473, "di_提示账密不同", null),
             TextRes.get(1481, "di_提示新密6位", null),
            TextRes.get(1485, "di_提示网异注败", null),
            TextRes.get(1486, "di_提示网异登败", null),
            TextRes.get(1487, "di_提示用户不在", null),
              TextRes.get(1488, "di_提示密码错误", null),
            TextRes.get(1489, "di_提示登败未知", null),
             TextRes.get(1490, "di_提示注败名在", null),
               TextRes.get(1460, "di_联网系统发送", null),
             TextRes.get(1491, "di_提示绑定成功", null),
            TextRes.get(1461, "di_联网创建角色", null),
             TextRes.get(1492, "di_提示名不符", null),
             TextRes.get(1493, "di_提示选择头像", null),
             TextRes.get(1494, "di_提示网异创败", null),
             TextRes.get(1495, "di_提示角色创成", null),
              TextRes.get(1496, "di_提示创败名不", null),
              TextRes.get(1497, "di_提示创败已在", null),
              TextRes.get(1498, "di_提示创败上限", null),
               TextRes.get(1499, "di_提示创败未知", null),
              TextRes.get(1500, "di_提示当前选国", null),
             TextRes.get(1501, "di_提示加国家中", null),
              TextRes.get(1502, "di_提示申加失败", null),
               TextRes.get(1503, "di_提示重新申请", null),
              TextRes.get(1504, "di_提示败国不在", null),
             TextRes.get(1505, "di_提示通行证登", null),
              "客户端版本过低，是否前去下载最新的客户端",
             TextRes.get(1462, "di_联网国家详细", null),
             TextRes.get(1506, "di_提示账密错误", null),
              TextRes.get(1507, "di_提示服关重选", null),
             TextRes.get(1508, "di_提示服维重选", null),
              TextRes.get(1509, "di_提示服满重选", null),
               TextRes.get(1510, "di_提示网络异常", null),
                TextRes.get(1463, "di_联网地图加载", null),
             TextRes.get(1511, "di_提示登败重登", null),
               TextRes.get(1464, "di_联网适配网络", null),
             TextRes.get(1512, "di_提示配置失败", null),
                TextRes.get(1289, "di_联网小于2位", null),
        };
        // Per-prompt flags, aligned with netMessages by index. showServerListPanel reads the
        // matching netFlags entry to choose the panel timeout.
        c_netFlags = new byte[]{1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0,
                                    1, 0, 1, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0};
        // Per-prompt button resource ids. showServerListPanel makes one button from each id and
        // shows a null entry as a prompt with no buttons; netRangesAlt gives the second image of
        // each button.
        netRanges = new short[][]{
            null, null, {1729}, {1729}, {1729}, {0}, {1729}, {1729}, {0}, {1729}, {1729}, {1729}, null, {1729},
            null, {1729}, {1729}, {1729}, {1729}, {1729}, {1729}, {1729}, {1729}, {1729, 1723}, null, {1729},
            {1729}, {1729}, null, {1729, 1723}, null, {1729}, {1729}, {1729}, {1729}, {1729}, null, {1729},
            null, {1729}, {1729}
        };
        netRangesAlt = new short[][]{
            null, null, {1729}, {1729}, {1729}, {0}, {1729}, {1729}, {0}, {1729}, {1729}, {1729}, null,
            {1729}, null, {1729}, {1729}, {1729}, {1729}, {1729}, {1729}, {1729}, {1729}, {1729, 1723}, null,
            {1729}, {1729}, {1729}, null, {1729, 1723}, null, {1729}, {1729}, {1729}, {1729}, {1729}, null,
            {1729}, null, {1729}, {1729}
        };
        s_netMessageIndex = -1;
        s_netPendingIndex = -1;
        s_netBusy = false;
        s_netText = "";
        s_netState = 0;
        // Five colours and five bracketed labels, kept at matching indices.
        serverStatusColors = new int[]{GameBg.colors[2], GameBg.colors[2], 16711680, 16776960, 65280};
        serverStatusLabels = new String[]{"[关闭]", "[" + TextRes.get(1448, "di_维护", null) + "]", "[" + TextRes.get(1449, "di_爆满", null) + "]", "[" + TextRes.get(1450, "di_繁忙", null) + "]", "[" + TextRes.get(1215, "di_良好", null) + "]"};
        s_serverName = "";
        s_serverAddress = "";
        s_noticeTitle = "";
        s_noticeBody = "";
        s_noticeLink = "";
        s_loginPending = false;
        s_loginDone = false;
        s_loginFailed = false;
        s_loginRetryCount = 0x0;
        s_exitConfirm = false;
        s_exitRequested = false;
        s_pendingUrl = null;
    }

    /**
     * Draws the bulletin detail page: a one-line title frame showing the selected title, a
     * scrolling text frame under it, and the return button. Both frames start 5 px inside the
     * content area and share s_panelWidth.
     */
    public static void drawDetailPanel() {
        GameBg.drawBackground((short) 3259);
        int left = DrawUtil.contentX + 5;
        int top = DrawUtil.contentY + 5;
        DrawUtil.drawFrame(5, left, top, s_panelWidth, fontHeight3 + 6);
        String title = TextRes.get(1661, "di_标题", null) + "：" + s_activityTitles[s_selectedActivity];
        DrawUtil.drawString(title, left + 5, top + 3, 0, GameBg.colors[0]);
        // Moves below the title frame: its fontHeight3 + 6 height plus a 5 px gap. The body frame
        // takes the rest of s_panelHeight, so with fontHeight3 at 16 the body starts 27 px lower
        // and is 27 px shorter than the panel.
        top += fontHeight3 + 11;
        DrawUtil.drawFrame(5, left, top, s_panelWidth, s_panelHeight - (fontHeight3 + 11));
        UiWidgets.VerticalPanelCache.drawScrollBar(activityDetailKey, left + s_panelWidth - 7, top + 5, s_panelHeight - (fontHeight3 + 11) - 10);
        String fallback = TextRes.get(1406, "di_内容取失败", null);
        // Entry 5 of the scroll info is the current scroll offset. The text is drawn that many
        // pixels higher and clipped to the body frame less a 5 px inset.
        short scrollOffset = UiWidgets.VerticalPanelCache.getScrollInfo(activityDetailKey)[5];
        String content = detailText;
        // A null detail text falls back to the fetch-failed message, so the body is never drawn
        // empty.
        if (content == null) {
            content = fallback;
        }
        BasePaint.drawStringRect(content, left + 5, top + 5 - scrollOffset, left + 5, top + 5, s_panelWidth - 10, s_panelHeight - (fontHeight3 + 11) - 10);
        // The return button is drawn highlighted only while s_detailState is 1.
        UiWidgets.MenuManager.draw("sysDetail", s_detailState == 1, true);
    }


    public static final String REGIST_ACCOUNT_KEY = "registAccount";
    public static final String REGIST_PASSWORD_KEY = "registPassword";
    /**
     * Highest bulletin page number; page input and page turns stay at or below it.
     */
    public static int pageCount;

    public static final int RESOURCE_CODE = 1744;
    public static final short TIP_TEXT_ID = 1687;
    /**
     * List area of the bulletin page (x, y, width, height), used both to build and to draw the
     * list.
     */
    public static short[] jobIdList;
    public static int headerValue2;

    public static int hoverIndex;

    public static String[] activityNames;
    public static String[] activityStartTimes;
    public static String[] activityEndTimes;
    /**
     * Set when login finds no bound key. runCurrentPage then reads the next popup answer as a bind
     * choice and clears the flag.
     */
    public static boolean bindRequired;

    /**
     * Key of each server category. Indices 0 to 2 are the fixed keys 1, 2 and 3; the rest come
     * from the login reply.
     */
    public static String[] categoryKeys;

    /**
     * Per category and row, the version field compared with the client version in
     * handlePartitionSelect (field 6 of a server row).
     */
    public static int[][] accountDataTable;
    public static byte subState;

    public static void handleLoginResponse(String value) {
        String[] lines = ExtAPI.split(value, "`");
        // The minus sign is checked first, so only replies such as -3`text reach the numeric test.
        if (lines[0].startsWith("-") && BaseUtil.intValue(lines[0]) < 0) {
            if (lines.length < 2) {
                TipPanel.showConfirm(valneRen.data.TextRes.getString(1527, "di_提示登陆失败", null));
            } else {
                TipPanel.showConfirm(lines[1]);
            }
        } else {
            TipPanel.setPopupFlag(false);
            String[] arrays = ExtAPI.split(value, "\n", false);
            String[] splits = ExtAPI.split(arrays[0], "`");
            NetClient.setAccountId(splits[0]);
            NetClient.setAccountName(splits[1]);
            String hGetString = splits[2];
            // A key of eleven zeros stands for no key and is stored as empty.
            if (hGetString.equals("00000000000")) {
                hGetString = "";
            }
            GameSessionData.setSessionKey(hGetString);
            // With no key and config flag 13 at 0, a bind prompt opens. bindRequired makes
            // runCurrentPage treat its answer as a bind choice.
            if (hGetString.equals("") && ConfigStore.getFlag(13) == 0) {
                TipPanel.setPopupFlag(true);
                bindRequired = true;
                TipPanel.showDialog(valneRen.data.TextRes.getString(1523, "di_提示未绑定", null), 0);
            }

            // The second-to-last field is shown as a notice dialog when it is non-empty and the
            // line has more than four fields.
            if (!splits[splits.length - 2].equals("") && splits.length > 4) {
                TipPanel.setPopupFlag(true);
                TipPanel.showDialog(splits[splits.length - 2], 1);
            }
            BaseUtil.intValue(splits[splits.length - 1]);
            String[] temp = new String[0];
            if (!arrays[1].equals("")) {
                temp = ExtAPI.split(arrays[1], "`", false);
            }
            String[] temp2 = { "最近", "推荐", "全部" };
            int length = 0;
            if (temp != null) {
                length = temp.length + 3;
                categoryKeys = new String[length];
                partitionLabels = new String[length];
                headerBytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    if (i < 3) {
                        categoryKeys[i] = "" + (i + 1);
                        partitionLabels[i] = temp2[i];
                        headerBytes[i] = (byte) 0;
                    } else {
                        String[] temp4 = ExtAPI.split(temp[i - 3], ":");
                        categoryKeys[i] = temp4[0];
                        partitionLabels[i] = temp4[1];
                        headerBytes[i] = (byte) -100;
                    }
                }
            } else {
                length = 3;
            }
            String[] temp3;
            // With special attribute 1, only rows containing the text 体验 are kept. Both passes
            // walk the same range, so the count and the copy agree.
            if (GameConfig.getSpecialAttr() == 1) {
                int length2 = 0;
                for (int i = 0; i < (arrays.length - 3); i++) {
                    if (arrays[i + 2].indexOf("体验") >= 0) {
                        length2++;
                    }
                }
                temp3 = new String[length2];
                int count = 0;
                for (int i = 0; i < (arrays.length - 3); i++) {
                    if (arrays[i + 2].indexOf("体验") >= 0) {
                        temp3[count] = arrays[i + 2];
                        count++;
                    }
                }
            } else {
                temp3 = new String[arrays.length - 3];
                for (int i = 0; i < temp3.length; i++) {
                    temp3[i] = arrays[i + 2];
                }
            }
            int size = temp3.length;

            String[] keys = new String[size];
            String[] nameIds = new String[size];
            String[] scriptIds = new String[size];
            String[] descIds = new String[size];
            String[] flags = new String[size];
            String[] statuses = new String[size];
            int[] orders = new int[size];
            int[] minVersions = new int[size];
            int[] maxVersions = new int[size];
            byte[] types = new byte[size];
            String[] levels = new String[size];
            byte[] leafs = new byte[size];

            int[] counts = new int[length];
            int[] itemCategories = new int[size];
            // Each row needs at least 12 backquote fields: category key, name, detail,
            // description, image spec, order, minimum version, type, level text, leaf flag,
            // maximum version and status.
            for (int i = 0; i < size; i++) {
                String[] temp4 = ExtAPI.split(temp3[i], "`");
                keys[i] = temp4[0];
                nameIds[i] = temp4[1];
                // 未匹配到分类时归入"全部"
                int index = 2;
                // Category keys are compared as text and the first match wins. A row keyed 9 when
                // there is no category 9 is counted under index 2.
                for (int j = 0; j < categoryKeys.length; j++) {
                    if (categoryKeys[j].equals(keys[i])) {
                        index = j;
                        break;
                    }
                }
                // counts sizes each category's arrays, and itemCategories records where each row
                // goes, so the second pass needs no further key matching.
                counts[index]++;
                itemCategories[i] = index;
                scriptIds[i] = temp4[2];
                descIds[i] = temp4[3];
                flags[i] = temp4[4];
                orders[i] = BaseUtil.intValue(temp4[5]);
                minVersions[i] = BaseUtil.intValue(temp4[6]);
                types[i] = (byte) BaseUtil.intValue(temp4[7]);
                levels[i] = temp4[8];
                leafs[i] = (byte) BaseUtil.intValue(temp4[9]);
                maxVersions[i] = BaseUtil.intValue(temp4[10]);
                statuses[i] = temp4[11];
            }

            // One row array per category in each table. The tables are parallel, so index [c][i]
            // across all of them describes one server.
            accountDataTable = new int[length][];
            activityExtras = new String[length][];
            activityDescs = new String[length][];
            activityDetails = new String[length][];
            activityFlags = new byte[length][];
            activityLevels = new int[length][];
            activityTitles = new String[length][];
            activityNotes = new String[length][];
            activityCategories = new byte[length][];
            activityImages = new String[length][];
            activityResPaths = new String[length][][];
            activityOrders = new int[length][];
            // Default resource paths, used when a row's image field has no Y-separated parts.
            String basePath = "/game/" + SessionInfo.getGameDir();
            for (int j = 0; j < length; j++) {
                activityTitles[j] = new String[counts[j]];
                activityExtras[j] = new String[counts[j]];
                activityDescs[j] = new String[counts[j]];
                activityDetails[j] = new String[counts[j]];
                activityFlags[j] = new byte[counts[j]];
                accountDataTable[j] = new int[counts[j]];
                activityLevels[j] = new int[counts[j]];
                activityNotes[j] = new String[counts[j]];
                activityCategories[j] = new byte[counts[j]];
                activityImages[j] = new String[counts[j]];
                activityResPaths[j] = new String[counts[j]][];
                activityOrders[j] = new int[counts[j]];
                int index = 0;
                for (int k = 0; k < size; k++) {
                    // Items are placed by the category found for them above, in input order, so
                    // each row keeps the server's order within its category.
                    if (itemCategories[k] == j) {
                        activityTitles[j][index] = nameIds[k];
                        activityDescs[j][index] = descIds[k];
                        activityDetails[j][index] = scriptIds[k];
                        activityFlags[j][index] = leafs[k];
                        accountDataTable[j][index] = minVersions[k];
                        activityLevels[j][index] = maxVersions[k];
                        activityNotes[j][index] = levels[k];
                        activityCategories[j][index] = types[k];

                        // The image field is split on Y. The first part names the image and any
                        // further parts are resource paths, so aYbYc gives image a and paths b and
                        // c.
                        String[] temp5 = ExtAPI.split(flags[k], "Y");
                        activityImages[j][index] = temp5[0];
                        if (temp5.length > 1) {
                            activityResPaths[j][index] = new String[temp5.length - 1];
                            for (int w = 0; w < temp5.length - 1; w++) {
                                activityResPaths[j][index][w] = temp5[w + 1];
                            }
                        } else {
                            activityResPaths[j][index] = new String[2];
                            activityResPaths[j][index][0] = basePath + "/res/";
                            activityResPaths[j][index][1] = basePath + "/other/";
                        }
                        activityOrders[j][index] = orders[k];
                        activityExtras[j][index] = statuses[k];
                        index++;
                    }
                }
            }

            // The last line sets barValue only when it is all digits; drawLoginScreen prints that
            // number beside the first button.
            String str = arrays[arrays.length - 1];
            if (str != null && !str.equals("") && BaseUtil.isDigital(str)) {
                barValue = BaseUtil.intValue(str);
            }
            // Shows the first page, then validates the session in a separate request.
            selectPage(0);
            requestSessionValidate(NetClient.getSession());
        }
    }
    /**
     * List selection as it was before this frame's input is handled.
     */
    public static int selectedIndex_C;

    /**
     * Per-frame input for the bulletin list page. Returns 0 to open the selected bulletin, 1 for
     * the previous page, 2 to type a page number, 3 for the next page, 4 to leave, or -1 when
     * nothing happened. selectedIndex holds the focus with the same numbers, 0 being the list
     * itself.
     */
    public static int pollSelection() {
        boolean pressed = false;
        // mailEnabledFlag marks the page as still waiting for its list. runCurrentPage ignores
        // page turns while it is set, and the screen gets the glass overlay.
        if ((activityNames == null) && (lastPageIndex == 0)) {
            mailEnabledFlag = true;
        } else {
            mailEnabledFlag = false;
            lastPageIndex = headerValue2;
        }
        // Rows are rebuilt only while lastPageIndex is 0. It was just copied from headerValue2, so
        // a nonzero value there keeps the current rows.
        if ((activityNames != null) && (lastPageIndex == 0)) {
            initChallengeList();
        }
        // Menu state 0 means no press is under way. Taps and keys only move focus here; the action
        // fires when the state later becomes 2 or pressed is set.
        int state = TipPanel.getMenuState();
        if (state == 0) {
            // A tap on a button focuses it and starts the press animation; the result stays -1
            // until the press completes.
            if (BaseInput.isPointerAction(1, buttonRects[0], buttonRects[1], buttonRects[2], buttonRects[3])) {
                selectedIndex = 4;
                TipPanel.startPress(buttonRects[0], buttonRects[1], buttonRects[2], buttonRects[3]);
                return -1;
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                selectedIndex = 4;
                TipPanel.resetPressTimer();
                return -1;
            } else if (BaseInput.isPointerAction(1, accountIdList[0], accountIdList[1], accountIdList[2], accountIdList[3])) {
                selectedIndex = 1;
                TipPanel.startPress(accountIdList[0], accountIdList[1], accountIdList[2], accountIdList[3]);
                return -1;
            } else if (BaseInput.isSingleKeyPressed(131072)) {
                selectedIndex = 1;
                TipPanel.resetPressTimer();
                return -1;
            } else if (BaseInput.isPointerAction(1, labelRects[0], labelRects[1], labelRects[2], labelRects[3])) {
                selectedIndex = 3;
                TipPanel.startPress(labelRects[0], labelRects[1], labelRects[2], labelRects[3]);
                BaseInput.clearState();
                return -1;
            } else if (BaseInput.isPointerAction(1, checkRects[0], checkRects[1], checkRects[2], checkRects[3])) {
                selectedIndex = 2;
                TipPanel.startPress(checkRects[0], checkRects[1], checkRects[2], checkRects[3]);
                BaseInput.clearState();
                return -1;
            } else if (selectedIndex != 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    if (selectedIndex <= 4) {
                        selectedIndex--;
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    if (selectedIndex >= 1 && selectedIndex < 4) {
                        selectedIndex++;
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    pressed = true;
                    BaseInput.clearState();
                }
            }
            // The list reports its own events. A value equal to the row count moves focus to the
            // previous-page button, -100 or less gives focus to the list, and 10000 or more
            // selects the row.
            selectedIndex_C = DataStore.ListModel.getSelectedByName(activityKey);
            int key = DataStore.ListModel.handleInput(activityKey, 3);
            if (DataStore.ListModel.getItemCountByName(activityKey) != 0) {
                if (key == DataStore.ListModel.getItemCountByName(activityKey)) {
                    if (DataStore.ListModel.getItemCountByName(activityKey) - 1 == DataStore.ListModel.getItemCountByName(activityKey) - 1) {
                        selectedIndex = 1;
                    }
                } else if (key <= -100) {
                    selectedIndex = 0;
                } else if (key >= 10000) {
                    selectedIndex = 0;
                    pressed = true;
                    BaseInput.clearState();
                }
            }
        }

        // A page number typed into the compage box is applied once, if it is digits, lies in
        // 1..pageCount and differs from the current page. The page is then marked as loading until
        // new data arrives.
        String str = BaseInput.getText("compage");
        if (!str.equals("") && BaseUtil.isDigital(str) && currentPage != 0) {
            if (!str.equals("" + currentPage) && !mailEnabledFlag) {
                int i = BaseUtil.intValue(str);
                if (i >= 1 && i <= pageCount) {
                    currentPage = i;
                    resetRoles();
                    layoutRegistForm();
                    mailEnabledFlag = true;
                    BaseInput.clearText("compage");
                }
            }
        }

        if (mailEnabledFlag) {
            TipPanel.enableGlass();
        }

        // Returns the focused element as the action when a press finished (state 2) or a select
        // key was seen.
        if (pressed || state == 2) {
            if (selectedIndex == 0) {
                return 0;
            } else if (selectedIndex == 1) {
                return 1;
            } else if (selectedIndex == 2) {
                return 2;
            } else if (selectedIndex == 3) {
                return 3;
            } else if (selectedIndex == 4) {
                return 4;
            }
        }
        return -1;
    }

    /**
     * Draws the bulletin list page: one framed row per bulletin with its number, title and start
     * and end times, then four buttons along the bottom. An empty list shows a waiting text while
     * the names are still null and an empty-list text afterwards.
     */
    public static void drawActivityList() {
        // 绘制自定义边框
        boolean requesting = activityNames == null;
        DialogScreen.drawIllu2((short) 8290);

        //绘制活动列表
        int x = jobIdList[0];
        int y = jobIdList[1];
        int w = jobIdList[2];
        int h = jobIdList[3];

        if (DataStore.ListModel.getItemCountByName(activityKey) <= 0) {
            TipPanel.drawPanel(5, x, y, w, h);
            TipPanel.drawOutlinedString(requesting ? valneRen.data.TextRes.getString(219, "di_请求中", null) : valneRen.data.TextRes.getString(5, "di_列表为空", null), x + 5, y + 10, 0x7EF8C3, 0, 0);
        } else {
            // The separator sits one and a half bar heights above the list bottom and spans the
            // screen minus the inner margins and 10 px on each side.
            int separatorWidth = BaseUtil.getScreenW() - TipPanel.innerX * 2 - 10 * 2;
            int listBottom = TipPanel.innerY + TipPanel.innerHeight - 2;
            TipPanel.drawLabel(x, listBottom - barHeight - barHeight / 2, 10, separatorWidth, "", false);

            DataStore.ListModel.drawList(activityKey, x + w, y, h);

            // Row height is the total content height divided by the row count, less a 3 px gap:
            // 300 px over 6 rows gives 47.
            int itemH = DataStore.ListModel.getBoundsByName(activityKey)[5] / DataStore.ListModel.getItemCountByName(activityKey) - 3;

            int listScroll = DataStore.ListModel.getBoundsByName(activityKey)[4];
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(x, y - 3, w, h);
            for (int i = 0; i < DataStore.ListModel.getItemCountByName(activityKey); i++) {
                String timeText = "(" + valneRen.data.TextRes.getString(121, "di_开始时间", null) + activityStartTimes[i] + "    " + valneRen.data.TextRes.getString(1405, "di_结束时间", null) + activityEndTimes[i] + ")";
                int rowOffset = DataStore.ListModel.getItemOffsetByName(activityKey, i);
                // 跳过不在可见区域内的条目
                if (!(((rowOffset + itemH - listScroll) > 0) && ((rowOffset - listScroll) <= h))) {
                    continue;
                }

                // A row is highlighted only while focus is on the list itself, not on a button.
                int highlighted = (DataStore.ListModel.getSelectedByName(activityKey) == i && selectedIndex == 0) ? 1 : 0;
                TipPanel.drawPanel(5, x, y + rowOffset - listScroll, w, itemH);
                // Title and time are centred as a two-line block. With itemH 47 and fontHeight 16
                // the title starts (47 - 32) / 2 = 7 px below the row top.
                TipPanel.drawColorString(i + 1 + "、" + activityNames[i], x + 5, rowOffset + (y + y + itemH - 2 * fontHeight) / 2 - listScroll, 0, 0x339999);
                // The time line scrolls only when its row is highlighted and the text is wider
                // than the row less 10 px. Each row uses its own key, so scroll positions stay
                // separate.
                DataStore.ListRenderer.draw(
                        "ActivityTime" + i,
                        timeText,
                        x + 5,
                        rowOffset + (y + y + itemH - 2 * fontHeight) / 2 - listScroll + fontHeight,
                        w - 10,
                        highlighted != 0 && w - 10 < BasePaint.getStringWidth(timeText),
                        0x32C859);
                if (highlighted != 0) {
                    TipPanel.drawPanel(3, x - 2, y + rowOffset - listScroll - 3, w + 4, itemH + 6);
                }
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }

        // Return, previous and next buttons and the current/total page label, each highlighted by
        // selectedIndex with the numbering pollSelection uses.
        TipPanel.drawItemSlotRaw(buttonRects[0], buttonRects[1], 8, buttonRects[2], 2547, selectedIndex == 4);

        TipPanel.drawItemSlotRaw(accountIdList[0], accountIdList[1], 8, accountIdList[2], 2612, selectedIndex == 1);

        TipPanel.drawItemSlotRaw(labelRects[0], labelRects[1], 8, labelRects[2], 2617, selectedIndex == 3);

        //页码
        TipPanel.drawLabel(checkRects[0], checkRects[1], 8, checkRects[2], currentPage + "/" + pageCount, selectedIndex == 2);
    }

    /**
     * Opens the settings list and clears subState.
     */
    public static void resetState() {
        showSettingsMenu();
        subState = 0;
    }

    /**
     * Requests one page of bulletins for the current session with request id 7; the target list is
     * sent unchanged.
     */
    public static void requestBulletinPage(int currentPage) {
        NetClient.sendRequest(7, "common/bulletin/list.action?session=" + NetClient.getSession() + "&currentPage=" + currentPage + "&target=1,2,3,4,5,7,8,9,10,11,91");
    }

    public static String alterPwKey;

    public static int accountStateValue;
    public static String oldPasswordInput;
    public static String newPasswordInput;
    public static String accountGroup;

    public static String accountInput;

    /**
     * Per-frame input for the change-password form. Rows 0 to 3 edit the account, old password,
     * new password and repeated password; row 4 submits and row 5 returns to the account menu.
     */
    public static void handleAlterPassword() {
        String temp1 = BaseInput.getText("alterAcc");
        // Only non-empty text replaces the stored value, so a frame with no new input does not
        // wipe a field.
        if (!temp1.equals("") && !temp1.equals(accountInput)) {
            accountInput = temp1;
        }
        temp1 = BaseInput.getText("originPassword");
        if (!temp1.equals("") && !temp1.equals(oldPasswordInput)) {
            oldPasswordInput = temp1;
        }
        temp1 = BaseInput.getText("newPassword");
        if (!temp1.equals("") && !temp1.equals(newPasswordInput)) {
            newPasswordInput = temp1;
        }
        temp1 = BaseInput.getText("surePassword");
        if (!temp1.equals("") && !temp1.equals(accountGroup)) {
            accountGroup = temp1;
        }
        // On platform form 3 the fields are re-read with the stored values as defaults, and the
        // editor for the focused row is reopened every frame.
        if (BaseExt.getCurPatForm() == 3) {
            accountInput = BaseInput.getText("alterAcc", accountInput);
            oldPasswordInput = BaseInput.getText("originPassword", oldPasswordInput);
            newPasswordInput = BaseInput.getText("newPassword", newPasswordInput);
            accountGroup = BaseInput.getText("surePassword", accountGroup);
            if (accountStateValue == 0) {
                BaseInput.showText(1, "alterAcc", valneRen.data.TextRes.getString(1537, "di_标题输入账号", null), accountInput, 0, 3, 16, 0, false);
            } else if (accountStateValue == 1) {
                BaseInput.showText(1, "originPassword", valneRen.data.TextRes.getString(1538, "di_标题原密码", null), oldPasswordInput, 0, 6, 12, 0, false);
            } else if (accountStateValue == 2) {
                BaseInput.showText(1, "newPassword", valneRen.data.TextRes.getString(1539, "di_标题新密码", null), newPasswordInput, 0, 6, 12, 0, false);
            } else if (accountStateValue == 3) {
                BaseInput.showText(1, "surePassword", valneRen.data.TextRes.getString(1540, "di_标题确认密码", null), accountGroup, 0, 6, 12, 0, false);
            }
        }
        accountStateValue = DataStore.FormModel.getSelectedByName(alterPwKey);
        // A menu result ending in 2 means the focused row was activated.
        if (DataStore.FormModel.getStateByName(alterPwKey, 3).endsWith("2")) {
            if (accountStateValue == 0) {
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "alterAcc", valneRen.data.TextRes.getString(1537, "di_标题输入账号", null), accountInput, 0, 3, 16, 0, false);
            } else if (accountStateValue == 1) {
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "originPassword", valneRen.data.TextRes.getString(1538, "di_标题原密码", null), oldPasswordInput, 0, 6, 12, 0, false);
            } else if (accountStateValue == 2) {
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "newPassword", valneRen.data.TextRes.getString(1539, "di_标题新密码", null), newPasswordInput, 0, 6, 12, 0, false);
            } else if (accountStateValue == 3) {
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "surePassword", valneRen.data.TextRes.getString(1540, "di_标题确认密码", null), accountGroup, 0, 6, 12, 0, false);
            } else if (accountStateValue == 4) {
                // Checks run in order and stop at the first failure: every field filled, repeat
                // equal to new, at least 6 characters, then only digits or letters. For example,
                // new and repeat both abc12 pass the match but fail the length check.
                if (accountInput.equals("")) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1537, "di_标题输入账号", null));
                    return;
                }
                if (oldPasswordInput.equals("")) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1538, "di_标题原密码", null));
                    return;
                }
                if (newPasswordInput.equals("")) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1539, "di_标题新密码", null));
                    return;
                }
                if (accountGroup.equals("")) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1479, "di_提示二次密码", null));
                    return;
                }
                if (!accountGroup.equals(newPasswordInput)) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1480, "di_提示密码不符", null));
                    return;
                }
                if (accountGroup.length() < 6) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1481, "di_提示新密6位", null));
                    return;
                }
                if (!BaseUtil.isDigitalOrEn(accountGroup) || !BaseUtil.isDigitalOrEn(newPasswordInput)) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getString(1621, "di_提示密码12位", null));
                    return;
                }
                // Sends the change and shows a waiting message; onChangePasswordResult shows the
                // outcome later.
                sendChangePassword(accountInput, oldPasswordInput, newPasswordInput, accountGroup);
                TipPanel.showMessage(valneRen.data.TextRes.getString(1455, "di_联网修改密码", null));
            } else if (accountStateValue == 5) {
                layoutAccountMenu();
            }
        }
    }

    public static short detailWidth;
    public static int buttonImageWidth;
    public static short detailHeight;
    public static String[][] partitionServers;
    public static int buttonImageHeight;
    public static byte detailFocus;
    public static int smallImageWidth;
    public static int smallImageHeight;
    public static int loginStatus;
    public static int rowGap;
    public static int registStatus;
    public static int cellHeight;
    public static int cellWidth;
    public static int menuFocus;
    public static int visibleCount;
    public static int gridOffsetX;
    public static int leftArrowX;
    public static short[] partitionListRect;
    public static int topOffset;
    public static int rightArrowX;
/**
 * handlePartitionSelect treats 1 as the button menu and 0 or 2 as a server choice, 2 taking the
 * first recent entry.
 */
public static byte partitionMode;
    public static byte partitionSelected;
    public static short[] partitionFrame;
    /**
     * Screen of the country flow for updateCountry and drawCountry: 0 list, 2 detail, 4 dialog.
     */
    public static byte countryStep;
    public static final int STEP_COUNT = 9;
    public static int partitionTop;
    public static final int RES_ICON = 1762;
    public static int inputWidth;
    public static int inputHeight;
    public static String[] partitionNames;
    public static final int BUTTON_H = TipPanel.getItemHeight(1);
    public static final int LINE_H = TipPanel.getItemHeight(2);
    public static int returnButtonWidth;
    public static int accountButtonWidth;
    public static final short[] buttonIcons;
    public static final short[] linkIcons;
    public static final String[] linkLabels;
    public static String menuGroup;
    public static byte pageFlag;
    public static String userName;
    public static String password;
    public static String[] savedAccounts;
    public static String serverName;
    public static String[][] serverNames;
    /**
     * Linear focus on the role creation screen: the icons of row 0, then row 1, then the name
     * input, submit and back.
     */
    public static int focusIndex;
    public static short[] firstRowValues;
    public static short[] secondRowValues;
    public static short selectedGroup;
    public static short selectedValue;
    public static String playerName;
    public static short[][][] optionLinks;
    public static long selectTime;

    /**
     * Builds the server partition screen: a full-height frame as wide as the inner panel, a tab
     * strip with one icon per partition name, a list area below the icons, and two buttons under
     * the strip. It ends in mode 2 with nothing selected.
     */
    public static void layoutPartition() {
        PageMain.setStatus(4);
        clearPage();
        topOffset = 28;
        partitionTop = 28;
        int resHeight = BaseRes.getResHeight(1876, 0);
        int frameHeight = screenHeight;
        int frameWidth = TipPanel.innerWidth;
        // Pairs of resource ids handed to addIcon; the name tests below choose a pair by its
        // index.
        short[][] icons = {{3464, 3463}, {3450, 3449}, {3460, 3459}, {3470, 3469}, {3436, 3435}, {3454, 3453},
                {3422, 3421}, {3414, 3413}, {3442, 3441}, {3466, 3465}, {3420, 3419}, {3486, 3485}, {3404, 3487},
                {3482, 3481}, {3484, 3483}, {3448, 3447}, {3408, 3407}, {3444, 3443}, {3412, 3411}, {3476, 3475},
                {3446, 3445}, {3410, 3409}, {3406, 3405}, {3426, 3425}, {3428, 3427}, {3452, 3451}, {3438, 3437},
                {3474, 3473}, {3430, 3429}, {3432, 3431}, {3480, 3479}, {3462, 3461}, {3424, 3423}, {3416, 3415},
                {3478, 3477}, {3440, 3439}, {3458, 3457}, {3418, 3417}, {3456, 3455}};
        String[] buttons = {"PartitionAccount", "PartitionReturn"};
        short[] buttonRes = {-1, 2547};
        // The frame is centred; since its height equals the screen height, its top is 0.
        short[] frame = {(short) ((screenWidth2 - frameWidth) / 2), (short) ((screenHeight - frameHeight) / 2),
                (short) frameWidth, (short) frameHeight};
        partitionFrame = frame;
        short[] tabRect = new short[4];
        // Tab rect is inset 10 px and starts 35 + partitionTop px down. With height 320 and
        // partitionTop 28 it spans y 63 to 285, and the buttons sit 3 px below it at 288.
        tabRect[0] = (short) (frame[0] + 10);
        tabRect[1] = (short) (frame[1] + 35 + partitionTop);
        tabRect[2] = (short) (frame[2] - 20);
        tabRect[3] = (short) (frame[3] - 70 - partitionTop);
        // Old menu and panel entries are removed first, so repeated calls do not stack duplicates.
        MenuManager.removeGroup("LoginPartition", true);
        ScrollPanelManager.removePanel("LoginPartition");
        CommandBuffer.addCommand(buttons[0], 8, buttonRes[0], buttonRes[0], "", accountButtonWidth);
        CommandBuffer.addCommand(buttons[1], 8, buttonRes[1], buttonRes[1], "", returnButtonWidth);
        // Buttons are placed only when the group is newly added: the first at the left edge, the
        // return button right-aligned.
        if (MenuManager.addGroup("LoginPartition") == 0) {
            MenuManager.addItemWithPosition("LoginPartition", buttons[0], (short) (TipPanel.innerX + 10),
                    (short) (tabRect[1] + tabRect[3] + 3));
            MenuManager.addItemWithPosition("LoginPartition", buttons[1],
                    (short) (TipPanel.innerX + TipPanel.innerWidth - returnButtonWidth - 10),
                    (short) (tabRect[1] + tabRect[3] + 3));
        }
        ScrollPanelManager.addPanel("LoginPartition", tabRect);
        // the first name is skipped when the first partition has no servers
        for (int i = 0; i < partitionNames.length - (partitionServers[0].length <= 0 ? 1 : 0); i++) {
            // Names are compared as literal text, except the first two, which are looked up in
            // TextRes. A name not listed gets icons[15], the same pair as one listed name. With 5
            // names and an empty first partition, names 1 to 4 are used.
            String name = partitionNames[(partitionServers[0].length <= 0 ? 1 : 0) + i];
            if (name.equals(TextRes.getText(1410, "di_\u63a8\u8350", null))) {
                ScrollPanelManager.addIcon("LoginPartition", icons[0], null);
            } else if (name.equals(TextRes.getText(1395, "di_\u5168\u90e8", null))) {
                ScrollPanelManager.addIcon("LoginPartition", icons[1], null);
            } else if (name.equals("\u53cc\u7ebf")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[2], null);
            } else if (name.equals("\u79fb\u52a8")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[3], null);
            } else if (name.equals("\u8054\u901a")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[4], null);
            } else if (name.equals("\u4e09\u7ebf")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[5], null);
            } else if (name.equals("\u591a\u7ebf")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[6], null);
            } else if (name.equals("\u5317\u65b9")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[7], null);
            } else if (name.equals("\u5357\u65b9")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[8], null);
            } else if (name.equals("\u7f51\u901a")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[9], null);
            } else if (name.equals("\u7535\u4fe1")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[10], null);
            } else if (name.equals("\u6700\u70ed")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[11], null);
            } else if (name.equals("\u6700\u65b0")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[12], null);
            } else if (name.equals("\u6700\u706b")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[13], null);
            } else if (name.equals("\u6700\u8fd1")) {
                // this tab gets no icon
            } else if (name.equals("\u5176\u4ed6")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[15], null);
            } else if (name.equals("IOS")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[16], null);
            } else if (name.equals("\u8bfa\u57fa\u4e9a")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[17], null);
            } else if (name.equals("\u5b89\u5353")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[18], null);
            } else if (name.equals("\u667a\u80fd")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[19], null);
            } else if (name.equals("\u666e\u901a")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[20], null);
            } else if (name.equals("IPHONE")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[21], null);
            } else if (name.equals("ANDROID")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[22], null);
            } else if (name.equals("\u6d77\u5916")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[23], null);
            } else if (name.equals("\u97e9\u56fd")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[24], null);
            } else if (name.equals("\u65e5\u672c")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[25], null);
            } else if (name.equals("\u7f8e\u56fd")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[26], null);
            } else if (name.equals("\u8d8a\u5357")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[27], null);
            } else if (name.equals("\u5408\u533a")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[28], null);
            } else if (name.equals("\u6df7\u533a")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[29], null);
            } else if (name.equals("\u7efc\u5408")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[30], null);
            } else if (name.equals("\u6311\u6218")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[31], null);
            } else if (name.equals("\u9ad8\u7ea7")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[32], null);
            } else if (name.equals("\u521d\u7ea7")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[33], null);
            } else if (name.equals("\u4e2d\u7ea7")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[34], null);
            } else if (name.equals("\u514d\u8d39")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[35], null);
            } else if (name.equals("\u6536\u8d39")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[36], null);
            } else if (name.equals("\u9053\u5177")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[37], null);
            } else if (name.equals("\u65f6\u95f4")) {
                ScrollPanelManager.addIcon("LoginPartition", icons[38], null);
            } else {
                ScrollPanelManager.addIcon("LoginPartition", icons[15], null);
            }
        }
        // The list starts below the icon strip, whose height comes from resource 1876, and ends 5
        // px above the tab rect bottom. The scroll area is inset a further 3 px at top and bottom.
        int listTop = tabRect[1] + resHeight + 5;
        short[] listRect = {(short) (tabRect[0] + 5), (short) listTop, (short) (tabRect[2] - 10),
                (short) (tabRect[1] + tabRect[3] - listTop - 5)};
        partitionListRect = listRect;
        ScrollList.setArea("LoginPartition",
                new short[]{listRect[0], (short) (listRect[1] + 3), listRect[2], (short) (listRect[3] - 6)});
        // -1 selects nothing; mode 2 is the server-selection mode that handlePartitionSelect
        // reads.
        partitionSelected = -1;
        partitionMode = 2;
    }

	/**
	 * Enters the game on the chosen server. Unless the channel id starts with one of the two
	 * listed prefixes, the external role-login hook runs first.
	 */
	public static void enterGame() {
		String serverKey = selectedAreaKey;
		if (!GameConfig.getChannelId().startsWith("UCDWSGIOS")
				&& !GameConfig.getChannelId().startsWith("UCZBIOS")) {
			XUCZBAPI.loginGameRole();
		}
		// Login mode 1 takes the server key from the announcement data instead of the selected
		// area.
		if (ConfigStore.loginMode == 1) {
			serverKey = AnnounceInfo.roleAreaKey;
		}
		// The enter report is sent only when that key matches the areaKey stored by updateRole and
		// reporting is enabled; the role name is URL-encoded.
		if (areaKey != null && areaKey.equals(serverKey) && reportEnabled) {
			String url = "data/game/enter.action?channelCode=" + GameConfig.getChannelNum()
					+ "&account=" + NetClient.getUserName()
					+ "&role=" + BaseUtil.urlEncode(PlayerData.getRoleName())
					+ "&areaKey=" + areaKey
					+ "&time=" + TipPanel.formatCompactDate(BaseUtil.getCurTime());
			NetClient.send(116, url);
		}
		// Recharge data is refreshed before startGameWithKeys runs.
		GameServices.rechargeUtil.refresh();
		startGameWithKeys(AnnounceInfo.enterKey, serverKey);
	}

    /**
     * Advances the country screens by countryStep: 0 list, 2 detail, 4 dialog. Always returns -1;
     * screen changes happen through side effects.
     */
    public static int updateCountry() {
        byte step = countryStep;
        if (step == 0) {
            updateCountryList();
        } else if (step == 2) {
            // Detail result 0 returns to the list at index 0. Result 1 records the time and moves
            // to page 23. Result 2 gets no action here.
            int result = updateCountryDetail();
            if (result == 0) {
                showCountryList((short) 0);
            } else if (result == 1) {
                selectTime = getCurrentTime();
                setPage(23);
            }
        } else if (step == 4 && CountryPage.updateDialog() == 0) {
            countryStep = 0;
        }
        return -1;
    }

    /**
     * Draws the screen that matches countryStep; any other value draws nothing.
     */
    public static void drawCountry() {
        byte step = countryStep;
        if (step == 0) {
            drawCountryList();
        } else if (step == 2) {
            drawCountryDetail();
        } else if (step == 4) {
            CountryPage.drawDialog(null, (short) 3139);
        }
    }

    /**
     * Starts the platform SDK login, choosing one SDK or the other by channel, then opens the main
     * window. topOffset is reset first.
     */
    public static void startSdkLogin() {
        topOffset = 0;
        if (!GameConfig.getChannel().equals("UCZBIOS") && !GameConfig.getChannel().equals("UCDWSGIOS")) {
            SdkLogin.login();
        } else {
            UcSdk.login();
        }
        MainWindow.open(true);
    }

    /**
     * Sends the passport login. For the two listed channels with the second account type, a fixed
     * suffix is added to the user name.
     */
    public static void requestLogin(String userName, String password, String serverKey) {
        String account = (GameConfig.getChannel().equals("UCZBIOS") || GameConfig.getChannel().equals("UCDWSGIOS"))
                && AccountType.getType().equals(AccountType.types[1])
                ? userName + "@sgzbapp" : userName;
        // Client type and version travel together as one extra query fragment.
        String clientParams = "cType=" + ClientInfo.getClientType() + "&cVersion=" + ClientInfo.getClientVersion();
        NetClient.send(0,
                buildLoginQuery(serverKey, account, password, ClientInfo.getDeviceId(), ClientInfo.getPlatform(),
                        clientParams, ClientInfo.getPlatform(),
                        "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,31,32,33,34,41,91"));
    }

    /**
     * Input for the country detail page. Returns 0 to go back, 1 to join, 2 for the third button,
     * or -1. detailFocus is 0 while the text scrolls and 1 while a button has focus.
     */
    public static int updateCountryDetail() {
        if (MainWindow.update() == 0) {
            return 0;
        }
        byte focus = detailFocus;
        int textFocus = 3;
        // Focus moves to the buttons when the scroll view reports 2, or when the content already
        // fits (rect[3] at least rect[7]) while the text has focus.
        if (ScrollView.update("countrydetail", focus == 0 ? 3 : 2) == 2
                || ScrollView.getRect("countrydetail")[3] >= ScrollView.getRect("countrydetail")[7]
                && detailFocus == 0) {
            detailFocus = 1;
            BaseInput.clearState();
        }
        // Key 1 on the first button gives focus back to the text.
        if (detailFocus == 1 && MenuManager.getSelectedIndex("countrydetail") == 0
                && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
            detailFocus = 0;
            BaseInput.clearState();
        }
        // These two keys jump straight to the first or the last button.
        if (BaseInput.isSingleKeyPressed(131072)) {
            detailFocus = 1;
            TipPanel.onFocusJump();
            MenuManager.setSelectedIndex("countrydetail", 0);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            detailFocus = 1;
            TipPanel.onFocusJump();
            MenuManager.setSelectedIndex("countrydetail", MenuManager.getItemCount("countrydetail") - 1);
            BaseInput.clearState();
        }
        // Menu input mode is 3 when the buttons have focus and 2 otherwise. A result ending in 2
        // is matched against the button key prefixes.
        String action = MenuManager.getActionItem("countrydetail", detailFocus != 1 ? 2 : textFocus);
        if (action.endsWith("2")) {
            String[] buttons = {"countrydetail_join", "countrydetail_return", "countrydetail_force"};
            if (action.startsWith(buttons[0])) {
                return 1;
            }
            if (action.startsWith(buttons[1])) {
                return 0;
            }
            if (action.startsWith(buttons[2])) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Draws the country detail: flag, name with tag, king, a separator, then a scroll view of
     * seven label/value rows followed by the notice text.
     */
    public static void drawCountryDetail() {
        MainWindow.drawTitle((short) 8894);
        MenuManager.draw("countrydetail", detailFocus == 1, false);
        short[] content = MainWindow.contentRect;
        int panelLeft = content[0] + 5;
        int top = content[4] + 5;
        TipPanel.drawPanel(5, panelLeft, top, detailWidth, detailHeight);
        int left = panelLeft + 5;
        short flagRes = TipPanel.getIconRes(CountryFlags.getFlagIndex(CountryPage.countryTag), 0);
        int resHeight = BaseRes.getResHeight(flagRes, 0);
        int resWidth = BaseRes.getResWidth(flagRes, 0);
        BaseRes.drawPng(flagRes, left, top, 0);
        String title = CountryPage.countryName + "(" + CountryPage.countryTag + ")";
        int textX = resWidth + left + 5;
        TipPanel.drawText(title, textX, top + 3, 0, 16383799);
        TipPanel.drawText(TextRes.getText(330, "di_\u56fd\u738b", null) + ":" + CountryPage.kingName, textX,
                resHeight / 2 + top, 0, 13421772);
        TipPanel.drawLine(left, top + (resHeight + 5) - 2, 10, detailWidth - 10, "", false);
        short[] view = ScrollView.getRect("countrydetail");
        short viewX = view[0];
        short viewY = view[1];
        short viewW = view[2];
        // The scroll bar takes 20 px; when drawScrollBar returns false, the text area is widened
        // by that amount.
        int clipWidth = viewW + (ScrollView.drawScrollBar("countrydetail", view[0] + viewW, view[1] + 5,
                view[3] - 10) ? 0 : 20);
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(viewX, viewY, clipWidth, view[3]);
        String[] labels = {TextRes.getText(190, "di_\u89c4\u6a21", null),
                TextRes.getText(331, "di_\u6548\u7387", null),
                TextRes.getText(332, "di_\u6392\u540d", null),
                TextRes.getText(1892, "di_\u6807\u9898\u79d1\u6280", null) + ":",
                TextRes.getText(1891, "di_\u6807\u9898\u57ce\u6c60\u6570", null) + ":",
                TextRes.getText(1895, "di_\u6807\u9898\u6210\u5458", null) + ":",
                TextRes.getText(1896, "di_\u6807\u9898\u6218\u529f", null) + ":"};
        String[] values = {CountryPage.scale, CountryPage.efficiency + "%", "" + CountryPage.rank,
                CountryPage.techLevel + TextRes.getText(1586, "di_\u7ea7", null), "" + CountryPage.cityCount,
                "" + CountryPage.memberCount, "" + CountryPage.merit};
        // Rows are one font height apart and shifted up by the scroll offset view[5]; each value
        // starts right after its label.
        for (int row = 0; row < 7; row++) {
            String label = labels[row];
            int rowTop = viewY - view[5];
            int lineHeight = fontHeight;
            TipPanel.drawText(label, viewX + 5, rowTop + row * lineHeight, 0, 3381657);
            TipPanel.drawText(values[row], BasePaint.getStringWidth(labels[row]) + viewX + 5,
                    viewY - view[5] + lineHeight * row, 0, 8321219);
        }
        // The notice starts 5 px below the seven rows and scrolls with them.
        int noticeTop = viewY + 7 * fontHeight;
        BasePaint.setColor(3328089);
        String notice = CountryPage.notice;
        int noticeX = viewX + 5;
        int noticeY = noticeTop + 5;
        BasePaint.drawStringRect(notice, noticeX, noticeY - view[5], noticeX, noticeY, clipWidth - 10, view[3] - 10);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Lays out the account menu at pageState 8. Buttons are half the screen wide and centred, rows
     * are fontHeight2 + 10 apart, and the block is centred vertically. The entry at index 3 is
     * pinned 20 px above the screen bottom with a different command type.
     */
    public static void layoutAccountMenu() {
        pageState = 8;
        buttonWidth3 = (short) (screenWidth / 2);
        int fontHeight = DrawUtil.getItemHeight(0);
        int fontHeight2 = DrawUtil.getItemHeight(1);
        int height = screenHeight;
        int step = fontHeight2 + 10;
        // Centring counts length - 1 steps. With 4 items, fontHeight2 20 and height 320, the step
        // is 30 and rows start at 115, 145 and 175.
        int startY = (height - (itemTypes.length - 1) * step) / 2;
        MenuManager.removeGroup(accountKey3, true);
        MenuManager.addGroup(accountKey3);
        for (int i = 0; i < itemTypes.length; i++) {
            String sCmd = "accCmd" + i;
            int cType = i == 3 ? 1 : 0;
            CommandBuffer.addCommand(sCmd, cType, itemTypes[i], itemTypes[i], accountMenuLabels[i], buttonWidth3);
            MenuManager.addItemWithPosition(accountKey3, sCmd, (screenWidth - buttonWidth3) / 2, i == 3 ? screenHeight - 20 - fontHeight : i * step + startY);
        }
    }

    /**
     * Sends the password change, adding the same user-name suffix for the two listed channels as
     * requestLogin.
     */
    public static void requestChangePassword(String userName, String oldPassword, String newPassword,
            String repeatPassword) {
        NetClient.send(2,
                "system/user/password.action?username="
                + (GameConfig.getChannel().equals("UCZBIOS") || GameConfig.getChannel().equals("UCDWSGIOS")
                        ? userName + "@sgzbapp" : userName)
                + "&oldPassword=" + oldPassword
                + "&newPassword=" + newPassword + "&repeatPassword=" + repeatPassword);
    }

    /**
     * Per-frame input for role creation. focusIndex runs over the first icon row, the second row,
     * then the name input, submit and back. Arrow taps step the focus, a grid tap picks an icon,
     * and a focus of 100 or more from moveGridFocus is an activation.
     */
    public static void updateCreateRole() {
        String text = BaseInput.getText("registPlayername");
        if (!text.equals("")) {
            playerName = text;
        }
        if (BaseExt.getCurPatForm() == 3) {
            playerName = BaseInput.getText("registPlayername", playerName);
            BaseInput.showText(1, "registPlayername", TextRes.getText(169, "di_\u540d\u5b57", null), playerName,
                    0, 3, 10, 0, false);
        }
        // The left arrow stops at 0; the right arrow stops at the last icon of the second row.
        if (BaseInput.isPointerAction(1, leftArrowX, arrowY, BaseRes.getResWidth(1644, 0),
                BaseRes.getResHeight(1644, 0))) {
            int focus = focusIndex;
            if (focus > 0) {
                focusIndex = focus - 1;
            }
            BaseInput.clearState();
        } else if (BaseInput.isPointerAction(1, rightArrowX, arrowY, BaseRes.getResWidth(1644, 0),
                BaseRes.getResHeight(1644, 0))) {
            int focus = focusIndex;
            short[][][] rects = optionRects;
            if (focus < rects[0].length + rects[1].length - 1) {
                focusIndex = focus + 1;
            }
            BaseInput.clearState();
        } else if (BaseInput.isPointerAction(1, leftArrowX + gridOffsetX, optionRects[0][0][1], cellWidth * 3,
                cellHeight * 2)) {
            // The column is the distance from the grid's left edge divided by cellWidth. Example:
            // a first row of 6 icons, cellWidth 40, a tap 90 px in on the second row and
            // scrollIndex 1 give column 2 and focus 6 + 2 + 1 + 100 = 109, which picks second-row
            // icon 3.
            int column = (BaseInput.getPointX() - (leftArrowX + gridOffsetX)) / cellWidth;
            int pointY = BaseInput.getPointY();
            short[][][] rects = optionRects;
            // a focus of 100 or more marks a chosen entry
            focusIndex = ((pointY - rects[0][0][1]) / cellHeight == 1 ? rects[0].length : 0) + column + scrollIndex
                    + 100;
            BaseInput.clearState();
        }
        // moveGridFocus returns a plain focus, a focus raised by 100 for an activation, or a
        // negated focus lowered by 100 for a move that is not an activation.
        int moved = TipPanel.moveGridFocus(focusIndex, optionRects, optionLinks, 0, 0, 3);
        focusIndex = moved;
        if (moved >= 100) {
            int chosen = moved - 100;
            focusIndex = chosen;
            short[][][] rects = optionRects;
            // Picking an icon records its row in selectedGroup (1 for the first row, 0 for the
            // second) and its value, then moves focus to the name input.
            if (chosen < rects[0].length) {
                selectedGroup = 1;
                selectedIndex = chosen;
                selectedValue = firstRowValues[chosen];
                focusIndex = rects[0].length + rects[1].length;
            } else if (chosen < rects[0].length + rects[1].length) {
                selectedGroup = 0;
                selectedIndex = chosen;
                selectedValue = secondRowValues[chosen - rects[0].length];
                focusIndex = rects[0].length + rects[1].length;
            } else if (chosen == rects[0].length + rects[1].length) {
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "registPlayername",
                        TextRes.getText(169, "di_\u540d\u5b57", null), playerName, 0, 3, 10, 0, false);
            } else if (chosen == rects[0].length + rects[1].length + 1) {
                submitCreateRole();
            } else if (chosen == rects[0].length + rects[1].length + 2) {
                layoutPartition();
            }
        } else if (moved <= -100) {
            focusIndex = -moved - 100;
        }
        // Keeps the focused icon visible. position is its 1-based place in its row, and the row
        // scrolls by position - visibleCount: with 3 visible and focus on the fifth icon,
        // scrollIndex becomes 2.
        int focus = focusIndex;
        if (focus >= 0) {
            short[][][] rects = optionRects;
            if (focus < rects[0].length + rects[1].length) {
                int position = focus - (focus >= rects[0].length ? rects[0].length : 0) + 1;
                int visible = visibleCount;
                if (position - visible > 0) {
                    scrollIndex = position - visible;
                } else {
                    scrollIndex = 0;
                }
            }
        }
    }
	public static int savedIndex;
	public static int pendingIndex;
	public static int lastIndex;
	public static final short RES_ID_ROLE_LIST = 1748;
	public static final short kindCodeValue = 1747;
	public static final short RES_ID_LABEL = 1744;
	public static int itemWidth;
	public static final short RES_ID_FRAME = 1767;
	public static int bottomRowHeight;
	public static int listOffset;
	public static int bottomRowX;
	public static String selectedAreaKey;
	public static String resPath;
	public static int baseY;
	/**
	 * 0 while a scrolling text has focus and 1 while its buttons do; the success page and the
	 * agreement pages both use it.
	 */
	public static byte registSucFlag;
	/**
	 * Current page; runCurrentPage and drawCurrentPage switch on this value.
	 */
	public static int pageState;
	public static int panelWidth2;
	public static int arrowRightX;
	public static boolean resLoadActive;
	/**
	 * Focus on the partition screen: 0 server list, 1 bottom buttons, 2 the box under the header
	 * strip.
	 */
	public static byte partitionFocus;
	public static int panelHeight2;
	/**
	 * Category shown by the partition list; tab i of the strip maps to category i + 1.
	 */
	public static byte partitionIndex;
	public static String registAccount;
	public static String registPwd;
	public static int partitionTabHeight;
	public static int menuSelIndex;
	public static short helpTitleWidth;
	public static int listIndex;
	public static short[][][] itemRectsAlt;
	public static int btnHeight;
	public static int checkWidth;
	public static int slotWidth;
	public static final int gapSmall = TipPanel.getItemHeight(1);
	public static final int panelMargin = TipPanel.getItemHeight(8);
	public static int screenHeight2 = BaseUtil.getScreenH();
	public static byte loginStep;
	public static final short[] buttonResIds;
	public static String currentKey;
	public static String registCmdPrefix;
	public static String[] registCredentials;
	public static final String hintTextAccount;
	public static final String hintTextPassword;
	public static final String hintTextConfirm;
	public static final String hintTextTel;
	public static final String agreementText;
	public static byte regSuccessCode;
	public static byte regNameTakenCode;
	public static byte regErrorCode;
	public static byte regDeniedCode;
	public static byte codeError;
	public static String registMessage;
	public static byte gameSetMode;
	public static String statusText;
	public static short[] helpTitleIds;
	public static String helpMenuGroup;
	public static short helpIndex;
	public static final String[] helpTexts;
	public static String helpOpGroup;
	public static short[] leftIcons;
	public static short[] rightIcons;
	public static String inputText;
	public static short[][][] cellGridA;
	public static short[][][] cellGridB;
	public static int pageStart;
	public static int selectedIconIndex;
	public static boolean gameOptionOpen;
	public static boolean needResLoad;
	public static boolean isLoginShown;
	/**
	 * Gates every data/game report sent by this class.
	 */
	public static boolean reportEnabled;
	/**
	 * Bit 0 is set by reportLoading while no user name is known; bit 1 is cleared by
	 * reportActivateTwice.
	 */
	public static int reportFlags;
	public static boolean loadingReported;
	public static boolean activateEnabled;

	/**
	 * Draws the role creation screen: background, panel, arrows, the visible part of both icon
	 * rows from pageStart, the name box and two buttons. Focus frames use the same linear index as
	 * focusIndex.
	 */
	public static void drawMenu() {
		short mainBackKey = 1622;
		int mainBackWidth = BaseRes.getResWidth(mainBackKey, 0);
		int mainBackHeight = BaseRes.getResHeight(mainBackKey, 0);
		int mainBackX = (screenWidth - mainBackWidth) / 2;
		int mainBackY = (screenHeight - mainBackHeight) / 2;
		BaseRes.drawPng(mainBackKey, mainBackX, mainBackY, 0);
		short panelKey = 1644;
		TipPanel.drawPanelBackground(1, baseX, baseY, panelWidth2, panelHeight2);
		// Both arrows use resource 1644, drawn with different draw flags.
		BaseRes.drawPng(panelKey, arrowLeftX, arrowY, 2);
		BaseRes.drawPng(panelKey, arrowRightX, arrowY, 0);
		int index;
		for (index = 0; index < itemCount; index++) {
			short leftIcon = leftIcons[pageStart + index];
			BaseRes.drawPng(leftIcon, cellGridA[0][index][0], cellGridA[0][index][1], 2);
			// The cursor image marks the chosen icon; a frame marks the focused one.
			if ((0 + index + pageStart) == selectedIconIndex) {
				BaseRes.drawPng(cursorIconId, cellGridA[0][index][0], cellGridA[0][index][1], 0);
			}
			if ((pageStart + index) == focusIndex) {
				TipPanel.drawPanelBackground(3, cellGridA[0][index][0] - 3, cellGridA[0][index][1] - 3, itemWidth + 6, itemHeight + 6);
			}
		}
		// After the first row, indices continue with the second row, then the name input, then the
		// two buttons.
		index = cellGridA[0].length + 0;
		for (int i = 0; i < itemCount; i++) {
			short rightIcon = rightIcons[pageStart + i];
			BaseRes.drawPng(rightIcon, cellGridA[1][i][0], cellGridA[1][i][1], 2);
			if ((index + i + pageStart) == selectedIconIndex) {
				BaseRes.drawPng(cursorIconId, cellGridA[1][i][0], cellGridA[1][i][1], 0);
			}
			if ((pageStart + i + cellGridA[0].length) == focusIndex) {
				TipPanel.drawPanelBackground(3, cellGridA[1][i][0] - 3, cellGridA[1][i][1] - 3, itemWidth + 6, itemHeight + 6);
			}
		}
		index += cellGridA[1].length;
		BaseRes.drawPng(1636, cellGridA[2][0][0], cellGridA[2][0][1], 0);
		TipPanel.drawInputBox(cellGridA[2][0][0] + BaseRes.getResWidth(1636, 0), cellGridA[2][0][1], bottomRowX, bottomRowHeight, inputText, focusIndex == index);
		index++;
		TipPanel.drawItemSlotRaw(cellGridA[3][0][0], cellGridA[3][0][1], 1, slotWidth, 1753, focusIndex == index);
		index++;
		TipPanel.drawItemSlotRaw(cellGridA[4][0][0], cellGridA[4][0][1], 1, slotWidth, 1762, focusIndex == index);
		short leftX = cellGridA[3][0][0];
		short leftY = cellGridA[3][0][1];
		// At most one button can hold focus, so the method returns after drawing its frame; the
		// frame size comes from cellGridB[3].
		if (focusIndex == index) {
			int rightX = cellGridA[4][0][0];
			int rightY = cellGridA[4][0][1];
			TipPanel.drawPanelBackground(3, rightX - 3, rightY - 3, cellGridB[3][0][0] + 6, cellGridB[3][0][1] + 6);
			return;
		}
		if (focusIndex == index - 1) {
			int rightX = leftX;
			int rightY = leftY;
			TipPanel.drawPanelBackground(3, rightX - 3, rightY - 3, cellGridB[3][0][0] + 6, cellGridB[3][0][1] + 6);
			return;
		}
	}

	/**
	 * Builds the seven-item game option menu for pageState 38. Seven item heights plus 60 px are
	 * taken from the panel height, and the rest is split into eight gaps.
	 */
	public static void initGameMenu() {
		pageState = 38;
		String[] menuKeys = { "gp_set", "gp_manage", "gp_help", "gp_net", "gp_about", "gp_quit", "gp_return" };
		short[] menuIcons = { 3086, 3087, 3081, 3083, 3084, 3085, 3082 };
		String[] menuTexts = { "游戏设置", "游戏管理", "游戏帮助", "访问官网", "关于游戏", "退出游戏", "返回封面" };
		UiManagers.menuManager.removeGroup("gameoption", true);
		int addResult = UiManagers.menuManager.addGroup("gameoption");
		if (addResult == 0) {
			int left = baseX + (panelWidth2 / 4);
			int menuItemHeight = TipPanel.getItemHeight(2);
			int totalHeight = 7 * menuItemHeight;
			int remainingSpace = panelHeight2 - totalHeight - 60;
			// With panelHeight2 320 and items 30 high, 320 - 210 - 60 leaves 50, so gaps are 6 px
			// and rows start at baseY + 36, 36 px apart.
			int lineSpacing = remainingSpace / 8;
			int currentY = baseY + 30 + lineSpacing;
			for (int i = 0; i < 7; i++) {
				UiManagers.commandBuffer.addCommand(menuKeys[i], 2, menuIcons[i], menuIcons[i], menuTexts[i], panelWidth2 / 2);
				UiManagers.menuManager.addItemWithPosition("gameoption", menuKeys[i], left,
						currentY + (i * (menuItemHeight + lineSpacing)));
			}
		}
		// The quit confirmation starts closed.
		gameOptionOpen = false;
	}

	/**
	 * Only the exact reply 1 counts as success; anything else shows the failure text.
	 */
	public static void onChangePasswordResult(String type) {
		if (type.equals("1")) {
			BaseUtil.println("修改密码成功");
			TipPanel.showConfirm(TextRes.getText(1524, "di_提示修密成功", null));
		} else {
			BaseUtil.println("修改密码失败");
			TipPanel.showConfirm(TextRes.getText(1525, "di_提示修密失败", null));
		}
	}

	/**
	 * Rebuilds the server rows for partitionIndex. isLoginShown makes the next drawLoginScreen
	 * close the buffered frame begun here.
	 */
	public static void showLoginPartition2() {
		isLoginShown = true;
		DialogScreen.prepareBackBuffer(true);
		UiManagers.scrollList.clearItems("LoginPartition");
		int count = activityTitles[partitionIndex].length;
		// The recent category (index 0) with one or two entries is padded to three rows;
		// drawLoginScreen fills the extra rows with a no-recent text.
		if (partitionIndex == 0 && activityTitles[partitionIndex].length < 3 && activityTitles[partitionIndex].length > 0) {
			count = 3;
		}
		// With no rows, focus moves to the box under the header (partitionFocus 2).
		if (count == 0) {
			partitionFocus = 2;
		}
		for (int i = 0; i < count; i++) {
			UiManagers.scrollList.addItem("LoginPartition", 25);
		}
		UiManagers.scrollList.setSelected("LoginPartition", 0);
	}

	/**
	 * Sends the activation report with a compact timestamp, only while reporting and activation
	 * are both enabled.
	 */
	public static void reportActivate() {
		if (reportEnabled && activateEnabled) {
			String url = "data/game/activate.action?channel=" + GameConfig.getChannelNum()
					+ "&time=" + TipPanel.formatCompactDate(BaseUtil.getCurTime());
			NetClient.send(113, url);
		}
	}

	/**
	 * Lays out the registration form at pageState 4: four input rows, a row with the agreement
	 * link and the agree box, room for three hint lines, then the two buttons. Screens under 320
	 * px high use a compact layout.
	 */
	public static void initRegistPage() {
		pageState = 4;
		listOffset = 0;
		listIndex = 0;
		// 小屏幕下按钮并排摆放
		boolean compact = screenHeight < 320;
		String clickRegist = TextRes.getText(1376, "di_同意", null);
		String webName = TextRes.getText(1374, "di_用户协议", null);
		agreeBtnWidth = BaseRes.getResWidth(1656, 0) + BasePaint.getStringWidth(clickRegist);
		btnHeight = compact ? 20 : 30;
		labelWidth = BaseRes.getResWidth(1751, 0);
		fieldOffset = BaseRes.getResWidth(1746, 0);
		checkWidth = BaseRes.getResWidth(1742, 0);
		checkHeight = BaseRes.getResHeight(1742, 0);
		// Free height is split into eight gaps. With font 16 (line height 22), btnHeight 30,
		// gapSmall 30 and panelHeight2 320, used is 88 + 30 + 54 + 60 = 232, so buttonGap is (320
		// - 232 - 20) / 8 = 8.
		lineHeight = BasePaint.getFontHeight() + 6;
		int usedHeight = (lineHeight * 4)
				+ btnHeight
				+ (fontHeight + 2) * 3
				+ gapSmall * (compact ? 1 : 2);
		buttonGap = (panelHeight2 - usedHeight - 20) / 8;
		itemRects = new short[7][][];
		itemRectsAlt = new short[7][][];
		int x = baseX + 15;
		int y = baseY + buttonGap + 10;
		// Inputs leave room for the label icon on the left and the check icon on the right.
		fieldWidth = panelWidth2 - 30 - (fieldOffset + 2) - (checkWidth + 2);
		UiManagers.menuManager.removeGroup(currentKey, true);
		UiManagers.menuManager.addGroup(currentKey);
		for (int i = 0; i < 4; i++) {
			String textKey = (registCmdPrefix + i);
			UiManagers.commandBuffer.addSimpleCommand(textKey, fieldWidth, lineHeight);
			UiManagers.menuManager.addItemWithPosition(currentKey, textKey, fieldOffset + x + 2, y);
			y += lineHeight + buttonGap;
		}
		int keyY = y;
		int agreeWidth = BasePaint.getStringWidth(webName);
		// The link and the agree box are centred as one group, with the box placed 12 px after the
		// end of the link text.
		int start = (BaseUtil.getScreenW() - agreeWidth - agreeBtnWidth - 14) / 2;
		String keyStr = (registCmdPrefix) + "4";
		UiManagers.commandBuffer.addSimpleCommand(keyStr, agreeWidth + 2, btnHeight);
		UiManagers.menuManager.addItemWithPosition(currentKey, keyStr, start, keyY);
		String agreeKey = registCmdPrefix + "5";
		UiManagers.commandBuffer.addSimpleCommand(agreeKey, agreeBtnWidth + 2, btnHeight);
		UiManagers.menuManager.addItemWithPosition(currentKey, agreeKey, start + 2 + agreeWidth + 10, keyY);
		// Skips the agree row, a gap, three hint lines and another gap before placing the buttons.
		y = keyY + btnHeight + buttonGap + (fontHeight + 2) * 3 + buttonGap;
		buttonWidth = (panelWidth2 - 30) / 2;
		for (int i = 0; i < 2; i++) {
			String buttonKey = (registCmdPrefix) + (i + 6);
			int anchor = compact ? 2 : 1;
			short buttonId = buttonResIds[i];
			UiManagers.commandBuffer.addCommand(buttonKey, anchor, buttonId, buttonId, null, buttonWidth);
			int buttonX;
			int nextY;
			// The compact layout puts both buttons side by side on one row; otherwise they are
			// centred and stacked.
			if (compact) {
				buttonX = i == 0 ? x : panelWidth2 + x - 30 - buttonWidth;
				nextY = y;
			} else {
				buttonX = (panelWidth2 - 30 - buttonWidth) / 2 + x;
				nextY = gapSmall + buttonGap + 4 + y;
			}
			UiManagers.menuManager.addItemWithPosition(currentKey, buttonKey, buttonX, y);
			y = nextY;
		}
	}

	/**
	 * Sends the second activation report at most once, since activateEnabled is turned off after
	 * sending; bit 1 of reportFlags is cleared too.
	 */
	public static void reportActivateTwice() {
		if (reportEnabled && activateEnabled) {
			reportFlags &= ~ 0x2;
			String url = "data/game/activate-twice.action?channel=" + GameConfig.getChannelNum()
					+ "&time=" + TipPanel.formatCompactDate(BaseUtil.getCurTime());
			NetClient.send(114, url);
			activateEnabled = false;
		}
	}

	/**
	 * Input for the settings page. Mode 0 runs the settings list; mode 1 waits on the restore
	 * dialog. Returns what updateGameSetMenu returns, 0 on form 3 after a restore, or -1.
	 */
	public static int handleResume() {
		if (gameSetMode == 0) {
			return updateGameSetMenu();
		}
		if (gameSetMode == 1) {
			int result = DialogScreen.getIlluResult();
			// Answer 1 reloads the config. On form 3 the user is told and the page closes; other
			// platforms exit the app.
			if (result == 1) {
				ConfigStore.reloadConfig();
				if (BaseExt.getCurPatForm() == 3) {
					TipPanel.showConfirm(TextRes.getText(1475, "di_提示游戏恢复", null));
					return 0;
				}
				GameServices.ucChannel.exitApp();
				BaseUtil.exit();
				DialogScreen.showConfirmDialog(TextRes.getText(1544, "di_说明恢复设置", null), (short) -1, null, 1);
			} else if (result == 0) {
				gameSetMode = 0;
			}
		}
		return -1;
	}

	/**
	 * Draw side of handleResume, chosen by the same gameSetMode.
	 */
	public static void handleMenuSelection() {
		if (gameSetMode == 0) {
			drawGameSetList();
		} else if (gameSetMode == 1) {
			DialogScreen.drawDialogText();
		}
	}

	/**
	 * Parses a binary registration reply on stream reg. The first byte is compared with the
	 * reg*Code fields. Success shows prompt 2, reads the country tables that follow and saves the
	 * account.
	 */
	public static void handleRegistResponse(byte[] data) {
		BaseIO.openDis(data, "reg");
		byte result = BaseIO.readByte("reg");
		if (result == regSuccessCode) {
			showServerListPanel(2);
			readServerList("reg");
			accountName = registCredentials[0];
			accountPwd = registCredentials[1];
			// The password is saved only when autoLogin is on.
			GameSessionData.saveAccount(accountName, (autoLogin ? accountPwd : ""), "", autoLogin);
		} else if (result == regNameTakenCode) {
			showServerListPanel(11);
		} else if (result == regErrorCode) {
			showServerListPanel(3);
		} else if (result == 0x4) {
			showServerListPanel(11);
		} else if (result == regDeniedCode) {
			showServerListPanel(6);
		}
		BaseIO.closeDis("reg");
	}

	/**
	 * Sends the arrival report only when reporting is enabled.
	 */
	public static void reportArrival() {
		if (reportEnabled) {
			String url = "data/game/arrival.action?channel=" + GameConfig.getChannelNum()
					+ "&time=" + TipPanel.formatCompactDate(BaseUtil.getCurTime());
			NetClient.send(110, url);
		}
	}

	/**
	 * Input for the help menu: items 0 to 4 open help pages 0 to 4 and lay out their buttons; item
	 * 5 logs out and resets.
	 */
	public static void handleMenuSelection2() {
		menuSelIndex = UiManagers.menuManager.getSelectedIndex(helpMenuGroup);
		String optionKey = UiManagers.menuManager.handleInput(helpMenuGroup, 3);
		if (optionKey.endsWith("2")) {
			if (menuSelIndex == 0) {
				helpIndex = 0;
				layoutHelpOpButtons();
			} else if (menuSelIndex == 1) {
				helpIndex = 1;
				layoutHelpOpButtons();
			} else if (menuSelIndex == 2) {
				helpIndex = 2;
				layoutHelpOpButtons();
			} else if (menuSelIndex == 3) {
				helpIndex = 3;
				layoutHelpOpButtons();
			} else if (menuSelIndex == 4) {
				helpIndex = 4;
				layoutHelpOpButtons();
			} else if (menuSelIndex == 5) {
				logoutAndReset();
			}
			BaseInput.clearState();
		}
	}

	public static void showMenuGroup() {
		drawFrame(1628);
		UiManagers.menuManager.drawGroupFull(helpMenuGroup, true, false);
	}

	/**
	 * Shows the registration success page at pageState 46, with the message scrolling in a text
	 * panel and login and return buttons below.
	 */
	public static void showRegistSuccess(String text) {
		pageState = 46;
		accountName = registAccount;
		accountPwd = registPwd;
		registMessage = text;
		BaseInput.clearText();
		String[] registSucKeys = { "registsuc_login", "registsuc_return" };
		panelWidth = (short) (TipPanel.panelW - 10);
		panelHeight = (short) (TipPanel.bodyHeight - 15 - panelMargin);
		// Button width grows with the screen; a screen 240 px wide gives 50.
		int width = (BaseUtil.getScreenW() * 10) / 240 + 40;
		UiManagers.menuManager.removeGroup("registsuc", true);
		UiManagers.commandBuffer.addCommand(registSucKeys[0], 8, 1736, 1736, "", width);
		UiManagers.commandBuffer.addCommand(registSucKeys[1], 8, 1724, 1724, "", width);
		// Buttons sit 5 px inside the bottom corners of the panel and are added only when the
		// group is new.
		if (UiManagers.menuManager.addGroup("registsuc") == 0) {
			int targetY = TipPanel.panelY + TipPanel.panelH - 5 - TipPanel.getItemHeight(8);
			UiManagers.menuManager.addItemWithPosition("registsuc", registSucKeys[0], TipPanel.panelX + 5, targetY);
			UiManagers.menuManager.addItemWithPosition("registsuc", registSucKeys[1], TipPanel.panelX + TipPanel.panelW - 5 - width, targetY);
		}
		onRegistSuccess(registMessage);
		// Focus starts on the buttons, not the text.
		registSucFlag = 1;
	}

	/**
	 * Input for a help page. Buttons 0 and 1 step the page, clamped to 0..4 for the five help
	 * texts; button 2 returns to the help menu.
	 */
	public static void handleHelpSelection() {
		opSelectedIndex = UiManagers.menuManager.getSelectedIndex(helpOpGroup);
		String optionKey = UiManagers.menuManager.handleInput(helpOpGroup, 3);
		if (optionKey.endsWith("2")) {
			if (opSelectedIndex == 0) {
				helpIndex -= 1;
				if (helpIndex < 0) {
					helpIndex = 0;
				}
			} else if (opSelectedIndex == 1) {
				helpIndex += 1;
				if (helpIndex > 4) {
					helpIndex = 4;
				}
			} else if (opSelectedIndex == 2) {
				layoutHelpButtons();
			}
			BaseInput.clearState();
		}
	}

	/**
	 * Draws a help page: a centred title slot, the buttons, and the text in the space from below
	 * the title to 20 px above the first button.
	 */
	public static void drawHelpPage() {
		drawFrame(1628);
		int slotY = baseY + 10;
		TipPanel.drawItemSlotRaw((screenWidth - helpTitleWidth) / 2, slotY, 0, helpTitleWidth, helpTitleIds[helpIndex], false);
		UiManagers.menuManager.drawGroupFull(helpOpGroup, true, false);
		int textY = slotY + (TipPanel.getItemHeight(0) + 5);
		String text = helpTexts[helpIndex];
		int x = baseX + 10;
		int y = textY;
		int maxHeight = UiManagers.menuManager.getItemY(helpOpGroup, "helpOpCmd" + 0) - y - 20;
		TipPanel.drawOutlineRect(text, x, y, x, y, panelWidth2 - 20, maxHeight, DialogScreen.colorList[0], 0);
	}

	/**
	 * Starts a resource pass. Mode 0 checks versions first (stage 0) and starts the 60 s timer;
	 * mode 1 goes straight to download (stage 2). Old lists are dropped so checkResourceUpdate
	 * builds fresh ones.
	 */
	public static void startResLoad(int mode, String path) {
		resLoadMode = mode;
		resPath = path;
		resList = null;
		resData = null;
		// needResLoad is the opposite of PageMain's advance-load flag.
		if (PageMain.isResAdvanceLoad) {
			needResLoad = false;
		} else {
			needResLoad = true;
		}
		if (resLoadMode == 0) {
			resLoadStage = 0;
			ConfigStore.loadVersion(path);
			TipPanel.showMessage(TextRes.getText(1190, "di_联网资源版本", null));
			TipPanel.setPanelActive(false);
			TipPanel.setFlagH2(false);
			resLoadActive = true;
			lastUpdateTime = PageMain.getCurTime();
		} else if (resLoadMode == 1) {
			resLoadStage = 2;
			TipPanel.showMessage(TextRes.getText(1456, "di_联网资源下载", null));
			TipPanel.setPanelActive(false);
			TipPanel.setFlagH2(false);
			resLoadActive = true;
		}
	}

	/**
	 * Sends the loading report at most once. With no user name yet, bit 0 of reportFlags is set
	 * instead and nothing is sent.
	 */
	public static void reportLoading() {
		if (reportEnabled && !loadingReported) {
			// 如果用户名不存在，则reportFlags|=0x1
			if (NetClient.getUserName() == null
					|| NetClient.getUserName().equals("")) {
				reportFlags |= 0x1;
			} else {
				reportFlags &= ~ 0x1;
				String url = "data/game/loading.action?channel=" + GameConfig.getChannelNum()
						+ "&account=" + NetClient.getUserName()
						+ "&time=" + TipPanel.formatCompactDate(BaseUtil.getCurTime());
				NetClient.send(112, url);
				loadingReported = true;
			}
		}
	}

	/**
	 * Per-frame input for the server partition screen. partitionFocus is 0 on the server list, 1
	 * on the bottom buttons and 2 on the box under the header strip. Returns getResultIndex() when
	 * something is activated, otherwise -1.
	 */
	public static int updateLoginPartition() {
		boolean selected = false;
		int state = TipPanel.getMenuState();
		if (state == 0) {
			// Tab i of the strip is category i + 1, so category 0 (recent) has no tab. A tab
			// change is found by comparing with the value stored last frame.
			byte prevPartition = partitionIndex;
			partitionIndex = (byte) UiManagers.scrollPanelManager.getSelected("LoginPartition");
			UiManagers.scrollPanelManager.handleInput("LoginPartition", 3);
			partitionIndex = (byte) ((byte) UiManagers.scrollPanelManager.getSelected("LoginPartition") + 1);
			if (prevPartition == partitionIndex) {
				if (BaseInput.isSingleKeyPressed(131072)) {
					partitionFocus = 1;
					TipPanel.resetPressTimer();
					UiManagers.menuManager.setSelectedIndex("LoginPartition", 0);
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					partitionFocus = 1;
					TipPanel.resetPressTimer();
					UiManagers.menuManager.setSelectedIndex("LoginPartition",
							UiManagers.menuManager.getFreeIndex("LoginPartition") - 1);
					BaseInput.clearState();
				} else {
					// On the buttons, key 2 on the last button is swallowed, and key 1 on the
					// first button leaves for the list, or for the box when the list is empty.
					if (partitionFocus == 1) {
						if ((BaseInput.isSteadyKeyPressed(2) || BaseInput.isSingleKeyPressed(2))
								&& UiManagers.menuManager.getSelectedIndex("LoginPartition") == UiManagers.menuManager.getFreeIndex("LoginPartition") - 1) {
							BaseInput.clearState();
						} else if ((BaseInput.isSteadyKeyPressed(1) || BaseInput.isSingleKeyPressed(1))
								&& UiManagers.menuManager.getSelectedIndex("LoginPartition") == 0) {
							if (UiManagers.scrollList.getItemCountByName("LoginPartition") <= 0) {
								partitionFocus = 2;
							} else {
								partitionFocus = 0;
							}
							BaseInput.clearState();
							return - 1;
						}
						selected = false;
					} else if (partitionFocus == 2) {
						if (BaseInput.isSteadyKeyPressed(2)) {
							if (UiManagers.scrollList.getItemCountByName("LoginPartition") <= 0) {
								partitionFocus = 1;
							} else {
								partitionFocus = 0;
							}
							BaseInput.clearState();
							return - 1;
						}
						if (BaseInput.isSteadyKeyPressed(65536)) {
							BaseInput.clearState();
							selected = true;
						} else {
							selected = false;
						}
					} else {
						selected = false;
					}
					String sKeyPressed = UiManagers.menuManager.handleInput("LoginPartition",
							(partitionFocus == 1) ? 3 : 2);
					// A result ending in 1 means the menu took focus by itself.
					if (sKeyPressed.endsWith("2")) {
						state = 2;
					} else if (sKeyPressed.endsWith("1")) {
						partitionFocus = 1;
						return - 1;
					}
					// The partition rect is built on first use: full screen height, panel width,
					// centred.
					if (partitionRect == null) {
						int panelH = screenHeight2;
						int panelW = TipPanel.panelW;
						int panelX = (screenWidth2 - panelW) / 2;
						int panelY = (screenHeight2 - panelH) / 2;
						partitionRect = new short[] { (short) panelX, (short) panelY, (short) panelW,
								(short) panelH };
					}
					int btnH = TipPanel.getItemHeight(12);
					int btnX = partitionRect[0] + 10;
					int btnY = partitionRect[1] + 10 + btnH + 1;
					int btnW = partitionRect[2] - 20;
					int btnTotalH = partitionTabHeight;
					// A tap inside the box under the header moves focus there.
					if (BaseInput.isPointerAction(1, btnX, btnY, btnW, btnTotalH)) {
						partitionFocus = 2;
						TipPanel.resetPressTimer();
						BaseInput.clearState();
					}
					// List results: 10000 or more selects the row, the row count moves focus to
					// the buttons, -1 to the box, and -100 or less to the list.
					int nSelItem = UiManagers.scrollList.handleInput("LoginPartition",
							(partitionFocus != 0) ? 2 : 3);
					if (UiManagers.scrollList.getItemCountByName("LoginPartition") != 0) {
						if (nSelItem >= 10000) {
							partitionFocus = 0;
							selected = true;
						} else if (nSelItem == UiManagers.scrollList.getItemCountByName("LoginPartition")) {
							UiManagers.scrollList.getItemCountByName("LoginPartition");
							partitionFocus = 1;
							BaseInput.clearState();
						} else if (nSelItem == - 1) {
							partitionFocus = 2;
							BaseInput.clearState();
						} else if (nSelItem <= - 100) {
							partitionFocus = 0;
						}
					}
				}
			} else {
				// A newly shown category that is not loaded (negative state) triggers one request
				// for all the extra categories, and their states become 100, meaning requested.
				// Keys 7 and 9 give the list 7,9.
				if (headerBytes[partitionIndex] < 0) {
					String keysToRequest = "";
					for (int i = 3; i < headerBytes.length; i++) {
						headerBytes[i] = 100;
						keysToRequest += (categoryKeys[i] + ((i != headerBytes.length - 1) ? "," : ""));
					}
					requestAreaType(keysToRequest);
				}
				showLoginPartition2();
			}
		}
		if ((state != 2) && !selected) {
			return - 1;
		}
		return getResultIndex();
	}
	public static String challengeTargetName;

	public static long requestTime;
	public static int menuIndex;
	public static int recentHeight;
	public static short connStyle;
	public static short[] recentRect;
	public static String[] buttonIds;

	/**
	 * Part of the server screen that drawLoginScreen frames: 0 the list, 1 the buttons, 2 the
	 * recent box.
	 */
	public static byte focusArea;
	public static int viewHeight = BaseUtil.getScreenH();
	public static int fontHeight2 = BasePaint.getFontHeight();

	public static byte roleState;
	public static String[] colorLabels;
	public static int[] colorPalette;
	public static final short RES_ID_BUTTON_C = 1692;
	/**
	 * Category drawn by drawLoginScreen; -1 is replaced with 0 on the first draw.
	 */
	public static byte groupIndex;
	public static byte BTN_ID_A;
	public static short[][][] optionTable;
	/**
	 * Bits of deferred work for dispatchPendingFlags; the value 4 means updateRole is waiting for
	 * an account.
	 */
	public static int activationFlags;

	/**
	 * Draws the login form: account and password boxes with their icons, the auto-login check box
	 * and a button image. menuIndex picks the highlighted item.
	 */
	public static void drawLoginMenu() {
		drawFrame(1629);

		DataStore.FormModel.draw(cachedRes, true, true);
		for (int i = 0; i < 4; i++) {
			int offx = DataStore.FormModel.getItemX(cachedRes, buttonIds[i]);
			int offy = DataStore.FormModel.getItemY(cachedRes, buttonIds[i]);
			int w = DataStore.Buttons.getWidth(buttonIds[i]);
			int h = DataStore.Buttons.getHeight(buttonIds[i]);
			if (i == 0 || i == 1) {
				int iconId = 1743;
				if (i == 0) {
					iconId = 1751;
				}
				int pos_y = (h - BaseRes.getResHeight(iconId, 0)) / 2;
				BaseRes.drawPng(iconId, offx, offy + pos_y, 0);
				int temp = BaseRes.getResWidth(iconId, 0);

				String text = "";
				// Password masking: on form 3 one star per character, elsewhere six stars whenever
				// a password exists, so its length is not shown.
				if (i == 1) {
					if (BaseExt.getCurPatForm() != 3) {
						if (accountPwd.length() == 0) {
							text = "";
						} else {
							text = "******";
						}
					} else {
						text = "";
						for (int j = 0; j < accountPwd.length(); j++) {
							text += "*";
						}
					}
				} else {
					text = accountPwd;
				}
				// Row 0 passes accountName to its box and row 1 the masked text.
				TipPanel.drawInputBox(offx + temp + 4, offy, w, h,
						i == 0 ? accountName : text, menuIndex == i);

			} else if (i == 2) {
				int checkBoxResId = 1656;

				TipPanel.drawCheckBox(offx, offy + h
						- BaseRes.getResHeight(checkBoxResId, 0),
						autoLogin);// 复选框
				BaseRes.drawPng(1740, offx + w - buttonWidth, offy, 0);
				// The focus frame is grown by 6 px on each side.
				if (menuIndex == i) {

					int temp = 6;
					offx -= temp;
					offy -= temp;
					w += temp * 2;
					h += temp * 2;
					TipPanel.drawPanelBackground(3,
							offx, offy, w, h);
				}
			}
		}
	}

	/**
	 * Draws the server selection screen: background, panel, the recent-login box with the first
	 * recent server, the category list with a status label per server, the buttons and the
	 * barValue number. focusArea picks which part gets the focus frame.
	 */
	public static void drawLoginScreen() {
		if (isLoginShown) {
			DialogScreen.endBufferPaint();
		}
		// 背景
		BaseRes.drawPng(1622, (screenWidth2 - BaseRes.getResWidth(1622, 0)) / 2, 
				(viewHeight - BaseRes.getResHeight(1622, 0)) / 2, 0);

		// 菜单
		TipPanel.drawPanelBackground(
				1,
				(screenWidth2 - TipPanel.innerWidth) / 2,
				0,
				TipPanel.innerWidth, viewHeight);

		// 分区
		DataStore.Layouts.update("LoginPartition");
		TipPanel.drawPanelBackground(5, partitionRect[0], partitionRect[1], partitionRect[2], partitionRect[3]);
		// recentRect is made on first use and spans the full view height.
		if (recentRect == null) {
			int height = viewHeight;
			int width = TipPanel.innerWidth;
			recentRect = new short[] { (short) ((screenWidth2 - width) / 2),
					(short) ((viewHeight - height) / 2),
					(short) width, (short) height };

		}

		int L3 = TipPanel.getItemHeight(12);
		TipPanel.drawLabel(recentRect[0] + 10, recentRect[1] + 10, 12, recentRect[2] - 20, "", false);
		BaseRes.drawPng(1700, recentRect[0] + 15, recentRect[1] + 10 + (L3 - BaseRes.getResHeight(1700, 0))/2, 0);

		TipPanel.drawPanelBackground(5, recentRect[0] + 10, recentRect[1] + 10 + L3 + 1, recentRect[2] - 20,recentHeight);
		if (focusArea == 2) {
			TipPanel.drawPanelBackground(3, recentRect[0] + 10 -2, recentRect[1] + 10 + L3 + 1 - 3 , recentRect[2] - 20 +6,recentHeight + 6);
		}
		//最近登录
		if (activityDescs == null || activityDescs[0] == null || activityDescs[0].length == 0) {
			String d = TextRes.get(1439, "di_无近信息", null);
			TipPanel.drawOutlinedString(d, recentRect[0] + 10 + 10,  recentRect[1] + 10 + L3 + 1 + (28 - fontHeight2)/2, 
					0x7EF8C3, 0x000000, 0);
		} else {
			// While the back buffer is dirty the name is drawn plainly; otherwise it scrolls when
			// focused and too wide for the box.
			if (DialogScreen.bufferDirty) {
				TipPanel.drawColorString(activityDescs[0][0], recentRect[0] + 10 + 10, recentRect[1] + 10 + L3 + 1 + (25-fontHeight2)/2, 0, 0x7EF8C3);
			} else {
				DataStore.ListRenderer.drawScrollingText("ServerRecentlyName", activityDescs[0][0], recentRect[0] + 10 + 10,  recentRect[1] + 10 + L3 + 1 + (25-fontHeight2)/2, recentRect[2]-20-10, focusArea == 2 && BasePaint.getStringWidth(activityDescs[0][0])>recentRect[2]-20-10, 0x7EF8C3);
			}
			// The server's flag byte indexes both the status label and its colour; the label is
			// right-aligned inside the box.
			String status = colorLabels[activityFlags[0][0]];
			TipPanel.drawOutlinedString(status, recentRect[0] + 10 + 10+ (recentRect[2]-20-10) - 5 - BasePaint.getStringWidth(status), recentRect[1] + 10 + L3 + 1 + (25-fontHeight2)/2 , colorPalette[activityFlags[0][0]], 0x0, 0);
		}

		// An empty list shows a text chosen by the category state: 0 gives no servers, 100 still
		// requested, any other value a failure.
		if (DataStore.ListModel.getItemCount("LoginPartition") <= 0) {
			if (groupIndex == -1) {
				groupIndex = 0;
			}
			String d = null;
			if (headerBytes[groupIndex] == 0) {
				d = TextRes.get(1440, "di_无服信息", null);
			} else if (headerBytes[groupIndex] == 100) {
				d = TextRes.get(1441, "di_服务器列", null);
			} else {
				d = TextRes.get(1442, "di_服列失败", null);
			}
			TipPanel.drawOutlinedString(d, partitionRect[0] + 10, partitionRect[1] + 5, 0x7EF8C3, 0x000000, 0);

		} else {
			if (groupIndex == -1) {
				groupIndex = 0;
			}
			DataStore.ListModel.drawScrollBar("LoginPartition",
					partitionRect[0] + partitionRect[2]  - 10,
					partitionRect[1] + 5 + 2, partitionRect[3] - 10 - 4);

			int[] cli = BasePaint.getClip();

			BasePaint.setClip(
					partitionRect[0],
					partitionRect[1],
					partitionRect[2],
					partitionRect[3] - 5 - 1);

			int py = DataStore.ListModel.getScrollState("LoginPartition")[4];
			// Row height is the content height over the row count less 3 px, as in the other
			// lists.
			int item_h = DataStore.ListModel.getScrollState("LoginPartition")[5]
					/ DataStore.ListModel.getItemCount("LoginPartition");
			item_h -= 3;
			final String region = colorLabels[0];
			int TEST2 = partitionRect[2] - BasePaint.getStringWidth(region) - 30;
			final short[] dlgRect = partitionRect;
			final int x1 = dlgRect[2] - 15;
			final int x2 = dlgRect[0] + 3;
			final int y1 = dlgRect[1] + 3;
			for (int uu = 0, temp_y = 0; uu < DataStore.ListModel.getItemCount("LoginPartition"); uu++) {

				// Rows wholly above or below the clip are skipped.
				temp_y = -py + DataStore.ListModel.getItemY("LoginPartition", uu);
				if (!(temp_y + item_h > 0 && temp_y <= partitionRect[1] + partitionRect[3]))
					continue;

				boolean isSecect = false;
				if (DataStore.ListModel.getSelectedIndex("LoginPartition") == uu) {
					isSecect = focusArea == 0;
				}

				// On the recent category, rows past the real entries are the padding rows added by
				// showLoginPartition2.
				if (groupIndex == 0
						&& uu >= activityDescs[groupIndex].length) {
					String d = TextRes.get(1439, "di_无近信息", null);
					TipPanel.drawOutlinedString(d, x2 + 5,  y1 + temp_y + (item_h - fontHeight)/2, 0x7EF8C3, 0x000000, 0);
				} else {
					if (DialogScreen.bufferDirty) {
						TipPanel.drawColorString(activityDescs[groupIndex][uu], x2 + 5, y1 + temp_y + (item_h - fontHeight)/2 , 0, 0x7EF8C3);
					} else {
						DataStore.ListRenderer.drawScrollingText("targetName" + uu, activityDescs[groupIndex][uu], x2 + 5,  y1 + temp_y + (item_h - fontHeight)/2, TEST2, isSecect && BasePaint.getStringWidth(activityDescs[groupIndex][uu])>TEST2, 0x7EF8C3);

					}
					String status = colorLabels[activityFlags[groupIndex][uu]];
					TipPanel.drawOutlinedString(status, x2 + x1 - 5 - BasePaint.getStringWidth(status), y1 + temp_y + (item_h - fontHeight)/2 , colorPalette[activityFlags[groupIndex][uu]], 0x0, 0);

				}

				TipPanel.drawLabel(x2 + 5, y1 + temp_y + 25, 10, x1 - 10, "", false);
				
				// 边框
				if (isSecect) {
					TipPanel.drawPanelBackground(3, x2 -2, y1 + temp_y - 3, x1 +6, item_h + 9);
				}

			}
			BasePaint.setClip(cli[0], cli[1], cli[2], cli[3]);
		}
		DataStore.FormModel.draw("LoginPartition", focusArea == 1, true);
		int temp = (barHeight - BaseRes.getResHeight(8289, 0)) / 2;
		int temp1 = TipPanel.getIconHeight(5);
		int timeBoxOffx = DataStore.FormModel.getItemX("LoginPartition",
				"PartitionAccount");
		int timeBoxOffy = DataStore.FormModel.getItemY("LoginPartition",
				"PartitionAccount");

		// The number is laid out in four character cells at the right end of the first button:
		// glyph 14, barValue, then glyph 15, starting 4, 3 and 2 cells from the right.
		int charWidth = TipPanel.getCharWidth(5);
		BaseRes.drawPng(
				8289,
				timeBoxOffx
						+ (buttonWidth2 - charWidth * 4 - BaseRes.getResWidth(8289,
								0)) / 2, timeBoxOffy + temp, 0);

		int ptr_1 = (barHeight - temp1) / 2;

		int ptr_x_1 = timeBoxOffx + buttonWidth2 - charWidth * 4;
		int ptr_y_1 = timeBoxOffy + ptr_1;

		TipPanel.drawDigit(14, 5, ptr_x_1, ptr_y_1);
		TipPanel.drawNumber(5, barValue, -1,
				timeBoxOffx + buttonWidth2 - charWidth * 3, ptr_y_1, true);
		TipPanel.drawDigit(15, 5, timeBoxOffx + buttonWidth2 - charWidth * 2,
				ptr_y_1);

		// Closes the buffered frame begun after showLoginPartition2.
		if (isLoginShown) {
			isLoginShown = false;
			DialogScreen.endFrame();
		}
	}

	/**
	 * Returns to the transfer flow (pageState 58) with the character panel rebuilt and no target
	 * or request time.
	 */
	public static void resetLogin() {
		pageState = 58;
		roleState = 1;
	
		updateCharacterPanel();
		requestTime = -1;
		challengeTargetName = null;
	}

	/**
	 * Reports the chosen role, but only once closed is set. Without an account, the value 4 is set
	 * in activationFlags so dispatchPendingFlags can call this again with the saved command.
	 */
	public static void updateRole(String flag) {
		if (closed) {
			pendingCommand = flag;

			if (NetClient.getAccount() == null
					|| NetClient.getAccount().equals("")) {
				activationFlags |= (1 << 2);// 登陆角色
			} else {

				activationFlags &= ~(1 << 2);
				NetClient.send(
						111, "data/game/role.action?" + "channel="
								+ GameConfig.getChannelNum() + "&account="
								+ NetClient.getAccount() + "&role=" + BaseUtil.urlEncode(flag)
								+ "&time=" + TipPanel.formatCompactDate(BaseUtil.getCurTime()));
				// areaKey is what enterGame compares with the server key before sending its
				// report.
				areaKey = accountName2;
				if (ConfigStore.versionType == 1) {
					areaKey = AnnounceInfo.areaName;
				}

			}
		}

	}

	/**
	 * Per-frame input for the login form. menuIndex items: 0 account, 1 password, 2 auto-login, 3
	 * login, 4 back to start, 5 register, 6 settings, 7 account menu, 8 visitor login, 9 help, 10
	 * official site.
	 */
	public static void handleLoginInput() {
		String text = BaseInput.getText("account");
		if (!text.equals("")) {
			accountName = text;
		}

		text = BaseInput.getText("passWord");
		if (!text.equals("")) {
			accountPwd = text;
		}

		if (BaseExt.getCurPatForm() == 3) {
			accountName = BaseInput.getText("account", accountName);
			accountPwd = BaseInput.getText("passWord", accountPwd);
			if (menuIndex == 0) {
				BaseInput.showText(1, "account",
						TextRes.get(1366, "di_账号", null), accountName, 0, 3, 16, 3, false);
			} else if (menuIndex == 1) {
				BaseInput.showText(1, "passWord",
						TextRes.get(1367, "di_密码", null), accountPwd, 0, 6, 12, 3, true);
			}
		}
		// This key selects item b8 without activating it.
		if (!BaseInput.isSingleKeyPressed(131072)) {
			if (BaseInput.isSingleKeyPressed(262144)) {

				TipPanel.resetPressTimer();
				DataStore.FormModel.selectItem(cachedRes, "b8");
				BaseInput.clearState();
			}
		}

		byte selected = DataStore.FormModel.getSelectedIndex(cachedRes);
		// These key codes are consumed so they do not also act on the form; on the two text rows
		// the press timer is reset as well.
		if (BaseInput.isSingleKeyPressed(8192)
				|| BaseInput.isSingleKeyPressed(16)
				|| BaseInput.isSingleKeyPressed(32)
				|| BaseInput.isSingleKeyPressed(64)
				|| BaseInput.isSingleKeyPressed(128)
				|| BaseInput.isSingleKeyPressed(256)
				|| BaseInput.isSingleKeyPressed(512)
				|| BaseInput.isSingleKeyPressed(1024)
				|| BaseInput.isSingleKeyPressed(2048)
				|| BaseInput.isSingleKeyPressed(4096)
				|| BaseInput.isSingleKeyPressed(16384)
				|| BaseInput.isSingleKeyPressed(32768)
				|| BaseInput.isSingleKeyPressed(4)
				|| BaseInput.isSingleKeyPressed(8)) {
			if (selected == 0 || selected == 1) {

				TipPanel.resetPressTimer();
				BaseInput.clearState();
			} else {
				BaseInput.clearState();
			}

		}

		String f = DataStore.FormModel.pollAction(cachedRes, 3);

		menuIndex = DataStore.FormModel.getSelectedIndex(cachedRes);

		if (f != null && f.endsWith("2")) {

			if (menuIndex == 0) {
				BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0,
						"account", TextRes.get(1366, "di_账号", null),
						accountName, 0, 3, 16, 3, false);

			} else if (menuIndex == 1) {
				BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0,
						"passWord", TextRes.get(1367, "di_密码", null),
						accountPwd, 0, 6, 12, 3, true);

			} else if (menuIndex == 2) {
				autoLogin = !autoLogin;
			} else if (menuIndex == 3) {
				checkHttpStyle();
			} else if (menuIndex == 4) {
				PageMain.setStatus(2);
				StartMenuPage.initialize();
			} else if (menuIndex == 5) {
				initRegistPage();
			} else if (menuIndex == 6) {
				// setConnPhase before a sub-page opens sets where that page returns when it
				// closes.
				setConnPhase(0);

				resetState();
			} else if (menuIndex == 7) {
				setConnPhase(0);
				layoutAccountMenu();
			} else if (menuIndex == 8) {
				// With no connection style configured, the network setup prompt (38) runs first,
				// and phase 1 makes its answer start the visitor login. Otherwise the visitor
				// login is sent now, waiting 30 s per passport plus one, so 90000 ms for two
				// passports.
				if (BaseIO.getHttpConnStyle() == 0) {
					setConnPhase(1);
					showServerListPanel(38);
				} else {
					sendLoginRequest("vistor4", "123456", "123456", null, 1);
					TipPanel.showMessage(TextRes.get(1368, "di_游客生成", null));
					TipPanel.setWaitTime((GameConfig.getPassports().length + 1) * 30000);
				}
			} else if (menuIndex == 9) {
				setConnPhase(0);
				pageState = 20;
				CountryPanel.showIllustration(authToken);
			} else if (menuIndex == 10) {

				// Some session and channel ids get a not-open notice. The rest are asked to
				// confirm and go to page 48, which opens the store page and exits on OK.
				if (SessionInfo.getId().startsWith("000036")) {
					TipPanel.showConfirm(TextRes.get(68, "di_提示未开放", null));
				} else if (GameConfig.getChannelMotherId().startsWith("zhihuiyun") || 
						GameConfig.getChannelMotherId().startsWith("aigame")
						|| GameConfig.getChannelId().equals("GBL")) {
					TipPanel.showConfirm(TextRes.get(68, "di_提示未开放", null));
				} else {
					TipPanel.showDialog(TextRes.get(1469, "di_提示前往官网", null), 0);
					pageState = 48;
					setConnPhase(0);
				}
			
			}
		}
	}

	/**
	 * Builds the settings page at pageState 36: an 18-row list sized to the dialog, and three
	 * buttons for confirm, restore and return.
	 */
	public static void showSettingsMenu() {
		pageState = 36;
		// Rows share the dialog height less 10 px, minus 3 px each, but are never under 30 px. A
		// 400 px dialog gives 390 / 18 - 3 = 18, which is raised to 30.
		int temp = (DialogScreen.dialogRect[5] - 2 - 8 ) / 18 - 3;
		if (temp < 30) {
			temp = 30;
		}
		String[] imgIds = { "gameset_sure",
				"gameset_huifu",
				"gameset_return"
		};
		DataStore.ListModel.reset("gameset");
		short[] dlgRect = new short[4];

		dlgRect[0] = (short) (DialogScreen.dialogRect[0] + 5);
		dlgRect[1] = (short) (DialogScreen.dialogRect[4] + 5);
		dlgRect[2] = (short) (DialogScreen.dialogRect[2] - 30);
		dlgRect[3] = (short) (DialogScreen.dialogRect[5] - 2 - 8 );
		
		if (DataStore.ListModel.init("gameset", dlgRect) == 0) {
			for (int i = 0; i < 18; i++) {
				DataStore.ListModel.addItem("gameset", temp);
			}
		}
		DataStore.ListModel.setSelectedIndex("gameset", 0);

		int width = TipPanel.getItemWidth(40);
		DataStore.FormModel.setActive("gameset", true);
		DataStore.Buttons.create(imgIds[0], 40, 2570,2570, "",
				width);
		
		DataStore.Buttons.create(imgIds[1], 40, 3775, 3775,
				"恢复",
				width);
		
		DataStore.Buttons.create(imgIds[2], 40, 2547,2547,
				"",
				width);

		// Buttons are added only to an empty form: left-aligned, centred and right-aligned on the
		// dialog's button row.
		if (DataStore.FormModel.getItemCount("gameset") == 0) {
			int y1 = DialogScreen.buttonY;
			DataStore.FormModel.addItem("gameset",
					imgIds[0],
					DialogScreen.dialogRect[0],
					y1);
			DataStore.FormModel.addItem("gameset",
					imgIds[1],
					DialogScreen.dialogRect[0]
							+ (DialogScreen.dialogRect[2] - width) / 2, y1);
			DataStore.FormModel.addItem("gameset",
					imgIds[2],
					DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2]
							- width, y1);
		}
		// Copies the saved option values into gameSetOptionIndexes.
		loadSlotIds();
	}

	/**
	 * Input for the game option menu at pageState 38. While the quit dialog is open, answer 0
	 * leaves to status 0 and answer 1 closes the dialog; otherwise menu keys are matched by
	 * substring.
	 */
	public static void handleGameOption() {
		if (gameOptionOpen) {
			int result = TipPanel.waitForResult();
			if (result == 0) {
				PageMain.setStatus(0);
				LoadingScreen.onScreenChanged(1);
			} else if (result == 1) {
				gameOptionOpen = false;
			}
		} else {

			String uiId = DataStore.FormModel.pollAction("gameoption", 3);
			if (uiId.endsWith("2")) {
				DataStore.FormModel.getSelectedIndex("gameoption");
				if (uiId.indexOf("gp_set") >= 0) { // 游戏设置
					// Phase 38 makes the opened page return to this menu.
					setConnPhase(38);
					resetState();
				
				} else if (uiId.indexOf("gp_manage") >= 0) { // 账号管理
					// One session id prefix gets the plain account menu; every other id opens the
					// account bind controller at page 56.
					if (SessionInfo.getId().startsWith("000041")) {
						setConnPhase(38);
						layoutAccountMenu();
					} else {
						setConnPhase(38);
						pageState = 56;
						AppControllers.accountBind.setMode(1);
						AppControllers.accountBind.open();
					}
				} else if (uiId.indexOf("gp_help") >= 0) {// 游戏说明
					setConnPhase(38);
					pageState = 20;
					CountryPanel.showIllustration(authToken);
				} else if (uiId.indexOf("gp_net") >= 0) {
					// Session and channel ids in these lists get a not-open notice; the rest
					// confirm and go to page 48.
					if (SessionInfo.getId().startsWith("000036") 
							|| SessionInfo.getId().equals("0000400000")
							|| SessionInfo.getId().startsWith("000041")) {
						TipPanel.showConfirm(TextRes.get(68, "di_提示未开放", null));
					} else {
						if (GameConfig.getChannelMotherId().equals("tiantian") ||
								GameConfig.getChannelMotherId().startsWith("zhihuiyun")
								|| GameConfig.getChannelMotherId().startsWith("aigame")
								|| GameConfig.getChannelId().equals("GBL")) {
							TipPanel.showConfirm(TextRes.get(68, "di_提示未开放", null));
						} else if (GameConfig.getChannelMotherId().startsWith("g139") && GameConfig.getChannelNum().startsWith("010003")) {
							TipPanel.showConfirm(TextRes.get(68, "di_提示未开放", null));
						} else {
							TipPanel.showDialog(TextRes.get(1469, "di_提示前往官网", null), 0);
							pageState = 48;
							setConnPhase(38);
						}
					}
				} else if (uiId.indexOf("gp_BBS") >= 0) {// 论坛: 无操作
				} else if (uiId.indexOf("gp_about") >= 0) {// 关于
					TipPanel.showConfirm(
							"真实地图打造的三国世界,诸侯并起,群雄逐鹿-三国争霸");
				} else if (uiId.indexOf("gp_quit") >= 0) {// 退出游戏
					gameOptionOpen = true;
					TipPanel.showDialog(TextRes.get(2166, "di_是退出游戏", null) + "?", 0);
				} else if (uiId.indexOf("gp_return") >= 0) {// 返回
					StartMenuPage.initialize();
					PageMain.setStatus(2);
				}
			}
		}
	}

	/**
	 * Sent only after the channel has been checked.
	 */
	public static void requestPearlUrl() {
		if (channelChecked) {
			NetClient.send(19, "system/setting/pearl-url.action");
		}

	}

	/**
	 * Sent only after the channel has been checked, with the channel number in the query.
	 */
	public static void requestChannelValidate() {
		if (channelChecked) {
			NetClient.send(115,
					"data/channel/validate.action?channelCode="
							+ GameConfig.getChannelNum());
		}
	}

	// 绘制登录背景与面板框; 背景图固定为1622, 参数未使用
	public static void drawFrame(int imgId) {
		DialogScreen.endBufferPaint();
		BaseRes.drawPng(1622, (screenWidth - BaseRes.getResWidth(1622, 0)) / 2, (screenHeight - BaseRes
				.getResHeight(1622, 0)) / 2, 0);

		TipPanel.drawPanelBackground(1, baseX, baseY, panelWidth2, panelHeight2);
		DialogScreen.endFrame();
	}

    public static short sucPanelWidth;
    public static short sucPanelHeight;
    public static final String KEY_ACCOUNT = "account";
    public static short[][][] pageSlotsB;
    public static boolean updatePending;
    public static String[] keyValues;
    public static final short RES_REGIST_BG = 1740;
    public static int nIntValue;
    public static final short RES_REGIST_FRAME = 1687;
    public static String challengeText;
    public static int hintMargin;
    public static String[][] countryNames2;
    public static byte[][] countryLevels;
    public static int longLabelWidth;
    public static int layoutLeft;
    public static int layoutTop;
    public static byte codeSelectUp;
    public static byte codeSelectDown;
    public static byte codeAccountOk;
    public static byte codeNameTaken;
    public static byte challengeChoice;
    public static final short[] RES_IDS;
    public static String fieldPrefix;
    public static final String PROMPT_TEXT;
    public static final String hintTextNote;
    public static byte registCode;
    public static byte loginCode;
    public static final String[] agreementTexts;
    public static String registSucText;
    public static short[] rectArr;
    /**
     * Set after a resource update completes; onGameLoginData then applies the auto-login config.
     */
    public static boolean autoLogin2;
    public static byte messageMode;

    /**
     * 输入内容处理
     */
    public static void handleRegisterInput() {
        // 输入情况
        String tempStr = BaseInput.getText("registAccount");
        if (!tempStr.equals("") && !tempStr.equals(defaultAccountSuffixes[0])) {
            defaultAccountSuffixes[0] = tempStr;
        }
        tempStr = BaseInput.getText("registPassword");
        if (!tempStr.equals("") && !tempStr.equals(defaultAccountSuffixes[1])) {
            defaultAccountSuffixes[1] = tempStr;
        }
        tempStr = BaseInput.getText("registPasswordSure");
        if (!tempStr.equals("") && !tempStr.equals(defaultAccountSuffixes[2])) {
            defaultAccountSuffixes[2] = tempStr;
        }

        // 平台3: 同步输入内容并重新显示当前输入框
        if (BaseExt.getCurPatForm() == 3) {
            defaultAccountSuffixes[0] = BaseInput.getText("registAccount", defaultAccountSuffixes[0]);
            defaultAccountSuffixes[1] = BaseInput.getText("registPassword", defaultAccountSuffixes[1]);
            defaultAccountSuffixes[2] = BaseInput.getText("registPasswordSure", defaultAccountSuffixes[2]);
            defaultAccountSuffixes[3] = BaseInput.getText("registTel", defaultAccountSuffixes[3]);

            if (nIntValue == 0) { // 账号
                BaseInput.showText(1, "registAccount", TextRes.getText(1366, "di_\u8d26\u53f7", null), defaultAccountSuffixes[nIntValue], 0, 3, 16, 3, false);
            } else if (nIntValue == 1) { // 密码
                BaseInput.showText(1, "registPassword", TextRes.getText(1367, "di_\u5bc6\u7801", null), defaultAccountSuffixes[nIntValue], 0, 6, 12, 3, false);
            } else if (nIntValue == 2) { // 密码确认
                BaseInput.showText(1, "registPasswordSure", TextRes.getText(1540, "di_\u6807\u9898\u786e\u8ba4\u5bc6\u7801", null), defaultAccountSuffixes[nIntValue], 0, 6, 12, 3, false);
            } else if (nIntValue == 3) { // 手机号
                BaseInput.showText(1, "registTel", TextRes.getText(1536, "di_\u6807\u9898\u624b\u673a\u53f7\u7801", null), defaultAccountSuffixes[nIntValue], 0, 3, 11, 1, false);
            }
        }
        // A phone entry is accepted only if it is all digits. The two keys below are checked only
        // when no new phone text arrived this frame.
        tempStr = BaseInput.getText("registTel");
        if (!tempStr.equals("") && !tempStr.equals(defaultAccountSuffixes[3]) && BaseUtil.isDigital(tempStr)) {
            defaultAccountSuffixes[3] = tempStr;
        } else if (BaseInput.isSingleKeyPressed(131072)) { // 确定
            submitRegist();
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) { // 取消
            TipPanel.resetPressTimer();
            DataStore.FormModel.setSelectedIndex(currentKey,
                    DataStore.FormModel.getFreeIndex(currentKey) - 1);
            BaseInput.clearState();
        }

        // nIntValue is the focused item: 0 to 3 the inputs, 4 the agreement, 5 the agree box, 6
        // submit, 7 partition.
        nIntValue = DataStore.FormModel.getSelectedIndex(currentKey);
        if (BaseInput.isSingleKeyPressed(8192) || BaseInput.isSingleKeyPressed(16) || BaseInput.isSingleKeyPressed(32) || BaseInput.isSingleKeyPressed(64)
                || BaseInput.isSingleKeyPressed(128) || BaseInput.isSingleKeyPressed(256) || BaseInput.isSingleKeyPressed(512) || BaseInput.isSingleKeyPressed(1024)
                || BaseInput.isSingleKeyPressed(2048) || BaseInput.isSingleKeyPressed(2048) || BaseInput.isSingleKeyPressed(16384) || BaseInput.isSingleKeyPressed(32768)) {
            // With focus outside the inputs these keys only clear input; on the four inputs the
            // press timer is reset too.
            if (nIntValue < 0 || nIntValue > 3) {
                BaseInput.clearState();
            } else {
                TipPanel.resetPressTimer();
                BaseInput.clearState();
            }
        }

        // 输入框
        String commandName = DataStore.FormModel.handleInput(currentKey, 3);
        if (commandName.endsWith("2")) {
            if (nIntValue == 0) { // 账号
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "registAccount", TextRes.getText(1366, "di_\u8d26\u53f7", null), defaultAccountSuffixes[nIntValue], 0, 3, 16, 3, false);
            } else if (nIntValue == 1) { // 密码
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "registPassword", TextRes.getText(1367, "di_\u5bc6\u7801", null), defaultAccountSuffixes[nIntValue], 0, 6, 12, 3, false);
            } else if (nIntValue == 2) { // 密码确认
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "registPasswordSure", TextRes.getText(1540, "di_\u6807\u9898\u786e\u8ba4\u5bc6\u7801", null), defaultAccountSuffixes[nIntValue], 0, 6, 12, 3, false);
            } else if (nIntValue == 3) { // 手机号
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "registTel", TextRes.getText(1536, "di_\u6807\u9898\u624b\u673a\u53f7\u7801", null), defaultAccountSuffixes[nIntValue], 0, 3, 11, 1, false);
            } else if (nIntValue == 4) { // 用户协议
                // The agreement page (42) returns to this form, page 4, once runCurrentPage sees
                // it close.
                pageState = 42;
                openTreatyPage(agreementTexts);
            } else if (nIntValue == 5) { // 同意
                agreeChecked = !agreeChecked;
            } else if (nIntValue == 6) { // 注册确认按钮
                submitRegist();
            } else if (nIntValue == 7) { // 分区
                layoutPartitionButtons();
            }
            BaseInput.clearState();
        }
    }

    /**
     * Draws the option menu and, while quit is pending, the dialog over it.
     */
    public static void enterGameOption() {
        drawFrame(1628);

        DataStore.FormModel.drawGroupFull("gameoption", true, true);

        if (gameOptionOpen) {
            TipPanel.drawDefaultPanel();
        }
    }

    /**
     * 显示挑战他人界面
     */
    public static void showChallengeDialog() {
        // 添加指令
        String[] menuKeys = {"challenge_return", "challenge_deranation"};
        // Builds the server transfer screen: an explanation button and a return button along the
        // bottom, a text block, and a list with one 30 px row per entry of challengeIndexes.
        DataStore.FormModel.removeGroup("ChallengeOneCom", true);
        DataStore.CommandBuffer.addCommand(menuKeys[1], 8, 3540, 3540, "\u8f6c\u670d\u8bf4\u660e", challengeWidth * 4 / 3);
        DataStore.CommandBuffer.addCommand(menuKeys[0], 8, 2547, 2547, "", challengeWidth);
        // 指令面板
        if (DataStore.FormModel.addGroup("ChallengeOneCom") == 0) {
            DataStore.FormModel.addItemWithPosition("ChallengeOneCom", menuKeys[1], TipPanel.innerX + 5, TipPanel.innerY + TipPanel.innerHeight - 5 - barHeight);
            DataStore.FormModel.addItemWithPosition("ChallengeOneCom", menuKeys[0], TipPanel.innerX + TipPanel.innerWidth - 5 - challengeWidth, TipPanel.innerY + TipPanel.innerHeight - 5 - barHeight);
        }

        // 加入列表
        DataStore.ListModel.removeList("ChallengeOneCom");
        // The text block is as tall as the wrapped text, at least 60 px, plus 10. The list fills
        // the space below it and one font line.
        challengeTextHeight = TipPanel.measureWrappedHeight(challengeText, TipPanel.innerWidth - 20);
        challengeTextHeight = challengeTextHeight < 60 ? 60 : challengeTextHeight;
        challengeTextHeight += 10;

        int listWidth = TipPanel.innerWidth - 15;
        int listHeight = TipPanel.innerBottom - 25 - barHeight - challengeTextHeight - fontHeight2;
        if (DataStore.ListModel.addList("ChallengeOneCom", new short[]{(short) (TipPanel.innerX + 5), (short) (TipPanel.innerTop + 15 + challengeTextHeight + fontHeight2), (short) listWidth, (short) listHeight}) == 0 && challengeIndexes != null) {
            for (int listIdx = 0; listIdx < challengeIndexes.length; listIdx++) {
                DataStore.ListModel.addItem("ChallengeOneCom", 30);
            }
        }
        // Focus starts on the list; updateChallengeMenu takes challengeHeight 0 as the list and 1
        // as the buttons.
        challengeHeight = 0;
    }

    /**
     * Requests one bulletin by id with the current session.
     */
    public static void openBulletin(String bulletinIdStr) {
        NetClient.send(8, "common/bulletin/read.action?session=" + NetClient.getSession() + "&bulletinId=" + bulletinIdStr
                + "&target=1,6,91");
    }

    /**
     * Input for the registration success page. registSucFlag is 0 while the message text has focus
     * and 1 on the buttons; reaching the end of the text moves focus to the buttons.
     */
    public static void handleRegistSuccess() {
        int tempBtn = DataStore.PanelLayout.handleInput("registsuc", registSucFlag == 0 ? 3 : 2);
        // Entry 3 at or beyond entry 7 means the text is scrolled to its end.
        if (tempBtn == 2 || DataStore.PanelLayout.getEntry("registsuc")[3] >= DataStore.PanelLayout.getEntry("registsuc")[7]) {
            registSucFlag = 1;
            if (tempBtn == 2) {
                BaseInput.clearState();
            }
        }

        byte selectedIndex = DataStore.FormModel.getSelectedIndex("registsuc");

        // Key 1 on the first button gives focus back to the text.
        if (BaseInput.isSingleKeyPressed(1) && registSucFlag == 1 && selectedIndex == 0) {
            registSucFlag = 0;
            BaseInput.clearState();
        }
        if (BaseInput.isSingleKeyPressed(262144)) { // 取消
            registSucFlag = 1;
            TipPanel.resetPressTimer();
            DataStore.FormModel.setSelectedIndex("registsuc",
                    DataStore.FormModel.getFreeIndex("registsuc") - 1);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(131072)) { // 确认
            registSucFlag = 1;
            TipPanel.resetPressTimer();
            DataStore.FormModel.setSelectedIndex("registsuc", 0);
            BaseInput.clearState();
        }
        String commandName = DataStore.FormModel.handleInput("registsuc", registSucFlag != 1 ? 2 : 3);
        if (commandName.endsWith("2")) {
            // Login runs the setup action when no connection style is set, otherwise the download
            // flow. Return removes the page and goes back to the login tab.
            if (selectedIndex == 0) {
                if (BaseIO.getHttpConnStyle() == 0) {
                    switchAction(38);
                } else {
                    startDownloadFlow();
                }
            } else if (selectedIndex == 1) { // 返回上一页
                DataStore.PanelLayout.remove("registsuc");
                DataStore.FormModel.removeGroup("registsuc", true);
                pageState = 0;
                setConnPhase(0);
                Menus.LoginMenu.setLoginMode(0);
                Menus.LoginMenu.handleChooseTab();
            }
        }
    }

    /**
     * Draws the registration form: four labelled inputs, the agreement link, the agree box, a hint
     * box for the focused item, and the buttons.
     */
    public static void drawRegistPage() {
        drawFrame(1627);

        for (int slotCount = 0; slotCount < 6; slotCount++) {
            String label = "";
            String strFiledText = fieldPrefix + slotCount;
            int fieldX = DataStore.FormModel.getItemX(currentKey, strFiledText);
            int fieldY = DataStore.FormModel.getItemY(currentKey, strFiledText); // 控件Y
            int itemHeight = DataStore.CommandBuffer.getCachedValueByName(strFiledText);

            if (slotCount != 4 && slotCount != 5) { // 账号|密码|确认密码|手机号
                // The first two labels are narrower, so their icons sit labelWidth left of the box
                // and the others longLabelWidth.
                int distance = slotCount < 2 ? labelWidth : longLabelWidth;
                BaseRes.drawPng(RES_IDS[slotCount], fieldX - distance - 2, (inputHeight - btnHeight) / 2 + fieldY, 0);
                label = defaultAccountSuffixes[slotCount];
                // Password rows are masked as in drawLoginMenu: one star per character on form 3,
                // six stars elsewhere.
                if (slotCount == 1 || slotCount == 2) {
                    if (BaseExt.getCurPatForm() != 3) {
                        // 密码显示为*
                        if (!defaultAccountSuffixes[slotCount].equals("")) {
                            label = "******";
                        }
                    } else {
                        label = "";
                        for (int j = 0; j < defaultAccountSuffixes[slotCount].length(); j++) {
                            label += "*";
                        }
                    }
                }
                TipPanel.drawInputBox(fieldX, fieldY, fieldWidth, inputHeight, label, nIntValue == slotCount);
                // The first three inputs get a check icon on their right.
                if (slotCount < 3) {
                    BaseRes.drawPng(1742, fieldX + fieldWidth + 2, fieldY + (inputHeight - checkHeight) / 2, 0);
                }
            } else if (slotCount == 4) { // 用户协议
                // 文字
                String tempStr = TextRes.getText(1374, "di_\u7528\u6237\u534f\u8bae", null);
                TipPanel.drawOutlinedString(tempStr, fieldX, fieldY + (btnHeight - FONT_HEIGHT) / 2, 0x7EF8C3, 0x000000, 0);
                // 选择框
                if (nIntValue == slotCount) {
                    fieldX = fieldX - 6;
                    int panelX = BasePaint.getStringWidth(tempStr) + 12;
                    itemHeight += 6;
                    TipPanel.drawPanelBackground(3, fieldX, fieldY - 3, panelX, itemHeight);
                }
            } else {
                int pngWidth = BaseRes.getResWidth(1656, 0);
                BaseRes.drawPng(1656, fieldX + 5, fieldY + (btnHeight - BaseRes.getResHeight(1656, 0)) / 2, 0);
                TipPanel.drawOutlinedString(TextRes.getText(1376, "di_\u540c\u610f", null), fieldX + pngWidth + 10, fieldY + (btnHeight - FONT_HEIGHT) / 2, 0x7EF8C3, 0x000000, 0);
                // The check mark overlays the box once the user has agreed.
                if (agreeChecked) {
                    BaseRes.drawPng(1657, fieldX + 5, fieldY, 0);
                }
                // 选择框
                if (nIntValue == slotCount) {
                    fieldX = fieldX - 6;
                    int panelX = 12 + agreeBtnWidth + pngWidth + 5;
                    itemHeight += 6;
                    TipPanel.drawPanelBackground(3, fieldX, fieldY - 3, panelX, itemHeight);
                }
            }
        }

        String str = null;
        int drawY = screenWidth2 - 30;
        int strH = FONT_HEIGHT + 2;
        int hasLineH = strH * 2;
        int flag = 0;

        // Hint per focused item. flag 3 also draws the note line under the hint, flag 2 does not,
        // and 0 draws nothing.
        if (nIntValue == 0) {
            str = PROMPT_TEXT;
            flag = 3;
        } else if (nIntValue == 1 || nIntValue == 2) {
            str = hintTextPassword;
            flag = 3;
        } else if (nIntValue == 3) {
            str = hintTextTel;
            hasLineH = strH * 3;
            flag = 2;
        } else if (nIntValue == 4) {
            str = agreementText;
            hasLineH = strH * 3;
            flag = 2;
        } else if (nIntValue == 5) {
            str = agreementText;
            hasLineH = strH * 3;
            flag = 2;
        }
        if (flag != 0) {
            // The hint box sits three lines plus hintMargin above button 6.
            drawY = baseX + 15;
            int x2 = DataStore.FormModel.getItemY(currentKey, fieldPrefix + "6") - hintMargin - strH * 3;
            TipPanel.drawOutlineRect(str, drawY, x2, drawY, x2, screenWidth2 - 30, hasLineH, 0x84DFD6, 0x004D18);
            TipPanel.drawOutlinedString(TextRes.getText(1377, "di_\u6ce8", null), drawY, x2, 0xFF6408, 0x4A0808, 0);
            // 下面输入说明
            if ((flag & 1) == 1) {
                TipPanel.drawOutlinedString(hintTextNote, drawY, x2 + strH * 2, 0x84DFD6, 0x004D18, 0);
            }
        }
        DataStore.FormModel.drawGroupFull(currentKey, true, true);
    }

    /**
     * Shows a message dialog on page 58 that neither hides by itself nor offers a choice.
     */
    public static void showMessage(String str) {
        pageState = 58;
        messageMode = 4;
        TipPanel.showDialog(str, 0);
        TipPanel.setChoiceMode(false);
        TipPanel.setAutoHide(false);
    }

    /**
     * Handles a key`value reply. A negative first field is an error, shown with its text or a
     * default. Otherwise the value is stored under the key's index in keyNames and shown on the
     * detail page (52).
     */
    public static void handleServerMessage(String str) {
        String[] arrGoldBar = ExtAPI.split(str, "`");
        if (arrGoldBar[0].startsWith("-")
                && BaseUtil.intValue(arrGoldBar[0]) < 0) {
            TipPanel.showConfirm(arrGoldBar.length > 1 ? arrGoldBar[1] : TextRes.getText(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null));
        } else {
            String[] arrGoldBar2 = ExtAPI.split(str, "`");
            // The key has to be one of keyNames; an unknown key is reported as a failed fetch.
            // The value is stored in keyValues.
            int keyIndex = indexOfString(keyNames, arrGoldBar2[0]);
            if (keyIndex < 0) {
                TipPanel.showConfirm(TextRes.getText(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null));
                return;
            }
            String value = keyValues[keyIndex] = arrGoldBar2[1];
            pageState = 52;
            layoutDetail(value);
            TipPanel.setAutoHide(false);
        }
    }

    /**
     * Advances the resource update started by startResLoad, one step per frame; always returns -1.
     * Mode 0 lists the resources, asks before downloading, fetches them one by one and stores
     * them. Other modes only wait for resData to fill.
     */
    public static int checkResourceUpdate() {
        if (resLoadMode == 0) {
            if (resLoadStage == 0) { // 判断资源
                // The list may take several frames; after 60000 ms without one, a failure prompt
                // opens at stage 3.
                if (resList == null) {
                    resList = ConfigStore.listResources();
                    if (resList == null) {
                        if (PageMain.getCurTime() - lastUpdateTime >= 60000L) {
                            TipPanel.showDialog(TextRes.getText(1483, "di_\u63d0\u793a\u8d44\u65b0\u5931\u8d25", null), 0);
                            DataStore.FormModel.setSelectedIndex(TipPanel.commandKey, 1);
                            TipPanel.setAutoHide(false);
                            resLoadStage = 3;
                        }
                    } else { // 已含资源
                        // 去掉路径前缀
                        for (int j = 0; j < resList.length; j++) {
                            int lposStart = 0, lposIndex = 0;
                            while (lposIndex >= 0) {
                                lposIndex = resList[j].indexOf("/", lposStart);
                                if (lposIndex >= 0) {
                                    lposStart = lposIndex + 1;
                                }
                            }
                            resList[j] = resList[j].substring(lposStart, resList[j].length());
                        }
                        // 检测并下载资源
                        resData = new byte[resList.length][];
                        // A non-empty list asks first (stage 1); an empty one goes straight to
                        // stage 2.
                        if (resList.length > 0) {
                            TipPanel.showDialog(TextRes.getText(1482, "di_\u63d0\u793a\u6e38\u620f\u5bb9\u66f4", null), 0);
                            TipPanel.setAutoHide(false);
                            TipPanel.setChoiceMode(true);
                            updatePending = true;
                            resLoadStage = 1;
                        } else { // 无资源
                            resLoadStage = 2;
                        }
                    }
                }
            } else if (resLoadStage == 1) { // 需要下载资源,是否确认
                // Accept restarts the timer and downloads; decline goes to page 28 without
                // finishing.
                int choice = TipPanel.waitForResult();
                if (choice == 0) {
                    resLoadStage = 2;
                    TipPanel.showMessage("");
                    TipPanel.setPanelActive(false);
                    TipPanel.setAutoHide(false);
                    updatePending = true;
                    lastUpdateTime = PageMain.getCurTime();
                } else if (choice == 1) {
                    pageState = 28;
                }
            } else if (resLoadStage == 2) { // 下载资源
                if (resList != null) {
                    int len = 0;
                    boolean finish = true;
                    // Each frame retries every missing entry, and any success resets the 60 s
                    // timer.
                    for (int j = 0; j < resList.length; j++) {
                        if (resData[j] == null) {
                            resData[j] = BaseRes.getData(SessionInfo.getResHost(), resPath, resList[j], false);
                            if (resData[j] != null) {
                                lastUpdateTime = PageMain.getCurTime();
                            }
                        }
                        if (resData[j] != null) {
                            len++;
                        } else {
                            finish = false;
                        }
                    }
                    // The title shows done over total, for example [3/5].
                    TipPanel.setTitle(TextRes.getText(1457, "di_\u8054\u7f51\u6e38\u620f\u66f4\u65b0", null) + "...[" + len + "/" + resData.length + "]");
                    TipPanel.setTimeout(30000);

                    if (finish) {
                        if (resList.length > 0) {
                            // A newer server resource version clears the old stores first. The
                            // update date is stored as year * 10000 + month * 100 + day.
                            if (SessionInfo.getResVersion() > ConfigStore.getResVersion()) {
                                ConfigStore.clearResources();
                            }
                            long curTime = PageMain.getCurTime();
                            ConfigStore.setUpdateDate(BaseUtil.getField(curTime, Calendar.YEAR) * 10000
                                    + BaseUtil.getField(curTime, Calendar.MONTH) * 100
                                    + BaseUtil.getField(curTime, Calendar.DAY_OF_MONTH));
                            autoLogin2 = true;
                        }
                        // Each resource is saved under its file name before the lists are dropped.
                        for (int i = 0; i < resList.length; i++) {
                            ConfigStore.saveResource(resList[i], resData[i]);
                        }
                        pageState = 28;
                        finishResLoad();
                        resList = null;
                        resData = null;
                        return -1;
                    }
                    if (PageMain.getCurTime() - lastUpdateTime >= 60000L) {
                        TipPanel.showDialog(TextRes.getText(1483, "di_\u63d0\u793a\u8d44\u65b0\u5931\u8d25", null), 0);
                        DataStore.FormModel.setSelectedIndex(TipPanel.commandKey, 1);
                        TipPanel.setAutoHide(false);
                        resLoadStage = 3;
                    }
                }
            } else if (resLoadStage == 3) {
                // Failure prompt: answer 0 finishes with what is there, answer 1 goes to page 28
                // without finishing.
                int choice = TipPanel.waitForResult();
                if (choice == 0) {
                    pageState = 28;
                    finishResLoad();
                    resList = null;
                    resData = null;
                } else if (choice == 1) {
                    pageState = 28;
                }
            }
        } else {
            // 检测资源是否下载完毕
            if (resList != null) {
                // A one-byte placeholder marks an entry as present.
                byte[] placeholder = {0};
                boolean finish = true;
                for (int i = 0; i < resList.length; i++) {
                    if (resData[i] == null && BaseRes.isResExist(0)) {
                        resData[i] = placeholder;
                    }
                    if (resData[i] == null) {
                        finish = false;
                    }
                }

                if (finish) {
                    if (finish) {
                        finishResLoad();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Draws the success page: title frame, body panel, buttons and the scrolling message, where
     * entry 5 is the scroll offset.
     */
    public static void drawRegistSuccess() {
        TipPanel.drawTitleFrame(TipPanel.innerX, TipPanel.innerY, 9, TipPanel.innerWidth, 3505, false);
        TipPanel.drawPanelBackground(4, TipPanel.innerX, TipPanel.innerY + TipPanel.getItemHeight(9), TipPanel.innerWidth, TipPanel.innerHeight - TipPanel.getItemHeight(9));
        TipPanel.drawPanelBackground(5, TipPanel.innerX + 5, TipPanel.innerTop + 5, sucPanelWidth, sucPanelHeight);

        DataStore.FormModel.drawGroupFull("registsuc", registSucFlag == 1, true);
        int x = TipPanel.innerX + 10;
        int y = TipPanel.innerTop + 10;
        DataStore.PanelLayout.drawEntry("registsuc", sucPanelWidth + x - 15, y, sucPanelHeight - 10);
        // 文字
        int offY = DataStore.PanelLayout.getEntry("registsuc")[5];
        BasePaint.setColor(0x7EF8C3);
        BasePaint.drawStringRect(registSucText, x, y - offY, x, y, sucPanelWidth - 15, sucPanelHeight - 10);
    }

    /**
     * Reads two country tables from an open stream. Each starts with a count byte, then for each
     * entry a long id, two UTF names (countryNames first), a UTF king name, a level byte and a
     * short stored as int. The fields must be read in this order.
     */
    public static void readServerList(String resName) {
        countryItems = new long[2][];
        countryNames2 = new String[2][];
        countryNames = new String[2][];
        countryKings = new String[2][];
        countryLevels = new byte[2][];
        countryCities = new int[2][];
        for (int tableType = 0; tableType < 2; tableType++) {
            byte count = BaseIO.readByte(resName);
            countryItems[tableType] = new long[count];
            countryNames2[tableType] = new String[count];
            countryNames[tableType] = new String[count];
            countryKings[tableType] = new String[count];
            countryLevels[tableType] = new byte[count];
            countryCities[tableType] = new int[count];
            for (int i = 0; i < count; i++) {
                countryItems[tableType][i] = BaseIO.readLong(resName);
                countryNames[tableType][i] = BaseIO.readUTF(resName);
                countryNames2[tableType][i] = BaseIO.readUTF(resName);
                countryKings[tableType][i] = BaseIO.readUTF(resName);
                countryLevels[tableType][i] = BaseIO.readByte(resName);
                countryCities[tableType][i] = BaseIO.readShort(resName);
            }
        }
    }

    /**
     * Sends a login or registration packet (request 1). loginFlag 1 uses one target list and 0
     * another; the visitor login passes 1 and registration passes 0. The user name gets the fixed
     * suffix for the two listed channels.
     */
    public static void sendLoginRequest(String account, String password, String oldPwd, String phoneNum, int loginFlag) {
        if (GameConfig.getChannelId().equals("UCZBIOS") || GameConfig.getChannelId().equals("UCDWSGIOS")) {
            account += "@sgzbapp";
        }
        String cType = "cType=" + SessionInfo.getClientType();
        String packetCode = loginFlag == 1 ? "1,3,4,91" : "1,3,91,81";
        String loginData = buildLoginPacket(account, password, oldPwd, phoneNum, SessionInfo.getClientId(), SessionInfo.getClientVersion(),
                cType, packetCode, loginFlag);
        NetClient.send(1, loginData);
    }
    public static String[][] serverHosts;
    public static String[][] serverIds;
    public static final int PAGE_GAME_SET = 59;
    public static String[][] serverLabels;
    public static byte[][] serverFlags;
    public static int[][] serverPorts;
    public static int[][] serverParams;
    public static String[][] serverNotes;
    public static String[][][] serverExtras;
    public static String selectedServerId;
    public static final int TREATY_CODE_OFFSET = 1622;
    public static String[] treatyPages;
    public static boolean pendingFlag;
    public static String registeredAccount;
    public static final short TREATY_TEXT_ID = 1667;
    public static String registeredPassword;
    public static final int PAD_LARGE = 10;
    public static final short accountPacketCodeBytes = 1629;
    /**
     * Character chosen for a transfer; -1 when none has been chosen.
     */
    public static long mLongValue;
    /**
     * Transfer name, checked before the transfer request is sent.
     */
    public static String nText;
    public static final int MENU_TOP = 34;
    public static final int SIDE_MARGIN = 50;
    public static int contentY;
    public static int offsetX;
    public static int offsetY;
    public static final int rowHeight = UiDraw.getItemHeight(1);
    public static final String[] tipTexts;
    public static byte resultKick;
    public static byte resultLoginOk;
    public static byte resultEnterGame;
    public static byte resultCreateRole;
    public static byte resultOptionPanel;
    public static byte resultAltOptionPanel;
    public static byte resultPending;
    public static byte resultMessage;
    public static byte resultNotice;
    public static byte resultBanned;
    public static String loginNotice;
    public static String[] defaultCredentials;
    public static String resultText;
    public static byte layoutState;
    public static String accountTip;
    public static byte illustrationFlag;
    public static String challengeTitle;
    public static String serverTip;
    public static String transferTip;
    public static String confirmTip;
    public static final byte[] netFlags;
    /**
     * Step of the transfer flow: 0 server menu, 1 character list, 2 explanation page, 3 transfer
     * confirmation, 4 target login confirmation.
     */
    public static byte transferStep;

    /**
     * Input for the settings list. Returns 1 after saving, 0 to leave, -1 otherwise. gameSetState
     * is 0 on the list and 1 on the buttons.
     */
    public static int updateGameSetMenu() {
        if (DialogScreen.checkReturnOnly() == 0) return 0;
        int state = TipPanel.getMenuState();
        boolean returnFlag = false;
        if (state == 0) {
            if (BaseInput.isSingleKeyPressed(131072)) {
                TipPanel.resetPressTimer();
                ui.MenuManager.setSelectedIndex("gameset", 0);
                BaseInput.clearState();
                gameSetState = 1;
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                TipPanel.resetPressTimer();
                ui.MenuManager.setSelectedIndex("gameset", ui.MenuManager.getFreeIndex("gameset") - 1);
                BaseInput.clearState();
                gameSetState = 1;
            }
            // Key 1 on the first button gives focus back to the list.
            if (gameSetState == 1 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) && ui.MenuManager.getSelectedIndex("gameset") == 0) {
                gameSetState = 0;
                BaseInput.clearState();
            }
            String tag = ui.MenuManager.getItem("gameset", gameSetState == 1 ? 3 : 2);
            if (tag.endsWith("2")) {
                BaseInput.clearState();
                returnFlag = true;
            } else if (tag.endsWith("1")) {
                gameSetState = 1;
                return -1;
            }
            // List results: the row count moves focus to the buttons, -100 or less back to the
            // list, and 10000 or more activates the row.
            int scrollResult = ui.ScrollList.handleInput("gameset", gameSetState != 0 ? 2 : 3);
            if (scrollResult == ui.ScrollList.getItemCountByName("gameset") && gameSetState == 0) {
                gameSetState = 1;
                BaseInput.clearState();
            } else if (scrollResult <= -100) {
                gameSetState = 0;
            } else if (scrollResult >= 10000) {
                gameSetState = 0;
                returnFlag = true;
            }
        }
        if (state == 2 || returnFlag) {
            if (gameSetState == 0) {
                // cycle the selected option through its values
                int selectedIndex = ui.ScrollList.getSelectedByName("gameset");
                // A row with 3 choices at value 2 wraps back to 0.
                int subLen = SUB_MENU_ITEMS[selectedIndex].length;
                if (gameSetOptionIndexes[selectedIndex] < subLen - 1) {
                    gameSetOptionIndexes[selectedIndex]++;
                } else {
                    gameSetOptionIndexes[selectedIndex] = 0;
                }
            } else if (gameSetState == 1) {
                int idx = ui.MenuManager.getSelectedIndex("gameset");
                if (idx == 0) {
                    // Option 2 controls music. A change to 1 stops the sound and any other change
                    // resumes the music; then all 18 values are written and saved.
                    if (ConfigStore.readInt(2) != gameSetOptionIndexes[2]) {
                        if (gameSetOptionIndexes[2] == 1)
                            SoundManager.stopSound();
                        else SoundManager.resumeMusic();
                    }
                    for (int j = 0; j < 18; j++) ConfigStore.setValue(j, gameSetOptionIndexes[j]);
                    ConfigStore.save();
                    ui.MenuManager.resetGroup("gameset", true);
                    return 1;
                } else if (idx == 1) {
                    // Restore asks for confirmation first, and illustrationFlag marks that dialog
                    // as open.
                    DialogScreen.showConfirmDialog(TextRes.getText(1545, "di_\u8bf4\u660e\u8d44\u6e90\u66f4\u65b0", null), (short) -1, null, 1);
                    ui.MenuManager.setSelectedIndex("illu", 1);
                    illustrationFlag = 1;
                } else if (idx == 2) {
                    ui.MenuManager.resetGroup("gameset", true);
                    return 0;
                }
            }
        }
        return -1;
    }

    public static void clearPendingFlag() {
        if (pendingFlag) {
            pendingFlag = false;
        }
        TipPanel.drawDefaultPanel();
    }

    /**
     * Opens the status prompt for serverType, which stays as loginState until resetResultCode
     * clears it. Buttons come from netRanges[serverType], keyed by their resource id as text, each
     * as wide as the first image plus 40 px. A prompt whose flag is 1 gets a 40000 ms timeout.
     */
    public static void showServerListPanel(int serverType) {
        loginState = serverType;
        int panelW = scriptAPI.baseAPI.BaseRes.getResWidth(8126, 0) + 30;
        short panelX = (short) ((BaseUtil.getScreenW() - panelW) / 2);
        // The 130 px panel is centred on the screen.
        int panelY = (short) (DialogScreen.screenHeight - 130) / 2;
        String[] serverList = null;
        if (netRanges[serverType] != null && netRanges[serverType].length > 0) {
            int maxTextWidth = BaseRes.getResWidth(
                    netRanges[serverType][0], 0) + 40;
            serverList = new String[netRanges[serverType].length];
            for (int j = 0; j < netRanges[serverType].length; j++) {
                serverList[j] = "" + netRanges[serverType][j];
                ui.CommandBuffer.addCommand(serverList[j],
                        1, netRanges[serverType][j], netRangesAlt[serverType][j],
                        null, maxTextWidth);
            }
        }
        TipPanel.setupCommandPanel(panelX, panelY, panelW, 130, serverList,
                netFlags[loginState] == 1 ? 40000 : 0, netFlags[loginState], 0);
    }

    /**
     * Handles the text reply to registration. An error reply shows its second field when present,
     * otherwise a message chosen by the leading code.
     */
    public static void onRegisterResponse(String response) {
        if (response.startsWith("-")) {
            String[] parts = ExtAPI.split(response, "`");
            if ((parts != null ? parts.length : 0) >= 2) {
                String message = parts[1];
                BaseUtil.println(message);
                TipPanel.showConfirm(message);
            } else if (response.startsWith("-1")) {
                BaseUtil.println("\u6ce8\u518c\u5931\u8d25\uff0c\u7528\u6237\u540d\u5df2\u5b58\u5728\u3002");
                TipPanel.showConfirm(TextRes.getText(1490, "di_\u63d0\u793a\u6ce8\u8d25\u540d\u5728", null));
            } else if (response.startsWith("-8")) {
                BaseUtil.println("\u6ce8\u518c\u5931\u8d25\uff0c\u6ce8\u518c\u5df2\u5173\u95ed\u3002");
                TipPanel.showConfirm(TextRes.getText(1521, "di_\u63d0\u793a\u6ce8\u518c\u5173\u95ed", null));
            } else if (response.startsWith("-9")) {
                BaseUtil.println("\u6ce8\u518c\u5931\u8d25\uff0c\u5176\u5b83\u9519\u8bef\u3002");
                TipPanel.showConfirm(TextRes.getText(1522, "di_\u63d0\u793a\u6ce8\u8d25\u5b83\u9519", null));
            }
        } else {
            // The two listed channels also submit a platform event on success.
            if (GameConfig.getChannelId().equals("UCZBIOS") || GameConfig.getChannelId().equals("UCDWSGIOS")) {
                PlatformSdk.submitEvent(PlatformSdk.eventCodes[1]);
            }
            BaseUtil.println("\u6ce8\u518c\u6210\u529f");
            // response: key`account[`password]
            String[] parts = ExtAPI.split(response, "`");
            NetClient.setUserKey(parts[0]);
            registeredAccount = parts[1];
            if (parts.length >= 3) {
                registeredPassword = parts[2];
            } else {
                // Without a third field, the password shown comes from defaultCredentials.
                registeredPassword = defaultCredentials[1];
            }
            showRegistSuccess(TextRes.getText(1447, "di_\u6ce8\u518c\u6210\u529f", null) + "\n"
                    + TextRes.getText(1366, "di_\u8d26\u53f7", null) + ":" + registeredAccount + "\n"
                    + TextRes.getText(1367, "di_\u5bc6\u7801", null) + ":" + registeredPassword);
            TipPanel.setFlagH2(false);
        }
    }

    /**
     * Draws the settings rows: the label on the left, the current choice in brackets
     * right-aligned, and a frame around the selected row. Rows are 30 px high and only visible
     * ones are drawn.
     */
    public static void drawGameSetList() {
        DialogScreen.drawBackground((short) 8320);
        ui.MenuManager.drawGroupFull("gameset", gameSetState == 1, true);

        int[] listRect = ui.ScrollList.getBoundsByName("gameset");
        int listX = listRect[0];
        int listY = listRect[1];
        int listW = listRect[2];
        int listH = listRect[3];
        // The list is widened by 20 px when drawList reports no scroll bar.
        int listXX = listW + (ui.ScrollList.drawList("gameset", listX + listW, listY + 5, listH - 10) ? 0 : 20);
        int scrollOffset = listRect[4];
        int[] clipBackup = BasePaint.getClip();
        BasePaint.setClip(listX, listY, listXX, listH);
        for (int i = 0; i < ui.ScrollList.getItemCountByName("gameset"); ++i) {
            int scrollY = ui.ScrollList.getItemOffsetByName("gameset", i);
            int itemOffset = scrollY + 30;
            // skip rows outside the visible area
            if (itemOffset - scrollOffset <= 0 || scrollY - scrollOffset > listH)
                continue;
            boolean isSelected = ui.ScrollList.getSelectedByName("gameset") == i;
            TipPanel.drawProgressBar(5, listX, listY + scrollY - scrollOffset, listXX, 30);
            TipPanel.drawColorString(MENU_ITEMS[i], listX + 5, listY + scrollY - scrollOffset + (30 - fontHeight) / 2, 0, isSelected ? 8321219 : DialogScreen.colorList[2]);
            TipPanel.drawColorString("[" + SUB_MENU_ITEMS[i][gameSetOptionIndexes[i]] + "]", listX + listXX - BasePaint.getStringWidth("[" + SUB_MENU_ITEMS[i][gameSetOptionIndexes[i]] + "]") - 10, listY + scrollY - scrollOffset + (30 - fontHeight) / 2, 0, isSelected ? 16383799 : DialogScreen.colorList[2]);
            if (isSelected)
                TipPanel.drawProgressBar(3, listX - 2, listY + scrollY - 3 - scrollOffset, listXX + 4, 36);
        }
        BasePaint.setClip(clipBackup[0], clipBackup[1], clipBackup[2], clipBackup[3]);

    }

    /**
     * Opens the agreement pages with up, down and return buttons and a page indicator, starting on
     * page 0 with focus on the text.
     */
    public static void openTreatyPage(String[] pages) {
        treatyPages = pages;
        String[] handlers = { "treaty_up", "treaty_down", "treaty_return", "treaty_pageinput" };
        panelWidth = (short) (DialogScreen.dialogRect[2] - 10);
        panelHeight = (short) (DialogScreen.dialogRect[5] - 10);
        int btnWidth = TipPanel.getItemWidth(40);
        // Four slots across the dialog with three gaps: width 300 and buttons 60 give gaps of 20,
        // up at 0, the indicator centred in slot 1, down at 160 and return at 240.
        int spacing = (DialogScreen.dialogRect[2] - btnWidth * 4) / 3;
        ui.MenuManager.resetGroup("treaty", true);
        ui.CommandBuffer.addCommand(handlers[0], 40, 2612, 2612, "", btnWidth);
        ui.CommandBuffer.addCommand(handlers[1], 40, 2617, 2617, "", btnWidth);
        ui.CommandBuffer.addCommand(handlers[2], 40, 2547, 2547, "", btnWidth);
        ui.CommandBuffer.addSimpleCommand(handlers[3], DialogScreen.getTripleWidth(), DialogScreen.getReturnHeight());
        if (ui.MenuManager.getItemCount("treaty") == 0) {
            int y = DialogScreen.buttonY;
            ui.MenuManager.addItemWithPosition("treaty", handlers[0], DialogScreen.dialogRect[0], y);
            ui.MenuManager.addItemWithPosition("treaty", handlers[1], DialogScreen.dialogRect[0] + (btnWidth + spacing) * 2, y);
            ui.MenuManager.addItemWithPosition("treaty", handlers[2], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - btnWidth, y);
            ui.MenuManager.addItemWithPosition("treaty", handlers[3], DialogScreen.dialogRect[0] + btnWidth + spacing
                    + (btnWidth - DialogScreen.getTripleWidth()) / 2, y + (TipPanel.getItemHeight(40) - DialogScreen.getReturnHeight()) / 2);
        }
        layoutState = 0;
        showTreatyText(treatyPages[0]);
        registSucFlag = 0;
    }

    /**
     * Requests the reset-password page for the current channel.
     */
    public static void openResetPassword() {
        NetClient.sendRequest(6, "system/user/reset-password.action?channelId=" + SessionInfo.getChannelName());
    }

    /**
     * Advances the server transfer flow by transferStep: 0 server menu, 1 character list, 2
     * explanation page, 3 transfer confirmation, 4 confirmation to log in to the target. Returns 0
     * to leave the flow and -1 to stay.
     */
    public static int stepLoginState() {
        switch (transferStep) {
            case 0:
                int state = updateChallengeMenu();
                if (state == 0) {
                    transferStep = 1;
                } else if (state == 1) {
                    if (pendingServerAddress != null && !pendingServerAddress.equals("")) {
                        transferStep = 2;
                        DialogHelper.showIllustration(pendingServerAddress);
                    } else {
                        clearBindState();
                        TipPanel.showMessage(TextRes.getText(1683, "di_\u8054\u7f51\u8bf7\u6c42\u5185\u5bb9", null));
                    }
                }
                break;
            case 1:
                // A character id above 0 is kept in mLongValue for the request; 0 leaves the flow
                // with no character.
                long result = pollCharatorInput();
                if (result == 0) {
                    mLongValue = -1L;
                    return 0;
                }
                if (result > 0) {
                    mLongValue = result;
                    closeCharacterPanel();
                    transferStep = 0;
                }
                break;
            case 2:
                if (DialogHelper.updateIllustration() == 0)
                    transferStep = 0;
                break;
            case 3:
                int mState = TipPanel.waitForResult();
                if (mState == 0) {
                    // Checks before sending: a transfer name, a target server, and a chosen
                    // character (mLongValue 0 or more).
                    if (nText == null || nText.equals("")) {
                        TipPanel.showConfirm(TextRes.getText(1516, "di_\u63d0\u793a\u8f6c\u670d\u4e0d\u7a7a", null));
                        return -1;
                    }
                    if (challengeTargetName == null || challengeTargetName.equals("")) {
                        TipPanel.showConfirm(TextRes.getText(1517, "di_\u63d0\u793a\u6311\u6218\u670d\u7a7a", null));
                        return -1;
                    }
                    if (mLongValue >= 0) {
                        TipPanel.showMessage(TextRes.getText(1466, "di_\u8054\u7f51\u8f6c\u670d\u8bf7\u6c42", null));
                        sendTransferRequest(nText, mLongValue, challengeTargetName);
                        return 0;
                    } else
                        TipPanel.showConfirm(TextRes.getText(1518, "di_\u63d0\u793a\u89d2\u8272\u7a7a", null));
                } else if (mState == 1) {
                    transferStep = 0;
                }

                break;
            case 4:
                mState = TipPanel.waitForResult();
                if (mState == 0) {
                    int index = -1;
                    // Finds the target in serverIds[2]; a miss shows a login-failed notice and
                    // leaves the flow.
                    for (int i = 0; i < serverIds[2].length; i++) {
                        if (challengeTargetName.equals(serverIds[2][i])) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        showCharacterPanel(serverHosts[2][index], serverPorts[2][index], serverParams[2][index], serverLabels[2][index],
                                serverNotes[2][index], serverExtras[2][index],
                                serverFlags[2][index], selectedServerId = serverIds[2][index]);
                        return -1;
                    } else {
                        TipPanel.showConfirm(TextRes.getText(1519, "di_\u63d0\u793a\u767b\u8d25\u91cd\u65b0", null));
                        return 0;
                    }
                } else if (mState == 1) {
                    return 0;
                }


        }
        return -1;
    }

    /**
     * Parses the binary game login reply: a result code byte and a character id. The code is
     * compared with the result* fields, and any code not listed shows prompt 10.
     */
    public static void onAccountLoginResponse(byte[] data) {
        BaseIO.openDis(data, "accountLogin");
        byte code = BaseIO.readByte("accountLogin");
        long characterId = BaseIO.readLong("accountLogin");
        TipPanel.setFlagH2(false);
        if (code == resultKick) {
            PageMain.initExit(-2);
            NetSender.sendExit(characterId);
        } else if (code == resultLoginOk) {
            // On success the account packet 4100 is sent and the account saved, with the password
            // only if autoLogin is on.
            NetSender.send((short) 4100, buildAccountPacket());
            GameSessionData.saveAccount(accountName, autoLogin ? accountPwd : "", ServerInfo.serverName, autoLogin);
        } else if (code == resultEnterGame) {
            GameSessionData.saveAccount(accountName, autoLogin ? accountPwd : "", ServerInfo.serverName, autoLogin);
            NetSender.sendExit(characterId);
            readServerList("accountLogin");
            resetResultCode();
            layoutSlots();
            setLoadDelay(30);
        } else if (code == resultCreateRole) {
            GameSessionData.saveAccount(accountName, autoLogin ? accountPwd : "", ServerInfo.serverName, autoLogin);
            NetSender.sendExit(characterId);
            readServerList("accountLogin");
            resetResultCode();
            resetStage();
        } else if (code == resultOptionPanel) {
            showServerListPanel(8);
        } else if (code == resultAltOptionPanel) {
            showServerListPanel(9);
        } else if (code == resultMessage) {
            String text = BaseIO.readUTF("accountLogin");
            resetResultCode();
            TipPanel.showDialog(text, 1);
            TipPanel.setFlagH2(true);
        } else if (code == resultNotice) {
            resetResultCode();
            layoutNoticeBox();
            pageState = 61;
        } else if (code == resultBanned) {
            resetResultCode();
            TipPanel.showDialog(TextRes.getText(2876, "di_\u767b\u5f55\u5c01\u53f7\u63d0\u793a", null), 1);
            TipPanel.setFlagH2(true);
        } else showServerListPanel(10);
        BaseIO.closeDis("accountLogin");
    }

    /**
     * A reply of -1 is a failure. Otherwise the text is kept as gameTitle and shown on page 60,
     * which returns to page 8 when closed.
     */
    public static void onContentFetched(String content) {
        if (content.equals("-1")) {
            TipPanel.showConfirm(TextRes.getText(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null));
        } else {
            gameTitle = content;
            DialogScreen.showConfirmDialog(content, (short) 5977, null, 0);
            pageState = 60;
            TipPanel.setFlagH2(false);
        }
    }

    /**
     * Input for the transfer server list. Returns 0 for the button at index 1, 1 for the button at
     * index 0, and -1 otherwise. Picking a server opens the confirmation and sets transferStep to
     * 3.
     */
    public static int updateChallengeMenu() {
        int stateValue = TipPanel.getMenuState();
        boolean selected = false;
        int selectedId = ui.MenuManager.getSelectedIndex("ChallengeOneCom");
        if (stateValue == 0) {
            if (challengeHeight == 1) {
                if (ui.MenuManager.getSelectedIndex("ChallengeOneCom") == 0) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        challengeHeight = 0;
                        BaseInput.clearState();
                    }
                }
            }
            if (BaseInput.isSingleKeyPressed(262144)) {
                ui.MenuManager.setSelectedIndex("ChallengeOneCom", ui.MenuManager.getFreeIndex("ChallengeOneCom") - 1);
                TipPanel.resetPressTimer();
                BaseInput.clearState();
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                ui.MenuManager.setSelectedIndex("ChallengeOneCom", 0);
                challengeHeight = 1;
                TipPanel.resetPressTimer();
                BaseInput.clearState();
            }

            String tag = ui.MenuManager.getItem("ChallengeOneCom", challengeHeight == 1 ? 3 : 2);
            if (tag.endsWith("2")) {
                BaseInput.clearState();
                selected = true;
            } else if (tag.endsWith("1")) {
                challengeHeight = 1;
                return -1;
            }

            // With an empty list, focus is held on the buttons.
            if (ui.ScrollList.getItemCountByName("ChallengeOneCom") > 0
                    || challengeHeight != 0) {
                int scrollKey = ui.ScrollList.handleInput("ChallengeOneCom", challengeHeight == 0 ? 3 : 2);
                if (scrollKey == ui.ScrollList.getItemCountByName("ChallengeOneCom") && challengeHeight == 0) {
                    challengeHeight = 1;
                    BaseInput.clearState();
                } else if (scrollKey <= -100) {
                    challengeHeight = 0;
                } else if (scrollKey >= 10000) {
                    challengeHeight = 0;
                    selected = true;
                }
            } else {
                challengeHeight = 1;
            }
        }

        if (stateValue == 2 || selected) {
            if (challengeHeight == 0) {
                int selectedIndex = ui.ScrollList.getSelectedByName("ChallengeOneCom");
                // Row i maps through challengeIndexes to a server in table 2.
                challengeTargetName = serverIds[2][challengeIndexes[selectedIndex]];
                String tip = TextRes.getText(1726, "re_\u63d0\u793a\u786e\u5b9a\u8f6c\u5165\u65b0\u670d", new String[][]{new String[]{"\u670d\u52a1\u5668\u540d", serverNames[2][challengeIndexes[selectedIndex]]}});
                TipPanel.showDialog(tip, 0);
                transferStep = 3;
                return -1;
            } else if (challengeHeight == 1) {
                switch (selectedId) {
                    case 1:
                        return 0;
                    case 0:
                        return 1;
                }
            }
        }
        return -1;
    }

    /**
     * Draws the screen for the current transferStep; steps 3 and 4 draw only the dialog panel.
     */
    public static void drawLoginState() {
        if (transferStep == 0) {
            drawChallengeMenu();
        } else if (transferStep == 1) {
            drawCharacterPanel();
        } else if (transferStep == 2) {
            DialogHelper.drawIllustration(null, (short) 3540);
        } else if (transferStep == 3 || transferStep == 4) {
            TipPanel.drawDefaultPanel();
        }
    }

  /**
   * Only a reply containing "result":1 marks the session verified and sends the arrival report.
   */
  public static void onVerifyResponse(String s8) {
    if(s8.indexOf("\"result\":1") >= 0) {
      verified = true;
      reportArrival();
    }
  }

    /**
     * Packet 4118 holds only the character id.
     */
    public static void sendSelectCharacterRequest(long characterId) {
        BaseIO.openDos("reqSelCharater");
        BaseIO.writeLong("reqSelCharater", characterId);
        byte[] data = BaseIO.dos2DataArray("reqSelCharater");
        BaseIO.closeDos("reqSelCharater");
        NetSender.send((short) 4118, data);
    }
    /**
     * Number of rows initChallengeList creates.
     */
    public static int listRowCount;
    public static boolean bEnabledFlag = false;                            //  登陆完成后是否激活flag

    public static String g3TextValue;
    public static int cursorIndex2;
    public static final short RES_ID_BACK = 1751;
    public static byte notifyFlag;                                            // 协议当前页
    public static String[] pageTextList;                                      // 协议分页文本

    public static final String[] buttonLabels;
    public static int cursorCategory;

    public static byte modeEighth;
    public static byte codeKick;
    public static byte subMode;

    /**
     * 处理登录提示框的按键结果
     */
    public static void updateLoginState() {
        // Handles the open status prompt. A negative dialog result is a pressed button shifted by
        // 100, so -100 becomes 0 and -99 becomes 1. Result 200 swaps prompts 0, 1, 14 and 28 for
        // 6, 7, 17 and 37, and any other for 35. On prompt 38 with no result, the network config
        // is probed.
        int errorCode = DrawUtil.getDialogResult();
        if (errorCode < 0) {
            errorCode += 100;

            switch (loginState) {
                case 0:
                case 1:
                case 12:
                case 14:
                case 24:
                case 28:
                    // These prompts have no buttons to act on, so they stay open.
                    break;
                case 2:
                    showServerListPanel(1);
                    String[] tempArrayOne = defaultAccountSuffixes;
                    // After registration succeeds, the stored account and password are used to log
                    // in.
                    NetSender.send((short) 0x1000, PacketBuilder.buildLogin(tempArrayOne[0], tempArrayOne[1]));
                    BaseUtil.println("发起登录：name=" + defaultAccountSuffixes[0]);
                    break;
                case 18:
                    resetResultCode();
                    // Unified login drops the login images and starts the world load with a
                    // remapped index.
                    if (ConfigData.isUnifiedLogin()) {
                        ConfigData.showLoginBackground = false;
                        BasePaint.clearImage("loginBakImage");
                        BasePaint.clearImage(PageNav.backgroundImage);
                        BaseRes.clearAllImg();
                        if (!PlatformInfo.getPlatform().equals("j2me"))
                            BaseRes.clearRes();

                        WorldPage.prepareLoad(2);
                        PageMain.setStatus(64);
                        WorldPage.startLoad(2);
                        short[] hotLoadtexts = ResIdMapping.remapTable;
                        ConfigData.startGame(g3TextValue, (hotLoadtexts[cursorIndex2]));
                    } else {
                        resetStage();
                    }
                    break;
                case 23:
                    if (errorCode == 0)
                        confirmPrompt();
                    else
                        resetResultCode();
                    break;
                case 29:
                    resetResultCode();
                    if (errorCode == 0) {
                        openUpdateUrl();
                    }
                    break;
                case 39:
                    // Phase set by the page that asked for network setup.
                    int screenChan = getConnPhase();
                    resetResultCode();
                    if (screenChan == 0) {
                        showLoginForm();
                    } else if (screenChan == 1) {
                        sendLoginRequest("vistor4", "123456", "123456", null, 1);
                        DrawUtil.showWaitingMessage(TextRes.get(1368, "di_游客生成", null));
                        DrawUtil.setWaitTimeout(SessionInfo.hosts.length * 30000);
                    } else if (screenChan == 2) {
                        String[] account = defaultAccountSuffixes;
                        sendLoginRequest(account[0], account[1], account[2], "", 0);
                        DrawUtil.showWaitingMessage(TextRes.get(1375, "di_注册中", null) + "..." + '\n'
                                + TextRes.get(1366, "di_账号", null) + ":" + defaultAccountSuffixes[0] + '\n'
                                + TextRes.get(1367, "di_密码", null) + ":" + defaultAccountSuffixes[1]);
                        DrawUtil.setWaitTimeout(30000 * (SessionInfo.hosts.length + 1));
                    }
                    break;
                default:
                    resetResultCode();
                    break;
            }
        } else if (errorCode == 200) {
            switch (loginState) {
                case 0:
                    showServerListPanel(6);
                    break;
                case 1:
                    showServerListPanel(7);
                    break;
                case 14:
                    showServerListPanel(17);
                    break;
                case 28:
                    showServerListPanel(37);
                    break;
                default:
                    showServerListPanel(35);
                    break;
            }
        } else if (loginState == 38) {
            // showServerListPanel sets loginState to 39 first, so the text replaced is the one
            // prompt 39 shows: config failed, proxy, or direct.
            int screenChan = BaseIO.httpConfig(SessionInfo.getConfigUrl());

            showServerListPanel(39);
            if (screenChan == -1) {
                netMessages[loginState] = TextRes.get(1512, "di_提示配置失败", null);
            } else if (screenChan == 0) {
                netMessages[loginState] = TextRes.get(1513, "di_提示配置代理", null);
            } else {
                netMessages[loginState] = TextRes.get(1514, "di_提示配置直连", null);
            }
        }

    }

    /**
     * 绘制挑战信息界面
     */
    public static void drawChallengeList() {
        // 描绘整体区域
        ScreenState.drawBackground((short) 3542);
        // 描绘按钮组
        UiWidgets.MenuManager.drawGroupFull("ChallengeOneCom", challengeHeight == 1, false);

        // Bounds of the server list; entry 4 is the scroll offset and entry 5 the content height.
        int bgX = UiWidgets.ScrollList.getBoundsByName("ChallengeOneCom")[0];//x轴位置
        int bgY = UiWidgets.ScrollList.getBoundsByName("ChallengeOneCom")[1];//y轴位置
        int bgWidth = UiWidgets.ScrollList.getBoundsByName("ChallengeOneCom")[2];//宽度
        int bgHeight = UiWidgets.ScrollList.getBoundsByName("ChallengeOneCom")[3];//高度
        // 绘制提示信息
        int padding = 5;
        // Text block frame at the top of the content, as tall as showChallengeDialog measured.
        DrawUtil.drawFrame(5, bgX, DrawUtil.contentTop + padding, DrawUtil.contentWidth - 2 * padding, challengeTextHeight);
        DrawUtil.drawClippedText(challengeText, bgX + padding, DrawUtil.contentTop + 2 * padding, bgX + padding, DrawUtil.contentTop + padding, DrawUtil.contentWidth - 2 * padding, challengeTextHeight, 0x7EF8C3, 0);

        // 提示箭头
        int res_height = BaseRes.getResHeight(3538, 0);
        int resY = DrawUtil.contentTop + padding + challengeTextHeight;
        // The arrow image is centred between the text block and the list.
        BaseRes.drawPng(3538, bgX, resY
                + (bgY - resY - res_height) / 2, 0);

        if (UiWidgets.ScrollList.getItemCountByName("ChallengeOneCom") > 0) {
            // 绘制滚动条
            UiWidgets.ScrollList.drawList("ChallengeOneCom", bgX + bgWidth, bgY, bgHeight);

            int itemHeight = UiWidgets.ScrollList.getBoundsByName("ChallengeOneCom")[5]
                    / UiWidgets.ScrollList.getItemCountByName("ChallengeOneCom") - 3;
            int offsetY0 = UiWidgets.ScrollList.getBoundsByName("ChallengeOneCom")[4];
            int[] oldClipC = BasePaint.getClip();
            BasePaint.setClip(bgX, bgY - 3, bgWidth, bgHeight);
            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("ChallengeOneCom"); i++) {
                int iY = UiWidgets.ScrollList.getItemOffsetByName("ChallengeOneCom", i);
                // Only rows that overlap the view are drawn.
                if (iY + itemHeight - offsetY0 > 0
                        && iY - offsetY0 <= bgHeight) {
                    // 如果按钮部分在选择框显示区域,则显示按钮
                    boolean selectFlag = UiWidgets.ScrollList.getSelectedByName("ChallengeOneCom")
                            == i && challengeHeight == 0;
                    int iY0 = bgY + iY;
                    int iY1 = iY0 - offsetY0;
                    // 绘制小底板
                    DrawUtil.drawFrame(5, bgX, iY1, bgWidth, itemHeight);

                    //绘制文字
                    int drawY = iY1 < bgY ? bgY : iY1;
                    int drawHeight = drawY + itemHeight > bgY + bgHeight ? bgY + bgHeight - drawY : itemHeight;
                    int drawX = bgX + padding * 2;
                    String msg = "" + activityDescs[2][challengeIndexes[i]];
                    DrawUtil.drawClippedText(msg, drawX, iY1 + (itemHeight - fontHeight2) / 2, drawX, drawY, bgWidth, drawHeight, 0x7EF8C3, 0);

                    // 绘制焦点框
                    if (selectFlag) {
                        DrawUtil.drawFrame(3, bgX - 2, iY0 - offsetY0 - 3, bgWidth + 4, itemHeight + 3 * 2);
                    }
                }
            }
            BasePaint.setClip(oldClipC[0], oldClipC[1], oldClipC[2], oldClipC[3]);
            int topX = bgX;
            int topY = DrawUtil.contentY + DrawUtil.contentHeight - barHeight - barHeight / 2;
            int left = BaseUtil.getScreenW() - DrawUtil.marginX * 2 - 20;
            DrawUtil.drawHintBar(topX, topY, 10, left, "", false);
        } else {
            // 绘制小底板
            DrawUtil.drawFrame(5, bgX, bgY, bgWidth, bgHeight);

            //绘制文字
            int drawX = bgX + padding;
            DrawUtil.drawText(TextRes.get(1443, "di_无挑战服", null),
                    drawX, bgY + padding * 2, 0x7EF8C3, 0, 0);
        }
    }

    /**
     * 解析创建角色的返回码并切换到对应界面
     */
    public static void onCreatePlayerData(byte[] data) {

        // Create-role reply: a result code, then a UTF string that is skipped. Codes 0 to 3 show
        // prompts 18 to 21, and any other code shows 22.
        BaseIO.openDis(data, "createPlayer");
        byte createCode = BaseIO.readByte("createPlayer");
        BaseIO.readUTF("createPlayer");
        if (createCode == 0) {
            showServerListPanel(18);
        } else if (createCode == 1) {
            showServerListPanel(19);
        } else if (createCode == 2) {
            showServerListPanel(20);
        } else if (createCode == 3) {
            showServerListPanel(21);
        } else if (createCode == 4) {
            showServerListPanel(22);
        } else {
            showServerListPanel(22);
        }
        // 关闭数据流
        BaseIO.closeDis("createPlayer");
    }

    /**
     * 登陆返回 解析数据
     */
    public static void onLoginResult(String tag) {
        // Reads a status byte and a message from the already open stream tag. With game id 1,
        // status -1 asks for the role list again and shows a waiting text; any other nonzero
        // status is an alert.
        byte status = BaseIO.readByte(tag);
        String exceptionMsg = BaseIO.readUTF(tag);

        if (ConfigData.getGameId() == 1) {
            if (status == 0) {
                DrawUtil.setLoadingVisible(false);
            } else if (status == -1) {
                RolePage.requestRoleList(NetClient.getServerUrl(), NetClient.getSession(), PlatformInfo.getDeviceInfo());
                exceptionMsg = exceptionMsg + '\n' + TextRes.get(1451, "di_重求角色", null);
                DrawUtil.showWaitingMessage(exceptionMsg);
            } else {
                DrawUtil.showAlert(exceptionMsg);
            }
        } else {
            resetResultCode();
            if (status == 0) {
                DrawUtil.setLoadingVisible(false);
            } else { //其他错误返回
                DrawUtil.showAlert(exceptionMsg);
            }
        }

    }

    /**
     * Input for the agreement pages; returns 0 when hidden or when return is used, -1 otherwise.
     * registSucFlag again means 0 for text focus and 1 for button focus.
     */
    public static int updateTreatyInput() {
        // 如果当前不可见则不执行
        if (ScreenState.getVisibleState() == 0) {
            return 0;
        }

        // 1.阅读到底后切换按钮状态
        int keyState = UiWidgets.VerticalPanelCache.handleInput("treaty", registSucFlag == 0 ? 3 : 2);
        if (keyState == 2
                || UiWidgets.VerticalPanelCache.getEntry("treaty")[3]
                >= UiWidgets.VerticalPanelCache.getEntry("treaty")[7]) {
            registSucFlag = 1;
            if (keyState == 2) {
                BaseInput.clearState();
            }
        }

        // 2.焦点回到文本区
        byte curSelect = UiWidgets.MenuManager.getSelectedIndex("treaty");
        if (BaseInput.isSingleKeyPressed(1) && registSucFlag == 1
                && curSelect == 0) {
            registSucFlag = 0;
            BaseInput.clearState();
        }

        // 3.后退键选中最后一个按钮
        if (BaseInput.isSingleKeyPressed(262144)) {
            DrawUtil.onBackKey();
            UiWidgets.MenuManager.setSelectedIndex("treaty", (UiWidgets.MenuManager.getFreeIndex("treaty") - 1));
            BaseInput.clearState();
        }

        // Buttons 0 and 1 turn the page within 0..length - 1; return drops the pages.
        if (UiWidgets.MenuManager.handleInput("treaty", registSucFlag == 1 ? 3 : 2).endsWith("2")) {
            if (curSelect == 0) {
                if (notifyFlag > 0) {
                    notifyFlag--;
                    layoutTreaty(pageTextList[notifyFlag]);
                }
            } else if (curSelect == 1) {
                if (notifyFlag < pageTextList.length - 1) {
                    notifyFlag++;
                    layoutTreaty(pageTextList[notifyFlag]);
                }
            } else if (curSelect == 2) {
                pageTextList = null;
                return 0;
            }
        }

        return -1;
    }

    /**
     * 绘制登陆状态提示信息
     */
    public static void drawStatusMessage() {
        // Draws the status prompt. Every prompt except 23 covers the screen with a translucent
        // layer first, and prompt 2 appends the new account and password.
        if (loginState != 23) {
            BasePaint.fillAlphaRect(ScreenState.themeColors[2],
                    50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        String message = netMessages[loginState];
        if (loginState == 2) {
            message += TextRes.get(1409, "di_您的账号", null) + defaultAccountSuffixes[0] + "，"
                    + TextRes.get(2132, "di_密码为", null) + "：" + defaultAccountSuffixes[1] + "。";
        }
        DrawUtil.drawMessage(message, ScreenState.themeColors[0], 14, 0);
    }

    /**
     * 解析服务器返回的游戏登录数据
     */
    public static void onGameLoginData(byte[] data) {

        // Reads the full login data, but only when the first two bytes are both 0. Every value is
        // read from the same stream in sequence, so the order must match the server's.
        BaseIO.openDis(data, "gameLogin");
        if (BaseIO.readByte("gameLogin") == 0 && BaseIO.readByte("gameLogin") == 0) {
            // The account is saved here only when the game id is not 1.
            if (ConfigData.getGameId() != 1)
                AccountStore.saveAccount(accountName, autoLogin ? accountPwd : "", Menus.LoginMenu.serverName, autoLogin);//保存密码信息
            if (autoLogin2)
                ConfigData.applyAutoLogin();
            // 记录时间数据
            PageMain.setCurTime(BaseIO.readLong("gameLogin"));
            PlayerData.clear();
            PlayerData.load("gameLogin");

            RecordTable.loadTables("gameLogin");

            PlayerData.setTimestamp(BaseIO.readLong("gameLogin"));

            MainMenuPage.hasExtraFlag = !BaseIO.readUTF("gameLogin").equals("");

            byte flag10 = BaseIO.readByte("gameLogin");
            boolean flag11 = BaseIO.readBoolean("gameLogin");
            MainMenuPage.typeFlag = flag10 == 1;
            MainMenuPage.loginTime = BaseUtil.getCurTime();
            PlayerData.setEnabled(flag11);

            MainMenuPage.noticeFlag = BaseIO.readByte("gameLogin") == 1;

            // 加载游戏数据
            GameDataLoader.load("gameLogin");
            MainMenuPage.levelFlag = BaseIO.readByte("gameLogin") > 1;
            MainMenuPage.optionFlag = BaseIO.readBoolean("gameLogin");
            MainMenuPage.pendingFlag = false;

            MainMenuPage.refreshFlag = false;
            SceneCache.cachedData = null;
            SceneCache.cachedInfo = null;
            SceneCache.cacheTime = 0;

            BattleDataCodec.showMode = BaseIO.readBoolean("gameLogin");
            MainMenuPage.extraOption = BaseIO.readBoolean("gameLogin");

            PageMain.pingshenSet(BaseIO.readByte("gameLogin"));

            MainMenuPage.featureFlag = BaseIO.readBoolean("gameLogin");

            exitToMenu();
            // Set for consumeLoginFlag, which reports it once.
            bEnabledFlag = true;

            // 清空事件
            BaseInput.clearState();

        }

        BaseIO.closeDis("gameLogin");

    }

    /**
     * Requests the rows of the listed category keys, given comma-separated.
     */
    public static void requestAreaType(String excludeRegion) {
        NetClient.request(9, "common/area/type.action?session="
                + NetClient.getSession() + "&channelId=" + SessionInfo.getChannelId()
                + "&gameKey=" + SessionInfo.getGameKey() + "&typeId=" + excludeRegion + "&target=11,12,13,14,15,16,17,18,19,20,21,91");
    }

    public static String alterCmdKey;

    // 按激活标识位执行待处理的操作
    public static void dispatchPendingFlags() {
        // Only the lowest set bit is handled per call, so flags of 6 run reportActivate alone.
        int activationFlags2 = activationFlags;
        if ((activationFlags2 & 1) == 1) {
            reportLoading();
        } else if ((activationFlags2 & 2) == 2) {
            reportActivate();
        } else if ((activationFlags2 & 4) == 4) {
            updateRole(pendingCommand);
        }
    }

    /**
     * 绘制协议分页界面
     */
    public static void drawTreatyPage(short layoutIndex) {
        // Draws an agreement page: the frame, the buttons, page n of total beside the indicator
        // slot, and the page text scrolled by entry 5.
        ScreenState.layoutPage(layoutIndex);
        short[] pageBound = ScreenState.pageBounds;
        DrawUtil.drawFrame(5, pageBound[0] + 5, pageBound[4] + 5, pageBound[2] - 10, pageBound[5] - 10);
        UiWidgets.MenuManager.drawGroupFull("treaty", true, true);
        ScreenState.drawPageIndicator(UiWidgets.MenuManager.getItemX("treaty", "treaty_pageinput")
                        + ScreenState.getIndicatorWidth() / 2,
                UiWidgets.MenuManager.getItemY("treaty", "treaty_pageinput"),
                notifyFlag + 1, pageTextList.length);

        short[] verbleiste = UiWidgets.VerticalPanelCache.getEntry("treaty");
        int textAreaWidth = verbleiste[2];
        boolean isOnTop = UiWidgets.VerticalPanelCache.drawEntry("treaty", verbleiste[0] + verbleiste[2],
                verbleiste[1] + 5, verbleiste[3] - 10);
        // The text width grows by 20 px when drawEntry returns false.
        textAreaWidth += isOnTop ? 0 : 20;
        BasePaint.setColor(0x7EF8C3);
        String treatyText = pageTextList[notifyFlag];
        BasePaint.drawStringRect(treatyText, verbleiste[0] + 5, verbleiste[1] - verbleiste[5] + 5,
                verbleiste[0] + 5, verbleiste[1] + 5, textAreaWidth - 10, verbleiste[3] - 10);
    }

    /**
     * Returns the flag and clears it, so each login is reported once.
     */
    public static boolean consumeLoginFlag() {
        boolean curFlag = bEnabledFlag;
        bEnabledFlag = false;
        return curFlag;
    }

    /**
     * 解析活动配置表 并按类型归类到各活动列表
     */
    public static void parseConfigTable(String str) {
        // The replies -1, -2 and -3 are errors, stored as the state of every extra category;
        // drawLoginScreen then shows a failure text for them.
        if (str.equals("-1")) fillHeaderBytes(-1);
        else if (str.equals("-2")) fillHeaderBytes(-2);
        else if (str.equals("-3")) fillHeaderBytes(-3);
        else {
            fillHeaderBytes(0);

            // 行记录分割
            String[] rCategory = ExtAPI.split(str, "\n");
            int aLength = 0;
            if (rCategory != null)
                aLength = rCategory.length;
            // 字段定义
            String[] fCategory = new String[aLength];
            String[] fTitle = new String[aLength];
            String[] extTitle = new String[aLength];
            String[] fDesc = new String[aLength];
            String[] fDetail = new String[aLength];
            String[] fPic = new String[aLength];
            int[] fOrder = new int[aLength];
            int[] fParam = new int[aLength];
            int[] fRefreshRate = new int[aLength];
            byte[] fComm = new byte[aLength];
            String[] fExt = new String[aLength];
            byte[] fState = new byte[aLength];
            int[] typeCount = new int[categoryKeys.length];

            // 填充数据
            for (int i = 0; i < aLength; i++) {
                String rClm = rCategory[i];
                String[] cTbl = ExtAPI.split(rClm, "`");
                String gameId = cTbl[0];
                fCategory[i] = gameId;
                fTitle[i] = cTbl[1];
                // 未匹配的类型归入第2类
                int cMatch = 2;
                for (int j = 0; j < categoryKeys.length; j++) {
                    if (categoryKeys[j].equals(fCategory[i])) {
                        cMatch = j;
                        break;
                    }
                }
                // 活动行数统计
                typeCount[cMatch]++;
                fDesc[i] = cTbl[2];
                fDetail[i] = cTbl[3];
                fPic[i] = cTbl[4];
                fOrder[i] = BaseUtil.intValue(cTbl[5]);
                fParam[i] = BaseUtil.intValue(cTbl[6]);
                fComm[i] = (byte) BaseUtil.intValue(cTbl[7]);
                fExt[i] = cTbl[8];
                fState[i] = (byte) BaseUtil.intValue(cTbl[9]);
                fRefreshRate[i] = BaseUtil.intValue(cTbl[10]);
                extTitle[i] = cTbl[11];
            }

            String prefix = "/game/" + SessionInfo.getChannelId();
            // 按类型归类到各二维数组
            for (int id = 0; id < categoryKeys.length; id++) {
                int iCount = 0;
                for (int i = 0; i < aLength; i++) {
                    if (fCategory[i].equals(categoryKeys[id])) {
                        // 数组初始化
                        if (activityTitles[id] == null || activityTitles[id].length <= 0) {
                            activityTitles[id] = new String[typeCount[id]];
                            activityExtras[id] = new String[typeCount[id]];
                            activityDescs[id] = new String[typeCount[id]];
                            activityDetails[id] = new String[typeCount[id]];
                            activityFlags[id] = new byte[typeCount[id]];
                            accountDataTable[id] = new int[typeCount[id]];
                            activityLevels[id] = new int[typeCount[id]];
                            activityNotes[id] = new String[typeCount[id]];
                            activityCategories[id] = new byte[typeCount[id]];
                            activityImages[id] = new String[typeCount[id]];
                            activityResPaths[id] = new String[typeCount[id]][];
                            activityOrders[id] = new int[typeCount[id]];
                        }
                        // 数组填充
                        activityTitles[id][iCount] = fTitle[i];
                        activityDescs[id][iCount] = fDesc[i];
                        activityDetails[id][iCount] = fDetail[i];
                        activityFlags[id][iCount] = fState[i];
                        accountDataTable[id][iCount] = fParam[i];
                        activityLevels[id][iCount] = fRefreshRate[i];
                        activityNotes[id][iCount] = fExt[i];
                        activityCategories[id][iCount] = fComm[i];
                        String[] ctl = ExtAPI.split(fPic[i], "Y");
                        activityImages[id][iCount] = ctl[0];

                        if (ctl.length > 1) {
                            // "Y" 之后的各段为资源路径
                            activityResPaths[id][iCount] = new String[ctl.length - 1];
                            for (int j = 0; j < ctl.length - 1; j++) {
                                activityResPaths[id][iCount][j] = ctl[j + 1];
                            }
                        } else {
                            // Default paths here use the channel id.
                            activityResPaths[id][iCount] = new String[]{prefix + "/res/", prefix + "/other/"};
                        }
                        activityOrders[id][iCount] = fOrder[i];
                        activityExtras[id][iCount] = extTitle[i];
                        iCount++;
                    }
                }
            }

            // Rebuilds the visible rows for the current category.
            showLoginPartition2();
        }
    }

    /**
     * Sends client channel, type, game and version to the activity save action.
     */
    public static void requestActivitySave() {
        NetClient.request(25, "operation/activity/save.action?channelCode="
                + SessionInfo.getChannelId() + "&clientType=" + SessionInfo.getClientType()
                + "&gameCode=" + SessionInfo.getGameKey()
                + "&clientVersion=" + SessionInfo.getClientVersion());
    }

    /**
     * Sends the activation code; returns -1 when the code is empty and 1 once it is sent.
     */
    public static int activateCode() {
        String actCode = activationCode;
        if (actCode == null || actCode.equals("")) {
            DrawUtil.showAlert(TextRes.get(1520, "di_提示激活码空", null));
            return -1;
        } else {
            sendLoginPacket(activationCode, true);
            String msgTemp = TextRes.get(1445, "di_激活码", null) + ":" + activationCode
                    + '\n' + TextRes.get(1446, "di_正在激活", null);
            DrawUtil.showWaitingMessage(msgTemp);
            return 1;
        }
    }

    /**
     * Rebuilds the list under activityKey with listRowCount rows, each twice the font height but
     * at least 50 px, so font 16 gives 50 and font 30 gives 60.
     */
    public static void initChallengeList() {
        // 结构清空
        UiWidgets.ScrollList.removeList(activityKey);
        int itemHeight = fontHeight2 * 2;
        if (itemHeight < 50) {
            itemHeight = 50;
        }
        if (UiWidgets.ScrollList.addList(activityKey, jobIdList) == 0) {
            for (int i = 0; i < listRowCount; i++) {
                UiWidgets.ScrollList.addItem(activityKey, itemHeight);
            }
        }
    }
public static byte partitionTab;
public static final byte BTN_START = 0;

    /**
     * Loads the bundled script tables. Each is opened as a stream under its own name, parsed and
     * closed before the next one.
     */
    public static void loadScripts(){
        BaseIO.openDis("/script/scriptBuilding.sc", "build");
        valneRen.data.ArmyData.loadBuildings("build");
        BaseIO.closeDis("build");

        BaseIO.openDis("/script/scriptTech.sc", "tech");
        valneRen.data.ArmyData.loadTechs("tech");
        BaseIO.closeDis("tech");
        BaseIO.openDis("/script/scriptTechEffect.sc", "techEffect");
        valneRen.data.ArmyData.loadTechEffects("techEffect");
        BaseIO.closeDis("techEffect");

        BaseIO.openDis("/script/scriptSoldier.sc", "soldier");
        valneRen.data.TroopNames.loadSoldiers("soldier");
        BaseIO.closeDis("soldier");
        BaseIO.openDis("/script/scriptItem.sc", "scriptItem");
        valneRen.data.ItemTable.loadItems("scriptItem");
        BaseIO.closeDis("scriptItem");
        BaseIO.openDis("/script/scriptItemEffect.sc", "scriptItemEffect");
        valneRen.data.ItemTable.loadTexts("scriptItemEffect");
        BaseIO.closeDis("scriptItemEffect");
        BaseIO.openDis("/script/scriptRoleProf.sc", "scriptRoleProf");
        valneRen.data.ArmyTable.loadRoleProf("scriptRoleProf");
        BaseIO.closeDis("scriptRoleProf");

        BaseIO.openDis("/script/scriptEquip.sc", "scriptEquip");
        valneRen.data.ItemData.loadEquip("scriptEquip");
        BaseIO.closeDis("scriptEquip");

        BaseIO.openDis("/script/scriptEquipType.sc", "scriptEquipType");
        valneRen.data.ItemData.loadEquipType("scriptEquipType");
        BaseIO.closeDis("scriptEquipType");

        BaseIO.openDis("/script/scriptEquipEffect.sc", "scriptEquipEffect");
        valneRen.data.ItemData.loadEquipEffect("scriptEquipEffect");
        BaseIO.closeDis("scriptEquipEffect");

        BaseIO.openDis("/script/scriptMine.sc", "scriptMine");
        valneRen.data.SpriteData.loadLabels("scriptMine");
        BaseIO.closeDis("scriptMine");

        BaseIO.openDis("/script/scriptSkill.sc", "scriptSkill");
        valneRen.data.RecordTable.load("scriptSkill");
        BaseIO.closeDis("scriptSkill");

        BaseIO.openDis("/script/scriptSkillEffect.sc", "scriptSkillEffect");
        valneRen.data.RecordTable.loadLocale("scriptSkillEffect");
        BaseIO.closeDis("scriptSkillEffect");

        BaseIO.openDis("/script/scriptGuide.sc", "scriptGuide");
        valneRen.game.GuideTutorial.loadData("scriptGuide");
        BaseIO.closeDis("scriptGuide");

    }
public static int selectedCell;
public static String loginText;
public static long[] charactorSlots;

    /**
     * Requests the move of a character from one server key to another.
     */
    public static void moveCharacter(String name, long idx, String gameKey){
        valneRen.conn.NetClient.send(102, "/moveData?session=" + valneRen.conn.NetClient.getSessionId() + "&channel=" + valneRen.SessionInfo.getChannel() + "&serverKey=" + name + "&characterID=" + idx + "&destServerKey=" + gameKey);
    }

    /**
     * Writes record 1 of the activite_msg store when the reply contains 10000 after its first
     * character, since indexOf must be above 0.
     */
    public static void markActivityMessage(String res){
        if(res.indexOf("10000")>0){
            BaseIO.openRms("activite_msg");
            BaseIO.setRecord("activite_msg", 1, new byte[]{0});
            BaseIO.closeRms("activite_msg");
        }
    }

public static short[] valueList;
public static String characterServerKey;
public static String[] updateUrls;
public static String roleName;
public static String accountPassword;
public static final short RES_ID_1666 = 1666;
public static int[] charatorIcons;
public static final short RES_ID_1665 = 1665;
public static String[] charatorTitles;
public static final short RES_ID_1667 = 1667;
public static byte[] charatorLevels;
public static int[][] activityDataTable;
public static String[] charatorNames;
public static String messageText;
public static final short RES_ID_1668 = 1668;
public static byte viewMode;
public static String[] charatorPowers;
public static short[][][] cellGrid;
public static final short RES_ID_1669 = 1669;

    public static void checkRegisterInput(){
        // Picks a prompt: 3 when account or password is empty, 5 when the password has fewer than
        // 6 characters, otherwise 12. Account abc with password 12345 gives 5.
        showServerListPanel(!accountText.equals("") && !passwordText.equals("") ? passwordText.length() < 6 ? 5 : 12 : 3);
    }

    /**
     * Builds the area list query. The session goes in only when non-empty, and the extra fragment
     * p6 gets a leading & when it lacks one, so cType=1 becomes &cType=1.
     */
    public static String buildAreaListUrl(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8){
        String str = "common/area/list.action?";
        if(!(p1!=null && !p1.equals(""))){
        } else{
            str += "session="+p1+"&";
        }
        str += "username="+p2;
        str += "&password="+p3;
        str += "&channelId="+p4;
        str += "&source="+p5;
        if(p6!=null){
            if(!p6.startsWith("&")){
                p6 = "&"+p6;
            }
            str += p6;
        }
        str += "&gameKey="+p7;
        str += "&target="+p8;
        return str;
    }

    public static void requestInstruction(){
        valneRen.conn.NetClient.send(103, "/instruction");
    }

    public static void setAccountName(String name){
        accountName = name;
    }

    /**
     * Sends packet 4107 with lastCheckTime and shows prompt 24.
     */
    public static void sendEnterGame(){
        valneRen.conn.NetSender.send((short)4107, encodeLong(lastCheckTime));
        showServerListPanel(24);
    }

    /**
     * Builds the registration query in a fixed order; p7 gets a leading & when missing, as in
     * buildAreaListUrl.
     */
    public static String buildRegisterUrl(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, int p9){
        String str = "system/user/register.action?";
        str += "username="+p1;
        str += "&password="+p2;
        str += "&repeatPassword="+p3;
        str += "&channelId="+p5;
        str += "&source="+p6;
        str += "&quick="+p9;
        if(p7!=null){
            if(!p7.startsWith("&")){
                p7 = "&"+p7;
            }
            str += p7;
        }
        str += "&target="+p8;
        return str;
    }

    /**
     * With login type 0 the account is first filled from the session id. Empty fields show prompt
     * 3; otherwise prompt 1 stays up while the request is sent and the connection opened.
     */
    public static void startLogin(){
        if (UcChannel.getLoginType() == 0) {
            UcChannel.fillAccount(valneRen.conn.NetClient.getSessionId());
        }
        if(accountName.equals("") || accountPwd.equals("")){
            showServerListPanel(3);
        } else{
            // 登录账号
            showServerListPanel(1);
            sendRequest();
            valneRen.conn.NetClient.connect();
        }
    }

    /**
     * Stores the explanation text. In mode 1 it goes to the announcement data; otherwise it opens
     * at once as an illustration. The wait indicator is cleared either way.
     */
    public static void handleServerAddress(String msg){
        if(ConfigStore.getMode()==1){
            if(msg!=null){
                pendingServerAddress = msg;
                AnnounceInfo.applyAnnounce(msg);
                AnnounceInfo.announceState = 4;
            }
        } else{
            if(msg!=null){
                pendingServerAddress = msg;
                viewMode = 2;
                valneRen.game.CountryPanel.showIllustration(msg);
            }
        }
        TipPanel.setWaiting(false);
    }

    /**
     * Acts on a chosen server. CODE 0, 1 and 2 show prompts 32, 33 and 34. Otherwise a newer
     * server version prompts for an update at most once per 604800000 ms (seven days); when no
     * prompt is due, the resource channel is set up and loading starts at page 40.
     */
    public static void connectToServer(String gate, int type, int version, String serverKey, String serverName, String[] urls, int CODE, String serverId){
        valneRen.SessionInfo.setServerName(serverName);
        valneRen.SessionInfo.setServerInfo(serverKey, serverId);
        long clientVersion = valneRen.SessionInfo.getVersion();
        valneRen.SessionInfo.setVersion(version);
        // A third url names the directory of the COM scripts.
        if(urls.length>=3){
            ConfigStore.comScriptDir = urls[2] + "COMScript/";
        }
        if(CODE==0){
            showServerListPanel(32);
        } else{
            if(CODE==1){
                showServerListPanel(33);
            } else{
                if(CODE==2){
                    showServerListPanel(34);
                } else{
                    if(version>clientVersion && PageMain.getCurTime()- ConfigStore.lastUpdateTime>= 604800000L) {
                        ConfigStore.setLastUpdateTime(PageMain.getCurTime());
                        if (!(GameConfig.getChannelMotherId().startsWith("tiantian")
                                || GameConfig.getChannelMotherId().startsWith("GBL"))) {
                            pageState = 53;
                        }
// 版本更新
                        String[] eventIndices = new String[2];
                        short[] accountCodeBytes=new short[eventIndices.length];;
                        String[] msgAccounts=new String[eventIndices.length];;
                        eventIndices[0] = "update";
                        accountCodeBytes[0] = 3295;
                        msgAccounts[0] = "版本更新";
                        eventIndices[1] = TipPanel.returnKey;
                        accountCodeBytes[1] = 2547;
                        msgAccounts[1] = "返回";
                        String s = valneRen.data.TextRes.getText(1515, "re_提示更最新版",
                                new String[][]{{"当前版本", valneRen.SessionInfo.getServerName()},
                                        {"最新版本", "" + version}});
                        TipPanel.showDialogFull(s, eventIndices,
                                accountCodeBytes, msgAccounts, 0);
                        TipPanel.setModal(true);
                        updateUrls = urls;
                    } else{
// 进入游戏
                        BaseRes.addHttpResChannel(valneRen.SessionInfo.getServerUrl(), urls[0], 5120);
                        BaseRes.setResBufSize(ConfigStore.bufferSizes[ConfigStore.getSizeIndex(12)]);
                        startResLoad(0, urls[1]);
                        pageState = 40;
                    }
                }
            }
        }
    }

    /**
     * Acts on the partition screen's result. Mode 1 is the button menu: 0 opens the bulletin list
     * at page 1, and 1 logs out and clears the server tables. Modes 0 and 2 pick a server, mode 2
     * using the first recent entry.
     */
    public static int handlePartitionSelect(){
        if(partitionMode==1){
// 登录分区
            byte eventIndex = MenuManager.getSelectedIndex("LoginPartition");
            if(eventIndex==0){
// 注册
                pageState = 50;
                currentPage = 1;
                resetRoles();
                layoutRegistForm();
            } else{
                if(eventIndex==1){
// 重置
                    logoutAndReset();
                    clearPageData();
                }
            }
        } else{
            if(partitionMode==0 || partitionMode==2){
                int activityStep = ScrollList.getSelectedByName("LoginPartition");
                int imgId;
                String desc;
                int level;
                String url;
                String ip;
                String[] platform;
                byte playerInfoServerId;
                String image;
                if(partitionMode==2){
                    if(activityDescs==null || activityDescs[0]==null || activityDescs[0].length==0){
                        return -1;
                    }
                    desc = activityTitles[0][0];
                    accountName2 = activityExtras[0][0];
                    imgId = accountDataTable[0][0];
                    level = activityLevels[0][0];
                    url = activityDetails[0][0];
                    ip = activityImages[0][0];
                    platform = activityResPaths[0][0];
                    playerInfoServerId = activityFlags[0][0];
                    image = activityNotes[0][0];
                } else{
                    desc = activityTitles[partitionTab][activityStep];
                    accountName2 = activityExtras[partitionTab][activityStep];
                    imgId = accountDataTable[partitionTab][activityStep];
                    level = activityLevels[partitionTab][activityStep];
                    url = activityDetails[partitionTab][activityStep];
                    ip = activityImages[partitionTab][activityStep];
                    platform = activityResPaths[partitionTab][activityStep];
                    playerInfoServerId = activityFlags[partitionTab][activityStep];
                    image = activityNotes[partitionTab][activityStep];
                }
                valneRen.SessionInfo.setServerName(ip);
                valneRen.SessionInfo.setNote(image);
                // An entry whose version field exceeds the client's version shows update prompt
                // 29.
                if(imgId>valneRen.SessionInfo.getVersion()){
                    showServerListPanel(29);
                } else{
                    // Flag 0 marks a transfer target, so character info is requested first.
                    // Otherwise connectToServer receives the title, both version fields, detail,
                    // image, paths, flag and extra field, in that order.
                    if(playerInfoServerId == 0){
                        valneRen.SessionInfo.setDetail(url);
                        TipPanel.showMessage(valneRen.data.TextRes.getText(1465, "di_联网转服角色", null));
                        sendCharacterInfoRequest(accountName2);
                    } else{
                        connectToServer(desc, imgId, level, url, ip, platform, playerInfoServerId, accountName2);
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Builds the client download address: the resource/get.action path with channel, resource and
     * type numbers, plus .jad on platform 0, .apk on 1 and nothing otherwise. A base without a
     * trailing slash gets one.
     */
    public static String buildDownloadUrl(String url){
        String type = "";
        int ostype = BaseExt.getCurPatForm();
        if(ostype == 0){
// JAVA
            type=".jad";
        } else{
            if(ostype == 1){
// Android
                type=".apk";
            }
        }

        String str = url;
        if(!url.endsWith("/")){
            str += "/";
        }
        str += "resource/get.action?name=/client/";
        str += valneRen.SessionInfo.getChannel()+"/";
        str += GameConfig.getResNum()+"/"+ GameConfig.getTypeNum()+"/"+type;
        return str;
    }

    /**
     * Sends the chosen area key with the session.
     */
    public static void enterArea(String session, String areaKey){
        valneRen.conn.NetClient.send(4, "common/area/enter.action?session="
                +session+"&areaKey="+areaKey);
    }

    /**
     * The reply is code[`tip], and code 1 means success. Mode 1 updates the announcement state;
     * other modes show the message page.
     */
    public static void handleMoveDataResult(String msg){
        if(ConfigStore.getMode()==1){
            String[] arr = ExtAPI.split(msg, "`");
            if(arr!=null && arr.length>0){
                if(arr.length==1){
                    if(arr[0].equals("1")){
                        TipPanel.showDialog(valneRen.data.TextRes.getText(1531, "di_提示转服成功", null), 0);
                        TipPanel.setWaiting(false);
                        AnnounceInfo.announceState = 6;
                    } else{
                        TipPanel.showConfirm(valneRen.data.TextRes.getText(1530, "di_提示转服失败", null));
                    }
                } else{
                    String tips = arr[1].trim();
                    if(arr[0].equals("1")){
                        tips = (AnnounceInfo.isAnnounceShown() ? valneRen.data.TextRes.getText(2802, "di_转服成功", null) : tips)+"\n"+valneRen.data.TextRes.getText(1452, "di_直接登录", null);
                        TipPanel.showDialog(tips, 0);
                        TipPanel.setWaiting(false);
                        AnnounceInfo.announceState = 6;
                    } else{
                        TipPanel.showConfirm(AnnounceInfo.isAnnounceShown() ? valneRen.data.TextRes.getText(1530, "di_提示转服失败", null) : tips);
                    }
                }
            } else{
                TipPanel.showConfirm(valneRen.data.TextRes.getText(2197, "di_转服请求失败", null));
            }
        }
        else {
            String[] arr = ExtAPI.split(msg, "`");
            if(arr!=null && arr.length>0){
                if(arr.length==1){
                    if(arr[0].equals("1")){
                        showMessage(valneRen.data.TextRes.getText(1531, "di_提示转服成功", null));
                    } else{
                        TipPanel.showConfirm(valneRen.data.TextRes.getText(1530, "di_提示转服失败", null));
                    }
                } else{
                    String tips = arr[1].trim();
                    if(arr[0].equals("1")){
                        if(AnnounceInfo.isAnnounceShown()){
                            showMessage(valneRen.data.TextRes.getText(1531, "di_提示转服成功", null));
                        } else{
                            showMessage(tips+"\n"+valneRen.data.TextRes.getText(1452, "di_直接登录", null));
                        }
                    } else{
                        TipPanel.showConfirm(tips);
                    }
                }
            } else{
                TipPanel.showConfirm(valneRen.data.TextRes.getText(2197, "di_转服请求失败", null));
            }
        }
    }

    public static void setEnabled(boolean flag){
        enabled = flag;
    }

    /**
     * Validates and sends role creation. An empty name or one containing a space shows prompt 15
     * and focuses the name input; a name under 2 characters shows prompt 40; with no icon chosen,
     * prompt 16 appears and focus goes to the first icon. Otherwise the icon's row sets the group
     * and packet 4102 is sent.
     */
    public static void createRole(){
        if(roleName.equals("") || (roleName.indexOf(" ")>=0)){
            showServerListPanel(15);
            focusIndex = cellGrid[0].length+cellGrid[1].length;
        } else{
            if(roleName.length()<2){
// 角色名非法
                showServerListPanel(40);
                focusIndex = cellGrid[0].length+cellGrid[1].length;
            } else{
                if(selectedCell==-1){
                    showServerListPanel(16);
                    focusIndex = 0;
                } else{
                    cursorIndex = 0;
                    if(selectedCell<cellGrid[0].length){
                        selectedGroup = 1;
                    } else{
                        if(selectedCell<(cellGrid[0].length+cellGrid[1].length)){
                            selectedGroup = 0;
                        }
                    }
                    valneRen.conn.NetSender.send((short)4102, valneRen.conn.PacketBuilder.buildCreateRole(roleName, (byte)selectedGroup, selectedCell));
                    showServerListPanel(14);
                }
            }
        }
    }

    /**
     * Writes one long through a temporary stream named data and returns its bytes.
     */
    public static byte[] encodeLong(long number){
        String temp_ = "data";
        BaseIO.openDos(temp_);
        BaseIO.writeLong(temp_, number);
        byte[] b = BaseIO.dos2DataArray(temp_);
        BaseIO.closeDos(temp_);
        return b;
    }

    public static void handleClearResult(String str){
        str.equals("1");
    }

    /**
     * Remembers the server key for later use, then requests that server's character info.
     */
    public static void sendCharacterInfoRequest(String gate){
        characterServerKey = gate;
        valneRen.conn.NetClient.send(101, "/getCharacterInfo?session=" + valneRen.conn.NetClient.getSessionId() + "&channel=" + valneRen.SessionInfo.getChannel() + "&serverKey="+gate+"&version="+valneRen.SessionInfo.getVersion());
    }

    public static void setAutoLogin(boolean flag){
        autoLogin = flag;
    }

    public static void clearImages(){
        BaseRes.clearAllImg();
        BasePaint.clearImage("loginBakImage");
        BasePaint.clearImage(StartMenuPage.backgroundImage);
    }

    /**
     * Country id picks the table, and the list selection picks the entry.
     */
    public static long getSelectedCountryItem(){
        return countryItems[countryId][ScrollList.getSelectedByName("chooseCountry")];
    }

    /**
     * 0 means the login succeeded: the partition screen is shown and the account saved, with the
     * password only when autoLogin is on.
     */
    public static void handleLoginResult(int msg){
        if(msg==0){
            showLoginPartition();
            updateLoginPartition();
            valneRen.data.GameSessionData.saveAccount(accountName, autoLogin ? accountPwd : "", "", autoLogin);
        } else{
            TipPanel.showConfirm(valneRen.data.TextRes.getText(1506, "di_提示账密错误", null));
        }
    }

    /**
     * Parses character info for a transfer. Status 1 and 2 are read the same way: a count, four
     * fields per character, a count of server keys and the keys, then the text. Other statuses
     * show the second field or a default.
     */
    public static void handleCharacterInfo(String parseString){
        String[] data = ExtAPI.split(parseString, "`");
        if (data != null && data.length > 0) {
            if (data[0].equals("1")) {
                int size = BaseUtil.intValue(data[1]);
                charactorSlots = new long[size];
                charatorNames = new String[size];
                charatorIcons = new int[size];
                charatorLevels = new byte[size];
                charatorTitles = new String[size];
                charatorPowers = new String[size];
                int jj = 2;
                // 每个角色占四项：编号、名称、等级、头像
                for (int i = 0; i < size; i++) {
                    charactorSlots[i] = BaseUtil.longValue(data[jj++]);
                    charatorNames[i] = data[jj++];
                    charatorLevels[i] = (byte) BaseUtil.intValue(data[jj++]);
                    charatorIcons[i] = BaseUtil.intValue(data[jj++]);
                    charatorTitles[i] = null;
                    charatorPowers[i] = null;
                }
                // challengeIndexes keeps, in order, the index in activityExtras[2] of each key
                // found there; keys not found are dropped. Keys A, X, B with A at 4 and B at 1
                // give [4, 1].
                int step = BaseUtil.intValue(data[jj++]);
                String[] eventIndex = new String[step];
                int total = 0;
                for(int j=0;j<step;j++){
                    eventIndex[j] = data[jj++];
                    for(int k=0;k<activityExtras[2].length;k++){
                        if(eventIndex[j].equals(activityExtras[2][k])){
                            total++;
                            break;
                        }
                    }
                }
                challengeIndexes = new int[total];
                int filled = 0;
                for(int k=0;k<step;k++){
                    for(int j=0;j<activityExtras[2].length;j++){
                        if(eventIndex[k].equals(activityExtras[2][j])){
                            challengeIndexes[filled++]=j;
                            break;
                        }
                    }
                }
                challengeText = data[jj++];
                resetLogin();
                TipPanel.setWaiting(false);
            } else if (data[0].equals("2")){
                int size = BaseUtil.intValue(data[1]);
                charactorSlots = new long[size];
                charatorNames = new String[size];
                charatorIcons = new int[size];
                charatorLevels = new byte[size];
                charatorTitles = new String[size];
                charatorPowers = new String[size];
                int jj = 2;
                for (int i = 0; i < size; i++) {
                    charactorSlots[i] = BaseUtil.longValue(data[jj++]);
                    charatorNames[i] = data[jj++];
                    charatorLevels[i] = (byte) BaseUtil.intValue(data[jj++]);
                    charatorIcons[i] = BaseUtil.intValue(data[jj++]);
                    charatorTitles[i] = null;
                    charatorPowers[i] = null;
                }
                int step = BaseUtil.intValue(data[jj++]);
                String[] eventIndex = new String[step];
                int total = 0;
                for(int j=0;j<step;j++){
                    eventIndex[j] = data[jj++];
                    for(int k=0;k<activityExtras[2].length;k++){
                        if(eventIndex[j].equals(activityExtras[2][k])){
                            total++;
                            break;
                        }
                    }
                }
                challengeIndexes = new int[total];
                int filled = 0;
                for(int k=0;k<step;k++){
                    for(int j=0;j<activityExtras[2].length;j++){
                        if(eventIndex[k].equals(activityExtras[2][j])){
                            challengeIndexes[filled++]=j;
                            break;
                        }
                    }
                }
                challengeText = data[jj++];
                resetLogin();
                TipPanel.setWaiting(false);
            } else{
                if(data.length==1){
                    TipPanel.showConfirm(valneRen.data.TextRes.getText(1530, "di_提示转服失败",null));
                } else{
                    TipPanel.showConfirm(data[1]);
                }
            }
        } else {
            TipPanel.showConfirm(valneRen.data.TextRes.getText(1530, "di_提示转服失败", null));
        }
    }

    public static void setPageState(int state){
        pageState = state;
    }

    /**
     * Request payload is a single long, -1.
     */
    public static byte[] encodeGameLogin(){
        String temp_ = "gameLogin";
        BaseIO.openDos(temp_);
        BaseIO.writeLong(temp_, -1L);
        byte[] b = BaseIO.dos2DataArray(temp_);
        BaseIO.closeDos(temp_);
        return b;
    }

    /**
     * While enabled is false the form checks are skipped. Otherwise both fields must be non-empty
     * and contain only digits or letters. The wait is 30 s per server address plus one.
     */
    public static void doLogin(){
        boolean flag = !enabled;
        if(!flag){
            if(accountName.equals("") || accountPwd.equals((""))){
// 账密不空
                TipPanel.showConfirm(valneRen.data.TextRes.getText(1470, "di_提示账密不空", null));
            } else{
                if(BaseUtil.isDigitalOrEn(accountName) && BaseUtil.isDigitalOrEn(accountPwd)){
                    flag = true;
                } else{
                    TipPanel.showConfirm(valneRen.data.TextRes.getText(1471, "di_提示账密不符", null));
                }
            }
        }
        if(flag){
// 登录账号
            TipPanel.showMessage(valneRen.data.TextRes.getText(1505, "di_提示通行证登", null));
            TipPanel.setWaitTimeout((valneRen.SessionInfo.serverUrls.length+1)*30000);
            requestLogin(accountName, accountPwd, accountPwdConfirm);
            BaseUtil.println("发起通行证登录："+"name="+accountName);
        }
    }
    public static int inputFocus;
    public static int registFlag;
    public static byte pageMode;
    public static int formWidth;
    public static String[] bulletinTexts;
    public static final int PAD_MEDIUM = 9;
    public static byte pageFlags;
    public static int stateCode;
    public static short focusCmd;
    public static int listCount;
    public static final short RES_1687 = 1687;
    public static int queueIndex;
    public static int buttonWidth3;
    public static boolean formDirty;
    public static short[] noticeRect;
    public static short[][] buttonRects2;
    public static final int titleBarHeight;
    public static boolean isSoundEnabled;
    public static byte loginType;
    public static byte saveFlag;
    public static byte menuMode;
    public static final short[] menuCmdIds;
    public static String[] registFields;
    public static final String noticeText;
    public static String registSuccessText;
    public static final String[] menuTitles;
    public static short[] itemTypes;
    public static final String[] accountMenuLabels;
    public static String accountKey3;
    public static String accountKey;
    public static String[] fieldKeys;
    public static String accountText2;

    /**
     * Sends the real-name check as request 10. The flags are kept for handleVerifyResponse:
     * isVerify suppresses its success alert, and the email is compared there with the last
     * account.
     */
    public static void submitRealNameVerify(String inputEmail, String inputPwd,
                                            String inputRealName, String inputIdCard, int isReChecked,
                                            String fcmScale, boolean isVerify, boolean realNameVerify) {
        String dataStr = "/system/user/indulge-in-validate.action?email="
                + inputEmail;
        dataStr = dataStr + "&realName="
                + BaseUtil.urlEncode(inputRealName);
        dataStr = dataStr + "&IdCard=" + inputIdCard;
        dataStr = dataStr + "&password=" + inputPwd;
        dataStr = dataStr + "&channelCode=" + SessionInfo.getChannelCode();
        dataStr = dataStr + "&gameCode=" + SessionInfo.getGameCode();
        dataStr = dataStr + "&clientCode=" + SessionInfo.getClientCode();
        dataStr = dataStr + "&clientVersion=" + SessionInfo.getClientVersion();
        dataStr = dataStr + "&ip=";
        dataStr = dataStr + "&target=91";
        dataStr += "&isRealName=" + isReChecked;
        NetClient.send(10, dataStr);

        realNameFlag = isVerify;
        accountEmail = inputEmail;
        dirty = realNameVerify;
    }

    public static void setAccountPwd(String pwd) {
        accountPwd = pwd;
    }

    /**
     * Returns the first index whose element equals aChar. Null elements are skipped, and a null
     * array gives -1.
     */
    public static int indexOfString(String[] aStrings, String aChar) {
        int result = -1;
        if (aStrings != null) {
            for (int i = 0; i < aStrings.length; ++i) {
                if ((aStrings[i] != null) && (aStrings[i].equals(aChar))) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * With no connection style the setup prompt runs with phase 0, which shows the login form when
     * it closes.
     */
    public static void checkHttpStyle() {
        if (BaseIO.getHttpConnStyle() == 0) {
            setConnPhase(0);
            showServerListPanel(38);
        } else {
            doLogin();
        }

    }

    /**
     * Handles the real-name reply. A non-numeric first field is a failure; 0 shows the dialog or a
     * success tip; 1 marks success; any other number asks for verification. Only 0 and 1 reach the
     * final step.
     */
    public static void handleVerifyResponse(String resBody) {
        DrawUtil.setBusy(false);

        String[] resNode = ExtAPI.split(resBody, "`");

        if (resNode == null) {
            return;
        }
        boolean flag = true;
        if (!BaseUtil.isDigital(resNode[0])) {
            flag = false;
            if (ListLoader.realNameFailed) {
                if (resNode.length > 1)
                    DrawUtil.showAlert(resNode[1]);
                else
                    DrawUtil.showAlert("实名信息认证失败！");
                if (dirty)
                    DrawUtil.setBusy(false);
                ListLoader.realNameFailed = false;
            } else if (ListLoader.getVerifyState() == 0) {
                ListLoader.showVerifyDialog();
            } else {
                if (resNode.length > 1)
                    DrawUtil.showAlert(resNode[1]);
                else
                    DrawUtil.showAlert(TextRes.getText(1533, "di_提示身份失败", null));
            }
        } else {
            int nResult = BaseUtil.intValue(resNode[0]);
            if (0 == nResult) {
                if (ListLoader.getVerifyState() == 0) {
                    ListLoader.showVerifyDialog();
                } else if (ListLoader.getVerifyState() == 1) {
                    DrawUtil.showTip(TextRes.getText(1534, "di_提示沉迷成功", null));
                }
            } else if (1 == nResult) {
                if (!realNameFlag)
                    DrawUtil.showAlert("实名信息注册成功！请重新登入游戏！");
                ListLoader.verifyPassed = true;
            } else {
                if (ListLoader.getVerifyState() == 0) {
                    ListLoader.showVerifyDialog();
                } else if (ListLoader.getVerifyState() == 1) {
                    final short iCmds[] = new short[]{
                            8847, 8846
                    };
                    final String sCmds[] = new String[]{
                            "认证", "关闭"};
                    final String iNfo = TextRes.getText(1535, "di_提示迷未认证", null);
                    DrawUtil.showChoice(iNfo, iCmds, sCmds);
                    PageMain.FCMMainstatus = 3;
                }
                flag = false;
            }
        }
        // The result code is stored only when the checked account is the current one.
        if (flag) {
            final String curEmail = NetClient.getLastAccount();
            // 验证的账号即当前账号时写入结果标记
            if (curEmail != null && accountEmail.equals(curEmail)) {
                GameSessionData.setResultCode("1");
            }
            GameSessionData.setLoggedIn(false);
        }
    }

    public static void setAccountPwdConfirm(String pwdConfirm) {
        accountPwdConfirm = pwdConfirm;
    }

    /**
     * Drops the page texts so the next layoutRegistForm requests its page again.
     */
    public static void resetRoles() {
        bulletinTexts = null;
        lastPageIndex = 0;
    }

    /**
     * Copies all 18 saved option values into gameSetOptionIndexes.
     */
    public static void loadSlotIds() {
        for (int loIndex = 0; loIndex < 18; ++loIndex)
            gameSetOptionIndexes[loIndex] = ConfigData.getConfigInt(loIndex);
    }

    /**
     * Validates registFields in order: all three filled, account and password only digits or
     * letters, passwords equal, at least 6 characters, agreement ticked. It then either runs
     * network setup with phase 2 or sends the registration, waiting 30 s per server plus one.
     */
    public static void submitRegist() {
        registFlag = 1;
        if (!registFields[0].equals("") && !registFields[1].equals("") && !registFields[2].equals("")) {
            if (BaseUtil.isDigitalOrEn(registFields[0]) && BaseUtil.isDigitalOrEn(registFields[1])) {
                String[] fields = registFields;
                if (!fields[1].equals(fields[2])) {
                    DrawUtil.showAlert(TextRes.getText(1473, "di_\u63d0\u793a\u8d26\u5bc6\u4e0d\u540c", null));
                } else if (registFields[1].length() < 6) {
                    DrawUtil.showAlert(TextRes.getText(1481, "di_\u63d0\u793a\u65b0\u5bc66\u4f4d", null));
                } else if (!agreeChecked) {
                    DrawUtil.showAlert(TextRes.getText(1373, "di_\u6ce8\u8bf7\u9605\u8bfb", null));
                } else if (BaseIO.getHttpConnStyle() == 0) {
                    setConnPhase(2);
                    showServerListPanel(38);
                } else {
                    String[] inputs = registFields;
                    sendLoginRequest(inputs[0], inputs[1], inputs[2], "", 0);
                    DrawUtil.showTip(TextRes.getText(1375, "di_\u6ce8\u518c\u4e2d", null) + "...\n"
                            + TextRes.getText(1366, "di_\u8d26\u53f7", null) + ":" + registFields[0] + "\n"
                            + TextRes.getText(1367, "di_\u5bc6\u7801", null) + ":" + registFields[1]);
                    // 每个服务器地址等待 30 秒
                    DrawUtil.setWaitTimeout((SessionInfo.serverList.length + 1) * 30000);
                }
            } else {
                DrawUtil.showAlert(TextRes.getText(1471, "di_\u63d0\u793a\u8d26\u5bc6\u4e0d\u7b26", null));
            }
        } else {
            DrawUtil.showAlert(TextRes.getText(1470, "di_\u63d0\u793a\u8d26\u5bc6\u4e0d\u7a7a", null));
        }
    }

    /**
     * Sets up the scrolling panel for the message; its range is the wrapped text height at the
     * panel width less 15 px.
     */
    public static void onRegistSuccess(final String message) {
        registSuccessText = message;
        VerticalPanelCache.remove("registsuc");
        final short[] bounds = {(short) (DrawUtil.innerX + 10), (short) (DrawUtil.innerTop + 10), (short) (panelWidth - 10), (short) (panelHeight2 - 10)};
        VerticalPanelCache.addEntry("registsuc", bounds);
        int textHeight = DrawUtil.measureWrappedHeight(registSuccessText, panelWidth - 10 - 5);
        VerticalPanelCache.setRange("registsuc", panelWidth - 10 - 5, textHeight);
    }

    /**
     * Indices 0 to 2 are the fixed categories and keep their state.
     */
    public static void fillHeaderBytes(int c) {
        for (int i = 3; i < headerBytes.length; ++i) {
            headerBytes[i] = (byte) c;
        }
    }

    public static void clearMenuState() {
        buttonRects2 = null;
        noticeRect = null;
        ScrollText.remove("activityAcc");
    }

    public static int getConnPhase() {
        return connPhase;
    }

    /**
     * Centres the map on the first city, or on 1120,1120 when there is none; city keys are in 64
     * px units. The view offset leaves the target centred in the screen less 128 by 64 px and is
     * clamped at 0, so a 240x320 screen with target 1120,1120 gives offset 1064,992.
     */
    public static void focusCamera() {
        int[] regX = new int[1];
        int[] regY = new int[1];
        final int ccsLen = CityTable.getSize();
        if (ccsLen > 0) {
            final long[] ccs = CityTable.getIds();
            regX[0] = CityTable.getKeyMajor(ccs[0]) * 64;
            regY[0] = CityTable.getKeyMinor(ccs[0]) * 64;
        } else {
            regX[0] = 7 * 160;
            regY[0] = 7 * 160;
        }
        BattleEndHandler.setTargetPos(regX[0], regY[0]);
        regX[0] -= (BaseUtil.getScreenW() - 8 * 16) / 2;
        regY[0] -= (BaseUtil.getScreenH() - 4 * 16) / 2;
        BattleEndHandler.setViewOffset((regX[0] < 0 ? 0 : regX[0]), (regY[0] < 0 ? 0 : regY[0]));
    }

    /**
     * The scroll range is the wrapped text height plus one font line and 10 px.
     */
    public static void layoutTreaty(String text) {
        VerticalPanelCache.remove("treaty");
        short[] bounds = new short[4];
        short[] frame = ScreenState.dialogRect;
        bounds[0] = (short) (frame[0] + 5);
        bounds[1] = (short) (frame[4] + 5);
        bounds[2] = (short) (frame[2] - 30);
        bounds[3] = (short) (frame[5] - 10);
        VerticalPanelCache.addEntry("treaty", bounds);
        int textHeight = DrawUtil.measureWrappedHeight(text, bounds[2]) + BasePaint.getFontHeight() + 10;
        VerticalPanelCache.setRange("treaty", bounds[2] - 10, textHeight);
    }

    public static void setConnPhase(final int value) {
        connPhase = value;
    }

    /**
     * Re-reads the screen size, recomputes the panel, logs out and closes any status prompt.
     */
    public static void resetScreenLayout() {
        screenWidth2 = BaseUtil.getScreenW();
        viewHeight = BaseUtil.getScreenH();
        computeLayout();
        logoutAndReset();
        resetResultCode();
        isSoundEnabled = false;
        ScreenState.setCompactMode(false);
    }

    /**
     * Bind account.
     */
    public static void bindAccount() {
        // pageMode remembers the current page so that page 59 can return to it when its dialog
        // closes.
        pageMode = (byte) pageState;
        NetClient.send(5, "system/user/bind.action?channelId=" + SessionInfo.getChannelCode());
    }

    /**
     * On activate result.
     *
     * @param body the body
     */
    public static void onActivateResult(String body) {
        // The argument names an open stream, from which one byte is read. In connection mode 1 a 0
        // reports the error; otherwise any value other than 1 reopens the code box at page 61.
        byte readByte = BaseIO.readByte(body);
        if (ConfigData.getConnMode() == 1) {
            if (readByte == 0) {
                ListLoader.reportNetError(NetClient.getHost(),
                        NetClient.getPort(), PlatformInfo.getDeviceId());
                DrawUtil.showTip(TextRes.getText(1611, "di_联网加国失败", null));
            } else {
                ListLoader.resetActivation();
                DrawUtil.showAlert(TextRes.getText(1532, "di_提示无法激活", null));
            }
        } else {
            if (readByte != 1) {
                pageState = 61;
                layoutNoticeBox();
                DrawUtil.showAlert(TextRes.getText(1532, "di_提示无法激活", null));
            }
        }
    }

    /**
     * -1 closes the status prompt; runCurrentPage and drawCurrentPage look for a value of 0 or
     * more.
     */
    public static void resetResultCode() {
        loginState = -1;
    }

    /**
     * Loads the stored account, password and auto-login choice into the login fields.
     */
    public static void loadSavedAccount() {
        GameSessionData.load();
        accountName = GameSessionData.getAccountName();
        accountPwd = GameSessionData.getPassword();
        autoLogin = GameSessionData.isAutoLogin();
    }

    /**
     * A reply of -1 is a failure; otherwise the text is kept as bindCode and shown on page 59.
     */
    public static void onAccountFetched(String response) {
        final String result = response;
        if (result.equals("-1")) {
            DrawUtil.showAlert(TextRes.getText(1526, "di_提示获取失败", null));
        } else {
            bindCode = result;
            DrawUtil.setBusy(false);
            pageState = 59;
            ScreenState.showConfirmDialog(bindCode, (short) -1, "", 0);
        }
    }

    /**
     * A reply other than -1 stores its second field; with closed set, the pending reports run.
     */
    public static void onBindResult(String replyBody) {
        if (!replyBody.equals("-1")) {
            final String[] response = ExtAPI.split(replyBody, "`");
            if (response.length >= 2) {
                NetClient.setReplyData(response[1]);
            }
            if (closed) {
                dispatchPendingFlags();
            }
        }
    }

    /**
     * Lays out the binding form at pageState 9: three input rows, then one button per remaining
     * iconIds entry. Buttons are a third of the screen wide, and (width - margin) / 2 equals width
     * / 3, which centres them: 80 at width 240.
     */
    public static void layoutInputForm() {
        pageState = 9;
        inputFocus = 0;
        fieldWidth = formWidth - 30 - (BaseRes.getResWidth(1746, 0) + 4);
        lineHeight = BasePaint.getFontHeight() + 6;
        MenuManager.removeGroup(accountKey, true);
        MenuManager.addGroup(accountKey);
        int x = baseX + 15;
        int y = baseY + rowGap + 15;
        int index = 0;
        // 前三项为输入框
        for (int row = 0; row < 3; row++) {
            CommandBuffer.addInputField(fieldKeys[index], fieldWidth, lineHeight);
            MenuManager.addItemWithPosition(accountKey, fieldKeys[index], x, y);
            y += lineHeight + rowGap;
            index++;
        }
        int width = screenWidth;
        int btnWidth = width / 3;
        int margin = (width - btnWidth) / 2;
        int keyIndex = index;
        // 其余为按钮
        for (; index < iconIds.length; index++) {
            short[] icons = iconIds;
            CommandBuffer.addCommand(fieldKeys[keyIndex], 2, icons[index], icons[index], null, btnWidth);
            MenuManager.addItemWithPosition(accountKey, fieldKeys[keyIndex], (screenWidth - margin) / 2, y);
            y += LINE_H + rowGap;
            keyIndex++;
        }
        formDirty = false;
    }

    /**
     * Lays out the find-password form at pageState 34: one account input, a find button and a back
     * button, with the input text cleared.
     */
    public static void layoutFindPassForm() {
        pageState = 34;
        inputFocus = 0;
        MenuManager.removeGroup(accountKey, true);
        MenuManager.addGroup(accountKey);
        int x = baseX + 15;
        int y = baseY + rowGap + 15;
        int height = lineHeight = BasePaint.getFontHeight() + 6;
        CommandBuffer.addInputField(fieldKeys[0], fieldWidth, height);
        MenuManager.addItemWithPosition(accountKey, fieldKeys[0], x, y);
        y += lineHeight + rowGap;
        int width = screenWidth;
        int btnWidth = width / 3;
        int margin = (width - btnWidth) / 2;
        CommandBuffer.addCommand("findpass", 2, 1721, 1721, null, btnWidth);
        MenuManager.addItemWithPosition(accountKey, "findpass", (width - margin) / 2, y);
        y += LINE_H + rowGap;
        String key = fieldKeys[1];
        short[] icons = iconIds;
        CommandBuffer.addCommand(key, 2, icons[4], icons[4], null, btnWidth);
        MenuManager.addItemWithPosition(accountKey, fieldKeys[1], (width - margin) / 2, y);
        inputText = "";
        formDirty = false;
    }

    public static void onPickFlag(String nmStat) {
        nmStat.equals("1");
    }

    public static void onNoticeClosed(String body) {
        dispatchPendingFlags();
    }

    /**
     * Send bind request.
     */
    public static void sendBindRequest() {
        // Packet 4116 carries an empty payload.
        NetSender.send((short) 4116, new byte[0]);
    }

    /**
     * Reports activation unless the platform form is 3, with one named platform excepted.
     */
    public static void onUpdateCheck(String body) {
        if (BaseExt.getCurPatForm() != 3 || PlatformInfo.getPlatformName().equals("gamebox")) {
            reportActivate();
        }
    }

    /**
     * Layout notice box.
     */
    public static void layoutNoticeBox() {
        // Sets up the activation code box, 220 px wide and centred. Its height is the header, one
        // button, the wrapped title and 50 px. Slot 0 is the input, and slots 1 and 2 the left and
        // right buttons.
        noticeRect = new short[4];
        noticeRect[2] = 220;
        noticeRect[0] = (short) ((BaseUtil.getScreenW() - noticeRect[2]) / 2);
        String yghactivateCode = TextRes.getText(1444, "di_您的激活码", null);
        int textHeight = DrawUtil.measureWrappedHeight(yghactivateCode, noticeRect[2]);

        noticeRect[3] = (short) (DrawUtil.getItemHeight(9) + DrawUtil.getItemHeight(8) + textHeight + 30 + 20);

        noticeRect[1] = (short) ((BaseUtil.getScreenH() - noticeRect[3]) / 2);

        buttonRects2 = new short[3][];

        //左按钮
        buttonRects2[1] = new short[]{
                (short) (noticeRect[0] + 5), (short) (noticeRect[1] + noticeRect[3] - ScreenState.btnHeight - 2), (short) ScreenState.btnWidth, (short) ScreenState.btnHeight
        };
        //右按钮
        buttonRects2[2] = new short[]{
                (short) (noticeRect[0] + noticeRect[2] - ScreenState.btnWidth - 5), (short) (noticeRect[1] + noticeRect[3] - ScreenState.btnHeight - 2), (short) ScreenState.btnWidth, (short) ScreenState.btnHeight
        };
        //输入框
        buttonRects2[0] = new short[]{
                (short) (noticeRect[0] + 5), (short) (noticeRect[1] + DrawUtil.getItemHeight(9) + textHeight + 10), (short) (noticeRect[2] - 5 * 2), (short) 30
        };

        activationCode = "";
        buttonFocus = 0;
    }

    /**
     * The argument names an open stream. A first byte of 0 means success, followed by a count and
     * six fields per role; the list page is 54.
     */
    public static void onRoleListReceived(String streamData) {
        //1.读取角色信息
        final byte count1 = BaseIO.readByte(streamData);
        resetResultCode();

        if (count1 == 0) {
            final byte count2 = BaseIO.readByte(streamData);
            charactorSlots = new long[count2];
            charatorNames = new String[count2];
            charatorIcons = new int[count2];
            charatorLevels = new byte[count2];
            charatorTitles = new String[count2];
            charatorPowers = new String[count2];
            for (int i = 0; i < count2; ++i) {
                charactorSlots[i] = BaseIO.readLong(streamData);
                charatorNames[i] = BaseIO.readUTF(streamData);
                charatorIcons[i] = BaseIO.readShort(streamData);
                charatorLevels[i] = BaseIO.readByte(streamData);
                charatorTitles[i] = BaseIO.readUTF(streamData);
                charatorPowers[i] = BaseIO.readUTF(streamData);
            }
            updateCharacterPanel();
            pageState = 54;
        } else {
            DrawUtil.showAlert(TextRes.getText(1528, "di_\u63d0\u793a\u89d2\u8272\u8868\u8d25", null));
        }
    }

    /**
     * Lays out the system detail page: one return button and a text panel below a title bar, sized
     * to the wrapped text when there is any.
     */
    public static void layoutSysDetail(String text) {
        int buttonY = DrawUtil.innerY + DrawUtil.innerHeight - 5 - barHeight;
        panelWidth = (short) (DrawUtil.innerWidth - 15);
        panelHeight = (short) (DrawUtil.bodyHeight - 15 - barHeight);
        String[] cmds = {"sysDetail_return"};
        MenuManager.removeGroup("sysDetail", true);
        CommandBuffer.addCommand(cmds[0], 8, 2547, 2547, "\u8fd4\u56de", challengeWidth);
        if (MenuManager.addGroup("sysDetail") == 0) {
            MenuManager.addItemWithPosition("sysDetail", cmds[0], DrawUtil.innerX + DrawUtil.innerWidth - 5 - challengeWidth, buttonY);
        }
        MenuManager.setSelectedIndex("sysDetail", 1);
        VerticalPanelCache.remove(activityDetailKey);
        short[] bounds = new short[4];
        bounds[0] = (short) (DrawUtil.innerX + 5);
        int top = DrawUtil.innerTop + 10;
        int titleHeight = titleBarHeight;
        bounds[1] = (short) (top + (titleHeight + 6));
        bounds[2] = panelWidth;
        bounds[3] = (short) (panelHeight - (titleHeight + 11) - 10);
        VerticalPanelCache.addEntry(activityDetailKey, bounds);
        if (text != null) {
            int textHeight = DrawUtil.measureWrappedHeight(text, panelWidth - 30);
            detailText = text;
            VerticalPanelCache.setRange(activityDetailKey, panelWidth - 10, textHeight);
        }
        detailPhase = 0;
    }

    /**
     * Requests the update address, asking for .jad, .apk or .rar on platform 0, 1 or 3.
     */
    public static void openUpdateUrl() {
        int updateState = BaseExt.getCurPatForm();
        String patchExt = "";
        if (updateState == 0) {
            patchExt = ".jad";
        } else if (updateState == 1) {
            patchExt = ".apk";
        } else if (updateState == 3) {
            patchExt = ".rar";
        }
        String message = "resource/client.action?channel=" + SessionInfo.getChannelCode();
        message = message + "&client=" + PlatformInfo.getClientName() + "%2f" + PlatformInfo.getClientVersion();
        message = message + "&name=" + patchExt;
        NetClient.send(92, message);
        if (ConfigData.getConnMode() == 1) {
            DrawUtil.showTip(TextRes.getText(1467, "di_联网更新地址", null));
        } else {
            DrawUtil.showTip(TextRes.getText(1467, "di_联网更新地址", null));
        }
    }

    public static void onSecondaryClosed(String body) {
        dispatchPendingFlags();
    }

    /**
     * Lays out the bulletin list page: the list area and four equal buttons along the bottom. Gaps
     * are (innerWidth - 10 - 4 buttons) / 3, so innerWidth 300 and buttons 60 give 16.
     */
    public static void layoutRegistForm() {
        DrawUtil.getItemHeight(9);
        final int innerWidth = DrawUtil.innerWidth;
        // 四个按钮之间的间距
        final int lspace = (innerWidth - 10 - challengeWidth * 4) / 3;

        panelWidth = (short) (innerWidth - 15);

        panelHeight = (short) (DrawUtil.bodyHeight - 15 - barHeight);
        buttonRects = new short[]{
                (short) (DrawUtil.innerX + DrawUtil.innerWidth - 5 - challengeWidth), (short) ((DrawUtil.innerY + DrawUtil.innerHeight - 5) - barHeight), (short) challengeWidth, (short) barHeight,
        };

        jobIdList = new short[]{
                (short) (DrawUtil.innerX + 5), (short) (DrawUtil.innerTop + 5), panelWidth, (short) (panelHeight - 5)
        };

        accountIdList = new int[]{
                DrawUtil.innerX + 5, DrawUtil.innerY + DrawUtil.innerHeight - 2 - barHeight, challengeWidth, barHeight,
        };
        labelRects = new int[]{DrawUtil.innerX + 5 + challengeWidth * 2 + lspace * 2, DrawUtil.innerY + DrawUtil.innerHeight - 2 - barHeight, challengeWidth, barHeight,};

        checkRects = new int[]{(DrawUtil.innerX + 5 + challengeWidth + lspace), (DrawUtil.innerY + DrawUtil.innerHeight - 2 - barHeight), challengeWidth, barHeight,};

        ScrollList.removeList(activityKey);
        // With no cached texts the page is requested, page 1 when none is set; otherwise the rows
        // are rebuilt now.
        if (bulletinTexts == null) {
            lastPageIndex = 0;
            int idx = currentPage;
            if (idx == 0)
                requestBulletinPage(1);
            else
                requestBulletinPage(idx);
        } else {
            initChallengeList();
        }
        selectedIndex = 0;
    }
    public static final int PAGE_DIALOG = 59;
    public static int selectedIndex2;
    public static final short RES_LABEL = 1744;
    public static final short RES_BANNER = 1767;
    public static short[][][] optionResIds;
    public static short[][][] registerResIds;
    public static int[] registValues;
    public static byte charatorState;
    public static String[] categoryNames;
    public static String[] dTextList;
    public static String[] fTextList;
    public static final int PAGE_HELP = 21;
    public static final short RES_LOGO = 1751;
    public static short countryTextWidth;
    public static byte countryPageState;
    public static final short RES_PANEL = 1687;
    public static int scrollTop;
    public static int scrollBottom;
    public static final short RES_DETAIL_BG = 1692;
    public static int scrollLimit;
    public static String infoText;
    public static int scrollCount;
    public static final short RES_BIND_FRAME = 1635;
    public static final int PAGE_REGION_LIST = 52;
    public static final short RES_BUTTON = 1723;
    public static final short RES_BUTTON_PRESSED = 1725;
    public static int buttonHeight;
    public static final int baseOffset;
    public static String statusMessage;
    public static final String accountHint;
    public static byte queryState;
    public static String noticeUrl;
    public static String bindHint;
    public static short[] bindIcons;
    public static String telNumText;
    public static int prevPageState;
    public static String updateUrl;
    public static boolean verified;

    /**
     * A reply of -1 is a failure; a non-empty address is opened and the app exits.
     */
    public static void openUpdateUrl(String url)
    {
        if (url.equals("-1"))
        {
            if (ConfigData.getMode() == 1)
                TipPanel.showConfirm(TextRes.getText(1529, "di_提示更址失败", null));
            else
                TipPanel.showConfirm(TextRes.getText(1529, "di_提示更址失败", null));
        }
        else
        {
            updateUrl = url;
            if (!url.equals(""))
            {
                BaseUtil.browseURL(updateUrl);
                Menus.UcChannel.exitApp();
                BaseUtil.exit();
            }
        }
    }

    public static void resetPendingText(String s8)
    {
        pendingCommand = null;
    }

    /**
     * Drops the per-category server tables until the next reply fills them again.
     */
    public static void clearPageData()
    {
        activityTitles = null;
        activityDescs = null;
        activityDetails = null;
        activityFlags = null;
        accountDataTable = null;
        activityNotes = null;
        activityCategories = null;
        activityImages = null;
        activityResPaths = null;
        activityOrders = null;
    }

    /**
     * Lays out the change-password form at pageState 10: four input rows starting a tenth of the
     * panel height down, then two buttons at the screen bottom. With item height 30 the buttons
     * are 40 px apart, starting 85 px above the bottom.
     */
    public static void layoutPageItems()
    {
        pageState = 10;
        int i6 = 0;
        accountStateValue = 0;
        lineHeight = BasePaint.getFontHeight() + 6;
        int i7 = BaseRes.getResWidth(RES_LABEL, 0);
        int i8 = baseX + 15;
        int i9 = baseY + panelHeight2 / 10;
        UiWidgets.MenuManager.removeGroup(alterPwKey, true);
        UiWidgets.MenuManager.addGroup(alterPwKey);
        for (; i6 < 4; i6++)
        {
            String s9 = alterCmdKey + i6;
            UiWidgets.CommandBuffer.addSimpleCommand(s9, panelWidth2 - 30 - i7, lineHeight);
            UiWidgets.MenuManager.addItemWithPosition(alterPwKey, s9, i8 + i7, i6 * (rowGap + lineHeight) + i9);
        }
        // 底部两个按钮的行高与起始 Y
        int i10 = TipPanel.getItemHeight(1) + 5 + 5;
        i9 = screenHeight - 5 - i10 * 2;
        for (i6 = 0; i6 < 2; i6++)
        {
            String s10 = alterCmdKey + (i6 + 4);
            UiWidgets.CommandBuffer.addCommand(s10, 1, iconWidths[i6 + 4], iconWidths[i6 + 4], null, buttonWidth3);
            UiWidgets.MenuManager.addItemWithPosition(alterPwKey, s10, (screenWidth - buttonWidth3) / 2, i9 + i6
                    * i10);
        }
        // All four inputs start empty.
        accountInput = "";
        oldPasswordInput = "";
        newPasswordInput = "";
        accountGroup = "";
        BaseInput.clearText();
    }

    /**
     * Packet 4101 holds, in order, the user id, the session key, the channel id, the code and a
     * flag.
     */
    public static void sendLoginPacket(String s8, boolean z9)
    {
        BaseIO.openDos("data");
        BaseIO.writeUTF("data", valneRen.conn.NetClient.getUserId());
        BaseIO.writeUTF("data", valneRen.conn.NetClient.getSessionKey());
        BaseIO.writeUTF("data", valneRen.SessionInfo.getChannelId());
        BaseIO.writeUTF("data", s8);
        BaseIO.writeBoolean("data", z9);
        byte b10[] = BaseIO.dos2DataArray("data");
        BaseIO.closeDos("data");
        valneRen.conn.NetSender.sendPacket((short) 4101, b10);
    }

  /**
   * Only http addresses are kept, with a trailing slash added; the channel is then validated.
   */
  public static void setBaseUrl(String s8) {
    if(s8.startsWith("http")) {
      if(!s8.endsWith("/"))
        s8 = s8 + "/";
      valneRen.SessionInfo.baseUrl = s8;
      requestChannelValidate();
    }
  }

  /**
   * Panel width grows half as fast as the screen: 240 gives 220 and 480 gives 330. The panel is
   * full height and centred.
   */
  public static void computeLayout() {
    int i6 = screenWidth;
    panelWidth2 = (240 + i6) * 220 / 480;
    panelHeight2 = screenHeight;
    baseX = (i6 - panelWidth2) / 2;
    baseY = (screenHeight - panelHeight2) / 2;
  }

  /**
   * Requests the area list without a session, passing client type and version as an extra
   * fragment.
   */
  public static void requestAreaList() {
    String s8 = "cType=" + valneRen.SessionInfo.getClientType() + "&cVersion=" + valneRen.SessionInfo.getClientVersion();
    String s9 = "common/area/list.action?channelId=" + valneRen.SessionInfo.getChannelId();
    s9 += "&source=" + valneRen.SessionInfo.getGameKey();
    if(s8 != null)
      s9 += !s8.startsWith("&") ? "&" + s8 : s8;
    s9 += "&gameKey=" + valneRen.SessionInfo.getGameKey();
    s9 += "&target=1,2,3,11,12,13,14,15,16,17,18,19,20,21,31,32,33,34,41,91";
    valneRen.conn.NetClient.sendHttpRequest(0, s9);
  }

  /**
   * Rebuilds the character list, one 55 px row per slot, together with its return button.
   */
  public static void updateCharacterPanel()
  {
    charatorState = 0;
    UiWidgets.CommandBuffer.removeCommand("charators");
    UiWidgets.CommandBuffer.addCommand("charators_return", 8, 2547, 2547, "", challengeWidth);
    if (UiWidgets.MenuManager.addGroup("charators") == 0)
    {
        UiWidgets.MenuManager.addItemWithPosition("charators", "charators_return", TipPanel.innerX
                + TipPanel.innerWidth - 5 - challengeWidth, TipPanel.innerY + TipPanel.innerHeight - 5 - barHeight);
    }
    UiWidgets.ScrollList.removeList("charators");
    if (UiWidgets.ScrollList.addList("charators", new short[]
    { (short) (TipPanel.innerX + 5), (short) (TipPanel.innerTop + 5), (short) (TipPanel.innerWidth - 15),
            (short) (TipPanel.innerBottom - 15 - panelMargin) }) == 0)
    {
        if (charactorSlots != null)
            for (int i6 = 0; i6 < charactorSlots.length; i6++)
                UiWidgets.ScrollList.addItem("charators", 55);
    }
    DialogScreen.prepareBackBuffer(true);
  }
  /**
   * Asks the server to validate the session with request id 18.
   */
  public static void requestSessionValidate(String s8) {
    String s9 = "system/user/validate.action?session=" + s8 + "&target=1,2";
    valneRen.conn.NetClient.sendHttpRequest(18, s9);
  }


  /**
   * Per-frame update. The status prompt comes first, then any special popup, whose answer is taken
   * as a bind choice when bindRequired is set; only after those does pageState choose the page.
   */
  public static void runCurrentPage()
  {
    if (loginState >= 0)
    {
        updateLoginState();
        return;
    }
    if (TipPanel.isSpecialState())
    {
        if (bindRequired)
        {
            int i6 = TipPanel.waitForResult();
            if (i6 == 0)
            {
                bindRequired = false;
                bindAccount();
                TipPanel.setFlagH2(false);
                TipPanel.showMessage(TextRes.getText(1453, "di_联网绑定信息", null));
            }
            else if (i6 == 1)
            {
                bindRequired = false;
                TipPanel.setFlagH2(false);
            }
        }
        else
        {
            int i6 = TipPanel.waitForResult();
            if (i6 >= 0)
                TipPanel.setFlagH2(false);
        }
        return;
    }
    switch (pageState)
    {
    case 0:
        if (GameConfig.getChannelId().equals("UCZBIOS"))
            Menus.UcPay.updateUcInit();
        else if (GameConfig.getChannelId().equals("UCDWSGIOS"))
            Menus.UcPay.updateUcInit();
        else
            Menus.UcChannel.updateConfigStep();
        break;
    case 42:
        if (updateTreatyInput() == 0)
        {
            UiWidgets.MenuManager.removeGroup("treaty", true);
            UiWidgets.VerticalPanelCache.remove("treaty");
            pageState = 4;
        }
        break;
    case 32:
        handleCountryDetailStep();
        return;

    case 30:
        handleRegistInput();
        break;
    case 34:
        handleFindAccount();
        break;

    case 46:
        handleRegistSuccess();
        break;
    case 4:
        handleRegisterInput();
        break;
    case 28:
        updateLoginPartition();
        break;
    case 20:
        if (CountryPanel.updateIllustration() >= 0)
            pageState = getConnPhase();
        break;
    case 10:
        handleAlterPassword();
        break;

    case 21:
        handleHelpSelection();
        break;
    case 8:
        handleBindKeys();
        break;

    case 48:
        int i6 = TipPanel.waitForResult();
        if (i6 == 0)
        {
            BaseUtil.browseURL(LoadingScreen.getStoreUrl());
            Menus.UcChannel.exitApp();
            BaseUtil.exit();
        }
        else if (i6 == 1)
            pageState = getConnPhase();
        break;
    case 59:
        if (DialogScreen.updateDialog() == 0)
            pageState = pageMode;
        break;
    case 60:
        if (DialogScreen.updateDialog() == 0)
            pageState = 8;
        break;

    case 38:
        handleGameOption();
        break;
    case 44:
        if (CountryPanel.updateIllustration() == 0)
            pageState = 38;
        break;
    case 61:
        if (handleActivityInput() >= 0)
        {
            clearMenuState();
            pageState = 28;
        }
        break;
    case 40:
        checkResourceUpdate();
        break;
    case 36:
        if (handleResume() >= 0)
            pageState = getConnPhase();
        break;
    case 9:
        handleBindingInput();
        break;
    // Bulletin list actions. 0 opens the bulletin, fetching it first if its text is not cached; 1
    // and 3 turn the page unless loading; 2 opens the page-number box; 4 leaves.
    case 50:
        int i7 = pollSelection();
        if (i7 == 0)
        {
            int bulletinIndex = findIndex(categoryNames, categoryNames[selectedIndex2]);
            if (fTextList[bulletinIndex] == null)
            {
                TipPanel.showMessage(TextRes.getText(53, "di_联网数据请求", null));
                openBulletin(categoryNames[selectedIndex2]);
                break;
            }
            pageState = 52;
            layoutDetail(fTextList[bulletinIndex]);
            break;
        }
        if (i7 == 1)
        {
            if (!mailEnabledFlag)
                if (currentPage > 1)
                {
                    currentPage--;
                    resetRoles();
                    layoutRegistForm();
                }
            break;
        }
        if (i7 == 2)
        {
            BaseInput.showText("compage", TextRes.getText(115, "di_标题输入页码", null), "" + currentPage, 0, 1,
                    5, 1, false);
            break;
        }
        if (i7 == 3)
        {
            if (!mailEnabledFlag)
                if (currentPage < pageCount)
                {
                    currentPage++;
                    resetRoles();
                    layoutRegistForm();
                }
            break;
        }

        if (i7 == 4)
        {
            pageState = 28;
            break;
        }
        break;
    case 52:
        int i8 = updateSysDetail();
        if (i8 != 0)
        {
            if (i8 == 1)
                pageState = 50;
        }
        return;
    case 53:
        int i9 = TipPanel.waitForResult();
        if (i9 == 0)
        {
            cancelResUpdate();
            pageState = 28;
        }
        else if (i9 == 1)
        {
            BaseRes.addHttpResChannel(valneRen.SessionInfo.getResServer(), dTextList[0], 5120);
            BaseRes.setResBufSize(ConfigData.bufferSizes[ConfigData.getOptionIndex(12)]);
            startResLoad(0, dTextList[1]);
            pageState = 40;
        }
        break;
    // A character id above 0 is sent and the logging-in prompt shown.
    case 54:
        long l6 = pollCharatorInput();
        if (l6 == 0L)
            pageState = 28;
        else if (l6 > 0L)
        {
            sendSelectCharacterRequest(l6);
            showServerListPanel(1);
        }
        break;
    // Answer 0 opens a page chosen by channel and exits. Answer 1 returns to page 56 when the
    // previous page was 38, otherwise to the saved phase.
    case 55:
        int i10 = TipPanel.waitForResult();
        if (i10 == 0)
        {
            if (valneRen.SessionInfo.getChannelId().startsWith("000037"))
                BaseUtil.browseURL("http://g.uc.cn");
            else if (valneRen.SessionInfo.getChannelId().startsWith("000038"))
                BaseUtil.browseURL("http://9Game.CN/Url.Aspx?Id=1026");
            else
                BaseUtil.browseURL("http://9Game.CN/Url.Aspx?Id=1026&Type=Go");
            BaseUtil.exit();
        }
        else if (i10 == 1)
            if (prevPageState == 38)
                pageState = 56;
            else
                pageState = getConnPhase();
        break;
    case 56:
        Menus.LoginMenu.updateLoginMenu();
        break;

    case PAGE_FOLLOW_UP:
        if (stepLoginState() == 0)
            pageState = 28;
        break;
    }

  }

    /**
     * Per-frame draw. Most pages first draw the back buffer, with a translucent layer unless the
     * draw mode is 1; pages 0, 28, 30, 32 and 38 draw their own background. The status prompt or
     * the special popup is drawn last, over the page.
     */
    public static void drawCurrentPage()
  {
    switch (pageState)
    {
    case 28:
        break;
    case 32:
        break;
    case 38:
        break;
    case 0:
        break;
    case 30:
        break;
    default:
        DialogScreen.drawBackBuffer();
        if(DialogScreen.getDrawMode()!=1) {
            BasePaint.fillAlphaRect(0x000000, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }

        break;

    }
    switch (pageState)
    {
    case 4:
        drawRegisterInput();
        break;
    case 30:
        drawRegistInput();
        break;
    case 32:
        drawStep();
        break;
    case 21:
        drawHelpPage();
        break;
    case 38:
        DialogScreen.endBufferPaint();
        enterGameOption();
        DialogScreen.endFrame();
        break;
    case 8:
        drawBindKeys();
        break;
    case 46:
        drawRegistSuccess();
        break;
    case 20:
        CountryPanel.drawIllustration(null, (short) 3081);
        break;
    case 9:
        drawBindingPage();
        break;
    case 10:
        drawInputFields();
        break;
    case 34:
        drawFindAccount();
        break;

    case 36:
        drawResume();
        break;
    case 28:
        drawLoginScreen();
        break;
    case 44:
        CountryPanel.drawIllustration(TextRes.getText(2189, "di_游戏关于", null), (short) -1);
        break;
    case 48:
        TipPanel.drawDefaultPanel();
        break;


    case 40:
        drawResourceUpdate();
        break;
    case 42:
        drawTreatyPage((short) 3306);
        break;
    case 53:
        TipPanel.drawDefaultPanel();
        break;
    case 54:
        drawCharatorList();
        break;
    case 0:
        if (GameConfig.getChannelId().equals("UCZBIOS")
                || GameConfig.getChannelId().equals("UCDWSGIOS"))
            Menus.UcPay.onUcInit();
        else
            Menus.UcChannel.checkConfigStep();
        break;
    case 50:
        drawActivityList();
        break;
    case 52:
        drawDetailPanel();
        break;
    case 55:
        TipPanel.drawDefaultPanel();
        break;
    case 56:
        Menus.LoginMenu.handleMenuTab();
        break;

    case PAGE_FOLLOW_UP:
        tickLoginState();
        break;

    case 59:
        DialogScreen.drawDialog();
        break;
    case 60:
        DialogScreen.drawDialog();
        break;

    case PAGE_REFRESH:
        drawLoginScreen();
        BasePaint.fillAlphaRect(DialogScreen.themeColors[2], 50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        drawActivityCode();
        break;

    }
    if (loginState >= 0)
        drawStatusMessage();
    else if (TipPanel.isSpecialState())
    {
        BasePaint.fillAlphaRect(0x000000, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        TipPanel.drawDefaultPanel();
    }
  }








  /**
   * newCountryId indexes both countryItems and countryNames2, so both need a row at
   * newCountryId of at least countryItems[newCountryId].length entries.
   */
  public static void openCountryList(short newCountryId)
  {
    // Each entry's flag resource is looked up from its second name.
    countryIndex = 0;
    countryId = newCountryId;
    countryFlags = new short[countryItems[newCountryId].length];
    for (int i = 0; i < countryItems[newCountryId].length; i++)
        countryFlags[i] = BattleScene.lookupResId(countryNames2[newCountryId][i]);

    countryTextWidth = (short) (panelWidth2 - 30 - 10);
    countryItemHeight = 55;

    UiWidgets.ScrollList.removeList("chooseCountry");
    if (UiWidgets.ScrollList.addList("chooseCountry", new short[]
    { (short) (TipPanel.innerX + 5), (short) (TipPanel.innerTop + 5), (short) (TipPanel.innerWidth - 15),
            (short) (TipPanel.innerBottom - 15 - panelMargin) }) == 0)
    {
        for (int i = 0; i < countryItems[newCountryId].length; i++)
            UiWidgets.ScrollList.addItem("chooseCountry", countryItemHeight);
    }
    centerX = (int) (panelWidth2 / 3);

    int returnWidth = BaseUtil.getScreenW() * 10 / 240 + 40;
    int buttonWidth = BaseUtil.getScreenW() * 10 / 240 + 60;

    String[] command_id = new String[]
    { "countrylist_change", "countrylist_illu", "countrylist_return" };

    UiWidgets.MenuManager.removeGroup("chooseCountry", true);
    UiWidgets.CommandBuffer.addCommand(command_id[0], 8, 3137, 3137, "国家", buttonWidth);
    UiWidgets.CommandBuffer.addCommand(command_id[1], 8, 3139, 3139, "选国说明", buttonWidth);
    UiWidgets.CommandBuffer.addCommand(command_id[2], 8, 2547, 2547, "", returnWidth);

    // Three buttons on one row: left-aligned, centred and right-aligned.
    if (UiWidgets.MenuManager.addGroup("chooseCountry") == 0)
    {
        int buttonY = TipPanel.innerY + TipPanel.innerHeight - 5 - panelMargin;
        UiWidgets.MenuManager.addItemWithPosition("chooseCountry", command_id[0], TipPanel.innerX + 5, buttonY);
        UiWidgets.MenuManager.addItemWithPosition("chooseCountry", command_id[1], (BaseUtil.getScreenW() - buttonWidth) / 2, buttonY);
        UiWidgets.MenuManager.addItemWithPosition("chooseCountry", command_id[2], TipPanel.innerX + TipPanel.innerWidth - 5 - returnWidth, buttonY);
    }
    countryPageState = 0;
  }

  /**
   * newCountryId is not used. The payload is s13, the session, s9 and s10, then s11 and s12 only when
   * non-null, then a trailing byte 1, so the length varies.
   */
  public static void sendFcmVerify(String s8, String s9, String s10, String s11, String s12, String s13)
  {
    String s14 = valneRen.conn.NetClient.getSession();
    BaseIO.openDos("reqFCMVerify");
    BaseIO.writeUTF("reqFCMVerify", s13);
    BaseIO.writeUTF("reqFCMVerify", s14);
    BaseIO.writeUTF("reqFCMVerify", s9);
    BaseIO.writeUTF("reqFCMVerify", s10);
    if (s11 != null)
        BaseIO.writeUTF("reqFCMVerify", s11);
    if (s12 != null)
        BaseIO.writeUTF("reqFCMVerify", s12);
    BaseIO.writeByte("reqFCMVerify", (byte) 1);
    byte b15[] = BaseIO.dos2DataArray("reqFCMVerify");
    BaseIO.closeDos("reqFCMVerify");
    // Sent as packet 4132.
    valneRen.conn.NetSender.sendPacket((short) 4132, b15);
  }

    public static void handleBindingInput()
    {
        // 绑定确认弹层打开时只处理弹层结果
        if (bindingPending)
        {
            int i6 = TipPanel.waitForResult();
            if (i6 == 0)
            {
                submitBinding();
                bindingPending = false;
            }
            else if (i6 == 1)
                bindingPending = false;
            return;
        }

        // Only new non-empty text replaces a stored field.
        String s8 = BaseInput.getText("bindingAccount");
        if (!s8.equals(""))
            accountText = s8;
        String s9 = BaseInput.getText("bindingPassWord");
        if (!s9.equals(""))
            passwordText = s9;
        String s10 = BaseInput.getText("bindingTelNum");
        if (!s10.equals(""))
            telNumText = s10;

        if (BaseExt.getCurPatForm() == 3)
        {
            accountText = BaseInput.getText("bindingAccount", accountText);

            passwordText = BaseInput.getText("bindingPassWord", passwordText);

            telNumText = BaseInput.getText("bindingTelNum", telNumText);

            if (accountStatus == 0)
                BaseInput.showText(1, "bindingAccount",
                        TextRes.getText(1366, "di_账号", null), accountText, 0,
                        3, 16, 0, false);
            else if (accountStatus == 1)
                BaseInput.showText(1, "bindingPassWord", TextRes.getText(1367, "di_密码", null),
                        passwordText, 0, 3, 10, 0, true);
            else if (accountStatus == 2)
                BaseInput.showText(1, "bindingTelNum",
                        TextRes.getText(1536, "di_标题手机号码", null), telNumText,
                        0, 3, 11, 0, true);
        }

        accountStatus = UiWidgets.MenuManager.getSelectedIndex(accountKey);
        String s11 = UiWidgets.MenuManager.handleInput(accountKey, 3);
        // Rows 0 to 2 open their editor, row 3 asks to confirm the binding, and row 4 returns to
        // the account menu.
        if (s11.endsWith("2"))
            if (accountStatus == 0)
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "bindingAccount",
                        TextRes.getText(1366, "di_账号", null), accountText, 0, 3, 16,
                        0, false);
            else if (accountStatus == 1)
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "bindingPassWord",
                        TextRes.getText(1367, "di_密码", null), passwordText, 0, 3, 10,
                        0, true);
            else if (accountStatus == 2)
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "bindingTelNum",
                        TextRes.getText(1536, "di_标题手机号码", null), telNumText,
                        0, 3, 11, 0, true);
            else if (accountStatus == 3)
            {
                TipPanel.showDialog(TextRes.getText(1478, "di_提示确定绑信", null), 0);
                bindingPending = true;
            }
            else if (accountStatus == 4)
                layoutAccountMenu();
    }

    /**
     * Draws the binding form: three labelled inputs, the hint text below the last item and, while
     * confirming, a translucent layer with the dialog on top.
     */
    public static void drawBindingPage()
    {
        drawFrame(1635);
        UiWidgets.MenuManager.drawGroupFull(accountKey, true, false);

        for (int i6 = 0; i6 < 3; i6++)
        {
            int i7 = UiWidgets.MenuManager.getItemX(accountKey,
                    accountKeys[i6]);
            int i8 = UiWidgets.MenuManager.getItemY(accountKey,
                    accountKeys[i6]);
            int i9 = UiWidgets.CommandBuffer.getArgValueByName(accountKeys[i6]);
            int i10 = UiWidgets.CommandBuffer.getCachedValueByName(accountKeys[i6]);

            short iconId = bindIcons[i6];
            String s11;
            if (i6 == 0)
                s11 = accountText;
            else if (i6 == 1)
            {
                s11 = passwordText.equals("") ? "" : "******";

                if (BaseExt.getCurPatForm() == 3)
                {
                    s11 = "";
                    for (int i12 = 0; i12 < passwordText.length(); i12++)
                        s11 = s11 + "*";
                }
            }
            else if (i6 == 2)
                s11 = telNumText;
            else
                s11 = "";

            BaseRes.drawPng(iconId, i7, i8 + (i10 - BaseRes.getResHeight(iconId, 0)) / 2, 0);
            // Every input box starts after the width of bindIcons[2] plus 4 px, so the boxes line
            // up whatever icon sits beside them.
            TipPanel.drawInputBox(i7 + BaseRes.getResWidth(bindIcons[2], 0) + 4, i8, i9, i10, s11, accountStatus == i6);
        }

        int i10 = UiWidgets.MenuManager.getItemX(accountKey, accountKeys[0]);
        int i11 = BaseUtil.getScreenH();
        int i12 = UiWidgets.MenuManager.getItemY(accountKey, accountKeys[4]) + 20;

        int i13 = 8708054;
        int i14 = 19736;

        TipPanel.drawOutlineRect('\n' + agreementText, i10, i12, i10, i12, panelWidth2 - 30, i11 / 2, i13, i14);
        TipPanel.drawOutlinedString(TextRes.getText(1404, "di_绑定说明", null), i10, i12, 16737288, 4851720, 0);

        if (bindingPending)
        {
            BasePaint.fillAlphaRect(1714690, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            TipPanel.drawDefaultPanel();
        }
        return;
    }

    public static int auxValue;
    public static byte detailState;
    public static int findAccountIndex;
    public static final short RES_1633 = 1633;
    public static final short ACCOUNT_ICON_RES = 1751;
    public static int iconHeight;
    public static int iconWidth;
    public static int barTextWidth;
    public static int visibleIconCount;
    public static int sysDetailPage;
    public static int viewOffset;
    public static byte detailMode;
    public static final int STATE_12 = 12;
    public static final int STATE_16 = 16;
    public static final short ACCOUNT_ICON_RES_ALT = 1751;
    public static final int RES_1742 = 1742;
    public static final int STATE_30 = 30;
    public static final int STATE_32 = 32;
    public static final int STATE_34 = 34;
    public static final int STATE_36 = 36;
    public static final int STATE_38 = 38;
    public static final int STATE_40 = 40;
    public static final int STATE_44 = 44;
    public static boolean findAccountDialogShown;
    public static short[] activationRect;
    public static final int STATE_46 = 46;
    public static String findAccountText;
    public static short[][] activationButtons;
    public static int spanWidth;
    /**
     * Focus in the activation box: 0 input, 1 confirm, 2 cancel.
     */
    public static byte activationFocus;
    public static final int STATE_52 = 52;
    public static int originX;
    public static int endX;
    public static int originY;
    public static int endY;
    public static final int STATE_54 = 54;
    public static int spanDepth;
    public static final int rowHeightAlt = UiDraw.getItemHeight(2);
    public static final String[] labels;
    public static String queryText;
    public static String[] messageLines;
    public static byte modeFlag;
    public static String bindMenuKey;
    public static String findAccountHint;
    public static short[] iconIdsExtra;
    public static String findAccountMenuKey;
    public static String[] findAccountItemKeys;
    public static String titleText;
    public static int iconTotal;
    public static short[] topIconIds;
    public static short[] bottomIconIds;
    public static short selectedRow;
    public static short selectedColumn;
    public static String selectedText;
    public static boolean selectionDone;
    public static short[][][] cellPositions;
    public static short[][][] cellSizes;
    public static int firstVisibleIcon;
    public static int randomIconIndex;
    public static String sysDetailTextKey;
    public static String bindUrl;
    public static String passwordUrl;
    public static String realNameFirst;
    public static String realNameSecond;
    public static String realNameFourth;

    /**
     * Opens page 32 with the first entry selected.
     */
    public static void enterAccountState() {
        pageState = 32;
        selectEntry((short) 0);
    }

    /**
     * A byte of 0 means passed (status 4); otherwise a choice to verify or close is shown (status
     * 3).
     */
    public static void handleFcmStatus(String resName) {
        if (BaseIO.readByte(resName) == 0) {
            UiDraw.showTip(valneRen.data.TextRes.getString(2140, "di_\u901a\u8fc7\u9632\u6c89\u8ff7", null));
            PageMain.FCMMainstatus = 4;
        } else {
            short[] buttonIds = {8847, 8846};
            String[] buttonLabels = {"\u8ba4\u8bc1", "\u5173\u95ed"};
            UiDraw.showChoice(valneRen.data.TextRes.getString(1535, "di_\u63d0\u793a\u8ff7\u672a\u8ba4\u8bc1", null),
                    buttonIds, buttonLabels);
            PageMain.FCMMainstatus = 3;
        }
    }

    /**
     * Input for find-password. While the confirm dialog is open, only its answer is read. Item 0
     * edits the account, item 1 asks to send the reset if an account is given, item 2 closes.
     * Always returns -1.
     */
    public static int updateFindAccount() {
        if (findAccountDialogShown) {
            int result = UiDraw.pollDialog();
            if (result == 0) {
                findAccountDialogShown = false;
            } else if (result == 1) {
                findAccountDialogShown = false;
            }
        } else {
            String text = BaseInput.getText("findAccount");
            if (!text.equals("")) {
                findAccountText = text;
            }
            if (BaseExt.getCurPatForm() == 3) {
                findAccountText = BaseInput.getText("findAccount", findAccountText);
                if (findAccountIndex == 0) {
                    BaseInput.showText(1, "findAccount", valneRen.data.TextRes.getString(1366, "di_\u8d26\u53f7", null),
                            findAccountText, 0, 3, 10, 0, false);
                }
            }
            findAccountIndex = Widgets.Menu.getSelected(findAccountMenuKey);
            if (Widgets.Menu.pollState(findAccountMenuKey, 3).endsWith("2")) {
                int selected = findAccountIndex;
                if (selected == 0) {
                    BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "findAccount",
                            valneRen.data.TextRes.getString(1366, "di_\u8d26\u53f7", null), findAccountText, 0, 3,
                            10, 0, false);
                } else if (selected == 1) {
                    if (findAccountText.equals("")) {
                        UiDraw.showTip(valneRen.data.TextRes.getString(1476,
                                "di_\u63d0\u793a\u8d26\u53f7\u4e0d\u7a7a", null));
                    } else {
                        findAccountDialogShown = true;
                        UiDraw.showConfirm(valneRen.data.TextRes.getString(1477,
                                "re_\u63d0\u793a\u53d1\u9001\u7ed1\u4fe1",
                                new String[][]{{"\u8d26\u53f7", findAccountText}}), 0);
                    }
                } else if (selected == 2) {
                    closeFindAccount();
                }
            }
        }
        return -1;
    }

    /**
     * Draws the find-password form: the account box, the hint text from mid-screen down and, while
     * confirming, the dialog over a translucent layer.
     */
    public static void drawFindAccount() {
        drawBackground(1635);
        Widgets.Menu.draw(findAccountMenuKey, true, false);
        int itemX = Widgets.Menu.getItemX(findAccountMenuKey, findAccountItemKeys[0]);
        int itemY = Widgets.Menu.getItemY(findAccountMenuKey, findAccountItemKeys[0]);
        int itemWidth = Widgets.Buttons.getWidth(findAccountItemKeys[0]);
        int itemHeight = Widgets.Buttons.getHeight(findAccountItemKeys[0]);
        BaseRes.drawPng(1751, itemX, (itemHeight - BaseRes.getResHeight(1751, 0)) / 2 + itemY, 0);
        UiDraw.drawInput(itemX + BaseRes.getResWidth(1751, 0) + 4, itemY, itemWidth, itemHeight, findAccountText,
                findAccountIndex == 0);
        int textX = Widgets.Menu.getItemX(findAccountMenuKey, findAccountItemKeys[0]);
        int halfScreen = BaseUtil.getScreenH() / 2;
        int textY = halfScreen + 20;
        UiDraw.drawWrappedText("\n" + findAccountHint, textX, textY, textX, textY, panelWidth - 30, halfScreen,
                8708054, 19736);
        UiDraw.drawOutlinedText(valneRen.data.TextRes.getString(1403,
                "di_\u627e\u56de\u5bc6\u7801\u8bf4\u660e", null), textX, textY, 16737288, 4851720, 0);
        if (findAccountDialogShown) {
            BasePaint.fillAlphaRect(1714690, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            UiDraw.drawDialog();
        }
    }

    /**
     * Sets up the country detail. A player with a country (id 0 or more) gets change and map
     * buttons; one without gets a join button. Content height is eight font lines plus the wrapped
     * detail text.
     */
    public static void initCountryDetail() {
        UiDraw.getItemHeight(40);
        int returnWidth = UiDraw.getItemWidth(40);
        int actionWidth = UiDraw.getItemWidth(41);
        detailMode = 2;
        prepareCountryDetail();
        String[] keys = {"countrydetail_join", "countrydetail_return", "countrydetail_force"};
        short[] panel = Layout.panelRect;
        detailWidth = (short) (panel[2] - 10);
        detailHeight = (short) (panel[5] - 10);
        Widgets.Menu.clear("countrydetail", true);
        if (valneRen.data.PlayerData.getCountryId() >= 0L) {
            Widgets.Buttons.create(keys[0], 41, 2869, 2869, "\u66f4\u6362\u52a0\u5165", actionWidth);
            Widgets.Buttons.create(keys[2], 41, 3616, 3616, "\u52bf\u529b\u5730\u56fe", actionWidth);
        } else {
            Widgets.Buttons.create(keys[0], 40, 2851, 2851, "\u76f4\u63a5\u52a0\u5165", actionWidth);
        }
        Widgets.Buttons.create(keys[1], 40, 2547, 2547, "", returnWidth);
        if (Widgets.Menu.getAddedCount("countrydetail") == 0) {
            int buttonY = Layout.buttonY;
            if (valneRen.data.PlayerData.getCountryId() >= 0L) {
                Widgets.Menu.addItem("countrydetail", keys[2], Layout.panelRect[0], buttonY);
                String joinKey = keys[0];
                short[] joinRect = Layout.panelRect;
                Widgets.Menu.addItem("countrydetail", joinKey, joinRect[0] + (joinRect[2] - returnWidth) / 2, buttonY);
            } else {
                Widgets.Menu.addItem("countrydetail", keys[0], Layout.panelRect[0], buttonY);
            }
            String returnKey = keys[1];
            short[] returnRect = Layout.panelRect;
            Widgets.Menu.addItem("countrydetail", returnKey, returnRect[0] + returnRect[2] - returnWidth, buttonY);
        }
        Widgets.ScrollPane.init("countrydetail");
        int titleHeight = BaseRes.getResHeight(2126, 0);
        short[] bounds = new short[4];
        short[] rect = Layout.panelRect;
        bounds[0] = (short) (rect[0] + 5);
        bounds[1] = (short) (rect[4] + 5 + titleHeight + 10);
        bounds[2] = (short) (rect[2] - 30);
        bounds[3] = (short) (rect[5] - 20 - titleHeight);
        Widgets.ScrollPane.setBounds("countrydetail", bounds);
        String detailText = Texts.countryDetailText;
        int contentHeight = fontHeight * 8 + UiDraw.measureTextHeight(detailText, bounds[2]);
        Widgets.ScrollPane.setContentSize("countrydetail", bounds[2], contentHeight);
        detailState = 1;
    }

    /**
     * Sends packet 4097 with the query text and the session id.
     */
    public static void sendQueryRequest() {
        valneRen.conn.Sender.send((short) 4097,
                valneRen.conn.Codec.encode(queryText, valneRen.conn.HttpClient.getSessionId()));
    }

    /**
     * Items: 0 bind, 1 second option, 2 password, 3 return. Items 0 and 2 are closed in one
     * region; with no address yet the info is requested, otherwise it opens at page 59 or 60.
     */
    public static void updateBindMenu() {
        // the back key moves the selection to the last item
        if (BaseInput.isSingleKeyPressed(262144)) {
            UiDraw.playClick();
            String menuKey = bindMenuKey;
            Widgets.Menu.setSelected(menuKey, Widgets.Menu.getItemCount(menuKey) - 1);
            BaseInput.clearState();
        }
        if (Widgets.Menu.pollState(bindMenuKey, 3).endsWith("2")) {
            byte selected = Widgets.Menu.getSelected(bindMenuKey);
            if (selected == 0) {
                if (ChannelInfo.getRegion().equals("YueNan")) {
                    UiDraw.showTip(valneRen.data.TextRes.getString(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
                } else if (bindUrl.equals("")) {
                    initBindInfo();
                    UiDraw.showMessage(valneRen.data.TextRes.getString(1453,
                            "di_\u8054\u7f51\u7ed1\u5b9a\u4fe1\u606f", null));
                } else {
                    pageState = 59;
                    Layout.openUrl(bindUrl, (short) -1, "", 0);
                }
            } else if (selected == 1) {
                selectSecondOption();
            } else if (selected == 2) {
                if (ChannelInfo.getRegion().equals("YueNan")) {
                    UiDraw.showTip(valneRen.data.TextRes.getString(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
                } else if (passwordUrl.equals("")) {
                    initPasswordInfo();
                    UiDraw.showMessage(valneRen.data.TextRes.getString(1454,
                            "di_\u8054\u7f51\u5bc6\u7801\u4fe1\u606f", null));
                } else {
                    pageState = 60;
                    Layout.openUrl(passwordUrl, (short) 5977, null, 0);
                }
            } else if (selected == 3) {
                pageState = getReturnState();
            }
        }
    }

    public static void drawBindMenu() {
        drawBackground(1627);
        Widgets.Menu.draw(bindMenuKey, true, true);
    }

    /**
     * Lays out the role icon grid and its controls. visibleIconCount is how many icons fit between
     * the arrows, capped at the row length: panel 220, arrows 20 and icons 40 give 4. Both rows
     * are centred on that visible width.
     */
    public static void initIconLayout() {
        selectionDone = false;
        selectedRow = 0;
        selectedText = "";
        selectedColumn = 0;
        iconTotal = topIconIds.length + bottomIconIds.length;
        randomIconIndex = BaseMath.getRandam(topIconIds.length + bottomIconIds.length);
        iconHeight = BaseRes.getResHeight(topIconIds[0], 0);
        iconWidth = BaseRes.getResWidth(topIconIds[0], 0);
        arrowHeight = BaseRes.getResHeight(1644, 0);
        arrowWidth = BaseRes.getResWidth(1644, 0);
        barHeight = BaseRes.getResHeight(1636, 0) + 6;
        barTextWidth = panelWidth - 30 - BaseRes.getResWidth(1636, 0) - 2;
        // Vertical space left after two icon rows, the bar and two button rows is split into four
        // gaps.
        rowGap = (panelHeight - iconHeight * 2 - barHeight - rowHeight * 2) / 4;
        cellPositions[0] = new short[topIconIds.length][2];
        cellPositions[1] = new short[bottomIconIds.length][2];
        cellSizes[0] = new short[topIconIds.length][2];
        cellSizes[1] = new short[bottomIconIds.length][2];
        // as many icons per row as fit between the two arrows
        visibleIconCount = (panelWidth - arrowWidth * 2) / iconWidth;
        if (visibleIconCount > topIconIds.length) {
            visibleIconCount = topIconIds.length;
        }
        firstVisibleIcon = 0;
        for (int i = 0; i < topIconIds.length; i++) {
            cellPositions[0][i][0] = (short) (panelX + (panelWidth - visibleIconCount * iconWidth) / 2 + i * iconWidth);
            cellPositions[0][i][1] = (short) (panelY + rowGap);
            cellSizes[0][i][0] = (short) iconWidth;
            cellSizes[0][i][1] = (short) iconHeight;
        }
        for (int i = 0; i < bottomIconIds.length; i++) {
            cellPositions[1][i][0] = (short) (panelX + (panelWidth - visibleIconCount * iconWidth) / 2 + i * iconWidth);
            cellPositions[1][i][1] = (short) (panelY + rowGap + iconHeight);
            cellSizes[1][i][0] = (short) iconWidth;
            cellSizes[1][i][1] = (short) iconHeight;
        }
        // The arrows sit just outside the visible icons and are centred across both rows.
        leftArrowX = cellPositions[0][0][0] - arrowWidth;
        rightArrowX = cellPositions[0][visibleIconCount - 1][0] + iconWidth;
        arrowY = cellPositions[0][0][1]
                + (cellPositions[1][0][1] + iconHeight - cellPositions[0][0][1] - arrowHeight) / 2;
        cellPositions[2] = new short[1][2];
        cellSizes[2] = new short[1][2];
        cellPositions[2][0][0] = (short) (panelX + 15);
        cellPositions[2][0][1] = (short) (panelY + rowGap * 2 + iconHeight * 2);
        cellSizes[2][0][0] = (short) (panelWidth - 30);
        cellSizes[2][0][1] = (short) barHeight;
        buttonWidth = panelWidth / 2;
        // Two buttons half the panel wide, stacked under the bar one row height apart.
        for (int i = 0; i < 2; i++) {
            int slot = i + 3;
            cellPositions[slot] = new short[1][2];
            cellSizes[slot] = new short[1][2];
            cellPositions[slot][0][0] = (short) (panelX + (panelWidth - buttonWidth) / 2);
            cellPositions[slot][0][1] = (short) (panelY + rowGap * 3 + iconHeight * 2 + barHeight + i * rowHeight);
            cellSizes[slot][0][0] = (short) buttonWidth;
            cellSizes[slot][0][1] = (short) rowHeight;
        }
    }

    /**
     * Requests the real-name switch and clears the three stored values until the reply arrives.
     */
    public static void requestRealNameSwitch(String channelCode, String clientType) {
        String url = "common/realname/switch.action?channelCode=" + channelCode;
        String urlWithClient = url + "&clientType=" + clientType;
        valneRen.conn.HttpClient.get(30, urlWithClient + "&target=1,2,3");
        realNameFirst = "";
        realNameSecond = "";
        realNameFourth = "";
    }

    /**
     * Input for the activation box. Returns -1 to stay, 0 to cancel, or whatever
     * submitActivationCode returns. Keys 1 and 2 move focus with wrap-around, so key 1 from 0 goes
     * to 2.
     */
    public static int updateActivationCode() {
        String text = BaseInput.getText("activityAcc");
        if (text != null && !text.equals("") && !text.equals(activationCode)) {
            activationCode = text;
        }
        short[][] inputRects = activationButtons;
        if (BaseInput.isPointerAction(1, inputRects[0][0], inputRects[0][1], inputRects[0][2], inputRects[0][3])) {
            BaseInput.showText("activityAcc",
                    valneRen.data.TextRes.getString(1541, "di_\u6807\u9898\u6fc0\u6d3b\u7801", null),
                    activationCode, 0, 0, 32, 0, false);
        } else {
            short[][] confirmRects = activationButtons;
            if (BaseInput.isPointerAction(1, confirmRects[1][0], confirmRects[1][1], confirmRects[1][2],
                    confirmRects[1][3])) {
                activationFocus = 1;
                BaseInput.clearState();
                return submitActivationCode();
            }
            short[][] cancelRects = activationButtons;
            if (BaseInput.isPointerAction(1, cancelRects[2][0], cancelRects[2][1], cancelRects[2][2],
                    cancelRects[2][3])) {
                activationFocus = 2;
                BaseInput.clearState();
                return 0;
            }
            if (BaseInput.isSingleKeyPressed(65536)) {
                BaseInput.clearState();
                byte focus = activationFocus;
                if (focus == 0) {
                    BaseInput.showText("activityAcc",
                            valneRen.data.TextRes.getString(1541, "di_\u6807\u9898\u6fc0\u6d3b\u7801", null),
                            activationCode, 0, 0, 32, 0, false);
                } else {
                    if (focus == 1) {
                        return submitActivationCode();
                    }
                    if (focus == 2) {
                        return 0;
                    }
                }
            } else if (BaseInput.isSingleKeyPressed(1)) {
                byte focus = activationFocus;
                if (focus == 0) {
                    activationFocus = 2;
                } else {
                    activationFocus = (byte) (focus - 1);
                }
            } else if (BaseInput.isSingleKeyPressed(2)) {
                byte focus = activationFocus;
                if (focus == 2) {
                    activationFocus = 0;
                } else {
                    activationFocus = (byte) (focus + 1);
                }
            } else {
                if (BaseInput.isSingleKeyPressed(131072)) {
                    BaseInput.clearState();
                    return submitActivationCode();
                }
                if (BaseInput.isSingleKeyPressed(262144)) {
                    BaseInput.clearState();
                    return 0;
                }
            }
        }
        BaseInput.clearState();
        return -1;
    }

    /**
     * Draws the activation box with its title, buttons and input; the focus frame surrounds the
     * focused slot, 2 px larger on each side.
     */
    public static void drawActivationCode() {
        short[] rect = activationRect;
        UiDraw.drawButton(rect[0], rect[1], 9, rect[2], 3817, false);
        short left = activationRect[0];
        int top = activationRect[1] + UiDraw.getItemHeight(9);
        UiDraw.drawFrame(4, left, top, activationRect[2], activationRect[3] - UiDraw.getItemHeight(9));
        int textY = top + 5;
        String title = valneRen.data.TextRes.getString(1444, "di_\u60a8\u7684\u6fc0\u6d3b\u7801", null);
        UiDraw.drawWrappedText(title, activationRect[0] + 5, textY, activationRect[0] + 5, textY, activationRect[2],
                activationRect[3], Layout.textColors[0], 0);
        short[][] buttons = activationButtons;
        UiDraw.drawButton(buttons[1][0], buttons[1][1], 8, buttons[1][2], 3818, activationFocus == 1);
        UiDraw.drawButton(buttons[2][0], buttons[2][1], 8, buttons[2][2], 2547, activationFocus == 2);
        UiDraw.drawFrame(5, buttons[0][0], buttons[0][1], buttons[0][2], buttons[0][3]);
        Widgets.InputBox.draw("activityAcc", activationCode, buttons[0][0] + 5,
                buttons[0][1] + (buttons[0][3] - Layout.textHeight) / 2, activationButtons[0][2],
                BasePaint.getStringWidth(activationCode) >= activationButtons[0][2] - 10, Layout.textColors[0]);
        byte focus = activationFocus;
        UiDraw.drawFrame(3, buttons[focus][0] - 2, buttons[focus][1] - 2, buttons[focus][2] + 4,
                buttons[focus][3] + 4);
    }

    /**
     * A single field sets all three values. With two or more fields, empty ones become -1, and the
     * fourth is read only when there are at least four.
     */
    public static void parseRealNameSwitch(String value) {
        // fields are separated by a backquote
        String[] parts = ExtAPI.split(value, "`");
        if (parts.length == 1) {
            realNameFirst = value;
            realNameSecond = value;
            realNameFourth = value;
        }
        if (parts.length >= 2) {
            String first = realNameFirst = parts[0];
            realNameSecond = parts[1];
            if (first.equals("")) {
                realNameFirst = "-1";
            }
            if (realNameSecond.equals("")) {
                realNameSecond = "-1";
            }
            if (parts.length >= 4 && (realNameFourth = parts[3]).equals("")) {
                realNameFourth = "-1";
            }
        }
    }

    /**
     * Input for the system detail page; returns 1 when button 0 is activated and -1 otherwise.
     * sysDetailPage is 0 on the text and 1 on the button.
     */
    public static int updateSysDetail() {
        String textKey = sysDetailTextKey;
        int page = sysDetailPage;
        if (Widgets.ScrollPane.update(textKey, page == 0 ? 3 : 2) == 2
                || Widgets.ScrollPane.getMetrics(sysDetailTextKey)[3] > Widgets.ScrollPane.getMetrics(sysDetailTextKey)[7]
                && sysDetailPage == 0) {
            sysDetailPage = 1;
        }
        if (BaseInput.isSingleKeyPressed(262144)) {
            UiDraw.playClick();
            Widgets.Menu.setSelected("sysDetail", Widgets.Menu.getItemCount("sysDetail") - 1);
            BaseInput.clearState();
        }
        if (Widgets.Menu.getSelected("sysDetail") == 0 && sysDetailPage == 1 && BaseInput.isSingleKeyPressed(1)) {
            sysDetailPage = 0;
            BaseInput.clearState();
        }
        if (Widgets.Menu.pollState("sysDetail", sysDetailPage != 1 ? 2 : 3).endsWith("2")) {
            byte selected = Widgets.Menu.getSelected("sysDetail");
            // The menu is cleared on any activation, whichever button it was.
            Widgets.Menu.clear("sysDetail", true);
            if (selected == 0) {
                return 1;
            }
        }
        return -1;
    }

    public static void noopAlpha() {}

    public static void noopBeta() {}

    public static void noopGamma() {}

    public static void noopDelta() {}

    public static void noopEpsilon() {}

    public static void noopZeta() {}

    public static void noopEta() {}

    public static void noopTheta() {}

    public static void noopIota() {}

    public static void noopKappa() {}

    public static void noopLambda() {}

    public static void noopMu() {}

    public static void noopNu() {}

    public static void noopXi() {}

    public static void noopTexts(String first, String second, String third) {}

    public static void noopText(String text) {}

    public static void noopOmicron() {}

    public static void noopPi() {}

    public static void noopRho() {}

    public static void noopTextAlt(String text) {}

    public static void noopSigma() {}

    public static void noopTau() {}

    public static void noopUpsilon() {}

    public static void noopPhi() {}

    public static void noopChi() {}
}
