package valneRen.gameHD;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.GeneralManage;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.LablePanel;

public class GeneralManager_M {

    static final boolean IS_MOBILE_MODE = DepotManage.IS_MOBILE_MODE;

    private static boolean isHaveTipNow = false;

    private static int state = 0;

    private static int lastStatus;

    private static boolean isInLevelUpSuccessEffect = false;

    private static int ELE_NAME_FONT_SIZE = UIHandler.comFontSize;

    /**
     * Default page-control width: each arrow image plus one pixel, doubled, plus the width of
     * resource 7997 between them.
     */
    private static final int PRC_WIDTH = (BaseRes.getResWidth(PRC_ARROW_NORMAL_RES_ID, 0) + 1) * 2 + BaseRes.getResWidth(7997, 0);

    private static String[] prc_Names;

    private static int[] prc_NumType;

    private static int[][] prc_Pos;

    private static int[][] prc_Info;

    private static int[][] prc_State;

    private static int[] prc_Width;

    private static int BG_UI_MAX_WIDTH = 640;

    private static int BG_UI_MAX_HEIGHT = 480;

    private static int CL_labelIndex;

    static boolean IsShowHelp;

    static int growup_count;

    /**
     * Returns -1 when no controls exist yet or the name is absent. A null name never matches.
     */
    private static int getPageControlExistIndex(String name) {
        if (prc_Names != null) {
            for (int i = 0; i < prc_Names.length; i++) {
                if (stringCmp(prc_Names[i], name)) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    public static void init() {

        ELE_NAME_FONT_SIZE = UIHandler.comFontSize;
        if (IS_MOBILE_MODE) {
            GeneralManager.init();
        } else {
            // The status is set before the temp status is read and the old layout destroyed, so
            // the stored previous status is taken after the switch.
            PageMain.setStatus(78);
            lastStatus = PageMain.getTempStatus();
            destroy();
            valneRen.game.RoleManager.setHDState(1);
            state = 0;
            short[] scopeSize = UIHandler.NewUIMainBak();
            BG_UI_MAX_WIDTH = scopeSize[2];
            BG_UI_MAX_HEIGHT = scopeSize[3];
            BG_init(BG_UI_MAX_WIDTH, BG_UI_MAX_HEIGHT);
            int menuPosX = BG_getPosX();
            int menuPosY = BG_getPosY();
            int menuWidth = BG_getWidth();
            int menuHeight = BG_getHeight();
            int menuManagerWidth = CM_getDefaultWidth();
            CM_init(menuPosX, menuPosY, menuManagerWidth, menuHeight);
            menuPosX += menuManagerWidth + 5;
            int menuDetailWidth = BaseRes.getResWidth(8256, 0);
            int menuDetailHeight = BaseRes.getResHeight(8256, 0);
            PF_init(menuPosX, menuPosY, menuDetailWidth, menuDetailHeight);
            ATB_init(menuPosX, menuPosY + menuDetailHeight, menuDetailWidth, menuHeight - menuDetailHeight);
            // The label column takes what is left after the manager list, the detail panel and two
            // 5 px gaps.
            CL_init(menuPosX + menuDetailWidth + 5, menuPosY, menuWidth - menuManagerWidth - menuDetailWidth - 10, menuHeight);
            isInLevelUpSuccessEffect = false;
            UtilAPI.destroyCloseButton();
        }
    }

    /**
     * Returns true only when this general was seen before at a lower level. The first sighting
     * just records the level and returns false. The stored level is not raised here; callers do
     * that with setGeneralEffectLevel so the effect plays once per level gain.
     */
    public static boolean isNeedLevelUpEffect(long generalID, int level) {
        boolean isNeed = false;
        if (levelupEffectBackupIDs == null) {
            // The table starts with 30 slots. An ID of -1 marks a free slot.
            levelupEffectBackupIDs = new long[30];
            levelupEffectBackupLevels = new int[levelupEffectBackupIDs.length];
            for (int i = 0; i < levelupEffectBackupIDs.length; i++) {
                levelupEffectBackupIDs[i] = -1;
                levelupEffectBackupLevels[i] = 0;
            }
        }
        for (int i = 0; i < levelupEffectBackupIDs.length; i++) {
            if (levelupEffectBackupIDs[i] == generalID) {
                if (level > levelupEffectBackupLevels[i]) {
                    isNeed = true;
                }
                return isNeed;
            }
        }
        int tmpIdx = -1;
        for (int i = 0; i < levelupEffectBackupIDs.length; i++) {
            if (levelupEffectBackupIDs[i] == -1) {
                tmpIdx = i;
                break;
            }
        }
        if (tmpIdx == -1) {
            // When the table is full it grows by 10. The new entry goes into the first added slot,
            // index equal to the old length, e.g. 30.
            tmpIdx = levelupEffectBackupIDs.length;
            long[] tmpIDs = new long[tmpIdx + 10];
            int[] tmpLevels = new int[tmpIDs.length];
            for (int i = 0; i < tmpIdx; i++) {
                tmpIDs[i] = levelupEffectBackupIDs[i];
                tmpLevels[i] = levelupEffectBackupLevels[i];
            }
            for (int i = tmpIdx; i < tmpIDs.length; i++) {
                tmpIDs[i] = -1;
                tmpLevels[i] = 0;
            }
            levelupEffectBackupIDs = tmpIDs;
            levelupEffectBackupLevels = tmpLevels;
        }
        levelupEffectBackupIDs[tmpIdx] = generalID;
        levelupEffectBackupLevels[tmpIdx] = level;
        return isNeed;
    }

    public static int newPageControl(String name, int typeID, int menuPosX, int menuPosY) {
        return newPageControl(name, typeID, menuPosX, menuPosY, -1);
    }

    /**
     * Returns 0 when created, 1 when no slot is free, 2 when the name already exists, and 3 for a
     * null name. The local state hides the class field of the same name.
     */
    public static int newPageControl(String name, int typeID, int menuPosX, int menuPosY, int width) {
        int state = 2;
        if (name == null) {
            state = 3;
        } else {
            if (getPageControlExistIndex(name) == -1) {
                int accessIndex = getPageControlAccessIndex();
                if (accessIndex == -1) {
                    state = 1;
                } else {
                    prc_Names[accessIndex] = name;
                    prc_NumType[accessIndex] = typeID;
                    prc_Pos[accessIndex] = new int[2];
                    prc_Pos[accessIndex][0] = menuPosX;
                    prc_Pos[accessIndex][1] = menuPosY;
                    prc_Info[accessIndex] = new int[2];
                    // Must follow the name assignment, since setPageControlInfo finds the slot by
                    // name. Starts on page 0 of 1.
                    setPageControlInfo(name, 0, 1);
                    prc_State[accessIndex] = new int[2];
                    prc_Width[accessIndex] = width;
                    String utilName = "GENERAL_MANAGER_M_PRC_UTIL_NAME_" + name;
                    int tmpState = CommandList.newCmdGroup(utilName);
                    if (tmpState == 0) {
                        int cmdWidth = BaseRes.getResWidth(10250, 0);
                        int cmdHeight = BaseRes.getResHeight(10250, 0);
                        String cmdName = utilName + "_LEFT";
                        Command.newCmd(cmdName, cmdWidth, cmdHeight);
                        // The left arrow sits 5 px left of the control. The right arrow mirrors it
                        // 5 px past the right edge. Both are added only if the command group was
                        // new.
                        CommandList.addGroupCmd(utilName, cmdName, menuPosX - 5, menuPosY);
                        cmdName = utilName + "_RIGHT";
                        Command.newCmd(cmdName, cmdWidth, cmdHeight);
                        CommandList.addGroupCmd(utilName, cmdName, menuPosX + getPageControlWidth(width) - cmdWidth + 5, menuPosY);
                    }
                    state = 0;
                }
            }
        }
        return state;
    }

    public static int getPageControlHeight() {
        return UIHandler.getPageH();
    }

    public static int getPageControlWidth() {
        return getPageControlWidth(-1);
    }

    /**
     * -1 selects the default width. Otherwise it is two arrow widths plus the content plus 10.
     * With 20 px arrows and width 100 that gives 150.
     */
    public static int getPageControlWidth(int width) {
        if (width == -1) {
            return PRC_WIDTH;
        } else {
            return BaseRes.getResWidth(10250, 0) * 2 + width + 10;
        }
    }

    /**
     * Index 0 is the current page and index 1 the page count. Returns -1 for an unknown name.
     */
    public static int getPageControlInfo(String name, int idx) {
        int accessIndex = getPageControlExistIndex(name);
        int state = -1;
        if (accessIndex != -1) {
            state = prc_Info[accessIndex][idx];
        }
        return state;
    }

    public static void paintPageControl(String name) {
        int accessIndex = getPageControlExistIndex(name);
        if (accessIndex != -1) {
            int X = prc_Pos[accessIndex][0];
            int Y = prc_Pos[accessIndex][1];
            int width = BaseRes.getResWidth(10250, 0);
            int resID = prc_State[accessIndex][0] == 2 ? 10251 : 10250;
            BaseRes.drawPng(resID, X - 5, Y, 2);
            int rightX = X + 5 + getPageControlWidth(prc_Width[accessIndex]) - width;
            resID = prc_State[accessIndex][1] == 2 ? 10251 : 10250;
            BaseRes.drawPng(resID, rightX, Y, 0);
            drawPageControlNum(prc_NumType[accessIndex], prc_Info[accessIndex][0], prc_Info[accessIndex][1], 0, 0, false);
            if (!IS_MOBILE_MODE) {
            }
            // Pages are shown 1-based: current page + 1 out of the count.
            UIHandler.drawPageDan(getPageControlWidth(prc_Width[accessIndex]) / 2 + X, Y, prc_Info[accessIndex][0] + 1, prc_Info[accessIndex][1]);
        }
    }

    public static void playLevelUpSuccessEffect() {
        isInLevelUpSuccessEffect = true;
        final String ID_SPRITE_LEVEL_UP_SUCCESS_EFFECT = "DEPOT_LEVEL_UP_SUCCESS_EFFECT"; //升级成功特效精灵
        if (BaseRes.newSprite(ID_SPRITE_LEVEL_UP_SUCCESS_EFFECT, 8443, 0, 0) != 2) {
            BaseRes.moveSprite(ID_SPRITE_LEVEL_UP_SUCCESS_EFFECT, BaseUtil.getScreenW() / 2, BaseUtil.getScreenH() / 2);
        }
        BaseRes.playSprite(ID_SPRITE_LEVEL_UP_SUCCESS_EFFECT, 0, 0);
    }

    /**
     * Returns to the main view, optionally refreshing the general list.
     */
    public static void resetState(boolean isRefresh) {
        state = 0;
        if (isRefresh) CM_refresh();
    }

    static long[] levelupEffectBackupIDs;

    static int[] levelupEffectBackupLevels;

    /**
     * The buy flags are cleared first, so only a -2 reply leads on to the shop. Replies 0–2 carry
     * the general ID and then its data. The index is looked up before the data is reloaded.
     */
    public static void respGrowUPresult(String result) {
        UtilAPI.setIsTip(false);
        isBuyItem = false;
        isShowBuyItem = false;
        byte flag = BaseIO.readByte(result);
        if (flag == 0) {
            long generalID = BaseIO.readLong(result);
            managerDataIndex = General.getIdx(0, generalID);
            General.loadGeneral(0, result);
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2513, "di_\u57f9\u517b\u5931\u8d25", null), 1);
        } else if (flag == 1) {
            long generalID = BaseIO.readLong(result);
            managerDataIndex = General.getIdx(0, generalID);
            General.loadGeneral(0, result);
            growup_count = 1;
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2514, "di_\u57f9\u517b\u6210\u529f", null), 1);
        } else if (flag == 2) {
            long generalID = BaseIO.readLong(result);
            managerDataIndex = General.getIdx(0, generalID);
            General.loadGeneral(0, result);
            growup_count = 1;
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2515, "di_\u6279\u91cf\u57f9\u517b\u6210\u529f", null) + General.getGrowing(0, managerDataIndex), 1);
        } else if (flag == -1) {
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(314, "di_\u63d0\u793a\u5176\u4ed6\u9519\u8bef", null), 1);
        } else if (flag == -2) {
            // Tip type 0 asks for confirmation. run() sends its answer to the shop because
            // isBuyItem is set.
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2516, "di_\u786e\u8ba4\u524d\u5f80\u5546\u57ce\u8d2d\u4e70\u5c06\u795e\u9b42", null), 0);
            isBuyItem = true;
        } else if (flag == -3) {
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2509, "di_\u5c06\u9886\u6210\u957f\u503c\u5df2\u6ee1", null), 1);
        } else if (flag == -4) {
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2517, "di_\u5c06\u9886\u975e\u57f9\u517b\u72b6\u6001", null), 1);
        } else if (flag == -5) {
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null), 1);
        } else {
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(314, "di_\u63d0\u793a\u5176\u4ed6\u9519\u8bef", null), 1);
        }
    }

    /**
     * In desktop mode this returns -1 while the page stays open, and 0 once BG_run closes it. The
     * order sets priority: shop dialog, help, single-button tips, buy confirmation, then the page
     * state.
     */
    public static int run() {
        int touchState = 0;
        if (IS_MOBILE_MODE) {
            touchState = GeneralManager.run();
        } else {
            if (isBuyItem && isShowBuyItem) {
                int type = FiefManager.runBuy();
                if (type >= 0) {
                    isBuyItem = false;
                    isShowBuyItem = false;
                }
                return -1;
            }
            if (IsShowHelp) {
                int type = UIHandler.runIllu();
                if (type >= 0) {
                    IsShowHelp = false;
                }
                return -1;
            }
            if (valneRen.game.UtilAPI.isHaveTip() && valneRen.game.UtilAPI.getTipCmdNum() < 2) {
                valneRen.game.UtilAPI.runComTip();
                return -1;
            } else if (UtilAPI.isHaveTip() && UtilAPI.getTipCmdNum() < 2) {
                UtilAPI.runComTip();
                return -1;
            } else if (UtilAPI.isHaveTip() && isBuyItem) {
                int type = UtilAPI.runComTip();
                if (type == 0) {
                    // Confirming opens the shop. Cancelling clears both buy flags.
                    FiefManager.initBuy(286);
                    isBuyItem = true;
                    isShowBuyItem = true;
                } else if (type == 1) {
                    isBuyItem = false;
                    isShowBuyItem = false;
                }
                return -1;
            } else if (state == 0) {
                int result = BG_run();
                if (result == 0) {
                    destroy();
                    return touchState;
                } else {
                    CM_run();
                    PF_run();
                    ATB_run();
                    CL_run();
                }
            } else if (state == 1) {
                GeneralManage.runGeneralChangeName(0);
                if (!GeneralManage.hd_isInGeneralChangeName()) {
                    state = 0;
                }
            } else if (state == 2 || state == 3 || state == 4 || state == 5 || state == 7 || state == 6 || state == 8 || state == 9 || state == 10 || state == 11 || state == 16 || state == 14 || state == 15 || state == 17) {
                int temp = GeneralManage.run();
                // State 10 also ends when GeneralManage.run returns 0.
                if (!GeneralManage.hd_isInCmdNmChoosedTabState() || (temp == 0 && state == 10)) state = 0;
            } else if (state == 12) {
                int result = valneRen.game.RoleManager.runEquiement();
                if (result == 0) state = 0;
            } else if (state == 13) {
            }

            if (valneRen.game.UtilAPI.isHaveTip() || UtilAPI.isHaveTip()) {
                touchState = 1;
            }
            // Records whether either tip layer was open this frame.
            isHaveTipNow = touchState != 0;
            touchState = -1;
        }
        return touchState;
    }

    static boolean isShowBuyItem = false;

    static boolean isBuyItem = false;

    /**
     * Returns -1 to go back a page and 1 to go forward. Back is blocked on the first page and
     * forward on the last; in those cases it returns 0.
     */
    public static int runPageControl(String name) {
        int accessIndex = getPageControlExistIndex(name);
        int state = 0;
        if (accessIndex != -1) {
            // Arrow states are cleared every frame and only re-set while an arrow is selected, so
            // paintPageControl shows the alternate image only during selection.
            prc_State[accessIndex][0] = 0;
            prc_State[accessIndex][1] = 0;
            String utilName = "GENERAL_MANAGER_M_PRC_UTIL_NAME_" + name;
            int CLState = CommandList.run(utilName);
            if (CLState >= 0) {
                if (CLState == 0 && prc_Info[accessIndex][0] > 0) {
                    state = -1;
                } else if (CLState == 1 && prc_Info[accessIndex][0] < prc_Info[accessIndex][1] - 1) {
                    state = 1;
                }
            } else if (stringCmp(utilName, CommandList.getSelectCmdListName())) {
                int selectCmdIndex = CommandList.getSelectIdx();
                if (selectCmdIndex != -1) {
                    // Index 0 is the left arrow and 1 the right, matching the order they were
                    // added in newPageControl.
                    prc_State[accessIndex][selectCmdIndex] = CommandList.getSelectState();
                }
            }
        }
        return state;
    }

    /**
     * Needs isNeedLevelUpEffect to have run once, because that call creates the table. An ID not
     * yet in the table is left unrecorded.
     */
    public static void setGeneralEffectLevel(long generalID, int newLevel) {
        for (int i = 0; i < levelupEffectBackupIDs.length; i++) {
            if (levelupEffectBackupIDs[i] == generalID) {
                levelupEffectBackupLevels[i] = newLevel;
                break;
            }
        }
    }

    private static int managerDataIndex;

    private static long[] managerIDs;

    private static int managerSortIndex;

    private static int CM_CMD_SELECTED_INDEX;

    private static int CM_CMD_PAGE_MAX_NUM;

    private static boolean CM_isShowLevelUpEffect;

    /**
     * Keeps the stored label index and the label panel selection in step.
     */
    public static void setGeneralManagerPageIndex(int idx) {
        CL_labelIndex = idx;
        LablePanel.setSelectIdx("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME", idx);
    }

    public static boolean setPageControlInfo(String name, int idx, int num) {
        int accessIndex = getPageControlExistIndex(name);
        boolean isSuccess = false;
        if (accessIndex != -1) {
            prc_Info[accessIndex][0] = idx;
            prc_Info[accessIndex][1] = num;
            isSuccess = true;
        }
        return isSuccess;
    }

    private static void setSelectGeneral(int selectIndex) {
        CM_CMD_SELECTED_INDEX = selectIndex;
        // Absolute list index = page × entries per page + selection. For example, page 2 with 8
        // per page and selection 3 gives 19.
        int idx = getPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0) * CM_CMD_PAGE_MAX_NUM;
        int level = General.getLevel(0, CM_getGeneralDataIndex(idx + selectIndex));
        // The level-up effect is checked only while a sort index is set.
        if (managerSortIndex >= 0) {
            long generalID = managerIDs[idx + selectIndex];
            if (isNeedLevelUpEffect(generalID, level)) {
                setGeneralEffectLevel(generalID, level);
                CM_isShowLevelUpEffect = true;
            } else {
                CM_isShowLevelUpEffect = false;
            }
        }
    }

    /**
     * Null on either side, including both, counts as not equal.
     */
    public static boolean stringCmp(String name1, String name2) {
        boolean isSame = false;
        if (name1 == null || name2 == null) {
            isSame = false;
        } else {
            isSame = name1.equals(name2);
        }
        return isSame;
    }
}
