package valneRen.gameHD;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.CountryManager;
import valneRen.game.Expedition;
import valneRen.game.GameManager;
import valneRen.game.UIHandler;
import valneRen.game.channel.Share;
import valneRen.game.comUI.RollField;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;

public class RoleManager {
    // 状态ID列表
    public static long[] stateIds;
    // 状态效果列表 和stateList长度一样
    public static short[] effectIds;
    // 状态效果描述列表 和stateList长度一样
    public static String[] effectDecs;
    // 状态到达时间 和stateList长度一样
    public static long[] effectToTimes;
    // 状态动作类型
    public static byte[] itemActType;
    // 特殊状态是否开启
    public static boolean[] isSepOpen;
    // 特殊状态描述
    static String[] DrinationDec;

    public static byte statusInfo;
    static byte statusSelfCity = 4;
    static int statusNum;
    static boolean IsShowTrendsMsg;
    static int soldier;
    static int woundSoldiers;
    static int sdudyQ = 0;
    static int studyQMAX = 0;
    static int armsAllNum = 0;

    /**
     * Returns the remaining milliseconds of the first entry whose effect ID matches and whose
     * state ID is not -1, or 0 when none matches. This is not a pure read: an expired entry is
     * marked inactive here, so every caller, drawing code included, can change the list state.
     */
    public static long getEffectRemainTime(long id) {
        for (int i = 0; i < effectIds.length; i++) {
            if (id != effectIds[i]) {
                continue;
            } else {
                if (stateIds[i] == -1)
                    continue;
                long time = effectToTimes[i] - PageMain.getCurTime();
                if (time < 0) {
                    // An entry with state ID -1 counts as inactive. Later lookups skip it, and the
                    // draw code shows it as not open.
                    stateIds[i] = -1;
                    effectToTimes[i] = 0;
                    // Setting this flag is the only signal that an effect expired during a lookup.
                    isEffectDisappear = true;
                    time = 0;
                }
                return time;
            }
        }
        return 0;
    }

    static boolean isEffectDisappear = false;
    static String RoleStateComm = "rolestatecomm";

    static int NickNameExport;
    /** 面板尺寸 **/
    static int MainPanel_W = 480, MainPanel_H = 400;

    static boolean stateIsReq; // 请求数据为空 列表不显示
    /**
     * This count must be recomputed whenever stateIds or isSepOpen change. The draw code derives
     * the number of special rows from it.
     */
    public static int ItemStateLength; // 状态列表长度，包括特殊状态

    static int mainLableIdx;

    static short[] RoleMainTab;

    static String[] SpeStateDec, SpeStateTitle;

    static int RowLengh;
    static int iconBakCall_W, iconBakCall_H;
    static short[] CallNamePos;
    static byte STATUS;
    static int CurPageShow;

    static void drawRoleInfoMain() {
        drawInfoPanel();
        // Status 1 draws only the panel. Status 4 (statusSelfCity) shows the own-city detail.
        if (statusInfo == 1) {
        } else if (statusInfo == 2) {
            Expedition.drawSource();// 远征
        } else if (statusInfo == 3) {
            // A country duty type of 4 or above selects the illustration view instead of the
            // person view.
            if (Role.getCountryDutytype() >= 4) {
                UIHandler.drawIllu();
            } else {
                CountryManager.drawPerson();
            }
        } else if (statusInfo == statusSelfCity) {
            valneRen.game.RoleManager.drawCityDetail();
        }

        Share.drawShareBtn(UIHandler.NewSUIMainBakPos[0]
                + UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[4]
                - 36);
    }

    // 状态列表项高度
    static int panel;

