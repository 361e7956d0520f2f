package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

/**
 * Holds every battle field screen as static state. Only one screen is drawn at a time, chosen by
 * status.
 */
public class BattleField
{
    static int BOX1_H;
    static int BOX_H;
    static int[] BattleContinu;
    static int BattleExport;
    static int BattleInfo_idx;
    static int BattleMain_idx;
    static int[] BattleProcess;
    static String BattleResultDec;
    static int[] BattleResultRead;
    static int BattleResult_idx;
    static int BattlingEnter;
    static int ChallgeStart_idx;
    static int[] CheckLastResulButton;
    static int ChooseBigLevel_sel;
    static int ChooseCityindiana_sel;
    static int ChooseFlag;
    static int ChooseLevle_idx;
    static int ChooseNoRead_sel;
    static int[] ChooseRestartButton;
    static int ChooseSmall_sel;
    static int Choose_idx;
    static int CityFlag;
    static int CityLength;
    static short[] Citypos;
    static int CleanTime;
    static int CleanTimeStatus;
    static int ClearanceResultStatus;
    static byte ClearanceStatus;
    static int CommonListStatus;
    static int CommonList_idx;
    static int[] ContinuButton_return;
    static byte ContinuPointStatus;
    public static int GoldNeed;
    static int GuardStatus;
    static byte InDianaStatus;
    static byte IndianaOpenStatus;
    static boolean IsShowkillmsg;
    static int ItemList_Main;
    static int KillGuard_idx;
    static int[] LastResultButton;
    static String LastResultStr;
    static int LastResult_idx;
    static int LevleLength;
    static int[] NoOpenButton_return;
    static int NoOpenLength;
    static int NoOpen_idx;
    static short[] NoOpenpos;
    static int[] NoUseUpButtonDrenation;
    static int[] NoUseUpButton_return;
    static int NoUseUp_idx;
    static int[] PageIdx;
    static int PoBattle_idx;
    static int[] PoBattlingButton_return;
    static int PoBattlingLength;
    static int PoBattling_sel;
    static short[] PoBattlingpos;
    static int PointBattling;
    static byte PointBattlingStatus;
    static int[] PointButtonDrenation;
    static int PointContinuCount;
    static int PointContinuStatus;
    static int PointContinu_idx;
    static int[] PointContinubutton_return;
    static int[] PointNowButton;
    static int PointTitle_panel;
    static int[] PointTodayButton;
    static int ReChooseStatus;
    static int RightBlockWidth;
    static short[] SecondContPos;
    static int SmallLevleLength;
    static int TodayIdx_Status;
    static int TodayScoreSecond_sel;
    static int TodayScore_sel;
    static int TodayStatus;
    static int[] Todaybutton_return;
    static int Todayidx_sel;
    static byte UseUpStatus;
    public static String adword;
    static boolean asktype;
    static int[] attackButton;
    static int[] bFontColor;
    static int battlePro_mainidx;
    static short[] boxbakpos;
    static int[] buttonChallge_return;
    static int[] button_PointContinDreanation;
    static int[] button_TodayScore;
    static int[] changeButton;
    static boolean data;
    public static int detail_GuardID;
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
    public static long fightId;
    public static short[][] gene_Page;
    public static int[][] gene_head;
    public static int[][] gene_level;
    public static String[][] gene_name;
    public static String[][] gene_soldName;
    public static long[][] gene_soldierNm;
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
    static long[] grab_remainTime;
    static byte[] grab_state;
    static long[] grab_wall;
    public static short[][] hurdleGuardsIds;
    public static String[][] hurdleGuardsNames;
    public static long[] hurdleId;
    public static byte hurdleLeftTime;
    public static byte[] hurdleLevels;
    public static String[] hurdleNames;
    public static byte hurdleTime;
    static int[] indianaButton_LastResult;
    static int[] indianaButton_drenation;
    static int[] indianaButton_return;
    static int indiana_idx;
    static boolean isBattle;
    static boolean isBattleRead;
    public static boolean isCanJoin;
    static boolean isClick;
    static boolean isDrawAlph;
    static boolean isGoldEnough;
    public static boolean[] isGrabUpdate;
    static boolean isOpen;
    static boolean isShowHours;
    static int[] killButton_return;
    public static long mailId;
    static int mainButton_retrun;
    static byte mainStatus;
    static int mainTabIdx;
    static int mainidx;
    static short[] mainpos;
    static String[] newkillmsgsStrings;
    static int page;
    static int[] pageDown;
    static int[] pageUp;
    static short[] pos;
    static byte preaskid;
    public static String roleInfo;
    public static long selHurdId;
    public static byte selHurdLevel;
    public static String selHurdName;
    static int[] startButton_return;
    public static byte status;
    static int strHeight;
    public static String title;
    static int title_panel;
    static int todayScoreLength;
    public static String[][] today_adword;
    public static String[][] today_guard;
    public static String[][] today_levelname;
    public static long[][] today_mailId;
    public static String[][] today_resutl;
    public static String[][][] today_roleInfo;
    public static int today_sel;
    public static String[][] today_title;

