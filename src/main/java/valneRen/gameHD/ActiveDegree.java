/*
 * Runs the activity screen: a monthly sign-in calendar with sign and retro-sign buttons,
 * cumulative sign-in award boxes, a scrolling list of personal activity tasks, and a score bar
 * with gift chests and weekly and monthly badges. init or loadActiveDegreeRMS sends a request
 * through reqHouyedu. respHouyedu parses the reply into the static fields, recomputes the red-dot
 * flag and calls initMainMenu, which lays out the rectangles and rebuilds the click groups that
 * draw and run use every frame. All state is static and shared by the draw, run and response
 * methods, and each reply rebuilds the layout before the next draw reads it. Sign and claim
 * requests go out as packets, and their reply handlers show an error tip on failure.
 */
package valneRen.gameHD;

import java.util.Calendar;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.TaskManage;
import valneRen.game.UIHandler;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.InfoPanel;

public class ActiveDegree {

    /**
     * Screen states. init sets status to -1 and initMainMenu moves it to STATUS_MIANMENU, which is
     * the value draw and run check before doing any work.
     */
    static                final int                    STATUS_MIANMENU = 0x00;
    static               final int                   STATUS_CHECKIN = 0x01;
    static                final int                    STATUS_RETROACTIVE = 0x02;
    static               final int                   STATUS_PERSONALACTIVE = 0x03;
    static              final int                  STATUS_ARMYGROUPACTIVE = 0x04;
    static              final int                    STATUS_SECOND = 0x05;
    public static               int                   status;
    /**
     * Name used both for the record store that saveActiveDegree writes and loadActiveDegreeRMS
     * reads, and for the temporary stream that builds and parses its record.
     */
    public static final         String                  RMS_ACTIVEDEGREE            = "king_activedegree";
    static final byte LINGQUJIANGLI = 10;

    /**
     * Key of the InfoPanel that holds the task list; it is created in initAlist and read by
     * drawAlist, runAlist and setTaskDetailHeight.
     */
    static         final       String            infoPanel_activedegre         = "activedegree";
    //屏幕尺寸
    static          int                   SCREEN_W                = BaseUtil.getScreenW();
    static          int                   SCREEN_H                = BaseUtil.getScreenH();
    static final    int                   FONT_H                  = BasePaint.getFontHeight();
    static          int                    BOX1_H;
    static          int                   BOX2_H;
    static          int                   BOX_H;
    static          int                   BOX_W                   = valneRen.game.UtilAPI.ComSecondUI_W - 10;
    //基准值
    static          int                   GAP_X                   =  5*SCREEN_W / 240;
    static          int                   GAP_Y                   = 0;
    static          int                    BH                      = valneRen.game.UtilAPI.getButtonHeight(8);               //按钮高度
    static          int                    BW                      = GAP_X*2+ 40;
    static          int                    BW2                     = GAP_X*2+ 60;
    static          int                    BW3                     = GAP_X*2+ 80;
    static          int                    FontH                   = BasePaint.getFontHeight();       //字体高度
    /**常用值*******************************************/
    static          boolean                isPaintTipWnd           = false;                //是否绘制弹框
    /**
     * Set by reqHouyedu from its argument and cleared at the end of initMainMenu. While it is
     * true, draw skips the main menu, run returns -1, and the reply shows and then hides the
     * connecting tip.
     */
    static          boolean                iFirstQreInfo           = true;
    /**
     * Set by init so that the next reply switches PageMain into this screen; cleared once that
     * switch is made, or when the reply reports result 1.
     */
    static boolean isComeInActiveDegree = false;
    /**
     * Time of the last poll or reply, used by updateActiveDegreeAward to keep refreshes at least
     * 60 seconds apart.
     */
    public static long oldTime = 0L;
    /**
     * Colour table: index 0 for titles and scores, 1 for the two outer weekday columns, 2 for the
     * inner ones, 3 for finished tasks, and 5 for unfinished tasks and award counts.
     */
    static          int[]                  adColor                 = new int[]{0xffcc00, 0xff8400, 0xe8cd6f, 0xa7a7a7, 0xff8400, 0xe8cd6f};
    /**
     * Button chosen in the first phase of runPaintTipWnd: 1 for the left button and 2 for the
     * right one, acted on when it is called again with doBtn 2.
     */
    static  int secondMenuIdx = 0;
    /**
     * Weekday labels in calendar column order, with the Sunday sentence at index 0; firstDayOfWeek
     * is used as an index into this same order.
     */
    static String[] weekString={SentenceExtraction.getSentenceByTitle(2755,"di_星期日",null),
            SentenceExtraction.getSentenceByTitle(2749,"di_星期一",null),
            SentenceExtraction.getSentenceByTitle(2750,"di_星期二",null),
            SentenceExtraction.getSentenceByTitle(2751,"di_星期三",null),
            SentenceExtraction.getSentenceByTitle(2752,"di_星期四",null),
            SentenceExtraction.getSentenceByTitle(2753,"di_星期五",null),
            SentenceExtraction.getSentenceByTitle(2754,"di_星期六",null)};
    static         String                activeDegreeCommand     = "activeDegreeCommand";
    /**
     * A single tab for the task list panel; each row is passed whole to LablePanel.addTab.
     */
    static final    short[][]                mainTabs = {{642, 642}};
    static byte mainMenuIdx;
    static byte[]                totalHuodongCountArry = new byte[]{2, 7, 8, 14, 20, 25, 29};

    final static String LabelPanel_MainMenu = "lable_menu";

    /**
     * Rectangles in the {x, y, width, height} order used throughout, filled by initMainMenu and
     * its init helpers and read by the draw methods.
     */
    static short[]                boxBakPos;              //主界面背景框
    static short[]                mainTabPos;             //主界面标签板
    static short[]                calendarBakPos;         //日历背景
    static short[]                checkAwardBakPos;       //签到领奖背景
    static short[]                alistBakPos;            //任务背景
	static short[]                alistPos;          //任务列表
    static short[]                aDAwardBakPos;          //活动度背景
    static short[]                weekBakPos;             //星期背景
    static short[]                dayBakPos;              //日期背景
    static short[]                contentTabPos;
    static short[]                checkPos;
    static short[]                recheckPos;
    static short[]                checkinButtonPos;
    static short[]                retroaButtonPos;
    static short[]                personalButtonPos;
    static short[]                armygroupButtonPos;
    static short[]                paintTipBak;
    static short[]                okPos;
    static short[]                backPos;
    /**
     * Score gift data from the reply, held as parallel arrays: giftCon holds each gift's score
     * threshold, giftComplete is zero while the gift is unclaimed, and giftDes holds its text.
     */
    static short[] giftCon;
    static short[] giftComplete; //活跃分奖励完成情况
    static String[] giftDes;
    /**
     * A weekly or monthly badge becomes claimable when its score reaches its max and its claimed
     * flag is still false.
     */
    static short weekScore, weekScoreMax, monthScore, monthScoreMax; //周、月活跃分
    static boolean weekRewardClaimed, monthRewardClaimed;
    static String weekRewardText, monthRewardText;
    /**
     * Cached width and height pairs, one row per bar or chest image, filled in initADAward;
     * drawADAward reads row 0 for the chest size and row 4 for the height of the bar segment.
     */
    static int[][] resWH;

    static byte firstDayOfWeek;          //当月第一天是星期几
    static byte totalDay;                //当月总天数
    static byte totalSignCount;          //当月签到次数
    static byte totalUnSignCount;        //当月 未签到次数
    /**
     * Day numbers of the signed and unsigned days. A calendar pick can only be retro-signed if it
     * appears in totalUnSignCountArry.
     */
    static byte totalSignCountArry[];    //当月签到哪几天
    static byte totalUnSignCountArry[];  //当月未签到天数
    static int subDayW;                   //日期格宽度
    static int subDayH;

    static byte        Detail_mainidx;                //某一任务条目

    /**
     * Index of the cumulative sign award whose text drawCheckAward shows; runCheckAward sets it on
     * every tap.
     */
    static int iSelectAward;
    static String sLJQianDao;        //累计签到
    static String sLingJ;            //每日签到奖励
    static String sHuoYuefenJL;          //活跃分奖励
    static String sHuoYuefenTJ;
    static short totalHuoyueF;          // 当前活跃分
    static byte[] awardInfoArray;
    /**
     * Parallel cumulative sign award arrays: the sign count needed, the award text, and a value
     * that is zero while the award is unclaimed.
     */
    static byte[] awardInfoCon;      //累计签到领取奖励
    static byte[] awardInfoComplete;      //累计签到领取完成情况
    static String[] awardInfoDes;
    static String[] descountArray;        //累计签到描述
    static String curAwardDec;
    static byte curDay;                   //当前日子
    static short year;                    //当前年份
    static byte month;                    //当前月份
    static String[] descountXQArray;    //活动奖励描述
    static String everyDayAwardDes;      //每日签到奖励描述
    /**
     * Ids read from the reply. respQiandao passes signID to TaskManage.reqGainAward after a
     * successful sign-in.
     */
    static long signID;
    static long taskID;
    /**
     * Each row holds three strings, drawn as the task name, a centred middle column and a right
     * column. Unfinished rows come first in the list, and finished rows follow with a mark.
     */
    static String[][] spersonalNo;      //个人活跃度未完成
    static String[][] spersonalYes;     //个人活跃度已完成

    /**
     * First byte of the reply. 0 means data follows and the screen is laid out, 1 makes the reply
     * stop there, and init sets -1 until a reply arrives.
     */
    static byte activeDresult;           //获取活跃度结果
    static String cmdName;

