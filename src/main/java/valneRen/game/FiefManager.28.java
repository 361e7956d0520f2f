package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class FiefManager {

    /**
     * 辅助变量
     */
    static int infoTabIdx = 0; // tab 中子项目的选中的索引
    /**
     * Index into Fief's per-fief arrays. fiefId is the separate long id sent in requests.
     */
    static int fiefIdx;
    public static int buildIdx = 0;

    /**
     * 按钮变量
     */
    static short[] switchButtonPos, returnButtonPos;
    /**
     * Each holds four values, passed in order to isPointerAction and initButtonSelect.
     */
    static int[] button_access, button_increase1, button_increase2,
            button_fiefstate, button_imgrate, button_fiefchangename, button_giveup;
    static short[] button_studyLevel, button_studyRemove, button_studyreturn;
    public static boolean IsPressingSwitchBtn = false; // 点击基地名字，切换基地按钮
    public static int status;
    public static byte AdjustType = 0;
    public static byte DetailSoldierId = 0;
    static int AdjustNum;
    static int AdjustSoldierType;
    /**
     * 兵种状态
     */
    public static byte MiliStatus = 0; // 兵种状态
    /**
     * Indexed by the selected row of the militay list.
     */
    public static byte SoldierKind_IDs[] = null; // 兵种对于的id
    public static byte mili_mainidx = 0; // 士兵选项

    /* 游说信息 */
    static short[] ProintDrenationButton;
    // Lable Panel 选中的Idx
    static int mainTabIdx = 0;
    static int mainMenuIdx = 0;
    static int PrisonList_Idx = 0; // 监狱列表
    static int averValue;

    /**
     * 流程变量
     */
    static byte canceltype;
    static int Recruiting_IDx; // 正在招的兵的id，第几个招的兵（用于取消招兵）
    /**
     * Index-aligned with Fief.getBarrackIds for the current building; runMilitaryCancel relies on
     * this when mapping a list row to a barrack id.
     */
    static byte RecruitQueue_State[] = null; // 1是招募中
    static long fiefId = -1;
    static long[] Prison_IDs = null;

    /**
     * 流程函数
     */

    static int runInfoTab() {
        boolean isSelectOk = false;
        int uiSelect = UtilAPI.runButtonSelect();
        if (uiSelect == 0) {
            if (BaseInput.isPointerAction(1, button_access[0],
                    button_access[1], button_access[2], button_access[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 0;
                UtilAPI.initButtonSelect(button_access[0], button_access[1], button_access[2],
                        button_access[3]);
            } else if (BaseInput.isPointerAction(1, button_increase1[0],
                    button_increase1[1], button_increase1[2], button_increase1[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 1;
                UtilAPI.initButtonSelect(button_increase1[0], button_increase1[1],
                        button_increase1[2], button_increase1[3]);
            } else if (BaseInput.isPointerAction(1, button_increase2[0],
                    button_increase2[1], button_increase2[2], button_increase2[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 2;
                UtilAPI.initButtonSelect(button_increase2[0], button_increase2[1],
                        button_increase2[2], button_increase2[3]);
            } else if (BaseInput.isPointerAction(1, button_fiefstate[0],
                    button_fiefstate[1], button_fiefstate[2], button_fiefstate[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 3;
                UtilAPI.initButtonSelect(button_fiefstate[0], button_fiefstate[1],
                        button_fiefstate[2], button_fiefstate[3]);
            } else if (BaseInput.isPointerAction(1, button_imgrate[0],
                    button_imgrate[1], button_imgrate[2], button_imgrate[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 4;
                UtilAPI.initButtonSelect(button_imgrate[0], button_imgrate[1], button_imgrate[2],
                        button_imgrate[3]);
            } else if (BaseInput.isPointerAction(1, button_fiefchangename[0],
                    button_fiefchangename[1], button_fiefchangename[2],
                    button_fiefchangename[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 5;
                UtilAPI.initButtonSelect(button_fiefchangename[0], button_fiefchangename[1],
                        button_fiefchangename[2], button_fiefchangename[3]);
            } else if (BaseInput.isPointerAction(1, button_giveup[0],
                    button_giveup[1], button_giveup[2], button_giveup[3])) {
                mainMenuIdx = 1;
                infoTabIdx = 6;
                UtilAPI.initButtonSelect(button_giveup[0], button_giveup[1], button_giveup[2],
                        button_giveup[3]);
            } else {
                // Confirm is only read when no button was hit, so a pointer press wins over the
                // key in the same frame.
                if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState();
                    isSelectOk = true;
                }

                int infotabitacnum = 3;

                ItemList.runItemList("infotab", infotabitacnum);
                UtilAPI.releaseButtonSelect();
            }
        }
        // 按钮选择完成时返回 1
        if (uiSelect == 2) {
            return 1;
        }
        if (isSelectOk) {
            choosedInfoTab();
        }
        return 0;
    }

    static void runMainMenu() {
        int uiSelect = UtilAPI.runButtonSelect();
        boolean isSelectOk = false;
        if (uiSelect == 0) {
            // Only the prisoner tab has this extra button, and it puts the focus on 4.
            if (mainTabIdx == 4
                    && BaseInput.isPointerAction(1,
                            ProintDrenationButton[0], ProintDrenationButton[1],
                            ProintDrenationButton[2], ProintDrenationButton[3])) {
                mainMenuIdx = 4;
                UtilAPI.initButtonSelect(ProintDrenationButton[0], ProintDrenationButton[1],
                        ProintDrenationButton[2], ProintDrenationButton[3]);
            }
            // The hit area starts at y 0 and reaches the bottom of the switch button. Its width is
            // the button width plus the width of a fixed sample string plus 10, so the fief name
            // drawn beside the button also counts. The press check, the hit check and the select
            // call below must use the same rectangle.
            if (valneRen.gameHD.UtilAPI.isPressingInfield(
                    switchButtonPos[0],
                    0,
                    switchButtonPos[2]
                            + BasePaint.getStringWidth("\u56db\u4e2a\u5b57\u540d\u7684\u57fa\u5730") + 10,
                    switchButtonPos[1] + switchButtonPos[3])) {
                IsPressingSwitchBtn = true;
            } else {
                IsPressingSwitchBtn = false;
            }
            if (BaseInput.isPointerAction(1, switchButtonPos[0], 0,
                    switchButtonPos[2]
                            + BasePaint.getStringWidth("\u56db\u4e2a\u5b57\u540d\u7684\u57fa\u5730") + 10,
                    switchButtonPos[1] + switchButtonPos[3])) {
                mainMenuIdx = 0;
                UtilAPI.initButtonSelect(switchButtonPos[0], 0,
                        switchButtonPos[2]
                                + BasePaint.getStringWidth("\u56db\u4e2a\u5b57\u540d\u7684\u57fa\u5730") + 10,
                        switchButtonPos[1] + switchButtonPos[3]);
            } else if (BaseInput.isPointerAction(1, returnButtonPos[0],
                    returnButtonPos[1], returnButtonPos[2], returnButtonPos[3])) {
                mainMenuIdx = 3;
                UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1], returnButtonPos[2],
                        returnButtonPos[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)
                    || valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
                mainMenuIdx = 3;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(131072)) {
                mainMenuIdx = 2;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            } else {
                // Up and down keys move the focus between 0 switch, 1 tab content, 2 scene and 3
                // return. Focus 1 is skipped here because the tab content handles its own keys.
                // The prison tab also has focus 4, which sits between 3 and 2 in key order.
                if (mainMenuIdx != 1) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        if (mainTabIdx == 4) {
                            if (mainMenuIdx == 3) {
                                mainMenuIdx = 4;
                            } else if (mainMenuIdx == 4) {
                                mainMenuIdx = 2;
                            } else if (mainMenuIdx == 2) {
                                mainMenuIdx = 1;
                            }
                        } else if (mainTabIdx == 3 && mainMenuIdx == 3) {
                            mainMenuIdx = 1;
                        } else if (mainMenuIdx > 0) {
                            mainMenuIdx--;
                        }
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(2)) {
                        if (mainTabIdx == 4) {
                            if (mainMenuIdx == 2) {
                                mainMenuIdx = 4;
                            } else if (mainMenuIdx == 4) {
                                mainMenuIdx = 3;
                            } else if (mainMenuIdx == 0) {
                                mainMenuIdx = 1;
                            }
                            BaseInput.clearState();
                        } else {
                            if (mainMenuIdx < 3) {
                                mainMenuIdx++;
                            }
                            BaseInput.clearState();
                        }
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        isSelectOk = true;
                        BaseInput.clearState();
                    }
                }
                // The tab content runs only when LablePanel kept the same tab this frame.
                // Otherwise the tab is switched and the content waits until the next frame.
                int currentTab = mainTabIdx;
                LablePanel.run("fTab", 3);
                int selectIdx = LablePanel.getSelectIdx("fTab");
                if (currentTab == selectIdx) {
                    int ret = 0;
                    if (mainTabIdx == 0) {
                        ret = runInfoTab();
                    } else if (mainTabIdx == 1) {
                        ret = runBuildTab();
                    } else if (mainTabIdx == 2) {
                        ret = runIdleSoldierTab();
                    } else if (mainTabIdx == 3) {
                        ret = runWoundedSoldierTab();
                    } else if (mainTabIdx == 4) {
                        ret = runPrisonerTab();
                    } else if (mainTabIdx == 5) {
                        ret = runGarrisonTab();
                    }

                    // Tab results move the focus: 1 moves it into the content, 2 to the switch
                    // button, and 3 to the button below. On the wounded tab the button below is
                    // return.
                    if (ret == 1) {
                        mainMenuIdx = 1;
                    } else if (ret == 2) {
                        mainMenuIdx = 0;
                    } else if (ret == 3) {
                        if (mainTabIdx == 3) {
                            mainMenuIdx = 3;
                        } else {
                            mainMenuIdx = 2;
                        }
                    }
                } else {
                    changeTabIdx(selectIdx);
                }
            }
        }
        // A value of 2 from runButtonSelect means a pointer-started button animation has finished.
        // From here it is handled the same as a confirm key on the focused item.
        if (uiSelect == 2 || isSelectOk) {
            if (mainMenuIdx == 0) {
                UIHandler.isDrawAlph = true;
                initComListChoose(0, 0);
                status = 1;
                BaseInput.clearState();
            } else if (mainMenuIdx == 1) {
                if (mainTabIdx == 0) {
                    choosedInfoTab();
                } else if (mainTabIdx == 1) {
                    choosedBuildTab();
                } else if (mainTabIdx == 2) {
                    choosedIdleSoldierTab();
                } else if (mainTabIdx == 3) {
                    choosedWoundedSoldierTab();
                } else if (mainTabIdx == 4) {
                    choosedPrisonerTab();
                } else if (mainTabIdx == 5) {
                    UIHandler.isDrawAlph = true;
                    choosedGarrisonTab();
                }
            } else if (mainMenuIdx == 2) {
                if (mainTabIdx != 3) {// 伤兵页面不用
                    // When the resource macro count is 3, a tip is shown instead of loading the
                    // scene.
                    if (Properties.getMacrosResNum() == 3) {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(704,
                                "di_\u63d0\u793a\u573a\u666f\u4f53\u9a8c", (String[][]) null));
                    } else {
                        SceneLoading.setFiefId(fiefId);
                        SceneLoading.init(0);
                    }
                }
            } else if (mainMenuIdx == 3) {
                mainMenuIdx = 3;
                BaseInput.clearState();
                // The command lists are destroyed before the page returns.
                valneRen.game.comUI.CommandList.destroy();
                valneRen.game.comUI.Command.destroy();
                PageMain.invokeReturn();
            } else if (mainMenuIdx == 4) {
                if (mainTabIdx == 4) {
                    UIHandler.isDrawAlph = true;
                    // Slot 3 caches the prisoner info. When it is empty, a request is sent and the
                    // info is shown only on a later selection after it arrives.
                    if (UIHandler.DrenationInfo == null
                            || UIHandler.DrenationInfo[3] == null) {
                        // 联网请求
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53,
                                "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", (String[][]) null));
                        UIHandler.reqDrenationInfo((byte) 3);
                    } else {
                        status = 10;
                        UIHandler.initIllu(UIHandler.DrenationInfo[3],
                                (short) 8856, null, 0);
                    }
                }
            }
        }
    }

    /**
     * A state machine on MiliStatus: 0 building menu, 5 check, 1 level up, 2 and 3 removal, 4
     * prop, 7 soldier detail, 6 adjust, 8 cancel confirm, 9 recruit confirm. Branches that only
     * change state fall through to -1. The value 0 is returned for the listed sub-results, the
     * same value runMilitaryKind gives when it leaves.
     */
    public static int runMilitary() {
        int retuslut = 0;
        if (MiliStatus == 0) {
            return runMilitaryKind();
        } else if (MiliStatus == 5) {
            return runCheckMilitary();
        } else if (MiliStatus == 1) {
            int buildlevelbuild = runBuildLevelBuild();
            if (buildlevelbuild == 0) {
                MiliStatus = 0;
                initCheckMilitary();
            } else if (buildlevelbuild == 1) {
                return retuslut;
            }
        } else if (MiliStatus == 2) {
            int buildremovetype = runBuildRemoveType();
            if (buildremovetype == 0) {
                MiliStatus = 0;
                initCheckMilitary();
            } else if (buildremovetype == 1) {
                MiliStatus = 3;
            }
        } else if (MiliStatus == 3) {
            int buildprop = runBuildRemoveTip();
            if (buildprop == 0) {
                MiliStatus = 2;
                initBuildRemoveType();
            } else if (buildprop == 1) {
                MiliStatus = 4;
            } else if (buildprop == 2) {
                return retuslut;
            }
        } else if (MiliStatus == 4) {
            int num = runProp();
            if (num == 0) {
                initMilitary();
            } else if (num == 1) {
                return retuslut;
            }
        } else if (MiliStatus == 7) {
            int buildsoldierdetail = runBuildSoldierDetail();
            if (buildsoldierdetail == 0) {
                MiliStatus = 0;
                initCheckMilitary();
            } else if (buildsoldierdetail == 1) {
                MiliStatus = 6;
                // Adjust types 0 and 2 come from the two detail actions. Both keep
                // DetailSoldierId, so leaving adjust can reopen the same detail.
                initBuildSoldierAdjust(0, DetailSoldierId);
            } else if (buildsoldierdetail == 2) {
                MiliStatus = 6;
                initBuildSoldierAdjust(2, DetailSoldierId);
            }
        } else if (MiliStatus == 6) {// 调整兵种
            int buildsoldieradjust = runBuildSoldierAdjust();
            if (buildsoldieradjust == 0) {
                MiliStatus = 7;
                initBuildSoldierDetail(DetailSoldierId, 0);
            } else if (buildsoldieradjust == 1) {
                initCheckMilitary();
                MiliStatus = 5;
            }
        } else if (MiliStatus == 8) {
            runMilitaryCancel();
        } else if (MiliStatus == 9) {
            int handreatract = UtilAPI.runComTip();
            if (handreatract == 0) {
                // 联网招兵
                soldierRecruit(FiefManager.fiefId, averValue, AdjustSoldierType, AdjustNum,
                        (AdjustType != 0) ? 1 : 0);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(757,
                        "di_\u8054\u7f51\u6b63\u5728\u62db\u52df", (String[][]) null));

                initCheckMilitary();
                MiliStatus = 5;
            } else if (handreatract == 1) {
                MiliStatus = 6;
            }
        }
        return -1;
    }

    public static void runMilitaryCancel() {
        int handreatract = UtilAPI.runComTip();
        if (handreatract == 0) {
            if (canceltype == 0) {
                if (Fief.getBarrackIds(fiefIdx, buildIdx) != null) {
                    // The upper bound is checked so a stale index cannot read past the barrack id
                    // array.
                    if (Recruiting_IDx <= Fief.getBarrackIds(fiefIdx, buildIdx).length - 1) {
                        // 联网取消招兵
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(764,
                                "di_\u8054\u7f51\u53d6\u6d88\u62db\u52df", (String[][]) null));
                        soldierRecruitCancle(fiefId, Fief.getBuildId(fiefIdx, buildIdx),
                                Fief.getBarrackIds(fiefIdx, buildIdx)[Recruiting_IDx]);
                    }
                }
            } else {
                int cancelIdx = -1;
                if (RecruitQueue_State != null) {
                    int idx = 0;
                    for (int i = 0; i < RecruitQueue_State.length; i++) {
                        if (RecruitQueue_State[i] == 1) {
                            // 查找选中项在原数组中对应的索引
                            if (ItemList.getSelectIdx("soldierque") == idx) {
                                cancelIdx = i;
                                break;
                            }
                            idx++;
                        }
                    }
                }
                // 取消指定队列
                if (cancelIdx >= 0 && Fief.getBarrackIds(fiefIdx, buildIdx) != null) {
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(764,
                            "di_\u8054\u7f51\u53d6\u6d88\u62db\u52df", (String[][]) null));
                    soldierRecruitCancle(fiefId, Fief.getBuildId(fiefIdx, buildIdx),
                            Fief.getBarrackIds(fiefIdx, buildIdx)[cancelIdx]);
                } else {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(765,
                            "di_\u63d0\u793a\u6307\u5b9a\u5175\u79cd", (String[][]) null));

                    initMilitary();
                }
            }

            // Confirming always returns to the check screen, whether or not a cancel request was
            // sent.
            MiliStatus = 5;
        } else if (handreatract == 1) {
            MiliStatus = 5;
        }
    }

    public static int runMilitaryKind() {
        // When runNewSUIReturn gives 0, this returns 0 and runMilitary passes that on.
        if (UIHandler.runNewSUIReturn() != 0) {
            int uiSelect = UtilAPI.runButtonSelect();
            boolean isSelectOk = false;
            if (uiSelect == 0) {
                if (BaseInput.isPointerAction(1, button_studyreturn[0],
                        button_studyreturn[1], button_studyreturn[2], button_studyreturn[3])) {
                    mili_mainidx = 3;
                    UtilAPI.initButtonSelect(button_studyreturn[0], button_studyreturn[1],
                            button_studyreturn[2], button_studyreturn[3]);
                } else if (BaseInput.isPointerAction(1, button_studyLevel[0],
                        button_studyLevel[1], button_studyLevel[2], button_studyLevel[3])) {
                    mili_mainidx = 0;
                    UtilAPI.initButtonSelect(button_studyLevel[0], button_studyLevel[1],
                            button_studyLevel[2], button_studyLevel[3]);
                } else if (BaseInput.isPointerAction(1, button_studyRemove[0],
                        button_studyRemove[1], button_studyRemove[2], button_studyRemove[3])) {
                    mili_mainidx = 1;
                    UtilAPI.initButtonSelect(button_studyRemove[0], button_studyRemove[1],
                            button_studyRemove[2], button_studyRemove[3]);
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    mili_mainidx = 3;
                    UtilAPI.initButtonSelect();
                } else {
                    // Up and down move the focus over 0 level up, 1 remove, 2 list and 3 return,
                    // except while the focus is in the list, which handles its own keys.
                    if (mili_mainidx != 2) {
                        if (BaseInput.isSingleKeyPressed(2)) {
                            if (mili_mainidx < 3) {
                                mili_mainidx++;
                            }
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(1)) {
                            if (mili_mainidx > 0) {
                                mili_mainidx--;
                            }
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(65536)) {
                            isSelectOk = true;
                            BaseInput.clearState();
                        }
                    }

                    // There is one more item while the focus is inside the soldier list.
                    int iItemTotal = 2;
                    if (mili_mainidx == 2) {
                        iItemTotal += 1;
                    }
                    int istudyidx = ItemList.runItemList("militay", iItemTotal);
                    // The return codes follow the same packing as the prison list. The item count
                    // means the focus moved past the last row, which lands on the return button.
                    if (istudyidx >= 10000) {
                        isSelectOk = true;
                    } else if (istudyidx <= -100) {
                        mili_mainidx = 2;
                    } else if (istudyidx == ItemList.getItemNum("militay")) {
                        mili_mainidx = 3;
                    } else if (istudyidx == -1) {
                        mili_mainidx = 1;
                    }
                }
            }
            if (uiSelect == 2 || isSelectOk) {
                if (mili_mainidx == 2) {
                    MiliStatus = 7;
                    // SoldierKind_IDs must be non-null and hold one id for each row of the militay
                    // list.
                    initBuildSoldierDetail(SoldierKind_IDs[ItemList.getSelectIdx("militay")], 0);
                } else if (mili_mainidx == 0) {
                    byte BuildID = Fief.getBuildType(fiefIdx, buildIdx);
                    // The level-up screen opens only below the maximum level. At the maximum, a
                    // tip is shown and the state stays 0.
                    if (Fief.getBuildLvMax(fiefId, BuildID) == Fief.getBuildLevels(fiefIdx,
                            buildIdx)) {
                        UtilAPI.initColorArrayFontTip(
                                SentenceExtraction.getSentenceByTitle(812,
                                        "di_\u63d0\u793a\u5efa\u7b51\u6ee1\u7ea7", (String[][]) null),
                                1);
                    } else {
                        MiliStatus = 1;
                        initBuildLevelBuild();
                    }
                } else if (mili_mainidx == 1) {
                    MiliStatus = 2;
                    initBuildRemoveType();
                } else if (mili_mainidx == 3) {
                    return 0;
                }
            }
            return -1;
        }
        return 0;
    }

    static int runPrisonerTab() {
        int returnval = 0;
        if (Prison_IDs != null && Prison_IDs.length > 0) {
            resetPrisonItem();
            // ItemList packs several outcomes into one int: -1 means moving above the list, the
            // item count means moving below it, 10000 plus a row means that row was chosen, and
            // -100 minus a row means the focus entered that row. For example, 10003 selects row 3
            // and -102 focuses row 2.
            int select = ItemList.runItemList("prison", 3);
            PrisonList_Idx = select;
            if (PrisonList_Idx == -1) {
                returnval = 2;
            } else if (PrisonList_Idx == ItemList.getItemNum("prison")) {
                returnval = 3;
            } else if (PrisonList_Idx >= 10000) {
                PrisonList_Idx -= 10000;
                choosedPrisonerTab();
            } else if (PrisonList_Idx <= -100) {
                // This undoes the -100 offset, so -102 becomes row 2.
                PrisonList_Idx = -(PrisonList_Idx + 100);
                returnval = 1;
            }
        } else {
            // With no prisoners there is no list, so the keys alone move the focus: down acts as
            // result 3 and up as result 2.
            if (BaseInput.isSingleKeyPressed(2)) {
                returnval = 3;
            } else if (BaseInput.isSingleKeyPressed(1)) {
                returnval = 2;
            }
        }
        return returnval;
    }

}
