/*
 * Drives the game's top-level screen state machine: one byte `status` picks which screen's draw
 * and run routines are dispatched to, `tempStatus` holds where a closing screen goes back to, and
 * `preMainStatus` remembers the last new fief map, world or battle screen. `run` first handles the
 * blocking states (pause, exit tip, country tips, Carton, logo, game restriction, anti-addiction).
 * Otherwise it ticks shared work such as `Player.checkVersion`, anti-addiction prompts,
 * heartbeats, connections and payment callbacks, then hands input to the current screen, which
 * mostly closes through `invokeReturn` when its run returns 0. `draw` follows the same dispatch
 * and layers guides, achievement sprites, an hourglass and tips on top. The file also holds the
 * staged loaders `loading0` to `loading5`, the anti-addiction identity form with its ID number
 * checker, exit and relogin handling, an adjustable clock and per-platform device token reporting.
 */
package valneRen;

import java.util.Calendar;

import app.activity.RollerMapScreen;
import app.charge.ChargeRewardPanel;
import app.consumption.ConsumptionScreen;
import flag.CaptureFlagPage;
import heartbeat.HeartbeatSender;
import app.recharge.HarmonyAccount;
import app.recharge.HuaweiLogin;
import app.recharge.MolCharge;
import app.recharge.Rx360Payment;
import app.recharge.WechatCharge;
import scenario.ChallengeRegPage;
import app.scenario.ScenarioController;
import app.skill.BookPage;
import app.skill.SkillPanel;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.AlipayAPI;
import scriptAPI.extAPI.AlipayNewAPI;
import scriptAPI.extAPI.BaiduAPI;
import scriptAPI.extAPI.BoyaAPI;
import scriptAPI.extAPI.DangleYAPI;
import scriptAPI.extAPI.DjGameAPI;
import scriptAPI.extAPI.DuoKuAPI;
import scriptAPI.extAPI.FacebookAndroidAPI;
import scriptAPI.extAPI.GoogleInApp;
import scriptAPI.extAPI.LenovoAPI;
import scriptAPI.extAPI.PpsAPI;
import scriptAPI.extAPI.PptvyAPI;
import scriptAPI.extAPI.RxBaoruanAPI;
import scriptAPI.extAPI.ShareAPI;
import scriptAPI.extAPI.SogouAPI;
import scriptAPI.extAPI.TencentYsdkAPI;
import scriptAPI.extAPI.UnionPayApi;
import scriptAPI.extAPI.WeiXinWFTAPI;
import scriptAPI.extAPI.XUCZBACCAPI;
import scriptAPI.extAPI.XiaomiAPI;
import scriptAPI.extAPI.YidongMMAPI;
import scriptAPI.extAPI.YouxitangAPI;

import valneRen.game.BattleFormationScreen;
import valneRen.game.ConfigStore;
import valneRen.game.CountryPanel;
import valneRen.game.OnlineTimeTip;
import valneRen.conn.HttpConn;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PassportConn;
import valneRen.data.ArmyAction;
import valneRen.data.City;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.ArmyActionManage;
import valneRen.game.BanYouManage;
import valneRen.game.BattleField;
import valneRen.game.Carton;
import valneRen.game.Chat;
import valneRen.game.CityManager;
import valneRen.game.Demo;
import valneRen.game.Escorts;
import valneRen.game.Expedition;
import valneRen.game.FiefManager;
import valneRen.game.FiefNewScene;
import valneRen.game.FiefScene;
import valneRen.game.Fight;
import valneRen.game.ForceGuide;
import valneRen.game.Freshman;
import valneRen.game.FriendManage;
import valneRen.game.GameCopyer;
import valneRen.game.GameManager;
import valneRen.game.GeneralManage;
import valneRen.game.Guide;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.Logo;
import valneRen.game.MMhelp;
import valneRen.game.MainMenu;
import valneRen.game.Mall;
import valneRen.game.Market;
import valneRen.game.MessageManage;
import valneRen.game.MineAchieve;
import valneRen.game.MusicUseList;
import valneRen.game.PersonShiftServer;
import valneRen.game.Properties;
import valneRen.game.RoleManager;
import valneRen.game.SceneLoading;
import valneRen.game.TaskManage;
import valneRen.game.TopListView;
import valneRen.game.TopShow;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.World;
import valneRen.game.channel.Share;
import valneRen.game.channel.VnptEpay;
import valneRen.gameHD.ActiveDegree;
import valneRen.gameHD.ActivityModule;
import valneRen.gameHD.ArenaManage;
import valneRen.gameHD.DepotManage;
import valneRen.gameHD.FamosGeneralManager;
import valneRen.gameHD.FrontUI;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.MallNew;
import valneRen.gameHD.NewHandGuide;
import valneRen.gameHD.NewMenu;
import valneRen.gameHD.TaskMainModule;
import valneRen.gameHD.VipModule;
import valneRen.gameHD.comUI.CommandList;

// 游戏主逻辑
public class PageMain {
	/**
	 * Current screen code. Read and written through `getStatus` and `setStatus`, though `pause`,
	 * `start`, `initExit`, `initExitFCM` and the anti-addiction flow assign it directly and so
	 * skip the `preMainStatus` bookkeeping done in `setStatus`.
	 */
	private static byte status = PageMain.STATUS_LOGO;
	/**
	 * Screen that `invokeReturn` routes back to when the current screen closes; `initExit` and
	 * `initExitFCM` also save the interrupted status here, and `runExitTip` and `ExitFCM` compare
	 * against it to decide how much to tear down.
	 */
	public static int tempStatus;
	/**
	 * Only `setStatus` updates it, and only for `STATUS_NEWFIEF_MAP`, `STATUS_WORLD` and
	 * `STATUS_BATTLE`; the menu draws over it, `invokeReturn` hands it to the menu as its return
	 * target and `CloseReturn` routes by it.
	 */
	public static int preMainStatus = PageMain.STATUS_NEWFIEF_MAP;	//前一个主界面
    /**
     * Time of the last heartbeat, taken from `getCurTime` by `flushLiveTime`. It starts at 0, so
     * the first eligible tick of `runLivePacket` sends at once.
     */
    public static long preLiveTime;
    /**
     * `curTime` and `tempSystemTime` form the game clock: `curTime` is the last base passed to
     * `setCurTime` and `tempSystemTime` the local `BaseUtil` time when it was set, so `getCurTime`
     * adds the local time elapsed since then.
     */
    public static long curTime;
    public static long tempSystemTime;
    /**
     * Heartbeat interval in milliseconds (20 seconds); together with `TIMEOUT_COUNT` of 15 it sets
     * how long in-game play can go without `liveCount` being reset before the timeout tip appears.
     */
    public static int LIVE_TIME = 20000;
    /**
     * Set to true in `loading0`; `loading3`, `loading4` and `loading5` only build the new fief
     * scene resources ahead of time while it is true.
     */
    public static boolean isResAdvanceLoad;
    /**
     * Status saved by `pause` and put back as is by `start`.
     */
    public static byte pause_tempstatus;
    public static byte screenType;
    public static final byte STATUS_PAUSE = -100; // 挂起状态
    /**
     * `isSaveDeviceToken` stops the periodic upload in `runIOS` once `reqSaveDeciveTokenResult`
     * receives "1"; `tempSendSaveDiceTokenTime` is when the last request was accepted for sending,
     * and the delay of two minutes in milliseconds is the gap between attempts.
     */
    public static boolean isSaveDeviceToken;
    public static long tempSendSaveDiceTokenTime;
    public static final int SENDSAVEDICETOKENTIME_DELAY = 2*60*1000;
    /**
     * The same trio for `runWindowsPhone`, plus `backupWpDiviceToken`, the token last queued
     * successfully, which lets a changed token be sent again even after a success or inside the
     * two-minute gap.
     */
    public static boolean wpIsSaveDeviceToken;
    public static long wpTempSendSaveDiceTokenTime;
    public static String backupWpDiviceToken;
    public static final int WP_SEND_SAVE_DICE_TOKEN_TIME_DELAY = 2*60*1000;
    
    public static long test_draw_time = -1;
    public static long test_flush_time = -1;
    public static long test_init_time = -1;
    public static long test_run_time = -1;
    
	/**
	 * One-shot channel request code read by `runAPIHttp`, which resets it to -1 before acting on
	 * it.
	 */
	public static byte CHANNEL_STATUS = -1;
	// CHANNEL_STATUS 跟 API_STATUS 同时设置
	public static byte API_STATUS = -1;
	/**
	 * Request codes passed to `setAPIStatus`. Each selects one channel handler in `runAPI`, and
	 * only `API_STATUS_360` is also acted on by `runAPIHttp`.
	 */
	public static byte API_STATUS_BAIDU = 1;
    public static byte API_STATUS_TXDT = 2;
    public static byte API_STATUS_Xrenren = 3;
    public static byte API_STATUS_ALIPAY = 4;
    public static byte API_STATUS_PPS = 5;
    public static byte API_STATUS_YOUXITANG = 6;
    public static byte API_STATUS_PPTVY = 7;
    public static byte API_STATUS_XUCZB = 8;
    public static byte API_STATUS_YIDONGMM = 9;
    public static byte API_STATUS_BOYA = 10;
    public static byte API_STATUS_RXBAORUAN = 11;
    public static byte API_STATUS_XIAOMI = 12;
    public static byte API_STATUS_SOGOUAPI = 13;
    public static byte API_STATUS_DUOKUAPI = 14;
    public static byte API_STATUS_DJGAMEAPI = 15;
    public static byte API_STATUS_UNIONPAY = 16;
    public static byte API_STATUS_YDJD = 17;
    public static byte API_STATUS_LENOVOAPI = 18;
    public static byte API_STATUS_SHAREAPI = 19;
    public static byte API_STATUS_MOL = 20;
    public static byte API_STATUS_FACEBOOK = 21;
    public static byte API_STATUS_GOOGLE = 22;
    public static byte API_STATUS_ZHIHUIYUNAPI = 23;
    public static byte API_STATUS_ALIPAYNEW = 24;
    public static byte API_STATUS_DANGLEY = 25;
    public static byte API_STATUS_VNPTEPAY = 26;
	public static byte API_STATUS_360 = 27;
    public static byte API_STATUS_WFTAPP = 28;
    
    /**
     * Mode last passed to `pingshenSet`; -1 until that is called.
     */
    public static int pingshenModeCode = -1;
    
    public static int liveCount; // 存活包计数, 达到 TIMEOUT_COUNT 时提示掉线
    public static final int TIMEOUT_COUNT = 15;
    /**
     * Screen codes stored in `status`, and their numeric order matters. `run` treats codes above 0
     * as in game for the daily check, and codes at or below `STATUS_LOGIN` (negatives included) as
     * logged out for the heartbeat counter. Codes from `STATUS_WORLD` up get heartbeats, and codes
     * above `STATUS_LOGINNEW` require a country. All must fit in a byte, since `setStatus` narrows
     * to byte.
     */
    public static final byte STATUS_LOGO = 0;
    public static final byte STATUS_DEMO = 1;
    public static final byte STATUS_MAINMENU = 2;
    public static final byte STATUS_FRESHMAN = 3;
    public static final byte STATUS_LOGIN = 4;
    public static final byte STATUS_WORLD = 6;
    public static final byte STATUS_COUNTRY = 8;
    public static final byte STATUS_NEWFIEF_MAP = 9;
    public static final byte STATUS_CITY = 10;
    
    public static final byte STATUS_CHOOSE_COUNTRY = 52;
    public static final byte STATUS_FIEF = 12;
    public static final byte STATUS_FIEF_MAP = 13;
    public static final byte STATUS_BATTLE = 14;
    public static final byte STATUS_EXPEDITION = 15;
    public static final byte STATUS_GENERAL = 16;
    public static final byte STATUS_DEPOT = 18;
    public static final byte STATUS_DEPOT_NEW = 76;
    public static final byte STATUS_FRIEND = 20;
    public static final byte STATUS_TASK = 22;
    
