package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.VipModule;

/**
 * Static state for the expedition screens. sendStatus and SourceStatus pick which sub-screen
 * drawSend and drawSource render.
 */
public class Expedition {

    public static int status = 0;

    static int SCREEN_W = BaseUtil.getScreenW();
    static int GAP_X = 5 * SCREEN_W / 240;

    static int BH = UtilAPI.getButtonHeight(8);//各个二级ui的按钮高度

    static short real_h;

    static int fiefIdx = -1;
    static int sendStatus = 0;
    static int SourceStatus = 0;

    static int processE = 0;
    static int totalProcessE = 0;
    static String comName = "";
    static String selectLeveldec = "";
    static String saodangNumdec = "";
    static int saoHLevel_limit = 1;
    static short[] saohuang_input_posinfo;
    static long show_timeCount;
    static int expedType;
    static long[] storeGene;
    static long[] expedFief_geIds;
    static byte expedGene_mainidx;
    static byte expedGenen_choNum;
    static String expedOwnerName;
    /**
     * The -15 offsets are paired with the +25 used when drawing, so text sits 10 px right of and
     * below the second-UI origin.
     */
    static int saoHx = UtilAPI.ComSecondUI_X - 15, saoHy = UtilAPI.ComSecondUI_Y + UtilAPI.getButtonHeight(9) - 15;