    /**
     * Top-level screen codes are odd numbers (1, 3, 5, 7). draw() switches on these exact values.
     * Any other status draws only the background, the overlay and the tip.
     */
    public static byte statusMain = 1;
    public static byte statusClearance = 3;
    public static byte statusIndiana = 5;
    public static byte MainStatusDrenation = 7;

    /**
     * These layout sizes are computed once, at class load, from the screen size. They do not
     * follow later changes to the screen size.
     */
    static int SCREEN_W = BaseUtil.getScreenW();
    static int SCREEN_H = BaseUtil.getScreenH();
    static int FontH = BasePaint.getFontHeight();
    static int BOX_W = UtilAPI.ComSecondUI_W - 15;
    /**
     * Gaps scale from a 240x320 reference screen, with integer division. On 480x640, GAP_X =
     * 480*5/240 = 10 and GAP_Y = 10, so BW = 60 and BW2 = 80. On a 176 wide screen, GAP_X =
     * 880/240 = 3.
     */
    static int GAP_X = BattleField.SCREEN_W * 5 / 240;
    static int GAP_Y = BattleField.SCREEN_H * 5 / 320;
    static int BW = BattleField.GAP_X * 2 + 40;
    static int BW2 = BattleField.GAP_X * 2 + 60;
    static int BH = UtilAPI.getButtonHeight(8);
    static int colorWhite = 0;

    static byte statusMain_Battling = 7;
    static byte statusMain_BattleMax = 5;
    static byte statusMain_BattleNextTime = 3;
    static byte statusMain_ClearanceOpen = 1;

    static String mainItemList = "mainitemlist";
    /**
     * Sentence lookups in these initializers run once, so the text stays fixed for the life of the
     * class.
     */
    static String statusDrenationStr = SentenceExtraction.getSentenceByTitle(67, "di_说明无损闯关", (String[][]) null);
    /**
     * Sub-screen codes are even numbers, which keeps them apart from the odd top-level codes
     * above.
     */
    static byte statusRead = 2;
    static byte statusChallge = 4;
    static byte statusPoint = 6;
    static byte statusBattleProcess = 8;
    static boolean IsFromFight = false;
    static String Infopanel_BattleResult = "Infopanel_BattleResult";
    static String ChallgeStart = "challgestart";

    static byte UseUpStatusMain = 1;
    static byte UseUpStatusTodayScore = 3;
    static byte UseUpStatusDrenation = 5;
    static byte UseUpStatusCheckChallge = 7;
    static byte UseUpStatusBattleInfo = 9;
    static byte UseUpStatusBattleProcess = 11;

    static String TodayScoreList = "TodayScoreList";
    static String CommonList = "commonlist";
    static String Infopanel_ProintDrenation = "Infopanel_ProintDrenation";
    static String PointDrenation = SentenceExtraction.getSentenceByTitle(101, "di_说明闯关规则", (String[][]) null);

    static byte PointBattlingOpenPoint = 2;
    static byte PointBattlingEnterBattle = 3;
    static byte PointBattlingExpetion = 4;
    static byte PointKillGuard = 6;

    static String PoBattleList = "pobattlelist";
    static String KillList = "killlist";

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

    static String ChooseLevleList = "chooselevlelist";
    static String choosepointlist = "choosepointlist";
    static String startPointDrenation = SentenceExtraction.getSentenceByTitle(110, "di_闯关注意", (String[][]) null);
    static String BattleInfoList = "battleinfolist";

    static byte InDianaStatusMain = 1;
    static byte InDianaStatusNoOpen = 3;
    static byte InDianaStatusOpen = 5;
    static byte InDianaStatusDrenation = 7;
    static byte InDianaStatusLastResult = 9;

    /**
     * Stays empty until RespInDianaDrenation stores the server text.
     */
    static String InDianaDrenation = "";
    static String[] LastIndianaResult = new String[5];
    static String InDianaList = "indianalist";
    static final short[] typeicons = {68, 67, 63, 56, 60};
    static String TitleString = "";
    static String NoOpenList = "noopenlist";
    static String LastReport = "";

    static byte IndinaOpenStart = 2;
    static byte IndinaOpenBattleFieldDetail = 4;
    static byte IndinaOpenBattleFieldDrenation = 6;
    static byte IndinaJoinExpetion = 8;
    static byte IndinaLimitLevel = 10;

