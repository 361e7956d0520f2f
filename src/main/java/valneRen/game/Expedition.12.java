package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.General;
import valneRen.data.Mine;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;

/**
 * Garrison screens: the detail view drawn per GarrisonType and the main menu whose buttons depend
 * on garrison_type. All state is static and must be filled before drawing.
 */
public class Expedition {
    static byte Garrison_MenuIdx;

    static short[][] garrison_buttonlist;
    static short[] boxBakPos;
    static int garrison_type;

    /**
     * Focus inside the detail view: 0 highlights the selected row of the "garrisonRes" list, 1
     * highlights the "garrison" command list.
     */
    static byte Garrison_infoMainidx;
    static String CaptureInfo_FiefName;
    static byte CaptureInfo_state;
    static byte CaptureInfo_scale;
    static String CaptureInfo_Country, CaptureInfo_City, CaptureInfo_King, CaptureInfo_flag;
    static short CaptureInfo_x, CaptureInfo_y;
    static byte CaptureInfo_Level;
    static short CaptureInfo_Kinglevel;
    static String CityInfo_CityName, CityInfo_Country, CityInfo_flag, CityInfo_King;
    static byte CityInfo_Scale;
    static byte CityInfo_talent;
    static byte CityInfo_talentVal;
    static int CityInfo_traffic;
    static int CityInfo_defend;
    static int CityInfo_generalNum;
    static int CityInfo_generalMax;
    static int CityInfo_fiefNum;
    static int CityInfo_fiefMax;
    static short CityInfo_x, CityInfo_y;
    static byte GarrisonType;// 0 captured fief, 1 city, 2 resource
    static int pageCur;
    static int pageMax;


    static byte[] resource_Type;
    static long ResourceInfo_IDs;
    static String ResourceInfo_Name;
    static byte ResourceInfo_Level;
    static short ResourceInfo_LocationX, ResourceInfo_LocationY;
    static short[] ResourceInfo_GeneralHead;
    static String[] ResourceInfo_GeneralName;
    static byte[] ResourceInfo_GeneralLevel;
    static byte[] ResourceInfo_GeneralSoldierType;
    static byte[] ResourceInfo_GeneralType;
    static int[] ResourceInfo_GeneralSoldierNum;
    static int ResourceInfo_Pro;
    static int ResourceInfo_Reserve;
    /**
     * Index into resource_Type, read when getResourceExport() returns 1.
     */
    static int RecentResourceSel;


