package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class LoginNew { 
    static int newLoginCommon_W = 360;
    static int newLoginCommon_H = 240;
    /**
     * Centered once at class load, so a later screen size change is not reflected.
     */
    static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
    static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
    /*游戏设置*/
    public static byte gameSet_mainIdx = 0;
    static int comLine_W;
    static int line_x;
    static int Small_BW, Big_BW, Little_BW;
    static int Small_BH, Big_BH, Little_BH;
    static int scroll_H;
    static int inputH;
    /**
     * One value per setting row; filled from GameManager in initSet.
     */
    static int[] Gameset = new int[17];
    //用户条约
    public static String treatyString = "";
    //服务器切换
    static long shiftSer_cID;
    static String shift_targetKey;

    //角色选择界面
    static String rolepageBtn = "rolepagebtn";
    //游戏公告，游戏限制等
    public static String[] annoice_title;

    static short[] pre_page_btn_role;
    static short[] post_page_btn_role;
    static short[] close_btn_role;
    static short[] SerViceChooseRoleBox;
    static short[] SerViceChooseRolePos;
    static int rolePageInput_W;
    static int rolePageInput_H;
    /*国家选择界面*/
    static int[][] systemCountryCityNum;
    static String[][] systemCountryNames;
    static String[][] systemCountryKings;
    static long[][] systemCountryIds;
    static byte[][] systemCountryLevels;
    static String[][] systemCountryFlag;
    public static long[] preC_ids;
    static short[] serviceIconPos;
    static int ServiceIcon_w, ServiceIcon_h;
    static String serviceList = "servicelist";
    static String challengelistChoose = "challengelistchoose";
    static int ChallengeMain_Idx;
    static int initCommandNum;
    static int ChooseServiceMainIdx;
    static short[] ContentTabPos;
    static int row = 3;
    static int col = 2;
    static int TotalPageNum;
    static int CurPageShowNum;
    static int CurPage;
    static int finalPageNum;
    static String[][] targetId;
    static int target_Idx;
    static int newSetBg2_W, newSetBg2_H;
    /*选服务器翻页专用*/
    static int roleCurPage = 1, roleTempCurPage = 1;
    /*帐号密码输入界面*/
    public static String accountnew = "";
    public static String passWordnew = "";
    public static String multi_select_name = "";
    static boolean isRememberPassword = true;

    public static void initShiftServer() {
        // -1 and null mark that no server shift is pending.
        shiftSer_cID = -1L;
        shift_targetKey = null;
    }

    /*网络参数*/
    public static byte RESULT_FAIL_IP_MAX_ACOUNT = -100;
    /**
     * (byte) 0xFF is -1, so it matches the signed byte that readByte returns for 255 on the wire.
     */
    public static byte RESULT_FAIL_MAXONLINE = (byte) 0xFF;
    public static byte RESULT_ACCOUNTLOGIN_SUCCESS = 0;
    public static byte RESULT_ACCOUNTLOGIN_NOCHARACTOR = 1;
    public static byte RESULT_ACCOUNTLOGIN_NOCOUNTRY = 2;
    public static byte RESULT_ACCOUNTLOGIN_FAIL_NO_ACCOUNT = 3;
    public static byte RESULT_ACCOUNTLOGIN_FAIL_ERROR_PWD = 4;
    public static byte RESULT_FAIL_NOTSHIFTSERVER = (byte) 6;
    public static byte RESULT_FAIL_NEEDCODE = 8;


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
            int y2 = y + (h - btnH);
            CommandList.addGroupCmd("gameset", btnNames[0], newLoginCommon_X + (Little_BW) / 2, y2);
            CommandList.addGroupCmd("gameset", btnNames[1], (newLoginCommon_X + newLoginCommon_W - Little_BW * 3 / 2), y2);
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

    static byte Lstatus;
    static byte Sstatus;

    static void intCommonVar() {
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
            String s = SentenceExtraction.getSentenceByTitle(1594, "di_国家数据", (String[][]) null);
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
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1614, "di_联网登录中", (String[][]) null));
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
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2075, "di_登录国家", (String[][]) null));
            chooseCountry();
        } else if (statusCode == 1) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1496, "di_提示创败名不", (String[][]) null));
        } else if (statusCode == 2) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1497, "di_提示创败已在", (String[][]) null));
        } else if (statusCode == 3) {
            UtilAPI.initComTip("角色数已达上限");
        } else if (statusCode == 4) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1499, "di_提示创败未知", (String[][]) null));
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
}
