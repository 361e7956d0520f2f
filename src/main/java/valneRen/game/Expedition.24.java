package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Army;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.comUI.ItemList;

public class Expedition {
	static short[] contentTabPos;
	static short[] mainTabPos;
	static short[] boxBakPos;
	static short[] returnButtonPos;
	static short[] adjustButtonPos;
	static short[] expeDrenation;
	
	static long fiefId = -1;
	static int fiefIdx = -1;
	static int SCREEN_W = BaseUtil.getScreenW();
	static int RightBlockWidth;
	
	static byte CityInfo_Scale;
	static int expedType;
	static String expedOwnerName;
	static long[] expedFief_geIds;
	static byte expedGenen_choNum;
	static long[] storeGene;
	
	static int pageCur;
	static int pageMax;
	static byte cityfiefReqType;
	static byte reqMinesStatus;
	static long[] edge_city_Id;
	static String[] enemyFief_name;
	
	static long ResourceInfo_IDs;
	static String ResourceInfo_Name;
	static byte ResourceInfo_Level;
	static short ResourceInfo_LocationX;
	static short ResourceInfo_LocationY;
	static String ResourceInfo_KingName;
	static int ResourceInfo_Pro;
	static int ResourceInfo_Reserve;
	static String[] ResourceInfo_GeneralName;
	static byte[] ResourceInfo_GeneralType;
	static byte[] ResourceInfo_GeneralLevel;
	static int[] ResourceInfo_GeneralSoldierNum;
	static byte[] ResourceInfo_GeneralSoldierType;
	static short[] ResourceInfo_GeneralHead;
	
	//----------------------------------------------------------------
	//garrison
    static int garrison_type;
    static int garrison_itemlen;
    static short[][] garrison_buttonlist;
    static short[][] garrison_buttonlistTemp;
    static long[] garrison_curResourceId;
    static byte Garrison_MenuIdx;
    static byte Garrison_LabelIdx;
    static long[] garrison_cityId;
    static boolean garrison_selfCity;
    static byte GarrisonType;
    
    static void initGarrisonMenuData(int garrisonType, int garrisonTeamIdx){
    	
    	garrison_type = (byte) garrisonType;
		// A value of -1 means no list is known yet. The item loop in initGarrisonMenuPanel adds
		// nothing for it, for example while a request is outstanding.
		garrison_itemlen = -1;
		
		if(garrison_type == 0){
			// When garrison_selfCity is set, type 0 leaves the count at -1 and builds no list.
			if(!garrison_selfCity){
				FiefManager.Fief_IDs = Fief.getCurFiefs();
				garrison_itemlen = Fief.getCurFiefs().length;
			}
		}else if(garrison_type == 1){
			// Enemy fief names and edge cities are cached. The server is only asked again when the
			// cache is null.
			if(enemyFief_name == null){
				pageCur = 1;
				pageMax = 1;
				String str = valneRen.data.City.getNames(Fief.getCityId(fiefIdx));
				setFiefListExport(0);
				garrison_selfCity = true;
				// The request fetches page 1 of the fiefs in the current fief's city, found by
				// city name. cityfiefReqType records which request this was.
				reqCityFiefList(str, 1);
				cityfiefReqType = 1;
			}else{
				garrison_itemlen = enemyFief_name.length;
				initGarrisonMenuPanel();
			}
		}else if(garrison_type == 2){
			reqOwnMines();
			reqMinesStatus = 0;
		}else if(garrison_type == 3){
			if(edge_city_Id != null){
				garrison_itemlen = edge_city_Id.length;
				initGarrisonMenuPanel();
			}else{
				reqEdgeCitys();
			}
		}else if(garrison_type == 4){
			garrison_cityId = valneRen.data.City.getCurIds();
			garrison_itemlen = garrison_cityId.length;
		}else if(garrison_type == 5){
			reqLastGarrisonList();
		}else if(garrison_type == 6){
			reqGetFavoriteSpace();
			setFavoriteSpaceResultReturn(3);
		}
    }
    
