package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;

import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.GeneralManager;

public class Expedition {
	public static int status;
	static boolean isReqPoint;// 是否请求据点信息中
	static long fiefId = -1;
	static int fiefIdx = -1;
	static int PointCityX, PointCityY;// 搜索点位的基地

	static int MainMenuIdx;// 主地图按钮索引号
	static int PointMenuIdx;// 据点菜单索引号，或 打开详细界面的按钮索引号
	static int PointDetail_Tabidx;// 详细tab选中索引
	static int PointDetail_Mainidx;// 1:attack,2:return
	static int ArmyIdx;
	static int[] PointDetail_buttonAttack, PointDetail_buttonReturn;
	static int PointStatus;// runPoint菜单分界索引号，0:据点菜单,2:详细界面，4:远征，8:坐标输入
	static int PointType;// 标记搜索的点位种类，0:资源
	/** 过滤后的菜单索引对应的真实索引 */
	static int[] Fillter_realidx;
	static long[] Resource_IDs;
	static String[] Resource_Name;
	static long[] Thief_IDs;
	static String[] Thief_Name;
	
	static boolean IsShowAttackInfo;
	static boolean isreqattackinforesult;
	static boolean isreqExpedionresult;
	/*攻击索引号*/
	static int attact_itemlist_idx;
	/*攻击大类索引号*/
	static byte attackchoosetype;
	static long[] att_city_id;
	static String[] att_city_name;
	static String[] att_city_king;
	
	static long[] recent_city_id;
	static String[] recent_city_name;
	static String[] recent_city_king;
	
	static long[] collect_city_id;
	static String[] collect_city_name;
	static String[] collect_city_king;
	
	public static byte tabhurdle_mainidx;// tabhurdle中的焦点控制，0：信息面板，1：命令列表
	
	static	boolean isShowExpedion;//显示出征信息
	static	boolean isShowFilter;//显示过滤信息
	static 		boolean isExpedionSucc;
	static 		boolean isAttackSucc;
	static 		boolean IsPressingSwitchBtn;//是否按住切换基地按钮
	static		int fiefFilterType;//0:执行出征，1:出征发送界面。
	 /**大区域摁键的位置 */
	static 		 short[][] mainMenuButtonPos;
	    /**切换基地区域的按键坐标*/
		 static short[] switchButtonPos,adjustButtonPos,returnButtonPos,expeDrenation;
		 public static  boolean IsShowSwitchFief=false;
	static		int tempstatus;