    /**
     * Draws the general-selection screen. Only expedType 100 and 101 get a background panel; any
     * other type draws the content without one.
     */
    public static void drawSaohuangChooseGene(){
        //背景
        if(expedType == 100){
            UIHandler.drawNewSecondUI((short)((short)1000 + 7));
        }else if(expedType == 101){
            UIHandler.drawNewSecondUI((short)((short)1000 + 12));
        }
        int x = saoHx + 25, y = saoHy + 25;
        String name = Fief.getName(fiefIdx);
        //封邑名字
        UtilAPI.drawStokeText(name, x, y, 3328089, 0,0);
        //地区名和关卡名
        UtilAPI.drawStokeText(selectLeveldec, x, y + real_h, 3328089, 0,0);
        //关卡描述
        UtilAPI.drawStokeText(saodangNumdec, x, UIHandler.NewSUIMainBakPos[4] + 95 - BasePaint.getFontHeight(), 3328089, 0,0);
        // On screens 240 px wide or narrower, the count follows the fief name. Otherwise it is
        // placed at (SCREEN_W - 30) / 2, e.g. 225 on a 480-px screen.
        if (UIHandler.SCREEN_W <= 240){
            x += BasePaint.getStringWidth(Fief.getName(fiefIdx)) + 5;
        }else{
            x = (SCREEN_W - 30) / 2;
        }
        //扫荡数量
        int expNum = expedGenen_choNum;
        // Shows "chosen/5"; the 5 is a fixed figure here, not read from any state.
        int s = UtilAPI.drawNum(1, expNum, -1, x, y + 3, true);
        s+= UtilAPI.drawSign(11, 1, x + s, y + 3);
        UtilAPI.drawNum(1, 5, -1, x + s, y + 3, true);
        // On platform 3 a caret blinks in the input. The timer resets every 1000 ms, and the caret
        // shows during the first 500 ms of each cycle, only while the VIP switch is 0.
        if(BaseExt.getCurPatForm() == 3){
            long timeNow = BaseUtil.getCurTime();
            long timeDis = timeNow - show_timeCount;
            if(timeDis >= 1000){
                show_timeCount = timeNow;
            }
            String str = "" + (saoHLevel_limit);
            if(timeDis <= 500 && VipModule.vipSwitchOpen[VipModule.tempopenid] == 0){
                str = saoHLevel_limit + "|";
            }else{
                str = saoHLevel_limit + " ";
            }
            UtilAPI.drawInput(saohuang_input_posinfo[0],saohuang_input_posinfo[1], saohuang_input_posinfo[2],saohuang_input_posinfo[3],str,false);
        }else{
            UtilAPI.drawInput(saohuang_input_posinfo[0],saohuang_input_posinfo[1], saohuang_input_posinfo[2],saohuang_input_posinfo[3],(saoHLevel_limit + ""),false);

        }
        //扫荡进度
        int pX = saoHx + 25 + BasePaint.getStringWidth(saodangNumdec) + 10;
        int imgHeight = BaseRes.getResHeight(1671, 0);
        // Vertically centres image 1671 in the text line. With a font height of 20 and an image
        // height of 14, it is shifted down 3 px.
        int pY = UIHandler.NewSUIMainBakPos[4] + 95 - BasePaint.getFontHeight() + (BasePaint.getFontHeight() - imgHeight) /2;
        int width = UtilAPI.drawNum(1,processE,-1, pX, pY, true);
        width += UtilAPI.drawSign(11, 1, pX + width, pY);
        UtilAPI.drawNum(1,totalProcessE,-1, pX + width, pY, true);

        //将领列表
        short posInfoArr[] = valneRen.game.comUI.ItemList.getPosInfo(comName);
        short comListX = posInfoArr[0];
        short comListY = posInfoArr[1];
        short comListW =posInfoArr[2];
        short comListH = posInfoArr[3];
        // An empty list must not reach the else branch, which divides by the item count.
        if(valneRen.game.comUI.ItemList.getItemNum(comName) <= 0){
            //列表背景
            UtilAPI.drawBox(5, comListX, comListY, comListW + 20, comListH);
            //列表为空
            String str1 = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", (String[][]) null);
            UtilAPI.drawStokeText(str1, comListX + 5, comListY + 10, 8321219, 0,0);
        }else{
            //列表背景
            comListW += (valneRen.game.comUI.ItemList.drawScroll(comName, comListX + comListW, comListY, comListH) ? 0 : 20);
            // Row height is the total height divided evenly minus a 3-px gap. For example, 300 / 4
            // - 3 = 72.
            int itemHeight = posInfoArr[5] / valneRen.game.comUI.ItemList.getItemNum(comName) - 3;
            short scrollY = posInfoArr[4];
            // The clip is saved so it can be restored after the rows; nothing in between may
            // return early.
            int[] temp = BasePaint.getClip();
            BasePaint.setClip(comListX,comListY, comListW, comListH);

            boolean select = false;
            // storeGene and expedFief_geIds are indexed by list row, so both must hold at least
            // getItemNum entries.
            long[] pl = storeGene;
            for(int i = 0; i < valneRen.game.comUI.ItemList.getItemNum(comName); i++){
                int itemY = valneRen.game.comUI.ItemList.getItemPos(comName, i);
                // Rows wholly above or below the visible window are skipped.
                if(itemY + itemHeight - scrollY > 0 && itemY - scrollY <= comListH){
                    // Rows are highlighted only while focus is on the list (mainidx 0); focus 1
                    // belongs to the command list.
                    select = valneRen.game.comUI.ItemList.getSelectIdx(comName) == i && expedGene_mainidx == 0;
                    UtilAPI.drawBox(5, comListX, comListY + itemY - scrollY, comListW, itemHeight);
                    int geneId = General.getIdx(0, expedFief_geIds[i]);
                    // A general id not found locally leaves only the empty row box.
                    if(geneId != -1){
                        name = General.getName(0, geneId);
                        int geneStatus = General.getStatus(0, geneId);
                        int headId = General.getHead(0, geneId);
                        headId = UtilAPI.getAsynchronousIcon(headId, 0);
                        int h =  BaseRes.getResHeight(headId, 0);
                        int w = BaseRes.getResWidth(headId, 0);
                        BaseRes.drawPng(headId, comListX + 5 , comListY + itemY - scrollY + (itemHeight - h) / 2, 0, false);
                        if(pl[i] >= 0 && General.isEnoughHealthToExpedition(expedFief_geIds[i])) {
                            BaseRes.drawPng(1640, comListX + 5 , comListY + 5 + itemY - scrollY, 0);
                        }
                        int x1 = comListX + w + 10, y1 = comListY + itemY - scrollY;
                        //绘制将领名字
                        BasePaint.setColor(select ? 5242587 : UIHandler.SysFontColor[2]);
                        BasePaint.drawString(name, x1 , y1, 0);
                        // 状态或状态 + 等级 + 职务
                        BasePaint.setColor(select ? 5242587 : UIHandler.SysFontColor[2]);

                        // Status 0 shows level and post; any other status is used as an index into
                        // GeneralState.
                        if(geneStatus == 0){
                            //绘制将领等级 Lv24参军+职务
                            String strRank = SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{
                                    {"等级" , "" + General.getLevel(0, geneId)}
                            });
                            strRank += General.getProf(0, geneId);
                            strRank = "(" + strRank + ")";
                            BasePaint.drawString(strRank, x1 + BasePaint.getStringWidth(name) + GAP_X, y1, 0);
                        }else{
                            //绘制将领状态
                            String strRank = GeneralManage.GeneralState[geneStatus];
                            strRank = "(" + strRank + ")";
                            BasePaint.drawString(strRank, x1 + BasePaint.getStringWidth(name) + GAP_X, y1, 0);
                        }
                        //兵力
                        y1 += 20;
                        BasePaint.setColor(select ? 3328089 : UIHandler.SysFontColor[2]);
                        BaseRes.drawPng(2004, x1, y1 + 4, 0);
                        String str = "";
                        long armyNum = Army.getSoldierNum(General.getArmys(0, geneId));
                        int soldierType = Army.getSoldierTypeByGeneralId(expedFief_geIds[i]);
                        // A negative soldier count or type shows the "no troops" text instead of
                        // count/max.
                        if(armyNum >= 0 && soldierType >= 0){
                            str = Army.getSoldierNum(General.getArmys(0, geneId))+ "/" + General.getArmyMax(0, geneId) +"(" + Soldier.getName(soldierType) + ")";
                        }else{
                            //暂未配兵
                            str = SentenceExtraction.getSentenceByTitle(30, "di_未配兵", (String[][]) null);
                        }
                        BasePaint.drawString(str, x1 + BaseRes.getResWidth(2013, 0) + GAP_X, y1, 0);
                        if(soldierType >= 0){
                            int imageSoldierId = Soldier.getSmallIcon(soldierType);
                            imageSoldierId = UtilAPI.getAsynchronousIcon(imageSoldierId, 1);
                            BaseRes.drawPng(imageSoldierId, comListX + comListW - 5 - BaseRes.getResWidth(imageSoldierId, 0), comListY + itemY - scrollY + itemHeight - 5  - BaseRes.getResHeight(imageSoldierId, 0), 0);
                        }else{
                            int imageSoldierId = 2125;
                            BaseRes.drawPng(imageSoldierId, comListX + comListW - 5 - BaseRes.getResWidth(imageSoldierId, 0), comListY + itemY - scrollY + itemHeight - 5  - BaseRes.getResHeight(imageSoldierId, 0), 0);
                        }
                        y1 += 16;
                        BaseRes.drawPng(2007, x1 + 2, y1 + 5, 0);
                        BasePaint.drawString(General.getHealth(0, geneId) + "/" + General.getHealthMax(0, geneId), x1 + BaseRes.getResWidth(2013, 0) + GAP_X, y1, 0);
                        // Type 5, or type 0 with a real owner name, uses the stricter rules. These
                        // mask generals below level 15, those with training population × soldiers
                        // under 500 (e.g. 2 × 200 = 400), soldier types 0, 1, 2, 3 and 6, and type
                        // 5 on expedition 5.
                        if(expedType == 5 || (expedType == 0 && expedOwnerName != null && !expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2043, "di_标题无", (String[][]) null)) && !expedOwnerName.equals(""))){
                            if(General.getLevel(0, General.getIdx(0, expedFief_geIds[i])) < 15 || Soldier.getTrainPopulation(soldierType) * Army.getSoldierNumByGeneralId(expedFief_geIds[i]) < 500 || (soldierType == 5 && expedType == 5) || (soldierType  == 6) || soldierType == 3 || soldierType == 2 || soldierType == 1 || soldierType == 0 || !General.isEnoughHealthToExpedition(expedFief_geIds[i]) || (Army.getSoldierNum(General.getArmys(0, General.getIdx(0, expedFief_geIds[i]))) <= 0 && expedType != 8)
                                    || General.getStatus(0, General.getIdx(0, expedFief_geIds[i])) != 0){
                                UtilAPI.drawBox(8, comListX, comListY + itemY - scrollY, comListW, itemHeight);
                            }
                        }else{
                            // 不满足出征条件的将领加遮罩
                            if(!General.isEnoughHealthToExpedition(expedFief_geIds[i]) || (Army.getSoldierNum(General.getArmys(0, General.getIdx(0, expedFief_geIds[i]))) <= 0 && expedType != 8) || General.getStatus(0, General.getIdx(0, expedFief_geIds[i])) != 0){
                                UtilAPI.drawBox(8, comListX, comListY + itemY - scrollY, comListW, itemHeight);
                            }else if((soldierType == 5 && (expedType == 5 || expedType == 4 || expedType == 2 || expedType == 1 || expedType == 6 || expedType == 7))){
                                UtilAPI.drawBox(8, comListX, comListY + itemY - scrollY, comListW, itemHeight);
                            }
                        }

                        // 选中效果
                        if(select){
                            // 选中框框
                            UtilAPI.drawBox(3, comListX - 2, itemY + comListY - 3 - scrollY, comListW + 4, itemHeight + 6);
                        }
                    }
                }
            }
            BasePaint.setClip(temp[0], temp[1], temp[2], temp[3]);
        }
        CommandList.draw(comName, expedGene_mainidx == 1, false);

        // The button image depends on the VIP switch. State 2 means a press over the command-width
        // area.
        if(VipModule.vipSwitchOpen[VipModule.tempopenid] == 0){
            UtilAPI.drawButton(40,  UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, 2566, !BaseInput.isPointAction(1, UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, Command.getCmdWidth("saohuang_open"), BH) ? 0 : 2);
        }else{
            UtilAPI.drawButton(40, UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, 1053, !BaseInput.isPointAction(1, UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, Command.getCmdWidth("saohuang_open"), BH) ? 0 : 2);
        }
    }

    /**
     * Only status 0 and 2 draw content. The tip is drawn last so it stays on top.
     */
    static void drawSend(){
        if(sendStatus == 0){
            FiefManager.drawComListChoose();

        }else if(sendStatus == 2){
            drawExped();
        }
        if(UtilAPI.isTip){
            UtilAPI.drawComTip();
        }
    }

    public static void drawSource(){
        // For any non-zero status, the menu is drawn first as the backdrop.
        if(SourceStatus != 0){
            drawSourceMenu();
        }
        if(UtilAPI.isTip){
            UtilAPI.drawComTip();
            // While a tip is up, nothing else is drawn. At status 0 the tip appears without the
            // menu.
            return;
        }
        if(SourceStatus == 0){
            drawSourceMenu();
        }else if(SourceStatus == 1){
            drawSourceDetail();
        }else if(SourceStatus == 3){
            UtilAPI.drawComTip();
        }else if(SourceStatus == 4){
            drawSourceMenu();
            drawExped();
        }else if(SourceStatus == 5){
            UtilAPI.drawComTip();
        }else if(SourceStatus == 6){
            UtilAPI.drawComTip();
        }
    }

}
