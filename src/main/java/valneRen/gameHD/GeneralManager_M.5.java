package valneRen.gameHD;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.GeneralManage;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.LablePanel;
import valneRen.gameHD.comUI.RollField;

public class GeneralManager_M {
    private static int CL_UI_TITLE_HEIGHT = 30;
    private static int CL_UI_DY = 8;
    private static int CL_UI_H;
    private static int CL_UI_W;
    private static int CL_UI_X;
    private static int CL_UI_Y;
    private static int CL_labelIndex;
    private static int CL_Soldier_Info_Count;
    private static int[] CL_Soldier_Info_types;
    private static long[] CL_Soldier_Info_nums;
    private static int CL_SOLDIER_X_CAPACITY;
    private static int CL_SOLDIER_Y_CAPACITY;
    private static int CL_SOLDIER_cmd_aliveNum;
    private static int CL_SOLDIER_cmd_selIdx;
    private static int CL_SOLDIER_cmd_selState;
    private static boolean CL_SOLDIER_isInPopMenu;
    private static int CL_SOLDIER_popMenuIndex;
    private static int CM_EACH_PAGE_CMD_COUNT;
    private static int CM_ICON_WIDTH;
    private static int CM_ICON_HEIGHT;
    private static int CM_CMD_WIDTH;
    private static int CM_CMD_HEIGHT;
    private static int CM_CMD_LINE_SPACE;
    private static int CM_CMD_NAME_DY;
    private static int CM_CMD_POS_X;
    private static int CM_CMD_POS_Y;
    private static int CM_UI_POS_X;
    private static int CM_UI_POS_Y;
    private static int CM_UI_WIDTH;
    private static int CM_UI_HEIGHT;
    private static int CM_CMD_PAGE_MAX_NUM;
    private static int[] CM_SORT_INFO;
    private static long[] managerIDs;
    private static int state = 0;
    private static int managerState;
    private static int ELE_HEIGHT;
    private static int ELE_WIDTH;
    private static int CL_Soldier_changeSoliderType;
    private static int managerDataIndex;
    private static int managerSortIndex;

    /**
     * Paints one soldier cell. Cell 0 is always the general's own army and shows on every page.
     * Cell n>0 maps to entry page*perPage+n, so page 1 of a 2x3 grid puts cell 2 at entry 8.
     */
    private static void CL_Soldier_paintEle(int x, int y, int orderNum) {
        int resHeight;
        int iconId;
        int pageIdx = getPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", 0);
        int countPerPage = CL_SOLDIER_Y_CAPACITY * CL_SOLDIER_X_CAPACITY;
        int index = 0;
        if (orderNum == 0) {
            index = 0;
        } else {
            index = pageIdx * countPerPage + orderNum;
        }
        // A type of -1 marks an empty army slot, and nothing is drawn for it.
        if (CL_Soldier_Info_types[index] != -1) {
            if (index < 0) {
                return;
            }
            int num = (int) CL_Soldier_Info_nums[index];
            int typeIndex = CL_Soldier_Info_types[index];
            String name = Soldier.getName(typeIndex);
            iconId = Soldier.getIcon(typeIndex);
            short resId = UtilAPI.getAsynchronousIcon(iconId, 1);
            int resWidth = BaseRes.getResWidth(resId, 0);
            resHeight = BaseRes.getResHeight(resId, 0);
            int nameEleWidth = ELE_WIDTH - 6 - 6;
            BaseRes.drawPng(resId, (ELE_WIDTH - resWidth) / 2 + x, y + 6, 0);
            if (num > 1) {
                // The first call, with false, only measures the digits so the second can
                // right-align them 6 px inside the cell. Counts of 1 or less are not drawn.
                int drawNum = UtilAPI.drawNum(5, num, -1, 0, 0, false);
                UtilAPI.drawNum(5, num, -1, (x + ELE_WIDTH) - 6 - drawNum, ((y + 6) + resHeight) - UtilAPI.getNumH(5), true);
            }
            int nameTextWidth = BasePaint.getStringWidth(name);
            int nameX = x;
            // Names narrower than the cell less 6 px padding per side are centred. Longer ones
            // start at the left padding.
            if (nameTextWidth < nameEleWidth) {
                nameX = x + ((nameEleWidth - nameTextWidth) / 2);
            }
            // The roll-field key carries the cell number, so each cell keeps its own scroll state.
            // The text is centred vertically in the area below the first 50 px.
            RollField.draw("DEPOT_MANAGE_ELE_ROLL_FIELD_NAME" + orderNum, name, nameX + 6, (y + 50) + (((ELE_HEIGHT - 50) - BasePaint.getFontHeight()) / 2), nameEleWidth, CL_SOLDIER_cmd_selIdx == orderNum, 11776947);
        }
    }

