package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Fief;
import valneRen.data.ResIdMapping;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.comUI.CommandList;

public class FiefManager {

    static final int FontH = BasePaint.getFontHeight();

    static short[] fiefstate_returnpos;//返回按钮位置

    public static int[] garrisonAmounts;
    public static int[] garrisonHead;
    public static byte[] garrisonLevels;
    public static String[] garrisonNames;
    public static String[] garrisonRoleNames;
    public static byte[] garrisonSoldierTypes;
    public static byte[] garrison_IsEmploy;

    static int ItemValueType;//列表数据来源 1 城池封地 3 玩家封地 4 敌方封地 其他 自己的封地

    static int FiefStatemainIdx;//0 选中列表 1 选中返回按钮

    public static String[] garrison_NameOri;
    static int GAP_X = SCREEN_W * 5 / 240;
    static int EM_BoxWidth;
    static int ItemListIDx = 0;//列表里的选中项
    static int ItemList_MainIDx = 0;//当前列表框的选中项
    static int GarrisonStatus;// 绘制哪个阶段
    static byte upStatus = 0;
    static int[] EM_BoxPos;
    static short[][] EM_Hired_SoldNum;//已出征队伍信息
    static long[] EM_Hired_ID;
    static long[] EM_Hired_CDTime;
    static long[] EM_Hired_CDStartTime;
    static byte[] EM_Hired_IsBattle;

    static String[][] EM_Hired_Name;
    static byte[][] EM_Hired_SoldTypeID;
    static int[][] EM_Hired_HeadID;
    static long cityId = 0;
    static int fiefIdx;//当前封地
    static int fiefStatePanel;
    static long[] Fief_IDs;

