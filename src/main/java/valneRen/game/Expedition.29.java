package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.ArmyAction;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.GeneralManager;

public class Expedition {

    public static int MAP_UNIT_MAX_X = 0;
    public static int MAP_UNIT_MAX_Y = 0;

    static long[] Thief_IDs = null;
    static byte[] Thief_Level = null;
    static String[] Thief_Name = null;
    static short[] thief_Icon = null;
    static short[] Thief_LocationX;
    static short[] Thief_LocationY;
    static int[] Thief_DropCoin;
    static int[] Thief_DropFood;
    static byte[][] thief_DropThingType = null;
    static short[][] Thief_ToolId = null;
    static byte[][] Thief_ToolQuan = null;
    static String[][] Thief_GeneralName = null;
    static short[][] thief_GeneralHead = null;
    static byte[][] Thief_GeneralLevel = null;
    static byte[][] Thief_GeneralPro = null;
    static byte[][] Thief_GeneralSoldierType = null;
    static int[][] Thief_GeneralSoldierNum = null;
    static String[] thief_DropDec;
    static short[] mainTabPos = null;
    static int RightBlockWidth;
    static byte PointMainMenuIdx;
    static int FontH = BasePaint.getFontHeight();

    static byte expedMenu_idx;
    static int StrategeAdjust_Mainidx;
    static int[] Fillter_realidx = null;
    public static long expedArmyId;
    static long[] expedGeneralIDs = null;
    static long CallGeneralId;
    static int forceRecallType;
    public static byte armyPopType;

    public static int status;
    static boolean isReqPoint = false;
    static int PointType; // 1:Thief
    static byte FilterLv = 0; //0:无筛选,1,2,3...
    static byte exped_status;
    static int ExpedStatus;
    static short[] boxBakPos = null;
    static int itemlength = -1;
    static long fiefId = -1;
    
    static int capture_Labelidx;
    static int fiefFilterType; // fief filter type
    static int tempstatus;
	public static short[] armydetail_operBtn;

    public static void reqThiefListResult(String str){
        // A reply is parsed only when PointType is 1. Otherwise the stream is left unread and the
        // previous thief data and menu stay in place.
        if(Expedition.PointType == 1){
            int len;
            MAP_UNIT_MAX_X = (int) BaseIO.readShort(str);
            MAP_UNIT_MAX_Y = (int) BaseIO.readShort(str);
            len = (int) BaseIO.readByte(str);
            Thief_IDs = new long[len];
            Thief_Name = new String[len];
            thief_Icon = new short[len];
            Thief_Level = new byte[len];
            Thief_LocationX = new short[len];
            Thief_LocationY = new short[len];
            Thief_DropCoin = new int[len];
            Thief_DropFood = new int[len];
            thief_DropThingType = new byte[len][];
            Thief_ToolId = new short[len][];
            Thief_ToolQuan = new byte[len][];
            Thief_GeneralName = new String[len][];
            thief_GeneralHead = new short[len][];
            Thief_GeneralLevel = new byte[len][];
            Thief_GeneralPro = new byte[len][];
            Thief_GeneralSoldierType = new byte[len][];
            Thief_GeneralSoldierNum = new int[len][];
            thief_DropDec = new String[len];

            int toolLength, generalLength;
            // Fields are read strictly in stream order. Reordering, adding or dropping a read
            // shifts every later value, including the tool and general counts that size the inner
            // arrays.
            for (int i = 0; i < len; i++) {
                Thief_IDs[i] = BaseIO.readLong(str);
                Thief_Name[i] = BaseIO.readUTF(str);
                thief_Icon[i] = BaseIO.readShort(str);
                Thief_Level[i] = BaseIO.readByte(str);
                Thief_LocationX[i] = BaseIO.readShort(str);
                Thief_LocationY[i] = BaseIO.readShort(str);
                thief_DropDec[i] = BaseIO.readUTF(str);
                Thief_DropCoin[i] = BaseIO.readInt(str);
                Thief_DropFood[i] = BaseIO.readInt(str);

                toolLength = BaseIO.readByte(str);
                thief_DropThingType[i] = new byte[toolLength];
                Thief_ToolId[i] = new short[toolLength];
                Thief_ToolQuan[i] = new byte[toolLength];
                for (int j = 0; j < toolLength; j++) {
                    thief_DropThingType[i][j] = BaseIO.readByte(str);
                    Thief_ToolId[i][j] = BaseIO.readShort(str);
                    Thief_ToolQuan[i][j] = BaseIO.readByte(str);
                }

                generalLength = BaseIO.readByte(str);
                Thief_GeneralName[i] = new String[generalLength];
                thief_GeneralHead[i] = new short[generalLength];
                Thief_GeneralLevel[i] = new byte[generalLength];
                Thief_GeneralPro[i] = new byte[generalLength];
                Thief_GeneralSoldierType[i] = new byte[generalLength];
                Thief_GeneralSoldierNum[i] = new int[generalLength];
                for (int j = 0; j < generalLength; j++) {
                    Thief_GeneralName[i][j] = BaseIO.readUTF(str);
                    thief_GeneralHead[i][j] = (short) BaseIO.readShort(str);
                    Thief_GeneralLevel[i][j] = BaseIO.readByte(str);
                    Thief_GeneralPro[i][j] = BaseIO.readByte(str);
                    Thief_GeneralSoldierType[i][j] = BaseIO.readByte(str);
                    Thief_GeneralSoldierNum[i][j] = BaseIO.readInt(str);
                }
            }
            // Fillter_realidx maps each visible row to its index in the thief arrays. With levels
            // {2,1,2} and FilterLv 2 it becomes {0,2} and itemlength is 2; with FilterLv 0 it is
            // the identity map over all thieves.
            if (FilterLv == 0) {
                itemlength = len;
                Fillter_realidx = new int[len];
                for (int i = 0; i < len; i++) {
                    Fillter_realidx[i] = i;
                }
            } else {
                // The first pass only counts matches, so the second pass can fill an array of
                // exactly that size.
                int len2 = 0;
                for (int i = 0; i < len; i++) {
                    if (Thief_Level[i] == FilterLv) {
                        len2++;
                    }
                }
                itemlength = len2;
                Fillter_realidx = new int[len2];
                int n = 0;
                for (int j = 0; j < len; j++) {
                    if (Thief_Level[j] == FilterLv) {
                        Fillter_realidx[n] = j;
                        n++;
                    }
                }
            }
            // The menu is rebuilt only after the filter map exists. The cursor goes back to the
            // first row, and isReqPoint is cleared so another request can be sent.
            initPointMenu();
            PointMainMenuIdx = 0;
            isReqPoint = false;
        }
    }
	
