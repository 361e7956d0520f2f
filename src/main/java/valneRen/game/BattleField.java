/*
 * Drives a battle hub screen with four entries: a chapter copy, a hurdle challenge flow
 * ("clearance"), a city grab flow ("Indiana") and a closed entry. The class keeps all its state in
 * static fields. init* methods build layouts, commands and lists; draw* methods render whatever
 * the status bytes select; run* methods handle one frame of input and return codes that their
 * parent maps to the next status. req* methods queue packets through PacketBuffer, and the
 * matching *Result/resp* methods parse BaseIO replies, fill the parallel arrays and switch status.
 * Nested status bytes (status, ClearanceStatus, PointContinuStatus, ContinuPointStatus,
 * UseUpStatus, InDianaStatus, IndianaOpenStatus) are read by both draw and run, so the matching
 * init must set up a screen's rectangles before that status is drawn. runData counts timers down
 * and raises update flags, which the run methods consume and answer by requesting fresh data.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import scriptAPI.baseAPI.BaseRes;
import valneRen.game.comUI.ItemList;
import valneRen.data.ResIdMapping;
import valneRen.game.comUI.LablePanel;
import scriptAPI.baseAPI.BaseInput;
import valneRen.gameHD.comUI.Command;
import valneRen.data.Player;
import valneRen.PageMain;
import valneRen.data.Role;
import valneRen.data.Country;

/**
 * 文 件 名: BattleField.java
 * 功能说明: 战场
 */
public class BattleField {
	/**
	 * Width and height of the scrolling box used by the battle process and point screens. BOX_W
	 * starts from the common second-UI width; initMain later sets it to RightBlockWidth and
	 * initBattleProcess to ComSecondUI_W - 10. BOX1_H is only assigned by initBattleProcess.
	 */
	static int BOX_W = UtilAPI.ComSecondUI_W - 15, BOX1_H;
    static int BOX_H;
    /**
     * Rectangle {x, y, w, h} of the continue button on the read-result screen, filled by
     * initClearanceRead and hit-tested by runClearanceRead.
     */
    static int[] BattleContinu;
    /**
     * Export mode passed to init; a value other than 1 turns on second-UI alpha, and draw paints
     * the background buffer for modes 0 and 1.
     */
    static int BattleExport;
    /**
     * Focus flag on the battle info screen: 0 means the generals list has focus, 1 means the
     * command row does. It is also compared against the command index when drawing the list
     * selection frame.
     */
    static int BattleInfo_idx;
    /**
     * Focus flag on the read-result screen: 1 gives the scrolling info panel the keys, 0 gives
     * them to the three buttons selected by BattleResult_idx.
     */
    static int BattleMain_idx;
    static int[] BattleProcess;
    /**
     * Text shown on the read-result screen, built by initClearanceRead from title, adword and
     * roleInfo.
     */
    static String BattleResultDec;
    static int[] BattleResultRead;
    /**
     * Selected button on the read-result screen: 0 read/return, 1 battle process, 2 continue.
     * runClearanceRead returns this value when the button is confirmed.
     */
    static int BattleResult_idx;
    /**
     * Re-entry request checked by reqHurdleInfoResult: 1 re-enters clearance, 2 and 3 do the same
     * and then open another scene. It is reset to 0 through setBattling once used.
     */
    static int BattlingEnter;
    static int ChallgeStart_idx;
    static int[] CheckLastResulButton;
	// 当前选关选中
	static int ChooseBigLevel_sel;
    /**
     * Index of the chosen city in the grab_* and gene_* arrays, copied from the city list
     * selection in runInDianaMain.
     */
    static int ChooseCityindiana_sel;
    /**
     * Level count for which the level command grid was last built. runContinuPointStart rebuilds
     * the grid whenever this differs from LevleLength; setting it to 0 forces a rebuild.
     */
    static int ChooseFlag;
	//连点参数
	static int ChooseLevle_idx;		//关卡选择选项
    /**
     * Guard tile index picked on the challenge-start screen, compared with the current guard
     * position in runClearance.
     */
    static int ChooseNoRead_sel;
    static int[] ChooseRestartButton;
    /**
     * Guard index within the chosen level, used to pick the guard name for the kill-guard title
     * and the expedition.
     */
    static int ChooseSmall_sel;
    static int Choose_idx;
    /**
     * City count recorded when the city list was last requested. runInDianaMain requests the list
     * only while grab_name is null and this is 0.
     */
    static int CityFlag;
    static int CityLength;
    static short[] Citypos;
    /**
     * Re-entry flag written by setCleanTimeStatus; reqHurdleInfoResult re-enters clearance when it
     * is 1 or 2 and clears it.
     */
    static int CleanTime;
    static int CleanTimeStatus;
    /** 参数 */	
	static int ClearanceResultStatus;  //查看关卡的全局变量，根据其为2或其他值来决定后续界面
    /**
     * Sub-status of the clearance flow, one of statusRead, statusChallge, statusPoint or
     * statusBattleProcess (2, 4, 6, 8).
     */
    static byte ClearanceStatus;
    /**
     * Mode of the shared list screen: 0 lists one row per day in today's results, 1 lists the
     * guards of the chosen day under a level header.
     */
    static int CommonListStatus;
    static int CommonList_idx;
    static int[] ContinuButton_return;
    /**
     * Screen inside the continuous-point flow; the ContinuPoint* constants 1 to 27 name its values
     * and drawContinuPoint/runContinuPoint dispatch on it.
     */
    static byte ContinuPointStatus;
    public static int GoldNeed;
    static int GuardStatus;
    /**
     * Screen inside the city grab flow, one of the InDianaStatus* constants.
     */
    static byte InDianaStatus;
    /**
     * Screen inside the opened city view, one of the Indina* constants; RespInDianaDrenation may
     * set it from preaskid.
     */
    static byte IndianaOpenStatus;
	/** 开启新的杀怪信息显示框 */
	static boolean IsShowkillmsg;
    static int ItemList_Main;
    static int KillGuard_idx;
	/** 上次战报按钮位置 */
	static int[] LastResultButton;
    static String LastResultStr;
	/** 上次战报界面选中项 */
	static int LastResult_idx;
    /**
     * Number of hurdle levels from the last levels reply; compared with ChooseFlag to decide when
     * to rebuild the level grid.
     */
    static int LevleLength;
    static int[] NoOpenButton_return;
    /**
     * Number of general rows on the current page of the city detail screen.
     */
    static int NoOpenLength;
	//****无法开通提示、查看
	static int NoOpen_idx;
    static short[] NoOpenpos;
    static int[] NoUseUpButtonDrenation;
    static int[] NoUseUpButton_return;
	//-----------更新连点界面--已开始
	static int PointTitle_panel, PointTodayButton[], PointNowButton[], NoUseUp_idx;
    static int[] PageIdx;
    static int PoBattle_idx;
    static int[] PoBattlingButton_return;
    static int PoBattlingLength;
    static int PoBattling_sel;
    static short[] PoBattlingpos;
    /**
     * Mode used when a guard tile is chosen in point battling: 0 enters the fight, 1 goes through
     * GuardStatus.
     */
    static int PointBattling;
    /**
     * Screen inside point battling: PointBattlingOpenPoint shows the guard tiles, PointKillGuard
     * shows the guard's generals.
     */
    static byte PointBattlingStatus;
    static int[] PointButtonDrenation;
    /**
     * Challenge progress from the hurdle info reply: 0 when no hurdle is chosen, 1 when on
     * cooldown, 2 when a hurdle is chosen. Several draw and run methods compare it together with
     * hurdleTime.
     */
    static int PointContinuCount;
    /**
     * Top mode of the point flow: 0 use-up screens, 1 continuous-point screens, 2 point battling.
     */
    static int PointContinuStatus;
    static int PointContinu_idx;
    static int[] PointContinubutton_return;
    static int ReChooseStatus;
	static int RightBlockWidth;
    static short[] SecondContPos;
    static int SmallLevleLength;
    /**
     * Copy of the initCommonList index; 0 makes runCommonList mirror the list selection into
     * Todayidx_sel.
     */
    static int TodayIdx_Status;
    static int TodayScoreSecond_sel;
    static int TodayScore_sel;
    static int TodayStatus;
    static int[] Todaybutton_return;
	// 出征信息
	static int Todayidx_sel;
    /**
     * Screen inside the use-up flow, one of the UseUpStatus* constants.
     */
    static byte UseUpStatus;
    /*------------------------------今日明日关卡信息-----------------------------------------------*/
    public static String adword;
    static boolean asktype;
    static int[] attackButton;
	// --------main------------
	static int[] bFontColor;
    static int battlePro_mainidx;
	/** 主面板背景位置 */
	static short[] boxbakpos;
    static int[] buttonChallge_return;
    static int[] button_PointContinDreanation;
    static int[] button_TodayScore;
    static int[] changeButton;
    /**
     * True while a page request from the detail screen is in flight; it blocks paging and shows
     * the hourglass until respGrabCityDetailResult clears it.
     */
    static boolean data;
    public static int detail_GuardID;
	/** 守城部将姓名 */
	public static String detail_GuardName;
    public static int[] detail_geneHead;
    public static int[] detail_geneLevls;
    public static String[] detail_geneNames;
    public static String detail_hurdleName;
    static int detail_idx;
    public static String[] detail_soldierName;
    public static int[] detail_soldierNum;
    static int detatilLength;
    static int drenation_panel;
    static String dretination;
	/*************Data**************/

	public static long fightId;
    /**
     * Per-city paging {current page, total pages} for the general list, indexed like grab_id.
     */
    public static short[][] gene_Page;
    /** 头像索引 */
    public static int[][] gene_head;
    public static int[][] gene_level;
    /** 名称 */
    public static String[][] gene_name;
    public static String[][] gene_soldName;
    public static long[][] gene_soldierNm;
    /**
     * The grab_* arrays are parallel, one slot per city in the order of the city list reply;
     * getGrabIdx maps a city id to that slot.
     */
    static short[] grab_aimid;
    public static long grab_attAmount;
    public static long grab_defAmount;
    static byte[] grab_icon_idx;
    static long[] grab_id;
    static byte[][] grab_lvLimit;
    public static String grab_maxCountry;
    public static String grab_maxPerson;
    static String[] grab_name;
    public static int grab_remainDef;
    /**
     * Milliseconds left on each city's timer, increased by 7000 on receipt and counted down by
     * runData, which marks the city for update when it reaches 0.
     */
    static long[] grab_remainTime;
    static byte[] grab_state;
    static long[] grab_wall;
    /**
     * Guard ids per hurdle level, indexed [level][guard]; getGuardIdx searches it to locate the
     * current guard.
     */
    public static short[][] hurdleGuardsIds;
	/** 章节--小关名字 */

	public static String[][] hurdleGuardsNames;
    /**
     * Hurdle id per level, matched against selHurdId by getHurdleIdx.
     */
    public static long[] hurdleId;
    public static byte hurdleLeftTime;
    /**
     * Per-level byte that runContinuPoint sends as the hurdle id in reqHurdleSelect.
     */
    public static byte[] hurdleLevels;
	/** 章节--大关名 */
	//------------关卡选择区域
	public static String[] hurdleNames;
    public static byte hurdleTime;
    static int[] indianaButton_LastResult;
    static int[] indianaButton_drenation;
    static int[] indianaButton_return;
	/****************************夺金数据协议*************************************/
	static int indiana_idx;
    static boolean isBattle;
    static boolean isBattleRead;
    public static boolean isCanJoin;
    static boolean isClick;
    static boolean isDrawAlph;
    static boolean isGoldEnough;
    /**
     * Per-city flags set when a timer runs out and consumed by the isGrabStateUpdate methods.
     */
    public static boolean[] isGrabUpdate;
    static boolean isOpen;
    static boolean isShowHours;
    static int[] killButton_return;
    public static long mailId;
    static int mainButton_retrun;
	/**
	 * 闯关状态
	 */
	static byte mainStatus;
    static int mainTabIdx;
    static int mainidx;
	/** 主面板位置信息 */
	static short[] mainpos;
    static String[] newkillmsgsStrings;
    static int page;
    static int[] pageDown;
    static int[] pageUp;
/*----------------------------今日成绩-----------------------*/
	static short[] pos;
    static byte preaskid;
    /*------------------------------今日明日关卡信息-----------------------------------------------*/
    public static String roleInfo;
    public static long selHurdId;
    public static byte selHurdLevel;
	/** 当前选中的关卡名称 */
	public static String selHurdName;
    static int[] startButton_return;
	/** 状态 */
    public static byte status;      //战场状态
    static int strHeight;
    /*------------------------------今日明日关卡信息-----------------------------------------------*/
    public static String title;
	/** 标题栏区域高度 */
	static int title_panel;
    static int todayScoreLength;
    public static String[][] today_adword;
    public static String[][] today_guard;
    public static String[][] today_levelname;
    public static long[][] today_mailId;
    public static String[][] today_resutl;
    public static String[][][] today_roleInfo;
    /*---------------------------------时段公用-----------------------------------------------*/
    public static int today_sel;
    public static String[][] today_title;

    /**
     * Top-level screen values for status use odd numbers, while the clearance sub-statuses below
     * use even ones.
     */
    public static byte statusMain = 1;
	// status
	public static byte statusClearance = 3;
    public static byte statusIndiana = 5;
    public static byte MainStatusDrenation = 7;

    static int SCREEN_W = BaseUtil.getScreenW();
    static int SCREEN_H = BaseUtil.getScreenH();
	/** 字体行高 */
	static int FontH=BasePaint.getFontHeight();
    /**
     * Gap scales with the screen against a 240x320 base; a 480-pixel-wide screen gives GAP_X = 10
     * and BW = 60 until init replaces BW with a measured button width.
     */
    static int GAP_X = BattleField.SCREEN_W * 5 / 240;
    static int GAP_Y = BattleField.SCREEN_H * 5 / 320;
    static int BW = BattleField.GAP_X * 2 + 40;
    static int BW2 = BattleField.GAP_X * 2 + 60;
    static int BH = UtilAPI.getButtonHeight(8);
	static int colorWhite = 0;

	/** 挑战状态 */
	static byte statusMain_Battling = 7;
	/** 超出最大挑战次数 */
	static byte statusMain_BattleMax = 5;
	/** 下次挑战时间冷却 */
	static byte statusMain_BattleNextTime = 3;
	/** 关卡开启(未开启的关卡) */
	static byte statusMain_ClearanceOpen = 1;

    /**
     * Name of the command group and item list that make up the four-entry main list.
     */
    static String mainItemList = "mainitemlist";
	static String statusDrenationStr = SentenceExtraction.getSentenceByTitle(67,
			"di_说明无损闯关", null);
    static byte statusRead = 2;
    static byte statusChallge = 4;
    static byte statusPoint = 6;
    static byte statusBattleProcess = 8;
    static boolean IsFromFight = false;
    static String Infopanel_BattleResult = "Infopanel_BattleResult";
    static String ChallgeStart = "challgestart";

    /**
     * Screens of the use-up flow, walked by runUseUp: main, today's score, description, per-day
     * check, battle info, battle process.
     */
    static byte UseUpStatusMain = 1;
    static byte UseUpStatusTodayScore = 3;
    static byte UseUpStatusDrenation = 5;
    static byte UseUpStatusCheckChallge = 7;
    static byte UseUpStatusBattleInfo = 9;
    static byte UseUpStatusBattleProcess = 11;

    static String TodayScoreList = "TodayScoreList";
    static String CommonList = "commonlist";
    static String Infopanel_ProintDrenation = "Infopanel_ProintDrenation";
	static String PointDrenation = SentenceExtraction.getSentenceByTitle(101,
			"di_说明闯关规则", null);

	// point
	static byte PointBattlingOpenPoint = 2;
    static byte PointBattlingEnterBattle = 3;
    static byte PointBattlingExpetion = 4;
    static byte PointKillGuard = 6;

	// 积分战主界面
	static String PoBattleList = "pobattlelist";
    static String KillList = "killlist";

	/**
	 * Screens of the continuous-point flow walked by runContinuPoint; the values are odd so none
	 * of them equals a clearance sub-status.
	 */
	static byte ContinuPointNoStart = 1;
    static byte ContinuPointNoUseUp = 3;
    static byte ContinuPointBattling = 5;
    static byte ContinuPointDrenation = 7;
    static byte ContinuPointTodayScore = 9;
    static byte ContinuPointKillGuard = 11;
    static byte ContinuPointScoreResult = 13;
    static byte ContinuPointSureBuy = 15;
    static byte ContinuPointChooseLevel = 17;
    static byte ContinuPointChooseExpel = 19;
    static byte ContinuPointBattleInfo = 21;
    static byte ContinuPointBattleProcess = 23;
    static byte ContinuPointUseGoldBuy = 25;
    static byte ContinuPointGoldNotNeed = 27;

	// -------PointContinu--------
	static String ChooseLevleList = "chooselevlelist";
    static String choosepointlist = "choosepointlist";
	static String startPointDrenation = SentenceExtraction.getSentenceByTitle(110, "di_闯关注意", null);
    static String BattleInfoList = "battleinfolist";

	/**  构造第一層夺金界面(城池层)  */
	static byte InDianaStatusMain = 1;
	/***
	 * 构造第二层界面夺金准备界面
	 */
	static byte InDianaStatusNoOpen = 3;
    static byte InDianaStatusOpen = 5;
    static byte InDianaStatusDrenation = 7;
    static byte InDianaStatusLastResult = 9;

    static String InDianaDrenation = "";
    static String[] LastIndianaResult = new String[5];
    static String InDianaList = "indianalist";
	/**
	 * Icon ids indexed by grab_icon_idx (0 to 4); each is passed through ResIdMapping before
	 * drawing.
	 */
	static final short typeicons[] = new short[]{68, 67, 63, 56, 60};
    static String TitleString = "";
    static String NoOpenList = "noopenlist";
	/** 战报 */
	static String LastReport = "";

    static byte IndinaOpenStart = 2;
    static byte IndinaOpenBattleFieldDetail = 4;
    static byte IndinaOpenBattleFieldDrenation = 6;
    static byte IndinaJoinExpetion = 8;
    static byte IndinaLimitLevel = 10;

    static String startInfo = "startInfo";
    /**
     * Resource pairs for the two tabs of the opened city view, added in order so tab 0 shows
     * troops and tab 1 shows leaders.
     */
    static final short MainTabs[][] = {{3226, 3229}, {3228, 3227}};
    static String Infopanel_BattleProcess = "infopanelbattleprocess";
    static String BattleProcessResult = "gan";
    static String Command_Response = "responsing";
    static String Infopanel_Common = "Infopanel_Common ";

    /**
     * 全局变量，要挑战的小关的状态
     * -1 为当前的无状态
     * 4 为当前小关无挑战次数
     */
    public static byte hurdleState = -1;
	/**
	 * Cooldown in milliseconds until the next challenge, -1 when the reply carried none; runData
	 * counts it down and flags hurdleUpdate at 0.
	 */
	public static long hurdleRemainTime = -1;
    public static short selHurdleGuardId = -1;
    public static boolean isUnread = false;
	/**
	 * Refresh timer of 60000 ms started when the hurdle is in progress; when runData runs it out,
	 * hurdleUpdate is raised so screens request fresh hurdle info.
	 */
	public static long hurdlingUpdateRemainTime = -1l;
    /**
     * 是否开启VIP自动闯关
     * 0为没开启
     * 1为开启
     */
    public static byte isOpenVipHurdLingFunc = 0;
    /**
     * Raised by runData when a hurdle timer expires and cleared by isHurdleUpdate, which reports
     * it once.
     */
    static boolean hurdleUpdate = false;
    /**
     * Set to 1 before the "check" request of an opened city so reqGrabCityInfoResult enters the
     * fight rather than refreshing the open screen.
     */
    static byte GrabExport = 0;
    /**
     * Time of the previous runData call; 0 or less means the next call starts counting with a zero
     * delta.
     */
    public static long lastMarkTime = -1L;

    /**
     * Stores whether an unread battle report exists; initClearance reads it to choose between
     * requesting that report and opening the point screens.
     */
    public static void IsBattleRead(boolean isBattleRead) {
        BattleField.isBattleRead = isBattleRead;
    }

