package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.comUI.RollField;

public class FiefManager {
    /**
     * Read once when the class loads, so a later change of font size does not reach this value.
     */
    static final int FONT_H = BasePaint.getFontHeight();
    /**
     * Scales a 5-pixel gap from a 240-wide screen, multiplying before dividing so the fraction is
     * not lost first; for example SCREEN_W 320 gives 1600 / 240 = 6.
     */
    static int GAP_X = 5 * SCREEN_W / 240;


    //-------------------绘制城池相关-------------------------
    static String[] City_Name;
    static int[] City_FIEFNUM;
    static int[] City_FIFFMAX;
    static long[] City_IDs;
    static String[] City_scale;//城池规模类型
    static byte[] City_RATE;//税率
    static byte[][] CITY_TRAITTYPE;//天赋类型
    static int[][] City_loc;

    //————————————————————建设类型—————————————————————————
    static int ItemType, ItemValueType;
    static byte Study_MainIdx;
    static byte[] StudeyItem_IDs;
    static short[] PropItemIdS;


    //---------按钮坐标-----------
    static short[] button_studyLevel;
    static short[] button_studyRemove;
    static short[] button_studyreturn;
    static int[] button_ItemlistReturn;
    static int[] button_ItemlistUP;
    static int[] button_ItemlistDown;
    static int[] button_ItemlistPage;
    static int[] button_ItemlistGarrison;


    static boolean isPage;
    static int comListPanel;//公共列表项高度

    static int fiefIdx;
    static int BOX_W = 0, BOX1_H = 0, BOX2_H = 0;//建设画面分界线

    public static int buildIdx = 0;
    static byte comBuildStatus;//0检查，1升级建造，2拆除类型，3拆除提示，4道具
    static int studyTachId = -1;//研究中的科技id

    static int StudyItemList_Idx;
    static int StudyItem_PanelH;

    public static int curPage;
    public static int pageMax;

    static int ItemListIDx = 0;


    static boolean isReq = false;


    static int ItemList_MainIDx = 0;// 0 列表 1 驻守 4 返回


    static int PropIdx = 0;
    public static int Prop_MainIdx = 0;//1返回


    /**
     * Draws the school screen: the building header, the current research when there is one, and
     * the scrolling tech list under it.
     */
    static void drawCheckSchool() {
        //底报
        UIHandler.drawNewSecondUI((short) 8868);


        int studyY = UIHandler.NewSUIMainBakPos[0] + 5;
        int r_X = UIHandler.NewSUIMainBakPos[4] + 5;

        UtilAPI.drawBox(5, studyY, r_X, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H);
        byte buildType = Fief.getBuildType(fiefIdx, buildIdx);
        byte buildGrade = Fief.getBuildLevels(fiefIdx, buildIdx);
        //插画
        short icon_index = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(buildType, buildGrade), 0);
        BaseRes.getResHeight(icon_index, 0);
        int icon_w = BaseRes.getResWidth(icon_index, 0);

