package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;

public class World {

	static int SCREEN_W = BaseUtil.getScreenW(); // 屏幕宽度
	static int SCREEN_H = BaseUtil.getScreenH(); // 屏幕高度
	
	static int BUFFERMAP_ROW = 10;
	static int BUFFERMAP_COL = 10;
	static int MAP_CACHESIZE = 200;
	public static String cacheMapName = "cacheMap";
	static int wapLayerRectW = 64;
	static int wapLayerRectH = 64;
	static int CITY_CACHE_MAX = 1200;

	//屏幕分辨率及平台分辨率识别
	static{
		// Widths from 480 to 900 inclusive match no branch and keep the starting column count.
		if (SCREEN_W < 480) {
			BUFFERMAP_COL = 3;
		} else if (SCREEN_W > 900 && SCREEN_W < 1280) {
			BUFFERMAP_COL = 5;
		} else if (SCREEN_W >= 1280) {
			BUFFERMAP_COL = 7;
		}

		// Heights from 480 to 700 inclusive match no branch and keep the starting row count.
		if (SCREEN_H < 480) {
			BUFFERMAP_ROW = 3;
		} else if (SCREEN_H > 700 && SCREEN_H < 800) {
			BUFFERMAP_ROW = 5;
		} else if (SCREEN_H >= 800) {
			BUFFERMAP_ROW = 7;
		}
		
		if(BaseExt.getCurPatForm() == 3){
			BUFFERMAP_ROW = 5;
			BUFFERMAP_COL = 7;
		}
		
		if(BaseExt.getCurPatForm() == 3){
			BUFFERMAP_ROW = 5;
			BUFFERMAP_COL = 7;
		}
		
		// Both counts are set to 10 here after every branch above, so only this pair reaches
		// setBufferMapBaseInfo.
		BUFFERMAP_ROW = 10;
		BUFFERMAP_COL = 10;		
	}	

	static {
		// Static initializers run in textual order, so this block receives the sizes left by the
		// block above, which ends by setting both to 10.
		BaseRes.setBufferMapBaseInfo(BUFFERMAP_ROW, BUFFERMAP_COL, MAP_CACHESIZE);
		BaseRes.setBufferMapWapBaseInfo(
		        new short[] { 15, 14, 16, 17, 0, 13 });
	}

	/**
	 * Selected-city info waits this long before it shows. The second delay is the 6000 ms
	 * counterpart.
	 */
	static long SELECT_CITYINFO_SHOWDELAY = 1000; // 1000ms
	static long SELECT_CITYINFO_SHOWDELAY2 = 6000; // 6000ms
	/**
	 * Taken when the class loads, so the first delay check measures from class load until a city
	 * is selected.
	 */
	static long selectCityTime = PageMain.getCurTime();

	static short[] fastKey;

	static {
		if (GameDef.getChannel() == "0000070000") {
			fastKey = new short[] { 1901, 1900, 1902, 3317 };
		} else {
			fastKey = new short[] { 1901, 1900, 1902 };
		}
	}
	static int leftRightSoftSelectStatus = -1;

	static int miniMapW = 100;
	static int miniMapH = 50;

	static int[] leftRightKey = new int[6];
	static int tempPointX = -1;
	static int tempPointY = -1;
	static int DRAG_SPEED = 5;
	static int dragDir = 0;

	static int startPointX = -1;
	static int startPointY = -1;
	/**
	 * Both entries start at -1, matching tempPointCityIdx.
	 */
	static short[] tempPointCity = new short[] { -1, -1 };
	static int tempPointCityIdx = -1;

	static int STEADYKEYPRESSTIMECOUNT = 300;

	static boolean isShowMiniMap = true;
	static boolean isShowHead = true;
	static boolean isShowLeftKey = true;

	public static String head_spirite = "head_spirite";

	static String[] SYSTEM_COUNTRY_FLAG = null;
	static final short[] SYSTEM_COUNTRY_ICON = { 43, 44, 45, 46, 47, 48, 49, 50,
	        51, 52, 53, 54, 55, 42 };
	static int[] leftKeys = { 1 << 4, 1 << 7, 1 << 10 };

	static int faseKeyX = 1;
	/**
	 * Screens shorter than 320 pixels get no extra spacing between key lines.
	 */
	static int keyLineSpace = SCREEN_H < 320 ? 0 : 3;
	/**
	 * True only for screens wider than 320 pixels.
	 */
	static boolean isKeyDrawWhole = SCREEN_W > 320 ? true : false;

