package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;

import valneRen.PageMain;
import valneRen.data.FB;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.comUI.CommandList;

/**
 * Dungeon screens: the chapter and group lists, the group info panel, the group confirmation and
 * expedition sub-states, and the single-run flow. Each run method is called once per frame and
 * returns -1 to stay on the screen.
 */
public class GameCopyer {

    static boolean IsShowGROUPDRENATION, IsShowCOPYERDRENATION;
    static boolean IsShowNewCopyer;

    public static byte chapter_tempstatus, chapter_status;
    public static int GroupSectionId, GroupTeamId;

    static byte CREATEGROUPSTATUS;
    static String[] newCopyerMsgs;
    static short CurrentsectionId;

    static byte STATELESS;

    static byte Copyer_status;
    static int CopyerGroupSelect, CopyerUniteSelect;

    static int CreateSelCom_Sel, CreateCopyerJoin_Sel;

    public static boolean[] chapter_isOpen;
    public static boolean[][] chapter_sections_isopen;
    public static String[] chapter_names; // 章节名
    public static short[][] chapter_sections; // 副本id
    static String CopyerGroupBakImage = "copyergroupbakimage";
    static int GeneralDetail_Sel;

    static int CreateGroupMain_Idx;

    static boolean isReq;
    static String CopyUniteList = "copyunitelist";
    static int CreateGroupStatus;

    static String CreateGoupCom = "creategroupcom";
    static short[] firstButton, secondButton, thirdButton;// 按钮

    static int ChooseSelect;// 选择副本

    static boolean isDrawAlph;
    static String CreateGouplist = "creategrouplist";

    static boolean isRefreshPress = true;
    static boolean isBackRefreshPress = false;
    static long lastPressRefresh;
    static long backLastRessRefresh;

    static int selectIdx;

    static byte GrounpStatus;

    static byte STATUS;

    static byte singleStatus;

    public static String[] team_c_name;
    public static String[][] team_cg_name;
    public static short[] Team_SectionIds;
    public static int[][] Team_TeamIds;