    static void initGarrisonMenuPanel(){
		// On label 1, the count of current resource ids replaces any count set earlier.
		if(garrison_curResourceId != null && Garrison_LabelIdx == 1){
			garrison_itemlen = garrison_curResourceId.length;
		}
		
		int nameHeight = BaseRes.getResHeight(2511, 0);
		UtilAPI.getButtonHeight(8);
		
		short[] garrisonPanelPos = new short[]{
				(short)(contentTabPos[0]+5), (short)(contentTabPos[1] + nameHeight + 5), 
				(short)(contentTabPos[2]-30), (short)(contentTabPos[3]-nameHeight-10)};
		// Types 0, 3 and 4 show buttons 0 and 4, type 1 shows all of them, and other types show
		// only button 4. garrison_buttonlist must therefore hold at least five rows.
		if(garrison_type == 0 || garrison_type == 3 || garrison_type == 4){
			garrison_buttonlistTemp = new short[2][];
			garrison_buttonlistTemp[0] = garrison_buttonlist[0];
			garrison_buttonlistTemp[1] = garrison_buttonlist[4];
		}else if(garrison_type == 1){
			garrison_buttonlistTemp = garrison_buttonlist;
		}else{
			garrison_buttonlistTemp = new short[1][];
			garrison_buttonlistTemp[0] = garrison_buttonlist[4];
		}

		valneRen.game.comUI.ItemList.destroy("garrsion");
		if(
				valneRen.game.comUI.ItemList.newItemList("garrsion", garrisonPanelPos)==0){
			for(int i=0;i<garrison_itemlen;i++){
				valneRen.game.comUI.ItemList.addItem("garrsion", 60);
			}
		}
		
		if(getFiefListExport() == 0){
			valneRen.game.comUI.ItemList.setFocus("garrsion", 0);
			Garrison_MenuIdx = (byte)garrison_buttonlistTemp.length;
			Garrison_MenuIdx = 0;
		}
    }
    
    static void initGarrisonResourceData(long id, String name, byte level, short locationX, short locationY,
    		String kingName, int pro, int reserve, String[] generalNames, byte[] generalTypes,
    		byte[] generalLevels, int[] soldierNums, byte[] soldierTypes, short[] generalHeads){
    	// A value of 2 marks that resource details were supplied. The arrays are kept by
    	// reference.
    	GarrisonType = 2;
    	ResourceInfo_IDs = id;
    	ResourceInfo_Name = name;
    	ResourceInfo_Level = level;
    	ResourceInfo_LocationX = locationX;
    	ResourceInfo_LocationY = locationY;
    	ResourceInfo_KingName = kingName;
    	ResourceInfo_Pro = pro;
    	ResourceInfo_Reserve = reserve;
    	ResourceInfo_GeneralName = generalNames;
    	ResourceInfo_GeneralType = generalTypes;
    	ResourceInfo_GeneralLevel = generalLevels;
    	ResourceInfo_GeneralSoldierNum = soldierNums;
    	ResourceInfo_GeneralSoldierType = soldierTypes;
    	ResourceInfo_GeneralHead = generalHeads;
    }
    
	//----------------------------------------------------------------
	//operate
	
