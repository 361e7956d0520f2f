package valneRen.game;
import scriptAPI.baseAPI.BaseInput;

import valneRen.PageMain;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/**
 * Per-frame input handlers for the city support, access and battle windows. Each run method is
 * called once per frame and keeps its focus in static fields between calls.
 */
public class CityManager {

    /**
     * Each button array holds four values passed straight to isPointerAction and initButtonSelect.
     * It needs at least four entries before any run method is called.
     */
    static int[] CompReturnButton;
    static int QuitCompButton[];
    static int ReturnButton[];
    static int Look_MainIDx;
    static int OtherCompSel;
    static int statusCity;
    static int ItemListIDx;
    static int Support_sel;
    static int BattleInfo_Idx;
    static int SupportIDx;
    static int SupportSB_Idx;
    static int ItemList_MainIDx;
    static int BattleIDx;

    static int button_SupportSBComper[];
    static int button_SupportSBbox[];
    static int button_SupportSBmore[];
    static int AccessSupportIDx;
    static int accessTabIdx;
    public static int button_LookReturn[];
    static int accessItem_Sel;
    static int button_joinSolider[];
    static int button_WatchBattle[];
    static long City_ID;
    static String City_Name;
    static int mainMenuCmdIdx;
    public static boolean isReqPoint = false;
    public static long ReLayTime;
    static boolean RelayBoolean = false;

