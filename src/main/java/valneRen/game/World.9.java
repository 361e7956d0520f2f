package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class World {

	static int SCREEN_W = BaseUtil.getScreenW();

	static int SCREEN_H = BaseUtil.getScreenH();

	static int wapLayerRectW;

	static int wapLayerRectH;
	/** 命令条坐标点 */
	static short[][] menuPoss;

	/** 缩略地图的高度 */
	static int miniMapH;

	/** 缩略地图与顶部的间隔 */
	static int miniMapY;

	/*                            光标选中某一命令条时的初始时间                                */
	private static long buttonSelectTime;

	/** 命令条 */
	static String[][] menuNames;

	/** 命令条的选择标记 */
	static byte[] menuFoucIdxs;

	/** 命令条是否有子命令条 */
	static byte[][] isHaveChilds;

	/** 主界面菜单 */
	static String[] menuListNames;

	/** 主界面中的命令条显示  */
	static byte[][] menus;

	static short[] cityActMenu;

	public static int status;

	static int topY;

	/** 当前命令条焦点的索引 */
	static int menuFocus;

	static short menuItemH;

	static short menuItemW;

	static int menuX;

	static int menuY;

	static int menuW;

	static int menuH;

	static String collectCityListName;

	static byte[] cityActMenuIdxs;

	static int collectCityListInitStatus;
	static String[] collectCityNames;

	static String cityActListName; //城市活动列表

	static String cityActName; //城市动作

	static int listItemH;

	static int[] leftRightKey;

	static boolean isDrawScene;

	static short[] curCity;

	static int curCityIdx;

	static int cityActMenuIdx;

	//群雄争霸
	public static String[] force_Name;

	/** 国家ID*/
	public static long[] force_country;

	public static long[] force_countryID;

	/** 国城数据*/
	public static short[][][] force_cityID;

	public static short[] force_cityNum;

	/** 国旗数据  */
	static String[] cityOwnCountryFlags;

	/** 当前选中的国家*/
	public static short force_chooseCountry;

	static long fiefId;

	/** 选中国家的ID*/
	public static long force_chooseCountryID;

	static String SpriteBanyouIcon;
	public static String head_spirite;
	public static byte FORCE_STATUS;

	public static int mapOffX, mapOffY;

	public static byte force_focus;

	static short imageFB, ExpreGameCopyer;

	static byte ForeUI_GAMESET_STATUS;

	static short[] GameCopyerBtn;
	static short[] BanyouIconBtn;

	static int CopyerIcon_x, CopyerIcon_y, CopyerIcon_w, CopyerIcon_h;

	static void initBanyouSP() {
		int image2099_h = BaseRes.getResHeight(1919, 0);
		BaseRes.getResHeight(2099, 0);
		// Narrow screens drawing the scene reserve 18 px at the top.
		topY = (isDrawScene && SCREEN_W < 480) ? 18 : 1;
		int iconStartX = SCREEN_W - 100;
		int iconW = BaseRes.getResWidth(3820, 0);
		int iconH = BaseRes.getResHeight(3820, 0);
		int image438_h = UtilAPI.getNumH(5);
		int image1919_h = BaseRes.getResHeight(1919, 0);
		int startY = UIHandler.SCREEN_H - UtilAPI.getButtonHeight(22); //底部按钮的顶端Y
		int iconStartY = topY + image2099_h;
		iconStartY += 100 + BaseRes.getResHeight(579, 0);

		miniMapH = 50;
		CopyerIcon_w = iconW;
		CopyerIcon_h = iconH;
		if (Properties.getMacrosType().equals("109")) {
			// When miniMapY is 0 the icon starts from a fixed 50 px instead of the stacked header
			// heights.
			CopyerIcon_y = miniMapY == 0 ? 50 : image1919_h + topY + image2099_h + 3;
			CopyerIcon_y += miniMapH + image438_h - 6;
		} else {
			CopyerIcon_y = miniMapY == 0 ? 50 : image1919_h + topY + image2099_h + 3;
			CopyerIcon_y += miniMapH + image438_h + BaseRes.getResHeight(imageFB, 0) + BaseRes.getResHeight(ExpreGameCopyer, 0);
		}
		// Moves the icon a fifth of the way down toward the top of the bottom buttons, then lifts
		// it by a fifth of its own height. With y 200, startY 700 and iconH 50, the result is 200
		// + 100 - 10 = 290.
		CopyerIcon_y = CopyerIcon_y + (startY - CopyerIcon_y) / 5 - iconH / 5;
		CopyerIcon_x = SCREEN_W - iconW - 15;
		BanyouIconBtn = new short[] { (short) (CopyerIcon_x + 5), (short) CopyerIcon_y, (short) CopyerIcon_w,
						(short) CopyerIcon_h };
		BaseRes.clearSprite(SpriteBanyouIcon, false);
		BaseRes.newSprite(SpriteBanyouIcon, 3820, CopyerIcon_x + 5 + iconW / 2, CopyerIcon_y + iconH / 2);
		BaseRes.playSprite(SpriteBanyouIcon, 0, 0);
	}

	static void initBattleMenu() {
		int actListNameH = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2001/*di_标题战场菜单*/,
						"di_\u6807\u9898\u6218\u573a\u83dc\u5355",
						null));
		menuFocus = 8;
		menuFoucIdxs[8] = 0;

		// The menu is widened to the title's string width + 6 when the title is wider than a
		// normal item.
		int w = (actListNameH > menuItemW) ? actListNameH + 6 : menuItemW;
		// Opens 3 px to the right of the main menu, level with its sixth row. The country and copy
		// menus use the seventh row instead.
		menuPoss[menuFocus] = new short[] { (short) (menuPoss[0][0] + menuPoss[0][2] + 3),
						(short) (menuPoss[0][1] + menuItemH * 5), (short) w,
						(short) (menuItemH * menuNames[menuFocus].length) };
		initMenuList(menuFocus);
		// Marks every entry of this submenu as having children.
		isHaveChilds[menuFocus] = new byte[menuNames[menuFocus].length];
		for (int i = 0; i < isHaveChilds[menuFocus].length; i++) {
			isHaveChilds[menuFocus][i] = 1;
		}
		menus[8] = new byte[] { 0, 8 };
		BaseInput.clearState();
	}
	public static void initButtonSelect() {
		buttonSelectTime = PageMain.getCurTime();
	}

	static void initCityActMenu() {
		cityActMenuIdx = 0;
		status = 1;
		CommandList.destroy(cityActListName, true);
		CommandList.newCmdGroup(cityActListName);

		// A non-negative id makes the code look for a fief on this city. The first matching fief
		// wins.
		long cityId = isMineCity(curCity[0], curCity[1]);
		short[] cityXYStates = { 0, 15, 30, 35, 30, 15, 0 };
		short[] cityXYState;

		if (cityId >= 0) {
			long[] fiefdomIds = Fief.getIds();

			fiefId = -1;
			for (int i = 0; i < fiefdomIds.length; i++) {
				if (Fief.getCityId(i) == cityId) {
					fiefId = fiefdomIds[i];
					break;
				}
			}

			// With no fief on the city, action 8 takes the first slot; otherwise action 7 does.
			if (fiefId == -1) {
				cityActMenuIdxs = new byte[] { (byte) 8, 1, 4, 5, 6 };
				cityXYState = new short[] { 0, 15, 30, 15, 0 };
			} else {
				cityActMenuIdxs = new byte[] { (byte) 7, 1, 4, 5, 6 };
				cityXYState = new short[] { 0, 15, 30, 15, 0 };
			}
		} else {
			// For other cities, one flying the player's own country flag gets action 8 first. Any
			// other city gets actions 1 and 3 instead.
			if (cityOwnCountryFlags[curCityIdx].equals(Country.getFlagTitle())) {
				cityActMenuIdxs = new byte[] { (byte) 8, 1, 4, 5, 6 };
				cityXYState = new short[] { 0, 15, 30, 15, 0 };
			} else {
				cityActMenuIdxs = new byte[] { 1, 3, 4, 5, 6 };
				cityXYState = new short[] { 0, 15, 30, 15, 0 };
			}
		}

		int startY = UtilAPI.getButtonHeight(8);

		// Places the action buttons one and a half tiles to the right of the city's tile, in
		// screen coordinates after subtracting the map scroll.
		int cityX = (World.curCity[0] * wapLayerRectW - mapOffX) + wapLayerRectW * 3 / 2;
		// Centres the button column on the tile. Each button takes startY + 4, and the last gap is
		// dropped. With startY 30 and 5 entries that is 166 px, so a 100 px tile gives (100 - 166)
		// / 2 = -33.
		int cityY = (World.curCity[1] * wapLayerRectH - mapOffY)
						+ (wapLayerRectH - ((startY + 4) * cityActMenu.length - 4)) / 2;

		// cityXYState and cityActMenu are indexed by the same i, so both must hold at least as
		// many entries as cityActMenuIdxs, which is always 5 here.
		for (int i = 0; i < cityActMenuIdxs.length; i++) {
			String name = cityActName + cityActMenuIdxs[i];
			Command.newCmd(name, 8, cityActMenu[i], cityActMenu[i], null, 104);
			CommandList.addGroupCmd(cityActListName, name, cityXYState[i] + cityX, cityY);
			cityY += startY + 4;
		}
	}

	static void initCityMenu() {
		long[] cityIds = valneRen.data.City.getIds();
		int len = 0;
		for (int i = 0; i < cityIds.length; i++) {
			if (cityIds[i] >= 0) {
				len++;
			}
		}
		// The city submenu shows at most 8 cities. The second loop stops at that count, so only
		// the first 8 valid ids are listed.
		if (len > 8) {
			len = 8;
		}
		menuNames[6] = new String[len];
		int k = 0;
		for (int i = 0; i < cityIds.length && k < len; i++) {
			if (cityIds[i] >= 0) {
				menuNames[6][k++] = valneRen.data.City.getNames(cityIds[i]);
			}
		}
		menuFocus = 6;
		menuFoucIdxs[menuFocus] = 0;
		short y = menuPoss[4][1];
		menuPoss[menuFocus] = new short[] { (short) (menuPoss[4][0] + menuPoss[4][2] + 3), (short) y, menuItemW,
						(short) (menuItemH * menuNames[menuFocus].length) };

		// A list with more than five cities grows upward instead of below the anchor row. With 8
		// cities and an item height of 30, it moves up by 90.
		if (len > 5) {
			menuPoss[menuFocus][1] -= (menuNames[menuFocus].length - 5) * menuItemH;
		}
		initMenuList(menuFocus);
		isHaveChilds[menuFocus] = new byte[menuNames[menuFocus].length];
		for (int i = 0; i < isHaveChilds[menuFocus].length; i++) {
			isHaveChilds[menuFocus][i] = 1;
		}
		menus[menuFocus] = new byte[] { 0, 4, 6 };
		BaseInput.clearState();
	}
	static void initCollectCityPanel() {
		collectCityListInitStatus = 2;
		int idx = 0;
		idx = ItemList.getSelectIdx(collectCityListName);
		// The selection is read before the list is destroyed so the rebuilt list keeps it. A
		// negative index (nothing selected) falls back to the first row.
		if (idx < 0) {
			idx = 0;
		}
		ItemList.destroy(collectCityListName);
		ItemList.newItemList(collectCityListName, new short[] { (short) (menuX + 5), (short) (menuY + 5),
						(short) (menuW - 30), (short) (menuH - 10) });
		for (int i = 0; i < collectCityNames.length; i++) {
			ItemList.addItem(collectCityListName, listItemH);
		}
		ItemList.setFocus(collectCityListName, idx);
	}

	static void initCollectPop() {
		String[] names = { "checkCollect", "deleteCollect", "returnCollect" };
		short[] strs = { 2933, 3278, 2938 };
		int buttonH = UtilAPI.getButtonHeight(7);
		int buttonW = UtilAPI.getButtonWidth(7);
		int height = buttonH * names.length + 10 * names.length;
		CommandList.destroy("statepop", true);
		for (int i = 0; i < names.length; i++) {
			Command.destroy(names[i]);
		}
		for (int i = 0; i < names.length; i++) {
			Command.newCmd(names[i], 7, strs[i], strs[i], "", buttonW);
		}
		// Commands are added only when the list is created and the call returns 0.
		if (0 == CommandList.newCmdList("statepop", (SCREEN_W - buttonW) / 2,
						(SCREEN_H - height) / 2, buttonW + 10, height)) {
			for (int i = 0; i < names.length; i++) {
				CommandList.addCmd("statepop", names[i]);
			}
		}
	}
	static void initCountryMenu() {
		menuFocus = 10;
		menuFoucIdxs[menuFocus] = 0;
		menuPoss[menuFocus] = new short[] { (short) (menuPoss[0][0] + menuPoss[0][2] + 3),
						(short) (menuPoss[0][1] + menuItemH * 6), (short) menuItemW,
						(short) (menuItemH * menuNames[menuFocus].length) };
		initMenuList(menuFocus);
		isHaveChilds[menuFocus] = new byte[menuNames[menuFocus].length];
		for (int i = 0; i < isHaveChilds[menuFocus].length; i++) {
			isHaveChilds[menuFocus][i] = 1;
		}
		menus[10] = new byte[] { 0, 10 };
		BaseInput.clearState();
	}

	static void initFiefMenu() {
		long[] fiefIds = Fief.getIds();
		String[] names = Fief.getNames();
		int len = 0;
		// The loop bound comes from names but it reads fiefIds, so fiefIds must be at least as
		// long as names.
		for (int i = 0; i < names.length; i++) {
			if (fiefIds[i] >= 0) {
				len++;
			}
		}
		menuNames[5] = new String[len]; //5 分城名称
		int k = 0;
		for (int i = 0; i < names.length && k < len; i++) {
			if (fiefIds[i] >= 0) {
				menuNames[5][k++] = names[i];
			}
		}
		menuFocus = 5;
		menuFoucIdxs[menuFocus] = 0;

		short y = (short) (menuPoss[4][1] + menuItemH);
		// The fief list starts one row below the anchor of menu 4. A list with more than four
		// fiefs is shifted up by one item height for each extra entry.
		if (len > 4) {
			y = (short) (y - (menuNames[menuFocus].length - 4) * menuItemH);
		}
		menuPoss[menuFocus] = new short[] { (short) (menuPoss[4][0] + menuPoss[4][2] + 3), y, (short) menuItemW,
						(short) (menuItemH * menuNames[menuFocus].length) };//分城命令条位置
		initMenuList(menuFocus);
		isHaveChilds[menuFocus] = new byte[menuNames[menuFocus].length];
		for (int i = 0; i < isHaveChilds[menuFocus].length; i++) {
			isHaveChilds[menuFocus][i] = 1;
		}
		menus[menuFocus] = new byte[] { 0, 4, 5 };
		BaseInput.clearState();
	}

	public static void initForce(long forceCountryId) {
		force_country = null;
		force_Name = null;
		force_cityNum = null;
		force_countryID = null;
		force_cityID = null;
		reqForceMapData(); //群雄争霸,地图数据
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2007/*di_提示国数据*/,
						"di_\u63d0\u793a\u56fd\u6570\u636e",
						null));
		FORCE_STATUS = 1;
		initForceMap();
		force_chooseCountryID = forceCountryId;
		// -1 marks that no row is chosen, and it is applied after initForceMap, overriding any
		// match found there.
		force_chooseCountry = -1;
	}
	public static void initForceCountry() {
		ItemList.destroy("forceCountry");

		if (0 == ItemList.newItemList("forceCountry", new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10) })) {
			if (force_country != null) {
				for (int i = 0; i < force_country.length; i++) {
					ItemList.addItem("forceCountry", 30);
				}
			}
		}
		ItemList.setFocus("forceCountry", force_chooseCountry);

		CommandList.destroy("forceCountry", true);
		Command.newCmd("forceCountry" + "return", 40, 2547, 2547, SentenceExtraction.getSentenceByTitle(167/*di_按钮返回*/,
						"di_\u6309\u94ae\u8fd4\u56de",
						null), UtilAPI.getButtonWidth(40));

		if (0 == CommandList.newCmdGroup("forceCountry")) {
			CommandList.addGroupCmd("forceCountry", "forceCountry" + "return", UIHandler.NewSUIMainBakPos[0]
							+ UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
		}
		force_focus = 0;
	}

	public static void initForceMap() {
		BaseRes.clearMap("forcemap", false);
		BaseRes.newMap("forcemap", 3601, 0, 0);
		int w = BaseRes.getMapW("forcemap");
		int h = BaseRes.getMapH("forcemap");
		// Scrolls the map to its bottom-right corner, so the view starts at the far end of the
		// image.
		BaseRes.setMapOffX("forcemap", w - SCREEN_W);
		BaseRes.setMapOffY("forcemap", h - SCREEN_H);

		CommandList.destroy("forceMap", true);
		Command.newCmd("forceMap" + "switch", UtilAPI.getButtonWidth(8) + 20, UtilAPI.getButtonHeight(8) + 20);
		Command.newCmd("forceMap" + "list", 48, 3617, 3617, "", UtilAPI.getButtonWidth(8) + 10);
		Command.newCmd("forceMap" + "return", 8, 2547, 2547, "", UtilAPI.getButtonWidth(8) + 10);

		if (0 == CommandList.newCmdGroup("forceMap")) {
			int switchButtonW = UtilAPI.getButtonWidth(8);
			int switchButtonH = UtilAPI.getButtonHeight(8);
			int listButtonW = UtilAPI.getButtonWidth(48);
			int listButtonH = UtilAPI.getButtonHeight(48);
			int listButtonX = (SCREEN_W - listButtonW) / 2;

			// Switch and return sit 100 px to either side of the centred list button. All three
			// buttons are bottom-aligned 7 px above the screen edge.
			CommandList.addGroupCmd("forceMap", "forceMap" + "switch", listButtonX - 100 - switchButtonW, SCREEN_H - 7
							- switchButtonH);
			CommandList.addGroupCmd("forceMap", "forceMap" + "list", listButtonX, SCREEN_H - 7
							- listButtonH);
			CommandList.addGroupCmd("forceMap", "forceMap" + "return", listButtonX + listButtonW + 100, SCREEN_H - 7
							- switchButtonH);
		}

		if (force_country != null) {
			for (int i = 0; i < force_country.length; i++) {
				if (force_country[i] == force_chooseCountryID) {
					force_chooseCountry = (short) i;
					break;
				}
			}
		}
	}

	/////////////////////////////////////////////////////////////////群雄争霸结束/////////////////////////////////////////////////////////////
	public static void initForeUI() {
	}
	public static void initForeUI_GAMESET() {
		ForeUI_GAMESET_STATUS = 0;
		int h = UtilAPI.getButtonHeight(39);
		String[] names = { //
						SentenceExtraction.getSentenceByTitle(1947/*di_标题游戏设置*/,
										"di_\u6807\u9898\u6e38\u620f\u8bbe\u7f6e",
										null),//
						SentenceExtraction.getSentenceByTitle(1950/*di_标题客户服务*/,
										"di_\u6807\u9898\u5ba2\u6237\u670d\u52a1",
										null), //
						SentenceExtraction.getSentenceByTitle(1951/*di_标题MM帮助*/,
										"di_\u6807\u9898MM\u5e2e\u52a9",
										null), //
						SentenceExtraction.getSentenceByTitle(1952/*di_标题角色管理*/,
										"di_\u6807\u9898\u89d2\u8272\u7ba1\u7406",
										null), //
						SentenceExtraction.getSentenceByTitle(167/*di_按钮返回*/,
										"di_\u6309\u94ae\u8fd4\u56de",
										null) };
		short[] strs = { //
		7855, //
		7856, //
		7857, //
		7858, //
		7859 };
		// Centres the column vertically: n buttons plus 3 px between each. With h 40 and 5 buttons
		// that is 212 px, so a 480 px screen gives startH 134.
		int startH = (UIHandler.SCREEN_H - (h * names.length + (names.length - 1) * 3)) / 2;
		int startW = (UIHandler.SCREEN_W - 100) / 2;
		int start3H = h + 3;
		CommandList.destroy("ForeUI_GAMESET", true);
		if (0 == CommandList.newCmdGroup("ForeUI_GAMESET")) {
			for (int i = 0; i < names.length; i++) {
				Command.newCmd("ForeUI_GAMESET" + i, 39, strs[i], strs[i], null, 100);
				CommandList.addGroupCmd("ForeUI_GAMESET", "ForeUI_GAMESET" + i, startW, startH + start3H * i);
			}
		}
	}

	static void initFubenMenu() {
		menuFocus = 9;
		menuFoucIdxs[menuFocus] = 0;
		menuPoss[menuFocus] = new short[] { (short) (menuPoss[0][0] + menuPoss[0][2] + 3),
						(short) (menuPoss[0][1] + menuItemH * 6), (short) menuItemW,
						(short) (menuItemH * menuNames[menuFocus].length) };
		initMenuList(menuFocus);
		isHaveChilds[menuFocus] = new byte[menuNames[menuFocus].length];
		for (int i = 0; i < isHaveChilds[menuFocus].length; i++) {
			isHaveChilds[menuFocus][i] = 1;
		}
		menus[9] = new byte[] { 0, 9 };
		BaseInput.clearState();
	}

	/** 初始化副本图标的点击区域  */
	static void initGameCopyerIcon() {
		int image2099_h = BaseRes.getResHeight(1919, 0);
		int titleDiH = BaseRes.getResHeight(1919, 0);
		int iconW = BaseRes.getResWidth(imageFB, 0);
		int iconStartX = UIHandler.SCREEN_W - iconW;
		int iconStartY = miniMapY == 0 ? 50 : image2099_h + topY + titleDiH + 10;
		iconStartY += miniMapH + 3;
		int h = BaseRes.getResHeight(imageFB, 0) + BaseRes.getResHeight(ExpreGameCopyer, 0);

		// 109 版本将图标移出屏幕
		if (Properties.getMacrosType().equals("109")) {
			// The whole rectangle lies left of x 0, so it cannot be hit.
			iconStartX = -1 - iconW * 5;
			iconStartY = -1;
		}
		GameCopyerBtn = new short[] { (short) (iconStartX), (short) iconStartY, (short) (iconW), (short) h };
		GameManager.loadisFirstFB();
	}

	public static void initHeadCommon() {
		BaseRes.newSprite(head_spirite, 7017, 52, 81, true);
		short headIdx = Role.getHeadIdx();
		short[] headIdxs = { 128, 129, 130, 131, 132, 717, 718, 719 };
		BaseRes.playSprite(head_spirite, 0, -1);
		BaseRes.moveSprite(head_spirite, 39, 80);
		BaseRes.showFrame(head_spirite, 0, 0, true);
		// The position in headIdxs is the frame index, so head 717 shows frame 5. If no entry
		// matches, frame 0 set just above stays shown.
		for (int i = 0; i < headIdxs.length; i++) {
			if (headIdxs[i] == headIdx) {
				BaseRes.showFrame(head_spirite, 0, i, true);
			}
		}
	}

	public static void initLeftRightSoftKey() {
		leftRightKey[2] = UtilAPI.getButtonWidth(14);
		leftRightKey[3] = UtilAPI.getButtonHeight(14);
		// Sizes are set first because positions derive from them. Index 0 is the left key x, 4 is
		// the right key x, and 5 is a centred x, all sharing y at index 1.
		leftRightKey[1] = SCREEN_H - leftRightKey[3];
		leftRightKey[0] = 0;
		leftRightKey[4] = SCREEN_W - leftRightKey[2];
		leftRightKey[5] = (SCREEN_W - leftRightKey[2]) / 2;
	}

	static void initMainMenu() {
		if (GameManager.getClientUiLevel() == 1) {
			// The item height is the font height + 4, but never less than 30. Sizes change only at
			// UI level 1; otherwise the earlier values stay.
			World.menuItemH = (short) (UIHandler.FontH + 4 > 30 ? UIHandler.FontH + 4 : 30);
			menuItemW = (short) (BaseRes.getResWidth(5706, 0) + 6);
		}

		// The arrays are allocated once and sized by menuListNames. The submenu initialisers write
		// indices up to 10, so it needs at least 11 entries.
		if (menuFoucIdxs == null) {
			isHaveChilds = new byte[menuListNames.length][];
			menuFoucIdxs = new byte[menuListNames.length];
			menuPoss = new short[menuListNames.length][];
			menus = new byte[menuListNames.length][];
		}
		menuFocus = 0;
		menuFoucIdxs[menuFocus] = 0;
		int h = menuNames[0].length * menuItemH;
		// Anchors the main menu to the bottom of the screen. Below 320 px height it sits flush;
		// otherwise it leaves room for a type-17 button plus 5 px.
		menuPoss[0] = new short[] { 0,

						(short) (SCREEN_H - ((SCREEN_H < 320) ? 0 : (UtilAPI.getButtonHeight(17) + 5)) - h), menuItemW, (short) h };
		initMenuList(0);
		int mainLen = menuNames[menuFocus].length;
		isHaveChilds[menuFocus] = new byte[mainLen];
		menus[0] = new byte[] { 0 };
		BaseInput.clearState();
	}
}
