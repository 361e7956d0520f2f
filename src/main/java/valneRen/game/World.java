package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

/**
 * Static constants, static state and screen-layout fields used by the world and map screens.
 */
public class World {

    /**
     * These String and number constants have constant initializers, so the compiler copies their
     * values into every class that reads them; after changing one, recompile those classes too.
     */
    static final String citySelect1 = "citySelect1";
    static final String citySelect2 = "citySelect2";
    static final String CITYNAME_COOR_CMDNAME = "name_coorCmd";
    static final int cityActMenuButtonW = 104;

    /**
     * Screen states in use are 0–4, 6–11, 20, 22 and 23; values 5, 12–19 and 21 are not taken by
     * any STATUS_ constant here, so a new state must avoid the used ones.
     */
    static final int STATUS_MAPSCENE = 0;           //地图场景

    static final int STATUS_CITYACTMENU = 1;        //城市菜单

    static final int STATUS_MAINMENU = 2;

    static final int STATUS_POINTSET_MENU = 3;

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
    public static final byte STATUS_COLLECTDELETTIP = 9;
    public static final byte STATUS_FOREUI_GAMESET = 10;
    public static final byte STATUS_TXMZ = 22;

    static short[] fastKey;
    static int quality;

    public static int mapOffX, mapOffY;

    static int faseKeyY;
    static int CollectCity_X;
    static int CollectCity_Y;
    static int CopyerIcon_x, CopyerIcon_y, CopyerIcon_h, CopyerIcon_w;
    static int OnLineIcon_x, OnLineIcon_y, OnLineIcon_h, OnLineIcon_w;

    static short[] GameCopyerBtn;

    //在线礼包特效按钮
    static short[] OnLineBagIconBtn;

    static short[] BanyouIconBtn;

    public static int ChooseCountryKind;

    public static final byte STATUS_TXOPENPF = 20;
    /**
     * collectCityId, the coordinate arrays and collectCityNames are separate arrays; keep their
     * lengths in step if they are indexed together.
     */
    static long[] collectCityId;
    static short[] collectCityCoorXs;
    static short[] collectCityCoorYs;
    static String[] collectCityNames;

    static long steadyKeyPressTimeCount;
    /**
     * Named like a constant but not final, so it may be reassigned at run time.
     */
    static int STEADYKEYPRESSTIMECOUNT;

    static long[] cityIds;
    static byte[] cityTypes;
    static short[][] cityPoss, garrisons;
    static byte[][] connectCityPoss, isHaveChilds;
    static String[] cityName;
    static byte[] cityOwnerLevels;
    static String[] cityOwnerNames, cityOwnCountryNames, cityOwnCountryFlags;
    static byte[] cityTaxRates;
    static byte[] cityTraitTypes;
    static byte[] cityTraitEffects;
    static long[] citys;
    static boolean[] isFighting;
    static int curCityIdx;
    static short[] curCity;
    static long reqFightingCityTime, fiefId;
    static final int REQFIGHTINGCITYTIME_DELAY = 20000;
    static byte[] cityFlushDatas;
    static long flushTimeCount;
    static final int FLUSH_TIME_GRP = 300;
    static final int DRAG_ACT_DELAY = 500;
    static long dragTime;
    /**
     * BUFFERMAP_ROW, BUFFERMAP_COL, MAP_CACHESIZE and CITY_CACHE_MAX below are likewise non-final
     * despite constant-style names.
     */
    static int BUFFERMAP_ROW;
    static int BUFFERMAP_COL;
    static byte[] loadMapData, cacheMapData;
    static int MAP_CACHESIZE;
    static final String copyer_SPR = "copyer_SPR";

    static final int NOMOVE = 0;
    static final int MOVEOFFX = 10;
    static final int MOVEOFFY = 10;
    static int wapLayerRectW;
    static int wapLayerRectH;
    static int CITY_CACHE_MAX;
    //国家图标
    static int system_country_flag_W, system_country_flag_H;
    static String[] SYSTEM_COUNTRY_FLAG;
    static int keyW, keyH;
    static int worldShowSet;
    public static final byte STATUS_FACEBOOK = 23;
    static int infoW;
    static int miniMapX;
    static int miniMapY;
    static final short head_spirte_res = 7017;

    public static String head_spirite;
    static final short copyer_SPR_RES = 7153;

    public static final short head_Experience_bar0 = 5744;
    public static final short head_Experience_bar1 = 5745;
    public static final short head_LV = 5956;
    public static final short head_attr_bak = 5957;
    public static final short head_bak = 5747;
    public static final short head_info_bak = 5748;
    public static final short head_num_bar1 = 5746;

    static short ExpreGameCopyer, ExpreGameCopyer_Struct;