    static void drawRoleState() {
        // A null array means no reply has arrived yet. The empty view then shows the requesting
        // text instead of the empty-list text.
        if (stateIds == null)
            stateIsReq = true;
        else
            stateIsReq = false;

        short[] pos = ItemList.getPosInfo("roleStatusList");
        int idx;
        if (pos != null) {
            int _x = pos[0], _y = pos[1], _w = pos[2], _h = pos[3];
            BasePaint.setFont(0, UIHandler.comFontSize);
            if (ItemList.getItemNum("roleStatusList") > 0 && stateIds != null
                    && effectDecs != null) {
                ItemList.drawScroll("roleStatusList", pos[0] + pos[2] + 5, pos[1],
                        pos[3]);
                panel = UIHandler.FontH + 6;
                short _cursorY = pos[4];
                // The caller's clip is saved so it can be restored once the rows and commands are
                // drawn.
                int[] clip = BasePaint.getClip();
                BasePaint.setClip(_x, _y - 5, _w, _h + 10);
                int w1 = pos[2] - (UtilAPI.getButtonWidth(2) + 10);
                int h1 = UtilAPI.getButtonHeight(8);
                int itemSpace = 3;
                int scrollval = 5;
                for (idx = 0; idx < ItemList.getItemNum("roleStatusList"); idx++) {
                    // Row height is at least the font height plus 3. It is raised to the button
                    // height plus 8 in button mode, otherwise plus 2, and then gets 5 more for
                    // spacing.
                    panel = UIHandler.FontH + itemSpace;
                    if (UIHandler.getBtnFlag() && (panel <= (h1 + 8)))
                        panel = h1 + 8;
                    else if (panel <= (h1 + 8))
                        panel = h1 + 2;
                    panel += scrollval;
                    int posIdxY = ItemList.getItemPos("roleStatusList", idx) - 2;
                    boolean isSelected = ItemList.getSelectIdx("roleStatusList") == idx;
                    // Rows entirely above the scroll offset or below the visible height are
                    // skipped. For example, with a cursor of 100, a row at 20 and a panel of 30,
                    // 60 + 20 - 100 = -20, so the row is skipped.
                    if ((panel * 2 + posIdxY - _cursorY) <= 0
                            || (posIdxY - _cursorY) > _h) {
                        continue;
                    } else {
                        int _itemIntY = _y + posIdxY - _cursorY;
                        int _itemIntH = (panel);
                        if (_itemIntY < _y)
                            _itemIntY = _y;
                        if (_itemIntY + _itemIntH > _y + _h)
                            _itemIntH = _y + _h - _itemIntY;

                        // Special states occupy the first rows, and the effect entries follow.
                        // This relies on ItemStateLength having been set by flushStateList after
                        // the last flushRoleStatusList; otherwise the split no longer matches the
                        // arrays.
                        int specialIdx = ItemStateLength - stateIds.length;
                        if (idx < specialIdx) {
                            int stringWidth = pos[2] - (UtilAPI.getButtonWidth(2) + 10);
                            valneRen.game.UtilAPI
                                    .drawBox(
                                            5,
                                            _x,
                                            _y + posIdxY - _cursorY,
                                            stringWidth,
                                            (panel + 4));
                            valneRen.game.UtilAPI
                                    .drawString(
                                            (idx + 1)
                                                    + "、"
                                                    + SpeStateTitle[idx],
                                            _x + 5,
                                            ((panel + 3)
                                                    - BasePaint
                                                    .getFontHeight()) / 2
                                                    + (_y + posIdxY - _cursorY),
                                            0,
                                            isSelected ? 0x7EF8C3
                                                    : UIHandler.SysFontColor[2]);
                            if (isSelected) {
                                stringWidth += 4;
                                UtilAPI.drawBox(3, _x - 2, _y + posIdxY - 3
                                        - _cursorY, stringWidth, (panel + 9));
                            }
                        } else {
                            int stIdx = idx - specialIdx;
                            int stringWidth;
                            // A running effect gets a narrower box, which leaves room for two
                            // button widths beside it.
                            if (getEffectRemainTime(effectIds[stIdx]) > 0) {
                                stringWidth = pos[2]
                                        - (2 * (UtilAPI.getButtonWidth(2) + 10));
                                valneRen.game.UtilAPI.drawBox(5, _x, _y
                                                + posIdxY - _cursorY, stringWidth,
                                        (panel + 3));
                                String str1 = effectDecs[stIdx] + "    ";
                                String str2 = SentenceExtraction
                                        .getSentenceByTitle(1805,
                                                "di_标题剩余时间", (String[][]) null)
                                        + "："
                                        + UtilAPI
                                        .secondToClockType(getEffectRemainTime(effectIds[stIdx]) / 1000);
                                int gap = 5;
                                int strleft = BasePaint.getStringWidth("8、");
                                BasePaint.setColor(isSelected ? 0x7EF8C3
                                        : UIHandler.SysFontColor[2]);
                                BasePaint.drawString((idx + 1) + "、", _x + gap, _y
                                        + posIdxY
                                        - _cursorY
                                        + (((panel + 3) - BasePaint
                                        .getFontHeight()) / 2), 0);
                                if (BasePaint.getStringWidth(str1 + str2) < stringWidth - gap)
                                    valneRen.game.UtilAPI.drawStringInLine(
                                            str1 + str2,
                                            _x + gap + strleft,
                                            ((panel + 3) - BasePaint
                                                    .getFontHeight()) / 2
                                                    + (_y + posIdxY - _cursorY),
                                            stringWidth - gap - strleft,
                                            isSelected ? 0x7EF8C3
                                                    : UIHandler.SysFontColor[2]);
                                else {
                                    // Text too wide for the box scrolls only on the selected row.
                                    // The other rows are drawn clipped to one line.
                                    if (isSelected) {
                                        BasePaint.setColor(0x7EF8C3);
                                        // The effect ID and description form the scroll key, so
                                        // each row keeps its own scroll state.
                                        RollField.draw("" + (int) effectIds[stIdx]
                                                + effectDecs[stIdx], str1 + str2,
                                                _x + gap + strleft, _y
                                                        + posIdxY
                                                        - _cursorY
                                                        + (((panel + 3) - BasePaint
                                                        .getFontHeight()) / 2),
                                                stringWidth - (gap * 2) - strleft,
                                                true, 0x7EF8C3);
                                    }else {
                                        valneRen.game.UtilAPI
                                                .drawStringInLine(
                                                        str1 + str2,
                                                        _x + gap + strleft,
                                                        ((panel + 3) - BasePaint
                                                                .getFontHeight()) / 2
                                                                + (_y + posIdxY - _cursorY),
                                                        stringWidth - gap
                                                                - strleft,
                                                        isSelected ? 0x7EF8C3
                                                                : UIHandler.SysFontColor[2]);
                                    }
                                }
                            } else {
                                stringWidth = pos[2] - (UtilAPI.getButtonWidth(2) + 10);
                                valneRen.game.UtilAPI.drawBox(5, _x, _y
                                                + posIdxY - _cursorY, stringWidth,
                                        (panel + 3));
                                String str = idx + 1 + "、" + effectDecs[stIdx] + "("
                                        + SentenceExtraction.getSentenceByTitle(
                                        1924, "di_标题未开启", (String[][]) null) + ")";
                                if (BasePaint.getStringWidth(str) < stringWidth
                                        - (10))
                                    valneRen.game.UtilAPI.drawStringInLine(
                                            str,
                                            _x + 5,
                                            ((panel + 3) - BasePaint
                                                    .getFontHeight()) / 2
                                                    + (_y + posIdxY - _cursorY),
                                            stringWidth - 5,
                                            isSelected ? 0x7EF8C3
                                                    : UIHandler.SysFontColor[2]);
                                else {
                                    if (isSelected)
                                        RollField.draw("" + (idx + 1)
                                                + (int) effectIds[stIdx]
                                                + effectDecs[stIdx], str, _x + 5, _y
                                                + posIdxY
                                                - _cursorY
                                                + (((panel + 3) - BasePaint
                                                .getFontHeight()) / 2),
                                                stringWidth - 10, true, isSelected ? 0x7EF8C3
                                                        : UIHandler.SysFontColor[2]);
                                    else
                                        valneRen.game.UtilAPI
                                                .drawStringInLine(
                                                        str,
                                                        _x + 5,
                                                        ((panel + 3) - BasePaint
                                                                .getFontHeight()) / 2
                                                                + (_y + posIdxY - _cursorY),
                                                        stringWidth - 5,
                                                        isSelected ? 0x7EF8C3
                                                                : UIHandler.SysFontColor[2]);
                                }
                            }
                            if (isSelected) {
                                // The remaining time is looked up again for the selected row,
                                // which can mark it expired before the next frame.
                                getEffectRemainTime(effectIds[stIdx]);
                                stringWidth += 4;
                                UtilAPI.drawBox(3, _x - 2, _y + posIdxY - 3
                                        - _cursorY, stringWidth, (panel + 9));
                            }
                        }
                    }
                }
                drawRoleStateComm();
                BasePaint.setClip(clip[0], clip[1], clip[2],
                        clip[3]);
            } else {
                valneRen.game.UtilAPI.drawBox(5, _x, _y, _w, _h);
                String str = stateIsReq ? SentenceExtraction.getSentenceByTitle(
                        219, "di_请求中", (String[][]) null) : SentenceExtraction
                        .getSentenceByTitle(5, "di_列表为空", (String[][]) null);
                UtilAPI.drawStokeText(str, _x + 5, _y + 10,
                        0x7EF8C3, 0, 0);
            }
            BasePaint.resetDefaultFont();// 回复字体大小
        }
    }

