package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

public class Expedition {

    static int CityInfo_generalNum;
    static int CityInfo_generalMax;
    static int CityInfo_fiefNum;
    static int CityInfo_fiefMax;
    static int CityInfo_traffic;
    static int CityInfo_defend;
    static byte CityInfo_FamousResideRate;
    static short[] CityInfo_FamousAmout;
    static long[] CityInfo_Awards;
    static String CityInfo_Country;
    static String CityInfo_King;
    static byte CityInfo_talent;
    static byte CityInfo_talentVal;
    static short CityInfo_x;
    static short CityInfo_y;
    static String CityInfo_CityName;
    static byte CityInfo_Scale;
    static short[] att_city_pageInfo;
    static byte attackchoosetype;
    static int RightBlockWidth;
    static short[] mainTabPos;
    static byte Attack_Labelidx;
    static short[] boxBakPos;
    static String expedinfo1;
    static String expedinfo2;
    static boolean IsShowReqDetectMsg;
    static boolean IsShowAttackInfo;
    static boolean isAttackSucc;

    static void drawAttackInfo() {
        int sp_y1;
        valneRen.gameHD.UtilAPI.drawCommonBak(Expedition.boxBakPos[0], Expedition.boxBakPos[1], Expedition.boxBakPos[2], Expedition.boxBakPos[3], (short)10398);
        UIHandler.drawSecondComBak(Expedition.mainTabPos[0], Expedition.mainTabPos[1], Expedition.RightBlockWidth + 5, Expedition.mainTabPos[3]);
        int[] rClip = BasePaint.getClip();
        int tabSelectBakH = BaseRes.getResHeight((short)10454, 0);
        // The same tab image is drawn twice, once per half of the tab strip. Each copy is clipped
        // to its own half so the left and right copies never overlap.
        BasePaint.setClip(Expedition.mainTabPos[0], Expedition.mainTabPos[1] + 2, (Expedition.RightBlockWidth + 5) / 2, tabSelectBakH);
        BaseRes.drawPng((short)10454, Expedition.mainTabPos[0] + 2, Expedition.mainTabPos[1] + 2, 0);
        BasePaint.setClip(Expedition.mainTabPos[0] + (Expedition.RightBlockWidth + 5) / 2, Expedition.mainTabPos[1] + 2, (Expedition.RightBlockWidth + 5) / 2, tabSelectBakH);
        // The second copy is right-aligned against the strip's right edge with a 2-pixel inset,
        // drawn with flag 2 instead of 0.
        BaseRes.drawPng((short)10454, Expedition.mainTabPos[0] + (Expedition.RightBlockWidth + 5) - BaseRes.getResWidth((short)10454, 0) - 2, Expedition.mainTabPos[1] + 2, 2);
        // Restore the caller's clip before the title, or the title would be cut to the right half.
        BasePaint.setClip(rClip[0], rClip[1], rClip[2], rClip[3]);
        BaseRes.drawPng((short)10478, Expedition.mainTabPos[0] + (Expedition.RightBlockWidth + 5 - BaseRes.getResWidth((short)10478, 0)) / 2, Expedition.mainTabPos[1] + (tabSelectBakH - BaseRes.getResHeight((short)10478, 0)) / 2 + 2, 0);
        short cityImg = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(CityManager.City_Scale), 0);
        int cha_w = BaseRes.getResWidth((short)cityImg, 0);
        int cha_h = BaseRes.getResHeight((short)cityImg, 0);
        short sp_bak_x = Expedition.mainTabPos[0];
        int sp_bak_y = Expedition.mainTabPos[1] + UtilAPI.getButtonHeight(1);
        BaseRes.drawPng((short)cityImg, sp_bak_x + 10, sp_bak_y + 15, 0);
        // The labels in t pair with the values in v by index. Label 0 is empty so the city name
        // row shows only its value.
        String[] t = new String[]{"", SentenceExtraction.getSentenceByTitle((short)2093, (String)"di_\u56fd\u5bb6", (String[][])null) + ": ", SentenceExtraction.getSentenceByTitle((short)193, (String)"di_\u5929\u8d4b", (String[][])null) + " ", SentenceExtraction.getSentenceByTitle((short)1984, (String)"di_\u6807\u9898\u5c01\u5730", (String[][])null) + ": ", SentenceExtraction.getSentenceByTitle((short)192, (String)"di_\u57ce\u4e3b", (String[][])null) + " "};
        // substring(0, 1) requires a non-empty type name. CityInfo_King must be non-null; only an
        // empty string falls back to the placeholder sentence.
        String[] v = new String[]{Expedition.CityInfo_CityName + " (" + valneRen.data.City.getTypeName((byte)Expedition.CityInfo_Scale).substring(0, 1) + (short)Expedition.CityInfo_x + "," + (short)Expedition.CityInfo_y + ")", Expedition.CityInfo_Country, valneRen.data.City.getTraitName((byte)Expedition.CityInfo_talent) + "+" + (short)Expedition.CityInfo_talentVal + "%", Expedition.CityInfo_fiefNum + "/ " + Expedition.CityInfo_fiefMax, Expedition.CityInfo_King.equals("") ? SentenceExtraction.getSentenceByTitle((short)2043, (String)"di_\u6807\u9898\u65e0", (String[][])null) : Expedition.CityInfo_King};
        // The right column starts 8 pixels past the width of the city name row, so the pairs at
        // odd indices never overlap it.
        int in_mid_w = BasePaint.getStringWidth(t[0] + v[0]) + 8;
        // Spreads the spare height of the icon area over 4 gaps around 3 rows. For example,
        // cha_h=60 and font height 20 give (90-60)/4 = 7, so rows sit at +7, +34 and +61.
        int sy_h = (cha_h + 30 - BasePaint.getFontHeight() * 3) / 4;
        BasePaint.setColor(16773120);
        // Even indices 0, 2 and 4 go in the left column and odd indices 1 and 3 in the right.
        // Index 5 does not exist, hence the skip on the last pass.
        for (int i = 0; i < 3; ++i) {
            BasePaint.drawString(t[i * 2] + v[i * 2], sp_bak_x + 15 + cha_w, sp_bak_y + sy_h + (BasePaint.getFontHeight() + sy_h) * i, 0);
            if (i * 2 + 1 == 5) continue;
            int sy_w = Expedition.RightBlockWidth + 5 - 20 - cha_w - in_mid_w - 5;
            // When a pair is too wide, the label stays fixed and only the value scrolls. The key
            // includes i so each row keeps its own scroll state.
            if (BasePaint.getStringWidth(t[i * 2 + 1] + v[i * 2 + 1]) > sy_w) {
                BasePaint.drawString(t[i * 2 + 1], sp_bak_x + 20 + cha_w + in_mid_w, sp_bak_y + sy_h + (BasePaint.getFontHeight() + sy_h) * i, 0);
                RollField.draw("NEWATTACKCITYMSG" + i, v[i * 2 + 1], sp_bak_x + 20 + cha_w + in_mid_w + BasePaint.getStringWidth(t[i * 2 + 1]), sp_bak_y + sy_h + (BasePaint.getFontHeight() + sy_h) * i, sy_w - BasePaint.getStringWidth(t[i * 2 + 1]), true, 16773120);
                continue;
            }
            BasePaint.drawString(t[i * 2 + 1] + v[i * 2 + 1], sp_bak_x + 20 + cha_w + in_mid_w, sp_bak_y + sy_h + (BasePaint.getFontHeight() + sy_h) * i, 0);
        }
        UtilAPI.drawButton(sp_bak_x + 2, sp_bak_y + 30 + cha_h, 10, Expedition.RightBlockWidth - 4, "", false);
        t = new String[]{SentenceExtraction.getSentenceByTitle((short)642, (String)"di_\u9a7b\u9632\u5c06\u9886", (String[][])null) + ": ", SentenceExtraction.getSentenceByTitle((short)2080, (String)"di_\u9053\u8def", (String[][])null) + ": ", SentenceExtraction.getSentenceByTitle((short)130, (String)"di_\u57ce\u5899", (String[][])null) + " "};
        // Each row is drawn as label plus value in a single string.
        v = new String[]{Expedition.CityInfo_generalMax + "/" + Expedition.CityInfo_generalNum, "" + Expedition.CityInfo_traffic, "" + Expedition.CityInfo_defend};
        // The text starts below the icon block, the 10-pixel button bar, and a 15-pixel margin.
        int count = cha_h + 30 + sp_bak_y + 15;
        for (int i = 0; i < t.length; ++i) {
            BasePaint.drawString(t[i] + v[i], sp_bak_x + 15, count, 0);
            count += BasePaint.getFontHeight();
        }
        short[] note_pos = InfoPanel.getPosInfo("attackinfo");
        int[] clip = BasePaint.getClip();
        BasePaint.setClip((int)note_pos[0], (int)note_pos[1], (int)note_pos[2], (int)note_pos[3]);
        // Subtracting note_pos[5] shifts the whole block upward inside the clip set above.
        int off_y = count - note_pos[5];
        // The famous-defender section appears only for a positive rate. It reads
        // CityInfo_FamousAmout[0] and [1], so that array needs two entries.
        if (Expedition.CityInfo_FamousResideRate > 0) {
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle((short)643, (String)"di_\u540d\u5c06\u534f\u9632", (String[][])null), sp_bak_x + 10, off_y, 0, 3328089);
            off_y += BasePaint.getFontHeight();
            t = new String[]{SentenceExtraction.getSentenceByTitle((short)644, (String)"di_\u534f\u9632\u51e0\u7387", (String[][])null), SentenceExtraction.getSentenceByTitle((short)645, (String)"di_\u540d\u5c06\u6570\u91cf", (String[][])null)};
            v = new String[]{Expedition.CityInfo_FamousResideRate + "%", Expedition.CityInfo_FamousAmout[0] + "-" + Expedition.CityInfo_FamousAmout[1]};
            for (int i = 0; i < t.length; ++i) {
                UtilAPI.drawString(t[i], sp_bak_x + 15, off_y, 0, 3328089);
                UtilAPI.drawString(v[i], sp_bak_x + 15 + BasePaint.getStringWidth(t[i]), off_y, 0, 3328089);
                off_y += BasePaint.getFontHeight();
            }
        }
        // The reward heading is always drawn, even when CityInfo_Awards is null.
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle((short)646, (String)"di_\u653b\u514b\u5956\u52b1", (String[][])null), sp_bak_x + 10, sp_y1 = off_y, 0, 3328089);
        sp_y1 += BasePaint.getFontHeight();
        // Awards are shown in index order 2, 0, 1, so the array needs at least three entries.
        if (Expedition.CityInfo_Awards != null) {
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle((short)1896, (String)"di_\u6807\u9898\u6218\u529f", (String[][])null) + "+" + Expedition.CityInfo_Awards[2], sp_bak_x + 15, sp_y1, 0, 3328089);
            sp_y1 += BasePaint.getFontHeight();
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle((short)647, (String)"di_\u56fd\u5e93\u94dc\u94b1", (String[][])null) + "+" + Expedition.CityInfo_Awards[0], sp_bak_x + 15, sp_y1, 0, 3328089);
            sp_y1 += BasePaint.getFontHeight();
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle((short)648, (String)"di_\u56fd\u5e93\u7cae\u98df", (String[][])null) + "+" + Expedition.CityInfo_Awards[1], sp_bak_x + 15, sp_y1, 0, 3328089);
        }
        // Restore the clip before the command list, or its buttons would be cut to the note panel.
        BasePaint.setClip((int)clip[0], (int)clip[1], (int)clip[2], (int)clip[3]);
        valneRen.gameHD.comUI.CommandList.draw("attackinfo");
        Expedition.drawRight();
        // The success message is drawn last so it sits above the panel.
        if (isAttackSucc) {
            Expedition.drawAttackMsg();
        }
    }

    static void drawAttackMainMenu() {
    	// Used when the page count is zero or negative, so the indicator always shows at least one
    	// page.
    	short defaultPageAmout=1; 

        valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], (short)10398);
        if (IsShowAttackInfo) {
            Expedition.drawNewAttack();
        } else {
            LablePanel.draw("attack");
            if (Expedition.Attack_Labelidx == 0 && att_city_pageInfo != null) {
                int pa_y = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("attack", "attackup");
                int pa_x = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("attack", "attackup");
                int pa_x2 = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("attack", "attackdown");
                // Centres the indicator between the left edge of the down button and the right
                // edge of the up button. For example, pa_x2=100, pa_x=200 and width 40 give
                // (200-100+40)/2+100 = 170.
                UIHandler.drawPageDan((pa_x - pa_x2 + UtilAPI.getButtonWidth(40)) / 2 + pa_x2, pa_y + (UtilAPI.getButtonHeight(40) - UIHandler.getPageH()) / 2, Expedition.att_city_pageInfo[1] > 0 ? Expedition.att_city_pageInfo[1] : defaultPageAmout, Expedition.att_city_pageInfo[0]);
            }
            Expedition.drawAttackPanelCountry();
            valneRen.gameHD.comUI.CommandList.draw("attack");
            if (Expedition.attackchoosetype == 0) {
                // The button is drawn in state 2 only while command-list index 3 is selected.
                valneRen.gameHD.UtilAPI.drawButton((byte)2, valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("attack", "attackshowchang"), valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("attack", "attackshowchang"), 2054, valneRen.gameHD.comUI.CommandList.getSelectIdx() == 3 ? 2 : 0);
            }
            // The tip is drawn after everything else so it overlays the panel.
            if (IsShowReqDetectMsg) {
                UtilAPI.drawComTip();
            }
        }
    }

    static void drawAttackMsg() {
        UIHandler.drawNewSecondUI((short)210);
        BasePaint.setColor(6280918);
        BasePaint.drawStringRect((String)expedinfo1, (int)(UIHandler.NewSUIMainBakPos[0] + 10), (int)(UIHandler.NewSUIMainBakPos[4] + 5), (int)(UIHandler.NewSUIMainBakPos[0] + 10), (int)(UIHandler.NewSUIMainBakPos[4] + 5), (int)(UIHandler.NewSUIMainBakPos[2] - 20), (int)(UIHandler.NewSUIMainBakPos[5] - 10));
        // expedinfo2 is placed below expedinfo1 by this measured height, and its rectangle shrinks
        // by the same amount.
        int h = UtilAPI.getStringInRectHeight(expedinfo1, UtilAPI.ComSecondUI_W - 20);
        BasePaint.setColor(3328089);
        BasePaint.drawStringRect(expedinfo2, (int)(UIHandler.NewSUIMainBakPos[0] + 10), (int)(UIHandler.NewSUIMainBakPos[4] + 5 + h), (int)(UIHandler.NewSUIMainBakPos[0] + 10), (int)(UIHandler.NewSUIMainBakPos[4] + 5 + h), (int)(UIHandler.NewSUIMainBakPos[2] - 20), (int)(UIHandler.NewSUIMainBakPos[5] - 10 - h));
        valneRen.gameHD.comUI.CommandList.draw("NewAttackMsg");
    }
}
