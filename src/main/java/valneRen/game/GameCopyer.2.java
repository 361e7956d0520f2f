package valneRen.game;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.FB;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.comUI.CommandList;

/**
 * Chapter arrays are indexed by chapter (CopyerUniteSelect); the per-section arrays are indexed by
 * chapter and then section (ChooseSelect).
 */
public class GameCopyer {

    static int ChooseBox_sx;
    static int ChooseBox_sy;
    static int ChooseSelect;
    static int CopyerGongLue_Idx;
    static boolean CopyerGonglueReq;
    static int CopyerUniteSelect;
    static int MainCopyerSecondBox_h;
    static int MainCopyer_Idx;
    static int RightBlockWidth;
    static int ShowBoxNum;
    public static short[] Team_SectionIds;
    static int box_add;
    static int box_w_sapce;
    public static short[] chapter_icons;
    public static boolean[] chapter_isOpen;
    public static short[] chapter_nameres;
    public static short[] chapter_numres;
    public static short[][] chapter_sections;
    public static boolean[][] chapter_sections_isopen;
    public static byte[][] chapter_sections_ranklevel;
    static int[] gFontColor;
    static short[] mainpos;
    public static String[] records_ccountry;
    public static String[] records_cname;
    public static long[] records_time;
    /**
     * Font height is read once when the class is initialised.
     */
    static int FontH = BasePaint.getFontHeight();
    static int BOX_W = UtilAPI.ComSecondUI_W - 15;
    static int colorWhite = 0;
    static String CopyUniteList = "copyunitelist";
    static String copyerChooseSel = "copyerchoosesel";
    static String copyerInfoPanel = "copyerinfopanel";
    static int FirstUpBox_h = 30;
    static String CopyerGonglueList = "copyergongluelist";