	static void resetAttMainMenuCmd(int select_idx) {
        final int w = UtilAPI.getButtonWidth(40);

        String[] att_cmdid = new String[]{"attackup", "attackdown", "attackreturn", "attackshowchang", "attackgongzhang", "attackzhecha"};

        // The old group is destroyed first so each call rebuilds the commands from scratch rather
        // than adding duplicates.
        valneRen.gameHD.comUI.CommandList.destroy("attack", true);
        valneRen.gameHD.comUI.Command.newCmd(att_cmdid[0], 17, 2612, 2612);
        valneRen.gameHD.comUI.Command.newCmd(att_cmdid[1], 17, 2617, 2617);
        valneRen.gameHD.comUI.Command.newCmd(att_cmdid[2], 17, 2547, 2547);
        valneRen.gameHD.comUI.Command.newCmd(att_cmdid[3], valneRen.gameHD.UtilAPI.getButtonWidth(2), valneRen.gameHD.UtilAPI.getButtonHeight(2));
        valneRen.gameHD.comUI.Command.newCmd(att_cmdid[4], 25, 2604, 2604);
        valneRen.gameHD.comUI.Command.newCmd(att_cmdid[5], 2, 2051, 2051);
        if (valneRen.gameHD.comUI.CommandList.newCmdGroup("attack") == 0)//成功
        {
            // boxBakPos and mainTabPos must be set before this runs. boxBakPos[0]+[2] is used as
            // the right edge and [1]+[3] as the bottom edge, and the button row sits 15 above that
            // bottom edge.
            final int x = boxBakPos[0] + 25;
            final int y = boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("attack", "attackup", x, y);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("attack", "attackdown", x + RightBlockWidth + 5 - w, y);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("attack", "attackreturn", boxBakPos[0] + boxBakPos[2] - 25 - w, y);
        	final int tabY = mainTabPos[1] + UtilAPI.getButtonHeight(1);
        	valneRen.gameHD.comUI.CommandList.addGroupCmd("attack", "attackshowchang", boxBakPos[0] + boxBakPos[2] - 35 - w, tabY + (BaseRes.getResHeight(9005,0) + 10) + 20);
        	valneRen.gameHD.comUI.CommandList.addGroupCmd("attack", "attackgongzhang", boxBakPos[0] + boxBakPos[2] - 35 - w, tabY + 3);
        	valneRen.gameHD.comUI.CommandList.addGroupCmd("attack", "attackzhecha", boxBakPos[0] + boxBakPos[2] - 35 - w, tabY + (BaseRes.getResHeight(9005,0) + 10 + 25 + UtilAPI.getButtonHeight(40)));
        }
    }// end of resetAttMainMenuCmd

