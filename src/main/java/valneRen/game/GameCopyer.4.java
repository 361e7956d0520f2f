package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.FB;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.ItemList;

/**
 * Static screen state for the dungeon-team screens. Per-team arrays are indexed by team, then by
 * general within that team; the Team_ tables are indexed by section (CreateSelCom_Sel), then by
 * row.
 */
public class GameCopyer {
    static byte GrounpStatus;
    public static String[][] Team_TeamName;
    public static String[][] Team_TeamRestrict;
    public static String[] team_c_name;
    public static byte[][] Team_TeamSize;
    public static byte[] team_c_level;
    public static byte[][] team_cg_kind;
    public static byte[][] team_cg_level;
    public static int[] GroupGeneralLength;
    public static String[][] team_cg_name;
    public static int[][][] team_cg_smount;
    public static byte[][] team_cg_stype;
    public static int[][] team_cg_health;
    public static int[][] team_cg_healthMax;
    public static short[][] team_cg_headidx;
    public static short[] Team_SectionIds;
    static int[] gFontColor;
    static int GeneralDetailBox_h;
    static short[] GeneralDetailBtn_Left;
    static short[] GeneralDetailBtn_Right;
    static int GeneralDetail_Idx;
    static int GeneralDetail_Sel;
    static int CreateSecondBox_h;
    static short[] CreateQuaeaBtn_Left;
    static short[] CreateQuaeaBtn_Right;
    static int CreateSelCom_Sel;
    static int CreateMain_Idx;
    static int CreateGroupMain_Idx;

    static int FontH = BasePaint.getFontHeight();
    static int BW = GameCopyer.GAP_X * 2 + 40;
    static int colorWhite = 0;

    /**
     * These keys name the ItemList and CommandList state. Drawing and input handling must use the
     * same strings.
     */
    static String CreateCopyerList = "createcopyerlist";
    static String CreateCopyerCom = "createcopyercom";
    static String CreateCopyerJoinCom = "createcopyerjoincom";
    static boolean isCreateQuaeaReq = false;
    static String CreateGouplist = "creategrouplist";

    static String GeneralDetailCom = "generaldetailcom";
    static String GeneralDetailList = "generaldetaillist";