    static void drawRoleStateComm() {

        CommandList.draw(RoleStateComm);
    }

    // 主界面标签页
    static int LableTab_H;

    static void drawSusPendBox(String cmdListName, String str) {
        // The tooltip shows only when a command in this list is selected, the mouse is inside the
        // CallNamePos area and STATUS is 1.
        if (CommandList.getSelectState() == 1
                && CommandList.isSelectCmdList(cmdListName)
                && UtilAPI.isMouseInfield(CallNamePos[0],CallNamePos[1],CallNamePos[2],CallNamePos[3])
                && STATUS == 1) {
            int SelectId = CommandList.getSelectIdx();
            final int seleIndex = SelectId;
            // Names follow the pattern list name + "name" + index and must match the names the
            // commands were registered with. The selected index must be below CurPageShow.
            String name[] = new String[CurPageShow];
            for (int i = 0; i < CurPageShow; i++) {
                name[i] = cmdListName + "name" + i;
            }

            UtilAPI.drawBox(3, CommandList.getGroupCmdPosX(cmdListName,
                    name[seleIndex]) - 1,
                    CommandList.getGroupCmdPosY(cmdListName, name[seleIndex]) - 1,
                    iconBakCall_W + 2, iconBakCall_H + 2);
            // 文字框
            int h = BaseRes.getResHeight(8195, 0);
            int w = BaseRes.getResWidth(8195, 0);
            int ICON = w;
            // A selection at the end of a row has (index + 1) divisible by RowLengh.
            if (seleIndex != 0 && (seleIndex + 1) % RowLengh == 0)
                ICON = BaseRes.getResWidth(8087, 0);
            int rows = 2;
            int strWHeight = valneRen.game.UtilAPI
                    .getStringInRectHeight(
                            str,
                            ((BaseRes.getResWidth(8087, 0)) * rows));
            int tipStrOffyY = 0;
            int tipX = w + 20;
            if (mainLableIdx == 3) {
                strWHeight -= 50;
                // The right edge of the panel is (SCREEN_W - MainPanel_W) / 2 + MainPanel_W. With
                // an 800 wide screen this is 640. A tip that would pass that edge moves left
                // instead.
                if (CommandList
                        .getGroupCmdPosX(cmdListName, name[seleIndex])
                        + tipX
                        + 210 > (UIHandler.SCREEN_W - MainPanel_W) / 2 + MainPanel_W) {
                    // This offset is -2 * (w + 15). For example, an icon width of 40 gives -110.
                    tipX = (w + 15) * -4 / 2;
                }
            } else if (mainLableIdx == 4) {
                if (CommandList
                        .getGroupCmdPosX(cmdListName, name[seleIndex])
                        + tipX
                        + (BaseRes.getResWidth(8087, 0) * rows) > (UIHandler.SCREEN_W - MainPanel_W)
                        / 2 + MainPanel_W) {
                    tipX = (w + 15) * -4 / 2;
                }
            }

            // The tip is confined to the main panel area, leaving 8 pixels at the top.
            UtilAPI.paintTipStr(
                    str,
                    tipStrOffyY,
                    CommandList
                            .getGroupCmdPosX(cmdListName, name[seleIndex])
                            + tipX,
                    CommandList
                            .getGroupCmdPosY(cmdListName, name[seleIndex])
                            + 5,
                    ((BaseRes.getResWidth(8087, 0)) * rows),
                    strWHeight,
                    (UIHandler.SCREEN_W - MainPanel_W) / 2,
                    (UIHandler.SCREEN_H - MainPanel_H) / 2 + 8,
                    MainPanel_W, MainPanel_H - 8, 3, 0xFFFFFF);
        }
    }

