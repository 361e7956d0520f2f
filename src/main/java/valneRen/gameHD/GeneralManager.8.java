package valneRen.gameHD;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.conn.PacketBuffer;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.GeneralManage;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.cpData.CpGeneral;

/**
 * Static-only controller for the general manager's right panel. All layout is held in static
 * fields, which RP_init fills and RP_paint and RP_run read.
 */
public class GeneralManager {

    public static int managerDataIndex;
    private static int managerSortIndex;
    static long[][] teamCache;
    private static long[] managerIDs;

    /**
     * Lays out the portrait box, the four tabs, the three stat boxes, the fealty button and the
     * content area, then the sub-panels. The command group is built only on the first call, so
     * later calls with new bounds keep the old tab and button positions.
     */
    private static void RP_init(int leftPosX, int leftPosY, int leftWidth, int leftHeight) {

        RP_UiPosX = leftPosX;
        RP_UiPosY = leftPosY;
        RP_UiWidth = leftWidth;
        RP_UiHeight = leftHeight;
        RP_LabelIndex = 0;

        int groundWidth = BaseRes.getResWidth(9009, 0);
        int generalBoxWidth = BaseRes.getResWidth(9005, 0);
        int generalBoxHeight = BaseRes.getResHeight(9005, 0);

        RP_IconPosX = leftPosX + (groundWidth - generalBoxWidth) / 2;
        RP_IconPosY = leftPosY + 8;
        RP_IconWidth = generalBoxWidth;
        RP_IconHeight = generalBoxHeight;


        int tabDistance = 2;
        int tabWidth = BaseRes.getResWidth(RP_TAB_TYPE_RESS[2][0], 0);
        int tabHeight = BaseRes.getResHeight(RP_TAB_TYPE_RESS[2][0], 0) + 10;
        int tabPosX = leftPosX + groundWidth + 3;

        // A non-zero result means the group already exists. In that case no commands are re-added,
        // which keeps the group at exactly five entries.
        boolean hadInitTab = CommandList.newCmdGroup("GENERAL_MANAGER_RP_CMD_LIST_NAME") != 0;
        if (!hadInitTab) {
            for (int i = 0; i < 4; i++) {
                String cmdName = "GENERAL_MANAGER_RP_CMD_LIST_NAME_INDEX_" + i;
                Command.newCmd(cmdName, tabWidth, tabHeight);
                // Tabs sit in one row with a 2 px gap. With a tab width of 60, they start at x
                // offsets 0, 62, 124 and 186.
                CommandList.addGroupCmd("GENERAL_MANAGER_RP_CMD_LIST_NAME", cmdName, tabPosX + i * (tabWidth + tabDistance), leftPosY);
            }
        }

        int zhuanStateWidth = BaseRes.getResWidth(10246, 0);
        int zhuanStateHeight = BaseRes.getResHeight(10246, 0);
        // right edge of the info area, left of the fealty button
        int infoRight = leftPosX + leftWidth - 3 - zhuanStateWidth - 3;

        int tempres = 8974;
        int s_1 = 8981;
        int s_2 = 8973;

        int resW0 = BaseRes.getResWidth(tempres, 0);
        int resW1 = BaseRes.getResWidth(s_1, 0);
        int resW2 = BaseRes.getResWidth(s_2, 0);
        int infoResHeight = BaseRes.getResHeight(tempres, 0);

        int sIndex = resW0 + resW1 + resW2;

        RP_InfoPosX = leftPosX + groundWidth;
        // This centres the stat row between the bottom of the tabs and the bottom of the portrait.
        // For example, with leftPosY 0, tabHeight 40, icon at 8 and 100 high, and a row 20 high:
        // (40+0+8+100-20)/2 = 64, which leaves 24 px above and below.
        RP_InfoPosY = (tabHeight + leftPosY + RP_IconPosY + RP_IconHeight - infoResHeight) / 2;
        // This is the width left after the three stat icons and 48 px of spacing, shared by three
        // value boxes. For example, 400 - (90 + 48) = 262, so each box is 87 px wide.
        int lIndex = infoRight - RP_InfoPosX - (sIndex + 48);

        RP_InfoWidth = lIndex / 3;
        RP_InfoHeight = infoResHeight + 6;

        // The fealty button must be added after the four tabs so that its index is 4. RP_paint and
        // RP_run both rely on that index.
        if (!hadInitTab) {
            int zhuanStatePosX = 3 + infoRight - 12 - 5;
            String cmdName = "GENERAL_MANAGER_RP_CMD_LIST_NAME_INDEX_4";
            Command.newCmd(cmdName, BaseRes.getResWidth(9001, 0), BaseRes.getResWidth(9001, 0));
            CommandList.addGroupCmd("GENERAL_MANAGER_RP_CMD_LIST_NAME", cmdName, zhuanStatePosX, RP_InfoPosY + (infoResHeight - zhuanStateHeight) / 2);
        }

        int RP_LineDistance = 2;
        RP_ContentPosX = leftPosX + 4;
        RP_ContentPosY = RP_IconPosY + RP_IconHeight + RP_LineDistance + 5;
        RP_ContentWidth = leftWidth - 8;
        RP_ContentHeight = leftPosY + leftHeight - 6 - RP_ContentPosY - 5;

        // These run after the RP_Content fields are set, because SLI_init reads those values.
        ATB_init();
        EQU_init();
        SLI_init();
        GROWUP_init();

    }