    public static final byte STATUS_MESSAGE = 24;
    public static final byte STATUS_MARKET = 26;
    public static final byte STATUS_MALL = 28;
    public static final byte STATUS_MALL_NEW = 77;
    public static final byte STATUS_CHAT = 30;
    public static final byte STATUS_ARMY_ACTION = 32;
    public static final byte STATUS_RESOURCE = 36;
    public static final byte STATUS_TOP_LIST = 34;
    public static final byte STATUS_GAMECOPYER = 69;
    public static final byte STATUS_BANYOU = 70;
    public static final byte STATUS_LOGINNEW = 71;
    public static final byte STATUS_TECENTFRIENDS = 72;
    public static final byte STATUS_TECH = 40;
    public static final byte STATUS_ROLE = 42;
    public static final byte STATUS_ROLE_NEW = 75;
    public static final byte STATUS_TOP_SHOW = 56;
    
    public static final byte STATUS_GUIDE = 54;
    
    /**
     * Tip type stored by `initCountryExchangeTip`. NULL (country id -1) leads to the country
     * picker when dismissed; EXCHANGE leads back to login after a country change; any other value
     * clears resources and returns to login.
     */
    public static final byte STATUS_COUNTRY_EXCHANGE_TIP = 50;
    public static int countryExchangeTipType;
    public static final int COUNTRYEXCHANGETIPTYPE_NULL = 0;
    public static final int COUNTRYEXCHANGETIPTYPE_EXCHANGE = 1;
    
    /**
     * Negative codes are interrupting states. `STATUS_EXITTIP` and `STATUS_GAMERESTRICT` are
     * handled before the default branch of `run`, and `STATUS_PAUSE` (-100) does nothing in `run`.
     */
    public static final byte STATUS_EXITTIP = -1;
    public static final byte STATUS_GAMERESTRICT = -2;
    /**
     * Type passed to `initExit`, or `EXIT_TIP_TYPE_NONAURTHFCM` from `initExitFCM`. `runExitTip`
     * reads it to decide whether a new-UI client rebuilds the login screen. Only five of these
     * types get a message in `initExit`.
     */
    public static int exitTipType;
    public static final int EXIT_TIP_TYPE_NOTICE_RELOGIN = -4;
    public static final int EXIT_TIP_TYPE_TIME_OUT = -5;
    public static final int EXIT_TIP_TYPE_SERVER_MAXONLINE = -2;
    public static final int EXIT_TIP_TYPE_SERVER_INITING = -1;
    public static final int EXIT_TIP_TYPE_SERVER_SVRSTOP = -3;
    public static final int EXIT_TIP_TYPE_NONAURTHFCM = -6;
    
	public static final byte STATUS_FORCEGUIDE = 74;
	public static final byte STATUS_FCM = 68;
    
	public static final byte STATUS_SCENELOADING = 58;
	public static final byte STATUS_BATTLEFIELD = 60;
	public static final byte STATUS_MMHelp = 62;
	public static final byte STATUS_CARTON = 64;
	public static final byte STATUS_GENERAL_NEW = 78;   //新英雄面板
	public static final byte STATUS_GENERAL_VISIT = 79;  //英雄出访面板
	public static final byte STATUS_TASKNEWMAIN = 80;
	public static final byte STATUS_ACTIVITYNEWMAIN = 81;
	public static final byte STATUS_ACTIVEDEGREE = 82;
	public static final byte STATUS_VIPMODULE = 83;
	public static final byte STATUS_MENU = 84;
	public static final byte STATUS_ARENA = 85;
	public static final byte STATUS_SHARE = 86;
	public static final byte STATUS_YABIAO = 87;
	public static final byte STATUS_OFFICERDEPARTMENT = 88;
	public static final byte STATUS_RITESDEPARTMENT = 89;
	public static final byte STATUS_SKILLMANAGER = 90;
	public static final byte STATUS_CHALLENGE = 91;
	public static final byte STATUS_SKILLBOOKFACTOR = 92;
    public static final byte STATUS_ACHIEVE = 66;
	public static final byte STATUS_ACHIEVETIP = 67;
	public static final byte STATUS_SHIFTSERVER = -3;   
	public static final byte STATUS_BATTLESIMULATOR = 93;
	
	public static final byte STATUS_CHALLENGEREGEDIT = 94;
	public static final byte STATUS_BENEFIT = 95;
	public static final byte STATUS_CONSUMPTION = 96;
	public static final byte STATUS_GGZJ = 97;
	public static final byte STATUS_CAPTUREFLAG = 98;
	
	//防沉迷填写框输入提示
	public static final String[] check_Error = {
		"格式不合法","请使用18位二代身份证!",
		"身份证号码出生日期超出范围或含有非法字符!",
		"身份证号码校验错误!","身份证地区非法!",
		"未成年!"
	};
	//防沉迷填写框地区码
	public static final String[][] check_area = {
		{"11","北京"},{"12","天津"},{"13","河北"},{"14","山西"},
		{"15","内蒙古"},{"21","辽宁"},{"22","吉林"},
		{"23","黑龙江"},{"31","上海"},{"32","江苏"},{"33","浙江"},
		{"34","安徽"},{"35","福建"},{"36","江西"},{"37","山东"},
		{"41","河南"},{"42","湖北"},{"43","湖南"},{"44","广东"},
		{"45","广西"},{"46","海南"},{"50","重庆"},{"51","四川"},
		{"52","贵州"},{"53","云南"},{"54","西藏"},{"61","陕西"},
		{"62","甘肃"},{"63","青海"},{"64","宁夏"},{"65","新疆"},
		{"71","台湾"},{"81","香港"},{"82","澳门"},{"91","国外"}
		};
	
    /**
     * Restarts at the logo screen; `Logo.init` receives `STATUS_LOGO`.
     */
    public static void init() {
        status = STATUS_LOGO;
        Logo.init(PageMain.status);
    }

    /**
     * Paints one frame for the current status; both return paths give the same string "aa". The
     * logo screen gets only its own drawing plus the alpha layer and font tip. Every other status
     * resets `UIHandler.focusIndex` to -1 before any screen draws, then draws the screen and the
     * shared overlays.
     */
    public static String draw() {
        if (status == STATUS_LOGO) {
            Logo.draw();
        } else {
            UIHandler.focusIndex = -1;
            // While the new-hand guide needs to run it owns the frame: the method returns before
            // the screen switch and before `UIHandler.DrawAlph` and the font tip. Only the guide
            // and `CommandList.checkSelect` run this frame.
            if (NewHandGuide.isNeedRunGuide()) {
                NewHandGuide.draw();
                CommandList.checkSelect();
                return "aa";
            }
            switch (status) {
            // Pause draws no screen here, though the shared overlays after the switch still run.
            case STATUS_PAUSE:
                break;
            case STATUS_EXITTIP:
                drawExitTip();
                break;
            // Game restriction shows only the common tip, with no screen behind it.
            case STATUS_GAMERESTRICT:
                UtilAPI.drawComTip();
                break;
            // The anti-addiction screen draws the saved background, then the guide, then its form
            // on top. For this reason the shared guide overlay after the switch excludes
            // `STATUS_FCM`, so the guide is not drawn over the form.
            case STATUS_FCM:
                UIHandler.drawBakBufImage();
                if (status != STATUS_TOP_SHOW && Guide.getIsGuide()) {
                    Guide.draw();
                }
                drawFCMLogic();
                break;
            case STATUS_DEMO:
                Demo.draw();
                break;
            case STATUS_LOGIN:
                Login.draw();
                break;
            case STATUS_MAINMENU:
                MainMenu.draw();
                break;
            case STATUS_WORLD:
                World.draw();
                break;
            case STATUS_COUNTRY:
                CountryPanel.draw();
                break;
            case STATUS_CITY:
                CityManager.draw();
                break;
            case STATUS_FIEF:
                FiefManager.draw();
                break;
            case STATUS_FIEF_MAP:
                FiefScene.draw();
                break;
            case STATUS_NEWFIEF_MAP:
                FiefNewScene.draw();
                break;
            case STATUS_BATTLE:
                Fight.draw();
                break;
            case STATUS_EXPEDITION:
                Expedition.draw();
                break;
            case STATUS_GENERAL:
                GeneralManage.draw();
                break;
            // `STATUS_DEPOT` and `STATUS_DEPOT_NEW` share `DepotManage` for both drawing and
            // running.
            case STATUS_DEPOT:
                DepotManage.draw();
                break;
            case STATUS_FRIEND:
                FriendManage.draw();
                break;
            case STATUS_TASK:
                TaskManage.draw();
                break;
            case STATUS_MESSAGE:
                MessageManage.draw();
                break;
            case STATUS_MARKET:
                Market.draw();
                break;
            case STATUS_MALL:
                Mall.draw();
                break;
            case STATUS_CHAT:
                Chat.draw();
                break;
            case STATUS_ARMY_ACTION:
                ArmyActionManage.draw();
                break;
            case STATUS_TOP_LIST:
                TopListView.draw();
                break;
            case STATUS_RESOURCE:
                Expedition.drawSource();
                break;
            case STATUS_TECH:
                FiefManager.drawTech();
                break;
            // `STATUS_ROLE` uses the imported `valneRen.game.RoleManager`; `STATUS_ROLE_NEW` below
            // uses the `valneRen.gameHD` class of the same name.
            case STATUS_ROLE:
                RoleManager.draw();
                break;
            case STATUS_COUNTRY_EXCHANGE_TIP:
                drawCountryExchangeTip();
                break;
            case STATUS_CHOOSE_COUNTRY:
                drawChooseCountry();
                break;
            case STATUS_TOP_SHOW:
                TopShow.draw();
                break;
            case STATUS_FRESHMAN:
                Freshman.draw();
                break;
            case STATUS_SCENELOADING:
                SceneLoading.draw();
                break;
            case STATUS_BATTLEFIELD:
                BattleField.draw();
                break;
            case STATUS_MMHelp:
                MMhelp.draw();
                break;
            case STATUS_CARTON:
                Carton.draw();
                break;
            case STATUS_ACHIEVE:
                MineAchieve.draw();
                break;
            case STATUS_SHIFTSERVER:
                PersonShiftServer.draw();
                break;
            case STATUS_GAMECOPYER:
                GameCopyer.draw();
                break;
            case STATUS_BANYOU:
                BanYouManage.draw();
                break;
            case STATUS_LOGINNEW:
                LoginNew.draw();
                break;
            case STATUS_FORCEGUIDE:
                ForceGuide.draw();
                break;
            case STATUS_ROLE_NEW:
                valneRen.gameHD.RoleManager.draw();
                break;
            case STATUS_DEPOT_NEW:
                DepotManage.draw();
                break;
            case STATUS_MALL_NEW:
                MallNew.draw();
                break;
            case STATUS_GENERAL_NEW:
                GeneralManager.draw();
                break;
            case STATUS_GENERAL_VISIT:
                FamosGeneralManager.draw();
                break;
            case STATUS_TASKNEWMAIN:
                TaskMainModule.draw();
                break;
            case STATUS_ACTIVITYNEWMAIN:
                ActivityModule.draw();
                break;
            case STATUS_ACTIVEDEGREE:
                ActiveDegree.draw();
                break;
            case STATUS_VIPMODULE:
                VipModule.draw();
                break;
            case STATUS_MENU:
                // 菜单盖在前一个主界面之上
                if (preMainStatus == STATUS_NEWFIEF_MAP) {
                    FiefNewScene.draw();
                } else if (preMainStatus == STATUS_WORLD) {
                    World.draw();
                }
                NewMenu.draw();
                break;
            case STATUS_ARENA:
                ArenaManage.draw();
                break;
            case STATUS_SHARE:
                Share.drawShareTip();
                break;
            case STATUS_YABIAO:
                // The escort screen draws over the saved background buffer image.
                UIHandler.drawBakBufImage();
                Escorts.draw();
                break;
            case STATUS_SKILLMANAGER:
                SkillPanel.drawCurrentPage();
                break;
            case STATUS_CHALLENGE:
                // This screen advances its phase from the draw pass through `updatePhase`, while
                // `run` drives it through `processPhase`.
                ScenarioController.updatePhase();
                break;
            case STATUS_SKILLBOOKFACTOR:
                BookPage.draw();
                break;
            case STATUS_BATTLESIMULATOR:
                BattleFormationScreen.drawScreen();
                break;
            case STATUS_CHALLENGEREGEDIT:
                ChallengeRegPage.draw();
                break;
            case STATUS_BENEFIT:
                // The draw pass calls `show` for the benefit panel and `tick` for the consumption
                // screen; `run` uses each one's `update`.
                ChargeRewardPanel.show();
                break;
            case STATUS_CONSUMPTION:
                ConsumptionScreen.tick();
                break;
            case STATUS_GGZJ:
                RollerMapScreen.drawView();
                break;
            case STATUS_CAPTUREFLAG:
                CaptureFlagPage.draw();
                break;
            }
            // Shared overlays after the screen, in order: command list selection check, the
            // achievement sprite while its world tip is active, and the guide except on
            // `STATUS_TOP_SHOW` and `STATUS_FCM`.
            CommandList.checkSelect();
            if (MineAchieve.getAchieveTipWorld()) {
                MineAchieve.drawAchieveSprite();
            }
            if (status != STATUS_TOP_SHOW && Guide.getIsGuide() && status != STATUS_FCM) {
                Guide.draw();
            }
            // Centres the hourglass by the size of resource 3030. For an 800 by 480 screen and a
            // 100 by 40 image it is placed at (350, 220).
            UtilAPI.drawHourGlass((BaseUtil.getScreenW() - BaseRes.getResWidth(3030, 0)) / 2,
                    (BaseUtil.getScreenH() - BaseRes.getResHeight(3030, 0)) / 2);
            World.drawTopMSG();
        }
        // These two run for every status, the logo screen included, unless the new-hand guide
        // returned early above.
        UIHandler.DrawAlph();
        UtilAPI.drawFontTip();
        return "aa";
    }

