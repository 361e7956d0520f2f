package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/**
 * Draws the role panels: talent, tax change, treasure depot and trends. All state is static, so
 * only one of each panel can be active at a time.
 */
public class RoleManager {
    static int Contro;
    static long[] Fief_IDs;
    static boolean IncreaseTalent;
    static int LabelId;
    static int Look_MainIDx;
    public static boolean RefershFlag;
    static short[] SecondContPos;
    static int TalentList_Idx;
    static int[] button_LookReturn;
    static int[] button_LookUse;
    static int[] button_Return;
    static int[] button_TalentlistAdd;
    static int[] button_TalentlistReturn;
    static int[] button_Throw;
    static int[] button_ToGeneralTab;
    static boolean canClick;
    static long city_sel;
    static boolean isReq;
    static boolean isShowDrop;
    static String look_str;
    static int sel_pro;
    static byte treaStatus;
    static byte trealist_mainidx;
    static short[] treasure_IDS;
    static byte treasure_labelidx;
    static byte trendsstatus;
    /**
     * These are computed once when the class loads, so later changes in font or button size are
     * not picked up.
     */
    static int BH = UtilAPI.getButtonHeight(8);
    static int FontH = BasePaint.getFontHeight();
    static int ItemList_MainIDx = 0;
    static String TaxList = "taxList";
    static boolean isShow = true;
    static String Infopanel_Look = "infopanel_look";