	public static void initInputzuobiao() {
		String[] commandkeys = new String[] { "zuobiao_inputX","zuobiao_inputY","zuobiao_sure","zuobiao_return" };
		int btnwidth = UtilAPI.getButtonWidth(40);
		UtilAPI.getButtonHeight(40);
		int sh = 0;
		int he = 0;
		// Each coordinate field gets half of the panel width minus 200.
		int hi = (UIHandler.NewSUIMainBakPos[2] - 200) / 2;
		CommandList.destroy("inputzuobiaocom", true);
		Command.newCmd(commandkeys[he++], 11,
				-1, -1, "", hi);
		Command.newCmd(commandkeys[he++], 11,
				-1, -1, "", hi);
		Command.newCmd(commandkeys[he++], 40,
				2570, 2570, "", btnwidth);
		Command.newCmd(commandkeys[he++], 40,
				2547, 2547, "", btnwidth);
		int tab = BasePaint.getStringWidth("x: ");
		if (CommandList.newCmdGroup("inputzuobiaocom") == 0) {
			CommandList
					.addGroupCmd(
							"inputzuobiaocom",
							commandkeys[sh++],
							UIHandler.NewSUIMainBakPos[0] + 5 + tab + 10,
							UIHandler.NewSUIMainBakPos[4] + 10
									+ BasePaint.getFontHeight() + 5);
			CommandList
					.addGroupCmd(
							"inputzuobiaocom",
							commandkeys[sh++],
							UIHandler.NewSUIMainBakPos[0] + 10 + tab + hi + 20
									+ tab + 20,
							UIHandler.NewSUIMainBakPos[4] + 10
									+ BasePaint.getFontHeight() + 5);
			CommandList.addGroupCmd("inputzuobiaocom", commandkeys[sh++],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList
					.addGroupCmd(
							"inputzuobiaocom",
							commandkeys[sh++],
							UIHandler.NewSUIMainBakPos[0]
									+ UIHandler.NewSUIMainBakPos[2] - btnwidth,
							UIHandler.NewBtnY);
		}

	}
	
	//----------------------------------------------------------------
	//main menu
	static int MainMenuIdx;
	static short[][] mainMenuButtonPos;
	static boolean isShowExpedion;
	static short[] switchButtonPos;
	static boolean IsPressingSwitchBtn;
	
	public static void initMainMenu() {
		boxBakPos = UIHandler.NewUIMainBak();

		// There are 25 px margins on both sides and a 10 px gap between halves. For example, a
		// width of 560 gives (560 - 60) / 2 = 250.
		RightBlockWidth = (boxBakPos[2] - 50 - 10) / 2;
		
		mainTabPos = new short[] {
				(short) (boxBakPos[0] + 25),
				(short) (boxBakPos[1] + UIHandler.MainBak_DrawSY_None),
				(short) (boxBakPos[2] - 50),
				(short) (boxBakPos[3] - UIHandler.MainBak_DrawSY_None
						- (UtilAPI.getButtonHeight(40) + 25)) };
		
		contentTabPos = new short[] { (short) (mainTabPos[0] + 5),
				(short) (mainTabPos[1] + UIHandler.LableH + 5),
				(short) (mainTabPos[2] - 10),
				(short) (mainTabPos[3] - UIHandler.LableH - 10) };
		
		int w = UtilAPI.getButtonWidth(40);
		int w41= UtilAPI.getButtonWidth(41);
		int h = UtilAPI.getButtonHeight(40);
		returnButtonPos = new short[] {
				(short) (boxBakPos[0] + boxBakPos[2] - 25 - w),
				(short) (boxBakPos[1] + boxBakPos[3] - 15 - h),
				(short) w, (short) h };
		
		switchButtonPos = new short[]{
				(short)(boxBakPos[0]+25),
				(short) (boxBakPos[1] + UIHandler.TitleH+10 - (BaseRes.getResHeight(873, 0) - BasePaint.getFontHeight()) / 2),
				(short)(BaseRes.getResWidth(873, 0)), (short)(BaseRes.getResHeight(873, 0))
		};
		
		adjustButtonPos = new short[]{
				(short)(boxBakPos[0]+25),
				(short) (returnButtonPos[1]),
				(short)(w41), (short)(h)};
				
		// This button is centred in the box, on the same row as the return button.
		expeDrenation = new short[]{
				(short)(boxBakPos[0]+(boxBakPos[2]-w41)/2),
				(short) (returnButtonPos[1]),
				(short)(w41), (short)(h)}; 

		int btnH = UtilAPI.getButtonHeight(22);
		
		// The height left after the top offset, the bottom button row (h + 25) and seven buttons
		// is split into nine gaps. The first button sits two gaps down.
		int space = (boxBakPos[3] - UIHandler.MainBak_DrawSY_OneBtn
				- (UtilAPI.getButtonHeight(40) + 25) - btnH * 7) / 9;

		int ww = UtilAPI.getButtonWidth(22);
		mainMenuButtonPos = new short[7][4];
		for (int i = 0; i < 7; i++) {
			// Buttons are centred on the screen width, not on the box.
			mainMenuButtonPos[i][0] = (short) ((SCREEN_W - ww) / 2);
			mainMenuButtonPos[i][1] = (short) (boxBakPos[1]
					+ UIHandler.MainBak_DrawSY_OneBtn + space * 2 + (btnH + space) * i);
			mainMenuButtonPos[i][2] = (short) ww;
			mainMenuButtonPos[i][3] = (short) btnH;
		}
		
		MainMenuIdx = 1;
		
		UIHandler.initCloseButton();
		
		IsPressingSwitchBtn = false;
		isShowExpedion = false;
		
		attact_itemlist_idx = 0;
	}
	
	static int attact_itemlist_idx;
	
	//------------------------------------------------------------------
	//New
	static String comName = "";
	static void initNewAttack(){
		String[] editorButton = new String[]{"chuzheng", "fanhui"};
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		UtilAPI.getButtonWidth(41);
		
		valneRen.gameHD.comUI.CommandList.destroy("NewAttackInfo", true);
		if(valneRen.gameHD.comUI.CommandList.newCmdGroup("NewAttackInfo") == 0){
			valneRen.gameHD.comUI.Command.newCmd("NewAttackInfo"+editorButton[0], 17, 2546, 2546);
			valneRen.gameHD.comUI.Command.newCmd("NewAttackInfo"+editorButton[1], 17, 2547, 2547);
			
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NewAttackInfo", "NewAttackInfo"+editorButton[0], 
					boxBakPos[0]+25, boxBakPos[1]+boxBakPos[3]-15 - h);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NewAttackInfo", "NewAttackInfo"+editorButton[1], 
					boxBakPos[0]+boxBakPos[2]-25 - w, boxBakPos[1]+boxBakPos[3]-15 - h);
		}
		