    static String startInfo = "startInfo";
    static final short MainTabs[][] = {{3226, 3229}, {3228, 3227}};
    static String Infopanel_BattleProcess = "infopanelbattleprocess";
    static String BattleProcessResult = "gan";
    static String Command_Response = "responsing";
    static String Infopanel_Common = "Infopanel_Common ";

    public static byte hurdleState = -1;
    public static long hurdleRemainTime = -1L;
    public static short selHurdleGuardId = -1;
    public static boolean isUnread = false;
    public static long hurdlingUpdateRemainTime = -1L;
    public static byte isOpenVipHurdLingFunc = 0;
    static boolean hurdleUpdate = false;
    static byte GrabExport = 0;
    public static long lastMarkTime = -1L;

    public static void IsBattleRead(boolean isBattleRead) {
        BattleField.isBattleRead = isBattleRead;
    }

    /**
     * The request carries no fields, because nothing is written between openDos and dos2DataArray.
     * preaskid and asktype are saved here so the reply can return to the calling screen. A second
     * request sent before the reply overwrites them.
     */
    static void ReqInDianaDrenation(byte preaskid, boolean asktype) {
        BaseIO.openDos("ReqInDiaNaDrenation");
        byte[] bs = BaseIO.dos2DataArray("ReqInDiaNaDrenation");
        BaseIO.closeDis("ReqInDiaNaDrenation");
        PacketBuffer.addSendPacket((short) 6424, bs);
        BattleField.preaskid = preaskid;
        BattleField.asktype = asktype;
        // This connect tip stays up until RespInDianaDrenation calls setIsTip(false).
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(55, "di_联网获取信息", (String[][]) null));
    }

    /**
     * Reads exactly one UTF string from the named input s. The status must be restored before
     * initDrenation runs, so the description is built for the screen being returned to.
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
     * Only these six arrays are cleared. grab_aimid, grab_icon_idx and isGrabUpdate keep their
     * contents. Code that indexes the cleared arrays must wait until they are filled again.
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
     * Draw order matters: background first, then the dimming overlay, then the current screen, and
     * the tip last so it covers everything.
     */
    public static void draw() {
        // The background buffer is drawn only when BattleExport is 0 or 1. Other values leave
        // whatever is already on screen.
        if (BattleExport == 0) {
            UIHandler.drawBakBufImage();
        } else if (BattleExport == 1) {
            UIHandler.drawBakBufImage();
        }
        // The dimming overlay is drawn only when the UI limit is 0, the client UI level is 1 and
        // isFBCarton is false.
        if (UIHandler.getClientUiLimite() == 0 && GameManager.getClientUiLevel() == 1 && !GameCopyer.isFBCarton) {
            UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[2][0], UIHandler.DrawAlphValue[2][1], 0, 0,
                    UIHandler.SCREEN_W, UIHandler.SCREEN_H);
        }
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
     * Draws the battle process box inset 5 px inside the second-level UI. The scroll bar sits on
     * the box's right edge, inset 3 px top and bottom, so its height is BOX1_H - 6.
     */
    static void drawBattleProcess() {
        UIHandler.drawComSecondUI((short) 204);
        int x = UtilAPI.ComSecondUI_X + 5;
        int y = UtilAPI.ComSecondUI_CONTENT_Y + 5;
        UtilAPI.drawBox(5, x, y, BOX_W, BOX1_H);
        InfoPanel.drawScroll(Infopanel_BattleProcess, BOX_W + x - 5, y + 3, BOX1_H - 6);
        if (Infopanel_BattleProcess == null) {
            String text = SentenceExtraction.getSentenceByTitle(133, "di_内容获取", (String[][]) null);
            // Placeholder messages are drawn 5 px inside the box's top-left corner.
            x += 5;
            y += 5;
            UtilAPI.drawStokeText(text, x, y, 8321219, 0, 0);
        } else if (Infopanel_BattleProcess.equals("")) {
            String text = SentenceExtraction.getSentenceByTitle(1663, "di_无战役结果", (String[][]) null);
            x += 5;
            y += 5;
            UtilAPI.drawStokeText(text, x, y, 8321219, 0, 0);
        } else {
            // scrollOffset is subtracted from the text's start y while the rectangle stays at y +
            // 5. Scrolling therefore moves the text up and shows later lines inside a fixed area
            // of BOX_W - 20 by BOX1_H - 10.
            short scrollOffset = InfoPanel.getPosInfo(Infopanel_BattleProcess)[5];
            BasePaint.setColor(8321219);
            BasePaint.drawStringRect(BattleProcessResult, x + 5, y - scrollOffset + 5, x + 5, y + 5, BOX_W - 20, BOX1_H - 10);
        }
        // The "process" command list is highlighted only when battlePro_mainidx is 1.
        CommandList.draw("process", battlePro_mainidx == 1, true);
    }
}
