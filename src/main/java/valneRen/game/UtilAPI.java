/*
 * Static helpers that draw the game's UI pieces and run its modal tips and button presses.
 * Everything is static, and the class keeps all its state in static fields. Resource tables
 * (buttonTypes, buttonRess, RESID_BOX_BAK, PROGRESS_RES, ScrollType, NUMRES) map a small type
 * index to images. The draw methods tile, stretch, clip and centre those images into buttons,
 * boxes, bars, scroll bars and digit strings. A modal tip is built by initTip or one of its
 * wrappers: this sizes the box, lays out a command list named tipCmdlist and stores the box in the
 * tipBak fields. After that, drawComTip or drawNormalTip paints the tip each frame, and
 * runNormalTip or runComTip polls it for a timeout or a chosen command. Presses share one timer:
 * initButtonSelect starts it, and runButtonSelect reports 1 while the press is pending and 2 once
 * it is confirmed.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;

public class UtilAPI {

    /**
     * Minimum time in milliseconds that a press stays pending: runComButtonSelect and
     * runParmeterButtonSelect keep returning 1 until this much time has passed since
     * buttonSelectTime and the pointer is up.
     */
    private static final int BUTTONSELECT_DELAY = 100;
    /**
     * Top-left corner of the thumb and the scroll type from the most recent drawNewScroll call;
     * the getters let callers locate the thumb after it has been drawn.
     */
    static int Dian_X, Dian_Y, DianType;
    /**
     * Milliseconds between the 8-pixel steps of the dot in drawLoading3, measured with
     * BaseUtil.getCurTime.
     */
    private static final int LOADING3_TIMECOUNT = 60;
    private static final int RESID_BATTLE_MINI_BAK1 = 581;
    private static final int RESID_BATTLE_MINI_BAK2 = 580;
    private static final int RESID_BLACK1BOX_BAK1 = 2082;
    private static final int RESID_BLACK1BOX_BAK2 = 2083;
    private static final int RESID_BLACK1BOX_BAK3 = 2084;
    private static final int RESID_BLACK1BOX_BAK4 = 2081;
    private static final int RESID_BLACKBOX_BAK1 = 2018;
    private static final int RESID_BLACKBOX_BAK2 = 2019;
    private static final int RESID_BLACKBOX_BAK3 = 2020;
    private static final int RESID_BLACKBOX_BAK4 = 2017;
    private static final int RESID_BOX_1 = 1624;
    private static final int RESID_BOX_2 = 1625;
    private static final int RESID_BOX_3 = 1626;
    private static final int RESID_BOX_4 = 1623;
    private static final int RESID_BUTTON_BIG_EDGE_0 = 1645;
    private static final int RESID_BUTTON_BIG_EDGE_1 = 1646;
    private static final int RESID_BUTTON_BIG_EDGE_2 = 1647;
    private static final int RESID_BUTTON_BIG_MID_1 = 1648;
    private static final int RESID_BUTTON_BIG_MID_2 = 1649;
    private static final int RESID_BUTTON_BLUE2_1 = 1863;
    private static final int RESID_BUTTON_BLUE2_2 = 1864;
    private static final int RESID_BUTTON_BLUE_1 = 1859;
    private static final int RESID_BUTTON_BLUE_2 = 1860;
    private static final int RESID_BUTTON_RED2_1 = 1861;
    private static final int RESID_BUTTON_RED2_2 = 1862;
    private static final int RESID_BUTTON_RED_1 = 1857;
    private static final int RESID_BUTTON_RED_2 = 1858;
    private static final int RESID_BUTTON_SMALL_EDGE_1 = 1652;
    private static final int RESID_BUTTON_SMALL_EDGE_2 = 1653;
    private static final int RESID_BUTTON_SMALL_MID_1 = 1654;
    private static final int RESID_BUTTON_SMALL_MID_2 = 1655;
    private static final int RESID_CHAT_INPUT1 = 1961;
    private static final int RESID_CHAT_INPUT2 = 1962;
    private static final int RESID_CHAT_TABBAK = 1964;
    private static final int RESID_FASTKEY_BAK1 = 1897;
    private static final int RESID_FASTKEY_BAK2 = 1898;
    private static final int RESID_INFOPANEL_BAK1 = 1973;
    private static final int RESID_INFOPANEL_BAK1_1 = 4268;
    private static final int RESID_INFOPANEL_BAK1_2 = 4269;
    private static final int RESID_INFOPANEL_BAK1_3 = 4270;
    private static final int RESID_INFOPANEL_BAK1_4 = 4271;
    private static final int RESID_INFOPANEL_BAK2 = 1974;
    private static final int RESID_INFOPANEL_BAK3 = 1975;
    private static final int RESID_INFOPANEL_BAK4 = 1972;
    private static final int RESID_INFOPANEL_INPUT = 2044;
    private static final int RESID_INFOPANEL_INPUT1 = 2045;
    private static final int RESID_ITEMLIST_SEL1 = 1885;
    private static final int RESID_ITEMLIST_SEL2 = 1884;
    public static final int RESID_LOADING1_0 = 1854;
    public static final int RESID_LOADING1_1 = 1853;
    public static final int RESID_LOADING2_0 = 1855;
    public static final int RESID_LOADING2_1 = 1856;
    private static final int RESID_LOADINGBAK = 1843;
    private static final int RESID_MAPUI_CHAT_BAK2 = 2086;
    private static final int RESID_MAPUI_CHAT_BAK3 = 2087;
    private static final int RESID_MAP_BUTTOM_1 = 1873;
    private static final int RESID_MAP_BUTTOM_2 = 1875;
    private static final int RESID_MAP_SOFT_BUTTON_0_0 = 1869;
    private static final int RESID_MAP_SOFT_BUTTON_0_1 = 1871;
    private static final int RESID_MAP_SOFT_BUTTON_1_0 = 1870;
    private static final int RESID_MAP_SOFT_BUTTON_1_1 = 1872;
    private static final int RESID_MINIMAP_BAK1 = 2095;
    private static final int RESID_MINIMAP_BAK2 = 2096;
    private static final int RESID_MINIMAP_BAK3 = 2097;
    private static final int RESID_MINIMAP_BAK4 = 2098;
    public static final int RESID_OPTION = 1750;
    public static final int RESID_OPTION_BAK = 1749;
    private static final int RESID_ROLEHEAD_BAK1 = 2067;
    private static final int RESID_ROLEHEAD_BAK2 = 2068;
    public static final int RESID_SCROLL0 = 1890;
    public static final int RESID_SCROLL1_0 = 1886;
    public static final int RESID_SCROLL1_1 = 1888;
    public static final int RESID_SCROLL2_0 = 1887;
    public static final int RESID_SCROLL2_1 = 1889;
    private static final int RESID_SELECT = 1657;
    private static final int RESID_SELECTBOX1 = 1639;
    private static final int RESID_SELECTBOX2 = 1638;
    private static final int RESID_SELECTBOX3 = 1637;
    public static final int RESID_SELECT_BAK = 1656;
    private static final int RESID_TABBAK1_0 = 1866;
    private static final int RESID_TABBAK1_1 = 1865;
    private static final int RESID_TABBAK2_0 = 1868;
    private static final int RESID_TABBAK2_1 = 1867;
    private static final int RESID_TAB_BOXBAK1 = 1968;
    private static final int RESID_TAB_BOXBAK2 = 1969;
    private static final int RESID_TAB_BOXBAK3 = 1970;
    private static final int RESID_TAB_BOXBAK4 = 1971;
    private static final int RESID_TILE_BAK_EDGE = 1650;
    private static final int RESID_TILE_BAK_MID = 1651;
    private static final int RESID_TIPBAR1 = 1996;
    private static final int RESID_TIPBAR2 = 1995;
    private static final int RESID_TIP_1 = 1785;
    private static final int RESID_TIP_2 = 1786;
    private static final int RESID_TIP_3 = 1787;
    private static final int RESID_TIP_4 = 1788;
    private static final int RESID_VALUE_INPUT1 = 3078;
    private static final int RESID_VALUE_INPUT2 = 3079;
    private static final int RESID_INPUTBOX_4 = 1682;
    private static final int RESID_INPUTBOX_3 = 1681;
    private static final int RESID_INPUTBOX_2 = 1680;
    private static final int RESID_INPUTBOX_1 = 1679;
    private static final int RESID_GAMEMENUBAK_1 = 1789;
    private static final int RESID_GAMEMENUBAK_2 = 1790;
    private static final int RESID_GAMEMENUBAK_3 = 1791;
    private static final int RESID_GAMEMENUBAK_4 = 1792;
    private static final int RESID_MAPUI_CHAT_BAK_2 = 2086;
    private static final int RESID_ITEMLIST_SEL2_2 = 4267;
    private static final int RESID_ITEMLIST_SEL1_2 = 4191;
    private static final int RESID_FIVEFONT1 = 8879;//5号字体
    private static final int RESID_FIVEFONT0 = 8492;//5号字体
    private static final int RESID_LINE1 = 8247;
    private static final int RESID_BOXBAK_TYPEONEPF1 = 7174;//新背景框一
    private static final int RESID_BOXBAK_TYPEONEPF2 = 7175;//新背景框一
    private static final int RESID_BOXBAK_TYPEONEPF3 = 7176;//新背景框一
    private static final int RESID_BOXBAK_TYPEONEPF4 = 7177;//新背景框一
    private static final int RESID_BOXBAK_TYPETWOPF1 = 7178;
    private static final int RESID_BOXBAK_TYPETWOPF2 = 7179;
    private static final int RESID_BOXBAK_TYPETWOPF3 = 7180;
    private static final int RESID_BOXBAK_TYPETWOPF4 = 7181;
    private static final int RESID_BOXBAK_TYPETHREEPF1 = 7182;
    private static final int RESID_BOXBAK_TYPETHREEPF2 = 7183;
    private static final int RESID_BOXBAK_TYPETHREEPF3 = 7184;
    private static final int RESID_BOXBAK_TYPETHREEPF4 = 7185;
    private static final int RESID_BOXBAK_TYPEFIVEPF1 = 7186;
    private static final int RESID_BOXBAK_TYPEFIVEPF2 = 7187;
    private static final int RESID_BOXBAK_TYPEFIVEPF3 = 7188;
    private static final int RESID_BOXBAK_TYPEFIVEPF4 = 7189;
    private static final int RESID_BLACKBOXPF_BAK1 = 7190;
    private static final int RESID_BLACKBOXPF_BAK2 = 7191;
    private static final int RESID_BLACKBOXPF_BAK3 = 7192;
    private static final int RESID_BLACKBOXPF_BAK4 = 7193;
    private static final int RESID_INFOPANEL_BAKPF1 = 5777;
    private static final int RESID_INFOPANEL_BAKPF2 = 6189;
    private static final int RESID_INFOPANEL_BAKPF3 = 7172;
    private static final int RESID_INFOPANEL_BAKPF4 = 7173;
    private static final int RESID_TAB_BOXBAKNEW1 = 7196;//标签背景
    private static final int RESID_TAB_BOXBAKNEW2 = 7197;//标签背景
    private static final int RESID_TAB_BOXBAKNEW3 = 7198;//标签背景
    private static final int RESID_TAB_BOXBAKNEW4 = 7199;//标签背景

    /**
     * Type indices into NUMRES for drawNum, drawSign and getNumW. getNumW splits strip 7 into 11
     * glyphs, strip 9 into 12, strip 12 into 10 and every other strip into 19, so a strip's glyph
     * count sets its digit width.
     */
    public static final int NUMTYPE_ORANGE = 0;
    public static final int NUMTYPE_YELLOW = 1;
    public static final int NUMTYPE_DEEP_CRIMSON = 2;
    public static final int NUMTYPE_LIGHT_CRIMSON = 3;
    public static final int NUMTYPE_DARK_GRAY = 4;
    public static final int NUMTYPE_YELLOW_GRAY = 5;
    public static final int NUMTYPE_LIGHT_GRAY = 6;
    public static final int NUMTYPE_BATTLE = 7;
    public static final int NUMTYPE_RED = 8;
    public static final int NUMTYPE_KEY = 9;
    public static final int NUMTYPE_CALENDAR = 12;
    public static final int NUMTYPE_PAGE = 11;
    /**
     * Fallback icons that getAsynchronousIcon returns when the requested resource does not exist:
     * the large one for type 0, the small one for any other type.
     */
    public final static short QUESTION_ICON = 2126;
    public final static short QUESTION_ICON_SMALL = 2127;

    /**
     * TipCmdNum is the command count last passed to initNormalTip; setHaveTip and isHaveTip tie
     * isTip to isHaveTip only when it is at most 1. tipCmdListH is the height kept at the bottom
     * of the tip box for the command rows.
     */
    static int TipCmdNum, tipCmdListH;
    /**
     * Text of the current modal tip, set by setTipString and painted by drawComTip.
     */
    static String TipResult;
    /**
     * Rectangle of the button being pressed, recorded by initButtonSelect(x, y, w, h), plus the
     * last pointer position. An all-zero rectangle makes runButtonSelect take the plain timer
     * path; runParmeterButtonSelect zeroes the rectangle when a press ends.
     */
    static int buttonSel_X, buttonSel_Y, compoint_x, compoint_y, buttonSel_W, buttonSel_H;
    /**
     * Start time of the pending press; 0 means no press is pending, which both select runners and
     * the rectangle form of initButtonSelect test.
     */
    private static long buttonSelectTime;
    /**
     * Holds the type argument of the last initTip call; initComConnectTip passes 1.
     */
    public static int comTipType;//1:联网等待
    public static String[] hypertext;
    /**
     * Frame counter for the input caret in drawInput, kept within 0..39.
     */
    private static int inputCount;
    /**
     * True when the pointer was down at the last initButtonSelect(x, y, w, h) or
     * runParmeterButtonSelect call; the image drawButton overloads show a pressed look only while
     * it is true.
     */
    static boolean isPointPress;
    static boolean isShowHourGlass;
    public static int loadingPercent;
    /**
     * Index into AllTip of the hint that drawRandomTip scrolls; it is replaced at random when a
     * scroll pass ends.
     */
    public static byte randomTip;
    /**
     * Tip box rectangle set by initNormalTip. drawComTip can move tipBakY up and enlarge tipBakH,
     * and drawNormalTip can recentre tipBakX, so later frames see the adjusted box.
     */
    static short tipBakX, tipBakY, tipBakW, tipBakH;
    static String tipCmdListName;
    /**
     * tipShowTimeCount is when the tip appeared and tipShowTime is its lifetime in ms, where 0
     * means runNormalTip never times it out. tipShowType 1 draws the sliding bar; 2 draws the
     * percent bar with scrolling hints.
     */
    static long tipShowTimeCount;
    static int tipShowTime, tipShowType;

    /**
     * Each row holds four resource ids for drawButton(x, y, type, width, isSelect): [0] edge and
     * [1] middle tile when not selected, [2] and [3] when selected. A fifth entry would be drawn
     * as a cap at both ends. The last row has two entries, so only its unselected pair can be
     * drawn. clearButtonRes releases a whole row.
     */
    private final static short[][] buttonTypes = {
            {RESID_BUTTON_BIG_EDGE_1, RESID_BUTTON_BIG_MID_1, RESID_BUTTON_BIG_EDGE_1, RESID_BUTTON_BIG_MID_1}//大按妞
            , {RESID_BUTTON_BIG_EDGE_1, RESID_BUTTON_BIG_MID_1, RESID_BUTTON_BIG_EDGE_1, RESID_BUTTON_BIG_MID_1}//大按妞
            , {RESID_BUTTON_SMALL_EDGE_1, RESID_BUTTON_SMALL_MID_1, RESID_BUTTON_SMALL_EDGE_1, RESID_BUTTON_SMALL_MID_1}//小按妞
            , {RESID_TILE_BAK_EDGE, RESID_TILE_BAK_MID, RESID_TILE_BAK_EDGE, RESID_TILE_BAK_MID}//控制标题区域的拉伸
            , {RESID_TABBAK1_0, RESID_TABBAK1_1, RESID_TABBAK2_0, RESID_TABBAK2_1}
            , {RESID_BUTTON_RED_1, RESID_BUTTON_RED_2, RESID_BUTTON_RED_1, RESID_BUTTON_RED_2}//红色按钮
            , {RESID_BUTTON_RED2_1, RESID_BUTTON_RED2_2, RESID_BUTTON_BLUE2_1, RESID_BUTTON_BLUE2_2}//红蓝色按钮
            , {RESID_BUTTON_BLUE_1, RESID_BUTTON_BLUE_2, RESID_BUTTON_RED_1, RESID_BUTTON_RED_2}//蓝红色按钮
            , {RESID_BUTTON_BLUE2_1, RESID_BUTTON_BLUE2_2, RESID_BUTTON_RED2_1, RESID_BUTTON_RED2_2}
            , {RESID_TIPBAR1, RESID_TIPBAR2, RESID_TIPBAR1, RESID_TIPBAR2}// 黑色横
            , {RESID_LINE1, RESID_LINE1, RESID_LINE1, RESID_LINE1}// 划线选择区域
            , {RESID_INFOPANEL_INPUT, RESID_INFOPANEL_INPUT1, RESID_INFOPANEL_INPUT, RESID_INFOPANEL_INPUT1}
            , {RESID_ITEMLIST_SEL1, RESID_ITEMLIST_SEL2, RESID_ITEMLIST_SEL1_2, RESID_ITEMLIST_SEL2_2}//列表选择框
            , {RESID_MAP_BUTTOM_1, RESID_MAP_BUTTOM_2, RESID_MAP_BUTTOM_1, RESID_MAP_BUTTOM_2}
            , {RESID_MAP_SOFT_BUTTON_0_0, RESID_MAP_SOFT_BUTTON_1_0, RESID_MAP_SOFT_BUTTON_0_1, RESID_MAP_SOFT_BUTTON_1_1}
            , {RESID_ROLEHEAD_BAK1, RESID_ROLEHEAD_BAK2, RESID_ROLEHEAD_BAK1, RESID_ROLEHEAD_BAK2}
            , {RESID_FASTKEY_BAK1, RESID_FASTKEY_BAK2, RESID_FASTKEY_BAK1, RESID_FASTKEY_BAK2}
            , {RESID_GAMEMENUBAK_1, RESID_GAMEMENUBAK_2, RESID_GAMEMENUBAK_1, RESID_GAMEMENUBAK_2}
            , {RESID_GAMEMENUBAK_3, RESID_GAMEMENUBAK_4, RESID_GAMEMENUBAK_3, RESID_GAMEMENUBAK_4}
            , {RESID_CHAT_TABBAK, RESID_CHAT_TABBAK, RESID_CHAT_TABBAK, RESID_CHAT_TABBAK}
            , {RESID_MAPUI_CHAT_BAK3, RESID_MAPUI_CHAT_BAK3, RESID_MAPUI_CHAT_BAK3, RESID_MAPUI_CHAT_BAK3}
            , {RESID_MAPUI_CHAT_BAK2, RESID_MAPUI_CHAT_BAK2, RESID_MAPUI_CHAT_BAK2, RESID_MAPUI_CHAT_BAK2}
            , {RESID_BUTTON_BLUE2_1, RESID_BUTTON_BLUE2_2, RESID_BUTTON_RED2_1, RESID_BUTTON_RED2_2}
            , {RESID_CHAT_INPUT1, RESID_CHAT_INPUT2, RESID_CHAT_INPUT1, RESID_CHAT_INPUT2}//聊天框
            , {RESID_VALUE_INPUT1, RESID_VALUE_INPUT2, RESID_VALUE_INPUT1, RESID_VALUE_INPUT2}
            , {3631, 3630, 3654, 3632}
            , {3629, 3624, 3627, 3625}
            , {3623, 3622, 3623, 3622}
            , {RESID_BUTTON_BLUE2_1, RESID_BUTTON_BLUE2_2, RESID_BUTTON_RED2_1, RESID_BUTTON_RED2_2}
            , {RESID_MAP_SOFT_BUTTON_0_0, RESID_MAP_SOFT_BUTTON_1_0, RESID_MAP_SOFT_BUTTON_0_1, RESID_MAP_SOFT_BUTTON_1_1}
            , {4430, 4431, 4432, 4433}
            , {4434, 4435, 4434, 4435}
            , {4436, 4437, 4436, 4437}
            , {4438, 4439, 4438, 4439}
            , {5822, 5823, 5824, 5825}
            , {5720, 5721, 5720, 5721}
            , {5826, 5827, 5828, 5829}
            , {5736, 5737, 5736, 5737}
            , {7804, 7805, 7804, 7805}
            , {7807, 7808, 7807, 7808}
            , {7809, 7810, 7809, 7810}
            , {7811, 7812, 7811, 7812}
            , {1059, 1058, 1061, 1060}
            , {866, 865}
    };
    /**
     * Indexed by button type. drawButton(type, x, y, stat) shows [0] normally and [1] when stat
     * exceeds 1, while drawSpliceButton uses [0] as the edge and [1] as the middle tile.
     * getButtonWidth and getButtonHeight report the size of [0], so every layout built on a type
     * follows its first image.
     */
    public static final short[][] buttonRess = {
            {7980, 7981}, {7990, 8041}, {7991, 8042}, {7992, 8043}, {7993, 8044},
            {7987, 7986}, {9190, 9191}, {7992, 8043}, {7992, 8043}, {8085, 8086, 8085, 8086},
            {RESID_LINE1, RESID_LINE1, RESID_LINE1, RESID_LINE1}////分割线
            , {8088, 8089, 8088, 8089}, {7989, 7988}, {7992, 8043}, {7997, 7997}, {7992, 8043}, {7992, 8043},
            {7992, 8043}, {7992, 8043}, {RESID_FIVEFONT0, RESID_FIVEFONT1}, {8882, 8883, 8882, 8883},
            {8880, 8881, 8880, 8881}, {8223, 8224}, {8191, 8192}, {8193, 8194},
            {RESID_ITEMLIST_SEL1, RESID_ITEMLIST_SEL2, RESID_ITEMLIST_SEL1, RESID_ITEMLIST_SEL2},
            {8330, 8331}, {8332, 8333}, {8548, 8549}, {8546, 8547}, {7992, 8043}, {7992, 8043}, {7992, 8043},
            {8513, 8514, 8513, 8514}, {8510, 8509}, {7993, 8044}, {7987, 7986}, {8544, 8545}, {10172, 10171},
            {10156, 10204}, {10157, 10203}, {10158, 10202}, {10258, 10259}, {10254, 10255}, {10256, 10257},
            {10268, 10267}, {10270, 10269}, {10272, 10271}, {10353, 10354}, {866, 865}, {10514, 10515},
            {10526, 10527}, {10533, 10534}, {10552, 10553}, {10607, 10606}, {10804, 10805}
    };
    //背景框资源
    private static final short[][] RESID_BOX_BAK = {
            {2826, 7954, 7955, 7956},
            {RESID_BOX_1, RESID_BOX_2, RESID_BOX_3, RESID_BOX_4},
            {RESID_INPUTBOX_1, RESID_INPUTBOX_2, RESID_INPUTBOX_3, RESID_INPUTBOX_4},//输入框背景
            {RESID_SELECTBOX1, RESID_SELECTBOX2, RESID_SELECTBOX3, RESID_SELECTBOX3},
            {2826, 7954, 7955, 7956},
            {7972, 7973, 7974, 7975},
            {RESID_BLACKBOX_BAK1, RESID_BLACKBOX_BAK2, RESID_BLACKBOX_BAK3, RESID_BLACKBOX_BAK4},
            {RESID_BLACK1BOX_BAK1, RESID_BLACK1BOX_BAK2, RESID_BLACK1BOX_BAK3, RESID_BLACK1BOX_BAK4},
            {RESID_MINIMAP_BAK1, RESID_MINIMAP_BAK2, RESID_MINIMAP_BAK3, RESID_MINIMAP_BAK4},
            {RESID_GAMEMENUBAK_1, RESID_GAMEMENUBAK_2, RESID_GAMEMENUBAK_3, RESID_GAMEMENUBAK_4},
            {RESID_MAPUI_CHAT_BAK_2, RESID_MAPUI_CHAT_BAK_2, RESID_MAPUI_CHAT_BAK_2, RESID_MAPUI_CHAT_BAK_2},
            {RESID_BATTLE_MINI_BAK1, RESID_BATTLE_MINI_BAK2, RESID_BATTLE_MINI_BAK2, RESID_BATTLE_MINI_BAK2},
            {3643, 3644, 3646, 3647},
            {4440, 4441, 4442, 4443},
            {4444, 4445, 4446, 4447},
            {4448, 4449, 4450, 4451},
            {4452, 4453, 4454, 4455},
            {4456, 4457, 4458, 4459},
            {RESID_SELECTBOX1, RESID_SELECTBOX2, RESID_SELECTBOX3, RESID_SELECTBOX3},
            {5729, 5730, 5731, 5732},
            {6294, 6295, 6296, 6297},
            {6805, 6807, 6806, 6806},
            {7813, 7814, 7815, 7816},
            {7967, 7968, 7969, -1},
            {7961, 7962, 7963, 7964},
            {2826, 7954, 7955, 7956},
            {8122, 8123, 8124, 8125},
            {1059, 1060, 1061, 1058},
            {1064, 1065, 1062, 1063},
            {10111, 10112, 10113, 10114},
            {10115, 10116, 10117, 10118},
            {10375, 10376, 10377, 10378},
    };

    // 下面的是处理窗口大小设置的方法
    public static int SH = scriptAPI.baseAPI.BaseUtil.getScreenH();
    /**
     * Second-level window geometry computed once at class load from the screen size; reSetUtilAPI
     * recomputes and overwrites these six values.
     */
    public static int ComSecondUI_W = 400;
    public static int ComSecondUI_H = 400;
    public static int ComSecondUI_X = (scriptAPI.baseAPI.BaseUtil.getScreenW() - ComSecondUI_W) / 2;
    public static int ComSecondUI_Y = (scriptAPI.baseAPI.BaseUtil.getScreenH() - ComSecondUI_H) / 2;
    /**
     * getButtonHeight(9) runs during static initialisation. This works because buttonRess is
     * declared above and static fields initialise in textual order; if buttonRess were moved below
     * this point, it would still be null here.
     */
    public static int ComSecondUI_CONTENT_Y = (scriptAPI.baseAPI.BaseUtil.getScreenH() - ComSecondUI_H) / 2 + getButtonHeight(9);
    public static int ComSecondUI_CONTENT_H = ComSecondUI_Y + ComSecondUI_H - ComSecondUI_CONTENT_Y;

    /**
     * isHaveTip marks that a modal tip exists, isTip that it is currently shown, and isDrawAlph
     * that drawComTip should dim the screen once before painting the box.
     */
    static boolean isHaveTip = false, isTip = false, isDrawAlph = false;
    /**
     * Only element 0 of each pair is used in this class, as both images of a tip command.
     */
    static short[] tipCommandRes = {2570, 2570};
    static short[] tipCommandReturnRes = {2547, 2547};
    static short[] tipCommandCancleRes = {2569, 2569};
    /**
     * Names under which initTip registers the tip's commands; initComTip and initComBigTip pass
     * tipCommandSure and tipCommandReturn.
     */
    public static String tipCommandSure = "tip_sure";
    public static String tipCommandReturn = "tipreturn";
    public static String tipCommandCancle = "tipcancle";
    public static String CMD_RECHARGE = "tiprecharge";
    /**
     * Hint texts loaded through SentenceExtraction when the class initialises; drawRandomTip shows
     * the one selected by randomTip.
     */
    public final static String[] AllTip = new String[]{
            SentenceExtraction.getSentenceByTitle(1860, "di_UtilAPI_提示奖励", null),
            SentenceExtraction.getSentenceByTitle(1861, "di_UtilAPI_提示产量", null),
            SentenceExtraction.getSentenceByTitle(1862, "di_UtilAPI_提示黄巾贼", null),
            SentenceExtraction.getSentenceByTitle(1863, "di_UtilAPI_提示劝降", null),
            SentenceExtraction.getSentenceByTitle(1864, "di_UtilAPI_提示兵种相克", null),
            SentenceExtraction.getSentenceByTitle(1865, "di_UtilAPI_提示需求答案", null),
            SentenceExtraction.getSentenceByTitle(1866, "di_UtilAPI_提示伤兵营", null),
            SentenceExtraction.getSentenceByTitle(1867, "di_UtilAPI_提示突围", null),
            SentenceExtraction.getSentenceByTitle(1868, "di_UtilAPI_提示体力", null),
            SentenceExtraction.getSentenceByTitle(1869, "di_UtilAPI_提示开辟封地", null),
            SentenceExtraction.getSentenceByTitle(1870, "di_UtilAPI_提示忠诚度", null),
            SentenceExtraction.getSentenceByTitle(1871, "di_UtilAPI_提示招募", null),
            SentenceExtraction.getSentenceByTitle(1872, "di_UtilAPI_提示切换逢低", null),
            SentenceExtraction.getSentenceByTitle(1873, "di_UtilAPI_提示白银", null),
            SentenceExtraction.getSentenceByTitle(1874, "di_UtilAPI_提示共享损失", null),
            SentenceExtraction.getSentenceByTitle(1875, "di_UtilAPI_提示泄露损失", null),
            SentenceExtraction.getSentenceByTitle(1876, "di_UtilAPI_提示欺诈", null),
            SentenceExtraction.getSentenceByTitle(1877, "di_UtilAPI_提示保管", null),
        };
    /**
     * randomTipOffX is how far the hint has scrolled left, and rangdomTipTime is the time of the
     * last 2-pixel step. Setting rangdomTipTime into the future holds the hint still.
     */
    public static int randomTipOffX = 0;
    public static long rangdomTipTime = 0;
    public static String Tie = "";
    /**
     * When false, the next timeout handled by runComTip closes the tip instead of leaving the
     * timeout message up, and the flag then goes back to true.
     */
    static boolean isTimeoutRetip = true;
    /**
     * Position and last step time of drawLoading3's dot, shared by all callers, so they all see
     * one animation.
     */
    private static long loading3_timecount = 0;
    private static int loading3_pos = 0;
    /**
     * Rows used by drawLoading23Bak and drawLoading4: [0] track end, [1] track middle tile, [2]
     * fill end, [3] fill middle tile. Row 0 repeats the public RESID_LOADING ids.
     */
    private static final short[][] PROGRESS_RES = {{1854, 1853, 1855, 1856}, {1998, 1999, 2000, 2001},
            {1895, 1894, 1891, 1892}, {482, 483, 484, 485}};
    /**
     * Scroll bar images for drawNewScroll: [0] track end, [1] track middle tile, [2] thumb and,
     * when a fourth entry exists, a cap drawn above and below the track.
     */
    public static short[][] ScrollType = {{1886, 1888, 1890}, {4462, 4462, 4460}, {5716, 5716, 5717, 5718},
            {7802, 7803, 7801, 7789}};
    /**
     * Digit strips indexed by the NUMTYPE constants. Each image holds its glyphs side by side at
     * the width getNumW computes, and frame n is drawn for digit n.
     */
    public static final short[] NUMRES = {1670, 1671, 1672, 1673, 1674, 1675, 1676, 579, 1677, 1678, 6802, 284, 933};
    /**
     * [0] end piece, [1] middle tile and [2] label for drawVerticalButton, which takes its type
     * argument as the row index.
     */
    public static short[][] vertical_button = {{5734, 5735, 5733, 5733}};
    /**
     * Timing of the font tip; both values are -1 before any tip starts.
     */
    static long fontTipTimeStart = -1, fontTipTimeStep = -1;
    static boolean isShowFontTip = false;
    static String fontString = "";
    static long fontTipShowTime = 3000;
    static int fontTipColor = 0xffffff;
    /**
     * drawFontTip places the text at 20%, 50% or 80% of the screen height for positions 0, 1 or 2.
     */
    static int fontTipPosition = 2;
    /**
     * Parallel per-stage tables for the staged tip (tipType 1): how long each stage lasts, how
     * many pixels the text rises per frame, and its colour. initColorArrayFontTip replaces all
     * three with eight-stage tables, which then stay in place.
     */
    static int[] fontShowTime = new int[]{500, 800, 1500};
    static int[] fontActheight = new int[]{2, 1, 0};
    static int[] fontShowColor = new int[]{0xf9ee00, 0xf5b400, 0x846b09};
    /**
     * tipType is 0 for the single-line timed tip and 1 for the staged rising tip; colorNum is the
     * current stage of the staged tip.
     */
    static int tipType = 0;
    static int colorNum = 0;
    /**
     * Font tip layout: drawX is the left edge, drawH is the top (which rises each frame in a
     * staged tip) and drawheight is the wrapped text height.
     */
    static int drawX = 0, drawH = 0, drawheight = 0, riseH = 0;

    // 返回 0 表示已到时，-1 表示未到时
    public static int AutoCountDown(long duration, long startTime) {
        // A startTime of 0 starts the count now, so the result is then 0 only when duration is 0
        // or less. Example: start 1000, now 1500 and duration 400 give 0; duration 600 gives -1.
        long start = startTime == 0L ? PageMain.getCurTime() : startTime;
        return PageMain.getCurTime() - start >= duration ? 0 : -1;
    }

    public static int getComSecondUI_CONTENT_H() {
        return ComSecondUI_CONTENT_H;
    }

    public static int getComSecondUI_CONTENT_Y() {
        return ComSecondUI_CONTENT_Y;
    }

    public static int getComSecondUI_H() {
        return ComSecondUI_H;
    }

    public static int getComSecondUI_W() {
        return ComSecondUI_W;
    }

    public static int getComSecondUI_X() {
        return ComSecondUI_X;
    }

    public static int getComSecondUI_Y() {
        return ComSecondUI_Y;
    }

    /**
     * Arms the one-shot screen dimming, which drawComTip performs and then clears.
     */
    static public void SetDrawAlph(boolean isDraw) {
        isDrawAlph = isDraw;
    }

    public static void changeSKIN_TYPE(int newSkinType) {
        return;
    }

    /**
     * Releases every resource id in the buttonTypes row. A type at or past the end of the table is
     * ignored, but type must not be negative.
     */
    public static void clearButtonRes(int type) {
        if (type < buttonTypes.length) {
            for (int i = 0; i < buttonTypes[type].length; i++) {
                scriptAPI.baseAPI.BaseRes.clearRes(buttonTypes[type][i]);
            }
        }
    }

    public static String getDataYMDHMS(long currus) {
        // Builds the year followed by month, day, hour, minute and second, each padded to two
        // digits with no separators; for example, month 7 and day 3 give 0703. The month is
        // whatever BaseUtil.getField returns for Calendar.MONTH.
        String result = "" + scriptAPI.baseAPI.BaseUtil.getField(currus, java.util.Calendar.YEAR);
        int temp = scriptAPI.baseAPI.BaseUtil.getField(currus, java.util.Calendar.MONTH);
        if (temp < 10) {
            result += "0" + temp;
        } else {
            result += temp;
        }
        temp = scriptAPI.baseAPI.BaseUtil.getField(currus, java.util.Calendar.DAY_OF_MONTH);
        if (temp < 10) {
            result += "0" + temp;
        } else {
            result += temp;
        }
        temp = scriptAPI.baseAPI.BaseUtil.getField(currus, java.util.Calendar.HOUR_OF_DAY);
        if (temp < 10) {
            result += "0" + temp;
        } else {
            result += temp;
        }
        temp = scriptAPI.baseAPI.BaseUtil.getField(currus, java.util.Calendar.MINUTE);
        if (temp < 10) {
            result += "0" + temp;
        } else {
            result += temp;
        }
        temp = scriptAPI.baseAPI.BaseUtil.getField(currus, java.util.Calendar.SECOND);
        if (temp < 10) {
            result += "0" + temp;
        } else {
            result += temp;
        }
        return result;

    }

    /**
     * 把时间格式化为 年-月-日 时:分:秒
     */
    public static String getDataString(long currus) {
        // Only the time fields are zero-padded. Month and day appear as returned, and hour 5,
        // minute 7, second 30 give 05:07:30 after the date.
        String result = "" + scriptAPI.baseAPI.BaseUtil.getField(currus, java.util.Calendar.YEAR) + "-";
        result += scriptAPI.baseAPI.BaseUtil.getField(currus, java.util.Calendar.MONTH) + "-";
        result += scriptAPI.baseAPI.BaseUtil.getField(currus, java.util.Calendar.DATE) + " ";
        int temp = scriptAPI.baseAPI.BaseUtil.getField(currus, java.util.Calendar.HOUR_OF_DAY);
        if (temp < 10) {
            result += "0" + temp + ":";
        } else {
            result += temp + ":";
        }
        temp = scriptAPI.baseAPI.BaseUtil.getField(currus, java.util.Calendar.MINUTE);
        if (temp < 10) {
            result += "0" + temp + ":";
        } else {
            result += temp + ":";
        }
        temp = scriptAPI.baseAPI.BaseUtil.getField(currus, java.util.Calendar.SECOND);
        if (temp < 10) {
            result += "0" + temp;
        } else {
            result += temp;
        }
        return result;
    }

    // 时分秒都为 0 时返回 true
    public static boolean getTeleveClock(long time) {
        // Reads BaseUtil fields 11, 12 and 13, named hour, minute and second here. The result
        // depends on these three alone, so a time of 00:00:01 gives false.
        int hour = BaseUtil.getField(time, 11);
        int minute = BaseUtil.getField(time, 12);
        int second = BaseUtil.getField(time, 13);
        BaseUtil.getField(time, 1);
        BaseUtil.getField(time, 2);
        BaseUtil.getField(time, 5);
        return hour == 0 && minute == 0 && second == 0;
    }

    /**
     * 获得数字长度
     *
     * @param num 数字
     * @return
     */
    public static int Number(long num) {
        // Counts decimal digits by dividing by growing powers of ten, so 12345 gives 5. Any
        // negative value gives 1, and values of 1,000,000,000 or more match no branch and give 0.
        int result = 0;
        if (num < 10) {
            result = 1;
        } else if (num / 10 < 10) {
            result = 2;
        } else if (num / 100 < 10) {
            result = 3;
        } else if (num / 1000 < 10) {
            result = 4;
        } else if (num / 10000 < 10) {
            result = 5;
        } else if (num / 100000 < 10) {
            result = 6;
        } else if (num / 1000000 < 10) {
            result = 7;
        } else if (num / 10000000 < 10) {
            result = 8;
        } else if (num / 100000000 < 10) {
            result = 9;
        }
        return result;
    }

    public static short getAsynchronousIcon(int a, int type) {
        // Returns a unchanged when that resource exists; otherwise returns a placeholder icon
        // chosen by type.
        return scriptAPI.baseAPI.BaseRes.isResExist(a) ? (short) a : (type == 0 ? QUESTION_ICON : QUESTION_ICON_SMALL);
    }

    public static void SetCommonlistSel(int a) {
        // Sets the highlighted command of the tip command list, whose name was stored by
        // initNormalTip.
        CommandList.setSelectIdx(tipCmdListName, a);
    }

    /**
     * 获得行大小
     *
     * @return
     */
    public static int getTipCmdNum() {
        return TipCmdNum;
    }

    /**
     * Linear search that returns the first index whose value equals a, or -1 when there is no
     * match or b is empty. The other getExitGroupIdx overloads do the same for their element
     * types.
     */
    public static int getExitGroupIdx(int a, int[] b) {
        int nResult = -1;

        for (int i = 0; i < b.length; i++) {
            if (a == b[i]) {
                nResult = i;
                break;
            }
        }

        return nResult;
    }

    public static int getExitGroupIdx(int a, short[] b) {
        int nResult = -1;

        for (int i = 0; i < b.length; i++) {
            if (a == b[i]) {
                nResult = i;
                break;
            }
        }

        return nResult;
    }

    public static int getExitGroupIdx(long a, long[] b) {
        int nResult = -1;

        for (int i = 0; i < b.length; i++) {
            if (a == b[i]) {
                nResult = i;
                break;
            }
        }

        return nResult;
    }

    public static int getExitGroupIdx(boolean a, boolean[] b) {
        int nResult = -1;

        for (int i = 0; i < b.length; i++) {
            if (a == b[i]) {
                nResult = i;
                break;
            }
        }

        return nResult;
    }

    /**
     * Same search as getExitGroupIdx, but answers only whether a match exists; the boolean
     * overload below works the same way.
     */
    public static boolean getIsExitGroup(int a, int[] b) {
        boolean isResult = false;

        for (int i = 0; i < b.length; i++) {
            if (a == b[i]) {
                isResult = true;
                break;
            }
        }

        return isResult;
    }

    public static boolean getIsExitGroup(boolean a, boolean[] b) {
        boolean isResult = false;

        for (int i = 0; i < b.length; i++) {
            if (a == b[i]) {
                isResult = true;
                break;
            }
        }

        return isResult;
    }

    /**
     * Compares with a.equals, so a must not be null, while null entries in b are allowed and never
     * match. Returns the first matching index, or -1.
     */
    public static int getStrExitGroupIdx(String a, String[] b) {
        int nResult = -1;

        for (int i = 0; i < b.length; i++) {
            if (a.equals(b[i])) {
                nResult = i;
                break;
            }
        }

        return nResult;
    }

    /**
     * Boolean form of getStrExitGroupIdx, with the same null rule.
     */
    public static boolean getStrIsExitGroup(String a, String[] b) {
        boolean isResult = false;

        for (int i = 0; i < b.length; i++) {
            if (a.equals(b[i])) {
                isResult = true;
                break;
            }
        }

        return isResult;
    }

    // 两个数组首尾相接，任一为空时返回另一个
    public static byte[] mergeGroup(byte[] a, byte[] b) {
        // When one side is null or empty, the other array object itself is returned, not a copy,
        // so two nulls give null. Otherwise a new array holds a followed by b; for example, {1,2}
        // and {3} give {1,2,3}. The short, int, long and String overloads follow the same rules.
        if (a == null || a.length == 0) {
            return b;
        }
        if (b == null || b.length == 0) {
            return a;
        }
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static short[] mergeGroup(short[] a, short[] b) {
        if (a == null || a.length == 0) {
            return b;
        }
        if (b == null || b.length == 0) {
            return a;
        }
        short[] result = new short[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static int[] mergeGroup(int[] a, int[] b) {
        if (a == null || a.length == 0) {
            return b;
        }
        if (b == null || b.length == 0) {
            return a;
        }
        int[] result = new int[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static long[] mergeGroup(long[] a, long[] b) {
        if (a == null || a.length == 0) {
            return b;
        }
        if (b == null || b.length == 0) {
            return a;
        }
        long[] result = new long[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static String[] mergeGroup(String[] a, String[] b) {
        if (a == null || a.length == 0) {
            return b;
        }
        if (b == null || b.length == 0) {
            return a;
        }
        String[] result = new String[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    // 返回数组最大值的索引
    public static int getMaxIdx(int[] a) {
        // Needs at least one element, since a[0] is read first. The strict < keeps the earliest
        // index on ties: {3, 7, 7} gives 1.
        int temp = a[0];
        int rs = 0;
        for (int i = 0; i < a.length; i++) {
            if (temp < a[i]) {
                temp = a[i];
                rs = i;
            }
        }
        return rs;
    }

    //btn 的宽
    public static int getButtonWidth(int type) {
        // Width of buttonRess[type][0]. Unlike getButtonHeight there is no range check here, so
        // type must be a valid row.
        return scriptAPI.baseAPI.BaseRes.getResWidth(UtilAPI.buttonRess[type][0], 0);
    }

    //btn 的高
    public static int getButtonHeight(int type) {
        // A type past the end of the table yields 0 rather than failing.
        if (type < UtilAPI.buttonRess.length) {
            return scriptAPI.baseAPI.BaseRes.getResHeight(UtilAPI.buttonRess[type][0], 0);
        } else {
            return 0;
        }
    }

    /**
     * 该方法根据btn id 画button
     *
     * @param type  btn id
     * @param x     x坐标
     * @param y     y坐标
     * @param resId 按钮上的图片资源，小于0不画
     * @param stat  状态，大于1为选中
     * @return 画的button的高度
     */
    public static int drawButton(int type, int x, int y, int resId, int stat) {
        // The frame comes from drawButton(type, x, y, stat), and the icon is centred on the size
        // of buttonRess[type][0]. Example: a 100x40 frame and a 60x20 icon put the icon at x+20,
        // y+10, or at y+12 for type 0 when pressed (stat 2).
        int height = getButtonHeight(type);
        int width = getButtonWidth(type);
        drawButton(type, x, y, stat);
        if (resId >= 0) {
            int w = scriptAPI.baseAPI.BaseRes.getResWidth(resId, 0);
            int h = scriptAPI.baseAPI.BaseRes.getResHeight(resId, 0);
            int y_ = y;
            if (type == 0 && stat == 2) {
                y_ += 2;
            }
            scriptAPI.baseAPI.BaseRes.drawPng(resId, (width - w) / 2 + x, (height - h) / 2 + y_, 0);
        }
        return height;
    }

    /**
     * 该方法根据btn id 画button
     *
     * @param x     x坐标
     * @param y     y坐标
     * @param selX  与按下时记录的按钮x比较，用来判断是否显示按下状态
     * @param type  btn id
     * @param width 标题类按钮的宽度
     * @param resId 按钮上的图片资源
     * @param stat  是否选中
     * @return 画的button的高度
     */
    public static int drawButton(int x, int y, int selX, int type, int width, int resId, boolean stat) {
        int height = getButtonHeight(type);
        // These five types are stretchable titles that drawTitle draws at width, with no pressed
        // state.
        if ((type == 9) || (type == 21) || (type == 20) || (type == 11) || (type == 10)) {
            drawTitle(type, x, y, width, resId);
        } else {
            int buttonWidth = getButtonWidth(type);
            // Types 5 and 12 keep stat as given. Any other type looks pressed only when stat is
            // true, the pointer is down, and either no button rectangle is recorded (buttonSel_X
            // is 0) or the recorded one starts at selX. This way only the touched button of a
            // group shows pressed.
            if (type == 5 || type == 12) {
                // 这两种类型直接使用传入的状态
            } else if (stat && getIsPointPress() && (buttonSel_X == 0 || buttonSel_X == selX)) {
                stat = true;
            } else {
                stat = false;
            }
            drawButton(type, x, y, stat ? 2 : 0);
            // The icon is centred on the button's natural size, not on width.
            int w = scriptAPI.baseAPI.BaseRes.getResWidth(resId, 0);
            int h = scriptAPI.baseAPI.BaseRes.getResHeight(resId, 0);
            scriptAPI.baseAPI.BaseRes.drawPng(resId, (buttonWidth - w) / 2 + x, (height - h) / 2 + y, 0);
        }
        return height;
    }

    /**
     * 该方法根据btn id 画button
     *
     * @param x     x坐标
     * @param y     y坐标
     * @param type  btn id
     * @param width 标题类按钮的宽度
     * @param resId 按钮上的图片资源
     * @param stat  是否选中
     * @return 画的button的高度
     */
    public static int drawButton(int x, int y, int type, int width, int resId, boolean stat) {
        int height = getButtonHeight(type);
        // Same as the overload above, except that the recorded buttonSel_X is compared with this
        // button's own x.
        if ((type == 9) || (type == 21) || (type == 20) || (type == 11) || (type == 10)) {
            drawTitle(type, x, y, width, resId);
        } else {
            int buttonWidth = getButtonWidth(type);
            if (type == 5 || type == 12) {
                // 这两种类型直接使用传入的状态
            } else if (stat && getIsPointPress() && (buttonSel_X == 0 || buttonSel_X == x)) {
                stat = true;
            } else {
                stat = false;
            }
            drawButton(type, x, y, stat ? 2 : 0);
            int w = scriptAPI.baseAPI.BaseRes.getResWidth(resId, 0);
            int h = scriptAPI.baseAPI.BaseRes.getResHeight(resId, 0);
            scriptAPI.baseAPI.BaseRes.drawPng(resId, (buttonWidth - w) / 2 + x, (height - h) / 2 + y, 0);
        }
        return height;
    }

    /**
     * 该方法根据btn id 画带文字的button
     *
     * @param x     x坐标
     * @param y     y坐标
     * @param type  btn id
     * @param width 文字居中用的宽度
     * @param text  画button上面的文字
     * @param stat  是否选中
     * @return 画的button的高度
     */
    public static int drawButton(int x, int y, int type, int width, String text, boolean stat) {
        int height = getButtonHeight(type);
        int ycolor = 0x00fff000;//常规文字色
        int rcolor = 0x00ff0000;//选中文字红色
        // Type 1 uses a different normal text colour; the selected colour is the same for every
        // type.
        if (type == 1) {
            ycolor = 0x004d2d0b;
        }
        // This title set includes 25 and leaves out 20, unlike the image overloads. In both
        // branches the text is centred horizontally within width and vertically within the type's
        // button height, even when the frame is drawn at its natural size.
        if ((type == 9) || (type == 11) || (type == 10) || (type == 21)
                || (type == 25)) {
            drawTitle(type, x, y, width, -1);
            if (text != null && !text.equals("")) {
                scriptAPI.baseAPI.BasePaint.setColor(stat ? rcolor : ycolor);
                scriptAPI.baseAPI.BasePaint.drawString(text, x + (width - scriptAPI.baseAPI.BasePaint.getStringWidth(text)) / 2, y + (height - scriptAPI.baseAPI.BasePaint.getFontHeight()) / 2, 0);
            }
        } else {
            drawButton(type, x, y, stat ? 2 : 0);
            if (text != null && !text.equals("")) {
                scriptAPI.baseAPI.BasePaint.setColor(stat ? rcolor : ycolor);
                scriptAPI.baseAPI.BasePaint.drawString(text, x + (width - scriptAPI.baseAPI.BasePaint.getStringWidth(text)) / 2, y + (height - scriptAPI.baseAPI.BasePaint.getFontHeight()) / 2, 0);
            }
        }
        return height;
    }

    /**
     * 用 buttonTypes 的边和中间资源拼出按钮
     *
     * @param x        x坐标
     * @param y        y坐标
     * @param type     buttonTypes 的下标
     * @param width    按钮宽度
     * @param isSelect 是否选中
     * @return 按钮高度
     */
    public static int drawButton(int x, int y, int type, int width, boolean isSelect) {
        // Column 0 or 2 picks the edge and the next column picks the middle tile, so isSelect
        // swaps both images together.
        short edgeResId = buttonTypes[type][(isSelect ? 2 : 0)];
        short midResId = buttonTypes[type][(isSelect ? 2 : 0) + 1];
        int edgeW = BaseRes.getResWidth(edgeResId, 0);
        int edgeH = BaseRes.getResHeight(edgeResId, 0);
        int midW = BaseRes.getResWidth(midResId, 0);
        // Rows longer than four entries carry a cap image centred on each end of the button, with
        // the right one drawn using transform 2.
        if (buttonTypes[type].length > 4) {
            int capW = BaseRes.getResWidth(buttonTypes[type][4], 0);
            int capH = BaseRes.getResHeight(buttonTypes[type][4], 0);
            BaseRes.drawPng(buttonTypes[type][4], x - capW / 2, (edgeH - capH) / 2 + y, 0);
            BaseRes.drawPng(buttonTypes[type][4], x + width - capW / 2, (edgeH - capH) / 2 + y, 2);
        }
        // The edge is drawn at the left, and again at the right with transform 2 only when width
        // exceeds one edge, so a very narrow button shows a single edge.
        BaseRes.drawPng(edgeResId, x, y, 0);
        if (width > edgeW) {
            BaseRes.drawPng(edgeResId, width - edgeW + x, y, 2);
        }
        // Middle tiles cover the span between the edges, rounding up. Example: width 100, edge 10
        // and tile 25 give fillW 80 and 4 tiles at x+10, x+35, x+60 and x+85. The last tile is
        // clipped to 5 pixels so it stops at the right edge at x+90.
        int fillW = width - edgeW * 2;
        int fillCount;
        if (fillW > 0) {
            fillCount = fillW / midW + (fillW % midW == 0 ? 0 : 1);
        } else {
            fillCount = 0;
        }
        int[] clip = null;
        for (int i = 0; i < fillCount; i++) {
            int tempX = x + edgeW + i * midW;
            if (i == fillCount - 1) {
                // The current clip is saved before being narrowed to the last tile, and restored
                // after the loop so that later drawing is not cut off.
                clip = BasePaint.getClip();
                setClip(clip[0], clip[1], clip[2], clip[3], tempX, y, x + width - edgeW - tempX, edgeH);
            }
            BaseRes.drawPng(midResId, tempX, y, 0);
        }
        if (clip != null) {
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        // Returns the edge image height, which is the height of the whole button.
        return edgeH;
    }

    /**
     * 该方法根据两个数字画button，形如 num1/num2
     *
     * @param x     x坐标
     * @param y     y坐标
     * @param type  btn id
     * @param width 未使用
     * @param stat  是否选中
     * @param num1  第一个数字
     * @param num2  第二个数字
     * @return 画的button的高度
     */
    public static int drawButton(int x, int y, int type, int width, boolean stat, int num1, int num2) {
        // Draws num1 and num2 with a separator glyph between them, centred in the button.
        int height = getButtonHeight(type);
        drawButton(type, x, y, stat ? 2 : 0);
        // Called with isDraw false at -100, these calls only measure the widths w1 and w2.
        int w1 = drawNum(11, num1, -1, -100, -100, stat);
        int w2 = drawNum(11, num2, -1, -100, -100, stat);
        short numRes;
        if (type == 40) {
            numRes = 1671;
        } else {
            numRes = NUMRES[1];
        }
        // The pair and a 9-pixel gap are centred together: num1 starts at (buttonWidth - (w1 + w2
        // + 9)) / 2, the separator (glyph 11 of strip 11) follows num1, and num2 starts 9 pixels
        // later. Example: a 100-pixel button with w1 20 and w2 30 puts num1 at x+20, the separator
        // at x+40 and num2 at x+49. Everything is lifted 3 pixels.
        drawNum(11, num1, -1, x + (getButtonWidth(type) - (w2 + w1 + 9)) / 2, (getButtonHeight(type) - scriptAPI.baseAPI.BaseRes.getResHeight(numRes, 0)) / 2 + y - 3, true);
        drawSign(11, 11, (getButtonWidth(type) - (w2 + w1 + 9)) / 2 + x + w1, (getButtonHeight(type) - scriptAPI.baseAPI.BaseRes.getResHeight(numRes, 0)) / 2 + y - 3);
        drawNum(11, num2, -1, x + ((getButtonWidth(type) - (w2 + w1 + 9)) / 2 + w1 + 9), (getButtonHeight(type) - scriptAPI.baseAPI.BaseRes.getResHeight(numRes, 0)) / 2 + y - 3, true);
        return height;
    }

    // stat 大于1时画选中资源
    public static void drawButton(int type, int x, int y, int stat) {
        // stat 0 or 1 draws the normal image; 2 and above draws the selected one.
        BaseRes.drawPng(buttonRess[type][stat <= 1 ? 0 : 1], x, y, 0);
    }

    /**
     * Buttons are numbered row by row across rows of any length, and a button is drawn selected
     * when its number equals selIdx. pos[row][col] supplies x and y, and size[row][col][0]
     * supplies the width; both arrays must have the shape of texts.
     */
    public static void drawButtonList(String[][] texts, short[][][] pos, short[][][] size, int selIdx, int type) {
        int idx = 0;
        for (int row = 0; row < texts.length; row++) {
            for (int col = 0; col < texts[row].length; col++) {
                drawButton(pos[row][col][0], pos[row][col][1], type, size[row][col][0], texts[row][col], selIdx == idx);
                idx++;
            }
        }
    }

    /**
     * Same as the list above, but with a separate button type for each cell.
     */
    public static void drawButtonList(String[][] texts, short[][][] pos, short[][][] size, int selIdx, byte[][] types) {
        int idx = 0;
        for (int row = 0; row < texts.length; row++) {
            for (int col = 0; col < texts[row].length; col++) {
                drawButton(pos[row][col][0], pos[row][col][1], types[row][col], size[row][col][0], texts[row][col], selIdx == idx);
                idx++;
            }
        }
    }

    // 资源id小于0时改画文字
    public static void drawButtonList(short[][] resIds, String[][] texts, short[][][] pos, short[][][] size, int selIdx, int type) {
        // A negative resource id in a cell draws that cell's text instead of an image. Rows and
        // columns follow texts, so resIds must be at least as large.
        int idx = 0;
        for (int row = 0; row < texts.length; row++) {
            for (int col = 0; col < texts[row].length; col++) {
                if (resIds[row][col] < 0) {
                    drawButton(pos[row][col][0], pos[row][col][1], type, size[row][col][0], texts[row][col], selIdx == idx);
                } else {
                    drawButton(pos[row][col][0], pos[row][col][1], type, size[row][col][0], resIds[row][col], selIdx == idx);
                }
                idx++;
            }
        }
    }

    /**
     * Image-only list, driven by the shape of resIds; numbering works as in the text lists.
     */
    public static void drawButtonList(short[][] resIds, short[][][] pos, short[][][] size, int selIdx, int type) {
        int idx = 0;
        for (int row = 0; row < resIds.length; row++) {
            for (int col = 0; col < resIds[row].length; col++) {
                drawButton(pos[row][col][0], pos[row][col][1], type, size[row][col][0], resIds[row][col], selIdx == idx);
                idx++;
            }
        }
    }

    public static void drawButtonList(short[][] resIds, short[][][] pos, short[][][] size, int selIdx, byte[][] types) {
        int idx = 0;
        for (int row = 0; row < resIds.length; row++) {
            for (int col = 0; col < resIds[row].length; col++) {
                drawButton(pos[row][col][0], pos[row][col][1], types[row][col], size[row][col][0], resIds[row][col], selIdx == idx);
                idx++;
            }
        }
    }

    /**
     * The tick is aligned to the bottom-left of the box. The returned width is that of the tick
     * image, not of the box.
     */
    public static int drawCheckBox(int x, int y, boolean isChecked) {
        BaseRes.drawPng(RESID_SELECT_BAK, x, y, 0);
        if (isChecked) {
            BaseRes.drawPng(RESID_SELECT, x, BaseRes.getResHeight(RESID_SELECT_BAK, 0) - BaseRes.getResHeight(RESID_SELECT, 0) + y, 0);
        }
        return BaseRes.getResWidth(RESID_SELECT, 0);
    }

    /**
     * The marker is offset on both axes by its own height h, which centres it in the background
     * when the marker is square. The background width is returned.
     */
    public static int drawOption(int i, int j, boolean isSelect) {
        scriptAPI.baseAPI.BaseRes.drawPng(RESID_OPTION_BAK, i, j, 0);//第二个参数i是x坐标、j是y坐标
        int length = scriptAPI.baseAPI.BaseRes.getResWidth(RESID_OPTION_BAK, 0);
        int h = scriptAPI.baseAPI.BaseRes.getResHeight(RESID_OPTION, 0);
        if (isSelect) {
            scriptAPI.baseAPI.BaseRes.drawPng(RESID_OPTION, (scriptAPI.baseAPI.BaseRes.getResWidth(RESID_OPTION_BAK, 0) - h) / 2 + i, (scriptAPI.baseAPI.BaseRes.getResHeight(RESID_OPTION_BAK, 0) - h) / 2 + j, 0);
        }
        return length;
    }

    // 画 当前页/总页数
    public static int drawPage(int x, int y, int type, int curPage, int totalPage) {
        // Measures both numbers, then draws current page, separator and total centred, as in the
        // num1/num2 button. The vertical offset uses the absolute height difference, so a number
        // strip taller than the button is still pushed down, not up. The method always returns -1.
        int w1 = drawNum(11, curPage, -1, -100, -100, false);
        int w2 = drawNum(11, totalPage, -1, -100, -100, false);
        drawNum(11, curPage, -1, x + (getButtonWidth(type) - (w2 + w1 + 9)) / 2,
                y + BaseMath.abs(getButtonHeight(type) - BaseRes.getResHeight(NUMRES[11], 0)) / 2, true);
        drawSign(11, 11, (getButtonWidth(type) - (w2 + w1 + 9)) / 2 + x + w1,
                BaseMath.abs(getButtonHeight(type) - BaseRes.getResHeight(NUMRES[11], 0)) / 2 + y);
        drawNum(11, totalPage, -1, x + ((getButtonWidth(type) - (w2 + w1 + 9)) / 2 + w1 + 9),
                y + BaseMath.abs(getButtonHeight(type) - BaseRes.getResHeight(NUMRES[11], 0)) / 2, true);
        return -1;
    }

    //没有本地背景的button
    public static int drawVerticalButton(int x, int y, int type, int height, boolean isSelect) {
        //垂直拉长的button，3段式resource（两端、中间填充、文字）
        short edgeResId = vertical_button[type][0];
        // Vertical counterpart of the spliced buttons: an end piece at the top and again with
        // transform 1 at the bottom, middle tiles between them, then the label centred.
        short FillingResId = vertical_button[type][1];
        int w = scriptAPI.baseAPI.BaseRes.getResWidth(edgeResId, 0), edgeH = scriptAPI.baseAPI.BaseRes.getResHeight(edgeResId, 0), fillH = scriptAPI.baseAPI.BaseRes.getResHeight(FillingResId, 0);
        scriptAPI.baseAPI.BaseRes.drawPng(edgeResId, x, y, 0);
        if (height > edgeH) {
            scriptAPI.baseAPI.BaseRes.drawPng(edgeResId, x, y + height - edgeH, 1);
        }
        // Tiles needed to fill the middle, rounded up; the last one is clipped so it stops at the
        // bottom end piece. Example: height 100, end 20 and tile 25 leave 60 pixels and need 3
        // tiles, with the third clipped to 10 pixels.
        int temp = height - edgeH * 2, fillCount = 0;
        if (temp > 0) {
            fillCount = temp / fillH + ((temp % fillH == 0) ? 0 : 1);
        }
        int[] clip = null;
        for (int i = 0; i < fillCount; i++) {
            int tempY = y + edgeH + i * fillH;
            if (i == fillCount - 1) {
                clip = scriptAPI.baseAPI.BasePaint.getClip();
                setClip(clip[0], clip[1], clip[2], clip[3], x, tempY, w, y + height - edgeH - tempY);
            }
            scriptAPI.baseAPI.BaseRes.drawPng(FillingResId, x, tempY, 0);
        }
        if (clip != null) {
            scriptAPI.baseAPI.BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        // The label uses transform 2 when selected. The return value is the end piece height, not
        // height.
        int resId = vertical_button[type][2];
        int resWidth = scriptAPI.baseAPI.BaseRes.getResWidth(resId, 0), resHeight = scriptAPI.baseAPI.BaseRes.getResHeight(resId, 0);
        scriptAPI.baseAPI.BaseRes.drawPng(resId, x + (w - resWidth) / 2, y + (height - resHeight) / 2, isSelect ? 2 : 0);
        return edgeH;
    }

    static public int getDianType() {
        return DianType;
    }

    //get到btn的宽
    public static int getNumW(int type, int num) {
        // Counts the characters of the decimal text, so a negative number also reserves a glyph
        // for its minus sign.
        return getNumW(type) * ("" + num).length();
    }

    // 数字图片按类型分成不同帧数
    public static int getNumW(int type) {
        // Each strip's width is divided by its glyph count: 11 for type 7, 12 for type 9, 10 for
        // type 12 and 19 for the rest. Example: a 190-pixel type 0 strip gives 10 pixels per
        // glyph.
        return type == 7 ? BaseRes.getResWidth(NUMRES[type], 0) / 11
                : type == 9 ? BaseRes.getResWidth(NUMRES[type], 0) / 12
                : type == 12 ? BaseRes.getResWidth(NUMRES[type], 0) / 10 : BaseRes.getResWidth(NUMRES[type], 0) / 19;
    }

    public static int getNumH(int type) {
        return BaseRes.getResHeight(NUMRES[type], 0);
    }

    /**
     * 画数字
     *
     * @param type   数字图片类型
     * @param num    数字（取绝对值）
     * @param digits 位数，不足补0，-1为实际位数
     * @param x      x坐标
     * @param y      y坐标
     * @param isDraw 为false时只计算宽度
     * @return 画的宽度
     */
    public static int drawNum(int type, int num, int digits, int x, int y, boolean isDraw) {
        int i = 0;
        // The absolute value is drawn, so -42 and 42 look the same.
        String text = "" + BaseMath.abs(num);
        int length = text.length();
        if (digits == -1) {
            digits = length;
        }
        int numW = getNumW(type);
        // When digits exceeds the length, glyph 0 pads on the left: num 7 with digits 3 draws 0,
        // 0, 7. A digits value below the length pads nothing.
        int pad = digits - length;
        while (pad > 0) {
            pad--;
            if (isDraw) {
                drawSign(0, type, x, y);
            }
            x += numW;
        }
        for (; i < length; i++) {
            int digit = BaseUtil.intValue(text.substring(i, i + 1));
            if (isDraw) {
                drawSign(digit, type, x, y);
            }
            x += numW;
        }
        // The result is digits times the glyph width. With isDraw false the call only measures,
        // which is how drawPage and the num1/num2 button use it.
        return digits * numW;
    }

    public static int drawNum(int type, long num, int digits, int x, int y, boolean isDraw) {
        int i = 0;
        // Unlike the int overload, the value is not passed through abs here.
        String text = "" + num;
        int length = text.length();
        if (digits == -1) {
            digits = length;
        }
        int numW = getNumW(type);
        int pad = digits - length;
        while (pad > 0) {
            pad--;
            if (isDraw) {
                drawSign(0, type, x, y);
            }
            x += numW;
        }
        for (; i < length; i++) {
            int digit = BaseUtil.intValue(text.substring(i, i + 1));
            if (isDraw) {
                drawSign(digit, type, x, y);
            }
            x += numW;
        }
        return digits * numW;
    }

    public static int drawSign(int sign, int type, int x, int y) {
        // Draws glyph sign of strip type by cutting a numW-wide source rectangle starting at numW
        // * frame.
        int numW = getNumW(type);
        // Strip 7 has only 11 glyphs, so the separator code 16 used by drawTime maps to its last
        // glyph, 10; other strips use frame 16 directly.
        int frame = type == 7 && sign == 16 ? 10 : sign;
        BaseRes.drawPng(NUMRES[type], x, y, numW * frame, 0, numW, getNumH(type), 0, false);
        return numW;
    }

    // 以 时:分:秒 的格式画时间
    public static void drawTime(long seconds, int type, int x, int y) {
        // Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, drawn as 1:02:05.
        // Hours are unpadded, minutes and seconds use two digits, and separators sit 1 pixel
        // higher.
        int hour = (int) (seconds / 3600L);
        int minute = (int) (seconds % 3600L) / 60;
        int second = (int) (seconds % 3600L) % 60;
        int tempX = drawNum(type, hour, -1, x, y, true) + x;
        tempX += drawSign(16, type, tempX, y - 1);
        tempX = drawNum(type, minute, 2, tempX, y, true) + tempX;
        tempX += drawSign(16, type, tempX, y - 1);
        drawNum(type, second, 2, tempX, y, true);
    }

    // drawTime 画出的时间宽度
    public static int getTimeW(long seconds, int type) {
        // Hour digits plus six glyphs: four for minutes and seconds and two for the separators.
        // Example: 3725 seconds gives 7 glyph widths.
        return getNumW(type) * (("" + seconds / 3600L).length() + 6);
    }

    public static String secondToClockType(long seconds) {
        String result;
        // Negative input gives 00:00:00. Each part is padded to at least two digits, but hours are
        // not capped: 3725 gives 01:02:05 and 360000 gives 100:00:00.
        if (seconds < 0L) {
            result = "00:00:00";
        } else {
            int hour = (int) (seconds / 3600L);
            int minute = (int) (seconds % 3600L) / 60;
            int second = (int) (seconds % 3600L) % 60;
            String hourText = hour <= 9 ? "0" + hour : "" + hour;
            String minuteText = minute <= 9 ? "0" + minute : "" + minute;
            result = hourText + ":" + minuteText + ":" + (second <= 9 ? "0" + second : "" + second);
        }
        return result;
    }

    public static void drawBox(int type, int x, int y, int w, int h) {
        // RESID_BOX_BAK rows list [0] corner, [1] top and bottom edge tile, [2] left and right
        // edge tile, and [3] centre fill. A zero size or an out-of-range type draws nothing.
        if (w > 0 && h > 0 && type < RESID_BOX_BAK.length) {
            short[] res = RESID_BOX_BAK[type];
            // 类型 3、10、11 不填充中间
            if (res[3] >= 0 && type != 3 && type != 10 && type != 11) {
                // The centre is inset by the edge sizes. Example: a 200x100 box with 8-pixel edges
                // fills 184x84 starting at x+8, y+8. A negative edge id leaves that axis without
                // an inset.
                int midX;
                int midW;
                if (res[2] >= 0) {
                    int edgeW = BaseRes.getResWidth(res[2], 0);
                    midX = x + edgeW;
                    midW = w - (edgeW << 1);
                } else {
                    midW = w;
                    midX = x;
                }
                int midY;
                int midH;
                if (res[1] >= 0) {
                    int edgeH = BaseRes.getResHeight(res[1], 0);
                    midY = y + edgeH;
                    midH = h - (edgeH << 1);
                } else {
                    midH = h;
                    midY = y;
                }
                fillImage(res[3], midX, midY, midW, midH, 16, 0);
            }
            // The border is drawn after the fill so that it covers the fill's edges.
            drawBoxWithoutMiddle(type, x, y, w, h);
        }
    }

    public static void drawBoxWithoutMiddle(int type, int x, int y, int w, int h) {
        if (w > 0 && h > 0 && type < RESID_BOX_BAK.length) {
            short[] res = RESID_BOX_BAK[type];
            // Corners and edges are sized from their images, and the edges run between the
            // corners.
            int cornerW = BaseRes.getResWidth(res[0], 0);
            int cornerH = BaseRes.getResHeight(res[0], 0);
            int edgeH = BaseRes.getResHeight(res[1], 0);
            int edgeW = BaseRes.getResWidth(res[2], 0);
            int lineX = x + cornerW;
            int lineW = w - cornerW * 2;
            int halfH = h / 2;
            // When the edge is at least half the box's height, each horizontal edge is cut to half
            // the height and the bottom half gets the odd pixel. Example: h 15 with a 10-pixel
            // edge draws 7 rows at the top and 8 rows starting at y+7.
            if (edgeH < halfH) {
                fillImage(res[1], lineX, y, lineW, edgeH, 1, 0);
                fillImage(res[1], lineX, y + h - edgeH, lineW, edgeH, 1, 1);
            } else {
                fillImage(res[1], lineX, y, lineW, halfH, 1, 0);
                if (h % 2 == 1) {
                    halfH++;
                }
                fillImage(res[1], lineX, y + h - halfH, lineW, halfH, 1, 1);
            }
            int lineY = y + cornerH;
            int halfW = w / 2;
            int lineH = h - cornerH * 2;
            // Left and right edges follow the same halving rule across the width, with the right
            // one drawn using transform 2.
            if (edgeW < halfW) {
                fillImage(res[2], x, lineY, edgeW, lineH, 4, 0);
                fillImage(res[2], x + w - edgeW, lineY, edgeW, lineH, 4, 2);
            } else {
                fillImage(res[2], x, lineY, halfW, lineH, 4, 0);
                if (w % 2 == 1) {
                    halfW++;
                }
                fillImage(res[2], x + w - halfW, lineY, halfW, lineH, 4, 2);
            }
            // Corners are cropped from their image's top-left to the space available and placed
            // with transforms 0, 2, 1 and 3 at top-left, top-right, bottom-left and bottom-right.
            // An odd width or height gives the extra pixel to the right or bottom pieces.
            if (cornerW <= w / 2) {
                int cornerHalfH = h / 2;
                if (cornerH <= cornerHalfH) {
                    BaseRes.drawPng(res[0], x, y, 0, 0, cornerW, cornerH, 0, true);
                    BaseRes.drawPng(res[0], x + w - cornerW, y, 0, 0, cornerW, cornerH, 2, true);
                    BaseRes.drawPng(res[0], x, y + h - cornerH, 0, 0, cornerW, cornerH, 1, true);
                    BaseRes.drawPng(res[0], x + w - cornerW, y + h - cornerH, 0, 0, cornerW, cornerH, 3, true);
                } else {
                    BaseRes.drawPng(res[0], x, y, 0, 0, cornerW, cornerHalfH, 0, true);
                    BaseRes.drawPng(res[0], x + w - cornerW, y, 0, 0, cornerW, cornerHalfH, 2, true);
                    if (h % 2 == 1) {
                        cornerHalfH++;
                    }
                    BaseRes.drawPng(res[0], x, y + h - cornerHalfH, 0, 0, cornerW, cornerHalfH, 1, true);
                    BaseRes.drawPng(res[0], x + w - cornerW, y + h - cornerHalfH, 0, 0, cornerW, cornerHalfH, 3, true);
                }
            } else {
                int cornerHalfW = w / 2;
                int cornerHalfH = h / 2;
                if (cornerH <= cornerHalfH) {
                    BaseRes.drawPng(res[0], x, y, 0, 0, cornerHalfW, cornerH, 0, true);
                    BaseRes.drawPng(res[0], x, y + h - cornerH, 0, 0, cornerHalfW, cornerH, 1, true);
                    if (w % 2 == 1) {
                        cornerHalfW++;
                    }
                    BaseRes.drawPng(res[0], x + w - cornerHalfW, y, 0, 0, cornerHalfW, cornerH, 2, true);
                    BaseRes.drawPng(res[0], x + w - cornerHalfW, y + h - cornerH, 0, 0, cornerHalfW, cornerH, 3, true);
                } else {
                    int oddW = w % 2;
                    int oddH = h % 2;
                    BaseRes.drawPng(res[0], x, y, 0, 0, cornerHalfW, cornerHalfH, 0, true);
                    BaseRes.drawPng(res[0], x + w - (cornerHalfW + oddW), y, 0, 0, cornerHalfW + oddW, cornerHalfH, 2, true);
                    BaseRes.drawPng(res[0], x, y + h - (cornerHalfH + oddH), 0, 0, cornerHalfW, cornerHalfH + oddH, 1, true);
                    BaseRes.drawPng(res[0], x + w - (cornerHalfW + oddW), y + h - (cornerHalfH + oddH), 0, 0, cornerHalfW + oddW,
                            cornerHalfH + oddH, 3, true);
                }
            }
        }
    }

    /**
     * 用图片平铺填充区域
     *
     * @param resId  资源id
     * @param anchor 第8位为从右对齐裁切，第2位为从下对齐裁切
     * @param trans  翻转方式
     */
    public static void fillImage(int resId, int x, int y, int w, int h, int anchor, int trans) {
        // Tiles resId over the rectangle column by column. Ids of 0 or less, and empty areas, draw
        // nothing.
        if (resId > 0 && w > 0 && h > 0) {
            int srcX = 0;
            int srcY = 0;
            int endX = x + w;
            int endY = y + h;
            int resW = BaseRes.getResWidth(resId, 0);
            int resH = BaseRes.getResHeight(resId, 0);
            int stepW;
            for (; x < endX; x += stepW) {
                // The last column is narrower than the image. Bit 8 of anchor takes its pixels
                // from the right end of the image, otherwise they come from the left. Example: w
                // 50 and a 20-pixel image give columns of 20, 20 and 10, the last cut at source x
                // 10 when bit 8 is set.
                if (x + resW > endX) {
                    stepW = endX - x;
                    if ((anchor & 8) != 0) {
                        srcX = resW - stepW;
                    } else {
                        srcX = 0;
                    }
                    int stepH = resH;
                    for (int tempY = y; tempY < endY; tempY += stepH) {
                        srcY = 0;
                        // The last row of each column is cut the same way vertically, and bit 2 of
                        // anchor takes it from the bottom of the image.
                        if (tempY + stepH > endY) {
                            stepH = endY - tempY;
                            if ((anchor & 2) != 0) {
                                srcY = resH - stepH;
                            }
                        }
                        BaseRes.drawPng(resId, x, tempY, srcX, srcY, stepW, stepH, trans, true);
                    }
                } else {
                    int stepH = resH;
                    for (int tempY = y; tempY < endY; tempY += stepH) {
                        srcY = 0;
                        if (tempY + stepH > endY) {
                            stepH = endY - tempY;
                            if ((anchor & 2) != 0) {
                                srcY = resH - stepH;
                            }
                        }
                        BaseRes.drawPng(resId, x, tempY, srcX, srcY, resW, stepH, trans, true);
                    }
                    stepW = resW;
                }
            }
        }
    }

    public static void drawComTip() {
        if (isDrawAlph) {
            // The dimming is painted only when UIHandler.getIsDrawBufImage returns 1, and the flag
            // is then cleared, so it is not stacked every frame.
            if (UIHandler.getIsDrawBufImage() == 1) {
                isDrawAlph = false;
                scriptAPI.baseAPI.BasePaint.fillAlphaRect(0x001A2A02, 40, 0, 0, scriptAPI.baseAPI.BaseUtil.getScreenW(), scriptAPI.baseAPI.BaseUtil.getScreenH());
            }
        }
        // The outer type 0 box extends 5 pixels beyond the stored tip rectangle on every side.
        UtilAPI.drawBox(0, UtilAPI.tipBakX - 5, UtilAPI.tipBakY - 5, UtilAPI.tipBakW + 10, UtilAPI.tipBakH + 10);
        int tipCmdListH;
        // Local height of the command area; with no command list, one type 1 button height is
        // kept.
        if (tipCmdListName != null) {
            tipCmdListH = UtilAPI.tipCmdListH;
        } else {
            tipCmdListH = getButtonHeight(1);
        }
        // Tips with a loading bar (show types 1 and 2) skip the inner box.
        if ((tipShowType != 1) && (tipShowType != 2)) {
            drawBox(26, UtilAPI.tipBakX + 5, UtilAPI.tipBakY + 5, UtilAPI.tipBakW - 10,
                    UtilAPI.tipBakH - 10 - tipCmdListH);
        }
        scriptAPI.baseAPI.BasePaint.setColor(0x007ef8c3);
        // Text that fits on one line is centred in the area above the commands; longer text is
        // wrapped from the top of the box.
        if ((scriptAPI.baseAPI.BasePaint.getStringWidth(UtilAPI.TipResult) < UtilAPI.tipBakW - 20)
                && (getStringInRectHeight(UtilAPI.TipResult, UtilAPI.tipBakW - 20) <= scriptAPI.baseAPI.BasePaint.getFontHeight())) {
            scriptAPI.baseAPI.BasePaint.drawStringRect(UtilAPI.TipResult,
                    UtilAPI.tipBakX + 10 + (UtilAPI.tipBakW - 20 - scriptAPI.baseAPI.BasePaint.getStringWidth(UtilAPI.TipResult)) / 2,
                    UtilAPI.tipBakY + (UtilAPI.tipBakH - 10 - tipCmdListH - UIHandler.FontH) / 2,
                    UtilAPI.tipBakX + 10, UtilAPI.tipBakY + 5 + 2, UtilAPI.tipBakW - 20,
                    UtilAPI.tipBakH - 10 - tipCmdListH);
        } else {
            int heightTemp = getStringInRectHeight(UtilAPI.TipResult, UtilAPI.tipBakW - 20);
            int tipWriteY = scriptAPI.baseAPI.BasePaint.drawStringRect(UtilAPI.TipResult,
                    UtilAPI.tipBakX + 10, UtilAPI.tipBakY + 5 + 5, UtilAPI.tipBakX + 10,
                    UtilAPI.tipBakY + 5 + 5, UtilAPI.tipBakW - 20, UtilAPI.tipBakH - 10 - tipCmdListH);
            // 文字超出提示框时把框往上扩大
            if (tipWriteY > UtilAPI.tipBakY + 5 + 5 + (UtilAPI.tipBakH - 10 - tipCmdListH)) {
                // When wrapped text ends below the text area, the box grows by the overflow plus 8
                // and moves up by the same amount, so its bottom stays fixed. Example: text ending
                // at 420 with tipBakY 100 and text height 300 overflows by 10, so tipBakH grows by
                // 18. The change is stored in the fields and persists for later frames.
                tipWriteY = tipWriteY - (UtilAPI.tipBakY + 5 + 5 + heightTemp);
                UtilAPI.tipBakH += tipWriteY + 8;
                UtilAPI.tipBakY -= tipWriteY + 8;
            }
        }
        // The bar sits one font height plus 15 above the box bottom; show type 2 also scrolls a
        // hint 2 pixels lower.
        if (UtilAPI.tipShowType >= 1) {
            if (UtilAPI.tipShowType == 1) {
                UtilAPI.drawLoading3(UtilAPI.tipBakX + 20, UtilAPI.tipBakY + UtilAPI.tipBakH - 15 - scriptAPI.baseAPI.BasePaint.getFontHeight(), UtilAPI.tipBakW - 40);
            } else if (UtilAPI.tipShowType == 2) {
                UtilAPI.drawLoading2(UtilAPI.tipBakX + 20, UtilAPI.tipBakY + UtilAPI.tipBakH - 15 - scriptAPI.baseAPI.BasePaint.getFontHeight(), UtilAPI.tipBakW - 40, UtilAPI.loadingPercent, 0);
                UtilAPI.drawRandomTip(UtilAPI.tipBakX + 10, UtilAPI.tipBakY + UtilAPI.tipBakH - 17 - scriptAPI.baseAPI.BasePaint.getFontHeight(), UtilAPI.tipBakW - 20);
            }
        }
        // The commands are drawn last, on top of the box.
        CommandList.draw(UtilAPI.tipCmdListName, true);
    }

    public static void drawNormalTip(String text, int color, int boxType, int percent) {
        // Draws from the stored tip fields; unlike drawComTip, it neither grows the box nor dims
        // the screen.
        drawTip(text, color, boxType, tipBakX, tipBakY, tipBakW, tipBakH, tipCmdListName);
        if (tipShowType != 0) {
            int barW = tipBakW * 2 / 3;
            int barX = tipBakX + 20;
            // A bar narrower than resource 8126 plus 40 takes that resource's width, and the box
            // is recentred on the screen from tipBakW. The recentred tipBakX stays in the field.
            if (barW < BaseRes.getResWidth(8126, 0) + 40) {
                barW = (short) (BaseRes.getResWidth(8126, 0) + 40) - 40;
                tipBakX = (short) ((UIHandler.SCREEN_W - tipBakW) / 2);
                barX = tipBakX + 20;
            }
            short[] posInfo;
            int barY;
            // The bar sits 10 pixels above element 1 of the command list's position info when that
            // info exists. Otherwise, or if that gives 0, it goes 30 pixels plus a font height
            // above the box bottom.
            if (tipCmdListName != null && (posInfo = CommandList.getPosInfo(tipCmdListName)) != null) {
                barY = posInfo[1] - 10;
            } else {
                barY = 0;
            }
            if (barY == 0) {
                barY = tipBakY + tipBakH - 30 - BasePaint.getFontHeight();
            }
            if (tipShowType == 1) {
                drawLoading3(barX, barY, barW);
            } else if (tipShowType == 2) {
                drawLoading2(barX, barY, barW, percent, 0);
            }
        }
    }

    public static void drawTip(String text, int color, int boxType, int x, int y, int w, int h) {
        // Draws the box, then the text inside a rectangle inset 10 pixels at the sides that starts
        // at y plus the RESID_TIP_1 height minus 10. Text narrower than that rectangle is centred.
        drawBox(boxType, x, y, w, h);
        if (text != null && !text.equals("")) {
            int textW = BasePaint.getStringWidth(text);
            int topH = BaseRes.getResHeight(RESID_TIP_1, 0);
            int textX = x + 10;
            int textY = y + topH - 10;
            int rectW = w - 20;
            int rectH = h - topH;
            BasePaint.setColor(color);
            if (textW <= rectW) {
                BasePaint.drawStringRect(text, textX + (rectW - textW) / 2, textY, textX, textY, rectW, rectH);
            } else {
                BasePaint.drawStringRect(text, textX, textY, textX, textY, rectW, rectH);
            }
        }
    }

    public static void drawTip(String text, int color, int boxType, int x, int y, int w, int h, String cmdListName) {
        drawTip(text, color, boxType, x, y, w, h);
        // A null list name skips drawing the commands.
        if (cmdListName != null) {
            CommandList.draw(cmdListName, true);
        }
    }

    public static void drawTip(String text, int color, int boxType, int x, int y, int w, int h, String[][] texts,
            short[][][] pos, short[][][] size, int selIdx) {
        // The buttons are drawn with type 2 from the given layout.
        drawTip(text, color, boxType, x, y, w, h);
        drawButtonList(texts, pos, size, selIdx, 2);
    }

    public static int drawTitle(int type, int x, int y, int width, int resId) {
        // Stretches buttonRess[type] to width and centres resId on it. A resId of -1 draws no
        // image, and type 0 moves the image 12 pixels down.
        int height = getButtonHeight(type);
        drawSpliceButton(type, x, y, width);
        if (resId != -1) {
            int w = BaseRes.getResWidth(resId, 0);
            int h = BaseRes.getResHeight(resId, 0);
            if (type == 0) {
                BaseRes.drawPng(resId, (width - w) / 2 + x, (height - h) / 2 + (y + 12), 0);
            } else {
                BaseRes.drawPng(resId, (width - w) / 2 + x, (height - h) / 2 + y, 0);
            }
        }
        return height;
    }

    // 用 buttonRess 的两端和中间资源拼出按钮
    private static void drawSpliceButton(int type, int x, int y, int width) {
        // Same edge, tile, edge stretching as drawButton(x, y, type, width, isSelect), but taken
        // from buttonRess [0] and [1] and with no selected state.
        short edgeResId = buttonRess[type][0];
        short midResId = buttonRess[type][1];
        int edgeW = BaseRes.getResWidth(edgeResId, 0);
        int edgeH = BaseRes.getResHeight(edgeResId, 0);
        int midW = BaseRes.getResWidth(midResId, 0);
        BaseRes.drawPng(edgeResId, x, y, 0);
        if (width > edgeW) {
            BaseRes.drawPng(edgeResId, width - edgeW + x, y, 2);
        }
        int fillW = width - edgeW * 2;
        int fillCount;
        if (fillW > 0) {
            fillCount = fillW / midW + (fillW % midW == 0 ? 0 : 1);
        } else {
            fillCount = 0;
        }
        int[] clip = null;
        for (int i = 0; i < fillCount; i++) {
            int tempX = x + edgeW + i * midW;
            if (i == fillCount - 1) {
                clip = BasePaint.getClip();
                setClip(clip[0], clip[1], clip[2], clip[3], tempX, y, x + width - edgeW - tempX, edgeH);
            }
            BaseRes.drawPng(midResId, tempX, y, 0);
        }
        if (clip != null) {
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    // 描边字
    public static void drawStokeText(String text, int x, int y, int color, int strokeColor, int anchor) {
        // Four copies shifted 1 pixel left, right, up and down form the outline. The main text is
        // drawn last so it stays on top.
        BasePaint.setColor(strokeColor);
        BasePaint.drawString(text, x - 1, y, anchor);
        BasePaint.drawString(text, x + 1, y, anchor);
        BasePaint.drawString(text, x, y - 1, anchor);
        BasePaint.drawString(text, x, y + 1, anchor);
        BasePaint.setColor(color);
        BasePaint.drawString(text, x, y, anchor);
    }

    public static int drawStokeTextRect(String text, int x, int y, int rectX, int rectY, int rectW, int rectH, int color,
            int strokeColor) {
        BasePaint.setColor(strokeColor);
        BasePaint.drawStringRect(text, x - 1, y, rectX - 1, rectY, rectW, rectH);
        BasePaint.drawStringRect(text, x + 1, y, rectX + 1, rectY, rectW, rectH);
        BasePaint.drawStringRect(text, x, y - 1, rectX, rectY - 1, rectW, rectH);
        // Returns what drawStringRect reports for the downward-shifted outline pass, not for the
        // final draw.
        int result = BasePaint.drawStringRect(text, x, y + 1, rectX, rectY + 1, rectW, rectH);
        BasePaint.setColor(color);
        BasePaint.drawStringRect(text, x, y, rectX, rectY, rectW, rectH);
        return result;
    }

    public static void drawString(String text, int x, int y, int anchor, int color) {
        BasePaint.setColor(color);
        BasePaint.drawString(text, x, y, anchor);
    }

    // 超出宽度时截断并加上 "..."
    public static void drawStringInLine(String text, int x, int y, int maxW, int color) {
        // Text wider than maxW is cut character by character. Once the width so far plus twice the
        // current character's width reaches maxW, the character is kept and "..." is appended,
        // leaving room for the dots. Example: maxW 50 with 10-pixel characters stops after the
        // third character and draws abc followed by "...".
        BasePaint.setColor(color);
        String result = "";
        if (BasePaint.getStringWidth(text) > maxW) {
            int length = text.length();
            int curW = 0;
            for (int i = 0; i < length; i++) {
                String ch = text.substring(i, i + 1);
                int chW = BasePaint.getStringWidth(ch);
                curW += chW;
                result = result + ch;
                if (i <= length - 2 && chW * 2 + curW >= maxW) {
                    result = result + "...";
                    break;
                }
            }
        } else {
            result = text;
        }
        BasePaint.drawString(result, x, y, 0);
    }

    public static void drawInput(int x, int y, int width, int unused, String text, boolean isFocus) {
        // The frame is the stretchable type 11 title at width. The text starts 5 pixels in and is
        // centred vertically in the type 11 height.
        drawButton(x, y, 11, width, "", false);
        int textX = x + 5;
        int textY = (getButtonHeight(11) - BasePaint.getFontHeight()) / 2 + y;
        drawStringInLine(text, textX, textY, width - 10, UIHandler.SysFontColor[0]);
        // inputCount cycles through 0..39, one step per call, so the caret shows for 20 calls and
        // hides for 20. It is drawn only when the text leaves room for it.
        inputCount++;
        inputCount %= 40;
        // 光标闪烁
        if (isFocus && inputCount < 20 && BasePaint.getStringWidth(text) < width - 10) {
            BasePaint.drawString("|", textX + BasePaint.getStringWidth(text), textY, 0);
        }
    }

    public static void drawLoading1() {
    }

    public static void drawLoading2(int x, int y, int w, int percent, int unused) {
        // The track uses resource 10493 at both ends (the right one with transform 2) and 10494 in
        // between. The last middle tile is placed flush against the right end piece rather than
        // clipped.
        int barY = y + 3;
        int edgeW = BaseRes.getResWidth(10493, 0);
        int edgeH = BaseRes.getResHeight(10493, 0);
        int midW = BaseRes.getResWidth(10494, 0);
        BaseRes.drawPng(10493, x, barY, 0);
        BaseRes.drawPng(10493, x + w - edgeW, barY, 2);
        for (int tempX = x + edgeW; tempX < x + w - edgeW; tempX += midW) {
            if (tempX + midW > x + w - edgeW) {
                BaseRes.drawPng(10494, x + w - edgeW - midW, barY, 0);
                break;
            }
            BaseRes.drawPng(10494, tempX, barY, 0);
        }
        // Progress width is w * percent / 100, so w 200 at 30 percent gives 60 pixels. When that
        // exceeds the end piece, 10495 starts the fill and 10496 tiles follow, the last one flush
        // with the progress end. A shorter progress draws 10495 clipped to progressW.
        int progressW = w * percent / 100;
        int progressX = x + 1;
        if (progressW > 0) {
            if (progressW > edgeW) {
                BaseRes.drawPng(10495, progressX, barY, 0);
                int fillW = BaseRes.getResWidth(10496, 0);
                for (int tempX = progressX + edgeW; tempX < x + progressW; tempX += fillW) {
                    if (tempX + fillW > x + progressW) {
                        BaseRes.drawPng(10496, x + progressW - BaseRes.getResWidth(10496, 0), barY, 0);
                        return;
                    }
                    BaseRes.drawPng(10496, tempX, barY, 0);
                }
                return;
            }
            // The clip is saved and restored around the narrow case so that later drawing is
            // unaffected.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(progressX, barY, progressW, edgeH);
            BaseRes.drawPng(10495, progressX, barY, 0);
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    private static void drawLoading23Bak(int x, int y, int w, int type) {
        // Middle tiles are drawn first and the end pieces after them, so the ends cover any tile
        // overhang; the tile count rounds up.
        int edgeW = BaseRes.getResWidth(PROGRESS_RES[type][0], 0);
        int midW = BaseRes.getResWidth(PROGRESS_RES[type][1], 0);
        int fillCount = (w - edgeW * 2) / midW + ((w - edgeW * 2) % midW == 0 ? 0 : 1);
        for (int i = 0; i < fillCount; i++) {
            BaseRes.drawPng(PROGRESS_RES[type][1], x + edgeW + i * midW, y, 0);
        }
        BaseRes.drawPng(PROGRESS_RES[type][0], x, y, 0);
        BaseRes.drawPng(PROGRESS_RES[type][0], x + w - edgeW, y, 2);
    }

    // 来回移动的等待条
    public static void drawLoading3(int x, int y, int w) {
        // Centres resource 8126 within w and slides resource 8127 along it by 8 pixels every 60
        // ms. The position resets to 0 once it reaches the bar width minus the dot width: for a
        // 100-pixel bar and a 20-pixel dot, positions run 0, 8, ..., 72.
        int dotW = BaseRes.getResWidth(8127, 0);
        int dotH = BaseRes.getResHeight(8127, 0);
        int barX = (w - BaseRes.getResWidth(8126, 0)) / 2 + x;
        BaseRes.drawPng(8126, barX, y, 0);
        int maxPos = BaseRes.getResWidth(8126, 0) - dotW / 2;
        // The step is gated by time, so the speed does not depend on the frame rate, but at most
        // one step is taken per call.
        if (BaseUtil.getCurTime() - loading3_timecount >= LOADING3_TIMECOUNT) {
            loading3_timecount = BaseUtil.getCurTime();
            loading3_pos += 8;
            if (dotW / 2 + loading3_pos >= maxPos) {
                loading3_pos = 0;
            }
        }
        BaseRes.drawPng(8127, loading3_pos + barX, y - dotH / 4 + 6, 0);
    }

    public static void drawLoading4(int x, int y, int w, int percent, int type) {
        // The progress area is clipped with the private setClip, which intersects it with the
        // current clip. The fill ends and middle tiles are drawn inside it, and the original clip
        // is restored at the end.
        drawLoading23Bak(x, y, w, type);
        int progressW = w * percent / 100;
        int barH = BaseRes.getResHeight(PROGRESS_RES[type][0], 0);
        int fillH = BaseRes.getResHeight(PROGRESS_RES[type][3], 0);
        int fillW = BaseRes.getResWidth(PROGRESS_RES[type][3], 0);
        int fillY = y + (barH - fillH) / 2;
        int[] clip = BasePaint.getClip();
        // Example: progress 50 and a 20-pixel tile give 3 tiles: the end piece at x, one middle
        // tile at x+20, and the end piece with transform 2 at x+30, so it ends at the progress
        // edge.
        int fillCount = progressW / fillW + (progressW % fillW > 0 ? 1 : 0);
        setClip(x + 1, y, progressW, barH, clip);
        BaseRes.drawPng(PROGRESS_RES[type][2], x, fillY, 0);
        for (int i = 1; i < fillCount - 1; i++) {
            BaseRes.drawPng(PROGRESS_RES[type][i == 0 ? 2 : 3], i * fillW + x, fillY, 0);
        }
        if (fillCount - 1 > 0) {
            BaseRes.drawPng(PROGRESS_RES[type][2], x + progressW - fillW, fillY, 2);
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void drawRandomTip(int x, int y, int w) {
        // The prefix and the current hint scroll left together inside a clip one font height plus
        // 4 pixels tall.
        String prefix = SentenceExtraction.getSentenceByTitle(1878, "di_UtilAPi_附加2", null);
        int totalW = BasePaint.getStringWidth(prefix + AllTip[randomTip]);
        // 滚动显示，滚完一遍后换一条提示
        if (PageMain.getCurTime() - rangdomTipTime >= 30L) {
            // Every 30 ms the text moves 2 pixels left. Once it has moved its full width, it
            // restarts with a new random hint and rangdomTipTime is pushed 1.5 seconds ahead,
            // which holds the scroll still that long.
            rangdomTipTime = PageMain.getCurTime();
            randomTipOffX += 2;
            if (randomTipOffX >= totalW) {
                randomTipOffX = 0;
                randomTip = (byte) BaseMath.getRandam(AllTip.length);
                rangdomTipTime += 1500L;
            }
        }
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(x, y, w, BasePaint.getFontHeight() + 4);
        drawString(prefix, x - randomTipOffX, y, 0, 16383799);
        String tip = AllTip[randomTip];
        int textX = x - randomTipOffX;
        drawString(tip, BasePaint.getStringWidth(prefix) + textX, y, 0, 3328089);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Measures the height drawStringRect would need at width rw by laying out one character at a
     * time. A newline, the five characters <br/>, or a character that would pass rw starts a new
     * line. Each line break adds the font height plus 2, and the last line adds one font height.
     */
    public static int getStringInRectHeight(String str, int rw) {
        int result = 0, posX = 0, posY = 0;
        int nCount = str.length();
        for (int i = 0; i < nCount; i++) {
            String str2 = str.substring(i, i + 1);
            // 如果发现回车,强制换行
            if ((str2.equals("\n")) == true) {
                posX = 0;
                posY += scriptAPI.baseAPI.BasePaint.getFontHeight() + 2;
                continue;
            }
            // 如果发现回车,强制换行<br/>
            if (((i + 4 < nCount) && ((str.substring(i, i + 1)).equals("<")) && ((str.substring(i + 1, i + 2)).equals("b")) && ((str.substring(i + 2, i + 3)).equals("r")) && ((str.substring(i + 3, i + 4)).equals(
                    "/")) && ((str.substring(i + 4, i + 5)).equals(">")))) {
                posX = 0;
                posY += scriptAPI.baseAPI.BasePaint.getFontHeight() + 2;
                i += 4;
                continue;
            }
            if ((posX + scriptAPI.baseAPI.BasePaint.getStringWidth(str2)) > rw) {
                posX = 0;
                posY += scriptAPI.baseAPI.BasePaint.getFontHeight() + 2;
            }
            posX += scriptAPI.baseAPI.BasePaint.getStringWidth(str2);
        }
        // Example: font height 16 and text that wraps to 3 lines give 2 * 18 + 16 = 52; an empty
        // string gives 16.
        result = posY + scriptAPI.baseAPI.BasePaint.getFontHeight();
        return result;
    }

    public static void reSetUtilAPI() {
        // Recomputes the screen size and shared button sizes, then the second-level window. The
        // first pass sets a size from UIHandler.getClientUiLimite (320x300 when it returns 0,
        // 370x370 otherwise) and derives BOX_W and BOX_H from it.
        int nnn = scriptAPI.baseAPI.BaseUtil.getScreenW();
        int mmm = scriptAPI.baseAPI.BaseUtil.getScreenH();
        UIHandler.SCREEN_W = nnn;
        UIHandler.SCREEN_H = mmm;
        UIHandler.OBW = getButtonWidth(1);
        UIHandler.OBW2 = getButtonWidth(6);
        UIHandler.OBH = getButtonHeight(1);
        if (UIHandler.getClientUiLimite() != 0) {
            if (UIHandler.getClientUiLimite() == 2) {
                UIHandler.getLimiteH();
            } else if (UIHandler.getClientUiLimite() == 1) {
                UIHandler.getLimiteW();
            } else if (UIHandler.getClientUiLimite() == 3) {
                UIHandler.getLimiteW();
                UIHandler.getLimiteH();
            }
        }
        if (UIHandler.getClientUiLimite() == 0) {
            ComSecondUI_W = 320;
            ComSecondUI_H = 300;
        } else {
            ComSecondUI_W = 370;
            ComSecondUI_H = 370;
        }
        ComSecondUI_X = (scriptAPI.baseAPI.BaseUtil.getScreenW() - ComSecondUI_W) / 2;
        ComSecondUI_Y = (scriptAPI.baseAPI.BaseUtil.getScreenH() - ComSecondUI_H) / 2;
        ComSecondUI_CONTENT_Y = (scriptAPI.baseAPI.BaseUtil.getScreenH() - ComSecondUI_H) / 2 + getButtonHeight(9);
        ComSecondUI_CONTENT_H = ComSecondUI_Y + ComSecondUI_H - ComSecondUI_CONTENT_Y;
        UIHandler.BOX_W = (short) (ComSecondUI_W - 10);
        UIHandler.BOX_H = (short) (ComSecondUI_CONTENT_H - 15 - UIHandler.BH);
        // The final layout comes from the NewUIMainBak rectangle, read as top bak[1] and height
        // bak[3]: width 420 centred, top just below the title, and 10-pixel margins. Example:
        // bak[1] 40, bak[3] 400 and TitleH 30 give Y 80 and H 350. These values overwrite the
        // first pass, and BOX_H ends up based on the type 40 button height.
        short[] bak = UIHandler.NewUIMainBak();
        ComSecondUI_W = 420;
        ComSecondUI_X = (scriptAPI.baseAPI.BaseUtil.getScreenW() - ComSecondUI_W) / 2;
        ComSecondUI_Y = bak[1] + UIHandler.TitleH + 10;
        ComSecondUI_H = bak[1] + bak[3] - ComSecondUI_Y - 10;
        ComSecondUI_CONTENT_Y = ComSecondUI_Y + getButtonHeight(9) + 10;
        ComSecondUI_CONTENT_H = ComSecondUI_H - getButtonHeight(9) - 10 - 10;
        UIHandler.BOX_W = (short) (ComSecondUI_W - 10);
        UIHandler.BOX_H = (short) (ComSecondUI_CONTENT_H - 15 - getButtonHeight(40));
    }

    public static int getComtiptype() {
        return comTipType;
    }

    public static short[] getComTipCmdPos(int idx) {
        // Returns x, y, width and height of the idx-th command in the tip list, truncated to
        // short.
        String listName = tipCmdListName;
        String cmdName = CommandList.getCmdName(listName, idx);
        return new short[]{(short) CommandList.getGroupCmdPosX(listName, cmdName),
                (short) CommandList.getGroupCmdPosY(listName, cmdName), (short) Command.getCmdWidth(cmdName),
                (short) Command.getCmdHeight(cmdName)};
    }

    public static int getDian_X() {
        return Dian_X;
    }

    public static int getDian_Y() {
        return Dian_Y;
    }

    public static void drawNewScroll(int xx, int yy, int h, int sum, int ratio, int barHeight, int Type) {
        // Draws a vertical scroll bar h tall and records the thumb position, which callers read
        // back through getDian_X, getDian_Y and getDianType.
        DianType = Type;
        // With a cap image, the caps are drawn at each end and the track shrinks by twice their
        // height.
        if (UtilAPI.ScrollType[Type].length >= 4) {
            int hh = scriptAPI.baseAPI.BaseRes.getResHeight(UtilAPI.ScrollType[Type][3], 0);
            scriptAPI.baseAPI.BaseRes.drawPng(UtilAPI.ScrollType[Type][3], xx, yy, 0);
            scriptAPI.baseAPI.BaseRes.drawPng(UtilAPI.ScrollType[Type][3], xx, yy + h - hh, 1);
            yy += hh;
            h -= hh * 2;
        }
        int resHeight = scriptAPI.baseAPI.BaseRes.getResHeight(UtilAPI.ScrollType[Type][0], 0);
        int resWidth = scriptAPI.baseAPI.BaseRes.getResWidth(UtilAPI.ScrollType[Type][0], 0);
        int resMidHeight = scriptAPI.baseAPI.BaseRes.getResHeight(UtilAPI.ScrollType[Type][1], 0);
        int mid = 0;
        // Middle tiles between the track ends, rounded up, drawn inside a clip so the last one
        // does not cross the bottom end.
        if (h > resHeight * 2) {
            mid = (h - resHeight * 2) / resMidHeight + (((h - resHeight * 2) % resMidHeight == 0) ? 0 : 1);
        }
        int[] clip = scriptAPI.baseAPI.BasePaint.getClip();
        scriptAPI.baseAPI.BasePaint.setClip(xx, yy + resHeight, resWidth, h - resHeight * 2);
        for (int i = 0; i < mid; i++) {
            scriptAPI.baseAPI.BaseRes.drawPng(UtilAPI.ScrollType[Type][1], xx, yy + resHeight + i * resMidHeight, 0);
        }
        scriptAPI.baseAPI.BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        scriptAPI.baseAPI.BaseRes.drawPng(UtilAPI.ScrollType[Type][0], xx, yy, 0);
        scriptAPI.baseAPI.BaseRes.drawPng(UtilAPI.ScrollType[Type][0], xx, yy + h - resHeight, 1);
        int sby = 0;
        // The thumb offset is (h - thumb height) * ratio / sum, which puts it at the bottom when
        // ratio equals sum. Example: h 200, thumb 20, ratio 3 and sum 9 give 60. A sum of 0 or
        // less leaves the thumb at the top.
        if (sum > 0) {
            sby = (h - scriptAPI.baseAPI.BaseRes.getResHeight(UtilAPI.ScrollType[Type][2], 0)) * ratio / sum;
        }
        scriptAPI.baseAPI.BaseRes.drawPng(UtilAPI.ScrollType[Type][2], (scriptAPI.baseAPI.BaseRes.getResWidth(UtilAPI.ScrollType[Type][0], 0) - scriptAPI.baseAPI.BaseRes.getResWidth(UtilAPI.ScrollType[Type][2], 0)) / 2 + xx, yy + sby, 0);
        // The thumb is centred across the track width, and the same x and y are kept in Dian_X and
        // Dian_Y.
        Dian_X = (scriptAPI.baseAPI.BaseRes.getResWidth(UtilAPI.ScrollType[Type][0], 0) - scriptAPI.baseAPI.BaseRes.getResWidth(UtilAPI.ScrollType[Type][2], 0)) / 2 + xx;
        Dian_Y = sby + yy;
    }

    public static void drawHourGlass(int x, int y) {
        // Draws while a caller asked for it since the last draw; callers ask each frame while they
        // wait. The sprite is set up and advanced on every call.
        if (isShowHourGlass) {
            scriptAPI.baseAPI.BaseRes.newSprite("glass", 3030, x, y, false);
            scriptAPI.baseAPI.BaseRes.playSprite("glass", 0, -1);
            scriptAPI.baseAPI.BaseRes.moveSprite("glass", x, y);
            scriptAPI.baseAPI.BaseRes.runSprite("glass");
            scriptAPI.baseAPI.BaseRes.drawSprite("glass", 0);
            isShowHourGlass = false;
        }
    }

    public static void showHourGlass() {
        isShowHourGlass = true;
    }

    public static void removeHourGlass() {
        isShowHourGlass = false;
    }

    /**
     * 解析超文本：以 % 分段，p 开头为图片，c 开头带6位颜色，n 开头为新段落
     */
    public static void initHyperText(String text) {
        // Splits the text on %, so the first letter of each segment marks its kind: p is an image,
        // c a colour, n a new paragraph, and anything else plain text.
        int i = 0;
        hypertext = ExtAPI.split(text, "%");
        if (LoginNew.isWpPlatForm()) {
            // 不以标记开头的分段并回前一段
            int count = 0;
            for (int k = 0; k < hypertext.length; k++) {
                if (k == 0) {
                    count++;
                } else if (hypertext[k].startsWith("p") || hypertext[k].startsWith("c")
                        || hypertext[k].startsWith("n")) {
                    count++;
                }
            }
            // On the platform LoginNew.isWpPlatForm reports, a segment that does not start with p,
            // c or n is joined back to the one before it with its % restored. Example:
            // cFF0000a%b%nX splits into three segments and becomes cFF0000a%b and nX.
            String[] merged = new String[count];
            int idx = -1;
            while (i < hypertext.length) {
                if (i != 0 && !hypertext[i].startsWith("p") && !hypertext[i].startsWith("c")
                        && !hypertext[i].startsWith("n")) {
                    merged[idx] = merged[idx] + "%" + hypertext[i];
                    i++;
                    continue;
                }
                idx++;
                merged[idx] = hypertext[i];
                i++;
            }
            hypertext = merged;
        }
    }

    public static int drawHyperText(int x, int y, int clipX, int clipY, int clipW, int clipH) {
        // hypertext must be set by initHyperText, since after destroyHyperText the array is null
        // and this loop cannot run. Each segment resets the colour to the default value before
        // drawing.
        int drawY = y;
        int curX = x;
        for (int i = 0; i < hypertext.length; i++) {
            BasePaint.setColor(8321219);
            if (hypertext[i].startsWith("p")) {
                int[] clip = BasePaint.getClip();
                BasePaint.setClip(clipX, clipY, clipW, clipH);
                // Images start on their own line: if the current position is not at clipX, drawing
                // first moves down one line.
                if (curX != clipX) {
                    drawY += BasePaint.getFontHeight() + 3;
                    curX = clipX;
                }
                String resText = hypertext[i].substring(1);
                // The text after p must be all digits and name an existing resource; otherwise a
                // placeholder sentence is drawn in its place. Either way, the next segment starts
                // at clipX below it, 3 pixels lower.
                if (BaseUtil.isDigital(resText)) {
                    int resId = BaseUtil.intValue(resText);
                    if (BaseRes.isResExist(resId)) {
                        BaseRes.drawPng(resId, curX, drawY, 0);
                        drawY = BaseRes.getResHeight(resId, 0) + 3 + drawY;
                    } else {
                        BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1879, "di_UtilAPi_附加",
                                null), curX, drawY, 0);
                        drawY = BasePaint.getFontHeight() + 3 + drawY;
                    }
                } else {
                    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1880, "di_UtilAPi_附加1",
                            null), curX, drawY, 0);
                    drawY = BasePaint.getFontHeight() + 3 + drawY;
                }
                BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
                curX = clipX;
            } else {
                String text = hypertext[i];
                // A c segment needs six hex digits after the letter; they set the colour, and the
                // rest of the segment is drawn.
                if (hypertext[i].startsWith("c")) {
                    String color = hypertext[i].substring(1, 7);
                    text = hypertext[i].substring(7);
                    BasePaint.setColor(BaseUtil.int16Value(color));
                } else if (hypertext[i].startsWith("n")) {
                    if (curX == clipX) {
                        curX += 20;
                    } else {
                        drawY += BasePaint.getFontHeight();
                        curX = clipX + 20;
                    }
                    drawY += 3;
                    text = hypertext[i].substring(1);
                } else if (i != 0) {
                    text = "%" + text;
                }
                int[] end = BasePaint.drawStrRect(text, curX, drawY, clipX, clipY, clipW, clipH, 0);
                // If the text ended closer to x + clipW than the width of sentence 2043, the next
                // segment starts at clipX on the line below. Otherwise it continues from end[0] on
                // the same line, with end[1] taken as one font height below that line.
                if (BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2043, "di_标题无",
                        null)) + end[0] > x + clipW) {
                    drawY = end[1];
                    curX = clipX;
                } else {
                    curX = end[0];
                    drawY = end[1] - BasePaint.getFontHeight();
                }
            }
        }
        // Returns the height used from y down to the bottom of the last line.
        return BasePaint.getFontHeight() + drawY - y;
    }

    public static void destroyHyperText() {
        hypertext = null;
    }

    public static String getNormalTipCmd(int idx) {
        return CommandList.getCmdName(tipCmdListName, idx);
    }

    static void initBuildCommand(String[] cmds, short[][] cmdRes, int width) {
        // Clears every command and command list first. Names starting with popup, big or small get
        // command types 7, 8 and 8, with widths of width*2 plus 50, 60 and 40; any other name
        // creates nothing.
        Command.destroy();
        CommandList.destroy();
        for (int i = 0; i < cmds.length; i++) {
            if (cmds[i].startsWith("popup")) {
                Command.newCmd(cmds[i], 7, cmdRes[i][0], cmdRes[i][1], "", width * 2 + 50);
            } else if (cmds[i].startsWith("big")) {
                Command.newCmd(cmds[i], 8, cmdRes[i][0], cmdRes[i][1], "", width * 2 + 60);
            } else if (cmds[i].startsWith("small")) {
                Command.newCmd(cmds[i], 8, cmdRes[i][0], cmdRes[i][1], "", width * 2 + 30 + 10);
            }
        }
    }

    public static void initNormalTip(int x, int y, int w, int h, String cmds[], int showtime, int type, int percent) {
        // Stores the tip rectangle and timing, then lays out the commands. A box narrower than
        // resource 8126 plus 40 is widened to that and recentred.
        isHaveTip = true;
        TipCmdNum = cmds == null ? 0 : cmds.length;
        tipBakX = (short) x;
        tipBakY = (short) y;
        tipBakW = (short) w;
        tipBakH = (short) h;
        tipShowTime = showtime;
        tipShowTimeCount = scriptAPI.baseAPI.BaseUtil.getCurTime();
        tipShowType = type;
        if (tipBakW < (scriptAPI.baseAPI.BaseRes.getResWidth(8126, 0) + 40)) {
            tipBakW = (short) (scriptAPI.baseAPI.BaseRes.getResWidth(8126, 0) + 40);
            tipBakX = (short) ((UIHandler.SCREEN_W - tipBakW) / 2);
        }
        if (cmds == null || cmds.length <= 0) {
            tipCmdListName = null;
        } else {
            tipCmdListName = "tipCmdlist";
            CommandList.destroy(tipCmdListName, false);
            CommandList.newCmdGroup(tipCmdListName);
            // The layout uses len / 3 + 1 rows: the first holds len % 3 commands and each later
            // row holds 3. Four commands give one centred command followed by a row of three;
            // three commands leave the first row empty and sit on the second.
            int line = (cmds.length / 3) + 1;
            int colCount = 0;
            int lastCout = cmds.length % 3;
            int cx = 0;
            // The reserved height is one type 40 button plus 5 pixels per row. Rows begin 2 pixels
            // below the top of that area and advance by a type 8 button height plus 5.
            tipCmdListH = (getButtonHeight(40) * line) + (line * 5);
            int cy = tipBakY + tipBakH - tipCmdListH + 2;
            int idx = 0;
            // 第一行放余数个按钮，其余每行3个
            for (int a = 0; a < line; a++) {
                if (a == 0) {
                    colCount = lastCout;
                } else {
                    colCount = 3;
                }
                if (colCount == 1) {
                    cx = Command.getCmdWidth(cmds[idx]);
                    CommandList.addGroupCmd(tipCmdListName, cmds[idx], tipBakX + (tipBakW - cx) / 2, cy);
                    idx += 1;
                } else {
                    int cmdSizeGroup = 0;
                    for (int i = 0; i < colCount; i++) {
                        cmdSizeGroup += Command.getCmdWidth(cmds[idx + i]);
                    }
                    // Commands in a row are spread with gap dx across the caller's x and w, not
                    // across the possibly widened tip box, leaving 5 pixels at each side. Example:
                    // x 100, w 300 and widths 60 and 80 give dx 150, placing the commands at 105
                    // and 315 so that the second ends at 395.
                    int dx = (w - cmdSizeGroup - 10) / (colCount - 1);
                    int sz = 0;
                    for (int i = 0; i < colCount; i++) {
                        // The second command of any row is centred on the tip box, except when
                        // there are exactly two commands in total, in which case both follow the
                        // spread.
                        if (i == 1 && cmds.length != 2) {
                            CommandList.addGroupCmd(tipCmdListName, cmds[idx + i],
                                    tipBakX + (tipBakW - Command.getCmdWidth(cmds[idx + i])) / 2,
                                    cy);
                        } else {
                            CommandList.addGroupCmd(tipCmdListName, cmds[idx + i],
                                    x + 5 + dx * i + sz, cy);
                        }
                        sz += Command.getCmdWidth(cmds[idx + i]);
                    }
                    idx += colCount;
                }
                // A row with no commands still advances cy.
                cy += getButtonHeight(8) + 5;
            }
        }
    }

    public static void initComTip(String s) {
        // Null or empty text is ignored. Otherwise this sets the dimming and shown flags, then
        // builds a type 0 tip with a single confirm command.
        if ((s == null) || (s.equals(""))) {
            return;
        }
        isTip = true;
        isDrawAlph = true;
        initTip(s, new String[]{tipCommandSure}, new short[]{tipCommandRes[0]}, new String[]{"确定"}, 0);
    }

    public static void initComBigTip(String s, int type) {
        // Any non-zero type falls back to initComTip; type 0 builds a confirm and return pair
        // without the dimming.
        if (type != 0) {
            initComTip(s);
            return;
        } else {
            isDrawAlph = false;
        }
        String tipCmd[];
        String tipCmdTips[];
        short tipRes[];
        if (type == 2) {
            Command.newCmd(tipCommandCancle, 40,
                    tipCommandCancleRes[0], tipCommandCancleRes[0], "取消",
                    scriptAPI.baseAPI.BaseUtil.getScreenW() * 5 / 240 + 50);
            tipCmd = new String[]{tipCommandCancle};
            tipRes = new short[]{tipCommandCancleRes[0]};
            tipCmdTips = new String[]{"取消"};
        } else if (type == 0) {
            tipCmd = new String[]{tipCommandSure, tipCommandReturn};
            tipRes = new short[]{tipCommandRes[0], tipCommandReturnRes[0]};
            tipCmdTips = new String[]{"确定", "返回"};
        } else if (type == 1) {
            tipCmd = new String[]{tipCommandSure};
            tipRes = new short[]{tipCommandRes[0]};
            tipCmdTips = new String[]{"确定"};
        } else {
            tipCmd = null;
            tipRes = null;
            tipCmdTips = null;
        }
        initTip(s, tipCmd, tipRes, tipCmdTips, 0);
    }

    public static void initComBigTipBtnSelf(String s, short tipRes[], String tipCmdTips[]) {
        // Uses the first two entries of tipRes and tipCmdTips for the confirm and return commands,
        // so both arrays need at least two elements.
        isDrawAlph = false;
        initTip(s, new String[]{tipCommandSure, tipCommandReturn}, new short[]{tipRes[0], tipRes[1]},
                new String[]{tipCmdTips[0], tipCmdTips[1]}, 0);
    }

    public static void initComConnectTip(String s) {
        // Builds a type 1 tip with no commands; initTip gives it a 30000 ms timeout and starts the
        // random hints.
        initTip(s, null, null, null, 1);
        isTip = true;
        isDrawAlph = true;
    }

    public static void initRandomTip() {
        // The first scroll step waits 1.5 seconds after the hint is chosen.
        UtilAPI.rangdomTipTime = PageMain.getCurTime() + 1500;
        UtilAPI.randomTip = (byte) scriptAPI.baseAPI.BaseMath.getRandam(UtilAPI.AllTip.length);
        UtilAPI.randomTipOffX = 0;
    }

    public static void initTip(String tip, String cmd[], short cmdRes[], String cmdTips[], int type) {
        // Destroys the previous tip list, registers the new commands, sizes the box from the text
        // and commands, then centres it on screen through initNormalTip.
        comTipType = type;
        CommandList.destroy(tipCmdListName, true);
        if (cmd != null && cmd.length > 0) {
            for (int a = 0; a < cmd.length; a++) {
                int cmdType = 40;
                int cmdW;
                // Image commands are type 40, unless the image is more than 10 pixels wider than
                // resource 2547, in which case they are type 41. A negative image id makes a text
                // command sized to its label plus 10.
                if (cmdRes[a] >= 0) {
                    cmdW = getButtonWidth(40);
                    if (scriptAPI.baseAPI.BaseRes.getResWidth(cmdRes[a], 0) > scriptAPI.baseAPI.BaseRes.getResWidth(2547, 0) + 10) {
                        cmdType = 41;
                        cmdW = getButtonWidth(41);
                    }
                } else {
                    cmdW = scriptAPI.baseAPI.BasePaint.getStringWidth(cmdTips[a]) + 10;
                }
                Command.newCmd(cmd[a], cmdType, cmdRes[a], cmdRes[a], cmdTips[a], cmdW);
            }
        }
        if (type >= 1) {
            initRandomTip();
        }
        // The default width is four fifths of NewSUIMainBakPos[2]; with more than two commands it
        // grows to fit the widest row plus 10.
        int w = UIHandler.NewSUIMainBakPos[2] * 4 / 5;
        if (cmd != null && cmd.length > 2) {
            int line = (cmd.length / 3) + 1;
            int colCount = 0;
            int lastCout = cmd.length % 3;
            int allWidth = 0;
            int a = 0;
            int idx = 0;
            while (a < line) {
                if (a == 0) {
                    colCount = lastCout;
                } else {
                    colCount = 3;
                }
                int cmdSizeGroup = 0;
                for (int i = 0; i < colCount; i++) {
                    cmdSizeGroup += Command.getCmdWidth(cmd[idx + i]);
                }
                allWidth = (allWidth > cmdSizeGroup) ? allWidth : cmdSizeGroup;
                a++;
                idx += colCount;
            }
            if (w < allWidth + 10) {
                w = allWidth + 10;
            }
        }
        // Command area: one type 8 button height per row (len / 3 + 1 rows) plus 5; no commands
        // gives 0.
        int cmdH = (cmd == null) ? 0 : ((cmd.length / 3) + 1) * (getButtonHeight(8)) + 5;
        int h;
        // Type 0 height is the text plus 20 plus the command area, at least 100. Other types leave
        // room for the bar by adding 50 plus a font height instead of 20.
        if (type == 0) {
            int textH = getStringInRectHeight(tip, w - 20);
            h = textH + 5 + 15 + cmdH;
            if (h < 100) {
                h = 100;
            }
            if (textH + 5 + 5 + cmdH > h) {
                h = textH + 5 + 5 + cmdH;
            }
        } else {
            h = getStringInRectHeight(tip, w - 20) + 10 + 5 + 30
                    + scriptAPI.baseAPI.BasePaint.getFontHeight() + 5 + cmdH;
        }
        // Then 10 more, plus a font height when there are more than three commands. The width gets
        // 10 added after the text was measured at w - 20.
        h += 10;
        if (cmd != null && cmd.length > 3) {
            h += scriptAPI.baseAPI.BasePaint.getFontHeight();
        }
        w += 10;
        setTipString(tip);
        // Type 1 tips time out after 30000 ms; other types have no timeout.
        initNormalTip((scriptAPI.baseAPI.BaseUtil.getScreenW() - w) / 2,
                (scriptAPI.baseAPI.BaseUtil.getScreenH() - h) / 2, w, h, cmd, type == 1 ? 30000 : 0,
                type, 0);
    }

    public static void setTipString(String s) {
        TipResult = s;
    }

    public static void setIsTimeoutRetip(boolean isRetip) {
        isTimeoutRetip = isRetip;
    }

    public static String getTipString() {
        return TipResult;
    }

    /**
     * 处理方法
     *
     * @return 200 为超时，小于0 为选中了命令，100 为无操作
     */
    public static int runNormalTip() {
        // A tip with a positive show time that has expired returns 200 before any input is read.
        int nResult = 100;
        if ((tipShowTime > 0) && (scriptAPI.baseAPI.BaseUtil.getCurTime() - tipShowTimeCount >= tipShowTime)) {
            nResult = 200;
        } else if (tipCmdListName != null) {
            // Key code 262144 selects the last command and 131072 the first; each also starts the
            // press timer and clears input.
            if ((scriptAPI.baseAPI.BaseInput.isSingleKeyPressed(262144))) {
                initButtonSelect();
                CommandList.setSelectIdx(tipCmdListName, CommandList.getCmdNum(tipCmdListName) - 1);
                scriptAPI.baseAPI.BaseInput.clearState();
            } else if (scriptAPI.baseAPI.BaseInput.isSingleKeyPressed(131072)) {
                initButtonSelect();
                CommandList.setSelectIdx(tipCmdListName, 0);
                scriptAPI.baseAPI.BaseInput.clearState();
            }
            // CommandList.run returns the command name when a command is activated. The result is
            // then that command's index, minus 100 when the name ends in 2; for example, a command
            // named ok2 at index 1 gives -99.
            String goCmd = CommandList.run(tipCmdListName, 3);
            if (goCmd != null) {
                nResult = CommandList.getSelectIdx(tipCmdListName);
                if (goCmd.endsWith("2")) {
                    nResult -= 100;
                }
            }
        }

        return nResult;
    }

    public static int runComTip() {
        // Returns the chosen command index, or -1 while nothing has been chosen.
        int nResult = -1;
        int goCmd = runNormalTip();
        // A timeout replaces the tip with the timeout message. With isTimeoutRetip false, the tip
        // is closed at once instead and the flag goes back to true.
        if (goCmd == 200) {
            initComTip(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null));
            if (isTimeoutRetip == false) {
                isTip = false;
                isHaveTip = false;
                isTimeoutRetip = true;
                isDrawAlph = false;
            }
        }
        // A negative result from runNormalTip closes the tip and is mapped back by adding 100, so
        // -99 becomes index 1.
        if (goCmd < 0) {
            isTip = false;
            isHaveTip = false;
            scriptAPI.baseAPI.BaseInput.clearState();
            nResult = goCmd + 100;
        }
        return nResult;
    }

    public static void resetTipShowTimeCount() {
        // Restarts the tip's timeout from now.
        tipShowTimeCount = PageMain.getCurTime();
    }

    /**
     * 处理按钮列表的按键和触摸
     *
     * @param selIdx   当前选中序号
     * @param pos      按钮坐标
     * @param size     按钮宽高
     * @param keyMode  0 为上下键切换行，否则左右键切换行
     * @param moveMode 0 为行列移动，1 为顺序移动
     * @param flags    第1位响应按键，第2位响应触摸
     * @return 选中序号，确认时加100，触摸命中时为 -(序号+100)
     */
    public static int runActionList(int selIdx, short[][][] pos, short[][][] size, int keyMode, int moveMode, int flags) {
        // Moves the selection within a button grid numbered row by row, or starts and completes a
        // press. While a press is pending the result is selIdx, and once it completes the result
        // is 100 + selIdx.
        int selectState = runButtonSelect();
        int confirmed;
        if (selectState == 0) {
            int row = -1;
            int col = -1;
            int count = 0;
            // Finds the row and column of selIdx. selIdx must lie inside the grid, since key
            // movement indexes pos with row.
            for (int r = 0; r < pos.length; r++) {
                for (int c = 0; c < pos[r].length; c++) {
                    if (count == selIdx) {
                        col = c;
                        row = r;
                        break;
                    }
                    count++;
                }
                if (row >= 0) {
                    break;
                }
            }
            int action;
            // Key 65536 (with bit 1 of flags set) starts a press through initButtonSelect. This
            // call still returns plain selIdx; a later call returns 100 + selIdx once
            // runButtonSelect reports 2.
            if ((flags & 1) == 1 && BaseInput.isSingleKeyPressed(65536)) {
                action = 1;
            } else if (moveMode == 0) {
                // In grid mode, keys 1 and 2 move between rows when keyMode is 0 (keys 4 and 8
                // otherwise), with no wrap and the column clamped to the new row's length. The
                // other pair moves within the row and wraps around.
                if ((flags & 1) == 1 && BaseInput.isSingleKeyPressed(keyMode == 0 ? 1 : 4)) {
                    if (row > 0) {
                        row--;
                        if (col >= pos[row].length) {
                            col = pos[row].length - 1;
                        }
                    }
                    action = 0;
                } else if ((flags & 1) == 1 && BaseInput.isSingleKeyPressed(keyMode == 0 ? 2 : 8)) {
                    if (row < pos.length - 1) {
                        row++;
                        if (col >= pos[row].length) {
                            col = pos[row].length - 1;
                        }
                    }
                    action = 0;
                } else if ((flags & 1) == 1 && BaseInput.isSingleKeyPressed(keyMode == 0 ? 4 : 1)) {
                    col--;
                    if (col < 0) {
                        col = pos[row].length - 1;
                    }
                    action = 0;
                } else if ((flags & 1) == 1 && BaseInput.isSingleKeyPressed(keyMode == 0 ? 8 : 2)) {
                    col++;
                    if (col >= pos[row].length) {
                        col = 0;
                    }
                    action = 0;
                } else {
                    // Only when no key was pressed: a pointer hit on any button (bit 2 of flags
                    // set) starts a press and returns -(index + 100) at once, for example -102 for
                    // the third button.
                    if ((flags & 2) == 2) {
                        int idx = 0;
                        for (int r = 0; r < pos.length; r++) {
                            for (int c = 0; c < pos[r].length; c++) {
                                if (BaseInput.isPointerAction(1, pos[r][c][0], pos[r][c][1], size[r][c][0],
                                        size[r][c][1])) {
                                    initButtonSelect();
                                    BaseInput.clearState();
                                    return -(idx + 100);
                                }
                                idx++;
                            }
                        }
                    }
                    action = 0;
                }
            } else if (moveMode == 1) {
                // In sequence mode the keys step through buttons in reading order, crossing row
                // ends but not wrapping past the first or last button.
                if ((flags & 1) == 1 && BaseInput.isSingleKeyPressed(keyMode == 0 ? 1 : 4)) {
                    if (col != 0) {
                        col--;
                    } else if (row > 0) {
                        col = pos[row - 1].length - 1;
                        row--;
                    }
                } else if ((flags & 1) == 1 && BaseInput.isSingleKeyPressed(keyMode == 0 ? 2 : 8)) {
                    if (col < pos[row].length - 1) {
                        col++;
                    } else if (row < pos.length - 1) {
                        col = 0;
                        row++;
                    }
                } else {
                    if ((flags & 2) == 2) {
                        int idx = 0;
                        for (int r = 0; r < pos.length; r++) {
                            for (int c = 0; c < pos[r].length; c++) {
                                if (BaseInput.isPointerAction(1, pos[r][c][0], pos[r][c][1], size[r][c][0],
                                        size[r][c][1])) {
                                    initButtonSelect();
                                    BaseInput.clearState();
                                    return -(idx + 100);
                                }
                                idx++;
                            }
                        }
                    }
                }
                action = 0;
            } else {
                action = 0;
            }
            // Turns the new row and column back into a running index.
            if (action == 0) {
                int idx = 0;
                for (int r = 0; r < pos.length; r++) {
                    boolean found = false;
                    for (int c = 0; c < pos[r].length; c++) {
                        if (row == r && col == c) {
                            found = true;
                            selIdx = idx;
                            break;
                        }
                        idx++;
                    }
                    if (found) {
                        break;
                    }
                }
            } else {
                initButtonSelect();
            }
            confirmed = 0;
        } else {
            // A completed press (state 2) adds 100; a pending one (state 1) returns selIdx
            // unchanged.
            confirmed = selectState == 2 ? 1 : 0;
        }
        return (confirmed == 0 ? 0 : 100) + selIdx;
    }

    /**
     * 初始化通用按钮
     */
    public static void initButtonSelect(int x, int y, int w, int h) {
        // Records the rectangle and pointer only when no press is pending, so a second call during
        // a press keeps the first button. isPointPress reflects whether the pointer is down at
        // this moment.
        if (buttonSelectTime == 0) {
            buttonSelectTime = scriptAPI.baseAPI.BaseUtil.getCurTime();
            buttonSel_X = x;
            buttonSel_Y = y;
            buttonSel_W = w;
            buttonSel_H = h;
            compoint_x = 0;
            compoint_y = 0;
            if (scriptAPI.baseAPI.BaseInput.getPointX() != -1) {
                compoint_x = scriptAPI.baseAPI.BaseInput.getPointX();
                compoint_y = scriptAPI.baseAPI.BaseInput.getPointY();
                isPointPress = true;
            } else {
                isPointPress = false;
            }
        }
    }

    /**
     * 初始化通用按钮
     */
    public static void initButtonSelect() {
        // Restarts the timer without touching the recorded rectangle.
        buttonSelectTime = PageMain.getCurTime();
    }

    public static void releaseButtonSelect() {
        // Cancels a pending press, after which both runners return 0.
        buttonSelectTime = 0;
    }

    public static int runButtonSelect() {
        // An all-zero rectangle means the press is handled by the timer alone; otherwise the
        // release position is also checked.
        return (buttonSel_X == 0 && buttonSel_Y == 0 && buttonSel_W == 0
                && buttonSel_H == 0) ? runComButtonSelect() : runParmeterButtonSelect();
    }

    public static int runComButtonSelect() {
        //判断选中的情况 btn
        int result = 0;
        // Returns 0 when idle, and 1 while under 100 ms have passed or the pointer is still down.
        // It returns 2 once, on the first call after both conditions end, and that call also
        // clears input and the timer.
        int temp = scriptAPI.baseAPI.BaseInput.getPointX();
        if (buttonSelectTime == 0) {

        } else if ((PageMain.getCurTime()
                - buttonSelectTime >= BUTTONSELECT_DELAY)
                && (temp == -1)) {//触摸已松手时才结束选中
            scriptAPI.baseAPI.BaseInput.clearState();
            buttonSelectTime = 0;
            result = 2;
        } else {
            result = 1;
        }
        return result;
    }

    public static int runParmeterButtonSelect() {
        int result = 0;
        // The pointer position is tracked on every call, even with no press pending, so the last
        // point before release is the one that gets tested.
        int pointX = scriptAPI.baseAPI.BaseInput.getPointX();
        if (pointX != -1) {
            compoint_x = scriptAPI.baseAPI.BaseInput.getPointX();
            compoint_y = scriptAPI.baseAPI.BaseInput.getPointY();
            isPointPress = true;
        } else {
            isPointPress = false;
        }
        if (buttonSelectTime != 0) {
            long temp = scriptAPI.baseAPI.BaseUtil.getCurTime();
            // The press ends once 100 ms have passed and the pointer is up; a start time later
            // than now also counts as passed.
            if (!((temp - buttonSelectTime < BUTTONSELECT_DELAY && buttonSelectTime <= temp) || (pointX != -1))) {
                scriptAPI.baseAPI.BaseInput.clearState();
                buttonSelectTime = 0;
                isPointPress = false;
                // 松手位置仍在按钮范围（含10像素容差）内才算点中
                if (((buttonSel_X + buttonSel_W) + 10 > compoint_x) && ((buttonSel_X) - 10 < compoint_x) && ((buttonSel_Y) - 10 < compoint_y) && ((buttonSel_Y + buttonSel_H) + 10 > compoint_y)) {

                    // Example: a button at x 100 with width 50 accepts a release x from 91 to 159.
                    // Both outcomes zero the rectangle, so runButtonSelect returns to the plain
                    // timer path.
                    buttonSel_X = 0;
                    buttonSel_Y = 0;
                    buttonSel_W = 0;
                    buttonSel_H = 0;
                    result = 2;
                } else {
                    buttonSel_X = 0;
                    buttonSel_Y = 0;
                    buttonSel_W = 0;
                    buttonSel_H = 0;
                }
            } else {
                result = 1;
            }

        }
        return result;
    }

    public static boolean getIsPointPress() {
        return isPointPress;
    }

    public static void setClip(int clipX, int clipY, int clipW, int clipH, int x, int y, int w, int h) {
        // Narrows the clip to a rectangle: left and top take the larger start, and width and
        // height are cut at the clip's right and bottom. Example: clip 0, 0, 100, 100 and
        // rectangle 90, 10, 30, 20 give 90, 10, 10, 20.
        BasePaint.setClip(BaseMath.max(clipX, x), BaseMath.max(clipY, y), x + w > clipX + clipW ? clipX + clipW - x : w,
                y + h > clipY + clipH ? clipY + clipH - y : h);
    }

    // 取与当前剪裁区的交集，无交集时返回 false
    private static boolean setClip(int x, int y, int w, int h, int[] clip) {
        boolean result;
        // Touching edges count as overlap. With no overlap, the clip is left unchanged and false
        // is returned.
        if (x <= clip[0] + clip[2] && x + w >= clip[0] && y <= clip[1] + clip[3] && y + h >= clip[1]) {
            int left;
            if (clip[0] > x) {
                left = clip[0];
            } else {
                left = x;
            }
            int top;
            if (clip[1] > y) {
                top = clip[1];
            } else {
                top = y;
            }
            BasePaint.setClip(left, top, (clip[0] + clip[2] < x + w ? clip[0] + clip[2] : x + w) - left,
                    (clip[1] + clip[3] < y + h ? clip[1] + clip[3] : y + h) - top);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static void initFontTip(String s) {
        // Uses the defaults: 3000 ms, white, position 2.
        initFontTip(s, 3000, 0xffffff, 2);
    }

    public static void initFontTip(String tip, int time, int color, int position) {
        // Null or empty text is ignored, and a time or colour of 0 takes the default.
        if ((tip == null) || ("".equals(tip))) {
            return;
        }
        tipType = 0;
        fontTipShowTime = time == 0 ? 3000 : time;
        fontTipColor = color == 0 ? 0xffffff : color;
        fontTipPosition = position;
        fontTipTimeStart = PageMain.getCurTime();
        fontTipTimeStep = PageMain.getCurTime();
        fontString = tip;
        isShowFontTip = true;
    }

    public static void initColorArrayFontTip(String s, int type) {
        // Turns <br/> and \r\n into \n, so the per-line widths and the wrapped height see the same
        // line breaks.
        while (s.indexOf("<br/>") >= 0) {
            int n = s.indexOf("<br/>");
            s = s.substring(0, n) + "\n" + s.substring(n + 5, s.length());
        }
        while (s.indexOf("\r\n") >= 0) {
            int n = s.indexOf("\r\n");
            s = s.substring(0, n) + "\n" + s.substring(n + 2, s.length());
        }
        tipType = type;
        fontString = s;
        fontTipTimeStart = PageMain.getCurTime();
        colorNum = 0;
        String diao[] = ExtAPI.split(fontString, "\n");
        int maxWidth = 0;
        for (int i = 0; i < diao.length; i++) {
            maxWidth = scriptAPI.baseAPI.BaseMath.max(maxWidth, scriptAPI.baseAPI.BasePaint.getStringWidth(diao[i]));
        }
        // The tip is centred by its widest line, capped at NewSUIMainBakPos[2], and starts 30
        // pixels above mid-screen.
        int drawWidth = scriptAPI.baseAPI.BaseMath.min(maxWidth, UIHandler.NewSUIMainBakPos[2]);
        drawX = (UIHandler.SCREEN_W - drawWidth) / 2;
        drawH = UIHandler.SCREEN_H / 2 - 30;
        drawheight = getStringInRectHeight(s, UIHandler.NewSUIMainBakPos[2]);
        riseH = 1;

        isShowFontTip = true;

        // Installs eight-stage tables: the text rises 4 pixels per frame for 100 ms and 2 pixels
        // per frame for 400 ms, then holds for 600 ms and 100 ms, then spends one frame on each of
        // the last four stages.
        fontShowColor = new int[]{0xffffff, 0xEEEEEE, 0xEEEEEE, 0xDDDDDD, 0xBBBBBB, 0x999999, 0x777777, 0x555555};
        fontShowTime = new int[]{100, 400, 600, 100, 0, 0, 0, 0};
        fontActheight = new int[]{4, 2, 0, 0, 0, 0, 0, 0};

    }

    public static void shutColorFontTip() {
        // Moving colorNum past the last stage makes drawFontTip end a staged tip even if the flag
        // is raised again without initColorArrayFontTip.
        isShowFontTip = false;
        colorNum = fontShowTime.length;
    }

    public static void drawFontTip() {
        if (isShowFontTip) {
            if (tipType == 0) {
                // Expiry clears the flag, but the text is still drawn in this frame.
                if (PageMain.getCurTime() - fontTipTimeStart > fontTipShowTime) {
                    isShowFontTip = false;
                }
                drawX = (UIHandler.SCREEN_W - scriptAPI.baseAPI.BasePaint.getStringWidth(fontString)) / 2;
                drawH = 0;
                // Positions 0, 1 and 2 put the text at 20, 50 and 80 percent of the screen height;
                // any other value puts it at the top.
                if (fontTipPosition == 0) {
                    drawH = UIHandler.SCREEN_H * 20 / 100;
                } else if (fontTipPosition == 1) {
                    drawH = UIHandler.SCREEN_H * 50 / 100;
                } else if (fontTipPosition == 2) {
                    drawH = UIHandler.SCREEN_H * 80 / 100;
                }
                int w = scriptAPI.baseAPI.BasePaint.getStringWidth(fontString);
                scriptAPI.baseAPI.BasePaint.setColor(0xffff00);
                // The backdrop is 24 pixels tall and reaches from 6 pixels left of the text to 5
                // pixels past its end.
                scriptAPI.baseAPI.BasePaint.fillAlphaRect(0, 80, drawX - 6, drawH - 3, w + 11, 24);
                scriptAPI.baseAPI.BasePaint.setColor(fontTipColor);
                scriptAPI.baseAPI.BasePaint.drawString(fontString, drawX, drawH, 0);
            } else if (tipType == 1) {
                // A staged tip ends after its last stage.
                if (colorNum >= fontShowTime.length) {
                    isShowFontTip = false;
                } else {
                    // Each frame raises the text by the stage's height and redraws the type 4 box
                    // around it.
                    drawH -= fontActheight[colorNum];
                    drawBox(4, drawX - 25, drawH - 15, UIHandler.SCREEN_W - drawX * 2 + 50, drawheight + 30);
                    scriptAPI.baseAPI.BasePaint.setColor(fontShowColor[colorNum]);
                    scriptAPI.baseAPI.BasePaint.drawStringRect(fontString, drawX, drawH, drawX, drawH, UIHandler.NewSUIMainBakPos[2], UIHandler.SCREEN_H);
                    // Stages above 3 advance every frame, while earlier stages wait for their time
                    // in fontShowTime.
                    if (colorNum > 3) {
                        colorNum += 1;
                    } else if (PageMain.getCurTime() - fontTipTimeStart > fontShowTime[colorNum]) {
                        fontTipTimeStart = PageMain.getCurTime();
                        colorNum += 1;
                    }
                }
            }
        }
    }

    public static void setTipIsAlph(boolean tiptype) {
        isDrawAlph = tiptype;
    }

    public static void setHaveTip(boolean haveTip) {
        // isTip follows the new value only when the tip has at most one command.
        isHaveTip = haveTip;
        if (TipCmdNum <= 1) {
            isTip = haveTip;
        }
    }

    public static void setTipShowTime(int time) {
        tipShowTime = time;
    }

    public static void setLoadintPercent(int a) {
        loadingPercent = a;
    }

    static public void setIsTip(boolean sss) {
        isTip = sss;
    }

    public static boolean isHaveTip() {
        // A tip with at most one command that is no longer shown is forgotten here, so this query
        // can change state.
        if (isHaveTip && !isTip && TipCmdNum <= 1) {
            isHaveTip = false;
        }
        return isHaveTip;
    }

    public static boolean isTip() {
        // Reports the tip as hidden while UIHandler.isCapturing is set.
        return isTip && !UIHandler.isCapturing;
    }

}
