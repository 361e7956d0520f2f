/*
 * Runs the world-map screen as a static state machine: draw() paints and run() advances it, and
 * both branch on status, with popMenuType, FORCE_STATUS, tipType and menuTipType choosing
 * sub-panels. Map tiles arrive through flushWorldMap after reqMapData requests. City records
 * arrive as bytes that flushCitys decodes into parallel slot arrays (cityIds, cityPoss, cityName
 * and the rest), which drawing, selection and the city pop-ups read through curCityIdx. The force
 * map, point-set search panel, layered menus and foreground UI keep their own fields here, and
 * each init method builds the command lists and hit rectangles its draw and run methods read, so
 * it must run first.
 */
package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseRes;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.game.channel.FaceBookIOS;
import valneRen.game.channel.FacebookAndroid;
import valneRen.game.channel.MoZuan;
import valneRen.game.channel.TencentOpenPf;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import scriptAPI.baseAPI.BaseInput;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.FrontUI_M;
import valneRen.data.Country;
import scriptAPI.baseAPI.BaseMath;
import valneRen.data.ArmyAction;
import valneRen.data.ResIdMapping;
import valneRen.gameHD.FrontUI;
import valneRen.game.comUI.LablePanel;
import scriptAPI.baseAPI.BaseIO;
import valneRen.data.Depot;
import valneRen.conn.PacketBuffer;
import valneRen.conn.HttpConn;
import valneRen.game.channel.Share;
import valneRen.gameHD.ActivityModule;
import valneRen.gameHD.ArenaManage;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.MallNew;
import valneRen.gameHD.TaskMainModule;
import scriptAPI.extAPI.Nine1API;
import valneRen.gameHD.NewHandGuide;
import valneRen.gameHD.cpData.CpRole;
import app.recharge.UcChannel;

/**
 * Static constants, static state and screen-layout fields used by the world and map screens.
 */
/**
 * 外屏UI相关内容
 */
public class World {

    /**
     * Sprite names of the two selection frames. initMapScene creates them outside UI level 1, and
     * drawCitys moves both onto the selected city, drawing citySelect1 only when that city is not
     * under attack.
     */
    static final String citySelect1 = "citySelect1";
    static final String citySelect2 = "citySelect2";
    /**
     * Prefix shared by the point-set panel's command names (name_coorCmdname, name_coorCmdx and
     * the rest); the code writes those names out in full rather than building them from this
     * constant.
     */
    static final String CITYNAME_COOR_CMDNAME = "name_coorCmd";
    /**
     * Width of one city-action button. initCityActMenu passes the same 104 to Command.newCmd, and
     * actPointCity adds 104 when it tests whether the menu would run past the right edge.
     */
    static final int cityActMenuButtonW = 104;

    static final int STATUS_MAPSCENE = 0;           //地图场景

    static final int STATUS_CITYACTMENU = 1;        //城市菜单

    /**
     * Main-menu state: draw() paints the map scene and then the open menu chain, and run() falls
     * back to STATUS_MAPSCENE when runMenu returns -1.
     */
    static final int STATUS_MAINMENU = 2;

    /**
     * Search panel with own-city, coordinate and favourite tabs; draw() shows it over the captured
     * background image rather than over the live map.
     */
    static final int STATUS_POINTSET_MENU = 3;

    /**
     * Pop-up state. popMenuType picks the panel that is drawn and run, and initPopMenu sets it
     * before status is switched here.
     */
    static final int STATUS_POPMENU = 4;
    /**
     * 世界状态：国家势力
     */
    public static final byte STATUS_FORCEMAP = 6;
    /**
     * 世界状态：在线礼包
     */
    public static final byte STATUS_ONLINEPECKAGE = 7;
    /**
     * 世界状态：侦察信息/采集信息
     */
    public static final byte STATUS_COLLECTPOP = 8;
    /**
     * Confirmation tip for deleting a favourite city. A confirm result sends the removal request
     * for the selected list row, and both results go back to STATUS_POINTSET_MENU.
     */
    public static final byte STATUS_COLLECTDELETTIP = 9;
    /**
     * Compact settings list of the foreground UI; run() returns to the map scene when
     * runForeUI_GAMESET returns 4.
     */
    public static final byte STATUS_FOREUI_GAMESET = 10;
    /**
     * Channel panel state. Its class draws and runs the panel, and a run result of -1 returns to
     * the map scene.
     */
    public static final byte STATUS_TXMZ = 22;

    /**
     * Left shortcut icons. The static block adds a fourth entry only for one channel number, and
     * runLeftKey gives index 3 an action only on that same channel.
     */
    static short[] fastKey;
    /**
     * Graphics quality from game setting 4, refreshed by flushUIShow on each run(). Value 2 skips
     * the animated map layer, hides every city name except the selected one, and turns off the
     * mini-map, the head and the left keys.
     */
    static int quality;

    /**
     * Pixel offset of the screen's top-left corner inside cacheMapName, so city tile (x, y) is
     * drawn at x*64-mapOffX, y*64-mapOffY. runMapScene reads it back from BaseRes after runMap,
     * and actPointCity and the edge clamps push their changes back with setMapOffX/Y.
     */
    public static int mapOffX, mapOffY;

    /**
     * Top of the left shortcut column. runLeftKey computes it once, while keyW is still 0, and on
     * tall screens keeps the column above Chat.showY.
     */
    static int faseKeyY;
    /**
     * Tile coordinates of the favourite chosen in the favourites tab; run() multiplies them by 64
     * to jump there when the collect pop-up returns 1.
     */
    static int CollectCity_X;
    static int CollectCity_Y;
    /**
     * Position and size of the side icon, computed in initBanyouSP; BanyouIconBtn copies them,
     * shifted 5 px right, as its hit rectangle.
     */
    static int CopyerIcon_x, CopyerIcon_y, CopyerIcon_h, CopyerIcon_w;
    /**
     * Online-gift icon geometry set by initOnLineBag; OnLineBagIconBtn is derived from it.
     */
    static int OnLineIcon_x, OnLineIcon_y, OnLineIcon_h, OnLineIcon_w;

    /**
     * Hit rectangle {x, y, w, h} of the chapter icon. initGameCopyerIcon builds it, or
     * runForeUI_FASTKEY does for the foreground UI, and the chapter progress bar is clipped to a
     * share of its width.
     */
    static short[] GameCopyerBtn;

    //在线礼包特效按钮
    /*
	 * 功能：在线时间奖励
	 */
    static short[] OnLineBagIconBtn;

    /**
     * Hit rectangle {x, y, w, h} of the side sprite; runBanyouSP tests it and drawBanyouSP places
     * its key sign from it.
     */
    static short[] BanyouIconBtn;

    /**
     * Alliance kind of the chosen country as left by the last drawForceMap pass, used to pick its
     * bottom-bar colour and suffix. It is 2 whenever the kind is missing or outside 0..3, and
     * runForceCountry also sets 2 for a country with no cities.
     */
    public static int ChooseCountryKind;

    /**
     * Channel panel state; a run result of -1 returns to the map scene.
     */
    public static final byte STATUS_TXOPENPF = 20;
    /**
     * Ids of favourite cities, parallel to collectCityNames and the two coordinate arrays. Only
     * the four-argument setCollectCitys fills it, and the delete confirmation indexes it by the
     * favourites list's selected row.
     */
    static long[] collectCityId;
    static short[] collectCityCoorXs;
    static short[] collectCityCoorYs;
    static String[] collectCityNames;

    /**
     * runMapScene resets it to 0 whenever no move direction is active and no drag is in progress.
     */
    static long steadyKeyPressTimeCount;
	static int STEADYKEYPRESSTIMECOUNT = 300;

    /**
     * Slot id of each cached city. With the arrays below it, it forms parallel storage of
     * CITY_CACHE_MAX slots created by flushCitys. Slot i of every array describes the same city,
     * and a slot is free when cityPoss[i] is null.
     */
    static long[] cityIds;
    /**
     * City type per slot. It indexes CITY_IDS, CITY_IDS_1 and city_select_Idx, which each have
     * five entries.
     */
    static byte[] cityTypes;
	/**
	 * Per-slot pairs read from the city record. Index 0 is also sent back in reqFightingCity and
	 * copied into City data on refresh.
	 */
	static short[][] garrisons;
	/**
	 * Tile coordinates {x, y} of each slot. A city covers a 128×64 px box starting at x*64, y*64.
	 */
	static short[][] cityPoss;
	/**
	 * Connection bytes per slot, keeping the low six bits of each as received; getConnectCity
	 * turns them into neighbour tile coordinates.
	 */
	static byte[][] connectCityPoss;
	/** 命令条是否有子命令条 */
	static byte[][] isHaveChilds;
    // 城市信息
    static String[] cityName;
    /**
     * Owner level per slot. The record carries no level byte when the owner name is empty, and the
     * slot then gets 0.
     */
    static byte[] cityOwnerLevels;
	static String[] cityOwnCountryNames;
	static String[] cityOwnerNames;
	/** 国旗数据  */
	static String[] cityOwnCountryFlags;
    /**
     * Tax rate and trait values per slot, shown as percentages in the selected city's info box.
     */
    static byte[] cityTaxRates;
    static byte[] cityTraitTypes;
    static byte[] cityTraitEffects;
	/**
	 * Ids of the player's own cities, taken from City.getCurIds when the point-set panel is built.
	 * The own-city list has one row per entry, and row i maps to citys[i].
	 */
	static long citys[];
    /**
     * Fighting flag per slot. reqFightingCityResult replaces it wholesale with an array as long as
     * cityIds; it is null until the first reply, and drawCitys checks for that.
     */
    static boolean[] isFighting;
/**<<<<<<<<<<<<<<<	城市数据 begin	>>>>>>>>>>>>>>>>>*/
	/**当前城池索引**/
	static int curCityIdx;
	/**城池当前的坐标**/
	static short[] curCity;
    /**
     * Time of the last fighting-city request, and the player's own fief found for the selected
     * city by initCityActMenu (-1 when the player has none there).
     */
    static long reqFightingCityTime, fiefId;
    /**
     * Twenty-second interval; reqFightingCity applies the same value as a literal.
     */
    static final int REQFIGHTINGCITYTIME_DELAY = 20000;
    /**
     * Raw city record block stored by addCityFlushDatas. flushCitys decodes it when runMapScene
     * sees bit 1 in runMap's result, and it is not cleared after decoding.
     */
    static byte[] cityFlushDatas;
    /**
     * Time of the last keyboard move of the selection. flushCurCity waits FLUSH_TIME_GRP (300) ms
     * between moves, applying the value as a literal.
     */
    static long flushTimeCount;
    static final int FLUSH_TIME_GRP = 300;
    /**
     * Half-second limit: a touch held longer than this does not open the pressed city when it is
     * released. runMapScene applies the value as a literal.
     */
    static final int DRAG_ACT_DELAY = 500;
	static long dragTime; /** 拖动城池时间 **/
	/**
	 * Rows and columns of buffered map blocks. The static blocks below fix them, every position or
	 * name request sends them, and drawMiniMap uses them to size the buffered area.
	 */
	static int BUFFERMAP_ROW = 10;
	static int BUFFERMAP_COL = 10;
    /**
     * loadMapData holds map bytes from flushWorldMap until init() hands them to BaseRes and clears
     * them. cacheMapData keeps a platform-3 copy that runMapScene applies once and then clears.
     */
    static byte[] loadMapData, cacheMapData;
	/**
	 * Cache size handed to BaseRes.setBufferMapBaseInfo together with the row and column counts.
	 */
	static int MAP_CACHESIZE = 200;
    static final String copyer_SPR = "copyer_SPR";

    static final int NOMOVE = 0;
    static final int MOVEOFFX = 10;
    static final int MOVEOFFY = 10;
	/**
	 * Pixel size of one map tile. A city box spans two tiles across and one down, and the mini-map
	 * and coordinate arithmetic divide by these values.
	 */
	static int wapLayerRectW = 64;
	static int wapLayerRectH = 64;
	/**
	 * Slot capacity of the city arrays; a decoded city that finds no free slot in flushCitys is
	 * not stored.
	 */
	static int CITY_CACHE_MAX = 1200;
    //国家图标
    static int system_country_flag_W, system_country_flag_H;
    /**
     * Localised names of the fourteen system countries, filled lazily in the same order by
     * drawCountryFlag or by getSystemCountryIcon. Entry i names slice i of the flag strip and
     * SYSTEM_COUNTRY_ICON[i].
     */
    public static String[] SYSTEM_COUNTRY_FLAG;
    /**
     * Size of the first left shortcut icon; keyW 0 tells runLeftKey that the layout has not been
     * measured yet.
     */
    static int keyW, keyH;
    /**
     * World display setting from game setting 6, read by flushUIShow: 0 shows the mini-map, head
     * and left keys, 1 shows only the head, and 2 shows none of them.
     */
    static int worldShowSet;
    public static final byte STATUS_FACEBOOK = 23;
    static int infoW;
    /**
     * Mini-map rectangle, recomputed by drawMiniMap each frame from the screen width, the platform
     * and the view type. Several icons below the mini-map are placed from these values.
     */
    static int miniMapX;
	/** 缩略地图与顶部的间隔 */
	static int miniMapY;
    static final short head_spirte_res = 7017;

	public static String head_spirite = "head_spirite";
    static final short copyer_SPR_RES = 7153;

    public static final short head_Experience_bar0 = 5744;
    public static final short head_Experience_bar1 = 5745;
    public static final short head_LV = 5956;
    public static final short head_attr_bak = 5957;
    public static final short head_bak = 5747;
    public static final short head_info_bak = 5748;
    public static final short head_num_bar1 = 5746;

	static short ExpreGameCopyer = 6797;

	static short ExpreGameCopyer_Struct = 6800;

    /**
     * Path-line resource ids. The static block passes the same six values, in this order, to
     * setBufferMapWapBaseInfo.
     */
    static final short RESID_PATHLINE_1 = 15;
    static final short RESID_PATHLINE_2 = 14;
    static final short RESID_PATHLINE_3 = 16;
    static final short RESID_PATHLINE_4 = 17;
    static final short RESID_PATHLINE_5 = 0;
    static final short RESID_PATHLINE_6 = 13;

	/**
	 * Key bits scanned by runButtomKey. A press of entry i selects bottom button i, and negative
	 * entries are skipped.
	 */
	static final short[] buttomAct_Keys = { 1 << 5, 1 << 6, 1 << 8, 1 << 9,
	        1 << 11 };

	/** 命令条坐标点 */
	static short[][] menuPoss;
	/** 命令条的选择标记 */
	static byte[] menuFoucIdxs;
	/**
	 * Key bits scanned with repeat detection by runRightButtonKey.
	 */
	static final short[] buttomRight_Keys = { -32768 };
    static final int topBakH = 18;
    /**
     * Values of ForeUI_GAMESET_STATUS: the command list, or the full game-set page drawn by Login.
     */
    static final byte ForeUI_GAMESET_LIST = 0;

    static final byte ForeUI_GAMESET_SET = 1;
    /**
     * Force map size in tiles. respForceMapData computes it as the map's pixel size divided by 64,
     * plus one, and drawing scales each city's tile coordinates by it to get screen positions.
     */
    public static int forceMap_UNITW;
    public static int forceMap_UNITH;
    /**
     * Focus of the force-country page: 0 for the country list, 1 for the return command group.
     */
    public static byte force_focus;

    /**
     * Resource id of the flag strip, which is cut into SYSTEM_COUNTRY_FLAG.length equal slices.
     */
    public static int SYSTEM_COUNTRY_FLAG_RESID = 1925;

    /**
     * Exit confirmation state; a result of 0 closes the application.
     */
    public static final byte STATUS_EXITGAME = 11;

    public static final short ForeUI_MINIMAP_FASTKEY_FRAMEW = 23;
    public static final short ForeUI_MINIMAP_FASTKEY_FRAMEH = 23;
    /**
     * Tip types index tips, tipTypes, tipButtons and tipSelectButtons, and tipType holds the one
     * showing.
     */
    static final byte TIPTYPE_RETURN_TO_LOGIN = 5;
    /**
     * 退出游戏提示
     */
    static final byte TIPTYPE_EXITTIP = 6;
    static final byte TIPTYPE_NONE_TIP = 7;
	/**
	 * Active tip type, or -1. While it is set, run() only runs the tip, and draw() paints it last.
	 */
	static int tipType = -1;
	/**
	 * Mode per tip type handed to initNormalTip. Tip type 0 also gets a 1 s limit, a mode-1 type
	 * gets 30 s, and the others get none.
	 */
	static final byte[] tipTypes = { 0, 1,
	        0, 0, 0,
	        0, 0, 0 };
	/**
	 * Button image ids per tip type. Type 1 has none, types 5 and 6 have two, and runTip treats
	 * button 0 as the confirm choice.
	 */
	static final short[][] tipButtons =
	        { { 2572 }, null, { 2572 },
	                { 2572 }, { 2572 },
	                { 2572, 1723 },
	                { 2572, 1723 }, { 2572 } };
    static final int SHOWSPEED = 3;
    /**
     * Head frame pieces set in runForeUI_HEAD: 0 is the left part, 1 the piece drawn beneath it, 2
     * the middle tile repeated to the needed width, and 3 the right end.
     */
    static short[] FOREUI_HEADFRAME;
    // 头像快捷栏
    static short[] FOREUI_HEAD_FASTKEY_RES;
    /**
     * Fief button grid {x, y, cellW, cellH}, with five buttons per row.
     */
    static short[] FOREUI_HEAD_FIEF_LOC;
	/**
	 * Fief button selection, using the pattern shared by the *_SEL fields. It is -1 when idle and
	 * -(i+100) when button i is pressed; the same run converts that to i, and the next run fires
	 * the action and resets it to -1.
	 */
	static byte FOREUI_HEAD_FIEF_SEL = -1;
    /** 人物头圈样式改变闪烁用数组 */
    static String[] FOREUI_HEAD_FASTKEY_FLASH;
    /**
     * Mini-map shortcut origins: [0] for the left column, [1] for the right row.
     */
    public static short[][] ForeUI_MINIMAP_FASTKEY_LOC;
    static short[] FOREUI_FASTKEY_ICON;
    /**
     * Foreground shortcut layout {x, y, w, h}: [0] is the bottom icon bar and [1] the chapter
     * button, with a second button one button height below it.
     */
    static short[][] FOREUI_FASTKEY_LOC;
	/**
	 * Bottom icon selection, following the same -(i+100), then i, sequence as
	 * FOREUI_HEAD_FIEF_SEL.
	 */
	static byte FOREUI_FASTKEY_SEL = -1;
    // 游戏设置界面状态
    static byte ForeUI_GAMESET_STATUS;
    static final short RESID_SURE = 2572;
    static final short RESID_RETURN = 1723;
    static final short RESID_SURE2 = 2572;
    static final short RESID_RETURN2 = 1724;
    static final int FOREUI_HEAD_FIEF_LINEMAX = 5;
    /**
     * Queue of up to ten notices. Entry 0 scrolls across the top, and the rest shift forward once
     * it has passed.
     */
    static String[] topNotice;
    /**
     * Scroll distance of the current notice, grown by 3 px every 50 ms in drawTopMSG.
     */
    static int topNoticeShowOffX;
    static long topNoticeShowTimeCount;
    static final int TOPNOTICE_MAX = 10;
    static final short FOREUI_FASTKEY_MALL_H = 86;

    /**
     * Which pop-up STATUS_POPMENU shows; drawPopMenu and runPopMenu switch on the same values.
     */
    static int popMenuType;
    static final long TOPNOTICESHOWTIMEDELAY = 50;
    static final short FOREUI_FASTKEY_MALL_W = 100;
	static boolean isShowHead = true;
	/**
	 * Soft-key layout from initLeftRightSoftKey: [0] left x, [1] y, [2] width, [3] height, [4]
	 * right x, [5] centred x.
	 */
	static int[] leftRightKey = new int[6];
	/**
	 * Which soft key opened the current view, 0 for the main menu or 1 for the mall; menu actions
	 * reset it to -1.
	 */
	static int leftRightSoftSelectStatus = -1;
	/**
	 * Drag state of runMapScene: the slot, tile, previous and start pointer positions of the
	 * current touch, with -1 meaning unset.
	 */
	static int tempPointCityIdx = -1;
	static int DRAG_SPEED = 5;
	static int tempPointX = -1;
	static int tempPointY = -1;
    /**
     * 1 while a touch drag is in progress, else 0. While it is 1, the soft keys and the foreground
     * UI are not handled.
     */
    static int dragDir;
	static int startPointX = -1;
	static int startPointY = -1;
	/**
	 * Tile of the city pressed at touch start; [0] == -1 means no tap is pending, so a release
	 * opens nothing.
	 */
	static short[] tempPointCity = new short[] { -1, -1 };
	/**
	 * Name colours by country relationship 0..4; 4 is used for cities with no country flag.
	 */
	static final int[] CITYCOLOR = { 0x00fff6, 0x1c86ee, 0xff1f1f, 0xffff00,
	        0x919191 };
    /**
     * Byte length of the last city block, shown by drawRespDataSize.
     */
    static int size2;
	/** 主界面中的命令条显示  */
	///************************菜单部分******************************///
	static byte[][] menus;
	/**
	 * Command list name per menu; the index matches the MENU_ constants.
	 */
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
	 * Labels per menu, at the same index as menuListNames. Rows 5 and 6 start null and are filled
	 * from the player's fiefs and cities by initFiefMenu and initCityMenu, and row 0's order
	 * matches the branches of runMainMenu.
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
    static int menuY;
	/**
	 * 弹出菜单的坐标和尺寸
	 */
	static int menuH;
    static int menuX;
    static int menuW;

    /**
     * Byte length of the last map data passed to flushWorldMap.
     */
    static int size;

    final static byte TIPTYPE_LOADMAP_FAIL = 2;
	/**
	 * Nine flicker flags: 0..2 mark the left shortcut keys, 3..7 the bottom buttons (button i uses
	 * i+3), and 8 the new-guard mark.
	 */
	static boolean[] flickerSwitch = new boolean[] { false, false, false, false,
	        false, false, false, false, false };
	// 5个按钮
	static short[] buttomKeysHD = { 5703, 5699, 5704, 5702, 5701 };
	/**
	 * Bottom button images. runButtomKey rewrites entry 1 according to the page status, and may
	 * replace the array with a shorter copy when the screen is narrow.
	 */
	static short[] buttomKeys = { 1904, 1908, 1906, 1907, 1909 };
    /**
     * City icons by city type; CITY_IDS_1 is used in UI level 1.
     */
    static final short[] CITY_IDS = {4178, 4177, 4181, 4180, 4179};
    static final short[] CITY_IDS_1 = {4178, 4177, 4181, 4180, 4179};
    /**
     * citySelect2 animation series per city type; runMapScene switches to it when the selected
     * city's type differs from the playing series.
     */
    static final short[] city_select_Idx = {1, 2, 3, 4, 4};
	static short[] buttomKeys_Name = { 1910, 1914, 1912, 1913, 1915 };
    final static byte TIPTYPE_MAPDATALOADING = 0;
    final static byte TIPTYPE_MAPDATALOADING1 = 1;
	/**
	 * Bottom button currently selected, or -1 for none.
	 */
	static int buttomKey_SelIdx = -1;
    static int buttomKeyH;
    static int buttomKeyX;
    static long buttomKeyItme;
    static int buttomKeyW;
    static int buttomKeyY;
	static int faseKeyX = 1;
    static int buttomKeyBaseX;
    /**
     * Gap between bottom buttons, set by runButtomKey and capped at 30 px.
     */
    static int BUTTOMKEY_SPACE;
	static int buttonRight_SelIdx = -1;
    static boolean isDrawScene;
	// 城池操作
	static short[] cityActMenu = { 2048, 2055, 2046, 2054, 2052, 2053, 2547,
	        2049, 2050 };
	static short[] cityActIcon = { 2058, 2059, 2057, 2056, 2062, 2063, 2064,
	        2058, 2058 };
	static String cityActListName = "cityActList";

	/**
	 * 弹出菜单的标签的索引
	 * 取值范围为 0 1 2 3……
	 */
	static int lableIdx;

	static String cityActName = "cityAct";
    /**
     * Selected position in the city action list; cityActMenuIdxs maps each position to its action
     * index.
     */
    static int cityActMenuIdx;
	static byte[] cityActMenuIdxs;
	static String pointSetLable = "pointSetLable";
    /**
     * Selected command in the coordinate tab, in the order initPanelInfo adds them: 0 name field,
     * 1 name confirm, 2 X field, 3 Y field, 4 coordinate confirm, 5 force map, 6 return.
     */
    static int coorSelectIdx;
	/**
	 * Time the selected city last changed; its info box shows from 1 s to 6 s after that.
	 */
	static long selectCityTime = PageMain.getCurTime();
	static long SELECT_CITYINFO_SHOWDELAY = 1000; // 1000ms
	static long SELECT_CITYINFO_SHOWDELAY2 = 6000; // 6000ms
	/**
	 * Tip texts by tip type; entries 0 and 1 hold the same loading text.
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
	 * Selected-state images for the tip buttons, shaped like tipButtons.
	 */
	static final short[][] tipSelectButtons =
	        { { 2572 }, null, { 2572 },
	                { 2572 }, { 2572 },
	                { 2572, 1723 },
	                { 2572, 1723 }, { 2572 } };

    /**
     * Set by the first-entry path of flushWorldMap; init() starts the map music only once this is
     * true.
     */
    static boolean isFirstLogin;

    /**
     * Direction bits, matching the dir values that flushCurCity tests: 1 left, 2 right, 4 up, 8
     * down.
     */
    static final int UP = 4, DOWN = 8, LEFT = 0x1, RIGHT = 0x2;

	/**
	 * In the main-menu state, makes draw and run show the game-set pop-up instead of the menu
	 * tree.
	 */
	static boolean isShowPopMenu;

	static boolean isShowMiniMap = true;

	static boolean isShowLeftKey = true;

	/**
	 * Key bits mapped to the first three left shortcut keys.
	 */
	static int[] leftKeys = { 1 << 4, 1 << 7, 1 << 10 };
    /**
     * Menu indexes into menus, menuPoss, menuNames and menuListNames.
     */
    static final int MENU_MAIN = 0;
    static final int MENU_SHOP = 1;
    static final int MENU_ROLE = 2;
    static final int MENU_MILITARY = 3;
    static final int MENU_AFFAIR = 4;
    static final int MENU_FIEF = 5;

    static final int MENU_CITY = 6;
    static final int MENU_MARKET = 7;
    static final int MENU_BATTLE = 8;
    static final int MENU_FUBEN = 9;
    static final int MENU_COUNTRY = 10;
    static final int MENU_SOCIAL = 11;
    static final int MENU_TASK = 12;
    static final int MENU_SYSTEM = 13;
	/** 游戏状态机 */
	/**
   全局变量 begin
*/
	static public int status;

    /**
     * Set by init(offX, offY). The next map data then resets the buffer map at the new offset
     * instead of appending to it, and flushCitys picks a new selected city and clears the flag.
     */
    static boolean isResetMap;

    /**
     * Focus in the own-city and favourites tabs: 0 the list, 1 the force-map button, 2 the return
     * button.
     */
    static int listPanelIdx;

	/**
	 * Menu that has keyboard focus, or -1 for none.
	 */
	static int menuFocus = -1;

    static int coorPanelPos[];
    /**
     * Sprite resource of the city selection frames.
     */
    static int CITY_SELECT = 155;

	static String coorSetListName = "coorSet";
	static String inputCoorName = "coor";
	/**
	 * Texts of the X and Y fields; runPointSetMenu keeps them to digits and at most nine
	 * characters.
	 */
	static String[] inputCoor = new String[] { "0", "0" };
	static String inputCityName = "cityName";
	static String pointCityName = "";
	/** A search by city name is waiting for its coordinates (the reply of 4104 by name). */
	public static boolean isReqCityCoordinate;

	static String ownCityListName = "ownCityList";

	/**
	 * Row height of the own-city and favourites lists.
	 */
	static int listItemH = 28;

    /**
     * Favourites tab: 0 not requested, 1 requested, 2 list built by initCollectCityPanel.
     */
    static int collectCityListInitStatus;

	static String collectCityListName = "collectCityList";

    /**
     * Tile of the city selected in the last frame, so drawCitys can tell when the selection moves.
     */
    static int tempCity_Y;

	/**
	 * Relationship flag icons, indexed like CITYCOLOR.
	 */
	static final short[] CITYFLAG = { 2078, 2077, 2076, 2075, 2078 };

    static int tempCity_X;

    /**
     * True once flushWorldMap has received map data.
     */
    static boolean isLoadedMap;
	/**
    全局变量 end
*/
	static int SCREEN_W = BaseUtil.getScreenW(); // 屏幕宽度
	/**
	 * Top margin of the mini-map strip: 18 px on narrow screens, else 1.
	 */
	static int topY = SCREEN_W < 480 ? 18 : 1;
	static boolean isKeyDrawWhole = SCREEN_W > 320 ? true : false;
	static int SCREEN_H = BaseUtil.getScreenH(); // 屏幕高度
	/**
	 * Extra space between the left shortcut keys; 0 on screens under 320 px high.
	 */
	static int keyLineSpace = SCREEN_H < 320 ? 0 : 3;

    static final int FONT_HEIGHT = BasePaint.getFontHeight();
	static int miniMapW = 100;
	static int miniMapH = 50;

    /*                            光标选中某一命令条时的初始时间                                */
    private static long buttonSelectTime;
    /**
     * runButtonSelect keeps a selection showing for this many milliseconds.
     */
    private static final int BUTTONSELECT_DELAY = 100;

    final static byte TIPTYPE_CITY_ERROR = 4;
    final static byte TIPTYPE_INPUT_ERROR = 3;

	/**
	 * Icon ids parallel to SYSTEM_COUNTRY_FLAG; getSystemCountryIcon returns entry i for name i.
	 */
	public static final short[] SYSTEM_COUNTRY_ICON = { 43, 44, 45, 46, 47, 48, 49, 50,
	        51, 52, 53, 54, 55, 42 };

	/**
	 * @field 背景特效资源ID
	 */

	static short imageFB = 2126;

	/** 国家ID*/
	public static long[] force_country;

    /**
     * Country id per group of cities from respForceMapCity, aligned with force_cityID and
     * force_CountryKind; -1 marks a group with no country.
     */
    public static long[] force_countryID;

	/** 当前选中的国家*/
	/**<<<<<<<<<<<<<<<	城市数据 end	>>>>>>>>>>>>>>>>>*/
	/**<<<<<<<<<<<<<<<	 forceMap begin	>>>>>>>>>>>>>>>>>*/
	public static short force_chooseCountry;

	/**
	 * Country id to select once the force data arrives; initForceMap turns it into
	 * force_chooseCountry.
	 */
	public static long force_chooseCountryID = -1;

	public static short force_map = -1;
    /**
     * When 1, force-map city positions swap x and y.
     */
    public static byte force_map_flip;
    public static final String force_map_nm = "forcemap";
    //重新定义前台UI
    /**
	 * @field 游戏前端UI(3D/科幻/古灵) 属性
	 */
    /** 前景UI类型(用来保存运行时的一些状态)：0世界地图、1领地地图 */
    public static byte ForeUI_RUNTYPE;

    /**
     * Left head shortcut layout {x, y, w, rowH}; the buttons stack downward by rowH.
     */
    static short[] FOREUI_HEAD_FASTKEY_LOC;
	static byte FOREUI_HEAD_FASTKEY_SEL = -1;
    // 小地图快捷图标
    public static short[][] ForeUI_MINIMAP_FASTKEY;
	/**
	 * Mini-map shortcut selection; buttons in the right row are numbered after those in the left
	 * column.
	 */
	public static byte ForeUI_MINIMAP_FASTKEY_SEL = -1;
	/**
	 * Task panel rectangle under the mini-map, recomputed each frame in UI level 1.
	 */
	public static short Tack_COM_X = -1;
	public static short Tack_COM_W = -1;
	public static short Tack_COM_H = -1;
	public static short Tack_COM_Y = -1;
    /**
     * Whether the task panel is expanded; a tap on its header flips it.
     */
    public static boolean ForeUI_TASK_Extend;
    // 任务快捷栏 -Extend
    static short[] FOREUI_FASTKEYFRAME;

	static short FOREUI_FASTKEY_GAP = -1;

	/**
	 * Name of the buffered world map in BaseRes; every map call in this class uses it.
	 */
	public static String cacheMapName = "cacheMap";

	/**
	 * City count per country, aligned with force_country.
	 */
	public static short[] force_cityNum;

	/**
	 * Per-slot pairs from the city record; setCityDefTraffics overwrites them in place for a known
	 * city.
	 */
	private static int[][] turrets;  //箭塔信息
	static int[][] defences;
	static int[][] fiefNums;
	static int[][] traffics;
    /**
     * Scroll offset of a fief name that is too wide for the mini-map bar.
     */
    static int fiefNameScrollOffX;

	//外城
	private static short[] cityTotemIds; //城市对应的图腾ID

	//图腾与箭塔相关信息
	private static long[] cityTotemLeftTimes; //图腾剩余时间

    /**
     * Set by runMapScene after it applies platform-3 map data; draw() then restarts the captured
     * background and clears the flag.
     */
    static boolean isRedrawBakBufImage;
	/**
	 * Sprite name of the side icon.
	 */
	static String SpriteBanyouIcon = "spritebanyouicon";

    static boolean isPlayExpression;

	/**
	 * @field 地图音乐
	 */
	static final short[] music_res = { 6278, 6279 };

	/** 国城数据*/
	public static short[][][] force_cityID;

	// 世界地图当前所在势力
	//群雄争霸
	public static String[] force_Name;

    /**
     * Alliance kind per country group. Values 0..3 pick a colour in drawForceMap, and any other
     * value is drawn like kind 2.
     */
    public static byte[] force_CountryKind;

	/**
	 * Height of one menu row. In UI level 1, initMainMenu raises it to the font height plus 4, or
	 * to 30 px if that is larger.
	 */
	static short menuItemH = (short) UtilAPI.getButtonHeight(17);

	/**
	 * Default menu width: the first main label's width plus 40.
	 */
	static short menuItemW = (short) (BasePaint.getStringWidth(menuNames[0][0]) + 40);

    /**
     * Force screen state: 0 shows the country list over the map, 1 the map only.
     */
    public static byte FORCE_STATUS;
    final public static byte FORCE_STATUS_LIST = 0;
    final public static byte FORCE_STATUS_MAP = 1;

	/**
	 * Background and fill images of the chapter progress bar.
	 */
	static int lineProcess = 6796;// 加载任务进度条背景
	static int lineProcess1 = 6798;// 加载任务进度条

    static long StempPlayTime;

	//屏幕分辨率及平台分辨率识别
	static{
		// Picks the buffered column and row counts from the screen size, with a fixed 5×7 layout
		// on platform 3.
		if (SCREEN_W < 480) {
			BUFFERMAP_COL = 3;
		} else if (SCREEN_W > 900 && SCREEN_W < 1280) {
			BUFFERMAP_COL = 5;
		} else if (SCREEN_W >= 1280) {
			BUFFERMAP_COL = 7;
		}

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
		
		// Both counts end at 10, and these are the values that setBufferMapBaseInfo and the map
		// requests receive.
		BUFFERMAP_ROW = 10;
		BUFFERMAP_COL = 10;		
	}	

	static {
		// Runs after the block above, so BaseRes gets the final row and column counts together
		// with the cache size.
		BaseRes.setBufferMapBaseInfo(BUFFERMAP_ROW, BUFFERMAP_COL, MAP_CACHESIZE);
		BaseRes.setBufferMapWapBaseInfo(
		        new short[] { 15, 14, 16, 17, 0, 13 });
	}

	static {
		// One channel number gets a fourth shortcut icon; runLeftKey acts on index 3 only for that
		// channel.
		if ("0000070000".equals(Properties.getChannelNum())) {
			fastKey = new short[] { 1901, 1900, 1902, 3317 };
		} else {
			fastKey = new short[] { 1901, 1900, 1902 };
		}
	}
	