    // 趋势面板
    static void drawTabTrends() {
        /** 部队信息自己的 **/
        int alwMovesoldier = 0;
        int alwMovesoldierMax = 0;
        int algTrainNum = 0;
        int algTrainMax = 0;
        int size = 0;
        studyQMAX = 0;
        armsAllNum = 0;
        long[] fiefIds = Fief.getCurIds();

        // Fief IDs below 0 are skipped. Queue, training and wounded counts are summed over the
        // remaining fiefs.
        for (int i = 0; i < fiefIds.length; i++) {
            if (fiefIds[i] >= 0) {
                int fiefIdx = Fief.getIdx(fiefIds[i]);
                alwMovesoldier += Fief.getBuildQueue(fiefIdx);
                alwMovesoldierMax += Fief.getBuildQueueMax(fiefIdx);
                algTrainNum += Fief.getTrainNum(fiefIdx);
                algTrainMax += Fief.getTrainMax(fiefIdx);
                // Research counts are global. They are overwritten on each pass, not summed, so
                // they stay 0 when no fief is valid.
                sdudyQ = Fief.getTechResearchingNum();
                studyQMAX = Fief.getTechResearchingMax();
                int[] hurtSoldierNums = Fief.getHurtSoldierNums(fiefIdx);
                for (int j = 0; j < hurtSoldierNums.length; j++) {
                    size += hurtSoldierNums[j];
                }
                int[][] tmpArmes = Fief.getHurtSoldierNums();
                int[] tmpArme = tmpArmes[fiefIdx];
                for (int j = 0; j < tmpArme.length; j++) {
                    armsAllNum += tmpArme[j];
                }
            }
        }
        int mulitiAlloutedNum = 0;
        for (int i = 0; i < General.getGenerals(0).length; i++) {
            mulitiAlloutedNum += Army
                    .getSoldierNumByGeneralId(General
                            .getGenerals(0)[i]);
        }
        soldier = mulitiAlloutedNum;
        woundSoldiers = size;
        String[] arr = new String[]{
                SentenceExtraction.getSentenceByTitle(712, "di_建筑队列", (String[][]) null)
                        + ": ",
                SentenceExtraction.getSentenceByTitle(1804, "di_标题征兵队列",
                        (String[][]) null) + ": ",
                SentenceExtraction.getSentenceByTitle(1799, "di_标题研究队列",
                        (String[][]) null) + ": ",
                SentenceExtraction.getSentenceByTitle(710, "di_将领", (String[][]) null)
                        + ": ",
                SentenceExtraction.getSentenceByTitle(1982, "di_标题俘虏", (String[][]) null)
                        + ": ",
                SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", (String[][]) null)
                        + ": ",
                SentenceExtraction.getSentenceByTitle(945, "di_伤兵", (String[][]) null)
                        + ": ",};
        String[] strings = new String[]{alwMovesoldier + "/"
                + alwMovesoldierMax, algTrainNum + "/" + algTrainMax,
                sdudyQ + "/" + studyQMAX,
                General.getGenerals(0).length
                        + "/" + Role.getRoleNumMax(),
                General.getGenerals(1).length + "/"
                        + Role.getRoleNumMax(), (armsAllNum + soldier) + "",
                size + ""};
        int btListH = UtilAPI.getButtonHeight(2);
        // Four rows of buttons leave five gaps. For example, a tab height of 300, a label height
        // of 30 and a button height of 40 give (300 - 10 - 30 - 160) / 5 - 5 = 15.
        int bottemH = (int) (RoleMainTab[3] - 10 - UIHandler.LableH - btListH
                * 4)
                / (3 + 2) - 5;
        int x = RoleMainTab[0] + 10;
        int x2 = RoleMainTab[0] + RoleMainTab[2] / 2 + 10;
        int y = RoleMainTab[1] + UIHandler.LableH + 5 + bottemH
                + (btListH - BasePaint.getFontHeight()) / 2;
        // The left column has three rows and the right column has four. Each value is drawn
        // directly after its label's width.
        BasePaint.setColor(0x339999);
        BasePaint.drawString(arr[0], x, y, 0);
        BasePaint.drawString(arr[1], x, y + btListH + bottemH, 0);
        BasePaint.drawString(arr[2], x, y + (btListH + bottemH) * 2, 0);
        BasePaint.drawString(arr[3], x2, y, 0);
        BasePaint.drawString(arr[4], x2, y + (btListH + bottemH), 0);
        BasePaint.drawString(arr[5], x2, y + (btListH + bottemH) * 2, 0);
        BasePaint.drawString(arr[6], x2, y + (btListH + bottemH)
                * 3, 0);

        BasePaint.setColor(0xE7FF6A);
        BasePaint.drawString(strings[0], x + BasePaint.getStringWidth(arr[0]), y, 0);
        BasePaint.drawString(strings[1], x + BasePaint.getStringWidth(arr[1]), y
                + btListH + bottemH, 0);
        BasePaint.drawString(strings[2], x + BasePaint.getStringWidth(arr[2]), y
                + (btListH + bottemH) * 2, 0);
        BasePaint.drawString(strings[3], x2 + BasePaint.getStringWidth(arr[3]), y, 0);
        BasePaint.drawString(strings[4], x2 + BasePaint.getStringWidth(arr[4]), y
                + btListH + bottemH, 0);
        BasePaint.drawString(strings[5], x2 + BasePaint.getStringWidth(arr[5]), y
                + (btListH + bottemH) * 2, 0);
        BasePaint.drawString(strings[6], x2 + BasePaint.getStringWidth(arr[6]), y
                + (btListH + bottemH) * 3, 0);
        CommandList.draw("CmdList_Trends");
        if (IsShowTrendsMsg) {
            drawCommon();
        }
    }

