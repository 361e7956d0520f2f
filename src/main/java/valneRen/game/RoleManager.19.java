package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Mine;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/**
 * 个人管理，包括游戏角色的属性、资源、状态、高级资源、事件记录等
 * 
 */
public class RoleManager
{
    static short returnButtonPos[];
    static int mNum = 0;

    static int[] button_ProDrenation;
    static int[] button_ItemlistReturn;
    static int[] button_ItemlistReturn1;

    static int ItemList_MainIDx = 0;
    static int ItemList_Idx;
    static int ItemListIDx = 0;
    private static boolean isGameInHDMode = false ;

    /**为真时显示等待图标 */
    static boolean ResourReq;  

    /**特殊状态的选择索引 */
    static int RoleStateSel;
    
    /**捐献信息的种类索引 */
    static int check_foodormoney;

    /**资源界面状态 */
    static byte prostatus;

    /**背包状态 */
    static byte treaStatus;

    /**当前标签页索引，0-4 */
    static int mainTabIdx;

    static short Equiement_chargeBtn[];

    static boolean isFirstUI = false;

    /**更多装备 */
    static short moreEquiementBtn[];

    /**装备的扩充按钮 */
    static short treasure_Expan[];

    static short Strong_btn[];

    /** 各种时候状态 */
    static byte stateStatus;

    static String[] SpeStateDec;
    static String[] SpeStateTitle;
    static short[] effectIds;//状态效果编号
    static String[] effectDecs;//状态效果名字
    static long[] stateIds;//状态id
    static byte itemActType[];
    static byte stateChargeType;
    static boolean stateIsReq;//发送了状态列表请求

    static int mainMenuIdx;//根目录索引
    static String Equiment_List = "equiment";//装备列表名
    static int EquimentSel;
    static byte equiement_mainidx;

    static int sel;
    static int sel_pro;

    /**
     * Focus slots: 0 is the item list, 1 the donation button, 2 the return button. Returns 0 only
     * when return is confirmed, otherwise -1.
     */
    public static int runInfoProFief()
    {
        int ret = 0;
        boolean key = false;
        sel_pro = ItemList.getSelectIdx("itemlists");
        int Idx = UtilAPI.runButtonSelect();
        if (Idx == 0)
        {
            //返回
            if (BaseInput.isPointerAction(1, button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3]))
            {
                // Tapping return only moves focus here; the exit itself happens when the button
                // select later reports 2.
                ItemList_MainIDx = 2;
                UtilAPI.initButtonSelect(button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3]);
            }
            else if (BaseInput.isSingleKeyPressed(262144))
            {
                ItemList_MainIDx = 2;
                UtilAPI.initButtonSelect();
            }

            if (BaseInput.isPointerAction(1, button_ProDrenation[0], button_ProDrenation[1], button_ProDrenation[2], button_ProDrenation[3])
                    || BaseInput.isSingleKeyPressed(131072))
            {
                ItemList_MainIDx = 1;
                UtilAPI.initButtonSelect();
            }

            // Key code 1 moves focus back one slot and key code 2 forward, capped at slot 2. Slot
            // 0 is excluded so the list handles its own keys.
            if (ItemList_MainIDx != 0)
            {
                if (BaseInput.isSingleKeyPressed(1))
                {
                    if (ItemList_MainIDx != 0)
                    {
                        ItemList_MainIDx--;
                    }
                }
                else if (BaseInput.isSingleKeyPressed(65536))
                {
                    key = true;
                }
                else if (BaseInput.isSingleKeyPressed(2))
                {
                    if (ItemList_MainIDx != 2)
                    {
                        ItemList_MainIDx++;
                    }
                }
                BaseInput.clearKeyEvent();
            }

