package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

/**
 * 文 件 名: BattleField.java
 * 功能说明: 战场
 */
public class  BattleField
{	
    public static short[][] gene_Page;
    public static boolean[] isGrabUpdate;
    /** 名称 */
    public static String[][] gene_name;
    /** 头像索引 */
    public static int[][] gene_head;
    public static int[][] gene_level;

    public static long[][] gene_soldierNm;
    public static String[][] gene_soldName;
	/** 状态 */
    public static byte status;      //战场状态
    public static byte statusMain = 1;
    public static byte statusClearance = 3;
    public static byte statusIndiana = 5;
    public static byte MainStatusDrenation = 7;
    
    public static long mailId = 0;
    
    static byte statusRead = 2;
    
    static byte statusChallge = 4;
    static byte statusPoint = 6;
    
    /** 参数 */	
	static int ClearanceResultStatus;  //查看关卡的全局变量，根据其为2或其他值来决定后续界面
	public static long selHurdId; //选中的关卡ID

	static byte ClearanceStatus;
	static byte ContinuPointStatus;
	static byte InDianaStatus;
	
    static byte statusBattleProcess = 8;
    
	static byte[] grab_state; 
	static long[] grab_id;
	static long[] grab_remainTime;
    static boolean IsFromFight = false ;
    
    static String Infopanel_BattleResult = "Infopanel_BattleResult";
    static int BattleResult_idx;
    static int BattleMain_idx;
    
    static int ChooseNoRead_sel;
    static int ChooseSmall_sel;
    static int BattleInfo_idx;
    static int ChooseCityindiana_sel;
    static int NoOpenLength;
    
    static String ChallgeStart = "challgestart";
    static int CommonList_idx;
    static int Todayidx_sel;
    static int TodayScore_sel;
    static int TodayScoreSecond_sel;
    static int TodayIdx_Status;
    static int[] buttonChallge_return;
    static int[] BattleResultRead;      //查看页面的各种return按钮状态
    static int[] BattleProcess;
    static int[] BattleContinu;
    
    static String CommonList = "commonlist";
    
    static byte ContinuPointNoStart = 1;
    
    static int battlePro_mainidx;
    
    static int PointContinuStatus; //1是“我的连续挑战列表”,2是“连续挑战进行中界面”
    static byte ContinuPointBattling = 5; //连续挑战中页面
    
    static String BattleInfoList = "battleinfolist";

    static byte InDianaStatusNoOpen = 3;
    static String Infopanel_BattleProcess = "infopanelbattleprocess";
    
    
    static String Command_Response = "responsing";
    
    static int page;
    
    /**
     * 全局变量，要挑战的小关的状态
     * -1 为当前的无状态
     * 4 为当前小关无挑战次数
     */
    public static byte hurdleState = -1;
    public static short selHurdleGuardId  = -1; //选中的小关
    /**
     * 是否开启VIP自动闯关
     * 0为没开启
     * 1为开启
     */
    public static byte isOpenVipHurdLingFunc =0 ;
    