    static final short RESID_PATHLINE_1 = 15;
    static final short RESID_PATHLINE_2 = 14;
    static final short RESID_PATHLINE_3 = 16;
    static final short RESID_PATHLINE_4 = 17;
    static final short RESID_PATHLINE_5 = 0;
    static final short RESID_PATHLINE_6 = 13;

    static final short[] buttomAct_Keys;

    static short[][] menuPoss;
    static byte[] menuFoucIdxs;
    static final short[] buttomRight_Keys;
    static final int topBakH = 18;
    /**
     * ForeUI_GAMESET_STATUS takes one of these two values: 0 for the list, 1 for the settings
     * page.
     */
    static final byte ForeUI_GAMESET_LIST = 0;

    static final byte ForeUI_GAMESET_SET = 1;
    public static int forceMap_UNITW;
    public static int forceMap_UNITH;
    public static byte force_focus;

    static final int SYSTEM_COUNTRY_FLAG_RESID = 1925;

    public static final byte STATUS_EXITGAME = 11;

    /**
     * The fast-key frame is square: 23 by 23.
     */
    public static final short ForeUI_MINIMAP_FASTKEY_FRAMEW = 23;
    public static final short ForeUI_MINIMAP_FASTKEY_FRAMEH = 23;
    static final byte TIPTYPE_RETURN_TO_LOGIN = 5;
    /**
     * 退出游戏提示
     */
    static final byte TIPTYPE_EXITTIP = 6;
    static final byte TIPTYPE_NONE_TIP = 7;
    static int tipType;
    static final byte[] tipTypes;
    static final short[][] tipButtons;
    static final int SHOWSPEED = 3;
    static short[] FOREUI_HEADFRAME;
    static short[] FOREUI_HEAD_FASTKEY_RES;
    static short[] FOREUI_HEAD_FIEF_LOC;
    static byte FOREUI_HEAD_FIEF_SEL;
    static String[] FOREUI_HEAD_FASTKEY_FLASH;
    public static short[][] ForeUI_MINIMAP_FASTKEY_LOC;
    static short[] FOREUI_FASTKEY_ICON;
    static short[][] FOREUI_FASTKEY_LOC;
    static byte FOREUI_FASTKEY_SEL;
    static byte ForeUI_GAMESET_STATUS;
    /**
     * RESID_SURE and RESID_SURE2 share 2572, while RESID_RETURN and RESID_RETURN2 differ by one;
     * each constant can be changed on its own.
     */
    static final short RESID_SURE = 2572;
    static final short RESID_RETURN = 1723;
    static final short RESID_SURE2 = 2572;
    static final short RESID_RETURN2 = 1724;
    static final int FOREUI_HEAD_FIEF_LINEMAX = 5;
    static String[] topNotice;
    static int topNoticeShowOffX;
    static long topNoticeShowTimeCount;
    static final int TOPNOTICE_MAX = 10;
    /**
     * The mall fast-key area is 100 wide (FOREUI_FASTKEY_MALL_W) by 86 high.
     */
    static final short FOREUI_FASTKEY_MALL_H = 86;

    static int popMenuType;
    /**
     * A long, unlike the int delays around it, so no widening is needed when it is added to a long
     * time count.
     */
    static final long TOPNOTICESHOWTIMEDELAY = 50;
    static final short FOREUI_FASTKEY_MALL_W = 100;
    static boolean isShowHead;
    static int leftRightKey[];
    static int leftRightSoftSelectStatus;
    static int tempPointCityIdx;//鼠标按下的时候的临时焦点城市下标
    static int DRAG_SPEED;
    static int tempPointX, tempPointY;
    static int dragDir;
    static int startPointX, startPointY;
    static short tempPointCity[];//鼠标按下的时候的临时焦点城市
    static int topY;
    static final int[] CITYCOLOR;
    static int size2;
    static byte menus[][];
    static String[] menuListNames;
    static String[][] menuNames;
    static int menuTipType;
    static int menuY;
    static int menuH;
    static int menuX;
    static int menuW;

    static int size;

    final static byte TIPTYPE_LOADMAP_FAIL = 2;
    static int keyLineSpace;
    static boolean isKeyDrawWhole;
    static boolean[] flickerSwitch;
    static short[] buttomKeysHD;
    static short[] buttomKeys;
    /**
     * final fixes only the array reference; the elements can still be written, and any write is
     * seen by every user of the array.
     */
    static final short[] CITY_IDS = {4178, 4177, 4181, 4180, 4179};
    /**
     * Holds the same five values as CITY_IDS but is a separate array, so a write to one does not
     * change the other.
     */
    static final short[] CITY_IDS_1 = {4178, 4177, 4181, 4180, 4179};
    /**
     * Same length as CITY_IDS, five entries; the last two both hold 4.
     */
    static final short[] city_select_Idx = {1, 2, 3, 4, 4};
    static short[] buttomKeys_Name;
    /**
     * Tip types 0–7 are each assigned to exactly one TIPTYPE_ constant here; tipType is an int, so
     * any of them fits.
     */
    final static byte TIPTYPE_MAPDATALOADING = 0;
    final static byte TIPTYPE_MAPDATALOADING1 = 1;
    static int buttomKey_SelIdx;
    static int buttomKeyH;
    static int buttomKeyX;
    static long buttomKeyItme;
    static int buttomKeyW;
    static int buttomKeyY;
    static int faseKeyX;
    static int buttomKeyBaseX;
    static int BUTTOMKEY_SPACE;
    static int buttonRight_SelIdx;
    static boolean isDrawScene;
    static short cityActMenu[];
    static short cityActIcon[];
    static String cityActListName;