    static void drawEmployManager() {//征兵页
        int startX = EM_BoxPos[0];//画布起点
        int armyH = BaseRes.getResHeight(9005, 0);//头像底图高
        int buttonH = valneRen.gameHD.UtilAPI.getButtonHeight(2);
        int buttonW = valneRen.gameHD.UtilAPI.getButtonWidth(2);
        int maxEnforceableCount = CommandList.getCmdNum("EM_UNEMPLOY");

        // There are always three columns, whatever the hired count. Hired data is read only where
        // idx is below both the opened count and EM_Hired_ID.length.
        for (int idx = 0; idx < 3; idx++) {//遍历出征数
            // startY is reset for each column, because the rows below move it down.
            int startY = EM_BoxPos[1] + 10;

            // 绘制底框
            UtilAPI.drawBox(5, startX, startY, EM_BoxWidth, EM_BoxPos[3] - 20);

            // Columns at or past the opened count of "EM_UNEMPLOY" get only the frame. startX
            // still advances so all three columns keep fixed positions.
            if (idx >= maxEnforceableCount) {// 未开通的队列只画底框
                startX = startX + EM_BoxWidth + 10;
            } else if (EM_Hired_ID != null && idx < EM_Hired_ID.length) {
                // 顶框
                BasePaint.setColor(0xffffff);
                UtilAPI.drawBox(1, startX, startY, EM_BoxWidth, BasePaint.getFontHeight() + 10);
                String squadStr = SentenceExtraction.getSentenceByTitle(2649, "re_佣兵部队", new String[][]{{"部队", EM_Hired_Name[idx][0]}});
                UtilAPI.drawString(squadStr, (EM_BoxWidth - BasePaint.getStringWidth(squadStr)) / 2 + startX, startY + 5, 0, 0xf7c04c);
                BasePaint.setColor(0xFFFFFF);
                startY = startY + (BasePaint.getFontHeight() + 10);
                // Height left in the column after the 20 px margin, the portrait, one button, five
                // text lines, the title line and 10 px, split into 7 equal gaps. Example: 300 - 20
                // - 60 - 30 - 5*12 - 12 - 10 = 108, so each gap is 15.
                int selfTween = (EM_BoxPos[3] - 20 - armyH -
                        valneRen.gameHD.UtilAPI.getButtonHeight(2) - BasePaint.getFontHeight()
                        * 5 - BasePaint.getFontHeight() - 10) / 7;
                startY = startY + selfTween;

                //画头像
                BaseRes.drawPng(9005, (EM_BoxWidth - BaseRes.getResWidth(9005, 0)) / 2 + startX, startY, 0);
                BaseRes.drawPng(EM_Hired_HeadID[idx][0], (EM_BoxWidth - BaseRes.getResWidth(EM_Hired_HeadID[idx][0], 0)) / 2 + startX, startY + 5, 0);
                startY = startY + armyH + selfTween;

                //兵种与数量
                BasePaint.setColor(0xADADAD);
                int wijl = BasePaint.getStringWidth(" : ");
                for (int index = 0; index < EM_Hired_SoldTypeID[idx].length; index++) {
                    BasePaint.drawString(" : ", (EM_BoxWidth - wijl) / 2 + startX, startY, 0);

                    // The soldier name is right-aligned against the left edge of the centred
                    // colon.
                    BasePaint.drawString(Soldier.getName(EM_Hired_SoldTypeID[idx][index]), (EM_BoxWidth - wijl) / 2 + startX - BasePaint.getStringWidth(Soldier.getName(EM_Hired_SoldTypeID[idx][index])), startY, 0);

                    // The count is centred in a field as wide as "2222", just right of the colon,
                    // so numbers of up to four digits line up between rows.
                    BasePaint.drawString("" + (int) EM_Hired_SoldNum[idx][index], (EM_BoxWidth + wijl) / 2 + startX + (BasePaint.getStringWidth("2222") - BasePaint.getStringWidth("" + (int) EM_Hired_SoldNum[idx][index])) / 2, startY, 0);
                    startY = startY + BasePaint.getFontHeight() + selfTween;//切换下一行
                }
                //倒计时
                UtilAPI.drawBox(5, startX, EM_BoxPos[1] + EM_BoxPos[3] - 10 - buttonH, EM_BoxWidth - buttonW, buttonH);
                // Cooldown and start times are in milliseconds, so the sum minus the current time
                // is divided by 1000 to give seconds. Example: start 10000, cooldown 60000, now
                // 40000 gives (70000 - 40000) / 1000 = 30 s. Once the cooldown has passed, the
                // value goes negative.
                String countdownText = UtilAPI.secondToClockType((EM_Hired_CDTime[idx] + EM_Hired_CDStartTime[idx] - BaseUtil.getCurTime()) / 1000);
                BasePaint.drawString(countdownText, (EM_BoxWidth - buttonW - BasePaint.getStringWidth(countdownText)) / 2 + startX, EM_BoxPos[1] + EM_BoxPos[3] - 10 - (BasePaint.getFontHeight() + buttonH) / 2, 0);
                // 出征状态图标
                if (EM_Hired_IsBattle[idx] == 0) {
                    BaseRes.drawPng(10652, EM_BoxWidth + startX - BaseRes.getResWidth(10652, 0), EM_BoxPos[1] + 10, 0);
                } else if (EM_Hired_IsBattle[idx] == 1) {
                    BaseRes.drawPng(10651, EM_BoxWidth + startX - BaseRes.getResWidth(10651, 0), EM_BoxPos[1] + 10, 0);
                }
                startX = startX + EM_BoxWidth + 10;

            } else {
                startX = startX + EM_BoxWidth + 10;//刷新画框x坐标
            }
        }

        CommandList.draw("EM_UNEMPLOY");
    }