    /**
     * Draws one team row. The soldier entries are laid out in two lines: entries 1 to 3 on the
     * first line, entries 4 and 5 on the second.
     */
    static void drawCreateGroupDetail(int idx, int x,
                                      int y, int w, int h) {
        int italic;
        if ((ItemList.getSelectIdx(CreateGouplist) == idx)
                && (CreateGroupMain_Idx == 0))
            italic = 1;
        else
            italic = 0;
        UtilAPI.drawString(team_c_name[idx] + "(" + team_c_level[idx]
                + SentenceExtraction.getSentenceByTitle(1586,
                "di_级", null) + ")", x + 5, y + (h - FontH * 3) / 4, 0,
                italic != 0 ? 0xcccccc : (UIHandler.SysFontColor[2]));
        // The count and soldiers are shown for status 3 or when the team has generals. Otherwise
        // only the bracketed waiting text on the right is drawn.
        if ((GrounpStatus == 3) || (GroupGeneralLength[idx] != 0)) {
            // The right margin is reserved using the width of "5/5", so the counter stays aligned
            // whatever the actual count.
            UtilAPI.drawString(team_cg_name[idx].length + "/5", x + w
                    - BasePaint.getStringWidth("5/5") - 5, (h - FontH * 3)
                    / 4 + y, 0, gFontColor[colorWhite]);
            int[] tmp = new int[GroupGeneralLength[idx]];
            int[] tmp1 = new int[GroupGeneralLength[idx]];
            int i;
            for (i = 0; i < GroupGeneralLength[idx]; i++) {
                tmp1[i] = team_cg_stype[idx][i];
                tmp[i] = team_cg_smount[idx][i][0];
            }

            // Icon size is measured once from the first soldier type, or type 0 when the team is
            // empty. Every entry is assumed to share this size.
            short imgid = UtilAPI.getAsynchronousIcon(Soldier
                    .getSmallIcon(tmp1 != null && tmp1.length > 0 ? tmp1[0]
                            : 0), 1);
            int th = BaseRes.getResHeight(imgid, 0);
            int tw = BaseRes.getResWidth(imgid, 0);

            // horizontal gap between the soldier entries
            int top;
            // Gap between the three entries of a line: (w - 10 - three icons - three number
            // widths) / 2, since three entries leave two gaps. For example, w = 210, tw = 20 and
            // numbers 30 wide give (200 - 150) / 2 = 25.
            if (GroupGeneralLength[idx] > 3) {
                top = ((w - 10) - (tw * 3
                        + BasePaint
                        .getStringWidth(tmp != null && tmp.length > 0 ? tmp[0] + ""
                                : "") + BasePaint
                        .getStringWidth(tmp != null && tmp.length > 1 ? tmp[1] + ""
                                : "") + BasePaint
                        .getStringWidth(tmp != null && tmp.length > 2 ? tmp[2] + ""
                                : ""))) / 2;
            } else{
                // With three or fewer entries, the gap is computed as if all three numbers were as
                // wide as the first.
                top = ((w - 10) - (BasePaint
                        .getStringWidth(tmp != null && tmp.length > 0 ? tmp[0] + ""
                                : "")
                        * 3 + tw * 3) - 0) / 2;
            }
            int x1 = x;
            // Entry 1 keeps the icon loaded above. Entries 2, 3 and 5 step right past the previous
            // number plus the gap.
            for (i = 1; i <= GroupGeneralLength[idx]; i++) {
                if (i == 2) {
                    imgid = UtilAPI.getAsynchronousIcon(
                            Soldier.getSmallIcon(tmp1[(i - 1)]), 1);
                    x1 += BasePaint.getStringWidth(tmp[(i - 2)] + "")
                            + top;
                } else if (i == 3) {
                    imgid = UtilAPI.getAsynchronousIcon(
                            Soldier.getSmallIcon(tmp1[(i - 1)]), 1);
                    x1 += BasePaint.getStringWidth(tmp[(i - 2)] + "")
                            + top;
                } else if (i == 4) {
                    imgid = UtilAPI.getAsynchronousIcon(
                            Soldier.getSmallIcon(tmp1[(i - 1)]), 1);
                    // Entry 4 starts the second line: y moves down one icon height plus a quarter
                    // of the spare height, and x returns to the row start. Entry 5 also inherits
                    // this y.
                    y += (h - th * 3) / 4 + th;
                    x1 = x;
                } else if (i == 5) {
                    x1 += BasePaint.getStringWidth(tmp[(i - 2)] + "")
                            + top;
                    imgid = UtilAPI.getAsynchronousIcon(
                            Soldier.getSmallIcon(tmp1[(i - 1)]), 1);
                }

                BaseRes.drawPng(imgid, x1 + 8
                                + 0,
						y + th + (h - th * 3) * 2 / 4 + 0,
						0);
                // The amount is drawn directly right of its icon, and the next step measures from
                // there.
                x1 += tw;
                UtilAPI.drawString(tmp[(i - 1)] + "", x1 + 8, (h - th * 3) * 2
                        / 4 + (y + th), 0, italic != 0 ? 0x32c859
                        : (UIHandler.SysFontColor[2]));
            } // for (i = 1; i <= GroupGeneralLength[idx]; i++)
        } // if ((GrounpStatus == 3) || (GroupGeneralLength[idx] != 0))
        else {
            String s = "("
                    + SentenceExtraction.getSentenceByTitle(
                    1179, "di_准备中", null) + ")";
            UtilAPI.drawString(s, x + w - BasePaint.getStringWidth(s) - 5,
                    (h - FontH * 3) / 4 + y, 0, gFontColor[colorWhite]);
        }
    }