    static int lableIdx;

    static String cityActName;
    static int cityActMenuIdx;
    static byte cityActMenuIdxs[];
    static String pointSetLable;
    static int coorSelectIdx;
    static long selectCityTime;
    static long SELECT_CITYINFO_SHOWDELAY;
    static long SELECT_CITYINFO_SHOWDELAY2;
    static final String[] tips;
    final static short tipSelectButtons[][];

    static boolean isFirstLogin;

    /**
     * The four directions are separate single bits, so several can be combined and tested in one
     * int mask; for example UP | LEFT gives 5, and (5 & UP) != 0 still detects UP.
     */
    static final int UP = 4, DOWN = 8, LEFT = 0x1, RIGHT = 0x2;

    static boolean isShowPopMenu, isShowMiniMap, isShowLeftKey;

    static int leftKeys[];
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
    public static int status;

    static boolean isResetMap;

    static int listPanelIdx;

    static int menuFocus;

    static int coorPanelPos[];
    /**
     * Not final, unlike most initialized layout values in this class, so 155 is only the starting
     * value.
     */
    static int CITY_SELECT = 155;

    static String coorSetListName;
    static String inputCoorName;
    static String inputCoor[];
    static String inputCityName;
    static String pointCityName;

    static String ownCityListName;

    static int listItemH;

    static int collectCityListInitStatus;

    static String collectCityListName;

    static int tempCity_Y;

    static final short[] CITYFLAG;

    static int tempCity_X;

    static boolean isLoadedMap;
    /**
     * Read once when World is first loaded and not final, so this keeps that screen width unless
     * code assigns it again.
     */
    static int SCREEN_W = BaseUtil.getScreenW();
    /**
     * Like SCREEN_W, captured once at class load.
     */
    static int SCREEN_H = BaseUtil.getScreenH();

    /**
     * Final, so the font height is fixed at class load; a later font change is not picked up here.
     */
    static final int FONT_HEIGHT = BasePaint.getFontHeight();
    static int miniMapW;
    static int miniMapH;

    /**
     * Private, so only code inside World can read or reset this time.
     */
    private static long buttonSelectTime;
    private static final int BUTTONSELECT_DELAY = 100;

    final static byte TIPTYPE_CITY_ERROR = 4;
    final static byte TIPTYPE_INPUT_ERROR = 3;

    final static short[] SYSTEM_COUNTRY_ICON;

    static short imageFB;

    public static long[] force_country;

    public static long[] force_countryID;

    public static short force_chooseCountry;

    public static long force_chooseCountryID;

    public static short force_map;
    public static byte force_map_flip;
    public static final String force_map_nm = "forcemap";
    //重新定义前台UI
    public static byte ForeUI_RUNTYPE;

    static short[] FOREUI_HEAD_FASTKEY_LOC;
    static byte FOREUI_HEAD_FASTKEY_SEL;
    public static short[][] ForeUI_MINIMAP_FASTKEY;
    public static byte ForeUI_MINIMAP_FASTKEY_SEL;
    public static short Tack_COM_X;
    public static short Tack_COM_W;
    public static short Tack_COM_H;
    public static short Tack_COM_Y;
    public static boolean ForeUI_TASK_Extend;
    static short[] FOREUI_FASTKEYFRAME;

    static short FOREUI_FASTKEY_GAP;

    public static String cacheMapName;

    public static short force_cityNum[];

    private static int[][] turrets;
    static int[][] defences, fiefNums, traffics;
    static int fiefNameScrollOffX;

    private static short[] cityTotemIds;

    private static long[] cityTotemLeftTimes;

    static boolean isRedrawBakBufImage;
    static String SpriteBanyouIcon;

    static boolean isPlayExpression;

    static final short[] music_res;

    public static short[][][] force_cityID;

    public static String[] force_Name;

    public static byte[] force_CountryKind;

    static short menuItemH, menuItemW;

    public static byte FORCE_STATUS;
    /**
     * FORCE_STATUS is expected to hold one of these two values: 0 for the list view, 1 for the map
     * view.
     */
    final public static byte FORCE_STATUS_LIST = 0;
    final public static byte FORCE_STATUS_MAP = 1;

    static int lineProcess;
    static int lineProcess1;

    static long StempPlayTime;
}