    static int runMainCopyer() {
        if (Copyer_status == 0 && chapter_names != null && isReq == true) {
            isReq = false;
            initItemCopyer();
        }
        if (Copyer_status == 0 && chapter_names != null && isReq == true) {
            isReq = false;
            initItemCopyer();
        }
        String comname = CopyUniteList;
        int ret = CommandList.run(comname);
        if (ret == 0) {
            if (Copyer_status == 0) {
                if (UIHandler.DrenationInfo != null && UIHandler.DrenationInfo[10] != null) {
                    IsShowCOPYERDRENATION = true;
                    UIHandler.initIllu(
                            UIHandler.DrenationInfo[10],
                            (short) 8287, null,0);
                } else {
                    UtilAPI.initComConnectTip(SentenceExtraction
                            .getSentenceByTitle(53, "di_联网数据请求", null));
                    UIHandler.reqDrenationInfo((byte) 10);
                }
            } else if (Copyer_status == 1) {
                if (UIHandler.DrenationInfo != null && UIHandler.DrenationInfo[11] != null) {
                    IsShowGROUPDRENATION = true;
                    UIHandler.initIllu(
                            UIHandler.DrenationInfo[11],
                            (short) 8287, null,0);
                } else {
                    UtilAPI.initComConnectTip(SentenceExtraction
                            .getSentenceByTitle(53, "di_联网数据请求", null));
                    UIHandler.reqDrenationInfo((byte) 11);
                }
            }
        } else if (ret == 1) {
            return 0;
        }

        if (Copyer_status == 0) {
            int list_ret = ItemList.runItemList(comname, 3);
            // A list result of 10000 or more marks a confirmed row, and the row index is the
            // result minus 10000. For example, 10003 selects chapter 3.
            if (list_ret != ItemList.getItemNum(comname) && list_ret > -100 && list_ret >= 10000) {
                list_ret -= 10000;
                CopyerUniteSelect = list_ret;
                if (chapter_isOpen[CopyerUniteSelect] == true) {
                    int firstnoncompletion = 0;
                    boolean hasNoncompletion = false;
                    // 检查本章节的是否全部通关
                    for (int i = 0; i < chapter_sections_isopen[CopyerUniteSelect].length; i++) {
                        if (chapter_sections_isopen[CopyerUniteSelect][i] == false) {
                            hasNoncompletion = true;
                            firstnoncompletion = i;
                            break;
                        }
                    }
                    // A chapter with no sections shows tip 1134 instead of opening the section
                    // chooser.
                    if (chapter_sections_isopen[CopyerUniteSelect].length > 0) {
                        setStatus((byte) 0);
                        // Selection lands on the last open section before the first closed one.
                        // With flags {true, true, false, false} the first closed index is 2, so
                        // the selection is 1. When every section is open it is length - 1, and
                        // when section 0 is closed it stays at 0.
                        ChooseSelect = (hasNoncompletion == true) ? (firstnoncompletion > 0 ? firstnoncompletion - 1 : 0)
                                : (chapter_sections_isopen[CopyerUniteSelect].length > 0 ? chapter_sections_isopen[CopyerUniteSelect].length - 1
                                : 0);
                        initChooseCross();
                        // This must match the ChooseSelect value computed above, so the focus and
                        // the selection agree.
                        setChooseFonce((hasNoncompletion == true) ? (firstnoncompletion > 0 ? firstnoncompletion - 1 : 0)
                                : (chapter_sections_isopen[CopyerUniteSelect].length > 0 ? chapter_sections_isopen[CopyerUniteSelect].length - 1
                                : 0));
                        STATELESS = 2;
                        STATELESS = 1;
                    } else {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
                                1134, "di_提示该章无关", null));
                    }
                } else {
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(1133,
                                    "di_提示该章未解", null), 1);
                }
            }
            runChooseCross();
        } else if (Copyer_status == 1) {
            int list_ret = ItemList.runItemList(comname, 3);
            // The same 10000 offset applies here. The stored create settings are read before
            // initcreateGroupSet uses them.
            if (list_ret != ItemList.getItemNum(comname) && list_ret > -100 && list_ret >= 10000) {
                list_ret = list_ret - 10000;
                CopyerGroupSelect = list_ret;
                readCopyerCreateRms();
                STATELESS = 6;
                initcreateGroupSet();
            }
        }
        return -1;
    }

    /**
     * 实时刷新状态界面panel
     */
    static int runGroupInfoPanel() {
        // backLastRessRefresh is kept in seconds, because it is compared with getCurTime() / 1000.
        // The background status request goes out at most once per 20 s, and only while
        // isBackRefreshPress is set and chapter_status is non-zero. Clearing the flag stops any
        // further request until something sets it again.
        if ((PageMain.getCurTime() / 1000) - backLastRessRefresh >= 20
                && isBackRefreshPress && chapter_status != 0) {
            isBackRefreshPress = false;
            reqFBStatus();
        }
        if (UIHandler.runNewSUIReturn() == 0) {
            if (GrounpStatus == 3) {
                if (GrounpStatus == 4) {
                    World.init();
                    PageMain.setStatus(6);
                    if (UIHandler.getIsDrawBufImage() != 1) {
                        BasePaint.clearImage(CopyerGroupBakImage);
                    }
                } else {
                    CREATEGROUPSTATUS = 2;
                    initComTip((byte) 2, SentenceExtraction.getSentenceByTitle(1167, "di_提示未派参加", null));
                }
            } else if (GrounpStatus == 5) {
                STATUS = 0;
                STATELESS = 4;
                initGroupCopyer();
            } else {
                return 0;
            }
        }

        // Taps and keys are read only while no button press is in progress (pub_ret 0). Each tap
        // starts the button animation and returns, and the action runs on a later frame when
        // pub_ret becomes 2.
        int pub_ret = UtilAPI.runButtonSelect();
        boolean isKeyRun = false;
        if (pub_ret == 0) {
            // The first button does not react to taps while GrounpStatus is 3.
            if (GrounpStatus != 3
                    && BaseInput.isPointerAction(1,
                    firstButton[0],
                    firstButton[1],
                    firstButton[2],
                    firstButton[3])) {
                CreateGroupMain_Idx = 1;
                UtilAPI.initButtonSelect(firstButton[0],
                        firstButton[1],
                        firstButton[2],
                        firstButton[3]);
                return -1;
            }
            if (BaseInput.isPointerAction(1,
                    secondButton[0],
                    secondButton[1],
                    secondButton[2],
                    secondButton[3])) {
                CreateGroupMain_Idx = 0;
                UtilAPI
                        .initButtonSelect(
                                secondButton[0],
                                secondButton[1],
                                secondButton[2],
                                secondButton[3]);
                return -1;
            }
            if (BaseInput.isPointerAction(1,
                    thirdButton[0],
                    thirdButton[1],
                    thirdButton[2],
                    thirdButton[3])) {
                CreateGroupMain_Idx = 2;
                UtilAPI
                        .initButtonSelect(
                                thirdButton[0],
                                thirdButton[1],
                                thirdButton[2],
                                thirdButton[3]);
                return -1;
            }
            // These two keys move focus to the command list (index 3): one selects the last
            // command, the other the first. clearState keeps the same press from being read again.
            if (BaseInput.isSingleKeyPressed(262144)) {
                CreateGroupMain_Idx = 3;
                UtilAPI.initButtonSelect();
                valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom,
                        valneRen.game.comUI.CommandList.getCmdNum(CreateGoupCom) - 1);
                BaseInput.clearState();
                return -1;
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                CreateGroupMain_Idx = 3;
                UtilAPI.initButtonSelect();
                valneRen.game.comUI.CommandList.setSelectIdx(CreateGoupCom, 0);
                BaseInput.clearState();
                return -1;
            }
            // Only one key is handled per frame because of the else-if chain. Key 4 moves 0→1 and
            // 2→0; key 8 moves 0→2 and 1→0.
            if (CreateGroupMain_Idx != 1 && CreateGroupMain_Idx <= 2 && BaseInput.isSingleKeyPressed(4)) {
                if (CreateGroupMain_Idx == 0) {
                    CreateGroupMain_Idx++;
                } else if (CreateGroupMain_Idx == 2) {
                    CreateGroupMain_Idx -= 2;
                } else {
                    CreateGroupMain_Idx--;
                }
                BaseInput.clearState();
            } else if (CreateGroupMain_Idx < 2 && BaseInput.isSingleKeyPressed(8)) {
                if (CreateGroupMain_Idx == 0) {
                    CreateGroupMain_Idx = 2;

                } else if (CreateGroupMain_Idx == 1) {
                    CreateGroupMain_Idx = 0;
                }
                BaseInput.clearState();
            } else if (CreateGroupMain_Idx != 3 && BaseInput.isSingleKeyPressed(2)) {
                setTempMainIdx(CreateGroupMain_Idx);
                CreateGroupMain_Idx = 3;
                BaseInput.clearState();
            } else if (CreateGroupMain_Idx != 3 && BaseInput.isSingleKeyPressed(65536)) {
                BaseInput.clearState();
                isKeyRun = true;
            } else if (CreateGroupMain_Idx == 3 && selectIdx == 0 && BaseInput.isSingleKeyPressed(1)) {
                CreateGroupMain_Idx = getTempMainIdx();
                BaseInput.clearState();
            }
            // The command list runs in mode 3 only while it has focus. A result ending in "2"
            // counts as a confirm, and one ending in "1" moves focus to the list.
            String cmd_ret = valneRen.game.comUI.CommandList.run(CreateGoupCom,
                    CreateGroupMain_Idx == 3 ? 3 : 2);
            selectIdx = valneRen.game.comUI.CommandList.getSelectIdx(CreateGoupCom);
            if (cmd_ret.endsWith("2")) {
                pub_ret = 2;
            } else if (cmd_ret.endsWith("1")) {
                CreateGroupMain_Idx = 3;
            }
        }

        if (team_c_name == null)
            UtilAPI.showHourGlass();
        if (pub_ret == 2 || isKeyRun) {
            // Buttons 0–2 open the general detail only when team_cg_name has an entry at that
            // index. When team_cg_name is null the bound is -1, so no button matches. With two
            // entries, buttons 0 and 1 open the detail; button 2 falls through and does nothing
            // because the index is not 3.
            if ((CreateGroupMain_Idx == 0
                    || CreateGroupMain_Idx == 1 || CreateGroupMain_Idx == 2)
                    && team_c_name != null
                    && (CreateGroupMain_Idx < (team_cg_name == null ? -1
                    : team_cg_name.length))) {
                GeneralDetail_Sel = CreateGroupMain_Idx;
                CREATEGROUPSTATUS = 4;
                initGeneralDetail();
            } else {
                if (CreateGroupMain_Idx == 3) {

                    // Commands are matched by name. Index 0 is expedition, 1 disband, 2 refresh, 3
                    // open, 4 return, 5 quit and 6 join.
                    String[] comName = {"creategroup_exp", "creategroup_jiesan",
                            "creategroup_refresh", "creategroup_open",
                            "creategroup_return", "creategroup_quit",
                            "creategroup_join"};

                    if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom, selectIdx)
                            .equals(comName[4])) {
                        if (GrounpStatus == 3) {
                            if (GrounpStatus == 4) {
                                World.init();
                                PageMain.setStatus(6);
                                if (UIHandler.getIsDrawBufImage() != 1) {
                                    BasePaint.clearImage(CopyerGroupBakImage);
                                }
                            } else {
                                CREATEGROUPSTATUS = 2;
                                initComTip((byte) 2, SentenceExtraction.getSentenceByTitle(1167, "di_提示未派参加", null));
                            }
                        } else if (GrounpStatus == 5) {
                            STATUS = 0;
                            STATELESS = 4;
                            initGroupCopyer();
                        } else {
                            return 0;
                        }
                    } else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom,
                            selectIdx).equals(comName[2])) {
                        // lastPressRefresh is kept in milliseconds, unlike backLastRessRefresh. A
                        // manual refresh is allowed only after 1000 ms have passed since the last
                        // one; earlier presses show tip 1844.
                        if (PageMain.getCurTime() - lastPressRefresh >= 1000) {
                            isRefreshPress = true;
                        }
                        if (isRefreshPress == true) {
                            isRefreshPress = false;
                            lastPressRefresh = PageMain.getCurTime();
                            // Clearing team_c_name makes the hourglass show until the new team
                            // data arrives.
                            team_c_name = null;
                            if (GrounpStatus == 5) {
                                reqFBTeamDetail(
                                        Team_SectionIds[CreateSelCom_Sel],
                                        Team_TeamIds[CreateSelCom_Sel][CreateCopyerJoin_Sel],
                                        false);

                            } else {
                                ItemList.delAllItem(CreateGouplist);
                                reqFBStatus();
                                setCopyerEnterPort((byte) 3);
                            }
                        } else {
                            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1844, "di_提示您刷新过快", null));

                        }
                    } else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom,
                            selectIdx).equals(comName[0])) {
                        // 出征
                        GeneralManage.fiefId=Fief.getId(0);
                        CREATEGROUPSTATUS = 3;
                        setIsMoreCopyer(false);
                        Expedition.initExped(null, 14, GameCopyer.getFBArmyID((short)GroupSectionId,0,0,GroupTeamId), SentenceExtraction.getSentenceByTitle(947,"di_副本", null)+"《"+FB.getName((short)GroupSectionId)+"》");

                    } else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom,
                            selectIdx).equals(comName[1])) {
                        // 解散
                        initComTip((byte) 2, SentenceExtraction.getSentenceByTitle(
                                1168, "di_提示解散队伍", null));

                        // CREATEGROUPSTATUS 2 routes the next frames to the confirmation handling
                        // in runMainCreateGroup. Entry 1 of the tip list is preselected.
                        CREATEGROUPSTATUS = 2;
                        valneRen.game.comUI.CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);

                    } else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom,
                            selectIdx).equals(comName[3])) {
                        // 开启
                        reqFBStart((short) GroupSectionId, GroupTeamId, false);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1169, "di_联网开启副本", null));

                    } else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom,
                            selectIdx).equals(comName[5])) {
                        // 退出
                        isDrawAlph = true;
                        CREATEGROUPSTATUS = 2;
                        initComTip((byte) 2, SentenceExtraction.getSentenceByTitle(
                                1170, "di_提示退出队伍", null));

                    } else if (valneRen.game.comUI.CommandList.getCmdName(CreateGoupCom,
                            selectIdx).equals(comName[6])) {
                        // 加入
                        GeneralManage.fiefId=Fief.getId(0);
                        CREATEGROUPSTATUS = 3;
                        setIsMoreCopyer(false);
                        Expedition.initExped(null, 14, GameCopyer.getFBArmyID((short)GroupSectionId,0,0,GroupTeamId), SentenceExtraction.getSentenceByTitle(947,"di_副本", null)+"《"+FB.getName((short)GroupSectionId)+"》");

                    }
                }
            }
        }
        return -1;
    }

    /**
     * 队伍界面: 按副本状态处理后再按 CREATEGROUPSTATUS 分发
     */
    static int runMainCreateGroup() {
        // Unlike the panel's refresh, this one also calls setCopyerEnterPort((byte) 3) after the
        // status request.
        if ((PageMain.getCurTime() / 1000) - backLastRessRefresh >= 20
                && isBackRefreshPress && chapter_status != 0) {
            isBackRefreshPress = false;
            reqFBStatus();
            setCopyerEnterPort((byte) 3);
        }
        if (chapter_status != 9 && chapter_status != 10 && chapter_status != 11) {
            // Status 0 after a previous value other than 0 or -1 means the team has ended. A
            // previous value of 10 or 11 also shows the disbanded tip.
            if (chapter_status == 0 && chapter_tempstatus != 0 && chapter_tempstatus != -1) {
                if (chapter_tempstatus == 10 || chapter_tempstatus == 11) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1162, "di_联网队伍解散", null));
                }
                if (runFBStatus()) {
                    reqFBS();
                } else {
                    init((byte) 0);
                    PageMain.setStatus(69);
                }
            } else if (chapter_status == 1 || chapter_status == 2) {
                reqFBFightInfo();
            } else if (chapter_status == 3) {
                reqFBResultInfo(0);
                runFBStatus();
            } else if (chapter_status == 4 || chapter_status == 5) {
                UtilAPI.setIsTip(false);
                PageMain.setStatus(69);
                setStatus((byte) 4);
                initBattleFinal((byte) 1);
                runFBStatus();
            }
        }

        if (CREATEGROUPSTATUS == 1) {
            return runGroupInfoPanel();
        }
        if (CREATEGROUPSTATUS == 2) {
            int com_ret = UtilAPI.runComTip();
            if (com_ret == 0) {
                // The action depends on GrounpStatus and on which command opened the tip, counted
                // from the end of the list. Exit and disband send the same request; only the
                // message differs.
                if (GrounpStatus == 4
                        && selectIdx == valneRen.game.comUI.CommandList.getCmdNum(CreateGoupCom) - 2) {
                    CREATEGROUPSTATUS = 1;
                    reqFBExitTeam((short) GroupSectionId, GroupTeamId);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1163, "di_联网退出队伍", null));
                } else if (GrounpStatus == 3
                        && selectIdx == valneRen.game.comUI.CommandList.getCmdNum(CreateGoupCom) - 1) {
                    World.init();
                    PageMain.setStatus(6);
                } else if (GrounpStatus != 3
                        && selectIdx == valneRen.game.comUI.CommandList.getCmdNum(CreateGoupCom) - 2) {
                    CREATEGROUPSTATUS = 1;
                    reqFBExitTeam((short) GroupSectionId, GroupTeamId);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1164, "di_联网解散队伍", null));
                }
                if (UIHandler.getIsDrawBufImage() != 1) {
                    BasePaint.clearImage(CopyerGroupBakImage);
                }
            } else if (com_ret == 1) {
                CREATEGROUPSTATUS = 1;
                initGroupInfoPanel((byte) CreateGroupStatus);
                isDrawAlph = true;
            }
        } else if (CREATEGROUPSTATUS == 3) {
            int ret = Expedition.runExped();
            // A finished or aborted expedition returns to the group list (state 4).
            if (ret == 0 || ret == -100) {
                STATUS = 0;
                STATELESS = 4;
                initGroupCopyer();
            } else if (ret == -100) {
                return 0;
            }
        } else if (CREATEGROUPSTATUS == 4) {
            int ret = runGeneralDetail();
            // Any non-zero result from the detail screen is passed up unchanged; 0 returns to the
            // panel.
            if (ret != 0) {
                return ret;
            }
            CREATEGROUPSTATUS = 1;
            initGroupInfoPanel((byte) CreateGroupStatus);
            isDrawAlph = true;
        } else if (CREATEGROUPSTATUS == 5) {
            // Find results other than 0, 1 and -1 keep waiting. Result 1 opens the detail only
            // once runKing returns 0.
            int findResult = FriendManage.getFindResult();
            if (findResult == 0) {
                CREATEGROUPSTATUS = 4;
                initGeneralDetail();
            } else if (findResult == -1) {
                FriendManage.clearFindResult();
            } else if (findResult == 1 && FriendManage.runKing() == 0) {
                CREATEGROUPSTATUS = 4;
                initGeneralDetail();
            }
        }
        return -1;
    }

    /**
     * On confirm, CopyerUniteSelect and ChooseSelect must both index a valid entry of
     * chapter_sections. Cancel hides the prompt and destroys its command list.
     */
    static int runNewCopyer() {
        int comRet = CommandList.run("NEWCOPYERCMDMSG");

        if (comRet == 0) {
            Expedition.expedition(14, Expedition
                    .GetExpeditonIds(), getFBArmyID(
                    chapter_sections[CopyerUniteSelect][ChooseSelect], 4,
                    0, -1L), (byte) 0, (byte) 0, (byte) 0,
                    -1L);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
                    621, "di_联网出征", null));
        } else if (comRet == 1) {
            IsShowNewCopyer = false;
            newCopyerMsgs = null;
            CommandList.destroy("NEWCOPYERCMDMSG", true);
        }
        return -1;
    }

    /**
     * singleStatus 1 is the confirmation tip and 2 is the expedition screen. The method returns 0
     * on cancel or when the expedition ends.
     */
    static int runSingleMain() {
        if (singleStatus == 1) {
            int com_ret = UtilAPI.runComTip();
            if (com_ret == 0) {
                // A value of 0 or more is the id of an item that is lacking, and a negative value
                // means every item is present. A shortage returns to the create screen (state 3)
                // with the item named in the tip.
                short temp_objectId = isEnoughItems(CurrentsectionId);// 短缺itemId
                if (temp_objectId >= 0) {
                    STATELESS = 3;
                    initCreateCopyer();
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1151, "re_提示道具不足",
                            new String[][]{{"道具名", Item.getName(temp_objectId)}}));
                } else {
                    GeneralManage.fiefId=Fief.getId(0);
                    singleStatus = 2;
                    setIsMoreCopyer(true);
                    Expedition.initExped(Expedition.GetExpeditonIds(), 14, GameCopyer.getFBArmyID(CurrentsectionId, 4, 0, -1L), SentenceExtraction.getSentenceByTitle(947,"di_副本", null)+"《"+FB.getName(CurrentsectionId)+"》");
                }
            } else if (com_ret == 1) {
                return 0;
            }
        } else if (singleStatus == 2) {
            int ret = Expedition.runExped();
            if (ret == 0 || ret == -100) {
                return 0;
            }
        }
        return -1;
    }
}