	static boolean[] flickerSwitch = new boolean[] { false, false, false, false,
	        false, false, false, false, false };

	// 5个按钮
	static short[] buttomKeysHD = { 5703, 5699, 5704, 5702, 5701 };
	/**
	 * buttomKeysHD, buttomKeys, buttomKeys_Name and buttomAct_Keys are parallel arrays of five,
	 * one entry per bottom button.
	 */
	static short[] buttomKeys = { 1904, 1908, 1906, 1907, 1909 };
	static short[] buttomKeys_Name = { 1910, 1914, 1912, 1913, 1915 };
	/**
	 * Bits 5, 6, 8, 9 and 11 are used here, and leftKeys uses 4, 7 and 10, so the two sets never
	 * overlap in one mask.
	 */
	static final short[] buttomAct_Keys = { 1 << 5, 1 << 6, 1 << 8, 1 << 9,
	        1 << 11 };
	static int buttomKey_SelIdx = -1;
	static int BUTTOMKEY_SPACE = 0;

	/**
	 * As a short, -32768 is 0x8000, i.e. bit 15. It stays clear of the bits in leftKeys and
	 * buttomAct_Keys.
	 */
	static final short[] buttomRight_Keys = { -32768 };
	static int buttonRight_SelIdx = -1;

	/**
	 * Narrow screens under 480 pixels wide start the top row at 18 instead of 1.
	 */
	static int topY = SCREEN_W < 480 ? 18 : 1;

	/**
	 * Five colours, index-aligned with CITYFLAG below. The first and last flag entries share
	 * resource 2078.
	 */
	static final int[] CITYCOLOR = { 0x00fff6, 0x1c86ee, 0xff1f1f, 0xffff00,
	        0x919191 };

	static final short[] CITYFLAG = { 2078, 2077, 2076, 2075, 2078 };

	// 城池操作
	static short[] cityActMenu = { 2048, 2055, 2046, 2054, 2052, 2053, 2547,
	        2049, 2050 };
	/**
	 * Parallel to cityActMenu, 9 entries each. Entries 0, 7 and 8 share icon 2058.
	 */
	static short[] cityActIcon = { 2058, 2059, 2057, 2056, 2062, 2063, 2064,
	        2058, 2058 };
	static String cityActListName = "cityActList";
	static String cityActName = "cityAct";

	static int menuFocus = -1;
	static String[] menuListNames = {
	        "mainMenu",
	        "shopMenu",
	        "roleMenu",
	        "militaryMenu",
	        "affairsMenu",
	        "fiefMenu",
	        "cityMenuListName",
	        "marketMenu",
	        "battleMenu",
	        "fubenMenu",
	        "countryMenu",
	        "socialMenu",
	        "taskMenu",
	        "systemMenu" };

