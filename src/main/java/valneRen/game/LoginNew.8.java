package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.UCZBIOS;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;

public class LoginNew {
    static int newLoginCommon_W = 360;
    static int newLoginCommon_H = 240;
    static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
    static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
    public static short mapOffX1;
    public static short mapOffX2;
    public static short[] Bak_background_Y;
    public static short[] LoginPos;
    /**
     * Parallel to ALL_NEWBIGHEADICON: a head found here at index i is drawn with entry i there, so
     * both arrays must keep the same length and order.
     */
    static short[] ALL_BIGHEADICON = {5724, 5725, 5726, 5727, 5832, 5833, 5834, 5835};
    static short[] ALL_NEWBIGHEADICON = {7845, 7844, 7843, 7842, 7846, 7849, 7848, 7847};
    static int LoginLineSpace;
    static int LoginRoleInfoBox_H;
    static String comlistLogin = "comlistLogin";
    static long LoginStartTime;
    static long lastTime = 0L;
    public static long roleHead;
    static byte Lstatus;
    public static byte STATUS;
    static String roleName = "";
    static byte Rolelevel = 0;
    /** 藩国名称 */
    static String CountryName = "";
    /** 当前分区 */
    public static String partition_choosed_name = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", (String[][]) null);
    /** 公告标题 */
    public static String[] annoice_title;
    /** 公告开始日期 */
    public static String[] annoice_start;
    /** 公告结束日期 */
    public static String[] annoice_end;
    static String LoginItemList = "loginitemlist";
    static String BingTip = "";
    static boolean isBingTip;
    static int cmd_wspace;
    static int cmd_hspace;
    static int comLine_W;
    static int loginRoleInfoscrollH;
    static int cmdsx;
    static int cmdsy;
    static boolean isDrawSemp;
    static String[] Help_function_listName;
    static short[] Help_function_listRes;
    static short[] Help_function_picRes;
    static short[] HelpBox;

    public static final String[] bak_yuns_spirite = {"bak_yun0", "bak_yun1"};
    public static final short[] Bak_FOREGROUNDS = {5524, 7579, 7578};
    public static final short[] Bak_BACKGROUNDS = {5523, 7581, 7580};
    public static final String[] Bak_soldier = {"Bak_soldier1", "Bak_soldier2", "Bak_soldier3", "Bak_soldier4", "Bak_soldier5", "Bak_soldier6", "Bak_soldier7", "Bak_soldier8"};
    public static String Bak_horse1 = "Bak_horse1";
    public static String Bak_horse2 = "Bak_horse2";
    public static final String[] Bak_fire = {"Bak_fire1", "Bak_fire2", "Bak_fire3", "Bak_fire4", "Bak_fire5", "Bak_fire6"};
    public static String[] Bak_fireball = {"Bak_fireball1", "Bak_fireball2"};