	static void resetCaptureMainMenuCmd(int select_idx) {
        final int w = UtilAPI.getButtonWidth(40);

        String[] att_cmdid = new String[]{"capturefief_up", "capturefief_down", "capturefief_return"};

        CommandList.destroy("capturefief", true);

        Command.newCmd(att_cmdid[0], 40, 2612, 2612, "", w);
        Command.newCmd(att_cmdid[1], 40, 2617, 2617, "", w);
        Command.newCmd(att_cmdid[2], 40, 2547, 2547, "", w);

        if (CommandList.newCmdGroup("capturefief") == 0)
        {
            final int x = boxBakPos[0] + 25;
            final int y = boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
            // Gap m spreads four buttons of width w across the tab width. With mainTabPos[2] 400
            // and w 60, m is (400-240-10)/3 = 50, so the down button sits 220 to the right of the
            // up button.
            final int m = (mainTabPos[2] - w * 4 - 10) / 3;
            // The up and down buttons exist only on label 0; the return button is always added.
            if (capture_Labelidx == 0) {
                CommandList.addGroupCmd("capturefief", "capturefief_up", x, y);

                CommandList.addGroupCmd("capturefief", "capturefief_down", x + (m + w) * 2, y);
            }
            CommandList.addGroupCmd("capturefief", "capturefief_return", boxBakPos[0] + boxBakPos[2] - 25 - w, y);
        }
        // The selection is set even if the group was not created.
        CommandList.setSelectIdx("capturefief", select_idx);
    }// end of resetCaptureMainMenuCmd

    public static int run(){
        // While a tip is showing, no screen runs. Any result of 0 or more closes the tip.
        if (UtilAPI.isTip) //显示游戏内提示
        {
            final int idx = UtilAPI.runComTip(); // 游戏提示中的返回值
            if (idx >= 0) //Ok或者取消
            {
                UtilAPI.setIsTip(false);
            }
        } else {
            int ret;
            // The main menu's result is passed straight to the caller. Every other status returns
            // -1 from run, meaning the screen stays open, unless its runner asks to exit with 0.
            if( status == 10){
                return runMainMenu();
            } else if (status == 0) { //0
                ret = runPoint();
                if( ret==0){
                    status = 10;
                } else if( ret==-100 || ret==-2){
                    return 0;
                }
            } else if (status == 1) { //1
                ret = runPoint();
                if( ret==0){
                    status = 10;
                } else if( ret==-100 || ret==-2){
                    return 0;
                }
            } else if (status == 2) { //2
                ret = runCapture();
                if( ret==0){
                    status = 10;
                } else if( ret==-100 || ret==-2){
                    return 0;
                }
            } else if (status == 3) { //3
                ret = runAttack();
                if( ret==0){
                    status = 10;
                } else if( ret==-100){
                    return 0;
                }
            } else if (status == 4) { //4
                ret = runSend();
                if( ret==0){
                    status = 10;
                } else if( ret==-100){
                    return 0;
                }
            } else if (status == 5) { //5
                ret = runGarrison();
                if( ret==0){
                    status = 10;
                } else if( ret==-100){
                    return 0;
                }
            } else if (status == 12) { //12
            	ret = runFiefAdjust();
                // What -100 does depends on tempstatus: -1 closes the screen and 10 returns to the
                // main menu. Any other value leaves status 12 unchanged.
                if( ret==-100){
                	if(tempstatus == -1){
                		return 0;
                	} else if(tempstatus == 10){
	                    status = 10;
	                    initMainMenu();
                	}
                } else if( ret==0){
                    status = 15;
                    initExpFieflist(fiefFilterType);
                } else if(ret==1){
                	return ret;
                }
            } else if (status == 15) { //15
                // Here -10 reloads the current fief and a value of 0 or more is a fief id to
                // switch to. A value of -100 or less reinitialises GeneralManager.
                long ret1 = runExpFieflist();
                if( ret1==-10){
                    //刷新下数据
                    init(fiefId);
                } else if( ret1>=0){
                    init(ret1);
                    FiefManager.setCurFiefId(ret1);
                } else if( ret1<=-100){
                	GeneralManager.init();
                }
            } else if (status == 16) { //16
                if( UIHandler.runIllu()==0){
                    status = 10;
                }
            } else if (status == 17) { //17
                if( Treasure.run()==0){
                    status = 10;
                }
            }
        }
        return -1;
    }// end of run

