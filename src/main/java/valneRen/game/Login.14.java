package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.XUCZB;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class Login {
	
	//屏幕宽度
	static int SCREEN_W = BaseUtil.getScreenW();
	//屏幕高度
	static int SCREEN_H = BaseUtil.getScreenH();
	
	//游戏设置状态 exit 退出游戏
	public static byte gameset_status = 0;//0:information 1:exit
	
	
	//游戏帮助索引
	static String helpListName = "helpList";//帮助列表索引
	static int helpButtonIdx;//帮助按钮索引
	static short helpTip = -1;//帮助说明
	//帮助选项索引
	static String helpOpListName = "helpOpList";
	static int helpOptionIdx;//帮助选项索引
	
	//创建角色 状态索引
	static int createplayer_menuIdx = 0;
	//角色游戏图片
	static short BOY_HEADIMAGES[] = new short[] {128,129,130,131};
	static short GIRL_HEADIMAGES[] = new short[] {132,717,718,719};
	//新建角色信息
	static short ROLE_SEX = 0;//0:女 1:男
	static short roleHeadResId = -1;//选中头图资源
	static String ROLE_NAME = "";//角色名称
	//创建角色 坐标
	static short CreatePlayerMenuPoss[][][] = new short[5][][];
	//创建角色 宽高
	static short CreatePlayerMenuSize[][][] = new short[5][][];
	//创建角色 移位文字
	static int arrowX, arrowX2, arrowY, arrowW;
	//头像宽高
	static int headW,headH;
	
	static byte PartitionMenu_idx;
	static int ShiftMenuShowLength;//items数量 显示的数量
	static int ShiftOffIdx = 0;//items移位偏移位置 0开始
	private static int ShiftMenuChoosedIdx = -1;//选择的索引 0开始
	

	/**国家**/
	static byte countrylist_mainidx;//0:countrylist 1:countrylist_button
	static byte cotryDetail_mainidx;
	static short COUNTRY_STATUS;
	static byte countryStatus;//当前项目(0:国家列表 2:国家详情 4:说明)
	//系统国家树
	static long[][] systemCountryIds;
	static long selectCountryId = -1;//国家选择
	static void runChooseCountry(){
		int ret = 0;
				
		int btnIdx = UtilAPI.runButtonSelect();	
		if(btnIdx==0){
			// Keys 131072 and 262144 send focus to the first or last command.
			if(BaseInput.isSingleKeyPressed(131072)){
				countrylist_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("chooseCountry", 0);
				BaseInput.clearState();
				return;
			}else if(BaseInput.isSingleKeyPressed(262144)){
				countrylist_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("chooseCountry",CommandList.getCmdNum("chooseCountry")-1);
				BaseInput.clearState();
				return;
			}else if(countrylist_mainidx==1 &&  CommandList.getSelectIdx("chooseCountry")==0 ){
				if(BaseInput.isSingleKeyPressed(1) ){
					countrylist_mainidx = 0;
				}else if(BaseInput.isSteadyKeyPressed(1) ){
					// A held key is cleared here so it does not keep moving focus.
					BaseInput.clearState();
				}
			}
			
			// A result ending in "2" confirms a command. One ending in "1" moves focus to the
			// commands.
			String sc = CommandList.run("chooseCountry",countrylist_mainidx==1?3:2 );
			if(sc.endsWith("2")){
				ret = 1;
				BaseInput.clearState();
			}else if(sc.endsWith("1")){
				countrylist_mainidx = 1;
				return;
			}
						
			int retItems = ItemList.runItemList("chooseCountry", countrylist_mainidx==0?3:2);
			if(ItemList.getItemNum("chooseCountry")<=0 && countrylist_mainidx==0){					
			}else{
				// A result equal to the item count means moving past the last item, so focus
				// passes to the commands. -100 or below keeps list focus, and 10000 or above
				// confirms the item.
				if(retItems==ItemList.getItemNum("chooseCountry") && countrylist_mainidx==0 ){
					countrylist_mainidx = 1;//转移到button
					BaseInput.clearState();
				}else{
					if(retItems<=-100){
						countrylist_mainidx = 0;
					}else if(retItems>=10000){
						countrylist_mainidx = 0;
						ret = 1;
					}
				}			
			}
		}
		
		if(btnIdx == 2 || ret==1){
			if(countrylist_mainidx==0){				
				CountryManager.setReqCountryStatus(0);
				// COUNTRY_STATUS selects which country row is listed, so the selected index must
				// lie within that row.
				CountryManager.reqCountryInfo(systemCountryIds[COUNTRY_STATUS][ItemList.getSelectIdx("chooseCountry")], 
						null,1);
				
				initTip(30);//国家信息初始化
			}else if(countrylist_mainidx==1){
				
				byte cmdID = CommandList.getSelectIdx("chooseCountry");
				
				if(cmdID==0){//切换国家列表
					// This toggles between the two country lists and swaps the button image to
					// match.
					if(COUNTRY_STATUS==0){
						initChooseCountry((short)1);
						Command.resetShowRes("countrylist_change",
								3137,
								3137);
					}else if(COUNTRY_STATUS==1){
						initChooseCountry((short)0);
						Command.resetShowRes("countrylist_change",
								3138,
								3138);
					}
				}else if(cmdID==1){//说明
					countryStatus = 4;
					CountryManager.initIllu(SentenceExtraction.getSentenceByTitle(1548,"di_说明国家城池",null));
				}else if(cmdID==2){//返回登录界面
					initLoginPartition();
				}
			}
		}
		
	}
	
	/** 国家页面 */
	public static int runCountry(){
		int ret = -1;
		byte status = countryStatus;
		if(status==0){
			runChooseCountry();
		}else if(status==2){
			int runRet = runCountryDetail();				
			if(runRet==0){
				initChooseCountry((short)0);
			}else if(runRet==1 ){
				//进入城池
				selectCountryId =	getCountryDetailId();
				initTip(23);
			}			
		}else if(countryStatus == 4){
			if(CountryManager.runIllu()==0)
				countryStatus = 0;
		}
		// This returns -1 on every path; the outcome is carried by countryStatus and the init
		// calls.
		return ret;
	}
	
	/** 国家详细信息 */
	static int runCountryDetail(){
		int status = 2;
		if(UIHandler.runNewSUIReturn()==0){
			status = 0;
		}else{
			if(InfoPanel.run("countrydetail", 
					cotryDetail_mainidx==0? 
							3:2 ) == 2){
				cotryDetail_mainidx = 1;
				BaseInput.clearState();
			}
			else if((InfoPanel.getPosInfo("countrydetail")[3]>=InfoPanel.getPosInfo("countrydetail")[7]) 
					&& cotryDetail_mainidx==0)
			{
				cotryDetail_mainidx = 1;
				BaseInput.clearState();
			}

			if(cotryDetail_mainidx ==1){
				byte submenuIdx = CommandList.getSelectIdx("countrydetail");
				if(submenuIdx==0){		
					if(
					BaseInput.isSingleKeyPressed(1)||
					BaseInput.isSteadyKeyPressed(1)
					){
						cotryDetail_mainidx = 0;
						BaseInput.clearState();
					}
					
				}
			}			
			
			if(BaseInput.isSingleKeyPressed(131072)){
				cotryDetail_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("countrydetail", 0);
				BaseInput.clearState();
			}else if(BaseInput.isSingleKeyPressed(262144)){
				cotryDetail_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("countrydetail",CommandList.getCmdNum("countrydetail")-1);
				BaseInput.clearState();
			}
			String sc = CommandList.run("countrydetail", cotryDetail_mainidx==1?3:2);
			
			if(sc.endsWith("2")){

				String[] cmdStr = new String[]{
						"countrydetail_join",//加入
						"countrydetail_return",//返回
						"countrydetail_force",//军队
				};
				
				if(sc.startsWith(cmdStr[0])){
					return 1;
				}else if(sc.startsWith(cmdStr[1])){
					return 0;
				}else if(sc.startsWith(cmdStr[2])){
					// The force command returns 2, which runCountry treats as staying on the
					// detail page.
					return status;
				}
			}
			// Any frame without a finished command returns -1.
			status = -1;
		}
		
		return status;
	}
	
	/**-----------新建角色-----------**/
	static void runCreatePlayer(){
		
		String contString = BaseInput.getText("registPlayername");
		// An empty text result keeps the previous name instead of clearing it.
		if(!contString.equals("")){
			ROLE_NAME = contString;
		}
		if(BaseExt.getCurPatForm() == 3){
			ROLE_NAME = BaseInput.getText("registPlayername",ROLE_NAME);
			BaseInput.showText(1,"registPlayername", 
					SentenceExtraction.getSentenceByTitle(169, 
							"di_名字", null),ROLE_NAME, 0, 3, 10, 0, false);
		}
		
		if(BaseInput.isPointerAction(1, arrowX, arrowY,
				BaseRes.getResWidth(1644, 0),
				BaseRes.getResHeight(1644, 0))){
			if(createplayer_menuIdx>0)
				createplayer_menuIdx--;
			
			BaseInput.clearState();
		}else if(BaseInput.isPointerAction(1, arrowX2, arrowY,
				BaseRes.getResWidth(1644, 0),
				BaseRes.getResHeight(1644, 0))){
			// The right arrow stops at the last girl head and never reaches the name field or
			// buttons.
			if(createplayer_menuIdx<CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length-1)
				createplayer_menuIdx++;
			BaseInput.clearState();
		}else if(BaseInput.isPointerAction(1, arrowX+arrowW, 
				CreatePlayerMenuPoss[0][0][1],headW*3,headH*2)){
			int idx = (BaseInput.getPointX()-(arrowX+arrowW))/headW;
			
			// The second grid row holds the girl heads, so a tap there adds the boy-row length.
			// For example, with headW 40, a tap 95 pixels right of arrowX+arrowW gives column 2;
			// in the second row with 4 boy heads that becomes 6, plus ShiftOffIdx.
			createplayer_menuIdx = (((BaseInput.getPointY()-CreatePlayerMenuPoss[0][0][1])/headH)==1? CreatePlayerMenuPoss[0].length:0)
								+idx+ShiftOffIdx;
			// Adding 100 marks the tapped head as confirmed. The block after runActionList reads a
			// value of 100 or more as a confirmed item (value minus 100) and a value of -100 or
			// less as a focus move.
			createplayer_menuIdx +=100;
			BaseInput.clearState();
		}
		
		createplayer_menuIdx = UtilAPI.runActionList(createplayer_menuIdx,
				CreatePlayerMenuPoss, CreatePlayerMenuSize, 0,0,3);
		
		if(createplayer_menuIdx>=100){
			createplayer_menuIdx -=100;
			
			// Indices 0 to len0-1 are boy heads and len0 to len0+len1-1 are girl heads. After that
			// come the name field (len0+len1), create (+1) and back (+2). The head indices must
			// stay within the four-entry image arrays.
			if(createplayer_menuIdx<CreatePlayerMenuPoss[0].length){//男头像
				ROLE_SEX = 1;
				ShiftMenuChoosedIdx = createplayer_menuIdx;
				roleHeadResId = BOY_HEADIMAGES[createplayer_menuIdx];
				
				// After a head is picked, focus jumps to the name field.
				createplayer_menuIdx = CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length;
			}else if(createplayer_menuIdx<CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length){
				ROLE_SEX = 0;
				ShiftMenuChoosedIdx = createplayer_menuIdx;
				roleHeadResId = GIRL_HEADIMAGES[createplayer_menuIdx-CreatePlayerMenuPoss[0].length];
				
				createplayer_menuIdx = CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length;
			}else if(createplayer_menuIdx==CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length){
				
				int type = BaseExt.getCurPatForm() == 3?
						1:0;
				BaseInput.showText(type,"registPlayername", SentenceExtraction.getSentenceByTitle(169, "di_名字", null),ROLE_NAME, 0, 3, 10, 0, false);//通用触屏键盘;
				
			}
			else if(createplayer_menuIdx==CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length+1){//创建角色
				createPlayer();
			}
			else if(createplayer_menuIdx==CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length+2){//上一步
				initLoginPartition();
			}
		}
		else if(createplayer_menuIdx<=-100){
			// A value of -100-k decodes to k, so -103 becomes focus index 3.
			createplayer_menuIdx = -createplayer_menuIdx-100;
		}
		
		if(createplayer_menuIdx>=0){
			int idx = createplayer_menuIdx;
			if(idx<CreatePlayerMenuPoss[0].length+CreatePlayerMenuPoss[1].length){				
				// This is the column within the current row. The offset scrolls just far enough to
				// keep it visible: with ShiftMenuShowLength 3 and column 5, ShiftOffIdx is 3.
				idx = createplayer_menuIdx - (
						createplayer_menuIdx>=CreatePlayerMenuPoss[0].length
						?CreatePlayerMenuPoss[0].length:0);
				
				if(idx+1-ShiftMenuShowLength>0){
					ShiftOffIdx = (idx+1)-ShiftMenuShowLength;
				}else{
					ShiftOffIdx = 0;
				}
			}
		}
	}	
	
	/** 忘记密码 */
	static void runForgetPassword(){
		
	}
	
	static void runGameCommunity(){
	}
	
	/** 游戏设置 */
    public static int runGameSet(){
    	int retVal=-1;
    	if(gameset_status == 0){
    		retVal = runSet();
    	}else if(gameset_status == 1){
    		int ret = UIHandler.runIllu();
    		if(ret == 1){
    			// After clearing the player store, platform 3 shows a tip and returns 0, while
    			// other platforms exit the game.
    			GameManager.clearPlayerRms();
    			if(BaseExt.getCurPatForm() == 3){
    				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1475,
    						"di_提示游戏恢复",null));
    				return 0;
    			}else{
    				XUCZB.exit();
            		BaseUtil.exit();
    			}
    			UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(1544, "di_说明恢复设置", null), 
        				(short)-1, null, 1);
    		}else if(ret == 0){
    			gameset_status = 0;
    		}
    	}
    	
    	return retVal;
    }
    
    
    
	
	/** 游戏帮助 */
	static void runHelp(){
		// The index is read before run, so it is the entry selected when the frame began.
		helpButtonIdx = CommandList.getSelectIdx(helpListName);
		if(CommandList.run(helpListName, 3)
				.endsWith("2")){
			if(helpButtonIdx ==0){
				helpTip = 0;
				initHelpOption();
			}else if(helpButtonIdx ==1){
				helpTip = 1;
				initHelpOption();
			}else if(helpButtonIdx ==2){
				helpTip = 2;
				initHelpOption();
			}
			else if(helpButtonIdx==3){
				helpTip = 3;
				initHelpOption();
			}
			else if(helpButtonIdx==4){
				helpTip = 4;
				initHelpOption();
			}
			else if(helpButtonIdx==5){				
				initMainMenu();
			}
			BaseInput.clearState();
		}
	}
	
	/** 游戏帮助选项 */
	static void runHelpOption(){
		helpOptionIdx = CommandList.getSelectIdx(helpOpListName);
		if(CommandList.run(helpOpListName, 3).endsWith("2")){
			
			// helpTip is clamped to 0..4, matching the five help buttons.
			if(helpOptionIdx==0){
				helpTip--;
				if(helpTip<0)
					helpTip=0;
			}else if(helpOptionIdx==1){
				helpTip++;
				if(helpTip>4)
					helpTip=4;
			}else if(helpOptionIdx==2){
				initHelp();
			}
			BaseInput.clearState();
		}
	}
	
	/** 服务器选择页面 */
	static short[] LoginboxBakPos;
	static int RecentlyBox_h;
	/** 选择地址栏 */
	static byte target_Idx;
	static String[] targetTypeID;
	static byte[] targetTypeStat;
	static int runLoginPartition(){
		int ret = -1;
		int type = UtilAPI.runButtonSelect();
		if(type == 0){
			byte temp_idx = target_Idx;
			target_Idx = (byte)LablePanel.getSelectIdx("LoginPartition");
			LablePanel.run("LoginPartition",3);
			target_Idx = (byte)(LablePanel.getSelectIdx("LoginPartition")+1);
			// target_Idx is kept as label index plus 1. If it differs from last frame's value, the
			// tab changed and the item list is rebuilt instead of handling input.
			if(temp_idx == target_Idx){
				if(BaseInput.isSingleKeyPressed(131072)){
					PartitionMenu_idx = 1;
					UtilAPI.initButtonSelect();

					CommandList.setSelectIdx("LoginPartition", 0);
					BaseInput.clearState();
					return -1;
				}else if(BaseInput.isSingleKeyPressed(262144)){					
					PartitionMenu_idx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("LoginPartition",CommandList.getCmdNum("LoginPartition")-1);
					BaseInput.clearState();
					return -1;
				}
				if(PartitionMenu_idx == 1){
					if((BaseInput.isSteadyKeyPressed(2) 
							|| BaseInput.isSingleKeyPressed(2))
							&& CommandList.getSelectIdx("LoginPartition")==CommandList.getCmdNum("LoginPartition")-1){
						ret = 0;
						BaseInput.clearState();
					}else if((BaseInput.isSteadyKeyPressed(1)
							||BaseInput.isSingleKeyPressed(1))
							&& CommandList.getSelectIdx("LoginPartition")==0){
						// Moving up from the first command goes to the recent box when the list is
						// empty, otherwise to the list.
						if(ItemList.getItemNum("LoginPartition") <= 0){
							PartitionMenu_idx = 2;
						}else{
							PartitionMenu_idx = 0;
						}
						BaseInput.clearState();
						return -1;
					}
				}
				else if(PartitionMenu_idx == 2){
					// In the recent box, key 2 leaves it the same way in reverse, and key 65536
					// confirms.
					if(BaseInput.isSteadyKeyPressed(2)){
						if(ItemList.getItemNum("LoginPartition") <= 0){
							PartitionMenu_idx = 1;
						}else{
							PartitionMenu_idx = 0;
						}
						BaseInput.clearState();
						return -1;
					}
					if(BaseInput.isSteadyKeyPressed(65536)){
						ret = 1;
						BaseInput.clearState();
					}else{
						ret = 0;
					}
				}
				else{
					ret = 0;
				}
				String sc = CommandList.run("LoginPartition",PartitionMenu_idx==1?3:2);
				if(sc.endsWith("2")){
					type = 2;
				}else if(sc.endsWith("1")){
					PartitionMenu_idx = 1;
					return -1;
				}
				
				// The box rectangle is computed once and then reused.
				if(LoginboxBakPos==null){
					int h = SCREEN_H;
					int w = UtilAPI.ComSecondUI_W<240?UtilAPI.ComSecondUI_W:UtilAPI.ComSecondUI_W;
					LoginboxBakPos = new short[]{
							(short)((SCREEN_W-w)/2), 
							(short)((SCREEN_H-h)/2),
							(short)w,(short)h			
						};
				}
				int h_2 = UtilAPI.getButtonHeight(12);
				if(BaseInput.isPointerAction(1,
						LoginboxBakPos[0]+10,
						h_2+LoginboxBakPos[1]+10+1,
						LoginboxBakPos[2]-20,
						RecentlyBox_h)){
					PartitionMenu_idx = 2;
					UtilAPI.initButtonSelect();
					BaseInput.clearState();
				}			
				
				int cmdIdx = ItemList.runItemList("LoginPartition",PartitionMenu_idx==0?3:2);
				if(ItemList.getItemNum("LoginPartition") == 0){
				}else{
					if(cmdIdx>=10000){
						int partitionIdx = cmdIdx - 10000;
						PartitionMenu_idx = 0;
						ret = 1;
					}else if(cmdIdx ==ItemList.getItemNum("LoginPartition")){
						int partitionIdx = ItemList.getItemNum("LoginPartition")-1;
						PartitionMenu_idx = 1;
						BaseInput.clearState();
					}else if(cmdIdx ==-1){
						PartitionMenu_idx = 2;
						BaseInput.clearState();
					}else if(cmdIdx<=-100){
						int partitionIdx = -cmdIdx-100;
						PartitionMenu_idx = 0;
					}	
				}				
			}else{
				//曾未请求过
				if(targetTypeStat[target_Idx]<0){
					String reqSidStr = ""; 
					for(int i=3; i<targetTypeStat.length; i++) {
						targetTypeStat[i] = 100;
						reqSidStr += targetTypeID[i] + (i==targetTypeStat.length-1?"":",");
					}	
					reqServerList(reqSidStr);
				}
				
				initPrititionItem();
			}
		}
		
		// choosedPritition runs only on a confirmed item or a confirmed command; every other frame
		// returns -1.
		return ret!=1&&type!=2?-1:choosedPritition();
	}	
}
