package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Mine;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.RollField;
import valneRen.gameHD.comUI.ItemList;

/**
 * Static state and drawing for the nearby resource point and thief tabs. Each per-point field is a
 * parallel array indexed by the same real index.
 */
public class Expedition {
    static boolean isShowExpedion; // 是否显示征讨界面
    /**
     * Maps a visible, filtered row number to an index in the parallel Resource_* or Thief_*
     * arrays. PointMenuIdx counts rows, so it must be passed through this array before reading
     * those arrays.
     */
    static int[] Fillter_realidx;  // 其中一个过滤数组
    static byte PointMainMenuIdx;  // 周围矿、盗贼主菜单索引
    static int PointMenuIdx;       // 周围矿、盗贼子菜单索引
    static short thief_Icon[];      // 盗贼头像
    static boolean isReqPoint;       //是否请求周围矿或盗贼数据
    static int[] resource_reserves;      //资源点仓储量
    static int[] resource_productivity;  //资源点产量
    static byte[] resource_Type;       //资源地类型
    static String[] Resource_Name;  // 资源点名称
    static byte[] Resource_Level;       //资源地等级
    static short[] Resource_LocationX;  // 资源点坐标 X
    static short[] Resource_LocationY;  // 资源点坐标 Y
    static String[] Resource_KingName;  // 驻扎者
    static String[][] Resource_GeneralName; // 驻扎武将
    static byte[][] Resource_GeneralLevel;  //驻扎武将等级
    static String[] Resource_Country;      // 资源点归属国家名
    static byte[][] Resource_GeneralSoldierType;  // 驻扎武将兵种参数
    static int[][] Resource_GeneralSoldierNum;    // 驻扎武将带的兵力参数
    static int RightBlockWidth;
    static short[] boxBakPos;
    static short[] mainTabPos;
    static short[] contentTabPos;
    static String[] Thief_Name;   // 盗贼名
    static short[] Thief_LocationX;  // 盗贼坐标 X
    static short[] Thief_LocationY;  // 盗贼坐标 Y
    static String[][] Thief_GeneralName; // 驻扎武将
    static byte[][] Thief_GeneralLevel;  //驻扎武将等级
    static byte[][] Thief_GeneralSoldierType;  // 驻扎武将兵种参数
    static int[][] Thief_GeneralSoldierNum;    // 驻扎武将带的兵力参数
    static boolean isShowFilter;      //是否是筛选页面
    /**
     * 0 selects the Resource_* arrays and 1 selects the Thief_* arrays. Other values draw no
     * header title and leave the row text at its defaults.
     */
    static int PointType;            //周围是资源点or盗贼
    /**
     * Scales with the screen width: 5 px at 240 wide, 10 px at 480 wide.
     */
    static int GAP_X = SCREEN_W * 5 / 240;
    /**
     * -1 or 0 means there are no rows. The tab then shows the requesting-data message or the
     * no-target message instead of the list.
     */
    static int itemlength = -1;

