package valneRen.gameHD;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.City;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.ResIdMapping;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.EquipLianhun;
import valneRen.game.FiefManager;
import valneRen.game.GeneralManage;
import valneRen.game.UIHandler;
import valneRen.game.channel.Share;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;

public class GeneralManager {
	private static int CL_SOLDIER_X_CAPACITY ;
	private static int CL_SOLDIER_Y_CAPACITY ;
	private static int CL_SOLDIER_cmd_aliveNum ;
	private static int CL_SOLDIER_cmd_selIdx ;
	public static boolean IsShowChangeFief ;
	public static short ShowFiefPos[];
	public static boolean IsPressingShowFiefPos ;
	private static long ChooseFiefId ;
	private static boolean CL_SOLDIER_isInPopMenu ;
	private static long[] CL_Soldier_Info_nums ;
	private static int[] CL_Soldier_Info_types ;
	private static int CL_Soldier_changeSoliderType ;
	public static boolean IsShowTeam ;
	static long[] fief_ids ;
	static int fief_sel_idx ;
	static int growup_count ;
	
	private static int SLI_Top_GroundPosX ;
	private static int SLI_Top_GroundPosY ;
	private static int SLI_Top_FlagPosX ;
	private static int SLI_Top_FlagPosY ;
	private static int SLI_Top_IconPosX ;
	private static int SLI_Top_IconPosY ;
	private static int SLI_Top_WordContentPosX ;
	private static int SLI_Top_WordContentPosY ;
	private static int SLI_Top_WordContentWidth ;
	private static int SLI_Top_WordContentHeight ;
	
	private static int SLI_Bottom_FlagPosY ;
	private static int SLI_Bottom_GroundBoxPosX ;
	private static int SLI_Bottom_GroundBoxPosY ;
	private static int SLI_Bottom_GroundBoxWidth ;
	private static int SLI_Bottom_GroundBoxHeight ;
	
	private static int lastStatus;

	private static int managerState ;

	/*
	 * 是否有必要提示
	 */
	private static boolean isHaveTipNow = false;
	private static boolean isHaveTipLast = false;

	private static int state = 0;
	private static boolean isInLevelUpSuccessEffect = false;