    /**
     * Advances one tick. The blocking states are handled first and skip the shared per-tick work.
     * All other statuses go through the default branch, which checks `Player.checkVersion`,
     * anti-addiction and connection timeout and ticks data and networking. It lets guides take
     * over, and only then runs the current screen and the platform hooks.
     */
    public static void run() {
        // Daily subsidy check for any positive status except `STATUS_LOGINNEW`; the logo screen
        // (0) and negative states skip it.
        if (status > 0 && status != STATUS_LOGINNEW) {
            isEveryDayShow();
        }
        switch (status) {
        case STATUS_PAUSE: // 挂起状态
            break;
        case STATUS_EXITTIP:
            runExitTip();
            break;
        case STATUS_COUNTRY_EXCHANGE_TIP:
            runCountryExchangeTip();
            break;
        case STATUS_CHOOSE_COUNTRY:
            // 玩家选择国家
            UtilAPI.isHaveTip();
            runChooseCountry();
            break;
        case STATUS_CARTON:
            Carton.run();
            break;
        case STATUS_LOGO:
            Logo.run();
            break;
        case STATUS_GAMERESTRICT:
            break;
        case STATUS_FCM:  // 防沉迷
            // Connections and background downloads keep running while the anti-addiction screen is
            // up, because this branch bypasses the shared per-tick work in the default branch.
            PassportConn.run();
            HttpConn.run();
            SceneLoading.runDownloadBackstage();
            runFCMLogic();
            break;
        default: {
            // 版本号校验
            Player.checkVersion();
            // A non-null tip from `Player.getFCMTip` switches to `STATUS_FCM`. FCM state 3 shows a
            // plain success tip. Otherwise a filled auth state (not "" or "0") gets a one-button
            // tip whose `isTip` flag is cleared at once, and an empty one gets two buttons.
            // `getAuthState` must not return null here, since `equals` is called on it.
            String temp = Player.getFCMTip();
            FCMTipStr = temp;
            if (temp != null) {
                if (Player.getFCMState() != 3) {
                    String tempstr = Player.getAuthState();
                    if (!tempstr.equals("") && !tempstr.equals("0")) {
                        // 已填写防沉迷
                        UtilAPI.initComBigTip(temp, 1);
                        UtilAPI.setIsTip(false);
                    } else {
                        UtilAPI.initComBigTipBtnSelf(temp, new short[] {8847, 8846}, 
                                new String[] {SentenceExtraction.getSentenceByTitle(2159, "di_认证", null),
                                        SentenceExtraction.getSentenceByTitle(2090, "di_关闭", null)});
                    }
                    // The interrupted screen goes into `FCM_TEMPSTATUS` rather than `tempStatus`,
                    // so the screen's own return target is left intact while the anti-addiction
                    // flow runs.
                    FCM_TEMPSTATUS = status;
                    status = STATUS_FCM;
                    FCMMainstatus = FCMMainstatus_Main;
                } else {
                    FCM_TEMPSTATUS = status;
                    status = STATUS_FCM;
                    FCMMainstatus = FCMMainstatus_success;
                    UtilAPI.initComTip(temp);
                }
            }
             
            // 游戏正常的防沉迷提醒
            if (status != STATUS_LOGIN && status != STATUS_LOGINNEW) {
                // `OnlineTimeTip.check` at 0 or above opens the online-time tip unless the status
                // already equals `FCM_TEMPSTATUS` or is `STATUS_FCM`; login screens are exempt.
                // After any switch to `STATUS_FCM` this tick, the screen switch below has no case
                // for it and does nothing.
                if (OnlineTimeTip.check() >= 0) {
                    if (status != FCM_TEMPSTATUS && status != STATUS_FCM) {
                        FCM_TEMPSTATUS = status;
                        status = STATUS_FCM;
                        FCMMainstatus = FCMMainstatus_Tip_onlineTime;
                        OnlineTimeTip.show(2);
                    }
                }
            }
            // 超时掉线
            if (liveCount >= TIMEOUT_COUNT) {
                // The counter is cleared before `initExit`, so a later login starts counting from
                // zero; the return skips every other step this tick.
                resetLiveCount();
                initExit(EXIT_TIP_TYPE_TIME_OUT);
                return;
            }
            // Any status up to `STATUS_LOGIN` (negatives such as `STATUS_SHIFTSERVER` included) or
            // the new login screen keeps the heartbeat counter at zero, so only in-game time can
            // lead to a timeout.
            if (status <= STATUS_LOGIN || status == STATUS_LOGINNEW) {
                resetLiveCount();
            }
            // A country id of -1 only redirects statuses numbered above `STATUS_LOGINNEW` (71);
            // lower in-game codes such as `STATUS_WORLD` or `STATUS_NEWFIEF_MAP` are not
            // redirected here.
            if (Country.getId() == -1 && status > STATUS_LOGINNEW) {
                initCountryExchangeTip(COUNTRYEXCHANGETIPTYPE_NULL);
                return;
            }
            valneRen.gameHD.UtilAPI.setPointReleasePos(); // 记录连点时间
            CommandList.checkSelect();
            UtilAPI.isHaveTip();
            // Data models, heartbeat, connections, payment callbacks, downloads and music tick in
            // this fixed order before any guide or screen handles input, so screens see data
            // updated in the same tick.
            Role.run();
            Fief.run();
            City.run();
            General.run();
            BattleField.runData();
            runLivePacket(); // 存活包
            ArmyAction.run();
            TaskManage.runOnlineTaskTime();
            PassportConn.run(); // 发包
            HttpConn.run();
            runAPIHttp(); // 支付发送
            SceneLoading.runDownloadBackstage(); // 切场景
            MusicUseList.runMusic();
            // An active guide or new-hand guide consumes the tick. The achievement check, the
            // screen switch and the platform hooks do not run while either is active.
            if (Guide.getIsGuide()) {
                Guide.run();
                return;
            }
            if (NewHandGuide.isNeedRunGuide()) {
                NewHandGuide.run();
                return;
            }
            // When a new achievement is done and its world tip is not showing yet, the role head
            // and role tab flags are set and the achievement sprite starts. The old `tempStatus`
            // is handed to `MineAchieve` as its upon status, and `tempStatus` becomes the current
            // screen, so a later `invokeReturn` comes back to it.
            if (status > STATUS_LOGIN && !MineAchieve.getAchieveTipWorld()
                            && MineAchieve.getIsNewDoneAchieve()) {
                GameManager.setAchieveRoleHead(true);
                GameManager.setAchieveShow(true);
                valneRen.gameHD.RoleManager.TabSprite[0] = true;
                GameManager.roleHead = true;      // 界面打开状态
                GameManager.isEnterRole = false;
                
                MineAchieve.setUponStatus(getTempStatus());
                setTempStatus(status);
                MineAchieve.startAchieveSprite();
                MineAchieve.setStatus(MineAchieve.STATUS_ACHIEVESPRINT);
            }
            
            // Runs the current screen. Most screens signal closing by returning 0 from `run` or
            // `update`, and `invokeReturn` then picks the next screen from `tempStatus`; screens
            // with other exits are noted at their case.
            switch (status) {
            case STATUS_TOP_SHOW:
                TopShow.run();
                break;
            case STATUS_DEMO:
                Demo.run();
                break;
            case STATUS_LOGIN:
                Login.run();
                if (Login.isReqOtherBaseInfo()) {
                    Login.reqOtherBaseInfoResult();
                }
                break;
            case STATUS_MAINMENU:
                MainMenu.run();
                break;
            case STATUS_WORLD:
                World.run(); // 大地图输入处理
                break;
            case STATUS_COUNTRY:
                CountryPanel.update();
                break;
            case STATUS_CITY:
                CityManager.run();
                break;
            case STATUS_FIEF:
                FiefManager.run();
                break;
            case STATUS_FIEF_MAP:
                FiefScene.run();
                break;
            case STATUS_NEWFIEF_MAP:
                FiefNewScene.run();
                break;
            case STATUS_BATTLE:
                Fight.run();
                break;
            case STATUS_EXPEDITION: {
                // 远征
                int result = Expedition.run();
                // Result 0 closes through `invokeReturn`; result 1 only initialises
                // `GeneralManager` while status stays `STATUS_EXPEDITION`; any other value keeps
                // the screen open.
                if (result == 0) {
                    invokeReturn();
                } else if (result == 1) {
                    // 战报
                    GeneralManager.init();
                }
                break;
            }
            case STATUS_GENERAL:
                GeneralManage.run();
                break;
            case STATUS_DEPOT:
                DepotManage.run();
                break;
            case STATUS_FRIEND:
                FriendManage.run();
                break;
            case STATUS_TASK:
                if (TaskManage.run() == 0) {
                    invokeReturn();
                }
                break;
            case STATUS_MESSAGE:
                // The message screen closes on any negative result, not on 0 like its neighbours.
                if (MessageManage.run() < 0) {
                    invokeReturn();
                }
                break;
            case STATUS_MARKET:
                if (Market.run() == 0) {
                    invokeReturn();
                }
                break;
            case STATUS_MALL:
                if (Mall.run() == 0) {
                    invokeReturn();
                }
                break;
            case STATUS_CHAT:
                Chat.run();
                break;
            case STATUS_ARMY_ACTION:
                // 部队行动面板
                ArmyActionManage.run();
                break;
            case STATUS_TOP_LIST:
                if (TopListView.run() == 0) {
                    // Unlike the other list screens, the top list clears `BaseInput` state before
                    // returning.
                    BaseInput.clearState();
                    invokeReturn();
                }
                break;
            case STATUS_RESOURCE:
                if (Expedition.runSource() == 0) {
                    invokeReturn();
                }
                break;
            case STATUS_TECH:
                if (FiefManager.runTech() == 0) {
                    invokeReturn();
                }
                break;
            case STATUS_ROLE:
                if (RoleManager.run() == 0) {
                    invokeReturn();
                }
                break;
            case STATUS_FRESHMAN:
                // Freshman closes straight to the main menu instead of through `invokeReturn`,
                // setting status before `MainMenu.init`.
                if (Freshman.run() == 0) {
                    setStatus(STATUS_MAINMENU);
                    MainMenu.init();
                }
                break;
            case STATUS_SCENELOADING:
            	SceneLoading.run();
                break;
            case STATUS_BATTLEFIELD:
            	if(BattleField.run()==0)
            	{
            		// The selected hurdle guard id is reset to -1 before the battlefield returns.
            		BattleField.selHurdleGuardId = -1;
            		invokeReturn();
            	}		
                break;
            case STATUS_MMHelp:
                if (MMhelp.run() == 0) {
                    invokeReturn();
                }
                break;
            case STATUS_ACHIEVE:
                if (MineAchieve.run() == 0) {
                    invokeReturn();
                }
                break;
            case STATUS_SHIFTSERVER:
                // After `invokeReturn`, status is overwritten with `tempStatus` as it stands then.
                // If `invokeReturn` took its menu, role or expedition branch, that is the value it
                // just stored. For example, the role branch leaves `STATUS_NEWFIEF_MAP`, so that
                // map rather than the role screen becomes current.
                if (PersonShiftServer.run() == 0) {
                    invokeReturn();
                    setStatus(getTempStatus());
                }
                break;
            case STATUS_GAMECOPYER: {
                // Exit states: 0, 2 and 3 reinitialise and open the world; 1 opens the battlefield
                // after `BattleField.init(0, 0)`; 4 uses `invokeReturn`. Any other state leaves
                // status unchanged even though `run` returned 0.
                if (GameCopyer.run() == 0) {
                    if (GameCopyer.getCopyerExporState() == 0) {
                        World.init();
                        setStatus(STATUS_WORLD);
                    } else if (GameCopyer.getCopyerExporState() == 1) {
                        setStatus(STATUS_BATTLEFIELD);
                        BattleField.init(0, 0);
                    } else if (GameCopyer.getCopyerExporState() == 2) {
                        World.init();
                        setStatus(STATUS_WORLD);
                    } else if (GameCopyer.getCopyerExporState() == 3) {
                        World.init();
                        setStatus(STATUS_WORLD);
                    } else if (GameCopyer.getCopyerExporState() == 4) {
                        invokeReturn();
                    }
                }
            }
                break;
            case STATUS_BANYOU:
                // Same override as in the shift-server case: status ends as `tempStatus` after
                // `invokeReturn`.
                if (BanYouManage.run() == 0) {
                    invokeReturn();
                    setStatus(getTempStatus());
                }
                break;
            case STATUS_LOGINNEW:
                LoginNew.run();
                // The new login screen also polls `Login` for the other base info result, as the
                // old login case does.
                if (Login.isReqOtherBaseInfo()) {
                    Login.reqOtherBaseInfoResult();
                }
                break;
            case STATUS_FORCEGUIDE:
                ForceGuide.run();
                break;
            case STATUS_ROLE_NEW: {
                if(valneRen.gameHD.RoleManager.run() == 0){
                    invokeReturn();
                }
            }
                break;
            case STATUS_DEPOT_NEW: {
                if(DepotManage.run() == 0){
                    invokeReturn();
                }
            }
                break;
            case STATUS_MALL_NEW: {
                if(MallNew.run() == 0){
                    invokeReturn();
                }
            }
                break;
            case STATUS_GENERAL_NEW: {
            	if(GeneralManager.run() ==0){
            		invokeReturn();
            	}
            	break;
            }
                
            case STATUS_GENERAL_VISIT: {
            	if(FamosGeneralManager.run() ==0){
            		invokeReturn();
            	}
            	break;
            }
            case STATUS_TASKNEWMAIN: {
            	if(TaskMainModule.run() ==0){
            		invokeReturn();
            	}
            	break;
            }
            case STATUS_ACTIVITYNEWMAIN:{
            	if(ActivityModule.run() ==0){
            		invokeReturn();
            	}
            	break;
            }
            case STATUS_ACTIVEDEGREE:{
                if(ActiveDegree.run() ==0){
            	    invokeReturn();
                }
                break;
            }
            case STATUS_VIPMODULE:{
                // A VIP screen opened with `vipLoginFrom` 2 closes into the new mall, initialised
                // after the status change; any other origin returns through `invokeReturn`.
                if(VipModule.run() ==0){
                    if(VipModule.vipLoginFrom ==2){
                        setStatus(STATUS_MALL_NEW);
                        MallNew.init();
                    }else{
                        invokeReturn();
                    }
                }
                
                break;
            }
            case STATUS_MENU:{
                if(NewMenu.run() ==0){
                    invokeReturn();
                }
                break;
            }
            case STATUS_ARENA:{
                if(ArenaManage.run() ==0){
                    // The arena is destroyed before `invokeReturn` picks the next screen.
                    ArenaManage.destroy();
                    invokeReturn();
                }
                break;
            }
            case STATUS_SHARE:{
                // Both results 0 and 1 leave through Share.status, not through
                // tempStatus.
                int result = Share.runShareTip();
            	if (result == 0 || result == 1)
            	{
            		setStatus(Share.status);
            		UtilAPI.setIsTip(false);
            	}
            	break;
            }
            case STATUS_YABIAO:
            {
            	if(Escorts.run() == 0)
            	{
            		invokeReturn();
            	}
            	break;
            }
            case STATUS_SKILLMANAGER:
            {
            	if(SkillPanel.updateState() == 0)
            	{
            		invokeReturn();
            	}
            }
            	break;
            case STATUS_SKILLBOOKFACTOR:
            {
            	if(BookPage.update() == 0)
            	{
            		// Return type 0 switches straight to `STATUS_ROLE_NEW` without calling any
            		// init; other return types use `invokeReturn`.
            		if(BookPage.getReturnType() == 0)
            		{
            			setStatus(STATUS_ROLE_NEW);
            		}
            		else
            		{
            			invokeReturn();	
            		}
            	}
            }
            	break; 
            case STATUS_CHALLENGE:
            {
            	if(ScenarioController.processPhase() == 0)
            	{
            		invokeReturn();
            	}
            	break;
            }
            case STATUS_BATTLESIMULATOR:
            {
            	if(BattleFormationScreen.handleInput() == 0)
            	{
            		invokeReturn();
            	}
            }
            	break;  
            case STATUS_CHALLENGEREGEDIT:
            {
            	if(ChallengeRegPage.update() == 0)
            	{
            		invokeReturn();
            	}
            }
            	break;  
            case STATUS_BENEFIT: {
            	if(ChargeRewardPanel.update() == 0){
            		invokeReturn();
            	}
            	break;
            }
            case STATUS_CONSUMPTION: {
            	if(ConsumptionScreen.update() == 0){
            		invokeReturn();
            	}
            	break;
            }
            case STATUS_GGZJ:
            	if(RollerMapScreen.updateInit() == 0){
            		invokeReturn();
            	}
            break; 
            case STATUS_CAPTUREFLAG:
            	if(CaptureFlagPage.update() == 0){
            		invokeReturn();
            	}
            break;
            }
            // Platform hooks run last, and only when no guide took the tick. `runIOS`, `runFlash`
            // and `runWindowsPhone` each test their own platform first, and `runJ2me` and
            // `runAndroid` have empty bodies.
            runJ2me();//扩展方法
            runAndroid();//扩展方法
            runIOS();//扩展方法
            runFlash();
            runWindowsPhone();   
        }
        }
    }

