package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;

public class FiefManager {
    public static int status;
    static int InfoStatus;
    static short[] fiefstate_returnpos;
    static int ItemList_MainIDx = 0;
    static int InfoStatus_tempProp = -1;
    static boolean isItemDown;
    final static int FONT_H = BasePaint.getFontHeight();
    static int mainMenuIdx;
    public static long[] garrisonRoles;
    public static long[] garrisonGenerals;
    static int garrisonIdx;
    static int[] button_Guyong;
    static int[] button_MoreGeneral;
    static int[] button_Garrison;
    static byte Garrison_MainIdx;
    static long[] Fief_IDs;
    static long sendFiefID;
    static long GarrisonPopupId;
    static long GarrisonKingid;
    static byte ExpelType;
    static String sendFiefName;
    static long fiefId = -1;
    static int fiefIdx;
    static int fiefStatePanel;
    static int GarrisonStatus;
    static int ItemListIDx = 0;
    static byte upStatus;
    static int FiefStatemainIdx;

    static int runFiefState(){
        // Returns 0 to close the panel and -1 to keep it open.
        int temp = UIHandler.runNewSUIReturn();
        if (temp == 0){
            return 0;
        }
                int mainIdx = UtilAPI.runButtonSelect();
                int firstItmeY = UIHandler.NewSUIMainBakPos[4] + 10;
                int posY = FONT_H + firstItmeY;
                int cmdWidth = UtilAPI.getButtonWidth(8);
                // Right-aligns the button 10 px inside the panel. With x 0, width 400 and a button
                // 80 wide, cmdX is 310.
                int  cmdX = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - cmdWidth;
                int itemNum = Fief.getFiefStateFoodPlusNum() + Fief.getFiefStateCoinPlusNum();
                // index 0: build queue, then food plus items, then coin plus items
                long[] plustime = new long[itemNum + 1];
                plustime[0] = Fief.getBuildQueuePlusTime(fiefIdx, 0);
                for (int i = 0; i < Fief.getFiefStateFoodPlusNum(); i++) {
                    plustime[i + 1] = Fief.getFoodPlusTime(fiefIdx, i);
                }
                for (int i = 0; i < Fief.getFiefStateCoinPlusNum(); i++) {
                    plustime[Fief.getFiefStateFoodPlusNum() + 1 + i] = Fief.getCoinPlusTime(fiefIdx, i);
                }
                // The bound is inclusive because plustime holds itemNum + 1 entries. A row whose
                // time is above 0 gets a different icon resource from an idle one, and the row is
                // pushed back into the list either way.
                for (int i = 0; i <= itemNum; i++) {
                    if (plustime[i] > 0) {
                        valneRen.game.comUI.Command.resetShowRes("increaseopen" + i, 2579, 2579);
                        ItemList.setItem("fiefstate", i, fiefStatePanel);
                    } else {
                        valneRen.game.comUI.Command.resetShowRes("increaseopen" + i, 2566, 2566);
                        ItemList.setItem("fiefstate", i, fiefStatePanel);
                    }
                }


                if (mainIdx == 0) {
                    if (valneRen.game.comUI.CommandList.getSelectIdx("fiefstate")==1){
                        if (BaseInput.isSingleKeyPressed(1)){
                            ItemList.setFocus("fiefstate",0);
                        }

                    }

                    // The 1 << 18 key and a tap on the return area act alike: both consume input
                    // and stay open with focus set to 1.
                    if (BaseInput.isSingleKeyPressed(1 << 18)) {
                        UtilAPI.initButtonSelect();
                        FiefStatemainIdx = 1;
                        BaseInput.clearState();
                        return -1;
                    } else if (BaseInput.isPointerAction(1, fiefstate_returnpos[0], fiefstate_returnpos[1], fiefstate_returnpos[2], fiefstate_returnpos[3])) {
                        FiefStatemainIdx = 1;
                        UtilAPI.initButtonSelect();
                        BaseInput.clearState();
                        return -1;
                    }
                    byte selectIdx = valneRen.game.comUI.CommandList.getSelectIdx("fiefstate");
                    // FiefStatemainIdx toggles focus: key 2 on the last command sets it to 1, and
                    // key 1 sets it back to 0. It also picks the mode passed to CommandList.run (3
                    // or 2).
                    if (FiefStatemainIdx == 0) {
                        if (selectIdx == valneRen.game.comUI.CommandList.getCmdNum("fiefstate") - 1 && BaseInput.isSingleKeyPressed(2)) {
                            FiefStatemainIdx = 1;
                            BaseInput.clearState();
                        }
                    } else if (FiefStatemainIdx == 1) {
                        if (BaseInput.isSingleKeyPressed(1)) {
                            FiefStatemainIdx = 0;
                            BaseInput.clearState();
                        }
                    }
                    String cmdStr = valneRen.game.comUI.CommandList.run("fiefstate", FiefStatemainIdx == 0 ? 3 : 2);
                    // A command string ending in "2" is acted on in this same frame as mainIdx 2.
                    // One ending in "1" only resets focus and stays.
                    if (cmdStr.endsWith("2")) {
                        mainIdx = 2;
                    } else if (cmdStr.endsWith("1")) {
                        FiefStatemainIdx= 0;
                        return -1;
                    }
                    int ItemListIdx = ItemList.runItemList("fiefstate", 3);
                    // A result of -100 or lower marks a press inside the list. It blocks the
                    // mainIdx 2 action for this frame and is cleared at the end of it.
                    if (ItemListIdx <= -100) {
                        isItemDown = true;
                    }
                    for (int i = 0; i <= itemNum; i++) {
                        int radioPosY = ItemList.getItemPos("fiefstate", i);
                        // The command's y is the list top plus the row's offset minus the list
                        // scroll in getPosInfo()[4]. With FONT_H 20 and NewSUIMainBakPos[4] 40,
                        // posY is 70; a row at 60 scrolled by 30 gives _y 100, and the button sits
                        // at 105.
                        int _y = posY + radioPosY - ItemList.getPosInfo("fiefstate")[4];
                        valneRen.game.comUI.CommandList.setGroupCmdPos("fiefstate", "increaseopen" + i, cmdX, _y + 5);
                    }
                }
                if (mainIdx == 2) {
                    if (FiefStatemainIdx == 0 && !isItemDown) {
                        int sel = valneRen.game.comUI.CommandList.getSelectIdx("fiefstate");
                        status = 2;
                        InfoStatus_tempProp = 4;
                        InfoStatus = 2;
                        // Selection 0 is the build queue, then the food items, then the coin
                        // items. With 2 food items, sel 3 maps to coin item 0 (3 - 1 - 2).
                        if (sel == 0) {
                            initProp(9, 4614);
                        } else if (sel - 1 < Fief.getFiefStateFoodPlusNum()) {
                            initProp(Fief.getFoodPlusItemActType(sel - 1), 4612);
                        } else {
                            initProp(Fief.getCoinPlusItemActType(sel - 1 - Fief.getFiefStateFoodPlusNum()), 4610);
                        }
                    } else if (FiefStatemainIdx == 1 && !isItemDown) {
                        BaseInput.clearState();
                        return 0;
                    }
                    if (isItemDown == true) {
                        isItemDown = false;
                    }
                }

        return -1;
    }