    //选中框
    static int iselectBox;
    /**
     * Layout values computed in initCheckAward and initADAward and reused by both the draw code
     * and the command positions, so the two stay aligned.
     */
    static int aWardBagH;
    static int aWardBagJiange;
    static int awardH;
    static int baoXiangJiange;
    static int baoXiangStart;
    /**
     * Names of the click groups. Each init helper destroys its group before creating it again, so
     * repeated replies do not pile up commands.
     */
    private static final String CM_PAINT_CALENDAR_CHECKANDRECHECK = "CM_PAINT_CALENDAR_CHECKANDRECHECK";
    private static final String CM_PAINT_ADAWARD_NAME = "CM_ADAWARDNAME";
    private static final String CM_PAINT_CHECKAWARD_NAME = "CM_CHECKAWARDNAME";
    private static final String CM_PAINT_CALENDAR_NAME = "CM_CALENDARNAME";
    private static final String CM_PAINT_ALIST_NAME = "CM_ALISTNAME";
    private static int WEEK_UI_WIDTH;
    private static int WEEK_UI_HEIGHT;
    /**
     * True when loadActiveDegreeRMS finds no record for today. In that case it opens the screen
     * and stores false for today.
     */
    public static boolean isFirstLogin = false;
    /**
     * Lets loadActiveDegreeRMS run its check once; it is cleared the first time the check gets
     * past its guards.
     */
    public static boolean isFirstComein = true;
    /**
     * Red-dot flag, recomputed by respHouyedu and read through getIsActiveDegreeEff.
     */
    public static boolean isActiveDegreeEff = false;
    /**
     * Set true whenever run or runMainMenu leaves the screen, and set false by loadActiveDegreeRMS
     * just before it opens the screen.
     */
    public static boolean isFirstDrawbuf = true;
    /**
     * Call counter for loadActiveDegreeRMS, which only goes on every third call.
     */
    public static int iCountTime = 0;

    /**
     * Prepares a fresh entry into the screen: copies button sizes from UIHandler, marks the result
     * and status as unknown, clears the retro-sign selection and requests data. Because
     * isComeInActiveDegree is set here, the reply to this request is the one that switches
     * PageMain to this screen. Passing true shows a connecting tip and keeps the menu hidden until
     * the reply arrives.
     */
    public static void init(boolean firstQureInfo) {
        BW = UIHandler.OBW;
        BH = UIHandler.OBH;
        BW2 = UIHandler.OBW2;
        GAP_X = UIHandler.getLimiteW() * 5 / 240;
        activeDresult = -1;
        status = -1;
        isPaintTipWnd = false;
        isComeInActiveDegree = true;
        isSelectQiandao = false;
        reqHouyedu(firstQureInfo);
    }

    public static boolean getIsActiveDegreeEff() {
        return isActiveDegreeEff;
    }