    static int runArmyAdjust(){
    	int i;
        //机动调整
        int jumpKey = 3;

        // Key code 2 on command row entry 1 returns 1 to the caller before any list handling runs.
        if( expedMenu_idx==0 && StrategeAdjust_Mainidx==1 && CommandList.getSelectIdx("adjust")==1
            && ( BaseInput.isSingleKeyPressed(2) || BaseInput.isSteadyKeyPressed(2) ) ){
            return 1;
        }
        if( expedMenu_idx==0 && StrategeAdjust_Mainidx==1 && CommandList.getSelectIdx("adjust")==0
            && ( BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1) ) ){
            StrategeAdjust_Mainidx = 0;
            BaseInput.clearState();
        }

        // Key code 131072 always puts focus on the command row at entry 0, whatever widget had it.
        if( BaseInput.isSingleKeyPressed(131072) ){
            expedMenu_idx = 0;
            StrategeAdjust_Mainidx = 1;
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("adjust", 0);
            BaseInput.clearState();
        }

        int selCmd = 2;
        // The widget that has focus is run with 3 and the other with 2.
        if( expedMenu_idx==0 && StrategeAdjust_Mainidx==1 ) selCmd = jumpKey;
        String cmdStr = CommandList.run("adjust", selCmd );
        
        if( cmdStr.endsWith( "2" )){    //选择某个武将
            choosedArmyAdjust();
        } else if( cmdStr.endsWith("1") ){    //选择切页按钮
            expedMenu_idx = 0;
            StrategeAdjust_Mainidx = 1;
            return 0;
        }

        // The list rows are rebuilt only when the expedition's general count changes, which keeps
        // rows in step with expedGeneralIDs. expedGeneralIDs must already be non-null here.
        if( expedGeneralIDs.length != ArmyAction.getExpeditionGeneralIds( ArmyAction.getExpeditionIdx(expedArmyId) ).length ){
            expedGeneralIDs = ArmyAction.getExpeditionGeneralIds( ArmyAction.getExpeditionIdx(expedArmyId) );
            // Each row is three font heights tall but never under 60. FontH 16 gives 48, raised to
            // 60; FontH 24 gives 72.
            int min_height = FontH * 3;
            if( min_height < 60 ){
                min_height = 60;
            }
            valneRen.game.comUI.ItemList.delAllItem("adjust");
            for( i=0; i<expedGeneralIDs.length; i++ ){
                valneRen.game.comUI.ItemList.addItem("adjust", min_height);
            }
        }