		initRight(0, -1);
		
		InfoPanel.destroy("NewAttackInfoPanelCmd");
		
		// The panel starts below the tab button row, resource 9005 and three lines of text, and
		// takes the remaining height.
		short[] c = new short[]{
				(short)(mainTabPos[0]),
				(short)(mainTabPos[1]+UtilAPI.getButtonHeight(1)+20+BaseRes.getResHeight(9005, 0)+(BasePaint.getFontHeight()*3+10)),
				(short)(RightBlockWidth+5), 
				(short)(mainTabPos[3] - (BaseRes.getResHeight(9005, 0)+20+UtilAPI.getButtonHeight(1))-(BasePaint.getFontHeight()*3+10))
				};
		InfoPanel.newInfoPanel("NewAttackInfoPanelCmd", c);
		int len = 0;
		// The content height is seven font lines: four here and three added below.
		int h_1 = BasePaint.getFontHeight()*(6-2);
		len+=h_1;
		len += BasePaint.getFontHeight()*3;
		InfoPanel.setSize("NewAttackInfoPanelCmd", c[2], len);
	}
	
	static void initNewChooseGene(int idx, int param){
		String name = comName;
		ItemList.destroy(name);
		short[] c = ItemList.getPosInfo(name);
		if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
			if (c == null) {
				c = new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5
								+ BaseRes.getResHeight(874, 0) + (valneRen.gameHD.UtilAPI
								.getButtonHeight(4) + 6)),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10
								- BaseRes.getResHeight(874, 0) - (valneRen.gameHD.UtilAPI
								.getButtonHeight(4) + 6)) };
			}
		} else {
			// Platform 3 starts the list directly under resource 874, without reserving the
			// getButtonHeight(4) + 6 row.
			if (c == null) {
				c = new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5
								+ BaseRes.getResHeight(874, 0)),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10
								- BaseRes.getResHeight(874, 0)) };
			}
		}
		
		if(idx == 0){
			filterExpedGene(param);
			
			if(ItemList.newItemList(name, c) == 0){
				for(int i=0;i<expedFief_geIds.length ; i++){
					ItemList.addItem(name, 60);
				}
			}
			
			expedGenen_choNum = 0;
			
			// In the fief list every general starts unchosen at -1, and storeGene is as long as
			// expedFief_geIds.
			storeGene = new long[expedFief_geIds.length];
			for(int i=0;i < storeGene.length; i++){
				storeGene[i] = -1;
			}
		}else{
			expedGenen_choNum = 0;
			
			if(ItemList.newItemList(name, c) == 0) {
				long[][] generals = General.GetTeams();
				int lineSum = 0;
				for(int i=0;i<5;i++){
					// idx is a 1-based team number, with 0 meaning the filtered fief list, so team
					// idx-1 is read. Only its first five slots count, and an id of 0 or less means
					// an empty slot.
					if(generals[idx-1][i] > 0){
						lineSum++;
					}
				}
				
				storeGene = new long[lineSum];
				for(int i=0;i < storeGene.length; i++){
					storeGene[i] = -1;
				}

				// The texts are compared, not ids. bShow holds when the player's duty name equals
				// sentence 434.
				boolean bShow = SentenceExtraction.getSentenceByTitle(434, "di_游民", (String[][]) null).equals(Country.getDutyName(Role.getCountryDuty()));
				// bShowA needs an owner name that is non-null, non-empty and differs from sentence
				// 2274.
				boolean bShowA = (expedOwnerName != null) && !expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2274, "di_无", (String[][]) null))
						&& !expedOwnerName.equals("");
				
				for(int i=0;i<5;i++){
					long genId = generals[idx-1][i]; 
					
					if(genId <= 0){
						continue;
					}
					
					ItemList.addItem(name, 60);
					
					boolean isCanChoose = false;
					// A general needs soldiers, except when expedType is 8, enough health and
					// status 0. Otherwise he stays unchosen.
					if((Army.getSoldierNum(General.getArmys(0, General.getIdx(0,genId)))>0 || expedType == 8)
							&& General.isEnoughHealthToExpedition(genId) 
							&& General.getStatus(0, General.getIdx(0,genId)) == 0
							){
						if((expedType == 5) 
								|| (expedType == 0 && bShowA) 
								|| (expedType == 0 && bShow)){
							int typei = Army.getSoldierTypeByGeneralId(genId);
							
							int level = General.getLevel(0, General.getIdx(0,genId));
							// Troop size is train population times soldier count. Scale 0 needs at
							// least 2000, scale 1 or 2 needs 1000, and every scale needs 500. For
							// example, 2 x 600 = 1200 passes at scale 1 but fails at scale 0.
							if(level >= 15
							&& (!((CityInfo_Scale == 0) && (Soldier.getTrainPopulation(typei) * Army.getSoldierNumByGeneralId(genId) < 2000)))
							&& (!(((CityInfo_Scale == 1) || (CityInfo_Scale == 2)) && (Soldier.getTrainPopulation(typei) * Army.getSoldierNumByGeneralId(genId) < 1000)))
							&& (!(((CityInfo_Scale == 3) || (CityInfo_Scale == 4)) && (Soldier.getTrainPopulation(typei) * Army.getSoldierNumByGeneralId(genId) < 500)))
							&& !(Soldier.getTrainPopulation(typei) * Army.getSoldierNumByGeneralId(genId) < 500)
							&& !(bShow && (expedType == 5))
							&& !(bShow
								&& ((typei == 0) 
								|| (typei == 1) 
								|| (typei == 2) 
								|| (typei == 3) 
								|| (typei == 4) 
								|| (typei == 6) 
								|| (typei == 10) 
								|| (typei == 13)))
							&& !(!bShow
								&& ((typei == 0) 
								|| (typei == 1) 
								|| (typei == 2) 
								|| (typei == 3) 
								|| (typei == 6) 
								|| ((typei == 5) && (expedType == 5))))
							&& !(typei == 0)
							&& !(typei == 1)
							&& !(typei == 2)
							&& !(typei == 3)
							&& !((typei == 5) && (expedType == 5))
							&& !(typei == 6)
							){
								isCanChoose = true;
							}
						}else if((Army.getSoldierTypeByGeneralId(genId) != 5
								|| ((expedType != 5) && (expedType != 4) && (expedType != 2) && (expedType != 1) && (expedType != 6) && (expedType != 7)))
								&& !General.isOwnFiefId(fiefId, genId)){
							isCanChoose = true;
						}
					}
					
					if(isCanChoose){
						// position of this general among the team's occupied slots
						int arrayIdx = 0;
						
						// Slot i is absent from the count, so arrayIdx is the compacted index into
						// storeGene. For example, with slots {0, 12, 0, 34, 56}, lineSum is 3 and
						// the general in slot 3 lands at storeGene[1].
						for(int ii = 0;ii<generals[idx-1].length;ii++){
							if(ii == i){
								break;
							}
							if(generals[idx-1][ii] > 0){
								arrayIdx++;
							}
						}
						// Slots whose general cannot be chosen keep -1, so storeGene lines up with
						// the list items added above.
						storeGene[arrayIdx] = genId;
						expedGenen_choNum++;
					}
				}
				

			}
		}
	}
}