    /**
     * The page count covers only the fief entries; entry 0 is left out. For example, 9 entries at
     * 4 per page gives 8 fief entries and 2 pages. A lone army entry gives 0 pages, which is
     * raised to 1.
     */
    private static void CL_Soldier_resetPageInfo() {
        int pageMax = CL_Soldier_Info_Count - 1;
        int countPerPage = CL_SOLDIER_Y_CAPACITY * CL_SOLDIER_X_CAPACITY;
        int pageCount = (pageMax / countPerPage) + (pageMax % countPerPage == 0 ? 0 : 1);
        setPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", 0, pageCount < 1 ? 1 : pageCount);
    }

    /**
     * Two modes: input on the grid, or on the pop menu opened from the army cell.
     */
    private static void CL_Soldier_run() {
        if (!CL_SOLDIER_isInPopMenu) {
            int pageIndex = getPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", 0);
            int pageMax = getPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", 1);
            int delta = runPageControl("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME");
            if (delta != 0) {
                pageIndex += delta;
                // A new page recomputes aliveNum, so the last page exposes only its remaining
                // cells.
                setPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", pageIndex, pageMax);
                CL_Soldier_setAliveNum();
            }
            // The selection is cleared each frame and re-read only while this list owns the
            // selection, so the highlight follows the current focus.
            CL_SOLDIER_cmd_selIdx = -1;
            CL_SOLDIER_cmd_selState = 0;
            int elementOffset = CommandList.run("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME");
            // Offsets outside the live cells mean no cell was activated this frame.
            if (elementOffset < 0 || elementOffset >= CL_SOLDIER_cmd_aliveNum) {
                if (stringCmp(CommandList.getSelectCmdListName(), "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME")) {
                    CL_SOLDIER_cmd_selIdx = CommandList.getSelectIdx();
                    CL_SOLDIER_cmd_selState = CommandList.getSelectState();
                }
            } else if (managerState != 0) {
                UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(1301, "di_\u65e0\u6cd5\u914d\u5175", null), 1);
            } else if (elementOffset != 0) {
                // A fief cell picks that soldier type for transfer. The index uses the same
                // mapping as painting.
                int countPerPage = CL_SOLDIER_Y_CAPACITY * CL_SOLDIER_X_CAPACITY;
                CL_Soldier_changeSoliderType = CL_Soldier_Info_types[(pageIndex * countPerPage) + elementOffset];
                GeneralManage.hd_setInCmdNmChoosedTabState(14, managerDataIndex);
                // state only advances when GeneralManage accepted the tab change.
                if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
                    state = 14;
                }
            } else if (CL_Soldier_Info_types[0] == -1) {
                UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2328, "di_\u9009\u62e9\u5c06\u9886\u5175\u79cd", null), 1);
            } else {
                CL_SOLDIER_isInPopMenu = true;
                CL_SOLDIER_popMenuIndex = elementOffset;
                String groupName = "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME_INDEX_" + elementOffset;
                // The menu is anchored at the centre of the clicked cell and kept inside the tab
                // area. Its options are results 0, 1 and 2 below.
                UtilAPI.newPopMenu("GENERAL_MANAGER_M_CL_SOLDIER_POP_MENU_NAME", 0, CommandList.getGroupCmdPosX("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", groupName) + (ELE_WIDTH / 2), CommandList.getGroupCmdPosY("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", groupName) + (ELE_HEIGHT / 2), 6, new String[]{SentenceExtraction.getSentenceByTitle(2334, "di_\u8865\u6ee1", null), SentenceExtraction.getSentenceByTitle(2335, "di_\u89e3\u9664", null), SentenceExtraction.getSentenceByTitle(2336, "di_\u8c03\u6574", null)}, CL_UI_X, CL_UI_Y, CL_UI_W, CL_UI_H);
            }
            CL_Soldier_updateInfo();
        } else {
            int result = UtilAPI.runPopMenu("GENERAL_MANAGER_M_CL_SOLDIER_POP_MENU_NAME");
            // -2 closes the menu with no action. Other negative results keep it open for the next
            // frame.
            if (result == -2) {
                CL_Soldier_destroyPopMenu();
                return;
            } else if (result >= 0) {
                CL_Soldier_destroyPopMenu();
                // General status 9 blocks every menu action with a tip. The menu is already closed
                // at this point.
                if (General.getStatus(0, managerDataIndex) == 9) {
                    String tip = SentenceExtraction.getSentenceByTitle(2441, "di_\u63d0\u793a\u7b49\u5f85\u89e3\u96c7", null);
                    valneRen.game.UtilAPI.initComTip(tip);
                    return;
                }
                if (CL_SOLDIER_popMenuIndex != 0) {
                    GeneralManage.hd_setInCmdNmChoosedTabState(14, managerDataIndex);
                    if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
                        state = 14;
                        return;
                    }
                    return;
                } else if (result == 0) {
                    GeneralManage.hd_setInCmdNmChoosedTabState(11, managerDataIndex);
                    if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
                        state = 14;
                        return;
                    }
                    return;
                } else if (result == 1) {
                    GeneralManage.hd_setInCmdNmChoosedTabState(12, managerDataIndex);
                    if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
                        state = 15;
                        return;
                    }
                    return;
                } else if (result == 2) {
                    GeneralManage.hd_setInCmdNmChoosedTabState(13, managerDataIndex);
                    if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
                        state = 16;
                        return;
                    }
                    return;
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Counts the live cells on the current page, including army cell 0. Pages before the last
     * expose the full grid. For example, 7 entries at 4 per page leaves 6 fief entries, and the
     * last page shows 6%4=2 plus the army, so 3. An army-only list gives 1.
     */
    private static void CL_Soldier_setAliveNum() {
        int currentPage = getPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", 0);
        int MaxPage = getPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", 1);
        int countPerPage = CL_SOLDIER_Y_CAPACITY * CL_SOLDIER_X_CAPACITY;
        if (currentPage < MaxPage - 1) {
            CL_SOLDIER_cmd_aliveNum = countPerPage;
        } else {
            int remains = CL_Soldier_Info_Count - 1;
            CL_SOLDIER_cmd_aliveNum = remains % countPerPage;
            if (CL_SOLDIER_cmd_aliveNum == 0 && remains != 0) {
                CL_SOLDIER_cmd_aliveNum = remains;
            }
        }
        CL_SOLDIER_cmd_aliveNum++;
    }

    /**
     * Rebuilds the list from the general's army and the fief garrison. It runs every frame after
     * input, so counts stay current. Nothing changes when no manager is selected or the list is
     * empty.
     */
    private static void CL_Soldier_updateInfo() {
        int srcIdx = 0;
        int selectCheeckNum = 1;
        if (managerSortIndex >= 0) {
            int managerNum = getManagerCount();
            if (managerNum > 0) {
                // 20 slots hold the army entry plus at most 16 soldier types.
                int[] tempTypes = new int[20];
                long[] tempNums = new long[20];
                long armyId = General.getArmys(0, managerDataIndex);
                int fiefIdx = Fief.getIdx(General.getOwnFiefIds(0, managerDataIndex));
                // display order of the soldier types stationed in the fief
                int[] SOLDIERORDER = {15, 7, 9, 12, 11, 8, 14, 5, 10, 6, 1, 13, 3, 0, 2, 4};
                // slot 0 holds the general's own army
                if (armyId != -1) {
                    tempTypes[0] = Army.getSoldierType(armyId);
                    tempNums[0] = Army.getSoldierNum(armyId);
                } else {
                    tempTypes[0] = -1;
                    tempNums[0] = 0;
                }
                while (true) {
                    int i = srcIdx;
                    if (i >= SOLDIERORDER.length) {
                        break;
                    }
                    // Only types present in the fief get an entry, so entries stay packed with no
                    // gaps.
                    int srcNum = Fief.getSoldierNumBySoldierType(fiefIdx, SOLDIERORDER[i]);
                    if (srcNum > 0) {
                        tempTypes[selectCheeckNum] = SOLDIERORDER[i];
                        tempNums[selectCheeckNum] = srcNum;
                        selectCheeckNum++;
                    }
                    srcIdx = i + 1;
                }
                int oldInfoCount = CL_Soldier_Info_Count;
                CL_Soldier_Info_Count = selectCheeckNum;
                CL_Soldier_Info_types = tempTypes;
                CL_Soldier_Info_nums = tempNums;
                // Paging is reset only when the entry count changes, so the current page stays put
                // while troop numbers change.
                if (oldInfoCount != CL_Soldier_Info_Count) {
                    CL_Soldier_resetPageInfo();
                    CL_Soldier_setAliveNum();
                }
            }
        }
    }

    private static void CL_destroy() {
        LablePanel.destory("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME");
        CL_Equip_destroy();
        CL_Soldier_destroy();
    }

    private static void CL_init(int x, int y, int w, int h) {
        // The panel is created once. On later calls it already exists, and only the selection
        // returns to the first tab.
        if (LablePanel.newLablePanel("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME", new short[]{(short) x, (short) y, (short) w, (short) h}, 2)) {
            LablePanel.addTab("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME", new short[]{2128, 2128}, null);
            LablePanel.addTab("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME", new short[]{2175, 2175}, null);
            LablePanel.addTab("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME", new short[]{1078, 1078}, null);
        } else {
            LablePanel.setSelectIdx("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME", 0);
        }
        CL_labelIndex = 0;
        // The content area is inset 8 px on each side, starts below the title plus a gap, and
        // keeps a gap at the bottom. For example, h=300 gives a height of 300-30-16=254.
        CL_UI_X = x + 8;
        CL_UI_Y = y + CL_UI_TITLE_HEIGHT + CL_UI_DY;
        CL_UI_W = w - 16;
        CL_UI_H = (h - CL_UI_TITLE_HEIGHT) - (CL_UI_DY * 2);
        CL_Equip_init();
        CL_Soldier_init();
        CL_GROWUP_INIT();
    }

    private static void CL_paint() {
        LablePanel.draw("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME");
        if (CL_labelIndex == 0) {
            CL_Equip_paint();
        } else if (CL_labelIndex == 1) {
            CL_Soldier_paint();
        } else if (CL_labelIndex == 2) {
            CL_GROWUP_PAINT();
        } else {
            // Any other tab index shows a centred not-open message.
            BasePaint.setColor(16777215);
            String noOpenStr = SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null);
            int noOpenStrWidth = BasePaint.getStringWidth(noOpenStr);
            BasePaint.drawString(noOpenStr, CL_UI_X + ((CL_UI_W - noOpenStrWidth) / 2), CL_UI_Y + ((CL_UI_H - BasePaint.getFontHeight()) / 2), 0);
        }
    }

    private static void CL_run() {
        // Input is ignored while either tip layer is showing.
        if (!UtilAPI.isHaveTip() && !valneRen.game.UtilAPI.isHaveTip()) {
            int selIdx = LablePanel.run("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME");
            if (selIdx >= 0) {
                CL_labelIndex = selIdx;
            }
            // Tab contents take input only when a manager is selected. Switching tabs still works
            // without one.
            if (managerSortIndex != -1) {
                if (CL_labelIndex == 0) {
                    CL_Equip_run();
                } else if (CL_labelIndex == 1) {
                    CL_Soldier_run();
                } else if (CL_labelIndex == 2) {
                    CL_GROWUP_RUN();
                }
            }
        }
    }

    /**
     * Row roll-fields and level-up sprites are keyed by row number, so every row up to the
     * per-page maximum is cleared.
     */
    private static void CM_destroy() {
        managerIDs = null;
        CM_SORT_INFO = null;
        destroyPageControl("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL");
        CommandList.destroy("GENERAL_MANAGER_M_CM_CMD_LIST", true);
        for (int i = 0; i < CM_CMD_PAGE_MAX_NUM; i++) {
            RollField.destroy("GENERAL_MANAGER_M_CM_MANAGER_NAME" + i);
            BaseRes.clearSprite("GENERAL_MANAGER_MCM_LEVEL_UP_EFFECT_" + i, true);
        }
    }

    /**
     * Column width is the icon plus padding and six level-text widths. It is widened to fit the
     * page control plus 10, and is never narrower than icon + gold icon + 5.
     */
    private static int CM_getDefaultWidth() {
        CM_initFontSize();
        BasePaint.setFont(0, 12);
        int levelTextWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1589, "di_\u56fd", null));
        int sumWidth = (levelTextWidth * 3) + (CM_ICON_WIDTH + 0 + 5 + (levelTextWidth * 3) + 5);
        BasePaint.resetDefaultFont();
        int sumWidth2 = BaseMath.max(sumWidth, getPageControlWidth()) + 10;
        int gold = BaseRes.getResWidth(8799, 0);
        if (sumWidth2 < CM_ICON_WIDTH + gold + 5) {
            return CM_ICON_WIDTH + gold + 5;
        }
        return sumWidth2;
    }

    /**
     * Maps a position in the sorted list to a general data index.
     */
    private static int CM_getGeneralDataIndex(int idx) {
        return CM_SORT_INFO[idx];
    }

    private static void CM_init(int x, int y, int w, int h) {
        CM_UI_POS_X = x;
        CM_UI_POS_Y = y;
        CM_UI_WIDTH = w;
        CM_UI_HEIGHT = h;
        CM_refreshManagerIds();
        int cmdListX = x + 5;
        int cmdListY = y + 10;
        int cmdListWidth = w - 10;
        int pageControlWidth = getPageControlWidth();
        int pageControlHeight = getPageControlHeight();
        int pageControlX = cmdListX + ((cmdListWidth - pageControlWidth) / 2);
        int pageControlY = ((y + h) - 10) - pageControlHeight;
        newPageControl("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", -16777216, pageControlX, pageControlY);
        int cmdListHeight = (pageControlY - 10) - cmdListY;
        CM_initFontSize();
        CM_CMD_WIDTH = cmdListWidth;
        CM_CMD_HEIGHT = BaseMath.max(12, CM_ICON_HEIGHT);
        BasePaint.setFont(0, 12);
        CM_CMD_NAME_DY = (CM_ICON_HEIGHT - BasePaint.getFontHeight()) / 2;
        BasePaint.resetDefaultFont();
        CM_CMD_LINE_SPACE = 2;
        // The row count is how many row+gap pairs fit after a leading gap, and the leftover height
        // is spread over the gaps. For example, height 200, row 30 and gap 2 give 198/32=6 rows;
        // 198%32=6, so the gap becomes 3.
        CM_CMD_PAGE_MAX_NUM = (cmdListHeight - CM_CMD_LINE_SPACE) / (CM_CMD_LINE_SPACE + CM_CMD_HEIGHT);
        CM_CMD_LINE_SPACE += (cmdListHeight - CM_CMD_LINE_SPACE) % (CM_CMD_LINE_SPACE + CM_CMD_HEIGHT) / CM_CMD_PAGE_MAX_NUM;
        CM_CMD_POS_X = cmdListX;
        CM_CMD_POS_Y = cmdListY + CM_CMD_LINE_SPACE;
        int managerNum = getManagerCount();
        // Ceiling division: 13 managers at 6 per page give 3 pages.
        int pageNum = (managerNum / CM_CMD_PAGE_MAX_NUM) + (managerNum % CM_CMD_PAGE_MAX_NUM == 0 ? 0 : 1);
        if (managerNum > 0) {
            managerSortIndex = 0;
            int selectedPage = 0;
            int i = 0;
            // The first manager with a pending level-up effect decides the opening page and row.
            // Without one, the first manager is used.
            while (true) {
                int i2 = i;
                if (i2 >= managerNum) {
                    break;
                } else if (isNeedLevelUpEffect(managerIDs[i2], General.getLevel(0, CM_getGeneralDataIndex(i2)))) {
                    selectedPage = i2;
                    break;
                } else {
                    i = i2 + 1;
                }
            }
            int selectedPage2 = selectedPage / CM_CMD_PAGE_MAX_NUM;
            // The last page holds only the remaining rows; 13 managers at 6 per page leaves 1.
            if (selectedPage2 == pageNum - 1) {
                CM_initCmdNum(managerNum % CM_CMD_PAGE_MAX_NUM == 0 ? CM_CMD_PAGE_MAX_NUM : managerNum % CM_CMD_PAGE_MAX_NUM);
            } else {
                CM_initCmdNum(CM_CMD_PAGE_MAX_NUM);
            }
            if (pageNum == 0) {
                pageNum = 1;
            }
            setPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", selectedPage2, pageNum);
            setSelectGeneral(selectedPage % CM_CMD_PAGE_MAX_NUM);
            return;
        }
        // With no managers, the list is empty and shows one page.
        CM_initCmdNum(0);
        setPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0, 1);
    }

    /**
     * Builds num rows stacked at the row pitch. An existing group with the same count is reused;
     * any other count is rebuilt from scratch.
     */
    private static void CM_initCmdNum(int num) {
        if (CommandList.newCmdGroup("GENERAL_MANAGER_M_CM_CMD_LIST") == 2) {
            if (num == CommandList.getCmdNum("GENERAL_MANAGER_M_CM_CMD_LIST")) {
                return;
            }
            CommandList.destroy("GENERAL_MANAGER_M_CM_CMD_LIST", true);
            CommandList.newCmdGroup("GENERAL_MANAGER_M_CM_CMD_LIST");
        }
        int dx = CM_CMD_POS_X;
        int dy = CM_CMD_POS_Y;
        int cmdWidth = CM_CMD_WIDTH;
        int cmdHeight = CM_CMD_HEIGHT;
        int idxOffset = CM_CMD_HEIGHT + CM_CMD_LINE_SPACE;
        for (int i = 0; i < num; i++) {
            String indexName = "GENERAL_MANAGER_M_CM_CMD_LIST_INDEX_" + i;
            Command.newCmd(indexName, cmdWidth, cmdHeight);
            CommandList.addGroupCmd("GENERAL_MANAGER_M_CM_CMD_LIST", indexName, dx, dy);
            dy += idxOffset;
        }
        CM_EACH_PAGE_CMD_COUNT = num;
    }

    private static void CM_initFontSize() {
        CM_ICON_WIDTH = BaseRes.getResWidth(8217, 0);
        CM_ICON_HEIGHT = BaseRes.getResHeight(8217, 0);
    }
}