    static void drawGarrisonInfo() {
        // Any GarrisonType other than 0, 1 or 2 keeps the city layout id, but then no body is
        // drawn below.
        int uiId = 8279;
        if (GarrisonType == 0)
            uiId = 8285;
        else if (GarrisonType == 1)
            uiId = 8279;
        else if (GarrisonType == 2)
            uiId = 8326;
        UIHandler.drawNewSecondUI((short) uiId);

        int x = UIHandler.NewSUIMainBakPos[0] + 5;
        int y = UIHandler.NewSUIMainBakPos[4] + 5;
        int w = UIHandler.NewSUIMainBakPos[2] - 10;
        if (GarrisonType == 1) {
            UtilAPI.drawBox(5, x, y, w, UIHandler.NewSUIMainBakPos[5] - 10);
            // The clip is saved here and restored after the rows so that CommandList.draw at the
            // end is not cut to the panel.
            int cs[] = BasePaint.getClip();
            // The scrollbar is drawn before the clip is narrowed, so at x + w it stays visible
            // outside the text area.
            InfoPanel.drawScroll("garrsion", x + w, y + 3, UIHandler.NewSUIMainBakPos[5] - 16);
            BasePaint.setClip(x, y, w, UIHandler.NewSUIMainBakPos[5] - 10);
            x += 5;
            // Subtracting the scroll offset moves all rows up; rows pushed outside the clip are
            // hidden.
            y += 5 - InfoPanel.getPosInfo("garrsion")[5];
            UtilAPI.drawString(CityInfo_CityName + "(" + CityInfo_x + "," + CityInfo_y + ")", x, y, 0, 0xf9ff37);
            y += BasePaint.getFontHeight();
            String labels[] = {SentenceExtraction.getSentenceByTitle(190, "di_\u89c4\u6a21", (String[][]) null),
                    SentenceExtraction.getSentenceByTitle(2093, "di_\u56fd\u5bb6", (String[][]) null) + ":",
                    SentenceExtraction.getSentenceByTitle(192, "di_\u57ce\u4e3b", (String[][]) null),
                    SentenceExtraction.getSentenceByTitle(193, "di_\u5929\u8d4b", (String[][]) null),
                    SentenceExtraction.getSentenceByTitle(2080, "di_\u9053\u8def", (String[][]) null) + ":",
                    SentenceExtraction.getSentenceByTitle(130, "di_\u57ce\u5899", (String[][]) null),
                    SentenceExtraction.getSentenceByTitle(642, "di_\u9a7b\u9632\u5c06\u9886", (String[][]) null),
                    SentenceExtraction.getSentenceByTitle(1984, "di_\u6807\u9898\u5c01\u5730", (String[][]) null) + ":",};
            // Must match labels in length and order: value i is drawn right after the width of
            // label i. substring(0, 1) throws if the type name is empty.
            String values[] = {valneRen.data.City.getTypeName(CityInfo_Scale).substring(0, 1), CityInfo_Country + "(" + CityInfo_flag + ")", CityInfo_King, valneRen.data.City.getTraitName(CityInfo_talent) + "+" + CityInfo_talentVal + "%", CityInfo_traffic + "", CityInfo_defend + "", CityInfo_generalNum + "/" + CityInfo_generalMax, CityInfo_fiefNum + "/" + CityInfo_fiefMax};
            int tmp = x;
            for (int i = 0; i < labels.length; i++) {
                x = tmp;
                // Rows are placed from i rather than by moving y, e.g. with font height 16 the
                // fourth row sits 48 px below the name.
                UtilAPI.drawString(labels[i], x, BasePaint.getFontHeight() * i + y, 0, 0x339999);
                UtilAPI.drawString(values[i], x + BasePaint.getStringWidth(labels[i]), BasePaint.getFontHeight() * i + y, 0, 0x32c859);
            }
            BasePaint.setClip(cs[0], cs[1], cs[2], cs[3]);
        } else if (GarrisonType == 0) {
            UtilAPI.drawBox(5, x, y, w, UIHandler.NewSUIMainBakPos[5] - 10);
            int cs[] = BasePaint.getClip();
            BasePaint.setClip(x, y, w, UIHandler.NewSUIMainBakPos[5] - 10);
            InfoPanel.drawScroll("garrsion", w + x, y + 3, UIHandler.NewSUIMainBakPos[5] - 16);
            x += 5;

            y += 5 - InfoPanel.getPosInfo("garrsion")[5];

            UtilAPI.drawString(CaptureInfo_FiefName, x, y, 0, 0xf9ff37);
            y += BasePaint.getFontHeight();
            String state = SentenceExtraction.getSentenceByTitle(243, "di_\u6b63\u5e38", (String[][]) null);
            if (CaptureInfo_state == 1)
                state = SentenceExtraction.getSentenceByTitle(244, "di_\u514d\u6218", (String[][]) null);
            else if (CaptureInfo_state == 2)
                state = SentenceExtraction.getSentenceByTitle(245, "di_\u65b0\u624b\u4fdd\u62a4", (String[][]) null);

            String scale = valneRen.data.City.getTypeName(CaptureInfo_scale).substring(0, 1);
            String labels[] = {SentenceExtraction.getSentenceByTitle(223, "di_\u7b49\u7ea7", (String[][]) null) + ":",
                    SentenceExtraction.getSentenceByTitle(1978, "di_\u6807\u9898\u72b6\u6001", (String[][]) null) + ":",
                    SentenceExtraction.getSentenceByTitle(2093, "di_\u56fd\u5bb6", (String[][]) null) + ":",
                    SentenceExtraction.getSentenceByTitle(246, "di_\u6240\u5728", (String[][]) null) + ":",
                    SentenceExtraction.getSentenceByTitle(1969, "di_\u6807\u9898\u541b\u4e3b", (String[][]) null) + ":",};
            // Same length and order as labels; a mismatch throws in the loop or drops a row.
            String values[] = {SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7", new String[][]{{"\u7b49\u7ea7", CaptureInfo_Level + ""}}),
                    state + "",
                    CaptureInfo_Country + (CaptureInfo_flag.equals(SentenceExtraction.getSentenceByTitle(185, "di_\u672a\u77e5", (String[][]) null)) ? "" : "(" + CaptureInfo_flag + ")"),
                    CaptureInfo_City + "(" + scale + " " + CaptureInfo_x + "," + CaptureInfo_y + ")",
                    CaptureInfo_King + "(" + SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7", new String[][]{{"\u7b49\u7ea7", CaptureInfo_Kinglevel + ""}}) + ")"};
            int tmp = x;
            for (int i = 0; i < labels.length; i++) {
                x = tmp;
                UtilAPI.drawString(labels[i], x, y, 0, 0xcccccc);
                UtilAPI.drawString(values[i], x + BasePaint.getStringWidth(labels[i]), y, 0, 0xf9ff37);
                y += BasePaint.getFontHeight();
            }
            BasePaint.setClip(cs[0], cs[1], cs[2], cs[3]);
        } else if (GarrisonType == 2) {
            // 133 is the fallback icon when the export mode is unknown or the mine id is not found
            // (getIdx returns -1).
            int id = 133;
            UtilAPI.drawBox(5, x, y, w, 60);
            if (getResourceExport() == 1) {
                id = Mine.getMineResId(resource_Type[RecentResourceSel]);
            } else if (getResourceExport() == 0) {
                if (Mine.getIdx(ResourceInfo_IDs) == -1) {
                    id = 133;
                } else {
                    id = Mine.getMineResId(Mine.getType(Mine.getIdx(ResourceInfo_IDs)));
                }
            } else if (getResourceExport() == 2) {
                if (Mine.getIdx(ResourceInfo_IDs) == -1) {
                    id = 133;
                } else {
                    id = Mine.getMineResId(Mine.getType(Mine.getIdx(ResourceInfo_IDs)));
                }
            }
            // Layout always uses the size of icon 133, so whichever icon is chosen is placed as if
            // it had that size.
            int tmpX = BaseRes.getResWidth(133, 0);
            // Centres the icon in the 60 px header, e.g. height 40 gives a 10 px top margin.
            BaseRes.drawPng(id, x + 5, y + (60 - BaseRes.getResHeight(133, 0)) / 2, 0);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7", new String[][]{{"\u7b49\u7ea7", ResourceInfo_Level + ""}}) + ResourceInfo_Name, x + 10 + tmpX, y,
                    0xf9ff37, 0x00000000, 0);
            UtilAPI.drawString("(" + ResourceInfo_LocationX + "," + ResourceInfo_LocationY + ")", x + 10 + tmpX + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7", new String[][]{{"\u7b49\u7ea7", ResourceInfo_Level + ""}}) + ResourceInfo_Name), y,
                    0, 0xf9ff37);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(613, "di_\u4ea7\u91cf", (String[][]) null) + ResourceInfo_Pro + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", (String[][]) null), x + 10 + tmpX, y + 20,
                    0, 0x5fd6d6);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1787, "di_\u6807\u9898\u50a8\u91cf", (String[][]) null) + ":" + ResourceInfo_Reserve, x + 10 + tmpX, y + 36,
                    0, 0x5fd6d6);

            // Skips the 60 px header box plus a 5 px gap before the divider image.
            y += 5 + 60;
            BaseRes.drawPng(2482, x, y, 0);

            y += BaseRes.getResHeight(2482, 0);

            // ItemList position info as used here: [1] top, [2] row width, [3] visible height, [4]
            // scroll offset.
            short[] ipos = valneRen.game.comUI.ItemList.getPosInfo("garrisonRes");
            short itemW = ipos[2];
            short itemY = ipos[1];
            short itemH = ipos[3];

            // rows take the scrollbar's width when no scrollbar is drawn
            int bartmp = 0;
            if (valneRen.game.comUI.ItemList.drawScroll("garrisonRes", x + itemW, itemY + 5, itemH - 10)) {
                bartmp = 0;
            } else {
                bartmp = 20;
            }
            int cs[] = BasePaint.getClip();
            // Widening by bartmp, e.g. itemW 200 with no scrollbar, clips and draws rows 220 px
            // wide.
            BasePaint.setClip(x, itemY, itemW + bartmp, itemH);
            itemY -= (valneRen.game.comUI.ItemList.getPosInfo("garrisonRes")[4]);
            // The parallel ResourceInfo_General* arrays must hold at least getItemNum entries;
            // only the head array may be null, which gives every row icon 128.
            for (int i = 0; i < valneRen.game.comUI.ItemList.getItemNum("garrisonRes"); i++) {
                int ipoxy = valneRen.game.comUI.ItemList.getItemPos("garrisonRes", i);
                UtilAPI.drawBox(5, x, itemY + ipoxy, itemW + bartmp, 60);
                short resId = 128;
                if (ResourceInfo_GeneralHead != null)
                    resId = ResourceInfo_GeneralHead[i];
                int head = BaseRes.getResWidth(resId, 0);
                BaseRes.drawPng(resId, x + 5, itemY + ipoxy + (60 - BaseRes.getResHeight(resId, 0)) / 2, 0);
                UtilAPI.drawString(ResourceInfo_GeneralName[i] + "(" + SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7", new String[][]{{"\u7b49\u7ea7", ResourceInfo_GeneralLevel[i] + ""}}) + General.getProf(ResourceInfo_GeneralType[i]) + ")", x + 10 + head, itemY + ipoxy + 5,
                        0, 0xcccccc);
                UtilAPI.drawString(Soldier.getName(ResourceInfo_GeneralSoldierType[i]) + " " + ResourceInfo_GeneralSoldierNum[i], x + 10 + head, itemY + ipoxy + 30,
                        0, 0x32c859);

                // The selection frame is drawn only while the list has focus; it extends 2 px to
                // the left and 3 px above each 60 px row.
                if (valneRen.game.comUI.ItemList.getSelectIdx("garrisonRes") == i && Garrison_infoMainidx == 0) {
                    UtilAPI.drawBox(3, x - 2, itemY + ipoxy - 3, itemW + bartmp + 4, 63);
                }
            }

            BasePaint.setClip(cs[0], cs[1], cs[2], cs[3]);
        }
        // The command list is highlighted only when focus is off the list.
        CommandList.draw("garrison", Garrison_infoMainidx == 1);
    }

    static void drawGarrisonMainmenu() {
        valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 10400);
        LablePanel.draw("garrison");

        drawGarrisonMenuPanel();

        // garrison_buttonlist rows are button slots. Slot 4 is drawn in every layout, but its
        // highlight index depends on the layout.
        if (garrison_type != 0 && garrison_type != 3 && garrison_type != 4) {
            // Highlight indices are 1, 3, 4 and 5. No button in this layout uses 2, and slot 1
            // holds the page indicator for pageCur/pageMax.
            if (garrison_type == 1) {
                UtilAPI.drawButton(garrison_buttonlist[0][0], garrison_buttonlist[0][1], 41, garrison_buttonlist[0][2], 0xa49, Garrison_MenuIdx == 1);
                UIHandler.drawPageDou(garrison_buttonlist[1][0] + UIHandler.getPageDouW() / 2, garrison_buttonlist[1][1], pageCur, pageMax);
                UtilAPI.drawButton(garrison_buttonlist[2][0], garrison_buttonlist[2][1], 40, garrison_buttonlist[2][2], 0xa34, Garrison_MenuIdx == 3);
                UtilAPI.drawButton(garrison_buttonlist[3][0], garrison_buttonlist[3][1], 40, garrison_buttonlist[3][2], 0xa39, Garrison_MenuIdx == 4);
                UtilAPI.drawButton(garrison_buttonlist[4][0], garrison_buttonlist[4][1], 40, garrison_buttonlist[4][2], 0x9f3, Garrison_MenuIdx == 5);
            } else {
                // Only slot 4 is shown, and it takes highlight index 1.
                UtilAPI.drawButton(garrison_buttonlist[4][0], garrison_buttonlist[4][1], 40, garrison_buttonlist[4][2], 0x9f3, Garrison_MenuIdx == 1);
            }
        } else {
            // This branch is entered only for types 0, 3 and 4, so tmpId never stays -1.
            int tmpId = -1;
            if (garrison_type == 0)
                tmpId = 0xb0f;
            else if (garrison_type == 3)
                tmpId = 0xb68;
            else if (garrison_type == 4)
                tmpId = 0xa0f;
            // Slot 0 shows a label chosen by type and takes index 1. Slot 4 takes index 2.
            UtilAPI.drawButton(garrison_buttonlist[0][0], garrison_buttonlist[0][1], 41, garrison_buttonlist[0][2], tmpId, Garrison_MenuIdx == 1);
            UtilAPI.drawButton(garrison_buttonlist[4][0], garrison_buttonlist[4][1], 40, garrison_buttonlist[4][2], 0x9f3, Garrison_MenuIdx == 2);
        }
    }

}