        selCmd = 2;
        if( expedMenu_idx == 0 && StrategeAdjust_Mainidx == 0 ){
            selCmd = jumpKey;
        }
        int itemRet = valneRen.game.comUI.ItemList.runItemList("adjust", selCmd);
        // If the list has no rows while it holds focus, focus moves to the command row. A result
        // of 10000 or more picks the selected general, -100 or less leaves the screen, and a
        // result equal to the row count also hands focus to the command row.
        if( StrategeAdjust_Mainidx==0 &&  valneRen.game.comUI.ItemList.getItemNum("adjust")<=0 &&
        		expedMenu_idx == 0 ){
            StrategeAdjust_Mainidx = 1;
        } else if( itemRet >= 10000 ){
            choosedArmyAdjust();
            return 0;
        } else if( itemRet <= -100 ){
            expedMenu_idx = 0;
            StrategeAdjust_Mainidx = 0;
            return 0;
        } else if( itemRet==valneRen.game.comUI.ItemList.getItemNum("adjust") ){
            StrategeAdjust_Mainidx = 1;
        }
        return -1;
    }// end of runArmyAdjust

    static void runArmyCallOneback(){
        int idx = UtilAPI.runComTip();
        // Result 0 sends the recall and 1 cancels; both go back to ExpedStatus 11. Any other
        // result keeps the tip open.
        if( idx==0 ){
            // Type 0 recalls the single general CallGeneralId. Type 1 in runArmyCallback recalls
            // the whole army by expedArmyId.
            forceRecallType = 0;
            forceRecall( forceRecallType, new long[]{CallGeneralId} );
            UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle( 19, "di_单兵召回", (String[][])null ) );
            ExpedStatus = 11;
        } else if( idx==1){
            ExpedStatus = 11;
        }
    }// end of runArmyCallOneback

    static void runArmyCallback(){
        int idx = UtilAPI.runComTip();
        if( idx==0 ){
            forceRecallType = 1;
            forceRecall( forceRecallType, new long[]{expedArmyId} );
            UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle( 34, "di_联网提示召回", (String[][])null ) );
            ExpedStatus = 11;
            initExpedMainMenu();
        } else if( idx==1){
            ExpedStatus = 11;
        }
    }// end of runArmyCallback
    
	public static void runArmyPop() {
		byte StrategyType = 1;
		byte StrategyType1 = 0;
		String str = UIHandler.runStrComPop();
		// A trailing "2" marks a picked entry; it is stripped to get the command id.
		if (str.endsWith("2")) // 选择某项
		{
			str = str.substring(0, str.length() - 1);
			if (str.equals("solecallback")) //单兵召回
			{
				ExpedStatus = 7;
				initArmyCallOneback(expedGeneralIDs[valneRen.game.comUI.ItemList.getSelectIdx("adjust")]);
			} else if (str.equals("adjust")) {
				initArmyPop(2);
			} else if (str.equals("choosetarget")) {
				// 不处理
			} else if (str.equals("zuiyou")) {
				// With armyPopType 3 the strategy applies to the whole army (type 1, expedArmyId).
				// Otherwise it applies to the general selected in the "adjust" list (type 0). The
				// last argument is 0, 1 or 2 for the three options.
				changeStrategy(armyPopType==3 ? StrategyType : StrategyType1, (armyPopType==3 ? expedArmyId : expedGeneralIDs[valneRen.game.comUI.ItemList.getSelectIdx("adjust")]), 0);
				ExpedStatus = 11;
				UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle( 62, "di_按钮调整战略", (java.lang.String[][])null ) );
			} else if (str.equals("zuiqiang")) {
				changeStrategy(armyPopType==3 ? StrategyType : StrategyType1, (armyPopType==3 ? expedArmyId : expedGeneralIDs[valneRen.game.comUI.ItemList.getSelectIdx("adjust")]), 1);
				ExpedStatus = 11;
				UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle( 62, "di_按钮调整战略", (java.lang.String[][])null ) );
			} else if (str.equals("jiaomie")) {
				changeStrategy(armyPopType==3 ? StrategyType : StrategyType1, (armyPopType==3 ? expedArmyId : expedGeneralIDs[valneRen.game.comUI.ItemList.getSelectIdx("adjust")]), 2);
				ExpedStatus = 11;
				UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle( 62, "di_按钮调整战略", (java.lang.String[][])null ) );
			} else if (str.equals("straillu")) {
				ExpedStatus = 14;
				CountryManager.initIllu(SentenceExtraction.getSentenceByTitle(36, "di_说明攻击方式", (java.lang.String[][])null));
			} else if (str.equals("armypopreturn")) {
				ExpedStatus = 11;
			}
		}
	}// end of runArmyPop

	static int runArmydetail(){
		int doReturn = 1;
		// Input is handled only while exped_status is below 3; otherwise this returns 1 without
		// reading input. Inside that range it returns -1 unless the detail action fires and
		// returns 0.
		if( exped_status < 3 ){
			doReturn = -1;
			// armydetail_operBtn holds x, y, width and height. A pointer hit there moves focus to
			// the button and selects it.
			if( BaseInput.isPointerAction(1, armydetail_operBtn[0], armydetail_operBtn[1], armydetail_operBtn[2], armydetail_operBtn[3]) ){
				expedMenu_idx = 0;
				UtilAPI.initButtonSelect( armydetail_operBtn[0], armydetail_operBtn[1], armydetail_operBtn[2], armydetail_operBtn[3] );
			} else if( BaseInput.isSingleKeyPressed(131072) ){
                expedMenu_idx = 0;
                BaseInput.clearState();
                UtilAPI.initButtonSelect();
            } else if( expedMenu_idx == 0 ){
				if( BaseInput.isSingleKeyPressed(2) ){
					expedMenu_idx = 1;
					BaseInput.clearState();
				} else if( BaseInput.isSingleKeyPressed( 65536 ) ){
					BaseInput.clearState();
					choosedArmyDetail();
					doReturn = 0;
				}
			}
		}
		return doReturn;
	}// end of runArmydetail
}// end of class Expedition