    /**
     * Draws one frame. The background buffer is skipped while PageMain is in the world status. The
     * alpha overlay is drawn once, because isDrawAlph is cleared as it is used. The main menu is
     * skipped until the first reply has been laid out. Any common tip is drawn on top, and the
     * font set at the start is reset at the end.
     */
    public static void draw() {
        BasePaint.setFont(-1, UIHandler.comFontSizeFour);
        if (PageMain.getStatus() != PageMain.STATUS_WORLD) {
            UIHandler.drawBakBufImage();
        }
        if (UIHandler.isDrawAlph) {
            UIHandler.isDrawAlph = false;
            UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
                    UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 0, 0, BaseUtil.getScreenW(),
                    BaseUtil.getScreenH());
        }
        if (status == STATUS_MIANMENU) {
            if (iFirstQreInfo) {
                return;
            }
            drawMainMenu();
        }
        if (valneRen.game.UtilAPI.isTip()) {
            valneRen.game.UtilAPI.drawComTip();
        }
        BasePaint.resetDefaultFont();
    }

    //绘制主界面
    static void drawMainMenu(){
        // Draws only when the reply carried data (result 0). Backgrounds go first, then the
        // calendar, award, task list and score panels; the task list title and tip are drawn last
        // so they sit on top of the background drawn by drawAlist.
        if(activeDresult == 0){
            UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 644);
            //标题副本
            UIHandler.drawSecondComBak(mainTabPos[0], mainTabPos[1], mainTabPos[2], mainTabPos[3]);
            BasePaint.setColor(adColor[0]);
            BasePaint.drawStringRect(year + SentenceExtraction.getSentenceByTitle(2762,"di_年",null)+month+
                    SentenceExtraction.getSentenceByTitle(2763,"di_月",null), mainTabPos[0] + 10, mainTabPos[1] + 5, mainTabPos[0] + 5, mainTabPos[1] + 5, mainTabPos[2] - 20, mainTabPos[3] - 10);
            BasePaint.drawString(sLJQianDao, mainTabPos[0]+mainTabPos[2] - BasePaint.getStringWidth(sLJQianDao) - 10, mainTabPos[1] + 5, 0);
            drawCalendar();
            drawCheckAward();
            drawAlist();
            drawADAward();
            BasePaint.setColor(adColor[0]);
            String title = SentenceExtraction.getSentenceByTitle(2463,"di_个人活跃度",null);
            BasePaint.drawString(title, alistBakPos[0] + 10, mainTabPos[1] + 5, 0);
            String tip = SentenceExtraction.getSentenceByTitle(2464,"di_24时前领取奖励",null);
            int tipW = BasePaint.getStringWidth(tip);
            BasePaint.drawString(tip, alistBakPos[0] + alistBakPos[2] - tipW - 10, mainTabPos[1] + 5, 0);
        }
    }
    /**
     * 初始化主界面
     */
    static void initMainMenu(){
        // Lays out every panel from the main background rectangle and then, when data is present,
        // builds each sub-panel.
        status = STATUS_MIANMENU;
        short[] bakPos = UIHandler.NewUIMainBak();

        // The calendar is seven cells wide, and each cell is one pixel wider than its image to
        // leave a gap. The tab and both left panels use this width.
        int calendarW = (BaseRes.getResWidth(850, 0) + 1) * 7;

        boxBakPos = bakPos;
        mainTabPos      = new short[]{(short)(boxBakPos[0]+20),
                (short)(boxBakPos[1]+UIHandler.TitleH+10),
                (short)(calendarW+10),
                (short)(boxBakPos[3]-30-UIHandler.TitleH)};

        // The height left under the 35-pixel header is split into five units: three for the
        // calendar and two for the award strip. The award strip starts 15 pixels above the
        // calendar's bottom and is 20 pixels taller. For a tab height of 355, boxH is (355 - 55) /
        // 5 = 60, giving panel heights of 180 and 140.
        int boxH = (mainTabPos[3] - 45 - 10)/5;

        calendarBakPos  = new short[]{(short)(mainTabPos[0]+5),
                (short)(mainTabPos[1]+35),
                (short)(calendarW),
                (short)(boxH*3)};
        checkAwardBakPos = new short[]{(short)(mainTabPos[0]+5),
                (short)(calendarBakPos[1]+calendarBakPos[3]+5-20),
                (short)(calendarW),
                (short)(boxH*2+20)};

        // The task column fills the width to the right of the tab, less 45 pixels of margins.
        // alistPos is the inner list area: 5 pixels further in, 10 narrower and 30 shorter than
        // three units. aDAwardBakPos takes the height left below it.
        alistBakPos  = new short[]{(short)(mainTabPos[0]+mainTabPos[2]+5),
                mainTabPos[1],
                (short)(boxBakPos[2]-mainTabPos[2]-40-5),
                mainTabPos[3]};
         alistPos    = new short[]{(short)(mainTabPos[0]+mainTabPos[2]+10),
                (short)(mainTabPos[1]+35),
                (short)(boxBakPos[2]-mainTabPos[2]-40-15),
                (short)(boxH*3-30)};

        aDAwardBakPos = new short[]{alistPos[0], (short)(alistPos[1]+alistPos[3]+5), alistPos[2], (short)(alistBakPos[3]-35-alistPos[3]-10)};
        // The sub-panels read the arrays parsed from the reply, so they are built only when the
        // reply carried data.
        if(activeDresult == 0) {
            initCalendar();
            initCheckAward();
            initAlist((short)(boxH * 3));
            initADAward();
        }

        UIHandler.initCloseButton();
        // Cleared last, after initCalendar has read it to decide whether to reset the selected
        // day.
        iFirstQreInfo = false;

    }

    /**
     * Places two buttons on the bottom edge of the second-level dialog area, each 5 pixels in from
     * its left or right corner.
     */
    public static void initPaintTipWnd() {
        BOX_W = valneRen.game.UtilAPI.ComSecondUI_W- 10;
        BOX_H = valneRen.game.UtilAPI.ComSecondUI_H- 10;
        okPos = new short[]{(short) (valneRen.game.UtilAPI.ComSecondUI_X+5),(short) (valneRen.game.UtilAPI.ComSecondUI_Y+valneRen.game.UtilAPI.ComSecondUI_H-5-BH),(short) BW2,(short) BH};
        backPos = new short[]{(short) (valneRen.game.UtilAPI.ComSecondUI_X+valneRen.game.UtilAPI.ComSecondUI_W-5-BW),(short) (valneRen.game.UtilAPI.ComSecondUI_Y+valneRen.game.UtilAPI.ComSecondUI_H-5-BH),(short) BW2,(short) BH};
    }

    public static void drawPaintTipWnd() {
    }

    /**
     * Works across two calls. With doBtn 0, a tap on either button records it in secondMenuIdx and
     * clears input. With doBtn 2, the recorded button makes it return 0, and the right button also
     * closes the tip window. Every other case returns -1.
     */
    public static int runPaintTipWnd(int doBtn) {
        if (doBtn == 0) {
            if (BaseInput.isPointerAction(1, okPos[0], okPos[1], okPos[2], okPos[3])) {
                secondMenuIdx = 1;
                valneRen.game.UtilAPI.initButtonSelect();
                BaseInput.clearState();
            } else if (BaseInput.isPointerAction(1, backPos[0], backPos[1], backPos[2], backPos[3])) {
                secondMenuIdx = 2;
                valneRen.game.UtilAPI.initButtonSelect();
                BaseInput.clearState();
            }
        }
        if (doBtn == 2) {
            if (secondMenuIdx == 1) {
                return 0;
            }
            if (secondMenuIdx == 2) {
                isPaintTipWnd = false;
                return 0;
            }
        }
        return -1;
    }

    /**
     * Draws a centred image inside a box and its border. The caller's clip is saved, the image is
     * clipped to the area one pixel inside the border, the border is drawn clipped to the box, and
     * the saved clip is restored.
     */
    public static void drawLabelPanelBox(int x, int y, int w, int h) {
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        BasePaint.setClip(x + 1, y + 1, w - 2, h - 2);
        BaseRes.drawPng(7966, x + 1 + (w - 2 - BaseRes.getResWidth(7966, 0)) / 2,
                y + 1 + (h - 2 - BaseRes.getResHeight(7966, 0)) / 2, 0);
        BasePaint.setClip(x, y, w, h);
        valneRen.game.UtilAPI.drawBox(2, x, y, w, h);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

        /**
         * Draws in layers, each covering the one before: the weekday header, the cell grid, the
         * current month's day cells, then marks for today, the signed days and the selected day,
         * then the day numbers and the sign buttons.
         */
        static void drawCalendar() {
            int dayBakW = BaseRes.getResWidth(850, 0);
            int dayBakH = BaseRes.getResHeight(850, 0);
            for (int i = 0; i < 7; i++)
                //绘制本周七天
            {
                BaseRes.drawPng(850, weekBakPos[0] + (subDayW + 1) * i, weekBakPos[1], 0);
                // The first and last columns get their own colour.
                if (i != 0 && i != 6) {

                    BasePaint.setColor(adColor[2]);
                } else {

                    BasePaint.setColor(adColor[1]);
                }
                //设置描述
                BasePaint.drawString(weekString[i], weekBakPos[0] + (subDayW + 1) * i +
                        (dayBakW - BasePaint.getStringWidth(weekString[i])) / 2, weekBakPos[1] + (dayBakH - BasePaint.getFontHeight()) / 2, 0);

            }
            for (int i = 0; i < 7; i++)
                //绘制日期背景
            {
                for (int j = 0; j < 6; j++)
                    //行
                {
                    // The sixth row draws only its first two cells. With at most 31 days and a
                    // first weekday of 0 to 6, the highest cell index is 30 + 6 = 36, which is row
                    // 5, column 1.
                    if ((i <= 1 || j != 5))
                        BaseRes.drawPng(849, dayBakPos[0] + (subDayW+1)*i, dayBakPos[1] + (subDayH+1)*j, 0);
                }
            }


            // Day d sits at cell index d - 1 + firstDayOfWeek, in column index % 7 and row index /
            // 7. For example, with firstDayOfWeek 3, day 5 is index 7, which is column 0, row 1.
            for (int i = 1; i <= totalDay; i++) {
                BaseRes.drawPng(851, dayBakPos[0] + (subDayW + 1) * ((i - 1 + firstDayOfWeek) % 7), dayBakPos[1] + (subDayH + 1) * ((i - 1 + firstDayOfWeek) / 7), 0);
            }

            BaseRes.drawPng(850, dayBakPos[0] + (subDayW + 1) * (((curDay - 1) + firstDayOfWeek) % 7), dayBakPos[1] + (subDayH + 1) * (((curDay - 1) + firstDayOfWeek) / 7), 0);
            // Offsets that centre the signed-day mark inside a day cell.
            int roseW = (BaseRes.getResWidth(851, 0) - BaseRes.getResWidth(650, 0)) / 2;
            int roseH = (BaseRes.getResHeight(851, 0) - BaseRes.getResHeight(650, 0)) / 2;
            //哪一天签到
            for (int i = 0; i < totalSignCountArry.length; i++) {
                BaseRes.drawPng(650, dayBakPos[0] + (subDayW + 1) * ((totalSignCountArry[i] - 1 + firstDayOfWeek) % 7) + roseW, dayBakPos[1] + (subDayH + 1) * ((totalSignCountArry[i] - 1 + firstDayOfWeek) / 7) + roseH, 0);


            }
            //绘图日期

            for (int i = 1; i <= totalDay; i++) {
                // The value returned by this first call is used as the number's width to centre it
                // in its cell.
                int dateW = valneRen.game.UtilAPI.drawNum(12, i, -1, 0, 0, false);
                if ((i - 1 + firstDayOfWeek) % 7 == 0) {

                    if (i < 10) {
                        valneRen.game.UtilAPI.drawNum(12, i, -1, dayBakPos[0] + (dayBakW - dateW) / 2, dayBakPos[1] + (i - 1 + firstDayOfWeek) / 7 * (subDayH + 1) + 5, true);
                    } else {
                        valneRen.game.UtilAPI.drawNum(12, i, -1, dayBakPos[0] + (dayBakW - dateW) / 2, dayBakPos[1] + (i - 1 + firstDayOfWeek) / 7 * (subDayH + 1) + 5, true);
                    }
                } else {

                    if (i < 10) {
                        valneRen.game.UtilAPI.drawNum(12, i, -1, dayBakPos[0] + (subDayW + 1) * ((i - 1 + firstDayOfWeek) % 7) + (dayBakW - dateW) / 2, dayBakPos[1] + (i - 1 + firstDayOfWeek) / 7 * (subDayH + 1) + 5, true);
                    } else {
                        valneRen.game.UtilAPI.drawNum(12, i, -1, dayBakPos[0] + (subDayW + 1) * ((i - 1 + firstDayOfWeek) % 7) + (dayBakW - dateW) / 2, dayBakPos[1] + (i - 1 + firstDayOfWeek) / 7 * (subDayH + 1) + 5, true);
                    }
                }


            }

            // The selection mark is drawn only for a day that can be retro-signed, and oldSelect
            // follows the day that was drawn.
            if (isSelectQiandao) {
                oldSelect = tiandaoDay;
                BaseRes.drawPng(852, dayBakPos[0] + (subDayW + 1) * (((tiandaoDay - 1) + firstDayOfWeek) % 7), dayBakPos[1] + (subDayH + 1) * (((tiandaoDay - 1) + firstDayOfWeek) / 7), 0);

            }
            CommandList.draw(CM_PAINT_CALENDAR_CHECKANDRECHECK, true, true);
        }

        /**
         * Draws the score bar, each gift chest in its state, the text of the selected gift or
         * badge, and the week and month badges.
         */
        static void drawADAward() {

            BasePaint.setColor(0xffffff);
            // The row is split into giftCon.length + 2 gaps around giftCon.length + 1 chest
            // widths. For a 400-pixel row, 50-pixel chests and 5 gifts, the gap is (400 - 300) / 7
            // = 14.
            int jiange = (alistPos[2] - (resWH[0][0]) * (giftCon.length + 1)) / (giftCon.length + 2);
            int j = alistPos[0] + jiange;
            int stratHX = j + resWH[0][0] / 3;
            int spaceWidth = resWH[0][0] * giftCon.length + jiange * giftCon.length;
            int stratX = stratHX + 4;
            int endX = stratHX + spaceWidth;
            int spaceProcessWidth;
            // The fill treats the score as a percentage of the bar, capped at 100. With a score of
            // 50 and a bar width of 302, the fill ends 50 * 300 / 100 = 150 pixels after stratX.
            if (totalHuoyueF > 100) {
                spaceProcessWidth = 100;
            } else {
                spaceProcessWidth = totalHuoyueF;
            }
            int endHX = stratX + spaceProcessWidth * (spaceWidth - 2) / 100;
            BasePaint.setColor(adColor[0]);
            //当前活跃分
            valneRen.game.UtilAPI.drawButton(alistPos[0], alistPos[1] + alistPos[3] + 2, 10, alistPos[2], false);
            BasePaint.drawString(sHuoYuefenJL, alistPos[0] + 5, alistPos[1] + alistPos[3] + 5, 0);
            int barY = awardH + 30 - resWH[0][1] - resWH[4][1];
            int stratXW = BaseRes.getResWidth(647, 0);
            int endXW = BaseRes.getResWidth(648, 0);
            BaseRes.drawPng(647, stratHX, barY, 0);
            // Both end caps use the same image, the right one drawn with flag 2. The middle is
            // tiled, and the last tile is pulled back so it ends flush with endX instead of
            // running past it.
            BaseRes.drawPng(647, endX, barY, 2);
            for (int i = stratXW + stratHX; i < endX; i = i + endXW) {
                if (i + endXW > endX) {
                    BaseRes.drawPng(648, endX - endXW, barY, 0);

                    break;
                }
                BaseRes.drawPng(648, i, barY, 0);

            }
            int fillStartW = BaseRes.getResWidth(639, 0);
            int endXWW = BaseRes.getResWidth(640, 0);
            int fillY = barY + 4;
            // When the fill is at least one cap wide, it is built the same way as the frame.
            if ((endHX - stratX) >= fillStartW) {
                BaseRes.drawPng(639, stratX, fillY, 0);
                BaseRes.drawPng(639, endHX, fillY, 2);
                for (int i = stratX + fillStartW; i < endHX; i = i + endXWW) {
                    if (i + endXWW > endHX) {
                        BaseRes.drawPng(640, endHX - endXWW, fillY, 0);
                        break;
                    }
                    BaseRes.drawPng(640, i, fillY, 0);

                }
            } else {
                //进度不足端头宽度时裁剪绘制
                BaseRes.drawPng(639, stratX, fillY, 0, 0, endHX - stratX, BaseRes.getResHeight(639, 0), 0, true);

            }
            // Five images, one per chest position.
            short award[] = new short[]{879, 880, 881, 882, 883};
            int giftW = BaseRes.getResWidth(934, 0);
            for (int i = 0; i < giftCon.length; i++) {
                //绘制奖
                BaseRes.drawPng(946, baoXiangStart + baoXiangJiange * i + (giftW - BaseRes.getResWidth(946, 0)) / 2, awardH - 15, 0);
                //绘制阴影
                BaseRes.drawPng(637, baoXiangStart + baoXiangJiange * i + (giftW - BaseRes.getResWidth(637, 0)) / 2, awardH + 16, 0);
                //绘制旋转
                BaseRes.drawPng(945, baoXiangStart + baoXiangJiange * i + (giftW - BaseRes.getResWidth(945, 0)) / 2, awardH - 7, 0);
                BaseRes.drawPng(award[i], baoXiangStart + baoXiangJiange * i + (giftW - BaseRes.getResWidth(award[i], 0)) / 2, awardH+1, 0);

                // Each chest has three states: reached and unclaimed, reached and claimed, or not
                // yet reached.
                if ((totalHuoyueF >= giftCon[i]) && (giftComplete[i] == 0)) {
                    //大开
                    if (i == 0) {
                        BaseRes.drawPng(936, baoXiangStart + baoXiangJiange * i, awardH + 40, 0);
                    }
                    if (i == 1) {
                        BaseRes.drawPng(938, baoXiangStart + baoXiangJiange * i, awardH + 40, 0);
                    }
                    if (i == 2) {
                        BaseRes.drawPng(940, baoXiangStart + baoXiangJiange * i, awardH + 40, 0);
                    }
                    if (i == 3) {
                        BaseRes.drawPng(942, baoXiangStart + baoXiangJiange * i, awardH + 40, 0);
                    }
                    if (i == 4) {
                        BaseRes.drawPng(943, baoXiangStart + baoXiangJiange * i, awardH + 40, 0);
                    }

                } else if((totalHuoyueF >= giftCon[i]) && (giftComplete[i] != 0)
                ) {
                    //小开
                    if (i == 0) {
                        BaseRes.drawPng(935, baoXiangStart + baoXiangJiange * i, awardH + 35, 0);
                    }
                    if (i == 1) {
                        BaseRes.drawPng(937, baoXiangStart + baoXiangJiange * i, awardH + 35, 0);
                    }
                    if (i == 2) {
                        BaseRes.drawPng(939, baoXiangStart + baoXiangJiange * i, awardH + 35, 0);
                    }
                    if (i == 3) {
                        BaseRes.drawPng(941, baoXiangStart + baoXiangJiange * i, awardH + 35, 0);
                    }
                    if (i == 4) {
                        BaseRes.drawPng(944, baoXiangStart + baoXiangJiange * i, awardH + 35, 0);
                    }

                }else {
                    //关闭
                    BaseRes.drawPng(934, baoXiangStart + baoXiangJiange * i, awardH + 40, 0);
                }

            }
            //绘制选中奖励描述
            String drama = SentenceExtraction.getSentenceByTitle(2458,"di_活跃奖励",null);
            // When the label and text together are wider than the panel less 20 pixels, the label
            // stays fixed and the text scrolls in the remaining width through RollField.
            if (BasePaint.getStringWidth(descountXQArray[iselectBox]+drama) > alistBakPos[2] - 20) {
                valneRen.game.UtilAPI.drawString(drama,alistBakPos[0] + 10, alistBakPos[1] + alistBakPos[3] -5 - BasePaint.getFontHeight(),0,adColor[0]);
                RollField.draw("AwardOutOfRange", descountXQArray[iselectBox], alistBakPos[0] + 10 + BasePaint.getStringWidth(drama), alistBakPos[1] + alistBakPos[3] -5 - BasePaint.getFontHeight(), alistBakPos[2] - 20-BasePaint.getStringWidth(drama), true, adColor[0]);
            } else {
                BasePaint.setColor(adColor[0]);
                BasePaint.drawString(drama+descountXQArray[iselectBox], alistBakPos[0] + 10, alistBakPos[1] + alistBakPos[3] -5 - BasePaint.getFontHeight(),0);
            }
            // 周、月活跃标识及活跃分
            valneRen.game.UtilAPI.drawBox(5, alistPos[0], awardH + 85, alistPos[2], 88);
            // Badge positions come from the command group built in initADAward, so drawing and
            // tapping use the same place. The icon shows claimed first, then reached, then not
            // reached.
            for (int i = 0; i < 2; i++) {
                String badgeCmd = CM_PAINT_ADAWARD_NAME + (i == 0 ? "week" : "month");
                int bx = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(CM_PAINT_ADAWARD_NAME, badgeCmd);
                int by = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(CM_PAINT_ADAWARD_NAME, badgeCmd);
                int icon = i == 0 ? (weekRewardClaimed ? 12263 : weekScore >= weekScoreMax ? 12262 : 12261)
                        : (monthRewardClaimed ? 12266 : monthScore >= monthScoreMax ? 12265 : 12264);
                String badgeStr = i == 0 ? SentenceExtraction.getSentenceByTitle(2881, "di_周活跃分", null) + weekScore + "/" + weekScoreMax
                        : SentenceExtraction.getSentenceByTitle(2882, "di_月活跃分", null) + monthScore + "/" + monthScoreMax;
                BaseRes.drawPng(icon, bx, by, 0);
                BasePaint.setColor(adColor[0]);
                BasePaint.drawString(badgeStr, bx + (BaseRes.getResWidth(icon, 0) - BasePaint.getStringWidth(badgeStr)) / 2, by + BaseRes.getResHeight(icon, 0) + 2, 0);
            }


        }

        /**
         * Sets up the gift row: builds descountXQArray with the gift texts followed by the week
         * and month texts, caches image sizes, works out the chest spacing, and creates one click
         * command per chest and one per badge.
         */
        static void initADAward() {
            awardH = alistPos[1] + alistPos[3] + 60;
            iselectBox = 0;
            sHuoYuefenJL = SentenceExtraction.getSentenceByTitle(2459,"di_当前活跃分",null) + totalHuoyueF;
            int descH = valneRen.game.UtilAPI.getStringInRectHeight(sHuoYuefenJL, checkAwardBakPos[2] - 20);
            // The two extra slots hold the badge texts, so indexes n and n + 1 in the command
            // group line up with them.
            descountXQArray = new String[giftCon.length + 2];
            for (int i = 0; i < giftCon.length; i++) {
                descountXQArray[i] = giftDes[i];
            }
            descountXQArray[giftCon.length] = weekRewardText;
            descountXQArray[giftCon.length + 1] = monthRewardText;
            resWH = new int[8][2];
            resWH[0][0] = BaseRes.getResWidth(934, 0);
            resWH[0][1] = BaseRes.getResHeight(934, 0);
            resWH[1][0] = BaseRes.getResWidth(637, 0);
            resWH[1][1] = BaseRes.getResHeight(637, 0);
            resWH[2][0] = BaseRes.getResWidth(646, 0);
            resWH[2][1] = BaseRes.getResHeight(646, 0);
            resWH[3][0] = BaseRes.getResWidth(647, 0);
            resWH[3][1] = BaseRes.getResHeight(647, 0);
            resWH[4][0] = BaseRes.getResWidth(648, 0);
            resWH[4][1] = BaseRes.getResHeight(648, 0);
            resWH[5][0] = BaseRes.getResWidth(639, 0);
            resWH[5][1] = BaseRes.getResHeight(639, 0);
            resWH[6][0] = BaseRes.getResWidth(640, 0);
            resWH[6][1] = BaseRes.getResHeight(640, 0);
            resWH[7][0] = BaseRes.getResWidth(636, 0);
            resWH[7][1] = BaseRes.getResHeight(636, 0);
            int jiange = (alistPos[2] - resWH[0][0] * (giftCon.length + 1)) / (giftCon.length + 2);
            // baoXiangStart skips one whole slot. With a gap of 14 and a width of 50, the step is
            // 64, and the first chest starts at x + 14 + 64.
            baoXiangJiange = resWH[0][0] + jiange;
            baoXiangStart = jiange + alistPos[0] + baoXiangJiange;
            //为每个宝箱创建点击区域
            valneRen.gameHD.comUI.CommandList.destroy(CM_PAINT_ADAWARD_NAME, true);
            // Commands are added in the same order as the texts: chests first, then week, then
            // month. This lets runADAward map a tapped index straight to its reward.
            if (valneRen.gameHD.comUI.CommandList.newCmdGroup(CM_PAINT_ADAWARD_NAME) == 0) {
                for (int i = 0; i < giftCon.length; i++) {
                    String cmdName = CM_PAINT_ADAWARD_NAME + i;
                    Command.newCmd(cmdName, resWH[0][0], resWH[0][1]);
                    valneRen.gameHD.comUI.CommandList.addGroupCmd(CM_PAINT_ADAWARD_NAME, cmdName,
                            baoXiangStart + baoXiangJiange * i, awardH + 40);
                }
                // 周、月活跃标识在宝箱之后
                int iconId = weekRewardClaimed ? 12263 : weekScore >= weekScoreMax ? 12262 : 12261;
                // Each badge is centred 90 pixels in from its side of the list area, and its
                // bottom sits 145 pixels below awardH.
                Command.newCmd(CM_PAINT_ADAWARD_NAME + "week", BaseRes.getResWidth(iconId, 0), BaseRes.getResHeight(iconId, 0));
                valneRen.gameHD.comUI.CommandList.addGroupCmd(CM_PAINT_ADAWARD_NAME, CM_PAINT_ADAWARD_NAME + "week",
                        alistPos[0] + 90 - BaseRes.getResWidth(iconId, 0) / 2, awardH + 145 - BaseRes.getResHeight(iconId, 0));
                iconId = monthRewardClaimed ? 12266 : monthScore >= monthScoreMax ? 12265 : 12264;
                Command.newCmd(CM_PAINT_ADAWARD_NAME + "month", BaseRes.getResWidth(iconId, 0), BaseRes.getResHeight(iconId, 0));
                valneRen.gameHD.comUI.CommandList.addGroupCmd(CM_PAINT_ADAWARD_NAME, CM_PAINT_ADAWARD_NAME + "month",
                        alistPos[0] + alistPos[2] - 90 - BaseRes.getResWidth(iconId, 0) / 2, awardH + 145 - BaseRes.getResHeight(iconId, 0));
            }
        }

        /**
         * Rebuilds the tab panel around the task column and the scrollable info panel over the
         * list area, leaving 20 pixels on the right for the scroll bar, then sizes the panel's
         * content.
         */
        static void initAlist(short boxH) {

            LablePanel.destory(LabelPanel_MainMenu);
	/*----------tab标签板------------------- */
            LablePanel.newLablePanel(LabelPanel_MainMenu, alistBakPos);
            for(int i = 0; i < mainTabs.length; i++) {
                LablePanel.addTab(LabelPanel_MainMenu, mainTabs[i] , "", false, (byte)52);
            }

	/*----------信息板------------------- */
            InfoPanel.destroy(infoPanel_activedegre);
            InfoPanel.newInfoPanel(infoPanel_activedegre,new short[] {
                    alistPos[0], alistPos[1], (short)(alistPos[2] - 20), alistPos[3]});
            setTaskDetailHeight();


    }

    /**
     * Measures the header and day cells, then creates one click command per day of the month, plus
     * the sign and retro-sign buttons.
     */
    static void initCalendar() {

            int dayBakW = BaseRes.getResWidth(849, 0) + 1;
            int dayBakH = BaseRes.getResHeight(849, 0) + 1;
            weekBakPos = new short[]{
                    (short) (calendarBakPos[0] + 2),
                    calendarBakPos[1],
                    calendarBakPos[2],
                    (short) (dayBakH)};
            int dayH = BaseRes.getResHeight(851, 0) + 1;
            dayBakPos = new short[]{
                    weekBakPos[0],
                    (short) (weekBakPos[1] + dayBakH+1),
                    weekBakPos[2],
                    (short) (dayH * 6)};
            // Only the first query resets the selected day to today; later refreshes keep the day
            // the player picked.
            if (iFirstQreInfo) {
                //每日签到绘制固定
                tiandaoDay = curDay;
                oldSelect = curDay;
            }
            subDayW = BaseRes.getResWidth(851, 0);
            subDayH = BaseRes.getResHeight(851, 0);
            //为每天创建点击区域
            valneRen.gameHD.comUI.CommandList.destroy(CM_PAINT_CALENDAR_NAME, true);
            if(valneRen.gameHD.comUI.CommandList.newCmdGroup(CM_PAINT_CALENDAR_NAME) == 0) {
                // Command i stands for day i + 1, which runCalendar relies on when it turns a
                // tapped index into tiandaoDay.
                for(int i = 0; i < totalDay; i++) {
                    cmdName = CM_PAINT_CALENDAR_NAME + i;
                    Command.newCmd(cmdName, subDayW, subDayH);
                    valneRen.gameHD.comUI.CommandList.addGroupCmd(CM_PAINT_CALENDAR_NAME, cmdName, dayBakPos[0] + (subDayW + 1) * ((firstDayOfWeek + i) % 7), dayBakPos[1] + (subDayH + 1) * ((firstDayOfWeek + i) / 7));
                }
            }
		/*----------主界面操作按钮----------- */
            CommandList.destroy(CM_PAINT_CALENDAR_CHECKANDRECHECK, true);
            int  btnW = valneRen.game.UtilAPI.getButtonWidth(40);//签到按钮
            if(CommandList.newCmdGroup(CM_PAINT_CALENDAR_CHECKANDRECHECK) == 0) {
                valneRen.game.comUI.Command.newCmd(CM_PAINT_CALENDAR_CHECKANDRECHECK+"check", 40, 634, 634, "签到", btnW);
                // Both buttons sit right-aligned on the grid's bottom row. The retro-sign button
                // is 20 pixels in from the tab's right edge, and the sign button is a button width
                // plus 20 pixels further left.
                CommandList.addGroupCmd(CM_PAINT_CALENDAR_CHECKANDRECHECK, CM_PAINT_CALENDAR_CHECKANDRECHECK+"check", mainTabPos[0]+mainTabPos[2]-40-btnW*2, dayBakPos[1]+dayBakPos[3]+2-dayBakH);
                //新建补签
                valneRen.game.comUI.Command.newCmd(CM_PAINT_CALENDAR_CHECKANDRECHECK+"recheck", 40, 638, 638, "补签", btnW);
                CommandList.addGroupCmd(CM_PAINT_CALENDAR_CHECKANDRECHECK, CM_PAINT_CALENDAR_CHECKANDRECHECK+"recheck", mainTabPos[0]+mainTabPos[2]-20-btnW, dayBakPos[1]+dayBakPos[3]+2-dayBakH);


            }

    }
    /**
     * Sets the font first so text sizes match what drawCheckAward draws with. It builds the
     * summary and per-award count labels, spaces the award boxes evenly, creates one click command
     * and one looping sprite per award, then resets the font.
     */
    static void initCheckAward() {
            BasePaint.setFont(-1, UIHandler.comFontSizeFour);
            sLingJ = SentenceExtraction.getSentenceByTitle(2460,"di_每日签到奖励",null)+everyDayAwardDes;
            iSelectAward = 0;
            int titleH=valneRen.game.UtilAPI.getStringInRectHeight(sLingJ,checkAwardBakPos[2]-20);
            titleH+=10;
            sLJQianDao=SentenceExtraction.getSentenceByTitle(2461,"di_累计签到",null)+totalSignCount+SentenceExtraction.getSentenceByTitle(2462,"di_单字次",null);
            descountArray=new String[awardInfoCon.length];
            for(int i=0;i<awardInfoCon.length;i++){

                descountArray[i]=awardInfoCon[i]+SentenceExtraction.getSentenceByTitle(2462,"di_单字次",null);
            }
            int baoxX=BaseRes.getResWidth(7965,0);
            int baoxY=BaseRes.getResHeight(7965, 0);
            // n boxes share n + 1 equal gaps. For a 300-pixel panel, 60-pixel boxes and 4 awards,
            // the gap is (300 - 240) / 5 = 12, and box i starts 12 + 72 * i from the panel's left
            // edge.
            aWardBagJiange=(checkAwardBakPos[2]-(descountArray.length)*baoxX)/(descountArray.length+1);
            valneRen.gameHD.comUI.CommandList.destroy(CM_PAINT_CHECKAWARD_NAME, true);
            if(valneRen.gameHD.comUI.CommandList.newCmdGroup(CM_PAINT_CHECKAWARD_NAME) == 0){
                aWardBagH=checkAwardBakPos[1]+titleH-20;
                for(int i = 0; i < awardInfoCon.length; i++){
                    String cmdName = CM_PAINT_CHECKAWARD_NAME + i;
                    Command.newCmd(cmdName, baoxX, baoxY);
                    valneRen.gameHD.comUI.CommandList.addGroupCmd(CM_PAINT_CHECKAWARD_NAME, cmdName, checkAwardBakPos[0]+ aWardBagJiange+(aWardBagJiange+baoxX)*i, aWardBagH);
                }
            }
            //动画
            for (int i = 0; i < awardInfoCon.length; i++) {

                // Each sprite is cleared before it is created again under the same name, so
                // repeated replies do not keep older copies.
                BaseRes.clearSprite("ljlibao"+i, false);
                BaseRes.newSprite("ljlibao"+i, 8845,
                        checkAwardBakPos[0]+ aWardBagJiange+(aWardBagJiange+baoxX)*i+baoxX/2,
                        aWardBagH+5+BaseRes.getResHeight(926,0)/2);
                BaseRes.playSprite("ljlibao"+i, 1, -1);

            }
        BasePaint.resetDefaultFont();


    }



    /**
     * Draws the daily award text, each award box in its state with its count label, and the
     * selected award's text bottom-aligned in the left column.
     */
    static void drawCheckAward() {
            BasePaint.setColor(adColor[0]);
            BasePaint.drawStringRect(sLingJ, mainTabPos[0] + 10, checkAwardBakPos[1]-15, mainTabPos[0] + 10, checkAwardBakPos[1]-15, checkAwardBakPos[2]-20, checkAwardBakPos[3]-20);
            BasePaint.setColor(adColor[5]);
            int baoxX=BaseRes.getResWidth(7965,0);
            int baoxY=BaseRes.getResHeight(7965, 0);
            int baoXiangDesCH=BaseRes.getResHeight(926,0);
            int dewH=aWardBagH+5+baoXiangDesCH+(baoxY-BaseRes.getResHeight(926,0)-5-BasePaint.getFontHeight())/2;
            for(int i=0;i<awardInfoCon.length;i++){
                BaseRes.drawPng(7965, checkAwardBakPos[0]+ aWardBagJiange+(aWardBagJiange+baoxX)*i, aWardBagH,0);
                // Claimed boxes, reachable but unclaimed boxes with their animation, and boxes
                // whose count is not reached yet each get their own image.
                if (awardInfoComplete[i]!=0){

                    BaseRes.drawPng(925, checkAwardBakPos[0]+ aWardBagJiange+(aWardBagJiange+baoxX)*i+5, aWardBagH+5, 0);

                }
                else if (awardInfoComplete[i] == 0&&totalSignCount>=awardInfoCon[i]){
                    BaseRes.drawPng(33, checkAwardBakPos[0]+ aWardBagJiange+(aWardBagJiange+baoxX)*i+5, aWardBagH+5, 0);
                    BaseRes.drawSprite("ljlibao"+i, 0);


                }else{

                    BaseRes.drawPng(926, checkAwardBakPos[0]+ aWardBagJiange+(aWardBagJiange+baoxX)*i+5, aWardBagH+5, 0);

                }
                BasePaint.drawStringRect(descountArray[i],checkAwardBakPos[0]+aWardBagJiange+(aWardBagJiange+baoxX)*i+(baoxX-BasePaint.getStringWidth(descountArray[i]))/2,
                        dewH,checkAwardBakPos[0]+aWardBagJiange+(aWardBagJiange+baoxX)*i+(baoxX-BasePaint.getStringWidth(descountArray[i]))/2,dewH,checkAwardBakPos[2]-20,checkAwardBakPos[3]-20);
            }
            BasePaint.setColor(adColor[0]);
            String dreama = SentenceExtraction.getSentenceByTitle(2461,"di_累计签到",null)+ (int)awardInfoCon[iSelectAward] + SentenceExtraction.getSentenceByTitle(2462,"di_单字次",null)
            +SentenceExtraction.getSentenceByTitle(2458,"di_活跃奖励",null)+"\n"
            +awardInfoDes[iSelectAward];
            // The selected award's text is measured first so its last line ends 5 pixels above the
            // bottom of the column.
            int titleD = valneRen.game.UtilAPI.getStringInRectHeight(dreama, mainTabPos[2]);
            BasePaint.drawStringRect(dreama, mainTabPos[0] + 10, alistBakPos[1]+alistBakPos[3]-5-titleD, mainTabPos[0] + 10, alistBakPos[1]+alistBakPos[3]-5-titleD, mainTabPos[2], checkAwardBakPos[3]-20);


    }

    /**
     * Draws the task list clipped to the info panel and shifted up by the panel's scroll offset in
     * posInfo[5]. Unfinished tasks come first in one colour, then finished tasks in grey with a
     * mark.
     */
    static void drawAlist() {

            int paintX = alistBakPos[0];
            int paintY = alistBakPos[1] + BasePaint.getFontHeight();
            UIHandler.drawSecondComBak(alistBakPos[0], alistBakPos[1],  alistBakPos[2], alistBakPos[3]);

            valneRen.game.UtilAPI.drawButton(alistPos[0], alistPos[1]-5, 10, alistPos[2], false);
            BasePaint.setColor(0x282600);
            int[] clip = BasePaint.getClip();
            short[] panelInfo = InfoPanel.getPosInfo(infoPanel_activedegre);
            int startX = panelInfo[0] + 5;
            int startXX = panelInfo[1];
            int infoW = panelInfo[2] ;
            int infoH = panelInfo[3] ;
            boolean board = InfoPanel.drawScroll(infoPanel_activedegre, panelInfo[0] + infoW, startXX + 5, infoH - 10);
            // When no scroll bar is drawn, the 20 pixels kept for it go back to the list.
            infoW += (board) ? 0 : 20;
            BasePaint.setClip(startX, startXX, infoW, infoH);
            startXX+=5;
            short startY = panelInfo[5];
            // Column widths come from sample strings: the middle column is as wide as "100/100"
            // and the right column as wide as "+10". The name gets the width left after the gaps
            // and the mark image.
            int sW=BasePaint.getStringWidth("100/100");
            int sH=BasePaint.getStringWidth("+10");
            //任务名称可用宽度
            int nameW=infoW-25-sW-sH-BaseRes.getResWidth(649, 0);
            // The RollField key keeps counting across both lists, so every row that overflows has
            // its own scroll position.
            int rollIdd=0;
           //未完成
            BasePaint.setColor(adColor[5]);
            for (int i = 0; i < spersonalNo.length; i++) {
                if(BasePaint.getStringWidth(spersonalNo[i][0])>nameW){
                    RollField.draw("ACTIVEDEGREELIST" + rollIdd,spersonalNo[i][0],  startX+5, startXX - startY,  nameW, true, adColor[5]);
                }
                else{
                    BasePaint.drawString(spersonalNo[i][0], startX +5, startXX - startY,0);
                }
                BasePaint.drawString(spersonalNo[i][1], startX+10+nameW+(sW-BasePaint.getStringWidth(spersonalNo[i][1]))/2, startXX - startY,0);
                BasePaint.drawString(spersonalNo[i][2], startX+15+nameW+sW+(sH-BasePaint.getStringWidth(spersonalNo[i][2]))/2, startXX - startY,0);
                startXX += BasePaint.getFontHeight() + 5;
                rollIdd++;
            }
            //已完成
            BasePaint.setColor(adColor[3]);
            for (int i = 0; i < spersonalYes.length; i++) {
                if(BasePaint.getStringWidth(spersonalYes[i][0])>nameW){
                    RollField.draw("ACTIVEDEGREELIST" + rollIdd,spersonalYes[i][0],  startX+5, startXX - startY, nameW, true, adColor[3]);
                }
                else{
                    BasePaint.drawString(spersonalYes[i][0], startX +5, startXX - startY,0);
                }
                BasePaint.drawString(spersonalYes[i][1], startX+10+nameW+(sW-BasePaint.getStringWidth(spersonalYes[i][1]))/2, startXX - startY,0);
                BasePaint.drawString(spersonalYes[i][2], startX+15+nameW+sW+(sH-BasePaint.getStringWidth(spersonalYes[i][2]))/2, startXX - startY,0);
                BaseRes.drawPng(649, startX+20+nameW+sW+sH, startXX - startY,0);
                startXX += BasePaint.getFontHeight() + 5;
                rollIdd++;

            }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);



    }


        /**
         * Runs one frame of input. It returns 0 when the screen should close and -1 while it stays
         * open. While a tip is shown, the tip takes all input. In the retro-sign confirmation,
         * choice 0 sends buQian when Player.getGold() is at least 10, and choice 1 cancels. For
         * other tips, choice 0 closes the screen when no data is available (result 1 or -1); with
         * data present, any choice hides the tip.
         */
        public static int run() {
            int result = 0;
            if (valneRen.game.UtilAPI.isTip()) {
                int tipResult = valneRen.game.UtilAPI.runComTip();
                if(tipResult >= 0) {
                    if(isPaintTipWnd) {
                        if(tipResult == 0) {
                            if(Player.getGold() >= 10L) {
                                buQian();
                                isPaintTipWnd = false;
                            } else {
                                // Without enough gold, the confirmation closes and a
                                // not-enough-gold notice takes its place.
                                isPaintTipWnd = false;
                                valneRen.game.UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2098,"di_黄金不足",null), 1);
                            }
                        } else if(tipResult == 1) {
                            isPaintTipWnd = false;
                        }
                    } else {
                        if (activeDresult ==1 || activeDresult ==-1) {
                            if (tipResult == 0) {
                                isFirstDrawbuf = true;
                                return result;
                            }
                        }else valneRen.game.UtilAPI.setIsTip(false);
                    }
                }
                result = -1;
            }else if (activeDresult ==1) {
                isFirstDrawbuf = true;
            }
            else if (iFirstQreInfo) {result = -1;}
        else {
                if(status == STATUS_MIANMENU) {
                    result = runMainMenu();
                }else {
                    result = -1;
                }
            }

        return result;
        }
    /**
     * The close button is checked first and takes priority over everything else. Otherwise, when
     * data is present, each panel gets the same doBtn and handles its own taps. Their return
     * values are not used, so the result stays -1.
     */
    static int runMainMenu() {

            int result = -1;
            int doBtn = valneRen.game.UtilAPI.runButtonSelect();
            int ok = UtilAPI.runCloseButton();
            if (ok == 0) {
                isFirstDrawbuf = true;
                return 0;
            }else if (activeDresult == 0) {
                result = -1;
                runCalendar(doBtn);
                runCheckAward(doBtn);
                runAlist(doBtn);
                runADAward();

            }
            return result;
        }

        /**
         * Sends the sign-in request for today with an empty payload, after setting the TaskManage
         * entrance to 7 and showing a connecting tip; respQiandao handles the reply.
         */
        public static void qiandao(){
        //每日签到按钮请求
            TaskManage.setTaskEntrance((byte) 7);
            valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2759,"di_正在请求签到",null));
            BaseIO.openDos("qiandao");
            byte[] data = BaseIO.dos2DataArray("qiandao");
            BaseIO.closeDos("qiandao");
            PacketBuffer.addSendPacket((short) 25090,data);
        }

        /**
         * Day picked on the calendar, counted from 1. initCalendar sets it to today on the first
         * query.
         */
        static  int tiandaoDay = 0;
        static byte mainTabIdx;
        /**
         * True only when the picked day is in the unsigned list; it controls both the selection
         * mark and the retro-sign request.
         */
        static boolean isSelectQiandao;
        static int oldSelect = 0;

        /**
         * Sends a retro-sign request for the picked day as a short year, then a byte month and a
         * byte day, after setting the entrance to 6 and showing a connecting tip; respBuQian
         * handles the reply.
         */
        public static void buQian(){
            //补签按钮请求
            TaskManage.setTaskEntrance((byte) 6);
            valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2758,"di_正在请求补签",null));
            BaseIO.openDos("buqian");
            BaseIO.writeShort("buqian", year);
            BaseIO.writeByte("buqian",month);
            BaseIO.writeByte("buqian", (byte)tiandaoDay);
            byte[] data = BaseIO.dos2DataArray("buqian");
            BaseIO.closeDos("buqian");
            PacketBuffer.addSendPacket((short) 25092,data);

        }

        /**
         * The content height is one row per task plus one extra row, each row a font height plus
         * 5. With 3 unfinished tasks, 2 finished tasks and a 20-pixel font, that is 6 * 25 = 150.
         * Platform 3 adds one more row. Fields 5 and 6 of the panel info are reset to 0, field 5
         * being the scroll offset drawAlist subtracts, so a rebuilt list starts at the top.
         */
        static void  setTaskDetailHeight(){
            //设置任务栏高度
            int totalH= BasePaint.getFontHeight()+5;
            if (mainTabIdx== 0){
                for(int i=0;i<spersonalYes.length;i++){
                    totalH+=BasePaint.getFontHeight()+5;
                }
                for(int i=0;i<spersonalNo.length;i++){
                    totalH+=BasePaint.getFontHeight()+5;
                }

            }else if(mainTabIdx== 1){
                for(int i=0;i<spersonalYes.length;i++){
                    totalH+=BasePaint.getFontHeight()+5;
                }
                for(int i=0;i<spersonalNo.length;i++){
                    totalH+=BasePaint.getFontHeight()+5;
                }

            }
            InfoPanel.getPosInfo(infoPanel_activedegre)[5] = 0;
            InfoPanel.getPosInfo(infoPanel_activedegre)[6] = 0;


            if(BaseExt.getCurPatForm() == 3){
                totalH += BasePaint.getFontHeight()+5;
            }
            InfoPanel.setSize(infoPanel_activedegre, alistPos[2]-10, totalH);
        }
        /**
         * Pads s on the right with spaces up to num characters. A string that is already long
         * enough comes back unchanged, and toStr("abc", 5) gives "abc  ".
         */
        public static String toStr(String s, int num) {
            while(s.length() < num) {
                s += " ";
            }
            return s;
        }
        /**
         * Handles taps on the gift row. Index n is the week badge and n + 1 the month badge, each
         * claimed with its target as the threshold. Lower indexes are chests, claimed only when
         * reached and unclaimed. Any tap moves the description to that item and restarts its
         * scrolling text. It always returns -1.
         */
        static int runADAward() {

            int searchIdx = valneRen.gameHD.comUI.CommandList.run(CM_PAINT_ADAWARD_NAME);
            if(searchIdx >= 0) {
                if (searchIdx == giftCon.length) {
                    // 周活跃奖励
                    if (!weekRewardClaimed && weekScore >= weekScoreMax) {
                        lingQuHuoYueJiangLi(weekScoreMax);
                    }
                } else if (searchIdx == giftCon.length + 1) {
                    if (!monthRewardClaimed && monthScore >= monthScoreMax) {
                        lingQuHuoYueJiangLi(monthScoreMax);
                    }
                } else if ((giftComplete[searchIdx] == 0) && (totalHuoyueF >= giftCon[searchIdx])) {
                    lingQuHuoYueJiangLi(giftCon[searchIdx]);
                }
                iselectBox = searchIdx;
                RollField.resetRollPos("AwardOutOfRange");
            }
            return -1;
        }

        /**
         * Hides any open tip. For task types 7, 8 and 9, which are the entrances set by qiandao,
         * lingQuLeiJiJiang and lingQuHuoYueJiangLi, it shows taskName in a notice and returns 1.
         * Any other type returns -1 and shows nothing.
         */
        public static int reqGainAward(int taskType, int gainCount, String taskName){
            int result = -1;
            //领取任务奖励
            valneRen.game.UtilAPI.setIsTip(false);
            switch (taskType){
                    case 7:
                        valneRen.game.UtilAPI.initComBigTip(taskName, 1);
                        result = 1;
                        break;
                    case 8:
                        valneRen.game.UtilAPI.initComBigTip(taskName, 1);
                        result = 1;
                        break;
                    case 9:
                        valneRen.game.UtilAPI.initComBigTip(taskName, 1);
                        result = 1;
                        break;

            }
            return result;
        }

        /**
         * Polls the server at most once a minute. With oldTime at 100000 and a current time of
         * 170001, the gap of 70001 is over 60000, so a request goes out and oldTime moves forward.
         * Each reply also resets oldTime, so the next poll counts from the reply.
         */
        public static void updateActiveDegreeAward(){
            long curTime = PageMain.getCurTime();
            boolean canReq = false;
            //1分钟
            if(curTime - oldTime > 60*1000L){
                oldTime = curTime;
                canReq = true;
            }
            if(canReq){
                oldTime = curTime;
                reqHouyedu(false);
            }
        }

        /**
         * Asks for the full screen data with an empty payload. The flag is stored before sending
         * because respHouyedu and draw read it. A first query shows a connecting tip and keeps the
         * menu hidden until the reply; a background refresh shows nothing.
         */
        public static void reqHouyedu(boolean firstQureInfo){
            //活跃度登录初始化信息请求
            iFirstQreInfo = firstQureInfo;
            BaseIO.openDos("houyedu");
            byte[] data = BaseIO.dos2DataArray("houyedu");
            BaseIO.closeDos("houyedu");
            if(iFirstQreInfo) {
                valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53,"di_联网数据请求",null));
            }
            PacketBuffer.addSendPacket((short) 25088,data);
        }
        /**
         * Parses the full data reply. Fields must be read in exactly this order, because each read
         * continues where the previous one stopped. Result 1 stops after the first byte: it shows
         * a not-open notice on a first query and hides the tip otherwise.
         */
        public static void respHouyedu(String disName){
        //回复

            activeDresult = BaseIO.readByte(disName);

            if (activeDresult == 1) {
                if  (iFirstQreInfo){
                    valneRen.game.UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2602,"di_暂未开放",null), 1);
                }else{
                    valneRen.game.UtilAPI.setIsTip(false);
                }

                isComeInActiveDegree = false;
                return;
            }
            // Each list is preceded by its count, and a count of 0 gives an empty array. A byte
            // count above 127 reads as negative, and the array allocation then throws
            // NegativeArraySizeException.
            signID= BaseIO.readLong(disName);
            year=BaseIO.readShort(disName);
            month=BaseIO.readByte(disName);
            curDay=BaseIO.readByte(disName);
            firstDayOfWeek=BaseIO.readByte(disName);
            totalDay=BaseIO.readByte(disName);
            totalSignCount=BaseIO.readByte(disName);
            //创建签到天数数组
            totalSignCountArry = new byte[totalSignCount] ;
            for(byte i = 0; i < totalSignCountArry.length; i ++){
                //签到数据
                totalSignCountArry[i] = BaseIO.readByte(disName);
            }
            //创建未签到天数
            totalUnSignCount = BaseIO.readByte(disName);
            totalUnSignCountArry = new byte[totalUnSignCount];
            for(byte i = 0; i < totalUnSignCountArry.length; i ++){
                //未签到数据
                totalUnSignCountArry[i] = BaseIO.readByte(disName);
            }

            //累计签到和领取奖励描述
            byte awardInfoCount =  BaseIO.readByte(disName);
            awardInfoCon = new byte[awardInfoCount];
            awardInfoDes = new String[awardInfoCount];
            awardInfoComplete = new byte[awardInfoCount];
            for(byte i = 0; i < awardInfoCount; i++){
                awardInfoCon[i] = BaseIO.readByte(disName);
                awardInfoDes[i] = BaseIO.readUTF(disName);
                awardInfoComplete[i] = BaseIO.readByte(disName);
            }
            everyDayAwardDes =  BaseIO.readUTF(disName);
            for(int i = 0; i < totalSignCountArry.length && i != 1; i ++){
            }
            //每日签到奖励
            taskID = BaseIO.readLong(disName);
            totalHuoyueF = BaseIO.readShort(disName);
            //个人活跃度未完成
            short totalACCount = BaseIO.readShort(disName);
            spersonalNo = new String[totalACCount][3];
            for (short i = 0; i < totalACCount; i++) {
                spersonalNo[i][0] = BaseIO.readUTF(disName);
                spersonalNo[i][1] = BaseIO.readUTF(disName);
                spersonalNo[i][2] = BaseIO.readUTF(disName);
            }

            //个人活跃度已完成
            short totalDJSACCount = BaseIO.readShort(disName);
            spersonalYes = new String[totalDJSACCount][3];
            for (short i = 0; i < totalDJSACCount; i++) {
                spersonalYes[i][0] = BaseIO.readUTF(disName);
                spersonalYes[i][1] = BaseIO.readUTF(disName);
                spersonalYes[i][2] = BaseIO.readUTF(disName);
            }
            //活跃度累计奖励
            byte allLLCount = BaseIO.readByte(disName);
            giftCon = new short[allLLCount];
            giftDes = new String[allLLCount];
            giftComplete = new short[allLLCount];
            for(byte i = 0; i < allLLCount; i++){
                //累计奖励情况
                giftCon[i] = BaseIO.readShort(disName);
                giftDes[i] = BaseIO.readUTF(disName);
                giftComplete[i] = BaseIO.readShort(disName);
            }
            // Week and month data come last, each as score, target, claimed flag and reward text.
            weekScore = BaseIO.readShort(disName);
            weekScoreMax = BaseIO.readShort(disName);
            weekRewardClaimed = BaseIO.readBoolean(disName);
            weekRewardText = BaseIO.readUTF(disName);
            monthScore = BaseIO.readShort(disName);
            monthScoreMax = BaseIO.readShort(disName);
            monthRewardClaimed = BaseIO.readBoolean(disName);
            monthRewardText = BaseIO.readUTF(disName);
            if(iFirstQreInfo) {
                 valneRen.game.UtilAPI.setIsTip(false);
            }
            // The red-dot flag is recomputed from scratch on each reply. It is true while today is
            // not signed in, or when some cumulative-sign award or some score gift is reached but
            // not yet claimed.
            isActiveDegreeEff = true;

            // The signed-today check runs before the award checks, so a claimable award can turn
            // the flag back on afterwards.
            for(byte i = 0; i < totalSignCountArry.length; i ++){
                //当天已签到
                if(curDay == totalSignCountArry[i]){
                    isActiveDegreeEff = false;
                }
            }
            for(byte j=0;j<awardInfoComplete.length;j++) {
                if (awardInfoComplete[j] == 0 && totalSignCount >= awardInfoCon[j]) {
                    //累计签到可领取
                    isActiveDegreeEff = true;
                }
            }
            for (byte i = 0; i < giftComplete.length; i++) {
                if ((totalHuoyueF >= giftCon[i]) && (giftComplete[i] == 0)) {
                    //活跃奖励可领取
                    isActiveDegreeEff = true;
                }
            }

            // Every reply restarts the poll timer.
            oldTime = PageMain.getCurTime();

            // Only a reply that follows init switches PageMain to status 82, keeping the previous
            // status as the temp status. Background refreshes leave the page as it is.
            if (  isComeInActiveDegree){
                PageMain. setTempStatus(PageMain. getStatus());
                PageMain. setStatus(82);
                isComeInActiveDegree =false;
            }
            // The layout and all click groups are rebuilt on every reply, including background
            // refreshes.
            initMainMenu();


        }
    /**
     * On state 0, it asks TaskManage to claim the sign reward for signID. Otherwise the reply
     * carries an error text, which is shown in a notice. The connecting tip is hidden in both
     * cases.
     */
    public static void respQiandao(String disName){
            //签到返回
            byte state = BaseIO.readByte(disName);
            valneRen.game.UtilAPI.setIsTip(false);
            if (state==0){
                //签到成功
                TaskManage.reqGainAward(signID, null);
            }else{
                //失败
                valneRen.game.UtilAPI.initComBigTip( BaseIO.readUTF(disName), 1);

            }


    }
    /**
     * On success, it fetches all data again so the calendar and counts show the new signed day. On
     * failure, it shows the reply's error text.
     */
    public static void respBuQian(String disName){
        //补签返回
        byte state = BaseIO.readByte(disName);
        valneRen.game.UtilAPI.setIsTip(false);
        if (state==0){
            reqHouyedu(false);
        }else{
            //失败
            valneRen.game.UtilAPI.initComBigTip(BaseIO.readUTF(disName), 1);

        }


    }
    /**
     * Sends a gift claim for the given score threshold, after setting the entrance to 9 and
     * showing a connecting tip. Chests pass giftCon values, and the badges pass weekScoreMax or
     * monthScoreMax.
     */
    public static void lingQuHuoYueJiangLi(int cortent){
            //请求领取每日活跃奖励
            TaskManage.setTaskEntrance((byte) 9);
            valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2757,"di_正在请求活跃分奖励",null));
            BaseIO.openDos("huoyejiangli");
            // The threshold goes out as a short, as the reply gives it.
            BaseIO.writeShort("huoyejiangli", (short)cortent);
            byte[] data = BaseIO.dos2DataArray("huoyejiangli");
            BaseIO.closeDos("huoyejiangli");
            PacketBuffer.addSendPacket((short) 25095,data);


    }

    /**
     * Hides the connecting tip and shows the reply's error text only when state is not 0; nothing
     * else is updated here.
     */
    public static void respLingQuLeiJiJiang(String disName){
        byte state = BaseIO.readByte(disName);
        valneRen.game.UtilAPI.setIsTip(false);
        if (state!=0){
            //失败
            valneRen.game.UtilAPI.initComBigTip(BaseIO.readUTF(disName), 1);

        }


    }
    /**
     * Sends a cumulative sign award claim with its sign-count threshold as one byte, after setting
     * the entrance to 8 and showing a connecting tip.
     */
    public static void lingQuLeiJiJiang(int cortent){
         //请求累计签到奖励
        TaskManage.setTaskEntrance((byte) 8);
        valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2756,"di_正在请求累计奖励",null));
        BaseIO.openDos("leijijiangli");
        BaseIO.writeByte("leijijiangli", (byte)cortent);
        byte[] data = BaseIO.dos2DataArray("leijijiangli");
        BaseIO.closeDos("leijijiangli");
        PacketBuffer.addSendPacket((short) 25094,data);
    }

    /**
     * Runs scrolling for the task panel and the tab panel, then stores the selected tab in
     * mainTabIdx for setTaskDetailHeight.
     */
    static int runAlist(int doBtn) {
        int result=-1;
            InfoPanel.run(infoPanel_activedegre);
            LablePanel.run(LabelPanel_MainMenu, 2);
            mainTabIdx = (byte)LablePanel.getSelectIdx(LabelPanel_MainMenu);
        return result;
    }
    /**
     * A tap always selects that award for the description. A claim is sent only when the sign
     * count reaches the award's threshold and it is unclaimed. The award sprites are advanced
     * every frame, whether or not they are drawn.
     */
    static int runCheckAward(int doBtn) {
        int result = -1;
        int searchIdx = valneRen.gameHD.comUI.CommandList.run(CM_PAINT_CHECKAWARD_NAME);
        if(searchIdx >= 0) {
            iSelectAward = searchIdx;
            if(totalSignCount >= awardInfoCon[searchIdx] && awardInfoComplete[searchIdx] == 0){
                //累计签到
                lingQuLeiJiJiang(awardInfoCon[searchIdx]);
            }
        }
        for (int i = 0; i < awardInfoCon.length; i++) {

            BaseRes.runSprite("ljlibao"+i);
        }

        return result;
    }
    /**
     * 运行日历
     */
    static  int runCalendar(int doBtn) {
        int result = -1;
        // With doBtn 0, taps are recorded: a day tap picks the day and checks whether it is
        // unsigned, and a button tap stores 1 for sign or 2 for retro-sign in mainMenuIdx. With
        // doBtn 2, the stored button is acted on and cleared.
        if(doBtn == 0){
            int searchIdx = valneRen.gameHD.comUI.CommandList.run(CM_PAINT_CALENDAR_NAME);
            if(searchIdx >= 0){
                isSelectQiandao = false;
                // Command index 0 is day 1, so a tap on index 4 picks day 5.
                tiandaoDay = searchIdx + 1;
                for(int i = 0; i < totalUnSignCountArry.length; i++){
                    //未签到
                    if(totalUnSignCountArry[i] == tiandaoDay){
                        isSelectQiandao = true;
                    }

                }
            }
            CommandList.run(CM_PAINT_CALENDAR_CHECKANDRECHECK, 3);
            String selectStr=CommandList.getCmdName(CM_PAINT_CALENDAR_CHECKANDRECHECK,CommandList.getSelectIdx(CM_PAINT_CALENDAR_CHECKANDRECHECK));
            if(selectStr.equals(CM_PAINT_CALENDAR_CHECKANDRECHECK+"check")){

                mainMenuIdx =  1;
            } else if(selectStr.equals(CM_PAINT_CALENDAR_CHECKANDRECHECK+"recheck")){

                mainMenuIdx =  2;
            }
        }
        if (doBtn == 2){
            if (mainMenuIdx == 1) {
                mainMenuIdx = 0;
                qiandao();
                return 0;
            } else if (mainMenuIdx == 2) {
                mainMenuIdx = 0;
                // Retro-sign first asks for confirmation, and isPaintTipWnd makes run read the
                // tip's answer as that confirmation. A day not in the unsigned list gets an
                // invalid-date notice instead.
                if(isSelectQiandao){
                    isPaintTipWnd = true;
                    valneRen.game.UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2761,"di_补签消耗",null), 0);
                    valneRen.game.UtilAPI.setIsTip(true);
                    return 0;
                }else {
                    //日期错误
                    valneRen.game.UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2760,"di_补签日期不合法",null), 0);
                    valneRen.game.UtilAPI.setIsTip(true);
                    return 0;
                }
            }
        }



        return result;
    }





    /**
     * Stores today's year, month and day fields and the isFirstLogin flag as record 1, replacing
     * any earlier record; loadActiveDegreeRMS reads them back in the same order.
     */
    public static void saveActiveDegree(){
        long curTime = PageMain.getCurTime();

        int year = BaseUtil.getField(curTime, Calendar.YEAR);
        int month = BaseUtil.getField(curTime, Calendar.MONTH);
        int day = BaseUtil.getField(curTime, Calendar.DAY_OF_MONTH);
        BaseIO.openDos(RMS_ACTIVEDEGREE);
        BaseIO.writeInt(RMS_ACTIVEDEGREE, year);
        BaseIO.writeInt(RMS_ACTIVEDEGREE, month);
        BaseIO.writeInt(RMS_ACTIVEDEGREE, day);
        BaseIO.writeBoolean(RMS_ACTIVEDEGREE, isFirstLogin);

        byte[] data = BaseIO.dos2DataArray(RMS_ACTIVEDEGREE);
        BaseIO.closeDos(RMS_ACTIVEDEGREE);

        BaseIO.openRms(RMS_ACTIVEDEGREE);
        BaseIO.setRecord(RMS_ACTIVEDEGREE, 1, data);
        BaseIO.closeRms(RMS_ACTIVEDEGREE);

    }



    /**
     * Opens the screen automatically once per day. It checks on every third call, only after the
     * new-player guide is over, and only once per session. If the stored date is not today, or
     * there is no record, the flag is true: false is saved for today and init opens the screen.
     * Later sessions on the same day read back false and only refresh the data in the background.
     */
    public static void loadActiveDegreeRMS(){
        //每调用三次检查一次
        iCountTime++;
        // Calls 1 and 2 return early; call 3 resets the counter and goes on, so the check happens
        // on calls 3, 6, 9 and so on.
        if (iCountTime>=3) {
            iCountTime = 0;
        }else{
            return;
        }
        if(!NewHandGuide.isGuideOver) return;
        if(!isFirstComein) return;
        iCountTime = 0;
        isFirstComein = false;

        int lastYear = 0;
        int lastMonth = 0;
        int lastDay = 0;
        // Zero values stand for no saved record, so a missing store or record never matches
        // today's date.
        boolean lastFirstLogin = false;


        if(BaseIO.isRmsExist(RMS_ACTIVEDEGREE )) {
            BaseIO.openRms(RMS_ACTIVEDEGREE);
            if(BaseIO.isRecordExist(RMS_ACTIVEDEGREE, 1)) {
                byte[] data = BaseIO.getRecord(RMS_ACTIVEDEGREE, 1);
                if(data!=null){
                    BaseIO.openDis(data, RMS_ACTIVEDEGREE);
                    lastYear = BaseIO.readInt(RMS_ACTIVEDEGREE);
                    lastMonth = BaseIO.readInt(RMS_ACTIVEDEGREE);
                    lastDay = BaseIO.readInt(RMS_ACTIVEDEGREE);
                    lastFirstLogin = BaseIO.readBoolean(RMS_ACTIVEDEGREE);
                    BaseIO.closeDis(RMS_ACTIVEDEGREE);
                }
            }
            BaseIO.closeRms(RMS_ACTIVEDEGREE);
        }

        long theTime = PageMain.getCurTime();

        int theYear = BaseUtil.getField(theTime, Calendar.YEAR);
        int theMonth = BaseUtil.getField(theTime, Calendar.MONTH);
        int theDay = BaseUtil.getField(theTime, Calendar.DAY_OF_MONTH);

        // On the same day as the record, the stored flag is used; on any other day, this is
        // treated as the first login of the day.
        if(theYear == lastYear&& theMonth == lastMonth&& theDay == lastDay){
            isFirstLogin = lastFirstLogin;
        }else{
            isFirstLogin = true;
        }

        if(isFirstLogin){
            isFirstLogin = false;
            isFirstDrawbuf = false;
            saveActiveDegree();
            init(false);


        }else{
            reqHouyedu(false);

        }

    }



}
