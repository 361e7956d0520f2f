package valneRen.game;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;

/**
 * Holds the login flow's state codes, layout values and cached data as static fields, so a single
 * copy is shared by every caller. Each screen family has its own code set and its own
 * current-value byte. The sets reuse the same small numbers, so a code only has meaning next to
 * the byte it belongs to.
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
    public static byte STATUS;// 当前状态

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
    static byte Rstatus;



    static final byte PersonStatus_Main = 1;
    static final byte PersonStatus_Cancle = 2;
    static final byte PersonStatus_Login = 3;
    static final byte PersonStatus_CancleFail = 4;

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
    static byte PStatus;


    static final byte Sstatus_Main = 1;
    static final byte Sstatus_VersionUpdate = 2;
    static final byte Sstatus_RecouseUpdate = 3;
    static byte Sstatus;


    static final byte counStatus_Main = 1;
    static final byte counStatus_Add = 2;
    static byte CounStatus;

    /**
     * Result codes run 0 to 4, and 0 is the only success.
     */
    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_ERROR_NAME = 1;

    public static final int RESULT_NAME_EXIST = 2;

    public static final int RESULT_NUM_MAX = 3;
    public static final int RESULT_UNKNOW_ERROR = 4;

    public static byte isAutoConfigNet = -1;  //是否自动检测网络


    static String[] Help_function_listName;//游戏玩法名字
    public static String[] Help_function_listInfo;//说明内容
    static short[] Help_function_listRes;//对应玩法的图，玩法表对应的pic
    static short[] Help_function_picRes;//自带的图，无玩法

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
     * Both arrays have five entries, the same count as the STATE_ values 0 to 4. If they are read
     * by state, a new state needs an entry in each at the matching position, or a value of 5 runs
     * past the end.
     */
    static final int[] states_png_id = {1044, 1047, 1045, 1043, 1046};
    static final short[] states_text_pngid = {1072, 1074, 1076, 1075, 1073};

    static private int askToOpenMusicState = 0;
    static boolean isGuestLogin = false;
    static boolean isReqPassport = false;

    /**
     * Gameset, setName and GameSetStr each have 17 entries, one per setting. Adding or removing a
     * setting means changing all three at the same position, or the arrays fall out of step.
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
    static int CreateRoleSelect;
    static int CreateRoleTipPanel;

    static String RegeditTipStr = "";


    static String RoleName = "";
    static String[] JoinMessage;


    /**
     * The lookup runs once, during class initialization. The field keeps that result until
     * something assigns it again. It uses title 1958, the same as the first entry of
     * LableTabCountry.
     */
    static String CreateRoleChooseCoun =
            SentenceExtraction.getSentenceByTitle(1958, "di_国汉",(String[][])null);
    static long CreateRoleId = 1;
    private static String LOGO_INTO = "";

    static String FCMMainTipMessage = "";

    static String loginChooseSer = "";



    public static String[] inputFCMStr = {"", ""};
    public static String[] partition_choosed_path;
    static String[] changeSurStr;
    public static String currentService;
    private static String titleString;
    private static String msgString;
    static int annoice_curpage;
    static int ChangeSurCount;
    static int ChangeSurRealCount;
    public static int annoice_unread;

    static long startTime;
    static byte channellogin_status;
    static String now_req_service_msg;
    static long shiftSer_cID;
    static long tempRoleId;
    static int[][] shiftSer_idx;
    static int[][] miniClientVersion;
    static String shift_originKey;
    public static long lastLoginTime;


    static String for_load_cache;
    static int line_x;

    public static long loginBak_startTime;
    public static final short Bak_BACKGROUND = 5523;
    public static final short Bak_FOREGROUND = 5524;
    public static final short Bak_UP = 2975;
    public static final short Bak_WIDTH = 1024;

    static boolean sendmsg_reqresult;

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

    static int newLoginCommon_W = 360;
    static int newLoginCommon_H = 240;
    /**
     * These are computed once, when LoginNew is initialized, from the screen size at that moment,
     * and do not follow later screen changes. Example: an 800 × 480 screen gives X = (800 − 360) /
     * 2 = 220 and Y = (480 − 240) / 2 = 120. A screen narrower than 360 gives a negative X. The
     * width and height fields must stay declared above these two lines, because naming a static
     * field before its declaration in an initializer is a compile error.
     */
    static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
    static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
    static String comlistBegin = "comlistbeginnewlogin";
    static String infoPanelBegin = "infopanelbegin";//文本内容
    static String itemListBegin = "itemlistbegin";
    static String channel_sessionId = "";
    public static String accountnew = "";
    public static String passWordnew = "";

    static String account_suffix = "";
    static byte account_kind = -1;
    static String LoginInfo = "";
    static boolean isRememberPassword = true;
    static boolean is13YearsOld = true;
    public static short[] beginInto_words = {7143, 7144, 7145, 7146, 7147, 7148, 7149, 7150};
    public static short[] beginInto_respon_rect = null;
    static String server_title;

    public static String ActivityList = "activitylist";
    static String activityListBtn = "activitylistbtn";
    static String activitypageBtn = "activitypagebtn";
    static int ActivityLength;
    static int ActivityPageLength;
    public static int ActivitySelect;
    static boolean ActivityIsReq;
    static int ActivityIdx;
    public static short[] Activity_pos;
    static int activityrow = 5;
    static int activitycol = 1;

    public static int activityCurPage = 1;
    private static String acnoiceDetail = "acnoiceDetail";

    public static String[] annoice_title;
    public static String[] annoice_Content;
    public static String[] annoice_start;
    public static String[] annoice_end;
    public static String[] annoice_id;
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
    public static short[] activityACC_box, activityACC_btn[];
    public static byte activityACC_IDX;
    public static String activityACC_code;

    static boolean alreadyRealname;


    static String[] alliance_CountryNames;
    static String[] alliance_KingNames;
    static byte[] alliance_KingLevel;
    static long[] alliance_CountryId;
    static String[] alliance_CountryFlags;
    static short[] alliance_CityNums;
    static short[] page_Alliance;


    static String[] scriptHttpPath;

    static byte passport_close;
    static byte exportAuthen;
    static String updatePath;
    static String[] needUpdateFiles;

    static String shift_targetKey;


    static boolean isDrawSemp;

    public static int curPlayerIdx;
    public static short mapOffX1 = 0;
    public static short mapOffX2 = 0;
    public static short mapOffX3 = 0;

    static int exchangeCountryGoldNeed = 0;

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
    static int[] country_rate;
    static String[] country_flag;

    public static final short Bak_YUNS = 5660;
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
    static int ChooseServiceMainIdx;
    static short[] ChooseactivityBox;
    static short[] ChooseactivityPos;
    static short[] CompTabPos;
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
    static int HelpMainIdx;
    static boolean IsEnterGame;
    static final String Itemlist_ChooseCountry = "chooseCountry";
    static int[] LableTabIndex;
    static int Little_BH;
    static int Little_BW;
    static int LoginInfoStr_H;
    static int LoginLineSpace;
    static int LoginMainIdx;
    public static short[] LoginPos;
    static int LoginRoleInfoBox_H;
    static long LoginStartTime;
    static int PasseordChLineSpace;
    static int RecentBox_H;
    static int RegeditMainIdx;
    static short[] SerViceChooseRoleBox;
    static short[] SerViceChooseRolePos;
    static byte ServiceExport;
    static int ServiceIcon_h;
    static int ServiceIcon_w;
    static int ServicePageInput_H;
    static int ServicePageInput_W;
    static short[] ServiceTabPos;
    static short[] ServiceTabPos1;
    static int[][] Service_MSG;
    static int Small_BH;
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
    public static long checkIsHaveCharacterTime;
    public static String[] chooseRole_CountryFlag;
    public static String[] chooseRole_CountryName;
    public static short[] chooseRole_Head;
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
    static int createroleSpace;
    static byte[][] fileDatas;
    static int finalPageNum;
    public static final short fire_offx = 10;
    public static final short fire_offy = 15;
    public static byte gameSet_mainIdx;
    static int headSelect;
    static int headWithSpace;
    static int initRoleNum;
    static int inputCount;
    static int inputH;
    static int inputW;
    public static boolean isDrawAlph;
    static boolean isDrawButtom;
    public static boolean isNine1IOSCheckUpdated;
    static int lableIdx;
    static final String lablePanelChallenge = "lablePanelChallenge";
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
    static int[][] systemCountryCityNum;
    static String[][] systemCountryFlag;
    static long[][] systemCountryIds;
    static String[][] systemCountryKings;
    static byte[][] systemCountryLevels;
    static String[][] systemCountryNames;
    static int tablid;
    static String[][] targetId;
    static String[][] targetKey;
    public static String[][] targetName;
    static byte[][] targetStatus;
    static String[] targetTypeName;
    static byte[] targetTypeStat;
    static String[][] targetURL;
    static int target_Idx;
    public static byte treaty_mainidx;
    static int updateStatus;
    static int updateType;

    //注册
    static String comlistRegedit = "comlistregedit";
    static String regeditAccount = "";
    static String regeditPassword = "";
    static String regeditagain = "";
    static String regeditRealname = "";
    static String regeditIdnum = "";
    static boolean isAgreePro = true;
    static boolean isRealName = false;
    static boolean isSuccess = false;
    static String commonlistFCMMain = "commonlistFCMMain";
    public static byte treatyMaxPg = 0;
    public static String treatyString = "";
    static boolean[] chooseSexBoolean = {true, false};
    static boolean isRecentRegedit = false;

    //创建角色
    static String comlistCreateRole = "comlistcreaterole";
    /**
     * The three head-icon arrays each hold eight entries. An index that fits one of them fits the
     * other two only while their lengths stay equal.
     */
    static short[] ALL_HEADICON = {128, 129, 130, 131, 132, 717, 718, 719};
    static short[] ALL_BIGHEADICON = {5724, 5725, 5726, 5727, 5832, 5833, 5834, 5835};
    static short[] ALL_NEWBIGHEADICON = {7845, 7844, 7843, 7842, 7846, 7849, 7848, 7847};
    static String createRoleList = "createrolelist";
    /**
     * Also fetched once, during class initialization.
     */
    static String CreateRoleChooseSer =
            SentenceExtraction.getSentenceByTitle(1580, "di_请选择", (String[][]) null);

    //登录
    static String comlistLogin = "comlistLogin";
    static String LoginInfoStr = "lkjklsdjklfjklsjdflkjkls";
    static String loginComlistResult = "";
    static long lastTime = 0L;
    static String lastLoginService = "";
    static String roleName = "";
    static byte Rolelevel = 0;
    static String CountryName = "";
    static String LoginItemList = "loginitemlist";

    //选择角色
    static String comlistChooseRole = "comlistchooseRole";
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
    static int roleCurPage = 1;

    //选择服务器
    static String lableTabService = "lableTabChooseService";
    static String comlistChooseService = "comlistchooseservice";
    static String serviceList = "servicelist";
    static String servicepageBtn = "servicepagebtn";
    /**
     * Five rows, each holding a pair of values.
     */
    static short[][] LableServiceTabId = {{8540, 8540}, {1019, 1019}, {8536, 8536}, {8538, 8539}, {329, 331}};
    static int row = 3;
    static int col = 2;

    //选择国家
    static short[][] LableTabId = {{8557, 8559}, {8519, 8521}, {8517, 8518}, {8520, 8522}, {8567, 8569}, {8558, 8560},
            {8571, 8572}, {8561, 8562}, {8523, 8524}, {8563, 8565}, {8564, 8566}, {8554, 8556}, {8568, 8570},
            {8553, 8555}};
    /**
     * LableTabCountry and LableTabId both have 14 entries. Adding a country to one without the
     * other leaves their positions out of step. All 14 lookups run during class initialization,
     * before any method of LoginNew is used.
     */
    static String[] LableTabCountry = {SentenceExtraction.getSentenceByTitle(1958, "di_国汉", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1964, "di_国魏", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1963, "di_国蜀", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1959, "di_国吴", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1962, "di_国羌", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1956, "di_国胡", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1966, "di_国燕", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1960, "di_国晋", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1967, "di_国赵", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1949, "di_国鲁", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1961, "di_国蛮", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(2074, "di_国楚", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1965, "di_国秦", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(1957, "di_国陈", (String[][]) null)};
    static String lableCountryChoose = "lablecountrychoose";

}
