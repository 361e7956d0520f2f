package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class CityManager
{
    /**
     * Returns -1 until key 65536 confirms. It then returns Look_MainIDx, where 0 is return and 1
     * is confirm. Clicks and other keys only move the focus.
     */
    static int runTabComInfo()
    {
        int result = -1;
        boolean bReturn = false;

        if(BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2], button_LookReturn[3]))
        {
            Look_MainIDx = 0;
            UtilAPI.initButtonSelect(button_LookReturn[0], button_LookReturn[1], button_LookReturn[2], button_LookReturn[3]);
        }
        else if(BaseInput.isSingleKeyPressed(262144))
        {
            Look_MainIDx = 0;
            UtilAPI.initButtonSelect();
        }
        else if(BaseInput.isPointerAction(1, button_SureComp[0], button_SureComp[1], button_SureComp[2], button_SureComp[3]))
        {
            Look_MainIDx = 1;
            // The highlight uses twice the button width.
            UtilAPI.initButtonSelect(button_SureComp[0], button_SureComp[1], button_SureComp[2] * 2, button_SureComp[3]);
        }
        else if(BaseInput.isSingleKeyPressed(131072))
        {
            Look_MainIDx = 1;
            UtilAPI.initButtonSelect();
        }
        else
        {
            // Keys 1 and 2 both toggle focus between 0 and 1.
            if(BaseInput.isSingleKeyPressed(1))
            {
                if(Look_MainIDx == 1)
                {
                    Look_MainIDx = 0;
                }
                else if(Look_MainIDx == 0)
                {
                    Look_MainIDx = 1;
                }
                BaseInput.clearState();
            }

            if(BaseInput.isSingleKeyPressed(2))
            {
                if(Look_MainIDx == 1)
                {
                    Look_MainIDx = 0;
                }
                else if(Look_MainIDx == 0)
                {
                    Look_MainIDx = 1;
                }
                BaseInput.clearState();
            }

            if(BaseInput.isSingleKeyPressed(65536))
            {
                bReturn = true;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            }
        }

        if(bReturn && Look_MainIDx == 0)
        {
            result = 0;
        }
        else if(bReturn && Look_MainIDx == 1)
        {
            result = 1;
        }

        return result;
    }

    static int runTabInfo()
    {
        int result = 1;
        boolean bReturn = false;

        int buttonSelectIdx = UtilAPI.runButtonSelect();
        if(buttonSelectIdx == 0)
        {
            if(BaseInput.isPointAction(1, button_infodetail[0], button_infodetail[1], button_infodetail[2], button_infodetail[3]))//详细信息
            {
                Info_MainIdx = 2;
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(button_infodetail[0], button_infodetail[1], button_infodetail[2], button_infodetail[3]);
            }
            else if(BaseInput.isPointAction(1, button_infocheck[0], button_infocheck[1], button_infocheck[2], button_infocheck[3]))
            {
                Info_MainIdx = 5;
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(button_infocheck[0], button_infocheck[1], button_infocheck[2], button_infocheck[3]);
            }
            else if(BaseInput.isPointAction(1, button_infocheck1[0], button_infocheck1[1], button_infocheck1[2], button_infocheck1[3]))
            {
                Info_MainIdx = 6;
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(button_infocheck1[0], button_infocheck1[1], button_infocheck1[2], button_infocheck1[3]);
            }
            else if(BaseInput.isPointAction(1, button_inforepair[0], button_inforepair[1], button_inforepair[2], button_inforepair[3]))
            {
                Info_MainIdx = 7;
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(button_inforepair[0], button_inforepair[1], button_inforepair[2], button_inforepair[3]);
            }
            else if(BaseInput.isPointAction(1, button_inforepair1[0], button_inforepair1[1], button_inforepair1[2], button_inforepair1[3]))
            {
                Info_MainIdx = 8;
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(button_inforepair1[0], button_inforepair1[1], button_inforepair1[2], button_inforepair1[3]);
            }
            else if(BaseInput.isPointerAction(1, button_infodetail1[0], button_infodetail1[1], button_infodetail1[2], button_infodetail1[3]))
            {
                UtilAPI.initButtonSelect(button_infodetail1[0], button_infodetail1[1], button_infodetail1[2], button_infodetail1[3]);
                Info_MainIdx = 9;
                mainMenuIdx = 1;
            }
            else if(BaseInput.isPointerAction(1, button_intofief[0], button_intofief[1], button_intofief[2], button_intofief[3]))//进入城池
            {
                UtilAPI.initButtonSelect(button_intofief[0], button_intofief[1], button_intofief[2], button_intofief[3]);
                mainMenuIdx = 1;
                Info_MainIdx = 10;
            }
            else if(BaseInput.isSingleKeyPressed(131072))
            {
                // This key sets index 10 and returns 1 at once, without the return handling
                // further down.
                UtilAPI.initButtonSelect();
                Info_MainIdx = 10;
                BaseInput.clearState();
                return 1;
            }
            else if(BaseInput.isPointAction(1, btnTotemCheckPosInfo[0], btnTotemCheckPosInfo[1], btnTotemCheckPosInfo[2], btnTotemCheckPosInfo[3]))// 图腾查看
            {
                Info_MainIdx = 11;
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(btnTotemCheckPosInfo[0], btnTotemCheckPosInfo[1], btnTotemCheckPosInfo[2], btnTotemCheckPosInfo[3]);
            }
            else if(BaseInput.isPointerAction(1, btnTurretRepairPosInfo[0], btnTurretRepairPosInfo[1], btnTurretRepairPosInfo[2], btnTurretRepairPosInfo[3]))// 炮塔维护
            {
                UtilAPI.initButtonSelect(btnTurretRepairPosInfo[0], btnTurretRepairPosInfo[1], btnTurretRepairPosInfo[2], btnTurretRepairPosInfo[3]);
                Info_MainIdx = 12;
                mainMenuIdx = 1;
            }
        }

        // Indices 9 to 12 form a key-driven row. Key 2 past 12 steps back to 12 and returns 3. Key
        // 1 has no lower bound here, so going below 9 leaves this block until a button sets the
        // index again.
        if(Info_MainIdx >= 9)
        {
            if(BaseInput.isSingleKeyPressed(2))
            {
                Info_MainIdx++;
                BaseInput.clearState();
                if(Info_MainIdx == 13)
                {
                    Info_MainIdx--;
                    return 3;
                }
            }
            else if(BaseInput.isSingleKeyPressed(1))
            {
                Info_MainIdx--;
                BaseInput.clearState();
            }
            else if(BaseInput.isSingleKeyPressed(65536))
            {
                bReturn = true;
                BaseInput.clearState();
            }
        }

        // A button still finishing its selection (state 2) returns 1 before the confirm key is
        // acted on.
        if(buttonSelectIdx == 2)
        {
            return 1;
        }

        // The result is 1 only after choosedTabInfo runs on confirm. Otherwise it is 0.
        if(bReturn)
        {
            choosedTabInfo();
        }
        else
        {
            result = 0;
        }

        return result;
    }

    /**
     * Returns true when a command was hit or the panel closed, and false when nothing was hit.
     * Command names run "manage0" to "manage" + (count - 1).
     */
    static boolean runTabManage()
    {
        boolean protect = true;
        if(valneRen.gameHD.UtilAPI.runCloseButton() != 0)
        {
            int manageNum = CommandList.getCmdNum("manage");
            for(int i = 0; i < manageNum; i++)
            {
                int groupCmdPosX = CommandList.getGroupCmdPosX("manage", "manage" + i);
                int groupCmdPosY = CommandList.getGroupCmdPosY("manage", "manage" + i);
                int widgetW = Command.getCmdWidth("manage" + i);
                int widgetH = Command.getCmdHeight("manage" + i);

                if(BaseInput.isPointerAction(1, groupCmdPosX, groupCmdPosY, widgetW, widgetH))
                {
                    Manage_MainIdx = i;
                    UtilAPI.initButtonSelect(groupCmdPosX, groupCmdPosY, widgetW, widgetH);
                    return protect;
                }
            }
            return false;
        }
        // A zero from the close button leaves the page, and the method still returns true.
        PageMain.invokeReturn();
        return protect;
    }

    static int runTabNeighbor()
    {
        int result = 0;
        String tabName = "neighbor";
        boolean isBack = false;
        int itemNum = ItemList.getItemNum(tabName);

        int buttonSelectIdx = UtilAPI.runButtonSelect();
        if(buttonSelectIdx == 0)
        {
            if(BaseInput.isSingleKeyPressed(131072))
            {
                // This key parks focus on the tail slot and returns 1 at once, skipping the list
                // update for this frame.
                Neighbor_Mainidx = itemNum;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
                return 1;
            }
            else
            {
                // Neighbor_Mainidx equal to itemNum means focus is on the slot after the last row.
                // Key 2 there returns 3, and key 1 moves focus to the last row.
                if(Neighbor_Mainidx == itemNum)
                {
                    if(BaseInput.isSingleKeyPressed(2))
                    {
                        BaseInput.clearState();
                        return 3;
                    }
                    else if(BaseInput.isSingleKeyPressed(1))
                    {
                        Neighbor_Mainidx--;
                        BaseInput.clearState();
                    }
                    else if(BaseInput.isSingleKeyPressed(65536))
                    {
                        Neighbor_Mainidx = itemNum;
                        isBack = true;
                        BaseInput.clearState();
                    }
                }
            }
        }

        // runItemList packs its answer into one int. 10000 or more confirms item (value - 10000),
        // so 10003 means item 3. -100 or less picks item (-value - 100), so -102 means item 2. -1
        // means focus left the list at the top. Any other value is the focused index.
        int indexOfItem = ItemList.runItemList(tabName, 3);
        if(indexOfItem >= 10000)
        {
            Neighbor_Mainidx = indexOfItem - 10000;
            isBack = true;
        }
        else if(indexOfItem <= -100)
        {
            Neighbor_Mainidx = -indexOfItem - 100;
            return 1;
        }
        else if(Neighbor_Mainidx < itemNum)
        {
            Neighbor_Mainidx = indexOfItem;
            if(Neighbor_Mainidx == -1)
            {
                return 2;
            }
        }

        if(buttonSelectIdx == 2)
        {
            return 1;
        }

        if(isBack)
        {
            choosedTabNeighbor();
        }

        return result;
    }

    static int runTabPlayer()
    {
        int result = 1;
        String tabName = "player";
        boolean isBack = false;
        int itemNum = ItemList.getItemNum(tabName);
        int buttonSelectIdx = UtilAPI.runButtonSelect();

        if(buttonSelectIdx == 0)
        {
            if(BaseInput.isPointerAction(1, button_page[0], button_page[1], button_page[2], button_page[3]))
            {
                // With an empty list the page buttons only clear input and focus stays put.
                if(itemNum != 0)
                {
                    mainMenuIdx = 1;
                    Player_ItemlistIdx = itemNum;
                    UtilAPI.initButtonSelect(button_page[0], button_page[1], button_page[2], button_page[3]);
                }
                else
                {
                    BaseInput.clearState();
                }
            }
            else if(BaseInput.isPointerAction(1, button_uppage[0], button_uppage[1], button_uppage[2], button_uppage[3]))//上翻页
            {
                if(itemNum != 0)
                {
                    mainMenuIdx = 1;
                    Player_ItemlistIdx = itemNum + 1;
                    UtilAPI.initButtonSelect(button_uppage[0], button_uppage[1], button_uppage[2], button_uppage[3]);
                }
                else
                {
                    BaseInput.clearState();
                }
            }
            else if(BaseInput.isPointerAction(1, button_downpage[0], button_downpage[1], button_downpage[2], button_downpage[3]))//下翻页
            {
                if(itemNum != 0)
                {
                    mainMenuIdx = 1;
                    Player_ItemlistIdx = itemNum + 2;
                    UtilAPI.initButtonSelect(button_downpage[0], button_downpage[1], button_downpage[2], button_downpage[3]);
                }
                else
                {
                    BaseInput.clearState();
                }
            }
        }

        // Indices from itemNum to itemNum + 2 are the page, page-up and page-down buttons after
        // the last row. Key 2 past itemNum + 2 steps back and returns 3. Key 1 only reaches -1
        // when the list is empty, and then it resets to 0 and returns 2.
        if(Player_ItemlistIdx >= itemNum)
        {
            if(BaseInput.isSingleKeyPressed(2))
            {
                Player_ItemlistIdx++;
                BaseInput.clearState();
                if(Player_ItemlistIdx == itemNum + 3)
                {
                    Player_ItemlistIdx--;
                    return 3;
                }
            }
            else if(BaseInput.isSingleKeyPressed(1))
            {
                Player_ItemlistIdx--;
                BaseInput.clearState();
                if(Player_ItemlistIdx == -1)
                {
                    Player_ItemlistIdx = 0;
                    return 2;
                }
            }
            else if(BaseInput.isSingleKeyPressed(65536))
            {
                isBack = true;
                BaseInput.clearState();
            }
        }

        int indexOfItem = ItemList.runItemList(tabName, 3);
        // Same encoding as the neighbour list: 10000 + index confirms an item, -100 - index picks
        // one, and -1 means focus left the top of the list.
        if(indexOfItem >= 10000)
        {
            Player_ItemlistIdx = indexOfItem;
            Player_ItemlistIdx -= 10000;
            isBack = true;
        }
        else if(indexOfItem <= -100)
        {
            Player_ItemlistIdx = -indexOfItem - 100;
            return 1;
        }
        else if(Player_ItemlistIdx < itemNum)
        {
            Player_ItemlistIdx = indexOfItem;
            if(Player_ItemlistIdx == -1)
            {
                return 2;
            }
        }

        String pageNum = BaseInput.getText("compage");
        // A new page is requested only when the text is digits, the page count is known, no
        // request is pending, the list is loaded, and the number differs from curPage and lies in
        // 1..pageMax.
        if(!pageNum.equals("") && BaseUtil.isDigital(pageNum))
        {
            if(pageMax != 0 && !isReqPlayer && cityPlayer_IDs != null)
            {
                if(!pageNum.equals("" + curPage))
                {
                    int newPage = BaseUtil.intValue(pageNum);
                    if(newPage >= 1 && newPage <= pageMax)
                    {
                        reqCityRoleList(newPage, cityId, valneRen.data.City.getNames(cityId));
                        // The old rows are dropped and the text field is cleared, so the same page
                        // number is not requested again on the next frame.
                        ItemList.delAllItem(tabName);
                        Player_REQRESULT = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", (String[][]) null);
                        BaseInput.clearText("compage");
                    }
                }
            }
        }

        // The hourglass stays up until the player id list arrives.
        if(cityPlayer_IDs == null)
        {
            UtilAPI.showHourGlass();
        }

        if(buttonSelectIdx == 2)
        {
            return 1;
        }

        if(isBack)
        {
            choosedTabPlayer();
        }
        else
        {
            result = 0;
        }

        return result;
    }

    /**
     * 图腾主界面操作
     * @return 0表示返回上一界面，-1表示继续处理，1表示选中当前使用中的图腾，
     * 2表示当前没有使用中的图腾时选中了图腾，3表示选中了与使用中不同的图腾
     */
    private static int runTotemMain()
    {
        int result = -1;
        // The remaining time of the active totem is checked every frame, before any input is
        // handled.
        checkTotemTimeOut(nowCheckCityId, nowCheckCityTotemId, nowCheckTotemLeftTime, true);

        // A nonzero value keeps the screen running. Zero means it was closed, and the method
        // returns 0.
        if(UIHandler.runNewSUIReturn() != 0)
        {
            boolean isConfirm = false;
            int buttonSelectIdx = UtilAPI.runButtonSelect();
            if(buttonSelectIdx == 0)
            {
                if(BaseInput.isPointerAction(1, cityTotemReturnBtnPos[0], cityTotemReturnBtnPos[1], cityTotemReturnBtnPos[2], cityTotemReturnBtnPos[3]))
                {
                    cityTotem_mainIdx = 1;
                    UtilAPI.initButtonSelect(cityTotemReturnBtnPos[0], cityTotemReturnBtnPos[1], cityTotemReturnBtnPos[2], cityTotemReturnBtnPos[3]);
                }
                else if(nowActiveTotemBtnPos != null && BaseInput.isPointerAction(1, nowActiveTotemBtnPos[0], nowActiveTotemBtnPos[1], nowActiveTotemBtnPos[2], nowActiveTotemBtnPos[3]))
                {
                    cityTotem_mainIdx = 2;
                    UtilAPI.initButtonSelect(nowActiveTotemBtnPos[0], nowActiveTotemBtnPos[1], nowActiveTotemBtnPos[2], nowActiveTotemBtnPos[3]);
                }
                else
                {
                    String totemList = "ITEMLIST_CITY_TOTEM";
                    int itemCount = ItemList.getItemNum(totemList);
                    short[] posInfo = ItemList.getPosInfo(totemList);
                    int curPosX = posInfo[0];
                    int curPosY = posInfo[1];
                    int curPosW = posInfo[2];
                    int curPosH = totemItemH;
                    int scrollBarW = 20;
                    int yOffset = posInfo[4];
                    // 不绘制滚动条时列表宽度包含滚动条区域
                    if(!totemListIsDrawScroll)
                    {
                        curPosW += scrollBarW;
                    }
                    for(int i = 0; i < itemCount; i++)
                    {
                        // Row y is the list top plus the item's offset minus the scroll offset
                        // (posInfo[4]), so hit tests follow the scrolled rows.
                        int curItemY = curPosY + ItemList.getItemPos(totemList, i) - yOffset;
                        int btnUseW = UtilAPI.getButtonWidth(8);
                        int btnUseH = UtilAPI.getButtonHeight(8);
                        int btnUseX = curPosX + curPosW - btnUseW - 15;
                        int btnUseY = curItemY + (curPosH - btnUseH) / 2;
                        if(BaseInput.isPointerAction(1, btnUseX, btnUseY, btnUseW, btnUseH))//对道具按钮进行使用操作
                        {
                            cityTotem_mainIdx = 4;
                            curTotemItemSelectIdx = i;
                            UtilAPI.initButtonSelect(btnUseX, btnUseY, btnUseW, btnUseH);
                            break;
                        }
                    }
                    // Any confirm code from the list, whether 10000 + index or -100 - index,
                    // becomes mode 3. The chosen row is then read back from ItemList.getSelectIdx
                    // and not decoded from itemIndex.
                    int itemIndex = ItemList.runItemList(totemList, cityTotem_mainIdx == 0 ? 3 : 2);
                    if(itemIndex >= 10000 || itemIndex <= -100)
                    {
                        isConfirm = true;
                        cityTotem_mainIdx = 3;
                        BaseInput.clearState();
                    }
                }
            }

            // Mode 2 with no active totem (id 0 or less) and mode 3 both fall through, so the
            // method returns -1 and the screen stays open.
            if(buttonSelectIdx == 2 || isConfirm)
            {
                if(cityTotem_mainIdx == 1)
                {
                    return 0;
                }
                else if(cityTotem_mainIdx == 2)
                {
                    if(nowCheckCityTotemId > 0)
                    {
                        curSelectTotemId = nowCheckCityTotemId;
                        return 1;
                    }
                }
                else if(cityTotem_mainIdx == 3)
                {
                    curTotemItemSelectIdx = ItemList.getSelectIdx("ITEMLIST_CITY_TOTEM");
                }
                else if(cityTotem_mainIdx == 4)
                {
                    BaseInput.clearState();
                    //图腾道具使用
                    if(nowCheckCityTotemId <= 0)
                    {
                        curSelectTotemId = valneRen.data.City.getTotemId(curTotemItemSelectIdx);
                        return 2;
                    }
                    else
                    {
                        short tmpTotemId = valneRen.data.City.getTotemId(curTotemItemSelectIdx);
                        if(tmpTotemId == nowCheckCityTotemId)
                        {
                            curSelectTotemId = nowCheckCityTotemId;
                            return 1;
                        }
                        else
                        {
                            curSelectTotemId = tmpTotemId;
                            return 3;
                        }
                    }
                }
            }

            if(isReqCityTotemInfo)
            {
                UtilAPI.showHourGlass();
            }
        }
        else
        {
            result = 0;
        }

        return result;
    }

    static void setCityIsShow(int flag)
    {
        cityInCountryIsShow = flag;
    }

    /**
     * Index, name and owner are derived from cityId, so call this whenever the city changes.
     */
    public static void setCurCity(long cityId_)
    {
        cityId = cityId_;
        cityIdx = valneRen.data.City.getIdx(cityId);
        cityName = valneRen.data.City.getNames(cityId);
        cityOwer = valneRen.data.City.getCityOwners(cityId);
    }

    static void setExport(int export)
    {
        EXPORT = export;
    }

    /**
     * The label index always resets to -1. A negative idx leaves the panel selection unchanged.
     */
    public static void setFixInfoLabel(int idx)
    {
        fix_labelidx = -1;
        if(idx >= 0)
        {
            LablePanel.setSelectIdx("fixcity", idx);
        }
    }

    static void setTempStatus(byte temp)
    {
        TempStatus = temp;
    }

    static void setInfoAnnounceStep(int step)
    {
        // The step is narrowed to a byte before the announce commands are rebuilt.
        announceType = (byte)step;
        resetAnnounceCmd(announceType);
    }

    public static void setMainMenuPanel(int idx)
    {
        // The tab index resets to -1 while the panel shows idx.
        mainTabIdx = -1;
        LablePanel.setSelectIdx("citymenu", idx);
    }

    static void setReqCityInfoExport(byte reqCityInfoExport_)
    {
        reqCityInfoExport = reqCityInfoExport_;
    }

    public static void setReqCityInfoType(int reqCityInfoType_)
    {
        reqCityInfoType = reqCityInfoType_;
    }

    public static void setReqCityResult(int result)
    {
        reqCityResult = (byte)result;
    }

    /**
     * The current tab is read before initMainMenu and reapplied afterwards, so a nonzero tab
     * selection is kept. Tab 0 is not reapplied.
     */
    public static void setStatus(int status_)
    {
        status = status_;
        if(status == STATUS_MAINMENU)
        {
            int curIdx = getMainMenuPanel();

            initMainMenu();
            if(curIdx > 0)
            {
                setMainMenuPanel(curIdx);
            }
        }
    }



    static int STATUS_MAINMENU                  = 0;


    static int Info_MainIdx;//城市信息页索引
    static int Manage_MainIdx;//城市管理页索引
    static int Look_MainIDx;//0表示返回  1表示确认
    static int Neighbor_Mainidx;//城市邻居页索引
    static byte TempStatus;


    /**
     * Button arrays hold x, y, width and height in that order.
     */
    static int     [] button_intofief;//进入城池
    static int     [] button_page;
    static int     [] button_uppage;// 上翻页
    static int     [] button_downpage;// 下翻页
    static int     [] button_infodetail;//详细信息
    static int     [] button_infodetail1;
    static int     [] button_infocheck;
    static int     [] button_infocheck1;
    static int     [] button_inforepair;
    static int     [] button_inforepair1;
    public static int [] button_LookReturn;//返回
    static int     [] button_SureComp;//确认

    /**
     * 0 is the initial value, with no click recorded. It also selects list mode 3 instead of 2.
     */
    private static int cityTotem_mainIdx;// 1表示返回上层，2表示点击使用中的图腾，3表示点击图腾列表中的一项，4表示点击列表项的使用按钮
    private static int curTotemItemSelectIdx;// 当前选中的图腾列表项索引

    private static short[] cityTotemReturnBtnPos;// 返回按钮位置
    private static short[] nowActiveTotemBtnPos;// 使用中图腾按钮位置
    private static int totemItemH;// 图腾列表项高度

    //图腾信息查看按钮位置
    private static int[] btnTotemCheckPosInfo;
    //炮塔维护按钮位置
    private static int[] btnTurretRepairPosInfo;


    static byte announceType;//通告类型
    static boolean isReqPlayer;

    static String         cityName;     //城池名
    static String         cityOwer;     //城主名
    static long           cityId;


    static int             reqCityInfoType      = -1;   //请求的信息类型
    static byte            reqCityInfoExport;

    static byte reqCityResult                    = -1;//请求结果

    static int        status;
    static int  mainMenuIdx;
    static int  mainTabIdx;
    static int cityIdx;
    static int cityInCountryIsShow;
    public static byte fix_labelidx;


    static long [] cityPlayer_IDs;


    /**
     * The range is 0 to itemNum + 2. Values from itemNum up mark the page buttons.
     */
    static int Player_ItemlistIdx;//玩家列表索引
    static int curPage;
    static int pageMax;//最大页码
    static String Player_REQRESULT;//玩家列表请求等待时的提示
    static int EXPORT;

    private static short curSelectTotemId;// 当前选中的图腾id
    private static boolean totemListIsDrawScroll;//图腾列表是否绘制滚动条
    private static long nowCheckCityId;// 当前查看的城市id
    private static short nowCheckCityTotemId;// 当前正在使用中的城市图腾id
    private static long nowCheckTotemLeftTime;// 当前正在使用中的城市图腾的剩余时间
    private static boolean isReqCityTotemInfo   = false;// 是否正在请求城市图腾信息

}