    /**
     * Draws one general of the selected team: head icon on the left, three text lines beside it,
     * and the soldier-type icon in the bottom-right corner.
     */
    static void drawDefereGeneralDetail(int idx, int x,
                                        int y, int w, int h) {
        short imgid = UtilAPI.getAsynchronousIcon(
                team_cg_headidx[GeneralDetail_Sel][idx], 0);
        int hh = BaseRes.getResHeight(imgid, 0);
        BaseRes
                .drawPng(
                        imgid,
                        x + 5,
                        (h - BaseRes.getResHeight(imgid, 0)) / 2 + y,
                        0);

        imgid = UtilAPI.getAsynchronousIcon(
                Soldier.getSmallIcon(team_cg_stype[GeneralDetail_Sel][idx]),
                1);
        // Spreads three text lines evenly with four equal gaps. For example, h = 100 and FontH =
        // 16 give th = 13, so the lines start at y + 13, y + 42 and y + 71.
        int th = (h - FontH * 3) / 4;

        int istrue2;
        if ((ItemList.getSelectIdx(GeneralDetailList) == idx)
                && (GeneralDetail_Idx == 1))
            istrue2 = 1;
        else
            istrue2 = 0;
        UtilAPI.drawString(team_cg_name[GeneralDetail_Sel][idx] + "("
                + team_cg_level[GeneralDetail_Sel][idx]
                + SentenceExtraction.getSentenceByTitle(1586,
                "di_级", null)
                + General.getProf(team_cg_kind[GeneralDetail_Sel][idx]) + ")",
                x + 5 + hh + 5, y + th, 0,
				istrue2 != 0 ? 0xcccccc : (UIHandler.SysFontColor[2]));
            BaseRes.drawPng(2008, x + 5 + hh + 5, th * 2 + y
                    + FontH, 0);
            UtilAPI.drawString(team_cg_smount[GeneralDetail_Sel][idx][0] + "/"
                    + team_cg_smount[GeneralDetail_Sel][idx][1]
                    + "("
                    + Soldier.getName(team_cg_stype[GeneralDetail_Sel][idx])
                    + ")", BaseRes.getResWidth(2008, 0) + (x + 5 + hh + 5),
                    FontH + (th * 2 + y), 0,
					istrue2 != 0 ? 0x32c859
                            : (UIHandler.SysFontColor[2]));
        BaseRes.drawPng(2007, x + 5 + hh + 5, th * 3 + y + FontH
                * 2, 0);
        // The health value starts at the same x as the soldier value above it, so both numbers
        // line up in one column.
        UtilAPI.drawString(team_cg_health[GeneralDetail_Sel][idx] + "/"
                + team_cg_healthMax[GeneralDetail_Sel][idx],
                BaseRes.getResWidth(2008, 0) + (x + 5 + hh + 5), FontH
                        * 2 + (th * 3 + y), 0, istrue2 != 0 ? 0x32c859
                        : (UIHandler.SysFontColor[2]));
        BaseRes.drawPng(imgid, x + w
                - BaseRes.getResWidth(imgid, 0) - 5, y + h
                - BaseRes.getResHeight(imgid, 0) - 3, 0);
    }

    static void drawGeneralDetail() {
        // When the selected team index is past the end of team_c_name, the detail view is
        // re-initialised before anything is indexed with it.
        if (GeneralDetail_Sel >= team_c_name.length)
            initGeneralDetail();
        UIHandler.drawNewSecondUI((short) 288);
        int xx = BaseRes.getResWidth(1644, 2);
        BaseRes.getResHeight(1644, 2);
        // The title box sits between the two side button images, leaving xx pixels on each side.
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 10 + xx,
                UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - xx
                        * 2 - 20, GeneralDetailBox_h);
        String[] list = team_c_name;
        byte[] jibie = team_c_level;
        String sg = list[GeneralDetail_Sel]
                + "(" + jibie[GeneralDetail_Sel]
                + SentenceExtraction.getSentenceByTitle(1586,
                "di_级", null) + ")";
        UtilAPI.drawString(
                sg,
                (UIHandler.NewSUIMainBakPos[2] - BasePaint.getStringWidth(list[GeneralDetail_Sel] + "("
                        + jibie[GeneralDetail_Sel]
                        + SentenceExtraction.getSentenceByTitle(1586,
                        "di_级", null) + ")")) / 2 + UIHandler.NewSUIMainBakPos[0],
                UIHandler.NewSUIMainBakPos[4] + 5 + (GeneralDetailBox_h - BasePaint.getFontHeight()) / 2,
                0, gFontColor[colorWhite]);

        BaseRes.drawPng(1644, GeneralDetailBtn_Left[0], GeneralDetailBtn_Left[1], 2);
        BaseRes.drawPng(1644, GeneralDetailBtn_Right[0], GeneralDetailBtn_Right[1], 0);

        valneRen.game.comUI.CommandList.draw(GeneralDetailCom, GeneralDetail_Idx == 0, false);

        valneRen.game.comUI.CommandList.draw(CreateCopyerCom, GeneralDetail_Idx == 2, false);

