package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class CityManager {

    /**更换城池*/
    static int STATUS_CHAGECITY = 6;

    /** 城池内的主菜单控制状态*/
    static int STATUS_MAINMENU = 0;

    /**城池内的副页切换状态*/
    static int status;

    /**城池内的资源管理状态*/
    static byte ManageStatus = 100;

    /**主菜单内选项*/
    static int mainMenuIdx;

    /**主栏页内部选项*/
    static int mainTabIdx;

    /** 返回按钮区域 */
    static short[] returnButtonPos;

    /**城池点击信息*/
    static long cityId;
    static String cityName;

//----------------信息接口
    /** 玩家列表请求附言*/
    static String Player_REQRESULT;
    /** 城内玩家ID列表 */
    static long[] cityPlayer_IDs;

    /**邻国内的城池状态*/
    static int statusNeighber;

    static int status_nie;

    //玩家页状态
    static int playerStatus;

    /** 内政查看标记 */
    static boolean isNie = false;

//----------------图腾开启
    private static int status_totem_open;
    private static long nowCheckCityId;
    private static short targetOpenToemId;

    /**
     * Returns 1 after the open request is sent, 0 when cancelled, and -1 while the tip is still
     * open or status_totem_open is not 1.
     */
    private static int runOpenTotem() {
        if (status_totem_open == 1) {
            int returnButton = UtilAPI.runComTip();
            if (returnButton == 0) {
                CityManager.reqCityTotemCtrl(nowCheckCityId, 1, targetOpenToemId, 0);//开孔
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
                return 1;
            } else if (returnButton == 1) {
                return 0;
            }
        }
        return -1;
    }

//-----------------修复城墙
    static String RepairWall = "repairwall";
    static int RepairWall_IDX;
    static int RepairWallLabel_idx;
    static int RepairWallSel;

    static short[] PageIdx_button;
    static short[] UpPage_button;
    static short[] DownPage_button;
    public static short[][] repair_rankpage;
    public static int[][] repair_roleRank;
    static short[] CountryRankRepairWall;
    static short[] WorldRankRepairWall;
    /**
     * One pending-request flag for each rank slot 0 to 5.
     */
    static boolean[] RepairWall_Req = {false, false, false, false, false, false};
    public static byte fix_labelidx;
    public static byte fix_mainidx;

    /**
     * Handles one frame of the city screen. mainMenuIdx 0 means change city, 1 means the focus is
     * inside the current tab, and 2 means return.
     */
    static void runMainMenu() {
        int confirm = 0;
        // The switch command is checked first, so a click there wins over every other input in
        // this frame.
        if (valneRen.gameHD.comUI.CommandList.run("CityManagerSwitchCmd") == 0) {
            UIHandler.isDrawAlph = true;
            FiefManager.initComListChoose(2, 0);
            status = STATUS_CHAGECITY;
        } else {
            int buttonSelect = UtilAPI.runButtonSelect();
            if (buttonSelect == 0) {
                if (BaseInput.isPointerAction(1, returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3])) {
                    mainMenuIdx = 2;
                    UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3]);
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    mainMenuIdx = 2;
                    UtilAPI.initButtonSelect();
                    BaseInput.clearState();
                } else if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
                    mainMenuIdx = 2;
                    UtilAPI.initButtonSelect();
                    BaseInput.clearState();
                } else {
                    // While focus is inside a tab (1), the up, down and confirm keys are left for
                    // that tab's own handler.
                    if (mainMenuIdx != 1) {
                        if (BaseInput.isSingleKeyPressed(1)) {
                            if (mainMenuIdx > 0)
                                mainMenuIdx--;
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(2)) {
                            if (mainMenuIdx < 2)
                                mainMenuIdx++;
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(65536)) {//一按右键就切换页面
                            confirm = 1;
                            BaseInput.clearState();
                        }
                    }
                    // The previous tab is kept so that, on the frame the tab changes, the new tab
                    // is initialised instead of run.
                    int oldPageIdx = mainTabIdx;
                    LablePanel.run("citymenu", 3);
                    mainTabIdx = LablePanel.getSelectIdx("citymenu");// 查看标题栏当前选项

                    int returnValue = 0;
                    if (oldPageIdx == mainTabIdx) {
                        if (mainTabIdx == 0) {
                            returnValue = runTabInfo();
                        } else if (mainTabIdx == 1) { //驻军界面
                            returnValue = FiefManager.runGarrisonTab();
                        } else if (mainTabIdx == 2) {
                            returnValue = runTabPlayer();//玩家档案界面
                        } else if (mainTabIdx == 3) {
                            returnValue = runTabNeighbor();//邻国界面
                        } else if (mainTabIdx == 4) {
                            returnValue = (runTabManage() ? 1 : 0);//城池经营情况
                        }

                        //根据副页返回值切换主菜单选项
                        if (returnValue == 1) {
                            mainMenuIdx = 1;
                        } else if (returnValue == 2) {
                            mainMenuIdx = 0;
                        } else if (returnValue == 3) {
                            mainMenuIdx = 2;
                        }
                    } else {
                        UIHandler.resetSecondUIIsAlpha();
                        if (mainTabIdx == 0) {
                            initTabInfo();
                        } else if (mainTabIdx == 1) { //驻军界面
                            // Old generals are dropped before the new garrison request so the
                            // previous city's list is not shown.
                            FiefManager.garrisonGenerals = null;
                            FiefManager.initGarrisonTab(1);
                            //联网访问
                            CityManager.reqCityGarrisonList(cityId, null, 1);
                        } else if (mainTabIdx == 2) {
                            //城主玩家
                            CityManager.reqCityRoleList(1, cityId, valneRen.data.City.getNames(cityId));
                            // Placeholder text and empty IDs stay until the role list response
                            // arrives.
                            Player_REQRESULT = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
                            cityPlayer_IDs = null;
                            initTabPlayer();
                        } else if (mainTabIdx == 3) {
                            //通用网络请求，城内关系图
                            status_nie = 2;
                            CityManager.reqCityConnectCity(cityId, valneRen.data.City.getNames(cityId));
                            initTabNeighbor();
                        } else if (mainTabIdx == 4) {
                            initTabManage();
                        }
                    }
                }
            }

            // Acts on a button-select confirm or on key 65536 from the menu keys above.
            if (buttonSelect == 2 || confirm != 0) {
                if (mainMenuIdx == 0) {
                    //---------------更换城池
                    UIHandler.isDrawAlph = true;
                    FiefManager.initComListChoose(2, 0);
                    status = STATUS_CHAGECITY;
                } else if (mainMenuIdx == 1) {
                    if (mainTabIdx == 0) {//城池信息

                        choosedTabInfo();
                    } else if (mainTabIdx == 1) {
                        UIHandler.isDrawAlph = true;
                        FiefManager.choosedGarrisonTab();
                    } else if (mainTabIdx == 2) {
                        //玩家档案界面
                        choosedTabPlayer();

                    } else if (mainTabIdx == 3) {
                        isNie = false;
                        //邻国内政
                        choosedTabNeighbor();
                    } else if (mainTabIdx == 4) {
                        //资源管理
                        choosedTabManage();

                    }

                } else if (mainMenuIdx == 2) {
                    // Input and command lists are cleared before leaving so nothing carries over
                    // to the next page.
                    BaseInput.clearState();
                    CommandList.destroy();
                    Command.destroy();
                    // When the temporary status is 8, the country page is rebuilt directly instead
                    // of using the generic return.
                    if (PageMain.getTempStatus() == 8) {
                        CountryManager.init();
                        PageMain.setStatus(8);
                    } else {
                        PageMain.invokeReturn();
                    }
                }
            }
        }
    }

    /**
     * ManageStatus picks the sub-page. The default of 100 matches no branch, so -1 is returned.
     */
    public static int runManage() {
        int result = -1;

        if (ManageStatus == 99 ||
                ManageStatus == 98 ||
                ManageStatus == 97 ||
                ManageStatus == 95 ||
                ManageStatus == 94 ||
                ManageStatus == 96 ||
                ManageStatus == 93) {
            result = runManageExple();
        } else if (ManageStatus == 88) {
            // Returns 0 every frame while this tip shows, whatever the tip reports.
            runNoOwerCity();
            result = 0;
        } else if (ManageStatus == 75) {
            int returnStatus = UtilAPI.runComTip();
            // Button 1 switches to the city detail view (94), and button 0 sends the yield request
            // and goes back to the main menu.
            if (returnStatus == 1) {
                ManageStatus = 94;
                RoleManager.prostatus = 80;
                RoleManager.isCityManager = true;
                initCityHomedown();
            } else if (returnStatus == 0) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(226, "di_联网让贤", null));
                CityManager.reqCityYield(cityId, cityName, 0, RoleManager.CityInput[0]);

                status = STATUS_MAINMENU;
            }
            result = -1;
        } else if (ManageStatus == 73) {
            int returnStatus = FiefManager.runProp();
            // runProp results 0 and 1 both close the page, and any other value is passed straight
            // to the caller.
            if (returnStatus == 0) {
                status = STATUS_MAINMENU;
            } else if (returnStatus == 1) {
                status = STATUS_MAINMENU;
            } else {
                return returnStatus;
            }
            result = -1;
        } else if (ManageStatus == 101) {
            result = -1;
            if (runCityTotem() == 0) {
                status = STATUS_MAINMENU;
            }
        }
        return result;
    }

    static int runManageExple() {
        return RoleManager.runCityDetail();
    }

    static int runManageExpleFief() {
        return -1;
    }

    static int runNeighber() {
        return statusNeighber == 0 ? runCity() : -1;
    }

    /**
     * Returns 0 once either tip button is pressed, otherwise -1.
     */
    static int runNoOwerCity() {
        int returnStatus = UtilAPI.runComTip();
        return returnStatus != 1 && returnStatus != 0 ? -1 : 0;
    }

    static int runPlayer() {
        return playerStatus == 0 ? FriendManage.runKing() : -1;
    }

    static int Support_sel;
    static int OtherCompSel;
    static int OtherComp_Idx;
    static int ItemListIDx;
    static int[] CompReturnButton;

    /**
     * Returns 1 when the page is closed or the return button is chosen, 0 when a list item is
     * confirmed, and -1 while the page stays open. OtherComp_Idx 1 means the return button has
     * focus and 0 means the list has focus.
     */
    static int runOtherComp() {
        int result = 1;
        int index = 0;
        if (UIHandler.runNewSUIReturn() != 0) {
            result = -1;
            Support_sel = ItemList.getSelectIdx("OtherCompList");
            OtherCompSel = Support_sel;

            int buttonSelect = UtilAPI.runButtonSelect();
            if (buttonSelect == 0) {
                if (BaseInput.isPointerAction(1, CompReturnButton[0], CompReturnButton[1], CompReturnButton[2], CompReturnButton[3])) {
                    OtherComp_Idx = 1;
                    UtilAPI.initButtonSelect(CompReturnButton[0], CompReturnButton[1], CompReturnButton[2], CompReturnButton[3]);
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    OtherComp_Idx = 1;
                    UtilAPI.initButtonSelect();
                }

                if (OtherComp_Idx != 0) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        if (OtherComp_Idx == 1) {
                            OtherComp_Idx = 0;
                        }
                        index = 0;
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        index = 1;
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(2)) {
                        if (OtherComp_Idx == 0) {
                            OtherComp_Idx = 1;
                        } else if (OtherComp_Idx == 1) {
                            OtherComp_Idx = 0;
                        }
                        index = 0;
                        BaseInput.clearState();
                    }
                    BaseInput.clearKeyEvent();
                }

                ItemListIDx = ItemList.runItemList("OtherCompList", 3);

                int itemListIDx = ItemList.getItemNum("OtherCompList");
                if (itemListIDx != 0) { //竖直滚动条跳转
                    // ItemList return codes: 10000 or more means the item at (code - 10000) was
                    // confirmed; -100 or less means the item at (-code - 100) was touched; -1 and
                    // the item count mean the cursor left the list. For example, 10002 confirms
                    // item 2 and -103 touches item 3.
                    if (ItemListIDx >= 10000) {
                        ItemListIDx -= 10000;
                        index = 1;
                        OtherComp_Idx = 0;
                    } else if (ItemListIDx == ItemList.getItemNum("OtherCompList")) {
                        ItemListIDx = ItemList.getItemNum("OtherCompList") - 1;
                        if (ItemListIDx == ItemList.getItemNum("OtherCompList") - 1) {
                            OtherComp_Idx = 1;
                        }
                    } else if (ItemListIDx == -1) {
                        ItemListIDx = 1;
                        OtherComp_Idx = 1;
                    } else if (ItemListIDx <= -100) {
                        ItemListIDx = -ItemListIDx - 100;
                        OtherComp_Idx = 0;
                    }
                } else {
                    // With an empty list there is nothing to select, so a 0 code sends focus
                    // straight to the return button.
                    if (ItemListIDx == 0) {
                        OtherComp_Idx = 1;
                    }
                }
            }
            if ((index != 0) || (buttonSelect == 2)) {
                if (OtherComp_Idx == 1) {
                    BaseInput.clearState();
                    result = 1;
                } else if (OtherComp_Idx == 0) {
                    result = 0;
                }

            }
        }
        return result;
    }

    /**
     * The rank label index runs from 0 to 5 and picks a slot in RepairWall_Req, repair_roleRank
     * and repair_rankpage. Each fix_labelidx tab owns one pair of slots: tab 3 uses 4 and 5, tab 4
     * uses 0 and 1, and other tabs use 2 and 3. Returns 1 when focus steps down past the last page
     * button, otherwise the confirm result or -1.
     */
    static int runRepair() {
        // Snapshot taken before input so a label change in this frame can be detected below.
        int labelIdx = RepairWallLabel_idx;

        if (BaseInput.isPointerAction(1, UpPage_button[0], UpPage_button[1], UpPage_button[2], UpPage_button[3])) {
            RepairWall_IDX = 1;
            mainMenuIdx = 0;
            UtilAPI.initButtonSelect(UpPage_button[0], UpPage_button[1], UpPage_button[2], UpPage_button[3]);
        } else if (BaseInput.isPointerAction(1, PageIdx_button[0], PageIdx_button[1], PageIdx_button[2], PageIdx_button[3])) {
            RepairWall_IDX = 2;
            mainMenuIdx = 0;
            UtilAPI.initButtonSelect(PageIdx_button[0], PageIdx_button[1], PageIdx_button[2], PageIdx_button[3]);
        } else if (BaseInput.isPointerAction(1, DownPage_button[0], DownPage_button[1], DownPage_button[2], DownPage_button[3])) {
            RepairWall_IDX = 3;
            mainMenuIdx = 0;
            UtilAPI.initButtonSelect(DownPage_button[0], DownPage_button[1], DownPage_button[2], DownPage_button[3]);
        } else if (BaseInput.isPointerAction(1, CountryRankRepairWall[0], CountryRankRepairWall[1], CountryRankRepairWall[2], CountryRankRepairWall[3])) {
            if (fix_labelidx == 3) {
                RepairWallLabel_idx = 4;
            } else if (fix_labelidx == 4) {
                RepairWallLabel_idx = 0;
            } else {
                RepairWallLabel_idx = 2;
            }
            BaseInput.clearState();
        } else if (BaseInput.isPointerAction(1, WorldRankRepairWall[0], WorldRankRepairWall[1], WorldRankRepairWall[2], WorldRankRepairWall[3])) {
            if (fix_labelidx == 3) {
                RepairWallLabel_idx = 5;
            } else if (fix_labelidx == 4) {
                RepairWallLabel_idx = 1;
            } else {
                RepairWallLabel_idx = 3;
            }
            BaseInput.clearState();
        } else {
            // Key 8 on the second slot of a pair moves the "fixcity" panel to the next tab (3 to
            // 4, 4 to 5, 5 to 0) instead of stepping past the pair.
            if (BaseInput.isSingleKeyPressed(8)) {
                if (fix_labelidx == 3) {
                    if (RepairWallLabel_idx == 5) {
                        LablePanel.setSelectIdx("fixcity", 4);
                    } else {
                        RepairWallLabel_idx++;
                    }
                } else if (fix_labelidx == 4) {
                    if (RepairWallLabel_idx == 1) {
                        LablePanel.setSelectIdx("fixcity", 5);
                    } else {
                        RepairWallLabel_idx++;
                    }
                } else if (fix_labelidx == 5) {

                    if (RepairWallLabel_idx == 3) {
                        LablePanel.setSelectIdx("fixcity", 0);
                    } else {
                        RepairWallLabel_idx++;
                    }

                }
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(4)) {
                if (fix_labelidx == 3) {
                    if (RepairWallLabel_idx > 0) {
                        RepairWallLabel_idx--;
                    } else if (RepairWallLabel_idx == 0) {
                        LablePanel.setSelectIdx("fixcity", 2);
                    }
                } else if (fix_labelidx == 4) {
                    if (RepairWallLabel_idx > 0) {
                        RepairWallLabel_idx--;
                    } else if (RepairWallLabel_idx == 0) {
                        LablePanel.setSelectIdx("fixcity", 3);
                    }
                } else if (fix_labelidx == 5) {
                    if (RepairWallLabel_idx > 2) {
                        RepairWallLabel_idx--;
                    } else if (RepairWallLabel_idx == 2) {
                        LablePanel.setSelectIdx("fixcity", 4);
                    }
                }
            }

            // RepairWall_IDX 1 to 3 selects the up, page and down buttons, and 0 means the list
            // has focus. When fix_mainidx is 1, the down key sets it to -1 right away.
            if (RepairWall_IDX != 0) {
                if (BaseInput.isSingleKeyPressed(2)) {
                    if (fix_mainidx == 1) {
                        RepairWall_IDX = -1;
                    } else {
                        if (RepairWall_IDX < 3) {
                            RepairWall_IDX++;
                        } else if (RepairWall_IDX == 3) {
                            RepairWall_IDX = -1;
                            return 1;
                        }
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {//一按右键就切换页面
                    return choosedTabRepairWallTop();
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    if (RepairWall_IDX > 0) {
                        RepairWall_IDX--;

                    }
                    BaseInput.clearState();
                }
            }

            ItemListIDx = valneRen.gameHD.comUI.ItemList.runItemList(RepairWall);
            RepairWallSel = valneRen.gameHD.comUI.ItemList.getSelectIdx(RepairWall);
            if (valneRen.gameHD.comUI.ItemList.getItemNum(RepairWall) != 0) { //竖直滚动条跳转
                if (ItemListIDx >= 10000) {
                    ItemListIDx -= 10000;
                    RepairWall_IDX = 0;
                    choosedTabRepairWallTop();
                } else if (ItemListIDx == valneRen.gameHD.comUI.ItemList.getItemNum(RepairWall)) {
                    ItemListIDx = valneRen.gameHD.comUI.ItemList.getItemNum(RepairWall) - 1;
                    if (ItemListIDx == valneRen.gameHD.comUI.ItemList.getItemNum(RepairWall) - 1) {
                        RepairWall_IDX = 1;
                    }
                } else if (ItemListIDx == -1) {
                    ItemListIDx = 0;
                } else if (ItemListIDx <= -100) {
                    ItemListIDx = -ItemListIDx - 100;
                    RepairWall_IDX = 0;
                }
            }
        }
        //=======================================选项对应
        if (labelIdx != RepairWallLabel_idx || RepairWallLabel_idx == -1) {

            if (fix_labelidx == 3) {
                if (RepairWallLabel_idx == -1) {
                    RepairWallLabel_idx = 4;
                }
            } else if (fix_labelidx == 4) {
                if (RepairWallLabel_idx == -1) {
                    RepairWallLabel_idx = 0;
                }
            } else {
                if (RepairWallLabel_idx == -1) {
                    RepairWallLabel_idx = 2;
                }
            }

            // Rows that are already cached, or a request that is still pending, only need a
            // redraw. Otherwise the list is cleared and page 1 is requested, so each slot is
            // fetched at most once until its flag is reset.
            if (repair_roleRank != null && repair_roleRank[RepairWallLabel_idx] != null && repair_roleRank[RepairWallLabel_idx].length != 0 || RepairWall_Req[RepairWallLabel_idx]) {
                initTabCountryTop();
            } else {
                valneRen.gameHD.comUI.ItemList.delAllItem(RepairWall);
                if (fix_labelidx == 3) {
                    CityManager.reqRepairRank(RepairWallLabel_idx, 1);
                } else if (fix_labelidx == 4) {
                    CityManager.reqRepairRank(RepairWallLabel_idx, 1);
                } else {
                    CityManager.reqRepairRank(RepairWallLabel_idx, 1);
                }
                RepairWall_Req[RepairWallLabel_idx] = true;
            }
            RepairWall_Req[RepairWallLabel_idx] = true;

            //更新当前文字
            initTabCountryTop();
        }
        //---------------------跳转页面
        String num = BaseInput.getText("compage");
        if (!num.equals("")) {
            if (BaseUtil.isDigital(num)) {
                if (repair_rankpage != null && repair_rankpage[RepairWallLabel_idx] != null && !num.equals("" + repair_rankpage[RepairWallLabel_idx][0])) {
                    if (!RepairWall_Req[RepairWallLabel_idx]) {
                        int page = BaseUtil.intValue(num);
                        if (page >= 1 && page <= repair_rankpage[RepairWallLabel_idx][1]) {
                            valneRen.gameHD.comUI.ItemList.delAllItem(RepairWall);
                            if (fix_labelidx == 3) {
                                CityManager.reqRepairRank(RepairWallLabel_idx, page);
                            } else if (fix_labelidx == 4) {
                                CityManager.reqRepairRank(RepairWallLabel_idx, page);
                            } else {
                                CityManager.reqRepairRank(RepairWallLabel_idx, page);
                            }
                            RepairWall_Req[RepairWallLabel_idx] = true;
                            BaseInput.clearText("compage");
                        }
                    }
                }
            }
        }
        // The hourglass stays up for as long as the current slot's request flag is set.
        if (RepairWall_Req[RepairWallLabel_idx]) {
            UtilAPI.showHourGlass();
        }
        return -1;
    }


}
