package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class RoleManager {
	// 屏幕高度
	static int	  SCREEN_H					  = BaseUtil.getScreenH();
	// 水平间距
	static int	  GAP_X						  = 5 * SCREEN_W / 240;
	// 垂直间距
	static int	  GAP_Y						  = 5 * SCREEN_H / 320;
	// 指令按钮宽度
	static int	  BW						  = GAP_X * 2 + 40;
	// 指令按钮高度
	static int	  BH						  = UtilAPI.getButtonHeight(8);
	// 数据盒子的宽
	static int	  BOX_W;
	// 数据盒子高
	static int	  BOX1_H;
	// 列表控件ID
	static int	  ItemListIDx				  = 0;
	// 指令名称
	static String[] Command_Name			  = { "popup_pro", "popup_in", "popup_return", "resouup_Garrison", "resouup_giveup",
			"resouup_back", "city_manager", "Garrison_expel", "Garrison_send", "expel_look" };
	// 指令图标
	static short[][] Command_Res			  = { { 2549, 2549 }, { 2942, 2942 }, { 2938, 2938 }, { 2544, 2544 }, { 2544, 2544 },
			{ 2933, 2933 }, { 2823, 2823 }, { 2934, 2934 }, { 3230, 3230 }, { 2933, 2933 } };
	static int	  studyQMAX					  = 0;
	static String BulidList					  = "bulidlist";
	static boolean isHaveStudy				  = false;
	static int	  role_hurts				  = 0;
	static int	  role_amy					  = 0;
	//建筑队列
	static int	  total_building			  = 0;
	static int	  current_building			  = 0;
	//征兵队列 
	static int	  total_recruit				  = 0;
	static int	  current_recruit			  = 0;
	static int	  current_study				  = 0;
	static int	  total_study				  = 0;
	static String Equiment_List				  = "equiment";
	static boolean isFirstUI1				  = false;
	static final short[][] EquipTabs		  = { { 2145, 2144 }, { 2143, 2142 }, { 2151, 2150 }, { 2147, 2146 }, { 2149, 2148 } };
	static String EquiementLabel			  = "equiementLabeList";
	static int	  total_general;
	static int	  total_prisoner;
	static int	  comListPanel;
	static int	  TrendsList_Idx;
	static int[]  button_CommonlistReturn;
	static int[]  button_ControReturn;
	static int[]  button_Equiement;
	static int[]  button_Increa;
	static int[]  button_ThrowEqui;
	static int[]  button_LookReturn;
	static int[]  button_Drenation;
	static int[]  button_ExpellistReturn;
	static int[]  button_GARRIlistReturn;
	static int[]  button_GARRIlistGarrison;
	static int[]  button_GARRIlistChange;
	static int[]  UpPage_button;
	static int[]  DownPage_button;
	static int[]  PageIdx_button;
	static byte	  EquiementStatus;
	static int	  EquipSel;
	static long[] equiement_IDS;
	static boolean isEquiment;
	static int	  Contro;
	static short[] SecondContPos;
	static int	  EQUIPMENT_EXPORT;
	static long	  city_sel;
	static String CityName;
	static int	  ExpelList_Idx;
	static int	  Expel_sel;
	
	static long[] Fief_IDs; //领地ID
	static boolean proFlag;
		
	public static void initCommon(int index) {
		int com_title_h = BaseRes.getResHeight(2470, 0);
		current_building = 0;
		total_building = 0;
		current_recruit = 0;
		total_recruit = 0;
		current_study = 0;
		total_study = 0;
		total_prisoner = 0;
		total_general = 0;
		//当前领地信息
		Fief_IDs = Fief.getCurFiefs();
		// With no fiefs both loops are skipped and every counter stays 0.
		int fiefSize = Fief_IDs.length;
		role_amy = 0;
		role_hurts = 0;
		for (int j = 0; j < fiefSize; j++) {
			int fief_idx = Fief.getIdx(Fief_IDs[j]);
			// index picks which per-fief counter is summed: 0 building queue, 2 recruits, 4
			// research, 6 generals, 8 prisoners; 10 and 12 sum nothing.
			if (index == 0) {
				current_building += Fief.getBuildingQueueAmount(fief_idx);
				total_building += Fief.getBuildQueueMax(fief_idx);
			} else if (index == 2) {
				current_recruit += Fief.getTrainNum(fief_idx);
				total_recruit += Fief.getTrainMax(fief_idx);
			} else if (index == 4) {
				current_study += Fief.getTechResearchingNum();
				total_study += Fief.getTechResearchingMax();
			} else if (index == 10||index == 12) {

			} else if (index == 8) {
				total_prisoner += General.getGenerals(1).length;
			} else if (index == 6) {
				total_general += General.getGenerals(0).length;
			}
		}
		// isHaveStudy follows studyQMAX, which this method never changes.
		if (index == 4) {
			if (studyQMAX < 1) {
				isHaveStudy = true;
			} else {
				isHaveStudy = false;
			}
		}
		int _w = GAP_X * 8 + 40;
		int w = GAP_X * 2 + 40;// 指令按钮的宽
		int h = UtilAPI.getButtonHeight(8);
		// Return button sits at the bottom-right of the second UI, 5 pixels from the right edge
		// and 2 from the bottom.
		button_CommonlistReturn = new int[] { UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - w - 5, UtilAPI.ComSecondUI_Y
				+ UtilAPI.ComSecondUI_H - 2 - h, w, h };
		// The old list is destroyed first so re-entering the screen builds a fresh one.
		ItemList.destroy(BulidList);
		comListPanel = BasePaint.getFontHeight() * 3;
		// Row height is three font lines but at least 60; a 16-pixel font gives 48, raised to 60.
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		short[] rect = { (short) (UtilAPI.ComSecondUI_X + 5), (short) (UtilAPI.ComSecondUI_CONTENT_Y + com_title_h + 5 + 5),
				(short) (UtilAPI.ComSecondUI_W - 15),
				(short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - h - com_title_h - 15) };
		int status = ItemList.newItemList(BulidList, rect);
		// Soldier totals are summed only when the list was created, so role_amy and role_hurts
		// stay 0 if newItemList fails.
		if (status == 0) {
			for (int j = 0; j < fiefSize; j++) {
				// One row per fief, in Fief_IDs order, so row j shows Fief_IDs[j].
				ItemList.addItem(BulidList, comListPanel);
				int fief_idx = Fief.getIdx(Fief_IDs[j]);
				// Both tables are indexed by fief index; each fief's counts are summed over all
				// entries of its row.
				int[] hurt = Fief.getHurtSoldierNums()[fief_idx];
				int[] amy = Fief.getSoldierNums()[fief_idx];
				int hurtCount = 0;
				for (int k = 0; k < hurt.length; k++) {
					hurtCount += hurt[k];
				}
				int amyCount = 0;
				for (int k = 0; k < amy.length; k++) {
					amyCount += amy[k];
				}
				role_amy += amyCount;
				role_hurts += hurtCount;
			}
		}
		// Focus and both list indices restart at the first row on every call.
		ItemList.setFocus(BulidList, 0);
		ItemListIDx = 0;
		TrendsList_Idx = 0;
	}
	//Trends:装备列表界面
	static void initEquiement(){
		if (EquiementStatus == 0) {
			initEquiementList();
		} else if (EquiementStatus == 3) {
			
		} else if (EquiementStatus == 12) {
			Recharge.init();
		}
	}  
	static String look_str;
	static void initEquiementContro(String attrkey){
		int w = 2 * GAP_X + 40;
		// Four-button row (three actions plus return) split across three equal gaps w1; the
		// three-button row uses two gaps w2. With ComSecondUI_W 230 and w 50: w1 = (220 - 200) / 3
		// = 6, w2 = (220 - 150) / 2 = 35.
		int w1 = (UtilAPI.ComSecondUI_W - 5 - 5 - w * 4) / 3;
		int w2 = (UtilAPI.ComSecondUI_W - 5 - 5 - w * 3) / 2;
		int h = UtilAPI.getButtonHeight(8);
		look_str = attrkey;
		int com_title_h = BaseRes.getResHeight(2933, 0);
		int i_y = (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2;
		int ii_y = UtilAPI.ComSecondUI_Y + com_title_h + i_y + UtilAPI.ComSecondUI_H * 3 / 4 - UtilAPI.getButtonHeight(9)
				- BaseRes.getResHeight(2933, 0) - 3 - 3;
		button_ControReturn = new int[] { UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - w - 5, ii_y, w, h };
		if (isFirstUI1) {
			// Rows below the depot count are depot items with three actions; rows past it get only
			// two, and the throw button becomes a zero-size rectangle.
			if (ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length) {
				isEquiment = false;
				button_Equiement = new int[] { UtilAPI.ComSecondUI_X + 5, ii_y, w, h };
				button_Increa = new int[] { UtilAPI.ComSecondUI_X + 5 + w + w1, ii_y, w, h };
				button_ThrowEqui = new int[] { UtilAPI.ComSecondUI_X + 5 + w * 2 + w1 * 2, ii_y, w, h };				
			} else {
				isEquiment = true;
				button_Equiement = new int[] { UtilAPI.ComSecondUI_X + 5, ii_y, w, h };
				button_Increa = new int[] { UtilAPI.ComSecondUI_X + 5 + w + w2, ii_y, w, h };
				button_ThrowEqui = new int[] { 0, 0, 0, 0 };
			}
		} else {
			if (EquipSel < equiement_IDS.length) {
				isEquiment = false;
				button_Equiement = new int[] { UtilAPI.ComSecondUI_X + 5, ii_y, w, h };
				button_Increa = new int[] { UtilAPI.ComSecondUI_X + 5 + w + w1, ii_y, w, h };
				button_ThrowEqui = new int[] { UtilAPI.ComSecondUI_X + 5 + w * 2 + w1 * 2, ii_y, w, h };
			} else {
				isEquiment = true;
				button_Equiement = new int[] { UtilAPI.ComSecondUI_X + 5, ii_y, w, h };
				button_Increa = new int[] { UtilAPI.ComSecondUI_X + 5 + w + w2, ii_y, w, h };
				button_ThrowEqui = new int[] { 0, 0, 0, 0 };
			}

		}
		// Control focus restarts at the first button.
		Contro = 0;
	}
	static void initEquiementList(){
		String key = EquiementLabel;
		String[] CommandNames = { "up", "page", "down", "return" };
		int bt_h = BaseRes.getResHeight(1876, 0) + 5 * 2;
		SecondContPos = new short[] { (short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + bt_h + 5), (short) (UtilAPI.ComSecondUI_W - 15),
				(short) (UtilAPI.ComSecondUI_CONTENT_H - bt_h - 20) };
		LablePanel.destory(key);
		short[] rect = { (short) (UtilAPI.ComSecondUI_X), (short) (UtilAPI.ComSecondUI_CONTENT_Y + 10),
				(short) (UtilAPI.ComSecondUI_W), (short) (UtilAPI.ComSecondUI_CONTENT_H - 45) };
		LablePanel.newLablePanel(key, rect);
		if (EQUIPMENT_EXPORT == 1) {
			// When EQUIPMENT_EXPORT is 1 the last tab pair is left out, giving four tabs instead
			// of five.
			for (int i = 0; i < EquipTabs.length - 1; i++) {
				short tabLabel[] = EquipTabs[i];
				LablePanel.addTab(key, tabLabel, null);
			}
		} else {
			for (int i = 0; i < EquipTabs.length; i++) {
				short tabLabel[] = EquipTabs[i];
				LablePanel.addTab(key, tabLabel, null);
			}
		}
		Command.destroy();
		CommandList.destroy(key, false);
		Command.newCmd(CommandNames[3], 1, 2547, 2547, "", UIHandler.OBW);// 增加一个return按钮
		int status = CommandList.newCmdGroup(key);
		if (status == 0) {
			int x = UtilAPI.ComSecondUI_X + 5;
			int y = UtilAPI.ComSecondUI_CONTENT_Y + UtilAPI.ComSecondUI_CONTENT_H - 5 - UIHandler.OBH;
			int w = (UtilAPI.ComSecondUI_W - 5 - 5 - UIHandler.OBW * 4) / 3;
			// Return is right-aligned inside the panel rectangle with a 3-pixel margin.
			CommandList.addGroupCmd(key, CommandNames[3], x + rect[2] - UIHandler.OBW - 3, y);
		}
		ItemList.destroy(key);
		// List height leaves room for the button row below it.
		ItemList.newItemList(key, new short[] { SecondContPos[0], SecondContPos[1], SecondContPos[2],
				(short) (SecondContPos[3] - 5 - 10 - BH) });
		equiement_labelidx = -1;
	}
	static byte equiement_labelidx;
	static void initExamCity(){
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(41);
		// city_sel and CityName are replaced only in these two states; otherwise the previous
		// selection is kept.
		if (CityManager.ManageStatus == 93||CityManager.statusCity==9) {
			city_sel = CityManager.City_ID;
			CityName = CityManager.cityName;
		}
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w, UIHandler.NewBtnY, w, h };
		// Return at the right edge, the second button centred.
		button_Drenation = new int[] { UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - w) / 2, UIHandler.NewBtnY, w, h };
		Look_MainIDx = 0;
		UIHandler.isDrawAlph = true;
	}
	static int Look_MainIDx;
	public static void initExpelFiel(){
				int[] pageButton;
				int W = UtilAPI.getButtonWidth(40);
				// Four button slots of width W with three equal gaps: width 200 and W 40 give w
				// 13, so the down button starts at x0 + 106.
				int w = (UIHandler.NewSUIMainBakPos[2] - W * 4) / 3;
				long cityid = 0;
				// Outside state 99 the city comes from sel, which must be a valid index into
				// City.getIds().
				if (CityManager.ManageStatus == 99) {
					cityid = CityManager.cityId;
					city_sel = CityManager.cityId;
					CityName = CityManager.cityName;
					
				} else {
					cityid = valneRen.data.City.getIds()[sel];
				}
				valneRen.data.City.getfiefNums(cityid);
				int h = UtilAPI.getButtonHeight(40);
				button_ExpellistReturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - W, UIHandler.NewBtnY, W, h };
				UpPage_button = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, W, h };
				DownPage_button = new int[] { UIHandler.NewSUIMainBakPos[0] + W * 2 + w * 2, UIHandler.NewBtnY, W, h };			
				pageButton = new int[4];
				// Page indicator is centred inside the second slot, between up and down.
				pageButton[0] = UIHandler.NewSUIMainBakPos[0] + W + w + (W - UIHandler.getPageDouW()) / 2;
				pageButton[1] = UIHandler.NewBtnY + (h - UIHandler.getPageH()) / 2;
				pageButton[2] = UIHandler.getPageDouW();
				pageButton[3] = UIHandler.getPageH();
				PageIdx_button = pageButton;
				fulishExpelFiel();
				ItemListIDx = 0;
				ExpelList_Idx = 1;
	}
	public static void initExpelUp(){
		// Overwrites the scaled GAP_Y for every later reader; 960 / SCREEN_H gives 3 at a height
		// of 320 and 1 at 640.
		GAP_Y = 960 / SCREEN_H;
		int h = UtilAPI.getButtonHeight(7);
		int W1 = UtilAPI.getButtonWidth(7) + 20;
		int h3 = (h + 5) * 3;
		String[] popText;
		String[] popName;
		short[] popImgIDs;
		String cityOwer;
		if (CityManager.ManageStatus == 99) {
			cityOwer = CityManager.cityOwer;
		} else {
			cityOwer = valneRen.data.City.getCityOwners(city_sel);
		}
		// Command_Name and Command_Res are parallel, so index 9 or 7 picks both name and icon;
		// entry 2 is always the second popup entry. Expel_sel must index CityFief_king and the
		// owner must be non-null.
		if (cityOwer.equals(CityManager.CityFief_king[Expel_sel])) {
			popName = new String[] { Command_Name[9], Command_Name[2] };
			popText = new String[] { "", "" };
			popImgIDs = new short[] { Command_Res[9][0], Command_Res[2][0] };
		} else {
			popName = new String[] { Command_Name[7], Command_Name[2] };
			popText = new String[] { "", "" };
			popImgIDs = new short[] { Command_Res[7][0], Command_Res[2][0] };
		}
		UIHandler.initComPop(popImgIDs, popName, popText, 0);
	}
	//浏览封地管理信息
	public static void initFiefState() {
		int fiefSize;
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		BOX1_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		fiefSize = Fief.getFiefStateCoinPlusNum();
		// One extra name for the return command; with no rows only return is built.
		String rsNames[] = new String[fiefSize + 1];
		for (int i = 0; i < rsNames.length; i++) {
			if (i == rsNames.length - 1) {
				rsNames[i] = "return";
			} else {
				rsNames[i] = "open" + i;
			}
		}
		ItemList.destroy("status");
		int status = ItemList.newItemList("status", new short[] { (short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + 10 + BasePaint.getFontHeight()), (short) BOX_W,
				(short) (BOX1_H - 10 - BasePaint.getFontHeight()) });
		if (status == 0) {
			for (int i = 0; i < fiefSize; i++) {
				ItemList.addItem("status", UIHandler.BH);
			}
		}
		Command.destroy("status");
		CommandList.destroy("status", true);
		for (int i = 0; i < rsNames.length - 1; i++) {
			Command.newCmd(rsNames[i], 8, 2566, 2566, "", BW);// 折叠图标
		}
		Command.newCmd(rsNames[rsNames.length - 1], 8, 2547, 2547, "", BW);// return图标
		status = CommandList.newCmdGroup("status");
		if (status == 0) {
			int x = UtilAPI.ComSecondUI_X + BOX_W - BW;
			int listY = ItemList.getPosInfo("status")[1];
			short listOffY = ItemList.getPosInfo("status")[4];
			for (int i = 0; i < rsNames.length - 1; i++) {
				int itemY = ItemList.getItemPos("status", i);
				// Each command is aligned with its row, corrected by the list scroll offset.
				CommandList.addGroupCmd("status", rsNames[i], x, listY + itemY - listOffY);
				// With proFlag set, each later command moves down one more font height, so the
				// shift grows row by row.
				if (proFlag) {
					listY += BasePaint.getFontHeight();
				}
			}
			CommandList.addGroupCmd("status", rsNames[rsNames.length - 1], x, UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH);
		}
	}
	public static void initGarriManage(){
		// The city changes only in state 96.
		if (CityManager.ManageStatus == 96) {
			city_sel = CityManager.cityId;
			CityName = CityManager.cityName;
		}
		int bt_w = UtilAPI.getButtonWidth(40);
		int bt_w1 = UtilAPI.getButtonWidth(41);
		int h = BaseRes.getResHeight(2468, 0);
		int bt_h = UtilAPI.getButtonHeight(8);
		button_GARRIlistReturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - bt_w, UIHandler.NewBtnY,
				bt_w, bt_h };
		button_GARRIlistGarrison = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, bt_w1, bt_h };
		// Vertically centred within a block of two resource heights plus 20, a font line and 6.
		button_GARRIlistChange = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10
				- UtilAPI.getButtonWidth(8),
				UIHandler.NewSUIMainBakPos[4] + (h * 2 + 20 + BasePaint.getFontHeight() + 6 - bt_h) / 2,
				UtilAPI.getButtonWidth(8), bt_h };
		flushGarrisonList();
	}
	static int sel;
	public static void initGarrisonUp(){
		// Same GAP_Y overwrite as in initExpelUp.
		GAP_Y = 960/SCREEN_H;
			String[] panelCommandText;
			String[] panelCommandName;
			short[] panelCommandImg;
			int h = UtilAPI.getButtonHeight(7);
			int panel_W = UtilAPI.getButtonWidth(7);
			int pbPg_H = (h + 5) * 3;
			// sel must index garrisonRoleNames; a garrison not owned by the role offers command 7,
			// one owned by the role offers command 8.
			if (!Role.getName().equals(FiefManager.garrisonRoleNames[sel])) {
				panelCommandName = new String[] { Command_Name[7], Command_Name[2] };
				panelCommandText = new String[] { "", "" };
				panelCommandImg = new short[] { Command_Res[7][0], Command_Res[2][0] };
			} else {
				panelCommandName = new String[] { Command_Name[8], Command_Name[2] };
				panelCommandText = new String[] { "", "" };
				panelCommandImg = new short[] { Command_Res[8][0], Command_Res[2][0] };
			}
			UIHandler.initComPop(panelCommandImg, panelCommandName, panelCommandText, 0);
	}
	
}