    //请求返回
    public static void respGrabCityDetailResult(String data)
    {
    	UtilAPI.setIsTip(false);
    	{
    		// The per-city arrays are allocated once, on the first response, with one slot per
    		// grab_id entry. The index from getGrabIdx then addresses the same slot in the grab_*
    		// and gene_* arrays.
    		if (gene_name == null) 
    		{
    			int len = grab_id.length;
    			gene_Page = new short[len][2];
    	        gene_name = new String[len][];
    	        gene_head = new int[len][];
    	        gene_level = new int[len][];
    	        gene_soldierNm = new long[len][];
    	        gene_soldName = new String[len][];
    		}
    		// Only 0 and 1 are handled. Any other value just leaves the tip cleared with no screen
    		// change.
    		int tips = BaseIO.readInt(data);
    		if (tips == 0)
    		{
    			// These reads must follow the payload order exactly: id, state, remaining time,
    			// two page shorts, entry count, then per entry name, head, level, soldier name,
    			// soldier count. Soldier name comes before soldier count even though the fields
    			// are declared the other way round.
    			int index = getGrabIdx(BaseIO.readLong(data));
    			int len;
    			if (index >= 0)
    			{
    				grab_state [index] =BaseIO.readByte(data);
    				grab_remainTime [index] =BaseIO.readLong(data);
    				grab_remainTime [index] += 7000;
    				// The slot has just been refreshed from the server, so its pending-update flag
    				// is cleared.
    				isGrabUpdate[index] = false;
    				gene_Page[index][0] = BaseIO.readShort(data);
    				gene_Page[index][1] = BaseIO.readShort(data);
    				
    				len = BaseIO.readInt(data);	
    				gene_name[index] = new String[len];
    				gene_head[index] = new int[len];
    				gene_level[index] = new int[len];
    				
    				gene_soldierNm[index] = new long[len];
    				gene_soldName[index] = new String[len];
    				for (int i = 0; i < len; i++)
    				{	
    					gene_name[index][i] = BaseIO.readUTF(data);	
    					gene_head[index][i] =  BaseIO.readInt(data);
    					gene_level[index][i] = BaseIO.readInt(data);				
    					gene_soldName [index][i] = BaseIO.readUTF(data);
    					gene_soldierNm[index][i] = BaseIO.readLong(data);
    				}
    				
    			}
    			else 
    			{
    				// An id that matches no slot opens the panel with zero entries and leaves
    				// every slot as it was.
    				len = 0;
    			}
    			NoOpenLength = len;
    			InDianaStatus = InDianaStatusNoOpen;
    			// This reads the row of the selected city, not of the slot just filled. Rows exist
    			// for every slot, so a slot never filled gives 0 here.
    			page=gene_Page[ChooseCityindiana_sel][0];
    			initInDianaNoOpen();
    		}
    		else if(tips == 1)
    		{
    			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(137, "di_\u63d0\u793a\u6ca1\u6709\u57ce\u6c60", (String[][])null));
    		}
    	}
    }
    
    static boolean isClick = false;
    public static void respHurdleSelectResult(String data){
    	UtilAPI.setIsTip(false);
    	int result=BaseIO.readInt(data);
		// The hint string is always read before the result is checked, so the success fields
		// (hurdle id, guard id) follow it in the payload.
		String hintSting = BaseIO.readUTF(data);
		isClick = false;
		if (result == 1) {
			selHurdId = BaseIO.readLong(data);
			selHurdleGuardId = BaseIO.readShort(data);
			ClearanceStatus = statusPoint;
			ContinuPointStatus = ContinuPointBattling;
			ContinuPointStatus = ContinuPointNoStart;
			initContinuPointBattling();
		}
		else 
    	{
    		UtilAPI.initComTip(hintSting);
    	}
    }
	
	/**
	 * 返回 -1 表示正常运行，没有任何返回
	 */
	public static int run() {
		// While a common tip is shown, no battlefield screen runs and the result is -1. The tip
		// closes once runComTip returns a value of 0 or more.
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0)
				UtilAPI.isTip = false;
		} else {
			if (status ==statusMain) {
				return runMain();
			} else if (status == statusClearance) {
				return runClearance();
			} else if(status == statusIndiana) {
				return runIndiana();
			} else if(status == MainStatusDrenation){
				// Only a 0 from the drenation screen is passed up, after its command list is
				// destroyed. Any other value falls through to -1.
				int r = runDrenation();
				if(r == 0){
					valneRen.gameHD.comUI.CommandList.destroy("DrenaTionCmd", true);
					return r;
				}
			}
		}
		return -1;
	}
	
	static int runBattleProcess(){
		
		// A con of 3 marks the focused control and 2 the unfocused one. Mode 0 focuses the panel
		// and mode 1 the command list.
		int con = 2;
		if(battlePro_mainidx == 0){
			con = 3;
		}
		int r = InfoPanel.run(Infopanel_BattleProcess, con);
		if(r == 2){			
			BaseInput.clearState();
		}
		// Scrolling the panel to its end (position 3 reaching position 7) moves focus to the
		// commands, the same as a panel result of 2.
		if(r == 2 || (InfoPanel.getPosInfo(Infopanel_BattleProcess)[3] >= InfoPanel.getPosInfo(Infopanel_BattleProcess)[7] && battlePro_mainidx==0)){
			battlePro_mainidx = 1;
		}
					
		if (BaseInput.isSingleKeyPressed(131072)) {
			battlePro_mainidx = 1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("process", 0);
			BaseInput.clearState();
		}else if (BaseInput.isSingleKeyPressed(262144)){
			battlePro_mainidx = 1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("process", CommandList.getCmdNum("process") - 1);			
			BaseInput.clearState();
		}
		// Key 1 on the first command hands focus back to the panel.
		if(battlePro_mainidx == 1 && CommandList.getSelectIdx("process") == 0 
				&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))){
			battlePro_mainidx = 0;
			BaseInput.clearState();
		}
		
		con = 2;
		if(battlePro_mainidx == 1){
			con = 3;			
		}
		String str = CommandList.run("process", con);
		if (str.endsWith("2")) {
			byte commandIndex = CommandList.getSelectIdx("process");
			// Only command 4 leaves this screen. It tears down both the list and the panel and
			// reports 4.
			if(commandIndex == 0){
				
			}else if(commandIndex == 1){
				
			}else if(commandIndex == 2){
				
			}else if(commandIndex == 3){
				
			}else if(commandIndex == 4){
				CommandList.destroy("process", true);
				InfoPanel.destroy(Infopanel_BattleProcess);
				return 4;
			}
		} else if (str.endsWith("1")) {
			battlePro_mainidx = 1;
		}
		return -1;
	}
	
    public static int runChallgeStart()
    {
    	int ret=-1;
    	boolean isSelectGuard = false;
    	// A hurdle id that is negative or unknown closes the screen at once, as the close button
    	// does.
    	if(getHurdleIdx(selHurdId) < 0 || selHurdId < 0){
    		return 0;
    	}
    	if(valneRen.gameHD.UtilAPI.runCloseButton()==0){
    		return 0;
    	}
    	ret = valneRen.gameHD.comUI.CommandList.run(ChallgeStart);
    	// A list result of 5 counts as closing (0). Other non-negative results are the chosen
    	// entry, kept in ChooseNoRead_sel.
    	if(ret!=5){
    		if(ret >= 0){
        		ChooseNoRead_sel = ret;
        		isSelectGuard = true;
    		}else{
    			return -1;
    		}
    	}
    	return (isSelectGuard ? 1 : 0);
    }
    
    //命令选择处理
    static int runCheckBattleInfo()
    {
        byte ret = -1;
        if (UIHandler.runNewSUIReturn() == 0)
        {
            return 1;
        }

        int con;
        int buttonStatus = UtilAPI.runButtonSelect();
        boolean isReturn=false;
        
        String listName;
        
        listName = BattleInfoList;
        ItemList.getSelectIdx(listName);
        // 在处理按键前记下命令的选中项
        byte selectNum = CommandList.getSelectIdx(listName);
        if (buttonStatus == 0)
        {
            if (BattleInfo_idx == 1 && CommandList.getSelectIdx(listName) == 0 && BaseInput.isSingleKeyPressed(1))
            {
                BattleInfo_idx = 0;
                BaseInput.clearState();
            }
                 
            if (BaseInput.isSingleKeyPressed(262144))
            {
                CommandList.setSelectIdx(BattleInfoList, CommandList.getCmdNum(listName) - 1);
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            }
            if (BaseInput.isSingleKeyPressed(131072))
            {
                CommandList.setSelectIdx(BattleInfoList, 0);
                BattleInfo_idx=1;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            }
            
            String cmdResult = CommandList.run(listName, BattleInfo_idx ==1 ? 3 : 2);
            if (cmdResult.endsWith("2"))
            {
                isReturn = true;
                BaseInput.clearState();
            }
            else if (cmdResult.endsWith("1"))
            {
                BattleInfo_idx=1;
                return -1;
            }
            
            // An empty item list cannot hold focus, so focus is forced onto the commands.
            if (ItemList.getItemNum(listName) <= 0 && BattleInfo_idx == 0)
            {
                BattleInfo_idx = 1;
            }
            else
            {

                con=BattleInfo_idx == 0 ? 3 : 2;
                
                
                int cmdRet = ItemList.runItemList(listName,con);
                // A result equal to the item count means the selection stepped past the last item,
                // so focus moves to the commands.
                if (cmdRet == ItemList.getItemNum(listName) && BattleInfo_idx == 0)
                {
                    BattleInfo_idx = 1;
                    BaseInput.clearState();
                }
                else if (cmdRet <= -100)
                {
                    BattleInfo_idx = 0;
                }
                else if (cmdRet >= 10000)
                {
                	// Focus is set back to the list here, so the return check below yields -1 for
                	// a confirmed item.
                	BattleInfo_idx = 0;
                    isReturn = true;
                }
            }
        }

        if (isReturn || buttonStatus == 2)
        {
            if (BattleInfo_idx == 1)
            {
            	if (selectNum == 0)
            	{
            		return selectNum;
            	}
            	else if (selectNum == 1)
            	{
            		return selectNum;
            	}
            }
            return -1;
        }
        else
        {
            return ret;
        }
    }  
    
    //通关操作界面
	public static int runClearance()
	{ 
        int ret = -1;
        if (ClearanceStatus == statusRead)
        {	
        	// Result 0 means either the return header or the first button. Both leave the read
        	// screen.
        	int result = runClearanceRead();
        	if (result == 0)
        	{
        		if(IsFromFight)
        		{
        			IsFromFight = false;
        			ret = 0;
        		}
        		else
        		{
        			ClearanceStatus = statusPoint;
        			
		        	// PointContinuStatus picks the screen to open: 0 for use-up, 1 for the
		        	// continuous list, 2 for the in-progress screen.
		        	if (PointContinuStatus == 0)
		        	{
		        		initUseUp();
		        	}
		        	
		        	else if (PointContinuStatus == 1)
		        	{
		        		initContinuPoint();
		        	}
		        	else if (PointContinuStatus == 2)
		        	{
		        		initPointBattling();
		        	}
        		}
        	}
        	else if (result == 1)
        	{
        		ClearanceStatus = statusBattleProcess;
				MessageManage.initBattleProcess(1);
				reqCheckCourseOfCombat(mailId, 1);
				ret = result;
        	}
        	else if (result == 2)
        	{
        		if (hurdleState == 4)
        		{
        			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(80, "di_\u63d0\u793a\u6b21\u6570\u5df2\u6ee1", (String[][])null));
        		}
        		else
        		{
        			//是否开启自动闯关功能,若已经开启,给出提示
        			if(isOpenVipHurdLingFunc == 1)
        			{
        				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2772, "di_\u5df2\u5f00\u542f\u81ea\u52a8\u95ef\u5173", (String[][])null), 1);
        				// With auto challenge on, the read screen stays open and no request is
        				// sent.
        				return ret;
        			}
        			
        			// A status of 2 opens the continue screen locally. Any other value asks the
        			// server for the levels. Both paths reset the status to -1 so the next read
        			// starts fresh.
        			if(ClearanceResultStatus == 2)
        			{
        				ClearanceStatus = statusPoint;
        				initPointContinuMain();
        				SetClearanceResultStatus(-1);
        			}
        			else
        			{
        				SetClearanceResultStatus(-1);
        				reqHurdleLevels();
        				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", (String[][])null));
        			}
        		}
        		ret = result;
        	}
        }
        else if (ClearanceStatus == statusChallge)
        {
        	
			int restult = runChallgeStart();
			if (restult == 0)
			{
				PageMain.invokeReturn();
			}
			
			//判断该小关是否开放以及是否可以挑战
			else if(restult == 1)
	        {
				int[] indexes = getGuardIdx(selHurdleGuardId);
				// Entries before indexes[1] show one tip, the entry equal to it requests detail,
				// and later entries show another tip.
				if(ChooseNoRead_sel < indexes[1])
				{
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(103, "di_\u63d0\u793a\u5b88\u536b\u6d88\u706d", (String[][])null), 1);
				}
				else if(ChooseNoRead_sel == indexes[1])
				{
					reqHurdleLevelsDetail();
					ChooseSmall_sel = ChooseNoRead_sel;
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", (String[][])null));
				}
				else
				{
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(112, "di_\u4e0d\u80fd\u6311\u6218", (String[][])null), 1);
				}
				ret = restult;
	        }
        	
		}
		else if (ClearanceStatus == statusPoint)
		{
			return runPointContinuMain();
		}
		else if (ClearanceStatus == statusBattleProcess)
		{
			ret = MessageManage.runBattleProcess();
			if(ret == 0)
			{
				// Leaving the battle process view goes back to the read screen. ret becomes -1 so
				// the caller does not see that exit.
				ClearanceStatus = statusRead;
				ret = -1;
			}
		}
		return ret;
	}
    
	//查看页面
    public static int runClearanceRead()
    {
        byte ret = -1;
        if (UIHandler.runNewSUIReturn() == 0)
        {
            return 0;
        }

        int buttonStatus = UtilAPI.runButtonSelect();
        boolean isReturn=false;
        
        if (buttonStatus == 0)
        {
        	//手写左右键
			if (BaseInput.isPointerAction(1, BattleResultRead[0], BattleResultRead[1], BattleResultRead[2], BattleResultRead[3]))
			{
				BattleResult_idx = 0;
				BattleMain_idx=0;
				UtilAPI.initButtonSelect(BattleResultRead[0], BattleResultRead[1], BattleResultRead[2], BattleResultRead[3]);
			}
			else if (BaseInput.isPointerAction(1, BattleProcess[0], BattleProcess[1], BattleProcess[2], BattleProcess[3]))
			{
				BattleResult_idx = 1;
				BattleMain_idx=0;
				UtilAPI.initButtonSelect(BattleProcess[0], BattleProcess[1], BattleProcess[2], BattleProcess[3]);
			}
			else if (BaseInput.isPointerAction(1, BattleContinu[0], BattleContinu[1], BattleContinu[2], BattleContinu[3]))
			{
				BattleResult_idx = 2;
				BattleMain_idx=0;
				UtilAPI.initButtonSelect(BattleContinu[0], BattleContinu[1], BattleContinu[2], BattleContinu[3]);
			}
			else if(BaseInput.isSingleKeyPressed(262144))
			{
				BattleResult_idx = (byte)0;
				BattleMain_idx=0;
				UtilAPI.initButtonSelect(BattleResultRead[0], BattleResultRead[1], BattleResultRead[2], BattleResultRead[3]);				
				
			}
			else if(BaseInput.isSingleKeyPressed(131072))
			{
				BattleResult_idx = (byte)2;
				BattleMain_idx=0;
				UtilAPI.initButtonSelect(BattleContinu[0], BattleContinu[1], BattleContinu[2], BattleContinu[3]);
				
			}
        	else
        	{
				int cmd = InfoPanel.run(Infopanel_BattleResult, BattleMain_idx == 1 ? 3 : 2);
				
		        if(BattleMain_idx == 0)
		        {
		        	// Key 1 steps right through buttons 0 to 2, and past 2 it hands focus to the
		        	// panel. Key 2 steps left, and before 0 it does the same.
		        	if (BaseInput.isSingleKeyPressed(1))
		        	{
		        		if(BattleResult_idx == 2)
		        		{
		        			BattleMain_idx = (byte)1;
		        		}
		        		else
		        		{
		        			BattleResult_idx += 1;
		        		}
		        		BaseInput.clearState();
		        	}
		            //键盘选择功能
		            else if (BaseInput.isSingleKeyPressed(2))
		            {
		                if(BattleResult_idx == 0)
		                {
		                	BattleMain_idx = (byte)1;
		                }
		                else
		                {
		                	BattleResult_idx -= 1;
		                }
		                BaseInput.clearState();
		            }
		            else if (BaseInput.isSingleKeyPressed(65536))
		            {
		                BaseInput.clearState();
		                isReturn = true;
		            }           			
		        }
				
		        else if (BattleMain_idx == 1)
				{
					// When the panel is closed or scrolled to its end, focus returns to the last
					// button.
					if (cmd == 2 || InfoPanel.getPosInfo(Infopanel_BattleResult)[3] >= InfoPanel.getPosInfo(Infopanel_BattleResult)[7])
					{
						BattleMain_idx = (byte)0;
						BattleResult_idx = (byte)2;
					}
				}
        	}
        	
        }

        // The selected button index 0, 1 or 2 is returned as is. Otherwise the result is -1.
        if (isReturn || buttonStatus == 2)
        {
            if (BattleResult_idx == 0)
            {
                return 0;
            }
            else if (BattleResult_idx == 1)
            {
                return 1;
            }
            else if (BattleResult_idx == 2)
            {
                return 2;
            }
        }
        return ret;
    }
    
    static String runCommandlist(String name){
    	String str;
    	// The response is cleared on every call, so it only holds a code from this frame.
    	Command_Response = "";
    	str = CommandList.run(name, 3);
    	// A trailing 2 is a confirm, and the command text without that digit is returned. Codes 1,
    	// 3, 4 and 5 are returned unchanged and also kept in Command_Response. Anything else
    	// becomes "no".
    	if (str.endsWith("2")) {
    		str = str.substring(0, str.length()-1);    		
        } else if(str.endsWith("1")) {
        	Command_Response = str;        	
        } else if(str.endsWith("3")){
        	Command_Response = str;
        } else if(str.endsWith("4")){
        	Command_Response = str;
        } else if(str.endsWith("5")){
        	Command_Response = str;        	
        } else {
        	str = "no";
        }
		return str;
    }
    
	public static int runCommonList()
	{
		byte ret = -1;
        if (UIHandler.runNewSUIReturn() == 0)
        {
            return 1;
        }
        int buttonStatus = UtilAPI.runButtonSelect();
        // Todayidx_sel follows the list selection only while TodayIdx_Status is 0.
        TodayScore_sel = TodayScoreSecond_sel = ItemList.getSelectIdx(CommonList);
        // CommonList_idx 0 means list focus and 1 means the return button.
        if (TodayIdx_Status == 0)
        {
            Todayidx_sel = TodayScore_sel;
        }
        boolean isReturn = false;
        if (buttonStatus == 0)
        {
			if (BaseInput.isPointerAction(1, buttonChallge_return[0], buttonChallge_return[1], buttonChallge_return[2], buttonChallge_return[3]))
			{
				CommonList_idx = 1;
				UtilAPI.initButtonSelect(buttonChallge_return[0], buttonChallge_return[1], buttonChallge_return[2], buttonChallge_return[3]);
			}
            else if (BaseInput.isSingleKeyPressed(262144))
            {
                    CommonList_idx = 1;
                    UtilAPI.initButtonSelect();
            }
	        else if(CommonList_idx != 0)
	        {
		        	if (BaseInput.isSingleKeyPressed(1))
		        	{
		        		if(CommonList_idx == 0)
		        		{
		        			CommonList_idx = (byte)1;
		        		}
		        		else if(CommonList_idx == 1)
		        		{
		        			CommonList_idx = (byte)0;
		        		}
		        		BaseInput.clearState();
		        	}
		            //键盘选择功能
		            else if (BaseInput.isSingleKeyPressed(2))
		            {
		                if(CommonList_idx == 0)
		                {
		                	CommonList_idx = (byte)1;
		                }
		                else if(CommonList_idx == 1)
		                {
		                }
		                BaseInput.clearState();
		            }
	        	
		            else if (BaseInput.isSingleKeyPressed(65536))
		            {
		                BaseInput.clearState();
		                isReturn = true;
		            }
	        }
	        	
	        	
	        int cmdRet_ItemList = ItemList.runItemList(CommonList, 3);

        	if (ItemList.getItemNum(CommonList) == 0)
        	{

        	}
        	else
			{

				if (cmdRet_ItemList== ItemList.getItemNum(CommonList))
				{
					if (ItemList.getItemNum(CommonList)-1 == ItemList.getItemNum(CommonList)-1)
		            {							
		                CommonList_idx = (byte)1;
		            }
				}
				else if (cmdRet_ItemList <= -100)
				{
					CommonList_idx = (byte)0;
					if (TodayIdx_Status == 0)
					{
						Todayidx_sel = TodayScore_sel;
					}
				}
				else if (cmdRet_ItemList >= 10000)
				{
					CommonList_idx = 0;
					BaseInput.clearState();
					isReturn = true;
					if (TodayIdx_Status == 0)
					{
						Todayidx_sel = TodayScore_sel;
					}
				}
			}
        }

        // The result is 0 for the list and 1 for the button. The header back button returns 1
        // before this point.
        if (isReturn || buttonStatus == 2)
        {
			if (CommonList_idx == 0)
	        {
	            return 0;
	        }
	        else if (CommonList_idx == 1)
	        {
	        	return 1;
	        }
        }
        return ret;
	}
}