    static void drawChooseCross() {
        // clip the banner in two mirrored halves
        int[] clip = BasePaint.getClip();
        int iconH = BaseRes.getResHeight(10454, 0);
        BasePaint.setClip(mainpos[0] + mainpos[2] - RightBlockWidth, mainpos[1] + 2, RightBlockWidth / 2, iconH);
        BaseRes.drawPng(10454, mainpos[0] + mainpos[2] - RightBlockWidth + 2, mainpos[1] + 2, 0);
        BasePaint.setClip(mainpos[0] + mainpos[2] - RightBlockWidth / 2, mainpos[1] + 2, RightBlockWidth / 2, iconH);
        BaseRes.drawPng(10454, mainpos[0] + mainpos[2] - BaseRes.getResWidth(10454, 0) - 2, mainpos[1] + 2, 2);
        // Restores the caller's clip, since the two halves narrowed it to half the block.
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        // draw the centered banner icon
        int enterX = mainpos[0] + mainpos[2] - (RightBlockWidth + BaseRes.getResWidth(10390, 0)) / 2;
        short enterY = mainpos[1];
        BaseRes.drawPng(10480, enterX, enterY + (iconH - BaseRes.getResHeight(10480, 0)) / 2 + 2, 0);
        // Needs a chapter with at least one section and ChooseSelect below its length; otherwise
        // only the "not open" sentence is drawn.
        if (chapter_sections[CopyerUniteSelect].length > 0 && ChooseSelect < chapter_sections[CopyerUniteSelect].length) {
            //draw name
            int nameX = mainpos[0] + mainpos[2] - RightBlockWidth + 5;
            int nameY = mainpos[1] + FirstUpBox_h + 10 + UtilAPI.getButtonHeight(1);
            int nameW = RightBlockWidth - 10;
            // The info area runs from nameY to 10 px above the block bottom, e.g. mainpos[1]=20,
            // mainpos[3]=300, button height 40 gives nameY=100 and nameH=210.
            int nameH = ((mainpos[1] + mainpos[3]) - nameY - 10);
            UtilAPI.drawBox(5, nameX, (nameY - FirstUpBox_h) - 8, nameW, FirstUpBox_h);
            short res = chapter_nameres[CopyerUniteSelect];
            if (!BaseRes.isResExist(res)) {
                UtilAPI.drawStokeText(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]), (nameW - BasePaint.getStringWidth(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]))) / 2 + nameX, (nameY - FirstUpBox_h) - 8 + (FirstUpBox_h - FontH) / 2, 8060928, 16711569, 0);
            }
            else {
                UtilAPI.drawStokeText(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]), (nameW - BasePaint.getStringWidth(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]))) / 2 + nameX, (nameY - FirstUpBox_h) - 8 + (FirstUpBox_h - FontH) / 2, 8060928, 16711569, 0);
            }

            //draw chooseBox bg
            UtilAPI.drawBox(5, nameX, nameY - 5, nameW, FirstUpBox_h * 2 + 5);
            //draw arrows
            int arrow_w = BaseRes.getResWidth(1644, 2);
            int arrow_h = BaseRes.getResHeight(1644, 2);
            // abs keeps the arrow offset non-negative even when the arrow is taller than the row.
            BaseRes.drawPng(1644, nameX + 5, nameY + 3 + BaseMath.abs(FirstUpBox_h - arrow_h) / 2, 2);
            BaseRes.drawPng(1644, nameX + nameW - 5 - arrow_w, nameY + 3 + BaseMath.abs(FirstUpBox_h - arrow_h) / 2, 0);
            //draw chooseBox info
            UtilAPI.drawBox(5, nameX, nameY + 3 + FirstUpBox_h * 2, nameW, nameH - FirstUpBox_h * 2);

            // Only the selected section's icon size is read; every slot is spaced (box_w_sapce +
            // w) apart and highlighted at w+6 by h+6, so all section icons are expected to share
            // this size.
            short icon = UtilAPI.getAsynchronousIcon((FB.getIcon(chapter_sections[CopyerUniteSelect][ChooseSelect])), 0);
            int h = BaseRes.getResHeight(icon, 0);
            int w = BaseRes.getResWidth(icon, 0);

            int selectIdx = -1;
            String listName = CommandList.getSelectCmdListName();
            // The command list's selection counts only while copyerChooseSel is the active list;
            // otherwise -1 matches no slot.
            if (listName != null && listName.equals(copyerChooseSel)) {
                selectIdx = CommandList.getSelectIdx();
            }
            int arrLen = chapter_sections[CopyerUniteSelect].length;
            String[] selStr = new String[arrLen];
            int[] iconsId = new int[arrLen];

            for (int i = 0; i < chapter_sections[CopyerUniteSelect].length; i++) {
                selStr[i] = "sel" + i;
                iconsId[i] = UtilAPI.getAsynchronousIcon((FB.getIcon(chapter_sections[CopyerUniteSelect][i])), 0);
            }
            // Slots 0..ShowBoxNum-1 show sections box_add..box_add+ShowBoxNum-1, so box_add +
            // ShowBoxNum must not exceed the section count or iconsId and the open/rank arrays go
            // out of range.
            for (int count = 0; count < ShowBoxNum; count++) {

                int index = count + box_add;
                BaseRes.drawPng(iconsId[index], ChooseBox_sx + (box_w_sapce + w) * count, ChooseBox_sy + 3, 0);
                if (!chapter_sections_isopen[CopyerUniteSelect][index]) {
                    BaseRes.drawPng(3719, ChooseBox_sx + (box_w_sapce + w) * count, ChooseBox_sy + 3, 0);
                }
                else {
                    // rank stars along the bottom of the icon
                    int x = ChooseBox_sx + (box_w_sapce + w) * count;
                    int y = (ChooseBox_sy + h) - BaseRes.getResHeight(3718, 0) - 3;
                    // A rank of -1 draws no stars.
                    int level = chapter_sections_ranklevel[CopyerUniteSelect][index] != -1 ? chapter_sections_ranklevel[CopyerUniteSelect][index] : 0;
                    for (int i = 0; i < level; i++) {
                        // The star row is centred by adding (w - starW * level) / 2 to a running
                        // x, e.g. w=60, starW=12, level=3 puts stars at x+12, x+24 and x+36.
                        BaseRes.drawPng(3718, x + (w - BaseRes.getResWidth(3718, 0) * level) / 2, y, 0);
                        x = x + BaseRes.getResWidth(3718, 0);
                    }
                }
                // selectIdx is a visible slot number, while ChooseSelect is an absolute section
                // index, hence count against one and index against the other.
                if (selectIdx == count || ChooseSelect == index) {

                    UtilAPI.drawBox(3, ChooseBox_sx - 3 + (box_w_sapce + w) * count, ChooseBox_sy, w + 6, h + 6);
                }

            }

            //box2 show infos
            short scrollY = InfoPanel.getPosInfo(copyerInfoPanel)[5];
            InfoPanel.drawScroll(copyerInfoPanel, nameX + BOX_W, nameY + 3 + FirstUpBox_h * 2, nameH - FirstUpBox_h * 2);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1136, "di_关卡详情", (String[][]) null), nameX, nameY + 3 + FirstUpBox_h * 2 + 5, 0, 0x337719);
            BasePaint.setColor(0x5FD6D6);
            // Locked sections show sentence 2091 in place of their detail.
            BasePaint.drawStringRect(chapter_sections_isopen[CopyerUniteSelect][ChooseSelect] ? FB.getDetail(chapter_sections[CopyerUniteSelect][ChooseSelect]) : SentenceExtraction.getSentenceByTitle(2091, "di_关卡未解", (String[][]) null),
                    nameX + 5, nameY + 3 + FirstUpBox_h * 2 + 5 - scrollY + FontH, nameX + 5, nameY + 3 + FirstUpBox_h * 2 + 5 + FontH, RightBlockWidth - 15, nameH - FirstUpBox_h * 2 - 5 - FontH);
            CommandList.draw("ChooseCrossEnterCMD");
        }
        else {
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2602, "di_暂未开放", (String[][]) null), mainpos[0] + mainpos[2] - RightBlockWidth + 5, mainpos[1] + 10 + UtilAPI.getButtonHeight(1), 8060928, 16711569, 0);
        }
    }

    /**
     * Draws the clear-record list for the selected section under its name title.
     */
    static void drawCopyerGonglue() {
        UIHandler.drawNewSecondUI((short) 8869);
        valneRen.game.comUI.CommandList.draw(CopyerGonglueList, CopyerGongLue_Idx == 1, false);
        short y;
        short h;
        short x;
        short w;
        // Before the list has position data, its area is derived from the screen frame, below the
        // title box of height MainCopyerSecondBox_h.
        if (ItemList.getPosInfo(CopyerGonglueList) == null) {
            short[] pos = {(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + MainCopyerSecondBox_h + 5 + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 5 - MainCopyerSecondBox_h - 5 - 5)};
            x = pos[0];
            y = pos[1];
            w = pos[2];
            h = pos[3];
        }
        else {
            x = ItemList.getPosInfo(CopyerGonglueList)[0];
            y = ItemList.getPosInfo(CopyerGonglueList)[1];
            w = ItemList.getPosInfo(CopyerGonglueList)[2];
            h = ItemList.getPosInfo(CopyerGonglueList)[3];
        }
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
        UtilAPI.drawStokeText(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]), UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BasePaint.getStringWidth(FB.getName(chapter_sections[CopyerUniteSelect][ChooseSelect]))) / 2, UIHandler.NewSUIMainBakPos[4] + 5 + (MainCopyerSecondBox_h - FontH) / 2, 8060928, 16711569, 0);
        // With no items, sentence 53 shows while CopyerGonglueReq is set, sentence 1147 otherwise.
        if (ItemList.getItemNum(CopyerGonglueList) <= 0) {
            // item num is 0
            UtilAPI.drawBox(5, x, y, w + 20, h);
            String ifReq_title = CopyerGonglueReq
                    ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][]) null)
                    : SentenceExtraction.getSentenceByTitle(1147, "di_无通关录", (String[][]) null);
            UtilAPI.drawStokeText(ifReq_title, x + 5, y + 10, 0x7EF8C3, 0, 0);
        }
        else {
            // When drawScroll returns false the rows take the extra 20 px.
            int listW = w + (ItemList.drawScroll(CopyerGonglueList, x + w, y, h) ? 0 : 20);
            // Row height is total content height split evenly over the items, less 3 px of gap,
            // e.g. 300 / 5 - 3 = 57; the item count is above zero in this branch, so the division
            // is defined.
            int cel_h = ItemList.getPosInfo(CopyerGonglueList)[5] / ItemList.getItemNum(CopyerGonglueList) - 3;
            short box_info = ItemList.getPosInfo(CopyerGonglueList)[4];
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, listW, h);
            for (int i = 0; i < ItemList.getItemNum(CopyerGonglueList); i++) {
                int cel_y = ItemList.getItemPos(CopyerGonglueList, i);
                // Rows are drawn only if some part falls inside the 0..h viewport after the scroll
                // offset box_info is subtracted.
                if (cel_y + cel_h - box_info > 0 && cel_y - box_info <= h) {
                    // A row is highlighted only when focus index CopyerGongLue_Idx is 0.
                    int select_idx = ItemList.getSelectIdx(CopyerGonglueList) == i && CopyerGongLue_Idx == 0 ? 1 : 0;
                    UtilAPI.drawBox(5, x, y + cel_y - box_info, listW, cel_h);
                    // records_cname, records_ccountry and records_time are read by list index, so
                    // each needs at least as many entries as the list has items.
                    UtilAPI.drawString(records_cname[i] + "     " + "（" + records_ccountry[i] + ")", x + 5, y + cel_y - box_info + (cel_h - FontH * 2) / 2, 0, (select_idx != 0 ? 0xCCCCCC : UIHandler.SysFontColor[2]));
                    // Record times are milliseconds; e.g. 125000 becomes 125 s before formatting.
                    String ccc = SentenceExtraction.getSentenceByTitle(1148, "di_通关时间", (String[][]) null) + UtilAPI.secondToClockType(records_time[i] / 1000L);
                    UtilAPI.drawString(ccc, x + 5, y + cel_y - box_info + FontH + (cel_h - FontH * 2) / 2, 0, (select_idx != 0 ? 0x32C859 : UIHandler.SysFontColor[2]));
                    if (select_idx != 0) {
                        UtilAPI.drawBox(3, x - 2, cel_y + y - 3 - box_info, listW + 4, cel_h + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Draws one team-section row: icon, centred name and its cost list.
     */
    static void drawCopyerGroupDetail(int index, int cel_x, int cel_y, int cel_w, int cel_h) {

        if (ItemList.getSelectIdx(CopyUniteList) == index && MainCopyer_Idx == 0) {
        }

        short icon = UtilAPI.getAsynchronousIcon((FB.getIcon(Team_SectionIds[index])), 0);
        int w = BaseRes.getResWidth(icon, 0);
        BaseRes.drawPng(icon, cel_x + 10, cel_y + (cel_h - BaseRes.getResHeight(icon, 0)) / 2, 0);
        String consume = SentenceExtraction.getSentenceByTitle(2180, "di_消耗", (String[][]) null);
        String consume_start = "(" + consume;
        String consume_end = "(" + consume + ")";
        String item = SentenceExtraction.getSentenceByTitle(2285, "di_道具", (String[][]) null);
        UtilAPI.drawStokeText(FB.getName(Team_SectionIds[index]), cel_x + 10 + w + (cel_w - w - 10 - BasePaint.getStringWidth(FB.getName(Team_SectionIds[index]))) / 2, cel_y + (cel_h - FontH * 2) / 2, 8060928, 16711569, 0);

        if (FB.getUse(Team_SectionIds[index]).length == 1) {
            // An empty item name falls back to the generic sentence 2285.
            String drawnum_def = Item.getName(FB.getUse(Team_SectionIds[index])[0][0]).equals("") ? item : Item.getName(FB.getUse(Team_SectionIds[index])[0][0]);
            UtilAPI.drawString(consume_start + drawnum_def + "x" + FB.getUse(Team_SectionIds[index])[0][1] + ")", cel_x + 10 + w + (cel_w - w - 10 - BasePaint.getStringWidth(consume_start + Item.getName(FB.getUse(Team_SectionIds[index])[0][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[0][1] + ")")) / 2, cel_y + (cel_h - FontH * 2) / 2 + FontH, 0, gFontColor[colorWhite]);
        }
        else {
            // Centring assumes every cost entry is as wide as the first, and each entry is placed
            // at a multiple of that width.
            int loop_count = FB.getUse(Team_SectionIds[index]).length;
            UtilAPI.drawString(consume_start, cel_x + 10 + w + (cel_w - w - 10 - BasePaint.getStringWidth(consume_end) - BasePaint.getStringWidth(Item.getName(FB.getUse(Team_SectionIds[index])[0][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[0][1]) * loop_count) / 2, cel_y + (cel_h - FontH * 2) / 2 + FontH, 0, gFontColor[colorWhite]);
            for (int i = 0; i < loop_count; i++) {
                UtilAPI.drawString(Item.getName(FB.getUse(Team_SectionIds[index])[i][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[i][1], cel_x + 10 + w + BasePaint.getStringWidth(Item.getName(FB.getUse(Team_SectionIds[index])[0][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[0][1]) * i + BasePaint.getStringWidth(consume_start) + 5 + (cel_w - w - 10 - BasePaint.getStringWidth(consume_end) - BasePaint.getStringWidth(Item.getName(FB.getUse(Team_SectionIds[index])[0][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[0][1] + ")") * loop_count) / 2, cel_y + (cel_h - FontH * 2) / 2 + FontH, 0, gFontColor[colorWhite]);
            }
            cel_x = cel_x + 10 + w + BasePaint.getStringWidth(consume_start) + BasePaint.getStringWidth(Item.getName(FB.getUse(Team_SectionIds[index])[0][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[0][1]) * loop_count;
            UtilAPI.drawString(")", (cel_w - w - 10 - BasePaint.getStringWidth("(消耗") - loop_count * BasePaint.getStringWidth(Item.getName(FB.getUse(Team_SectionIds[index])[0][0]) + "x" + (int) FB.getUse(Team_SectionIds[index])[0][1])) / 2 + cel_x, cel_y + (cel_h - FontH * 2) / 2 + FontH, 0, gFontColor[colorWhite]);
        }
    }

    /**
     * Draws one chapter row: icon with lock overlay, number image and name image.
     */
    static void drawCopyerUnitDetail(int index, int cel_x, int cel_y, int cel_w, int cel_h) {
        short res = UtilAPI.getAsynchronousIcon(chapter_icons[index], 0);
        int h = BaseRes.getResHeight(res, 0);
        int w = BaseRes.getResWidth(res, 0);
        BaseRes.drawPng(res, cel_x + 5, cel_y + (cel_h - h) / 2, 0);
        // The same 3719 overlay marks locked sections in the choose strip.
        if (!chapter_isOpen[index]) {
            BaseRes.drawPng(3719, cel_x + 5, cel_y + (cel_h - h) / 2, 0);
        }
        //draw number
        int top_w = BaseRes.getResHeight(3841, 0);
        if (BaseRes.isResExist(chapter_numres[index])) {
            BaseRes.drawPng(chapter_numres[index], cel_x + w + (cel_w - w - 5 - BaseRes.getResWidth(chapter_numres[index], 0)) / 2, cel_y + (cel_h - BaseRes.getResHeight(chapter_nameres[index], 0) * 2) / 2, 0);
        }
        // Locked chapters, and open ones without a name image, show image 3731 in place of the
        // name.
        if (!chapter_isOpen[index]) {
            BaseRes.drawPng(3731, cel_x + w + (cel_w - (w) - 5 - (BaseRes.getResWidth(3731, 0))) / 2, top_w + (cel_y + (cel_h - BaseRes.getResHeight(3731, 0) * 2) / 2), 0);
        }
        else if (BaseRes.isResExist(chapter_nameres[index])) {
            BaseRes.drawPng(chapter_nameres[index], cel_x + w + (cel_w - (w) - 5 - (BaseRes.getResWidth(chapter_nameres[index], 0))) / 2, top_w + (cel_y + (cel_h - BaseRes.getResHeight(chapter_nameres[index], 0) * 2) / 2), 0);
        }
        else {
            BaseRes.drawPng(3731, cel_x + w + (cel_w - (w) - 5 - (BaseRes.getResWidth(3731, 0))) / 2, top_w + (cel_y + (cel_h - BaseRes.getResHeight(3731, 0) * 2) / 2), 0);
        }
    }
}