    static void drawHelp() {
        // Overwrites the class-load defaults of 360x240 with the size of 8505, re-centred on
        // screen. Later draws that use these fields get the help panel's box.
        newLoginCommon_W = BaseRes.getResWidth(8505, 0);
        newLoginCommon_H = BaseRes.getResHeight(8505, 0);
        newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
        newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;

        BaseRes.drawPng(8505, HelpBox[0], HelpBox[1], 0);
        // Both close-button images are placed using the width of 10352, so the two must be the
        // same width.
        BaseRes.drawPng(runCloseButton() >= 0 ? 10352 : 10266, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);

        int resWidth = BaseRes.getResWidth(10174, 0);
        int resHeight = BaseRes.getResHeight(10174, 0);
        // Splits the free width into n + 1 equal gaps, so gaps sit before, between and after the
        // buttons. For example, width 500, 3 buttons of 100 gives (500 - 300) / 4 = 50. HelpBox is
        // read as x, y, width, height.
        cmd_wspace = (HelpBox[2] - Help_function_listName.length * resWidth) / (Help_function_listName.length + 1);
        cmdsx = HelpBox[0] + cmd_wspace;
        cmd_hspace = (HelpBox[3] - resHeight) / 2;
        cmdsy = HelpBox[1] + cmd_hspace;
        int picHeight = BaseRes.getResHeight(Help_function_picRes[0], 0);
        // Half the width difference between 10174 and 10173, used to inset the picture. For
        // example, (120 - 100) / 2 = 10.
        int picOffset = (BaseRes.getResWidth(10174, 0) - BaseRes.getResWidth(10173, 0)) / 2;
        int gap = (BaseRes.getResHeight(10174, 0) - picHeight - picOffset - BaseRes.getResHeight(Help_function_listRes[0], 0)) / 2;
        int selectIdx = valneRen.gameHD.comUI.CommandList.getSelectIdx();
        String selectCmdListName = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
        // The highlight shows only while "NewHelpCmd" is the active command list. Otherwise -1
        // matches no index and no box is drawn.
        if (selectCmdListName == null || !selectCmdListName.equals("NewHelpCmd")) {
            selectIdx = -1;
        }
        // Help_function_picRes and Help_function_listRes must hold at least as many entries as
        // Help_function_listName.
        for (int idx = 0; idx < Help_function_listName.length; idx++) {
            BaseRes.drawPng(10174, cmdsx + idx * resWidth + cmd_wspace * idx, cmdsy, 0);
            BaseRes.drawPng(Help_function_picRes[idx], cmdsx + idx * resWidth + cmd_wspace * idx + picOffset, cmdsy + picOffset + 0, 0);
            BaseRes.drawPng(Help_function_listRes[idx], cmdsx + idx * resWidth + cmd_wspace * idx + (resWidth - BaseRes.getResWidth(Help_function_listRes[idx], 0)) / 2, cmdsy + picOffset + picHeight + gap + 0 - 10, 0);
            if (selectIdx == idx) {
                // (cmd_wspace + resWidth) * selectIdx matches the x used for that button in the
                // loop. The box reaches 3 px past each side, hence + 6.
                UtilAPI.drawBox(3, cmdsx + (cmd_wspace + resWidth) * selectIdx - 3, cmdsy - 3, resWidth + 6, resHeight + 6);
            }
        }
    }

