package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;

/**
 * Login screens: constants, resource ids, status codes, tip types and the login,
 * registration and settings fields.
 */
public class Login {
    static short BOX1_H;
    static int BOX_H;
    /**
     * These heights are captured once at class initialisation. buttonH3 and BH both come from
     * getButtonHeight(8).
     */
    private static final int buttonH1 = UtilAPI.getButtonHeight(1);
    private static final int buttonH2 = UtilAPI.getButtonHeight(2);
    private static final int buttonH3 = UtilAPI.getButtonHeight(8);
    /**
     * fontHeight, FontH and FONT_H are all read from the same call during initialisation and start
     * out equal.
     */
    private static final int fontHeight = BasePaint.getFontHeight();
    /**
     * Read once when the class is initialised. GAP_X, GAP_Y, BW and BW2 are derived from it at
     * that moment, so reassigning SCREEN_W later does not change them.
     */
    static int SCREEN_W = BaseUtil.getScreenW();
    static int SCREEN_H = BaseUtil.getScreenH();
    static int FontH = BasePaint.getFontHeight();
    /**
     * Scales a 5-pixel gap against a 240x320 layout using integer division. A 240-wide screen
     * gives 5 and a 480-wide screen gives 10, but a 200-wide screen gives 1000/240 = 4.
     */
    static int GAP_X = SCREEN_W * 5 / 240;
    static int GAP_Y = SCREEN_H * 5 / 320;
    /**
     * Two gaps plus a fixed 40, so 50 on a 240-wide screen. BW2 uses 60 instead and comes to 70.
     */
    static int BW = GAP_X * 2 + 40;
    static int BW2 = GAP_X * 2 + 60;
    static int BH = UtilAPI.getButtonHeight(8);
    static final int FONT_H = BasePaint.getFontHeight();
    public static final String loginBakImage = "loginBakImage";
    static final int LOGIN_BAK = 1622;
    static boolean isInitBakImage = false;
    static short[] LoginboxBakPos;
    static final short MAINMENU_TILE_RESID = 1629;
    /**
     * gameset_status starts at 0, the value of Gameset_LIST.
     */
    public static final byte Gameset_LIST = (byte)0;
    public static final byte Gameset_RMSTIP = (byte)1;
    static short BOX_W;
    static final short RESID_LOGIN = 0;
    /**
     * Shares id 1627 with RESID_TILE_REGIST, so both screens draw the same tile. Giving one its
     * own tile means changing only its constant.
     */
    static final short RESID_TILE_ACCOUNTMANAGER = 1627;
    static final short RESID_TILE_REGIST = 1627;
    public static final short RESID_TILE_HELP = 1628;
    static final short RESID_TILE_ALTERPASSWORD = 1633;
    /**
     * COUNTRY_STATUS starts at 0 by default, which is SYSTEMCOUNTRY_STATUS.
     */
    static final short MORECOUNTRY_STATUS = 1;
    static final short SYSTEMCOUNTRY_STATUS = 0;
    static short COUNTRY_STATUS;
    static short[] RESID_SYSTEMCOUNTRYS;
    /**
     * Same ids and order as RESID_BIGBUTTON_LOGIN, RESID_BIGBUTTON_RETURN and
     * RESID_BIGBUTTON_CHANGESERVER.
     */
    static final short[] resId_bigButton = new short[]{1755, 1762, 1760};
    /**
     * Parallel to dec_smallButton: both hold six entries, and the label at an index belongs to the
     * id at that index. 1687 to 1690 match RESID_BUTTON_REGIST, SETTING, ACCOUNTMANAGER and HELP,
     * with 3080 placed between ACCOUNTMANAGER and HELP.
     */
    static final short[] resId_smallButton = new short[]{1687, 1688, 1689, 3080, 1690, 1717};
    static final String[] dec_smallButton = {"\u6ce8\u518c\u8d26\u53f7", "\u6e38\u620f\u8bbe\u7f6e",
            "\u8d26\u53f7\u7ba1\u7406", "\u4e00\u952e\u6ce8\u518c", "\u6e38\u620f\u5e2e\u52a9",
            "\u8bbf\u95ee\u5b98\u7f51"};
    static final short RESID_BUTTON_REGIST = 1687;
    static final short RESID_BUTTON_SETTING = 1688;
    static final short RESID_BUTTON_ACCOUNTMANAGER = 1689;
    static final short RESID_BUTTON_HELP = 1690;
    static final short RESID_BUTTON_FORGETPASSWORD = 1691;
    static final short RESID_BUTTON_GAMECOMMUNITY = 1692;
    static final short RESID_NAME = 1636;
    static final short RESID_ARROW_HORIZON = 1642;
    static final short RESID_ARROW = 1644;
    static final short RESID_TITLE_CREATEPLAYER = 1631;
    static final short RESID_CREATE = 1753;
    static final short RESID_NUM1 = 1670;
    static final short RESID_NEXTPAGE = 1734;
    static final short RESID_FRONGPAGE = 1731;
    /**
     * RESID_SURE and RESID_SURE2 share 1729, just as RESID_ACCBUTTON_RETURN, RESID_RETURN and
     * RESID_HELPOP_RETURN all share 1723.
     */
    static final short RESID_SURE = 1729;
    static final short RESID_SURE2 = 1729;
    static final String Itemlist_ChooseCountry = "chooseCountry";
    static final short RESID_TITLE_ACCBINDING = 1635;
    static final short RESID_ACCBUTTON_SENDBIND = 1725;
    static final short RESID_ACCBUTTON_RETURN = 1723;
    static final short RESID_RETURN2 = 1724;
    static final String ACCOUNT = "account";
    static final String PASSWORD = "passWord";
    /**
     * Both start as empty strings rather than null.
     */
    public static String account = "";
    public static String passWord = "";
    static String sessionId = "";
    static boolean isSavePassWord = true;
    static final short RESID_SAVEPASSWORD = 1740;
    static final short RESID_LASTLOGIN = 1745;
    static short[] ser_box;
    static int lastLoginW;
    static int lastLoginH;
    static String listName = "mainMenu";
    static String[] mainMenuCmdNames = {"i1", "i2", "b0", "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8", "b9"};
    static int mainMenuIdx;
    private static final int SW = BaseUtil.getScreenW();
    private static final int SH = BaseUtil.getScreenH();
    static int RecentlyBox_h;
    static short helpButtonW;
    static short helpOpButtonW;
    static final short RESID_HELPBUTTON_OPERATION = 1665;
    static final short RESID_HELPBUTTON_GAMEHELP = 1666;
    static final short RESID_HELPBUTTON_GAMEAGREEMENT = 1667;
    static final short RESID_HELPBUTTON_CUSTOMERSERVER = 1668;
    static final short RESID_HELPBUTTON_ABOUT = 1669;
    static final short RESID_RETURN = 1723;
    static final short RESID_HELPOP_RETURN = 1723;
    static final int HEADIMAGES_NUMBER = 8;
    static int ShiftMenuShowLength;
    static int ActivityLength;
    static int ActivityPageLength;
    static int ActivityDeta_Idx;
    static int arrowX;
    static int arrowX2;
    static int arrowY;
    static int arrowY1;
    static int arrowW;
    static int arrowH;
    static int accountResW;
    static int telResW;
    static int inputW;
    public static int lineSpace;
    public static int inputH;
    static final short RESID_BIGBUTTON_LOGIN = 1755;
    static final short RESID_BIGBUTTON_RETURN = 1762;
    static final short RESID_BIGBUTTON_ALTRETURN = 1762;
    static final short RESID_BIGBUTTON_CHANGESERVER = 1760;
    /**
     * Same ids as RESID_ACCOUNT and RESID_PASSWORD further down, and RESID_BIGBUTTON_RETURN_
     * repeats RESID_BIGBUTTON_RETURN.
     */
    private static final int RESID_ATTR_ACCOUNT = 1751;
    private static final int RESID_ATTR_PASSWORD = 1743;
    private static final int RESID_ATTR_PASSWORDSURE = 1744;
    private static final int RESID_BIGBUTTON_RETURN_ = 1762;
    private static final int RESID_ATTR_TEL = 1746;
    private static final int RESID_ATTR_ACCOUNTBINDING = 1738;
    private static final int RESID_BIGBUTTON_REGIST = 1769;
    private static final int STATIS_GAMECOMMUNITY = 24;
    /**
     * Screen status codes. Together with STATIS_GAMECOMMUNITY and the STATUS_ constants declared
     * further down, every value is distinct. A new status must avoid all of them. status starts at
     * 0, which is STATUS_MAINMENU.
     */
    public static final int STATUS_MAINMENU = 0;
    private static final int STATUS_REGIST = 4;
    private static final int STATUS_SETTING = 16;
    public static final int STATUS_HELP = 20;
    private static final int STATUS_HELPOPTION = 21;
    private static final int STATUS_ACCOUNTMANAGER = 8;
    private static final int STATUS_ACCOUNTBING = 9;
    private static final int STATUS_ALERTPASSWORD = 10;
    private static final int STATUS_FORGETPASSWORD = 12;
    private static final int STATUS_ACCOUNTFIND = 34;
    private static final int STATUS_CREATEPLAYER = 30;
    private static final int STATUS_CHANGESETVER = 28;
    private static final int STATUS_CHOOSECOUNTRY = 32;
    private static final int STATUS_REGISTSUC = 46;
    private static final int STATUS_TREATY = 42;
    private static final int STATUS_ABOUT = 44;
    static String server_title;
    public static int status;
    /**
     * registStatus starts at 0 by default, which is REGIST_STATUS_MAINMENU.
     */
    static final int REGIST_STATUS_MAINMENU = 0;
    static final int REGIST_STATUS_TIP = 1;
    static int registStatus;
    private static final String REGISTACCOUNT = "registAccount";
    private static final String REGISTPASSWORD = "registPassword";
    private static final String REGISTPASSWORDSURE = "registPasswordSure";
    private static final String REGISTTEL = "registTel";
    private static final String REGIST_PLAYERNAME = "registPlayername";
    static short[][][] registMenuPoss;
    static short[][][] registMenuSizes;
    static short[][][] altPassWordMenuPoss;
    static short[][][] altPassWordMenuSize;
    static int registMenuIdx;
    static int accBindMenuIdx;
    static int alertPassMenuIdx;
    static int helpButtonIdx;
    static int helpOptionIdx;
    static String findPassAccount;
    static int[] shiftSer_idx;
    static long shiftSer_cID;
    public static String registAcc;
    public static String registPwd;
    static int registInputW;
    static int registLineSpace;
    static int headW;
    static int headH;
    static int nameInputW;
    static int nameInputH;
    static int registBigButtonW;
    static int retusnBigButtonW;
    static int title_panel;
    static String targetTypeID[];
    static String targetTypeName[];
    static byte targetTypeStat[];
    static String[][] targetId;
    static String[][] targetName;
    static String[][] targetKey;
    static String[][] targetURL;
    static byte[][] targetStatus;
    static String[][] resourceURL;
    static String[] needUpdateFiles;
    static String updatePath;
    static byte target_Idx;
    static long updateStartTime;
    static int updateStatus;
    static int updateType;
    static int accManagerButtonW;
    static int buttonW1;
    static int buttonW2;
    static int savePassWordW;
    static int savePassWordH;
    public static String curTargetKey;
    static String[] scriptHttpPath;
    static int[][] serverVersion;
    static byte charators_mainidx;
    static int accountBindingResW;
    static int starResW;
    static int starResH;
    static int accountBindingResH;
    static short countryInfoBarW;
    static short countryInfoBarH;
    static int[][] systemCountryCityNum;
    static String[][] systemCountryNames;
    static String[][] systemCountryFlag;
    static String[][] systemCountryKings;
    static long[][] systemCountryIds;
    static byte[][] systemCountryLevels;
    static byte cotryDetail_mainidx;
    static byte countrylist_mainidx;
    public static String[] preC_countryNm;
    public static String[] preC_Name;
    public static String[] preC_flag;
    public static long[] preC_ids;
    public static byte[] preC_level;
    public static int[] preC_head;
    public static byte[] annoice_status;
    public static String[] annoice_title;
    public static String[] annoice_start;
    public static String[] annoice_end;
    public static String[] annoice_Content;
    public static String[] annoice_id;
    public static int[] annoice_show;
    public static int annoice_num;
    public static int annoice_unread;
    public static int annoice_curpage;
    public static int annoice_pagemax;
    public static int annoice_curItems;
    public static int boxX;
    public static int boxY;
    public static int boxW;
    public static int boxH;
    public static final int lrSpace = 15;
    public static final int udSpace = 15;
    static int[] altersX;
    static byte set_mainidx;
    static String shift_originKey;
    static String shift_targetKey;
    /**
     * Country choice results 0 to 3. The RESULT_ codes that follow (0 to 4) are a separate set
     * that reuses the same numbers.
     */
    public static final int COUNTRYCHOOSE_SUC = 0;
    public static final int COUNTRYCHOOSE_SUC_WAITAPPROVAL = 1;
    public static final int COUNTRYCHOOSE_FAIL = 2;
    public static final int COUNTRYCHOOSE_FAIL_COUNTRYUNEXIST = 3;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ERROR_NAME = 1;
    public static final int RESULT_NAME_EXIST = 2;
    public static final int RESULT_NUM_MAX = 3;
    public static final int RESULT_UNKNOW_ERROR = 4;
    static int[][] miniClientVersion;
    static byte[][] clientType;
    static String[][] clientUpdateURL;
    static byte[][] fileDatas;
    static int[][] lastClientVersion;
    static final short RESID_ATTR_NEWPASSWORD = 1747;
    static final short RESID_ATTR_TEMPPASSWORD = 1748;
    static final short RESID_BIGBUTTON_ALTER = 1767;
    static final short RESID_ATTR_ALTACCOUNT = 1751;
    static final short RESID_ATTR_ALTPASSWORDSURE = 1744;
    static final short RESID_ACCMANAGERBUTTON_ALTERPASSWORD = 1718;
    static final short RESID_ACCMANAGERBUTTON_FINDPASSWORD = 1722;
    static final short RESID_ACCMANAGERBUTTON_ACCBINDING = 1720;
    static final short RESID_ACCOUNT = 1751;
    static final short RESID_PASSWORD = 1743;
    private static final int RESID_STAR = 1742;
    /**
     * Tip type ids. They share one value space with TIPTIPE_HTTP_CONFIG (38) and
     * TIPTIPE_HTTP_CONFIG_RESULT (39) further down, and every value in it is distinct. A new tip
     * must avoid all of them.
     */
    static final byte TIPTIPE_REGISTING = 0;
    static final byte TIPTIPE_LOGINING = 1;
    static final byte TIPTIPE_REGIST_SUC = 2;
    static final byte TIPTIPE_ACCOUNT_PSW_NULL = 3;
    static final byte TIPTIPE_PSW_SUREPSW_EQUAL = 4;
    static final byte TIPTIPE_PSW_LENGTH_LESS = 5;
    static final byte TIPTYPE_REGIST_FAIL_TONET = 6;
    static final byte TIPTYPE_LOGIN_FAIL_TONET = 7;
    static final byte TIPTYPE_LOGIN_FAIL_ACCOUNTWRONG = 8;
    static final byte TIPTYPE_LOGIN_FAIL_PSWWRONG = 9;
    static final byte TIPTYPE_LOGIN_FAIL_UNKOWNWRONG = 10;
    static final byte TIPTYPE_REGIST_FAIL_ACCOUNTEXISTED = 11;
    static final byte TIPTYPE_CREATEPLAYERING = 14;
    static final byte TIPTYPE_CREATEPLAYER_INPUTNULL = 15;
    static final byte TIPTYPE_CREATEPLAYER_HEADNULL = 16;
    static final byte TIPTYPE_CREATEPLAYER_TIMEOUT = 17;
    static final byte TIPTYPE_CREATEPLAYER_SUC = 18;
    static final byte TIPTYPE_CREATEPLAYER_FAIL_NAMEWRONG = 19;
    static final byte TIPTYPE_CREATEPLAYER_FAIL_NAMEEXITED = 20;
    static final byte TIPTYPE_CREATEPLAYER_FAIL_NUMMAX = 21;
    static final byte TIPTYPE_CREATEPLAYER_FAIL_UNKOWNERROR = 22;
    static final byte TIPTYPE_COUNTRYCHOOSE_TIP = 23;
    static final byte TIPTYPE_COUNTRYCHOOSING = 24;
    static final byte TIPTYPE_COUNTRYCHOOSE_TIMEOUT = 25;
    static final byte TIPTYPE_COUNTRYCHOOSE_FAIL = 26;
    static final byte TIPTYPE_COUNTRYCHOOSE_FAIL_COUNTRYUNEXIST = 27;
    static final byte TIPTIPE_PASS_LOGINING = 28;
    static final byte TIPTIPE_CLIENT_DOWNLOAD = 29;
    static final byte TIPTIPE_COUNTRY_DETAIL = 30;
    static final byte TIPTIPE_PASS_FAIL = 31;
    static final byte TIPTIPE_FAIL = 35;
    static final byte TIPTIPE_LOADMAPDATA = 36;
    static final byte TIPTIPE_PASSPORT_LOAD_FAIL = 37;
    static final byte TIPTIPE_CREATEPLAYER_FAIL_ENGHOULENGTH = 40;
    /**
     * These two are declared out of numeric order but fill 12 and 13, between 11 and 14.
     */
    static final byte TIPTIPE_BINDING_SUC = 13;
    static final byte TIPTIPE_SENDING = 12;
    public static byte bindtemp_status;
    static boolean isReadSend;
    static boolean isDrawButtom;
    public static String pearlRole;
    public static String shiftServer_Illu;
    static byte countryStatus;
    /**
     * countryStatus starts at 0 by default, which is countryStatus_choose. The values step by 2.
     */
    static final byte countryStatus_choose = 0;
    static final byte countryStatus_detail = 2;
    static final byte countryStatus_illu = 4;
    static String[][][] resPaths;
    public static final String activityACC_Nm = "activityAcc";
    public static short[] activity_return;
    public static byte activityACC_IDX;
    public static short[] activityACC_box;
    public static short[][] activityACC_btn;
    public static String activityACC_code;
    /**
     * Each value is a separate bit (1, 2, 4), so they can be combined in one int without
     * overlapping.
     */
    public static final int pearl_loading = 1;
    public static final int pearl_activity = 2;
    public static final int pearl_role = 4;
    static byte PartitionMenu_idx;
    static int ActivityIdx;
    static int ActivitySelect;
    static boolean ActivityIsReq;
    static int ChallengeOneIdx;
    public static short[] Activity_pos;
    static int[] activity_curPage;
    static int[] activity_upPage;
    static int[] activity_downPage;
    public static byte treaty_mainidx;
    public static boolean isReqOtherBaseInfo;
    static boolean isBingTip;
    /**
     * Login result codes run from -1 to 8, and each value is distinct.
     */
    public static byte RESULT_FAIL_MAXONLINE = -1;
    public static byte RESULT_ACCOUNTLOGIN_SUCCESS = 0;
    public static byte RESULT_ACCOUNTLOGIN_NOCHARACTOR = 1;
    public static byte RESULT_ACCOUNTLOGIN_NOCOUNTRY = 2;
    public static byte RESULT_ACCOUNTLOGIN_FAIL_NO_ACCOUNT = 3;
    public static byte RESULT_ACCOUNTLOGIN_FAIL_ERROR_PWD = 4;
    public static byte RESULT_ACCOUNTLOGIN_FAIL_UNKNOW = 5;
    public static byte RESULT_FAIL_NOTSHIFTSERVER = 6;
    public static byte RESULT_SUCCESS_SHIFTSERVER = 7;
    public static byte RESULT_FAIL_NEEDCODE = 8;
    /**
     * Four attribute ids, in order: RESID_ATTR_ACCOUNT, RESID_ATTR_PASSWORD,
     * RESID_ATTR_PASSWORDSURE, RESID_ATTR_TEL. The count matches the four slots of registInput, so
     * keep the two arrays the same length.
     */
    private static final short[] resIds_inputAttr = {1751, 1743, 1744, 1746};
    /**
     * RESID_BIGBUTTON_REGIST followed by RESID_BIGBUTTON_RETURN.
     */
    private static final short[] resIds_buttons = {1769, 1762};
    static String registListName = "registList";
    static String registCmdName = "registCmd";
    static String[] registInput = {"", "", "", ""};
    static boolean agreeDeal = true;
    /**
     * Computed once at class initialisation and fixed for the rest of the run, since the field is
     * final.
     */
    static final String inputAttr1 = SentenceExtraction.getSentenceByTitle(1369, "di_\u6ce8\u8d26\u53f7\u4e3a",
            (String[][]) null);
    static final String inputAttr2 = SentenceExtraction.getSentenceByTitle(1370, "di_\u6ce8\u5bc6\u7801\u4e3a",
            (String[][]) null);
    static final String inputAttr3 = SentenceExtraction.getSentenceByTitle(1371, "di_\u6ce8\u624b\u673a\u53f7",
            (String[][]) null);
    static final String inputAttr = SentenceExtraction.getSentenceByTitle(1372, "di_\u6807\u6ce8\u5185\u5bb9",
            (String[][]) null);
    static final String bindingAttr = SentenceExtraction.getSentenceByTitle(1373, "di_\u6ce8\u8bf7\u9605\u8bfb",
            (String[][]) null);
    public static String registFeedBook = "";
    /**
     * Registration result codes. The system error is -100, well away from the small codes 0 to 3.
     */
    public static byte REG_RESULT_SUCCESS = 0;
    public static byte REG_RESULT_FAIL_ACCOUNT_EXISTED = 1;
    public static byte REG_RESULT_FAIL_ACCOUNT_NULL = 2;
    public static byte REG_RESULT_FAIL_ERROR_PWD = 3;
    public static byte REG_RESULT_FAIL_ERROR_SYSTEM = -100;
    static String treatyName = "\u300a\u4e09\u56fd\u4e89\u9738\u300b";
    /**
     * Built during class initialisation from treatyName, so treatyName must stay declared above
     * this line. Because treatyName is not final, moving it below would leave it null here, and
     * the concatenation would insert the text "null".
     */
    public static final String[] userTreaty = {SentenceExtraction.getSentenceByTitle(1543,
            "re_\u8bf4\u660e\u7528\u6237\u534f\u8bae", new String[][]{{"\u6e38\u620f\u540d", "" + treatyName}})};
    public static byte treatyPage = 0;
    public static byte treatyMaxPg = 0;
    public static String[] treaty;
    public static byte gameset_status = 0;
    public static final int STATUS_SET = 36;
    public static final int STATUS_OPTION = 38;
    private static final int STATUS_RESOURCE_UPDATE = 40;
    public static final int STATUS_NET = 48;
    public static final int STATUS_ACTIVITY = 50;
    public static final int STATUS_ACTIVITYDETAIL = 52;
    public static final int STATUS_CLIENTUPDATE = 53;
    public static final int STATUS_CHARATORS = 54;
    public static final int STATUS_MANAGERNET = 55;
    public static final int STATUS_CHOOSELIST = 56;
    public static final int STATUS_CHALENGESERVER = 58;
    public static final int STATUS_BINDPHONE = 59;
    public static final int STATUS_ILLU = 60;
    public static final int STATUS_ACTIVITY_CODE = 61;
    /**
     * Holds 17 ints, the same count as the 17 entries in setName. Adding a setting means growing
     * both arrays together.
     */
    static int[] Gameset = new int[17];
    public static final byte TIPTIPE_HTTP_CONFIG = ((byte) 38);
    static final byte TIPTIPE_HTTP_CONFIG_RESULT = ((byte) 39);
    /**
     * Built once at class initialisation with 17 entries, the same count as Gameset.
     */
    static final String[] setName = {SentenceExtraction.getSentenceByTitle(1557, "di_\u8054\u7f51\u8bbe\u7f6e",
            (String[][]) null),
            SentenceExtraction.getSentenceByTitle(2729, "di_\u8d44\u6e90\u70b9\u63a8\u9001", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1559, "di_\u97f3\u4e50", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(2730, "di_\u4f53\u529b\u63a8\u9001", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1558, "di_\u753b\u8d28\u8bbe\u7f6e", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(2731, "di_\u62a2\u57ce\u63a8\u9001", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1564, "di_\u5730\u56fe\u56fe\u6807", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1568, "di_\u6218\u573a\u753b\u8d28", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1569, "di_\u6218\u573a\u663e\u793a", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1565, "di_\u5c01\u5730\u663e\u793a", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1563, "di_\u804a\u5929\u8bbe\u7f6e", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1566, "di_\u9ed8\u8ba4\u5c01\u5730", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1561, "di_\u5185\u5b58\u8bbe\u7f6e", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1567, "di_\u663e\u793a\u7ed1\u5b9a", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1562, "di_\u7f13\u5b58\u8bbe\u7f6e", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1560, "di_\u97f3\u6548", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(2862, "di_\u5218\u6d77\u5c4f\u8bbe\u7f6e", (String[][]) null)};
    static boolean isCheck = true;
    /**
     * Shift-server steps numbered 0 to 4 in this order.
     */
    static final byte SHIFTSERVER_STATUS_SERVER = 0;
    static final byte SHIFTSERVER_STATUS_ROLES = 1;
    static final byte SHIFTSERVER_STATUS_IILU = 2;
    static final byte SHIFTSERVER_STATUS_CONFIRM = 3;
    static final byte SHIFTSERVER_STATUS_SUCCSS = 4;
    /**
     * Server states 0 to 4, from STATE_CLOSE up to STATE_WELL.
     */
    public static final int STATE_CLOSE = 0;
    public static final int STATE_MAINTAIN = 1;
    public static final int STATE_FULL = 2;
    public static final int STATE_BUSY = 3;
    public static final int STATE_WELL = 4;

}
