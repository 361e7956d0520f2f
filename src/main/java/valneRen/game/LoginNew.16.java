package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class LoginNew {
    static int comLine_W;
    static int newLoginCommon_W = 360;
    static int newLoginCommon_H = 240;
    /**
     * This centres the panel on the screen at class load. A 800x480 screen gives (800 - 360) / 2 =
     * 220 and (480 - 240) / 2 = 120. initGameActivity recomputes the panel size and position.
     */
    static int newLoginCommon_X = (int)((BaseUtil.getScreenW()-newLoginCommon_W)/2);
    static int newLoginCommon_Y = (int)((BaseUtil.getScreenH()-newLoginCommon_H)/2);
    static int Small_BW;
    static int Small_BH;
    static int Little_BW;
    static int Little_BH;
    static int Big_BW;
    static int Big_BH;
    static int[] LableTabIndex;
    public static String accountnew = "";
    public static String passWordnew="";
    public static String[] annoice_title;
    static byte GSetStatus_Main = 1;
    //==========================fcm主窗口==============================
    static String commonlistFCMMain="commonlistFCMMain";
    static String FCMMainTipMessage="";
    static short[] FCMMainBox;
    static int FCMMain_Idx = 0;
    static int FCMinput_w = 0;
    //=========================角色创建==============================
    static int createroleSpace;
    static String comlistCreateRole = "comlistcreaterole";
    //初始化创建角色配置信息
    static short[] ALL_HEADICON = { 128, 129, 130, 131, 132,717,718,719};
    static short[] ALL_BIGHEADICON = { 5724, 5725, 5726, 5727,5832,5833,5834,5835};

    static int CreateRoleSelect = 0;
    static int createroleBox[] = null;
    static short[] createRoleLeft = null;
    static short[] createRoleRight = null;
    static int inputH = 0;
    static int CreateRoleInput_W=0;
    static int headWithSpace;// 英雄脸和描边的间距
    static int CreateRoleTipPanel = 0;
    static int inputCount = 0;
    static String createRoleList = "createrolelist";
    static short[] createPos = null;
    static boolean isRecentRegedit = false;
    static int CountryChooseSpace = 0;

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
        int w1 = BaseRes.getResWidth(8551, 0);
        int h1 = BaseRes.getResHeight(8551, 0);

        int resHeight1 = BaseRes.getResHeight((short)ALL_HEADICON[0], 0);

        int cy = 0;
        int tempX1 = createRoleLeft[0] + createRoleRight[0] + createRoleRight[2]
                - createRoleLeft[0] - w1 * 2 - 10 - BaseRes.getResWidth(8533, 0) * 2 - 7;

        cy = createroleBox[1] + (createroleBox[3] - resHeight1 - UIHandler.FontH) / 2
                + resHeight1;

        int resheight = BaseRes.getResHeight((short)ALL_BIGHEADICON[0], 0);
        int resAddX = createRoleLeft[0] + createRoleLeft[2] + 3;
        int addY = createroleBox[1] + (createroleBox[3] - resheight - UIHandler.FontH) / 2
                + resheight + 10;
        int x = tempX;

        // The branch is chosen by index, so cmd, text, imgId and pressId must keep the same length
        // and order as this layout.
        for (int i = 0; i < text.length; i++) {

            if (i < 2) {
                Command.newCmd(cmd[i], w1, h1);
                int width = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(221, "di_男",
                        null));
                // Each gender button follows its label width. With width 20 and w1 30: index 0
                // goes at resAddX + 20, and index 1 at resAddX + 40 + 35 = resAddX + 75.
                CommandList.addGroupCmd(comlistCreateRole, cmd[i],
                        resAddX+width * (i + 1) + (w1 + 5) * i,addY);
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
        int w1 = BaseRes.getResWidth(8551, 0);
        int h1 = BaseRes.getResHeight(8551, 0);

        int resHeight1 = BaseRes.getResHeight((short)ALL_HEADICON[0], 0);

        int cy = 0;
        int tempX1 = createRoleLeft[0] + createRoleRight[0]
                + createRoleRight[2] - createRoleLeft[0] - w1 * 2 - 8
                - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(221, "di_男", null)) * 2
                - 7;

        cy = createroleBox[1] + (createroleBox[3] - resHeight1 - UIHandler.FontH)
                / 2 + resHeight1+10;

        int resheight = BaseRes.getResHeight((short)ALL_BIGHEADICON[0], 0);
        int resAddX = createRoleLeft[0] + createRoleLeft[2] + 3;
        int addY = createroleBox[1] + (createroleBox[3] - resheight - UIHandler.FontH) / 2
                + resheight + 10;
        int x = tempX;

        for (int i = 0; i < text.length; i++) {

            if (i < 2) {
                Command.newCmd(cmd[i], w1, h1);
                int width = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(221, "di_男",
                        null));
                CommandList.addGroupCmd(comlistCreateRole, cmd[i], resAddX
                        + width * (i + 1) + (w1 + 5) * i, addY);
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
        page_Alliance = CountryManager.page_Alliance[1];
        alliance_CountryNames = new String[CountryManager.alliance_CountryId[1].length];
        alliance_CountryId = new long[CountryManager.alliance_CountryId[1].length];
        alliance_CountryFlags = new String[CountryManager.alliance_CountryFlags[1].length];
        alliance_KingNames = new String[CountryManager.alliance_KingNames[1].length];
        alliance_KingLevel = new byte[CountryManager.alliance_KingLevel[1].length];
        alliance_CityNums = new short[CountryManager.alliance_CityNums[1].length];
        // The loop length comes from row 1 of alliance_CountryId. Every other row 1 copied here
        // must be at least that long, or the copy throws ArrayIndexOutOfBoundsException.
        for(int i=0;i<CountryManager.alliance_CountryId[1].length;i++){
            alliance_CountryNames[i] = CountryManager.alliance_CountryNames[1][i];
            alliance_CountryId[i] = CountryManager.alliance_CountryId[1][i];
            alliance_CountryFlags[i] = CountryManager.alliance_CountryFlags[1][i];
            alliance_KingNames[i] = CountryManager.alliance_KingNames[1][i];
            alliance_KingLevel[i] = CountryManager.alliance_KingLevel[1][i];
            alliance_CityNums[i] = CountryManager.alliance_CityNums[1][i];
        }

    }
    static String lableCountryChoose = "lablecountrychoose";
    static String comlistCountryChoose = "comlistcountrychoose";
    static boolean isReq;
    static short[] CompTabPos;
    static short[][] LableTabId = {{8557,8559},{8519,8521},{8517,8518},{8520,8522},
            {8567,8569},{8558,8560},{8571,8572},{8561,8562},
            {8523,8524},{8563,8565},{8564,8566},{8554,8556},
            {8568, 8570},{8553, 8555}};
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



    static long alliance_CountryId[] ;
    static String alliance_CountryNames[];
    static String[] alliance_CountryFlags;
    static String[] alliance_KingNames;
    static byte[] alliance_KingLevel;
    static short[] alliance_CityNums;
    static short[] page_Alliance;


    static void initCreateRole() {
        initChangeCommonVar(0, 0);
        inputCount = 0;
        headWithSpace = 8;
        int h1 = BaseRes.getResHeight(4464, 0); //输入姓名
        int h2 = BaseRes.getResHeight(8508, 0); //英雄输入
        int h4=0, w4=0;//选人小头像
        int h5=0, w5=0;//选人大头像
        int h6 = BaseRes.getResHeight(4468, 0);//人像描述
        int w6 = BaseRes.getResWidth(4468, 0);
        // The remaining height after the input image, five text lines and both button rows is
        // split into four gaps. It can be negative on short panels.
        createroleSpace = (newLoginCommon_H-h2-UIHandler.FontH*5-Big_BH-Small_BH)/4;
        //创建角色
        createroleBox = new int[] {
                newLoginCommon_X + (newLoginCommon_W - BaseRes.getResWidth(10497, 0)) / 2, //X
                newLoginCommon_Y + newLoginCommon_H - createroleSpace*3- Big_BH- Small_BH  - h2 , //Y
                newLoginCommon_W - (newLoginCommon_W - BaseRes.getResWidth(10497, 0)) * 2 / 2, // 宽度
                h2 };
        //输入姓名
        inputH = BaseRes.getResHeight(8528, 0);
        h4 = BaseRes.getResHeight(ALL_HEADICON[0], 0);
        w4 = BaseRes.getResWidth(ALL_HEADICON[0], 0);
        h5 = BaseRes.getResHeight(ALL_BIGHEADICON[0], 0);
        w5 = BaseRes.getResWidth(ALL_BIGHEADICON[0], 0);


        // 左
        createRoleLeft = new short[] {
                (short) (createroleBox[0]+5 ),
                (short) (createroleBox[1] + (createroleBox[3]-h5-UIHandler.FontH)/2+ (h5-h6)/2),
                (short) w6,
                (short) h6 };

        // 右
        createRoleRight = new short[] {
                (short) (w5 + (createroleBox[0] + headWithSpace+3 ) + w6 * 2),
                (short) (createroleBox[1] + (createroleBox[3]-h5-UIHandler.FontH)/2+ (h5-h6)/2),
                (short) w6,
                (short) h6 };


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

    static long CreateStartTime;
    static byte Cstatus,GSetStatus;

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
        newLoginCommon_X = (240-newLoginCommon_W)/2+BaseUtil.getScreenW()>240?(int)((BaseUtil.getScreenW()-newLoginCommon_W)/2):0;
        // The cap is applied before Y is computed, so Y centres the capped height.
        if (newLoginCommon_H > 350){
            newLoginCommon_H = 350;
        }
        newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H)/2;





    }
}
