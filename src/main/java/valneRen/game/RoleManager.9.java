package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Army;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;

public class RoleManager {
    static short[] contentTabPos;
    static int GAP_X = SCREEN_W * 5 / 240;
    static int BH = UtilAPI.getButtonHeight(8);
    static int FontH = BasePaint.getFontHeight();
    static int panel;
    static int studyQ = 0;
    static int studyQMAX = 0;
    static int woundSoldiers;
    static int soldier;
    static int armsAllNum = 0;
    static boolean stateIsReq;
    static byte treasure_mainidx;
    static boolean isReq;
    static int BOX_W;
    static int BOX_H;
    static short[] treasure_shop;
    static short[] treasure_moreItemBtn;
    static short[] treasure_chargeBtn;
    static short[] treasure_Expan;
    static String[] effectDecs;
    static short[] effectIds;
    static String[] SpeStateTitle;
    static long[] stateIds;
    static int mainMenuIdx;
    static int ItemStateLength;

    public static void drawTabState() {
        // A null stateIds means the state data has not arrived, so an empty list reads as
        // requesting rather than empty.
        if (stateIds == null) {
            stateIsReq = true;
        } else {
            stateIsReq = false;
        }
        short x = ItemList.getPosInfo("roleStatusList")[0];
        short y = ItemList.getPosInfo("roleStatusList")[1];
        short w = ItemList.getPosInfo("roleStatusList")[2];
        short h = ItemList.getPosInfo("roleStatusList")[3];
        if (ItemList.getItemNum("roleStatusList") <= 0) {//判断列表的长度是否大于0
            UtilAPI.drawBox(5, x, y, w, h);//0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
            UtilAPI.drawStokeText(stateIsReq ? SentenceExtraction.getSentenceByTitle(219, "di_请求中", null) :
                    SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 10, 0x7ef8c3, 0, 0);//绘制带描框的文字   font=0：小字体（16）font=1：中字体（20）font=2：大字体（24）

        } else {
            ItemList.drawScroll("roleStatusList", x + w + 5, y, h);//绘制滑动条
            panel = FontH + 6;
            short scrollPos = ItemList.getPosInfo("roleStatusList")[4];//对滚动条坐标得到数组
            int i, j;
            int[] clip = BasePaint.getClip();
            // Drawing is clipped to the list area and the previous clip is restored afterwards, so
            // rows scrolled past the edges do not paint over other UI.
            BasePaint.setClip(x, y - 3, w, h);//设置剪切区域
            for (i = 0; i < ItemList.getItemNum("roleStatusList"); i++) {
                panel = FontH + 6;
                int itemPos = ItemList.getItemPos("roleStatusList", i);
                int selected = mainMenuIdx == 0 && ItemList.getSelectIdx("roleStatusList") == i ? 1 : 0;
                // The visibility test allows up to two lines of height above the top edge, so a
                // tall effect row that is partly scrolled off is still drawn.
                if (panel * 2 + itemPos - scrollPos > 0 && itemPos - scrollPos <= h) {
                    int selectedFlag = ItemList.getSelectIdx("roleStatusList") == i && mainMenuIdx == 0 ? 1 : 0;//给selectedFlag赋值
                    int itemY = y + itemPos - scrollPos;
                    int h1 = panel;
                    if (y > itemY) {
                        itemY = y;
                    }
                    if (y + h < itemY + h1) {
                        h1 = y + h - itemY;
                    }
                    // Rows before k show the fixed titles in SpeStateTitle; later rows map to
                    // effectIds[i - k]. Numbering stays continuous because j + k + 1 equals i + 1.
                    int k = ItemStateLength - stateIds.length;
                    if (i < k) {
                        UtilAPI.drawBox(5, x, y + itemPos - scrollPos, w, panel + 6);//绘制框 type=0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
                        UtilAPI.drawString(i + 1 + "、" + SpeStateTitle[i], x + 5,
                                (panel + 6 - BasePaint.getFontHeight()) / 2 + y + itemPos - scrollPos, 0, selected != 0 ? 0x7ef8c3 : UIHandler.SysFontColor[2]);//绘制文字

                        if (selectedFlag != 0) {
                            UtilAPI.drawBox(3, x - 2, y + itemPos - 3 - scrollPos, w + 4, panel + 6 + 6);//绘制框 type=0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
                        }
                    } else {
                        j = i - k;
                        if (getEffectRemainTime(effectIds[j]) > 0) {
                            // An active effect takes two text lines, so panel doubles to 2 *
                            // (FontH + 6). It is reset at the top of each pass so the growth does
                            // not carry into the next row.
                            panel += FontH + 6;
                            UtilAPI.drawBox(5, x, y + itemPos - scrollPos, w, panel + 6 + 6);
                            // The remaining time is divided by 1000 to give the seconds that
                            // secondToClockType formats.
                            String remainingT = SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null) + "：" + UtilAPI.secondToClockType(getEffectRemainTime(effectIds[j]) / 1000);
                            UtilAPI.drawString(remainingT, x + 5 + BasePaint.getStringWidth(j + "、"), y + itemPos - scrollPos + (panel + 6 + 6 - (BasePaint.getFontHeight() * 2)) / 2 + BasePaint.getFontHeight(), 0, selected != 0 ? UIHandler.SysFontColor[0] : UIHandler.SysFontColor[2]);//绘制剩余时间
                            if (selected != 0 && BasePaint.getStringWidth((j + k + 1) + "、" + effectDecs[j]) >= w - 10) {//字符串滚动显示
                                RollField.draw((j + k + 1) + "、", (j + k + 1) + "、" + effectDecs[j], x + 5, y + itemPos - scrollPos + (panel + 6 + 6 - (BasePaint.getFontHeight() * 2)) / 2, w - 10, BasePaint.getStringWidth((j + k + 1) + "、" + effectDecs[j] + "(未开启)") > w - 10, selected != 0 ? 0x7ef8c3 : UIHandler.SysFontColor[2]);
                            } else {
                                UtilAPI.drawStringInLine((j + k + 1) + "、" + effectDecs[j], x + 5, y + itemPos - scrollPos + (panel + 6 + 6 - (BasePaint.getFontHeight() * 2)) / 2, w - 5, selected != 0 ? 0x7ef8c3 : UIHandler.SysFontColor[2]);
                            }
                        } else {
                            UtilAPI.drawBox(5, x, y + itemPos - scrollPos, w, panel + 6);
                            String remainingT = (j + k + 1) + "、" + effectDecs[j] + "(" + SentenceExtraction.getSentenceByTitle(1924, "di_标题未开启", null) + ")";
                            if (selected != 0 && BasePaint.getStringWidth(remainingT) >= w - 10) {
                                RollField.draw((j + k + 1) + "、", remainingT, x + 5, y + itemPos - scrollPos + (panel + 6 - BasePaint.getFontHeight()) / 2, w - 10, BasePaint.getStringWidth(remainingT) > w - 10, selected != 0 ? 0x7ef8c3 : UIHandler.SysFontColor[2]);
                            } else {
                                UtilAPI.drawStringInLine(remainingT, x + 5, (panel + 6 - BasePaint.getFontHeight()) / 2 + y + itemPos - scrollPos, w - 5, selected != 0 ? 0x7ef8c3 : UIHandler.SysFontColor[2]);
                            }
                        }

              /*绘制被选中道具的外框*/
                        if (selectedFlag != 0) {
                            if (getEffectRemainTime(effectIds[j]) > 0) {
                                // With panel doubled, FontH * 2 + 18 + 6 equals panel + 6 + 6. For
                                // example, FontH 16 gives 56 either way.
                                UtilAPI.drawBox(3, x - 2, y + itemPos - 3 - scrollPos, w + 4, FontH * 2 + 18 + 6);//绘制框 type=0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
                            } else {
                                UtilAPI.drawBox(3, x - 2, y + itemPos - 3 - scrollPos, w + 4, panel + 6 + 6);//绘制框 type=0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
                            }
                        }

                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }


    }

    //绘制宝物标签
    public static void drawTabTreasure() {
         /*开关，一旦开启道具列表就会变化，然后返回在次从新就可以刷新列表*/
        if (Depot.getIsRefresh()) {
            setFlushTrease(0);
            initTabTreasure();
        }


        short y = contentTabPos[1];
        short x = contentTabPos[0];
        int rw = BaseRes.getResWidth(2005, 0);
        int rh = BaseRes.getResHeight(2005, 0);
        int NODH = UtilAPI.getNumH(5);
        /*货币*/
        BaseRes.drawPng(2479, x, y, 0);
        y += FontH;
        UtilAPI.drawBox(5, x, y, BOX_W, BOX_H);
        // Three equal gaps surround two coin rows. For example, BOX_H 100 and rh 20 give s = 20,
        // so gold sits at +20, silver at +60, and 20 is left below.
        int s = (BOX_H - rh * 2) / 3;
        y += s;//金币初始化位置
        BaseRes.drawPng(2006, x + 5, y, 0);
        UtilAPI.drawNum(5, (int) Player.getGold(), -1, x + rw + 10, y + (rh - NODH) / 2, true);
        y += (rh + s);//银币初始化位置
        BaseRes.drawPng(2005, x + 5, y, 0);
        UtilAPI.drawNum(6, (int) Player.getSilver(), -1, x + rw + 10, y + (rh - NODH) / 2, true);
        // At this point y is the silver row top, which is box top + 2s + rh, so y1 works out to
        // box top + BOX_H, the bottom of the currency box.
        int y1 = BOX_H + y - rh - s * 2;//货币框底部y轴位置
        int UIY = contentTabPos[1] + FontH + 5 + FontH + 5;
        // This centres a height-rh image in a BH band starting at y1: y1 + (BH - rh) / 2.
        int yy = (y1 + y1 + BH - rh) / 2;
        BaseRes.drawPng(2478, x, yy, 0);
        int NODW = UtilAPI.getNumW(5);
        int x1 = x + 5 + BaseRes.getResWidth(2478, 0);//数字初始x轴位置
        /*数字高度*/
        NODH = UtilAPI.getNumH(5);
        int y3 = (yy + yy + BaseRes.getResHeight(2478, 0) - NODH) / 2;
        UtilAPI.drawSign(14, 5, x1, y3);
        // The depot count is split into two digit slots between signs 14 and 15. For example, 27
        // draws 2 then 7.
        UtilAPI.drawNum(5, Depot.getIds().length / 10, -1, x1 + NODW, y3, true);
        UtilAPI.drawNum(5, Depot.getIds().length % 10, -1, x1 + NODW * 2, y3, true);
        UtilAPI.drawSign(15, 5, x1 + NODW * 3, y3);

        if (ItemList.getItemNum("treasure") <= 0) {//判断列表的长度是否大于0
            /*绘制宝物*/
            UtilAPI.drawBox(5, x, ItemList.getPosInfo("treasure")[1], contentTabPos[2], ItemList.getPosInfo("treasure")[3]);//0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
            UtilAPI.drawStokeText(isReq ? SentenceExtraction.getSentenceByTitle(219, "di_请求中", null) :
                    SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, ItemList.getPosInfo("treasure")[1] + 10, 0x7ef8c3, 0, 0);//绘制带描框的文字   font=0：小字体（16）font=1：中字体（20）font=2：大字体（24）

        } else {
            ItemList.drawScroll("treasure", x + ItemList.getPosInfo("treasure")[2], ItemList.getPosInfo("treasure")[1], ItemList.getPosInfo("treasure")[3]);//绘制滑动条
            // All rows are assumed to be the same height: total content height / row count, minus
            // 3 for spacing. For example, 300 / 5 - 3 = 57. The count is above 0 in this branch.
            int ItemH = ItemList.getPosInfo("treasure")[5] / ItemList.getItemNum("treasure") - 3;
            short scrollPos = ItemList.getPosInfo("treasure")[4];
            int i;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, ItemList.getPosInfo("treasure")[1] - 3, ItemList.getPosInfo("treasure")[2] - 5, ItemList.getPosInfo("treasure")[3]);//设置剪切区域
            for (i = 0; i < ItemList.getItemNum("treasure"); i++) {
                int itemPos = ItemList.getItemPos("treasure", i);
                if (itemPos + ItemH - scrollPos > 0 && itemPos - scrollPos <= ItemList.getPosInfo("treasure")[3]) {
                    // treasure_mainidx 2 is the list itself; the buttons below use 0, 1, 3 and 4.
                    int selected = ItemList.getSelectIdx("treasure") == i && treasure_mainidx == 2 && mainMenuIdx == 0 ? 1 : 0;

                    UtilAPI.drawBox(5, x, ItemList.getPosInfo("treasure")[1] + itemPos - scrollPos, ItemList.getPosInfo("treasure")[2] - 5, ItemH);
                    // Row i reads Depot.getIds()[i] and getAmounts()[i] directly, so the list row
                    // count must not exceed the depot arrays.
                    short iconId = UtilAPI.getAsynchronousIcon(Item.getIcon(Depot.getIds()[i]), 0);//设置异步加载宝物图标图
                    int iconW = BaseRes.getResWidth(iconId, 0);
                    int iconH = BaseRes.getResHeight(iconId, 0);
                    // An icon that is not loaded yet reports -1, so a 48 by 48 size keeps the name
                    // and count text in place.
                    if (iconId == -1) {
                        iconW = 48;
                        iconH = 48;
                    }
                    BaseRes.drawPng(iconId, x + 5, ItemList.getPosInfo("treasure")[1] + itemPos - scrollPos + (ItemH - iconH) / 2, 0);//绘制宝物图标

                    UtilAPI.drawString(Item.getName(Depot.getIds()[i]), x + 10 + iconW, ItemList.getPosInfo("treasure")[1] + itemPos - scrollPos +
                            (ItemH - iconH) / 2, 0, 0xe7ff6a);//绘制宝物名

                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1808, "di_标题个数", null) +
                            Depot.getAmounts()[i], x + 10 + iconW, ItemList.getPosInfo("treasure")[1] + itemPos - FontH - scrollPos + iconH, 0, 0xe7ff6a);//绘制宝物个数

                    if (selected != 0) {
                        UtilAPI.drawBox(3, x - 2, ItemList.getPosInfo("treasure")[1] + itemPos - 3 - scrollPos, ItemList.getPosInfo("treasure")[2] - 5 + 4, ItemH + 6);//绘制框 type=0：透明模式 1：渐变模式2：边框渐变模式3：无边框模式5：透明黑框模式
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);//重置剪切区域
        }
        /*充值*/
        UtilAPI.drawButton(treasure_chargeBtn[0], treasure_chargeBtn[1], 8, treasure_chargeBtn[2], 2557, treasure_mainidx == 0 && mainMenuIdx == 0);
        /*获取更多道具*/
        UtilAPI.drawButton(treasure_moreItemBtn[0], treasure_moreItemBtn[1], 8, treasure_moreItemBtn[2], 2648, treasure_mainidx == 1 && mainMenuIdx == 0);
        /*商店*/
        UtilAPI.drawButton(treasure_shop[0], treasure_shop[1], 8, treasure_shop[2], 2839, treasure_mainidx == 3 && mainMenuIdx == 0);
        /*扩容*/
        UtilAPI.drawButton(treasure_Expan[0], treasure_Expan[1], 8, treasure_Expan[2], 2887, treasure_mainidx == 4 && mainMenuIdx == 0);


    }

    /*绘制动态*/
    public static void drawTabTrends() {
        ItemList.drawScroll("trends", contentTabPos[0] + contentTabPos[2] - 5, contentTabPos[1], contentTabPos[3]);//绘制滑动条
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(contentTabPos[0], contentTabPos[1], contentTabPos[2], contentTabPos[3]);//设置剪切区域
        short x = contentTabPos[0];
        short y = contentTabPos[1];
        // The row width leaves GAP_X * 2 + 40 free on the right of the content area.
        int w = contentTabPos[2] - 10 - (GAP_X * 2 + 40);//动态宽
        int ItemH = ItemList.getPosInfo("trends")[5] / ItemList.getItemNum("trends") - 3;
        short scrollPos = ItemList.getPosInfo("trends")[4];
        int select = ItemList.getSelectIdx("trends");

        int j;
        int buildQ = 0;
        int buildQMax = 0;
        int trainNum = 0;
        int trainMax = 0;
        int woundTotal = 0;
        // These statics are reset every frame because the loop below adds into them.
        studyQ=0;
        studyQMAX = 0;
        armsAllNum=0;
        long[] curIds = Fief.getCurIds();//获取所有领地
        int idx;
        armsAllNum = 0;
        for (int i = 0; i < curIds.length; i++) {
            // Negative fief ids are skipped.
            if (curIds[i] >= 0) {
                idx = Fief.getIdx(curIds[i]);//领地索引
                buildQ += Fief.getBuildQueue(idx);//这个领地建造队伍
                buildQMax += Fief.getBuildQueueMax(idx);//这个领地最大建造队伍
                trainNum += Fief.getTrainNum(idx);//*领地_募兵队伍数量*
                trainMax += Fief.getTrainMax(idx);//*领地_募兵队伍*
                // The tech research queue is assigned rather than summed, so it is read once for
                // the role and stays 0 when there is no valid fief.
                studyQ = Fief.getTechResearchingNum();
                studyQMAX =  Fief.getTechResearchingMax();//*领地_科技研究队列上限
                int[] hurtSoldierNums=Fief.getHurtSoldierNums(idx);/*领地_伤兵数量*/
                for (j=0;j<hurtSoldierNums.length;j++){
                    woundTotal+=hurtSoldierNums[j];
                }
                // getSoldierNums holds one row of troop counts per fief index.
                int[] is = Fief.getSoldierNums()[idx];//获取兵力数量
                for (j = 0; j < is.length; j++) {
                    armsAllNum += is[j];
                }
            }

        }
        // This local shadows the static field; the static is set from it below.
        int soldier = 0;/*军队所有兵力数量*/
        for (j = 0; j < General.getGenerals(0).length; j++) {
            // Troops led by the generals in list 0 are counted separately from fief troops; the
            // strength row shows their sum.
            soldier += Army.getSoldierNumByGeneralId(General.getGenerals(0)[j]);
        }
        RoleManager.soldier = soldier;
        RoleManager.woundSoldiers = woundTotal;

        /*动态标题*/
        String[] trendsTiTxt = {
                //建筑队列
                SentenceExtraction.getSentenceByTitle(712, "di_建筑队列", null) + "：",
                //征兵队列
                SentenceExtraction.getSentenceByTitle(1804, "di_标题征兵队列", null) + "：",
                //研究队列
                SentenceExtraction.getSentenceByTitle(1799, "di_标题研究队列", null) + "：",
                //将领
                SentenceExtraction.getSentenceByTitle(710, "di_将领", null) + "：",
                //俘虏
                SentenceExtraction.getSentenceByTitle(1982, "di_标题俘虏", null) + "：",
                /*兵力*/
                SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null) + "：",
                /*伤兵*/
                SentenceExtraction.getSentenceByTitle(945, "di_伤兵", null) + "："
        };
        /*动态内容*/
        String[] trendsTxt = {
                buildQ + "/" + buildQMax,
                trainNum + "/" + trainMax,
                studyQ + "/" + studyQMAX,
                General.getGenerals(0).length + "/" + Role.getRoleNumMax(),
                General.getGenerals(1).length + "/" + Role.getRoleNumMax(),
                (soldier + armsAllNum) + "",
                woundTotal + ""
        };
        for (int i = 0; i < ItemList.getItemNum("trends"); i++) {
            int itemPos = ItemList.getItemPos("trends", i);
            if (itemPos - scrollPos <= contentTabPos[3] && itemPos - scrollPos + ItemH > 0) {
                UtilAPI.drawBox(5, x, y + itemPos - scrollPos, w, ItemH);
                int selected = mainMenuIdx == 0 && select == i ? 1 : 0;
                UtilAPI.drawString(trendsTiTxt[i], x + 5, y + itemPos - scrollPos + (ItemH - FontH) / 2, 0, selected != 0 ? 0xf9ff37 : 0x7ef8c3);//绘制string
                UtilAPI.drawString(trendsTxt[i], x + 5 + BasePaint.getStringWidth(trendsTiTxt[i]), y + itemPos - scrollPos + (ItemH - FontH) / 2, 0, selected != 0 ? 0xf9ff37 : 0x7ef8c3);
            }
        }

        //绘制指定位置，指定二级菜单数量和位置可选按钮
        CommandList.draw("trends", mainMenuIdx == 0, false);
        // The clip is restored only after CommandList.draw, so the command list is also kept
        // inside the content area.
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);//重设剪切区域大小
    }


}