	/** 主地图按钮菜单 */
	static int runMainMenu()
	{
		int returnValue = 0;
		// Eleven slots: 0 is the switch-base button, 1 to 7 are copied from mainMenuButtonPos, 8
		// is adjust, 9 is levy and 10 is return. The indexes checked below depend on this order.
		short[][] buttonPos = new short[11][];
		// 切换基地按钮的宽度按四字基地名计算
		buttonPos[0] = new short[]{switchButtonPos[0], 0,
				(short)(switchButtonPos[2] + BasePaint.getStringWidth("四个字名的基地") + 10),
				(short)(switchButtonPos[1] + switchButtonPos[3])};
		buttonPos[8] = adjustButtonPos;
		buttonPos[9] = expeDrenation;
		buttonPos[10] = returnButtonPos;
		if (valneRen.gameHD.UtilAPI.isPressingInfield(buttonPos[0][0], buttonPos[0][1], buttonPos[0][2], buttonPos[0][3]))
			IsPressingSwitchBtn = true;
		else
			IsPressingSwitchBtn = false;
		for (int i = 1; i < 8; i++)
			buttonPos[i] = mainMenuButtonPos[i - 1];
		// Key 131072 or 32 moves focus straight to the adjust button. Key 262144 or the close
		// button moves it to return.
		if (BaseInput.isSingleKeyPressed(131072) || BaseInput.isSingleKeyPressed(32))
		{
			MainMenuIdx = 8;
			UtilAPI.initButtonSelect();
			BaseInput.clearState();
		}
		else if (BaseInput.isSingleKeyPressed(262144) || valneRen.gameHD.UtilAPI.runCloseButton() == 0)
		{//return
			MainMenuIdx = 10;
			UtilAPI.releaseButtonSelect();
			BaseInput.clearState();
		}
		// runButtonlist packs its result. 100 or more means confirmed, as index + 100, so 103
		// confirms button 3. 0 up to the length minus one only moves focus. -100 or less is focus
		// from the pointer, as -(index + 100), so -105 focuses button 5.
		int btnValue = runButtonlist(MainMenuIdx, buttonPos);
		if (btnValue >= 100)
		{// 按钮确认
			btnValue -= 100;
			MainMenuIdx = btnValue;
			if (MainMenuIdx == 0)
			{//基地选择
				initExpFieflist(1);
				status = 15;
				UIHandler.isDrawAlph = true;
			}
			else if (MainMenuIdx == 6)
			{
				fiefFilterType = 1;
				initSend();
			}
			else if (MainMenuIdx == 8)
			{
				PageMain.setTempStatus(PageMain.getStatus());
				GeneralManager.init();
			}
			else if (MainMenuIdx == 9)
			{//征收
				UIHandler.isDrawAlph = true;
				// Levy data cached in slot 4 opens the illustration at once (status 16). Otherwise
				// it is requested from the server, and a connecting tip shows meanwhile.
				if (UIHandler.DrenationInfo != null && UIHandler.DrenationInfo[4] != null)
				{
					status = 16;
					UIHandler.initIllu(UIHandler.DrenationInfo[4], (short) 8322, null, 0);
				}
				else
				{
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
					UIHandler.reqDrenationInfo((byte) 4);
				}
			}
			else
			{
				// Return leaves with 0 before fiefFilterType or status change. Every other path
				// ends with -1.
				if (MainMenuIdx == 10)
				{
					BaseInput.clearState();
					return returnValue;
				}
				fiefFilterType = 0;
				// Treasure opens without checking troops. The commands below it need isFiefCanExp
				// to report troops for the current fief.
				if (MainMenuIdx == 3)
				{
					Treasure.init(0);
					status = 17;
				}
				else if (isFiefCanExp(fiefId, fiefFilterType) > 0)
				{
					if (MainMenuIdx == 1)
						initPoint(1, valneRen.data.City.getCoordinateXs(Fief.getCityId(fiefIdx)),
								valneRen.data.City.getCoordinateYs(Fief.getCityId(fiefIdx)));
					else if (MainMenuIdx == 2)
						initPoint(0, valneRen.data.City.getCoordinateXs(Fief.getCityId(fiefIdx)),
								valneRen.data.City.getCoordinateYs(Fief.getCityId(fiefIdx)));
					else if (MainMenuIdx == 4)
						initCapture();
					else if (MainMenuIdx == 5)
						initAttack();
					else if (MainMenuIdx == 6)
						initSend();
					else if (MainMenuIdx == 7)
						initGarrison();
				}
				else
				{// 没有可出征的兵力，转到国土调整
					// With no troops to send, the player goes to fief adjustment. tempstatus 10
					// records where it was opened from.
					tempstatus = 10;
					UIHandler.isDrawAlph = true;
					status = 12;
					initFiefAdjust();
				}
			}
		}
		else if (btnValue >= 0 && btnValue < buttonPos.length)
			MainMenuIdx = btnValue;
		else if (btnValue <= -100)
			MainMenuIdx = -btnValue - 100;
		return -1;
	}
		 
