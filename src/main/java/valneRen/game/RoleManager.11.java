package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class RoleManager {
	private static int HD_State = 0;
	
	static int FontH = BasePaint.getFontHeight();
	static int status;

	static int EquListIdx;

	static int ComPanelIdx;
	static String ComPanelStr;
	static short button_id;
	static String button_str;
	static short TipName_id;
	static String TipName_str;
	static boolean isFourfont;
	static int[] buttonCancle;
	static int[] buttonSure;
	static byte trealist_mainidx; 
	static byte prostatus;
	static byte equiement_mainidx;
	static int curPage;
	static int maxPage;
	static int everyLength;
	static int totalUseLength;
	static int flushTreaseState;
	
	static int ItemListIDx = 0;
	static long[] OWERCITY_IDS;
	static String CitySaystr = SentenceExtraction.getSentenceByTitle(1828,
			"di_说明城池说明", (String[][]) null);
	static int[] button_LookReturn;
	static int Look_MainIDx;
	
	static boolean IsNoCityOwer;

	static String Infopanel_CitySay = "Infopanel_CitySay";

	static short[] contentTabPos;

	static int CityList_Idx;
	static int GARRIList_Idx;
	static String[] DrinationDec;
	static int ItemStateLength;


	// 城池装备
	static byte equiement_labelidx;
	static long[] equiement_IDS, equiementED_IDS;
	static short[] equie_material;
	static String EquiementLabel = "equiementLabeList";
	// 城池宝物
	static short[] treasure_IDS;
	static byte treasure_labelidx;
	static boolean afterOpen = false;
	static int itemIdx;

	static boolean[] isSepOpen;
	static String[] SpeStateDec;
	static String[] SpeStateTitle;

	static int[] button_CitylistReturn;
	static short[] but_CityPageIdx;
	static short[] but_CityDownPage;
	static short[] but_CityUpPage;

	static long[] stateIds;
	static short[] effectIds;
	static byte[] itemActType;
	static String effectDecs[];
	static long[] effectToTimes;
	static boolean isEffectDisappear = false;
	static int comListPanel; //标准的列表面板行高
	static long[] Mine_IDs;
	static int Minelength,statusNum;
	static int FiefNum;

	//城池开关
	static boolean isCityManager;

	public static void flushEquiementList() {

		ItemList.delAllItem(EquiementLabel);
		equiement_IDS = null;
		equie_material = null;
		equiementED_IDS = null;
		// Tab 4 lists material items from the depot. Every other tab lists equipment of kinds 1
		// and 2 in a single list.
		if (4 == equiement_labelidx) {
			equie_material = Depot.getSelTypeItems(4);
			if (equie_material != null) {
				for (int i = 0; i < Depot.getSelTypeItems(4).length; i++) {
					ItemList.addItem(EquiementLabel, 60);
				}
			}
		} else {
			equiement_IDS = Equip.getDepotEquip(1, equiement_labelidx);
			equiementED_IDS = Equip.getDepotEquip(2, equiement_labelidx);
			if (equiement_IDS != null) {
				for (int i = 0; i < equiement_IDS.length + equiementED_IDS.length; i++) {
					ItemList.addItem(EquiementLabel, 60);
				}
			}
		}
		// The focus is clamped to the last row. For example, 3 equipped plus 2 stored items give 5
		// rows, so an EquListIdx of 7 becomes 4. The clamp always uses the equipment counts, even
		// for the material tab.
		if (EquListIdx > Equip.getDepotEquip(1, equiement_labelidx).length
				+ Equip.getDepotEquip(2, equiement_labelidx).length - 1) {
			ItemList.setFocus(EquiementLabel, Equip.getDepotEquip(1,
					equiement_labelidx).length
					+ Equip.getDepotEquip(2, equiement_labelidx).length - 1);
		} else {
			ItemList.setFocus(EquiementLabel, EquListIdx);
		}
		equiement_mainidx = 0;
	}

	static void flushGarrisonList() {

		int h = BaseRes.getResHeight(2468, 0);
		
		if (FiefManager.garrisonGenerals != null) {
			comListPanel = BasePaint.getFontHeight() * 3; //三行文字高度
			if (comListPanel < 60) {  //最小值是60
				comListPanel = 60;
			}
			short[] rect = new short[4];
			rect[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
			// The list starts below two resource-height strips, one text line and a margin. Its
			// height shrinks by the same amounts.
			rect[1] = (short) (UIHandler.NewSUIMainBakPos[4] + 2*h + 20 + BasePaint
					.getFontHeight() + 10);
			rect[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
			rect[3] = (short) (UIHandler.NewSUIMainBakPos[5] - 25 - 2*h - BasePaint
					.getFontHeight() - 10);
			// The old list is dropped so that repeated calls never stack rows.
			ItemList.destroy("garrisonlist");
			ItemList.newItemList("garrisonlist", rect); //初始化itemList
			int i;
			for (i = 0; i < FiefManager.garrisonGenerals.length; i++) { //为 itemlist添加自定义长度行
				ItemList.addItem("garrisonlist", comListPanel);
			}
			ItemList.setFocus("garrisonlist", 0);
			ItemListIDx = 0;
			GARRIList_Idx = 0;
		}
	}

 
	// 读取状态：效果图标id，类型，状态描述，状态id，到期时间
	static void flushRoleStatusList(String msg) {
		long curTime = PageMain.getCurTime();
		byte stateCount = BaseIO.readByte(msg);
		stateIds = new long[stateCount];
		effectIds = new short[stateCount];
		effectDecs = new String[stateCount];
		effectToTimes = new long[stateCount];
		itemActType = new byte[stateCount];
		for (int i = 0; i < stateCount; i++) {
			effectIds[i] = BaseIO.readShort(msg);
			itemActType[i] = BaseIO.readByte(msg);
			effectDecs[i] = BaseIO.readUTF(msg);
			stateIds[i] = BaseIO.readLong(msg);
			if (stateIds[i] != -1) {
				// The server sends a remaining duration, so it is turned into an absolute deadline
				// here. Rows whose id is -1 carry no time field and keep a deadline of 0.
				effectToTimes[i] = BaseIO.readLong(msg) + curTime;
			}
		}
		byte state = BaseIO.readByte(msg);
		isSepOpen = new boolean[state];
		DrinationDec = new String[state];
		String Sp[] = new String[] {
				SentenceExtraction.getSentenceByTitle(245, "di_新手保护",
						(String[][]) null),
				SentenceExtraction.getSentenceByTitle(1816, "di_标题王者之师",
						(String[][]) null),
				SentenceExtraction.getSentenceByTitle(1807, "di_标题师徒加成",
						(String[][]) null) };
		// Each special flag t takes its title from Sp[t], so the server's count must not exceed
		// the three titles in Sp.
		for (int i = 0; i < state; i++) {
			isSepOpen[i] = BaseIO.readBoolean(msg);
			DrinationDec[i] = BaseIO.readUTF(msg);
		}
		int k = 0;
		for (int j = 0; j < isSepOpen.length; j++) {
			if (isSepOpen[j])
				k++;
		}
		SpeStateDec = new String[k];

		SpeStateTitle = new String[k];
		int r = 0;
		for (int t = 0; t < isSepOpen.length; t++) {
			if (isSepOpen[t]) {
				SpeStateDec[r] = DrinationDec[t];
				SpeStateTitle[r] = Sp[t];
				r++;
			}
		}

	}

	static void flushStateList() {
		// The selection is saved before the list is rebuilt, then restored if it was valid.
		int SelectIdx = ItemList.getSelectIdx("roleStatusList");
		ItemList.destroy("roleStatusList");
		ItemList
				.newItemList(
						"roleStatusList",
						new short[] { contentTabPos[0], contentTabPos[1],
								(short) (contentTabPos[2] - 10),
								contentTabPos[3] });
		if (stateIds != null) {
			statusNum = 0;
			int	Select = 0;
			int itemCount = stateIds.length;
			if (isSepOpen != null) {
				for (int j = 0; j < isSepOpen.length; j++) {
					if (isSepOpen[j]) {
						itemCount += 1;
					}
				}
			} else {
				itemCount = stateIds.length;
			}
			ItemStateLength = itemCount;
			// The list has the open special states first, then one row per effect. For example, 2
			// open specials and 3 effects give 5 rows, and row 3 maps to effect 1.
			for (int i = 0; i < itemCount; i++) {
				//多出来的  就是新手保护  师徒加成  王者之师
				int height = BasePaint.getFontHeight();
				if (i < itemCount - stateIds.length){
					height += 12;
				}else{
					Select = i -(itemCount - stateIds.length);
					// This can expire the effect as a side effect. An active effect gets a taller
					// row and is counted in statusNum.
					if (getEffectRemainTime(effectIds[Select])>0){ 
						height +=(FontH+18) ;
						statusNum++;
					}else{
						height += 12;
					}
				}
				ItemList.addItem("roleStatusList", height);
			}
			if (SelectIdx >= 0) {
				ItemList.setFocus("roleStatusList", SelectIdx);
			}
		}
	}

	public static void flushTreasureList() {

		ItemList.delAllItem("treasureList");
		treasure_IDS = null;
		// Tab 5 reads type 5, tab 0 reads every depot id, and any other tab n reads type n-1.
		if (treasure_labelidx == 5) {
			treasure_IDS = Depot.getSelTypeItems(5);
			if (treasure_IDS != null) {
				for (int i = 0; i < Depot.getSelTypeItems(5).length; i++) {
					ItemList.addItem("treasureList", 60);
				}
			}
		}else if(treasure_labelidx == 0){
			treasure_IDS = Depot.getIds();
			if (treasure_IDS != null) {
				for (int i = 0; i < treasure_IDS.length; i++) {
					ItemList.addItem("treasureList", 60);
				}
			}
		} else {

			treasure_IDS = Depot.getSelTypeItems(treasure_labelidx - 1);
			if (treasure_IDS != null) {
				for (int i = 0; i < Depot.getSelTypeItems(treasure_labelidx - 1).length; i++) {
					ItemList.addItem("treasureList", 60);
				}
			}
		}
		if (!afterOpen) {
			ItemList.setFocus("treasureList", 0);
		} else {
			afterOpen = false;
		}
		// The saved itemIdx is clamped to the last row of the current tab.
		if(treasure_labelidx==0)
		{
				if (itemIdx > treasure_IDS.length - 1) {
					ItemList.setFocus("treasureList", treasure_IDS.length - 1);
				} else {
					ItemList.setFocus("treasureList", itemIdx);
		          }
		}else{
				if (itemIdx > Depot.getSelTypeItems(treasure_labelidx - 1).length-1 ) {
						ItemList.setFocus("treasureList", Depot.getSelTypeItems(treasure_labelidx - 1).length-1);
					} else {
						ItemList.setFocus("treasureList", itemIdx);
	          }
		 }
		// Any nonzero flush state resets the main index to 0.
		if (getFlushTrease() != 0) {
			if (getFlushTrease() == 1) {
				trealist_mainidx = 0;
			} else {
				trealist_mainidx = 0;
				
			}
		}
	}

	static void fulishExpelFiel() {
		
			//按标准的领地列表面板高度创建领地列表面板
		if (CityManager.CityFief_fiefname != null) { 
			  ItemList.destroy("expellist");
				comListPanel = BasePaint.getFontHeight() * 3;
				if (comListPanel < 60) {
					comListPanel = 60;
				}
				if (ItemList.newItemList("expellist", new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
					int i;
					// Rows are added only if the list was created successfully, and their number
					// comes from FiefNum.
					for (i = 0; i < FiefNum; i++) {
						ItemList.addItem("expellist", comListPanel);
					}
				}
				ItemList.setFocus("expellist", 0);
		}
	}
	
	static void fulishMine() {
		int h = UtilAPI.getButtonHeight(8);
		int h2 = BaseRes.getResHeight(2474, 0);
			ItemList.destroy("resourcelist");
			comListPanel = BasePaint.getFontHeight() * 3;
			if (comListPanel < 60) {
				comListPanel = 60;
			}
			if (ItemList.newItemList("resourcelist", new short[] {
					(short) (UIHandler.NewSUIMainBakPos[0] + 5),
					(short) (UIHandler.NewSUIMainBakPos[4] + h2+10),
					(short) (UIHandler.NewSUIMainBakPos[2] - 30),
					(short) (UIHandler.NewSUIMainBakPos[5] - h2 - 15) }) == 0) {
			}
			
			// Rows are added whatever newItemList returned, with one row per Minelength entry when
			// Mine_IDs is set.
			if(Mine_IDs != null){
				for (int i = 0; i < Minelength; i++) {
					ItemList.addItem("resourcelist", comListPanel);
				}
				ItemList.setFocus("resourcelist", 0);
			}
	}
		
  /**
   * Returns 0 for an unknown effect or one whose id is -1. An expired effect is marked -1 here,
   * its time is cleared and isEffectDisappear is raised, so even a read can change state.
   */
  public static long getEffectRemainTime(long effectStateId){
	  for(int i = 0; i<effectIds.length;i++){
		  if(effectStateId == effectIds[i] ){
				if(stateIds[i]!=-1){
					long leftTime = effectToTimes[i] - PageMain.getCurTime();
					if(leftTime < 0){
						stateIds[i] = -1;
						effectToTimes[i] = 0;
						isEffectDisappear = true;
						return 0;
					}else{
						return leftTime;
					}
				}
		  }
	  }
	  return 0;
  }
  
  
	static int getFlushTrease() {
		return flushTreaseState;
	}
	public static void initCityDetail() { 
		isCityManager = false;
		CityManager.ManageStatus = 100;
		CityManager.statusCity = 100; 
		int lengh =valneRen.data.City.getCurIds().length;
		int i = 0;
		int j = 0;
		// Owned cities are counted first so that OWERCITY_IDS is sized exactly.
		for(i=0;i<lengh;i++){
			if (valneRen.data.City.isCityOwner(valneRen.data.City.getIds()[i]))
				j++;
		}
		// With no owned city, the explanation text panel (prostatus 7) is shown instead of the
		// city list (prostatus 6).
		if(j==0){
			prostatus = 7;
			initCitySay();
		}else{
			OWERCITY_IDS = new long[j];
			int k = 0;
			for(i=0;i<lengh;i++){
				if(valneRen.data.City.isCityOwner(valneRen.data.City.getIds()[i])){
					OWERCITY_IDS[k++] = valneRen.data.City.getCurIds()[i];
				} 
			}
			prostatus = 6;
			curPage = 0;
			initCityPanel(); 
		} 
	}
	public static int getHDState() {
		return HD_State;
	}

	public static void init() {
		// Earlier state is cleared before the main menu is built.
		RoleManager.destroy();
		initMainMenu();

		status = 0;
		UIHandler.setSecondUIIsAlpha(false);
	}

	public static void initCityPanel() {
		IsNoCityOwer = false;
		everyLength = 10;
		// This is a ceiling division. For example, 23 cities at 10 per page gives 3 pages.
		if (valneRen.data.City.getCurOwnerIds().length % everyLength == 0) {
			maxPage = valneRen.data.City.getCurOwnerIds().length / everyLength;
		} else {
			maxPage = valneRen.data.City.getCurOwnerIds().length / everyLength + 1;
		}
		// The row count is capped at the total, so 4 cities give 4 rows instead of 10.
		if (everyLength > valneRen.data.City.getCurOwnerIds().length) {
			everyLength = valneRen.data.City.getCurOwnerIds().length;
		}
		totalUseLength = valneRen.data.City.getCurOwnerIds().length;
		int Width = UtilAPI.getButtonWidth(40);
		int Height = UtilAPI.getButtonHeight(40);
		// This is the gap between four buttons spread across the panel width.
		int space = (UIHandler.NewSUIMainBakPos[2] - Width * 4) / 3;
		button_CitylistReturn = new int[] {
				UIHandler.NewSUIMainBakPos[0]
						+ UIHandler.NewSUIMainBakPos[2]
						- Width,
				UIHandler.NewBtnY, Width, Height };
		but_CityUpPage = new short[] { UIHandler.NewSUIMainBakPos[0],
				(short) UIHandler.NewBtnY, (short) Width, (short) Height };
		but_CityDownPage = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + Width * 2 + space * 2),
				(short) UIHandler.NewBtnY, (short) Width, (short) Height };
		but_CityPageIdx = new short[] {
				(short) (space + (UIHandler.NewSUIMainBakPos[0] + Width) + (Width - UIHandler
						.getPageDouW()) / 2),
				(short) (UIHandler.NewBtnY + (Height - UIHandler.getPageH()) / 2),
				(short) Width, (short) Height };
		ItemList.destroy("citylist");
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		if (ItemList.newItemList("citylist", new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
			int i;
			// Rows are added only if the list was created successfully (a return of 0).
			for (i = 0; i < everyLength; i++) {
				ItemList.addItem("citylist", comListPanel);
			}
		}
		ItemList.setFocus("citylist", 0);
		CityList_Idx = 0;
		ItemListIDx = 0;
		BaseInput.clearText("compage");
	}

	public static void initCitySay() {
		InfoPanel.destroy(Infopanel_CitySay);
		int ButWidth = UtilAPI.getButtonWidth(40), ButH = UtilAPI
				.getButtonHeight(40);
		button_LookReturn = new int[] {
				UIHandler.NewSUIMainBakPos[0]
						+ UIHandler.NewSUIMainBakPos[2] - ButWidth,
				UIHandler.NewBtnY,
				ButWidth,
				ButH, };
		Look_MainIDx = 0;
		short[] rec = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10) };
		InfoPanel.newInfoPanel(Infopanel_CitySay, rec);
		// The panel content height is the height the text needs when wrapped to the panel width.
		int strlengh = UtilAPI.getStringInRectHeight(CitySaystr, rec[2]);
		InfoPanel.setSize(Infopanel_CitySay, rec[2], strlengh);
	}

	public static void initComPanel(String str, short but_id,
			String but_Andstr, String But_tipstr, short but_tipid,
			boolean longBut) {
		// The buttons sit 15 pixels above the bottom edge of the main panel.
		int WIDTH_buSure = UtilAPI.getButtonWidth(40),WIDTH_BuCan = UtilAPI.getButtonWidth(41), HEIGHT_bu = UtilAPI
				.getButtonHeight(40), h = UIHandler.NewSUIMainBakPos[1]
				+ UIHandler.NewSUIMainBakPos[3] - HEIGHT_bu - 15;
		ComPanelStr = str;
		button_str = but_Andstr;
		button_id = but_id;
		TipName_id = but_tipid;
		TipName_str = But_tipstr;
		buttonCancle = new int[] {
				UIHandler.NewSUIMainBakPos[0]
						+ UIHandler.NewSUIMainBakPos[2] - WIDTH_buSure,
				h, WIDTH_buSure, HEIGHT_bu };
		// longBut uses the width of button 41 for this button. The other button always uses the
		// width of button 40 and is right-aligned.
		buttonSure = new int[] { UIHandler.NewSUIMainBakPos[0], h,
				longBut ? WIDTH_BuCan :WIDTH_buSure, HEIGHT_bu };
		ComPanelIdx = 1;
		isFourfont =longBut;
	}


}