    static void flushRoleStatusList(final String sMessage) {
        long time = PageMain.getCurTime();

        // Field order must match the message exactly. The order is a byte count, then per entry a
        // short effect ID, a byte action type, a UTF description and a long state ID, followed by
        // a long duration only when the state ID is not -1. Reading the duration unconditionally
        // would shift every later field.
        int length = BaseIO.readByte(sMessage);
        stateIds = new long[length];
        effectIds = new short[length];
        effectDecs = new String[length];
        effectToTimes = new long[length];
        itemActType = new byte[length];

        for (int i = 0; i < length; i++) {
            effectIds[i] = BaseIO.readShort(sMessage);
            itemActType[i] = BaseIO.readByte(sMessage);
            effectDecs[i] = BaseIO.readUTF(sMessage);
            stateIds[i] = BaseIO.readLong(sMessage);
            if (stateIds[i] != -1)
                effectToTimes[i] = BaseIO.readLong(sMessage) + time;
        }
        // The second block is a byte count followed by one boolean and one UTF description per
        // special state.
        int countryLength = BaseIO.readByte(sMessage);
        isSepOpen = new boolean[countryLength];
        DrinationDec = new String[countryLength];
        String[] arr = new String[]{
                SentenceExtraction.getSentenceByTitle(245, "di_新手保护",
                        (String[][]) null),
                SentenceExtraction.getSentenceByTitle(1816, "di_标题王者之师",
                        (String[][]) null),
                SentenceExtraction.getSentenceByTitle(1807, "di_标题师徒加成",
                        (String[][]) null),
        };
        // Flags are matched to titles by position, so flag i always takes title i in arr.
        for (int i = 0; i < countryLength; i++) {
            isSepOpen[i] = BaseIO.readBoolean(sMessage);
            DrinationDec[i] = BaseIO.readUTF(sMessage);
        }

        // Only open special states are kept, in their original order. For example, flags [true,
        // false, true] give two entries with the titles arr[0] and arr[2].
        int n = 0;
        for (int i = 0; i < isSepOpen.length; i++)
            if (isSepOpen[i])
                n++;
        SpeStateDec = new String[n];
        SpeStateTitle = new String[n];
        int off = 0;
        for (int i = 0; i < isSepOpen.length; i++) {
            if (isSepOpen[i]) {
                SpeStateDec[off] = DrinationDec[i];
                SpeStateTitle[off] = arr[i];
                off++;
            }
        }
    }

