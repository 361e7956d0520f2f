package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Mine;
import valneRen.data.Role;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/**
 * Holds the shared static layout and list state for the role screens: main tabs, fief production
 * list, mine panel, equipment and treasure lists, home-down dialog and state popups.
 */
public class RoleManager {
	static byte prostatus;
	/**
	 * Each pair of resource ids becomes one LablePanel tab in initMainMenu, so this table sets the
	 * tab count.
	 */
	static final short[][] mainTabs = new short[][] { { 2201, 2200 },
			{ 2279, 2278 }, { 3106, 3105 }, { 2264, 2263 }, { 2129, 2128 } };
	static int status;
	static byte equiement_mainidx;
	static byte treasure_mainidx;
	static boolean isFirstUI = false;
	static boolean FromRoleEqui;
	static byte statePopType;
	static long city_sel;// 当前选中的城市
	static String CityName;
	static int allmoney;
	static int allfood;
	static int check_foodormoney;
	static int mainMenuIdx;
	static int mainTabIdx;
	static int ItemList_MainIDx = 0;
	static int ItemList_Idx;
	static int ItemListIDx = 0;
	static int GenerToEqui_IDx;
	static int allpromoney_height = 32;
	static int Panel_height;
	static int[] button_ProDrenation;
	static int[] button_ItemlistReturn;
	static int[] button_ItemlistReturn1;
	static String[] NewCityCmdName = { "bInput1" };
	static String Equiment_List = "equiment";
	static short[] returnButtonPos;
	static short[] boxBakPos;
	static short[] mainTabPos;
	static short[] contentTabPos;
	static short[] moreEquiementBtn;
	static short[] Equiement_chargeBtn;
	static short[] treasure_chargeBtn;
	static short[] treasure_moreItemBtn;
	static short[] treasure_shop;
	static short[] treasure_Expan;
	static short[] Strong_btn;
	static int[] button_GenerToEquiList;
	static int[] button_HomeDownSure;
	static int[] button_HomeDownReturn;
	static long[] Fief_IDs;
	static long[] Mine_IDs;// 矿ID;
	static int Minelength;
	static int mNum = 0;
	static long[] General_IDs;
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	/**
	 * The gap scales with screen width: 240 px gives 5, 480 px gives 10.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int FontH = BasePaint.getFontHeight();
	static int EquListIdx;
	static int BOX_W;
	static int BOX_H;
	static int BOX1_H;
	static int HomeDownList_Idx;
	static String HomeDownList = "homdownlist";
	private static final short[] resIds_buttons = new short[] { 2547, 2570 };
	static int comListPanel;
	static long[] stateIds;
	static boolean stateIsReq;

	static void initGenerToEqui() {

		General_IDs = General.getGenerals((short) 0);
		int GenerToEquilength = General.getGenerals((short) 0).length;
		// Button width is two gaps plus 40, so on a 240 px screen it is 50.
		int w = GAP_X * 2 + 40;
		int h = UtilAPI.getButtonHeight(8);
		// Anchored to the bottom-right of the second-level UI, 5 px in from the right and 2 px
		// above the bottom edge.
		button_GenerToEquiList = new int[] {
				UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - w - 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - h, w, h };

		ItemList.destroy("genertoequilist");
		// Each row is three font lines high but never under 60 px: a 12 px font gives 36, raised
		// to 60.
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60)
			comListPanel = 60;
		if (ItemList.newItemList("genertoequilist", new short[] {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + comListPanel / 2 + 5),
				(short) (UtilAPI.ComSecondUI_W - 15),
				(short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - h * 3 - 30) }) == 0) {
			// Rows and totals are added only when the list was newly created (newItemList returned
			// 0).
			for (int i = 0; i < GenerToEquilength; i++) {
				allmoney = allmoney + Role.getCoinAdd();
				allfood = allfood + Role.getFoodAdd();
				ItemList.addItem("genertoequilist", comListPanel);
			}
		}
		ItemList.setFocus("genertoequilist", 0);
		ItemListIDx = 0;
		GenerToEqui_IDx = 2;
	}

	public static void initHomeDown() {
		// Only in manage status 94 is the city taken from CityManager; otherwise the earlier
		// city_sel and CityName stay.
		if (CityManager.ManageStatus == 94) {
			city_sel = CityManager.cityId;
			CityName = CityManager.cityName;
		}

		int bw = UtilAPI.getButtonWidth(40);
		int bh = UtilAPI.getButtonHeight(40);
		button_HomeDownSure = new int[] { UIHandler.NewSUIMainBakPos[0],
				UIHandler.NewBtnY, bw, bh };

		button_HomeDownReturn = new int[] {
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
						- bw, UIHandler.NewBtnY, bw, bh };
		CommandList.destroy(HomeDownList, true);
		CommandList.newCmdGroup(HomeDownList);
		int w = UIHandler.NewSUIMainBakPos[2] - 30;
		int h = BasePaint.getFontHeight() * 2 + 5;
		Command.newCmd(NewCityCmdName[0], w, h);
		CommandList.addGroupCmd(HomeDownList, NewCityCmdName[0],
				UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] + BasePaint.getFontHeight() * 3
						+ 5);
		Command.newCmd("cmd_list", 40, resIds_buttons[0], resIds_buttons[0],
				null, button_HomeDownReturn[2]);
		CommandList.addGroupCmd(HomeDownList, "cmd_list",
				button_HomeDownReturn[0], button_HomeDownReturn[1]);
		Command.newCmd("cmd_return", 40, resIds_buttons[1], resIds_buttons[1],
				null, button_HomeDownSure[2]);
		CommandList.addGroupCmd(HomeDownList, "cmd_return",
				button_HomeDownSure[0], button_HomeDownSure[1]);
		HomeDownList_Idx = 0;

	}

	static void initIncrePop() {
		String[] cmds = new String[] { "Spe", "com", "return", };
		short[] imgUpID = new short[] { -1, -1, 2938, };
		short[] imgDownID = new short[] { -1, -1, 2938, };
		// 弹出菜单高度
		int height = cmds.length * (UtilAPI.getButtonHeight(7) + 10);
		int width = GAP_X * 2 + 50;
		CommandList.destroy("EquiIncrePop", true);
		// Commands with these names are removed first, so each opening builds them fresh.
		for (int i = 0; i < cmds.length; i++) {
			Command.destroy(cmds[i]);
		}
		Command.newCmd(cmds[0], 7, -1, -1, "特殊", width);
		Command.newCmd(cmds[1], 7, -1, -1, "普通", width);
		Command.newCmd(cmds[2], 7, imgUpID[2], imgDownID[2], "", width);
		if (CommandList.newCmdList("EquiIncrePop", (SCREEN_W - width) / 2,
				(SCREEN_H - height) / 2, width, height) == 0) {
			for (int i = 0; i < cmds.length; i++) {
				CommandList.addCmd("EquiIncrePop", cmds[i]);
			}
		}

	}

	public static void initInfo() {

	}

	public static void initInfoPro(int foodormoney) {
		prostatus = 0;
		initInfoProFief(foodormoney);

		UIHandler.isDrawAlph = true;
	}

	public static void initInfoProFief(int foodormoney)
	{
		// Totals restart at zero and then become the sums of coin and food added by every current
		// fief.
		allmoney = allfood = 0;
		check_foodormoney = foodormoney;
		Fief_IDs = Fief.getCurFiefs();
		int curFiefslength = Fief_IDs.length;
		int w = GAP_X * 2 + 40;
		int h = UtilAPI.getButtonHeight(8);
		int qualityHeight = BaseRes.getResHeight(2468, 0);
		// The fixed 32 px money line plus the quality image height; the item list starts below
		// this band.
		Panel_height = allpromoney_height + qualityHeight;
		button_ItemlistReturn = new int[] {
				UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - w - 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - h, w, h };
		button_ProDrenation = new int[] {
				UtilAPI.ComSecondUI_X + 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - h, w, h };
		ItemList.destroy("itemlists");
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60)
			comListPanel = 60;
		// List height leaves room for the bottom button row, the quality band and fixed margins.
		if (ItemList.newItemList("itemlists", new short[] {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + Panel_height + 5),
				(short) (UtilAPI.ComSecondUI_W - 15),
				(short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - h - qualityHeight
						- 25 - 15) }) == 0) {
			for (int i = 0; i < curFiefslength; i++) {
				int index = Fief.getIdx(Fief_IDs[i]);
				allmoney = allmoney + Fief.getCoinAdd(index);
				allfood = allfood + Fief.getFoodAdd(index);
				ItemList.addItem("itemlists", comListPanel);
			}
		}
		ItemList.setFocus("itemlists", 0);
		ItemListIDx = 0;
		ItemList_MainIDx = 0;
	}

	public static void initInfoResoPanel() {
		mNum = Role.getMineNum();
		Mine_IDs = Mine.getIds();
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		button_ItemlistReturn1 = new int[] {
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
						- w, UIHandler.NewBtnY, w, h };
		// A null id array counts as zero mines.
		if (Mine_IDs == null)
			Minelength = 0;
		else
			Minelength = Mine_IDs.length;
		fulishMine();

		ItemList_Idx = 1;
		ItemListIDx = 0;
	}

	public static void initInfoResource() {
		prostatus = 2;
		Expedition.initSource();
	}

	public static void initMainMenu() {
		mNum = Role.getMineNum();
		int tabh = BaseRes.getResHeight(1876, 0);
		short[] bgSize = UIHandler.setMainBak();
		short w = bgSize[0], h = bgSize[1];
		// Centres the background box on screen.
		boxBakPos = new short[] { (short) ((SCREEN_W - w) / 2),
				(short) ((SCREEN_H - h) / 2), w, h };
		// Tab area is inset 10 px on each side and 35 px from the top, and is 70 px shorter than
		// the box so the bottom row of buttons fits below it.
		mainTabPos = new short[] { (short) (boxBakPos[0] + 10),
				(short) (boxBakPos[1] + 35), (short) (boxBakPos[2] - 20),
				(short) (boxBakPos[3] - 70) };
		// Content sits below the tab strip with a further 5 px inset.
		contentTabPos = new short[] { (short) (mainTabPos[0] + 5),
				(short) (mainTabPos[1] + tabh + 5),
				(short) (mainTabPos[2] - 10),
				(short) (mainTabPos[3] - tabh - 10) };

		int h1 = UtilAPI.getButtonHeight(8);
		int g = GAP_X * 2 + 40;
		// Return button is right-aligned under the tab area, 2 px from its right edge and 3 px
		// below it.
		returnButtonPos = new short[] {
				(short) (mainTabPos[0] + mainTabPos[2] - g - 2),
				(short) (mainTabPos[1] + mainTabPos[3] + 3), (short) g,
				(short) h1 };
		LablePanel.destory("role");
		LablePanel.newLablePanel("role", mainTabPos);

		for (int i = 0; i < mainTabs.length; ++i) {
			LablePanel.addTab("role", mainTabs[i], null);
		}

		mainMenuIdx = 0;
		mainTabIdx = -1;

		MineAchieve.RoleReqAchieve = true;
		MineAchieve.RoleReqCall = true;

		UIHandler.initCloseButton();
	}

	public static void initRoleChangeName() {
		GeneralManage.initGeneralChangeName();
	}

	public static void initState() {
		status = 6;
	}

	public static void initStatePop(int type) {
		String[] cmds;
		short[] imgUpID;
		short[] imgDownID;
		// Types 0 to 3 each pick a button set; the layout below reads cmds.length, so callers pass
		// one of these four.
		statePopType = (byte) type;
		if (statePopType == 0) {
			cmds = new String[] { "stateopen", "statereturn" };
			imgUpID = new short[] { 2957, 2938 };
			imgDownID = new short[] { 2957, 2938 };
		} else if (statePopType == 1) {
			cmds = new String[] { "statedelay", "statecancel", "statereturn" };
			imgUpID = new short[] { 2959, 2937, 2938 };
			imgDownID = new short[] { 2959, 2937, 2938 };
		} else if (statePopType == 2) {
			cmds = new String[] { "statedelay", "statereturn" };
			imgUpID = new short[] { 2959, 2938 };
			imgDownID = new short[] { 2959, 2938 };
		} else if (statePopType == 3) {
			cmds = new String[] { "drenation", "statereturn" };
			imgUpID = new short[] { 3316, 2938 };
			imgDownID = new short[] { 3316, 2938 };
		} else {
			cmds = null;
			imgUpID = null;
			imgDownID = null;
		}
		// 弹出菜单高度
		int height = cmds.length * (UtilAPI.getButtonHeight(7) + 10);
		int width = GAP_X * 2 + 50;
		CommandList.destroy("statepop", true);
		for (int i = 0; i < cmds.length; i++) {
			Command.destroy(cmds[i]);
		}
		for (int i = 0; i < cmds.length; i++) {
			Command.newCmd(cmds[i], 7, imgUpID[i], imgDownID[i], "", width);
		}
		if (CommandList.newCmdList("statepop", (SCREEN_W - width) / 2,
				(SCREEN_H - height) / 2, width, height) == 0) {
			for (int i = 0; i < cmds.length; i++) {
				CommandList.addCmd("statepop", cmds[i]);
			}
		}
	}

	static void initTabEquiement() {
		FromRoleEqui = true;
		BOX_W = contentTabPos[2];
		int suithight = BaseRes.getResHeight(2005, 0);
		int btnHeight = UtilAPI.getButtonHeight(8);
		int btnW = GAP_X * 2 + 40;
		int btnMoreW = GAP_X * 2 + 60;
		int btn_more_x = contentTabPos[0] + contentTabPos[2];
		int _y = contentTabPos[1] + FontH;
		int off_y = btnHeight;

		// Top box fits two suit images plus 12 px: a 40 px image gives 92. BOX1_H is the height
		// left for the list below.
		BOX_H = suithight * 2 + 12;
		BOX1_H = contentTabPos[3] - FontH - off_y - BOX_H;

		// Charge button is centred vertically inside the top box.
		Equiement_chargeBtn = new short[] {
				(short) (btn_more_x - btnW - 5),
				(short) (_y + (BOX_H - btnHeight) / 2),
				(short) btnW,
				(short) UtilAPI.getButtonHeight(8) };
		// Steps past the top box to the row of the "more" button, then past that button to where
		// the list starts.
		_y += BOX_H + 1;
		moreEquiementBtn = new short[] { (short) (btn_more_x - btnMoreW),
				(short) _y, (short) btnMoreW,
				(short) UtilAPI.getButtonHeight(8) };
		_y += off_y + 1;

		treasure_Expan = new short[] { (short) (btn_more_x - btnW - 5),
				(short) (boxBakPos[1] + 10), (short) btnW,
				(short) UtilAPI.getButtonHeight(8) };

		Strong_btn = new short[] { (short) (contentTabPos[0] - 3),
				(short) (mainTabPos[1] + mainTabPos[3] + 3), (short) btnW,
				(short) UtilAPI.getButtonHeight(8) };

		ItemList.destroy(Equiment_List);
		short[] b = new short[] { contentTabPos[0], (short) (_y),
				(short) (contentTabPos[2] - 15), (short) BOX1_H };
		// Rows are at least 60 px; with a 24 px font they are 72 + 4 = 76.
		int itemH = FontH * 3 < 60 ? 60 : FontH * 3 + 4;
		ItemList.newItemList(Equiment_List, b);
		int itemListLen = Equip.getLoadedEquip().length
				+ Equip.getDepotEquipNum();
		for (int i = 0; i < itemListLen; i++) {
			ItemList.addItem(Equiment_List, itemH);
		}
		equiement_mainidx = 2;
		// The remembered index is clamped to the last row, since the equipment count can shrink
		// between openings.
		if(EquListIdx > itemListLen - 1){
			ItemList.setFocus(Equiment_List, itemListLen - 1);
		}else{
			ItemList.setFocus(Equiment_List, EquListIdx);
		}
	}

	public static void initTabInfo() {
		int tabh = BaseRes.getResHeight(1876, 0);
		short[] bgSize = UIHandler.setMainBak();
		short w = bgSize[0], h = bgSize[1];
		boxBakPos = new short[] { (short) ((SCREEN_W - w) / 2),
				(short) ((SCREEN_H - h) / 2), w, h };
		mainTabPos = new short[] { (short) (boxBakPos[0] + 10),
				(short) (boxBakPos[1] + 35), (short) (boxBakPos[2] - 20),
				(short) (boxBakPos[3] - 70) };
		contentTabPos = new short[] { (short) (mainTabPos[0] + 5),
				(short) (mainTabPos[1] + tabh + 5),
				(short) (mainTabPos[2] - 10),
				(short) (mainTabPos[3] - tabh - 10) };
		contentTabPos = new short[] { (short) (mainTabPos[0] + 5),
				(short) (mainTabPos[1] + tabh + 5),
				(short) (mainTabPos[2] - 10),
				(short) (mainTabPos[3] - tabh - 10) };
		mNum = Role.getMineNum();
		String[] cmds = new String[] {"inforank",
				"infoCheckAchi", "infoCheckAchiName", "infocheck1",
				"infocheck2", "infocheck3", "infoaccess", "infomana"

		};
		short[][] imgids = new short[][] { { 2891, 2891 }, { 2545, 2545 },
				{ 2545, 2545 }, { 2545, 2545 }, { 2545, 2545 },
				{ 2545, 2545 }, { 2545, 2545 }, { 2823, 2823 } };

		int btnH = UtilAPI.getButtonHeight(8);
		int btnW = GAP_X * 2 + 40;
		ItemList.destroy("info");
		if (ItemList.newItemList("info", new short[] { contentTabPos[0],
				contentTabPos[1], contentTabPos[2], contentTabPos[3], }) == 0) {
			// Three rows more than there are commands; command i is placed on row i + 4, so the
			// first four rows carry no button.
			for (int i = 0; i < cmds.length + 3; ++i) {
				ItemList.addItem("info", btnH + 6);
			}
		}
		Command.destroy();
		for (int i = 0; i < cmds.length; i++) {
			if (i == 0)
				Command.newCmd(cmds[i], 8, imgids[i][0], imgids[i][1],
						"", btnW);
			else
				Command.newCmd(cmds[i], 8, imgids[i][0], imgids[i][1], "",
						btnW);

		}
		if (CommandList.newCmdGroup("info") == 0) {
			for (int i = 0; i < cmds.length; i++) {
				// Buttons are right-aligned 10 px inside the content area, at the screen y of
				// their row.
				CommandList.addGroupCmd("info", cmds[i], contentTabPos[0]
						+ contentTabPos[2] - 10 - btnW, ItemList.getItemPos(
						"info", i + 4)
						+ contentTabPos[1]);
			}
		}
		// Focus starts on the second row.
		ItemList.setFocus("info", 1);
	}

	public static void initTabState() {

		// The status list is requested only while no ids are held; the list is rebuilt either way
		// from whatever is present.
		if (stateIds == null) {
			reqRoleStatusList();
			stateIsReq = true;
		}

		flushStateList();
	}

	public static void initTabTreasure() {

		BOX_W = contentTabPos[2];
		int suithight = BaseRes.getResHeight(2005, 0);

		int btnHeight = UtilAPI.getButtonHeight(8);

		BOX_H = suithight * 2 + 12;
		BOX1_H = contentTabPos[3] - FontH - btnHeight - BOX_H;

		int btnW = GAP_X * 2 + 40;
		int btnMoreW = GAP_X * 2 + 60;
		int btn_more_x = contentTabPos[0] + contentTabPos[2];
		int _y = contentTabPos[1] + FontH;

		treasure_chargeBtn = new short[] {
				(short) (btn_more_x - btnW - 5),
				(short) (_y + (BOX_H - btnHeight) / 2),
				(short) btnW,
				(short) UtilAPI.getButtonHeight(8) };

		_y += BOX_H + 1;

		treasure_moreItemBtn = new short[] { (short) (btn_more_x - btnMoreW),
				(short) _y, (short) btnMoreW,
				(short) UtilAPI.getButtonHeight(8) };

		treasure_shop = new short[] { (short) (contentTabPos[0] - 3),
				(short) (mainTabPos[1] + mainTabPos[3] + 3), (short) btnMoreW,
				(short) UtilAPI.getButtonHeight(8) };

		treasure_Expan = new short[] { (short) (btn_more_x - btnW - 5),
				(short) (boxBakPos[1] + 10), (short) btnW,
				(short) UtilAPI.getButtonHeight(8) };

		// The selection is read before the list is destroyed so it can be restored on the rebuilt
		// list.
		int selectIdx = ItemList.getSelectIdx("treasure");
		ItemList.destroy("treasure");

		ItemList.newItemList("treasure", new short[] { contentTabPos[0],
				(short) (btnHeight + _y + 1), (short) (contentTabPos[2] - 10),
				(short) BOX1_H });
		for (int i = 0; i < Depot.getIds().length; i++) {
			ItemList.addItem("treasure", 60);
		}
		treasure_mainidx = 2;
		// The old selection is restored only when isFirstUI is set, clamped to the last depot
		// entry.
		if (isFirstUI == true) {
			if (selectIdx > Depot.getIds().length - 1) {
				ItemList.setFocus("treasure", Depot.getIds().length - 1);
			} else {
				ItemList.setFocus("treasure", selectIdx);
			}
		}
	}	
}
