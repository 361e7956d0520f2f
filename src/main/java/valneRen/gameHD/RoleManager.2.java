package valneRen.gameHD;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.gameHD.comUI.CommandList;

public class RoleManager {

    static int lableTab_Idx, AchieveDetailStatus, AchieveBox_h, DetailState, AchieveChooseSel;

    public static boolean isMainMenu;

    /**
     * Achievement arrays are indexed [tab][entry]. All of them must share the same shape.
     */
    public static long[][] ACHIEVEMENT_MAXPROGRESS, ACHIEVEMENT_PROGRESS;
    public static String[][] ACHIEVEMENT_NAME, ACHIEVEMENT_CONT, ACHIEVEMENT_TITLE, ACHIEVEMENT_ARMCONT, ACHIEVEMENT_AWORD;
    /**
     * Nickname arrays are parallel and indexed by MainCallList_idx.
     */
    public static String[] NICKNAME_TILE, NICKNAME_DRENATION, NICKNAME_CONT;
    public static byte[] NICKNAME_QUANLITY;
    public static long[] NICKNAME_REMAINTM;

    static int MainCallList_idx;

    // Detail popup: 0 and 1 show the selected achievement, 2 shows the selected nickname
    static void drawAchieveDetail() {
        UIHandler.drawNewSecondUI((short) 237);
        // Layout comes from NewSUIMainBakPos as used here: [0] is the left edge, [2] the width,
        // [4] the top, and [4] + [5] the bottom.
        int tabX = UIHandler.NewSUIMainBakPos[0] + 5;
        // Content starts below the header band: 10 px margin, the box height, then 10 px more. The
        // button strip is drawn 10 px above this.
        int tabY = UIHandler.NewSUIMainBakPos[4] + 10 + AchieveBox_h + 10;
        int tabW = UIHandler.NewSUIMainBakPos[2] - 10;
        int tabH = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - tabY - 5;
        UtilAPI.drawButton(tabX, tabY - 10, 10, tabW, "", false);
        if (AchieveDetailStatus == 1 || AchieveDetailStatus == 0) {
            // FontColor has five entries, so lableTab_Idx must stay within 0 to 4.
            BasePaint.setColor(FontColor[lableTab_Idx]);
            BasePaint.drawString(ACHIEVEMENT_NAME[lableTab_Idx][AchieveChooseSel],
                    tabX + (tabW - BasePaint.getStringWidth(ACHIEVEMENT_NAME[lableTab_Idx][AchieveChooseSel])) / 2,
                    UIHandler.NewSUIMainBakPos[4] + 10, 0);
        } else if (AchieveDetailStatus == 2) {
            // Nickname quality must be 1 to 5, because it indexes FontColor at quality - 1. A
            // quality of 0 would index -1 and throw.
            BasePaint.setColor(FontColor[NICKNAME_QUANLITY[MainCallList_idx] - 1]);
            BasePaint.drawString(NICKNAME_TILE[MainCallList_idx],
                    tabX + (tabW - BasePaint.getStringWidth(NICKNAME_TILE[MainCallList_idx])) / 2,
                    UIHandler.NewSUIMainBakPos[4] + 10, 0);
        }
        int ban_png_id = 3551, ban_png_x = 0;
        int ban_png_H = BaseRes.getResHeight(ban_png_id, ban_png_x);
        int ban_png_W = BaseRes.getResWidth(ban_png_id, ban_png_x);
        int strHeight, armstrHeight;
        if (AchieveDetailStatus == 0) {
            strHeight = UtilAPI.getStringInRectHeight(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], tabW - 15);
            armstrHeight = UtilAPI.getStringInRectHeight("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")",
                    tabW - 15);
            // Text narrower than the panel is drawn centred on one line. Otherwise it wraps into a
            // box 15 px narrower than the panel.
            if (tabW - BasePaint.getStringWidth(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel]) > 0) {
                UtilAPI.drawString(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], tabX + tabW / 2
                        - BasePaint.getStringWidth(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel]) / 2, tabY + 5, 0,
                        UIHandler.SysFontColor[0]);
            } else {
                UtilAPI.drawStokeTextRect(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], tabX + 5, tabY + 5, tabX + 5,
                        tabY + 5, tabW - 15, tabH - 15, UIHandler.SysFontColor[0], 0);
            }
            if (tabW - BasePaint.getStringWidth("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")") > 0) {
                UtilAPI.drawString("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")", tabX + (tabW - BasePaint.getStringWidth(
                        "\n(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")")) / 2, tabY + 5 + strHeight, 0,
                        UIHandler.SysFontColor[0]);
            } else {
                UtilAPI.drawStokeTextRect(ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel], tabX + 5,
                        tabY + 5 + strHeight, tabX + 5, tabY + 5 + strHeight, tabW - 15, tabH - 15,
                        UIHandler.SysFontColor[0], 0);
            }

            // Progress reads as "(current/max)", for example "(3/10)". It sits one FontH below the
            // bracketed text.
            UtilAPI.drawString(
                    "(" + ACHIEVEMENT_PROGRESS[lableTab_Idx][AchieveChooseSel] + "/" + ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][AchieveChooseSel]
                            + ")",
                    tabX + (tabW - BasePaint.getStringWidth(
                            "\n(" + ACHIEVEMENT_PROGRESS[lableTab_Idx][AchieveChooseSel] + "/"
                                    + ACHIEVEMENT_MAXPROGRESS[lableTab_Idx][AchieveChooseSel] + ")")) / 2,
                    tabY + 5 + armstrHeight + strHeight + UIHandler.FontH, 0, UIHandler.SysFontColor[0]);
            // The banner image is vertically centred in the FontH row just above the progress
            // line. With FontH 20 and an image height of 12, it is offset by 4.
            BaseRes.drawPng(ban_png_id, tabX + (tabW - ban_png_W) / 2,
                    tabY + 5 + armstrHeight + strHeight + (UIHandler.FontH - ban_png_H) / 2, 0);
        } else if (AchieveDetailStatus == 1) {
            strHeight = UtilAPI.getStringInRectHeight(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], tabW - 15);
            if (tabW - BasePaint.getStringWidth(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel]) > 0) {
                UtilAPI.drawString(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], tabX + tabW / 2
                                - BasePaint.getStringWidth(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel]) / 2, tabY + 5,
                        0, UIHandler.SysFontColor[0]);
            } else {
                UtilAPI.drawStokeTextRect(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], tabX + 5, tabY + 5, tabX + 5,
                        tabY + 5, tabW - 15, tabH - 15, UIHandler.SysFontColor[0], 0);
            }
            if (tabW - BasePaint.getStringWidth("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")") > 0) {
                UtilAPI.drawString("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")", tabX + (tabW - BasePaint.getStringWidth(
                        "\n(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")")) / 2, tabY + 5 + strHeight, 0,
                        UIHandler.SysFontColor[0]);
            } else {
                UtilAPI.drawStokeTextRect("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")", tabX + 5,
                        tabY + 5 + strHeight, tabX + 5, tabY + 5, tabW - 15, tabH - 15, UIHandler.SysFontColor[0], 0);
                // When the bracketed text wraps, strHeight grows by the wrapped height beyond one
                // FontH. This pushes the title and reward rows below it down. Status 0 tracks this
                // height separately in armstrHeight instead.
                strHeight += UtilAPI.getStringInRectHeight("(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")",
                        tabW - 15) - UIHandler.FontH;
            }
            String s1, ss, sn, st;
            s1 = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", (String[][]) null);
            ss = SentenceExtraction.getSentenceByTitle(2032, "di_标题获得称号", (String[][]) null);
            // An empty title is replaced by the "none" sentence, which then suppresses the whole
            // title row below.
            if (ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel].equals("")) {
                sn = s1;
            } else {
                sn = ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel];
            }
            if (!sn.equals(s1)) {
                UtilAPI.drawString(ss,
                        tabX + (tabW - BW - BasePaint.getStringWidth(ss + ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel])) / 2,
                        tabY + 5 + UIHandler.FontH * 2 + strHeight, 0, UIHandler.SysFontColor[0]);
                if (sn.equals(s1)) {
                    st = sn;
                } else
                    st = "<" + sn + ">";
                UtilAPI.drawString(st,
                        tabX + (tabW - BW
                                - BasePaint.getStringWidth(ss + ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel])) / 2
                                + BasePaint.getStringWidth(ss),
                        tabY + 5 + UIHandler.FontH * 2 + strHeight, 0, FontColor[sn.equals("无") ? 0 : lableTab_Idx]);
            }
            // s1 is reused to hold the reward text. The reward line is drawn only when the reward
            // is non-empty and DetailState is 2.
            if (!ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel].equals("")) {
                s1 = ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel];
            }
            BasePaint.setColor(UIHandler.SysFontColor[0]);
            if (!ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel].equals("") && DetailState == 2) {
                BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(2035, "di_标题奖励", (String[][]) null) + s1,
                        tabX + 5, tabY + 5 + 4 * UIHandler.FontH + strHeight, tabX + 5, tabY + 5,
                        tabW - BW2 - 5, tabH - 10);
            }
            BaseRes.drawPng(3552, tabX + (tabW - ban_png_W) / 2, tabY + 5 + UIHandler.FontH + strHeight
                    + (UIHandler.FontH - ban_png_H) / 2, 0);
        } else if (AchieveDetailStatus == 2) {
            String sn;
            strHeight = UtilAPI.getStringInRectHeight(NICKNAME_DRENATION[MainCallList_idx], tabW - 15);
            if (tabW - BasePaint.getStringWidth(NICKNAME_DRENATION[MainCallList_idx]) > 0) {
                UtilAPI.drawString(NICKNAME_DRENATION[MainCallList_idx],
                        tabX + tabW / 2 - BasePaint.getStringWidth(NICKNAME_DRENATION[MainCallList_idx]) / 2,
                        tabY + 5, 0, UIHandler.SysFontColor[0]);
            } else {
                UtilAPI.drawStokeTextRect(NICKNAME_DRENATION[MainCallList_idx], tabX + 5, tabY + 5, tabX + 5, tabY + 5,
                        tabW - 15, tabH - 15, UIHandler.SysFontColor[0], 0);
            }
            sn = SentenceExtraction.getSentenceByTitle(2027, "di_标题称号奖励", (String[][]) null);
            UtilAPI.drawString(sn, tabX + (tabW - BasePaint.getStringWidth(sn)) / 2,
                    tabY + 5 + strHeight + UIHandler.FontH, 0, UIHandler.SysFontColor[0]);

            if (tabW - BasePaint.getStringWidth(NICKNAME_CONT[MainCallList_idx]) > 0) {
                UtilAPI.drawString(NICKNAME_CONT[MainCallList_idx],
                        tabX + (tabW - BasePaint.getStringWidth(NICKNAME_CONT[MainCallList_idx])) / 2,
                        tabY + 5 + UIHandler.FontH * 2 + strHeight, 0, UIHandler.SysFontColor[0]);
            } else {
                UtilAPI.drawStokeTextRect(NICKNAME_CONT[MainCallList_idx], tabX + 5,
                        tabY + 5 + UIHandler.FontH * 2 + strHeight, tabX + 5, tabY + 5 + UIHandler.FontH * 2 + strHeight,
                        tabW - 15, tabH - 15, UIHandler.SysFontColor[0], 0);
            }

            // A remaining time of Long.MAX_VALUE, zero or less, or already past the current time
            // shows no countdown. The value is in milliseconds, so 90500 ms left shows 90 seconds.
            if (NICKNAME_REMAINTM[MainCallList_idx] != Long.MAX_VALUE && NICKNAME_REMAINTM[MainCallList_idx] > 0
                    && NICKNAME_REMAINTM[MainCallList_idx] > PageMain.getCurTime()) {
                String ss = valneRen.gameHD.UtilAPI.secondToClockType((NICKNAME_REMAINTM[MainCallList_idx] - PageMain.getCurTime()) / 1000);
                String sj = SentenceExtraction.getSentenceByTitle(12, "di_持续时间", (String[][]) null) + ss;
                UtilAPI.drawString(sj, tabX + (tabW - BasePaint.getStringWidth(sj)) / 2,
                        tabY + 5 + UIHandler.FontH * 4 + strHeight, 0, UIHandler.SysFontColor[0]);
            }
        }
        // Commands are drawn last so they paint over the detail content.
        CommandList.draw(ReceiveCom);
        CommandList.draw(ReceiveReturn);
    }

    /**
     * Status 1 draws only the panel. Status 2 draws the panel, then the detail popup over it, and
     * clears isMainMenu. Any other value draws nothing.
     */
    static void drawAchieveMain() {
        if (AchieveStatus == 1) {
            drawAchievePanel();
        } else if (AchieveStatus == 2) {
            isMainMenu = false;
            drawAchievePanel();
            drawAchieveDetail();
        }
    }

    static String ReceiveCom = "AchireceiveCom", ReceiveReturn = "achirecivereturn";

    static byte AchieveStatus;

    /**
     * These are copied once when the class is initialised. Later changes to UIHandler.OBW or OBW2
     * are not seen here.
     */
    static int BW = UIHandler.OBW, BW2 = UIHandler.OBW2;

    /**
     * Colours are indexed by tab for achievements and by quality - 1 for nicknames.
     */
    static int[] FontColor = new int[] { 0x70c0, 0xb050, 0xffc000, 0xa000ff, 0xdbdbdb };
}
