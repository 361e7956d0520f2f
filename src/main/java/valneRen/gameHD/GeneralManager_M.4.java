package valneRen.gameHD;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.RollField;

public class GeneralManager_M {
    static boolean IsShowHelp = false;
    static int growup_count;
    static int h_space;
    static int input_h;
    static int input_w;
    static boolean isBuyItem;
    private static int CL_SOLDIER_cmd_aliveNum;
    private static int CL_SOLDIER_cmd_selIdx;
    private static int CL_SOLDIER_cmd_selState;
    private static int CL_SOLDIER_DX;
    private static int CL_SOLDIER_DY;
    private static int CL_SOLDIER_X_CAPACITY;
    private static int CL_SOLDIER_Y_CAPACITY;
    private static int CL_SOLDIER_chooseSolider_y;
    private static boolean CL_SOLDIER_isInPopMenu;
    private static int CL_SOLDIER_nowSolider_y;
    private static int CL_SOLDIER_solider_x;
    private static int CL_Soldier_Info_Count;
    private static long[] CL_Soldier_Info_nums;
    private static int[] CL_Soldier_Info_types;
    private static int CL_Soldier_changeSoliderType;
    private static int CL_UI_H;
    private static int CL_UI_W;
    private static int CL_UI_X;
    private static int CL_UI_Y;
    private static int ELE_HEIGHT;
    private static int ELE_WIDTH;
    private static int managerDataIndex;
    private static int managerSortIndex;
    private static int ELE_NAME_FONT_SIZE = UIHandler.comFontSize;