    static int runGarrison() {
        if (GarrisonStatus == 0) {

            int temp = Expedition.runExped();
            // Both 0 and -100 end the expedition view. Page status 10 goes back to the garrison
            // tab, and any other status switches to tab 6.
            if (temp == 0 || temp == -100) {
                if (PageMain.getStatus() == 10) {
                    UIHandler.isDrawAlph = true;
                    choosedGarrisonTab();
                    return 0;
                }
                changeTabIdx(6);
                return 0;
            }
        } else if (GarrisonStatus == 4) {
            int temp = runComListChoose();

            if (temp == 1) {
                // A role of -1 marks a row with no owning role, so the selection is ignored.
                if (garrisonRoles[ItemListIDx] == -1) {
                    return -1;
                }
                GarrisonStatus = 10;
                initGarrisonPopup(garrisonGenerals[ItemListIDx], garrisonRoles[ItemListIDx], 1);

            } else if (temp == 0) {
                return 0;
            }

        } else if (GarrisonStatus == 6) {
            return runGarrisonExpel();
        } else if (GarrisonStatus == 8) {
            return FriendManage.runKing();
        } else if (GarrisonStatus == 10) {
            return runGarrisonPopup();
        } else if (GarrisonStatus == 12) {
            int temp = runComListChoose();
            if (temp == 0) {
                return 0;
            } else if (temp == 1) {

                // The target id and name must be stored before initGarrisonExpel(1), because the
                // send request later reads sendFiefID.
                sendFiefID = Fief_IDs[ItemListIDx];
                sendFiefName = Fief.getName(Fief.getIdx(sendFiefID));
                initGarrisonExpel(1);
                GarrisonStatus = 6;
            }
        }
        return -1;
    }
    static int runGarrisonExpel() {
        // 0 means confirmed, so the request is sent. 1 closes the tip with 0, and anything else
        // keeps it running.
        int temp = UtilAPI.runComTip();
        if (temp == 0) { //连网操作
            UtilAPI.initComConnectTip(ExpelType == 0 ? SentenceExtraction.getSentenceByTitle(2149, "di_驱逐", (String[][]) null) : SentenceExtraction.getSentenceByTitle(2214, "di_派遣", (String[][]) null));
            // ExpelType 0 expels, 1 sends the general to sendFiefID, and any other value forces a
            // recall.
            if (ExpelType == 0) {
                if (Expedition.GarrisonType == 0) {
                    fiefForceExpel(fiefId, GarrisonPopupId);
                } else if (Expedition.GarrisonType == 1) {
                    CityManager.reqCityForceExpel(CityManager.cityId, null, GarrisonPopupId);
                }
            } else if (ExpelType == 1) {
                Expedition.expedition(8, new long[]{GarrisonPopupId}, sendFiefID, ((byte) 0), (byte) 0, (byte) 0, -1L);
            } else {
                Expedition.forceRecall(0, new long[]{GarrisonPopupId});
                Expedition.forceRecallType = 6;
            }
        } else if (temp != 1) {
            return -1;
        }
        return 0;
    }

