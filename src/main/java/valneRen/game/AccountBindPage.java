package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

/**
 * Every field here is static, so there is one shared copy of this page's state. All callers read
 * and change the same values, and nothing resets them between uses unless code assigns them again.
 */
public class AccountBindPage {
    /**
     * A compile-time constant, so classes that read it copy the value 55 into themselves when
     * compiled. After changing it, recompile every class that uses it. The same holds for the
     * other literal static final constants here. It does not hold for the finals computed by
     * method calls or left blank.
     */
    public static final int PAGE_EXIT_PROMPT = 55;
    public static int arrowHeight;
    /**
     * Key strings are matched as exact text, so refer to these constants instead of retyping the
     * literals.
     */
    public static final String registAccountKey = "registAccount";
    /**
     * The stored string ends in a lowercase "n" ("registPlayername"), unlike the constant's name.
     * Text built by hand must use that exact spelling.
     */
    public static final String registPlayerNameKey = "registPlayername";
    /**
     * A short holds at most 32767. A larger int cast into it wraps to a negative number.
     */
    public static short itemCount;
    /**
     * Type values are bytes, so any new one must stay within -128..127. The values in this class
     * range from 0 to 40.
     */
    public static final byte registAgeValue = 20;
    public static byte[] headerBytes;
    /**
     * 1, 2 and 4 are distinct single bits, so any combination of them gives a unique value from 0
     * to 7.
     */
    public static final int FLAG_ON = 1;
    public static final int PAGE_GAME_START = 56;
    public static int arrowWidth;
    public static final String registPasswordKey = "registPassword";
    public static short countryItemHeight;
    public static final byte registTypeValue = 21;
    /**
     * Static fields without an initializer start as null, 0 or false. Arrays such as this one must
     * be allocated before elements are read or written, or a NullPointerException is thrown.
     */
    public static String[][] activityTitles;
    public static final int FLAG_TWO = 2;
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
    public static final int PAGE_CHOOSE_COUNTRY = 60;
    public static int centerX;
    public static int lineHeight;
    public static int checkHeight;
    public static final byte activityTypeValue = 24;
    public static String[][] activityImages;
    public static final int PAGE_REFRESH = 61;
    public static int labelWidth;
    public static short[] countryFlags;
    public static final byte friendTypeValue = 25;
    public static byte[][] activityFlags;
    public static final String accountKey2 = "account";
    public static int fieldWidth;
    public static int[] countryCities;
    public static final byte accountTypeValue = 26;
    public static int[][] activityOrders;
    public static final String passWordKey = "passWord";
    public static final short passWordCodeValue = 1633;
    public static int[] accountIdList;
    public static final byte passWordTypeValue = 27;
    public static int[][] activityLevels;
    /**
     * Same value as RES_1751 and RES_ID_1751. The three are independent literals, so editing one
     * does not change the others.
     */
    public static final short iconRes = 1751;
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
    /**
     * Same value as RES_1762 and RES_ID_1762, and likewise not linked to them.
     */
    public static final short nameCodeValue = 1762;
    public static int barValue;
    public static int arrowLeftX;
    public static final byte nameTypeValue = 36;
    public static String accountName;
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
    public static int currentPage;
    public static String accountName2;
    public static String[] accountKeys;
    public static byte accountStatusB;
    public static final int RES_ID_1622 = 1622;
    public static int buttonWidth2;
    public static byte[][] resData;
    public static int lastPageIndex;
    public static int buttonWidth4;
    public static long lastUpdateTime;
    public static int loginState;
    public static int connPhase;
    public static byte clickState;
    public static final short titleTextId = 1628;
    public static int agreeBtnWidth;
    public static short[] iconWidths;
    public static String[] keyNames;
    public static int selectedIndex;
    public static int accountIndex;
    public static String[] menuItems;
    public static final short RES_1665 = 1665;
    public static int countryIndex;
    public static boolean autoLogin;
    public static byte displayMode;
    public static int[] scrollY;
    public static final int STATE_START = 0;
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
    /**
     * Holds the same 1729 as RES_1729. Keep both in step when changing either.
     */
    public static final short RES_1729_ALT = 1729;
    public static short[] checkRects;
    public static String[] countryLabels;
    public static final int ITEM_GAP = 8;
    /**
     * Same value as fifteenValue, declared separately.
     */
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
    /**
     * Matches RES_1743. The int and short forms are declared separately.
     */
    public static final int RES_ID_1743 = 1743;
    public static final short RES_1669 = 1669;
    public static final byte stepZero = 0;
    public static final short RES_1724 = 1724;
    public static byte[] redPoint;
    public static final int LIST_GAP = 10;
    /**
     * Matches RES_1744. The int and short forms are declared separately.
     */
    public static final int RES_ID_1744 = 1744;
    public static final byte offByte = 0;
    public static final byte stepTwo = 2;
    public static final short shortZero = 0;
    public static int resLoadStage;
    public static String[] detailTexts;
    public static final int PAD_XL = 12;
    public static final short accountPacketCodeValue = 1629;
    public static final int RES_ID_1746 = 1746;
    public static final byte onByte = 1;
    public static final byte stepFour = 4;
    public static final byte zeroTypeValue = 0;
    public static int resLoadMode;
    public static final int mediumGap = 16;
    public static final short RES_1740 = 1740;
    public static final int RES_ACTIVITY = 1738;
    public static byte inputMode;
    public static int netstate;
    public static short[] labelRects;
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
    /**
     * Equals ROW_COUNT plus one. The two are separate literals, so changing one leaves the other
     * as it is.
     */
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
    /**
     * Holds the same 1627 as RES_1627.
     */
    public static final short RES_1627_ALT = 1627;
    public static final short RES_1734 = 1734;
    public static short cursorY;
    public static final byte fiveTypeValue = 5;
    public static final byte fourByte = 4;
    public static String[] characterNames;
    public static final int inset = 30;
    public static final short RES_1760 = 1760;
    public static final short RES_1720 = 1720;
    /**
     * RES_1723, RES_1723_ALT and RES_1723_THIRD all hold 1723 as separate literals.
     */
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
    public static long[][] countryItems;
    public static final byte tenTypeValue = 10;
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
    public static int scrollIndex;
    public static final int fortyFourPageValue = 44;
    public static final short RES_1690 = 1690;
    public static int count;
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
    public static short[][] buttonRects;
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
    public static String[] netMessages;
    /**
     * Read once, when this class is first initialized. These finals keep that first size for the
     * rest of the run. Only screenWidth and screenHeight below can be reassigned if the size
     * changes.
     */
    public static final int SCREEN_WIDTH = BaseUtil.getScreenW();
    public static final int SCREEN_HEIGHT = BaseUtil.getScreenH();
    /**
     * Computed once, at class initialization and in declaration order. UiScale must therefore
     * already return correct results when this class is first touched.
     */
    public static final int SCALED_ONE = UiScale.scale(1);
    public static final int SCALED_TWO = UiScale.scale(2);
    public static final int SCALED_EIGHT = UiScale.scale(8);
    /**
     * Captured at class initialization, like the screen size. fontHeight below is the reassignable
     * copy.
     */
    public static final int FONT_HEIGHT = BasePaint.getFontHeight();
    /**
     * Reassignable copies that start from the same reading as SCREEN_WIDTH and SCREEN_HEIGHT.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static int fontHeight = BasePaint.getFontHeight();
    public static int panelX;
    public static int panelY;
    public static int panelWidth;
    public static int panelHeight;
    public static int panelBottom;
    /**
     * Blank final. Java requires it to be assigned exactly once while the class initializes, and
     * it cannot change afterwards.
     */
    public static final int LAYOUT_HEIGHT;
    public static boolean helpOpen;
    /**
     * Only the array reference is final. The array cannot be replaced, but its elements can still
     * be written, and every reader shares that one array.
     */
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
    /**
     * Blank final, assigned once during class initialization like the other uninitialized finals
     * in this class.
     */
    public static final String RES_SUBMIT;
    public static final String RES_CANCEL;
    public static final String RES_BACK;
    public static final String RES_BIND;
    public static final String RES_TITLE;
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
    public static String RES_HTTP;
    public static String RES_ACT;
    public static String RES_LOGIN;
    public static String RES_CLOSE;
    public static String RES_NOTICE;
    public static String RES_HINT;
    public static String RES_DETAIL;
    public static short[] tabRects;
    public static String gameTitle;
    public static short gameSetState;
    public static short[] optionRects;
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
}