            // Codes from runItemList as decoded below: 10000 or more confirms the item at value
            // minus 10000 (10003 means item 3). A value equal to the item count means focus went
            // past the last row, which moves it to the donation button. -1 keeps row 0. -100 or
            // less is row -(value)-100 (-103 means row 3).
            ItemListIDx = ItemList.runItemList("itemlists", 3);
            if (ItemList.getItemNum("itemlists") != 0)
            {
                if (ItemListIDx >= 1 * 10000)
                {
                    ItemListIDx = ItemListIDx - 1 * 10000;
                    key = true;
                    ItemList_MainIDx = 0;
                }
                else
                    if (ItemListIDx == ItemList.getItemNum("itemlists"))
                    {
                        ItemListIDx = ItemList.getItemNum("itemlists") - 1;
                        if (ItemListIDx == ItemList.getItemNum("itemlists") - 1)
                        {
                            ItemList_MainIDx = 1;
                        }
                    }
                    else
                        if (ItemListIDx == -1)
                        {
                            ItemListIDx = 0;
                        }
                        else if (ItemListIDx <= -100)
                        {
                            ItemListIDx = -ItemListIDx - 100;
                            ItemList_MainIDx = 0;
                        }
            }
            else
            {
                // An empty list cannot hold focus, so it moves to the donation button.
                if (ItemList_MainIDx == 0)
                    ItemList_MainIDx = 1;
            }

        }
        if (key || Idx == 2)
        {
            if (ItemList_MainIDx == 2)
            {
                //返回界面
                BaseInput.clearState();
                return ret;
            }
            else if (ItemList_MainIDx == 1)
            {
                // check_foodormoney indexes DrenationInfo, so it must be a valid index. When that
                // entry is not cached yet, only a request is sent and the illustration opens on a
                // later entry.
                if(UIHandler.DrenationInfo == null || UIHandler.DrenationInfo[check_foodormoney] == null)
                {
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][]) null));
                    UIHandler.reqDrenationInfo((byte) check_foodormoney);
                }
                else
                {
                    // The sentence id depends on the donation kind; kind 1 uses the first id.
                    UIHandler.initIllu( UIHandler.DrenationInfo[check_foodormoney], (check_foodormoney == 1 ? (short) 3674 : (short) 3675), null, 0);
                    prostatus = 104;
                }
            }
            else if (ItemList_MainIDx == 0)
            {
                BaseInput.clearState();
                prostatus = 102;
                initFiefState();
            }
        }
        return -1;
    }

    /**
     * Returns 0 when the panel's own return reports 0 or the return button is confirmed; -1 keeps
     * it running. Focus 0 is the resource list, 1 the return button.
     */
    static public int runInfoResoPanel()
    {
        int ret = 0;
        if(UIHandler.runNewSUIReturn() != 0)
        {
            int Idx = UtilAPI.runButtonSelect();
            boolean key = false;
            if (Idx == 0)
            {
                //返回
                if (BaseInput.isPointerAction(1, button_ItemlistReturn1[0], button_ItemlistReturn1[1], button_ItemlistReturn1[2], button_ItemlistReturn1[3]))
                {
                    ItemList_Idx = 1;
                    UtilAPI.initButtonSelect(button_ItemlistReturn1[0], button_ItemlistReturn1[1], button_ItemlistReturn1[2], button_ItemlistReturn1[3]);
                    return ret = -1;
                }
                else if (BaseInput.isSingleKeyPressed(262144))
                {
                    ItemList_Idx = 1;
                    UtilAPI.initButtonSelect();
                    return ret = -1;
                }
                if (ItemList_Idx != 0)
                {
                    if (BaseInput.isSingleKeyPressed(1))
                    {
                        if (ItemList_Idx == 1)
                            ItemList_Idx = 0;
                    }
                    else if (BaseInput.isSingleKeyPressed(65536))
                    {
                        key = true;
                    }
                    else if (BaseInput.isSingleKeyPressed(2))
                    {
                        if (ItemList_Idx == 1)
                            ItemList_Idx = 0;
                    }
                    BaseInput.clearKeyEvent();
                }

                // Same runItemList return codes as the fief item list above.
                ItemListIDx = ItemList.runItemList("resourcelist", 3);
                if (ItemList.getItemNum("resourcelist") != 0)
                {
                    if (ItemListIDx >= 1 * 10000)
                    {
                        ItemListIDx = ItemListIDx - 1 * 10000;
                        key = true;
                        ItemList_Idx = 0;
                    }
                    else
                        if (ItemListIDx == ItemList.getItemNum("resourcelist"))
                        {
                            ItemListIDx = ItemList.getItemNum("resourcelist") - 1;
                            if (ItemListIDx == ItemList.getItemNum("resourcelist") - 1)
                            {
                                ItemList_Idx = 1;
                            }
                        }
                        else
                            if (ItemListIDx == -1)
                            {
                                ItemListIDx = 1;
                            }
                            else if (ItemListIDx <= -100)
                            {
                                ItemListIDx = -ItemListIDx - 100;
                                ItemList_Idx = 0;
                            }
                }
            }
            
            if (ResourReq)
            {
                UtilAPI.showHourGlass();
            }

            // sel is read every frame, and runResource later uses it as the resource to give up.
            sel = ItemList.getSelectIdx("resourcelist");

            if (key || Idx == 2)
            {
                if (ItemList_Idx == 1)
                {
                    BaseInput.clearState();
                    initTabInfo();
                    return ret;
                }
                else
                    if (ItemList_Idx == 0)
                    {
                        // sel must be a valid index into Mine.getIds().
                        Expedition.initSourceDetail(Mine.getIds()[sel], sel);
                        Expedition.SourceStatus = 1;
                    }
            }
            ret = -1;
        }
        return ret;
    }

    /** 运行菜单 */
    public static int runMainMenu()
    {
        int status = 0;
        boolean key = false;
        MineAchieve.getDoneAchievement();
        MineAchieve.getDoneCallName();

        int Idx = UtilAPI.runButtonSelect();
        if (Idx == 0)
        {
            if (BaseInput.isPointerAction(1, returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3]))
            {
                mainMenuIdx = 1;
                UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3]);
            }
            else
                if (BaseInput.isSingleKeyPressed(262144) || UIHandler.runCloseButton() == 1)
                {
                    mainMenuIdx = 1;
                    BaseInput.clearState();
                    key = true;
                }
                else
                {
                    if (mainMenuIdx != 0)
                    {
                        if (BaseInput.isSingleKeyPressed(1))
                        {
                            mainMenuIdx--;
                            BaseInput.clearState();
                        }
                        else if (BaseInput.isSingleKeyPressed(65536))
                        {
                            key = true;
                            BaseInput.clearState();
                        }

                    }

                    LablePanel.run("role", 3);
                    int SelIdx = LablePanel.getSelectIdx("role");
                    // A tab runs only once the label panel agrees with mainTabIdx. A new selection
                    // first goes through the init branch below, so each tab is initialised before
                    // its first run.
                    if (SelIdx == mainTabIdx)
                    {
                        int TempIdx = -1;
                        if (mainTabIdx == 0)
                        {
                            TempIdx = runTabInfo();
                        }
                        else if (mainTabIdx == 1)
                        {
                            TempIdx = runTabTrends();
                        }
                        else if (mainTabIdx == 2)
                        {
                            TempIdx = runTabState();
                        }
                        else if (mainTabIdx == 3)
                            TempIdx = runTabTreasure();
                        else if (mainTabIdx == 4)
                        {
                            TempIdx = runTabEquiement();                            
                        }
                        // TempIdx 2 comes only from runTabEquiement when focus leaves for return.
                        // That path returns before runTabEquiement calls SetEquiment, so it is
                        // called here instead.
                        if (TempIdx==0)
                        {
                            mainMenuIdx = 0;
                        }
                        else if(TempIdx==2)
                        {
                        	mainMenuIdx=1;
                        	SetEquiment(equiement_mainidx, mainMenuIdx);                       	
                        }
                    }
                    else
                    {
                        mainTabIdx = SelIdx;
                        if (mainTabIdx == 0)
                        {
                            initTabInfo();
                        }
                        else if (mainTabIdx == 1)
                            initTabTrends();
                        else if (mainTabIdx == 2)
                            initTabState();
                        else if (mainTabIdx == 3)
                            valneRen.gameHD.DepotManage.init();
                        else if(mainTabIdx==4)
                        {
                        	valneRen.gameHD.DepotManage.init();
                        	valneRen.gameHD.DepotManage.setInEquip();
                        }                                           
                        
                    }
                }
        }

        if (Idx == 2 || key)
        {
            if (mainMenuIdx == 0)
            {
                if (mainTabIdx == 0)
                    choosedTabInfo();
                else if (mainTabIdx == 1)
                    choosedTabTrends();
                else if (mainTabIdx == 2)
                    choosedTabState();
                else if (mainTabIdx == 3)
                    choosedTabTreasure();
                else if (mainTabIdx == 4)
                    choosedTabEquiement();

            }
            else if (mainMenuIdx == 1)
            {
                BaseInput.clearState();
                // Command lists are destroyed before leaving so no stale commands remain.
                CommandList.destroy();
                Command.destroy();
                return status;
            }
        }

        // The hourglass stays up while a status list request is pending, but only on the state
        // tab.
        if (stateIsReq&&mainTabIdx==2)
        {
            UtilAPI.showHourGlass();
        }

        return -1;
    }

    /** 运行资源信息 */
    static public int runResource()
    {
        int ret = -1;
        if (prostatus == 2)
        {
            ret = Expedition.runSource();

        }
        else
            if (prostatus == 3)
            {
                int Idx = UtilAPI.runComTip();
                if (Idx == 0)
                {
                    //此处加入放弃资源的协议
                    Expedition.reqGiveUpResource(Mine.getIds()[sel]);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(651, "di_提示放弃资源", (String[][]) null));
                    mNum--;
                    ret = 0;
                }
                else
                    if (Idx == 1)
                    {
                        // Cancelling the confirmation returns to the source screen.
                        prostatus = 2;
                    }
            }
            else if (prostatus == 5)
            {
                ret = Expedition.runSource();
            }
        return ret;
    }

    /** -------------------------------更改名字---------------------------------*/
    public static int runRoleChangeName()
    {
        int ret = 0;
        int dic = -1;
        // An open tip is run first and closed once it gives an answer (any value of 0 or more).
        if (UtilAPI.isTip)
        {
            dic = UtilAPI.runComTip();
            if (dic >= 0)
                UtilAPI.isTip = false;
        }

        dic = GeneralManage.runGeneralChangeName(1);
        switch (dic)
        {
            case 0:
                // Closing the rename UI reports 0 only in HD or first-UI mode. Otherwise the bag
                // status is reset and -1 keeps the caller running.
                if(isGameInHDMode || isFirstUI)
                 return ret;
                treaStatus = 0;
                break;
            case 1://发送请求
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1835, "di_提示君主改名", (String[][]) null));
                reqRoleRename(GeneralManage.newName);
                if(isGameInHDMode)
                 return 1;
                break;
        }
        return -1;
    }

    /**
     * Dispatches on stateStatus: 0 popup, 1 and 111 prop dialog, 112 cancel confirmation, 113
     * illustration. Returns 0 when the sub-screen closes.
     */
    static public int runState()
    {
        int ret = -1;
        if (stateStatus == 0)
            ret = runStatePop();
        else if (stateStatus == 1)
        {
            ret = FiefManager.runProp();
        }
        else if (stateStatus == 111)
        {
            ret = FiefManager.runProp();
            // Closing the prop dialog opened from the popup refreshes the status list.
            if (ret == 0)
                reqRoleStatusList();
        }
        else
            if (stateStatus == 112)
            {
                //取消状态
                int tip = UtilAPI.runComTip();
                if (tip == 0)
                {
                    // Charge type 1 marks a cancel; open and delay set 0.
                    stateChargeType = 1;
                    //确认后请求服务器
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1806, "di_标题取消状态", (String[][]) null));
                    // The status list shows the special states first. Subtracting
                    // SpeStateTitle.length maps a row to stateIds: with 2 special titles, row 5
                    // gives stateIds[3].
                    reqRoleStatusSet((int) stateIds[ ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length], itemActType[ItemList.getSelectIdx("roleStatusList")], stateChargeType);
                    
                    ret = 0;
                }
                else if (tip == 1)
                    ret = 0;

            }
            else if (stateStatus == 113)
            {
                if (CountryManager.runIllu() == 0)
                {
                    BaseInput.clearState();
                    ret = 0;
                }
            }
        return ret;
    }
    
    public static int runStatePop() 
    {
    	int ret=0;
        // This key code moves the selection to the last command before the list is read again.
        String com = CommandList.run("statepop", 3);
        if(BaseInput.isSingleKeyPressed(262144))
        {
        	UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("statepop", CommandList.getCmdNum("statepop")-1);
            BaseInput.clearState();
        }
        // A command name ending in "2" counts as activated; the suffix is stripped before the
        // prefix match, so "statecancel2" matches "statecancel".
        if(com.endsWith("2"))
        {
        	com=com.substring(0,com.length()-1);
        	if(com.startsWith("stateopen"))
        	{
        		FiefManager.initProp(itemActType[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length], 4418);
        		stateStatus=111;
        		stateChargeType=0;
        		BaseInput.clearState();
        		
        	}
        	else if(com.startsWith("statedelay"))
        	{
        		byte dat=itemActType[ItemList.getSelectIdx("roleStatusList")];
        		FiefManager.initProp(itemActType[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length], 4418);
        		stateStatus=111;
        		stateChargeType=0;
        		BaseInput.clearState();
        		
        	}
        	else if(com.startsWith("statecancel"))
        	{
        		BaseInput.clearState();
        		stateStatus=112;
        		// The remaining time is divided by 1000 before clock formatting, so 90000 gives 90
        		// seconds.
        		UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1826, "re_提示取消状态", new String[][]{{"时间",UtilAPI.secondToClockType(getEffectRemainTime(effectIds[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length])/1000L)},{"状态名",effectDecs[ItemList.getSelectIdx("roleStatusList") - SpeStateTitle.length]}}),0);
        		
        	}
        	else if(com.startsWith("drenation"))
        	{
        		UIHandler.isDrawAlph = true;
				stateStatus = 113;
				CountryManager.initIllu(SpeStateDec[RoleStateSel]);
        	}
        	else if(com.startsWith("statereturn"))
        	{
        		BaseInput.clearState();
        		return ret;
        		
        	}
        	
        	
        	
        }
        return -1;
    }
    
    /**
     * Focus values of equiement_mainidx: 0 charge, 1 more equipment, 2 list, 3 expansion, 4
     * strengthen. Returns 2 when focus leaves for the menu's return button, otherwise -1.
     */
    static int runTabEquiement()
    {
    	int status=2;
        if(BaseInput.isPointerAction(1, Equiement_chargeBtn[0], Equiement_chargeBtn[1], Equiement_chargeBtn[2], Equiement_chargeBtn[3]))
        {
        	equiement_mainidx=0;
        	mainMenuIdx=0;
        	UtilAPI.initButtonSelect(Equiement_chargeBtn[0], Equiement_chargeBtn[1], Equiement_chargeBtn[2], Equiement_chargeBtn[3]);
        }
        else if(BaseInput.isPointerAction(1, moreEquiementBtn[0], moreEquiementBtn[1], moreEquiementBtn[2], moreEquiementBtn[3]))
        {
        	equiement_mainidx=1;
        	mainMenuIdx=0;
        	UtilAPI.initButtonSelect(moreEquiementBtn[0], moreEquiementBtn[1], moreEquiementBtn[2], moreEquiementBtn[3]);
        }
        else if(BaseInput.isPointerAction(1, treasure_Expan[0], treasure_Expan[1], treasure_Expan[2], treasure_Expan[3]))
        {
        	equiement_mainidx=3;
        	mainMenuIdx=0;
        	UtilAPI.initButtonSelect(treasure_Expan[0], treasure_Expan[1], treasure_Expan[2], treasure_Expan[3]);
        }
        else if(BaseInput.isPointerAction(1, Strong_btn[0], Strong_btn[1], Strong_btn[2], Strong_btn[3]))
        {
        	equiement_mainidx=4;
        	mainMenuIdx=0;
        	UtilAPI.initButtonSelect(Strong_btn[0], Strong_btn[1], Strong_btn[2], Strong_btn[3]);
        }
        else if(BaseInput.isSingleKeyPressed(131072))
        {
        	equiement_mainidx=4;
        	mainMenuIdx=0;
        	UtilAPI.initButtonSelect();
        	BaseInput.clearState();
        }
        else
        {
        	// While the list has focus (2) the list handles the keys itself.
        	if(equiement_mainidx!=2)
        	{
        		if(BaseInput.isSingleKeyPressed(2))
        		{
        			// With key code 2, 3 wraps to 0, 4 hands focus to return, and 0 or 1 advance
        			// by one.
        			if(equiement_mainidx==3)
        				equiement_mainidx=0;
        			else if(equiement_mainidx==4)
        			{
        				equiement_mainidx=4;
        				mainMenuIdx=1;
        				return status;
        			}
        			else
        				equiement_mainidx++;

        			BaseInput.clearState();
        		}
        		else if(BaseInput.isSingleKeyPressed(1))
        		{
        			// With key code 1, 3 has no entry here and stays put.
        			if(equiement_mainidx==1)
        				equiement_mainidx=0;
        			else if(equiement_mainidx==0)
        				equiement_mainidx=3;
        			else if(equiement_mainidx==4)        		
        				equiement_mainidx=2;                    		

        			BaseInput.clearState();
        		}
        		else if(BaseInput.isSingleKeyPressed(65536))
        		{
        			choosedTabEquiement();
        			BaseInput.clearState();
        		}
        	}

            int	dir = ItemList.runItemList(Equiment_List, 3);
            EquimentSel = ItemList.getSelectIdx(Equiment_List);
            // A value of -100 or less means the list was touched, so it takes focus.
            if(dir<=-100)
        	{        		
        		mainMenuIdx=0;
        		equiement_mainidx=2;
        		BaseInput.clearState();
        	}        	
            if(equiement_mainidx==2)
            {
            	// An empty list cannot keep focus, so it moves to the more-equipment button.
            	if(ItemList.getItemNum(Equiment_List)<=0&&mainMenuIdx==0&&equiement_mainidx==2)
    				{
    					equiement_mainidx=1;
    					BaseInput.clearState();
    				}
    			else    			
            	{
            		if(dir>=10000)
            			choosedTabEquiement();
            		else if(dir<=-100)
            		{
            			mainMenuIdx=0;
                		equiement_mainidx=2;
                		BaseInput.clearState();
            		}
            		else if(dir==ItemList.getItemNum(Equiment_List)&&mainMenuIdx==0&&equiement_mainidx==2){
            			mainMenuIdx=0;
            			equiement_mainidx=4;
            			BaseInput.clearState();
            		}
            		else if(dir==-1)
            		{
                		mainMenuIdx=0;
                		equiement_mainidx=1;
                		BaseInput.clearState();
                	}            		 
            	}
            }
    	
        }
        
        
        // SetEquiment is skipped for focus 4. On the return path that index is passed on, and
        // runMainMenu calls SetEquiment.
        if(equiement_mainidx!=4)
        	SetEquiment(equiement_mainidx, mainMenuIdx);
        	
        return -1;
    }

}
