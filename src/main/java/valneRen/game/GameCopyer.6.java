package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.FB;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;
import valneRen.gameHD.comUI.CommandList;

/**
 * 副本页面
 */
public class GameCopyer {

    static short[] boxbakpos;
    static short[] mainpos;
    public static short player_cur_section = -1;
    public static short player_cur_chapterIcon;
    public static byte player_curChapter_precent;
    static int lineSpace;
    static byte STATUS;//列表页面状态
    static int RightBlockWidth;
    static int[] gFontColor;
    /**
     * The font height is read once, when the class loads.
     */
    static int FontH = BasePaint.getFontHeight();
    static int colorWhite = 0;

    static byte STATELESS;//整个显示状态
    static byte initCopyStatus = 0;
    static byte CopyerEnterPort;
    static byte CartonStatus;
    public static boolean isFBCarton;

    public static short[] chapter_ids;
    public static boolean[] chapter_isOpen;
    public static String[] chapter_names;
    public static short[][] chapter_sections;
    public static boolean[][] chapter_sections_isopen;
    /*****
     * ************************************主界面相关**************************************
     */
    static int CopyerExporState = 0;

    static byte Copyer_status;
    static String CopyUniteList = "copyunitelist";
    static boolean IsShowGROUPDRENATION;
    static int CopyerUniteSelect;
    static int ChooseSelect = 0;
    static int TempMainIdx = 0;
    static int MainCopyerSecondBox_h;

