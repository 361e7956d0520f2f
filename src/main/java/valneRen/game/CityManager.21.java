package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;

public class CityManager {

    static byte fixStatus;
    static long adjustValue = 0L;
    static byte payTypes = 0;
    static long fix_cityid;
    public static byte fixwall_mainidx = 0;

    public static byte fix_labelidx;
    public static byte fix_mainidx;

    public static short[] fix_returnBtn;
    static int RepairWall_IDX;

    private static int status_totem_extend = 0;  //城图腾扩展状态   1-tio状态
    private static short targetExtendTotemId = 0;
    private static long nowCheckCityId;

    /**
     * Returns 0 when the adjust step backs out, 1 once the request is sent, and -1 while adjusting
     * or outside state 1.
     */
    private static int runExtendTotem() {
        if (status_totem_extend == 1) {
            long value = CountryManager.runAdjust();
            if (value == -100) {
                return 0;  //返回
            } else if (value >= 0) {
                long adjustVal = CountryManager.getAdjustValue();
                // The adjusted amount is narrowed to int for the request, with operation code 2
                // and the target totem.
                reqCityTotemCtrl(nowCheckCityId, 2, targetExtendTotemId, (int) adjustVal);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
                return 1;
            }
        }
        return -1;
    }

    /*-----------------------------------------------大地图 侦查 圈地 收藏 驻守 功能---------------------*/

    static String[] Command_Name = {"popup_pro", "popup_in"};
    static String Fightlist_Name = "proPopup";

    /**
     * Always returns -1. "popup_pro" enters the battle at battleFightId[Support_sel], so
     * Support_sel must index that array.
     */
    static int runFightPop() {
        String name = runCommandlist(Fightlist_Name);
        if (name.equals(Command_Name[0])) {//前往战场
            ArmyActionManage.enterFight(battleFightId[Support_sel], 0);//前往战场
        }
        if (name.equals(Command_Name[1])) {//仅观察
        }
        return -1;
    }


    /**
     * 封地  侦查 收藏
     */
    static int statusFief = 0;