	public static void runJ2me() {
	}

	/**
	 * Routes a closing screen back according to `tempStatus`. The world, fief map and new fief map
	 * or chat branches initialise a scene; only the fief map one also sets status here. The menu,
	 * role and expedition branches reopen their screen with a fixed next return target. Any other
	 * value falls back to the world, or to the new fief map on platform 3.
	 */
	public static void invokeReturn() {
	    int temp = tempStatus;

	    if (temp == STATUS_WORLD) {
	        SceneLoading.init(2);
	    } else if (temp == STATUS_FIEF_MAP) {
	    	FiefScene.init();
	        setStatus(STATUS_FIEF_MAP);
	    } else if (temp == STATUS_NEWFIEF_MAP || temp == STATUS_CHAT) {
	        FiefNewScene.setDestroyBuild(false);
	        FiefNewScene.init(FiefNewScene.getCurFiefId());
	    } else if (temp == STATUS_MENU) {
	        // Reopening the menu points `tempStatus` at `preMainStatus`, so closing the menu goes
	        // back to the main screen it was drawn over.
	        NewMenu.init();
	        setTempStatus(preMainStatus);
	        setStatus(STATUS_MENU);
	    } else if (temp == STATUS_ROLE_NEW) {
	        // Role and expedition screens reopen with `STATUS_NEWFIEF_MAP` as their own return
	        // target.
	        valneRen.gameHD.RoleManager.setInitIdx(0);
	        valneRen.gameHD.RoleManager.init();
	        setTempStatus(STATUS_NEWFIEF_MAP);
	        setStatus(STATUS_ROLE_NEW);
	    } else if (temp == STATUS_EXPEDITION) {
            // 远征返回
            long attackid = Expedition.getCurFiefId();
            // If the closing screen is the new fief map, its current fief replaces the
            // expedition's. An id of -1 falls back to the first fief, `Fief.getId(0)`, which is
            // also stored as `FiefManager`'s current fief before `Expedition.init`.
            if(getStatus() == STATUS_NEWFIEF_MAP){
                attackid = FiefNewScene.getCurFiefId();
            }
            
            if (attackid == -1) {
                attackid = Fief.getId(0);
                FiefManager.setCurFiefId(attackid);
            }
            
            Expedition.init(attackid);
            setTempStatus(STATUS_NEWFIEF_MAP);
            setStatus(STATUS_EXPEDITION);
	    } else if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
	        World.init();
	        setStatus(STATUS_WORLD);
	    } else {
	        FiefNewScene.init(FiefNewScene.getCurFiefId());
	        setStatus(STATUS_NEWFIEF_MAP);
	    }
    }

    /**
     * Suspends the game. Sound that is playing is paused with the system-pause state, which
     * `start` checks before resuming. The current status is saved, then `STATUS_PAUSE` is assigned
     * directly so `preMainStatus` is untouched.
     */
    public static void pause(){
        if(MusicUseList.getState() == MusicUseList.state_播放中){
            MusicUseList.pauseAllSound(MusicUseList.state_系统暂停);
        }
        pause_tempstatus = (byte)getStatus();
        status = STATUS_PAUSE;
    }
    
    /**
     * Resumes sound only if `pause` left it in the system-pause state and game setting 2 is 0,
     * then restores the saved status directly without re-initialising the screen.
     */
    public static void start() {
        if(MusicUseList.getState() == MusicUseList.state_系统暂停 && GameManager.getGameSet(2) == 0){
            MusicUseList.resumeAllSound();
        }
        status = pause_tempstatus;
    }

    public static void runAndroid() {}

    /**
     * On platform 2, queues a device token upload every two minutes until a success result
     * arrives. The first attempt comes on the first tick, since the send time starts at 0. The
     * time only moves when `PassportConn.addSendInfo` returns true, so a refused request is tried
     * again on the next tick.
     */
    public static void runIOS() {
        if (BaseExt.getCurPatForm() == 2) {
            long curTime = getCurTime();
            // 定时上报设备token
            if (!isSaveDeviceToken && curTime - tempSendSaveDiceTokenTime >= SENDSAVEDICETOKENTIME_DELAY) {
                String budleIdentifier = BaseExt.getBudleIdentifier();
                String diviceToken = BaseExt.getDiviceToken();
                // Nothing is queued while either the bundle identifier or the token is null or
                // empty.
                if (budleIdentifier != null && !budleIdentifier.equals("") && diviceToken != null
                        && !diviceToken.equals("") && PassportConn.addSendInfo(15,
                        "common/device/save.action?identifier=" + budleIdentifier + "&token=" + diviceToken)) {
                    tempSendSaveDiceTokenTime = curTime;
                }
            }
        }
    }

    /**
     * On platform 3, for in-game statuses other than the new login and scene loading screens,
     * polls the battle scene preload state and, while that returns null, the world scene's as
     * well.
     */
    public static void runFlash() {
        if( BaseExt.getCurPatForm() == 3) {    
            if (status >= STATUS_WORLD && status != STATUS_LOGINNEW && status != STATUS_SCENELOADING) {
                if (BaseExt.getResLoadState("preLoadsc/battleScene.sc") == null) {
                    BaseExt.getResLoadState("preLoadsc/worldScene.sc");
                }
            }
        }
    }

    /**
     * Sends bundle identifier, token, game code, channel number and device type 1. Before the
     * first success and outside the two-minute gap it sends whenever values are present. After a
     * success or inside the gap it resends only when saved and current tokens are both non-null
     * and differ. Example: saved A and current B sends B; current A, or no saved token, waits.
     */
    public static void runWindowsPhone() {
        if (LoginNew.isWpPlatForm()) {
            long curTime = getCurTime();
            String diviceToken = BaseExt.getDiviceToken();
            if (wpIsSaveDeviceToken || curTime - wpTempSendSaveDiceTokenTime < WP_SEND_SAVE_DICE_TOKEN_TIME_DELAY) {
                // 已上报或未到间隔时, 仅在token变化后重新上报
                if (backupWpDiviceToken == null || diviceToken == null || backupWpDiviceToken.equals(diviceToken)) {
                    return;
                }
            }
            String budleIdentifier = BaseExt.getBudleIdentifier();
            if (budleIdentifier != null && !budleIdentifier.equals("") && diviceToken != null && !diviceToken.equals("")) {
                String url = "common/device/save.action?identifier=" + budleIdentifier;
                url = url + "&token=" + diviceToken;
                url = url + "&gameCode=diwang.sanguo";
                url = url + "&channelCode=" + Properties.getChannelNum();
                // The send time and saved token change only when `PassportConn` accepts the
                // request, so a refused one is retried on a later tick.
                if (PassportConn.addSendInfo(21, url + "&deviceType=1")) {
                    wpTempSendSaveDiceTokenTime = curTime;
                    backupWpDiviceToken = diviceToken;
                }
            }
        }
    }

    /**
     * Reads the one-shot `CHANNEL_STATUS` on each in-game tick. It is cleared before any handler
     * runs, so the `API_STATUS_360` dispatch happens once per `setAPIStatus` call. The charge
     * order result check runs every tick whatever the code is.
     */
    public static void runAPIHttp() {
        byte temp = CHANNEL_STATUS;
        CHANNEL_STATUS = -1;
        WechatCharge.checkOrderResult();
        if(temp == API_STATUS_360){
        	Rx360Payment.dispatchState();
        }
    }

    /**
     * Dispatches `API_STATUS` to the matching channel handler, then resets it to -1, so a code set
     * by `setAPIStatus` is handled by the next `runAPI` call only. -1, `API_STATUS_YDJD` and
     * unknown codes reach the reset without calling any handler.
     */
    public static void runAPI() {
        byte temp = API_STATUS;
        if (temp == API_STATUS_BAIDU) {
        	BaiduAPI.run();
        } else if (temp == API_STATUS_ALIPAY) {
        	AlipayAPI.runAPI();
        } else if (temp == API_STATUS_TXDT) {
        	TencentYsdkAPI.run();
        } else if (temp == API_STATUS_PPS) {
        	PpsAPI.run();
        } else if (temp == API_STATUS_YOUXITANG) {
        	YouxitangAPI.run();
        } else if (temp == API_STATUS_PPTVY) {
        	PptvyAPI.run();
        } else if (temp == API_STATUS_XUCZB) {
        	XUCZBACCAPI.run();
        } else if (temp == API_STATUS_YIDONGMM) {
        	YidongMMAPI.run();
        } else if (temp == API_STATUS_BOYA) {
        	BoyaAPI.run();
        } else if (temp == API_STATUS_RXBAORUAN) {
        	RxBaoruanAPI.run();
        } else if (temp == API_STATUS_XIAOMI) {
        	XiaomiAPI.run();
        } else if (temp == API_STATUS_SOGOUAPI) {
        	SogouAPI.run();
        } else if (temp == API_STATUS_DUOKUAPI) {
        	DuoKuAPI.run();
        } else if (temp == API_STATUS_DJGAMEAPI) {
        	DjGameAPI.run();
        } else if(temp == API_STATUS_UNIONPAY){
        	UnionPayApi.runAPI();
        } else if(temp == API_STATUS_YDJD){
            // 无需处理
        } else if(temp == API_STATUS_LENOVOAPI){
        	LenovoAPI.run();
        } else if (temp == API_STATUS_SHAREAPI) {
        	ShareAPI.run();
        } else if (temp == API_STATUS_GOOGLE) {
            GoogleInApp.run();
        } else if (temp == API_STATUS_MOL) {
            MolCharge.requestCharge();
        } else if (temp == API_STATUS_FACEBOOK) {
        	FacebookAndroidAPI.run();
        } else if (temp == API_STATUS_GOOGLE) {
            GoogleInApp.run();
        } else if (temp == API_STATUS_ZHIHUIYUNAPI) {
            HuaweiLogin.dispatchState();
        } else if (temp == API_STATUS_ALIPAYNEW){
            AlipayNewAPI.run();
        } else if (temp == API_STATUS_DANGLEY) {
            DangleYAPI.run();
        } else if (temp == API_STATUS_VNPTEPAY) {
            VnptEpay.runAPI();
        } else if(temp == API_STATUS_WFTAPP){
    		WeiXinWFTAPI.run();
    	}
        API_STATUS = -1;
    }

    /**
     * Sends a heartbeat once `LIVE_TIME` has passed since `preLiveTime`, only at `STATUS_WORLD` or
     * above and not on the new login screen. Each send restarts the interval and adds one to
     * `liveCount`. If nothing resets the counter, the fifteenth send at about 15 × 20 s = 300 s
     * makes the next `run` tick show the timeout tip.
     */
    public static void runLivePacket() {
        long curSystemTime = getCurTime();
        if (curSystemTime - preLiveTime >= LIVE_TIME //
                && status >= STATUS_WORLD //
                && status != STATUS_LOGINNEW //
        ) {
            HeartbeatSender.send();
            flushLiveTime();
            liveCount++;
            ActiveDegree.loadActiveDegreeRMS();
        }
    }

    /**
     * Runs the country picker; a result of 0 leaves for the old or new login screen by client UI
     * level. `HttpConn.run` is called here because this status skips the shared networking in
     * `run`.
     */
    public static void runChooseCountry() {
        if (CountryPanel.updateChoose() == 0) {
            if (GameManager.getClientUiLevel() == 0) {
                setStatus(STATUS_LOGIN);
                Login.init();
            } else {
                LoginNew.init();
                setStatus(STATUS_LOGINNEW);
            }
        }
        HttpConn.run();
    }

    /**
     * 初始化选择国家界面
     */
    public static void initChooseCountry() {
        setStatus(STATUS_CHOOSE_COUNTRY);
        CountryPanel.enterCountry();
    }

    public static void drawChooseCountry() {
        UIHandler.drawBakBufImage();
        CountryPanel.drawChoose();
    }

    /**
     * Shows a country tip of the given type; an unknown type shows an empty message. The type is
     * kept so `runCountryExchangeTip` knows where to go when the tip is dismissed.
     */
    public static void initCountryExchangeTip(int type) {
        setStatus(STATUS_COUNTRY_EXCHANGE_TIP);
        countryExchangeTipType = type;
        String message = "";
        if (type == COUNTRYEXCHANGETIPTYPE_NULL) {
            message = SentenceExtraction.getSentenceByTitle(2255, "di_提示灭国", null);
        } else if (type == COUNTRYEXCHANGETIPTYPE_EXCHANGE) {
            message = SentenceExtraction.getSentenceByTitle(2256, "di_提示换国成功", null);
        } else {
            message = "";
        }
        UtilAPI.initComTip(message);
    }

    /**
     * When the common tip reports 0: NULL goes to the country picker, EXCHANGE drops role data and
     * returns to login, and any other type additionally clears images, resources and input state.
     */
    public static void runCountryExchangeTip() {
        if (UtilAPI.runComTip() == 0) {
            if (countryExchangeTipType == COUNTRYEXCHANGETIPTYPE_NULL) {
                initChooseCountry();
            } else if (countryExchangeTipType == COUNTRYEXCHANGETIPTYPE_EXCHANGE) {
                Role.destroyAllData();
                if (GameManager.getClientUiLevel() == 0) {
                    Login.init();
                    setStatus(STATUS_LOGIN);
                } else {
                    LoginNew.init();
                    setStatus(STATUS_LOGINNEW);
                }
                // Outside platform 3 the new country's info is requested and a connecting tip
                // shown. On platform 3 this happens only when the second channel id does not match
                // any of the three tested values.
                if (BaseExt.getCurPatForm() != 3
                        || !(Properties.getChannelSecondId().startsWith("tencentOpenPf") || Properties.getChannelSecondId()
                                .equals("RXDW") || Properties.getChannelSecondId().equals(
                                "GMFive"))) {
                    // 联网申请国家信息
                    CountryPanel.reqCountryInfo(Country.getId(), null, 0);
                    CountryPanel.refresh();
                    String msg = SentenceExtraction.getSentenceByTitle(591, "di_联网更换国家", null);
                    UtilAPI.initComConnectTip(msg);
                }
            } else {
                BaseRes.clearAllImg();
                BaseRes.clearRes();

                Role.destroyAllData();
                if (GameManager.getClientUiLevel() == 0) {
                    Login.init();
                    setStatus(STATUS_LOGIN);
                } else {
                    LoginNew.init();
                    setStatus(STATUS_LOGINNEW);
                }
                BaseInput.clearState();
            }
        }
        // Networking is called every tick of this status for the same reason as in
        // `runChooseCountry`.
        HttpConn.run();
    }

    public static void drawCountryExchangeTip() {
        UIHandler.drawBakBufImage();
        UtilAPI.drawComTip();
    }

    // 防沉迷所需的全局变量
    public static byte FCM_TEMPSTATUS;
    /**
     * Last anti-addiction tip text from `Player`, kept so that backing out of the input form can
     * rebuild the prompt.
     */
    public static String FCMTipStr = "";
    /**
     * Sub-state of `STATUS_FCM`, read by `runFCMLogic` and `drawFCMLogic`: Main is the first
     * prompt, success a plain confirmation, and the other states are the ID form and its follow-up
     * tips.
     */
    public static byte FCMMainstatus;
    public static final byte FCMMainstatus_Main = 1;
    public static final byte FCMMainstatus_input = 2;  // 输入认证界面
    public static final byte FCMMainstatus_Tip = 3;    // 确认类的提示
    public static final byte FCMMainstatus_success = 4;
    public static final byte FCMMainstatus_Tip_nonage = 5;  // 未成年提示
    public static final byte FCMMainstatus_Tip_onlineTime = 6;  // 游戏时间提示

    /**
     * Advances the anti-addiction sub-state. Whenever the flow ends, `status` is set directly from
     * `FCM_TEMPSTATUS`, the screen saved in `run`, and `FCM_TEMPSTATUS` becomes -1.
     */
    public static void runFCMLogic(){
        // While a common tip is active outside the Tip and Tip_nonage sub-states, any result of 0
        // or more dismisses it. Only in the success sub-state does that also restore the saved
        // status; `FCM_TEMPSTATUS` is set to -1 in either case.
        if(UtilAPI.isTip() && FCMMainstatus != FCMMainstatus_Tip && FCMMainstatus != FCMMainstatus_Tip_nonage){
            if(UtilAPI.runComTip() >= 0){
                UtilAPI.setIsTip(false);
                if(FCMMainstatus == FCMMainstatus_success){
                    status = FCM_TEMPSTATUS;
                }
                FCM_TEMPSTATUS = -1;
            }
        }
        
        // Main: with an auth already filled, result 0 restores the saved screen. With none, 0
        // opens a fresh input form with export authen 1, and 1 restores the saved screen.
        if(FCMMainstatus == FCMMainstatus_Main){
            int result = UtilAPI.runComTip();
            String tempstr = Player.getAuthState();
            if(!tempstr.equals("") && !tempstr.equals("0")) { // 有填写防沉迷
	                if(result==0){
	                    status = FCM_TEMPSTATUS;
	                    FCM_TEMPSTATUS = -1;
	                }
            } else{	// 没有填写防沉迷
	            if(result == 0){ 
	                FCMMainstatus = FCMMainstatus_input;
	                LoginNew.initFCMMain();
	                LoginNew.setExportAuthen((byte) 1);
	            } else if (result==1){
	            	 status = FCM_TEMPSTATUS;
	                 FCM_TEMPSTATUS = -1;
	            }
            }
        } else if(FCMMainstatus == FCMMainstatus_input){  // 防沉迷填写框
            // `LoginNew.runFCMMain` returns 3 to go back to the prompt, rebuilt from `FCMTipStr`
            // just as `run` builds it, and 2 to submit the form.
            int result = LoginNew.runFCMMain();
            
            if(result == 3){
                FCMMainstatus = FCMMainstatus_Main;
                String tempstr = Player.getAuthState();
                if(!tempstr.equals("") && !tempstr.equals("0")){
                    UtilAPI.initComBigTip(FCMTipStr, 1);
                    UtilAPI.setIsTip(false);
                } else {
                    UtilAPI.initComBigTipBtnSelf(FCMTipStr, new short[] {8847, 8846}, 
                            new String[] {SentenceExtraction.getSentenceByTitle(2159, "di_认证", null),
                                    SentenceExtraction.getSentenceByTitle(2090, "di_关闭", null)});
                }
            } else if (result==2){
                // Checks run in order and the first failure shows its own tip: empty name, empty
                // ID, name outside 1 to 20 characters, ID not 18 characters, then `checkIdCard`.
                if(LoginNew.inputFCMStr[0].equals("")) { //姓名空
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2435, "di_姓名为空认证", null));
                } else if(LoginNew.inputFCMStr[1].equals("")) { //身份号码空
                	UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2436, "di_身份号码认证", null));
                } else if((LoginNew.inputFCMStr[0].length() <1 || LoginNew.inputFCMStr[0].length() >20)){ // 姓名错误
            		 UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2437, "di_姓名错误认证", null));
            	} else if (LoginNew.inputFCMStr[1].length() != 18){ // 身份号码位数错误
            		 UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2438, "di_身份号码错误认证", null));
            	} else{
            		// `checkIdCard` returns -1 to send the verify request. 5 (under 18) opens the
            		// nonage warning. Any other code puts its `check_Error` text in front of the
            		// retry question in the Tip sub-state; for example, a bad check character
            		// gives 3, so the message starts with `check_Error[3]`.
            		int res = checkIdCard(LoginNew.inputFCMStr[1]);
            		if(res != -1) {
                        if(res == 5) {
                        	 short[] codes = {2570, 2547};
                        	 String[] mess = {SentenceExtraction.getSentenceByTitle(2159, "di_认证", null), SentenceExtraction.getSentenceByTitle(2090, "di_关闭", null)};
                        	 UtilAPI.initComBigTipBtnSelf(SentenceExtraction.getSentenceByTitle(2878, "di_防沉迷未成年认证提示", null), codes, mess);
    		    		     FCMMainstatus = FCMMainstatus_Tip_nonage;
                        } else {
        	            	 short[] codes = {8847, 8846};
        	                 String[] mess = {SentenceExtraction.getSentenceByTitle(2159, "di_认证", null), SentenceExtraction.getSentenceByTitle(2090, "di_关闭", null)};
        	                 String messs = SentenceExtraction.getSentenceByTitle(2439, "di_是否尝试验证", null);
        		    		 messs = check_Error[res] + messs;
        		    		 UtilAPI.initComBigTipBtnSelf(messs, codes, mess);
        		    		 FCMMainstatus = FCMMainstatus_Tip;
                        }
	        		} else {
	            		 // 验证发送
	            		 UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2440, "di_身份验证中", null));
	            		 // Sends account, name, ID and channel number while a connecting tip is
	            		 // shown; the sub-state stays input.
	            		 Login.reqFCMVerify(
	    	             LoginNew.accountnew,
	            		 LoginNew.inputFCMStr[0],LoginNew.inputFCMStr[1],null,null,                    
	    	             Properties.getChannelNum());
	            	}
            	}
            } 
        } else if(FCMMainstatus == FCMMainstatus_Tip){
            // Tip: 0 reopens a fresh form, 1 restores the saved screen.
            int FCM_Tip_Status = UtilAPI.runComTip();
            if (FCM_Tip_Status == 0){  // 重新打开防沉迷填写框
	            FCMMainstatus = FCMMainstatus_input;
	            LoginNew.initFCMMain();
	            LoginNew.setExportAuthen((byte) 1);
	        }else if (FCM_Tip_Status == 1){
	        	status = FCM_TEMPSTATUS;
                FCM_TEMPSTATUS = -1;
	        }
        } else if(FCMMainstatus == FCMMainstatus_success) {
        	if(UtilAPI.runComTip() == 0) {
        		status = FCM_TEMPSTATUS;
	            FCM_TEMPSTATUS = -1;
        	}
        }else if(FCMMainstatus == FCMMainstatus_Tip_nonage) {  // 未成年提示
        	int FCM_Tip_Status_nonage = UtilAPI.runComTip();  
        	if (FCM_Tip_Status_nonage == 0) {  // 仍然提交认证
        		// Submitting anyway sends the same verify request a valid ID would, and returns to
        		// the input sub-state without reinitialising the form.
        		FCMMainstatus = FCMMainstatus_input;
        		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2440, "di_身份验证中", null));
        		Login.reqFCMVerify(
        		LoginNew.accountnew,
        		LoginNew.inputFCMStr[0],LoginNew.inputFCMStr[1],null,null,
        		Properties.getChannelNum());
        	}else if (FCM_Tip_Status_nonage == 1){ // 重新填写
        		FCMMainstatus = FCMMainstatus_input;
        		LoginNew.initFCMMain();
                LoginNew.setExportAuthen((byte) 1);
        	}
        }else if(FCMMainstatus == FCMMainstatus_Tip_onlineTime) {  // 游戏时间提示
        	// `OnlineTimeTip.update` returns 1 to resume the saved screen and 0 to leave through
        	// `exitGame`, which also sends the exit packet.
        	int FCM_Tip_Status_onlineTime = OnlineTimeTip.update(); 
        	if (FCM_Tip_Status_onlineTime == 1) {
        		status = FCM_TEMPSTATUS;
                FCM_TEMPSTATUS = -1;
            } else if (FCM_Tip_Status_onlineTime == 0){ // 退出游戏
            	exitGame();
            }
        }
    }

    /**
     * Draws the view for each sub-state. The common tip is then drawn again on top whenever
     * `UtilAPI.isTip` is set, so a tip raised from the input form shows over it.
     */
    public static void drawFCMLogic() {
        if (FCMMainstatus == FCMMainstatus_Main) {
            UtilAPI.drawComTip();
        } else if (FCMMainstatus == FCMMainstatus_input) {
            LoginNew.drawFCMMain();
        } else if (FCMMainstatus == FCMMainstatus_Tip) {
            UtilAPI.drawComTip();
        } else if (FCMMainstatus == FCMMainstatus_success) {
            UtilAPI.drawComTip();
        } else if (FCMMainstatus == FCMMainstatus_Tip_nonage) {
        	UtilAPI.drawComTip();
        } else if (FCMMainstatus == FCMMainstatus_Tip_onlineTime) {
        	OnlineTimeTip.draw();
        }
        if (UtilAPI.isTip()) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * When the exit tip is dismissed, returns to the login screen for the client UI level. On the
     * new UI, role data is dropped and the login rebuilt unless the tip interrupted the new login
     * itself, but an anti-addiction exit always rebuilds. On the old UI, leaving from elsewhere
     * also clears images and resources, and `Login.init` runs either way.
     */
    public static void runExitTip() {
        if (UtilAPI.runComTip() == 0) {

            if (GameManager.getClientUiLevel() == 1) {
                setStatus(STATUS_LOGINNEW);
                int exitType = exitTipType;
                if (tempStatus != STATUS_LOGINNEW || exitType == EXIT_TIP_TYPE_NONAURTHFCM) {
                    Role.destroyAllData();
                    LoginNew.init();
                }
            } else {
                setStatus(STATUS_LOGIN);
                if (tempStatus != STATUS_LOGIN) {
                    BaseRes.clearAllImg();
                    BaseRes.clearRes();

                    Role.destroyAllData();
                    Login.init();
                } else {
                    Login.init();
                }
            }
        }
    }

    public static void drawExitTip() {
        UtilAPI.drawComTip();
    }

    /**
     * Opens the exit tip of the given type. `tempStatus` is saved only when not already in the
     * exit tip, so a second exit keeps the screen that was first interrupted. Types without a
     * message here, including `EXIT_TIP_TYPE_NONAURTHFCM`, show an empty tip.
     */
    public static void initExit(int type){
        if(status != STATUS_EXITTIP){
            tempStatus = status;
        }
        exitTipType = type;
        status = STATUS_EXITTIP;
        String message = "";
        if (type == EXIT_TIP_TYPE_SERVER_INITING) {
            message = SentenceExtraction.getSentenceByTitle(2209, "di_服务启动", null);
        } else if (type == EXIT_TIP_TYPE_SERVER_MAXONLINE) {
            message = SentenceExtraction.getSentenceByTitle(2210, "di_服务爆满", null);
        } else if (type == EXIT_TIP_TYPE_SERVER_SVRSTOP) {
            message = SentenceExtraction.getSentenceByTitle(2211, "di_服务关闭", null);
        } else if (type == EXIT_TIP_TYPE_NOTICE_RELOGIN) {
            message = SentenceExtraction.getSentenceByTitle(2212, "di_帐号异常", null);
        } else if (type == EXIT_TIP_TYPE_TIME_OUT) {
            message = SentenceExtraction.getSentenceByTitle(2213, "di_提示掉线", null);
        }
        UtilAPI.initComTip(message);
    }
    
    /**
     * Anti-addiction exit with a message supplied by the caller; saves `tempStatus` the same way
     * as `initExit`.
     */
    public static void initExitFCM(String message){
        if(status != STATUS_EXITTIP){
            tempStatus = status;
        }
        exitTipType = EXIT_TIP_TYPE_NONAURTHFCM;
        status = STATUS_EXITTIP;
        UtilAPI.initComTip(message);
    }
   
    /**
     * 校验身份证号码, 合法返回-1, 否则返回 check_Error 的下标
     */
    public static int checkIdCard(String idCard) {			
		// Trims first, so surrounding spaces do not count toward the 18 characters.
		idCard = idCard.trim();

		// Return codes match the `check_Error` indices: 0 bad format, 1 wrong length, 2 bad birth
		// date, 3 check character mismatch, 4 unknown area, 5 under 18.
		if (idCard == null || idCard.equals("")) {
			return 0;
		}

		if (idCard.length() != 18) {
			return 1;
		}
		// 身份证地区
		boolean isArea = false;
		// The first two digits must equal a code in the first column of `check_area`, for example
		// "11" matches the first row; anything else returns 4 before other fields are read.
		String areastr = idCard.substring(0, 2);
		for (int i = 0; i < check_area.length; i++) {
			if (areastr.equals(check_area[i][0])) {
				isArea = true;
				break;
			}
		}
		if (!isArea) {
			return 4;
		}
		// Layout after the area: positions 2-5 further region digits, 6-9 birth year, 10-11 month,
		// 12-13 day, 14-16 sequence, 17 the check character.
		String info = idCard.substring(2, 6);
		String year1 = idCard.substring(6, 10);
		String month1 = idCard.substring(10, 12);
		String day1 = idCard.substring(12, 14);
		String num1 = idCard.substring(14, 17);
		String verification = idCard.substring(17, 18);
		// Today's year, month and day come from `getCurTime`, which follows the base set by
		// `setCurTime`, through `BaseUtil.getField`.
		int curyear = BaseUtil.getField(PageMain.getCurTime(), Calendar.YEAR);
        int curmonth = BaseUtil.getField(PageMain.getCurTime(), Calendar.MONTH);
        int curmday = BaseUtil.getField(PageMain.getCurTime(), Calendar.DAY_OF_MONTH);

		BaseUtil.println("info = " + info + ",year=" + year1 + ",month="
				+ month1 + ",day=" + day1 + ",num=" + num1 + ",verification="
				+ verification);
		// Every field except the check character must pass `BaseUtil.isDigital`, and the check
		// character may also be x or X. Each failure returns 0.
		if (!BaseUtil.isDigital(info)) {
			return 0;
		}

		// 身份证月份
		if (!BaseUtil.isDigital(month1)) {
			return 0;
		}

		// 身份证日期
		if (!BaseUtil.isDigital(day1)) {
			return 0;
		}

		// 顺序码
		if (!BaseUtil.isDigital(num1)) {
			return 0;
		}

		// 校验码
		if (!BaseUtil.isDigital(verification) && !verification.equals("x") && !verification.equals("X")) {
			return 0;
		}

		if (!BaseUtil.isDigital(year1)) {
			return 0;
		} else {
			int year = BaseUtil.intValue(year1);
			int month = BaseUtil.intValue(month1);
			int day = BaseUtil.intValue(day1);
				// The birth year must lie between 1900 and the current year. In the current year,
				// a month or day after today's, compared with the values from `getField`, returns
				// 2.
				if (year >= 1900 && year <= curyear) {
					if (year == curyear) {
						if (month > curmonth) {
							return 2;
						}else if (month == curmonth) {
							if (day > curmday) {
								return 2;
							}
						}
					}
					// Day range by month: 31 for months 1, 3, 5, 7, 8, 10 and 12, 30 for 4, 6, 9
					// and 11, and for February 29 when the year is divisible by 4 (1996, say) and
					// 28 otherwise. Month 0 or above 12 returns 2.
					if (month == 1 || month == 3 || month == 5 || month == 7
							|| month == 8 || month == 10 || month == 12) {
						if (day > 31 || day < 1) {
							return 2;
						}
					} else if (month == 4 || month == 6 || month == 9
							|| month == 11) {

						if (day > 30 || day < 1) {
							return 2;
						}
					} else if (month == 2) {

						if (year % 4 == 0) {

							if (day > 29 || day < 1) {
								return 2;
							}
						} else {
							if (day > 28 || day < 1) {
								return 2;
							}
						}
					} else {
						return 2;
					}
				} else {

					return 2;
				}
			// 校验码计算
			int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
			// The weighted sum of the first 17 digits mod 11 indexes the expected check character
			// in "10X98765432". The earlier digit checks make each `charAt` minus '0' a value from
			// 0 to 9. Example: a sum of 123 gives 123 % 11 = 2, so the 18th character must be X or
			// x.
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (idCard.charAt(i) - '0') * weights[i];
			}
			if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
				return 3;
			}
			// 未成年判断
			int age = curyear - year;
			// Age is the difference in years, less one if the birthday has not come yet this year
			// by the same month and day comparison. For example, a difference of 18 with the
			// birthday still ahead gives 17 and returns 5; -1 means every check passed.
			if (month > curmonth || (month == curmonth && day > curmday)) {
				age--;
			}
			if (age < 18) {
				return 5;
			}
		}
		
		return -1;
	}

	/**
	 * Order matters here. Channel settings and device and screen type come first, then layouts,
	 * then the text resource, which every later SentenceExtraction.getSentenceByTitle relies on.
	 * The data tables load only once, guarded by readyToStart.
	 */
	public static void loading0(){
		
		Properties.loadProperties();
		// Macros type "109" selects device type 1 and anything else 0. Show type "HighFull"
		// selects client UI level 1, which the later loaders, `runChooseCountry`, `runExitTip` and
		// `ExitGame` read to pick screens.
		if (Properties.getMacrosType().equals("109"))
		 {
			BaseExt.setDeviceType(1);
		} else {
			BaseExt.setDeviceType(0);
		}
		if (Properties.getMacrosShowType().equals("HighFull"))
		{
			GameManager.setClientUiLevel((byte) 1);
		} else {
			GameManager.setClientUiLevel((byte) 0);
		}
		isResAdvanceLoad = true;
		isResAdvanceLoad = true;
		UIHandler.setClientUiLimite();
        UtilAPI.reSetUtilAPI();
        UIHandler.NewUIMainBak();
        if (Properties.getChannelNum().equals("yeyou") || Properties.getChannelSecondId().equals("RXDW")|| Properties.getChannelSecondId().equals("GMFive")) {
            Logo.isImediateLogin = -100;
        }
        GameManager.readGameSet();
        // 载入多语言包
        BaseUtil.println("多语言提取器正在初始化1111！！！");
        GameManager.loadSentenceScript();
        ConfigStore.applySound();
        // `Logo.isReadRMS` lets this block run only once while the class stays loaded;
        // `ConfigStore.applySound` runs both before the block and at its end.
        if (!Logo.isReadRMS) {
            Logo.isReadRMS = true;

            GameManager.flushScriptVersion();
            GameManager.loadAllScript();
            GameManager.loadMainInterfaceEff();
            GameManager.loadGameDat();
            GameManager.loadLastLoginDate();
            GameManager.loadIsEveryDay();
            GameManager.loadisFirstFB();
            GameManager.isFirstSetup();
            GameManager.loadActivityEff();
            ConfigStore.applySound(); 		// 加载声音信息
        }
		
	}

    /**
     * Runs each data, connection and scene tick once at load time, in much the same order as the
     * in-game tick of `run`, and stores the tip in `FCMTipStr`. The getter calls at the end
     * discard their results.
     */
    public static void loading1(){
        Player.checkVersion();  // 版本号检测
        FCMTipStr = Player.getFCMTip();
        Role.run();
        Fief.run();
        City.run();
        General.run();
        BattleField.runData();
        ArmyAction.run();
        TaskManage.runOnlineTaskTime();
        SceneLoading.runDownloadBackstage();
        Login.loading();
        MusicUseList.runMusic();
        Country.getId();
        Guide.getIsGuide();
        MineAchieve.getAchieveTipWorld();
    }

    /**
     * Initialises the screen managers; `GeneralManage` and `GameCopyer` only get a flag or index
     * reset. On client UI level 1 the current new fief id becomes -1 and the new login backgrounds
     * and UI are loaded.
     */
    public static void loading2(){
        World.loading();
        CityManager.init();
        CountryPanel.init();
        GeneralManage.isNeedReq = true;
        RoleManager.init();
        Chat.init();
        FiefManager.init();
        FriendManage.init();
        GameCopyer.selectIdx = 0;
        MessageManage.init();
        TaskManage.loading();
        if(GameManager.CLIENT_UI_LEVLE == 1){
        	FiefNewScene.setCurFiefId(-1);
            LoginNew.loadedLoginBacRes1();
            LoginNew.loadedLoginBacRes2();
            LoginNew.loadingUI();
        }
    }
    
    /**
     * On UI level 1 with preloading on and outside platform 3, builds the new fief map for fief
     * -1, runs and draws its layers at screen size, and destroys its map sprites again. Status is
     * forced to `STATUS_LOGO` before and after, so the logo screen stays current through the scene
     * calls. New-hand guide resources load here when `needGotoGuide` says so.
     */
    public static void loading3(){
        if(GameManager.CLIENT_UI_LEVLE == 1 && isResAdvanceLoad && BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3){
            FiefNewScene.init(-1L);
            setStatus(STATUS_LOGO);
            if(NewHandGuide.needGotoGuide()){
            	NewHandGuide.initResource();
            	NewHandGuide.loadRes();
            }
            BaseRes.newMap("newfiefmap", 5150, 0, 0);
            FiefNewScene.initScene();
            BaseRes.resetLayer("newfiefmap");
            FiefNewScene.checkMapSprite(true);
            BaseRes.runActLayer("newfiefmap");
            BaseRes.drawMap("newfiefmap");
            BaseRes.drawActLayer("newfiefmap", UIHandler.SCREEN_W, UIHandler.SCREEN_H);
            FiefNewScene.destroyMapSpirite();
            setStatus(STATUS_LOGO);
        }
    }

    /**
     * Creates, runs and draws the new fief building sprites once. Four get fixed resource ids
     * under names 10 to 13, then indices 0 to 9 come from `TARGETBUILD_SPIRITE_RES`.
     * `FiefNewScene.destroyBuild(false)` follows, and status returns to `STATUS_LOGO`.
     */
    public static void loading4(){
        if(GameManager.CLIENT_UI_LEVLE == 1 && isResAdvanceLoad){
            BaseRes.newSprite("newfief_build10", 5110, 0, 0, true);
            BaseRes.runSprite("newfief_build10");
            BaseRes.drawSprite("newfief_build10", 0);
            BaseRes.newSprite("newfief_build11", 5105, 0, 0, true);
            BaseRes.runSprite("newfief_build11");
            BaseRes.drawSprite("newfief_build11", 0);
            BaseRes.newSprite("newfief_build12", 5104, 0, 0, true);
            BaseRes.runSprite("newfief_build12");
            BaseRes.drawSprite("newfief_build12", 0);
            BaseRes.newSprite("newfief_build13", 5108, 0, 0, true);
            BaseRes.runSprite("newfief_build13");
            BaseRes.drawSprite("newfief_build13", 0);
            // Only indices 0 to 9 create sprites, so TARGETBUILD_SPIRITE_RES must hold at least 10
            // entries.
            for (int i = 0; i < 23; i++) {
                if (i < 10 && i < 10) {
                    String name = "newfief_build" + i;
                    short resId = FiefNewScene.TARGETBUILD_SPIRITE_RES[i];
                    BaseRes.newSprite(name, resId, 0, 0, true);
                    BaseRes.playSprite(name, 0, -1);
                    BaseRes.setSpriteInfo(name, resId);
                    BaseRes.drawSprite(name, 0);
                }
            }
            FiefNewScene.destroyBuild(false);
            setStatus(STATUS_LOGO);
        }
    }

    /**
     * Loads `FrontUI` resources under the same conditions as `loading3`.
     */
    public static void loading5(){
        if(GameManager.CLIENT_UI_LEVLE == 1 && isResAdvanceLoad && BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3){
            FrontUI.loadRes();
        }
    }
    
    /**
     * Once per new day or role change, requests the country subsidy and clears
     * `GameManager.isEnterRole`, but only once `Country.dutys` is set. Year, month and day are
     * compared separately: a stored month 5 day 31 against month 6 day 1 fires because the month
     * is greater. Always returns false.
     */
    public static boolean isEveryDayShow() {
        long curSystemTime = BaseUtil.getCurTime();
        int year = BaseUtil.getField(curSystemTime, Calendar.YEAR);
        int month = BaseUtil.getField(curSystemTime, Calendar.MONTH);
        int day = BaseUtil.getField(curSystemTime, Calendar.DAY_OF_MONTH);
        if ((GameManager.rmsYear < year || GameManager.rmsMonth < month || GameManager.rmsDay < day
                || GameManager.roleId != Role.getId() )
                &&  Country.dutys != null) {
            GameManager.roleId = Role.getId();
            GameManager.rmsMonth = month;
            GameManager.rmsDay = day;
            GameManager.rmsYear = year;
            valneRen.gameHD.RoleManager.reqCountryGetSubsidy(0);
            GameManager.isEnterRole = false;
        }
        return false;
    }
    
    public static void flushLiveTime() {
        preLiveTime = getCurTime();
    }

    public static void resetLiveCount() {
        liveCount = 0;
    }
    
    public static int getStatus() {
        return status;
    }

    public static int getTempStatus() {
        return tempStatus;
    }

    /**
     * Narrows to byte and records `STATUS_NEWFIEF_MAP`, `STATUS_WORLD` and `STATUS_BATTLE` in
     * `preMainStatus`; every other code leaves `preMainStatus` as it was.
     */
    public static void setStatus(int status) {
        PageMain.status = (byte) status;
        if(PageMain.status == STATUS_NEWFIEF_MAP || PageMain.status == STATUS_WORLD
        		|| PageMain.status == STATUS_BATTLE){
        	PageMain.preMainStatus = PageMain.status;
        }
    }

    /**
     * `tempSave` false sets the status without touching `preMainStatus`; true behaves like
     * `setStatus(int)`.
     */
    public static void setStatus(int status, boolean tempSave) {
        if (tempSave) {
            setStatus(status);
        } else {
            PageMain.status = (byte) status;
        }
    }

    public static void setTempStatus(int tempStatus){
    	PageMain.tempStatus = tempStatus;
    }

    /**
     * Sets both one-shot codes, so `runAPIHttp` and `runAPI` each act on the value once.
     */
    public static void setAPIStatus(int apiStatus) {
        CHANNEL_STATUS = API_STATUS = (byte) apiStatus;
    }

    /**
     * 设备token上报结果回调
     */
    public static void reqSaveDeciveTokenResult(String result){
        // Only the exact string "1" marks success; null or anything else keeps `runIOS` retrying
        // every two minutes.
        if(result != null && result.equals("1")){
            isSaveDeviceToken = true;
        }
    }

    /**
     * The same rule for the upload in `runWindowsPhone`; success there does not stop resending a
     * changed token.
     */
    public static void wpReqSaveDeciveTokenResult(String result){
        if(result != null && result.equals("1")){
            wpIsSaveDeviceToken = true;
        }
    }
    
    /**
     * Returns the last base given to `setCurTime` plus the local milliseconds since then; the
     * first call before any base seeds it from local time. Example: `setCurTime(10000)` at local
     * time 500, then a call at local 800, returns 10300.
     */
    public static long getCurTime() {
        if(curTime == 0){
            setCurTime(BaseUtil.getCurTime());
        }
        return curTime + (BaseUtil.getCurTime() - tempSystemTime); 
    }
    
    /**
     * Zero and negative times are ignored, keeping the previous base and its local reference.
     */
    public static void setCurTime(long time) {
        if(time > 0){
            curTime = time;
            tempSystemTime = BaseUtil.getCurTime();
        }
    }

    /**
     * Mode 1 swaps the names and icons at indices 3, 9 and 10 of the world lists and at 1 to 3 of
     * the login lists. Any other mode restores them from SentenceExtraction.
     * World.SYSTEM_COUNTRY_ICON must hold at least 11 entries, and the two LoginNew arrays at least
     * 4.
     */
    public static void pingshenSet(int modeCode) {
        pingshenModeCode = modeCode;
        // The flag name list is filled from `SentenceExtraction` on first use. All the arrays
        // below are then edited in place, so every holder of them sees the change.
        if (World.SYSTEM_COUNTRY_FLAG == null) {
            World.SYSTEM_COUNTRY_FLAG = new String[] {SentenceExtraction.getSentenceByTitle(1956, "di_国胡", null), SentenceExtraction.getSentenceByTitle(1957, "di_国陈", null),
                    SentenceExtraction.getSentenceByTitle(1958, "di_国汉", null), SentenceExtraction.getSentenceByTitle(1959, "di_国吴", null),
                    SentenceExtraction.getSentenceByTitle(1960, "di_国晋", null), SentenceExtraction.getSentenceByTitle(1949, "di_国鲁", null),
                    SentenceExtraction.getSentenceByTitle(2074, "di_国楚", null), SentenceExtraction.getSentenceByTitle(1961, "di_国蛮", null),
                    SentenceExtraction.getSentenceByTitle(1962, "di_国羌", null), SentenceExtraction.getSentenceByTitle(1963, "di_国蜀", null),
                    SentenceExtraction.getSentenceByTitle(1964, "di_国魏", null), SentenceExtraction.getSentenceByTitle(1965, "di_国秦", null),
                    SentenceExtraction.getSentenceByTitle(1966, "di_国燕", null), SentenceExtraction.getSentenceByTitle(1967, "di_国赵", null)};
        }
        // The three names are looked up on every call so that the else branch can write them back.
        String wu = SentenceExtraction.getSentenceByTitle(1959, "di_国吴", null);
        String shu = SentenceExtraction.getSentenceByTitle(1963, "di_国蜀", null);
        String wei = SentenceExtraction.getSentenceByTitle(1964, "di_国魏", null);
        if (pingshenModeCode == 1) {
            String[] names = World.SYSTEM_COUNTRY_FLAG;
            names[3] = "江";
            names[9] = "季";
            names[10] = "曹";
            short[] icons = World.SYSTEM_COUNTRY_ICON;
            icons[3] = 13151;
            icons[9] = 13148;
            icons[10] = 13145;
            World.SYSTEM_COUNTRY_FLAG_RESID = 13144;
            String[] loginNames = LoginNew.LableTabCountry;
            loginNames[1] = "曹";
            loginNames[2] = "季";
            loginNames[3] = "江";
            short[][] loginIcons = LoginNew.LableTabId;
            loginIcons[1] = new short[] {13146, 13147};
            loginIcons[2] = new short[] {13149, 13150};
            loginIcons[3] = new short[] {13152, 13153};
        } else {
            String[] names = World.SYSTEM_COUNTRY_FLAG;
            names[3] = wu;
            names[9] = shu;
            names[10] = wei;
            short[] icons = World.SYSTEM_COUNTRY_ICON;
            icons[3] = 46;
            icons[9] = 52;
            icons[10] = 53;
            World.SYSTEM_COUNTRY_FLAG_RESID = 1925;
            String[] loginNames = LoginNew.LableTabCountry;
            loginNames[1] = wei;
            loginNames[2] = shu;
            loginNames[3] = wu;
            short[][] loginIcons = LoginNew.LableTabId;
            loginIcons[1] = new short[] {8519, 8521};
            loginIcons[2] = new short[] {8517, 8518};
            loginIcons[3] = new short[] {8520, 8522};
        }
    }

    /**
     * Leaves the game with the exit packet sent.
     */
    public static void exitGame(){
    	ExitGame(true);
    }
    
    /**
     * Drops images, role, country and army action data, and optionally queues a packet with an
     * empty body. It then returns to the login screen for the client UI level; the new UI clears
     * `annoice_title` before `LoginNew.init`.
     */
    public static void ExitGame(boolean isSend){
        BaseRes.clearAllImg();
        Role.destroyAllData();
        Country.destroy();
        ArmyActionManage.destroy();
        if(isSend){
            PacketBuffer.addSendPacket((short)0x1025, new byte[0]);
        }
        // 免登陆时返回公告界面
        if(GameManager.getClientUiLevel() == 1){
            LoginNew.annoice_title = null;
            LoginNew.init();
            setStatus(STATUS_LOGINNEW);
        }else{
            setStatus(STATUS_LOGIN);
            Login.init();
        }
    }
    
    /**
     * Always goes to the old login screen, whatever the client UI level. Images, resources and
     * role data are cleared only when `tempStatus` was not already `STATUS_LOGIN`.
     */
    public static void ExitFCM(){
        setStatus(STATUS_LOGIN);
        // 退回登录界面
        if(tempStatus != STATUS_LOGIN){
            BaseRes.clearAllImg();
            BaseRes.clearRes();    
            Role.destroyAllData();
            Login.init();
        }else{
            Login.init();
        }
    }
    
    /**
     * Closes an overlay back to the main screen in `preMainStatus`. The new fief map re-enters the
     * current fief with `World.enterFief(-1, ...)`. The world restores its force map or reloads
     * through `SceneLoading.init(2)`. After a battle, the new fief map is entered with
     * `World.enterFief(0, ...)` unless status is still `STATUS_BATTLE`.
     */
    public static void CloseReturn(){
        if(preMainStatus == STATUS_NEWFIEF_MAP){
            FiefNewScene.setDestroyBuild(false);
            World.enterFief(-1, FiefNewScene.getCurFiefId());
        } else if(preMainStatus == STATUS_WORLD){
            // In force map mode, closing from `STATUS_MENU` reinitialises the force map for the
            // player's country and switches to the world. From any other screen, only the force
            // map is rebuilt and `FORCE_STATUS` set to 1, with status unchanged.
            if(World.status == World.STATUS_FORCEMAP) {
                if(status == STATUS_MENU){
                    World.initForce(Country.getId());
                    World.status = World.STATUS_FORCEMAP;
                    setStatus(STATUS_WORLD);
                }else{
                    World.initForceMap();
                    World.FORCE_STATUS = 1;
                }
            }else{
                SceneLoading.init(2);
            }
        } else if(preMainStatus == STATUS_BATTLE){
            if(status != STATUS_BATTLE){
                setStatus(STATUS_NEWFIEF_MAP);
                FiefNewScene.setDestroyBuild(false);
                World.enterFief(0, FiefNewScene.getCurFiefId());
            }
        }
    }
    
    /**
     * Rebuilds layouts after a config change, then reroutes like invokeReturn, but without its
     * final world or city fallback. FrontUI.init runs on every path.
     */
    public static void onChangeConfigInvokeReturn() {
    	UtilAPI.reSetUtilAPI();
    	valneRen.gameHD.UtilAPI.destroyCloseButton();
        UIHandler.setClientUiLimite();
        if(UtilAPI.isTip()){
        	UtilAPI.setIsTip(false);
        }
        // On the new login screen only the login UI is rebuilt. For a channel number with the
        // tested prefix whose account reports logged in, `launchLogin` then runs again.
        if(getStatus() == STATUS_LOGINNEW){
            LoginNew.intCommonVar();
            LoginNew.init();
            if(Properties.getChannelNum().startsWith("harmony") && HarmonyAccount.isLoggedIn()){
                HarmonyAccount.launchLogin();
            }
        }else{
            int temp = tempStatus;
            if (temp == STATUS_WORLD) {
                SceneLoading.init(2);
            } else if (temp == STATUS_FIEF_MAP) {
                FiefScene.init();
                setStatus(STATUS_FIEF_MAP);
            } else if (temp == STATUS_NEWFIEF_MAP || temp == STATUS_CHAT) {
                FiefNewScene.setDestroyBuild(false);
                FiefNewScene.init(FiefNewScene.getCurFiefId());
            } else if (temp == STATUS_MENU) {
                NewMenu.init();
                setTempStatus(preMainStatus);
                setStatus(STATUS_MENU);
            } else if (temp == STATUS_ROLE_NEW) {
                valneRen.gameHD.RoleManager.setInitIdx(0);
                valneRen.gameHD.RoleManager.init();
                setTempStatus(STATUS_NEWFIEF_MAP);
                setStatus(STATUS_ROLE_NEW);
            } else if (temp == STATUS_EXPEDITION) {
                long attackid = Expedition.getCurFiefId();
                if (getStatus() == STATUS_NEWFIEF_MAP) {
                    attackid = FiefNewScene.getCurFiefId();
                }
                if (attackid == -1) {
                    attackid = Fief.getId(0);
                    FiefManager.setCurFiefId(attackid);
                }
                Expedition.init(attackid);
                setTempStatus(STATUS_NEWFIEF_MAP);
                setStatus(STATUS_EXPEDITION);
            } else if (status == STATUS_BATTLE) {
                SceneLoading.init(2);
            }
        }
	    FrontUI.init();
	}
}