    private static void CL_GROWUP_PAINT() {
        BasePaint.setColor(15191666);
        int y_pos = CL_UI_Y + h_space;
        int fontHeight = BasePaint.getFontHeight();
        int DC_YUANSU_WIDTH = BaseRes.getResWidth(10099, 0);
        int DC_YUANSU_HEIGHT = BaseRes.getResHeight(10099, 0);
        BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(2518, "di_培养成功功能",
                (String[][]) null), CL_UI_X + 5, CL_UI_Y + 5, CL_UI_X + 5, CL_UI_Y + 5, CL_UI_W, CL_UI_H);
        int im_h = y_pos + ((fontHeight * 2) + h_space);
        BaseRes.drawPng(7965, CL_UI_X + (CL_UI_W - BaseRes.getResWidth(7965, 0)) / 2, im_h, 0);
        BaseRes.drawPng(10099, CL_UI_X + (CL_UI_W - DC_YUANSU_WIDTH) / 2, im_h + 5, 0);
        BasePaint.setColor(16777215);
        int num = Depot.getAmount(286L);
        // Counts above 999 are capped to "999+" so the text stays inside the frame.
        if (num > 999) {
            // The x value is the right edge of the centred frame minus 5, so the number is
            // right-aligned within the frame.
            BasePaint.drawString("999+", CL_UI_X + ((BaseRes.getResWidth(7965, 0) + CL_UI_W) / 2) - 5 - BasePaint.getStringWidth("999+"), (im_h + 5) + (BaseRes.getResHeight(10099, 0) - fontHeight), 0);
        } else {
            BasePaint.drawString("" + num, CL_UI_X + ((BaseRes.getResWidth(7965, 0) + CL_UI_W) / 2) - 5 - BasePaint.getStringWidth("" + num), (im_h + 5) + (BaseRes.getResHeight(10099, 0) - fontHeight), 0);
        }
        BasePaint.setColor(15191666);
        String soulTitle = SentenceExtraction.getSentenceByTitle(2521, "di_将神魂", (String[][]) null);
        BasePaint.drawString(soulTitle, ((CL_UI_W - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2521, "di_将神魂", (String[][]) null))) / 2) + CL_UI_X, (im_h + 5) + DC_YUANSU_HEIGHT + ((BaseRes.getResHeight(7965, 0) - 5) - DC_YUANSU_HEIGHT - fontHeight) / 2, 0);
        int im_h2 = im_h + (BaseRes.getResHeight(7965, 0) + h_space);
        String growTitle = SentenceExtraction.getSentenceByTitle(2518, "di_培养成功功能", (String[][]) null);
        BasePaint.drawString(growTitle, ((CL_UI_W - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2518, "di_培养成功功能", (String[][]) null))) / 2) + CL_UI_X, im_h2, 0);
        int im_h3 = im_h2 + (h_space + fontHeight);
        BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2519, "di_保底次数", (String[][]) null), CL_UI_X + 10, im_h3, 0);
        int im_h4 = im_h3 + (h_space + fontHeight);
        int btn_width = BaseRes.getResWidth(10288, 0);
        int middle_width = BaseRes.getResWidth(10288, 0);
        // This bar is centred on input_w plus one cap width because the mirrored right cap starts
        // at end_x_pos.
        int start_x_pos = CL_UI_X + (CL_UI_W - input_w - btn_width) / 2;
        int end_x_pos = start_x_pos + input_w;
        BaseRes.drawPng(10288, start_x_pos, im_h4, 0);
        BaseRes.drawPng(10288, end_x_pos, im_h4, 2);
        int middle_start_x_pos = start_x_pos + btn_width;
        // The middle is tiled only while a whole tile fits; the last piece below is clipped to the
        // remaining width so it stops at the right cap.
        while (middle_start_x_pos + middle_width < end_x_pos) {
            BaseRes.drawPng(10289, middle_start_x_pos, im_h4, 0);
            middle_start_x_pos += middle_width;
        }
        BaseRes.drawPng(10289, middle_start_x_pos, im_h4, 0, 0, end_x_pos - middle_start_x_pos, input_h, 0, true);
        short[] growup_count_info = {General.getGrowUpTimes(0, managerDataIndex), General.getMaxGrowUpTimes(0, managerDataIndex)};
        int sign_im_x_offset = (input_h - BaseRes.getResHeight(284, 0)) / 2;
        // A max of 0 means no growth is left, and that case draws signs instead of the current/max
        // numbers.
        if (growup_count_info[1] == 0) {
            int nUM_0_w = UtilAPI.drawNum(11, 1, -1, input_w, im_h4, false);
            int nUM_SIGN_0_W = UtilAPI.drawSign(11, 11, ((CL_UI_W - nUM_0_w) / 2) + CL_UI_X, im_h4 + sign_im_x_offset);
            UtilAPI.drawSign(13, 11, (CL_UI_X + ((CL_UI_W - nUM_SIGN_0_W) / 2)) - nUM_0_w, im_h4 + sign_im_x_offset);
            UtilAPI.drawSign(13, 11, CL_UI_X + ((CL_UI_W + nUM_SIGN_0_W) / 2), im_h4 + sign_im_x_offset);
        } else {
            // Calls that pass false are used only for their returned widths, which centre the
            // numbers that are drawn with true.
            int nUM_0_w2 = UtilAPI.drawNum(11, 1, -1, input_w, im_h4, false);
            int num1_w = UtilAPI.drawNum(11, growup_count_info[0], -1, input_w, im_h4, false);
            UtilAPI.drawNum(11, growup_count_info[0], -1, (CL_UI_X + ((CL_UI_W - nUM_0_w2) / 2)) - num1_w, im_h4 + sign_im_x_offset, true);
            UtilAPI.drawSign(11, 11, ((CL_UI_W - nUM_0_w2) / 2) + CL_UI_X, im_h4 + sign_im_x_offset);
            UtilAPI.drawNum(11, growup_count_info[1], -1, CL_UI_X + ((CL_UI_W + nUM_0_w2) / 2), im_h4 + sign_im_x_offset, true);
        }
        int im_h5 = im_h4 + (input_h + h_space);
        BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2520, "di_培养次数", (String[][]) null), CL_UI_X + 10, im_h5, 0);
        int im_h6 = im_h5 + (h_space + fontHeight);
        int start_x_pos2 = CL_UI_X + ((CL_UI_W - input_w) / 2);
        // Unlike the first bar, the right cap here ends at start plus input_w, so this bar is
        // exactly input_w wide.
        int end_x_pos2 = (input_w + start_x_pos2) - btn_width;
        BaseRes.drawPng(10288, start_x_pos2, im_h6, 0);
        BaseRes.drawPng(10288, end_x_pos2, im_h6, 2);
        int middle_start_x_pos2 = start_x_pos2 + btn_width;
        while (middle_start_x_pos2 + middle_width < end_x_pos2) {
            BaseRes.drawPng(10289, middle_start_x_pos2, im_h6, 0);
            middle_start_x_pos2 += middle_width;
        }
        BaseRes.drawPng(10289, middle_start_x_pos2, im_h6, 0, 0, end_x_pos2 - middle_start_x_pos2, input_h, 0, true);
        UtilAPI.drawNum(11, growup_count, -1, CL_UI_X + ((CL_UI_W - UtilAPI.drawNum(11, growup_count, -1, input_w, im_h6, false)) / 2), im_h6 + sign_im_x_offset, true);
        // The help button is placed only once, left of the close button; after that its stored
        // position is kept.
        if (CommandList.getGroupCmdPosX("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname5") == -1) {
            CommandList.setGroupCmdPos("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname5", (UtilAPI.CloseButton[0] - 40) - BaseRes.getResWidth(8000, 0), UtilAPI.CloseButton[1]);
        }
        CommandList.draw("GrowUp_Cmd_BtnHD");
        int gc = -1;
        if (CommandList.getSelectCmdListName() != null && CommandList.getSelectCmdListName().equals("GrowUp_Cmd_BtnHD")) {
            gc = CommandList.getSelectIdx();
        }
        // The pressed image shows only for the selected button (indices 0, 2 and 4 here), and
        // never while isBuyItem is set.
        BaseRes.drawPng(((gc != 0 || isBuyItem) ? 10250 : 10251) , CommandList.getGroupCmdPosX("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname1"), CommandList.getGroupCmdPosY("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname1"), 2);
        BaseRes.drawPng(((gc != 2 || isBuyItem) ? 10250 : 10251) , CommandList.getGroupCmdPosX("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname3"), CommandList.getGroupCmdPosY("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname3"), 0);
        BaseRes.drawPng(((gc != 4 || isBuyItem) ? 8000 : 8040) , CommandList.getGroupCmdPosX("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname5"), CommandList.getGroupCmdPosY("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname5"), 0);
    }

    private static void CL_GROWUP_RUN() {
        int btnID = CommandList.run("GrowUp_Cmd_BtnHD");
        if (btnID == 0) {
            // Decreasing never goes below 1.
            growup_count--;
            if (growup_count < 1) {
                growup_count = 1;
            }
        } else if (btnID == 1) {
            BaseInput.showText("GeneralInput", SentenceExtraction.getSentenceByTitle(2512, "di_输入培养次数",
                    (String[][]) null), "" + growup_count, 0, 1, 3, 1, false);
        } else if (btnID == 2) {
            growup_count++;
            // Increasing is capped by the stock of item 286 (at least 1), then by 99. Example:
            // stock 0 gives 1 and stock 150 gives 99.
            if (growup_count > Depot.getAmount(286L)) {
                growup_count = BaseMath.max(1, Depot.getAmount(286L));
            }
            growup_count = BaseMath.min(99, growup_count);
        } else if (btnID == 3) {
            // When no growth is left the request is not sent, and the return also skips the
            // typed-input check for this frame.
            if (General.getMaxGrowUpTimes(0, managerDataIndex) == 0) {
                UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2509, "di_将领成长值已满",
                        (String[][]) null), 1);
                return;
            }
            // The count is cast to short; after clamping it is always between 1 and 99.
            PacketBuffer.addSendPacket((short) 4725, GetGrowUPData(General.getRoleID(0, managerDataIndex), (short) growup_count));
            UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2511, "di_请求将领培养中",
                    (String[][]) null));
        } else if (btnID == 4) {
            IsShowHelp = true;
            UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(2510, "di_将神魂说明",
                    (String[][]) null), (short) 1628, null, 0);
        }
        String ret = BaseInput.getText("GeneralInput");
        // Typed text is applied only if it is non-empty, all digits, and differs from the current
        // count, so an unchanged value is ignored.
        if (!ret.equals("") && BaseUtil.isDigital(ret) && !ret.equals("" + growup_count)) {
            int temp_growup_count = BaseUtil.intValue(ret);
            if (temp_growup_count < 1) {
                growup_count = 1;
            } else if (temp_growup_count > Depot.getAmount(286L)) {
                growup_count = BaseMath.max(1, Depot.getAmount(286L));
            } else {
                growup_count = temp_growup_count;
            }
            growup_count = BaseMath.min(99, growup_count);
            // Clearing the text keeps the same input from being applied again on later frames.
            BaseInput.clearText("GeneralInput");
        }
    }

    private static void CL_Soldier_destroy() {
        destroyPageControl("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME");
        CommandList.destroy("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", true);
        CL_Soldier_destroyPopMenu();
        int idx = 0;
        for (int v = 0; v < CL_SOLDIER_Y_CAPACITY; v++) {
            for (int j = 0; j < CL_SOLDIER_X_CAPACITY; j++) {
                RollField.destroy("DEPOT_MANAGE_ELE_ROLL_FIELD_NAME" + idx);
                idx++;
            }
        }
        // The grid has Y_CAPACITY*X_CAPACITY slots plus slot 0, so names 0 through Y*X are
        // destroyed, which is one more than the loop covers.
        RollField.destroy("DEPOT_MANAGE_ELE_ROLL_FIELD_NAME" + idx);
    }

    private static void CL_Soldier_destroyPopMenu() {
        CL_SOLDIER_isInPopMenu = false;
        UtilAPI.destroyPopMenu("GENERAL_MANAGER_M_CL_SOLDIER_POP_MENU_NAME");
    }

    private static void CL_Soldier_drawTip() {
        String tipStr;
        // A tip shows only for a selected slot that is also among the alive slots.
        if (CL_SOLDIER_cmd_selState != 0 && CL_SOLDIER_cmd_selIdx >= 0 && CL_SOLDIER_cmd_selIdx < CL_SOLDIER_cmd_aliveNum) {
            String name = "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME_INDEX_" + CL_SOLDIER_cmd_selIdx;
            int halfW = Command.getCmdWidth(name) / 2;
            int halfH = Command.getCmdHeight(name) / 2;
            int cx = CommandList.getGroupCmdPosX("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", name) + halfW;
            int cy = CommandList.getGroupCmdPosY("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", name) + halfH;
            // Slot 0 shows the choose-troop text while its type is -1, and the adjust-troop text
            // once a type is set.
            if (CL_SOLDIER_cmd_selIdx == 0) {
                tipStr = CL_Soldier_Info_types[0] == -1 ? SentenceExtraction.getSentenceByTitle(2339, "di_选择所带兵种",
                        (String[][]) null) : SentenceExtraction.getSentenceByTitle(2340, "di_点击可调整部队",
                        (String[][]) null);
            } else {
                tipStr = SentenceExtraction.getSentenceByTitle(2341, "di_点击改变带兵类型",
                        (String[][]) null);
            }
            UtilAPI.paintTipStr(tipStr, 0, cx, cy, -1, -1, halfW, halfH, CL_UI_X, CL_UI_Y, CL_UI_W, CL_UI_H, 0, 8321219);
        }
    }

    public static int CL_Soldier_getChangeSoliderType() {
        return CL_Soldier_changeSoliderType;
    }

    private static void CL_Soldier_init() {
        int pageControlWidth = getPageControlWidth();
        int pageControlHeight = getPageControlHeight();
        newPageControl("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", -16777216, CL_UI_X + ((CL_UI_W - pageControlWidth) / 2), (CL_UI_Y + CL_UI_H) - pageControlHeight);
        int bar_height = BaseRes.getResHeight(8094, 0);
        int ele_w = BaseRes.getResWidth(7965, 0);
        int ele_h = BaseRes.getResHeight(7965, 0);
        ELE_WIDTH = ele_w;
        ELE_HEIGHT = ele_h;
        CL_SOLDIER_DY = 3;
        CL_SOLDIER_Y_CAPACITY = ((((CL_UI_H - pageControlHeight) - (bar_height * 2)) - ele_h) - (CL_SOLDIER_DY * 5)) / ele_h;
        // Y capacity is found first with a provisional gap of 3, then the gap is recomputed to
        // share the leftover height over 7 gaps. Example: CL_UI_H 400, page control 30, bar 40,
        // slot 80 gives capacity (400-30-80-80-15)/80 = 2, then DY = (400-30-80-240)/7 = 7.
        CL_SOLDIER_DY = (((CL_UI_H - pageControlHeight) - (bar_height * 2)) - ((CL_SOLDIER_Y_CAPACITY + 1) * ele_h)) / 7;
        CL_SOLDIER_X_CAPACITY = CL_UI_W / ele_w;
        // Leftover width is spread over X_CAPACITY+1 gaps, so the outer margins equal the inner
        // gaps. Example: width 500, slot 80 gives 6 columns and DX = (500-480)/7 = 2.
        CL_SOLDIER_DX = (CL_UI_W - (CL_SOLDIER_X_CAPACITY * ele_w)) / (CL_SOLDIER_X_CAPACITY + 1);
        // Slots are created and placed only when this call returns 0; otherwise the group keeps
        // its earlier layout.
        if (CommandList.newCmdGroup("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME") == 0) {
            int stepX = CL_SOLDIER_DX;
            int stepY = CL_SOLDIER_DY;
            int start_x = ((CL_UI_W - ele_w) / 2) + CL_UI_X;
            int start_y = CL_UI_Y + stepY + bar_height + stepY;
            // Index 0 is the single centred slot under the first bar; the grid below is numbered
            // from 1 as X_CAPACITY*row+1+column.
            String cmd = "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME" + "_INDEX_0";
            Command.newCmd(cmd, ele_w, ele_h);
            CommandList.addGroupCmd("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", cmd, start_x, start_y);
            int start_y2 = start_y + (ele_h + stepY + bar_height + stepY);
            for (int i = 0; i < CL_SOLDIER_Y_CAPACITY; i++) {
                int start_x3 = stepX + CL_UI_X;
                for (int j = 0; j < CL_SOLDIER_X_CAPACITY; j++) {
                    String cmd2 = "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME_INDEX_" + ((CL_SOLDIER_X_CAPACITY * i) + 1 + j);
                    Command.newCmd(cmd2, ele_w, ele_h);
                    CommandList.addGroupCmd("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", cmd2, start_x3, start_y2);
                    start_x3 += stepX + ele_w;
                }
                start_y2 += ele_h + stepY;
            }
        }
        CL_SOLDIER_solider_x = CL_UI_X;
        CL_SOLDIER_nowSolider_y = CL_SOLDIER_DY + CL_UI_Y;
        // Stacked as gap, bar, gap, slot 0, gap, bar, gap, grid, which matches the y values used
        // when the commands were placed.
        CL_SOLDIER_chooseSolider_y = (CL_SOLDIER_DY * 3) + CL_UI_Y + ele_h + bar_height;
        // The count is reset before updateInfo fills the slot data.
        CL_Soldier_Info_Count = 0;
        CL_Soldier_updateInfo();
    }

    private static void CL_Soldier_paint() {
        // the tutorial step forces an empty first slot and a fixed troop count
        if (NewHandGuide.isInStep5) {
            CL_Soldier_Info_types[0] = -1;
            CL_Soldier_Info_nums[1] = 200L;
        }
        BaseRes.drawPng(8094, CL_SOLDIER_solider_x, CL_SOLDIER_nowSolider_y, 0);
        int solider_height = BaseRes.getResHeight(8094, 0);
        int res_height = BaseRes.getResHeight(8252, 0);
        BaseRes.drawPng(8252, CL_SOLDIER_solider_x + 13, CL_SOLDIER_nowSolider_y + ((solider_height - res_height) / 2), 0);
        int res_height2 = BaseRes.getResHeight(8253, 0);
        BaseRes.drawPng(8094, CL_SOLDIER_solider_x, CL_SOLDIER_chooseSolider_y, 0);
        BaseRes.drawPng(8253, CL_SOLDIER_solider_x + 13, CL_SOLDIER_chooseSolider_y + ((solider_height - res_height2) / 2), 0);
        paintPageControl("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME");
        if (managerSortIndex >= 0 && getManagerCount() > 0) {
            BasePaint.setFont(0, ELE_NAME_FONT_SIZE);
            int n = CommandList.getCmdNum("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME");
            for (int i = 0; i < n; i++) {
                String name = "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME_INDEX_" + i;
                int cx = CommandList.getGroupCmdPosX("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", name);
                int cy = CommandList.getGroupCmdPosY("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", name);
                BaseRes.drawPng(7965, cx, cy, 0);
                // Every slot gets its frame, but only the first aliveNum slots get contents and
                // the selection box.
                if (i < CL_SOLDIER_cmd_aliveNum) {
                    CL_Soldier_paintEle(cx, cy, i);
                    if (CL_SOLDIER_cmd_selIdx == i) {
                        UtilAPI.drawBox(3, cx, cy, ELE_WIDTH, ELE_HEIGHT);
                    }
                }
            }
            // The default font is restored before the tip so only slot names use the smaller size.
            BasePaint.resetDefaultFont();
            CL_Soldier_drawTip();
            // The popup menu is painted last so it covers the slots and the tip.
            if (CL_SOLDIER_isInPopMenu) {
                UtilAPI.paintPopMenu("GENERAL_MANAGER_M_CL_SOLDIER_POP_MENU_NAME", 15204202);
            }
        }
    }
}