    public static void drawTalent() {
        // A remaining upgrade time of zero or less means no trait upgrade is running. The cost
        // panel and Add button are then shown instead of the countdown.
        if (valneRen.data.City.getTraitEffectUpgradeRemainTime(city_sel) <= 0) {
            IncreaseTalent = false;
        } else {
            IncreaseTalent = true;
        }
        int sd = BasePaint.getStringWidth("天");
        int btnH = 40;
        UIHandler.drawNewSecondUI((short) 221);
        BaseRes.getResHeight(2467, 0);
        int baseResHeight = BaseRes.getResHeight(2002, 0);
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
        int UIMainBakPosY = UIHandler.NewSUIMainBakPos[4] + 10;
        int fontH = BasePaint.getFontHeight();
        UtilAPI.drawString("【" + SentenceExtraction.getSentenceByTitle(1789, "di_标题当前天赋", (String[][]) null) + "】", UIHandler.NewSUIMainBakPos[0] + 5 + 5, UIMainBakPosY, 0, 10092339);
        int _y = UIMainBakPosY + fontH + 5;
        UtilAPI.drawStokeText(valneRen.data.City.getTraitName(valneRen.data.City.getTraitType(city_sel)) + SentenceExtraction.getSentenceByTitle(1790, "di_标题增长", (String[][]) null), UIHandler.NewSUIMainBakPos[0] + 5 + 5, _y, 8321219, 0, 0);
        UtilAPI.drawStokeText(valneRen.data.City.getTraitEffect(city_sel) + "%", UIHandler.NewSUIMainBakPos[0] + 5 + BasePaint.getStringWidth(valneRen.data.City.getTraitName(valneRen.data.City.getTraitType(city_sel)) + SentenceExtraction.getSentenceByTitle(1790, "di_标题增长", (String[][]) null)) + 5 + 5, _y, 8321219, 0, 0);
        int _y2 = _y + fontH + 5;
        if (IncreaseTalent) {
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(318, "di_提示天赋升级", (String[][]) null), UIHandler.NewSUIMainBakPos[0] + 5 + 5, _y2, 8321219, 0, 0);
            int _y3 = _y2 + fontH + 5;
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", (String[][]) null) + ": ", UIHandler.NewSUIMainBakPos[0] + 5 + 5, _y3, UIHandler.SysFontColor[0], 0, 0);
            // The remaining time is divided by 1000 before it is formatted, so 90000 becomes 90.
            // The x offset reserves five widths of one CJK glyph for the label.
            UtilAPI.drawStokeText(UtilAPI.secondToClockType(valneRen.data.City.getTraitEffectUpgradeRemainTime(city_sel) / 1000), UIHandler.NewSUIMainBakPos[0] + 5 + (sd * 5), _y3, UIHandler.SysFontColor[0], 0, 0);
        } else {
            UtilAPI.drawStokeTextRect(SentenceExtraction.getSentenceByTitle(1822, "re_提示提升铜钱", new String[][]{new String[]{"数量", "" + valneRen.data.City.getTraitEffectNextCoinNeeds(city_sel)}}), UIHandler.NewSUIMainBakPos[0] + 5 + 5, _y2, UIHandler.NewSUIMainBakPos[0] + 5 + 5, _y2, UIHandler.NewSUIMainBakPos[2] - 10, BasePaint.getFontHeight() * 2, 8321219, 0);
            int _y4 = _y2 + (BasePaint.getFontHeight() * 2);
            // The icon is centred in a text line: (font height - icon height) / 2. For example,
            // (20 - 16) / 2 = 2 px down.
            BaseRes.drawPng(2002, UIHandler.NewSUIMainBakPos[0] + 5 + 5, ((BasePaint.getFontHeight() - baseResHeight) / 2) + _y4, 0);
            UtilAPI.drawStokeText(": " + Role.getCoin(), UIHandler.NewSUIMainBakPos[0] + baseResHeight + 5 + 5, _y4, UIHandler.SysFontColor[0], 0, 0);
            int _y5 = _y4 + fontH + 5;
            BaseRes.drawPng(2003, UIHandler.NewSUIMainBakPos[0] + 5 + 5, ((BasePaint.getFontHeight() - baseResHeight) / 2) + _y5, 0);
            UtilAPI.drawStokeText(": " + Role.getFood(), UIHandler.NewSUIMainBakPos[0] + baseResHeight + 5 + 5, _y5, UIHandler.SysFontColor[0], 0, 0);
            int _y6 = fontH + 5 + _y5;
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1791, "di_标题升级时间", (String[][]) null), UIHandler.NewSUIMainBakPos[0] + 5 + 5, _y6, UIHandler.SysFontColor[0], 0, 0);
            UtilAPI.drawStokeText(UtilAPI.secondToClockType(valneRen.data.City.getTraitEffectNextTimeNeed(city_sel) / 1000), BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1791, "di_标题升级时间", (String[][]) null)) + 5 + UIHandler.NewSUIMainBakPos[0] + 25, _y6, UIHandler.SysFontColor[0], 0, 0);
        }
        // TalentList_Idx 1 highlights Return and 0 highlights Add. Add exists only while no
        // upgrade is running.
        UtilAPI.drawButton(button_TalentlistReturn[0], button_TalentlistReturn[1], btnH, button_TalentlistReturn[2], 2547, TalentList_Idx == 1);
        if (!IncreaseTalent) {
            UtilAPI.drawButton(button_TalentlistAdd[0], button_TalentlistAdd[1], btnH, button_TalentlistAdd[2], 2573, TalentList_Idx == 0);
        }
    }

    public static void drawTaxChange() {
        UIHandler.drawNewSecondUI((short) 291);
        CommandList.draw(TaxList, true, false);
        valneRen.gameHD.comUI.CommandList.draw("taxlistreturn");
    }

    public static void drawThingDrop() {
        UtilAPI.drawComTip();
    }


    static void drawToEquiReturn() {
        drawSmallSecondUI((short) 237);
        UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + ((UtilAPI.ComSecondUI_H / 4) + UtilAPI.getButtonHeight(9)) / 2, (BaseUtil.getScreenW() - 10) - (UtilAPI.ComSecondUI_X * 2), ((UtilAPI.ComSecondUI_H * 3) / 4) - UtilAPI.getButtonHeight(9) - 8 - BH);
        UtilAPI.drawString("", UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + ((UtilAPI.ComSecondUI_H / 4) + UtilAPI.getButtonHeight(9)) / 2, 0, UIHandler.SysFontColor[0]);
        BasePaint.drawStringRect(look_str, UtilAPI.ComSecondUI_X + 5 + 5, UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + ((UtilAPI.ComSecondUI_H / 4) + UtilAPI.getButtonHeight(9)) / 2 + 5, UtilAPI.ComSecondUI_X + 5 + 5, UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0) + ((UtilAPI.ComSecondUI_H / 4) + UtilAPI.getButtonHeight(9)) / 2 + 5, ((BaseUtil.getScreenW() - 10) - (UtilAPI.ComSecondUI_X * 2)) - 10, (BaseUtil.getScreenH() / 2) - 15);
        UtilAPI.drawButton(button_Return[0], button_Return[1], 8, button_Return[2], 2547, Contro == 1);
        UtilAPI.drawButton(button_ToGeneralTab[0], button_ToGeneralTab[1], 8, button_ToGeneralTab[2], 2856, Contro == 0);
    }

    public static void drawTreasure() {
        // State 9 draws nothing. States 5, 6 and 7 share the common panel.
        if (treaStatus == 0) {
            drawTreasureList();
        } else if (treaStatus == 1) {
            drawTreasurePop();
        } else if (treaStatus == 2) {
            drawlook();
        } else if (treaStatus == 3) {
            UtilAPI.drawComTip();
        } else if (treaStatus == 4) {
            drawThingDrop();
        } else if (treaStatus == 5) {
            drawComPanel();
        } else if (treaStatus == 7) {
            drawComPanel();
        } else if (treaStatus == 6) {
            drawComPanel();
        } else if (treaStatus == 8) {
            Mall.draw();
        } else if (treaStatus == 10) {
            Recharge.draw();
        } else if (treaStatus == 11) {
            drawRoleChangeName();
        }
    }

    public static void drawTreasureList() {
        // When the depot is flagged as refreshed, the list is rebuilt before drawing. This keeps
        // treasure_IDS and the item count in step.
        if (Depot.getIsRefresh()) {
            setFlushTrease(0);
            flushTreasureList();
        }
        UtilAPI.drawButton(UtilAPI.ComSecondUI_X, UtilAPI.ComSecondUI_Y, 9, UtilAPI.ComSecondUI_W, 2648, false);
        LablePanel.draw("treasureList");
        CommandList.draw("treasureList", trealist_mainidx == 1, false);
        // Height is cut by 15 px plus one button height to leave room for the buttons under the
        // list.
        short[] tre_Pos = new short[]{SecondContPos[0], SecondContPos[1], SecondContPos[2], (short) ((SecondContPos[3] - 5) - 10 - BH)};
        int tre_pos_x = tre_Pos[0];
        int tre_pos_y = tre_Pos[1];
        int tre_pos_w = tre_Pos[2];
        int tre_pos_h = tre_Pos[3];
        if (ItemList.getItemNum("treasureList") <= 0) {
            UtilAPI.drawBox(5, tre_pos_x, tre_pos_y, tre_pos_w, tre_pos_h);
            // An empty list shows "requesting" while a request or refresh is pending, and "empty"
            // otherwise.
            UtilAPI.drawStokeText(!isReq && !RefershFlag
                    ? SentenceExtraction.getSentenceByTitle(5, "di_列表为空", (String[][]) null)
                    : SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][]) null), tre_pos_x + 5, tre_pos_y + 10, 8321219, 0, 0);
        } else {
            UIHandler.drawDownLine();
            ItemList.drawScroll("treasureList", tre_pos_x + tre_pos_w, tre_pos_y, tre_pos_h);
            // Row height is the list's total content height split evenly across the items, minus a
            // 3 px gap. For example, 300 split over 5 items gives 57. The item count is above zero
            // in this branch, so the division is safe.
            int itemheight = (ItemList.getPosInfo("treasureList")[5] / ItemList.getItemNum("treasureList")) - 3;
            int ypos = ItemList.getPosInfo("treasureList")[4];
            // The clip is saved here and restored after the loop. Rows scrolled past the list
            // edges are cut off and do not paint over the rest of the screen.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(tre_pos_x, tre_pos_y - 3, tre_pos_w, tre_pos_h);
            for (int i = 0; i < ItemList.getItemNum("treasureList"); i++) {
                int pos_y = ItemList.getItemPos("treasureList", i);
                int pos_H = itemheight;
                // A row is drawn only if it overlaps the visible window from ypos to ypos +
                // tre_pos_h. Rows fully above or below it are skipped.
                if ((pos_y + pos_H) - ypos > 0 && pos_y - ypos <= tre_pos_h) {
                    // Row highlight shows only while focus is on the list (trealist_mainidx 0).
                    // Value 1 gives focus to the command list drawn above.
                    boolean select = ItemList.getSelectIdx("treasureList") == i && trealist_mainidx == 0;
                    UtilAPI.drawBox(5, tre_pos_x, ((tre_pos_y + pos_y) - ypos) - 0, tre_pos_w - 5, itemheight);
                    short icon = UtilAPI.getAsynchronousIcon(Item.getIcon(treasure_IDS[i]), 0);
                    int resW = BaseRes.getResWidth(icon, 0);
                    int resH = BaseRes.getResHeight(icon, 0);
                    // -1 means the async icon is not available yet. A 48x48 size is assumed so the
                    // name and count text sit where they will once the icon arrives.
                    if (icon == -1) {
                        resW = 48;
                        resH = 48;
                    }
                    BaseRes.drawPng(icon, tre_pos_x + 5, ((tre_pos_y + pos_y) - ypos) + ((itemheight - resH) / 2), 0);
                    UtilAPI.drawString(Item.getName(treasure_IDS[i]), tre_pos_x + 5 + 5 + resW, ((tre_pos_y + pos_y) - ypos) + ((itemheight - resH) / 2), 0, 15204202);
                    // Label 0 reads the amounts for all items and label 5 reads type 5. Every
                    // other label reads type labelidx - 1. Each amounts array must be in the same
                    // order as treasure_IDS, or counts show against the wrong item.
                    if (treasure_labelidx == 0) {
                        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1808, "di_标题个数", (String[][]) null) + Depot.getAmounts()[i], tre_pos_x + 5 + 5 + resW, ((tre_pos_y + pos_y) - ypos) + resH + (0 - FontH), 0, 15204202);
                    } else if (treasure_labelidx == 5) {
                        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1808, "di_标题个数", (String[][]) null) + Depot.getSelTypeItemAmounts(5)[i], tre_pos_x + 5 + 5 + resW, ((tre_pos_y + pos_y) - ypos) + resH + (0 - FontH), 0, 15204202);
                    } else {
                        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1808, "di_标题个数", (String[][]) null) + Depot.getSelTypeItemAmounts(treasure_labelidx - 1)[i], tre_pos_x + 5 + 5 + resW, ((tre_pos_y + pos_y) - ypos) + resH + (0 - FontH), 0, 15204202);
                    }
                    if (select) {
                        // The selection frame reaches 2 px to the left and 3 px above and below
                        // the row box.
                        UtilAPI.drawBox(3, tre_pos_x - 2, (tre_pos_y + pos_y) - 3 - ypos, (tre_pos_w - 5) + 4, itemheight + 3 + 3);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    public static void drawTreasurePop() {
        UtilAPI.drawBox(4, CommandList.getPosInfo("treasurepop")[0] - 10, CommandList.getPosInfo("treasurepop")[1] - 10, CommandList.getPosInfo("treasurepop")[2] + 20, CommandList.getPosInfo("treasurepop")[3] + 20);
        CommandList.draw("treasurepop", true, false);
    }

    public static void drawTrends() {
        // Only the even states listed draw anything. States 14 and 22 and any unlisted value leave
        // the screen untouched.
        if (trendsstatus == 0) {
            drawCommon(0);
        } else if (trendsstatus == 2) {
            drawCommon(2);
        } else if (trendsstatus == 4) {
            drawCommon(4);
        } else if (trendsstatus == 6) {
            drawCommon(6);
        } else if (trendsstatus == 8) {
            drawCommon(8);
        } else if (trendsstatus == 10) {
            drawCommon(10);
        } else if (trendsstatus == 12) {
            drawCommon(12);
        } else if (trendsstatus == 14) {
            // nothing is drawn in this state
        } else if (trendsstatus == 16) {
            // The fief chooser is skipped when exactly one fief exists.
            if (Fief.getCurFiefs().length != 1) {
                FiefManager.drawComListChoose();
            }
        } else if (trendsstatus == 22) {
            // nothing is drawn in this state
        } else if (trendsstatus == 28) {
            FiefManager.drawBuild();
        }
    }

    static void drawlook() {
        int _x = UtilAPI.ComSecondUI_X + 5;
        drawSmallSecondUI((short) 2545);
        int _y = UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2545, 0) + ((UtilAPI.ComSecondUI_H / 4) + UtilAPI.getButtonHeight(9)) / 2;
        UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2545, 0) + ((UtilAPI.ComSecondUI_H / 4) + UtilAPI.getButtonHeight(9)) / 2, (BaseUtil.getScreenW() - 10) - (UtilAPI.ComSecondUI_X * 2), (((UtilAPI.ComSecondUI_H * 3) / 4) - UtilAPI.getButtonHeight(9)) - BH - 5 - 4);
        // Look_MainIDx 0 is Return, 1 is Use and 2 is Throw. The highlight follows whichever of
        // these is focused.
        UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 8, button_LookReturn[2], 2547, Look_MainIDx == 0);
        if (isShowDrop) {
            UtilAPI.drawButton(button_Throw[0], button_Throw[1], 8, button_Throw[2], 2865, Look_MainIDx == 2);
        }
        if (canClick && isShow) {
            // The Use button needs both canClick and isShow. LabelId 1 swaps its image.
            UtilAPI.drawButton(button_LookUse[0], button_LookUse[1], 8, button_LookUse[2], LabelId == 1 ? 2899 : 2566, Look_MainIDx == 1);
        }
        // The panel's scroll offset moves the text up while the clip top stays at _y + 5. Scrolled
        // lines disappear under the box top instead of overlapping it.
        short yAdd = InfoPanel.getPosInfo(Infopanel_Look)[5];
        UtilAPI.drawStokeTextRect(look_str, _x + 5, (_y + 5) - yAdd, _x + 5, _y + 5, (((BaseUtil.getScreenW() - 10) - (UtilAPI.ComSecondUI_X * 2)) - 10), (BaseUtil.getScreenH() / 2) - 15, UIHandler.SysFontColor[0], 0);
        InfoPanel.drawScroll(Infopanel_Look, (((BaseUtil.getScreenW() + _x) - 10) - (UtilAPI.ComSecondUI_X * 2)) - 8 + 3, _y + 3, (BaseUtil.getScreenH() / 2) - 4);
    }


    /**
     * x indexes Fief_IDs and is compared with sel_pro. y is used as the horizontal position, pos_x
     * as the vertical one, and h as the row height the icon is centred in.
     */
    public static void drawprofood(int x, int y, int pos_x, int pos_y, int h) {
        boolean bsel;
        int txtSelColor;
        // Highlighting needs both the item list to have focus (ItemList_MainIDx 0) and this row to
        // be the selected one.
        if (ItemList_MainIDx == 0 && sel_pro == x) {
            bsel = true;
        } else {
            bsel = false;
        }
        if (bsel) {
            txtSelColor = 8321219;
        } else {
            txtSelColor = 8421504;
        }
        int level = Fief.getLevel(Fief.getIdx(Fief_IDs[x]));
        // Food rows use build icon kind 2, and money rows use kind 0. Both are chosen by the
        // fief's level.
        short icon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(2, level), 0);
        int res_h = BaseRes.getResHeight(icon, 0);
        BaseRes.drawPng(icon, y, pos_x + ((h - res_h) / 2), 0);
        UtilAPI.drawString(Fief.getName(Fief.getIdx(Fief_IDs[x])), y + 5 + BaseRes.getResWidth(icon, 0), ((h - res_h) / 2) + pos_x, 0, bsel ? 8321219 : 8421504);
        int foodNum = Fief.getFoodAdd(Fief.getIdx(Fief_IDs[x]));
        UtilAPI.drawString(foodNum + "/" + SentenceExtraction.getSentenceByTitle(1785, "di_标题时", (String[][]) null), y + 5 + BaseRes.getResWidth(icon, 0), ((h - res_h) / 2) + pos_x + BasePaint.getFontHeight(), 0, bsel ? UIHandler.SysFontColor[0] : txtSelColor);
    }

    public static void drawpromoney(int x, int y, int pos_x, int pos_y, int h) {
        boolean bsel;
        // Uses the same selection rule as drawprofood: list focus plus a matching row.
        if (ItemList_MainIDx == 0 && sel_pro == x) {
            bsel = true;
        } else {
            bsel = false;
        }
        int level = Fief.getLevel(Fief.getIdx(Fief_IDs[x]));
        short icon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, level), 0);
        int res_h = BaseRes.getResHeight(icon, 0);
        BaseRes.drawPng(icon, y, pos_x + ((h - res_h) / 2), 0);
        UtilAPI.drawString(Fief.getName(Fief.getIdx(Fief_IDs[x])), y + 5 + BaseRes.getResWidth(icon, 0), ((h - res_h) / 2) + pos_x, 0, bsel ? 8321219 : UIHandler.SysFontColor[2]);
        short coinNum = Fief.getCoinAdd(Fief.getIdx(Fief_IDs[x]));
        UtilAPI.drawString(coinNum + "/" + SentenceExtraction.getSentenceByTitle(1785, "di_标题时", (String[][]) null), y + 5 + BaseRes.getResWidth(icon, 0), ((h - res_h) / 2) + pos_x + BasePaint.getFontHeight(), 0, bsel ? UIHandler.SysFontColor[0] : 8421504);
    }

}
