package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class RoleManager {
	//常量
	static int BW = GAP_X * 2 + 40;

	//UI
	static int BOX_W, sel;

	//里城城池信息
	static long Fief_IDs[];
	
	static int ItemListIDx = 0;

	static boolean isCityManager;

	static String Command_Name[] = {"popup_pro", "popup_in", "popup_return",
			"resouup_Garrison", "resouup_giveup", "resouup_back",
			"city_manager", "Garrison_expel", "Garrison_send", "expel_look"};
	
	static int garrisonlength;
	static String HomeDownList = "homdownlist";

	static String[] NewCityCmdName = { "bInput1" };
	static String[] CityInput = { "" };
	static boolean isFirstUI1 = false;

	static int sel_pro;
	static long city_sel;
	static String CityName;
	static byte prostatus, infostatus;

	//加护玩法
	static int GARRIList_Idx; //0变更 1驻守将领 2派遣 3返回
	static int Garri_sel;
	static int[] button_GARRIlistChange;
	static int[] button_GARRIlistGarrison;
	static int[] button_GARRIlistReturn;

	//查看状态
	public static int runFiefState() {
		int ret = 0;

		int font_h = UtilAPI.ComSecondUI_CONTENT_Y + 10 + BasePaint.getFontHeight();
		int status_x = UtilAPI.ComSecondUI_X + BOX_W - BW;

		long[] package_nums;
		int num = 0;
		if(check_foodormoney == 1){
			num = Fief.getFiefStateCoinPlusNum();
		}else if(check_foodormoney == 2){
			num = Fief.getFiefStateCoinPlusNum();
		}
		// Sized num + 1 because the row loops below run from 0 to num inclusive, one row more than
		// the plus-item count.
		package_nums = new long[1+num];
		int city_idx = Fief.getIdx(Fief_IDs[sel_pro]);
		package_nums[0] = Fief.getBuildQueuePlusTime(city_idx, 0);
		if(check_foodormoney == 2){
			for(int i=0; i<Fief.getFiefStateCoinPlusNum(); i++){
				package_nums[i] = Fief.getFoodPlusTime(city_idx, i);
			}
		}else if(check_foodormoney == 1){
			for(int i=0; i<Fief.getFiefStateCoinPlusNum(); i++){
				package_nums[i] = Fief.getCoinPlusTime(city_idx, i);
			}
		}
		// Rows with a positive time get resource 2579 and a two-line height; rows at zero or less
		// get 2566 and the standard height UIHandler.BH.
		for(int i=0; i<=num; i++){
			if(package_nums[i]  > 0)
			{
				Command.resetShowRes("open" + i, 2579, 2579);
				ItemList.setItem("status", i, BasePaint.getFontHeight() * 2 - 6);
			}else{
				Command.resetShowRes("open" + i, 2566, 2566);
				ItemList.setItem("status", i, UIHandler.BH);
			}
		}
		String actStr = CommandList.run("status", 3);
		int select = CommandList.getSelectIdx("status");
		// A command string ending in "2" is a confirm. The last row (select == num) closes the
		// list and returns 0, and every other row moves to prop state 103.
		if (actStr.endsWith("2")) {
			if(select == num){
				BaseInput.clearState();
				CommandList.destroy("status", true);
				return ret;
			}else{
				// runInfoPro runs FiefManager.runProp in state 103 and returns to this view (102)
				// once it returns 0 or 1.
				prostatus = 103;
			}
			FiefManager.initMainMenu();
			FiefManager.setCurFiefId(Fief_IDs[sel_pro]);
			// Only rows 0 to 2 open a prop page: coin items use 4610, food items use 4612.
			if(check_foodormoney == 1){
				if( select == 0 ){
					FiefManager.initProp(Fief.getCoinPlusItemActType( 0 ) , 4610 );
				}else if(select == 1){
					FiefManager.initProp(Fief.getCoinPlusItemActType( 1 ) , 4610 );
				}else if(select == 2){
					FiefManager.initProp(Fief.getCoinPlusItemActType( 2 ) , 4610 );
				}
			}else if(check_foodormoney == 2){
				if( select == 0 ){
					FiefManager.initProp(Fief.getFoodPlusItemActType( 0 ) , 4612 );
				}else if(select == 1){
					FiefManager.initProp(Fief.getFoodPlusItemActType( 1 ) , 4612 );
				}else if(select == 2){
					FiefManager.initProp(Fief.getFoodPlusItemActType( 2 ) , 4612 );
				}	
			}
			BaseInput.clearState();
		}

		// Refocus only on a row that exists (0 to num).
		if (select <= num) {
			ItemList.setFocus("status", select);
		}

		ItemList.runItemList("status", 2);
		for(int i=0; i<=num; i++){
			// Buttons are placed after runItemList, so they follow this frame's item positions.
			CommandList.setGroupCmdPos("status", "open" + i, status_x, ItemList.getItemPos("status", i) + font_h);
		}

		// Returns 0 when key 262144 closes the view; -1 keeps this page running next frame.
		if (BaseInput.isSingleKeyPressed(262144)) {
			BaseInput.clearState();
			CommandList.destroy("status", true);
		} else {
			ret = -1;
		}
		return ret;
	}

	public static int runGarriManage() {
		if(UIHandler.runNewSUIReturn() == 0 && CityManager.ManageStatus == 96)	//按派往远征的时候
		{
			CityManager.status = CityManager.STATUS_MAINMENU;
		}
		
		// Builds the list once, on the first frame that has garrison data.
		if(garrisonlength == 0 && FiefManager.garrisonAmount != 0)
		{
			garrisonlength = FiefManager.garrisonGenerals.length;
			flushGarrisonList();
		}
		
		Garri_sel = ItemList.getSelectIdx("garrisonlist");
		int ret_sel = 0;
		int runButtonSelect = UtilAPI.runButtonSelect();
		
		// Keys and pointer are read only when runButtonSelect returns 0; a return of 2 is handled
		// as confirm further down.
		if(runButtonSelect == 0x00)
		{
			//点“派遣”
			if(BaseInput.isPointerAction(1, button_GARRIlistGarrison[0], button_GARRIlistGarrison[1], button_GARRIlistGarrison[2], button_GARRIlistGarrison[3]))
			{
				GARRIList_Idx = 2;
				UtilAPI.initButtonSelect(button_GARRIlistGarrison[0], button_GARRIlistGarrison[1], button_GARRIlistGarrison[2], button_GARRIlistGarrison[3]);
				// Leaves at once. The dispatch below runs on a later frame, when runButtonSelect
				// reports 2.
				return -1;
			}
			else if(BaseInput.isSingleKeyPressed(131072))
			{
				GARRIList_Idx = 2;
				UtilAPI.initButtonSelect();
				return -1;
			}
			//点“返回”
			else if(BaseInput.isPointerAction(1, button_GARRIlistReturn[0], button_GARRIlistReturn[1], button_GARRIlistReturn[2], button_GARRIlistReturn[3]))
			{
				GARRIList_Idx = 3;
				UtilAPI.initButtonSelect(button_GARRIlistReturn[0], button_GARRIlistReturn[1], button_GARRIlistReturn[2], button_GARRIlistReturn[3]);
			}
			else if(BaseInput.isSingleKeyPressed(262144))
			{
				GARRIList_Idx = 3;
				UtilAPI.initButtonSelect();
			}		
			//点“变更”
			else if(BaseInput.isPointerAction(1, button_GARRIlistChange[0], button_GARRIlistChange[1], button_GARRIlistChange[2], button_GARRIlistChange[3]))
			{
				GARRIList_Idx = 0;
				UtilAPI.initButtonSelect(button_GARRIlistChange[0], button_GARRIlistChange[1], button_GARRIlistChange[2], button_GARRIlistChange[3]);
			}
		
			//向左
			if(GARRIList_Idx != 1)
			{
				if (BaseInput.isSingleKeyPressed(1))
				{
					if(GARRIList_Idx == 1)
					{
						GARRIList_Idx = 0;
					}
					else if(GARRIList_Idx == 2)
					{
						GARRIList_Idx = 1;
					}
					else if(GARRIList_Idx == 3)
					{
						GARRIList_Idx = 2;
					}
					else if(GARRIList_Idx == 0)
					{
						GARRIList_Idx = 3;
					}
				}
				else if(BaseInput.isSingleKeyPressed(65536))
				{
					ret_sel = 1;
				}
				//向右
				else if(BaseInput.isSingleKeyPressed(2))
				{
					if(GARRIList_Idx == 0)
					{
						GARRIList_Idx = 1;
					}
					else if(GARRIList_Idx == 1)
					{
						GARRIList_Idx = 2;
					}
					else if(GARRIList_Idx == 2)
					{
						GARRIList_Idx = 3;
					}
					else if(GARRIList_Idx == 3)
					{
						GARRIList_Idx = 0;
					}
				}
				// Clears the key so the item list below does not read it again this frame.
				BaseInput.clearKeyEvent();
			}
			sel = ItemList.getSelectIdx("garrisonlist");
			ItemListIDx = ItemList.runItemList("garrisonlist", 3);
			if(ItemList.getItemNum("garrisonlist") != 0)
			{
				// runItemList encodes edge moves in its return. 10000 or more leaves rightward
				// (10005 → row 5). A value equal to the count or -1 hits a border. -100 or less
				// leaves leftward as -(row + 100), so -103 → row 3.
				if(ItemListIDx >= 10000){ 		//右移
					ItemListIDx -= 10000;		
					GARRIList_Idx = 1;
					ret_sel = 1;
				}else if(ItemListIDx == ItemList.getItemNum("garrisonlist")){     		//加边框处理   左
					ItemListIDx = ItemList.getItemNum("garrisonlist") - 1;
					
					if(ItemListIDx == ItemList.getItemNum("garrisonlist") - 1)
					{
						GARRIList_Idx = 2;
					}
				}else if(ItemListIDx == -1 ){                        	 //加边框处理   右
					ItemListIDx = 1;
					GARRIList_Idx = 0;
				}else if(ItemListIDx <= -100 ){                        	 //左移
					ItemListIDx = -ItemListIDx - 100 ;	
					GARRIList_Idx = 1;
				}
			}

		}
		//点“确定”   
		if(ret_sel != 0 || runButtonSelect == 0x02)
		{

			if(GARRIList_Idx == 3)
			{
				if(CityManager.ManageStatus == 96)   //远征返回
				{
					CityManager.status = CityManager.STATUS_MAINMENU;
				}
				
			}
			else if(GARRIList_Idx == 2)
			{
				prostatus = 2;
				Expedition.initExped(null, 5, city_sel, CityName);
			}
			else if(GARRIList_Idx == 1)
			{
				// Only the role whose name matches the selected garrison entry can manage that
				// general.
				if(Role.getName().equals(FiefManager.garrisonRoleNames[sel]))
				{
					prostatus = 23;
					initGarrisonUp();
				}
			}
			else if(GARRIList_Idx == 0)
			{
				prostatus = 70;
				initTaxChange();
			}

		}
		return -1;
	}
	
	public static int runGarrisonUp() {
		String cmd = UIHandler.runStrComPop();
		if (cmd.endsWith("2")) {
			// Drops the trailing "2" so the name can be compared with Command_Name: index 2
			// returns, 7 expels, 8 sends.
			cmd = cmd.substring(0, cmd.length() - 1);
			if (cmd.equals(Command_Name[2])) {
				prostatus = 60;
			} else if (cmd.equals(Command_Name[7])) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1854, 
						"di_提示驱逐中", null));
				CityManager.reqCityForceExpel(city_sel, null, FiefManager.garrisonGenerals[sel]);
				valneRen.data.City.getNames(city_sel);
				prostatus = 60;
			} else if (cmd.equals(Command_Name[8])) {
				prostatus = 63;
				FiefManager.initComListChoose(0,0);
			}
		}
		return -1;
	}

	public static int runInfo() {
		int ret = -1;
		if (infostatus == 0) {
			ret = runInfoPro();
		}else if(infostatus == 4){
			// With exactly one fief, the chooser is skipped and that fief opens directly in page
			// status 12.
			if(Fief.getCurFiefs().length==1){
				FiefManager.init();
				FiefManager.setCurFiefId(FiefManager.Fief_IDs[0]);
				PageMain.setStatus( 12 );
			}else{
				int fief_idx = FiefManager.runComListChoose();	
				// 0 goes back; 1 opens the fief at FiefManager.ItemListIDx.
				if(fief_idx == 0)
				{
					ret = 0;
				}
				else if(fief_idx == 1)
				{
					FiefManager.init();
					FiefManager.setCurFiefId(FiefManager.Fief_IDs[FiefManager.ItemListIDx]);
					PageMain.setStatus( 12 );
				}	
			}
		}else if(infostatus == 2){
			ret = runResource();
		}
		else if(infostatus == 6){
			ret = runCityDetail();
		}
		else if(infostatus == 1){
			ret = TopListView.runTopAll();
		}	
		return ret;
	}
	
	public static int runInfoPro() {
		int ret = 0;
		
		if (prostatus == 0) {
			ret = runInfoProFief();
		}else{
			if(prostatus == 11){
				if(FiefManager.runProp() == 0){
					return 0;
				}
			}else if(prostatus == 102){
				return runFiefState();
			}else if (prostatus == 103) {
				int res = FiefManager.runProp();
				// Any runProp result of 0 or 1 returns to the state view (102).
				if ( res == 1 || res == 0 )
				{
					  prostatus = 102;
				}					
			}else if (prostatus == 104) {
				if (UIHandler.runIllu() == 0) {
					prostatus = 0;
				}
			}
			ret = -1;
		}
		return ret;
	}
	
	static byte EquiementStatus;
	
	static int check_foodormoney;

	static int HomeDownList_Idx;
	
	public static int runHomeDown() {
		if(UIHandler.runNewSUIReturn() == 0)
		{
			if(CityManager.ManageStatus == 94)
			{
				CityManager.status = CityManager.STATUS_MAINMENU;
			}
			else
			{
				prostatus = 20;
			}
		}
		else
		{
			String Text = BaseInput.getText( NewCityCmdName[0] );
			// An empty read keeps the name entered earlier.
			if ( !Text.equals( "" ) )
			{
				CityInput[0] = Text;
			}
			// On platform 3 the input field is drawn inline every frame. Elsewhere it opens only
			// when row 0 is confirmed.
			if ( BaseExt.getCurPatForm() == 3 ) { //newsui触屏
				//获取新城主姓名
				CityInput[0] = BaseInput.getText( NewCityCmdName[0] , CityInput[0] );
				BaseInput.showText(1, NewCityCmdName[0], SentenceExtraction.getSentenceByTitle(1797, "di_标题新名字" , null), 
						CityInput[0], 0, 3, 16, 0, false );
			}
			HomeDownList_Idx = CommandList.getSelectIdx(HomeDownList);
			if (CommandList.run(HomeDownList, 3).endsWith("2"))
			{
				if (HomeDownList_Idx == 0)
				{
					if(BaseExt.getCurPatForm() !=3){
						BaseInput.showText(NewCityCmdName[0], SentenceExtraction.getSentenceByTitle(1797, "di_标题新名字" , null), 
								CityInput[0], 0, 3, 16, 0, false );
					}
			
				}
				else if(HomeDownList_Idx == 2)
				{
					// In manage status 94 no yield request is sent here. A tip is shown with the
					// typed name, and ManageStatus moves to 75.
					if(CityManager.ManageStatus == 94)
					{
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1821, "re_提示城池让贤", new String[][]{{"城池名", CityName}, {"君主名", CityInput[0]}}), 0);
						CityManager.ManageStatus = 75;
					}
					else
					{
						CityManager.reqCityYield(city_sel, CityName, 0, Text);
					}
					prostatus = 20;
					prostatus = 80;
					isCityManager = true;
				}
				else if(HomeDownList_Idx == 1)
				{
					if(CityManager.ManageStatus == 94)
					{
						CityManager.status = CityManager.STATUS_MAINMENU;
					}
					else
					{
						prostatus = 20;
					}
				}
				BaseInput.clearState();
			}

		}
		return -1;
	}
	
	static int[] button_ItemlistReturn;
	static int GenerToEqui_IDx;    /**0代表itemlist  1代表返回**/

	static int runGenerToEqui() {
		int ret = 0;
		int IDx = 0;
		ItemList.getSelectIdx("genertoequilist");
		int runButtonSelect = UtilAPI.runButtonSelect();
		
		if(runButtonSelect == 0x00)
		{
			if(BaseInput.isPointerAction(1, button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3]))
			{
				GenerToEqui_IDx = 1;
				UtilAPI.initButtonSelect(button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3]);
			}
			
			ItemListIDx = ItemList.runItemList("itemlists", 3);
			if(GenerToEqui_IDx != 0)
			{
				if(BaseInput.isSingleKeyPressed(1))
				{
					if(ItemListIDx == 1)
					{
						GenerToEqui_IDx = 0;
					}
					BaseInput.clearState();
					IDx = 0;			
				}
				else if(BaseInput.isSingleKeyPressed(65536))
				{
				
					BaseInput.clearState();
					IDx = 1;
				}
				else if(BaseInput.isSingleKeyPressed(2))
				{
					if(GenerToEqui_IDx == 1)
					{
						GenerToEqui_IDx = 0;
					}
					IDx = 0;
					BaseInput.clearState();
				}
			} 
			
			if(ItemList.getItemNum("genertoequilist")!= 0)
			{
				if(GenerToEqui_IDx >= 10000){ 		//右移
					GenerToEqui_IDx -= 10000;
					GenerToEqui_IDx = 0;
					BaseInput.clearState();
					IDx = 1;
				}else if(ItemListIDx == ItemList.getItemNum("genertoequilist")){     		//加边框处理   左
					ItemListIDx = ItemList.getItemNum("genertoequilist") - 1;
					if(ItemListIDx == ItemList.getItemNum("genertoequilist") - 1)
					{
						GenerToEqui_IDx = 1;
						BaseInput.clearState();
					}
				}else if(ItemListIDx == -1 ){                        	 //加边框处理   右
					ItemListIDx = 0;
					BaseInput.clearState();
				}else if(ItemListIDx <= -100 ){                        	 //左移
					// Same leftward encoding as the garrison list: -(row + 100) gives row.
					ItemListIDx = -ItemListIDx - 100 ;
					GenerToEqui_IDx = 0;
					BaseInput.clearState();
				}
			
			
			}
			
		}

		//点“确定”   
		if(IDx != 0 || runButtonSelect == 0x02)
		{
			if(GenerToEqui_IDx == 1)
			{
				BaseInput.clearState();
				return ret;
			}
			else if(GenerToEqui_IDx == 0)
			{
			}
		}
		return -1;
	}
	
	static int EquipSel;
	static long equiement_IDS[];
	
	
	/**加强**/
	static int runIncrePop() {
		int ret = -1;
		String actStr = CommandList.run("EquiIncrePop", 3);
		
		if (actStr.endsWith("2"))
		{
			actStr = actStr.substring(0, actStr.length() - 1);
			if (actStr.startsWith("Spe"))
			{
				// Special strengthening sends two requests for the same equipment, type 0x00 then
				// 0x01. Common strengthening sends only 0x00.
				GeneralManage.reqGeneralEquipLevelup(-1 , equiement_IDS[EquipSel] , 0x00);
				GeneralManage.reqGeneralEquipLevelup(-1 , equiement_IDS[EquipSel] , 0x01);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1833, "di_提示特殊强化中", null));
				// isFirstUI1 decides whether the caller gets 0 and leaves, or this view stays open
				// with EquiementStatus reset to 0.
				if(isFirstUI1)
				{
					ret = 0;
					BaseInput.clearState();
				}
				else
				{
					BaseInput.clearState();
					EquiementStatus = 0;
				}
			}
			else if (actStr.startsWith("com"))
			{
				GeneralManage.reqGeneralEquipLevelup(-1 , equiement_IDS[EquipSel] , 0x00);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1834, "di_提示普通强化中", null));
				if(isFirstUI1)
				{
					ret = 0;
					BaseInput.clearState();
				}
				else
				{
					EquiementStatus = 0;
					BaseInput.clearState();
				}
			}
			else if(actStr.startsWith("return"))
			{
				ret = 0;
				BaseInput.clearState();
			}
		}
		return ret;
	}
	
}
