package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Country;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class CityManager {
    public static int[] button_LookReturn;
    static int accessTabIdx;
    static int comListPanel;
    static int comListPanelMax;
    static int[] CompReturnButton;
    static short[] contentTabPos;

    static int[] button_SureComp;
    static int[] button_WatchBattle;
    static int Look_MainIDx;
    static int BattleInfo_Idx;
    /**
     * This is read once when the class loads, so later font changes are not picked up here.
     */
    static int FontH = BasePaint.getFontHeight();
    /**
     * Multiplying before dividing keeps more precision: a width of 480 gives 10 and a width of 320
     * gives 6, not 5.
     */
    static int GAP_X = SCREEN_W * 5 / 240;

    static String[] campaignerName;
    static short[] campaignerHeadIds;
    static byte[] campaignerLevel;
    static short[] campaignerDuty;

    static boolean[] battleIsOvers;
    static int visCityDef;
    static long campaignTime;
    static int visCityCorpsSoAmount;
    static boolean isReq;

    static int SupportSB_Idx;
    static int[] button_SupportSBComper;
    static int[] button_SupportSBmore;
    static int[] button_SupportSBbox;
    static String[] toSupporterName;
    static short[] toSupporterHeadId;
    static byte[] toSupporterLevel;
    static short[] toSupporterDuty;
    static int Count;
    static int Support_sel;
    static int[] button_joinSolider;
    static int ItemListIDx;
    static int BattleIDx;

    /**
     * Only index 0 of the toSupporter arrays is read, so each must hold at least one entry before
     * this draws. SupportSB_Idx picks the focused control: 0 is the supporter box, 1 is the more
     * button, 2 is the list and 4 is the compare button.
     */
    static void drawSupportSB() {
        int SBBtnH = UtilAPI.getButtonHeight(8);
        int IconId = 0;
        int w = 0;
        int h = 0;
        IconId = UtilAPI.getAsynchronousIcon(toSupporterHeadId[0], 0);
        h = BaseRes.getResHeight(IconId, 0);
        w = BaseRes.getResWidth(IconId, 0);
        UIHandler.drawNewSecondUI((short) 287);
        BaseRes.drawPng(2527, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, 0);
        int y = BaseRes.getResHeight(2468, 0);
        UtilAPI.drawButton(button_SupportSBComper[0], button_SupportSBComper[1], 40, button_SupportSBComper[2],
                2547, SupportSB_Idx == 4);
        UtilAPI.drawButton(button_SupportSBmore[0], button_SupportSBmore[1], 8, button_SupportSBmore[2], 3254,
                SupportSB_Idx == 1);
        UtilAPI.drawBox(5, button_SupportSBbox[0], button_SupportSBbox[1], button_SupportSBbox[2],
                button_SupportSBbox[3]);
        BaseRes.drawPng(2529, UIHandler.NewSUIMainBakPos[0] + 5,
                UIHandler.NewSUIMainBakPos[4] + 15 + y + button_SupportSBbox[3] + (SBBtnH - y) / 2, 0);
        BaseRes.drawPng(IconId, UIHandler.NewSUIMainBakPos[0] + 10,
                button_SupportSBbox[1] + (button_SupportSBbox[3] - h) / 2, 0);

        String preName = "";
        String HeName = preName + toSupporterName[0] + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级",
                new String[][]{{"等级", "" + toSupporterLevel[0]}}) + ")";
        // (comListPanel - FontH * 2) / 2 centres two text lines in a row of comListPanel height.
        // Example: row 60 and font 16 give an offset of 14, with the second line at 30.
        UtilAPI.drawString(HeName, UIHandler.NewSUIMainBakPos[0] + 10 + w + 10,
                (comListPanel - FontH * 2) / 2 + button_SupportSBbox[1], 0,
                SupportSB_Idx == 0?0x339999:UIHandler.SysFontColor[2]);
        String HeDuty = SentenceExtraction.getSentenceByTitle(224, "di_官职",
                null);
        HeDuty += Country.getDutyName(toSupporterDuty[0]);
        UtilAPI.drawString(HeDuty, UIHandler.NewSUIMainBakPos[0] + 10 + w + 10,
                (comListPanel - FontH * 2) / 2 + button_SupportSBbox[1] + FontH, 0,
                SupportSB_Idx == 0?0x7EF8C3:UIHandler.SysFontColor[2]);
        if (ItemList.getItemNum("SupportSB") == 0) {
            // The empty-list box fills what is left of the panel below the title image, the button
            // row and the supporter box.
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
                    UIHandler.NewSUIMainBakPos[4] + 20 + y + SBBtnH + button_SupportSBbox[3],
                    UIHandler.NewSUIMainBakPos[2] - 10,
                    UIHandler.NewSUIMainBakPos[5] - 25 - y - SBBtnH - button_SupportSBbox[3]
            );

            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null),
                    UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 25 + y + SBBtnH +
                            button_SupportSBbox[3],
                    0xcccccc, 0, 0);

        } else {
            short[] Info = ItemList.getPosInfo("SupportSB");
            int x = Info[0];
            int y2 = Info[1];
            int w2 = Info[2];
            int h2 = Info[3];
            // without a scrollbar the list takes its width too
            int IftDraw = ItemList.drawScroll("SupportSB", x + w2, y2 + 5, h2 - 10) ? 0 : 20;
            w2 += IftDraw;
            String jingziText = SentenceExtraction.getSentenceByTitle(273, "di_竞选者", null) + Count;

            UtilAPI.drawString(jingziText,
                    UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BasePaint.getStringWidth(jingziText)) / 2, UIHandler.NewBtnY + (UtilAPI.getButtonHeight(40) - BasePaint.getFontHeight()) / 2, 0,
                    0x33FF33);

            // The clip is saved and restored so that rows partly scrolled out are cut at the list
            // bounds, while later drawing on this screen is not clipped.
            int[] clip = BasePaint.getClip();
            int iy = Info[4];
            BasePaint.setClip(x, y2, w2, h2);
            for (int i = 0; i < ItemList.getItemNum("SupportSB"); i++) {
                int iy1 = ItemList.getItemPos("SupportSB", i);
                // A row is drawn only when it overlaps the viewport: its top, shifted by the
                // scroll offset Info[4], lies above the view height Info[3], and its bottom,
                // estimated as total content height Info[5] divided evenly by the item count less
                // 3, lies below the view top. The division is safe because this branch runs only
                // with a nonzero count. Example: Info[5]=300 with 5 items gives 60 per row, so a
                // row at 40 scrolled by 100 gives 40-100+60-3 = -3 and is skipped.
                if (iy1 - Info[4] < Info[3] && iy1 - Info[4] + Info[5] / ItemList.getItemNum("SupportSB") - 3 > 0) {
                    UtilAPI.drawBox(5, x, y2 + iy1 - iy, w2, comListPanel);
                    // The row border follows ItemListIDx, while the text colour in
                    // drawSupportSBDetial follows Support_sel. The two can mark different rows if
                    // they differ.
                    if (ItemListIDx == i && SupportSB_Idx == 2) {
                        UtilAPI.drawBox(3, x - 2, y2 - 3 + iy1 - iy, w2 + 4, comListPanel + 6);
                    }
                    drawSupportSBDetial(i, x + 5, iy1 + y2 - iy, w2 - 10, comListPanel);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        if (SupportSB_Idx == 0) {
            UtilAPI.drawBox(3, button_SupportSBbox[0], button_SupportSBbox[1], button_SupportSBbox[2],
                    button_SupportSBbox[3]);
        }
    }

    /**
     * The campaigner arrays are parallel and indexed by row, so each must be at least as long as
     * the SupportSB item count.
     */
    static void drawSupportSBDetial(int i, int x, int y, int w, int h) {
        boolean isSecond = false;
        // Highlight colours apply only while the list has focus and this row is the selected one.
        if (SupportSB_Idx == 2 && Support_sel == i) {
            isSecond = true;
        }
        int IconId = UtilAPI.getAsynchronousIcon(campaignerHeadIds[i], 0);
        int ih = BaseRes.getResHeight(IconId, 0);
        int wd = BaseRes.getResWidth(IconId, 0);
        BaseRes.drawPng(IconId, x + 5, y + (h - ih) / 2, 0);
        UtilAPI.drawString(campaignerName[i] + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级",
                new String[][]{{"等级", "" + campaignerLevel[i]}}) + ")", x + 5 + wd + GAP_X, y + (comListPanel -
                FontH * 2) / 2, 0, isSecond?0x339999:UIHandler.SysFontColor[2]);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null) + Country.getDutyName
                        (campaignerDuty[i]), x + 5 + wd + GAP_X, y + FontH + (comListPanel - FontH * 2) / 2, 0,
                isSecond?0x7EF8C3:UIHandler.SysFontColor[2]);
    }

    static void drawTabAccess() {
        UIHandler.drawNewSecondUI((short) 287);
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,
                UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
                UIHandler.NewSUIMainBakPos[2] + 40, 287, false);
        UIHandler.drawNewSUIReturn();
        LablePanel.draw("Access_LabelName");
        // Any value other than 0 or 1 draws only the frame and the labels.
        if (accessTabIdx == 0) {
            drawTabComInfo();
        } else if (accessTabIdx == 1) {
            drawTabBattleInfo();
        }
    }

    static void drawTabBattle() {
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,
                UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
                UIHandler.NewSUIMainBakPos[2] + 40, 894, false);
        UIHandler.drawNewSUIReturn();
        LablePanel.draw("battle_lablname");
        if (accessTabIdx == 0) {
            drawTabBattleComInfo();
        } else if (accessTabIdx == 1) {
            drawTabBattleBattleInfo();
        }
    }

    static void drawTabBattleBattleInfo() {
        UtilAPI.drawButton(CompReturnButton[0], CompReturnButton[1], 40, CompReturnButton[2], 2547,
                BattleInfo_Idx == 1);
        if (ItemList.getItemNum("battleinfolist") == 0) {
            UtilAPI.drawBox(5, contentTabPos[0], contentTabPos[1], contentTabPos[2], contentTabPos[3]);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null),
                    contentTabPos[0] + 5, contentTabPos[1] + 5, 0xcccccc, 0, 0);
        } else {
            short[] Info = ItemList.getPosInfo("battleinfolist");
            int x = Info[0];
            int w = Info[2];
            int h = comListPanel;
            int IftDraw = ItemList.drawScroll("battleinfolist", x + w, Info[1] + 5, Info[3] - 10) ? 0 : 20;
            w += IftDraw;
            // The scroll offset is subtracted once here, so each row only adds its own position.
            int y = Info[1] - Info[4];
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, Info[1], w, Info[3]);
            for (int i = 0; i < ItemList.getItemNum("battleinfolist"); i++) {
                int iy = ItemList.getItemPos("battleinfolist", i);
                // Same overlap test as the other lists. Rows of both heights share one estimated
                // height from Info[5], so running battles, drawn taller, may be culled slightly
                // early or late at the edges.
                if (iy - Info[4] < Info[3] && iy - Info[4] + Info[5] / ItemList.getItemNum("battleinfolist") - 3 >
                        0) {
                    // battles still running get the taller panel
                    if (!battleIsOvers[i]) {
                        UtilAPI.drawBox(5, x, y + iy, w, comListPanelMax);
                        if (ItemListIDx == i && BattleInfo_Idx == 0) {
                            UtilAPI.drawBox(3, x - 3, y - 3 + iy, w + 6, comListPanelMax + 6);
                        }
                        drawBattleBattleListDetail(i, x + 5, iy + y, w - 10, comListPanelMax);
                    } else {
                        UtilAPI.drawBox(5, x, y + iy, w, h);
                        if (ItemListIDx == i && BattleInfo_Idx == 0) {
                            UtilAPI.drawBox(3, x - 2, y - 3 + iy, w + 4, h + 6);
                        }
                        drawBattleBattleListDetail(i, x + 5, iy + y, w - 10, h);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    static void drawTabBattleComInfo() {
        // This is recomputed every frame. A campaign time of zero or less shows the request text
        // instead of a countdown.
        if (campaignTime <= 0) {
            isReq = true;
        } else {
            isReq = false;
        }
        String fight = "";
        if (isReq) {
            fight += SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
        } else {
            fight += SentenceExtraction.getSentenceByTitle(285, "di_战斗开启",
                    null) + UtilAPI.secondToClockType(getCampaignRemainTime() / 1000) + SentenceExtraction.getSentenceByTitle(286, "di_争取胜利", null);
        }
        UtilAPI.drawBox(5, contentTabPos[0], contentTabPos[1], contentTabPos[2], contentTabPos[3]);
        UtilAPI.drawStokeTextRect(fight, contentTabPos[0] + 5, contentTabPos[1] + 5, contentTabPos[0] + 5,
                contentTabPos[1] + 5, contentTabPos[2] - 10, contentTabPos[3] - 10
                , UIHandler.SysFontColor[0], 0);
        UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 40, button_LookReturn[2],
                2547, Look_MainIDx == 0);
        UtilAPI.drawButton(button_joinSolider[0], button_joinSolider[1], 41, button_joinSolider[2],
                2675, Look_MainIDx == 1);
        UtilAPI.drawButton(button_WatchBattle[0], button_WatchBattle[1], 40, button_WatchBattle[2],
                3255, Look_MainIDx == 2);
    }

    static void drawTabBattleInfo() {
        UtilAPI.drawButton(CompReturnButton[0], CompReturnButton[1], 40, CompReturnButton[2], 2547,
                BattleIDx == 1);
        if (ItemList.getItemNum("JoinBallteList") == 0) {
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH,
                    UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null),
                    UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10 + UIHandler.LableH, 0xcccccc, 0, 0);
        } else {
            short[] Info = ItemList.getPosInfo("JoinBallteList");
            int x = Info[0];
            int y = Info[1];
            int w = Info[2];
            int h = Info[3];
            // The count label shows the list size, and it is drawn only when the list is
            // non-empty.
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(272, "di_竞选总数", null) + ItemList.getItemNum("JoinBallteList"), UIHandler.NewSUIMainBakPos[0],
                    UIHandler.NewBtnY + (UtilAPI.getButtonHeight(40) - BasePaint.getFontHeight()) / 2, 0,
                    0x33FF33);
            int IftDraw = ItemList.drawScroll("JoinBallteList", x + w, y + 5, h - 10) ? 0 : 20;
            w += IftDraw;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);
            int iy = Info[4];
            for (int i = 0; i < ItemList.getItemNum("JoinBallteList"); i++) {
                int iy1 = ItemList.getItemPos("JoinBallteList", i);
                // Same overlap test as the supporter list. The count is nonzero here because the
                // empty case was handled above.
                if (iy1 - Info[4] < Info[3] && iy1 - Info[4] + Info[5] / ItemList.getItemNum("JoinBallteList") - 3 > 0) {
                    UtilAPI.drawBox(5, x, y + iy1 - iy, w, comListPanel);
                    if (ItemListIDx == i && BattleIDx == 0) {
                        UtilAPI.drawBox(3, x - 2, y - 2 + iy1 - iy, w + 4, comListPanel + 4);
                    }
                    drawJoinBattleListDetail(i, x + 5, iy1 + y - iy, w - 10, comListPanel);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    static void drawTabComInfo() {
        // This follows the same rule as the battle tab: without a positive campaign time, only the
        // requesting text is shown.
        if (campaignTime <= 0) {
            isReq = true;
        } else {
            isReq = false;
        }
        String fight = "";
        if (isReq) {
            fight += SentenceExtraction.getSentenceByTitle(219, "di_请求中", null);
        } else {
            fight += SentenceExtraction.getSentenceByTitle(279, "di_竞选时间", null)
                    + UtilAPI.secondToClockType(getCampaignRemainTime() / 1000) + "\n";
            fight += SentenceExtraction.getSentenceByTitle(281, "di_开始战斗", null)
                    + "\n";
            //绑定守城部队
            fight += SentenceExtraction.getSentenceByTitle(280, "di_守城部队", null)
                    + "\n";
            fight += SentenceExtraction.getSentenceByTitle(129, "di_守方部队", null)
                    + visCityCorpsSoAmount + "\n";
            //绑定城墙信息
            fight += SentenceExtraction.getSentenceByTitle(130, "di_城墙", null)
                    + visCityDef + "\n";
        }
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5,
                UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 10);
        UtilAPI.drawStokeTextRect(fight, UIHandler.NewSUIMainBakPos[0] + 10,
                UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 10, UIHandler.NewSUIMainBakPos[0] + 10,
                UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 10, UIHandler.NewSUIMainBakPos[2] - 20,
                UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 20, UIHandler.SysFontColor[0], 0);
        UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 40, button_LookReturn[2],
                2547, Look_MainIDx == 0);
        // This button is drawn at twice the stored width, unlike the other buttons, which use
        // their stored widths.
        UtilAPI.drawButton(button_SureComp[0], button_SureComp[1], 41, button_SureComp[2] * 2,
                2675, Look_MainIDx == 1);
    }

}