    /**
     * States: 0 menu, 1 detect-cost tip, 2 expedition, 3 source fief list, 4 unfavourite panel.
     * Returns 0 only for return, -1 otherwise.
     */
    static int runFief() {
        String info;
        if (statusFief == 0) {
            // 侦查、圈地、收藏、驻守
            info = runFiefInfo();
            String[] infoArr = {"comfief_detect", "comfief_capture", "comfief_collect", "comfief_garrison", "comfief_return", "comfief_detecting"};
            if (info == null) {//还未选中索引
            } else if (info.equals(infoArr[0]))//侦查
            {
                // A fief flagged as king NPC cannot be detected; only a tip is shown.
                if (Fief_kingNpc == 1) {
                    String msg = SentenceExtraction.getSentenceByTitle(237, "di_提示无法侦查", null);
                    UtilAPI.initColorArrayFontTip(msg, 1);
                } else {
                    // The source fief is whichever entry the fief list currently selects.
                    fief_fromid = FiefManager.Fief_IDs[FiefManager.ItemListIDx];
                    // Expedition type 0 asks the detect cost first, type 1 opens expedition mode
                    // 1, and type 2 opens mode 6. State 3 uses the same mapping.
                    if (fief_expedtype == 0) {
                        Expedition.reqDetectConsume(fief_fromid, 1, Fief_fiefid, Fief_fiefname);
                        statusFief = 1;
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(240, "di_联网侦查消耗", null));
                    } else if (fief_expedtype == 1) {
                        FiefManager.setCurFiefId(fief_fromid);
                        Expedition.setCurFief(fief_fromid);
                        Expedition.initExped(null, 1, Fief_fiefid, Fief_fiefname);
                        statusFief = 2;
                    } else if (fief_expedtype == 2) {
                        FiefManager.setCurFiefId(fief_fromid);
                        Expedition.setCurFief(fief_fromid);
                        Expedition.initExped(null, 6, Fief_fiefid, Fief_fiefname);
                        statusFief = 2;
                    }
                }
            } else if (info.equals(infoArr[1]))//圈地
            {
                if (Expedition.GetExpeditonNum() <= 0) {
                    String msg = SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", null);
                    UtilAPI.initColorArrayFontTip(msg, 1);
                } else {
                    // A stored expedition fief that is no longer live is cleared before a new
                    // expedition starts.
                    if (!Expedition.isFiefLive(Expedition.fiefId)) {
                        Expedition.clearExpedFief();
                    }
                    Expedition.initExped(Expedition.GetExpeditonIds(), 1, Fief_fiefid, Fief_fiefname);
                    statusFief = 2;
                }
            } else if (info.equals(infoArr[2]))//收藏
            {
                setExport(4);
                Expedition.ReqAddFavoriteSpace(2, Fief_fiefid, 0);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(238, "di_联网收藏封地", null));
            } else if (info.equals(infoArr[3]))//驻守
            {
                if (Expedition.GetExpeditonNum() <= 0) {
                    String msg = SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", null);
                    UtilAPI.initColorArrayFontTip(msg, 1);
                } else {
                    if (!Expedition.isFiefLive(Expedition.fiefId)) {
                        Expedition.clearExpedFief();
                    }
                    // Garrison checks again after clearing; if still not live it clears once more
                    // and stays on the menu.
                    if (Expedition.isFiefLive(Expedition.fiefId)) {
                        Expedition.initExped(Expedition.GetExpeditonIds(), 6, Fief_fiefid, Fief_fiefname);
                        statusFief = 2;
                    } else {
                        Expedition.clearExpedFief();
                    }
                }
            } else if (info.equals(infoArr[4]))//返回
            {
                return 0; //返回
            } else if (info.equals(infoArr[5]))//侦查中
            {
                ArmyActionManage.init();
                PageMain.setStatus(32);
            }
        } else if (statusFief == 1)//散侦查
        {
            // Tip 0 sends the detect request and tip 1 cancels. Both return to the menu and
            // rebuild the info.
            int value = UtilAPI.runComTip();
            if (value == 0) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(239, "di_联网请求侦查", null));
                statusFief = 0;
                Expedition.reqDetect(fief_fromid, 1, Fief_fiefid);
                initFiefInfo();
            } else if (value == 1) {
                statusFief = 0;
                initFiefInfo();
            }

        } else if (statusFief == 2) {
            int value = Expedition.runExped();//list 选中表

            if (value == 0 || value == -100) {
                statusFief = 0;
                initFiefInfo();

            } else if (value == -100) {
                return 0;
            }
        } else if (statusFief == 3)//切换领地出兵
        {
            int value = FiefManager.runComListChoose();
            if (value == 0) {
                statusFief = 0;
                initFiefInfo();
            } else if (value == 1) {
                fief_fromid = FiefManager.Fief_IDs[FiefManager.ItemListIDx];
                if (fief_expedtype == 0) {
                    Expedition.reqDetectConsume(fief_fromid, 1, Fief_fiefid, Fief_fiefname);
                    statusFief = 1;
                    String msg = SentenceExtraction.getSentenceByTitle(240, "di_联网侦查消耗", null);
                    UtilAPI.initComConnectTip(msg);
                } else if (fief_expedtype == 1) {
                    FiefManager.setCurFiefId(fief_fromid);
                    Expedition.setCurFief(fief_fromid);
                    Expedition.initExped(null, 1, Fief_fiefid, Fief_fiefname);
                    statusFief = 2;
                } else if (fief_expedtype == 2) {
                    FiefManager.setCurFiefId(fief_fromid);
                    Expedition.setCurFief(fief_fromid);
                    Expedition.initExped(null, 6, Fief_fiefid, Fief_fiefname);
                    statusFief = 2;
                }
            }
        } else if (statusFief == 4)//取消收藏
        {
            // Panel result 1 sends the remove request and stays in state 4; only result 0 returns
            // to the menu.
            int value = RoleManager.runComPanel();
            if (value == 1) {
                Expedition.ReqAddFavoriteSpace(2, Fief_fiefid, 1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(241, "di_联网取消收藏", null));

            } else if (value == 0) {
                statusFief = 0;
            }
        }
        return -1;    //comman 操作
    }

    static long Fief_fiefid;
    static String Fief_fiefname;
    static byte Fief_kingNpc = 0;

    static String runFiefInfo() {
        String infos = null;
        if (Expedition.IsShowSwitchFief == true
                && (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3)) {
            Expedition.runRight();
        } else {
            // The close button yields the same key as the return command.
            if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
                return "comfief_return";
            }

            Expedition.runRight();
            resetFiefInfoCMD();
            // 键盘操作
            if (BaseInput.isSingleKeyPressed(131072)) {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("comfief", 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("comfief", CommandList.getCmdNum("comfief") - 1);
                BaseInput.clearState();
            }
            String key = CommandList.run("comfief", 3);
            // Command keys carry a trailing state digit and only "2" counts as chosen; the digit
            // is cut so "comfief_detect2" becomes "comfief_detect". Any other key leaves the
            // result null.
            if (key.endsWith("2")) {
                infos = key.substring(0, key.length() - 1);
            }
        }
        return infos;
    }

    static long[] battleFightId;
    static byte fief_expedtype = 0;
    static long fief_fromid;
    static int Support_sel;

    public static int runFix() {
        int value = -1;
        if (fixStatus == 1) {
            value = runFixInfo();
        } else if (fixStatus == 2) {
            long infovalue = CountryManager.runAdjust();
            if (infovalue == -100) {
                fixStatus = 1;
                // The tab index is read before initFixInfo and restored after it, so the panel
                // reopens on the same tab.
                int idx = getFixInfoLabel();
                initFixInfo();
                setFixInfoLabel(idx);
            } else if (infovalue >= 0) {
                String constr = "";
                // Kept so the confirm step in state 3 can send the amount after the tip closes.
                adjustValue = infovalue;
                if (fix_labelidx == 0) {//Fence
                    if (payTypes == 0) {
                        // Food cost is shown with two derived figures by integer division: 6000
                        // gives 100 (/60) and 2 (/3000); values under 60 show 0.
                        constr = SentenceExtraction.getSentenceByTitle(2791, "re_粮食修塔收益", new String[][]{{"数量1", "" + infovalue}, {"数量2", "" + infovalue / 60}, {"数量3", "" + infovalue / 3000}});
                    } else if (payTypes == 1) {
                        // Gold cost for the tower is scaled by 1000 and by 1000/50, so 3 shows as
                        // 3000 and 60.
                        constr = SentenceExtraction.getSentenceByTitle(2792, "re_黄金修塔收益", new String[][]{{"数量1", "" + infovalue}, {"数量2", "" + infovalue * 1000}, {"数量3", "" + infovalue * 1000 / 50}});
                    }
                } else if (fix_labelidx == 1) {    //  FenceWall
                    if (payTypes == 0) {
                        constr = SentenceExtraction.getSentenceByTitle(204, "re_粮食城墙", new String[][]{{"数量1", "" + infovalue}, {"数量2", "" + infovalue / 60}, {"数量3", "" + infovalue / 3000}});
                    } else if (payTypes == 1) {
                        // Gold for the wall uses 1000 and 20 as factors, so 3 shows as 3000 and
                        // 60.
                        constr = SentenceExtraction.getSentenceByTitle(205, "re_黄金城墙", new String[][]{{"数量1", "" + infovalue}, {"数量2", "" + infovalue * 1000}, {"数量3", "" + infovalue * 20}});
                    }
                } else if (fix_labelidx == 2) {//Fence_monsterRoad  道路
                    if (payTypes == 0) {
                        // Road food uses /300 and /3000, so 6000 shows as 20 and 2.
                        constr = SentenceExtraction.getSentenceByTitle(206, "re_粮食道路", new String[][]{{"数量1", "" + infovalue}, {"数量2", "" + infovalue / 300}, {"数量3", "" + infovalue / 3000}});
                    } else if (payTypes == 1) {
                        // Road gold uses 500 and 50 as factors, so 3 shows as 1500 and 150.
                        constr = SentenceExtraction.getSentenceByTitle(207, "re_黄金道路", new String[][]{{"数量1", "" + infovalue}, {"数量2", "" + infovalue * 500}, {"数量3", "" + infovalue * 50}});
                    }
                }
                UtilAPI.initComBigTip(constr, 0);
                fixStatus = 3;
            }

        } else if (fixStatus == 3) {
            int state = UtilAPI.runComTip();
            if (state == 0)//确定
            {
                CommandList.destroy("adjust", true);
                String instr = "";
                if (fix_labelidx == 0) {//Fence
                    instr = SentenceExtraction.getSentenceByTitle(2796, "di_修塔", null);
                } else if (fix_labelidx == 1) {//FenceWall
                    instr = SentenceExtraction.getSentenceByTitle(2186, "di_修墙", null);
                } else if (fix_labelidx == 2) {//Fence_monsterRoad
                    instr = SentenceExtraction.getSentenceByTitle(196, "di_修路", null);
                }
                UtilAPI.initComConnectTip(instr);

                // Tab to repair type: tab 0 sends 3, tab 1 sends 1, tab 2 sends 2; any other tab
                // keeps 1.
                int fix_repairType = 1;
                if (fix_labelidx == 0) {
                    fix_repairType = 3;//Fence 修塔
                } else if (fix_labelidx == 1) {
                    fix_repairType = 1;//Fence 修墙
                } else if (fix_labelidx == 2) {
                    fix_repairType = 2;//Fence 修路
                }
                reqRepair(fix_cityid, null, fix_repairType, payTypes, adjustValue);
                // The screen returns to the info state right after sending, without waiting for a
                // reply.
                fixStatus = 1;
                int idx = getFixInfoLabel();
                initFixInfo();
                setFixInfoLabel(idx);

            } else if (state == 1) {//取消
                // Cancelling the confirm tip goes back to the amount step, not to the info screen.
                fixStatus = 2;
            }
        }
        return value;
    }

    /**
     * Returns 0 when the screen closes or runNewSUIReturn gives 0, and -1 while it stays open.
     */
    public static int runFixInfo() {
        int ret = 0;
        int jump2 = 0;
        if (UIHandler.runNewSUIReturn() != 0) {
            int flg = -1;
            int btn_jump = UtilAPI.runButtonSelect();
            if (btn_jump == 0) {
                LablePanel.run("fixcity", 2);
                int selectlabelIdx = LablePanel.getSelectIdx("fixcity");
                // The four entries of fix_returnBtn go to the pointer test and the button-select
                // init in the same order.
                boolean isTouched = BaseInput.isPointerAction(1, fix_returnBtn[0], fix_returnBtn[1], fix_returnBtn[2], fix_returnBtn[3]);
                if (isTouched) {    //   返回键
                    fix_mainidx = 1;
                    UtilAPI.initButtonSelect(fix_returnBtn[0], fix_returnBtn[1], fix_returnBtn[2], fix_returnBtn[3]);
                    return -1;
                } else {
                    if (BaseInput.isSingleKeyPressed(262144)) {
                        fix_mainidx = 1;
                        UtilAPI.initButtonSelect();
                        BaseInput.clearState();
                        return -1;
                    }
                }
                if (fix_mainidx == 1) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        fix_mainidx = 0;
                        // Leaving focus 1 by key 1 on a repair tab (3 to 5) resets RepairWall_IDX
                        // to 3.
                        if (fix_labelidx == 3 || fix_labelidx == 4 || fix_labelidx == 5) {
                            RepairWall_IDX = 3;
                        }
                        flg = 0;
                        BaseInput.clearState();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        fix_mainidx = 1;
                        flg = 1;
                        BaseInput.clearState();
                    } else {
                        flg = 0;
                    }


                } else {
                    flg = 0;
                }
                //  此时只判断是否选定新的label item
                if (selectlabelIdx == fix_labelidx) {
                    int cont_jump = -1;
                    // Tabs 0 to 2 share the wall panel, tabs 3 to 5 the repair panel, and other
                    // indexes do nothing.
                    if (fix_labelidx != 0 && fix_labelidx != 1 && fix_labelidx != 2) {
                        if (fix_labelidx == 3 || fix_labelidx == 4 || fix_labelidx == 5) {
                            cont_jump = runRepair();
                        }
                    } else {
                        cont_jump = runFixInfoTabWall();
                    }
                    if (cont_jump >= 0) {
                        fix_mainidx = (byte) cont_jump;
                    }
                } else {
                    fix_labelidx = (byte) selectlabelIdx;
                    if (fix_labelidx != 0 && fix_labelidx != 1 && fix_labelidx != 2) {
                        if (fix_labelidx == 3 || fix_labelidx == 4 || fix_labelidx == 5) {
                            initRepair();
                        }
                    } else {
                        initFixInfoTabWall();
                    }
                }

            } else {
                flg = 0;
            }
            // A button jump or a key flag acts on the current focus: focus 0 confirms the tab
            // item, focus 1 closes the whole fix screen.
            if (btn_jump == 2 || flg != 0) {
                if (fix_mainidx == 0) {
                    if (fix_labelidx != 0 && fix_labelidx != 1 && fix_labelidx != 2) {
                        if (fix_labelidx == 3 || fix_labelidx == 4 || fix_labelidx == 5) {
                            choosedTabRepairWallTop();
                        }
                    } else {
                        choosedFixInfoTabWall();
                    }
                } else if (fix_mainidx == 1) {
                    jump2 = 1;
                }
            }
            if (jump2 != 0) {
                // Both command lists and the label panel are destroyed before destoryFix. The
                // method then returns 0, which the caller takes as exit.
                LablePanel.destory("fixcity");
                CommandList.destroy("fixwall", true);
                CommandList.destroy("fixrank", true);
                destoryFix();
                return ret;
            }
            ret = -1;
        }
        return ret;
    }

    /**
     * Returns 1 on the left soft key, 0 on return, and -1 otherwise; the caller stores values of 0
     * or more as the main focus.
     */
    public static int runFixInfoTabWall() {
        int ret = -1;
        byte value = 3;
        byte dstline = 2;
        if (fixwall_mainidx == 0) {
            dstline = 3;
        }
        int status = InfoPanel.run("fixwall", (int) dstline);
        // Focus moves to the command row when the panel jumps (2), or when position entry 7 no
        // longer exceeds entry 3.
        if (status == 2 || (fixwall_mainidx == 0 && InfoPanel.getPosInfo("fixwall")[7] <= InfoPanel.getPosInfo("fixwall")[3])) {//2::跳转
            fixwall_mainidx = 1;
        }
        // Key 8 steps tabs 0, 1, 2 to 1, 2, 3; key 4 steps them to 5, 0, 1, wrapping tab 0 to 5.
        if (BaseInput.isSingleKeyPressed(8)) {
            if (fix_labelidx == 0) {//Fence
                LablePanel.setSelectIdx("fixcity", 1);
            } else if (fix_labelidx == 1) {//FenceWall
                LablePanel.setSelectIdx("fixcity", 2);
            } else if (fix_labelidx == 2) {//Fence_monsterRoad
                LablePanel.setSelectIdx("fixcity", 3);
            }
        } else if (BaseInput.isSingleKeyPressed(4)) {
            if (fix_labelidx == 0) {//Fence
                LablePanel.setSelectIdx("fixcity", 5);
            } else if (fix_labelidx == 1) {//FenceWall
                LablePanel.setSelectIdx("fixcity", 0);
            } else if (fix_labelidx == 2) {//Fence_monsterRoad
                LablePanel.setSelectIdx("fixcity", 1);
            }
        }

        // With focus on the row and command 1 selected, key 1 (pressed or held) returns 1 before
        // the list runs.
        if (fixwall_mainidx == 1 && CommandList.getSelectIdx("fixwall") == 1 &&
                (BaseInput.isSingleKeyPressed(1) ||
                        BaseInput.isSteadyKeyPressed(1))) //LeftSoftKey
        {

            BaseInput.clearState();
            ret = 1;
        } else {

            if (BaseInput.isSingleKeyPressed(131072)) {

                fixwall_mainidx = 1;
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx("fixwall", 0);
                BaseInput.clearState();
            }
            // The list runs in mode 2 while focus is 0, otherwise in mode 3.
            String infostr = CommandList.run("fixwall", fixwall_mainidx != 1 ? 2 : value);

            if (infostr.endsWith("2"))//跳转
            {
                choosedFixInfoTabWall();
            } else if (infostr.endsWith("1"))//返回
            {//1
                fixwall_mainidx = 1;
                ret = 0;
            }

        }
        return ret;
    }

}