        // An empty list gets a box over the rest of the panel plus the empty-list text.
        if (ItemList.getItemNum(GeneralDetailList) <= 0) {
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
                    UIHandler.NewSUIMainBakPos[4] + 10 + GeneralDetailBox_h, UIHandler.NewSUIMainBakPos[2]
                            - 10, UIHandler.NewSUIMainBakPos[5]
                            - 10 - GeneralDetailBox_h);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(
                    5, "di_列表为空",
                    null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 15
                            + GeneralDetailBox_h, 0x7ef8c3, 0, 0);
        }
        else {
            short[] pos = ItemList.getPosInfo(GeneralDetailList);
            int x = pos[0];
            int y = pos[1];
            int w = pos[2];
            int h = pos[3];

            // When drawScroll reports false, rows widen by the 20 pixels otherwise kept for the
            // scrollbar.
            w += (ItemList.drawScroll(GeneralDetailList, x + w, y + 5, h - 10)) ? 0
                    : 20;

            // Row height is pos[5] shared evenly by the items, minus 3 pixels of spacing. The item
            // count is above 0 here, so the division is defined. For example, 300 over 3 items
            // gives 97.
            int hhh = pos[5] / ItemList.getItemNum(GeneralDetailList) - 3;

            // pos[4] is the scroll offset. Rows lying wholly above the top or below the bottom of
            // the visible area are skipped.
            int sss = pos[4];
            // The caller's clip is saved and restored after the rows, because rows must not paint
            // outside the list area.
            int[] size = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);
            for (int i = 0; i < ItemList.getItemNum(GeneralDetailList); i++) {
                int yy1 = ItemList.getItemPos(GeneralDetailList, i);
                if ((yy1 + hhh - sss > 0) && (yy1 - sss <= h)) {
                    boolean is = false;
                    if ((ItemList.getSelectIdx(GeneralDetailList) == i)
                            && (GeneralDetail_Idx == 1))
                        is = true;
                    UtilAPI.drawBox(5, x, y + yy1 - sss, w,
                            hhh);
                    // Row contents are drawn only when the selected team has generals; otherwise
                    // only the row box appears.
                    if (team_cg_headidx[GeneralDetail_Sel].length > 0)
                        drawDefereGeneralDetail(i, x + 5, y + yy1 - sss, w - 10,
                                hhh);
                    // The selection frame is drawn after the contents and 3 pixels larger on each
                    // side, so it surrounds the row.
                    if (is)
                        UtilAPI.drawBox(3, x - 3, yy1 + y - 3 - sss, w + 6,
                                hhh + 6);
                }
            }

            BasePaint.setClip(size[0], size[1], size[2], size[3]);
        }
    }

    public static void drawGongluePop() {
        UIHandler.drawComPop();
    }

    /**
     * Team list for the selected section. Section names come from FB by the ids in
     * Team_SectionIds.
     */
    static void drawGroupCopyer() {
        UIHandler.drawNewSecondUI((short) 311);
        int xx = BaseRes.getResWidth(1644, 2);
        BaseRes.getResHeight(1644, 2);
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 10 + xx,
                UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - xx
                        * 2 - 20, CreateSecondBox_h);

        String strs[] = new String[Team_SectionIds.length];
        for (int i = 0; i < Team_SectionIds.length; i++) {
            strs[i] = FB.getName(Team_SectionIds[i]);
        } // for (int i = 0; i < Team_SectionIds.length; i++)

        int sh = FontH;
        // A negative selection is clamped to the first section before indexing.
        if (CreateSelCom_Sel <= 0) {
            CreateSelCom_Sel = 0;
        }
        String sg = strs[CreateSelCom_Sel];
        UtilAPI.drawString(sg,
                (UIHandler.NewSUIMainBakPos[2] - BasePaint.getStringWidth(strs[CreateSelCom_Sel])) / 2 + UIHandler.NewSUIMainBakPos[0],
                UIHandler.NewSUIMainBakPos[4] + 5 + (CreateSecondBox_h - sh) / 2, 0, 0xb22222);

        BaseRes.drawPng(1644, CreateQuaeaBtn_Left[0], CreateQuaeaBtn_Left[1], 2);
        BaseRes.drawPng(1644, CreateQuaeaBtn_Right[0], CreateQuaeaBtn_Right[1], 0);

        valneRen.game.comUI.CommandList.draw(CreateCopyerCom, CreateMain_Idx == 2, false);
        int ww = BaseRes.getResWidth(3743, 0);
        BaseRes.drawPng(
                3743, UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - ww) / 2, UIHandler.NewSUIMainBakPos[4] + 5
                        + CreateSecondBox_h + 5, 0);
        short[] pos = ItemList.getPosInfo(CreateCopyerList);

        // Before the list has a layout, its area is computed here: below the title box and the
        // 3743 image, spanning the panel.
        if (pos == null) {
            pos = new short[] {
                    (short) (UIHandler.NewSUIMainBakPos[0] + 5),
                    (short) (UIHandler.NewSUIMainBakPos[4] + 15 + CreateSecondBox_h
                            + BaseRes.getResHeight(3743, 0)),
                    (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                    (short) (UIHandler.NewSUIMainBakPos[5] - 20
                            - CreateSecondBox_h
                            - BaseRes.getResHeight(3743, 0))
            };
        }
        int x = pos[0];
        int y = pos[1];
        int w = pos[2];
        int h = pos[3];

        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, y, UIHandler.NewSUIMainBakPos[2] - 10,
                h);
        // An empty list shows the request text while isCreateQuaeaReq is set, and the empty-list
        // text otherwise.
        if (ItemList.getItemNum(CreateCopyerList) <= 0) {
            UtilAPI.drawStokeText(
                    isCreateQuaeaReq ? SentenceExtraction.getSentenceByTitle(53,
                            "di_联网数据请求", null) : SentenceExtraction
                            .getSentenceByTitle(5, "di_列表为空",
                                    null), x + 5, y + 5, 0x7ef8c3, 0, 0);
        } else {
            w += (ItemList.drawScroll(CreateCopyerList, x + w, y + 5, h - 10)) ? 0
                    : 20;

            int hhh = pos[5] / ItemList.getItemNum(CreateCopyerList) - 3;

            int sss = pos[4];
            int[] size = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);

            for (int i = 0; i < ItemList.getItemNum(CreateCopyerList); i++) {
                int yy1 = ItemList.getItemPos(CreateCopyerList, i);
                if ((yy1 + hhh - sss > 0) && (yy1 - sss <= h)) {
                    boolean is = false;
                    if ((ItemList.getSelectIdx(CreateCopyerList) == i)
                            && (CreateMain_Idx == 1))
                        is = true;

                    // shorten the team name when it would overlap the size column
                    String sss1 = Team_TeamName[CreateSelCom_Sel][i];
                    // When name plus restriction would reach the size column, the name is cut to
                    // its first three characters plus "...". substring(0, 3) needs a name of at
                    // least three characters.
                    if (BasePaint.getStringWidth(Team_TeamName[CreateSelCom_Sel][i]
                            + ((Team_TeamRestrict[CreateSelCom_Sel][i].equals("")) ? ""
                            : ("(" + Team_TeamRestrict[CreateSelCom_Sel][i] + ")")))
                            + (x + 5) > (x + w - 5 - 10 - BasePaint.getStringWidth("(3/3)") - BW - 5)) {
                        sss1 = Team_TeamName[CreateSelCom_Sel][i].substring(0, 3) + "...";
                    }

                    UtilAPI.drawString(
                            sss1
                                    + ((Team_TeamRestrict[CreateSelCom_Sel][i].equals("")) ? ""
                                    : ("(" + Team_TeamRestrict[CreateSelCom_Sel][i] + ")")),
                            x + 5,
                            y + yy1 - sss + (hhh - FontH) / 2, 0, gFontColor[colorWhite]);
                    // The size column shows current members over element [1] of the section's join
                    // range. Its x must match the limit used in the width test above.
                    UtilAPI.drawString("(" + Team_TeamSize[CreateSelCom_Sel][i] + "/"
                                    + FB.getJoinNumRange(Team_SectionIds[CreateSelCom_Sel])[1] + ")",
                            x + w - 5 - 10 - BasePaint.getStringWidth("(3/3)") - BW - 5, yy1
                                    + y - sss + (hhh - FontH) / 2, 0, gFontColor[colorWhite]);
                }
            }

            // The join command is drawn while the list clip is still active.
            valneRen.game.comUI.CommandList.draw(CreateCopyerJoinCom, CreateMain_Idx == 1, false);

            BasePaint.setClip(size[0], size[1], size[2], size[3]);
        }
    }
}