	static int runNewAttack()
	{
		int returnValue = -1;
		// Once an attack has succeeded, only its result message runs, until that flag is cleared.
		if (isAttackSucc)
		{
			returnValue = runAttackMsg();
		}
		else if (IsShowSwitchFief && BaseExt.getCurPatForm()==3)
		{
			if (BaseExt.getCurPatForm()==3)
				runRight();
		}
		else
		{
			if(valneRen.gameHD.UtilAPI.runCloseButton()==0)
	        {
				IsShowAttackInfo = false;
				isreqattackinforesult = false;
				isAttackSucc = false;
	        }
	        int cmdValue=valneRen.gameHD.comUI.CommandList.run("NewAttackInfo");
	       
			if (cmdValue == 0 )
			{//send expedition
				// At least one general must be selected before anything is sent.
				if (GetExpeditonNum()  == 0)
				{
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领",null), 1);
					return returnValue;
				}
				// attackchoosetype picks which parallel arrays attact_itemlist_idx indexes: 0 is
				// attack targets, 1 is recent attacks, 2 is collected targets. The index must be
				// within the chosen set.
				if (attackchoosetype == 0)
				{//攻击目标
					initExped(GetExpeditonIds(), 0, att_city_id[attact_itemlist_idx], att_city_name[attact_itemlist_idx], att_city_king[attact_itemlist_idx]);
				}
				else if (attackchoosetype == 1)
				{//最近攻击记录
					initExped(GetExpeditonIds(), 0, recent_city_id[attact_itemlist_idx], recent_city_name[attact_itemlist_idx], recent_city_king[attact_itemlist_idx]);
				}
				else if (attackchoosetype == 2)
				{//收藏的目标
					initExped(GetExpeditonIds(), 0, collect_city_id[attact_itemlist_idx], collect_city_name[attact_itemlist_idx], collect_city_king[attact_itemlist_idx]);
				}
				// Marks that a reply is awaited, so the result can be handled when it arrives.
				isreqattackinforesult = true;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(615, "di_联网出征信息", null));
			}
			else if ( cmdValue == 1)
			{//cancle
				IsShowAttackInfo = false;
				isreqattackinforesult = false;
				isAttackSucc = false;
			}
			runRight();
			String str = null;
			if (str == null)
			{
				str = "NewAttackInfoPanelCmd";
				InfoPanel.run(str,3);
			} 
		}
		return returnValue;
	}
	
	/** 显示征收出征与攻打出征产生的信息与摁键*/
	 static int runNewExpedion()
	    {
	        int returnValue = -1;
	        if (isExpedionSucc)
	            runExpedionMsg();
	        else if (IsShowSwitchFief)
	        {
				runRight();
	        }
	        else  if(valneRen.gameHD.UtilAPI.runCloseButton()==0)
	        {
	            // Closing returns 0 so the caller leaves this screen.
	            return returnValue = 0;
	        }
	        else
	        {
	            int cmdValue;
	            cmdValue = valneRen.gameHD.comUI.CommandList.run("NewExpedionCmd");
	            if (cmdValue == 0)
	            {//send expedition
	                if (GetExpeditonNum()  == 0)
	                {
	                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617,"di_提示选中将领", null), 1);
	                    return returnValue;
	                }
	                long expedId;
	                // Resource points index their arrays directly by PointMenuIdx. Other points
	                // are shown filtered, so the menu index is mapped through Fillter_realidx
	                // first.
	                if (PointType == 0)
	                    expedId = Resource_IDs[PointMenuIdx];
	                else
	                    expedId = Thief_IDs[Fillter_realidx[PointMenuIdx]];
	                // Expedition type 2 is sent for resource points and 3 for any other point
	                // type.
	                expeditionPreTipInfo(
	                    (PointType == 0 ? 2 : 3),
	                    GetExpeditonIds(),
	                    expedId);
	               SetExpediontAmName(
	                    PointType == 0 ? Resource_Name[PointMenuIdx] : Thief_Name[Fillter_realidx[PointMenuIdx]]);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(615, "di_联网出征信息", null));
	                isreqExpedionresult = true;
	            }
	            else if( cmdValue == 1)
	            {//cancle
	                isShowExpedion = false;
	                isreqExpedionresult = false;
	                isExpedionSucc = false;
	                PointMenuIdx = 0;
	            }
	            String str = null;
	            if (str == null)
	            {
	                str = "NewExpeditionMsg";
	                InfoPanel.run(str, 3);
	            }
	            
	            runRight();
	        }
	        return returnValue;
	    }
	/** 点位界面*/
	static int runPoint()
	{
		// While a tip is showing, only the tip runs and -1 is returned.
		int returnValue = -100;
		if (UtilAPI.isTip)
		{
			if (UtilAPI.runComTip() >= 0)
				UtilAPI.isTip = false;
		}
		else
		{
			if (PointStatus == 0)
			{
				return runPointMenu();
			}
			else if (PointStatus == 2)
			{
				return  runPointDetail();
			}
			else if (PointStatus == 4)
			{
				int tempvalue = runExped();
				// After the expedition screen ends with 0 or -100, the point menu comes back and
				// points are reloaded around the same base coordinates.
				if ( tempvalue == 0 || tempvalue == -100)
				{
					PointStatus = 0;
					initPoint(PointType, PointCityX, PointCityY);
				}
				else if (tempvalue == -100)
				{
					PointStatus = 0;
					initPoint(PointType, PointCityX, PointCityY);
				}
			}
			else if (PointStatus == 8)
			{
				returnValue = runInputzuobiao();
				// A nonzero result from a sub-screen passes up unchanged. 0 returns to the point
				// menu.
				if (returnValue != 0)
					return returnValue;
				PointStatus = 0;
			}
			else if (PointStatus == 10)
			{
				returnValue = BattleField.run();
				if (returnValue != 0)
					return returnValue;
				PointStatus = 0;
			}
			else if (PointStatus == 12)
			{
				returnValue = GameCopyer.run();
				if (returnValue != 0)
					return returnValue;
				PointStatus = 0;
			}
		}
		return -1;
	}

	/** 点位详细界面 */
	static int runPointDetail()
	{
		// A result of 0 means no button selection is in progress, so input and tabs run. 2 means a
		// button was confirmed.
		int selectValue = UtilAPI.runButtonSelect();
		int confirm;
		if (selectValue == 0)
		{
			if (BaseInput.isPointerAction(1, PointDetail_buttonAttack[0], PointDetail_buttonAttack[1], PointDetail_buttonAttack[2], PointDetail_buttonAttack[3]))
			{//attack
				PointDetail_Mainidx = 1;
				UtilAPI.initButtonSelect(PointDetail_buttonAttack[0], PointDetail_buttonAttack[1], PointDetail_buttonAttack[2], PointDetail_buttonAttack[3]);
			}
			else if (BaseInput.isPointerAction(1, PointDetail_buttonReturn[0], PointDetail_buttonReturn[1], PointDetail_buttonReturn[2], PointDetail_buttonReturn[3]))
			{//return
				PointDetail_Mainidx = 2;
				UtilAPI.initButtonSelect(PointDetail_buttonReturn[0], PointDetail_buttonReturn[1], PointDetail_buttonReturn[2], PointDetail_buttonReturn[3]);
			}
			else if (BaseInput.isSingleKeyPressed(131072))
			{
				PointDetail_Mainidx = 1;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			}
			else if (BaseInput.isSingleKeyPressed(262144))
			{
				PointDetail_Mainidx = 2;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			}
			if (PointDetail_Mainidx != 0)
			{// 按钮间的键盘切换与确认
				if (BaseInput.isSingleKeyPressed(2))
				{
					// Moving right stops at 2, the return button.
					if (PointDetail_Mainidx < 2)
						PointDetail_Mainidx++;
					BaseInput.clearKeyEvent();
					confirm = 0;
				}
				else if (BaseInput.isSingleKeyPressed(1))
				{
					PointDetail_Mainidx--;
					BaseInput.clearKeyEvent();
					confirm = 0;
				}
				else if (BaseInput.isSingleKeyPressed(65536))
				{
					confirm = 1;
					BaseInput.clearKeyEvent();
				}
				else
					confirm = 0;
			}
			else
				confirm = 0;
			LablePanel.run("detail", 3);
			int selectIdx = LablePanel.getSelectIdx("detail");
			// Tab content runs only while the selected tab is unchanged. A new tab is initialised
			// first and runs from the next frame.
			if (PointDetail_Tabidx == selectIdx)
			{
				int tabValue;
				if (PointDetail_Tabidx == 0)
					tabValue = runPointDetailTabTool();
				else if (PointDetail_Tabidx == 1)
					tabValue = runPointDetailTabArmy();
				else
					tabValue = 0;
				// 1 focuses the attack button and 2 clears button focus, so key input goes back to
				// the tab.
				if (tabValue == 1)
					PointDetail_Mainidx = 1;
				else if (tabValue == 2)
					PointDetail_Mainidx = 0;
			}
			else
			{// 切换tab
				PointDetail_Tabidx = selectIdx;
				if (PointDetail_Tabidx == 0)
					initPointDetailTabTool();
				else if (PointDetail_Tabidx == 1)
					initPointDetailTabArmy();
			}
		}
		else
			confirm = 0;
		if (selectValue == 2 || confirm != 0)
		{
			if (PointDetail_Mainidx == 1)
			{//attack
				// No generals are passed here, and the type follows the same 2/3 rule as the
				// expedition message.
				initExped(null, PointType == 0 ? 2 : 3,
						PointType == 0 ? Resource_IDs[PointMenuIdx] : Thief_IDs[PointMenuIdx],
						PointType == 0 ? Resource_Name[PointMenuIdx] : Thief_Name[PointMenuIdx]);
				PointStatus = 4;
				BaseInput.clearState();
			}
			else if (PointDetail_Mainidx == 2)
			{//return
				PointStatus = 0;
				BaseInput.clearState();
			}
		}
		return -1;
	}

	/** 详细界面军队tab，返回1:无军队可选，2:选中军队 */
	static int runPointDetailTabArmy()
	{
		int returnValue = 1;
		// With no armies and no button focused, this returns 1, and the caller focuses the attack
		// button.
		if (valneRen.game.comUI.ItemList.getItemNum("army") != 0 || PointDetail_Mainidx != 0)
		{
			ArmyIdx = valneRen.game.comUI.ItemList.runItemList("army", 3);
			// The item list packs its result. 10000 or more is a confirmed item, as index + 10000,
			// so 10002 is item 2. -100 or less is a pointer pick, as -(index + 100).
			if (ArmyIdx >= 10000)
			{
				ArmyIdx -= 10000;
				returnValue = 2;
			}
			else if (ArmyIdx <= -100)
			{
				ArmyIdx = -ArmyIdx - 100;
				returnValue = 2;
			}
			else if (ArmyIdx != valneRen.game.comUI.ItemList.getItemNum("army") || PointDetail_Mainidx != 0)
			{
				// A result of -1 counts as the first army.
				if (ArmyIdx == -1)
					ArmyIdx = 0;
				returnValue = 0;
			}
		}
		return returnValue;
	}

	/** 详细界面道具tab */
	static int runPointDetailTabTool()
	{
		// Returns 1 while no button has focus, so the caller focuses the attack button.
		return PointDetail_Mainidx == 0 ? 1 : 0;
	}
	
    /** 搜索到的点位的菜单界面*/
    static int runPointMenu()
    {
        int returnValue = -1;
        if (isShowExpedion)
            returnValue = runNewExpedion();
        else if (isShowFilter)
            returnValue = runFilter();
        else if(valneRen.gameHD.UtilAPI.runCloseButton()==0)
        {
            // -2 tells the caller the point menu was closed.
            returnValue = -2;
        }
		else
		{
			// The hourglass shows while points are requested, but the list still runs under it.
			if (isReqPoint)
				UtilAPI.showHourGlass();
			returnValue = runPointTABnearby();
		}
		return returnValue;
	}
   
    /** 显示 所有点位的菜单*/
	static int runPointTABhurdle()
	{
		int returnValue = -1;

		byte mainIdx = CommandList.getSelectIdx("pointHurdle");
        int trend = InfoPanel.run("pointHurdle", tabhurdle_mainidx == 0 ? 3 : 2);

        // Focus moves to the command list when the panel reports a move down or is scrolled to its
        // end (pos[3] at least pos[7]).
        if (trend == 2 || InfoPanel.getPosInfo("pointHurdle")[3] >= InfoPanel.getPosInfo("pointHurdle")[7])
        {//down
            tabhurdle_mainidx = 1;
            if (trend == 2)
                BaseInput.clearKeyEvent();
        }

        if (mainIdx == 0)
        {
            // Key 1 on the first command returns focus to the info panel.
            if (BaseInput.isSingleKeyPressed(1))
                tabhurdle_mainidx = 0;
            if (BaseInput.isSteadyKeyPressed(1))
                BaseInput.clearState();
        }
        // Key 262144 jumps to the last command and key 131072 to the first. Both move focus to the
        // command list.
        if (BaseInput.isSingleKeyPressed(262144))
        {
            UtilAPI.initButtonSelect();
            tabhurdle_mainidx = 1;
            CommandList.setSelectIdx("pointHurdle",CommandList.getCmdNum("pointHurdle") - 1);
            BaseInput.clearState();
		}
        else if (BaseInput.isSingleKeyPressed(131072))
        {
            UtilAPI.initButtonSelect();
            tabhurdle_mainidx = 1;
            CommandList.setSelectIdx("pointHurdle", 0);
            BaseInput.clearState();
        }
		// The command list takes input only while it has focus (mode 3).
		String strValue = CommandList.run("pointHurdle",(tabhurdle_mainidx != 1)?2:3);
        // A result string ending in "2" chooses the current point.
        if(strValue.endsWith("2"))
        {
            BaseInput.clearState();
            returnValue = choosedPointTABhurdle();
        }
        else if (strValue.endsWith("1"))
            returnValue = -1;
		return returnValue;
	}
}
