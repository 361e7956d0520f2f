package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;

public class FiefManager {

    static byte buildCheck_MainIdx;
    static int fiefIdx;
    static int HouseType;
    static byte ChooseHouse_MainIdx = 0; //1建造按钮
    public static int ChooseHouseIdx;
    /**
     * Read once when the class loads. If the font changes later, this value is not updated.
     */
    final static int FONT_H = BasePaint.getFontHeight();
    static int BOX_W = 0, BOX1_H = 0, BOX2_H = 0;
    /**
     * Building types offered in the build list, in display order. The list position,
     * ChooseHouseIdx, is the index into this array.
     */
    public static short[] ChooseHouseType = new short[]{1, 2, 3, 4, 5, 6, 8};
    public static int buildIdx = 0;

    /**
     * Draws the detail view of one built building. HouseType must be 0, 1 or 2, because it indexes
     * the three-entry title array and the three-entry add array, and anything else throws. Only
     * those three values get an effect block below the description.
     */
    static void drawBuildCheck() {
        //建筑名称
        UIHandler.drawNewSecondUI(new short[]{8283, 8857, 8862}[HouseType]);
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
        valneRen.game.comUI.CommandList.draw("checkhouse", (buildCheck_MainIdx == 1));
        // Element 5 of the scroll info is used as the scroll offset. The description is drawn that
        // many pixels higher, and the clip hides what moves above the box.
        short pos = valneRen.game.comUI.InfoPanel.getPosInfo("buildcheck")[5];
        int posY = UIHandler.NewSUIMainBakPos[4] + 5 + 10;
        int posX = UIHandler.NewSUIMainBakPos[0] + 5;
        byte lv = Fief.getBuildLevels(fiefIdx, buildIdx);
        String[] add = {SentenceExtraction.getSentenceByTitle(750, "di_\u589e\u94dc\u91cf", (String[][]) null), // "增铜量"
                SentenceExtraction.getSentenceByTitle(751, "di_\u589e\u4eba\u9650", (String[][]) null), // "增人限"
                SentenceExtraction.getSentenceByTitle(752, "di_\u589e\u7cae\u91cf", (String[][]) null), // "增粮量"
        };
        byte type = Fief.getBuildType(fiefIdx, buildIdx);
        short icon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(type, lv), 0);
        int iw = BaseRes.getResWidth(icon, 0);
        int ih = BaseRes.getResHeight(icon, 0);
        BaseRes.drawPng(icon, posX, posY, 0);
        UtilAPI.drawString(Fief.getBuildName(type) + lv + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", (String[][]) null), posX + iw + 5, posY, 0, 0xF9FF37);
        // The line is placed so its bottom lines up with the icon's bottom: posY + ih - FONT_H.
        UtilAPI.drawString(add[HouseType], posX + iw + 5, posY + ih - FONT_H, 0, 0xCCCCCC);

        posY += ih + 5;
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] + 5, posY - 3, 10, UIHandler.NewSUIMainBakPos[2] - 10, -1, false);
        valneRen.game.comUI.InfoPanel.drawScroll("buildcheck", (UIHandler.NewSUIMainBakPos[2] + UIHandler.NewSUIMainBakPos[0]) - 10, posY, BOX2_H);
        // The caller's clip is saved here and restored at the end. Without the restore, everything
        // painted after this view would stay cut to the text box.
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(posX, posY, UIHandler.NewSUIMainBakPos[2] - 10, BOX2_H);
        BasePaint.setColor(0x32C859);
        // The returned y is where the description text ends. The effect lines start there, so they
        // scroll together with the description.
        int y = BasePaint.drawStringRect(Fief.getBuildDec(type), posX, posY - pos, posX, posY, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H - 20 - ih);
        // Every row sits FONT_H below the previous one, starting at y. The coin and grain blocks
        // use six rows and the dormitory block uses four.
        if (HouseType == 0) {//铸币 
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(753, "di_\u5efa\u7b51\u6548\u679c", (String[][]) null), posX, y, 0, 0x32C859); // "建筑效果"
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1919, "di_\u6807\u9898\u94dc\u94b1", (String[][]) null) + "+" + Fief.getBuildCoinAdd(HouseType, lv) + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", (String[][]) null), posX, y + FONT_H, 0, 0x32C859); // "铜钱"
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(754, "di_\u5c01\u5730\u4ea7\u94b1", (String[][]) null), posX, y + FONT_H * 2, 0, 0x32C859); // "封地产钱"
            UtilAPI.drawString(Fief.getCoinAdd(fiefIdx) + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", (String[][]) null), posX, y + FONT_H * 3, 0, 0x32C859);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2198, "di_\u603b\u4ea7\u94b1", (String[][]) null), posX, y + FONT_H * 4, 0, 0x32C859); 
            UtilAPI.drawString(Role.getCoinAdd() + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", (String[][]) null), posX, y + FONT_H * 5, 0, 0x32C859);
        } else if (HouseType == 1) {//宿舍 
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(753, "di_\u5efa\u7b51\u6548\u679c", (String[][]) null), posX, y, 0, 0x32C859); // "建筑效果"
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2158, "di_\u4eba\u53e3\u4e0a\u9650", (String[][]) null) + "+" + Fief.getBuildPolulationAdd(HouseType, lv), posX, y + FONT_H, 0, 0x32C859); // "人口上限"
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(755, "di_\u4eba\u53e3\u5360\u7528", (String[][]) null), posX, y + FONT_H * 2, 0, 0x32C859); // "人口占用"
            UtilAPI.drawString(Role.getPopulation() + "/" + Role.getPopulationMax(), posX, y + FONT_H * 3, 0, 0x32C859);
        } else if (HouseType == 2) {//农场 
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(753, "di_\u5efa\u7b51\u6548\u679c", (String[][]) null), posX, y, 0, 0x32C859); // "建筑效果"
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(613, "di_\u4ea7\u91cf", (String[][]) null) + Fief.getBuildFoodAdd(HouseType, lv) + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", (String[][]) null), posX, y + FONT_H, 0, 0x32C859);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(756, "di_\u5c01\u5730\u4ea7\u7cae", (String[][]) null), posX, y + FONT_H * 2, 0, 0x32C859); // "封地产粮"
            UtilAPI.drawString(Fief.getFoodAdd(fiefIdx) + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", (String[][]) null), posX, y + FONT_H * 3, 0, 0x32C859);
            UtilAPI.drawString("\u3010" + SentenceExtraction.getSentenceByTitle(1786, "di_\u6807\u9898\u603b\u4ea7\u7cae", (String[][]) null) + "\u3011", posX, y + FONT_H * 4, 0, 0x32C859);
            UtilAPI.drawString(Role.getFoodAdd() + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", (String[][]) null), posX, y + FONT_H * 5, 0, 0x32C859);
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Draws the build dialog for the entry selected by ChooseHouseIdx. Every value is shown as it
     * would be at level 1.
     */
    static void drawBuildHouse() {
        UtilAPI.drawBox(0x18, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 0x2907, false);
        UIHandler.drawNewSUIReturn();
        LablePanel.draw("choosehouse");
        int posY = UIHandler.NewSUIMainBakPos[4] + 5;
        int add = UIHandler.LableH;
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, posY + add, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H);
        InfoPanel.drawScroll("choosehouse", UtilAPI.ComSecondUI_X + BOX_W - 5, posY + add + 5, BOX1_H - 10);
        valneRen.game.comUI.CommandList.draw("buildHouse", (ChooseHouse_MainIdx == 1));
        short pos = valneRen.game.comUI.InfoPanel.getPosInfo("choosehouse")[5];
        int posX = UIHandler.NewSUIMainBakPos[0] + 10;
        int[] clip = BasePaint.getClip();
        //choosehouse
        BasePaint.setClip(UIHandler.NewSUIMainBakPos[0] + 5, posY + add, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H - 10);
        //绘制建造信息
        posY += add + (5 - pos + 5);

        // ChooseHouseIdx must stay within 0..6, the length of ChooseHouseType, or this index
        // throws.
        short icon = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(ChooseHouseType[ChooseHouseIdx], 1), 0);
        BaseRes.drawPng(icon, posX, posY, 0);
        BasePaint.setColor(UIHandler.SysFontColor[2]);
        short type = ChooseHouseType[ChooseHouseIdx];
        BasePaint.drawStringRect(Fief.getBuildDec(type), BaseRes.getResWidth(icon, 0) + posX + 10,
                posY, BaseRes.getResWidth(icon, 0) + posX + 10, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5, UIHandler.NewSUIMainBakPos[2] - 20 - BaseRes.getResWidth(icon, 0) - 10, BaseRes.getResHeight(icon, 0) + 10);
        posY += (BaseRes.getResHeight(icon, 0) + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] + 10, posY, 10, UIHandler.NewSUIMainBakPos[2] - 20, "", false);
        posY += 10;
        BaseRes.drawPng(2485, posX, posY, 0);
        posY += BaseRes.getResHeight(2485, 0);
        
        String[] costInfo = new String[]{SentenceExtraction.getSentenceByTitle(739, "di_\u9700\u8981\u7cae\u98df", (String[][]) null),
                SentenceExtraction.getSentenceByTitle(740, "di_\u9700\u8981\u94dc\u94b1", (String[][]) null),
                SentenceExtraction.getSentenceByTitle(741, "di_\u524d\u63d0\u5efa\u7b51", (String[][]) null),
                SentenceExtraction.getSentenceByTitle(742, "di_\u5efa\u9020\u65f6\u95f4", (String[][]) null)};
        String noneStr = SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", (String[][]) null);
        // A prerequisite type of -1 means the building has none, so the "none" text is shown
        // instead of a building name.
        String buildName = Fief.getBuildPreType(type, 1) != -1 ? Fief.getBuildName(Fief.getBuildPreType(type, 1)) : noneStr;
        // This array must stay in the same order and length as costInfo: food, coin, prerequisite,
        // time. The loop at the end pairs needinfo[i] with costInfo[i].
        String[] needinfo = new String[]{
                Fief.getBuildUpgradeNeed_food(type, 1) + "",
                Fief.getBuildUpgradeNeed_coin(type, 1) + "",
                Fief.getBuildPreLevel(type, 1) + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", (String[][]) null) + buildName, //级 
                UtilAPI.secondToClockType(Fief.getBuildUpgradeNeed_time(type, 1))
        };
        // Counts the bonus and unlock lines drawn so far. Each line goes one font height lower,
        // and the cost block below is pushed down by the same count.
        byte lineC = 0;
        //建造加成：粮食、铜钱、人口
        if (Fief.getBuildFoodAdd(type, 1) > 0) {
            BasePaint.setColor(0x7EFA83);
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(743, "di_\u7cae\u98df\u4ea7\u91cf", (String[][]) null), posX, posY, 0);
            BasePaint.setColor(0xF9FF37);
            BasePaint.drawString(Fief.getBuildFoodAdd(type, 1) + "", posX + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(743, "di_\u7cae\u98df\u4ea7\u91cf", (String[][]) null)) + 5 + 10, posY, 0);
            ++lineC;
        }

        if (Fief.getBuildCoinAdd(type, 1) > 0) {
            BasePaint.setColor(0x7EFA83);
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(744, "di_\u94dc\u94b1\u4ea7\u91cf", (String[][]) null), posX, posY + BasePaint.getFontHeight() * lineC, 0);
            BasePaint.setColor(0xF9FF37);
            BasePaint.drawString(Fief.getBuildCoinAdd(type, 1) + "", posX + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(744, "di_\u94dc\u94b1\u4ea7\u91cf", (String[][]) null)) + 5 + 10, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        }
        if (Fief.getBuildPolulationAdd(type, 1) > 0) {
            BasePaint.setColor(0x7EFA83);
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(729, "di_\u4eba\u53e3\u52a0\u6210", (String[][]) null), posX, posY + BasePaint.getFontHeight() * lineC, 0);
            BasePaint.setColor(0xF9FF37);
            BasePaint.drawString(Fief.getBuildPolulationAdd(type, 1) + "", posX + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(744, "di_\u94dc\u94b1\u4ea7\u91cf", (String[][]) null)) + 5 + 10, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        }

        BasePaint.setColor(0x7EFA83);
        // These checks use the list position, not the building type. Positions 2 to 6 each add one
        // unlock line, and positions 0 and 1 add none.
        if (ChooseHouseIdx == 2) {
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(745, "di_\u63d0\u5347\u79d1\u6280", (String[][]) null) , posX, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        } else if (ChooseHouseIdx == 3) {
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(746, "di_\u53ef\u62db\u6c11\u5175", (String[][]) null), posX, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        } else if (ChooseHouseIdx == 4) {
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(747, "di_\u53ef\u62db\u5f13\u5175", (String[][]) null), posX, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        } else if (ChooseHouseIdx == 5) {
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(748, "di_\u53ef\u62db\u5f29\u8f66", (String[][]) null), posX, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        } else if (ChooseHouseIdx == 6) {
            BasePaint.drawString(SentenceExtraction.getSentenceByTitle(749, "di_\u53ef\u62db\u8f7b\u9a91", (String[][]) null), posX, posY + BasePaint.getFontHeight() * lineC, 0);
            ++lineC;
        }

        BasePaint.setColor(0x7EFA83);
        BaseRes.drawPng(2484, posX, posY + BasePaint.getFontHeight() * lineC + 5, 0);
        // Moves past the divider image, a 10 px gap and all lineC rows, so the cost rows never
        // overlap the bonus rows.
        posY += BaseRes.getResHeight(2485, 0) + 10 + lineC * BasePaint.getFontHeight();
        for (int i = 0; i < costInfo.length; ++i) {
            BasePaint.drawString(costInfo[i], posX, posY + BasePaint.getFontHeight() * i, 0);
        }
        BasePaint.setColor(0xF9FF37);
        for (int i = 0; i < costInfo.length; ++i) {
            // Every value is placed the width of the same label plus 25 px from posX. This puts
            // all cost values in one column, whatever the width of their own labels.
            BasePaint.drawString(needinfo[i], posX + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(744, "di_\u94dc\u94b1\u4ea7\u91cf", (String[][]) null)) + 5 + 20, posY + BasePaint.getFontHeight() * i, 0);
        }
        // Restores the clip saved before the scrolled content was drawn.
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

}
