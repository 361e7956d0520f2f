package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.ActivityModule;
import valneRen.gameHD.ArenaManage;
import valneRen.gameHD.FrontUI_M;

public class World{
	static final int FONT_HEIGHT = BasePaint.getFontHeight();
/**
   全局变量 begin
*/

	public static int status;
	static int menuFocus;
    public static int ChooseCountryKind; 			// 选国标志

/**
    全局变量 end
*/

	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();

/**<<<<<<<<<<<<<<<	城市数据 begin	>>>>>>>>>>>>>>>>>*/
	static int curCityIdx;
	static long fiefId;
	// 城市信息
	static String cityName[];//城市名
	static long cityIds[];//城市id
	static String cityOwnerNames[];	//	城主名字
	static byte cityOwnerLevels[];	//	城主等级
	static String cityOwnCountryNames[];//	所属国家名称
	static String cityOwnCountryFlags[];//	所属国家旗帜信息
	static byte cityTaxRates[]; 	//	税率
	static byte cityTypes[];	//	城池类型
	static short[][] cityPoss;//城池坐标点
	static byte[] cityTraitTypes; 	//	城市特产类型
	static byte[] cityTraitEffects;	//	城市特产效果
	static int[][] defences;	//	城防，最大值
	static int[][] traffics;
	static int[][] fiefNums;	//	服务领地数量，最大服务领地数目
	static byte[] menuFoucIdxs;
	//外城
	private static short[] cityTotemIds;
	private static long[] cityTotemLeftTimes;
	private static int[][] turrets;			//	炮台
	static short[][] garrisons;
	static boolean[] isFighting;	//	是否战斗
/**<<<<<<<<<<<<<<<	城市数据 end	>>>>>>>>>>>>>>>>>*/


/**<<<<<<<<<<<<<<<	 forceMap begin	>>>>>>>>>>>>>>>>>*/
	public static short force_chooseCountry; 						//  目前选择的国家
	static int leftRightSoftSelectStatus;
    public static byte FORCE_STATUS; 			// 势力分布状态：0 选国，1 地图
    public static String[] force_Name; 						//  国家名称
    public static byte force_focus; 								//  0 国家列表，1 命令列表
    public static short[] force_cityNum; 							//  各国城池数量
    public static long[] force_country; 								//  国家id
    public static short[][][] force_cityID; 							//  各国城池坐标
    public static long[] force_countryID; 							//  城池所属国家id
    public static int forceMap_UNITW; 								//  地图横向单位数
    public static int forceMap_UNITH; 								//  地图纵向单位数
/**<<<<<<<<<<<<<<<	 forceMap  end	>>>>>>>>>>>>>>>>>>*/

/**<<<<<<<<<<<<<<<	 CityActMenu begin	>>>>>>>>>>>>>>>>>*/
	static String cityActListName;	//城池活动列表名
	static int cityActMenuIdx;
	static byte[] cityActMenuIdxs;
	static void runCityActMenu(){
		String str = CommandList.run(cityActListName, 3);
        cityActMenuIdx = CommandList.getSelectIdx(cityActListName);
        
        // A command result ending in "2" is treated as a confirmed selection.
        if (str.endsWith("2"))
        {
            // The menu position is translated through cityActMenuIdxs, so the action ids below do
            // not depend on which entries are shown.
            byte idx = cityActMenuIdxs[cityActMenuIdx];
        	if (idx == 0) // 视察城池
        	{
				int isIn = valneRen.data.City.isDetailLoaded(cityIds[curCityIdx]);
				// The return status 6 is stored before switching pages, so leaving the city view
				// comes back here.
				PageMain.setTempStatus(6);
        		 // isDetailLoaded returning 0 opens the city at once, and 1 requests it and shows
        		 // a connecting tip. Any other value does nothing.
        		 if(isIn == 0) {//已有
        			CityManager.setCurCity(cityIds[curCityIdx]);
					CityManager.init();
					PageMain.setStatus(10);
				}else if(isIn == 1) {//待请求
					CityManager.reqCityInfo(0, cityIds[curCityIdx], null);
					CityManager.setReqCityInfoType(0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_\u8054\u7f51\u57ce\u6c60\u6570\u636e", (String[][]) null));
				}
        	}
        	else if(idx == 7)//进入领地
        	{
        		enterFief(-1, fiefId);
        	}
        	else if(idx == 8)//申请领地
        	{
        		PageMain.setTempStatus(6);
        		CityManager.initApplyFief(cityIds[curCityIdx], cityName[curCityIdx], (byte)0, 0, 0);
        		initPopMenu(8);
        		status = 4;
        	}
        	else if (idx == 1 || idx == 2 || idx == 3) // 占领 、保卫、关注
        	{
				if (idx == 1) {
					PageMain.setTempStatus(6);
				}
				// The city data must be initialised before addCityExtData and initCity, and before
				// the favourite request for action 3.
				CityManager.initCityData(cityName[curCityIdx], cityOwnerNames[curCityIdx], cityOwnerLevels[curCityIdx],
						cityOwnCountryNames[curCityIdx], cityOwnCountryFlags[curCityIdx], cityIds[curCityIdx], 
						traffics[curCityIdx][0],traffics[curCityIdx][1], defences[curCityIdx][0],defences[curCityIdx][1],
						cityPoss[curCityIdx][0], cityPoss[curCityIdx][1], fiefNums[curCityIdx][0],fiefNums[curCityIdx][1],
						cityTypes[curCityIdx], cityTaxRates[curCityIdx], cityTraitTypes[curCityIdx], cityTraitEffects[curCityIdx],
						garrisons[curCityIdx][0], garrisons[curCityIdx][1], isFighting[curCityIdx], "", (byte) -1, null, null);
				
				CityManager.addCityExtData(cityTotemIds[curCityIdx], cityTotemLeftTimes[curCityIdx], turrets[curCityIdx][0], turrets[curCityIdx][1]);

				CityManager.initCity();
				if(idx == 3) {//关注
					Expedition.ReqAddFavoriteSpace(1, cityIds[curCityIdx], 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", (String[][]) null));
				}
				initPopMenu( idx);
				status = 4;
			}else if (idx == 4)
			{
				Expedition.initMainMenu();
				if(!Expedition.isFiefLive(Expedition.fiefId)) Expedition.clearExpedFief();
				// -1 marks the expedition source as not one of the player's own fiefs.
				FiefManager.setCurFiefId(-1L);//不是自己的
				// The first argument selects the expedition mode: 0 for action 4 and 1 for action
				// 5. Both are centred on the city position.
				Expedition.initPoint(0, cityPoss[curCityIdx][0], cityPoss[curCityIdx][1]);
				
				initPopMenu(4);
				status = 4;
			}
			else if (idx == 5)
			{
				Expedition.initMainMenu();
				if(!Expedition.isFiefLive(Expedition.fiefId)) Expedition.clearExpedFief();
				FiefManager.setCurFiefId(-1L);//不是自己的
				Expedition.initPoint(1, cityPoss[curCityIdx][0], cityPoss[curCityIdx][1]);
				
				initPopMenu(5);
				status = 4;
			}
			else if (idx == 6)//返回
        	{
        		status = 0;
        	}
        }
        // Input is cleared and the map scene runs every frame, whether or not a command was
        // chosen.
        BaseInput.clearState();
        runMapScene();
	}
/**
	 选中城市
*/
static void runCityMenu()
{
	// The focused entry is read before menuFocus is reset to -1 below. It is then used as an index
	// into the city id array.
	byte idx = menuFoucIdxs[menuFocus];
	
	leftRightSoftSelectStatus = -1;
    menuFocus = -1;
    status = 0;
    PageMain.setTempStatus(PageMain.getStatus());
	
	int isIn = valneRen.data.City.isDetailLoaded(valneRen.data.City.getIds()[idx]);
	 if(isIn == 0) {//已有
		 CityManager.setCurCity(valneRen.data.City.getIds()[idx]);
		 CityManager.init();
		PageMain.setStatus(10);
	 }else if(isIn == 1) {//待请求
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, valneRen.data.City.getIds()[idx], null);
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_\u8054\u7f51\u57ce\u6c60\u6570\u636e", (String[][]) null));
	}
}
	/**
	 * Returns -1 while nothing is chosen, 1 to view, 2 to delete and 0 to go back.
	 */
	static int runCollectPop()
	{
		int rt = -1;
		final String NAME = "statepop";
		
		String str = CommandList.run(NAME, 3);
		// This key only moves focus to the last entry. The player still has to confirm it before 0
		// is returned.
		if (BaseInput.isSingleKeyPressed(262144)) // 选中最后一项（返回）
		{
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx(NAME, CommandList.getCmdNum(NAME)-1);
			BaseInput.clearState();
		}
        if (str.endsWith("2")){
        	String[] result= {"checkCollect","deleteCollect","returnCollect"};
        	// The trailing "2" is removed before the command name is matched by prefix.
        	str = str.substring(0, str.length()-1);
            if (str.startsWith(result[0]))//查看
            {
            	return 1;
            }
            else if (str.startsWith(result[1]))//删除
            {
            	return 2;
            }
            else if (str.startsWith(result[2]))//返回
            {
            	BaseInput.clearState();
            	return 0;
            }
        }
        return rt;
	}

    static void runFiefMenu() {
    	enterFief(1, Fief.getId(menuFoucIdxs[menuFocus]));
        leftRightSoftSelectStatus = -1;
        menuFocus = -1;
    }
    static void runCountryMenu(){
        // Entry 4 cancels. Entry 0 opens the country page on its default tab, and any other entry
        // opens tab cmdIndex+1, so 1 opens tab 2.
        int cmdIndex = menuFoucIdxs[menuFocus];
        if (cmdIndex != 4) // 4 为取消
        {
        	PageMain.setTempStatus(PageMain.getStatus());
        	PageMain.setStatus(8);
        	CountryManager.init();
        	
            if(cmdIndex	!=0){
            	CountryManager.setMainMenuIdx(cmdIndex+1);
            }
        }
    }

    public static int runForce(){
    	// An open tip takes every frame until it returns a result, so no map input is handled
    	// meanwhile.
    	if(UtilAPI.isTip()){
    		int tipRet = UtilAPI.runComTip();
    		if(tipRet >= 0){
        		UtilAPI.setIsTip(false);
    		}
    	}else if(FORCE_STATUS == 0){
    		if(runForceCountry() == 0){
        	}
    	}else if(FORCE_STATUS == 1){
    		// These exit steps run only when the map reports 0, which happens through the return
    		// key or the return command.
    		if(runForceMap() == 0){
    			BaseInput.clearState();
    			valneRen.gameHD.UtilAPI.clearPointReleaseState();
	    		PageMain.invokeReturn();
	    		UIHandler.endBakBufImage();
	    		Chat.status = 0;
	    		FiefNewScene.drawBakBufImage();
	    	}
    	}
    	return -1;
    }
    public static int runForceCountry(){
    	if(UIHandler.runNewSUIReturn() == 0){
    		FORCE_STATUS = 1;
    		return -1;
    	}else{
    		boolean isIn = false;

    		int ret = UtilAPI.runButtonSelect();
    		
    		if(ret  == 0)	{
    		
			     if(BaseInput.isSingleKeyPressed(262144))
			     {
			         force_focus = 1;
			         isIn = true;
			         BaseInput.clearState();
			     }
			     // Key 1 moves focus from the command list back to the country list without
			     // leaving this screen.
			     if (force_focus ==1 && BaseInput.isSingleKeyPressed(1)) {
				     force_focus = 0;
					 BaseInput.clearState();
					 return -1;
			     }
			    String str = CommandList.run("forceCountry", force_focus==1?3:2);
			        if (str.endsWith("1"))
			        {
			        	force_focus = 1;
			        	 return -1;
			        }else if (str.endsWith("2"))
			        {
			        	isIn = true;
			        	BaseInput.clearState();
			        }
				   // The list result is a code as well as an index. A value equal to the item
				   // count means focus moved past the last item. A value of -100 or less returns
				   // focus to the list. A value of 10000 or more means an item was confirmed.
				   int listIndex = ItemList.runItemList(
					"forceCountry", force_focus==0?3:2);
					        if (ItemList.getItemNum("forceCountry") <= 0 && force_focus ==0) {
				        		force_focus = 1;
					        } else if (listIndex == ItemList.getItemNum("forceCountry") && force_focus ==0) {
				        		force_focus = 1;
				        	}   else if (listIndex <= -100) {
								force_focus = 0;
							} else if (listIndex >= 10000) {
								force_focus = 0; 
								isIn = true;
							}
    		}
    		
    		if(ret  == 2  || isIn){
    			if(force_focus == 0){
	        		// Choosing a country that owns no cities sets ChooseCountryKind to 2. It is
	        		// not reset anywhere in this method.
	        		if(force_cityNum[ItemList.getSelectIdx("forceCountry") ] == 0){
		        		ChooseCountryKind = 2;
		        	}
	        		force_chooseCountry = (short) ItemList.getSelectIdx("forceCountry");
	        		FORCE_STATUS = 1;
		        }else if(force_focus == 1)
		        {
			        FORCE_STATUS = 1;
				}
    		}
        return -1;
    }
    }
    public static int runForceMap(){
		if (BaseInput.isSingleKeyPressed(131072)) 
		{
			// This cycles to the next country and wraps from the last one back to 0.
			force_chooseCountry ++;
			if(force_chooseCountry >= force_country.length)
				force_chooseCountry = 0;
		}
		else if (BaseInput.isSingleKeyPressed(262144))
		{
			CommandList.destroy("forceMap", true);
			// The force data is released before returning 0, which makes runForce restore the
			// previous page.
			force_country = null;force_Name = null;force_cityNum = null;force_countryID = null;force_cityID = null;
			BaseInput.clearState();
			return 0;
		}
    	String str = CommandList.run("forceMap", 3);
        if (str.endsWith("2"))
        {
            byte idx = CommandList.getSelectIdx("forceMap");
            if (idx == 0)
            {
            	force_chooseCountry ++;
            	if(force_chooseCountry >= force_country.length)
            		force_chooseCountry = 0;
            }
            else if (idx == 1)
            {
            	initForceCountry();
            	FORCE_STATUS = 0;
            }
            else if (idx == 2)
            {
				CommandList.destroy("forceMap", true);
				force_country = null;force_Name = null;force_cityNum = null;force_countryID = null;force_cityID = null;
            	return 0;
            }
        }
        // 按点击位置选择最近的国家
        int x = BaseInput.getPointX();
		int y = BaseInput.getPointY();
		long forceID = -1;
		int lenth = -1;
		final int LSK_HEIGHT = Command.getCmdHeight("forceMapreturn") + FONT_HEIGHT + 15;
		// Clicks inside the bottom strip of height LSK_HEIGHT are ignored, so pressing the return
		// command does not also change the selected country.
		if(force_cityID != null && force_chooseCountry >= 0 && x >= 0 && y >= 0 && y < (SCREEN_H - LSK_HEIGHT)){
			for(int i = 0; i < force_cityID.length; ++i) {// 国家
				for(int j = 0; j < force_cityID[i].length; ++j){ //城池
					// Map units are scaled to pixels with a 5-pixel side margin. For example, with
					// SCREEN_W 480, forceMap_UNITW 100 and unit x 50, the pixel x is 50*470/100+5
					// = 240.
					int width = (force_cityID[i][j][0] * (SCREEN_W -10) / forceMap_UNITW  ) + 5 ;
					int height = force_cityID[i][j][1] * (SCREEN_H - 15 - MineAchieve.BH -FONT_HEIGHT) / forceMap_UNITH;
					// This is the Manhattan distance between the city and the click, in pixels.
					int temp = BaseMath.abs(width - x) + BaseMath.abs(y - height); //与点击位置的距离
					boolean isChosen = false;
					// A city whose country id is -1 only wins if it is closer than the best so far
					// by (SCREEN_W-10)*5/forceMap_UNITW pixels. For example, 470*5/100 = 23
					// pixels, so a nearby owned city is preferred.
					if(force_countryID[i] == -1 && (SCREEN_W -10) * 5 / forceMap_UNITW + temp < lenth){
		    			isChosen = true;
					}else if((force_countryID[i] >= 0 && temp < lenth) || lenth == -1){
		    			isChosen = true;
					}
			    	if(isChosen)//符合条件
			    	{
			    		forceID = force_countryID[i];
			    		lenth = temp;
			    	}
				}
			}
			// A winning city with country id -1 leaves the current selection unchanged. Otherwise
			// the id is mapped back to its index in force_country.
			if(forceID >= 0){
	    		for(int i = 0; i < force_country.length; ++i){
	    			 if(forceID == force_country[i]){
		    				force_chooseCountry = (short) i;
		    				break;
	    			 	}
	    			}
	    		}
	    	}
        return -1;
    }
	
    public static int runForeUI() {
		int rt = FrontUI_M.runFrontUI(0);
		if (rt==0) {//进入领地
		    int idx = FiefScene.getCurFiefIdx();
		    int size = Fief.getCurFiefs().length;
		    // A negative fief index falls back to 0, and an index outside the current fiefs falls
		    // back to the id of fief 0.
		    if (idx<0) idx = 0;
		    long fiefId = Fief.getId(0);
			if (idx<size) {
				fiefId = Fief.getId(idx);
			}
			if (enterFief(-1, fiefId)==1) {
				FiefManager.changeTabIdx(1);
			}
		} else if (rt==3) {//势力分布
		    initForce(Country.getId());
		    status = 6;
		} else if (rt==4) {//定位到所在城池
		    long curFiefId = FiefNewScene.getCurFiefId();
		    long cityId = Fief.getCityId(0);
		    if (curFiefId>=0) {
		        cityId = Fief.getCityId(Fief.getIdx(curFiefId));
		    }
	        // City coordinates are multiplied by 64 here, the same factor used for the typed
	        // coordinates in branch 6.
	        exchangeCoor(valneRen.data.City.getCoordinateXs(cityId)*64,
	        		valneRen.data.City.getCoordinateYs(cityId)*64);
		} else if (rt==5) {//坐标设置
		    initPointSetMenu();
		} else if (rt==6) {//跳到输入的坐标
		    exchangeCoor(FrontUI_M.getCurInputCoorX()*64, FrontUI_M.getCurInputCoorY()*64);
		} else if (rt==7) {//竞技场
		    PageMain.setTempStatus(PageMain.getStatus());
	        ArenaManage.ReqArenaMainMsg();
	        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
	        		55, "di_\u8054\u7f51\u83b7\u53d6\u4fe1\u606f", (String[][]) null));
		} else if (rt==8) {//游戏设置
			status = 4;
			Login.initGameSet();
    		initPopMenu(23);
		} else if (rt==9) {//国家成员
			// Members with a duty type of 4 or more get an office tip and an info request instead
			// of the member list. Branches 9 and 10 behave the same.
			if (Role.getCountryDutytype()>=4) {
	        	UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2283, "di_\u5b98\u804c\u8bf4\u660e", (String[][]) null));
	        	UIHandler.reqDrenationInfo((byte) 5);
	        	CountryManager.setOfficeDenation((byte) 3);
			} else {
				status = 4;
				CountryManager.initPerson();
				CountryManager.setMemberRankTab(0);
				initPopMenu(26);
			}
		} else if (rt==10) {//国家成员
		    if (Role.getCountryDutytype()>=4) {
	        	UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2283, "di_\u5b98\u804c\u8bf4\u660e", (String[][]) null));
	        	UIHandler.reqDrenationInfo((byte) 5);
	        	CountryManager.setOfficeDenation((byte) 3);
			} else {
				status = 4;
				CountryManager.initPerson();
				CountryManager.setMemberRankTab(0);
				initPopMenu(26);
			}
		} else if (rt==11) {//任务详情
            if (FrontUI_M.curActTaskType>=0) {
            	status = 4;
            	initPopMenu(27);
            	TaskManage.initTaskDetail(FrontUI_M.curActTaskType, FrontUI_M.curActTaskId);
            	TaskManage.reqTaskInfo(FrontUI_M.curActTaskType, FrontUI_M.curActTaskId);
            	TaskManage.setTaskEntrance((byte) 5);
			}
		} else if (rt==12) {//城池信息
		    PageMain.setTempStatus(PageMain.getStatus());
		    long curFiefId = FiefNewScene.getCurFiefId();
		    long cityId = Fief.getCityId(0);
		    if (curFiefId>=0) {
		        int idx = Fief.getIdx(curFiefId);
		        // The owning city is used only if the current fief is found. Otherwise the city of
		        // fief 0 is kept.
		        if (idx>=0) cityId = Fief.getCityId(idx);
		    }
			int isIn = valneRen.data.City.isDetailLoaded(cityId);
			 if(isIn == 0) {//已有
				 CityManager.setCurCity(cityId);
				 CityManager.init();
				PageMain.setStatus(10);
			 }else if(isIn == 1) {//待请求
				CityManager.setReqCityInfoType(0);
				CityManager.reqCityInfo(0, cityId, null);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_\u8054\u7f51\u57ce\u6c60\u6570\u636e", (String[][]) null));
			}
		} else if (rt==13) {//更新数据
			BattleField.init(1, 0);
			BattleField.setBattling(3);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1646, "di_\u66f4\u65b0\u4e2d", (String[][]) null));
		} else if (rt==14) {
			status = 4;
			initPopMenu(28);
	        BattleField.init(2, 0);
	        BattleField.initIndiana();
	        
		} else if (rt==50) {
			status = 20;
		} else if (rt==15) {//购买
			status = 4;
        	initPopMenu(29);
			FiefManager.initBuy(FrontUI_M.curRoleStateUseItemId);
		} else if (rt==16) {//取消状态确认
			status = 4;
			initPopMenu(31);
			valneRen.gameHD.UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2284,
					"di_\u63d0\u793a\u786e\u5b9a\u53d6\u6d88\u72b6\u6001", (String[][]) null)+"\uff1f", 0);
			// The confirmation text is set up first, and then the tip flag is cleared straight
			// away.
			valneRen.gameHD.UtilAPI.setIsTip(false);
		} else if (rt==23) {//我要充值
			status = 4;
			initPopMenu(32);
			Recharge.init();
		} else if (rt==24) {//活动
			PageMain.setStatus(81);
			ActivityModule.gotoActivity(TaskManage.getOnlineTask_ID());
		} else if (rt==25) {//游戏公告
			LoginNew.reqNoticeList(0);
			status = 4;
			initPopMenu(33);
		}
		// The raw code is returned, so callers also see codes that have no branch here.
		return rt;
    }
}