    /**
     * Runs one frame of the "MySupport" list. ItemList_MainIDx holds focus: 0 for the list, 1 for
     * quit, 2 for return. Always returns -1, and callers read ItemList_MainIDx and ItemListIDx
     * instead.
     */
    static int runSupport() {
        Support_sel = ItemList.getSelectIdx("MySupport");
        // The return button, key 262144 and the quit button are tested first. When any of them
        // fires, key and list handling are skipped for this frame.
        if (BaseInput.isPointerAction(1,
                CompReturnButton[0],
                CompReturnButton[1],
                CompReturnButton[2],
                CompReturnButton[3])) {
            //返回
            ItemList_MainIDx = 2;
            UtilAPI.initButtonSelect(CompReturnButton[0],
                    CompReturnButton[1],
                    CompReturnButton[2],
                    CompReturnButton[3]);
        } else
            if (BaseInput.isSingleKeyPressed(262144)) {
                ItemList_MainIDx = 2;
                UtilAPI.initButtonSelect();
            } else if (BaseInput.isPointerAction(1,
                    QuitCompButton[0],
                    QuitCompButton[1],
                    QuitCompButton[2],
                    QuitCompButton[3])) {
                //退出
                ItemList_MainIDx = 1;
                UtilAPI.initButtonSelect();
            } else {
                // 是否按下键盘
                if (ItemList_MainIDx != 0) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        if (ItemList.getItemNum("MySupport") == 0) {
                            if (ItemList_MainIDx == 1) {
                                ItemList_MainIDx = 2;
                            } else if (ItemList_MainIDx == 2) {
                                ItemList_MainIDx = 1;
                            }
                        } else {
                            if (ItemList_MainIDx == 1) {
                                ItemList_MainIDx = 0;
                            } else if (ItemList_MainIDx == 2) {
                                ItemList_MainIDx = 1;
                            }
                        }


                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(2)) {

                        if (ItemList.getItemNum("MySupport") == 0) {
                            if (ItemList_MainIDx == 1) {
                                ItemList_MainIDx = 2;
                            } else if (ItemList_MainIDx == 2) {
                                ItemList_MainIDx = 1;
                            }
                        } else {
                            if (ItemList_MainIDx == 2) {
                                ItemList_MainIDx = 0;
                            } else if (ItemList_MainIDx == 1) {
                                ItemList_MainIDx = 2;
                            }
                        }
                        BaseInput.clearState();
                    }
                }
                //开启声望列表
                ItemListIDx = ItemList.runItemList("MySupport", ItemList_MainIDx != 0 ? 2 : 3);
                // With an empty list these results are ignored, and focus stays where the keys put
                // it.
                if (ItemList.getItemNum("MySupport") != 0) {
                    //返回列表
                    if (ItemListIDx >= 10000) {
                        ItemListIDx -= 10000;
                        ItemList_MainIDx = 0;
                    } else //移到下方按钮
                        if (ItemListIDx == ItemList.getItemNum("MySupport")) {
                            ItemListIDx = ItemList.getItemNum("MySupport") - 1;
                            if (ItemListIDx == ItemList.getItemNum("MySupport") - 1) {
                                ItemList_MainIDx = 1;
                            }

                        } else
                            //移到上方按钮
                            if (ItemListIDx == -1) {
                                ItemListIDx = 1;
                                ItemList_MainIDx = 2;
                            } else //开启声望详细信息
                                if (ItemListIDx <= -100) {
                                    ItemListIDx = -ItemListIDx - 100;
                                    ItemList_MainIDx = 0;
                                }
                }
            }

        return -1;
    }

    /**
     * Runs one frame of the "SupportList" window. SupportIDx is 0 for the list and 1 for the
     * return button. Returns 1 on timeout or when leaving from the return button, 0 when leaving
     * from the list, and -1 while still open.
     */
    static int runSupportList() {
        boolean isReturn = false;

        //超时关闭
        if (UIHandler.runNewSUIReturn() == 0) {
            AccessSupportIDx = 1;
            SupportIDx = 1;
            return 1;
        }

        //按钮选择更新
        Support_sel = ItemList.getSelectIdx("SupportList");
        int ret = UtilAPI.runButtonSelect();
        // Input is read only when runButtonSelect returns 0. A return of 2 is treated as a confirm
        // below, using the focus set on earlier frames.
        if (ret == 0) {
            if (BaseInput.isPointerAction(1,
                    ReturnButton[0],
                    ReturnButton[1],
                    ReturnButton[2],
                    ReturnButton[3])) {
                AccessSupportIDx = 1;
                SupportIDx = 1;
                UtilAPI.initButtonSelect(ReturnButton[0],
                        ReturnButton[1],
                        ReturnButton[2],
                        ReturnButton[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                AccessSupportIDx = 1;
                SupportIDx = 1;
                UtilAPI.initButtonSelect();
            }
            // 按下键盘
            if (SupportIDx != 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    if (SupportIDx == 1) {
                        SupportIDx = 0;
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState();
                    isReturn = true;//退出
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    if (SupportIDx == 1) {
                        SupportIDx = 0;
                    }
                    BaseInput.clearState();
                }

            }
            //开启列表
            ItemListIDx = ItemList.runItemList("SupportList", 3);
            if (ItemList.getItemNum("SupportList") != 0) {
                // Picking an item both focuses the list and sets isReturn, so the method returns 0
                // in the same frame.
                if (ItemListIDx >= 10000) {
                    ItemListIDx -= 10000;
                    SupportIDx = 0;
                    isReturn = true;//退出
                } else if (ItemListIDx == ItemList.getItemNum("SupportList")) {
                    ItemListIDx = ItemList.getItemNum("SupportList") - 1;
                    if (ItemListIDx == ItemList.getItemNum("SupportList") - 1) {
                        SupportIDx = 1;
                    }
                } else if (ItemListIDx == -1) {
                    ItemListIDx = 1;
                    SupportIDx = 1;
                } else if (ItemListIDx <= -100) {
                    ItemListIDx = -ItemListIDx - 100;
                    SupportIDx = 0;
                }
            }
        }
        if (isReturn || ret == 2) {
            if (SupportIDx == 1) {

                return 1;
            } else if (SupportIDx == 0) {
                return 0;//确定
            }
        }
        return -1;
    }

    /**
     * Runs one frame of the "SupportSB" window. In SupportSB_Idx, 0, 1 and 4 are buttons and 2 is
     * the list. Returns 4 on timeout. On a confirm it returns the focus value, with 3 also mapping
     * to 4; otherwise it returns -1.
     */
    static int runSupportSB() {
        boolean isReturn = false;
        int i;
        if (UIHandler.runNewSUIReturn() == 0) {
            i = 4;
        } else {
            //按钮刷新
            Support_sel = ItemList.getSelectIdx("SupportSB");
            OtherCompSel = Support_sel;


            int ret = UtilAPI.runButtonSelect();
            if (ret == 0) {

                // Only one of the three button hits can fire per frame, but keys are still read
                // afterwards in the same frame.
                if (BaseInput.isPointerAction(1,
                        button_SupportSBComper[0],
                        button_SupportSBComper[1],
                        button_SupportSBComper[2],
                        button_SupportSBComper[3])) {
                    SupportSB_Idx = 4;
                    UtilAPI.initButtonSelect(button_SupportSBComper[0],
                            button_SupportSBComper[1],
                            button_SupportSBComper[2],
                            button_SupportSBComper[3]);
                } else if (BaseInput.isPointerAction(1,
                        button_SupportSBmore[0],
                        button_SupportSBmore[1],
                        button_SupportSBmore[2],
                        button_SupportSBmore[3])) {
                    SupportSB_Idx = 1;
                    UtilAPI.initButtonSelect(button_SupportSBmore[0],
                            button_SupportSBmore[1],
                            button_SupportSBmore[2],
                            button_SupportSBmore[3]);
                } else if (BaseInput.isPointerAction(1,
                        button_SupportSBbox[0],
                        button_SupportSBbox[1],
                        button_SupportSBbox[2],
                        button_SupportSBbox[3])) {
                    SupportSB_Idx = 0;
                    UtilAPI.initButtonSelect(button_SupportSBbox[0],
                            button_SupportSBbox[1],
                            button_SupportSBbox[2],
                            button_SupportSBbox[3]);
                }
                //是否按下键盘
                if (SupportSB_Idx != 2) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        if (SupportSB_Idx == 1) {
                            SupportSB_Idx = 0;
                        } else if (SupportSB_Idx == 2) {
                            SupportSB_Idx = 1;
                        } else if (SupportSB_Idx == 4) {
                            SupportSB_Idx = 2;
                        }
                        // Only the key event is cleared here, while the other screens clear the
                        // whole input state.
                        BaseInput.clearKeyEvent();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        BaseInput.clearState();
                        isReturn = true;//退出
                    } else if (BaseInput.isSingleKeyPressed(2)) {
                        if (SupportSB_Idx == 0) {
                            SupportSB_Idx = 1;
                        } else if (SupportSB_Idx == 1) {
                            SupportSB_Idx = 2;
                        } else if (SupportSB_Idx == 2) {
                            SupportSB_Idx = 4;
                        }

                        BaseInput.clearKeyEvent();
                    }
                }

                //开启列表
                ItemListIDx = ItemList.runItemList("SupportSB", 3);
                if (ItemList.getItemNum("SupportSB") != 0) {
                    //返回列表
                    if (ItemListIDx >= 10000) {
                        ItemListIDx -= 10000;
                        SupportSB_Idx = 2;
                        isReturn = true;//退出
                    } else //移到下方按钮
                        if (ItemListIDx == ItemList.getItemNum("SupportSB")) {
                            ItemListIDx = ItemList.getItemNum("SupportSB") - 1;
                            if (ItemListIDx == ItemList.getItemNum("SupportSB") - 1) {
                                SupportSB_Idx = 4;
                            }
                        } else
                            //移到上方按钮
                            if (ItemListIDx == -1) {
                                ItemListIDx = 1;
                                SupportSB_Idx = 1;

                            } else //开启详细信息
                                if (ItemListIDx <= -100) {
                                    ItemListIDx = -ItemListIDx - 100;
                                    SupportSB_Idx = 2;

                                }

                }

            }
            if (isReturn || ret == 2) {
                if (SupportSB_Idx == 3) {
                    return 4;
                } else if (SupportSB_Idx == 2) {
                    return 2;
                } else if (SupportSB_Idx == 1) {
                    return 1;
                } else if (SupportSB_Idx == 0) {
                    return 0;
                } else if (SupportSB_Idx == 4) {
                    return 4;
                }
            }
            i = -1;
        }
        return i;
    }

    /**
     * Runs one frame of the "Access_LabelName" tabs: tab 0 runs runTabComInfo and tab 1 runs
     * runTabBattleInfo. Always returns -1; on timeout it only sets statusCity to 0.
     */
    static int runTabAccess() {
        boolean isReturn = false;
        if (UIHandler.runNewSUIReturn() == 0) {
            statusCity = 0;
        } else {

            int ret = UtilAPI.runButtonSelect();
            if (ret == 0) {
                LablePanel.run("Access_LabelName", 3);
                int tempChooseIDx = LablePanel.getSelectIdx("Access_LabelName");

                //分页访问的取消按钮
                if (BaseInput.isSingleKeyPressed(65536)) {
                    isReturn = true;
                    BaseInput.clearState();
                }
                // The current tab runs only while the label panel still selects it. On a switch,
                // only the new tab's init runs this frame, so the tab itself first runs on the
                // next frame.
                if (tempChooseIDx == accessTabIdx) {

                    int ChooseIdx = -1;
                    if (accessTabIdx == 0) {
                        ChooseIdx = runTabComInfo();
                    } else if (accessTabIdx == 1) {
                        ChooseIdx = runTabBattleInfo();
                    }
                    // A tab result of 0 sets mainMenuCmdIdx, which the confirm below checks before
                    // calling the tab's Choose method.
                    if (ChooseIdx == 0) {
                        mainMenuCmdIdx = 0;
                    }
                } else {
                    accessTabIdx = tempChooseIDx;
                    if (accessTabIdx == 0) {
                        initTabComInfo();
                    } else if (accessTabIdx == 1) {
                        initTabBattleInfo();
                    }
                }
            }
            // On a finished button or the cancel key, the current tab's choice is applied only if
            // mainMenuCmdIdx is 0.
            if (ret == 2 || isReturn) {
                if (mainMenuCmdIdx == 0) {
                    if (accessTabIdx == 0) {
                        ChooseTabComInfo();
                    } else if (accessTabIdx == 1) {
                        ChooseTabBallteInfo();
                    }

                }
            }
            //如果已经结束了。
            if (getCampaignRemainTime() == 0 && !isReqPoint) {
                // RelayBoolean lets the start time be recorded only once per wait. Without it
                // ReLayTime would move forward every frame and the delay would never run out.
                if (getCampaignRemainTime() == 0 && !RelayBoolean) {
                    ReLayTime = PageMain.getCurTime();
                    RelayBoolean = true;
                }
                // Integer division drops the remainder, so the requests go out only once the
                // difference reaches 3000; at 2999 the quotient is 2 and the test still fails.
                if ((PageMain.getCurTime() - ReLayTime) / 1000 > 2) {
                    reqCityOwnerCampaignRoleList(City_ID, City_Name);
                    reqCityOwnerCampaignInfo(City_ID, City_Name);
                    // isReqPoint stops both this block and the one in runTabBattle from sending
                    // again. Nothing in this class sets it back to false, so the hourglass below
                    // keeps showing while it stays true.
                    isReqPoint = true;
                    RelayBoolean = false;
                }
            }
            if (isReqPoint) {
                UtilAPI.showHourGlass();
            }

        }
        return -1;
    }

    /**
     * Same flow as runTabAccess for the "battle_lablname" tabs, sharing accessTabIdx and
     * mainMenuCmdIdx with it.
     */
    static int runTabBattle() {
        boolean isReturn = false;
        if (UIHandler.runNewSUIReturn() == 0) {

            statusCity = 0;
        } else {

            int ret = UtilAPI.runButtonSelect();
            if (ret == 0) {
                LablePanel.run("battle_lablname", 3);
                int tempChooseIDx = LablePanel.getSelectIdx("battle_lablname");

                //分页访问的取消按钮
                if (BaseInput.isSingleKeyPressed(65536)) {
                    isReturn = true;
                    BaseInput.clearState();
                }
                if (tempChooseIDx == accessTabIdx) {

                    int ChooseIdx = -1;
                    if (accessTabIdx == 0) {
                        ChooseIdx = runTabBattleComInfo();
                    } else if (accessTabIdx == 1) {
                        ChooseIdx = runTabBattleBattleInfo();
                    }
                    if (ChooseIdx == 0) {
                        mainMenuCmdIdx = 0;
                    }
                } else {
                    accessTabIdx = tempChooseIDx;
                    if (accessTabIdx == 0) {
                        initTabBattleComInfo();
                    } else if (accessTabIdx == 1) {
                        initTabBattleBattleInfo();
                    }
                }
            }
            if (ret == 2 || isReturn) {
                if (mainMenuCmdIdx == 0) {
                    if (accessTabIdx == 0) {
                        ChooseTabBattleComInfo();
                    } else if (accessTabIdx == 1) {
                        ChooseTabBattleBattleInfo();
                    }

                }
            }
            //如果已经结束了。
            if (getCampaignRemainTime() == 0 && !isReqPoint) {
                reqCityOwnerCampaignRoleList(City_ID, City_Name);
                reqCityOwnerCampaignInfo(City_ID, City_Name);
                isReqPoint = true;
            }
            if (isReqPoint) {
                UtilAPI.showHourGlass();
            }
        }

        return -1;
    }

    /**
     * One frame of the "battleinfolist" list, where BattleInfo_Idx is 0 for the list and 1 for the
     * return button. Always returns -1, so focus is read from BattleInfo_Idx.
     */
    static int runTabBattleBattleInfo() {

        Support_sel = ItemList.getSelectIdx("battleinfolist");
        if (BaseInput.isPointerAction(1,
                CompReturnButton[0],
                CompReturnButton[1],
                CompReturnButton[2],
                CompReturnButton[3])) {
            BattleInfo_Idx = 1;
            UtilAPI.initButtonSelect(CompReturnButton[0],
                    CompReturnButton[1],
                    CompReturnButton[2], CompReturnButton[3]);
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            BattleInfo_Idx = 1;
            UtilAPI.initButtonSelect();
        }
        //按下键盘
        if (BattleInfo_Idx != 0) {
            if (BaseInput.isSingleKeyPressed(1)) {
                if (BattleInfo_Idx == 1) {
                    BattleInfo_Idx = 0;
                }
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(65536)) {
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(2)) {
                if (BattleInfo_Idx == 1) {
                    BattleInfo_Idx = 0;
                }
                BaseInput.clearState();
            }

        }

        //开启军团战列表
        ItemListIDx = ItemList.runItemList("battleinfolist", 3);
        if (ItemList.getItemNum("battleinfolist") != 0) {
            //返回列表
            if (ItemListIDx >= 10000) {
                ItemListIDx -= 10000;
                BattleInfo_Idx = 0;
            } else //移到下方按钮
                if (ItemListIDx == ItemList.getItemNum("battleinfolist")) {
                    ItemListIDx = ItemList.getItemNum("battleinfolist") - 1;
                    if (ItemListIDx == ItemList.getItemNum("battleinfolist") - 1) {
                        BattleInfo_Idx = 1;
                    }
                } else
                    //移到上方按钮
                    if (ItemListIDx == -1) {
                        ItemListIDx = 1;
                        BattleInfo_Idx = 1;
                    } else
                        if (ItemListIDx <= -100) {
                            ItemListIDx = -ItemListIDx - 100;
                            BattleInfo_Idx = 0;
                        }
        }
        return -1;
    }

    /**
     * One frame of a three-button view, where Look_MainIDx is 0 for return, 1 for join and 2 for
     * watch. Clicks and keys 262144 and 131072 only move focus. The focused value is returned only
     * when key 65536 is pressed; otherwise the method returns -1.
     */
    static int runTabBattleComInfo() {

        boolean isReturn = false;
        if (BaseInput.isPointerAction(1,
                button_LookReturn[0],
                button_LookReturn[1],
                button_LookReturn[2],
                button_LookReturn[3])) {
            Look_MainIDx = 0;
            UtilAPI.initButtonSelect(button_LookReturn[0],
                    button_LookReturn[1],
                    button_LookReturn[2],
                    button_LookReturn[3]);

        } else if (BaseInput.isSingleKeyPressed(262144)) {
            Look_MainIDx = 0;
            UtilAPI.initButtonSelect();

        } else if (BaseInput.isPointerAction(1,
                button_joinSolider[0],
                button_joinSolider[1],
                button_joinSolider[2],
                button_joinSolider[3])) {
            Look_MainIDx = 1;
            UtilAPI.initButtonSelect(button_joinSolider[0],
                    button_joinSolider[1],
                    button_joinSolider[2],
                    button_joinSolider[3]);
        } else if (BaseInput.isSingleKeyPressed(131072)) {
            Look_MainIDx = 1;
            UtilAPI.initButtonSelect();
        } else if (BaseInput.isPointerAction(1,
                button_WatchBattle[0],
                button_WatchBattle[1],
                button_WatchBattle[2],
                button_WatchBattle[3])) {
            Look_MainIDx = 2;
            UtilAPI.initButtonSelect(button_WatchBattle[0],
                    button_WatchBattle[1],
                    button_WatchBattle[2],
                    button_WatchBattle[3]);

        } else if (BaseInput.isSingleKeyPressed(65536)) {
            BaseInput.clearState();
            isReturn = true;//退出
        } else if (BaseInput.isSingleKeyPressed(2)) {
            if (Look_MainIDx == 0) {

            } else if (Look_MainIDx == 1) {
                Look_MainIDx = 2;
            } else if (Look_MainIDx == 2) {
                Look_MainIDx = 0;
            }
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(1)) {
            if (Look_MainIDx == 0) {
                Look_MainIDx = 2;
            } else if (Look_MainIDx == 1) {
                Look_MainIDx = 1;
            } else if (Look_MainIDx == 2) {
                Look_MainIDx = 1;
            }
            BaseInput.clearState();
        }
        //退出和确定的时候返回索引
        if (isReturn) {
            if (Look_MainIDx == 0) {
                return 0;//关闭窗口
            } else if (Look_MainIDx == 1) {
                return 1;
            } else if (Look_MainIDx == 2) {
                return 2;
            }
        }


        return -1;
    }

    /**
     * One frame of the "JoinBallteList" tab, where BattleIDx is 0 for the list and 1 for the
     * return button. Returns the focus value when leaving by key 65536 or by picking an item, and
     * -1 otherwise.
     */
    static int runTabBattleInfo() {
        boolean isReturn = false;
        Support_sel = ItemList.getSelectIdx("JoinBallteList");
        // accessItem_Sel keeps the same selection as Support_sel.
        accessItem_Sel = Support_sel;
        if (BaseInput.isPointerAction(1,
                CompReturnButton[0],
                CompReturnButton[1],
                CompReturnButton[2],
                CompReturnButton[3])) {
            BattleIDx = 1;
            UtilAPI.initButtonSelect(CompReturnButton[0],
                    CompReturnButton[1],
                    CompReturnButton[2],
                    CompReturnButton[3]);
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            BattleIDx = 1;
            UtilAPI.initButtonSelect();
        }

        if (BattleIDx != 0) {
            if (BaseInput.isSingleKeyPressed(1)) {
                if (BattleIDx == 1) {
                    BattleIDx = 0;
                }
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(65536)) {
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
                isReturn = true;//退出
            } else if (BaseInput.isSingleKeyPressed(2)) {
                if (BattleIDx == 1) {
                    BattleIDx = 0;
                }
                BaseInput.clearState();
            }

        }

        //开启军团战列表
        ItemListIDx = ItemList.runItemList("JoinBallteList", 3);
        if (ItemList.getItemNum("JoinBallteList") != 0) {
            //返回列表
            if (ItemListIDx >= 10000) {
                ItemListIDx -= 10000;
                BattleIDx = 0;
                isReturn = true;//退出
            } else //移到下方按钮
                if (ItemListIDx == ItemList.getItemNum("JoinBallteList")) {
                    ItemListIDx = ItemList.getItemNum("JoinBallteList") - 1;
                    if (ItemListIDx == ItemList.getItemNum("JoinBallteList") - 1) {
                        BattleIDx = 1;
                    }

                } else
                    //移到上方按钮
                    if (ItemListIDx == -1) {
                        ItemListIDx = 1;
                        BattleIDx = 1;
                    } else
                        if (ItemListIDx <= -100) {
                            ItemListIDx = -ItemListIDx - 100;
                            BattleIDx = 0;
                        }
        } else {
            // Even with an empty list, a result of 0 puts focus on the list, so a later exit
            // returns 0.
            if (ItemListIDx == 0) {
                BattleIDx = 0;
            }
        }
        if (isReturn) {
            if (BattleIDx == 0) {
                return 0;//确定
            } else if (BattleIDx == 1) {
                return 1;
            }

        }

        return -1;
    }
}
