package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.TencentAPI;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;

public class LoginNew {
    public static byte Bstatus;
    public static byte beginInto_word_index;
    public static long beginInto_word_lastTime;
    public static short[] beginInto_word_loc;
    public static short[] beginInto_words = { 7143, 7144, 7145, 7146, 7147, 7148, 7149, 7150 };
    public static boolean isDrawAlph;
    public static short[] Bak_background_Y;
    static int ActivityIdx;
    static int ActivityPageLength;
    static int BeginMainIdx;
    static int Big_BH;
    static int Big_BW;
    static byte ChallStatus;
    static short[] ChooseactivityBox;
    static short[] ChooseactivityPos;
    static boolean IsEnterGame;
    static int Small_BH;
    static int Small_BW;
    static int activityPageInput_H;
    static int activityPageInput_W;
    public static short[] beginInto_respon_rect;
    static String for_load_cache;
    static String now_req_service_msg;
    static String pagemsg;
    static byte passport_close;
    static short[] post_page_btn_activity;
    static short[] pre_page_btn_activity;
    static boolean sendmsg_reqresult;
    static long startTime;
    static String totalloadmsg;
    static int inputW, inputH;
    static int beginLineSpace;
    private static String LOGO_INTO = "";
    static String comlistBegin = "comlistbeginnewlogin";
    static String channel_sessionId = "";
    public static String accountnew = "";
    public static String passWordnew = "";
    static int newLoginCommon_W = 360;
    static int newLoginCommon_H = 240;
    /**
     * These start from the 360×240 defaults at class load. initBegin and initActivityList
     * recompute them from resources.
     */
    static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
    static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
    public static String ActivityList = "activitylist";
    static String activitypageBtn = "activitypagebtn";
    static short[] close_btn_activity;
    static boolean isReqChangeSur = false;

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
                (String[][]) null);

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

}