	/**
	 * Rows line up with menuListNames by index, 14 of each. Rows 5 and 6 ("fiefMenu" and
	 * "cityMenuListName") are null, so readers must check for null before using a row.
	 */
	static String[][] menuNames = {
	        {
	                SentenceExtraction.getSentenceByTitle(1968, "di_标题商城", null),
	                SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null),
	                SentenceExtraction.getSentenceByTitle(1970, "di_标题军事", null),
	                SentenceExtraction.getSentenceByTitle(1971, "di_标题内政", null),
	                SentenceExtraction.getSentenceByTitle(1972, "di_标题市场", null),
	                SentenceExtraction.getSentenceByTitle(1973, "di_标题战场", null),
	                SentenceExtraction.getSentenceByTitle(2093, "di_国家", null),
	                SentenceExtraction.getSentenceByTitle(1974, "di_标题社交", null),
	                SentenceExtraction.getSentenceByTitle(1809, "di_标题任务", null),
	                SentenceExtraction.getSentenceByTitle(150, "di_系统", null) },
	        { SentenceExtraction.getSentenceByTitle(1975, "di_标题热卖", null),
	                SentenceExtraction.getSentenceByTitle(1976, "di_标题特价", null),
	                SentenceExtraction.getSentenceByTitle(661, "di_装备", null),
	                SentenceExtraction.getSentenceByTitle(1649, "di_生产", null),
	                SentenceExtraction.getSentenceByTitle(1650, "di_加速", null),
	                SentenceExtraction.getSentenceByTitle(1651, "di_宝物", null),
	                SentenceExtraction.getSentenceByTitle(660, "di_宝箱", null), },
	        { SentenceExtraction.getSentenceByTitle(1977, "di_标题信息", null),
	                SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null),
	                SentenceExtraction.getSentenceByTitle(661, "di_装备", null),
	                SentenceExtraction.getSentenceByTitle(1979, "di_标题宝库", null),
	                SentenceExtraction.getSentenceByTitle(1980, "di_标题邮件", null) },
	        { SentenceExtraction.getSentenceByTitle(710, "di_将领", null),
	                SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null),
	                SentenceExtraction.getSentenceByTitle(945, "di_伤兵", null),
	                SentenceExtraction.getSentenceByTitle(1982, "di_标题俘虏", null),
	                SentenceExtraction.getSentenceByTitle(2121, "di_军情", null),
	                SentenceExtraction.getSentenceByTitle(1983, "di_标题战报", null) },
	        { SentenceExtraction.getSentenceByTitle(148, "di_城池", null),
	                SentenceExtraction.getSentenceByTitle(1984, "di_标题封地", null),
	                SentenceExtraction.getSentenceByTitle(1892, "di_标题科技", null),
	                SentenceExtraction.getSentenceByTitle(1784, "di_标题资源点", null) },
	        null,
	        null,
	        {
	                SentenceExtraction.getSentenceByTitle(1644, "di_购买资源", null),
	                SentenceExtraction.getSentenceByTitle(1985, "di_标题转换资源", null),
	                SentenceExtraction.getSentenceByTitle(1986, "di_标题自由集市", null) },
	        {
	                SentenceExtraction.getSentenceByTitle(75, "di_战役副本", null),
	                SentenceExtraction.getSentenceByTitle(1987, "di_标题无损闯关", null),
	                SentenceExtraction.getSentenceByTitle(70, "di_抢城夺宝", null),
	                SentenceExtraction.getSentenceByTitle(76, "di_个人竞技", null) },
	        {
	                SentenceExtraction.getSentenceByTitle(1988, "di_标题主线副本", null),
	                SentenceExtraction.getSentenceByTitle(1989, "di_标题名将传奇", null),
	                SentenceExtraction.getSentenceByTitle(1990, "di_标题君主故事", null),
	                SentenceExtraction.getSentenceByTitle(1991, "di_标题着名战役", null) },
	        {
	                SentenceExtraction.getSentenceByTitle(1992, "di_标题概况", null),
	                SentenceExtraction.getSentenceByTitle(1993, "di_标题动态", null),
	                SentenceExtraction.getSentenceByTitle(146, "di_军团", null),
	                SentenceExtraction.getSentenceByTitle(2123, "di_联盟", null) },
	        {
	                SentenceExtraction.getSentenceByTitle(1041, "di_好友", null),
	                SentenceExtraction.getSentenceByTitle(1043, "di_仇人", null),
	                SentenceExtraction.getSentenceByTitle(1994, "di_标题师徒", null),
	                SentenceExtraction.getSentenceByTitle(149, "di_结拜", null),
	                SentenceExtraction.getSentenceByTitle(157, "di_标题聊天", null) },
	        {
	                SentenceExtraction.getSentenceByTitle(1995, "di_标题成长", null),
	                SentenceExtraction.getSentenceByTitle(1996, "di_标题活动", null),
	                SentenceExtraction.getSentenceByTitle(2093, "di_国家", null),
	                SentenceExtraction.getSentenceByTitle(1815, "di_标题特殊", null), },
				{
		        	    SentenceExtraction.getSentenceByTitle(1948, "di_标题世界地图", null),
		        	    SentenceExtraction.getSentenceByTitle(1954, "di_标题游戏排行", null),
		        	    SentenceExtraction.getSentenceByTitle(1947, "di_标题游戏设置", null),
					SentenceExtraction.getSentenceByTitle(1950, "di_标题客户服务", null),
					SentenceExtraction.getSentenceByTitle(1951, "di_标题MM帮助", null),
					SentenceExtraction.getSentenceByTitle(1952, "di_标题角色管理", null),
					SentenceExtraction.getSentenceByTitle(2023, "di_标题版本更新", null),
				SentenceExtraction.getSentenceByTitle(2000, "di_标题退出游戏", null) } };

	// 菜单列表的宽度跟列表的内容有关
	static int menuTipType = -1;

	static short menuItemH = (short) UtilAPI.getButtonHeight(17);
	/**
	 * Width is the first main-menu title plus 40 pixels of padding. This field must stay below
	 * menuNames, because static fields are initialized in order.
	 */
	static short menuItemW = (short) (BasePaint.getStringWidth(menuNames[0][0]) + 40);

	static String pointSetLable = "pointSetLable";
	static String ownCityListName = "ownCityList";
	static int listItemH = 28;

	static String coorSetListName = "coorSet";
	static String inputCoorName = "coor";
	/**
	 * Two entries, both starting as "0".
	 */
	static String[] inputCoor = new String[] { "0", "0" };
	static String inputCityName = "cityName";
	static String pointCityName = "";

	static String collectCityListName = "collectCityList";

	public static short force_chooseCountry = 0;
	public static long force_chooseCountryID = -1;
	public static short force_map = -1;
	static int size = 0;

	static boolean isLoadedMap = false;

	static boolean isRedrawBakBufImage = false;

	/**
	 * tips, tipTypes, tipButtons and tipSelectButtons are parallel arrays of 8, indexed by
	 * tipType. Keep all four the same length and order.
	 */
	static final String[] tips = {
	        SentenceExtraction.getSentenceByTitle(2013, "di_提示加载地图", null),
	        SentenceExtraction.getSentenceByTitle(2013, "di_提示加载地图", null),
	        SentenceExtraction.getSentenceByTitle(2014, "di_提示加图失败", null),
	        SentenceExtraction.getSentenceByTitle(2015, "di_提示输标错误", null),
	        SentenceExtraction.getSentenceByTitle(2016, "di_提示请城不在", null),
	        SentenceExtraction.getSentenceByTitle(1755, "di_提示返回重登录", null),
	        SentenceExtraction.getSentenceByTitle(1953, "di_提示退出游戏", null),
	        SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null) };

	/**
	 * Only entry 1, the second map-loading tip, has type 1. It is also the only entry with no
	 * buttons in the two arrays below.
	 */
	static final byte[] tipTypes = { 0, 1,
	        0, 0, 0,
	        0, 0, 0 };

	/**
	 * Entries 5 and 6 offer two buttons. All others that have buttons offer one.
	 */
	static final short[][] tipButtons =
	        { { 2572 }, null, { 2572 },
	                { 2572 }, { 2572 },
	                { 2572, 1723 },
	                { 2572, 1723 }, { 2572 } };

	static final short[][] tipSelectButtons =
	        { { 2572 }, null, { 2572 },
	                { 2572 }, { 2572 },
	                { 2572, 1723 },
	                { 2572, 1723 }, { 2572 } };

	static int tipType = -1;

	static String SpriteBanyouIcon = "spritebanyouicon";
	/**
	 * @field 地图音乐
	 */
	static final short[] music_res = { 6278, 6279 };

	/**
	 * @field 背景特效资源ID
	 */

	static short imageFB = 2126;
	static short ExpreGameCopyer = 6797;
	static short ExpreGameCopyer_Struct = 6800;
	static int lineProcess = 6796;// 加载任务进度条背景
	static int lineProcess1 = 6798;// 加载任务进度条

	/**
	 * @field 游戏前端UI(3D/科幻/古灵) 属性
	 */

	public static byte ForeUI_RUNTYPE = 0;
	static short[] FOREUI_HEADFRAME = null;

	// 头像快捷栏
	static short[] FOREUI_HEAD_FASTKEY_RES = null;
	static short[] FOREUI_HEAD_FASTKEY_LOC = null;
	static byte FOREUI_HEAD_FASTKEY_SEL = -1;

	static short[] FOREUI_HEAD_FIEF_LOC = null;
	static byte FOREUI_HEAD_FIEF_SEL = -1;
	/** 人物头圈样式改变闪烁用数组 */
	static String[] FOREUI_HEAD_FASTKEY_FLASH = null;

	// 小地图快捷图标
	public static short[][] ForeUI_MINIMAP_FASTKEY = null;
	public static short[][] ForeUI_MINIMAP_FASTKEY_LOC = null;
	public static byte ForeUI_MINIMAP_FASTKEY_SEL = -1;

	public static boolean ForeUI_TASK_Extend = false;
	public static short Tack_COM_X = -1;
	public static short Tack_COM_Y = -1;
	public static short Tack_COM_W = -1;
	public static short Tack_COM_H = -1;

	// 任务快捷栏 -Extend
	static short[] FOREUI_FASTKEYFRAME = null;

	static short[] FOREUI_FASTKEY_ICON = null;
	static short FOREUI_FASTKEY_GAP = -1;
	static short[][] FOREUI_FASTKEY_LOC = null;
	static byte FOREUI_FASTKEY_SEL = -1;

	// 游戏设置界面状态
	static byte ForeUI_GAMESET_STATUS = 0;

}