    /**
     * 绘制周围资源点/盗贼标签页
     */
    static void drawPointTABnearby() {
        // While the expedition view is open, it replaces this whole tab.
        if (Expedition.isShowExpedion) {
            Expedition.drawNewExpedion();
        } else {
            UIHandler.drawSecondComBak(Expedition.mainTabPos[0], Expedition.mainTabPos[1], Expedition.RightBlockWidth + 5, Expedition.mainTabPos[3]);
            int[] oldClip = BasePaint.getClip();
            int buttonWidth = UtilAPI.getButtonWidth(50);
            int h = BaseRes.getResHeight(10454, 0);
            if (Expedition.PointType == 1) {
                int width = Expedition.RightBlockWidth + 5 - 10 - buttonWidth;
                // The header bar is the same image drawn twice. Each copy is clipped to half the
                // width, one anchored at the left edge and one at the right, so the bar fills any
                // width. For thieves it starts after a button-wide gap plus 10 px.
                BasePaint.setClip(Expedition.mainTabPos[0] + 10 + buttonWidth, Expedition.mainTabPos[1] + 2, width / 2, h);
                BaseRes.drawPng(10454, Expedition.mainTabPos[0] + 2 + 10 + buttonWidth, Expedition.mainTabPos[1] + 2, 0);
                BasePaint.setClip(Expedition.mainTabPos[0] + 10 + buttonWidth + width / 2 - 2, Expedition.mainTabPos[1] + 2, width / 2, h);
                BaseRes.drawPng(10454, Expedition.mainTabPos[0] + (Expedition.RightBlockWidth + 5) - BaseRes.getResWidth(10454, 0) - 2, Expedition.mainTabPos[1] + 2, 2);
                BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
                BaseRes.drawPng(10483, Expedition.mainTabPos[0] + 10 + buttonWidth + (width - BaseRes.getResWidth(10483, 0)) / 2, Expedition.mainTabPos[1] + (h - BaseRes.getResHeight(10483, 0)) / 2 + 2, 0);
            } else {
                if (Expedition.PointType == 0) {
                    int[] oldClip1 = BasePaint.getClip();
                    // For resource points the two-half header covers the whole block width.
                    BasePaint.setClip(Expedition.mainTabPos[0], Expedition.mainTabPos[1] + 2, (Expedition.RightBlockWidth + 5) / 2, h);
                    BaseRes.drawPng(10454, Expedition.mainTabPos[0] + 2, Expedition.mainTabPos[1] + 2, 0);
                    BasePaint.setClip(Expedition.mainTabPos[0] + (Expedition.RightBlockWidth + 5) / 2, Expedition.mainTabPos[1] + 2, (Expedition.RightBlockWidth + 5) / 2, h);
                    BaseRes.drawPng(10454, Expedition.mainTabPos[0] + Expedition.RightBlockWidth + 5 - BaseRes.getResWidth(10454, 0) - 2, Expedition.mainTabPos[1] + 2, 2);
                    BasePaint.setClip(oldClip1[0], oldClip1[1], oldClip1[2], oldClip1[3]);
                    BaseRes.drawPng(10484, Expedition.mainTabPos[0] + (Expedition.RightBlockWidth + 5 - BaseRes.getResWidth(10484, 0)) / 2, Expedition.mainTabPos[1] + (h - BaseRes.getResHeight(10484, 0)) / 2 + 2, 0);
                }
            }
            if (itemlength <= 0) {
                UtilAPI.drawBox(5, Expedition.contentTabPos[0] + 2, Expedition.mainTabPos[1] + BaseRes.getResHeight(10454, 0) + 5, Expedition.RightBlockWidth - 9, Expedition.mainTabPos[3] - 10 - BaseRes.getResHeight(10454, 0));
                // isReqPoint chooses between the data-request message and the no-target message
                // while the list is empty.
                UtilAPI.drawString(Expedition.isReqPoint ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : SentenceExtraction.getSentenceByTitle(606, "di_无攻打目标", null),
                        Expedition.contentTabPos[0] + 5, Expedition.contentTabPos[1] + 5, 0, 0x7ef8c3);
                UIHandler.drawSecondComBak(Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth, Expedition.mainTabPos[1], Expedition.RightBlockWidth, Expedition.mainTabPos[3]);
                int[] oldClip1 = BasePaint.getClip();
                BasePaint.setClip(Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth, Expedition.mainTabPos[1] + 2, Expedition.RightBlockWidth / 2, h);
                BaseRes.drawPng(10454, Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth + 2, Expedition.mainTabPos[1] + 2, 0);
                BasePaint.setClip(Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth / 2, Expedition.mainTabPos[1] + 2, Expedition.RightBlockWidth / 2, h);
                BaseRes.drawPng(10454, Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - BaseRes.getResWidth(10454, 0) - 2, Expedition.mainTabPos[1] + 2, 2);
                BasePaint.setClip(oldClip1[0], oldClip1[1], oldClip1[2], oldClip1[3]);
                BaseRes.drawPng(Expedition.PointType == 1 ? 10390 : 10477, Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - (Expedition.RightBlockWidth + BaseRes.getResWidth(10390, 0)) / 2, Expedition.mainTabPos[1] + (h - BaseRes.getResHeight(10390, 0)) / 2 + 2, 0);
            } else {
                short resPos[] = ItemList.getPosInfo("point");
                int x = resPos[0] + 2, y = resPos[1], width = resPos[2], height = resPos[3];
                // Each row's box height is the list's total height resPos[5] split evenly over
                // itemlength rows, less 3 px of spacing. For example, 300 over 5 rows gives boxes
                // 57 px tall. This only runs when itemlength > 0, so the division cannot be by
                // zero.
                int itemHalfHeight = resPos[5] / itemlength - 3;
                // When drawScroll returns false, the 20 px kept for the scroll bar goes to the row
                // width.
                width = width + (ItemList.drawScroll("point", x + width, Expedition.contentTabPos[1], Expedition.contentTabPos[3]) ? 0 : 20);
                int[] clip = BasePaint.getClip();
                BasePaint.setClip(x, y, width, height);
                // This shifts the origin up by the list's scroll offset resPos[4]. Row positions
                // from getItemPos are then drawn relative to the scrolled view.
                y = y - resPos[4];
                for (int i = 0; i < itemlength; i++) {
                    int realidx = Fillter_realidx[i];
                    int itemPosy = ItemList.getItemPos("point", i);
                    // Only rows that overlap the visible content height are drawn. Rows scrolled
                    // fully above or below it are skipped.
                    if (itemPosy - resPos[4] <= Expedition.contentTabPos[3] && itemPosy - resPos[4] + itemHalfHeight > 0) {
                        UtilAPI.drawBox(5, x, y + itemPosy, width, itemHalfHeight);
                        short icon = UtilAPI.getAsynchronousIcon(Expedition.PointType == 0 ? Mine.getMineResId(resource_Type[realidx]) : thief_Icon[realidx], 0);
                        BaseRes.drawPng(icon, x + 5, y + itemPosy + (itemHalfHeight - BaseRes.getResHeight(icon, 0)) / 2, 0);
                        int iconWidth = BaseRes.getResWidth(icon, 0);
                        BaseRes.getResHeight(icon, 0);
                        String name = "";
                        short locationX = -1;
                        int troop = 0;
                        String detail = "";
                        short locationY = -1;
                        if (Expedition.PointType == 0) {
                            name = Expedition.Resource_Level[realidx] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + Expedition.Resource_Name[realidx];
                            for (int idx = 0; idx < Expedition.Resource_GeneralSoldierNum[realidx].length; idx++) {
                                troop += Expedition.Resource_GeneralSoldierNum[realidx][idx];
                            }
                            // A point with a null owner name is shown as owned by none, and the
                            // country is left out.
                            detail = (Expedition.Resource_KingName[realidx] == null) ? SentenceExtraction.getSentenceByTitle(2092, "di_归属", null) + "：" + SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) :
                                    SentenceExtraction.getSentenceByTitle(2092, "di_归属", null) + "：" + Expedition.Resource_KingName[realidx] + "(" + Expedition.Resource_Country[realidx] + ")";
                            locationX = Expedition.Resource_LocationX[realidx];
                            locationY = Expedition.Resource_LocationY[realidx];
                        } else if (Expedition.PointType == 1) {
                            name = Expedition.Thief_Name[realidx];
                            for (int w = 0; w < Expedition.Thief_GeneralSoldierNum[realidx].length; w++) {
                                troop += Expedition.Thief_GeneralSoldierNum[realidx][w];
                            }
                            // For thieves the third row line shows the drop description, not an
                            // owner.
                            detail = getThiefDropDec(getThiefDropType(realidx));
                            locationX = Expedition.Thief_LocationX[realidx];
                            locationY = Expedition.Thief_LocationY[realidx];
                        }
                        UtilAPI.drawString(name + "(" + locationX + "," + locationY + ")", x + 5 + iconWidth + GAP_X, y + itemPosy, 0, 0xcccccc);
                        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null) + ":", x + 5 + iconWidth + GAP_X, itemHalfHeight / 3 + y + itemPosy, 0, 0x32c859);
                        UtilAPI.drawString("" + troop, x + 5 + iconWidth + GAP_X + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null) + ":"), itemHalfHeight / 3 + y + itemPosy, 0, 0x32c859);
                        // Text wider than the space beside the icon scrolls in a RollField. Each
                        // row uses its own key, so rows do not share scroll state.
                        if (BasePaint.getStringWidth(detail) > width - iconWidth - 10 - GAP_X) {
                            RollField.draw("POINTTABMSG" + i, detail, x + 5 + iconWidth + GAP_X, (itemHalfHeight * 2 / 3) + y + itemPosy, width - 10 - iconWidth - GAP_X, true, 0x32c859);
                        } else {
                            UtilAPI.drawString(detail, x + 5 + iconWidth + GAP_X, itemHalfHeight * 2 / 3 + y + itemPosy, 0, 0x32c859);
                        }
                        // A frame 2 px wider and 3 px taller on each side marks the selected row.
                        if (Expedition.PointMenuIdx == i)
                            UtilAPI.drawBox(3, x - 2, y + itemPosy - 3, width + 4, itemHalfHeight + 6);
                    }
                }
                BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
                UIHandler.drawSecondComBak(Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth, Expedition.mainTabPos[1], Expedition.RightBlockWidth, Expedition.mainTabPos[3]);
                int[] oclip = BasePaint.getClip();
                BasePaint.setClip(Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth, Expedition.mainTabPos[1] + 2, Expedition.RightBlockWidth / 2, h);
                BaseRes.drawPng(10454, Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth + 2, Expedition.mainTabPos[1] + 2, 0);
                BasePaint.setClip(Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth / 2, Expedition.mainTabPos[1] + 2, Expedition.RightBlockWidth / 2, h);
                BaseRes.drawPng(10454, Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - BaseRes.getResWidth(10454, 0) - 2, Expedition.mainTabPos[1] + 2, 2);
                BasePaint.setClip(oclip[0], oclip[1], oclip[2], oclip[3]);
                BaseRes.drawPng(Expedition.PointType == 1 ? 10390 : 10477, Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - (Expedition.RightBlockWidth + BaseRes.getResWidth(10390, 0)) / 2,
                        Expedition.mainTabPos[1] + (h - BaseRes.getResHeight(10390, 0)) / 2 + 2, 0);
                if (itemlength <= 0) {
                    return;
                }
                // The right panel shows details for the currently selected row.
                int realidx = Fillter_realidx[Expedition.PointMenuIdx];
                short icon = UtilAPI.getAsynchronousIcon(Expedition.PointType == 0 ? Mine.getMineResId(resource_Type[realidx]) : thief_Icon[realidx], 0);
                int iconWidth = BaseRes.getResWidth(icon, 0);
                int iconHeight = BaseRes.getResHeight(icon, 0);
                x = Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth;
                y = Expedition.mainTabPos[1] + UtilAPI.getButtonHeight(1);
                String tople = "";
                String faceMsg = "";
                String othermsg = "";
                int sumCount = 0;
                if (Expedition.PointType == 0) {
                    tople = Expedition.Resource_Level[realidx] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + Expedition.Resource_Name[realidx];
                    tople += ("  (" + Expedition.Resource_LocationX[realidx] + "," + Expedition.Resource_LocationY[realidx] + ")");
                    faceMsg = SentenceExtraction.getSentenceByTitle(613, "di_产量", null) + Expedition.resource_productivity[Expedition.PointMenuIdx] + "/" + SentenceExtraction.getSentenceByTitle(614, "di_小时", null);
                    othermsg = SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", null) + "：" + Expedition.resource_reserves[Expedition.PointMenuIdx];
                    sumCount = 0;
                } else if (Expedition.PointType == 1) {
                    tople = Expedition.Thief_Name[realidx];
                    tople += ("  (" + Expedition.Thief_LocationX[realidx] + "," + Expedition.Thief_LocationY[realidx] + ")");
                    for (int i = 0; i < Expedition.Thief_GeneralSoldierNum[realidx].length; i++) {
                        sumCount += Expedition.Thief_GeneralSoldierNum[realidx][i];
                    }
                    faceMsg = getThiefDropDec(getThiefDropType(realidx));
                }
                BaseRes.drawPng(icon, x + 15, y + 15, 0);
                UtilAPI.drawButton(x + 2, y + 15 + 15 + iconHeight, 10, Expedition.RightBlockWidth - 4, "", false);
                // This spreads the icon height plus 30 px of padding over four equal gaps around
                // three text lines. For example, a 40 px icon and a 12 px font give (70 - 36) / 4
                // = 8, so the lines sit at y+8, y+28 and y+48.
                int newItemh = ((iconHeight + 30) - BasePaint.getFontHeight() * 3) / 4;
                BasePaint.setColor(0xcccccc);
                BasePaint.drawString(tople, x + 15 + iconWidth + 15, y + newItemh, 0);
                BasePaint.setColor(0x32c859);
                if (Expedition.PointType == 0) {
                    BasePaint.drawString(othermsg, x + 15 + iconWidth + 15, y + newItemh * 2 + BasePaint.getFontHeight(), 0);
                } else {
                    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null) + ":" + " " + sumCount,
                            x + 15 + iconWidth + 15, y + newItemh * 2 + BasePaint.getFontHeight(), 0);
                }
                int rollwidth = boxBakPos[0] + boxBakPos[2] - 35 - UtilAPI.getButtonWidth(51) - x - 35 - iconWidth;
                // The description scrolls only when it is wider than the space left before the
                // right-side button area.
                RollField.draw("POINTTABNEARLYMSG", faceMsg, x + 15 + iconWidth + 15, y + newItemh * 3 + BasePaint.getFontHeight() * 2, rollwidth, BasePaint.getStringWidth(faceMsg) > rollwidth, 0x32c859);
                y = y + (iconHeight + 30);
                String secondmsg[] = null;
                int generalSize = 1;
                int allLevel = 0;
                if (Expedition.PointType == 0) {
                    generalSize = Expedition.Resource_GeneralName[realidx].length;
                    secondmsg = new String[generalSize];
                    for (int i = 0; i < generalSize; i++) {
                        allLevel += Expedition.Resource_GeneralLevel[realidx][i];
                        secondmsg[i] = Soldier.getName(Expedition.Resource_GeneralSoldierType[realidx][i]) + "  " + Expedition.Resource_GeneralSoldierNum[realidx][i];
                    }
                } else if (Expedition.PointType == 1) {
                    generalSize = Expedition.Thief_GeneralName[realidx].length;
                    secondmsg = new String[generalSize];
                    for (int i = 0; i < generalSize; i++) {
                        allLevel += Expedition.Thief_GeneralLevel[realidx][i];
                        secondmsg[i] = Soldier.getName(Expedition.Thief_GeneralSoldierType[realidx][i]) + "  " + Expedition.Thief_GeneralSoldierNum[realidx][i];
                    }
                }
                // Integer division, so the average level truncates. For example, levels 3 and 4
                // show as 3.
                allLevel = allLevel / generalSize;
                String firstmsg = SentenceExtraction.getSentenceByTitle(2593, "di_敌军规模", null) + generalSize + SentenceExtraction.getSentenceByTitle(2596, "di_单字名", null);
                String secondmsga = SentenceExtraction.getSentenceByTitle(2594, "di_敌军等级", null) + allLevel + SentenceExtraction.getSentenceByTitle(2597, "di_单字级", null);  // 敌军等级
                String thirdmsg = SentenceExtraction.getSentenceByTitle(2595, "di_敌军兵力", null);          // 敌军兵力
                int stx = x + 15, sty = y + 10;
                oclip = BasePaint.getClip();
                // 绘制等级信息
                BasePaint.setColor(0xcccccc);
                BasePaint.drawString(secondmsga, stx, sty, 0);
                sty = sty + BasePaint.getFontHeight() + 10;
                // 绘制敌军规模
                BasePaint.drawString(firstmsg, stx, sty, 0);
                sty = sty + BasePaint.getFontHeight() + 10;
                // 绘制兵力
                BasePaint.drawString(thirdmsg, stx, sty, 0);
                // 滚动
                short[] posinfo = InfoPanel.getPosInfo("ExpeditonMsgPanel");
                InfoPanel.drawScroll("ExpeditonMsgPanel", Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - 25,
                        posinfo[1], posinfo[3]);
                if (LoginNew.isVN()) {
                    // In this layout the troop lines go below the troop label. Subtracting the
                    // scroll offset but adding back one line height plus 10 starts the first entry
                    // one line under the label. No clip is set here, so the lines are not cut at
                    // the panel edge.
                    sty -= (posinfo[5] - BasePaint.getFontHeight() - 10);
                    BasePaint.setColor(0x32c859);
                    // Only PointType 0 or 1 fills secondmsg. For any other type no troop lines are
                    // drawn.
                    if (secondmsg != null) {
                        for (int i = 0; i < generalSize; i++) {
                            BasePaint.drawString(secondmsg[i], stx, sty, 0);
                            sty = sty + BasePaint.getFontHeight() + 7;
                        }
                    }
                } else {
                    // This clips the troop list to the info panel, inset 5 px top and bottom. The
                    // entries then start on the label's own line, to its right, shifted up by the
                    // panel's scroll offset.
                    BasePaint.setClip(posinfo[0], posinfo[1] + 5, posinfo[2], posinfo[3] - 10);
                    sty -= posinfo[5];
                    stx += BasePaint.getStringWidth(thirdmsg);
                    BasePaint.setColor(0x32c859);
                    if (secondmsg != null) {
                        for (int i = 0; i < generalSize; i++) {
                            BasePaint.drawString(secondmsg[i], stx, sty, 0);
                            sty = sty + BasePaint.getFontHeight() + 7;
                        }
                    }
                    // Restore the clip so the command list and filter below are not cut to the
                    // info panel.
                    BasePaint.setClip(oclip[0], oclip[1], oclip[2], oclip[3]);
                }
            }
            // The command list is drawn focused only when the main menu index is 1.
            CommandList.draw("point", Expedition.PointMainMenuIdx == 1, false);
            // The filter is drawn last so that it covers the tab contents.
            if (Expedition.isShowFilter) {
                Expedition.drawFilter();
            }
        }
    }

}