    public static void flushStateList() {
        int itemWidth = 0;
        // The old list is destroyed first so that each refresh starts from an empty item list
        // built with the current panel size.
        ItemList.destroy("roleStatusList");
        // The list bounds come from RoleMainTab, so the menu layout must exist before the list is
        // created.
        if (RoleMainTab == null)
            initMainMenu();
        ItemList.newItemList("roleStatusList", new short[]{
                (short) (RoleMainTab[0] + 10),
                (short) (RoleMainTab[1] + LableTab_H + 15),
                (short) (RoleMainTab[2] - 40),
                (short) (RoleMainTab[3] - 30 - LableTab_H)});
        if (stateIds != null) {
            statusNum = 0;
            int stateLength = stateIds.length;
            if (isSepOpen != null) {
                for (int i = 0; i < isSepOpen.length; i++) {
                    if (isSepOpen[i])
                        stateLength++;
                }
            } else
                stateLength = stateIds.length;
            // The list length is the effect entries plus the open special states. For example, 3
            // effects and 2 open specials give 5 rows, and row 2 maps to effect 0.
            ItemStateLength = stateLength;
            for (int i = 0; i < stateLength; i++) {
                itemWidth = BasePaint.getFontHeight();
                if (i < (stateLength - stateIds.length)) {
                    itemWidth += 9;
                } else {
                    // This maps the row index back to the effect array index, past the leading
                    // special rows.
                    int j = i - (stateLength - stateIds.length);
                    // This lookup can expire entries while the list is rebuilt, and statusNum
                    // counts only the ones still running.
                    if (getEffectRemainTime(effectIds[j]) > 0) {
                        itemWidth += UIHandler.FontH + 6;
                        statusNum += 1;
                    } else {
                        itemWidth += 6;
                    }
                }

                if (UIHandler.getBtnFlag()
                        && (itemWidth <= (UtilAPI.getButtonHeight(8) + 10)))
                    itemWidth = (UtilAPI.getButtonHeight(8) + 10);
                else if (itemWidth <= (UtilAPI.getButtonHeight(8) + 8))
                    itemWidth = (UtilAPI.getButtonHeight(8) + 8);

                ItemList.addItem("roleStatusList", UtilAPI.getButtonHeight(8) + 20);
            }

            // 恢复选择项
            int _selectIdx = ItemList.getSelectIdx("roleStatusList");
            if (_selectIdx >= 0)
                ItemList.setFocus("roleStatusList", _selectIdx);
            initRoleStateComm();
        } else {
            Command.destroy();
            CommandList.destroy(RoleStateComm, true);
        }
        initNewBaseUICmd();
    }

    public static short MAX_ACHIEVEMENT;

    public static short getMaxAchievement() {
        return MAX_ACHIEVEMENT;
    }

    static int getNickNameExport() {
        return NickNameExport;
    }

    public static void init() {
        // Old data is cleared before the menu is rebuilt. STATUS 1 is what the tooltip in
        // drawSusPendBox requires.
        destroy();
        destroyRoleData();
        STATUS = 1;
        initMainMenu();
        UtilAPI.setIsTip(false);
        GameManager.isEnterRole = true;
    }
}
