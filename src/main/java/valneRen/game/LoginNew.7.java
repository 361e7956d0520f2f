package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;

public class LoginNew {
    /**
     * Centred once when the class initializes, so a later screen size change does not move the
     * panel. With an 800-wide screen and a 600-wide panel, X is (800 - 600) / 2 = 100.
     */
    static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
    static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
    public static String passWordnew = "";
    static int headWithSpace;
    static int headSelect;
    static byte GSetStatus;
    static byte GSetStatus_Main = 1;
    static byte GSetStatus_Drenation = 2;
    static int FCMinput_w;
    static String commonlistFCMMain = "commonlistFCMMain";
    static String FCMMainTipMessage = "";
    static int inputCount;
    public static String[] inputFCMStr = new String[]{"", ""};
    static short[] FCMMainBox;
    static boolean[] chooseSexBoolean = new boolean[]{true, false};
    static boolean isRecentRegedit = false;
    static String comlistCreateRole = "comlistcreaterole";
    static String RoleName = "";
    static short[] createPos;
    static short[] createRoleLeft;
    static short[] createRoleRight;
    /**
     * Kept parallel with ALL_NEWBIGHEADICON: the same headSelect picks the small and big icon, so
     * both arrays must keep the same length and order.
     */
    static short[] ALL_HEADICON = new short[]{128, 129, 130, 131, 132, 717, 718, 719};
    static short[] ALL_NEWBIGHEADICON = new short[]{7845, 7844, 7843, 7842, 7846, 7849, 7848, 7847};
    static int[] createroleBox;
    static String CreateRoleChooseCoun = SentenceExtraction.getSentenceByTitle(1958, "di_\u56fd\u6c49", null);
    static String createRoleList = "createrolelist";
    static int CreateRoleTipPanel;
    static int Little_BH;
    static int Small_BH;
    static long CreateStartTime;
    public static String partition_choosed_name = SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0",
            null);
    public static boolean isDrawAlph;
    static byte Cstatus;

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
        int w1 = BaseRes.getResHeight(ALL_HEADICON[0], 0);
        int w2 = BaseRes.getResWidth(ALL_HEADICON[0], 0);
        // headSelect must stay within 0..7, the length of both icon arrays.
        int head = ALL_HEADICON[headSelect];
        int w1_big = BaseRes.getResHeight(ALL_NEWBIGHEADICON[0], 0);
        int w2_big = BaseRes.getResWidth(ALL_NEWBIGHEADICON[0], 0);
        int big_head = ALL_NEWBIGHEADICON[headSelect];
        BaseRes.drawPng(8228,
                createRoleLeft[0] + BaseRes.getResWidth(4468, 0) - 10 + 10,
                createroleBox[1] + (createroleBox[3] - w1_big - UIHandler.FontH) / 2, 0);
        BaseRes.drawPng(big_head,
                createRoleLeft[0] + BaseRes.getResWidth(4468, 0) - 3 + 10,
                createroleBox[1] + (createroleBox[3] - w1_big - 44) / 2 + 8, 0);
        BaseRes.drawPng(4468, createRoleLeft[0], createRoleLeft[1], 0);
        BaseRes.drawPng(4468, createRoleRight[0], createRoleRight[1], 2);
        int space = BaseRes.getResWidth(8551, 0);
        int space2 = BaseRes.getResHeight(8551, 0);
        int xspace2 = createRoleLeft[0] + (createRoleRight[0] + createRoleRight[2] - createRoleLeft[0] - space * 2 - 5
                - BaseRes.getResWidth(8533, 0) * 2 - 7);
        int createRoleX_Left = createRoleLeft[0] + createRoleLeft[2] - 8;
        int createRoleY_Left = w1_big + (createroleBox[1] + (createroleBox[3] - w1_big - UIHandler.FontH) / 2) + 5;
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
        if (Cstatus == (byte) 1) {
            drawCreateRole();
        } else if (Cstatus == (byte) 5) {
            UtilAPI.drawComTip();
        } else if (Cstatus == (byte) 6) {
            drawCreateRole();
            String str1 = BaseExt.getResLoadState("sc/fiefScene.sc");
            // The load state is read as a comma-separated string whose second field is the
            // percent, so "x,45" shows 45%. A null state counts as 100.
            int per = str1 != null ? BaseUtil.intValue(ExtAPI.split(str1, ",")[1]) : 100;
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

}