    static void drawMainCopyer() {

        //如果显示插画
        if ((Copyer_status == 1) && IsShowGROUPDRENATION) {
            UIHandler.drawIllu();
            return;
        }

        // A null chapter list means chapter data has not arrived yet. The empty list then shows
        // the network-request message rather than the empty-list one.
        boolean isR = chapter_names == null;
        if (Copyer_status == 0) {
            valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 8288);
            UIHandler.drawSecondComBak(mainpos[0], mainpos[1], RightBlockWidth + 5, mainpos[3]);
            // The clip is saved here and restored after image 10454 is drawn once per half, so
            // later drawing is not cut to half width.
            int[] temp = BasePaint.getClip();
            int h = BaseRes.getResHeight(10454, 0);
            // The left half is clipped to half the block width, with the image at the left edge.
            BasePaint.setClip(mainpos[0], mainpos[1] + 2, (RightBlockWidth + 5) / 2, h);
            BaseRes.drawPng(10454, mainpos[0] + 2, mainpos[1] + 2, 0);
            // The right half is clipped the same way, with the image placed flush against the
            // right edge.
            BasePaint.setClip(mainpos[0] + (RightBlockWidth + 5) / 2, mainpos[1] + 2, (RightBlockWidth + 5) / 2, h);
            BaseRes.drawPng(10454, mainpos[0] + (RightBlockWidth + 5) - BaseRes.getResWidth(10454, 0) - 2, mainpos[1] + 2, 2);
            BasePaint.setClip(temp[0], temp[1], temp[2], temp[3]);
            BaseRes.drawPng(10479, mainpos[0] + (RightBlockWidth + 5 - BaseRes.getResWidth(10479, 0)) / 2, mainpos[1] + (h - BaseRes.getResHeight(10479, 0)) / 2 + 2, 0);
        } else {
            UIHandler.drawNewSecondUI((short) 311);
        }
        CommandList.draw(CopyUniteList);
        short[] drawRect = ItemList.getPosInfo(CopyUniteList);
        int x = drawRect[0];
        int y = drawRect[1];
        int w = drawRect[2];
        int h = drawRect[3];
        if (Copyer_status == 1) {
            UtilAPI.drawBox(5, x, y - MainCopyerSecondBox_h - 5, w + 20, MainCopyerSecondBox_h);
            String text = SentenceExtraction.getSentenceByTitle(1135, "di_创建组队", (String[][]) null);
            UtilAPI.drawString(text, x + ((w + 20) - BasePaint.getStringWidth(text)) / 2, y - MainCopyerSecondBox_h - 5 + (MainCopyerSecondBox_h - FontH) / 2, 0, gFontColor[colorWhite]);
        }
        if (ItemList.getItemNum(CopyUniteList) <= 0) {

            UtilAPI.drawBox(5, x, y, w + 20, h);

            String s = null;
            if (isR) {
                s = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][]) null);
            } else {
                s = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", (String[][]) null);
            }
            UtilAPI.drawStokeText(s, x + 5, y + 5, 8321219, 0, 0);
        } else {
            // When no scrollbar is drawn, the rows take the 20 pixels it would have used.
            if (!ItemList.drawScroll(CopyUniteList, x + w, y + 5, h - 10)) {
                w += 20;
            }
            // Row height is the total content height divided by the row count, minus a 3-pixel
            // gap. For example, 300 over 5 rows gives 57. The count is above zero here because the
            // empty case is handled earlier.
            int heigh = drawRect[5] / ItemList.getItemNum(CopyUniteList) - 3;
            int scroll = drawRect[4];

            int[] temp = BasePaint.getClip();

            BasePaint.setClip(x, y, w, h);

            for (int i = 0; i < ItemList.getItemNum(CopyUniteList); i++) {
                int ny = ItemList.getItemPos(CopyUniteList, i);
                // A row is drawn only if some part of it falls inside the viewport from 0 to h
                // after scrolling. Rows entirely above or below it are skipped.
                if ((ny + heigh - scroll > 0) && ((ny - scroll) <= h)) {
                    boolean isSelect = (CopyerUniteSelect == i) ? true : false;

                    UtilAPI.drawBox(5, x, y + ny - scroll, w, heigh);
                    if (Copyer_status == 0) {
                        drawCopyerUnitDetail(i, x + 5, y + ny - scroll, w - 10, heigh);
                    } else if (Copyer_status == 1) {
                        drawCopyerGroupDetail(i, x + 5, y + ny - scroll, w - 10, heigh);
                    }

                    if (isSelect) {
                        UtilAPI.drawBox(3, x - 3, y + ny - scroll - 3, w + 6, heigh + 6);
                    }

                }
            }

            BasePaint.setClip(temp[0], temp[1], temp[2], temp[3]);
        }

        if (Copyer_status == 0) {
            UIHandler.drawSecondComBak(mainpos[0] + mainpos[2] - RightBlockWidth, mainpos[1], RightBlockWidth, mainpos[3]);
            drawChooseCross();
        }
    }

    /**************************************************************************/
    /*********************************创建组队**********************************/
    static byte CREATEGROUPSTATUS;
    static byte createCopyerStatus;

    static void drawMainCreateGroup() {
        if (CREATEGROUPSTATUS == 1) {

            drawGroupInfoPanel();

        } else if (CREATEGROUPSTATUS == 2) {

            UtilAPI.drawComTip();

        } else if (CREATEGROUPSTATUS == 3) {

            Expedition.drawExped();

        } else if (CREATEGROUPSTATUS == 4) {

            drawGeneralDetail();

        } else if (CREATEGROUPSTATUS == 5) {

            FriendManage.drawKing();

        }
    }
    /*********************************end创建组队***********************************/

    /************************创建队伍单独界面*******************************************/

    static String CreateGroupSetCom = "creategroupsetcom";
    /**
     * Only the fifth option, auto start when full, begins checked.
     */
    static boolean[] isSetOpen = {false, false, false, false, true};


    /**
     * 新建队伍
     */
    static void drawcreateGroupSet() {
        UIHandler.drawNewSecondUI((short) 289);

        String[] title = {"selfCountry", "selfArmy", "selfTeacher", "selfBrother", "startFlight", "createGroupSet", "createroupReturn"};
        String[] sentence = {SentenceExtraction.getSentenceByTitle(1153, "di_仅限本国", (String[][]) null),
                SentenceExtraction.getSentenceByTitle(1154, "di_仅限本团", (String[][]) null),
                SentenceExtraction.getSentenceByTitle(1155, "di_仅限师门", (String[][]) null),
                SentenceExtraction.getSentenceByTitle(1156, "di_仅限结拜", (String[][]) null),
                SentenceExtraction.getSentenceByTitle(1157, "di_满员自动", (String[][]) null)};
        int x = UIHandler.NewSUIMainBakPos[0] + 5;
        int y = UIHandler.NewSUIMainBakPos[4] + 5;
        int w = UIHandler.NewSUIMainBakPos[2] - 10;
        int h = UIHandler.NewSUIMainBakPos[5] - 10;
        UtilAPI.drawBox(5, x, y, w, h);

        // The third argument is true only while the selection is on one of the five check boxes (0
        // to 4).
        valneRen.game.comUI.CommandList.draw(CreateGroupSetCom, true, (createGroup_Sel <= 4));

        int ny = y + lineSpace * 2;
        int tdy = (lineSpace - BaseRes.getResHeight(1656, 0)) / 2;
        int ddy = (lineSpace - BasePaint.getFontHeight()) / 2;
        int cw = BaseRes.getResWidth(1656, 0);
        // Loops over the first five titles, which matches the lengths of sentence and isSetOpen.
        // The last two titles are not drawn as rows.
        for (int i = 0; i < title.length - 2; i++) {

            UtilAPI.drawCheckBox(x + w - cw - 15, ny + ddy, isSetOpen[i]);

            UtilAPI.drawString(sentence[i], x + 5, ny + tdy, 0, gFontColor[colorWhite]);

            {
                if (createGroup_Sel == i) {
                    UtilAPI.drawBox(3, x + w - cw - 15 - 3, ny + ddy - 3, cw + 6, cw + 6);
                }
            }
            // The row at index 4 is followed by a double gap.
            if (i == 4) {
                ny += lineSpace * 2;
            } else {
                ny += lineSpace;
            }
        }
    }

    static boolean isCreateHouse = false;

    public static void enterCross() {
        GameManager.loadFBCartonRms();
        boolean isCarton = false;
        int index = 0;
        for (int i = 0; i < GameManager.sectionNum; i++) {
            // Looks up the selected section in the sections stored by loadFBCartonRms, keeping its
            // row index.
            if (GameManager.sectionId[i][0] == chapter_sections[CopyerUniteSelect][ChooseSelect]) {
                isCarton = true;
                index = i;
                break;
            }
        }
        if (!(Properties.getMacrosType().equals("003"))) {
            // Short-circuit evaluation means index is read only when the section was found.
            // Otherwise it stays 0 and is never used.
            if (!isCarton || GameManager.sectionId[index][1] != 1) {
                // Builds a comma-joined list of the needed scripts. For example, {"a","b"} becomes
                // "a,b", and a single script gets no comma.
                String scripts = "";
                String[] str = FB.getNeedCartonsScript(chapter_sections[CopyerUniteSelect][ChooseSelect]);
                for (int i = 0; i < str.length; i++) {
                    scripts += str[i];
                    if (i != str.length - 1) {
                        scripts += ",";
                    }
                }
                long version = -1;

                for (int i = 0; i < str.length; i++) {
                    //加载指定脚本
                    if (GameManager.getDynamicsScriptsIdx(str[i]) == -1) {
                        GameManager.saveLocalDynamicScript(str[i]);
                    }
                    // Keeps the smallest cur_DYNAMICS_SCRIPTS_version seen after each script is
                    // checked or saved. That smallest value is passed to initDynamicsScript.
                    if (version == -1) {
                        version = GameManager.cur_DYNAMICS_SCRIPTS_version;
                    }
                    if (GameManager.cur_DYNAMICS_SCRIPTS_version < version) {
                        version = GameManager.cur_DYNAMICS_SCRIPTS_version;
                    }
                }
                // State 12 draws the script loader. Returning here skips creating the copyer until
                // the scripts are handled.
                STATELESS = 12;
                GameManager.initDynamicsScript(scripts, version, 1);
                UtilAPI.isDrawAlph = false;
                return;
            }
        }
        // Single copyers open in create status 0, and group copyers in create status 1.
        if (FB.isSingleFB(chapter_sections[CopyerUniteSelect][ChooseSelect])) {
            setCreateCopyerStatus((byte) 0);
        } else {
            setCreateCopyerStatus((byte) 1);
        }

        initCreateCopyer();
        STATELESS = 3;
    }

    static void drawStateLess() {
        switch (STATELESS) {
            case 1://副本列表
                drawMainCopyer();
                if (IsShowCOPYERDRENATION) {
                    UIHandler.drawIllu();
                }
                break;
            // State 2 draws nothing and falls back to the list state on the next frame.
            case 2:
                STATELESS = 1;
                break;
            case 3://创建副本界面
                drawCreateCopyer();
                break;
            case 4:
                drawGroupCopyer();
                if (IsShowGROUPDRENATION) {
                    UIHandler.drawIllu();
                }
                break;
            case 5:
                drawMainCopyer();
                break;
            case 6:
                drawcreateGroupSet();
                break;
            case 7://编队界面
                drawCreateCopyer();

                Expedition.drawExped();
                break;
            case 9: { //攻略界面
                drawCreateCopyer();
                drawCopyerGonglue();
                break;
            }
            case 10: {

                drawCreateCopyer();
                drawCopyerGonglue();

                drawGongluePop();
                break;
            }
            case 11: {
                Carton.draw();
                break;
            }
            case 12:
                GameManager.drawDynamicsScript();
                break;
            case 13://推荐上阵
                Expedition.drawExped();
                break;
            case 14:
                UtilAPI.drawComTip();
                break;
            case 15:
                FriendManage.drawKing();
                break;
            case 17:
                UtilAPI.drawComTip();
                break;
            case 18:
                FiefManager.drawBuy();
                break;
            case 19:
                drawSingleMain();
                break;
        }
    }

    static int createGroup_Sel;
    static boolean isteamReq = false;

    static String[] newCopyerMsgs;

    static void drawNewCopyer() {
        UIHandler.drawNewSecondUI((short) 210);

        BasePaint.setColor(6280918);
        BasePaint.drawStringRect(newCopyerMsgs[0], (UIHandler.NewSUIMainBakPos[0] + 10), (UIHandler.NewSUIMainBakPos[4] + 5), (UIHandler.NewSUIMainBakPos[0] + 10), (UIHandler.NewSUIMainBakPos[4] + 5),
                UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 10);

        // The second message starts below the wrapped height of the first. That height is measured
        // at ComSecondUI_W - 20, not at the width the first message is drawn with.
        int h = UtilAPI.getStringInRectHeight(newCopyerMsgs[0], UtilAPI.ComSecondUI_W - 20);

        BasePaint.setColor(3328089);

        BasePaint.drawStringRect(newCopyerMsgs[1], (UIHandler.NewSUIMainBakPos[0] + 10), (UIHandler.NewSUIMainBakPos[4] + 5 + h), (UIHandler.NewSUIMainBakPos[0] + 10),
                (UIHandler.NewSUIMainBakPos[4] + 5 + h), UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 10 - h);
        
        CommandList.draw("NEWCOPYERCMDMSG");
    }
    /*********************************单人副本***********************************/

    static boolean isFBFight = false;
    static boolean isReqFBFight = false;
    static byte singleStatus;

    static void drawSingleMain() {
        switch (singleStatus) {
            case 1:
                drawCreateCopyer();
                UtilAPI.drawComTip();
                break;
            case 2:
                Expedition.drawExped();
                break;
        }
    }

    /*********************************战斗胜利后***********************************/

    static String WinOpenTreCom = "winopentrecom";
    static String WinOpenTreList = "winopentrelist";
    static boolean[] BattleWinTreOpen = {false, false, false};
    static int WinOpenMainIdx;
    static String[] boxContent;

    static short BattleWinSecond_h;
    static boolean IsShowCOPYERDRENATION = false;

    static void drawWinOpen() {
        int x = (UIHandler.NewSUIMainBakPos[0] + 5);
        int y = (UIHandler.NewSUIMainBakPos[4] + BattleWinSecond_h + 10);
        int w = (UIHandler.NewSUIMainBakPos[2] - 5 - 5);
        int h = (UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5]) - y - 5;
        String text = null;
        drawBattleWinOpenDetail();
        valneRen.game.comUI.CommandList.draw(WinOpenTreCom, (WinOpenMainIdx == 1), false);
        // With no rows, the network-request message is shown and the method returns before the
        // row-height division.
        if (ItemList.getItemNum(WinOpenTreList) <= 0) {
            UtilAPI.drawBox(5, x, y, w, h);

            String s = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][]) null);
            UtilAPI.drawStokeText(s, x + 5, y + 5, 8321219, 0, 0);
            return;
        }
        short[] vec = ItemList.getPosInfo(WinOpenTreList);
        // Same per-row height rule as the copyer list: total content height divided by row count,
        // minus 3.
        int heigh = vec[5] / ItemList.getItemNum(WinOpenTreList) - 3;
        int scroll = vec[4];

        int[] temp = BasePaint.getClip();
        BasePaint.setClip(vec[0], vec[1], w, vec[3]);

        for (int i = 0; i < ItemList.getItemNum(WinOpenTreList); i++) {
            int ny = ItemList.getItemPos(WinOpenTreList, i);

            if ((ny + heigh - scroll > 0) && ((ny - scroll) <= vec[3])) {
                // BattleWinTreOpen and boxContent are indexed by row, so the list must not have
                // more rows than these arrays hold. BattleWinTreOpen holds 3.
                boolean open = BattleWinTreOpen[i];
                UtilAPI.drawBox(5, vec[0], vec[1] + ny - scroll, w, heigh);
                BasePaint.setColor(open ? 64154 : UIHandler.SysFontColor[2]);
                text = "(" + SentenceExtraction.getSentenceByTitle(1161, "di_提示奖", (String[][]) null) + ")";
                // If the name plus the hint fits, it is drawn centred. An open row centres the
                // combined string and draws the hint right after the name in its own colour.
                // Otherwise the row scrolls in a RollField.
                if ((BasePaint.getStringWidth((boxContent[i] + text)) < w - 5)) {
                    UtilAPI.drawString(boxContent[i], vec[0]
                            + ((w - BasePaint.getStringWidth(boxContent[i] + (open ? text : ""))) / 2), vec[1] + ny
                            - scroll + (heigh - FontH) / 2, 0, open ? 64154 : UIHandler.SysFontColor[2]);
                    if (open) {
                        int xn = vec[0] + (w - BasePaint.getStringWidth(boxContent[i] + (text))) / 2;
                        UtilAPI.drawString(text, xn + BasePaint.getStringWidth(boxContent[i]), vec[1] + ny
                                - scroll + (heigh - FontH) / 2, 0,
                                open ? 49151 : UIHandler.SysFontColor[2]);
                    }
                } else {
                    // Each row has its own RollField key, so every row keeps its own scroll
                    // offset.
                    RollField.draw("copyeraward" + i, (boxContent[i] + (open ? text : "")), vec[0] + 5,
                            vec[1] + ny - scroll + (heigh - FontH) / 2, w - 10, (BasePaint
                                    .getStringWidth(text + boxContent[i]) > w - 10),
                            open ? 64154 : UIHandler.SysFontColor[2]);
                }
            }
        }

        BasePaint.setClip(temp[0], temp[1], temp[2], temp[3]);

    }

    static byte getCartonStatus() {
        return CartonStatus;
    }

    static byte getCopyerEnterPort() {
        return CopyerEnterPort;
    }

    public static int getCopyerExporState() {
        return CopyerExporState;
    }

    static byte getCreateCopyerStatus() {
        return createCopyerStatus;
    }

    public static boolean getCreateHouse() {
        return isCreateHouse;
    }

    //低16位副本, 16-23位group, 24-31位country, 高32位acti
    public static long getFBArmyID(short team, int group, int country, long acti) {
        // Packs the four ids into one long: team in bits 0–15, group from bit 16, country from bit
        // 24, acti from bit 32. For example, team 5, group 2, country 3 and acti 1 give
        // 0x103020005. Group and country are shifted as int before being widened to long.
        return 0L | acti << 32 | team | country << 24 | group << 16;
    }

    public static short getFBCuiChapterIcon() {
        return player_cur_chapterIcon;
    }

    public static byte getFBCuiChapterPercent() {
        return player_curChapter_precent;
    }

    public static short getFBCurSeciton() {
        return player_cur_section;
    }

    public static boolean getFBFight() {
        return isFBFight;
    }

    public static byte getFinalBatStatus() {
        return FINALBAT_STATUS;
    }

    /**
     * 已开放的组队副本列表，首项为传入的副本；单人副本返回null
     */
    public static short[] getGroupFB(short section) {
        // Single copyers have no group list.
        if (FB.isSingleFB(section)) {
            return null;
        }
        // The first pass counts matching sections, starting at 1 for the passed section. The
        // second pass fills them in the same order.
        int count = 1;
        for (int i = 0; i < chapter_ids.length; i++) {
            if (chapter_isOpen[i]) {
                for (int j = 0; j < chapter_sections[i].length; j++) {
                    if (chapter_sections[i][j] != section && !FB.isSingleFB(chapter_sections[i][j])
                            && chapter_sections_isopen[i][j]) {
                        count++;
                    }
                }
            }
        }
        short[] sections = new short[count];
        // The passed section is always first, even if it is closed or absent from every chapter.
        // Other sections must be open, in an open chapter, non-single and different from it. For
        // example, open group sections 7 and 9 with section 7 passed give {7, 9}.
        sections[0] = section;
        int index = 1;
        for (int i = 0; i < chapter_ids.length; i++) {
            if (chapter_isOpen[i]) {
                for (int j = 0; j < chapter_sections[i].length; j++) {
                    if (chapter_sections[i][j] != section && !FB.isSingleFB(chapter_sections[i][j])
                            && chapter_sections_isopen[i][j]) {
                        sections[index] = chapter_sections[i][j];
                        index++;
                    }
                }
            }
        }
        return sections;
    }

    static boolean getIsSmallest() {
        // Screens shorter than 320 pixels count as the smallest layout.
        return UIHandler.SCREEN_H < 320;
    }

    static boolean getIsteamReq() {
        return isteamReq;
    }

    static void getIullStatus() {}

    /**
     * 获取状态
     */
    static byte getStatus() {
        return STATUS;
    }

    static int getTempMainIdx() {
        return TempMainIdx;
    }

    static boolean getisReqFBFight() {
        return isReqFBFight;
    }

    static byte FINALBAT_STATUS;

    static void initBattleFinal(byte option) {
        // Option 0 re-enters copyer creation in status 2. Option 1 shows the win screen. Any other
        // value changes nothing.
        if (option == 0) {
            FINALBAT_STATUS = 1;
            setCreateCopyerStatus((byte) 2);
            initCreateCopyer();
        } else if (option == 1) {
            initBattleWin();
            FINALBAT_STATUS = 2;
        }

    }

    public static void init(byte option) {
        // Every entry clears the carton flag, so an earlier carton does not carry over.
        isFBCarton = false;//重置标志位
        initCopyStatus = option;
        
        // Option 0 opens the copyer list, and option 4 sets status 4 before calling
        // initBattleFinal.
        if (initCopyStatus == 0) {
            setStatus((byte) 0);
            STATELESS = 1;
            initStateLess();
        } else if (initCopyStatus == 4) {
            setStatus((byte) 4);
            initBattleFinal((byte) 4);
        }
    }

    static boolean isMoreCopyerSingle = false;

    static boolean getIsMoreCopyer() {
        return isMoreCopyerSingle;
    }
}
