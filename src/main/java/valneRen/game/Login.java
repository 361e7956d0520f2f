package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import scriptAPI.baseAPI.BaseRes;
import valneRen.GameDef;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PacketType;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import scriptAPI.baseAPI.BaseExt;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.RollField;
import valneRen.game.comUI.LablePanel;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Player;
import java.lang.reflect.Array;
import scriptAPI.baseAPI.BaseMath;
import valneRen.data.Role;
import valneRen.PageMain;
import valneRen.conn.PassportConn;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Mine;
import valneRen.data.Skill;
import valneRen.data.Soldier;
import scriptAPI.extAPI.ExtAPI;
import valneRen.data.Depot;
import scriptAPI.extAPI.XUCZBAPI;
import valneRen.game.channel.Share;
import java.util.Calendar;
import app.recharge.UcChannel;
import app.recharge.UcPay;
import valneRen.game.channel.DangleY;

/**
 * Login screens: constants, resource ids, status codes, tip types and the login,
 * registration and settings fields.
 */
//========================================================Login==============================================================================================
// Login flow: resource update start-up, the settings, shift-server and treaty screens,
// tip dialogs, handling of account, country, create-player and game login results,
// and passport login.
/** 登录界面   */
/**
 * 登录业务代码
 */
public class Login {
	/**
	 * Height of the framed content box on several panels; initCountryDetail, initRegistSUC and
	 * initUserTreaty each set it from their own panel size before the matching draw method reads
	 * it.
	 */
	static short		BOX1_H;
    /**
     * Content height of the announcement screens, set by initActivityList and initActivityDetail
     * to the second-level panel's content height less 15 and one button height.
     */
    static int BOX_H;
	/**
	 * Button heights for styles 1, 2 and 8, read once at class load; the create-player, main-menu,
	 * binding, character and country layouts size their rows with them.
	 */
	private static final int	buttonH1		= UtilAPI.getButtonHeight(1);
    private static final int buttonH2 = UtilAPI.getButtonHeight(2);
	private static final int	buttonH3		= UtilAPI.getButtonHeight(8);
	/**
	 * Font height captured once; layouts multiply it by line counts, for example the country
	 * detail rows step down by fontHeight per row.
	 */
	private static final int	fontHeight		= BasePaint.getFontHeight();
	/**
	 * These values are captured once, at class initialisation.
	 */
	//屏幕宽度
	//屏幕高度
	static int SCREEN_W = BaseUtil.getScreenW(), SCREEN_H = BaseUtil.getScreenH();
    static int FontH = BasePaint.getFontHeight();
    /**
     * Horizontal gap scaled from a 240-pixel reference width: a 480-pixel screen gives 480 * 5 /
     * 240 = 10.
     */
    static int GAP_X = SCREEN_W * 5 / 240;
    /**
     * Vertical gap scaled from a 320-pixel reference height: a 640-pixel screen gives 640 * 5 /
     * 320 = 10.
     */
    static int GAP_Y = SCREEN_H * 5 / 320;
	/**
	 * Command widths built from GAP_X: with GAP_X at 10, BW is 60 and BW2 is 80. The partition,
	 * character, announcement and shift-server screens size their bottom commands with these.
	 */
	static int BW = Login.GAP_X * 2 + 40, BW2 = Login.GAP_X * 2 + 60;
	/**
	 * Command height paired with BW for the bottom button rows; the announcement and shift-server
	 * screens place those rows BH above the panel bottom.
	 */
	static int			BH						= UtilAPI.getButtonHeight(8);
    static final int FONT_H = BasePaint.getFontHeight();
    /**
     * Image name cleared by destroy and by the post-login cleanup paths, so the login background
     * is released once the game starts.
     */
    public static final String loginBakImage = "loginBakImage";
    static final int LOGIN_BAK = 1622;
    /**
     * Set back to false by init so the background can be prepared again the next time the login
     * screens open.
     */
    static boolean isInitBakImage = false;
	/** 服务器选择页面 */
	static short[] LoginboxBakPos;
    static final short MAINMENU_TILE_RESID = 1629;
    /**
     * The literals 0 and 1 tested on gameset_status match these values: 0 shows the settings list,
     * 1 the restore-confirmation illustration.
     */
    public static final byte Gameset_LIST = 0;
    public static final byte Gameset_RMSTIP = 1;
	static short		BOX_W;
    static final short RESID_LOGIN = 0;
    static final short RESID_TILE_ACCOUNTMANAGER = 1627;
    static final short RESID_TILE_REGIST = 1627;
    public static final short RESID_TILE_HELP = 1628;
    static final short RESID_TILE_ALTERPASSWORD = 1633;
    /**
     * Indices of the two country groups read by initSystemCountry; runChooseCountry toggles
     * COUNTRY_STATUS between them.
     */
    static final short MORECOUNTRY_STATUS = 1;
    static final short SYSTEMCOUNTRY_STATUS = 0;
    /**
     * Current group, 0 or 1, used as the first index of every systemCountry array; set by
     * initChooseCountry.
     */
    static short COUNTRY_STATUS;
    /**
     * Flag icon ids for the current group, rebuilt by initChooseCountry so that entry i belongs to
     * list item i.
     */
    static short[] RESID_SYSTEMCOUNTRYS;
    /**
     * initMainMenuInfo uses the first two entries, in this order, for the main menu's two large
     * commands.
     */
    static final short[] resId_bigButton = new short[]{1755, 1762, 1760};
    /**
     * Six small-button resources paired by index with dec_smallButton; initMainMenuInfo lays them
     * out as two rows of three, taking entry j * 3 + i for row j and column i.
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
    static final short RESID_SURE = 1729;
    static final short RESID_SURE2 = 1729;
    static final String Itemlist_ChooseCountry = "chooseCountry";
    static final short RESID_TITLE_ACCBINDING = 1635;
    static final short RESID_ACCBUTTON_SENDBIND = 1725;
    static final short RESID_ACCBUTTON_RETURN = 1723;
    static final short RESID_RETURN2 = 1724;
    static final String ACCOUNT = "account";
    static final String PASSWORD = "passWord";
	/************************* 登陆方法区1 开始 *************************/
	//账号
	public static String 	account = "";
	//密码
	public static String 	passWord = "";
    /**
     * Passed as the session argument of reqPassportLogin; getAccountLoginInfo puts it into the URL
     * only when it is non-empty.
     */
    static String sessionId = "";
	//是否保存密码
	static boolean	isSavePassWord = true;
    static final short RESID_SAVEPASSWORD = 1740;
    static final short RESID_LASTLOGIN = 1745;
    /**
     * {x, y, w, h} of the server-list box under the tabs, built by initLoginPartition; the server
     * ItemList sits 3 pixels inside it at top and bottom.
     */
    static short[] ser_box;
	/**
	 * Sizes of the save-password and last-login images, measured by initMainMenuInfo and reused by
	 * drawMainMenu to place the checkbox label.
	 */
	static int			savePassWordW, savePassWordH, lastLoginW, lastLoginH;
	/**
	 * 主菜单
	 */
	//CommandList列表名
	static String listName = "mainMenu";
	/**
	 * Command names in main-menu order: i1 and i2 are the two inputs, b0 the save-password
	 * checkbox, b1 and b2 the large commands and b3 to b8 the six small ones. The group's select
	 * index therefore equals the index into this array, which the mainMenuIdx tests in runMainMenu
	 * rely on.
	 */
	static String[] mainMenuCmdNames = { "i1", "i2", "b0", "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8", "b9" };
	/**
	 * 主菜单指定与转换
	 */
	//主菜单选择位置
	static int mainMenuIdx = 0;
	/**
	 * Screen size captured at class load, like SCREEN_W and SCREEN_H; layouts built from them do
	 * not follow a later size change.
	 */
	private final static int SW = BaseUtil.getScreenW(), SH = BaseUtil.getScreenH();
    /**
     * Height of the recent-server row; initLoginPartition sets it to 28 and it serves both for
     * drawing that row and for its pointer hit area.
     */
    static int RecentlyBox_h;
    /**
     * Half the screen width, set by initHelp; drawHelpOption uses it for the topic's title button
     * as well.
     */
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
    /**
     * Number of head slots drawn per row on the create-player screen, computed by initCreatePlayer
     * from the box width and capped at the four heads per sex.
     */
    static int ShiftMenuShowLength;
	/**公告总长度*/
	static int ActivityLength;
	/**每页公告条数*/
	static int ActivityPageLength;
	/**公告详情*/
	static int ActivityDeta_Idx = 0;
	//创建角色 移位文字
	static int arrowX, arrowX2, arrowY, arrowW;
    static int arrowY1;
    static int arrowH;
    /**
     * Label widths set by initRegist: drawRegist places the account and password labels with
     * accountResW and the confirmation and phone labels with telResW.
     */
    static int accountResW;
    static int telResW;
	/**
	 * Input width for the main-menu and binding inputs; initAccountFindPass reuses whatever value
	 * an earlier init left here without recomputing it.
	 */
	static int			inputW;
    /**
     * Vertical spacing shared by several screens. initMainMenuInfo and initCreatePlayer overwrite
     * it with their own values, while initAccountBinding and initAccountFindPass read it as left
     * by the last layout built.
     */
    public static int lineSpace;
    /**
     * Font height plus 6; each init that lays out text inputs resets it before use.
     */
    public static int inputH;
    static final short RESID_BIGBUTTON_LOGIN = 1755;
    static final short RESID_BIGBUTTON_RETURN = 1762;
    static final short RESID_BIGBUTTON_ALTRETURN = 1762;
    static final short RESID_BIGBUTTON_CHANGESERVER = 1760;
    private static final int RESID_ATTR_ACCOUNT = 1751;
    private static final int RESID_ATTR_PASSWORD = 1743;
    private static final int RESID_ATTR_PASSWORDSURE = 1744;
    private static final int RESID_BIGBUTTON_RETURN_ = 1762;
    private static final int RESID_ATTR_TEL = 1746;
    private static final int RESID_ATTR_ACCOUNTBINDING = 1738;
    private static final int RESID_BIGBUTTON_REGIST = 1769;
    private static final int STATIS_GAMECOMMUNITY = 24;
    /**
     * run and draw compare status with bare numbers that match these constants, for example 4 for
     * registration, 28 for the partition screen and 30 for character creation.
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
    /**
     * Caption drawn above the shift-server list; reqShiftServerRoleResult takes it from the last
     * field of the reply.
     */
    static String server_title;
	/**
	 * 状态
	 */
	/** 登录状态转换 */
	//状态
	public static int	status = 0;
    static final int REGIST_STATUS_MAINMENU = 0;
    static final int REGIST_STATUS_TIP = 1;
    /************************* 登陆方法区2 结束 *************************/
    /************************* 登陆方法区3 开始 *************************/
    static int registStatus;
    private static final String REGISTACCOUNT = "registAccount";
    private static final String REGISTPASSWORD = "registPassword";
    private static final String REGISTPASSWORDSURE = "registPasswordSure";
    private static final String REGISTTEL = "registTel";
    private static final String REGIST_PLAYERNAME = "registPlayername";
    /**
     * initRegist allocates seven slots in each; the screen's positions themselves live in the
     * registList command group.
     */
    static short[][][] registMenuPoss;
    static short[][][] registMenuSizes;
    static short[][][] altPassWordMenuPoss;
    static short[][][] altPassWordMenuSize;
    /**
     * Select index of the registration group: 0 to 3 are the inputs, 4 the treaty link, 5 the
     * agree checkbox and 6 and 7 the two commands.
     */
    static int registMenuIdx;
	// 帐号绑定

	static int accBindMenuIdx = 0;
	/**
	 * 0 to 3 are the four inputs of the change-password screen, 4 the change command and 5 the
	 * return command.
	 */
	static int alertPassMenuIdx = 0;
    static int helpButtonIdx;
    static int helpOptionIdx;
    /**
     * Account typed on the find-password screen; initAccountFindPass clears it.
     */
    static String findPassAccount;
    /** 可转入服务器在targetKey中的索引 */
    static int[] shiftSer_idx;
    /**
     * Character chosen for a server shift, or -1 while none is chosen; runShiftServer refuses to
     * send the shift while it is negative.
     */
    static long shiftSer_cID;
    /**
     * Account returned by the registration reply; initRegistSUC copies it and registPwd into
     * account and passWord so the login command can log straight in.
     */
    public static String registAcc;
    public static String registPwd;
    static int registInputW;
    static int registLineSpace;
	//头像宽高
	static int headW,headH;
    /**
     * Size of the name input on the create-player screen: the name label's height plus 6, and the
     * box width less 30, the label and 2.
     */
    static int nameInputW;
    static int nameInputH;
    static int registBigButtonW;
    static int retusnBigButtonW;
    /**
     * Height of the caption panel on the shift-server screen: the caption's wrapped height, at
     * least 60, plus 10.
     */
    static int title_panel;
	/**
	 * One entry per server type. reqLoginResult fills indices 0 to 2 with built-in types and
	 * appends the operator's types after them; targetTypeName picks each tab's image in
	 * initLoginPartition.
	 */
	static String[] targetTypeID;
	static String[] targetTypeName;
	/**
	 * Fetch state per type: 0 for the built-ins, -100 for an operator type not yet fetched, 100
	 * while its request is out, then 0 or a negative error through setSeverListSta.
	 * drawLoginPartition picks its empty-list message from it.
	 */
	static byte[] targetTypeStat;
    /**
     * Server data grouped by type as targetX[type][i]; entry i of targetId, targetName, targetKey,
     * targetURL, targetStatus and the version, URL and path arrays all describe the same server.
     */
    static String[][] targetId;
	// 存放字符资源
	static String[][] targetName;
	static String[][] targetKey;	
    static String[][] targetURL;
    static byte[][] targetStatus;
    static String[][] resourceURL;
	/**
	 * Set from GameManager while updateStatus is 0; entries are stripped to bare file names and
	 * index fileDatas one to one.
	 */
	static String[] needUpdateFiles = null;//需要更新的文件列表
    /**
     * Remote directory passed to BaseRes.getData together with each file name during the download.
     */
    static String updatePath;
	/** 选择地址栏 */
	static byte target_Idx;
    /**
     * Start of the current wait; the update gives up once 60000 ms pass with no file list or no
     * newly downloaded file.
     */
    static long updateStartTime;
    /**
	 * 更新功能
	 */
    //更新状态
    static int updateStatus;
    //更新方式
    static int updateType;
    /**
     * Half the screen width, set by initAccountManager; initAlterPassword reuses it for its two
     * commands.
     */
    static int accManagerButtonW;
	static int			buttonW1;
    static int buttonW2;
    /**
     * Key of the server being entered; reqPearlRole records it and reqPearlEnter compares against
     * it.
     */
    public static String curTargetKey;
    /**
     * Resource paths kept when the client-update prompt is shown, so that status 53's continue
     * choice can start the resource update with them.
     */
    static String[] scriptHttpPath;
    static int[][] serverVersion;
    /**
     * Focus of the character screen: 0 the list, 1 the return command.
     */
    static byte charators_mainidx;
    static int accountBindingResW;
    static int starResW;
    static int starResH;
    static int accountBindingResH;
    static short countryInfoBarW;
    static short countryInfoBarH;
    /**
     * Country data in two groups, [group][i], read by initSystemCountry; entry i of each array
     * describes the same country.
     */
    static int[][] systemCountryCityNum;
    static String[][] systemCountryNames;
    static String[][] systemCountryFlag;
    static String[][] systemCountryKings;
	//------------- shift server ------------------
	//系统国家树
	static long[][] systemCountryIds;
    static byte[][] systemCountryLevels;
    /**
     * Focus of the country detail: 0 the info panel, 1 the command row.
     */
    static byte cotryDetail_mainidx;
	/**国家**/
	static byte countrylist_mainidx;//0:countrylist 1:countrylist_button
    /**
     * Character list in parallel arrays, filled from the game server's character list or from a
     * shift-server role reply; the latter leaves preC_countryNm and preC_flag null, which
     * drawCharators takes as a sign to draw one line per row.
     */
    public static String[] preC_countryNm;
	/************************* 登陆方法区3 结束 *************************/

	public static String[] preC_Name;
    public static String[] preC_flag;
    public static long[] preC_ids;
    public static byte[] preC_level;
    public static int[] preC_head;
    /**
     * Announcement page data, parallel by index and filled by reqNoticeListResult;
     * annoice_Content[i] stays null until that notice's text is fetched.
     */
    public static byte[] annoice_status;
    public static String[] annoice_title;
    public static String[] annoice_start;
    public static String[] annoice_end;
    public static String[] annoice_Content;
    public static String[] annoice_id;
    public static int[] annoice_show;
    /**
     * Totals from the last line of the notice-list reply: the item count, page count and item
     * count of the current page.
     */
    public static int annoice_num;
    /**
     * Unread count drawn on the partition screen's account command, taken from the last line of
     * the login reply.
     */
    public static int annoice_unread;
	/** 公告当前页数 */
	public static int annoice_curpage;
    public static int annoice_pagemax;
    public static int annoice_curItems;
	/**
	 * Main panel from initBox: a full-height box centred horizontally, which most login screens
	 * draw into.
	 */
	public static int boxX, boxY, boxW, boxH;
    public static final int lrSpace = 15;
    public static final int udSpace = 15;
    static int[] altersX;
    /**
     * Focus of the settings screen: 0 the option list, 1 the command row.
     */
    static byte set_mainidx;
	/*********************************************** 登录静态变量 ************************************************/
	static String shift_originKey;
    static String shift_targetKey;
    public static final int COUNTRYCHOOSE_SUC = 0;
    public static final int COUNTRYCHOOSE_SUC_WAITAPPROVAL = 1;
    public static final int COUNTRYCHOOSE_FAIL = 2;
    public static final int COUNTRYCHOOSE_FAIL_COUNTRYUNEXIST = 3;
    /**
     * invokeCreatePlayerResult compares the reply with the literals 0 to 4, which match these
     * values.
     */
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
     * Tip types index tips, tipTypes, tipButtons and tipSelectButtons alike; each of those arrays
     * holds 41 entries, for types 0 to 40.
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
    static final byte TIPTIPE_BINDING_SUC = 13;
    static final byte TIPTIPE_SENDING = 12;
	/************************* 登陆方法区1 结束 *************************/

	/************************* 登陆方法区2 开始 *************************/

	/*********************************************** END 登录静态变量 ********************************************/
	public static byte bindtemp_status = 0;
    /**
     * True while the binding or find-password screen shows its confirmation tip; their run methods
     * then only feed that tip.
     */
    static boolean isReadSend;
    static boolean isDrawButtom;
    /**
     * Role name kept while reqPearlRole waits for an e-mail address; respPearlRole clears it.
     */
    public static String pearlRole;
    /**
     * Cached shift-server illustration; runShiftServer requests it only while it is null or empty.
     */
    public static String shiftServer_Illu;
    /**
     * Sub-screen of the country page, compared with 0 for the list, 2 for the detail and 4 for the
     * illustration.
     */
    static byte countryStatus;
    static final byte countryStatus_choose = 0;
    static final byte countryStatus_detail = 2;
    static final byte countryStatus_illu = 4;
    /**
     * Resource paths per server, [type][i][k]; reqLoginResult and reqServerListResult fill each
     * entry from the resource field, with two default paths when none is given.
     */
    static String[][][] resPaths;
    public static final String activityACC_Nm = "activityAcc";
    /**
     * Each of these rectangles is {x, y, w, h}, built by initActivityList and hit-tested by
     * runActivityList.
     */
    public static short[] activity_return;
    // 激活码绑定账号信息面板
    public static byte activityACC_IDX;
    public static short[] activityACC_box;
	// 0: 激活码输入框, 1: ok按钮, 2: close按钮
	// -----------------公告--begin-----------------------------------------------
	public static short[][] activityACC_btn;
    /**
     * Activation code typed by the player; initActivityAccount clears it.
     */
    public static String activityACC_code;
    /**
     * These equal the bits of isPearlWaitForSend tested by runWaitPearl.
     */
    public static final int pearl_loading = 1;
    public static final int pearl_activity = 2;
    public static final int pearl_role = 4;
    /**
     * Focus on the partition screen: 0 the server list, 1 the command row, 2 the recent-server
     * row.
     */
    static byte PartitionMenu_idx;
	/**公告项*/
	static int ActivityIdx = 0;
	static int ActivitySelect = 0;
    /**
     * True while a page is being fetched; page changes are ignored and an hourglass is shown
     * meanwhile.
     */
    static boolean ActivityIsReq;
    /**
     * Focus of the shift-server list screen: 0 the list, 1 the command row.
     */
    static int ChallengeOneIdx;
    public static short[] Activity_pos;
	// --------------------------------公告----------------------------------------------------------------------------------------------------------------
	static int[] activity_curPage;
    static int[] activity_upPage;
    static int[] activity_downPage;
    //协议位置,runregistsuc()使用
    public static byte treaty_mainidx;
    /**
     * Set after the game-login data is loaded; isReqOtherBaseInfo() reads and clears it in one
     * call.
     */
    public static boolean isReqOtherBaseInfo;
    /**
     * Set when the login reply shows the unbound-phone prompt, so run answers that prompt with the
     * binding request instead of closing it as a plain tip.
     */
    static boolean isBingTip;
    /**
     * Result bytes read by invokeAccountLoginResult; any value not listed falls through to tip 10.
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
    public static byte RESULT_FAIL_BANNED = 9;
    private static final short[] resIds_inputAttr = {1751, 1743, 1744, 1746};
    private static final short[] resIds_buttons = {1769, 1762};
	/**
	 * 注册界面
	 */
	static String registListName = "registList";
    static String registCmdName = "registCmd";
    /*字段名: 0=账号, 1=密码*/
    static String[] registInput = {"", "", "", ""};
    /**
     * Toggled by registration command 5; regist stops with a notice while it is false.
     */
    static boolean agreeDeal = true;
    static final String inputAttr1 = SentenceExtraction.getSentenceByTitle(1369, "di_\u6ce8\u8d26\u53f7\u4e3a",
            null);
    static final String inputAttr2 = SentenceExtraction.getSentenceByTitle(1370, "di_\u6ce8\u5bc6\u7801\u4e3a",
            null);
    static final String inputAttr3 = SentenceExtraction.getSentenceByTitle(1371, "di_\u6ce8\u624b\u673a\u53f7",
            null);
    static final String inputAttr = SentenceExtraction.getSentenceByTitle(1372, "di_\u6807\u6ce8\u5185\u5bb9",
            null);
	static final String bindingAttr = SentenceExtraction.getSentenceByTitle(1373,
			"di_注请阅读", null);
    /**
     * Text shown on the registration-success screen, set by initRegistSUC and resetRegistPanel.
     */
    public static String registFeedBook = "";
    /**
     * Result bytes of initRegistResult; that method also treats a 4 as an existing account.
     */
    public static byte REG_RESULT_SUCCESS = 0;
    public static byte REG_RESULT_FAIL_ACCOUNT_EXISTED = 1;
    public static byte REG_RESULT_FAIL_ACCOUNT_NULL = 2;
    public static byte REG_RESULT_FAIL_ERROR_PWD = 3;
    public static byte REG_RESULT_FAIL_ERROR_SYSTEM = -100;
    static String treatyName = "\u300a\u4e09\u56fd\u4e89\u9738\u300b";
    public static final String[] userTreaty = {SentenceExtraction.getSentenceByTitle(1543,
            "re_\u8bf4\u660e\u7528\u6237\u534f\u8bae", new String[][]{{"\u6e38\u620f\u540d", "" + treatyName}})};
    /**
     * treatyPage is the page shown, 0 to treaty.length - 1.
     */
    public static byte treatyPage = 0;
    public static byte treatyMaxPg = 0;
    public static String[] treaty;
    //游戏设置状态 exit 退出游戏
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
    // 游戏设置
    static int[] Gameset = new int[17];
    /**
     * Tip 38 probes the network setup and tip 39 reports its outcome.
     */
    public static final byte TIPTIPE_HTTP_CONFIG = 38;
    static final byte TIPTIPE_HTTP_CONFIG_RESULT = 39;
    /**
     * Seventeen setting labels; index i matches GameSetStr[i] and Gameset[i].
     */
    static final String[] setName = {SentenceExtraction.getSentenceByTitle(1557, "di_\u8054\u7f51\u8bbe\u7f6e",
            null),
            SentenceExtraction.getSentenceByTitle(2729, "di_\u8d44\u6e90\u70b9\u63a8\u9001", null),
            SentenceExtraction.getSentenceByTitle(1559, "di_\u97f3\u4e50", null),
            SentenceExtraction.getSentenceByTitle(2730, "di_\u4f53\u529b\u63a8\u9001", null),
            SentenceExtraction.getSentenceByTitle(1558, "di_\u753b\u8d28\u8bbe\u7f6e", null),
            SentenceExtraction.getSentenceByTitle(2731, "di_\u62a2\u57ce\u63a8\u9001", null),
            SentenceExtraction.getSentenceByTitle(1564, "di_\u5730\u56fe\u56fe\u6807", null),
            SentenceExtraction.getSentenceByTitle(1568, "di_\u6218\u573a\u753b\u8d28", null),
            SentenceExtraction.getSentenceByTitle(1569, "di_\u6218\u573a\u663e\u793a", null),
            SentenceExtraction.getSentenceByTitle(1565, "di_\u5c01\u5730\u663e\u793a", null),
            SentenceExtraction.getSentenceByTitle(1563, "di_\u804a\u5929\u8bbe\u7f6e", null),
            SentenceExtraction.getSentenceByTitle(1566, "di_\u9ed8\u8ba4\u5c01\u5730", null),
            SentenceExtraction.getSentenceByTitle(1561, "di_\u5185\u5b58\u8bbe\u7f6e", null),
            SentenceExtraction.getSentenceByTitle(1567, "di_\u663e\u793a\u7ed1\u5b9a", null),
            SentenceExtraction.getSentenceByTitle(1562, "di_\u7f13\u5b58\u8bbe\u7f6e", null),
            SentenceExtraction.getSentenceByTitle(1560, "di_\u97f3\u6548", null),
            SentenceExtraction.getSentenceByTitle(2862, "di_\u5218\u6d77\u5c4f\u8bbe\u7f6e", null)};
    /**
     * When false, passlogin skips its checks of the account and password.
     */
    static boolean isCheck = true;
    /**
     * runShiftServer and drawShiftServer compare SHIFTSERVER_STATUS with bare numbers matching
     * these: list, character list, illustration, confirmation and success tip.
     */
    static final byte SHIFTSERVER_STATUS_SERVER = 0;
    static final byte SHIFTSERVER_STATUS_ROLES = 1;
    static final byte SHIFTSERVER_STATUS_IILU = 2;
    static final byte SHIFTSERVER_STATUS_CONFIRM = 3;
    static final byte SHIFTSERVER_STATUS_SUCCSS = 4;
    /**
     * A server's targetStatus value indexes states and STATE_COLOR, so it must stay within 0 to 4.
     */
    public static final int STATE_CLOSE = 0;
    public static final int STATE_MAINTAIN = 1;
    public static final int STATE_FULL = 2;
    public static final int STATE_BUSY = 3;
    public static final int STATE_WELL = 4;

	/**
	 * One row of option labels per setting; Gameset[i] indexes row i, and runSet wraps it back to
	 * 0 after the last label.
	 */
	static final String[][] GameSetStr = { { SentenceExtraction.getSentenceByTitle(1383, "di_自动", null), SentenceExtraction.getSentenceByTitle(1384, "di_直连", null), SentenceExtraction.getSentenceByTitle(1385, "di_代理", null) }, { SentenceExtraction.getSentenceByTitle(1386, "di_开", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) }, { SentenceExtraction.getSentenceByTitle(1386, "di_开", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) }, { SentenceExtraction.getSentenceByTitle(1386, "di_开", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) },
			{ SentenceExtraction.getSentenceByTitle(968, "di_高", null), SentenceExtraction.getSentenceByTitle(969, "di_中", null), SentenceExtraction.getSentenceByTitle(970, "di_低", null) }, { SentenceExtraction.getSentenceByTitle(1386, "di_开", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) }, { SentenceExtraction.getSentenceByTitle(1395, "di_全部", null), SentenceExtraction.getSentenceByTitle(1396, "di_部分", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) },
			{ SentenceExtraction.getSentenceByTitle(968, "di_高", null), SentenceExtraction.getSentenceByTitle(969, "di_中", null), SentenceExtraction.getSentenceByTitle(970, "di_低", null) }, { SentenceExtraction.getSentenceByTitle(968, "di_高", null), SentenceExtraction.getSentenceByTitle(969, "di_中", null), SentenceExtraction.getSentenceByTitle(970, "di_低", null) }, { SentenceExtraction.getSentenceByTitle(1395, "di_全部", null), SentenceExtraction.getSentenceByTitle(1396, "di_部分", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) },
			{ SentenceExtraction.getSentenceByTitle(1390, "di_全接收", null), SentenceExtraction.getSentenceByTitle(1391, "di_全不收", null), SentenceExtraction.getSentenceByTitle(1392, "di_关世界", null), SentenceExtraction.getSentenceByTitle(1393, "di_关国聊", null), SentenceExtraction.getSentenceByTitle(1394, "di_关公聊", null) }, { SentenceExtraction.getSentenceByTitle(1398, "di_场景", null), SentenceExtraction.getSentenceByTitle(1397, "di_列表", null) },
			{ SentenceExtraction.getSentenceByTitle(1388, "di_大", null), SentenceExtraction.getSentenceByTitle(969, "di_中", null), SentenceExtraction.getSentenceByTitle(1389, "di_小", null) }, { SentenceExtraction.getSentenceByTitle(1399, "di_显示", null), SentenceExtraction.getSentenceByTitle(1400, "di_不显示", null) }, { SentenceExtraction.getSentenceByTitle(1388, "di_大", null), SentenceExtraction.getSentenceByTitle(969, "di_中", null), SentenceExtraction.getSentenceByTitle(1389, "di_小", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) },
			{ SentenceExtraction.getSentenceByTitle(968, "di_高", null), SentenceExtraction.getSentenceByTitle(969, "di_中", null), SentenceExtraction.getSentenceByTitle(970, "di_低", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) }, { SentenceExtraction.getSentenceByTitle(1386, "di_开", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) } };
	// 按钮
	static short[] resIds_accManagerButtons = new short[] { 1720, 1718, 1722, 1762 };
	static final String[] dec_accManagerButtons = { "账号绑定", "修改密码", "找回密码", "返回" };
	static String accManagerListName = "accM";
	static String findPassIllu = SentenceExtraction.getSentenceByTitle(1546,"di_说明发送短息", null);

	// 账号绑定
	static short[] resIds_bindingMenuButtons = new short[] { 1751, 1743, 1746, 1725, 1723 };
	/** 绑定账号的三个输入框 */
	static String bindingAccount = "";// 账号
	static String bindingpassWord = "";
	static String bindingTelNum = "";
	static String bindingListName = "binding";
	/**
	 * Indices 0 to 2 are inputs and 3 and 4 commands; the find-password screen reuses names 0 and
	 * 1 for its input and return command.
	 */
	static String[] bindingCmdName = { "bInput1", "bInput2", "bInput3",
			"bindB1", "bindB2" };

	// 修改密码
	static short[] resIds_altPassWordMenu = { 1751, 1748, 1747, 1744, 1767,
			1762 };
	static String alterAcc = "";
	static String oldPassWord = "";
	static String newPassWord = "";
	static String surePassWord = "";
	static String alterPasswordListName = "alterPW";
	static String alterPasswordCmdName = "alterCmd";

	public static String helpinfo = SentenceExtraction.getSentenceByTitle(1547, "di_说明地图操作", null);
	static short[] resIds_helpButtons = {
			1665,
			1666,
			1667, 1668, 1669, 1762};
	//游戏帮助索引
	static String helpListName = "helpList";
	/**
	 * Help topic, 0 to 4, indexing resIds_helpButtons and HELP_STRINGS; -1 until runHelp picks a
	 * topic.
	 */
	static short helpTip = -1;
	static short[] resIds_helpOpButtons = new short[] { 1731, 1734,
                    1723 };
	static final String[] HELP_STRINGS = {
			"1",
			"2",
			"3", "4", "5"};
	//帮助选项索引
	static String helpOpListName = "helpOpList";

	//创建角色 状态索引
	static int createplayer_menuIdx = 0;

	// 男、女头像资源
	//角色游戏图片
	static short[] BOY_HEADIMAGES = {128, 129, 130, 131};
	static short[] GIRL_HEADIMAGES = new short[] { 132, 717, 718, 719 };

	//新建角色信息
	static short ROLE_SEX = 0;//0:女 1:男
	static short ROLE_IMAGE_IDX = 0;
	/**
	 * Resource of the chosen head, set when a head is activated; createPlayer sets it to 0 before
	 * sending.
	 */
	static short roleHeadResId = -1;
	/**
	 * Name typed on the create-player screen; createPlayer requires at least two characters and no
	 * space.
	 */
	static String ROLE_NAME = "";

	static boolean ROLE_IMAGE_ISSEL = false;

	/**
	 * Groups by index: 0 boy heads, 1 girl heads, 2 name input, 3 first button, 4 second button.
	 * Each entry is an {x, y} pair.
	 */
	//创建角色 坐标
	static short[][][] CreatePlayerMenuPoss = new short[5][][];
	//创建角色 宽高
	static short[][][] CreatePlayerMenuSize = new short[5][][];

	/**
	 * First head shown in each row; runCreatePlayer shifts it so the focused head stays visible.
	 */
	static int ShiftOffIdx = 0;

	/**
	 * Marker image drawn over the chosen head.
	 */
	private static short RESID_SELECT = 1657;

    /**
     * Chosen head, 0 to 7 across both rows, or -1 for none; initCreatePlayer starts it at a random
     * head, and createPlayer sends it as the head index.
     */
    private static int ShiftMenuChoosedIdx = -1;

	// 当前选择的国家
	static long selectCountryId = -1;

	/**游戏公告 选项*/
	static String ActivityList = "activity";
	/**公告详细内容*/
	static String info_ActivityDeta = "activityDetail";

	static String ActivityStr = "";

	/**
	 * 游戏选项
	 */
	//退出确认
	static boolean option_isexit = false;

	/**
	 * When true, invokeLoginResult reloads every script; initResourceUpdate and the download path
	 * set it.
	 */
	public static boolean isReloadScript = false;

	/**
	 * Messages indexed by tip type. The array reference is final, but runTip rewrites entries
	 * after a network-configuration probe.
	 */
	final static String[] tips = new String[] { SentenceExtraction.getSentenceByTitle(1458,
			"di_联网账号注册", null), SentenceExtraction.getSentenceByTitle(1459,
					"di_联网信息加载", null), SentenceExtraction.getSentenceByTitle(1484,
							"di_提示注册成功", null), SentenceExtraction.getSentenceByTitle(1470,
									"di_提示账密不空", null), SentenceExtraction.getSentenceByTitle(1473,
											"di_提示账密不同", null), SentenceExtraction.getSentenceByTitle(1481,
													"di_提示新密6位", null), SentenceExtraction.getSentenceByTitle(1485,
															"di_提示网异注败", null), SentenceExtraction.getSentenceByTitle(1486,
																	"di_提示网异登败", null), SentenceExtraction.getSentenceByTitle(1487,
																			"di_提示用户不在", null), SentenceExtraction.getSentenceByTitle(1488,
																					"di_提示密码错误", null), SentenceExtraction.getSentenceByTitle(1489,
																							"di_提示登败未知", null), SentenceExtraction.getSentenceByTitle(1490,
																									"di_提示注败名在", null), SentenceExtraction.getSentenceByTitle(1460,
																											"di_联网系统发送", null), SentenceExtraction.getSentenceByTitle(1491,
																													"di_提示绑定成功", null), SentenceExtraction.getSentenceByTitle(1461,
																															"di_联网创建角色", null), SentenceExtraction.getSentenceByTitle(1492,
																																	"di_提示名不符", null), SentenceExtraction.getSentenceByTitle(1493,
																																			"di_提示选择头像", null), SentenceExtraction.getSentenceByTitle(1494,
																																					"di_提示网异创败", null), SentenceExtraction.getSentenceByTitle(1495,
																																							"di_提示角色创成", null), SentenceExtraction.getSentenceByTitle(1496,
																																									"di_提示创败名不", null), SentenceExtraction.getSentenceByTitle(1497,
																																											"di_提示创败已在", null), SentenceExtraction.getSentenceByTitle(1498,
																																													"di_提示创败上限", null), SentenceExtraction.getSentenceByTitle(1499,
																																															"di_提示创败未知", null), SentenceExtraction.getSentenceByTitle(1500,
																																																	"di_提示当前选国", null), SentenceExtraction.getSentenceByTitle(1501,
																																																			"di_提示加国家中", null), SentenceExtraction.getSentenceByTitle(1502,
																																																					"di_提示申加失败", null), SentenceExtraction.getSentenceByTitle(1503,
																																																							"di_提示重新申请", null), SentenceExtraction.getSentenceByTitle(1504,
																																																									"di_提示败国不在", null), SentenceExtraction.getSentenceByTitle(1505,
																																																											"di_提示通行证登", null), "客户端版本过低，是否前去下载最新的客户端", SentenceExtraction.getSentenceByTitle(1462,
																																																					"di_联网国家详细", null), SentenceExtraction.getSentenceByTitle(1506,
																																																							"di_提示账密错误", null), SentenceExtraction.getSentenceByTitle(1507,
																																																									"di_提示服关重选", null), SentenceExtraction.getSentenceByTitle(1508,
																																																											"di_提示服维重选", null), SentenceExtraction.getSentenceByTitle(1509,
																																																													"di_提示服满重选", null), SentenceExtraction.getSentenceByTitle(1510,
																																																															"di_提示网络异常", null), SentenceExtraction.getSentenceByTitle(1463,
																																																																	"di_联网地图加载", null), SentenceExtraction.getSentenceByTitle(1511,
																																																																			"di_提示登败重登", null), SentenceExtraction.getSentenceByTitle(1464,
																																																																					"di_联网适配网络", null), SentenceExtraction.getSentenceByTitle(1512,
																																																																							"di_提示配置失败", null), SentenceExtraction.getSentenceByTitle(1289,
																																																																									"di_联网小于2位", null) };
	/**
	 * 1 marks a waiting tip: initTip gives it the 40000 value and it has no buttons, and runTip
	 * replaces such a tip with its failure tip when runNormalTip returns 200.
	 */
	static final byte[] tipTypes = new byte[]{
		/* 0*/1,1,0,0,0,0,0,0,0,0,
		/*10*/0,0,1,0,1,0,0,0,0,0,
		/*20*/0,0,0,0,1,0,0,0,1,0,
		/*30*/1,0,0,0,0,0,1,0,1,0,
		/*40*/0,
	};
	/**
	 * Button resource ids per tip type; initTip names each command after its id as a string, and a
	 * null entry gives a tip with no buttons.
	 */
	final static short[][] tipButtons = new short[][] { null, null, { 1729 }, { 1729 }, { 1729 }, { 0 }, { 1729 }, { 1729 }, { 0 }, { 1729 }, { 1729 }, { 1729 }, null, { 1729 }, null, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729, 1723 },
			null, { 1729 }, { 1729 }, { 1729 }, null, { 1729, 1723 }, null, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, null, { 1729 }, null, { 1729 }, { 1729 } };
	/**
	 * Selected-state images for the same buttons, paired by index with tipButtons.
	 */
	final static short[][] tipSelectButtons = new short[][] { null, null, { 1729 }, { 1729 }, { 1729 }, { 0 }, { 1729 }, { 1729 }, { 0 }, { 1729 }, { 1729 }, { 1729 }, null, { 1729 }, null, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729, 1723 },
			null, { 1729 }, { 1729 }, { 1729 }, null, { 1729, 1723 }, null, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, null, { 1729 }, null, { 1729 }, { 1729 } };

	/**
	 * Tip shown over the current screen, or -1 for none; while it is non-negative, run handles
	 * only the tip.
	 */
	static int tipType = -1;
	/**
	 * Screen that sub-screens return to when they close; for tip 39 it names the pending action
	 * instead: 0 passport login, 1 guest registration, 2 registration.
	 */
	public static int tempstatus = -1;

	/**
	 * Set by initPrititionItem so the next drawLoginPartition records its output into the back
	 * buffer once and then clears the flag.
	 */
	static boolean isPartitionImage = false;

	static String updateUrl = "";

    /**
	 * 	0.切区 1.切人
	 */
    static byte SHIFTSERVER_STATUS = 0;

	/**
	 * Colours paired by index with states, for the server-state tags.
	 */
	final static int[] STATE_COLOR = new int[] { UIHandler.SysFontColor[2],
            UIHandler.SysFontColor[2], 0xff0000, 0xffff00, 0x00ff00 };
	static String[] states = new String[] { "[关闭]", "[" + SentenceExtraction.getSentenceByTitle(1448, "di_维护",
					null) + "]", "[" + SentenceExtraction.getSentenceByTitle(1449, "di_爆满",
							null) + "]", "[" + SentenceExtraction.getSentenceByTitle(1450, "di_繁忙",
									null) + "]", "[" + SentenceExtraction.getSentenceByTitle(1215, "di_良好",
											null) + "]" };

	/**
	 * Cached illustration texts; runAccountManager shows a cached text directly and requests it
	 * only while the cache is empty.
	 */
	public static String bindInfo = "";
	public static String resetPassInfo = "";

	/**
	 * Raw reply of reqIsRealName.
	 */
	public static String isNeedRealName = "";
	/**
	 * reqPearlUrl and reqPearlValidate do nothing while this is false.
	 */
	public static boolean isNeedPearl = false;
	/**
	 * Set by respPearlValidate on a successful reply; every later pearl request checks it.
	 */
	public static boolean isPearlPopular = false;
    /**
     * Pearl requests deferred for lack of an e-mail address: bit 1 loading, bit 2 activate-twice,
     * bit 4 role; runWaitPearl retries one of them per call.
     */
    public static int isPearlWaitForSend = 0;
	/**
	 * Keeps reqPearlLoading to a single send.
	 */
	static boolean isLoadingSend = false;
	/**
	 * Both activation requests require it; reqPearlActivateTwice clears it after sending.
	 */
	public static boolean isMustActivie = false;

	/** 根据激活码激活 */
	public static int activityAcc() {
		// Sends the code with reqCodeLogin and the flag true and shows a waiting tip naming the
		// code, then returns 1 so status 61 ends. A null or empty code shows a notice and returns
		// -1, which keeps the code screen open.
		if (activityACC_code != null && !activityACC_code.equals("")) {
			reqCodeLogin(activityACC_code, true);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1445, "di_激活码",
					null) + ":" + activityACC_code + "\n"
					+ SentenceExtraction.getSentenceByTitle(1446, "di_正在激活",
							null));
			return 1;
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1520,
					"di_提示激活码空", null));
		}
		return -1;
	}

	/** 绑定账号 */
	static void bindingAccount() {
		// Starts at tip 3 and only moves on when both fields are filled: tip 12, a waiting tip, or
		// tip 5 when the password is under six characters. Example: a filled account and a
		// five-character password give tip 5.
		int tipType = 3;
		if (!bindingAccount.equals("") && !bindingpassWord.equals("")) {
			tipType = 12;
			if (bindingpassWord.length() < 6) {
				tipType = 5;
			}
		}

		Login.initTip(tipType);
	}

	static void chooseCountry() {
		// Packet 4107 carries the chosen country id as one long; tip 24 then waits for
		// invokeChooseCountryResult.
		PacketBuffer.addSendPacket((short) 4107, getCountryChooseData(selectCountryId));
		Login.initTip(24);
	}

	/**
	 * Server key recorded by reqPearlRole; reqPearlEnter sends its enter message only when the
	 * current server key equals it.
	 */
	public static String isFromCreateRoleKey = null;

	/** 选择分区菜单 */
	static int choosedPritition() {
		// Focus 1 is the command row: command 0 opens page 1 of the announcements after dropping
		// any cached page, command 1 goes back to the main menu and frees the server tables.
		if (PartitionMenu_idx == 1) {
			byte selectIdx = CommandList.getSelectIdx("LoginPartition");
			if (selectIdx == 0) {
				status = 50;
				annoice_curpage = 1;

				destroyActivity();
				initActivityList();
			} else if (selectIdx == 1) {
				initMainMenu();
				destroyPassportInfo();
			}

		} else if (PartitionMenu_idx == 0 || PartitionMenu_idx == 2) {

			// Focus 0 enters the highlighted server of tab target_Idx; focus 2 enters the first
			// recent server, the [0][0] entry of each table.
			int selectIdx = ItemList.getSelectIdx("LoginPartition");

			String miniClientKey;
			int miniVersion;
			int lastVersion;
			String shiftServerURL;
			String resURL;
			String[] resKeys;
			byte targetState;
			String clientURL;
			// 取第一个目标，列表为空时不处理
			if (PartitionMenu_idx == 2) {
				if (targetName == null || targetName[0] == null
						|| targetName[0].length == 0) {
					return -1;
				}
				miniClientKey = targetId[0][0];
				curTargetKey = targetKey[0][0];
				miniVersion = miniClientVersion[0][0];
				lastVersion = lastClientVersion[0][0];
				shiftServerURL = targetURL[0][0];
				resURL = resourceURL[0][0];
				resKeys = resPaths[0][0];
				targetState = targetStatus[0][0];
				clientURL = clientUpdateURL[0][0];
			} else {
				miniClientKey = targetId[target_Idx][selectIdx];
				curTargetKey = targetKey[target_Idx][selectIdx];
				miniVersion = miniClientVersion[target_Idx][selectIdx];
				lastVersion = lastClientVersion[target_Idx][selectIdx];
				shiftServerURL = targetURL[target_Idx][selectIdx];
				resURL = resourceURL[target_Idx][selectIdx];
				resKeys = resPaths[target_Idx][selectIdx];
				targetState = targetStatus[target_Idx][selectIdx];
				clientURL = clientUpdateURL[target_Idx][selectIdx];
			}
			// The resource and client-update URLs are recorded before the checks, whichever branch
			// follows.
			GameDef.setResourceHttpUrl(resURL);
			GameDef.setClientUpdataHttpUrl(clientURL);
			// A server needing a newer client than GameDef's version shows tip 29, whose OK
			// requests the client-update address. Otherwise state 0 starts the shift-server flow
			// for this server, and any other state goes to setForLogin.
			if (miniVersion > GameDef.getVersion()) {
				initTip(29);
			} else {
				if (targetState == 0) {
					GameDef.setShiftServerHttpUrl(shiftServerURL);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1465,
									"di_联网转服角色", null));
					reqShiftServerRole(Login.curTargetKey);
				} else {
					setForLogin(miniClientKey, miniVersion, lastVersion,
							shiftServerURL, resURL, resKeys, targetState);
				}
			}
		}
		// Every path returns -1; runLoginPartition passes this value on.
		return -1;
	}

	/** 创建新角色 */
	static void createPlayer() {
		// An empty name or one holding a space shows tip 15 and moves the focus to the name input,
		// index 8 with four heads per row.
		if (ROLE_NAME.equals("") || ROLE_NAME.indexOf(" ") >= 0) {
			Login.initTip(15);
			createplayer_menuIdx = CreatePlayerMenuPoss[0].length
					+ CreatePlayerMenuPoss[1].length;
			return;
		}
		// 角色名字不足2位
		if (ROLE_NAME.length() < 2) {
			// A one-character name gets tip 40 and the same focus move.
			initTip(40);
			createplayer_menuIdx = CreatePlayerMenuPoss[0].length
					+ CreatePlayerMenuPoss[1].length;
			return;
		}

		// With no head chosen, tip 16 is shown and the focus goes back to the first head.
		if (ShiftMenuChoosedIdx == -1) {
			initTip(16);
			createplayer_menuIdx = 0;
		} else {
			roleHeadResId = 0;

			// Indices below the first row's length are boy heads and give sex 1; the next four
			// give sex 0.
			if (ShiftMenuChoosedIdx < CreatePlayerMenuPoss[0].length) {
				ROLE_SEX = 1;
			} else if (ShiftMenuChoosedIdx < CreatePlayerMenuPoss[0].length
					+ CreatePlayerMenuPoss[1].length) {
				ROLE_SEX = 0;
			}
			// Packet 4102 carries the name, the sex and the 0 to 7 head index; tip 14 then waits
			// for invokeCreatePlayerResult.
			PacketBuffer.addSendPacket(
					(short) 4102, PacketType
					.getCharactorCreateData(ROLE_NAME, (byte) ROLE_SEX,
							ShiftMenuChoosedIdx));

			Login.initTip(14);
		}
	}

	static void destroyAccountBinding() {
	}


	public static void destroy() {
		// Frees every resource image and both named background images; screens reload what they
		// draw.
		BaseRes.clearAllImg();
		BasePaint.clearImage("loginBakImage");
		BasePaint.clearImage(MainMenu.MAINMENUBAKNAME);
	}
	
	public static void destroyActivityAccount() {
		// Drops the layout arrays and the code input's rolling text; initActivityAccount must run
		// again before the code box is drawn.
		activityACC_btn = null;
		activityACC_box = null;
		RollField.destroy("activityAcc");
	}
	
	public static void drawActivityAccount() {
		// Draws the title bar, the frame, the prompt, the OK and close commands and the code
		// input, then a focus box around activityACC_btn[activityACC_IDX]. The code rolls only
		// when it is wider than the input less 10 pixels.
		UtilAPI.drawButton(activityACC_box[0],activityACC_box[1], 9,activityACC_box[2], 3817, false);
		UtilAPI.drawBox(4, activityACC_box[0], activityACC_box[1] + UtilAPI.getButtonHeight(9),activityACC_box[2], activityACC_box[3] - UtilAPI.getButtonHeight(9));
		UtilAPI.drawStokeTextRect(SentenceExtraction.getSentenceByTitle(1444, "di_您的激活码", null), 5 + activityACC_box[0], 5 + activityACC_box[1] + UtilAPI.getButtonHeight(9), 5 + activityACC_box[0], 5 + activityACC_box[1] + UtilAPI.getButtonHeight(9), activityACC_box[2], activityACC_box[3], UIHandler.SysFontColor[0], 0);

		UtilAPI.drawButton(activityACC_btn[1][0], activityACC_btn[1][1], 8, activityACC_btn[1][2],3818, activityACC_IDX == 1);
		UtilAPI.drawButton(activityACC_btn[2][0], activityACC_btn[2][1], 8, activityACC_btn[2][2], 2547, activityACC_IDX == 2);

		UtilAPI.drawBox(5, activityACC_btn[0][0], activityACC_btn[0][1], activityACC_btn[0][2], activityACC_btn[0][3]);
		RollField.draw("activityAcc", activityACC_code, activityACC_btn[0][0] + 5, activityACC_btn[0][1] + (activityACC_btn[0][3] - UIHandler.FontH) / 2, activityACC_btn[0][2],BasePaint.getStringWidth(activityACC_code) >= (activityACC_btn[0][2] - 10), UIHandler.SysFontColor[0]);
		UtilAPI.drawBox(3, activityACC_btn[activityACC_IDX][0] - 2, activityACC_btn[activityACC_IDX][1] - 2,activityACC_btn[activityACC_IDX][2] + 4, activityACC_btn[activityACC_IDX][3] + 4);
	}
	public static void draw() {
		// Every screen except 0, 28, 30, 32 and 38 starts from the captured back-buffer image,
		// dimmed by a translucent fill unless the buffer reports state 1.
		if (status != 0 && status != 28 && status != 32 && status != 30 && status != 38) {
			UIHandler.drawBakBufImage();
			if (UIHandler.getIsDrawBufImage() != 1) {
				BasePaint.fillAlphaRect(0, 30, 0, 0,BaseUtil.getScreenW(), BaseUtil.getScreenH());
			}
		}
		if (status == 0) {
			// Status 0 hands the screen to the channel login: two channel ids use UcPay, all
			// others UcChannel.
			if (!Properties.getChannelSecondId().equals("UCZBIOS") && !Properties.getChannelSecondId().equals("UCDWSGIOS")) {
				UcChannel.checkConfigStep();
			} else {
				UcPay.onUcInit();
			}
		} else if (status == 4) {
			drawRegist();
		} else if (status == 30) {
			drawCreatePlayer();
		} else if (status == 32) {
			drawCountry();
		} else if (status == 8) {
			drawAccountManager();
		} else if (status == 20) {
			CountryPanel.drawIllustration(null, (short) 3081);
		} else if (status == 21) {
			drawHelpOption();
		} else if (status == 9) {
			drawAccountBinding();
		} else if (status == 10) {
			drawAlterPassword();
		} else if (status == 28) {
			drawLoginPartition();
		} else if (status == 34) {
			drawAccountFindPass();
		} else if (status == 36) {
			drawGameSet();
		} else if (status == 40) {
			drawResourceUpdate();
		} else if (status == 38) {
			// Status 38 draws between the capture and end calls, so its output becomes the
			// back-buffer image the other statuses start from.
			UIHandler.captureBakBufImage();
			drawOption();
			UIHandler.endBakBufImage();
		} else if (status == 42) {
			drawUserTreaty((short) 3306);
		} else if (status == 44) {
			CountryPanel.drawIllustration(SentenceExtraction.getSentenceByTitle(2189, "di_游戏关于",null), (short) -1);
		} else if (status == 46) {
			drawRegistSUC();
		} else if (status == 48) {
			UtilAPI.drawComTip();
		} else if (status == 50) {
			drawActivityList();
		} else if (status == 52) {
			drawActivityDetail();
		} else if (status == 53) {
			UtilAPI.drawComTip();
		} else if (status == 54) {
			drawCharators();
		} else if (status == 55) {
			UtilAPI.drawComTip();
		} else if (status == 56) {
			DangleY.drawLogin();
		} else if (status == 58) {
			drawShiftServer();
		} else if (status == 59) {
			UIHandler.drawIllu();
		} else if (status == 60) {
			UIHandler.drawIllu();

		} else if (status == 61) {
			// Status 61 keeps the partition screen visible, dims it and draws the activation-code
			// box on top.
			drawLoginPartition();
			BasePaint.fillAlphaRect(UIHandler.SysFontColor[2], 50, 0,0,BaseUtil.getScreenW(),BaseUtil.getScreenH());
			drawActivityAccount();

		}
		// Tips are drawn last so they cover the screen; a pending tipType wins over UtilAPI's
		// common tip.
		if (tipType >= 0) {
			drawTip();
		}else if(UtilAPI.isTip()){
			BasePaint.fillAlphaRect(0, 30, 0, 0,BaseUtil.getScreenW(), BaseUtil.getScreenH());
			UtilAPI.drawComTip();
		}
	}

	static void destroyRegist() {
	}

	static void destroyCreatePlayer() {
	}

	// 帐号管理
	static void destroyAccountManager() {
	}

	static void drawAccountManager() {
		// Draws the shared background and then the four manager commands built by
		// initAccountManager.
		drawLoginGeneralBak(1627);
		CommandList.draw(accManagerListName, true, true);
	}

	static void destroyChooseCountry() {
	}

	static void destroyHelp() {
	}

	static void destroyHelpOption() {
	}

	static void destroySetting() {
	}

	static void destroyMainMenu() {
	}

	static void destroyForgetPassword() {
	}

	static void destroyGameCommunity() {
	}

	static void drawAccountBinding() {
		drawLoginGeneralBak(1635);
		CommandList.draw(bindingListName, true, false);
		// Each of the three inputs gets its label centred on the command height and an input box
		// offset by the phone label's width plus 4, so all three boxes line up.
		for (int i = 0; i < 3; i++) {
			int x = CommandList.getGroupCmdPosX(bindingListName,
					bindingCmdName[i]);
			int y = CommandList.getGroupCmdPosY(bindingListName,
					bindingCmdName[i]);
			int titleW = Command.getCmdWidth(bindingCmdName[i]);
			int titleH = Command.getCmdHeight(bindingCmdName[i]);
			short menuImageId = resIds_bindingMenuButtons[i];
			String text = "";
			if (i == 0) {
				text = bindingAccount;
			} else if (i == 1) {
				// Off platform 3 any non-empty password shows six stars whatever its length;
				// platform 3 shows one star per character.
				text = bindingpassWord.equals("") ? "" : "******";
				if (BaseExt.getCurPatForm() == 3) {
					text = "";
					for (int j = 0; j < bindingpassWord.length(); j++) {
						text += "*";
					}
				}
			} else if (i == 2) {
				text = bindingTelNum;
			}
			BaseRes.drawPng(menuImageId, x, y
					+ (titleH - BaseRes.getResHeight(menuImageId, 0)) / 2, 0);
			int dx = 4
					+ BaseRes.getResWidth(resIds_bindingMenuButtons[2], 0)
					+ x;
			int dy = y;
			int dw = titleW;
			int dh = titleH;
			boolean isFocus = accBindMenuIdx == i ? true : false;
			UtilAPI.drawInput(dx, dy, dw, dh, text, isFocus);
		}
		// The note starts 20 pixels below the last command and spans the panel width less 30.
		int x = CommandList.getGroupCmdPosX(bindingListName, bindingCmdName[0]);
		int h = BaseUtil.getScreenH();
		int by = CommandList.getGroupCmdPosY(bindingListName,
				bindingCmdName[4]) + 20;
		UtilAPI.drawStokeTextRect("\n" + bindingAttr, x, by, x, by,
				boxW - 30, h / 2, 0x84DFD6, 0x4D18);
		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1404,
				"di_绑定说明", null), x, by, 0xFF6408, 0x4A0808, 0);
		// While the send confirmation is open, it is drawn over a dimmed screen.
		if (isReadSend) {
			BasePaint.fillAlphaRect(0x1A2A02, 80, 0, 0,
					BaseUtil.getScreenW(), BaseUtil.getScreenH());
			UtilAPI.drawComTip();
		}
	}

	public static void drawAccountFindPass() {
		drawLoginGeneralBak(1635);
		CommandList.draw(bindingListName, true, false);
		int x = CommandList.getGroupCmdPosX(bindingListName, bindingCmdName[0]);
		int y = CommandList.getGroupCmdPosY(bindingListName, bindingCmdName[0]);
		int titleW = Command.getCmdWidth(bindingCmdName[0]);
		int titleH = Command.getCmdHeight(bindingCmdName[0]);
		// Only the account input is drawn here; the two commands come from CommandList.draw.
		BaseRes.drawPng(1751, x, y
				+ (titleH - BaseRes.getResHeight(1751, 0)) / 2, 0);
		UtilAPI.drawInput(x + BaseRes.getResWidth(1751, 0) + 4, y, titleW,
				titleH, findPassAccount, accBindMenuIdx == 0);
		int textX = CommandList.getGroupCmdPosX(bindingListName, bindingCmdName[0]);
		int h = BaseUtil.getScreenH();
		// The note starts 20 pixels below mid-screen.
		int by = h / 2 + 20;
		UtilAPI.drawStokeTextRect("\n" + findPassIllu, textX, by, textX, by,
				boxW - 30, h / 2, 0x84DFD6, 0x4D18);
		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1403,
				"di_找回密码说明", null), textX, by, 0xFF6408, 0x4A0808, 0);
		if (isReadSend) {
			BasePaint.fillAlphaRect(0x1A2A02, 80, 0, 0,
					BaseUtil.getScreenW(), BaseUtil.getScreenH());
			UtilAPI.drawComTip();
		}
	}

	static void destroyActivity() {
		// Clearing the titles makes the next initActivityList fetch its page from the server.
		annoice_title = null;
		ActivityLength = 0;
	}

	static void drawActivityList() {
		// Null titles mean the page is still being fetched, so an empty list shows a requesting
		// text instead of the empty-list text.
		boolean b = (annoice_title == null);
		UIHandler.drawComSecondUI((short) 8290);
		short x = Activity_pos[0];
		short y = Activity_pos[1];
		short w = Activity_pos[2];
		short h = Activity_pos[3];
		if (ItemList.getItemNum(ActivityList) <= 0) {
			UtilAPI.drawBox(5, x, y, w, h);
			UtilAPI.drawStokeText(
					b ? SentenceExtraction.getSentenceByTitle(219, "di_请求中",
							null) : SentenceExtraction.getSentenceByTitle(5,
							"di_列表为空", null), x + 5, y + 10, 0x7EF8C3, 0, 0);
		} else {
			int ButtonW = BaseUtil.getScreenW() - UtilAPI.ComSecondUI_X * 2
					- 20;
			UtilAPI.drawButton(x, UtilAPI.ComSecondUI_Y
					+ UtilAPI.ComSecondUI_H - 2 - BH - BH / 2,
					10, ButtonW, "",
					false);
			// 滚动条
			ItemList.drawScroll(ActivityList, x + w, y, h);
			// Row height is the list's total height divided by its row count, less 3 pixels of
			// gap; 300 pixels over 5 rows gives 57. Rows wholly above or below the viewport are
			// skipped.
			int heith = ItemList.getPosInfo(ActivityList)[5]
					/ ItemList.getItemNum(ActivityList) - 3;
			short scrollY = ItemList.getPosInfo(ActivityList)[4];
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w, h);

			for (int i = 0; i < ItemList.getItemNum(ActivityList); i++) {
				String time = "("
						+ SentenceExtraction.getSentenceByTitle(121, "di_开始时间",
								null) + annoice_start[i]
						+ "    "
						+ SentenceExtraction.getSentenceByTitle(1405, "di_结束时间",
								null) + annoice_end[i] + ")";
				int scrollW = ItemList.getItemPos(ActivityList, i);
				if ((scrollW + heith - scrollY) <= 0 || (scrollW - scrollY) > h)// 超出范围
					continue;
				boolean isSelect = (ItemList.getSelectIdx(ActivityList) == i && ActivityIdx == 0);
				UtilAPI.drawBox(5, x, y + scrollW - scrollY, w, heith);
				UtilAPI.drawString(i + 1 + "、" + annoice_title[i], x + 5,
						(y + y + heith - FontH * 2) / 2 + scrollW - scrollY, 0,
						0x339999);
				// The time range rolls only in the selected row and only when it is wider than the
				// row less 10 pixels.
				RollField.draw("ActivityTime" + i,time, x + 5,
						(y + y + heith - FontH * 2) / 2 + scrollW - scrollY
								+ FontH, w - 10, isSelect?(w - 10 < BasePaint.getStringWidth(time)):false, 0x32C859);
				if (isSelect) {
					UtilAPI.drawBox(3, x - 2, y + scrollW - 3 - scrollY,
							w + 4, heith + 6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		UtilAPI.drawButton(activity_return[0],
				activity_return[1], 8,
				activity_return[2], 2547, ActivityIdx == 4);
		UtilAPI.drawButton(activity_upPage[0],
				activity_upPage[1], 8,
				activity_upPage[2], 2612, ActivityIdx == 1);
		UtilAPI.drawButton(activity_downPage[0],
				activity_downPage[1], 8,
				activity_downPage[2], 2617, ActivityIdx == 3);
		// The page command's label is current page over page count, for example 2/5.
		UtilAPI.drawButton(activity_curPage[0],
				activity_curPage[1], 8,
				activity_curPage[2], annoice_curpage + "/"
						+ annoice_pagemax, ActivityIdx == 2);
	}

	static void drawActivityDetail() {
		UIHandler.drawComSecondUI((short) 3259);
		int x = UtilAPI.ComSecondUI_X + 5;
		int y = UtilAPI.ComSecondUI_CONTENT_Y + 5;
		// Title row first, FONT_H + 6 high; the content panel follows 11 pixels lower and takes
		// the rest of BOX_H.
		UtilAPI.drawBox(5, x, y, BOX_W, FONT_H + 6);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1661, "di_标题",
				null)
				+ "："
				+ annoice_title[ActivitySelect],
				x + 5, y + 3, 0, UIHandler.SysFontColor[0]);// 标题
		y += FONT_H + 11;
		UtilAPI.drawBox(5, x, y, BOX_W, BOX_H - (FONT_H + 11));
		InfoPanel.drawScroll(info_ActivityDeta, BOX_W + x - 7,
				y + 5, BOX_H - (FONT_H + 11)
						- 10);

		String ActivityDetail = SentenceExtraction.getSentenceByTitle(1406,"di_内容取失败", null);
		// The text is drawn shifted up by the panel's scroll offset and clipped to the panel; an
		// error text replaces a missing ActivityStr.
		short off = InfoPanel.getPosInfo(info_ActivityDeta)[5];
		BasePaint.drawStringRect(ActivityStr != null ? ActivityStr
				: ActivityDetail, x + 5, y
				+ 5 - off, x + 5,
				y + 5, BOX_W - 10, BOX_H
						- (FONT_H + 11) - 10);
		y += BOX_H + 5;
		CommandList.draw("sysDetail", ActivityDeta_Idx == 1, true);
	}
	// --------------------------------------------------------------------------------------------------------------------------------------------

	static void destroyAlterPassword() {
	}

	public static void destroyPassportInfo() {
		// Drops the per-server tables; targetKey and the type arrays are kept.
		targetId = null;
		targetName = null;
		targetURL = null;
		targetStatus = null;
		miniClientVersion = null;
		clientUpdateURL = null;
		clientType = null;
		resourceURL = null;
		resPaths = null;
		serverVersion = null;
	}

	static void drawAlterPassword() {
		drawLoginGeneralBak(1633);
		// Masking follows the same rule as the binding screen: six stars off platform 3, one per
		// character on platform 3.
		String passOld = oldPassWord.equals("") ? "" : "******";
		String passNew = newPassWord.equals("") ? "" : "******";
		String passConfirm = surePassWord.equals("") ? "" : "******";
		if (BaseExt.getCurPatForm() == 3) {
			passOld = "";
			for (int i = 0; i < oldPassWord.length(); i++) {
				passOld += "*";
			}
			passNew = "";
			for (int i = 0; i < newPassWord.length(); i++) {
				passNew += "*";
			}
			passConfirm = "";
			for (int i = 0; i < surePassWord.length(); i++) {
				passConfirm += "*";
			}
		}
		// Values in command order, so btnIdx indexes both the text and the label resource.
		String[] showPass = { alterAcc, passOld, passNew, passConfirm };
		for (int btnIdx = 0; btnIdx < 4; btnIdx++) {
			String cmdName = alterPasswordCmdName + btnIdx;
			int x = CommandList.getGroupCmdPosX(alterPasswordListName, cmdName);
			int y = CommandList.getGroupCmdPosY(alterPasswordListName, cmdName);
			int w = Command.getCmdWidth(cmdName);
			int h = Command.getCmdHeight(cmdName);
			short resId = resIds_altPassWordMenu[btnIdx];
			// Labels are drawn to the left of the input so that they end at its x.
			BaseRes.drawPng(resId, x - BaseRes.getResWidth(resId, 0),
					y + (h - BaseRes.getResHeight(resId, 0)) / 2, 0); // 标签
			String text = showPass[btnIdx];
			UtilAPI.drawInput(x, y - 4, w, h, text, btnIdx == alertPassMenuIdx);// 文字框
		}
		if (!Properties.getChannelSecondId().equals("UCZBIOS") && Properties.getChannelSecondId().equals("UCDWSGIOS")) {
		}
		CommandList.draw(alterPasswordListName, true, true);
	}

	public static void drawCharators() {
		// Background image centred on the screen, then the main box, the title bar and the list
		// frame.
		BaseRes.drawPng(1622, (SW - BaseRes.getResWidth(1622, 0))/2, (SH - BaseRes.getResHeight(1622, 0))/2, 0);
		UtilAPI.drawBox(1, boxX, boxY, boxW, boxH);

		UtilAPI.drawButton(UtilAPI.ComSecondUI_X, UtilAPI.ComSecondUI_Y, 9,
				UtilAPI.ComSecondUI_W, 3299, false);

		UtilAPI.drawBox(4, UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y + UtilAPI.getButtonHeight(9),
				UtilAPI.ComSecondUI_W, UtilAPI.ComSecondUI_H
						- UtilAPI.getButtonHeight(9));
		// 画底部命令
		CommandList.draw("charators", charators_mainidx == 1, true);

		// charators_mainidx =0 人物列表的动作有效
		short x, y, w, h;
		x = ItemList.getPosInfo("charators")[0];
		y = ItemList.getPosInfo("charators")[1];
		w = ItemList.getPosInfo("charators")[2];
		h = ItemList.getPosInfo("charators")[3];

		if (ItemList.getItemNum("charators") <= 0) {
			// 画带操作的列表
			UtilAPI.drawBox(5, x, y, w, h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,
					"di_列表为空", null), x + 5, y + 10, 0x7EF8C3, 0, 0);

		} else {
			ItemList.drawScroll("charators", x + w, y, h);
			// 每一项的高度
			int itemH = ItemList.getPosInfo("charators")[5]
					/ ItemList.getItemNum("charators") - 3;
			// 显示起始点
			short scrollPos = ItemList.getPosInfo("charators")[4];
			int[] tmpClip = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w, h);

			int img_width;
			for (int i = 0; i < ItemList.getItemNum("charators"); i++) {
				int itemY = ItemList.getItemPos("charators", i);
				// Rows wholly outside the visible window are skipped.
				if (itemY + itemH - scrollPos <= 0 || itemY - scrollPos > h)
					continue;

				boolean selected = (ItemList.getSelectIdx("charators") == i && charators_mainidx == 0);
				UtilAPI.drawBox(5, x, y + itemY - scrollPos, w, itemH);

				// 描名字等级已经
				int drawY = y - scrollPos + itemY;

				// 头像
				short tmpImgIdx = UtilAPI.getAsynchronousIcon(
						preC_head[i], 0);
				// The icon id returned by UtilAPI.getAsynchronousIcon is the one measured and
				// drawn.
				img_width = BaseRes.getResWidth(tmpImgIdx, 0);
				
				BaseRes.drawPng(tmpImgIdx, x + 5, drawY + (itemH - BaseRes.getResHeight(tmpImgIdx, 0)) / 2, 0);

				// A null country name, as left by the shift-server role reply, draws name and
				// level on one centred line; otherwise country and flag go on a second line at
				// half the row height.
				if (preC_countryNm[i] != null) {
					//名字、等级
					UtilAPI.drawStokeText(preC_Name[i]
							+ "("
							+ preC_level[i]
							+ SentenceExtraction.getSentenceByTitle(1586,
									"di_级", null) + ")", x + img_width + 15,
							drawY, 0x7EF8C3, 0, 0);
					//国家
					UtilAPI.drawStokeText(preC_countryNm[i]
							+ "(" + preC_flag[i] + ")", x + img_width + 15,
                       drawY + itemH / 2, 0x339999, 0, 0);
				} else {
					//名字、等级
					UtilAPI.drawStokeText(preC_Name[i]
							+ "("
							+ preC_level[i]
							+ SentenceExtraction.getSentenceByTitle(1586,
									"di_级", null) + ")", x + img_width + 15,
							drawY + (itemH - FONT_H) / 2, 0x7EF8C3, 0, 0);

				}

				if (selected) {
					UtilAPI.drawBox(3, x - 2, y + itemY - 3 - scrollPos, w + 4,
							itemH + 6);
				}

			}

			BasePaint.setClip(tmpClip[0], tmpClip[1], tmpClip[2], tmpClip[3]);

			// 画列表边框
			UtilAPI.drawButton(x, y + h, 10, w, "", false);
		}

	}

	static void drawChooseCountry() {
		// Same frame as the character screen, with a different title resource.
		BaseRes.drawPng(1622, (SW - BaseRes.getResWidth(1622, 0))/2, (SH - BaseRes.getResHeight(1622, 0))/2, 0);
		UtilAPI.drawBox(1, boxX, boxY, boxW, boxH);

		UtilAPI.drawButton(UtilAPI.ComSecondUI_X, UtilAPI.ComSecondUI_Y, 9,
				UtilAPI.ComSecondUI_W, 8293, false);

		UtilAPI.drawBox(4, UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y + UtilAPI.getButtonHeight(9),
				UtilAPI.ComSecondUI_W, UtilAPI.ComSecondUI_H
						- UtilAPI.getButtonHeight(9));
		// 画底部命令
		CommandList.draw("chooseCountry", countrylist_mainidx == 1, true);

		short x, y, w, h;
		x = ItemList.getPosInfo("chooseCountry")[0];
		y = ItemList.getPosInfo("chooseCountry")[1];
		w = ItemList.getPosInfo("chooseCountry")[2];
		h = ItemList.getPosInfo("chooseCountry")[3];

		if (ItemList.getItemNum("chooseCountry") <= 0) {
			// 画带操作的列表
			UtilAPI.drawBox(5, x, y, w, h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,
					"di_列表为空", null), x + 5, y + 10, 0x7EF8C3, 0, 0);

		} else {
			ItemList.drawScroll("chooseCountry", x + w, y, h);

			// 每一项的高度
			int itemH = ItemList.getPosInfo("chooseCountry")[5]
					/ ItemList.getItemNum("chooseCountry") - 3;
			// 显示起始点
			short scrollPos = ItemList.getPosInfo("chooseCountry")[4];
			int[] tmpClip = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w, h);

			int img_width, img_height;
			for (int i = 0; i < ItemList.getItemNum("chooseCountry"); i++) {
				int itemY = ItemList.getItemPos("chooseCountry", i);
				if (itemY + itemH - scrollPos <= 0 || itemY - scrollPos > h)
					continue;

				boolean selected = (ItemList.getSelectIdx("chooseCountry") == i && countrylist_mainidx == 0);
				UtilAPI.drawBox(5, x, y + itemY - scrollPos, w, itemH);

				// 描名字等级已经
				int drawY = y - scrollPos + itemY;

				// 国旗
				short tmpImgIdx;
				// Flag icons were resolved by initChooseCountry for the current group, so row i
				// uses entry i.
				tmpImgIdx = RESID_SYSTEMCOUNTRYS[i];
				tmpImgIdx = UtilAPI.getAsynchronousIcon(
						tmpImgIdx, 0);
				img_width = BaseRes.getResWidth(tmpImgIdx, 0);
				img_height = BaseRes.getResHeight(tmpImgIdx, 0);
				BaseRes.drawPng(tmpImgIdx, x + 5, drawY + (countryInfoBarH - img_height) / 2, 0);

				//名字
				UtilAPI.drawStokeText(systemCountryNames[COUNTRY_STATUS][i]
						+ "("
						+ systemCountryFlag[COUNTRY_STATUS][i] + ")",
						x + img_width + 15, drawY, 0x7EF8C3, 0, 0);
				//国王
				UtilAPI.drawStokeText(
						SentenceExtraction.getSentenceByTitle(330, "di_国王", null)
								+ ":" + systemCountryKings[COUNTRY_STATUS][i]
								+ "("+systemCountryLevels[COUNTRY_STATUS][i]+SentenceExtraction.getSentenceByTitle(1586,
								"di_级", null)+")",
						x + img_width + 15, drawY + countryInfoBarH / 3, 0x339999, 0, 0);
				UtilAPI.drawStokeText(
						SentenceExtraction.getSentenceByTitle(148, "di_城池", null)
								+ ":" + systemCountryCityNum[COUNTRY_STATUS][i],
						x + img_width + 15, drawY + countryInfoBarH / 3 + 16, 0x339999,
						0, 0);

				if (selected) {
					UtilAPI.drawBox(3, x - 2, y + itemY - 3 - scrollPos, w + 4,
							itemH + 6);
				}

			}

			BasePaint.setClip(tmpClip[0], tmpClip[1], tmpClip[2], tmpClip[3]);

			// 画列表边框
			UtilAPI.drawButton(x, y + h, 10, w, "", false);
		}

	}

	public static void drawCountry() {
		// Dispatches on countryStatus: 0 list, 2 detail, 4 illustration; other values draw
		// nothing.
		if (countryStatus == 0)
			drawChooseCountry();
		else if (countryStatus == 2) {
			drawCountryDetail();
		} else if (countryStatus == 4) {
			CountryPanel.drawIllustration(null, (short) 3139);
		}

	}

	static void drawCountryDetail() {
		UIHandler.drawNewSecondUI((short) 8894);
		CommandList.draw("countrydetail", cotryDetail_mainidx == 1, false);
		int img_w, img_h;
		int img_x = UIHandler.NewSUIMainBakPos[0] + 5;
		// Header box at the top of the panel holds the flag, the name with its flag text and the
		// king.
		int img_y = UIHandler.NewSUIMainBakPos[4] + 5;
		short tmp_img;
		UtilAPI.drawBox(5, img_x, img_y, BOX_W, BOX1_H);
		img_x += 5;

		tmp_img = World.getSystemCountryIcon(CountryPanel.country_flag);
		tmp_img = UtilAPI.getAsynchronousIcon(
				tmp_img, 0);
		img_h = BaseRes.getResHeight(tmp_img, 0);
		img_w = BaseRes.getResWidth(tmp_img, 0);
		BaseRes.drawPng(tmp_img, img_x, img_y, 0);

		UtilAPI.drawString(CountryPanel.country_name + "("
				+ CountryPanel.country_flag + ")", img_x + img_w + 5, img_y + 3,
				0, 0xF9FF37);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(330, "di_国王",
				null)
				+ ":" + CountryPanel.country_king, img_x + img_w + 5, img_y
				+ img_h / 2, 0, 0xCCCCCC);

		UtilAPI.drawButton(img_x, img_y + img_h + 5 - 2, 10, BOX_W - 10, "",
				false);

		short[] infoPos = InfoPanel.getPosInfo("countrydetail");
		short x, y, w, h;
		x = infoPos[0];
		y = infoPos[1];
		w = infoPos[2];
		int cR_w = w;

		// 没有滚动条时内容区加宽
		if (InfoPanel.drawScroll("countrydetail", infoPos[0] + w,
				infoPos[1] + 5, infoPos[3] - 10) == false)
			cR_w += 20;
		// The clip covers the content width, widened by 20 when no scroll bar is drawn.
		int[] tmpClip = BasePaint.getClip();
		BasePaint.setClip(x, y, cR_w, infoPos[3]);

		String[] strs = {
				SentenceExtraction.getSentenceByTitle(190, "di_规模", null),
				SentenceExtraction.getSentenceByTitle(331, "di_效率", null),
                SentenceExtraction.getSentenceByTitle(332, "di_排名", null),
                SentenceExtraction.getSentenceByTitle(1892, "di_标题科技", null) + ":",
                SentenceExtraction.getSentenceByTitle(1891, "di_标题城池数", null) + ":",
                SentenceExtraction.getSentenceByTitle(1895, "di_标题成员", null) + ":",
                SentenceExtraction.getSentenceByTitle(1896, "di_标题战功", null) + ":"};
		String[] values = {
				CountryPanel.country_scale,
				CountryPanel.country_rate + "%",
				"" + CountryPanel.country_rank,
				CountryPanel.country_tech+SentenceExtraction.getSentenceByTitle(1586, "di_级", null),
				"" + CountryPanel.country_cityNum, "" + CountryPanel.country_memNum,
				"" + CountryPanel.country_battle};
		
		// Labels and values are paired by index, so strs and values must keep the same length and
		// order.
		for (int i = 0; i < strs.length; i++) {
			// Labels and values are drawn side by side, each pair one fontHeight below the
			// previous, shifted up by the panel's scroll offset.
			UtilAPI.drawString(strs[i], x + 5, y - infoPos[5] + fontHeight * i, 0, 0x339999);
			UtilAPI.drawString(values[i], BasePaint.getStringWidth(strs[i]) + x + 5, y
					- infoPos[5] + fontHeight * i, 0, 0x7EF8C3);
		}
		// The declaration starts below the last label row.
		y += values.length * fontHeight;
		// 国家宣言
		BasePaint.setColor(0x32C859);
		BasePaint.drawStringRect(CountryPanel.country_declaration, x + 5, y + 5 - infoPos[5], x + 5, y + 5, cR_w - 10,
				infoPos[3] - 10);
		BasePaint.setClip(tmpClip[0], tmpClip[1], tmpClip[2], tmpClip[3]);

	}

	static void drawCreatePlayer() {
		BaseRes.drawPng(1622, (SW - BaseRes.getResWidth(1622, 0))/2, (SH - BaseRes.getResHeight(1622, 0))/2, 0);
		UtilAPI.drawBox(1, boxX, boxY, boxW, boxH);

		// 画箭头
		BaseRes.drawPng(1644, arrowX, arrowY, 2);
		BaseRes.drawPng(1644, arrowX2, arrowY, 0);

		// menuIdx counts global focus indices while drawing: the boy row, then the girl row, then
		// the name input and the two commands.
		int menuIdx = 0;
		// 1标准头像 2名字输入 3 ok取消
		// 头像1
		for (int i = 0; i < ShiftMenuShowLength; i++) {
			// Slot i shows head ShiftOffIdx + i; the select marker goes on the chosen head and a
			// focus box on the focused one.
			BaseRes.drawPng(BOY_HEADIMAGES[ShiftOffIdx + i],
					CreatePlayerMenuPoss[0][i][0], CreatePlayerMenuPoss[0][i][1],
					2);
			if (menuIdx + i + ShiftOffIdx == ShiftMenuChoosedIdx)
				BaseRes.drawPng(RESID_SELECT,
						CreatePlayerMenuPoss[0][i][0],
						CreatePlayerMenuPoss[0][i][1], 0);
			if (ShiftOffIdx + i == createplayer_menuIdx)
				UtilAPI.drawBox(3, CreatePlayerMenuPoss[0][i][0] - 3,
						CreatePlayerMenuPoss[0][i][1] - 3, headW + 6, headH + 6);
		}
		menuIdx += CreatePlayerMenuPoss[0].length;

		for (int i = 0; i < ShiftMenuShowLength; i++) {
			BaseRes.drawPng(GIRL_HEADIMAGES[ShiftOffIdx + i],
					CreatePlayerMenuPoss[1][i][0], CreatePlayerMenuPoss[1][i][1],
					2);
			if (menuIdx + i + ShiftOffIdx == ShiftMenuChoosedIdx)
				BaseRes.drawPng(RESID_SELECT,
						CreatePlayerMenuPoss[1][i][0],
						CreatePlayerMenuPoss[1][i][1], 0);
			// Girl heads' focus indices start after the length of the boy row.
			if (ShiftOffIdx + i + CreatePlayerMenuPoss[0].length == createplayer_menuIdx)
				UtilAPI.drawBox(3, CreatePlayerMenuPoss[1][i][0] - 3,
						CreatePlayerMenuPoss[1][i][1] - 3, headW + 6, headH + 6);
		}
		menuIdx += CreatePlayerMenuPoss[1].length;

		// Name label at the input row, with the input right after it.
		BaseRes.drawPng(1636, CreatePlayerMenuPoss[2][0][0], CreatePlayerMenuPoss[2][0][1], 0);
		UtilAPI.drawInput(CreatePlayerMenuPoss[2][0][0] + BaseRes.getResWidth(1636, 0),
				CreatePlayerMenuPoss[2][0][1], nameInputW, nameInputH,
				ROLE_NAME, menuIdx == createplayer_menuIdx);
		menuIdx++;

		// 二个按钮
		UtilAPI.drawButton(CreatePlayerMenuPoss[3][0][0],
				CreatePlayerMenuPoss[3][0][1], 1, buttonW1, 1753, menuIdx == createplayer_menuIdx);
		
		menuIdx++;
		UtilAPI.drawButton(CreatePlayerMenuPoss[4][0][0],
				CreatePlayerMenuPoss[4][0][1], 1, buttonW1, 1762, menuIdx == createplayer_menuIdx);
		
		int x = CreatePlayerMenuPoss[3][0][0];
		int y = CreatePlayerMenuPoss[3][0][1];
		// Both commands are drawn buttonW1 wide; the focus box uses the size stored for command 3,
		// which both share.
		if(menuIdx == createplayer_menuIdx){
			UtilAPI.drawBox(3, CreatePlayerMenuPoss[4][0][0] - 3,
					CreatePlayerMenuPoss[4][0][1] - 3, CreatePlayerMenuSize[3][0][0] + 6, CreatePlayerMenuSize[3][0][1] + 6);
			
		}else if(menuIdx-1 == createplayer_menuIdx){
			x-=3;y-=3;
			UtilAPI.drawBox(3, x,
					y, CreatePlayerMenuSize[3][0][0] + 6, CreatePlayerMenuSize[3][0][1] + 6);
		}

	}

	static void drawForgetPassword() {

	}

	static void drawGameCommunity() {

	}

	public static void drawGameSet() {
		// 0 shows the settings list and 1 the restore-confirmation illustration.
		if (gameset_status == 0)
			drawSet();
		else if (gameset_status == 1) {
			UIHandler.drawIllu();
		}
	}

	static void drawHelp() {
		// Draws the shared background and the help topic commands.
		drawLoginGeneralBak(1628);
		
		CommandList.draw(helpListName, true, false);
	}

	static void drawHelpOption() {
		drawLoginGeneralBak(1628);

		// 画按钮
		int img_y = boxY + 10;
		// The title button shows the topic's help button image, so helpTip must hold 0 to 4 before
		// this draws.
		UtilAPI.drawButton((SW - helpButtonW) / 2, img_y, 0, helpButtonW, resIds_helpButtons[helpTip], false);

		// 画底部命令
		CommandList.draw(helpOpListName, true, false);

		// 帮助内容
		img_y += UtilAPI.getButtonHeight(0) + 5;
		// The topic text fills the box from below the title button down to 20 pixels above the
		// first command.
		UtilAPI.drawStokeTextRect(HELP_STRINGS[helpTip], boxX + 10, img_y,
				boxX + 10, img_y, boxW - 20,
				CommandList.getGroupCmdPosY(helpOpListName, "helpOpCmd0") - img_y - 20,
				UIHandler.SysFontColor[0], 0);
	}

	public static void drawLoginGeneralBak(int resId) {
		// Records the centred background image and the main box into the back buffer, which later
		// frames draw from.
		UIHandler.captureBakBufImage();
		BaseRes.drawPng(1622, (SW - BaseRes.getResWidth(1622, 0)) / 2, (SH - BaseRes.getResHeight(1622, 0)) / 2, 0);
		
		UtilAPI.drawBox(1, boxX, boxY, boxW, boxH);

		UIHandler.endBakBufImage();
	}

	// --------------------------------------------------------------------------------总绘图-----------------------------------------------------------------
	static void drawLoginPartition() {
		// A pending capture request from initPrititionItem records this frame into the back
		// buffer.
		if (isPartitionImage) {
			UIHandler.captureBakBufImage();
		}
		int LoginSrcW = BaseRes.getResWidth(1622, 0);
		int LoginSrcH = BaseRes.getResHeight(1622, 0);
		int LoginStartx = (Login.SCREEN_W - LoginSrcW) / 2;
		int LoginStarty = (Login.SCREEN_H - LoginSrcH) / 2;
		BaseRes.drawPng(1622, LoginStartx, LoginStarty, 0);

		// A full-height panel centred horizontally; the tabs sit above the server box.
		UtilAPI.drawBox(1, (SCREEN_W - UtilAPI.ComSecondUI_W) / 2, 0, UtilAPI.ComSecondUI_W, SCREEN_H);
		LablePanel.draw("LoginPartition");

		UtilAPI.drawBox(5, ser_box[0], ser_box[1], ser_box[2], ser_box[3]);
		// Rebuilt only when still null, with the same full-height centred rectangle as
		// initLoginPartition.
		if (LoginboxBakPos == null) {
			int h = SCREEN_H;
			int w = UtilAPI.ComSecondUI_W;
			if (w < 240) {
				w = UtilAPI.ComSecondUI_W;
			}
			LoginboxBakPos = new short[] { (short) ((SCREEN_W - w) / 2), (short) ((SCREEN_H - h) / 2),
					(short) w, (short) h };
		}
		int buttonH = UtilAPI.getButtonHeight(12);
		UtilAPI.drawButton(LoginboxBakPos[0] + 10, LoginboxBakPos[1] + 10, 12, LoginboxBakPos[2] - 20, "", false);
		BaseRes.drawPng(1700, LoginboxBakPos[0] + 15, LoginboxBakPos[1] + 10 + (buttonH - BaseRes.getResHeight(1700, 0)) / 2, 0);
		// 绘制最近登陆服务器
		UtilAPI.drawBox(5, LoginboxBakPos[0] + 10, LoginboxBakPos[1] + 10 + buttonH + 1, LoginboxBakPos[2] - 20, RecentlyBox_h);
		if (PartitionMenu_idx == 2) {
			UtilAPI.drawBox(3, LoginboxBakPos[0] + 10 - 2, LoginboxBakPos[1] + 10 + buttonH + 1 - 3, LoginboxBakPos[2] - 20 + 6, RecentlyBox_h + 6);
		}
		// The recent row shows the first recent server with its state tag right-aligned. While
		// capturing, a plain string is drawn so no scroll position of the rolling text is baked
		// into the image.
		if (targetName != null && targetName[0] != null && targetName[0].length != 0) {
			if (UIHandler.isCapturing) {
				UtilAPI.drawString(targetName[0][0], LoginboxBakPos[0] + 10 + 10, LoginboxBakPos[1] + 10 + buttonH + 1 + (25 - FontH) / 2, 0, 8321219);
			} else {
				RollField.draw("ServerRecentlyName", targetName[0][0], LoginboxBakPos[0] + 10 + 10, LoginboxBakPos[1] + 10 + buttonH + 1 + (25 - FontH) / 2, LoginboxBakPos[2] - 20 - 10, PartitionMenu_idx == 2
						&& BasePaint.getStringWidth(targetName[0][0]) > (LoginboxBakPos[2] - 20 - 10), 8321219);
			}
			String tmp = states[targetStatus[0][0]];
			UtilAPI.drawStokeText(tmp, LoginboxBakPos[0] + 10 + 10 + (LoginboxBakPos[2] - 20 - 10) - 5 - BasePaint.getStringWidth(tmp), LoginboxBakPos[1] + 10 + buttonH + 1 + (25 - FontH) / 2,
					STATE_COLOR[targetStatus[0][0]], 0, 0);
		} else {
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1439, "di_无近信息", null), LoginboxBakPos[0] + 10 + 10, LoginboxBakPos[1] + 10 + buttonH + 1 + (28 - FontH) / 2,
					8321219, 0, 0);
		}
		// With an empty list the text follows the type's fetch state: 0 no data, 100 request
		// pending, any other value failure.
		if (ItemList.getItemNum("LoginPartition") <= 0) {
			if (target_Idx == -1) {
				target_Idx = 0;
			}
			String str = targetTypeStat[target_Idx] == 0 ? SentenceExtraction.getSentenceByTitle(1440, "di_无服信息", null)
					: ((targetTypeStat[target_Idx] == 100) ? SentenceExtraction.getSentenceByTitle(1441, "di_服务器列", null) : SentenceExtraction.getSentenceByTitle(1442, "di_服列失败", null));
			UtilAPI.drawStokeText(str, ser_box[0] + 10, ser_box[1] + 5, 8321219, 0, 0);
		} else {
			if (target_Idx == -1) {
				target_Idx = 0;
			}
			ItemList.drawScroll("LoginPartition", ser_box[0] + ser_box[2] - 10, ser_box[1] + 7, ser_box[3] - 14);
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(ser_box[0], ser_box[1], ser_box[2], ser_box[3] - 6);
			short scrollPosY = ItemList.getPosInfo("LoginPartition")[4];// 滑动条在该区域的位置
			int itemH = ItemList.getPosInfo("LoginPartition")[5] / ItemList.getItemNum("LoginPartition") - 3;
			// The name width leaves room for the widest state tag; partitionW is the row width.
			int targetW = ser_box[2] - BasePaint.getStringWidth(states[0]) - 30;
			int partitionW = ser_box[2] - 15;
			int rectX = ser_box[0] + 3;
			int rectY = ser_box[1] + 3;
			for (int i = 0; i < ItemList.getItemNum("LoginPartition"); i++) {
				int rectH = ItemList.getItemPos("LoginPartition", i) - scrollPosY;
				// A row is drawn when any part of it lies between the box top and the box bottom.
				if (rectH + itemH > 0 && rectH <= ser_box[1] + ser_box[3]) {
					int partitionH = rectY + rectH;
					boolean isHighLight = ItemList.getSelectIdx("LoginPartition") == i && PartitionMenu_idx == 0;
					// Rows beyond the recent list's real length, the padding added by
					// initPrititionItem, show the no-data text.
					if (target_Idx == 0 && i >= targetName[target_Idx].length) {
						UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1439, "di_无近信息", null), rectX + 5, partitionH + (itemH - fontHeight) / 2, 8321219, 0, 0);
					} else {
						if (UIHandler.isCapturing) {
							UtilAPI.drawString(targetName[target_Idx][i], rectX + 5, partitionH + (itemH - fontHeight) / 2, 0, 8321219);
						} else {
							RollField.draw("targetName" + i, targetName[target_Idx][i], rectX + 5, partitionH + (itemH - fontHeight) / 2, targetW, isHighLight
									&& BasePaint.getStringWidth(targetName[target_Idx][i]) > targetW, 8321219);
						}

						String str = states[targetStatus[target_Idx][i]];
						UtilAPI.drawStokeText(str, rectX + partitionW - 5 - BasePaint.getStringWidth(str), partitionH + (itemH - fontHeight) / 2, STATE_COLOR[targetStatus[target_Idx][i]], 0, 0);
					}
					// A separator line is drawn 25 pixels below the row top.
					UtilAPI.drawButton(rectX + 5, partitionH + 22 + 3, 10, partitionW - 10, "", false);
					if (isHighLight) {
						UtilAPI.drawBox(3, rectX - 2, partitionH - 3, partitionW + 6, itemH + 9);
					}
				}
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		}

		CommandList.draw("LoginPartition", PartitionMenu_idx == 1, true);
		int num_w = UtilAPI.getNumW(5);
		int num_h = UtilAPI.getNumH(5);

		// The unread count is drawn on the account command as a sign, the number and a closing
		// sign, laid out from the right edge of a BW2-wide command in steps of one digit width.
		int btn_start_y = (BH - BaseRes.getResHeight(8289, 0)) / 2;
		int btn_gain_temp_w = CommandList.getGroupCmdPosX("LoginPartition", "PartitionAccount");
		int btn_gain_temp_h = CommandList.getGroupCmdPosY("LoginPartition", "PartitionAccount");

		BaseRes.drawPng(8289, (BW2 - num_w * 4 - BaseRes.getResWidth(8289, 0)) / 2 + btn_gain_temp_w, btn_start_y + btn_gain_temp_h, 0);
		int y = (BH - num_h) / 2;

		UtilAPI.drawSign(14, 5, (BW2 + btn_gain_temp_w) - num_w * 4, btn_gain_temp_h + y);
		UtilAPI.drawNum(5, annoice_unread, -1, (BW2 + btn_gain_temp_w) - num_w * 3, btn_gain_temp_h + y, true);
		UtilAPI.drawSign(15, 5, (BW2 + btn_gain_temp_w) - num_w * 2, btn_gain_temp_h + y);

		// The capture ends after one frame, so later frames draw live.
		if (isPartitionImage) {
			isPartitionImage = false;
			UIHandler.endBakBufImage();
		}
	}

	static void drawMainMenu() {
		// Draws the shared background and all commands, then the labels, inputs and checkbox the
		// commands do not draw themselves.
		drawLoginGeneralBak(1629);
		CommandList.draw(listName, true, true);
		int inputCount = 0;
		for (int i = 0; i < 4; i++) {
			String cmdName = mainMenuCmdNames[i];
			int px = CommandList.getGroupCmdPosX(listName, cmdName);
			int py = CommandList.getGroupCmdPosY(listName, cmdName);
			int w = Command.getCmdWidth(cmdName);
			int h = Command.getCmdHeight(cmdName);
			if (i == 0 || i == 1) {
				int imageId = i == 0 ? 1751 : 1743;
				BaseRes.drawPng(imageId, px, py + (h - BaseRes.getResHeight(imageId, 0)) / 2, 0);

				// data starts as the password but is shown only in row 1; row 0 shows account.
				String data = passWord;
				if (i == 1) {
					if (BaseExt.getCurPatForm() != 3) {
						data = (passWord.length() == 0) ? "" : "******";
					} else {
						StringBuffer PatAccount = new StringBuffer();
						for (int j = 0; j < Login.passWord.length(); j++) {
							PatAccount.append("*");
						}
						data = PatAccount.toString();
					}
				}

				UtilAPI.drawInput(px + BaseRes.getResWidth(imageId, 0) + 4, py, w, h, i == 0 ? account : data, mainMenuIdx == i);
				inputCount++;
			} else if (i == 2) {
				// The checkbox is drawn at the command's bottom and its label at its right; when
				// focused, a box 6 pixels larger on each side marks it.
				UtilAPI.drawCheckBox(px, py + h - BaseRes.getResHeight(1656, 0), isSavePassWord);
				BaseRes.drawPng(1740, px + w - savePassWordW, py, 0);
				if (mainMenuIdx == i) {
					py -= 6;
					w += 12;
					h += 12;
					UtilAPI.drawBox(3, px - 6, py, w, h);
				}
			}
		}
	}

	public static void drawOption() {
		drawLoginGeneralBak(1628);
		CommandList.draw("gameoption", true, true);
		if (option_isexit) {
			UtilAPI.drawComTip();
		}
	}

	static void drawRegist() {
		// Rows 0 to 3 are inputs and rows 4 and 5 the treaty link and the agree checkbox; the two
		// commands are drawn by CommandList.draw at the end.
		drawLoginGeneralBak(1627);
		for (int i = 0; i < 6; i++) {
			String cmdName = registCmdName + i;
			int px = CommandList.getGroupCmdPosX(registListName, cmdName);
			int py = CommandList.getGroupCmdPosY(registListName, cmdName);
			int h = Command.getCmdHeight(cmdName);
			if (i == 4 || i == 5) {
				switch (i) {
					case 4: {
						String str = SentenceExtraction.getSentenceByTitle(1374, "di_用户协议", null);
						UtilAPI.drawStokeText(str, px, py + (accountBindingResH - fontHeight) / 2, 8321219, 0, 0);
						if (registMenuIdx == i) {
							px -= 6;
							UtilAPI.drawBox(3, px, py - 3, BasePaint.getStringWidth(str) + 12, h + 6);
						}
						break;
					}
					case 5: {
						int resW = BaseRes.getResWidth(1656, 0);
						BaseRes.drawPng(1656, px + 5, py + (accountBindingResH - BaseRes.getResHeight(1656, 0)) / 2, 0);
						String str = SentenceExtraction.getSentenceByTitle(1376, "di_同意", null);
						UtilAPI.drawStokeText(str, px + resW + 10, py + (accountBindingResH - fontHeight) / 2, 8321219, 0, 0);
						if (agreeDeal) {
							BaseRes.drawPng(1657, px + 5, py, 0);
						}
						if (registMenuIdx == i) {
							px -= 6;
							UtilAPI.drawBox(3, px, py - 3, accountBindingResW + resW + 5 + 12, h + 6);
						}
						break;
					}
				}
			} else {
				// Rows 0 and 1 use the account label's width and rows 2 and 3 the phone label's
				// width, to place the label left of the input.
				int resW = i < 2 ? accountResW : telResW;
				BaseRes.drawPng(resIds_inputAttr[i], px - resW - 2, py + (inputH - accountBindingResH) / 2, 0);
				String data = registInput[i];
				if (i == 1 || i == 2) {
					if (BaseExt.getCurPatForm() != 3) {
						data = (registInput[i].equals("")) ? "" : "******";
					} else {
						StringBuffer PatAccount = new StringBuffer();
						for (int j = 0; j < registInput[i].length(); j++) {
							PatAccount.append("*");
						}
						data = PatAccount.toString();
					}
				}
				UtilAPI.drawInput(px, py, registInputW, inputH, data, registMenuIdx == i);
				// Rows 0 to 2 get the required-field star after the input.
				if (i < 3) {
					BaseRes.drawPng(1742, px + registInputW + 2, py + (inputH - starResH) / 2, 0);
				}
			}
		}

		int w = boxW - 30;
		// Two text lines by default; rows 3 to 5 need three.
		int h = (fontHeight + 2) * 2;
		// bit 1: also draw the inputAttr line; 0: no tip
		int attr = 0;
		String str = "";
		// Rows 0 to 2 show two lines plus the extra inputAttr line; rows 3 to 5 show three lines
		// only; rows 6 and 7, the commands, leave attr at 0 and show no note.
		switch (registMenuIdx) {
			case 0: {
				str = inputAttr1;
				attr = 1 | 2;
				break;
			}
			case 1:
			case 2: {
				str = inputAttr2;
				attr = 1 | 2;

				break;
			}
			case 3:

			{
				str = inputAttr3;
				attr = 2;
				h = (fontHeight + 2) * 3;

				break;
			}
			case 4: {
				str = bindingAttr;
				attr = 2;
				h = (fontHeight + 2) * 3;

				break;
			}
			case 5: {
				str = bindingAttr;
				attr = 2;
				h = (fontHeight + 2) * 3;

				break;
			}
		}
		if (attr != 0) {
			int px = boxX + 15;
			// The note sits above command 6, the first command, leaving three text lines and one
			// line spacing.
			int py = CommandList.getGroupCmdPosY(registListName, registCmdName + 6) - registLineSpace - (fontHeight + 2) * 3;
			UtilAPI.drawStokeTextRect(str, px, py, px, py, w, h, 0x84dfd6, 0x4d18);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1377, "di_注", null), px, py, 0xff6408, 0x4a0808, 0);
			if ((attr & 1) == 1) {
				py += (fontHeight + 2) * 2;
				UtilAPI.drawStokeText(inputAttr, px, py, 0x84dfd6, 0x4d18, 0);
			}
		}
		CommandList.draw(registListName, true, true);

	}

	public static void drawRegistSUC() {
		// Local boxX and boxY shadow the fields and follow the second-level panel instead of the
		// main box.
		int boxX = UtilAPI.ComSecondUI_X;
		int boxY = UtilAPI.ComSecondUI_Y;
		UtilAPI.drawButton(boxX, boxY, 9, UtilAPI.ComSecondUI_W, 3505, false);
		UtilAPI.drawBox(4, boxX, boxY + UtilAPI.getButtonHeight(9), UtilAPI.ComSecondUI_W, UtilAPI.ComSecondUI_H - UtilAPI.getButtonHeight(9));
		UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, BOX_W, BOX1_H);
		CommandList.draw("registsuc", treaty_mainidx == 1, true);
		int px = UtilAPI.ComSecondUI_X + 10;
		int py = UtilAPI.ComSecondUI_CONTENT_Y + 10;
		InfoPanel.drawScroll("registsuc", px + BOX_W - 15, py, BOX1_H - 10);
		short[] posINFO = InfoPanel.getPosInfo("registsuc");
		BasePaint.setColor(8321219);
		// The feedback text is drawn shifted up by the panel's scroll offset.
		BasePaint.drawStringRect(registFeedBook, px, py - posINFO[5], px, py, BOX_W - 15, BOX1_H - 10);
	}

	static void drawResourceUpdate() {
		// Clears the flag set by initResourceUpdate and the download path; the screen itself is
		// the common tip.
		if (isDrawButtom) {
			isDrawButtom = false;
		}
		UtilAPI.drawComTip();
	}

	static void drawSet() {
		UIHandler.drawNewSecondUI((short) 8320);
		CommandList.draw("gameset", set_mainidx == 1, true);
		short[] l = ItemList.getPosInfo("gameset");
		short sc_x = l[0];
		short sc_y = l[1];
		int sc_w = l[2];
		short sc_h = l[3];
		// The list is widened by 20 when no scroll bar is drawn.
		boolean b = ItemList.drawScroll("gameset", sc_x + sc_w, sc_y + 5, sc_h - 10);
		sc_w = sc_w + (b ? 0 : 20);
		short sc_idx = l[4];
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(sc_x, sc_y, sc_w, sc_h);
		for (int i = 0; i < ItemList.getItemNum("gameset"); i++) {
			int h = ItemList.getItemPos("gameset", i);
			// Rows are drawn 30 high; a row is drawn when any of its 30 pixels falls inside the
			// window.
			if (h + 30 - sc_idx > 0 && h - sc_idx <= sc_h) {
				boolean b_sel = ItemList.getSelectIdx("gameset") == i;
				UtilAPI.drawBox(5, sc_x, sc_y + h - sc_idx, sc_w, 30);
				int dy = sc_y - sc_idx + h;
				UtilAPI.drawString(setName[i], sc_x + 5, dy + (30 - fontHeight) / 2, 0, b_sel ? 8321219 : UIHandler.SysFontColor[2]);
				// The current option label, in brackets, is right-aligned 10 pixels from the row's
				// edge.
				UtilAPI.drawString("[" + GameSetStr[i][Gameset[i]] + "]", sc_x + sc_w - BasePaint.getStringWidth("[" + GameSetStr[i][Gameset[i]] + "]") - 10, dy + (30 - fontHeight) / 2, 0,
						b_sel ? 0xf9ff37 : UIHandler.SysFontColor[2]);
				if (b_sel) {
					UtilAPI.drawBox(3, sc_x - 2, sc_y + h - 3 - sc_idx, sc_w + 4, 36);
				}

			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	static void drawSetting() {
	}

	public static void drawShiftServer() {
		// Status 3 and 4 show the confirmation and success tips.
		if (SHIFTSERVER_STATUS == 0) {
			drawShiftServerChoose();
		} else if (SHIFTSERVER_STATUS == 1) {
			drawCharators();
		} else if (SHIFTSERVER_STATUS == 2) {
			CountryPanel.drawIllustration(null, (short) 3540);
		} else if (SHIFTSERVER_STATUS == 3 || SHIFTSERVER_STATUS == 4) {
			UtilAPI.drawComTip();
		}
	}

	public static void drawShiftServerChoose() {
		UIHandler.drawComSecondUI((short) 3542);
		CommandList.draw("ChallengeOneCom", ChallengeOneIdx==1, false);
		final short[] posSc = ItemList.getPosInfo("ChallengeOneCom");
		final short drawX = posSc[0];
		final short drawY = posSc[1];
		final short drawW = posSc[2];
		final short drawH = posSc[3];
		
		final int frameTimeColor = 8321219;
		final int panelH = title_panel;
		final int panelW = UtilAPI.ComSecondUI_W - 10;
		final int panelX = drawX;
		final int panelY = UtilAPI.ComSecondUI_CONTENT_Y + 4 + 1;
		UtilAPI.drawBox(5, panelX, panelY, panelW, panelH);
		// Caption panel directly under the content top, title_panel high.
		UtilAPI.drawStokeTextRect(server_title, panelX + 5, panelY + 5, panelX + 5, panelY, panelW, panelH, frameTimeColor, 0);
		int cs_h = BaseRes.getResHeight(3538, 0);
		// The image is centred vertically in the gap between the caption panel and the list.
		BaseRes.drawPng(3538, drawX, ((drawY - panelY - panelH - cs_h) / 2) + panelY + panelH, 0);

		if (ItemList.getItemNum("ChallengeOneCom")<=0) {
			UtilAPI.drawBox(5,drawX, drawY, drawW, drawH);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1443, "di_无挑战服", null), drawX + 5, drawY + 5 * 2, frameTimeColor, 0, 0);
		} else {
			ItemList.drawScroll("ChallengeOneCom", drawX + drawW, drawY, drawH);
			
			final int clipH = 3;
			int clipY = drawY - 3;int clipX = drawX;int clipW =  drawW;int clipH1 = drawH;
			final int everyH = posSc[5] / ItemList.getItemNum("ChallengeOneCom") - clipH;
			final short baseY = posSc[4];
			final int[] oldClip = BasePaint.getClip();
			
			BasePaint.setClip(clipX, clipY, clipW, clipH1);
			// 服务器名字
			for (int i = 0; i < ItemList.getItemNum("ChallengeOneCom"); i++) {
				final int dy = ItemList.getItemPos("ChallengeOneCom", i);
				if (dy + everyH - baseY <= 0 ||  dy - baseY > drawH) {
					continue;
				}
				
				boolean isFocus = ItemList.getSelectIdx("ChallengeOneCom") == i;
				if (isFocus && ChallengeOneIdx == 0) {
					isFocus = true;
				} else {
					isFocus = false;
				}
				
				final int frameId = 5;
				final int fX = drawX;
				final int fY = drawY + dy - baseY;
				final int fW = drawW;
				final int fH = everyH;
				UtilAPI.drawBox(frameId,fX, fY, fW, fH);

				// Row i names the shift target through shiftSer_idx, which points into type 2 of
				// the server tables.
				final String str_power = ""+targetName[2][shiftSer_idx[i]];
				final int pad = 5;
				final int str_x = drawX + pad + 5;
				int str_y = drawY + dy - baseY + (everyH - FontH) / 2;
				int str_w = drawW;

				// The text's clip rectangle is kept inside the list: with the list at y 100 and
				// 200 high, a 30-high row at 280 gets cutTop 280 and cutH 20.
				int cutTop = drawY + dy - baseY;
				if (cutTop < drawY) {
					cutTop = drawY;
				}
				int wantCutH = cutTop + everyH;
				int cutH = everyH;
				if (wantCutH > drawY + drawH) {
					cutH = drawY + drawH - cutTop;
				}
				UtilAPI.drawStokeTextRect(str_power, str_x, str_y, str_x, cutTop, str_w, cutH, frameTimeColor, 0);
				if (isFocus) {
					UtilAPI.drawBox(3, drawX - 2, drawY + dy - clipH - baseY, fW + 4, fH + 6);
				}
			}
			BasePaint.setClip(oldClip[0],oldClip[1],oldClip[2],oldClip[3]);
			int wid = BaseUtil.getScreenW() - (UtilAPI.ComSecondUI_X << 1) - 20;
			int height =  UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - BH;
			height -= BH / 2;
			UtilAPI.drawButton(drawX, height , 10, wid, "", false);
		}
	}

	static void drawTip() {
		// Tip 23 is drawn without the dimming fill.
		if(Login.tipType != 23)
			BasePaint.fillAlphaRect( UIHandler.SysFontColor[2], 50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());

		String msg = tips[tipType];

		// Tip 2 appends the registered account and password to its message.
		if(tipType == 2)
			msg = msg + SentenceExtraction.getSentenceByTitle(1409, "di_您的账号", null) + registInput[0] +"，"
						+ SentenceExtraction.getSentenceByTitle(2132, "di_密码为", null) +"："+ registInput[1] +"。";

		UtilAPI.drawNormalTip(msg, UIHandler.SysFontColor[0], 14, 0);
	}

	public static void drawUserTreaty(short clsId) {
		// Draws the second-level frame, its backing box, the commands with the page indicator, and
		// the current treaty page.
		UIHandler.drawNewSecondUI(clsId);
		// 绘制底板
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		final String page = "treaty";
		CommandList.draw(page, true, true);
		UIHandler.drawPageDou(CommandList.getGroupCmdPosX(page, "treaty_pageinput")+ UIHandler.getPageDouW() / 2,CommandList.getGroupCmdPosY(page, "treaty_pageinput") , 
				treatyPage + 1,treaty.length);
		short[] pos = InfoPanel.getPosInfo(page);
		// The text is widened by 20 when no scroll bar is shown.
		final int scrollW = InfoPanel.drawScroll(page, pos[0] + pos[2], pos[1] + 5, pos[3] - 10)?0:20;
		//纯文本信息
		BasePaint.setColor(8321219);
		BasePaint.drawStringRect(treaty[treatyPage], pos[0] + 5, pos[1] - pos[5] + 5, pos[0] + 5, pos[1] + 5,pos[2] +  scrollW - 10, pos[3] - 10);
	}

	static void flushActivityList() {
		// Row height is the larger of 50 and two font heights: FontH 30 gives 60.
		final String listName = ActivityList;
		ItemList.destroy(listName);
		int H = 50;
		int a = FontH * 2;
		if(a >= H)
			H = a;
		// Rows are added only when the list is newly created, one per announcement on the page.
		if(ItemList.newItemList(listName, Activity_pos) == 0) for(int i = 0; i < ActivityPageLength; i ++) {
			ItemList.addItem(listName, H);
		}
	}

	// 格式化登陆URL
	private static String getAccountLoginInfo(String session, String username, String password, String channelId,String source, String extra, String gameKey, String target) {
		// Example: empty session, username a, password b, channel c, source s, extra
		// cType=1&cVersion=2, gameKey g and target t give
		// common/area/list.action?username=a&password=b&channelId=c&source=s&cType=1&cVersion=2&gameKey=g&target=t.
		String str = "common/area/list.action?";
		if (session != null && !session.equals("")) {
            str += "session=" + session + "&";
        }
        str += "username=" + username;
        str += "&password=" + password;
        str += "&channelId=" + channelId;
        str += "&source=" + source;

        // A null extra adds nothing; otherwise a missing leading ampersand is supplied.
        if (extra != null) {
            if (!extra.startsWith("&")) {
                str += "&";
            }
            str += extra;
        }

        str += "&gameKey=" + gameKey;
        str += "&target=" + target;
        return str;
	}

	/**
	 * <p>格式化注册URL</p>
	 * @param username 用户名
	 * @param password 密码
	 * @param repeatPassword 确认密码
	 * @param email 邮箱
	 * @param channelId 渠道ID
	 * @param source 渠道参数
	 * @param extra 附加参数
	 * @param target 目标
	 * @param quick 快捷注册标记
	 * @return 注册URL
	 */
	public static String getAccountRegistInfo(String username,String password, String repeatPassword,
			String email, String channelId,String source, String extra, String target, int quick) {
		// Values are concatenated as given; reqRegist passes the password confirmation as
		// repeatPassword.
		String str = "system/user/register.action?";

		str += "username=" + username;
		str += "&password=" + password;
		str += "&repeatPassword=" + repeatPassword;
		str += "&channelId=" + channelId;
		str += "&source=" + source;
		str += "&quick=" + quick;
		// A null extra adds nothing; otherwise a missing leading ampersand is supplied.
		if (extra != null) {
			if (!extra.startsWith("&")) {
				str += "&";
			}
			str += extra;
		}
		str += "&target=" + target;

		return str;
	}

	static String getClientUpdateURL(String url) {
		String ext = "";

		// Platform 0 gets .jad and 1 .apk; platform 2 and any other value get no extension.
		switch (BaseExt.getCurPatForm()) {
		case 0 : {
			ext = ".jad";
		}
			break;
		case 1 : {
			ext = ".apk";
		}
			break;
		case 2 :{
			//无后缀名
			ext = "";
			break;
		}
		}


		String str;
		// The path is joined with exactly one slash: base and base/ both give
		// base/resource/get.action?name=.
		if(url.endsWith("/")) {
			str = url + "resource/get.action?name=";
		}else {
			str = url + "/resource/get.action?name=";
		}

		// Channel number, resource number and type form the path, with the extension as the last
		// part.
		str += "/client/" + Properties.getChannelNum() + "/" + Properties.getMacrosResNum() + "/"
				+ Properties.getMacrosType() + "/" + ext;

		return str;
	}

	public static byte[] getCountryChooseData(long id) {
		// Serialises the country id as one long for packet 4107.
		BaseIO.openDos("data");
		BaseIO.writeLong("data", id);
		byte[] buffer = BaseIO.dos2DataArray("data");
		BaseIO.closeDos("data");
		return buffer;
	}

	static long getCountryDetailId() {
		// Id of the highlighted country in the current group.
		return systemCountryIds[COUNTRY_STATUS][ItemList.getSelectIdx("chooseCountry")];
	}

	static byte[] getGameLoginData() {
		BaseIO.openDos("gameLogin");
		// The game-login packet body is the single long -1.
		BaseIO.writeLong("gameLogin", -1L);
		byte[] buffer = BaseIO.dos2DataArray("gameLogin");
		BaseIO.closeDos("gameLogin");
		return buffer;
	}
	
	/**<p>查询值在数组中的下标，找不到返回-1</p>
	 */
	public static int getNoticeIdx(String[] name, String value) {
		// Linear search for value; null entries are skipped and -1 means not found.
		int idx = -1;
		if(name != null) for(int i = 0; i < name.length; i ++) {
			if(name[i] != null)
			if(name[i].equals(value)) {
				idx = i;
				break;
			}
		}
		return idx;
	}

	public static void getSet()
	{
		// Copies all 17 settings from GameManager into the editing copy Gameset.
		for (int i = 0; i < 17; i++)
		{
			Gameset[i] = GameManager.getGameSet(i);					
		}	
	}
	
	public static int getTempStatus() {
		return tempstatus;
	}

	public static void init(){
		// Lays out the main box, opens the main menu and clears any tip, in that order.
		initBox();
		initMainMenu();
		tipCancle();
		isInitBakImage = false;
		UIHandler.setSecondUIIsAlpha(false);
	}

	public static void initAccontInfo() {
		// Loads the stored account, password and remember flag from Player.
		Player.loadAccount();
		account = Player.getAccount();
		passWord = Player.getPassword();
		isSavePassWord = Player.getRemember();
	}

	/**<p>初始化账号绑定界面</p>*/
	static void initAccountBinding() {
		// Status 9 with focus on the first input.
		status = 9;

		accBindMenuIdx = 0;

		// Inputs span the panel less 30, the phone label and 4 pixels.
		inputW  = boxW - 30 - BaseRes.getResWidth(1746, 0) - 4;

		inputH = BasePaint.getFontHeight() + 6;


		final String listName = bindingListName;
		CommandList.destroy(listName, true);
		CommandList.newCmdGroup(listName);
		int x = boxX + 15;
		// Inputs are stacked from the panel top, using whatever lineSpace the last layout left.
		int y = boxY + lineSpace + 15;
		int j = 0;

		// 输入框
		for(int i = 0; i < 3; i ++) {
			Command.newCmd(bindingCmdName[j], inputW, inputH);
			CommandList.addGroupCmd(listName, bindingCmdName[j], x, y);
			y += inputH + lineSpace;
			j++;
		}

		final int orientation = 2;
		// Commands are SW / 3 wide; with SW 480 the width is 160, myx 160, and x = (480 - 160) / 2
		// = 160 centres them.
		int width = SW / 3;
		x = (SW - width) >> 1;
		int myx = x;
		int k=j;
		for (int i = j; i < resIds_bindingMenuButtons.length; i++) {
			Command.newCmd(bindingCmdName[k], orientation, resIds_bindingMenuButtons[i], resIds_bindingMenuButtons[i], null, width);
			CommandList.addGroupCmd(listName, bindingCmdName[k], (SW - myx) / 2, y);
			y += buttonH2 + lineSpace;
			k++;
		}
		// Starts without the send confirmation.
		isReadSend = false;
	}

	/**<p>初始化找回密码界面</p>*/
	public static void initAccountFindPass() {
		// Status 34, built in the binding group: 0 the account input, 1 the find command, 2 the
		// return command.
		status = 34;

		accBindMenuIdx = 0;

		final String listName = bindingListName;
		CommandList.destroy(listName, true);
		CommandList.newCmdGroup(listName);
		int x = boxX + 15;
		int y = boxY + lineSpace + 15;

		inputH = BasePaint.getFontHeight() + 6;
		
		// inputW keeps the value an earlier init set.
		Command.newCmd(bindingCmdName[0], inputW, inputH);
		CommandList.addGroupCmd(listName, bindingCmdName[0], x, y);
		y += inputH + lineSpace;
		
		final int orientation = 2;
		int width =SW / 3;
		x = (SW - width) >> 1;
		
		String name = "findpass";
		Command.newCmd(name, orientation, 1721, 1721, null, width);
		CommandList.addGroupCmd(listName, name, (SW - x) / 2, y);
		y += buttonH2 + lineSpace;
		name = bindingCmdName[1];
		Command.newCmd(name, orientation, resIds_bindingMenuButtons[4], resIds_bindingMenuButtons[4], null, width);
		CommandList.addGroupCmd(listName, name, (SW - x) / 2, y);
		y += buttonH2 + lineSpace;
		// Clears the typed account and the confirmation flag.
		findPassAccount = "";
		isReadSend = false;
	}

	/**<p>初始化账号管理界面</p>*/
	public static void initAccountManager() {
		// Status 8; commands are half the screen wide.
		status = 8;
		accManagerButtonW = (short) (SW / 2);
		final int backHeight = UtilAPI.getButtonHeight(0);
		final int height = UtilAPI.getButtonHeight(1);
		// The first three commands are centred vertically as a block: with SH 320 and height 40,
		// (320 - 50 * 3) / 2 = 85, and the return command goes to the bottom.
		int myy = (SH - (height + 10) * (resIds_accManagerButtons.length - 1)) / 2;

		final String listName = accManagerListName;
		CommandList.destroy(listName, true);
		CommandList.newCmdGroup(listName);
		for (int i = 0; i < resIds_accManagerButtons.length; i++) {
			String name = "accCmd" + i;
			// 第4个为返回按钮，放在屏幕底部
			Command.newCmd(name, i == 3 ? 1 : 0, resIds_accManagerButtons[i], resIds_accManagerButtons[i],
					dec_accManagerButtons[i], accManagerButtonW);
			CommandList.addGroupCmd(listName, name, (SW - accManagerButtonW) / 2,
					i == 3 ? SH - 20 - backHeight : (height + 10) * i + myy);
		}
	}

	/**<p>初始化修改密码界面</p>*/
	static void initAlterPassword() {
		// Status 10 with focus on the account input.
		status = 10;

		alertPassMenuIdx = 0;

		inputH = BasePaint.getFontHeight() + 6;


		//描述字符框宽
		final int WPadding = BaseRes.getResWidth(1744, 0);

		int inputX = 15;

		int x = boxX + inputX;
		// Inputs start a tenth of the box height down and are shifted right by the confirm label's
		// width.
		int y = Login.boxY + boxH / 10;

		final String listName = alterPasswordListName;
		CommandList.destroy(listName, true);
		CommandList.newCmdGroup(listName);


		//输入框
		String name;
		for(byte i = 0; i < 4; i ++) {
			name = alterPasswordCmdName + i;
		// Each input spans the box less 30 and the label width.
		Command.newCmd(name, boxW - (inputX << 1) - WPadding, inputH);
			CommandList.addGroupCmd(listName, name, x + WPadding, (lineSpace + inputH) * i + y);
		}

		final int height = UtilAPI.getButtonHeight(1);
		// The two commands sit at the bottom; their width comes from accManagerButtonW, so
		// initAccountManager must have run first.
		int myy = SH - 5 - (10 + height) * 2;
		
		//菜单
		for(byte i = 0; i < 2; i ++) {
			byte pos=(byte) (i+4);
			name = alterPasswordCmdName + pos;

			Command.newCmd(name, 1, resIds_altPassWordMenu[pos], resIds_altPassWordMenu[pos], null, accManagerButtonW);
			CommandList.addGroupCmd(listName, name, (SW - accManagerButtonW) / 2, (10 + height) * i + myy);
		}

		alterAcc = "";
		oldPassWord = "";
		newPassWord = "";
		surePassWord = "";

		// Empties the fields and BaseInput's text buffers so old input is not read back.
		BaseInput.clearText();
	}

	public static void initActivityAccount() {
		// 按钮高
		final int BH = UtilAPI.getButtonHeight(9);
		// 提示高
		final String tip = SentenceExtraction.getSentenceByTitle(1444, "di_您的激活码", null);
		/**
		 *******************提示X BH****输入 BH***确定 BH和预留空余 20*
		 */
		int h = UtilAPI.getStringInRectHeight(tip, 220);
		// 激活码的内容框
		activityACC_box = new short[4];
		// A 220-wide box centred on the screen; its height is the title bar, one command, the
		// wrapped prompt and 50 pixels.
		activityACC_box[2] = 220;
		activityACC_box[0] = (short) ((BaseUtil.getScreenW() - activityACC_box[2]) / 2);
		// Example: title bar 30, command 30 and prompt 40 give 30 + 30 + 40 + 30 + 20 = 150.
		activityACC_box[3] = (short)(BH + UtilAPI.getButtonHeight(8) + h + 30 + 20);
		activityACC_box[1] = (short)((BaseUtil.getScreenH() - activityACC_box[3]) / 2);
		
		activityACC_btn = new short[3][];
		// index 1 是确定按钮
		activityACC_btn[1] = new short[]{
				(short)(activityACC_box[0] + 5),
				(short)(activityACC_box[1] + activityACC_box[3] - UIHandler.BH - 2),
				(short)UIHandler.BW, 
				(short)UIHandler.BH
		};
		activityACC_btn[2] = new short[]{
				(short)(activityACC_box[0] + activityACC_box[2] - UIHandler.BW - 5),
				(short)(activityACC_box[1] + activityACC_box[3] - UIHandler.BH - 2),
				(short)UIHandler.BW, 
				(short)UIHandler.BH
		};
		// index 0 是输入框  高30
		activityACC_btn[0] = new short[]{
				(short)(activityACC_box[0] + 5),
				(short)(activityACC_box[1] + BH + h + 10),
				(short)(activityACC_box[2] - 10),30
		};
		// Clears the code and puts focus on the input.
		activityACC_code = "";
		activityACC_IDX = 0;
	}

	static void initActivityDetail(String cont){
		// The return command sits BH above the panel bottom, 5 pixels in from the right.
		final int H = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H; 
		
		final int H1 = 5;
		final int Y = H - H1 - BH;
		
		BOX_W = (short) (UtilAPI.ComSecondUI_W - 15);
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		String[] actName = {"sysDetail_return"};
		String name = "sysDetail";
		CommandList.destroy(name, true);
		// The group has one command, the return.
		Command.newCmd(actName[0], 8, 2547, 2547, "返回", BW);
		if(CommandList.newCmdGroup(name) == 0) {
			CommandList.addGroupCmd(name, actName[0], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW, Y);
		}
		CommandList.setSelectIdx(name, 1);
		InfoPanel.destroy(info_ActivityDeta);
		final short[] pos = new short[]{ (short)(UtilAPI.ComSecondUI_X + 5),
										(short) (UtilAPI.ComSecondUI_CONTENT_Y + 5 + 5 + FONT_H + 6),
										BOX_W,
										(short) (BOX_H - (6 + FONT_H) -5 - 10)};
		InfoPanel.newInfoPanel(info_ActivityDeta, pos);
		// With content, the panel's scroll size is the text's wrapped height at the panel width
		// less 30.
		if(cont != null) {
			final int h1 = UtilAPI.getStringInRectHeight(cont, BOX_W-15*2);
			ActivityStr = cont;
			InfoPanel.setSize(info_ActivityDeta, BOX_W - 5 * 2, h1);
		}
		ActivityDeta_Idx = 0;
	}

	static void initActivityList() {
		UtilAPI.getButtonHeight(9);
		//上一页 当前页 下一页2边间隔
		final int W = (UtilAPI.ComSecondUI_W - 10 - (BW << 2)) / 3;

		//介绍框
		BOX_W = (short) (UtilAPI.ComSecondUI_W - 15);
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		//按钮标签坐标
		activity_return = new short[]{(short) (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW),
				(short) (UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH), (short) BW, (short) BH };
		//物品框标签坐标
		Activity_pos = new short[]{(short) (UtilAPI.ComSecondUI_X + 5),(short) (UtilAPI.ComSecondUI_CONTENT_Y + 5),BOX_W, (short) (BOX_H - 5)};
		
		// Commands left to right: previous page at the left edge, the page number BW plus W
		// further, next page two BW plus two W further. W is the gap left after four BW-wide
		// commands, split three ways: with a 300-wide panel and BW 60, W = (300 - 10 - 240) / 3 =
		// 16.
		activity_upPage = new int[]{UtilAPI.ComSecondUI_X + 5, 
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		
		activity_downPage = new int[]{UtilAPI.ComSecondUI_X + 5 + (BW << 1) + (W << 1), 
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		
		activity_curPage = new int[]{W + (UtilAPI.ComSecondUI_X + 5 + BW), 
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		final String listName = ActivityList;
		ItemList.destroy(listName);
		// Without titles the page is requested, page 1 when no page is set; with titles the list
		// is rebuilt from the cached page.
		if(annoice_title == null) {
			ActivityLength=0;
			if(annoice_curpage == 0) {
				reqNoticeList(1);
			}else {
				reqNoticeList(annoice_curpage);
			}
		}else flushActivityList();
		ActivityIdx = 0;
	}

	public static void initBox() {
		// boxW grows with the screen: SW 240 gives 220 and SW 480 gives 330; the box is full
		// height and centred.
		boxW = 220 * (240 + SW) / 480;
		boxH = SH;
		boxX = (SW - boxW) / 2;
		boxY = (SH - boxH) / 2;
	}

	public static void initCharators() {
		// List focus with a return command at the bottom right.
		charators_mainidx = 0;
		Command.destroy("charators");
		Command.newCmd("charators_return", 8, 2547, 2547, "", BW);
		if (CommandList.newCmdGroup("charators") == 0) {
			CommandList.addGroupCmd("charators", "charators_return", (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5
					- BW), UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH);
		}
		ItemList.destroy("charators");
		// One 55-high row per character id; none when the list is null.
		if (ItemList.newItemList("charators", new short[] {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + 5),
				(short) (UtilAPI.ComSecondUI_W - 15),
				(short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - buttonH3) }) == 0) {
			if(preC_ids != null){
				for (int i = 0; i < preC_ids.length; i++) {
					ItemList.addItem("charators", 55);
				}
			}

		}
		// Requests a fresh back-buffer capture, as initMainMenu does.
		UIHandler.initBakBufImage(true);
	}

	static void initChooseCountry(short country_onlineidx) {
		// List focus on the given group; COUNTRY_STATUS selects the group for every later read.
		countryStatus = 0;
		COUNTRY_STATUS = country_onlineidx;
		// One flag icon per country in the group, resolved through World.
		RESID_SYSTEMCOUNTRYS = new short[systemCountryIds[country_onlineidx].length];
		for (int i = 0; i < systemCountryIds[country_onlineidx].length; i++) {
			RESID_SYSTEMCOUNTRYS[i] = World.getSystemCountryIcon(systemCountryFlag[country_onlineidx][i]);
		}
		countryInfoBarW = (short) (boxW - 30 - 10);
		// Rows are 55 high, which drawChooseCountry also uses to place text.
		countryInfoBarH = 55;
		ItemList.destroy("chooseCountry");
		if (ItemList.newItemList("chooseCountry", new short[] {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + 5),
				(short) (UtilAPI.ComSecondUI_W - 15),
				(short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - buttonH3) }) == 0) {
			for (int i = 0; i < systemCountryIds[country_onlineidx].length; i++) {
				ItemList.addItem("chooseCountry", countryInfoBarH);
			}
		}
		buttonW1 = boxW / 3;
		// Local widths shadow the fields: with a 480-wide screen BWA is 60 and BW2 is 80.
		int BWA = BaseUtil.getScreenW() * 10 / 240 + 40;
		int BW2 = BaseUtil.getScreenW() * 10 / 240 + 60;

		String[] cmds = { "countrylist_change", "countrylist_illu", "countrylist_return", };
		CommandList.destroy("chooseCountry", true);
		Command.newCmd(cmds[0], 8, 3137, 3137, "国家", BW2);
		Command.newCmd(cmds[1], 8, 3139, 3139, "选国说明", BW2);
		Command.newCmd(cmds[2], 8, 2547, 2547, "", BWA);
		if (CommandList.newCmdGroup("chooseCountry") == 0) {
			int y_i = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - buttonH3;
			CommandList.addGroupCmd("chooseCountry", cmds[0], UtilAPI.ComSecondUI_X + 5, y_i);
			CommandList.addGroupCmd("chooseCountry", cmds[1], (BaseUtil.getScreenW() - BW2) / 2, y_i);
			CommandList.addGroupCmd("chooseCountry", cmds[2], (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5
					- BWA), y_i);
		}
		countrylist_mainidx = 0;
	}

	/**
	 * Status 32 with the first country group.
	 */
	public static void initCountry() {
		status = 32;
		initChooseCountry((short) 0);
	}

	static void initCountryDetail() {
		// Detail sub-state 2 with focus on the command row; any tip is closed first.
		UtilAPI.getButtonHeight(40);
		int BW2 = UtilAPI.getButtonWidth(40);
		int BW1 = UtilAPI.getButtonWidth(41);
		countryStatus = 2;
		tipCancle();
		String[] cmds = { "countrydetail_join", "countrydetail_return", "countrydetail_force" };
		BOX_W = (short) (UIHandler.NewSUIMainBakPos[2] - 10);
		BOX1_H = (short) (UIHandler.NewSUIMainBakPos[5] - 10);
		CommandList.destroy("countrydetail", true);
		// A player who already has a country gets a change-country command and a force-map
		// command; others get a direct-join command.
		if (Role.getCounty() >= 0) {
			Command.newCmd(cmds[0], 41, 2869, 2869, "更换加入", BW1);
			Command.newCmd(cmds[2], 41, 3616, 3616, "势力地图", BW1);
		} else {
			Command.newCmd(cmds[0], 40, 2851, 2851, "直接加入", BW1);
		}
		Command.newCmd(cmds[1], 40, 2547, 2547, "", BW2);
		if (CommandList.newCmdGroup("countrydetail") == 0) {
			int y_i = UIHandler.NewBtnY;
			if (Role.getCounty() >= 0) {
				CommandList.addGroupCmd("countrydetail", cmds[2], UIHandler.NewSUIMainBakPos[0], y_i);
				CommandList.addGroupCmd("countrydetail", cmds[0], UIHandler.NewSUIMainBakPos[0]
						+ (UIHandler.NewSUIMainBakPos[2] - BW2) / 2, y_i);
			} else {
				CommandList.addGroupCmd("countrydetail", cmds[0], UIHandler.NewSUIMainBakPos[0], y_i);
			}
			CommandList.addGroupCmd("countrydetail", cmds[1], UIHandler.NewSUIMainBakPos[0]
					+ UIHandler.NewSUIMainBakPos[2] - BW2, y_i);
		}
		InfoPanel.destroy("countrydetail");
		int h = BaseRes.getResHeight(2126, 0);
		short[] contentSize = {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5 + h + 10),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 20 - h) };
		InfoPanel.newInfoPanel("countrydetail", contentSize);
		String des = CountryPanel.country_declaration;
		// Scroll size covers eight font lines plus the declaration's wrapped height.
		int h1 = fontHeight * 8;
		h1 = h1 + UtilAPI.getStringInRectHeight(des, contentSize[2]);
		InfoPanel.setSize("countrydetail", contentSize[2], h1);
		cotryDetail_mainidx = 1;
	}

	/**
	 * set player infor
	 */
	static void initCreatePlayer() {
		// Resets the form with focus on the name input, index 8.
		ROLE_IMAGE_ISSEL = false;
		ROLE_SEX = 0;
		ROLE_NAME = "";
		ROLE_IMAGE_IDX = 0;
		createplayer_menuIdx = BOY_HEADIMAGES.length + GIRL_HEADIMAGES.length;
		// Starts with a random head so createPlayer can send without an explicit choice.
		ShiftMenuChoosedIdx = BaseMath.getRandam(BOY_HEADIMAGES.length + GIRL_HEADIMAGES.length);
		headH = BaseRes.getResHeight(BOY_HEADIMAGES[0], 0);
		headW = BaseRes.getResWidth(BOY_HEADIMAGES[0], 0);
		arrowH = BaseRes.getResHeight(1644, 0);
		arrowW = BaseRes.getResWidth(1644, 0);

		nameInputH = BaseRes.getResHeight(1636, 0) + 6;
		nameInputW = boxW - 30 - BaseRes.getResWidth(1636, 0) - 2;

		// Spacing splits the box height left after two head rows, the name input and two commands
		// into four gaps.
		lineSpace = (boxH - headH * 2 - nameInputH - buttonH1 * 2) / 4;

		CreatePlayerMenuPoss[0] = (short[][]) Array.newInstance(short.class, new int[] { BOY_HEADIMAGES.length, 2 });
		CreatePlayerMenuPoss[1] = (short[][]) Array.newInstance(short.class, new int[] { GIRL_HEADIMAGES.length, 2 });
		CreatePlayerMenuSize[0] = (short[][]) Array.newInstance(short.class, new int[] { BOY_HEADIMAGES.length, 2 });
		CreatePlayerMenuSize[1] = (short[][]) Array.newInstance(short.class, new int[] { GIRL_HEADIMAGES.length, 2 });
		// Slots that fit between the arrows, at most 4: boxW 330, arrowW 20 and headW 60 give 290
		// / 60 = 4.
		ShiftMenuShowLength = (boxW - arrowW * 2) / (headW);
		if (ShiftMenuShowLength > BOY_HEADIMAGES.length) {
			ShiftMenuShowLength = BOY_HEADIMAGES.length;
		}
		ShiftOffIdx = 0;
		for (int i = 0; i < BOY_HEADIMAGES.length; i++) {
			// Slots are centred in the box; the girl row sits one head height below the boy row.
			CreatePlayerMenuPoss[0][i][0] = (short) (boxX + (boxW - ShiftMenuShowLength * headW) / 2 + headW * i);
			CreatePlayerMenuPoss[0][i][1] = (short) (boxY + lineSpace);
			CreatePlayerMenuSize[0][i][0] = (short) headW;
			CreatePlayerMenuSize[0][i][1] = (short) headH;
		}
		for (int i = 0; i < GIRL_HEADIMAGES.length; i++) {
			CreatePlayerMenuPoss[1][i][0] = (short) (boxX + (boxW - ShiftMenuShowLength * headW) / 2 + headW * i);
			CreatePlayerMenuPoss[1][i][1] = (short) (boxY + lineSpace + headH);
			CreatePlayerMenuSize[1][i][0] = (short) headW;
			CreatePlayerMenuSize[1][i][1] = (short) headH;
		}
		// Arrows sit just outside the first and last visible slots, centred on both rows.
		arrowX = CreatePlayerMenuPoss[0][0][0] - arrowW;
		arrowX2 = CreatePlayerMenuPoss[0][ShiftMenuShowLength - 1][0] + headW;
		arrowY = CreatePlayerMenuPoss[0][0][1]
					+ (CreatePlayerMenuPoss[1][0][1] + headH - CreatePlayerMenuPoss[0][0][1] - arrowH) / 2;
		CreatePlayerMenuPoss[2] = (short[][]) Array.newInstance(short.class, new int[] { 1, 2 });
		CreatePlayerMenuSize[2] = (short[][]) Array.newInstance(short.class, new int[] { 1, 2 });
		// Name input row below both head rows.
		CreatePlayerMenuPoss[2][0][0] = (short) (boxX + 15);
		CreatePlayerMenuPoss[2][0][1] = (short) (boxY + lineSpace * 2 + headH * 2);
		CreatePlayerMenuSize[2][0][0] = (short) (boxW - 30);
		CreatePlayerMenuSize[2][0][1] = (short) nameInputH;
		buttonW1 = boxW / 2;
		for (int i = 0; i < 2; i++) {
			CreatePlayerMenuPoss[3 + i] = (short[][]) Array.newInstance(short.class, new int[] { 1, 2 });
			CreatePlayerMenuSize[3 + i] = (short[][]) Array.newInstance(short.class, new int[] { 1, 2 });
			// Both commands are centred, stacked below the name input.
			CreatePlayerMenuPoss[3 + i][0][0] = (short) (boxX + (boxW - buttonW1) / 2);
			CreatePlayerMenuPoss[3 + i][0][1] = (short) (boxY + lineSpace * 3 + headH * 2 + nameInputH + buttonH1 * i);
			CreatePlayerMenuSize[3 + i][0][0] = (short) buttonW1;
			CreatePlayerMenuSize[3 + i][0][1] = (short) buttonH1;
		}
	}

	static void initForgetPassword() {
	}

	static void initGameCommunity() {
	}

	public static void initGameSet() {
		// Builds the settings list and shows it rather than the restore illustration.
		initSet();
		gameset_status = 0;
	}

	static void initHelp() {
		// Status 20. Spacing splits the box height left after seven button heights into seven
		// gaps; the last command goes to the box bottom.
		status = 20;
		helpButtonW = (short) (SW / 2);
		int buttonH0 = UtilAPI.getButtonHeight(0);
		int buttonH1 = UtilAPI.getButtonHeight(1);
		int lineSpace_i = (boxH - buttonH0 * 7) / 7;
		CommandList.destroy(helpListName, true);
		CommandList.newCmdGroup(helpListName);
		int length = resIds_helpButtons.length;
		for (int i = 0; i < length; i++) {
			String szName = "helpCmd" + i;

			// the last help button uses command type 1, the others type 0
			Command.newCmd(
					szName,
					(i == length - 1) ? 1 : 0,
					resIds_helpButtons[i],
					resIds_helpButtons[i],
					null,
					helpButtonW);
			CommandList.addGroupCmd(
					helpListName,
					szName,
					(SW - helpButtonW) / 2,
					(i == length - 1 ? boxY + boxH - lineSpace_i - buttonH1 : boxY + (i + 1) * lineSpace_i + i
							* buttonH0));
		}
	}

	static void initHelpOption() {
		status = 21;
		helpOptionIdx = 0;
		int length = resIds_helpOpButtons.length;
		// Three commands, each a quarter of the inner width, with equal gaps: boxW 330 gives width
		// 75 and gaps (300 - 225) / 4 = 18.
		helpOpButtonW = (short) ((boxW - 30) / 4);
		int buttH2 = UtilAPI.getButtonHeight(2);
		int helpOpLg = (boxW - 30 - helpOpButtonW * length) / (length + 1);
		CommandList.destroy(helpOpListName, true);
		CommandList.newCmdGroup(helpOpListName);
		for (int i = 0; i < length; i++) {
			String szName = "helpOpCmd" + i;
			Command.newCmd(szName, 0, resIds_helpOpButtons[i], resIds_helpOpButtons[i], null,
					helpOpButtonW);
			CommandList.addGroupCmd(helpOpListName, szName, boxX + 15 + helpOpLg + (helpOpButtonW + helpOpLg) * i, boxY
					+ boxH - buttH2 - 13);
		}
	}

	static void initMainMenu() {
		// Status 0; two channel ids start UcPay and all others reset UcChannel to its login.
		status = 0;
		if (Properties.getChannelSecondId().equals("UCZBIOS") || Properties.getChannelSecondId().equals("UCDWSGIOS")) {
			UcPay.initChannel();
		} else {
			UcChannel.resetToLogin();
		}
		UIHandler.initBakBufImage(true);
	}

	/**
	 * 初始化登陆界面位置尺寸信息
	 */
	public static void initMainMenuInfo() {
		// Status 0 with focus on the account input.
		status = 0;
		mainMenuIdx = 0;
		final int inputH = Login.inputH = BasePaint.getFontHeight() + 6;
		final int savePassWordW = Login.savePassWordW = BaseRes.getResWidth(1740, 0);
		final int savePassWordH = Login.savePassWordH = BaseRes.getResHeight(1740, 0);
		Login.lastLoginW = BaseRes.getResWidth(1745, 0);
		Login.lastLoginH = BaseRes.getResHeight(1745, 0);
		// Spacing splits what is left of the box after two inputs, the checkbox, two large and two
		// small rows, and 30 pixels into nine gaps. Example: box 320, inputs 22, checkbox 20,
		// large 40 and small 30 give (320 - 204 - 30) / 9 = 9.
		int h = inputH * 2 + savePassWordH + buttonH1 * 2 + buttonH2 * 2;
		lineSpace = (boxH - h - 30) / 9;
		Login.inputW = boxW - 30 - (BaseRes.getResWidth(1751, 0) + 4);

		int x = boxX + 15;
		CommandList.destroy(listName, true);
		CommandList.newCmdGroup(listName);
		int y = boxY + lineSpace + 15;
		Command.newCmd(mainMenuCmdNames[0], inputW, inputH);
		CommandList.addGroupCmd(listName, mainMenuCmdNames[0], x, y);
		y += inputH + lineSpace;

		Command.newCmd(mainMenuCmdNames[1], inputW, inputH);
		CommandList.addGroupCmd(listName, mainMenuCmdNames[1], x, y);
		y += inputH + lineSpace;

		Command.newCmd(mainMenuCmdNames[2], savePassWordW + 30, lastLoginH);
		// The checkbox command is centred around twice the label width.
		CommandList.addGroupCmd(listName, mainMenuCmdNames[2], x + (boxW - 30 - savePassWordW * 2) / 2, y);
		y += savePassWordH + lineSpace;

		// Large commands are as wide as one image plus 10 and centred.
		int temp = BaseRes.getResWidth(1760, 0) + 10;
		int index = 3;
		for (int i = 0; i < 2; i++) {
			Command.newCmd(mainMenuCmdNames[index], 1, resId_bigButton[i], resId_bigButton[i], null, temp);
			CommandList.addGroupCmd(listName, mainMenuCmdNames[index++], x + (boxW - 30 - temp) / 2, y);
			y += buttonH1 + lineSpace;
		}
		y += 7 + lineSpace;// 底部
		// Small commands take a third of the box less 18 each, starting 6 pixels left of the
		// inputs.
		temp = (boxW - 18) / 3;
		for (int j = 0; j < 2; j++) {
			for (int i = 0; i < 3; i++) {
				Command.newCmd(mainMenuCmdNames[index], 2, resId_smallButton[j * 3 + i], resId_smallButton[j * 3 + i], dec_smallButton[j * 3 + i], temp);
				CommandList.addGroupCmd(listName, mainMenuCmdNames[index++], x - 6 + temp * i, y);
			}
			y += buttonH2 + lineSpace;
		}
	}

	public static void initOption() {
		// Status 38 with seven commands in one centred column.
		status = 38;
		final String[] cmds = { "gp_set", "gp_manage", "gp_help", "gp_net", "gp_about", "gp_quit", "gp_return" };
		final short[] icons = { 3086, 3087, 3081, 3083, 3084, 3085, 3082 };
		final String[] dec = { "游戏设置", "游戏管理", "游戏帮助", "访问官网", "关于游戏", "退出游戏", "返回封面" };
		CommandList.destroy("gameoption", true);
		if (CommandList.newCmdGroup("gameoption") == 0) {
			int x = boxX + boxW / 4;
			int y;
			int btnHeight = UtilAPI.getButtonHeight(2);
			// Spacing divides what is left after the commands and 60 pixels into eight gaps.
			int intervalHeight = (boxH - cmds.length * btnHeight - 60) / (cmds.length + 1);

			y = boxY + 30 + intervalHeight;
			for (int i = 0; i < cmds.length; i++) {
				Command.newCmd(cmds[i], 2, icons[i], icons[i], dec[i], boxW / 2);
				CommandList.addGroupCmd("gameoption", cmds[i], x, y + (btnHeight + intervalHeight) * i);
			}
		}
		option_isexit = false;
	}

	static void initLoginPartition() {
		// Switches the page status, re-lays the main box and sets both status and the recent-row
		// height to 28.
		PageMain.setStatus(4);
		initBox();
		RecentlyBox_h = status = 28;
		int alllinesH = BaseRes.getResHeight(1876, 0);
		int boxW = UtilAPI.ComSecondUI_W;
		if (boxW < 240) {
			boxW = UtilAPI.ComSecondUI_W;
		}
		int boxH = SCREEN_H;
		// Tab images as pairs, chosen below by type name; unknown names fall back to entry 15.
		short[][] LABLE = new short[][] {
				{ 3464, 3463 }, { 3450, 3449 }, { 3460, 3459 }, { 3470, 3469 }, { 3436, 3435 }, { 3454, 3453 },
				{ 3422, 3421 }, { 3414, 3413 }, { 3442, 3441 }, { 3466, 3465 }, { 3420, 3419 }, { 3486, 3485 },
				{ 3404, 3487 }, { 3482, 3481 }, { 3484, 3483 }, { 3448, 3447 }, { 3408, 3407 }, { 3444, 3443 },
				{ 3412, 3411 }, { 3476, 3475 }, { 3446, 3445 }, { 3410, 3409 }, { 3406, 3405 }, { 3426, 3425 },
				{ 3428, 3427 }, { 3452, 3451 }, { 3438, 3437 }, { 3474, 3473 }, { 3430, 3429 }, { 3432, 3431 },
				{ 3480, 3479 }, { 3462, 3461 }, { 3424, 3423 }, { 3416, 3415 }, { 3478, 3477 }, { 3440, 3439 },
				{ 3458, 3457 }, { 3418, 3417 }, { 3456, 3455 } };
		String[] titleLable = new String[] { "PartitionAccount", "PartitionReturn" };
		short[] title_btnIcon = new short[] { -1, 2547 };

		// A full-height panel centred horizontally.
		LoginboxBakPos = new short[] { (short) ((SCREEN_W - boxW) / 2), (short) ((SCREEN_H - boxH) / 2), (short) boxW, (short) boxH };

		// The tab area starts 35 pixels plus the recent row below the panel top and ends 35 pixels
		// above its bottom.
		final short[] bList = new short[] { (short) (LoginboxBakPos[0] + 10), (short) (LoginboxBakPos[1] + 35 + RecentlyBox_h),
				(short) (LoginboxBakPos[2] - 20), (short) (LoginboxBakPos[3] - 70 - RecentlyBox_h) };

		CommandList.destroy("LoginPartition", true);
		LablePanel.destory("LoginPartition");

		Command.newCmd(titleLable[0], 8, title_btnIcon[0], title_btnIcon[0], "", BW2);
		Command.newCmd(titleLable[1], 8, title_btnIcon[1], title_btnIcon[1], "", BW);
		if (CommandList.newCmdGroup("LoginPartition") == 0) {
			// Commands sit 3 pixels below the tab area.
			CommandList.addGroupCmd("LoginPartition", titleLable[0], (short) (UtilAPI.ComSecondUI_X + 10), (short) (bList[1] + bList[3] + 3));
			CommandList.addGroupCmd("LoginPartition", titleLable[1], (short) (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 10), (short) (bList[1] + bList[3] + 3));
		}

		LablePanel.newLablePanel("LoginPartition", bList);

		// Type 0 never gets a tab: when it has servers its name selects no tab, and when it has
		// none the loop starts at type 1. runLoginPartition relies on this when it maps tab t to
		// type t + 1.
		for (int i = 0; i < targetTypeName.length - ((targetId[0].length <= 0) ? 1 : 0); i++) {
			String type = targetTypeName[i + ((targetId[0].length <= 0) ? 1 : 0)];

			if (type.equals(SentenceExtraction.getSentenceByTitle(1410, "di_推荐", null))) {
				LablePanel.addTab("LoginPartition", LABLE[0], null);

			} else if (type.equals(SentenceExtraction.getSentenceByTitle(1395, "di_全部", null))) {
				LablePanel.addTab("LoginPartition", LABLE[1], null);

			} else if (type.equals("双线")) {
				LablePanel.addTab("LoginPartition", LABLE[2], null);

			} else if (type.equals("移动")) {
				LablePanel.addTab("LoginPartition", LABLE[3], null);
			} else if (type.equals("联通")) {
				LablePanel.addTab("LoginPartition", LABLE[4], null);
			} else if (type.equals("三线")) {
				LablePanel.addTab("LoginPartition", LABLE[5], null);
			} else if (type.equals("多线")) {
				LablePanel.addTab("LoginPartition", LABLE[6], null);
			} else if (type.equals("北方")) {
				LablePanel.addTab("LoginPartition", LABLE[7], null);
			} else if (type.equals("南方")) {
				LablePanel.addTab("LoginPartition", LABLE[8], null);
			} else if (type.equals("网通")) {
				LablePanel.addTab("LoginPartition", LABLE[9], null);
			} else if (type.equals("电信")) {
				LablePanel.addTab("LoginPartition", LABLE[10], null);
			} else if (type.equals("最热")) {
				LablePanel.addTab("LoginPartition", LABLE[11], null);
			} else if (type.equals("最新")) {
				LablePanel.addTab("LoginPartition", LABLE[12], null);
			} else if (type.equals("最火")) {
				LablePanel.addTab("LoginPartition", LABLE[13], null);
			} else if (type.equals("最近")) {
				// 此类不显示标签
			} else if (type.equals("其他")) {
				LablePanel.addTab("LoginPartition", LABLE[15], null);
			} else if (type.equals("IOS")) {
				LablePanel.addTab("LoginPartition", LABLE[16], null);
			} else if (type.equals("诺基亚")) {
				LablePanel.addTab("LoginPartition", LABLE[17], null);
			} else if (type.equals("安卓")) {
				LablePanel.addTab("LoginPartition", LABLE[18], null);
			} else if (type.equals("智能")) {
				LablePanel.addTab("LoginPartition", LABLE[19], null);
			} else if (type.equals("普通")) {
				LablePanel.addTab("LoginPartition", LABLE[20], null);
			} else if (type.equals("IPHONE")) {
				LablePanel.addTab("LoginPartition", LABLE[21], null);
			} else if (type.equals("ANDROID")) {
				LablePanel.addTab("LoginPartition", LABLE[22], null);
			} else if (type.equals("海外")) {
				LablePanel.addTab("LoginPartition", LABLE[23], null);
			} else if (type.equals("韩国")) {
				LablePanel.addTab("LoginPartition", LABLE[24], null);
			} else if (type.equals("日本")) {
				LablePanel.addTab("LoginPartition", LABLE[25], null);
			} else if (type.equals("美国")) {
				LablePanel.addTab("LoginPartition", LABLE[26], null);
			} else if (type.equals("越南")) {
				LablePanel.addTab("LoginPartition", LABLE[27], null);
			} else if (type.equals("合区")) {
				LablePanel.addTab("LoginPartition", LABLE[28], null);
			} else if (type.equals("混区")) {
				LablePanel.addTab("LoginPartition", LABLE[29], null);
			} else if (type.equals("综合")) {
				LablePanel.addTab("LoginPartition", LABLE[30], null);
			} else if (type.equals("挑战")) {
				LablePanel.addTab("LoginPartition", LABLE[31], null);
			} else if (type.equals("高级")) {
				LablePanel.addTab("LoginPartition", LABLE[32], null);
			} else if (type.equals("初级")) {
				LablePanel.addTab("LoginPartition", LABLE[33], null);
			} else if (type.equals("中级")) {
				LablePanel.addTab("LoginPartition", LABLE[34], null);
			} else if (type.equals("免费")) {
				LablePanel.addTab("LoginPartition", LABLE[35], null);
			} else if (type.equals("收费")) {
				LablePanel.addTab("LoginPartition", LABLE[36], null);
			} else if (type.equals("道具")) {
				LablePanel.addTab("LoginPartition", LABLE[37], null);
			} else if (type.equals("时间")) {
				LablePanel.addTab("LoginPartition", LABLE[38], null);
			} else {
				LablePanel.addTab("LoginPartition", LABLE[15], null);
			}
		}

		// The server box sits below the tab strip inside the tab area, with 5 pixels of margin.
		int bx = (bList[0] + 5), by = (bList[1] + alllinesH + 5), bw = (bList[2] + (-10)), bh = (bList[1] + bList[3] - by - 5);
		ser_box = new short[] { (short) bx, (short) by, (short) bw, (short) bh };
		ItemList.newItemList("LoginPartition", new short[] { (short) bx, (short) (by + 3), (short) bw,
				(short) (bh - 3 - 3) });
		// No type chosen yet, and focus on the recent row.
		target_Idx = -1;
		PartitionMenu_idx = 2;
	}

	static void initPrititionItem() {
		// Requests a one-frame capture and a fresh back buffer, then rebuilds the rows for
		// target_Idx.
		isPartitionImage = true;
		UIHandler.initBakBufImage(true);

		ItemList.delAllItem("LoginPartition");
		int serverListLength = targetId[target_Idx].length;

		// A recent list with one or two servers is padded to three rows.
		if (target_Idx == 0 && targetId[target_Idx].length < 3 && targetId[target_Idx].length > 0) {
			serverListLength = 3;
		}

		if (target_Idx == 0) {
			if (serverListLength == 0) {
				PartitionMenu_idx = 2;
			}
		} else {
			if (serverListLength == 0) {
				PartitionMenu_idx = 2;
			}
		}

		// Rows are 25 high, as drawLoginPartition expects.
		for (int i = 0; i < serverListLength; i++) {
			ItemList.addItem("LoginPartition", 25);
		}

		ItemList.setFocus("LoginPartition", 0);
	}

	public static void initRegist() {
		// Status 4 with focus on the account input.
		status = 4;
		registStatus = 0;
		registMenuIdx = 0;
		final boolean isSmallScreen = SH < 320;

		final String check = SentenceExtraction.getSentenceByTitle(1376, "di_同意", null);
		final String userProtocol = SentenceExtraction.getSentenceByTitle(1374, "di_用户协议", null);
		accountBindingResW = BaseRes.getResWidth(1656, 0) + BasePaint.getStringWidth(check);
		// Screens under 320 pixels high get 20-pixel label rows and commands side by side.
		accountBindingResH = isSmallScreen ? 20 : 30;
		accountResW = BaseRes.getResWidth(1751, 0);
		telResW = BaseRes.getResWidth(1746, 0);
		starResW = BaseRes.getResWidth(1742, 0);
		starResH = BaseRes.getResHeight(1742, 0);

		inputH = BasePaint.getFontHeight() + 6;
		int contentH = 0;
		// Content height: four inputs, the treaty row, three note lines and one or two command
		// rows; the gaps take the rest in eight parts.
		contentH = (inputH << 2) + accountBindingResH + 3 * (fontHeight + 2) + (isSmallScreen ? 1 : 2) * buttonH1;

		registLineSpace = (boxH - contentH - 20) / 8;// 8个间距高度
		registMenuPoss = new short[7][][];
		registMenuSizes = new short[7][][];

		int x = boxX + 15;
		int y = 10 + boxY + registLineSpace;
		// Inputs are the box width less 30, the phone label and the star, each with 2 pixels.
		registInputW = boxW - 30 - (telResW + 2) - (starResW + 2);

		CommandList.destroy(registListName, true);
		CommandList.newCmdGroup(registListName);
		for (int i = 0; i < 4; i++, y += inputH + registLineSpace) {
			String name = registCmdName + i;
			Command.newCmd(name, registInputW, inputH);
			CommandList.addGroupCmd(registListName, name, x + telResW + 2, y);
		}

		int startX;
		int stringWidth = BasePaint.getStringWidth(userProtocol);
		// The treaty link and the agree checkbox form one row centred on the screen.
		startX = (BaseUtil.getScreenW() - stringWidth - 14 - accountBindingResW) / 2;
		String name = registCmdName + 4;
		Command.newCmd(name, stringWidth + 2, accountBindingResH);
		CommandList.addGroupCmd(registListName, name, startX, y);
		name = registCmdName + 5;
		Command.newCmd(name, accountBindingResW + 2, accountBindingResH);
		CommandList.addGroupCmd(registListName, name, 10 + 2 + startX + stringWidth, y);
		y += accountBindingResH + registLineSpace;
		y += 3 * (fontHeight + 2) + registLineSpace;

		registBigButtonW = (boxW - 30) / 2;
		// Large screens stack the two commands centred; small screens put them side by side, so y
		// only advances for the large layout.
		for (int i = 0; i < resIds_buttons.length; i++) {
			name = registCmdName + (i + 6);
			Command.newCmd(name, isSmallScreen ? 2 : 1, resIds_buttons[i], resIds_buttons[i], null, registBigButtonW);
			int px, py;
			if (isSmallScreen) {
				px = i == 0 ? x : x + boxW - 30 - registBigButtonW;
				py = y;
			} else {
				px = x + (boxW - 30 - registBigButtonW) / 2;
				py = y + buttonH1 + registLineSpace + 4;
			}
			CommandList.addGroupCmd(registListName, name, px, y);
			y = py;
		}
	}

	public static void initRegistResult(byte[] result) {
		// Reads the result byte from the registration packet.
		BaseIO.openDis(result, "reg");
		byte re = BaseIO.readByte("reg");
		if (re == REG_RESULT_SUCCESS) {
			initTip(2);
			// On success the system countries follow in the same stream and are read before it
			// closes.
			initSystemCountry("reg");

			account = registInput[0];
			passWord = registInput[1];
			// Stores the new account, with the password only when saving is on.
			Player.saveAccount(account, isSavePassWord ? passWord : "", "", isSavePassWord);
		} else if (re == REG_RESULT_FAIL_ACCOUNT_EXISTED) {
			initTip(11);
		} else if (re == REG_RESULT_FAIL_ACCOUNT_NULL) {
			initTip(3);
		} else if (re == 4) {
			initTip(11);
		} else if (re == REG_RESULT_FAIL_ERROR_SYSTEM) {
			initTip(6);
		}
		BaseIO.closeDis("reg");
	}

	public static void initRegistSUC(String registFeedBook) {
		// Status 46; account and passWord take the registered values so the login command uses
		// them.
		status = 46;
		account = registAcc;
		passWord = registPwd;
		Login.registFeedBook = registFeedBook;
		BaseInput.clearText();
		final String[] titleCMD = new String[] { "registsuc_login", "registsuc_return" };
		BOX_W = (short) (UtilAPI.ComSecondUI_W - 10);
		BOX1_H = (short) (UtilAPI.ComSecondUI_CONTENT_H - 10 - 5 - buttonH3);
		int BW = BaseUtil.getScreenW() * 10 / 240 + 40;
		CommandList.destroy("registsuc", true);
		Command.newCmd(titleCMD[0], 8, 1736, 1736, "", BW);
		Command.newCmd(titleCMD[1], 8, 1724, 1724, "", BW);
		if (CommandList.newCmdGroup("registsuc") == 0) {
			int regSucBtnY = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - UtilAPI.getButtonHeight(8);
			CommandList.addGroupCmd("registsuc", titleCMD[0], UtilAPI.ComSecondUI_X + 5, regSucBtnY);
			CommandList.addGroupCmd("registsuc", titleCMD[1], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW, regSucBtnY);
		}
		resetRegistPanel(Login.registFeedBook);

		treaty_mainidx = 1;
	}
	
	/**
	* 初始化资源更新
	*/
	static void initResourceUpdate(int updateType,String updatePath){
		// Stores both parameters; the file list and data from any earlier run are dropped.
		Login.updateType = updateType; Login.updatePath = updatePath;
		needUpdateFiles = null; fileDatas = null;
		// Scripts are reloaded after login unless resources were loaded in advance.
		if(PageMain.isResAdvanceLoad){ isReloadScript = false;
		}else isReloadScript = true;
		// Type 0 requests the update list and starts the 60-second timer; type 1 starts directly
		// in the download state.
		if(Login.updateType == 0){
			updateStatus = 0;
			GameManager.reqResourceUpdateList(updatePath);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1190,"di_联网资源版本",null));
			UtilAPI.SetDrawAlph(false);
			UtilAPI.setIsTip(false);
			isDrawButtom = true;
			updateStartTime = PageMain.getCurTime();
		}else if(Login.updateType == 1){
			updateStatus = 2;
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1456,"di_联网资源下载",null));
			UtilAPI.SetDrawAlph(false);
			UtilAPI.setIsTip(false);
			isDrawButtom = true;
		}
	}
	
	//----------------------------设置界面-------------------
	public static void initSet(){
		// Status 36 with 17 rows of equal height.
		status = 36;
		int ssh = (int)UIHandler.NewSUIMainBakPos[5]-10;
		// Row height is the panel height over 17, less 3, at least 30: a 600-pixel panel gives 32.
		int item_y = (ssh/17)-3; if(item_y < 30)item_y = 30;
		String[] setset = {"gameset_sure","gameset_huifu","gameset_return"};
		ItemList.destroy("gameset");
		if(ItemList.newItemList("gameset", new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+5), (short)(UIHandler.NewSUIMainBakPos[4]+5), (short)(UIHandler.NewSUIMainBakPos[2]-30), (short)(UIHandler.NewSUIMainBakPos[5]-10)})==0){
			for(int i = 0;i< 17;i++){
				ItemList.addItem("gameset",item_y);
			}
		}
		ItemList.setFocus("gameset", 0);
		int buwi = UtilAPI.getButtonWidth(40);
		CommandList.destroy("gameset",true);
		Command.newCmd(setset[0], 40, 2570, 2570,"", buwi);
		Command.newCmd(setset[1], 40, 3775, 3775,"恢复", buwi);
		Command.newCmd(setset[2], 40, 2547, 2547,"", buwi);
		if(CommandList.newCmdGroup("gameset")==0){
			int btnY = UIHandler.NewBtnY;
			CommandList.addGroupCmd("gameset", setset[0], UIHandler.NewSUIMainBakPos[0], btnY);
			CommandList.addGroupCmd("gameset", setset[1], UIHandler.NewSUIMainBakPos[0]+(UIHandler.NewSUIMainBakPos[2]-buwi)/2, btnY);
			CommandList.addGroupCmd("gameset", setset[2], UIHandler.NewSUIMainBakPos[0]+(UIHandler.NewSUIMainBakPos[2]-buwi), btnY);
		}
		// Loads the current settings last, so the rows show saved values.
		getSet();
	}
	
	static void initSetting(){
		
	}
	
	//----------------------转服界面---------------------
	/**
	 * 用户转服
	 */
	public static void initShiftServer(){
		// Status 58 starting with the character list; the chosen character and target are reset.
		status = 58;
		SHIFTSERVER_STATUS = 1;
		initCharators();
		shiftSer_cID = -1;
		shift_targetKey = null;
	}
	/**
	 * 用户转服
	 */
	
	public static void initShiftServerChoose(){
		// The explanation command is added first, so index 0 is the explanation and 1 the return.
		final String[] names = {"challenge_return","challenge_deranation"};
		CommandList.destroy("ChallengeOneCom", true);
		Command.newCmd(names[1], 8, 3540, 3540,"转服说明",BW*4/3);
		Command.newCmd(names[0], 8, 2547, 2547,"",BW);
		if(CommandList.newCmdGroup("ChallengeOneCom")==0){
			CommandList.addGroupCmd("ChallengeOneCom", names[1], UtilAPI.ComSecondUI_X+5, UtilAPI.ComSecondUI_Y+UtilAPI.ComSecondUI_H-5-BH);
			CommandList.addGroupCmd("ChallengeOneCom", names[0], UtilAPI.ComSecondUI_X+UtilAPI.ComSecondUI_W-5-BW, UtilAPI.ComSecondUI_Y+UtilAPI.ComSecondUI_H-5-BH);
		}
		ItemList.destroy("ChallengeOneCom");
		title_panel = UtilAPI.getStringInRectHeight(server_title, UtilAPI.ComSecondUI_W-20);
		// The caption panel is at least 60 high, plus 10 pixels of margin.
		if(title_panel < 60)title_panel = 60;title_panel += 10;
		int itemW = UtilAPI.ComSecondUI_W-15;
		// The list takes the content height left after the caption, a font line and the command
		// row.
		int itemH = UtilAPI.ComSecondUI_CONTENT_H-25-BH-title_panel-FontH;
		if(ItemList.newItemList("ChallengeOneCom", new short[]{(short)(UtilAPI.ComSecondUI_X+5), (short)(UtilAPI.ComSecondUI_CONTENT_Y+15+title_panel+FontH), (short)itemW, (short)itemH})==0){
			if(shiftSer_idx != null){
				for(int i = 0;i< shiftSer_idx.length;i++){
					ItemList.addItem("ChallengeOneCom", 30);
				}
			}
		}
		ChallengeOneIdx = 0;
	}
	
	public static void initSuccssShift(String succinfo){
		// Status 58 with the success tip; runShiftServer continues from sub-state 4.
		status = 58;
		SHIFTSERVER_STATUS = 4;
		UtilAPI.initComBigTip(succinfo, 0);
		UtilAPI.setTipIsAlph(false);
		UtilAPI.setIsTip(false);
	}
	
	static void initSystemCountry(String streamName){
		// Reads two groups. Each starts with a count byte, then per country a long id, UTF name,
		// UTF flag, UTF king, byte level and short city count.
		systemCountryIds = new long[2][];
		systemCountryFlag = new String[2][];
		systemCountryNames = new String[2][];
		systemCountryKings = new String[2][];
		systemCountryLevels = new byte[2][];
		systemCountryCityNum = new int[2][];
		for(int t = 0;t < 2;t++){
			// The count is a signed byte, so a group holds at most 127 countries.
			byte arrayLen=BaseIO.readByte(streamName);
			systemCountryIds[t] = new long[arrayLen];
			systemCountryFlag[t] = new String[arrayLen];
			systemCountryNames[t] = new String[arrayLen];
			systemCountryKings[t] = new String[arrayLen];
			systemCountryLevels[t] = new byte[arrayLen];
			systemCountryCityNum[t] = new int[arrayLen];
			for (int i = 0; i < arrayLen; i++) {
				systemCountryIds[t][i] = BaseIO.readLong(streamName);
				systemCountryNames[t][i] = BaseIO.readUTF(streamName);
				systemCountryFlag[t][i]=BaseIO.readUTF(streamName);
				systemCountryKings[t][i] = BaseIO.readUTF(streamName);
				systemCountryLevels[t][i] = BaseIO.readByte(streamName);
				systemCountryCityNum[t][i] = BaseIO.readShort(streamName);
			}
		}
	}
	
	public static void initUserTreaty(String[] treatys){
		// Keeps the pages and opens page 0 with focus on the text.
		treaty = treatys;
		String[] cmdnames = {"treaty_up", "treaty_down", "treaty_return", "treaty_pageinput"};
		BOX_W = (short)(UIHandler.NewSUIMainBakPos[2]-10);
		BOX1_H = (short)(UIHandler.NewSUIMainBakPos[5]-10);
		int buwi = UtilAPI.getButtonWidth(40);
		int step = (UIHandler.NewSUIMainBakPos[2] - buwi*4)/3;
		CommandList.destroy("treaty",true);
		Command.newCmd(cmdnames[0], 40, 2612, 2612,"",buwi);// 向上
		Command.newCmd(cmdnames[1], 40, 2617, 2617,"",buwi);// 向下
		Command.newCmd(cmdnames[2], 40, 2547, 2547,"",buwi);// 返回
		Command.newCmd(cmdnames[3], UIHandler.getPageDouW(), UIHandler.getPageH());// 输入
		if(CommandList.newCmdGroup("treaty")==0){
			int btnY = UIHandler.NewBtnY;
			// Up at the left, down two slots along, return at the right, and the page indicator
			// centred in the second slot.
			CommandList.addGroupCmd("treaty", cmdnames[0], UIHandler.NewSUIMainBakPos[0], btnY);
			CommandList.addGroupCmd("treaty", cmdnames[1], UIHandler.NewSUIMainBakPos[0]+((buwi+step)*2), btnY);
			CommandList.addGroupCmd("treaty", cmdnames[2], UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-buwi, btnY);
			CommandList.addGroupCmd("treaty", cmdnames[3], UIHandler.NewSUIMainBakPos[0]+((buwi+step))+(buwi-UIHandler.getPageDouW())/2, btnY+((UtilAPI.getButtonHeight(40)-UIHandler.getPageH())/2));
		}
		treatyPage = 0;
		resetUserTreatyPanel(treaty[treatyPage]);
		treaty_mainidx = 0;
	}
	/**
	 * 服务器返回的 账号登录 的结果
	 * */
	public static void invokeAccountLoginResult(byte[] datas) {
		/*系统国家 long []
		 * id
		 * name
		 * simpleName
		 * country.king.name
		 * country.level.level
		 * country.citys.length
		 */
		BaseIO.openDis(datas, "accountLogin");
		// The reply starts with a result byte and a session long; later fields depend on the
		// result.
		byte loginResult = BaseIO.readByte("accountLogin");
		long sessionID = BaseIO.readLong("accountLogin");
		UtilAPI.setIsTip(false);
		// Too many online: the page exits with -2 and the session is kept.
		if (loginResult == RESULT_FAIL_MAXONLINE) {
			PageMain.initExit(-2);
			PacketBuffer.setsessionID(sessionID);//存到session
		} else if(loginResult == RESULT_ACCOUNTLOGIN_SUCCESS){
			// Success sends the game-login packet and saves the account.
			PacketBuffer.addSendPacket((short) 0x1004,getGameLoginData());//游戏登录
			Player.saveAccount(account, isSavePassWord?passWord:"",DangleY.chooseKind,isSavePassWord);
		} else if (loginResult == RESULT_ACCOUNTLOGIN_NOCHARACTOR) {
			Player.saveAccount(account, isSavePassWord?passWord:"",DangleY.chooseKind,isSavePassWord);
			PacketBuffer.setsessionID(sessionID);//存到session
			initSystemCountry("accountLogin");
			tipCancle();
			initCreatePlayer();
			setNextStatus(30);
		}else if(loginResult == RESULT_ACCOUNTLOGIN_NOCOUNTRY){
			Player.saveAccount(account, isSavePassWord?passWord:"",DangleY.chooseKind,isSavePassWord);
			PacketBuffer.setsessionID(sessionID);//存到session
			initSystemCountry("accountLogin");
			tipCancle();
			initCountry();
		} else if (loginResult == RESULT_ACCOUNTLOGIN_FAIL_NO_ACCOUNT) {
			initTip(8);
		} else if (loginResult == RESULT_ACCOUNTLOGIN_FAIL_ERROR_PWD) {
			initTip(9);
		} else if(loginResult == RESULT_FAIL_NOTSHIFTSERVER){
			String errorStr = BaseIO.readUTF("accountLogin");
			tipCancle();
			UtilAPI.initComBigTip(errorStr, 1);
			UtilAPI.setIsTip(true);
		} else if(loginResult == RESULT_FAIL_NEEDCODE){
			tipCancle();
			initActivityAccount();
			status = 61;
		} else if(loginResult == RESULT_FAIL_BANNED){
			tipCancle();
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2876, "di_登录封号提示", null), 1);
			UtilAPI.setIsTip(true);
		} else {
			initTip(10);
		}
		// The stream is closed on every path.
		BaseIO.closeDis("accountLogin");
	}
	
	/**
	 * 服务器返回的 选择国家 的结果
	 * */
	public static void invokeChooseCountryResult(String streamName) {
		// The caller owns the stream; this only reads a result byte and a message, which is
		// discarded.
		byte loginResult=BaseIO.readByte(streamName);
		BaseIO.readUTF(streamName);
		if (loginResult == 0) {
			PacketBuffer.addSendPacket((short) 0x1004,getGameLoginData());//游戏登录
			initTip(1);
		} else {
			initTip(26);
		}
	}

	/**
	 * 服务器返回的 创建角色 的结果
	 * */
	public static void invokeCreatePlayerResult(byte[] data){
		BaseIO.openDis(data, "createPlayer");
		// Maps results 0 to 3 to tips 18 to 21; every other value shows tip 22.
		byte loginResult=BaseIO.readByte("createPlayer");
		BaseIO.readUTF("createPlayer");
		if(loginResult == 0){
			initTip(18);
		}else if(loginResult == 1){
			initTip(19);
		}else if(loginResult == 2){
			initTip(20);
		}else if(loginResult == 3){
			initTip(21);
		}else if(loginResult == 4){
			initTip(22);
		}else{
			initTip(22);
		}
		BaseIO.closeDis("createPlayer");

	}
	
	/**
	 * 服务器返回的 游戏登录 的结果
	 * */
	public static void invokeLoginResult(byte[] data) {
		BaseIO.openDis(data, "gameLogin");
		// Data is loaded only when two leading result bytes are both 0.
		if (BaseIO.readByte("gameLogin") == 0 && BaseIO.readByte("gameLogin") == 0) {
			if(GameManager.getClientUiLevel() != 1){
				Player.saveAccount(account, isSavePassWord?passWord:"",DangleY.chooseKind,isSavePassWord);
			}
			
			// Scripts are reloaded before any game data is read.
			if(isReloadScript){
				GameManager.loadAllScript();
			}
			
			// The read order after the result bytes must match the server: time, role info,
			// country, city totems, creation time, game data, then two bytes.
			PageMain.setCurTime(BaseIO.readLong("gameLogin"));//设置服务器当前时间
			
			Role.loadRoleInfoRms();
			Role.loadRoleAllBaseInfo("gameLogin");
			valneRen.data.Country.loadCountry("gameLogin");
			valneRen.data.City.loadCityTotemData("gameLogin");
			Role.setCreateTm(BaseIO.readLong("gameLogin"));// 设置角色的创建时间
			valneRen.data.GameDataLoader.load("gameLogin");
			PageMain.pingshenSet(BaseIO.readByte("gameLogin"));
			valneRen.gameHD.NewHandGuide.setServerStep(BaseIO.readByte("gameLogin"));
			// Requests the remaining base data and raises the one-shot flag that
			// isReqOtherBaseInfo() reports.
			reqOtherBaseInfo();
			isReqOtherBaseInfo = true;
			BaseInput.clearState();
		}
		BaseIO.closeDis("gameLogin");
	}
	
	/**
	 * Returns the flag and clears it, so only the first call after a login sees true.
	 */
	public static boolean isReqOtherBaseInfo(){boolean r = isReqOtherBaseInfo;isReqOtherBaseInfo = false; return r;}
	
	static void loadAllScript(){
		// Each script file is opened as a named stream, loaded by its data class and closed before
		// the next one opens.
		BaseIO.openDis("/script/scriptBuilding.sc", "build");
		Fief.loadBuildType("build");
		BaseIO.closeDis("build");
		BaseIO.openDis("/script/scriptTech.sc", "tech");
		Fief.loadTechType("tech");
		BaseIO.closeDis("tech");
		BaseIO.openDis("/script/scriptTechEffect.sc", "techEffect");
		Fief.loadTechEffect("techEffect");
		BaseIO.closeDis("techEffect");
		
		BaseIO.openDis("/script/scriptSoldier.sc", "soldier");
		Soldier.loadSoldierType("soldier");
		BaseIO.closeDis("soldier");
		
		BaseIO.openDis("/script/scriptItem.sc", "scriptItem");
		Item.loadItems("scriptItem");
		BaseIO.closeDis("scriptItem");
		BaseIO.openDis("/script/scriptItemEffect.sc", "scriptItemEffect");
		Item.loadItemEffect("scriptItemEffect");
		BaseIO.closeDis("scriptItemEffect");
		
		BaseIO.openDis("/script/scriptRoleProf.sc", "scriptRoleProf");
		General.loadProf("scriptRoleProf");
		BaseIO.closeDis("scriptRoleProf");
		
		BaseIO.openDis("/script/scriptEquip.sc", "scriptEquip");
		Equip.loadEquipDef("scriptEquip");
		BaseIO.closeDis("scriptEquip");
		BaseIO.openDis("/script/scriptEquipType.sc", "scriptEquipType");
		Equip.loadEquipType("scriptEquipType");
		BaseIO.closeDis("scriptEquipType");
		BaseIO.openDis("/script/scriptEquipEffect.sc", "scriptEquipEffect");
		Equip.loadEquipEffect("scriptEquipEffect");
		BaseIO.closeDis("scriptEquipEffect");
		
		BaseIO.openDis("/script/scriptMine.sc", "scriptMine");
		Mine.loadMineBaseInfo("scriptMine");
		BaseIO.closeDis("scriptMine");
		
		BaseIO.openDis("/script/scriptSkill.sc", "scriptSkill");
		Skill.loadSkillDef("scriptSkill");
		BaseIO.closeDis("scriptSkill");
		BaseIO.openDis("/script/scriptSkillEffect.sc", "scriptSkillEffect");
		Skill.loadSkillEffect("scriptSkillEffect");
		BaseIO.closeDis("scriptSkillEffect");
		
		BaseIO.openDis("/script/scriptGuide.sc", "scriptGuide");
		Guide.loadGuide("scriptGuide");
		BaseIO.closeDis("scriptGuide");
	}

	public static void loading() {}
	
	static void login(){
		// Login type 0 first fills the account from the passport session id.
		if(UcChannel.getLoginType() == 0){//通行证登录
			UcChannel.fillAccount(PassportConn.getCurPassportSessionId());
		}
		// Empty account or password shows tip 3 and sends nothing.
		if (account.equals("") || passWord.equals("")) {
			initTip(3);
			return;
		}
		// Shows waiting tip 1, sends the account login and closes the passport connection.
		initTip(1);
		
		reqGameLogin();
		PassportConn.close();
	}
	
	static void loginNotice(String session,String areaKey){
		// Reports entering an area, identified by session and area key, to the passport server.
		PassportConn.addSendInfo(4, "common/area/enter.action?session="+session+"&areaKey="+areaKey);
	}
	
	public static void loginNoticeResult(String data){
		if(data.equals("1")){}
	}
	
	public static void initTip(int type){
		// The tip is the 8126 image width plus 30 wide, 130 high and centred.
		tipType = type;
		int w = BaseRes.getResWidth(8126,0)+30;
		short x = (short)((BaseUtil.getScreenW()-w)/2);
		int y = (short)(UIHandler.SCREEN_H-130)/2;
		// 设置按钮
		String[] btn = null;
		// Each button becomes a command named after its resource id, all as wide as the first
		// button image plus 40.
		if(tipButtons[type]!=null && tipButtons[type].length>0){
			int bw = BaseRes.getResWidth(tipButtons[type][0],0)+40;
			btn = new String[tipButtons[type].length];
			for(int i = 0;i < tipButtons[type].length;i++){
				btn[i] = ""+tipButtons[type][i];
				Command.newCmd(btn[i], 1, tipButtons[type][i],tipSelectButtons[type][i], null, bw);
			}
		}
		// Waiting tips get the 40000 value and their type flag; others get 0.
		UtilAPI.initNormalTip(x, y, w, 130, btn, tipTypes[tipType]==1?40000:0, tipTypes[tipType], 0);
	}
	public static void passportLogin(){
		// Without a network module, tip 38 probes the setup and tip 39 later runs passlogin
		// because tempstatus is 0.
		if(BaseIO.getHttpConnStyle()==0){//没有net模块
			setTempStatus(0);
			initTip(38);
		}else{
			passlogin();
		}
	}
	
	public static void passlogin(){
		// With checks on, the login needs a filled account and password of digits or letters only.
		boolean bl = !isCheck;//验证是否通过，不校验时直接通过
		if(isCheck){
			if(account.equals("") || passWord.equals("")){
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1470,"di_提示账密不空",null));
			}else if(!BaseUtil.isDigitalOrEn(account) || !BaseUtil.isDigitalOrEn(passWord)){
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1471,"di_提示账密不符",null));
			}else{bl = true;}
		}
		if(bl){
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1505,"di_提示通行证登",null));
			// The tip's timeout is 30 seconds per passport URL plus one: two URLs give 90000 ms.
			UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length+1)*30000);
			reqPassportLogin(account,passWord,sessionId);
			BaseUtil.println("发起通行证登录：name="+account);
		}
	}
	
	static void passLoginInvoke(int returnCode){
		// Success opens the partition screen, runs it once and saves the account.
		if(returnCode==0){
			initLoginPartition();
			runLoginPartition();
			Player.saveAccount(account, isSavePassWord?passWord:"","",isSavePassWord);
		}else{
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1506,"di_提示账密错误",null));
		}
	}

	static void regist() {
		// Checks run in order: all three fields filled, digits or letters only, matching
		// passwords, at least six characters, and the treaty accepted.
		Login.registStatus = 1;
		if (!Login.registInput[0].equals("") && !Login.registInput[1].equals("") && !Login.registInput[2].equals("")) {
			if (BaseUtil.isDigitalOrEn(Login.registInput[0]) && BaseUtil.isDigitalOrEn(Login.registInput[1])) {
				if (!Login.registInput[1].equals(Login.registInput[2])) {
					UtilAPI.initComTip(
							SentenceExtraction.getSentenceByTitle(1473, "di_\u63d0\u793a\u8d26\u5bc6\u4e0d\u540c", null));
				} else if (Login.registInput[1].length() < 6) {
					UtilAPI.initComTip(
							SentenceExtraction.getSentenceByTitle(1481, "di_\u63d0\u793a\u65b0\u5bc66\u4f4d", null));
				} else if (!Login.agreeDeal) {
					UtilAPI.initComTip(
							SentenceExtraction.getSentenceByTitle(1373, "di_\u6ce8\u8bf7\u9605\u8bfb", null));
				} else if (0 == BaseIO.getHttpConnStyle()) {
					Login.setTempStatus(2);
					Login.initTip(38);
				} else {
					Login.reqRegist(Login.registInput[0], Login.registInput[1], Login.registInput[2], "", 0);
					UtilAPI.initComConnectTip(
							SentenceExtraction.getSentenceByTitle(1375, "di_\u6ce8\u518c\u4e2d", null) + "...\n"
									+ SentenceExtraction.getSentenceByTitle(1366, "di_\u8d26\u53f7", null) + ":"
									+ Login.registInput[0] + "\n"
									+ SentenceExtraction.getSentenceByTitle(1367, "di_\u5bc6\u7801", null)
									+ ":" + Login.registInput[1]);
					UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length + 1) * 30000);
				}
			} else {
				UtilAPI.initComTip(
						SentenceExtraction.getSentenceByTitle(1471, "di_\u63d0\u793a\u8d26\u5bc6\u4e0d\u7b26", null));
			}
		} else {
			UtilAPI.initComTip(
					SentenceExtraction.getSentenceByTitle(1470, "di_\u63d0\u793a\u8d26\u5bc6\u4e0d\u7a7a", null));
		}
	}

	static void reqGameLogin() {
		// Packet 4097 carries the account and the passport session id.
		PacketBuffer.addSendPacket((short) 4097,
				PacketType.getAccountLoginData(account, PassportConn.getCurPassportSessionId()));

	}

	public static void reqBaseCityMapData() {
		int[] xy;
		// The map centres on the first city, tile coordinates times 64, or on 1120, 1120 without
		// cities.
		if (valneRen.data.City.getCityNums() > 0) {
			long cityId = valneRen.data.City.getIds()[0];
			xy = new int[] { valneRen.data.City.getCoordinateXs(cityId) * 64,
					valneRen.data.City.getCoordinateYs(cityId) * 64 };
		} else {
			xy = new int[] { 1120, 1120 };
		}
		World.reqMapData(xy[0], xy[1]);
		// The view origin puts that point mid-screen, clamped at 0: on a 480-pixel screen 1120 -
		// (480 - 128) / 2 = 944.
		int x = xy[0] - ((BaseUtil.getScreenW() - 128) / 2);
		int y = xy[1] - ((BaseUtil.getScreenH() - 64) / 2);
		World.init(x < 0 ? 0 : x, y < 0 ? 0 : y);
	}

	/**
	 * Requests the depot contents and sends the chat receive setting, game setting 10.
	 */
	public static void reqOtherBaseInfo() {
		// 请求仓库默认数据
		Depot.reqFlushDepot();
		// 聊天接收方式
		Chat.reqSetMsgRecieveStyle(GameManager.getGameSet(10));
	}

	public static void reqBindInfo() { // 账号登陆(绑定平台信息获取)
		// Saves the current status so status 59 can return to it.
		bindtemp_status = (byte) status;
		PassportConn.addSendInfo(5, "system/user/bind.action?channelId=" + Properties.getChannelNum());
	}

	public static void reqBindInfoResult(String packet) { // 获取结果
		// A reply of -1 is a failure notice; any other reply is the binding text, shown as status
		// 59.
		if (packet.equals("-1")) {
			UtilAPI.initComTip(
					SentenceExtraction.getSentenceByTitle(1526, "di_\u63d0\u793a\u83b7\u53d6\u5931\u8d25", null));
		} else {
			bindInfo = packet;
			UtilAPI.setIsTip(false);
			status = 59;
			UIHandler.initIllu(bindInfo, (short) -1, "", 0);
		}
	}

	public static void reqBindPhone(String url, String id, String bindAccount) { // 帐号绑定
	}

	public static void reqBindPhoneResult(String packet) {
		if (packet.equals("1"))
			;
	}

	public static void reqCharaterList() {
		// Packet 4116 has an empty body.
		PacketBuffer.addSendPacket((short) 4116, new byte[0]);
	}

	public static void reqCharaterListResult(String packet) {
		// packet names the reply stream: a result byte, then on 0 a count byte and per character a
		// long id, UTF name, short head, byte level, UTF country and UTF flag.
		int result = BaseIO.readByte(packet);
		tipCancle();
		if (0 == result) {
			int len = BaseIO.readByte(packet);
			preC_ids = new long[len];
			preC_Name = new String[len];
			preC_head = new int[len];
			preC_level = new byte[len];
			preC_countryNm = new String[len];
			preC_flag = new String[len];// 国旗
			for (int i = 0; i < len; i++) {
				preC_ids[i] = BaseIO.readLong(packet);
				preC_Name[i] = BaseIO.readUTF(packet);
				preC_head[i] = BaseIO.readShort(packet);
				preC_level[i] = BaseIO.readByte(packet);
				preC_countryNm[i] = BaseIO.readUTF(packet);
				preC_flag[i] = BaseIO.readUTF(packet);
			}
			initCharators();
			status = 54;
		} else {
			UtilAPI.initComTip(
					SentenceExtraction.getSentenceByTitle(1528, "di_\u63d0\u793a\u89d2\u8272\u8868\u8d25", null));
		}
	}

	public static void reqEmail(String session) {
		PassportConn.addSendInfo(18, "system/user/validate.action?session=" + session + "&target=1,2");
	}

	public static void reqFCMVerify(String account, String name, String positionCountry, String bindName,
			String bindPhone, String session) {
		account = account + "@gamebox";
		String email = PassportConn.getCurEmail();
		byte isNeedBind = 1;
		BaseIO.openDos("reqFCMVerify");
		// Field order: session, e-mail, name, country, then the bind name and phone only when
		// non-null, then the bind flag.
		BaseIO.writeUTF("reqFCMVerify", session);
		BaseIO.writeUTF("reqFCMVerify", email);
		BaseIO.writeUTF("reqFCMVerify", name);
		BaseIO.writeUTF("reqFCMVerify", positionCountry);
		if (bindName != null)
			BaseIO.writeUTF("reqFCMVerify", bindName);
		if (bindPhone != null)
			BaseIO.writeUTF("reqFCMVerify", bindPhone);
		BaseIO.writeByte("reqFCMVerify", isNeedBind);
		byte[] data = BaseIO.dos2DataArray("reqFCMVerify");
		BaseIO.closeDos("reqFCMVerify");
		PacketBuffer.addSendPacket((short) 4132, data);
	}

	public static void reqFCMVerifyResult(String packet) {
		// A 0 byte passes; anything else offers the certification tip.
		boolean is = 0 == BaseIO.readByte(packet);
		if (is) {
			UtilAPI.initComTip(
					SentenceExtraction.getSentenceByTitle(2140, "di_\u901a\u8fc7\u9632\u6c89\u8ff7", null));
			PageMain.FCMMainstatus = 4;
		} else {
			short[] val = { 8847, 8846 };
			String[] str = new String[] { "认证", "关闭" };
			UtilAPI.initComBigTipBtnSelf(
					SentenceExtraction.getSentenceByTitle(1535, "di_\u63d0\u793a\u8ff7\u672a\u8ba4\u8bc1", null), val,
					str);
			PageMain.FCMMainstatus = 3;
		}
	}

	public static void reqIsRealName(String appkey, String isPC) {
		// The channel code and client type are sent as given.
		String url = "common/realname/switch.action?channelCode=" + appkey;
		url += "&clientType=" + isPC;
		PassportConn.addSendInfo(30, url);
	}

	public static void reqIsRealNameResult(String string) {
		// Stores the reply unchanged.
		isNeedRealName = string;

	}

	public static void reqClientUpdateAdr() {
		// The file extension depends on the platform: 0 .jad, 1 .apk, 3 .rar, 2 none.
		String format = "";
		int patform = BaseExt.getCurPatForm();
		if (0 == patform) { // j2me
			format = ".jad";
		} else if (1 == patform) { // 安卓
			format = ".apk";
		} else if (3 == patform) { // ppc
			format = ".rar";
		} else if (2 == patform) { // 塞班无更新
			format = "";
		}
		// The client field joins type and resource number with %2f, an encoded slash.
		PassportConn.addSendInfo(92, "resource/client.action?" + "channel" + "=" + Properties.getChannelNum() + "&" + "client"
				+ "=" + Properties.getMacrosType() + "%2" + "f" + Properties.getMacrosResNum() + "&" + "name" + "="
				+ format);
		if (GameManager.getClientUiLevel() == 1) {
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1467,
					"di_\u8054\u7f51\u66f4\u65b0\u5730\u5740", null));
		} else {
			UtilAPI.initComConnectTip(
					SentenceExtraction.getSentenceByTitle(1467, "di_\u8054\u7f51\u66f4\u65b0\u5730\u5740", null));
		}
	}

	public static void reqClientUpdateAdrResult(String packet) {
		// A reply of -1 is a failure notice; a non-empty address is opened in the browser and the
		// app exits.
		if (packet.equals("-1")) {
			if (GameManager.getClientUiLevel() == 1) {
				UtilAPI.initComTip(
						SentenceExtraction.getSentenceByTitle(1529, "di_\u63d0\u793a\u66f4\u5740\u5931\u8d25", null));
			} else {
				UtilAPI.initComTip(
						SentenceExtraction.getSentenceByTitle(1529, "di_\u63d0\u793a\u66f4\u5740\u5931\u8d25", null));
			}

		} else {
			updateUrl = packet;
			if (!updateUrl.equals("")) {
				BaseUtil.browseURL(updateUrl);
				UcChannel.exitApp();
				BaseUtil.exit();
			}
		}
	}

	public static void reqCodeLogin(String content, boolean is) {
		// Packet 4101 carries the passport user id, session id, channel number, the code and the
		// flag.
		BaseIO.openDos("data");
		BaseIO.writeUTF("data", PassportConn.getCurPassportUId());
		BaseIO.writeUTF("data", PassportConn.getCurPassportSessionId());
		BaseIO.writeUTF("data", Properties.getChannelNum());
		BaseIO.writeUTF("data", content);
		BaseIO.writeBoolean("data", is);
		byte[] data = BaseIO.dos2DataArray("data");
		BaseIO.closeDos("data");
		PacketBuffer.addSendPacket((short) 4101, data);
	}

	public static void reqDemoTryPassportLogin() {
		// Lists areas with only the channel and game key; args is never null, so it always gets
		// its leading ampersand.
		String args = "cType=" + GameDef.getClientType() + "&" + "cVersion=" + GameDef.getVersion();
		String url = "common/area/list.action?channelId=" + Properties.getChannelNum();
		url += "&source=" + Properties.GetGameKey();

		if (null != args) {
			if (!args.startsWith("&"))
				args = "&" + args;

			url += args;
		}

		url += "&gameKey=" + Properties.GetGameKey();

		url += "&target=1,2,3,11,12,13,14,15,16,17,18,19,20,21,31,32,33,34,41,91";

		PassportConn.addSendInfo(0, url);
	}

	public static void reqNoticeList(int page) {
		// Requests one page of notices for the current session.
		PassportConn.addSendInfo(7, "common/bulletin/list.action?session=" + PassportConn.getCurPassportSessionId()
				+ "&currentPage=" + page + "&target=1,2,3,4,5,7,8,9,10,11,91");
	}

	public static void reqNoticeListResult(String packet) {
		// A negative first field is an error whose text is the second field.
		String[] changepacket = ExtAPI.split(packet, "`");
		if (changepacket[0].startsWith("-") && BaseUtil.intValue(changepacket[0]) < 0) {
			UtilAPI.initComTip(changepacket[1]);
		} else {
			// One line per notice, then a summary line; the notice count is the line count minus
			// one.
			String[] arry = ExtAPI.split(packet, "\n");
			int lenght = arry.length - 1;
			ActivityPageLength = lenght;
			annoice_id = new String[lenght];
			annoice_show = new int[lenght];
			annoice_start = new String[lenght];
			annoice_end = new String[lenght];
			annoice_title = new String[lenght];
			annoice_Content = new String[lenght];
			annoice_status = new byte[lenght];
			for (int i = 0; i < lenght; i++) {
				// Notice fields: id, show flag, start, end, title, status; numeric fields are
				// parsed only when digits.
				String[] fields = ExtAPI.split(arry[i], "`");
				if (fields.length > 0) {
					annoice_id[i] = fields[0];
					if (BaseUtil.isDigital(fields[1])) {
						annoice_show[i] = BaseUtil.intValue(fields[1]);
					}
					annoice_start[i] = fields[2];
					annoice_end[i] = fields[3];
					annoice_title[i] = fields[4];
					if (BaseUtil.isDigital(fields[5])) {
						annoice_status[i] = (byte) BaseUtil.intValue(fields[5]);
					}
				} else {
					annoice_id[i] = "";
					annoice_show[i] = 0;
					annoice_start[i] = "";
					annoice_end[i] = "";
					annoice_title[i] = "";
					annoice_status[i] = 0;
				}

			}

			// Summary: total items, page count, items on this page, current page.
			String[] vl = ExtAPI.split(arry[lenght], "`");
			if (BaseUtil.isDigital(vl[0])) {
				annoice_num = BaseUtil.intValue(vl[0]); // 公告总条目数
			}
			if (BaseUtil.isDigital(vl[1])) {
				annoice_pagemax = BaseUtil.intValue(vl[1]); // 公告总页数
			}
			if (BaseUtil.isDigital(vl[2])) {
				annoice_curItems = BaseUtil.intValue(vl[2]); // 公告当前页公告条目数
			}
			if (BaseUtil.isDigital(vl[3])) {
				annoice_curpage = BaseUtil.intValue(vl[3]); // 公告当前页号
			}
			flushActivityList();
		}
	}

	public static void reqLoginResult(String packet) {
		// A negative first field is a failure; its text, when present, is the second field.
		String[] arry1 = ExtAPI.split(packet, "`");
		if (arry1[0].startsWith("-") && BaseUtil.intValue(arry1[0]) < 0) {
			if (arry1.length < 2) {
				UtilAPI.initComTip(
						SentenceExtraction.getSentenceByTitle(1527, "di_\u63d0\u793a\u767b\u9646\u5931\u8d25", null));
			} else {
				UtilAPI.initComTip(arry1[1]);
			}
		} else {
			UtilAPI.setIsTip(false);
			String[] arry = ExtAPI.split(packet, "\n", false);
			String[] arry2 = ExtAPI.split(arry[0], "`");
			PassportConn.setCurPassportSessionId(arry2[0]);
			PassportConn.setCurPassportUId(arry2[1]);
			// 绑定手机
			String phoneNum = arry2[2].equals("00000000000") ? "" : arry2[2];
			Player.setBindingPhoneNum(phoneNum);
			// With no phone and game setting 13 at 0, the binding prompt is shown and isBingTip
			// set so run answers it.
			if (phoneNum.equals("") && GameManager.getGameSet(13) == 0) {
				UtilAPI.setIsTip(true);
				isBingTip = true;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1523, "di_\u63d0\u793a\u672a\u7ed1\u5b9a", null),
						0);
			}
			if (!arry2[arry2.length - 2].equals("")) {
				if (arry2.length > 4) {
					UtilAPI.setIsTip(true);
					UtilAPI.initComBigTip(arry2[arry2.length - 2], 1);
				}
			}
			BaseUtil.intValue(arry2[arry2.length - 1]);
			boolean isExperience = false;// 是否体验服
			// Client attribute 1 keeps only the server lines containing a fixed marker text.
			if (Properties.getClientSpecilAttr() == 1) { // 体验
				isExperience = true;
			}
			// 第二行为运营自定义的类型列表
			String[] arry3 = new String[0];
			// An empty type line leaves only the three built-in types.
			if (!arry[1].equals("")) {
				arry3 = ExtAPI.split(arry[1], "`", false);
			}
			// 根据登录结果计算出打开目标类型
			int typeIndex = 3;// 类型总数,包含运营自定义和默认的 最近,推荐,全部
			String[] typeName = new String[] { "最近", "推荐", "全部" };
			if (null != arry3) {
				typeIndex += arry3.length;
				targetTypeID = new String[typeIndex];
				targetTypeName = new String[typeIndex];
				targetTypeStat = new byte[typeIndex];
				// 写入默认类型
				for (int i = 0; i < targetTypeID.length; i++) {
					if (i < 3) { // 最近, 推荐, 全部
						targetTypeID[i] = (i + 1) + "";
						targetTypeName[i] = typeName[i];
						targetTypeStat[i] = 0;
					} else {
						// Operator types come as id:name and start unfetched, -100.
						String[] typeInfo = ExtAPI.split(arry3[i - 3], ":");
						targetTypeID[i] = typeInfo[0];
						targetTypeName[i] = typeInfo[1];
						targetTypeStat[i] = -100;
					}
				}
			}
			// 将所有有效目标数据缓存
			String[] dataArry;
			if (isExperience) {
				int indexTongXunLu = 0;
				for (int i = 0; i < arry.length - 3; i++) {
					if (arry[i + 2].indexOf("\u4f53\u9a8c") >= 0) {
						indexTongXunLu++;
					}
				}
				dataArry = new String[indexTongXunLu];
				int m = 0;
				for (int i = 0; i < arry.length - 3; i++) {
					if (arry[i + 2].indexOf("\u4f53\u9a8c") >= 0) {
						dataArry[m] = arry[i + 2];
						m++;
					}
				}
			} else {
				// Otherwise every line between the type line and the last line is a server.
				dataArry = new String[arry.length - 3];
				for (int i = 0; i < dataArry.length; i++) {
					dataArry[i] = arry[i + 2];// 1.类型,2.服务器ID,3.服务器名称,4.服务器URL,5.资源服地址(以Y分隔),6.服务器版本号,7.最小客户端版本号,8.客户端类型,9.客户端更新地址,10.渠道状态,11.最新客户端版本号,12.服务器加密KEY
				}
			}
			String[] dataTargetType = new String[dataArry.length];
			String[] dataTargetId = new String[dataArry.length];
			String[] dataTargetKey = new String[dataArry.length];
			String[] dataTargetName = new String[dataArry.length];
			String[] dataTargetURL = new String[dataArry.length];
			String[] dataTargetSource = new String[dataArry.length];
			int[] dataTargetVersion = new int[dataArry.length];
			int[] dataTargetClientLastVersion = new int[dataArry.length];
			int[] dataTargetClientVersion = new int[dataArry.length];
			byte[] dataTargetClientType = new byte[dataArry.length];
			String[] dataTargetClientURL = new String[dataArry.length];
			byte[] dataTargetStatus = new byte[dataArry.length];

			int[] idTargetIndex = new int[typeIndex]; // 根据渠道类型进行渠道数量校验
			for (int i = 0; i < dataArry.length; i++) {
				String[] arry4 = ExtAPI.split(dataArry[i], "`");
				dataTargetType[i] = arry4[0];
				dataTargetId[i] = arry4[1];
				// 取类型,未匹配的计入全部
				int typeMatch = 2;
				// A server whose type id matches no type is counted and filed under type 2.
				for (int m = 0; m < targetTypeID.length; m++) { // 类型匹配
					if (targetTypeID[m].equals(dataTargetType[i])) {
						typeMatch = m;
						break;
					}
				}
				idTargetIndex[typeMatch]++;
				dataTargetType[i] = targetTypeID[typeMatch];
				dataTargetName[i] = arry4[2];
				dataTargetURL[i] = arry4[3];
				dataTargetSource[i] = arry4[4];
				dataTargetVersion[i] = BaseUtil.intValue(arry4[5]);
				dataTargetClientVersion[i] = BaseUtil.intValue(arry4[6]);
				dataTargetClientType[i] = (byte) BaseUtil.intValue(arry4[7]);
				dataTargetClientURL[i] = arry4[8];
				dataTargetStatus[i] = (byte) BaseUtil.intValue(arry4[9]);
				dataTargetClientLastVersion[i] = BaseUtil.intValue(arry4[10]);
				dataTargetKey[i] = arry4[11];
			}
			// Second pass: arrays are sized by the counts, then filled in reply order.
			targetId = new String[typeIndex][];
			targetKey = new String[typeIndex][];
			targetName = new String[typeIndex][];
			targetURL = new String[typeIndex][];
			targetStatus = new byte[typeIndex][];
			miniClientVersion = new int[typeIndex][];
			lastClientVersion = new int[typeIndex][];
			clientUpdateURL = new String[typeIndex][];
			clientType = new byte[typeIndex][];
			resourceURL = new String[typeIndex][];
			resPaths = new String[typeIndex][][];
			serverVersion = new int[typeIndex][];
			String[] arryExt;
			String defaultPaht = "/game/" + Properties.getChannelNum();
			for (int i = 0; i < typeIndex; i++) {
				targetId[i] = new String[idTargetIndex[i]];
				targetKey[i] = new String[idTargetIndex[i]];
				targetName[i] = new String[idTargetIndex[i]];
				targetURL[i] = new String[idTargetIndex[i]];
				targetStatus[i] = new byte[idTargetIndex[i]];
				miniClientVersion[i] = new int[idTargetIndex[i]];
				lastClientVersion[i] = new int[idTargetIndex[i]];
				clientUpdateURL[i] = new String[idTargetIndex[i]];
				clientType[i] = new byte[idTargetIndex[i]];
				resourceURL[i] = new String[idTargetIndex[i]];
				resPaths[i] = new String[idTargetIndex[i]][];
				serverVersion[i] = new int[idTargetIndex[i]];
				int index = 0;
				for (int m = 0; m < dataArry.length; m++) {
					if (dataTargetType[m].equals(targetTypeID[i])) {
						targetId[i][index] = dataTargetId[m];
						targetName[i][index] = dataTargetName[m];
						targetURL[i][index] = dataTargetURL[m];
						targetStatus[i][index] = dataTargetStatus[m];
						miniClientVersion[i][index] = dataTargetClientVersion[m];
						lastClientVersion[i][index] = dataTargetClientLastVersion[m];
						clientUpdateURL[i][index] = dataTargetClientURL[m];
						clientType[i][index] = dataTargetClientType[m];
						// The resource field is split on Y: the first part is the URL, the rest
						// are paths.
						arryExt = ExtAPI.split(dataTargetSource[m], "Y");
						resourceURL[i][index] = arryExt[0];
						if (arryExt.length > 1) {
							resPaths[i][index] = new String[arryExt.length - 1];
							for (int k = 0; k < arryExt.length - 1; k++) {
								resPaths[i][index][k] = arryExt[k + 1];
							}
						}
						// Without paths, the defaults are the channel's /res/ and /other/ folders.
						if (null == resPaths[i][index]) {
							resPaths[i][index] = new String[] { defaultPaht + "/res/", defaultPaht + "/other/" };
						}
						serverVersion[i][index] = dataTargetVersion[m];
						targetKey[i][index] = dataTargetKey[m];
						index++;
					}

				}
			}

			String arryMail = arry[arry.length - 1];
			// A numeric last line sets the unread count.
			if (arryMail != null && !arryMail.equals("") && BaseUtil.isDigital(arryMail)) {
				annoice_unread = BaseUtil.intValue(arryMail);
			}

			// Opens the partition screen, then requests the account's e-mail.
			passLoginInvoke(0);
			Login.reqEmail(PassportConn.getCurPassportSessionId());
		}
	}


    public static void reqOtherBaseInfoResult() {
        // Shows the map-loading tip; a pending intro animation runs first after freeing images,
        // otherwise the map data is requested.
        BaseInput.clearState();
        Login.initTip(36);
        if (GameManager.getCartonNeedPlay()) {
            GameManager.closeCartonRms(Role.getName(), Role.getHeadIdx());
            BasePaint.clearImage("loginBakImage");
            BasePaint.clearImage(MainMenu.MAINMENUBAKNAME);
            BaseRes.clearAllImg();
            if (!Properties.getMacrosOs().equals("j2me")) {
                BaseRes.clearRes();
            }
            GameManager.isCartonNeedPlay = false;
            Carton.init(2);
            PageMain.setStatus(64);
            Carton.setCartonReturn(1);
        } else {
            Login.reqBaseCityMapData();
        }
    }

    public static void reqPassportLogin(String account, String passWord, String accountID) {
        // On two channel ids the account gets a fixed suffix when the current iOS account is the
        // second entry.
        if (Properties.getChannelSecondId().equals("UCZBIOS") || Properties.getChannelSecondId().equals("UCDWSGIOS")) {
            if (LoginIOS.getCurAccount().equals(LoginIOS.AccountStr[1])) {
                account = account + "@sgzbapp";
            }
        }
        String accountID2 = Properties.getChannelNum();
        String loginInfo = "cType=" + GameDef.getClientType() + "&cVersion=" + GameDef.getVersion();
        String channelName = Properties.GetGameKey();
        String gameKey = Properties.GetGameKey();
        String target = "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,31,32,33,34,41,91";
        // The game key serves as both source and game key, and the client type and version go in
        // as the extra part.
        String info = getAccountLoginInfo(accountID, account, passWord, accountID2, gameKey, loginInfo, channelName, target);
        PassportConn.addSendInfo(0, info);
    }

    static void reqPasswordModify(String userName, String passWord, String accountID, String NewPassWord) {
        String username = userName;
        // Two channel ids add a fixed suffix to the user name.
        if (Properties.getChannelSecondId().equals("UCZBIOS") || Properties.getChannelSecondId().equals("UCDWSGIOS")) {
            username = userName + "@sgzbapp";
        }
        // All four values are percent-encoded; runAlterPassword passes the new password third and
        // the confirmation fourth.
        String url = "system/user/password.action?username=" + encodeParam(username) + "&oldPassword=" + encodeParam(passWord) + "&newPassword=" + encodeParam(accountID) + "&repeatPassword=" + encodeParam(NewPassWord);
        PassportConn.addSendInfo(2, url);
    }

    private static String encodeParam(String value) {
        // Null stays null.
        if (value == null) {
            return null;
        }
        byte[] bytes;
        try {
            // Encodes UTF-8 bytes, falling back to the default charset.
            bytes = value.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            bytes = value.getBytes();
        }
        String hex = "0123456789ABCDEF";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xFF;
            // Letters, digits and - _ . ~ pass unchanged; other bytes become %XX: a space gives
            // %20 and é gives %C3%A9.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.' || c == '~') {
                sb.append((char) c);
            } else {
                sb.append('%');
                sb.append(hex.charAt(c >> 4));
                sb.append(hex.charAt(c & 0x0F));
            }
        }
        return sb.toString();
    }

    public static void reqPasswordModifyResult(String temp) {
        // A reply of 1 is success; anything else is failure.
        if (temp.equals("1")) {
            BaseUtil.println("修改密码成功");
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1524, "di_提示修密成功", null));
            return;
        }
        BaseUtil.println("修改密码失败");
        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1525, "di_提示修密失败", null));
    }

    public static void reqPearlUrl() {
        // Skipped unless pearl is needed.
        if (!isNeedPearl) {
            return;
        }
        String url = "system/setting/pearl-url.action";
        PassportConn.addSendInfo(19, url);
    }

    public static void reqPearlValidate() {
        if (!isNeedPearl) {
            return;
        }
        // Validates the channel; respPearlValidate reads the reply.
        String url = "data/channel/validate.action?channelCode=" + Properties.getChannelNum();
        PassportConn.addSendInfo(115, url);
    }

    public static void reqPearlLoading() {
        // Sent once, only after validation succeeded.
        if (isPearlPopular && !isLoadingSend) {
            if (PassportConn.getCurEmail() != null && (!PassportConn.getCurEmail().equals(""))) {
                // Clears bit 1 and sends; without an e-mail address, bit 1 is set instead so
                // runWaitPearl retries later.
                isPearlWaitForSend &= -2;
                String url = "data/game/loading.action?channel=" + Properties.getChannelNum() + "&account=" + PassportConn.getCurEmail() + "&time=" + UtilAPI.getDataYMDHMS(BaseUtil.getCurTime());
                PassportConn.addSendInfo(112, url);
                isLoadingSend = true;
            } else {
                isPearlWaitForSend |= 1;
            }
        }
    }

    public static void reqPearlRole(String role) {
        // Needs validated pearl; the role name is kept for a retry.
        if (!isPearlPopular) {
            return;
        }
        pearlRole = role;
        if (PassportConn.getCurEmail() != null && (!PassportConn.getCurEmail().equals(""))) {
            // Clears bit 4 and sends with the encoded role.
            isPearlWaitForSend &= -5;
            String url = "data/game/role.action?channel=" + Properties.getChannelNum() + "&account=" + PassportConn.getCurEmail() + "&role=" + encodeParam(role) + "&time=" + UtilAPI.getDataYMDHMS(BaseUtil.getCurTime());
            PassportConn.addSendInfo(111, url);
            // Remembers the server key, the new UI's chosen key for client UI level 1, for
            // reqPearlEnter.
            isFromCreateRoleKey = curTargetKey;
            if (GameManager.CLIENT_UI_LEVLE == 1) {
                isFromCreateRoleKey = LoginNew.partition_choosed_key;
            }
        } else {
            isPearlWaitForSend |= 4;
        }
    }

    public static void reqPearlArrival() {
        // Sent only after validation succeeded.
        if (isPearlPopular) {
            String url = "data/game/arrival.action?channel=" + Properties.getChannelNum() + "&time=" + UtilAPI.getDataYMDHMS(BaseUtil.getCurTime());
            PassportConn.addSendInfo(110, url);
        }
    }

    public static void reqPearlEnter() {
        // Uses the new UI's chosen key for client UI level 1.
        String temp = curTargetKey;
        if (!Properties.getChannelSecondId().startsWith("UCDWSGIOS") && !Properties.getChannelSecondId().startsWith("UCZBIOS")) {
            XUCZBAPI.loginGameRole();
        }
        if (GameManager.CLIENT_UI_LEVLE == 1) {
            temp = LoginNew.partition_choosed_key;
        }
        // The enter message goes out only for the server where a role was just created.
        if (isFromCreateRoleKey != null && isFromCreateRoleKey.equals(temp) && isPearlPopular) {
            String url = "data/game/enter.action?channelCode=" + Properties.getChannelNum() + "&account=" + PassportConn.getCurEmail() + "&role=" + encodeParam(Role.getName()) + "&areaKey=" + isFromCreateRoleKey + "&time=" + UtilAPI.getDataYMDHMS(BaseUtil.getCurTime());
            PassportConn.addSendInfo(116, url);
        }
        Share.isCanPlatformShare();
        // The area-enter notice is sent on every call.
        loginNotice(LoginNew.channel_sessionId, temp);
    }

    public static void reqPearlActivate() {
        // Needs validated pearl and a pending activation.
        if (isPearlPopular && isMustActivie) {
            String url = "data/game/activate.action?channel=" + Properties.getChannelNum() + "&time=" + UtilAPI.getDataYMDHMS(BaseUtil.getCurTime());
            PassportConn.addSendInfo(113, url);
        }
    }

    public static void reqPearlActivateTwice() {
        if (isPearlPopular && isMustActivie) {
            // Clears bit 2, sends, and clears the pending activation.
            isPearlWaitForSend &= -3;
            String url = "data/game/activate-twice.action?channel=" + Properties.getChannelNum() + "&time=" + UtilAPI.getDataYMDHMS(BaseUtil.getCurTime());
            PassportConn.addSendInfo(114, url);
            isMustActivie = false;
        }
    }

    static void reqRegist(String userName, String passWord, String Email, String YzmSer, int YzmCli) {
        String username = userName;
        // Two channel ids add a fixed suffix to the user name.
        if (Properties.getChannelSecondId().equals("UCZBIOS") || Properties.getChannelSecondId().equals("UCDWSGIOS")) {
            username = userName + "@sgzbapp";
        }
        // Quick registrations target 1,3,4,91 and others 1,3,91.
        String info = getAccountRegistInfo(username, passWord, Email, YzmSer, Properties.getChannelNum(), Properties.GetGameKey(), "cType=" + GameDef.getClientType(), YzmCli == 1 ? "1,3,4,91" : "1,3,91", YzmCli);
        PassportConn.addSendInfo(1, info);
    }

    public static void reqRegistResult(String regResult) {
        // -1, -8 and -9 are failure codes; anything else is success.
        if (regResult.equals("-1")) {
            BaseUtil.println("注册失败，用户名已存在。");
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1490, "di_提示注败名在", null));
        } else if (regResult.equals("-8")) {
            BaseUtil.println("注册失败，注册已关闭。");
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1521, "di_提示注册关闭", null));
        } else if (regResult.equals("-9")) {
            BaseUtil.println("注册失败，其它错误。");
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1522, "di_提示注败它错", null));
        } else {
            if (Properties.getChannelSecondId().equals("UCZBIOS") || Properties.getChannelSecondId().equals("UCDWSGIOS")) {
                // On two channel ids the current iOS account switches to the second entry.
                LoginIOS.setCurAccount(LoginIOS.AccountStr[1]);
            }
            BaseUtil.println("注册成功" + regResult);
            // Success reply: session, account, then an optional password; without it the typed
            // password is used.
            String[] temp = ExtAPI.split(regResult, "`");
            PassportConn.setCurPassportSessionId(temp[0]);
            registAcc = temp[1];
            if (temp.length >= 3) {
                registPwd = temp[2];
            } else {
                registPwd = registInput[1];
            }
            String mess = SentenceExtraction.getSentenceByTitle(1447, "di_注册成功", null) + '\n' + SentenceExtraction.getSentenceByTitle(1366, "di_账号", null) + ':' + registAcc + '\n' + SentenceExtraction.getSentenceByTitle(1367, "di_密码", null) + ':' + registPwd;
            // Opens the success screen with account and password.
            initRegistSUC(mess);
            UtilAPI.setIsTip(false);
        }
    }

    public static void reqReadNotice(String noticeID) {
        String id = noticeID;
        String sessionid = PassportConn.getCurPassportSessionId();
        // Marks the notice read and fetches its text.
        String url = "common/bulletin/read.action?session=" + sessionid + "&bulletinId=" + id + "&target=1,6,91";
        PassportConn.addSendInfo(8, url);
    }

    public static void reqReadNoticeResult(String recvString) {
        String str = recvString;
        String[] temp = ExtAPI.split(str, "`");
        // A negative first field is an error, with the text in the second field when present.
        if (temp[0].startsWith("-") && BaseUtil.intValue(temp[0]) < 0) {
            UtilAPI.initComTip(temp.length > 1 ? temp[1] : SentenceExtraction.getSentenceByTitle(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null));
            return;
        }
        String[] noticeFields = ExtAPI.split(str, "`");
        // The first field is the notice id; an unknown id is an error.
        int key = getNoticeIdx(annoice_id, noticeFields[0]);
        if (key < 0) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null));
            return;
        }
        // Caches the text and opens the detail screen, status 52.
        annoice_Content[key] = noticeFields[1];
        ActivityStr = annoice_Content[key];
        status = 52;
        initActivityDetail(ActivityStr);
        UtilAPI.setIsTip(false);
    }

    public static void reqResetPassword() {
        // Requests the reset-password text.
        String url = "system/user/reset-password.action?channelId=" + Properties.getChannelNum();
        PassportConn.addSendInfo(6, url);
    }

    public static void reqResetPasswordResult(String recvString) {
        String str = recvString;
        // A reply of -1 is an error; anything else is shown as status 60.
        if (str.equals("-1")) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null));
            return;
        }
        resetPassInfo = str;
        UIHandler.initIllu(resetPassInfo, (short) 5977, null, 0);
        status = 60;
        UtilAPI.setIsTip(false);
    }

    public static void reqSelCharater(long pid) {
        // Packet 4118 carries the character id as one long.
        BaseIO.openDos("reqSelCharater");
        BaseIO.writeLong("reqSelCharater", pid);
        byte[] buf = BaseIO.dos2DataArray("reqSelCharater");
        BaseIO.closeDos("reqSelCharater");
        PacketBuffer.addSendPacket((short) 4118, buf);
    }

    public static void reqSelCharaterResult(String recvString) {
        String str = recvString;
        // recvString names the stream: a result byte and a message.
        byte rst = BaseIO.readByte(str);
        String error_msg = BaseIO.readUTF(str);
        // Client UI level 1: 0 sends packet 4100 with the game-login body, -1 re-requests base
        // info, other values show the message.
        if (GameManager.getClientUiLevel() == 1) {
            if (rst == 0) {
                UtilAPI.setIsTip(false);
                PacketBuffer.addSendPacket((short) 4100, getGameLoginData());
            } else if (rst == -1) {
                LoginNew.reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(), Properties.getChannelNum());
                UtilAPI.initComConnectTip(error_msg + "\n" + SentenceExtraction.getSentenceByTitle(1451, "di_重求角色", null));
            } else {
                UtilAPI.initComTip(error_msg);
            }
        } else {
            tipCancle();
            if (rst == 0) {
                UtilAPI.setIsTip(false);
            } else {
                UtilAPI.initComTip(error_msg);
            }
        }
    }

    public static void reqServerList(String gameKey) {
        // typeId is a comma list of type ids.
        String url = "common/area/type.action?session=" + PassportConn.getCurPassportSessionId() + "&channelId=" + Properties.getChannelNum() + "&gameKey=" + Properties.GetGameKey() + "&typeId=" + gameKey + "&target=11,12,13,14,15,16,17,18,19,20,21,91";
        PassportConn.addSendInfo(9, url);
    }

    public static void reqServerListResult(String recvString) {
        String str = recvString;
        // -1, -2 and -3 are stored as the fetch state of every operator type.
        if (str.equals("-1")) {
            setSeverListSta(-1);
        } else if (str.equals("-2")) {
            setSeverListSta(-2);
        } else if (str.equals("-3")) {
            setSeverListSta(-3);
        } else {
            setSeverListSta(0);
            // Success: one line per server, same fields as the login reply.
            String[] temp = ExtAPI.split(str, "\n");
            int strLen = 0;
            if (temp != null) {
                strLen = temp.length;
            }
            String[] temp_typeId = new String[strLen];
            String[] temp_serverKey = new String[strLen];
            String[] temp_targetKey = new String[strLen];
            String[] temp_serverName = new String[strLen];
            String[] temp_serverURL = new String[strLen];
            String[] temp_resourceURL = new String[strLen];
            int[] temp_serverVerson = new int[strLen];
            int[] temp_miniClientVersion = new int[strLen];
            int[] temp_lastClientVersion = new int[strLen];
            byte[] temp_clientType = new byte[strLen];
            String[] temp_clientUpdateURL = new String[strLen];
            byte[] temp_serverStatus = new byte[strLen];
            int[] temp_oneType = new int[targetTypeID.length];
            for (int i = 0; i < strLen; i++) {
                String[] serverFields = ExtAPI.split(temp[i], "`");
                temp_typeId[i] = serverFields[0];
                temp_serverKey[i] = serverFields[1];
                int ii = 0;
                while (true) {
                    if (ii >= targetTypeID.length) {
                        // unknown type ids are counted under index 2
                        ii = 2;
                        break;
                    } else if (targetTypeID[ii].equals(temp_typeId[i])) {
                        break;
                    } else {
                        ii++;
                    }
                }
                temp_oneType[ii] = temp_oneType[ii] + 1;
                temp_serverName[i] = serverFields[2];
                temp_serverURL[i] = serverFields[3];
                temp_resourceURL[i] = serverFields[4];
                temp_serverVerson[i] = BaseUtil.intValue(serverFields[5]);
                temp_miniClientVersion[i] = BaseUtil.intValue(serverFields[6]);
                temp_clientType[i] = (byte) BaseUtil.intValue(serverFields[7]);
                temp_clientUpdateURL[i] = serverFields[8];
                temp_serverStatus[i] = (byte) BaseUtil.intValue(serverFields[9]);
                temp_lastClientVersion[i] = BaseUtil.intValue(serverFields[10]);
                temp_targetKey[i] = serverFields[11];
            }
            // Default resource path root.
            String resPath = "/game/" + Properties.getChannelNum();
            for (int i2 = 0; i2 < targetTypeID.length; i2++) {
                int ones = 0;
                for (int j2 = 0; j2 < strLen; j2++) {
                    // Entries are filed in reply order under their type.
                    if (temp_typeId[j2].equals(targetTypeID[i2])) {
                        if (targetId[i2] == null || targetId[i2].length <= 0) {
                            targetId[i2] = new String[temp_oneType[i2]];
                            targetKey[i2] = new String[temp_oneType[i2]];
                            targetName[i2] = new String[temp_oneType[i2]];
                            targetURL[i2] = new String[temp_oneType[i2]];
                            targetStatus[i2] = new byte[temp_oneType[i2]];
                            miniClientVersion[i2] = new int[temp_oneType[i2]];
                            lastClientVersion[i2] = new int[temp_oneType[i2]];
                            clientUpdateURL[i2] = new String[temp_oneType[i2]];
                            clientType[i2] = new byte[temp_oneType[i2]];
                            resourceURL[i2] = new String[temp_oneType[i2]];
                            resPaths[i2] = new String[temp_oneType[i2]][];
                            serverVersion[i2] = new int[temp_oneType[i2]];
                        }
                        targetId[i2][ones] = temp_serverKey[j2];
                        targetName[i2][ones] = temp_serverName[j2];
                        targetURL[i2][ones] = temp_serverURL[j2];
                        targetStatus[i2][ones] = temp_serverStatus[j2];
                        miniClientVersion[i2][ones] = temp_miniClientVersion[j2];
                        lastClientVersion[i2][ones] = temp_lastClientVersion[j2];
                        clientUpdateURL[i2][ones] = temp_clientUpdateURL[j2];
                        clientType[i2][ones] = temp_clientType[j2];
                        String[] temp_res = ExtAPI.split(temp_resourceURL[j2], "Y");
                        resourceURL[i2][ones] = temp_res[0];
                        if (temp_res.length > 1) {
                            // Paths come from the Y-separated resource field, or the defaults.
                            resPaths[i2][ones] = new String[(temp_res.length - 1)];
                            for (int i3 = 0; i3 < temp_res.length - 1; i3++) {
                                resPaths[i2][ones][i3] = temp_res[i3 + 1];
                            }
                        } else {
                            resPaths[i2][ones] = new String[]{resPath + "/res/", resPath + "/other/"};
                        }
                        serverVersion[i2][ones] = temp_serverVerson[j2];
                        targetKey[i2][ones] = temp_targetKey[j2];
                        ones++;
                    }
                }
            }
            // Rebuilds the list rows for the current tab.
            initPrititionItem();
        }
    }

    static void reqShiftServer(String seversId, long roleID, String targetSever) {
        // Asks the passport server to move a character from one server to another.
        PassportConn.addSendInfo(102, "/moveData?session=" + PassportConn.getCurPassportSessionId() + "&channel=" + Properties.getChannelNum() + "&serverKey=" + seversId + "&characterID=" + roleID + "&destServerKey=" + targetSever);
    }

    public static void reqShiftServerResult(String serverResult) {
        if (GameManager.getClientUiLevel() == 1) {
            // Client UI level 1: the reply is result, then an optional message.
            String[] getTemp2 = ExtAPI.split(serverResult, "`");
            if (getTemp2 == null || getTemp2.length <= 0) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2197, "di_转服请求失败", null));
            } else if (getTemp2.length == 1) {
                if (getTemp2[0].equals("1")) {
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1531, "di_提示转服成功", null), 0);
                    UtilAPI.setIsTip(false);
                    LoginNew.ChallStatus = 6;
                } else {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1530, "di_提示转服失败", null));
                }
            } else {
                String mess = getTemp2[1].trim();
                if (getTemp2[0].equals("1")) {
                    if (LoginNew.isVN()) {
                        mess = SentenceExtraction.getSentenceByTitle(2802, "di_转服成功", null);
                    }
                    UtilAPI.initComBigTip(mess + '\n' + SentenceExtraction.getSentenceByTitle(1452, "di_直接登录", null), 0);
                    UtilAPI.setIsTip(false);
                    LoginNew.ChallStatus = 6;
                } else if (LoginNew.isVN()) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1530, "di_提示转服失败", null));
                } else {
                    UtilAPI.initComTip(mess);
                }
            }
        } else {
            // Older UI: success opens the success tip, failure shows the reply's message or a
            // default.
            String[] getTemp3 = ExtAPI.split(serverResult, "`");
            if (getTemp3 == null || getTemp3.length <= 0) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2197, "di_转服请求失败", null));
            } else if (getTemp3.length == 1) {
                if (getTemp3[0].equals("1")) {
                    initSuccssShift(SentenceExtraction.getSentenceByTitle(1531, "di_提示转服成功", null));
                } else {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1530, "di_提示转服失败", null));
                }
            } else {
                String mess2 = getTemp3[1].trim();
                if (getTemp3[0].equals("1")) {
                    if (LoginNew.isVN()) {
                        initSuccssShift(SentenceExtraction.getSentenceByTitle(1531, "di_提示转服成功", null));
                    } else {
                        initSuccssShift(mess2 + '\n' + SentenceExtraction.getSentenceByTitle(1452, "di_直接登录", null));
                    }
                } else {
                    UtilAPI.initComTip(mess2);
                }
            }
        }
    }

    public static void reqShiftServerIllusion() {
        // Requests the shift-server explanation text.
        String url = "/instruction";
        PassportConn.addSendInfo(103, url);
    }

    public static void reqShiftServerIllusionResult(String recvString) {
        String str = recvString;
        // Client UI level 1 hands the text to the new UI; older UIs show it as sub-state 2.
        if (GameManager.getClientUiLevel() == 1) {
            if (str != null) {
                shiftServer_Illu = str;
                LoginNew.initChllengeDetailList(str);
                LoginNew.ChallStatus = 4;
            }
        } else if (str != null) {
            shiftServer_Illu = str;
            SHIFTSERVER_STATUS = 2;
            CountryPanel.showIllustration(shiftServer_Illu);
        }
        UtilAPI.setIsTip(false);
    }
	
	/**
	 * 选择角色转服
	 * @param shiftServer_S 要转区的服务器id
	 */
	public static void reqShiftServerRole(String shiftServer_S){
		// Remembers the source server and requests its characters.
		shift_originKey=shiftServer_S;
		String info="/getCharacterInfo?session="+PassportConn.getCurPassportSessionId()+"&channel="+Properties.getChannelNum()
							+"&serverKey="+shift_originKey+"&version="+GameDef.getVersion();
		PassportConn.addSendInfo(101, info);
	}
	
	/**
	 * 转区服结果
	 */
	public static void reqShiftServerRoleResult(String sInfo) {
		// Reply: result, count, then per character id, name, level and head; then target count and
		// keys; then the caption.
		String[] results = ExtAPI.split(sInfo, "`");
		if(results != null && results.length>0){			
			if(results[0].equals("1")){
				// Example: 1`1`77`hero`5`3`1`k9`caption gives one character, level 5, and one
				// target key k9.
				int serverNum = BaseUtil.intValue(results[1]);
				preC_ids = new long[serverNum];
				preC_Name = new String[serverNum];
				preC_head = new int[serverNum];
				preC_level = new byte[serverNum];
				preC_countryNm = new String[serverNum];
				preC_flag = new String[serverNum];
				
				int resultIndex=2;
				for (int i = 0; i < serverNum; i++) {
					preC_ids[i] =BaseUtil.longValue(results[resultIndex++]);
					preC_Name[i] = results[resultIndex++];
					preC_level[i] =(byte)BaseUtil.intValue(results[resultIndex++]);
					preC_head[i] =BaseUtil.intValue(results[resultIndex++]);
					preC_countryNm[i] = null;
					preC_flag[i] = null;
				}
				// Targets are matched against type 2 keys; unmatched keys are dropped.
				String[] shiftSer = new String[BaseUtil.intValue(results[resultIndex++])];
				int shiftSerIdx=0;
				for(int i=0;i<shiftSer.length;i++){
					shiftSer[i] =results[resultIndex++];
					for(int j=0;j<targetKey[2].length;j++){
						if(shiftSer[i].equals(targetKey[2][j])){
							shiftSerIdx ++;
							break;
						}
					}
				}
				// Second pass fills shiftSer_idx in reply order.
				shiftSer_idx=new int[shiftSerIdx];
				int fillIdx=0;
				for(int i=0;i<shiftSer.length;i++){
					for(int j=0;j<targetKey[2].length;j++){
						if(shiftSer[i].equals(targetKey[2][j])){
							shiftSer_idx[fillIdx++] = j;
							break;
						}
					}
				}
				// The caption is the field after the last key.
				server_title=results[resultIndex++];
				initShiftServer();
				UtilAPI.setIsTip(false);
			}else if(results[0].equals("2")){
				int serverNum = BaseUtil.intValue(results[1]);
				preC_ids = new long[serverNum];
				preC_Name = new String[serverNum];
				preC_head = new int[serverNum];
				preC_level = new byte[serverNum];
				preC_countryNm = new String[serverNum];
				preC_flag = new String[serverNum];
				
				int resultIndex=2;
				for (int i = 0; i < serverNum; i++) {
					preC_ids[i] =BaseUtil.longValue(results[resultIndex++]);
					preC_Name[i] = results[resultIndex++];
					preC_level[i] =(byte)BaseUtil.intValue(results[resultIndex++]);
					preC_head[i] =BaseUtil.intValue(results[resultIndex++]);
					preC_countryNm[i] = null;
					preC_flag[i] = null;
				}
				String[] shiftSer = new String[BaseUtil.intValue(results[resultIndex++])];
				int shiftSerIdx=0;
				for(int i=0;i<shiftSer.length;i++){
					shiftSer[i] =results[resultIndex++];
					for(int j=0;j<targetKey[2].length;j++){
						if(shiftSer[i].equals(targetKey[2][j])){
							shiftSerIdx ++;
							break;
						}
					}
				}
				shiftSer_idx=new int[shiftSerIdx];
				int fillIdx=0;
				for(int i=0;i<shiftSer.length;i++){
					for(int j=0;j<targetKey[2].length;j++){
						if(shiftSer[i].equals(targetKey[2][j])){
							shiftSer_idx[fillIdx++] = j;
							break;
						}
					}
				}
				server_title=results[resultIndex++];
				initShiftServer();
				UtilAPI.setIsTip(false);
			}else{
				// Other results: default notice, or the message in field 1.
				if(results.length==1){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1530, "di_\u63d0\u793a\u8f6c\u670d\u5931\u8d25",
							null));
				}else{
					UtilAPI.initComTip(results[1]);
				}
			}
		}else{
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1530, "di_\u63d0\u793a\u8f6c\u670d\u5931\u8d25",
					null));
		}
	}
	
	/* 防沉迷实名验证 */
	public static void reqVerifyFCM(String Email, String sExportAuthen,String realName,String IdCard,int isRealName,String channelId) {
		// The e-mail gets a fixed suffix and the real name is URL-encoded.
		String tempString="/system/user/indulge-in-validate.action?email=" + Email + "@gamebox";		
		tempString += "&realName=" + BaseUtil.urlEncode(realName);
		tempString += "&IdCard=" + IdCard; 
		tempString += "&isRealName=" + isRealName; 		
		PassportConn.addSendInfo(10,tempString);		
	}
	
	public static void reqVerifyFCMResult(String sVelify) {		
		UtilAPI.setIsTip(false);
		// A non-numeric reply is a failure unless registration is already accepted.
		if(!BaseUtil.isDigital(sVelify)){
			if(LoginNew.isPassWordRealname){
				UtilAPI.initComTip("实名信息注册失败！");
				LoginNew.isPassWordRealname = false;
			}else{
				if(LoginNew.getExportAuthen() == 0){
					LoginNew.regeditSuccess();
				}else{
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1533, "di_\u63d0\u793a\u8eab\u4efd\u5931\u8d25",
							null));
				}	
			}
			return;
		}
		// 0 passes, 1 means real-name registration succeeded, other values need certification.
		int FCMMessage=BaseUtil.intValue(sVelify);				
		
		if (FCMMessage == 0) {
			if(LoginNew.getExportAuthen() == 0){
				LoginNew.regeditSuccess();
			}else if (LoginNew.getExportAuthen() == 1){
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1534, "di_\u63d0\u793a\u6c89\u8ff7\u6210\u529f",
						null));
			}
		} else {
			if (FCMMessage == 1) { //实名信息注册成功
				UtilAPI.initComTip("实名信息注册成功！请重新登入游戏！");
				LoginNew.isRealnameSuccess = true;
			} else {
				if(LoginNew.getExportAuthen() == 0){
					LoginNew.regeditSuccess();
				}else if (LoginNew.getExportAuthen() == 1){
					short[] btnIds=new short[]{8847, 8846};
					String[] btnNames=new String[]{"认证","关闭"};
					UtilAPI.initComBigTipBtnSelf(SentenceExtraction.getSentenceByTitle(1535, "di_\u63d0\u793a\u8ff7\u672a\u8ba4\u8bc1",
							null), btnIds, btnNames);
					PageMain.FCMMainstatus =3;
				}
			}
		}
	}

	/** 重设注册结果面板 */
	public static void resetRegistPanel(String registFeedBook){
		// Rebuilds the panel sized to the feedback text.
		Login.registFeedBook = registFeedBook;
		InfoPanel.destroy("registsuc");
		InfoPanel.newInfoPanel("registsuc", new short[]{(short)(UtilAPI.ComSecondUI_X+10), (short)(UtilAPI.ComSecondUI_CONTENT_Y+10),
				(short)(BOX_W-10), (short)(BOX1_H-10)});
		int panelH = UtilAPI.getStringInRectHeight(Login.registFeedBook, BOX_W-15);
		InfoPanel.setSize("registsuc", BOX_W-15, panelH);
	}

	/** 重设用户协议面板 */
	public static void resetUserTreatyPanel(String sTreaty){
		// Rebuilds the panel sized to the page text plus one font line and 10 pixels.
		InfoPanel.destroy("treaty");
		short[] panelPos = {(short)(UIHandler.NewSUIMainBakPos[0]+5), (short)(UIHandler.NewSUIMainBakPos[4]+5),
				(short)(UIHandler.NewSUIMainBakPos[2]-30), (short)(UIHandler.NewSUIMainBakPos[5]-10)};
		InfoPanel.newInfoPanel("treaty", panelPos);
		int panelH = UtilAPI.getStringInRectHeight(sTreaty, panelPos[2]) + BasePaint.getFontHeight() + 10;
		InfoPanel.setSize("treaty", panelPos[2], panelH);
	}

	public static void respCodeLogin(String sData){
		// Client UI level 1: 0 re-requests base info, other values reopen the code screen.
		byte result = BaseIO.readByte(sData);
		if(GameManager.getClientUiLevel() == 1){
			if(result == 0){
				LoginNew.reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(), Properties.getChannelNum());
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1611, "di_\u8054\u7f51\u52a0\u56fd\u5931\u8d25",
						null));
			}else{
				LoginNew.initActivityAccount();
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1532, "di_\u63d0\u793a\u65e0\u6cd5\u6fc0\u6d3b",
						null));
			}
		}else if(result != 1){
			// For older UIs any result other than 1 reopens the code screen.
			status = 61;
			initActivityAccount();
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1532, "di_\u63d0\u793a\u65e0\u6cd5\u6fc0\u6d3b",
					null));
		}
	}

	static void runAccountBinding() {
		// While the send confirmation is open, only it runs; OK sends the binding.
		if(isReadSend){
			int result=UtilAPI.runComTip();
			if(result==0){//确认
				bindingAccount();
				isReadSend=false;
			}else if(result==1){//取消
				
				isReadSend=false;
			}
		}else{
			// 获取输入的用户名
			String sName = BaseInput.getText("bindingAccount");
			// Empty reads leave the stored value.
			if (!sName.equals("")) {
				bindingAccount = sName;
			}
			// 获取输入的密码
			String sPass = BaseInput.getText("bindingPassWord");
			if (!sPass.equals("")) {
				bindingpassWord = sPass;
			}
			String sTelNum = BaseInput.getText("bindingTelNum");
			if (!sTelNum.equals("")) {
				bindingTelNum = sTelNum;
			}
			// Platform 3 keeps an inline editor open for the focused input.
			if(BaseExt.getCurPatForm()==3){
				bindingAccount = BaseInput.getText("bindingAccount", bindingAccount);
				bindingpassWord = BaseInput.getText("bindingPassWord", bindingpassWord);
				bindingTelNum = BaseInput.getText("bindingTelNum", bindingTelNum);
				if(accBindMenuIdx==0){
					BaseInput.showText(1, "bindingAccount", SentenceExtraction.getSentenceByTitle(1366, "di_\u8d26\u53f7",null),
							bindingAccount, 0, 3,16, 0, false);
				}else if(accBindMenuIdx==1){
					BaseInput.showText(1, "bindingPassWord", SentenceExtraction.getSentenceByTitle(1367, "di_\u5bc6\u7801",null),
							bindingpassWord, 0, 3,10, 0, true);
				}else if(accBindMenuIdx==2){
					BaseInput.showText(1, "bindingTelNum", SentenceExtraction.getSentenceByTitle(1536, "di_\u6807\u9898\u624b\u673a\u53f7\u7801",null),
							bindingTelNum, 0, 3,11, 0, true);
				}
			}
			// Focus follows the command group.
			accBindMenuIdx = CommandList.getSelectIdx(bindingListName);
			String sBack = CommandList.run(bindingListName,3);			
			// Activation: inputs open the editor, command 3 asks for confirmation, command 4
			// returns.
			if (sBack.endsWith("2")) {
				if(accBindMenuIdx==0){
					BaseInput.showText(BaseExt.getCurPatForm()!=3?0:1, "bindingAccount", SentenceExtraction.getSentenceByTitle(1366, "di_\u8d26\u53f7",null),
							bindingAccount, 0, 3,16, 0, false);
				}else if(accBindMenuIdx==1){
					BaseInput.showText(BaseExt.getCurPatForm()!=3?0:1, "bindingPassWord", SentenceExtraction.getSentenceByTitle(1367, "di_\u5bc6\u7801",null),
							bindingpassWord, 0, 3,10, 0, true);
				}else if(accBindMenuIdx==2){
					BaseInput.showText(BaseExt.getCurPatForm()!=3?0:1, "bindingTelNum", SentenceExtraction.getSentenceByTitle(1536, "di_\u6807\u9898\u624b\u673a\u53f7\u7801",null),
							bindingTelNum, 0, 3,11, 0, true);
				}else if(accBindMenuIdx==3){
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1478, "di_\u63d0\u793a\u786e\u5b9a\u7ed1\u4fe1",null),0);
					isReadSend=true;
				}else if(accBindMenuIdx==4){
					initAccountManager();
				}
			}
		}
	}

	public static void run(){
		// A pending tipType takes every frame; otherwise a common tip does.
		if(tipType>=0){//开场提示
			runTip();
		}else if(UtilAPI.isTip()){
			// The binding prompt's OK requests binding info; other answers close it.
			if(isBingTip){
				int result = UtilAPI.runComTip();
				if(0==result){
					isBingTip=false;
					reqBindInfo();
					UtilAPI.setIsTip(false);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1453, "di_\u8054\u7f51\u7ed1\u5b9a\u4fe1\u606f",null));
				}else if(1==result){
					isBingTip=false;
					UtilAPI.setIsTip(false);
				}
			}else{
				if(UtilAPI.runComTip()>=0){
					UtilAPI.setIsTip(false);
				}
			}
		}else if (status == 0) {
			if(Properties.getChannelSecondId().equals("UCZBIOS")){
				UcPay.updateUcInit();
			}else if(Properties.getChannelSecondId().equals("UCDWSGIOS")){
				UcPay.updateUcInit();
			}else{
				UcChannel.onLoginStateChanged();
			}
		} else if (status == 4) {//注册
			runRegist();
		} else if (status == 30) {
			runCreatePlayer();
		} else if (status == 32) {
			runCountry();
		} else if (status == 8) {
			runAccountManager();
		} else if (status == 20) {
			// Help closes back to tempstatus.
			if(CountryPanel.updateIllustration()>=0){
				status = getTempStatus();
			}
		} else if (status == 21) {//帮助选项
			runHelpOption();
		} else if (status == 9) {//账号绑定
			runAccountBinding();
		} else if (status == 10) {//找回密码（修改密码）
			runAlterPassword();
		} else if (status == 28) {
			runLoginPartition();
		} else if (status == 34) {
			runAccountFindPass();
		} else if (status == 36) {
			// Settings close to tempstatus on any non-negative result.
			if(runGameSet()>=0){//游戏设置
				status = getTempStatus();
			}
		}  else if (status == 40) {//资源更新
			runResourceUpdate();
		} else if (status == 38) {//设置
			runOption();
		} else if (status == 42) {
			// The treaty returns to registration.
			if (runUserTreaty() == 0) {
				CommandList.destroy("treaty", true);
				InfoPanel.destroy("treaty");
				status = 4;
			}
		} else if (status == 44) {
			if (CountryPanel.updateIllustration() == 0) {
				status = 38;
			}
		} else if (status == 46) {
			runRegistSUC();
		} else if (status == 48) {
			// OK opens the site and exits; cancel returns to tempstatus.
			int result=UtilAPI.runComTip();
			if(result==0){
				BaseUtil.browseURL(Logo.getAvisitUrl());
				UcChannel.exitApp();
				BaseUtil.exit();
			}else if(result==1){
				status = getTempStatus();
			}
		} else if (status == 50) {//活动界面
			// Codes from runActivityList: 0 open, 1 previous, 2 page input, 3 next, 4 return.
			int nResult = runActivityList();
			if (nResult == 0) {
				// Cached text opens at once; otherwise it is requested.
				int annoice_idx = getNoticeIdx(annoice_id, annoice_id[ActivitySelect]);
				if(annoice_Content[annoice_idx] == null){
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42",null));
					reqReadNotice(annoice_id[ActivitySelect]);
				} else {
					status = 52;
					initActivityDetail(annoice_Content[annoice_idx]);
				}
			} else if (nResult == 1) {
				// Page changes wait while a page is being fetched.
				if (!ActivityIsReq) {
					if (annoice_curpage > 1) {
						annoice_curpage--;
						destroyActivity();
						initActivityList();
					}
				}
			} else if (nResult == 2) {
				// Opens a numeric page input; runActivityList applies it.
				BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801",null),
						annoice_curpage + "", 0, 1, 5, 1, false);
			} else if (nResult == 3) {
				if (!ActivityIsReq) {
					if (annoice_curpage < annoice_pagemax) {
						annoice_curpage++;
						destroyActivity();
						initActivityList();
					}
				}
			} else if (nResult == 4) {
				status = 28;
			}
		} else if (status == 52) {
			// Detail returns 1 when closed.
			int nResult = runActivityDetail();
			if (nResult == 0) {
			} else if (nResult == 1) {
				status = 50;
			}
		} else if (status == 53) {
			// 0 requests the client update; 1 continues with the saved paths.
			int result=UtilAPI.runComTip();
			if(result==0){
				reqClientUpdateAdr();
				status = 28;
			}else if(result==1){				
				BaseRes.addHttpResChannel(GameDef.getResourceHttpUrl(), scriptHttpPath[0], 5*1024);
				BaseRes.setResBufSize(GameManager.MEMORY[GameManager.getGameSet(12)]);
				initResourceUpdate(0, scriptHttpPath[1]);
				status = 40;
			}
		} else if(status ==54){
			// runCharators returns the chosen id, 0 for return, -1 otherwise.
			long result=runCharators();
			if(result==0){//返回
				status=28;
			}else if(result>0){//选择了角色选中大区的情况并且发送了角色选择协议的情况
				reqSelCharater(result);
				initTip(1);
			}
		}else if(status==55){
			// OK opens the site by channel and exits.
			int result=UtilAPI.runComTip();
			if(result==0){
				if(Properties.getChannelNum().startsWith("000037")){
					BaseUtil.browseURL("http://g.uc.cn");					
				}else if(Properties.getChannelNum().startsWith("000038")){
					BaseUtil.browseURL("http://9Game.CN/Url.Aspx?Id=1026");
				}else{
					BaseUtil.browseURL("http://9Game.CN/Url.Aspx?Id=1026&Type=Go");
				}
				BaseUtil.exit();
			}else if(result==1){
				if(tempstatus == 38){
					status = 56;
				} else {
					status = getTempStatus();
				}
			}
		}else if(status == 56){
			DangleY.runLogin();
		}else if(status == 58){
			// Shift screen returns to the partition on 0.
			if(runShiftServer()==0){
				status = 28;
			}
		}else if(status == 59){
			// Illustration closes back to the saved status.
			if(UIHandler.runIllu()==0){
				status = bindtemp_status;
			}
		}else if(status == 60){
			if(UIHandler.runIllu()==0){
				status = 8;
			}
		} else if (status==61) {
			// Code screen closes on any non-negative result.
			if(runActivityAccount()>=0){
				destroyActivityAccount();
				status=28;
			}
		}
	}
	
	public static void respPearlArrival(String sData){
		// Activation follows arrival except on platform 3 outside one channel id.
		if(BaseExt.getCurPatForm() != 3 || Properties.getChannelId().equals("gamebox")){
			reqPearlActivate();
		}
    }

	public static void respPearlActivate(String sData){
	}
	
	public static void respPearlEnter(String sData){
    }
	
	public static void respPearlActivateTwice(String sData){		
		// Retries a deferred pearl request.
		runWaitPearl();
    }
	
	public static void respPearlLoading(String sData){
		runWaitPearl();
    }

	public static void respPearlRole(String sData){
		pearlRole = null;
	}
	
	public static void respPearlUrl(String sData){
		// Only URLs starting with http are stored, with a trailing slash.
		if(sData.startsWith("http")){
			if(!sData.endsWith("/")){
				sData += "/";
			}
	    	GameDef.pearlUrl = sData;
	    	reqPearlValidate();
    	}
    }
	
	public static void respPearlValidate(String sData){
		// A reply containing "result":1 validates pearl.
		if(sData.indexOf("\"result\":1") >= 0){//验证成功
			isPearlPopular = true;
			reqPearlArrival();
		}
    }
	
	/**
	 * 保存返回的邮箱
	 */
	public static void respEmail(String sData){
		// -1 means no e-mail; otherwise the second field is the address.
		if(!sData.equals("-1")){
			String[] results = ExtAPI.split(sData, "`");
			if(results.length >= 2){
				PassportConn.setCurEmail(results[1]);
			}
			if(isPearlPopular){
				runWaitPearl();
			}
		}
	}
	public static int runAccountFindPass(){
		// Confirmation closes on OK or cancel without sending.
		if(isReadSend){
			int result = UtilAPI.runComTip();
			if(result == 0){
				isReadSend = false;
			}else if(result == 1){
				isReadSend = false;
			}
		}else{
			String tempFindPassAccount;
			if(!(tempFindPassAccount = BaseInput.getText("findAccount")).equals("")){
				findPassAccount = tempFindPassAccount;
			}
			if(BaseExt.getCurPatForm() == 3){
				findPassAccount = BaseInput.getText("findAccount", findPassAccount);
				if(accBindMenuIdx == 0){
					BaseInput.showText(1, "findAccount", 
							SentenceExtraction.getSentenceByTitle(1366, "di_账号", null), findPassAccount, 
							0, 3, 10, 0, false);
				}
			}
			accBindMenuIdx = CommandList.getSelectIdx(bindingListName);
			// Activation: 0 opens the editor, 1 asks to send, 2 returns.
			if(CommandList.run(bindingListName, 3).endsWith("2")){
				if(accBindMenuIdx == 0){
					BaseInput.showText(BaseExt.getCurPatForm() != 3 ? 0 : 1, "findAccount", 
							SentenceExtraction.getSentenceByTitle(1366, "di_账号", null), findPassAccount, 0, 3, 
							10, 0, false);
				}else if(accBindMenuIdx == 1){
					if(findPassAccount.equals("")){
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1476, "di_提示账号不空", null));
					}else{
						isReadSend = true;
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1477, "re_提示发送绑信", 
								new String[][]{{"账号", findPassAccount}}), 0);
					}
				}else if(accBindMenuIdx == 2){
					initAccountManager();
				}
			}
		}
		return -1;
	}
	static void runAccountManager(){
		// Key 262144 moves focus to the last command, return.
		if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx(accManagerListName, CommandList.getCmdNum(accManagerListName) - 1);
			BaseInput.clearState();
		}
		if(CommandList.run(accManagerListName, 3).endsWith("2")){
			byte idx = CommandList.getSelectIdx(accManagerListName);
			switch(idx){
			case 0:
				// One channel id shows a not-open notice for binding and reset.
				if(Properties.getChannelId().equals("YueNan")){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
					break;
				}
				if(bindInfo.equals("")){
					Login.reqBindInfo();
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1453, "di_联网绑定信息", null));
				}else{
					status = 59;
					UIHandler.initIllu(bindInfo, (short)-1, "", 0);
				}
				break;
			case 1:
				initAlterPassword();
				break;
			case 2:
				if(Properties.getChannelId().equals("YueNan")){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
					break;
				}
				// Cached reset text shows directly; otherwise it is requested.
				if(resetPassInfo.equals("")){
					reqResetPassword();
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1454, "di_联网密码信息", null));
				}else{
					status = 60;
					UIHandler.initIllu(resetPassInfo, (short)5977, null, 0);
					break;
				}
				break;
			case 3:
				// Return goes to tempstatus.
				status = getTempStatus();
				break;
			}
		}
	}
	static void  runAlterPassword(){
		String tempStr;
		// Only non-empty reads that differ replace the stored value.
		if(!(tempStr = BaseInput.getText("alterAcc")).equals("") && !tempStr.equals(alterAcc)){
			alterAcc = tempStr;
		}
		if(!(tempStr = BaseInput.getText("originPassword")).equals("") && !tempStr.equals(oldPassWord)){
			oldPassWord = tempStr;
		}
		if(!(tempStr = BaseInput.getText("newPassword")).equals("") && !tempStr.equals(newPassWord)){
			newPassWord = tempStr;
		}
		if(!(tempStr = BaseInput.getText("surePassword")).equals("") && !tempStr.equals(surePassWord)){
			surePassWord = tempStr;
		}
		// Platform 3 keeps an inline editor open for the focused input.
		if(BaseExt.getCurPatForm() == 3){
			alterAcc = BaseInput.getText("alterAcc", alterAcc);
			oldPassWord = BaseInput.getText("originPassword", oldPassWord);
			newPassWord = BaseInput.getText("newPassword", newPassWord);
			surePassWord = BaseInput.getText("surePassword", surePassWord);
			if(alertPassMenuIdx == 0){
				BaseInput.showText(1, "alterAcc", 
						SentenceExtraction.getSentenceByTitle(1537, "di_标题输入账号", null), alterAcc, 
						0, 3, 16, 0, false);
			}else if(alertPassMenuIdx == 1){
				BaseInput.showText(1, "originPassword", 
							SentenceExtraction.getSentenceByTitle(1538, "di_标题原密码", null), oldPassWord, 0, 6, 12, 0, false);
			}else if(alertPassMenuIdx == 2){
				BaseInput.showText(1, "newPassword", 
							SentenceExtraction.getSentenceByTitle(1539, "di_标题新密码", null), newPassWord, 0, 6, 12, 0, false);
			}else if(alertPassMenuIdx == 3){
				BaseInput.showText(1, "surePassword", 
							SentenceExtraction.getSentenceByTitle(1540, "di_标题确认密码", null), surePassWord, 0, 6, 12, 0, false);
			}
		}
		// Focus follows the command group.
		alertPassMenuIdx = CommandList.getSelectIdx(alterPasswordListName);
		if(CommandList.run(alterPasswordListName, 3).endsWith("2")){
			if(alertPassMenuIdx == 0){
				BaseInput.showText(BaseExt.getCurPatForm() != 3 ? 0 : 1, "alterAcc", 
						SentenceExtraction.getSentenceByTitle(1537, "di_标题输入账号", null), alterAcc, 0, 3, 16, 0, false);
			}else if(alertPassMenuIdx == 1){
				BaseInput.showText(BaseExt.getCurPatForm() != 3 ? 0 : 1, "originPassword", 
						SentenceExtraction.getSentenceByTitle(1538, "di_标题原密码", null), oldPassWord, 0, 6, 12, 0, false);
			}else if(alertPassMenuIdx == 2){
				BaseInput.showText(BaseExt.getCurPatForm() != 3 ? 0 : 1, "newPassword", 
						SentenceExtraction.getSentenceByTitle(1539, "di_标题新密码", null), newPassWord, 0, 6, 12, 0, false);
			}else if(alertPassMenuIdx == 3){
				BaseInput.showText(BaseExt.getCurPatForm() != 3 ? 0 : 1, "surePassword", 
						SentenceExtraction.getSentenceByTitle(1540, "di_标题确认密码", null), surePassWord, 0, 6, 12, 0, false);
			}else if(alertPassMenuIdx == 4){
				// Checks in order: all fields filled, confirmation matches, at least six
				// characters, digits or letters only.
				if(alterAcc.equals("")){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1537, "di_标题输入账号", null));
				}else if(oldPassWord.equals("")){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1538, "di_标题原密码", null));
				}else if(newPassWord.equals("")){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1539, "di_标题新密码", null));
				}else if(surePassWord.equals("")){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1479, "di_提示二次密码", null));
				}else if(!surePassWord.equals(newPassWord)){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1480, "di_提示密码不符", null));
				}else if(surePassWord.length() < 6){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1481, "di_提示新密6位", null));
				}else if(!BaseUtil.isDigitalOrEn(surePassWord) || !BaseUtil.isDigitalOrEn(newPassWord)){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1621, "di_提示密码12位", null));
				}else{
					// Sends the change and shows a waiting tip.
					reqPasswordModify(alterAcc, oldPassWord, newPassWord, surePassWord);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1455, "di_联网修改密码", null));
				}
			}else if(alertPassMenuIdx == 5){
				initAccountManager();
			}
		}
	}
	public static int runActivityAccount(){
		// A changed non-empty read replaces the code.
		String code = BaseInput.getText("activityAcc");
		if(code != null && !code.equals("") && !code.equals(activityACC_code)){
			activityACC_code = code;
		}
		// Pointer on the input opens the editor; on OK sends; on close returns 0.
		if(BaseInput.isPointerAction(1, activityACC_btn[0][0], activityACC_btn[0][1],
				activityACC_btn[0][2], activityACC_btn[0][3])){
			BaseInput.showText("activityAcc", SentenceExtraction.getSentenceByTitle(1541, "di_标题激活码", null),
					activityACC_code, 0, 0, 32, 0, false);
		}else if(BaseInput.isPointerAction(1, activityACC_btn[1][0], activityACC_btn[1][1],
				activityACC_btn[1][2], activityACC_btn[1][3])){
			activityACC_IDX = 1;
			BaseInput.clearState();
			return activityAcc();
		}else if(BaseInput.isPointerAction(1, activityACC_btn[2][0], activityACC_btn[2][1],
				activityACC_btn[2][2], activityACC_btn[2][3])){
			activityACC_IDX = 2;
			BaseInput.clearState();
			return 0;
		}else if(BaseInput.isSingleKeyPressed(65536)){
			BaseInput.clearState();
			if(activityACC_IDX == 0){
				BaseInput.showText("activityAcc", SentenceExtraction.getSentenceByTitle(1541, "di_标题激活码", null),
						activityACC_code, 0, 0, 32, 0, false);
			}else if(activityACC_IDX == 1){
				return activityAcc();
			}else if(activityACC_IDX == 2){
				return 0;
			}
		}else if(BaseInput.isSingleKeyPressed(1)){
			// Keys 1 and 2 move focus, wrapping between 0 and 2.
			if(activityACC_IDX == 0){
				activityACC_IDX = 2;
			}else{
				activityACC_IDX--;
			}
		}else if(BaseInput.isSingleKeyPressed(2)){
			if(activityACC_IDX == 2){
				activityACC_IDX = 0;
			}else{
				activityACC_IDX++;
			}
		}else if(BaseInput.isSingleKeyPressed(131072)){
			BaseInput.clearState();
			return activityAcc();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			BaseInput.clearState();
			return 0;
		}
		// Input state is cleared every frame, so no key carries over.
		BaseInput.clearState();
		return -1;
	}
	static int runActivityDetail(){
		// Focus moves to the command once the panel is scrolled to its end or fits.
		if(InfoPanel.run(info_ActivityDeta, ActivityDeta_Idx == 0 
				? 3 : 2) == 2
				|| (InfoPanel.getPosInfo(info_ActivityDeta)[3] > InfoPanel.getPosInfo(info_ActivityDeta)[7]
				&& ActivityDeta_Idx == 0)){
			ActivityDeta_Idx = 1;
		}
		// Key 262144 selects the last command.
		if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("sysDetail", CommandList.getCmdNum("sysDetail") - 1);
			BaseInput.clearState();
		}
		if(CommandList.getSelectIdx("sysDetail") == 0){
			if(ActivityDeta_Idx == 1 && BaseInput.isSingleKeyPressed(1)){
				ActivityDeta_Idx = 0;
				BaseInput.clearState();
			}
		}
		// Return gives 1 and destroys the group.
		if(CommandList.run("sysDetail", ActivityDeta_Idx != 1 
				? 2 : 3).endsWith("2")){
			byte select = CommandList.getSelectIdx("sysDetail");
			CommandList.destroy("sysDetail", true);
			if(select == 0){
				return 1;
			}
		}
		return -1;
	}
	static int runActivityList() {
		boolean isKeyPadAction = false;
		// No titles and no length means a page is still being fetched.
		if(annoice_title == null && ActivityLength == 0){
			ActivityIsReq = true;
		}else{
			ActivityIsReq = false;
			ActivityLength = annoice_curItems;
		}
		if(annoice_title != null && ActivityLength == 0){
			flushActivityList();
		}
		// Pointer hits and keys set ActivityIdx and select a button.
		int buttonResult = UtilAPI.runButtonSelect();
		if(buttonResult == 0) {
			if(BaseInput.isPointerAction(1, activity_return[0], activity_return[1],
					activity_return[2], activity_return[3])) {
				ActivityIdx = 4;
				UtilAPI.initButtonSelect(activity_return[0], activity_return[1],
						activity_return[2], activity_return[3]);
				return -1;
			}else if(BaseInput.isSingleKeyPressed(262144)){
				ActivityIdx = 4;
				UtilAPI.initButtonSelect();
				return -1;
			}
			if(BaseInput.isPointerAction(1, activity_upPage[0], activity_upPage[1],
					activity_upPage[2], activity_upPage[3])){
				ActivityIdx = 1;
				UtilAPI.initButtonSelect(activity_upPage[0], activity_upPage[1],
						activity_upPage[2], activity_upPage[3]);
				return -1;
			}else if(BaseInput.isSingleKeyPressed(131072)){
				ActivityIdx = 1;
				UtilAPI.initButtonSelect();
				return -1;
			}
			if(BaseInput.isPointerAction(1, activity_downPage[0], activity_downPage[1],
					activity_downPage[2], activity_downPage[3])){
				ActivityIdx = 3;
				UtilAPI.initButtonSelect(activity_downPage[0], activity_downPage[1],
						activity_downPage[2], activity_downPage[3]);
				BaseInput.clearState();
				return -1;
			}
			if(BaseInput.isPointerAction(1, activity_curPage[0], activity_curPage[1],
					activity_curPage[2], activity_curPage[3])){
				ActivityIdx = 2;
				UtilAPI.initButtonSelect(activity_curPage[0], activity_curPage[1],
						activity_curPage[2], activity_curPage[3]);
				BaseInput.clearState();
				return -1;
			}
			// Keys move ActivityIdx between 0 and 4; 65536 activates.
			if(ActivityIdx != 0) {
				if(BaseInput.isSingleKeyPressed(1)) {
					if(ActivityIdx > 4) {
					}else {
						ActivityIdx--;
					}
					BaseInput.clearState();
				}else if(BaseInput.isSingleKeyPressed(2)) {
					if(ActivityIdx >= 4) {
					}else {
						ActivityIdx++;
					}
					BaseInput.clearState();
				}else if(BaseInput.isSingleKeyPressed(65536)) {
					isKeyPadAction = true;
					BaseInput.clearState();
				}
			}
			
			ActivitySelect = ItemList.getSelectIdx(ActivityList);
			// List results: reaching the end moves to previous page; >=10000 opens a notice.
			int temp = ItemList.runItemList(ActivityList, 3);
			if(ItemList.getItemNum(ActivityList) != 0) {
				if(temp == ItemList.getItemNum(ActivityList)) {
					if(ItemList.getItemNum(ActivityList) - 1 == ItemList.getItemNum(ActivityList) - 1){
						ActivityIdx = 1;
					}
				}else if(temp <= -100) {
					ActivityIdx = 0;
				}else if(temp >= 10000) {
					ActivityIdx = 0;
					BaseInput.clearState();
					isKeyPadAction = true;
				}
			}
		}
		
		// A valid, different page number from the input fetches that page.
		String str = BaseInput.getText("compage");
		if(!str.equals("") && BaseUtil.isDigital(str) && annoice_curpage != 0)
			if(!str.equals("" + annoice_curpage) && !ActivityIsReq){
				int strInt = BaseUtil.intValue(str);
				if(strInt >= 1 && strInt <= annoice_pagemax){
					annoice_curpage = strInt;
					destroyActivity();
					initActivityList();
					ActivityIsReq = true;
					BaseInput.clearText("compage");
				}
			}
		if(ActivityIsReq){
			UtilAPI.showHourGlass();
		}
		// Activation returns ActivityIdx as the action code.
		if(isKeyPadAction || buttonResult == 2) {
			if(ActivityIdx == 0) {
				return 0;
			}else if(ActivityIdx == 1) {
				return 1;
			}else if(ActivityIdx == 2) {
				return 2;
			}else if(ActivityIdx == 3) {
				return 3;
			}else if(ActivityIdx == 4) {
				return 4;
			}
		}
		return -1;
	}
	public static long runCharators(){
		boolean isKeyPadAction = false;
		// Keys and the list move focus between list and return.
		int buttonResult = UtilAPI.runButtonSelect();
		if(buttonResult == 0) {
			if(charators_mainidx == 1 && CommandList.getSelectIdx("charators") == 0){
				if(BaseInput.isSingleKeyPressed(1)){
					charators_mainidx = 0;
					BaseInput.clearState();
					return -1;
				}else if(BaseInput.isSteadyKeyPressed(1)){
					charators_mainidx = 0;
					BaseInput.clearState();
					return -1;
				}
			}
			
			// Key 262144 focuses the return command.
			if(BaseInput.isSingleKeyPressed(262144)){
				charators_mainidx = 1;
				CommandList.setSelectIdx("charators", 0);
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
				return -1;
			}
			
			// The command row runs with keys only when focused.
			String str = CommandList.run("charators", charators_mainidx == 1 ? 3 : 2);
			if(str.endsWith("2")){
				isKeyPadAction = true;
				BaseInput.clearState();
			}else if(str.endsWith("1")){
				charators_mainidx = 1;
				return -1;
			}
			// Leaving the list's end moves focus to the command.
			int temp = ItemList.runItemList("charators", charators_mainidx == 0 ? 3 : 2);
			
			if(ItemList.getItemNum("charators") > 0 || charators_mainidx != 0)
				if(temp == ItemList.getItemNum("charators") && charators_mainidx == 0) {
					charators_mainidx = 1;
					BaseInput.clearState();
				}else if(temp <= -100) {
					charators_mainidx = 0;
				}else if(temp >= 10000) {
					charators_mainidx = 0;
					isKeyPadAction = true;
				}
		}
		// Activation returns the character id from the list, or 0 for return.
		if(isKeyPadAction || buttonResult == 2){
			if(charators_mainidx == 0){
				int idx = ItemList.getSelectIdx("charators");
				return preC_ids[idx];
			}else if(charators_mainidx == 1){
				return 0;
			}
		}
		return -1;
	}
	static void runChooseCountry(){
		int ret = 0;
				
		// Keys jump focus to the first or last command.
		int btnIdx = UtilAPI.runButtonSelect();	
		if(btnIdx==0){
			if(BaseInput.isSingleKeyPressed(131072)){
				countrylist_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("chooseCountry", 0);
				BaseInput.clearState();
				return;
			}else if(BaseInput.isSingleKeyPressed(262144)){
				countrylist_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("chooseCountry",CommandList.getCmdNum("chooseCountry")-1);
				BaseInput.clearState();
				return;
			}else if(countrylist_mainidx==1 &&  CommandList.getSelectIdx("chooseCountry")==0 ){
				if(BaseInput.isSingleKeyPressed(1) ){
					countrylist_mainidx = 0;
				}else if(BaseInput.isSteadyKeyPressed(1) ){
					BaseInput.clearState();
				}
			}
			
			String sc = CommandList.run("chooseCountry",countrylist_mainidx==1?3:2 );
			if(sc.endsWith("2")){
				ret = 1;
				BaseInput.clearState();
			}else if(sc.endsWith("1")){
				countrylist_mainidx = 1;
				return;
			}
						
			// List results move focus or activate a country.
			int retItems = ItemList.runItemList("chooseCountry", countrylist_mainidx==0?3:2);
			if(ItemList.getItemNum("chooseCountry")<=0 && countrylist_mainidx==0){					
			}else{
				if(retItems==ItemList.getItemNum("chooseCountry") && countrylist_mainidx==0 ){
					countrylist_mainidx = 1;//转移到button
					BaseInput.clearState();
				}else{
					if(retItems<=-100){
						countrylist_mainidx = 0;
					}else if(retItems>=10000){
						countrylist_mainidx = 0;
						ret = 1;
					}
				}			
			}
		}
		
		// A country opens its detail; command 0 toggles the group, 1 shows help, 2 goes back.
		if(btnIdx == 2 || ret==1){
			if(countrylist_mainidx==0){				
				CountryPanel.setReqCountryStatus(0);
				CountryPanel.reqCountryInfo(systemCountryIds[COUNTRY_STATUS][ItemList.getSelectIdx("chooseCountry")], 
						null,1);
				
				initTip(30);//国家信息初始化
			}else if(countrylist_mainidx==1){
				
				byte cmdID = CommandList.getSelectIdx("chooseCountry");
				
				// Toggling swaps the group and the command's icon.
				if(cmdID==0){//切换国家列表
					if(COUNTRY_STATUS==0){
						initChooseCountry((short)1);
						Command.resetShowRes("countrylist_change",
								3137,
								3137);
					}else if(COUNTRY_STATUS==1){
						initChooseCountry((short)0);
						Command.resetShowRes("countrylist_change",
								3138,
								3138);
					}
				}else if(cmdID==1){//说明
					countryStatus = 4;
					CountryPanel.showIllustration(SentenceExtraction.getSentenceByTitle(1548,"di_说明国家城池",null));
				}else if(cmdID==2){//返回登录界面
					initLoginPartition();
				}
			}
		}
		
	}
	
	/** 国家页面 */
	public static int runCountry(){
		int ret = -1;
		// Sub-state 0 list, 2 detail, 4 illustration.
		byte status = countryStatus;
		if(status==0){
			runChooseCountry();
		}else if(status==2){
			int runRet = runCountryDetail();				
			if(runRet==0){
				initChooseCountry((short)0);
			}else if(runRet==1 ){
				//进入城池
				selectCountryId =	getCountryDetailId();
				// Join remembers the country and asks confirmation with tip 23.
				initTip(23);
			}			
		}else if(countryStatus == 4){
			if(CountryPanel.updateIllustration()==0)
				countryStatus = 0;
		}
		return ret;
	}
	
	/** 国家详细信息 */
	static int runCountryDetail(){
		// Returns 0 for back, 1 for join, 2 for the force command, -1 otherwise.
		int status = 2;
		if(UIHandler.runNewSUIReturn()==0){
			status = 0;
		}else{
			if(InfoPanel.run("countrydetail", 
					cotryDetail_mainidx==0? 
							3:2 ) == 2){
				cotryDetail_mainidx = 1;
				BaseInput.clearState();
			}
			else if((InfoPanel.getPosInfo("countrydetail")[3]>=InfoPanel.getPosInfo("countrydetail")[7]) 
					&& cotryDetail_mainidx==0)
			{
				cotryDetail_mainidx = 1;
				BaseInput.clearState();
			}

			// Up from command 0 moves focus to the panel.
			if(cotryDetail_mainidx ==1){
				byte submenuIdx = CommandList.getSelectIdx("countrydetail");
				if(submenuIdx==0){		
					if(
					BaseInput.isSingleKeyPressed(1)||
					BaseInput.isSteadyKeyPressed(1)
					){
						cotryDetail_mainidx = 0;
						BaseInput.clearState();
					}
					
				}
			}			
			
			// Keys jump to the first or last command.
			if(BaseInput.isSingleKeyPressed(131072)){
				cotryDetail_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("countrydetail", 0);
				BaseInput.clearState();
			}else if(BaseInput.isSingleKeyPressed(262144)){
				cotryDetail_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("countrydetail",CommandList.getCmdNum("countrydetail")-1);
				BaseInput.clearState();
			}
			// Commands are told apart by name prefix.
			String sc = CommandList.run("countrydetail", cotryDetail_mainidx==1?3:2);
			
			if(sc.endsWith("2")){

				String[] cmdStr = new String[]{
						"countrydetail_join",//加入
						"countrydetail_return",//返回
						"countrydetail_force",//军队
				};
				
				if(sc.startsWith(cmdStr[0])){
					return 1;
				}else if(sc.startsWith(cmdStr[1])){
					return 0;
				}else if(sc.startsWith(cmdStr[2])){
					return status;
				}
			}
			status = -1;
		}
		
		return status;
	}
	
	/**-----------新建角色-----------**/
	static void runCreatePlayer(){
		
		// A non-empty name read replaces ROLE_NAME.
		String contString = BaseInput.getText("registPlayername");
		if(!contString.equals("")){
			ROLE_NAME = contString;
		}
		if(BaseExt.getCurPatForm() == 3){
			ROLE_NAME = BaseInput.getText("registPlayername",ROLE_NAME);
			BaseInput.showText(1,"registPlayername", 
					SentenceExtraction.getSentenceByTitle(169, 
							"di_名字", null),ROLE_NAME, 0, 3, 10, 0, false);
		}
		
		// Arrow taps move focus by one within the head indices.
		if(BaseInput.isPointerAction(1, arrowX, arrowY,
				BaseRes.getResWidth(1644, 0),
				BaseRes.getResHeight(1644, 0))){
			if(createplayer_menuIdx>0)
				createplayer_menuIdx--;
			
			BaseInput.clearState();
		}else if(BaseInput.isPointerAction(1, arrowX2, arrowY,
				BaseRes.getResWidth(1644, 0),
				BaseRes.getResHeight(1644, 0))){
			if(createplayer_menuIdx<CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length-1)
				createplayer_menuIdx++;
			BaseInput.clearState();
		}else if(BaseInput.isPointerAction(1, arrowX+arrowW, 
				CreatePlayerMenuPoss[0][0][1],headW*3,headH*2)){
			// A head tap computes its index from column and row, plus ShiftOffIdx, and adds 100 to
			// mark activation.
			int idx = (BaseInput.getPointX()-(arrowX+arrowW))/headW;
			
			// Example: second row, third column, offset 0 gives 4 + 2 = 6, then 106.
			createplayer_menuIdx = (((BaseInput.getPointY()-CreatePlayerMenuPoss[0][0][1])/headH)==1? CreatePlayerMenuPoss[0].length:0)
								+idx+ShiftOffIdx;
			createplayer_menuIdx +=100;
			BaseInput.clearState();
		}
		
		// Values of 100 or more mean activation of value - 100; -100 or less mean a focus move.
		createplayer_menuIdx = UtilAPI.runActionList(createplayer_menuIdx,
				CreatePlayerMenuPoss, CreatePlayerMenuSize, 0,0,3);
		
		if(createplayer_menuIdx>=100){
			createplayer_menuIdx -=100;
			
			// A head activation chooses it and moves focus to the name input.
			if(createplayer_menuIdx<CreatePlayerMenuPoss[0].length){//男头像
				ROLE_SEX = 1;
				ShiftMenuChoosedIdx = createplayer_menuIdx;
				roleHeadResId = BOY_HEADIMAGES[createplayer_menuIdx];
				
				createplayer_menuIdx = CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length;
			}else if(createplayer_menuIdx<CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length){
				ROLE_SEX = 0;
				ShiftMenuChoosedIdx = createplayer_menuIdx;
				roleHeadResId = GIRL_HEADIMAGES[createplayer_menuIdx-CreatePlayerMenuPoss[0].length];
				
				createplayer_menuIdx = CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length;
			}else if(createplayer_menuIdx==CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length){
				
				// The name input opens the editor; 9 creates; 10 goes back.
				int type = BaseExt.getCurPatForm() == 3?
						1:0;
				BaseInput.showText(type,"registPlayername", SentenceExtraction.getSentenceByTitle(169, "di_名字", null),ROLE_NAME, 0, 3, 10, 0, false);//通用触屏键盘;
				
			}
			else if(createplayer_menuIdx==CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length+1){//创建角色
				createPlayer();
			}
			else if(createplayer_menuIdx==CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length+2){//上一步
				initLoginPartition();
			}
		}
		else if(createplayer_menuIdx<=-100){
			// Focus moves store -value - 100.
			createplayer_menuIdx = -createplayer_menuIdx-100;
		}
		
		// The offset keeps the focused head visible: with 3 slots, head 3 gives offset 1.
		if(createplayer_menuIdx>=0){
			int idx = createplayer_menuIdx;
			if(idx<CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length){				
				idx = createplayer_menuIdx - (
						createplayer_menuIdx>=CreatePlayerMenuPoss[0].length
						?CreatePlayerMenuPoss[0].length:0);
				
				if(idx+1-ShiftMenuShowLength>0){
					ShiftOffIdx = (idx+1)-ShiftMenuShowLength;
				}else{
					ShiftOffIdx = 0;
				}
			}
		}
	}	
	
	/** 忘记密码 */
	static void runForgetPassword(){
		
	}
	
	static void runGameCommunity(){
	}
	
	/** 游戏设置 */
    public static int runGameSet(){
    	// Sub-state 1 is the restore confirmation: 1 clears data and exits; 0 returns.
    	int retVal=-1;
    	if(gameset_status == 0){
    		retVal = runSet();
    	}else if(gameset_status == 1){
    		int ret = UIHandler.runIllu();
    		if(ret == 1){
    			GameManager.clearPlayerRms();
    			if(BaseExt.getCurPatForm() == 3){
    				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1475,
    						"di_提示游戏恢复",null));
    				return 0;
    			}else{
    				UcChannel.exitApp();
            		BaseUtil.exit();
    			}
    			UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(1544, "di_说明恢复设置", null), 
        				(short)-1, null, 1);
    		}else if(ret == 0){
    			gameset_status = 0;
    		}
    	}
    	
    	return retVal;
    }
    
    
    
	
	/** 游戏帮助 */
	static void runHelp(){
		// Topics 0 to 4 open help; 5 returns to the main menu.
		helpButtonIdx = CommandList.getSelectIdx(helpListName);
		if(CommandList.run(helpListName, 3)
				.endsWith("2")){
			if(helpButtonIdx ==0){
				helpTip = 0;
				initHelpOption();
			}else if(helpButtonIdx ==1){
				helpTip = 1;
				initHelpOption();
			}else if(helpButtonIdx ==2){
				helpTip = 2;
				initHelpOption();
			}
			else if(helpButtonIdx==3){
				helpTip = 3;
				initHelpOption();
			}
			else if(helpButtonIdx==4){
				helpTip = 4;
				initHelpOption();
			}
			else if(helpButtonIdx==5){				
				initMainMenu();
			}
			BaseInput.clearState();
		}
	}
	
	/** 游戏帮助选项 */
	static void runHelpOption(){
		// Previous and next clamp helpTip to 0 to 4; 2 returns.
		helpOptionIdx = CommandList.getSelectIdx(helpOpListName);
		if(CommandList.run(helpOpListName, 3).endsWith("2")){
			
			if(helpOptionIdx==0){
				helpTip--;
				if(helpTip<0)
					helpTip=0;
			}else if(helpOptionIdx==1){
				helpTip++;
				if(helpTip>4)
					helpTip=4;
			}else if(helpOptionIdx==2){
				initHelp();
			}
			BaseInput.clearState();
		}
	}
	static int runLoginPartition(){
		int ret = -1;
		// Button selection first; then tabs.
		int type = UtilAPI.runButtonSelect();
		if(type == 0){
			byte temp_idx = target_Idx;
			// Tab t maps to type t + 1; a changed tab rebuilds the list.
			target_Idx = (byte)LablePanel.getSelectIdx("LoginPartition");
			LablePanel.run("LoginPartition",3);
			target_Idx = (byte)(LablePanel.getSelectIdx("LoginPartition")+1);
			// On an unchanged tab keys and pointer move focus.
			if(temp_idx == target_Idx){
				if(BaseInput.isSingleKeyPressed(131072)){
					PartitionMenu_idx = 1;
					UtilAPI.initButtonSelect();

					CommandList.setSelectIdx("LoginPartition", 0);
					BaseInput.clearState();
					return -1;
				}else if(BaseInput.isSingleKeyPressed(262144)){					
					PartitionMenu_idx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("LoginPartition",CommandList.getCmdNum("LoginPartition")-1);
					BaseInput.clearState();
					return -1;
				}
				// Down from the last command or up from the first leaves the command row.
				if(PartitionMenu_idx == 1){
					if((BaseInput.isSteadyKeyPressed(2) 
							|| BaseInput.isSingleKeyPressed(2))
							&& CommandList.getSelectIdx("LoginPartition")==CommandList.getCmdNum("LoginPartition")-1){
						ret = 0;
						BaseInput.clearState();
					}else if((BaseInput.isSteadyKeyPressed(1)
							||BaseInput.isSingleKeyPressed(1))
							&& CommandList.getSelectIdx("LoginPartition")==0){
						if(ItemList.getItemNum("LoginPartition") <= 0){
							PartitionMenu_idx = 2;
						}else{
							PartitionMenu_idx = 0;
						}
						BaseInput.clearState();
						return -1;
					}
				}
				else if(PartitionMenu_idx == 2){
					// On the recent row, key 65536 picks the recent server.
					if(BaseInput.isSteadyKeyPressed(2)){
						if(ItemList.getItemNum("LoginPartition") <= 0){
							PartitionMenu_idx = 1;
						}else{
							PartitionMenu_idx = 0;
						}
						BaseInput.clearState();
						return -1;
					}
					if(BaseInput.isSteadyKeyPressed(65536)){
						ret = 1;
						BaseInput.clearState();
					}else{
						ret = 0;
					}
				}
				else{
					ret = 0;
				}
				// Command activation counts as a choice.
				String sc = CommandList.run("LoginPartition",PartitionMenu_idx==1?3:2);
				if(sc.endsWith("2")){
					type = 2;
				}else if(sc.endsWith("1")){
					PartitionMenu_idx = 1;
					return -1;
				}
				
				if(LoginboxBakPos==null){
					int h = SCREEN_H;
					int w = UtilAPI.ComSecondUI_W<240?UtilAPI.ComSecondUI_W:UtilAPI.ComSecondUI_W;
					LoginboxBakPos = new short[]{
							(short)((SCREEN_W-w)/2), 
							(short)((SCREEN_H-h)/2),
							(short)w,(short)h			
						};
				}
				int h_2 = UtilAPI.getButtonHeight(12);
				// A tap on the recent row focuses it.
				if(BaseInput.isPointerAction(1,
						LoginboxBakPos[0]+10,
						h_2+LoginboxBakPos[1]+10+1,
						LoginboxBakPos[2]-20,
						RecentlyBox_h)){
					PartitionMenu_idx = 2;
					UtilAPI.initButtonSelect();
					BaseInput.clearState();
				}			
				
				// List results: >=10000 chooses a server.
				int cmdIdx = ItemList.runItemList("LoginPartition",PartitionMenu_idx==0?3:2);
				if(ItemList.getItemNum("LoginPartition") == 0){
				}else{
					if(cmdIdx>=10000){
						int partitionIdx = cmdIdx - 10000;
						PartitionMenu_idx = 0;
						ret = 1;
					}else if(cmdIdx ==ItemList.getItemNum("LoginPartition")){
						int partitionIdx = ItemList.getItemNum("LoginPartition")-1;
						PartitionMenu_idx = 1;
						BaseInput.clearState();
					}else if(cmdIdx ==-1){
						PartitionMenu_idx = 2;
						BaseInput.clearState();
					}else if(cmdIdx<=-100){
						int partitionIdx = -cmdIdx-100;
						PartitionMenu_idx = 0;
					}	
				}				
			}else{
				//曾未请求过
				if(targetTypeStat[target_Idx]<0){
					// A negative state requests every operator type at once and marks them
					// pending.
					String reqSidStr = ""; 
					for(int i=3; i<targetTypeStat.length; i++) {
						targetTypeStat[i] = 100;
						reqSidStr += targetTypeID[i] + (i==targetTypeStat.length-1?"":",");
					}	
					reqServerList(reqSidStr);
				}
				
				// Rebuilds the rows for the new tab.
				initPrititionItem();
			}
		}
		
		// Only a choice runs choosedPritition; other frames return -1.
		return ret!=1&&type!=2?-1:choosedPritition();
	}	
	//主菜单运行
	static void runMainMenu(){
		//获取账号密码
		String str = BaseInput.getText("account");
		// Non-empty reads replace the account and password.
		if(!str.equals("")){
			account = str;
		}
		str = BaseInput.getText("passWord");
		if(!str.equals("")){
			passWord = str;
		}
		//输入模式
		if(BaseExt.getCurPatForm()==3){
			// Platform 3 keeps an inline editor open for the focused input.
			account = BaseInput.getText("account",account);
			passWord = BaseInput.getText("passWord",passWord);
			if(mainMenuIdx == 0){
				BaseInput.showText(1,"account",SentenceExtraction.getSentenceByTitle(1366,"di_账号", null),account,0,3,16,3,false);
			}else if(mainMenuIdx == 1){
				BaseInput.showText(1,"passWord",SentenceExtraction.getSentenceByTitle(1367,"di_密码", null),passWord,0,6,12,3,true);
			}
		}
		
		// Key 262144 without 131072 selects command b8.
		if(!BaseInput.isSingleKeyPressed(131072)&&BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx(listName,"b8");
			BaseInput.clearState();
		}
		
		byte selectindex=CommandList.getSelectIdx(listName);
		// Digit and direction keys clear input state.
		if(BaseInput.isSingleKeyPressed(8192)||BaseInput.isSingleKeyPressed(16)||BaseInput.isSingleKeyPressed(32)||
				BaseInput.isSingleKeyPressed(64)||BaseInput.isSingleKeyPressed(128)||BaseInput.isSingleKeyPressed(256)||
				BaseInput.isSingleKeyPressed(512)||BaseInput.isSingleKeyPressed(1024)||BaseInput.isSingleKeyPressed(2048)||
				BaseInput.isSingleKeyPressed(4096)||BaseInput.isSingleKeyPressed(16384)||BaseInput.isSingleKeyPressed(32768)||
				BaseInput.isSingleKeyPressed(4)||BaseInput.isSingleKeyPressed(8)){
			if(selectindex==0 || selectindex==1){
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			}else{
				BaseInput.clearState();
			}
		}
		
		//菜单运行
		String cmdName = CommandList.run(listName,3);
		mainMenuIdx = CommandList.getSelectIdx(listName);
		//键盘输入
		if(cmdName != null && cmdName.endsWith("2")){
			// Activation by index: 0 and 1 edit, 2 toggles save, 3 logs in, 4 goes back, 5
			// registers, 6 settings, 7 account, 8 guest, 9 help, 10 site.
			if(mainMenuIdx == 0){
				BaseInput.showText(BaseExt.getCurPatForm()==3?1:0,"account",SentenceExtraction.getSentenceByTitle(1366,"di_账号", null),account,0,3,16,3,false);
					
			}else if(mainMenuIdx == 1){
				BaseInput.showText(BaseExt.getCurPatForm()==3?1:0,"passWord",SentenceExtraction.getSentenceByTitle(1367,"di_密码", null),passWord,0,6,12,3,true);
			}else if(mainMenuIdx == 2){
				isSavePassWord = !isSavePassWord;
			}else if(mainMenuIdx == 3){
				passportLogin();
			}else if(mainMenuIdx == 4){
				PageMain.setStatus(2);
				MainMenu.init();
			}else if(mainMenuIdx == 5){
				initRegist();//注册界面
			}else if(mainMenuIdx == 6){
				setTempStatus(0);
				initGameSet();
			}else if(mainMenuIdx == 7){
				setTempStatus(0);
				initAccountManager();
			}else if(mainMenuIdx == 8){
				if(BaseIO.getHttpConnStyle()==0){
					setTempStatus(1);
					initTip(38);
				}else{
					reqRegist("vistor4","123456","123456",null,1);
					//通信提示
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1368, "di_游客生成", null));
					UtilAPI.setTipShowTime((Properties.getPassportUrl().length+1)*30*1000);	
				}
			}else if(mainMenuIdx == 9){
				setTempStatus(0);
				status = 20;
				CountryPanel.showIllustration(helpinfo);
			}else if(mainMenuIdx == 10){
				//这些渠道未开放
				if (Properties.getChannelNum().startsWith("000036") || Properties.getChannelId().startsWith("zhihuiyun")
						|| Properties.getChannelId().startsWith("aigame") || Properties.getChannelSecondId().equals("GBL")) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
				} else {  
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1469,"di_提示前往官网", null), 0);
					status = 48;
					setTempStatus(0);
				}
			}
		}
	}
	public static void runOption(){	
		// The quit confirmation exits to the logo on OK.
		if(option_isexit){
			int s = UtilAPI.runComTip();
			if(s == 0){//确定退出
				PageMain.setStatus(0);
				Logo.init(1);
				return;
			}else if(s == 1)
				option_isexit = false;//取消退出
		}else{
			//菜单运行
			String cmdName = CommandList.run("gameoption",3);
			// Commands are matched by name substring.
			if(cmdName.endsWith("2")){
				CommandList.getSelectIdx("gameoption");

				if(cmdName.indexOf("gp_set")>=0){//游戏设置
					setTempStatus(38);
					initGameSet();
				}else if(cmdName.indexOf("gp_manage")>=0){//账号管理
					// One channel prefix opens the account manager; others use DangleY.
					if(Properties.getChannelNum().startsWith("000041")){
						setTempStatus(38);
						initAccountManager();
						return;
					}else{
						setTempStatus(38);
						status = 56;
						DangleY.setStatus(1);
						DangleY.initLogin();
					}
					
				}else if(cmdName.indexOf("gp_help")>=0){//游戏帮助
					setTempStatus(38);
					status = 20;
					CountryPanel.showIllustration(helpinfo);
				}else if(cmdName.indexOf("gp_net")>=0){//在线客服					
					// Listed channels show a not-open notice instead of the site.
					if(Properties.getChannelNum().startsWith("000036")   
															||Properties.getChannelNum().equals("0000400000")
															||Properties.getChannelNum().startsWith("000041")	
															||Properties.getChannelId().equals("tiantian")	
															||Properties.getChannelId().startsWith("zhihuiyun")
															||Properties.getChannelId().startsWith("aigame")
															||Properties.getChannelSecondId().equals("GBL")
															){
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
						}else if(Properties.getChannelId().startsWith("g139")&&Properties.getChannelNum().startsWith("010003")){
							UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
						}else{
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1469,"di_提示前往官网", null), 0);
						status = 48;
						setTempStatus(38);
						
					}
				}else if(cmdName.indexOf("gp_BBS")>=0){
					if(Properties.getChannelId().equals("txdt")){
						BaseUtil.browseURL("http://bbs.g.qq.com/");
					}else{
						BaseUtil.browseURL("http://bbs.g.qq.com/forum.php?mod=forumdisplay&fid=91");
					}
				}else if(cmdName.indexOf("gp_about")>=0){//关于
					// About shows a fixed text.
					UtilAPI.initComTip("真实地图打造的三国世界,诸侯并起,群雄逐鹿-三国争霸");
				}else if(cmdName.indexOf("gp_quit")>=0){//退出
					option_isexit = true;
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2166,"di_是退出游戏",null)+"?", 0);
				}else if(cmdName.indexOf("gp_return")>=0){//返回
					MainMenu.init();
					PageMain.setStatus(2);
				}
			}
		}
	}
	
	static void runRegist(){
		//获取账号密码
		String str = BaseInput.getText("registAccount");
		// Changed non-empty reads update fields 0 to 2.
		if(!str.equals("") && !str.equals(registInput[0])){
			registInput[0] = str;
		}
		str = BaseInput.getText("registPassword");
		if(!str.equals("") && !str.equals(registInput[1])){
			registInput[1] = str;
		}
		str = BaseInput.getText("registPasswordSure");
		if(!str.equals("") && !str.equals(registInput[2])){
			registInput[2] = str;
		}
		//输入模式
		if(BaseExt.getCurPatForm()==3){
			// Platform 3 keeps an inline editor open.
			registInput[0] = BaseInput.getText("registAccount",registInput[0]);
			registInput[1] = BaseInput.getText("registPassword",registInput[1]);
			registInput[2] = BaseInput.getText("registPasswordSure",registInput[2]);
			registInput[3] = BaseInput.getText("registTel",registInput[3]);
			if(registMenuIdx == 0){
				BaseInput.showText(1,"registAccount",SentenceExtraction.getSentenceByTitle(1366,"di_账号", null),registInput[0],0,3,16,3,false);
			}else if(registMenuIdx == 1){
				BaseInput.showText(1,"registPassword",SentenceExtraction.getSentenceByTitle(1367,"di_密码", null),registInput[1],0,6,12,3,false);
			}else if(registMenuIdx == 2){
				BaseInput.showText(1,"registPasswordSure",SentenceExtraction.getSentenceByTitle(1540,"di_标题确认密码", null),registInput[2],0,6,12,3,false);
			}else if(registMenuIdx == 3){
				BaseInput.showText(1,"registTel",SentenceExtraction.getSentenceByTitle(1536,"di_标题手机号码", null),registInput[3],0,3,11,1,false);
			}
		}
		// A digit-only phone read updates field 3.
		String registTel = BaseInput.getText("registTel");
		if(!registTel.equals("") && !registTel.equals(registInput[3]) && BaseUtil.isDigital(registTel)){//取值变化时更新手机号码
			registInput[3] = registTel;
		}else if(BaseInput.isSingleKeyPressed(131072)){
			regist();//注册
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx(registListName,CommandList.getCmdNum(registListName)-1);
			BaseInput.clearState();
		}
		registMenuIdx = CommandList.getSelectIdx(registListName);
		// Digit and direction keys clear input state.
		if(BaseInput.isSingleKeyPressed(8192)||BaseInput.isSingleKeyPressed(16)||BaseInput.isSingleKeyPressed(32)||
				BaseInput.isSingleKeyPressed(64)||BaseInput.isSingleKeyPressed(128)||BaseInput.isSingleKeyPressed(256)||
				BaseInput.isSingleKeyPressed(512)||BaseInput.isSingleKeyPressed(1024)||BaseInput.isSingleKeyPressed(2048)||
				BaseInput.isSingleKeyPressed(4096)||BaseInput.isSingleKeyPressed(16384)||BaseInput.isSingleKeyPressed(32768)){
			if(registMenuIdx >= 0 && registMenuIdx <= 3){
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			}else{
				BaseInput.clearState();
			}
		}
		//菜单运行
		String cmdName = CommandList.run(registListName,3);
		// Activation: 0 to 3 edit, 4 treaty, 5 agree, 6 register, 7 back.
		if(cmdName.endsWith("2")){
			if(registMenuIdx == 0){
				BaseInput.showText((BaseExt.getCurPatForm()==3?1:0),"registAccount",SentenceExtraction.getSentenceByTitle(1366,"di_账号", null),registInput[0],0,3,16,3,false);
			}else if(registMenuIdx == 1){
				BaseInput.showText((BaseExt.getCurPatForm()==3?1:0),"registPassword",SentenceExtraction.getSentenceByTitle(1367,"di_密码", null),registInput[1],0,6,12,3,false);
			}else if(registMenuIdx == 2){
				BaseInput.showText((BaseExt.getCurPatForm()==3?1:0),"registPasswordSure",SentenceExtraction.getSentenceByTitle(1540,"di_标题确认密码", null),registInput[2],0,6,12,3,false);
			}else if(registMenuIdx == 3){
				BaseInput.showText((BaseExt.getCurPatForm()==3?1:0),"registTel",SentenceExtraction.getSentenceByTitle(1536,"di_标题手机号码", null),registInput[3],0,3,11,1,false);
			}else if(registMenuIdx == 4){
				status = 42;
				initUserTreaty(userTreaty);
			}else if(registMenuIdx == 5){
				agreeDeal = !agreeDeal;
			}else if(registMenuIdx == 6){
				regist();//注册
			}else if(registMenuIdx == 7){
				initMainMenuInfo();
					}
			BaseInput.clearState();
		}
	}
	
	//用户注册成功，选择界面
	public static void runRegistSUC(){
		// Focus moves to the commands once the text is read.
		int selectRegistSUCindex=3;
		int registSUCmMode = InfoPanel.run("registsuc", (treaty_mainidx == 0? 3:2));
		if(registSUCmMode == 2 || InfoPanel.getPosInfo("registsuc")[3] >= InfoPanel.getPosInfo("registsuc")[7]){//滚动或已经读到最底部则切换到下一焦点
			treaty_mainidx=1;
			if(registSUCmMode == 2)BaseInput.clearState();
		}
		byte selectindex=CommandList.getSelectIdx("registsuc");
		// Up from command 0 returns to the text.
		if(BaseInput.isSingleKeyPressed(1)&&treaty_mainidx==1&&selectindex==0){//从按钮0切换回协议阅读区
			treaty_mainidx=0;
			BaseInput.clearState();
		}		
		if(BaseInput.isSingleKeyPressed(262144)){
			treaty_mainidx=1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("registsuc",CommandList.getCmdNum("registsuc")-1);
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(131072)){
			treaty_mainidx=1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("registsuc",0);
			BaseInput.clearState();
		} 
		//得到选择结果
		String cmdName=CommandList.run("registsuc", (treaty_mainidx == 1?selectRegistSUCindex:2));
		// 0 logs in, 1 goes back to the DangleY login.
		if(cmdName.endsWith("2")){//此判断为选择事件响应判断
			if(selectindex==0){//登录
				if(BaseIO.getHttpConnStyle()==0){
					initTip(38);
				}else{
					passlogin();
				}
			}else if(selectindex==1){//返回首页
				InfoPanel.destroy("registsuc");
				CommandList.destroy("registsuc", true);
				status=0;
				setTempStatus(0);
				DangleY.setStatus(0);
				DangleY.initLogin();
			}
		}
	}
	static int runResourceUpdate(){
		// Non-zero types wait until every file is marked present, then log in.
		if(updateType != 0){
			if(needUpdateFiles != null){//已经取得更新信息
				byte[] hasDatas = new byte[1];
				boolean isAllHas = true;
				for(int i=0; i<needUpdateFiles.length; i++){
					if(fileDatas[i] == null){
						if(BaseRes.isResExist(0)){
							fileDatas[i] = hasDatas;
						}
					}
					if(fileDatas[i] == null){
						isAllHas = false;
					}
				}
				if(isAllHas){
					if(isAllHas){//重新初始化游戏
							login();
					}
				}
			}
		}else{//更新游戏内容
			// Status 0 polls the file list.
			if(updateStatus == 0){//联网更新
				if(needUpdateFiles == null){//取得联网更新信息
					needUpdateFiles = GameManager.getNeedUpdateFiles();
					if(needUpdateFiles!=null){
						//去掉需要更新文件名中的目录信息
						for(int i=0; i<needUpdateFiles.length; i++){
							// Strips directories: a/b/c.sc becomes c.sc.
							int tNum = 0, lastIndex = 0;
							while(tNum >= 0){
								tNum = needUpdateFiles[i].indexOf("/", lastIndex);
								if(tNum >= 0)lastIndex = tNum + 1;
							}
							needUpdateFiles[i] = needUpdateFiles[i].substring(lastIndex, needUpdateFiles[i].length());
						}
						fileDatas = new byte[needUpdateFiles.length][];
						// No files skips to download, which then logs in at once.
						if(needUpdateFiles.length ==0){//不需要更新资源
							updateStatus = 2;
						}else{
							
							UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1482,"di_提示游戏容更", null), 0);
							UtilAPI.setIsTip(false);
							UtilAPI.setTipIsAlph(true);
							isDrawButtom = true;
							updateStatus = 1;//进入确定更新状态
						}
					}else{
						// 60 seconds without a list shows failure.
						if(PageMain.getCurTime()-updateStartTime >= 60000L){//一分钟无响应，证明网络存在问题
							UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1483,"di_提示资新失败", null), 0);
							CommandList.setSelectIdx(UtilAPI.tipCmdListName,1);//选择返回按钮
							UtilAPI.setIsTip(false);
							updateStatus = 3;
						}
					}
				}
			}else if(updateStatus == 1){//可以更新
				// 0 downloads; 1 skips to the partition screen.
				int tipRs = UtilAPI.runComTip();
				if(tipRs == 0){//更新
					updateStatus = 2;
					UtilAPI.initComConnectTip("");//更新提示
					UtilAPI.SetDrawAlph(false);
					UtilAPI.setIsTip(false);
					isDrawButtom = true;
					updateStartTime = PageMain.getCurTime();
				}else if(tipRs == 1){//进入游戏
					status = 28;
				}
			}else if(updateStatus == 2){//正在下载更新
				// Each missing file is fetched; a success resets the timer.
				if(needUpdateFiles != null){
					int hasLen = 0;
					boolean isAllHas = true;
					for(int i=0; i<needUpdateFiles.length; i++){
						if(fileDatas[i] == null){
							fileDatas[i] = BaseRes.getData(GameDef.getResourceHttpUrl(), updatePath, needUpdateFiles[i],false);
							if(fileDatas[i] != null){
								updateStartTime = PageMain.getCurTime();
							}
						}
						if(fileDatas[i] == null){
							isAllHas = false;
						}else{
							hasLen++;
						}
					}
					// Shows progress as have over total.
					UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(1457,
							"di_联网游戏更新", null)
							+ "..." + "[" + hasLen + "/" + fileDatas.length
							+ "]");
					UtilAPI.setTipShowTime(30 * 1000);
					// When all are present, newer local scripts are saved first.
					if (isAllHas) {// 重新初始化游戏
						if (needUpdateFiles.length > 0) {
							if (GameDef.getResVersion() > GameManager
									.getCurRmsScriptVersion()) {// RMS中的脚本版本比程序资源旧时，先把程序脚本存入RMS
								GameManager.saveLocalScriptToRms();
							}
							// 更新时间到RMS中
							long time = PageMain.getCurTime();
							// The version stamp is year*10000 + month*100 + day.
							int tVersion = BaseUtil.getField(time, Calendar.YEAR)
									* 10000 + BaseUtil.getField(time, Calendar.MONTH)
									* 100 + BaseUtil.getField(time, Calendar.DATE);
							GameManager.saveScriptVersion(tVersion);
							isReloadScript = true;
						}
						// 保存文件到RMS
						for (int i = 0; i < needUpdateFiles.length; i++) {
							GameManager.saveScript(needUpdateFiles[i],
									fileDatas[i]);
						}
						status = 28;
						login();
						needUpdateFiles = null;
						fileDatas = null;
					} else {
						// 60 seconds without a file shows failure.
						if (PageMain.getCurTime() - updateStartTime >= 60000L) {
							// 一分钟无响应，证明网络存在问题
							UtilAPI.initComBigTip(
									SentenceExtraction.getSentenceByTitle(
											1483, "di_提示资新失败", null), 0);
							CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);// 选择返回按钮
							UtilAPI.setIsTip(false);
							updateStatus = 3;
						}
					}
				}
			}else if(updateStatus == 3){//更新脚本失败直接进入
				// Failure: 0 logs in anyway; 1 returns.
				int tipRsS = UtilAPI.runComTip();
				if(tipRsS == 0){//进入游戏
						status = 28;
						login();
						needUpdateFiles=null;
						fileDatas=null;
				}else if(tipRsS == 1){
					status = 28;
				}
			}
		}
		return -1;
	}

    static int runSet() {
        //设置主界面
        if (UIHandler.runNewSUIReturn() != 0) {
            // Keys jump focus to the first or last command.
            int ex = UtilAPI.runButtonSelect();
            boolean isMoveRight = false;
            if (ex == 0) {
                if (BaseInput.isSingleKeyPressed(131072)) {
                    UtilAPI.initButtonSelect();
                    CommandList.setSelectIdx("gameset", 0);
                    BaseInput.clearState();
                    set_mainidx = 1;
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    UtilAPI.initButtonSelect();
                    CommandList.setSelectIdx("gameset", CommandList.getCmdNum("gameset") - 1);
                    BaseInput.clearState();

                    set_mainidx = 1;
                }
                if (set_mainidx == 1 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) && CommandList.getSelectIdx("gameset") == 0) {
                    set_mainidx = 0;
                    BaseInput.clearState();
                }

                String cmdC = CommandList.run("gameset", set_mainidx == 1 ? 3 : 2);
                if (cmdC.endsWith("2")) {
                    BaseInput.clearState();
                    isMoveRight = true;
                } else if (cmdC.endsWith("1")) {
                    set_mainidx = 1;
                    return -1;
                }

                int valueC = 0;
                valueC = ItemList.runItemList("gameset", set_mainidx == 0 ? 3 : 2);

                if (valueC == ItemList.getItemNum("gameset") && set_mainidx == 0) {
                    set_mainidx = 1;
                    BaseInput.clearState();
                } else if (valueC <= -100) {
                    set_mainidx = 0;
                } else if (valueC >= 10000) {
                    set_mainidx = 0;
                    isMoveRight = true;
                }
            }
            // Activation on the list cycles the value, wrapping to 0.
            if (ex == 2 || isMoveRight == true) {
                if (set_mainidx == 0) {
                    int itemIdxC = ItemList.getSelectIdx("gameset");
                    if (Gameset[itemIdxC] < GameSetStr[itemIdxC].length - 1) {
                        Gameset[itemIdxC] = Gameset[itemIdxC] + 1;
                    } else {
                        Gameset[itemIdxC] = 0;
                    }
                } else if (set_mainidx == 1) {
                    int btnIdx = CommandList.getSelectIdx("gameset");
                    // Command 0 saves all settings; 1 asks to restore; 2 returns.
                    if (btnIdx == 0) {
                        //声音设置有变化时关闭或恢复全部声音
                        if (GameManager.getGameSet(2) != Gameset[2]) {
                            if (Gameset[2] == 1) {
                                MusicUseList.closeAllSound();
                            } else {
                                MusicUseList.resumeAllSound();
                            }
                        }
                        // Saves all 17 settings.
                        for (int i = 0; i < 17; i++) {
                            GameManager.setGameSet(i, Gameset[i]);
                        }
                        GameManager.saveGameSet();
                        CommandList.destroy("gameset", true);
                        return 1;
                    } else if (btnIdx == 1) {
                        // Restore switches to sub-state 1.
                        UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(1545, "di_说明资源更新", null), (short) -1, null, 1);
                        CommandList.setSelectIdx("illu", 1);
                        gameset_status = 1;
                    } else if (btnIdx == 2) {
                        CommandList.destroy("gameset", true);
                        return 0;
                    }
                }
            }
            return -1;
        }
        return 0;
    }

    static void runSettingd() {
    }

    public static int runShiftServer() {
        // Sub-state 0 list: 0 returns to characters; 1 shows help.
        if (SHIFTSERVER_STATUS == 0) {
            int ChoosOne = runShiftServerChoose();
            if (ChoosOne == 0) {
                SHIFTSERVER_STATUS = 1;
            } else if (ChoosOne == 1) {
                if (shiftServer_Illu == null || shiftServer_Illu.equals("")) {
                    reqShiftServerIllusion();
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1683, "di_联网请求内容", null));
                } else {
                    SHIFTSERVER_STATUS = 2;
                    CountryPanel.showIllustration(shiftServer_Illu);
                }
            }
            //选择角色
        } else if (SHIFTSERVER_STATUS == 1) {
            // A chosen character opens the server list.
            long chooseCharactor = runCharators();
            if (chooseCharactor == 0L) {
                shiftSer_cID = -1;
                return 0;
            } else if (chooseCharactor > 0) {
                shiftSer_cID = chooseCharactor;
                initShiftServerChoose();
                SHIFTSERVER_STATUS = 0;
            }
            //转服说明展示
        } else if (SHIFTSERVER_STATUS == 2) {
            int termIndex = CountryPanel.updateIllustration();
            if (termIndex == 0) {
                SHIFTSERVER_STATUS = 0;
            }
            //询问转服环节
        } else if (SHIFTSERVER_STATUS == 3) {
            // Confirmation checks source, target and character before sending.
            int Count = UtilAPI.runComTip();
            if (Count == 0) {
                if (shift_originKey == null || shift_originKey.equals("")) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1516, "di_提示转服不空", null));
                } else if (shift_targetKey == null || shift_targetKey.equals("")) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1517, "di_提示挑战服空", null));
                } else if (shiftSer_cID < 0) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1518, "di_提示角色空", null));
                } else {
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1466, "di_联网转服请求", null));
                    reqShiftServer(shift_originKey, shiftSer_cID, shift_targetKey);
                    return 0;
                }
            } else if (Count == 1) {
                SHIFTSERVER_STATUS = 0;
            }
        } else if (SHIFTSERVER_STATUS == 4) {
            int Count = UtilAPI.runComTip();
            if (Count == 0) {
                // Success finds the target key in type 2 and logs into it.
                int the_chooseKey = -1;
                for (int i = 0; i < targetKey[2].length; i++) {
                    if (shift_targetKey.equals(targetKey[2][i])) {
                        the_chooseKey = i;
                        break;
                    }
                }
                if (the_chooseKey < 0) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1519, "di_提示登败重新", null));
                    return 0;
                } else {
                    curTargetKey = targetKey[2][the_chooseKey];
                    setForLogin(targetId[2][the_chooseKey],
                            miniClientVersion[2][the_chooseKey], lastClientVersion[2][the_chooseKey],
                            targetURL[2][the_chooseKey], resourceURL[2][the_chooseKey], resPaths[2][the_chooseKey], targetStatus[2][the_chooseKey]);
                    return -1;
                }
            } else if (Count == 1) {
                return 0;
            }
        }
        return -1;
    }

    public static int runShiftServerChoose() {
        //服务器选择显示
        int ifMove = 0;
        // Keys jump to commands; list activation asks to confirm.
        int com = UtilAPI.runButtonSelect();
        int action = CommandList.getSelectIdx("ChallengeOneCom");
        if (com == 0) {
            if (ChallengeOneIdx == 1) {
                if (CommandList.getSelectIdx("ChallengeOneCom") == 0 && BaseInput.isSingleKeyPressed(1)) {
                    ChallengeOneIdx = 0;
                    BaseInput.clearState();
                }
            }
            if (BaseInput.isSingleKeyPressed(262144)) {
                CommandList.setSelectIdx("ChallengeOneCom", CommandList.getCmdNum("ChallengeOneCom") - 1);
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                CommandList.setSelectIdx("ChallengeOneCom", 0);
                ChallengeOneIdx = 1;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            }
            String cmdC = CommandList.run("ChallengeOneCom", ChallengeOneIdx == 1 ? 3 : 2);
            if (cmdC.endsWith("2")) {
                BaseInput.clearState();
                ifMove = 1;
            } else if (cmdC.endsWith("1")) {
                ChallengeOneIdx = 1;
                return -1;
            }
            if (ItemList.getItemNum("ChallengeOneCom") <= 0 && ChallengeOneIdx == 0) {
                ChallengeOneIdx = 1;
            } else {
                int valueC = ItemList.runItemList("ChallengeOneCom", ChallengeOneIdx == 0 ? 3 : 2);
                if (valueC == ItemList.getItemNum("ChallengeOneCom") && ChallengeOneIdx == 0) {
                    ChallengeOneIdx = 1;
                    BaseInput.clearState();
                } else if (valueC <= -100) {
                    ChallengeOneIdx = 0;
                } else if (valueC >= 10000) {
                    ChallengeOneIdx = 0;
                    ifMove = 1;
                }
            }
        }
        // A list choice sets the target and opens the confirmation.
        if (com == 2 || ifMove != 0) {
            if (ChallengeOneIdx == 0) {
                int itemIdxC = ItemList.getSelectIdx("ChallengeOneCom");
                shift_targetKey = targetKey[2][shiftSer_idx[itemIdxC]];

                UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1726, "re_提示确定转入新服",
                        new String[][]{{"服务器名", targetName[2][shiftSer_idx[itemIdxC]]}}), 0);

                SHIFTSERVER_STATUS = 3;
            } else if (ChallengeOneIdx == 1) {
                // Command 1 returns 0, command 0 returns 1.
                if (action == 1) {
                    return 0;
                } else if (action == 0) {
                    return 1;
                }
            }
        }
        return -1;
    }

    static void runTip() {
        // Negative results are button presses, shifted by 100.
        int tipAction = UtilAPI.runNormalTip();
        if (tipAction < 0) {
            tipAction += 100;
            // Waiting tips ignore presses.
            if ((tipType == 0) || (tipType == 1) || (tipType == 12) || (tipType == 14) || (tipType == 24) || (tipType == 28)) {

            } else if (tipType == 2) {
                // Tip 2 logs in with the new account.
                initTip(1);
                PacketBuffer.addSendPacket((short) 4096,
                        PacketType.getAccountLoginData(registInput[0], registInput[1]));
                BaseUtil.println("发起登录：name=" + registInput[0]);
            } else if (tipType == 18) {
                // Tip 18 plays the intro or opens the country choice.
                tipCancle();
                //需要播放动画时先播放动画
                if (GameManager.getCartonNeedPlay()) {
                    GameManager.isCartonNeedPlay = false;
                    BasePaint.clearImage("loginBakImage");
                    BasePaint.clearImage(MainMenu.MAINMENUBAKNAME);
                    BaseRes.clearAllImg();
                    if (!Properties.getMacrosOs().equals("j2me")) {
                        BaseRes.clearRes();
                    }
                    Carton.init(2);
                    PageMain.setStatus(64);
                    Carton.setCartonReturn(2);
                    String name = ROLE_NAME;
                    final short[] mainMenuCallInTypes = {128, 129, 130, 131, 132, 717, 718, 719};
                    // The head type comes from the chosen head index.
                    short type = mainMenuCallInTypes[ShiftMenuChoosedIdx];
                    GameManager.closeCartonRms(name, type);
                    //否则就跳出到选国家
                } else {
                    initCountry();
                }
            } else if (tipType == 23 && tipAction == 0) {
                // Tip 23 OK chooses the country.
                chooseCountry();
            } else if (tipType == 29 && tipAction == 0) {
                tipCancle();
                reqClientUpdateAdr();
            } else if (tipType == 39) {
                // Tip 39 runs the action named by tempstatus.
                int action = getTempStatus();
                tipCancle();
                if (action == 0) {
                    passlogin();
                } else if (action == 1) {
                    //注册游客
                    reqRegist("vistor4", "123456", "123456", null, 1);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1368, "di_游客生成", null));
                    UtilAPI.setTipShowTime(GameDef.PASSPORT_URLS.length * 30 * 1000);
                } else if (action == 2) {
                    reqRegist(registInput[0], registInput[1], registInput[2], "", 0);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1375, "di_注册中", null) + "...\n" + SentenceExtraction.getSentenceByTitle(1366, "di_账号", null) + ":" + registInput[0] + "\n" + SentenceExtraction.getSentenceByTitle(1367, "di_密码", null) + ":" + registInput[1]);
                    UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length + 1) * 30 * 1000);
                }
            } else {
                tipCancle();
            }
        } else {
            // 200 swaps a waiting tip for its failure tip.
            if (tipAction == 200) {
                if (tipType == 0) {
                    initTip(6);
                } else if (tipType == 1) {
                    initTip(7);
                } else if (tipType == 14) {
                    initTip(17);
                } else if (tipType == 28) {
                    initTip(37);
                } else {
                    initTip(35);
                }
            } else if (tipType == 38) {
                // Tip 38 probes the network, then shows tip 39 with the result.
                int configStatus = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
                initTip(39);
                if (configStatus == -1) {
                    tips[tipType] = SentenceExtraction.getSentenceByTitle(1512, "di_提示配置失败", null);
                } else if (configStatus == 0) {
                    tips[tipType] = SentenceExtraction.getSentenceByTitle(1513, "di_提示配置代理", null);
                } else {
                    tips[tipType] = SentenceExtraction.getSentenceByTitle(1514, "di_提示配置直连", null);
                }
            }
        }
    }

    public static int runUserTreaty() {
        // Returns 0 when the frame's return is used.
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }

        boolean isMoveRight = false;
        int actionC = InfoPanel.run("treaty", treaty_mainidx == 0 ? 3 : 2);

        // Focus moves to the commands once the text is read.
        if (actionC == 2 || InfoPanel.getPosInfo("treaty")[3] >= InfoPanel.getPosInfo("treaty")[7]) {
            isMoveRight = true;
        }

        if (isMoveRight == true) {
            treaty_mainidx = 1;
            if (actionC == 2) {
                BaseInput.clearState();
            }
        }

        byte idxC = CommandList.getSelectIdx("treaty");

        if (BaseInput.isSingleKeyPressed(1) && treaty_mainidx == 1 && idxC == 0) {
            treaty_mainidx = 0;
            BaseInput.clearState();
        }

        if (BaseInput.isSingleKeyPressed(262144)) {
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("treaty", CommandList.getCmdNum("treaty") - 1);
            BaseInput.clearState();
        }

        // Commands: 0 previous page, 1 next page, 2 return.
        if (CommandList.run("treaty", treaty_mainidx == 1 ? 3 : 2).endsWith("2")) {
            if (idxC == 0) {
                if (treatyPage > 0) {
                    treatyPage--;
                    resetUserTreatyPanel(treaty[treatyPage]);
                }
            } else if (idxC == 1) {
                if (treatyPage < treaty.length - 1) {
                    treatyPage++;
                    resetUserTreatyPanel(treaty[treatyPage]);
                }
            } else if (idxC == 2) {
                treaty = null;
                return 0;
            }
        }
        return -1;
    }

    public static void runWaitPearl() {
        // Retries one deferred request per call, in bit order 1, 2, 4.
        if ((isPearlWaitForSend & 1) == 1) {
            reqPearlLoading();
        } else if ((isPearlWaitForSend & 2) == 2) {
            reqPearlActivate();
        } else if ((isPearlWaitForSend & 4) == 4) {
            reqPearlRole(pearlRole);
        }
    }

    //发送激活消息
    static void sendActiveMsg() {
        // Reports activation with channel, client type, game and version.
        PassportConn.addSendInfo(25,
                "operation/activity/save.action?channelCode=" + Properties.getChannelNum()
                + "&clientType=" + GameDef.getClientType()
                + "&gameCode=" + Properties.GetGameKey()
                + "&clientVersion=" + GameDef.getVersion());
    }

    //发送激活消息消息结果
    public static void sendActiveMsgResult(String res) {
        // A reply containing 10000 writes one zero byte to record 1.
        if (res.indexOf("10000") >= 0) {
            BaseIO.openRms("activite_msg");
            byte[] acData = new byte[1];
            acData[0] = 0;
            BaseIO.setRecord("activite_msg", 1, acData);
            BaseIO.closeRms("activite_msg");
        }
    }

    public static void setAccount(String account) {
        Login.account = account;
    }

    public static void setForLogin(String targetId, int miniClientVersion,
                                    int lastClientVersion, String targetURL, String resourceURL, String[] resPaths, int status) {
        // Records the server URLs and client version.
        GameDef.setResourceHttpUrl(resourceURL);
        GameDef.setGameHttpUrl(targetURL);
        GameDef.setHttpVersion(lastClientVersion);
        // A third path gives the dynamic script path.
        if (resPaths.length >= 3) {
            GameManager.updateDynamicsPath = resPaths[2] + "COMScript/";
        }
        // States 0, 1 and 2 show the closed, maintained and full tips.
        if (status == 0) {
            initTip(32);
        } else if (status == 1) {
            initTip(33);
        } else if (status == 2) {
            initTip(34);
        } else {
            //版本更新
            if ((lastClientVersion > GameDef.getVersion())
                    && (PageMain.getCurTime() - GameManager.last_updateTime) >= (7 * 24 * 60 * 60 * 1000)) {
                // A newer client, once a week, prompts for update.
                GameManager.saveLastUpTime(PageMain.getCurTime());
                if (!Properties.getChannelId().startsWith("tiantian") && !Properties.getChannelId().startsWith("GBL")) {
                    Login.status = 53;
                }
                // The prompt offers update or return.
                String[] fCommand = {"update", UtilAPI.tipCommandReturn};
                short[] tipCommandId = {3295, 2547};
                String[] tipCommandName = {"版本更新", "返回"};
                String curVersion = Properties.getFullVersion();
                String[][] data = {
                    {"当前版本", curVersion},
                    {"最新版本", lastClientVersion + ""}
                };
                UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(1515, "re_提示更最新版", data),
                        fCommand, tipCommandId, tipCommandName, 0);
                UtilAPI.setTipIsAlph(true);
                scriptHttpPath = resPaths;
            } else {
                // Otherwise the resource update starts as status 40.
                BaseRes.addHttpResChannel(GameDef.getResourceHttpUrl(), resPaths[0], 5120);
                BaseRes.setResBufSize(GameManager.MEMORY[GameManager.getGameSet(12)]);
                initResourceUpdate(0, resPaths[1]);
                Login.status = 40;
            }
        }
    }

    public static void setIsCheck(boolean isCheck) {
        Login.isCheck = isCheck;
    }

    public static void setIsSavePassWord(boolean isSavePassWord) {
        Login.isSavePassWord = isSavePassWord;
    }

    static void setNextStatus(int status) {
        Login.status = status;
    }

    public static void setPassword(String passWord) {
        Login.passWord = passWord;
    }

    public static void setSessionId(String sessionId) {
        Login.sessionId = sessionId;
    }

    public static void setSeverListSta(int typeStat) {
        // Sets the fetch state of every operator type.
        for (int i = 3; i < targetTypeStat.length; i++) {
            targetTypeStat[i] = (byte) typeStat;
        }
    }

    public static void setTempStatus(int tempstatus) {
        Login.tempstatus = tempstatus;
    }

    public static void tipCancle() {
        // Clears the current tip.
        tipType = -1;
    }

}