    static int runGarrisonGarrison() {
        int temp = UtilAPI.runComTip();
        if (temp == 0) { //连网操作
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(835, "di_联网驻防此将", (String[][]) null));
            long[] generals = new long[]{GeneralManage.General_IDs[ItemListIDx]};
            // GarrisonType 0 targets the fief, and any other value targets the city.
            if (Expedition.GarrisonType == 0) {
                fiefGarrison(fiefId, generals);
            } else {
                CityManager.reqCityGarrison(CityManager.cityId, null, generals);
            }
        } else if (temp != 1) {
            return -1;
        }
        return 0;
    }

    static int runGarrisonPopup() {
        String temp = UIHandler.runStrComPop();
        // Only entries ending in "2" are chosen; the suffix is stripped to get the command name.
        if (temp.endsWith("2")) {
            String comstr = temp.substring(0, temp.length() - 1);
            if (comstr.equals("expel")) {
                GarrisonStatus = 6;
                initGarrisonExpel(0);
            } else if (comstr.equals("call")) {
                GarrisonStatus = 6;
                initGarrisonExpel(2);
            } else if (comstr.equals("send")) {
                initComListChoose(0, 0);
                ItemList_MainIDx = 0;
                GarrisonStatus = 12;
            } else if (comstr.equals("check")) {
                // The player's own role opens the role page directly, with no request.
                if (Role.getId() == GarrisonKingid) {
                    PageMain.setStatus(75);
                    valneRen.gameHD.RoleManager.setInitIdx(0);
                    valneRen.gameHD.RoleManager.init();
                    return -1;
                }

                // A king id of -1 shows a tip and sends no request.
                if (GarrisonKingid == -1) {
                    UtilAPI.initColorArrayFontTip("不存在玩家", 1);
                } else {
                    FriendManage.reqRoleInfo(GarrisonKingid, null);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(158, "di_提示玩家信息", (String[][]) null));

                    GarrisonStatus = 8;
                    FriendManage.initKing(0);
                }
            } else if (comstr.equals("expel_return")) {
                // With upStatus 0 the popup closes the whole flow; otherwise it returns to the
                // list in state 4.
                if (upStatus == 0) {
                    return 0;
                }
                GarrisonStatus = 4;
            } else if (comstr.equals(GeneralManage.Command_Response)) {

            }
        }
        return -1;
    }

    static int runGarrisonTab() {
        int mainIdx = UtilAPI.runButtonSelect();
        boolean isSwitch = false;
        if (mainIdx == 0) {
            if (BaseInput.isPointerAction(1, button_Garrison[0], button_Garrison[1], button_Garrison[2], button_Garrison[3])) {
                // Under page status 10 the menu index lives in CityManager, otherwise here.
                if (PageMain.getStatus() == 10) {
                    CityManager.mainMenuIdx = 1;
                } else {
                    mainMenuIdx = 1;
                }
                Garrison_MainIdx = 0;
                UtilAPI.initButtonSelect(button_Garrison[0], button_Garrison[1], button_Garrison[2], button_Garrison[3]);
            } else if (BaseInput.isPointerAction(1, button_MoreGeneral[0], button_MoreGeneral[1], button_MoreGeneral[2], button_MoreGeneral[3])) {
                if (PageMain.getStatus() == 10) {
                    CityManager.mainMenuIdx = 1;
                } else {
                    mainMenuIdx = 1;
                }
                Garrison_MainIdx = 1;
                UtilAPI.initButtonSelect(button_MoreGeneral[0], button_MoreGeneral[1], button_MoreGeneral[2], button_MoreGeneral[3]);
            } else if (BaseInput.isPointerAction(1, button_Guyong[0], button_Guyong[1], button_Guyong[2], button_Guyong[3])) {
                if (PageMain.getStatus() == 12) {
                    if (PageMain.getStatus() == 10) {
                        CityManager.mainMenuIdx = 1;
                    } else {
                        mainMenuIdx = 1;
                    }
                    Garrison_MainIdx = 3;
                    UtilAPI.initButtonSelect(button_Guyong[0], button_Guyong[1], button_Guyong[2], button_Guyong[3]);
                }
            } else if (Garrison_MainIdx != 2) {
                if (BaseInput.isSingleKeyPressed(2)) {
                    BaseInput.clearState();
                    Garrison_MainIdx++;

                    // Stepping onto the list when it is empty is undone, and 3 is returned
                    // instead.
                    if (Garrison_MainIdx == 2 && ItemList.getItemNum("garrison") == 0) {
                        Garrison_MainIdx--;
                        return 3;
                    }
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    BaseInput.clearState();
                    if (Garrison_MainIdx > 0) {
                        Garrison_MainIdx--;
                    } else if (Garrison_MainIdx == 0) {
                        // Key 1 at the first button hands focus back to the caller with 2.
                        return 2;
                    }
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState();
                    isSwitch = true;
                }
            }
        }
        if (ItemList.getItemNum("garrison") > 0) {
            garrisonIdx = ItemList.runItemList("garrison", 3);
            if (garrisonIdx == -1) {
                // -1 from the list returns focus to button 1.
                Garrison_MainIdx = 1;
            } else if (garrisonIdx == ItemList.getItemNum("garrison")) {
                return 3;
            } else if (garrisonIdx >= 10000) {
                garrisonIdx -= 10000;
                Garrison_MainIdx = 2;
                choosedGarrisonTab();
            } else if (garrisonIdx <= -100) {
                // A pressed row comes back as -(100 + row), so -103 means row 3. Focus moves to
                // the list and 1 is returned at once.
                garrisonIdx = -garrisonIdx - 100;
                Garrison_MainIdx = 2;
                return 1;
            }
        }
        // Returns 0 to stay on the tab, or 1 once a button has been confirmed (mainIdx 2).
        if (mainIdx != 2) {
            if (isSwitch) {
                UIHandler.isDrawAlph = true;
                choosedGarrisonTab();
            }
            return 0;
        }
        return 1;
    }
}
