package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PacketType;
import valneRen.data.NameScript;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

public class LoginNew{
    static int ChooseServiceMainIdx;
    static short[] ContentTabPos;
    static int RecentBox_H;
    static short[] ServiceTabPos;
    static short[] ServiceTabPos1;
    static int Small_BH;
    static int Small_BW;
    public static String activityACC_code;
    static short[] buttonRecent;
    static byte channellogin_status;
    static int comLine_W;
    static int headSelect;
    static int roleCurPageShowNum;
    static int roleTotalPageNum;
    static int[][] shiftSer_idx;
    static String[][] targetId;
    public static String[][] targetName;
    static byte[][] targetStatus;
    static String[] targetTypeID;
    static String[] targetTypeName;
    static byte[] targetTypeStat;
    static int target_Idx;
    static int newLoginCommon_W = 360;
    static int newLoginCommon_H = 240;
    /**
     * Centres the 360 by 240 panel, using the screen size read once when the class loads.
     */
    static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
    static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
    static boolean[] chooseSexBoolean = {true, false};
    static String RoleName = "";
    static String CreateRoleChooseCoun = SentenceExtraction.getSentenceByTitle(1958, "di_\u56fd\u6c49", (String[][]) null);
    static long CreateRoleId = 1L;
    static int rolerow = 3;
    static int rolecol = 2;
    static int roleCurPage = 1;
    static String lableTabService = "lableTabChooseService";
    static String comlistChooseService = "comlistchooseservice";
    static String serviceList = "servicelist";
    static short[][] LableServiceTabId = new short[][]{{8540, 8540}, {1019, 1019}, {8536, 8536}, {8538, 8539}, {329, 331}};
    static String challengeItemlist = "challengeitemlist";
    /**
     * Indexed by a server status from 0 to 4; entry 3 also colours server names.
     */
    final static int[] STATE_COLOR = {UIHandler.SysFontColor[2], 0xff0000, 0xCCCCCC, 0x7CFC00, UIHandler.SysFontColor[0]};
    static long selectCountryId = 1;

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
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1439, "di_\u65e0\u8fd1\u4fe1\u606f", (String[][]) null), buttonRecent[0] + 10 + 10, buttonRecent[1] + (RecentBox_H - UIHandler.FontH) / 2, 8321219, 0, 0);
        }

        // An empty list shows one status line: 0 means no servers, 100 means the list is being
        // fetched, and anything else means the fetch failed. target_Idx is moved off -1 first
        // because it indexes targetTypeStat.
        if (ItemList.getItemNum(serviceList) <= 0) {
            if (target_Idx == -1) {
                target_Idx = 0;
            }

            byte stat = targetTypeStat[target_Idx];
            UtilAPI.drawStokeText(stat == 0 ? SentenceExtraction.getSentenceByTitle(1440, "di_\u65e0\u670d\u4fe1\u606f", (String[][]) null) : ((stat == 100 ? SentenceExtraction.getSentenceByTitle(1441, "di_\u670d\u52a1\u5668\u5217", (String[][]) null) : SentenceExtraction.getSentenceByTitle(1442, "di_\u670d\u5217\u5931\u8d25", (String[][]) null))), ContentTabPos[0] + 10, ContentTabPos[1] +5, 8321219, 0, 0);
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
                    UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1439, "di_\u65e0\u8fd1\u4fe1\u606f", (String[][]) null), x + 5, pos + y + (selectH - UIHandler.FontH) / 2, 8321219, 0, 0);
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
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1445, "di_\u6fc0\u6d3b\u7801", (String[][]) null)+activityACC_code+"\n"+SentenceExtraction.getSentenceByTitle(1446, "di_\u6b63\u5728\u6fc0\u6d3b", (String[][]) null));
            repaint = 1;
        }else{
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1520, "di_\u63d0\u793a\u6fc0\u6d3b\u7801\u7a7a", (String[][]) null));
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
                BaseInput.showText("rolepage", SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", (String[][]) null), "", 0, 1, 3, 1, false);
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
        CreateRoleChooseCoun = SentenceExtraction.getSentenceByTitle(1958, "di_\u56fd\u6c49", (String[][]) null);
        headSelect = BaseMath.getRandam(7);
        while (headSelect < 4) {
            headSelect = BaseMath.getRandam(7);
        }

        CreateRoleId = 1;
        LoginNew.chooseSexBoolean[0] = true;
        LoginNew.chooseSexBoolean[1] = false;
    }
}