    static void drawLogin() {
        BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
        BaseRes.drawPng(10497, newLoginCommon_X + comLine_W, newLoginCommon_Y + loginRoleInfoscrollH + LoginLineSpace, 0);

        String greeting = SentenceExtraction.getSentenceByTitle(2138, "di_您好", (String[][]) null);
        int textX = newLoginCommon_X + comLine_W + 5;
        int textY = newLoginCommon_Y + LoginLineSpace + LoginRoleInfoBox_H + 5;
        int headRes = (int)roleHead;
        int exitGroupIdx = UtilAPI.getExitGroupIdx((int)roleHead, ALL_BIGHEADICON);
        if (exitGroupIdx != -1) {
            headRes = ALL_NEWBIGHEADICON[exitGroupIdx];
        }
        int resWidth = BaseRes.getResWidth(headRes, 0);
        int resHeight = BaseRes.getResHeight(headRes, 0);
        int headX = newLoginCommon_X + comLine_W + 27;
        int headY = newLoginCommon_Y + loginRoleInfoscrollH + LoginLineSpace + 22;
        int headDrawY = headY + (LoginRoleInfoBox_H - resHeight) / 4;
        BaseRes.drawPng(8228, headX, headDrawY, 0);
        // Replacement heads sit 5 px higher than the computed spot, all other heads 10 px lower.
        if (exitGroupIdx != -1) {
            headDrawY -= 5;
            BaseRes.drawPng(headRes, headX + 10, headDrawY, 0);
        } else {
            headDrawY += 10;
            BaseRes.drawPng(headRes, headX + 10, headDrawY, 0);
        }

        String[][] labelTexts = new String[][]{{SentenceExtraction.getSentenceByTitle(1582, "di_君", (String[][]) null), SentenceExtraction.getSentenceByTitle(1583, "di_主", (String[][]) null), SentenceExtraction.getSentenceByTitle(1584, "di_名", (String[][]) null)}, {SentenceExtraction.getSentenceByTitle(1585, "di_等", (String[][]) null), "", SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][]) null)}, {SentenceExtraction.getSentenceByTitle(1589, "di_国", (String[][]) null), "", SentenceExtraction.getSentenceByTitle(1590, "di_家", (String[][]) null)}, {SentenceExtraction.getSentenceByTitle(1587, "di_区", (String[][]) null), "", SentenceExtraction.getSentenceByTitle(1588, "di_服", (String[][]) null)}};
        short[] iconRes = {8531, 8659, 8529, 8535};
        // Order must match iconRes: name, level, country, partition. An empty country name shows
        // the "none" title.
        String[] valueTexts = new String[]{roleName, Rolelevel + SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][]) null), CountryName.equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", (String[][]) null) : CountryName, partition_choosed_name};
        int rowY = newLoginCommon_Y + loginRoleInfoscrollH + LoginLineSpace + 20;
        BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2043, "di_标题无", (String[][]) null));

        int idx;
        for(idx = 0; idx < labelTexts.length; ++idx) {
        }

        for(idx = 0; idx < iconRes.length; ++idx) {
            int rowX = newLoginCommon_X + comLine_W + 20 + resWidth + 50;
            if (idx > 1) {
                rowX += 3;
            }

            BaseRes.drawPng(iconRes[idx], rowX, rowY, 0);
            int valueX = rowX + (BaseRes.getResWidth(iconRes[idx], 0) + 5);
            UtilAPI.drawTitle(33, valueX, rowY - 4, 240, -1);
            int itemX = valueX + 10;
            int colEnd = newLoginCommon_X + newLoginCommon_W - comLine_W - itemX;
            // Values wider than 220 px go to RollField. The key carries the row index so each row
            // has its own entry.
            if (BasePaint.getStringWidth(valueTexts[idx]) > 220) {
                RollField.draw("rolestatevalue" + idx, valueTexts[idx], itemX, rowY + (BaseRes.getResHeight(iconRes[idx], 0) - UIHandler.FontH) / 2, 220, true, 16753920);
            } else {
                UtilAPI.drawString(valueTexts[idx], itemX, rowY + (BaseRes.getResHeight(iconRes[idx], 0) - UIHandler.FontH) / 2, 0, 16753920);
            }

            // Step by icon height plus a quarter of the box space the four icons leave over. For
            // example, box height 160 and icon height 30 give 30 + (160 - 120) / 4 = 40.
            rowY += BaseRes.getResHeight(iconRes[idx], 0) + (LoginRoleInfoBox_H - BaseRes.getResHeight(iconRes[idx], 0) * 4) / 4;
        }

        CommandList.draw(comlistLogin, true, false);
        // When AutoCroll returns 3, the start time is set 5000 ms past now.
        if (ItemList.AutoCroll(LoginItemList, 50L, LoginStartTime) == 3) {
            LoginStartTime = PageMain.getCurTime() + 5000L;
        }

        if (ItemList.getItemNum(LoginItemList) <= 0) {
            UtilAPI.drawString("", LoginPos[0] + 5, LoginPos[1] + 10, 0, UIHandler.SysFontColor[0]);
        } else {
            // The previous clip is saved here and restored after the list, so later drawing is not
            // confined to the list area.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(LoginPos[0], LoginPos[1], LoginPos[2] - 20, LoginPos[3] - 2);
            short scrollY = ItemList.getPosInfo(LoginItemList)[4];
            // Per-line height is the list's total height divided by the item count, minus 3; for
            // example, 300 / 6 - 3 = 47. The count is above zero here because the empty case is
            // handled above.
            int lineSpacing = ItemList.getPosInfo(LoginItemList)[5] / ItemList.getItemNum(LoginItemList) - 3;
            short itemX = LoginPos[0];
            int baseY = LoginPos[1];

            for(int itemIdx = 0; itemIdx < ItemList.getItemNum(LoginItemList); ++itemIdx) {
                int itemY = ItemList.getItemPos(LoginItemList, itemIdx) - scrollY;
                // Only items overlapping the list area are drawn.
                if (itemY + lineSpacing > 0 && itemY <= LoginPos[1] + LoginPos[3]) {
                    // With exactly two items, baseY grows by three line spacings before each
                    // visible item is drawn, so the offset adds up across the loop.
                    if (ItemList.getItemNum(LoginItemList) == 2) {
                        baseY += lineSpacing * 3;
                    }

                    int[] colors = new int[]{1502486, 15591958, 16737095, 4772300};
                    // Row layout: with a bind tip, rows are greeting, tip, last login, heading,
                    // then announcements from title index itemIdx - 4. Without it, every row after
                    // the greeting moves up one.
                    if (itemIdx == 0) {
                        UtilAPI.drawString(greeting, itemX, baseY + itemY, 0, colors[0]);
                        UtilAPI.drawString("", BasePaint.getStringWidth(greeting) + itemX, baseY + itemY, 0, colors[2]);
                    } else if (isBingTip) {
                        if (itemIdx == 1) {
                            BasePaint.setColor(colors[0]);
                            BasePaint.drawStringRect(BingTip, itemX, baseY + itemY, itemX, baseY, LoginPos[2] - 5, LoginPos[3]);
                        } else if (itemIdx == 2) {
                            String lastLoginLabel = SentenceExtraction.getSentenceByTitle(1591, "di_上次登录", (String[][]) null);
                            UtilAPI.drawString(lastLoginLabel, itemX, baseY + itemY, 0, colors[0]);
                            UtilAPI.drawString(UtilAPI.getDataString(lastTime), BasePaint.getStringWidth(lastLoginLabel) + itemX, baseY + itemY, 0, colors[0]);
                        } else if (itemIdx == 3) {
                            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1592, "di_活动公告", (String[][]) null), itemX, baseY + itemY, 0, colors[1]);
                        }

                        if (annoice_title != null && annoice_title.length > 0 && itemIdx > 3) {
                            // When present, annoice_start and annoice_end must be at least as long
                            // as annoice_title. A null array leaves its side of "start---end"
                            // empty.
                            String DateStr = (annoice_start == null ? "" : annoice_start[itemIdx - 4]) + "---" + (annoice_end == null ? "" : annoice_end[itemIdx - 4]);
                            UtilAPI.drawString(annoice_title == null ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][]) null) : itemIdx - 3 + "、" + annoice_title[itemIdx - 4], itemX, baseY + itemY, 0, colors[3]);
                            if (annoice_title != null) {
                                // The underline starts after the "n、" number prefix and spans only
                                // the title's width.
                                BasePaint.drawLine(BasePaint.getStringWidth(itemIdx - 3 + "、") + itemX, baseY + itemY + UIHandler.FontH, BasePaint.getStringWidth(annoice_title[itemIdx - 4]) + itemX + BasePaint.getStringWidth(itemIdx - 3 + "、"), baseY + itemY + UIHandler.FontH);
                            }
                        }
                    } else {
                        if (itemIdx == 1) {
                            String lastLoginLabel = SentenceExtraction.getSentenceByTitle(1591, "di_上次登录", (String[][]) null);
                            UtilAPI.drawString(lastLoginLabel, itemX, baseY + itemY, 0, colors[0]);
                            UtilAPI.drawString(UtilAPI.getDataString(lastTime), BasePaint.getStringWidth(lastLoginLabel) + itemX, baseY + itemY, 0, colors[0]);
                        } else if (itemIdx == 2) {
                            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1592, "di_活动公告", (String[][]) null), itemX, baseY + itemY, 0, colors[1]);
                        }

                        if (annoice_title != null && annoice_title.length > 0 && itemIdx > 2) {
                            UtilAPI.drawStokeText(annoice_title == null ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][]) null) : itemIdx - 2 + "、" + annoice_title[itemIdx - 3], itemX, baseY + itemY, 13294598, 0, 0);
                            if (annoice_title != null) {
                                BasePaint.drawLine(BasePaint.getStringWidth(itemIdx - 2 + "、") + itemX, baseY + itemY + lineSpacing, BasePaint.getStringWidth(annoice_title[itemIdx - 3]) + itemX + BasePaint.getStringWidth(itemIdx - 2 + "、"), baseY + itemY + lineSpacing);
                            }
                        }
                    }
                }
            }

            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }

    }

    /**
     * Painter's order: solid fill, background, clouds, fires 4 and 5, fireballs, horses, soldiers,
     * foreground, edge strips, then fires 0 to 3 on top of everything.
     */
    static void drawLoginBak() {
        BasePaint.setColor(UIHandler.SysFontColor[0]);
        BasePaint.fillRect(0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
        drawEachBak(mapOffX1, Bak_background_Y[0], Bak_BACKGROUNDS);
        BaseRes.drawSprite(bak_yuns_spirite[0], 0);
        BaseRes.drawSprite(bak_yuns_spirite[1], 0);
        BaseRes.drawSprite(Bak_fire[4], 0);
        BaseRes.drawSprite(Bak_fire[5], 0);

        int idx;
        for(idx = 0; idx < Bak_fireball.length; ++idx) {
            BaseRes.drawSprite(Bak_fireball[idx], 0);
        }

        BaseRes.drawSprite(Bak_horse1, 0);
        BaseRes.drawSprite(Bak_horse2, 0);

        for(idx = 0; idx < Bak_soldier.length; ++idx) {
            BaseRes.drawSprite(Bak_soldier[idx], 0);
        }

        // The foreground's bottom edge is placed at Bak_background_Y[1], using the height of 5524
        // for every foreground entry.
        drawEachBak(mapOffX2, Bak_background_Y[1] - BaseRes.getResHeight(5524, 0), Bak_FOREGROUNDS);
        // Tiles 2975 across the gap above the background when the background starts below the top
        // edge. The x step is the tile width, which must be above zero for the loop to end.
        if (Bak_background_Y[0] > 0) {
            for(idx = 0; idx < UIHandler.SCREEN_W; idx += BaseRes.getResWidth(2975, 0)) {
                BaseRes.drawPng(2975, idx, Bak_background_Y[0] - BaseRes.getResHeight(2975, 0), 1);
            }
        }

        // Same strip tiled below the foreground when it ends above the screen bottom.
        if (Bak_background_Y[1] < UIHandler.SCREEN_H) {
            for(idx = 0; idx < UIHandler.SCREEN_W; idx += BaseRes.getResWidth(2975, 0)) {
                BaseRes.drawPng(2975, idx, Bak_background_Y[1], 0);
            }
        }

        BaseRes.drawSprite(Bak_fire[0], 0);
        BaseRes.drawSprite(Bak_fire[1], 0);
        BaseRes.drawSprite(Bak_fire[2], 0);
        BaseRes.drawSprite(Bak_fire[3], 0);
        // The version string is hidden only for the "FCM" second channel id.
        if (!Properties.getChannelSecondId().equals("FCM")) {
            String fullVersion = Properties.getFullVersion();
            BasePaint.setFont(0, UIHandler.comFontSize);
            BasePaint.setColor(12829635);
            BasePaint.drawString(fullVersion, UIHandler.SCREEN_W - BasePaint.getStringWidth(fullVersion) - 50, 5, 0);
        }

        // The advisory lines show only in STATUS 1 and for channels that pass every check here.
        if (!isVN() && !Properties.getChannelId().startsWith("FanTi") && !Properties.getChannelSecondId().startsWith("foreign") && !Properties.getChannelSecondId().startsWith("windowsPhone") && STATUS == 1) {
            BasePaint.setFont(0, UIHandler.comFontSize);
            BasePaint.setColor(16761125);
            int tipY = BaseUtil.getScreenH() - (BasePaint.getFontHeight() + 2) * 2 - 20;
            // On "msdk" channels the advisory is drawn 100 px higher.
            if (Properties.getChannelSecondId().startsWith("msdk")) {
                tipY = BaseUtil.getScreenH() - 100 - (BasePaint.getFontHeight() + 2) * 2 - 5;
            }

            int stringWidth = BasePaint.getStringWidth("抵制不良游戏 拒绝盗版游戏 注意自我保护 谨防受骗上当");
            int tipX = (BaseUtil.getScreenW() - stringWidth) / 2;
            BasePaint.drawString("抵制不良游戏 拒绝盗版游戏 注意自我保护 谨防受骗上当", tipX, tipY, 0);
            BasePaint.drawString("适度游戏益脑 沉迷游戏伤身 合理安排时间 享受健康生活", tipX, tipY + BasePaint.getFontHeight() + 2, 0);
            BasePaint.resetDefaultFont();
        }

    }

    static void drawLoginMain() {
        initChangeCommonVar(0, 0);
        // In any status outside 1, 2, 3, 4 and 11, or once when isDrawSemp is set, the login panel
        // is drawn underneath with a 60-alpha dark layer. The flag is cleared so it applies a
        // single frame.
        if (isDrawSemp || Lstatus != 1 && Lstatus != 4 && Lstatus != 2 && Lstatus != 11 && Lstatus != 3) {
            isDrawSemp = false;
            drawLogin();
            BasePaint.fillAlphaRect(0, 60, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }

        if (Lstatus == 1) {
            drawLogin();
        } else if (Lstatus == 2) {
            drawPassWordChange();
        } else if (Lstatus == 11) {
            drawPassWordRealname();
        } else if (Lstatus == 3) {
            drawChooseRole();
        } else if (Lstatus == 4) {
            UIHandler.drawNewIllu();
        } else if (Lstatus == 13) {
            Account.drawBinding();
        } else if (Lstatus == 14) {
            Account.drawUnbinding();
        } else if (Lstatus == 5) {
            UtilAPI.drawComTip();
        } else if (Lstatus == 6) {
            drawResourceUpdate();
        } else if (Lstatus == 7) {
            UtilAPI.drawComTip();
        } else if (Lstatus == 12) {
            UtilAPI.drawComTip();
        } else if (Lstatus == 8) {
            UtilAPI.drawComTip();
        } else if (Lstatus == 9) {
            drawActivityList(14, 14);
        } else if (Lstatus == 10) {
            drawAcnoiceDetailList();
        }

        if (UtilAPI.isTip) {
            BasePaint.fillAlphaRect(0, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            // A timeout tip is replaced by the retry sentence unless UCZBIOS.isUCTip is set, in
            // which case the text stays the same.
            if (UtilAPI.getTipString().equals(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", (String[][]) null))) {
                if (UCZBIOS.isUCTip) {
                    UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", (String[][]) null));
                } else {
                    UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(1619, "di_提示服异重试", (String[][]) null));
                }
            }

            UtilAPI.drawComTip();
        }

    }

    /**
     * Draws count strips of height h. The first band fades from alpha 14 down by 2, held at 0. The
     * second starts three text lines plus 2 px lower and rises from 0 by 2, held at 14. With count
     * 4 this gives 14, 12, 10, 8 and 0, 2, 4, 6.
     */
    static void drawLowToHightAlph(int x, int y, int w, int h, int count) {
        int alpha = 14;

        int idx;
        for(idx = 0; idx < count; ++idx) {
            if (alpha < 0) {
                alpha = 0;
            }

            BasePaint.fillAlphaRect(0, alpha, x, y + idx * h, w, h);
            alpha -= 2;
        }

        int startY = y + ((UIHandler.FontH + 3) * 3 + 2);
        int alpha2 = 0;

        for(idx = 0; idx < count; ++idx) {
            if (alpha2 >= 14) {
                alpha2 = 14;
            }

            BasePaint.fillAlphaRect(0, alpha2, x, startY + idx * h, w, h);
            alpha2 += 2;
        }

    }
}