    private static void drawFiefPane(int fiefIdx, int xPos, int yPos, int cellH, int cellW) {
        short labId = ResIdMapping.getMappingId((short) 64);
        int boxH = BaseRes.getResHeight(labId, 0);
        int boxW = BaseRes.getResWidth(labId, 0);
        short drawResIcon;
        // ItemValueType picks which source arrays fiefIdx indexes: CityManager for 1, FriendManage
        // for 3, Expedition for 4, and Fief_IDs otherwise.
        if (ItemValueType == 1) {
            drawResIcon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, CityManager.CityFief_fieflevel[fiefIdx]), 0);
            UtilAPI.drawString(
                    CityManager.CityFief_fiefname[fiefIdx] + "(" +
                            SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + CityManager.CityFief_fieflevel[fiefIdx]}}) + ")",
                    xPos + boxW + GAP_X, yPos + (cellW - FontH * 3) / 4, 0, 0xf9ff37);
            UtilAPI.drawString(
                    CityManager.CityFief_king[fiefIdx],
                    xPos + boxW + GAP_X, yPos + (cellW - FontH * 3) * 2 / 4 + FontH, 0, 0xf9ff37);
            // City name and coordinates are single values, the same on every row of this list.
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2171, "di_所在城", null) + "：" + CityManager.CityFief_cityname + "(" +
                            CityManager.CityFief_cityx + "," + CityManager.CityFief_cityy + ")"
                    , xPos + boxW + GAP_X, yPos + (cellW - FontH * 3) * 3 / 4 + FontH * 2, 0, 0x339999);
        } else if (ItemValueType == 3) {
            drawResIcon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, FriendManage.PlayerFief_level[fiefIdx]), 0);
            UtilAPI.drawString(
                    FriendManage.PlayerFief_name[fiefIdx] + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + FriendManage.PlayerFief_level[fiefIdx]}}) + ")",
                    xPos + boxW + GAP_X, yPos, 0, 0xf9ff37);
            String statusText = SentenceExtraction.getSentenceByTitle(243, "di_正常", null);//默认正常
            // curKingStatus is one value, so every row in this list shows the same status.
            if (FriendManage.curKingStatus == 1) {//免战状态
                statusText = SentenceExtraction.getSentenceByTitle(244, "di_免战", null);
            } else if (FriendManage.curKingStatus == 2) {//新手保护
                statusText = SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null);
            }
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null) + ":" + statusText
                    , xPos + boxW + GAP_X, yPos + cellW / 3, 0, 0xE7FF6A);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2171, "di_所在城", null) + "：" + FriendManage.PlayerFief_city[fiefIdx] + "("
                    + FriendManage.PlayerFief_x[fiefIdx] + "," + FriendManage.PlayerFief_y[fiefIdx] + ")",
                    xPos + boxW + GAP_X, yPos + cellW * 2 / 3, 0, 0x339999);

        } else if (ItemValueType == 4) {
            drawResIcon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, Expedition.enemyFief_level[fiefIdx]), 0);
            UtilAPI.drawString(Expedition.enemyFief_name[fiefIdx], xPos + boxW + 10, yPos, 0, 0x7EF8C3);
            UtilAPI.drawString(Expedition.enemyFief_ownname[fiefIdx] + "(" + Expedition.enemyFief_ownlevel[fiefIdx] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")",
                    xPos + boxW + 10, yPos + 16, 0, 0xf9ff37);
            String statusText = SentenceExtraction.getSentenceByTitle(243, "di_正常", null);//默认正常
            if (Expedition.enemyFief_status[fiefIdx] == 1) {//免战状态
                statusText = SentenceExtraction.getSentenceByTitle(244, "di_免战", null);
            } else if (Expedition.enemyFief_status[fiefIdx] == 2) {//新手保护
                statusText = SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null);
            }
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null) + ":" + statusText
                    , xPos + boxW + 10, yPos + 32, 0, 0xE7FF6A);
        } else {
            // This local cityId shadows the static field of the same name.
            long cityId;
            int cityIdx;
            // Fief_IDs holds IDs, and they are mapped to a Fief table index before any Fief
            // lookup.
            int startFiefIdx = Fief.getIdx(Fief_IDs[fiefIdx]);
            cityId = Fief.getCityId(startFiefIdx);
            cityIdx = valneRen.data.City.getIdx(cityId);
            drawResIcon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, Fief.getLevel(startFiefIdx)), 0);
            // The 5 px shift also moves the icon drawn after the branches.
            xPos += 5;

            UtilAPI.drawString(Fief.getName(startFiefIdx) + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + Fief.getLevel(startFiefIdx)}}) + ")",
                    xPos + boxW, yPos + 3, 0, 0xcccccc);
            // The city line is drawn only when the city is found in the City table.
            if (cityIdx >= 0) {
                String fiefTypeName = valneRen.data.City.getTypeName(valneRen.data.City.getType(cityId));
                // Only the first character of the type name is shown.
                fiefTypeName = fiefTypeName.substring(0, 1);
                UtilAPI.drawString(valneRen.data.City.getNames(cityId) + "(" + fiefTypeName + " " + valneRen.data.City.getCoordinateXs(cityId) + "," + valneRen.data.City.getCoordinateYs(cityId) + ")",
                        xPos + boxW, yPos + cellW / 2, 0, 0x32c859);
            }

        }
        // The icon is drawn after the text, centred vertically over cellW.
        BaseRes.drawPng(drawResIcon, xPos, yPos + (cellW - boxH) / 2, 0, false);
    }

    static void drawFiefState() {//封地状态
        UIHandler.drawNewSecondUI((short) 8286);//基本配置

        int topBarXPos = UIHandler.NewSUIMainBakPos[0] + 10;
        int topBarYpos = UIHandler.NewSUIMainBakPos[4] + 5;
        int loopNum = Fief.getFiefStateFoodPlusNum() + Fief.getFiefStateCoinPlusNum();
        // Index 0 holds the build-queue bonus, then food entries, then coin entries. Example: 2
        // food and 1 coin give length 4, with [0] build, [1]-[2] food and [3] coin.
        long[] times = new long[loopNum + 1];
        String[] values = new String[loopNum + 1];
        times[0] = Fief.getBuildQueuePlusTime(fiefIdx, 0);
        values[0] = SentenceExtraction.getSentenceByTitle(721, "re_提示同时建筑", new String[][]{{"数量", "" + Fief.getBuildQueuePlus(fiefIdx, 0)}});
        for (int idx = 0; idx < Fief.getFiefStateFoodPlusNum(); idx++) {
            times[idx + 1] = Fief.getFoodPlusTime(fiefIdx, idx);
            values[idx + 1] = SentenceExtraction.getSentenceByTitle(722, "di_提示粮食增产", null) + Fief.getFoodPlus(fiefIdx, idx) + "%";
        }
        for (int idx = 0; idx < Fief.getFiefStateCoinPlusNum(); idx++) {
            times[Fief.getFiefStateFoodPlusNum() + 1 + idx] = Fief.getCoinPlusTime(fiefIdx, idx);
            values[Fief.getFiefStateFoodPlusNum() + 1 + idx] = SentenceExtraction.getSentenceByTitle(723, "di_提示铜钱增产", null) + Fief.getCoinPlus(fiefIdx, idx) + "%";
        }

        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
                UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(724, "di_提示当前封地", null) + ":", topBarXPos, topBarYpos, 0, 0x339999);
        UtilAPI.drawString(Fief.getName(fiefIdx), BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(724, "di_提示当前封地", null) + ":") + topBarXPos, topBarYpos, 0, 0x7EF8C3);

        //整只裁剪列表
        short[] posInfo = ItemList.getPosInfo("fiefstate");
        short listYPos = posInfo[1];//列表纵y坐标
        short listTotalHeight = posInfo[3];//列表总高
        int model = 3;
        // Per-row height minus 3. Example: a total of 300 over 5 items gives 60 - 3 = 57.
        int fontHMod = ItemList.getPosInfo("fiefstate")[5] / ItemList.getItemNum("fiefstate") - model;//高
        short selectIdx = ItemList.getPosInfo("fiefstate")[4];//列表滚动偏移
        // The clip is saved here and restored once the list is drawn, so rows cannot paint over
        // the return button.
        int[] rrx = BasePaint.getClip();
        BasePaint.setClip(UIHandler.NewSUIMainBakPos[0] + 5, listYPos, UIHandler.NewSUIMainBakPos[2] - 10, listTotalHeight);

        valneRen.game.comUI.CommandList.draw("fiefstate", FiefStatemainIdx == 0, true);

        //当前选中项
        byte wrapListSelectIdx = valneRen.game.comUI.CommandList.getSelectIdx("fiefstate");
        // Row width leaves this much room for the button on the right.
        int backBtmBak = UtilAPI.getButtonWidth(8);//给右侧按钮留出的宽度

        // times[idx] and values[idx] are read for every list item, so the list must hold no more
        // than loopNum + 1 items.
        for (int idx = 0; idx < ItemList.getItemNum("fiefstate"); idx++) {
            int flag = ItemList.getItemPos("fiefstate", idx);
            // Rows are skipped when their bottom is at or above the scroll offset, or their top
            // lies past the visible list height.
            if (flag + fontHMod - selectIdx <= 0 ||
                    flag - selectIdx > listTotalHeight)
                continue;

            //第一件事 画底框
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, listYPos + flag - selectIdx,
                    UIHandler.NewSUIMainBakPos[2] - 20 - backBtmBak, fiefStatePanel);
            // A running bonus takes two lines, text and remaining time. Otherwise the single line
            // is centred vertically in the row.
            if (times[idx] > 0) {//有剩余时间
                //第二件事 画状态
                UtilAPI.drawString(values[idx], topBarXPos, listYPos + flag - selectIdx, 0, 0x339999);
                //第三件事 画状态持续剩余时间
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null) + UtilAPI.secondToClockType(times[idx]), topBarXPos,
                        listYPos + flag - selectIdx + fiefStatePanel / 2, 0, 0x7EF8C3);
            } else {
                UtilAPI.drawString(values[idx], topBarXPos, listYPos + flag - selectIdx + (fiefStatePanel - BasePaint.getFontHeight()) / 2, 0, 0x339999);
            }

            // The selection frame sits 3 px outside the row on every side, hence the -3 and +6.
            if (wrapListSelectIdx == idx) {
                UtilAPI.drawBox(3, UIHandler.NewSUIMainBakPos[0] + 5 - 3, flag + listYPos - selectIdx - 3,
                        UIHandler.NewSUIMainBakPos[2] - 20 - backBtmBak + 6, fiefStatePanel + 6);
            }
        }
        BasePaint.setClip(rrx[0], rrx[1], rrx[2], rrx[3]);//恢复裁剪区域
        //返回按钮
        UtilAPI.drawButton(fiefstate_returnpos[0], fiefstate_returnpos[1], 40,
                fiefstate_returnpos[2], 2547, FiefStatemainIdx == 1);
    }

    static void drawGarrison() {
        // Only statuses 0, 4, 6, 8, 10 and 12 draw anything. Other values leave the screen
        // untouched here.
        if (GarrisonStatus == 0) {
            Expedition.drawExped();
        } else if (GarrisonStatus == 4) {
            drawComListChoose();
        } else if (GarrisonStatus == 6) {
            drawGarrisonExpel();
        } else if (GarrisonStatus == 8) {
            FriendManage.drawKing();
        } else if (GarrisonStatus == 10) {
            // Status 10 draws the list behind the popup only while upStatus is nonzero.
            if (upStatus != 0) {
                drawComListChoose();
            }
            drawGarrisonPopup();
        } else if (GarrisonStatus == 12) {
            drawComListChoose();
        }
    }

    static void drawGarrisonExpel() {
        UtilAPI.drawComTip();
    }

    static void drawGarrisonGarrison() {//城内驻扎
        UtilAPI.drawComTip();
    }

    private static void drawGarrisonPane(int idx, int xpos, int ypos, int objW, int objH) {
        byte ori_icon_xposetal = 5;

        // A row is highlighted only when it is the selected item and focus is on the list
        // (ItemList_MainIDx 0). Otherwise the system font colour is used.
        boolean highlightedOrNot = idx == ItemListIDx && ItemList_MainIDx == 0;
        short drawResIcon = UtilAPI.getAsynchronousIcon(garrisonHead[idx], 0);
        BaseRes.drawPng(drawResIcon, xpos + 5, ypos + 5, 0);
        int resWidth = BaseRes.getResWidth(drawResIcon, 0);
        UtilAPI.drawString( garrisonNames[idx],
                xpos + ori_icon_xposetal + GAP_X + resWidth, ypos, 0,
                highlightedOrNot ? 0x7EF8C3 : UIHandler.SysFontColor[2]);//名字
        UtilAPI.drawString( "(" +
                        SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + garrisonLevels[idx]}}) +
                        ")",
                xpos + ori_icon_xposetal + GAP_X * 2 + resWidth + BasePaint.getStringWidth(
                        garrisonNames[idx]),
                ypos, 0, highlightedOrNot ? 0xF9FF37 : UIHandler.SysFontColor[2]);//等级
        UtilAPI.drawString(

                SentenceExtraction.getSentenceByTitle(31, "di_带兵", null)
                        + Soldier.getName(garrisonSoldierTypes[idx])
                        + garrisonAmounts[idx], xpos + ori_icon_xposetal + GAP_X + resWidth,
                ypos + 20, 0, highlightedOrNot ? 0x5FD6D6 : UIHandler.SysFontColor[2]);

        String roleJobused;
        // A value of 1 marks a mercenary squad, labelled with its original name. Any other value
        // shows the monarch label with the role name.
        if (garrison_IsEmploy[idx] == 1) {//佣兵 原名加部队名
            roleJobused = garrison_NameOri[idx] + SentenceExtraction.getSentenceByTitle(2769,
                            "di_的佣兵部队", null);
        } else {
            roleJobused = SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null) + "："
                    + garrisonRoleNames[idx];
        }
        UtilAPI.drawString(roleJobused, resWidth + xpos + ori_icon_xposetal
                        + GAP_X, ypos + 40, 0,
                highlightedOrNot ? 0xF9FF37 : UIHandler.SysFontColor[2]);
    }

    static void drawGarrisonPopup() {
        UIHandler.drawComPop();
    }


}