	/**
	 * Paints one frame of the world screen. The point-set and force-map states draw over their own
	 * backgrounds. Every other state draws the buffered map, its animated layer and the cities,
	 * then its own layer on top, and an active tip is painted last over everything.
	 */
	public static void draw(){
		// The point-set panel is drawn over the captured background, darkened only when the UI
		// limit is 0 and the client UI level is 1.
		if(status == STATUS_POINTSET_MENU) {
			UIHandler.drawBakBufImage();
			if(UIHandler.getClientUiLimite() == 0){
				if(GameManager.getClientUiLevel() == 1){
					UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[2][0], UIHandler.DrawAlphValue[2][1], 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
				}
			}
			drawPointSetMenu();
		} else if(status == STATUS_FORCEMAP) {
			drawForce();
		} else {
			// After runMapScene applies platform-3 map data, the captured background is restarted
			// so the next capture holds the new map.
			if(isRedrawBakBufImage){
				isRedrawBakBufImage = false;
				UIHandler.setIsCapturing(true);	
				UIHandler.initBakBufImage(true);
				UIHandler.setIsCapturing(true);
				UIHandler.setSecondUIIsAlpha(true);
			}
			// While the scene is drawn and chat is closed, what is painted between here and
			// endBakBufImage is captured, so pop-ups can reuse it as their background.
			if(cityPoss != null) {
				if(isDrawScene && Chat.isChatShowLaunched() != 1){
					UIHandler.captureBakBufImage();
				}
			}
			// Screen height can change at run time, so it is re-read each frame; SCREEN_W is not.
			if(SCREEN_H != BaseUtil.getScreenH()) {
				SCREEN_H = BaseUtil.getScreenH();
			}
			if(status != STATUS_POPMENU && status != STATUS_FORCEMAP) {
				BaseRes.drawMap(cacheMapName);
				// Quality 2 skips the animated act layer.
				if(quality != 2) {
					BaseRes.drawActLayer(cacheMapName, BaseUtil.getScreenW(), BaseUtil.getScreenH());
				}
				drawCitys();
			} else {
				BaseRes.drawMap(cacheMapName);
				if(quality != 2) {
					BaseRes.drawActLayer(cacheMapName, BaseUtil.getScreenW(), BaseUtil.getScreenH());
				}
				drawCitys();
			}
			
			// State layers drawn on top of the map; STATUS_MAINMENU repaints the map scene before
			// the menu chain.
			if(status == STATUS_MAPSCENE) {
				drawMapScene();
			} else if(status == STATUS_CITYACTMENU) {
				drawCityActMenu();
			} else if(status == STATUS_MAINMENU) {
				drawMapScene();
				drawMenu();
			} else if(status == STATUS_POPMENU) {
				// The pop-up background is dimmed only when the UI limit is 0 and the client UI
				// level is 1.
				if(UIHandler.getClientUiLimite() == 0){
					if(GameManager.getClientUiLevel() == 1){
						UIHandler.drawBakBufImage();
						BasePaint.fillAlphaRect(UIHandler.DrawAlphValue[2][0], UIHandler.DrawAlphValue[2][1], 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
					}
				}
				
				drawPopMenu();
				if(UtilAPI.isTip){
					UtilAPI.drawComTip();
				}
			} else if (status == 7) {
				TaskManage.drawTaskDetail();
			} else if (status == STATUS_COLLECTPOP) {
				drawPointSetMenu();
				drawCollectPop();
			} else if (status == STATUS_COLLECTDELETTIP) {
				drawPointSetMenu();
				UtilAPI.drawComTip();
			} else if (status == STATUS_TXOPENPF) {
				TencentOpenPf.draw();
			} else if (status == STATUS_TXMZ) {
				MoZuan.draw();
			} else if (status == STATUS_FOREUI_GAMESET) {
				drawMapScene();
				drawForeUI_GAMESET();
			} else if (status == STATUS_FACEBOOK) { //facebook的任务面板
				// run() applies the same channel-id test when choosing which class runs the panel,
				// so drawing and input go to one class.
				if(Properties.getChannelId().startsWith("appstore") &&
						 Properties.getChannelSecondId().startsWith("gamebox") ||
						 Properties.getChannelId().startsWith("gamebox") &&
						 Properties.getChannelSecondId().startsWith("inhouse")){
					FaceBookIOS.drawTask();;
				} else {
					FacebookAndroid.drawTask();
				}
			} else if(status == STATUS_EXITGAME){
				UtilAPI.drawComTip();
			}
			// Closes the capture opened above, under the same condition.
			if(cityPoss != null ) {
				if(isDrawScene && Chat.isChatShowLaunched() != 1) {	
					UIHandler.endBakBufImage();
				}
			}
		}
		// The tip overlay comes last so it sits above every state.
		if(tipType != -1){
			drawTip();
		}
	}

	/**
	 * Drops every per-slot city array, so the next flushCitys allocates fresh ones. isFighting is
	 * left as it is; reqFightingCityResult rebuilds it.
	 */
	static void clearMapCity() {
		cityIds = null;
		cityPoss = null;
		connectCityPoss = null;
		cityName = null;
		cityTypes = null;
		cityTraitTypes = null;
		cityTraitEffects = null;
		cityTaxRates = null;
		cityOwnerNames = null;
		cityOwnerLevels = null;
		cityOwnCountryNames = null;
		cityOwnCountryFlags = null;
		fiefNums = null;
		garrisons = null;
		traffics = null;
		defences = null;
		
		cityTotemIds = null;
		cityTotemLeftTimes = null;
		turrets = null;
	}

	/**
	 * Draws the icon, name, marks and fight animation of every cached city whose 128×64 box does
	 * not get inField result 1 against the screen. It then draws the selection frames and, from 1
	 * to 6 s after the selection changed, an info box beside the selected city's name.
	 */
	static void drawCitys() {
		BasePaint.setFont(-1, UIHandler.comFontSizeFour);
		int resW1 = BaseRes.getResWidth(2077, 0);	//城市名称前的关系图标
		int resH1 = BaseRes.getResHeight(2077, 0);
		int resHeight2 = BaseRes.getResHeight(9240, 0);
		int minStrHeight = UtilAPI.getButtonHeight(16);
		// 当前选中城市名称框的右上角，用于显示城市信息
		int infoX = 0, infoY = 0;
		if (cityPoss != null) {
			for (int i = 0; i < cityPoss.length; i++) {
				if (cityPoss[i] != null) {
					// Screen position of the city box; tile (10, 5) with mapOffX 320 and mapOffY
					// 160 is drawn at (320, 160).
					int drawX = cityPoss[i][0] * 64 - mapOffX;
					int drawY = cityPoss[i][1] * 64 - mapOffY;
					if(BaseUtil.inField(drawX, drawY, 128, 64, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH()) != 1){						
						short[] spriteIds = null;

						// UI level 1 takes its icons from CITY_IDS_1, both arrays indexed by city
						// type.
						if (GameManager.getClientUiLevel() == 1) {
							spriteIds = CITY_IDS_1;
						} else {
							spriteIds = CITY_IDS;
						}
						//绘制城市图标
						int iconW = BaseRes.getResWidth(
										spriteIds[cityTypes[i]], 0);
						int iconH = BaseRes.getResHeight(
										spriteIds[cityTypes[i]], 0);
						// The icon is centred in the 128×64 box; outside UI level 1 it is shifted
						// 8 px left.
						int iconX = drawX + (128 - iconW) / 2 - (GameManager.getClientUiLevel() == 1 ? 0 : 8);
						int iconY = drawY + (64 - iconH) / 2;
						if(BaseRes.isResExist(spriteIds[cityTypes[i]])){
							BaseRes.drawPng(spriteIds[cityTypes[i]], iconX, iconY, 0);
						}

						// Names and marks appear only while chat is closed and the scene is drawn;
						// at quality 2 only the selected city gets them.
						if (Chat.isChatShowLaunched() != 1
								&& isDrawScene && (quality != 2 || i == curCityIdx)) { // 外部没有展开聊天面板
							String strName = cityName[i];
							int nameW = BasePaint.getStringWidth(strName);
							// The label is as wide as the name plus the flag icon plus 20, centred
							// over the box less 10; with nameW 40 and an icon of 16, rectW is 76
							// and rectX is drawX + 16.
							int rectW = nameW + resW1 + 20;
							
							// 绘制名字处
							int rectX = drawX + ((wapLayerRectW * 2 - rectW) / 2 - 10);
							int rectY = drawY
									- ( BasePaint.getFontHeight() + 17);
							
							BaseRes.drawPng(9240, rectX + 5, rectY, 0);//边框
							
							// Relationship 0..4 picks both the flag icon and the name colour.
							int relationShip = getCountryRelationShip(i);
							BaseRes.drawPng(CITYFLAG[relationShip], rectX + 3,
									(resHeight2 - resH1) / 2 + rectY, 0);
							drawCountryFlag(cityOwnCountryFlags[i], rectX + 3, rectY - 3, resW1, resHeight2);
							UtilAPI.drawStokeText(strName,
									rectX + 2 + resW1 + (rectW - 2 - resW1 - nameW) / 2,
									rectY + (resHeight2 - BasePaint.getFontHeight()) / 2,
									CITYCOLOR[relationShip], 0, 0);
							// The selected city's label corner anchors the info box drawn later in
							// this method.
							if (curCityIdx == i) {
								infoX = rectX + rectW;
								infoY = rectY;
							}
							
							// 名称下方的封地、城主标识
							long[] fiefs = Fief.getFiefs(cityIds[i]);
							int fiefIconW = BaseRes.getResWidth(2080, 0);
							int space = (rectW - 2 - resW1 - fiefIconW * 2) / 3;
							int markX = space + resW1 + rectX;
							int markY = minStrHeight + 2 + rectY;
							if (fiefs.length > 0) {
								BaseRes.drawPng(2080, markX, markY, 0);
								markX = space + fiefIconW + markX;
							}
							if (cityOwnerNames[i].equals(Role.getName())) {
								BaseRes.drawPng(2079, markX, markY, 0);
							}
							
							// 战斗中的城市播放战斗动画
							if (isFighting != null && isFighting[i]) {
								String fightSpriteName = "fighting" + cityIds[i];
								if (BaseRes.newSprite(fightSpriteName, 906, iconX, iconY, false) != 1) {
									BaseRes.playSprite(fightSpriteName, 0, -1);
									BaseRes.moveSprite(fightSpriteName, iconW / 2 + iconX, iconH / 2 + iconY - 10);
									BaseRes.runSprite(fightSpriteName);
									BaseRes.drawSprite(fightSpriteName, 0);
								}
							}
						}
					}
				}
			}
		}
		
		if (curCity != null) {
			// The selection frame sits one tile right and half a tile down from the city's corner,
			// less 8 px; tile (3, 2) with zero offsets gives (248, 160).
			int selDrawX = curCity[0] * 64 - mapOffX + 64 - 8;
			int selDrawY = curCity[1] * 64 - mapOffY + 32;
			
			// A sound plays only when the selection moves onto a city under attack; the stored
			// tile is then updated every frame.
			if(tempCity_X != curCity[0] || tempCity_Y != curCity[1]){//选中城市有所改变
				if(isFighting != null && isFighting[curCityIdx]){//选中的城市正在被攻打
					MusicUseList.MusicPlayUtil(1, 1, "choose.mp3", 1);
				}
			}
			tempCity_X = curCity[0];
			tempCity_Y = curCity[1];
				
			if(GameManager.getClientUiLevel() != 1){
				if(BaseUtil.inField(selDrawX , selDrawY , 128 , 64 , 0 , 0 , BaseUtil.getScreenW() , BaseUtil.getScreenH()) != 1){
					BaseRes.moveSprite("citySelect2", selDrawX, selDrawY);
					BaseRes.drawSprite("citySelect2", 0);
					if(isFighting == null || !isFighting[curCityIdx]){//未被攻打的城市才绘制此选中框
						BaseRes.moveSprite("citySelect1", selDrawX, selDrawY);
						BaseRes.drawSprite("citySelect1", 0);							
					}
				}
			}
			
			if(Chat.isChatShowLaunched() == 1) {
				
			} else {
				// The info box needs the scene drawn, the map-scene state, and a selection age
				// between SELECT_CITYINFO_SHOWDELAY and SELECT_CITYINFO_SHOWDELAY2.
				if (isDrawScene && status == STATUS_MAPSCENE) {
					if (PageMain.getCurTime() - selectCityTime >= SELECT_CITYINFO_SHOWDELAY
							&& PageMain.getCurTime() - selectCityTime <= SELECT_CITYINFO_SHOWDELAY2) {
						int x = infoX;
						int y = infoY;
						int infoWidth = 0;
						int infoHeight = 0;
						infoHeight = BasePaint.getFontHeight();

						// Four lines: the trait bonus, the tax rate, the used and total fief
						// counts, and the owner.
						String tips[] = new String[4];
						tips[0] = valneRen.data.City.getTraitName(cityTraitTypes[curCityIdx]) + "+" + cityTraitEffects[curCityIdx] + "%";
						tips[1] = SentenceExtraction.getSentenceByTitle(194, "di_税率", null) + cityTaxRates[curCityIdx] + "%";
						tips[2] = SentenceExtraction.getSentenceByTitle(388, "di_封地数", null) + fiefNums[curCityIdx][0] + "/" + fiefNums[curCityIdx][1];
						// An empty owner name shows the "none" text; otherwise the name is shown
						// with the level in brackets.
						tips[3] = SentenceExtraction.getSentenceByTitle(192, "di_城主", null) + (cityOwnerNames[curCityIdx].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) : (cityOwnerNames[curCityIdx] + "(" + cityOwnerLevels[curCityIdx] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")"));
						for (int i = 0; i < tips.length; i++) {
							int len = BasePaint.getStringWidth(tips[i]);
							if (infoWidth < len)
								infoWidth = len;
						}
						// Box width is the widest line plus 8 px on each side; height is four font
						// heights.
						infoWidth += 8 * 2;
						infoHeight += 0 * 2;
						infoHeight *= tips.length;

						// Drawn only when inField for the box is not 1 and inField for the city's
						// inner 64×64 area returns 2.
						if (BaseUtil.inField(x, y, infoWidth,
								infoHeight, 0, 0, SCREEN_W, SCREEN_H) != 1) {

							if (BaseUtil.inField(selDrawX + 32, selDrawY,
									64, 64, 0, 0, SCREEN_W, SCREEN_H) == 2) {

								UtilAPI.drawBox(10, x, y, infoWidth, infoHeight);

								BasePaint.setColor(0x6edcc8);
								int tempX = x + 8;
								int tempY = y + 0;
								BasePaint.setColor(0x96c8c8);
								for (int i = 0; i < tips.length; i++) {
									BasePaint.drawString(tips[i], tempX, tempY, 0);
									tempY += 0 + BasePaint.getFontHeight();
								}
							}
						}
					}
				}
			}
			BasePaint.resetDefaultFont();
		}
	}
	
	static void drawCityInfo(int index){
	}

	/**
	 * Frames the "statepop" command list built in initCollectPop with a box 10 px larger on each
	 * side.
	 */
	static void drawCollectPop(){
		UtilAPI.drawBox(4, CommandList.getPosInfo("statepop")[0] - 10, CommandList.getPosInfo("statepop")[1] - 10, 
				CommandList.getPosInfo("statepop")[2] + 20, CommandList.getPosInfo("statepop")[3] + 20);
		CommandList.draw("statepop", true, false);
	}
	
	/**
	 * Draws up to two buttons above the right soft key and, when isCommonButtom is true, the
	 * bottom bar with its key signs and flicker effects.
	 */
	static void drawButtom(int pressTextIdx, int selTextIdx,
			boolean isCommonButtom) {
		// Label image 1762 is drawn as 5837.
		if(selTextIdx == 1762){
			selTextIdx = 5837;
		}
		// The press button sits above the select button by twice the soft-key height; it is drawn
		// as active while a menu has focus.
		if (pressTextIdx >= 0) {
			UtilAPI.drawButton(	leftRightKey[4],	//左按钮
								leftRightKey[1] - BaseRes.getResHeight(21, 0) - 5 - leftRightKey[3] * 2,
								14,
								leftRightKey[2],
								pressTextIdx, menuFocus != -1);
		}
		if (selTextIdx >= 0) {
			UtilAPI.drawButton(	leftRightKey[4],		//左按钮
								leftRightKey[1] - BaseRes.getResHeight(21, 0) - 5,
								14,
								leftRightKey[2],
								selTextIdx, false);
		}
		// Only the first five entries of SIGN_ARR exist, matching the five buttons of a full
		// bottom bar.
		if (isCommonButtom) {
			final int[] SIGN_ARR = {1, 2, 4, 5, 7};
			for (int i = 0; i < buttomKeys.length; i++) {
				// Button i sits at buttomKeyX + i*(w + gap) and rises 6 px while selected; with x
				// 40, w 60 and gap 10, button 2 starts at 180.
				int tempX = buttomKeyX + i * (buttomKeyW + BUTTOMKEY_SPACE);
				int tempY = buttomKeyY
						- (buttomKey_SelIdx == i ? 6 : 0);
				BaseRes.drawPng(buttomKeys[i],
						tempX + (buttomKeyW - BaseRes.getResWidth(buttomKeys[i] , 0)) / 2,
						tempY, 0);
				// Key hints appear only on platform 0 in UI level 0 on a j2me build.
				if (BaseExt.getCurPatForm() == 0
						&& SIGN_ARR[i] >= 0) {
					if(GameManager.getClientUiLevel() == 0){
						if(Properties.getMacrosOs().equals("j2me")){
						UtilAPI.drawSign(SIGN_ARR[i], 9, tempX, tempY
								+ buttomKeyH - UtilAPI.getNumH(9)
								- 6);						
						}
					}
				}
				// Bottom button i uses flicker flag i+3.
				if (getFlickerState(i + 3)) {
					drawFlickerSpr("flickerShow" + (i + 3), tempX + buttomKeyW
							/ 2, tempY + buttomKeyH / 2 - 1);
				}
			}
		}
	}

	/**
	 * Picks the pointer image by selection state and UI level; UI level 1 has its own pair.
	 */
	static void drawArrow(int px, int py, boolean isSel) {
		int buttomDrawId = 1883;
		if (isSel == true) {
			buttomDrawId = 1882;
		}
		if (GameManager.getClientUiLevel() == 1) {
			buttomDrawId = 5707;
			if (isSel == true) {
				buttomDrawId = 5708;
			}
		}
		BaseRes.drawPng(buttomDrawId, px, py, 0);
	}
	/**
	 * Draws the side sprite and, in UI level 0 on j2me, its key hint at the bottom-left of the hit
	 * rectangle.
	 */
	static void drawBanyouSP(){
		BaseRes.drawSprite(SpriteBanyouIcon, 0);
		if (GameManager.getClientUiLevel() == 0) {
			if(Properties.getMacrosOs().equals("j2me")){
			UtilAPI.drawSign(9, 9, BanyouIconBtn[0] + 5,
					BanyouIconBtn[1] + BaseRes.getResHeight(3820, 0) - 12);
			}
		}	
	}
	
	/**
	 * Opens the city pop-up for curCity. It scrolls the map so the city and the action column fit,
	 * copies the slot's data into CityManager, and switches to STATUS_POPMENU with pop type 1.
	 */
	static void actPointCity() {
		// 调整地图偏移，使城市操作菜单完整显示在屏幕内
		if (curCity[0] * wapLayerRectW - mapOffX + wapLayerRectW * 3 / 2 + 104 + 30 > SCREEN_W) {
			mapOffX = curCity[0] * wapLayerRectW + wapLayerRectW * 3 / 2 + 134 - SCREEN_W;
		}
		// Menu height is nine rows of button height plus 4, less the last gap; the menu is centred
		// on the city's tile row, with a 50 px margin when it must scroll.
		int buttonHeight = UtilAPI.getButtonHeight(8);
		int menuH = (buttonHeight + 4) * cityActMenu.length - 4;
		int menuY = curCity[1] * wapLayerRectH - mapOffY + (wapLayerRectH - menuH) / 2;
		if (menuY < 0) {
			mapOffY += menuY - 50;
		} else if (menuH + menuY > SCREEN_H) {
			mapOffY += menuH + menuY - SCREEN_H + 50;
		}
		// Only the vertical offset is clamped to the map here.
		if (mapOffY + SCREEN_H > BaseRes.getMapH(cacheMapName)) {
			mapOffY = BaseRes.getMapH(cacheMapName) - SCREEN_H;
		} else if (mapOffY < 0) {
			mapOffY = 0;
		}
		BaseRes.setMapOffX(cacheMapName, mapOffX);
		BaseRes.setMapOffY(cacheMapName, mapOffY);
		// Records page 6 as the temporary status before CityManager takes over.
		PageMain.setTempStatus(6);
		// Reads every per-slot array at curCityIdx directly, including isFighting and turrets, so
		// the slot must be filled and the fighting flags must exist.
		CityManager.initCityData(cityName[curCityIdx], cityOwnerNames[curCityIdx], cityOwnerLevels[curCityIdx],
				cityOwnCountryNames[curCityIdx], cityOwnCountryFlags[curCityIdx], cityIds[curCityIdx],
				traffics[curCityIdx][0], traffics[curCityIdx][1], defences[curCityIdx][0], defences[curCityIdx][1],
				cityPoss[curCityIdx][0], cityPoss[curCityIdx][1], fiefNums[curCityIdx][0], fiefNums[curCityIdx][1],
				cityTypes[curCityIdx], cityTaxRates[curCityIdx], cityTraitTypes[curCityIdx],
				cityTraitEffects[curCityIdx], garrisons[curCityIdx][0], garrisons[curCityIdx][1],
				isFighting[curCityIdx], "", (byte) -1, null, null);
		// Totem and turret values are passed separately, after the main record.
		CityManager.addCityExtData(cityTotemIds[curCityIdx], cityTotemLeftTimes[curCityIdx], turrets[curCityIdx][0],
				turrets[curCityIdx][1]);
		CityManager.initCity();
		// Pop type 1 makes drawPopMenu and runPopMenu use CityManager's city panel.
		initPopMenu(1);
		status = STATUS_POPMENU;
	}
	
	/**
	 * Stores the latest city block; it is decoded only when runMapScene sees bit 1 of runMap's
	 * result.
	 */
	public static void addCityFlushDatas(byte[] cityFlushDatas) {
		World.cityFlushDatas = cityFlushDatas;
	}
	
	/**
	 * Queues a notice for the top strip; empty text is ignored, and a notice arriving while all
	 * ten places are taken is dropped.
	 */
	public static void addTopNotice(String notice) {
		if (notice.equals("")) {
			return;
		}
		// The queue is created for the first notice; drawTopMSG sets it back to null once entry 0
		// is empty.
		if (topNotice == null) {
			topNotice = new String[10];
		}
		// 放入第一个空位，已满则丢弃
		for (int i = 0; i < 10; i++) {
			if (topNotice[i] == null) {
				topNotice[i] = notice;
				return;
			}
		}
	}
	
	public static void clearTopNotice() {
		topNotice = null;
	}
	
	/**
	 * Drops the queued notices and the cached city arrays.
	 */
	public static void destroy() {
		clearTopNotice();
		clearMapCity();
	}
	
	/**
	 * Draws the action column over the map scene, one button per entry of cityActMenuIdxs, at the
	 * positions initCityActMenu gave each command.
	 */
	static void drawCityActMenu() {
		drawMapScene();
		int iconBakW = BaseRes.getResWidth(2060, 0);
		int iconBakH = BaseRes.getResHeight(2060, 0);
		for (int i = 0; i < cityActMenuIdxs.length; i++) {
			boolean isSel = i == cityActMenuIdx;
			byte menuIdx = cityActMenuIdxs[i];
			String cmdName = cityActName + menuIdx;
			int cmdX = CommandList.getGroupCmdPosX(cityActListName, cmdName);
			int cmdY = CommandList.getGroupCmdPosY(cityActListName, cmdName);
			int cmdW = Command.getCmdWidth(cmdName);
			int cmdH = Command.getCmdHeight(cmdName);
			int iconW = BaseRes.getResWidth(cityActIcon[menuIdx], 0);
			int iconH = BaseRes.getResHeight(cityActIcon[menuIdx], 0);
			UtilAPI.drawButton(cmdX, cmdY, 8, cmdW, null, isSel);
			// Each row draws the button, the icon background (highlighted when selected), the icon
			// centred on it, and the label centred in the remaining width.
			BaseRes.drawPng(isSel ? 2060 : 2061, cmdX, (cmdH - iconBakH) / 2 + cmdY, 0);
			BaseRes.drawPng(cityActIcon[menuIdx], (iconBakW - iconW) / 2 + cmdX,
					(cmdH - iconH) / 2 + cmdY, 0);
			BaseRes.drawPng(cityActMenu[menuIdx],
					cmdX + iconBakW + (cmdW - iconBakW - BaseRes.getResWidth(cityActMenu[menuIdx], 0)) / 2,
					cmdY + (cmdH - BaseRes.getResHeight(cityActMenu[menuIdx], 0)) / 2, 0);
		}
	}
	
	/**
	 * Draws a three-part strip: the left cap at x - 5, repeated middle pieces, and the right cap.
	 */
	public static void drawCoorBak(int x, int y, int width) {
		int leftW = BaseRes.getResWidth(1919, 0);
		int midW = BaseRes.getResWidth(1920, 0);
		int rightW = BaseRes.getResWidth(1921, 0);
		BaseRes.drawPng(1919, x - 5, y, 0);
		// Middle pieces are repeated (width - left - right) / mid + 1 times; width 100 with caps
		// of 10 and a middle of 16 gives 6 pieces.
		int count = (width - leftW - rightW) / midW + 1;
		for (int k = 0; k < count; k++) {
			BaseRes.drawPng(1920, x - 5 + leftW + midW * k, y, 0);
		}
		// The right cap is anchored to the screen's right edge, not to x + width.
		BaseRes.drawPng(1921, SCREEN_W - rightW, y, 0);
	}

	/**
	 * Draws the flag slice for a system country name centred in the box (x, y, w, h), or the name
	 * itself as text when it is not one of the fourteen.
	 */
	public static void drawCountryFlag(String country, int x, int y, int w, int h) {
		boolean isDrawed = false;
		if (SYSTEM_COUNTRY_FLAG == null) {
			SYSTEM_COUNTRY_FLAG = new String[14];
			SYSTEM_COUNTRY_FLAG[0] = SentenceExtraction.getSentenceByTitle(1956, "di_国胡", null);
			SYSTEM_COUNTRY_FLAG[1] = SentenceExtraction.getSentenceByTitle(1957, "di_国陈", null);
			SYSTEM_COUNTRY_FLAG[2] = SentenceExtraction.getSentenceByTitle(1958, "di_国汉", null);
			SYSTEM_COUNTRY_FLAG[3] = SentenceExtraction.getSentenceByTitle(1959, "di_国吴", null);
			SYSTEM_COUNTRY_FLAG[4] = SentenceExtraction.getSentenceByTitle(1960, "di_国晋", null);
			SYSTEM_COUNTRY_FLAG[5] = SentenceExtraction.getSentenceByTitle(1949, "di_国鲁", null);
			SYSTEM_COUNTRY_FLAG[6] = SentenceExtraction.getSentenceByTitle(2074, "di_国楚", null);
			SYSTEM_COUNTRY_FLAG[7] = SentenceExtraction.getSentenceByTitle(1961, "di_国蛮", null);
			SYSTEM_COUNTRY_FLAG[8] = SentenceExtraction.getSentenceByTitle(1962, "di_国羌", null);
			SYSTEM_COUNTRY_FLAG[9] = SentenceExtraction.getSentenceByTitle(1963, "di_国蜀", null);

			SYSTEM_COUNTRY_FLAG[10] = SentenceExtraction.getSentenceByTitle(1964, "di_国魏", null);
			SYSTEM_COUNTRY_FLAG[11] = SentenceExtraction.getSentenceByTitle(1965, "di_国秦", null);
			SYSTEM_COUNTRY_FLAG[12] = SentenceExtraction.getSentenceByTitle(1966, "di_国燕", null);
			SYSTEM_COUNTRY_FLAG[13] = SentenceExtraction.getSentenceByTitle(1967, "di_国赵", null);
		}

		if (system_country_flag_W == 0) {
			// Each flag is one equal slice of the strip SYSTEM_COUNTRY_FLAG_RESID, so slice i must hold the
			// flag named at index i. Width and height are measured once, unless the strip is
			// narrower than 14 px, which leaves the width at 0 so it is measured again.
			system_country_flag_W = BaseRes.getResWidth(SYSTEM_COUNTRY_FLAG_RESID, 0) / SYSTEM_COUNTRY_FLAG.length;
			system_country_flag_H = BaseRes.getResHeight(SYSTEM_COUNTRY_FLAG_RESID, 0);
		}
		// Slice i of the strip is cut at i * system_country_flag_W.
		for (int i = 0; i < SYSTEM_COUNTRY_FLAG.length; i++) {
			if (country.equals(SYSTEM_COUNTRY_FLAG[i])) {
				BaseRes.drawPng(SYSTEM_COUNTRY_FLAG_RESID, (w - system_country_flag_W) / 2 + x, (h - system_country_flag_H) / 2 + y,
						i * system_country_flag_W, 0, system_country_flag_W, system_country_flag_H, 0, true);
				isDrawed = true;
				break;
			}
		}

		// 没有对应的国旗时直接绘制国名
		if (!isDrawed) {
			// Unknown names are drawn as text in the relationship colour, centred in the given
			// box.
			int key = getCountryRelationShip(country);
			UtilAPI.drawStokeText(country, x + (w - BasePaint.getStringWidth(country)) / 2,  y + (h - FONT_HEIGHT) / 2,
					CITYCOLOR[key], 0x000000, 0);
		}
	}

	/**
	 * Creates the flicker sprite under the given name if needed, then plays it and draws it
	 * centred at (x, y); each name keeps its own sprite.
	 */
	public static void drawFlickerSpr(String sprName, int x, int y) {
		if (sprName == null) {
			return;
		}

		if (BaseRes.newSprite(sprName, 1461, 0, 0, false) != 1) {
			BaseRes.playSprite(sprName, 0, -1);
			BaseRes.runSprite(sprName);
			BaseRes.moveSprite(sprName, x, y);
			BaseRes.drawSprite(sprName, 0);
		}
	}