    /**
     * Sends packet 6424 with an empty body and records where the reply should lead. asktype true
     * means RespInDianaDrenation writes preaskid into InDianaStatus, false into IndianaOpenStatus;
     * for example runIndiana passes (InDianaStatusDrenation, true).
     */
    static void ReqInDianaDrenation(byte preaskid, boolean asktype) {
        BaseIO.openDos("ReqInDiaNaDrenation");
        byte[] bs = BaseIO.dos2DataArray("ReqInDiaNaDrenation");
        BaseIO.closeDos("ReqInDiaNaDrenation");
        PacketBuffer.addSendPacket((short) 6424, bs);
        BattleField.preaskid = preaskid;
        BattleField.asktype = asktype;
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(55, "di_联网获取信息", null));
    }

    /**
     * Caches the description text in InDianaDrenation. Callers test it against "" before
     * requesting, so the packet is sent only once. It then hides the connect tip, switches to the
     * screen recorded by ReqInDianaDrenation and builds the shared description viewer.
     */
    public static void RespInDianaDrenation(String s) {
        InDianaDrenation = BaseIO.readUTF(s);
        UtilAPI.setIsTip(false);
        // return to the screen that asked for the description
        if (asktype) {
            InDianaStatus = preaskid;
        } else {
            IndianaOpenStatus = preaskid;
        }
        initDrenation(InDianaDrenation);
    }

    public static void SetClearanceResultStatus(int i) {
        ClearanceResultStatus = i;
    }

    /**
     * Drops the city arrays that the list draws from. With grab_name null the main city screen
     * shows the request text until the next city list reply fills them again.
     */
    public static void cleanGrabCity() {
        grab_id = null;
        grab_name = null;
        grab_lvLimit = (byte[][]) null;
        grab_wall = null;
        grab_state = null;
        grab_remainTime = null;
    }

    /**
     * Frame entry for drawing: background first, then an optional alpha overlay when the client UI
     * level allows it, then the screen picked by status, and the common tip last so it covers
     * everything.
     */
    public static void draw() {
        if (BattleExport == 0) {
            UIHandler.drawBakBufImage();
        } else if (BattleExport == 1) {
            UIHandler.drawBakBufImage();
        }
        if (UIHandler.getClientUiLimite() == 0 && GameManager.getClientUiLevel() == 1 && !GameCopyer.isFBCarton) {
            UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[2][0], UIHandler.DrawAlphValue[2][1], 0, 0,
                    UIHandler.SCREEN_W, UIHandler.SCREEN_H);
        }
        // Each top status has its own drawer; the description screen reuses the shared viewer with
        // a fixed title id.
        if (status == statusMain) {
            drawMain();
        } else if (status == statusClearance) {
            drawClearance();
        } else if (status == statusIndiana) {
            drawIndiana();
        } else if (status == MainStatusDrenation) {
            drawDrenation((short) 8322, null);
        }
        if (UtilAPI.isTip) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * Draws the battle process text in a scrolling box with a command row. A null result shows a
     * loading sentence, an empty one shows the no-result sentence, and otherwise the text is drawn
     * shifted up by the panel's scroll value.
     */
    static void drawBattleProcess() {
        UIHandler.drawComSecondUI((short) 204);
        int x = UtilAPI.ComSecondUI_X + 5;
        int y = UtilAPI.ComSecondUI_CONTENT_Y + 5;
        UtilAPI.drawBox(5, x, y, BOX_W, BOX1_H);
        InfoPanel.drawScroll(Infopanel_BattleProcess, BOX_W + x - 5, y + 3, BOX1_H - 6);
        if (BattleProcessResult == null) {
            String text = SentenceExtraction.getSentenceByTitle(133, "di_内容获取", null);
            x += 5;
            y += 5;
            UtilAPI.drawStokeText(text, x, y, 8321219, 0, 0);
        } else if (BattleProcessResult.equals("")) {
            String text = SentenceExtraction.getSentenceByTitle(1663, "di_无战役结果", null);
            x += 5;
            y += 5;
            UtilAPI.drawStokeText(text, x, y, 8321219, 0, 0);
        } else {
            // Index 5 of the info panel's position data is used here as the current scroll offset,
            // so the text moves while its clip rectangle stays fixed.
            short scrollOffset = InfoPanel.getPosInfo(Infopanel_BattleProcess)[5];
            BasePaint.setColor(8321219);
            BasePaint.drawStringRect(BattleProcessResult, x + 5, y - scrollOffset + 5, x + 5, y + 5, BOX_W - 20, BOX1_H - 10);
        }
        CommandList.draw("process", battlePro_mainidx == 1, true);
    }

	
	/**
	 * Draws the challenge-start screen: ten level cells in the left block and, for the chosen
	 * level, five guard tiles plus a description box in the right block. Guard overlays come from
	 * the current guard position returned by getGuardIdx.
	 */
	public static void drawChallgeStart() {
		valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 0xd6);
		UIHandler.drawSecondComBak(mainpos[0], mainpos[1], RightBlockWidth+5, mainpos[3]);
		int[] olclip=BasePaint.getClip();
		int titleh=BaseRes.getResHeight(10454, 0);
		// The title bar is one image drawn twice into the two clipped halves of the block, the
		// second copy with transform 2. The saved clip is restored before anything else is drawn.
		BasePaint.setClip(mainpos[0], mainpos[1]+2, (RightBlockWidth+5)/2, titleh);
		BaseRes.drawPng(10454, mainpos[0]+2, mainpos[1]+2, 0);					
		BasePaint.setClip(mainpos[0]+(RightBlockWidth+5)/2, mainpos[1]+2, (RightBlockWidth+5)/2, titleh);
		BaseRes.drawPng(10454, mainpos[0]+(RightBlockWidth+5)-BaseRes.getResWidth(10454, 0)-2, mainpos[1]+2, 2);					
		BasePaint.setClip(olclip[0], olclip[1], olclip[2], olclip[3]);	
		BaseRes.drawPng(10530, mainpos[0] + (RightBlockWidth+5-BaseRes.getResWidth(10530, 0)) / 2, mainpos[1] + (titleh-BaseRes.getResHeight(10530, 0)) / 2 + 2, 0);
		
		// Level names not loaded yet means the left block shows the request text instead of the
		// grid.
		isShowHours=(hurdleNames==null);
		// 绘制十大关卡和一个说明
		final short[] leftInfoBox = {
				(short) (mainpos[0]+ 5),
				(short) (mainpos[1] + UtilAPI.getButtonHeight(1) + 5 + BasePaint.getFontHeight()),
				(short) (RightBlockWidth- 5),
				(short) (mainpos[3]-10 - UtilAPI.getButtonHeight(1) - BasePaint.getFontHeight()) };
		// Ten cells in two columns and five rows with 5-pixel gaps. For a 215 by 280 area this
		// gives cells of (215 - 15) / 2 = 100 by (280 - 30) / 5 = 50.
		final int SepW = (leftInfoBox[2] - 15) / 2;
		final int SepH = (leftInfoBox[3] - 30) / 5;
		int sx = leftInfoBox[0] + 5;
		int sy = leftInfoBox[1] + 5;
		for (int i = 0; i < 10; ++i) {
			UtilAPI.drawBox(5, sx, sy, SepW, SepH);
			// After each odd index the cursor wraps to the left column of the next row; after an
			// even one it moves right by a cell and a gap.
			if (i % 2 == 1) {
				sx = leftInfoBox[0] + 5;
				sy += 5 + SepH;
			} else
				sx += SepW + 5;
		}
		sx = leftInfoBox[0];
		sy = leftInfoBox[1];
		int StrW = leftInfoBox[2];
		int StrH = leftInfoBox[3];
		// Header line shows the remaining count when progress is 1 or challenges exist today, and
		// the not-challenged text for progress 0 or 2.
		if (PointContinuCount==1||hurdleTime>0) {
			String Left=SentenceExtraction.getSentenceByTitle(108, "di_剩余次数", null)+hurdleLeftTime;
			UtilAPI.drawString(Left,sx+5,leftInfoBox[1]-BasePaint.getFontHeight() ,
					0,bFontColor[colorWhite]);
		}else{ 
			if (PointContinuCount==0||PointContinuCount==2) {
				String str=SentenceExtraction.getSentenceByTitle(109, "di_未闯关", null);
				UtilAPI.drawString(str,sx+5,leftInfoBox[1]-BasePaint.getFontHeight()  ,
						0,bFontColor[colorWhite]);
			}	
		}
		
		if (isShowHours) {
			UtilAPI.drawBox(5, sx, sy, StrW, StrH);
			String str=isShowHours?SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null): SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);	
			UtilAPI.drawStokeText(str, sx+5, sy+10,0x7EF8C3, 0, 0);
		}else {
			sx = leftInfoBox[0] + 5;
			sy = leftInfoBox[1] + 5;
			short [] resB=new short[] {3188,3189,3190,3191,3177,3178,3179,3180,3181,3182};
			for (int i = 0; i < 10; ++i) {
				int resH=BaseRes.getResHeight(resB[i], 0);
				int resW=BaseRes.getResWidth(resB[i], 0);
				BaseRes.drawPng(resB[i],  sx+5, (SepH-resH)/2+sy, 0);

				// Name is centred in the part of the cell right of the icon, so the icon width is
				// added before halving.
				UtilAPI.drawString(hurdleNames[i], (SepW+resW+5-BasePaint.getStringWidth(hurdleNames[i]))/2+sx,
						((SepH-BasePaint.getFontHeight())/2+sy), 0,0x7EF8C3);
				if (ChooseBigLevel_sel == i)
					UtilAPI.drawBox(3,  sx - 3, 
							sy - 3, SepW + 3 * 2,SepH+ 3 * 2);
				if (i % 2 == 1) {
					sx = leftInfoBox[0] + 5;
					sy += SepH + 5;
				} else
					sx += SepW + 5;
			}
		}

		UIHandler.drawSecondComBak(mainpos[0]+mainpos[2]-RightBlockWidth, mainpos[1], RightBlockWidth, mainpos[3]);
		olclip=BasePaint.getClip();
		titleh=BaseRes.getResHeight(10454, 0);
		BasePaint.setClip(mainpos[0]+mainpos[2]-RightBlockWidth, mainpos[1]+2, (RightBlockWidth)/2, titleh);
		BaseRes.drawPng(10454, mainpos[0]+mainpos[2]-RightBlockWidth+2, mainpos[1]+2, 0);					
		BasePaint.setClip(mainpos[0]+mainpos[2]-(RightBlockWidth)/2, mainpos[1]+2, (RightBlockWidth)/2, titleh);
		BaseRes.drawPng(10454, mainpos[0]+mainpos[2]-BaseRes.getResWidth(10454, 0)-2, mainpos[1]+2, 2);					
		BasePaint.setClip(olclip[0], olclip[1], olclip[2], olclip[3]);	
		BaseRes.drawPng(10531, mainpos[0] +mainpos[2]- (RightBlockWidth+BaseRes.getResWidth(10531, 0)) / 2, mainpos[1] + (titleh-BaseRes.getResHeight(10531, 0)) / 2 + 2, 0);
		// 绘制子页面
		sx = mainpos[0]+mainpos[2]-RightBlockWidth + 5;
		sy = mainpos[1] + UtilAPI.getButtonHeight(1) + 5;
		int wth = RightBlockWidth - 5 * 2;
		int hth = mainpos[3] - UtilAPI.getButtonHeight(1) - 5 * 2;
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(111, "di_关卡级别", null)+hurdleNames[ChooseBigLevel_sel],
				sx+5,sy,0,bFontColor[colorWhite]);
		// With no guard ids for the chosen level, the right block shows only the empty-list text.
		if (hurdleGuardsIds[ChooseBigLevel_sel] == null ||hurdleGuardsIds[ChooseBigLevel_sel].length <= 0) {
			// 无数据显示
			UtilAPI.drawBox(5, sx, sy, wth, hth);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null),sx+5,sy,
					 0x7EF8C3, 0, 0);
		} else {
			
			UtilAPI.drawBox(5, sx, sy+hth-title_panel*3+5, wth, title_panel*3-5);
			UtilAPI.drawStokeTextRect(startPointDrenation, sx+5,sy+hth-title_panel*3+5,sx+5 ,
					sy+hth-title_panel*3+5,wth-5*2,  title_panel*3-5,0x7EF8C3,0);
			// Top row holds three tiles taking 2/5 of the free height, bottom row two wider tiles
			// taking 3/5. The 90 pixels of title_panel * 3 are left below for the description box.
			int iconSepW = (wth -5*2) / 3;
			int iconSepH = (hth - BasePaint.getFontHeight() - title_panel*3 -5) * 2 / 5;
			int iconSepWR= (wth-5) / 2;
			int iconSepHR= (hth - BasePaint.getFontHeight() - title_panel*3 -5) * 3 / 5;
			sx = mainpos[0]+mainpos[2]-RightBlockWidth  + 5;
			sy = mainpos[1]+UtilAPI.getButtonHeight(1)  + 5;
			int sxx = sx;
			int syy = sy;
			short[] guardIconIds={3183,3186,3187,3185,3184};
			// Highlights a tile only while the selected gameHD command group is this screen's
			// group, so a selection in another group draws no frame here.
			int selectIdx = -1;
			String name = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
			if (name != null && name.equals(ChallgeStart))
				selectIdx = valneRen.gameHD.comUI.CommandList.getSelectIdx();
			for (int i = 0; i < 5; i++) {
				int cx,cy,cw,ch;
				if (i < 3) {
					cx = sxx + (iconSepW + 5) * i;
					cy = syy+BasePaint.getFontHeight()+5;
					cw = iconSepW;
					ch = iconSepH;
				} else {
					cx = sxx + (iconSepWR + 5) * (i-3);
					cy = syy+BasePaint.getFontHeight()+5*2+iconSepH;
					cw = iconSepWR;
					ch = iconSepHR;
				}
				UtilAPI.drawBox(5, cx, cy, cw, ch);
				int resH=BaseRes.getResHeight(guardIconIds[i], 0);
				int resW=BaseRes.getResWidth(guardIconIds[i], 0);
				BaseRes.drawPng(UtilAPI.getAsynchronousIcon(guardIconIds[i], 1), ( cw-resW)/2+cx, (ch-resH-BasePaint.getFontHeight())/3+cy, 0);
				// The loop reads five guard names, so the chosen level's name array must hold at
				// least five entries.
				UtilAPI.drawString(hurdleGuardsNames[ChooseBigLevel_sel][i], (cw-BasePaint.getStringWidth(hurdleGuardsNames[ChooseBigLevel_sel][i]))/2+cx, 
						resH+((ch-resH-BasePaint.getFontHeight())/3)*2+cy, 0,0x7EF8C3);
				
    				int resid = 0;
    				// getGuardIdx gives {level, position} of the current guard. Earlier positions
    				// get one overlay, the current one a frame, and later ones another overlay.
    				// When no current guard is known, no overlay is drawn.
    				int[] guadInfo = getGuardIdx(selHurdleGuardId);
    				if (guadInfo!=null) {
        				if (i < guadInfo[1]) //已打
        					resid = 10517;//俘虏
        				else if (i == guadInfo[1]){ //当前
        					resid = -1;
        					UtilAPI.drawBox(3,  cx - 3, 
    								cy - 3, cw+ 3 * 2, ch+3 * 2);
        				}
        				else if (i > guadInfo[1]) //没打
        					resid = 10519;//小锁 
    					BaseRes.drawPng(resid, cx+(cw-BaseRes.getResWidth(resid, 0))/2, cy+(ch-BaseRes.getResHeight(resid, 0))/2, 0);		
				}
				
				if (i == selectIdx)
					UtilAPI.drawBox(3,  cx - 3, 
							cy - 3, cw + 3 * 2, ch+ 3 * 2);
			}
		}
	
		valneRen.gameHD.comUI.CommandList.draw(ChallgeStart);
		
	}
	
	/**
	 * Draws a battle report's detail: a header box sized by initCheckBattleInfo holding the title
	 * and reward text, then a scrolling list with one box per role info line of the chosen day and
	 * guard.
	 */
	static void drawCheckBattleInfo(){
		UIHandler.drawNewSecondUI((short) 308);
		CommandList.draw(BattleInfoList, BattleInfo_idx==1,false);
		
		int sy=UIHandler.NewSUIMainBakPos[4]+5;
		String title=today_title[Todayidx_sel][TodayScoreSecond_sel]+"\n";
		title+=today_adword[Todayidx_sel][TodayScoreSecond_sel];
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, sy, 
				UIHandler.NewSUIMainBakPos[2]-5*2, title_panel);
		sy+=5;
		UtilAPI.drawStokeTextRect(title, UIHandler.NewSUIMainBakPos[0]+5*2, sy, 
				UIHandler.NewSUIMainBakPos[0]+5*2, sy,UIHandler.NewSUIMainBakPos[2]-5*4, 
				title_panel, 0x7EF8C3, 0);
		sy+=title_panel;
		
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(81, "di_将领信息", null),
				UIHandler.NewSUIMainBakPos[0]+5, sy, 0,0x99FF33);
		sy+=5;
		// The list is empty when the chosen report has no role info lines, and then only the empty
		// text is drawn.
		if (ItemList.getItemNum(BattleInfoList) <= 0) {
			// 无数据显示
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, sy, 
					UIHandler.NewSUIMainBakPos[2]-5*2, 
					UIHandler.NewSUIMainBakPos[4]+UIHandler.NewSUIMainBakPos[5]-5-sy );

			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null),UIHandler.NewSUIMainBakPos[0]+5*2,sy+5
					,0x7EF8C3,0,0);
		}else {
			short [] InfoPos=ItemList.getPosInfo(BattleInfoList);
			int ix = InfoPos[0];
			int iy = InfoPos[1];
			int iw = InfoPos[2];
			int ih = InfoPos[3];
			boolean isScrollBarShow = ItemList.drawScroll(BattleInfoList, ix + iw, iy, ih);
			// When no scroll bar is drawn, its 20-pixel strip is given to the items.
			if (!isScrollBarShow)
				iw += 20;
			// Item height is the list's total height split evenly less a 3-pixel gap; 4 items over
			// 252 pixels give 60.
			int item_h = InfoPos[5] / ItemList.getItemNum(BattleInfoList) - 3;
			int scroll_pos = InfoPos[4];
			
			int[] oldClip = BasePaint.getClip();
			BasePaint.setClip(ix, iy, iw, ih);
			{
				for (int i = 0; i < ItemList.getItemNum(BattleInfoList); ++i) {
					int itemPos = ItemList.getItemPos(BattleInfoList, i);
					// Items fully above the window or starting below it are skipped, so only rows
					// that intersect the clip are drawn.
					if (itemPos + item_h - scroll_pos <= 0)
						continue;
					if (itemPos - scroll_pos > ih)
						continue;
					boolean isSelect = ItemList.getSelectIdx(BattleInfoList) == i 
							&& BattleInfo_idx==0;
					UtilAPI.drawBox(5, ix, iy + itemPos - scroll_pos, iw, item_h);
					
					final int ix1 = ix + 5;
					final int iy1 = iy + itemPos - scroll_pos;
					final int iw1 = iw - 5*2;
					final int ih1 = item_h;
					// Text rectangle is clamped to the visible part of the row. For a list at y
					// 100 with height 200, a row starting at 90 draws text from 100 with height
					// shortened to fit.
					int viewY = (iy1  < iy ? iy : iy1 ) ;
					int viewH = (viewY + ih1 > iy + ih ? iy+ ih - viewY : ih1);	
					
					UtilAPI.drawStokeTextRect(""+today_roleInfo[Todayidx_sel][TodayScoreSecond_sel][i], ix1,
							iy1+(ih1-FontH*2)/2, ix1,viewY, iw1, viewH, 0x7EF8C3, 0);
					if (isSelect) {
						UtilAPI.drawBox(3, ix - 2, iy1 - 3, 
								iw + 4, item_h + 6);
					}
				}
			}
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		}
		


	}
	
	/**
	 * Picks the clearance screen from ClearanceStatus; the point screens go one level deeper by
	 * PointContinuStatus.
	 */
	public static void drawClearance() {
		if (ClearanceStatus==statusRead)
			drawClearanceRead();
		else if (ClearanceStatus==statusChallge)
			drawChallgeStart();	
		else if (ClearanceStatus==statusPoint) {
			if(PointContinuStatus==0){
				drawUseUp();
			}else if(PointContinuStatus==1){
				drawContinuPoint();
			}else if (PointContinuStatus==2) {
				drawPointBattling();
			}
		}else if (ClearanceStatus==statusBattleProcess) {
			MessageManage.drawBattleProcess();
		}
	}	
	
	/**
	 * Draws the read-result screen: the scrolling description from initClearanceRead and three
	 * buttons whose selected state comes from BattleResult_idx.
	 */
	public static void drawClearanceRead() {
		int title=234;
		UIHandler.drawNewSecondUI((short) title);
		int sx=UIHandler.NewSUIMainBakPos[0]+5 ;
		int sy=UIHandler.NewSUIMainBakPos[4];
		int infoHeight=UIHandler.NewSUIMainBakPos[5];
		UtilAPI.drawBox(5,sx ,sy,UIHandler.NewSUIMainBakPos[2]-5*2 ,infoHeight);
		//战斗结果
		short [] InfoBoxPos=InfoPanel.getPosInfo(Infopanel_BattleResult);
		int item_h=InfoBoxPos[5];
		int ix = InfoBoxPos[0];
		int iy = InfoBoxPos[1];
		int iw = InfoBoxPos[2];
		int ih = InfoBoxPos[3];
		boolean isScrollBarShow = InfoPanel.drawScroll(Infopanel_BattleResult, ix + iw, iy + 5, ih- 5*2);
		
		if (!isScrollBarShow)
			iw += 20;
		
		String strinfo=BattleResultDec;
		// Text starts at the panel top minus its scroll offset so scrolling moves the text under a
		// fixed clip.
		UtilAPI.drawStokeTextRect(strinfo, ix+5, iy+5-item_h, ix+5 ,
				iy+5, iw-5*2, ih- 5*2, bFontColor[colorWhite], 0);
		UtilAPI.drawButton(BattleResultRead[0], BattleResultRead[1], 
				40, BattleResultRead[2], 
				2547, BattleResult_idx==0&&BattleResult_idx==0);
		
		title=10525;
		UtilAPI.drawButton(BattleProcess[0], BattleProcess[1], 
				 41, BattleProcess[2], 
				title, BattleResult_idx==1&&BattleResult_idx==1);
		
		title=3205;
		UtilAPI.drawButton(BattleContinu[0], BattleContinu[1], 
				 41, BattleContinu[2], 
				title, BattleResult_idx==2&&BattleResult_idx==2);
	}
	
	/**
	 * Draws the shared list: in mode 0 one row per day with its level icon and result, in mode 1
	 * the chosen day's guards with the level name as a header above the list. The return button is
	 * selected when CommonList_idx is 1.
	 */
	public static void drawCommonList(){
		if(CommonListStatus == 0)
			UIHandler.drawNewSecondUI((short)228);
		else if(CommonListStatus == 1){
			UIHandler.drawNewSecondUI((short)227);
			UtilAPI.drawString("\u3010"+today_levelname[Todayidx_sel][0]+"\u3011", UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+5, 0, 0xff33);
		}
		
		if(ItemList.getItemNum(CommonList) <= 0){
			if(CommonListStatus == 0){
				UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null), UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, 0x7ef8c3, 0x000000, 0);
			}else if(CommonListStatus == 1){
				UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+10+BasePaint.getFontHeight(), UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-15-BasePaint.getFontHeight());
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null), UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+BasePaint.getFontHeight()+5+10, 0x7ef8c3, 0x000000, 0);
			}
		}else{
			short[] pos = ItemList.getPosInfo(CommonList);
			short x = pos[0];
			short y = pos[1];
			short w = pos[2];
			short h = pos[3];
			if(!ItemList.drawScroll(CommonList, x+w, y+5, h-10))
				w += 20;
			
			// Row height is the total height divided by the row count minus 3, matching the
			// heights added in initCommonList.
			int itemHeight = pos[5]/ItemList.getItemNum(CommonList)-3;
			short scrollY = pos[4];
			
			int[] viewClip = BasePaint.getClip();
			
			BasePaint.setClip(x	, y, w, h);
			for(int i = 0;i < ItemList.getItemNum(CommonList);i++){
				int itemPos = ItemList.getItemPos(CommonList, i);
				
				// A row is drawn when any part lies inside the window: its bottom is below the top
				// and its top is not past the bottom.
				if(itemPos+itemHeight-scrollY > 0 && itemPos-scrollY <= h){
					boolean isSel = (ItemList.getSelectIdx(CommonList) == i && CommonList_idx == 0);
					
					UtilAPI.drawBox(5, x, y+itemPos-scrollY, w, itemHeight);
					
					if(CommonListStatus == 0)
						drawTodayScoreDetail(i,x+5, y+itemPos-scrollY, w-10, itemHeight);
					else
						drawTodayScoreSecondDetail(i,x+5, y+itemPos-scrollY, w-10, itemHeight);
					
					if(isSel)
						UtilAPI.drawBox(3, x-2, y+itemPos-3-scrollY, w+4, itemHeight+6);
				}
			}
			BasePaint.setClip(viewClip[0],viewClip[1],viewClip[2],viewClip[3]);
		}
		UtilAPI
		.drawButton(buttonChallge_return[0], buttonChallge_return[1], 40,
				buttonChallge_return[2], 2547, (CommonList_idx == 1));
	}
	
	/**
	 * Draws the continuous-point screen for ContinuPointStatus. The Battling value is turned into
	 * NoStart here, so a screen set to Battling draws as the start screen from the next frame on.
	 */
	static void drawContinuPoint(){
		if(ContinuPointStatus == ContinuPointNoStart)
			drawContinuPointStart();
		else if(ContinuPointStatus == ContinuPointNoUseUp)
			drawContinuPointNoUseUp();
		else if(ContinuPointStatus == ContinuPointBattling){
			ContinuPointStatus = ContinuPointNoStart;
			drawContinuPointStart();
		}else if(ContinuPointStatus == ContinuPointDrenation)
			drawDrenation((short)8282,null);
		else if(ContinuPointStatus == ContinuPointKillGuard)
			drawKillGuard();
		else if(ContinuPointStatus == ContinuPointTodayScore)
			drawCommonList();
		else if(ContinuPointStatus == ContinuPointScoreResult){
			drawCommonList();
		}else if(ContinuPointStatus == ContinuPointSureBuy)
			UtilAPI.drawComTip();
		else if(ContinuPointStatus == ContinuPointChooseLevel)
			drawContinuPointStart();
		else if(ContinuPointStatus == ContinuPointChooseExpel)
			Expedition.drawExped();
		else if(ContinuPointStatus == ContinuPointBattleInfo)
			drawCheckBattleInfo();
		else if(ContinuPointStatus == ContinuPointBattleProcess)
			MessageManage.drawBattleProcess();
		else if(ContinuPointStatus == ContinuPointUseGoldBuy)
			UtilAPI.drawComTip();
		else if (ContinuPointStatus == ContinuPointGoldNotNeed)
			UtilAPI.drawComTip();
	}
	
	/**
	 * Draws the right block of the continuous-point screen: level header, five guard tiles
	 * hit-tested through the choosepointlist group, overlays from the current guard, and a fixed
	 * 90-pixel description box at the bottom.
	 */
	static void drawContinuPointBattling(){
		UIHandler.drawSecondComBak(mainpos[0] + mainpos[2] - RightBlockWidth, 
				mainpos[1], RightBlockWidth, mainpos[3]);
		//连续遭遇战标题
		int[] viewClip = BasePaint.getClip();
		int resHeight = BaseRes.getResHeight(10454, 0);
		BasePaint.setClip(mainpos[0] + mainpos[2] - RightBlockWidth,
				mainpos[1] + 2, RightBlockWidth / 2,
				resHeight);
		BaseRes.drawPng(10454, mainpos[0]
				+ mainpos[2] - RightBlockWidth + 2,
				mainpos[1] + 2, 0);
		BasePaint.setClip(mainpos[0] + mainpos[2]
				- RightBlockWidth / 2, mainpos[1] + 2,
				RightBlockWidth / 2,
				resHeight);
		BaseRes.drawPng(10454, mainpos[0]
				+ mainpos[2]
				- BaseRes.getResWidth(10454, 0) - 2,
				mainpos[1] + 2, 2);
		BasePaint.setClip(viewClip[0], viewClip[1],
				viewClip[2], viewClip[3]);
		int tempWidth = BaseRes.getResWidth(
				10531, 0);
		BaseRes.drawPng(
				10531,
				mainpos[0] + mainpos[2]
						- (RightBlockWidth + tempWidth)
						/ 2,
				mainpos[1]
						+ (resHeight - BaseRes
								.getResHeight(
										10531,
										0)) / 2 + 2, 0);
		
		int rightX = mainpos[0] + mainpos[2] - RightBlockWidth + 5;
		int rightY = mainpos[1] + UtilAPI.getButtonHeight(1) + 5;
		int rightWidth = RightBlockWidth - 10;
		int rightHeight = mainpos[3] - UtilAPI.getButtonHeight(1) - 10;
		// The right block shows the empty text until levels are loaded and the chosen level has
		// guard ids.
		if(hurdleNames == null || hurdleGuardsIds[ChooseBigLevel_sel] == null || hurdleGuardsIds[ChooseBigLevel_sel].length <= 0){
			UtilAPI.drawBox(5, rightX, rightY, rightWidth, rightHeight);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null), rightX+5, rightY, 0x7ef8c3, 0x000000, 0);
		}else{
			UtilAPI.drawBox(5, rightX, rightY+rightHeight-90+5, rightWidth, 85);
			UtilAPI.drawStokeTextRect(startPointDrenation, rightX+5, rightY+rightHeight-90+5,
					rightX+5, rightY+rightHeight-90+5, rightWidth-10,85, 0x7ef8c3, 0x000000);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(111, "di_\u5173\u5361\u7ea7\u522b", null)+hurdleNames[ChooseBigLevel_sel], rightX+5, rightY, 0, bFontColor[colorWhite]);
			
			// Height left for the tiles after the title bar, margins, header line, description box
			// and a gap. It is then split 2/5 to the top row and 3/5 to the bottom row after a
			// 5-pixel gap.
			int allheight = mainpos[3] - UtilAPI.getButtonHeight(1) - 10 - BasePaint.getFontHeight()-90-5;
			int topTileW = (rightWidth - 10) / 3;
			int topTileH = (allheight-5)*2/5;
			
			int bottomTileW = (rightWidth - 5) / 2;
			int bottomTileH = (allheight-5)*3/5;
			
			short[] icons = new short[]{3183,3186,3187,3185,3184};
			
			int sel = -1;
			
			String cmdlistName = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
			if(cmdlistName !=null && cmdlistName.equals(choosepointlist))
				sel = valneRen.gameHD.comUI.CommandList.getSelectIdx();
			for(int i = 0;i < 5;i++){
				int x,y,width,height;
				if(i < 3){
					x = rightX + (topTileW + 5)*i;
					y = BasePaint.getFontHeight() + rightY+5;
					width = topTileW;
					height = topTileH;
				}else{
					x = rightX + (bottomTileW + 5)*(i-3);
					y = BasePaint.getFontHeight() + rightY+10+topTileH;
					width = bottomTileW;
					height = bottomTileH;
				}
				
				UtilAPI.drawBox(5, x, y, width, height);
				
				int icon_h = BaseRes.getResHeight(icons[i],0);
				int icon_w = BaseRes.getResWidth(icons[i],0);
				int margin = (height-icon_h-BasePaint.getFontHeight())/3;
				
				BaseRes.drawPng(UtilAPI.getAsynchronousIcon(icons[i], 1), x+(width-icon_w)/2, y + margin,0);
				
				UtilAPI.drawString(hurdleGuardsNames[ChooseBigLevel_sel][i], x + (width -  BasePaint.getStringWidth(hurdleGuardsNames[ChooseBigLevel_sel][i]))/2, y+margin*2+icon_h, 0,0x7ef8c3);
				
				// The current guard decides the overlays: positions before it get one image, the
				// current position a frame, and positions after it another image.
				int[] guardIdxs = getGuardIdx(selHurdleGuardId);
				
				if(guardIdxs != null){
					int guard_icons = 0;
					if(i < guardIdxs[1])
						guard_icons = 10517;
					else if(i == guardIdxs[1]){
						guard_icons = -1;
						
						UtilAPI.drawBox(3, x-3, y -3, width+6, height + 6);
					}else if(i > guardIdxs[1])
						guard_icons = 10519;
					
					BaseRes.drawPng(guard_icons, x+(width-BaseRes.getResWidth(guard_icons, 0))/2, y+(height-BaseRes.getResHeight(guard_icons, 0))/2, 0);
				}
				
				if(i == sel){
					x = x - 3;
					y = y - 3;
					width = width + 6;
					height = height + 6;
					
					UtilAPI.drawBox(3, x, y, width, height);
				}
			}
		}
	}
	
	/**
	 * Draws the cooldown screen: a framed panel with a title, the sentence filled with today's
	 * count, remaining count and cooldown clock, and four buttons. NoUseUp_idx 0 is return, 1
	 * description, 2 today's score and 3 the top-left button.
	 */
	static void drawContinuPointNoUseUp(){
		UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2]+40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight+5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]-20,
				UIHandler.NewSUIMainBakPos[1],
				UIHandler.SUITitleByte,
				UIHandler.NewSUIMainBakPos[2]+40,
				235,false);
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0], 
				UIHandler.NewSUIMainBakPos[4], 
				UIHandler.NewSUIMainBakPos[2], 
				UIHandler.NewSUIMainBakPos[5]-10-UtilAPI.getButtonHeight(40));
		
		UIHandler.drawNewSUIReturn();
		//连续遭遇战的介绍
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]
		                                                                               +5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10-UtilAPI.getButtonHeight(40)-10);
		
		// Sentence parameters replace named slots; the cooldown is converted from milliseconds to
		// seconds before formatting.
		UtilAPI.drawStokeTextRect(
				SentenceExtraction.getSentenceByTitle(113, "re_\u4eca\u65e5\u95ef\u5173", new String[][]{{"\u6570\u91cf1",hurdleTime+""},{"\u6570\u91cf2",hurdleLeftTime+""},{"\u65f6\u95f4",""+UtilAPI.secondToClockType((hurdleRemainTime/1000))}})
				, UIHandler.NewSUIMainBakPos[0]+10, 
				UIHandler.NewSUIMainBakPos[4]+10, 
				UIHandler.NewSUIMainBakPos[0]+10, 
				UIHandler.NewSUIMainBakPos[4]+10, 
				UIHandler.NewSUIMainBakPos[2]-20, 
				UIHandler.NewSUIMainBakPos[5]-20-10-UtilAPI.getButtonHeight(40), 
				0x7ef8c3, 
				0x000000);
		
		UtilAPI.drawButton(NoUseUpButton_return[0], NoUseUpButton_return[1],40, NoUseUpButton_return[2], 2547, NoUseUp_idx == 0);
		UtilAPI.drawButton(NoUseUpButtonDrenation[0], NoUseUpButtonDrenation[1],41, NoUseUpButtonDrenation[2], 3192, NoUseUp_idx == 1);
		UtilAPI.drawButton(PointNowButton[0], PointNowButton[1],41, PointNowButton[2], 3216, NoUseUp_idx == 3);
		UtilAPI.drawButton(PointTodayButton[0], PointTodayButton[1],41, PointTodayButton[2], 3214, NoUseUp_idx == 2);
	}
	
	
	/**
	 * Draws the level-choice screen: ten level cells on the left using the same cell size as the
	 * hit commands built in flushContinuPoint, then the right block through
	 * drawContinuPointBattling.
	 */
	static void drawContinuPointStart(){
		valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 10482);
		
		UIHandler.drawSecondComBak(mainpos[0], mainpos[1], 
				RightBlockWidth+5, mainpos[3]);
		//遭遇战的标题
		int[] viewClip = BasePaint.getClip();
		int resHeight = BaseRes.getResHeight(10454, 0);
		BasePaint.setClip(mainpos[0], mainpos[1] + 2, (RightBlockWidth + 5) / 2,
				resHeight);
		BaseRes.drawPng(10454, mainpos[0] + 2, mainpos[1] + 2, 0);
		BasePaint.setClip(mainpos[0] + (RightBlockWidth + 5) / 2,
				mainpos[1] + 2, (RightBlockWidth + 5) / 2,
				resHeight);
		BaseRes.drawPng(10454, mainpos[0]
				+ (RightBlockWidth + 5)
				- BaseRes.getResWidth(10454, 0) - 2,
				mainpos[1] + 2, 2);
		BasePaint.setClip(viewClip[0], viewClip[1], viewClip[2], viewClip[3]);
		int tempWidth = BaseRes.getResWidth(10530, 0);
		BaseRes.drawPng(
				10530,
				mainpos[0]
						+ (RightBlockWidth + 5 - tempWidth)
						/ 2,
				mainpos[1] + (resHeight - BaseRes.getResHeight(10530, 0)) / 2 + 2, 0);
		
		isShowHours = hurdleNames == null;
		
		short[] cList = new short[]{(short) (mainpos[0] + 5),
				(short) (mainpos[1] + UtilAPI.getButtonHeight(1) + 5 + BasePaint.getFontHeight()),
				(short) (RightBlockWidth - 5), (short) (mainpos[3] - 10 - UtilAPI.getButtonHeight(1)-BasePaint.getFontHeight())};

		// Same arithmetic as flushContinuPoint, (w - 15) / 2 by (h - 30) / 5, so each drawn cell
		// covers its command's hit area.
		int width = (cList[2] - 10 - (5)) / 2;
		int height = (cList[3] - 10 - 5 * 4) / 5;
		
		int x = cList[0] + 5;
		int y = cList[1] + 5;
		
		for (int i = 0; i < 10; i++) {
			UtilAPI.drawBox(5, x, y, width, height);
			if (i % 2 == 1) {
				x = cList[0] + 5;
				y = y + height + 5;
			} else
				x = cList[0] + 5+ width + 5;
		}
		
		short cListX,cListY,cListW,cListH;
		cListX = cList[0];
		cListY = cList[1];
		cListW = cList[2];
		cListH = cList[3];
		
		//今日闯关剩余次数
		if(PointContinuCount == 1 || hurdleTime > 0)
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(108, "di_\u5269\u4f59\u6b21\u6570", null)+hurdleLeftTime, cListX + 5, cList[1]-BasePaint.getFontHeight(), 0, bFontColor[colorWhite]); 
		else if (PointContinuCount == 0 || PointContinuCount == 2)
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(109, "di_\u672a\u95ef\u5173", null), cListX + 5, cList[1]-BasePaint.getFontHeight(), 0, bFontColor[colorWhite]); 
		
		// Request text while names are missing; empty text when the level command grid has not
		// been built yet.
		if(isShowHours || valneRen.gameHD.comUI.CommandList.getCmdNum(ChooseLevleList) <= 0){//显示联网获取数据
			UtilAPI.drawBox(5, cListX, cListY, cListW, cListH);
			
			UtilAPI.drawStokeText((isShowHours ? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) :
				SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null)), cListX+5, cListY+10, 0x7ef8c3, 0x000000, 0);
		}else{
			int sel = -1;
			
			String cmdlistName = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
			if(cmdlistName !=null && cmdlistName.equals(ChooseLevleList))
				sel = valneRen.gameHD.comUI.CommandList.getSelectIdx();
			
			int x_v = cList[0]+5;
			int y_v = cList[1]+5;
			
			short[] icons = new short[]{3188,3189,3190,3191,3177,3178,3179,3180,3181,3182};
			
			for(int i = 0;i <10;i++){
				int icon_h = BaseRes.getResHeight(icons[i],0);
				int icon_w = BaseRes.getResWidth(icons[i],0);
				
				BaseRes.drawPng(icons[i], x_v+5,  (height-icon_h)/2 + y_v,0);
				
				UtilAPI.drawString(hurdleNames[i], x_v + (width-BasePaint.getStringWidth(hurdleNames[i])+icon_w + 5)/2, (height-BasePaint.getFontHeight())/2 + y_v, 0, 0x7ef8c3); 
				
				// A cell is framed when it is the command under selection or the level already
				// chosen.
				if(sel == i || ChooseBigLevel_sel == i)
					UtilAPI.drawBox(3, x_v-3, y_v-3, width +6, height+6);
				
				if(i % 2 == 1){
					x_v = cList[0]+5;
					y_v = y_v + height + 5;
				}else
					x_v = x_v + width + 5;
			}
			
		}
		
		valneRen.gameHD.comUI.CommandList.draw("chooselevellistcmd");
		
		drawContinuPointBattling();
	}

	/**
	 * Shared text viewer: draws the second UI with the given title, the scrollable text from
	 * initDrenation and its single return command.
	 */
	static void drawDrenation(final short UIID, String panelID) {
		UIHandler.drawNewSecondUI(UIID);
		short[] L = InfoPanel.getPosInfo(Infopanel_Common);
		short scroll_y = L[5];
		int xw = L[2];
		UtilAPI.drawBox(5, L[0], L[1], L[2] +20, L[3]);
		// A visible scroll bar keeps the narrow text width; without one the text gains the
		// 20-pixel strip.
		xw += InfoPanel.drawScroll(Infopanel_Common, L[0]+xw, L[1], L[3]) ? 0 : 20;
		UtilAPI.drawStokeTextRect(dretination, L[0]+5,  L[1] - scroll_y + 5, L[0]+5, L[1]+5,
				xw-10, L[3]-10, 8321219, 0); 
		valneRen.gameHD.comUI.CommandList.draw("DrenaTionCmd");
	}

	/**
	 * Draws one city row: mapped type icon, name, allowed level range and the state label with its
	 * timer. state_msg has five entries, so grab_state must be 0 to 4, and state 0 shows no label.
	 */
	static void drawInDianaDetail(int i, int x, int y, int w, int h) {
		String state_msg[] = { "", 
		SentenceExtraction.getSentenceByTitle(116, "di_开始", null), 
		SentenceExtraction.getSentenceByTitle(117, "di_派兵", null), 
		SentenceExtraction.getSentenceByTitle(118, "di_战斗", null), 
		SentenceExtraction.getSentenceByTitle(119, "di_结束", null) };
		//icon
		short iconId = ResIdMapping.mapResId(typeicons[grab_icon_idx[i]]);
		int icon_h = BaseRes.getResHeight(iconId, 0);
		int icon_w = BaseRes.getResWidth(iconId, 0);
		BaseRes.drawPng(UtilAPI.getAsynchronousIcon(iconId, 0), x + 5, y + (h - icon_h) / 2, 0);
		UtilAPI.drawString(grab_name[i], (x + icon_w + 5) + 5, y + (h - BasePaint.getFontHeight() * 3) / 2, 0, 3381657);
		UtilAPI.drawString("" + SentenceExtraction.getSentenceByTitle(120, "di_进场级别", null) 
				+ grab_lvLimit[i][0] + '-' + grab_lvLimit[i][1] + SentenceExtraction.getSentenceByTitle(223, "di_等级", null),
		  (x + icon_w + 5) + 5, y + (h - BasePaint.getFontHeight() * 3) / 2 + FontH, 0, 8321219); 
		UtilAPI.drawString(state_msg[grab_state[i]] + SentenceExtraction.getSentenceByTitle(1438, "di_时间", null)+":" 
				+ UtilAPI.secondToClockType(grab_remainTime[i]/1000),
				(x + icon_w + 5) + 5, y + (h - BasePaint.getFontHeight() * 3) / 2 + FontH * 2, 0, bFontColor[colorWhite]);
	}

	/**
	 * Draws the city list, or a request text while grab_name is null and an empty text when no
	 * rows exist, then the command row built by initInDianaMain.
	 */
	static void drawInDianaMain() {
		boolean nbg;
		if (grab_name == null) {
			nbg = true;
		} else {
			nbg = false;
		}
		UIHandler.drawNewSecondUI((short) 8318);
		int x = UIHandler.NewSUIMainBakPos[0] + 5;
		int y = UIHandler.NewSUIMainBakPos[4] + 5;
		int w = UIHandler.NewSUIMainBakPos[2] - 30;
		int h = UIHandler.NewSUIMainBakPos[5] - 10;
		// Rows are drawn only when the list has items and city data is present, since
		// drawInDianaDetail reads the grab arrays by row index.
		if (ItemList.getItemNum(InDianaList) > 0 && !nbg) {
			w += ItemList.drawScroll(InDianaList, x + w, y, h)?0: 20;
			int h1 = ItemList.getPosInfo(InDianaList)[5]/ ItemList.getItemNum(InDianaList) - 3;
			short ScrY = ItemList.getPosInfo(InDianaList)[4];
			int Range[] = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w, h);
			for (int i = 0; i < ItemList.getItemNum(InDianaList); i++) {
				int itemY = ItemList.getItemPos(InDianaList, i);
				if (itemY + h1 - ScrY > 0 && itemY - ScrY <= h) {
					boolean selectOne = (ItemList.getSelectIdx(InDianaList) == i && indiana_idx == 0);
					//drawbox
					UtilAPI.drawBox(5, x, y + itemY - ScrY, w, h1);
					//drawResults
					drawInDianaDetail(i, x - 2, y + itemY - ScrY, w, h1);
					if (selectOne)
						UtilAPI.drawBox(3, x - 2, y + itemY - 3 - ScrY, w + 4, h1 + 6);
				}
			}
			BasePaint.setClip(Range[0], Range[1], Range[2], Range[3]);
		} else {
			UtilAPI.drawBox(5,
			   x, y, UIHandler.NewSUIMainBakPos[2] - 10, h); //drawBox
			UtilAPI.drawStokeText(nbg? 
			SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null)
			:SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 10, 8321219,	0, 0);	
		}
		valneRen.gameHD.comUI.CommandList.draw("InDianaCmdList");
	}

	/**
	 * Draws one city's closed view: header with icon, name, start timer and wall, then the current
	 * page of generals and a page indicator centred over the page command. The list rectangle is
	 * recomputed with the same formula as initInDianaNoOpen.
	 */
	static void drawInDianaNoOpen() {
		UIHandler.drawNewSecondUI((short) 8279);
		NoOpenpos = new short[] {
		     (short) (UIHandler.NewSUIMainBakPos[0] + 5),
			 (short) (UIHandler.NewSUIMainBakPos[4] + 5 + title_panel + FontH), 
			 (short) (UIHandler.NewSUIMainBakPos[2] - 10 - 20),
			 (short) (UIHandler.NewSUIMainBakPos[5] - 10 - (title_panel + FontH)) };
		short x = NoOpenpos[0];
		short y = NoOpenpos[1];
		short w = NoOpenpos[2];
		short h = NoOpenpos[3];
		//icon
		short iconId = ResIdMapping.mapResId(typeicons[grab_icon_idx[ChooseCityindiana_sel]]);
		int icon_h = BaseRes.getResHeight(iconId, 0);
		int icon_w = BaseRes.getResWidth(iconId, 0);
		UtilAPI.drawBox(5,
				x, UIHandler.NewSUIMainBakPos[4] + 5, w + 20, title_panel); //drawBox
		BaseRes.drawPng(iconId, x + 5, UIHandler.NewSUIMainBakPos[4] + 5 + (title_panel - icon_h) / 2, 0);
		UtilAPI.drawString(grab_name[ChooseCityindiana_sel], x + icon_w + 15, UIHandler.NewSUIMainBakPos[4] + 5,
				0, 8321219);
		UtilAPI.drawString(""
		+SentenceExtraction.getSentenceByTitle(121, "di_开始时间", null) +UtilAPI.secondToClockType(grab_remainTime[ChooseCityindiana_sel] / 1000),
					x + icon_w + 15, UIHandler.NewSUIMainBakPos[4] + 5 + title_panel / 3, 0, 8321219);
		UtilAPI.drawString(""+SentenceExtraction.getSentenceByTitle(130, "di_城墙", null) +""+grab_wall[ChooseCityindiana_sel], //城墙上线
					x + icon_w + 15, UIHandler.NewSUIMainBakPos[4] + 5 + title_panel * 2 / 3, 0, 8321219);
		//绘制长条
		BaseRes.drawPng(3488, x, UIHandler.NewSUIMainBakPos[4] + 5 + title_panel + 2, 0);
		short curPage = 0;
		short totalPage = 0;
		// Page numbers stay 0/0 until the detail reply has allocated gene_Page.
		if (gene_Page != null && ChooseCityindiana_sel >= 0) {
			curPage = gene_Page[ChooseCityindiana_sel][0];
			totalPage = gene_Page[ChooseCityindiana_sel][1];
		}
		// General rows need both list items and gene_name; the inner check also skips a city whose
		// page has not arrived.
		if (valneRen.gameHD.comUI.ItemList.getItemNum(NoOpenList) > 0 && gene_name != null) {
			short[] L = valneRen.gameHD.comUI.ItemList.getPosInfo(NoOpenList);
			int w1 = w + (valneRen.gameHD.comUI.ItemList.drawScroll(NoOpenList, x + w, y, h)?0: 20);
			int h1 = L[5]/ valneRen.gameHD.comUI.ItemList.getItemNum(NoOpenList)  - 3;
			short ScrY = L[4];
			int Range[] = BasePaint.getClip();
			BasePaint.setClip(x, y, w1, h);
			for (int i = 0; i < valneRen.gameHD.comUI.ItemList.getItemNum(NoOpenList) ; i++) {
				int itemY = valneRen.gameHD.comUI.ItemList.getItemPos(NoOpenList, i);
				if (itemY + h1 - ScrY > 0 && itemY - ScrY <= h) {
					boolean selectOne = (valneRen.gameHD.comUI.ItemList.getSelectIdx(NoOpenList)  == i && NoOpen_idx == 0);
					getGrabIdx(grab_id[ChooseCityindiana_sel] );
					//头像
					short icon2Id = UtilAPI.getAsynchronousIcon(gene_head[ChooseCityindiana_sel][i], 0);
					int icon2_h = BaseRes.getResHeight(icon2Id, 0);
					int icon2_w = BaseRes.getResWidth(icon2Id, 0);
					if (gene_name != null && gene_name[ChooseCityindiana_sel] != null) {
						UtilAPI.drawBox(5, x, y + itemY - ScrY, w1, h1); //被绘制的框
						BaseRes.drawPng(icon2Id, (x + 5), (y + (h1 - icon2_h) / 2) + itemY - ScrY, 0);
						if(  gene_name == null)
						continue;
						UtilAPI.drawString( (i + 1) + ". " + gene_name[ChooseCityindiana_sel][i] + " ("
							  + gene_level[ChooseCityindiana_sel][i]
							  + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")",
								(x + 5 + icon2_w + 5), (y + (h1 - BasePaint.getFontHeight() * 2) / 2 + itemY - ScrY),
								0, 8321219);
						UtilAPI.drawString( SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null) + ":" 
						+ gene_soldName[ChooseCityindiana_sel][i] + "" 
						+ gene_soldierNm[ChooseCityindiana_sel][i], (x + 5 + icon2_w + 5), (y
						+ (h1 - BasePaint.getFontHeight() * 2) / 2 + FontH + itemY - ScrY),
							   0, bFontColor[colorWhite]);
					}
					if (selectOne) {
						UtilAPI.drawBox(3, x - 2, itemY + y - 3 - ScrY, w1 + 4, h1 + 6);
					}		
				}										
			}
			BasePaint.setClip(Range[0], Range[1], Range[2], Range[3]);
		} else {
			UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2] - 10,
			h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 5,
			8321219, 0, 0);
		}
		//按钮	
		valneRen.gameHD.comUI.CommandList.draw("InDianaNoOpen");
		UIHandler.drawPageDou(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("InDianaNoOpen",
				"InDianaNoOpen2")
				+ UIHandler.getPageDouW() / 2, valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(
				"InDianaNoOpen", "InDianaNoOpen2"), curPage, totalPage);
	}

	/**
	 * Dispatches the opened city view by IndianaOpenStatus; the level-limit state shows only the
	 * common tip.
	 */
	static void drawInDianaOpen() {
		if (IndianaOpenStatus == IndinaOpenStart) {
			//活动开始页面
			drawIndinaOpenStart();
		} else if (IndianaOpenStatus == IndinaOpenBattleFieldDrenation) {
			// 降速页面
			drawDrenation((short) 8309, null);
		} else if (IndianaOpenStatus == IndinaJoinExpetion) {
			// 派兵页面
			Expedition.drawExped();
		} else if (IndianaOpenStatus == IndinaLimitLevel) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Dispatches the city grab flow by InDianaStatus; the description and last-report screens
	 * share the text viewer with different titles.
	 */
	public static void drawIndiana() {
		if (InDianaStatus == InDianaStatusMain) {
			drawInDianaMain();
		} else if (InDianaStatus == InDianaStatusDrenation) {
			drawDrenation((short) 8309, null);
		} else if (InDianaStatus == InDianaStatusNoOpen) {
			drawInDianaNoOpen();
		} else if (InDianaStatus == InDianaStatusOpen) {
			// 开放状态
			drawInDianaOpen();
		} else if (InDianaStatus == InDianaStatusLastResult) {
			drawDrenation((short) 8311, null);
		}
	}

	/**
	 * Draws the opened city's start view: header with icon, name and a timer labelled by isBattle,
	 * the tab panel, the command row, and the tab text. Tab 0 shows troop and wall figures; tab 1
	 * shows the leading country and person.
	 */
	static void drawIndinaOpenStart() {
		UtilAPI.drawBox(24,
				UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,
		        UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5); 
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20,
				UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
				UIHandler.NewSUIMainBakPos[2] + 40, 923, false); // 绘制标题 
		UIHandler.drawNewSUIReturn(); 
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0],
		UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], 65); // 信息背景
		LablePanel.draw(startInfo);
		CommandList.draw(startInfo, true, false);
		int w = UIHandler.NewSUIMainBakPos[2] - 10;
		int x = UIHandler.NewSUIMainBakPos[0] + 5;
		int y = UIHandler.NewSUIMainBakPos[4] + 5;
		//drawbox
		UtilAPI.drawBox(5,
			UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
			UIHandler.NewSUIMainBakPos[2] - 10, 60); //drawBox
	    //icon
		short iconId = ResIdMapping.mapResId(typeicons[grab_icon_idx[ChooseCityindiana_sel]]);
		int icon_h = BaseRes.getResHeight(iconId, 0);
		int icon_w = BaseRes.getResWidth(iconId, 0);
		BaseRes.drawPng(iconId, x + 5, y + (60 - icon_h) / 2, 0);
		// Both branches draw the same timer value; isBattle only changes which sentence labels it.
		if (isBattle) {
		UtilAPI.drawString(grab_name[ChooseCityindiana_sel],
		  x + icon_w + 10, y + (60 - FontH * 2) / 2, 0, 8321219);
		UtilAPI.drawString(""+SentenceExtraction.getSentenceByTitle(1405, "di_结束时间", null) + UtilAPI.secondToClockType(grab_remainTime[ChooseCityindiana_sel] / 1000),
		  x + icon_w + 10, y + (60 - FontH * 2) / 2 + BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
		} else {
		UtilAPI.drawString(grab_name[ChooseCityindiana_sel],
		 x + icon_w + 10, y + (60 - FontH * 2) / 2, 0, 8321219);
		UtilAPI.drawString(""+SentenceExtraction.getSentenceByTitle(124, "di_派兵时间", null) + UtilAPI.secondToClockType(grab_remainTime[ChooseCityindiana_sel] / 1000),
		    x + icon_w + 10, y + (60 - FontH * 2) / 2 + BasePaint.getFontHeight(), 0, bFontColor[colorWhite]); 
		}
		// Text area starts below the 60-pixel header and the tab row and runs to the bottom
		// margin.
		int tempy = UIHandler.NewSUIMainBakPos[4] + 5
		+ 60 + 5 + UtilAPI.getButtonHeight(43) + 5;
		int temph = UIHandler.NewSUIMainBakPos[4]
		+ UIHandler.NewSUIMainBakPos[5] - 5 - tempy;
		//drawStoke
		if (mainTabIdx == 0) {
			UtilAPI.drawStokeTextRect(isBattle ? "\n" 
	+ SentenceExtraction.getSentenceByTitle(125, "di_攻防剩余", null) + grab_attAmount
	+ "\n" + SentenceExtraction.getSentenceByTitle(126, "di_守方剩余", null)
	+ grab_defAmount + "\n" + SentenceExtraction.getSentenceByTitle(127, "di_城墙剩余", null) + grab_remainDef 
	: "\n" + SentenceExtraction.getSentenceByTitle(128, "di_攻防部队", null) + grab_attAmount
	+ "\n" + SentenceExtraction.getSentenceByTitle(129, "di_守方部队", null)
	+ grab_defAmount + "\n" + SentenceExtraction.getSentenceByTitle(130, "di_城墙", null) + grab_remainDef, 
	 //未参与分对战
	x + 5, tempy + 5, x + 5, tempy + 5, w, temph - 10, bFontColor[colorWhite], 0);
		} else if (mainTabIdx == 1) {
			// An empty leader is replaced by a placeholder sentence and stored back, so later
			// frames find it filled.
			if (grab_maxCountry == null || grab_maxCountry.equals("")) {
				grab_maxCountry = SentenceExtraction.getSentenceByTitle(131, "di_暂无", null);
			}
			if (grab_maxPerson == null || grab_maxPerson.equals("")) {
				grab_maxPerson = SentenceExtraction.getSentenceByTitle(131, "di_暂无", null);
			}
			UtilAPI.drawStokeTextRect( SentenceExtraction.getSentenceByTitle(2093, "di_国家", null)
      + ":" + grab_maxCountry + "\n" + SentenceExtraction.getSentenceByTitle(132, "di_个人", null) + ":"
	  + grab_maxPerson, x + 5, tempy + 5, x + 5, tempy + 5, w, temph - 10, bFontColor[colorWhite], 0);
		}
	}

	/**
	 * Draws the guard fight screen: title with the chosen level and guard names, the generals list
	 * from the detail reply, the expedition panel on the right, and the new-kill message on top
	 * when one is pending.
	 */
	static void drawKillGuard() {

		valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2],
				boxbakpos[3], 236);
		UIHandler.drawSecondComBak(mainpos[0], mainpos[1], RightBlockWidth + 5,
				mainpos[3]);

		int[] clip = BasePaint.getClip();
		int btnH = BaseRes.getResHeight(10454, 0);

		BasePaint.setClip(mainpos[0], mainpos[1] + 2,
				(RightBlockWidth + 5) / 2, btnH);
		BaseRes.drawPng(10454, mainpos[0] + 2, mainpos[1] + 2, 0);

		BasePaint.setClip(mainpos[0] + (RightBlockWidth + 5) / 2,
				mainpos[1] + 2, (RightBlockWidth + 5) / 2, btnH);
		BaseRes.drawPng(10454, mainpos[0] + RightBlockWidth + 5
				- BaseRes.getResWidth(10454, 0) - 2, mainpos[1] + 2,
				2);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		BaseRes.drawPng(10481, mainpos[0]
				+ (RightBlockWidth + 5 - BaseRes.getResWidth(10481, 0)) / 2,
				mainpos[1] + (btnH - BaseRes.getResHeight(10481, 0)) / 2 + 2, 0);

		short[] _KillListPos = ItemList.getPosInfo(KillList);
		short _KillX = _KillListPos[0];
		short _KillY = _KillListPos[1];
		short _KillW = _KillListPos[2];
		short _KillH = _KillListPos[3];

		// =======开始绘画当前正在杀怪的信息=========
		boolean isWatingData = detail_GuardName == null;
		UtilAPI.drawStokeTextRect(
				hurdleNames[ChooseBigLevel_sel]
						+ hurdleGuardsNames[ChooseBigLevel_sel][ChooseSmall_sel],

				_KillX + 5, 5 + mainpos[1] + btnH + (title_panel - FontH) / 2,
				_KillX + 5, 5 + mainpos[1] + btnH + (title_panel - FontH) / 2,
				_KillW, title_panel, bFontColor[colorWhite], 0);
		BaseRes.drawPng(3488, _KillX, 5 + mainpos[1] + btnH + title_panel, 0);

		// Row height is the list's total height split across the rows less 3; rows outside the
		// clipped window are skipped.
		if (ItemList.getItemNum(KillList) > 0) {
			int _KillItW = _KillW
					+ (ItemList.drawScroll(KillList, _KillX + _KillW, _KillY,
							_KillH) ? 0 : 20);
			int itemH = _KillListPos[5] / ItemList.getItemNum(KillList) - 3;
			short scroll_v = _KillListPos[4];

			int[] _clip = BasePaint.getClip();
			BasePaint.setClip(_KillX, _KillY - 3, _KillItW, _KillH);

			for (int i = 0; i < ItemList.getItemNum(KillList); i++) {
				int _pos = ItemList.getItemPos(KillList, i);

				if (_pos + itemH - scroll_v > 0
						&& _pos - scroll_v <= _KillH
						) {
					boolean isSel = ItemList.getSelectIdx(KillList) == i;
					// /=================画背景
					UtilAPI.drawBox(5, _KillX, _KillY + _pos - scroll_v,
							_KillItW, itemH);
					// ======画头像 =============
					short _iconid = UtilAPI.getAsynchronousIcon(
							detail_geneHead[i], 0);
					int _ihith = BaseRes.getResHeight(_iconid, 0);
					int _iw = BaseRes.getResWidth(_iconid, 0);

					BaseRes.drawPng(_iconid, _KillX + 5, _KillY
							+ (itemH - _ihith) / 2 + _pos - scroll_v, 0);
					/* 绘画List项内容 */
					// == 绘画文字
					UtilAPI.drawString((i + 1)
							+ ". "
							+ detail_geneNames[i]
							+ "("
							+ detail_geneLevls[i]
							+ SentenceExtraction.getSentenceByTitle(1586,
									"di_级", null) + " )", _KillX + 5 + _iw + 5,
							_KillY + (itemH - FontH * 2) / 2 + _pos - scroll_v,
							0x00, 8321219);

					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(
							1981, "di_标题兵力", null)
							+ ":"
							+ detail_soldierName[i]
							+ detail_soldierNum[i], _KillX + 5 + _iw + 5, _KillY
							+ (itemH - FontH * 2) / 2 + _pos - scroll_v + FontH,
							0, bFontColor[colorWhite]);

					/** 选中框 */
					if (isSel)
						UtilAPI.drawBox(3, _KillX - 2, _pos + _KillY - 3
								- scroll_v, _KillItW + 4, itemH + 6);
				}
			}

			BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);

		} else

		{

			UtilAPI.drawBox(5, mainpos[0] + 5, _KillY, RightBlockWidth - 5,
					_KillH);
			UtilAPI.drawStokeText(
					isWatingData ? SentenceExtraction.getSentenceByTitle(53,
							"di_联网数据请求", null) : SentenceExtraction
							.getSentenceByTitle(5, "di_列表为空", null),
					_KillX + 5,
					_KillY + 5,
					8321219,0,0
					);
		}
		valneRen.gameHD.comUI.CommandList.draw("KillListCmd");
		// Expedition panel is drawn after the list; the kill message dialog, when shown, is drawn
		// last so it covers both.
		Expedition.drawRight();
		// ============ 绘画新增一个战斗信息 ==================
		if (IsShowkillmsg)
			drawNewKillMsg();// 开启新的杀怪信息显示框
	}

	/* 绘画上次战报 */
	static void drawLastResult() {

		UIHandler.drawComSecondUI((short) 8311);
		int _x = UtilAPI.ComSecondUI_X + 5;
		int _y = UtilAPI.ComSecondUI_CONTENT_Y + 5;
		int _w = UtilAPI.ComSecondUI_W - 10;
		int _h = UtilAPI.ComSecondUI_CONTENT_H - BH * 2 - 20;
		UtilAPI.drawBox(5, _x, _y, _w, _h);

		UtilAPI.drawStokeTextRect(LastReport, _x + 5, _y + 5, _x + 5, _y + 5,
				_w - 5, _h, 8321219, 0);
		UtilAPI.drawButton(LastResultButton[0], LastResultButton[1], 1,
				LastResultButton[2],
				2547,
				LastResult_idx == 0);

	}

	/**
	 * Draws the main screen: left block with the four-entry list, then the right block's
	 * background and title. The request text shows while hurdleState is -1, which initMain sets
	 * until the hurdle reply arrives.
	 */
	public static void drawMain(){
		boolean isWatingData = hurdleState == -1;
		valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2],
				boxbakpos[3], 8321);

		UIHandler.drawSecondComBak(mainpos[0], mainpos[1], RightBlockWidth + 5,
				mainpos[3]);
		UtilAPI.drawBox(1, mainpos[0], mainpos[1], RightBlockWidth + 5,
				UtilAPI.getButtonHeight(1));
		BaseRes.drawPng(
				10390,
				mainpos[0]
						+ (RightBlockWidth + 5 - BaseRes
								.getResWidth(10390, 0)) / 2,
				mainpos[1]
						+ (UtilAPI.getButtonHeight(1) - BaseRes.getResHeight(
								10390, 0)) / 2, 0);
		CommandList.draw(mainItemList, mainidx == 1, false);
		// ===================
		// 绘画列表内容
		// 列表功能
		short _mainListX = ItemList.getPosInfo(mainItemList)[0];
		short _mainListY = ItemList.getPosInfo(mainItemList)[1];
		short _mainListW = ItemList.getPosInfo(mainItemList)[2];
		short _mainListH = ItemList.getPosInfo(mainItemList)[3];
		if (ItemList.getItemNum(mainItemList) <= 0) {
			UtilAPI.drawBox(5, _mainListX, _mainListY, _mainListW, _mainListH);
			UtilAPI.drawStokeText(
					isWatingData ? SentenceExtraction.getSentenceByTitle(53,
							"di_联网数据请求", null) : SentenceExtraction
							.getSentenceByTitle(5, "di_列表为空", null),
					_mainListX + 5,
					_mainListY + 10,
					8321219,0,0
					);
		} else {
			// 绘画中间详细战况
			ItemList.drawScroll(mainItemList, _mainListX + _mainListW,
					_mainListY, _mainListH);
			int itemH = ItemList.getPosInfo(mainItemList)[5]
					/ ItemList.getItemNum(mainItemList) - 3;
			short scroll_v = ItemList.getPosInfo(mainItemList)[4];

			int[] _clip = BasePaint.getClip();
			BasePaint.setClip(_mainListX, _mainListY - 3, _mainListW,
					_mainListH);
			for (int i = 0; i < ItemList.getItemNum(mainItemList); i++) {
				// Row height is three lines of text but not less than 60 pixels.
				int fbstate_c = 3 * FontH + 0;
				if (fbstate_c < 60)
					fbstate_c = 60;

				int _pos = ItemList.getItemPos(mainItemList, i);
				// A row is drawn when any part of it lies inside the window.
				if (_pos + fbstate_c - scroll_v > 0
						&& _pos - scroll_v <= _mainListH) {
					boolean isSel = ItemList.getSelectIdx(mainItemList) == i
							&& mainidx == 0;
					UtilAPI.drawBox(5, _mainListX, _mainListY + _pos - scroll_v,
							_mainListW - 10, fbstate_c);
					drawMainDetail(i, _mainListX - 2, _mainListY + _pos
							- scroll_v, _mainListW, fbstate_c);
					if (isSel)
						UtilAPI.drawBox(3, _mainListX - 2, _pos + _mainListY
								- 3 - scroll_v, _mainListW - 10 + 4,
								fbstate_c + 6);

				}
			}

			/** 最后模块还原 */
			BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);

		}
		UIHandler.drawSecondComBak(mainpos[0] + mainpos[2] - RightBlockWidth,
				mainpos[1], RightBlockWidth, mainpos[3]);

		UtilAPI.drawBox(1, mainpos[0] + mainpos[2] - RightBlockWidth,
				mainpos[1], RightBlockWidth, UtilAPI.getButtonHeight(1));
		BaseRes.drawPng(
				10390,
				mainpos[0]
						+ mainpos[2]
						- (RightBlockWidth + BaseRes
								.getResWidth(10390, 0)) / 2,
				mainpos[1]
						+ (UtilAPI.getButtonHeight(1) - BaseRes.getResHeight(
								10390, 0)) / 2, 0);
	}

	/**
	 * Draws one main entry: icon and numbered title, then a status line. Entry 0 takes its status
	 * from the chapter copy and entry 1 from hurdleState and mainStatus; entries 2 and 3 have no
	 * status line.
	 */
	static void drawMainDetail(int index, int x, int y, int w, int h) {
		int _ima = 3160;
		int ima_h = BaseRes.getResHeight(_ima, 0);
		int ima_w = BaseRes.getResWidth(_ima, 0);
		// 状态文字的横向偏移
		int _offx = 0;

		// 战斗副本
		if (index == 0) {
			short _fbimg = UtilAPI.getAsynchronousIcon(
					GameCopyer.getFBCuiChapterIcon(), 0);
			// When the async chapter icon is not ready (id 0 or below) a fixed icon is used
			// instead.
			if (_fbimg <= 0)
				_fbimg = 2126;
			UtilAPI.drawString(
					index
							+ 1
							+ ". "
							+ SentenceExtraction.getSentenceByTitle(75,
									"di_战役副本", null),
					x
							+ ima_w
							+ 5
							+ (GameManager.getisFirstFB()
									&& GameCopyer.getFBCurSeciton() == 0 ? 20
									: 5),
					index == 0 ? (h - BasePaint.getFontHeight() * 2) / 2 + y : (h - BasePaint
							.getFontHeight()) / 2 + y, 0, 8321219);

			// On the first copy with section 0 the icon is drawn further right and the title
			// shifted by 20 instead of 5.
			if (GameManager.getisFirstFB()
					&& GameCopyer.getFBCurSeciton() == 0) {
				BaseRes.drawPng(_fbimg, x + 15, y + 3 + 3, 0);
				int _way = BaseRes.getResHeight(_fbimg, 0) + 4 + y + 3;
				int _starta = x + 15;
			} else {
				_offx = 5;
				BaseRes.drawPng(_fbimg, x + 5, 3 + y + 3, 0);
			}
		}

		else if (index == 1) {// 无损闯关
			BaseRes.drawPng(UtilAPI.getAsynchronousIcon(3159, 0), x + 5,
					(h - ima_h) / 2 + y, 0);
			UtilAPI.drawString(
					index
							+ 1
							+ ". "
							+ (index == 1 ? SentenceExtraction
									.getSentenceByTitle(69, "di_无损闯关", null)
									: SentenceExtraction.getSentenceByTitle(70,
											"di_抢城夺宝", null)), x + ima_w + 5 + 5,
					index == 1 ? (h - BasePaint.getFontHeight() * 2) / 2 + y : (h - BasePaint
							.getFontHeight()) / 2 + y, 0, 8321219);
		} else if (index == 2) {// 抢城夺宝
			BaseRes.drawPng(3171, x + 5, (h - ima_h) / 2 + y, 0);
			UtilAPI.drawString(
					index
							+ 1
							+ ". "
							+ SentenceExtraction.getSentenceByTitle(70,
									"di_抢城夺宝", null), x + ima_w + 5 + 5,
					index == 0 ? (h - BasePaint.getFontHeight() * 2) / 2 + y : (h - BasePaint
							.getFontHeight()) / 2 + y, 0, 8321219);
		} else if (index == 3) {// 个人竞技

			BaseRes.drawPng(UtilAPI.getAsynchronousIcon(3160, 0), x + 5,
					(h - ima_h) / 2 + y, 0);
			UtilAPI.drawString(
					index
							+ 1
							+ ". "
							+ SentenceExtraction.getSentenceByTitle(76,
									"di_个人竞技", null), x + ima_w + 5 + 5,
					index == 0 ? (h - BasePaint.getFontHeight() * 2) / 2 + y : (h - BasePaint
							.getFontHeight()) / 2 + y, 0, 8321219);
		}

		if (index == 1) {
			// Request text until the hurdle reply arrives; after that the text follows mainStatus
			// as set by reqHurdleInfoResult.
			if (hurdleState == -1) {
				/** 联网数据请求 */
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(53,
								"di_联网数据请求", null),
						x
								+ ima_w + 5 + 5
								+ BasePaint.getStringWidth(index + 1 + ". "),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (mainStatus == statusMain_Battling) { // 战斗中
				UtilAPI.drawString(
						SentenceExtraction
								.getSentenceByTitle(71, "di_正在挑战", null)
								+ selHurdName, x + ima_w + 5 + 5,
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (mainStatus == statusMain_BattleMax) { // 今日战斗次数已满
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(72,
								"di_挑战已满", null), x + ima_w + 5 + 5,
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (mainStatus == statusMain_BattleNextTime) { // 下次挑战冷却时间
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(73,
								"di_冷却时间", null)
								+ UtilAPI
										.secondToClockType(hurdleRemainTime / 1000),
						x + ima_w + 5 + 5, (h - BasePaint.getFontHeight() * 2)
								/ 2 + y + BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (mainStatus == statusMain_ClearanceOpen) { // 关卡开启
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(74,
								"di_关卡开启", null), x + ima_w + 5 + 5,
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			}
		} else if (index == 0) {
			// Each group of chapter_status values selects one sentence; values outside the listed
			// groups show the request text.
			if (GameCopyer.chapter_status == -1) {
				/** 联网数据请求 */
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(53,
								"di_联网数据请求", null),
						_offx
								+ (x + ima_w + 5)
								+ BasePaint.getStringWidth(index + 1 + ". "),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (GameCopyer.chapter_status == 0) {
				/** "空闲" */
				UtilAPI.drawString(
						SentenceExtraction
								.getSentenceByTitle(77, "di_空闲", null),
						_offx + (x + ima_w + 5),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (GameCopyer.chapter_status == 1
					|| GameCopyer.chapter_status == 2) {
				/** "战斗" */
				UtilAPI.drawString(
						"（"
								+ SentenceExtraction.getSentenceByTitle(118,
										"di_战斗", null) + "）",
						_offx + (x + ima_w + 5),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else

			if (GameCopyer.chapter_status == 3) {
				/** "失败" */
				UtilAPI.drawString(
						"（"
								+ SentenceExtraction.getSentenceByTitle(100,
										"di_失败", null) + "）",
						_offx + (x + ima_w + 5),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			}

			else if (GameCopyer.chapter_status == 4
					|| GameCopyer.chapter_status == 5) {
				/** "胜利" */
				UtilAPI.drawString(
						"（"
								+ SentenceExtraction.getSentenceByTitle(99,
										"di_胜利", null) + "）",
						_offx + (x + ima_w + 5),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);

			}

			else if (GameCopyer.chapter_status == 6
					|| GameCopyer.chapter_status == 7
					|| GameCopyer.chapter_status == 8) {
				/** "无状态" */
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(78, "di_无状态",
								null), _offx + (x + ima_w + 5),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (GameCopyer.chapter_status == 9
					|| GameCopyer.chapter_status == 10
					|| GameCopyer.chapter_status == 11) {
				/** "组队" */
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(79, "di_组队",
								null), x + ima_w + 5 + 20, (h - BasePaint
								.getFontHeight() * 2) / 2 + y + BasePaint
								.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else {
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(53,
								"di_联网数据请求", null),
						x
								+ ima_w + 5 + 20
								+ BasePaint.getStringWidth(index + 1 + ". "),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			}
		}

	}
	/**
	 * 显示副本详细界面
	    index = 0:无伤闯关,index=1:抢城夺宝
	 */
	static void drawMainDetailFCM(int index,int x,int y,int w,int h){
		short id = 0;
		int dh = BaseRes.getResHeight(3160, id);
		int dw = BaseRes.getResWidth(3160, id);
		if(index == 0){
			BaseRes.drawPng(3159,x+5,y+(h-dh)/2,0);
			UtilAPI.drawString((index+1)+". "+(index==0?SentenceExtraction.getSentenceByTitle(69, "di_无损闯关", null):SentenceExtraction.getSentenceByTitle(70, "di_抢城夺宝", null)), x+dw+5+5, index==0?y+(h-BasePaint.getFontHeight()*2)/2:y+(h-BasePaint.getFontHeight())/2, 0, 0x7EF8C3);
		}else if(index == 1 ){
			BaseRes.drawPng(3171,x+5,y+(h-dh)/2,0);
			UtilAPI.drawString((index+1)+". "+SentenceExtraction.getSentenceByTitle(70, "di_抢城夺宝", null), x+dw+5+5, index==0?y+(h-BasePaint.getFontHeight()*2)/2:y+(h-BasePaint.getFontHeight())/2, 0, 0x7EF8C3);
		}
		
		//状态
		if(index == 0){
			if(hurdleState == -1){
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null), x+dw+5+5+BasePaint.getStringWidth((index+1)+". "), y+(h-BasePaint.getFontHeight()*2)/2+BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
			}else if(mainStatus == statusMain_Battling){
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(71, "di_正在挑战", null)+""+selHurdName, x+dw+5+5, y+(h-BasePaint.getFontHeight()*2)/2+BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
			}else if(mainStatus == statusMain_BattleMax){
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(72, "di_挑战已满", null), x+dw+5+5, y+(h-BasePaint.getFontHeight()*2)/2+BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
			}else if(mainStatus == statusMain_BattleNextTime){
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(73, "di_冷却时间", null)+""+UtilAPI.secondToClockType(hurdleRemainTime/1000), x+dw+5+5, y+(h-BasePaint.getFontHeight()*2)/2+BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
			}else if(mainStatus == statusMain_ClearanceOpen){
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(74, "di_关卡开启", null), x+dw+5+5, y+(h-BasePaint.getFontHeight()*2)/2+BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
			}
		}
	}
	
	/**
	 * Draws the new-kill dialog: first message, then the second placed below the first's measured
	 * height, then the command row built by initNewKillMsg.
	 */
	static void drawNewKillMsg(){
		UIHandler.drawNewSecondUI((short) 210);
		
		BasePaint.setColor(0x5FD6D6);
		BasePaint.drawStringRect(newkillmsgsStrings[0],UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+5,UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+5,UIHandler.NewSUIMainBakPos[2]-20,UIHandler.NewSUIMainBakPos[5]-10);
		
		int kh = UtilAPI.getStringInRectHeight(newkillmsgsStrings[0], UtilAPI.ComSecondUI_W-20);
		
		BasePaint.setColor(0x32C859);
		BasePaint.drawStringRect(newkillmsgsStrings[1],UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+5+kh,UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+5+kh,UIHandler.NewSUIMainBakPos[2]-20,UIHandler.NewSUIMainBakPos[5]-10-kh);
		
		valneRen.gameHD.comUI.CommandList.draw("NEWKILLMSGCMD");
	}
	/**
	 * Draws point battling: ten level cells on the left and the five guard tiles of the chosen
	 * level on the right, with the current guard highlighted only while the hurdle is in progress
	 * (state 3).
	 */
	static void drawPoBattlingMain(){
		valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 214);
		int i ;
		UIHandler.drawSecondComBak(mainpos[0], mainpos[1], RightBlockWidth+5, mainpos[3]);
		int[] cBkg = BasePaint.getClip();
		int h = BaseRes.getResHeight(10454, 0);
		BasePaint.setClip(mainpos[0], mainpos[1]+2, (RightBlockWidth+5)/2, h);
		BaseRes.drawPng(10454, mainpos[0]+2, mainpos[1]+2, 0);
		
		BasePaint.setClip(mainpos[0]+(RightBlockWidth+5)/2, mainpos[1]+2, (RightBlockWidth+5)/2, h);
		BaseRes.drawPng(10454, mainpos[0]+(RightBlockWidth+5)-BaseRes.getResWidth(10454, 0)-2, mainpos[1]+2, 2);
		
		BasePaint.setClip(cBkg[0], cBkg[1], cBkg[2], cBkg[3]);
		
		BaseRes.drawPng(10530, mainpos[0]+(RightBlockWidth+5-BaseRes.getResWidth(10530, 0))/2, mainpos[1]+(h-BaseRes.getResHeight(10530, 0))/2+2, 0);
		boolean listEmpty = false;
		if(hurdleGuardsNames == null){
			listEmpty = true;
		}
		
		short[] bakPos = new short[]{
				(short) (mainpos[0]+5),
				(short) (mainpos[1]+UtilAPI.getButtonHeight(1)+5+BasePaint.getFontHeight()),
				(short) (RightBlockWidth-5),
				(short) (mainpos[3]-10-UtilAPI.getButtonHeight(1)-BasePaint.getFontHeight())};
		int ih = (bakPos[3]-30)/5;
		int iw = (bakPos[2]-15)/2;
		int ex = bakPos[0]+5;
		int ey = bakPos[1]+5;
		for(i = 0 ; i < 10 ; i++ ){
			UtilAPI.drawBox(5, ex, ey, iw, ih);
			if( i%2 == 1){
				ex = bakPos[0]+5;
				ey += ih + 5;
			}else{
				ex += iw + 5;
			}
		}
		
		int sx = bakPos[0];
		int sy = bakPos[1];
		int sw = bakPos[2];
		int sh = bakPos[3];
		// Same header rule as the other level screens: remaining count for progress 1 or today's
		// challenges, otherwise the not-challenged text for progress 0 or 2.
		if(PointContinuCount == 1 || hurdleTime > 0){
			//已闯关，剩余闯关次数
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(108, "di_剩余次数", null)+""+hurdleLeftTime, sx+5, sy-BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
		}else {
			//未闯关
			if(PointContinuCount == 0 || PointContinuCount == 2){
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(109, "di_未闯关", null), sx+5, sy-BasePaint.getFontHeight(), 0, bFontColor[colorWhite]);
			}
		}
		
		// 列表未取得时显示请求提示
		if(listEmpty){
			UtilAPI.drawBox(5, sx, sy, sw, sh);
			UtilAPI.drawStokeText(listEmpty?SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null):SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), sx+5, sy+10
					, 0x7EF8C3,0
					, 0);
		}else{
			int cellX = bakPos[0]+5;
			int cellY = bakPos[1]+5;
			short[] sbIds = new short[10];
			sbIds[0] = 3188;
			sbIds[1] = 3189;
			sbIds[2] = 3190;
			sbIds[3] = 3191;
			sbIds[4] = 3177;
			sbIds[5] = 3178;
			sbIds[6] = 3179;
			sbIds[7] = 3180;
			sbIds[8] = 3181;
			sbIds[9] = 3182;
			for(int j = 0 ; j < sbIds.length ; j++ ){
				short sbId = sbIds[j];
				int rh = BaseRes.getResHeight(sbId, 0);
				int rw = BaseRes.getResWidth(sbId, 0);
				BaseRes.drawPng(sbId, cellX+5, cellY+(ih-rh)/2, 0);
				UtilAPI.drawString(hurdleNames[j], cellX+(rw+iw+5-BasePaint.getStringWidth(hurdleNames[j]))/2, (ih-BasePaint.getFontHeight())/2+cellY, 0, 0x7EF8C3);
				
				if(ChooseBigLevel_sel == j){
					UtilAPI.drawBox(3, cellX-3, cellY-3, iw+6, ih+6);
				}
				
				if( j%2 == 1){
					cellX = bakPos[0]+5;
					cellY += ih + 5;
				}else{
					cellX += iw + 5;
				}
			}
		}
		
		UIHandler.drawSecondComBak(mainpos[0]+mainpos[2]-RightBlockWidth,mainpos[1], RightBlockWidth, mainpos[3]);
		int[] savedClip = BasePaint.getClip();
		int h1 = BaseRes.getResHeight(10454, 0);
		BasePaint.setClip(mainpos[0]+mainpos[2]-RightBlockWidth, mainpos[1]+2, RightBlockWidth/2, h1);
		BaseRes.drawPng(10454, mainpos[0]+mainpos[2]-RightBlockWidth+2, mainpos[1]+2, 0);
		
		BasePaint.setClip(mainpos[0]+mainpos[2]-RightBlockWidth/2, mainpos[1]+2, RightBlockWidth/2, h1);
		BaseRes.drawPng(10454, mainpos[0]+mainpos[2]-BaseRes.getResWidth(10454, 0)-2, mainpos[1]+2, 2);
		
		BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		BaseRes.drawPng(10531	, mainpos[0]+mainpos[2]-(RightBlockWidth+BaseRes.getResWidth(10531, 0))/2, mainpos[1]+(h1-BaseRes.getResHeight(10531, 0))/2+2, 0);
		
		
		int bRight = mainpos[0]+mainpos[2]-RightBlockWidth+5;
		int mbRight = mainpos[1]+UtilAPI.getButtonHeight(1)+5;
		int bRw = RightBlockWidth-10;
		int bRh = mainpos[3]-UtilAPI.getButtonHeight(1)-10;
		if(hurdleNames != null){
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(111, "di_关卡级别", null)+hurdleNames[ChooseBigLevel_sel], bRight+5, mbRight, 0, bFontColor[colorWhite]);
		}
		
		// The guard area needs level data and guards for the chosen level; otherwise only the
		// empty text is drawn.
		if(hurdleGuardsIds == null || hurdleGuardsIds[ChooseBigLevel_sel] == null || hurdleGuardsIds[ChooseBigLevel_sel].length <= 0){
			UtilAPI.drawBox(5, bRight, mbRight, bRw, bRh);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), bRight+5, mbRight, 0x7EF8C3,0, 0);
		}else{
			UtilAPI.drawBox(5, bRight, mbRight+bRh-90+5, bRw, 85);
			UtilAPI.drawStokeTextRect(startPointDrenation, bRight+5, mbRight+bRh-90+5, bRight+5, mbRight+bRh-90+5, bRw-10, 85, 0x7EF8C3,0);
			// The guard boxes are laid out as 3 on top and 2 below, sharing the height 2/5 to 3/5
			// after one 5px gap. For example, tilesH = 205 gives rows of 80 and 120.
			int tilesH = mainpos[3]-UtilAPI.getButtonHeight(1)-5-BasePaint.getFontHeight()-90-5;
			int topTileW = (bRw-10)/3;
			int topTileH = (tilesH-5)*2/5;
			int bottomTileW = (bRw-5)/2;
			int bottomTileH = (tilesH-5)*3/5;
			short[] icons = new short[5];
			icons[0] = 3183;
			icons[1] = 3186;
			icons[2] = 3187;
			icons[3] = 3185;
			icons[4] = 3184;
			int wi = 0 , hi = 0 , wd = 0 , hd = 0;
			int csel = -1;
			String lname = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
			if(lname != null && lname.equals(ChallgeStart)){
				csel = valneRen.gameHD.comUI.CommandList.getSelectIdx();
			}
			for(int j = 0 ; j < 5 ; j++){
				if(j < 3){
					wi = bRight+(topTileW+5)*j;
					hi = mbRight+BasePaint.getFontHeight()+5;
					wd = topTileW;
					hd = topTileH;
				}else{
					wi = bRight+(j-3)*(bottomTileW+5);
					hi = mbRight+BasePaint.getFontHeight()+10+topTileH;
					wd = bottomTileW;
					hd = bottomTileH;
				}
				UtilAPI.drawBox(5, wi, hi, wd, hd);
				
				int rw = BaseRes.getResWidth(icons[j], 0);
				int rh = BaseRes.getResHeight(icons[j], 0);
				int hPoss = (hd-rh-BasePaint.getFontHeight())/3;
				BaseRes.drawPng(UtilAPI.getAsynchronousIcon(icons[j], (byte)1), wi+(wd-rw)/2, hi+hPoss, 0);
				UtilAPI.drawString(hurdleGuardsNames[ChooseBigLevel_sel][j], wi+(wd-BasePaint.getStringWidth(hurdleGuardsNames[ChooseBigLevel_sel][j]))/2, hi+hPoss*2+rh, 0, 0x7EF8C3);
				
				getHurdleIdx(selHurdId);
				
				int[] gIdx = getGuardIdx(selHurdleGuardId);
				if(gIdx != null){
					int spic = 0;
					if(j < gIdx[1]){
						//已通关
						spic = 10517;
					}else if(j == gIdx[1]){
						//将通关或未通关
						if(hurdleState == 3){
							//激活态
							spic = 10516;
							UtilAPI.drawBox(3, wi-3, hi-3, wd+6, hd+6);
						}else{
							//未激活
							spic = -1;
						}
					}else if(j > gIdx[1]){
						//未通关
						spic = 10519;
					}
					BaseRes.drawPng(spic, wi+(wd-BaseRes.getResWidth(spic, 0))/2, hi+(hd-BaseRes.getResHeight(spic, 0))/2, 0);
				}
				
				if(j == csel){
					UtilAPI.drawBox(3, wi-3, hi-3, wd+6, hd+6);
				}
			}
		}
		
		valneRen.gameHD.comUI.CommandList.draw(PoBattleList);
	}
	
	/**
	 * Point battling shows either the tile screen or the guard fight screen.
	 */
	static void drawPointBattling(){
		if(PointBattlingStatus == PointBattlingOpenPoint){
			drawPoBattlingMain();
		}else if(PointBattlingStatus == PointKillGuard){
			// 战斗场景
			drawKillGuard();
		}
	}
	/**
	 * Draws the count-full screen: text box and three buttons, return (idx 0), today's score (idx
	 * 1) and description (idx 2).
	 */
	public static void drawPointContinu(){
		UIHandler.drawNewSecondUI((short) 235);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		UtilAPI.drawStokeTextRect(SentenceExtraction.getSentenceByTitle(87, "di_次数已满1", null), UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[2]-20, UIHandler.NewSUIMainBakPos[5]-20, bFontColor[colorWhite], 0);
		
		UtilAPI.drawButton(PointContinubutton_return[0], PointContinubutton_return[1], (byte) 40, PointContinubutton_return[2], 2547, PointContinu_idx == 0);
		UtilAPI.drawButton(button_PointContinDreanation[0], button_PointContinDreanation[1], (byte) 41, button_PointContinDreanation[2], 3192, PointContinu_idx == 2);
		UtilAPI.drawButton(button_TodayScore[0], button_TodayScore[1], (byte) 41, button_TodayScore[2], 3214, PointContinu_idx == 1);
	}
	
	/**
	 * Same dispatch as in drawClearance for the point flow.
	 */
	public static void drawPointContinuMain(){
		if(PointContinuStatus == 0){
			drawUseUp();
		}else if(PointContinuStatus == 1){
			drawContinuPoint();
		}else if(PointContinuStatus == 2){
			drawPointBattling();
		}
	}

	/**
	 * Draws a day row with one of ten level icons and the level name with the day's result. The
	 * icon is the level i whose formatted "eliminate" sentence equals the first title of the day;
	 * the result is victory unless any guard result matches the failure sentence or a fixed
	 * literal.
	 */
	static void drawTodayScoreDetail(int id, int x, int y, int w, int h) {
		short[] icon = { 3188, 3189, 3190, 3191, 3177, 3178, 3179, 3180, 3181, 3182 };
		String[] iconle = new String[10];
		iconle[0] = SentenceExtraction.getSentenceByTitle(88, "di_汉字一", null);
		iconle[1] = SentenceExtraction.getSentenceByTitle(89, "di_汉字二", null);
		iconle[2] = SentenceExtraction.getSentenceByTitle(90, "di_汉字三", null);
		iconle[3] = SentenceExtraction.getSentenceByTitle(91, "di_汉字四", null);
		iconle[4] = SentenceExtraction.getSentenceByTitle(92, "di_汉字五", null);
		iconle[5] = SentenceExtraction.getSentenceByTitle(93, "di_汉字六", null);
		iconle[6] = SentenceExtraction.getSentenceByTitle(94, "di_汉字七", null);
		iconle[7] = SentenceExtraction.getSentenceByTitle(95, "di_汉字八", null);
		iconle[8] = SentenceExtraction.getSentenceByTitle(96, "di_汉字九", null);
		iconle[9] = SentenceExtraction.getSentenceByTitle(97, "di_汉字十", null);
		int[] icnlevle = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
		int indx = 0;
		for (int i = 0; i < iconle.length; i++) {
			String[][] keyones = {
					{ "等级", icnlevle[i] + "" } };
			// Each level i + 1 is tried, and the last match wins; with no match icon 0 is used.
			if (today_title[id][0].equals((id + 1)
					+ SentenceExtraction.getSentenceByTitle(98, "re_消灭", keyones))) {
				indx = i;
			}
		}
		String result = SentenceExtraction.getSentenceByTitle(99, "di_胜利", null);
		for (int i = 0; i < today_resutl[id].length; i++) {
			if (today_resutl[id][i].equals(SentenceExtraction.getSentenceByTitle(100, "di_失败", null))
					|| today_resutl[id][i].equals("失敗")) {
				result = SentenceExtraction.getSentenceByTitle(100, "di_失败", null);
			}
		}
		int iconH = BaseRes.getResHeight(icon[indx], 0);
		int levleIconwidth = BaseRes.getResWidth(icon[indx], 0);
		int levleIconPanel = iconH;
		int levleIconmagn = 5;

		int adwordx = x + levleIconwidth + levleIconmagn * 2 + 2;
		BaseRes.drawPng(icon[indx], x + levleIconmagn, y + (h - levleIconPanel) / 2, 0);

		UtilAPI.drawString(today_levelname[id][0] + "(" + result + ")", adwordx, y + (h - FontH) / 2,
				0, 8321219);

	}

	/**
	 * Draws a guard row: icon chosen by id % 5 (row 7 uses icon 2), then number, guard name and
	 * its result for the chosen day.
	 */
	static void drawTodayScoreSecondDetail(int id, int x, int y, int w, int h) {
		int iconIdx = id % 5;
		short[] icon = { 3183, 3186, 3187, 3185, 3184 };
		short ic_index = icon[iconIdx];
		int iconH = BaseRes.getResHeight(ic_index, 0);
		int levleIconwidth = BaseRes.getResWidth(ic_index, 0);
		int levleIconPanel = iconH;
		int levleIconmagn = 5;

		int adwordx = x + levleIconwidth + levleIconmagn * 2 + 2;
		BaseRes.drawPng(ic_index, x + levleIconmagn, y + (h - levleIconPanel) / 2, 0);

		UtilAPI.drawString((id + 1) + today_guard[Todayidx_sel][id] + "(" + today_resutl[Todayidx_sel][id] + ")",
				adwordx, y + (h - FontH) / 2, 0, 8321219);
	}

	/**
	 * Dispatches the use-up screens by UseUpStatus; the today's-score and per-day check screens
	 * share the common list drawer.
	 */
	public static void drawUseUp() {
		if (UseUpStatus == UseUpStatusMain) {
			drawPointContinu();
		} else if (UseUpStatus == UseUpStatusTodayScore) {
			drawCommonList();
		} else if (UseUpStatus == UseUpStatusDrenation) {
			drawDrenation((short) 8282, null);
		} else if (UseUpStatus == UseUpStatusCheckChallge) {
			drawCommonList();
		} else if (UseUpStatus == UseUpStatusBattleInfo) {
			drawCheckBattleInfo();
		} else if (UseUpStatus == UseUpStatusBattleProcess) {
			MessageManage.drawBattleProcess();
		}
	}

	/**
	 * Starts the fight scene for the given fight id and type. When the macro resource count is 3 a
	 * tip is shown and nothing is loaded; otherwise input is cleared so the press that started the
	 * fight is not seen by the new scene.
	 */
	public static void enterFight(long fightid, int type) {
		if (Properties.getMacrosResNum() == 3) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(20, "di_提示版本过低", null));
			return;
		}
		SceneLoading.setFightId(fightid, type);
		SceneLoading.init(1);
		BaseInput.clearState();
	}

	/**
	 * Rebuilds the level grid commands and the bottom commands of the level-choice screen. Cell
	 * sizes match drawContinuPointStart, and the third bottom command depends on
	 * PointContinuCount.
	 */
	static void flushContinuPoint() {
		PointTitle_panel = FontH + 5;
		short[] clearUp_info = {
				(short) (mainpos[0] + 5),
				(short) (mainpos[1] + UtilAPI.getButtonHeight(1) + 5
						+ BasePaint.getFontHeight()),
				(short) (RightBlockWidth - 5),
				(short) (mainpos[3] - 10 - UtilAPI.getButtonHeight(1)
						- BasePaint.getFontHeight()) };
		// Two columns by five rows; coordinates advance like the draw loop so command i sits under
		// level cell i.
		int ItemList_w = (clearUp_info[2] - 15) / 2;
		int ItemList_h = (clearUp_info[3] - 30) / 5;
		int indix_x = clearUp_info[0] + 5;
		int indix_y = clearUp_info[1] + 5;

		{
			// Destroying first keeps a rebuild from stacking commands on a group that already
			// exists.
			valneRen.gameHD.comUI.CommandList.destroy(ChooseLevleList, true);
			if (valneRen.gameHD.comUI.CommandList
					.newCmdGroup(ChooseLevleList) == 0) {
				for (int i = 0; i < 10; i++) {
					Command.newCmd(ChooseLevleList + i, ItemList_w,
							ItemList_h);
					valneRen.gameHD.comUI.CommandList.addGroupCmd(ChooseLevleList,
							ChooseLevleList + i, indix_x, indix_y);
					if (i % 2 == 1) {
						indix_x = clearUp_info[0] + 5;
						indix_y += ItemList_h + 5;
					} else {
						indix_x += ItemList_w + 5;
					}
				}
			}
		}
		{
			valneRen.gameHD.comUI.CommandList.destroy("chooselevellistcmd", true);
			if (valneRen.gameHD.comUI.CommandList
					.newCmdGroup("chooselevellistcmd") == 0) {
				Command.newCmd("chooselevellistcmd" + 0, 18, 3192,
						3192);
				Command.newCmd("chooselevellistcmd" + 1, 17, 2547,
						2547);
				valneRen.gameHD.comUI.CommandList.addGroupCmd("chooselevellistcmd",
						"chooselevellistcmd" + 0, boxbakpos[0] + 25, boxbakpos[1] + boxbakpos[3] - 15 - BH);
				valneRen.gameHD.comUI.CommandList.addGroupCmd("chooselevellistcmd",
						"chooselevellistcmd" + 1, boxbakpos[0] + boxbakpos[2] - 25 - BW, boxbakpos[1]
								+ boxbakpos[3] - 15 - BH);
				// For progress 0 or 2 the third command is a plain BW by BH entry placed at the
				// right edge at y 0; otherwise it is the today's-score button centred at the
				// bottom.
				if (PointContinuCount == 0 || PointContinuCount == 2) {
					Command.newCmd("chooselevellistcmd" + 2,
							BW, BH);
					valneRen.gameHD.comUI.CommandList.addGroupCmd("chooselevellistcmd",
							"chooselevellistcmd" + 2, boxbakpos[0] + boxbakpos[2], 0);
				} else {
					Command.newCmd("chooselevellistcmd" + 2,
							18, 3214, 3214);
					valneRen.gameHD.comUI.CommandList.addGroupCmd("chooselevellistcmd",
							"chooselevellistcmd" + 2, boxbakpos[0] + (boxbakpos[2] - BW2) / 2, boxbakpos[1]
									+ boxbakpos[3] - 15 - BH);
				}

			}
		}

	}

	/**
	 * Sizes the city list to the second-UI content area with rows of at least 56 pixels and three
	 * text lines. It adds CityLength rows only when newItemList returns 0.
	 */
	static void flushIndiana() {
		int itemH = 56;
		short[] info_view = {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 10),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10) };
		if (FontH * 3 >= itemH) {
			itemH = FontH * 3;
		}
		if (ItemList.newItemList(InDianaList, info_view) == 0) {
			for (int i = 0; i < CityLength; i++) {
				ItemList.addItem(InDianaList, itemH);
			}
		}

	}

	/**
	 * Adds one 50-pixel row per guard of the selected hurdle when the list is created and the
	 * hurdle is found.
	 */
	static void flushPoBattling() {
		if (ItemList.newItemList(PoBattleList, PoBattlingpos) == 0) {
			int itemH = 50;
			if (hurdleGuardsNames != null && getHurdleIdx(selHurdId) >= 0) {
				for (int i = 0; i < hurdleGuardsNames[getHurdleIdx(selHurdId)].length; i++) {
					ItemList.addItem(PoBattleList, itemH);
				}
			}
		}
	}

	/**
	 * Remaining cooldown with the -1 "none" value clamped to 0.
	 */
	static long getCampaignRemainTime() {
		long i = hurdleRemainTime;
		if (i >= 0) {
			return i;
		} else {
			return 0;
		}
	}

	/**
	 * Linear search for a city id; -1 when absent or before any city list has arrived.
	 */
	public static int getGrabIdx(long id) {
		if (grab_id != null) {
			for (int i = 0; i < grab_id.length; i++) {
				if (grab_id[i] == id)
					return i;
			}
			return -1;
		} else {
			return -1;
		}
	}

	/**
	 * Returns the flag set before the city list request, read by reqGrabCityInfoResult.
	 */
	static byte getGrabIdxExport() {
		return GrabExport;
	}

	/**
	 * Returns {level, position} of the guard id, or null for -1 or an id not present. With ids
	 * {{11,12},{21,22}}, id 21 gives {1, 0}. hurdleGuardsIds must be loaded for any other id.
	 */
	public static int[] getGuardIdx(long id) {

		if (id != -1) {
			for (int i = 0; i < hurdleGuardsIds.length; i++) {
				for (int j = 0; j < hurdleGuardsIds[i].length; j++) {
					if (hurdleGuardsIds[i][j] == id) {
						return new int[] { i, j };
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Linear search for a hurdle id in hurdleId; -1 when absent or before the levels arrive.
	 */
	public static int getHurdleIdx(long id) {
		if (hurdleId != null) {
			for (int i = 0; i < hurdleId.length; i++) {
				if (hurdleId[i] == id) {
					return i;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}

	/**
	 * Entry point of the screen: measures buttons, fixes the font colour, records the initial list
	 * focus and export mode, and builds the main screen, which sends the first data requests. The
	 * connect tip is shown until a reply hides it.
	 */
	public static void init(int itemList, int export) {
		BH = valneRen.gameHD.UtilAPI.getButtonHeight(17);
		BW = valneRen.gameHD.UtilAPI.getButtonWidth(17);
		BW2 = valneRen.gameHD.UtilAPI.getButtonWidth(18);
		bFontColor = new int[] { UIHandler.SysFontColor[0] };
		status = statusMain;
		ItemList_Main = itemList;
		BattleExport = export;
		initMain();

		UIHandler.setSecondUIIsAlpha(export != 1);
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1459, "di_联网信息加载", null));

	}

	/**
	 * Builds the battle process view: a box sized to the second UI, a five-command row with the
	 * first command on its own line above, and an info panel whose content height is the measured
	 * height of the current result text.
	 */
	static void initBattleProcess() {
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		BOX1_H = UtilAPI.ComSecondUI_CONTENT_H - 20 - BH * 2;

		{
			String[] commanditem = { "process_war", "process_up", "process_page", "process_down", "process_return" };
			CommandList.destroy("process", true);
			valneRen.game.comUI.Command.newCmd(commanditem[0], 1, 3136, 3136, "", BW2);
			valneRen.game.comUI.Command.newCmd(commanditem[1], 1, 2612, 2612, "", BW);
			valneRen.game.comUI.Command.newCmd(commanditem[2], 1, -1, -1, "0/0", BW);
			valneRen.game.comUI.Command.newCmd(commanditem[3], 1, 2617, 2617, "", BW);
			valneRen.game.comUI.Command.newCmd(commanditem[4], 1, 2547, 2547, "", BW);
			if (CommandList.newCmdGroup("process") == 0) {
				// Spacing for four buttons across the width; the local GAP_X hides the class
				// field. The return command is placed at the right edge rather than fifth in line.
				int GAP_X = (UtilAPI.ComSecondUI_W - BW * 4 - 10) / 3;
				int Y = UtilAPI.ComSecondUI_H + UtilAPI.ComSecondUI_Y - 3 - BH;
				CommandList.addGroupCmd("process", commanditem[0], UtilAPI.ComSecondUI_X + 5,
						UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 10 - BH * 2);
				CommandList.addGroupCmd("process", commanditem[1], UtilAPI.ComSecondUI_X + 5, Y);
				CommandList.addGroupCmd("process", commanditem[2], UtilAPI.ComSecondUI_X + 5 + BW + GAP_X, Y);
				CommandList.addGroupCmd("process", commanditem[3], UtilAPI.ComSecondUI_X + 5 + (BW + GAP_X) * 2, Y);
				CommandList.addGroupCmd("process", commanditem[4], UtilAPI.ComSecondUI_X
						+ UtilAPI.ComSecondUI_W - 5 - BW, Y);
			}
		}
		battlePro_mainidx = 1;
		InfoPanel.destroy(Infopanel_BattleProcess);
		short[] info_view = {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + 10), (short) BOX_W,
				(short) (BOX1_H - 10) };
		InfoPanel.newInfoPanel(Infopanel_BattleProcess, info_view);
		int infoH = UtilAPI.getStringInRectHeight(BattleProcessResult, BOX_W - 20);
		int curWidth = BOX_W - 10;
		InfoPanel.setSize(Infopanel_BattleProcess, curWidth, infoH);
	}

	/**
	 * Builds the challenge-start screen. If the selected hurdle is unknown or negative, it
	 * switches to the point flow instead. Otherwise it creates five guard tile commands laid out
	 * like drawChallgeStart plus a return command at index 5.
	 */
	public static void initChallgeStart() {
		if (getHurdleIdx(selHurdId) < 0 || selHurdId < 0)/* 未开启 */{
			ClearanceStatus = statusPoint;
			initPointContinuMain();
			return;
		}
		buttonChallge_return = new int[] {
				UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH };
		title_panel = 30;
		// Tile area height subtracts one title_panel for the header and three for the description;
		// with title_panel 30 that removes 120 pixels.
		int[] clearUp_info = {
				mainpos[0] + mainpos[2] - RightBlockWidth + 5,
				mainpos[1] + UtilAPI.getButtonHeight(1) + 5
						+ BasePaint.getFontHeight(),
				RightBlockWidth - 10,
				mainpos[3] - UtilAPI.getButtonHeight(1) - 10 - title_panel - title_panel
						* 3 };
		int mode_btnWidth = (clearUp_info[2] - 10) / 3;
		int mode_btnH = (clearUp_info[3] - 5) * 2 / 5;
		int class_btnWidth = (clearUp_info[2] - 5) / 2;
		int class_btnH = (clearUp_info[3] - 5) * 3 / 5;

		{
			valneRen.gameHD.comUI.CommandList.destroy(ChallgeStart, true);
			if (valneRen.gameHD.comUI.CommandList
					.newCmdGroup(ChallgeStart) == 0) {
				Command.newCmd(ChallgeStart + "0",
						mode_btnWidth, mode_btnH);
				Command.newCmd(ChallgeStart + "1",
						mode_btnWidth, mode_btnH);
				Command.newCmd(ChallgeStart + "2",
						mode_btnWidth, mode_btnH);
				Command.newCmd(ChallgeStart + "3",
						class_btnWidth, class_btnH);
				Command.newCmd(ChallgeStart + "4",
						class_btnWidth, class_btnH);
				valneRen.gameHD.comUI.CommandList.addGroupCmd(ChallgeStart,
						ChallgeStart + "0", clearUp_info[0], clearUp_info[1]);
				valneRen.gameHD.comUI.CommandList.addGroupCmd(ChallgeStart,
						ChallgeStart + "1", (clearUp_info[0] + mode_btnWidth + 5), clearUp_info[1]);
				valneRen.gameHD.comUI.CommandList.addGroupCmd(ChallgeStart,
						ChallgeStart + "2", (clearUp_info[0] + mode_btnWidth * 2 + 10), clearUp_info[1]);
				valneRen.gameHD.comUI.CommandList.addGroupCmd(ChallgeStart,
						ChallgeStart + "3", (clearUp_info[0]), (clearUp_info[1] + mode_btnH + 5));
				valneRen.gameHD.comUI.CommandList.addGroupCmd(ChallgeStart,
						ChallgeStart + "4", (clearUp_info[0] + class_btnWidth + 5), (clearUp_info[1] + mode_btnH + 5));
				Command.newCmd(ChallgeStart + "5",
						17, 2547, 2547);
				valneRen.gameHD.comUI.CommandList.addGroupCmd(ChallgeStart,
						ChallgeStart + "5", boxbakpos[0] + boxbakpos[2] - 25
								- UtilAPI.getButtonWidth(40), boxbakpos[1]
								+ boxbakpos[3] - 15
								- UtilAPI.getButtonHeight(40));
			}
		}
		ChallgeStart_idx = 1;
	}

	/**
	 * Builds the battle info screen: commands with process first (index 0) and return second
	 * (index 1), a header sized to the title and reward text, and one 60-pixel row per role info
	 * line of the chosen report.
	 */
	static void initCheckBattleInfo() {

		String[] commanditem = { "battleInfo_return", "battleInfo_deranation" };
		int BW = UtilAPI.getButtonWidth(40);
		int BW1 = UtilAPI.getButtonWidth(41);
		CommandList.destroy(BattleInfoList, true);
		valneRen.game.comUI.Command.newCmd(commanditem[1], 41, 10525, 10525, "", BW1);
		valneRen.game.comUI.Command.newCmd(commanditem[0], 40, 2547, 2547, "", BW);
		if (CommandList.newCmdGroup(BattleInfoList) == 0) {
			CommandList.addGroupCmd(BattleInfoList, commanditem[1], UIHandler.NewSUIMainBakPos[0],
					UIHandler.NewBtnY);
			CommandList.addGroupCmd(BattleInfoList, commanditem[0], UIHandler.NewSUIMainBakPos[0]
					+ UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
		}
		int itemH = 60;
		ItemList.destroy(BattleInfoList);
		int h = UtilAPI.getStringInRectHeight(
				today_title[Todayidx_sel][TodayScoreSecond_sel] + "\n" + today_adword[Todayidx_sel][TodayScoreSecond_sel],
				UIHandler.NewSUIMainBakPos[2] - 10);
		// Header text height is at least 60; title_panel adds 10 for the frame and also moves the
		// list below it.
		if (h < 60) {
			h = 60;
		}
		title_panel = h + 10;
		strHeight = h;
		short[] info_view = {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5 + title_panel + 5 + BasePaint
						.getFontHeight() + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 20 - BasePaint.getFontHeight() - title_panel) };
		if (ItemList.newItemList(BattleInfoList, info_view) == 0) {
			for (int i = 0; i < today_roleInfo[Todayidx_sel][TodayScoreSecond_sel].length; i++) {
				ItemList.addItem(BattleInfoList, itemH);
			}
		}
		BattleInfo_idx = 0;
	}

	/**
	 * With an unread report it requests that report and waits; otherwise it opens the point flow
	 * directly.
	 */
	public static void initClearance() {
		if (isBattleRead == true) {
			reqHurdleUnreadMail();
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
		} else if (isBattleRead == false) {
			ClearanceStatus = statusPoint;
			initPointContinuMain();
		}
	}
	
	/**
	 * Sets the three button rectangles along the bottom of the new second UI, composes the result
	 * text and sizes the scrolling panel to it. The continue button starts selected with the
	 * buttons holding focus.
	 */
	public static void initClearanceRead() {	//关卡战斗完之后状态
		final int HFrame = 40;
		final int HFrame_Read = 41;	//领取奖励
		final int BtnH = UtilAPI.getButtonHeight(HFrame);
		BattleResultRead = new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(HFrame),
				UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - BtnH, UtilAPI.getButtonWidth(HFrame_Read), BtnH};
		BattleContinu = new int[]{UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - BtnH,
				UtilAPI.getButtonWidth(HFrame_Read), BtnH};
		BattleProcess = new int[]{UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(HFrame_Read)) /2, 
				UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - BtnH, UtilAPI.getButtonWidth(HFrame_Read), BtnH};
		
		InfoPanel.destroy(Infopanel_BattleResult);
		final short BtnY = UIHandler.NewSUIMainBakPos[4], BoxH = UIHandler.NewSUIMainBakPos[5];
		//设置提示描述内容
		BattleResultDec = title + "\n" + SentenceExtraction.getSentenceByTitle(82, "di_奖励信息", null) + "\n"
				+ adword + "\n" + SentenceExtraction.getSentenceByTitle(81, "di_将领信息", null) + roleInfo;
		//-----------------------------------创建 初始化信息描述
		final short X = (short) (UIHandler.NewSUIMainBakPos[0] + 5), Y = (short) (BtnY + 5), Width = (short) (UIHandler.NewSUIMainBakPos[2] - 30), 
				Height = (short) (BoxH - 10);
		InfoPanel.newInfoPanel(Infopanel_BattleResult, new short[]{X, Y, Width, Height});
		int Desc_panel = UtilAPI.getStringInRectHeight(BattleResultDec, Width);
		InfoPanel.setSize(Infopanel_BattleResult, Width, Desc_panel);
		BattleResult_idx = 2;
		BattleMain_idx = 0;
	}
	
	//今日——明日，奖励
	public static void initCommonList(int Index) {
		final int HFrame = 40;
		int H = UtilAPI.getButtonHeight(HFrame);
		int W = UtilAPI.getButtonWidth(HFrame);
		buttonChallge_return = new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - W, UIHandler.NewBtnY, W, H};
		
		//绑定视图
		final int ItemH = FontH * 2 <= 50 ? 50 : FontH * 2;
		ItemList.destroy(CommonList);
		short[] r = null;
		if(Index == 1) {
			final short X = (short) (UIHandler.NewSUIMainBakPos[0] + 5),
					Y = (short) (UIHandler.NewSUIMainBakPos[4] + 5 + BasePaint.getFontHeight() + 5),
					Width = (short) (UIHandler.NewSUIMainBakPos[2] - 30),
					Height = (short) (UIHandler.NewSUIMainBakPos[5] - 15 - BasePaint.getFontHeight());
			r = new short[]{X, Y, Width, Height};
		} else {
			final short X = (short) (UIHandler.NewSUIMainBakPos[0] + 5),
					Y = (short) (UIHandler.NewSUIMainBakPos[4] + 5),
					Width = (short) (UIHandler.NewSUIMainBakPos[2] - 30),
					Height = (short) (UIHandler.NewSUIMainBakPos[5] - 10);
			r = new short[]{X, Y, Width, Height};
		}
		// today_guard[TodayScore_sel] is read for index 1, so TodayScore_sel must point at a
		// loaded day.
		if(ItemList.newItemList(CommonList, r) == 0) {
			int i;
			if(Index == 0) {
				for(i = 0; i < today_sel; i ++) ItemList.addItem(CommonList, ItemH);
			} else {
				for(i = 0; i < today_guard[TodayScore_sel].length; i ++) ItemList.addItem(CommonList, ItemH);
			}
		}
			
		CommonListStatus = Index;
		CommonList_idx = 0;
		TodayIdx_Status = Index;
	}
	
/*-------------------------指定连续点击----------------------------*/
	
	//****连续点击，根据不同状态初始化
	static void initContinuPoint() {
		if(PointContinuCount == 0) {	//初始化连续点击--未开始
			ContinuPointStatus = ContinuPointNoStart;
			initContinuPointStart();
		} else if(PointContinuCount == 1) {
			ContinuPointStatus = ContinuPointNoUseUp;
			initContinuPointNoUseUp();
		} else if(PointContinuCount == 2) {
			reqHurdleLevels();
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
		}
	}
	
	//-----------连点界面：出战
	public static void initContinuPointBattling() {
		if(status != statusIndiana) {
			status = statusClearance;
		}
		ClearanceStatus = statusPoint;
		ContinuPointStatus = ContinuPointNoStart;
		initContinuPointStart();
		
		startButton_return = new int[]{UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		ChooseRestartButton = new int[]{UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW2, BH};
		title_panel = 30;
		drenation_panel = FontH * 2;	//获取当前组件的高
		/********右边选择区域*************************************/
		int InfoPanel_X = mainpos[0] + mainpos[2] - RightBlockWidth + 5,
				InfoPanel_Y = mainpos[1] + UtilAPI.getButtonHeight(1) + BasePaint.getFontHeight() + 5,
				InfoPanel_Width = RightBlockWidth - 10,
				InfoPanel_Height = mainpos[3] - UtilAPI.getButtonHeight(1) - 10 - BasePaint.getFontHeight() - title_panel * 3;
		int[] rInfo = new int[]{InfoPanel_X, InfoPanel_Y, InfoPanel_Width, InfoPanel_Height};
		Choose_idx = 0;

		// Top row uses 2/5 of the tile height, bottom row 3/5 after a 5-pixel gap, matching
		// drawContinuPointBattling's layout.
		int GroupW = (rInfo[2] - 10)/3, GroupH = (rInfo[3] - 5)* 2/5;	//取出组件的最大尺寸
		int GroupW1 = (rInfo[2] - 5)/2, GroupH1 = (rInfo[3] - 5)* 3/5;	//取出组件的最大尺寸
		
		valneRen.gameHD.comUI.CommandList.destroy(choosepointlist, true);
		if(valneRen.gameHD.comUI.CommandList.newCmdGroup(choosepointlist) == 0) {
			valneRen.gameHD.comUI.Command.newCmd(choosepointlist + 0, GroupW, GroupH);
			valneRen.gameHD.comUI.Command.newCmd(choosepointlist + 1, GroupW, GroupH);
			valneRen.gameHD.comUI.Command.newCmd(choosepointlist + 2, GroupW, GroupH);
			valneRen.gameHD.comUI.Command.newCmd(choosepointlist + 3, GroupW1, GroupH1);
			valneRen.gameHD.comUI.Command.newCmd(choosepointlist + 4, GroupW1, GroupH1);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(choosepointlist, choosepointlist + 0, rInfo[0], rInfo[1]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(choosepointlist, choosepointlist + 1, rInfo[0] + GroupW + 5, rInfo[1]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(choosepointlist, choosepointlist + 2, rInfo[0] + GroupW*2 + 10, rInfo[1]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(choosepointlist, choosepointlist + 3, rInfo[0], rInfo[1] + GroupH + 5);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(choosepointlist, choosepointlist + 4, rInfo[0] + GroupW1 + 5, rInfo[1] + GroupH + 5);

		}
	}
	
	//-----------更新连点界面
	static void initContinuPointStart() {		//如有关卡数据，则进入
		if(hurdleNames == null) {
			ChooseFlag = 0;
		}
		ChooseFlag = 0;
		
		//1：创建界面区域
		PointTitle_panel = FontH + 5;
		pos = new short[4];
		final short X = (short) (UtilAPI.ComSecondUI_X + 5), Y = (short) (UtilAPI.ComSecondUI_CONTENT_Y + 5 + PointTitle_panel + 5 + FontH),
				Width = (short) BOX_W, boxHeight = (short) (BOX_H - (PointTitle_panel + 5 + FontH + 5));
		pos[0] = X; pos[1] = Y; pos[2] = Width; pos[3] = boxHeight;
		pos = mainpos;
		//2:底部按钮
		ContinuButton_return = new int[]{boxbakpos[0] + boxbakpos[2] - 25 - BW, boxbakpos[1] + boxbakpos[3] - 15 - BH, BW, BH};
		button_TodayScore = new int[]{(UtilAPI.ComSecondUI_X + BW * 3/2 +
					UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - BW * 3/2) / 2,
					UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW * 3/2, BH};
		PointButtonDrenation = new int[]{boxbakpos[0] + 25, boxbakpos[1] + boxbakpos[3] - 15 - BH, BW2, BH};
		//3:选择关卡,列表
		ChooseLevle_idx = 0;
	}
	/**
	 * Lays out the four cooldown buttons on the new button row, with the top-left one stacked
	 * above the left one. That top-left button (idx 3) starts selected.
	 */
	static void initContinuPointNoUseUp() {
		final int HFrame = 40, HFrame_1 = 41;
		final int W = UtilAPI.getButtonWidth(HFrame), W1 = UtilAPI.getButtonWidth(HFrame_1);
		final int H = UtilAPI.getButtonHeight(HFrame);
		NoUseUpButton_return = new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - W, 
				UIHandler.NewBtnY, W, H};
		
		
		NoUseUpButtonDrenation = new int[]{UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - W1)/2, 
				UIHandler.NewBtnY, W1, H};
		
		
		PointTodayButton = new int[]{UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, W1, H};
		PointNowButton = new int[]{UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY - 10 - H, W1, H};
		NoUseUp_idx = 3;
	}
	
	//共用的信息描述
	static void initDrenation(String dretination) {
		valneRen.gameHD.comUI.CommandList.destroy("DrenaTionCmd", true);
		if(valneRen.gameHD.comUI.CommandList.newCmdGroup("DrenaTionCmd") == 0) {
			valneRen.gameHD.comUI.Command.newCmd("DrenaTionCmd" + 0, 17, 2547, 2547);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("DrenaTionCmd", "DrenaTionCmd" + 0, 
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - valneRen.gameHD.UtilAPI.getButtonWidth(17),
							UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - valneRen.gameHD.UtilAPI.getButtonHeight(17));
		}
		BattleField.dretination = dretination;
		InfoPanel.destroy(Infopanel_Common);
		final short X = (short) (UIHandler.NewSUIMainBakPos[0] + 5), Y = (short) (UIHandler.NewSUIMainBakPos[4] + 5),
				Width = (short) (UIHandler.NewSUIMainBakPos[2] - 30), Height = (short) (UIHandler.NewSUIMainBakPos[5] - 10);
		InfoPanel.newInfoPanel(Infopanel_Common, new short[]{X, Y, Width, Height});
		// The panel is told the full text height so its scroll range covers all of it.
		int Desc_panel = UtilAPI.getStringInRectHeight(BattleField.dretination, Width - 10) + 10;
		InfoPanel.setSize(Infopanel_Common, Width, Desc_panel);
	}

//******************************************
	static void initInDianaMain() {
		final int HFrame = 17, HFrame1 = 18;
		final int W_Return = valneRen.gameHD.UtilAPI.getButtonWidth(HFrame),
				W_Return1 = valneRen.gameHD.UtilAPI.getButtonWidth(HFrame1),
				H = valneRen.gameHD.UtilAPI.getButtonHeight(HFrame);
		grab_name = null;
		if(grab_name == null) {
			CityFlag = 0;
		}
		valneRen.gameHD.comUI.CommandList.destroy("InDianaCmdList", true);
		if(valneRen.gameHD.comUI.CommandList.newCmdGroup("InDianaCmdList") == 0) {
			valneRen.gameHD.comUI.Command.newCmd("InDianaCmdList" + 0, HFrame, 2547, 2547);
			valneRen.gameHD.comUI.Command.newCmd("InDianaCmdList" + 1, HFrame, 2659, 2659);
			valneRen.gameHD.comUI.Command.newCmd("InDianaCmdList" + 2, HFrame1, 3208, 3208);

			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaCmdList", "InDianaCmdList" + 0, 
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - W_Return,
							UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - H);
			
			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaCmdList", "InDianaCmdList" + 1, UIHandler.NewSUIMainBakPos[0], 
							UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - H);

			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaCmdList", "InDianaCmdList" + 2, 
					UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - W_Return1)/2,
							UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - H);
		}
		
		ItemList.destroy(InDianaList);
		indiana_idx = 0;
	}
	
	//无法开通提示：翻页按钮与列表
	static void initInDianaNoOpen() {
		final int Gap = (UtilAPI.ComSecondUI_W - 20 - BW * 4) / 3;
		NoOpenButton_return = new int[]{UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		pageUp = new int[]{UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		pageDown = new int[]{UtilAPI.ComSecondUI_X + 5 + BW + Gap, UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		PageIdx = new int[]{Gap * 2 + (UtilAPI.ComSecondUI_X + 5 + BW * 2),
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		
		final int HFrame = 17;
		final int W = valneRen.gameHD.UtilAPI.getButtonWidth(HFrame),
				H = valneRen.gameHD.UtilAPI.getButtonHeight(HFrame);
		final int BtnGap = (UIHandler.NewSUIMainBakPos[2] - W * 4) / 3;
		final int BtnY = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - H;
		valneRen.gameHD.comUI.CommandList.destroy("InDianaNoOpen", true);
		if(valneRen.gameHD.comUI.CommandList.newCmdGroup("InDianaNoOpen") == 0) {
			valneRen.gameHD.comUI.Command.newCmd("InDianaNoOpen" + 0, HFrame, 2612, 2612);
			valneRen.gameHD.comUI.Command.newCmd("InDianaNoOpen" + 1, HFrame, 2617, 2617);
			valneRen.gameHD.comUI.Command.newCmd("InDianaNoOpen" + 2, UIHandler.getPageDouW(), UIHandler.getPageH());
			valneRen.gameHD.comUI.Command.newCmd("InDianaNoOpen" + 3, HFrame, 2547, 2547);

			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaNoOpen", "InDianaNoOpen" + 0, 
					UIHandler.NewSUIMainBakPos[0], BtnY);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaNoOpen", "InDianaNoOpen" + 1, 
					UIHandler.NewSUIMainBakPos[0] + (W + BtnGap) * 2, BtnY);
			//页码居中于第二个按钮位置
			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaNoOpen", "InDianaNoOpen" + 2, 
					BtnGap + (UIHandler.NewSUIMainBakPos[0] + W) + (W - UIHandler.getPageDouW())/2,
							BtnY + (H - UIHandler.getPageH())/2);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaNoOpen", "InDianaNoOpen" + 3, 
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - W, BtnY);
		}
		
		title_panel = FontH * 3 + 9;
		valneRen.gameHD.comUI.ItemList.destroy(NoOpenList);
		int ItemH = FontH * 3 + 9;
		if(ItemH < 60) {
			ItemH = 60;
		}
		NoOpenpos = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5 + title_panel + FontH),
				(short) (UIHandler.NewSUIMainBakPos[2] - 10 - 20),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10 - (title_panel + FontH))};
		if(valneRen.gameHD.comUI.ItemList.newItemList(NoOpenList, NoOpenpos) == 0) {
			for(int i = 0; i < NoOpenLength; i ++) valneRen.gameHD.comUI.ItemList.addItem(NoOpenList, ItemH);
		}
		NoOpen_idx = 0;
		BaseInput.clearText("compage");
	}

	/**
	 * Sets isBattle from the city state (2 not yet fighting, 3 fighting), requests the city's
	 * battle info and shows a refresh or request tip chosen by CleanTimeStatus.
	 */
	static void initInDianaOpen() {
		if (grab_state[ChooseCityindiana_sel] == 2) {
			setIsBattle(false);
		} else if (grab_state[ChooseCityindiana_sel] == 3) {
			setIsBattle(true);
		}
		reqGrabBattleInfo(grab_id[ChooseCityindiana_sel]);
		// refreshing tip or data request tip, depending on the clean-time status
		UtilAPI.initComConnectTip(CleanTimeStatus == 1
				? SentenceExtraction.getSentenceByTitle(102, "di_\u8054\u7f51\u5237\u65b0\u4e2d", null)
				: SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42",
						null));
	}

	/**
	 * Enters the city grab flow at its main list.
	 */
	public static void initIndiana() {
		status = statusIndiana;
		InDianaStatus = InDianaStatusMain;
		initInDianaMain();
	}

	/**
	 * Builds the opened city's tab panel and commands. In battle mode there are four commands
	 * (check, join, description, return); otherwise three (join, description, return).
	 * runIndinaOpenStart maps the selected index to a return code in that order.
	 */
	static void initIndinaOpenStart() {

		String cmdName[] = { "check", "joinBattle", "drenation", "interreturn" };
		String style[] = { "", "" };
		LablePanel.destory(startInfo);
		short[] pos = { UIHandler.NewSUIMainBakPos[0],
				(short) (UIHandler.NewSUIMainBakPos[4] + 60 + 10),
				UIHandler.NewSUIMainBakPos[2],
				(short) (UIHandler.NewSUIMainBakPos[5] - 60 - 10) };
		LablePanel.newLablePanel(startInfo, pos);

		LablePanel.addTab(startInfo, MainTabs[0], null, false, (byte) 44);
		LablePanel.addTab(startInfo, MainTabs[1], null, false, (byte) 54);

		int W = UtilAPI.getButtonWidth(40);
		CommandList.destroy(startInfo, false);
		// the "check" button only exists while the battle is running
		if (isBattle) {
			valneRen.game.comUI.Command.newCmd(cmdName[0], 40, 2545, 2545, "", W);
		}
		valneRen.game.comUI.Command.newCmd(cmdName[1], 40, 3776, 3776, "", W);
		valneRen.game.comUI.Command.newCmd(cmdName[2], 40, 2659, 2659, "", W);
		valneRen.game.comUI.Command.newCmd(cmdName[3], 40, 2547, 2547, "", W);
		if (CommandList.newCmdGroup(startInfo) == 0) {
			short startx = UIHandler.NewSUIMainBakPos[0];
			int btny = UIHandler.NewBtnY;

			// Gap between equal buttons: for a 400-pixel row and 80-pixel buttons, four buttons
			// give (400 - 320) / 3 = 26 and three give (400 - 240) / 2 = 80. The last button is
			// always right-aligned.
			int disx = (UIHandler.NewSUIMainBakPos[2] - W * 4) / 3;
			if (isBattle) {
				CommandList.addGroupCmd(startInfo, cmdName[0], startx, btny);
				CommandList.addGroupCmd(startInfo, cmdName[1], startx + W
						+ disx, btny);
				CommandList.addGroupCmd(startInfo, cmdName[2], startx + 2
						* (disx + W), btny);
				CommandList.addGroupCmd(startInfo, cmdName[3],
						UIHandler.NewSUIMainBakPos[0]
								+ UIHandler.NewSUIMainBakPos[2] - W, btny);
			} else {
				disx = (UIHandler.NewSUIMainBakPos[2] - W * 3) / 2;
				CommandList.addGroupCmd(startInfo, cmdName[1], startx, btny);
				CommandList.addGroupCmd(startInfo, cmdName[2], startx + W
						+ disx, btny);
				CommandList.addGroupCmd(startInfo, cmdName[3],
						UIHandler.NewSUIMainBakPos[0]
								+ UIHandler.NewSUIMainBakPos[2] - W, btny);
			}

		}

		mainTabIdx = 0;
	}

	/**
	 * Builds the guard fight screen: commands 0 return and 1 challenge, a list of at least
	 * 56-pixel rows below the title and divider, one per general in the detail reply, and the
	 * expedition panel on the right. It also hides any pending kill message.
	 */
	static void initKillGuard()
	{
		title_panel = FontH + 5;
		IsShowkillmsg = false;
		valneRen.gameHD.comUI.CommandList.destroy("KillListCmd", true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("KillListCmd") == 0) {
			Command.newCmd("KillListCmd" + 0, 17, 2547, 2547);
			Command.newCmd("KillListCmd" + 1, 17, 3204, 3204);

			valneRen.gameHD.comUI.CommandList.addGroupCmd("KillListCmd", "KillListCmd" + 0,
					boxbakpos[0] + boxbakpos[2] - 25 - BW,
					boxbakpos[1] + boxbakpos[3] - 15 - BH);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("KillListCmd", "KillListCmd" + 1,
					boxbakpos[0] + 25,
					boxbakpos[1] + boxbakpos[3] - 15 - BH);
		}

		ItemList.destroy(KillList);
		int h = FontH * 3;
		if (h < 56) {
			h = 56;
		}
		short[] pos = { (short) (mainpos[0] + 5),
				(short) (mainpos[1] + UtilAPI.getButtonHeight(1) + 5 + title_panel + BaseRes.getResHeight(3488, 0)),
				(short) (RightBlockWidth - 30),
				(short) (mainpos[3] - UtilAPI.getButtonHeight(1) - 5 - title_panel - BaseRes.getResHeight(3488, 0) - 5) };

		if (ItemList.newItemList(KillList, pos) == 0) {
			for (int i = 0; i < detatilLength; i++) {
				ItemList.addItem(KillList, h);
			}
		}

		KillGuard_idx = 1;
		Expedition.initRight(11, -1);
	}

	/**
	 * Sets the return button rectangle and the report text for the last-report screen.
	 */
	static void initLastResult(String report) {
		LastResultButton = new int[] {
				UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH };
		LastResult_idx = 0;
		LastReport = report;
	}

	/**
	 * Lays out the main screen from the common background and resets hurdle and chapter state to
	 * "waiting", then requests both. The right block width is half of the inner width after a
	 * 10-pixel gap; a 700-pixel background gives (700 - 60) / 2 = 320.
	 */
	public static void initMain() {
		boxbakpos = UIHandler.NewUIMainBak();
		mainpos = new short[] { (short) (boxbakpos[0] + 25),
				(short) (boxbakpos[1] + UIHandler.MainBak_DrawSY_None),
				(short) (boxbakpos[2] - 50),
				(short) (boxbakpos[3] - UIHandler.MainBak_DrawSY_None
						- (valneRen.gameHD.UtilAPI.getButtonHeight(17) + 25)) };
		RightBlockWidth = (boxbakpos[2] - 50 - 10) / 2;
		setBattling(0);
		// -1 makes the main entry show the request text until reqHurdleInfoResult stores the real
		// state.
		hurdleState = -1;
		GameCopyer.chapter_status = -1;
		GameCopyer.reqFBStatus();
		GameCopyer.setCopyerEnterPort((byte) 1);
		reqHurdleInfo();
		String cmdName[] = { "mainlist_return", "mainlist_deranation" };
		BOX_W = RightBlockWidth;
		BOX_H = mainpos[3] - UtilAPI.getButtonHeight(1);
		CommandList.destroy(mainItemList, true);
		valneRen.game.comUI.Command.newCmd(cmdName[1], 40, 2659, 2659, "", BW);
		valneRen.game.comUI.Command.newCmd(cmdName[0], 40, 2547, 2547, "", BW);
		if (CommandList.newCmdGroup(mainItemList) == 0) {
			CommandList.addGroupCmd(mainItemList, cmdName[1], boxbakpos[0] + 25,
					boxbakpos[1] + boxbakpos[3] - 15 - BH);
			CommandList.addGroupCmd(mainItemList, cmdName[0],
					boxbakpos[0] + boxbakpos[2] - 25 - BW,
					boxbakpos[1] + boxbakpos[3] - 15 - BH);
		}
		ItemList.destroy(mainItemList);
		int h = FontH * 3;
		if (h < 60) {
			h = 60;
		}
		short[] pos = { (short) (mainpos[0] + 5),
				(short) (mainpos[1] + UtilAPI.getButtonHeight(1)),
				(short) (BOX_W - 5), (short) BOX_H };
		// Four fixed entries; their order matches the index checks in drawMainDetail and runMain.
		if (ItemList.newItemList(mainItemList, pos) == 0) {
			for (int i = 0; i < 4; i++) {
				ItemList.addItem(mainItemList, h);
			}
		}
		mainidx = 0;
		ItemList.setFocus(mainItemList, ItemList_Main);
	}

	/**
	 * Shows the new-kill dialog with the given two messages; command 0 sends the expedition and
	 * command 1 closes, as handled by runNewKillMsg.
	 */
	static void initNewKillMsg(String[] newkillmsgsStrings) {
		IsShowkillmsg = true;
		BattleField.newkillmsgsStrings = newkillmsgsStrings;
		valneRen.gameHD.comUI.CommandList.destroy("NEWKILLMSGCMD", true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NEWKILLMSGCMD") == 0) {
			String labels[] = { "\u51fa\u5f81", "\u8fd4\u56de" };
			Command.newCmd("NEWKILLMSGCMD" + 0, 17, 2570, 2570);
			Command.newCmd("NEWKILLMSGCMD" + 1, 17, 2547, 2547);
			short startx = UIHandler.NewSUIMainBakPos[0];
			int btny = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15
					- valneRen.gameHD.UtilAPI.getButtonHeight(17);
			short width = UIHandler.NewSUIMainBakPos[2];
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NEWKILLMSGCMD",
					"NEWKILLMSGCMD" + 0, startx, btny);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NEWKILLMSGCMD",
					"NEWKILLMSGCMD" + 1,
					startx + width - valneRen.gameHD.UtilAPI.getButtonWidth(17), btny);
		}
	}

	/**
	 * Rebuilds the five guard tile commands of point battling, with a return command at index 5,
	 * in the right block layout that drawPoBattlingMain uses.
	 */
	static void initPoBattlingMain() {
		if (hurdleGuardsNames == null) {
			PoBattlingLength = 0;
		}
		title_panel = FontH * 3;
		title_panel = 30;
		PoBattle_idx = 0;
		int[] area = { mainpos[0] + mainpos[2] - RightBlockWidth + 5,
				mainpos[1] + UtilAPI.getButtonHeight(1) + 5 + BasePaint.getFontHeight(),
				RightBlockWidth - 10,
				mainpos[3] - UtilAPI.getButtonHeight(1) - 10 - BasePaint.getFontHeight() - title_panel * 3 };
		// three cells in the upper row, two wider cells in the lower row
		int topW = (area[2] - 10) / 3;
		int topH = (area[3] - 5) * 2 / 5;
		int bottomW = (area[2] - 5) / 2;
		int bottomH = (area[3] - 5) * 3 / 5;
		valneRen.gameHD.comUI.CommandList.destroy(PoBattleList, true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup(PoBattleList) == 0) {
			Command.newCmd(PoBattleList + "0", topW, topH);
			Command.newCmd(PoBattleList + "1", topW, topH);
			Command.newCmd(PoBattleList + "2", topW, topH);
			Command.newCmd(PoBattleList + "3", bottomW, bottomH);
			Command.newCmd(PoBattleList + "4", bottomW, bottomH);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(PoBattleList, PoBattleList + "0", area[0], area[1]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(PoBattleList, PoBattleList + "1",
					area[0] + topW + 5, area[1]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(PoBattleList, PoBattleList + "2",
					topW * 2 + area[0] + 10, area[1]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(PoBattleList, PoBattleList + "3",
					area[0], area[1] + topH + 5);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(PoBattleList, PoBattleList + "4",
					bottomW + area[0] + 5, area[1] + topH + 5);
			Command.newCmd(PoBattleList + "5", 17, 2547, 2547);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(PoBattleList, PoBattleList + "5",
					boxbakpos[0] + boxbakpos[2] - 25 - UtilAPI.getButtonWidth(40),
					boxbakpos[1] + boxbakpos[3] - 15 - UtilAPI.getButtonHeight(40));
		}
	}

	/**
	 * Enters point battling at the tile screen.
	 */
	static void initPointBattling() {
		PointBattlingStatus = PointBattlingOpenPoint;
		initPoBattlingMain();
	}

	/**
	 * Lays out the three count-full buttons on the new button row and selects return.
	 */
	public static void initPointContinu() {
		int buttonW = UtilAPI.getButtonWidth(40);
		int buttonH = UtilAPI.getButtonHeight(40);
		int W = UtilAPI.getButtonWidth(41);
		PointContinubutton_return = new int[] {
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
						- buttonW, UIHandler.NewBtnY, buttonW, buttonH };
		button_TodayScore = new int[] {
				UIHandler.NewSUIMainBakPos[0]
						+ (UIHandler.NewSUIMainBakPos[2] - W) / 2,
				UIHandler.NewBtnY, W, buttonH };
		button_PointContinDreanation = new int[] {
				UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, W, buttonH };
		PointContinu_idx = 0;
	}

	/**
	 * Opens the point flow screen chosen by PointContinuStatus.
	 */
	public static void initPointContinuMain() {

		if (PointContinuStatus == 0) {
			initUseUp();

		} else if (PointContinuStatus == 1) {
			initContinuPoint();
		} else if (PointContinuStatus == 2) {
			initPointBattling();
		}
	}

	/**
	 * Opens the use-up flow at its main screen inside the point sub-status.
	 */
	public static void initUseUp() {
		ClearanceStatus = statusPoint;
		UseUpStatus = UseUpStatusMain;
		initPointContinu();
	}

	/**
	 * Returns true and clears the city arrays when any city timer has run out; the first flagged
	 * city is reset and the scan stops there.
	 */
	public static boolean isGrabStateUpdate() {
		boolean isBack = false;
		for (int i = 0; i < isGrabUpdate.length; i++) {
			if (isGrabUpdate[i]) {
				cleanGrabCity();
				isGrabUpdate[i] = false;
				isBack = true;
				break;
			}
		}
		return isBack;
	}

	/**
	 * Reports and clears the update flag of one city slot; idx must be a valid slot.
	 */
	public static boolean isGrabStateUpdate(int idx) {
		boolean isBack = false;
		if (isGrabUpdate[idx]) {
			isGrabUpdate[idx] = false;
			isBack = true;
		}
		return isBack;
	}

	/**
	 * Reports a raised hurdle update once and clears it, so each expiry triggers one refresh.
	 */
	public static boolean isHurdleUpdate() {
		boolean isBack = false;
		if (hurdleUpdate) {
			hurdleUpdate = false;
			isBack = true;
		}
		return isBack;
	}

	/**
	 * Requests a battle's course (packet 6422: long id, short index) and also stores the id in
	 * MessageManage for the process screen that shows the reply.
	 */
	static void reqCheckCourseOfCombat(long grabId, int cityIdx) {
		MessageManage.chooseMesId = grabId;

		BaseIO.openDos("reqCheckCourseOfCombat");
		BaseIO.writeLong("reqCheckCourseOfCombat", grabId);
		BaseIO.writeShort("reqCheckCourseOfCombat", (short) cityIdx);
		byte[] data = BaseIO.dos2DataArray("reqCheckCourseOfCombat");
		BaseIO.closeDos("reqCheckCourseOfCombat");
		PacketBuffer.addSendPacket((short) 6422, data);
	}

	/**
	 * Requests one city's battle info (packet 6418 with the city id); reqGrabBattleInfoResult
	 * handles the reply.
	 */
	public static void reqGrabBattleInfo(long grabId) {
		BaseIO.openDos("reqGrabBattleInfo");
		BaseIO.writeLong("reqGrabBattleInfo", grabId);
		byte[] data = BaseIO.dos2DataArray("reqGrabBattleInfo");
		BaseIO.closeDos("reqGrabBattleInfo");

		PacketBuffer.addSendPacket((short) 6418, data);
	}

	/**
	 * Reads a city's battle info. A non-zero code returns early, with a tip for -1, and a city id
	 * not in the list is ignored. The city's state and timer are refreshed, the troop, wall and
	 * leader fields stored, and state 1 goes back to the city list while any other state opens the
	 * start view.
	 */
	public static void reqGrabBattleInfoResult(String temp) {
		UtilAPI.setIsTip(false);
		int resultCode = BaseIO.readInt(temp);
		if (resultCode != 0) {
			if (resultCode == -1) {
				UtilAPI
						.initComTip(SentenceExtraction
								.getSentenceByTitle(137, "di_\u63d0\u793a\u6ca1\u6709\u57ce\u6c60",
										null));
			}
			return;
		}
		int idx = getGrabIdx(BaseIO.readLong(temp));
		if (idx < 0) {
			return;
		}
		grab_state[idx] = BaseIO.readByte(temp);
		grab_remainTime[idx] = BaseIO.readLong(temp);
		// Adds 7 seconds to the timer, matching the other city timer reads.
		grab_remainTime[idx] += 7000;
		isGrabUpdate[idx] = false;
		grab_attAmount = BaseIO.readLong(temp);
		grab_defAmount = BaseIO.readLong(temp);
		grab_remainDef = BaseIO.readInt(temp);
		grab_maxCountry = BaseIO.readUTF(temp);
		grab_maxPerson = BaseIO.readUTF(temp);
		isCanJoin = BaseIO.readBoolean(temp);
		if (grab_state[idx] == 1) {
			InDianaStatus = InDianaStatusMain;
			initInDianaMain();
		} else {
			IndianaOpenStatus = IndinaOpenStart;
			initIndinaOpenStart();
		}
	}

	/**
	 * Requests a page of a city's generals (packet 6416: long city id, short page).
	 */
	public static void reqGrabCityDetail(long grabId, int idx) {
		BaseIO.openDos("reqGrabCityDetail");
		BaseIO.writeLong("reqGrabCityDetail", grabId);
		BaseIO.writeShort("reqGrabCityDetail", (short) idx);

		byte[] data = BaseIO.dos2DataArray("reqGrabCityDetail");
		BaseIO.closeDos("reqGrabCityDetail");
		PacketBuffer.addSendPacket((short) 6416, data);
	}

	public static void reqGrabCityInfo() {
		PacketBuffer.addSendPacket((short) 6414, new byte[] { 0 });
	}

	/*************  IO  **************/

	public static void reqGrabCityInfoResult(String in) {
		int result = BaseIO.readInt(in);
		if (result == 0) {
			int cityLength = BaseIO.readInt(in);
			grab_id = new long[cityLength];
			grab_aimid = new short[cityLength];
			grab_name = new String[cityLength];
			grab_icon_idx = new byte[cityLength];
			grab_lvLimit = new byte[cityLength][2];
			grab_wall = new long[cityLength];
			grab_state = new byte[cityLength];
			isGrabUpdate = new boolean[cityLength];
			grab_remainTime = new long[cityLength];

			for (int i = 0; i < cityLength; i++) {
				grab_id[i] = BaseIO.readLong(in);
				grab_aimid[i] = BaseIO.readShort(in);
				grab_name[i] = BaseIO.readUTF(in);
				// icon chosen by the city rank contained in its name
				if (grab_name[i].indexOf("\u5c0f\u57ce") >= 0) {
					grab_icon_idx[i] = 0;
				} else if (grab_name[i].indexOf("\u53bf\u57ce") >= 0) {
					grab_icon_idx[i] = 1;
				} else if (grab_name[i].indexOf("\u90e1\u57ce") >= 0) {
					grab_icon_idx[i] = 2;
				} else if (grab_name[i].indexOf("\u5dde\u57ce") >= 0) {
					grab_icon_idx[i] = 3;
				} else if (grab_name[i].indexOf("\u90fd\u57ce") >= 0) {
					grab_icon_idx[i] = 4;
				}
				grab_lvLimit[i][0] = BaseIO.readByte(in);
				grab_lvLimit[i][1] = BaseIO.readByte(in);
				grab_wall[i] = BaseIO.readLong(in);
				grab_state[i] = BaseIO.readByte(in);
				grab_remainTime[i] = BaseIO.readLong(in);
				// Timer is stored in milliseconds with 7000 added before runData counts it down.
				grab_remainTime[i] = grab_remainTime[i] + 7 * 1000;
				isGrabUpdate[i] = false;
			}
			CityLength = cityLength;
		} else if (result == -1) {
			cleanGrabCity();
		}
		// For the check request: a city not in state 3 returns to the list; a city in state 3
		// enters its fight.
		if (getGrabIdxExport() == 1) {
			UtilAPI.setIsTip(false);
			if (grab_state == null || grab_state[ChooseCityindiana_sel] != 3) {
				InDianaStatus = InDianaStatusMain;
				initInDianaMain();
			} else {
				ArmyActionManage.enterFight(grab_id[ChooseCityindiana_sel], 2);
			}
		} else if (CleanTimeStatus == 1) {
			// A city in state 1 with a non-negative timer counts as open and gets its first detail
			// page; otherwise the opened view is shown.
			if (grab_state != null && grab_remainTime[ChooseCityindiana_sel] >= 0
					&& grab_state[ChooseCityindiana_sel] == 1) {
				setIsOpen(true);
			} else {
				setIsOpen(false);
			}
			if (isOpen) {
				page = 0;
				reqGrabCityDetail(grab_id[ChooseCityindiana_sel], 1);
				UtilAPI
						.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
			} else {
				InDianaStatus = InDianaStatusOpen;
				initInDianaOpen();
			}
		}
	}

	/**
	 * Requests the last reports of the grab flow (packet 6420).
	 */
	public static void reqGrabReport() {
		PacketBuffer.addSendPacket((short) 6420, new byte[1]);
	}

	/**
	 * Builds the last-report text by appending numbered lines to LastResultStr, which runIndiana
	 * clears before the request. An empty record becomes a fixed city name at the same position
	 * plus a no-report line. The text is then shown in the shared viewer.
	 */
	public static void reqGrabReportResult(String in) {
		UtilAPI.setIsTip(false);
		int result = BaseIO.readInt(in);
		if (result == 0) {
			int recordLength = BaseIO.readInt(in);
			String[] record = new String[recordLength];
			for (int i = 0; i < recordLength; i++) {
				record[i] = BaseIO.readUTF(in);
				if (record[i].equals("")) {
					String[] cityName = {
							SentenceExtraction.getSentenceByTitle(138,
									"di_\u767d\u95e8\u697c", null),
							SentenceExtraction.getSentenceByTitle(139,
									"di_\u65b0\u91ce", null),
							SentenceExtraction.getSentenceByTitle(140,
									"di_\u6a0a\u57ce", null),
							SentenceExtraction.getSentenceByTitle(141,
									"di_\u864e\u7262\u5173", null),
							SentenceExtraction.getSentenceByTitle(142,
									"di_\u6d1b\u9633", null) };
					LastResultStr += (i + 1) + ". " + cityName[i] + "\n "
							+ SentenceExtraction.getSentenceByTitle(143,
									"di_\u6ca1\u6709\u6218\u62a5", null) + "\n";
				} else {
					LastResultStr += (i + 1) + ". " + record[i] + "\n";
				}
			}
			InDianaStatus = InDianaStatusLastResult;
			initDrenation(LastResultStr);
		} else if (result == -1) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(143,
					"di_\u6ca1\u6709\u6218\u62a5", null));
		}
	}

	/**
	 * Requests the hurdle summary (packet 6400); reqHurdleInfoResult parses it.
	 */
	public static void reqHurdleInfo() {
		PacketBuffer.addSendPacket((short) 6400, new byte[1]);
	}

	/**
	 * Parses the hurdle summary and maps it to mainStatus, PointContinuStatus and
	 * PointContinuCount, then performs any re-entry requested through BattlingEnter or CleanTime.
	 * When no guard is selected, it picks the first guard of level 0 or asks for the levels.
	 */
	public static void reqHurdleInfoResult(String in) {
		UtilAPI.setIsTip(false);
		hurdlingUpdateRemainTime = -1;
		hurdleRemainTime = -1;
		// Reply order: fight id, state, remaining count, today's count, auto flag, unread flag,
		// then fields that depend on the state.
		fightId = BaseIO.readLong(in);
		hurdleState = BaseIO.readByte(in);
		hurdleLeftTime = BaseIO.readByte(in);
		hurdleTime = BaseIO.readByte(in);
		isOpenVipHurdLingFunc = BaseIO.readByte(in);
		isUnread = BaseIO.readBoolean(in);
		// State 0 carries a cooldown and gold cost and clears the selected hurdle. State 3 carries
		// the running hurdle's id, guard, level and name, and starts the 60 s refresh timer. Other
		// states carry the hurdle and guard ids.
		if (hurdleState == 0) {
			hurdleRemainTime = BaseIO.readLong(in);
			GoldNeed = BaseIO.readInt(in);
			selHurdId = -1;
			if (hurdleGuardsIds == null) {
				reqHurdleLevels();
			} else {
				if (selHurdleGuardId == -1) {
					selHurdleGuardId = hurdleGuardsIds[0][0];
				}
			}
		} else if (hurdleState == 3) {
			selHurdId = BaseIO.readLong(in);
			selHurdleGuardId = BaseIO.readShort(in);
			selHurdLevel = BaseIO.readByte(in);
			selHurdName = BaseIO.readUTF(in);
			hurdlingUpdateRemainTime = 60000L;
		} else {
			selHurdId = BaseIO.readLong(in);
			selHurdleGuardId = BaseIO.readShort(in);
		}

		hurdleUpdate = false;

		// For example, state 0 with a 30000 ms cooldown gives the next-time status, point mode 1
		// and progress 1. State 4 changes status only when no challenges are left.
		if (hurdleState == 0) {
			if (hurdleRemainTime > 0) {
				setStatusMain(statusMain_BattleNextTime);
				setPointContinuStatus(1);
				setPointContinuCount(1);
			}
		} else if (hurdleState == 4) {
			if (hurdleLeftTime == 0) {
				setStatusMain(statusMain_BattleMax);
				setPointContinuStatus(0);
			}
		} else if (hurdleState == 3) {
			setStatusMain(statusMain_Battling);
			setPointContinuStatus(2);
			setPointBattling(0);
		} else {
			setStatusMain(statusMain_ClearanceOpen);
			setPointContinuStatus(1);
			if (selHurdId == -1) {
				setPointContinuCount(0);
			} else {
				setPointContinuCount(2);
			}
		}
		if (BattlingEnter == 1) {
			setBattling(0);
			status = statusClearance;
			IsBattleRead(isUnread);
			initClearance();
		}
		// The scene to open is remembered before setBattling(0) clears BattlingEnter; 2 leads to
		// the fief scene and 3 to the world pop menu.
		if (BattlingEnter == 2 || BattlingEnter == 3) {
			int switchFrom = BattlingEnter;
			setBattling(0);
			status = statusClearance;
			IsBattleRead(isUnread);
			initClearance();
			if (switchFrom == 2) {
				FiefNewScene.initUI(20);
			} else {
				World.initPopMenu(30);
				World.status = World.STATUS_POPMENU;
			}
		}
		if (CleanTime == 1 || CleanTime == 2) {
			setCleanTimeStatus(0);
			status = statusClearance;
			IsBattleRead(isUnread);
			initClearance();
		}
		// With no selected guard the first level is chosen. Loaded levels give guard [0][0] and a
		// select request for id 1; otherwise the levels are requested.
		if (selHurdleGuardId == -1) {
			ChooseBigLevel_sel = 0;
			if (hurdleGuardsIds == null) {
				reqHurdleLevels();
			} else {
				selHurdleGuardId = hurdleGuardsIds[0][0];
				reqHurdleSelect(1);
			}
		}

	}

	/**
	 * Requests the level and guard lists (packet 6404); reqHurdleLevelsResult parses them.
	 */
	public static void reqHurdleLevels() {
		PacketBuffer.addSendPacket((short) 6404, new byte[1]);
	}

	/**
	 * Requests the current guard's generals (packet 6406).
	 */
	public static void reqHurdleLevelsDetail() {
		PacketBuffer.addSendPacket((short) 6406, new byte[1]);
	}

	/**
	 * Reads the current guard's details and generals into the detail_* arrays and opens the guard
	 * fight screen. An operate value of -1 shows the choose-level tip instead.
	 */
	public static void reqHurdleLevelsDetailResult(String in) {
		UtilAPI.setIsTip(false);
		byte operate = BaseIO.readByte(in);
		if (operate == -1) {
			UtilAPI
					.initComTip(SentenceExtraction.getSentenceByTitle(134,
							"di_\u63d0\u793a\u9009\u62e9\u5173\u5361", null));
		} else {
			detail_GuardID = BaseIO.readShort(in);
			detail_hurdleName = BaseIO.readUTF(in);
			detail_GuardName = BaseIO.readUTF(in);
			int geneLength = BaseIO.readInt(in);
			detail_geneNames = new String[geneLength];
			detail_geneLevls = new int[geneLength];
			detail_soldierNum = new int[geneLength];
			detail_soldierName = new String[geneLength];
			detail_geneHead = new int[geneLength];
			for (int i = 0; i < geneLength; i++) {
				detail_geneNames[i] = BaseIO.readUTF(in);
				detail_geneHead[i] = BaseIO.readInt(in);
				detail_geneLevls[i] = BaseIO.readInt(in);
				detail_soldierName[i] = BaseIO.readUTF(in);
				detail_soldierNum[i] = BaseIO.readInt(in);
			}
			detatilLength = geneLength;
			// When coming from a report, the clearance status is first moved to the point flow;
			// both paths then open the fight screen the same way.
			if (isBattleRead) {
				ClearanceStatus = statusPoint;
				initKillGuard();
				ContinuPointStatus = ContinuPointKillGuard;
			} else {
				initKillGuard();
				ContinuPointStatus = ContinuPointKillGuard;
			}

		}
	}

	/**
	 * Sends a hurdle choice (packet 6408 with one int); respHurdleSelectResult handles the reply.
	 */
	public static void reqHurdleSelect(int hufadleId) {
		BaseIO.openDos("reqHurdleSelect");
		BaseIO.writeInt("reqHurdleSelect", hufadleId);
		byte szBuffer[] = BaseIO.dos2DataArray("reqHurdleSelect");
		BaseIO.closeDos("reqHurdleSelect");
		PacketBuffer.addSendPacket((short) 6408, szBuffer);
	}

	/**
	 * Reads every level with its guard ids and names, then opens the next screen. Coming from a
	 * report leads to the challenge-start screen; progress 2 reopens the guard tiles at the
	 * selected hurdle's level.
	 */
	public static void reqHurdleLevelsResult(String in) {
		UtilAPI.setIsTip(false);
		int hufadleLength = BaseIO.readInt(in);
		hurdleId = new long[hufadleLength];
		hurdleLevels = new byte[hufadleLength];
		hurdleNames = new String[hufadleLength];
		hurdleGuardsIds = new short[hufadleLength][];
		hurdleGuardsNames = new String[hufadleLength][];
		for (int i = 0; i < hufadleLength; i++) {
			hurdleId[i] = BaseIO.readLong(in);
			hurdleLevels[i] = BaseIO.readByte(in);
			hurdleNames[i] = BaseIO.readUTF(in);
			int guardLength = BaseIO.readInt(in);
			hurdleGuardsIds[i] = new short[guardLength];
			hurdleGuardsNames[i] = new String[guardLength];
			for (int j = 0; j < guardLength; j++) {
				hurdleGuardsIds[i][j] = BaseIO.readShort(in);
				hurdleGuardsNames[i][j] = BaseIO.readUTF(in);
			}
		}
		LevleLength = hufadleLength;
		if (isBattleRead) {
			ClearanceStatus = statusChallge;
			initChallgeStart();
		} else {
			if (PointContinuCount == 2) {
				int[] temp = getGuardIdx(selHurdleGuardId);
				// The value written by setReChoose tells whether the running hurdle already passed
				// its first guard (position above 0).
				if (temp[1] > 0) {
					setReChoose(1);
					ChooseBigLevel_sel = getHurdleIdx(selHurdId);
					ContinuPointStatus = ContinuPointBattling;
					ContinuPointStatus = ContinuPointNoStart;
					initContinuPointBattling();
				} else {
					setReChoose(0);
					ChooseBigLevel_sel = getHurdleIdx(selHurdId);
					ContinuPointStatus = ContinuPointBattling;
					ContinuPointStatus = ContinuPointNoStart;
					initContinuPointBattling();
				}

			} else {
				setReChoose(0);
			}
		}
		// A missing guard selection picks the first guard and sends a select request for id 1.
		// Otherwise the chosen level follows the selected hurdle, falling back to 0 when it is not
		// in the list.
		if (selHurdleGuardId == -1) {
			selHurdleGuardId = hurdleGuardsIds[0][0];
			reqHurdleSelect(1);
		} else {
			if (selHurdId != -1) {
				ChooseBigLevel_sel = getHurdleIdx(selHurdId);
				if (ChooseBigLevel_sel < 0)
					ChooseBigLevel_sel = 0;
			}
		}
	}

	/**
	 * Requests the gold purchase that skips the cooldown (packet 6410).
	 */
	public static void reqHurdleUseGold() {
		PacketBuffer.addSendPacket((short) 6410, new byte[1]);
	}

	/**
	 * Reads the purchase result and the new gold balance. State 0 shows the opened tip and moves
	 * to UseGoldBuy, whose tip then refreshes the hurdle info; any other state shows the server
	 * message and moves to GoldNotNeed.
	 */
	public static void reqHurdleUseGoldResult(String in) {
		UtilAPI.setIsTip(false);
		int state = BaseIO.readInt(in);
		String msg = BaseIO.readUTF(in);
		Player.setGold(BaseIO.readLong(in));
		if (state == 0) {
			ContinuPointStatus = ContinuPointUseGoldBuy;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(135,
					"di_\u63d0\u793a\u5173\u5361\u5f00\u542f", null), 0);
		} else {
			ContinuPointStatus = ContinuPointGoldNotNeed;
			UtilAPI.initComBigTip(msg, 0);
		}
	}

	/**
	 * Requests today's battle reports (packet 6412).
	 */
	public static void reqHurdleMail() {
		PacketBuffer.addSendPacket((short) 6412, new byte[1]);
	}

	/**
	 * Reads today's reports as days of entries, each with mail id, title, result, level name,
	 * guard, reward text and role info lines. today_sel holds the day count, and todayScoreLength
	 * keeps the entry count of the last day read. The list opens in the use-up flow when no
	 * challenges are left, else in the continuous-point flow.
	 */
	public static void reqHurdleMailResult(String in) {
		UtilAPI.setIsTip(false);
		int isExist = BaseIO.readInt(in);
		if (isExist == 0) {
			int todayLength = BaseIO.readInt(in);
			today_mailId = new long[todayLength][];
			today_title = new String[todayLength][];
			today_resutl = new String[todayLength][];
			today_levelname = new String[todayLength][];
			today_guard = new String[todayLength][];
			today_adword = new String[todayLength][];
			today_roleInfo = new String[todayLength][][];

			for (int i = 0; i < todayLength; i++) {
				int perTodayLength = BaseIO.readInt(in);
				today_mailId[i] = new long[perTodayLength];
				today_title[i] = new String[perTodayLength];
				today_resutl[i] = new String[perTodayLength];
				today_levelname[i] = new String[perTodayLength];
				today_guard[i] = new String[perTodayLength];
				today_adword[i] = new String[perTodayLength];
				today_roleInfo[i] = new String[perTodayLength][];

				for (int j = 0; j < perTodayLength; j++) {
					today_mailId[i][j] = BaseIO.readLong(in);
					today_title[i][j] = BaseIO.readUTF(in);
					today_resutl[i][j] = BaseIO.readUTF(in);
					today_levelname[i][j] = BaseIO.readUTF(in);
					today_guard[i][j] = BaseIO.readUTF(in);
					today_adword[i][j] = BaseIO.readUTF(in);
					int realRoleInfoLength = BaseIO.readInt(in);
					today_roleInfo[i][j] = new String[realRoleInfoLength];
					for (int k = 0; k < realRoleInfoLength; k++) {
						today_roleInfo[i][j][k] = BaseIO.readUTF(in);
					}
				}
				todayScoreLength = perTodayLength;
			}
			today_sel = todayLength;
			if (hurdleLeftTime <= 0) {
				UseUpStatus = UseUpStatusTodayScore;
				initCommonList(0);
			} else {
				ContinuPointStatus = ContinuPointTodayScore;
				initCommonList(0);
			}
		} else if (isExist == -1) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(136,
					"di_\u63d0\u793a\u6ca1\u6709\u6218\u7ee9",
					null));
		}

	}

	/**
	 * Requests the unread battle report (packet 6402).
	 */
	public static void reqHurdleUnreadMail() {
		PacketBuffer.addSendPacket((short) 6402, new byte[1]);
	}

	/**
	 * Reads the unread report into title, adword and roleInfo and opens the read screen. A result
	 * of -1 shows the no-unread tip. State 0 or no selected hurdle marks the result status 2, so
	 * continuing goes straight to the point flow instead of requesting the levels.
	 */
	public static void reqHurdleUnreadMailResult(String in) {
		UtilAPI.setIsTip(false);
		byte result = BaseIO.readByte(in);
		if (result == -1) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2127,
					"di_\u6ca1\u6709\u672a\u8bfb",
					null));
		} else if (result == 0) {
			hurdleState = BaseIO.readByte(in);
			mailId = BaseIO.readLong(in);
			title = BaseIO.readUTF(in);
			adword = BaseIO.readUTF(in);
			roleInfo = BaseIO.readUTF(in);
			ClearanceStatus = statusRead;
			if (hurdleState == 0 || selHurdId == -1) {
				SetClearanceResultStatus(2);
			} else {
				SetClearanceResultStatus(0);
			}
			initClearanceRead();
		}
	}
    
    //请求返回
    public static void respGrabCityDetailResult(String data)
    {
    	// Hides the connect tip and clears the in-flight page flag before parsing.
    	UtilAPI.setIsTip(false);
    	BattleField.data = false;
    	{
    		// The per-city arrays are allocated on the first response, and again when grab_id has
    		// grown, with one slot per grab_id entry. The index from getGrabIdx then addresses the
    		// same slot in the grab_* and gene_* arrays.
    		if (gene_name == null || gene_name.length < grab_id.length) 
    		{
    			int len = grab_id.length;
    			gene_Page = new short[len][2];
    	        gene_name = new String[len][];
    	        gene_head = new int[len][];
    	        gene_level = new int[len][];
    	        gene_soldierNm = new long[len][];
    	        gene_soldName = new String[len][];
    		}
    		// tips 0 carries the city's state, timer, paging and the page's generals; tips 1 shows
    		// the no-city tip.
    		int tips = BaseIO.readInt(data);
    		if (tips == 0)
    		{
    			int index = getGrabIdx(BaseIO.readLong(data));
    			int len;
    			if (index >= 0)
    			{
    				grab_state [index] =BaseIO.readByte(data);
    				grab_remainTime [index] =BaseIO.readLong(data);
    				grab_remainTime [index] += 7000;
    				isGrabUpdate[index] = false;
    				gene_Page[index][0] = BaseIO.readShort(data);
    				gene_Page[index][1] = BaseIO.readShort(data);
    				
    				len = BaseIO.readInt(data);	
    				gene_name[index] = new String[len];
    				gene_head[index] = new int[len];
    				gene_level[index] = new int[len];
    				
    				gene_soldierNm[index] = new long[len];
    				gene_soldName[index] = new String[len];
    				for (int i = 0; i < len; i++)
    				{	
    					gene_name[index][i] = BaseIO.readUTF(data);	
    					gene_head[index][i] =  BaseIO.readInt(data);
    					gene_level[index][i] = BaseIO.readInt(data);				
    					gene_soldName [index][i] = BaseIO.readUTF(data);
    					gene_soldierNm[index][i] = BaseIO.readLong(data);
    				}
    				
    			}
    			else 
    			{
    				len = 0;
    			}
    			// A city id not in the list leaves the page empty; the closed view is shown either
    			// way, starting at the page the reply reported.
    			NoOpenLength = len;
    			InDianaStatus = InDianaStatusNoOpen;
    			page=gene_Page[ChooseCityindiana_sel][0];
    			initInDianaNoOpen();
    		}
    		else if(tips == 1)
    		{
    			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(137, "di_\u63d0\u793a\u6ca1\u6709\u57ce\u6c60", null));
    		}
    	}
    }
    /**
     * Reads the reply to a hurdle choice. Result 1 stores the new hurdle and guard and reopens the
     * guard tiles; any other result shows the server's hint. isClick is cleared in both cases.
     */
    public static void respHurdleSelectResult(String data){
    	UtilAPI.setIsTip(false);
    	int result=BaseIO.readInt(data);
		String hintSting = BaseIO.readUTF(data);
		isClick = false;
		if (result == 1) {
			selHurdId = BaseIO.readLong(data);
			selHurdleGuardId = BaseIO.readShort(data);
			ClearanceStatus = statusPoint;
			ContinuPointStatus = ContinuPointBattling;
			ContinuPointStatus = ContinuPointNoStart;
			initContinuPointBattling();
		}
		else 
    	{
    		UtilAPI.initComTip(hintSting);
    	}
    }
	
	/**
	 * 返回 -1 表示正常运行，没有任何返回
	 */
	public static int run() {
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0)
				UtilAPI.isTip = false;
		} else {
			if (status ==statusMain) {
				return runMain();
			} else if (status == statusClearance) {
				return runClearance();
			} else if(status == statusIndiana) {
				return runIndiana();
			} else if(status == MainStatusDrenation){
				// Closing the main description destroys its command group and returns 0 to the
				// caller.
				int r = runDrenation();
				if(r == 0){
					valneRen.gameHD.comUI.CommandList.destroy("DrenaTionCmd", true);
					return r;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Runs the battle process view. Focus moves between the text panel (battlePro_mainidx 0) and
	 * the command row (1). The return command (index 4) destroys the view and returns 4; other
	 * commands return -1.
	 */
	static int runBattleProcess(){
		
		int con = 2;
		if(battlePro_mainidx == 0){
			con = 3;
		}
		int r = InfoPanel.run(Infopanel_BattleProcess, con);
		if(r == 2){			
			BaseInput.clearState();
		}
		// Focus returns to the commands when the panel reports 2, or when the panel height is at
		// least the content height so there is nothing to scroll.
		if(r == 2 || (InfoPanel.getPosInfo(Infopanel_BattleProcess)[3] >= InfoPanel.getPosInfo(Infopanel_BattleProcess)[7] && battlePro_mainidx==0)){
			battlePro_mainidx = 1;
		}
					
		if (BaseInput.isSingleKeyPressed(131072)) {
			battlePro_mainidx = 1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("process", 0);
			BaseInput.clearState();
		}else if (BaseInput.isSingleKeyPressed(262144)){
			battlePro_mainidx = 1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("process", CommandList.getCmdNum("process") - 1);			
			BaseInput.clearState();
		}
		// Key code 1 on the first command moves focus back into the text panel.
		if(battlePro_mainidx == 1 && CommandList.getSelectIdx("process") == 0 
				&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))){
			battlePro_mainidx = 0;
			BaseInput.clearState();
		}
		
		con = 2;
		if(battlePro_mainidx == 1){
			con = 3;			
		}
		String str = CommandList.run("process", con);
		if (str.endsWith("2")) {
			byte commandIndex = CommandList.getSelectIdx("process");
			if(commandIndex == 0){
				
			}else if(commandIndex == 1){
				
			}else if(commandIndex == 2){
				
			}else if(commandIndex == 3){
				
			}else if(commandIndex == 4){
				CommandList.destroy("process", true);
				InfoPanel.destroy(Infopanel_BattleProcess);
				return 4;
			}
		} else if (str.endsWith("1")) {
			battlePro_mainidx = 1;
		}
		return -1;
	}
	
    /**
     * Runs the challenge-start screen: returns 0 to leave (unknown hurdle, close button or return
     * command 5), 1 with ChooseNoRead_sel set when a guard tile is chosen, and -1 otherwise.
     */
    public static int runChallgeStart()
    {
    	int ret=-1;
    	boolean isSelectGuard = false;
    	if(getHurdleIdx(selHurdId) < 0 || selHurdId < 0){
    		return 0;
    	}
    	if(valneRen.gameHD.UtilAPI.runCloseButton()==0){
    		return 0;
    	}
    	ret = valneRen.gameHD.comUI.CommandList.run(ChallgeStart);
    	if(ret!=5){
    		if(ret >= 0){
        		ChooseNoRead_sel = ret;
        		isSelectGuard = true;
    		}else{
    			return -1;
    		}
    	}
    	return (isSelectGuard ? 1 : 0);
    }
    
    //命令选择处理
    static int runCheckBattleInfo()
    {
        byte ret = -1;
        if (UIHandler.runNewSUIReturn() == 0)
        {
            return 1;
        }

        int con;
        int buttonStatus = UtilAPI.runButtonSelect();
        boolean isReturn=false;
        
        String listName;
        
        listName = BattleInfoList;
        ItemList.getSelectIdx(listName);
        // 在处理按键前记下命令的选中项
        byte selectNum = CommandList.getSelectIdx(listName);
        if (buttonStatus == 0)
        {
            if (BattleInfo_idx == 1 && CommandList.getSelectIdx(listName) == 0 && BaseInput.isSingleKeyPressed(1))
            {
                BattleInfo_idx = 0;
                BaseInput.clearState();
            }
                 
            if (BaseInput.isSingleKeyPressed(262144))
            {
                CommandList.setSelectIdx(BattleInfoList, CommandList.getCmdNum(listName) - 1);
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            }
            if (BaseInput.isSingleKeyPressed(131072))
            {
                CommandList.setSelectIdx(BattleInfoList, 0);
                BattleInfo_idx=1;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            }
            
            String cmdResult = CommandList.run(listName, BattleInfo_idx ==1 ? 3 : 2);
            if (cmdResult.endsWith("2"))
            {
                isReturn = true;
                BaseInput.clearState();
            }
            else if (cmdResult.endsWith("1"))
            {
                BattleInfo_idx=1;
                return -1;
            }
            
            if (ItemList.getItemNum(listName) <= 0 && BattleInfo_idx == 0)
            {
                BattleInfo_idx = 1;
            }
            else
            {

                con=BattleInfo_idx == 0 ? 3 : 2;
                
                
                // Item list codes: the row count means focus left the list, -100 or below a row
                // was touched, 10000 or above a row was confirmed.
                int cmdRet = ItemList.runItemList(listName,con);
                if (cmdRet == ItemList.getItemNum(listName) && BattleInfo_idx == 0)
                {
                    BattleInfo_idx = 1;
                    BaseInput.clearState();
                }
                else if (cmdRet <= -100)
                {
                    BattleInfo_idx = 0;
                }
                else if (cmdRet >= 10000)
                {
                	BattleInfo_idx = 0;
                    isReturn = true;
                }
            }
        }

        if (isReturn || buttonStatus == 2)
        {
            if (BattleInfo_idx == 1)
            {
            	if (selectNum == 0)
            	{
            		return selectNum;
            	}
            	else if (selectNum == 1)
            	{
            		return selectNum;
            	}
            }
            return -1;
        }
        else
        {
            return ret;
        }
    }  
    
    //通关操作界面
	public static int runClearance()
	{ 
        int ret = -1;
        if (ClearanceStatus == statusRead)
        {	
        	int result = runClearanceRead();
        	if (result == 0)
        	{
        		if(IsFromFight)
        		{
        			IsFromFight = false;
        			ret = 0;
        		}
        		else
        		{
        			ClearanceStatus = statusPoint;
        			
		        	if (PointContinuStatus == 0)
		        	{
		        		initUseUp();
		        	}
		        	
		        	else if (PointContinuStatus == 1)
		        	{
		        		initContinuPoint();
		        	}
		        	else if (PointContinuStatus == 2)
		        	{
		        		initPointBattling();
		        	}
        		}
        	}
        	else if (result == 1)
        	{
        		ClearanceStatus = statusBattleProcess;
				MessageManage.initBattleProcess(1);
				reqCheckCourseOfCombat(mailId, 1);
				ret = result;
        	}
        	else if (result == 2)
        	{
        		// Continuing is refused when no challenges are left (state 4) or when the auto
        		// challenge is on. Otherwise result status 2 goes straight to the point flow, and
        		// any other value asks for the levels first.
        		if (hurdleState == 4)
        		{
        			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(80, "di_\u63d0\u793a\u6b21\u6570\u5df2\u6ee1", null));
        		}
        		else
        		{
        			//是否开启自动闯关功能,若已经开启,给出提示
        			if(isOpenVipHurdLingFunc == 1)
        			{
        				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2772, "di_\u5df2\u5f00\u542f\u81ea\u52a8\u95ef\u5173", null), 1);
        				return ret;
        			}
        			
        			if(ClearanceResultStatus == 2)
        			{
        				ClearanceStatus = statusPoint;
        				initPointContinuMain();
        				SetClearanceResultStatus(-1);
        			}
        			else
        			{
        				SetClearanceResultStatus(-1);
        				reqHurdleLevels();
        				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
        			}
        		}
        		ret = result;
        	}
        }
        else if (ClearanceStatus == statusChallge)
        {
        	
			int restult = runChallgeStart();
			if (restult == 0)
			{
				PageMain.invokeReturn();
			}
			
			//判断该小关是否开放以及是否可以挑战
			else if(restult == 1)
	        {
				// Only the current guard can be fought: earlier tiles show the already-beaten tip,
				// the current one requests its details, later tiles show the cannot-challenge tip.
				int[] indexes = getGuardIdx(selHurdleGuardId);
				if(ChooseNoRead_sel < indexes[1])
				{
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(103, "di_\u63d0\u793a\u5b88\u536b\u6d88\u706d", null), 1);
				}
				else if(ChooseNoRead_sel == indexes[1])
				{
					reqHurdleLevelsDetail();
					ChooseSmall_sel = ChooseNoRead_sel;
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
				}
				else
				{
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(112, "di_\u4e0d\u80fd\u6311\u6218", null), 1);
				}
				ret = restult;
	        }
        	
		}
		else if (ClearanceStatus == statusPoint)
		{
			return runPointContinuMain();
		}
		else if (ClearanceStatus == statusBattleProcess)
		{
			// When the process view closes, the read screen is shown again and the frame reports
			// -1.
			ret = MessageManage.runBattleProcess();
			if(ret == 0)
			{
				ClearanceStatus = statusRead;
				ret = -1;
			}
		}
		return ret;
	}
    
	//查看页面
    public static int runClearanceRead()
    {
        byte ret = -1;
        if (UIHandler.runNewSUIReturn() == 0)
        {
            return 0;
        }

        int buttonStatus = UtilAPI.runButtonSelect();
        boolean isReturn=false;
        
        if (buttonStatus == 0)
        {
        	//手写左右键
			if (BaseInput.isPointerAction(1, BattleResultRead[0], BattleResultRead[1], BattleResultRead[2], BattleResultRead[3]))
			{
				BattleResult_idx = 0;
				BattleMain_idx=0;
				UtilAPI.initButtonSelect(BattleResultRead[0], BattleResultRead[1], BattleResultRead[2], BattleResultRead[3]);
			}
			else if (BaseInput.isPointerAction(1, BattleProcess[0], BattleProcess[1], BattleProcess[2], BattleProcess[3]))
			{
				BattleResult_idx = 1;
				BattleMain_idx=0;
				UtilAPI.initButtonSelect(BattleProcess[0], BattleProcess[1], BattleProcess[2], BattleProcess[3]);
			}
			else if (BaseInput.isPointerAction(1, BattleContinu[0], BattleContinu[1], BattleContinu[2], BattleContinu[3]))
			{
				BattleResult_idx = 2;
				BattleMain_idx=0;
				UtilAPI.initButtonSelect(BattleContinu[0], BattleContinu[1], BattleContinu[2], BattleContinu[3]);
			}
			else if(BaseInput.isSingleKeyPressed(262144))
			{
				BattleResult_idx = 0;
				BattleMain_idx=0;
				UtilAPI.initButtonSelect(BattleResultRead[0], BattleResultRead[1], BattleResultRead[2], BattleResultRead[3]);				
				
			}
			else if(BaseInput.isSingleKeyPressed(131072))
			{
				BattleResult_idx = 2;
				BattleMain_idx=0;
				UtilAPI.initButtonSelect(BattleContinu[0], BattleContinu[1], BattleContinu[2], BattleContinu[3]);
				
			}
        	else
        	{
				int cmd = InfoPanel.run(Infopanel_BattleResult, BattleMain_idx == 1 ? 3 : 2);
				
		        if(BattleMain_idx == 0)
		        {
		        	if (BaseInput.isSingleKeyPressed(1))
		        	{
		        		if(BattleResult_idx == 2)
		        		{
		        			BattleMain_idx = 1;
		        		}
		        		else
		        		{
		        			BattleResult_idx += 1;
		        		}
		        		BaseInput.clearState();
		        	}
		            //键盘选择功能
		            else if (BaseInput.isSingleKeyPressed(2))
		            {
		                if(BattleResult_idx == 0)
		                {
		                	BattleMain_idx = 1;
		                }
		                else
		                {
		                	BattleResult_idx -= 1;
		                }
		                BaseInput.clearState();
		            }
		            else if (BaseInput.isSingleKeyPressed(65536))
		            {
		                BaseInput.clearState();
		                isReturn = true;
		            }           			
		        }
				
		        else if (BattleMain_idx == 1)
				{
					// Scrolling the panel with code 2, or a panel that needs no scrolling, returns
					// focus to the buttons with continue selected.
					if (cmd == 2 || InfoPanel.getPosInfo(Infopanel_BattleResult)[3] >= InfoPanel.getPosInfo(Infopanel_BattleResult)[7])
					{
						BattleMain_idx = 0;
						BattleResult_idx = 2;
					}
				}
        	}
        	
        }

        if (isReturn || buttonStatus == 2)
        {
            if (BattleResult_idx == 0)
            {
                return 0;
            }
            else if (BattleResult_idx == 1)
            {
                return 1;
            }
            else if (BattleResult_idx == 2)
            {
                return 2;
            }
        }
        return ret;
    }
    
    /**
     * Runs a command group and returns the confirmed command's name without its trailing "2". A
     * result ending in 1, 3, 4 or 5 is stored in Command_Response and returned unchanged, and "no"
     * is returned when nothing happened.
     */
    static String runCommandlist(String name){
    	String str;
    	Command_Response = "";
    	str = CommandList.run(name, 3);
    	if (str.endsWith("2")) {
    		str = str.substring(0, str.length()-1);    		
        } else if(str.endsWith("1")) {
        	Command_Response = str;        	
        } else if(str.endsWith("3")){
        	Command_Response = str;
        } else if(str.endsWith("4")){
        	Command_Response = str;
        } else if(str.endsWith("5")){
        	Command_Response = str;        	
        } else {
        	str = "no";
        }
		return str;
    }
    
	/**
	 * Runs the shared list screen. It returns 0 when a row is confirmed, 1 when the return button
	 * is confirmed or the top return is used, and -1 otherwise. The row selection is mirrored into
	 * TodayScore_sel, TodayScoreSecond_sel and, for the day list, Todayidx_sel.
	 */
	public static int runCommonList()
	{
		byte ret = -1;
        if (UIHandler.runNewSUIReturn() == 0)
        {
            return 1;
        }
        int buttonStatus = UtilAPI.runButtonSelect();
        TodayScore_sel = TodayScoreSecond_sel = ItemList.getSelectIdx(CommonList);
        if (TodayIdx_Status == 0)
        {
            Todayidx_sel = TodayScore_sel;
        }
        boolean isReturn = false;
        if (buttonStatus == 0)
        {
			if (BaseInput.isPointerAction(1, buttonChallge_return[0], buttonChallge_return[1], buttonChallge_return[2], buttonChallge_return[3]))
			{
				CommonList_idx = 1;
				UtilAPI.initButtonSelect(buttonChallge_return[0], buttonChallge_return[1], buttonChallge_return[2], buttonChallge_return[3]);
			}
            else if (BaseInput.isSingleKeyPressed(262144))
            {
                    CommonList_idx = 1;
                    UtilAPI.initButtonSelect();
            }
	        else if(CommonList_idx != 0)
	        {
		        	if (BaseInput.isSingleKeyPressed(1))
		        	{
		        		if(CommonList_idx == 0)
		        		{
		        			CommonList_idx = 1;
		        		}
		        		else if(CommonList_idx == 1)
		        		{
		        			CommonList_idx = 0;
		        		}
		        		BaseInput.clearState();
		        	}
		            //键盘选择功能
		            else if (BaseInput.isSingleKeyPressed(2))
		            {
		                if(CommonList_idx == 0)
		                {
		                	CommonList_idx = 1;
		                }
		                else if(CommonList_idx == 1)
		                {
		                }
		                BaseInput.clearState();
		            }
	        	
		            else if (BaseInput.isSingleKeyPressed(65536))
		            {
		                BaseInput.clearState();
		                isReturn = true;
		            }
	        }
	        	
	        	
	        // Item list codes: the row count moves focus to the button, -100 or below selects a
	        // row, 10000 or above confirms it.
	        int cmdRet_ItemList = ItemList.runItemList(CommonList, 3);

        	if (ItemList.getItemNum(CommonList) == 0)
        	{

        	}
        	else
			{

				if (cmdRet_ItemList== ItemList.getItemNum(CommonList))
				{
					if (ItemList.getItemNum(CommonList)-1 == ItemList.getItemNum(CommonList)-1)
		            {							
		                CommonList_idx = 1;
		            }
				}
				else if (cmdRet_ItemList <= -100)
				{
					CommonList_idx = 0;
					if (TodayIdx_Status == 0)
					{
						Todayidx_sel = TodayScore_sel;
					}
				}
				else if (cmdRet_ItemList >= 10000)
				{
					CommonList_idx = 0;
					BaseInput.clearState();
					isReturn = true;
					if (TodayIdx_Status == 0)
					{
						Todayidx_sel = TodayScore_sel;
					}
				}
			}
        }

        if (isReturn || buttonStatus == 2)
        {
			if (CommonList_idx == 0)
	        {
	            return 0;
	        }
	        else if (CommonList_idx == 1)
	        {
	        	return 1;
	        }
        }
        return ret;
	}

    /**
     * Runs the continuous-point flow for ContinuPointStatus and returns 0 to leave it or -1 to
     * stay. Choosing a level sends a hurdle select unless a hurdle with beaten guards is in
     * progress; choosing a guard requests its details only when it is the current guard.
     */
    static int runContinuPoint(){
        int Return = -1;
        if(ContinuPointStatus == ContinuPointNoStart) {
            // The previous level choice is kept so it can be restored when the new choice is
            // refused.
            final int chooseBigLevel_sel = ChooseBigLevel_sel;//记录原选择
            int i = runContinuPointStart();
            if (i == 0) {
                if (PointContinuCount == 0) {//直接进入挑战
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(106, "di_联网选择关卡",null));
                    reqHurdleSelect(BattleField.hurdleLevels[ChooseBigLevel_sel]);//点击关卡 返回此关卡详情
                    isClick = true;
                } else if(PointContinuCount == 2){//直接进入连续挑战
                    int [] guardIdx = getGuardIdx (selHurdleGuardId);
                    // A hurdle already past its first guard cannot be swapped: the level choice is
                    // restored and a tip shown.
                    if (guardIdx != null && guardIdx[1] > 0){
                        //撤回之前的
                        if(ChooseBigLevel_sel != chooseBigLevel_sel){//撤回
                            ChooseBigLevel_sel = chooseBigLevel_sel;
                        }
                        UtilAPI.initColorArrayFontTip(  "当前有未完成闯关",1);
                    }else {
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(106, "di_联网选择关卡",null));
                        reqHurdleSelect(BattleField.hurdleLevels[ChooseBigLevel_sel]);//点击关卡 返回此关卡详情
                        isClick = true;
                    }
                }else if( PointContinuCount == 1 || hurdleTime > 0){
                    if (ChooseBigLevel_sel != chooseBigLevel_sel){ //撤回
                          ChooseBigLevel_sel = chooseBigLevel_sel;
                          UtilAPI.initColorArrayFontTip(  "当前有未完成闯关",1);
                      }
                }
                return Return;
            } else if(i == 1){//跳转说明
                    ContinuPointStatus = ContinuPointDrenation;
                    initDrenation(PointDrenation);
            } else if(i == 2){//跳转ContinuPointTodayScore
                if (PointContinuCount == 1 || hurdleTime > 0){
                    setTodayScoreStatus(1);
                    reqHurdleMail();
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
                }else {
                    return 0;
                }
            }else if(i == 3){
                return 0;
            }
            // Guard tiles are run in the same frame as the level grid, since both halves are on
            // screen.
            int GetStart_Return = runContinuPointBattling();
            if (GetStart_Return == 2) {
                return 0;
            } else if(GetStart_Return == 0){
                int [] guardIdx = getGuardIdx (selHurdleGuardId);
                if (guardIdx != null) {
                    if (ChooseSmall_sel == guardIdx[1]) {//点击击败此处的守卫/闯关
                        if (isOpenVipHurdLingFunc == 1) {
                            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2772, "di_已开启自动闯关", null));
                        }else{
                            reqHurdleLevelsDetail();//请求
                            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
                        }
                    }else if(ChooseSmall_sel < guardIdx[1]){
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(103, "di_提示守卫消灭", null), 1);
                    }else{
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(112, "di_不能挑战", null),1);
                    }
                }
            }
        }else if(ContinuPointStatus == ContinuPointNoUseUp) {
            int  Expedition_Return = runContinuPointNoUseUp();
            if(Expedition_Return == 1) {
                ContinuPointStatus = ContinuPointDrenation;
                initDrenation(PointDrenation);
            } else if(Expedition_Return == 2){//请求数据
                setTodayScoreStatus(0);
                reqHurdleMail();
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
            }else if(Expedition_Return == 3){//使用金币
                // The cost sentence gets the gold amount from the last hurdle reply.
                String [][] costParams = new String[][]{{"数量", GoldNeed+""}};
                String costTip = SentenceExtraction.getSentenceByTitle(107, "re_闯关花费",costParams);
                ContinuPointStatus = ContinuPointSureBuy;
                UtilAPI.initComBigTip(costTip,0);
            }else if (Expedition_Return == 0) {
                return 0;
            }
            Return = Expedition_Return;
        }else if(ContinuPointStatus == ContinuPointBattling) {//右侧 挑战
            final int chooseBigLevel_sel = ChooseBigLevel_sel;//记录原选择
            int i = runContinuPointStart();
            if (i == 0) {
                if (PointContinuCount == 0) {//直接进入挑战
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(106, "di_联网选择关卡",null));
                    reqHurdleSelect(BattleField.hurdleLevels[ChooseBigLevel_sel]);//点击关卡 返回此关卡详情
                    isClick = true;
                } else if (PointContinuCount == 2) {//直接进入连续挑战
                    int[] guardIdx = getGuardIdx(selHurdleGuardId);
                    if (guardIdx != null && guardIdx[1] > 0) {
                        if (ChooseBigLevel_sel != chooseBigLevel_sel) {//撤回之前的
                            ChooseBigLevel_sel = chooseBigLevel_sel;
                        }
                        UtilAPI.initColorArrayFontTip("当前有未完成闯关", 1);
                    } else {
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(106, "di_联网选择关卡", null));
                        reqHurdleSelect(BattleField.hurdleLevels[ChooseBigLevel_sel]);//点击关卡 返回此关卡详情
                        isClick = true;
                    }
                } else if (PointContinuCount == 1 || hurdleTime > 0) {
                    ChooseBigLevel_sel = chooseBigLevel_sel;
                }
                return Return ;
            }else if(i == 1){//跳转说明
                    ContinuPointStatus = ContinuPointDrenation;
                initDrenation(PointDrenation);
            } else if(i == 2){//跳转ContinuPointTodayScore
                if (PointContinuCount == 1 || hurdleTime > 0){
                    setTodayScoreStatus(1);
                    reqHurdleMail();
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
                } else {
                    return 0;
                }
            }else if(i == 3){
                return 0 ;
            }
            int GetStart_Return = runContinuPointBattling();
            if(GetStart_Return == 2){
                return 0;//返回
            }else if(GetStart_Return == 0){
                int [] guardIdx = getGuardIdx (selHurdleGuardId);
                if (ChooseSmall_sel == guardIdx[1]) {//点击击败此处的守卫/闯关
                    if (isOpenVipHurdLingFunc == 1) {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2772, "di_已开启自动闯关", null));
                        return Return ;
                    }else{
                        reqHurdleLevelsDetail();//请求
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
                    }
                }else if(ChooseSmall_sel < guardIdx[1]){
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(103,"di_提示守卫消灭",null));
                }
            }
        }else if(ContinuPointStatus == ContinuPointDrenation) {
              int Expedition_Return = runDrenation();
              if(Expedition_Return == 0){
                  if(PointContinuCount == 1){
                      ContinuPointStatus = ContinuPointNoUseUp;
                  }else if(PointContinuCount == 0){
                      ContinuPointStatus = ContinuPointNoStart;
                  }else if(PointContinuCount == 2){
                      ContinuPointStatus = ContinuPointNoStart;
                  }
                  return Return ;
              }
              Return = Expedition_Return;

        }else if(ContinuPointStatus == ContinuPointKillGuard) {//守卫考验
               // Leaving the fight screen returns to the challenge-start screen when coming from a
               // report, else to the guard tiles. The challenge command needs at least one general
               // picked in the expedition panel.
               int Expedition_Return = runKillGuard();
               if(Expedition_Return == 0) {
                   if(isBattleRead ) {//战报点击返回
                       ClearanceStatus = statusRead;
                       ClearanceStatus = statusChallge;
                       initChallgeStart();
                       return Return;
                   }
                    //初始化
                   ContinuPointStatus = ContinuPointBattling;
                   ContinuPointStatus = ContinuPointNoStart;
                   initContinuPointBattling();
                   return Return;

               } else if(Expedition_Return == 1){//点击挑战按钮
                   if(Expedition.GetExpeditonNum() == 0){
                       UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617,"di_提示选中将领",null),1);
                       return Return;
                   }else{
                       ContinuPointStatus = ContinuPointChooseExpel;
                       Expedition.initExped(Expedition.GetExpeditonIds(),11,Role.getId(),
                        BattleField.hurdleGuardsNames[ChooseBigLevel_sel][ChooseSmall_sel]);
                   }
               }
               Return = Expedition_Return;
        }else if(ContinuPointStatus == ContinuPointTodayScore) {
            int Expedition_Return = runCommonList();
            if(Expedition_Return == 0) {//进入当天成绩
                ContinuPointStatus = ContinuPointScoreResult;
                initCommonList(1);
                return Return;
            }else if(Expedition_Return == 1){
                // With challenges today and no cooldown, TodayStatus 0 refreshes the hurdle info
                // and TodayStatus 1 returns to the level choice. Otherwise the cooldown screen is
                // shown.
                if(hurdleTime > 0 && hurdleRemainTime <= 0){//刷新战报
                    if(TodayStatus == 0){//点击刷新
                        setCleanTimeStatus(2);
                       reqHurdleInfo();
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(102,"di_联网刷新中",null));
                    }else if(TodayStatus == 1){
                        ContinuPointStatus = ContinuPointNoStart;
                    }
                } else {//退出
                    ContinuPointStatus = ContinuPointNoUseUp;
                }
            }
            Return = Expedition_Return;
        }else if(ContinuPointStatus == ContinuPointScoreResult){
            int Expedition_Return = runCommonList();
            if(Expedition_Return == 0) {//进入战斗战报
                ContinuPointStatus = ContinuPointBattleInfo;
                initCheckBattleInfo();
                return Return;
            } else if(Expedition_Return == 1){
                ContinuPointStatus = ContinuPointTodayScore;
                initCommonList(0);
            }
            Return = Expedition_Return;
        } else if(ContinuPointStatus == ContinuPointSureBuy ) {

            int Expedition_Return = UtilAPI.runComTip();
            if(Expedition_Return == 1) {
                ContinuPointStatus = ContinuPointNoUseUp;
            }else if(Expedition_Return == 0){
                 reqHurdleUseGold();//确认使用金币
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
                return Return;
            }
            Return = Expedition_Return;
        } else if(ContinuPointStatus == ContinuPointUseGoldBuy ) {
            // Both outcomes of the purchase tip refresh the hurdle info with CleanTime 1, so the
            // reply re-enters clearance.
            int Expedition_Return = UtilAPI.runComTip();
            if(Expedition_Return == 1) {
                setCleanTimeStatus(1);
                reqHurdleInfo();//获取关卡信息
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
            }else if(Expedition_Return == 0){
                setCleanTimeStatus(1);
                reqHurdleInfo();//获取关卡信息
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
                return Return;
            }
            Return = Expedition_Return;
        } else if(ContinuPointStatus == ContinuPointGoldNotNeed) {
            int Expedition_Return = UtilAPI.runComTip();
            if(Expedition_Return == 1){
                ContinuPointStatus = ContinuPointNoUseUp;
            }else if(Expedition_Return == 0){
                ContinuPointStatus = ContinuPointNoUseUp;
                return Return;
            }
            Return = Expedition_Return;
        } else if(ContinuPointStatus == ContinuPointChooseLevel) {
            int i = runContinuPointStart();
            if (i == 0 ) {
                ContinuPointStatus = ContinuPointBattling;
                ContinuPointStatus = ContinuPointNoStart;
                initContinuPointBattling();
                return Return;
            }else if(i == 1){//跳转说明
                ContinuPointStatus = ContinuPointDrenation;
                initDrenation(PointDrenation);
            } else if(i == 2){
            }else if(i == 3){
                return  0;
            }
            Return = i;
        }else if(ContinuPointStatus == ContinuPointChooseExpel) {
            int Expedition_Return = Expedition.runExped();
            if(Expedition_Return == 0 || Expedition_Return == -100){
                return 0;
            }
            Return = Expedition_Return;
        }else if(ContinuPointStatus == ContinuPointBattleInfo) {
            int Expedition_Return = runCheckBattleInfo();
            if(Expedition_Return == 0) {
                ContinuPointStatus = ContinuPointBattleProcess;
                MessageManage.initBattleProcess(1);
                reqCheckCourseOfCombat(today_mailId[Todayidx_sel][TodayScoreSecond_sel],1);//请求过程
                return Return;
            }else if(Expedition_Return == 1){//点击了返回
                ContinuPointStatus = ContinuPointScoreResult;
                return Return;
            }
            Return = Expedition_Return;
        }else if(ContinuPointStatus == ContinuPointBattleProcess) {
            int Expedition_Return = MessageManage.runBattleProcess();
            if(Expedition_Return == 0) {
                ContinuPointStatus = ContinuPointBattleInfo;
                return Return;
            }
            Return = Expedition_Return;
        }
        return Return;
    }
    /**
     * Runs the guard tile commands: 2 when the close button is used, 0 with ChooseSmall_sel set
     * when a tile is chosen, -1 otherwise.
     */
    static int runContinuPointBattling(){
        int i = valneRen.gameHD.UtilAPI.runCloseButton();
        int Return = -1;
        if(i == 0){
            Return = 2;
        } else {//点击挑战
            i = valneRen.gameHD.comUI.CommandList.run(choosepointlist);
            if (i >= 0){
                ChooseSmall_sel = i;
                Return = 0;
            }
        }
        return  Return;

    }
    /**
     * Runs the cooldown screen, refreshing the hurdle info once when a hurdle timer has expired.
     * It returns 0 for return or the top return, 1 description, 2 today's score, 3 the top-left
     * button, -1 otherwise.
     */
    static int runContinuPointNoUseUp() {
        if(isHurdleUpdate()){//闯关重置时 刷新数据
            setCleanTimeStatus(1);
            reqHurdleInfo();  //获取关卡信息
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
        }
        int Return = -1;
        int i = UIHandler.runNewSUIReturn();
        if(i==0){//上层返回键
             Return = 0;
        } else {
            boolean isOK = false;
            i = UtilAPI.runButtonSelect();//左侧
            if (i == 0) {
                if (BaseInput.isPointerAction(1, NoUseUpButton_return[0], NoUseUpButton_return[1], NoUseUpButton_return[2], NoUseUpButton_return[3])) {//返回
                    isOK = false;
                    NoUseUp_idx = 0;
                    UtilAPI.initButtonSelect(NoUseUpButton_return[0], NoUseUpButton_return[1], NoUseUpButton_return[2], NoUseUpButton_return[3]);
                } else if (BaseInput.isPointerAction(1, PointNowButton[0], PointNowButton[1], PointNowButton[2], PointNowButton[3])) {//扫荡
                    NoUseUp_idx = 3;
                    UtilAPI.initButtonSelect(PointNowButton[0], PointNowButton[1], PointNowButton[2], PointNowButton[3]);
                } else if (BaseInput.isPointerAction(1, PointTodayButton[0], PointTodayButton[1], PointTodayButton[2], PointTodayButton[3])) {//当前
                    NoUseUp_idx = 2;
                    UtilAPI.initButtonSelect(PointTodayButton[0], PointTodayButton[1], PointTodayButton[2], PointTodayButton[3]);
                } else if (BaseInput.isPointerAction(1, NoUseUpButtonDrenation[0], NoUseUpButtonDrenation[1], NoUseUpButtonDrenation[2], NoUseUpButtonDrenation[3])) {//说明
                    NoUseUp_idx = 1;
                    UtilAPI.initButtonSelect(NoUseUpButtonDrenation[0], NoUseUpButtonDrenation[1], NoUseUpButtonDrenation[2], NoUseUpButtonDrenation[3]);
                }else if (BaseInput.isSingleKeyPressed(262144)) {
                    isOK = false;
                    NoUseUp_idx = 0;
                    UtilAPI.initButtonSelect();
                } else if (BaseInput.isSingleKeyPressed(131072)) {
                    isOK = false;
                    NoUseUp_idx = 3;
                    UtilAPI.initButtonSelect();
                }else if(BaseInput.isSingleKeyPressed(1)) {
                    isOK = false;
                    if (NoUseUp_idx != 3) {
                        NoUseUp_idx++;
                    }
                    BaseInput.clearState();

                } else if(BaseInput.isSingleKeyPressed(2)) {
                    isOK = false;
                    if (NoUseUp_idx != 0) {
                        NoUseUp_idx--;
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {//确定
                    isOK = true;
                    BaseInput.clearState();
                } else {
                    isOK = false;
                }
            }
            if (isOK || i == 2) {
                if (NoUseUp_idx == 0) {//返回
                     Return = 0;
                }else if(NoUseUp_idx == 1) {
                     Return = 1;
                } else  if(NoUseUp_idx == 2) {
                     Return = 2;
                } else if(NoUseUp_idx == 3){//清扫
                     Return = 3;
                }
            }
        }

        return Return;
    }

	
	/** 多RUN!!!包括 迷雾抢城 争夺黄巾数据刷新 */
	public static void runData() {
		long curTime = PageMain.getCurTime();

		if(lastMarkTime <= 0l) {
			lastMarkTime = curTime;
		}
		long deltaTime = curTime-lastMarkTime;
		lastMarkTime = curTime ;
		if(grab_remainTime != null){
			for (int i = 0; i < grab_remainTime.length; i++) {
				grab_remainTime[i] -=deltaTime;
				if(grab_remainTime[i]<=0){
					isGrabUpdate[i] = true;
					grab_remainTime[i] = 0;
				}
			}
		}
		
		if(hurdleRemainTime > 0) {
			hurdleRemainTime -= deltaTime;
			if(hurdleRemainTime <= 0) {
				hurdleUpdate = true;
				hurdleRemainTime = 0;
			}
		}
		
		// 黄巾更新更新时刻
		if(hurdlingUpdateRemainTime > 0) {
			hurdlingUpdateRemainTime -= deltaTime;
			if(hurdlingUpdateRemainTime <= 0) {
				hurdleUpdate = true;
				hurdlingUpdateRemainTime = 0;
			}
		}
		
		// The country timer is read, reduced and written back only while it is positive.
		long abdicateRemainTime = Country.getAbdicateRemainTime();
		if(abdicateRemainTime > 0) {
			abdicateRemainTime -= deltaTime;
			if(abdicateRemainTime <= 0) {
				abdicateRemainTime = 0;
			}
			Country.setAbdicateRemainTime(abdicateRemainTime);
		}
	}

	/**
	 * Runs the level grid and bottom commands. It returns 0 when a level is picked (stored in
	 * ChooseBigLevel_sel), 1 for description, 2 or 3 to leave or show today's scores depending on
	 * progress, and -1 otherwise. It also requests the levels or rebuilds the grid when the level
	 * count changed.
	 */
	static int runContinuPointStart() {
		int result = 2;
		if(hurdleNames == null && ChooseFlag == 0) {
			reqHurdleLevels();
		}

		else {
			if(ChooseFlag != LevleLength) {
				ChooseFlag = LevleLength;
				flushContinuPoint();
			}
		}

		// 关闭按钮未命中任何计数时继续处理列表
		if(valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
			if(PointContinuCount == 1 || hurdleTime > 0) {
				return 3;
			} else if(PointContinuCount == 0 || PointContinuCount == 2) {
				return 2;
			}
		}

		int sel = valneRen.gameHD.comUI.CommandList.run(ChooseLevleList);
		if(sel >= 0) {
			ChooseBigLevel_sel = sel;
			result = 0;
		} else {
			int cmdSel = valneRen.gameHD.comUI.CommandList.run("chooselevellistcmd");
			if(cmdSel == 0) {
				result = 1;
			} else {
				if(cmdSel == 1) {
					if(PointContinuCount == 1 || hurdleTime > 0) {
						return 3;
					} else if(PointContinuCount == 0 || PointContinuCount == 2) {
						return 2;
					}
				} else if(cmdSel == 2) {
					if(PointContinuCount == 1 || hurdleTime > 0) {
						return 2;
					}
				}

				if(isShowHours) {
					UtilAPI.showHourGlass();
				}
				result = -1;
			}
		}
		return result;
	}

	/**
	 * Runs the shared text viewer: returns 0 when closed by the top return or by its only command
	 * (index 0), -1 while open.
	 */
	static int runDrenation() {
		int result = 0;
		if(UIHandler.runNewSUIReturn() != 0) {
			InfoPanel.run(Infopanel_Common, 3);

			if(valneRen.gameHD.comUI.CommandList.run("DrenaTionCmd") != 0) {
				result = -1;
			}
		}
		return result;
	}

	/**
	 * Runs the city list. It returns 3 to leave, 1 for description, 2 for the last report, 0 when
	 * a row is confirmed and -1 otherwise. It requests the city list when none is loaded or when a
	 * city timer has expired.
	 */
	static int runInDianaMain() {
		int result = 1;
		if(UIHandler.runNewSUIReturn() == 0) {
			result = 3;
		} else {
			// 迷雾抢城 数据请求策略 update时重新请求所有数据
			if(grab_name != null && isGrabStateUpdate())	{
				setCleanTime(0);
				setGrabIdxExport((byte) 0);
				reqGrabCityInfo();
				CityFlag = CityLength;
			}
			if(grab_name == null && CityFlag == 0) {
				setCleanTime(0);
				setGrabIdxExport((byte) 0);
				reqGrabCityInfo();
				CityFlag = CityLength;
			} else {
				flushIndiana();
			}

			int cmdSel = valneRen.gameHD.comUI.CommandList.run("InDianaCmdList");
			if(cmdSel == 0) {
				result = 3;
			} else if(cmdSel == 1) {
				result = 1;
			} else if(cmdSel == 2) {
				result = 2;
			} else {
				ChooseCityindiana_sel = ItemList.getSelectIdx(InDianaList);

				int sel = ItemList.runItemList(InDianaList, 3);
				if(ItemList.getItemNum(InDianaList) != 0) {

					if(sel == ItemList.getItemNum(InDianaList)) {

						if(ItemList.getItemNum(InDianaList) - 1 == (ItemList.getItemNum(InDianaList) - 1)) {
							indiana_idx = 1;
						}
						result = 0;
					}

					else if(sel <= -100) {
						indiana_idx = 0;
						result = 0;
					} else if(sel >= 10000) {
						indiana_idx = 0;
					} else {
						result = 0;
					}
				} else {
					result = 0;
				}

				if(grab_name == null) {
					UtilAPI.showHourGlass();
				}
				
				// Only a confirmed row (code 10000 or above) keeps result 1 with the list focused,
				// which becomes 0; every other case becomes -1.
				if(result != 0 && indiana_idx == 0){
					result = 0;
				}
				else{
					result = -1;
				}
			}
		}
		return result;
	}

	/**
	 * Runs the closed city view. It returns 1 previous page, 2 next page, 3 page input, 4 return,
	 * 0 for a confirmed row and -1 otherwise. An expired city timer switches to the opened view.
	 */
	static int runInDianaNoOpen() {
		int result = 1;

		if(UIHandler.runNewSUIReturn() == 0) {
			result = 4;
		} else {
			if(isGrabStateUpdate(getGrabIdx(grab_id[ChooseCityindiana_sel])))
			{
				InDianaStatus = InDianaStatusOpen;
				setIsBattle(false);
				reqGrabBattleInfo(grab_id[ChooseCityindiana_sel]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
			}
			int cmdSel = valneRen.gameHD.comUI.CommandList.run("InDianaNoOpen");
			if(cmdSel == 0) {
				// Paging commands are ignored while a page request is in flight.
				if(data) {

				} else {
					return 1;
				}

			} else if(cmdSel == 1) {
				if(data) {

				} else {
					return 2;
				}
			} else if(cmdSel == 2) {
				return 3;
			} else if(cmdSel == 3) {
				return 4;
			}

			int sel = valneRen.gameHD.comUI.ItemList.runItemList(NoOpenList);

			result = 0;
			if(valneRen.gameHD.comUI.ItemList.getItemNum(NoOpenList) != 0) {
				if(sel <= -100) {
					NoOpen_idx = 0;
				} else if(sel >= 10000) {
					NoOpen_idx = 0;
					result = 1;
					BaseInput.clearState();
				}
			}

			// Typed page text is used once it is a number, differs from the current page and lies
			// within 1 to the total. The list is then cleared, the page requested and the text
			// discarded.
			String pageStr = BaseInput.getText("compage");

			if(pageStr.equals("")) {

			} else if(BaseUtil.isDigital(pageStr) && gene_name != null) {
				if(pageStr.equals(gene_Page[ChooseCityindiana_sel][0] + "")) {

				} else if(!data) {

					int pageNum = BaseUtil.intValue(pageStr);

					if(pageNum >= 1 && pageNum <= gene_Page[ChooseCityindiana_sel][1]) {
						valneRen.gameHD.comUI.ItemList.delAllItem(NoOpenList);
						reqGrabCityDetail(grab_id[ChooseCityindiana_sel], pageNum);

						data = true;
						BaseInput.clearText("compage");
					}

				}

			}
			if(data) {
				UtilAPI.showHourGlass();
			} 

			if(result == 1 && NoOpen_idx == 0){
				result = 0;
			}
			else{
				result = -1;
			}
		}
		return result;
	}

	/**
	 * Runs the opened city view. In battle mode the start codes are 0 check, 1 join, 2 description
	 * and 3 back; otherwise 0 join, 1 description and 2 back. Joining needs the role level within
	 * the city's range.
	 */
	static int runInDianaOpen() {
		int flag = -1;
		if(IndianaOpenStatus == IndinaOpenStart) {
			flag = runIndinaOpenStart();
			
			if(isBattle) {
				if(flag == 0) {
					// Check asks for the city list with GrabExport 1, and reqGrabCityInfoResult
					// enters the fight when the city is fighting.
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(122, "di_提示抢城夺宝", null));
					setGrabIdxExport((byte) 1);
					reqGrabCityInfo();
					return -1;
				} else if(flag == 1) {
					if(grab_lvLimit[ChooseCityindiana_sel][0] <= Role.getLevel() && grab_lvLimit[ChooseCityindiana_sel][1] >= Role.getLevel()) {
						IndianaOpenStatus = IndinaJoinExpetion;
						Expedition.initExped(null, 12, grab_id[ChooseCityindiana_sel], grab_name[ChooseCityindiana_sel]);
					} else {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(123, "di_提示等级不符", null));
					}
				} else if(flag == 2) {
					// The description is fetched once and then reused from InDianaDrenation.
					if(InDianaDrenation.equals("")) {
						ReqInDianaDrenation(IndinaOpenBattleFieldDrenation, false);
					} else {
						IndianaOpenStatus = IndinaOpenBattleFieldDrenation;
						initDrenation(InDianaDrenation);
					}

				} else if(flag == 3) {
					InDianaStatus = InDianaStatusMain;
				}
			} else {
				if(flag == 0) {
					if(grab_lvLimit[ChooseCityindiana_sel][0] <= Role.getLevel() && grab_lvLimit[ChooseCityindiana_sel][1] >= Role.getLevel()) {
						IndianaOpenStatus = IndinaJoinExpetion;
						Expedition.initExped(null, 12, grab_id[ChooseCityindiana_sel], grab_name[ChooseCityindiana_sel]);
					} else {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(123, "di_提示等级不符", null));
					}
					return -1;
				} else if(flag == 1) {
					if(InDianaDrenation.equals("")) {
						ReqInDianaDrenation(IndinaOpenBattleFieldDrenation, false);
					} else {
						IndianaOpenStatus = IndinaOpenBattleFieldDrenation;
						initDrenation(InDianaDrenation);
					}
				} else if(flag == 2) {
					InDianaStatus = InDianaStatusMain;
				}
			}
		}

		else if(IndianaOpenStatus == IndinaOpenBattleFieldDrenation) {
			if(runDrenation() == 0) {
				IndianaOpenStatus = IndinaOpenStart;
			}
		} 

		else if(IndianaOpenStatus == IndinaJoinExpetion) {
			flag = Expedition.runExped();
			// Leaving the expedition panel rebuilds the start commands, since its tab and button
			// layout depends on isBattle.
			if(flag == 0 || flag == -100) {
				IndianaOpenStatus = IndinaOpenStart;
				initIndinaOpenStart();
			}

		} 

		else if(IndianaOpenStatus == IndinaLimitLevel) {
			flag = UtilAPI.runComTip();
			if(flag == 0) {
				IndianaOpenStatus = IndinaOpenStart;
				return -1;
			} else if(flag == -1){
				IndianaOpenStatus = IndinaOpenStart;
			}
			
		}
		return flag;
	}

	/**
	 * Runs the start view's tabs and commands and returns the selected command's index when
	 * confirmed. The top return gives 2, and the last command's index is returned on key code
	 * 262144. An expired city timer refreshes the battle info for state 2 or returns 0 for state
	 * 3.
	 */
	static int runIndinaOpenStart() {
		int flag = -1;
		if(UIHandler.runNewSUIReturn() == 0) {
			BaseInput.clearState();
			UtilAPI.releaseButtonSelect();
			flag = 2;
		} else {

			// 州状态变化时按状态刷新
			if(isGrabStateUpdate(getGrabIdx(grab_id[ChooseCityindiana_sel]))){
				if(grab_state[ChooseCityindiana_sel] == 2) {
					InDianaStatus = InDianaStatusOpen;
					setIsBattle(true);
					reqGrabBattleInfo(grab_id[ChooseCityindiana_sel]);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
				} else if(grab_state[ChooseCityindiana_sel] == 3) {
					return 0;
				}
			}

			// The selected command is read before running the group so the index returned is the
			// one confirmed this frame.
			detail_idx = CommandList.getSelectIdx(startInfo);

			LablePanel.run(startInfo, 3);

			mainTabIdx = LablePanel.getSelectIdx(startInfo);
			String cmdAction = CommandList.run(startInfo, 3);

			if(cmdAction.endsWith("2")) {
				if(isBattle) {
					if(detail_idx == 0) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 0;
					} else if(detail_idx == 1) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 1;
					} else if(detail_idx == 2) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 2;
					} else if(detail_idx == 3) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 3;
					}
				} else {
					if(detail_idx == 0) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 0;
					} else if(detail_idx == 1) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 1;
					} else if(detail_idx == 2) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 2;
					}
				}

			} else {
				if(isBattle) {
					if(BaseInput.isSingleKeyPressed(262144)) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 3;
					}
				} else {
					if(BaseInput.isSingleKeyPressed(262144)) {
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						return 2;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * Runs the city grab flow by InDianaStatus. A chosen city opens its first detail page when it
	 * is in state 1 with a live timer, else the opened view. Paging stays within 1 and the total
	 * page count.
	 */
	public static int runIndiana() {
		int result = -1;
		if(InDianaStatus == InDianaStatusMain) {
			result = runInDianaMain();
			if(result == 0) {
				if(grab_remainTime != null && grab_remainTime[ChooseCityindiana_sel] >=0 && grab_state[ChooseCityindiana_sel] == 1) {
					setIsOpen(true);
				} else {
					setIsOpen(false);
				}

				if(isOpen) {
					page = 1;
					reqGrabCityDetail(grab_id[ChooseCityindiana_sel], page);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
				}

				else {
					InDianaStatus = InDianaStatusOpen;
					initInDianaOpen();
				}
				return -1;
			} else if( result == 1) {
				// The description is requested once; later visits reuse the cached text.
				if(InDianaDrenation.equals("")) {
					ReqInDianaDrenation(InDianaStatusDrenation, true);
				} else {
					InDianaStatus = InDianaStatusDrenation;
					initDrenation(InDianaDrenation);
				}

			} else if(result == 2) {
				LastResultStr = "";
				reqGrabReport();
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
			} else if(result == 3) {
				return 0;
			}
		}

		else if(InDianaStatus == InDianaStatusDrenation) {
			result = runDrenation();
			if(result == 0) {
				InDianaStatus = InDianaStatusMain;
				return -1;
			}
		} 

		else if(InDianaStatus == InDianaStatusNoOpen) {
			result = runInDianaNoOpen();
			if(result == 0) {
				return -1;
			} else if(result == 1) {
				if(page == 1) {

				} else {
					page--;

					valneRen.gameHD.comUI.ItemList.delAllItem(NoOpenList);

					reqGrabCityDetail(grab_id[ChooseCityindiana_sel], page);
				}
			} else if(result == 2) {
				if(page == gene_Page[ChooseCityindiana_sel][1]) {

				} else {
					page++;

					valneRen.gameHD.comUI.ItemList.delAllItem(NoOpenList);
					reqGrabCityDetail(grab_id[ChooseCityindiana_sel], page);
				}
			} else if(result == 3) {
				// Opens the page input field prefilled with the current page; runInDianaNoOpen
				// reads it back under the "compage" key.
				BaseInput.showText(
						"compage",
						SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null),
						page + "",
						0,
						1,
						5,
						1,
						false);
				return -1;
			}

			else if(result == 4) {
				InDianaStatus = InDianaStatusMain;
			}
		} 

		else if(InDianaStatus == InDianaStatusOpen) {
			result = runInDianaOpen();

		} 

		else if(InDianaStatus == InDianaStatusLastResult) {
			result = runDrenation();
			if(result == 0) {
				InDianaStatus = InDianaStatusMain;
				return -1;
			}
		}
		return result;
	}

	/**
	 * Runs the guard fight screen: 0 for close or return, 1 for the challenge command, -1
	 * otherwise. While a kill message is shown, only its dialog runs.
	 */
	static int runKillGuard() {
		int sel = -1;
		if(IsShowkillmsg) {
			runNewKillMsg();
		} else {
			if(valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				sel = 0;
			} else {

				int cmdSel = valneRen.gameHD.comUI.CommandList.run("KillListCmd");
				if(cmdSel == 0) {
					sel = 0;
				} else if(cmdSel == 1) {
					sel = 1;
				} else {

					// The generals' list beside shares the lists' pending tap: it waits while a
					// guard row is held or released, else it takes the tap as one on its own row.
					short[] kill = ItemList.getPosInfo(BattleField.KillList);
					if(!BaseInput.isPointerAction(2 | 8, kill[0], kill[1], kill[2], kill[3])) {
						Expedition.runRight();
					}

					// A guard's tap frames its row; the timed selection its release starts is
					// dropped, else the generals' list takes it as a pick of its first row.
					if(ItemList.runItemList(BattleField.KillList, 3) <= -100) {
						UtilAPI.releaseButtonSelect();
					}
				}
			}
		}
		return sel;
	}

	/**
	 * Runs the last-report button: returns 0 only when the button is confirmed with the return
	 * index selected, -1 otherwise.
	 */
	static int runLastResult() {
		int result = -1;
		boolean back = false;

		int sel = UtilAPI.runButtonSelect();
		if(sel == 0) {
			if(BaseInput.isPointerAction(
					1,
					LastResultButton[0],
					LastResultButton[1],
					LastResultButton[2],
					LastResultButton[3])) {
				LastResult_idx = 0;

				UtilAPI.initButtonSelect(
						LastResultButton[0],
						LastResultButton[1],
						LastResultButton[2],
						LastResultButton[3]);

				back = true;

			} else if(BaseInput.isSingleKeyPressed(262144)) {
				back = true;
				LastResult_idx = 0;

				UtilAPI.initButtonSelect();

			} else if(BaseInput.isSingleKeyPressed(1)) {
				back = true;
				LastResult_idx = 0;
				BaseInput.clearState();
			} else if(BaseInput.isSingleKeyPressed(2)) {
				back = true;
				LastResult_idx = 0;
				BaseInput.clearState();
			} else if(BaseInput.isSingleKeyPressed(65536)) {
				BaseInput.clearState();
			} else {
				back = true;
			}
		} else {
			back = true;
		}

		if((back && sel != 2) || (LastResult_idx != 0)) {
			result = -1;
		} else {
			result = 0;
		}
		return result;
	}

	/**
	 * Runs the main screen and returns 0 to leave (close button or return command), -1 otherwise.
	 * Focus moves between the entry list (mainidx 0) and the commands (1). A confirmed entry opens
	 * the chapter copy, clearance, city grab or a not-open tip.
	 */
	public static int runMain() {
		boolean end = true;
		int button_ret = valneRen.gameHD.UtilAPI.runCloseButton();

		if (button_ret != 0) {
			// An expired hurdle timer resets the main screen, which shows the request text and
			// asks for fresh data.
			if (isHurdleUpdate()) {
				hurdleState = -1;
				initMain();
			} // Update hurdle status
			String command = mainItemList;
			int button = UtilAPI.runButtonSelect();
			int itemSelect = 0;
			int commandSelect = 0;
			itemSelect = ItemList.getSelectIdx(command);
			commandSelect = CommandList.getSelectIdx(command);
			int cmd = 0;

			if (button == 0) {
				// clean focus item from main cmd and enter first guancmd
				if (mainidx == 1 && CommandList.getSelectIdx(command) == 0
						&& BaseInput.isSingleKeyPressed(1)) {
					mainidx = 0;
					BaseInput.clearState();
				}
				// jump focus to the last or first command
				if (BaseInput.isSingleKeyPressed(262144)) {
					mainidx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx(command, CommandList
							.getCmdNum(command) - 1);
					BaseInput.clearState();
					return -1;
				}
				if (BaseInput.isSingleKeyPressed(131072)) {
					mainidx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx(command, 0);
					BaseInput.clearState();
					return -1;
				}

				int cmdSelIdx = mainidx == 1 ? 3 : 2;
				String cmd1 = CommandList.run(command, cmdSelIdx);
				if (cmd1.endsWith("2")) {

					cmd = 1;
					BaseInput.clearState();
				} else if (cmd1.endsWith("1")) {
					mainidx = 1;
					return -1;
				}
				if (ItemList.getItemNum(command) <= 0 && mainidx == 0) {
					mainidx = 1;
				} else {
					cmdSelIdx = mainidx == 0 ? 3 : 2;
					int listResult = ItemList.runItemList(command, cmdSelIdx);
					if (listResult == ItemList.getItemNum(command) && mainidx == 0) {
						mainidx = 1;
					} else {
						if (listResult <= -100) {
							mainidx = 0;
						} else {
							if (listResult >= 10000) {
								mainidx = 0;
								cmd = 1;
								BaseInput.clearState();
							}
						}
					}

				}
			}

			if (button == 2 || cmd != 0) {

				if (mainidx == 0) {
					if (itemSelect == 0) {
						if (GameCopyer.chapter_status != -1) {
							if (GameCopyer.chapter_status == 9
									|| GameCopyer.chapter_status == 10
									|| GameCopyer.chapter_status == 11) {
								UtilAPI.ComSecondUI_W = 221;
								GameCopyer.initial(1);
								UtilAPI.reSetUtilAPI();
							} else
								GameCopyer.initial(1);
						}

					}

					else if (itemSelect == 1) {
						// Clearance opens only after the hurdle reply has arrived.
						if (hurdleState != -1) {
							status = statusClearance;
							IsBattleRead(isUnread);
							initClearance();
						}
					}

					else if (itemSelect == 2) {
						// entry analysis page
						initIndiana();
					}

					else if (itemSelect == 3) {
						UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(68, "di_提示未开放", null),
								1);

					}
				} else {
					if (mainidx == 1) {
						// Command 1 is return and command 0 the description, matching the order
						// they were created in initMain.
						if (commandSelect == 1) {
							return 0;
						} else if (commandSelect == 0) {
							status = MainStatusDrenation;
							initDrenation(statusDrenationStr);
						}
					}
				}
			}
			end = false;
		}

		return end ? 0 : -1;

	}

	/**
	 * Runs the new-kill dialog: command 0 sends the expedition with the picked generals, command 1
	 * or the top return closes it.
	 */
	static int runNewKillMsg() {
		if (UIHandler.runNewSUIReturn() != 0) {
			int cmd = valneRen.gameHD.comUI.CommandList.run("NEWKILLMSGCMD");
			switch (cmd) {
			case 0:
				Expedition.expedition(11,
						Expedition.GetExpeditonIds(), Role.getId(),
						(byte) 0, (byte) 0, (byte) 0, -1L);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						621, "di_联网出征", null));

				break;
			case 1:
				IsShowkillmsg = false;
				newkillmsgsStrings = null;
				valneRen.gameHD.comUI.CommandList.destroy("NEWKILLMSGCMD", true);
				break;
			default:
				break;
			}

		} else {
			IsShowkillmsg = false;
			newkillmsgsStrings = null;
			valneRen.gameHD.comUI.CommandList.destroy("NEWKILLMSGCMD", true);
		}
		return -1;

	}

	/**
	 * Runs the guard tile screen: 1 with PoBattling_sel set when a tile is chosen, -1 when nothing
	 * happened, 0 on close or on the return command (5). While level names are present the tile
	 * commands are rebuilt each frame.
	 */
	static int runPoBattlingMain() {
		int result = 0;
		if (valneRen.gameHD.UtilAPI.runCloseButton() != 0) {

			if (hurdleGuardsNames == null && PoBattlingLength == 0) {

				reqHurdleLevels();

			} else {
				initPoBattlingMain();
				PoBattlingLength = hurdleGuardsNames[getHurdleIdx(selHurdId)].length;
			}
			if (valneRen.gameHD.UtilAPI.runCloseButton() != 0) {
				int cmd = valneRen.gameHD.comUI.CommandList.run(PoBattleList);
				if (cmd != 5) {
					if (cmd >= 0) {
						PoBattling_sel = cmd;
						result = 1;
					} else {
						result = -1;
					}

				}
			}
		}
		return result;
	}

	/**
	 * Runs point battling, first refreshing the hurdle info when a timer expired and asking the
	 * reply to re-enter clearance. For PointBattling 0, only the current guard's tile enters the
	 * fight; others show a tip.
	 */
	static int runPointBattling() {

		if (isHurdleUpdate()) {

			reqHurdleInfo();
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
					102, "di_联网刷新中", null));
			BattleField.setBattling(1);
		}
		if (PointBattlingStatus == PointBattlingOpenPoint) {
			int result = runPoBattlingMain();
			if (result == 1) {

				if (PointBattling == 0) {
					int[] guardstart = getGuardIdx(selHurdleGuardId);
					if (PoBattling_sel == guardstart[1]) {
						ArmyActionManage.enterFight(fightId, 2);
					} else if (PoBattling_sel < guardstart[1]) {
						UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(103, "di_提示守卫消灭",
										null), 1);
						return -1;
					} else {
						UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(112, "di_不能挑战",
										null), 1);
						return -1;
					}
				} else {
					if (PointBattling == 1) {

						if (GuardStatus != 0) {
							if (GuardStatus == 1) {
								initKillGuard();
								PointBattlingStatus = PointKillGuard;

							}
							return -1;
						}

					}
					return -1;

				}

			} else if (result == 0) {
				return 0;
			}
		} else if (PointBattlingStatus == PointKillGuard) {
			int result = runKillGuard();
			if (result == 0) {
				PointBattlingStatus = PointBattlingOpenPoint;
				return -1;
			}
		}
		return -1;
	}

	/**
	 * Runs the count-full screen: 0 for return or the top return, 1 for today's score, 2 for
	 * description, -1 otherwise. Key codes 1 and 2 wrap the selection around the three buttons.
	 */
	public static int runPointContinu() {
		int result = 0;
		boolean select = false;
		if (UIHandler.runNewSUIReturn() != 0) {
			result = -1;

			int button = UtilAPI.runButtonSelect();
			if (button == 0) {

				if (BaseInput.isPointerAction(1,
						PointContinubutton_return[0],
						PointContinubutton_return[1],
						PointContinubutton_return[2],
						PointContinubutton_return[3])) {
					PointContinu_idx = 0;
					UtilAPI.initButtonSelect(PointContinubutton_return[0],
							PointContinubutton_return[1],
							PointContinubutton_return[2],
							PointContinubutton_return[3]);
				} else if (BaseInput.isPointerAction(1,
						button_PointContinDreanation[0],
						button_PointContinDreanation[1],
						button_PointContinDreanation[2],
						PointContinubutton_return[3])) {
					PointContinu_idx = 2;
					UtilAPI.initButtonSelect(button_PointContinDreanation[0],
							button_PointContinDreanation[1],
							button_PointContinDreanation[2],
							PointContinubutton_return[3]);
				} else if (BaseInput.isPointerAction(1,
						button_TodayScore[0], button_TodayScore[1],
						button_TodayScore[2], button_TodayScore[3])) {
					PointContinu_idx = 1;
					UtilAPI.initButtonSelect(button_TodayScore[0],
							button_TodayScore[1], button_TodayScore[2],
							button_TodayScore[3]);
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					PointContinu_idx = 0;
					UtilAPI.initButtonSelect();
				} else if (BaseInput.isSingleKeyPressed(131072)) {
					PointContinu_idx = 2;
					UtilAPI.initButtonSelect();
				}

				else if (BaseInput.isSingleKeyPressed(1)) {
					if (PointContinu_idx == 2)
						PointContinu_idx = 0;
					else
						++PointContinu_idx;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(2)) {
					if (PointContinu_idx == 0)
						PointContinu_idx = 2;
					else
						--PointContinu_idx;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(65536)) {

					select = true;
					BaseInput.clearState();

				}
			}
			if (select || button == 2) {
				if (PointContinu_idx == 0)
					result = 0;
				else if (PointContinu_idx == 1)
					result = 1;
				else if (PointContinu_idx == 2)
					result = 2;
				return result;
			}

		}
		return result;
	}

	/**
	 * Runs the point flow screen selected by PointContinuStatus and passes its code up.
	 */
	public static int runPointContinuMain() {
		int result = -1;
		if (PointContinuStatus == 0) {
			result = runUseUp();

		} else if (PointContinuStatus == 1) {
			result = runContinuPoint();

		} else if (PointContinuStatus == 2) {
			result = runPointBattling();
		}
		return result;
	}

	/**
	 * Runs the use-up flow: count-full screen, today's list, per-day guard list, battle info and
	 * battle process. Each screen returns to the one before it when closed, and a result of 0 from
	 * the count-full screen leaves the flow.
	 */
	public static int runUseUp() {
		int result = -1;
		if (UseUpStatus == UseUpStatusMain) {
			result = runPointContinu();
			if (result == 0)
				return 0;
			else if (result == 1) {

				reqHurdleMail();

				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						53, "di_联网数据请求", null));

			} else if (result == 2) {
				UseUpStatus = UseUpStatusDrenation;
				initDrenation(PointDrenation);
			}
		} else if (UseUpStatus == UseUpStatusTodayScore) {
			result = runCommonList();
			if (result == 1) {
				UseUpStatus = UseUpStatusMain;
				return -1;
			} else if (result == 0) {
				ClearanceStatus = statusPoint;
				UseUpStatus = UseUpStatusCheckChallge;
				initCommonList(1);
				return -1;
			}
			else{
				return result;
			}
		} else if (UseUpStatus == UseUpStatusDrenation) {
			result = runDrenation();
			if (result == 0) {
				UseUpStatus = UseUpStatusMain;
				return -1;
			}
			else{
				return result;
			}
		} else if (UseUpStatus == UseUpStatusCheckChallge) {
			result = runCommonList();
			if (result == 0) {
				UseUpStatus = UseUpStatusBattleInfo;
				initCheckBattleInfo();
				return -1;
			} else if (result == 1) {
				UseUpStatus = UseUpStatusTodayScore;
				initCommonList(0);
			}
		} else if (UseUpStatus == UseUpStatusBattleInfo) {
			result = runCheckBattleInfo();
			if (result == 0) {
				UseUpStatus = UseUpStatusBattleProcess;
				MessageManage.initBattleProcess(1);
				reqCheckCourseOfCombat(
						today_mailId[Todayidx_sel][TodayScoreSecond_sel], 1);
				return -1;
			} else if (result == 1) {
				UseUpStatus = UseUpStatusCheckChallge;
				return -1;
			}
		} else if (UseUpStatus == UseUpStatusBattleProcess) {

			result = MessageManage.runBattleProcess();
			if (result == 0) {
				UseUpStatus = UseUpStatusBattleInfo;
				return -1;
			}
		}

		return result;
	}

	public static void setStatusMain(byte status) {
		mainStatus = status;
	}

	public static void setIsFromFight(boolean src) {

		IsFromFight = src;
	}

	static void setIsOpen(boolean src) {
		isOpen = src;
	}

	static void setIsGoldEnough(boolean src) {
		isGoldEnough = src;
	}

	static void setIsBattle(boolean src) {
		isBattle = src;
	}

	/**
	 * Writes CleanTime, the flag that makes reqHurdleInfoResult re-enter clearance.
	 */
	public static void setCleanTimeStatus(int status) {
		CleanTime = status;
	}

	/**
	 * Writes CleanTimeStatus, which chooses the refresh tip in initInDianaOpen and the reopen path
	 * in reqGrabCityInfoResult.
	 */
	static void setCleanTime(int src) {
		CleanTimeStatus = src;
	}

	public static void setPointContinuStatus(int status) {
		PointContinuStatus = status;
	}

	static void setPointContinuCount(int count) {
		PointContinuCount = count;
	}

	static void setTodayScoreStatus(int status) {
		TodayStatus = status;
	}

	static void setPointBattling(int status) {
		PointBattling = status;
	}

	static void setGuardStatus(int status) {
		GuardStatus = status;
	}

	static void setReChoose(int status) {
		ReChooseStatus = status;
	}

	/**
	 * Writes BattlingEnter, read once by reqHurdleInfoResult.
	 */
	public static void setBattling(int status) {
		BattlingEnter = status;
	}

	static void setGrabIdxExport(byte src) {
		GrabExport = src;
	}
}
