package valneRen.game;

import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.XGAPI;
import valneRen.GameDef;
import valneRen.conn.PassportConn;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PacketType;
import valneRen.data.NameScript;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;
import scriptAPI.baseAPI.BaseExt;
import valneRen.game.comUI.InfoPanel;
import valneRen.PageMain;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.GfanAPI;
import valneRen.game.channel.DangleYNew;
import valneRen.game.channel.FacebookFlash;
import valneRen.game.channel.Lenovo;
import valneRen.game.channel.Nine1;
import valneRen.game.channel.Nine1IOS;
import valneRen.game.channel.PPZhuShouIOS;
import valneRen.game.channel.TongbutuiIOS;
import valneRen.game.channel.Xrenren;
import valneRen.game.channel.Youxitang;
import valneRen.game.channel.ZhangQuIOS;
import scriptAPI.extAPI.Nine1API;
import valneRen.game.channel.DjGame;
import valneRen.game.channel.Gfan;
import valneRen.game.channel.Sogou;
import scriptAPI.extAPI.RexuediwangAPI;
import scriptAPI.extAPI.UCZBIOSAPI;
import valneRen.data.Player;
import scriptAPI.extAPI.TencentAPI;
import valneRen.data.ResIdMapping;
import scriptAPI.extAPI.XUCZBACCAPI;
import valneRen.gameHD.FrontUI;
import valneRen.gameHD.NewMenu;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import scriptAPI.extAPI.PPZhuShouIOSAPI;
import valneRen.game.channel.Tiantian;
import app.recharge.HuaweiLogin;
import app.recharge.PpsLoginFlow;
import app.recharge.ReyunStats;
import app.recharge.UcChannel;
import app.recharge.UcPay;

/**
 * Holds the login flow's state codes, layout values and cached data as static fields, so a single
 * copy is shared by every caller. Each screen family has its own code set and its own
 * current-value byte. The sets reuse the same small numbers, so a code only has meaning next to
 * the byte it belongs to.
 */
/**
 * Login flow screens; draw() picks the screen from STATUS (1 to 11) over a shared animated
 * background.
 */
/**
 * Login screens of the game: the animated login background, the main login and
 * account list screens, and the password change screen.
 */
/**
 * 此类是游戏登陆页面中心的页面
 */
/**
 * Parses passport login and notice replies into per-lobby server tables, and tracks which page of
 * the server list is shown.
 */
public class LoginNew {
    //开始界面
    static final byte Bstatus_Main = 1;
    static final byte Bstatus_GameIntroduction = 2;
    static final byte Bstatus_FindPassword = 3;
    static final byte Bstatus_Acnoice = 4;
    static final byte Bstatus_ExitTip = 5;
    static final byte Bstatus_Help = 6;
    static final byte Bstatus_SUFFIX = 7;
    static final byte Bstatus_NET = 8;
    static final byte Bstatus_INTO = 9;
    static final byte Bstatus_UpdatePassword = 10;
    static final byte Bstatus_UpdatePasswordTip = 11;
    public static final byte Bstatus_MSDK_DOWNLOGD = 12;
    static final byte Bstatus_changePasswordByPhoneNum = 13;


    /**
     * Starts at 0 like any static byte, which is outside the 1 to 13 range of the Bstatus_ codes
     * until it is first assigned.
     */
    public static byte Bstatus;

    /**
     * Screen codes run 1 to 11. STATUS starts at 0, which none of them use.
     */
    public static final byte Begin_STATUS = 1;// 开始界面

    public static final byte Regesit_STATUS = 2;// 注册界面

    public static final byte Create_STATUS = 3;//创建界面

    public static final byte Login_STATUS = 4;//登录界面

    public static final byte ChooseSevice_STATUS = 5;//服务器界面

    public static final byte CountryChoose_STATUS = 6;

    public static final byte PassWordManage_STATUS = 7;

    public static final byte ActivityAccount_STATUS = 8;

    public static final byte challenge_STATUS = 9;

    public static final byte GameSet_STATUS = 10;

    public static final byte PersonChangeService_STATUS = 11;
	/* 登陆模块*/
	// -----------------------------------------------------------------------------------
	/**
     * 3 创建角色
     * 4 登入账号
     * 5 服务器选择
     */
	public static byte STATUS;

    static final byte Cstatus_Main = 1;//主界面
    static final byte Cstatus_add = 2;
    static final byte Cstatus_VersionUpdate = 3;//版本更新
    static final byte Cstatus_RecouseUpdate = 4;//资源更新
    static final byte Cstatus_ChooseCountryFail = 5;//选择国家失败
    static final byte Cstatus_loadFiefScene = 6;
    /**
     * Codes 0 and 1 are both successful choices, per their comments; 2 and 3 are failures.
     */
    public final static int COUNTRYCHOOSE_SUC = 0;//选择成功
    public final static int COUNTRYCHOOSE_SUC_WAITAPPROVAL = 1;//选择成功，等待审核
    public final static int COUNTRYCHOOSE_FAIL = 2;//选择失败
    public final static int COUNTRYCHOOSE_FAIL_COUNTRYUNEXIST = 3;//选择的国家不存在
    /**
     * 10 * 1000 = 10000. The trailing comment reads this as ten seconds, so the unit is
     * milliseconds.
     */
    public final static int CHECKISHAVECHARACTER_DELAY = 10 * 1000;//10秒

    /**
     * 创建角色状态标记
     **/
    static byte Cstatus;
    static long updateStartTime;


    static final byte Rstatus_Main = 1;//第一步
    static final byte Rstatus_RegeditResult = 2;//注册结果
    /**
     * Rstatus skips 3: after Rstatus_RegeditResult (2) the next code is 4.
     */
    static final byte Rstatus_Introdution = 4;//说明界面
    static final byte Rstatus_Yonghuxieyi = 5;//用户协议
    static final byte Rstatus_MUTILACCOUT = 6;
    static final byte Rstatus_FCMMain = 7;
	// -----注册-------------
	static byte Rstatus;



    static final byte PersonStatus_Main = 1;
    static final byte PersonStatus_Cancle = 2;
    static final byte PersonStatus_Login = 3;
    static final byte PersonStatus_CancleFail = 4;

	//-------------切换服务-------------
	static byte PersonStatus;

    /**
     * ChallStatus codes are not in declaration order. They start at 2, and ChallStatus_Tip2 is 8,
     * above the 4 to 6 declared after it. A new code must avoid 2 to 6 and 8; 1 and 7 are free.
     */
    static final byte ChallStatus_Main = 2;
    static final byte ChallStatus_Tip = 3;
    static final byte ChallStatus_Tip2 = 8;
    static final byte ChalStatus_Drenation = 4;
    static final byte ChallStatus_Role = 5;
    static final byte ChalStatus_isLoginRightNow = 6;

	// ...................................挑战服..................................................
	static byte ChallStatus;
    static final byte Lstatus_Main = 1;//第一步
    static final byte Lstatus_PasswordUpdate = 2;
    static final byte Lstatus_RoleChange = 3;//角色变更
    static final byte Lstatus_Banding = 4;
    static final byte Lstatus_VersionUpdate = 5;
    static final byte Lstatus_RecouseUpdate = 6;
    static final byte Lstatus_UpdatePasswordTip = 7;
    static final byte Lstatus_UpdatePasswordSuccess = 8;//变更成功
    static final byte Lstatus_Acnoice = 9;//公告
    static final byte Lstatus_AcnoiceDetail = 10;//公告
    static final byte Lstatus_RealName = 11;//实名
    static final byte Lstatus_RealNamePasswordTip = 12;//密码提示
    static final byte Lstatus_binding_byCode = 13;
    static final byte Lstatus_unbinding_byCode = 14;
    static final byte Lstatus_changePassword_byCode = 15;
    // 登录状态标记
    /**
	 * Login flow state: 1 main screen, 2 change password, 3 switch role, 4 opening animation, 5
	 * update prompt, 6 resource update, 7 confirm password change, 8 notice tip, 9 notice list, 10
	 * notice detail, 11 real-name form, 12 confirm real-name, 13 bind, 14 unbind.
	 */
    static byte Lstatus;


    /**
     * These codes start at 0, unlike the other status sets here, which start at 1.
     */
    static final byte SHIFTSERVER_STATUS_SERVER = 0;
    static final byte SHIFTSERVER_STATUS_ROLES = 1;
    static final byte SHIFTSERVER_STATUS_IILU = 2;
    static final byte SHIFTSERVER_STATUS_CONFIRM = 3;
    static final byte SHIFTSERVER_STATUS_SUCCSS = 4;


    static final byte Pstatus_Main = 1;
    static final byte Pstatus_Add = 2;
	// 基本状态
	static byte PStatus;


    static final byte Sstatus_Main = 1;
    static final byte Sstatus_VersionUpdate = 2;
    static final byte Sstatus_RecouseUpdate = 3;
    // -----注册--end-----------
    static byte Sstatus;


    static final byte counStatus_Main = 1;
    static final byte counStatus_Add = 2;
    /**
     * 选择国家所用的flag
     */
    static byte CounStatus;

    /**
     * Result codes run 0 to 4, and 0 is the only success.
     */
    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_ERROR_NAME = 1;

    public static final int RESULT_NAME_EXIST = 2;

    public static final int RESULT_NUM_MAX = 3;
    public static final int RESULT_UNKNOW_ERROR = 4;

	/**
	 * Values of 2 or more make draw() overlay the common tip for network configuration.
	 */
	/**
	 * Stays -1 until init() finds HTTP connection style 0 and sets it to 0.
	 */
	public static byte isAutoConfigNet = -1;


    static String[] Help_function_listName;
    public static String[] Help_function_listInfo;//说明内容
    static short[] Help_function_listRes;
    static short[] Help_function_picRes;

    /**
     * 状态
     * 0.关闭
     * 1.维护
     * 2.爆满
     * 3.繁忙
     * 4.流畅
     */
    public final static int STATE_CLOSE = 0;
    public final static int STATE_MAINTAIN = 1;
    public final static int STATE_FULL = 2;
    public final static int STATE_BUSY = 3;
    public final static int STATE_WELL = 4;


	/**
	 * These are parallel to the text table below. Both have five entries, indexed by server
	 * status.
	 */
	/**
     * Both arrays have five entries, the same count as the STATE_ values 0 to 4. If they are read
     * by state, a new state needs an entry in each at the matching position, or a value of 5 runs
     * past the end.
     */
	static final int[] states_png_id = { 1044, 1047, 1045, 1043, 1046 };
    static final short[] states_text_pngid = {1072, 1074, 1076, 1075, 1073};

	/**
	 * init() always leaves this at 2, whichever branch runs.
	 */
	private static int askToOpenMusicState = 0;// 询问打开音乐的状态，2为已询问
    /**
     * 判断是否为试玩登录
     */
    static boolean isGuestLogin = false;
    /**
     * 判断是否正在访问通行证
     */
    static boolean isReqPassport = false;

    /**
     * Gameset, setName and GameSetStr each have 17 entries, one per setting. Adding or removing a
     * setting means changing all three at the same position, or the arrays fall out of step.
     */
    /**
     * One level per settings row; drawSet indexes this, setName and GameSetStr with the same row
     * index, so all three must keep at least as many rows as the "gameset" list, currently 17.
     */
    /**
     * One value per setting row; filled from GameManager in initSet.
     */
    static int[] Gameset = new int[17];
    static final int[] setName = {10408, 10802, 10409, 10801, 10415, 10803, 10419, 10411, 10418, 10413, 10412, 10420,
            10410, 10414, 10417, 10416, 12159};
    /**
     * Each row belongs to the setting at the same position in setName, and the rows differ in
     * length: row 0 has three entries, row 1 has two, row 10 has five. The largest index that fits
     * a setting's row is that row's length minus one.
     */
    static final int[][] GameSetStr = {{10421, 10422, 10423},
            {10427, 10428},
            {10427, 10428},
            {10427, 10428},
            {10424, 10425, 10426},
            {10427, 10428},
            {10437, 10438, 10428},
            {10424, 10425, 10426},
            {10424, 10425, 10426},
            {10437, 10438, 10428},
            {10432, 10433, 10434, 10435, 10436},
            {10439, 10440},
            {10429, 10425, 10431},
            {10441, 10442},
            {10429, 10425, 10431, 10428},
            {10424, 10425, 10426, 10428},
            {10427, 10428}
    };
    /**
     * These two are plain static fields, not final. Their values 1 and 2 hold only while nothing
     * reassigns them.
     */
    static byte GSetStatus_Main = 1;
    static byte GSetStatus_Drenation = 2;
    static byte GSetStatus;

    static int CreateRoleInput_W;
    static int CreateRoleSelect = 0;
    static int CreateRoleTipPanel;

    static String RegeditTipStr = "";


    /**
     * 本次创建角色的名称
     */
    static String RoleName = "";
    static String[] JoinMessage;


    /**
     * The lookup runs once, during class initialization. The field keeps that result until
     * something assigns it again. It uses title 1958, the same as the first entry of
     * LableTabCountry.
     */
    /**
     * judgeCountry makes the tab whose flag equals this text the default.
     */
    static String CreateRoleChooseCoun =
            SentenceExtraction.getSentenceByTitle(1958, "di_国汉",null);
    static long CreateRoleId = 1L;
    private static String LOGO_INTO = "";

    static String FCMMainTipMessage = "";

    static String loginChooseSer = "";



    public static String[] inputFCMStr = {"", ""};
    public static String[] partition_choosed_path;
		/**切服列表**/
		static String[] changeSurStr;
    public static String currentService;
    private static String titleString;
    private static String msgString;
    static int annoice_curpage;
    /**切服可用列表**/
    static int ChangeSurCount;
    /**切服可用列表**/
    static int ChangeSurRealCount;
    public static int annoice_unread;

    static long startTime;
    static byte channellogin_status;
    static String now_req_service_msg;
    //服务器切换
    static long shiftSer_cID;
    static long tempRoleId;
		/**切服角色原始索引对应的服务id**/
		static int[][] shiftSer_idx;
	/**最小版本**/
	static int[][] miniClientVersion;
    static String shift_originKey;
    public static long lastLoginTime;


    /**
     * Stores a page request made while another request is pending, so it can be sent later.
     */
    static String for_load_cache;
    static int line_x;

    public static long loginBak_startTime;
    public static final short Bak_BACKGROUND = 5523;
    public static final short Bak_FOREGROUND = 5524;
    public static final short Bak_UP = 2975;
    public static final short Bak_WIDTH = 1024;

    static boolean sendmsg_reqresult;

    /*
     * 登录相关
     */
    /**
     * 判断是否需要用户和密码
     */
    public static boolean isCheckAcc = true;


    static int[] activity_curPage;
    static int[] activity_upPage;
    static int[] activity_downPage;
    public static short[] activity_return;
    static int initActivityNum;
    static int initCommandNum;


    private static String bindingByCode_tip_accounts[];

    static boolean isTiYan;

    public static String patchString = "";
    static String totalloadmsg;
    static byte TiyanDownLoadStep;
    static long reqCountryDataTime;


    public static long roleHead;

    static String[] targetTypeID;


    static byte reqBaseInfoExport;

    public static byte EXIT_GAME_TYPE = 0;
    static String comlistHelp = "comlisthelp";
    static String itemlistHelp = "itemlisthelp";

    /**
	 * These start at 360x240 centred on the screen; each init method recomputes them before use.
	 */
    static int newLoginCommon_W = 360;
    /**
	 * These start at 360x240 centred on the screen; each init method recomputes them before use.
	 */
    static int newLoginCommon_H = 240;
    /**
     * These are computed once, when LoginNew is initialized, from the screen size at that moment,
     * and do not follow later screen changes. Example: an 800 × 480 screen gives X = (800 − 360) /
     * 2 = 220 and Y = (480 − 240) / 2 = 120. A screen narrower than 360 gives a negative X. The
     * width and height fields must stay declared above these two lines, because naming a static
     * field before its declaration in an initializer is a compile error.
     */
    /**
     * Centres the 360 by 240 panel, using the screen size read once when the class loads.
     */
    /**
	 * Centred on the screen size at class load with the default 360x240; drawBegin recomputes all
	 * four from the panel image.
	 */
    /**
	 * Computed once at class load from the screen size, but drawChllengeDetailList overwrites W,
	 * H, X and Y with the size of panel 10406, so later frames use whatever values were set last.
	 */
    /**
	 * Computed once, when the class is initialised, from the screen size at that time.
	 */
    /**
     * Centred once when the class initializes, so a later screen size change does not move the
     * panel. With an 800-wide screen and a 600-wide panel, X is (800 - 600) / 2 = 100.
     */
    /**
     * The panel starts centred on the screen, e.g. an 800x480 screen gives X=220 and Y=120. These
     * fields are shared, so the password screens overwrite them with their own background size.
     */
    /**
     * This is the starting centering for 360x240. drawRegedit overwrites it from image sizes on
     * every frame.
     */
    /**
     * Computed once at class load from the screen size then, so a later screen size change does
     * not move this origin.
     */
    /**
	 * Computed once at class load, so a later change in screen size does not move the panel. For
	 * an 800-wide screen, X = (800 - 360) / 2 = 220.
	 */
    /**
     * These start from the 360×240 defaults at class load. initBegin and initActivityList
     * recompute them from resources.
     */
    /**
	 * These start at 360x240 centred on the screen; each init method recomputes them before use.
	 */
    /**
     * This centres the panel on the screen at class load. A 800x480 screen gives (800 - 360) / 2 =
     * 220 and (480 - 240) / 2 = 120. initGameActivity recomputes the panel size and position.
     */
    /**
	 * These values are computed at class load from the default 360x240 size. initHelp replaces
	 * them with the size of resource 8505.
	 */
    /**
	 * These center the default 360 x 240 panel until an init method sizes it from a resource.
	 */
    /**
     * Centered once at class load, so a later screen size change is not reflected.
     */
    /**
	 * The panel is centred once here from its default size. The challenge instructions path
	 * resizes and recentres it.
	 */
    static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
    /**
	 * Centred vertically with newLoginCommon_H, and also fixed at class load.
	 */
    /**
	 * These start at 360x240 centred on the screen; each init method recomputes them before use.
	 */
    static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
    static String comlistBegin = "comlistbeginnewlogin";
    static String infoPanelBegin = "infopanelbegin";//文本内容
    static String itemListBegin = "itemlistbegin";
    static String channel_sessionId = "";
	/*帐号密码输入界面*/
	// 输入框
	public static String accountnew = "", passWordnew = "", account_suffix = ""; //用于新增用户
    static byte account_kind = -1;
    static String LoginInfo = "";
    /**
     * 记住账号密码否true是，false否
     */
    static boolean isRememberPassword = true;
    static boolean is13YearsOld = true;
	public static short[] beginInto_words = {
		7143, 7144,
		7145, 7146,
		7147, 7148,
		7149, 7150
	};
    public static short[] beginInto_respon_rect = null;
    static String server_title;

	// 渠道平台用户
	public static String ActivityList = "activitylist";
    static String activityListBtn = "activitylistbtn";
    static String activitypageBtn = "activitypagebtn";
    static int ActivityLength;
    static int ActivityPageLength;
    // 公告
    public static int ActivitySelect;
    static boolean ActivityIsReq;
	static int ActivityIdx ;
    public static short[] Activity_pos;
	/**
	 * Each page holds activityrow * activitycol icons.
	 */
	static int activityrow = 5;
    static int activitycol = 1;

	/**
	 * One-based; each page shows five entries, so absolute entry index = (activityCurPage - 1) * 5
	 * + row.
	 */
	/**
	 * Pages are 1-based and hold 5 notices each; see the index math in the notice list state.
	 */
	public static int activityCurPage = 1;
    private static String acnoiceDetail = "acnoiceDetail";

    /** 公告标题 */
    //游戏公告，游戏限制等
    public static String[] annoice_title;
    public static String[] annoice_Content;
    /** 公告开始日期 */
    public static String[] annoice_start;
    /** 公告结束日期 */
    public static String[] annoice_end;
    public static String[] annoice_id;
    // 通用游戏公告
    public static int annoice_num;
    static int annoice_pagemax;
    public static int[] annoice_show;
    public static byte[] annoice_status;
    public static int annoice_curItems;

    static int newSetBg2_H;
    static int newSetBg2_W;


    static boolean isReq;
    static boolean isReqAccount;
    static String pagemsg;
    public static final String activityACC_Nm = "activityAcc";
	/**
     * The brackets after activityACC_btn make it a short[][], while activityACC_box is a short[].
     * Splitting this declaration must keep that difference.
     */
	public static short[] activityACC_box;
	/**
     * The brackets after activityACC_btn make it a short[][], while activityACC_box is a short[].
     * Splitting this declaration must keep that difference.
     */
	public static short[][] activityACC_btn;
    public static byte activityACC_IDX;
    public static String activityACC_code;

    static boolean alreadyRealname;


    static String[] alliance_CountryNames;
    static String[] alliance_KingNames;
    static byte[] alliance_KingLevel;
    /*
     * 国家联网相关
     */
    static long[] alliance_CountryId;
    /**
     * 国家标识
     */
    static String[] alliance_CountryFlags;
    static short[] alliance_CityNums;
    static short[] page_Alliance;


    static String[] scriptHttpPath;

    static byte passport_close;
    // 渠道平台用户end
    static byte exportAuthen;
    static String updatePath;
	// 资源包更新
	/** 需要更新的资源文件列表 */
	static String[] needUpdateFiles;

    static String shift_targetKey;


    static boolean isDrawSemp;

    public static int curPlayerIdx;
    public static short mapOffX1;
    public static short mapOffX2;
    public static short mapOffX3 = 0;

    static int exchangeCountryGoldNeed = 0;

    /** 帐号列表中是否显示BingTip提示 **/
    static boolean isBingTip;

    static int[] country_rank;
    static String[] country_name;
    static String[] country_king;
    static int[] country_memNum;
    static short[] country_cityNum;
    static String[] country_scale;
    static long[] country_battle;
    static short[] country_tech;
    static String[] country_declaration;
    /**
     * 国家信息
     */
    static int[] country_rate;
    static String[] country_flag;

    public static final short Bak_YUNS = 5660;
    /* 1、输入账号 
	 * 2、选择服务器  
	 * 3、选择角色
	 * */
    public static short[] Bak_background_Y;
    public static short[] Bak_fireBall_loc;
    public static final short Bak_res_fire = 5667;
    public static final short Bak_res_fireball = 5669;
    public static final short Bak_res_horse = 5666;
    public static final short Bak_res_soldier = 5665;
    static int BeginMainIdx;
    static short[] BeginPos;
    static int Big_BH;
    static int Big_BW;
    static short[] ChallengeBox;
    static short[] ChallengeItemlistPos;
    static short[] ChallengeLableBox;
    static int ChallengeMain_Idx;
    static short[] ChallengePos;
    static short[] ChallengeSmallBox;
    static int ChooseActivityMain_Idx;
    static int ChooseMainIdx;
    static short[] ChooseRoleBox;
    static int ChooseRoleMain_Idx;
    static short[] ChooseRolePos;
	/**切服主流程**/
	static int ChooseServiceMainIdx;
    static short[] ChooseactivityBox;
    static short[] ChooseactivityPos;
	static short CompTabPos[];
    static short[] ContentTabPos;
    static String[] CountryAll;
    static int CountryChooseSpace;
    static int CountryLength;
    static int CountryTipType;
    static long CreateStartTime;
    static int CurPage;
    static int CurPageShowNum;
    static short[] FCMMainBox;
    static int FCMMain_Idx;
    static int FCMinput_w;
    static short[] HelpBox;
    static short[] HelpListPos;
    //游戏设置
    static int HelpMainIdx;
    static boolean IsEnterGame;
    static final String Itemlist_ChooseCountry = "chooseCountry";
    static int[] LableTabIndex;
    static int Little_BH;
    static int Little_BW;
    static int LoginInfoStr_H;
    static int LoginLineSpace;
	//登陆
	static int LoginMainIdx;
    public static short[] LoginPos;
    static int LoginRoleInfoBox_H;
    static long LoginStartTime;
    static int PasseordChLineSpace;
    static int RecentBox_H;
    static int RegeditMainIdx;
    static short[] SerViceChooseRoleBox;
    static short[] SerViceChooseRolePos;
    /**country choose*/
    static byte ServiceExport;
    static int ServiceIcon_h;
    static int ServiceIcon_w;
    static int ServicePageInput_H;
    static int ServicePageInput_W;
    static short[] ServiceTabPos;
    static short[] ServiceTabPos1;
    static int[][] Service_MSG;
    static int Small_BH; //输入框字体长度，小高
    static int Small_BW;
    static int TotalPageNum;
    static int activityCurPageShowNum;
    static int activityFinalPageNum;
    static short[] activityIconPos;
    static int activityIcon_h;
    static int activityIcon_w;
    static int activityPageInput_H;
    static int activityPageInput_W;
    static int activityTotalPageNum;
    public static final String beginInto_SPIRITE_LOGO = "beginInto_logo";
    public static final String beginInto_SPIRITE_WORD = "beginInto_word";
    public static final short beginInto_logo = 6795;
    public static final short beginInto_word = 6794;
    public static byte beginInto_word_index;
    public static final int beginInto_word_jumpGap = 45;
    public static final int beginInto_word_jumpTime = 3000;
    public static long beginInto_word_lastTime;
    public static short[] beginInto_word_loc;
    public static final short beginInto_word_resOri = 6783;
    static int beginLineSpace;
    static int boxLineSpace;
    static short[] buttonRecent;
    static int challengeItemset;
    public static final short channelBegin_RES_EXIT = 6078;
    public static final short channelBegin_RES_HELP = 6077;
    public static final short channelBegin_RES_INTO = 6302;
    public static final short channelBegin_RES_SETTING = 6079;
    public static short[][] channelBegin_btn;
    public static byte channelBegin_mainIdx;
	// .........................................登入.........................................................
	public static long checkIsHaveCharacterTime;
    public static String[] chooseRole_CountryFlag;
    public static String[] chooseRole_CountryName;
    public static short[] chooseRole_Head;
	// ...........................................选角色...........................................................
	public static long[] chooseRole_ID;
    public static byte[] chooseRole_LV;
    public static String[] chooseRole_Name;
    static byte[][] clientType;
    static String[][] clientUpdateURL;
    static short[] close_btn_activity;
    static short[] close_btn_role;
    static short[] close_btn_service;
    static int cmd_hspace;
    static int cmd_wspace;
    static int cmdsx;
    static int cmdsy;
    static int comLine_W;
    static byte countryChooseExport;
    static short[] createPos;
    static short[] createRoleLeft;
    static short[] createRoleRight;
    static int[] createroleBox;
    //=========================角色创建==============================
    static int createroleSpace;
	/** 跟新数据 */
	static byte[][] fileDatas;
    static int finalPageNum;
    public static final short fire_offx = 10;
    public static final short fire_offy = 15;
    /*游戏设置*/
    public static byte gameSet_mainIdx = 0;
    static int headSelect;
    static int headWithSpace;
    static int initRoleNum;
	static int inputCount = 0;
    static int inputW, inputH;
    public static boolean isDrawAlph;
    static boolean isDrawButtom;
    public static boolean isNine1IOSCheckUpdated;
    static int lableIdx;
    static final String lablePanelChallenge = "lablePanelChallenge";
	/**最新版本**/
	static int[][] lastClientVersion;
    static int loginChooseItemlist;
    static int loginInsideBox_H;
    static int loginRoleInfoscrollH;
    static short[] multi_box;
    public static int partition_choosed_Itmelist;
    public static int partition_choosed_MainIdx;
    public static int partition_choosed_Tab;
    public static int partition_choosed_Version;
    public static String partition_choosed_clientUrl;
    public static String partition_choosed_id;
    public static String partition_choosed_key;
    public static int partition_choosed_lastVersion;
    public static String partition_choosed_resourceUrl;
    public static int partition_choosed_state;
    public static String partition_choosed_url;
    static short[] passWordBox;
    static short[] passWordRealnameBox;
    static int passwordRNLineSpace;
    static short[] post_page_btn_activity;
    static short[] post_page_btn_role;
    static short[] post_page_btn_service;
    public static String[] preC_Name;
    public static String[] preC_countryNm;
    public static String[] preC_flag;
    public static int[] preC_head;
    public static long[] preC_ids;
    public static byte[] preC_level;
    static short[] pre_page_btn_activity;
    static short[] pre_page_btn_role;
    static short[] pre_page_btn_service;
    static short[] regeditPos;
    static int regeditSpace;
    static String[][][] resPaths;
    static String[][] resourceURL;
    static int roleCurPageShowNum;
    static int roleFinalPageNum;
    static short[] roleIconPos;
    static int roleIcon_h;
    static int roleIcon_w;
    static long roleId;
    static int rolePageInput_H;
    static int rolePageInput_W;
    static int roleTotalPageNum;
    static int scroll_H;
    static int[][] serverVersion;
    static short[] serviceIconPos;
    static int servicechoose;
    static byte set_mainidx;
    public static final short soldier_mostW = 660;
    /*国家选择界面*/
    static int[][] systemCountryCityNum;
    static String[][] systemCountryFlag;
    static long[][] systemCountryIds;
    static String[][] systemCountryKings;
    static byte[][] systemCountryLevels;
    static String[][] systemCountryNames;
    static int tablid;
    /**
     * 服务器列表数据
     */
    static String[][] targetId;
    static String[][] targetKey;
    public static String[][] targetName;
    static byte[][] targetStatus;
    static String[] targetTypeName;
    static byte[] targetTypeStat;
    static String[][] targetURL;
	/*******选服界面******/
	static int target_Idx;
    public static byte treaty_mainidx;
    static int updateStatus;
    static int updateType;

    //注册
    static String comlistRegedit = "comlistregedit";
    /*****创建账号用到******/
    static String regeditAccount = "";
    static String regeditPassword = "";
    static String regeditagain = "";
    static String regeditRealname = "";
    static String regeditIdnum = "";
    static boolean isAgreePro = true;
    static boolean isRealName = false;
    static boolean isSuccess = false;
    //==========================fcm主窗口==============================
    static String commonlistFCMMain = "commonlistFCMMain";
    public static byte treatyMaxPg = 0;
    //用户条约
    public static String treatyString = "";
    static boolean[] chooseSexBoolean = {true, false};
    /**
     * 判断是否刚注册
     */
    static boolean isRecentRegedit = false;

    //创建角色
    static String comlistCreateRole = "comlistcreaterole";
    /**
     * Kept parallel with ALL_NEWBIGHEADICON: the same headSelect picks the small and big icon, so
     * both arrays must keep the same length and order.
     */
    /**
     * The three head-icon arrays each hold eight entries. An index that fits one of them fits the
     * other two only while their lengths stay equal.
     */
    //初始化创建角色配置信息
    static short[] ALL_HEADICON = new short[]{128, 129, 130, 131, 132, 717, 718, 719};
    /**
     * Parallel to ALL_NEWBIGHEADICON: a head found here at index i is drawn with entry i there, so
     * both arrays must keep the same length and order.
     */
    static short[] ALL_BIGHEADICON = {5724, 5725, 5726, 5727, 5832, 5833, 5834, 5835};
    static short[] ALL_NEWBIGHEADICON = {7845, 7844, 7843, 7842, 7846, 7849, 7848, 7847};
    static String createRoleList = "createrolelist";
    /**
     * Also fetched once, during class initialization.
     */
    static String CreateRoleChooseSer =
            SentenceExtraction.getSentenceByTitle(1580, "di_请选择", null);

    //登录
    static String comlistLogin = "comlistLogin";
    static String LoginInfoStr = "lkjklsdjklfjklsjdflkjkls";
    static String loginComlistResult = "";
    static long lastTime = 0L;
    /**
     * 存储登录进来的服务器名称
     */
    static String lastLoginService = "";
    static String roleName = "";
    static byte Rolelevel = 0;
    /** 藩国名称 */
    static String CountryName = "";
    static String LoginItemList = "loginitemlist";

    //选择角色
    /**
	 * These are group names; every builder destroys the old group by name before recreating it.
	 */
    static String comlistChooseRole = "comlistchooseRole";
    //角色选择界面
    static String rolepageBtn = "rolepagebtn";
    /**
     * 3 rows by 2 columns gives six slots. row and col below use the same 3 × 2, and activityrow
     * by activitycol gives 5 × 1 = 5.
     */
    static int rolerow = 3;
    static int rolecol = 2;
    /**
     * Page numbers start at 1 here and in activityCurPage.
     */
    /**
	 * Role pages are numbered from 1, with six roles per page.
	 */
    /*选服务器翻页专用*/
    static int roleCurPage = 1;

    //选择服务器
    // ...................................选区..................................................
    static String lableTabService = "lableTabChooseService";
    static String comlistChooseService = "comlistchooseservice";
    static String serviceList = "servicelist";
    static String servicepageBtn = "servicepagebtn";
	/**
	 * The row index is the tab kind: 0 recommended, 1 recent, 2 all, 3 role, 4 second level.
	 */
	/**
     * Five rows, each holding a pair of values.
     */
	static short[] LableServiceTabId[] = {
		{8540, 8540}, //推荐
		{1019, 1019},//最近
		{8536, 8536}, //全部
		{8538,8539}, //角色Tab
		{329,331}, //二级Tab
	};
    // 获取分页参数;
    static int row = 3;
    // 获取分页参数;
    static int col = 2;

    //选择国家
    public static short[][] LableTabId = {{8557,8559},{8519,8521},{8517,8518},{8520,8522},
            {8567,8569},{8558,8560},{8571,8572},{8561,8562},
            {8523,8524},{8563,8565},{8564,8566},{8554,8556},
            {8568, 8570},{8553, 8555}};
    /**
     * LableTabCountry and LableTabId both have 14 entries. Adding a country to one without the
     * other leaves their positions out of step. All 14 lookups run during class initialization,
     * before any method of LoginNew is used.
     */
    public static String[] LableTabCountry = {SentenceExtraction.getSentenceByTitle(1958, "di_国汉", null),
            SentenceExtraction.getSentenceByTitle(1964, "di_国魏", null),
            SentenceExtraction.getSentenceByTitle(1963, "di_国蜀", null),
            SentenceExtraction.getSentenceByTitle(1959, "di_国吴", null),
            SentenceExtraction.getSentenceByTitle(1962, "di_国羌", null),
            SentenceExtraction.getSentenceByTitle(1956, "di_国胡", null),
            SentenceExtraction.getSentenceByTitle(1966, "di_国燕", null),
            SentenceExtraction.getSentenceByTitle(1960, "di_国晋", null),
            SentenceExtraction.getSentenceByTitle(1967, "di_国赵", null),
            SentenceExtraction.getSentenceByTitle(1949, "di_国鲁", null),
            SentenceExtraction.getSentenceByTitle(1961, "di_国蛮", null),
            SentenceExtraction.getSentenceByTitle(2074, "di_国楚", null),
            SentenceExtraction.getSentenceByTitle(1965, "di_国秦", null),
            SentenceExtraction.getSentenceByTitle(1957, "di_国陈", null)};
	// ..................................................国籍.................................................... 
	static String lableCountryChoose = "lablecountrychoose";
    static String comlistCountryChoose = "comlistcountrychoose";
	// 修改密码界面
	static String comlistPassWordChange = "comlistpasswordchange";
	// 修改密码
	/**
     * Input keys pair by position with passwordUpdateValue. Both arrays must keep four entries.
     */
	static String[] passwordUpdateInput = {"passwordupdateinpuaccount", "passwordupdateinputpass",
					"passwordupdateinputnew", "passwordupdateinputrepain"};
    static String[] passwordUpdateValue = {"", "", "", ""};
	// ----实名相关-----//
	public static boolean isPassWordRealname = false;
    public static boolean isRealnameSuccess = false;
    static String comlistRealName = "comlistpasswordrealname";
	/**
     * Input keys pair by position with passwordRealnameValue.
     */
	// 0.安全矫正框 1.身份证号
	static String[] passwordRealnameInput = { "passwordrealnameinput",
			"passwordrealnameidnum" };
    static String[] passwordRealnameValue = {"", ""};
    static String challengelistChoose = "challengelistchoose";
    static String tabService = "tabChooseService";
    static String challengeItemlist = "challengeitemlist";
    static String comlistChallenge = "comlistchallenge";
    static int challengeInAllIndex = -1;
    static byte challengeLabelIndex = 0;
    /*选服务器翻页专用*/
    static int roleTempCurPage = 1;
    private static String chllengemsgString = "";
    private static String chllengeacnoiceDetail = "chllengeacnoiceDetail";
    static int ChangeServiceResult = 0;
	// 新增多账号变量
	static String[] multi_name = null;
    static String[] multi_suffix = null;
    static short[] multi_icon = null;
    public static String multi_select_name = "";
	/**
	 * Stays -1 until initCheckIsHaveCharacter runs.
	 */
	/**检测角色是否包含返回结果**/
	static int checkIsHaveCharacterState = -1;
    static boolean is_req_loadcache = false;
    /**
     * STATE_COLOR, STATE_COLOR_RECT and states are parallel arrays with five entries, indexed by
     * the same state value.
     */
    /**
     * Indexed by a server status from 0 to 4; entry 3 also colours server names.
     */
    static final int[] STATE_COLOR = {UIHandler.SysFontColor[2], 16711680, 13421772, 8190976, UIHandler.SysFontColor[0]};
    static final int[] STATE_COLOR_RECT = {6710886, 16740020, 16711680, 16776960, 65280};
    static String[] states = {SentenceExtraction.getSentenceByTitle(2090, "di_\u5173\u95ed", null),
            SentenceExtraction.getSentenceByTitle(1448, "di_\u7ef4\u62a4", null),
            SentenceExtraction.getSentenceByTitle(1449, "di_\u7206\u6ee1", null),
            SentenceExtraction.getSentenceByTitle(1450, "di_\u7e41\u5fd9", null),
            SentenceExtraction.getSentenceByTitle(1215, "di_\u826f\u597d", null)};
    static String BingTip = "";
    static String registAcc = "";
    static String registPwd = "";
    static String RegeditSuccess = "";
    static byte SHIFTSERVER_STATUS = 0;
	// 切换账号标志
	static boolean isReqChangeSur = false;
    /**
     * Login result codes. Negative values are capacity failures, and 0 is success.
     */
    /*网络参数*/
    public static byte RESULT_FAIL_IP_MAX_ACOUNT = -100;
    /**
     * (byte) 0xFF is -1, so it matches the signed byte that readByte returns for 255 on the wire.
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
     * Sent as the country id in the create-role packet; it starts at 1.
     */
    static long selectCountryId = 1;
    public static boolean isNewRole = false;
    static String tempName = "";
    /** 当前分区 */
    public static String partition_choosed_name = SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0",
            null);
    public static short Bak_BACKGROUND_W = 0;
    public static final String[] bak_yuns_spirite = {"bak_yun0", "bak_yun1"};
    public static final short[] Bak_FOREGROUNDS = {5524, 7579, 7578};
    public static final short[] Bak_BACKGROUNDS = {5523, 7581, 7580};
	/**
	 * Sprite names here and below are released in destoryLoginBak.
	 */
	public static final String[] Bak_soldier = {
			"Bak_soldier1", "Bak_soldier2", "Bak_soldier3", "Bak_soldier4", "Bak_soldier5", "Bak_soldier6", "Bak_soldier7", "Bak_soldier8"
	};
    /**
     * Start positions for the eight Bak_soldier sprites, in the same order, all placed past the
     * right edge of the screen.
     */
    public static short[] Bak_soldier_loc = {(short) (UIHandler.SCREEN_W + 350), (short) (UIHandler.SCREEN_W + 410),
            (short) (UIHandler.SCREEN_W + 320), (short) (UIHandler.SCREEN_W + 350), (short) (UIHandler.SCREEN_W + 385),
            (short) (UIHandler.SCREEN_W + 320), (short) (UIHandler.SCREEN_W + 450), (short) (UIHandler.SCREEN_W + 360)};
    public static String Bak_horse1 = "Bak_horse1";
    public static String Bak_horse2 = "Bak_horse2";
    public static short[][] Bak_horse_locY = {{(short) (UIHandler.SCREEN_W + 150), 500},
            {(short) (UIHandler.SCREEN_W + 110), 540}};
    public static final String[] Bak_fire = {"Bak_fire1", "Bak_fire2", "Bak_fire3", "Bak_fire4", "Bak_fire5",
            "Bak_fire6"};
   public static final short[] Bak_fire_loc;
    public static short wall_fire_Y = 365;
    public static String[] Bak_fireball = {"Bak_fireball1", "Bak_fireball2"};
    public static boolean isInitLoginBak = false;
    static int IconCloseButton = 10266;
    static int IconCloseButtonChoose = 10266;

    /**
     * Clears slot lableIdx in every parallel country array. All arrays must be allocated, and
     * lableIdx must be within their length.
     */
    static void CountryDestroy() {
        country_name[lableIdx] = "";
        country_flag[lableIdx] = "";
        country_king[lableIdx] = "";
        country_declaration[lableIdx] = "";
        country_scale[lableIdx] = "";
        country_rate[lableIdx] = 0;
        country_rank[lableIdx] = 0;
        country_tech[lableIdx] = 0;
        country_cityNum[lableIdx] = 0;
        country_memNum[lableIdx] = 0;
        country_battle[lableIdx] = 0L;
    }

    /**
     * True when the channel number starts with one of the listed prefixes, or either channel id
     * starts with the given text.
     */
    public static boolean GetIsVNORHG() {
        return Properties.getChannelNum().startsWith("0200010000") ||
                Properties.getChannelNum().startsWith("0300020000") ||
                Properties.getChannelNum().startsWith("0300010000") ||
                Properties.getChannelNum().startsWith("0300040000") ||
                Properties.getChannelNum().startsWith("020015") ||
                Properties.getChannelNum().startsWith("020016") ||
                Properties.getChannelNum().startsWith("020017") ||
                Properties.getChannelNum().startsWith("02002300") ||
                Properties.getChannelId().startsWith("YueNan") ||
                Properties.getChannelSecondId().startsWith("YueNan");
    }

    /**
     * Requests a block of server-list entries. While a request is outstanding, a non-background
     * request is only remembered in for_load_cache; otherwise a remembered request is sent first,
     * then background loading continues, then the page request is sent.
     */
    private static void LoadPassportLogin(String type, int curcount, int curpage) {
        // Only one pending request is kept. A second page request made while for_load_cache is
        // already set is not stored, and the call falls through to the else branch.
        if (sendmsg_reqresult && !type.startsWith("bakload") && for_load_cache.equals("")) {
            for_load_cache = type + "_" + curcount + "_" + curpage;

            is_req_loadcache = false;
        } else {
            // Rebuilds shiftSer_idx[0] only when a server change was requested and the counts
            // differ. Each changeSurStr entry maps to its position in targetKey[2], or -1 if no
            // key matches.
            if (isReqChangeSur && ChangeSurCount > 0 && ChangeSurRealCount != ChangeSurCount) {
                shiftSer_idx[0] = new int[ChangeSurCount];
                for (int i = 0; i < ChangeSurCount; i++) {
                    shiftSer_idx[0][i] = -1;
                }
                for (int i = 0; i < ChangeSurCount; i++) {
                    for (int j = 0; j < targetKey[2].length; j++) {
                        if (changeSurStr[i].equals(targetKey[2][j])) {
                            shiftSer_idx[0][i] = j;
                            break;
                        }
                    }
                }
            }
            // Sends the stored request. It is split back into type, count and page in the format
            // noted on for_load_cache.
            if (!for_load_cache.equals("")) {
                String[] sstr = ExtAPI.split(for_load_cache, "_");
                pagemsg = sstr[0];
                if (pagemsg.startsWith("digpage")) {
                    // A digpage request also carries its page number, for example "digpage_7".
                    pagemsg = pagemsg + "_" + BaseUtil.intValue(sstr[1]);
                }
                is_req_loadcache = true;
                // Converts a page number into a block of 6 pages. Page 6 gives (5/6)+1 = 1, and
                // page 7 gives (6/6)+1 = 2.
                reqPassportLogin((BaseUtil.intValue(sstr[1]) - 1) / 6 + 1, BaseUtil.intValue(sstr[2]));
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
            } else {
                is_req_loadcache = false;
                if (type.startsWith("bakload")) {
                    // Trial mode loads entries 80 at a time. The step is advanced before the
                    // check, so the first call sends step 1.
                    if (isTiYan) {
                        TiyanDownLoadStep++;
                        for (int i = 0; i < Service_MSG.length; i++) {
                            // Column 3 of Service_MSG is compared as the entry count. For a count
                            // of 200, steps 1 and 2 send (80 and 160 are below 200), and step 3
                            // does not (240). Only the first server still below its count is
                            // requested on each call.
                            if (TiyanDownLoadStep * 80 < Service_MSG[i][3]) {
                                String cInfo = "cType=" + GameDef.getClientType() + "&cVersion=" + GameDef.getVersion();
                                String accountInfo = getAccountLoginInfo(channel_sessionId,
                                        accountnew,
                                        account_suffix,
                                        passWordnew,
                                        Properties.getChannelNum(),
                                        Properties.GetGameKey(),
                                        cInfo,
                                        Properties.GetGameKey(),
                                        80,
                                        TiyanDownLoadStep,
                                        -1,
                                        "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,30,31,32,33,41,61,91");
                                PassportConn.addSendInfo(50, accountInfo);
                                // Records which server (1-based), step and block size the
                                // outstanding request is for.
                                now_req_service_msg = (i + 1) + "`" + TiyanDownLoadStep + "`" + 80;
                                IsEnterGame = true;
                                sendmsg_reqresult = true;
                                return;
                            }
                        }
                    } else {
                        // Finds the first unloaded slot in any list and requests the block that
                        // holds it. Each block is 36 entries (6 pages of 6), so slot 40 gives
                        // block 40/36+1 = 2. The page code is the list index plus 31, the same
                        // offset PageChange uses.
                        for (int i = 0; i < Service_MSG.length; i++) {
                            for (int j = 0; j < Service_MSG[i][3]; j++) {
                                if (targetId[i][j] == null) {
                                    pagemsg = "bakload";
                                    curcount = j / 36 + 1;
                                    curpage = i + 31;
                                    reqPassportLogin(curcount, curpage);
                                    return;
                                }
                            }
                        }
                        // Entering the game is only flagged when no server change is pending.
                        if (!isReqChangeSur) {
                            IsEnterGame = true;
                        }
                    }
                    // Counts completed background passes. The passport connection is closed on the
                    // second one.
                    passport_close++;//设置close
                    if (passport_close >= 2) {
                        PassportConn.close();
                    }
                } else {
                    // Each type reaches the same block calculation, and pagemsg records which kind
                    // was sent. Any other type sends nothing.
                    if (type.startsWith("pre")) {
                        pagemsg = "pre";
                        reqPassportLogin((curcount - 1) / 6 + 1, curpage);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
                    } else if (type.startsWith("post")) {
                        pagemsg = "post";
                        reqPassportLogin((curcount - 1) / 6 + 1, curpage);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
                    } else if (type.startsWith("digpage")) {
                        pagemsg = "digpage_" + curcount;
                        reqPassportLogin((curcount - 1) / 6 + 1, curpage);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
                    }
                }
            }
        }
    }

    /**
     * 服务器选择
     */
    static int LoginService() {
        String key, channel_name;
        String url;
        String shiftServerHttpUrl;
        String resourceUrl;
        int updateVersion;
        int lastVersion;
        int state;
        int actIdx = loginChooseItemlist;
        String[] clientUrl;
        if (ChooseMainIdx == 2) {
            if (targetName == null) {
                return -1;
            } else if (targetName[0] == null) {
                return -1;
            }
            if (targetName[0].length == 0) {
                return -1;
            }
            key = partition_choosed_key;
            channel_name = partition_choosed_key;
            updateVersion = partition_choosed_Version;
            lastVersion = partition_choosed_lastVersion;
            shiftServerHttpUrl = partition_choosed_url;
            resourceUrl = partition_choosed_resourceUrl;
            clientUrl = partition_choosed_path;
            state = partition_choosed_state;
            url = partition_choosed_clientUrl;
        } else {
            key = partition_choosed_key;
            channel_name = partition_choosed_key;
            updateVersion = partition_choosed_Version;
            lastVersion = partition_choosed_lastVersion;
            shiftServerHttpUrl = partition_choosed_url;
            resourceUrl = partition_choosed_resourceUrl;
            clientUrl = partition_choosed_path;
            state = partition_choosed_state;
            url = partition_choosed_clientUrl;
        }
        // Push tag and account registration happen before the version check, so they also run when
        // an update is required.
        XGAPI.setTag(partition_choosed_key);
        XGAPI.registerWithAccount(PassportConn.getCurEmail());
        GameDef.setResourceHttpUrl(resourceUrl);
        GameDef.setClientUpdataHttpUrl(url);
        // The server requires a newer client. The update tip is shown, and clientUrl is kept in
        // scriptHttpPath for the update command.
        if (updateVersion > GameDef.getVersion()) {
            Lstatus = 5;
            String[] command = {"update", UtilAPI.tipCommandReturn};
            short bx[] = {3295, 2547};
            String bs[] = {"版本更新", "返回"};
            UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(1515, "re_提示更最新版",
                    new String[][]{
                            {"当前版本", Properties.getFullVersion()},
                            {"最新版本", lastVersion + ""}
                    }
            ), command, bx, bs, 0);
            scriptHttpPath = clientUrl;
        } else {
            // State 0 first requests roles for a server change on the shift-server URL. Any other
            // state goes straight to setForLogin.
            if (state == 0) {
                GameDef.setShiftServerHttpUrl(shiftServerHttpUrl);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1465, "di_联网转服角色", null));
                reqShiftServerRole(channel_name);
            } else {
                setForLogin(key, updateVersion, lastVersion, shiftServerHttpUrl, resourceUrl, clientUrl, state);
            }
        }
        return -1;
    }

    static void PageChange(int page_change_type) {
        // Works on a local copy, so swapping lists below never changes the stored selection.
        int target_Idx = LoginNew.target_Idx;
        if (page_change_type == 0) {
            if (CurPage == 1 || TotalPageNum == 1) {
                return;
            }
            // Chooses which list is checked for loaded data. A value of 0 becomes 1; 1 becomes 0,
            // or 2 when list 0 is empty; 2 stays 2.
            if (target_Idx == 0) {
                target_Idx = 1;
            } else if (target_Idx == 1) {
                if (targetId[0].length <= 0) {
                    target_Idx = 2;
                } else {
                    target_Idx = 0;
                }
            }

            // Moving back to page 1 needs no load check.
            if (CurPage == 2) {
                CurPage--;
                CurPageShowNum = row * col;
            } else {
                // The previous page counts as loaded only if its first and last slots are filled.
                // With CurPage 4 and 6 per page, these are slots 12 and 17. Otherwise a load is
                // requested and the page does not change yet.
                if (targetId[target_Idx][(CurPage - 2) * row * col] == null || targetId[target_Idx][((CurPage - 1) * row * col) - 1] == null) {
                    LoadPassportLogin("pre", CurPage - 1, target_Idx + 31);
                } else {
                    CurPage--;
                    CurPageShowNum = row * col;
                }
            }
        } else if (page_change_type == 1) {
            if (TotalPageNum > 1) {
                // Type 1 asks for a page number through text input, and only when there is more
                // than one page.
                BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null), "", 0, 1, 3, 1, false);
            }
        } else if (page_change_type == 2) {
            if (CurPage == TotalPageNum || TotalPageNum == 1) {
                return;
            }
            if (target_Idx == 0) {
                target_Idx = 1;
            } else if (target_Idx == 1) {
                if (targetId[0].length <= 0) {
                    target_Idx = 2;
                } else {
                    target_Idx = 0;
                }
            }
            // Checks the first and last slot of the next page. On the final page, the last slot is
            // set by finalPageNum: with CurPage 2, TotalPageNum 3 and finalPageNum 4, the slots
            // are 12 and 15.
            if (targetId[target_Idx][CurPage * row * col] == null || targetId[target_Idx][(CurPage + 1 == TotalPageNum ? (CurPage) * row * col + finalPageNum - 1 : ((CurPage + 1) * row * col) - 1)] == null) {
                LoadPassportLogin("post", CurPage + 1, target_Idx + 31);
            } else {
                CurPage++;
                // CurPageShowNum changes only on reaching the final page.
                if (CurPage == TotalPageNum) {
                    CurPageShowNum = finalPageNum;
                }
            }
        }
    }

    static void PageGroupActivity(int page_change_type) {
        int target_Idx = LoginNew.target_Idx;

        if (page_change_type == 0) {
            if (activityCurPage == 1 || activityTotalPageNum == 1) {
                return;
            }
            if (target_Idx == 0) {
                target_Idx = 1;
            } else if (target_Idx == 1) {
                if (targetId[0].length <= 0) {
                    target_Idx = 2;
                } else {
                    target_Idx = 0;
                }
            }
            if (activityCurPage == 2) {
                activityCurPage--;
                activityCurPageShowNum = activityrow * activitycol;
            } else {
                // Backward paging uses the activity page size of 5. If a load is requested, the
                // list below is rebuilt on the unchanged page.
                if (annoice_title[(activityCurPage - 2) * activityrow * activitycol] == null || annoice_title[((activityCurPage - 1) * activityrow * activitycol) - 1] == null) {
                    LoadPassportLogin("pre", activityCurPage - 1, target_Idx + 31);
                } else {
                    activityCurPage--;
                    activityCurPageShowNum = activityrow * activitycol;
                }
            }
            initGroupActivity(ActivityList, ActivityPageLength, ChooseactivityPos);
        } else if (page_change_type == 1) {
            if (activityTotalPageNum > 1) {
                BaseInput.showText("activitycompage", SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null), "", 0, 1, 3, 1, false);
            }
        } else if (page_change_type == 2) {
            if (activityCurPage == activityTotalPageNum || activityTotalPageNum == 1) {
                return;
            }
            // Forward activity paging makes no load check.
            activityCurPage++;
            initGroupActivity(ActivityList, ActivityPageLength, ChooseactivityPos);
        }

    }

    /**
     * Role pages come from chooseRole_ID, which is already in memory, so paging only moves the
     * page and redraws.
     */
    static void PageRoleChange(int page_change_type) {
        if (page_change_type == 0) {
            if (roleCurPage == 1 || roleTotalPageNum == 1) {
                return;
            }

            roleCurPage--;
            roleCurPageShowNum = rolerow * rolecol;
            initRoleGroup(comlistChooseRole, chooseRole_ID.length, ChooseRolePos);
        } else if (page_change_type == 1) {
            if (roleTotalPageNum > 1) {
                BaseInput.showText("rolepage", SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null), "", 0, 1, 3, 1, false);
            }
        } else if (page_change_type == 2) {
            if (roleCurPage == roleTotalPageNum || roleTotalPageNum == 1) {
                return;
            }
            roleCurPage++;
            initRoleGroup(comlistChooseRole, chooseRole_ID.length, ChooseRolePos);
        }
    }

    /**
     * Pages through preC_ids with the same role paging fields used for the role list.
     */
    static void PageSerViceRoleChange(int page_change_type) {
        int target_Idx = LoginNew.target_Idx;
        if (page_change_type == 0) {
            if (roleCurPage == 1 || roleTotalPageNum == 1) {
                return;
            }
            if (target_Idx == 0) {
                target_Idx = 1;
            } else if (target_Idx == 1) {
                if (targetId[0].length <= 0) {
                    target_Idx = 2;
                } else {
                    target_Idx = 0;
                }
            }
            if (roleCurPage == 2) {
                roleCurPage--;
                roleCurPageShowNum = rolerow * rolecol;
            } else {
                roleCurPage--;
                roleCurPageShowNum = rolerow * rolecol;
            }
            initRoleGroup(challengelistChoose, preC_ids.length, SerViceChooseRolePos);
        } else if (page_change_type == 1) {
            if (roleTotalPageNum > 1) {
                BaseInput.showText("rolepage", SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null), "", 0, 1, 3, 1, false);
            }
        } else if (page_change_type == 2) {
            if (roleCurPage == roleTotalPageNum || roleTotalPageNum == 1) {
                return;
            }
            roleCurPage++;
            initRoleGroup(challengelistChoose, preC_ids.length, SerViceChooseRolePos);
        }
    }

    static void _initChooseService() {
        LoginNew.initChangeCommonVar(0, 0);
        RecentBox_H = Small_BH;
        int _chooseservice_Tab_Height = BaseRes.getResHeight(1876, 0);
        int _RecentBox_Height = BaseRes.getResHeight(8511, 0);
        int _downBox_Height = BaseRes.getResHeight(8543, 0);
        String[] serveTypeName = new String[]{"推荐", "全部", "挑战"};
        // Type 0 gets no tab while targetId[0] is empty. The loop below starts at the same index,
        // so this count and the array size agree.
        int availableTabNum = targetTypeName.length - (targetId[0].length > 0 ? 0 : 1);
        String[] serveTypeInfo = new String[availableTabNum];
        int idx = 0;
        for (int i = targetId[0].length > 0 ? 0 : 1; i < targetTypeName.length; i++) {
            for (int j = 0; j < serveTypeName.length; j++) {
                // Only type names equal to one of the three labels become tabs. The bound check
                // keeps every write inside serveTypeInfo.
                if (targetTypeName[i].equals(serveTypeName[j])) {
                    if (idx < serveTypeInfo.length) {
                        serveTypeInfo[idx] = targetTypeName[i];
                        idx++;
                    }

                }

            }

        }

        short[] serveTypeIndex = new short[idx];
        int count = 0;
        // Slots past idx stay null and match nothing, so writes stay inside serveTypeIndex. Each
        // match stores its own position, which the tab loop below uses as a row of
        // LableServiceTabId (five rows).
        for (int i = 0; i < serveTypeInfo.length; i++) {
            for (int j = 0; j < serveTypeName.length; j++) {
                if (serveTypeName[j].equals(serveTypeInfo[i])) {
                    serveTypeIndex[i] = (short) i;
                    count++;
                    break;
                }

            }

        }

        LablePanel.destory(lableTabService);
        // Boxes are {x, y, w, h}. The tab panel starts 20 pixels down, below the title image, the
        // down box, the recent box and a 10 pixel gap. ServiceTabPos1 is the same box without the
        // comLine_W inset.
        ServiceTabPos = new short[]{(short) (newLoginCommon_X + comLine_W), (short) (newLoginCommon_Y + 20 + _downBox_Height + _RecentBox_Height + RecentBox_H + 10), (short) (newLoginCommon_W - comLine_W * 2), (short) (BaseRes.getResHeight(8508, 0) + 10 + _chooseservice_Tab_Height)};
        ServiceTabPos1 = new short[]{(short) newLoginCommon_X, (short) (newLoginCommon_Y + 20 + _downBox_Height + _RecentBox_Height + RecentBox_H + 10), (short) (newLoginCommon_W - comLine_W * 2), (short) (BaseRes.getResHeight(8508, 0) + 10 + _chooseservice_Tab_Height)};
        // The content area sits under the tab strip: 10 pixels lower, 20 narrower, and shorter by
        // the strip height plus two 10 pixel gaps.
        ContentTabPos = new short[]{ServiceTabPos[0], (short) (ServiceTabPos[1] + _chooseservice_Tab_Height + 10), (short) (ServiceTabPos[2] - 20), (short) (ServiceTabPos[3] - _chooseservice_Tab_Height - 10 - 10)};
        LablePanel.newLoginLablePanel(lableTabService, ServiceTabPos);
        LablePanel.setTabType(lableTabService, 34, 14);
        for (int i = 0; i < serveTypeIndex.length; i++) {
            LablePanel.addTab(lableTabService, LableServiceTabId[serveTypeIndex[i]], null);
        }

        // The recent box shares the panel's x and width. It ends 10 pixels above the panel, whose
        // y adds RecentBox_H + 10 to this y.
        buttonRecent = new short[]{(short) (newLoginCommon_X + comLine_W), (short) (newLoginCommon_Y + 20 + _downBox_Height + _RecentBox_Height), ServiceTabPos[2], (short)RecentBox_H};

        CommandList.destroy(comlistChooseService, true);
        CommandList.newCmdGroup(comlistChooseService);
        Command.newCmd("ServiceTabchoose", 28, 8497, 8497, "选择", Small_BW);
        CommandList.addGroupCmd(comlistChooseService, "ServiceTabchoose", newLoginCommon_X + comLine_W + 5, newLoginCommon_Y + newLoginCommon_H - 10 - Small_BH);
        Command.newCmd("ServiceTabreturn", 28, 8495, 8495, "返回", Small_BW);
        CommandList.addGroupCmd(comlistChooseService, "ServiceTabreturn", newLoginCommon_X + newLoginCommon_W - comLine_W - Small_BW - 5, newLoginCommon_Y + newLoginCommon_H - 10 - Small_BH);

        ItemList.destroy(serviceList);
        ItemList.newItemList(serviceList, ContentTabPos);

        ChooseServiceMainIdx = 0;
        target_Idx = -1;

    }

    /**
     * Runs one frame of the server screen. ChooseServiceMainIdx holds focus: 0 the list, 1 the
     * command row, 2 the recent box. Returns -1 while nothing needs handling, else the code from
     * chooseServiceRepain.
     */
    static int _runChooseService() {
        int currsignn = UtilAPI.runButtonSelect();
        int direct = 3;
        int repaint;
        String key;
        if (currsignn == 0) {
            int preSelect = target_Idx;
            LablePanel.run(lableTabService, 3);
            key = String.valueOf(LablePanel.getSelectIdx(lableTabService));
            // target_Idx is the tab index plus one, so it is at least 1 after any run. The preset
            // -1 therefore always counts as a change, and the list loads on the first frame.
            target_Idx = LablePanel.getSelectIdx(lableTabService) + 1;
            if (preSelect != target_Idx) {
                repaint = 0;
                // A negative status means this type's list has not been fetched. Every type from
                // index 3 on is marked 100, which the draw code shows as the loading text. Their
                // ids go out in one comma-joined request, so ids a and b give "a,b".
                if (targetTypeStat[target_Idx] < 0) {
                    String preUrl = "";
                    for (int i = 3; i < targetTypeStat.length; i++) {
                        targetTypeStat[i] = 100;
                        preUrl += targetTypeID[i] + (i != targetTypeStat.length - 1 ? "," : "");
                    }

                    reqServerList(preUrl);
                } else {
                    initServiceList();
                }

            } else {
                // A tap on the recent box focuses it and ends the frame at once, so the tab,
                // command and list handlers do not run on that tap.
                if (BaseInput.isPointerAction(1, buttonRecent[0], buttonRecent[1], buttonRecent[2], buttonRecent[3])) {
                    ChooseServiceMainIdx = 2;
                    UtilAPI.initButtonSelect(buttonRecent[0], buttonRecent[1], buttonRecent[2], buttonRecent[3]);
                    return -1;
                }
                // These two keys move focus to the command row, on its first or its last command.
                if (BaseInput.isSingleKeyPressed(131072)) {//选择区
                    ChooseServiceMainIdx = 1;
                    UtilAPI.initButtonSelect();
                    CommandList.setSelectIdx(comlistChooseService, 0);
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    ChooseServiceMainIdx = 1;
                    UtilAPI.initButtonSelect();
                    CommandList.setSelectIdx(comlistChooseService, CommandList.getCmdNum(comlistChooseService) - 1);
                    BaseInput.clearState();
                }

                repaint = 0;
                if (ChooseServiceMainIdx == 1) {//选择区
                    if (CommandList.getSelectIdx(comlistChooseService) == 0 && BaseInput.isSingleKeyPressed(1)) {
                        ChooseServiceMainIdx = 0;
                        BaseInput.clearState();
                    }
                } else if (ChooseServiceMainIdx == 2) {
                    if (BaseInput.isSingleKeyPressed(2)) {
                        ChooseServiceMainIdx = 0;
                        BaseInput.clearState();
                    } else {
                        // With focus 2, the repaint set here makes chooseServiceRepain return 2.
                        if (BaseInput.isSingleKeyPressed(65536)) {
                            BaseInput.clearState();
                            repaint = 1;
                        }

                    }
                }
            }

            key = CommandList.run(comlistChooseService, ChooseServiceMainIdx == 1 ? 3 : 2);
            // A command key ending in 2 sets currsignn to 2, which skips the early -1 return
            // below.
            if (key.endsWith("2")) {
                currsignn = 2;
            } else if (key.endsWith("1")) {
                ChooseServiceMainIdx = 1;
            }

            // Result codes of runItemList: 10000 or more confirms item rc-10000 (10003 is item 3);
            // rc equal to the item count leaves the list downward to the command row; -1 leaves it
            // upward to the recent box; -100 or less picks item -rc-100 (-103 is item 3) and keeps
            // focus on the list.
            int rc = ItemList.runItemList(serviceList, ChooseServiceMainIdx != 0 ? 2 : direct);
            if (ItemList.getItemNum(serviceList) != 0) {
                if (rc >= 10000) {
                    int selectIdx = rc - 10000;
                    ChooseServiceMainIdx = 0;
                    repaint = 1;
                } else if (rc == ItemList.getItemNum(serviceList)) {
                    int selectIdx = ItemList.getItemNum(serviceList) - 1;
                    ChooseServiceMainIdx = 1;
                    BaseInput.clearState();
                } else if (rc == -1) {
                    ChooseServiceMainIdx = 2;
                    BaseInput.clearState();
                } else if (rc <= -100) {
                    int selectIdx = -rc - 100;
                    ChooseServiceMainIdx = 0;
                }
            }
        } else {
            repaint = 0;
        }

        if (currsignn != 2 && repaint == 0) {
            return -1;
        }

        return chooseServiceRepain();
    }

    /**
     * Returns 1 when the command row is on its first command and 0 on any other command. Returns 2
     * when focus is on the list or the recent box, and -1 for any other focus value.
     */
    static int chooseServiceRepain() {
        int repain = 1;
        if (ChooseServiceMainIdx == 1) {
            if (CommandList.getSelectIdx(comlistChooseService) != 0) {
                repain = 0;
            }
        } else if (ChooseServiceMainIdx == 2 || ChooseServiceMainIdx == 0 ) {
            repain = 2;
        } else {
            repain = -1;
        }
        return repain;
    }

    static void _drawChooseService() {
        BaseRes.drawPng(8504, newLoginCommon_X, newLoginCommon_Y, 0);
        LablePanel.drawLable(lableTabService);
        BaseRes.drawPng(8508, ContentTabPos[0], ContentTabPos[1]-5, 0);

        CommandList.draw(comlistChooseService, ChooseServiceMainIdx == 1, false);

        String drawkey = serviceList;
        BaseRes.drawPng(8511, newLoginCommon_X + ((newLoginCommon_W - BaseRes.getResWidth(8511, 0)) / 2), newLoginCommon_Y + 10, 0);
        BaseRes.drawPng(8543, newLoginCommon_X + comLine_W + 5, newLoginCommon_Y + 10 + 10 + BaseRes.getResHeight(8511, 0), 0);
        BaseRes.getResHeight(1700, 0);
        BaseRes.drawPng(8503, buttonRecent[0], buttonRecent[1], 0);
        // The recent box shows the first entry of type 0 when there is one. targetStatus values
        // index both states and STATE_COLOR, so they must stay within 0 to 4.
        if (targetName != null && targetName[0] != null && targetName[0].length != 0) {
            RollField.draw("ServerRecentlyName", targetName[0][0], buttonRecent[0] + 5, buttonRecent[1] + (RecentBox_H - UIHandler.FontH) / 2, buttonRecent[2] - 10, ChooseServiceMainIdx == 2 && BasePaint.getStringWidth(targetName[0][0]) > buttonRecent[2] - 10, STATE_COLOR[3]);
            UtilAPI.drawStokeText(states[targetStatus[0][0]], buttonRecent[0] + buttonRecent[2] - 20 - BasePaint.getStringWidth(states[targetStatus[0][0]]) - 10, buttonRecent[1] + (RecentBox_H - UIHandler.FontH) / 2, STATE_COLOR[targetStatus[0][0]], 0, 0);
        } else {
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1439, "di_\u65e0\u8fd1\u4fe1\u606f", null), buttonRecent[0] + 10 + 10, buttonRecent[1] + (RecentBox_H - UIHandler.FontH) / 2, 8321219, 0, 0);
        }

        // An empty list shows one status line: 0 means no servers, 100 means the list is being
        // fetched, and anything else means the fetch failed. target_Idx is moved off -1 first
        // because it indexes targetTypeStat.
        if (ItemList.getItemNum(serviceList) <= 0) {
            if (target_Idx == -1) {
                target_Idx = 0;
            }

            byte stat = targetTypeStat[target_Idx];
            UtilAPI.drawStokeText(stat == 0 ? SentenceExtraction.getSentenceByTitle(1440, "di_\u65e0\u670d\u4fe1\u606f", null) : ((stat == 100 ? SentenceExtraction.getSentenceByTitle(1441, "di_\u670d\u52a1\u5668\u5217", null) : SentenceExtraction.getSentenceByTitle(1442, "di_\u670d\u5217\u5931\u8d25", null))), ContentTabPos[0] + 10, ContentTabPos[1] +5, 8321219, 0, 0);
        } else {
            if (target_Idx == -1) {
                target_Idx = 0;
            }

            ItemList.drawScroll(drawkey, ContentTabPos[0] + ContentTabPos[2] + 5, ContentTabPos[1] + 7, ContentTabPos[3] - 14);
            // The clip is saved here and restored after the loop. Rows scrolled past the content
            // area are cut off without limiting later drawing.
            int[] slipClip = BasePaint.getClip();
            BasePaint.setClip(ContentTabPos[0], ContentTabPos[1], ContentTabPos[2], ContentTabPos[3]-2);
            short shiftY = ItemList.getPosInfo(drawkey)[4];
            // Row height is position entry 5 shared over the items, less 3; 300 over 10 items
            // gives 27. The item count is never 0 in this branch.
            int selectH = ItemList.getPosInfo(drawkey)[5] / ItemList.getItemNum(drawkey) - 3;
            int rollfieldWidth = ContentTabPos[2] - BasePaint.getStringWidth("") - 30;
            int targetStatusH = ContentTabPos[2] - 15;

            //选中区重绘修正
            int x = ContentTabPos[0] + 3;
            int y = ContentTabPos[1] + 3;
            int selectIdx = ItemList.getSelectIdx(drawkey);

            for (int i = 0; i < ItemList.getItemNum(drawkey); i++) {
                int pos = ItemList.getItemPos(drawkey, i) - shiftY;
                if (pos  + selectH <= 0 || pos > ContentTabPos[1]+ ContentTabPos[3]){
                    continue;
                }

                boolean select = selectIdx == i && ChooseServiceMainIdx == 0;
                if (select) {
                    BaseRes.drawPng(8516, x - 2, y + pos - 2, 0);
                }

                if (target_Idx == 0) {
                    UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1439, "di_\u65e0\u8fd1\u4fe1\u606f", null), x + 5, pos + y + (selectH - UIHandler.FontH) / 2, 8321219, 0, 0);
                } else {
                    UtilAPI.drawString(targetName[target_Idx][i], x + 5, y + pos + (selectH - UIHandler.FontH) / 2, 0, STATE_COLOR[3]);
                    // Status text is placed by the width of states[0], so every status starts in
                    // the same column.
                    UtilAPI.drawString(states[targetStatus[target_Idx][i]], x + targetStatusH  - BasePaint.getStringWidth(states[0]) - 10, pos + y + (selectH - UIHandler.FontH) / 2, 0, STATE_COLOR[targetStatus[target_Idx][i]]);
                }
            }
            BasePaint.setClip(slipClip[0], slipClip[1], slipClip[2], slipClip[3]);

        }

    }
    /**
     * Sends the stored code and returns 1. A null or empty code only shows a tip and returns -1.
     */
    public static int activityAcc(){
        int repaint ;
        if(activityACC_code != null && !activityACC_code.equals("")){
            Login.reqCodeLogin(activityACC_code, false);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1445, "di_\u6fc0\u6d3b\u7801", null)+activityACC_code+"\n"+SentenceExtraction.getSentenceByTitle(1446, "di_\u6b63\u5728\u6fc0\u6d3b", null));
            repaint = 1;
        }else{
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1520, "di_\u63d0\u793a\u6fc0\u6d3b\u7801\u7a7a", null));
            repaint = -1;
        }
        return repaint;
    }

    /**
     * Heads 0 to 3 send sex 1 and heads 4 to 7 send sex 0; any other value also sends 0.
     */
    static void createPlayer(){
        int sex = 0;
        if(headSelect < 4){
            sex = 1;
        }else if(headSelect >= 4 && headSelect < 8){
            sex = 0;
        }
        PacketBuffer.addSendPacket((short) 4102, PacketType.getCharactorCreateData(RoleName, (byte)sex, headSelect));
    }

    static void chooseCountry(){//国家选择
        PacketBuffer.addSendPacket((short) 4107, getCountryChooseData(selectCountryId));
    }

    /**
     * Option 0 goes back a page, 1 asks for a page number when there is more than one page, and 2
     * goes forward. Paging here never moves below 1 or above roleTotalPageNum.
     */
    static void PageServiceChange(int option) {
        if (option == 0) {
            if (roleCurPage == 1 || roleTotalPageNum == 1) {
                return;
            }

            int tckIndex = target_Idx;
            if (target_Idx == 0 || target_Idx == 1 && targetId[0].length > 0) {
                tckIndex = 2;
            }

            if (roleCurPage == 2) {
                roleCurPage--;
                roleCurPageShowNum = (rolerow * rolecol);
            } else {
                roleCurPage--;
                roleCurPageShowNum = (rolerow * rolecol);
            }

            LoginNew.initRoleGroup(challengeItemlist, shiftSer_idx[0].length, ContentTabPos);
        } else if (option == 1) {
            if (roleTotalPageNum > 1) {
                BaseInput.showText("rolepage", SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "", 0, 1, 3, 1, false);
            }
        } else if (option == 2) {
            if (roleCurPage == roleTotalPageNum || roleTotalPageNum == 1) {
                return;
            }
            roleCurPage++;

            LoginNew.initRoleGroup(challengeItemlist, shiftSer_idx[0].length, ContentTabPos);
        }
    }

    static void autoCombinRole() {
        String[] firstName = NameScript.getFirstName();
        String[] womanName = NameScript.getWomanName();
        String[] manName = NameScript.getManName();
        String[] middleName = NameScript.getMiddleName();
        String[] combinarray = new String[3];
        int random = 0;
        combinarray[0] = firstName[BaseMath.getRandam(NameScript.getNameNum((byte) 1))];
        // Heads from 4 up use the woman-name list and lower heads the man-name list. Either way
        // the middle-name list is used instead when getRandam(2) is not 0.
        if (headSelect >= 4) {
            if ((random = BaseMath.getRandam(2)) == 0) {
                combinarray[1] = womanName[BaseMath.getRandam(NameScript.getNameNum((byte) 2))];
            } else {
                combinarray[1] = middleName[BaseMath.getRandam(NameScript.getNameNum((byte) 4))];
            }
        } else if (headSelect < 4) {
            if ((random = BaseMath.getRandam(2)) == 0) {
                combinarray[1] = manName[BaseMath.getRandam(NameScript.getNameNum((byte) 3))];
            } else {
                combinarray[1] = middleName[BaseMath.getRandam(NameScript.getNameNum((byte) 4))];
            }

        }

        // Values 0 to 3 add a second given-name part; otherwise the name has two parts only.
        random = BaseMath.getRandam(5);
        if (random <= 3) {
            if (headSelect >= 4) {
                if ((random = BaseMath.getRandam(2)) == 0) {
                    combinarray[2] = womanName[BaseMath.getRandam(NameScript.getNameNum((byte) 2))];
                } else {
                    combinarray[2] = middleName[BaseMath.getRandam(NameScript.getNameNum((byte) 4))];
                }
            } else if (headSelect < 4) {
                if ((random = BaseMath.getRandam(2)) == 0) {
                    combinarray[2] = manName[BaseMath.getRandam(NameScript.getNameNum((byte) 3))];
                } else {
                    combinarray[2] = middleName[BaseMath.getRandam(NameScript.getNameNum((byte) 4))];
                }

            }

        } else {
            combinarray[2] = "";
        }

        RoleName = combinarray[0] + combinarray[1] + combinarray[2];
        BaseInput.clearText("RoleNameInput");
    }

    static boolean checkEmail(String str) {
        return ((str == null || "".equals(str)) || str.indexOf("@") >= 0) && ((str == null || "".equals(str)) || (BaseUtil.isDigitalOrEn(ExtAPI.split(str, "@")[0]) && ExtAPI.split(str, "@")[0].length() >= 3)) && ((str == null || "".equals(str)) || (BaseUtil.isDigitalOrEn(ExtAPI.split(ExtAPI.split(str, "@")[1], ".")[0]) && ExtAPI.split(ExtAPI.split(str, "@")[1], ".")[0].length() >= 2)) && ((str == null || "".equals(str)) || (BaseUtil.isDigitalOrEn(ExtAPI.split(ExtAPI.split(str, "@")[1], ".")[1]) && ExtAPI.split(ExtAPI.split(str, "@")[1], ".")[1].length() >= 2));
    }

    /**
     * Needs 18 letters or digits with the first 17 all digits. Index 6-9 must be a year in
     * 1700-2055, 10-11 a month in 1-12, and 12-13 a day in 1-31, with no days-per-month check.
     * "19900131" there passes.
     */
    static boolean checkIdnum(String str) {
        boolean ret = false;
        if ((BaseUtil.isDigitalOrEn(str) && str.length() == 18) && BaseUtil.isDigital(str.substring(0, 17))) {
            int year = BaseUtil.intValue(str.substring(6, 10));
            int month = BaseUtil.intValue(str.substring(10, 12));
            int date = BaseUtil.intValue(str.substring(12, 14));
            if (year >= 1700 && year <= 2055) {
                if (month > 0 && month <= 12) {
                    if (date > 0 && date <= 31) {
                        ret = true;
                    }

                }

            }

        }

        return ret;
    }

    /**
     * True only when no single character is a digit or English letter; an empty string passes.
     */
    static boolean checkName(String str) {
        boolean ret = false;
        for (int i = 0; i < str.length(); i++) {
            if (BaseUtil.isDigitalOrEn(str.substring(i, i + 1))) {
                return ret;
            }
        }

        ret = true;
        return ret;
    }

    static void clearChannelLogin_status() {
        channellogin_status = -1;
    }

    /**
     * headSelect is redrawn until it is at least 4, so a reset head always falls in the range
     * createPlayer sends as sex 0.
     */
    static void ServiceReSet() {//重置角色选择页面
        RoleName = "";
        CreateRoleChooseCoun = SentenceExtraction.getSentenceByTitle(1958, "di_\u56fd\u6c49", null);
        headSelect = BaseMath.getRandam(7);
        while (headSelect < 4) {
            headSelect = BaseMath.getRandam(7);
        }

        CreateRoleId = 1;
        LoginNew.chooseSexBoolean[0] = true;
        LoginNew.chooseSexBoolean[1] = false;
    }



	/**
	 * The background is released first, then the shared UI widgets, then the listed image
	 * resources.
	 */
	public static void destory()
	{
		destoryLoginBak();
		Command.destroy();
		CommandList.destroy();
		ItemList.destroy();
		InfoPanel.destroy();
		RollField.destroy();
		LablePanel.destroy();
		short[] loginBak = {
				8504, 8658, 8649, 8550, 4398, 4412, 4410, 6077, 6079, 8493, 8500, 8499, 6077, 6079, 6078, 8548, 8549, 8546, 8547,
				8228, 8531, 8659,
				8529, 8535, 8513, 8514, 8656, 8651, 8528, 4468, 8533, 8534, 8551, 8552, 8502, 8501, 8498, 8496, 8494,
				1863, 1864
		};
		for (int i = 0; i < loginBak.length; i++)
		{
			BaseRes.clearRes(loginBak[i]);
		}
	}

	public static void destoryLoginBak()
	{
		// Cleared so the background is built again before its next use.
		isInitLoginBak = false;
		BaseRes.clearRes(2975);
		BaseRes.clearRes(5524);
		BaseRes.clearRes(5523);
		for (int i = 0; i < Bak_fire.length; i++)
			BaseRes.clearSprite(Bak_fire[i], true);
		for (int i = 0; i < Bak_soldier.length; i++)
			BaseRes.clearSprite(Bak_soldier[i], true);
		for (int i = 0; i < Bak_fireball.length; i++)
			BaseRes.clearSprite(Bak_fireball[i], true);
		BaseRes.clearSprite(Bak_horse2, true);
		BaseRes.clearSprite(Bak_horse1, true);
	}

	static void destroyActivity()
	{
		annoice_title = null;
		ActivityLength = 0;
	}

	public static void destroyActivityAccount()
	{
		activityACC_btn = null;
		activityACC_box = null;
		RollField.destroy("activityAcc");
	}

	/**
	 * The background is drawn first so every screen paints over it.
	 */
	public static void draw()
	{
		drawLoginBak();
		if (LoginNew.STATUS == 1)
		{
			// While isImediateLogin is 0 or -100 a loading bar is shown instead of the start
			// screen.
			if (Logo.isImediateLogin != 0 && Logo.isImediateLogin != -100)
			{
				drawBeginMain();

			}
			else
			{
				SceneLoading.drawLoading(2, 100, UtilAPI.AllTip, false);
			}
		}
		else if (LoginNew.STATUS == 2)
		{
			drawRegeditMain();
		}
		else if (LoginNew.STATUS == 3)
		{
			drawCreateRoleMain();
		}
		else if (LoginNew.STATUS == 4)
		{
			drawLoginMain();
		}
		else if (LoginNew.STATUS == 5)
		{
			drawServiceMain();
		}
		else if (LoginNew.STATUS == 6)
		{
			drawCountryMain();
		}
		else if (LoginNew.STATUS == 7)
		{
			drawPasswordMain();
		}
		else if (LoginNew.STATUS == 8)
		{
			drawActivityAccount();
		}
		else if (LoginNew.STATUS == 9)
		{
			drawChallengeMain();
		}
		else if (LoginNew.STATUS == 10)
		{
			drawGameSetMain();
		}
		else if (LoginNew.STATUS == 11)
		{
			drawPersonChangeSMain();
		}
		// 网络配置界面或开启音乐询问提示
		if (isAutoConfigNet >= 2 || askToOpenMusicState == 1)
		{
			// Drawn last so the tip sits above whichever screen is active.
			UtilAPI.drawComTip();
		}
	}

	public static void drawAcnoiceDetailList()
	{
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
		//框
		BaseRes.drawPng(10468, (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2, (BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2,
				0);
		// Vertically centred in the gap between the panel top and the frame top.
		BaseRes.drawPng(10470, (BaseUtil.getScreenW() - BaseRes.getResWidth(10467, 0)) / 2,
				(((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 - newLoginCommon_Y - BaseRes.getResHeight(10467, 0)) / 2) + newLoginCommon_Y,
				0);
		//关闭按钮
		BaseRes.drawPng((runCloseButton() < 0) ? 10266 : 10352, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y,
				0);
		//公告标题框
		UtilAPI.drawBox(5, (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2 + 15, (BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 + 15,
				BaseRes.getResWidth(10468, 0) - 30, BaseRes.getResHeight(10468, 0) / 5 - 20);
		// The title scrolls only when it is wider than the frame width less 50.
		RollField.draw("AcnoiceDetailTitle", titleString, (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2 + 30, (BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 + 25, BaseRes.getResWidth(10468, 0) - 30 - 20,
				BaseRes.getResWidth(10468, 0) - 30 - 20 < BasePaint.getStringWidth(titleString), 14403488);
		//显示公告内容
		short[] pos = InfoPanel.getPosInfo("acnoicedetaillist");
		int x = pos[0];
		int y = pos[1];
		int width = pos[2];
		int height = pos[3];
		// pos[5] is the vertical offset of the text; it is subtracted from the start y below so
		// the text scrolls.
		int totalHeight = pos[5];

		UtilAPI.drawBox(5, x, y, width + 20, height);

		// When drawScroll returns false the 20 pixels kept for the scroll bar go back to the text.
		width += InfoPanel.drawScroll("acnoicedetaillist", x + width, y + 5, height - 10) ? 0 : 20;
		// msgString must be set before this draws; an empty message draws only the box.
		if (!msgString.equals(""))
		{
			BasePaint.setColor(14403488);
			BasePaint.drawStringRect(msgString, x + 5, y + 5 - totalHeight, x + 5, y + 5, width - 10, height - 10);
		}
	}

	public static void drawActivityAccount()
	{
		int x, y, width, height;
		x = activityACC_box[0];
		// The box starts one button height down, leaving room for the button row above it.
		y = activityACC_box[1] + UtilAPI.getButtonHeight(9);
		width = activityACC_box[2];
		height = activityACC_box[3] - UtilAPI.getButtonHeight(9);
		UtilAPI.drawBox(14, x, y, width, height);
		y += 5;
		String s = SentenceExtraction.getSentenceByTitle(1444, "di_您的激活码", null);
		UtilAPI.drawStokeTextRect(s, activityACC_box[0] + 5, y, activityACC_box[0] + 5, y, activityACC_box[2], activityACC_box[3], UIHandler.SysFontColor[0],
				0);
		UtilAPI.drawButton(activityACC_btn[1][0], activityACC_btn[1][1], 28, activityACC_btn[1][2], 3818, activityACC_IDX == 1);
		UtilAPI.drawButton(activityACC_btn[2][0], activityACC_btn[2][1], 28, activityACC_btn[2][2], 2547, activityACC_IDX == 2);
		UtilAPI.drawButton(activityACC_btn[0][0], activityACC_btn[0][1], 31, activityACC_btn[0][2], "", activityACC_IDX == 0);
		UtilAPI.drawBox(5, activityACC_btn[0][0], activityACC_btn[0][1], activityACC_btn[0][2], activityACC_btn[0][3]);
		// Scrolls when the code reaches the field width less the 10 pixels of padding.
		RollField.draw("activityAcc", activityACC_code, activityACC_btn[0][0] + 5, activityACC_btn[0][1] + (activityACC_btn[0][3] - UIHandler.FontH) / 2, activityACC_btn[0][2], BasePaint.getStringWidth(activityACC_code) >= activityACC_btn[0][2] - 10, UIHandler.SysFontColor[0]);
		// activityACC_IDX must be 0 to 2; the selected control gets a frame 2 pixels wider on each
		// side.
		UtilAPI.drawBox(3, activityACC_btn[activityACC_IDX][0] - 2, activityACC_btn[activityACC_IDX][1] - 2, activityACC_btn[activityACC_IDX][2] + 4, activityACC_btn[activityACC_IDX][3] + 4);
	}

	public static void drawActivityList(int x, int y)
	{
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
		//框
		BaseRes.drawPng(10468, (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2, (BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2,
				0);
		BaseRes.drawPng(10467, (BaseUtil.getScreenW() - BaseRes.getResWidth(10471, 0)) / 2,
				(((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 - newLoginCommon_Y - BaseRes.getResHeight(10471, 0)) / 2) + newLoginCommon_Y,
				0);
		//绘制选项
		CommandList.draw(ActivityList, ActivityIdx == 1, false);
		//绘制翻页
		int preBtnHeight = BaseRes.getResHeight(10251, 0);
		int preBtnWidth = BaseRes.getResWidth(10251, 0);
		int preBtnY = newLoginCommon_Y + newLoginCommon_H - preBtnHeight - 10;
		// The previous arrow sits just left of the centred page field, and the next arrow just
		// right of it.
		int preBtnX = (BaseUtil.getScreenW() - activityPageInput_W) / 2 - preBtnWidth;
		//向前箭头
		BaseRes.drawPng(BaseInput.getPointX() == -1 ? 10250 : valneRen.gameHD.UtilAPI.isPointStartInfield(pre_page_btn_activity[0], pre_page_btn_activity[1],
				pre_page_btn_activity[2], pre_page_btn_activity[3]) ? 10251 : 10250, preBtnX, preBtnY, 2);
		//向后箭头
		BaseRes.drawPng(BaseInput.getPointX() == -1 ? 10250 : valneRen.gameHD.UtilAPI.isPointStartInfield(post_page_btn_activity[0], post_page_btn_activity[1],
				post_page_btn_activity[2], post_page_btn_activity[3]) ? 10251 : 10250,
				preBtnX + activityPageInput_W + preBtnWidth, preBtnY, 0);
		//绘制页数
		UIHandler.drawPageDan(UIHandler.SCREEN_W / 2, preBtnY, activityCurPage, activityTotalPageNum);
		//关闭按钮
		BaseRes.drawPng((runCloseButton() < 0) ? 10266 : 10352, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y,
				0);
		//显示公告项列表
		valneRen.gameHD.comUI.CommandList.draw(ActivityList);
		// Sized to reach the last absolute index on this page; earlier slots stay null. Page 3
		// with 2 rows gives length 12, filling slots 10 and 11.
		String[] temp = new String[activityCurPageShowNum + (activityCurPage - 1) * 5];
		for (int i = 0; i < activityCurPageShowNum; i++)
		{
			temp[(activityCurPage - 1) * 5 + i] = ActivityList + ((activityCurPage - 1) * 5 + i);
			int cmdX = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(ActivityList, temp[(activityCurPage - 1) * 5 + i]);
			int cmdY = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(ActivityList, temp[(activityCurPage - 1) * 5 + i]);
			int cmdWidth = valneRen.gameHD.comUI.Command.getCmdWidth(temp[(activityCurPage - 1) * 5 + i]);
			valneRen.gameHD.UtilAPI.drawBox(4, cmdX, cmdY, cmdWidth, valneRen.gameHD.comUI.Command.getCmdHeight(temp[(activityCurPage - 1) * 5 + i]));
			BasePaint.setColor(14403488);
			String numStr = ((activityCurPage - 1) * 5) + i + 1 + "、";
			UtilAPI.drawString(numStr, cmdX + 10, cmdY + 14, 0, 14403488);
			// annoice_title is indexed by absolute entry, so it must hold at least that many
			// titles.
			String title = annoice_title[(activityCurPage - 1) * 5 + i];
			RollField.draw("annoiceTitle" + numStr, title, cmdX + 30, cmdY + 14, cmdWidth - 5 - 30, cmdWidth - 55 < BasePaint.getStringWidth(title), 14403488);
		}
	}

	static void drawBegin()
	{
		// The panel size comes from the background image each frame and stays centred; e.g. screen
		// width 800 and image width 360 give x = 220.
		newLoginCommon_W = BaseRes.getResWidth(8649, 0);
		newLoginCommon_H = BaseRes.getResHeight(8649, 0);
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;

		// These channels use their own start screen instead of the account form.
		if (Properties.getChannelId().startsWith("tencent") ||
				Properties.getChannelId().startsWith("XUCZB") ||
				Properties.getChannelId().startsWith("Nine1") ||
				Properties.getChannelId().startsWith("duoku") ||
				Properties.getChannelSecondId().startsWith("TongbutuiIOS") ||
				Properties.getChannelSecondId().startsWith("PPzhushouIOS") ||
				(Properties.getChannelId().startsWith("Xrenren") && Properties.getMacrosOs().equals("android")) ||
				Properties.getChannelId().startsWith("appstoreTX") ||
				Properties.getChannelId().startsWith("tiantian") ||
				Properties.getChannelId().startsWith("txdt") ||
				Properties.getChannelSecondId().startsWith("msdk") ||
				Properties.getChannelId().startsWith("Qzone") ||
				Properties.getChannelId().startsWith("zhihuiyun") ||
				Properties.getChannelId().startsWith("dangleY")
				)
		{
			drawChannelBegin();
		}
		else
		{
			// The result is discarded.
			BaseRes.getResHeight(8551, 0);
			int comlistBegin_w = BaseRes.getResWidth(8551, 0);
			String[] selectName = { "beginAccountInput", "beginpasswordInput", "beginRemenberPassword", "beginlogin", "beginRegedit", "beginGuest", "beginSetting", "beginFindPassword", "beginQuitGame" };//选项名字列表
			// newLoginCommon_W was just set to this image's width, so the offset term is zero and
			// x is newLoginCommon_X + 5.
			BaseRes.drawPng(8649, newLoginCommon_X - (BaseRes.getResWidth(8649, 0) - newLoginCommon_W) / 2 + 5, newLoginCommon_Y, 0);
			BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistBegin, selectName[0]), CommandList.getGroupCmdPosY(comlistBegin, selectName[0]) - 5, 0);
			BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistBegin, selectName[1]), CommandList.getGroupCmdPosY(comlistBegin, selectName[1]) - 5, 0);
			CommandList.draw(comlistBegin, true, false);//绘制选项列表
			int coinIcon_web = Properties.getChannelId().equals("jifengy") ? 7727 : 8655;
			int coinIcon_Src_w = BaseRes.getResWidth(coinIcon_web, 0);
			int coinIcon_bg_src_h = BaseRes.getResHeight(4464, 0);
			if (!"zhihuiyun".equals(Properties.getChannelId()))
			{
				String noNeedForCS = SentenceExtraction.getSentenceByTitle(2289, "di_无需账号密码", null);
				UtilAPI.drawString(noNeedForCS, newLoginCommon_X + 100, newLoginCommon_Y + beginLineSpace * 3 / 2 + (coinIcon_bg_src_h - UIHandler.FontH) / 2, 0, 1502486);
				BaseRes.drawPng(4464, newLoginCommon_X + 70, newLoginCommon_Y + beginLineSpace * 3 / 2, 0);
			}
			BaseRes.drawPng(coinIcon_web, CommandList.getGroupCmdPosX(comlistBegin, selectName[0]) - coinIcon_Src_w - 10,
					CommandList.getGroupCmdPosY(comlistBegin, "beginAccountInput"), 0);
			BaseRes.drawPng(8652, CommandList.getGroupCmdPosX(comlistBegin, selectName[1]) - BaseRes.getResWidth(8652, 0) - 10,
					CommandList.getGroupCmdPosY(comlistBegin, "beginpasswordInput"), 0);
			BasePaint.setColor(UIHandler.SysFontColor[0]);
			// Frame counter that drives the caret blink.
			inputCount++;
			// A fixed six stars hide the password length; an empty password shows nothing.
			String tempShow = passWordnew.length() > 0 ? "******" : passWordnew;
			// Platform 3 shows one star per character instead.
			if (BaseExt.getCurPatForm() == 3)
			{
				tempShow = "";
				for (int i = 0; i < passWordnew.length(); i++)
				{
					tempShow += "*";
				}
			}

			// The caret shows only while an input field (index 0 or 1) is selected, 20 frames on
			// and 20 off.
			if ((CommandList.getSelectIdx(comlistBegin) == 0 || CommandList.getSelectIdx(comlistBegin) == 1) && inputCount % 40 < 20)
			{
				// The reset only happens on a visible frame, which keeps the counter small.
				if (inputCount > 300)
					inputCount = 0;
				// On the account field the caret x is capped at the field width less 20, matching
				// the clipped text; the password caret follows the masked text width.
				BasePaint.drawString("|", CommandList.getGroupCmdPosX(comlistBegin, "beginAccountInput") + 10 + (CommandList.getSelectIdx(comlistBegin) == 0 ? (BasePaint.getStringWidth(accountnew) > BaseRes.getResWidth(8550, 0) - 20 ? BaseRes.getResWidth(8550, 0) - 20 : BasePaint.getStringWidth(accountnew)) : BasePaint.getStringWidth(tempShow)), CommandList.getGroupCmdPosY(comlistBegin, CommandList.getSelectIdx(comlistBegin) == 0 ? "beginAccountInput" : "beginpasswordInput") + (inputH - UIHandler.FontH) / 2 - 6, 0);
			}
			BaseRes.drawPng(8551, CommandList.getGroupCmdPosX(comlistBegin, "beginRemenberPassword"), CommandList.getGroupCmdPosY(comlistBegin, "beginRemenberPassword"), 0);
			UtilAPI.drawStringInLine(accountnew, CommandList.getGroupCmdPosX(comlistBegin, "beginAccountInput") + 10, CommandList.getGroupCmdPosY(comlistBegin, "beginAccountInput") + (inputH - UIHandler.FontH) / 2 - 4, BaseRes.getResWidth(8550, 0) - 20, UIHandler.SysFontColor[0]);

			UtilAPI.drawString(tempShow, CommandList.getGroupCmdPosX(comlistBegin, "beginpasswordInput") + 10, CommandList.getGroupCmdPosY(comlistBegin, "beginpasswordInput") + (inputH - UIHandler.FontH) / 2 - 3, 0, UIHandler.SysFontColor[0]);

			BaseRes.drawPng(8530, CommandList.getGroupCmdPosX(comlistBegin, "beginRemenberPassword") + comlistBegin_w + 7, CommandList.getGroupCmdPosY(comlistBegin, "beginRemenberPassword") + 5, 0);

			if (isWpPlatForm())
			{
				// This platform adds an age checkbox; the tick image is drawn only while
				// is13YearsOld is true.
				BasePaint.drawImage("13old.png", comlistBegin_w + CommandList.getGroupCmdPosX(comlistBegin, "13yearsold") + 3, CommandList.getGroupCmdPosY(comlistBegin, "13yearsold") - 15, 0, 0);
				BaseRes.drawPng(8551, CommandList.getGroupCmdPosX(comlistBegin, "13yearsold"), CommandList.getGroupCmdPosY(comlistBegin, "13yearsold") - 15, 0);
				if (is13YearsOld)
					BaseRes.drawPng(8552, CommandList.getGroupCmdPosX(comlistBegin, "13yearsold"), CommandList.getGroupCmdPosY(comlistBegin, "13yearsold") - 15, 0);
			}
			drawBeginCroll();
			if (isRememberPassword)
				BaseRes.drawPng(8552, CommandList.getGroupCmdPosX(comlistBegin, "beginRemenberPassword"), CommandList.getGroupCmdPosY(comlistBegin, "beginRemenberPassword") - 5, 0);

			// Entries match selectName by index; -1 marks fields that are drawn above.
			short resId[] = { -1, -1, -1, 4398, 4412, 4410, 6077, 6079, 6078 };
			//只画设置、找回密码、退出游戏按钮
			int tempDrawIndex = resId.length;
			if (Properties.getChannelNum().equals("0000500500") || Properties.getChannelNum().equals("0170190001"))
			{
				tempDrawIndex = 8;
			}
			// Starting at 6 draws only the setting, find password and quit buttons. For these two
			// channel numbers the limit 8 leaves out quit, and isWpPlatForm also leaves it out.
			for (int i = 6; i < tempDrawIndex; i++)
			{
				if (i != 8 || !isWpPlatForm())
					BaseRes.drawPng(resId[i], CommandList.getGroupCmdPosX(comlistBegin, selectName[i]), CommandList.getGroupCmdPosY(comlistBegin, selectName[i]), 0);
			}
		}
	}

	static void drawBeginCroll()
	{

	}
	
	static void drawBeginInto(){
		if(Properties.getChannelSecondId().equals("ucsgzb")) {
			BaseRes.drawSprite("beginInto_logo", 0);
		}
		else if(Properties.getChannelId().equals("txdt") && !Properties.getChannelSecondId().equals("txdtSG")){
			BaseRes.drawSprite("beginInto_logo", 0);
		}
		else if(Properties.getChannelSecondId().equals("appstoreUCZBIOS")) {//请注意这种有SecondId的方式！！！！！
			BaseRes.drawSprite("beginInto_logo", 0);
		}
		else if(Properties.getChannelSecondId().equals("UCZBIOS")) {
			BaseRes.drawSprite("beginInto_logo", 0);
		}
		else{
			BasePaint.drawImage(LOGO_INTO, (BaseUtil.getScreenW() - BasePaint.getImageWidth(LOGO_INTO))/2, (BaseUtil.getScreenH() - BasePaint.getImageHeight(LOGO_INTO))/2, 0, 0);
		}
		// beginInto_word_loc must be set before this runs; [0] is the starting x and [1] the
		// baseline y of the word row.
		int wordX = beginInto_word_loc[0];
		short wordY = beginInto_word_loc[1];
		int wordSizeY = 0;
		
		// On these channels the row starts one first-word width further right.
		if(Properties.getChannelId().startsWith("tencent")||Properties.getChannelId().startsWith("XUCZB")||Properties.getChannelId().startsWith("Nine1")||Properties.getChannelId().startsWith("duoku")||Properties.getChannelId().startsWith("nine1IOS")||Properties.getChannelId().equals("appstoreTX")){
			wordX += BaseRes.getResWidth(beginInto_words[0], 0);
		}
		for (int i = 0; i < beginInto_words.length; i++) {
			wordSizeY = 0;
			
			// Bounce effect: the word at beginInto_word_index rises half its height and its two
			// neighbours rise a quarter, e.g. a 40px word rises 20 and its neighbours 10. The -1
			// check stops word 0 rising as "index+1" when no word is selected; with -1 no word
			// rises at all.
			if(beginInto_word_index!=-1&&(i == beginInto_word_index-1||i == beginInto_word_index+1)){
				wordSizeY = BaseRes.getResHeight(beginInto_words[i], 0) / 4;
			}else if(i == beginInto_word_index){
				wordSizeY = BaseRes.getResHeight(beginInto_words[i], 0) / 2;
			}
			BaseRes.drawPng(beginInto_words[i], wordX, wordY - wordSizeY, 0);
			wordX += BaseRes.getResWidth(beginInto_words[i], 0);
		}
	}
	
	static void drawButtonDilute(int x,int y,int width,int height){
		BasePaint.fillAlphaRect(0, 30, x, y, width, height);
	}
	
	static void drawBeginMain() {
		// Overlay states get the start screen (skipped on the listed channels) dimmed underneath;
		// state 1 already draws its own start screen.
		if (isDrawAlph&&LoginNew.Bstatus!=1) {
			if (!Properties.getChannelId().equals("nine1IOS") && !Properties.getChannelId().equals("appstore")
					&& !Properties.getChannelId().equals("m360") && !Properties.getChannelId().equals("rx360")
					&& !Properties.getChannelId().equals("sogou") && !Properties.getChannelId().equals("lenovo")
					&& !Properties.getChannelId().equals("xiaomi") && !Properties.getChannelId().equals("djgame")
					&& !Properties.getChannelId().startsWith("pps") && !Properties.getChannelId().startsWith("rxbaoruan")
					&& !Properties.getChannelId().startsWith("chinashouyou")
					&& !Properties.getChannelId().startsWith("youxitang")) {
				drawBegin();
			}
			BasePaint.fillAlphaRect(0, 60, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}
		if (LoginNew.Bstatus == 9) {
			drawBeginInto();
		} else if (LoginNew.Bstatus == 1) {
			// && binds tighter than ||, so the facebookFlash second id only matches together with
			// channel g139.
			if (Properties.getChannelId().startsWith("tencent") || Properties.getChannelId().startsWith("XUCZB")
					|| Properties.getChannelId().startsWith("Nine1") || Properties.getChannelId().equals("duoku")
					|| Properties.getChannelId().startsWith("nine1IOS")
					|| Properties.getChannelSecondId().startsWith("appstoreUCZBIOS")
					|| Properties.getChannelSecondId().startsWith("TongbutuiIOS")
					|| Properties.getChannelSecondId().startsWith("PPzhushouIOS")
					|| Properties.getChannelSecondId().startsWith("appstoreAppFame")
					|| Properties.getChannelId().equals("m360") || Properties.getChannelId().equals("rx360")
					|| Properties.getChannelId().equals("sogou") || Properties.getChannelId().equals("djgame")
					|| Properties.getChannelId().equals("lenovo")
					|| Properties.getChannelSecondId().startsWith("facebookios")
					|| Properties.getChannelId().startsWith("pps") || Properties.getChannelId().startsWith("rxbaoruan")
					|| Properties.getChannelSecondId().startsWith("facebookFlash")
							&& Properties.getChannelId().equals("g139")
					|| Properties.getChannelId().startsWith("chinashouyou")
					|| Properties.getChannelId().startsWith("zhihuiyun")
					|| Properties.getChannelId().startsWith("xiaomi")
					|| Properties.getChannelId().startsWith("youxitang")
					||Properties.getChannelId().startsWith("dangleY")) {
				drawChannelBegin();
			} else {
				drawBegin();
			}
		} else if (LoginNew.Bstatus == 2) {
			UIHandler.drawNewIllu();
		} else if (LoginNew.Bstatus == 3) {
			UIHandler.drawNewIllu();
		} else if (LoginNew.Bstatus == 4) {
			drawActivityList(14, 14);
		} else if (LoginNew.Bstatus == 5) {
			UtilAPI.drawComTip();
		} else if (Bstatus == 6) {// 帮助界面
			drawHelp();
		} else if (Bstatus == 8) {
			UtilAPI.drawComTip();
		} else if (Bstatus == 7) { // 多帐号列表
			drawMultiAcountList();
		} else if (Bstatus == 10) {
			drawPassWordChange();
		} else if (Bstatus == 11) {
			drawPassWordChange();
			UtilAPI.drawComTip();
		} else if (LoginNew.Bstatus == 13) {
			// 修改密码界面
			Account.drawChangePassword();

		}
		if (UtilAPI.isTip) {
			BasePaint.fillAlphaRect(0, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
			// A timeout tip becomes the server-error retry text unless UcPay.isUCTip is set or a
			// passport request is pending.
			if (!isReqPassport && (UtilAPI.getTipString()
					.equals(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null)))) {
				if (UcPay.isUCTip) {
					UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null));
				} else {
					UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(1619, "di_提示服异重试", null));
				}
			}
			UtilAPI.drawComTip();
		}
	}

	public static void drawChannelBegin() {
		drawBeginInto();
		BaseRes.drawPng(6077, channelBegin_btn[1][0], channelBegin_btn[1][1], 0);
		BaseRes.drawPng(6079, channelBegin_btn[2][0], channelBegin_btn[2][1], 0);
		// Button 6078 is not drawn on these channels.
		if (!(Properties.getChannelId().startsWith("appstoreTX") || Properties.getChannelSecondId().equals("appstoreUCZBIOS")
				|| Properties.getChannelSecondId().startsWith("appstoreAppFame")
				|| Properties.getChannelSecondId().startsWith("facebookios"))) {
			BaseRes.drawPng(6078, channelBegin_btn[3][0], channelBegin_btn[3][1], 0);
		}
	}
	
	public static void drawChllengeDetailList() {
		newLoginCommon_W = BaseRes.getResWidth(10406, 0);
		newLoginCommon_H = BaseRes.getResHeight(10406, 0);
		
		
		
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
		
		
		
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
		BaseRes.drawPng(10468,(BaseUtil.getScreenW()-BaseRes.getResWidth(10468, 0))/2,(BaseUtil.getScreenH()-BaseRes.getResHeight(10468, 0))/2,0);
		// The title is centred vertically in the gap between the panel top and the top of the
		// centred image 10468.
		BaseRes.drawPng(10548, (BaseUtil.getScreenW()-BaseRes.getResWidth(10467,0))/2, (((BaseUtil.getScreenH()-BaseRes.getResHeight(10468, 0))/2-newLoginCommon_Y)-BaseRes.getResHeight(10467,0))/2 +newLoginCommon_Y, 0);
		
		// 关闭按钮
		BaseRes.drawPng(runCloseButton() >= 0 ? 10352 : 10266, newLoginCommon_X + newLoginCommon_W
				- BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);
		

		// 显示的文字
		int x, y, w, h, strHeight;
		short[] posInfo = InfoPanel.getPosInfo("transferredinstr");
		x = posInfo[0];
		y = posInfo[1];
		w = posInfo[2];
		h = posInfo[3];
		
		
		strHeight = posInfo[5];
		UtilAPI.drawBox(5, x, y, w + 20, h);

		// The box is 20px wider than the text for the scrollbar; without a scrollbar the text
		// takes that space.
		boolean needScroll = InfoPanel.drawScroll("transferredinstr", x + w, y + 5, h - 10);
		w += needScroll ? 0 : 20;
		if (!chllengemsgString.equals("")) {
			BasePaint.setColor(14403488);
			BasePaint.drawStringRect(chllengemsgString, x + 5, y + 5 - strHeight, x + 5, y + 5,
					w - 10, h - 10);
		}
	}
	
	static void drawChllengeService() {
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
		LablePanel.draw(tabService);
		BaseRes.drawPng(10465, ContentTabPos[0]+4, ContentTabPos[1], 0);
		BaseRes.drawPng(10546, newLoginCommon_X+(newLoginCommon_W-BaseRes.getResWidth(10464, 0))/2, newLoginCommon_Y+10,0);
		
		int prepageBtnHeight = BaseRes.getResHeight(10251, 0);
		int prepageBtnWidth = BaseRes.getResWidth(10251, 0);
		// The page field is centred on screen with the previous button just left of it; the next
		// button sits just right of it at the same y.
		int tarX=(BaseUtil.getScreenW()-ServicePageInput_W)/2-prepageBtnWidth;
		int tarY=newLoginCommon_Y+newLoginCommon_H-prepageBtnHeight+10;
		
		// Shows the pressed image while a touch that started inside the button area is held.
		BaseRes.drawPng(BaseInput.getPointX()!=-1&&valneRen.gameHD.UtilAPI.isPointStartInfield(pre_page_btn_service[0], pre_page_btn_service[1],pre_page_btn_service[2],pre_page_btn_service[3])?10251:10250,tarX,tarY,2);	
		BaseRes.drawPng(BaseInput.getPointX()!=-1&&valneRen.gameHD.UtilAPI.isPointStartInfield(post_page_btn_service[0], post_page_btn_service[1],post_page_btn_service[2],post_page_btn_service[3])?10251:10250,tarX+ServicePageInput_W+prepageBtnWidth,tarY,0);
		
		int beginPageStr_Y = (prepageBtnHeight - ServicePageInput_H) / 2 + 1 + tarY;
		// 填充框
		
		BaseRes.drawPng(10288, tarX + prepageBtnWidth, tarY, 0);
		BaseRes.drawPng(10288, tarX + prepageBtnWidth+ServicePageInput_W-BaseRes.getResWidth(10288, 0) , tarY, 2);
		
		BaseRes.drawPng(10289, tarX + prepageBtnWidth+ BaseRes.getResWidth(10288, 0), tarY, 0);
		BaseRes.drawPng(10289, tarX + prepageBtnWidth+ BaseRes.getResWidth(10288, 0) + BaseRes.getResWidth(10289, 0), tarY, 0);
		
		// ----------显示文本
		String pageStr = roleCurPage + "/" + roleTotalPageNum;
		BasePaint.setFont(0XFFFFFFFF, UIHandler.comFontSize);
		BasePaint.drawString(pageStr, prepageBtnWidth+tarX+(ServicePageInput_W - BasePaint.getStringWidth(pageStr))/2, beginPageStr_Y + (ServicePageInput_H - UIHandler.FontH) / 2, 0);

		
		
		
		
		
		// The close button is right-aligned to the panel using the width of 10352 for both images;
		// 10352 is drawn when runCloseButton() returns a non-negative value.
		BaseRes.drawPng(runCloseButton() >= 0 ? 10352 : 10266, newLoginCommon_X + newLoginCommon_W
				- BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);
		
		int stateW = BaseRes.getResWidth(states_png_id[0], 0);
		String[] tempStrNames;
		CommandList.draw(comlistChallenge, true);
		// Six servers per page, so slots for earlier pages stay null. Example: page 3 with 6 shown
		// gives length 18, and only 12..17 are filled.
		String[] commandNames= new String[roleCurPageShowNum+(roleCurPage-1)*6];
		for (int i = 0; i < roleCurPageShowNum; i++) {
			// Stop past the end of the current tab's server list; entries of -1 are skipped and
			// leave an empty slot.
			if(!((roleCurPage-1)*6+i<shiftSer_idx[challengeLabelIndex].length))break;
			if(shiftSer_idx[challengeLabelIndex][(roleCurPage-1)*6+i]==-1)continue;
			// 每页6个command
			commandNames[(roleCurPage-1)*6+i] = challengeItemlist+"role" + i+(roleCurPage-1)*6;
			int x = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(challengeItemlist, commandNames[(roleCurPage-1)*6+i]) ;
			int y = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(challengeItemlist,commandNames[(roleCurPage-1)*6+i]);
			
			int w = valneRen.gameHD.comUI.Command.getCmdWidth(commandNames[(roleCurPage-1)*6+i]);
			int h = valneRen.gameHD.comUI.Command.getCmdHeight(commandNames[(roleCurPage-1)*6+i]);
			valneRen.gameHD.UtilAPI.drawBox(6, x, y, w, h);
		
			BasePaint.setColor(14403488);
			if(challengeInAllIndex<0)break;
			// Text before "(" is the server name; the rest is drawn on a second line with the "("
			// put back.
			tempStrNames = ExtAPI.split(targetName[challengeInAllIndex][shiftSer_idx[challengeLabelIndex][(roleCurPage-1)*6+i]], "(");
	
			BasePaint.setColor(14403488);
			if (challengeInAllIndex != -1) {
				// The status value indexes states_png_id, so it must be 0..4.
				BaseRes.drawPng(states_png_id[targetStatus[challengeInAllIndex][shiftSer_idx[challengeLabelIndex][(roleCurPage-1)*6+i]]], x
						+ 3 + stateW, y + (h - stateW) / 2, 0);
				if(tempStrNames.length==1){
					int nameY = (h - BasePaint.getFontHeight()) / 2;
					// Lines the name needs in the width left after three icon widths. One line is
					// drawn centred; more lines scroll in a RollField.
					int numTotal=UtilAPI.getStringInRectHeight(tempStrNames[0], w- stateW*3-2-6)/BasePaint.getFontHeight();
					if(numTotal==1){
						BasePaint.drawString(tempStrNames[0], x
								+ (w - BasePaint.getStringWidth(tempStrNames[0])) / 2, y+nameY, 0);
					}else if(numTotal>=2){
						RollField.draw(targetName[challengeInAllIndex][shiftSer_idx[challengeLabelIndex][(roleCurPage-1)*6+i]], tempStrNames[0],x+ 5 + stateW*3, y + nameY,
								w - 20 - stateW*3,true,14403488);
					}
				}else if (tempStrNames.length >= 2) {
					int nameY = (h + 2) / 2 - BasePaint.getFontHeight();
						if(UtilAPI.getStringInRectHeight(tempStrNames[0], w- stateW*3-2-6)/BasePaint.getFontHeight()==1){
							BasePaint.drawString(tempStrNames[0], x
									+ (w - BasePaint.getStringWidth(tempStrNames[0])) / 2, y+nameY, 0);
						}else{
						RollField.draw(targetName[challengeInAllIndex][shiftSer_idx[challengeLabelIndex][(roleCurPage-1)*6+i]], tempStrNames[0],x+ 5 + stateW*3, y + nameY,
								  w - 20 - stateW*3,true,14403488);
						}
						// Above font size 14 the suffix uses a font 2 smaller, and the normal size
						// is restored afterwards for the next row.
						if(UIHandler.comFontSize<=14){
							BasePaint.drawString("(" + tempStrNames[1], x
									+ (w - BasePaint.getStringWidth(tempStrNames[1])) / 2,
									y + h - BasePaint.getFontHeight() - 8, 0);
						}else{
							BasePaint.setFont(0XFFFFFFFF, UIHandler.comFontSize-2);
							BasePaint.drawString("(" + tempStrNames[1], x
									+ (w - BasePaint.getStringWidth(tempStrNames[1])) / 2,
									y + h - BasePaint.getFontHeight() - 8, 0);
							BasePaint.setFont(0XFFFFFFFF, UIHandler.comFontSize);
						}
					
				}
			}
		}
		
		}

	static void drawChallengeMain() {
		// States 2 and 4 draw their own full screens, so the dimmed service list is only drawn
		// under the other states.
		if (isDrawAlph&&ChallStatus!=2&&ChallStatus!=4) {
			drawChllengeService();
			BasePaint.fillAlphaRect(0, 60, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}
		if (ChallStatus == 2 ) {
			drawChllengeService();
		}else if(ChallStatus==3){
			UtilAPI.drawComTip();
		}else if(ChallStatus==8){
			UtilAPI.drawComTip();
		}else if (ChallStatus == 4) {
			drawChllengeDetailList();
		}else if (ChallStatus == 5) {
			drawSerViceChooseRole();
		}else if (ChallStatus == 6) {
			UtilAPI.drawComTip();
		}
		// Drawn last so the tip and its dimming sit above every state.
		if (UtilAPI.isTip) {
			BasePaint.fillAlphaRect(0, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
			UtilAPI.drawComTip();
		}
	}

	static void drawChooseRole() {
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);

		BaseRes.drawPng(10468,
				(BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2,
				(BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2,
				0);
		// The title is vertically centred in the gap between the panel top and the centred image
		// 10468. For example, screen height 640 gives panel Y = 200. Image height 200 puts its top
		// at 220, and a title of height 10 lands at (20 - 10) / 2 + 200 = 205.
		BaseRes.drawPng(
				10471,
				(BaseUtil.getScreenW() - BaseRes.getResWidth(10471, 0)) / 2,
				(((BaseUtil.getScreenH() - BaseRes.getResHeight(10468,
						0)) / 2 - newLoginCommon_Y) - BaseRes.getResHeight(
						10471, 0)) / 2 + newLoginCommon_Y, 0);

		CommandList.draw(comlistChooseRole, ChooseRoleMain_Idx == 1, false);
		int img_h = BaseRes.getResHeight(10251, 0);
		int img_w = BaseRes.getResWidth(10251, 0);
		int pre_btn_y = newLoginCommon_Y + newLoginCommon_H - img_h - 10;
		// The page field is centred. The previous button sits right before it, and the next button
		// starts right after it.
		int pre_btn_x = (BaseUtil.getScreenW() - rolePageInput_W) / 2 - img_w;
		// With no pointer (X is -1), the normal image is always drawn. The pressed image is used
		// only while the pointer started inside the button's field.
		BaseRes.drawPng(
				BaseInput.getPointX() == -1
						|| !valneRen.gameHD.UtilAPI.isPointStartInfield(
								pre_page_btn_role[0],
								pre_page_btn_role[1],
								pre_page_btn_role[2],
								pre_page_btn_role[3]) ? 10250
						: 10251, pre_btn_x, pre_btn_y,
				2);
		BaseRes.drawPng(BaseInput.getPointX() == -1
				|| !valneRen.gameHD.UtilAPI.isPointStartInfield(
						post_page_btn_role[0],
						post_page_btn_role[1],
						post_page_btn_role[2],
						post_page_btn_role[3]) ? 10250 : 10251,
				pre_btn_x + img_w + rolePageInput_W, pre_btn_y,
				0);

		BaseRes.drawPng(10288, pre_btn_x + img_w, pre_btn_y, 0);
		BaseRes.drawPng(10288, pre_btn_x + img_w + rolePageInput_W
				- BaseRes.getResWidth(10288, 0), pre_btn_y, 2);
		// Only two middle pieces are drawn between the two end caps. A page field wider than that
		// leaves a gap.
		BaseRes.drawPng(10289, pre_btn_x + img_w
				+ BaseRes.getResWidth(10288, 0), pre_btn_y, 0);
		BaseRes.drawPng(10289, pre_btn_x + img_w
				+ BaseRes.getResWidth(10288, 0)
				+ BaseRes.getResWidth(10289, 0), pre_btn_y, 0);

		String str = roleCurPage + "/" + roleTotalPageNum;
		BasePaint.setFont(0xFFFFFFFF, UIHandler.comFontSize);
		BasePaint.drawString(str, pre_btn_x + img_w
				+ (rolePageInput_W - BasePaint.getStringWidth(str)) / 2,
				pre_btn_y + (img_h - rolePageInput_H) / 2
						+ (rolePageInput_H - UIHandler.FontH) / 2, 0);

		// Both close images are placed using the width of 10352.
		int closeImg = runCloseButton() >= 0 ? 10352 : 10266;
		BaseRes.drawPng(
				closeImg,
				newLoginCommon_X
						+ newLoginCommon_W
						- BaseRes.getResWidth(10352, 0),
				newLoginCommon_Y, 0);

		valneRen.gameHD.comUI.CommandList.draw(comlistChooseRole);
		int n;
		// The array is sized so that n = (page - 1) * 6 + i fits. For example, page 2 with 4 roles
		// shown gives size 10, and only indices 6 to 9 are filled.
		String role_Idx_Name[] = new String[roleCurPageShowNum + (roleCurPage - 1) * 6];
		for (int i = 0; i < roleCurPageShowNum; i++) {
			n = (roleCurPage - 1) * 6 + i;
			// The parts are joined as strings, not added: on page 2 with i = 1 the name ends in
			// "role16", not "role7".
			role_Idx_Name[n] = comlistChooseRole + "role" + i + (roleCurPage - 1) * 6;
			int role_x = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(comlistChooseRole,
					role_Idx_Name[n]);
			int role_y = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(comlistChooseRole,
					role_Idx_Name[n]);
			int role_w = valneRen.gameHD.comUI.Command.getCmdWidth(role_Idx_Name[n]);
			int role_h = valneRen.gameHD.comUI.Command.getCmdHeight(role_Idx_Name[n]);

			// The highlight shows only while focus is on the role list (index 0).
			boolean isSelectVert = (ItemList.getSelectIdx(comlistChooseRole) == i && ChooseRoleMain_Idx == 0);

			// 绘制选择框
			if (isSelectVert) {
				// The selection box is drawn before the normal frame, so it stays underneath it.
				UtilAPI.drawBox(16, role_x, role_y, role_w, role_h);
			}
			valneRen.gameHD.UtilAPI.drawBox(6, role_x, role_y, role_w, role_h);
			// 绘制头像
			BasePaint.setColor(0xDBC7A0);

			BaseRes.drawPng(chooseRole_Head[(roleCurPage - 1) * 6 + i],
					role_x
							+ BaseRes.getResWidth(
									chooseRole_Head[(roleCurPage - 1) * 6 + i],
									0) / 2,
					role_y
							+ (role_h - BaseRes
									.getResWidth(chooseRole_Head[(roleCurPage - 1)
											* 6 + i], 0)) / 2,
					0);

			// The name scrolls only when wider than half the slot minus 20, although the field is
			// half the slot minus 10.
			RollField.draw(
					chooseRole_Name[(roleCurPage - 1) * 6 + i],
					chooseRole_Name[(roleCurPage - 1) * 6 + i],
					role_x
							+ BaseRes.getResWidth(
									chooseRole_Head[(roleCurPage - 1) * 6 + i],
									0) * 3 / 2 + 15,
					role_y + role_h / 2 - BasePaint.getFontHeight(), role_w
							/ 2 - 10, BasePaint
							.getStringWidth(chooseRole_Name[(roleCurPage - 1)
									* 6 + i]) > role_w / 2 - 20,
					0xFFA500);

			BasePaint.drawString((chooseRole_LV[(roleCurPage - 1) * 6 + i])
					+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null), role_x
					+ BaseRes.getResWidth(
							chooseRole_Head[(roleCurPage - 1) * 6 + i], 0) * 3
					/ 2 + 15, role_y + role_h / 2, 0);
		}

	}

	static void drawConfigConnectTip() {
	}

	static void drawChooseService() {

		// 绘制背景
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
		// 绘制标签背景
		LablePanel.draw(lableTabService);
		// 绘制内容框
		BaseRes.drawPng(10465, ContentTabPos[0] + 4, ContentTabPos[1], 0);

		// 绘制标题
		BaseRes.drawPng(10464, newLoginCommon_X
				+ (newLoginCommon_W - BaseRes.getResWidth(10464, 0)) / 2,
				newLoginCommon_Y + 10, 0);

		int img_h = BaseRes.getResHeight(10251, 0);
		int img_w = BaseRes.getResWidth(10251, 0);
		// Unlike the role screen, this offset puts the pager's bottom 10 px below the panel.
		int pre_btn_y = newLoginCommon_Y + newLoginCommon_H - img_h + 10;
		int pre_btn_x = (BaseUtil.getScreenW() - ServicePageInput_W) / 2
				- img_w;
		BaseRes.drawPng(
				BaseInput.getPointX() == -1
						|| !valneRen.gameHD.UtilAPI.isPointStartInfield(
								pre_page_btn_service[0],
								pre_page_btn_service[1],
								pre_page_btn_service[2],
								pre_page_btn_service[3]) ? 10250
						: 10251, pre_btn_x, pre_btn_y,
				2);
		BaseRes.drawPng(BaseInput.getPointX() == -1
				|| !valneRen.gameHD.UtilAPI.isPointStartInfield(
						post_page_btn_service[0],
						post_page_btn_service[1],
						post_page_btn_service[2],
						post_page_btn_service[3]) ? 10250 : 10251,
				pre_btn_x + img_w + ServicePageInput_W, pre_btn_y,
				0);

		BaseRes.drawPng(10288, pre_btn_x + img_w, pre_btn_y, 0);
		BaseRes.drawPng(10288, pre_btn_x + img_w + ServicePageInput_W
				- BaseRes.getResWidth(10288, 0), pre_btn_y, 2);
		BaseRes.drawPng(10289, pre_btn_x + img_w
				+ BaseRes.getResWidth(10288, 0), pre_btn_y, 0);
		BaseRes.drawPng(10289, pre_btn_x + img_w
				+ BaseRes.getResWidth(10288, 0)
				+ BaseRes.getResWidth(10289, 0), pre_btn_y, 0);

		// This shifts the page text down 1 px.
		int off_y = 1;
		String str = CurPage + "/" + TotalPageNum;
		BasePaint.setFont(0xFFFFFFFF, UIHandler.comFontSize);
		BasePaint.drawString(str, pre_btn_x + img_w
				+ (ServicePageInput_W - BasePaint.getStringWidth(str)) / 2,
				pre_btn_y + off_y + (img_h - ServicePageInput_H) / 2
						+ (ServicePageInput_H - UIHandler.FontH) / 2, 0);

		int closeImg = runCloseButton() >= 0 ? 10352 : 10266;
		BaseRes.drawPng(
				closeImg,
				newLoginCommon_X
						+ newLoginCommon_W
						- BaseRes.getResWidth(10352, 0),
				newLoginCommon_Y, 0);

		// 状态
		int state_img_w = BaseRes.getResWidth(states_png_id[0], 0);
		int state_str_w = BaseRes.getResWidth(states_text_pngid[0], 0);
		int state_str_h = BaseRes.getResHeight(states_text_pngid[0], 0);
		// The start leaves room for three entries of icon + 3 + text plus a 30 px margin. Each
		// step actually advances 2 px more than that.
		int state_x = newLoginCommon_X + newLoginCommon_W
				- (state_img_w + 3 + state_str_w) * 3 - 30;
		int state_y = ContentTabPos[1] - state_str_h * 2 - 10;
		BasePaint.setColor(0xDBC7A0);
		// The loop runs from index 4 down to 0, so the first row holds entries 4 and 3. After i ==
		// 3 it wraps, and entries 2, 1 and 0 go on a second row.
		for (int i = states_text_pngid.length - 1; i >= 0; i--) {
			BaseRes.drawPng(states_text_pngid[i],
					state_x + state_img_w + 2,
					state_y
							+ (state_str_h - BaseRes
									.getResHeight(states_png_id[i], 0)) / 2, 0);
			// 绘制状态
			BaseRes.drawPng(states_png_id[i], state_x, state_y, 0);
			state_x += state_img_w + 3 + state_str_w + 2;
			if (i == 3) {
				state_x = newLoginCommon_X + newLoginCommon_W
						- (state_img_w + 3 + state_str_w) * 3 - 30;
				state_y += state_str_h + 5;
			}
		}

		valneRen.gameHD.comUI.CommandList.draw(serviceList);
		String service_Idx_Name[] = new String[CurPageShowNum];
		// This is the first data index on the current page. row * col = 6 per page, so page 2
		// starts at 6.
		int nn = (CurPage - 1) * row * col;
		// The tab index is remapped to a data group. Tab 0 shows group 1. Tab 1 shows group 0 when
		// targetId[0] has entries, and group 2 otherwise. Any other tab shows its own group.
		int over_Idx = target_Idx;
		if (target_Idx == 0) {
			over_Idx = 1;
		} else if (target_Idx == 1) {
			if (targetId[0].length > 0) {
				over_Idx = 0;
			} else {
				over_Idx = 2;
			}
		}
		int first_off_x = BaseRes.getResWidth(states_png_id[0], 0);
		for (int i = 0; i < CurPageShowNum; i++) {
			service_Idx_Name[i] = serviceList + "name" + i;
			// With a negative tab index, only the command names are built and no slot is drawn.
			if (target_Idx < 0) {
				continue;
			}

			int serv_x = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(serviceList,
					service_Idx_Name[i]);
			int serv_y = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(serviceList,
					service_Idx_Name[i]);

			int serv_w = valneRen.gameHD.comUI.Command.getCmdWidth(service_Idx_Name[i]);
			int serv_h = valneRen.gameHD.comUI.Command.getCmdHeight(service_Idx_Name[i]);

			valneRen.gameHD.UtilAPI.drawBox(6, serv_x, serv_y, serv_w, serv_h);

			// Slots past the end of the group, or holding a null name, keep only their empty
			// frame.
			if ((nn + i) >= targetName[over_Idx].length)
				continue;
			if (targetName[over_Idx][nn + i] == null) {
				continue;
			}
			int stat_x = serv_x + 3 + first_off_x;
			int stat_y = (serv_h - first_off_x) / 2;
			// Status values index the five-entry icon table, so they must be 0 to 4.
			BaseRes.drawPng(states_png_id[targetStatus[over_Idx][nn + i]],
					stat_x, serv_y + stat_y, 0);
			// The entry is split at "(" into a name and the rest. "(" is put back when the rest is
			// drawn, so "S1(new)" gives "S1" and "(new)". Without a "(", only the name is drawn.
			String name_ip[] = ExtAPI.split(targetName[over_Idx][nn + i], "(");
			BasePaint.setColor(0xDBC7A0);
			if (name_ip.length == 1) {
				// The line count is the wrapped height divided by the font height. The width
				// excludes three status-icon widths and 8 px. A count of 0 draws nothing.
				int line = (UtilAPI.getStringInRectHeight(name_ip[0], serv_w
						- first_off_x * 3 - 2 - 3 * 2) / BasePaint
						.getFontHeight());
				if (line == 1) {
					BasePaint.drawString(
							name_ip[0],
							serv_x
									+ (serv_w - BasePaint
											.getStringWidth(name_ip[0])) / 2,
							serv_y
									+ (serv_h - BasePaint.getFontHeight()) / 2,
							0);
				} else if (line >= 2) {
					// The scroll field is keyed by slot position, so the same key serves the same
					// slot on every page.
					RollField.draw("serverlist_name" + i, name_ip[0], serv_x
							+ first_off_x * 3 + 5, serv_y
							+ (serv_h - BasePaint.getFontHeight()) / 2, serv_w
							- first_off_x * 3 - 20, true, 0xDBC7A0);
				}

			} else if (name_ip.length >= 2) {
				int line = (UtilAPI.getStringInRectHeight(name_ip[0], serv_w
						- first_off_x * 3 - 2 - 3 * 2) / BasePaint
						.getFontHeight());
				if (line == 1) {
					BasePaint.drawString(name_ip[0], serv_x
							+ (serv_w - BasePaint.getStringWidth(name_ip[0]))
							/ 2, serv_y + (serv_h + 2) / 2
							- BasePaint.getFontHeight(), 0);
				} else {
					RollField.draw(
							"serverlist_name" + i,
							name_ip[0],
							serv_x + first_off_x * 3 + 5,
							serv_y + (serv_h + 2) / 2 - BasePaint.getFontHeight(),
							serv_w - first_off_x * 3 - 20, true, 0xDBC7A0);
				}
				// Above size 14, the bracketed part is drawn 2 sizes smaller and the size is
				// restored afterwards. Later text in the loop depends on that restore.
				int ip_size = UIHandler.comFontSize;
				if (ip_size <= 14) {
					BasePaint.drawString("(" + name_ip[1],
							serv_x
									+ (serv_w - BasePaint
											.getStringWidth(name_ip[1])) / 2,
							serv_y + serv_h - BasePaint.getFontHeight() - 4, 0);
				} else {
					BasePaint.setFont(0xFFFFFFFF, ip_size - 2);
					BasePaint.drawString("(" + name_ip[1],
							serv_x
									+ (serv_w - BasePaint
											.getStringWidth(name_ip[1])) / 2,
							serv_y + serv_h - BasePaint.getFontHeight() - 4, 0);
					BasePaint.setFont(0xFFFFFFFF, ip_size);
				}
			}

		}

	}

	static void drawCountryChoose() {
		// The check stops before indexing when the array is null. Data is requested when the entry
		// for lableIdx is missing or empty.
		if (country_name == null || country_name[lableIdx] == null
				|| country_name[lableIdx].equals("")) {
			isReq = true;
		} else {
			isReq = false;
		}
		int height = BaseRes.getResHeight(UtilAPI.getButtonHeight(37), 0);
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);

		// 绘制标题
		BaseRes.drawPng(8512, newLoginCommon_X
				+ (newLoginCommon_W - BaseRes.getResWidth(8512, 0)) / 2,
				newLoginCommon_Y + 5, 0);

		int closeImg = runCloseButton() >= 0 ? 10352 : 10266;
		BaseRes.drawPng(
				closeImg,
				newLoginCommon_X
						+ newLoginCommon_W
						- BaseRes.getResWidth(10352, 0),
				newLoginCommon_Y, 0);

		// 绘制标签
		LablePanel.drawLable(lableCountryChoose);

		CommandList.draw(comlistCountryChoose, true, false);

		BaseRes.drawPng(8506, CompTabPos[0], CompTabPos[1] + height, 0);

		String tip[] = {
				SentenceExtraction.getSentenceByTitle(1594, "di_国家数据", null),
				SentenceExtraction.getSentenceByTitle(1595, "di_切换请求", null) };
		if (isReq) {
			// CountryTipType indexes a two-entry array, so it must be 0 or 1.
			UtilAPI.drawString(tip[CountryTipType], CompTabPos[0] + 10,
					CompTabPos[1] + height + 5 + UIHandler.FontH, 0,
					UIHandler.SysFontColor[0]);
		} else {
			short Img = UtilAPI
					.getAsynchronousIcon(
							World
									.getSystemCountryIcon(country_flag[lableIdx]),
							0);
			int img_w = BaseRes.getResWidth(Img, 0);
			BaseRes.drawPng(Img, CompTabPos[0] + 40, CompTabPos[1] + height
					+ 50, 0);
			int title_x = CompTabPos[0] + 30 + img_w + 50;
			int title_w = (CompTabPos[0] + CompTabPos[2] - title_x) / 2;
			BaseRes.drawPng(8507, title_x, CompTabPos[1] + height + 12, 0);
			int text_y = CompTabPos[1] + height + 16 + 30;
			UtilAPI
					.drawTitle(33, title_x + 60, text_y - 29 - 8, 70,
							-1);
			UtilAPI.drawString(
					alliance_CountryNames[LablePanel.getSelectIdx(lableCountryChoose)],
					title_x + 60 + 10, text_y - 34, 0,
					0xFFA500);

			String context[] = { SentenceExtraction.getSentenceByTitle(330, "di_国王", null) + ":",
					SentenceExtraction.getSentenceByTitle(190, "di_规模", null),
					SentenceExtraction.getSentenceByTitle(331, "di_效率", null),
					SentenceExtraction.getSentenceByTitle(332, "di_排名", null),// 第一列
					SentenceExtraction.getSentenceByTitle(1892, "di_标题科技", null) + ":",
					SentenceExtraction.getSentenceByTitle(148, "di_城池", null) + ":",
					SentenceExtraction.getSentenceByTitle(1895, "di_标题成员", null) + ":",
					SentenceExtraction.getSentenceByTitle(1896, "di_标题战功", null) + ":",
					SentenceExtraction.getSentenceByTitle(1899, "di_标题公告", null) + ":", };
			int sel = LablePanel.getSelectIdx(lableCountryChoose);
			String content[] = { alliance_KingNames[sel], country_scale[sel],
					country_rate[sel] + "", country_rank[sel] + "",
					country_tech[sel] + "", country_cityNum[sel] + "",
					country_memNum[sel] + "", country_battle[sel] + "",
					country_declaration[sel] + "", };
			text_y += 3;
			// The loop length comes from the label array, so content needs at least as many
			// entries. Indices 0-3 form the left column, 4-7 a column shifted 135 px right, and
			// the last entry (the declaration) goes below.
			for (int i = 0; i < context.length; i++) {
				if (i < 4) {
					UtilAPI.drawTitle(33, title_x + 60, text_y - 4, 70,
							-1);
					UtilAPI
							.drawString(content[i], title_x + 60 + 10, text_y,
									0, 0xFFA500);
					text_y += 33;
				} else if (i >= 4 && i < context.length - 1) {
					if (i == 4) {
						title_x += 135;
						text_y = CompTabPos[1] + height + 10 + 3;
					}
					UtilAPI.drawTitle(33, title_x + 87, text_y - 4, 70,
							-1);
					UtilAPI.drawString(content[i], title_x + 87 + 10, text_y,
							0, 0xFFA500);
					text_y += 34;
				} else if (i == context.length - 1) {
					// The declaration row continues from the right column's last y, and x is
					// shifted back to the left column.
					text_y += 33;
					title_x -= 135;
					BaseRes.drawPng(8515, title_x + 60, text_y - 4, 0);
					BasePaint.setColor(0xFFA500);
					RollField.draw("xuanyan", content[i], title_x + 60 + 5,
							text_y + 7, BaseRes.getResWidth(8515, 0) - 10,
							BasePaint.getStringWidth(content[i]) > BaseRes
									.getResWidth(8515, 0) - 10,
							0xFFA500);
				}
			}
		}
	}

	static void drawCountryMain() {
		// Only status 1 draws content; any other value shows just the tip overlay.
		if (CounStatus == 1) {
			drawCountryChoose();
		} else if (CounStatus == 2) {
		}
		// The whole screen is dimmed before the tip. The flag is cleared whenever no tip shows.
		if (UtilAPI.isTip) {
			BasePaint.fillAlphaRect(0, 30, 0, 0, BaseUtil.getScreenW(),
					BaseUtil.getScreenH());
			UtilAPI.drawComTip();
		} else {
			isDrawSemp = false;
		}
	}

    static void drawCreateRole() {
        int cbSpane = BaseRes.getResWidth(10500, 0);
        int cbFrameH = BaseRes.getResHeight(10500, 0);
        String[] cbName = new String[]{"RoleNameInput", "ramonRoleName", "changeServiceCreate", "ChangeCountry",
                "EneterGame", "createReturn"};
        BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
        BaseRes.drawPng(10497, createroleBox[0], createroleBox[1], 0);
        BaseRes.drawPng(10500, CommandList.getGroupCmdPosX(comlistCreateRole, cbName[0]) + 5,
                CommandList.getGroupCmdPosY(comlistCreateRole, cbName[0]), 0);
        String[] sexstring = new String[]{SentenceExtraction.getSentenceByTitle(1604, "di_\u541b\u4e3b\u540d", null),
                SentenceExtraction.getSentenceByTitle(1589, "di_\u56fd", null) + ":",
                SentenceExtraction.getSentenceByTitle(1590, "di_\u5bb6", null) + ":",
                SentenceExtraction.getSentenceByTitle(1587, "di_\u533a", null) + ":",
                SentenceExtraction.getSentenceByTitle(1588, "di_\u670d", null) + ":",
                SentenceExtraction.getSentenceByTitle(2138, "di_\u60a8\u597d", null)};
        CommandList.draw(comlistCreateRole, true, false);
        int headH = BaseRes.getResHeight(ALL_HEADICON[0], 0);
        int headW = BaseRes.getResWidth(ALL_HEADICON[0], 0);
        // headSelect must stay within 0..7, the length of both icon arrays.
        int head = ALL_HEADICON[headSelect];
        int bigHeadH = BaseRes.getResHeight(ALL_NEWBIGHEADICON[0], 0);
        int bigHeadW = BaseRes.getResWidth(ALL_NEWBIGHEADICON[0], 0);
        int big_head = ALL_NEWBIGHEADICON[headSelect];
        BaseRes.drawPng(8228,
                createRoleLeft[0] + BaseRes.getResWidth(4468, 0) - 10 + 10,
                createroleBox[1] + (createroleBox[3] - bigHeadH - UIHandler.FontH) / 2, 0);
        BaseRes.drawPng(big_head,
                createRoleLeft[0] + BaseRes.getResWidth(4468, 0) - 3 + 10,
                createroleBox[1] + (createroleBox[3] - bigHeadH - 44) / 2 + 8, 0);
        BaseRes.drawPng(4468, createRoleLeft[0], createRoleLeft[1], 0);
        BaseRes.drawPng(4468, createRoleRight[0], createRoleRight[1], 2);
        int space = BaseRes.getResWidth(8551, 0);
        int space2 = BaseRes.getResHeight(8551, 0);
        int xspace2 = createRoleLeft[0] + (createRoleRight[0] + createRoleRight[2] - createRoleLeft[0] - space * 2 - 5
                - BaseRes.getResWidth(8533, 0) * 2 - 7);
        int createRoleX_Left = createRoleLeft[0] + createRoleLeft[2] - 8;
        int createRoleY_Left = bigHeadH + (createroleBox[1] + (createroleBox[3] - bigHeadH - UIHandler.FontH) / 2) + 5;
        BaseRes.drawPng(8534, createRoleX_Left, createRoleY_Left + 2, 0);
        BaseRes.drawPng(8551, createRoleX_Left + BaseRes.getResWidth(8533, 0) + 2, createRoleY_Left, 0);
        BaseRes.drawPng(8533, createRoleX_Left + space + BaseRes.getResWidth(8533, 0) + 5,
                createRoleY_Left + 2, 0);
        BaseRes.drawPng(8551,
                createRoleX_Left + space + BaseRes.getResWidth(8533, 0) * 2 + 5,
                createRoleY_Left, 0);
        String[] infoString = new String[]{"", RoleName, CreateRoleChooseCoun, partition_choosed_name};
        if (BaseExt.getCurPatForm() == 3) {
            infoString[1] = RoleName + valneRen.gameHD.UtilAPI.getInputCountDec();
        }
        int startTextX = createRoleRight[0] + createRoleRight[2] + headWithSpace + BaseRes.getResWidth(8531, 0);
        // Only the first true flag gets the marker; if both flags are false, no marker is drawn.
        if (chooseSexBoolean[0]) {
            BaseRes.drawPng(8552, CommandList.getGroupCmdPosX(comlistCreateRole, "choosewoman") - 8,
                    CommandList.getGroupCmdPosY(comlistCreateRole, "choosewoman") + 2, 0);
        } else if (chooseSexBoolean[1]) {
            BaseRes.drawPng(8552, CommandList.getGroupCmdPosX(comlistCreateRole, "chooseman") - 8,
                    CommandList.getGroupCmdPosY(comlistCreateRole, "chooseman") + 2, 0);
        }
        // Rows 1 and 2 sit on the rows of cbName[1] and cbName[2]. Row 3 also anchors on cbName[2]
        // and is pushed down by rollInputTxtOffsetY.
        for (int i = 1; i < 4; i++) {
            if (i == 3) {
                // With Little_BH 20, box height 200 and Small_BH 40, the offset is 20 + (200 -
                // 120) / 4 = 40.
                int rollInputTxtOffsetY = Little_BH + ((createroleBox[3] - Small_BH * 3) / 4);
                UtilAPI.drawTitle(33,
                        createRoleRight[0] + createRoleRight[2] + headWithSpace
                                + BaseRes.getResWidth(8531, 0) + 5,
                        CommandList.getGroupCmdPosY(comlistCreateRole, cbName[i - 1]) + rollInputTxtOffsetY + 5,
                        cbSpane, -1);
                int imgTopLongX = createRoleRight[0] + createRoleRight[2] + headWithSpace;
                int imgTopLongY = CommandList.getGroupCmdPosY(comlistCreateRole, cbName[i - 1])
                        + (cbFrameH - UIHandler.FontH) / 2 + rollInputTxtOffsetY;
                BaseRes.drawPng(8535, imgTopLongX, imgTopLongY, 0);
                RollField.draw("sevicename", infoString[i], startTextX + 15, imgTopLongY, cbSpane - 20,
                        BasePaint.getStringWidth(infoString[i]) > cbSpane - 20, 16753920);
            } else {
                if (i == 2) {
                    BaseRes.drawPng(8529,
                            createRoleRight[0] + createRoleRight[2] + headWithSpace,
                            CommandList.getGroupCmdPosY(comlistCreateRole, cbName[i])
                                    + (cbFrameH - UIHandler.FontH) / 2,
                            0);
                    UtilAPI.drawTitle(33, startTextX + 5,
                            CommandList.getGroupCmdPosY(comlistCreateRole, cbName[i]) + 5,
                            cbSpane, -1);
                } else if (i == 1) {
                    int resID = 8531;
                    BaseRes.drawPng(resID,
                            createRoleRight[0] + createRoleRight[2] + headWithSpace,
                            CommandList.getGroupCmdPosY(comlistCreateRole, cbName[i]) + (cbFrameH - UIHandler.FontH) / 2,
                            0);
                }
                // The name scrolls when it is wider than the field minus 20 pixels or longer than
                // 7 characters, so a narrow but long name still scrolls.
                if ((i == 1) && (
                        BasePaint.getStringWidth(infoString[i]) > cbSpane - 20 || infoString[i].length() > 7)) {
                    RollField.draw("ROLENAMESHOW", infoString[i], startTextX + 15,
                            CommandList.getGroupCmdPosY(comlistCreateRole, cbName[i]) + (cbFrameH - UIHandler.FontH) / 2,
                            cbSpane - 20, true, 16753920);
                } else {
                    UtilAPI.drawString(infoString[i], startTextX + 15,
                            CommandList.getGroupCmdPosY(comlistCreateRole, cbName[i]) + (cbFrameH - UIHandler.FontH) / 2,
                            0, 16753920);
                }
            }
        }
        // When AutoCroll reports 3, the next auto-scroll start is put 5 seconds after the current
        // time.
        if (ItemList.AutoCroll(createRoleList, 50, CreateStartTime) == 3) {
            CreateStartTime = (PageMain.getCurTime() + 5000);
        }
        // This empty-list branch also keeps the division in the item height calculation from ever
        // seeing zero items.
        if (ItemList.getItemNum(createRoleList) <= 0) {
            UtilAPI.drawString("", createPos[0] + 5, createPos[1] + 10, 0,
                    UIHandler.SysFontColor[0]);
        } else {
            // Save the current clip so it can be put back after the list; otherwise later drawing
            // would stay cut to the list area.
            int[] clipInfo = BasePaint.getClip();
            BasePaint.setClip(createPos[0], createPos[1], createPos[2], createPos[3] - 3);
            short moveY = ItemList.getPosInfo(createRoleList)[4];
            // Integer share of the total list height per item, less 3. For example, 300 / 3 - 3 =
            // 97.
            int itemHeght = ItemList.getPosInfo(createRoleList)[5] / ItemList.getItemNum(createRoleList) - 3;
            int x = createPos[0] + 5;
            short y = createPos[1];
            for (int i = 0; i < ItemList.getItemNum(createRoleList); i++) {
                int pos = ItemList.getItemPos(createRoleList, i) - moveY;
                int height = itemHeght;
                // Item 2 is the tip text and uses its own panel height instead of the shared item
                // height.
                if (i == 2) {
                    height = CreateRoleTipPanel;
                }
                // Skip items that end at or above the top, or start below the list's bottom edge.
                if (pos + height <= 0 || pos > createPos[1] + createPos[3]) {
                    continue;
                }
                // After a recent registration, three items show: a greeting, the account text
                // built with passWordnew, and the role prompt. Otherwise only items 0 and 1 draw,
                // and any later item draws nothing.
                if (isRecentRegedit) {
                    if (i == 0) {
                        UtilAPI.drawString(sexstring[5], x, y + pos, 0, 1502486);
                        UtilAPI.drawString("", x + BasePaint.getStringWidth(sexstring[5]), y + pos,
                                0, 16737095);
                    } else if (i == 1) {
                        BasePaint.setColor(15591958);
                        BasePaint.drawStrRect(SentenceExtraction.getSentenceByTitle(1579, "re_\u5bc6\u4fdd\u8d44\u6599",
                                new String[][]{{"\u541b\u4e3b\u540d", ""}, {"\u5bc6\u7801", passWordnew}})
                                , x, pos + y, x, y + 2, createPos[2], createPos[3] - 6, 0);
                    } else {
                        BasePaint.setColor(15591958);
                        String str = SentenceExtraction.getSentenceByTitle(1581, "di_\u8bf7\u8bbe\u89d2\u8272", null);
                        // The VN layout starts the prompt three font heights down instead of two.
                        if (!isVN()) {
                            BasePaint.drawStrRect(str, x, pos + y + UIHandler.FontH * 2, x, y + 2, createPos[2]
                                    , createPos[3] + 6, 0);
                        } else {
                            BasePaint.drawStrRect(str, x, pos + y + UIHandler.FontH * 3, x, y + 2, createPos[2],
                                    createPos[3] + 6, 0);
                        }
                    }
                } else if (i == 0) {
                    UtilAPI.drawString(sexstring[5], x, y + pos, 0, 1502486);
                    UtilAPI.drawString("", x + BasePaint.getStringWidth(sexstring[5]), y + pos, 0, 16737095);
                } else if (i == 1) {
                    BasePaint.setColor(15591958);
                    BasePaint.drawStrRect(SentenceExtraction.getSentenceByTitle(1581, "di_\u8bf7\u8bbe\u89d2\u8272", null)
                            , x, pos + y, x, y + 2 + 4, createPos[2], createPos[3] + 6, 0);
                }
            }
            // Restore the clip saved before the list so later drawing is not confined to it.
            BasePaint.setClip(clipInfo[0], clipInfo[1], clipInfo[2], clipInfo[3]);
        }
    }

    static void drawCreateRoleMain() {
        // In any state but 1, the role screen is drawn under a translucent layer when isDrawAlph
        // is set.
        if (isDrawAlph && Cstatus != 1) {
            drawCreateRole();
            BasePaint.fillAlphaRect(0, 60, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        String str = "";
        // State 1 is the plain role screen. State 5 shows only the tip, and state 6 shows the role
        // screen with load progress.
        if (Cstatus == 1) {
            drawCreateRole();
        } else if (Cstatus == 5) {
            UtilAPI.drawComTip();
        } else if (Cstatus == 6) {
            drawCreateRole();
            String loadState = BaseExt.getResLoadState("sc/fiefScene.sc");
            // The load state is read as a comma-separated string whose second field is the
            // percent, so "x,45" shows 45%. A null state counts as 100.
            int per = loadState != null ? BaseUtil.intValue(ExtAPI.split(loadState, ",")[1]) : 100;
            str = SentenceExtraction.getSentenceByTitle(253, "di_\u8054\u7f51\u8f7d\u5165\u4e2d", null) + "     "
                    + per + "%";
            UtilAPI.setTipString(str);
            UtilAPI.drawComTip();
        }
        // Drawn last so an active tip sits above whichever state was painted.
        if (UtilAPI.isTip) {
            BasePaint.fillAlphaRect(0, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            UtilAPI.drawComTip();
        }
    }

    // Draws the images leftwards (in reverse) and rightwards from xPos, then repeats the strip once more to the right.
    public static void drawEachBak(int xPos, int yPos, short[] id) {
        // The left pass draws an image whenever its right edge, xPos, is still on screen, so the
        // leftmost piece may be partly off screen.
        int startx = xPos;
        for (int i = 0; i < id.length * 2; i++) {
            if (i < id.length) {
                int w = BaseRes.getResWidth(id[(id.length - 1 - i)], 0);
                if ((xPos >= 0) && (xPos - w < UIHandler.SCREEN_W)) {
                    BaseRes.drawPng(id[(id.length - 1 - i)], xPos - w, yPos, 0);
                }
                xPos -= w;
            } else {
                // The right pass starts again from the original x, not from where the left pass
                // ended.
                if (i == id.length) {
                    xPos = startx;
                }
                int w = BaseRes.getResWidth(id[(i - id.length)], 0);
                if ((xPos < UIHandler.SCREEN_W) && (xPos + w >= 0)) {
                    BaseRes.drawPng(id[(i - id.length)], xPos, yPos, 0);
                }
                xPos += w;
            }
        }
        // This extra pass repeats the strip from its start only until the screen's right edge is
        // reached. Widths 100 and 50 from x 120 end the right pass at 270, and the repeat
        // continues from there.
        int i = 0;
        while ((i < id.length) && (xPos < UIHandler.SCREEN_W)) {
            int w = BaseRes.getResWidth(id[i], 0);
            if ((xPos < UIHandler.SCREEN_W) && (xPos + w >= 0)) {
                BaseRes.drawPng(id[i], xPos, yPos, 0);
            }
            xPos += w;
            i++;
        }
    }

    /**
     * Each frame reads both input fields. A non-empty value replaces the stored one, and an empty
     * read keeps what was stored, so an emptied widget does not clear the field.
     */
    public static void drawFCMMain() {
        String tmpstr = "";
        tmpstr = BaseInput.getText("FCMNameinput");
        if (!tmpstr.equals("")) {
            inputFCMStr[0] = tmpstr;
        }
        tmpstr = BaseInput.getText("FCMIdinput");
        if (!tmpstr.equals("")) {
            inputFCMStr[1] = tmpstr;
        }
        // On platform 3, input opens through showText for whichever field is selected, seeded with
        // the stored value. The name field is given 1 and 20 and the ID field 18 and 18 for the
        // same arguments.
        if (BaseExt.getCurPatForm() == 3) {
            inputFCMStr[0] = BaseInput.getText("FCMNameinput", inputFCMStr[0]);
            inputFCMStr[1] = BaseInput.getText("FCMIdinput", inputFCMStr[1]);
            byte selectindex = CommandList.getSelectIdx(commonlistFCMMain);
            if (selectindex == 0) {
                BaseInput.showText(1, "FCMNameinput", SentenceExtraction.getSentenceByTitle(1575, "di_\u59d3\u540d"
                        , null), inputFCMStr[0], 0, 1, 20, 0, false);
            } else if (selectindex == 1) {
                BaseInput.showText(1, "FCMIdinput", SentenceExtraction.getSentenceByTitle(1578, "di_\u8eab\u4efd\u8bc1"
                        , null), inputFCMStr[1], 0, 18, 18, 3, false);
            }
        }
        String[] cbName = new String[]{"FCMName", "FCMId", "sureFCM", "returnFCM"};
        UtilAPI.drawBox(4, FCMMainBox[0], FCMMainBox[1], FCMMainBox[2], FCMMainBox[3]);
        UtilAPI.drawBox(5, FCMMainBox[0] + 2, FCMMainBox[1] + 2, FCMMainBox[2] - 4,
                FCMMainBox[3] - 4 - UIHandler.BH);
        BasePaint.drawStringRect(FCMMainTipMessage, FCMMainBox[0] + 10, FCMMainBox[1] + UIHandler.FontH,
                FCMMainBox[0] + 10, FCMMainBox[1] + UIHandler.FontH, FCMMainBox[2] - 10, FCMMainBox[3]);
        CommandList.draw(commonlistFCMMain, true, false);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1574, "di_\u59d3", null), FCMMainBox[0] + 10,
                CommandList.getGroupCmdPosY(commonlistFCMMain, cbName[0]), 0, UIHandler.SysFontColor[0]);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1584, "di_\u540d", null) + "：",
                FCMMainBox[0] + 10 + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1575,
                        "di_\u59d3\u540d", null)), CommandList.getGroupCmdPosY(commonlistFCMMain, cbName[0]), 0, UIHandler.SysFontColor[0]);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1578, "di_\u8eab\u4efd\u8bc1", null) + "：",
                FCMMainBox[0] + 10, CommandList.getGroupCmdPosY(commonlistFCMMain, cbName[1]), 0, UIHandler.SysFontColor[0]);
        BasePaint.drawLine(CommandList.getGroupCmdPosX(commonlistFCMMain, cbName[0]),
                CommandList.getGroupCmdPosY(commonlistFCMMain, cbName[0]) + UIHandler.FontH - 2,
                CommandList.getGroupCmdPosX(commonlistFCMMain, cbName[0]) + FCMinput_w,
                CommandList.getGroupCmdPosY(commonlistFCMMain, cbName[0]) + UIHandler.FontH - 2);
        BasePaint.drawLine(CommandList.getGroupCmdPosX(commonlistFCMMain, cbName[1]),
                CommandList.getGroupCmdPosY(commonlistFCMMain, cbName[1]) + UIHandler.FontH - 2,
                CommandList.getGroupCmdPosX(commonlistFCMMain, cbName[1]) + FCMinput_w,
                CommandList.getGroupCmdPosY(commonlistFCMMain, cbName[1]) + UIHandler.FontH - 2);
        // Frame counter for the caret blink: it shows while count % 40 < 20, which is 20 frames on
        // and 20 off.
        inputCount = inputCount + 1;
        if (((CommandList.getSelectIdx(commonlistFCMMain) == 0) || (CommandList.getSelectIdx(commonlistFCMMain) == 1))
                && (inputCount % 40 < 20)) {
            // The reset is only checked during the visible half, so it first happens at 320 (320 %
            // 40 = 0), not at 301.
            if (inputCount > 300) {
                inputCount = 0;
            }
            // The selection index here is 0 or 1, and it picks both the field position and the
            // text whose width places the caret.
            byte selectindex = CommandList.getSelectIdx(commonlistFCMMain);
            BasePaint.drawString("|", CommandList.getGroupCmdPosX(commonlistFCMMain, cbName[selectindex])
                            + BasePaint.getStringWidth(inputFCMStr[selectindex]),
                    CommandList.getGroupCmdPosY(commonlistFCMMain, cbName[selectindex]), 0);
        }
        UtilAPI.drawString(inputFCMStr[0], CommandList.getGroupCmdPosX(commonlistFCMMain, cbName[0]),
                CommandList.getGroupCmdPosY(commonlistFCMMain, cbName[0]), 0, UIHandler.SysFontColor[0]);
        UtilAPI.drawString(inputFCMStr[1], CommandList.getGroupCmdPosX(commonlistFCMMain, cbName[1]),
                CommandList.getGroupCmdPosY(commonlistFCMMain, cbName[1]), 0, UIHandler.SysFontColor[0]);
    }

    static void drawGameSetMain() {
        // Only the two known states draw anything; any other GSetStatus draws nothing.
        if (GSetStatus == GSetStatus_Main) {
            drawSet();
        } else if (GSetStatus == GSetStatus_Drenation) {
            UIHandler.drawNewIllu();
        }
    }

    static void drawHelp() {
        // Overwrites the class-load defaults of 360x240 with the size of 8505, re-centred on
        // screen. Later draws that use these fields get the help panel's box.
        newLoginCommon_W = BaseRes.getResWidth(8505, 0);
        newLoginCommon_H = BaseRes.getResHeight(8505, 0);
        newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
        newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;

        BaseRes.drawPng(8505, HelpBox[0], HelpBox[1], 0);
        // Both close-button images are placed using the width of 10352, so the two must be the
        // same width.
        BaseRes.drawPng(runCloseButton() >= 0 ? 10352 : 10266, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);

        int resWidth = BaseRes.getResWidth(10174, 0);
        int resHeight = BaseRes.getResHeight(10174, 0);
        // Splits the free width into n + 1 equal gaps, so gaps sit before, between and after the
        // buttons. For example, width 500, 3 buttons of 100 gives (500 - 300) / 4 = 50. HelpBox is
        // read as x, y, width, height.
        cmd_wspace = (HelpBox[2] - Help_function_listName.length * resWidth) / (Help_function_listName.length + 1);
        cmdsx = HelpBox[0] + cmd_wspace;
        cmd_hspace = (HelpBox[3] - resHeight) / 2;
        cmdsy = HelpBox[1] + cmd_hspace;
        int picHeight = BaseRes.getResHeight(Help_function_picRes[0], 0);
        // Half the width difference between 10174 and 10173, used to inset the picture. For
        // example, (120 - 100) / 2 = 10.
        int picOffset = (BaseRes.getResWidth(10174, 0) - BaseRes.getResWidth(10173, 0)) / 2;
        int gap = (BaseRes.getResHeight(10174, 0) - picHeight - picOffset - BaseRes.getResHeight(Help_function_listRes[0], 0)) / 2;
        int selectIdx = valneRen.gameHD.comUI.CommandList.getSelectIdx();
        String selectCmdListName = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
        // The highlight shows only while "NewHelpCmd" is the active command list. Otherwise -1
        // matches no index and no box is drawn.
        if (selectCmdListName == null || !selectCmdListName.equals("NewHelpCmd")) {
            selectIdx = -1;
        }
        // Help_function_picRes and Help_function_listRes must hold at least as many entries as
        // Help_function_listName.
        for (int idx = 0; idx < Help_function_listName.length; idx++) {
            BaseRes.drawPng(10174, cmdsx + idx * resWidth + cmd_wspace * idx, cmdsy, 0);
            BaseRes.drawPng(Help_function_picRes[idx], cmdsx + idx * resWidth + cmd_wspace * idx + picOffset, cmdsy + picOffset + 0, 0);
            BaseRes.drawPng(Help_function_listRes[idx], cmdsx + idx * resWidth + cmd_wspace * idx + (resWidth - BaseRes.getResWidth(Help_function_listRes[idx], 0)) / 2, cmdsy + picOffset + picHeight + gap + 0 - 10, 0);
            if (selectIdx == idx) {
                // (cmd_wspace + resWidth) * selectIdx matches the x used for that button in the
                // loop. The box reaches 3 px past each side, hence + 6.
                UtilAPI.drawBox(3, cmdsx + (cmd_wspace + resWidth) * selectIdx - 3, cmdsy - 3, resWidth + 6, resHeight + 6);
            }
        }
    }

    static void drawLogin() {
        BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
        BaseRes.drawPng(10497, newLoginCommon_X + comLine_W, newLoginCommon_Y + loginRoleInfoscrollH + LoginLineSpace, 0);

        String greeting = SentenceExtraction.getSentenceByTitle(2138, "di_您好", null);
        int textX = newLoginCommon_X + comLine_W + 5;
        int textY = newLoginCommon_Y + LoginLineSpace + LoginRoleInfoBox_H + 5;
        int headRes = (int)roleHead;
        int exitGroupIdx = UtilAPI.getExitGroupIdx((int)roleHead, ALL_BIGHEADICON);
        if (exitGroupIdx != -1) {
            headRes = ALL_NEWBIGHEADICON[exitGroupIdx];
        }
        int resWidth = BaseRes.getResWidth(headRes, 0);
        int resHeight = BaseRes.getResHeight(headRes, 0);
        int headX = newLoginCommon_X + comLine_W + 27;
        int headY = newLoginCommon_Y + loginRoleInfoscrollH + LoginLineSpace + 22;
        int headDrawY = headY + (LoginRoleInfoBox_H - resHeight) / 4;
        BaseRes.drawPng(8228, headX, headDrawY, 0);
        // Replacement heads sit 5 px higher than the computed spot, all other heads 10 px lower.
        if (exitGroupIdx != -1) {
            headDrawY -= 5;
            BaseRes.drawPng(headRes, headX + 10, headDrawY, 0);
        } else {
            headDrawY += 10;
            BaseRes.drawPng(headRes, headX + 10, headDrawY, 0);
        }

        String[][] labelTexts = new String[][]{{SentenceExtraction.getSentenceByTitle(1582, "di_君", null), SentenceExtraction.getSentenceByTitle(1583, "di_主", null), SentenceExtraction.getSentenceByTitle(1584, "di_名", null)}, {SentenceExtraction.getSentenceByTitle(1585, "di_等", null), "", SentenceExtraction.getSentenceByTitle(1586, "di_级", null)}, {SentenceExtraction.getSentenceByTitle(1589, "di_国", null), "", SentenceExtraction.getSentenceByTitle(1590, "di_家", null)}, {SentenceExtraction.getSentenceByTitle(1587, "di_区", null), "", SentenceExtraction.getSentenceByTitle(1588, "di_服", null)}};
        short[] iconRes = {8531, 8659, 8529, 8535};
        // Order must match iconRes: name, level, country, partition. An empty country name shows
        // the "none" title.
        String[] valueTexts = new String[]{roleName, Rolelevel + SentenceExtraction.getSentenceByTitle(1586, "di_级", null), CountryName.equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) : CountryName, partition_choosed_name};
        int rowY = newLoginCommon_Y + loginRoleInfoscrollH + LoginLineSpace + 20;
        BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null));

        int idx;
        for(idx = 0; idx < labelTexts.length; ++idx) {
        }

        for(idx = 0; idx < iconRes.length; ++idx) {
            int rowX = newLoginCommon_X + comLine_W + 20 + resWidth + 50;
            if (idx > 1) {
                rowX += 3;
            }

            BaseRes.drawPng(iconRes[idx], rowX, rowY, 0);
            int valueX = rowX + (BaseRes.getResWidth(iconRes[idx], 0) + 5);
            UtilAPI.drawTitle(33, valueX, rowY - 4, 240, -1);
            int itemX = valueX + 10;
            int colEnd = newLoginCommon_X + newLoginCommon_W - comLine_W - itemX;
            // Values wider than 220 px go to RollField. The key carries the row index so each row
            // has its own entry.
            if (BasePaint.getStringWidth(valueTexts[idx]) > 220) {
                RollField.draw("rolestatevalue" + idx, valueTexts[idx], itemX, rowY + (BaseRes.getResHeight(iconRes[idx], 0) - UIHandler.FontH) / 2, 220, true, 16753920);
            } else {
                UtilAPI.drawString(valueTexts[idx], itemX, rowY + (BaseRes.getResHeight(iconRes[idx], 0) - UIHandler.FontH) / 2, 0, 16753920);
            }

            // Step by icon height plus a quarter of the box space the four icons leave over. For
            // example, box height 160 and icon height 30 give 30 + (160 - 120) / 4 = 40.
            rowY += BaseRes.getResHeight(iconRes[idx], 0) + (LoginRoleInfoBox_H - BaseRes.getResHeight(iconRes[idx], 0) * 4) / 4;
        }

        CommandList.draw(comlistLogin, true, false);
        // When AutoCroll returns 3, the start time is set 5000 ms past now.
        if (ItemList.AutoCroll(LoginItemList, 50L, LoginStartTime) == 3) {
            LoginStartTime = PageMain.getCurTime() + 5000L;
        }

        if (ItemList.getItemNum(LoginItemList) <= 0) {
            UtilAPI.drawString("", LoginPos[0] + 5, LoginPos[1] + 10, 0, UIHandler.SysFontColor[0]);
        } else {
            // The previous clip is saved here and restored after the list, so later drawing is not
            // confined to the list area.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(LoginPos[0], LoginPos[1], LoginPos[2] - 20, LoginPos[3] - 2);
            short scrollY = ItemList.getPosInfo(LoginItemList)[4];
            // Per-line height is the list's total height divided by the item count, minus 3; for
            // example, 300 / 6 - 3 = 47. The count is above zero here because the empty case is
            // handled above.
            int lineSpacing = ItemList.getPosInfo(LoginItemList)[5] / ItemList.getItemNum(LoginItemList) - 3;
            short itemX = LoginPos[0];
            int baseY = LoginPos[1];

            for(int itemIdx = 0; itemIdx < ItemList.getItemNum(LoginItemList); ++itemIdx) {
                int itemY = ItemList.getItemPos(LoginItemList, itemIdx) - scrollY;
                // Only items overlapping the list area are drawn.
                if (itemY + lineSpacing > 0 && itemY <= LoginPos[1] + LoginPos[3]) {
                    // With exactly two items, baseY grows by three line spacings before each
                    // visible item is drawn, so the offset adds up across the loop.
                    if (ItemList.getItemNum(LoginItemList) == 2) {
                        baseY += lineSpacing * 3;
                    }

                    int[] colors = new int[]{1502486, 15591958, 16737095, 4772300};
                    // Row layout: with a bind tip, rows are greeting, tip, last login, heading,
                    // then announcements from title index itemIdx - 4. Without it, every row after
                    // the greeting moves up one.
                    if (itemIdx == 0) {
                        UtilAPI.drawString(greeting, itemX, baseY + itemY, 0, colors[0]);
                        UtilAPI.drawString("", BasePaint.getStringWidth(greeting) + itemX, baseY + itemY, 0, colors[2]);
                    } else if (isBingTip) {
                        if (itemIdx == 1) {
                            BasePaint.setColor(colors[0]);
                            BasePaint.drawStringRect(BingTip, itemX, baseY + itemY, itemX, baseY, LoginPos[2] - 5, LoginPos[3]);
                        } else if (itemIdx == 2) {
                            String lastLoginLabel = SentenceExtraction.getSentenceByTitle(1591, "di_上次登录", null);
                            UtilAPI.drawString(lastLoginLabel, itemX, baseY + itemY, 0, colors[0]);
                            UtilAPI.drawString(UtilAPI.getDataString(lastTime), BasePaint.getStringWidth(lastLoginLabel) + itemX, baseY + itemY, 0, colors[0]);
                        } else if (itemIdx == 3) {
                            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1592, "di_活动公告", null), itemX, baseY + itemY, 0, colors[1]);
                        }

                        if (annoice_title != null && annoice_title.length > 0 && itemIdx > 3) {
                            // When present, annoice_start and annoice_end must be at least as long
                            // as annoice_title. A null array leaves its side of "start---end"
                            // empty.
                            String DateStr = (annoice_start == null ? "" : annoice_start[itemIdx - 4]) + "---" + (annoice_end == null ? "" : annoice_end[itemIdx - 4]);
                            UtilAPI.drawString(annoice_title == null ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : itemIdx - 3 + "、" + annoice_title[itemIdx - 4], itemX, baseY + itemY, 0, colors[3]);
                            if (annoice_title != null) {
                                // The underline starts after the "n、" number prefix and spans only
                                // the title's width.
                                BasePaint.drawLine(BasePaint.getStringWidth(itemIdx - 3 + "、") + itemX, baseY + itemY + UIHandler.FontH, BasePaint.getStringWidth(annoice_title[itemIdx - 4]) + itemX + BasePaint.getStringWidth(itemIdx - 3 + "、"), baseY + itemY + UIHandler.FontH);
                            }
                        }
                    } else {
                        if (itemIdx == 1) {
                            String lastLoginLabel = SentenceExtraction.getSentenceByTitle(1591, "di_上次登录", null);
                            UtilAPI.drawString(lastLoginLabel, itemX, baseY + itemY, 0, colors[0]);
                            UtilAPI.drawString(UtilAPI.getDataString(lastTime), BasePaint.getStringWidth(lastLoginLabel) + itemX, baseY + itemY, 0, colors[0]);
                        } else if (itemIdx == 2) {
                            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1592, "di_活动公告", null), itemX, baseY + itemY, 0, colors[1]);
                        }

                        if (annoice_title != null && annoice_title.length > 0 && itemIdx > 2) {
                            UtilAPI.drawStokeText(annoice_title == null ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : itemIdx - 2 + "、" + annoice_title[itemIdx - 3], itemX, baseY + itemY, 13294598, 0, 0);
                            if (annoice_title != null) {
                                BasePaint.drawLine(BasePaint.getStringWidth(itemIdx - 2 + "、") + itemX, baseY + itemY + lineSpacing, BasePaint.getStringWidth(annoice_title[itemIdx - 3]) + itemX + BasePaint.getStringWidth(itemIdx - 2 + "、"), baseY + itemY + lineSpacing);
                            }
                        }
                    }
                }
            }

            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }

    }

    /**
     * Painter's order: solid fill, background, clouds, fires 4 and 5, fireballs, horses, soldiers,
     * foreground, edge strips, then fires 0 to 3 on top of everything.
     */
    static void drawLoginBak() {
        BasePaint.setColor(UIHandler.SysFontColor[0]);
        BasePaint.fillRect(0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
        drawEachBak(mapOffX1, Bak_background_Y[0], Bak_BACKGROUNDS);
        BaseRes.drawSprite(bak_yuns_spirite[0], 0);
        BaseRes.drawSprite(bak_yuns_spirite[1], 0);
        BaseRes.drawSprite(Bak_fire[4], 0);
        BaseRes.drawSprite(Bak_fire[5], 0);

        int idx;
        for(idx = 0; idx < Bak_fireball.length; ++idx) {
            BaseRes.drawSprite(Bak_fireball[idx], 0);
        }

        BaseRes.drawSprite(Bak_horse1, 0);
        BaseRes.drawSprite(Bak_horse2, 0);

        for(idx = 0; idx < Bak_soldier.length; ++idx) {
            BaseRes.drawSprite(Bak_soldier[idx], 0);
        }

        // The foreground's bottom edge is placed at Bak_background_Y[1], using the height of 5524
        // for every foreground entry.
        drawEachBak(mapOffX2, Bak_background_Y[1] - BaseRes.getResHeight(5524, 0), Bak_FOREGROUNDS);
        // Tiles 2975 across the gap above the background when the background starts below the top
        // edge. The x step is the tile width, which must be above zero for the loop to end.
        if (Bak_background_Y[0] > 0) {
            for(idx = 0; idx < UIHandler.SCREEN_W; idx += BaseRes.getResWidth(2975, 0)) {
                BaseRes.drawPng(2975, idx, Bak_background_Y[0] - BaseRes.getResHeight(2975, 0), 1);
            }
        }

        // Same strip tiled below the foreground when it ends above the screen bottom.
        if (Bak_background_Y[1] < UIHandler.SCREEN_H) {
            for(idx = 0; idx < UIHandler.SCREEN_W; idx += BaseRes.getResWidth(2975, 0)) {
                BaseRes.drawPng(2975, idx, Bak_background_Y[1], 0);
            }
        }

        BaseRes.drawSprite(Bak_fire[0], 0);
        BaseRes.drawSprite(Bak_fire[1], 0);
        BaseRes.drawSprite(Bak_fire[2], 0);
        BaseRes.drawSprite(Bak_fire[3], 0);
        // The version string is hidden only for the "FCM" second channel id.
        if (!Properties.getChannelSecondId().equals("FCM")) {
            String fullVersion = Properties.getFullVersion();
            BasePaint.setFont(0, UIHandler.comFontSize);
            BasePaint.setColor(12829635);
            BasePaint.drawString(fullVersion, UIHandler.SCREEN_W - BasePaint.getStringWidth(fullVersion) - 50, 5, 0);
        }

        // The advisory lines show only in STATUS 1 and for channels that pass every check here.
        if (!isVN() && !Properties.getChannelId().startsWith("FanTi") && !Properties.getChannelSecondId().startsWith("foreign") && !Properties.getChannelSecondId().startsWith("windowsPhone") && STATUS == 1) {
            BasePaint.setFont(0, UIHandler.comFontSize);
            BasePaint.setColor(16761125);
            int tipY = BaseUtil.getScreenH() - (BasePaint.getFontHeight() + 2) * 2 - 20;
            // On "msdk" channels the advisory is drawn 100 px higher.
            if (Properties.getChannelSecondId().startsWith("msdk")) {
                tipY = BaseUtil.getScreenH() - 100 - (BasePaint.getFontHeight() + 2) * 2 - 5;
            }

            int stringWidth = BasePaint.getStringWidth("抵制不良游戏 拒绝盗版游戏 注意自我保护 谨防受骗上当");
            int tipX = (BaseUtil.getScreenW() - stringWidth) / 2;
            BasePaint.drawString("抵制不良游戏 拒绝盗版游戏 注意自我保护 谨防受骗上当", tipX, tipY, 0);
            BasePaint.drawString("适度游戏益脑 沉迷游戏伤身 合理安排时间 享受健康生活", tipX, tipY + BasePaint.getFontHeight() + 2, 0);
            BasePaint.resetDefaultFont();
        }

    }

    static void drawLoginMain() {
        initChangeCommonVar(0, 0);
        // In any status outside 1, 2, 3, 4 and 11, or once when isDrawSemp is set, the login panel
        // is drawn underneath with a 60-alpha dark layer. The flag is cleared so it applies a
        // single frame.
        if (isDrawSemp || Lstatus != 1 && Lstatus != 4 && Lstatus != 2 && Lstatus != 11 && Lstatus != 3) {
            isDrawSemp = false;
            drawLogin();
            BasePaint.fillAlphaRect(0, 60, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }

        if (Lstatus == 1) {
            drawLogin();
        } else if (Lstatus == 2) {
            drawPassWordChange();
        } else if (Lstatus == 11) {
            drawPassWordRealname();
        } else if (Lstatus == 3) {
            drawChooseRole();
        } else if (Lstatus == 4) {
            UIHandler.drawNewIllu();
        } else if (Lstatus == 13) {
            Account.drawBinding();
        } else if (Lstatus == 14) {
            Account.drawUnbinding();
        } else if (Lstatus == 5) {
            UtilAPI.drawComTip();
        } else if (Lstatus == 6) {
            drawResourceUpdate();
        } else if (Lstatus == 7) {
            UtilAPI.drawComTip();
        } else if (Lstatus == 12) {
            UtilAPI.drawComTip();
        } else if (Lstatus == 8) {
            UtilAPI.drawComTip();
        } else if (Lstatus == 9) {
            drawActivityList(14, 14);
        } else if (Lstatus == 10) {
            drawAcnoiceDetailList();
        }

        if (UtilAPI.isTip) {
            BasePaint.fillAlphaRect(0, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            // A timeout tip is replaced by the retry sentence unless UcPay.isUCTip is set, in
            // which case the text stays the same.
            if (UtilAPI.getTipString().equals(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null))) {
                if (UcPay.isUCTip) {
                    UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null));
                } else {
                    UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(1619, "di_提示服异重试", null));
                }
            }

            UtilAPI.drawComTip();
        }

    }

    /**
     * Draws count strips of height h. The first band fades from alpha 14 down by 2, held at 0. The
     * second starts three text lines plus 2 px lower and rises from 0 by 2, held at 14. With count
     * 4 this gives 14, 12, 10, 8 and 0, 2, 4, 6.
     */
    static void drawLowToHightAlph(int x, int y, int w, int h, int count) {
        int alpha = 14;

        int idx;
        for(idx = 0; idx < count; ++idx) {
            if (alpha < 0) {
                alpha = 0;
            }

            BasePaint.fillAlphaRect(0, alpha, x, y + idx * h, w, h);
            alpha -= 2;
        }

        int startY = y + ((UIHandler.FontH + 3) * 3 + 2);
        int alpha2 = 0;

        for(idx = 0; idx < count; ++idx) {
            if (alpha2 >= 14) {
                alpha2 = 14;
            }

            BasePaint.fillAlphaRect(0, alpha2, x, startY + idx * h, w, h);
            alpha2 += 2;
        }

    }

    public static void drawMultiAcountBegin() {
        BaseRes.getResHeight(4466, 0);
        int iResW = BaseRes.getResWidth(4466, 0);

        UtilAPI.drawBox(13, newLoginCommon_X, newLoginCommon_Y, newLoginCommon_W, newLoginCommon_H);

        CommandList.draw(comlistBegin, true, false);
        //输入框的背景框
        int inputIconW = BaseRes.getResWidth(4420, 0);
        BaseRes.drawPng(4420, newLoginCommon_X + (newLoginCommon_W - inputW - inputIconW - 5) / 2, CommandList.getGroupCmdPosY(comlistBegin, "beginAccountInput") + 3, 0);
        BaseRes.drawPng(4416, newLoginCommon_X + (newLoginCommon_W - inputW - inputIconW - 5) / 2, CommandList.getGroupCmdPosY(comlistBegin, "beginpasswordInput") + 3, 0);
        BaseRes.drawPng(6303, CommandList.getGroupCmdPosX(comlistBegin, "beginAccountSuffix") - BaseRes.getResWidth(6303, 0), CommandList.getGroupCmdPosY(comlistBegin, "beginAccountSuffix") + (inputH - BaseRes.getResHeight(6303, 0)) / 2, 0);
        BasePaint.setColor(UIHandler.SysFontColor[0]);

        // The caret blinks on a shared frame counter: it shows while inputCount % 40 is 0..19 and
        // hides for the next 20 frames. The reset to 0 only runs in the visible phase, so it first
        // happens at 320. Zero is also a visible phase, so the blink rhythm holds.
        inputCount++;
        if ((CommandList.getSelectIdx(comlistBegin) == 0 || CommandList.getSelectIdx(comlistBegin) == 1)
                && inputCount % 40 < 20) {
            if (inputCount > 300)
                inputCount = 0;
            // In the password field the caret follows the fixed six-star mask, not the real
            // length. An empty password puts it at the field start.
            BasePaint.drawString("|", CommandList.getGroupCmdPosX(comlistBegin, "beginAccountInput") + 5
                    + BasePaint.getStringWidth(CommandList.getSelectIdx(comlistBegin) == 0 ? accountnew : passWordnew.length() == 0 ? "" : "******"), CommandList.getGroupCmdPosY(comlistBegin, CommandList.getSelectIdx(comlistBegin) == 0 ? "beginAccountInput" : "beginpasswordInput") + (BaseRes.getResHeight(4434, 0) - BasePaint.getFontHeight()) / 2, 0);
        }

        UtilAPI.drawString(accountnew, CommandList.getGroupCmdPosX(comlistBegin, "beginAccountInput") + 5, CommandList.getGroupCmdPosY(comlistBegin, "beginAccountInput") + (inputH - UIHandler.FontH) / 2, 0, UIHandler.SysFontColor[0]);
        // Any non-empty password is drawn as exactly six stars, so its length is not shown.
        UtilAPI.drawString(passWordnew.length() > 0 ? "******" : passWordnew, CommandList.getGroupCmdPosX(comlistBegin, "beginpasswordInput") + 5, CommandList.getGroupCmdPosY(comlistBegin, "beginpasswordInput") + (inputH - UIHandler.FontH) / 2, 0, UIHandler.SysFontColor[0]);
        UtilAPI.drawString(multi_select_name, CommandList.getGroupCmdPosX(comlistBegin, "beginAccountSuffix") + 5, CommandList.getGroupCmdPosY(comlistBegin, "beginAccountSuffix") + (inputH - UIHandler.FontH) / 2, 0, UIHandler.SysFontColor[0]);
        BaseRes.drawPng(4466, CommandList.getGroupCmdPosX(comlistBegin, "beginRemenberPassword"), CommandList.getGroupCmdPosY(comlistBegin, "beginRemenberPassword"), 0);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1555, "di_记住密码", null), CommandList.getGroupCmdPosX(comlistBegin, "beginRemenberPassword") + iResW + 3, CommandList.getGroupCmdPosY(comlistBegin, "beginRemenberPassword") - 2, 0, CommandList.getSelectIdx(comlistBegin) == 2 ? 0xff0000 : UIHandler.SysFontColor[0]);
        drawBeginCroll();
        // The checked image is drawn over the unchecked image at the same spot. It must come after
        // that image, or it would be hidden.
        if (isRememberPassword)
            BaseRes.drawPng(4465, CommandList.getGroupCmdPosX(comlistBegin, "beginRemenberPassword"), CommandList.getGroupCmdPosY(comlistBegin, "beginRemenberPassword"), 0);
        // pngs and group are parallel arrays indexed together. The -1 entries belong to the two
        // inputs and the checkbox, which are drawn above.
        short[] pngs = new short[]{
                -1,
                -1,
                -1,
                4398,     //"登    录",
                4412,     //"注    册",
                4410,     //"游    客",
                6077,    //设置按钮
                6079,    //忘记密码
                6078,         //"退    出"
        };
        String[] group = new String[]{
                "beginAccountInput",        //0
                "beginpasswordInput",
                "beginRemenberPassword",
                "beginlogin",
                "beginRegedit",
                "beginGuest",
                "beginSetting",
                "beginFindPassword",
                "beginQuitGame"
        };
        // Only the setting, find-password and quit buttons are drawn here, indices 6 to 8.
        for (int i = 6; i < 9; i++) {
            BaseRes.drawPng(pngs[i], CommandList.getGroupCmdPosX(comlistBegin, group[i]), CommandList.getGroupCmdPosY(comlistBegin, group[i]), 0);
        }
    }

    public static void drawMultiAcountList() {
        drawMultiAcountBegin();

        byte idx = CommandList.getSelectIdx("suffixlist");
        // The list box is 60 pixels shorter than multi_box[3].
        UtilAPI.drawBox(14, multi_box[0], multi_box[1], multi_box[2], multi_box[3] - 60);
        int x = multi_box[0] + 5;
        int y = multi_box[1] + 5;
        // multi_name must be set before this runs, and multi_suffix must be at least as long,
        // because both are indexed by i. Rows are 40 pixels apart, and each box is 35 pixels tall,
        // which leaves a 5-pixel gap.
        for (int i = 0; i < multi_name.length; i++) {
            UtilAPI.drawBox(15, x, y, multi_box[2] - 10, 35);
            if (idx == i)
                UtilAPI.drawBox(16, x, y, multi_box[2] - 10, 35);
            UtilAPI.drawStokeText(multi_name[i], x + (multi_box[2] - 10 - BasePaint.getStringWidth(multi_suffix[i])) / 2, y + (40 - UIHandler.FontH) / 2, UIHandler.SysFontColor[0], 0, 0);
            y += 40;
        }
    }

    static void drawPassWordChange() {
        // The shared panel geometry is reset to the background image size on every frame. Anything
        // drawn later with newLoginCommon_* uses these values.
        newLoginCommon_W = BaseRes.getResWidth(10455, 0);
        newLoginCommon_H = BaseRes.getResHeight(10455, 0);
        newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
        newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
        BaseRes.drawPng(10455, newLoginCommon_X, newLoginCommon_Y, 0);
        CommandList.draw(comlistPassWordChange, true, false);
        BaseRes.drawPng(10456, passWordBox[0] + 10, passWordBox[1] + PasseordChLineSpace, 0);
        String[] group = new String[]{
                "passwordUpdateInput1",  //0
                "passwordUpdateInput2",
                "passwordUpdateInput3",
                "passwordUpdateInput4",
                "passwordUpdateSure",
                "passwordUpdateRetrun"
        };
        short[] res = new short[]{
                10457,
                10458,
                10459,
                10460,
        };

        BaseRes.drawPng(10463, CommandList.getGroupCmdPosX(comlistPassWordChange, group[0]) - 10, CommandList.getGroupCmdPosY(comlistPassWordChange, group[0]), 0);
        BaseRes.drawPng(10463, CommandList.getGroupCmdPosX(comlistPassWordChange, group[1]) - 10, CommandList.getGroupCmdPosY(comlistPassWordChange, group[1]), 0);
        BaseRes.drawPng(10463, CommandList.getGroupCmdPosX(comlistPassWordChange, group[2]) - 10, CommandList.getGroupCmdPosY(comlistPassWordChange, group[2]), 0);
        BaseRes.drawPng(10463, CommandList.getGroupCmdPosX(comlistPassWordChange, group[3]) - 10, CommandList.getGroupCmdPosY(comlistPassWordChange, group[3]), 0);

        // The close button sits at the panel's top-right corner. Both of its images are placed
        // using the width of 10352.
        BaseRes.drawPng(runCloseButton() >= 0 ? 10352 : 10266, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);

        // res lines up with the first four group entries, one label per input row.
        for (int i = 0; i < res.length; i++) {
            BaseRes.drawPng(res[i], passWordBox[0], CommandList.getGroupCmdPosY(comlistPassWordChange, group[i]) + (inputH - BaseRes.getResHeight(res[i], 0)) / 2, 0);
        }

        inputCount++;
        // The caret is drawn only for the four input rows, so idx is a valid index into
        // passwordUpdateValue.
        if (CommandList.getSelectIdx(comlistPassWordChange) >= 0 && CommandList.getSelectIdx(comlistPassWordChange) < 4 && inputCount % 40 < 20) {
            if (inputCount > 300)
                inputCount = 0;
            byte idx = CommandList.getSelectIdx(comlistPassWordChange);
            // A non-empty value is masked with six stars. On platform 3 it is masked with one star
            // per character instead.
            String titleStr = !passwordUpdateValue[idx].equals("") ? "******" : passwordUpdateValue[idx];
            if (BaseExt.getCurPatForm() == 3) {
                titleStr = "";
                for (int i = 0; i < passwordUpdateValue[idx].length(); i++)
                    titleStr += "*";
            }
            // Row 0 is shown in plain text, so its caret is measured from the raw value. The other
            // rows measure from the mask. In both cases x is clamped to the field width minus 15,
            // the same width drawStringInLine gets below.
            switch (idx) {
                case 0:
                    int v = CommandList.getGroupCmdPosX(comlistPassWordChange, group[CommandList.getSelectIdx(comlistPassWordChange)]) - 5;
                    BasePaint.drawString("|", (BasePaint.getStringWidth(passwordUpdateValue[0]) > BaseRes.getResWidth(10463, 0) - 15 ? BaseRes.getResWidth(10463, 0) - 15 : BasePaint.getStringWidth(passwordUpdateValue[0])) + v, CommandList.getGroupCmdPosY(comlistPassWordChange, group[CommandList.getSelectIdx(comlistPassWordChange)]) + (BaseRes.getResHeight(4434, 0) - BasePaint.getFontHeight()) / 2 + 3, 0);
                    break;
                default:
                    v = CommandList.getGroupCmdPosX(comlistPassWordChange, group[CommandList.getSelectIdx(comlistPassWordChange)]) - 5;
                    BasePaint.drawString("|", (BasePaint.getStringWidth(titleStr) > BaseRes.getResWidth(10463, 0) - 15 ? BaseRes.getResWidth(10463, 0) - 15 : BasePaint.getStringWidth(titleStr)) + v, CommandList.getGroupCmdPosY(comlistPassWordChange, group[CommandList.getSelectIdx(comlistPassWordChange)]) + (BaseRes.getResHeight(4434, 0) - BasePaint.getFontHeight()) / 2 + 3, 0);
                    break;
            }
        }

        for (int i = 0; i < 4; i++) {
            // Row 0 is displayed unmasked, while rows 1 to 3 use the same masking rule as the
            // caret.
            String titleStr = i == 0 ? passwordUpdateValue[i] : !passwordUpdateValue[i].equals("") ? "******" : passwordUpdateValue[i];
            if (BaseExt.getCurPatForm() == 3) {
                titleStr = "";
                for (int j = 0; j < passwordUpdateValue[i].length(); j++)
                    titleStr += "*";
            }
            UtilAPI.drawStringInLine(titleStr, CommandList.getGroupCmdPosX(comlistPassWordChange, group[i]) - 5, CommandList.getGroupCmdPosY(comlistPassWordChange, group[i]) + (BaseRes.getResHeight(4434, 0) - BasePaint.getFontHeight()) / 2 + 5, BaseRes.getResWidth(10463, 0) - 15, UIHandler.SysFontColor[0]);
        }
    }
	static void drawPassWordRealname(){
		newLoginCommon_W =BaseRes.getResWidth(10455,0);
		newLoginCommon_H =BaseRes.getResHeight(10455,0);
		newLoginCommon_X =(BaseUtil.getScreenW()-newLoginCommon_W)/2;
		newLoginCommon_Y =(BaseUtil.getScreenH()-newLoginCommon_H)/2;
		BaseRes.drawPng (10455,newLoginCommon_X,newLoginCommon_Y,0);
		CommandList.draw(comlistRealName, true,false);
		BaseRes.drawPng (10653,passWordRealnameBox[0]+10,passWordRealnameBox[1]+passwordRNLineSpace, 0);
		String[] group=new String[]{
				"passwordRealnameInput1",  //0
				"passwordRealnameInput2",
				"passwordRealnameSure",
				"passwordRealnameRetrun"
		};
		short[] res=new short[]{
				10632,
				10633,
		};
		BaseRes.drawPng (10654,CommandList.getGroupCmdPosX(comlistRealName,group[0])-10,CommandList.getGroupCmdPosY(comlistRealName,group[0]),0);
		BaseRes.drawPng (10654,CommandList.getGroupCmdPosX(comlistRealName,group[1])-10,CommandList.getGroupCmdPosY(comlistRealName,group[1]),0);

		BaseRes.drawPng(runCloseButton() >= 0 ? 10352 : 10266, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);

		for(int i=0;i<res.length;i++){
			BaseRes.drawPng(res[i],passWordRealnameBox[0],CommandList.getGroupCmdPosY(comlistRealName,group[i])+(inputH-BaseRes.getResHeight(res[i],0))/2,0);
		}
		inputCount++;
		// Both real-name fields are shown in plain text. The caret is measured from the raw value
		// and clamped to the width of 10654 minus 15.
		if((CommandList.getSelectIdx(comlistRealName)==0) &&inputCount%40<20){
			if(inputCount>300)
				inputCount = 0;
			int v=CommandList.getGroupCmdPosX(comlistRealName,group[CommandList.getSelectIdx(comlistRealName)])-5;
			BasePaint.drawString("|",(BasePaint.getStringWidth(passwordRealnameValue[0])>BaseRes.getResWidth(10654,0)-15?BaseRes.getResWidth(10654,0)-15:BasePaint.getStringWidth(passwordRealnameValue[0]))+v,CommandList.getGroupCmdPosY(comlistRealName,group[CommandList.getSelectIdx(comlistRealName)])+(BaseRes.getResHeight(4434,0)-BasePaint.getFontHeight())/2+3,0);
		}
		else if((CommandList.getSelectIdx(comlistRealName)==1) &&inputCount%40<20){
			if(inputCount>300)
				inputCount = 0;
			int v=CommandList.getGroupCmdPosX(comlistRealName,group[CommandList.getSelectIdx(comlistRealName)])-5;
			BasePaint.drawString("|",(BasePaint.getStringWidth(passwordRealnameValue[1])>BaseRes.getResWidth(10654,0)-15?BaseRes.getResWidth(10654,0)-15:BasePaint.getStringWidth(passwordRealnameValue[1]))+v,CommandList.getGroupCmdPosY(comlistRealName,group[CommandList.getSelectIdx(comlistRealName)])+(BaseRes.getResHeight(4434,0)-BasePaint.getFontHeight())/2+3,0);
		}

		for(int i=0;i<2;i++){
			UtilAPI.drawStringInLine(passwordRealnameValue[i],CommandList.getGroupCmdPosX(comlistRealName,group[i])-5,CommandList.getGroupCmdPosY(comlistRealName,group[i])+(BaseRes.getResHeight(4434,0)-BasePaint.getFontHeight())/2+5,BaseRes.getResWidth(10654,0)-15,UIHandler.SysFontColor[0]);
		}
	}
	static void drawPasswordMain(){
		// Only status 1 draws anything here. Status 2 and every other value draw nothing.
		if(PStatus==1){
			drawPassWordChange();
		}
		else if(PStatus==2){
		}
	}

    static void drawPersonChange() {
        UtilAPI.drawComTip();
    }

    static void drawPersonChangeSMain() {
        if (isDrawSemp) {
            // First a darkening layer at alpha 60 covers the whole screen.
            BasePaint.fillAlphaRect(0, 60, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        if (PersonStatus == 1) {
            drawPersonChange();
        } else if (PersonStatus == 2) {
            UtilAPI.drawComTip();
        } else if (PersonStatus == 3) {
            UtilAPI.drawComTip();
        } else if (PersonStatus == 4) {
            UtilAPI.drawComTip();
        }
        // An active tip gets another layer at alpha 30 and is drawn last, so it sits above every
        // status screen.
        if (UtilAPI.isTip) {
            BasePaint.fillAlphaRect(0, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            UtilAPI.drawComTip();
        }
    }


    static void drawRegedit() {
        // Size and position are recomputed every frame from the background image. Real-name mode
        // takes the taller height of 10636 but keeps the width of 8505.
        newLoginCommon_W = BaseRes.getResWidth(8505, 0); //界面大小
        newLoginCommon_H = BaseRes.getResHeight(8505, 0);
        if (isRealName) {
            newLoginCommon_H = BaseRes.getResHeight(10636, 0);
        }
        newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2; //界面位置
        newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
        if (!isRealName) {
            BaseRes.drawPng(8505, newLoginCommon_X, newLoginCommon_Y, 0);
        } else {
            BaseRes.drawPng(10636, newLoginCommon_X, newLoginCommon_Y, 0);
        }
        int x = newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0); //关闭按钮
        int y = newLoginCommon_Y;
        // A negative result from runCloseButton() swaps in image 10266. The button sits flush with
        // the top-right corner.
        int res = (runCloseButton() < 0) ? 10266 : 10352;
        BaseRes.drawPng(res, x, y, 0);

        String[] comlistStr = new String[]{"regeditAccountInput", "regeditpasswordInput", "regeditpasswordagain", "regeditchoosebox", "regeditmoremsg", "regeditrealname", "regeditidnum","regediting", "regeditreturn", "regeditGuest", "regeditIntrodution"};

        CommandList.draw(comlistRegedit, true, false); //绘制组件
        BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[0]), CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[0]), 0);
        BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[1]), CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[1]), 0);
        BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[2]), CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[2]), 0);

        int indent = BaseRes.getResWidth(8655, 0); //注册文字宽度

        int realNameWidth = BaseRes.getResWidth(10632, 0); //注册文字宽度
        if (isRealName) {
            BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[5]) + 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[5]), 0);
            BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[6]) + 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[6]), 0);

            UtilAPI.drawStokeText("请填写下方实名认证信息！", newLoginCommon_X + (newLoginCommon_W - indent - inputW) / 2 - 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[5]) - 35, 0X84DFD6, 0X4D18, 0);
        }

        BaseRes.drawPng(8655, newLoginCommon_X + (newLoginCommon_W - indent - inputW) / 2 - 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[0]) + 3, 0);
        // In the GetIsVNORHG layout the password label starts 30 pixels further left than the
        // other labels.
        if (!GetIsVNORHG()) {
            BaseRes.drawPng(8652, newLoginCommon_X + (newLoginCommon_W - indent - inputW) / 2 - 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[1]) + 3, 0);
        } else {
            BaseRes.drawPng(8652, newLoginCommon_X + (newLoginCommon_W - indent - inputW) / 2 - 40, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[1]) + 3, 0);
        }
        BaseRes.drawPng(8657, newLoginCommon_X + (newLoginCommon_W - indent - inputW) / 2 - 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[2]) + 3, 0);

        if (isRealName) {
            BaseRes.drawPng(10632, newLoginCommon_X + (newLoginCommon_W - realNameWidth - inputW) / 2 - 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[5]) + 3, 0);
            BaseRes.drawPng(10633, newLoginCommon_X + (newLoginCommon_W - realNameWidth - inputW) / 2 - 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[6]) + 3, 0);
        }

        // The tip width leaves a 20-pixel margin on each side plus the close button's width.
        int rollLong = newLoginCommon_W - 40 - BaseRes.getResWidth(10352, 0);

        String strQ1 = RegeditTipStr + SentenceExtraction.getSentenceByTitle(2614, "di_避免玩家不必要的损失", null);

        //滚动条
        RollField.draw("regeditStrTip", strQ1, newLoginCommon_X + 20, newLoginCommon_Y + regeditSpace + 5, rollLong, BasePaint.getStringWidth(RegeditTipStr + SentenceExtraction.getSentenceByTitle(2614, "di_避免玩家不必要的损失", null)) > newLoginCommon_W - 40 - 8, 0XDEB887);


        BasePaint.setColor(UIHandler.SysFontColor[0]);
        // A result of 3 restarts the auto-scroll timing from now.
        int ShowPanel_index = InfoPanel.AutoCroll(infoPanelBegin, 2, startTime);
        if (ShowPanel_index == 3) {
            startTime = PageMain.getCurTime();
        }
        short[] kScreenInfo_Data = InfoPanel.getPosInfo(infoPanelBegin);
        int Panel_Y = kScreenInfo_Data[5];
        // The first y is moved up by element 5 of the panel's position data, so the login text
        // scrolls as the panel advances.
        BasePaint.drawStringRect(LoginInfo, newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[10]) + Small_BH + regeditSpace - Panel_Y, newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[10]) + Small_BH + regeditSpace, Big_BW, UIHandler.FontH * 4);

        String password = "";
        String apassword = "";
        // Outside platform 3, any non-empty password shows as exactly six asterisks, which hides
        // its length. An empty one stays empty.
        if (regeditPassword.length() > 0) {
            password = "******";
        } else {
            password = regeditPassword;
        }

        if (regeditagain.length() > 0) {
            apassword = "******";
        } else {
            apassword = regeditagain;
        }
        // On platform 3 the mask has one asterisk per character, so the cursor tracks the real
        // length.
        if (BaseExt.getCurPatForm() == 3) {
            password = "";
            apassword = "";
            for (int i = 0; i < regeditPassword.length(); i++) {
                password = password + "*";
            }
            for (int i = 0; i < regeditagain.length(); i++) {
                apassword = apassword + "*";
            }
        }
        //光标动画
        inputCount++;
        int iCursorStrIndex = 0;
        int xCursorStr = 0;
        // The cursor blinks on a 40-frame cycle: visible for counts 0..19, hidden for 20..39.
        if ((CommandList.getSelectIdx(comlistRegedit) == 0
                || CommandList.getSelectIdx(comlistRegedit) == 1
                || CommandList.getSelectIdx(comlistRegedit) == 2
                || CommandList.getSelectIdx(comlistRegedit) == 6 || CommandList.getSelectIdx(comlistRegedit) == 7 || CommandList.getSelectIdx(comlistRegedit) == 3) && inputCount % 40 < 20) {

            // The reset only runs in a visible phase (for example at 320), which keeps the counter
            // small and the blink continuous.
            if (inputCount > 300) {
                inputCount = 0;
            }

            for (int i = 0; i < 10; i++) {
                if (i == CommandList.getSelectIdx(comlistRegedit)) {
                    iCursorStrIndex = 0;
                    if (i == 1) {
                        iCursorStrIndex = BasePaint.getStringWidth(password);
                    } else if (i == 2) {
                        iCursorStrIndex = BasePaint.getStringWidth(apassword);
                    } else if (i == 0) {
                        iCursorStrIndex = BasePaint.getStringWidth(regeditAccount);
                    } else if (isRealName && i == 6) {
                        iCursorStrIndex = BasePaint.getStringWidth(regeditRealname);
                    } else if (isRealName && i == 7) {
                        iCursorStrIndex = BasePaint.getStringWidth(regeditIdnum);
                    }

                    // Selection indices skip 5, so 6 and 7 map to comlistStr[5] and comlistStr[6]
                    // (real name and ID number). The extra 10 pixels match the 10-pixel shift of
                    // those two boxes when they are drawn. Example: selection 7 uses
                    // comlistStr[6], at box x + 15.
                    xCursorStr = CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[i > 5 ? i - 1 : i]) + 5
                            + (i > 5 ? 10 : 0);
                    // The cursor is clamped to the same width limit (box width minus 15) that
                    // drawStringInLine uses for the text, so it never passes the clipped text.
                    if (iCursorStrIndex > BaseRes.getResWidth(8550, 0) - 15) {
                        iCursorStrIndex = BaseRes.getResWidth(8550, 0) - 15;
                    }
                    BasePaint.drawString("|", xCursorStr + iCursorStrIndex, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[i > 5 ? i - 1 : i]) + (BaseRes.getResHeight(4434, 0) - BasePaint.getFontHeight()) / 2 + 5, 0);
                }
            }
        }

        UtilAPI.drawStringInLine(regeditAccount, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[0]) + 5, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[0]) + (inputH - UIHandler.FontH) / 2, BaseRes.getResWidth(8550, 0) - 15, UIHandler.SysFontColor[0]);
        UtilAPI.drawString(password, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[1]) + 5, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[1]) + (inputH - UIHandler.FontH) / 2, 0, UIHandler.SysFontColor[0]);
        UtilAPI.drawString(apassword, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[2]) + 5, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[2]) + (inputH - UIHandler.FontH) / 2, 0, UIHandler.SysFontColor[0]);

        if (isRealName) {
            UtilAPI.drawStringInLine(regeditRealname, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[5]) + 15, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[5]) + (inputH - UIHandler.FontH) / 2, BaseRes.getResWidth(8550, 0) - 15, UIHandler.SysFontColor[0]);
            UtilAPI.drawStringInLine(regeditIdnum, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[6]) + 15, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[6]) + (inputH - UIHandler.FontH) / 2, BaseRes.getResWidth(8550, 0) - 15, UIHandler.SysFontColor[0]);
        }
        BaseRes.drawPng(8551, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[3]), CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[3]), 0);
        String strQ2 = SentenceExtraction.getSentenceByTitle(1376, "di_同意", null);
        String strQ3 = SentenceExtraction.getSentenceByTitle(1374, "di_用户协议", null);
        UtilAPI.drawString(strQ2, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[3]) + BaseRes.getResWidth(4466, 0) + 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[3]) + 5, 0, 0xff7f50);
        int nameX = CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[3]) + BaseRes.getResWidth(4466, 0) + 10;
        int nameY = CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[3]) + 5;
        // Selection index 4 is the user-agreement link. It turns red and is underlined one font
        // height below the text.
        UtilAPI.drawString(strQ3, nameX + BasePaint.getStringWidth(strQ2), nameY, 0, CommandList.getSelectIdx(comlistRegedit) == 4 ? 0XFF0000 : UIHandler.SysFontColor[0]);

        if (CommandList.getSelectIdx(comlistRegedit) == 4) {
            BasePaint.setColor(0XFF0000);
        } else {
            BasePaint.setColor(UIHandler.SysFontColor[0]);
        }
        BasePaint.drawLine(nameX + BasePaint.getStringWidth(strQ2), nameY + UIHandler.FontH, nameX + BasePaint.getStringWidth(strQ2) + BasePaint.getStringWidth(strQ3), nameY + UIHandler.FontH);

        // The tick is drawn over the checkbox only while the agreement is accepted.
        if (isAgreePro) {
            BaseRes.drawPng(8552, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[3]), CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[3]), 0);
        }
        drawRegeditCroll();

    }




    static void drawRegeditCroll() {
    }

    static void drawRegeditMain() {
        // For any screen other than 1, the registration form is drawn first and dimmed, so the
        // status screen below appears over it. This order must stay.
        if (isDrawAlph && (Rstatus != 1)) {
            drawRegedit();
            BasePaint.fillAlphaRect(0, 0X3c, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        if (Rstatus == 1) {
            drawRegedit();
        } else if (Rstatus == 2) {
            UIHandler.drawNewIllu();
        } else if (Rstatus == 4) {
            UIHandler.drawNewIllu();
        } else if (Rstatus == 5){
            drawUserTreaty();
        }
        else if (Rstatus == 6){
            drawMultiAcountList();
        }
        else if (Rstatus == 7){
            drawFCMMain();
        }

        // The tip and its dimming are drawn last so they cover every screen.
        if (UtilAPI.isTip) {
            BasePaint.fillAlphaRect(0, 0X1e, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            UtilAPI.drawComTip();
        }
    }

    static void drawResourceUpdate() {

        // isDrawButtom is cleared whenever this screen is drawn.
        if (isDrawButtom) {
            isDrawButtom = false;
        }

        UtilAPI.drawComTip(); //绘制文本框
    }


    static void drawSerViceChooseRole() {

        //绘制背景
        int yy = newLoginCommon_Y;
        int xx = newLoginCommon_X;

        BaseRes.drawPng(10406, xx, yy, 0);


        //2.draw titlePic

        BaseRes.drawPng(10468, (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2, (BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2, 0);

        BaseRes.drawPng(10545, (BaseUtil.getScreenW() - BaseRes.getResWidth(10471, 0)) / 2 , ((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 - newLoginCommon_Y - BaseRes.getResHeight(10471, 0)) / 2 + newLoginCommon_Y, 0);



        CommandList.draw(challengelistChoose, ChallengeMain_Idx == 1, false);


            int page_img_h = BaseRes.getResHeight(10251, 0);
            int page_img_w = BaseRes.getResWidth(10251, 0);

            // Despite its name this is a y coordinate: 10 pixels above the panel's bottom edge,
            // minus the arrow image's height.
            int px = newLoginCommon_Y + newLoginCommon_H - page_img_h - 10;
            // The page field is centered, and the left arrow sits one arrow width to its left.
            int cx = (BaseUtil.getScreenW() - rolePageInput_W) / 2 - page_img_w;
            int Bpy = px;

            // An arrow is highlighted only while a pointer is active and inside its rectangle. The
            // right arrow reuses the same images with draw flag 0 instead of 2.
            BaseRes.drawPng((BaseInput.getPointX() != -1 && valneRen.gameHD.UtilAPI.isPointStartInfield(pre_page_btn_role[0], pre_page_btn_role[1],
                    pre_page_btn_role[2], pre_page_btn_role[3])) ? 10251 : 10250, cx, Bpy, 2);
            BaseRes.drawPng(((BaseInput.getPointX() != -1 && valneRen.gameHD.UtilAPI.isPointStartInfield(
                    post_page_btn_role[0], post_page_btn_role[1], post_page_btn_role[2],
                    post_page_btn_role[3])) ? 10251 : 10250), (rolePageInput_W + cx + page_img_w), Bpy, 0);
            BaseRes.drawPng(10288, cx + page_img_w, Bpy, 0);
            // The right end cap is the left cap's image drawn with flag 2, aligned to the field's
            // right edge.
            BaseRes.drawPng(10288, (cx + page_img_w + rolePageInput_W) - BaseRes.getResWidth(10288, 0), Bpy, 2);
            BaseRes.drawPng(10289, cx + page_img_w + BaseRes.getResWidth(10288, 0), Bpy, 0);
            BaseRes.drawPng(10289, cx + page_img_w + BaseRes.getResWidth(10288, 0) + BaseRes.getResWidth(10289, 0), Bpy, 0);

            //绘制页码
            String str = roleCurPage + "/" + roleTotalPageNum;

            BasePaint.setFont(-1, UIHandler.comFontSize);
            BasePaint.drawString(str, cx + page_img_w + (rolePageInput_W - BasePaint.getStringWidth(str)) / 2, Bpy + (page_img_h - rolePageInput_H) / 2 + (rolePageInput_H - UIHandler.FontH) / 2, 0);

        BaseRes.drawPng(runCloseButton() < 0 ? 10266 : 10352, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);


        valneRen.gameHD.comUI.CommandList.draw(challengelistChoose);
        // Six roles per page. The array covers every global index up to the last role on this
        // page, and only this page's slots are filled. Example: page 2 with 4 roles gives length
        // 10 and fills 6..9, leaving 0..5 null.
        String[] roleIdx = new String[roleCurPageShowNum + (roleCurPage - 1) * 6];

        for (int i = 0; i < roleCurPageShowNum; i++) {
            // The page offset is appended as text, not added. Example: on page 2, i = 0 gives
            // "challengelistchooserole06", so this key must match how the role commands were
            // named.
            roleIdx[i + (roleCurPage - 1) * 6] = challengelistChoose + "role" + i + (roleCurPage - 1) * 6;

            int iposx = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(challengelistChoose, roleIdx[i + (roleCurPage - 1) * 6]);

            int iposy = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(challengelistChoose, roleIdx[i + (roleCurPage - 1) * 6]);

            int ibtnWidth = valneRen.gameHD.comUI.Command.getCmdWidth(roleIdx[i + (roleCurPage - 1) * 6]);
            int ibtnHeight = valneRen.gameHD.comUI.Command.getCmdHeight(roleIdx[i + (roleCurPage - 1) * 6]);

            // The list index is compared with the position on the page (i), not the global index.
            // The highlight shows only while ChallengeMain_Idx is 0.
            boolean isSelect = ItemList.getSelectIdx(challengelistChoose) == i && ChallengeMain_Idx == 0;

            if (isSelect) {
                UtilAPI.drawBox(16, iposx, iposy, ibtnWidth, ibtnHeight);
            }

            valneRen.gameHD.UtilAPI.drawBox(6, iposx, iposy, ibtnWidth, ibtnHeight);


            BasePaint.setColor(0XDBC7A0);


            // preC_head, preC_Name and preC_level are indexed globally. Each needs at least
            // (roleCurPage - 1) * 6 + roleCurPageShowNum entries.
            BaseRes.drawPng(preC_head[i + (roleCurPage - 1) * 6], iposx + BaseRes.getResWidth(preC_head[i + (roleCurPage - 1) * 6], 0) / 2 , iposy + (ibtnHeight-BaseRes.getResWidth(preC_head[i + (roleCurPage - 1) * 6], 0))/2, 0);

            // The name sits just above the box's vertical middle and the level just below it. Both
            // start at 1.5 head widths plus 20 pixels.
            BasePaint.drawString(preC_Name[i + (roleCurPage - 1) * 6], iposx + BaseRes.getResWidth(preC_head[i + (roleCurPage - 1) * 6], 0)*3/2 + 20, iposy + ibtnHeight / 2 - BasePaint.getFontHeight(), 0);
            BasePaint.drawString(preC_level[i + (roleCurPage - 1) * 6] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null), iposx + BaseRes.getResWidth(preC_head[i + (roleCurPage - 1) * 6], 0)*3/2 + 20, iposy + ibtnHeight / 2 , 0);
        }


    }



    /**
     * Only status 3 shows the resource update. Every other value, including unknown ones, shows
     * the service choice.
     */
    static void drawServiceMain() {

        if (Sstatus == 1) {
            drawChooseService();
        } else if (Sstatus == 2) {
            drawChooseService();
        } else if (Sstatus == 3) {
            drawResourceUpdate();
        } else {
            drawChooseService();
        }

        if (UtilAPI.isTip) {
            BasePaint.fillAlphaRect(0, 0X1e, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            UtilAPI.drawComTip();
        }
    }

    static void drawSet() {
        int w = BaseRes.getResWidth(10443, 0);
        int h = BaseRes.getResHeight(10443, 0);
        int levelW = BaseRes.getResWidth(10444, 0);
        int setDetialH = BaseRes.getResHeight(10444, 0);
        BaseRes.drawPng(10406, (BaseUtil.getScreenW() - newLoginCommon_W) / 2, (BaseUtil.getScreenH() - newLoginCommon_H) / 2, 0);
        BaseRes.drawPng(10407, (BaseUtil.getScreenW() - newSetBg2_W) / 2, (BaseUtil.getScreenH() - newSetBg2_H) / 2, 0);
        // Vertically centres this image in what is left after half the two panel heights; e.g.
        // screen 320, image 20, panels 240 and 200: ((320 - 20) - 220) / 2 = 40.
        BaseRes.drawPng(10443, (BaseUtil.getScreenW() - w) / 2, ((BaseUtil.getScreenH() - h) - (newLoginCommon_H + newSetBg2_H) / 2) / 2, 0);
        // The close button image depends only on whether runCloseButton() returns a negative
        // value.
        BaseRes.drawPng(runCloseButton() < 0 ? 10266 : 10352, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);
        CommandList.draw("gameset", true, false);
        short[] posInfo = ItemList.getPosInfo("gameset");
        ItemList.drawScroll("gameset", posInfo[0] + posInfo[2] - 20, posInfo[1] + 3, posInfo[3] - 5);
        // The caller's clip is saved here and restored after the loop so rows cut off by the list
        // bounds do not affect later drawing.
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(posInfo[0], posInfo[1], posInfo[2], posInfo[3]);
        int iLen = ItemList.getItemNum("gameset");
        for (int i = 0; i < iLen; i++) {
            // Even rows go in the left half and odd rows in the right half; the row's y is shifted
            // up by posInfo[4] so the list scrolls.
            BaseRes.drawPng(setName[i], posInfo[0] + (i % 2 == 1 ? posInfo[2] / 2 : 0) + 5, posInfo[1] + ItemList.getItemPos("gameset", i) - posInfo[4] + setDetialH / 2 - 5, 0);
            BaseRes.drawPng(10444, posInfo[0] + (i % 2 == 1 ? posInfo[2] / 2 : 0) + posInfo[2] / 2 - levelW - 20, posInfo[1] + ItemList.getItemPos("gameset", i) - posInfo[4] + setDetialH / 2 - 10, 0);
            // The current level Gameset[i] picks which image of row i is drawn, so it must stay a
            // valid index into GameSetStr[i].
            BaseRes.drawPng(GameSetStr[i][Gameset[i]], posInfo[0] + (i % 2 == 1 ? posInfo[2] / 2 : 0) + posInfo[2] / 2 - 20 - levelW / 2 - BaseRes.getResWidth(GameSetStr[i][Gameset[i]], 0) / 2, posInfo[1] + ItemList.getItemPos("gameset", i) - posInfo[4] + setDetialH / 2 - 5, 0);
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void drawTencentOpenPfNotice() {
        if (Lstatus == 9) {
            drawActivityList(4, 5);
        } else {
            UIHandler.drawIllu();
        }
    }

    public static void drawUserTreaty() {
        initChangeCommonVar(0, 0);
        BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
        BaseRes.drawPng(10468, (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2, (BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2, 0);
        BaseRes.drawPng(10556, (BaseUtil.getScreenW() - BaseRes.getResWidth(10467, 0)) / 2, newLoginCommon_Y + (((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 - newLoginCommon_Y) - BaseRes.getResHeight(10467, 0)) / 2, 0);
        BaseRes.drawPng(runCloseButton() < 0 ? 10266 : 10352, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);
        short[] posInfo = InfoPanel.getPosInfo("treatystr");
        int treatX = posInfo[0];
        int treatY = posInfo[1];
        short treatW = posInfo[2];
        int treatH = posInfo[3];
        short treatCurY = posInfo[5];
        UtilAPI.drawBox(5, treatX, treatY, 20 + treatW, treatH);
        // When drawScroll returns false, the text gets the 20 pixels that the scroll bar would
        // otherwise use.
        int treatTWidth = treatW + (InfoPanel.drawScroll("treatystr", treatX + treatW, treatY + 5, treatH - 10) ? 0 : 20);
        if (!treatyString.equals("")) {
            BasePaint.setColor(14403488);
            // The text start moves up by the scroll offset while the clip rectangle stays fixed,
            // so only the visible part shows.
            BasePaint.drawStringRect(treatyString, treatX + 5, treatY + 5 - treatCurY, treatX + 5, treatY + 5, treatTWidth - 10, treatH - 10);
        }
    }

    public static String getAccountLoginInfo(String session, String name, String areaName, String pwd, String channelId, String source, String data, String gameKey, int pageSize, int currentPage, int pageTarget, String target) {
        String passport = BaseUtil.urlEncode(name);
        String result = "common/area/list.action?";
        if (session != null && !session.equals("")) {
            result = "common/area/list.action?session=" + session + "&";
        }
        // Username and password are both left out when the encoded name is empty; the area suffix
        // is still added after the '@'.
        if (!passport.equals("")) {
            result += "username=" + passport;
        }
        if (areaName != null && !areaName.equals("")) {
            result += "@" + areaName;
        }
        if (!passport.equals("")) {
            result += "&password=" + pwd;
        }
        result += "&channelId=" + channelId;
        result += "&source=" + source;
        // Extra parameters get a leading '&' unless they already start with one; null adds
        // nothing.
        if (data != null) {
            result += ((!data.startsWith("&")) ? "&" + data : data);
        }
        result += "&gameKey=" + gameKey;
        result += "&pageSize=" + pageSize;
        result += "&currentPage=" + currentPage;
        // -1 means no page target, and the parameter is left out.
        if (pageTarget != -1) {
            result += "&pageTarget=" + pageTarget;
        }
        result += "&target=" + target;
        return result;
    }

    public static String getAccountLoginInfo(String session, String name, String areaName, String pwd, String channelId, String source, String data, String gameKey, String target) {
        String passport = BaseUtil.urlEncode(name);
        String result = "common/area/list.action?";
        if (session != null && !session.equals("")) {
            result = "common/area/list.action?session=" + session + "&";
        }
        result += "username=" + passport;
        if (areaName != null && !areaName.equals("")) {
            result += "@" + areaName;
        }
        // On platform 1 a fixed page size of 230 is added between the username and the password.
        if (BaseExt.getCurPatForm() == 1) {
            result += "&pageSize=230";
        }
        result += "&password=" + pwd;
        result += "&channelId=" + channelId;
        result += "&source=" + source;
        if (data != null) {
            result += ((!data.startsWith("&")) ? "&" + data : data);
        }
        result += "&gameKey=" + gameKey;
        result += "&target=" + target;
        return result;
    }

    public static String getAccountRegistInfo(String name, String pwd, String pwd2, String realName, String cardId, String channelId, String source, String data, String target, int quick) {
        String result = "system/user/register.action?username=" + name;
        result += "&password=" + pwd;
        result += "&repeatPassword=" + pwd2;

        result += "&channelId=" + channelId;
        if (isRealName) {
            // Real name and ID card are sent only together, and only when both are non-empty; the
            // real name is URL-encoded and the card ID is not.
            if (realName != null && !realName.equals("") && cardId != null && !cardId.equals("")) {
                result += "&realName=" + BaseUtil.urlEncode(realName);
                result += "&IdCard=" + cardId;
            }
        }
        result += "&source=" + source;
        result += "&quick=" + quick;
        if (data != null) {
            result += ((!data.startsWith("&")) ? "&" + data : data);
        }
        result += "&target=" + target;
        return result;
    }

    /**
     * Payload is the single country id as a long. The "data" stream is opened and closed within
     * this call.
     */
    public static byte[] getCountryChooseData(long countryId) {
        BaseIO.openDos("data");
        BaseIO.writeLong("data", countryId);
        byte[] data = BaseIO.dos2DataArray("data");
        BaseIO.closeDos("data");
        return data;
    }

    static byte getCountryChooseExport() {
        return countryChooseExport;
    }

    /**
     * The field order is name, sex, rII, country id, and the reader depends on it; rII is cut to
     * one byte, so values outside -128..127 change.
     */
    public static byte[] getCreateRoleChooseCountryData(String roleName, byte sex, int rII, long countryId) {
        BaseIO.openDos("data");
        BaseIO.writeUTF("data", roleName);
        BaseIO.writeByte("data", sex);
        BaseIO.writeByte("data", (byte)rII);
        BaseIO.writeLong("data", countryId);
        byte[] data = BaseIO.dos2DataArray("data");
        BaseIO.closeDos("data");
        return data;
    }

    public static byte getExportAuthen() {
        return exportAuthen;
    }

    static byte[] getGameLoginData() {
        BaseIO.openDos("gameLogin");
        // The login payload is always the single long -1.
        BaseIO.writeLong("gameLogin", -1);
        byte[] data = BaseIO.dos2DataArray("gameLogin");
        BaseIO.closeDos("gameLogin");
        return data;
    }

    static byte getReqBaseInfoExport() {
        return reqBaseInfoExport;
    }

    static byte getServiceExport() {
        return ServiceExport;
    } 
    
    public static void gotoBeginNext(int mi) {
        switch (mi) {
            case 3:
            	// When account checking is off, the passport login is sent without any of the
            	// checks below.
            	if(isCheckAcc == true) {
    	        	// Both-empty is tested first so the user sees one combined message, not only
    	        	// the account one.
    	        	if (accountnew.equals("") && passWordnew.equals("")) {
    	                UtilAPI
    	                    .initComTip(SentenceExtraction.getSentenceByTitle(1470, "di_提示账密不空",
    	                        null));
    	            } else if (accountnew.equals("")) {
    	                UtilAPI
    	                    .initComTip(SentenceExtraction.getSentenceByTitle(1476, "di_提示账号不空",
    	                        null));
    	            } else if (passWordnew.equals("")) {
    	                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2131,
    	                    "di_密码不能为空", null));
    	            } else if (BaseUtil.isDigitalOrEn(accountnew)
    	                && BaseUtil.isDigitalOrEn(passWordnew)) {
    	                Chat.destroy();
    	                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1505,
    	                    "di_提示通行证登", null));
    	                // The tip lasts 30000 per passport URL plus one more; e.g. 2 URLs give
    	                // 90000.
    	                UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length + 1) * 30000);
    	                if (!Properties.getChannelSecondId().startsWith("zhangqu")) {
    	                	reqPassportLogin();
    	                } else {
    	                	// The lower-cased values are written back to the fields before the
    	                	// length checks, so the stored credentials change even when a check
    	                	// fails.
    	                	accountnew = accountnew.toLowerCase();
    	                	passWordnew = passWordnew.toLowerCase();
    	            		// Lengths from 6 to 20 inclusive pass; break leaves the whole switch
    	            		// so no request is sent.
    	            		if(accountnew.length() < 6 || accountnew.length() > 20) {
    	            			UtilAPI.initComTip("账号总字符数在6-20之间");
    	            			break;
    	            		}
    	            		if(passWordnew.length() < 6 || passWordnew.length() > 20) {
    	            			UtilAPI.initComTip("密码总字符数在6-20之间");
    	            			break;
    	            		}
    	                	ZhangQuIOS.reqLogin(accountnew, passWordnew);
    	                }
    	            } else {
    	                UtilAPI.initComTip("账号或者密码不符合规范！");
    	            }
            	} else {
            		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1505,
    	                    "di_提示通行证登", null));
                    UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length + 1) * 30000);
                    reqPassportLogin();
            	}
                break;
            case 4:
            	// On "jifengy" channels registration goes to GfanAPI and STATUS does not change.
            	if (Properties.getChannelId().startsWith("jifengy")) {
					GfanAPI.zhuce();
				} else {
					initRegeditMain();
	                STATUS = 2;
				}
                
                break;
            case 5:
            	if (Properties.getChannelId().equals("dangleY") || Properties.getChannelId().equals("jifengy") || Properties.getChannelId().equals("baiduy") || 
            		Properties.getChannelId().equals("zhihuiyun")) {
            		UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
            	} else if (LoginNew.isVN()) {
					UtilAPI.initComTip("Tạm thời chưa mở");
				} else {
					if(Properties.getChannelSecondId().startsWith("zhangqu")) {
						ZhangQuIOS.reqOneRegist();
	        		} else {
						// Visitor registration uses fixed credentials and quick = 1; the tip time
						// here is based on Properties.getPassportUrl(), not GameDef.PASSPORT_URLS.
						reqRegist("vistor4", "123456", "123456", "", "", 1);
		                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
		                    1368, "di_游客生成", null));
		                UtilAPI.setTipShowTime((Properties.getPassportUrl().length + 1) * 30000);
	        		}
				}
                break;
            case 7:
                STATUS = 10;
                initGameSetMain();
                break;
            case 8:
                // These two channel numbers make this item do nothing.
                if (Properties.getChannelNum().equals("0000500500")
                    || Properties.getChannelNum().equals("0170190001")) {
                    
                } else {
                    if (Properties.getChannelId().startsWith("XUCZB")) {
                        UcChannel.exitApp();
                    }else if (Properties.getChannelId().startsWith("dangleY")) {
                        DangleYNew.exit();
                    } else if(Properties.getChannelId().startsWith("lenovo")) {
                    	Lenovo.exit();
                    } else if(Properties.getChannelId().startsWith("youxitang")) {
                    	Youxitang.exit();
                    } else if (Properties.getChannelId().startsWith("Nine1") ||
                    	Properties.getChannelId().startsWith("duoku")) {
						Nine1.exit();
					} else {
	                    // Channels without their own exit show a confirm tip; Bstatus 5 marks that
	                    // this tip is open.
	                    isDrawAlph = true;
	                    Bstatus = 5;
	                    UtilAPI
	                        .initComBigTip(
	                            SentenceExtraction.getSentenceByTitle(1953, "di_提示退出游戏",
	                                null), 0);
	                    UtilAPI.setIsTip(false);
                    }
                }
                break;
            case -100:
            	// Runs a channel login only for the listed channel ids; any other channel does
            	// nothing.
            	if(Properties.getChannelId().equals("nine1IOS")) {
            		Nine1IOS.loginGame();
            	} else if(Properties.getChannelId().equals("XUCZB")) {
            		if(Properties.getChannelSecondId().equals("UCZBIOS") || Properties.getChannelSecondId().equals("UCDWSGIOS")) {
            			UcPay.updateUcInit();
            		}
            	} else if (Properties.getChannelSecondId().equals("appstoreUCZBIOS")) {
            		UcPay.updateUcInit();
            	} else if(Properties.getChannelSecondId().equals("TongbutuiIOS")) {
            		TongbutuiIOS.runLogin();
            	} else if(Properties.getChannelSecondId().equals("PPzhushouIOS")) {
            		PPZhuShouIOS.runLogin();
                }  else if(Properties.getChannelSecondId().equals("Xrenren")) {
                	Xrenren.runLogin();
                }  else if(Properties.getChannelSecondId().startsWith("facebookFlash") && Properties.getChannelId().equals("g139")) {
                	FacebookFlash.passLogin();
                }
                break;
        }
    }

    static void gotoCountryNext(int mi) {
        // Export 0 leads on to role creation and export 1 leads back to login; other values ignore
        // the input.
        if (getCountryChooseExport() == 0) {
            if (mi == 1) {
                initCreateRoleMain();
                STATUS = 3;
            } else if (mi == 0) {
                // The selected index is used for both CountryAll and alliance_CountryId, so the
                // two arrays must stay parallel and in the same order.
                setCreateRoleChooseCoun(CountryAll[LablePanel.getSelectIdx(lableCountryChoose)], alliance_CountryId[LablePanel.getSelectIdx(lableCountryChoose)]);
                initCreateRoleMain();
                STATUS = 3;
            }
        } else if (getCountryChooseExport() == 1) {
            if (mi == 1) {
                initLoginMain();
                STATUS = 4;
            } else if (mi == 0) {
                isDrawSemp = true;
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1612,
                    "di_联网选择加国", null));
                // selectCountryId must be set before chooseCountry() sends the request.
                selectCountryId = alliance_CountryId[LablePanel.getSelectIdx(lableCountryChoose)];
                chooseCountry();
            }
        }

    }

    static void gotoCreateNext(int mi) {
        if (mi == 7) {
            // Name length is counted in chars and must be 2 to 10 inclusive; the empty check comes
            // first so it gets its own message.
            if (RoleName.equals("")) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2107, "di_角色名不能空",
                    null)
                    + "!");
            } else if (RoleName.length() < 2) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2109, "di_角色名长度二",
                    null)
                    + "!");
            } else if (RoleName.length() > 10) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2108, "di_角色名长度十",
                    null)
                    + "!");
            } else {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1461,
                    "di_联网创建角色", null));
                // The request reads selectCountryId, so it is copied from CreateRoleId first.
                selectCountryId = CreateRoleId;
                reqCreateRoleJoinCountry();
            }
        } else if (mi == 6) {
        	// Going back clears the recent-registration flag.
        	if(isRecentRegedit) {
        		isRecentRegedit = false;
        	}
            initBeginMain();
            STATUS = 1;
            if(Properties.getChannelId().startsWith("pps")) {
            	PpsLoginFlow.switchAccount();
            }
        } else if (mi == 5) {
            STATUS = 5;
            setServiceExport((byte) 1);
            initServiceMain();
        }

    }

    static void gotoGameSet(int mi) {
        // Only item 0 (back to the start screen) is handled; other items are ignored.
        if (mi == 0) {
            STATUS = 1;
            initBeginMain();
        }
    }
	
	/**
	 * Dispatches a button code from the login screens. Code 0 returns to the start screen and lets
	 * the current channel log out or switch accounts.
	 */
	static void gotoLoginNext(int next) {
		if(next ==0) {
			STATUS = 1;
			initBeginMain();
			if(Properties.getChannelId().startsWith("pps")){
				PpsLoginFlow.switchAccount();
			}else if(Properties.getChannelId().startsWith("Nine1") || Properties.getChannelId().startsWith("duoku")) {
				Nine1.logout();
			}else if(Properties.getChannelId().startsWith("djgame")) {
				DjGame.changeAccount();
			}else if(Properties.getChannelId().startsWith("sogou")) {
				Sogou.changeAccount();
			}else if(Properties.getChannelId().startsWith("jifengy")){				
				Gfan.logout();
			}else if(Properties.getChannelId().startsWith("dangleY")) {
				DangleYNew.logout();
			}else if("zhihuiyun".equals(Properties.getChannelId())) {
				HuaweiLogin.clearCredentials();
			}
		}else if(next == 1) {
			// The match is case-sensitive, so "nine1IOS" is not caught by the "Nine1" prefix and
			// reaches its own branch below.
			if(Properties.getChannelId().startsWith("Nine1") || Properties.getChannelId().startsWith("duoku")) {
				Nine1API.pageIndex();
			}else if(Properties.getChannelId().equals("nine1IOS")) {
				Nine1API.OnPlatForm();
			}else{
				initPassWord();
			}
		}else if(next == 2) {
			STATUS = 5;
			setServiceExport((byte)0);
			initServiceMain();
		}else if(next == 3) {
			
		}else if(next == 4) {
			// State 1 means the chosen server is under maintenance and 2 means it is full. Either
			// way the tip starts with the server name and login is blocked.
			if(partition_choosed_state ==1) {
				UtilAPI.initComTip(partition_choosed_name+SentenceExtraction.getSentenceByTitle(1631, "di_提示区服维护", null));
			}else if(partition_choosed_state ==2) {
				UtilAPI.initComTip(partition_choosed_name+SentenceExtraction.getSentenceByTitle(1632, "di_提示区服人满", null));
			}else {
				LoginService();
			}
		}else if(next == 5) {
		}else if(next == 6) {
			STATUS = 7;
			initPasswordMain();
		}else if(next == 10) {
			STATUS = 7;
			initPassWordRealname();
		}else if(next == 7) {
			initLoginMain();
		}else if(next == 8) {
			if(partition_choosed_state ==1) {
				UtilAPI.initComTip(partition_choosed_name+SentenceExtraction.getSentenceByTitle(1631, "di_提示区服维护", null));
			}else if(partition_choosed_state ==2) {
				UtilAPI.initComTip(partition_choosed_name+SentenceExtraction.getSentenceByTitle(1632, "di_提示区服人满", null));
			}else {
				// An unchanged role name logs in directly. Any other choice selects the character
				// by roleId first.
				if(tempName.equals(roleName)) {
					LoginService();
				}else {
					Login.reqSelCharater(roleId);
				}
			}
		}
	}
	
	static void gotoPasswordNext(int next) {
		if(next == 4) {
			STATUS = 4;
			initPassWord();
		}
	}
	
	static void gotoRegeditNext(int next) {
		if(next == 4) {
			isDrawAlph = true;
			Rstatus = 5;
			initUserTreaty(Login.userTreaty);
		}else if(next == 5) {
			// Toggles the real-name section and rebuilds the form so it shows or hides.
			isRealName = isRealName ? false : true;
			initRegedit();
		}else if(next == 8) {
			if(!regeditAccount.equals("")){
				if(!regeditPassword.equals("")){
					if(!regeditagain.equals("")){
						if(BaseUtil.isDigitalOrEn(regeditPassword)&&BaseUtil.isDigitalOrEn(regeditagain)) {
							if(regeditPassword.equals(regeditagain)){
								// This is reached only when both passwords are non-empty, match
								// and hold only letters or digits, so under six characters is the
								// last length rule shared by all channels.
								if(regeditPassword.length()<6 || regeditagain.length()<6){
									RegeditTipStr = SentenceExtraction.getSentenceByTitle(1472, "di_提示密码6位", null);
									UtilAPI.initComTip(RegeditTipStr);
									return;
								}
								if(isAgreePro==false){
									RegeditTipStr = SentenceExtraction.getSentenceByTitle(1625, "di_提示未同条款", null);
									UtilAPI.initComTip(RegeditTipStr);
									return;
								}
								if(Login.isNeedRealName.equals("1")){
									if(!isRealName){
										RegeditTipStr = "请点击'更多信息'按钮，填写实名认证信息！";
										UtilAPI.initComTip(RegeditTipStr);
										return;
									}
								}
								// A real name is required when the server asks for real-name data,
								// or whenever an ID number was typed without one. The check at 145
								// is the mirror rule for the ID number.
								if((Login.isNeedRealName.equals("1") && regeditRealname.equals(""))||(!regeditIdnum.equals("") && regeditRealname.equals(""))){
									UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2590, "di_姓名不空", null));
									return;
								}
								if((Login.isNeedRealName.equals("1") && regeditIdnum.equals(""))||(!regeditRealname.equals("") && regeditIdnum.equals(""))){
									UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2591, "di_身份证不空", null));
									return;
								}
								if(!regeditRealname.equals("")){
									if(!checkName(regeditRealname) && !GetIsVNORHG()){
										UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2592, "di_真实姓名为中文", null));
										return;
									}
								}
								// A real name must be 2 to 14 characters, so a 15-character name
								// is rejected. GetIsVNORHG() lifts this rule and the format checks
								// around it.
								if(!regeditRealname.equals("") && (regeditRealname.length()<2 || regeditRealname.length()>=15)&& !GetIsVNORHG()){
									UtilAPI.initComTip("姓名输入错误");
									return;
								}
								if(!regeditIdnum.equals("")){
									if(!checkIdnum(regeditIdnum) && !GetIsVNORHG()){
										UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2567, "di_身份证错误", null));
										return;
									}
								}
								// Here the account and password are lowercased and stored back
								// before the request, and both must be 6 to 20 characters.
								if(Properties.getChannelSecondId().startsWith("zhangqu")) {
									if(regeditAccount.length()>=6 && regeditAccount.length()<=20){
										if(regeditPassword.length()>=6 && regeditPassword.length()<=20){
											regeditAccount = regeditAccount.toLowerCase();
											regeditPassword = regeditPassword.toLowerCase();
											ZhangQuIOS.reqRegist(regeditAccount, regeditPassword);
										}else{
											RegeditTipStr = "密码总字符数在6-20之间";
											UtilAPI.initComTip("密码总字符数在6-20之间");
										}
									}else{
										RegeditTipStr = "账号总字符数在6-20之间";
										UtilAPI.initComTip("账号总字符数在6-20之间");
									}
								}else if(Properties.getChannelSecondId().startsWith("baiduy")){
									if(regeditAccount.length()>=4 && regeditAccount.length()<=10){
										if(regeditPassword.length()>=6 && regeditPassword.length()<=16) {
											UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1458, "di_联网账号注册", null));
											reqRegist(regeditAccount, regeditPassword, regeditagain, "", "", 0);
										}else{
											RegeditTipStr = "密码总字符数在6-16之间";
											UtilAPI.initComTip("密码总字符数在6-16之间");
										}
									}else{
										RegeditTipStr = "账号总字符数在4-10之间";
										UtilAPI.initComTip("账号总字符数在4-10之间");
									}
									return;
								}
								else{
									// With real-name data entered, the details are shown for
									// confirmation and isSuccess is set instead of registering at
									// once.
									if(!regeditRealname.equals("")) {
										isSuccess = true;
										UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2570, "re_确认注册信息",
												new String[][]{
													{"姓名",regeditRealname},
													{"身份证",regeditIdnum},
												}),0);
										UtilAPI.setIsTip(true);
									}else{
										UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1458, "di_联网账号注册", null));
										reqRegist(regeditAccount, regeditPassword, regeditagain, "", "", 0);
									}
								}
							}else{
								RegeditTipStr = SentenceExtraction.getSentenceByTitle(2125, "di_两次输入的密码", null);
								UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2125, "di_两次输入的密码", null)+"!");
								return;
							}
						}else{
							RegeditTipStr = SentenceExtraction.getSentenceByTitle(1471, "di_提示账密不符", null);
							UtilAPI.initComTip(RegeditTipStr);
						}
					}else{
						RegeditTipStr = SentenceExtraction.getSentenceByTitle(1470, "di_提示账密不空", null);
						UtilAPI.initComTip(RegeditTipStr);
					}
				}else{
					RegeditTipStr = SentenceExtraction.getSentenceByTitle(1470, "di_提示账密不空", null);
					UtilAPI.initComTip(RegeditTipStr);
				}
			}else{
				RegeditTipStr = SentenceExtraction.getSentenceByTitle(1470, "di_提示账密不空", null);
				UtilAPI.initComTip(RegeditTipStr);
			}
		}else if(next == 9) {
			initBeginMain();
			STATUS = 1;
		}else if(next == 10) {
			//生成游客
			reqRegist("vistor4", "123456", "123456", "", "", 1);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1368, "di_游客生成", null));
			// The connect tip stays longer with more passport URLs. With 2 URLs it stays
			// (2+1)*30000 = 90000.
			UtilAPI.setTipShowTime((Properties.getPassportUrl().length+1)*30000); 
		}else if(next == 11) {
			Rstatus = 4;
			isDrawAlph = true;
			UIHandler.initNewIllu("随便随便啊随便随便啊随\n便随随便随便啊随便随随便随便啊随便随随便随便啊随便随随便随便啊随\n便随随便随便啊随便随随便随便啊随便随\n", 0);
		}
	}

	/**
	 * Dispatches on key from 0 to 4. Every path that reads the partition tables first remaps
	 * target_Idx into selectTYPE.
	 */
	static void gotoServiceNext(int key)
	{
		if (key == 0)
		{
			if (getServiceExport() == 0)
			{
				if (roleHead <= 0)
				{
					LoginNew.STATUS = 1;
					LoginNew.initBeginMain();

					// 账号退出
					if (Properties.getChannelId().startsWith("pps"))
					{
						PpsLoginFlow.switchAccount();
					}
					else if (Properties.getChannelId().startsWith("djgame"))
					{
						DjGame.changeAccount();
					}
					else if (Properties.getChannelId().startsWith("sogou"))
					{
						Sogou.changeAccount();
					}
				}
				else
				{
					LoginNew.STATUS = 4;
					LoginNew.initLoginMain();
				}
			}
			else if (getServiceExport() == 1)
			{
				LoginNew.STATUS = 3;
				LoginNew.initCreateRoleMain();
			}
			else if (getServiceExport() == 3)
			{
				LoginNew.STATUS = 1;
				LoginNew.initBeginMain();
			}
			else if (getServiceExport() == 4)
			{
				LoginNew.STATUS = 9;
				LoginNew.initChallengeMain();
			}
		}
		else if (key == 1)
		{
			if (getServiceExport() == 0)
			{
				// The remap turns target_Idx 0 into row 1. It turns 1 into row 0, or into row 2
				// when row 0 of targetId is empty. Any other value passes through unchanged. Each
				// copy of this block below must stay identical, or the branches will read
				// different rows.
				int selectTYPE = target_Idx;
				if (selectTYPE == 0)
				{
					selectTYPE = 1;
				}
				else if (selectTYPE == 1)
				{
					if (targetId[0].length <= 0)
					{
						selectTYPE = 2;
					}
					else
					{
						selectTYPE = 0;
					}
				}

				// Mode 2 always uses the first entry of row 0. Modes 0 and 1 index by the remapped
				// row and servicechoose.
				if (ChooseServiceMainIdx == 2)
				{
					setLoginChooseSer(targetName[0][0], servicechoose, selectTYPE, ChooseServiceMainIdx);
				}
				else if (ChooseServiceMainIdx == 0)
				{
					setLoginChooseSer(targetName[selectTYPE][servicechoose], servicechoose, selectTYPE, ChooseServiceMainIdx);
				}

			}
			else if (getServiceExport() == 1)
			{
				if (ChooseServiceMainIdx == 2)
				{
					// Mode 2 needs at least one entry in row 0, or [0][0] below would be out of
					// range. When it is empty, nothing is set, and the partition_choosed_* values
					// from an earlier choice are read below.
					if (targetKey != null && targetKey[0] != null && targetKey[0].length >= 1)
					{
						int selectTYPE = target_Idx;
						if (selectTYPE == 0)
						{
							selectTYPE = 1;
						}
						else if (selectTYPE == 1)
						{
							if (targetId[0].length <= 0)
							{
								selectTYPE = 2;
							}
							else
							{
								selectTYPE = 0;
							}
						}
						setAutoPartition(targetKey[0][0], targetId[0][0], targetName[0][0], 0, selectTYPE, ChooseServiceMainIdx, miniClientVersion[0][0], lastClientVersion[0][0],
								targetURL[0][0], resourceURL[0][0], resPaths[0][0], targetStatus[0][0], clientUpdateURL[0][0]);
						setLoginChooseSer(targetName[0][0], servicechoose, selectTYPE, ChooseServiceMainIdx);
					}
				}
				else if (ChooseServiceMainIdx == 0 || ChooseServiceMainIdx == 1)
				{

					int servIdx = servicechoose;
					// 上次选区
					int selectTYPE = target_Idx;
					if (selectTYPE == 0)
					{
						selectTYPE = 1;
					}
					else if (selectTYPE == 1)
					{
						if (targetId[0].length <= 0)
						{
							selectTYPE = 2;
						}
						else
						{
							selectTYPE = 0;
						}
					}
					// 选区
					setAutoPartition(targetKey[selectTYPE][servIdx], targetId[selectTYPE][servIdx], targetName[selectTYPE][servIdx], servIdx, selectTYPE, ChooseServiceMainIdx,
							miniClientVersion[selectTYPE][servIdx], lastClientVersion[selectTYPE][servIdx], targetURL[selectTYPE][servIdx], resourceURL[selectTYPE][servIdx], resPaths[selectTYPE][servIdx],
							targetStatus[selectTYPE][servIdx], clientUpdateURL[selectTYPE][servIdx]);
					setLoginChooseSer(targetName[selectTYPE][servIdx], servIdx, selectTYPE, ChooseServiceMainIdx);

				}

				// Reads partition_choosed_state after the setAutoPartition calls above, so it must
				// stay after them.
				if (partition_choosed_state == 0)
				{
					GameDef.setShiftServerHttpUrl(partition_choosed_url);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1465, "di_联网转服角色", null));
					reqShiftServerRole(partition_choosed_key);
				}
				else
				{
					// 请求中间件拿到信息
					int selectTYPE = target_Idx;
					if (selectTYPE == 0)
					{
						selectTYPE = 1;
					}
					else if (selectTYPE == 1)
					{
						if (targetId[0].length <= 0)
						{
							selectTYPE = 2;
						}
						else
						{
							selectTYPE = 0;
						}
					}
					// Status 2 blocks login as full and status 1 as maintenance. Only other values
					// go on to the login request.
					if (targetStatus[selectTYPE][servicechoose] == 2)
					{
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1639, "di_提示人满为患", null));
					}
					else if (targetStatus[selectTYPE][servicechoose] == 1)
					{
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1633, "di_提示区服维护1", null));
					}
					else
					{
						GameDef.setGameHttpUrl(partition_choosed_url);
						// 请求登录
						LoginNew.setReqBaseInfoExport((byte) 0);
						reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(),
								Properties.getChannelNum());
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息", null));
					}
				}

				// Runs after every mode-1 branch, including the ones that only show a tip.
				ServiceReSet();

			}
		}
		else if (key == 2)
		{
			LoginNew.STATUS = 1;
			LoginNew.initBeginMain();
		}

		else if (key == 3)
		{

			// Starts at -1, so it stays -1 only when mode 2 has no entries.
			byte partitionStatus = -1;
			String partitionUrl = "";
			String partitionKey = "";
			int selectTYPE = target_Idx;
			if (selectTYPE == 0)
			{
				selectTYPE = 1;
			}
			else if (selectTYPE == 1)
			{
				if (targetId[0].length <= 0)
				{
					selectTYPE = 2;
				}
				else
				{
					selectTYPE = 0;
				}
			}
			if (ChooseServiceMainIdx == 2)
			{
				if (targetKey != null && targetKey[0] != null && targetKey[0].length >= 1)
				{
					partitionStatus = targetStatus[0][0];
					partitionUrl = targetURL[0][0];
					partitionKey = targetKey[0][0];
				}
			}
			else if (ChooseServiceMainIdx == 0 || ChooseServiceMainIdx == 1)
			{
				int servIdx = servicechoose;
				partitionStatus = targetStatus[selectTYPE][servIdx];
				partitionUrl = targetURL[selectTYPE][servIdx];
				partitionKey = targetKey[selectTYPE][servIdx];
			}


			// Status 0 requests a server shift, 1 shows maintenance and 2 shows full. Any other
			// value requests login.
			if (partitionStatus == 0)
			{
				GameDef.setShiftServerHttpUrl(partitionUrl);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1465, "di_联网转服角色", null));
				reqShiftServerRole(partitionKey);
			}
			else if (partitionStatus == 1)
			{
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1633, "di_提示区服维护1", null));
			}
			else if (partitionStatus == 2)
			{
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1639, "di_提示人满为患", null));
			}
			else
			{
				// 请求中间件拿到信息
				GameDef.setGameHttpUrl(partitionUrl);
				// 请求登录
				LoginNew.setReqBaseInfoExport((byte) 1);

				reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(),
						Properties.getChannelNum());
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息", null));
			}
		}

		else if (key == 4)
		{
			if (ChooseServiceMainIdx == 2)
			{
				// Returns before any request when row 0 has no entries.
				if (targetKey == null || targetKey[0] == null || targetKey[0].length < 1)
				{
					return;
				}
				int selectTYPE = target_Idx;
				if (selectTYPE == 0)
				{
					selectTYPE = 1;
				}
				else if (selectTYPE == 1)
				{
					if (targetId[0].length <= 0)
					{
						selectTYPE = 2;
					}
					else
					{
						selectTYPE = 0;
					}
				}

				setAutoPartition(targetKey[0][0], targetId[0][0], targetName[0][0], 0, selectTYPE, ChooseServiceMainIdx, miniClientVersion[0][0], lastClientVersion[0][0],
						targetURL[0][0], resourceURL[0][0], resPaths[0][0], targetStatus[0][0], clientUpdateURL[0][0]);
				// Uses partition_choosed_url just after setAutoPartition, so the call order must
				// stay.
				GameDef.setGameHttpUrl(partition_choosed_url);
				// 请求登录
				LoginNew.setReqBaseInfoExport((byte) 0);
				reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(),
						Properties.getChannelNum());
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息", null));
			}
			else if (ChooseServiceMainIdx == 0)
			{
				int selectTYPE = target_Idx;
				if (selectTYPE == 0)
				{
					selectTYPE = 1;
				}
				else if (selectTYPE == 1)
				{
					if (targetId[0].length <= 0)
					{
						selectTYPE = 2;
					}
					else
					{
						selectTYPE = 0;
					}
				}
				int servIdx = servicechoose;
				// 设置选区
				setAutoPartition(targetKey[selectTYPE][servIdx], targetId[selectTYPE][servIdx], targetName[selectTYPE][servIdx],
						servIdx, selectTYPE, ChooseServiceMainIdx, miniClientVersion[selectTYPE][servIdx],
						lastClientVersion[selectTYPE][servIdx], targetURL[selectTYPE][servIdx], resourceURL[selectTYPE][servIdx],
						resPaths[selectTYPE][servIdx], targetStatus[selectTYPE][servIdx], clientUpdateURL[selectTYPE][servIdx]);

				GameDef.setGameHttpUrl(partition_choosed_url);
				// 请求登录
				LoginNew.setReqBaseInfoExport((byte) 0);
				reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(),
						Properties.getChannelNum());
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息", null));
			}
			else if (ChooseServiceMainIdx == 1)
			{
				int servIdx = servicechoose;
				// 转区

				int selectTYPE = target_Idx;
				if (selectTYPE == 0)
				{
					selectTYPE = 1;
				}
				else if (selectTYPE == 1)
				{
					if (targetId[0].length <= 0)
					{
						selectTYPE = 2;
					}
					else
					{
						selectTYPE = 0;
					}
				}

				setAutoPartition(targetKey[selectTYPE][servIdx], targetId[selectTYPE][servIdx], targetName[selectTYPE][servIdx],
						servIdx, selectTYPE, ChooseServiceMainIdx, miniClientVersion[selectTYPE][servIdx],
						lastClientVersion[selectTYPE][servIdx], targetURL[selectTYPE][servIdx], resourceURL[selectTYPE][servIdx],
						resPaths[selectTYPE][servIdx], targetStatus[selectTYPE][servIdx], clientUpdateURL[selectTYPE][servIdx]);
				GameDef.setGameHttpUrl(partition_choosed_url);
				// 请求登录
				LoginNew.setReqBaseInfoExport((byte) 0);
				reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(),
						Properties.getChannelNum());
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息", null));
			}
		}
	}

	public static void init()
	{
		if (!Properties.getChannelId().equals("zhihuiyun"))
		{
			UIHandler.destroyBakBufImage();
		}

		// 清除前面界面的资源
		//<editor-fold defaultstate="collapsed" desc="清除资源">
		if (!isInitLoginBak)
		{
			// 清除全部的图片加载
			BaseRes.clearAllImg();
			// 清除全部的生动图的加载
			BaseRes.clearSprites(true);
			// 清除全部的地图加载
			BaseRes.clearMap(World.cacheMapName, false);
			BaseRes.clearMap("newfiefmap", false);
			BaseRes.clearMap(FiefScene.mapName, false);
			// 清除动态帧包
			BaseRes.clearRes();
		}
		//</editor-fold>

		if (BaseExt.getCurPatForm() == 3)
		{
			// On platform 3, sound is stopped only when MusicUseList.notPlay() says so. Login
			// music is never started on this platform.
			if(MusicUseList.notPlay())
				BaseRes.stopAllSound();
			if (Guide.getIsGuide())
			{
				Guide.setGuidePause();
			}
			askToOpenMusicState = 2;
		}
		else if (LoginNew.isWpPlatForm() && askToOpenMusicState < 2)
		{
			// 未询问打开音乐
			askToOpenMusicState = 2;
			MusicUseList.MusicSetVolumeUtil(0, 100);
			MusicUseList.MusicPlayUtil(0, 1, "login.mp3", -1);
		}
		else
		{
			askToOpenMusicState = 2;
			MusicUseList.MusicSetVolumeUtil(0, 100);
			MusicUseList.MusicPlayUtil(0, 1, "login.mp3", -1);
		}

		// Loads the stored account before the SDK block below, which may overwrite accountnew and
		// passWordnew.
		initLoginBak();
		initAccontInfo();

		LoginNew.initBeginMain();
		LoginNew.STATUS = 1;

		if (Properties.getMacrosOs().equals("IOS"))
		{
			UCZBIOSAPI.initializeUC();
		}

		//sdk
		if (Properties.getChannelSecondId().equals("RXDW") || Properties.getChannelSecondId().equals("GMFive"))
		{
			// On platform 3 with these channels, the session and account come from RexuediwangAPI.
			// The password is set to a fixed literal instead of the stored one, and passport login
			// starts at once.
			if (BaseExt.getCurPatForm() == 3)
			{
				channel_sessionId = RexuediwangAPI.getSession();
				accountnew = RexuediwangAPI.getAccount();
				passWordnew = "123321";
				LoginNew.reqPassportLogin();
			}
		}
		int pation = BaseExt.getCurPatForm();

		if (pation != 3)
		{
			// HTTP connection style 0 shows the network-adapting tip and turns other tips off. It
			// also marks auto-configuration as started.
			if (pation != 3 && BaseIO.getHttpConnStyle() == 0)
			{
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1608, "di_联网为您适配", null));
				UtilAPI.setIsTip(false);
				isAutoConfigNet = 0;
			}

		}
		// Reset on every init so an earlier request flag does not carry over.
		isReqChangeSur = false;
	}

	public static void initAccontInfo()
	{
		Player.loadAccount();
		accountnew = Player.getAccount();
		passWordnew = Player.getPassword();
		multi_select_name = Player.getChanelKind();
		isRememberPassword = Player.getRemember();
	}

	//<editor-fold defaultstate="collapsed" desc="界面按钮添加">
	public static void initActivityAccount()
	{
		// Box holds x, y, width and height. With a 480-wide screen, x = (480 - 220) / 2 = 130.
		activityACC_box = new short[4];
		activityACC_box[2] = 220;
		activityACC_box[0] = (short) ((BaseUtil.getScreenW() - activityACC_box[2]) / 2);
		int tipDesHeight = UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(1444, "di_您的激活码", null), activityACC_box[2]);
		// Height adds two button heights, the wrapped tip text, 30 for the input field and 20 for
		// padding.
		activityACC_box[3] = (short) (UtilAPI.getButtonHeight(9) + UtilAPI.getButtonHeight(8) + tipDesHeight + 30 + 20);
		activityACC_box[1] = (short) ((BaseUtil.getScreenH() - activityACC_box[3]) / 2);
		// Each button entry holds x, y, width and height. Buttons 1 and 2 sit 5 px in from the
		// left and right edges and 2 px above the bottom. Entry 0 is the 30-high input field, 10
		// px below the tip text and 10 px narrower than the box.
		activityACC_btn = new short[3][];
		activityACC_btn[1] = new short[]{(short) (activityACC_box[0] + 5), (short) (activityACC_box[1] + activityACC_box[3] - UIHandler.BH - 2), (short) UIHandler.BW, (short) UIHandler.BH};
		activityACC_btn[2] = new short[]{(short) (activityACC_box[0] + activityACC_box[2] - UIHandler.BW - 5), (short) (activityACC_box[1] + activityACC_box[3] - UIHandler.BH - 2), (short) UIHandler.BW, (short) UIHandler.BH};
		activityACC_btn[0] = new short[]{(short) (activityACC_box[0] + 5), (short) (activityACC_box[1] + UtilAPI.getButtonHeight(9) + tipDesHeight + 10), (short) (activityACC_box[2] - 10), 30};
		activityACC_code = "";
		activityACC_IDX = 0;

	}
	//</editor-fold>



	//<editor-fold defaultstate="collapsed" desc="查看详情返回">
	public static void initAcnoiceDetailList(String title, String msg)
	{
		int x;
		int y;

		initChangeCommonVar(0, 0);
		LoginNew.titleString = title;
		LoginNew.msgString = msg;

		// The old group is destroyed first so repeated calls do not add a second close button.
		CommandList.destroy(acnoiceDetail, true);
		CommandList.newCmdGroup(acnoiceDetail);

		// Puts the close button flush with the top-right corner of the common panel.
		x = newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0);
		y = newLoginCommon_Y;
		Command.newCmd("acnoice_closebtn",
				BaseRes.getResWidth(10352, 0),
				BaseRes.getResHeight(10352, 0));
		CommandList.addGroupCmd(acnoiceDetail, "acnoice_closebtn", x, y);

		// Destroyed before it is recreated, so calling this again replaces the panel instead of
		// stacking one.
		InfoPanel.destroy("acnoicedetaillist");
		short[] data = new short[4];
		// Inset within image 10468. For an 800x480 screen and a 600x400 image: x = 15 + 100 = 115,
		// y = 40 + 80 = 120, width = 600 - 50 = 550, height = 320 - 15 = 305.
		data[0] = (short) (15 + (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2);
		data[1] = (short) ((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 + BaseRes.getResHeight(10468, 0) / 5);
		data[2] = (short) (BaseRes.getResWidth(10468, 0) - 30 - 20);
		data[3] = (short) (4 * BaseRes.getResHeight(10468, 0) / 5 - 15);
		InfoPanel.newInfoPanel("acnoicedetaillist", data);

		// The scroll height is the wrapped message height plus 10, at the panel width.
		int height = UtilAPI.getStringInRectHeight(msgString, data[2]);
		height += 10;
		InfoPanel.setSize("acnoicedetaillist", data[2], height);
	}

    public static void initActivityList() {
        newLoginCommon_W = BaseRes.getResWidth(10406, 0);
        newLoginCommon_H = BaseRes.getResHeight(10406, 0);

        newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
        newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
        initChangeCommonVar(0, 0);
        // The page input is two widths of one resource plus two of another.
        activityPageInput_W = (BaseRes.getResWidth(10288, 0) * 2 + (BaseRes.getResWidth(10289, 0) * 2));
        activityPageInput_H = BaseRes.getResHeight(10288, 0);
        ChooseactivityBox = new short[] {
            (short) ((BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2),
            (short) ((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2),
            (short) BaseRes.getResWidth(10468, 0), (short) BaseRes.getResHeight(10468, 0) };

        int buttonH = BaseRes.getResHeight(10251, 0);
        int buttonW = BaseRes.getResWidth(10251, 0);
        // 按钮资源英文名称
        // "0左键 1输入框 2右键 3关闭"
        String[] sbuttonName = new String[] { "activity_leftbutton", "activity_pageinput",
            "activity_rightbutton", "activity_closebtn" };
        /*** 活动列表中翻页按钮的设置 **/
        // 左右边界
        pre_page_btn_activity = new short[] {
            0,
            (short) (newLoginCommon_Y + newLoginCommon_H - buttonH - 5),
            (short) (BaseUtil.getScreenW() / 2 - 15 - activityPageInput_W / 2),
            (short) (BaseUtil.getScreenH() - (newLoginCommon_Y + newLoginCommon_H - buttonH - 5)) };

        // This mirrors the previous-page rectangle with the same width. Example: screen 800 and
        // input 200 give w = 285 and x = 515, so it ends exactly at 800.
        post_page_btn_activity = new short[] {
            (short) (BaseUtil.getScreenW() / 2 + activityPageInput_W / 2 + 15),
            (short) (newLoginCommon_Y + newLoginCommon_H - buttonH - 5),
            (short) (BaseUtil.getScreenW() / 2 - 15 - activityPageInput_W / 2),
            (short) (BaseUtil.getScreenH() - (newLoginCommon_Y + newLoginCommon_H - buttonH - 5)) };

        int tmpx = newLoginCommon_X + newLoginCommon_W;
        int tmpy = newLoginCommon_Y + newLoginCommon_H;

        int activitybtn_x = (BaseUtil.getScreenW() - activityPageInput_W) / 2 - buttonW;
        int activitybtn_y = tmpy - buttonH - 5;

        // The group is destroyed first so that re-entering the activity list does not add the page
        // buttons twice.
        CommandList.destroy(activitypageBtn, true);
        CommandList.newCmdGroup(activitypageBtn);
        Command.newCmd(sbuttonName[0], pre_page_btn_activity[2], pre_page_btn_activity[3]);
        CommandList.addGroupCmd(activitypageBtn, sbuttonName[0], pre_page_btn_activity[0],
            pre_page_btn_activity[1]);
        Command.newCmd(sbuttonName[1], activityPageInput_W, activityPageInput_H);

        CommandList.addGroupCmd(activitypageBtn, sbuttonName[1],
            activitybtn_x + buttonW,
            activitybtn_y + (buttonH - activityPageInput_H) / 2 + 1);

        Command.newCmd(sbuttonName[2], post_page_btn_activity[2], post_page_btn_activity[3]);
        CommandList.addGroupCmd(activitypageBtn, sbuttonName[2], post_page_btn_activity[0],
            post_page_btn_activity[1]);

        // The width is chosen so the rectangle reaches the right screen edge. The height runs from
        // the top of the screen to 20 px plus the icon height below the frame top.
        close_btn_activity = new short[] {
            (short) (tmpx - BaseRes.getResWidth(10352, 0) - 40), 0,
            (short) (BaseUtil.getScreenW() - tmpx + BaseRes.getResWidth(10352, 0) + 40),
            (short) (newLoginCommon_Y + 20 + BaseRes.getResHeight(10352, 0)) };
        Command.newCmd(sbuttonName[3], close_btn_activity[2], close_btn_activity[3]);
        CommandList.addGroupCmd(activitypageBtn, sbuttonName[3], close_btn_activity[0],
            close_btn_activity[1]);

        // The box values are copied into a separate array before being passed to
        // initGroupActivity.
        ChooseactivityPos = new short[] { ChooseactivityBox[0], ChooseactivityBox[1],
            ChooseactivityBox[2], ChooseactivityBox[3] };
        initGroupActivity(ActivityList, ActivityPageLength, ChooseactivityPos);
        ActivityIdx = 0;
    }

    static void initBegin() {
        initHelp();
        // 通用底框
        newLoginCommon_W = BaseRes.getResWidth(8649, 0);
        newLoginCommon_H = BaseRes.getResHeight(8649, 0);
        newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
        newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;

        int spaceOfBottomY = 10;

        int H = BaseRes.getResHeight(8551, 0);
        int arrowW = BaseRes.getResWidth(8551, 0);
        int inputL_H = BaseRes.getResHeight(4464, 0);
        int inputL_W = BaseRes.getResWidth(4420, 0);
        String sFindPassword = SentenceExtraction.getSentenceByTitle(1554, "di_找回密码",
                null);

        inputW = BaseRes.getResWidth(8550, 0);
        inputH = BaseRes.getResHeight(8550, 0);
        // The remaining height of the frame, after the fixed rows, is split into seven equal gaps.
        // Big_BH and Small_BH must already be set, or they count as zero. Example: H 400, label
        // 40, inputs 2×50, Big_BH 60, arrow row 30, Small_BH 40 leaves 130, and 130/7 = 18 in
        // integer division.
        beginLineSpace = (newLoginCommon_H - inputL_H - inputH * 2 - Big_BH - H - Small_BH) / 7;
        // "0用户名 1密码 2记住密码 3登录 4注册 5游客登录 6游戏设置 7找回密码 8退出游戏"
        String[] sbuttonName = new String[] { "beginAccountInput", "beginpasswordInput",
            "beginRemenberPassword", "beginlogin", "beginRegedit", "beginGuest", "beginSetting",
            "beginFindPassword", "beginQuitGame" };
        // "用户名 密码 记住密码 登录 注册 游客登录 游戏设置 找回密码 退出游戏"
        String[] sButtonText = new String[] { "", "", "记住密码", "登陆", "注册", "游客登录", "游戏设置", "找回密码",
            "退出游戏" };
        // 按钮图片资源，-1表示无图片
        short[] sButtonRes = new short[] { -1, -1, -1, 8493, 8500, 8499, 6077, 6079, 6078 };
        short[] sButtonResSelect = new short[] { -1, -1, -1, 8493, 8500, 8499, 6077, 6079, 6078 };
        // The group is destroyed first so that repeated calls rebuild it instead of adding
        // commands twice.
        CommandList.destroy(comlistBegin, true);
        CommandList.newCmdGroup(comlistBegin);

        int posy1 = 0;
        int posx1 = 0;
        int skipX = 5;
        int skipTimes = 0;

        posy1 = newLoginCommon_Y + inputL_H + beginLineSpace * 3;
        // sbuttonName, sButtonText, sButtonRes and sButtonResSelect are parallel and indexed by i,
        // so all must stay nine entries long. The loop bound comes from sButtonText.
        for (int i = 0; i < sButtonText.length; i++) {
            if (i < 2) {

                Command.newCmd(sbuttonName[i],
                    inputW,
                    inputH);
                // Centres the label plus the input plus skipX inside the frame. Example: frame
                // 360, input 200, label 60, skip 5 gives (360-265)/2 = 47.
                posx1 = (newLoginCommon_W - inputW - inputL_W - skipX) / 2;
                CommandList.addGroupCmd(comlistBegin,
                    sbuttonName[i], inputL_W + newLoginCommon_X + posx1, posy1);
                posy1 += beginLineSpace + inputH;
            } else if (i == 2) {
                // The width is measured from the find-password sentence, not from this button's
                // own text.
                Command.newCmd(sbuttonName[i],
                    BasePaint.getStringWidth(sFindPassword) + arrowW,
                    H);
                CommandList.addGroupCmd(comlistBegin,
                    sbuttonName[i], newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2 + 40,
                    posy1 + 5);
                posy1 += beginLineSpace + H;
            } else if (i == 3) {
                Command.newCmd(sbuttonName[i], 29, sButtonRes[i],
                    sButtonResSelect[i], sButtonText[i], Big_BW);
                CommandList.addGroupCmd(comlistBegin,
                    sbuttonName[i], newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2,
                    posy1 - 10);
                posy1 += beginLineSpace / 2 + Big_BH;
            } else if (i == 4) {
                Command.newCmd(sbuttonName[i],
                    28,
                    sButtonRes[i], sButtonResSelect[i], sButtonText[i],
                    Small_BW);
                // posy1 is not advanced here, so register and guest share one row below the login
                // button.
                CommandList.addGroupCmd(comlistBegin, sbuttonName[i], newLoginCommon_X
                    + (newLoginCommon_W - Big_BW) / 2 - Big_BW / 2 - Small_BW / 4, posy1 - 5);
            } else if (i == 5) {
                Command.newCmd(sbuttonName[i],
                    28,
                    sButtonRes[i], sButtonResSelect[i], sButtonText[i],
                    Small_BW);
                CommandList.addGroupCmd(comlistBegin, sbuttonName[i], newLoginCommon_X
                    + (newLoginCommon_W - Big_BW) / 2 + Big_BW * 3 / 2 - Small_BW * 3 / 4, posy1 - 5);
                // After the guest button, posy1 jumps to a bottom-anchored column of three rows.
                // skipTimes is always 0 here. Example: screen 480 and row height 40 give
                // 480-10-46*3 = 332.
                posy1 = BaseUtil.getScreenH() - spaceOfBottomY
                    - (BaseRes.getResHeight(6077, 0) + 6) * (3 - skipTimes);
            } else if (i != 8 || !isWpPlatForm()) {
                // WP平台不显示退出游戏按钮
                Command.newCmd(sbuttonName[i],
                    BaseRes.getResWidth(sButtonRes[i], 0),
                    BaseRes.getResHeight(sButtonRes[i], 0));
                // Bak_background_Y must hold at least two entries before initBegin runs. Its
                // second entry shifts these buttons up with the background.
                CommandList.addGroupCmd(
                    comlistBegin,
                    sbuttonName[i],
                    BaseUtil.getScreenW()
                        - BaseRes.getResWidth(sButtonRes[i], 0)
                        - 20,
                    posy1
                        - (UIHandler.SCREEN_H - Bak_background_Y[1])
                        - 30);
                posy1 += BaseRes.getResHeight(sButtonRes[i], 0) + 16;
            }

        }
        // This must run after the loop because it reads the placed position of the
        // remember-password command. That command moves left by half of (image width + 10 + arrow
        // width) to make room for the extra command on its right.
        if (isWpPlatForm()) {
            int group_x = CommandList.getGroupCmdPosX(comlistBegin, sbuttonName[2]);
            int group_y = CommandList.getGroupCmdPosY(comlistBegin, sbuttonName[2]);

            int w = BaseRes.getResWidth(8530, 0) + arrowW;

            BasePaint.newImage("13old.png");
            int pic13_w = BasePaint.getImageWidth("13old.png");


            int total_w = pic13_w + 10 + arrowW;
            int group_new_x = group_x - total_w / 2;

            CommandList.setGroupCmdPos(comlistBegin, sbuttonName[2], group_new_x, group_y);
            Command.newCmd("13yearsold", pic13_w + 40, H);
            CommandList.addGroupCmd(comlistBegin, "13yearsold", group_new_x + w + 10, group_y);
        }
        initBeginCroll();
        BeginMainIdx = 0;

        // Initial focus goes to the account field if no account is stored, otherwise to the
        // password field if no password is stored, otherwise to the login button. These are group
        // indices, so they depend on the add order above; the WP extra command is appended last
        // and leaves them unchanged.
        int leftpos = accountnew.equals("") ? 0 : passWordnew.equals("") ? 1 : 3;
        CommandList.setSelectIdx(comlistBegin, leftpos);
        // 清空文字框
        BaseInput.clearText("beginAccountInput");
        BaseInput.clearText("beginpasswordInput");
        // The pearl activation request is skipped on platform 3, unless the channel id is gamebox.
        if ((BaseExt.getCurPatForm() != 3 || Properties.getChannelId().equals("gamebox"))) {
            Login.reqPearlActivateTwice(); // 请一下珍珠激活开关
        }
    }

    static void initBeginCroll() {

    }

    static void initBeginInto() {
        if (Properties.getChannelSecondId().equals("TTsgfy")) {
            LOGO_INTO = "LOGO_TTSGFY.png";
        } else if (Properties.getChannelSecondId().equals("appstoreAppFame")) {
            LOGO_INTO = "LOGO_YUDING.png";
        } else if (Properties.getChannelSecondId().equals("appstoreFeiliu")) {
            LOGO_INTO = "logo_Common.png";
        } else if (Properties.getChannelSecondId().equals("ucsgzb")
                   || (Properties.getChannelId().equals("txdt") && !Properties.getChannelSecondId()
                       .equals("txdtSG"))
                   || Properties.getChannelSecondId().equals("appstoreUCZBIOS")
                   || Properties.getChannelSecondId().equals("UCZBIOS")) {
        }else {
            LOGO_INTO = "logo_into.png";
        }
        BaseRes.newSprite("beginInto_logo", 6795, 0, 0);
        BaseRes.getSpriteW("beginInto_logo");
        int logoH = BaseRes.getSpriteH("beginInto_logo");

        // textGeshiTH holds the resource width and textGeshiTW its height.
        int textGeshiTH = BaseRes.getResWidth(6783, 0);
        int textGeshiTW = BaseRes.getResHeight(6783, 0);

        int logo_x = UIHandler.SCREEN_W / 2;
        int logo_y = UIHandler.SCREEN_H / 2;
        int prompt_X = (UIHandler.SCREEN_W - textGeshiTH) / 2;
        // This is the bottom edge of a logo of height logoH centred on the screen. Example: screen
        // 480 and logo 200 give 340.
        int prompt_Y = (logoH + UIHandler.SCREEN_H) / 2;
        int sprite_idx = 2;
        if (Properties.getChannelId().equals("XUCZB")
            && Properties.getChannelSecondId().equals("ucsgzb")) {
            // These channels lift the prompt by two text heights and use a different sprite index.
            prompt_Y -= textGeshiTW * 2;
            sprite_idx = 1;
        } else if (Properties.getChannelId().equals("tencentOpenPf")) {
            prompt_Y -= textGeshiTW * 2;
            sprite_idx = 0;
        } else if (Properties.getChannelId().equals("XUCZB")
                   && Properties.getChannelSecondId().equals("UCZBIOS")) {
            prompt_Y -= textGeshiTW * 2;
            sprite_idx = 1;
        } else if (Properties.getChannelSecondId().equals("appstoreUCZBIOS")) {
            prompt_Y -= textGeshiTW * 2;
            sprite_idx = 1;
        } else if (Properties.getChannelId().equals("appstoreTX")
                   || Properties.getChannelSecondId().equals("TXPS")) {
            prompt_Y -= textGeshiTW * 2;
            sprite_idx = 0;
        } else if (Properties.getChannelId().equals("appstoreAppFame")
                   || Properties.getChannelSecondId().equals("appstoreFeiliu")) {
            prompt_Y -= textGeshiTW * 2;
            sprite_idx = 0;
        }
        BaseRes.playSprite("beginInto_logo", sprite_idx, -1);
        BaseRes.moveSprite("beginInto_logo", logo_x, logo_y);
        // The array is rebuilt with the same values as its initializer, so each entry to the intro
        // starts from the full list.
        beginInto_words = new short[] { 7143, 7144, 7145, 7146, 7147, 7148, 7149, 7150 };
        beginInto_respon_rect = new short[] { 0, 0, (short) UIHandler.SCREEN_W,
            (short) UIHandler.SCREEN_H };
        beginInto_word_loc = new short[] { (short) prompt_X, (short) prompt_Y };
        // This starts before the first entry of beginInto_words, and the timestamp is set 2000 ms
        // in the past.
        beginInto_word_index = -1;
        beginInto_word_lastTime = PageMain.getCurTime() - 2000;
        // The logo image is not loaded for ucsgzb, or for txdt without txdtSG.
        if (!Properties.getChannelSecondId().equals("ucsgzb")) {
            if (!Properties.getChannelId().equals("txdt")
                    || Properties.getChannelSecondId().equals("txdtSG")) {
                BasePaint.newImage(LOGO_INTO);
            }
        }
    }

    public static void initBeginMain() {
        initReliveCommonVar();// 放在intCommonVar前面
        intCommonVar();
        if (Properties.getChannelId().startsWith("tencent")
            || Properties.getChannelId().startsWith("XUCZB")
            || Properties.getChannelId().startsWith("Nine1")
            || Properties.getChannelId().startsWith("duoku")
            || (Properties.getChannelId().startsWith("Xrenren") && Properties.getMacrosOs().equals(
                "android")) || Properties.getChannelId().startsWith("appstoreTX")
            || Properties.getChannelId().startsWith("nine1IOS")
            || Properties.getChannelSecondId().startsWith("appstoreUCZBIOS")
            || Properties.getChannelId().startsWith("tiantian")
            || Properties.getChannelSecondId().startsWith("appstoreAppFame")
            || Properties.getChannelId().startsWith("txdt")
            || Properties.getChannelSecondId().startsWith("msdk")
            || Properties.getChannelId().startsWith("Qzone")
            || Properties.getChannelId().startsWith("m360")
            || Properties.getChannelId().startsWith("rx360")
            || Properties.getChannelId().startsWith("sogou")
            || Properties.getChannelId().startsWith("lenovo")
            || Properties.getChannelId().startsWith("djgame")
            || Properties.getChannelSecondId().startsWith("facebookios")
            || Properties.getChannelSecondId().startsWith("TongbutuiIOS")
            || Properties.getChannelSecondId().startsWith("PPzhushouIOS")
            || Properties.getChannelId().startsWith("pps")
            || Properties.getChannelId().startsWith("rxbaoruan")
            || (Properties.getChannelSecondId().startsWith("facebookFlash") && Properties
                .getChannelId().equals("g139")) || Properties.getChannelId().startsWith("chinashouyou")
            || "zhihuiyun".equals(Properties.getChannelId())
            || Properties.getChannelId().startsWith("xiaomi")
            || Properties.getChannelId().startsWith("youxitang")
            || Properties.getChannelId().startsWith("dangleY")) {
            // These channels skip the intro and the login form and go straight to the channel
            // login at status 1.
            clearChannelLogin_status();
            initChannelBegin();
            Bstatus = 1;
            if (Properties.getChannelId().startsWith("tencent")) {
                // For channel ids starting with "tencent", the account and password are filled
                // from the platform UID and SID.
                setAccount(TencentAPI.getUID());
                setPassword(TencentAPI.getSID());
            }
        } else {
            if (Properties.getChannelId().startsWith("jifengy")) {
                setMultiSelectName("帝王号");
                setAccountSuffix("jifengy");
            } else if (Properties.getChannelId().startsWith("ydjd")) {
                setMultiSelectName("帝王号");
                setAccountSuffix("gbyd");
            }
            initBeginInto();
            // When PageMain status is 0, only the intro is shown (status 9). Otherwise the login
            // form is built immediately.
            if (PageMain.getStatus() == 0) {
                Bstatus = 9;
            } else {
                initBegin();
                Bstatus = 1;
            }

        }
        // This must be read before IsEnterGame is reset below. The channel session id is cleared
        // only when the previous session entered the game.
        if (IsEnterGame) {
            channel_sessionId = "";
        }
        isDrawAlph = false;
        startTime = PageMain.getCurTime();
        IsEnterGame = false;
        pagemsg = "";
        for_load_cache = "";
        totalloadmsg = "";
        sendmsg_reqresult = false;
        now_req_service_msg = "";
        passport_close = 0;
        isReqChangeSur = false;
    }

    static void initChallengeMain() {

        initSerViceChooseRole();
        ChallStatus = 5;
        isDrawAlph = false;
    }
	/**
	 * beginInto_word_loc and Bak_background_Y are read below, so they must hold values once
	 * initBeginInto returns.
	 */
	public static void initChannelBegin(){
		initBeginInto();
		// This replaces the default eight word ids with six, dropping 7145 and 7146.
		LoginNew.beginInto_words = new short[] {
			7143,7144,7147,7148,7149,7150
		};
		int height = BaseRes.getResHeight(6783, 0);
		// The touch area starts one image height above the word position and is three image
		// heights tall.
		LoginNew.beginInto_respon_rect = new short[] {
			LoginNew.beginInto_word_loc[0],(short) (LoginNew.beginInto_word_loc[1] - height),(short) BaseRes.getResWidth(6783, 0), (short) (BaseRes.getResHeight(6783, 0) * 3)
		};	
		LoginNew.channelBegin_btn = new short[4][];

		int btn_w = BaseRes.getResWidth(6302, 0);
		int btn_h = BaseRes.getResHeight(6302, 0);
		int btn_w1 = BaseRes.getResWidth(6077, 0);
		int btn_h1 = BaseRes.getResHeight(6077, 0);
		
		LoginNew.channelBegin_btn[0] = new short[]{
				(short)((UIHandler.SCREEN_W - btn_w) / 2), (short)((UIHandler.SCREEN_H - btn_h) / 2), (short)btn_w, (short)btn_h
		};
		// Buttons 3, 2 and 1 stack upward from Bak_background_Y[1], with 5 px between them.
		// Example: height 40 and background y 400 give y 355, 310 and 265.
		LoginNew.channelBegin_btn[3] = new short[]{
				(short)(UIHandler.SCREEN_W - btn_w1),(short) (Bak_background_Y[1] - btn_h1 - 5), (short)btn_w1, (short)btn_h1
		};
		LoginNew.channelBegin_btn[2] = new short[]{
				(short)(UIHandler.SCREEN_W - btn_w1),(short) (Bak_background_Y[1] - btn_h1 * 2 - 10), (short)btn_w1, (short)btn_h1
		};
		LoginNew.channelBegin_btn[1] = new short[]{
				(short)(UIHandler.SCREEN_W - btn_w1),(short) (Bak_background_Y[1] - btn_h1 * 3 - 15), (short)btn_w1, (short)btn_h1
		};
	}
	
	/**
	 * State becomes 0 only while a passport login is requested, which needs one of the two
	 * channels and platform 3. Every other case goes straight to state 1.
	 */
	public static void initCheckIsHaveCharacter() {
		checkIsHaveCharacterState = 0;
		checkIsHaveCharacterTime = BaseUtil.getCurTime();
		if (Properties.getChannelSecondId().equals("RXDW") || Properties.getChannelSecondId().equals("GMFive")) {
			if (BaseExt.getCurPatForm() == 3) {
				LoginNew.channel_sessionId = RexuediwangAPI.getSession();
				LoginNew.accountnew = RexuediwangAPI.getAccount();
				LoginNew.passWordnew = "123321";
				LoginNew.reqPassportLogin();
			}else {
				checkIsHaveCharacterState = 1;
			}
		}else {
			checkIsHaveCharacterState = 1;
		}
	}
	
	public static void initChllengeDetailList(String msg){
		chllengemsgString = msg;
		// The group is destroyed first so that repeated calls do not add a second close command.
		CommandList.destroy(chllengeacnoiceDetail, true);
		CommandList.newCmdGroup(chllengeacnoiceDetail);
		int ChargeBtn_X = newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0) ;
		int ChargeBtn_Y = newLoginCommon_Y;
		Command.newCmd("acnoice_closebtn", BaseRes.getResWidth(10352, 0), BaseRes.getResHeight(10352, 0));
		CommandList.addGroupCmd(chllengeacnoiceDetail, "acnoice_closebtn", ChargeBtn_X , ChargeBtn_Y );
		InfoPanel.destroy("transferredinstr");
		final int fix = 15;
		// The panel is inset 15 px on every side and is a further 20 px narrower. Example: a 400
		// px wide resource gives 400-30-20=350.
		short panel_rect[] = {
			(short)((BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2 + fix), (short)((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 + fix), (short)(BaseRes.getResWidth(10468, 0) - fix * 2 - 20), (short)(BaseRes.getResHeight(10468, 0) - fix * 2)
		};
		InfoPanel.newInfoPanel("transferredinstr", panel_rect);
		// The scroll height is the wrapped text height plus a 10 px margin.
		int infoheight = UtilAPI.getStringInRectHeight(chllengemsgString, panel_rect[2]) + 10;
		InfoPanel.setSize("transferredinstr", panel_rect[2], infoheight);
	}
	
	
	/**
	 * Sizes the shared box to resource 10406 and centres it on the screen.
	 */
	static void initChangeCommonVar(int x, int y) {
		LoginNew.newLoginCommon_W = BaseRes.getResWidth(10406, 0);
		LoginNew.newLoginCommon_H = BaseRes.getResHeight(10406, 0) ;
		LoginNew.newLoginCommon_X = (BaseUtil.getScreenW() - LoginNew.newLoginCommon_W) / 2;
		LoginNew.newLoginCommon_Y = (BaseUtil.getScreenH() - LoginNew.newLoginCommon_H) / 2;
	}

	static void initChooseRole() {
		initChangeCommonVar(0, 0);
		// The page-input width is two 10288 pieces plus two 10289 pieces.
		rolePageInput_W = BaseRes.getResWidth(10288, 0) * 2 + BaseRes.getResWidth(10289, 0) * 2;
		rolePageInput_H = BaseRes.getResHeight(10288, 0);
		
		ChooseRoleBox = new short[]{
			(short)((BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2), (short)((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2),
			(short)BaseRes.getResWidth(10468, 0), (short)BaseRes.getResHeight(10468, 0)
		};
		int btnHeight = BaseRes.getResHeight(10251, 0);
		int btnWidth = BaseRes.getResWidth(10251, 0);
		String[] rolePageBtn = new String[]{//方向滑动角色选择按钮的title
			"role_leftbutton", "role_pageinput", "role_rightbutton", "role_closebtn"
		};
		// The left hit area runs from the screen's left edge to 15 px before the page input, and
		// down to the screen bottom. Example: screen 800 and input 120 give width 400-15-60=325,
		// and the right area then starts at 475 and reaches 800.
		pre_page_btn_role = new short[]{//左右按钮,关闭按钮所在位置和关闭按钮点击区域
			0, (short)(LoginNew.newLoginCommon_Y + LoginNew.newLoginCommon_H - btnHeight - 5), (short)(BaseUtil.getScreenW() / 2 - 15 - rolePageInput_W / 2), (short)(BaseUtil.getScreenH() - (LoginNew.newLoginCommon_Y + LoginNew.newLoginCommon_H - btnHeight - 5))
		};
		post_page_btn_role = new short[]{
			(short)(BaseUtil.getScreenW() / 2 + rolePageInput_W / 2 + 15), pre_page_btn_role[1], (short)(BaseUtil.getScreenW() / 2 - 15 - rolePageInput_W / 2), pre_page_btn_role[3]
		};
		int cmdY = LoginNew.newLoginCommon_Y + LoginNew.newLoginCommon_H - btnHeight - 5;//左右按钮 cmd 定位
		int cmdX = (BaseUtil.getScreenW() - rolePageInput_W) / 2 - btnWidth;
		CommandList.destroy(LoginNew.rolepageBtn, true);
		CommandList.newCmdGroup(LoginNew.rolepageBtn);
		Command.newCmd(rolePageBtn[0], pre_page_btn_role[2], pre_page_btn_role[3]);//创建左按钮
		CommandList.addGroupCmd(LoginNew.rolepageBtn, rolePageBtn[0], pre_page_btn_role[0], pre_page_btn_role[1]);//加入左按钮
		// Centres the page input in the button row, plus 1 px.
		int pageinput_y = cmdY + ((btnHeight - rolePageInput_H) / 2 + 1);
		int pageinput_x = btnWidth + cmdX;
		Command.newCmd(rolePageBtn[1], rolePageInput_W, rolePageInput_H);//点击输入框
		CommandList.addGroupCmd(LoginNew.rolepageBtn, rolePageBtn[1], pageinput_x, pageinput_y);//加入输入框
		cmdY = LoginNew.newLoginCommon_Y + LoginNew.newLoginCommon_H - btnHeight - 5;
		cmdX += rolePageInput_W;
		Command.newCmd(rolePageBtn[2], post_page_btn_role[2], post_page_btn_role[3]);//创建右按钮 
		CommandList.addGroupCmd(LoginNew.rolepageBtn, rolePageBtn[2], post_page_btn_role[0], post_page_btn_role[1]);//加入右按钮

		int ChargeBtn_X = LoginNew.newLoginCommon_X + LoginNew.newLoginCommon_W - BaseRes.getResWidth(10352, 0) ;
		int ChargeBtn_Y = LoginNew.newLoginCommon_Y;
		// The close hit area reaches 40 px left of the close icon, runs to the right screen edge,
		// and goes from y=0 to 20 px below the icon.
		close_btn_role = new short[]{
			(short)(ChargeBtn_X - 40), 0, (short)(BaseUtil.getScreenW() - ChargeBtn_X + 40),(short)(ChargeBtn_Y + 20 + BaseRes.getResHeight(10352, 0))
		};//关闭按钮所在位置和关闭按钮点击区域
		Command.newCmd(rolePageBtn[3], close_btn_role[2], close_btn_role[3]);//创建关闭按钮 
		CommandList.addGroupCmd(LoginNew.rolepageBtn, rolePageBtn[3], close_btn_role[0], close_btn_role[1]);//加入关闭按钮按钮
		ChooseRolePos = new short[]{
			ChooseRoleBox[0], ChooseRoleBox[1], ChooseRoleBox[2], ChooseRoleBox[3]
		};
		// chooseRole_ID must be non-null; its length is the number of role entries.
		initRoleGroup(comlistChooseRole, LoginNew.chooseRole_ID.length, LoginNew.ChooseRolePos);
		// Selection restarts at the first role each time this is rebuilt.
		ChooseRoleMain_Idx = 0;
	}
	static void initChallengeService() {
		// The current role page is kept in roleTempCurPage before paging restarts at 1, so it can
		// be put back afterwards.
		roleTempCurPage = roleCurPage;
		roleCurPage = 1;
		// Width and height become at least the size of resource 10406, and the height then loses
		// 20. A height left more than 20 above the resource size therefore drops by 20 on each
		// call.
		LoginNew.newLoginCommon_W = newLoginCommon_W > BaseRes.getResWidth(10406, 0) ? newLoginCommon_W : BaseRes.getResWidth(10406, 0);
		LoginNew.newLoginCommon_H = newLoginCommon_H > BaseRes.getResHeight(10406, 0) ? newLoginCommon_H : BaseRes.getResHeight(10406, 0);
		newLoginCommon_H = newLoginCommon_H - 20;
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		LoginNew.newLoginCommon_Y = (BaseUtil.getScreenH() - LoginNew.newLoginCommon_H) / 2;
		
		int comLine_H = BaseRes.getResHeight(1876, 0);
		ServicePageInput_W = BaseRes.getResWidth(10288, 0) * 2 + BaseRes.getResWidth(10289, 0) * 2;
		ServicePageInput_H = BaseRes.getResHeight(10288, 0);
		
		int MainPage_H = BaseRes.getResHeight(8511, 0);
		int btnShort_H = BaseRes.getResHeight(10251, 0);
		int btnShort_W = BaseRes.getResWidth(10251, 0);
		LablePanel.destory(challengeItemlist);
		ServiceTabPos = new short[]{
			(short)(newLoginCommon_X + comLine_W * 3), (short)(LoginNew.newLoginCommon_Y  +MainPage_H + 20), (short)(newLoginCommon_W - comLine_W * 4), (short)(newLoginCommon_H - MainPage_H - ServicePageInput_H -20 )
		};
		// If the tab area would end above the page-button row, it is moved down so its bottom sits
		// 10 px above that row. Example: Y=100, H=300, button height 40 gives a target bottom of
		// 350, so a tab area at y=120 with height 200 moves to y=150.
		if(ServiceTabPos[1] + (int)ServiceTabPos[3] < (LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5 - 5)){
			ServiceTabPos[1] = (short) (LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5 - 5 - ServiceTabPos[3]);
		}
		// The content area starts comLine_H+15 below the tab strip and is comLine_W*2+10 wider, so
		// the list is drawn inside the tab frame.
		ContentTabPos = new short[]{
			(short)(ServiceTabPos[0] - comLine_W * 2 - 5), (short)(ServiceTabPos[1] + comLine_H + 15), (short)(ServiceTabPos[2] + comLine_W * 2 + 10), (short)(ServiceTabPos[3] - comLine_H -16)
		};
		LablePanel.destory(tabService);
		LablePanel.newLablePanel(tabService, new short[]{(short)(ServiceTabPos[0] - 2),(short)(ServiceTabPos[1] + 3),(short)(ServiceTabPos[2] + 3),ServiceTabPos[3]});
		LablePanel.addTab(tabService, LableServiceTabId[2], "", false, (byte) 43); //全部
		// shiftSer_idx[0] must already be filled; its length sets the item count.
		initRoleGroup(challengeItemlist, shiftSer_idx[0].length, ContentTabPos);
		
		String[] challengeBtn = new String[]{//方向滑动按钮的title
			"services_leftbutton", "services_pageinput", "services_rightbutton", "challengDrenation", "challengeReturn"
		};
		pre_page_btn_service = new short[]{//左右按钮,关闭按钮所在位置和关闭按钮点击区域
			0, (short)(LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5), (short)(BaseUtil.getScreenW() / 2 - 15 - ServicePageInput_W / 2), (short)(BaseUtil.getScreenH() - (LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5))
		};
		post_page_btn_service = new short[]{
			(short)(BaseUtil.getScreenW() / 2 + ServicePageInput_W / 2 + 15), pre_page_btn_service[1], (short)(BaseUtil.getScreenW() / 2 - 15 - ServicePageInput_W / 2), pre_page_btn_service[3]
		};
		int cmdY = LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5;//左右按钮 cmd 定位
		int cmdX = (BaseUtil.getScreenW() - ServicePageInput_W) / 2 - btnShort_W;
		CommandList.destroy(LoginNew.comlistChallenge, true);
		CommandList.newCmdGroup(LoginNew.comlistChallenge);
		Command.newCmd(challengeBtn[0], pre_page_btn_service[2], pre_page_btn_service[3]);//创建左按钮
		CommandList.addGroupCmd(LoginNew.comlistChallenge, challengeBtn[0], pre_page_btn_service[0], pre_page_btn_service[1]);//加入左按钮
		// The page input sits 25 px lower here than centring alone would put it; the role page
		// uses 1.
		int pageinput_y = cmdY + ((btnShort_H - ServicePageInput_H) / 2 + 25);
		int pageinput_x = btnShort_W + cmdX;
		Command.newCmd(challengeBtn[1], ServicePageInput_W, ServicePageInput_H);//点击输入框
		CommandList.addGroupCmd(LoginNew.comlistChallenge, challengeBtn[1], pageinput_x, pageinput_y);//加入输入框
		cmdY = LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5;
		cmdX += ServicePageInput_W;
		Command.newCmd(challengeBtn[2], post_page_btn_service[2], post_page_btn_service[3]);//创建右按钮 
		CommandList.addGroupCmd(LoginNew.comlistChallenge, challengeBtn[2], post_page_btn_service[0], post_page_btn_service[1]);//加入右按钮

		int challengeDrenation_X = LoginNew.newLoginCommon_X + newLoginCommon_W - Little_BW  * 3 /2 ;
		int challengeDrenation_Y_ = LoginNew.newLoginCommon_Y + BaseRes.getResHeight(10352, 0) ;
		// Little_BW must be set before this runs, because it sizes this button and positions it.
		Command.newCmd(challengeBtn[3], 28, 4413,4413, "", Little_BW);
		CommandList.addGroupCmd(LoginNew.comlistChallenge, challengeBtn[3], challengeDrenation_X, challengeDrenation_Y_);
		
		int challengeReturn_X = LoginNew.newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0) ;
		int challengeReturn_Y = LoginNew.newLoginCommon_Y;
		close_btn_service = new short[]{
			(short)(challengeReturn_X - 40), 0, (short)(BaseUtil.getScreenW() - challengeReturn_X + 40),(short)(challengeReturn_Y + 20 + BaseRes.getResHeight(10352, 0))
		};//关闭按钮所在位置和关闭按钮点击区域
		Command.newCmd(challengeBtn[4], close_btn_service[2], close_btn_service[3]);//创建关闭按钮 
		CommandList.addGroupCmd(LoginNew.comlistChallenge, challengeBtn[4], close_btn_service[0], close_btn_service[1]);//加入关闭按钮按钮
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		// 2 is the LableServiceTabId row of the only tab added above.
		challengeInAllIndex = 2;
	}

	static void initChooseService() {
		short mainPage[] = UIHandler.setMainBak();
		// The box is 3/4 of the background's width and 2/3 of its height, never smaller than
		// resource 10406, then 20 px shorter. Example: 800x480 gives 600x320, then 300.
		newLoginCommon_W  = mainPage[0] * 3 / 4;
		newLoginCommon_W = newLoginCommon_W > BaseRes.getResWidth(10406, 0) ? newLoginCommon_W : BaseRes.getResWidth(10406, 0);
		newLoginCommon_H = mainPage[1] * 2 / 3;
		newLoginCommon_H = newLoginCommon_H > BaseRes.getResHeight(10406, 0) ? newLoginCommon_H : BaseRes.getResHeight(10406, 0);
		newLoginCommon_H = newLoginCommon_H - 20;
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		LoginNew.newLoginCommon_Y = (BaseUtil.getScreenH() - LoginNew.newLoginCommon_H) / 2;
		
		int comLine_H = BaseRes.getResHeight(1876, 0);
		ServicePageInput_W = BaseRes.getResWidth(10288, 0) * 2 + BaseRes.getResWidth(10289, 0) * 2;
		ServicePageInput_H = BaseRes.getResHeight(10288, 0);
		
		int MainPage_H = BaseRes.getResHeight(8511, 0);
		int btnShort_H = BaseRes.getResHeight(10251, 0);
		int btnShort_W = BaseRes.getResWidth(10251, 0);
		
		String[] targetType_ = new String[]{"推荐", "最近", "全部"};
		// When targetId[0] is empty, g is 1 and the first name in targetTypeName is skipped, so
		// that name pairs with targetId[0].
		int g = targetId[0].length <= 0 ? 1 : 0;
		String[] targetEndType_ = new String[targetTypeName.length - g];
		int index_ = 0;
		for (int i = g; i< targetTypeName.length; i++) {
			for (int index = 0; index < targetType_.length; index++) {
				// Only names equal to one of the three labels are kept, and never more than
				// targetEndType_ can hold. Unmatched names leave trailing null slots.
				if (targetTypeName[i].equals(targetType_[index]) && index_ < targetEndType_.length) {
					targetEndType_[index_] = targetTypeName[i];
					index_ ++;
				}
			}
		}
		short[] tabRows = new short[index_];
		for (int i = 0; i < targetEndType_.length; i++) {
			for (int index = 0; index < targetType_.length; index++) {
				if (targetType_[index].equals(targetEndType_[i])) {
					// This stores the tab's position i, not the matched label index, and positions
					// double as rows of LableServiceTabId. Null slots in targetEndType_ match
					// nothing and leave zeros.
					tabRows[i] = (short)i;
					break;
				}
			}
		}
		// With exactly two tabs, the second one is forced to row 2 (all) of LableServiceTabId, so
		// the rows used are 0 and 2. With three tabs they are 0, 1 and 2.
		if (tabRows.length == 2) {
			tabRows[1] = 2;
		}
		LablePanel.destory(lableTabService);
		ServiceTabPos = new short[]{
			(short)(newLoginCommon_X + comLine_W * 3), (short)(LoginNew.newLoginCommon_Y  +MainPage_H + 20), (short)(newLoginCommon_W - comLine_W * 4), (short)(newLoginCommon_H - MainPage_H - ServicePageInput_H -20 )
		};
		if(ServiceTabPos[1] + (int)ServiceTabPos[3] < (LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5 - 5)){
			ServiceTabPos[1] = (short) (LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5 - 5 - ServiceTabPos[3]);
		}
		ContentTabPos = new short[]{
			(short)(ServiceTabPos[0] - comLine_W * 2 - 5), (short)(ServiceTabPos[1] + comLine_H + 15), (short)(ServiceTabPos[2] + comLine_W * 2 + 10), (short)(ServiceTabPos[3] - comLine_H -16)
		};
		LablePanel.newLablePanel(lableTabService, new short[]{(short)(ServiceTabPos[0] - 2),(short)(ServiceTabPos[1] + 3),(short)(ServiceTabPos[2] + 3),ServiceTabPos[3]});
		for (int i = 0; i < tabRows.length; i++) {
			LablePanel.addTab(lableTabService, LableServiceTabId[tabRows[i]], "", false, (byte) 43);
		}
		// An empty targetId[0] selects tab 0 and lists targetId[1]. Otherwise tab 1 is selected
		// and targetId[0] is listed.
		if (targetId[0].length <= 0) {
			LablePanel.setSelectIdx(lableTabService, 0);
			initServiceGroup(serviceList, targetId[1].length);
		}else {
			LablePanel.setSelectIdx(lableTabService, 1);
			initServiceGroup(serviceList, targetId[0].length);
		}
		
		String[] rolePageBtn = new String[]{//方向滑动按钮的title
			"services_leftbutton", "services_pageinput", "services_rightbutton", "services_closebtn"
		};
		pre_page_btn_service = new short[]{//左右按钮,关闭按钮所在位置和关闭按钮点击区域
			0, (short)(LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5), (short)(BaseUtil.getScreenW() / 2 - 15 - ServicePageInput_W / 2), (short)(BaseUtil.getScreenH() - (LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5))
		};
		post_page_btn_service = new short[]{
			(short)(BaseUtil.getScreenW() / 2 + ServicePageInput_W / 2 + 15), pre_page_btn_service[1], (short)(BaseUtil.getScreenW() / 2 - 15 - ServicePageInput_W / 2), pre_page_btn_service[3]
		};
		int cmdY = LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5;//左右按钮 cmd 定位
		int cmdX = (BaseUtil.getScreenW() - ServicePageInput_W) / 2 - btnShort_W;
		CommandList.destroy(LoginNew.servicepageBtn, true);
		CommandList.newCmdGroup(LoginNew.servicepageBtn);
		Command.newCmd(rolePageBtn[0], pre_page_btn_service[2], pre_page_btn_service[3]);//创建左按钮
		CommandList.addGroupCmd(LoginNew.servicepageBtn, rolePageBtn[0], pre_page_btn_service[0], pre_page_btn_service[1]);//加入左按钮
		int pageinput_y = cmdY + ((btnShort_H - ServicePageInput_H) / 2 + 25);
		int pageinput_x = btnShort_W + cmdX;
		Command.newCmd(rolePageBtn[1], ServicePageInput_W, ServicePageInput_H);//点击输入框
		CommandList.addGroupCmd(LoginNew.servicepageBtn, rolePageBtn[1], pageinput_x, pageinput_y);//加入输入框
		cmdY = LoginNew.newLoginCommon_Y + newLoginCommon_H - btnShort_H - 5;
		cmdX += ServicePageInput_W;
		Command.newCmd(rolePageBtn[2], post_page_btn_service[2], post_page_btn_service[3]);//创建右按钮 
		CommandList.addGroupCmd(LoginNew.servicepageBtn, rolePageBtn[2], post_page_btn_service[0], post_page_btn_service[1]);//加入右按钮

		int ChargeBtn_X = LoginNew.newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0) ;
		int ChargeBtn_Y = LoginNew.newLoginCommon_Y;
		close_btn_service = new short[]{
			(short)(ChargeBtn_X - 40), 0, (short)(BaseUtil.getScreenW() - ChargeBtn_X + 40),(short)(ChargeBtn_Y + 20 + BaseRes.getResHeight(10352, 0))
		};//关闭按钮所在位置和关闭按钮点击区域
		Command.newCmd(rolePageBtn[3], close_btn_service[2], close_btn_service[3]);//创建关闭按钮 
		CommandList.addGroupCmd(LoginNew.servicepageBtn, rolePageBtn[3], close_btn_service[0], close_btn_service[1]);//加入关闭按钮按钮
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		
	}

    static void initCommandCom() {

        //=========================创建角色命令组===============================
        String[] cmd = { "choosewoman", "chooseman", "RoleNameInput", "ramonRoleName", "changeServiceCreate", "ChangeCountry","createReturn", "EneterGame" };
        String[] text = { "女", "男", "", "随机", "切换", "选择服务器","切换账号" ,"进入游戏"};
        short[] imgId = {-1, -1, -1, 8502, 8501, 8498,8496, 8494 };
        short[] pressId = { -1, -1, -1, 8502, 8501, 8498,8496, 8494 };
        // The group is torn down and rebuilt, so each call lays the commands out fresh at the
        // current positions.
        CommandList.destroy(comlistCreateRole, true);
        CommandList.newCmdGroup(comlistCreateRole);
        // This spreads three small-button heights evenly over four gaps. Box height 100 with
        // Small_BH 24 gives (100 - 72) / 4 = 7. A box shorter than 3 * Small_BH makes it negative.
        int changeServiceCreate_Space = (createroleBox[3] - Small_BH * 3) / 4;
        int tempY = createroleBox[1] + changeServiceCreate_Space;
        int tempX = createRoleRight[0] + createRoleRight[2] + headWithSpace + BaseRes.getResWidth(8531, 0);
        int resWidth = BaseRes.getResWidth(10500, 0);
        int resHeight = BaseRes.getResHeight(10500, 0);
        CreateRoleInput_W = resWidth;
        int genderW = BaseRes.getResWidth(8551, 0);
        int genderH = BaseRes.getResHeight(8551, 0);

        int headH = BaseRes.getResHeight(ALL_HEADICON[0], 0);

        int cy = 0;
        int tempX1 = createRoleLeft[0] + createRoleRight[0] + createRoleRight[2]
                - createRoleLeft[0] - genderW * 2 - 10 - BaseRes.getResWidth(8533, 0) * 2 - 7;

        cy = createroleBox[1] + (createroleBox[3] - headH - UIHandler.FontH) / 2
                + headH;

        int resheight = BaseRes.getResHeight(ALL_BIGHEADICON[0], 0);
        int resAddX = createRoleLeft[0] + createRoleLeft[2] + 3;
        int addY = createroleBox[1] + (createroleBox[3] - resheight - UIHandler.FontH) / 2
                + resheight + 10;
        int x = tempX;

        // The branch is chosen by index, so cmd, text, imgId and pressId must keep the same length
        // and order as this layout.
        for (int i = 0; i < text.length; i++) {

            if (i < 2) {
                Command.newCmd(cmd[i], genderW, genderH);
                int width = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(221, "di_男",
                        null));
                // Each gender button follows its label width. With width 20 and genderW 30: index 0
                // goes at resAddX + 20, and index 1 at resAddX + 40 + 35 = resAddX + 75.
                CommandList.addGroupCmd(comlistCreateRole, cmd[i],
                        resAddX+width * (i + 1) + (genderW + 5) * i,addY);
            }
            else if (i == 2) {
                Command.newCmd(cmd[i], resWidth, resHeight);
                CommandList.addGroupCmd(comlistCreateRole, cmd[i], tempX, tempY);
                // Commands 3 and 4 share this column just right of the input box and stack
                // downward through tempY.
                x = x + resWidth + 5;
            } else if (i >= 3 && i < 5) {
                Command.newCmd(cmd[i], 8, imgId[i], pressId[i], text[i], UtilAPI.getButtonWidth(8));
                CommandList.addGroupCmd(comlistCreateRole, cmd[i], x + 10, tempY);
                tempY += (UtilAPI.getButtonHeight(8) + changeServiceCreate_Space);
            } else if (i == 5) {
                // tempY is reset below the box here. Commands 6 and 7 reuse this value, so index 5
                // must stay before them. The entry button sits at tempY + 5, and the two small
                // buttons sit one spacing plus one small height lower, flanking it.
                tempY=createroleBox[1]+createroleBox[3]+createroleSpace ;
                Command.newCmd(cmd[i], 28, imgId[i], pressId[i], text[i], Small_BW);
                CommandList.addGroupCmd(comlistCreateRole, cmd[i], newLoginCommon_X +
                        (newLoginCommon_W - Big_BW) / 2 - Small_BW , createroleSpace+tempY+Small_BH);

            }
            else if (i == 6) {
                Command.newCmd(cmd[i], 28, imgId[i], pressId[i], text[i], Small_BW);
                // This is the mirror of index 5: the button starts at the right edge of the
                // centred big button, while index 5 ends at its left edge.
                CommandList.addGroupCmd(comlistCreateRole, cmd[i], newLoginCommon_X +
                        (newLoginCommon_W - Big_BW) / 2 +Big_BW , createroleSpace+tempY+Small_BH);

            }else {
                Command.newCmd(cmd[i], 29, imgId[i], pressId[i], text[i], Big_BW);
                CommandList.addGroupCmd(comlistCreateRole, cmd[i], newLoginCommon_X +
                        (newLoginCommon_W - Big_BW) / 2, tempY+5);

            }
        }
    }

    static void initCommandTengxun() {

        //=========================创建角色命令组===============================
        String[] cmd = { "choosewoman", "chooseman", "RoleNameInput", "ramonRoleName",
                "changeServiceCreate","EneterGame"};
        String[] text = { "女", "男", "", "随机", "切换","进入游戏"};
        short[] imgId = {-1, -1, -1, 8502, 8501,8494 };
        short[] pressId = { -1, -1, -1, 8502, 8501,8494};
        CommandList.destroy(comlistCreateRole, true);
        CommandList.newCmdGroup(comlistCreateRole);
        int changeServiceCreate_Space = (createroleBox[3] - Small_BH * 3) / 4;
        int tempY = createroleBox[1] + changeServiceCreate_Space;
        int tempX = createRoleRight[0] + createRoleRight[2] + headWithSpace
                + BaseRes.getResWidth(8531, 0);
        int resWidth = BaseRes.getResWidth(10500, 0);
        int resHeight = BaseRes.getResHeight(10500, 0);
        CreateRoleInput_W = resWidth;
        int genderW = BaseRes.getResWidth(8551, 0);
        int genderH = BaseRes.getResHeight(8551, 0);

        int headH = BaseRes.getResHeight(ALL_HEADICON[0], 0);

        int cy = 0;
        int tempX1 = createRoleLeft[0] + createRoleRight[0]
                + createRoleRight[2] - createRoleLeft[0] - genderW * 2 - 8
                - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(221, "di_男", null)) * 2
                - 7;

        cy = createroleBox[1] + (createroleBox[3] - headH - UIHandler.FontH)
                / 2 + headH+10;

        int resheight = BaseRes.getResHeight(ALL_BIGHEADICON[0], 0);
        int resAddX = createRoleLeft[0] + createRoleLeft[2] + 3;
        int addY = createroleBox[1] + (createroleBox[3] - resheight - UIHandler.FontH) / 2
                + resheight + 10;
        int x = tempX;

        for (int i = 0; i < text.length; i++) {

            if (i < 2) {
                Command.newCmd(cmd[i], genderW, genderH);
                int width = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(221, "di_男",
                        null));
                CommandList.addGroupCmd(comlistCreateRole, cmd[i], resAddX
                        + width * (i + 1) + (genderW + 5) * i, addY);
            } else if (i == 2) {
                Command.newCmd(cmd[i], resWidth, resHeight);
                CommandList.addGroupCmd(comlistCreateRole, cmd[i], tempX, tempY);
                x = x + resWidth + 5;
            } else if (i >= 3 && i < 5) {
                Command.newCmd(cmd[i], 8, imgId[i], pressId[i], text[i], Little_BW);
                CommandList.addGroupCmd(comlistCreateRole, cmd[i], x + 5, tempY);
                tempY += (Little_BH+ changeServiceCreate_Space);
            } else {
                // By this point tempY has already grown twice by Little_BH plus the spacing, from
                // commands 3 and 4.
                tempY+=Small_BH + changeServiceCreate_Space*2 + Little_BH-10;
                Command.newCmd(cmd[i], 29, imgId[i], pressId[i], text[i], Big_BW);
                CommandList.addGroupCmd(comlistCreateRole, cmd[i], newLoginCommon_X
                        + (newLoginCommon_W - Big_BW) / 2, tempY);

            }
        }
    }
    static void initConfigConnectTip() {



    }

    //拷贝国家联盟的基础信息
    static void initCountryBaseInfo(int idx) {
        // This shares CountryManager's array by reference; later changes on either side are
        // visible to both.
        page_Alliance = CountryPanel.allyAssignRes[1];
        alliance_CountryNames = new String[CountryPanel.allyAssignTimes[1].length];
        alliance_CountryId = new long[CountryPanel.allyAssignTimes[1].length];
        alliance_CountryFlags = new String[CountryPanel.allyCodes[1].length];
        alliance_KingNames = new String[CountryPanel.allyKings[1].length];
        alliance_KingLevel = new byte[CountryPanel.allyFlags[1].length];
        alliance_CityNums = new short[CountryPanel.allyCityCounts[1].length];
        // The loop length comes from row 1 of alliance_CountryId. Every other row 1 copied here
        // must be at least that long, or the copy throws ArrayIndexOutOfBoundsException.
        for(int i=0;i<CountryPanel.allyAssignTimes[1].length;i++){
            alliance_CountryNames[i] = CountryPanel.allyNames[1][i];
            alliance_CountryId[i] = CountryPanel.allyAssignTimes[1][i];
            alliance_CountryFlags[i] = CountryPanel.allyCodes[1][i];
            alliance_KingNames[i] = CountryPanel.allyKings[1][i];
            alliance_KingLevel[i] = CountryPanel.allyFlags[1][i];
            alliance_CityNums[i] = CountryPanel.allyCityCounts[1][i];
        }

    }
    //选择服务器UI

    static void initCountryChoose() {
        initChangeCommonVar(0, 0);
        int titleHeight = BaseRes.getResHeight(4419, 0);
        int titleWidth = BaseRes.getResWidth(4419, 0);
        int listHeight = BaseRes.getResHeight(8506, 0);
        // The list is at least seven text lines plus a style-4 button tall, even if resource 8506
        // is shorter.
        if(listHeight<UIHandler.FontH*7+UtilAPI.getButtonHeight(4)){
            listHeight = UIHandler.FontH*7+UtilAPI.getButtonHeight(4);
        }
        //服务器的分隔空间大小
        CountryChooseSpace = (newLoginCommon_H-listHeight-Small_BH-titleHeight)/4;
        CompTabPos = new short[] { (short)(newLoginCommon_X+comLine_W*6),
                (short)(newLoginCommon_Y + CountryChooseSpace/2 + titleHeight+10),
                (short)(newLoginCommon_W - comLine_W*12 - 5), (short)listHeight };
        LablePanel.destory(lableCountryChoose);
        LablePanel.newLoginLablePanel(lableCountryChoose,CompTabPos);
        LablePanel.setTabType(lableCountryChoose, 37, 14);
        // Each LableTabIndex entry must be 0..13, an index into the 14 pairs of LableTabId.
        // LableTabIndex must be set before this call.
        for (int i = 0; i < LableTabIndex.length; i++) {
            LablePanel.addTab(lableCountryChoose, LableTabId[LableTabIndex[i]], null);
        }
        //===========================选择服务器命令组===============================
        CommandList.destroy(comlistCountryChoose, true);
        CommandList.newCmdGroup(comlistCountryChoose);
        Command.newCmd("countrychoose", 28, 8497,8497, "选择",Small_BW);
        // The button is centred on the screen and sits 8 px above the panel bottom.
        CommandList.addGroupCmd(comlistCountryChoose, "countrychoose",
                (BaseUtil.getScreenW() - Small_BW)/2,
                newLoginCommon_Y + newLoginCommon_H - 8 - Small_BH);

        //关闭按钮
        Command.newCmd("countryreturn", BaseRes.getResWidth(10352, 0), BaseRes.getResHeight(10352, 0));
        // The close button's right edge sits on the panel's right edge at the top.
        CommandList.addGroupCmd(comlistCountryChoose,"countryreturn",newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0)
                ,newLoginCommon_Y);
        isReq = true;
        // The label panel already holds the earlier array. Assigning a new one to this field does
        // not change the panel's area; only later readers of CompTabPos see the wider rectangle.
        CompTabPos = new short[] { (short)(newLoginCommon_X+comLine_W),
                 (short)(newLoginCommon_Y + CountryChooseSpace/2 + titleHeight+10),
                (short)(newLoginCommon_W -comLine_W*2), (short)listHeight };   }

    static void initCountryMain() {

        initChangeCommonVar(360, newLoginCommon_H);
        judgeCountry();
    }


    static void initCreateRole() {
        initChangeCommonVar(0, 0);
        inputCount = 0;
        headWithSpace = 8;
        int nameInputH = BaseRes.getResHeight(4464, 0); //输入姓名
        int heroInputH = BaseRes.getResHeight(8508, 0); //英雄输入
        int headH=0, headW=0;//选人小头像
        int bigHeadH=0, bigHeadW=0;//选人大头像
        int portraitH = BaseRes.getResHeight(4468, 0);//人像描述
        int portraitW = BaseRes.getResWidth(4468, 0);
        // The remaining height after the input image, five text lines and both button rows is
        // split into four gaps. It can be negative on short panels.
        createroleSpace = (newLoginCommon_H-heroInputH-UIHandler.FontH*5-Big_BH-Small_BH)/4;
        //创建角色
        createroleBox = new int[] {
                newLoginCommon_X + (newLoginCommon_W - BaseRes.getResWidth(10497, 0)) / 2, //X
                newLoginCommon_Y + newLoginCommon_H - createroleSpace*3- Big_BH- Small_BH  - heroInputH , //Y
                newLoginCommon_W - (newLoginCommon_W - BaseRes.getResWidth(10497, 0)) * 2 / 2, // 宽度
                heroInputH };
        //输入姓名
        inputH = BaseRes.getResHeight(8528, 0);
        headH = BaseRes.getResHeight(ALL_HEADICON[0], 0);
        headW = BaseRes.getResWidth(ALL_HEADICON[0], 0);
        bigHeadH = BaseRes.getResHeight(ALL_BIGHEADICON[0], 0);
        bigHeadW = BaseRes.getResWidth(ALL_BIGHEADICON[0], 0);


        // 左
        createRoleLeft = new short[] {
                (short) (createroleBox[0]+5 ),
                (short) (createroleBox[1] + (createroleBox[3]-bigHeadH-UIHandler.FontH)/2+ (bigHeadH-portraitH)/2),
                (short) portraitW,
                (short) portraitH };

        // 右
        createRoleRight = new short[] {
                (short) (bigHeadW + (createroleBox[0] + headWithSpace+3 ) + portraitW * 2),
                (short) (createroleBox[1] + (createroleBox[3]-bigHeadH-UIHandler.FontH)/2+ (bigHeadH-portraitH)/2),
                (short) portraitW,
                (short) portraitH };


        initCommandCom();
        ItemList.destroy(createRoleList);
        // The tip list is inset 25 px from the left, is 40 px narrower than the panel, and is four
        // text lines tall.
        createPos = new short[] { (short) (newLoginCommon_X+25), (short) (newLoginCommon_Y+ createroleSpace), (short) (newLoginCommon_W -40), (short) (UIHandler.FontH*4+3) };
        int fontH = UIHandler.FontH-2;
        ItemList.newItemList(createRoleList, createPos);
        ItemList.addItem(createRoleList, fontH);
        // A second row is present only right after registration.
        if (isRecentRegedit) {
            ItemList.addItem(createRoleList, UIHandler.FontH-2);
        }
        CreateRoleTipPanel = UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(1581, "di_请设角色", null), createroleBox[2]);
        ItemList.addItem(createRoleList, CreateRoleTipPanel);
        CommandList.setSelectIdx(comlistCreateRole,CreateRoleSelect);
        annoice_title = null;
        // annoice_title was just cleared, so the notice list is requested on every call.
        if(annoice_title ==null){
            reqNoticeList(1);
        }

    }

    static void initCreateRoleMain() {
        if(isRecentRegedit){
            // passWordnew must have at least two characters here, or substring throws
            // StringIndexOutOfBoundsException.
            SentenceExtraction.getSentenceByTitle(1579, "re_密保资料", new String[][]{{"君主名", accountnew}, {"密码", passWordnew.substring(0, 2) + "***"}});
        }


        initChangeCommonVar(420, 320);
        initCreateRole();


        // The start time is set 5000 ahead of PageMain.getCurTime().
        CreateStartTime = PageMain.getCurTime() + 5000;
        Cstatus = 1;
        // Properties.getChannelId() must not be null, because equals is called on it. The pearl
        // request goes out only on platform 3 when the channel is not "gamebox".
        if(BaseExt.getCurPatForm() == 3&& !Properties.getChannelId().equals("gamebox")){
            Login.reqPearlLoading();
        }

    }

    public static void initFCMMain() {
        FCMMainTipMessage = SentenceExtraction.getSentenceByTitle(1573, "di_真实姓名", null)+"：";
        // The dialog is half the screen wide and six text lines plus one button tall, centred on
        // the screen.
        int fcmMainBoxH = UIHandler.FontH*6+UIHandler.BH;
        int fcmMainBoxW = UIHandler.SCREEN_W/2;
        FCMMainBox = new short[] {(short)((UIHandler.SCREEN_W-fcmMainBoxW)/2),(short)((UIHandler.SCREEN_H-fcmMainBoxH)/2),(short)fcmMainBoxW,(short)fcmMainBoxH };
        FCMinput_w = FCMMainBox[2]/2;
        int tipH = UtilAPI.getStringInRectHeight(FCMMainTipMessage, FCMMainBox[2]-10);
        int sur_len = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null));
        CommandList.destroy(commonlistFCMMain, true);
        CommandList.newCmdGroup(commonlistFCMMain);
        String[] Fcmcmd = { "FCMName", "FCMId", "sureFCM","returnFCM"};
        String[] text={"姓名","身份证号码","提交","返回"};
        int[] size={FCMinput_w,FCMinput_w,-1,-1};
        short[] imgId= {-1,-1,-1,-1};
        short[] pressId ={-1,-1,-1,-1};

        for (int i=0;i<Fcmcmd.length;i++){
            if(i<2){
                // Indices 0 and 1 are input fields, half the box width by one text line. The size
                // values of -1 for the buttons are never read.
                Command.newCmd(Fcmcmd[i], size[i], UIHandler.FontH);
            }else {
                //按钮确定和返回
                Command.newCmd(Fcmcmd[i], 8, imgId[i], pressId[i], text[i], UIHandler.BW);

            }


        }
        int commonlistselect_h =FCMMainBox[1]+tipH+UIHandler.FontH;
        int buttonY = commonlistselect_h+UIHandler.FontH/2+(UIHandler.FontH+10)+UIHandler.FontH+UIHandler.FontH-4;
        CommandList.addGroupCmd(commonlistFCMMain,Fcmcmd[0],
                FCMMainBox[0]+5+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1575, "di_姓名", null)+"：")+sur_len, commonlistselect_h+UIHandler.FontH/2);
        CommandList.addGroupCmd(commonlistFCMMain,Fcmcmd[1],
                FCMMainBox[0]+5+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1578, "di_身份证", null)+"：")
                        , commonlistselect_h+(UIHandler.FontH+10)+UIHandler.FontH/2);
        CommandList.addGroupCmd(commonlistFCMMain,Fcmcmd[2],
                FCMMainBox[0]+2, buttonY);
        // The return button is right-aligned 2 px inside the box, mirroring the submit button on
        // the left.
        CommandList.addGroupCmd(commonlistFCMMain,Fcmcmd[3],
                FCMMainBox[0]+FCMMainBox[2]-2-UIHandler.BW,buttonY);
        FCMMain_Idx = 0;


    }

    static void initGameSetMain() {
        GSetStatus = GSetStatus_Main;
        initSet();
    }


    public static void initGameActivity() {
        // Both panel sizes scale with the screen. For example, screenW 480 gives (480 + 176) * 100
        // / 320 = 205, and screenH 320 gives (320 + 208) * 185 / 340 = 287.
        newLoginCommon_W = (BaseUtil.getScreenW()+176)*100/320;
        newLoginCommon_H = (BaseUtil.getScreenH()+208)*185/340;
        // The ternary binds loosest, so the test is ((240 - W) / 2 + screenW) > 240, not a sum
        // with the ternary. With screenW 480 and W 205: 17 + 480 = 497 > 240, so X = (480 - 205) /
        // 2 = 137.
        newLoginCommon_X = (240-newLoginCommon_W)/2+BaseUtil.getScreenW()>240?(BaseUtil.getScreenW()-newLoginCommon_W)/2:0;
        // The cap is applied before Y is computed, so Y centres the capped height.
        if (newLoginCommon_H > 350){
            newLoginCommon_H = 350;
        }
        newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H)/2;





    }

	static void initGroupActivity(String list_name, int activityAmount,
			short[] pos) {
		short posX = pos[0];
		short posY = pos[1];
		short w = pos[2];
		short h = pos[3];
		initActivityNum = activityAmount;
		// The width leaves (activitycol + 3) 10-pixel gaps and the height leaves (activityrow + 2)
		// 8-pixel gaps. With w = 300 and h = 356, that gives 260 and (356 - 56) / 5 = 60.
		activityIcon_w = (w - (activitycol + 3) * 10) / activitycol;
		activityIcon_h = (h - (activityrow + 2) * 8) / activityrow;
		// This is the width and height of the icon block alone, including inner gaps, so the block
		// can be centered in pos.
		int activityIcon_W = activityIcon_w * activitycol + 10
				* (activitycol - 1);
		int activityIcon_H = activityIcon_h * activityrow + 8
				* (activityrow - 1);
		short[] activityIconRect = {
				(short) (posX + (w - activityIcon_W) / 2),
				(short) (posY + (h - activityIcon_H) / 2),
				(short) activityIcon_W, (short) activityIcon_H };
		activityIconPos = activityIconRect;
		// The old group is destroyed first, so re-initialising for another page replaces its
		// commands instead of adding to them.
		valneRen.gameHD.comUI.CommandList.destroy(list_name, true);
		valneRen.gameHD.comUI.CommandList.newCmdGroup(list_name);

		int itemX = activityIconPos[0];
		int itemY = activityIconPos[1];
		// Paging: 12 activities at 5 per page give a remainder of 2 and 3 pages, and page 3 shows
		// 2. 10 give a remainder of 0 and 2 pages, and the final page is set to a full 5 below.
		// Zero activities give 0 pages, so no commands are built.
		activityFinalPageNum = initActivityNum % (activityrow * activitycol);
		activityCurPageShowNum = initActivityNum < (activityrow * activitycol) ? initActivityNum
				: (activityrow * activitycol);
		activityTotalPageNum = initActivityNum / (activityrow * activitycol)
				+ (initActivityNum % (activityrow * activitycol) == 0 ? 0 : 1);
		if (activityFinalPageNum == 0) {
			if (activityTotalPageNum == 1) {
				activityFinalPageNum = activityCurPageShowNum;
			} else {
				activityFinalPageNum = activitycol * activityrow;
			}
		}
		if (activityCurPage == activityTotalPageNum) {
			activityCurPageShowNum = activityFinalPageNum;
		}
		int tempY = itemY;
		for (int i = 0; i < activityCurPageShowNum; i++) {
			// Index (activityCurPage - 1) * 5 + i numbers an activity across pages. On page 2, i =
			// 0 gives the command name list_name + "5".
			String[] select_cmd = new String[(activityCurPage - 1) * 5
					+ activityCurPageShowNum];
			select_cmd[(activityCurPage - 1) * 5 + i] = list_name
					+ ((activityCurPage - 1) * 5 + i);

			valneRen.gameHD.comUI.Command.newCmd(select_cmd[(activityCurPage - 1) * 5 + i],
					activityIcon_w, activityIcon_h);

			if (i < activityrow * activitycol) {
				// A new row starts every activitycol items. It resets x to the block's left edge
				// and moves y down by one icon plus the 8-pixel gap. With activitycol = 1, every
				// item after the first starts a new row.
				if (i != 0 && i % activitycol == 0) {
					posX = activityIconPos[0];
					tempY += activityIcon_h + 8;
					valneRen.gameHD.comUI.CommandList.addGroupCmd(list_name, select_cmd[(activityCurPage - 1) * 5 + i], posX, tempY);
					itemX = posX + activityIcon_w + 10;
				} else {
					valneRen.gameHD.comUI.CommandList.addGroupCmd(list_name, select_cmd[(activityCurPage - 1) * 5 + i], itemX, tempY);
					itemX += activityIcon_w + 10;
				}
			}
		}

		// Selection goes back to the first icon after each rebuild.
		ActivityIdx = 0;
		BaseInput.clearText();
	}

	static void initHelp() {
		newLoginCommon_W = BaseRes.getResWidth(8505, 0);
		newLoginCommon_H = BaseRes.getResHeight(8505, 0);
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
		HelpBox = new short[] { (short) newLoginCommon_X,
				(short) newLoginCommon_Y, (short) newLoginCommon_W,
				(short) newLoginCommon_H };
		String[] commands = { "HelpReturn" };
		CommandList.destroy(comlistHelp, false);
		CommandList.newCmdGroup(comlistHelp);
		Command.newCmd(commands[0], BaseRes.getResWidth(10352, 0),BaseRes.getResHeight(10352, 0));

		// The return button is placed at the top-right corner of the help box.
		CommandList.addGroupCmd(comlistHelp, commands[0],
				newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0),
				newLoginCommon_Y);

		// Channel-specific help entries. Names, labels, picture ids and label resource ids are
		// parallel arrays.
		if (Properties.getChannelNum().equals("0170050001")
				|| Properties.getChannelNum().equals("0170060002")
				|| Properties.getChannelNum().equals("0170070001")
				|| Properties.getChannelNum().equals("0000500600")
				|| Properties.getChannelId().startsWith("FanTi")) {
			Help_function_listName = new String[] { "helpconnectguesthelp",
					"help_net" };
			Help_function_listInfo = new String[] { "客服帮助", "访问官网" };
			Help_function_picRes = new short[] { 8635, 8600 };
			Help_function_listRes = new short[] { 3264, 6300 };
		} else if (Properties.getChannelNum().equals("0000500500")) {
			Help_function_listName = new String[] { "helpconnectguesthelp",
					"updatePasswordhelp", "help_net" };
			Help_function_listInfo = new String[] { "客服帮助", "修改密码", "访问官网" };
			Help_function_picRes = new short[] { 8635, 8647, 8600 };
			Help_function_listRes = new short[] { 3264, 10608, 6300 };
		} else if (Properties.getChannelNum().equals("0170190001")) {
			Help_function_listName = new String[] { "helpconnectguesthelp",
					"updatePasswordhelp" };
			Help_function_listInfo = new String[] { "客服帮助", "修改密码" };
			Help_function_picRes = new short[] { 8635, 8647 };
			Help_function_listRes = new short[] { 3264, 10608 };
		} else if (LoginNew.isVN()) {
			Help_function_listName = new String[] { "helpconnectguesthelp",
					"help_net" };
			Help_function_listInfo = new String[] { "客服帮助", "访问官网" };
			Help_function_picRes = new short[] { 8635, 8600 };
			Help_function_listRes = new short[] { 3264, 6300 };
		} else {
			Help_function_listName = new String[] { "helpconnectguesthelp",
					"helpfindpassword", "help_net" };
			Help_function_listInfo = new String[] { "客服帮助", "找回密码", "访问官网" };
			Help_function_picRes = new short[] { 8635, 8647, 8600 };
			Help_function_listRes = new short[] { 3264, 5977, 6300 };
		}
		
		// This chain runs after the one above and replaces its lists for any matching channel. The
		// four Help_function arrays must keep equal lengths, because they are read by the same
		// index.
		if(Properties.getChannelId().startsWith("Nine1")||Properties.getChannelId().startsWith("duoku")||Properties.getChannelId().startsWith("jifengy")
				||Properties.getChannelSecondId().startsWith("FCM")||Properties.getChannelId().startsWith("rxbaoruan")||Properties.getChannelId().startsWith("chinashouyou")||Properties.getChannelId().startsWith("rx360")||Properties.getChannelId().startsWith("lenovo")
				||Properties.getChannelId().startsWith("sogou")||Properties.getChannelSecondId().startsWith("nine1IOS")||Properties.getChannelId().startsWith("pps")||Properties.getChannelId().startsWith("baiduy")
				||(LoginNew.isWpPlatForm() && Properties.getChannelNum().equals("0000500400"))||Properties.getChannelId().startsWith("zhihuiyun")||Properties.getChannelId().startsWith("xiaomi")
				||Properties.getChannelId().startsWith("youxitang")||Properties.getChannelId().startsWith("m360")||Properties.getChannelNum().equals("0200060000")) {
			Help_function_listName = new String[] { "helpconnectguesthelp" };
			Help_function_listInfo = new String[] { "客服帮助" };
			Help_function_picRes = new short[] { 8635 };
			Help_function_listRes = new short[] { 3264 };
		}

		else if (Properties.getChannelId().startsWith("tencent")||Properties.getChannelId().startsWith("txdt")) {
			Help_function_listName = new String[] { "helpconnectguesthelp" ,"help_netBBS"};
			Help_function_listInfo = new String[] { "客服帮助","访问论坛" };
			Help_function_picRes = new short[] { 8635,8600 };
			Help_function_listRes = new short[] { 3264,7752 };
		}

		else if (Properties.getChannelId().startsWith("Xrenren")
				|| Properties.getChannelId().startsWith("appstoreTX")
				|| Properties.getChannelId().startsWith("tiantian")
				|| Properties.getChannelId().startsWith("Qzone")
				|| Properties.getChannelId().equals("YueNan")
				|| Properties.getChannelId().equals("ydjd")
				|| Properties.getChannelId().startsWith("djgame")
				|| Properties.getChannelSecondId().startsWith("UCZBIOS")
				|| Properties.getChannelSecondId().startsWith("UCDWSGIOS")
				|| Properties.getChannelSecondId().startsWith("appstoreUCZBIOS")
				|| LoginNew.isWpPlatForm()) {
			Help_function_listName = new String[] { "helpconnectguesthelp",
					"help_net" };
			Help_function_listInfo = new String[] { "客服帮助", "访问官网" };
			Help_function_picRes = new short[] { 8635, 8600 };
			Help_function_listRes = new short[] { 3264, 6300 };
		}
		
		else if (Properties.getChannelId().startsWith("zhihuiyun")||Properties.getChannelId().startsWith("aigame")
				||Properties.getChannelSecondId().startsWith("TXPS")) {
			Help_function_listName = new String[] { "helpconnectguesthelp","helpfindpassword" };
			Help_function_listInfo = new String[] { "客服帮助","找回密码" };
			Help_function_picRes = new short[] { 8647,8600 };
			Help_function_listRes = new short[] { 3264,5977 };
		}
		
		else if (Properties.getChannelNum().startsWith("000164")) {
			Help_function_listName = new String[] { "helpconnectguesthelp","helpfindpassword" };
			Help_function_listInfo = new String[] { "客服帮助","找回密码" };
			Help_function_picRes = new short[] { 8647,8600 };
			Help_function_listRes = new short[] { 3264,5977 };
		}

		int itemW = BaseRes.getResWidth(10174, 0);
		int itemH = BaseRes.getResHeight(10174, 0);
		valneRen.gameHD.comUI.CommandList.destroy("NewHelpCmd", true);
		// Commands are only added when newCmdGroup returns 0.
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NewHelpCmd") == 0) {
			// 初始化指令，指令间隔均分剩余宽度

			int spaceW = HelpBox[2] - Help_function_listName.length * itemW;
			// Spare width is split into equal gaps before, between and after the items. With a box
			// 400 wide, items 100 wide and 3 items, the gap is 25, so x offsets are 25, 150 and
			// 275.
			int coordX = spaceW / (Help_function_listName.length + 1);
			int coordY = (HelpBox[3] - itemH) / 2;
			for (int i = 0; i < Help_function_listName.length; i++) {
				valneRen.gameHD.comUI.Command.newCmd(Help_function_listName[i], itemW, itemH);
				valneRen.gameHD.comUI.CommandList.addGroupCmd("NewHelpCmd", Help_function_listName[i],
						HelpBox[0] + coordX + (coordX + itemW) * i, HelpBox[1] + coordY);
			}
		}
	}

	static void initLogin() {
		initChangeCommonVar(0, 0);

		// 初始化 您好
		LoginInfoStr = SentenceExtraction.getSentenceByTitle(2138, "di_您好", null) + "," + ".";

		// The line space splits half of the height difference between the two resources, minus one
		// big and one small button height, into three gaps.
		LoginLineSpace = ((BaseRes.getResHeight(10406, 0) - BaseRes.getResHeight(10497, 0)) / 2 - Big_BH - Small_BH) / 3;
		LoginRoleInfoBox_H = BaseRes.getResHeight(8658, 0);
		loginRoleInfoscrollH = UIHandler.FontH * 5 + 3;
		if (loginRoleInfoscrollH > (newLoginCommon_H - (LoginLineSpace * 3 + 130 + Small_BH + Big_BH))) {
			loginRoleInfoscrollH = newLoginCommon_H - (LoginLineSpace * 3 + 130 + Small_BH + Big_BH) - 10;
		}

		loginRoleInfoscrollH = newLoginCommon_H - BaseRes.getResHeight(10497, 0) - LoginLineSpace * 5 - Small_BH - Big_BH;
		LoginInfoStr_H = UtilAPI.getStringInRectHeight(LoginInfoStr, newLoginCommon_W - comLine_W * 2 + 10);

		// This runs after LoginLineSpace and LoginRoleInfoBox_H are set, because its height
		// argument is built from them.
		initChangeCommonVar(newLoginCommon_W, LoginRoleInfoBox_H + Big_BH + Small_BH + UIHandler.FontH * 5 + LoginLineSpace
				* 6);
		
		String[] commands = new String[] {"LoginChangeAccount", "passwordmanager", "loginChangeRole", "loginchooseservice", "loginEnterGame" };
		String[] command_info = new String[] { "切换账号", "密码管理", "角色切换", "选择区服", "进入游戏" };
		short[] command_image = new short[] { 8496, 8656, 8651, 8498, 8494, };
				
		// Without immediate login, the server selection command is left out. Channel checks below
		// may still replace the whole list.
		if(Logo.isImediateLogin==0){
			commands = new String[] {"LoginChangeAccount", "passwordmanager", "loginChangeRole", "loginEnterGame" };
			command_info = new String[] { "切换账号", "密码管理", "角色切换", "进入游戏" };
			command_image = new short[] { 8496, 8656, 8651, 8494 };
		}
		
		if (Properties.getChannelSecondId().startsWith("tencentOpenPf")
				|| Properties.getChannelSecondId().startsWith("RXDW")
				|| Properties.getChannelSecondId().equals("GMFive")
				|| Properties.getChannelId().startsWith("zhihuiyun")) {

			commands = new String[] { "loginChangeRole", "loginchooseservice","loginEnterGame" };
			command_info = new String[] { "角色切换", "选择区服", "进入游戏" };
			command_image = new short[] { 8651, 8498, 8494 };

		}else if (Properties.getChannelId().startsWith("dangleY")||Properties.getChannelId().startsWith("tencent")
				||(Properties.getChannelId().startsWith("XUCZB")&&!multi_select_name.equals("帝王号"))||Properties.getChannelId().startsWith("jifengy")||Properties.getChannelId().startsWith("Xrenren")
				||Properties.getChannelId().startsWith("appstoreTX")||Properties.getChannelSecondId().startsWith("UCZBIOS")||Properties.getChannelSecondId().startsWith("UCDWSGIOS")
				||Properties.getChannelSecondId().startsWith("appstoreUCZBIOS")||Properties.getChannelSecondId().startsWith("appstoreAppFame")
				||Properties.getChannelId().startsWith("m360")||Properties.getChannelId().startsWith("rx360")||Properties.getChannelId().startsWith("sogou")
				||Properties.getChannelId().startsWith("djgame") ||Properties.getChannelSecondId().startsWith("ydjd")||Properties.getChannelSecondId().startsWith("bdch")
				||Properties.getChannelId().startsWith("lenovo")||Properties.getChannelId().startsWith("txdt")||Properties.getChannelSecondId().startsWith("msdk")
				||Properties.getChannelId().startsWith("pps")||Properties.getChannelId().startsWith("rxbaoruan")||Properties.getChannelId().startsWith("zhangqu")||Properties.getChannelId().startsWith("chinashouyou")||Properties.getChannelId().startsWith("baiduy")) {
			commands = new String[] {"LoginChangeAccount","loginChangeRole", "loginchooseservice", "loginEnterGame"};
			command_info = new String[] {"切换账号", "角色切换", "选择区服", "进入游戏"};
			command_image = new short[] {8496, 8651, 8498, 8494};
		}else if (Properties.getChannelId().startsWith("tiantian")||Properties.getChannelId().startsWith("Qzone")
				||Properties.getChannelId().startsWith("xiaomi")||Properties.getChannelId().startsWith("m360")||Properties.getChannelId().startsWith("rx360")
				||Properties.getChannelId().startsWith("youxitang")) {

			commands = new String[] { "loginChangeRole", "loginchooseservice","loginEnterGame" };
			command_info = new String[] { "角色切换", "选择区服", "进入游戏" };
			command_image = new short[] { 8651, 8498, 8494 };

		}else if ( Properties.getChannelId().startsWith("Nine1")||Properties.getChannelId().startsWith("duoku")) {
			commands = new String[] { "LoginChangeAccount","loginChangeRole", "loginchooseservice","loginEnterGame" };
			command_info = new String[] { "切换账号", "角色切换", "选择区服", "进入游戏" };
			command_image = new short[] { 8496, 8651, 8498, 8494 };
		}
		
		CommandList.destroy(comlistLogin, true);
		CommandList.newCmdGroup(comlistLogin);
		// 初始化指令
		int coordX = newLoginCommon_X + (newLoginCommon_W + comLine_W * 3 - 5 - (command_info.length - 1) * Small_BW * 4 / 5)
				/ command_info.length / 2;
		int coordY = newLoginCommon_Y + newLoginCommon_H;
		for (int i = 0; i < command_info.length; i++) {
			if (i < command_info.length - 1) {
				Command.newCmd(commands[i], 28, command_image[i], command_image[i], command_info[i], Small_BW * 4 / 5);
				CommandList.addGroupCmd(comlistLogin, commands[i], coordX, coordY - LoginLineSpace - Small_BH);
				coordX += Small_BW * 4 / 5
						+ (newLoginCommon_W + comLine_W * 3 - 5 - (command_info.length - 1) * Small_BW * 4
								/ 5) / command_info.length;
			} else if ((i == command_info.length - 1)) {
				// 焦点在最后一个command上面，即进入游戏
				coordX = newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2;
				Command.newCmd(commands[i], 29, command_image[i], command_image[i], command_info[i], Big_BW);
				// The enter-game button sits above the row of small buttons, one line space plus
				// one small button height higher.
				CommandList.addGroupCmd(comlistLogin, commands[i], coordX, coordY - LoginLineSpace * 2 - Big_BH - Small_BH);
			}
		}
		// Every command list above ends with loginEnterGame, so this puts focus on the enter-game
		// button.
		CommandList.setSelectIdx(comlistLogin, CommandList.getCmdNum(comlistLogin) - 1);
		ItemList.destroy(LoginItemList);
		LoginPos = new short[] { (short) (newLoginCommon_X + comLine_W * 2),
				(short) (newLoginCommon_Y + LoginLineSpace), (short) (newLoginCommon_W - comLine_W * 2 + comLine_W),
				(short) loginRoleInfoscrollH };
		int itemH = UIHandler.FontH - 2;
		ItemList.newItemList(LoginItemList, LoginPos);
		ItemList.addItem(LoginItemList, itemH);
		// A bind tip wider than the list gets an extra row of double height.
		if (isBingTip && BasePaint.getStringWidth(BingTip) > LoginPos[2] - 5) {
			ItemList.addItem(LoginItemList, itemH * 2);
		}
		ItemList.addItem(LoginItemList, itemH);
		ItemList.addItem(LoginItemList, itemH);

		// This clears the notice titles, so the notice list is requested every time the login
		// screen is built.
		annoice_title = null;
		if (annoice_title == null) {
			reqNoticeList(1);
			isReqAccount = true;
		}

		LoginMainIdx = 0;

	}

   static {
      Bak_horse_locY = new short[][]{{(short)(UIHandler.SCREEN_W + 150), 500}, {(short)(UIHandler.SCREEN_W + 110), 540}};
      Bak_fire_loc = new short[]{185, 414, 185, 414, 547, 547};
      wall_fire_Y = 365;
      Bak_fireball = new String[]{"Bak_fireball1", "Bak_fireball2"};
      isInitLoginBak = false;
   }

   /**
    * Builds the animated background sprites once; later calls do nothing while isInitLoginBak
    * stays true.
    */
   public static void initLoginBak() {
      if (!isInitLoginBak) {
         // Soldiers start 320 to 450 px beyond the right screen edge.
         Bak_soldier_loc = new short[]{(short)(UIHandler.SCREEN_W + 350), (short)(UIHandler.SCREEN_W + 410), (short)(UIHandler.SCREEN_W + 320), (short)(UIHandler.SCREEN_W + 350), (short)(UIHandler.SCREEN_W + 385), (short)(UIHandler.SCREEN_W + 320), (short)(UIHandler.SCREEN_W + 450), (short)(UIHandler.SCREEN_W + 360)};
         Bak_horse_locY = new short[][]{{(short)(UIHandler.SCREEN_W + 150), 500}, {(short)(UIHandler.SCREEN_W + 110), 540}};
         Bak_BACKGROUND_W = 1024;
         // Fires 2, 3 and 5 are moved one background width to the left, onto the second tile at
         // -Bak_BACKGROUND_W. Example: 185-1024 = -839.
         Bak_fire_loc[2] = (short)(185 - Bak_BACKGROUND_W);
         Bak_fire_loc[3] = (short)(414 - Bak_BACKGROUND_W);
         Bak_fire_loc[5] = (short)(543 - Bak_BACKGROUND_W);
         // Bottom of the vertically centred background, clamped to the screen. Example: screen
         // 480, image 640 gives (480+640)/2 = 560, so it is clamped to 480; an image of 400 gives
         // 440.
         int backgroundBottom = (UIHandler.SCREEN_H + BaseRes.getResHeight(5523, 0)) / 2 > UIHandler.SCREEN_H ? UIHandler.SCREEN_H : (UIHandler.SCREEN_H + BaseRes.getResHeight(5523, 0)) / 2;
         // Index 0 is the image top and goes negative when the image is taller than the screen:
         // (480-640)/2 = -80.
         Bak_background_Y = new short[]{(short)((UIHandler.SCREEN_H - BaseRes.getResHeight(5523, 0)) / 2), (short)backgroundBottom};
         int fire_Y = (UIHandler.SCREEN_H - BaseRes.getResHeight(5523, 0)) / 2 + wall_fire_Y;

         int idx;
         for(idx = 0; idx < Bak_fire.length; ++idx) {
            // Fires 4 and 5 sit on the wall, wall_fire_Y below the image top; the others sit on
            // the background bottom.
            BaseRes.newSprite(Bak_fire[idx], 5667, Bak_fire_loc[idx], idx >= 4 ? fire_Y : Bak_background_Y[1]);
            BaseRes.playSprite(Bak_fire[idx], BaseMath.getRandam(2), -1);
         }

         BaseRes.newSprite(Bak_horse1, 5666, Bak_horse_locY[0][0], Bak_background_Y[0] + Bak_horse_locY[0][1]);
         BaseRes.playSprite(Bak_horse1, 1, -1);
         BaseRes.newSprite(Bak_horse2, 5666, Bak_horse_locY[1][0], Bak_background_Y[0] + Bak_horse_locY[1][1]);
         BaseRes.playSprite(Bak_horse2, 0, -1);

         for(idx = 0; idx < Bak_soldier.length; ++idx) {
            // Soldiers are spread from 20 above the first horse's row towards 10 above the second
            // horse's row. With 500 and 540, y = 480 + 50*idx/8 in integer steps: idx 0 is 480 and
            // idx 7 is 523.
            BaseRes.newSprite(Bak_soldier[idx], 5665, Bak_soldier_loc[idx], Bak_background_Y[0] + Bak_horse_locY[0][1] - 20 + (Bak_horse_locY[1][1] - Bak_horse_locY[0][1] + 10) * idx / Bak_soldier.length);
            BaseRes.playSprite(Bak_soldier[idx], BaseMath.getRandam(3), -1);
            int i = BaseRes.getSpriteSeries(Bak_soldier[idx]);
            int fream = BaseMath.getRandam(5);
            BaseRes.showFrame(Bak_soldier[idx], i, fream, true);
         }

         // Fireball x falls between a third of the screen width and about the right edge, and y is
         // 550 above the image top.
         Bak_fireBall_loc = new short[]{(short)(UIHandler.SCREEN_W / 3 + BaseMath.getRandam(UIHandler.SCREEN_W * 2 / 3)), (short)(Bak_background_Y[0] - 550)};

         for(idx = 0; idx < Bak_fireball.length; ++idx) {
            if (idx == 0) {
               // The first fireball starts at the right screen edge.
               BaseRes.newSprite(Bak_fireball[idx], 5669, UIHandler.SCREEN_W, Bak_fireBall_loc[1]);
            } else {
               BaseRes.newSprite(Bak_fireball[idx], 5669, Bak_fireBall_loc[0], Bak_fireBall_loc[1] - 10);
            }

            BaseRes.playSprite(Bak_fireball[idx], 1, -1);
         }

         // Two cloud copies, at 0 and at one background width to the left, tile the sky
         // horizontally.
         BaseRes.newSprite(bak_yuns_spirite[0], 5660, 0, Bak_background_Y[0]);
         BaseRes.newSprite(bak_yuns_spirite[1], 5660, -Bak_BACKGROUND_W, Bak_background_Y[0]);
         BaseRes.playSprite(bak_yuns_spirite[0], 0, -1);
         BaseRes.playSprite(bak_yuns_spirite[1], 0, -1);
         loginBak_startTime = PageMain.getCurTime();
         mapOffX1 = 0;
         mapOffX2 = 0;
         mapOffX3 = 0;
         // Set last, after every sprite exists.
         isInitLoginBak = true;
      }

   }

   public static void initLoginMain() {
      initChangeCommonVar(0, 0);
      Lstatus = 1;
      initLogin();
      // Set 5000 ms ahead of now.
      LoginStartTime = PageMain.getCurTime() + 5000L;
      if (!UtilAPI.isTip) {
         LoadPassportLogin("bakload", 0, 0);
      }

   }

   public static void initMultiAcountBegin() {
      if (Properties.getChannelId().startsWith("dangleY")) {
         // multi_name and multi_suffix are parallel: index i of one belongs to index i of the
         // other.
         multi_name = new String[]{"帝王号", "当乐-乐乐号", "当乐-用户名"};
         multi_suffix = new String[]{"gamebox", "sgdangleyl", "sgdangleyn"};
      } else {
         multi_name = new String[]{"三国号"};
         multi_suffix = new String[]{"gamebox"};
      }

      // When a name is already chosen and no suffix is set, the suffix is looked up by name. An
      // unknown name leaves the suffix empty.
      if (multi_select_name != null && !multi_select_name.equals("")) {
         if (account_suffix.equals("")) {
            for(int i = 0; i < multi_name.length; ++i) {
               if (multi_name[i].equals(multi_select_name)) {
                  setAccountSuffix(multi_suffix[i]);
                  break;
               }
            }
         }
      } else {
         multi_select_name = multi_name[0];
         setAccountSuffix(multi_suffix[0]);
      }

      scroll_H = UIHandler.FontH * 4;
      int checkboxH = BaseRes.getResHeight(4466, 0);
      int checkboxW = BaseRes.getResWidth(4466, 0);
      int textfield_Lwidth = BaseRes.getResWidth(4420, 0);
      inputH = BaseRes.getResHeight(8550, 0);
      int Edit_LH = BaseRes.getResHeight(4464, 0);
      inputW = BaseRes.getResWidth(8550, 0);
      // Leftover panel height is split into 9 gaps, and the result can be zero or negative.
      // Example: 240-40-75-35-20-30 = 40 gives 4.
      beginLineSpace = (newLoginCommon_H - Edit_LH * 2 - inputH * 3 - Big_BH - checkboxH - Small_BH) / 9;
      // These arrays are indexed together, and -1 means no sprite. The index also picks the layout
      // branch below.
      String[] commandStrtb = new String[]{"beginAccountInput", "beginpasswordInput", "beginRemenberPassword", "beginlogin", "beginRegedit", "beginGuest", "beginSetting", "beginFindPassword", "beginQuitGame", "beginAccountSuffix"};
      String[] commandstrP = new String[]{"", "", "记住密码", "登陆", "注册", "游客登录", "游戏设置", "找回密码", "退出游戏", ""};
      short[] spritetb = new short[]{-1, -1, -1, 4398, 4412, 4410, 6077, 6079, 6078, -1};
      short[] spriteFocuse = new short[]{-1, -1, -1, 4398, 4412, 4410, 6077, 6079, 6078, -1};
      CommandList.destroy(comlistBegin, true);
      CommandList.newCmdGroup(comlistBegin);
      // The account field sits one input row and one gap below the suffix field, which is at Y +
      // 2*space + Edit_LH.
      int yPos = newLoginCommon_Y + beginLineSpace * 3 + Edit_LH;
      yPos += inputH;

      for(int i = 0; i < commandstrP.length; ++i) {
         if (i < 2) {
            Command.newCmd(commandStrtb[i], 11, spritetb[i], spriteFocuse[i], commandstrP[i], inputW);
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], newLoginCommon_X + (newLoginCommon_W - inputW - textfield_Lwidth - 5) / 2 + textfield_Lwidth, yPos);
            yPos += beginLineSpace + inputH;
         } else if (i == 2) {
            Command.newCmd(commandStrtb[i], BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1554, "di_找回密码", null)) + checkboxW, checkboxH);
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2 + 10, yPos);
            yPos += beginLineSpace + checkboxH;
         } else if (i == 3) {
            Command.newCmd(commandStrtb[i], 29, spritetb[i], spriteFocuse[i], commandstrP[i], Big_BW);
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2, yPos);
            yPos += beginLineSpace + Big_BH;
         } else if (i == 4) {
            Command.newCmd(commandStrtb[i], 28, spritetb[i], spriteFocuse[i], commandstrP[i], Small_BW);
            // Buttons 4 and 5 share one row, centred on the left and right edges of the big
            // button; yPos is not advanced at i 4.
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2 - Small_BW / 2, yPos);
         } else if (i == 5) {
            Command.newCmd(commandStrtb[i], 28, spritetb[i], spriteFocuse[i], commandstrP[i], Small_BW);
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2 + Big_BW - Small_BW / 2, yPos);
            // After the row at i 4 and 5, yPos jumps to a right-hand column stacked up from the
            // screen bottom. It holds three buttons with a 6 px gap and a 10 px margin.
            yPos = BaseUtil.getScreenH() - 10 - (BaseRes.getResHeight(6077, 0) + 6) * 3;
         } else if (i == commandstrP.length - 1) {
            Command.newCmd(commandStrtb[i], 11, spritetb[i], spriteFocuse[i], commandstrP[i], inputW);
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], newLoginCommon_X + (newLoginCommon_W - inputW - textfield_Lwidth - 5) / 2 + textfield_Lwidth, newLoginCommon_Y + beginLineSpace * 2 + Edit_LH);
         } else {
            Command.newCmd(commandStrtb[i], BaseRes.getResWidth(spritetb[i], 0), BaseRes.getResHeight(spritetb[i], 0));
            // Shifted up by the gap between the screen bottom and the background bottom, so this
            // column follows the background when it is shorter than the screen.
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], BaseUtil.getScreenW() - BaseRes.getResWidth(spritetb[i], 0) - 10, yPos - (UIHandler.SCREEN_H - Bak_background_Y[1]));
            yPos += BaseRes.getResHeight(spritetb[i], 0) + 6;
         }
      }

      initBeginCroll();
      BeginMainIdx = 0;
      int initIdx = 0;
      if (!accountnew.equals("")) {
         // Initial focus: 0 (account) when the account is empty, 1 (password) when only the
         // password is empty, otherwise 3 (login).
         initIdx = passWordnew.equals("") ? 1 : 3;
      }

      CommandList.setSelectIdx(comlistBegin, initIdx);
   }

   public static void initMultiAcountList() {
      int buttonHeight = UtilAPI.getButtonHeight(28);
      int mlistHeight = buttonHeight;
      mlistHeight += 15;
      mlistHeight += multi_name.length * 45;
      // Box is 150 wide and centred; height is button + 15 + 45 per name. Example: button 30 with
      // 3 names gives 180.
      multi_box = new short[]{(short)((UIHandler.SCREEN_W - 150) / 2), (short)((UIHandler.SCREEN_H - mlistHeight) / 2), 150, (short)mlistHeight};
      CommandList.destroy("suffixlist", true);
      Command.newCmd("suffixlist_return", 28, 2547, 2547, "", 50);

      for(int i = 0; i < multi_name.length; ++i) {
         // Command ids are built from the names, so names must be unique.
         Command.newCmd("suffixlist_" + multi_name[i], 28, -1, -1, "", 140);
      }

      // Entries are added only when newCmdGroup returns 0.
      if (CommandList.newCmdGroup("suffixlist") == 0) {
         for(int i = 0; i < multi_name.length; ++i) {
            CommandList.addGroupCmd("suffixlist", "suffixlist_" + multi_name[i], multi_box[0], multi_box[1] + 5 + i * 45);
         }

         CommandList.addGroupCmd("suffixlist", "suffixlist_return", multi_box[0] + multi_box[2] - 5 - 50, multi_box[1] + multi_box[3] - buttonHeight - 5);
      }

   }

   static void initPassWord() {
      initChangeCommonVar(0, 0);
      LoginInfoStr = SentenceExtraction.getSentenceByTitle(2138, "di_您好", null) + ",.";
      loginRoleInfoscrollH = UIHandler.FontH * 5 + 3;
      if (loginRoleInfoscrollH > newLoginCommon_H - (LoginLineSpace * 3 + 130 + Small_BH + Big_BH)) {
         loginRoleInfoscrollH = newLoginCommon_H - (LoginLineSpace * 3 + 130 + Small_BH + Big_BH) - 10;
      }

      loginRoleInfoscrollH = newLoginCommon_H - BaseRes.getResHeight(10497, 0) - LoginLineSpace * 5 - Small_BH - Big_BH;
      LoginInfoStr_H = UtilAPI.getStringInRectHeight(LoginInfoStr, newLoginCommon_W - comLine_W * 2 + 10);
      LoginLineSpace = ((BaseRes.getResHeight(10406, 0) - BaseRes.getResHeight(10497, 0)) / 2 - Big_BH - Small_BH) / 3;
      String[] commandStrtb = new String[]{"PassWrodBangding", "passwordChange", "passwordReturn", "passwordEnterGame"};
      String[] commandstrP = new String[]{"手机绑定", "密码修改", "返回", "进入游戏"};
      short[] spritetb = new short[]{8650, 8653, 8495, 8494};
      if (Properties.getChannelId().equals("YueNan")) {
         commandStrtb = new String[]{"passwordChange", "passwordReturn", "passwordEnterGame"};
         commandstrP = new String[]{"密码修改", "返回", "进入游戏"};
         spritetb = new short[]{8653, 8495, 8494};
      }

      if (Properties.getChannelSecondId().startsWith("gamebox") || Properties.getChannelSecondId().startsWith("g139") || Properties.getChannelSecondId().startsWith("king9") || Properties.getChannelSecondId().startsWith("king7")) {
         commandStrtb = new String[]{"PassWrodBangding", "passwordChange", "passwordRealName", "passwordReturn", "passwordEnterGame"};
         commandstrP = new String[]{"手机绑定", "密码修改", "实名认证", "返回", "进入游戏"};
         spritetb = new short[]{8650, 8653, 10627, 8495, 8494};
      }

      // The last matching block wins. The channels listed here always get the three-button set,
      // even if the block above chose five. Other channels get three only on the Wp platform.
      if (!Properties.getChannelId().equals("YueNan") && (!Properties.getChannelId().startsWith("g139") || !Properties.getChannelSecondId().startsWith("googleplay")) && (!Properties.getChannelId().startsWith("gamebox") || !Properties.getChannelSecondId().startsWith("googleplay")) && !Properties.getChannelNum().startsWith("0200010000") && !Properties.getChannelNum().equals("0000500500") && !Properties.getChannelNum().equals("0000500600") && !Properties.getChannelNum().equals("0170190001") && !Properties.getChannelId().startsWith("zhihuiyun")) {
         if (isWpPlatForm()) {
            commandStrtb = new String[]{"passwordChange", "passwordReturn", "passwordEnterGame"};
            commandstrP = new String[]{"密码修改", "返回", "进入游戏"};
            spritetb = new short[]{8653, 8495, 8494};
         }
      } else {
         commandStrtb = new String[]{"passwordChange", "passwordReturn", "passwordEnterGame"};
         commandstrP = new String[]{"密码修改", "返回", "进入游戏"};
         spritetb = new short[]{8653, 8495, 8494};
      }

      CommandList.destroy(comlistLogin, true);
      CommandList.newCmdGroup(comlistLogin);
      // Gap between the small buttons: the width left after margins and n-1 small buttons, split
      // over n-2 gaps. Example: W 360, comLine_W 0, Small_BW 80, n 4 gives (360-10-240)/2 = 55.
      // Every button set here has at least three entries, so the divisor is never zero.
      int w = (newLoginCommon_W - 10 - comLine_W * 2 - (commandStrtb.length - 1) * Small_BW) / (commandStrtb.length - 2);
      int PoxX = newLoginCommon_X + comLine_W + 5;
      int PoxY = newLoginCommon_Y + newLoginCommon_H;

      for(int i = 0; i < commandStrtb.length; ++i) {
         // All but the last are small buttons in one row; the last is the big button, centred
         // above that row.
         if (i < commandStrtb.length - 1) {
            Command.newCmd(commandStrtb[i], 28, spritetb[i], spritetb[i], commandstrP[i], Small_BW);
            CommandList.addGroupCmd(comlistLogin, commandStrtb[i], PoxX, PoxY - Small_BH - LoginLineSpace);
            PoxX += Small_BW + w;
         } else if (i == commandStrtb.length - 1) {
            PoxX = newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2;
            Command.newCmd(commandStrtb[i], 29, spritetb[i], spritetb[i], commandstrP[i], Big_BW);
            CommandList.addGroupCmd(comlistLogin, commandStrtb[i], PoxX, PoxY - Big_BH - Small_BH - LoginLineSpace * 2);
         }
      }

   }

   static void initPassWordChange() {
      // Resizes the shared panel to resource 10455. This overwrites the sizes the other screens
      // use.
      newLoginCommon_W = BaseRes.getResWidth(10455, 0);
      newLoginCommon_H = BaseRes.getResHeight(10455, 0);
      newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
      newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
      inputW = BaseRes.getResWidth(10463, 0);
      passwordUpdateValue = new String[]{"", "", "", ""};
      // Box is x, y, width, height. The width works out to inputW plus the label width. Example: W
      // 400 and content 300 give x = X+50 and width 400-100*2/2 = 300.
      passWordBox = new short[]{(short)(newLoginCommon_X + (newLoginCommon_W - (inputW + BaseRes.getResWidth(10457, 0))) / 2), (short)newLoginCommon_Y, (short)(newLoginCommon_W - (newLoginCommon_W - (inputW + BaseRes.getResWidth(10457, 0))) * 2 / 2), (short)newLoginCommon_H};
      // Panel height, after the title row, button, inputs and 15 px, is split into 7 gaps.
      PasseordChLineSpace = (passWordBox[3] - Little_BH - UIHandler.FontH - inputH * 3 - 15) / 7;

      // Clears all four input buffers; passwordUpdateValue and passwordUpdateInput must keep the
      // same length.
      for(int i = 0; i < passwordUpdateValue.length; ++i) {
         BaseInput.clearText(passwordUpdateInput[i]);
      }

      String[] commandStrtp = new String[]{"passwordUpdateInput1", "passwordUpdateInput2", "passwordUpdateInput3", "passwordUpdateInput4", "passwordUpdateSure", "passwordUpdateRetrun"};
      String[] commandstrg = new String[]{"账号", "密码", "新密码", "重复", "确定 ", "返回"};
      short[] spritetb = new short[]{-1, -1, -1, -1, 10461, 10462};
      CommandList.destroy(comlistPassWordChange, true);
      CommandList.newCmdGroup(comlistPassWordChange);
      // This local shadows the static comLine_W, which is left unchanged here.
      int comLine_W = BaseRes.getResWidth(10457, 0);
      BaseRes.getResHeight(10457, 0);
      int w = passWordBox[2] - 25 - comLine_W;
      int PoxX = passWordBox[0] + 10 + comLine_W + 5;
      // The first input row starts three gaps and one font row below the box top.
      int PoxY = passWordBox[1] + PasseordChLineSpace + PasseordChLineSpace * 2;
      int lineSpace = 5;
      PoxY += UIHandler.FontH;

      for(int i = 0; i < commandStrtp.length; ++i) {
         if (i < 4) {
            Command.newCmd(commandStrtp[i], inputW, inputH);
            CommandList.addGroupCmd(comlistPassWordChange, commandStrtp[i], PoxX, PoxY);
            PoxY += inputH + lineSpace;
         } else if (i == commandStrtp.length - 1) {
            // The return command sits in the panel's top-right corner, sized by resource 10352.
            Command.newCmd(commandStrtp[i], BaseRes.getResWidth(10352, 0), BaseRes.getResHeight(10352, 0));
            CommandList.addGroupCmd(comlistPassWordChange, commandStrtp[i], newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y);
         } else {
            Command.newCmd(commandStrtp[i], 28, spritetb[i], spritetb[i], commandstrg[i], Small_BW);
            // The confirm button is centred and sits one gap plus Little_BH above the box bottom.
            CommandList.addGroupCmd(comlistPassWordChange, commandStrtp[i], i == 4 ? newLoginCommon_X + (newLoginCommon_W - Small_BW) / 2 : passWordBox[0] + passWordBox[2] - Small_BW - 10, passWordBox[1] + passWordBox[3] - PasseordChLineSpace - Little_BH);
         }
      }

      inputCount = 0;
   }

	static void initPassWordRealname() {
		newLoginCommon_W = BaseRes.getResWidth(10455, 0);
		newLoginCommon_H = BaseRes.getResHeight(10455, 0);

		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
		// 输入组件
		inputW = BaseRes.getResWidth(10654, 0);
		passWordRealnameBox = new short[4];
		// x
		passWordRealnameBox[0] = (short) (newLoginCommon_X + (newLoginCommon_W - (inputW + BaseRes.getResWidth(10632, 0))) / 2);
		// y
		passWordRealnameBox[1] = (short) newLoginCommon_Y;
		// w
		passWordRealnameBox[2] = (short) (newLoginCommon_W - (newLoginCommon_W - (inputW + BaseRes.getResWidth(10632, 0))) * 2 / 2);

		passWordRealnameBox[3] = (short) newLoginCommon_H;

		// inputH is not set in this method, so the value left by the last initRegedit is used, or
		// 0 if none.
		passwordRNLineSpace = (passWordRealnameBox[3] - Little_BH - UIHandler.FontH - inputH * 3 - 15) / 7;
		for (int i = 0; i < 2; i++) {
			BaseInput.clearText(passwordRealnameInput[i]);
		}

		String[] string = { "passwordRealnameInput1", "passwordRealnameInput2", "passwordRealnameSure",
				"passwordRealnameRetrun" };
		String[] str = { "真实姓名", "身份证号", "确定", "返回" };
		short[] ids = { -1, -1, 10461, 10462 };
		short[] ids_p = { -1, -1, 10461, 10462 };
		// The group is destroyed first so repeated calls rebuild it instead of adding to it.
		CommandList.destroy(comlistRealName, true);
		CommandList.newCmdGroup(comlistRealName);
		int space = BaseRes.getResWidth(10632, 0);
		int XX = (passWordRealnameBox[0] - 25 - space); // x
		int inputX = (passWordRealnameBox[0] + 10) + space + 5; // x
		int inputY = (passWordRealnameBox[1] + passwordRNLineSpace + passwordRNLineSpace * 2) + UIHandler.FontH;
		for (int i = 0; i < string.length; i++) {
			if (i < 2) {
				Command.newCmd(string[i], inputW, inputH);
				CommandList.addGroupCmd(comlistRealName, string[i], inputX, inputY + 20);
				inputY += (inputH + 40);
			} else {
				// The last entry is the close button, placed at the panel's top-right corner.
				if (i == string.length - 1) {
					Command.newCmd(string[i], BaseRes.getResWidth(10352, 0), BaseRes.getResHeight(10352, 0));
					CommandList.addGroupCmd(comlistRealName, string[i],
							(newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0)), newLoginCommon_Y);
				} else {
					Command.newCmd(string[i], 28, ids[i], ids_p[i], str[i], Small_BW);
					CommandList.addGroupCmd(comlistRealName, string[i],
							i == 2 ? (newLoginCommon_X + (newLoginCommon_W - Small_BW) / 2)
									: (passWordRealnameBox[0] + passWordRealnameBox[2] - Small_BW - 10),
							passWordRealnameBox[1] + passWordRealnameBox[3] - passwordRNLineSpace - Little_BH);
				}
			}

		}
		inputCount = 0;
	}

	static void initPasswordMain() {
		PStatus = 1;
		initPassWordChange();
	}

	static void initPersonChange(String tip, int status, int result) {
		isDrawSemp = true;
		// A negative result only sets isDrawSemp and shows nothing.
		if (result >= 0) {
			// Status 0 offers cancelling the transfer, 1 moves to server choice (STATUS 5), and
			// any other value returns to the login main screen (STATUS 4).
			if (status == 0) {// 转服 提示取消转服
				UtilAPI.initTip(tip,
						new String[] { "cancel_changeservice", UtilAPI.tipCommandReturn },
						new short[] { 3611, 2547 }, new String[] { "取消转服", "" }, 0);
			} else {
				if (status == 1) {// 转服成功 ,选择服务器
					UtilAPI.initComTip(tip);
					STATUS = 5;
					initChooseService();
				} else {// 转服失败
					UtilAPI.initComTip(tip);
					STATUS = 4;
					initLoginMain();
				}
			}
		}
	}

	static void initPersonChangeSMain(String tip, int status, int result) {
		ChangeServiceResult = status;
		initPersonChange(tip, status, result);
		// PersonStatus is set only after the tip and screen switch are done.
		PersonStatus = 1;
	}

	static void initRegedit() {

		newLoginCommon_W = BaseRes.getResWidth(8505, 0);
		newLoginCommon_H = BaseRes.getResHeight(8505, 0);
		// 是否是实名制
		Login.reqIsRealName(Properties.getChannelNum(), GameDef.getClientType());
		if (isRealName) {
			newLoginCommon_H = BaseRes.getResHeight(10636, 0);
		}
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
		inputCount = 0;
		scroll_H = UIHandler.FontH * 4;

		int headerH = BaseRes.getResHeight(4463, 0);
		int checkboxH = BaseRes.getResHeight(4466, 0);
		int checkboxW = BaseRes.getResWidth(4466, 0);
		int labelW = BaseRes.getResWidth(8655, 0);
		inputH = BaseRes.getResHeight(8550, 0);
		inputW = BaseRes.getResWidth(8550, 0);
		// There are three inputs without real-name fields and six with them, so the free height is
		// split into 3 or 6 gaps.
		regeditSpace = (newLoginCommon_H - headerH - inputH * 3 - checkboxH - Big_BH - Small_BH) / 3;
		if (isRealName) {
			regeditSpace = (newLoginCommon_H - headerH - inputH * 6 - checkboxH - Big_BH - Small_BH) / 6;
		}

		String[] string = { "regeditAccountInput", "regeditpasswordInput", "regeditpasswordagain", "regeditchoosebox",
				"regeditmoremsg", "yonghuxieyi", "regeditrealname", "regeditidnum", "regediting", "regeditreturn" };
		String[] str = { "", "", "", "", "更多信息",
				SentenceExtraction.getSentenceByTitle(1626, "di_提示同意内容", null), "真实姓名", "身份证号", "注册",
				"返回" };
		short[] ids = { -1, -1, -1, -1, -1, 10626, -1, -1, 4400, 4415 };
		short[] ids_p = { -1, -1, -1, -1, -1, 10625, -1, -1, 4400, 4415 };
		CommandList.destroy(comlistRegedit, true);
		CommandList.newCmdGroup(comlistRegedit);
		int rowY = (newLoginCommon_Y + regeditSpace * 3) + headerH;
		int strlen = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1374, "di_用户协议", null));
		int strlenReg = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1376, "di_同意", null));
		// The checkbox (checkboxW wide), the "agree" text and the agreement link form one row checkboxW + len
		// wide.
		int len = strlen + strlenReg;
		for (int i = 0; i < string.length; i++) {
			if (i < 3) {
				Command.newCmd(string[i], inputW, inputH);
				CommandList.addGroupCmd(comlistRegedit, string[i],
						newLoginCommon_X + (newLoginCommon_W - labelW - inputW) / 2 + labelW, rowY);
				rowY += (regeditSpace + inputH);
			} else {
				if (i == 3) {
					Command.newCmd(string[i], checkboxW, checkboxH);
					if (Properties.getChannelSecondId().startsWith("gamebox")
							|| Properties.getChannelSecondId().startsWith("g139")
							|| Properties.getChannelSecondId().startsWith("king9")
							|| Properties.getChannelSecondId().startsWith("king7")) {
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W - Big_BW - checkboxW - len) / 2, rowY);
					} else {
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2 + (Big_BW - checkboxW - len) / 2, rowY);
					}
				} else if (i == 4) {
					Command.newCmd(string[i], strlen, UIHandler.FontH + 2);
					if (Properties.getChannelSecondId().startsWith("gamebox")
							|| Properties.getChannelSecondId().startsWith("g139")
							|| Properties.getChannelSecondId().startsWith("king9")
							|| Properties.getChannelSecondId().startsWith("king7")) {
						// The link starts after the checkbox and the "agree" text.
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W - Big_BW - checkboxW - len) / 2 + checkboxW + strlenReg, rowY);
					} else {
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2 + (Big_BW - checkboxW - len) / 2 + checkboxW
										+ strlenReg,
								rowY);
					}
				} else if (i == 5) {
					if (Properties.getChannelSecondId().startsWith("gamebox")
							|| Properties.getChannelSecondId().startsWith("g139")
							|| Properties.getChannelSecondId().startsWith("king9")
							|| Properties.getChannelSecondId().startsWith("king7")) {
						Command.newCmd(string[i], 28, isRealName ? ids_p[i] : ids[i], isRealName ? ids_p[i] : ids[i],
								str[i], Big_BW);
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W + checkboxW + len) / 2, rowY);
					} else {
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W + checkboxW + len) / 2, rowY);
					}
					// After the agreement row, the cursor moves down one gap, the checkbox height
					// and 15 extra.
					rowY += (regeditSpace + checkboxH + 15);
				} else if (i > 5 && i < 8) {
					// 真实姓名 0
					Command.newCmd(string[i], inputW, inputH);
					if (isRealName) {
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W - labelW - inputW) / 2 + labelW, rowY + 35);
						rowY += (regeditSpace + inputH);
					} else {
						// Without real-name mode, these inputs are still created but parked at the
						// screen's bottom-right corner, so the group always holds all ten names.
						CommandList.addGroupCmd(comlistRegedit, string[i], BaseUtil.getScreenW(),
								BaseUtil.getScreenH());
					}
				} else if (i == 8) {
					Command.newCmd(string[i], 29, ids[i], ids_p[i], str[i], Big_BW);
					// In real-name mode, the register button sits 40 lower.
					CommandList.addGroupCmd(comlistRegedit, string[i],
							(newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2), isRealName ? (rowY + 40) : rowY);
				} else {// 关闭按钮
					Command.newCmd(string[i], BaseRes.getResWidth(10352, 0), BaseRes.getResHeight(10352, 0));
					CommandList.addGroupCmd(comlistRegedit, string[i],
							(newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0)), newLoginCommon_Y);
				}
			}

		}
		initRegeditCroll();
		RegeditMainIdx = 0;// 用户名输入
		// The zhangqu check wins over the baiduy one.
		if (Properties.getChannelSecondId().startsWith("zhangqu")) {
			RegeditTipStr = "账号总字符数在6-20之间,只能由数字和字母组成。密码总字符数在6-20之间,只能由数字和字母组成";
		} else {
			if (Properties.getChannelId().equals("baiduy")) // 百度渠道的注册提示
				RegeditTipStr = "注：账号的长度请在4－10位之间，密码长度请在6－16位之间";
			else
				RegeditTipStr = SentenceExtraction.getSentenceByTitle(1572, "di_账号长度", null);

		}

	}

	static void initRegeditCroll() {
	}

	static void initRegeditMain() {
		initRegedit();
		Rstatus = 1;
	}

	static void initRegeditMainToMultiACC() {
		initMultiAcountList();
		Rstatus = 6;
	}

	static void initReliveCommonVar() {
		newLoginCommon_W = BaseRes.getResWidth(8505, 0);
		newLoginCommon_H = BaseRes.getResHeight(8505, 0);
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
	}

	static void initResourceUpdate(int type, String url) {
		updateType = type;
		updatePath = url;
		// Results of any previous update are dropped first. Type 0 starts by fetching the file
		// list and records the start time, type 1 goes straight to downloading (status 2), and
		// other types only reset these fields.
		needUpdateFiles = null;
		fileDatas = null;
		if (updateType == 0) {
			updateStatus = 0;
			GameManager.reqResourceUpdateList(url);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1190, "di_联网资源版本", null));
			UtilAPI.setIsTip(false);
			isDrawButtom = true;
			updateStartTime = PageMain.getCurTime();
		} else if (updateType == 1) {
			updateStatus = 2;
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1456, "di_联网资源下载", null));
			UtilAPI.setIsTip(false);
			isDrawButtom = true;
		}
	}

	static void initRoleData(long lastlogintime, long roleid, int headidx, String lastServiceName, String rolename,
			byte rolelevel, String countryname, String currentServiceName) {
		lastTime = lastlogintime;
		lastLoginService = lastServiceName;
		roleId = roleid;
		// headidx is cast to short, so values above 32767 wrap before mapping.
		roleHead = ResIdMapping.mapResId((short) headidx);
		roleName = rolename;
		Rolelevel = rolelevel;
		CountryName = countryname;

		currentService = currentServiceName;
		// rolename, countryname and currentServiceName must not be null, since equals is called on
		// them. Empty ones get placeholder sentences.
		if (roleName.equals("")) {
			roleName = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
		}
		if (CountryName.equals("")) {
			CountryName = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
		}
		if (currentService.equals("")) {
			currentService = SentenceExtraction.getSentenceByTitle(1580, "di_请选择", null);
		}
	}

	static void initRoleGroup(String groupname, int num, short[] box) {
		short X = box[0], Y = box[1], W = box[2], H = box[3];
		initRoleNum = num;
		// The gaps are 10 horizontally and 8 vertically. For example, W = 300 gives icons (300 -
		// 50) / 2 = 125 wide, a block 260 wide, and a left margin of 20.
		roleIcon_w = (W - (rolecol + 3) * 10) / rolecol;
		roleIcon_h = (H - (rolerow + 2) * 8) / rolerow;

		// 计算排版完排后向左的偏移 1/2右，1/2左
		int WW = (roleIcon_w * rolecol) + (rolecol - 1) * (10);
		int HH = roleIcon_h * rolerow + (rolerow - 1) * (8);
		roleIconPos = new short[4];
		roleIconPos[0] = (short) (X + (W - WW) / 2);
		roleIconPos[1] = (short) ((H - HH) / 2 + Y);
		roleIconPos[2] = (short) WW;
		roleIconPos[3] = (short) HH;
		// These groups live in the gameHD CommandList, not the game.comUI one used by the other
		// screens here.
		valneRen.gameHD.comUI.CommandList.destroy(groupname, true);
		valneRen.gameHD.comUI.CommandList.newCmdGroup(groupname);
		int startx = roleIconPos[0], starty = roleIconPos[1];
		// With 6 slots per page, 14 roles give a remainder of 2 and 3 pages; 12 roles give a
		// remainder of 0 and 2 pages, so the last page is reset to a full 6 below. Zero roles give
		// 0 pages and no commands.
		roleFinalPageNum = initRoleNum % (rolerow * rolecol);
		roleCurPageShowNum = initRoleNum < rolerow * rolecol ? initRoleNum : rolerow * rolecol;// 本页码显示
		int totalPage = initRoleNum / (rolerow * rolecol);
		roleTotalPageNum = (initRoleNum % (rolerow * rolecol) == 0 ? 0 : 1) + totalPage;
		// 尾页码
		if (roleFinalPageNum == 0) {
			if (roleTotalPageNum == 1) {
				roleFinalPageNum = roleCurPageShowNum;
			} else {
				roleFinalPageNum = rolecol * rolerow;// 非一页情况下
			}
		}

		// On the last page, only the remainder is shown instead of a full page.
		if (roleCurPage == roleTotalPageNum) {
			roleCurPageShowNum = roleFinalPageNum;
		}

		int YY = starty;
		String[] strings;
		for (int i = 0; i < roleCurPageShowNum; i++) {
			// Only one slot of this array is filled per pass. The "* 6" offset equals rolerow *
			// rolecol and must change with them. Since i is a single digit, names stay distinct;
			// for example page 3, i = 1 gives groupname + "role112".
			strings = new String[roleCurPageShowNum + (roleCurPage - 1) * 6];
			strings[i + (roleCurPage - 1) * 6] = groupname + "role" + i + ((roleCurPage - 1) * 6);
			valneRen.gameHD.comUI.Command.newCmd(strings[i + (roleCurPage - 1) * 6], roleIcon_w, roleIcon_h);
			if (i < rolerow * rolecol) {
				// Every rolecol entries, x goes back to the block's left edge and y moves down one
				// icon plus the 8 gap.
				if (i != 0 && i % rolecol == 0) {
					startx = roleIconPos[0];
					YY = YY + roleIcon_h + 8;
					valneRen.gameHD.comUI.CommandList.addGroupCmd(groupname, strings[i + (roleCurPage - 1) * 6], startx, YY);
					startx = roleIcon_w + 10 + startx;
				} else {
					valneRen.gameHD.comUI.CommandList.addGroupCmd(groupname, strings[i + (roleCurPage - 1) * 6], startx, YY);
					startx = roleIcon_w + 10 + startx;
				}
			}
		}
		ChooseRoleMain_Idx = 0;
		BaseInput.clearText();
	}

    public static void initShiftServer() {
        // -1 and null mark that no server shift is pending.
        shiftSer_cID = -1L;
        shift_targetKey = null;
    }


    /**
     * 选择服务器专用*
     */
    static void initSerViceChooseRole() {
        // Restores the saved page so that reopening the list returns to where the user was.
        roleCurPage = roleTempCurPage;
        initChangeCommonVar(0, 0);
        rolePageInput_W = (BaseRes.getResWidth(10288, 0) * 2) + ((BaseRes.getResWidth(10289, 0) * 2));
        rolePageInput_H = BaseRes.getResHeight(10288, 0);
        SerViceChooseRoleBox = new short[]{(short) ((BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2), (short) ((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2),
            (short) BaseRes.getResWidth(10468, 0), (short) BaseRes.getResHeight(10468, 0)};
        int r_h = BaseRes.getResHeight(10251, 0);
        int r_w = BaseRes.getResWidth(10251, 0);
        String[] btnNames = new String[]{"role_leftbutton", "role_pageinput", "role_rightbutton", "role_closebtn"};
        // Arrays are {x, y, w, h}: w and h go to newCmd, x and y to addGroupCmd. The previous-page
        // area runs from the left screen edge to 15 px short of the page input, and from the
        // button row down to the screen bottom.
        pre_page_btn_role = new short[]{(short) (0), (short) (newLoginCommon_Y + newLoginCommon_H - r_h - 5),
            (short) (BaseUtil.getScreenW() / 2 - 15 - rolePageInput_W / 2), (short) (BaseUtil.getScreenH() - (newLoginCommon_Y + newLoginCommon_H - r_h - 5))};
        // The next-page area mirrors the previous one, starting 15 px right of the page input.
        post_page_btn_role = new short[]{(short) (BaseUtil.getScreenW() / 2 + rolePageInput_W / 2 + 15), pre_page_btn_role[1],
            (short) (BaseUtil.getScreenW() / 2 - 15 - rolePageInput_W / 2), pre_page_btn_role[3]};
        int inputBtnY = newLoginCommon_Y + newLoginCommon_H - r_h - 5;
        int input_x = ((BaseUtil.getScreenW() - rolePageInput_W) / 2) - r_w;
        // The old group is destroyed before it is rebuilt, so repeated init calls do not stack
        // duplicate commands.
        CommandList.destroy(rolepageBtn, true);
        CommandList.newCmdGroup(rolepageBtn);
        Command.newCmd(btnNames[0], pre_page_btn_role[2], pre_page_btn_role[3]);
        CommandList.addGroupCmd(rolepageBtn, btnNames[0], pre_page_btn_role[0], pre_page_btn_role[1]);
        int roleInput_y = inputBtnY + ((r_h - rolePageInput_H) / 2 + 1);
        int input_X = input_x + r_w;
        Command.newCmd(btnNames[1], rolePageInput_W, rolePageInput_H);
        CommandList.addGroupCmd(rolepageBtn, btnNames[1], input_X, roleInput_y);
        Command.newCmd(btnNames[2], post_page_btn_role[2], post_page_btn_role[3]);
        input_x = newLoginCommon_Y + newLoginCommon_H - r_h - 5;
        input_x = input_X + rolePageInput_W;
        CommandList.addGroupCmd(rolepageBtn, btnNames[2], post_page_btn_role[0], post_page_btn_role[1]);
        int closeBtnX = newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0);
        inputBtnY = newLoginCommon_Y + 20;
        // The close hit area starts 40 px left of the close icon, spans to the right screen edge,
        // and runs from the top of the screen to the icon's bottom.
        close_btn_role = new short[]{(short) (closeBtnX - 40), (short) (0), (short) (BaseUtil.getScreenW() - closeBtnX + 40), (short) (inputBtnY + BaseRes.getResHeight(10352, 0))};
        Command.newCmd(btnNames[3], close_btn_role[2], close_btn_role[3]);
        CommandList.addGroupCmd(rolepageBtn, btnNames[3], close_btn_role[0], close_btn_role[1]);
        SerViceChooseRolePos = new short[]{SerViceChooseRoleBox[0], SerViceChooseRoleBox[1], SerViceChooseRoleBox[2], SerViceChooseRoleBox[3]};
        // preC_ids must already be set, because its length sizes the role list.
        initRoleGroup(challengelistChoose, preC_ids.length, SerViceChooseRolePos);
        ChallengeMain_Idx = 0;
    }

    static void initServiceGroup(final String groupName, int initCommandNum) {
        final short tabX = ContentTabPos[0];
        final short tabY = ContentTabPos[1];
        final short tabW = ContentTabPos[2];
        final short tabH = ContentTabPos[3];
        LoginNew.initCommandNum = initCommandNum;
        // Width keeps (col + 3) * 10 px of spacing. With tabW 300 and col 2 that gives an icon
        // width of 125, a totalW of 260, and a 20 px left offset to center the grid.
        ServiceIcon_w = (tabW - (col + 3) * 10) / col;
        ServiceIcon_h = (tabH - (row + 2) * 8) / row;
        int totalW = ServiceIcon_w * col + 10 * (col - 1);
        int totalH = ServiceIcon_h * row + 8 * (row - 1);
        serviceIconPos = new short[]{(short) (tabX + (tabW - totalW) / 2), (short) ((tabH - totalH) / 2 + tabY), (short) totalW, (short) totalH};
        valneRen.gameHD.comUI.CommandList.destroy(groupName, true);
        valneRen.gameHD.comUI.CommandList.newCmdGroup(groupName);
        int start_x = (int) serviceIconPos[0];
        int start_y = serviceIconPos[1];
        CurPage = 1;
        // Paging with row * col = 6. For 14 items: finalPageNum 2, CurPageShowNum 6, TotalPageNum
        // 3. For 12 items the remainder is 0 and TotalPageNum is 2, so finalPageNum becomes 6. For
        // 4 items the remainder is 4 and there is one page of 4.
        finalPageNum = LoginNew.initCommandNum % (row * col);
        CurPageShowNum = LoginNew.initCommandNum < row * col ? LoginNew.initCommandNum : row * col;
        TotalPageNum = LoginNew.initCommandNum / (row * col) + (LoginNew.initCommandNum % (row * col) == 0 ? 0 : 1);
        if (finalPageNum == 0) {
            if (TotalPageNum == 1) {
                finalPageNum = CurPageShowNum;
            } else {
                finalPageNum = col * row;
            }
        }
        // Only the first page's commands are built, laid out row-major with col icons per row, 10
        // px apart horizontally and 8 px vertically.
        for (int i = 0; i < CurPageShowNum; i++) {
            String[] s = new String[CurPageShowNum];
            s[i] = groupName + "name" + i;
            valneRen.gameHD.comUI.Command.newCmd(s[i], ServiceIcon_w, ServiceIcon_h);
            if (i < row * col) {
                // start a new row every col icons
                if (i != 0 && i % col == 0) {
                    start_x = serviceIconPos[0];
                    start_y += ServiceIcon_h + 8;
                    valneRen.gameHD.comUI.CommandList.addGroupCmd(groupName, s[i], start_x, start_y);
                    start_x = start_x + ServiceIcon_w + 10;
                } else {
                    valneRen.gameHD.comUI.CommandList.addGroupCmd(groupName, s[i], start_x, start_y);
                    start_x = start_x + ServiceIcon_w + 10;
                }
            }
        }
        ChooseServiceMainIdx = 0;
        BaseInput.clearText();
    }

    static void initServiceList() {
        ItemList.delAllItem(serviceList);
        int itemNum = targetId[target_Idx].length;
        for (int i = 0; i < itemNum; i++) {
            ItemList.addItem(serviceList, 20);
        }
        ItemList.setFocus(serviceList, 0);
    }

    public static void initServiceMain() {
        // Screens 320 px high or less get a 320 px tall frame instead of 360.
        if (UIHandler.SCREEN_H <= 320) {
            initChangeCommonVar(360, 320);
        } else {
            initChangeCommonVar(360, 360);
        }
        Sstatus = 1;
        initChooseService();
        // The background login runs only when no tip is showing.
        if (!UtilAPI.isTip) {
            LoadPassportLogin("bakload", 0, 0);
        }
        roleCurPage = 1;
    }

    public static void initSuccssShift(String str) {
        UtilAPI.initComBigTip(str, 0);
        UtilAPI.setTipIsAlph(false);
        UtilAPI.setIsTip(false);
    }

    public static void initTencentOpenPfNotice() {
        LoginNew.Lstatus = 9;
        destroyActivity();
        initGameActivity();
        initActivityList();
    }

    public static void initSet() {
        initChangeCommonVar(0, 0);
        newSetBg2_W = BaseRes.getResWidth(10407, 0);//设置用的背景图片的宽度
        newSetBg2_H = BaseRes.getResHeight(10407, 0);//设置用的背景图片的高度
        int btnH = UtilAPI.getButtonHeight(8);
        String[] btnNames = new String[]{"gameset_sure", "gameset_huifu", "gameset_return"};
        ItemList.destroy("gameset");
        int x = newLoginCommon_X + 10;
        int y = newLoginCommon_Y + 10;
        int w = newLoginCommon_W - 20;
        int h = newLoginCommon_H - 20;
        CommandList.destroy("gameset", true);
        Command.newCmd(btnNames[0], 28, 10543, 10543, "", Little_BW);
        Command.newCmd(btnNames[1], 28, 10544, 10544, "恢复", Little_BW);
        Command.newCmd(btnNames[2], BaseRes.getResWidth(10352, 0), BaseRes.getResHeight(10352, 0));
        short[] box = new short[]{(short) ((BaseUtil.getScreenW() - newSetBg2_W) / 2), (short) ((BaseUtil.getScreenH() - newSetBg2_H) / 2),
            (short) BaseRes.getResWidth(10407, 0), (short) BaseRes.getResHeight(10407, 0)};
        ItemList.destroy("gameset");
        ItemList.newItemList("gameset", box);
        ItemList.SetItemlistType("gameset", (byte) 1);
        // Seventeen rows, matching the 17 slots of Gameset.
        for (int i = 0; i < 17; i++) {
            ItemList.addItem("gameset", BaseRes.getResHeight(10444, 0) + 10);
        }
        for (int i = 0; i < 17; i++) {
            Gameset[i] = GameManager.getGameSet(i);
            Command.newCmd("gameset_" + i, newSetBg2_W / 2, newSetBg2_H / 7);
        }

        // Buttons are positioned only when newCmdGroup returns 0.
        if (CommandList.newCmdGroup("gameset") == 0) {
            // Places the buttons at the bottom of the frame inset 10 px on each side:
            // newLoginCommon_Y + 10 + (newLoginCommon_H - 20 - btnH).
            int btnY = y + (h - btnH);
            CommandList.addGroupCmd("gameset", btnNames[0], newLoginCommon_X + (Little_BW) / 2, btnY);
            CommandList.addGroupCmd("gameset", btnNames[1], (newLoginCommon_X + newLoginCommon_W - Little_BW * 3 / 2), btnY);
            CommandList.addGroupCmd("gameset", btnNames[2], newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y);
        }
        gameSet_mainIdx = 0;
    }

    static void initSystemCountry(String apnStr) {
        // Two groups are read. Each is a count byte followed by, per entry, a long id, UTF name,
        // UTF flag, UTF king, a level byte and a short city count. This order must match the
        // sender exactly, and a negative count byte makes the array allocation throw.
        systemCountryIds = new long[2][];
        systemCountryFlag = new String[2][];
        systemCountryNames = new String[2][];
        systemCountryKings = new String[2][];
        systemCountryLevels = new byte[2][];
        systemCountryCityNum = new int[2][];
        for (int i = 0; i < 2; i++) {
            byte length = BaseIO.readByte(apnStr);
            systemCountryIds[i] = new long[length];
            systemCountryFlag[i] = new String[length];
            systemCountryNames[i] = new String[length];
            systemCountryKings[i] = new String[length];
            systemCountryLevels[i] = new byte[length];
            systemCountryCityNum[i] = new int[length];
            for (int j = 0; j < length; j++) {
                systemCountryIds[i][j] = BaseIO.readLong(apnStr);
                systemCountryNames[i][j] = BaseIO.readUTF(apnStr);/*名字*/
                systemCountryFlag[i][j] = BaseIO.readUTF(apnStr);/*图片id*/
                systemCountryKings[i][j] = BaseIO.readUTF(apnStr);/*国王名字*/
                systemCountryLevels[i][j] = BaseIO.readByte(apnStr);
                systemCountryCityNum[i][j] = BaseIO.readShort(apnStr);
            }
        }
    }

    public static void initUserTreaty(String[] treaty_String) {
        // Only the first element is used; an empty or null array throws.
        treatyString = treaty_String[0];
        initChangeCommonVar(0, 0);
        CommandList.destroy("treaty", true);
        CommandList.newCmdGroup("treaty");
        int closeBtnX = newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0);
        int inputBtnY = newLoginCommon_Y;
        Command.newCmd("treaty_return", BaseRes.getResWidth(10352, 0), BaseRes.getResHeight(10352, 0));
        CommandList.addGroupCmd("treaty", "treaty_return", closeBtnX, inputBtnY);
        InfoPanel.destroy("treatystr");
        int inset = 15;
        short[] pos = new short[]{(short) (((BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2 + inset)),
            (short) ((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 + inset),
            (short) (BaseRes.getResWidth(10468, 0) - inset * 2 - 20), (short) (BaseRes.getResHeight(10468, 0) - inset * 2)};
        InfoPanel.newInfoPanel("treatystr", pos);
        // The panel is 50 px taller than the wrapped text, and another 90 px on platform 2.
        int mingeMaxHeight = UtilAPI.getStringInRectHeight(treatyString, pos[2]) + 50;
        if (BaseExt.getCurPatForm() == 2) {
            mingeMaxHeight += 90;
        }
        InfoPanel.setSize("treatystr", pos[2], mingeMaxHeight);
    }

    public static void intCommonVar() {
        line_x = 10;
        comLine_W = 10;
        Small_BH = UtilAPI.getButtonHeight(28);
        Little_BH = UtilAPI.getButtonHeight(28);
        Big_BH = UtilAPI.getButtonHeight(29);
        Small_BW = UtilAPI.getButtonWidth(28);
        Big_BW = UtilAPI.getButtonWidth(29);
        Little_BW = UtilAPI.getButtonWidth(28);
        scroll_H = UIHandler.FontH * 4;
        inputH = BaseRes.getResHeight(8550, 0);
    }

    /**
     * Read order is fixed: a type byte, then a long id, then a UTF notice only for
     * RESULT_FAIL_NOTSHIFTSERVER. The stream stays open until the closeDis at the end, which every
     * branch reaches.
     */
    public static void invokeAccountLoginResult(byte[] src) {
        BaseIO.openDis(src, "accountLogin");
        byte msgType = BaseIO.readByte("accountLogin");
        long cID = BaseIO.readLong("accountLogin");
        UtilAPI.setIsTip(false);
        if (msgType == RESULT_FAIL_MAXONLINE) {
            PageMain.initExit(-2);
            // The session id is kept even though the exit screen is started.
            PacketBuffer.setsessionID(cID);
        } else if (msgType == RESULT_ACCOUNTLOGIN_SUCCESS) {
            PacketBuffer.addSendPacket((short) 4100, getGameLoginData());
            // The password is saved only when isRememberPassword is set; otherwise an empty string
            // is stored.
            Player.saveAccount(accountnew, isRememberPassword ? passWordnew : "", multi_select_name, isRememberPassword);
        } else if (msgType == RESULT_ACCOUNTLOGIN_NOCHARACTOR) {
            Player.saveAccount(accountnew, isRememberPassword ? passWordnew : "", multi_select_name, isRememberPassword);
            PacketBuffer.setsessionID(cID);
            // This reads the country lists from the still-open "accountLogin" stream, so it must
            // run before the closeDis below.
            initSystemCountry("accountLogin");
        } else if (msgType == RESULT_ACCOUNTLOGIN_NOCOUNTRY) {
            LoginNew.setCountryChooseExport((byte) 1);
            String s = SentenceExtraction.getSentenceByTitle(1594, "di_国家数据", null);
            UtilAPI.initComConnectTip(s);
            reqNormalCountry(1, 3);
        } else if (msgType == RESULT_ACCOUNTLOGIN_FAIL_NO_ACCOUNT) {
            UtilAPI.initComTip(Login.tips[8]);
        } else if (msgType == RESULT_ACCOUNTLOGIN_FAIL_ERROR_PWD) {
            UtilAPI.initComTip(Login.tips[9]);
        } else if (msgType == RESULT_FAIL_NOTSHIFTSERVER) {
            String fail_Notice = BaseIO.readUTF("accountLogin");
            /*登陆失败提示*/
            UtilAPI.initComTip(fail_Notice);
        } else if (msgType == RESULT_FAIL_NEEDCODE) {
            // no tip is shown for this result
        } else if (msgType == RESULT_FAIL_IP_MAX_ACOUNT) {
            UtilAPI.initColorArrayFontTip("IP达到最大登录数，登录失败！", 1);
        } else {
            UtilAPI.initComTip(Login.tips[10]);
        }
        BaseIO.closeDis("accountLogin");
    }

    public static void invokeChooseCountryResult(String apnStr) {
        UtilAPI.setIsTip(false);
        byte msgType = BaseIO.readByte(apnStr);
        // The message is always read, even on success, so the stream layout is the same for every
        // status. The stream is opened and closed by the caller.
        String errorMsg = BaseIO.readUTF(apnStr);
        if (msgType == 0) {//登陆成功
            PacketBuffer.addSendPacket((short) 4100, getGameLoginData());
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1614, "di_联网登录中", null));
        } else {
            UtilAPI.initComTip(errorMsg);
        }
    }

    public static void invokeCreatePlayerResult(byte[] src) {
        BaseIO.openDis(src, "createPlayer");
        byte statusCode = BaseIO.readByte("createPlayer");
        // Always read, so the stream layout is the same for every status code; it is shown only
        // for unlisted codes.
        String errorMsg = BaseIO.readUTF("createPlayer");//错误信息返回
        if (statusCode == 0) {//创建玩家成功
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2075, "di_登录国家", null));
            chooseCountry();
        } else if (statusCode == 1) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1496, "di_提示创败名不", null));
        } else if (statusCode == 2) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1497, "di_提示创败已在", null));
        } else if (statusCode == 3) {
            UtilAPI.initComTip("角色数已达上限");
        } else if (statusCode == 4) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1499, "di_提示创败未知", null));
        } else {
            UtilAPI.initComTip(errorMsg);
        }
        BaseIO.closeDis("createPlayer");
    }

    private static boolean isCheckUpdateResource() {
        boolean isCheckRes = true;
        if (BaseIO.isRmsExist("checkUpdateResource")) {
            BaseIO.openRms("checkUpdateResource");
            if (BaseIO.isRecordExist("checkUpdateResource", 1)) {
                byte[] bigMapData = BaseIO.getRecord("checkUpdateResource", 1);
                if (bigMapData != null) {
                    BaseIO.openDis(bigMapData, "checkUpdateResource");
                    long timer = BaseIO.readLong("checkUpdateResource");
                    // If the clock is behind the stored stamp, the gap is negative and the check
                    // is also skipped.
                    long gapTimer = BaseUtil.getCurTime() - timer;

                    // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, one week, which still fits in an
                    // int. A stamp newer than that skips the check. A missing store or record, or
                    // a null record, leaves the result true.
                    if (gapTimer < 7 * 24 * 60 * 60 * 1000) {
                        isCheckRes = false;
                    }
                    BaseIO.closeDis("checkUpdateResource");
                }
            }
            BaseIO.closeRms("checkUpdateResource");
        }
        return isCheckRes;
    }

    //是否为越南
    public static boolean isVN() {
        // True if the channel number starts with any listed prefix, or either channel id starts
        // with "YueNan".
        return Properties.getChannelNum().startsWith("020001")
                || Properties.getChannelNum().startsWith("020015")
                || Properties.getChannelNum().startsWith("020016")
                || Properties.getChannelNum().startsWith("020017")
                || Properties.getChannelNum().startsWith("020023")
                || Properties.getChannelId().startsWith("YueNan")
                || Properties.getChannelSecondId().startsWith("YueNan");
    }

    //显示游戏警告信息
    public static boolean isShowGameWarnMsg() {
        boolean flag = false;
        if (annoice_title != null) {
            int len = annoice_title.length;
            for (int i = 0; i < len; i++) {
                // True as soon as any title contains this text. A null annoice_title gives false,
                // but a null element would throw.
                if (annoice_title[i].indexOf("防沉迷温馨提示") >= 0) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }


    /**
     * && binds tighter than ||. So this is true when the channel id starts with gamebox, g139,
     * FanTi or YueNan and the second id starts with windowsPhone. Every second id that starts with
     * windowsPhoneStore also starts with windowsPhone.
     */
    public static boolean isWpPlatForm() {
        return Properties.getChannelId().startsWith("gamebox")
                && Properties.getChannelSecondId().startsWith("windowsPhone") || Properties.getChannelId()
                .startsWith("g139") && Properties.getChannelSecondId().startsWith("windowsPhone")
                || Properties.getChannelId().startsWith("gamebox")
                && Properties.getChannelSecondId().startsWith("windowsPhoneStore") || Properties.getChannelId()
                .startsWith("g139") && Properties.getChannelSecondId().startsWith("windowsPhoneStore")
                || Properties.getChannelId().startsWith("FanTi")
                && Properties.getChannelSecondId().startsWith("windowsPhoneStore") || Properties.getChannelId()
                .startsWith("FanTi") && Properties.getChannelSecondId().startsWith("windowsPhone")
                || Properties.getChannelId().startsWith("YueNan")
                && Properties.getChannelSecondId().startsWith("windowsPhoneStore") || Properties.getChannelId()
                .startsWith("YueNan") && Properties.getChannelSecondId().startsWith("windowsPhone");
    }

    /**
     * 选择国家信息
     */
    static void judgeCountry() {
        // CountryAll becomes the same array as alliance_CountryFlags, which must not be null here.
        // Clearing country_name makes the next reqCountryInfoResult build the detail arrays again
        // at the new LableTabIndex size.
        CountryAll = null;
        country_name = null;
        CountryAll = alliance_CountryFlags;
        if (CountryAll.length >= 1) {
            int indexMAP = 0;
            for (int i = 0; i < CountryAll.length; i++) {
                if (CountryAll[i].equals(CreateRoleChooseCoun)) {
                    indexMAP = i;
                    break;
                }
            }
            // The tab index array holds min(flags, LableTabCountry) slots. For example, 5 flags
            // and 3 tabs give 3 slots.
            int[] NEWLableTabIndex = new int[(CountryAll.length > LableTabCountry.length ? LableTabCountry.length
                    : CountryAll.length)];
            int k = 0;
            for (int i = 0; i < CountryAll.length; i++) {
                // The i < LableTabCountry.length bound means only the first LableTabCountry.length
                // flags are matched. Each tab keeps its flag's position, where the country data
                // is; a flag without a matching tab keeps the first tab's label, and k counts the
                // matched flags.
                for (int j = 0; j < LableTabCountry.length && i < LableTabCountry.length; j++) {
                    if (CountryAll[i].equals(LableTabCountry[j])) {
                        NEWLableTabIndex[i] = j;
                        k++;
                        break;
                    }
                }
            }
            // No flag matched a tab. A tip is shown and the screen falls back to account login
            // (status 4) when getCountryChooseExport() is 1, otherwise to role creation (status
            // 3).
            if (k == 0) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败",
                        null));
                if (getCountryChooseExport() == 1) {
                    initLoginMain();
                    STATUS = 4;
                } else {
                    initCreateRoleMain();
                    STATUS = 3;
                }
            } else {
                LableTabIndex = NEWLableTabIndex;
                CounStatus = 1;
                initCountryChoose();
            }
            // indexMAP stays 0 when no flag equals CreateRoleChooseCoun, so the first tab is the
            // default. The request below reads alliance_CountryId at this tab index, so that array
            // must be at least as long as the flags array.
            LablePanel.setSelectIdx(lableCountryChoose, indexMAP);// 默认选择创建角色所用国家的标签
            // Type 1 makes reqCountryInfoResult show the loaded tip.
            reqCountryInfo(alliance_CountryId[LablePanel.getSelectIdx(lableCountryChoose)],
                    null, 1);
        } else {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1634, "di_提示国列为空",
                    null));
            if (getCountryChooseExport() == 1) {
                initLoginMain();
                STATUS = 4;
            } else {
                initCreateRoleMain();
                STATUS = 3;
            }
        }
        return;
    }

    public static void loading() {
    }

    /**
     * The return values are discarded.
     */
    public static void loadedLoginBacRes1() {
        BaseRes.isResExist(5524);
        BaseRes.isResExist(5523);
        BaseRes.isResExist(5660);
        for (int i = 0; i < Bak_FOREGROUNDS.length; i++) {
            BaseRes.isResExist(Bak_FOREGROUNDS[i]);
        }
        for (int i = 0; i < Bak_BACKGROUNDS.length; i++) {
            BaseRes.isResExist(Bak_BACKGROUNDS[i]);
        }
        BaseRes.isResExist(5665);
        BaseRes.isResExist(5666);
        BaseRes.isResExist(5667);
        BaseRes.isResExist(5669);
    }

    public static void loadedLoginBacRes2() {
        initLoginBak();
        drawLoginBak();
        BasePaint.setColor(UIHandler.SysFontColor[0]);
        BasePaint.fillRect(0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
    }

    public static void loadingUI() {
        // Each id is drawn at 0,0 once per occurrence, and some ids appear more than once.
        short[] loadres = {
                8504, 8658, 8649, 8550, 4398, 4412,
                4410, 6077, 6079, 8493, 8500, 8499,
                6077, 6079, 6078, 8548, 8549, 8546,
                8547, 8228, 8531, 8659, 8529, 8535,
                8513, 8514, 8656, 8651, 8528, 4468,
                8533, 8534, 8551, 8552, 8502, 8501,
                8498, 8496, 8494, 1863, 1864, 8504,
                1044, 1047, 1045, 1043, 1046, 1072,
                1074, 1076, 1075, 1073, 1059, 1060,
                1061, 1058, 1064, 1065, 1062, 1063,
                8511, 10251, 10250, 8090, 8091, 8092,
                8093, 8540, 8541, 8536, 8537, 1018,
                1019, 7997, 8510, 8509, 4, 1876,
                40, 7792, 8544, 8545, 1964, 1019,
                1019, 10406, 10288, 10352, 10465, 10464,
                10289, 10254, 10255, 7966, 10266
        };
        for (int i = 0; i < loadres.length; i++) {
            BaseRes.drawPng(loadres[i], 0, 0, 0);// 加载
        }
        // The returned sentences are discarded.
        SentenceExtraction.getSentenceByTitle(1581, "di_请设角色",
                null);
        SentenceExtraction.getSentenceByTitle(221, "di_男", null);
        SentenceExtraction.getSentenceByTitle(1603, "di_角色名",
                null);
        SentenceExtraction.getSentenceByTitle(1604, "di_君主名",
                null);
        SentenceExtraction.getSentenceByTitle(2138, "di_您好", null);
        SentenceExtraction
                .getSentenceByTitle(
                        1579,
                        "re_密保资料",
                        new String[][]{{"君主名", ""},
                                {"密码", passWordnew}});
        SentenceExtraction.getSentenceByTitle(1581, "di_请设角色",
                null);
        SentenceExtraction.getSentenceByTitle(1582, "di_君", null);
        SentenceExtraction.getSentenceByTitle(1583, "di_主", null);
        SentenceExtraction.getSentenceByTitle(1584, "di_名", null);
        SentenceExtraction.getSentenceByTitle(1585, "di_等", null);
        SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
        SentenceExtraction.getSentenceByTitle(1589, "di_国", null);
        SentenceExtraction.getSentenceByTitle(1590, "di_家", null);
        SentenceExtraction.getSentenceByTitle(1587, "di_区", null);
        SentenceExtraction.getSentenceByTitle(1588, "di_服", null);
        SentenceExtraction.getSentenceByTitle(1586, "di_级", null);

        SentenceExtraction.getSentenceByTitle(2043, "di_标题无",
                null);
        SentenceExtraction.getSentenceByTitle(2043, "di_标题无",
                null);
        SentenceExtraction.getSentenceByTitle(1591, "di_上次登录",
                null);
        SentenceExtraction.getSentenceByTitle(1592, "di_活动公告",
                null);
        SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",
                null);
        SentenceExtraction.getSentenceByTitle(1958, "di_国汉",
                null);
    }

    static void login() {
        // passport_close is a byte, so after 127 it wraps to -128. The connection is closed only
        // while the count is 2 or more.
        passport_close += 1;
        // With isCheckAcc false, an empty account and password still go through.
        if (isCheckAcc
                && (accountnew.equals("") || passWordnew.equals(""))) {
            UtilAPI.initComTip(Login.tips[3]);
        } else {
            UtilAPI.initComConnectTip(Login.tips[1]); // 提示联网登录
            Login.reqSelCharater(roleId);
            // The close runs after the role request is queued, and only from the second counted
            // attempt on.
            if (passport_close >= 2) {
                PassportConn.close();
            }
        }
    }

    /**
     * 进入公告
     */
    static void loginNotice(String session, String URL) {
        // session and URL are joined into the query as given, with URL as the areaId value.
        PassportConn.addSendInfo(4, "common/area/enter.action?" + "session="
                + session + "&areaId=" + URL);
    }

    /**
     * 进入公告返回结果
     */
    public static void loginNoticeResult(String jsonStr) {

    }

    /**
     * Picks a partition in this order: the first entry of group 0 if present, else the first group
     * 1 entry with status 3 or 4, else the same search in group 2. Returns 0 when one is chosen,
     * and -1 when none is or targetId is null. All target arrays are read with the same indices,
     * so they must share targetId's shape. Only the group 0 choice updates lastLoginService.
     */
    public static int outoChoosePartition() {
        if (targetId == null) {
            return -1;
        }
        if (targetId[0] != null && targetId[0].length > 0 && targetId[0][0] != null) {
            setAutoPartition(targetKey[0][0], targetId[0][0], targetName[0][0], 0, 0, 2,
                    miniClientVersion[0][0], lastClientVersion[0][0],
                    targetURL[0][0], resourceURL[0][0], resPaths[0][0],
                    targetStatus[0][0], clientUpdateURL[0][0]);
            lastLoginService = partition_choosed_name;
            return 0;
        }
        if (targetId[1] != null) {
            for (int i = 0; i < targetId[1].length; i++) {
                if (targetId[1][i] != null) {
                    if (targetStatus[1][i] == 3 || targetStatus[1][i] == 4) {
                        setAutoPartition(targetKey[1][i], targetId[1][i], targetName[1][i],
                                i, 1, 0, miniClientVersion[1][i],
                                lastClientVersion[1][i], targetURL[1][i],
                                resourceURL[1][i], resPaths[1][i],
                                targetStatus[1][i], clientUpdateURL[1][i]);
                        return 0;
                    }
                }
            }
        }
        if (targetId[2] != null) {
            for (int i = 0; i < targetId[2].length; i++) {
                if (targetId[2][i] != null) {
                    if (targetStatus[2][i] == 3 || targetStatus[2][i] == 4) {
                        setAutoPartition(targetKey[2][i], targetId[2][i], targetName[2][i],
                                i, 2, 0, miniClientVersion[2][i],
                                lastClientVersion[2][i], targetURL[2][i],
                                resourceURL[2][i], resPaths[2][i],
                                targetStatus[2][i], clientUpdateURL[2][i]);
                        return 0;
                    }
                }
            }
        }
        return -1;
    }

    static void passLoginInvoke(int result) {
        if (result == 0) {
            isReqPassport = false;
            if (isGuestLogin) {
                STATUS = 5;
                setServiceExport((byte) 2);
                initServiceMain();
            } else {
                // 自动选择分区,先连上一次登陆的区，连不上后自动去选中一个可用的服务器去连接
                outoChoosePartition();
                if (lastLoginService.equals("")) {
                    lastLoginService = SentenceExtraction.getSentenceByTitle(2043, "di_标题无",
                            null);
                }
                GameDef.setGameHttpUrl(partition_choosed_url);
                // State 0 asks for a shift-server role. States 1 and 2 show the 维护 and 人满 tips and
                // reopen the server list with status 5. Any other state requests the base info.
                if (partition_choosed_state == 0) {
                    GameDef.setShiftServerHttpUrl(partition_choosed_url);
                    UtilAPI.initComConnectTip(SentenceExtraction
                            .getSentenceByTitle(1465, "di_联网转服角色",
                                    null));
                    reqShiftServerRole(partition_choosed_key);
                    isReqChangeSur = true;
                    LoadPassportLogin("bakload", 0, 0);
                } else if (partition_choosed_state == 1) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1635,
                            "re_提示正维护",
                            new String[][]{{"服务名",
                                    partition_choosed_name}}));
                    initServiceMain();
                    setServiceExport((byte) 3);
                    STATUS = 5;
                } else if (partition_choosed_state == 2) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1636,
                            "re_提示已人满",
                            new String[][]{{"服务名",
                                    partition_choosed_name}}));
                    initServiceMain();
                    setServiceExport((byte) 3);
                    STATUS = 5;
                } else {
                    setReqBaseInfoExport((byte) 0);
                    reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(), Properties.getChannelNum());
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息", null));
                }
                // The account is saved after every state branch above. The password is stored only
                // when isRememberPassword is true.
                Player.saveAccount(accountnew,
                        isRememberPassword ? passWordnew
                                : "", multi_select_name, isRememberPassword);
                ReyunStats.onAccountLogin(accountnew);
            }
        } else {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1506,
                    "di_提示账密错误", null));
        }
    }

    /**
     * 注册成功
     */
    static void regeditSuccess() {
        isRecentRegedit = true;
        // RegeditSuccess must hold at least two backtick-separated fields: the session id, then
        // the account. The password comes from regeditPassword, not from this text.
        String[] user = ExtAPI.split(RegeditSuccess, "`");
        PassportConn.setCurPassportSessionId(user[0]);
        registAcc = user[1];
        registPwd = regeditPassword;
        UtilAPI.setIsTip(false);
        accountnew = registAcc;
        passWordnew = registPwd;
        Player.saveAccount(registAcc,
                isRememberPassword ? registPwd : "",
                multi_select_name, isRememberPassword);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1505,
                "di_提示通行证登",
                null));
        // Allows 30 seconds for each passport URL plus one more. For example, 3 URLs give 120000
        // ms.
        UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length + 1) * 30 * 1000);
        reqPassportLogin();
    }

    /**
     * 请求绑定关联信息
     */
    public static void reqBindInfo() {
        PassportConn.addSendInfo(
                55, "system/user/bind.action" + "?channelId=" + Properties.getChannelNum()
        );
    }

    /**
     * 请求绑定关联信息返回结果
     */
    public static void reqBindInfoResult(String jsonStr) {
        // The literal "-1" marks a failed request. The tip is shown and Lstatus is left as it was.
        if (jsonStr.equals("-1")) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1526,
                    "di_提示获取失败",
                    null));
            return;
        }
        UtilAPI.setIsTip(false);
        Lstatus = 4;
        initReliveCommonVar();
        UIHandler.initNewIllu(jsonStr, 0);
    }

    /**
     * 绑定手机号信息
     */
    public static void reqBindPhone(String phone, String token, String cid) {

    }

    /**
     * 绑定手机号返回结果
     */
    public static void reqBindPhoneResult(String jsonStr) {

    }

    /**
     * 获取国家信息
     */
    public static void reqCountryInfo(long selectCountryId, String name, int type) {
        // Body of packet 4106: byte 0 then the id as a long when name is null, otherwise byte 1
        // then the UTF name. The type byte always comes last. The same stream key is used to open,
        // write, extract and close.
        BaseIO.openDos("reqCountryInfo");
        if (name == null) {
            BaseIO.writeByte("reqCountryInfo", (byte) 0);
            BaseIO.writeLong("reqCountryInfo", selectCountryId);
        } else {
            BaseIO.writeByte("reqCountryInfo", (byte) 1);
            BaseIO.writeUTF("reqCountryInfo", name);
        }
        BaseIO.writeByte("reqCountryInfo", (byte) type);
        byte[] data = BaseIO.dos2DataArray("reqCountryInfo");
        BaseIO.closeDos("reqCountryInfo");
        PacketBuffer.addSendPacket((short) 4106, data);
    }

    /**
     * 获取国家信息返回结果
     */
    public static void reqCountryInfoResult(String data, int type) {
        // The detail arrays are built once per judgeCountry round, sized to LableTabIndex.length.
        // Later results fill slots of the same arrays.
        if (country_name == null) {
            country_name = new String[LableTabIndex.length];// 国家名称
            country_flag = new String[LableTabIndex.length];// 国家标签
            country_king = new String[LableTabIndex.length];// 国王
            country_declaration = new String[LableTabIndex.length];// 宣言
            country_scale = new String[LableTabIndex.length];// 规模

            country_rate = new int[LableTabIndex.length];// 国力
            country_rank = new int[LableTabIndex.length];// 世界排名
            country_tech = new short[LableTabIndex.length];// 科技
            country_cityNum = new short[LableTabIndex.length];// 城市数
            country_memNum = new int[LableTabIndex.length];// 成员数
            country_battle = new long[LableTabIndex.length];// 战力
        }
        // Fields must be read in exactly the order the server writes them, since each read
        // advances the position in data.
        String name = BaseIO.readUTF(data);// 国家名称
        String flag = BaseIO.readUTF(data);// 国家标签
        // The slot is the flag's position in CountryAll. A flag not found there writes slot 0.
        int k = 0;
        for (int i = 0; i < CountryAll.length; i++) {
            if (CountryAll[i].equals(flag)) {
                k = i;
                break;
            }
        }
        country_name[k] = name;
        country_flag[k] = flag;
        country_king[k] = BaseIO.readUTF(data);
        country_declaration[k] = BaseIO.readUTF(data);
        country_scale[k] = BaseIO.readUTF(data);

        country_rate[k] = BaseIO.readInt(data);
        country_rank[k] = BaseIO.readInt(data);
        country_tech[k] = BaseIO.readShort(data);
        country_cityNum[k] = BaseIO.readShort(data);
        country_memNum[k] = BaseIO.readInt(data);
        country_battle[k] = BaseIO.readLong(data);

        // These two longs are read only to move past them, and their values are not kept.
        BaseIO.readLong(data);
        exchangeCountryGoldNeed = BaseIO.readInt(data);
        BaseIO.readLong(data);
        // Type 0 fills the data silently; any other type shows the country-loaded tip.
        if (type != 0) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(590,
                    "di_提示国家加载",
                    null));
        }
    }

    /**
     * 发送创建角色数据
     ***/
    static void reqCreateRoleJoinCountry() {
        short sex = 0;
        // Heads below 4, including negative values, give sex 1. Heads 4 to 7, and anything 8 or
        // higher, keep sex 0.
        if (headSelect < 4) {
            sex = 1;
        } else if (headSelect >= 4 && headSelect < 8) {
            sex = 0;
        }
        PacketBuffer
                .addSendPacket(
                        (short) 4103,
                        getCreateRoleChooseCountryData(RoleName,
                                (byte) sex, headSelect, selectCountryId));
    }

    /**
     * 创建角色的返回返回结果
     ***/
    public static void reqCreateRoleJoinCountryResult(String data) {
        UtilAPI.setIsTip(false);
        byte reVal = BaseIO.readByte(data);
        String str = BaseIO.readUTF(data);
        // 0 means created: the game login packet 4100 is sent. A positive value only shows the
        // server's text. A negative value shows it, sets Cstatus to 5 and turns on isDrawAlph.
        if (reVal == 0) {
            ForceGuide.isForceGuiding = -100;
            XGAPI.setTag(partition_choosed_key);
            XGAPI.registerWithAccount(PassportConn.getCurEmail());
            PacketBuffer.addSendPacket((short) 4100, getGameLoginData());
            UtilAPI.initComConnectTip(SentenceExtraction
                    .getSentenceByTitle(1606, "di_联网登录游戏", null));
            if (isRecentRegedit) {
                isRecentRegedit = false;
            }
            Login.reqPearlRole(RoleName);//注册成功上传人头数据
            isNewRole = true;
        } else if (reVal > 0) {
            UtilAPI.initComTip(str);

        } else if (reVal < 0) {
            UtilAPI.initComTip(str);
            UtilAPI.setIsTip(false);
            isDrawAlph = true;
            Cstatus = 5;
            Login.reqPearlRole(RoleName);
        }
    }

    /**
     * 试玩登录，请求服务器列表
     */
    public static void reqDemoTryPassportLogin() {
        isGuestLogin = true;
        String urlpath = "cType=" + GameDef.getClientType() + "&cVersion="
                + GameDef.getVersion();
        String msg = "common/area/list.action?channelId="
                + Properties.getChannelNum();
        msg = msg + "&source=" + Properties.GetGameKey();
        if (urlpath != null) {
            // A leading & is added when missing so the parameters join the query.
            if (!urlpath.startsWith("&")) {
                urlpath = "&" + urlpath;
            }
            msg = msg + urlpath;
        }
        msg = msg + "&gameKey=" + Properties.GetGameKey();
        msg = msg + "&pageSize=6";
        msg = msg + "&currentPage=1";
        // The request state is reset only when addSendInfo accepts the message. Otherwise targetId
        // and Service_MSG keep their previous values.
        if (PassportConn
                .addSendInfo(
                        50,
                        msg
                                + "&target=1,2,3,11,12,13,14,15,16,17,18,19,20,21,30,31,32,33,41,61,91")) {
            now_req_service_msg = "1`1`6";
            totalloadmsg = "";
            sendmsg_reqresult = true;
            Service_MSG = new int[3][4];
            // With targetId null, outoChoosePartition returns -1 until a new list is stored.
            targetId = null;
        }
    }

    public static void reqGameExitResult(String data) {
        int val = BaseIO.readByte(data);
        // Only result 0 switches the page to status 71 and restarts this screen; other values
        // change nothing.
        if (val == 0) {
            PageMain.setStatus(71);
            LoginNew.init();
        }
    }

    /**
     * 请求登录
     */
    static void reqGameLogin() {
        PacketBuffer.addSendPacket((short) 4097, PacketType.getAccountLoginData(
                accountnew, PassportConn.getCurPassportSessionId()));
    }

	/**
	 * Writes a short status and then a byte dialog type under opcode 5158. The reader of this
	 * packet depends on that field order.
	 */
	static void reqNormalCountry(int status, int dialog) {
		BaseIO.openDos("reqNormalCountry");
		BaseIO.writeShort("reqNormalCountry", (short) status);
		BaseIO.writeByte("reqNormalCountry", (byte) dialog);
		byte[] b = BaseIO.dos2DataArray("reqNormalCountry");
		BaseIO.closeDos("reqNormalCountry");
		PacketBuffer.addSendPacket(Short.parseShort("5158"), b);
	}

	// 处理通用的勾选服务器;
	public static void reqNormalCountryResult(String loginMsg) {
		// The dialog type byte comes first in the stream, so it must be read before the country
		// list consumes the rest.
		byte diablogType = BaseIO.readByte(loginMsg);
		CountryPanel.flushAllianceCountryList(1, loginMsg);
		initCountryBaseInfo(diablogType);
		UtilAPI.setIsTip(false);
		STATUS = 6;
		initCountryMain();
	}

	public static void reqNoticeList(int curPage) {
		PassportConn.addSendInfo(57,
				"common/bulletin/list.action?session="
						+ PassportConn.getCurPassportSessionId()
						+ "&currentPage=" + curPage
						+ "&target=1,2,3,4,5,7,8,9,10,11,91");
	}

	// 通用游戏公告回调
	public static void reqNoticeListResult(String loginMsg) {
		String[] tmpStr = ExtAPI.split(loginMsg, "`");
		// An error reply starts with a negative number. The second field is the message shown to
		// the user.
		if (tmpStr[0].startsWith("-")
				&& BaseUtil.intValue(tmpStr[0]) < 0) {
			UtilAPI.initComTip(tmpStr[1]);
			if (PageMain.getStatus() != 24) {
				// 进入引导 ;
				initBeginMain();
			}
			return;
		}
		String[] temp = ExtAPI.split(loginMsg, "\n");
		// Every line but the last is one notice; the last line is the paging footer. Example: 4
		// lines give 3 notices, and temp[3] is the footer.
		ActivityPageLength = temp.length - 1;
		annoice_id = new String[ActivityPageLength];
		annoice_show = new int[ActivityPageLength];
		annoice_start = new String[ActivityPageLength];
		annoice_end = new String[ActivityPageLength];
		annoice_title = new String[ActivityPageLength];
		annoice_Content = new String[ActivityPageLength];
		annoice_status = new byte[ActivityPageLength];
		for (int i = 0; i < ActivityPageLength; i++) {
			// Fields are id`type`start`end`title`status. The arrays are new, so a non-numeric type
			// or status stays 0. annoice_Content is not filled here.
			String[] isvold = ExtAPI.split(temp[i], "`");
			if (isvold.length > 0) {
				annoice_id[i] = isvold[0];
				if (BaseUtil.isDigital(isvold[1]))
					annoice_show[i] = BaseUtil.intValue(isvold[1]);
				annoice_start[i] = isvold[2];
				annoice_end[i] = isvold[3];
				annoice_title[i] = isvold[4];
				if (BaseUtil.isDigital(isvold[5]))
					annoice_status[i] = (byte) BaseUtil.intValue(isvold[5]);
			} else {
				annoice_id[i] = "";
				annoice_show[i] = 0;
				annoice_start[i] = "";
				annoice_end[i] = "";
				annoice_title[i] = "";
				annoice_status[i] = 0;
			}
		}
		// Footer fields are total pages, total count, current item and current page. A non-numeric
		// field keeps the value from the previous reply.
		String[] isvold = ExtAPI.split(temp[ActivityPageLength], "`");
		if (BaseUtil.isDigital(isvold[0]))
			annoice_num = BaseUtil.intValue(isvold[0]);
		if (BaseUtil.isDigital(isvold[1]))
			annoice_pagemax = BaseUtil.intValue(isvold[1]);
		if (BaseUtil.isDigital(isvold[2]))
			annoice_curItems = BaseUtil.intValue(isvold[2]);
		if (BaseUtil.isDigital(isvold[3]))
			annoice_curpage = BaseUtil.intValue(isvold[3]);

		// Status 24 shows the notice list page. Status 84 shows the notices on entering the game.
		if (PageMain.getStatus() == 24) {
			MessageManage.initCS_NoticeList();
		} else if (PageMain.getStatus() == 84) {
			// 处理进游戏显示公告;
			FrontUI.initGG();
			NewMenu.IsShowGG = true;
			UtilAPI.setIsTip(false);
		} else {
			if (BaseExt.getCurPatForm() == 3
					|| BaseExt.getCurPatForm() == 3) {
				FrontUI.initGG();
			} else {
				if (FrontUI.status == 12) {
					FrontUI.initGG();
				}
			}

		}
	}

	/**
	 * Opcode 4099 carries three UTF strings in this order: session id, account, package name.
	 */
	public static void reqLoginBaseinfo(String SessionId, String account,
			String baoName) {
		BaseIO.openDos("loginBaseinfo");
		BaseIO.writeUTF("loginBaseinfo", SessionId);
		BaseIO.writeUTF("loginBaseinfo", account);
		BaseIO.writeUTF("loginBaseinfo", baoName);
		byte[] bs = BaseIO.dos2DataArray("loginBaseinfo");
		BaseIO.closeDos("loginBaseinfo");
		PacketBuffer.addSendPacket(Short.parseShort("4099"), bs);

	}

	public static void reqLoginResult(String loginMsg) {
		UtilAPI.setIsTip(false);
		String[] tmpStr = ExtAPI.split(loginMsg, "`");
		if (tmpStr[0].startsWith("-")
				&& BaseUtil.intValue(tmpStr[0]) < 0) {
			if (tmpStr.length < 2) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1527,
						"di_提示登陆失败", null));
			} else {
				if (isVN()) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
							1527, "di_提示登陆失败", null));
				} else {
					UtilAPI.initComTip(tmpStr[1]);
				}
			}
			return;
		} else {

			String[] temp = ExtAPI.split(loginMsg, "\n", false);
			if (!now_req_service_msg.equals("")
					&& (temp.length >= 1 && temp[1]
							.startsWith(now_req_service_msg)
							|| temp[1].startsWith("1`1`6")
							|| temp[1].startsWith("1`1`120") || temp[1]
							.startsWith("1`1`230"))) {
				sendmsg_reqresult = false;
				String[] each = ExtAPI.split(temp[0], "`", false);
				channel_sessionId = each[0];
				PassportConn.setCurPassportSessionId(each[0]);
				if (each.length > 5)
					alreadyRealname = !(each[5].equals("0"));
				PassportConn.setCurPassportUId(each[1]);
				// ---是否提示绑手机
				String bindingPhoneNum = each[2];

				// An all-zero phone number counts as unbound, so the bind tip may be raised.
				if (bindingPhoneNum.equals("00000000000"))
					bindingPhoneNum = "";
				Player.setBindingPhoneNum(bindingPhoneNum);

				if (bindingPhoneNum.equals("")
						&& GameManager.getGameSet(13) == 0 && !IsEnterGame) {
					UtilAPI.setIsTip(true);
					isBingTip = true;
				} else
					isBingTip = false;
				// The third-from-last field decides whether a tip is shown. The text shown is the
				// second-from-last field.
				if (!each[each.length - 3].equals("") && each.length > 5
						&& !IsEnterGame) {
					UtilAPI.setIsTip(true);
					UtilAPI.initComBigTip(each[each.length - 2], 0);
				}
				if (each.length > 6 && !each[6].equals("")) {
					XUCZBACCAPI.setAccountId(each[6]);
					PassportConn.setToken(each[6]);
				}

				String[] targettypes = new String[0];
				if (!temp[1].equals("")) {
					targettypes = ExtAPI.split(temp[1], "`", false);
					if (targettypes[0].length() == 1) {
						targettypes = new String[0];
					}
				}
				// Tabs 0..2 are fixed with IDs "1","2","3". Lobbies sent by the server follow at
				// index 3 with status -100. Example: "7:A`8:B" gives lobbyNum 5 and IDs 1,2,3,7,8.
				String[] typeName = { "最近", "推荐", "全部" };
				int lobbyNum = targettypes == null ? 3 : targettypes.length + 3;

				if (targettypes != null) {
					targetTypeID = new String[targettypes.length + 3];
					targetTypeName = new String[targettypes.length + 3];
					targetTypeStat = new byte[targettypes.length + 3];
					for (int i = 0; i < lobbyNum; i++) {
						if (i < 3) {
							targetTypeID[i] = "" + (i + 1);
							targetTypeName[i] = typeName[i];
							targetTypeStat[i] = 0;
						} else {
							String[] lobby = ExtAPI.split(
									targettypes[i - 3], ":");
							targetTypeID[i] = lobby[0];
							targetTypeName[i] = lobby[1];
							targetTypeStat[i] = -100;
						}
					}
				}
				int[] tiyanNum = new int[lobbyNum];
				int[] tiYanBegin = new int[lobbyNum];
				String[] servers = null;
				// In trial mode, lines containing "体验" (trial servers) and 5-field paging rows are
				// kept. Trial servers are counted per fixed tab by their leading digit.
				if (isTiYan) {
					int temp1 = 0;
					for (int i = 1; i < temp.length - 1; i++) {
						if (temp[i].indexOf("体验") >= 0)
							temp1++;
						else if (ExtAPI.split(temp[i], "`").length == 5)
							temp1++;
					}
					int a = 0;
					servers = new String[temp1];
					for (int i = 1; i < temp.length - 1; i++) {
						if (temp[i].indexOf("体验") >= 0) {
							servers[a] = temp[i];
							if (servers[a].startsWith("1"))
								tiyanNum[0]++;
							else if (servers[a].startsWith("2"))
								tiyanNum[1]++;
							else if (servers[a].startsWith("3"))
								tiyanNum[2]++;
							a++;
						} else if (ExtAPI.split(temp[i], "`").length == 5) {
							servers[a] = temp[i];
							a++;
						}

					}
				} else {
					if (targettypes.length == 0 && !temp[1].equals("")) {
						servers = new String[temp.length - 2];
						for (int i = 0; i < servers.length; i++) {
							servers[i] = temp[i + 1];
						}
					} else {
						servers = new String[temp.length - 3];
						for (int i = 0; i < servers.length; i++) {
							servers[i] = temp[i + 2];
						}
					}
				}
				int serversLength = servers.length;
				// 大厅服ID
				String[] hall_id = new String[serversLength];
				String[] target_id = new String[serversLength];
				String[] target_key = new String[serversLength];
				// 游戏服名字
				String[] target_name = new String[serversLength];
				String[] target_url = new String[serversLength];
				String[] resPath = new String[serversLength];
				int[] tempServer_ver = new int[serversLength];

				int[] miniClient_ver = new int[serversLength];
				int[] lastClient_ver = new int[serversLength];
				byte[] clientTypeTemp = new byte[serversLength];
				String[] clientUpdateURLTemp = new String[serversLength];

				byte[] target_stat = new byte[serversLength];
				int stringLength[] = new int[lobbyNum];

				// 进入游戏
				if (servers[0].startsWith("1")) {
					targetId = null;
					Service_MSG = new int[3][4];
				} else if (servers[0].startsWith("2")
						|| servers[0].startsWith("3")) {
					IsEnterGame = true;
				}
				for (int i = 0; i < serversLength; i++) {
					String[] content = ExtAPI.split(servers[i], "`");
					// Rows without exactly 5 fields are servers with 12 fields: hall id, target
					// id, name, image url, res path, server version, min client version, client
					// type, update url, status, last client version, key.
					if (content.length != 5) {
						hall_id[i] = content[0];
						target_id[i] = content[1];
						int index = 0;
						for (; index < targetTypeID.length; index++) {
							if (targetTypeID[index].equals(hall_id[i])) {
								break;
							}
						}
						// A hall id that matches no tab is counted under index 2, the "全部" tab.
						if (index == targetTypeID.length)
							index = 2;
						stringLength[index]++;
						target_name[i] = content[2];
						target_url[i] = content[3];
						resPath[i] = content[4];
						tempServer_ver[i] = BaseUtil.intValue(content[5]);

						miniClient_ver[i] = BaseUtil.intValue(content[6]);
						clientTypeTemp[i] = (byte) BaseUtil
								.intValue(content[7]);
						clientUpdateURLTemp[i] = content[8];
						target_stat[i] = (byte) BaseUtil.intValue(content[9]);
						lastClient_ver[i] = BaseUtil.intValue(content[10]);
						target_key[i] = content[11];

					} else {
						// A paging row starts with a 1-based tab index, followed by current page,
						// shown count, a third value and the total for that tab.
						int t = BaseUtil.intValue(content[0]) - 1;
						for (int i2 = 0; i2 < 4; i2++)
							Service_MSG[t][i2] = BaseUtil
									.intValue(content[i2 + 1]);
					}
				}
				// Per-lobby tables are created only after a reset, so later pages fill the same
				// arrays.
				if (targetId == null) {
					targetId = new String[lobbyNum][];
					targetKey = new String[lobbyNum][];
					targetName = new String[lobbyNum][];
					targetURL = new String[lobbyNum][];
					targetStatus = new byte[lobbyNum][];

					miniClientVersion = new int[lobbyNum][];
					lastClientVersion = new int[lobbyNum][];
					clientUpdateURL = new String[lobbyNum][];
					clientType = new byte[lobbyNum][];
					resourceURL = new String[lobbyNum][];
					resPaths = new String[lobbyNum][][];
					serverVersion = new int[lobbyNum][];
				}
				String hdres = "/game/" + Properties.getChannelNum();
				for (int i = 0; i < lobbyNum; i++) {
					if (isTiYan) {

						if (targetId[i] == null) {
							targetId[i] = new String[tiyanNum[i]];
							targetKey[i] = new String[tiyanNum[i]];
							targetName[i] = new String[tiyanNum[i]];
							targetURL[i] = new String[tiyanNum[i]];
							targetStatus[i] = new byte[tiyanNum[i]];

							miniClientVersion[i] = new int[tiyanNum[i]];
							lastClientVersion[i] = new int[tiyanNum[i]];
							clientUpdateURL[i] = new String[tiyanNum[i]];
							clientType[i] = new byte[tiyanNum[i]];
							resourceURL[i] = new String[tiyanNum[i]];
							resPaths[i] = new String[tiyanNum[i]][];
							serverVersion[i] = new int[tiyanNum[i]];

						} else {
							if (tiyanNum[i] > 0) {
								// Trial servers are appended after the entries already present,
								// starting at the old length.
								tiYanBegin[i] = targetId[i].length;
								int length = tiYanBegin[i] + tiyanNum[i];
								String[] temptarget_id = targetId[i];
								String[] temptarget_key = targetKey[i];
								String[] temptarget_name = targetName[i];
								String[] temptarget_url = targetURL[i];
								byte[] temptarget_status = targetStatus[i];

								int[] tempminiClient_ver = miniClientVersion[i];
								int[] templastClient_ver = lastClientVersion[i];
								String[] tempclientURL = clientUpdateURL[i];
								byte[] tempclientType = clientType[i];
								String[] tempresURL = resourceURL[i];
								String[][] tempresPath = resPaths[i];
								int[] tempVersion = serverVersion[i];

								targetId[i] = new String[length];
								targetKey[i] = new String[length];
								targetName[i] = new String[length];
								targetURL[i] = new String[length];
								targetStatus[i] = new byte[length];

								miniClientVersion[i] = new int[length];
								lastClientVersion[i] = new int[length];
								clientUpdateURL[i] = new String[length];
								clientType[i] = new byte[length];
								resourceURL[i] = new String[length];
								resPaths[i] = new String[length][];
								serverVersion[i] = new int[length];
								int jut = temptarget_id.length;
								for (int ii = 0; ii < length
										- tiyanNum[i]; ii++) {
									for (int j = 0; j < jut; j++) {
										targetId[ii][j] = temptarget_id[j];
										targetKey[ii][j] = temptarget_key[j];
										targetName[ii][j] = temptarget_name[j];
										targetURL[ii][j] = temptarget_url[j];
										targetStatus[ii][j] = temptarget_status[j];

										miniClientVersion[ii][j] = tempminiClient_ver[j];
										lastClientVersion[ii][j] = templastClient_ver[j];
										clientUpdateURL[ii][j] = tempclientURL[j];
										clientType[ii][j] = tempclientType[j];
										resourceURL[ii][j] = tempresURL[j];
										for (int jj = 0; jj < tempresPath[j].length; jj++) {
											resPaths[ii][j][jj] = tempresPath[j][jj];
										}
										serverVersion[ii][j] = tempVersion[j];
									}
								}

							}
						}
					} else {
						if (targetId[i] == null) {
							// Sized to the tab's total, so each page can be written in place at
							// its own offset.
							targetId[i] = new String[Service_MSG[i][3]];
							targetKey[i] = new String[Service_MSG[i][3]];
							targetName[i] = new String[Service_MSG[i][3]];
							targetURL[i] = new String[Service_MSG[i][3]];
							targetStatus[i] = new byte[Service_MSG[i][3]];

							miniClientVersion[i] = new int[Service_MSG[i][3]];
							lastClientVersion[i] = new int[Service_MSG[i][3]];
							clientUpdateURL[i] = new String[Service_MSG[i][3]];
							clientType[i] = new byte[Service_MSG[i][3]];
							resourceURL[i] = new String[Service_MSG[i][3]];
							resPaths[i] = new String[Service_MSG[i][3]][];
							serverVersion[i] = new int[Service_MSG[i][3]];
						}
					}
					int size = 0;
					// In trial mode, tabs with no trial servers are left untouched.
					if (isTiYan) {
						if (tiyanNum[i] > 0)
							size = tiYanBegin[i];
						else
							continue;
					} else
						size = (Service_MSG[i][0] - 1)
								* Service_MSG[i][1];
					for (int j = 0; j < serversLength; j++) {
						// Paging rows leave hall_id null, so they are skipped here along with
						// other lobbies' servers.
						if (hall_id[j] == null || !hall_id[j].equals(targetTypeID[i]))
							continue;// 不是该大厅服的服务器
						targetId[i][size] = target_id[j];
						targetName[i][size] = target_name[j];
						targetURL[i][size] = target_url[j];
						targetStatus[i][size] = target_stat[j];

						miniClientVersion[i][size] = miniClient_ver[j];
						lastClientVersion[i][size] = lastClient_ver[j];
						clientUpdateURL[i][size] = clientUpdateURLTemp[j];
						clientType[i][size] = clientTypeTemp[j];
						// The first "Y" part is the resource URL and the rest are paths. With 6 or
						// more parts, paths 0 and 1 are rebuilt from paths 3 and 4 plus the assets
						// version and "/HD/".
						String[] res = ExtAPI.split(resPath[j], "Y");

						resourceURL[i][size] = res[0];

						if (res.length > 1) {
							resPaths[i][size] = new String[res.length - 1];
							for (int k = 0; k < res.length - 1; k++) {
								resPaths[i][size][k] = res[k + 1];
							}
							if (res.length >= 6) {
								String hd = Properties.getAssetsVertion()
										+ "/HD/";
								resPaths[i][size][0] = resPaths[i][size][3]
										+ hd;
								resPaths[i][size][1] = resPaths[i][size][4]
										+ hd;
							}
						} else {// 配置旧的本地路径
							// With no extra parts, default paths under /game/<channel> are used.
							resPaths[i][size] = new String[] {
									hdres + "/res/", hdres + "/other/" };

						}
						serverVersion[i][size] = tempServer_ver[j];
						targetKey[i][size] = target_key[j];
						size++;
					}

				}
				PersonShiftServer.initJudgeUIlevel();
				if (IsEnterGame) {

					// A cached page request takes priority over pagemsg. "pre" goes back a full
					// page, "post" goes forward and uses finalPageNum on the last page, and
					// "digpage_N" jumps to page N.
					if (!for_load_cache.equals("") && is_req_loadcache) {
						UtilAPI.setIsTip(false);
						String[] tempPage = ExtAPI.split(for_load_cache, "_");

						if (tempPage[0].startsWith("pre")) {
							CurPage--;
							CurPageShowNum = row * col;
						} else if (tempPage[0].startsWith("post")) {
							CurPage++;
							if (CurPage == TotalPageNum)
								CurPageShowNum = finalPageNum;
						} else if (tempPage[0].startsWith("digpage")) {
							CurPage = BaseUtil.intValue(tempPage[1]);
							if (CurPage == TotalPageNum)
								CurPageShowNum = finalPageNum;
							else
								CurPageShowNum = row * col;
						}
						// Cleared so the cached page move is applied only once.
						for_load_cache = "";
						pagemsg = "";
						is_req_loadcache = false;
					} else if (!pagemsg.startsWith("bakload")) {
						if (pagemsg.startsWith("pre")) {
							CurPage--;
							CurPageShowNum = row * col;
							UtilAPI.setIsTip(false);
						} else if (pagemsg.startsWith("post")) {
							CurPage++;
							if (CurPage == TotalPageNum)
								CurPageShowNum = finalPageNum;
							UtilAPI.setIsTip(false);
						} else if (pagemsg.startsWith("digpage")) {
							CurPage = BaseUtil.intValue(ExtAPI.split(pagemsg,
									"_")[1]);
							if (CurPage == TotalPageNum)
								CurPageShowNum = finalPageNum;
							else
								CurPageShowNum = row * col;
							UtilAPI.setIsTip(false);
						} else
							UtilAPI.setIsTip(false);
					}
					if (targetId != null
							|| targetId[0] != null && targetId[0].length > 0
									&& targetId[0][0] != null)
						LoadPassportLogin("bakload", 0, 0);
				} else {
					if (isReqChangeSur) {
						if (targetId != null
								|| targetId[0] != null
										&& targetId[0].length > 0 && targetId[0][0] != null) {
							LoadPassportLogin("bakload", 0, 0);
						}
					} else {
						// The last line is the unread notice count. It is ignored when not
						// numeric.
						String msg = temp[temp.length - 1];
						if (msg != null && !msg.equals("")
								&& BaseUtil.isDigital(msg))
							annoice_unread = BaseUtil.intValue(msg);
						passLoginInvoke(0);

						// 请求邮箱数量
						Login.reqEmail(channel_sessionId);
					}
				}
			}
		}
	}
	public static void reqPassportLogin(){
		STATUS=1;
		isGuestLogin = false;
		isReqPassport = true;
		// A special attribute of 1 selects the trial server: target 80, and the attribute list
		// without 6. Otherwise target 6 is used.
		isTiYan=Properties.getClientSpecilAttr()==1;
		String clientMsg = "cType=" + GameDef.getClientType() + "&cVersion=" + GameDef.getVersion();
		if(isTiYan){
//		请求登录体验服务器相关信息
			PassportConn.addSendInfo(50, getAccountLoginInfo(channel_sessionId, accountnew, account_suffix, passWordnew
					, Properties.getChannelNum(), Properties.GetGameKey(), clientMsg, Properties.GetGameKey(), 80, 1, -1, "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,30,31,32,33,41,61,91"));
			now_req_service_msg = "1`1`80";
			TiyanDownLoadStep=0;
		}else{
			PassportConn.addSendInfo(50, getAccountLoginInfo(channel_sessionId, accountnew, account_suffix, passWordnew
					, Properties.getChannelNum(), Properties.GetGameKey(), clientMsg, Properties.GetGameKey(), 6, 1, -1, "1,2,3,5,6,11,12,13,14,15,16,17,18,19,20,21,30,31,32,33,41,61,91"));
			now_req_service_msg = "1`1`6";
		}
		// This starts a new login round: load messages, Service_MSG, the target ids and the enter
		// flag are all reset.
		totalloadmsg = "";
		sendmsg_reqresult = true;
		Service_MSG = new int[3][4];
		targetId = null;
			IsEnterGame = false;
		}

	public static void reqPassportLogin(int serverId, int resourceInt){
		String getServerAttr;
		if (resourceInt == 31) {
			getServerAttr = "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,30,31,41,61,91";
			// Each request appends "_<resource>`<server>" to the running load message that
			// reqPassportLogin() resets.
			totalloadmsg=totalloadmsg+"_"+resourceInt+"`"+serverId;
		} else if (resourceInt == 32) {
			getServerAttr = "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,30,32,41,61,91";
			totalloadmsg=totalloadmsg+"_"+resourceInt+"`"+serverId;
		} else if (resourceInt == 33) {
			getServerAttr = "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,30,33,41,61,91";
			totalloadmsg=totalloadmsg+"_"+resourceInt+"`"+serverId;
		} else {
			// Other resource values return before anything is sent, and sendmsg_reqresult is left
			// unchanged.
			return;
		}
		// The offset maps 31..33 to 1..3. For example, resource 32 on server 7 gives "2`7`36".
		now_req_service_msg = (resourceInt-30) + "`" + serverId + "`36";
		String clientMsg = "cType=" + GameDef.getClientType() + "&cVersion=" + GameDef.getVersion();
		if (PassportConn.addSendInfo(50, getAccountLoginInfo(channel_sessionId, "", account_suffix, ""
				, Properties.getChannelNum(), Properties.GetGameKey(), clientMsg, Properties.GetGameKey(), 36, serverId, resourceInt, getServerAttr))==true) {
			// IsEnterGame is set only when the send was accepted and no server change is pending.
			if(!isReqChangeSur){
			IsEnterGame = true;
		}
		}
		sendmsg_reqresult = true;
	}

	static void reqPasswordModify(String account,String oldPass,String newPass,String repeatPass){
		PassportConn.addSendInfo(52
				, "system/user/password.action?username="+encodeParam(account)+"&oldPassword="+encodeParam(oldPass)
				+"&newPassword="+encodeParam(newPass)+"&repeatPassword="+encodeParam(repeatPass));
	}

	private static String encodeParam(String value) {
		// A null value becomes the text "null" before encoding. The fallback returns the unencoded
		// text.
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
	public static void reqPasswordModifyResult(String result){
		// Only "1" means success. Any other result shows the failure tip.
		if(result.equals("1")){
			Lstatus=8;
			for(int i=0;i<3;i++){
				BaseInput.clearText(passwordUpdateInput[i]);
			}
			passWordnew = passwordUpdateValue[2];
			passwordUpdateValue  = new String[]{"","","",""};
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1524,"di_提示修密成功",null));
			UtilAPI.setIsTip(false);
		}else{
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1525,"di_提示修密失败",null));
		}
	}

	public static void reqReadNotice(String reqNotice) {
		PassportConn.addSendInfo(58
				, "common/bulletin/read.action?session=" + PassportConn.getCurPassportSessionId()
						+ "&bulletinId=" + reqNotice+ "&target=1,6,91");
	}

	public static void reqReadNoticeResult(String result) {
		String[] ss=ExtAPI.split(result,"`");
		// A negative first field is an error code, and field 1 holds the message. Otherwise the
		// result is "id`content".
		if(ss[0].startsWith("-")&& BaseUtil.intValue(ss[0])<0){
			UtilAPI.initComTip(ss.length > 1 ? ss[1] : SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null));
		}else{
			String[] noticeInfo = ExtAPI.split(result, "`");
			String noticeId = noticeInfo[0];
			int iIndex = Login.getNoticeIdx(annoice_id, noticeId);
			if (iIndex < 0) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null));
				return;
			}
			annoice_Content[iIndex] = noticeInfo[1];
			Lstatus = 10;
			// The page status decides where the notice is shown. Pages 6 and 9, and FrontUI status
			// 13, use the illustration view.
			if (PageMain.getStatus() == 71) {
				// The title is numbered from 1.
				initAcnoiceDetailList((iIndex + 1) + "、" + annoice_title[iIndex], annoice_Content[iIndex]);
			} else if (PageMain.getStatus() == 24) {
				MessageManage.Resp_noticecontent();
			} else if(PageMain.getStatus() == 6 || PageMain.getStatus() == 9){
				UIHandler.initIllu(annoice_Content[iIndex], (short) 8289, null, 0);
			} else if(PageMain.getStatus() == 84&&(FrontUI.status==13)){
					UIHandler.initIllu(annoice_Content[iIndex], (short) 8289, null, 0);
			} else if(FrontUI.status == 13){
				UIHandler.initIllu(annoice_Content[iIndex], (short) 8289, null, 0);
			} else {
				initAcnoiceDetailList((iIndex + 1) + "、" + annoice_title[iIndex], annoice_Content[iIndex]);
			}
			UtilAPI.setIsTip(false);
		}
	}

	public static void reqServerList(String gameKey) {
		PassportConn.addSendInfo(9, "common/area/type.action?" +
				"session=" + PassportConn.getCurPassportSessionId()
				+ "&channelId=" + Properties.getChannelNum()
				+ "&gameKey=" + Properties.GetGameKey()
				+ "&typeId=" + gameKey
				+ "&target=11,12,13,14,15,16,17,18,19,20,21,91");
	}

	public static void reqServerListResult(String result) {
		// The codes -1, -2 and -3 only set the list status and leave every target array untouched.
		if (result.equals("-1")) {
			setSeverListSta(-1);
			return;
		}
		if (result.equals("-2")) {
			setSeverListSta(-2);
			return;
		}
		if (result.equals("-3")) {
			setSeverListSta(-3);
			return;
		}
		setSeverListSta(0);
		String[] serverList = ExtAPI.split(result, "\n");
		int len = 0;
		if (serverList != null)
			len = serverList.length;
		String[] serverName = new String[len];
		String[] serverUrl = new String[len];
		String[] multiServerKey = new String[len];
		String[] key = new String[len];
		String[] equipKey = new String[len];
		String[] gameSortId = new String[len];
		int[] allClientMinVersion = new int[len];
		int[] clientVersion = new int[len];
		int[] serverPkgVersion = new int[len];
		byte[] type = new byte[len];
		String[] updateContent = new String[len];
		byte[] status = new byte[len];
		int[] categoty = new int[targetTypeID.length];
		for (int j = 0; j < len; j++) {
			// Each line needs at least 12 backtick fields: 0 sort id, 1 key, 2 name, 3 url, 4
			// resource list, 5 server package version, 6 min client version, 7 type, 8 update
			// content, 9 status, 10 client version, 11 multi-server key.
			String[] serverNodeObjectInfo = ExtAPI.split(serverList[j], "`");
			gameSortId[j] = serverNodeObjectInfo[0];
			key[j] = serverNodeObjectInfo[1];
			int i;
			for (i = 0; i < targetTypeID.length; i++) {
				if (targetTypeID[i].equals(gameSortId[j]))
					break;
			}
			// A sort id not found in targetTypeID is counted under slot 2.
			if (i >= targetTypeID.length) {
				i = 2;
			}
			categoty[i] = categoty[i] + 1;
			serverName[j] = serverNodeObjectInfo[2];
			serverUrl[j] = serverNodeObjectInfo[3];
			equipKey[j] = serverNodeObjectInfo[4];
			allClientMinVersion[j] = BaseUtil.intValue(serverNodeObjectInfo[6]);
			clientVersion[j] = BaseUtil.intValue(serverNodeObjectInfo[10]);
			type[j] = (byte) BaseUtil.intValue(serverNodeObjectInfo[7]);
			updateContent[j] = serverNodeObjectInfo[8];
			status[j] = (byte) BaseUtil.intValue(serverNodeObjectInfo[9]);
			serverPkgVersion[j] = BaseUtil.intValue(serverNodeObjectInfo[5]);
			multiServerKey[j] = serverNodeObjectInfo[11];
		}
		String resBase = "/game/" + Properties.getChannelNum() + "";
		for (int i = 0; i < targetTypeID.length; i++) {
			int index = 0;
			for (int j = 0; j < len; j++) {
				if (gameSortId[j].equals(targetTypeID[i])) {
					// Per-target arrays are sized from the count in categoty and are allocated
					// only while targetId[i] is null or empty. The outer arrays must already hold
					// targetTypeID.length slots.
					if (targetId[i] == null || targetId[i].length <= 0) {
						targetId[i] = new String[categoty[i]];
						targetKey[i] = new String[categoty[i]];
						targetName[i] = new String[categoty[i]];
						targetURL[i] = new String[categoty[i]];
						targetStatus[i] = new byte[categoty[i]];
						miniClientVersion[i] = new int[categoty[i]];
						lastClientVersion[i] = new int[categoty[i]];
						clientUpdateURL[i] = new String[categoty[i]];
						clientType[i] = new byte[categoty[i]];
						resourceURL[i] = new String[categoty[i]];
						resPaths[i] = new String[categoty[i]][];
						serverVersion[i] = new int[categoty[i]];
					}

					targetId[i][index] = key[j];
					targetName[i][index] = serverName[j];
					targetURL[i][index] = serverUrl[j];
					targetStatus[i][index] = status[j];
					miniClientVersion[i][index] = allClientMinVersion[j];
					lastClientVersion[i][index] = clientVersion[j];
					clientUpdateURL[i][index] = updateContent[j];
					clientType[i][index] = type[j];

					// The first "Y" segment is the resource URL and the rest are resource paths.
					// Without extra segments, the paths default to /game/<channel>/res/ and
					// /other/.
					String[] resourceArray = ExtAPI.split(equipKey[j], "Y");
					resourceURL[i][index] = resourceArray[0];
					if (resourceArray.length > 1) {
						resPaths[i][index] = new String[resourceArray.length - 1];
						for(int k=0;k<resourceArray.length - 1;k++){
							resPaths[i][index][k]=resourceArray[k+1];
						}
							if(resourceArray.length>=6) {
							// 把HD资源的路径加到列表中
							String resHD_info_path= Properties.getAssetsVertion()+"/HD/";
							// With six or more segments (five or more paths), slots 0 and 1 are
							// replaced by paths 3 and 4 plus the assets version and "/HD/". For
							// example, "uYaYbYcYdYe" becomes [d+v/HD/, e+v/HD/, c, d, e] with
							// resourceURL "u".
							resPaths[i][index][0]=resPaths[i][index][3]+resHD_info_path;
							resPaths[i][index][1]=resPaths[i][index][4]+resHD_info_path;
						}
					} else {
						resPaths[i][index] = new String[2];
						resPaths[i][index][0] = resBase + "/res/";
						resPaths[i][index][1] = resBase + "/other/";
					}

					serverVersion[i][index] = serverPkgVersion[j];

					targetKey[i][index] = multiServerKey[j];
					index++;
				}
			}
		}
		initServiceList();
	}
	static void reqRegist(String account,String password,String email
			,String repeatPwd,String phone,int isReqPhone){
		if (repeatPwd == null) {
			repeatPwd = "";
		}
		if (phone == null) {
			phone = "";
		}
		String clientMsg = "cType=" + GameDef.getClientType();
		String getServerAttr ="1,3,4,91";
		// Attribute 4 is requested only when isReqPhone is 1.
		if(isReqPhone!=1){
			getServerAttr ="1,3,91";
		}
		PassportConn.addSendInfo(51
				, LoginNew.getAccountRegistInfo(account, password, email
				, repeatPwd, phone, Properties.getChannelNum(), Properties.GetGameKey(), clientMsg
				, getServerAttr,isReqPhone));
	}

	public static void reqRegistResult(String result) {
		if (result.equals("-1")) {
			RegeditTipStr = SentenceExtraction.getSentenceByTitle(1490,"di_提示注败名在",null);
			BaseUtil.println("注册失败，用户名已存在。");
			UtilAPI.initComTip(RegeditTipStr);
		} else if (result.equals("-8")) {
			RegeditTipStr = SentenceExtraction.getSentenceByTitle(1521,"di_提示注册关闭",null);
			BaseUtil.println("注册失败，注册已关闭。");
			UtilAPI.initComTip(RegeditTipStr);
		} else if (result.equals("-9")) {
			RegeditTipStr = SentenceExtraction.getSentenceByTitle(1522,"di_提示注败它错",null);
			BaseUtil.println("注册失败，其它错误。");
			UtilAPI.initComTip(RegeditTipStr);
		} else {
			isRecentRegedit = true;
			BaseUtil.println("注册成功");
			String[] strs=ExtAPI.split(result, "`");
			PassportConn.setCurPassportSessionId(strs[0]);
			// Missing fields fall back to the account and password entered for registration.
			if(strs.length>=2){
				registAcc = strs[1];
			}else{
				registAcc = regeditAccount;
			}
			if(strs.length>=3){
				registPwd = strs[2];
			}else{
				registPwd = regeditPassword;
			}

			UtilAPI.setIsTip(false);
			accountnew = registAcc;
			passWordnew = registPwd;
			ReyunStats.onRegister(accountnew);
			// The password is stored only when it is to be remembered.
			Player.saveAccount(registAcc, isRememberPassword ? registPwd: "",multi_select_name, isRememberPassword);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1505,"di_提示通行证登",null));
			// The value is (URL count + 1) × 30000. With two passport URLs, that is 90000.
			UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length+1)*30000);
			// The channel session is cleared so that the login goes through the new account and
			// password.
			channel_sessionId="";
			reqPassportLogin();
		}
	}

	public static void reqResetPassword(){
		// 重置密码
		PassportConn.addSendInfo(56
				, "system/user/reset-password.action?channelId=" +Properties.getChannelNum());
	}

	public static void reqResetPasswordResult(String result){
		UtilAPI.setIsTip(false);
		if(result.equals("-1")){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1406,"di_内容取失败",null));

		}else{
			Bstatus=3;
			UIHandler.initNewIllu(result, 0);
			isDrawAlph=true;
		}
	}
	public static void reqShiftServerRole(String sourceKey) {
		// The source key is kept for when the character info reply arrives.
		shift_originKey = sourceKey;
		PassportConn.addSendInfo(101, "/getCharacterInfo" +
				"?session=" + PassportConn.getCurPassportSessionId()
				+ "&channel=" + Properties.getChannelNum()
				+ "&serverKey=" + sourceKey
				+ "&version=" + GameDef.getVersion()
		);
	}
	
	static void resetBeginList(){
		
	}

	/** 刷新帐号列表 */
	static void resetAccountList() {
		ItemList.delAllItem(LoginItemList);
		int InfoSize = UIHandler.FontH -2;
		ItemList.newItemList(LoginItemList, LoginPos);
		/* 最上面 */
		ItemList.addItem(LoginItemList, InfoSize);
		if (isBingTip) {
			if(BasePaint.getStringWidth(BingTip) > (LoginPos[2] -5)){
				ItemList.addItem(LoginItemList, InfoSize*2);
			}
		}
		ItemList.addItem(LoginItemList, InfoSize);
		ItemList.addItem(LoginItemList, InfoSize);
		for (int i = 0; i < annoice_title.length; i++) {
			ItemList.addItem(LoginItemList, (InfoSize+5));
		}
		isReqAccount =false;
	}
	
	/** 记录检查资源更新的时间 */
	private static void resetNotUpdateRourceTime() {
		BaseIO.openDos("checkUpdateResource");
		BaseIO.writeLong("checkUpdateResource", BaseUtil.getCurTime());
		byte[] data = BaseIO.dos2DataArray("checkUpdateResource");
		BaseIO.closeDos("checkUpdateResource");
		BaseIO.openRms("checkUpdateResource");
		BaseIO.setRecord("checkUpdateResource", 1, data);
		BaseIO.closeRms("checkUpdateResource");
	}
	
	/** 登录基础信息返回 */
	public static void respLoginBaseinfo(String s) {
		UtilAPI.isTip = false;
		byte result = BaseIO.readByte(s);
		String msg = BaseIO.readUTF(s);
		PacketBuffer.setsessionID(BaseIO.readLong(s));
		String countryName;
		long countryId;
		if (result == 0) {
			lastLoginTime = BaseIO.readLong(s);
			if (GameDef.getVersion() < 1420613) {
				curPlayerIdx = BaseIO.readByte(s);
			} else {
				curPlayerIdx = BaseIO.readInt(s);
			}
			int roleLen = BaseIO.readInt(s);
			chooseRole_ID = new long[roleLen];
			chooseRole_Head = new short[roleLen];
			chooseRole_Name = new String[roleLen];
			chooseRole_LV = new byte[roleLen];
			chooseRole_CountryName = new String[roleLen];
			chooseRole_CountryFlag = new String[roleLen];
			for (int i = 0; i < roleLen; i++) {
				chooseRole_ID[i] = BaseIO.readLong(s);
				chooseRole_Head[i] = BaseIO.readShort(s);
				chooseRole_Name[i] = BaseIO.readUTF(s);
				chooseRole_LV[i] = BaseIO.readByte(s);
				chooseRole_CountryName[i] = BaseIO.readUTF(s);
				chooseRole_CountryFlag[i] = BaseIO.readUTF(s);
			}
			if (checkIsHaveCharacterState != -1) {
				checkIsHaveCharacterState = 1;
				return;
			}
			countryName = "";
			countryId = -1L;
		} else if (result == 100) {
			if (checkIsHaveCharacterState != -1) {
				checkIsHaveCharacterState = 2;
				return;
			}
			countryId = BaseIO.readLong(s);
			countryName = BaseIO.readUTF(s);
		} else {
			countryName = "";
			countryId = -1L;
		}
		if (getReqBaseInfoExport() == 1) {
			if (ChooseServiceMainIdx == 2) {
				if (targetKey != null && targetKey[0] != null && targetKey[0].length >= 1) {
					int targetIdx = LoginNew.target_Idx;
					if (targetIdx == 0) {
						targetIdx = 1;
					} else if (targetIdx == 1) {
						if (targetId[0].length <= 0) {
							targetIdx = 2;
						} else {
							targetIdx = 0;
						}
					}
					setAutoPartition(targetKey[0][0], targetId[0][0], targetName[0][0], 0, targetIdx,
							ChooseServiceMainIdx, miniClientVersion[0][0], lastClientVersion[0][0], targetURL[0][0],
							resourceURL[0][0], resPaths[0][0], targetStatus[0][0], clientUpdateURL[0][0]);
					setLoginChooseSer(targetName[0][0], LoginNew.servicechoose, targetIdx, ChooseServiceMainIdx);
				}
			} else if (ChooseServiceMainIdx == 0 || ChooseServiceMainIdx == 1) {
				int serviceChoose = LoginNew.servicechoose;
				int targetIdx = LoginNew.target_Idx;
				if (targetIdx == 0) {
					targetIdx = 1;
				} else if (targetIdx == 1) {
					if (targetId[0].length <= 0) {
						targetIdx = 2;
					} else {
						targetIdx = 0;
					}
				}
				setAutoPartition(targetKey[targetIdx][serviceChoose], targetId[targetIdx][serviceChoose],
						targetName[targetIdx][serviceChoose], serviceChoose, targetIdx, ChooseServiceMainIdx,
						miniClientVersion[targetIdx][serviceChoose], lastClientVersion[targetIdx][serviceChoose],
						targetURL[targetIdx][serviceChoose], resourceURL[targetIdx][serviceChoose],
						resPaths[targetIdx][serviceChoose], targetStatus[targetIdx][serviceChoose],
						clientUpdateURL[targetIdx][serviceChoose]);
				setLoginChooseSer(targetName[targetIdx][LoginNew.servicechoose], LoginNew.servicechoose, targetIdx,
						ChooseServiceMainIdx);
			}
		}
		if (result == 0) {
			tempName = chooseRole_Name[curPlayerIdx];
			tempRoleId = chooseRole_ID[curPlayerIdx];
			initRoleData(lastLoginTime, chooseRole_ID[curPlayerIdx], chooseRole_Head[curPlayerIdx], lastLoginService,
					chooseRole_Name[curPlayerIdx], chooseRole_LV[curPlayerIdx], chooseRole_CountryName[curPlayerIdx],
					partition_choosed_name);
			STATUS = 4;
			initLoginMain();
			if (chooseRole_ID.length == 1) {}
		} else if (result == 100) {
			if (partition_choosed_state >= 0 && partition_choosed_state < 3) {
				if (partition_choosed_state == 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1637, "re_提示已统一",
							new String[][]{{"服务名", partition_choosed_name}}));
				} else if (partition_choosed_state == 1) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1635, "re_提示正维护",
							new String[][]{{"服务名", partition_choosed_name}}));
				} else if (partition_choosed_state == 2) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1636, "re_提示已人满",
							new String[][]{{"服务名", partition_choosed_name}}));
				}
				initServiceMain();
				setServiceExport((byte) 3);
				STATUS = 5;
			} else {
				STATUS = 3;
				initCreateRoleMain();
				ServiceReSet();
				setCreateRoleChooseSer(partition_choosed_name, partition_choosed_Itmelist, partition_choosed_Tab,
						partition_choosed_MainIdx);
				setCreateRoleChooseCoun(countryName, countryId);
				autoCombinRole();
				LoadPassportLogin("bakload", 0, 0);
			}
		} else if (result == 6) {
			STATUS = 8;
			initActivityAccount();
		} else if (result == 7) {
			initServiceMain();
			setServiceExport((byte) 3);
			STATUS = 5;
		} else {
			initServiceMain();
			setServiceExport((byte) 3);
			STATUS = 5;
			UtilAPI.initComTip(result == -104
					? SentenceExtraction.getSentenceByTitle(1638, "di_提示版本不配", null) : msg);
		}
	}
	public static int run() {
		runLoginBak();
		int state = -1;
		
		if (isAutoConfigNet >= 0) {
			isAutoConfigNet++;
			if (isAutoConfigNet >= 5) {
				int result = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
				if (result == -1) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
							1618, "di_\u63d0\u793a\u5931\u8d25\u76f4\u8fde", null));
				}
				isAutoConfigNet = -1;
			}
			return state;
		} else if (isAutoConfigNet == -1) {
				if (askToOpenMusicState < 2) {
					if (askToOpenMusicState == 0) {
						askToOpenMusicState = 1;
						UtilAPI.initComBigTip("是否开启游戏音乐？", 0);
						GameManager.getGameSet(2);
					} else {
						int musicState = UtilAPI.runComTip();
						if (musicState != -1) {
							askToOpenMusicState = 2;
							GameManager.setGameSet(2, musicState);
							GameManager.setGameSet(15, musicState == 1 ? 3 : 1);
							MusicUseList.MusicSetVolumeUtil(0, 100);
							MusicUseList.MusicPlayUtil(0, 1, "login.mp3", -1);
						}
					}
					BaseInput.clearKeyEvent();
					BaseInput.clearState();
				}
		}else {
			BaseInput.clearKeyEvent();
			BaseInput.clearState();
		}
		
		/**注册界面**/
		if (STATUS == 2) {
			state = runRegeditMain();
			gotoRegeditNext(state);
			if (Properties.getChannelSecondId().startsWith("zhangqu")) {
				ZhangQuIOS.runRegedit();
			}
		} else if (STATUS == 1) {
			state = runBeginMain();
			int loginlogs = runSDKLogin();
			if (Properties.getChannelSecondId().equals("UCZBIOS")
					|| Properties.getChannelSecondId().equals("UCDWSGIOS")) {
				if (state == 3) {
					UcPay.onUcPause();
				} else {
					if (loginlogs == -100) {
						gotoBeginNext(loginlogs);
					} else {
						gotoBeginNext(state);
					}
				}
			} else if (state == 3 && Properties.getChannelId().startsWith("XUCZB")) {
				UcChannel.startLogin();
			} else {
				gotoBeginNext(state);
			}
		} else if (STATUS == 3) {
			state = runCreateRoleMain();
			gotoCreateNext(state);
		} else if (STATUS == 4) {
			state = runLoginMain();
			gotoLoginNext(state);
		} else if (STATUS == 5) {
			// 切服/换服

			/** 切服主流程 */
			state = LoginNew.runServiceMain();
			if (state == 9) {
				PageMain.exitGame();
			} else {
				gotoServiceNext(state);
			}
		} else if (STATUS == 6) {
			state = LoginNew.runCountryMain();
			gotoCountryNext(state);
		} else if (STATUS == 7) {
			state = LoginNew.runPasswordMain();
			gotoPasswordNext(state);
		} else if (STATUS == 8) {
			// 活动帐号登陆
			int res = runActivityAccount();
			if (res == 0) {
				STATUS = 5;
				LoginNew.setServiceExport((byte) 3);
				initServiceMain();
			} else if (res == 1) {
				STATUS = 5;
				LoginNew.setServiceExport((byte) 3);
				initServiceMain();
			}
		} else if (STATUS == 9) {
			// 选角
			state = runChallengeMain();
			return state;
		} else if (STATUS == 10) {
			state = runGameSetMain();
			gotoGameSet(state);
		}else if (STATUS == 11) {
			return runPersonChangeSMain();
		}
		return -1;
	}
	
	public static int runAcnoiceDetailList(){
		int result = -1;
		String val = CommandList.run(acnoiceDetail,3);
		
		if(val.endsWith("2")){
			result = 0;
		}else{
			InfoPanel.run("acnoicedetaillist",3);
		}
		return result;
	}
	public static void reqShiftServerRoleResult(String s) {
		String[] list = ExtAPI.split(s, "`");
		if (list != null && list.length > 0) {
			if (list[0].equals("1"))
			{
				int roleLen = BaseUtil.intValue(list[1]);
				preC_ids = new long[roleLen];
				preC_Name = new String[roleLen];
				preC_head = new int[roleLen];
				preC_level = new byte[roleLen];
				preC_countryNm = new String[roleLen];
				preC_flag = new String[roleLen];
				int index = 2;
				for (int i = 0; i < roleLen; i++) {
					preC_ids[i] = BaseUtil.longValue(list[index++]);
					preC_Name[i] = list[index++];
					preC_level[i] = (byte) BaseUtil.intValue(list[index++]);
					preC_head[i] = BaseUtil.intValue(list[index++]);
					
					preC_countryNm[i] = null;
					preC_flag[i] = null;
					
				}

				shiftSer_idx = new int[1][];
				
				int targetSer_len = BaseUtil.intValue(list[index++]);
				
				/**切服目标列表**/
				ChangeSurCount = targetSer_len;
				ChangeSurRealCount = 0;
				changeSurStr = new String[targetSer_len];
				String[] changeSurRealStr = new String[targetSer_len];
				int matchCount = 0;
				
				for (int i = 0; i < targetSer_len; i++) {
					String sur = list[index++];
					changeSurStr[i]=sur;
					for(int j=0;j<targetKey[2].length;j++){
						if(sur.equals(targetKey[2][j])){
						changeSurRealStr[matchCount++]=sur;
						break;
						}					
					}
					
				}
				shiftSer_idx[0]= new int[targetSer_len];
				for(int i=0;i<targetSer_len;i++){
					shiftSer_idx[0][i]=-1;
				}
				
				for(int i=0;i<matchCount;i++){// 再确定目标服务器在配置表出现的位置
					for(int j=0;j<targetKey[2].length;j++){
						if(changeSurRealStr[i].equals(targetKey[2][j])){
						shiftSer_idx[0][i] = j;
						break;
						}					
					}
				}
				
				server_title = list[index++];
				initChallengeMain();
				STATUS = 9;
				UtilAPI.setIsTip(false);
			} else if (list[0].equals("2")) {
				int roleLen = BaseUtil.intValue(list[1]);
				preC_ids = new long[roleLen];
				preC_Name = new String[roleLen];
				preC_head = new int[roleLen];
				preC_level = new byte[roleLen];
				preC_countryNm = new String[roleLen];
				preC_flag = new String[roleLen];
				int index = 2;
				for (int i = 0; i < roleLen; i++) {
					preC_ids[i] = BaseUtil.longValue(list[index++]);
					preC_Name[i] = list[index++];
					preC_level[i] = (byte) BaseUtil.intValue(list[index++]);
					preC_head[i] = BaseUtil.intValue(list[index++]);

					preC_countryNm[i] = null;
					preC_flag[i] = null;
				}

				shiftSer_idx = new int[2][];
				int canSur = BaseUtil.intValue(list[index++]);
				int canSurCount =0;
				String[] canSurStr = new String[canSur];
				for (int i = 0; i < canSur; i++) {
					String sur = list[index++];
					canSurStr[i] = sur;
					for(int j=0;j<targetKey[2].length;j++){
						if(sur.equals(targetKey[2][j])){
							canSurCount++;
							break;
						}
						
					}
				}
				shiftSer_idx[1]=new int[canSurCount];
				int num=0;
				for(int i=0;i<canSur;i++){
					for(int j=0;j<targetKey[2].length;j++){
						if(canSurStr[i].equals(targetKey[2][j])){
							shiftSer_idx[1][num++] = j;
							break;
						}
					}
				}
				
				int lineSer_len = BaseUtil.intValue(list[index++]);
				String[] targetSerStr = new String[lineSer_len];
				int targetSerCount=0;
				for (int i = 0; i < lineSer_len; i++) {
					String sur = list[index++];
					targetSerStr[i]=sur;
					for(int j=0;j<targetKey[2].length;j++){
						if(sur.equals(targetKey[2][j])){
							targetSerCount++;
							break;
						}
						
					}
				}
				shiftSer_idx[0]= new int[targetSerCount];
				num=0;
				for(int i=0;i<lineSer_len;i++){
					for(int j=0;j<targetKey[2].length;j++){
						if(targetSerStr[i].equals(targetKey[2][j])){
							shiftSer_idx[0][num++] = j;
							break;
						}
					}
				}
				
				server_title = list[index++];
				initChallengeMain();
				STATUS = 9;
				UtilAPI.setIsTip(false);
			}

			else {

				if (list.length == 1) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
							1530, "di_提示转服失败", null));
				} else if(LoginNew.isVN()){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
							2771, "di_提示转出服无角色", null));
				}else{
					UtilAPI.initComTip(list[1]);
				}

				if(STATUS != 5){
					LoginNew.initServiceMain();
					LoginNew.setServiceExport((byte)3);
					STATUS = 5;
				}
			}
		}else{
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
					1530, "di_提示转服失败", null));
			if(STATUS != 5){
				LoginNew.initServiceMain();
				LoginNew.setServiceExport((byte)3);
				STATUS = 5;
			}
		}
	
	}
	
	
	/**
	 * Returns 0 once the area in beginInto_respon_rect is tapped, otherwise -1 while the intro
	 * animates; the rect must be set with four entries before this runs.
	 */
	static int runBeginInto(){ //主界面之前的介绍
		int result = 0;
		if(BaseInput.isPointAction(1, beginInto_respon_rect[0], beginInto_respon_rect[1],
				beginInto_respon_rect[2], beginInto_respon_rect[3])) {
			BaseInput.clearState();
		} else {
			BaseRes.runSprite("beginInto_logo");
			long t = PageMain.getCurTime()-beginInto_word_lastTime;
			// Index -1 is a pause: after 3000 ms it restarts at word 0, then steps every 45 ms, so
			// the eight words pass in about 360 ms before falling back to -1.
			if(beginInto_word_index==-1&&t>=3000){
				beginInto_word_index = 0;
				beginInto_word_lastTime = PageMain.getCurTime();
			}else if(beginInto_word_index>=0&&t>=45){
				beginInto_word_index++;
				if(beginInto_word_index==beginInto_words.length)
					beginInto_word_index = -1;
				beginInto_word_lastTime = PageMain.getCurTime();
			}
			result = -1;
		}
		return result;
	}
	
	static int runBegin() {
		String s = BaseInput.getText("beginAccountInput");
		// Empty text keeps the last value, so a cleared box does not erase the account.
		if(!s.equals("")) accountnew = s;
		
		s = BaseInput.getText("beginpasswordInput");
		if(!s.equals("")) passWordnew = s;
		int select = UtilAPI.runButtonSelect();
		if(select==0) {
			// A key-2 press on the last entry of the main list is dropped before the list runs.
			if(BeginMainIdx == 0 && CommandList.getSelectIdx(comlistBegin) == CommandList.getCmdNum(comlistBegin)-1 && BaseInput.isSingleKeyPressed(2)) {
				BaseInput.clearState();
			}
			s = CommandList.run(comlistBegin, BeginMainIdx==0?3:2);
			// A result ending in "2" counts as confirm; one ending in "1" returns to the main
			// list.
			if(s.endsWith("2")) select = 2;
			else if(s.endsWith("1")) BeginMainIdx = 0;
			runBeginCroll();
		}
		if(select==2) { //选择确定键
			if(BeginMainIdx==0) {
				if(CommandList.getSelectIdx(comlistBegin)==0) { //账号输入框
					String tip = SentenceExtraction .getSentenceByTitle(1366, "di_账号", null);
					if(Properties.getChannelId().equals("jifengy")){
						tip = "机锋号";
					}
					if(Properties.getChannelSecondId().startsWith("zhangqu")){
						BaseInput.showText(BaseExt.getCurPatForm() == 3?1:0,"beginAccountInput",tip,
								accountnew, 0, 6, 19,0,false);
					}else{
						if(BaseExt.getCurPatForm() == 3){
						}
						BaseInput.showText(0,"beginAccountInput",tip,accountnew,0, 3,16, 3,false);
					}
				} else if(CommandList.getSelectIdx(comlistBegin)==1) { //密码
					String tip = SentenceExtraction .getSentenceByTitle(1367, "di_密码", null);
					if(Properties.getChannelSecondId().startsWith("zhangqu")){
						BaseInput.showText(BaseExt.getCurPatForm() == 3?1:0,"beginpasswordInput",tip,passWordnew, 0, 6, 19,0,true);
					}else{
						BaseInput.showText(BaseExt.getCurPatForm()==3?1:0,"beginpasswordInput",tip,
								passWordnew, 0, 6,12,3,true);
					}
				}  else {
					byte selectidx = CommandList.getSelectIdx(comlistBegin);
					// On the wp platform entry 8 is reported as 9, so callers see 9 there.
					if(selectidx==8 && isWpPlatForm()) {
						selectidx = 9;
					}
					// Entries 0 and 1 open input boxes and return -1; only later entries reach the
					// caller.
					return selectidx;
				}
			} else if(BeginMainIdx==1) {
				
			}
		}
		return -1;
	}
	static void runBeginCroll() {
		
	}

	/**
	 * Index 0 is the code box, 1 confirm, 2 cancel; returns the activityAcc() result, 0 on cancel,
	 * -1 otherwise.
	 */
	public static int runActivityAccount(){
		String t = BaseInput.getText("activityAcc");
		if(t!=null && !t.equals("") && !t.equals(activityACC_code)) {
			activityACC_code = t;
		}
		if(BaseInput.isPointerAction(1, activityACC_btn[0][0], activityACC_btn[0][1],
				activityACC_btn[0][2], activityACC_btn[0][3])){ //激活码框
			BaseInput.showText("activityAcc", SentenceExtraction.getSentenceByTitle(1541, "di_标题激活码", null),
					 activityACC_code, 0,0,32,0,false);
		} else if(BaseInput.isPointerAction(1, activityACC_btn[1][0], activityACC_btn[1][1],
				activityACC_btn[1][2], activityACC_btn[1][3])){  //确定
			activityACC_IDX = 1;
			BaseInput.clearState();
			return activityAcc();
		} else if(BaseInput.isPointerAction(1, activityACC_btn[2][0], activityACC_btn[2][1],
				activityACC_btn[2][2], activityACC_btn[2][3])) { //取消
			activityACC_IDX = 2;
			BaseInput.clearState();
			return 0;
		} else if(BaseInput.isSingleKeyPressed(65536)){
			BaseInput.clearState();
			if(activityACC_IDX==0){
				BaseInput.showText("activityAcc", SentenceExtraction.getSentenceByTitle(1541, "di_标题激活码", null),
						 activityACC_code, 0,0,32,0,false);
			}else if(activityACC_IDX==1){
				return activityAcc(); 
			}else if(activityACC_IDX==2){
				return 0;
			}
		} else if(BaseInput.isSingleKeyPressed(1)){
			// Keys 1 and 2 cycle the index within 0..2, wrapping at both ends.
			if(activityACC_IDX==0)
				activityACC_IDX = 2;
			else
				activityACC_IDX--; 
		} else if(BaseInput.isSingleKeyPressed(2)){
			if(activityACC_IDX==2)
				activityACC_IDX = 0;
			else
				activityACC_IDX++; 
		} else if(BaseInput.isSingleKeyPressed(131072)){
			BaseInput.clearState();
			return activityAcc();
		} else if(BaseInput.isSingleKeyPressed(262144)){
			BaseInput.clearState();
			return 0;
		}
		
		// Input is cleared every frame, so an unhandled press never carries over.
		BaseInput.clearState();
		return -1;
	}
	
	public static int runActivityList(){
		String[] btnlist = new String[]{
				"activity_leftbutton","activity_pageinput","activity_rightbutton","activity_closebtn"
		};
		String t = CommandList.run(activitypageBtn,3);
		if(t.endsWith("2")){
			t = t.substring(0, t.length()-1);
			for(int i=0;i<btnlist.length;i++){
				if(btnlist[i].equals(t)){
					// Index 3 is the close button and returns 4; the others turn pages.
					if(i==3){
						return 4;
					}else{
						PageGroupActivity(i);
					}
					break;
				}
			}
		}
		t = BaseInput.getText("activitycompage");
		if(!t.equals("") && BaseUtil.isDigital(t) && activityTotalPageNum>1){
			int v = BaseUtil.intValue(t);
			// Page input is clamped to 1..activityTotalPageNum, so with 5 pages "9" gives 5 and
			// "0" gives 1.
			if(v<1){
				v = 1;
			}else if(v>=activityTotalPageNum){
				v = activityTotalPageNum; 
			}
			// Clearing the text makes each typed page apply only once.
			BaseInput.clearText("activitycompage");
			activityCurPage = v;
			initGroupActivity(ActivityList, ActivityPageLength, ChooseactivityPos);
		}
		ActivitySelect = valneRen.gameHD.comUI.CommandList.run(ActivityList);
		if(ActivitySelect >= 0) {
			// A selection past the shown count resets ActivityIdx to -1.
			if(ActivitySelect>= activityCurPageShowNum) {
				ActivityIdx = -1;
			}else {
				if(ActivityIdx == 0) {
					return 0;
				} else if(ActivityIdx == 1) {
					return 1;
				} else if(ActivityIdx == 2) {
					return 2;
				} else if(ActivityIdx == 3){
					return 3;
				} else if(ActivityIdx == 4){
					return 4;
				}
			}
		}
		return -1;
	}


   /**
    * Runs one frame of the login start screens, with Bstatus selecting the sub-screen. It returns
    * -1 while the flow stays here; any other value is a result for the caller to act on.
    */
   static int runBeginMain() {
      // While a tip is shown it takes the whole frame, and no Bstatus screen runs.
      if(UtilAPI.isTip) {
         if(UtilAPI.runComTip() >= 0) {
            if(Bstatus == 1) {
               // The service retry only starts for the tip whose text matches sentence 1619, and
               // only when targetTypeName has been set.
               if(UtilAPI.getTipString().equals(SentenceExtraction.getSentenceByTitle(1619, "di_提示服异重试", null)) && targetTypeName != null) {
                  initServiceMain();
                  setServiceExport((byte)3);
                  STATUS = 5;
                  UcPay.isUCTip = false;
               }
            }

            UtilAPI.setIsTip(false);
         }
      } else if(Bstatus == 9) {
         // The intro runs until it reports 0, then the begin screen is set up before switching to
         // state 1.
         if(runBeginInto() == 0) {
            initBegin();
            Bstatus = 1;
         }
      } else {
         int result;
         if(Bstatus == 1) {
            // Channels listed here use their own login screen
            if(!Properties.getChannelId().startsWith("tencent") && !Properties.getChannelId().startsWith("XUCZB") && !Properties.getChannelId().startsWith("Nine1") && !Properties.getChannelId().startsWith("duoku") && (!Properties.getChannelId().startsWith("Xrenren") || !Properties.getMacrosOs().equals("android")) && !Properties.getChannelId().startsWith("appstoreTX") && !Properties.getChannelId().startsWith("nine1IOS") && !Properties.getChannelSecondId().startsWith("appstoreUCZBIOS") && !Properties.getChannelSecondId().startsWith("TongbutuiIOS") && !Properties.getChannelSecondId().startsWith("PPzhushouIOS") && !Properties.getChannelId().startsWith("tiantian") && !Properties.getChannelSecondId().startsWith("appstoreAppFame") && !Properties.getChannelId().startsWith("txdt") && !Properties.getChannelSecondId().startsWith("msdk") && !Properties.getChannelId().startsWith("Qzone") && !Properties.getChannelId().startsWith("m360") && !Properties.getChannelId().startsWith("rx360") && !Properties.getChannelId().startsWith("sogou") && !Properties.getChannelId().startsWith("djgame") && !Properties.getChannelId().startsWith("lenovo") && !Properties.getChannelSecondId().startsWith("facebookios") && !Properties.getChannelId().startsWith("pps") && !Properties.getChannelId().startsWith("rxbaoruan") && (!Properties.getChannelSecondId().startsWith("facebookFlash") || !Properties.getChannelId().equals("g139")) && !Properties.getChannelId().startsWith("chinashouyou") && !Properties.getChannelId().startsWith("zhihuiyun") && !Properties.getChannelId().startsWith("xiaomi") && !Properties.getChannelId().startsWith("youxitang") && !Properties.getChannelId().startsWith("dangleY")) {
               result = runBegin();
               // Result 9 from the standard screen only flips the age flag and becomes -1, so it
               // never reaches the multi-account branch below. Result 9 from runChannelBegin does
               // open the multi-account list.
               if(result == 9) {
                  is13YearsOld = !is13YearsOld;
                  result = -1;
               }
            } else {
               result = runChannelBegin();
            }

            // Result 8 is only forced when the client UI level is 1, but the input state is
            // cleared on every press of this key. That way the press is not read again on the next
            // frame.
            if(BaseInput.isSingleKeyPressed(262144)) {
               if(GameManager.getClientUiLevel() == 1) {
                  result = 8;
               }

               BaseInput.clearState();
            }

            // Only results 2, 6, 7 and 9 are handled here, and they fall through to return -1.
            // Every other result, including -1, goes to the caller.
            if(result == 2) {
               isRememberPassword = !isRememberPassword;
            } else if(result == 6) {
               isDrawAlph = true;
               Bstatus = 6;
               initHelp();
            } else if(result == 7) {
               STATUS = 10;
               initGameSetMain();
            } else if(result == 9) {
               isDrawAlph = false;
               Bstatus = 7;
               initMultiAcountList();
            } else {
               return result;
            }
         } else if(Bstatus == 2) {
            if(UIHandler.runNewIllu() == 0) {
               Bstatus = 1;
               initBeginMain();
            }
         } else if(Bstatus == 3) {
            if(UIHandler.runNewIllu() == 0) {
               Bstatus = 6;
               initHelp();
            }
         } else if(Bstatus == 4) {
            // Results 0 to 3 are accepted but do nothing; only 4 leaves the list.
            result = runActivityList();
            if(result == 0) {
               ;
            } else if(result == 1) {
               ;
            } else if(result == 2) {
               ;
            } else if(result == 3) {
               ;
            } else if(result == 4) {
               Bstatus = 1;
               initBeginMain();
            }
         } else if(Bstatus == 5) {
            // 0 starts the exit logo and 1 goes back to the begin screen. Any other value keeps
            // waiting.
            result = UtilAPI.runComTip();
            if(result == 0) {
               Logo.initExitLogo();
            } else if(result == 1) {
               Bstatus = 1;
               initBeginMain();
            }
         } else if(Bstatus == 6) {
            result = runHelp();
            if(result == 0) {
               Bstatus = 1;
               initBeginMain();
            } else if(result == 1) {
               // Bstatus is set to 3 before the text is built, so closing the screen returns to
               // help. This includes the pps branch, which opens its own screen and returns early.
               Bstatus = 3;
               String gameboxText = SentenceExtraction.getSentenceByTitle(1407, "di_gamebox", null);
               String hotlineTitle = SentenceExtraction.getSentenceByTitle(1551, "di_客服电话", null);
               // The first matching branch wins, so the order matters. The appstore checks that
               // also test the second id must stay ahead of the plain appstore check.
               String helpText;
               if(Properties.getChannelId().startsWith("tencent")) {
                  helpText = "4000000001\n" + gameboxText;
               } else if(Properties.getChannelId().startsWith("txdt")) {
                  helpText = "400-000-0001\nGameBox出品\n新游网络发行";
               } else if(Properties.getChannelId().startsWith("appstore") && Properties.getChannelSecondId().startsWith("gamebox") || Properties.getChannelId().startsWith("appstore") && Properties.getChannelSecondId().startsWith("appstore91")) {
                  helpText = "客服电话1：4000000002\n客服电话2：+86-592-0000005";
               } else if(Properties.getChannelId().startsWith("appstore") && Properties.getChannelSecondId().startsWith("appstoreUCZBIOS")) {
                  helpText = "客服电话：4000000003";
               } else if(Properties.getChannelId().startsWith("appstore") && Properties.getChannelSecondId().startsWith("g139")) {
                  helpText = "客服电话1：4000000004\n客服电话2：+86-592-0000006";
               } else if(!Properties.getChannelSecondId().startsWith("foreign") && !Properties.getChannelId().startsWith("FanTi") && !Properties.getChannelSecondId().startsWith("appstoreZL")) {
                  if(Properties.getChannelId().startsWith("appstore")) {
                     helpText = "客服电话1：4000000004\n客服电话2：+86-592-0000006";
                  } else if(!Properties.getChannelNum().equals("0000500500") && !Properties.getChannelNum().equals("0000500600")) {
                     if(Properties.getChannelNum().equals("0170190001")) {
                        helpText = "客服电话1：4000000004\n客服电话2：+86-592-0000006";
                     } else if(Properties.getChannelId().startsWith("gamebox") && Properties.getChannelSecondId().startsWith("googleplay")) {
                        helpText = "客服电话1：4000000002\n客服电话2：+86-592-0000005";
                     } else if(Properties.getChannelId().startsWith("g139") && Properties.getChannelSecondId().startsWith("googleplay")) {
                        helpText = "客服电话1：4000000004\n客服电话2：+86-592-0000006";
                     } else if(Properties.getChannelId().startsWith("Nine")) {
                        helpText = "400-000-0002\n" + gameboxText;
                     } else if(Properties.getChannelId().startsWith("appstore91")) {
                        helpText = "4000000002\n" + gameboxText;
                     } else if(!Properties.getChannelId().startsWith("rxbaoruan") && !Properties.getChannelId().startsWith("chinashouyou") && !Properties.getChannelId().startsWith("boya") && !Properties.getChannelId().startsWith("djgame") && !Properties.getChannelId().startsWith("sogou")) {
                        if(Properties.getChannelId().startsWith("g139")) {
                           helpText = "400-000-0004 \n客服邮箱：support1@vendor.example";
                        } else if(!Properties.getChannelId().startsWith("XUCZB") && !Properties.getChannelSecondId().startsWith("appstoreUCZBIOS")) {
                           if(Properties.getChannelId().startsWith("appstoreTX")) {
                              helpText = "4000000001\n" + gameboxText;
                           } else if(Properties.getChannelId().startsWith("pps")) {
                              UIHandler.initNewIllu("\u8bbf\u95ee\u8bba\u575b\uff1agamebbs.pps.tv" + "", 0);
                              return -1;
                           } else if(Properties.getChannelSecondId().startsWith("FCM")) {
                              helpText = "4000000004\n";
                           } else if(Properties.getChannelSecondId().startsWith("zhihuiyun")) {
                              helpText = "400-000-0002\n" + gameboxText;
                           } else if(Properties.getChannelSecondId().startsWith("baiduy")) {
                              helpText = "400-000-0002\n" + gameboxText;
                           } else if(Properties.getChannelSecondId().equals("gbsglm")) {
                              helpText = "400-000-0001\nGameBox出品\n新游网络发行";
                           } else {
                              helpText = "400-000-0002\n" + gameboxText;
                           }
                        } else if(Properties.getChannelSecondId().startsWith("UCZBIOS")) {
                           helpText = "400-000-0003\n\n科技与数字[2012]575号";
                        } else if(Properties.getChannelSecondId().equals("ucsgzb")) {
                           helpText = "400-000-0003\n" + gameboxText;
                        } else {
                           helpText = "400-000-0002\n" + gameboxText;
                        }
                     } else {
                        helpText = "400-000-0004 \n客服邮箱：support1@vendor.example \n科技与数字[2013]63号 \n文网游备字[2012]W-SLG051号";
                     }
                  } else {
                     helpText = "客服电话1：4000000002\n客服电话2：+86-592-0000005";
                  }
               } else {
                  helpText = "（+86）0592-0000007\nskype：support_skype\nEMAIL：support2@vendor.example";
               }

               // The hotline title is prepended except for appstore, g139 or gamebox on
               // googleplay, and channel numbers 0000500500 and 0170190001. Their texts already
               // carry their own labels.
               if(!Properties.getChannelId().startsWith("appstore") && (!Properties.getChannelId().startsWith("g139") || !Properties.getChannelSecondId().startsWith("googleplay")) && (!Properties.getChannelId().startsWith("gamebox") || !Properties.getChannelSecondId().startsWith("googleplay")) && !Properties.getChannelNum().equals("0000500500") && !Properties.getChannelNum().equals("0170190001")) {
                  helpText = hotlineTitle + helpText;
               }

               // These overrides run after the prefix and replace the whole text. If several
               // apply, the later check wins, so channel 0090060002 beats VN, and VN beats WP.
               if(isWpPlatForm()) {
                  if(Properties.getChannelId().startsWith("g139")) {
                     helpText = "客服电话1:4000000004\n客服电话2:0592-0000006";
                  } else if(Properties.getChannelId().startsWith("FanTi")) {
                     helpText = hotlineTitle + "（+86）0592-0000007\nskype：support_skype\nEMAIL：support2@vendor.example";
                  } else {
                     helpText = "客服电话1:4000000002\n客服电话2:0592-0000005";
                  }
               }

               if(isVN()) {
                  helpText = "Hotline : 19000008";
               }

               if(Properties.getChannelNum().equals("0090060002")) {
                  helpText = "1、客服电话：400-000-0002\n2、新游网络发行";
               }

               UIHandler.initNewIllu(helpText, 0);
            } else if(result == 2) {
               // Only an exact dangleY channel id is blocked from recovery. The g139, gamebox and
               // appstore variants change the password in game (state 13); all other channels send
               // a reset request behind a connecting tip.
               if(!Properties.getChannelId().equals("dangleY")) {
                  if(!Properties.getChannelSecondId().startsWith("g139") && !Properties.getChannelSecondId().startsWith("gamebox") && !Properties.getChannelSecondId().startsWith("appstore") && !Properties.getChannelId().startsWith("gamebox")) {
                     UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1554, "di_找回密码", null));
                     reqResetPassword();
                  } else {
                     Bstatus = 13;
                     Account.initChangePassword();
                  }
               } else if(multi_select_name.equals("帝王号")) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
               } else {
                  UtilAPI.initComTip("找回密码功能暂不支持当乐-乐乐号和用户名");
               }
            } else if(result == 3) {
               // isTip is cleared right after the dialog is set up. Otherwise the top-level tip
               // branch would consume the answer and drop it, and Bstatus 8 would never read it
               // through runComTip.
               Bstatus = 8;
               UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2162, "di_是访问官网", null), 0);
               UtilAPI.setIsTip(false);
            } else if(result == 4) {
               Bstatus = 8;
               UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1620, "di_提示访问中心", null), 0);
               UtilAPI.setIsTip(false);
            } else if(result == 5) {
               // Only tencent and txdt have a forum to open; on other channels this result does
               // nothing.
               if(Properties.getChannelId().startsWith("tencent")) {
                  BaseUtil.browseURL("http://bbs.g.qq.com/forum.php?mod=forumdisplay&fid=91");
               } else if(Properties.getChannelId().startsWith("txdt")) {
                  BaseUtil.browseURL("http://bbs.g.qq.com/forum.php?mod=forumdisplay&fid=91");
               }
            } else if(result == 6) {
               Bstatus = 10;
               initPassWordChange();
            } else {
               return result;
            }
         } else if(Bstatus == 8) {
            // Both answers go back to help; only 0 opens the official site first.
            result = UtilAPI.runComTip();
            if(result == 0) {
               BaseUtil.browseURL(Properties.getGW());
               Bstatus = 6;
            } else if(result == 1) {
               Bstatus = 6;
            }
         } else if(Bstatus == 7) {
            result = runMultiAcountList();
            // Any choice returns to state 1 without calling initBeginMain.
            if(result >= 0) {
               Bstatus = 1;
            }
         } else if(Bstatus == 10) {
            result = runPassWordChange();
            if(result == 3) {
               Bstatus = 6;
               initHelp();
            } else if(result == 4) {
               // Checks run in order, and the first failure shows its tip and stays in state 10.
               // Index 0 is not checked. Both new entries must match, be at least 6 characters
               // long, and pass isDigitalOrEn.
               if(passwordUpdateValue[1].equals("")) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1628, "di_提示有效密码", null));
               } else if(passwordUpdateValue[2].equals("")) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1539, "di_标题新密码", null));
               } else if(passwordUpdateValue[3].equals("")) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1539, "di_标题新密码", null));
               } else if(!passwordUpdateValue[2].equals(passwordUpdateValue[3])) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1622, "di_提示重密不同", null));
               } else if(passwordUpdateValue[2].length() < 6) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1481, "di_提示新密6位", null));
               } else if(passwordUpdateValue[3].length() < 6) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1623, "di_提示重密6位", null));
               } else if(BaseUtil.isDigitalOrEn(passwordUpdateValue[2]) && BaseUtil.isDigitalOrEn(passwordUpdateValue[3]) && BaseUtil.isDigitalOrEn(passwordUpdateValue[2])) {
                  // Nothing is sent yet; state 11 waits for the user to confirm.
                  Bstatus = 11;
                  UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1630, "di_提示确定更密", null), 0);
               } else {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1621, "di_提示密码12位", null));
               }
            } else {
               return result;
            }
         } else {
            if(Bstatus == 11) {
               result = UtilAPI.runComTip();
               if(result == 0) {
                  Bstatus = 10;
                  // The state returns to 10 before the request, so the form is current again once
                  // the connecting tip closes.
                  reqPasswordModify(passwordUpdateValue[0], passwordUpdateValue[1], passwordUpdateValue[2], passwordUpdateValue[3]);
                  UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1610, "di_联网正修密码", null));
               } else if(result == 1) {
                  Bstatus = 10;
                  // Declining re-initialises the form instead of keeping the typed values.
                  initPassWordChange();
               }
            } else if(Bstatus == 13) {
               // Either result goes back to help and returns 0 to the caller in the same frame.
               result = Account.runChangePassword();
               if(result == 0) {
                  Bstatus = 6;
                  return 0;
               } else if(result == 1) {
                  Bstatus = 6;
                  return 0;
               }
            }

         }
      }

      // -1 tells the caller to stay in this flow for another frame.
      return -1;
   }

	public static int runChannelBegin() {
		int statue = 3;
		// Returns 3 while the entry step is unfinished, and also for the first button. Returns 6
		// or 7 for the second and third buttons, and -1 otherwise.
		if (runBeginInto() == 0) {
			return statue;
		}
		if (BaseInput.isPointerAction(1, channelBegin_btn[0][0], channelBegin_btn[0][1],
				channelBegin_btn[0][2], channelBegin_btn[0][3])) {
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, channelBegin_btn[1][0], channelBegin_btn[1][1],
				channelBegin_btn[1][2], channelBegin_btn[1][3])) {
			statue = 6;
			BaseInput.clearState();
		}else if (BaseInput.isPointerAction(1, channelBegin_btn[2][0], channelBegin_btn[2][1],
				channelBegin_btn[2][2], channelBegin_btn[2][3])) {statue = 7;
		BaseInput.clearState();
		}else {
			if (BaseInput.isPointerAction(1, channelBegin_btn[3][0], channelBegin_btn[3][1],
					channelBegin_btn[3][2], channelBegin_btn[3][3])) {
				BaseInput.clearState();
				// The fourth button returns 8 only for channels outside these prefixes. For the
				// listed channels, the tap falls through to -1.
				if(!(Properties.getChannelId().startsWith("appstoreTX")
						||Properties.getChannelSecondId().equals("appstoreUCZBIOS")
						||Properties.getChannelSecondId().startsWith("appstoreAppFame")
						||Properties.getChannelSecondId().startsWith("facebookios")))
				{
					BaseUtil.println("dianjidianjidianji");
					return 8;
				}
			}
			statue = -1;
		}
		return statue;
	}
	
	public static int runCheckIsHaveCharacter() {
		// State 0 means a check is pending. After 10 seconds without a reply, the check is issued
		// again.
		if (checkIsHaveCharacterState == 0) {
			if (BaseUtil.getCurTime() - checkIsHaveCharacterTime >= 10 * 1000) {
				initCheckIsHaveCharacter();
			}
		}
		int temp = checkIsHaveCharacterState;
		// Results 1 and 2 are reported once, and the state is reset to -1 so the next call does
		// not repeat them.
		if (temp == 1 || temp == 2) {
			checkIsHaveCharacterState = -1;
			return temp;
		}
		return temp;
	}

	static int runChooseService() {
		int result = -1;
		int type = valneRen.gameHD.comUI.CommandList.run(serviceList);
		if (type >= 0) {
			if (type < CurPageShowNum) {
				// The index is absolute within the group. For example, page 3, slot 2 with 3x2
				// slots per page gives 2 + 2*6 = 14.
				servicechoose = type + (CurPage - 1) * row * col;
				ChooseServiceMainIdx = 0;
				return chooseServiceRepain();
			}else{
				servicechoose = -1;
			}
		}
		target_Idx = LablePanel.getSelectIdx(lableTabService);
		int old_Idx = target_Idx;

		LablePanel.run(lableTabService, 3);
		target_Idx = LablePanel.getSelectIdx(lableTabService);
		if (old_Idx != target_Idx) {

			// Tab 0 shows group 1. Tab 1 shows group 0, or group 2 when group 0 is empty. Any
			// other tab shows the group with its own index. The page-jump branch below must keep
			// the same mapping.
			if (target_Idx == 0) {
				initServiceGroup(serviceList, targetName[1].length);
			} else if (target_Idx == 1) {
				if (targetId[0].length <= 0) {
					initServiceGroup(serviceList, targetName[2].length);
				} else {
					initServiceGroup(serviceList, targetName[0].length);
				}
			} else {
				initServiceGroup(serviceList, targetName[target_Idx].length);
			}
		} else {
			String digStr = BaseInput.getText("compage");
			if (!digStr.equals("") && BaseUtil.isDigital(digStr)) {
				if (TotalPageNum > 1) {
					int digNum = BaseUtil.intValue(digStr);
					// The typed page is clamped to 1 through TotalPageNum, so 0 becomes page 1 and
					// 99 becomes the last page.
					if (digNum < 1) {
						digNum = 1;
					} else if (digNum >= TotalPageNum) {
						digNum = TotalPageNum;
					}
					BaseInput.clearText("compage");
					// 第0页签显示的是第1组服务器
					int groupIdx = 1;
					if (target_Idx == 1) {
						if (targetId[0].length <= 0) {
							groupIdx = 2;
						} else {
							groupIdx = 0;
						}
					} else if (target_Idx != 0) {
						groupIdx = target_Idx;
					}
					int pageNum = row * col;
					// The last page holds only finalPageNum entries, so only those slots are
					// checked.
					if (digNum == TotalPageNum) {
						pageNum = finalPageNum;
					}

					for (int j = 0; j < pageNum; j++) {
						// A null slot means this page of the group has not been fetched yet. The
						// group index is offset by 31 before the request (group 2 is sent as 33),
						// and the current page stays unchanged until the data arrives.
						if (targetId[groupIdx][(digNum - 1) * row * col
								+ j] == null) {
							groupIdx += 31;
							LoadPassportLogin("digpage_", digNum, groupIdx);
							return result;
						}
					}
					CurPage = digNum;
					if (CurPage == TotalPageNum) {
						CurPageShowNum = finalPageNum;
					} else {
						CurPageShowNum = row * col;
					}
					return result;
				}
				return result;
			}
		}
		String[] Stemp_Service = {
				"services_leftbutton",
				"services_pageinput",
				"services_rightbutton", "services_closebtn" };
		String num;
		String commond = CommandList.run(servicepageBtn, 3);
		// A command string is a button name followed by a one-character state. Only a trailing "2"
		// counts as a click, and the name is recovered by dropping that character.
		if(commond.endsWith("2")){
			num= commond.substring(0, commond.length() - 1);
			for (int i = 0; i < Stemp_Service.length; i++) {
				if (Stemp_Service[i].equals(num)) {
					// Index 3 is the close button. It ends the screen instead of turning the page.
					if(i==3){
						result = 0;
						ChooseServiceMainIdx = 2;
						return result;
					}
					PageChange(i);

					break;
				}
			}
		}
		return result;
	}

	static int runChooseRole() {
		int result = -1;		
		String[] Stemp_Service = { "role_leftbutton", "role_pageinput",
				"role_rightbutton" ,"role_closebtn"};
		String commond = CommandList.run(rolepageBtn, 3);
		String num;
		if(commond.endsWith("2")){
			num= commond.substring(0, commond.length() - 1);
			for (int i = 0; i < Stemp_Service.length; i++) {
				if (Stemp_Service[i].equals(num)) {
					if(i==3){
						ChooseRoleMain_Idx=2;
						result = 0;
						return result;
					}
					PageRoleChange(i);
					break;
				}
			}
		}
		String digStr = BaseInput.getText("rolepage");
		if (!digStr.equals("") && BaseUtil.isDigital(digStr)) {
			if (roleTotalPageNum > 1) {
				int digNum = BaseUtil.intValue(digStr);
				if (digNum < 1) {
					digNum = 1;
				} else if (digNum >= roleTotalPageNum) {
					digNum = roleTotalPageNum;
				}
				BaseInput.clearText("compage");			
				roleCurPage = digNum;
				initRoleGroup(comlistChooseRole, chooseRole_ID.length, ChooseRolePos);
			}
		}
		int index = valneRen.gameHD.comUI.CommandList.run(comlistChooseRole);
		if (index >= 0) {
			if (index >= roleCurPageShowNum) {
				ChooseRoleMain_Idx=-1;
			} else if (ChooseRoleMain_Idx==1) {
				int temp=CommandList.getSelectIdx(comlistChooseRole);
				if(temp==0){
					// Roles are paged six at a time regardless of row and col. For example, page
					// 2, slot 4 reads entry 10 of each role array. When ChooseRoleMain_Idx is 1,
					// the command selection must be 0 to enter the game; selection 1 leaves
					// without loading a role.
					initRoleData(lastLoginTime,
							chooseRole_ID[(roleCurPage-1)*6+index],
							chooseRole_Head[(roleCurPage-1)*6+index],
							lastLoginService, 
							chooseRole_Name[(roleCurPage-1)*6+index],
							chooseRole_LV[(roleCurPage-1)*6+index],
							chooseRole_CountryName[(roleCurPage-1)*6+index],
							partition_choosed_name);
					result = 0;
					return result;
				}
				if(temp==1){
					result = 0;
					return result;
				}
			} else if (ChooseRoleMain_Idx==0) {
				initRoleData(lastLoginTime,
						chooseRole_ID[(roleCurPage-1)*6+index],
						chooseRole_Head[(roleCurPage-1)*6+index],
						lastLoginService, 
						chooseRole_Name[(roleCurPage-1)*6+index],
						chooseRole_LV[(roleCurPage-1)*6+index],
						chooseRole_CountryName[(roleCurPage-1)*6+index],
						partition_choosed_name);
				result = 0;
				return result;
			}
		}
		return result;
	}

	// 右上角关闭按钮: 0 点击, 1 鼠标悬停, 2 按住, -1 无操作
	public static int runCloseButton() {
		int bottomPad;
		int topPad;
		int rightPad;
		int leftPad;
		if (BaseExt.getCurPatForm() != 3) {
			bottomPad = 8;
			topPad = 40;
			rightPad = 40;
			leftPad = 40;
		} else {
			bottomPad = 0;
			topPad = 0;
			rightPad = 0;
			leftPad = 0;
		}
		// Outside platform 3, the hit area is padded beyond the icon. For a 30-pixel-wide icon, it
		// is 110 pixels wide, starts 70 pixels left of the panel's right edge, and reaches 40
		// pixels above the panel top. A click is tested before hover, and hover before press.
		int x = newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(IconCloseButton, 0) - leftPad;
		int y = newLoginCommon_Y - topPad;
		int w = BaseRes.getResWidth(IconCloseButton, 0) + leftPad + rightPad;
		int h = BaseRes.getResHeight(IconCloseButton, 0) + topPad + bottomPad;
		if (valneRen.gameHD.UtilAPI.isActionInfield(x, y, w, h)) {
			return 0;
		}
		if (valneRen.gameHD.UtilAPI.isMouseInfield(x, y, w, h)) {
			return 1;
		}
		if (valneRen.gameHD.UtilAPI.isPressingInfield(x, y, w, h)) {
			return 2;
		}
		return -1;
	}

	//挑战服模块
	static int runChallengeMain()
	{
		int result = 0;
		// A pending tip takes all input. Dismissing it always returns to the challenge server list
		// (state 2).
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.setIsTip(false);
				ChallStatus = 2;
				initChallengeService();
			}
			return -1;
		}
		// Challenge states: 2 is the server list, 3 the first confirmation, 8 the final
		// confirmation and request, 4 the transfer instructions, 5 role choice, 6 the transfer
		// result. Only a failed lookup in state 6 returns 0. Every other path returns -1.
		if (ChallStatus == 2) {
			int temp = runChllengeService();
			if (temp == 0) {
				isDrawAlph = true;
				UIHandler.initNewIllu(					
						SentenceExtraction.getSentenceByTitle(1597, "di_转服流程",null)
						, 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1597, "di_转服流程",null));
				initReliveCommonVar();
				Login.reqShiftServerIllusion();
				ChallStatus = 4;
			} else if (temp == 1) {
				initChallengeMain();
			} else if (temp == 2) {
				// 选择相应服务器
				shift_targetKey = targetKey[2][shiftSer_idx[challengeLabelIndex][challengeItemset]];
				// The key comes from group 2 through the slot-to-server map, using the label row
				// and the absolute slot chosen in the list.
				isDrawAlph = true;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2157, "re_转移挑战服",
            		new String[][]{ {"服务器",targetName[challengeInAllIndex][shiftSer_idx[challengeLabelIndex][challengeItemset]]} } ), 0);
				ChallStatus = 3;
			}
		}else if (ChallStatus == 8) {
			int temp = UtilAPI.runComTip();
			if (temp == 1) {
                // 返回
				ChallStatus = 2;
				initChallengeService();
			}else if(temp == 0){// 0 往下走，转服
				// The checks run in this order, so the tip names the first missing value. A
				// negative role id means no role is selected.
				if (shift_originKey == null || shift_originKey.equals("")) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1516, "di_提示转服不空",null));
				} else if(shift_targetKey == null || shift_targetKey.equals("")) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1517, "di_提示挑战服空",null));
				} else if(shiftSer_cID < 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1518, "di_提示角色空",null));
				} else {
					ItemList.getSelectIdx(challengeItemlist);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1466, "di_联网转服请求",null));
					Login.reqShiftServer(shift_originKey, shiftSer_cID, shift_targetKey);
				}
            }
		} else if (ChallStatus == 3) {
			int temp = UtilAPI.runComTip();
			if (temp == 1) {
                // 返回
				ChallStatus = 2;
				initChallengeService();
			} else  if(temp == 0){// 0 往下走，转服
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2157, "re_转移挑战服",
                		new String[][]{ {"服务器",targetName[challengeInAllIndex][shiftSer_idx[challengeLabelIndex][challengeItemset]]} } ), 0);
                ChallStatus = 8;
            }
		} else if(ChallStatus == 4) {
			if (UtilAPI.isTip) {
				if (UtilAPI.runComTip() >= 0) {
					UtilAPI.setIsTip(false);
				}
				return -1;
			}
			if (runChllengeDetailList() == 0) {
				short[] baksize = UIHandler.setMainBak();
				// For example, an 800x480 background gives a 600-pixel width and a 320 + 48 =
				// 368-pixel height, assuming resource 8504 is smaller. The width is then widened
				// to 608 and X is recentred, while Y keeps the value computed from 368.
				newLoginCommon_W = baksize[0] * 3 / 4;
				newLoginCommon_W = newLoginCommon_W > BaseRes.getResWidth(8504, 0) ?  newLoginCommon_W : BaseRes.getResWidth(8504, 0);
				newLoginCommon_H = baksize[1] * 2 / 3;
				newLoginCommon_H = newLoginCommon_H > BaseRes.getResHeight(8504, 0) ? newLoginCommon_H : BaseRes.getResHeight(8504, 0);
				newLoginCommon_H += 48;
				newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
				newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
				newLoginCommon_W += 4 * 2;
				newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
				
				ChallStatus = 2;
				initChallengeService();
			}
		} else if (ChallStatus == 5) {
			int temp = runSerViceChooseRole();
			// Leaving role choice goes to the server screen. On platform 3, the service export is
			// set to 4 first.
			if (temp == 0) {
				STATUS = 5;
				if(BaseExt.getCurPatForm() == 3){
					setServiceExport((byte) 4);
				}
				initServiceMain();
			  return -1;
			} else if (temp == 2) {
				ChallStatus = 2;
				initChallengeService();
				return -1;
			}
		} else if (ChallStatus == 6) {
			int temp = UtilAPI.runComTip();
			if (temp == 0) {
				roleTempCurPage = 1;
				int idx = -1;
				// The target is matched by key only within group 2. When no key matches, a retry
				// tip is shown and 0 is returned.
				for (int i = 0; i < targetKey[2].length; i++) {
					if(shift_targetKey.equals(targetKey[2][i]))
					{
						idx = i;
						break;
					}
				}
				
				if(idx >= 0){
					String serverid = targetId[2][idx];
					int minver = miniClientVersion[2][idx];
					int lastver = lastClientVersion[2][idx];
					String urlTemp = targetURL[2][idx];
					String resURL = resourceURL[2][idx];
					String[] resPath = resPaths[2][idx];
					byte tempStatus = targetStatus[2][idx];
					String updateURL = clientUpdateURL[2][idx];
					
					
					setAutoPartition(targetKey[2][idx], serverid, targetName[2][idx], idx, 2, 0, minver, lastver, urlTemp, resURL,resPath, tempStatus, updateURL);
					
					setReqBaseInfoExport((byte)0);
					reqLoginBaseinfo(PassportConn.getCurPassportUId(),
							 PassportConn.getCurPassportSessionId(),
							 			Properties.getChannelNum());
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息",null));
					return -1;
				}else{
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1519, "di_提示登败重新",null));
					return result;
				}
				
			}else if(temp == 1){
				roleTempCurPage = 1;
				STATUS = 5;
				if(BaseExt.getCurPatForm() == 3){
					setServiceExport((byte) 4);
				}
				initServiceMain();
			  return -1;
			}
		}
		return -1;
	}

	public static int runChllengeDetailList() {
		int result;
		if (CommandList.run(chllengeacnoiceDetail, 3).endsWith("2")) {
			result = 0;
		} else {
			InfoPanel.run("transferredinstr", 3);
			result = -1;
		}
		return result;
	}
	
	static int runChllengeService() 
	{
		int result = 0;
		String[] leftBtn = { "services_leftbutton", "services_pageinput", "services_rightbutton", "challengDrenation", "challengeReturn" };
		String commond = CommandList.run(comlistChallenge, 3);
		String num;
		if(commond.endsWith("2")){
			num= commond.substring(0, commond.length() - 1);
			for (int i = 0; i < leftBtn.length; i++) {
				if (leftBtn[i].equals(num)) {
					// Index 3 opens the transfer instructions and returns 0. Index 4 goes back and
					// returns 1.
					if(i==3){
						return result;
					}else if(i==4){ // 返回
						return 1;
					}
					PageServiceChange(i);
					break;
				}
			}
		}
		String digStr = BaseInput.getText("rolepage");
		if (!digStr.equals("") && BaseUtil.isDigital(digStr)) {
			if (roleTotalPageNum > 1) {
				int digNum = BaseUtil.intValue(digStr);
				if (digNum < 1) {
					digNum = 1;
				} else if (digNum >= roleTotalPageNum) {
					digNum = roleTotalPageNum;
				}
				BaseInput.clearText("compage");			
				roleCurPage = digNum;
				initRoleGroup(challengeItemlist, shiftSer_idx[0].length, ContentTabPos);
			}
		}
		int index = valneRen.gameHD.comUI.CommandList.run(challengeItemlist);
		if (index >= 0) {
			if (index < roleCurPageShowNum) {
				// -1 marks an empty slot, and the tap on it is ignored. A valid tap stores the
				// absolute index in challengeItemset and returns 2.
				if(shiftSer_idx[challengeLabelIndex][(roleCurPage-1)*6+index] == -1)
				{
					return -1;
				}
				challengeItemset= index+ (roleCurPage-1)*6;
				result = 2;
				return result;
			}else{
				challengeInAllIndex = -1;
			}
		}
		return -1;
	}

	//国籍 
	static int runCountryMain()
	{
		int result = -1;
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.setIsTip(false);
			}
			return result;
		}
		if (CounStatus == 1) 
		{
			// CounStatus 1 runs the country chooser. Any other status does nothing and returns -1.
			result = runCountryChoose();
		} else if (CounStatus == 2) {
			
		}
		return result;
	}
	
	//国籍选择
	static int runCountryChoose()
	{
		int result = -1;
		// Once data for the current tab exists, the request time is cleared so no timeout can be
		// reported.
		if((country_name != null && country_name[lableIdx] != null)){//已经有了
			reqCountryDataTime = 0;
		}
		// After 10 seconds without data, tip type 1 is set, and this suppresses the hourglass
		// below.
		if(reqCountryDataTime != 0 && PageMain.getCurTime() - reqCountryDataTime > 10*1000){
			//超时
			CountryTipType = 1;
		}else{
			CountryTipType = 0;
		}
		
		result = UtilAPI.runButtonSelect();
		// Panel, list and tab input are handled only while the button selector reports 0.
		if(result == 0){
			int old_select = lableIdx;
			LablePanel.run(lableCountryChoose, 3);
			lableIdx = LablePanel.getSelectIdx(lableCountryChoose);
			String commond = CommandList.run(comlistCountryChoose, 3);
			if(commond.endsWith("2")){
				result = 2;
			}else if(commond.endsWith("1")){
				
			}
			
			// Country data is requested only when the tab changes to one whose names are not
			// loaded yet.
			if(lableIdx != old_select && (country_name == null || country_name[lableIdx] == null)){
				reqCountryDataTime = PageMain.getCurTime();
				reqCountryInfo(alliance_CountryId[LablePanel.getSelectIdx(lableCountryChoose)],  null, 1);
			}
		}
		
		// A confirmed command returns the selected list index. Anything else returns -1.
		if(result == 2){
			result = CommandList.getSelectIdx(comlistCountryChoose);
		}
		else{
			if(CountryTipType == 0){
				if(isReq)
				    UtilAPI.showHourGlass();
			}
			result = -1;
		}
		return result;
	}
	static int runCreateRole() {

		int runResult = -1;

		String inputText = BaseInput.getText("RoleNameInput");
		if(!inputText.equals("")) {
			RoleName = inputText;
		}
		if (BaseExt.getCurPatForm()==3) {
			RoleName = BaseInput.getText("RoleNameInput", RoleName);
			if (CommandList.getSelectIdx(comlistCreateRole) == 2) {
				BaseInput.showText(1, "RoleNameInput",SentenceExtraction.getSentenceByTitle(1603, "di_角色名", null), RoleName, 0, 2, 10, 0, false);
			}
		}
		
		int runFlag = UtilAPI.runButtonSelect();
		if (runFlag == 0) {
			// Male heads are indexes 4..7 of ALL_HEADICON and female heads 0..3. The bounds below
			// keep headSelect inside the range for the chosen sex.
			if(BaseInput.isPointerAction(1, createRoleLeft[0]-5,createRoleLeft[1] - 10,  createRoleLeft[2]+20,createRoleLeft[3]+20)) { /**左箭头*/
		    	  if (chooseSexBoolean[0]) {
		    		  if (headSelect > 4) {
		    			  headSelect --;
		    		  } 
					} else if(chooseSexBoolean[1]) {
						if (headSelect > 0) {
							headSelect --;
						}
					}
		    	  // The tap is cleared and the frame ends so the same touch does not also reach
		    	  // the command list.
		    	  BaseInput.clearState(); 
		    	  return -1;
		      } else if(BaseInput.isPointerAction(1, createRoleRight[0]-15, createRoleRight[1] - 10,  createRoleRight[2]+20,createRoleRight[3]+20)) { /**右箭头*/
		    	  if (chooseSexBoolean[0]) {
		    		  if (headSelect < (ALL_HEADICON.length - 1)) {
		    			  headSelect ++;
		    		  }
		    	  }else if(chooseSexBoolean[1]) {
						if (headSelect < 3) {
							headSelect ++;
						}
					}
		    	  BaseInput.clearState(); 
		    	  return -1;
		      } else {//方向键
				// Keys 8 and 4 act like the right and left arrows, with the same bounds.
				if (BaseInput.isSingleKeyPressed(8)) {
					if (chooseSexBoolean[0]) {
			    		  if (headSelect < (ALL_HEADICON.length - 1)) {
			    			  headSelect ++;
			    		  } 
						} else if(chooseSexBoolean[1]) {
							if (headSelect < 3) {
								headSelect ++;
							}
						}
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(4)) {
					if (chooseSexBoolean[0]) {
		    		  if (headSelect > 4) {
		    			  headSelect --;
		    		  }
					} else if (chooseSexBoolean[1]) {
						if (headSelect > 0) {
							headSelect --;
						}
					}
					BaseInput.clearState();
				}
		      }
			String str = CommandList.run(comlistCreateRole, 3);
			CreateRoleSelect = CommandList.getSelectIdx(comlistCreateRole);
			if (str.endsWith("2")) {
				runFlag = 2;
			} else if (str.endsWith("1")) {}
		}

		// Row 2 opens the role name input instead of returning. Any other confirmed row index goes
		// back to runCreateRoleMain.
		if (runFlag == 2) {
			if (CommandList.getSelectIdx(comlistCreateRole) == 2) {
				BaseInput.showText(BaseExt.getCurPatForm()==3 ? 1 : 0, "RoleNameInput",
						SentenceExtraction.getSentenceByTitle(1603, "di_角色名", null), RoleName, 0, 2, 10, 0, false);
			} else {
				return CommandList.getSelectIdx(comlistCreateRole) ;
			}
		}
		return runResult;
	}
	static int runCreateRoleMain() {
		int ComTipRt = -1;

		if (UtilAPI.isTip) {
			ComTipRt = UtilAPI.runComTip();
			if (ComTipRt >= 0) {
				UtilAPI.setIsTip(false);
			}
			;
		} else if (Cstatus == 1) {
			int createRoleResult = runCreateRole();
			switch (createRoleResult) {
			case 0:// 男
				chooseSexBoolean[0] = true;
				chooseSexBoolean[1] = false;
				// Adding 4 lands the random head in the male range that the arrows keep at 4 and
				// above.
				headSelect = BaseMath.getRandam(4) + 4;
				break;
			case 1:// 女
				chooseSexBoolean[0] = false;
				chooseSexBoolean[1] = true;
				headSelect = BaseMath.getRandam(4);
				break;
			case 2:// 返回
				return 2;
			case 3:
				autoCombinRole();
				break;
			case 4:// 开始游戏
				String title=SentenceExtraction.getSentenceByTitle(1580,"di_请选择",null);
				// CreateRoleChooseSer still equals the "please choose" text while no server has
				// been picked.
				if (CreateRoleChooseSer.equals(title)) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1627, "di_提示先选区服", null));
				} else {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1594, "di_国家数据", null));
					setCountryChooseExport((byte) 0);
					reqNormalCountry(1, 3);
				}
				break;
			default:
				return createRoleResult;
			}

		} else if(Cstatus == 5){
			ComTipRt = UtilAPI.runComTip();
			// Confirming the failure tip with 0 re-requests the login base info and shows a
			// connecting tip again.
			if(ComTipRt == 0) {
				setReqBaseInfoExport((byte)0);
				reqLoginBaseinfo(PassportConn.getCurPassportUId(),
						PassportConn.getCurPassportSessionId(), Properties.getChannelNum());
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1611, "di_联网加国失败", null));
			}
		} else if (Cstatus == 6) {
			// Cstatus returns to 1 only after the scene's load state reads null, and the join
			// request goes out in the same step.
			if(BaseExt.getResLoadState("sc/fiefScene.sc") ==null) {
				
				Cstatus = 1;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1461, "di_联网创建角色", null));
				reqCreateRoleJoinCountry();
			}
		}
		return -1;
	}
	
	/**实名认证*/
	public static int runFCMMain() {
		int SUIT_COM_FALG = 3;
		int runFlag = UtilAPI.runButtonSelect();
		if(runFlag == 0) {
			String str = CommandList.run(commonlistFCMMain, SUIT_COM_FALG);
			if (str.endsWith("1")) {
				
			}else if(str.endsWith("2")) {
				runFlag = 2;
			}
			
		}
		if (runFlag == 2) {
			// Rows 0 and 1 open the name and ID inputs. Any other confirmed row is returned to the
			// caller.
			if (CommandList.getSelectIdx(commonlistFCMMain) == 0) {
				BaseInput.showText((BaseExt.getCurPatForm() == 3 ? 1 : 0), "FCMNameinput",
						SentenceExtraction.getSentenceByTitle(1575, "di_姓名", null), inputFCMStr[0], 0, 1, 20, 0, false);
			} else if (CommandList.getSelectIdx(commonlistFCMMain) == 1) {
				BaseInput.showText((BaseExt.getCurPatForm() == 3 ? 1 : 0), "FCMIdinput",
						SentenceExtraction.getSentenceByTitle(1578, "di_身份证", null), inputFCMStr[1], 0, 18, 18, 3, false);
			} else {
				return CommandList.getSelectIdx(commonlistFCMMain);
			}
		}
		return -1;
	}
	
	static int runGameSetMain() {
		if(GSetStatus == GSetStatus_Main) {
			int runResult=runSet();
			if(runResult==1) {
				UIHandler.initNewIllu(SentenceExtraction.getSentenceByTitle(1545, "di_说明资源更新",null), 1);
				CommandList.setSelectIdx("illu", 1);
				GSetStatus = GSetStatus_Drenation;
			} else {
				return runResult;
			}
		} else if(GSetStatus == GSetStatus_Drenation) {
			int runResult=UIHandler.runNewIllu();
			// Result 0 goes back to the settings screen. Result 1 clears the stored player data
			// and exits the application.
			if(runResult==0){
				GSetStatus = GSetStatus_Main;
				initSet();
			}else if(runResult==1) {
				GameManager.clearPlayerRms();
				GSetStatus = GSetStatus_Main;
				UcChannel.exitApp();
				BaseUtil.exit();
			}
		}
		return -1;
	}
	
	static int runHelp() {
		int SUIT_CON_NEW_HELP_loginum = 0;
		int runResult = -1;
		int runSetResult = valneRen.gameHD.comUI.CommandList.run("NewHelpCmd");
		int keyCode = 0;
		String[] help_list_url = { "helpconnectguesthelp", "helpfindpassword", "help_net", "help_netCenter", "help_netBBS", "updatePasswordhelp"};
		// Help items return 1 to 6 in help_list_url order, so 0 stays free for the back result
		// below.
		if (runSetResult >= 0) {
			for (int i = 0; i < help_list_url.length; i++) {
				if(Help_function_listName[runSetResult] == help_list_url[i])
					return i + 1;
			}
		}
		int runFlag = UtilAPI.runButtonSelect();
		if(runFlag == 0){
			if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				HelpMainIdx = 1;
				BaseInput.clearState();
			}
			if (HelpMainIdx == 0) {
				
			} else if (HelpMainIdx == 1) {
				if (BaseInput.isSingleKeyPressed(1)) {
					HelpMainIdx = 0;
					keyCode = 0;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					keyCode = 1;
					BaseInput.clearState();
				}
			}
			
			// With HelpMainIdx 1 the command list runs in mode 3, otherwise in mode 2.
			String str = CommandList.run(comlistHelp, HelpMainIdx == 1 ? SUIT_CON_NEW_HELP_loginum + 3 : SUIT_CON_NEW_HELP_loginum + 2);
			if (str.endsWith("2")) {
				runFlag = 2;
			} else if (str.endsWith("1")) {
				HelpMainIdx = 1;
				return -1;
			}
		}
		
		if (runFlag == 2 || keyCode != 0 ) {
			if (HelpMainIdx == 1) {
				return SUIT_CON_NEW_HELP_loginum;
			} else if (HelpMainIdx == 0) {
				
			}
		}
		return runResult;
	}
	static int runLogin( ) {
		int runResult = -1;
		// Item rows at or above this index make runLogin return 9. The index is 3 while isBingTip
		// is set, otherwise 2.
		int SUIT_COM_LOGIN_LOGINUM = isBingTip ? 3 : 2;
		
			if (annoice_title != null && annoice_title.length > 0 && isReqAccount) {
				resetAccountList();
			}
			int runFlag = UtilAPI.runButtonSelect();
			if (runFlag == 0) {
				loginComlistResult = CommandList.run(comlistLogin, 3);
				if (loginComlistResult.endsWith("2")) {
					runFlag = 2;
				} else if (loginComlistResult.endsWith("1")) {
					LoginMainIdx = 0;
					return -1;
				}
				
				String listName = LoginItemList;
				int runSelect = ItemList.runItemList(listName, LoginMainIdx == 1 ? 3 : 2);
				if (ItemList.getItemNum(listName) != 0) { // has item
					
					// runSelect packs its meaning into ranges: 10000 and up, exactly the item
					// count, -1, or -100 and below. Each range sets which area has focus.
					if (runSelect >= 10000) {
						int itemIdx = runSelect - 10000;
						LoginMainIdx = 0;
					} else if (runSelect == ItemList.getItemNum(listName)) {
						int itemIdx = ItemList.getItemNum(listName) - 1;
						LoginMainIdx = 1;
						BaseInput.clearState();
					} else if (runSelect == -1) {
						BaseInput.clearState();
					} else if (runSelect <= -100) {
						int itemIdx = -runSelect - 100;
						LoginMainIdx = 1;
					}

				}

			}

			if (runFlag == 2) {
				if (LoginMainIdx == 0) {
					// The last character is dropped from the command name before matching, since
					// it carries the "2" confirm suffix tested above.
					loginComlistResult = loginComlistResult.substring(0, loginComlistResult.length() - 1);

					String[] str = {"LoginChangeAccount", "passwordmanager", "loginchooseservice", "loginChangeRole",
							"loginEnterGame", "PassWrodBangding", "passwordChange", "passwordReturn",
							"passwordEnterGame", "passwordRealName"};
					
					if(loginComlistResult.equals(str[0])) {
						return 0;
					} else if(loginComlistResult.equals(str[1])) {
						return 1;
					} else if(loginComlistResult.equals(str[2])) {			
						return 2;
					} else if(loginComlistResult.equals(str[3])) {		
						return 3;
					} else if(loginComlistResult.equals(str[4])) {		
						return 4;
					} else if(loginComlistResult.equals(str[5])) {		
						return 5;
					} else if(loginComlistResult.equals(str[6])) {		
						return 6;
					} else if(loginComlistResult.equals(str[7])) {		
						return 7;
					} else if(loginComlistResult.equals(str[8])) {		
						return 8;
					} else if(loginComlistResult.equals(str[9])) {		
						// The last command returns 10 because 9 is already taken by the item list
						// result.
						return 10;
					}
				} else if (LoginMainIdx == 1) {
					if (ItemList.getSelectIdx(LoginItemList) >= SUIT_COM_LOGIN_LOGINUM) {
						return 9;
					}
				}
			}

			return runResult;
	}

	


	static void runLoginBak() {
		// Scrolling advances only once 30 time units have passed, so speed does not depend on
		// frame rate. Per step layer 1 moves +1, layer 2 +2 and layer 3 -5.
		if(PageMain.getCurTime() - loginBak_startTime >= 30){
			loginBak_startTime = PageMain.getCurTime();
			mapOffX1++;
			mapOffX2 += 2;
			mapOffX3 -= 5;
			// Layers 1 and 2 wrap at one background width. This keeps the short offsets small as
			// long as Bak_BACKGROUND_W stays below the short range.
			if (mapOffX1 >= Bak_BACKGROUND_W) {
				mapOffX1 = 0;
			}
			if (mapOffX2 >= Bak_BACKGROUND_W) {
				mapOffX2 = 0;
			}
			// Layer 3 carries the horses and soldiers leftward. It restarts once it has travelled
			// 660 plus a screen width.
			if (mapOffX3 <= -660 - UIHandler.SCREEN_W) {
				mapOffX3 = 0;
			}
			for(int i=0;i<Bak_fireball.length;i++){
				// A fireball whose Y equals Bak_fireBall_loc[1]-10 is parked and waiting. Only
				// moving ones step: series 1 goes 10 left and 15 down per tick, any other series 1
				// right.
				if(BaseRes.getSpriteY(Bak_fireball[i])!=Bak_fireBall_loc[1]-10){
					if(BaseRes.getSpriteSeries(Bak_fireball[i])==1)//向左下方移动
						BaseRes.moveSprite(Bak_fireball[i], BaseRes.getSpriteX(Bak_fireball[i])-10, BaseRes.getSpriteY(Bak_fireball[i])+15);
					else//向右移动
						BaseRes.moveSprite(Bak_fireball[i], BaseRes.getSpriteX(Bak_fireball[i])+1, BaseRes.getSpriteY(Bak_fireball[i]));
				}
			}
		}
		
		
		for (int i = 0; i < Bak_fire.length; i++) { //墙上的火焰
			String spriteid = Bak_fire[i];
			short x = Bak_fire_loc[i];
			// Fires 4 and 5 follow the slower layer 1, and the rest follow layer 2.
			BaseRes.moveSprite(spriteid, x+(i>=4?mapOffX1:mapOffX2), BaseRes.getSpriteY(Bak_fire[i]));
			BaseRes.runSprite(spriteid);
		}
		BaseRes.moveSprite(Bak_horse1, Bak_horse_locY[0][0]+ mapOffX3, BaseRes.getSpriteY(Bak_horse1));
		BaseRes.runSprite(Bak_horse1);
		BaseRes.moveSprite(Bak_horse2, Bak_horse_locY[1][0] + mapOffX3, BaseRes.getSpriteY(Bak_horse2));
		BaseRes.runSprite(Bak_horse2);
		for (int i = 0; i < Bak_soldier.length; i++) {	//士兵
			
				BaseRes.moveSprite(Bak_soldier[i], Bak_soldier_loc[i] + mapOffX3, BaseRes.getSpriteY(Bak_soldier[i]));
				BaseRes.runSprite(Bak_soldier[i]);
		}
		for (int i = 0; i < Bak_fireball.length; i++) { 
			BaseRes.runSprite(Bak_fireball[i]);
			if(BaseRes.getSpriteY(Bak_fireball[i])==Bak_fireBall_loc[1]-10){
				int otherIdx = i==0?1:0;
				int otherY = BaseRes.getSpriteY(Bak_fireball[otherIdx]);
				// A parked fireball relaunches only after the other has fallen to within 100 of
				// the wall, or is parked too. This keeps the two shots staggered.
				if(otherY >= Bak_background_Y[0]+wall_fire_Y-100||otherY==Bak_fireBall_loc[1]-10){//保证循环播放间隔
					BaseRes.moveSprite(Bak_fireball[i], BaseRes.getSpriteX(Bak_fireball[i]), Bak_fireBall_loc[1]);
					BaseRes.playSprite(Bak_fireball[i], 1, -1);
				}
			} else {
				if(BaseRes.getSpriteSeries(Bak_fireball[i])==1){
					int wallY = Bak_background_Y[0]+wall_fire_Y-25;
					if(BaseRes.getSpriteY(Bak_fireball[i]) >= wallY)
						BaseRes.playSprite(Bak_fireball[i], 0, 0);//爆炸碰到城墙值暂停动画
				} else if(BaseRes.getSpriteSeries(Bak_fireball[i])==0 && BaseRes.isPlaying(Bak_fireball[i]) == 1){//播放完成随机换位置循环使用
					// Each restart picks a new X from three quarters of the screen width plus a
					// random part of two thirds of it. With SCREEN_W=800 that is 600 plus a random
					// value below 533.
					Bak_fireBall_loc[0]=(short)(UIHandler.SCREEN_W*3/4+BaseMath.getRandam(UIHandler.SCREEN_W*2/3));
					BaseRes.moveSprite(Bak_fireball[i], Bak_fireBall_loc[0], Bak_fireBall_loc[1]-10);//初始位置
					BaseRes.playSprite(Bak_fireball[i], 1, -1);
				}
			}
		}
		
		// The second cloud sits one background width left of the first. When mapOffX2 wraps to 0
		// the seam stays covered, e.g. W=800, offset 300 puts them at 300 and -500.
		BaseRes.moveSprite(bak_yuns_spirite[0], mapOffX2, BaseRes.getSpriteY(bak_yuns_spirite[0]));
		BaseRes.moveSprite(bak_yuns_spirite[1], mapOffX2 - Bak_BACKGROUND_W, BaseRes.getSpriteY(bak_yuns_spirite[1]));
		BaseRes.runSprite(bak_yuns_spirite[0]);
		BaseRes.runSprite(bak_yuns_spirite[1]);
		
		return ;
	}

	// 登陆
	static int runLoginMain() {
		// @描述 登录主界面
		int result = -1;
		// While a tip is shown, only the tip runs; no state handling happens in the same frame.
		if (UtilAPI.isTip) { // 处理弹出框
			result = UtilAPI.runComTip();
			if (result >= 0) {
				// A tip closed during resource update returns to the main screen.
				if (Lstatus == 6) {
					Lstatus = 1;
				} else if ((isRealnameSuccess) && (Lstatus == 11)) {
					// 实名注册成功后退出游戏
					PageMain.exitGame();
					isRealnameSuccess = false;
				} else {
					UtilAPI.setIsTip(false);
					// Any other closed tip reloads the passport login window.
					LoadPassportLogin("bakload", 0, 0); // 重新读取pp账号窗口
				}
				UcPay.isUCTip = false;
			}
		} else {
			result = -1;

			if (Lstatus == 1) { // 登录主界面
				result = runLogin();
				if (result == 6) { // 修改密码界面
					isDrawSemp = true;
					Lstatus = 2;
					initReliveCommonVar();
					initPassWordChange();
				} else if (result == 10) { // 实名注册界面
					// Players already registered get a tip and never enter the form.
					if (alreadyRealname) {
						UtilAPI.initComTip("您的实名信息已经注册！");
					} else {
						isDrawSemp = true;
						Lstatus = 11;
						initReliveCommonVar();
						initPassWordRealname();
					}
				} else if (result == 3) { // 人物切换
					Lstatus = 3;
					initChooseRole();
				} else if (result == 5) { // 帐号绑定
					// These channels bind locally: a stored phone number means unbind (14), none
					// means bind (13). Other channels ask the server for binding info first.
					if (Properties.getChannelSecondId().startsWith("g139")
							|| Properties.getChannelId().startsWith("gamebox")
							|| Properties.getChannelSecondId().startsWith(
									"gamebox")
							|| Properties.getChannelSecondId().startsWith(
									"appstore")) {
						String phone = Player.getBindingPhoneNum();
						if (phone != null && !phone.equals("")) {// 判断是否绑定过
							// 已绑定 解绑用户
							Account.initUnbinding();
							Lstatus = 14;
						} else {
							// 未绑定过 绑定用户
							Account.initBinding();
							Lstatus = 13;
						}
					} else {
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1453, "di_联网绑定信息", null));
						reqBindInfo();
					}
				} else if (result == 9) {
					// 公告
					Lstatus = 9;
					initActivityList();
				} else {
					return result;
				}

			} else if (Lstatus == 2) { // 修改密码
				result = runPassWordChange();
				if (result == 3) {
					Lstatus = 1;
					initPassWord();
					// Clears all four inputs and values so the form opens empty next time.
					for (int i = 0; i < 4; i++) {
						BaseInput.clearText(passwordUpdateInput[i]);
					}
					passwordUpdateValue = new String[] { "", "", "", "" };
				} else if (result == 4) {
					// Checks run in this order and only the first failure is shown; state 7 is
					// reached only when all pass.
					if (passwordUpdateValue[0].equals("")) {
						UtilAPI.initComTip("账号不能为空");
					} else if (passwordUpdateValue[1].equals("")) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1628,
								"di_提示有效密码",null));
					} else if (passwordUpdateValue[2].equals("")) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1539,
								"di_标题新密码",null));
					} else if (passwordUpdateValue[3].equals("")) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1479,
								"di_提示二次密码",null));
					} else if (!passwordUpdateValue[0].equals(accountnew)) {
						UtilAPI.initComTip("只能对您当前登陆的账号进行修改");
					} else if (!passwordUpdateValue[2]
							.equals(passwordUpdateValue[3])) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1622,
								"di_提示重密不同",null));
					} else if (passwordUpdateValue[2].length() < 6) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1481,
								"di_提示新密6位",null));
					} else if (passwordUpdateValue[3].length() < 6) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1623,
								"di_提示重密6位",null));
					} else if (!passwordUpdateValue[1].equals(passWordnew)) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1629,
								"di_提示旧密有误",null));
					} else if (!(BaseUtil
							.isDigitalOrEn(passwordUpdateValue[2])
							&& BaseUtil
									.isDigitalOrEn(passwordUpdateValue[2]) && BaseUtil
								.isDigitalOrEn(passwordUpdateValue[2]))) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1621,
								"di_提示密码12位", null));
					} else {
						Lstatus = 7;
						initPassWord();
						UtilAPI.initComBigTip(
								SentenceExtraction.getSentenceByTitle(1630,
										"di_提示确定更密",null), 0);
					}
				} else {
					return result;
				}
			} else if (Lstatus == 11) { // 实名注册
				result = runPassWordRealname();
				if (result == 3) {
					Lstatus = 1;
					initPassWordRealname();
					for (int i = 0; i < 2; i++) {
						BaseInput.clearText(passwordRealnameInput[i]);
					}
					passwordRealnameValue = new String[] { "", "", "" };
				} else if (result == 4) {
					if (passwordRealnameValue[0].equals("")) {// 姓名
						UtilAPI.initComTip("真实姓名不能为空");
					} else if (passwordRealnameValue[1].equals("")) {// 身份证号
						UtilAPI.initComTip("身份证号不能为空");
					} else if (!checkName(passwordRealnameValue[0])) {// 姓名是否为汉字
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2592,
								"di_真实姓名为中文", null));
					} else if ((passwordRealnameValue[0].length() < 2)
							|| (passwordRealnameValue[0].length() >= 15)) {// 姓名长度
						UtilAPI.initComTip("姓名输入错误");
					} else if (!checkIdnum(passwordRealnameValue[1])) {// 是否为合理的身份证
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2567,
								"di_身份证错误", null));
					} else {
						Lstatus = 12;
						UtilAPI.initComBigTip(
								SentenceExtraction.getSentenceByTitle(2570,
										"re_确认注册信息", new String[][] {
												{ "姓名",
														passwordRealnameValue[0] },
												{ "身份证",
														passwordRealnameValue[1] }, }),
								0);
					}
				} else {
					return result;
				}
			} else if (Lstatus == 3) {// 切换人物
				// 0 from role switching means back to the main screen; any other value is passed
				// up.
				result = runChooseRole();
				if (result != 0) {
					return result;
				}
				// 返回
				Lstatus = 1;
				initLogin();
			} else if (Lstatus == 4) { // 开场动画
				result = UIHandler.runNewIllu();
				if (result != 0) {
					return result;
				}
				Lstatus = 1;
				initPassWord();
			} else if (Lstatus == 13) { // 绑定
				result = Account.runBinding();
				// Only 0 or 1 from the bind or unbind screen returns to the main screen; other
				// values keep it open.
				if (result == 0 || result == 1) {
					Lstatus = 1;
				}
			} else if (Lstatus == 14) { // 解绑
				result = Account.runUnbinding();
				if (result == 0 || result == 1) {
					Lstatus = 1;
				}
			} else if (Lstatus == 5) { // 弹出框
				result = UtilAPI.runComTip();
				if (result == 0) { // 确定
					Login.reqClientUpdateAdr();
					Lstatus = 1;
				} else if (result == 1) { // 取消
					Lstatus = 1;
					result = -1;
				}
			}
			// 资源更新
			else if (Lstatus == 6) {
				runResourceUpdate();
			} else if (Lstatus == 7) { // 确认修改密码
				result = UtilAPI.runComTip();
				// Confirm sends the request and waits on a connecting tip in state 2; cancel
				// reopens the form with its values kept.
				if (result == 0) {
					Lstatus = 2;
					initReliveCommonVar();
					reqPasswordModify(accountnew, passwordUpdateValue[1],
							passwordUpdateValue[2], passwordUpdateValue[3]);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1610, "di_联网正修密码", null));
				} else if (result == 1) {
					Lstatus = 2;
					initReliveCommonVar();
					initPassWordChange();
				}
			} else if (Lstatus == 12) {
				// 确认实名注册信息界面
				result = UtilAPI.runComTip();
				if (result == 0) {// 确定
					Lstatus = 11;
					initReliveCommonVar();
					Login.reqVerifyFCM(accountnew, passWordnew,
							passwordRealnameValue[0],
							passwordRealnameValue[1], 1, "");
					UtilAPI.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(2571, "di_联网实名认证", null));
				} else if (result == 1) {// 取消
					Lstatus = 11;
					initReliveCommonVar();
					initPassWordRealname();
				}
			} else if (Lstatus == 8) { // 提示
				result = UtilAPI.runComTip();
				if (result == 0) {
					Lstatus = 1;
					initLogin();
				}
			}
			// 公告
			else if (Lstatus == 9) {
				result = runActivityList();
				if (result == 0) {
					// The list index is ActivitySelect plus 5 per earlier page, e.g. page 3 with
					// row 2 gives 2 + 2*5 = 12. That id is then mapped to the stored index.
					int idx = Login.getNoticeIdx(annoice_id, annoice_id[ActivitySelect
							+ (activityCurPage - 1) * 5]);
					// Notice bodies are fetched only on first open; a null body triggers a server
					// request, otherwise the cached text is shown with a 1-based number prefix.
					if (annoice_Content[idx] == null) {

						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(53, "di_联网数据请求",null));
						reqReadNotice(annoice_id[ActivitySelect
								+ (activityCurPage - 1) * 5]);
					} else {// 打开
						Lstatus = 10;
						initAcnoiceDetailList((idx + 1)
								+ "、" + annoice_title[idx],
								annoice_Content[idx]);
					}

				} else if (result == 4) {// 退出
					Lstatus = 1;
					initLogin();
				}
			} else if (Lstatus == 10) {
				result = runAcnoiceDetailList();
				if (result != 0) {
					return result;
				}
				Lstatus = 9;
				initActivityList();
			}
		}

		// -1 keeps the caller on the login flow; other values come only from the sub-screens'
		// early returns.
		return -1;
	}
	
	public static int runMultiAcountBegin() {
		// 判断是否点击输入框
		String tempAcc = BaseInput.getText("beginAccountInput");
		// Only non-empty text replaces the stored value, so an empty read keeps the last account
		// or password.
		if (!tempAcc.equals("")) {
			accountnew = tempAcc;
		}
		tempAcc = BaseInput.getText("beginpasswordInput");
		if (!tempAcc.equals("")) {
			passWordnew = tempAcc;
		}

		int result = UtilAPI.runButtonSelect();
		if (result == 0) {
			if (BeginMainIdx == 0
					&& (CommandList.getSelectIdx(comlistBegin) == CommandList
							.getCmdNum(comlistBegin) - 1)
					&& BaseInput.isSingleKeyPressed(2)) {
				BaseInput.clearState();
			}

			String cmd = CommandList.run(comlistBegin,
					(BeginMainIdx == 0 ? 3 : 2));
			if (cmd.endsWith("2")) {
				result = 2;
			} else if (cmd.endsWith("1")) {
				BeginMainIdx = 0;
			}
			runBeginCroll();
		}
		if (result == 2) {
			if (BeginMainIdx == 0) {
				// Row 0 opens the account input, row 1 the password input, the last row returns 9
				// for the multi-account list, and any other row index is returned as is.
				if (CommandList.getSelectIdx(comlistBegin) == 0) {

					BaseInput.showText("beginAccountInput", SentenceExtraction
							.getSentenceByTitle(1366,"di_账号",null),
							accountnew, 0, 3, 16,
							3, false);

				} else if (CommandList.getSelectIdx(comlistBegin) == CommandList
						.getCmdNum(comlistBegin) - 1) {
					return 9; // 进入 多账号列表界面
				} else if (CommandList.getSelectIdx(comlistBegin) == 1) {
					BaseInput.showText("beginpasswordInput", SentenceExtraction
							.getSentenceByTitle(1367,"di_密码",null),
							passWordnew, 0, 6, 12,
							3, true);
				} else
					return CommandList.getSelectIdx(comlistBegin);
			}
		}
		return -1;
	}
	
	public static int runMultiAcountList() {
		String cmd = CommandList.run("suffixlist", 3);
		if (cmd.endsWith("2")) // 确定
		{
			int result = CommandList.getSelectIdx("suffixlist");
			// The last list entry is "back". Other rows pick name and suffix by the same index, so
			// multi_suffix and multi_name must hold at least one entry per row before it.
			if (result == CommandList.getCmdNum("suffixlist") - 1) {
				return 0; // 返回
			}
			LoginNew.setAccountSuffix(LoginNew.multi_suffix[result]);
			LoginNew.setMultiSelectName(LoginNew.multi_name[result]);
			return 1;
		}
		return -1;
	}

	// 更改密码
	static int runPassWordChange() {
		// 判断是否点击输入框
		String tempAcc = null;
		int result = -1;
		boolean isSelectKeyDown = false;
		// Each of the four fields keeps its last non-empty text. On platform form 3 the value is
		// also read back, and the selected row's text edit is shown every frame.
		for (int i = 0; i < 4; i++) {
			tempAcc = BaseInput.getText(passwordUpdateInput[i]);
			if (!tempAcc.equals("")) {
				passwordUpdateValue[i] = tempAcc;
			}

			if (BaseExt.getCurPatForm() == 3) {
				passwordUpdateValue[i] = BaseInput.getText(passwordUpdateInput[i],
						passwordUpdateValue[i]);

				// 显示TextEdit
				if (CommandList.getSelectIdx(comlistPassWordChange) == i) {
					String[] topicList = { SentenceExtraction.getSentenceByTitle(1366,
							"di_账号", null), SentenceExtraction.getSentenceByTitle(1367,
							"di_密码", null), SentenceExtraction.getSentenceByTitle(2183,
							"di_新密码", null), SentenceExtraction.getSentenceByTitle(2190,
							"di_再输密码", null) };
					BaseInput.showText(1,
							passwordUpdateInput[i], topicList[i],
							passwordUpdateValue[i], 0, 6, 12,
							3, false);
				}
			}
		}
		
		result = UtilAPI.runButtonSelect();
		if (result == 0) // 选择
		{

			// These keys jump straight to row 4 (submit, returns 4) or row 5 (back, returns 3),
			// and the key state is cleared before the list runs.
			if (BaseInput.isSingleKeyPressed(131072)) {
				// 上+左切事件
				CommandList.setSelectIdx(comlistPassWordChange, 4);
				BaseInput.clearState();
				isSelectKeyDown = true;
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				// 下+右切事件
				CommandList.setSelectIdx(comlistPassWordChange, 5);
				isSelectKeyDown = true;
				BaseInput.clearState();
			}

			String cmd = CommandList.run(comlistPassWordChange, 3);
			if (cmd.endsWith("2")) {
				result = 2;
			}
		}
		if (result == 2 || isSelectKeyDown) {
			// Rows 0 to 3 are inputs; the account field allows 16 characters, the password fields
			// 12.
			if ((CommandList.getSelectIdx(comlistPassWordChange) >= 0)
					&& (CommandList.getSelectIdx(comlistPassWordChange) < 4)) {
				String[] topicList = { SentenceExtraction.getSentenceByTitle(1366,
						"di_账号", null), SentenceExtraction.getSentenceByTitle(1367,
						"di_密码", null), SentenceExtraction.getSentenceByTitle(2183,
					"di_新密码", null), SentenceExtraction.getSentenceByTitle(2190,
						"di_再输密码", null) };
				BaseInput.showText(
						(BaseExt.getCurPatForm() == 3) ? 1
								: 0,
						passwordUpdateInput[CommandList.getSelectIdx(comlistPassWordChange)],
						topicList[CommandList.getSelectIdx(comlistPassWordChange)],
						passwordUpdateValue[CommandList.getSelectIdx(comlistPassWordChange)], 0, 6,
						(CommandList.getSelectIdx(comlistPassWordChange) == 0) ? 16
								: 12, 3, false);
			} else if (CommandList.getSelectIdx(comlistPassWordChange) == 4) {
				return 4;
			} else if (CommandList.getSelectIdx(comlistPassWordChange) == 5) {
				return 3;
			}
		}
		return -1;
	}


	// 玩家实名注册
	static int runPassWordRealname() {
		// 判断是否点击输入框
		String tempAcc = null;
		int result = -1;
		boolean isSelectKeyDown = false;
		for (int i = 0; i < 2; i++) {
			tempAcc = BaseInput.getText(passwordRealnameInput[i]);
			if (!tempAcc.equals("")) {
				passwordRealnameValue[i] = tempAcc;
			}

			if (BaseExt.getCurPatForm() == 3) {
				passwordRealnameValue[i] = BaseInput.getText(passwordRealnameInput[i],
						passwordRealnameValue[i]);

				// 显示TextEdit
				if (CommandList.getSelectIdx(comlistRealName) == i) {
					String[] topicList = {
							SentenceExtraction.getSentenceByTitle(2562,
									"di_真实的姓名", null),
							SentenceExtraction.getSentenceByTitle(2563,
									"di_身份证号", null) };
					BaseInput.showText(1,
							passwordRealnameInput[i], topicList[i],
							passwordRealnameValue[i], 0, 6, 12,
							3, false);
				}
			}
		}
		
		result = UtilAPI.runButtonSelect();
		if (result == 0) // 选择
		{

			if (BaseInput.isSingleKeyPressed(131072)) {
				// 上+左切事件
				CommandList.setSelectIdx(comlistRealName, 3);
				BaseInput.clearState();
				isSelectKeyDown = true;
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				// 下+右切事件
				CommandList.setSelectIdx(comlistRealName, 4);
				isSelectKeyDown = true;
				BaseInput.clearState();
			}

			String cmd = CommandList.run(comlistRealName, 3);
			if (cmd.endsWith("2")) {
				result = 2;
			}
		}
		if (result == 2 || isSelectKeyDown) {
			// Rows 0 and 1 are the name and ID inputs, limited to 80 and 25 characters; row 2
			// submits and row 3 goes back.
			if ((CommandList.getSelectIdx(comlistRealName) >= 0)
					&& (CommandList.getSelectIdx(comlistRealName) < 2)) {
				String[] topicList = {
						SentenceExtraction.getSentenceByTitle(2562, "di_真实的姓名",
								null),
						SentenceExtraction.getSentenceByTitle(2563, "di_身份证号",
								null) };
				BaseInput.showText(
						(BaseExt.getCurPatForm() == 3) ? 1
								: 0,
						passwordRealnameInput[CommandList.getSelectIdx(comlistRealName)],
						topicList[CommandList.getSelectIdx(comlistRealName)],
						passwordRealnameValue[CommandList.getSelectIdx(comlistRealName)], 0, 6,
						(CommandList.getSelectIdx(comlistRealName) == 0) ? 80
								: 25, 3, false);
			} else if (CommandList.getSelectIdx(comlistRealName) == 2) {
				// Set before returning 4 so later code can tell a real-name submission was made.
				isPassWordRealname = true;
				return 4;
			} else if (CommandList.getSelectIdx(comlistRealName) == 3) {
				return 3;
			}
		}
		return -1;
	}
	
	/**
	 * Only PStatus 1 is handled; any other value returns -1 unless a tip is open.
	 */
	static int runPasswordMain() {
		// @描述 错误密码界面
		int result;
		if (UtilAPI.isTip) {
			result = UtilAPI.runComTip();
			if (result >= 0) {
				UtilAPI.setIsTip(false);
			}
		} else {
			if (PStatus == 1) {
				return runPassWordChange();
			}
		}
		return -1;
	}


	static int runPersonChange() {

		int result = UtilAPI.runComTip();

		return result;
	}

	static int runPersonChangeSMain() {
		if (UtilAPI.isTip) {
			int cmdidx = UtilAPI.runComTip();
			if (cmdidx >= 0) {
				UtilAPI.setIsTip(false);
				initLoginMain();
				STATUS = 4;
			}

		} else {

			if (PersonStatus == 1) {
				int result = runPersonChange();
				if (result == 0) {
					// Row 1 is preselected, so the default choice does not cancel the shift.
					UtilAPI.initComBigTip(
							SentenceExtraction.getSentenceByTitle(1747,
									"di_提示确定要取消转服", null), 0);
					UtilAPI.SetCommonlistSel(1);
					PersonStatus = 2;
				} else if (result == 1) {
					STATUS = 5;
					initChooseService();
				}

			} else if (PersonStatus == 2) {
				int cmdidx = UtilAPI.runComTip();
				if (cmdidx == 0) {
					PersonShiftServer.cancelShiftServer();
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1613, "di_联网取消转服", null));
				} else if (cmdidx == 1) {
					// Declining the cancel restores the previous shift screen with the saved
					// result.
					initPersonChangeSMain(PersonShiftServer.shiftserverinfo,
							ChangeServiceResult, 0);
					PersonStatus = 1;
				}

			} else if (PersonStatus == 3) {
				int cmdidx = UtilAPI.runComTip();
				if (cmdidx == 0) {
					setReqBaseInfoExport((byte) 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1468, "di_联网角色信息", null));
					reqLoginBaseinfo(PassportConn.getCurPassportUId(),
							PassportConn.getCurPassportSessionId(),
							Properties.getChannelNum());
				} else if (cmdidx == 1) {
					// Goes back to the screen the base-info request came from: 0 for the login
					// main, 1 for the begin main.
					if (PersonShiftServer.getReqExport() == 0) {
						STATUS = 4;
						initLoginMain();
					} else if (PersonShiftServer.getReqExport() == 1) {
						STATUS = 1;
						LoginNew.initBeginMain();
					}
				}

			} else if (PersonStatus == 4) {
				int cmdidx = UtilAPI.runComTip();
				if (cmdidx == 0) {
					PersonShiftServer.reqShiftserverInfo();
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1750, "di_提示请求转服信", null));
				}
			}

		}
		// Always returns -1; progress is carried only by STATUS and PersonStatus.
		return -1;
	}

	static void runRegeditCroll() {

	}

	static int runRegedit() {
		// Empty input never overwrites a stored field, so a field keeps its last value until new
		// text arrives.
		String temp = BaseInput.getText("regeditAccountInput");
		if (!temp.equals("")) {
			regeditAccount = temp;
		}
		temp = BaseInput.getText("regeditpasswordInput");
		if (!temp.equals("")) {
			regeditPassword = temp;
		}
		temp = BaseInput.getText("regeditpasswordagain");
		if (!temp.equals("")) {
			regeditagain = temp;
		}
		/** 真实姓名 */
		temp = BaseInput.getText("regeditrealname");
		if (!temp.equals("")) {
			regeditRealname = temp;
		}
		/** 身份证 */
		temp = BaseInput.getText("regeditidnum");
		if (!temp.equals("")) {
			regeditIdnum = temp;
		}
		// On platform 3 the fields are read again with the stored value as default, and the edit
		// box for the selected row opens without a button press.
		if (BaseExt.getCurPatForm() == 3) {
			regeditAccount = BaseInput.getText("regeditAccountInput",
					regeditAccount);
			regeditPassword = BaseInput.getText("regeditpasswordInput",
					regeditPassword);
			regeditagain = BaseInput.getText("regeditpasswordagain",
					regeditagain);
			if (RegeditMainIdx == 0) {
				if (CommandList.getSelectIdx(comlistRegedit) == 0) {
					BaseInput.showText(
							1,
							"regeditAccountInput",
							SentenceExtraction.getSentenceByTitle(1366,
									"di_账号", null), regeditAccount, 0,
							3,
							16,
							3, false);
				} else if (CommandList.getSelectIdx(comlistRegedit) == 1) {
					BaseInput.showText(
							1,
							"regeditpasswordInput",
							SentenceExtraction.getSentenceByTitle(1367,
									"di_密码", null), regeditPassword, 0, 6, 12,
							3, false);
				} else if (CommandList.getSelectIdx(comlistRegedit) == 2) {
					BaseInput.showText(
							1,
							"regeditpasswordagain",
							SentenceExtraction.getSentenceByTitle(2193, "di_重复",
									null), regeditagain, 0, 6, 12,
							3, false);
				}

			}
		}
		int cmd = UtilAPI.runButtonSelect();

		if (cmd == 0) {
			String closeStr = "";
			if (RegeditMainIdx == 0) {
				closeStr = CommandList.run(comlistRegedit, 3);

			} else {

				closeStr = CommandList.run(comlistRegedit, 2);
			}
			// A result ending in "2" is handled like a button press; one ending in "1" moves back
			// to the first page of the form.
			if (closeStr.endsWith("2")) {
				cmd = 2;
			} else if (closeStr.endsWith("1")) {// 下一步
				RegeditMainIdx = 0;
			}

			runRegeditCroll();
		}
		if (cmd == 2) {
			if (RegeditMainIdx == 0) {
				if (CommandList.getSelectIdx(comlistRegedit) == 0) {
					BaseInput.showText(
							BaseExt.getCurPatForm() == 3 ? 1
									: 0,
							"regeditAccountInput",
							SentenceExtraction.getSentenceByTitle(1366,
									"di_账号", null),

							regeditAccount, 0, 6,
							19, 3, false);
				} else if (CommandList.getSelectIdx(comlistRegedit) == 1) {
					BaseInput.showText(
							BaseExt.getCurPatForm() == 3 ? 1
									: 0,
							"regeditpasswordInput",
							SentenceExtraction.getSentenceByTitle(1367,
									"di_密码", null),

							regeditPassword, 0, 6,
							19, 3, false);
				} else if (CommandList.getSelectIdx(comlistRegedit) == 2) {
					BaseInput.showText(
							BaseExt.getCurPatForm() == 3 ? 1
									: 0,
							"regeditpasswordagain",
							SentenceExtraction.getSentenceByTitle(2193, "di_重复",
									null),

							regeditagain, 0, 6,
							19, 3, false);
				} else if (CommandList.getSelectIdx(comlistRegedit) == 3) {
					// Row 3 only toggles the agreement flag and opens no input.
					isAgreePro = isAgreePro ? false : true;
				}
				/** 真实姓名 */
				else if (CommandList.getSelectIdx(comlistRegedit) == 6) {
					BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0,
							"regeditrealname",
							SentenceExtraction.getSentenceByTitle(2562,
									"di_真实的姓名", null), regeditRealname, 0, 6,
							8, 3, false);
				}
				/** 身份证号 */
				else if (CommandList.getSelectIdx(comlistRegedit) == 7) {
					BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "regeditidnum",
							SentenceExtraction.getSentenceByTitle(2563,
									"di_身份证号", null), regeditIdnum, 0, 6, 25,
							3, false);
				} else {
					// Rows 4, 5 and any row past 7 hand their index to the caller instead of
					// opening an input.
					return CommandList.getSelectIdx(comlistRegedit);
				}
			} else if (RegeditMainIdx == 1) {
			}

		}
		return -1;
	}

	static int runRegeditMain() {
		if (UtilAPI.isTip) {
			int cmd = UtilAPI.runComTip();
			// isSuccess is cleared on either button, so this confirmation is shown once per
			// attempt.
			if (isSuccess) {
				if (cmd == 0) {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1458, "di_联网账号注册", null));
					{

						reqRegist(regeditAccount, regeditPassword, regeditagain, regeditRealname, regeditIdnum, 0);

					}
					isSuccess = false;
				} else if (cmd == 1) {
					UtilAPI.setIsTip(false);
					isSuccess = false;
				}
			} else {
				if (cmd >= 0) {
					UtilAPI.setIsTip(false);
				}
			}

		} else {
			if (Rstatus == 1) {
				return runRegedit();
			} else if (Rstatus == 2) {
				int cmd = UIHandler.runNewIllu();
				if (cmd == 0) {
					Rstatus = 1;
				} else if (cmd == 1) {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1505, "di_提示通行证登", null));
					// Allows 30 s for each passport URL plus 30 s more; two URLs give 90000 ms.
					UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length + 1)
							* 30000);
					reqPassportLogin();
					initBeginMain();
					STATUS = 1;
				}

			} else if (Rstatus == 4) {
				int cmd = UIHandler.runNewIllu();
				if (cmd == 0) {
					Rstatus = 1;
					initRegedit();
				}
			} else if (Rstatus == 5) {
				int cmd = runUserTreaty();
				if (cmd == 0) {
					Rstatus = 1;
				}
			} else if (Rstatus == 6) {
				int cmd = runMultiAcountList();
				if (cmd == 1) {
					if (LoginNew.multi_select_name == null)
						return 6;
					// Only the entry named 帝王号 continues to registration; any other choice shows a
					// tip and stays in this state.
					if (LoginNew.multi_select_name.equals("帝王号")) {
						initRegedit();
						Rstatus = 1;
					} else {
						UtilAPI.initComTip(
								SentenceExtraction.getSentenceByTitle(1624,
										"di_提示该账号类", null));
						return 6;
					}

				} else if (cmd == 0) {
					return 6;
				}
			} else if (Rstatus == 7) {
				int cmd = runFCMMain();
				if (cmd == 3) {
					Rstatus = 1;
					initRegedit();
				} else if (cmd == 2) {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1458, "di_联网账号注册", null));
					// This path registers with an empty real name and ID number.
					reqRegist(regeditAccount, regeditPassword, regeditagain, "",
							"",0);
				}
			}
		}

		return -1;
	}

	/**
	 * 更新处理
	 */
	static int runResourceUpdate() {
		if (updateType != 0) {
			if (needUpdateFiles != null) {
				byte[] firstData = { 0 };
				boolean isover = true;
				for (int i = 0; i < needUpdateFiles.length; i++) {
					// When resource 0 exists, a missing file gets a one-byte placeholder, so the
					// loop can finish without a download.
					if (fileDatas[i] == null && BaseRes.isResExist(0)) {
						fileDatas[i] = firstData;
					}
					if (fileDatas[i] == null) {
						isover = false;
					}
				}
				if (isover) {
					if (isover) {
						login();
					}
				}
			}
		} else {
			if (updateStatus == 0) {
				if (needUpdateFiles == null) {
					needUpdateFiles = GameManager.getNeedUpdateFiles();
					if (needUpdateFiles != null) {
						for (int i = 0; i < needUpdateFiles.length; i++) {
							int idx = 0;
							int indexEnd = 0;
							while (idx >= 0) {
								idx = needUpdateFiles[i].indexOf("/", indexEnd);
								if (idx >= 0) {
									indexEnd = idx + 1;

								}
							}
							// Keeps only the text after the last "/", so "a/b/c.bin" becomes
							// "c.bin"; a name with no "/" is kept whole.
							needUpdateFiles[i] = needUpdateFiles[i].substring(
									indexEnd, needUpdateFiles[i].length());
						}
						fileDatas = new byte[needUpdateFiles.length][];
						if (needUpdateFiles.length > 0) {
							UtilAPI.initTip(
									SentenceExtraction.getSentenceByTitle(1482,
											"di_提示游戏容更", null),
									new String[] {
											UtilAPI.tipCommandSure,
											"\u8fdb\u5165\u6e38\u620f",
											UtilAPI.tipCommandCancle },
									new short[] { 2570, 325, 2547 },
									new String[] { "\u786e\u5b9a",
											"\u8fdb\u5165\u6e38\u620f", "\u8fd4\u56de" },
									0);
							UtilAPI.setIsTip(false);
							UtilAPI.setTipIsAlph(true);
							isDrawButtom = true;
							// The tip is built but hidden; status 1 runs it on later frames.
							updateStatus = 1;
						} else {
							updateStatus = 2;
						}

					} else {
						// While the file list is still unavailable, after 60 s the update is
						// reported as failed with row 1 preselected.
						if (PageMain.getCurTime() - updateStartTime >= 60000) {
							UtilAPI.initComBigTip(SentenceExtraction
									.getSentenceByTitle(1483, "di_提示资新失败",
											null), 0);
							CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
							UtilAPI.setIsTip(false);
							isDrawButtom = true;
							updateStatus = 3;
						}
					}
				}

			} else if (updateStatus == 1) {
				// Button 0 starts the download, 1 enters the game without updating, and 2 returns
				// to the login main.
				int cmd = UtilAPI.runComTip();
				if (cmd == 0) {
					updateStatus = 2;
					UtilAPI.initComConnectTip("");
					UtilAPI.setIsTip(false);
					isDrawButtom = true;
					updateStartTime = PageMain.getCurTime();
				} else if (cmd == 2) {
					initLoginMain();
				} else if (cmd == 1) {
					resetNotUpdateRourceTime();
					Sstatus = 1;
					login();
					needUpdateFiles = null;
					fileDatas = null;
				}

			} else if (updateStatus == 2) {
				if (needUpdateFiles != null) {

					int count = 0;
					boolean isover = true;
					for (int i = 0; i < needUpdateFiles.length; i++) {
						if (fileDatas[i] == null) {
							fileDatas[i] = BaseRes.getData(
									GameDef.getResourceHttpUrl(), updatePath,
									needUpdateFiles[i], false);
							if (fileDatas[i] != null) {
								// The timeout clock restarts whenever a file arrives, so the 60 s
								// failure limit counts from the last progress rather than from the
								// start of the download.
								updateStartTime = PageMain.getCurTime();
							}

						}
						if (fileDatas[i] == null) {
							isover = false;
						} else {
							count++;
						}
					}
					UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(
							1457, "di_联网游戏更新", null)
							+ "[" + count + "/" + fileDatas.length + "]");

					UtilAPI.setTipShowTime(30000);
					if (isover) {
						// An empty list still reaches this branch, since no file is missing, but
						// the version is not saved and login proceeds at once.
						if (needUpdateFiles.length > 0) {
							long version = GameManager.getCurRmsScriptVersion();
							// The bundled scripts are copied to RMS only when the stored version
							// is older, and this happens before the downloaded files overwrite
							// them.
							if (GameDef.getResVersion() > version) {
								GameManager.saveLocalScriptToRms();
							}
							long times = PageMain.getCurTime();
							// Packs three time fields into one number as field1*10000 + field2*100
							// + field5; fields 3, 7 and 15 give 30715.
							version = BaseUtil.getField(times, 1) * 10000
									+ BaseUtil.getField(times, 2)
									* 100 + BaseUtil.getField(times, 5);
							GameManager.saveScriptVersion(version);

						}
						for (int i = 0; i < needUpdateFiles.length; i++) {
							GameManager.saveScript(needUpdateFiles[i],
									fileDatas[i]);
						}

						Sstatus = 1;
						login();
						needUpdateFiles = null;
						fileDatas = null;

					} else {
						if (PageMain.getCurTime() - updateStartTime >= 60000) {
							UtilAPI.initComBigTip(SentenceExtraction
									.getSentenceByTitle(1483, "di_提示资新失败",
											null), 0);
							CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
							UtilAPI.setIsTip(false);
							updateStatus = 3;
						}
					}
				}

			} else if (updateStatus == 3) {
				// After a failure, button 0 logs in with the current scripts and button 1 returns
				// to the login main.
				int cmd = UtilAPI.runComTip();
				if (cmd == 0) {
					Sstatus = 1;
					login();
					needUpdateFiles = null;
					fileDatas = null;
				} else if (cmd == 1) {
					initLoginMain();
				}
			}

		}
		return -1;
	}

	static int runSDKLogin() {
		// The nine1IOS channel never reaches a login check, so this always returns -1 for it.
		if (!Properties.getChannelId().equals("nine1IOS")) {

			if (Properties.getChannelId().equals("XUCZB")) {
				if (Properties.getChannelSecondId().equals("UCZBIOS")
						|| Properties.getChannelSecondId()
								.equals("UCDWSGIOS")) {
					// The SDK state is polled only while the status is -1; setting 0 makes -100
					// come back once, not on every frame.
					if (channellogin_status == -1) {
						if (UCZBIOSAPI.getLoginState() == 1) {
							channellogin_status = 0;
							return -100;
						}
					}
				}

			} else if (Properties.getChannelSecondId().equals("appstoreUCZBIOS")) {
				if (channellogin_status == -1) {
					if (UCZBIOSAPI.getLoginState() == 1) {
						channellogin_status = 0;
						return -100;
					}
				}

			} else if (Properties.getChannelSecondId().equals("PPzhushouIOS")) {
				if (channellogin_status == -1) {
					if (PPZhuShouIOSAPI.getLoginState() == 1) {
						channellogin_status = 0;
						return -100;
					}
				}

			}else if(Properties.getChannelId().startsWith("tiantian")){
				if (channellogin_status == -1) {
					if (Tiantian.getLoginState() == 1) {
						channellogin_status = 0;
						return -100;
					}
				}
			}else if(Properties.getChannelSecondId().startsWith("facebookFlash")){
				if(Properties.getChannelId().equals("g139")){
					if (channellogin_status == -1) {
						// This SDK reports a completed login as 0, while the other channels report
						// 1.
						if(FacebookFlash.getLoginStatus() == 0){
							channellogin_status = 0;
							return -100;
						}
					} 	
				}			
			}
		}

		return -1;
	}

	static int runSerViceChooseRole() {
		String[] btnNames = { "role_leftbutton", "role_pageinput",
				"role_rightbutton", "role_closebtn" };
		String btnResult = CommandList.run(rolepageBtn, 3);
		if (btnResult.endsWith("2")) {
			// The last character is a result code; the rest is the button name, and the fourth
			// name closes the list.
			String btnName = btnResult.substring(0, btnResult.length() - 1);
			for (int i = 0; i < btnNames.length; i++) {
				if (btnNames[i].equals(btnName)) {
					// 关闭按钮
					if (i == 3) {
						ChallengeMain_Idx = 2;
						return 0;
					}
					PageSerViceRoleChange(i);
					break;
				}
			}
		}
		String pageText = BaseInput.getText("rolepage");
		// Typed pages are read only when there is more than one page, and are clamped to
		// 1..roleTotalPageNum.
		if (!pageText.equals("") && BaseUtil.isDigital(pageText)
				&& roleTotalPageNum > 1) {
			int page = BaseUtil.intValue(pageText);
			if (page < 1) {
				page = 1;
			} else if (page >= roleTotalPageNum) {
				page = roleTotalPageNum;
			}
			BaseInput.clearText("compage");
			roleCurPage = page;
			initRoleGroup(challengelistChoose, preC_ids.length,
					SerViceChooseRolePos);
		}
		int sel = valneRen.gameHD.comUI.CommandList.run(challengelistChoose);
		if (sel >= 0) {
			if (sel < roleCurPageShowNum) {
				// 每页 6 个角色
				shiftSer_cID = preC_ids[sel + (roleCurPage - 1) * 6];
				return 2;
			}
			// A selection past the roles shown on this page leaves the chooser with
			// ChallengeMain_Idx set to -1.
			ChallengeMain_Idx = -1;
		}
		return -1;
	}

	static int runServiceMain() {
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.setIsTip(false);
				LoadPassportLogin("bakload", 0, 0);
			}
		} else {
			int result;
			if (Sstatus == 1) {
				result = runChooseService();
				if (result != 2 && result != 1) {
					return result;
				}
				// Export 2 returns 2; exports 0, 1, 3 and 4 return 3; any other value falls
				// through to -1.
				if (getServiceExport() == 0) {
					return 3;
				}
				if (getServiceExport() == 1) {
					return 3;
				}
				if (getServiceExport() == 2) {
					return 2;
				}
				if (getServiceExport() == 3 || getServiceExport() == 4) {
					return 3;
				}
			} else if (Sstatus == 2) {
				if (UtilAPI.runComTip() == 0) {
					initLoginMain();
				}
			} else if (Sstatus == 3) {
				runResourceUpdate();
			} else {
				result = runChooseService();
				if (result != 2 && result != 1) {
					if (result == 0) {
						// Outside Sstatus 1, a 0 result becomes 9 so the caller can tell the two
						// paths apart.
						result = 9;
					}
					return result;
				}
				if (getServiceExport() == 0) {
					return 3;
				}
				if (getServiceExport() == 1) {
					return 3;
				}
				if (getServiceExport() == 2) {
					return 2;
				}
				if (getServiceExport() == 3 || getServiceExport() == 4) {
					return 3;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Returns -1 while the panel stays open, 0 after saving or closing, and 1 for the second
	 * command.
	 */
	static int runSet() {
		int i, funcIdx;
		boolean b = false;
		
		int ret = UtilAPI.runButtonSelect();
		switch (ret) {
		case 0:
			if (gameSet_mainIdx == 1 && CommandList.getSelectIdx("gameset") == 0)
				if (BaseInput.isSingleKeyPressed(1)) {
					gameSet_mainIdx = 0;
					BaseInput.clearState();
				}
			
			// This key moves focus to the command row and ends the frame with -1, so no item is
			// changed by the same press.
			if (BaseInput.isSingleKeyPressed(262144)) {
				gameSet_mainIdx = 1;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
				return -1;
			}
			String cmd = CommandList.run("gameset", (gameSet_mainIdx == 1? 3: 2));
			if (cmd.endsWith("2")) {		//点击
				b = true;
				BaseInput.clearState();
			} else if (cmd.endsWith("1")) {
				gameSet_mainIdx = 1;
				BaseInput.clearState();
				return -1;
			}

			// With no items there is nothing to select, so focus goes straight to the commands.
			if (ItemList.getItemNum("gameset") <= 0 && gameSet_mainIdx == 0) {
				gameSet_mainIdx = 1;
				break;
			}
			
			funcIdx = ItemList.runItemList("gameset", (gameSet_mainIdx == 0? 3: 2));		//功能切换
			// An index equal to the item count means the cursor left the end of the list, so focus
			// moves to the command row.
			if (funcIdx == ItemList.getItemNum("gameset") && gameSet_mainIdx == 0) {
				gameSet_mainIdx = 1;
				BaseInput.clearState();
			} else if (funcIdx <= -100)	{
				gameSet_mainIdx = 0;
			} else if (funcIdx >= 10000) {
				gameSet_mainIdx = 0;
				b = true;
			}
			
			break;
		}

		if (ret == 2 || b)
			if (gameSet_mainIdx == 0) {
				funcIdx = ItemList.getSelectIdx("gameset");
				if (funcIdx < 0)
					return -1;
				// Each press moves the selected setting to its next option and wraps after the
				// last one. With three options the value goes 0, 1, 2, 0.
				if (Gameset[funcIdx] < GameSetStr[funcIdx].length - 1)
					Gameset[funcIdx]++;
				else
					Gameset[funcIdx] = 0;
				if (ItemList.getItemNum("gameset") != 0 && funcIdx >= 10000) {
					funcIdx -= 10000;
					BaseUtil.println("click " + funcIdx);
				}
			} else if (gameSet_mainIdx == 1) {
				funcIdx = CommandList.getSelectIdx("gameset");
				if (funcIdx < 0)
					return -1;
				if (funcIdx == 0) {
					// Sound is only switched when setting 2 changed. A value of 1 silences
					// everything and any other value resumes it.
					if (GameManager.getGameSet(2) != Gameset[2]) {
						if (Gameset[2] == 1)
							MusicUseList.closeAllSound();
						else 
							MusicUseList.resumeAllSound();
					}

					// All 17 working values are copied back before saving, matching the size of
					// Gameset.
					for (i = 0; i < 17; i++)
						GameManager.setGameSet(i, Gameset[i]);
					GameManager.saveGameSet();
					CommandList.destroy("gameset", true);
					return 0;
				} else if (funcIdx == 1) {
					return 1;
				} else if (funcIdx == 2) {
					CommandList.destroy("gameset", true);
					return 0;
				}
			}
		
		return -1;
	}
	
	// SDK公告进入游戏按钮
	public static int runTencentOpenPfNotice() {
		if (Lstatus == 9) { // 显示公告
			// The list is rebuilt once, after a request was flagged and the titles have arrived.
			if (ActivityIsReq && annoice_title != null) {
				ActivityIsReq = false;
				ActivityLength = annoice_title.length;
				initGroupActivity(ActivityList, ActivityPageLength, ChooseactivityPos);
			}
			int ret = runActivityList();
			if (ret == 0) {
				// Notices are paged five at a time, so the absolute index is the row plus five per
				// earlier page. Row 1 on page 2 gives 6.
				int idx = Login.getNoticeIdx(annoice_id, annoice_id[ActivitySelect + (activityCurPage - 1) * 5]);
				// A null body means this notice has not been fetched yet, so it is requested.
				// Otherwise its detail is shown at once.
				if (annoice_Content[idx] == null) {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
					reqReadNotice(annoice_id[ActivitySelect + (activityCurPage - 1) * 5]);
				} else {
					Lstatus = 10; //公告详情
					// The title gets its 1-based number and a list separator in front.
					initAcnoiceDetailList((idx + 1) + "\u3001" + annoice_title[idx], annoice_Content[idx]);
				}
			} else if (ret == 4)
				return -1;
		} else if (Lstatus == 10) { // 公告详情
			int ret = UIHandler.runIllu();
			if (ret == 0) {
				Lstatus = 9;
				initActivityList();
			} else if (ret == 1) {
				Lstatus = 9;
			}
		}
		return 0;
	}
	
	// 用户协议
	public static int runUserTreaty() {
		int i = -1;
		if (CommandList.run("treaty", 3).endsWith("2")) {
			i = 0;
		} else {
			InfoPanel.run("treatystr", 3);
		}
		
		return i;
	}
	
	// 重连提示不返回
	static int runconfigConnectTip() {
		return -1;
	}
	
	public static void setAccountSuffix(String account) {
		account_suffix = account;
	}
	
	public static void setCSID(String sessionId) {			// 渠道平台
		channel_sessionId = sessionId;
	}
	
	public static void setAutoPartition(String key, String id, String name, int itemlist, int tab, 
			int mainIdx, int version, int s_version, String url, String resourceUrl, String[] path, int state, String clientUrl) {
		partition_choosed_key = key;
		partition_choosed_id = id;
		partition_choosed_name = name;
		partition_choosed_Itmelist = itemlist;
		partition_choosed_Tab = tab;
		partition_choosed_MainIdx = mainIdx;
		partition_choosed_Version = version;
		partition_choosed_lastVersion = s_version;
		partition_choosed_url = url;
		partition_choosed_resourceUrl = resourceUrl;
		partition_choosed_path = path;
		partition_choosed_state = state;
		partition_choosed_clientUrl = clientUrl;
		// The URLs and version must be set before the resource channel is added, because it reads
		// the resource URL from GameDef.
		GameDef.setGameHttpUrl(partition_choosed_url);
		GameDef.setResourceHttpUrl(partition_choosed_resourceUrl);
		GameDef.setHttpVersion(s_version);
		// Only a path with three or more entries sets the hot-update path. path[0] is always read
		// below, so it must not be empty.
		if (partition_choosed_path.length >= 3)
			GameManager.updateDynamicsPath = partition_choosed_path[2] + "HDScript/"; //热更新用路径
		BaseRes.addHttpResChannel(GameDef.getResourceHttpUrl(), partition_choosed_path[0], 5120);
		BaseRes.setResBufSize(GameManager.MEMORY[GameManager.getGameSet(12)]);
	}
	
	public static void setAccount(String account) {
		accountnew = account;
	}
	public static void setPassword(String password) {
		passWordnew = password;
	}
	static void setLoginChooseSer(String loginHint, int lastIdx, int tabId, int mainIdx) {			// 登录窗口选服
		currentService = loginHint;
		loginChooseItemlist = lastIdx;
		tablid = tabId;
		ChooseMainIdx = mainIdx;
	}
	static void setCreateRoleChooseSer(String loginHint, int lastIdx, int tabId, int mainIdx) {	//新建角色选服
		CreateRoleChooseSer = loginHint;
		loginChooseItemlist = lastIdx;
		tablid = tabId;
		ChooseMainIdx = mainIdx;
	}
	static void setCreateRoleChooseCoun(String loginCoun, long countryID) {	//新建角色选国家
		CreateRoleChooseCoun = loginCoun;
		CreateRoleId = countryID;
	}
	public static void setMultiSelectName(String name) {
		multi_select_name = name;
	}
	public static void setServiceExport(byte temp) {
		ServiceExport = temp;
	}
	static void setCountryChooseExport(byte temp) {
		countryChooseExport = temp;
	}
	public static void setReqBaseInfoExport(byte temp) {
		reqBaseInfoExport = temp;
	}
	public static void setExportAuthen(byte temp) {
		exportAuthen = temp;
	}
	public static void setStatus(byte temp) {
		STATUS = temp;
	}
	public static void setSeverListSta(int state) {
		// The first three entries are left unchanged. Only index 3 and later take the new state.
		for (int i = 3; i < targetTypeStat.length; i++){
			targetTypeStat[i] = (byte)state;
		}
	}
	public static void setForLogin(String address, int port, int version, String url, String resourceUrl, String[] scriptPath, int tip) {
		GameDef.setResourceHttpUrl(resourceUrl);
		GameDef.setGameHttpUrl(url);
		GameDef.setHttpVersion(version);
		if (scriptPath.length >= 3)
			GameManager.updateDynamicsPath = scriptPath[2] + "HDScript/"; //热更新用路径
		// Tip codes 0 to 2 only show a fixed message. Any other value goes on to the version check
		// or to login.
		if (tip == 0) {
			UtilAPI.initComTip(Login.tips[32]);
		} else if (tip == 1) {
			UtilAPI.initComTip(Login.tips[33]);
		} else if (tip == 2) {
			UtilAPI.initComTip(Login.tips[34]);
		} else if (version > GameDef.getVersion() && PageMain.getCurTime() - GameManager.last_updateTime >= 604800000L) {
			GameManager.saveLastUpTime(PageMain.getCurTime());
			Lstatus = 5;  //发现新版本
			String[] keys = new String[]{"update", UtilAPI.tipCommandReturn};
			short[] tips = new short[]{3295, 2547};		// {"版本更新", "返回"}
			String[] strs = new String[]{"\u7248\u672c\u66f4\u65b0", "\u8fd4\u56de"};
			String title = SentenceExtraction.getSentenceByTitle(1515, "re_\u63d0\u793a\u66f4\u6700\u65b0\u7248", new String[][] { { "\u5f53\u524d\u7248\u672c", Properties.getFullVersion() }, { "\u6700\u65b0\u7248\u672c", "" + version } } );
			UtilAPI.initTip(title, keys, tips, strs, 0);
			// The script paths are kept for the update started from this prompt.
			scriptHttpPath = scriptPath;
		} else if (isCheckUpdateResource()) {
			// As Login does on each login: the server's newer scripts are fetched first, then
			// runResourceUpdate logs in.
			BaseRes.addHttpResChannel(GameDef.getResourceHttpUrl(), scriptPath[0], 5120);
			BaseRes.setResBufSize(GameManager.MEMORY[GameManager.getGameSet(12)]);
			initResourceUpdate(0, scriptPath[1]);
			Lstatus = 6;
		} else {
			// With no tip and no prompt, login starts and any pending update file data is dropped.
			Sstatus = 1;
			login();
			needUpdateFiles = null;
			fileDatas = null;
		}
	}

	//</editor-fold>

}