	/**
	 * Switch 1 re-runs GROWUP_init in mobile mode, but keeps the buy flags, growup_count and help
	 * flag as they were so the re-init does not close an open buy or help view.
	 */
	public static void  SetGrowUpSwitch(byte _switch)
	{ 
		GrowUpSwitch = _switch;
		 
		if(GrowUpSwitch == 1)
		{
			if(GeneralManager_M.IS_MOBILE_MODE)
			{
				boolean _isBuyItem = isBuyItem;
				boolean _isShowBuyItem = isShowBuyItem;
				int _growup_count = growup_count;
				boolean _IsShowHelp = IsShowHelp;
				 
				GeneralManager.GROWUP_init();
				isBuyItem = _isBuyItem;
				isShowBuyItem = _isShowBuyItem;
				growup_count = _growup_count;
				IsShowHelp = _IsShowHelp;
			}
		}
		
	}
	/**
	 * Restores the page status saved in lastStatus after the HD role state is reset and the
	 * level-up sprite is released.
	 */
	private static void destroy (){
		valneRen.game.RoleManager.setHDState (-1);
		GeneralManager.CM_destroy ();
		GeneralManager.RP_destroy ();
		isInLevelUpSuccessEffect = false;
		BaseRes.clearSprite ("DEPOT_LEVEL_UP_SUCCESS_EFFECT",true);
		PageMain.setTempStatus (lastStatus);
		GeneralManager.destroyChangeFief ();
	}
	public static void destroyChangeFief (){
	
	}
	
	
	static boolean IsShowHelp;
	public static void draw (){
		
		// Only one layer is drawn, in this priority: change-fief list, non-mobile view, buy
		// dialog, help, team, then the main screen.
		if (IsShowChangeFief)
		{
			drawChangeFief ();
		}
		else if (!GeneralManager_M.IS_MOBILE_MODE)
		{
			GeneralManager_M.draw ();
		}
		else
		{
			if(GeneralManager.isBuyItem && isShowBuyItem)
			{
				FiefManager.drawBuy ();
			}
			else if(IsShowHelp)
			{
				UIHandler.drawIllu ();
			}
			else if(IsShowTeam)
			{
				drawTeam ();
			}
			else
			{
				// The background and lists are drawn when state is 0, and also on the one frame
				// where a tip has just gone (now false, last true), so the area under the tip gets
				// repainted.
				if(state == 0 || (!isHaveTipNow && isHaveTipLast))
				{
					UIHandler.drawBakBufImage ();

					UtilAPI.drawCommonBak (bakpos[0], bakpos[1], bakpos[2], bakpos[3], 9232);
					
					// Frame 874 is the pressed look of 873. The offset uses 873's size for both,
					// so the frame does not shift when pressed. It sits 10 px left of the text and
					// is centred on the font height.
					int frameId = IsPressingShowFiefPos ? 874 : 873;
					BaseRes.drawPng(frameId, ShowFiefPos[0] - BaseRes.getResWidth(873,0) - 10, ShowFiefPos[1] - (BaseRes.getResHeight (873,0)-BasePaint.getFontHeight()) / 2, 0);

					// A ChooseFiefId of -1 means no single fief is chosen, so the "all" text is
					// shown.
					UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2603, "di_所在封地", (String[][]) null) + ((ChooseFiefId == -1)?SentenceExtraction.getSentenceByTitle(1395, "di_全部", (String[][]) null):Fief.getName (Fief.getIdx(ChooseFiefId))), ShowFiefPos[0], ShowFiefPos[1], 0x112E28, 0x9F7F3A, 0);
					BasePaint.setColor(0xFFFFFF);

					CM_paint ();
					RP_paint ();
				}
				
				// States 2 to 11 and 14 to 17 go to GeneralManage.draw, 12 to equipment and 18 to
				// EquipLianhun. 0 and 13 draw nothing more here.
				if(state == 1)
				{
					UIHandler.isDrawAlph = false;
					GeneralManage.drawGeneralChangeName(0);
				}
				else if(state != 2 && state != 3 && state != 4 && state != 5 && state != 7 && state != 6 && state != 8
						&& state != 9 && state != 10 && state != 11 && state != 16 && state != 14 && state != 15
						&& state != 17)
				{
					if(state == 12)
					{
						UIHandler.isDrawAlph = false;
						valneRen.game.RoleManager.drawEquiement ();
					}
					else if(state != 13 && state == 18)
					{
						UIHandler.isDrawAlph = false;
						EquipLianhun.draw();
					}
				}
				else
				{
					UIHandler.isDrawAlph = false;
					GeneralManage.draw();
				}
							
				// Saved after the state views are drawn, so the next frame can spot a tip that has
				// just closed.
				isHaveTipLast = isHaveTipNow;
				// The gameHD tip is drawn before the valneRen.game tip, so the second one ends
				// up on top.
				if(UtilAPI.isHaveTip () ){			
					UtilAPI.drawComTip ();			
				}
				
				if(valneRen.game.UtilAPI.isHaveTip ()){			
					valneRen.game.UtilAPI.drawComTip ();			
				}
				if (isInLevelUpSuccessEffect) {	
					BaseRes.drawSprite ("DEPOT_LEVEL_UP_SUCCESS_EFFECT" , 0);
					BaseRes.runSprite ("DEPOT_LEVEL_UP_SUCCESS_EFFECT") ;			
					// The effect stays on screen until isPlaying returns 1, then it is dropped.
					if(1 == BaseRes.isPlaying ("DEPOT_LEVEL_UP_SUCCESS_EFFECT"))
						isInLevelUpSuccessEffect = false;		
				}
				// 分享按钮
				Share.drawShareBtn(UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]+73, UIHandler.NewSUIMainBakPos[4]-6);
			}
		}
	}
	
	public static void  drawChangeFief (){
		UIHandler.drawNewSecondUI((short) 8284);

		CommandList.draw("General_ChangeFief_Cmd");
		short[] pos = ItemList.getPosInfo ("GENERAL_CHANGEFIEF");

		short x = pos[0],y = pos[1],width = pos[2],height = (short)(pos[3]);
		boolean isScroll = ItemList.drawScroll ("GENERAL_CHANGEFIEF",x+width  ,y + 5,height - 10);
		// Without a scroll bar, the rows take up the 20 px the bar would use.
		int boxWidth = width + (isScroll?0:20);
		int clip[] = BasePaint.getClip();
		BasePaint.setClip (x,y,boxWidth,height);
		

		int i;
		for (i = 0;i < ItemList.getItemNum ("GENERAL_CHANGEFIEF");i++) {
			// Rows are 63 px apart and each box is 60 px high, leaving a 3 px gap. pos[4] is the
			// scroll offset, e.g. row 2 with offset 40 gives Y = 86.
			int Y = -pos[4] + i * 63;
			valneRen.game.UtilAPI.drawBox (5,x,y + Y,boxWidth,60);
			
			
			short frameId = ResIdMapping.getMappingId((short) 64);
			int GILIconR_Height = BaseRes.getResHeight(frameId,0);
			int GILIconR_Width =BaseRes.getResWidth(frameId,0);
			
			// fief_ids must hold at least as many entries as the GENERAL_CHANGEFIEF item count.
			int fiefidx = Fief.getIdx(fief_ids[i]);
			long cityId = Fief.getCityId(fiefidx);
			int cityIdx = City.getIdx(cityId);
			
			short frameID = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, Fief.getLevel(fiefidx)),0);
			
			BasePaint.setColor(0xcccccc);
			BasePaint.drawString(Fief.getName(fiefidx)+"("+SentenceExtraction.getSentenceByTitle(32,"res_将领等级", new String[][]{{"等级",Fief.getLevel(fiefidx)+""}})+")",x+10+GILIconR_Width,y + Y+3,0);
			// The city line is only drawn when the fief's city is found.
			if(cityIdx >= 0){
				String typeName = City.getTypeName(City.getType(cityId)).substring(0,1);
				
				BasePaint.setColor(0x32C859);
				BasePaint.drawString(City.getNames(cityId)+"("+typeName+" "+City.getCoordinateXs(cityId)+","+City.getCoordinateYs(cityId)+")",x+10+GILIconR_Width,y+ Y+3+30,0);
			}
			BaseRes.drawPng(frameID,x + 5,y + Y + (60-GILIconR_Height)/2 ,0);
			
			
			if ((fief_sel_idx == i) ) {
				// The highlight box is 3 px larger on each side: 60 + 6 = 66.
				valneRen.game.UtilAPI.drawBox (3,x - 3,y + Y - 3 ,boxWidth + 6,66);
			}
		}
		// Puts back the clip saved before the loop, so later drawing is not cut to the list box.
		BasePaint.setClip(clip[0],clip[1], clip[2], clip[3]);

	}
	
	private static void SLI_paint (){
		int i;
		int temp_managerDataIndex = 0;
		
		temp_managerDataIndex = GeneralManager.managerDataIndex;
		BaseRes.drawPng(9008, SLI_Top_GroundPosX, SLI_Top_GroundPosY, 0);
		BaseRes.drawPng(8998, SLI_Top_FlagPosX,SLI_Top_FlagPosY, 0);
		BaseRes.drawPng(8972, SLI_Top_FlagPosX+4,SLI_Top_FlagPosY+5, 0);
		
		CL_Soldier_paintEle (SLI_Top_IconPosX,SLI_Top_IconPosY,0);
		// Slot 0 is the general's current soldier type. A value of -1 means there is none, so its
		// name, count and command list are skipped.
		if (CL_Soldier_Info_types[0] != -1) {
			CommandList.draw ("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME");
			String senType = Soldier.getName (CL_Soldier_Info_types[0]);
			String senNum = CL_Soldier_Info_nums[0] + "/" + General.getArmyMax (0,temp_managerDataIndex);
			
			BasePaint.getStringWidth (senType);
			int numLen = BasePaint.getStringWidth (senNum);
			BasePaint.setColor(0xFEFEC8);
			BasePaint.drawString(senType, SLI_Top_IconPosX+(BaseRes.getResWidth(9005, 0)-BasePaint.getStringWidth(senType))/2, SLI_Top_IconPosY+BaseRes.getResHeight(9005, 0)+2, 0);
			
			UtilAPI.drawBox(2, SLI_Top_WordContentPosX, SLI_Top_WordContentPosY, SLI_Top_WordContentWidth, SLI_Top_WordContentHeight);
			BasePaint.drawString(senNum,SLI_Top_WordContentPosX+(SLI_Top_WordContentWidth-numLen)/2,SLI_Top_WordContentPosY + 2, 0);

		}
		
		GeneralManager_M.paintPageControl ("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME");//分页
		//绘制兵种列表
		UtilAPI.drawBox (4,SLI_Bottom_GroundBoxPosX,SLI_Bottom_GroundBoxPosY,SLI_Bottom_GroundBoxWidth,SLI_Bottom_GroundBoxHeight+10);
		BaseRes.drawPng(8998, SLI_Top_FlagPosX,SLI_Bottom_FlagPosY, 0);
		BaseRes.drawPng(8986, SLI_Top_FlagPosX+4,SLI_Bottom_FlagPosY+5, 0);
		for (i = 0;i < CL_SOLDIER_X_CAPACITY;i++) {
			String rcName = CommandList.getCmdName ("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME",i);
			BasePaint.setColor(0xFEFEC8);
			// List entries start at slot 1, because slot 0 holds the current type shown at the
			// top.
			CL_Soldier_paintEle (CommandList.getGroupCmdPosX ("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME",rcName),CommandList.getGroupCmdPosY ("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME",rcName),i+1);
		}
		
		if (CL_SOLDIER_isInPopMenu) {
			UtilAPI.paintPopMenu ("GENERAL_MANAGER__CL_SOLDIER_POP_MENU_NAME",0xE7FF6A);
		}
	}
	
	
	static boolean isBuyItem;
	static boolean isShowBuyItem;
	private static void SLI_run(){
		 if (CL_Soldier_Info_types[0] != -1) {
		 	int cmd_id = CommandList.run("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME");
		 	if(cmd_id >= 0){
		 		int  managerData = GeneralManager.managerDataIndex;
		 		// Status 9 shows the waiting-for-dismissal tip and stops, so no tab is opened.
		 		if(General.getStatus (0,managerData) == 9)
		 		{
		 			valneRen.game.UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2441, "di_提示等待解雇", (String[][]) null));
		 			return ;
		 		}
		 		if(GeneralManager.managerState != 0)
		 		{
		 			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(1301, "di_无法配兵", (String[][]) null), 1);
		 		}
		 		else
		 		{
		 			if(cmd_id == 0)
		 			{
		 				// Each command asks for a tab (12, 11 or 13). The state only changes if
		 				// that tab is really entered.
		 				GeneralManage.hd_setInCmdNmChoosedTabState ( 12, managerData);
						
						if( GeneralManage.hd_isInCmdNmChoosedTabState ())
						{
							state = 15;
						}
		 			}
		 			else if(cmd_id == 1)
		 			{
		 				GeneralManage.hd_setInCmdNmChoosedTabState ( 11, managerData);
						
						if( GeneralManage.hd_isInCmdNmChoosedTabState ())
						{
							state = 14;
						}
		 			}
					else if(cmd_id == 2)
					{
						GeneralManage.hd_setInCmdNmChoosedTabState ( 13, managerData);
						if( GeneralManage.hd_isInCmdNmChoosedTabState ())
						{
							state = 16;
						}
					}
		 		}
		 	}
		 }
		if(CL_SOLDIER_isInPopMenu){

			int id = UtilAPI.runPopMenu ("GENERAL_MANAGER__CL_SOLDIER_POP_MENU_NAME");
			// -2 closes the menu. A real choice closes it and then opens tab 14.
			if(id == -2){
				CL_Soldier_destroyPopMenu ();
			}else if(id >= 0){
				CL_Soldier_destroyPopMenu ();
				int  managerData = GeneralManager.managerDataIndex;
				GeneralManage.hd_setInCmdNmChoosedTabState ( 14, managerData);
				if( GeneralManage.hd_isInCmdNmChoosedTabState ())
				{
					state = 14;
				}
			}
		}else{

			int pageIdx = GeneralManager_M.getPageControlInfo ("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME",0);
			int pageCount = GeneralManager_M.getPageControlInfo ("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME",1);
			int pageChanged = GeneralManager_M.runPageControl ("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME");
			// runPageControl returns a page step. The number of live slots is worked out again for
			// the new page.
			if(pageChanged != 0){
				pageIdx += pageChanged;
				GeneralManager_M.setPageControlInfo ("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME",pageIdx,pageCount);
				CL_Soldier_setAliveNum ();
			}
			
			// Cleared every frame and only set while this list holds the selection.
			CL_SOLDIER_cmd_selIdx = -1;
			int cmd_id = CommandList.run ("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME");
			// Indices at or above aliveNum are empty slots on a partly filled page.
			if(cmd_id >= 0 && cmd_id < CL_SOLDIER_cmd_aliveNum){
				if(GeneralManager.managerState != 0)
				{
					UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(1301, "di_无法配兵", (String[][]) null), 1);
				}
				else
				{
					int index = CL_SOLDIER_X_CAPACITY * CL_SOLDIER_Y_CAPACITY;
					// Each page holds X*Y types, and +1 skips slot 0. E.g. X=4, Y=2, page 1, cmd 3
					// gives 8*1+3+1 = 12.
					CL_Soldier_changeSoliderType = CL_Soldier_Info_types[index * pageIdx + cmd_id + 1];
					GeneralManage.hd_setInCmdNmChoosedTabState ( 14, managerDataIndex);
					if( GeneralManage.hd_isInCmdNmChoosedTabState ())
					{
						state = 14;
					}
	
				}
			}else if(GeneralManager_M.stringCmp (CommandList.getSelectCmdListName (), "GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME")){
				CL_SOLDIER_cmd_selIdx = CommandList.getSelectIdx ();
			}

			CL_Soldier_updateInfo ();
		} 
	}
	static short[] bakpos;
	
	static byte GrowUpSwitch = 1;
	
	public static int managerDataIndex;
	 
}