        BaseRes.drawPng(icon_index, studyY + 5, r_X + 3, 0);
        //名字
        UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(804, "di_书院", null) + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", buildGrade + ""}}) + ")", studyY + icon_w + 10, r_X, 0XF9FF37, 0, 0);
        //描述
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(805, "di_研究科技", null), studyY + icon_w + 10, r_X + FONT_H, 0, 0XCCCCCC);

        //进度条
        short tech_id;
        int tachMid_y = r_X + BOX1_H;
        int progress_pic_h = BaseRes.getResHeight(2538, 0);

        // studyTachId is -1 when nothing is being studied; any value of 0 or more adds the
        // current-research panel and pushes the list down by its height.
        if (studyTachId >= 0) {
            BaseRes.drawPng(2538, studyY, r_X + BOX1_H, 0);
            //进度条
            tachMid_y = r_X + BOX1_H + progress_pic_h;
            tech_id = UtilAPI.getAsynchronousIcon(Fief.getTechIcon(studyTachId), 0);
            BaseRes.getResHeight(tech_id, 0);
            int tecw = BaseRes.getResWidth(tech_id, 0);
            int tachmid_x = studyY + 5;

            int tech_level = Fief.getTechLevel(studyTachId);
            // Full time is the study cost of the next level, matching the remaining time read
            // below, so the bar runs from 0 to 100.
            int fullfaith = Fief.getTechtechStudyConsume_times(studyTachId, tech_level + 1);
            int remainFaith = Fief.getTechTrainRemainTime(studyTachId);


            UtilAPI.drawBox(5, studyY, tachMid_y, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H);
            BaseRes.drawPng(tech_id, tachmid_x, tachMid_y + 3, 0);

            //科技名
            tachmid_x += tecw + 5;
            UtilAPI.drawString(Fief.getTechName(studyTachId), tachmid_x, tachMid_y, 0, 0XF9FF37);
            //等级
            tachmid_x += BasePaint.getStringWidth(Fief.getTechName(studyTachId)) + 5;
            UtilAPI.drawString("(" + tech_level + ">" + (tech_level + 1) + ")", tachmid_x, tachMid_y, 0, UIHandler.SysFontColor[2]);
            //剩余时间
            tachmid_x += BasePaint.getStringWidth("(" + tech_level + ">" + (tech_level + 1) + ")") + 20;
            UtilAPI.drawString(UtilAPI.secondToClockType(remainFaith), tachmid_x, tachMid_y, 0, UIHandler.SysFontColor[2]);

            // Percent done is the elapsed share of the full study time; for example a full time of
            // 3600 with 900 remaining gives 75.
            UtilAPI.drawLoading2(studyY + tecw + 10, tachMid_y + BOX1_H / 2, BaseRes.getResWidth(8174, 0), (fullfaith - remainFaith) * 100 / fullfaith, 1);


            //过程条
            tachMid_y += BOX1_H;
            BaseRes.drawPng(2534, studyY, tachMid_y, 0);

            tachMid_y += progress_pic_h;

            UtilAPI.drawButton(button_studyLevel[0], button_studyLevel[1], 8, button_studyLevel[2], 2585, Study_MainIdx == 0);
            UtilAPI.drawButton(button_studyRemove[0], button_studyRemove[1], 8, button_studyRemove[2], 2569, Study_MainIdx == 1);
            UtilAPI.drawButton(button_studyreturn[0], button_studyreturn[1], 40, button_studyreturn[2], 2547, Study_MainIdx == 3);


        } else {
            BaseRes.drawPng(2534, studyY, r_X + BOX1_H + 5, 0);
            tachMid_y = r_X + BOX1_H + progress_pic_h + 10;

            UtilAPI.drawButton(button_studyLevel[0], button_studyLevel[1], 8, button_studyLevel[2], 2573, Study_MainIdx == 0);
            UtilAPI.drawButton(button_studyRemove[0], button_studyRemove[1], 8, button_studyRemove[2], 2552, Study_MainIdx == 1);
            UtilAPI.drawButton(button_studyreturn[0], button_studyreturn[1], 40, button_studyreturn[2], 2547, Study_MainIdx == 3);
        }


        //研究列表


        int studeyy = tachMid_y;
        boolean fontoffeover = valneRen.gameHD.comUI.ItemList.drawScroll("itemlist_study", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 25, studeyy, BOX2_H);
        // When drawScroll returns false, the 20 pixels kept for the scroll bar are given back to
        // the rows.
        int wcaja = fontoffeover ? 0 : 20;

        // The clip is saved here and restored after the loop so later drawing is not confined to
        // the list area.
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(studyY, studeyy, UIHandler.NewSUIMainBakPos[2] - 30 + wcaja, BOX2_H);
        // Index 4 of the position info is the amount the list has been scrolled by.
        int y0 = valneRen.gameHD.comUI.ItemList.getPosInfo("itemlist_study")[4];
        //循环绘制
        int studeyyy = studeyy - y0;
        for (int i = 0; i < StudeyItem_IDs.length; i++) {


            int realPos = valneRen.gameHD.comUI.ItemList.getItemPos("itemlist_study", i);
            int y0Aligh = realPos - y0;
            //判断坐标是否在绘制区
            if ((y0Aligh < BOX2_H) && ((y0Aligh + StudyItem_PanelH) > 0)) {

                UtilAPI.drawBox(5, studyY, studeyyy + realPos, UIHandler.NewSUIMainBakPos[2] - 30 + wcaja, StudyItem_PanelH);//边框


                // The selection frame shows only while focus is on the list (Study_MainIdx 2); 0,
                // 1 and 3 are the level, remove and return buttons.
                boolean isSelect = (i == StudyItemList_Idx) && (Study_MainIdx == 2);
                if (isSelect) {
                    UtilAPI.drawBox(3, studyY - 3, studeyyy + realPos - 3, UIHandler.NewSUIMainBakPos[2] - 30 + wcaja + 6, StudyItem_PanelH + 6);//边框
                }
                short icoid = UtilAPI.getAsynchronousIcon(Fief.getTechIcon(StudeyItem_IDs[i]), 0);
                int h = BaseRes.getResHeight(icoid, 0);

                BaseRes.drawPng(icoid, studyY + 5, (StudyItem_PanelH - h) / 2 + studeyyy + realPos, 0);

                //科技名
                UtilAPI.drawString(Fief.getTechName(StudeyItem_IDs[i]), studyY + 10 + h, studeyyy + realPos, 0, isSelect ? 0X339999 : UIHandler.SysFontColor[2]);
                //等级
                int tech_level = Fief.getTechLevel(StudeyItem_IDs[i]);
                if (Fief.getTechStatus(StudeyItem_IDs[i]) == 0) {//如果在封地研究
                    // This local fiefIdx hides the field of the same name for the rest of this
                    // block; it is the fief doing the research, not the fief being shown.
                    int fiefIdx = Fief.getIdx(Fief.getTechTrainFiefID(StudeyItem_IDs[i]));
                    // A negative index means the researching fief is not in the local fief list,
                    // so only the level is shown, as in the not-researching case.
                    if (fiefIdx < 0) {
                        UtilAPI.drawString("(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", tech_level + ""}}) + ")", studyY + 10 + h + BasePaint.getStringWidth(Fief.getTechName(StudeyItem_IDs[i])), studeyyy + realPos, 0, isSelect ? 0XF9FF37 : UIHandler.SysFontColor[2]);
                    } else {
                        String fiefName = Fief.getName(fiefIdx);
                        int bufferWidth = BOX_W - 10 - (h + 10 + BasePaint.getStringWidth(Fief.getTechName(StudeyItem_IDs[i])));
                        //判断封地名字过长，需要滚动
                        int sceenW = UIHandler.NewSUIMainBakPos[2] - 35 - (h + 10 + BasePaint.getStringWidth(Fief.getTechName(StudeyItem_IDs[i])));
                        // Whether the fief text scrolls is judged against a width derived from
                        // BOX_W, while the scroll area itself is sized from the panel width.
                        boolean isMore = bufferWidth < BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(806, "re_在封升级", new String[][]{{"封地名", fiefName}}));
                        RollField.draw(fiefName, SentenceExtraction.getSentenceByTitle(806, "re_在封升级", new String[][]{{"封地名", fiefName}}), studyY + 10 + h + BasePaint.getStringWidth(Fief.getTechName(StudeyItem_IDs[i])), studeyyy + realPos, sceenW, isMore, isSelect ? 0XF9FF37 : UIHandler.SysFontColor[2]);
                    }
                } else {//未在封地研究
                    UtilAPI.drawString("(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", tech_level + ""}}) + ")", studyY + 10 + h + BasePaint.getStringWidth(Fief.getTechName(StudeyItem_IDs[i])), studeyyy + realPos, 0, isSelect ? 0XF9FF37 : UIHandler.SysFontColor[2]);
                }


                //效果
                int TECH_TYPE = Fief.getTechEffect(StudeyItem_IDs[i]);
                // The effect shown is that of the next level, or of the current level once the
                // tech is at its maximum.
                int level = tech_level >= Fief.getTechLevelMax(StudeyItem_IDs[i]) ? tech_level : (tech_level + 1);
                boolean isFulled = tech_level >= Fief.getTechLevelMax(StudeyItem_IDs[i]);
                String tips = Fief.getTechEffDec(TECH_TYPE, Fief.getTechtechEffValue(StudeyItem_IDs[i], level));


                int m = UIHandler.NewSUIMainBakPos[2] / 3;
                int size = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(808, "di_是", null)) * m;
                // Tips longer than size characters are cut to size and end with "...".
                if (size < tips.length()) {
                    tips = tips.substring(0, size) + "...";
                }


                UtilAPI.drawStringInLine(
                        isFulled ? SentenceExtraction.getSentenceByTitle(802, "di_提示已满级", null) + ":" + tips : SentenceExtraction.getSentenceByTitle(807, "di_升级", null) + ":" + tips
                        , studyY + 10 + h, studeyyy + realPos + StudyItem_PanelH / 2, UIHandler.NewSUIMainBakPos[2] - 20 - h - 15, isSelect ? 0X7EF8C3 : UIHandler.SysFontColor[2]);


            }


        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

    }

    /**
     * Draws the prop choice screen, either the scrolling prop list or an empty-list notice, and
     * always the return button.
     */
    static void drawChooseProp() {
        //底报
        UIHandler.drawNewSecondUI((short) 8872);//道具选择画面

        // An empty list shows a notice instead, and this also keeps the row-height division below
        // from dividing by zero.
        if (ItemList.getItemNum("chooseprop") <= 0) {//列表为空显示
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0X7EF8C3, 0, 0);
        } else {
            //列表
            short[] Pos = ItemList.getPosInfo("chooseprop");
            boolean b = ItemList.drawScroll("chooseprop", Pos[0] + Pos[2], Pos[1], Pos[3]);
            int wcaja = b ? 0 : 20;
            int[] clip = BasePaint.getClip();

            int y0 = Pos[4];
            // Row height is the total list height split evenly over the items, less 3 as a gap;
            // for example 300 over 5 items gives 57. The empty-list branch above keeps the item
            // count from being zero here.
            int comItemlistPanel = Pos[5] / ItemList.getItemNum("chooseprop") - 3;
            BasePaint.setClip(Pos[0], Pos[1], Pos[2] + wcaja, Pos[3]);
            //循环绘制
            for (int i = 0; i < PropItemIdS.length; i++) {
                int realPos = ItemList.getItemPos("chooseprop", i);
                int y0Aligh = realPos - y0;
                //判断坐标是否在绘制区
                if ((y0Aligh < Pos[3])
                        && ((y0Aligh + comItemlistPanel) > 0)) {
                    // Row screen y is its list position moved down to the list top and up by the
                    // scroll offset.
                    drawPropItem(i, Pos[0], realPos + Pos[1] - y0, Pos[2] + wcaja, comItemlistPanel, PropIdx == i);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

        }
        // The return button is pinned to the lower right of the panel, 15 pixels above its bottom
        // edge.
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(40), 40, UtilAPI.getButtonWidth(40), 2547, Prop_MainIdx == 1);


    }

    /**
     * Draws one city row: the icon is centred vertically and three text lines sit at y, y + 18 and
     * y + 36; for example a 60-high row and a 40-high icon leave 10 above the icon.
     */
    private static void drawCityPane(int cityIDx, int x, int y, int w, int comItemlistPanel) {
        short icon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(valneRen.data.City.getType(City_IDs[cityIDx])), 0);
        int iconresw = BaseRes.getResWidth(icon, 0);
        int h = BaseRes.getResHeight(icon, 0);
        int mid_h = (comItemlistPanel - h) / 2;
        BaseRes.drawPng(icon, x, mid_h + y, 0);
        x += GAP_X + iconresw;
        // For value types 0 and 1 the text comes from the City data by ID; for other types it
        // comes from the City_ arrays at cityIDx, which must all hold that index.
        if (ItemValueType != 0 && ItemValueType != 1) {
            // Only the first character of the scale name is shown, so City_scale entries must not
            // be empty.
            String CITY_TYPE = City_scale[cityIDx].substring(0, 1);

            UtilAPI.drawString(City_Name[cityIDx] + "(" + CITY_TYPE +

                    " " + City_loc[cityIDx][0] + City_loc[cityIDx][1] + ")", x, y, 0, 0XF9FF37);
            //税率 天赋
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(194, "di_税率", null) + City_RATE[cityIDx] + "%", x, y + 18, 0, 0X5FD6D6);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(193, "di_天赋", null) + valneRen.data.City.getTraitName(CITY_TRAITTYPE[cityIDx][0]), x + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(194, "di_税率", null) + City_RATE[cityIDx] + "%") + GAP_X, y + 18, 0, 0XE7FF6A);
            //封地数
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1984, "di_标题封地", null) + City_FIEFNUM[cityIDx] + "/" + City_FIFFMAX[cityIDx], x, y + 36, 0, 0XCCCCCC);
        } else {
            valneRen.data.City.getIdx(City_IDs[cityIDx]);
            UtilAPI.drawString(valneRen.data.City.getNames(City_IDs[cityIDx]), x, y, 0, 0XF9FF37);
            //             城市规模描述   desc
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(190, "di_规模", null) + valneRen.data.City.getTypeName(valneRen.data.City.getType(City_IDs[cityIDx])), x, y + 18, 0, 0X5FD6D6);
            //             城市坐标   desc
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(852, "di_坐标", null) + "(" + valneRen.data.City.getCoordinateXs(City_IDs[cityIDx]) + "," + valneRen.data.City.getCoordinateYs(City_IDs[cityIDx]) + ")", x, y + 36, 0, 0XCCCCCC);

        }


    }

    /**
     * 建设类型画面
     */
    public static void drawComBuild() {


        // Values follow comBuildStatus; any other value draws nothing.
        if (comBuildStatus == 0) {
            drawBuildCheck();
        } else if (comBuildStatus == 1) {
            drawBuildLevelBuild();
        } else if (comBuildStatus == 2) {
            drawBuildRemoveType();
        } else if (comBuildStatus == 3) {
            drawBuildRemoveTip();
        } else if (comBuildStatus == 4) {
            drawProp();
        }
    }


    /**
     * 公共列表选择
     */
    public static void drawComListChoose() {

        //1底报
        if (ItemType == 0) {
            // Fief selection uses a different background when ItemValueType is 5.
            if (ItemValueType == 5) {
                UIHandler.drawNewSecondUI((short) 8319);
            } else {
                UIHandler.drawNewSecondUI((short) 8284);
            }
        } else if (ItemType == 1) {// 将领选择
            UIHandler.drawNewSecondUI((short) 223);
        } else if (ItemType == 2) {//城池选择
            UIHandler.drawNewSecondUI((short) 8853);
        } else if (ItemType == 3) {//驻守武将选择
            UIHandler.drawNewSecondUI((short) 8325);
        }

        //1.返回按钮
        UtilAPI.drawButton(button_ItemlistReturn[0], button_ItemlistReturn[1], 40, button_ItemlistReturn[2], 2547, ItemList_MainIDx == 4);
        //2.上一页 下一页按钮
        if (isPage) {
            // The page buttons light up when the pointer hits their rectangle, not through
            // ItemList_MainIDx.
            UtilAPI.drawButton(button_ItemlistUP[0], button_ItemlistUP[1], 40, button_ItemlistUP[2], 2612, BaseInput.isPointerAction(1, button_ItemlistUP[0], button_ItemlistUP[1], button_ItemlistUP[2], button_ItemlistUP[3]));
            UtilAPI.drawButton(button_ItemlistDown[0], button_ItemlistDown[1], 40, button_ItemlistDown[2], 2617, BaseInput.isPointerAction(1, button_ItemlistDown[0], button_ItemlistDown[1], button_ItemlistDown[2], button_ItemlistDown[3]));

            //页码;
            UIHandler.drawPageDou(button_ItemlistPage[0] + button_ItemlistPage[2] / 2, button_ItemlistPage[1], curPage, pageMax);
        }

        if (ItemType == 1)//3.将领选择
        {
            // The garrison button appears only when choosing generals for a garrison.
            if (ItemValueType == 3) {//驻守
                UtilAPI.drawButton(button_ItemlistGarrison[0], button_ItemlistGarrison[1], 40, button_ItemlistGarrison[2], 2546, ItemList_MainIDx == 1);
            }
        }

        // While a request is pending, the waiting text replaces the list even if it already holds
        // items.
        if ((ItemList.getItemNum("itemlist") == 0) || isReq) {//没有数量
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
            String str = isReq ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
            UtilAPI.drawStokeText(str, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0XCCCCCC, 0, 0);
        } else {

            //列表
            short[] Pos = ItemList.getPosInfo("itemlist");
            boolean b = ItemList.drawScroll("itemlist", Pos[0] + Pos[2], Pos[1], Pos[3]);
            int wcaja = b ? 0 : 20;
            int[] clip = BasePaint.getClip();

            int y0 = Pos[4];
            int comItemlistPanel = comListPanel;
            BasePaint.setClip(Pos[0], Pos[1], Pos[2] + wcaja, Pos[3]);
            //循环绘制
            for (int i = 0; i < ItemList.getItemNum("itemlist"); i++) {
                //需要显示的列表类型(封地，将领，城池，驻守)
                int realPos = ItemList.getItemPos("itemlist", i);
                int y0Aligh = realPos - y0;

                //fill
                UtilAPI.drawBox(5, Pos[0], Pos[1] + y0Aligh, Pos[2] + wcaja, comItemlistPanel);
                //当前选中item需要明显标识
                if (ItemListIDx == i && ItemList_MainIDx == 0) {
                    UtilAPI.drawBox(3, Pos[0] - 3, Pos[1] + y0Aligh - 3, Pos[2] + wcaja + 6, comItemlistPanel + 6);//边框
                }

                // Any other ItemType draws only the empty row box.
                if (ItemType == 0)//封地选择
                {
                    drawFiefPane(i, Pos[0] + 5, Pos[1] + y0Aligh, Pos[2] + wcaja, comItemlistPanel);//封地选择
                } else if (ItemType == 1)//将领选择
                {
                    drawGeneralPane(i, Pos[0] + 5, Pos[1] + y0Aligh, Pos[2] + wcaja, comItemlistPanel);//将领选择
                } else if (ItemType == 2)//城池选择 city
                {
                    drawCityPane(i, Pos[0] + 5, Pos[1] + y0Aligh, Pos[2] + wcaja, comItemlistPanel);//城池选择 city
                } else if (ItemType == 3)//驻守
                {
                    drawGarrisonPane(i, Pos[0] + 5, Pos[1] + y0Aligh, Pos[2] + wcaja, comItemlistPanel);//驻守
                }

            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

        }
    }


}