    private static void RP_paint() {
        // The panel frame starts below the tab row, with 8 px of spacing.
        GeneralManager_M.drawLabelPanelBox(RP_UiPosX, RP_UiPosY + RP_BUTTON_HEIGHT + 8, RP_UiWidth, RP_UiHeight - RP_BUTTON_HEIGHT - 8);

        int[] RT_LabelIcon = {2251, 2128, 2175, 1078};
        for (int i = 0; i < 4; i++) {
            String cmdName = CommandList.getCmdName("GENERAL_MANAGER_RP_CMD_LIST_NAME", i);
            RP_drawTab(2, CommandList.getGroupCmdPosX("GENERAL_MANAGER_RP_CMD_LIST_NAME", cmdName),
                    CommandList.getGroupCmdPosY("GENERAL_MANAGER_RP_CMD_LIST_NAME", cmdName), RT_LabelIcon[i], RP_LabelIndex == i);
        }

        BaseRes.drawPng(9009, RP_UiPosX, RP_UiPosY, 0);
        BaseRes.drawPng(9005, RP_IconPosX, RP_IconPosY, 0);

        // A negative sort index means no general is selected, so only the frame, tabs and empty
        // portrait box are drawn.
        if (managerSortIndex < 0) {
            return;
        }

        int index = managerDataIndex;

        short head = General.getHead(0, index);
        int headW = BaseRes.getResWidth(head, 0);
        int headH = BaseRes.getResHeight(head, 0);
        BaseRes.drawPng(head, RP_IconPosX + (RP_IconWidth - headW) / 2, RP_IconPosY + (RP_IconHeight - headH) / 2, 0);
        int[] tempres = {8974, 8981, 8973};

        int[] value = {
            General.getGrowing(0, index),
            General.getEscapeAbility(0, index),
            General.getFealty(0, index),
        };

        int iconX = RP_InfoPosX;
        int iconY = RP_InfoPosY;
        int textPosY = (RP_InfoHeight - BasePaint.getFontHeight()) / 2 - 3;
        for (int i = 0; i < 3; i++) {

            BaseRes.drawPng(tempres[i], iconX, iconY, 0);
            iconX += BaseRes.getResWidth(tempres[i], 0);

            UtilAPI.drawBox(2, iconX + 5, iconY - 3, RP_InfoWidth - 10, RP_InfoHeight);
            BasePaint.setColor(0xFEFEC8);
            BasePaint.drawString(value[i] + "", iconX + 5 + (RP_InfoWidth - 10 - BasePaint.getStringWidth(value[i] + "")) / 2, iconY + 1 + textPosY, 0);

            iconX += RP_InfoWidth + 12;

        }

        // The fealty button is shown only while fealty is below 100, and RP_run acts on it under
        // the same condition.
        if (General.getFealty(0, index) < 100) {
            String cmdName = CommandList.getCmdName("GENERAL_MANAGER_RP_CMD_LIST_NAME", 4);
            int x = CommandList.getGroupCmdPosX("GENERAL_MANAGER_RP_CMD_LIST_NAME", cmdName);
            int y = CommandList.getGroupCmdPosY("GENERAL_MANAGER_RP_CMD_LIST_NAME", cmdName);
            BaseRes.drawPng(RP_addZhongChengState == -1 ? 10246 : 10247, x, y, 0);
        }
        if (RP_LabelIndex == 0) {
            ATB_paint();
        } else if (RP_LabelIndex == 1) {
            EQU_paint();
        } else if (RP_LabelIndex == 2) {
            SLI_paint();
        } else if (RP_LabelIndex == 3) {
            GROWUP_draw();
        } else {
            BasePaint.setColor(0xFFFFFF);

            String tempStr = SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null);
            int paintPosX = RP_ContentPosX + (RP_ContentWidth - BasePaint.getStringWidth(tempStr)) / 2;
            int paintPosY = RP_ContentPosY + (RP_ContentHeight - BasePaint.getFontHeight()) / 2;
            BasePaint.drawString(tempStr, paintPosX, paintPosY, 0);
        }
    }

    private static void RP_run() {
        // While any tip is open, input goes only to the tip. Only the all-change tip reacts:
        // result 0 sends request mode 2 or 3 depending on allChangeTipType, and result 1 closes
        // it.
        if (UtilAPI.isHaveTip() || valneRen.game.UtilAPI.isHaveTip()) {
            if (isInAllChangeTip) {
                int tipResult = UtilAPI.runComTip();
                if (tipResult == 0) {
                    long id = managerIDs[managerSortIndex];
                    if (allChangeTipType == 0) {
                        CpGeneral.reqGeneralEquipCtrl(id, -1L, 2);
                    } else {
                        CpGeneral.reqGeneralEquipCtrl(id, -1L, 3);
                    }
                } else if (tipResult == 1) {
                    isInAllChangeTip = false;
                }
            }
            return;
        }

        int index = managerDataIndex;

        // Reset every frame, so the pressed image shows only while the list reports a selected
        // state.
        RP_addZhongChengState = -1;
        int idx = CommandList.run("GENERAL_MANAGER_RP_CMD_LIST_NAME");
        if (idx >= 0) {
            // Indices 0 to 3 are tabs. Any higher index is the fealty button.
            if (idx < 4) {
                RP_LabelIndex = idx;
            } else if (General.getFealty(0, index) < 100) {
                // Status 9 and status 3 each show their own tip and block the fealty action.
                if (General.getStatus(0, managerDataIndex) == 9) {
                    valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2441, "di_提示等待解雇",
                            null), 1);
                    return;
                }
                if (General.getStatus(0, managerDataIndex) == 3) {
                    valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1195, "di_提示将领被俘", null),
                            1);
                    return;
                }

                GeneralManage.hd_setInCmdNmChoosedTabState(1, managerDataIndex);
                // The state switches only if GeneralManage accepted the tab state.
                if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
                    state = 2;
                }
            }
        } else if (GeneralManager_M.stringCmp(CommandList.getSelectCmdListName(), "GENERAL_MANAGER_RP_CMD_LIST_NAME")
                && CommandList.getSelectIdx() == 5) {
            RP_addZhongChengState = CommandList.getSelectState();
        }

        if (managerSortIndex >= 0) {

            if (RP_LabelIndex == 0) {
                ATB_run();
            } else if (RP_LabelIndex == 1) {
                EQU_run();
            } else if (RP_LabelIndex == 2) {
                SLI_run();
            } else if (RP_LabelIndex == 3) {
                GROWUP_run();
            }
        }
    }

    /**
     * Packet layout: byte 2, the team count as a byte, then for each team its index byte, its
     * member count byte and one long per member. Counts are truncated to a byte. Three teams of
     * two give 2 + 3*(2+16) = 56 bytes.
     */
    public static void ReqChangeTeam() {

        String worker = "ChangeTeamNEW";
        BaseIO.openDos(worker);

        BaseIO.writeByte(worker, (byte) 2);
        BaseIO.writeByte(worker, (byte) teamCache.length);
        for (int i = 0; i < teamCache.length; i++) {
            BaseIO.writeByte(worker, (byte) i);
            BaseIO.writeByte(worker, (byte) teamCache[i].length);
            for (int j = 0; j < teamCache[i].length; j++) {
                BaseIO.writeLong(worker, teamCache[i][j]);
            }
        }
        // The bytes must be taken before closeDos releases the stream.
        byte[] bs = BaseIO.dos2DataArray(worker);
        BaseIO.closeDos(worker);
        PacketBuffer.addSendPacket((short) 4736, bs);
    }

    private static void SLI_destroy() {
        CommandList.destroy("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME", true);
        GeneralManager_M.destroyPageControl("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME");
        CommandList.destroy("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME", true);
        CL_Soldier_destroyPopMenu();
    }

    private static void SLI_init() {
        int sliPosX = RP_ContentPosX;
        int sliPosY = RP_ContentPosY;
        int sliWidth = RP_ContentWidth;
        int sliHeight = RP_ContentHeight;

        int top_whW = BaseRes.getResWidth(9008, 0);
        int top_whH = BaseRes.getResHeight(9008, 0);
        int iconW = BaseRes.getResWidth(9005, 0);
        int iconH = BaseRes.getResHeight(9005, 0);
        int pcW = GeneralManager_M.getPageControlWidth();
        int pcH = GeneralManager_M.getPageControlHeight();

        // The vertical slack is split into four equal gaps around the top block, the bottom block
        // and the page control. With 400 - (120*2 + 30), each gap is 32.
        int top_dy = (sliHeight - (top_whH * 2 + pcH)) / 4;

        SLI_Top_GroundPosX = sliPosX + (sliWidth - top_whW) / 2;
        SLI_Top_GroundPosY = sliPosY + top_dy;
        int bottomPosY = SLI_Top_GroundPosY + top_whH + top_dy;

        int flagW = BaseRes.getResWidth(8998, 0);
        int flagH = BaseRes.getResHeight(8998, 0);
        int buttonW = UtilAPI.getButtonWidth(3);
        int buttonH = UtilAPI.getButtonHeight(3);

        SLI_Top_FlagPosX = SLI_Top_GroundPosX + 5;
        SLI_Top_FlagPosY = SLI_Top_GroundPosY + (top_whH - flagH) / 2;
        SLI_Top_IconPosX = SLI_Top_FlagPosX + flagW + 5;
        SLI_Top_IconPosY = SLI_Top_GroundPosY + 8;

        int buttonGap = (top_whW - 25 - (flagW + iconW) - buttonW * 4) / 4;
        int buttonX = SLI_Top_GroundPosX + top_whW - (buttonW + 10);
        // The slack beside two stacked buttons is split into three gaps, and buttonY is the top of
        // the lower button.
        int buttonDy = (top_whH - buttonH * 2) / 3;
        int buttonY = SLI_Top_GroundPosY + buttonDy * 2 + buttonH;

        SLI_Top_WordContentPosY = SLI_Top_GroundPosY + buttonDy + (buttonH - BasePaint.getFontHeight()) / 2 - 2;
        SLI_Top_WordContentWidth = SLI_Top_GroundPosX + top_whW - (buttonW + 10) - (SLI_Top_IconPosX + iconW + 20) - 20;
        SLI_Top_WordContentPosX = buttonX - SLI_Top_WordContentWidth - 20;

        // Unlike the tab and soldier groups, the top buttons are destroyed and rebuilt on every
        // init.
        CommandList.destroy("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME", true);
        if (CommandList.newCmdGroup("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME") == 0) {
            int[] res = {2564, 2551, 2558};
            // the first two buttons are stacked from the bottom up at the right edge
            for (int i = 0; i < 2; i++) {
                String cmdName = "GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME" + "_INDEX_" + i;
                Command.newCmd(cmdName, 3, res[i], res[i]);
                CommandList.addGroupCmd("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME", cmdName, buttonX, buttonY);
                buttonY -= buttonDy + buttonH;
            }
            String cmdName = "GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME" + "_INDEX_2";
            Command.newCmd(cmdName, 3, res[2], res[2]);
            CommandList.addGroupCmd("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME", cmdName,
                    SLI_Top_WordContentPosX + (SLI_Top_WordContentWidth - buttonW) / 2,
                    SLI_Top_GroundPosY + buttonDy * 2 + buttonH);
        }
        SLI_Top_WordContentHeight = BasePaint.getFontHeight() + 4;

        // The label is measured in the font it is drawn with. The default font is restored
        // afterwards.
        BasePaint.setFont(0, CM_FONT_SIZE);
        SLI_Top_WordPosX = SLI_Top_WordContentPosX - 5 - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2343, "di_近卫兵", null));
        SLI_Top_WordPosY = SLI_Top_FlagPosY + 2;
        BasePaint.resetDefaultFont();

        ELE_WIDTH = iconW;
        ELE_HEIGHT = iconH;
        ELE_DY = 5;

        {
            int w = SLI_Top_GroundPosX + top_whW - 5 - SLI_Top_IconPosX;

            CL_SOLDIER_Y_CAPACITY = 1;
            CL_SOLDIER_X_CAPACITY = w / iconW;
            // The leftover width is spread across the gaps between cells. This needs at least two
            // cells: a capacity of 0 or 1 divides by zero. With w 430 and icon 100, capacity is 4
            // and dex is 10.
            int dex = w % iconW / (CL_SOLDIER_X_CAPACITY - 1);
            SLI_Bottom_GroundBoxPosX = ATB_Top_GroundPosX;
            SLI_Bottom_GroundBoxPosY = bottomPosY - top_dy / 2;
            SLI_Bottom_GroundBoxWidth = top_whW;
            SLI_Bottom_GroundBoxHeight = sliPosY + sliHeight - pcH - top_dy - SLI_Bottom_GroundBoxPosY;


            SLI_Bottom_FlagPosY = bottomPosY + 3;
            // This centres whatever remainder the integer division of dex leaves. In the 430
            // example the offset is (30 - 30)/2 = 0.
            int eleX = SLI_Top_IconPosX + (w % iconW - (CL_SOLDIER_X_CAPACITY - 1) * dex) / 2;
            int eleY = SLI_Bottom_FlagPosY;
            {
                // Cells are created only when the group is new. They stay at their first positions
                // until SLI_destroy removes them.
                if (CommandList.newCmdGroup("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME") == 0) {
                    for (int i = 0; i < CL_SOLDIER_X_CAPACITY; i++) {
                        String cmdName = "GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME" + "_INDEX_" + i;
                        Command.newCmd(cmdName, iconW, iconH);
                        CommandList.addGroupCmd("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME", cmdName, eleX, eleY);
                        eleX += dex + iconW;
                    }
                }
            }
        }

        GeneralManager_M.newPageControl("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME", 0xff000000, sliPosX + (sliWidth - pcW) / 2, sliPosY + sliHeight - top_dy / 2 - pcH + 10);
        CL_Soldier_Info_Count = 0;

        CL_Soldier_updateInfo();
    }

    private static final short[][] RP_TAB_TYPE_RESS = {
        {7970, 7971},
        {7980, 7981},
        {10254, 10255},
    };

    /**
     * This depends on RP_TAB_TYPE_RESS being declared above it. Static fields initialise in
     * textual order, so moving the array below would leave it null here.
     */
    private static final int RP_BUTTON_HEIGHT = BaseRes.getResHeight(GeneralManager.RP_TAB_TYPE_RESS[1][0], 0);
    private static int state = 0;
    private static int RP_UiPosX;
    private static int RP_UiPosY;
    private static int RP_UiWidth;
    private static int RP_UiHeight;
    private static int RP_LabelIndex;
    private static int RP_IconPosX;
    private static int RP_IconPosY;
    private static int RP_IconWidth;
    private static int RP_IconHeight;
    private static int RP_InfoPosX;
    private static int RP_InfoPosY;
    private static int RP_InfoWidth;
    private static int RP_InfoHeight;
    private static int RP_ContentPosX;
    private static int RP_ContentPosY;
    private static int RP_ContentWidth;
    private static int RP_ContentHeight;
    private static int RP_addZhongChengState;

    private static int CM_FONT_SIZE = UIHandler.comFontSize;
    private static int ATB_Top_GroundPosX;
    private static byte allChangeTipType;
    private static boolean isInAllChangeTip;

    private static int ELE_WIDTH;
    private static int ELE_HEIGHT;
    private static int ELE_DY;

    private static int SLI_Top_GroundPosX;
    private static int SLI_Top_GroundPosY;
    private static int SLI_Bottom_GroundBoxPosX;
    private static int SLI_Bottom_GroundBoxPosY;
    private static int SLI_Bottom_GroundBoxWidth;
    private static int SLI_Bottom_GroundBoxHeight;
    private static int SLI_Top_FlagPosX;
    private static int SLI_Top_FlagPosY;
    private static int SLI_Top_WordPosX;
    private static int SLI_Top_WordPosY;
    private static int SLI_Top_IconPosX;
    private static int SLI_Top_IconPosY;
    private static int SLI_Top_WordContentPosY;
    private static int SLI_Top_WordContentWidth;
    private static int SLI_Top_WordContentHeight;
    private static int SLI_Top_WordContentPosX;
    private static int SLI_Bottom_FlagPosY;
    private static int CL_SOLDIER_X_CAPACITY;
    private static int CL_SOLDIER_Y_CAPACITY;
    private static int CL_Soldier_Info_Count;

}
