package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class FiefManager {
    static final int FONT_H = BasePaint.getFontHeight();
    /**
     * The gap scales with screen width at 5 px per 240. Example: a 480-wide screen gives 10.
     */
    static int GAP_X = FiefManager.SCREEN_W * 5 / 240;
    static int BOX_W = 0;
    static int BOX1_H = 0;
    static int BOX2_H = 0;
    public static byte BUYSTATUS;
    static byte[] RecruitQueue_State;
    static int[] Stages;
    static int return_y;
    static int Recruiting_IDx;
    static int recruiting_maindix;
    static long fiefId = -1L;
    static int fiefIdx;
    static int mainMenuIdx;
    public static int buildIdx = 0;
    static int HouseType;
    public static int buyGoodId;
    static int adjustValue;
    static int adjustMax;
    static boolean isBuyUse;
    static byte Propbuy_MainIdx = 0;
    static boolean buy_isSure = false;

    static void drawBuildePane(int i, int cx, int cy, int cw, int ch) {
        byte[] BuildTypes = Fief.getBuildTypes()[fiefIdx];
        int status = Fief.getBuildStatus(fiefIdx, i);
        byte levels = Fief.getBuildLevels(fiefIdx, i);
        cx += 2;
        UtilAPI.drawBox(5, cx, cy, cw, ch);
        cx += 4;
        // Status 0 draws the abandoned text, vertically centred, and skips the icon and everything
        // else.
        if (status == 0) {
            BasePaint.setColor(UIHandler.SysFontColor[2]);
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(727, "di_基地放弃", (String[][]) null), cx, (ch - BasePaint.getFontHeight()) / 2 + cy, 0);
            return;
        }
        short img = (short) UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(BuildTypes[i], levels), 0);
        int img_w = BaseRes.getResWidth(img, 0);
        int img_h = BaseRes.getResHeight(img, 0);
        int onehalf_H = ch / 2;
        BaseRes.drawPng(img, cx, (ch - img_h) / 2 + cy, 0);
        cx += img_w + 2;
        cy += 3;
        if (mainMenuIdx == 1 && FiefManager.buildIdx == i) {
            BasePaint.setColor(8321219);
        } else {
            BasePaint.setColor(UIHandler.SysFontColor[2]);
        }
        BasePaint.drawString(Fief.getBuildName(BuildTypes[i]), cx, cy, 0);
        String[] szBuildAdd = {SentenceExtraction.getSentenceByTitle(728, "di_铜钱加成", (String[][]) null), SentenceExtraction.getSentenceByTitle(729, "di_人口加成", (String[][]) null), SentenceExtraction.getSentenceByTitle(730, "di_粮食加成", (String[][]) null)};
        if (status == 1) {
            String ssszLevel;
            if (mainMenuIdx == 1 && FiefManager.buildIdx == i) {
                BasePaint.setColor(15204202);
            } else {
                BasePaint.setColor(UIHandler.SysFontColor[2]);
            }
            ssszLevel = "(" + levels + SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][]) null) + ")";
            BasePaint.drawString(ssszLevel, cx + BasePaint.getStringWidth(Fief.getBuildName(BuildTypes[i])) + 1, cy, 0);
            if (mainMenuIdx == 1 && FiefManager.buildIdx == i) {
                BasePaint.setColor(15121270);
            } else {
                BasePaint.setColor(UIHandler.SysFontColor[2]);
            }
            // Type 3 reports research, types above 3 report recruiting, and types 0 to 2 report
            // their bonus.
            if (BuildTypes[i] == 3) {
                // tech being researched in this fief, if any
                byte BuildThingsLevelsTmp;
                String ssszBuild = "";
                for (int j = 0; j < Fief.getTechs().length; j++) {
                    BuildThingsLevelsTmp = Fief.getTechs()[j];
                    // Only the first tech with status 0 bound to this fief is shown. An empty
                    // result falls back to the idle text.
                    if (Fief.getTechStatus(BuildThingsLevelsTmp) == 0 && Fief.getTechTrainFiefID(BuildThingsLevelsTmp) == fiefId) {
                        ssszBuild = SentenceExtraction.getSentenceByTitle(731, "di_正在研究", (String[][]) null) + Fief.getTechName(BuildThingsLevelsTmp);
                        break;
                    }
                }
                if (!ssszBuild.equals("")) {
                    UtilAPI.drawStringInLine(ssszBuild, cx, cy + onehalf_H, cw - img_w - 10, mainMenuIdx == 1 && FiefManager.buildIdx == i ? 15121270 : UIHandler.SysFontColor[2]);
                } else {
                    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(732, "di_空闲中", (String[][]) null), cx, cy + onehalf_H, 0);
                }
            } else if (BuildTypes[i] > 3) {
                if (Fief.getBarrackIds(fiefIdx, i) != null) {
                    // Only the first queued soldier type is named, even when several are queued.
                    String DDSST733 = SentenceExtraction.getSentenceByTitle(733, "re_招募兵中", new String[][]{{"兵种名", "" + Soldier.getName(Fief.getBarrackTrainSoldierType(fiefIdx, i)[0])}});
                    BasePaint.drawString(DDSST733, cx, cy + onehalf_H, 0);
                } else {
                    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(732, "di_空闲中", (String[][]) null), cx, cy + onehalf_H, 0);
                }
            } else if (BuildTypes[i] == 0) {
                // szBuildAdd is indexed directly by build type, so its entries must stay in type
                // order 0, 1, 2.
                String BuildPoint = szBuildAdd[BuildTypes[i]] + Fief.getBuildCoinAdd(BuildTypes[i], levels);
                BasePaint.drawString(BuildPoint, cx, cy + onehalf_H, 0);
            } else if (BuildTypes[i] == 1) {
                String BuildPoint = szBuildAdd[BuildTypes[i]] + Fief.getBuildPolulationAdd(BuildTypes[i], levels);
                BasePaint.drawString(BuildPoint, cx, cy + onehalf_H, 0);
            } else if (BuildTypes[i] == 2) {
                String BuildPoint = szBuildAdd[BuildTypes[i]] + Fief.getBuildFoodAdd(BuildTypes[i], levels);
                BasePaint.drawString(BuildPoint, cx, cy + onehalf_H, 0);
            }
        } else if (status == 2) {
            if (mainMenuIdx == 1 && FiefManager.buildIdx == i) {
                BasePaint.setColor(15204202);
            } else {
                BasePaint.setColor(UIHandler.SysFontColor[2]);
            }
            String ssszLevelUp = SentenceExtraction.getSentenceByTitle(734, "di_升级中", (String[][]) null);
            BasePaint.drawString(ssszLevelUp, cx + BasePaint.getStringWidth(Fief.getBuildName(BuildTypes[i])), cy, 0);

            // The upgrade time is looked up for the next level (current + 1), because that is the
            // level being built.
            int needTime = Fief.getBuildUpgradeNeed_time(BuildTypes[i], Fief.getBuildLevels(fiefIdx, i) + 1);
            int passTime = Fief.getBuildRemainTime(fiefIdx, i) / 1000;

            UtilAPI.drawString(UtilAPI.secondToClockType(passTime), cx, cy + BasePaint.getFontHeight(), 0, mainMenuIdx == 1 && FiefManager.buildIdx == i ? 15121270 : UIHandler.SysFontColor[2]);

            int loadingw = cw - img_w - 15;
            // The value named passTime is the remaining seconds, so this is the elapsed share of
            // the upgrade. Example: needTime 600 with 150 left gives 75.
            UtilAPI.drawLoading4(cx, cy + ch - 3 - 10, loadingw, (needTime - passTime) * 100 / needTime, 1);
        } else if (status == 3) {
            if (mainMenuIdx == 1 && FiefManager.buildIdx == i) {
                BasePaint.setColor(15204202);
            } else {
                BasePaint.setColor(UIHandler.SysFontColor[2]);
            }
            String ssszLevelUp = SentenceExtraction.getSentenceByTitle(735, "di_拆除中", (String[][]) null);
            BasePaint.drawString(ssszLevelUp, cx + BasePaint.getStringWidth(Fief.getBuildName(BuildTypes[i])), cy, 0);

            // Demolition takes half the upgrade time of the current level. Example: 600 halves to
            // 300.
            int needTime = Fief.getBuildUpgradeNeed_time(BuildTypes[i], Fief.getBuildLevels(fiefIdx, i)) / 2;
            int passTime = Fief.getBuildRemainTime(fiefIdx, i) / 1000;

            UtilAPI.drawString(UtilAPI.secondToClockType(passTime), cx, cy + BasePaint.getFontHeight(), 0, mainMenuIdx == 1 && FiefManager.buildIdx == i ? 15121270 : UIHandler.SysFontColor[2]);

            int loadingw = cw - img_w - 15;
            // With needTime 300 and 60 seconds left, the elapsed share is 80, so the bar is drawn
            // at 20.
            int ssNum = 100 - (needTime - passTime) * 100 / needTime;
            UtilAPI.drawLoading4(cx, cy + ch - 3 - 10, loadingw, ssNum, 1);
        }
    }

    public static void drawBuy() {
        // Only states 0, 2 and 4 draw anything here. Any other value leaves the screen untouched.
        if (BUYSTATUS == 0) {
            drawPropDesc();
        } else if (BUYSTATUS == 2) {
            drawBuyAdjust();
            if (UtilAPI.isTip) {
                UtilAPI.drawComTip();
            }
        } else if (BUYSTATUS == 4) {
            Recharge.draw();
        }
    }

    static void drawBuyAdjust() {
        int percent;
        // A non-positive maximum shows a full bar instead of dividing by zero. Otherwise the value
        // is clamped to 100. Example: 3 of 12 gives 25.
        if (adjustMax <= 0) {
            percent = 100;
        } else {
            percent = adjustValue * 100 / adjustMax;
            if (percent > 100) {
                percent = 100;
            }
        }

        UIHandler.drawNewSecondUI((short) 8297);
        int loadingChangeY = BaseRes.getResHeight((short) 8176, 0);
        int loadingChangeX = BaseRes.getResWidth((short) 8176, 0);

        int x = UIHandler.NewSUIMainBakPos[0] + 5;
        int y = UIHandler.NewSUIMainBakPos[4] + 5;
        UtilAPI.drawBox(5, x, y, BOX_W, BOX1_H);
        int dddy = y, textH = BOX1_H - BOX2_H - 5;

        short[] itemInfo = InfoPanel.getPosInfo("buyadjust");
        x = itemInfo[0];
        y = itemInfo[1];
        int w = itemInfo[2];
        int h = itemInfo[3];
        short scrollY = itemInfo[5];

        boolean drawScroll = InfoPanel.drawScroll("buyadjust", x + w, y + 5, h - 10);
        // With no scroll bar drawn, the content takes back the 20 px gutter.
        w += drawScroll ? 0 : 20;
        int[] oldClip = BasePaint.getClip();
        BasePaint.setClip(x, y, w, h);

        x += 5;
        y += 5;

        // Content moves up by the scroll offset, and the clip set above hides whatever leaves the
        // box.
        y = y - scrollY;
        short itemPropIcon = (short) UtilAPI.getAsynchronousIcon(Item.getIcon(buyGoodId), 0);
        int tu_h = BaseRes.getResHeight(itemPropIcon, 0);
        int tu_w = BaseRes.getResWidth(itemPropIcon, 0);
        BaseRes.drawPng(itemPropIcon, x, y, 0);

        UtilAPI.drawString(Item.getName(buyGoodId), x + tu_w + 5, y, 0, 8321219);

        String ssszStock = "" + Stages[0];
        // A negative stock value stands for unlimited stock and shows that text instead of the
        // number.
        if (Stages[0] < 0) {
            ssszStock = SentenceExtraction.getSentenceByTitle(866, "di_无限量", (String[][]) null);
        }
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(867, "di_库存", (String[][]) null) + ssszStock, x + tu_w + 5, y + FONT_H, 0, 8321219);

        int itemsH;
        // The header is as tall as the larger of the icon and two text lines, plus a 5 px gap.
        if (tu_h > FONT_H * 2) {
            itemsH = y + tu_h;
        } else
            itemsH = y + FONT_H * 2;
        itemsH += 5;
        drawCommonBuy(x, itemsH); //绘制购买方式

        // The description starts one line below return_y, which is read after drawCommonBuy has
        // run.
        int yy = return_y;
        int xx = x;
        BasePaint.setColor(3328089);
        yy += FONT_H;
        BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(862, "di_道具说明", (String[][]) null) + "\n" + Item.getDec(buyGoodId) + Item.getEffectDec(buyGoodId), xx, yy, xx, dddy, BOX_W - 10 - 10, textH);
        // The clip is restored before the bottom controls, so they are not cut by the scroll area.
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

        int y00 = UtilAPI.ComSecondUI_CONTENT_Y + 5 + BOX1_H - BOX2_H;
        UtilAPI.drawButton(x, y00 - 5, 10, BOX_W - 10, -1, false);
        y00 += 5;
        int xMoneyType = valneRen.game.comUI.CommandList.getGroupCmdPosX("buyadjust", "buyadjust_inputadjust");
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(863, "di_购买数", (String[][]) null) + ":", xMoneyType - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(863, "di_购买数", (String[][]) null) + ":"), y00 + 8, 0, 3381657);

        UtilAPI.drawLoading2(loadingBtn[0], loadingBtn[1] + loadingBtn[3] / 3, loadingBtn[2], percent, 2);
        // The knob is centred on the fill edge. Example: a 200-wide bar at 25 puts its centre 50
        // px in from the left.
        BaseRes.drawPng(8176, (loadingBtn[0] + (loadingBtn[2] * percent) / 100 - loadingChangeX / 2), loadingBtn[1] + (loadingBtn[3] - loadingChangeY) / 2 + 1, 0);

        // The input command text is refreshed every frame, so it always shows the current
        // adjustValue.
        valneRen.game.comUI.Command.resetDec("buyadjust_inputadjust", "" + adjustValue);
        // The command list takes focus only when Propbuy_MainIdx is 1.
        valneRen.game.comUI.CommandList.draw("buyadjust", Propbuy_MainIdx == 1, true);

        // The confirmation is drawn last so it sits on top of the adjust panel.
        if (buy_isSure) {
            drawBuyType();
        }
    }

    public static void drawBuyType() {
        if (isBuyUse) {
            UtilAPI.drawComTip();
        } else {
            UIHandler.drawComPop();
        }
    }

    static short[] loadingBtn;

    static void drawCheckMilitary() {
        // HouseType must be 4 to 8 to index this five-entry table. The last two types share one
        // title image.
        int handle = HouseType - 4;

        int t = (new short[]{8849, 8858, 8875, 8863, 8863})[handle];
        UIHandler.drawNewSecondUI((short) t);

        int x = UIHandler.NewSUIMainBakPos[0] + 10;
        int y = UIHandler.NewSUIMainBakPos[4] + 5;
        int loadingChangeY = BaseRes.getResHeight(2500, 0);
        int loadingChangeX = BaseRes.getResWidth(1989, 0);

        int h1, ddx, ddy, ddw, ddh, x1, y1;
        h1 = (BOX1_H - FONT_H * 2) / 3;
        int kuangh = BaseRes.getResHeight(1989, 0);

        ddx = x - 5;
        ddy = y;
        ddw = BOX_W;
        ddh = BOX1_H;
        UtilAPI.drawBox(5, ddx, ddy, ddw, ddh);
        int img = valneRen.data.City.getTypeIcon(0);
        short img1 = (short) UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(HouseType, Fief.getBuildLevels(fiefIdx, buildIdx)), 0);
        BaseRes.drawPng(img1, x, y + 2, 0);//头像

        x1 = x + GAP_X + BaseRes.getResWidth(img, 0);
        UtilAPI.drawString(Fief.getBuildName(HouseType), x1, y, 0, 16383799);//名称

        x1 = x + GAP_X * 2 + BaseRes.getResWidth(img, 0) + BasePaint.getStringWidth(Fief.getBuildName(HouseType));
        UtilAPI.drawString(Fief.getBuildLevels(fiefIdx, buildIdx) + SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][]) null), x1, y, 0, 16383799);//等级

        //描述
        x1 = x + BaseRes.getResWidth(img, 0) + GAP_X;
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2227, "di_描述", (String[][]) null) + SentenceExtraction.getSentenceByTitle(766, "di_造兵工厂", (String[][]) null), x1, y + 27, 0, 8321219);

        // box with the soldier currently being recruited
        int recruitY = y + ddh;
        BaseRes.drawPng(2500, x, recruitY, 0);
        recruitY += loadingChangeY;
        UtilAPI.drawBox(5, ddx, recruitY, ddw, ddh);
        // A negative Recruiting_IDx leaves the in-progress box empty.
        if (Recruiting_IDx >= 0 && Fief.getBarrackTrainSoldierType(fiefIdx, buildIdx) != null) {
            short Type = Fief.getBarrackTrainSoldierType(fiefIdx, buildIdx)[Recruiting_IDx];
            Fief.getSoldierNumBySoldierType(fiefIdx, Type);
            int numMax = Fief.getBarrackTrainSoldierNum(fiefIdx, buildIdx)[Recruiting_IDx];
            int numIndex = Fief.getBarrackTrainSoldierNumMax(fiefIdx, buildIdx)[Recruiting_IDx];
            // The value shown is the max-array entry minus the num-array entry, over the max-array
            // entry. Example: 50 and 20 give "30/50".
            UtilAPI.drawString(Soldier.getName(Type) + ":" + (numIndex - numMax) + "/" + numIndex, x, recruitY + h1, 0, 6280918);
            // Barrack status 3 shows the population-limit text in place of the countdown.
            UtilAPI.drawString(Fief.getBarrackStatus(fiefIdx, buildIdx)[Recruiting_IDx] == 3 ? SentenceExtraction.getSentenceByTitle(762, "di_提示人口达到", (String[][]) null) : SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", (String[][]) null) + UtilAPI.secondToClockType(Fief.getBarrackTrainSoldierRemainTime(fiefIdx, buildIdx)[Recruiting_IDx] / 1000), x, recruitY + h1 * 2 + FONT_H, 0, 6280918);
        }


        y1 = recruitY + ddh;//排队等待
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(763, "di_等待招募", (String[][]) null), x, y1, 0, 16383799);
        int truly_num = 0;
        if (RecruitQueue_State != null) {
            // One entry of the state array is not counted as waiting, and the shown limit is also
            // reduced by one. Example: 4 states with a limit of 5 show 3 and 4.
            truly_num = RecruitQueue_State.length - 1;
            if (truly_num < 0) {
                truly_num = 0;
            }
        }
        int strWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(763, "di_等待招募", (String[][]) null));
        int truly = UtilAPI.drawNum(1, truly_num, -1, x + strWidth, y1 + 3, true);
        int po = UtilAPI.drawSign(11, 1, x + strWidth + truly, y1 + 3);
        UtilAPI.drawNum(1, Fief.getBuildMaxQueueNum(HouseType, Fief.getBuildLevels(fiefIdx, buildIdx)) - 1, -1, x + strWidth + truly + po, y1 + 3, true);
        y1 = y1 + BaseRes.getResHeight(1671, 0);
        UtilAPI.drawBox(5, ddx, y1, ddw, BOX2_H);

        if (RecruitQueue_State != null) {
            int[] oldClip2 = BasePaint.getClip();
            // Clipping to the queue box keeps scrolled rows from spilling out. The clip is
            // restored after the loop.
            BasePaint.setClip(x, y1 - 3, ddw, BOX2_H);

            ItemList.drawScroll("soldierque", ddw + x - 5, y1, BOX2_H);
            short scrollY = ItemList.getPosInfo("soldierque")[4];                  //滚动条

            int statusCount = 0;
            // Only entries in state 1 are listed. i indexes the barrack arrays, while statusCount
            // is the row position in the list.
            for (int i = 0; i < RecruitQueue_State.length; i++) {

                if (RecruitQueue_State[i] == 1) {
                    int posY = ItemList.getItemPos("soldierque", statusCount);
                    // Rows are skipped unless part of their 25 px height falls inside the queue
                    // box.
                    if (posY - scrollY < BOX2_H && posY - scrollY + 25 > 0) {
                        int y2 = (y1 + 25 - scrollY) + posY;
                        UtilAPI.drawButton(x, y2, 10, ddw - 10, -1, false);      //按钮
                        // The list highlight is shown only while focus is on the queue
                        // (recruiting_maindix 0). Value 1 gives focus to the command list below.
                        if (statusCount == ItemList.getSelectIdx("soldierque") && recruiting_maindix == 0) UtilAPI.drawBox(3, x, y1 - scrollY + posY, ddw - 10, 30);
                        short Type = Fief.getBarrackTrainSoldierType(fiefIdx, buildIdx)[i];
                        Fief.getSoldierNumBySoldierType(fiefIdx, Type);
                        int numMax = Fief.getBarrackTrainSoldierNum(fiefIdx, buildIdx)[i];
                        UtilAPI.drawString(Soldier.getName(Type) + "  " + numMax, x + 8, (y1 + 5 - scrollY) + posY, 0, 3328089);       //绘制字
                        String msg = UtilAPI.secondToClockType(Fief.getBarrackTrainSoldierRemainTime(fiefIdx, buildIdx)[i] / 1000);
                        UtilAPI.drawString(msg, ddw + x - BasePaint.getStringWidth(msg) - 15, (y1 + 5 - scrollY) + posY, 0, 0xcccccc);//剩余时间
                        BaseRes.drawPng(1989, ddw + x - BasePaint.getStringWidth(msg) - loadingChangeX - 20, (y1 + 5 - scrollY) + posY + (FONT_H - kuangh) / 2, 0);

                        statusCount++;
                    }

                }
            }
            BasePaint.setClip(oldClip2[0], oldClip2[1], oldClip2[2], oldClip2[3]);
        }

        valneRen.game.comUI.CommandList.draw("recruiting", recruiting_maindix == 1, false);
    }

}