	/**
	 * Mode 0 draws the country list over the map, mode 1 only the map.
	 */
	public static void drawForce() {
		if (FORCE_STATUS == 0) {
			drawForceMap();
			drawForceCountry();
		} else if (FORCE_STATUS == 1) {
			drawForceMap();
		}
		// A pending tip is drawn opaque over both modes.
		if (UtilAPI.isTip()) {
			UtilAPI.setTipIsAlph(false);
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Draws the country list page. Until force_country arrives it shows a loading text, and once
	 * data is in with no rows it shows the no-data text.
	 */
	public static void drawForceCountry() {
		UIHandler.drawNewSecondUI((short) 8908);
		if (ItemList.getItemNum("forceCountry") <= 0) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
					UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
			UtilAPI.drawStokeText(
					force_country == null
							? SentenceExtraction.getSentenceByTitle(2008, "di_提示下国数据", null)
							: SentenceExtraction.getSentenceByTitle(2009, "di_提示没国势数据", null),
					UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.SysFontColor[0], 0,
					0);
		} else {
			short[] posInfo = ItemList.getPosInfo("forceCountry");
			short left = posInfo[0];
			short top = posInfo[1];
			short width = posInfo[2];
			short height = posInfo[3];
			ItemList.drawScroll("forceCountry", left + width, top + 2, height - 4);

			// Row height is the list's content height divided by the row count, less 3; a content
			// height of 330 with 10 rows gives 30.
			int itemHeight = posInfo[5] / ItemList.getItemNum("forceCountry") - 3;
			short scrollOffset = posInfo[4];
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(left, top, width, height);
			for (int idx = 0; idx < ItemList.getItemNum("forceCountry"); idx++) {
				int itemPos = ItemList.getItemPos("forceCountry", idx);
				// Only rows that overlap the viewport after the scroll offset posInfo[4] are
				// drawn.
				if (itemPos + itemHeight - scrollOffset > 0 && itemPos - scrollOffset <= height) {
					// The highlight needs both the selected row and list focus (force_focus 0).
					boolean highlight = ItemList.getSelectIdx("forceCountry") == idx && force_focus == 0;
					UtilAPI.drawBox(5, left, top + itemPos - scrollOffset, width, itemHeight);
					int textY = (top - scrollOffset) + itemPos + (itemHeight - FONT_HEIGHT) / 2;
					UtilAPI.drawString(idx + 1 + "." + force_Name[idx] + "    "
							+ SentenceExtraction.getSentenceByTitle(148, "di_城池", null)
							+ ":" + force_cityNum[idx], left + 5, textY, 0,
							highlight ? UIHandler.SysFontColor[0] : 36419);
					if (highlight) {
						UtilAPI.drawBox(3, left - 3, top + itemPos - 3 - scrollOffset, width + 6, itemHeight + 6);
					}
				}
			}
			// Restores the clip saved before the list.
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			UIHandler.drawDownLine();
		}
		CommandList.draw("forceCountry",force_focus == 1);
	}

	// 绘制势力地图
	public static void drawForceMap() {
		// Draws every city of every country group as a square scaled from its tile position,
		// larger with a white border for the chosen country, then the bottom bar with that
		// country's name and city count and the three commands.
		BaseRes.drawMap("forcemap");
		// Colours by alliance kind 0..3; kind 2's colour is also the fallback.
		int[] key = { 65280, 45650, 16711680, 16777215 };
		// Squares of the chosen country are 3/240 of the screen width, others 2/240; at 480 px
		// that is 6 and 4 px.
		int ui_w = SCREEN_W * 3 / 240;
		int over_w = SCREEN_W * 2 / 240;
		if (force_cityID != null && force_chooseCountry >= 0) {
			for (int i = 0; i < force_cityID.length; i++) {
				for (int j = 0; j < force_cityID[i].length; j++) {
					int notchLength = BaseExt.notchLength();
					// X scales the tile by the usable width over the tile count, past any notch;
					// tile 50 on an 800-px screen with 100 tiles and no notch lands at 395.
					int x = force_cityID[i][j][0] * (SCREEN_W - 10 - BaseExt.notchLength()) / forceMap_UNITW
							+ notchLength;

					int y = force_cityID[i][j][1] * (SCREEN_H - 15 - MineAchieve.BH - FONT_HEIGHT) / forceMap_UNITH;

					// A flipped map swaps the two screen coordinates.
					if (force_map_flip == 1) {
						int temp = x;
						x = y;
						y = temp;
					}

					// Needs force_country from respForceMapData as well as force_countryID from
					// respForceMapCity, since it compares their entries.
					if (force_countryID[i] == force_country[force_chooseCountry]) {
						BasePaint.setColor(16777215);
						BasePaint.fillRect(x - 1, y - 1, ui_w + 2, ui_w + 2);
						// A missing or out-of-range kind paints the chosen country red and records
						// kind 2.
						if (force_CountryKind == null || force_CountryKind[i] < 0
								|| force_CountryKind[i] > key.length - 1) {
							ChooseCountryKind = 2;
							BasePaint.setColor(16711680);
						} else {
							BasePaint.setColor(key[force_CountryKind[i]]);
							ChooseCountryKind = force_CountryKind[i];
						}
						BasePaint.fillRect(x, y, ui_w, ui_w);
					} else if (force_countryID[i] != -1L) {
						if (force_CountryKind == null || force_CountryKind[i] < 0
								|| force_CountryKind[i] > key.length - 1) {
							BasePaint.setColor(key[2]);
							BasePaint.fillRect(x, y, over_w, over_w);
						} else {
							BasePaint.setColor(key[force_CountryKind[i]]);
							BasePaint.fillRect(x, y, over_w, over_w);
						}
					}

				}
			}
		}

		int offSetY = Command.getCmdHeight("forceMapreturn");

		// 绘制底栏
		int bar_h = FONT_HEIGHT + offSetY + 15;
		int bar_w = SCREEN_W;
		int bar_x = 0;
		// The bottom bar is one font line plus the return command's height plus 15 px, anchored to
		// the screen bottom.
		int bar_y = SCREEN_H - bar_h;

		UtilAPI.drawBox(8, bar_x, bar_y, bar_w, bar_h);
		String[] split = { "", SentenceExtraction.getSentenceByTitle(2010, "di_附加盟国", null),
				SentenceExtraction.getSentenceByTitle(2011, "di_附加敌国", null) };
		// The name line needs the names array and a chosen index inside it.
		if (force_Name != null && force_chooseCountry >= 0 && force_Name.length > force_chooseCountry) {
			// Kinds 1 and 2 add the ally or enemy suffix and colour; any other kind uses key[0]
			// with no suffix.
			if (force_CountryKind == null || ChooseCountryKind <= 0 || ChooseCountryKind > 2) {
				String name = "(" + force_Name[force_chooseCountry] + ")    " + SentenceExtraction.getSentenceByTitle(148,
						"di_城池", null) + ": " + force_cityNum[force_chooseCountry];
				int x = (bar_w - BasePaint.getStringWidth(name)) / 2;
				UtilAPI.drawString(name, x, bar_y + (bar_h - offSetY - 5 - FONT_HEIGHT) / 2, 0, key[0]);
			} else {
				String name = "(" + force_Name[force_chooseCountry] + ")    " + SentenceExtraction.getSentenceByTitle(148,
						"di_城池", null) + ": " + force_cityNum[force_chooseCountry]
						+ split[ChooseCountryKind];
				int x = (bar_w - BasePaint.getStringWidth(name)) / 2;
				UtilAPI.drawString(name, x, bar_y + (bar_h - offSetY - 5 - FONT_HEIGHT) / 2, 0,
						key[ChooseCountryKind]);
			}

		}
		CommandList.draw("forceMap", true);
		// The switch button shows its pressed look while it is selected and the pointer x lies
		// within its width plus 20.
		UtilAPI.drawButton(8, CommandList.getGroupCmdPosX("forceMap", "forceMapswitch"),
				CommandList.getGroupCmdPosY("forceMap", "forceMapswitch"), 2548,
				CommandList.getSelectIdx("forceMap") == 0
						&& BaseInput.getPointX() <= CommandList.getGroupCmdPosX("forceMap", "forceMapswitch")
								+ UtilAPI.getButtonWidth(8) + 20
						&& BaseInput.getPointX() >= CommandList.getGroupCmdPosX("forceMap", "forceMapswitch") ? 2 : 0);
	}

	/**
	 * 外屏UI绘制接口
	 */
	public static void drawForeUI() {
		FrontUI_M.drawFrontUI(0);
	}

	/**
	 * 绘制快捷键UI界面
	 */
	public static void drawForeUI_FASTKEY() {
		// Does nothing until runForeUI_FASTKEY has built the layout.
		if (FOREUI_FASTKEY_LOC == null) {
			return;
		}

		// 绘制边框
		int y = FOREUI_FASTKEYFRAME[4];
		// Vertical frame: the top piece just above the chapter button, then the side tile repeated
		// down to the screen bottom.
		int top = FOREUI_FASTKEY_LOC[1][1] - 20;
		int x = UIHandler.SCREEN_W - BaseRes.getResWidth(FOREUI_FASTKEYFRAME[3], 0);
		BaseRes.drawPng(y, x, top, 0);
		for (top += BaseRes.getResHeight(FOREUI_FASTKEYFRAME[4], 0); top < UIHandler.SCREEN_H; top += BaseRes
				.getResHeight(FOREUI_FASTKEYFRAME[3], 0)) {
			BaseRes.drawPng(FOREUI_FASTKEYFRAME[3], x, top, 0);
		}
		// Bottom frame: the left piece 50 px before the icon bar, side tiles clipped between it
		// and the corner, then the corner piece.
		x = FOREUI_FASTKEY_LOC[0][0] - 50;
		top = UIHandler.SCREEN_H - BaseRes.getResHeight(FOREUI_FASTKEYFRAME[1], 0);
		y = FOREUI_FASTKEYFRAME[2];
		BaseRes.drawPng(y, x, top, 0);
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(x + BaseRes.getResWidth(FOREUI_FASTKEYFRAME[2], 0), top,
				UIHandler.SCREEN_W - BaseRes.getResWidth(FOREUI_FASTKEYFRAME[0], 0)
						- (x + BaseRes.getResWidth(FOREUI_FASTKEYFRAME[2], 0)),
				BaseRes.getResHeight(FOREUI_FASTKEYFRAME[1], 0));
		for (x += BaseRes.getResWidth(FOREUI_FASTKEYFRAME[2], 0); x < UIHandler.SCREEN_W
				- BaseRes.getResWidth(FOREUI_FASTKEYFRAME[0], 0); x += BaseRes.getResWidth(FOREUI_FASTKEYFRAME[1], 0)) {
			BaseRes.drawPng(FOREUI_FASTKEYFRAME[1], x, top, 0);
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		x = UIHandler.SCREEN_W - BaseRes.getResWidth(FOREUI_FASTKEYFRAME[0], 0);
		y = UIHandler.SCREEN_H - BaseRes.getResHeight(FOREUI_FASTKEYFRAME[0], 0);
		BaseRes.drawPng(FOREUI_FASTKEYFRAME[0], x, y, 0);

		// 绘制图标
		int icon_width = BaseRes.getResWidth(FOREUI_FASTKEY_ICON[0], 0);
		// Icons sit side by side, and the selected one rises 2 px.
		for (int i = 0; i < FOREUI_FASTKEY_ICON.length; i++) {
			short icon = FOREUI_FASTKEY_ICON[i];
			// In the fief view (ForeUI_RUNTYPE 1), icon 1 is replaced by another image.
			if (i == 1 && ForeUI_RUNTYPE == 1) {
				icon = 7837;
			}
			x = i * icon_width + FOREUI_FASTKEY_LOC[0][0];
			y = FOREUI_FASTKEY_LOC[0][1] - (i == FOREUI_FASTKEY_SEL ? 2 : 0);
			BaseRes.drawPng(icon, x, y, 0);
		}
		BaseRes.drawPng(7775, UIHandler.SCREEN_W - 57, UIHandler.SCREEN_H - 45, 0);
		
		// 绘制当前章
		x = FOREUI_FASTKEY_LOC[1][0];
		y = FOREUI_FASTKEY_LOC[1][1];
		BaseRes.drawPng(7757, x, y, 0);
		// Swaps in the current chapter icon when it differs from the one held.
		if (GameCopyer.getFBCuiChapterIcon() > 0 && imageFB != GameCopyer.getFBCuiChapterIcon()) {
			imageFB = UtilAPI.getAsynchronousIcon(GameCopyer.getFBCuiChapterIcon(), 0);
		}
		BaseRes.drawPng(imageFB, x + 7, y + 7, 0);
		clip = BasePaint.getClip();
		// The progress fill is clipped to percent × width / 100; 40% of an 80-px button shows 32
		// px.
		BasePaint.setClip(GameCopyerBtn[0] + 7, clip[1], GameCopyer.getFBCuiChapterPercent() * GameCopyerBtn[2] / 100,
				clip[3]);
		BaseRes.drawPng(lineProcess1, GameCopyerBtn[0] + 7, GameCopyerBtn[1] + 60, 0);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		x = GameCopyerBtn[0] + 7
				+ (GameCopyerBtn[2] - BaseRes.getResWidth(1670, 0) * 3 / 16) / 2
				+ 8;
		// drawNum returns the drawn width, so the percent sign follows the digits.
		UtilAPI.drawSign(10, 5, x + UtilAPI.drawNum(5, GameCopyer.getFBCuiChapterPercent(), -1, x, GameCopyerBtn[1] + 60,
				true), GameCopyerBtn[1] + 60);
		// The second button sits one button height below the first, with a caption under its icon.
		x = FOREUI_FASTKEY_LOC[1][0];
		y += (FOREUI_FASTKEY_LOC[1][3]);
		BaseRes.drawPng(7757, x, y, 0);
		BaseRes.drawPng(7838, x + 7, y + 7, 0);
		BasePaint.setFont(-1, UIHandler.comFontSize);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵", null),
				x + (BaseRes.getResWidth(7757, 0)
						- BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2021,
								"di_名字小婵", null))) / 2,
				y + BaseRes.getResHeight(7838, 0) + 9, 0, UIHandler.SysFontColor[0]);
		BasePaint.resetDefaultFont();
	}

	/**
	 * 绘制游戏设置界面
	 */
	public static void drawForeUI_GAMESET() {
		// The box is 110 px wide around 100-px commands, and as tall as five type-39 rows plus 32
		// px.
		if (ForeUI_GAMESET_STATUS == 0) {
			int arg = UtilAPI.getButtonHeight(39) * 5 + 12 + 20;
			UtilAPI.drawBox(22, (UIHandler.SCREEN_W - 110) / 2, (UIHandler.SCREEN_H - arg) / 2, 110, arg);
			CommandList.draw("ForeUI_GAMESET", true);
		} else if (ForeUI_GAMESET_STATUS == 1) {
			Login.drawGameSet();
		}
	}
	
	/**
	 * Draws the head bar: portrait, rank text, level, country flag, honour bar, resource row,
	 * shortcut buttons with flicker, and the fief button grid.
	 */
	public static void drawForeUI_HEAD() {

		if (FOREUI_HEAD_FASTKEY_LOC == null) {
			return;
		}

		BaseRes.drawPng(FOREUI_HEADFRAME[0], 0, 0, 0);
		BaseRes.drawPng(FOREUI_HEADFRAME[1], 0, BaseRes.getResHeight(FOREUI_HEADFRAME[0], 0)+0, 0);

		short headIcons[] = {7845, 7844, 7843, 7842, 7846, 7849, 7848, 7847};
		short headIdxs[] = {128, 129, 130, 131, 132, 717, 718, 719};
		
		short IconId=7842;
		
		// Finds the portrait for the player's head index; 7842 stays when none of the eight
		// indexes match.
		for(int n=0;n< headIdxs.length;n++)
		{
			if(Role.getHeadIdx()==headIdxs[n])
			{
				IconId = headIcons[n];
				break;
			}
		}
		BaseRes.drawPng(IconId, 7,4,0);
		
		BasePaint.setFont(-1, UIHandler.comFontSizeFour);
		UtilAPI.drawStokeText(
                SentenceExtraction.getSentenceByTitle(332, "di_\u6392\u540d", null)
                		+ Role.getHonorRank(),
                		92, 30 + (20 - BasePaint.getFontHeight()) / 2, UIHandler.SysFontColor[0], 0, 0);
		BasePaint.resetDefaultFont();
		
		UtilAPI.drawNum(5, Role.getLevel(), 2, 192, 34, true);
		
		drawCountryFlag(Country.getFlagTitle(), 1, 4,
                22, 14);
		
		int clip[]=BasePaint.getClip();

		long curLvHonorPoint = Role.getCurLvHonorPoint();
		// Progress within the level is the honour above the level start, floored at 0, over the
		// span to the next level. When that span is 0 the next-level total is used instead, to
		// avoid dividing by 0.
		long curHonorPoint = (Role.getHonorPoint() - curLvHonorPoint) < 0 ? 0
                : Role.getHonorPoint() - curLvHonorPoint;
		long nextLvlHonorPoint = (Role.getNextLvlHonorPoint() - curLvHonorPoint) == 0 ? Role
				.getNextLvlHonorPoint()
                : (Role.getNextLvlHonorPoint() - curLvHonorPoint);
		
		// With a level start of 1000, honour 1300 and a next level at 2000, the fill is clipped to
		// 30% of the bar image's width.
		BasePaint.setClip(88,54,(int)(curHonorPoint*BaseRes.getResWidth(5957, 0)/nextLvlHonorPoint),20);
		BaseRes.drawPng(7806, 88, 54, 0);
		BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
		
		final short ZiYuan[] = {7768, 7767, 7766};
		final String mZiYuanText[] = {Role.getCoin() + "",
				Role.getFood() + "", Role.getPopulation() + ""};
		int ZiYuanBarW=0;

		long Ziyuan[] = {Role.getCoin(),
				Role.getFood(), Role.getPopulation(),Role.getPopulationMax()};
		
		// Estimates the resource row width by mirroring the drawing loop below. Values of 100000
		// or more take the ten-thousands digits plus a sign; 1234567 shows 123, three digits plus
		// one sign width.
		for (int i = 0; i < ZiYuan.length; i++) {
			ZiYuanBarW+=5;
			ZiYuanBarW+=5+BaseRes.getResWidth(ZiYuan[i], 0);
			
			if(Ziyuan[i]>=100000)
			{			 
				ZiYuanBarW+=(("" + (int) (Ziyuan[i] / 10000)).length() + 1) * UtilAPI.getNumW(5);
			}
			else
			{
				ZiYuanBarW+=(mZiYuanText[i].length()) * UtilAPI.getNumW(5);
			}
			ZiYuanBarW+=30;
		}

		// Plus the 104 px taken by the portrait area before the first resource.
		ZiYuanBarW+=(79+25);
		
		int MaxWidth=BaseRes.getResWidth(FOREUI_HEADFRAME[0], 0);
		final int HEADFRAME_BACKGROUND=BaseRes.getResWidth(FOREUI_HEADFRAME[2], 0);
		// Repeats the middle piece until the frame covers the row, then closes it with the end
		// piece.
		while(MaxWidth<ZiYuanBarW)
		{
			BaseRes.drawPng(FOREUI_HEADFRAME[2], MaxWidth, 0, 0);	
			MaxWidth+=HEADFRAME_BACKGROUND;
		}
		
		// Shares the frame width with FloatInfoFrame.HEAD_W.
		FloatInfoFrame.HEAD_W=(short)MaxWidth;
		
		BaseRes.drawPng(FOREUI_HEADFRAME[3], MaxWidth, 0, 0);
		
		int ZiYuanIndex=79+25;
		
		// The resource values are drawn only while isForceGuiding is not 0.
		for (int i = 0;ForceGuide.isForceGuiding != 0&& i < ZiYuan.length; i++) {
			ZiYuanIndex += 5;
			BaseRes.drawPng(ZiYuan[i], ZiYuanIndex, (17 - BaseRes
					.getResHeight(ZiYuan[i], 0)) / 2 + 5, 0);
			ZiYuanIndex+=(5+BaseRes.getResWidth(ZiYuan[i], 0));
			if (Ziyuan[i] >= 100000) {
				int curZiYuanInt = (int) (Ziyuan[i] / 10000);
				UtilAPI.drawNum(5, curZiYuanInt, -1, ZiYuanIndex,
						(17 - UtilAPI.getNumH(5)) / 2 + 5, true);
				UtilAPI.drawSign(19, 5,
						ZiYuanIndex + ("" + curZiYuanInt).length()
								* UtilAPI.getNumW(5),
						(17 - UtilAPI.getNumH(5)) / 2 + 5);
				ZiYuanIndex+=(("" + curZiYuanInt).length() + 1) * UtilAPI.getNumW(5);

			} else {
				UtilAPI.drawNum(5, Ziyuan[i], -1,
						ZiYuanIndex,
						5 + (17 - UtilAPI.getNumH(5)) / 2, true);
				ZiYuanIndex+=( mZiYuanText[i].length()) * UtilAPI.getNumW(5);
			}

			// After the last resource (population), a separator and the maximum from Ziyuan[3]
			// follow.
			if (i == ZiYuan.length - 1) {
				UtilAPI.drawSign(11, 5, ZiYuanIndex, (17 - UtilAPI
						.getNumH(5)) / 2 + 5);

				UtilAPI.drawNum(5, 
						Ziyuan[ZiYuan.length], -1,
						ZiYuanIndex + UtilAPI.getNumW(5),
						(17 - UtilAPI.getNumH(5)) / 2 + 5, true);
			}
			ZiYuanIndex+=30;
		}
			
		//快捷键
		
		for (int i = 0; i < FOREUI_HEAD_FASTKEY_RES.length; i++) {
			BaseRes.drawPng(
					FOREUI_HEAD_FASTKEY_RES[i],
					FOREUI_HEAD_FASTKEY_LOC[0] + 5
							+ (FOREUI_HEAD_FASTKEY_SEL == i ? 2 : 0),
					FOREUI_HEAD_FASTKEY_LOC[1]
							+ FOREUI_HEAD_FASTKEY_LOC[3] * i + 5, 0);
			// Flash mapping: key 0 flashes for flags 8 or 0, key 1 for flag 2, key 2 for flag 1.
			if ((i == 1 && getFlickerState(2))
					|| (i == 2 && getFlickerState(1))
					|| (i == 0 && (getFlickerState(8) || getFlickerState(0)))) {
				BaseRes.drawSprite(FOREUI_HEAD_FASTKEY_FLASH[i], 0);
			}
		}
		
		//总城跳转
		long[] Ids = Fief.getIds();
		// Fief buttons fill a grid five to a row. Slot 0 always has its own icon, other slots one
		// only for ids of 0 or more, and the fief being shown gets an overlay.
		for (int i = 0; i < Ids.length; i++) {
			int add = 0;
			if (i == FOREUI_HEAD_FIEF_SEL)
				add = 1;
			int X = add + FOREUI_HEAD_FIEF_LOC[0] + i % 5
					* FOREUI_HEAD_FIEF_LOC[2];
			int Y = add + FOREUI_HEAD_FIEF_LOC[1] + i / 5
					* FOREUI_HEAD_FIEF_LOC[3];
			if (i == 0)
				BaseRes.drawPng(7839, X, Y, 0);
			else if (Ids[i] >= 0)
				BaseRes.drawPng(7840, X, Y, 0);

			if (Ids[i] >= 0
					&& Ids[i] == FiefNewScene.getCurFiefId())
				BaseRes.drawPng(7841, X, Y, 0);
		}
		
	}
	
	/**
	 * Draws the mini-map shortcuts and the mini-map for the current run type; it does nothing
	 * until runForeUI_MINIMAP has built the layout.
	 */
	public static void drawForeUI_MINIMAP() {
		if (ForeUI_MINIMAP_FASTKEY_LOC == null) {
			return;
		}

		BaseRes.drawPng(7774, UIHandler.SCREEN_W- BaseRes.getResWidth(7774, 0),  0, 0);
		
		short X = ForeUI_MINIMAP_FASTKEY_LOC[0][0];
		short Y = ForeUI_MINIMAP_FASTKEY_LOC[0][1];

		// The left column uses 23-px cells stacked down; the selected cell drops 2 px.
		for (int i = 0; i < ForeUI_MINIMAP_FASTKEY[0].length; i++) {
			BaseRes.drawPng(ForeUI_MINIMAP_FASTKEY[0][i], 
					X+(23-BaseRes.getResWidth(ForeUI_MINIMAP_FASTKEY[0][i], 0))/2,
					((23-BaseRes.getResHeight(ForeUI_MINIMAP_FASTKEY[0][i], 0))/2)+(Y+23*i)
					+ (ForeUI_MINIMAP_FASTKEY_SEL == i ? 2 : 0), 0);		

		}

		X = ForeUI_MINIMAP_FASTKEY_LOC[1][0];
		Y = ForeUI_MINIMAP_FASTKEY_LOC[1][1];

		// The right row uses 23-px cells across; the selection index here is offset by the left
		// column's length.
		for (int i = 0; i < ForeUI_MINIMAP_FASTKEY[1].length; i++) {
			BaseRes.drawPng(ForeUI_MINIMAP_FASTKEY[1][i], 
					23*i+X+(23-BaseRes.getResWidth(ForeUI_MINIMAP_FASTKEY[1][i], 0))/2
					+ (ForeUI_MINIMAP_FASTKEY_SEL - ForeUI_MINIMAP_FASTKEY[0].length == i 
					? 2 : 0),
					Y+(23-BaseRes.getResHeight(ForeUI_MINIMAP_FASTKEY[1][i], 0))/2, 0);
			
		}
		
		drawMiniMap(ForeUI_RUNTYPE);
		
	}
	
	/**
	 * Draws the task header under the mini-map frame and, when expanded while isForceGuiding is
	 * not 0, the task list.
	 */
	public static void drawForeUI_TASK() {
		final int TaskX = UIHandler.SCREEN_W-BaseRes.getResWidth(8067, 0);
		final int TaskY = BaseRes.getResHeight(7774, 0);
		
		BaseRes.drawPng(8067, TaskX, TaskY ,0);
		BaseRes.drawPng(7780, TaskX+15, TaskY+9,0);
		
		if(ForceGuide.isForceGuiding != 0)
		{
			if(ForeUI_TASK_Extend)
			{
				BaseRes.drawPng(7794, TaskX+BaseRes.getResWidth(8067, 0)-6-BaseRes.getResWidth(7795, 0), TaskY+15, 0);
				
				int TaskIndex_Y = TaskY+BaseRes.getResHeight(8067, 0);
				UtilAPI.drawBox(22, TaskX+5, TaskIndex_Y,
						BaseRes.getResWidth(8067, 0)-5, 100);
				int TaskIndex_X = TaskX+10;
				TaskIndex_Y += 5;
								
				if (TaskManage.taskIds == null) {
					if (TaskManage.listReqStatus == 0) {
						UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2017, "di_提示任务为空", null),
								TaskIndex_X, TaskIndex_Y,
								UIHandler.SysFontColor[0], 0, 0);
					} else {
						UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2018, "di_提示任务请求", null),
								TaskIndex_X, TaskIndex_Y,
								UIHandler.SysFontColor[0], 0, 0);
					}
				} else {
					  BasePaint.setFont(-1, UIHandler.comFontSizeFour);
					  // Spacing: the free height of the 90-px list after four lines, split into
					  // three gaps.
					  int Maxfood = 90-BasePaint.getFontHeight()*4;
					  int delta = Maxfood/3;
					  int taskGroup = 0;
					  // Group 1 is listed only when group 0 is empty.
					  if(TaskManage.taskIds == null || TaskManage.taskIds[0].length != 0)
			          {taskGroup = 0;}else{taskGroup = 1;}
						
					// At most four tasks are listed; status 1 marks a task as done.
					for (int i = 0; TaskManage.taskIds[taskGroup] != null && i < TaskManage.taskIds[taskGroup].length
							&& i < 4; i++) {
						String taskDes = SentenceExtraction.getSentenceByTitle(2019, "di_附加未完成", null);
						if (TaskManage.taskStatus[taskGroup][i] == 1) {
							taskDes = SentenceExtraction.getSentenceByTitle(2020, "di_附加完成", null);
						}

						UtilAPI.drawStokeText(TaskManage.taskTitles[taskGroup][i]
								+ taskDes, TaskIndex_X, TaskIndex_Y, 
								UIHandler.SysFontColor[0], 0,
								0);
						
					     TaskIndex_Y+=BasePaint.getFontHeight()+delta;

					}

					BasePaint.resetDefaultFont();
			
				}
				}else{
				BaseRes.drawPng(7795, TaskX+BaseRes.getResWidth(8067, 0)-6-BaseRes.getResWidth(7795, 0), TaskY+11, 0);
			}
			
		}
		else{
			BaseRes.drawPng(7794, TaskX+BaseRes.getResWidth(8067, 0)-6-BaseRes.getResWidth(7795, 0), TaskY+15, 0);
		}
		
	}
	
	/**
	 * In UI level 1 only, places the task panel under the mini-map at its width and draws its
	 * header, toggle image and, when expanded while isForceGuiding is not 0, up to four tasks.
	 */
	public static void drawForeUI_TackCom()
	{
		
		
		if(GameManager.getClientUiLevel()==1)
		{
			Tack_COM_W = (short)miniMapW;
			Tack_COM_X = (short)miniMapX;
			Tack_COM_Y = (short)(3+miniMapY+miniMapH);
			Tack_COM_H = 100;
			
			int TaskX = Tack_COM_X;
			int TaskY = Tack_COM_Y;
			
			int width = Tack_COM_W;
			int height = Tack_COM_H;
			
			
			// The header reuses the mini-map's strip background.
			drawCoorBak(TaskX,TaskY,width);
			
			if(ForceGuide.isForceGuiding != 0)
			{
				if(ForeUI_TASK_Extend)
				{
					BaseRes.drawPng(7780, TaskX+5, TaskY+3,0);
					
					BaseRes.drawPng(7947, TaskX+width-20, TaskY+7, 0);
					
					int TaskIndex_Y = TaskY+BaseRes.getResHeight(1919, 0);
					UtilAPI.drawBox(22, TaskX-5, TaskIndex_Y,
							width+5, height);
					int TaskIndex_X = TaskX;
					TaskIndex_Y += 5;
									
					if (TaskManage.taskIds == null) {
						if (TaskManage.listReqStatus == 0) {
							UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2017, "di_提示任务为空", null),
									TaskIndex_X, TaskIndex_Y,
									UIHandler.SysFontColor[0], 0, 0);
						} else {
							UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2018, "di_提示任务请求", null),
									TaskIndex_X, TaskIndex_Y,
									UIHandler.SysFontColor[0], 0, 0);
						}
					} else {
						  BasePaint.setFont(-1, UIHandler.comFontSize);
						  // The list height less a 10-px margin and four lines is split into three
						  // gaps.
						  int Maxfood = height-10-BasePaint.getFontHeight()*4;
						  int delta = Maxfood/3;
						  int taskGroup = 0;
						  if(TaskManage.taskIds == null || TaskManage.taskIds[0].length != 0)
				          {taskGroup = 0;}else{taskGroup = 1;}
							
						for (int i = 0; TaskManage.taskIds[taskGroup] != null && i < TaskManage.taskIds[taskGroup].length
								&& i < 4; i++) {
							String taskDes = SentenceExtraction.getSentenceByTitle(2019, "di_附加未完成", null);
							if (TaskManage.taskStatus[taskGroup][i] == 1) {
								taskDes = SentenceExtraction.getSentenceByTitle(2020, "di_附加完成", null);
							}

							UtilAPI.drawStokeText(TaskManage.taskTitles[taskGroup][i]
									+ taskDes, TaskIndex_X, TaskIndex_Y, 
									UIHandler.SysFontColor[0], 0,
									0);
							
						     TaskIndex_Y+=BasePaint.getFontHeight()+delta;

						}

						BasePaint.resetDefaultFont();
				
					}
				}else
				{
					BaseRes.drawPng(7780, TaskX+5, TaskY+3,0);
					
					BaseRes.drawPng(7948, TaskX+width-20, TaskY+7, 0);
				}
				
			}
			else
			{
				BaseRes.drawPng(7780, TaskX+5, TaskY+3,0);
				
				BaseRes.drawPng(7947, TaskX+width-20, TaskY+7, 0);
			}
		
	}
		
	}
	
	/**
	 * Draws the chapter icon with a black frame, then either the first-chapter animation and
	 * caption or the progress bar with its percent.
	 */
	static void drawGameCopyerIcon() {

		BaseRes.drawPng(imageFB, GameCopyerBtn[0], GameCopyerBtn[1], 0);
		final int miup = BaseRes.getResHeight(imageFB, 0);
		BasePaint.setColor(0);
		BasePaint.drawRect(GameCopyerBtn[0], GameCopyerBtn[1], GameCopyerBtn[2], miup);
	
		// With no current section, only the icon and its frame are drawn.
		if (GameCopyer.getFBCurSeciton() == -1)
			return;

		// The animated hint shows only on the first chapter of a first run.
		if (GameManager.getisFirstFB() && GameCopyer.getFBCurSeciton() == 0) {
			if (BaseRes
					.newSprite(
							"copyer_SPR",
							7153,
							GameCopyerBtn[0]
									+ GameCopyerBtn[2]
									/ 2
									+ 10,
							GameCopyerBtn[1]
									+ GameCopyerBtn[3]-5) == 0)
				BaseRes.playSprite("copyer_SPR", 0, -1);
			BaseRes.runSprite("copyer_SPR");
			BaseRes.drawSprite("copyer_SPR", 0);
			BaseRes.drawPng(ExpreGameCopyer
					, GameCopyerBtn[0]
					         			+ (GameCopyerBtn[2] - BaseRes
					         					.getResWidth(ExpreGameCopyer, 0))
					         			/ 2, GameCopyerBtn[1] + miup, 0);
		} else {
			// The progress fill is clipped to percent × width / 100 over the bar background.
			BaseRes.drawPng(lineProcess, GameCopyerBtn[0]
                    + (GameCopyerBtn[2] - BaseRes.getResWidth(lineProcess, 0))
                    / 2 - 1, GameCopyerBtn[1] + miup, 0);

			int[] tClip = BasePaint.getClip();
			BasePaint.setClip(GameCopyerBtn[0], tClip[1],
                    GameCopyer.getFBCuiChapterPercent()
                            * GameCopyerBtn[2] / 100, tClip[3]);
			BaseRes.drawPng(lineProcess1, GameCopyerBtn[0]
                    + (GameCopyerBtn[2] - BaseRes.getResWidth(lineProcess1, 0))
                    / 2 - 1, GameCopyerBtn[1] + miup, 0);
			BasePaint.setClip(tClip[0], tClip[1], tClip[2], tClip[3]);
			// 百分比
			int baifenshu_w = GameCopyerBtn[0]
                    + (GameCopyerBtn[2] - BaseRes.getResWidth(lineProcess, 0))
                    / 2
                    - 1
                    + (GameCopyerBtn[2] - BaseRes.getResWidth(1670, 0) * 3 / 16)
                    / 2 + 8;
			// The percent sign is drawn right after the digits, using the width drawNum returns.
			UtilAPI.drawSign(10, 5,
					UtilAPI.drawNum(5, GameCopyer.getFBCuiChapterPercent(), -1,
							baifenshu_w, GameCopyerBtn[1] + miup, true) + baifenshu_w,
					GameCopyerBtn[1] + miup);
		}
	}

	static void drawHead() {
		drawHeadCommon();
	}

	/**
	 * Draws the classic head panel: frame, portrait sprite, flag, level, rank and honour bar with
	 * its percent.
	 */
	public static void drawHeadCommon() {

		BaseRes.drawPng(1924, 1, 20, 0);
		// 头像
		BaseRes.drawSprite(head_spirite, 0);
		
		drawCountryFlag(Country.getFlagTitle(), 6, 43,
                22, 22);
		// 等级

		    final int LvW = UtilAPI.getNumW(5);
            final int LvH = UtilAPI.getNumH(5);
			final int LvMaxW = 22;
			final int LvX_st = 7;
			int level =Role.getLevel();
			// Centres the level digits in a 22-px slot.
			int delta = (LvMaxW - UtilAPI.getNumW(5, level)) / 2;
			UtilAPI.drawNum(5, level, -1, delta+ LvX_st, (20 - LvH) / 2 + 65,
					true);

			// The key hint appears only on platform 0 in UI level 0 on j2me.
			if (BaseExt.getCurPatForm() == 0 && GameManager.getClientUiLevel() == 0 && Properties.getMacrosOs().equals("j2me")) {
			    UtilAPI.drawSign(8,9,59, 63);
			}
			
			// 名次
			BaseRes.drawPng(1922, 81, 26
			        + (18 - BaseRes.getResHeight(1922, 0)) / 2, 0);
			int nameY = 25 + (18 - LvH) / 2;
			int nameW = BaseRes.getResWidth(1922, 0);
			int nameX = 76 + nameW;

			UtilAPI.drawSign(16, 5,  nameX + 5, nameY);
			final int namlab_W=5;
			int Honor = Role.getHonorRank();
			// The rank is capped at 9999 to fit the space.
			Honor = Honor <= 9999 ? Honor : 9999;
			UtilAPI.drawNum(5, Honor, -1, nameX + LvW + namlab_W, nameY, true);

			// 荣誉
			int squareW = BaseRes.getResWidth(1926, 0);
			int squareH = BaseRes.getResHeight(1926, 0);
			long curLvHonorPoint = Role.getCurLvHonorPoint();
			// Same honour progress rule as drawForeUI_HEAD, with the span falling back to the
			// next-level total when it is 0.
			long curHonorPoint = (Role.getHonorPoint() - curLvHonorPoint) < 0 ? 0
                    : Role.getHonorPoint() - curLvHonorPoint;
			long nextLvlHonorPoint = (Role.getNextLvlHonorPoint() - curLvHonorPoint) == 0 ? Role
					.getNextLvlHonorPoint()
                    : (Role.getNextLvlHonorPoint() - curLvHonorPoint);
			// Fill width is the bar width × progress / span; the clip is then reset to the full
			// screen.
			BasePaint.setClip(71, 43, (int) (squareW * curHonorPoint / nextLvlHonorPoint), squareH);
			BaseRes.drawPng(1926, 71, 43, 0);
			BasePaint.setClip(0, 0, SCREEN_W, SCREEN_H);
			int expH = UtilAPI.getNumH(5);
			// Percent shown in the bar; 300 of 1000 gives 30.
			int per = (int) (curHonorPoint * 100 / nextLvlHonorPoint);
			int expW = (squareW - UtilAPI.getNumW(5, per)) / 2;
			int expX = 71 + expW;
			int expY = 43 + (squareH - expH) / 2;
			UtilAPI.drawSign(10,5 ,UtilAPI.drawNum(5, per, -1, expX, expY, true)+expX , expY);
	}




	/**
	 * Draws the HD head: portrait, level and flag rows, and the experience bar clipped to
	 * progress.
	 */
	public static void drawHeadHD() {
		BaseRes.drawPng(5747,0,0,0);
		BaseRes.drawPng(ResIdMapping.mapResId(Role.getHeadIdx()),0,0,0);
		//==========画EXP==========
		int y = BaseRes.getResHeight(5747,0);
		BaseRes.drawPng(5957,0,y,0);
		BaseRes.drawPng(5956,0,y+2,0);
		UtilAPI.drawNum(6,Role.getLevel(),2,BaseRes.getResWidth(5956,0)+2,y+1,true);
		drawCountryFlag(Country.getFlagTitle(),BaseRes.getResWidth(5957,0)-22,y,22,14);
		//经验条
		y += BaseRes.getResHeight(5957,0);
		BaseRes.drawPng(5744,0,y,0);
		int[] clip = BasePaint.getClip();
		// Here eneMax ends as the honour within the level (floored at 0) and ene as the span to
		// the next level, or the total when that span is 0.
		long ene = Role.getCurLvHonorPoint();
		long eneMax = Role.getHonorPoint();
		eneMax -= ene;
		if(eneMax<0) eneMax=0;

		ene = Role.getNextLvlHonorPoint()-ene;
		if(ene==0) ene = Role.getNextLvlHonorPoint();
		BasePaint.setClip(0,y,(int)(eneMax*BaseRes.getResWidth(5957,0)/ene),20);
		BaseRes.drawPng(5745,0,y,0);
		BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
	}


	/**
	 * Refreshes the flicker flags, then draws the left shortcut icons with their flicker, key
	 * hints and counts.
	 */
	static void drawLeftKey() {
		//////////////关注图标点/////////////////
		{//关注标记
			switchFlicker(8, ArmyAction.isHaveNewGuard());
		}
		////////////////////////////////有新任务和更多好友或邮件闪动////////////////////////////////////////////////
		if (TaskManage.isHaveNewFinishTask()) {//这一块可以提取
			switchFlicker(2, true);
		} else {
			switchFlicker(2, false);
		}
		if (MessageManage.getisUpdate()) {
			switchFlicker(1, true);
		} else {
			switchFlicker(1, false);
		}
		////////////////绘制快捷菜单///////////////////
		int numH = UtilAPI.getNumH(5);
		// The three counts are army actions, unread messages and tasks, one for each of the first
		// three keys.
		int count = fastKey.length;
		int y;
		int span;
		int msgNum = ArmyAction.getAllActions() == null ? 0 : ArmyAction.getAllActions().length;
		int[] isDrawNum = {msgNum, MessageManage.getMSGNum(0), TaskManage.getTaskNum()};
		int[] isDrawSign = {0, 3, 6};
		y = faseKeyY;
		// Macro type 109 starts at faseKeyY - 10 with no spacing; otherwise the column starts a
		// quarter down the screen, with gaps capped at 35 px.
		if (Properties.getMacrosType().equals("109")) {
			y = y - 10;
			span = 0;
		} else {
			// The gap is half the screen height less three icon heights, halved again; when it
			// passes 35 the column is re-centred with 35-px gaps.
			y = SCREEN_H>320?(SCREEN_H / 2) / 2:(SCREEN_H / 2) / 2+7;
			span = (SCREEN_H / 2 - BaseRes.getResHeight(fastKey[0], 0) * 3) / 2 - 2;
			if (span > 35) {
				y = (SCREEN_H - BaseRes.getResHeight(fastKey[0], 0) * 3 - 70) / 2;
				span = 35;
			}
		}
		for (int i = 0; i < count; i++) {
			int w = BaseRes.getResWidth(fastKey[i], 0);
			int h = BaseRes.getResHeight(fastKey[i], 0);
			BaseRes.drawPng(fastKey[i], faseKeyX + (keyW - w) / 2, y + (keyH - h) / 2, 0);
			// Key 0 also flashes for the new-guard flag 8.
			if (getFlickerState(i) || (i == 0 && getFlickerState(8))) {
				drawFlickerSpr("flickerShow" + i, faseKeyX + keyW / 2, y + keyH / 2 + -1);
			}
			// Only the first three keys get a count, and y advances only for them.
			if (i < isDrawSign.length) {
				if (GameManager.getClientUiLevel() == 0) {
					if (Properties.getMacrosOs().equals("j2me")) {
						UtilAPI.drawSign(isDrawSign[i], 9, faseKeyX, y);
					}
				}
				int tmpY = (y + keyH) - numH;
				UtilAPI.drawNum(6, isDrawNum[i], -1, faseKeyX, tmpY, true);
				y = y + keyH + span + keyLineSpace;
			}
		}
	}
	/**
	 * Draws the chat and foreground UI over the map when the scene is shown. Chat is drawn while
	 * isForceGuiding is not 0, and platform 3 swaps FrontUI for the foreground UI once cities are
	 * loaded.
	 */
	static void drawMapScene(){
		if (isDrawScene) {
			if((status != STATUS_CITYACTMENU)){
				if ((Chat.isChatShowLaunched() != 1)
						&&BaseExt.getCurPatForm()!=3
						&&BaseExt.getCurPatForm()!=3
						) {
						if (isShowLeftKey) {
						}
						if ((status != STATUS_MAPSCENE)) {
						}
				}
				// Chat is drawn only while isForceGuiding is not 0.
				if (ForceGuide.isForceGuiding!=0) {
					Chat.draw();
				}
			}
			if ((Chat.isChatShowLaunched() != 1) ) {
				// Off platform 3, FrontUI is drawn, with a warning image when LoginNew asks for
				// one.
				if(BaseExt.getCurPatForm()!=3
						&&BaseExt.getCurPatForm()!=3
						) {
					FrontUI.draw();
					if (LoginNew.isShowGameWarnMsg()) {
						BaseRes.drawPng(12038, 5, 110, 0);
					}
				}else if(cityPoss!=null){
					drawForeUI();

				}
			}
		}
	}
	/**
	 * Draws the game-set pop-up, the menu tip, or the chain menus[menuFocus], each submenu boxed
	 * at its menuPoss rectangle with its rows of menuItemH.
	 */
	static void drawMenu(){
		if (isShowPopMenu) {
			if(UIHandler.getClientUiLimite()==0&&
					GameManager.getClientUiLevel()==1){
				BasePaint.fillAlphaRect(UIHandler.DrawAlphValue[2][0],UIHandler.DrawAlphValue[2][1],0,0,UIHandler.SCREEN_W,UIHandler.SCREEN_H);
			}
			drawPopMenu();

		} else if(menuTipType!=-1){
			drawMenuTip();
		}else if (menuFocus >= 0) {
			byte menuIdxs[] = menus[menuFocus];
			short subPoss[];
			String subMenuNames[];
			String menuName;
			// UI level 1 clips each box, centres the labels and puts a marker on the focused row.
			if(GameManager.getClientUiLevel()==1){
				int REGION_W = BaseRes.getResWidth(5708,0);
				int REGION_H = BaseRes.getResHeight(5708,0);
				//菜单的无级变化
				for (int i = 0; i < menuIdxs.length; i++) {
					subPoss = menuPoss[menuIdxs[i]];
					subMenuNames = menuNames[menuIdxs[i]];
					int y = subPoss[1];
					int[] clip = BasePaint.getClip();
					BasePaint.setClip(subPoss[0]-2,subPoss[1]-3,subPoss[2]+4,subPoss[3]+6);
					UtilAPI.drawBox(20,subPoss[0],subPoss[1],subPoss[2],subPoss[3]);
					for (int j = 0; j < subMenuNames.length; j++) {
						menuName = subMenuNames[j];
						// Labels wider than the box less 10 and longer than four characters are
						// cut to three characters plus "...".
						if (BasePaint.getStringWidth(menuName) > subPoss[2] - 10 && menuName.length() > 4) {
							menuName = menuName.substring(0, 3) + "...";
						}
						int w = BasePaint.getStringWidth(menuName);
						boolean isContainFlag = (menuFoucIdxs[menuIdxs[i]] == j);
						// isHaveChilds 0 marks an entry that opens a submenu, so it gets a pointer
						// image.
						if(isHaveChilds[menuIdxs[i]][j]==0){
							w +=BaseRes.getResWidth(5707,0)-10;
							int tmpX = subPoss[0]+(subPoss[2]+w)/2+3;
							int tmpY = y + (menuItemH - REGION_H) / 2;
							drawArrow(tmpX,tmpY,menuFoucIdxs[menuIdxs[i]]==j);
						}
						int tmpColor = isContainFlag ? 0xffff00 : UIHandler.SysFontColor[0];
						UtilAPI.drawStokeText(menuName, subPoss[0] + (subPoss[2] - w) / 2, y + (menuItemH - FONT_HEIGHT) / 2, tmpColor, 0, 0);
						if (j != subMenuNames.length - 1) {
							BaseRes.drawPng(6298, subPoss[0] + (subPoss[2] - BaseRes.getResWidth(6298, 0)) / 2, y + menuItemH - 1, 0);
						}
						// The focus marker needs both the focused menu and its focused row.
						if (menuFocus == menuIdxs[i] && menuFoucIdxs[menuIdxs[i]] == j) {
							int stringWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1948,"di_\u6807\u9898\u4e16\u754c\u5730\u56fe",null));
							BaseRes.drawPng(5706, subPoss[0]+3, y + (menuItemH - BaseRes.getResHeight(5706, 0)) / 2, 0);
						}
						y += menuItemH;
					}
					BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
				}

			}else{
				// Classic UI: fixed colours, a pointer at the right edge, and a box around the
				// focused row.
				int REGION_W = BaseRes.getResWidth(1883,0);
				int REGION_H = BaseRes.getResHeight(1883,0);
				//菜单的无级变化
				for (int i = 0; i < menuIdxs.length; i++) {
					subPoss = menuPoss[menuIdxs[i]];
					subMenuNames = menuNames[menuIdxs[i]];
					int y = subPoss[1];
					UtilAPI.drawBox(9,subPoss[0],subPoss[1],subPoss[2],subPoss[3]);
					for (int j = 0; j < subMenuNames.length; j++) {
						menuName = subMenuNames[j];
						if (BasePaint.getStringWidth(menuName) > subPoss[2] - 10 && menuName.length() > 4) {
							menuName = menuName.substring(0, 3) + "...";
						}
						int w = BasePaint.getStringWidth(menuName);
						UtilAPI.drawStokeText(menuName, subPoss[0] + (subPoss[2] - w) / 2,
								y + (menuItemH - FONT_HEIGHT) / 2, 0xf0dc81,0x331700, 0);
						// The pointer is drawn as selected on the focused row of a menu that no
						// longer has focus, showing the path to the open submenu.
						if(isHaveChilds[menuIdxs[i]][j]==0) {
							drawArrow(subPoss[0] + subPoss[2] - REGION_W - 2,
									y + (menuItemH - REGION_H) / 2,
									!(menuFocus == menuIdxs[i]) && menuFoucIdxs[menuIdxs[i]] == j);
						}
						// The focus box is drawn only in the menu that has focus.
						if (menuFocus == menuIdxs[i] && menuFoucIdxs[menuFocus] == j) {
							UtilAPI.drawBox(3,subPoss[0]-1, y-3,subPoss[2]+2,menuItemH+6);
						}
						y += menuItemH;
					}
				}
			}
		}
	}
	static void drawMenuTip(){
		UtilAPI.drawComTip();
	}
	/**
	 * Draws the mini-map block. buildNums 1 is the fief view, with a scrolling fief name and build
	 * and train counts; otherwise it shows the world view's top-left tile and a dot per cached
	 * city. The clock is drawn below both.
	 */
	static void drawMiniMap(int buildNums) {
		int miniMapLightW = BaseRes.getResWidth(2099,0);
		int miniMapLightH = BaseRes.getResHeight(2099,0);
		int MINILOCATION_H = BaseRes.getResHeight(1919, 0);
		int LOCATION_NUM_W = UtilAPI.getNumW(5);
		int LOCATION_NUM_H = UtilAPI.getNumH(5);
		// Platform 3 uses a fixed 130×75 map 30 px from the top.
		if(BaseExt.getCurPatForm()==3
				||BaseExt.getCurPatForm()==3
				){
			MINILOCATION_H = 30;
			miniMapW = 130;
			miniMapH = 75;
			miniMapX = SCREEN_W-miniMapW;
			topY = isDrawScene&&SCREEN_W<480?18:1;
			miniMapY = 30;

		}else {
			// The fief view on screens of 240 px or less narrows the map to 75 px, and its height
			// holds two count rows plus 9.
			miniMapW = buildNums==1&&SCREEN_W<=240?75:100;
			miniMapH = buildNums==1?miniMapLightH*2+9:50;
			miniMapX = SCREEN_W - miniMapW;
			topY = isDrawScene&&SCREEN_W<480?18:1;
			miniMapY = topY + MINILOCATION_H;
		}
		// The box is drawn in the world view or when the fief scene allows the mini-map.
		if(buildNums==0||FiefScene.isShowMiniMap()){
			UtilAPI.drawBox(8,miniMapX,miniMapY-2,miniMapW,miniMapH+5);

		}
		///////////////绘制色带的星空背景/////////////
		drawCoorBak(miniMapX, topY, miniMapW);


		/////////////////////////////////////////////////////////////////////
		int textSpace = miniMapY + miniMapH + 2;
		if (buildNums==1) {
			{
				int fiefNum = FiefManager.getCurFiefIdx();
				if(fiefNum>=0){
					int barW=miniMapW - 20;
					String name = Fief.getName(fiefNum);
					int nameX =miniMapX+10;
					int curWidth= BasePaint.getStringWidth(name);
					// A name that fits is centred and the scroll is reset; a longer name scrolls.
					if(curWidth<=barW){
						fiefNameScrollOffX=0;
						nameX+=(barW-curWidth)/2;
					}else{
						// The scroll grows 1 px per frame and, once past the name width, restarts
						// at -barW so the name re-enters from the right.
						fiefNameScrollOffX+=1;
						if(fiefNameScrollOffX>curWidth) fiefNameScrollOffX = -barW;
					}
					int[] clip = BasePaint.getClip();
					BasePaint.setClip(nameX,topY,barW,MINILOCATION_H);
					UtilAPI.drawStokeText(name, nameX-fiefNameScrollOffX, topY + (MINILOCATION_H - FONT_HEIGHT) / 2, 0xb0ffdd, 0, 0);
					BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
					// Vertical gap that splits the free height into three around the two rows.
					int barY = (miniMapH-miniMapLightH*2)/3;
					if(FiefScene.isShowMiniMap()){
						int x ;
						int y ;
						int space = barY;
						y = miniMapY + space;
						int col1Space = UtilAPI.getNumW(5);
						int l1NumH = UtilAPI.getNumH(5);
						int buildNum = Fief.getBuildingQueueAmount(fiefNum);
						int buildMax = Fief.getBuildQueueMax(fiefNum);
						int trainNum = Fief.getTrainNum(fiefNum);
						int trainMax = Fief.getTrainMax(fiefNum);

						// The column width is the wider of the two "n/max" texts, so both rows
						// share a centre.
						int col1Width = UtilAPI.getNumW(5,buildNum)+col1Space+UtilAPI.getNumW(5,buildMax);
						int col2Width = UtilAPI.getNumW(5,trainNum)+col1Space+UtilAPI.getNumW(5,trainMax);
						int max = BaseMath.max(col1Width,col2Width);
						// The row is centred as icon plus five digit widths.
						x = miniMapX + (miniMapW - miniMapLightW-col1Space*5) / 2;
						BaseRes.drawPng(2099, x, y, 0);
						x += miniMapLightW+(col1Space*5-max)/2;
						// the row's own y stays unchanged for the next row
						int numY = y + (miniMapLightH - l1NumH) / 2;
						x+=UtilAPI.drawNum(5,buildNum,-1,x, numY, true);
						x+=UtilAPI.drawSign(11,5,x,numY);
						x+=UtilAPI.drawNum(5,buildMax,-1,x, numY, true);

						y +=miniMapLightH;
						y+= space;
						x = miniMapX + (miniMapW - miniMapLightW-col1Space*5) / 2;
						BaseRes.drawPng(2100, x, y, 0);
						x += miniMapLightW+(col1Space*5-max)/2;
						y += (miniMapLightH - l1NumH) / 2;
						x+=UtilAPI.drawNum(5,trainNum,-1,x, y, true);
						x+=UtilAPI.drawSign(11,5,x,y);
						UtilAPI.drawNum(5,trainMax,-1,x, y, true);

					}
				}
			}

			BasePaint.setClip(0,0,SCREEN_W,SCREEN_H);
		} else {
			///////////////////////绘制主城拉拉条区域///////////////////////
			BasePaint.setColor(UIHandler.SysFontColor[0]);

			// Tile coordinates of the screen's top-left corner.
			int tmpX = mapOffX/wapLayerRectW;
			int tmpY = mapOffY/wapLayerRectH;
			int extX = miniMapX+3;
			int extY = (MINILOCATION_H-LOCATION_NUM_H)/2+topY;
			// drawNum with drawing off only measures, giving the width used to centre "(x,y)".
			int contentX = LOCATION_NUM_W*3+UtilAPI.drawNum(5, tmpX, -1, 0, 0, false)+UtilAPI.drawNum(5, tmpY, -1, 0, 0, false);
			int tx = (miniMapW-contentX)/2+extX;
			int ty = extY;
			UtilAPI.drawSign(14, 5, tx, ty + 2);
			tx+=LOCATION_NUM_W;
			int  locationNum = UtilAPI.drawNum(5, tmpX, -1, tx, extY + 2, true);
			tx+=locationNum;
			UtilAPI.drawSign(18, 5, tx, ty + 2);
			tx+=LOCATION_NUM_W;
			locationNum = UtilAPI.drawNum(5, tmpY, -1, tx, extY + 2, true);
			tx+=locationNum;
			tx+=UtilAPI.drawSign(15, 5, tx, ty + 2);


			//////////////////////绘制小地图///////////////////////
			int bufTpmW = BaseRes.getBufferMapRectW(cacheMapName);
			int bufTmpH = BaseRes.getBufferMapRectH(cacheMapName);
			//已加载到的缓存图片的起始坐标
			int bufTmpStartX = BaseRes.getBufferMapStartCol(cacheMapName) * bufTpmW;
			int bufTmpStartY = BaseRes.getBufferMapStartRow(cacheMapName) * bufTmpH;
			//已加载到的缓存图片的宽高
			int maxMapW = bufTpmW * BUFFERMAP_COL;
			int maxMapH = bufTmpH * BUFFERMAP_ROW;
			int defaultW = bufTpmW * 2;
			int defaultH = bufTmpH * 2;

			int _W;
			int _H;
			// The mini-map window is at least the screen and at least two blocks in each
			// direction.
			_W = defaultW < SCREEN_W ? SCREEN_W : defaultW;
			_H = defaultH < SCREEN_H ? SCREEN_H : defaultH;
			// The window starts one block before the view and is clamped inside the loaded area;
			// with 320-px blocks starting at 640 and mapOffX 700, startX 380 is raised to 640.
			int startX = mapOffX - bufTpmW;
			int startY = mapOffY - bufTmpH;
			if (startX < bufTmpStartX) startX = bufTmpStartX;
			if (startY < bufTmpStartY) startY = bufTmpStartY;
			if (startX + _W > bufTmpStartX + maxMapW) startX = bufTmpStartX + maxMapW- _W;
			if (startY + _H > bufTmpStartY + maxMapH) startY = bufTmpStartY + maxMapH - _H;
			BasePaint.setClip(miniMapX + 5, miniMapY+2, miniMapW - 10, miniMapH);

			if(cityPoss!=null) {
				for (int i = 0; i < cityPoss.length; i++) {
					if(cityPoss[i]==null) continue;
					int x = cityPoss[i][0] * wapLayerRectW;
					int y = cityPoss[i][1] * wapLayerRectH;
					// A city is plotted when its point is fully inside the window (inField 2).
					if (BaseUtil.inField(x-1, y-1, 2, 2, startX, startY, _W, _H) == 2) {
						int color = getCountryRelationShip(i)==2?0xff0000:0x5da3a9;
						int isCur = cityPoss[i][0] == curCity[0] && cityPoss[i][1] == curCity[1]?1:0;
						if(isCur == 1){
							color = 0xdbba5d;
						}
						BasePaint.setColor(color);
						// Scales window pixels to the mini-map; 320 px into a 640-px window on a
						// 100-px map lands 50 px in.
						BasePaint.fillRect((x - startX) * miniMapW / _W + miniMapX , (y - startY) * miniMapH / _H + miniMapY ,
								2+isCur,2+isCur);
					}
				}
			}
			BasePaint.setClip(0, 0, SCREEN_W, SCREEN_H);
			if(GameManager.getClientUiLevel()==0&&Properties.getMacrosOs().equals("j2me")){
				UtilAPI.drawSign(11,9,miniMapX,miniMapY+miniMapH-8);
			}
			// Outside macro type 109, the clock goes below the chapter icon.
			if (!Properties.getMacrosType().equals("109")) {
				textSpace += GameCopyerBtn[3]+2;
			}
		}
		// UI level 1 moves the clock down by one more strip height.
		if(GameManager.getClientUiLevel()==1){
			textSpace +=MINILOCATION_H;
		}
		/////////////////////////绘制公共区域侯////////////////////////////////////////////
		// 游戏内时间
		long crtTime = PageMain.getCurTime();
		// Hour and minute of the current time, drawn as hh:mm.
		int hour = BaseUtil.getField(crtTime, 11);
		int min = BaseUtil.getField(crtTime, 12);
		LOCATION_NUM_W = UtilAPI.getNumW(5);
		LOCATION_NUM_H = UtilAPI.getNumH(5);
		int w = BaseRes.getResWidth(1989,0);
		int h = BaseRes.getResHeight(1989,0);
		// On platform 3 the clock sits at the top, left of the mini-map frame.
		int x = SCREEN_W- LOCATION_NUM_W*5-w-4;
		int y = textSpace;
		if(BaseExt.getCurPatForm()==3
				||BaseExt.getCurPatForm()==3
				){
			x = UIHandler.SCREEN_W - BaseRes.getResWidth(7774, 0) - LOCATION_NUM_W*6-h;
			y = 5;
		}
		BaseRes.drawPng(1989,x,y+(LOCATION_NUM_H-h)/2,0);
		x+=w+2;
		x+=UtilAPI.drawNum(5, hour, 2, x, y, true);
		x+=UtilAPI.drawSign(16, 5, x, y);
		UtilAPI.drawNum(5, min, 2, x, y, true);
	}

	/**
	 * Draws the music toggle image for game setting 2 above the right soft key; it is skipped in
	 * UI level 0, on j2me, and on screens 350 px high or less.
	 */
	static void drawMusicRadio(){
		if(GameManager.getClientUiLevel()==0) return;
		if (Properties.getMacrosOs().equals("j2me")) return ;
		if(UIHandler.SCREEN_H<=350) return;
		int REGION_W = BaseRes.getResWidth(music_res[0],0);
		int REGION_H = BaseRes.getResHeight(music_res[0],0);
		int tmpX = SCREEN_W-REGION_W-5;
		int tmpY = SCREEN_H-leftRightKey[3]-10-REGION_H;
		int musicIdx = GameManager.getGameSet(2);//游戏配置
		BaseRes.drawPng(music_res[musicIdx],tmpX,tmpY,0);
	}
	/**
	 * Draws the remaining online time as hh:mm:ss over the gift sprite while it is above 0, then
	 * the sprite.
	 */
	static void drawOnLineBag(){
		long onLineRemainTime = TaskManage.getOnlineRemainTime();
		if(onLineRemainTime>0){
			//倒计时
			onLineRemainTime /= 1000;
			// 3725000 ms becomes 3725 s, shown as 01:02:05.
			int h = (int) (onLineRemainTime /3600);
			int m = (int) (onLineRemainTime% 3600)/60;
			int s = (int) (onLineRemainTime % 3600)%60;
			int textW = BaseRes.getSpriteH("onlinebag");
			// Text width is taken as seven times the width drawSign reports for sign 16.
			int tx = OnLineBagIconBtn[0]+(OnLineBagIconBtn[2]-UtilAPI.drawSign(16, 5, 0, 0)*7)/2;
			int ty = textW+OnLineBagIconBtn[1]-BaseRes.getResHeight(6836, 0)-5;
			tx+=UtilAPI.drawNum(5,h,2,tx,ty,true);
			tx+=UtilAPI.drawSign(16, 5, tx, ty);
			tx+=UtilAPI.drawNum(5,m,2,tx,ty,true);
			tx+=UtilAPI.drawSign(16, 5, tx, ty);
			tx+=UtilAPI.drawNum(5,s,2,tx,ty,true);
		}

		BaseRes.drawSprite("onlinebag",0);
	}
	
	/**
	 * Draws the point-set panel: frame, title, return, tabs, and the active tab's list or
	 * coordinate fields.
	 */
	static void drawPointSetMenu(){
		
		boolean isPress = false;

		UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1]+UIHandler.SUITHeight-5,
				UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3]-UIHandler.SUITHeight + 5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
				UIHandler.NewSUIMainBakPos[2] + 40, -1,false);
		UIHandler.drawNewSUIReturn();
		LablePanel.draw(pointSetLable);	

		// Tabs 0 and 2 are lists of own cities and favourites; tab 1 is the coordinate form.
		if(lableIdx==0 || lableIdx==2)
		{
			// The favourites tab shows a waiting text until its list is built.
			if(lableIdx==2 && collectCityListInitStatus!=2)  
			{
				UtilAPI.drawBox(5, menuX, menuY, menuW, menuH);
				BasePaint.setColor(7265480);	
				
				String title = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
				BasePaint.drawString(title, menuX+10, menuY+10, 0);
				
			}else
			{
				String listName = ownCityListName;
				if(lableIdx == 2)
				{
					listName = collectCityListName;
				}
				short[] posInfo = ItemList.getPosInfo(listName);
				short width = posInfo[2];
				int[] clip = BasePaint.getClip(); 
				int itemNum = ItemList.getItemNum(listName);
				
				// The list is drawn only when own cities exist and the list has rows; otherwise
				// the empty text is shown.
				if(citys!=null && itemNum!=0)
				{
					// Without a scroll bar the rows take its 20 px as well.
					boolean isScroll = ItemList.drawScroll(listName,posInfo[0]+width+5,posInfo[1],posInfo[3]);
					if(isScroll)
					{
						width += 0;
					}else 
					{
						width += 20;
					}
					
					BasePaint.setClip(posInfo[0], posInfo[1], width, posInfo[3]);
					for(int i = 0;i<itemNum;++i)
					{
						// Rows outside the viewport are skipped.
						int itemPosY = posInfo[1] + ItemList.getItemPos(listName,i) - posInfo[4];
						if((itemPosY < posInfo[1]+posInfo[3] && listItemH + itemPosY >posInfo[1]))
						{
							//每一项的背景
							UtilAPI.drawBox(5, posInfo[0], itemPosY, width, listItemH);	
							BasePaint.setColor(454092);	
							String title = lableIdx==0 ?	valneRen.data.City.getNames(citys[i]) +
							"  ("+ valneRen.data.City.getCoordinateXs(citys[i])+
							","+ valneRen.data.City.getCoordinateYs(citys[i])+")" :
							collectCityNames[i]+"  ("+collectCityCoorXs[i]+","+collectCityCoorYs[i]+")";
							BasePaint.drawString(title, posInfo[0]+6, itemPosY+(listItemH - FONT_HEIGHT)/2, 0);
							
							// The row highlight shows only while the list has focus.
							if(listPanelIdx==0 && ItemList.getSelectIdx(listName)==i)
							{
								int x =	posInfo[0]-3;
								int y = itemPosY-3;
								int w = width+6;
								int h = listItemH+6;
								UtilAPI.drawBox(3, x, y, w, h);
							}
							
						}
						
					}
					BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
				}else
				{
					UtilAPI.drawBox(5, menuX, menuY, menuW, menuH);	
					BasePaint.setColor(7265480);	
					
					String title = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
					BasePaint.drawString(title, menuX+10, menuY+10, 0);
					
					
				}
			}
			
			// The force and return commands look pressed only while focused and the pointer is
			// held.
			CommandList.drawCmd(coorSetListName, "name_coorCmdforce", listPanelIdx==1&&UtilAPI.getIsPointPress(), true);
			CommandList.drawCmd(coorSetListName, "name_coorCmdreturn", listPanelIdx==2&&UtilAPI.getIsPointPress()?true:isPress, true);
			
			
			
		}else //lableIdx==1
		{
			// Coordinate form: the name field with its confirm, then the X and Y fields on one
			// row, each boxed when selected on platform 0.
			UtilAPI.drawBox(5, coorPanelPos[0], coorPanelPos[1],coorPanelPos[2],coorPanelPos[3]);
			String title="";

			int coorCmdPosX = CommandList.getGroupCmdPosX(coorSetListName,"name_coorCmdname");
			int coorCmdPosY = CommandList.getGroupCmdPosY(coorSetListName,"name_coorCmdname") + (UtilAPI.getButtonHeight(8) - UtilAPI.getButtonHeight(11)) / 2;
			int cmdW =Command.getCmdWidth("name_coorCmdname");
			Command.getCmdHeight("name_coorCmdname");
			int subSize = UtilAPI.getButtonHeight(11);
			
			BasePaint.setColor(7265480);	
			
			title = SentenceExtraction.getSentenceByTitle(2005, "di_标题输城名", null);
			BasePaint.drawString(title, coorPanelPos[0]+10, coorCmdPosY-2-FONT_HEIGHT, 0);
			
			// The cursor text is appended only to the field being edited.
			String cursor = valneRen.gameHD.UtilAPI.getInputCountDec();
			
			BasePaint.setFont(0, UIHandler.comFontSize);	
			UtilAPI.drawButton(coorCmdPosX, coorCmdPosY, 11,cmdW,pointCityName+(coorSelectIdx==0?cursor:""),false);
			BasePaint.resetDefaultFont();
			if(coorSelectIdx==0 && BaseExt.getCurPatForm()==0)
			{
				int x =	coorCmdPosX-3;
				int y = coorCmdPosY-3;
				int w = cmdW+6;
				int h = subSize+6;
				UtilAPI.drawBox(3, x, y, w, h);
			}			
			
			

			coorCmdPosX = CommandList.getGroupCmdPosX(coorSetListName,"name_coorCmdx");
			coorCmdPosY = CommandList.getGroupCmdPosY(coorSetListName,"name_coorCmdx") + (UtilAPI.getButtonHeight(8) - UtilAPI.getButtonHeight(11)) / 2;
			cmdW =Command.getCmdWidth("name_coorCmdx");
			Command.getCmdHeight("name_coorCmdx");
			subSize = UtilAPI.getButtonHeight(11);
			BasePaint.getStringWidth("X ");
			BasePaint.setColor(7265480);	
			title = SentenceExtraction.getSentenceByTitle(2006, "re_标题输城标",new String[][]{{"x/y",""}});
			BasePaint.drawString(title, coorPanelPos[0]+10, coorCmdPosY-2-FONT_HEIGHT, 0);
			BasePaint.drawString("X :", coorPanelPos[0]+10, coorCmdPosY+(subSize - FONT_HEIGHT) / 2, 0);

			BasePaint.setFont(0, UIHandler.comFontSize);	
			UtilAPI.drawButton(coorCmdPosX+5, coorCmdPosY, 11,cmdW-20,inputCoor[0]+(coorSelectIdx==2?cursor:""),false);
			BasePaint.resetDefaultFont();

			if(coorSelectIdx==2 && BaseExt.getCurPatForm()==0)
			{
				int x =	coorCmdPosX-3;
				int y = coorCmdPosY-3;
				int w = cmdW+6;
				int h = subSize+6;
				UtilAPI.drawBox(3, x, y, w, h);
			}		
			
			
			// the Y input shares the row of the X input
			coorCmdPosX = CommandList.getGroupCmdPosX(coorSetListName,"name_coorCmdy");
			BasePaint.setColor(7265480);	
			BasePaint.drawString("Y :", coorPanelPos[0]+10+Command.getCmdWidth("name_coorCmdname")/2, coorCmdPosY+(subSize - FONT_HEIGHT) / 2, 0);
			
			BasePaint.setFont(0, UIHandler.comFontSize);	
			UtilAPI.drawButton(coorCmdPosX, coorCmdPosY, 11,cmdW-20,inputCoor[1]+(coorSelectIdx==3?cursor:""),false);
			BasePaint.resetDefaultFont();

			if(coorSelectIdx==3 && BaseExt.getCurPatForm()==0)
			{
				int x =	coorCmdPosX-3;
				int y = coorCmdPosY-3;
				int w = cmdW+6;
				int h = subSize+6;
				UtilAPI.drawBox(3, x, y, w, h);
			}		
			
			
			CommandList.draw(coorSetListName,true);	
		}
		
	}

	/**
	 * Draws the pop-up for popMenuType; values without a case draw nothing.
	 */
	public static void drawPopMenu(){
		switch(World.popMenuType){
		case 1:
			CityManager.drawCity();
			break; 
		case 2:
			CityManager.drawCity();
			break;
		case 3:
			UtilAPI.drawComTip();
			break;
		case 4:
		case 5:
			Expedition.drawPoint();
			break;
		// Pop type 8 shows the apply-fief panel, or a pending tip instead.
		case 8:
			if(UtilAPI.isTip)
				UtilAPI.drawNormalTip(UtilAPI.TipResult, UIHandler.SysFontColor[0], 4, 0);
			else
				CityManager.drawApplyFief();
			break;
		case 21:
			Expedition.draw();
			break;
		case 22:
			FiefManager.drawComListChoose();
			break;
		case 23:
			Login.drawGameSet();
			break;
		case 24:
			GeneralManage.drawGenralDraw();
			break;
		case 25:
			CountryPanel.drawPoint();
			break;
		// Members with duty type 4 or more see the illustration page instead of the member list.
		case 26:
			if (Role.getCountryDutytype() >= 4)
				UIHandler.drawIllu();
			else
				CountryPanel.drawPerson();
			break;
		case 27:
			TaskManage.drawTaskDetail();
			break;
		case 28:
			BattleField.drawIndiana();
			break;
		case 29://buy
			FiefManager.drawBuy();
			break;
		case 30:
			BattleField.draw();
			break;
		case 31:
			valneRen.gameHD.UtilAPI.drawComTip();
			break;
		case 32:
			Recharge.draw();
			break;
		case 33:
			UIHandler.drawBakBufImage();
			FrontUI.drawGG();
			break;
		case 34:
			UIHandler.drawIllu();
			break;
		}
	}

	
	
	/**
	 * Writes the map offsets, their 320-px block indexes and the last data sizes in the top-left
	 * corner.
	 */
	static void drawRespDataSize(){
		int offX = BaseRes.getMapOffX(cacheMapName);
		int offY = BaseRes.getMapOffY(cacheMapName);

		int offv = offY/320;
		int offh = offX/320;
		
		BasePaint.setColor(0xffff0000);
		BasePaint.drawString(offX+" , "+offY,5,5, 0);
		BasePaint.drawString(offv+" , "+offh,5,30, 0);
		BasePaint.drawString( "数据大小："+size,5,50, 0);
		BasePaint.drawString( "数据大小2："+size2,5,70, 0);
	}

	/**
	 * Dims the screen and draws the normal tip for tipType; types other than 1 also get a box with
	 * the text wrapped in a 75-px area.
	 */
	static void drawTip() {
		BasePaint.fillAlphaRect(UIHandler.SysFontColor[2], 50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		String title = tips[tipType];
		int w = BaseRes.getResWidth(8126, 0) + 30;
		int x = (short)((BaseUtil.getScreenW()-w)/2);
		int y = (short)(UIHandler.SCREEN_H-135)/2;
		UtilAPI.drawNormalTip(title, UIHandler.SysFontColor[0], 0, 0);
		// Type 1 shows only the normal tip.
		if(tipType==0 || tipType>1){
			UtilAPI.drawBox(26, x+10,y+8,w-20,83);
			x += 25;
			y += 25;
			int tempW = w-50;
			title = tips[tipType];
			int tempX = x+(tempW-BasePaint.getStringWidth(title))/2;
			tempX += 5;
			int tempY = y;
			BasePaint.drawStringRect(title, tempX, tempY, x, y, tempW,75);
		}
	}

	/**
	 * Draws the top resource row of coin, food and population over a translucent strip, centred in
	 * the screen.
	 */
	static void drawTop() {
		Role.getCoin();
		Role.getFood();
		Role.getPopulation();
		Role.getPopulationMax();
		if(ForceGuide.isForceGuiding != 0)
		{
			// The row is drawn only while isForceGuiding is not 0.
			infoW = (BaseRes.getResWidth(5746, 0) + 10) * 3;
			short[] icons = {5743, 5739, 5741};
			String[] values = {"" + Role.getCoin(), "" + Role.getFood(), "" + Role.getPopulation()};
			long[] nums = {Role.getCoin(), Role.getFood(), Role.getPopulation(), Role.getPopulationMax()};
			
			// total width of the resource row, used to center it
			int totalW = 0;
			// Total width mirrors the drawing below: margins, icons, digits (ten-thousands plus a
			// sign for 100000 or more) and 30 px after each entry.
			for(int i = 0;i<icons.length;i++)
			{
				int w = totalW + 5 + (BaseRes.getResWidth(icons[i], 0) + 5);
				if(nums[i] >= 100000L)
				{
					totalW = w + (("" + (int)(nums[i] / 10000L)).length() + 1) * UtilAPI.getNumW(5);
				}else
				{
					totalW = w + values[i].length() * UtilAPI.getNumW(5);
				}
				totalW += 30;
			}
			// The translucent strip covers the width left of the mini-map.
			BasePaint.fillAlphaRect(1384742, 65, 0, 0, SCREEN_W - miniMapW, 20);
			int x = (SCREEN_W - totalW) / 2;
			for(int i = 0;i<icons.length;i++)
			{
				x += 5;
				// Centring never starts left of the screen edge.
				if(x < 0)
				{
					x = 0;
				}
				BaseRes.drawPng(icons[i], x, (20 - BaseRes.getResHeight(icons[i], 0)) / 2 + 0, 0);
				int numX = x + (BaseRes.getResWidth(icons[i], 0) + 5);
				if(nums[i] >= 100000L)
				{
					// large values are shown in units of ten thousand
					int tenThousands = (int)(nums[i] / 10000L);
					UtilAPI.drawNum(5, tenThousands, -1, numX, 0 + (20 - UtilAPI.getNumH(5)) / 2, true);
					UtilAPI.drawSign(19, 5, ("" + tenThousands).length() * UtilAPI.getNumW(5) + numX,
							(20 - UtilAPI.getNumH(5)) / 2 + 0);
					x = (("" + tenThousands).length() + 1) * UtilAPI.getNumW(5) + numX;
				}else
				{
					UtilAPI.drawNum(5, nums[i], -1, numX, 0 + (20 - UtilAPI.getNumH(5)) / 2, true);
					x = values[i].length() * UtilAPI.getNumW(5) + numX;
				}
				if(i == icons.length - 1)
				{
					// population is followed by its maximum
					UtilAPI.drawSign(11, 5, x, (20 - UtilAPI.getNumH(5)) / 2 + 0);
					UtilAPI.drawNum(5, nums[icons.length], -1, x + UtilAPI.getNumW(5), 0 + (20 - UtilAPI.getNumH(5)) / 2,
							true);
				}
				// Screens of 240 px or less use 5-px gaps instead of 30.
				if(UIHandler.SCREEN_W <= 240)
				{
					x += 5;
				}else
				{
					x += 30;
				}
			}
		}
	}

	/**
	 * Scrolls the first queued notice across a strip below the head or mini-map, and moves the
	 * queue forward once it has left the screen.
	 */
	public static void drawTopMSG() {
		long curTime = PageMain.getCurTime();
		if(topNotice != null)
		{
			// An empty first entry drops the whole queue.
			if(topNotice[0] == null)
			{
				topNotice = null;
			}else
			{
				// scroll the notice every 50 ms
				if(curTime - topNoticeShowTimeCount >= 50L)
				{
					if(SCREEN_W > 480) {}
					topNoticeShowOffX += 3;
					topNoticeShowTimeCount = curTime;
				}
				int offX;
				// The text holds still until the offset reaches 90, 30 steps of 50 ms or 1.5 s,
				// then moves 3 px per step.
				if(topNoticeShowOffX >= 90)
				{
					offX = topNoticeShowOffX - 90;
				}else
				{
					offX = 0;
				}
				int y;
				// UI level 1 places the strip under the HD head; otherwise it goes under the
				// mini-map.
				if(GameManager.getClientUiLevel() == 1)
				{
					y = BaseRes.getResHeight(5747, 0) + BaseRes.getResHeight(5957, 0) + 5;
				}else
				{
					y = miniMapY + miniMapH;
				}
				int w = SCREEN_W;
				int pageStatus = PageMain.getStatus();
				// An extra backing box is drawn unless page 6 shows the map scene or page 13 shows
				// the fief map.
				if(pageStatus != 6 && pageStatus != 13 || pageStatus == 13 && !FiefScene.isDrawMap()
						|| pageStatus == 6 && World.status != STATUS_MAPSCENE)
				{
					UtilAPI.drawBox(8, -5, y - 5, SCREEN_W + 10, FONT_HEIGHT + 10);
				}
				UtilAPI.drawBox(5, -5, y - 5, SCREEN_W + 10, FONT_HEIGHT + 10);
				BasePaint.setColor(16776960);
				String notice = "【" + SentenceExtraction.getSentenceByTitle(150, "di_系统", null)
						+ "】" + topNotice[0];
				BasePaint.setClip(0, y, w, FONT_HEIGHT + 2);
				// The text starts at the right edge and moves left by the offset.
				UtilAPI.drawStokeText(notice, -offX + w, y, 16776960, 0, 0);
				BasePaint.setClip(0, 0, SCREEN_W, SCREEN_H);
				// the notice has scrolled out: move on to the next one
				if(BasePaint.getStringWidth(notice) + (-offX + w) < 0)
				{
					for(int i = 0;i<10;i++)
					{
						if(i > 0)
						{
							topNotice[i - 1] = topNotice[i];
						}
					}
					topNotice[9] = null;
					topNoticeShowOffX = 0;
				}
			}
		}
	}

	/**
	 * type -1 : decide by the loading state and game settings
	 */
	public static int enterFief(int type, long fiefId) {
		// Enters a fief and returns the way used: 1 opens the fief manager page, 0 loads the fief
		// scene. Resource set 3 forces 1, and -1 picks 0 only when no scene load is needed and
		// game setting 11 is 0.
		if(Properties.getMacrosResNum() == 3)
		{
			type = 1;
		}
		if(type == -1)
		{
			if(!SceneLoading.isNeedLoad(0) && GameManager.getGameSet(11) == 0)
			{
				type = 0;
			}else
			{
				type = 1;
			}
		}
		// Way 1 records the current page and opens page 12 on the fief manager's tab 1.
		if(type == 1)
		{
			PageMain.setTempStatus(PageMain.getStatus());
			FiefManager.init();
			FiefManager.setCurFiefId(fiefId);
			PageMain.setStatus(12);
			FiefManager.changeTabIdx(1);
		}else
		{
			SceneLoading.setFiefId(fiefId);
			SceneLoading.init(0);
		}
		return type;
	}
	
	/**
	 * Jumps to the pixel point (toX, toY): clamps it to the map, requests its map data, and sets
	 * an offset that centres a city box there, then shows the loading tip.
	 */
	public static void exchangeCoor(int toX,int toY){
		
		if(toX <0 )
		{
			toX = 0;				
		}
		// Clamping keeps a full screen inside the map.
		if(toX+SCREEN_W> BaseRes.getMapW(cacheMapName))
		{
			toX = BaseRes.getMapW(cacheMapName) - SCREEN_W;
		}
		if(toY <0 )
		{
			toY = 0;				
		}
		if(toY+SCREEN_H> BaseRes.getMapH(cacheMapName))
		{
			toY = BaseRes.getMapH(cacheMapName) - SCREEN_H;
		}
		// Map data is requested at the clamped point itself, not at the new offset.
		reqMapData(toX,toY);

		// Subtracting (W - 128)/2 centres a 128-px city box; toX 3200 on a 480-px screen gives
		// 3024.
		int x = toX-(BaseUtil.getScreenW() - 128) / 2;
		int y = toY;
		
		// The vertical centring is applied only when the point is not within a screen of the map
		// bottom.
		if(y+SCREEN_H < BaseRes.getMapH(cacheMapName))
		{
			y -= (BaseUtil.getScreenH() - 64) / 2; 
		}
		
		// init marks isResetMap, so the arriving data resets the buffer map at this offset.
		init(x<0?0:x,y<0?0:y);
		status = STATUS_MAPSCENE;
		initTip(1);
	}
	
	static void flushCityOwner(){
	}
	/**
	 * Decodes cityFlushDatas into the slot arrays. It evicts cities outside every buffered block,
	 * replaces records by id, and fills the first free slots; after a map reset it also picks the
	 * selected city.
	 */
	public static void flushCitys() {
		if (cityFlushDatas == null) {
			return;
		}
		size2 = cityFlushDatas.length;
		short[][] bufferMapCacheRects = BaseRes
				.getBufferMapCacheRects(cacheMapName);
		// The slot arrays are allocated together on the first block, all CITY_CACHE_MAX long.
		if (cityPoss == null) {
			cityIds = new long[CITY_CACHE_MAX];
			cityPoss = new short[CITY_CACHE_MAX][];
			connectCityPoss = new byte[CITY_CACHE_MAX][];
			cityName = new String[CITY_CACHE_MAX];
			cityTypes = new byte[CITY_CACHE_MAX];
			cityTraitTypes = new byte[CITY_CACHE_MAX];
			cityTraitEffects = new byte[CITY_CACHE_MAX];
			cityTaxRates = new byte[CITY_CACHE_MAX];
			cityOwnerNames = new String[CITY_CACHE_MAX];
			cityOwnerLevels = new byte[CITY_CACHE_MAX];
			cityOwnCountryNames = new String[CITY_CACHE_MAX];
			cityOwnCountryFlags = new String[CITY_CACHE_MAX];

			fiefNums = new int[CITY_CACHE_MAX][];
			garrisons = new short[CITY_CACHE_MAX][];
			traffics = new int[CITY_CACHE_MAX][];
			defences = new int[CITY_CACHE_MAX][];
			isFighting = new boolean[CITY_CACHE_MAX];
			cityTotemIds = new short[CITY_CACHE_MAX];
			cityTotemLeftTimes = new long[CITY_CACHE_MAX];
			turrets = new int[CITY_CACHE_MAX][];
		}
		// drop cached cities that no longer lie in any buffered map rect
		for (int i = 0; i < cityPoss.length; i++) {
			short[] pos = cityPoss[i];
			if (pos != null) {
				boolean flag = false;
				// Blocks are 320-px squares; a city survives if inField for its box against any
				// buffered block is not 1.
				for (int j = 0; j < bufferMapCacheRects.length; j++) {
					int mapY = bufferMapCacheRects[j][1] * 320;
					int mapX = bufferMapCacheRects[j][0] * 320;
					if (BaseUtil.inField(pos[0] * 64, pos[1] * 64, 128, 64, mapY,
							mapX, 320, 320) != 1) {
						flag = true;
						break;
					}
				}
				// Evicted slots keep their id and type bytes; only a null cityPoss marks them
				// free.
				if (flag == false) {
					cityPoss[i] = null;
					connectCityPoss[i] = null;
					cityName[i] = null;
					cityOwnerNames[i] = null;
					cityOwnCountryNames[i] = null;
					cityOwnCountryFlags[i] = null;
					fiefNums[i] = null;
					garrisons[i] = null;
					traffics[i] = null;
					defences[i] = null;
					cityTotemIds[i] = -1;
					cityTotemLeftTimes[i] = 0;
					turrets[i] = null;
				}
			}
		}
		// The record fields are read in this exact order, and reqFightingCityResult reads the same
		// layout.
		BaseIO.openDis(cityFlushDatas, "flushCitys");
		short size = BaseIO.readShort("flushCitys");
		for (int i = 0; i < size; i++) {

			short[] pos = new short[2];
			long cityId = BaseIO.readLong("flushCitys");
			pos[0] = BaseIO.readShort("flushCitys");
			pos[1] = BaseIO.readShort("flushCitys");
			byte firstConnect = BaseIO.readByte("flushCitys");
			// the top two bits of the first byte hold the connection count (0 means 4)
			int connectSize = (firstConnect >>> 6) & 3;
			// A first byte of 0x85 gives (0x85 >>> 6) & 3 = 2 connections, the first at position
			// 5; a count field of 0 means four.
			if (connectSize == 0) {
				connectSize = 4;
			}
			byte[] connectCityPos = new byte[connectSize];
			connectCityPos[0] = (byte) (firstConnect & 0x3f);
			for (int j = 1; j < connectSize; j++) {
				byte connect = BaseIO.readByte("flushCitys");
				connectCityPos[j] = (byte) (connect & 0x3f);
			}

			String cityName = BaseIO.readUTF("flushCitys");
			byte cityType = BaseIO.readByte("flushCitys");
			byte cityTrait = BaseIO.readByte("flushCitys");
			byte cityTraitEffect = BaseIO.readByte("flushCitys");
			byte cityTaxRate = BaseIO.readByte("flushCitys");
			String cityOwnerName = BaseIO.readUTF("flushCitys");
			// The level byte follows only when an owner name is present.
			byte cityOwnerLevel = cityOwnerName.equals("") ? 0 : BaseIO
					.readByte("flushCitys");
			String cityOwnCountryName = BaseIO.readUTF("flushCitys");
			String cityOwnCountryFlag = BaseIO.readUTF("flushCitys");

			int[] fiefNum = new int[2];
			fiefNum[0] = BaseIO.readInt("flushCitys");
			fiefNum[1] = BaseIO.readInt("flushCitys");
			short[] garrison = new short[2];
			garrison[0] = BaseIO.readShort("flushCitys");
			garrison[1] = BaseIO.readShort("flushCitys");
			int[] traffic = new int[2];
			traffic[0] = BaseIO.readInt("flushCitys");
			traffic[1] = BaseIO.readInt("flushCitys");
			int[] defence = new int[2];
			defence[0] = BaseIO.readInt("flushCitys");
			defence[1] = BaseIO.readInt("flushCitys");
			int[] turret = new int[2];
			turret[0] = BaseIO.readInt("flushCitys");
			turret[1] = BaseIO.readInt("flushCitys");
			short totemId = BaseIO.readShort("flushCitys");
			long totemLeftTime = BaseIO.readLong("flushCitys");

			// A city already cached under the same id is freed first, so each id is held once.
			for (int j = 0; j < cityIds.length; j++) {
				if (cityIds[j] == cityId) {
					cityPoss[j] = null;
					connectCityPoss[j] = null;
					World.cityName[j] = null;
					cityOwnerNames[j] = null;
					cityOwnCountryNames[j] = null;
					cityOwnCountryFlags[j] = null;
					fiefNums[j] = null;
					garrisons[j] = null;
					traffics[j] = null;
					defences[j] = null;
					cityTotemIds[j] = -1;
					cityTotemLeftTimes[j] = 0;
					turrets[j] = null;
					break;
				}
			}

			// The record goes into the first free slot; with none free it is dropped.
			for (int j = 0; j < cityPoss.length; j++) {
				if (cityPoss[j] == null) {
					cityIds[j] = cityId;
					cityPoss[j] = pos;
					connectCityPoss[j] = connectCityPos;
					World.cityName[j] = cityName;
					cityTypes[j] = cityType;
					cityTraitTypes[j] = cityTrait;
					cityTraitEffects[j] = cityTraitEffect;
					cityTaxRates[j] = cityTaxRate;
					cityOwnerNames[j] = cityOwnerName;
					cityOwnerLevels[j] = cityOwnerLevel;
					cityOwnCountryNames[j] = cityOwnCountryName;
					cityOwnCountryFlags[j] = cityOwnCountryFlag;
					fiefNums[j] = fiefNum;
					garrisons[j] = garrison;
					traffics[j] = traffic;
					defences[j] = defence;
					turrets[j] = turret;
					cityTotemIds[j] = totemId;
					cityTotemLeftTimes[j] = totemLeftTime;
					break;
				}
			}
		}
		BaseIO.closeDis("flushCitys");
		// After a reset, the selection prefers a city whose box sits exactly at screen centre
		// (tile x*64 - mapOffX = 176 on a 480-px screen).
		if (isResetMap) {
			curCity = null;
			for (int i = 0; i < cityPoss.length; i++) {
				if (cityPoss[i] != null
						&& cityPoss[i][0] * wapLayerRectW - mapOffX == (SCREEN_W - wapLayerRectW * 2)
								/ 2
						&& cityPoss[i][1] * wapLayerRectH - mapOffY == (SCREEN_H - wapLayerRectH) / 2) {
					curCity = cityPoss[i];
					curCityIdx = i;
					break;
				}
			}
			// Otherwise the first city fully on screen (inField 2) wins, and an inField-4 city is
			// kept only until a better match appears.
			if (curCity == null) {
				for (int i = 0; i < cityPoss.length; i++) {
					if (cityPoss[i] != null) {
						int inField = BaseUtil.inField(cityPoss[i][0]
								* wapLayerRectW - mapOffX, cityPoss[i][1]
								* wapLayerRectH - mapOffY, wapLayerRectW * 2,
								wapLayerRectH, 0, 0, SCREEN_W, SCREEN_H);
						if (inField == 2 || inField == 4) {
							curCity = cityPoss[i];
							curCityIdx = i;
							if (inField == 2)
								break;
						}
					}
				}
			}
			isResetMap = false;
			return;
		}
	}

	// Moves the current city to the nearest visible city in the given direction
	// (1 left, 2 right, 4 up, 8 down), at most once every 300 ms.
	static void flushCurCity(int dir) {
		if (PageMain.getCurTime() - flushTimeCount >= 300) {
			// distX and distY start at 10 tiles, so no city farther than that along the moving
			// axis is chosen.
			int distX = 10;
			int distY = 10;
			int nearest = -1;
			for (int i = 0; i < cityPoss.length; i++) {
				if (cityPoss[i] != null && cityPoss[i].length >= 2
						&& curCity != null && curCity.length >= 2
						&& (dir == 1 && cityPoss[i][0] < curCity[0]
								|| dir == 2 && cityPoss[i][0] > curCity[0]
								|| dir == 4 && cityPoss[i][1] < curCity[1]
								|| dir == 8 && cityPoss[i][1] > curCity[1])) {
					int x = cityPoss[i][0] * wapLayerRectW - mapOffX;
					int y = cityPoss[i][1] * wapLayerRectH - mapOffY;
					// Only cities whose inner box (the middle two-thirds of the 128-px width) lies
					// fully on screen (inField 2) are candidates.
					if (BaseUtil.inField(x + wapLayerRectW / 3, y,
							wapLayerRectW * 2 - wapLayerRectW * 2 / 3,
							wapLayerRectH, 0, 0, SCREEN_W, SCREEN_H) == 2) {
						// Left and right moves consider only cities on the same row, taking the
						// closest; a tie goes to the later slot.
						if ((dir & 1) == 1 && cityPoss[i][0] < curCity[0]
								&& cityPoss[i][1] == curCity[1]
								&& curCity[0] - cityPoss[i][0] <= distX) {
							distX = curCity[0] - cityPoss[i][0];
							nearest = i;
						}
						if ((dir & 2) == 2 && cityPoss[i][0] > curCity[0]
								&& cityPoss[i][1] == curCity[1]
								&& cityPoss[i][0] - curCity[0] <= distX) {
							distX = cityPoss[i][0] - curCity[0];
							nearest = i;
						}
						// Up and down moves take the nearest row first, then the smallest
						// horizontal distance within it.
						if ((dir & 4) == 4 && cityPoss[i][1] < curCity[1]) {
							if (curCity[1] - cityPoss[i][1] < distY) {
								distY = curCity[1] - cityPoss[i][1];
								distX = BaseMath.abs(cityPoss[i][0] - curCity[0]);
								nearest = i;
							} else if (curCity[1] - cityPoss[i][1] == distY
									&& BaseMath.abs(cityPoss[i][0] - curCity[0]) <= distX) {
								distY = curCity[1] - cityPoss[i][1];
								distX = BaseMath.abs(cityPoss[i][0] - curCity[0]);
								nearest = i;
							}
						}
						if ((dir & 8) == 8 && cityPoss[i][1] > curCity[1]) {
							if (cityPoss[i][1] - curCity[1] < distY) {
								distY = cityPoss[i][1] - curCity[1];
								distX = BaseMath.abs(cityPoss[i][0] - curCity[0]);
								nearest = i;
							} else if (cityPoss[i][1] - curCity[1] == distY
									&& BaseMath.abs(cityPoss[i][0] - curCity[0]) <= distX) {
								distY = cityPoss[i][1] - curCity[1];
								distX = BaseMath.abs(cityPoss[i][0] - curCity[0]);
								nearest = i;
							}
						}
					}
				}
			}
			// The throttle timer restarts only when the selection moved.
			if (nearest >= 0) {
				curCity = cityPoss[nearest];
				curCityIdx = nearest;
				flushTimeCount = PageMain.getCurTime();
			}
		}
	}

	/**
	 * Opens the affairs submenu beside the main menu at the row of its fourth entry.
	 */
	static void initAffairsMenu() {
		menuFocus = 4;
		menuFoucIdxs[4] = 0;
		menuPoss[4] = new short[] { (short) (menuPoss[0][0] + menuPoss[0][2] + 3),
				(short) (menuPoss[0][1] + menuItemH * 3), menuItemW,
				(short) (menuItemH * menuNames[4].length), };
		initMenuList(4);
		int length = menuNames[menuFocus].length;
		// Only the last two entries are leaves (1); the city and fief entries stay 0 and open
		// further submenus.
		isHaveChilds[menuFocus] = new byte[length];
		for (int i = 0; i < length; i++) {
			if (i >= length - 2) {
				isHaveChilds[menuFocus][i] = 1;
			}
		}
		menus[4] = new byte[] { 0, 4 };
		BaseInput.clearState();
	}
	/**
	 * Applies pending map data, starts map music on the first login, resets the map scene and
	 * chat, builds the platform's head and icon layouts, and starts capturing the background.
	 */
	public static void init() {
		SceneLoading.clearLoadtype();
		if (isLoadedMap) {
			if (loadMapData != null) {
				// After a reset the buffer map is rebuilt at the current offset; otherwise the
				// data is appended to the buffer.
				if (isResetMap) {
					tipCancle();
					UtilAPI.setIsTip(false);
					// Platform 3 with cached data skips the rebuild here, since runMapScene
					// applies cacheMapData itself.
					if (cacheMapData==null||BaseExt.getCurPatForm() != 3) {
						BaseRes.resetBufferMap(cacheMapName, mapOffX,
								mapOffY, loadMapData);
						BaseRes.resetBufferImage(cacheMapName);
					}
					
					
				} else {
					BaseRes.recieveBufferMapData(cacheMapName, loadMapData);
				}
				loadMapData = null;
			}
		}
		// Music starts only when no map track is already playing.
		if (MusicUseList.getFileNow() == null
				|| MusicUseList.getFileNow() != null
				&& !MusicUseList.getFileNow().startsWith("map")) {
			if (isFirstLogin) {
				MusicUseList.playMapMusic();
			}
		}
		initMapScene();
		BaseRes.resetBufferImage(cacheMapName);
		Chat.init();
		// Platform 3 uses the foreground UI instead of the classic icons and head.
		if (BaseExt.getCurPatForm() != 3) {
			initBanyouSP();
			initGameCopyerIcon();
			initOnLineBag();
			 initHeadCommon();
		} else {
			 initForeUI();
		}
		// The background image is restarted with the current capture state, then capturing is
		// switched on.
		UIHandler.initBakBufImage(UIHandler.getIsCapturing());
		UIHandler.setIsCapturing(true);
		UIHandler.setSecondUIIsAlpha(true);
		PageMain.setTempStatus(6);
	}
	/**
	 * Sets the map offset and marks a reset, so the next map data rebuilds the buffer there.
	 */
	public static void init(int offX, int offY) {
		
		mapOffX = offX;
		mapOffY = offY;
		isResetMap = true;
	}
	/**
	 * Handles arriving map bytes. The page status at arrival chooses the entry path: page 4 moves
	 * to the world page, page 71 is the new login flow, and otherwise the world is reinitialised
	 * or refreshed; the bytes are then applied to the buffer map.
	 */
	public static void flushWorldMap(byte[] mapData) {
		isLoadedMap = true;
		loadMapData =mapData;
	
		GameManager.closeLastLoadDate(PageMain.getCurTime());
		int preStatus = PageMain.getStatus();
		// From page 4 the login page is destroyed, the world page set and initialised, then the
		// entry request sent.
		if (preStatus == 4) {
			Login.destroy();
			PageMain.setStatus(6);
			init();
			Login.reqPearlEnter();
		} else if (preStatus == 71) {
			LoginNew.destory();
			Chat.inputRecieveName = "";
			initMapScene();
			Chat.init();
			isFirstLogin = true;
			// The current fief index is used when valid; otherwise the first fief.
			if (BaseExt.getCurPatForm() == 3
					|| GameManager.getClientUiLevel() == 1) {
				int curFiefIdx = FiefScene.getCurFiefIdx();
				long tempCurFiefId = Fief.getId(0);
				if (enterFief(-1,
						curFiefIdx >= 0 && curFiefIdx < Fief.getCurFiefs().length
								? Fief.getId(curFiefIdx) : tempCurFiefId) == 1) {
					FiefManager.changeTabIdx(1);
				}
				cacheMapData = mapData;
			}
			Login.reqPearlEnter();
			
		} else {
			// Coming from another main page the world is fully initialised; on platform 3 init
			// runs again.
			if(PageMain.preMainStatus != 6){
				PageMain.setStatus(6);
				init();
			}else{
				if(BaseExt.getCurPatForm()==3
							||BaseExt.getCurPatForm() == 3){
					init();
				}else{	

					// Otherwise only the tips, music, chat and icons are refreshed, and the data
					// is applied below.
					SceneLoading.clearLoadtype();
					if (isLoadedMap) {
						if (loadMapData != null) {
							if (isResetMap) {
								tipCancle();
								UtilAPI.setIsTip(false);
							} 
							loadMapData = null;
						} 
					}
					if (MusicUseList.getFileNow() == null
							|| MusicUseList.getFileNow() != null
							&& !MusicUseList.getFileNow().startsWith("map")) {
						if (isFirstLogin) {
							MusicUseList.playMapMusic();
						}
					}
					isDrawScene = true;
					Chat.init();
					if (BaseExt.getCurPatForm() != 3) {
						initBanyouSP();
						initGameCopyerIcon();
						initOnLineBag();
						initHeadCommon();
					} else {
						initForeUI();
					}
					
				}
			}
		
			
		}
		
		
		// The depot list is requested the first time map data arrives without it.
		if (Depot.getIds() == null) {
			Depot.reqFlushDepot();
			Chat.setMsgRecieveStyle(GameManager.getGameSet(10));
		}
		size = mapData.length;
		// A reset rebuilds the buffer at the current offset, except on platform 3 with cached
		// data; otherwise the data is appended.
		if (isResetMap) {
			tipCancle();
			UtilAPI.setIsTip(false);
			if (cacheMapData==null||BaseExt.getCurPatForm() != 3) {
				BaseRes.resetBufferMap(cacheMapName, mapOffX, mapOffY,
						mapData);
				BaseRes.resetBufferImage(cacheMapName);
			}
			
		} else {
			BaseRes.recieveBufferMapData(cacheMapName, mapData);
		}

	}
	/**
	 * Refreshes the display setting and quality, then recomputes which overlays show; in the main
	 * menu they all stay hidden unless quality is 0. Setting 1 with quality 0 shows only the head.
	 */
	static void flushUIShow() {
		worldShowSet = GameManager.getGameSet(6);
		quality = GameManager.getGameSet(4);
		isShowMiniMap = false;
		isShowHead = false;
		isShowLeftKey = false;
		if (status != STATUS_MAINMENU
				|| quality == 0) {
			if (worldShowSet == 0
					&& quality != 2)
				isShowMiniMap = true;
			if (worldShowSet != 2
					&& quality != 2)
				isShowHead = true;
			if (worldShowSet == 0
					&& quality != 2)
				isShowLeftKey = true;
		}
	}

	static int[] getLeftRightSoftKey() {
		return leftRightKey;
	}
	static short getImageFB() {
		return imageFB;
	}
	/**
	 * Returns the neighbour tiles of the city at cityPos, decoded from its connection bytes, or
	 * null when no cached city is there.
	 */
	static short[][] getConnectCity(short[] cityPos) {
		short[][] result = null;
		for (int i = 0; i < cityPoss.length; i++) {
			if (cityPoss[i] != null && cityPoss[i][0] == cityPos[0]
					&& cityPoss[i][1] == cityPos[1]) {
				byte[] aItem = connectCityPoss[i];
				result = new short[aItem.length][2];
				for (int j = 0; j < aItem.length; j++) {
					byte connectPos = aItem[j];
					// Bits 4..5 move 2 rows up (1) or down (2), bits 0..2 give the column step,
					// and bit 3 makes it positive; 0x1B gives (x + 3, y - 2).
					int upDown = (connectPos >>> 4) & 3;
					int left = connectPos & 7;
					left = ((connectPos >>> 3) & 1) == 0 ? -left : left;
					result[j][0] = (short) (cityPoss[i][0] + left);
					result[j][1] = (short) (cityPoss[i][1]
							+ (upDown == 1 ? -2 : upDown == 2 ? 2 : 0));
				}
				break;
			}
		}
		return result;
	}
	/**
	 * A city with no country flag gets relationship 4.
	 */
	private static int getCountryRelationShip(int idx) {
		return getCountryRelationShip(cityOwnCountryFlags[idx]);
	}
	private static int getCountryRelationShip(String country) {
		if (country != null && !country.equals("")) {
			return Country.getCountryRelationShip(country);
		} else {
			return 4;
		}
	}
	/**
	 * Returns the icon of a system country by localised name, or 1429 for any other name.
	 */
	public static short getSystemCountryIcon(String country) {
		if (SYSTEM_COUNTRY_FLAG == null) {
			SYSTEM_COUNTRY_FLAG = new String[] { SentenceExtraction
					.getSentenceByTitle(1956, "di_国胡", null),
					SentenceExtraction
							.getSentenceByTitle(1957, "di_国陈", null),
					SentenceExtraction
							.getSentenceByTitle(1958, "di_国汉", null),
					SentenceExtraction
							.getSentenceByTitle(1959, "di_国吴", null),
					SentenceExtraction
							.getSentenceByTitle(1960, "di_国晋", null),
					SentenceExtraction
							.getSentenceByTitle(1949, "di_国鲁", null),
					SentenceExtraction
							.getSentenceByTitle(2074, "di_国楚", null),
					SentenceExtraction
							.getSentenceByTitle(1961, "di_国蛮", null),
					SentenceExtraction
							.getSentenceByTitle(1962, "di_国羌", null),
					SentenceExtraction
							.getSentenceByTitle(1963, "di_国蜀", null),
					SentenceExtraction
							.getSentenceByTitle(1964, "di_国魏", null),
					SentenceExtraction
							.getSentenceByTitle(1965, "di_国秦", null),
					SentenceExtraction
							.getSentenceByTitle(1966, "di_国燕", null),
					SentenceExtraction
							.getSentenceByTitle(1967, "di_国赵", null) };
		}

		for (int i = 0; i < SYSTEM_COUNTRY_FLAG.length; i++) {
			if (country.equals(SYSTEM_COUNTRY_FLAG[i])) {
				return SYSTEM_COUNTRY_ICON[i];
			}
		}
		return 1429;
	}

	/**
	 * Out-of-range indexes read as off.
	 */
	public static boolean getFlickerState(int idx) {
		if (idx < 0 || idx >= flickerSwitch.length)
			return false;
		return flickerSwitch[idx];
	}

	/**
	 * Places the side sprite at the right edge, a fifth of the way from below the mini-map block
	 * towards the bottom buttons, then restarts its animation.
	 */
	static void initBanyouSP() {
		int image2099_h = BaseRes.getResHeight(1919, 0);
		BaseRes.getResHeight(2099, 0);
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
		// Macro type 109 skips the chapter icon's height when stacking below the mini-map.
		if (Properties.getMacrosType().equals("109")) {
			CopyerIcon_y = miniMapY == 0 ? 50 : image1919_h + topY + image2099_h + 3;
			CopyerIcon_y += miniMapH + image438_h - 6;
		} else {
			CopyerIcon_y = miniMapY == 0 ? 50 : image1919_h + topY + image2099_h + 3;
			CopyerIcon_y += miniMapH + image438_h + BaseRes.getResHeight(imageFB, 0) + BaseRes.getResHeight(ExpreGameCopyer, 0);
		}
		// Moves the icon a fifth of the distance to the bottom buttons; with y 200, buttons at 300
		// and height 50, y becomes 210.
		CopyerIcon_y = CopyerIcon_y + (startY - CopyerIcon_y) / 5 - iconH / 5;
		CopyerIcon_x = SCREEN_W - iconW - 15;
		BanyouIconBtn = new short[] { (short) (CopyerIcon_x + 5), (short) CopyerIcon_y, (short) CopyerIcon_w,
						(short) CopyerIcon_h };
		BaseRes.clearSprite(SpriteBanyouIcon, false);
		BaseRes.newSprite(SpriteBanyouIcon, 3820, CopyerIcon_x + 5 + iconW / 2, CopyerIcon_y + iconH / 2);
		BaseRes.playSprite(SpriteBanyouIcon, 0, 0);
	}

	/**
	 * Opens the battle submenu at the main menu's sixth row, widened to the battle title's width
	 * plus 6 when that is larger.
	 */
	static void initBattleMenu() {
		int actListNameH = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2001/*di_标题战场菜单*/,
						"di_\u6807\u9898\u6218\u573a\u83dc\u5355",
						null));
		menuFocus = 8;
		menuFoucIdxs[8] = 0;

		int w = (actListNameH > menuItemW) ? actListNameH + 6 : menuItemW;
		menuPoss[menuFocus] = new short[] { (short) (menuPoss[0][0] + menuPoss[0][2] + 3),
						(short) (menuPoss[0][1] + menuItemH * 5), (short) w,
						(short) (menuItemH * menuNames[menuFocus].length) };
		initMenuList(menuFocus);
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

	/**
	 * Builds the five-entry action column beside the selected city. The player's own cities offer
	 * enter-fief when the player holds a fief there, else apply; cities of the player's country
	 * offer apply; other cities offer the attack entries.
	 */
	static void initCityActMenu() {
		cityActMenuIdx = 0;
		status = STATUS_CITYACTMENU;
		CommandList.destroy(cityActListName, true);
		CommandList.newCmdGroup(cityActListName);

		// isMineCity returns the player's city id at this tile, or -1.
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

			// No fief of the player's in this city leads to apply (8); a held fief leads to enter
			// (7).
			if (fiefId == -1) {
				cityActMenuIdxs = new byte[] { (byte) 8, 1, 4, 5, 6 };
				cityXYState = new short[] { 0, 15, 30, 15, 0 };
			} else {
				cityActMenuIdxs = new byte[] { (byte) 7, 1, 4, 5, 6 };
				cityXYState = new short[] { 0, 15, 30, 15, 0 };
			}
		} else {
			if (cityOwnCountryFlags[curCityIdx].equals(Country.getFlagTitle())) {
				cityActMenuIdxs = new byte[] { (byte) 8, 1, 4, 5, 6 };
				cityXYState = new short[] { 0, 15, 30, 15, 0 };
			} else {
				cityActMenuIdxs = new byte[] { 1, 3, 4, 5, 6 };
				cityXYState = new short[] { 0, 15, 30, 15, 0 };
			}
		}

		// Rows step by button height plus 4, starting so the full nine-row height would be centred
		// on the city's tile row.
		int startY = UtilAPI.getButtonHeight(8);

		// Horizontal steps of 0, 15, 30, 15, 0 px bend the five rows into an arc, starting 1.5
		// tiles right of the city's corner.
		int cityX = (World.curCity[0] * wapLayerRectW - mapOffX) + wapLayerRectW * 3 / 2;
		int cityY = (World.curCity[1] * wapLayerRectH - mapOffY)
						+ (wapLayerRectH - ((startY + 4) * cityActMenu.length - 4)) / 2;

		for (int i = 0; i < cityActMenuIdxs.length; i++) {
			String name = cityActName + cityActMenuIdxs[i];
			Command.newCmd(name, 8, cityActMenu[i], cityActMenu[i], null, 104);
			CommandList.addGroupCmd(cityActListName, name, cityXYState[i] + cityX, cityY);
			cityY += startY + 4;
		}
	}

	/**
	 * Opens a submenu of up to eight of the player's cities beside the affairs menu, moved up by
	 * the rows beyond five.
	 */
	static void initCityMenu() {
		long[] cityIds = valneRen.data.City.getIds();
		int len = 0;
		for (int i = 0; i < cityIds.length; i++) {
			if (cityIds[i] >= 0) {
				len++;
			}
		}
		// More than eight cities are not listed.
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
		menuPoss[menuFocus] = new short[] { (short) (menuPoss[4][0] + menuPoss[4][2] + 3), y, menuItemW,
						(short) (menuItemH * menuNames[menuFocus].length) };

		// Eight cities with 30-px rows move the menu up 90 px.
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
	/**
	 * Rebuilds the favourites list with one row per name, keeping the previous selection (0 if
	 * none), and marks it built.
	 */
	static void initCollectCityPanel() {
		collectCityListInitStatus = 2;
		int idx = 0;
		idx = ItemList.getSelectIdx(collectCityListName);
		if (idx < 0) {
			idx = 0;
		}
		ItemList.destroy(collectCityListName);
		// The list fits the panel area, leaving room for the scroll bar.
		ItemList.newItemList(collectCityListName, new short[] { (short) (menuX + 5), (short) (menuY + 5),
						(short) (menuW - 30), (short) (menuH - 10) });
		for (int i = 0; i < collectCityNames.length; i++) {
			ItemList.addItem(collectCityListName, listItemH);
		}
		ItemList.setFocus(collectCityListName, idx);
	}

	/**
	 * Builds the centred three-button pop-up (check, delete, return) used by the favourites tab.
	 */
	static void initCollectPop() {
		String[] names = { "checkCollect", "deleteCollect", "returnCollect" };
		short[] strs = { 2933, 3278, 2938 };
		int buttonH = UtilAPI.getButtonHeight(7);
		int buttonW = UtilAPI.getButtonWidth(7);
		// Height gives each button 10 px of space.
		int height = buttonH * names.length + 10 * names.length;
		CommandList.destroy("statepop", true);
		for (int i = 0; i < names.length; i++) {
			Command.destroy(names[i]);
		}
		for (int i = 0; i < names.length; i++) {
			Command.newCmd(names[i], 7, strs[i], strs[i], "", buttonW);
		}
		// newCmdList returning 0 means the list was created, so the commands are added.
		if (0 == CommandList.newCmdList("statepop", (SCREEN_W - buttonW) / 2,
						(SCREEN_H - height) / 2, buttonW + 10, height)) {
			for (int i = 0; i < names.length; i++) {
				CommandList.addCmd("statepop", names[i]);
			}
		}
	}
	/**
	 * Opens the country submenu at the main menu's seventh row (index 6).
	 */
	static void initCountryMenu() {
		menuFocus = 10;
		menuFoucIdxs[menuFocus] = 0;
		menuPoss[menuFocus] = new short[] { (short) (menuPoss[0][0] + menuPoss[0][2] + 3),
						(short) (menuPoss[0][1] + menuItemH * 6), menuItemW,
						(short) (menuItemH * menuNames[menuFocus].length) };
		initMenuList(menuFocus);
		isHaveChilds[menuFocus] = new byte[menuNames[menuFocus].length];
		for (int i = 0; i < isHaveChilds[menuFocus].length; i++) {
			isHaveChilds[menuFocus][i] = 1;
		}
		menus[10] = new byte[] { 0, 10 };
		BaseInput.clearState();
	}

	/**
	 * Opens a submenu of the player's fiefs beside the affairs menu, starting at its fief row and
	 * moved up by the rows beyond four.
	 */
	static void initFiefMenu() {
		long[] fiefIds = Fief.getIds();
		String[] names = Fief.getNames();
		int len = 0;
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

		// The menu starts one row below the affairs top, at the fief entry.
		short y = (short) (menuPoss[4][1] + menuItemH);
		if (len > 4) {
			y = (short) (y - (menuNames[menuFocus].length - 4) * menuItemH);
		}
		menuPoss[menuFocus] = new short[] { (short) (menuPoss[4][0] + menuPoss[4][2] + 3), y, menuItemW,
						(short) (menuItemH * menuNames[menuFocus].length) };//分城命令条位置
		initMenuList(menuFocus);
		isHaveChilds[menuFocus] = new byte[menuNames[menuFocus].length];
		for (int i = 0; i < isHaveChilds[menuFocus].length; i++) {
			isHaveChilds[menuFocus][i] = 1;
		}
		menus[menuFocus] = new byte[] { 0, 4, 5 };
		BaseInput.clearState();
	}

	/**
	 * Clears the force data, requests it afresh with a connecting tip, and shows the force map
	 * with the given country to select once data arrives.
	 */
	public static void initForce(long forceCountryId) {
		force_country = null;
		force_Name = null;
		force_cityNum = null;
		force_countryID = null;
		force_cityID = null;
		// The reply reaches respForceMapData, which then requests the city positions.
		reqForceMapData(); //群雄争霸,地图数据
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2007/*di_提示国数据*/,
						"di_\u63d0\u793a\u56fd\u6570\u636e",
						null));
		// Map mode is set before the map is built.
		FORCE_STATUS = 1;
		initForceMap();
		force_chooseCountryID = forceCountryId;
		force_chooseCountry = -1;
	}
	/**
	 * Builds the country list with one 30-px row per country, focused on the chosen country, and
	 * its return command, then gives the list focus.
	 */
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
		// The list selects the chosen country, which may be -1.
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

	/**
	 * Reloads the force-map image scrolled to its bottom-right, rebuilds the switch, list and
	 * return commands along the bottom, and matches the requested country id to an index.
	 */
	public static void initForceMap() {
		BaseRes.clearMap("forcemap", false);
		BaseRes.newMap("forcemap", 3601, 0, 0);
		int w = BaseRes.getMapW("forcemap");
		int h = BaseRes.getMapH("forcemap");
		// Offsets show the map's bottom-right screen.
		BaseRes.setMapOffX("forcemap", w - SCREEN_W);
		BaseRes.setMapOffY("forcemap", h - SCREEN_H);

		CommandList.destroy("forceMap", true);
		// The switch command is 20 px larger than a type-8 button in both directions.
		Command.newCmd("forceMap" + "switch", UtilAPI.getButtonWidth(8) + 20, UtilAPI.getButtonHeight(8) + 20);
		Command.newCmd("forceMap" + "list", 48, 3617, 3617, "", UtilAPI.getButtonWidth(8) + 10);
		Command.newCmd("forceMap" + "return", 8, 2547, 2547, "", UtilAPI.getButtonWidth(8) + 10);

		if (0 == CommandList.newCmdGroup("forceMap")) {
			int switchButtonW = UtilAPI.getButtonWidth(8);
			int switchButtonH = UtilAPI.getButtonHeight(8);
			int listButtonW = UtilAPI.getButtonWidth(48);
			int listButtonH = UtilAPI.getButtonHeight(48);
			int listButtonX = (SCREEN_W - listButtonW) / 2;

			// The list button is centred, and the other two sit 100 px to each side.
			CommandList.addGroupCmd("forceMap", "forceMap" + "switch", listButtonX - 100 - switchButtonW, SCREEN_H - 7
							- switchButtonH);
			CommandList.addGroupCmd("forceMap", "forceMap" + "list", listButtonX, SCREEN_H - 7
							- listButtonH);
			CommandList.addGroupCmd("forceMap", "forceMap" + "return", listButtonX + listButtonW + 100, SCREEN_H - 7
							- switchButtonH);
		}

		// Before data arrives force_country is null, and the chosen index stays as it was.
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
	/**
	 * Builds the five-button settings list centred on screen, 3 px apart.
	 */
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
		// Five rows with 3-px gaps: at h 40 and a 320-px screen the first starts at 52.
		int startH = (UIHandler.SCREEN_H - (h * names.length + (names.length - 1) * 3)) / 2;
		int startW = (UIHandler.SCREEN_W - 100) / 2;
		int rowStep = h + 3;
		CommandList.destroy("ForeUI_GAMESET", true);
		if (0 == CommandList.newCmdGroup("ForeUI_GAMESET")) {
			for (int i = 0; i < names.length; i++) {
				Command.newCmd("ForeUI_GAMESET" + i, 39, strs[i], strs[i], null, 100);
				CommandList.addGroupCmd("ForeUI_GAMESET", "ForeUI_GAMESET" + i, startW, startH + rowStep * i);
			}
		}
	}

	/**
	 * Opens the copy submenu at the main menu's seventh row.
	 */
	static void initFubenMenu() {
		menuFocus = 9;
		menuFoucIdxs[menuFocus] = 0;
		menuPoss[menuFocus] = new short[] { (short) (menuPoss[0][0] + menuPoss[0][2] + 3),
						(short) (menuPoss[0][1] + menuItemH * 6), menuItemW,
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
		// The icon sits at the right edge below the mini-map strip, or 50 px down when the
		// mini-map has not been laid out; its height includes the caption image.
		int image2099_h = BaseRes.getResHeight(1919, 0);
		int titleDiH = BaseRes.getResHeight(1919, 0);
		int iconW = BaseRes.getResWidth(imageFB, 0);
		int iconStartX = UIHandler.SCREEN_W - iconW;
		int iconStartY = miniMapY == 0 ? 50 : image2099_h + topY + titleDiH + 10;
		iconStartY += miniMapH + 3;
		int h = BaseRes.getResHeight(imageFB, 0) + BaseRes.getResHeight(ExpreGameCopyer, 0);

		// 109 版本将图标移出屏幕
		if (Properties.getMacrosType().equals("109")) {
			iconStartX = -1 - iconW * 5;
			iconStartY = -1;
		}
		GameCopyerBtn = new short[] { (short) (iconStartX), (short) iconStartY, (short) (iconW), (short) h };
		GameManager.loadisFirstFB();
	}

	/**
	 * Creates the head sprite and shows the frame matching the player's head index, or frame 0
	 * when none matches.
	 */
	public static void initHeadCommon() {
		BaseRes.newSprite(head_spirite, 7017, 52, 81, true);
		short headIdx = Role.getHeadIdx();
		short[] headIdxs = { 128, 129, 130, 131, 132, 717, 718, 719 };
		BaseRes.playSprite(head_spirite, 0, -1);
		BaseRes.moveSprite(head_spirite, 39, 80);
		BaseRes.showFrame(head_spirite, 0, 0, true);
		for (int i = 0; i < headIdxs.length; i++) {
			if (headIdxs[i] == headIdx) {
				BaseRes.showFrame(head_spirite, 0, i, true);
			}
		}
	}

	/**
	 * Soft keys take button type 14's size at the screen bottom: left at x 0, right against the
	 * right edge.
	 */
	public static void initLeftRightSoftKey() {
		leftRightKey[2] = UtilAPI.getButtonWidth(14);
		leftRightKey[3] = UtilAPI.getButtonHeight(14);
		leftRightKey[1] = SCREEN_H - leftRightKey[3];
		leftRightKey[0] = 0;
		leftRightKey[4] = SCREEN_W - leftRightKey[2];
		leftRightKey[5] = (SCREEN_W - leftRightKey[2]) / 2;
	}

	/**
	 * Opens the main menu at the bottom-left and allocates the per-menu arrays on first use.
	 */
	static void initMainMenu() {
		if (GameManager.getClientUiLevel() == 1) {
			World.menuItemH = (short) (UIHandler.FontH + 4 > 30 ? UIHandler.FontH + 4 : 30);
			menuItemW = (short) (BaseRes.getResWidth(5706, 0) + 6);
		}

		// The per-menu arrays are created once and reused across openings.
		if (menuFoucIdxs == null) {
			isHaveChilds = new byte[menuListNames.length][];
			menuFoucIdxs = new byte[menuListNames.length];
			menuPoss = new short[menuListNames.length][];
			menus = new byte[menuListNames.length][];
		}
		menuFocus = 0;
		menuFoucIdxs[menuFocus] = 0;
		int h = menuNames[0].length * menuItemH;
		// The menu sits above the bottom buttons on screens of 320 px or more; ten 30-px rows on a
		// 480-px screen with 40-px buttons start at 135.
		menuPoss[0] = new short[] { 0,

						(short) (SCREEN_H - ((SCREEN_H < 320) ? 0 : (UtilAPI.getButtonHeight(17) + 5)) - h), menuItemW, (short) h };
		initMenuList(0);
		int mainLen = menuNames[menuFocus].length;
		isHaveChilds[menuFocus] = new byte[mainLen];
		menus[0] = new byte[] { 0 };
		BaseInput.clearState();
	}

    public static void loading() {}

    /**
     * Enters the map-scene state, lays out the soft keys, creates the selection sprites outside UI
     * level 1, and turns scene drawing on.
     */
    static void initMapScene() {
        World.status = STATUS_MAPSCENE;
        initLeftRightSoftKey();
        if (GameManager.getClientUiLevel() != 1) {
            BaseRes.newSprite("citySelect1", World.CITY_SELECT, 0, 0);
            BaseRes.newSprite("citySelect2", World.CITY_SELECT, 1, 0);
            BaseRes.playSprite("citySelect1", 0, -1);
            BaseRes.playSprite("citySelect2", 1, -1);
        }
        World.isDrawScene = true;
    }

    /**
     * Enters the point-set state, sizes the list area inside the panel below the tabs, and builds
     * the panel.
     */
    public static void initPointSetMenu() {
        World.status = STATUS_POINTSET_MENU;
        World.menuW = UIHandler.NewSUIMainBakPos[2] - 10;
        World.menuH = UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 10;
        World.menuX = UIHandler.NewSUIMainBakPos[0] + 5;
        World.menuY = UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5;
        initPanelInfo();
    }

    /**
     * Places the online-gift icon under the head and plays the claim animation (series 1) when no
     * time remains, else the countdown animation.
     */
    static void initOnLineBag() {
        final int resHeight = BaseRes.getResHeight(1919, 0);
        final int resHeight2 = BaseRes.getResHeight(2099, 0);
        final int n = World.topY + resHeight + 0;
        final int n2 = World.SCREEN_W - 100;
        final int resWidth = BaseRes.getResWidth(1926, 0);
        final int resHeight3 = BaseRes.getResHeight(1926, 0);
        final int resHeight4 = BaseRes.getResHeight(3772, 0);
        World.OnLineIcon_w = BaseRes.getResWidth(3772, 0);
        World.OnLineIcon_h = resHeight4;
        // The icon's centre sits under the head frame, and its hit rectangle is derived from it.
        World.OnLineIcon_y = resHeight3 + 27 + World.OnLineIcon_h + 20;
        World.OnLineIcon_x = resWidth + 56 + 12;
        World.OnLineBagIconBtn = new short[] { (short)(World.OnLineIcon_x - 22 - World.OnLineIcon_w / 2), (short)(World.OnLineIcon_y - World.OnLineIcon_h / 2), (short)(World.OnLineIcon_w - 12 + 6), (short)(World.OnLineIcon_h - 6) };
        BaseRes.clearSprite("onlinebag", false);
        BaseRes.newSprite("onlinebag", 3772, World.OnLineBagIconBtn[0] + World.OnLineIcon_w / 2, World.OnLineBagIconBtn[1] + World.OnLineIcon_h / 2);
        if (TaskManage.getOnlineRemainTime() == 0L) {
            BaseRes.playSprite("onlinebag", 1, -1);
        }
        else {
            BaseRes.playSprite("onlinebag", 0, -1);
        }
    }

    /**
     * Builds the point-set panel: three tabs, the own-city list, the coordinate form commands and
     * the bottom buttons, and clears any favourites data.
     */
    static void initPanelInfo() {
        LablePanel.destory(World.pointSetLable);
        if (LablePanel.newLablePanel(World.pointSetLable, new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] })) {
            LablePanel.addTab(World.pointSetLable, new short[] { 2261, 2260 }, SentenceExtraction.getSentenceByTitle(2002, "di_标题自有城池", null), false, (byte)44);
            LablePanel.addTab(World.pointSetLable, new short[] { 2249, 2248 }, SentenceExtraction.getSentenceByTitle(2003, "di_标题选择坐标", null), false, (byte)44);
            LablePanel.addTab(World.pointSetLable, new short[] { 2189, 2188 }, SentenceExtraction.getSentenceByTitle(2168, "di_收藏城池", null), false, (byte)44);
        }
        // The panel opens on the own-city tab, keeping the list's previous selection.
        LablePanel.setSelectIdx(World.pointSetLable, 0);
        final int menuY = World.menuY;
        int selectIdx = ItemList.getSelectIdx(World.ownCityListName);
        if (selectIdx < 0) {
            selectIdx = 0;
        }
        ItemList.destroy(World.ownCityListName);
        ItemList.newItemList(World.ownCityListName, new short[] { (short)(World.menuX + 5), (short)(World.menuY + 5), (short)(World.menuW - 30), (short)(World.menuH - 10) });
        World.citys = valneRen.data.City.getCurIds();
        for (int i = 0; i < World.citys.length; ++i) {
            ItemList.addItem(World.ownCityListName, World.listItemH);
        }
        ItemList.setFocus(World.ownCityListName, selectIdx);
        final int buttonHeight = UtilAPI.getButtonHeight(8);
        final int buttonWidth = UtilAPI.getButtonWidth(8);
        (World.coorPanelPos = new int[4])[0] = World.menuX + 5;
        World.coorPanelPos[1] = World.menuY + 5;
        World.coorPanelPos[2] = World.menuW - 10;
        World.coorPanelPos[3] = World.menuH - 10;
        // Two button rows spread evenly; a 200-px-high panel with 40-px buttons leaves gaps of 40.
        final int gapY = (World.coorPanelPos[3] - buttonHeight * 2) / 3;
        int firstRowY = World.coorPanelPos[1] + gapY;
        CommandList.destroy(World.coorSetListName, true);
        CommandList.newCmdGroup(World.coorSetListName);
        // The name field spans the panel less its confirm button and margins.
        final int nameFieldW = World.coorPanelPos[2] - 30 - buttonWidth;
        final int fieldX = World.coorPanelPos[0] + 10;
        Command.newCmd("name_coorCmdname", nameFieldW, buttonHeight);
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdname", fieldX, firstRowY);
        Command.newCmd("name_coorCmdname" + "sure", 8, 2570, 2570, SentenceExtraction.getSentenceByTitle(2004, "di_按钮确定", null), buttonWidth);
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdname" + "sure", World.coorPanelPos[0] + World.coorPanelPos[2] - 10 - buttonWidth, firstRowY);
        final int secondRowY = firstRowY + (gapY + buttonHeight);
        final int stringWidth = BasePaint.getStringWidth("X:");
        final int n6 = (nameFieldW - stringWidth * 2 - 10 - buttonWidth) / 4;
        final int coordFieldW = BasePaint.getStringWidth("888888888888");
        Command.newCmd("name_coorCmdx", coordFieldW, buttonHeight);
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdx", fieldX + stringWidth + 5, secondRowY);
        Command.newCmd("name_coorCmdy", coordFieldW, buttonHeight);
        // The Y field starts just past the middle of the row, after a label width.
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdy", stringWidth + (World.coorPanelPos[0] + (World.coorPanelPos[2] - buttonWidth - 5) / 2 + 5) + 5, secondRowY);
        Command.newCmd("name_coorCmdxySure", 8, 2570, 2570, SentenceExtraction.getSentenceByTitle(2004, "di_按钮确定", null), buttonWidth);
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdxySure", World.coorPanelPos[0] + World.coorPanelPos[2] - buttonWidth - 10, secondRowY);
        final short forceBtnX = UIHandler.NewSUIMainBakPos[0];
        final int newBtnY = UIHandler.NewBtnY;
        Command.newCmd("name_coorCmdforce", 41, 3616, 3616, "", UtilAPI.getButtonWidth(41));
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdforce", forceBtnX, newBtnY);
        final int returnBtnX = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40);
        Command.newCmd("name_coorCmdreturn", 40, 2547, 2547, SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null), UtilAPI.getButtonWidth(40));
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdreturn", returnBtnX, newBtnY);
        // Favourites are requested again when the tab is next opened.
        World.collectCityListInitStatus = 0;
        World.collectCityNames = null;
        World.collectCityCoorXs = null;
        World.collectCityCoorYs = null;
        World.listPanelIdx = 0;
    }

    /**
     * Opens the role submenu at the main menu's second row.
     */
    static void initRoleMenu() {
        World.menuFocus = 2;
        World.menuFoucIdxs[World.menuFocus] = 0;
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), (short)(World.menuPoss[0][1] + World.menuItemH), World.menuItemW, (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int i = 0; i < World.isHaveChilds[World.menuFocus].length; ++i) {
            World.isHaveChilds[World.menuFocus][i] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    /**
     * Opens the task submenu at the main menu's seventh row.
     */
    static void initTaskMenu() {
        World.menuFocus = 12;
        World.menuFoucIdxs[World.menuFocus] = 0;
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), (short)(World.menuPoss[0][1] + World.menuItemH * 6), World.menuItemW, (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int i = 0; i < World.isHaveChilds[World.menuFocus].length; ++i) {
            World.isHaveChilds[World.menuFocus][i] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    /**
     * Opens the social submenu at the main menu's sixth row.
     */
    static void initSocialMenu() {
        World.menuFocus = 11;
        World.menuFoucIdxs[World.menuFocus] = 0;
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), (short)(World.menuPoss[0][1] + World.menuItemH * 5), World.menuItemW, (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int i = 0; i < World.isHaveChilds[World.menuFocus].length; ++i) {
            World.isHaveChilds[World.menuFocus][i] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    /**
     * Opens the shop submenu level with the top of the main menu.
     */
    static void initShopMenu() {
        World.menuFocus = 1;
        World.menuFoucIdxs[World.menuFocus] = 0;
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), World.menuPoss[0][1], World.menuItemW, (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int i = 0; i < World.isHaveChilds[World.menuFocus].length; ++i) {
            World.isHaveChilds[World.menuFocus][i] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    /**
     * Opens the military submenu at the main menu's third row.
     */
    static void initMilitaryMenu() {
        World.menuFocus = 3;
        World.menuFoucIdxs[World.menuFocus] = 0;
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), (short)(World.menuPoss[0][1] + World.menuItemH * 2), World.menuItemW, (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int i = 0; i < World.isHaveChilds[World.menuFocus].length; ++i) {
            World.isHaveChilds[World.menuFocus][i] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    /**
     * Opens the market submenu at the main menu's fifth row, widened to fit the world-map title.
     */
    static void initMarketMenu() {
        final int stringWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1948, "di_标题世界地图", null));
        World.menuFocus = 7;
        World.menuFoucIdxs[World.menuFocus] = 0;
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), (short)(World.menuPoss[0][1] + World.menuItemH * 4), (short)((World.menuItemW < stringWidth) ? (stringWidth + 6) : World.menuItemW), (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int i = 0; i < World.isHaveChilds[World.menuFocus].length; ++i) {
            World.isHaveChilds[World.menuFocus][i] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    /**
     * Opens the system submenu. Platform 3 drops the last two entries and opens it at row five
     * instead of three.
     */
    static void initSystemMenu() {
        int i = 2;
        if (BaseExt.getCurPatForm() == 3) {
            World.menuNames[13] = new String[] { SentenceExtraction.getSentenceByTitle(1948, "di_标题世界地图", null), SentenceExtraction.getSentenceByTitle(1954, "di_标题游戏排行", null), SentenceExtraction.getSentenceByTitle(1947, "di_标题游戏设置", null), SentenceExtraction.getSentenceByTitle(1950, "di_标题客户服务", null), SentenceExtraction.getSentenceByTitle(1951, "di_标题MM帮助", null), SentenceExtraction.getSentenceByTitle(1952, "di_标题角色管理", null) };
            i = 4;
        }
        final int stringWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1948, "di_标题世界地图", null));
        World.menuFocus = 13;
        World.menuFoucIdxs[World.menuFocus] = 0;
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), (short)(World.menuPoss[0][1] + World.menuItemH * i), (short)((World.menuItemW < stringWidth) ? (stringWidth + 6) : World.menuItemW), (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int j = 0; j < World.isHaveChilds[World.menuFocus].length; ++j) {
            World.isHaveChilds[World.menuFocus][j] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    /**
     * Rebuilds command list n from menuNames[n] at menuPoss[n]; each command is named by its full
     * label text and shows a shortened form.
     */
    static void initMenuList(final int n) {
        CommandList.destroy(World.menuListNames[n], true);
        CommandList.newCmdList(World.menuListNames[n], World.menuPoss[n][0], World.menuPoss[n][1], World.menuPoss[n][2], World.menuPoss[n][3]);
        for (int i = 0; i < World.menuNames[n].length; ++i) {
            String s = World.menuNames[n][i];
            // Long labels are shortened for display
            if (s.length() > 4) {
                s = s.substring(0, 3) + "...";
            }
            Command.newCmd(World.menuNames[n][i], 17, -1, -1, s, World.menuPoss[n][2]);
            CommandList.addCmd(World.menuListNames[n], World.menuNames[n][i]);
        }
    }

    /**
     * Shows menu tip 0, 1 or 2 and records it in menuTipType; runMenuTip handles the result.
     */
    static void initMenuTip(final int menuTipType) {
        World.menuTipType = menuTipType;
        if (menuTipType == 0) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
            UtilAPI.setTipIsAlph(false);
        }
        else if (menuTipType == 1) {
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1755, "di_提示返回重登录", null), 0);
        }
        else if (menuTipType == 2) {
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1953, "di_提示退出游戏", null), 0);
        }
        // The tip starts with its tip flag off.
        UtilAPI.setIsTip(false);
    }

    /**
     * Only records the type; the caller sets status.
     */
    public static void initPopMenu(final int popMenuType) {
        World.popMenuType = popMenuType;
    }

    /**
     * Shows tip type tipType centred on screen, creating its buttons, each named by the decimal
     * text of its image id.
     */
    public static void initTip(final int tipType) {
        String[] array = null;
        World.tipType = tipType;
        final int tipW = BaseRes.getResWidth(8126, 0) + 30;
        final short tipX = (short)((BaseUtil.getScreenW() - tipW) / 2);
        final int tipY = (short)(UIHandler.SCREEN_H - 135) / 2;
        // Types with no buttons pass a null name array.
        if (World.tipButtons[tipType] != null && World.tipButtons[tipType].length > 0) {
            final int btnW = BaseRes.getResWidth(World.tipButtons[tipType][0], 0) + 20 + 20;
            array = new String[World.tipButtons[tipType].length];
            for (int i = 0; i < World.tipButtons[tipType].length; ++i) {
                array[i] = "" + World.tipButtons[tipType][i];
                Command.newCmd(array[i], 40, World.tipButtons[tipType][i], World.tipSelectButtons[tipType][i], null, btnW);
            }
        }
        // Time limit: 1000 for type 0, 30000 for mode-1 types, else 0.
        UtilAPI.initNormalTip(tipX, tipY, tipW, 135, array, (tipType == 0) ? 1000 : ((World.tipTypes[World.tipType] == 1) ? 30000 : 0), World.tipTypes[World.tipType], 0);
    }

    /**
     * Returns the id of the player's city at tile (coordX, coordY), or -1 when none is there.
     */
    static long isMineCity(final int coordX, final int coordY) {
        final long[] ids = valneRen.data.City.getIds();
        for (int i = 0; i < ids.length; ++i) {
            if (ids[i] >= 0L && valneRen.data.City.getCoordinateXs(ids[i]) == coordX && valneRen.data.City.getCoordinateYs(ids[i]) == coordY) {
                return ids[i];
            }
        }
        return -1L;
    }

    public static void releaseButtonSelect() {
        World.buttonSelectTime = 0L;
    }

    /**
     * Reads the name-search reply. Result 1 shows tip 4; otherwise the map is centred on the
     * returned pixel point, which takes effect when the map data arrives.
     */
    public static void reqCityCoordinateResult(final String s) {
        final byte result = BaseIO.readByte(s);
        final int cityX = BaseIO.readInt(s);
        final int cityY = BaseIO.readInt(s);
        if (result == 1) {
            tipCancle();
            initTip(4);
        }
        else {
            final int mapOffX = cityX - (BaseUtil.getScreenW() - 128) / 2;
            final int mapOffY = cityY - (BaseUtil.getScreenH() - 64) / 2;
            init((mapOffX < 0) ? 0 : mapOffX, (mapOffY < 0) ? 0 : mapOffY);
        }
    }

    /**
     * At most every 20 s, sends the cached cities whose box, tested against the screen grown by
     * 100 px on each side, does not give inField 1: id, owner, fief count and garrison for each.
     */
    public static void reqFightingCity() {
        final long curTime = PageMain.getCurTime();
        // Requests are sent at most once every 20 seconds
        if (curTime - World.reqFightingCityTime < 20000L) {
            return;
        }
        World.reqFightingCityTime = curTime;
        final boolean[] outside = new boolean[(World.cityPoss != null) ? World.cityPoss.length : 0];
        int outsideCount = 0;
        if (World.cityPoss != null) {
            for (int i = 0; i < World.cityPoss.length; ++i) {
                if (World.cityPoss[i] != null) {
                    final short[] cityPos = World.cityPoss[i];
                    final short tileX = World.cityPoss[i][0];
                    final short tileY = cityPos[1];
                    final int mapOffX = World.mapOffX;
                    final int mapOffY = World.mapOffY;
                    final int areaX = -100;
                    final int areaY = -100;
                    final int screenW = BaseUtil.getScreenW();
                    final int screenH = BaseUtil.getScreenH();
                    // The test area starts 100 px above and left of the screen and is 200 px
                    // larger in each direction.
                    final boolean nearScreen = BaseUtil.inField(tileX * 64 - mapOffX, tileY * 64 - mapOffY, 128, 64, areaX, areaY, screenW + 100 + 100, screenH + 100 + 100) == 1;
                    if (!nearScreen) {
                        outside[i] = true;
                        ++outsideCount;
                    }
                }
            }
        }
        // The count is written as one byte before the records.
        BaseIO.openDos("reqFightingCity");
        BaseIO.writeByte("reqFightingCity", (byte)outsideCount);
        if (outsideCount > 0) {
            for (int j = 0; j < World.cityPoss.length; ++j) {
                if (outside[j]) {
                    BaseIO.writeLong("reqFightingCity", World.cityIds[j]);
                    BaseIO.writeUTF("reqFightingCity", World.cityOwnerNames[j]);
                    BaseIO.writeInt("reqFightingCity", World.fiefNums[j][0]);
                    BaseIO.writeShort("reqFightingCity", World.garrisons[j][0]);
                }
            }
        }
        final byte[] dos2DataArray = BaseIO.dos2DataArray("reqFightingCity");
        BaseIO.closeDos("reqFightingCity");
        PacketBuffer.addSendPacket((short) 4114, dos2DataArray);
    }

	/**
	 * Rebuilds the fighting flags from the reply's tile list, then refreshes the records of cities
	 * already cached under the same ids.
	 */
	public static void reqFightingCityResult(String packet) {
		short size = BaseIO.readShort(packet);
		if (cityIds != null && cityIds.length > 0) {
			// The flags are recreated on each reply, so cities not listed become not fighting.
			isFighting = new boolean[cityIds.length];
		} else {
			isFighting = new boolean[0];
		}
		for (int i = 0; i < size; i++) {

			short x = BaseIO.readShort(packet);
			short y = BaseIO.readShort(packet);
			// The first cached city at each listed tile is marked.
			for (int j = 0; j < cityIds.length; j++) {
				if (cityPoss[j] != null && cityPoss[j][0] == x && cityPoss[j][1] == y)
					isFighting[j] = true;
				else
					continue;
				break;
			}

		}
		// Records follow the same layout flushCitys reads, with the same connection encoding.
		short citySize = BaseIO.readShort(packet);
		byte idx;
		for (int i = 0; i < citySize; i++) {
			short[] poss = new short[2];
			long cityId = BaseIO.readLong(packet);
			poss[0] = BaseIO.readShort(packet);
			poss[1] = BaseIO.readShort(packet);

			// the top two bits hold the connection count, 0 meaning 4
			idx = BaseIO.readByte(packet);
			int connectNum = (idx >>> 6) & 3;
			if (connectNum == 0)
				connectNum = 4;
			byte[] conns = new byte[connectNum];
			conns[0] = (byte) (idx & 0x3f);
			for (int j = 1; j < conns.length; j++)
				conns[j] = (byte) (BaseIO.readByte(packet) & 0x3f);

			String name = BaseIO.readUTF(packet);
			byte type = BaseIO.readByte(packet);
			byte traitType = BaseIO.readByte(packet);
			byte traitEffectLevel = BaseIO.readByte(packet);
			byte taxRateLevel = BaseIO.readByte(packet);
			String ownerName = BaseIO.readUTF(packet);
			byte ownerLvl = 0;
			if (!ownerName.equals("")) {
				ownerLvl = BaseIO.readByte(packet);
			}
			String ownerCountryNane = BaseIO.readUTF(packet);
			String ownerCountryFlag = BaseIO.readUTF(packet);
			int[] fiefNum = { BaseIO.readInt(packet), BaseIO.readInt(packet) };
			short[] garrison = { BaseIO.readShort(packet), BaseIO.readShort(packet) };
			int[] traffic = { BaseIO.readInt(packet), BaseIO.readInt(packet) };
			int[] defence = { BaseIO.readInt(packet), BaseIO.readInt(packet) };
			int[] visible = { BaseIO.readInt(packet), BaseIO.readInt(packet) };

			short totemId = BaseIO.readShort(packet);
			long totemLeftTime = BaseIO.readLong(packet);
			// Only slots already holding the id are updated; unknown ids are read and dropped.
			for( int j = 0 ; j < cityPoss.length ; ++j)  {
				if( cityIds[j] != cityId )
					continue;
				
				cityIds[j] = cityId;
				cityPoss[j] = poss;
				connectCityPoss[j] = conns;
				cityName[j] = name;
				cityTypes[j] = type;
				cityTraitTypes[j] = traitType;
				cityTraitEffects[j] = traitEffectLevel;
				cityTaxRates[j] = taxRateLevel;
				cityOwnerNames[j] = ownerName;
				cityOwnerLevels[j] = ownerLvl;
				cityOwnCountryNames[j] = ownerCountryNane;
				cityOwnCountryFlags[j] = ownerCountryFlag;
				fiefNums[j] = fiefNum;
				garrisons[j] = garrison;
				traffics[j] = traffic;
				defences[j] = defence;
				
				traffics[j] = traffic;
				
				cityTotemIds[j] = totemId;
				cityTotemLeftTimes[j] = totemLeftTime;
				
				// For one of the player's cities, the fief and garrison counts are copied into
				// City data too.
				if (valneRen.data.City.getIdx(cityId) >= 0) {
					valneRen.data.City.setFiefNums(cityId, fiefNum[0]);
					valneRen.data.City.setGarrisonNums(cityId, garrison[0]);
				}
				
				break;
			}

		}

	}
	
	/**
	 * Requests the force-map city positions, sending the screen size.
	 */
	public static void reqForceMapCity() {
		BaseIO.openDos("reqForceMapCity");
		BaseIO.writeShort("reqForceMapCity", (short) SCREEN_W);
		BaseIO.writeShort("reqForceMapCity", (short) SCREEN_H);
		byte[] data = BaseIO.dos2DataArray("reqForceMapCity");
		BaseIO.closeDos("reqForceMapCity");
		PacketBuffer.addSendPacket((short) 4498, data);
	}
	
	/**
	 * Requests the force-map country list; the request carries no body.
	 */
	public static void reqForceMapData() {
		PacketBuffer.addSendPacket((short) 4496, new byte[0]);
	}

	/**
	 * Requests map data at pixel point (x, y). The mode byte is 1, or 11 in UI level 1, followed
	 * by the point and the buffer layout.
	 */
	public static void reqMapData(int x, int y) {
		BaseIO.openDos("cacheData");
		int fixed = 0;
		if( GameManager.getClientUiLevel() == 1 )
			fixed = 10;
		
		BaseIO.writeByte("cacheData", (byte)(fixed+1) );
		BaseIO.writeShort("cacheData", (short) x);
		BaseIO.writeShort("cacheData", (short) y);
		BaseIO.writeByte("cacheData", (byte) BUFFERMAP_ROW);
		BaseIO.writeByte("cacheData", (byte) BUFFERMAP_COL);
		byte[] data = BaseIO.dos2DataArray("cacheData");
		BaseIO.closeDos("cacheData");
		PacketBuffer.addSendPacket((short) 4104, data);
	}

	/**
	 * Requests map data around a city by name, with mode 2 or 12, and marks the request so the
	 * coordinate reply is expected.
	 */
	public static void reqMapData(String ctName) {
		BaseIO.openDos("cacheData");
		int fixed = 0;
		if( GameManager.getClientUiLevel() == 1 )
			fixed = 10;
		
		fixed += 2;
		isReqCityCoordinate = true;
		BaseIO.writeByte("cacheData", (byte)fixed);
		BaseIO.writeUTF("cacheData", ctName);
		BaseIO.writeByte("cacheData", (byte) BUFFERMAP_ROW);
		BaseIO.writeByte("cacheData", (byte) BUFFERMAP_COL);
		byte[] data = BaseIO.dos2DataArray("cacheData");
		BaseIO.closeDos("cacheData");
		PacketBuffer.addSendPacket((short) 4104, data);
	}

	/**
	 * Requests the listed map blocks by column and row, with mode 0 or 10 and a one-byte count.
	 */
	public static void reqMapData(short[][] subCtNames) {
		BaseIO.openDos("cacheData");
		int fixed = 0;
		if( GameManager.getClientUiLevel() == 1 )
			fixed = 10;
		
		fixed += 0;
		BaseIO.writeByte("cacheData", (byte)fixed);
		BaseIO.writeByte("cacheData", (byte) subCtNames.length);
		for (int i = 0; i < subCtNames.length; i++) {
			BaseIO.writeShort("cacheData", subCtNames[i][0]);
			BaseIO.writeShort("cacheData", subCtNames[i][1]);
		}
		byte[] data = BaseIO.dos2DataArray("cacheData");
		BaseIO.closeDos("cacheData");
		PacketBuffer.addSendPacket((short) 4104, data);
	}
	
	/**
	 * Sets the totem id and time of the cached city with this id; nothing happens when the city is
	 * not cached.
	 */
	public static void resetCityTotemInfo(long cityId, short totemId, long leftTime ) {
		if( cityIds == null )
			return;
		
		for( int i = 0 ; i < cityIds.length ; ++i ) {
			if( cityIds[i] != cityId )
				continue;
			
			cityTotemIds[i] = totemId;
			cityTotemLeftTimes[i] = leftTime;
			break;
		}
	}
	
	/**
	 * Reads each country group's id, kind and city tiles, then shows the force map and matches the
	 * chosen country.
	 */
	public static void respForceMapCity(String pack) {
		UtilAPI.setIsTip(false);
		
		short size = BaseIO.readShort(pack);
		force_countryID = new long[size];
		force_cityID = new short[size][][];
		force_CountryKind = new byte[size];
		for (int i = 0; i < size; i++) {
			force_countryID[i] = BaseIO.readLong(pack);
			force_CountryKind[i] = BaseIO.readByte(pack);
			
			short subSize = BaseIO.readShort(pack);
			force_cityID[i] = new short[subSize][2];
			for(int j = 0 ; j < subSize ; ++j) {
				force_cityID[i][j][0] = BaseIO.readShort(pack);
				force_cityID[i][j][1] = BaseIO.readShort(pack);
			}
		}
		
		// The tip is cleared above and the map rebuilt so the requested country can be matched.
		FORCE_STATUS = 1;
		initForceMap();
	}
	
	/**
	 * Reads the map size and the country list, then requests the city positions. A 6400-px width
	 * gives 6400 / 64 + 1 = 101 tiles.
	 */
	public static void respForceMapData(String eve) {
		forceMap_UNITW = BaseIO.readShort(eve) / wapLayerRectW;
		forceMap_UNITW += 1;
		forceMap_UNITH = BaseIO.readShort(eve) / wapLayerRectH;
		forceMap_UNITH += 1;
		short size = BaseIO.readShort(eve);
		force_country = new long[size];
		force_Name = new String[size];
		force_cityNum = new short[size];
		for (int i = 0; i < force_country.length; i++) {
			force_country[i] = BaseIO.readLong(eve);
			force_Name[i] = BaseIO.readUTF(eve);
			force_cityNum[i] = BaseIO.readShort(eve);
		}
		// A connecting tip shows until respForceMapCity clears it.
		reqForceMapCity();
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(3445, "di_\u63d0\u793a\u521d\u59cb\u57ce\u6c60",
				null));
	}

	/**
	 * Advances the world screen by one frame: refreshes the display flags, then runs either the
	 * tip or the current state's logic followed by the map animation, the fighting-city poll and
	 * the HTTP queue.
	 */
	public static void run() {
		Share.getShareIOS();
		flushUIShow();

		// While a tip shows, nothing else runs this frame, including the map and network polling
		// below.
		if( tipType != -1 )
			runTip();
		else {
			// Layers are reset every frame before the state's logic runs.
			BaseRes.resetLayer(cacheMapName);
			if (status == STATUS_MAPSCENE) {
				runMapScene();
			} else if (status == STATUS_CITYACTMENU) {
				runCityActMenu();
			} else if (status == STATUS_MAINMENU) {
				// runMenu returns -1 when the menu chain closes.
				if (runMenu() == -1) {
					status = STATUS_MAPSCENE;
				}
			} else if (status == STATUS_POINTSET_MENU) {
				runPointSetMenu();
			} else if (status == STATUS_FORCEMAP) {

				if (runForce() == 0) {
					status = STATUS_POINTSET_MENU;
					BaseRes.resetBufferImage(cacheMapName);
				}
			} else if (status == STATUS_POPMENU) {
				// A tip opened inside a pop-up runs first and is closed by result 0.
				if( UtilAPI.isTip ) {
					if( UtilAPI.runComTip() == 0 )
						UtilAPI.isTip = false;
				}
				// runPopMenu returns 1 to close with a page return, 2 to close to the map, 0 to
				// stay.
				int rv = runPopMenu();
				if (rv == 1) {
					status = STATUS_MAPSCENE;
					PageMain.invokeReturn();
					valneRen.gameHD.UtilAPI.clearPointReleaseState();
				} else if (rv == 2) {
					status = STATUS_MAPSCENE;
				}
			} else if (status == 7) {
				TaskManage.runTaskDetail();
			} else if (status == STATUS_COLLECTPOP) {
				// runCollectPop returns 0 back, 1 jump, 2 delete.
				int rv = runCollectPop();
				if (rv == 0) {
					status = STATUS_POINTSET_MENU;

				} else if (rv == 1) {
					exchangeCoor(CollectCity_X * 64, CollectCity_Y * 64);
				} else if (rv == 2) {
					status = STATUS_COLLECTDELETTIP;
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1946,
							"di_\u63d0\u793a\u5220\u6536\u85cf", null), 0);

				}
			} else if (status == STATUS_COLLECTDELETTIP) {
				// Result 0 confirms the deletion of the selected favourite; the list is requested
				// again when the tab reopens.
				int rv = UtilAPI.runComTip();
				if (rv == 0) {
					Expedition.ReqAddFavoriteSpace(1, collectCityId[ItemList.getSelectIdx(collectCityListName)], 1);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1955,
							"di_\u63d0\u793a\u6b63\u5220\u6536\u85cf", null));
					status = STATUS_POINTSET_MENU;
				} else if (rv == 1) {
					status = STATUS_POINTSET_MENU;
				}
			} else if (status == STATUS_TXOPENPF) {
				if (TencentOpenPf.run() == -1) {
					status = STATUS_MAPSCENE;
				}
			} else if (status == STATUS_FOREUI_GAMESET) {
				if (runForeUI_GAMESET() == 4) {
					status = STATUS_MAPSCENE;
				}
			} else if (status == STATUS_TXMZ) {
				if (MoZuan.run() == -1) {
					status = STATUS_MAPSCENE;
				}
			} else if (status == STATUS_FACEBOOK) {
				if (Properties.getChannelId().startsWith("appstore")
						&& Properties.getChannelSecondId().startsWith("gamebox")
						|| Properties.getChannelId().startsWith("gamebox")
						&& Properties.getChannelSecondId().startsWith("inhouse")) {
					if (FaceBookIOS.runTask() == -1) {
						status = STATUS_MAPSCENE;
					}
				} else {
					if (FacebookAndroid.runTask() == -1) {
						status = STATUS_MAPSCENE;
					}
				}
			} else if (status == STATUS_EXITGAME) {
				// Result 0 closes the application; 1 returns to the map.
				int rv = UtilAPI.runComTip();
				if (rv == 0) {
					UcChannel.exitApp();
					BaseUtil.exit();
				} else if (rv == 1) {
					status = STATUS_MAPSCENE;
				}
			}

			// Runs every frame in every state once no tip shows.
			BaseRes.runActLayer(cacheMapName);
			reqFightingCity();
			HttpConn.run();
			// Starting guide 1 replays the side sprite's highlight series.
			if (Guide.setGuideStart((byte) 1)) {
				BaseRes.playSprite(SpriteBanyouIcon, 1, 0);
			}
		}
	}

	/**
	 * Acts on the affairs entry: city and fief open submenus, while tech and resource points open
	 * their pages.
	 */
	static void runAffairsMenu() {
		byte idx = menuFoucIdxs[menuFocus];
		if (idx == 0) {
			initCityMenu();

		} else if (idx == 1) {
			
			initFiefMenu();
		}else if (idx == 2) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(40);
			FiefManager.initTech();
		} else if (idx == 3) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(36);
			Expedition.initSource();
		}
	}

	/**
	 * Battle entries 0 to 2 open the battle field page in modes 0 to 2.
	 */
	static void runBattleMenu() {
		byte idx = menuFoucIdxs[menuFocus];
		if (idx == 0) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(60);
			BattleField.init(0, 0);
		} else if (idx == 1) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(60);
			BattleField.init(1, 0);
		} else if (idx == 2) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(60);
			BattleField.init(2, 0);
		}
	}

	/**
	 * Runs the side sprite and returns 1 when it is tapped, else -1.
	 */
	static int runBanyouSP() {
		int rv = 1;
		BaseRes.runSprite(SpriteBanyouIcon);
		// When the animation reports playing state 1, series 0 is started again once.
		if (BaseRes.isPlaying(SpriteBanyouIcon) == 1) {
			BaseRes.playSprite(SpriteBanyouIcon, 0, 0);
		}
		if (BaseInput.isPointerAction(1, BanyouIconBtn[0], BanyouIconBtn[1], BanyouIconBtn[2],
				BanyouIconBtn[3])) {
			BaseInput.clearState();
		} else
			rv = -1;
		return rv;
	}

	/**
	 * Lays out the bottom buttons and reads their input. It returns the held index while a
	 * selection shows, index + 100 once it has shown long enough, or -1.
	 */
	static int runButtomKey() {
		int rv;
		
		int defQingbao = 1908;
		
		// Button 1's label and image follow the current page.
		buttomKeys_Name[1] = PageMain.getStatus() == 6 ? (short) 1914
				: (short) 1917;
		
		if( GameManager.getClientUiLevel() == 1 )
			buttomKeys[1] = PageMain.getStatus() == 9 ? (short) 6277 : (short) defQingbao;
		else 
			buttomKeys[1] = PageMain.getStatus() == 13 ? (short) 6277 : (short) defQingbao;

		buttomKeyW = BaseRes.getResWidth(buttomKeys[0], 0);
		buttomKeyH = BaseRes.getResHeight(buttomKeys[0], 0);
		buttomKeyY = SCREEN_H - buttomKeyH;

		// how many keys fit between the side keys; extra keys are cut off
		int sepa = (SCREEN_W - leftRightKey[2] * 2 + 40) / (buttomKeyW + BUTTOMKEY_SPACE);
		// With a 480-px screen, 80-px soft keys, 60-px buttons and a 10-px gap, (480 - 160 + 40) /
		// 70 = 5 buttons fit.
		if (sepa < 2)
			sepa = 2;
		if (sepa < buttomKeys.length) {
			short[] tmpBus = new short[sepa];
			for (int i = 0; i < tmpBus.length; i++) {
				tmpBus[i] = buttomKeys[i];
			}
			buttomKeys = tmpBus;
		} else {
			// When all fit, the gap spreads the spare width evenly and is capped at 30 px.
			int addw = (SCREEN_W - leftRightKey[2] * 2 - buttomKeyW * buttomKeys.length) / (buttomKeys.length + 1);
			BUTTOMKEY_SPACE = addw >= 30 ? 30 : addw;
		}
		// The row is centred on screen.
		buttomKeyX = (SCREEN_W - (buttomKeyW + BUTTOMKEY_SPACE) * buttomKeys.length + BUTTOMKEY_SPACE) / 2;

		// Input is read only when no selection is showing.
		int btRes = runButtonSelect();
		if (btRes == 0) {
			for (int i = 0; i < buttomAct_Keys.length; i++) {
				if (buttomAct_Keys[i] < 0)
					continue;

				if (BaseInput.isSingleKeyPressed(buttomAct_Keys[i])) {
					buttomKey_SelIdx = i;
					initButtonSelect();
					break;
				}
			}

			// Touches are read only in the strip between the two soft keys.
			if (BaseInput.isPointerAction(1, leftRightKey[0] + leftRightKey[2], buttomKeyY,
					leftRightKey[4] - leftRightKey[2] - leftRightKey[0], buttomKeyH)) {
				for (int i = 0; i < buttomKeys.length; i++) {
					if (BaseInput.isPointerAction(1,
							buttomKeyX + (buttomKeyW + BUTTOMKEY_SPACE) * i, buttomKeyY, buttomKeyW, buttomKeyH)) {
						buttomKey_SelIdx = i;

						initButtonSelect();
						break;
					}
				}
				BaseInput.clearState();
			}
			rv = buttomKey_SelIdx;

		} else if (btRes == 2) {
			// Reports the finished selection once, offset by 100, and clears it.
			rv = buttomKey_SelIdx + 100;
			buttomKey_SelIdx = -1;
		} else {
			BaseInput.clearState();
			rv = buttomKey_SelIdx;
		}
		return rv;
	}

	// 0: no selection pending, 1: selection still showing, 2: selection done
	public static int runButtonSelect() {
		int rv = 0;
		if (buttonSelectTime == 0)
			rv = 0;
		else if (PageMain.getCurTime() - buttonSelectTime >= 100) {
			buttonSelectTime = 0;
			rv = 2;
		} else
			rv = 1;

		return rv;
	}
	/**
	 * Runs the city action column and acts on an activated entry, then keeps the map scene running
	 * underneath.
	 */
	static void runCityActMenu(){
		String str = CommandList.run(cityActListName, 3);
        cityActMenuIdx = CommandList.getSelectIdx(cityActListName);
        
        // A command result ending in "2" means the entry was activated, as in the other lists
        // here.
        if (str.endsWith("2"))
        {
            byte idx = cityActMenuIdxs[cityActMenuIdx];
        	if (idx == 0) // 视察城池
        	{
				// isDetailLoaded 0 opens the city page directly; 1 requests the details first and
				// shows a connecting tip.
				int isIn = valneRen.data.City.isDetailLoaded(cityIds[curCityIdx]);
				PageMain.setTempStatus(6);
        		 if(isIn == 0) {//已有
        			CityManager.setCurCity(cityIds[curCityIdx]);
					CityManager.init();
					PageMain.setStatus(10);
				}else if(isIn == 1) {//待请求
					CityManager.reqCityInfo(0, cityIds[curCityIdx], null);
					CityManager.setReqCityInfoType(0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_\u8054\u7f51\u57ce\u6c60\u6570\u636e", null));
				}
        	}
        	else if(idx == 7)//进入领地
        	{
        		// Enters the player's fief in this city, letting enterFief choose how.
        		enterFief(-1, fiefId);
        	}
        	else if(idx == 8)//申请领地
        	{
        		PageMain.setTempStatus(6);
        		// Opens the apply-fief pop-up (type 8) for this city.
        		CityManager.initApplyFief(cityIds[curCityIdx], cityName[curCityIdx], (byte)0, 0, 0);
        		initPopMenu(8);
        		status = STATUS_POPMENU;
        	}
        	else if (idx == 1 || idx == 2 || idx == 3) // 占领 、保卫、关注
        	{
				// Only entry 1 records the return page; entries 1 to 3 open the city panel with
				// this slot's data.
				if (idx == 1) {
					PageMain.setTempStatus(6);
				}
				CityManager.initCityData(cityName[curCityIdx], cityOwnerNames[curCityIdx], cityOwnerLevels[curCityIdx],
						cityOwnCountryNames[curCityIdx], cityOwnCountryFlags[curCityIdx], cityIds[curCityIdx], 
						traffics[curCityIdx][0],traffics[curCityIdx][1], defences[curCityIdx][0],defences[curCityIdx][1],
						cityPoss[curCityIdx][0], cityPoss[curCityIdx][1], fiefNums[curCityIdx][0],fiefNums[curCityIdx][1],
						cityTypes[curCityIdx], cityTaxRates[curCityIdx], cityTraitTypes[curCityIdx], cityTraitEffects[curCityIdx],
						garrisons[curCityIdx][0], garrisons[curCityIdx][1], isFighting[curCityIdx], "", (byte) -1, null, null);
				
				CityManager.addCityExtData(cityTotemIds[curCityIdx], cityTotemLeftTimes[curCityIdx], turrets[curCityIdx][0], turrets[curCityIdx][1]);

				CityManager.initCity();
				// Entry 3 also sends the add-favourite request.
				if(idx == 3) {//关注
					Expedition.ReqAddFavoriteSpace(1, cityIds[curCityIdx], 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
				}
				initPopMenu( idx);
				status = STATUS_POPMENU;
			}else if (idx == 4)
			{
				// Entries 4 and 5 open expedition point types 0 and 1 at this city's tile, with no
				// own fief selected.
				Expedition.initMainMenu();
				if(!Expedition.isFiefLive(Expedition.fiefId)) Expedition.clearExpedFief();
				FiefManager.setCurFiefId(-1L);//不是自己的
				Expedition.initPoint(0, cityPoss[curCityIdx][0], cityPoss[curCityIdx][1]);
				
				initPopMenu(4);
				status = STATUS_POPMENU;
			}
			else if (idx == 5)
			{
				Expedition.initMainMenu();
				if(!Expedition.isFiefLive(Expedition.fiefId)) Expedition.clearExpedFief();
				FiefManager.setCurFiefId(-1L);//不是自己的
				Expedition.initPoint(1, cityPoss[curCityIdx][0], cityPoss[curCityIdx][1]);
				
				initPopMenu(5);
				status = STATUS_POPMENU;
			}
			else if (idx == 6)//返回
        	{
        		status = STATUS_MAPSCENE;
        	}
        }
        BaseInput.clearState();
        runMapScene();
	}
/**
	 选中城市
*/
static void runCityMenu()
{
	// The focused entry is read before menuFocus is reset to -1 below. It counts only the
	// non-negative city ids, as the submenu lists them.
	byte idx = menuFoucIdxs[menuFocus];
	
	// Closes the menu and returns to the map scene before leaving for the city page.
	leftRightSoftSelectStatus = -1;
    menuFocus = -1;
    status = STATUS_MAPSCENE;
    PageMain.setTempStatus(PageMain.getStatus());
	
	long[] ids = valneRen.data.City.getIds();
	long cityId = -1;
	for (int i = 0, k = 0; i < ids.length; i++) {
		if (ids[i] >= 0 && k++ == idx) {
			cityId = ids[i];
			break;
		}
	}
	// isDetailLoaded 0 opens the page; 1 requests the details first.
	int isIn = valneRen.data.City.isDetailLoaded(cityId);
	 if(isIn == 0) {//已有
		 CityManager.setCurCity(cityId);
		 CityManager.init();
		PageMain.setStatus(10);
	 }else if(isIn == 1) {//待请求
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, cityId, null);
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_\u8054\u7f51\u57ce\u6c60\u6570\u636e", null));
	}
}
	/**
	 * Runs the favourite pop-up: 1 check, 2 delete, 0 back, -1 nothing chosen.
	 */
	static int runCollectPop()
	{
		int rt = -1;
		final String NAME = "statepop";
		
		String str = CommandList.run(NAME, 3);
		// The back key moves the selection to the last (return) entry.
		if (BaseInput.isSingleKeyPressed(262144)) // 选中最后一项（返回）
		{
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx(NAME, CommandList.getCmdNum(NAME)-1);
			BaseInput.clearState();
		}
        // The trailing "2" is removed before matching the command name.
        if (str.endsWith("2")){
        	String[] result= {"checkCollect","deleteCollect","returnCollect"};
        	str = str.substring(0, str.length()-1);
            if (str.startsWith(result[0]))//查看
            {
            	return 1;
            }
            else if (str.startsWith(result[1]))//删除
            {
            	return 2;
            }
            else if (str.startsWith(result[2]))//返回
            {
            	BaseInput.clearState();
            	return 0;
            }
        }
        return rt;
	}

    /**
     * Enters the fief at the menu's focused position the fief manager way, then closes the menu.
     */
    static void runFiefMenu() {
    	enterFief(1, Fief.getId(menuFoucIdxs[menuFocus]));
        leftRightSoftSelectStatus = -1;
        menuFocus = -1;
    }
    /**
     * Opens the country page, on panel idx + 1 for any entry other than 0.
     */
    static void runCountryMenu(){
        int cmdIndex = menuFoucIdxs[menuFocus];
        if (cmdIndex != 4) // 4 为取消
        {
        	PageMain.setTempStatus(PageMain.getStatus());
        	PageMain.setStatus(8);
        	CountryPanel.init();
        	
            if(cmdIndex	!=0){
            	CountryPanel.setMainMenuIdx(cmdIndex+1);
            }
        }
    }

    /**
     * Runs the tip, the country list or the force map; every path returns -1. When the map reports
     * 0 the page returns through PageMain.invokeReturn and the captured background is closed.
     */
    public static int runForce(){
    	if(UtilAPI.isTip()){
    		int tipRet = UtilAPI.runComTip();
    		if(tipRet >= 0){
        		UtilAPI.setIsTip(false);
    		}
    	}else if(FORCE_STATUS == 0){
    		if(runForceCountry() == 0){
        	}
    	}else if(FORCE_STATUS == 1){
    		// runForceMap returns 0 when the player leaves the map.
    		if(runForceMap() == 0){
    			BaseInput.clearState();
    			valneRen.gameHD.UtilAPI.clearPointReleaseState();
	    		PageMain.invokeReturn();
	    		UIHandler.endBakBufImage();
	    		Chat.status = 0;
	    		FiefNewScene.drawBakBufImage();
	    	}
    	}
    	return -1;
    }
    /**
     * Runs the country list page; every path returns -1. Choosing a country, or leaving from the
     * command group, returns to map mode with the selection applied.
     */
    public static int runForceCountry(){
    	// The panel's return button goes back to map mode straight away.
    	if(UIHandler.runNewSUIReturn() == 0){
    		FORCE_STATUS = 1;
    		return -1;
    	}else{
    		boolean isIn = false;

    		// Input is read only when no button selection is showing.
    		int ret = UtilAPI.runButtonSelect();
    		
    		if(ret  == 0)	{
    		
			     // The back key moves focus to the command group and counts as a choice.
			     if(BaseInput.isSingleKeyPressed(262144))
			     {
			         force_focus = 1;
			         isIn = true;
			         BaseInput.clearState();
			     }
			     if (force_focus ==1 && BaseInput.isSingleKeyPressed(1)) {
				     force_focus = 0;
					 BaseInput.clearState();
					 return -1;
			     }
			    // The command group runs with full input only while it has focus.
			    String str = CommandList.run("forceCountry", force_focus==1?3:2);
			        if (str.endsWith("1"))
			        {
			        	force_focus = 1;
			        	 return -1;
			        }else if (str.endsWith("2"))
			        {
			        	isIn = true;
			        	BaseInput.clearState();
			        }
				   // List result codes: the item count means focus left the last row, -100 or less
				   // means back into the list, 10000 or more means a row was chosen.
				   int listIndex = ItemList.runItemList(
					"forceCountry", force_focus==0?3:2);
					        if (ItemList.getItemNum("forceCountry") <= 0 && force_focus ==0) {
				        		force_focus = 1;
					        } else if (listIndex == ItemList.getItemNum("forceCountry") && force_focus ==0) {
				        		force_focus = 1;
				        	}   else if (listIndex <= -100) {
								force_focus = 0;
							} else if (listIndex >= 10000) {
								force_focus = 0; 
								isIn = true;
							}
    		}
    		
    		// A finished selection or choice applies the focused part.
    		if(ret  == 2  || isIn){
    			if(force_focus == 0){
	        		// A country with no cities is shown with kind 2.
	        		if(force_cityNum[ItemList.getSelectIdx("forceCountry") ] == 0){
		        		ChooseCountryKind = 2;
		        	}
	        		force_chooseCountry = (short) ItemList.getSelectIdx("forceCountry");
	        		FORCE_STATUS = 1;
		        }else if(force_focus == 1)
		        {
			        FORCE_STATUS = 1;
				}
    		}
        return -1;
    }
    }
    /**
     * Runs the force map: a key or the switch button cycles countries, list opens the country
     * page, return and back leave (0), and a touch picks the country with the nearest city;
     * otherwise it returns -1.
     */
    public static int runForceMap(){
		// Cycling wraps back to the first country.
		if (BaseInput.isSingleKeyPressed(131072)) 
		{
			force_chooseCountry ++;
			if(force_chooseCountry >= force_country.length)
				force_chooseCountry = 0;
		}
		else if (BaseInput.isSingleKeyPressed(262144))
		{
			// Leaving drops the force data so it is requested afresh next time.
			CommandList.destroy("forceMap", true);
			force_country = null;force_Name = null;force_cityNum = null;force_countryID = null;force_cityID = null;
			BaseInput.clearState();
			return 0;
		}
    	// Command 0 is switch, 1 list, 2 return.
    	String str = CommandList.run("forceMap", 3);
        if (str.endsWith("2"))
        {
            byte idx = CommandList.getSelectIdx("forceMap");
            if (idx == 0)
            {
            	force_chooseCountry ++;
            	if(force_chooseCountry >= force_country.length)
            		force_chooseCountry = 0;
            }
            else if (idx == 1)
            {
            	initForceCountry();
            	FORCE_STATUS = 0;
            }
            else if (idx == 2)
            {
				CommandList.destroy("forceMap", true);
				force_country = null;force_Name = null;force_cityNum = null;force_countryID = null;force_cityID = null;
            	return 0;
            }
        }
        // 按点击位置选择最近的国家
        int x = BaseInput.getPointX();
		int y = BaseInput.getPointY();
		long forceID = -1;
		int lenth = -1;
		// Touches on the bottom bar are ignored.
		final int LSK_HEIGHT = Command.getCmdHeight("forceMapreturn") + FONT_HEIGHT + 15;
		if(force_cityID != null && force_chooseCountry >= 0 && x >= 0 && y >= 0 && y < (SCREEN_H - LSK_HEIGHT)){
			for(int i = 0; i < force_cityID.length; ++i) {// 国家
				for(int j = 0; j < force_cityID[i].length; ++j){ //城池
					// Screen x of a city scales like drawForceMap without the notch, plus 5; tile
					// 40 with 100 tiles on an 810-px screen gives 325.
					int width = (force_cityID[i][j][0] * (SCREEN_W -10) / forceMap_UNITW  ) + 5 ;
					int height = force_cityID[i][j][1] * (SCREEN_H - 15 - MineAchieve.BH -FONT_HEIGHT) / forceMap_UNITH;
					int temp = BaseMath.abs(width - x) + BaseMath.abs(y - height); //与点击位置的距离
					boolean isChosen = false;
					// Manhattan distance picks the nearest city. A city with country id -1 must
					// beat the best by five tiles' width, 40 px in that example, and the first
					// candidate is taken while none is held.
					if(force_countryID[i] == -1 && (SCREEN_W -10) * 5 / forceMap_UNITW + temp < lenth){
		    			isChosen = true;
					}else if((force_countryID[i] >= 0 && temp < lenth) || lenth == -1){
		    			isChosen = true;
					}
			    	if(isChosen)//符合条件
			    	{
			    		forceID = force_countryID[i];
			    		lenth = temp;
			    	}
				}
			}
			// Only a real country id maps back to an index.
			if(forceID >= 0){
	    		for(int i = 0; i < force_country.length; ++i){
	    			 if(forceID == force_country[i]){
		    				force_chooseCountry = (short) i;
		    				break;
	    			 	}
	    			}
	    		}
	    	}
        return -1;
    }
	
    /**
     * Runs the foreground UI and acts on its result code, each branch opening the matching page or
     * pop-up; the code is returned to runMapScene.
     */
    public static int runForeUI() {
		int rt = FrontUI_M.runFrontUI(0);
		if (rt==0) {//进入领地
		    // An out-of-range current fief falls back to the first fief.
		    int idx = FiefScene.getCurFiefIdx();
		    int size = Fief.getCurFiefs().length;
		    if (idx<0) idx = 0;
		    long fiefId = Fief.getId(0);
			if (idx<size) {
				fiefId = Fief.getId(idx);
			}
			if (enterFief(-1, fiefId)==1) {
				FiefManager.changeTabIdx(1);
			}
		} else if (rt==3) {//势力分布
		    initForce(Country.getId());
		    status = STATUS_FORCEMAP;
		} else if (rt==4) {//定位到所在城池
		    long curFiefId = FiefNewScene.getCurFiefId();
		    long cityId = Fief.getCityId(0);
		    if (curFiefId>=0) {
		        cityId = Fief.getCityId(Fief.getIdx(curFiefId));
		    }
	        exchangeCoor(valneRen.data.City.getCoordinateXs(cityId)*64,
	        		valneRen.data.City.getCoordinateYs(cityId)*64);
		} else if (rt==5) {//坐标设置
		    initPointSetMenu();
		} else if (rt==6) {//跳到输入的坐标
		    exchangeCoor(FrontUI_M.getCurInputCoorX()*64, FrontUI_M.getCurInputCoorY()*64);
		} else if (rt==7) {//竞技场
		    PageMain.setTempStatus(PageMain.getStatus());
	        ArenaManage.ReqArenaMainMsg();
	        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
	        		55, "di_\u8054\u7f51\u83b7\u53d6\u4fe1\u606f", null));
		} else if (rt==8) {//游戏设置
			status = STATUS_POPMENU;
			Login.initGameSet();
    		initPopMenu(23);
		} else if (rt==9) {//国家成员
			if (Role.getCountryDutytype()>=4) {
	        	UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2283, "di_\u5b98\u804c\u8bf4\u660e", null));
	        	UIHandler.reqDrenationInfo((byte) 5);
	        	CountryPanel.setOfficeDenation((byte) 3);
			} else {
				status = STATUS_POPMENU;
				CountryPanel.initPerson();
				CountryPanel.setMemberRankTab(0);
				initPopMenu(26);
			}
		} else if (rt==10) {//国家成员
		    if (Role.getCountryDutytype()>=4) {
	        	UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2283, "di_\u5b98\u804c\u8bf4\u660e", null));
	        	UIHandler.reqDrenationInfo((byte) 5);
	        	CountryPanel.setOfficeDenation((byte) 3);
			} else {
				status = STATUS_POPMENU;
				CountryPanel.initPerson();
				CountryPanel.setMemberRankTab(0);
				initPopMenu(26);
			}
		} else if (rt==11) {//任务详情
            if (FrontUI_M.curActTaskType>=0) {
            	status = STATUS_POPMENU;
            	initPopMenu(27);
            	TaskManage.initTaskDetail(FrontUI_M.curActTaskType, FrontUI_M.curActTaskId);
            	TaskManage.reqTaskInfo(FrontUI_M.curActTaskType, FrontUI_M.curActTaskId);
            	TaskManage.setTaskEntrance((byte) 5);
			}
		} else if (rt==12) {//城池信息
		    PageMain.setTempStatus(PageMain.getStatus());
		    long curFiefId = FiefNewScene.getCurFiefId();
		    long cityId = Fief.getCityId(0);
		    if (curFiefId>=0) {
		        int idx = Fief.getIdx(curFiefId);
		        if (idx>=0) cityId = Fief.getCityId(idx);
		    }
			int isIn = valneRen.data.City.isDetailLoaded(cityId);
			 if(isIn == 0) {//已有
				 CityManager.setCurCity(cityId);
				 CityManager.init();
				PageMain.setStatus(10);
			 }else if(isIn == 1) {//待请求
				CityManager.setReqCityInfoType(0);
				CityManager.reqCityInfo(0, cityId, null);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_\u8054\u7f51\u57ce\u6c60\u6570\u636e", null));
			}
		} else if (rt==13) {//更新数据
			BattleField.init(1, 0);
			BattleField.setBattling(3);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1646, "di_\u66f4\u65b0\u4e2d", null));
		} else if (rt==14) {
			status = STATUS_POPMENU;
			initPopMenu(28);
	        BattleField.init(2, 0);
	        BattleField.initIndiana();
	        
		} else if (rt==50) {
			status = STATUS_TXOPENPF;
		} else if (rt==15) {//购买
			status = STATUS_POPMENU;
        	initPopMenu(29);
			FiefManager.initBuy(FrontUI_M.curRoleStateUseItemId);
		} else if (rt==16) {//取消状态确认
			status = STATUS_POPMENU;
			initPopMenu(31);
			valneRen.gameHD.UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2284,
					"di_\u63d0\u793a\u786e\u5b9a\u53d6\u6d88\u72b6\u6001", null)+"\uff1f", 0);
			valneRen.gameHD.UtilAPI.setIsTip(false);
		} else if (rt==23) {//我要充值
			// 4 is STATUS_POPMENU's value.
			status = 4;
			initPopMenu(32);
			Recharge.init();
		} else if (rt==24) {//活动
			PageMain.setStatus(81);
			ActivityModule.gotoActivity(TaskManage.getOnlineTask_ID());
		} else if (rt==25) {//游戏公告
			LoginNew.reqNoticeList(0);
			status = STATUS_POPMENU;
			initPopMenu(33);
		}
		return rt;
    }

	/**
	 * Builds the shortcut layout on first call, then handles taps on the chapter button, the
	 * second button, the bottom icons and the mall corner. An icon action fires on the run after
	 * its press.
	 */
	public static void runForeUI_FASTKEY() {
		if (FOREUI_FASTKEY_LOC == null) {
			// Frame pieces are indexed as drawForeUI_FASTKEY uses them: 0 corner, 1 bottom tile, 2
			// bottom left piece, 3 side tile, 4 side top piece.
			FOREUI_FASTKEYFRAME = new short[] { 7798, 7799, 7800, 7797, 7796 };
			FOREUI_FASTKEY_ICON = new short[] { 7759, 7764, 7762, 7761, 7763, 7760, 7765 };
			int totalW = FOREUI_FASTKEY_ICON.length * BaseRes.getResWidth(FOREUI_FASTKEY_ICON[0], 0) + 150;
			FOREUI_FASTKEY_LOC = new short[2][4];
			// 0: 底部快捷图标栏 x, y, w, h
			FOREUI_FASTKEY_LOC[0][0] = (short) (50 + (UIHandler.SCREEN_W - totalW));
			FOREUI_FASTKEY_LOC[0][1] = (short) (UIHandler.SCREEN_H - BaseRes.getResHeight(FOREUI_FASTKEY_ICON[0], 0) - 5);
			FOREUI_FASTKEY_LOC[0][2] = (short) BaseRes.getResWidth(FOREUI_FASTKEY_ICON[0], 0);
			FOREUI_FASTKEY_LOC[0][3] = (short) BaseRes.getResHeight(FOREUI_FASTKEY_ICON[0], 0);
			// 1: 右侧按钮 x, y, w, h
			FOREUI_FASTKEY_LOC[1][2] = (short) BaseRes.getResWidth(7757, 0);
			FOREUI_FASTKEY_LOC[1][3] = (short) BaseRes.getResHeight(7757, 0);
			// Both right-side buttons stand above the 86-px mall corner.
			FOREUI_FASTKEY_LOC[1][0] = (short) (UIHandler.SCREEN_W - FOREUI_FASTKEY_LOC[1][2] - 5);
			FOREUI_FASTKEY_LOC[1][1] = (short) (UIHandler.SCREEN_H - 86 - FOREUI_FASTKEY_LOC[1][3] * 2);
			int copyerW = BaseRes.getResWidth(7850, 0);
			int copyerH = BaseRes.getResHeight(7850, 0) + BaseRes.getResHeight(ExpreGameCopyer, 0);
			GameCopyerBtn = new short[] { FOREUI_FASTKEY_LOC[1][0], FOREUI_FASTKEY_LOC[1][1], (short) copyerW,
					(short) copyerH };
			GameManager.loadisFirstFB();
		}

		// The chapter button takes priority over every other tap this frame.
		if (BaseInput.isPointAction(1, GameCopyerBtn[0], GameCopyerBtn[1], GameCopyerBtn[2], GameCopyerBtn[3])) {
			GameCopyer.initial(4);
			BaseInput.clearState();
		} else if (BaseInput.isPointAction(1, FOREUI_FASTKEY_LOC[1][0],
				FOREUI_FASTKEY_LOC[1][1] + FOREUI_FASTKEY_LOC[1][3], FOREUI_FASTKEY_LOC[1][2],
				FOREUI_FASTKEY_LOC[1][3])) {
			PageMain.setTempStatus(PageMain.getStatus());
			BanYouManage.init();
			BaseInput.clearState();
		} else {
			int w = BaseRes.getResWidth(FOREUI_FASTKEY_ICON[0], 0);
			int h = BaseRes.getResHeight(FOREUI_FASTKEY_ICON[0], 0);

			// 快捷图标
			for (int i = 0; i < FOREUI_FASTKEY_ICON.length; i++) {
				if (BaseInput.isPointAction(1, FOREUI_FASTKEY_LOC[0][0] + i * w, FOREUI_FASTKEY_LOC[0][1], w, h)) {
					// The press is stored as -(i+100) so the action waits a run.
					FOREUI_FASTKEY_SEL = (byte) (-i - 100);
					BaseInput.clearState();
					break;
				}
			}

			// 商城
			if (BaseInput.isPointAction(1, UIHandler.SCREEN_W - 100, UIHandler.SCREEN_H - 86, 100, 86)) {
				// The mall corner matches the 100×86 area the mall image is drawn in.
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(28);
				MallNew.init();
				BaseInput.clearState();
			}

			// 按钮按下后的操作
			if (FOREUI_FASTKEY_SEL <= -100) {
				// The press becomes the plain index this run; the action below fires on the next.
				FOREUI_FASTKEY_SEL = (byte) (-FOREUI_FASTKEY_SEL - 100);
			} else if (FOREUI_FASTKEY_SEL >= 0) {
				// Icon 0 opens expeditions on the world map (first fief if none is set), or a fief
				// UI page in the fief view.
				if (FOREUI_FASTKEY_SEL == 0) {
					if (ForeUI_RUNTYPE == 0) {
						long curFiefId = Expedition.getCurFiefId();
						if (curFiefId == -1L) {
							curFiefId = Fief.getId(0);
							FiefManager.setCurFiefId(curFiefId);
						}
						PageMain.setTempStatus(PageMain.getStatus());
						Expedition.init(curFiefId);
						initPopMenu(21);
						status = STATUS_POPMENU;
					} else {
						FiefNewScene.initUI(1);
					}
				} else if (FOREUI_FASTKEY_SEL == 1) {
					// Icon 1 returns to the world from the fief view, or enters a fief from the
					// world.
					if (ForeUI_RUNTYPE == 1) {
						SceneLoading.init(2);
						FiefNewScene.destroy();
						BaseInput.clearState();
					} else {
						int curFiefIdx = FiefScene.getCurFiefIdx();
						long firstId = Fief.getId(0);
						if (enterFief(-1, curFiefIdx >= 0 && curFiefIdx < Fief.getCurFiefs().length
								? Fief.getId(curFiefIdx) : firstId) == 1) {
							FiefManager.changeTabIdx(1);
						}
					}
				} else if (FOREUI_FASTKEY_SEL == 2) {
					int curFiefIdx = FiefScene.getCurFiefIdx();
					long firstId = Fief.getId(0);
					long fiefId = curFiefIdx >= 0 && curFiefIdx < Fief.getCurFiefs().length ? Fief.getId(curFiefIdx)
							: firstId;
					FiefManager.init();
					FiefManager.setCurFiefId(fiefId);
					GeneralManager.init();
				} else if (FOREUI_FASTKEY_SEL == 3) {
					valneRen.gameHD.DepotManage.init();
				} else if (FOREUI_FASTKEY_SEL == 4) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(60);
					BattleField.init(0, 0);
				} else if (FOREUI_FASTKEY_SEL == 5) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(8);
					CountryPanel.init();
				} else if (FOREUI_FASTKEY_SEL == 6) {
					if (ForeUI_RUNTYPE == 0) {
						initForeUI_GAMESET();
						status = STATUS_FOREUI_GAMESET;
					} else {
						FiefNewScene.initUI(13);
					}
				}
				FOREUI_FASTKEY_SEL = -1;
			}
		}
	}

	/**
	 * Runs the settings list. It returns the selected index when one is activated, 4 when the
	 * Login game-set page finishes, and -1 otherwise; run() treats 4 as closing.
	 */
	public static int runForeUI_GAMESET() {
		byte ret = 4;

		// Entry 0 opens Login's game-set page inside this state; entries 1 to 3 leave for other
		// pages.
		if (ForeUI_GAMESET_STATUS == 0) {
			if (CommandList.run("ForeUI_GAMESET", 3).endsWith("2")) {
				ret = CommandList.getSelectIdx("ForeUI_GAMESET");

				if (ret == 0) {
					isShowPopMenu = true;
					Login.initGameSet();
					ForeUI_GAMESET_STATUS = 1;
				} else if (ret == 1) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(24);
					MessageManage.init();
					MessageManage.setSelectTab(2);
					MessageManage.setTabMailIdx(2);
					MessageManage.setSendMailName(SentenceExtraction.getSentenceByTitle(1659, "di_客服", null));

				} else if (ret == 2) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(62);
					MMhelp.init();
					menuFocus = -1;

				} else if (ret == 3) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(-3);
					PersonShiftServer.init();

				}
				return ret;
			}
		} else if (ForeUI_GAMESET_STATUS == 1 && Login.runGameSet() >= 0) {
			// The return after the Login page carries the initial 4.
			return ret;
		}
		return -1;
	}

	/**
	 * Updates the chapter icon and returns 1 when its button is tapped, else -1.
	 */
	static int runGameCopyerIcon() {
		int ret = 1;
		// Swaps in a new chapter icon when it changes.
		if (GameCopyer.getFBCuiChapterIcon() > 0 && imageFB != GameCopyer.getFBCuiChapterIcon()) {
			imageFB = UtilAPI.getAsynchronousIcon(GameCopyer.getFBCuiChapterIcon(), 0);
		}

		if (!BaseInput.isPointAction(1, GameCopyerBtn[0], GameCopyerBtn[1], GameCopyerBtn[2],
				GameCopyerBtn[3])) {
			ret = -1;
		}
		return ret;
	}

	/**
	 * Builds the head layout on first call, updates the flicker sprites, and handles taps on the
	 * portrait, the three shortcut keys and the fief buttons, using the delayed -(i+100)
	 * selection.
	 */
	public static void runForeUI_HEAD() {

		// The head layout is fixed once built.
		if (FOREUI_HEAD_FASTKEY_LOC == null) {
			FOREUI_HEADFRAME = new short[] { 7776, 7779, 7777, 7778 };
			FOREUI_HEAD_FASTKEY_RES = new short[] { 7817, 7818, 7819 };
			FOREUI_HEAD_FASTKEY_LOC = new short[] { 5, 95, 30, 48 };
			FOREUI_HEAD_FIEF_LOC = new short[] { 226, 27, (short) BaseRes.getResWidth(7840, 0), (short) BaseRes.getResHeight(7840, 0) };
			FOREUI_HEAD_FASTKEY_FLASH = new String[] { "FOREUI_FAST1", "FOREUI_FAST2", "FOREUI_FAST3" };
		}

		// 刷新
		switchFlicker(8, ArmyAction.isHaveNewGuard());
		switchFlicker(2, TaskManage.isHaveNewFinishTask());
		switchFlicker(1, MessageManage.getisUpdate());

		int w = BaseRes.getResWidth(FOREUI_HEAD_FASTKEY_RES[0], 0);
		int h = BaseRes.getResHeight(FOREUI_HEAD_FASTKEY_RES[0], 0);

		// 左侧菜单
		for (int i = 0; i < FOREUI_HEAD_FASTKEY_RES.length; i++) {
			// A flashing key gets its sprite created once, then moved and run each frame.
			if ((i == 1 && getFlickerState(2)) || (i == 2 && getFlickerState(1)) ||
					(i == 0 && (getFlickerState(8) || getFlickerState(0)))) {
				if (BaseRes.newSprite(FOREUI_HEAD_FASTKEY_FLASH[i], 7874, FOREUI_HEAD_FASTKEY_LOC[0] + 15,
						FOREUI_HEAD_FASTKEY_LOC[1] + FOREUI_HEAD_FASTKEY_LOC[3] * i - 4, false) == 0)
					BaseRes.playSprite(FOREUI_HEAD_FASTKEY_FLASH[i], 0, -1);
				BaseRes.moveSprite(FOREUI_HEAD_FASTKEY_FLASH[i], FOREUI_HEAD_FASTKEY_LOC[0] + 15,
						FOREUI_HEAD_FASTKEY_LOC[1] + FOREUI_HEAD_FASTKEY_LOC[3] * i - 4);
				BaseRes.runSprite(FOREUI_HEAD_FASTKEY_FLASH[i]);
			}
			if (BaseInput.isPointAction(1, FOREUI_HEAD_FASTKEY_LOC[0],
					FOREUI_HEAD_FASTKEY_LOC[1] + FOREUI_HEAD_FASTKEY_LOC[3] * i, w, h)) {
				FOREUI_HEAD_FASTKEY_SEL = (byte) (-i - 100);
				BaseInput.clearState();
			}
		}

		// The left half of the frame opens the role page.
		if (BaseInput.isPointAction(1, 0, 0, BaseRes.getResWidth(FOREUI_HEADFRAME[0], 0) / 2,
				BaseRes.getResHeight(FOREUI_HEADFRAME[0], 0))) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(75);
			valneRen.gameHD.RoleManager.setInitIdx(0);
			valneRen.gameHD.RoleManager.init();
			BaseInput.clearState();
		}

		// 各领地
		long[] ids = Fief.getIds();
		// Only fief buttons with an id of 0 or more take taps.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0 && BaseInput.isPointAction(1,
					FOREUI_HEAD_FIEF_LOC[0] + i % 5 * FOREUI_HEAD_FIEF_LOC[2],
					FOREUI_HEAD_FIEF_LOC[1] + i / 5 * FOREUI_HEAD_FIEF_LOC[3], FOREUI_HEAD_FIEF_LOC[2],
					FOREUI_HEAD_FIEF_LOC[3])) {
				FOREUI_HEAD_FIEF_SEL = (byte) (-i - 100);
				BaseInput.clearState();
				break;
			}
		}

		if (FOREUI_HEAD_FIEF_SEL <= -100) {
			FOREUI_HEAD_FIEF_SEL = (byte) (-FOREUI_HEAD_FIEF_SEL - 100);
		} else if (FOREUI_HEAD_FIEF_SEL >= 0) {
			// The scene loads only for a different fief, or from the world map.
			if (ids[FOREUI_HEAD_FIEF_SEL] != FiefNewScene.getCurFiefId() || ForeUI_RUNTYPE == 0) {
				SceneLoading.setFiefId(ids[FOREUI_HEAD_FIEF_SEL]);
				SceneLoading.init(0);
			}
			FOREUI_HEAD_FIEF_SEL = -1;
		}

		if (FOREUI_HEAD_FASTKEY_SEL <= -100) {
			// Key 0 opens army actions, 1 the tasks, 2 the messages.
			FOREUI_HEAD_FASTKEY_SEL = (byte) (-FOREUI_HEAD_FASTKEY_SEL - 100);
		} else if (FOREUI_HEAD_FASTKEY_SEL >= 0) {
			if (FOREUI_HEAD_FASTKEY_SEL == 0) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(32);
				ArmyActionManage.init();
			} else if (FOREUI_HEAD_FASTKEY_SEL == 1) {
				PageMain.setTempStatus(PageMain.getStatus());
				TaskMainModule.init();
				PageMain.setStatus(80);
			} else if (FOREUI_HEAD_FASTKEY_SEL == 2) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(24);
				MessageManage.init();
			}
			FOREUI_HEAD_FASTKEY_SEL = -1;
		}
	}

	/**
	 * Builds the mini-map shortcut layout on first call, runs the mini-map, and handles taps on
	 * its five shortcut buttons.
	 */
	public static void runForeUI_MINIMAP() {

		// Two left buttons stack from x = width - frame + 15, y 32; three right buttons start 69
		// px from the right at y 108.
		if (ForeUI_MINIMAP_FASTKEY_LOC == null) {
			ForeUI_MINIMAP_FASTKEY_LOC = new short[][] { new short[] { (short) (UIHandler.SCREEN_W
					- BaseRes.getResWidth(7774, 0) + 15), 32 },
					new short[] { (short) (UIHandler.SCREEN_W - 69), 108 } };
			ForeUI_MINIMAP_FASTKEY = new short[][] { new short[] { 7773, 7772 },
					new short[] { 7771, 7770, 7769 } };
		}

		// 小地图
		runMiniMap(ForeUI_RUNTYPE);

		// 左
		for (int i = 0; i < ForeUI_MINIMAP_FASTKEY[0].length; i++) {
			if (BaseInput.isPointAction(1, ForeUI_MINIMAP_FASTKEY_LOC[0][0],
					ForeUI_MINIMAP_FASTKEY_LOC[0][1] + i * 23, 23, 23)) {
				ForeUI_MINIMAP_FASTKEY_SEL = (byte) (-i - 100);
				BaseInput.clearState();
				break;
			}
		}

		// 右
		for (int i = 0; i < ForeUI_MINIMAP_FASTKEY[1].length; i++) {
			if (BaseInput.isPointAction(1, ForeUI_MINIMAP_FASTKEY_LOC[1][0] + i * 23,
					ForeUI_MINIMAP_FASTKEY_LOC[1][1], 23, 23)) {
				// Right-row presses are numbered after the left column.
				ForeUI_MINIMAP_FASTKEY_SEL = (byte) (-(i + ForeUI_MINIMAP_FASTKEY[0].length) - 100);
				BaseInput.clearState();
				break;
			}
		}

		// 按钮按下后的操作
		if (ForeUI_MINIMAP_FASTKEY_SEL <= -100) {
			// The actions fire on the run after the press.
			ForeUI_MINIMAP_FASTKEY_SEL = (byte) (-ForeUI_MINIMAP_FASTKEY_SEL - 100);
		} else if (ForeUI_MINIMAP_FASTKEY_SEL >= 0) {
			if (ForeUI_MINIMAP_FASTKEY_SEL == 0) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(34);
				TopListView.init();
			} else if (ForeUI_MINIMAP_FASTKEY_SEL == 1) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(62);
				MMhelp.init();
			} else if (ForeUI_MINIMAP_FASTKEY_SEL == 2) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(20);
				FriendManage.init();
				FriendManage.setLableIdx(3);
			} else if (ForeUI_MINIMAP_FASTKEY_SEL == 3) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(8);
				CountryPanel.init();
				CountryPanel.setMainMenuIdx(3);
			} else if (ForeUI_MINIMAP_FASTKEY_SEL == 4) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(20);
				FriendManage.init();
				FriendManage.setLableIdx(0);
			}
			ForeUI_MINIMAP_FASTKEY_SEL = -1;
		}
	}

	/**
	 * Toggles the task panel on a header tap, opens the task page on a tap in the expanded list,
	 * and requests the list when expanded without data.
	 */
	public static void runForeUI_TASK() {
		int resWidth = BaseRes.getResWidth(8067, 0);
		int resHeight = BaseRes.getResHeight(8067, 0);
		int drawX = UIHandler.SCREEN_W - resWidth;
		int drawY = BaseRes.getResHeight(7774, 0);
		// The header toggles before the list is tested, so one tap does only one of them.
		if (BaseInput.isPointAction(1, drawX, drawY, resWidth, resHeight)) {
			ForeUI_TASK_Extend = ForeUI_TASK_Extend ? false : true;
			BaseInput.clearState();
		} else if (ForeUI_TASK_Extend) {
			int h = 100;
			if (BaseInput.isPointAction(1, drawX, drawY + BaseRes.getResHeight(8067, 0), resWidth, h)) {
				PageMain.setTempStatus(PageMain.getStatus());
				TaskMainModule.init();
				PageMain.setStatus(80);
				BaseInput.clearState();
			}
		}

		// 请求数据
		if (ForeUI_TASK_Extend && TaskManage.taskIds == null && TaskManage.listReqStatus == 0) {
			// The list is requested only when none is held and no request is pending.
			TaskManage.reqFlushTaskList();
		}

	}

	/**
	 * 小地图下方的任务栏
	 */
	public static void runForeUI_TackCom() {
		// Only UI level 1 has this panel under the mini-map.
		if (GameManager.getClientUiLevel() == 1) {

			Tack_COM_W = (short) miniMapW;

			int resheigth = BaseRes.getResHeight(1919, 0);

			Tack_COM_X = (short) miniMapX;
			Tack_COM_Y = (short) (miniMapY + miniMapH + 3);
			Tack_COM_H = 100;
			// The mini-map's y is moved down by one strip height plus 3.
			miniMapY = miniMapY + resheigth + 3;

			if (BaseInput.isPointAction(1, Tack_COM_X, Tack_COM_Y, Tack_COM_W, resheigth + 10)) {
				ForeUI_TASK_Extend = ForeUI_TASK_Extend ? false : true;
				BaseInput.clearState();
			} else if (ForeUI_TASK_Extend) {
				int h = 100;
				if (BaseInput.isPointAction(1, Tack_COM_X, resheigth + Tack_COM_Y,
						Tack_COM_W, h)) {
					PageMain.setTempStatus(PageMain.getStatus());
					TaskMainModule.init();
					PageMain.setStatus(80);
					BaseInput.clearState();
				}
			}

			if (ForeUI_TASK_Extend && TaskManage.taskIds == null && TaskManage.listReqStatus == 0) {
				TaskManage.reqFlushTaskList();
			}

		}
	}

	static void runFubenMenu() {}

	/**
	 * Delegates to the classic head handler.
	 */
	public static int runHead() {
		return runHeadCommon();
	}

	/**
	 * Returns 1 and opens the role page when the head key is pressed or the head's left half is
	 * tapped; otherwise returns 0.
	 */
	public static int runHeadCommon() {
		int ret = 1;

		// Re-initialises the head when newSprite reports 0.
		if (BaseRes.newSprite(head_spirite, 7017, 52, 81, true) == 0)
			initHeadCommon();

		// The tap area is checked only while the head is shown.
		boolean choosedHead = BaseInput.isSingleKeyPressed(4096);
		if (World.isShowHead) {
			if (BaseInput.isPointerAction(1, 0, 0, BaseRes.getResWidth(1924, 0) / 2,
					BaseRes.getResHeight(1924, 0) + 20)) {
				choosedHead = true;
				BaseInput.clearState();
			}
		}
		if (choosedHead) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(75);
			valneRen.gameHD.RoleManager.setInitIdx(0);
			valneRen.gameHD.RoleManager.init();
			BaseInput.clearState();
		} else {
			ret = 0;
		}
		return ret;
	}

	/**
	 * HD variant of runHeadCommon that uses the whole HD head frame as its tap area.
	 */
	public static int runHeadHD() {
		int ret = 1;
		boolean choosedHead = BaseInput.isSingleKeyPressed(4096);
		if (World.isShowHead) {
			if (BaseInput.isPointerAction(1, 0, 0, BaseRes.getResWidth(5747, 0),
					BaseRes.getResHeight(5747, 0))) {
				choosedHead = true;
				BaseInput.clearState();
			}
		}
		if (choosedHead) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(75);
			valneRen.gameHD.RoleManager.setInitIdx(0);
			valneRen.gameHD.RoleManager.init();
			BaseInput.clearState();
		} else {
			ret = 0;
		}
		return ret;
	}

	/**左右功能键处理**/
	static int runLeftKey() {
		// Returns the index of the left shortcut activated by key or tap, opening its page, or -1.
		int key = -1;
		// The column layout is measured on first use and placed above the chat area on tall
		// screens.
		if (keyW == 0) {
			keyW = BaseRes.getResWidth(fastKey[0], 0);
			keyH = BaseRes.getResHeight(fastKey[0], 0);
			faseKeyY = (SCREEN_H - fastKey.length * (keyH + keyLineSpace)) / 2;
			if (SCREEN_H < 320) {
				faseKeyY = topY + BaseRes.getResHeight(1924, 0);
			}
			// On screens of 320 px or more the column is kept above Chat.showY.
			if (SCREEN_H >= 320 && (faseKeyY + fastKey.length * (keyH + keyLineSpace)) > Chat.showY) {
				faseKeyY = Chat.showY - fastKey.length * (keyH + keyLineSpace);
			}
		}
		for (int i = 0; i < leftKeys.length; i++) {
			if (BaseInput.isSingleKeyPressed(leftKeys[i])) {
				key = i;
				break;
			}
		}
		int temp = 35;
		int keyY;
		// Taps are tested with the same layout drawLeftKey uses.
		if (key == -1 && isShowLeftKey) {
			keyY = faseKeyY;
			if (Properties.getMacrosType().equals("109")) {
					keyY -= 10;
					temp = 0;
			} else {
				if (SCREEN_H > 320) {
					keyY = SCREEN_H / 2 / 2;
				} else {
					keyY = SCREEN_H / 2 / 2 + 7;
				}
				// icon总高度
				int iconHeight = BaseRes.getResHeight(fastKey[0], 0) * 3;
				// 新的间距
				int newIntervalSize = (SCREEN_H / 2 - iconHeight) / 2 - 2;
				// Large gaps are capped at 35 px and the column re-centred.
				if (newIntervalSize > temp) {
					keyY = (SCREEN_H - iconHeight - temp * 2) / 2;
				} else {
					temp = newIntervalSize;
				}
			}
			for (int i = 0; i < fastKey.length; i++) {
				if (BaseInput.isPointerAction(1, faseKeyX, keyY, keyW, keyH)) {
					key = i;
					break;
				}
				keyY += keyH + keyLineSpace + temp;
			}
		}
		// The shortcut pages record the current page as their return target.
		if (key >= 0) {
			BaseInput.clearState();
			if (key == 0) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(32);
				ArmyActionManage.init();
			} else if (key == 1) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(24);
				MessageManage.init();
			} else if (key == 2) {
				PageMain.setTempStatus(PageMain.getStatus());
				TaskMainModule.init();
				PageMain.setStatus(80);
			} else if (key == 3) {
				if ("0000070000".equals(Properties.getChannelNum())) {
					Nine1API.pageIndex();
				}
			}
		}
		return key;
	}

	/**
	 * Opens the submenu for the focused main menu entry; the entries follow menuNames[0].
	 */
	static void runMainMenu() {
		if (menuFoucIdxs[menuFocus] == 0) {
			initShopMenu();
		} else if (menuFoucIdxs[menuFocus] == 1) {
			initRoleMenu();
		} else if (menuFoucIdxs[menuFocus] == 2) {
			initMilitaryMenu();
		} else if (menuFoucIdxs[menuFocus] == 3) {
			initAffairsMenu();
		} else if (menuFoucIdxs[menuFocus] == 4) {
			initMarketMenu();
		} else if (menuFoucIdxs[menuFocus] == 5) {
			initBattleMenu();
		} else if (menuFoucIdxs[menuFocus] == 6) {
			initCountryMenu();
		} else if (menuFoucIdxs[menuFocus] == 7) {
			initSocialMenu();
		} else if (menuFoucIdxs[menuFocus] == 8) { // 任务菜单
			initTaskMenu();
		} else if (menuFoucIdxs[menuFocus] == 9) { // 系统菜单
			initSystemMenu();
		}
	}

	/**
	 * Runs the map scene for one frame: foreground UI, key and touch movement, tap-to-open of a
	 * city, soft keys, then scrolls the buffered map, refreshes cities and requests missing
	 * blocks.
	 */
	static void runMapScene() {
		// Platform-3 cached map data is applied here once, then dropped.
		if (cacheMapData != null && BaseExt.getCurPatForm() == 3) {
			BaseRes.resetBufferMap(cacheMapName, mapOffX, mapOffY, cacheMapData);
			BaseRes.resetBufferImage(cacheMapName);
			cacheMapData = null;
			isRedrawBakBufImage = true;
		}
		long systemTime = PageMain.getCurTime();
		int selectCIdx = World.curCityIdx;
		int dir = 0;
		isDrawScene = true;
		int addOffX = 10;
		int addOffY = 10;

		// While no drag is in progress, a foreground UI that handled input ends the frame.
		if (dragDir == 0) {
			if (BaseExt.getCurPatForm() == 3
					|| BaseExt.getCurPatForm() == 3) {
				if (Chat.run() != 0) {
					return;
				}
				int foreRet = runForeUI();
				if (foreRet == 4) {
					return;
				} else if (foreRet == 6) {
					return;
				}
			} else if (FrontUI.run(0) > 0
					|| FrontUI.infieldState == 2) {
				return;
			}
		}

		// 聊天行为
		if (Chat.isChatShowLaunched() == 0) {
			// In the guard state of FrontUI_M, the arrows do nothing here.
			if (FrontUI_M.infieldState == 2) { // 新守城状态
			} else if (BaseInput.isSingleKeyPressed(8)
					|| BaseInput.isSteadyKeyPressed(8)) {
				dir = 2;
			} else if (BaseInput.isSingleKeyPressed(4)
					|| BaseInput.isSteadyKeyPressed(4)) {
				dir = 1;
			} else if (BaseInput.isSingleKeyPressed(1)
					|| BaseInput.isSteadyKeyPressed(1)) {
				dir = 4;
			} else if (BaseInput.isSingleKeyPressed(2)
					|| BaseInput.isSteadyKeyPressed(2)) {
				dir = 8;
			} else if (curCity != null && BaseInput.isSingleKeyPressed(65536)) {
				if (BaseUtil.inField(curCity[0] * 64 - mapOffX, curCity[1] * 64 - mapOffY, 128, 64, 0, 0, BaseUtil
						.getScreenW(), BaseUtil.getScreenH()) != 1) {
					actPointCity();
				}
			} else if (dragDir == 0 && (BaseInput.isSingleKeyPressed(131072)
					|| BaseInput.isPointerAction(1, leftRightKey[0], leftRightKey[1], leftRightKey[2],
							leftRightKey[3]))) { // 右软件处理
				if (GameManager.getClientUiLevel() == 1) {
				} else {
					leftRightSoftSelectStatus = 0;
					status = STATUS_MAINMENU;
					initMainMenu();
				}
			} else if (dragDir == 0 && BaseInput.isSingleKeyPressed(262144)) { // 左软件处理
				if (GameManager.getClientUiLevel() == 1 && !NewHandGuide.isNeedRunGuide()) {
					UcChannel.exitApp();
				} else {
					leftRightSoftSelectStatus = 1;
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(28);
					MallNew.init();
				}
				BaseInput.clearState();
			} else if (dragDir == 0 && BaseInput.isSingleKeyPressed(8192)) {
				if (BaseExt.getCurPatForm() == 3) {
				} else if (BaseExt.getCurPatForm() == 3) {
				} else {
					BanYouManage.init();
				}
			} else {
				// 触屏拖动与点选城池
				dragDir = 0;
				int pointX = BaseInput.getPointX();
				int pointY = BaseInput.getPointY();
				boolean isDragging = false;
				// A touch counts as a drag only while it is on screen; a touch off screen drops
				// any pending tap.
				if (BaseInput.isPointerAction(8, -999, -999, 9999, 9999)) {
					if (BaseInput.isPointerAction(8, 0, 0, SCREEN_W, SCREEN_H)) {
						isDragging = true;
					} else {
						tempPointCity[0] = -1;
						BaseInput.clearState();
					}
				}
				// The first drag sample records the start and selects the city under it.
				if (isDragging) {
					dragDir = 1;
					if (tempPointX == -1) {
						tempPointX = pointX;
						tempPointY = pointY;
						startPointX = pointX;
						startPointY = pointY;
						dragTime = systemTime;
						for (int i = 0; cityPoss != null && i < cityPoss.length; i++) {
							if (cityPoss[i] != null) {
								short[] pos = cityPoss[i];
								if (BaseUtil.inField(pos[0] * wapLayerRectW - mapOffX,
										pos[1] * wapLayerRectH - mapOffY, wapLayerRectW * 2, wapLayerRectH,
										startPointX, startPointY, 1, 1) != 1) {
									tempPointCity[0] = pos[0];
									tempPointCity[1] = pos[1];
									tempPointCityIdx = i;
									curCity = pos;
									World.curCityIdx = i;
									break;
								}
							}
						}
					} else {
						// Later samples give the scroll amount and direction.
						addOffX = BaseMath.abs(tempPointX - pointX);
						addOffY = BaseMath.abs(tempPointY - pointY);
						if (tempPointY < pointY) {
							dir = 4;
						} else if (tempPointY > pointY) {
							dir = 8;
						} else {
							dir = 0;
						}
						// dir combines a vertical bit (4 or 8) with a horizontal one (+1 or +2);
						// moving right and down gives 4 + 1 = 5.
						if (tempPointX < pointX) {
							dir++;
						} else if (tempPointX > pointX) {
							dir += 2;
						}
						tempPointY = pointY;
						tempPointX = pointX;
					}
					// A press held 500 ms or more, or moved over 50 px, no longer opens the city.
					if (systemTime - dragTime >= 500L) {
						tempPointCity[0] = -1;
					}
					if (BaseMath.abs(pointX - startPointX) > 50 || BaseMath.abs(pointY - startPointY) > 50) {
						tempPointCity[0] = -1;
					}
					// Names and overlays are hidden while dragging.
					isDrawScene = false;
				} else {
					tempPointX = -1;
					tempPointY = -1;
					// Release with a pending tap opens the pressed city's pop-up.
					if (tempPointCity[0] != -1 && pointX == -1) {
						curCity = cityPoss[tempPointCityIdx];
						World.curCityIdx = tempPointCityIdx;
						actPointCity();
						tempPointCity[0] = -1;
						BaseInput.clearState();
					} else if (cityPoss != null) {
						// A tap on a city selects it and arms the tap for release.
						for (int i = 0; i < cityPoss.length; i++) {
							if (cityPoss[i] != null) {
								short[] pos = cityPoss[i];
								if (BaseInput.isPointAction(1, pos[0] * wapLayerRectW - mapOffX,
										pos[1] * wapLayerRectH - mapOffY, wapLayerRectW * 2, wapLayerRectH)) {
									startPointX = pointX;
									startPointY = pointY;
									tempPointCity[0] = pos[0];
									tempPointCity[1] = pos[1];
									tempPointCityIdx = i;
									curCity = pos;
									World.curCityIdx = i;
									break;
								}
							}
						}
					}
				}
			}
		}

		// Keyboard moves jump the selection to the next city in that direction.
		if (dir != 0) { // 判断移动
			isDrawScene = false;
			flushCurCity(dir);
		} else if (dragDir == 0) {
			// Without motion the overlays return.
			isDrawScene = true;
			steadyKeyPressTimeCount = 0;
		}

		flushCityOwner();

		if (GameManager.getClientUiLevel() != 1) {
			// 城池选择效果
			int selectIdx = BaseRes.getSpriteSeries("citySelect2");
			// The selection frame plays the series matching the selected city's type.
			if (cityTypes != null && selectIdx != city_select_Idx[cityTypes[World.curCityIdx]]) {
				BaseRes.playSprite("citySelect2", city_select_Idx[cityTypes[World.curCityIdx]], -1);
			}
			BaseRes.runSprite("citySelect1");
			BaseRes.runSprite("citySelect2");
		}

		// A changed selection restarts the info box delay.
		if (selectCIdx != World.curCityIdx) {
			selectCityTime = PageMain.getCurTime();
		}

		// UI level 0 limits the scroll per frame to 20 px in each direction.
		if (GameManager.getClientUiLevel() == 0) {
			// 每帧滚动量上限 20
			addOffX = addOffX > 20 ? 20 : addOffX;
			addOffY = addOffY > 20 ? 20 : addOffY;
		}

		// runMap's result bits: 1 means cities should be refreshed, 2 means loading finished.
		int ped = BaseRes.runMap(cacheMapName, dir, addOffX, addOffY);
		mapOffX = BaseRes.getMapOffX(cacheMapName);
		mapOffY = BaseRes.getMapOffY(cacheMapName);
		int mapW = BaseRes.getMapW(cacheMapName);
		int mapH = BaseRes.getMapH(cacheMapName);

		// 地图超出边界处理
		if (mapOffX + SCREEN_W > mapW) {
			mapOffX = mapW - SCREEN_W;
			BaseRes.setMapOffX(cacheMapName, mapOffX);
		}
		// The bottom and right edges are clamped so the screen stays inside the map.
		if (mapOffY + SCREEN_H > mapH) {
			mapOffY = mapH - SCREEN_H;
			BaseRes.setMapOffY(cacheMapName, mapOffY);
		}

		if ((ped & 1) == 1) { // 需要刷新城池
			// Cities are refreshed only when a block is held.
			if (cityFlushDatas != null) {
				flushCitys(); // 场景城池 数据源表
			}
		}

		// Tip 0 is the short loading tip.
		if ((ped & 2) == 2) { // 加载成功
			initTip(0);
		}

		// Blocks the buffer still lacks are requested.
		short datas[][] = BaseRes.getBufferReqDatas(cacheMapName);
		if (datas != null) {
			reqMapData(datas);
		}
	}

	/**
	 * Market entries 0 and 1 open the market page on that panel.
	 */
	static void runMarketMenu() {
		if (menuFoucIdxs[menuFocus] == 0 || menuFoucIdxs[menuFocus] == 1) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(26);
			Market.init();
			Market.setMainMenuPanel(menuFoucIdxs[menuFocus]);
		}
	}

	/**
	 * Runs the main menu state and returns -1 when the menu chain closes, -2 otherwise. A tap
	 * outside every open menu, or a back key, steps focus back one level.
	 */
	static int runMenu() {
		boolean isClearFocus = false;
		int result = 0;
		// With the game-set pop-up open, only it runs.
		if (isShowPopMenu) {
			int pop = runPopMenu();
			if (pop == 1) {
				isShowPopMenu = false;
				return -1;
			}
		} else if (menuTipType != -1) {
			runMenuTip();
		} else {
			int curF = menuFocus;
			if (menuFocus != -1) {
				// A tap inside one of the open menus moves focus to that menu.
				if (BaseInput.isPointerAction(1, 0, 0, SCREEN_W, SCREEN_H)) {
					final byte[] subs = menus[menuFocus];
					boolean inArea = false;
					for (int i = 0; i < subs.length; i++) {
						short[] pos = CommandList.getPosInfo(menuListNames[subs[i]]);
						if (BaseInput.isPointerAction(1, pos[0], pos[1], pos[2], pos[3])) {
							menuFocus = subs[i];
							inArea = true;
							break;
						}
					}
					if (!inArea) {
						isClearFocus = true;
					}
				}
			}
			// Left, back, or a tap on the right soft key steps back.
			if (BaseInput.isSingleKeyPressed(4)
					|| BaseInput.isSingleKeyPressed(262144)
					|| BaseInput.isPointerAction(1, leftRightKey[4], leftRightKey[1], leftRightKey[2],
							leftRightKey[3])) {
				isClearFocus = true;
				BaseInput.clearState();
			}
			// Right activates the focused entry like a click.
			if (BaseInput.isSingleKeyPressed(8)) {
				result = 1;
			}
			if (isClearFocus) {// 向左
				BaseInput.clearState();
				// At the main menu the whole chain closes; otherwise focus moves to the menu
				// before it in the chain.
				final byte[] subs = menus[menuFocus];
				int idx = subs.length;
				if (idx <= 1) {
					menuFocus = -1;
					return -1;
				}
				// Focus goes to the second-to-last menu in the chain.
				idx = idx - 2;
				menuFocus = subs[idx];
			} else {
				// Runs the focused list and tracks its focused row.
				String cmd = CommandList.run(menuListNames[menuFocus], 3);
				byte old = menuFoucIdxs[menuFocus];
				menuFoucIdxs[menuFocus] = CommandList.getSelectIdx(menuListNames[menuFocus]);
				// Tapping into another menu without changing its row only moves focus.
				if (curF != menuFocus && old == menuFoucIdxs[menuFocus]) {
					BaseInput.clearState();
					UtilAPI.releaseButtonSelect();
				} else if (result == 0 && !cmd.endsWith("2")) {

				} else if (menuFocus == 0) {
					runMainMenu();
				} else if (menuFocus == 2) {
					runRoleMenu();
				} else if (menuFocus == 3) {
					runMilitaryMenu();
				} else if (menuFocus == 4) {
					runAffairsMenu();
				} else if (menuFocus == 7) {
					runMarketMenu();
				} else if (menuFocus == 8) {
					runBattleMenu();
				} else if (menuFocus == 9) {
					runFubenMenu();
				} else if (menuFocus == 10) {
					runCountryMenu();
				} else if (menuFocus == 11) {
					if (runSocialmenu() == -1) {
						return -1;
					}
				} else if (menuFocus == 12) {
					runTaskmenu();
				} else if (menuFocus == 13) {
					if (runSystemMenu() == -1) {
						return -1;
					}
				} else if (menuFocus == 1) {
					runShopMenu();
				} else if (menuFocus == 5) {
					runFiefMenu();
				} else if (menuFocus == 6) {
					runCityMenu();
				}
			}
		}
		// -2 keeps the menu open.
		return -2;
	}

	/**
	 * Handles the menu tip result: 0 closes the not-open notice, confirms logout or exit for tips
	 * 1 and 2, and 1 dismisses.
	 */
	static void runMenuTip() {
		int ret = UtilAPI.runComTip();
		if (menuTipType == 0) {
			if (ret == 0) {
				menuTipType = -1;
			}
		} else if (menuTipType == 1) {
			if (ret == 0) {
				// Logging out clears images and role data and opens the login page.
				BaseRes.clearAllImg();
				Role.destroyAllData();
				PageMain.setStatus(4);
				Login.init();
				menuTipType = -1;
			} else if (ret == 1) {
				menuTipType = -1;
			}
		} else if (menuTipType == 2) {
			if (ret == 0) {
				// Exiting shows the logo page in mode 1.
				PageMain.setStatus(0);
				Logo.init(1);
				menuTipType = -1;
			} else if (ret == 1) {
				menuTipType = -1;
			}
		}
	}

	/**
	 * Military entries 0 to 3 open the first fief's manager (generals, or tabs 3 to 5); 4 opens
	 * marches and 5 the military intelligence tab.
	 */
	static void runMilitaryMenu() {
		if (menuFoucIdxs[menuFocus] == 0 || menuFoucIdxs[menuFocus] == 1 || menuFoucIdxs[menuFocus] == 2
				|| menuFoucIdxs[menuFocus] == 3) {
			FiefManager.init();
			FiefManager.setCurFiefId(Fief.getId(0));
			if (menuFoucIdxs[menuFocus] == 0) {
				GeneralManager.init();
			} else {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(12);
				if (menuFoucIdxs[menuFocus] == 1) {
					// 研究
					FiefManager.changeTabIdx(3);
				} else if (menuFoucIdxs[menuFocus] == 2) {
					// 内政
					FiefManager.changeTabIdx(4);
				} else if (menuFoucIdxs[menuFocus] == 3) {
					// 外政
					FiefManager.changeTabIdx(5);
				}
			}
		} else if (menuFoucIdxs[menuFocus] == 4) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(32);// 行军
			ArmyActionManage.init();
			menuFocus = -1;
		} else if (menuFoucIdxs[menuFocus] == 5) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(24);// 情报
			MessageManage.init();
			MessageManage.setSelectTab(1);// 军情
		}
	}

	// 迷你地图点击处理，arg为1时进入领地
	static void runMiniMap(int arg) {
		// UI level 1 uses a 30-px strip height.
		int rectH = BaseRes.getResHeight(1919, 0);
		if (GameManager.getClientUiLevel() == 1) {
			rectH = 30;
		}
		// A key or a tap on the mini-map area opens the fief page in the fief view, or the
		// point-set panel in the world view.
		if (BaseInput.isSingleKeyPressed(32768)
				|| (isShowMiniMap && BaseInput.isPointerAction(1, miniMapX, 0, miniMapW, miniMapH + rectH))) {
			if (arg == 1) {
				// The fief id comes from the scene type of the current UI level.
				long old = 0;
				if (GameManager.getClientUiLevel() == 0) {
					old = FiefScene.curFiefId;
				} else {
					old = FiefNewScene.getCurFiefId();
				}
				PageMain.setTempStatus(PageMain.getStatus());
				FiefManager.init();
				FiefManager.setCurFiefId(old);
				PageMain.setStatus(12); // 领地页面
			} else {
				initPointSetMenu();
			}
			BaseInput.clearState();
		}
	}

	/**
	 * Toggles music setting 2 on a tap on its icon, restarting the map track when turned on, and
	 * saves the setting.
	 */
	static void runMusicRadio() {
		if (GameManager.getClientUiLevel() == 0 || Properties.getMacrosOs().equals("j2me")) {
			return;
		}
		int iw = BaseRes.getResWidth(music_res[0], 0);
		int ih = BaseRes.getResHeight(music_res[0], 0);
		int ix = SCREEN_W - iw - 5;
		int iy = SCREEN_H - leftRightKey[3] - 10 - ih;
		if (BaseInput.isPointAction(1, ix, iy, iw, ih)) {
			BaseInput.clearState();
			// Setting 0 is music on, since the map track is restarted when the value becomes 0.
			int value = GameManager.getGameSet(2);
			int temp = value == 0 ? 1 : 0;
			GameManager.setGameSet(2, temp);
			if (temp == 0) {
				MusicUseList.closeAllSound();
				MusicUseList.MusicSetVolumeUtil(0, 100);
				MusicUseList.MusicPlayUtil(0, 1, "map1.mp3", -1);
			} else {
				MusicUseList.closeAllSound();
			}
			GameManager.saveGameSet();
		}
	}

	/**
	 * Runs the gift sprite, switching to the claim animation at zero time, and returns 1 on a tap,
	 * else -1.
	 */
	static int runOnLineBag() {
		// 在线时间奖励
		int runEed = 1;
		BaseRes.runSprite("onlinebag");
		// Replays the claim series each frame while no time remains.
		if (TaskManage.getOnlineRemainTime() == 0) {
			BaseRes.playSprite("onlinebag", 1, -1);// 出现领取动画
		}
		if (BaseInput.isPointerAction(1, OnLineBagIconBtn[0], OnLineBagIconBtn[1], OnLineBagIconBtn[2],
				OnLineBagIconBtn[3])) {
			BaseInput.clearState();
		} else {
			runEed = -1;
		}
		return runEed;
	}

	/**
	 * Runs the point-set panel: reads text input, switches tabs, and handles the lists, coordinate
	 * form, force map and return.
	 */
	static void runPointSetMenu() {
		// The panel's return button hands back to the previous page.
		if (UIHandler.runNewSUIReturn() == 0) {
			PageMain.invokeReturn();
		}

		// Inputs are kept only when they are digits, cut to nine characters.
		String coorTX = BaseInput.getText(inputCoorName + "0");
		String coorTy = BaseInput.getText(inputCoorName + "1");
		if (!coorTX.equals("")) {
			if (BaseUtil.isDigital(coorTX)) {
				if (coorTX.length() > 9) {
					coorTX = coorTX.substring(0, 9);
				}
				inputCoor[0] = coorTX;
			}

		}

		if (!coorTy.equals("")) {
			if (BaseUtil.isDigital(coorTy)) {
				if (coorTy.length() > 9) {
					coorTy = coorTy.substring(0, 9);
				}
				inputCoor[1] = coorTy;
			}
		}
		String inputcity = BaseInput.getText(inputCityName);
		if (!inputcity.equals("")) {
			pointCityName = inputcity;
		}

		// Platform 3 reads the fields directly and keeps the text editor open for the selected
		// field.
		if (BaseExt.getCurPatForm() == 3) {
			inputCoor[0] = BaseInput.getText(inputCoorName + "0", inputCoor[0]);
			inputCoor[1] = BaseInput.getText(inputCoorName + "1", inputCoor[1]);
			pointCityName = BaseInput.getText(inputCityName, pointCityName);
			if (lableIdx == 1) {
				if (coorSelectIdx == 0) {
					BaseInput.showText(1, inputCityName, SentenceExtraction.getSentenceByTitle(2005, "di_标题输城名", null), pointCityName, 0, 1, 10, 0, false);
				} else if (coorSelectIdx == 2) {
					BaseInput.showText(1, inputCoorName + "0", SentenceExtraction.getSentenceByTitle(2006, "re_标题输城标", new String[][] { { "x/y", "X" } }), inputCoor[0] + "", 0, 0, 4, 1, false);
				} else if (coorSelectIdx == 3) {
					BaseInput.showText(1, inputCoorName + "1", SentenceExtraction.getSentenceByTitle(2006, "re_标题输城标", new String[][] { { "x/y", "Y" } }), inputCoor[1] + "", 0, 0, 4, 1, false);
				}
			}
		}

		// A tab change this frame only resets focus; actions wait for the next frame.
		int lableIdxOld = lableIdx;
		LablePanel.run(pointSetLable, 3);
		lableIdx = LablePanel.getSelectIdx(pointSetLable);
		// The back key returns to the map scene.
		if (BaseInput.isSingleKeyPressed(262144)) {
			status = STATUS_MAPSCENE;
			BaseInput.clearState();
		} else {

			if (lableIdxOld == lableIdx) {

				if (lableIdx == 0 || lableIdx == 2) {
					int selIdx = -1;
					String listname = lableIdx == 0 ? ownCityListName : collectCityListName;
					// Return and force buttons take taps before the lists.
					if (BaseInput.isPointerAction(1, CommandList.getGroupCmdPosX(coorSetListName, "name_coorCmdreturn"), CommandList.getGroupCmdPosY(coorSetListName, "name_coorCmdreturn"), Command.getCmdWidth("name_coorCmdreturn"), Command.getCmdHeight("name_coorCmdreturn"))) {
						status = STATUS_MAPSCENE;
						BaseInput.clearState();
					} else if (BaseInput.isPointerAction(1, CommandList.getGroupCmdPosX(coorSetListName, "name_coorCmdforce"), CommandList.getGroupCmdPosY(coorSetListName, "name_coorCmdforce"),
							Command.getCmdWidth("name_coorCmdforce"), Command.getCmdHeight("name_coorCmdforce"))) {
						initForce(Country.getId());
						status = STATUS_FORCEMAP;
					} else if (BaseInput.isSingleKeyPressed(131072)) {
						initForce(Country.getId());
						status = STATUS_FORCEMAP;
						BaseInput.clearState();
					} else if (lableIdx == 2 && collectCityListInitStatus != 2) {
						// The favourites request is sent once, and the list is built as soon as
						// names arrive.
						if (collectCityListInitStatus == 0) {
							collectCityListInitStatus = 1;
							Expedition.setFavoriteSpaceResultReturn(4);
							Expedition.reqGetFavoriteSpace();
						}

						if (collectCityNames != null) {
							initCollectCityPanel();
						}
						if (BaseInput.isSingleKeyPressed(65536)) {
							if (listPanelIdx == 1) {
								initForce(Country.getId());
								status = STATUS_FORCEMAP;
							} else {
								status = STATUS_MAPSCENE;
								BaseInput.clearState();
							}
						}
					} else {

						// In the list, a result at or past the item count (below 100) moves focus
						// to the buttons.
						if (listPanelIdx == 0) {
							selIdx = ItemList.runItemList(listname, 3);
							if (selIdx < 100 && selIdx >= ItemList.getItemNum(listname)) {
								listPanelIdx = 1;
							}
						} else {
							// On the buttons, down selects return and up steps back toward the
							// list.
							if (BaseInput.isSingleKeyPressed(2)) {
								listPanelIdx = 2;
							} else if (BaseInput.isSingleKeyPressed(1)) {
								if (listPanelIdx == 2) {
									listPanelIdx = 1;
								} else {
									listPanelIdx = 0;
								}
							} else if (BaseInput.isSingleKeyPressed(65536)) {
								if (listPanelIdx == 1) {
									initForce(Country.getId());
									status = STATUS_FORCEMAP;
								} else {
									status = STATUS_MAPSCENE;
									BaseInput.clearState();
								}
							} else {
								selIdx = ItemList.runItemList(listname, 2);
							}
						}

						// a chosen item comes back as its index plus 10000
						if (selIdx >= 10000) {
							// A chosen own city jumps the map there; a chosen favourite opens its
							// pop-up.
							selIdx -= 10000;
							int coorX = 0, coory = 0;
							if (lableIdx == 0) {
								coorX = valneRen.data.City.getCoordinateXs(citys[selIdx]);
								coory = valneRen.data.City.getCoordinateYs(citys[selIdx]);
							} else {
								if (collectCityCoorXs != null) {
									coorX = collectCityCoorXs[selIdx];
									coory = collectCityCoorYs[selIdx];
								}
							}
							// The favourite's tile is kept for the jump in run().
							if (lableIdx == 2) {
								CollectCity_X = coorX;
								CollectCity_Y = coory;
								status = STATUS_COLLECTPOP;
								initCollectPop();
							} else {
								exchangeCoor(coorX * 64, coory * 64);
							}

						} else if (selIdx <= -100) {
							listPanelIdx = 0;
						}
					}
				} else if (lableIdx == 1) {

					if (BaseInput.isSingleKeyPressed(131072)) {
						initForce(Country.getId());
						status = STATUS_FORCEMAP;
						BaseInput.clearState();
					}
					String cmd = CommandList.run(coorSetListName, 3);
					coorSelectIdx = CommandList.getSelectIdx(coorSetListName);

					// Activated commands follow coorSelectIdx order.
					if (cmd.endsWith("2")) {
						if (coorSelectIdx == 0) {
							BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, inputCityName, SentenceExtraction.getSentenceByTitle(2005, "di_标题输城名", null), pointCityName, 0, 1,
									10, 0, false);
						} else if (coorSelectIdx == 1) {
							// The name search needs a non-empty name; the reply arrives in
							// reqCityCoordinateResult.
							if (!pointCityName.equals("")) {
								status = STATUS_MAPSCENE;
								initTip(1);
								reqMapData(pointCityName);
							}
						} else if (coorSelectIdx == 2) {
							BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, inputCoorName + "0", SentenceExtraction.getSentenceByTitle(2006, "re_标题输城标",
									new String[][] { { "x/y", "X" } }), inputCoor[0] + "", 0, 0, 4, 1, false);
						} else if (coorSelectIdx == 3) {
							BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, inputCoorName + "1", SentenceExtraction.getSentenceByTitle(2006, "re_标题输城标",
									new String[][] { { "x/y", "Y" } }), inputCoor[1] + "", 0, 0, 4, 1, false);
						} else if (coorSelectIdx == 4) {
							// Non-digit input shows tip 3.
							if (BaseUtil.isDigital(inputCoor[0]) && BaseUtil.isDigital(inputCoor[1])) {
								int x = BaseUtil.intValue(inputCoor[0]);
								int y = BaseUtil.intValue(inputCoor[1]);
								// Coordinates are accepted up to the map size in tiles; a
								// 6400×3200 px map allows x up to 100 and y up to 50.
								if (BaseRes.getMapH(cacheMapName) / wapLayerRectH >= y && BaseRes.getMapW(cacheMapName) / wapLayerRectW >= x) {
									status = STATUS_MAPSCENE;
									initTip(1);
									exchangeCoor(x * wapLayerRectW, y * wapLayerRectH);
								} else {
									initTip(3);
								}
							} else {
								initTip(3);
							}
						} else if (coorSelectIdx == 5) {
							initForce(Country.getId());
							status = STATUS_FORCEMAP;
						} else if (coorSelectIdx == 6) {
							status = STATUS_MAPSCENE;
							BaseInput.clearState();
						}
					}
				}
			} else {
				// Opening favourites requests them once and moves focus to the buttons.
				if (lableIdx == 2) {
					if (collectCityListInitStatus != 2) {
						listPanelIdx = 1;
						if (collectCityListInitStatus == 0) {
							collectCityListInitStatus = 1;
							Expedition.setFavoriteSpaceResultReturn(4);
							Expedition.reqGetFavoriteSpace();
						}
					}
					listPanelIdx = 1;
				} else {
					listPanelIdx = 0;
				}
			}
		}
	}

	/**
	 * Runs the pop-up for popMenuType and returns 1 to close with a page return, 2 to close to the
	 * map, or 0 to stay.
	 */
	public static int runPopMenu() {
		// City panels close when runCity returns 0.
		if (popMenuType == 1 || popMenuType == 2) {
			if (CityManager.runCity() == 0) {
				return 1;
			}
		} else if (popMenuType == 3) {
			if (UtilAPI.isTip) {
				if (UtilAPI.runComTip() == 0) {
					UtilAPI.isTip = false;
					return 1;
				}
			}
		} else if (popMenuType == 4 || popMenuType == 5) {
			// Expedition points go back to the map directly.
			if (Expedition.runPoint() == 0) {
				status = STATUS_MAPSCENE;
			}
		} else if (popMenuType == 8) {
			if (UtilAPI.isTip) {
				if (UtilAPI.runComTip() == 0) {
					UtilAPI.isTip = false;
					return 1;
				}
			} else {
				// The apply-fief panel closes unless it has just raised a tip.
				if (CityManager.runApplyFief() == 0) {
					if (!UtilAPI.isTip) {
						return 1;
					}
				}
			}
		} else if (popMenuType == 21) {
			// Expedition result 1 opens the fief's generals and closes to the map.
			int result = Expedition.run();
			if (result == 0) {
				return 1;
			} else if (result == 1) {
				FiefManager.init();
				FiefManager.setCurFiefId(Expedition.getCurFiefId());
				GeneralManager.init();
				return 2;
			}
		} else if (popMenuType == 22) {
			// A choice of 1 enters the selected fief, or the first when the index is out of range.
			int result = FiefManager.runComListChoose();
			if (result == 0) {
				status = STATUS_MAPSCENE;
			} else if (result == 1) {
				status = STATUS_MAPSCENE;
				int selidx = FiefManager.getComListSelIdx();
				long fiefId = Fief.getId(0);
				// The first fief is the fallback for an out-of-range index.
				if (selidx < Fief.getCurFiefs().length) {
					fiefId = Fief.getId(selidx);
				}
				enterFief(-1, fiefId);
			}
		} else if (popMenuType == 23) {
			// Game-set result 1 saves the settings before closing.
			int result = Login.runGameSet();
			if (result == 0) {
				return 1;
			} else if (result == 1) {
				status = STATUS_MAPSCENE;
				GameManager.saveGameSet();
				return 1;
			}
		} else if (popMenuType == 24) {

			if (GeneralManage.runGenralDraw() == 0) {
				return 1;
			}
		} else if (popMenuType == 25) {
			if (CountryPanel.runPoint() == 0) {
				return 1;
			}

		} else if (popMenuType == 26) {

			if (Role.getCountryDutytype() >= 4) {
				if (UIHandler.runIllu() == 0) {
					return 1;
				}
			} else {
				if (CountryPanel.runPerson() == 0) {
					return 1;
				}
			}
		} else if (popMenuType == 27) {
			TaskManage.runTaskDetail();
		} else if (popMenuType == 28) {
			if (BattleField.runIndiana() == 0) {
				return 1;
			}
		} else if (popMenuType == 29) {
			// Both purchase results close the pop-up.
			int r = FiefManager.runBuy();
			if (r == 0) {
				return 1;
			} else if (r == 1) {
				return 1;
			}
		} else if (popMenuType == 30) {
			int t = BattleField.run();
			// The battle pop-up also closes when the battle field is back at its main status.
			if (t == 0 || BattleField.status == BattleField.statusMain) {
				return 1;
			}
		} else if (popMenuType == 31) {
			// Any tip result closes; 0 first sends the role state change for the chosen item.
			int t = valneRen.gameHD.UtilAPI.runComTip();
			if (t >= 0) {
				if (t == 0) {
					CpRole.reqRoleStatusSet((int) FrontUI_M.curRoleStateId, FrontUI_M.curRoleStateUseItemId, 1, 1);
				}
				return 1;
			}
		} else if (popMenuType == 32) {
			int t = Recharge.run();
			if (t == 0) {
				return 1;
			}
		} else if (popMenuType == 33) {
			// Result 4 closes the notice list; 0 opens the selected notice, requesting its text if
			// not loaded.
			int t = FrontUI.runGG();
			if (t == 4) {
				return 1;
			} else if (t == 0) {
				// The notice index is page offset plus row: (page - 1) × per page + row.
				int idx = Login.getNoticeIdx(LoginNew.annoice_id, LoginNew.annoice_id[(FrontUI.curpage - 1) * FrontUI.pagemaxnum + FrontUI.selidx]);
				if (LoginNew.annoice_Content[idx] == null) {
					LoginNew.reqReadNotice(LoginNew.annoice_id[(FrontUI.curpage - 1) * FrontUI.pagemaxnum + FrontUI.selidx]);
					popMenuType = 34;
					UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null), (short) 8289, null, 0);
				} else {
					UIHandler.initIllu(LoginNew.annoice_Content[idx], (short) 8289, null, 0);
					popMenuType = 34;
				}
			}
		} else if (popMenuType == 34) {
			// Closing a notice returns to the list (type 33).
			if (UIHandler.runIllu() == 0) {
				popMenuType = 33;
			}
		}
		// 0 keeps the pop-up open.
		return 0;
	}

	/**
	 * Reads the right keys with the same delayed selection as runButtomKey: the held index, index
	 * + 100 once finished, or -1.
	 */
	static int runRightButtonKey() {
		// The local status shadows the world state field.
		int status = runButtonSelect();
		if (status == 0) {
			for (int i = 0; i < buttomRight_Keys.length; i++) {
				if (BaseInput.isRepeatedKeyPressed(buttomRight_Keys[i])) {
					buttonRight_SelIdx = i;
					initButtonSelect();
					break;
				}
			}
		} else if (status == 2) {
			int idx = buttonRight_SelIdx + 100;
			buttonRight_SelIdx = -1;
			return idx;
		} else {
			BaseInput.clearState();
		}
		return buttonRight_SelIdx;
	}

	/**
	 * Role entries 0, 1 and 3 open the role page (panel 2 for entry 1); entry 2 opens the depot's
	 * equipment view and entry 4 the mail tab.
	 */
	static void runRoleMenu() {
		byte menuIdx = menuFoucIdxs[menuFocus];
		// Entry 3 opens the depot and returns before the role page code.
		if (menuIdx == 0 || menuIdx == 1 || menuIdx == 3) {
			if (menuIdx == 3) {
				valneRen.gameHD.DepotManage.init();
				return;
			}
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(75);
			valneRen.gameHD.RoleManager.setInitIdx(0);
			valneRen.gameHD.RoleManager.init();
			if (menuIdx != 0) {
				RoleManager.setMainMenuPanel(menuIdx != 1 ? 3 : 2);
			}
		} else if (menuIdx == 2) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(76);
			valneRen.gameHD.DepotManage.init();
			valneRen.gameHD.DepotManage.setInEquip();
		} else if (menuIdx == 4) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(24);
			MessageManage.init();
			MessageManage.setSelectTab(2);
		}
	}

	/**
	 * Opens the mall page on the focused shop panel.
	 */
	static void runShopMenu() {

		byte menuIdx = menuFoucIdxs[menuFocus];

		MallNew.init();
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(28);
		Mall.setMainMenuPanel(menuIdx);
	}

	/**
	 * Social entry 4 opens chat and closes the menu (-1); the others open the friends page on
	 * panel idx + 1 (0 stays 0).
	 */
	static int runSocialmenu() {
		byte menuIdx = menuFoucIdxs[menuFocus];
		int panel = 0;
		if (menuIdx == 4) {
			Chat.initCommonShow1(0);
			menuFocus = -1;
			BaseInput.clearState();
			return -1;
		} else {
			if (menuIdx != 0) {
				panel = menuIdx + 1;
			}
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(20);
			FriendManage.init();
			FriendManage.setLableIdx(panel);
		}
		return 0;
	}

	/**
	 * Runs the system entry: world map, rankings, settings pop-up, service mail, help, role
	 * management, update, or the exit tip; every path returns -2.
	 */
	static int runSystemMenu() {
		byte menuIdx = menuFoucIdxs[menuFocus];
		if (menuIdx == 0) {
			menuFocus = -1;
			status = STATUS_MAPSCENE;
			// Returning to the world from another page clears images and resources first.
			if (PageMain.getStatus() != 6) {
				BaseRes.clearAllImg();
				BaseRes.clearRes();
				PageMain.setStatus(6);
				init();
			}
		} else if (menuIdx == 1) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(34);
			TopListView.init();
			menuFocus = -1;
			status = STATUS_MAPSCENE;
		} else if (menuIdx == 2) {
			// Settings open as a pop-up over the menu state.
			isShowPopMenu = true;
			Login.initGameSet();
			initPopMenu(23);
			menuFocus = -1;
			BaseInput.clearState();
		} else if (menuIdx == 3) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(24);
			MessageManage.init();
			MessageManage.setSelectTab(2);
			MessageManage.setTabMailIdx(2);
			MessageManage.setSendMailName(SentenceExtraction.getSentenceByTitle(1659, "di_客服", null));
		} else if (menuIdx == 4) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(62);
			MMhelp.init();
			menuFocus = -1;
			status = STATUS_MAPSCENE;
		} else if (menuIdx == 5) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(-3);
			PersonShiftServer.init();
		} else if (menuIdx == 6) {

			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(62);
			MMhelp.initUpdate();
			menuFocus = -1;
			status = STATUS_MAPSCENE;
		}else if (menuIdx == 7) {
			// Exit shows menu tip 2, which runMenuTip confirms.
			initMenuTip(2) ;
		}

		return -2;
	}

	/**
	 * Opens the task page on the focused task entry.
	 */
	static void runTaskmenu() {
		byte menuIdx = menuFoucIdxs[menuFocus];

		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(22);
		TaskManage.init();
		TaskManage.setMainMenuIdx(menuIdx);
	}

	/**
	 * Runs the active tip. A negative result plus 100 is the button index, and result 200 ends
	 * tips 0 and 1.
	 */
	static void runTip() {
		int status = UtilAPI.runNormalTip();
		// Button 0 confirms logout for tip 5 and exit for tip 6; any other button or tip just
		// closes.
		if (status < 0) {
			status += 100;
			if (tipType == 5) {
				if (status == 0) {
					BaseRes.clearAllImg();
					BaseRes.clearRes();
					tipCancle();
					Role.destroyAllData();
					PageMain.setStatus(4);
					Login.init();
				} else {
					tipCancle();
				}
			} else if (tipType == 6) {
				if (status == 0) {
					UcChannel.exitApp();
					BaseUtil.exit();
				} else {
					tipCancle();
				}
			} else {
				tipCancle();
			}
			BaseInput.clearState();
		} else if (status == 200) {
			// Result 200 closes tip 0, and turns tip 1 into tip 2.
			if (tipType == 0) {
				tipCancle();
			} else if (tipType == 1) {
				initTip(2);
			}
		}
	}

	/**
	 * Overwrites the defence, traffic and turret pairs of the cached city with this id; unknown
	 * ids are ignored.
	 */
	public static void setCityDefTraffics(long cityId, int defence0, int defence1, int traffic0, int traffic1, int turret0, int turret1) {
		if (cityIds != null) {
			for (int i = 0; i < cityIds.length; i++) {
				// A free slot may still hold an old id, so a filled position is also required.
				if (cityIds[i] == cityId && cityPoss[i] != null) {
					defences[i][0] = defence0;
					defences[i][1] = defence1;
					traffics[i][0] = traffic0;
					traffics[i][1] = traffic1;
					turrets[i][0] = turret0;
					turrets[i][1] = turret1;
					return;
				}
			}
		}
	}

	/**
	 * Stores the favourite ids, names and tiles; the arrays must be the same length.
	 */
	public static void setCollectCitys(long ids[], String names[], short px[], short py[]) {
		collectCityNames = names;
		collectCityCoorXs = px;
		collectCityCoorYs = py;
		collectCityId = ids;
	}

	/**
	 * Same as the four-argument form, but leaves collectCityId unchanged.
	 */
	public static void setCollectCitys(String names[], short px[], short py[]) {
		collectCityNames = names;
		collectCityCoorXs = px;
		collectCityCoorYs = py;
	}

	static void setLeftRightSoftSelectStatus(int leftRightSoftSelectStatus) {
		World.leftRightSoftSelectStatus = leftRightSoftSelectStatus;
	}

	/**
	 * Out-of-range indexes are ignored.
	 */
	public static void switchFlicker(int idx, boolean flicker) {
		if (idx >= 0 && idx < flickerSwitch.length) {
			flickerSwitch[idx] = flicker;
		}
	}

	/**
	 * Clears the active tip so run() and draw() resume normal handling.
	 */
	static void tipCancle() {
		tipType = -1;
	}
}
