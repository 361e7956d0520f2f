/*
 * Draws the game's shared interface pieces from numbered image resources, and keeps the dialog,
 * toast, scrolling-tip and press-tracking state they need in static fields. A dialog is opened by
 * showDialog or one of its wrappers. showDialog creates the command buttons, sizes the box around
 * the measured text and hands the geometry to openDialog, which lays the commands out in a list.
 * Each frame, drawDialogColored paints from those fields, and handleDialogInput turns list events
 * or a timeout into a result and closes the dialog. Presses follow their own cycle: beginPress or
 * markPressed records a start time, then getPressState is polled until the touch or key ends and
 * clears it. Frames, bars, buttons and bitmap digit strings are built by tiling and flipping cap,
 * fill and corner images looked up by style index in the tables at the top; the remaining methods
 * format times or search and join arrays.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.data.GameText;

public class TipPanel {
    /**
     * Resource ids under named constants. The style tables and drawing calls below use the literal
     * numbers rather than these names.
     */
    public static final int RES_2044 = 2044;
    public static final int RES_4270 = 4270;
    public static final int RES_7189 = 7189;
    /**
     * Dialog box origin and size in pixels. openDialog writes them, cast to short, and every
     * dialog drawing method reads them; drawDialogFrame may move dialogX to re-centre a widened
     * box.
     */
    public static short dialogY;
    public static final int RES_2045 = 2045;
    public static final int RES_4271 = 4271;
    /**
     * Never below the loading-bar image width plus 40 after openDialog, which widens and
     * re-centres narrower boxes.
     */
    public static short dialogW;
    public static final int RES_1885 = 1885;
    public static final int RES_1968 = 1968;
    public static final int RES_1843 = 1843;
    public static short dialogH;
    public static final int RES_1884 = 1884;
    public static final int RES_1969 = 1969;
    public static final int RES_1854 = 1854;
    /**
     * Milliseconds after dialogStartTime at which getDialogAction reports 200; 0 or less turns the
     * timeout off. showDialog sets 30000 for type 1 dialogs and 0 for every other type.
     */
    public static int dialogTimeout;
    public static final int RES_4191 = 4191;
    public static final int RES_1970 = 1970;
    public static final int RES_1853 = 1853;
    /**
     * Set from BaseUtil.getCurTime when openDialog runs; resetDialogTimer restarts it from
     * PageMain.getCurTime instead.
     */
    public static long dialogStartTime;
    public static final int RES_4267 = 4267;
    public static final int RES_1971 = 1971;
    public static final int RES_1855 = 1855;
    /**
     * Copied by openDialog from the showDialog type. drawDialogColored draws a sliding loading bar
     * for 1 and a percentage bar plus the scrolling tip for 2; other values draw no bar.
     */
    public static int dialogProgressType;
    public static final int RES_1873 = 1873;
    public static final int RES_7196 = 7196;
    public static final int RES_1856 = 1856;
    /**
     * Name of the dialog's command list. It is "tipCmdlist" while the open dialog has commands and
     * null otherwise; getDialogAction returns 100 at once when it is null.
     */
    public static String commandListName;
    public static final int RES_1875 = 1875;
    public static final int RES_7197 = 7197;
    public static final int RES_1890 = 1890;
    /**
     * Height kept free at the bottom of the dialog for the command rows: rows times (style 40
     * button height + 5), computed in openDialog.
     */
    public static int commandAreaHeight;
    public static final int RES_1869 = 1869;
    public static final int RES_7198 = 7198;
    public static final int RES_1886 = 1886;
    public static final int RES_1870 = 1870;
    public static final int RES_7199 = 7199;
    public static final int RES_1888 = 1888;
    /**
     * Percentage drawn by the type 2 progress bar. It is used as given, and drawProgressBar draws
     * no fill for 0 or less.
     */
    public static int dialogProgress;
    public static final int RES_1871 = 1871;
    public static final int RES_1973 = 1973;
    public static final int RES_1887 = 1887;
    /**
     * Frame counter for the input caret. Each drawInputBox call advances it and wraps it at 40;
     * the caret shows while it is below 20.
     */
    public static int cursorBlink;
    public static final int RES_1872 = 1872;
    public static final int RES_1974 = 1974;
    public static final int RES_1889 = 1889;
    /**
     * Equals the 60 ms step that drawLoadingBar writes as a literal.
     */
    public static final int LOADING_INTERVAL = 60;
    public static final int RES_2067 = 2067;
    public static final int RES_1975 = 1975;
    /**
     * Time a press began; 0 means no press is pending. beginPress ignores new presses until
     * getPressState or clearPress sets this back to 0.
     */
    public static long pressTime;
    public static final int RES_2068 = 2068;
    public static final int RES_1972 = 1972;
    public static final int MAX_PERCENT = 100;
    public static final int RES_1897 = 1897;
    public static final int RES_5777 = 5777;
    /**
     * Rectangle of the pressed control, set by beginPress. All four at zero selects the rect-less
     * getSimplePressState, and getRectPressState zeroes them after each release. drawImageButton
     * also compares pressX with a button's x to decide which button looks pressed.
     */
    public static int pressX;
    public static final int RES_1898 = 1898;
    public static final int RES_6189 = 6189;
    public static int pressY;
    public static final int RES_1789 = 1789;
    public static final int RES_7172 = 7172;
    public static int pressW;
    /**
     * Style last passed to drawScrollBar, kept for getScrollBarStyle.
     */
    public static int scrollBarStyle;
    public static final int RES_1790 = 1790;
    public static final int RES_7173 = 7173;
    public static int pressH;
    /**
     * Top-left of the scroll thumb as last drawn, exposed through getScrollThumbX and
     * getScrollThumbY for hit tests.
     */
    public static int scrollThumbX;
    public static final int RES_1791 = 1791;
    public static final int RES_2018 = 2018;
    /**
     * Last pointer position seen during the press. getRectPressState uses it after release,
     * because BaseInput then reports -1.
     */
    public static int pointerX;
    public static int scrollThumbY;
    public static final int RES_1792 = 1792;
    public static final int RES_2019 = 2019;
    public static int pointerY;
    /**
     * Indices into numberFontRes; they are the font argument of the digit methods.
     */
    public static final int NUM_FONT_0 = 0;
    public static final int RES_1964 = 1964;
    public static final int RES_2020 = 2020;
    public static final int NUM_FONT_1 = 1;
    public static final int RES_2087 = 2087;
    public static final int RES_2017 = 2017;
    public static final int NUM_FONT_2 = 2;
    public static final int RES_2086 = 2086;
    public static final int RES_7190 = 7190;
    public static final int NUM_FONT_3 = 3;
    public static final int RES_1961 = 1961;
    public static final int RES_7191 = 7191;
    /**
     * Set by getRectPressState once the current touch has lasted over 200 ms or moved more than 40
     * px. From then on the touch is a drag and reports no click.
     */
    public static boolean dragMoved;
    public static final int NUM_FONT_4 = 4;
    public static final int RES_1962 = 1962;
    public static final int RES_7192 = 7192;
    /**
     * True while the pointer is held, as seen by beginPress or getRectPressState. drawImageButton
     * needs it before it shows the pressed image.
     */
    public static boolean pointerDown;
    public static final int NUM_FONT_5 = 5;
    public static final int RES_3078 = 3078;
    public static final int RES_7193 = 7193;
    public static final int NUM_FONT_6 = 6;
    public static final int RES_1645 = 1645;
    public static final int RES_3079 = 3079;
    public static final int RES_2082 = 2082;
    public static final int NUM_FONT_7 = 7;
    public static final int RES_1646 = 1646;
    public static final int RES_8492 = 8492;
    public static final int RES_2083 = 2083;
    public static final int NUM_FONT_8 = 8;
    public static final int RES_1647 = 1647;
    public static final int RES_8879 = 8879;
    public static final int RES_2084 = 2084;
    public static final int NUM_FONT_9 = 9;
    public static final int RES_1648 = 1648;
    public static final int RES_2081 = 2081;
    public static final int NUM_FONT_11 = 11;
    public static final int RES_1649 = 1649;
    public static final int RES_2095 = 2095;
    public static final int NUM_FONT_12 = 12;
    public static final int RES_1652 = 1652;
    public static final int RES_1656 = 1656;
    public static final int RES_2096 = 2096;
    public static final int NUM_FONT_13 = 13;
    public static final int RES_1653 = 1653;
    public static final int RES_1657 = 1657;
    public static final int RES_2097 = 2097;
    public static final int NUM_FONT_14 = 14;
    public static final int RES_1654 = 1654;
    public static final int RES_1749 = 1749;
    public static final int RES_2098 = 2098;
    public static final int NUM_FONT_15 = 15;
    public static final int RES_1655 = 1655;
    public static final int RES_1750 = 1750;
    public static final int RES_2086_B = 2086;
    public static final int NUM_FONT_16 = 16;
    public static final int RES_1650 = 1650;
    public static final int RES_1785 = 1785;
    public static final int RES_581 = 581;
    public static final int RES_1651 = 1651;
    public static final int RES_1786 = 1786;
    public static final int RES_580 = 580;
    /**
     * Size of the text height cache arrays created in the static block.
     */
    public static final int TEXT_CACHE_SIZE = 500;
    public static final int RES_1866 = 1866;
    public static final int RES_1787 = 1787;
    public static final int RES_7174 = 7174;
    public static final int RES_1865 = 1865;
    public static final int RES_1788 = 1788;
    public static final int RES_7175 = 7175;
    public static final int RES_1868 = 1868;
    public static final int RES_1624 = 1624;
    public static final int RES_7176 = 7176;
    // characters that may not begin a wrapped line
    public static final String NO_LINE_START_CHARS = "!,.:;?\uff01\uff0c\u3002\u3001\uff1b\uff1a\uff1f%\u2030)\uff09\u3011\u300b]}";
    public static final int RES_1867 = 1867;
    public static final int RES_1625 = 1625;
    public static final int RES_7177 = 7177;
    /**
     * Switches on the sprite drawn by drawGlass; showGlass and hideGlass toggle it.
     */
    public static boolean glassVisible;
    public static final int RES_1857 = 1857;
    public static final int RES_1626 = 1626;
    public static final int RES_7178 = 7178;
    /**
     * Fallback icons returned by getValidIcon when the requested resource is missing: DEFAULT_ICON
     * for alt 0 and DEFAULT_ICON_ALT for any other alt.
     */
    public static final short DEFAULT_ICON = 2126;
    public static final int RES_1858 = 1858;
    public static final int RES_1623 = 1623;
    public static final int RES_7179 = 7179;
    /**
     * The same string the dialog code passes as a literal to PanelUi.scrollPanels for the
     * scrolling text area.
     */
    public static final String INFO_PANEL_NAME = "tipCommandInfoPanel";
    public static final short DEFAULT_ICON_ALT = 2127;
    public static final int RES_1861 = 1861;
    public static final int RES_1679 = 1679;
    public static final int RES_7180 = 7180;
    /**
     * Text of the open dialog. showDialog sets it through setDialogText, and drawDialogColored
     * measures and draws it.
     */
    public static String dialogText;
    /**
     * Segments produced by parseRichText and read by drawRichText, which needs it non-null;
     * clearRichText sets it to null.
     */
    public static String[] richTextParts;
    public static final int RES_1862 = 1862;
    public static final int RES_1680 = 1680;
    public static final int RES_7181 = 7181;
    /**
     * Number of commands in the open dialog. With one or none, setDialogVisible ties the lock to
     * visibility, and updateDialogVisible may close an unlocked dialog.
     */
    public static int commandCount;
    public static final int RES_1859 = 1859;
    public static final int RES_1681 = 1681;
    public static final int RES_7182 = 7182;
    public static final int RES_1860 = 1860;
    public static final int RES_1682 = 1682;
    public static final int RES_7183 = 7183;
    public static final int RES_1863 = 1863;
    public static final int RES_1639 = 1639;
    public static final int RES_7184 = 7184;
    public static final int RES_1864 = 1864;
    public static final int RES_1638 = 1638;
    public static final int RES_7185 = 7185;
    /**
     * Index into randomTexts of the tip being scrolled; resetScrollingTip and drawScrollingTip
     * pick it at random.
     */
    public static byte tipIndex;
    public static final int RES_1996 = 1996;
    public static final int RES_1637 = 1637;
    public static final int RES_7186 = 7186;
    public static final int RES_1995 = 1995;
    public static final int RES_4268 = 4268;
    public static final int RES_7187 = 7187;
    /**
     * Type last passed to showDialog; openDialog also copies it into dialogProgressType.
     */
    public static int dialogType;
    public static final int RES_8247 = 8247;
    public static final int RES_4269 = 4269;
    public static final int RES_7188 = 7188;
    public static short dialogX;
    /**
     * Bar images by style for drawFrameBar. Entries 0 and 1 are the cap and the fill; entries 2
     * and 3 are the alternate pair chosen by alt. A fifth entry, when present, is a decoration
     * drawn half past each end. clearFrameRes releases every id in a row.
     */
    public static final short[][] panelFrames = {{1646, 1648, 1646, 1648}, {1646, 1648, 1646, 1648}, {1652, 1654, 1652, 1654},
            {1650, 1651, 1650, 1651}, {1866, 1865, 1868, 1867}, {1857, 1858, 1857, 1858}, {1861, 1862, 1863, 1864},
            {1859, 1860, 1857, 1858}, {1863, 1864, 1861, 1862}, {1996, 1995, 1996, 1995}, {8247, 8247, 8247, 8247},
            {2044, 2045, 2044, 2045}, {1885, 1884, 4191, 4267}, {1873, 1875, 1873, 1875}, {1869, 1870, 1871, 1872},
            {2067, 2068, 2067, 2068}, {1897, 1898, 1897, 1898}, {1789, 1790, 1789, 1790}, {1791, 1792, 1791, 1792},
            {1964, 1964, 1964, 1964}, {2087, 2087, 2087, 2087}, {2086, 2086, 2086, 2086}, {1863, 1864, 1861, 1862},
            {1961, 1962, 1961, 1962}, {3078, 3079, 3078, 3079}, {3631, 3630, 3654, 3632}, {3629, 3624, 3627, 3625},
            {3623, 3622, 3623, 3622}, {1863, 1864, 1861, 1862}, {1869, 1870, 1871, 1872}, {4430, 4431, 4432, 4433},
            {4434, 4435, 4434, 4435}, {4436, 4437, 4436, 4437}, {4438, 4439, 4438, 4439}, {5822, 5823, 5824, 5825},
            {5720, 5721, 5720, 5721}, {5826, 5827, 5828, 5829}, {5736, 5737, 5736, 5737}, {7804, 7805, 7804, 7805},
            {7807, 7808, 7807, 7808}, {7809, 7810, 7809, 7810}, {7811, 7812, 7811, 7812}, {1059, 1058, 1061, 1060},
            {866, 865}};
    /**
     * Button images by style. Entry 0 is the normal image, and its size sets getButtonWidth and
     * getButtonHeight; entry 1 is the state 2 image in drawButtonImage and the fill tile in
     * drawButtonBackground.
     */
    public static final short[][] elementRes = {{7980, 7981}, {7990, 8041}, {7991, 8042}, {7992, 8043}, {7993, 8044},
            {7987, 7986}, {9190, 9191}, {7992, 8043}, {7992, 8043}, {8085, 8086, 8085, 8086}, {8247, 8247, 8247, 8247},
            {8088, 8089, 8088, 8089}, {7989, 7988}, {7992, 8043}, {7997, 7997}, {7992, 8043}, {7992, 8043},
            {7992, 8043}, {7992, 8043}, {8492, 8879}, {8882, 8883, 8882, 8883}, {8880, 8881, 8880, 8881}, {8223, 8224},
            {8191, 8192}, {8193, 8194}, {1885, 1884, 1885, 1884}, {8330, 8331}, {8332, 8333}, {8548, 8549},
            {8546, 8547}, {7992, 8043}, {7992, 8043}, {7992, 8043}, {8513, 8514, 8513, 8514}, {8510, 8509},
            {7993, 8044}, {7987, 7986}, {8544, 8545}, {10172, 10171}, {10156, 10204}, {10157, 10203}, {10158, 10202},
            {10258, 10259}, {10254, 10255}, {10256, 10257}, {10268, 10267}, {10270, 10269}, {10272, 10271},
            {10353, 10354}, {866, 865}, {10514, 10515}, {10526, 10527}, {10533, 10534}, {10552, 10553}, {10607, 10606},
            {10804, 10805}, {13016, 13017}};
    /**
     * Frame images by style for drawFrame and drawFrameBorder: entry 0 is the corner, 1 the top
     * and bottom edge, 2 the left and right side, and 3 the centre tile. A negative entry 3 means
     * no centre fill.
     */
    public static final short[][] borderRes = {{2826, 7954, 7955, 7956}, {1624, 1625, 1626, 1623}, {1679, 1680, 1681, 1682},
            {1639, 1638, 1637, 1637}, {2826, 7954, 7955, 7956}, {7972, 7973, 7974, 7975}, {2018, 2019, 2020, 2017},
            {2082, 2083, 2084, 2081}, {2095, 2096, 2097, 2098}, {1789, 1790, 1791, 1792}, {2086, 2086, 2086, 2086},
            {581, 580, 580, 580}, {3643, 3644, 3646, 3647}, {4440, 4441, 4442, 4443}, {4444, 4445, 4446, 4447},
            {4448, 4449, 4450, 4451}, {4452, 4453, 4454, 4455}, {4456, 4457, 4458, 4459}, {1639, 1638, 1637, 1637},
            {5729, 5730, 5731, 5732}, {6294, 6295, 6296, 6297}, {6805, 6807, 6806, 6806}, {7813, 7814, 7815, 7816},
            {7967, 7968, 7969, -1}, {7961, 7962, 7963, 7964}, {2826, 7954, 7955, 7956}, {8122, 8123, 8124, 8125},
            {1059, 1060, 1061, 1058}, {1064, 1065, 1062, 1063}, {10111, 10112, 10113, 10114},
            {10115, 10116, 10117, 10118}, {10375, 10376, 10377, 10378}};
    /**
     * Where and when the current touch began, for drag detection; they are -1, -1 and 0 while no
     * touch is tracked.
     */
    public static int touchStartX = -1;
    public static int touchStartY = -1;
    public static long touchStartTime = 0L;
    /**
     * Screen height read once when the class loads.
     */
    public static int initialScreenHeight = BaseUtil.getScreenH();
    /**
     * Default 400 x 400 panel centred on the screen; initLayout replaces all four values.
     */
    public static int panelW = 400;
    public static int panelH = 400;
    public static int panelX = (BaseUtil.getScreenW() - panelW) / 2;
    public static int panelY = (BaseUtil.getScreenH() - panelH) / 2;
    /**
     * Top and height of the area under the panel header, derived from the panel and the style 9
     * button height.
     */
    public static int panelContentY;
    public static int panelContentH;
    /**
     * Whether a dialog is showing. openDialog sets it, and handleDialogInput clears it when a
     * command is chosen.
     */
    public static boolean dialogVisible;
    /**
     * A locked dialog survives updateDialogVisible. showMessage and showLoading lock it,
     * handleDialogInput unlocks it on a choice, and isDialogBlocking reports it unless a popup is
     * open.
     */
    public static boolean dialogLocked;
    /**
     * Request to darken the screen behind the dialog. drawDialogColored uses it up: it paints the
     * dimming once and clears the flag.
     */
    public static boolean dimBackground;
    /**
     * Icon ids for the sure, return and cancel buttons; the show methods read element 0 of each
     * pair.
     */
    public static short[] sureIcons;
    public static short[] returnIcons;
    public static short[] cancelIcons;
    /**
     * Button names that the show methods register with CommandUi.buttons; the same names then
     * identify the commands in the dialog list.
     */
    public static String sureKey;
    public static String returnKey;
    public static String cancelKey;
    public static String rechargeKey;
    /**
     * Tips shown by drawScrollingTip, fetched from GameText once when the class loads.
     */
    public static final String[] randomTexts;
    /**
     * Pixel offset and next-step time of the scrolling tip. resetScrollingTip sets the time 1500
     * ms ahead, which holds the tip still before it moves.
     */
    public static int tipScrollOffset;
    public static long tipScrollTime;
    public static String lastTipText;
    /**
     * When false, handleDialogInput closes the timeout message at once and sets this back to true,
     * so one setting covers one timeout only.
     */
    public static boolean keepOnTimeout;
    /**
     * Time of the last loading-thumb step and the thumb's offset in the bar. Every loading bar on
     * screen shares them.
     */
    public static long loadingTime;
    public static int loadingOffset;
    /**
     * Progress frame images by style: entry 0 is the end cap, 1 the frame fill, 2 the fill end
     * piece and 3 the fill tile, as drawProgressFrame and drawProgressWithFrame use them.
     */
    public static final short[][] progressBarRes;
    /**
     * Scroll bar images by style: 0 is the end cap, 1 the track tile and 2 the thumb. An optional
     * entry 3 is an outer end piece that shortens the track.
     */
    public static short[][] scrollBarRes;
    /**
     * Digit strip image per font index. Each strip is cut into equal-width cells by drawDigit, and
     * getNumberWidth holds the cell count of each font.
     */
    public static final short[] numberFontRes;
    /**
     * Parallel cache for getTextHeight: a text stored in textHeightKeys has its measured height at
     * the same index of textHeights. Slots fill in order and are never evicted.
     */
    public static String[] textHeightKeys;
    public static int[] textHeights;
    /**
     * Slider images by style: 0 is the end cap, 1 the track tile and 2 the knob.
     */
    public static short[][] sliderRes;
    /**
     * Start time of the current toast step, or of the whole toast in mode 0; -1 before any toast.
     */
    public static long toastTime;
    public static long toastStartTime;
    public static boolean toastVisible;
    public static String toastText;
    /**
     * Lifetime of a mode 0 toast in ms; showToastStyled uses 3000 when given 0.
     */
    public static long toastDuration;
    /**
     * Text color of a mode 0 toast as 0xRRGGBB; the default 16777215 is white.
     */
    public static int toastColor;
    /**
     * Vertical placement of a mode 0 toast: 0, 1 and 2 put it at 20 %, 50 % and 80 % of the screen
     * height.
     */
    public static int toastPosition;
    /**
     * Per-step tables for mode 1 floating text: how long a step lasts in ms, how many pixels the
     * text rises per frame during it, and its color. showFloatingText replaces these defaults with
     * eight-step tables.
     */
    public static int[] toastStepTimes;
    public static int[] toastStepOffsets;
    public static int[] toastStepColors;
    /**
     * 0 for a one-line timed toast, 1 for the stepped floating text; drawToast branches on it.
     */
    public static int toastMode;
    public static int toastStep;
    public static int toastX;
    public static int toastY;
    public static int toastTextHeight;
    public static int toastFlag;
    /**
     * Icon ids parallel to resourceNames, with -1 at the one entry that has no icon.
     * resourceIconsAlt differs from resourceIcons only at indices 2 and 3.
     */
    public static short[] resourceIcons;
    public static short[] resourceIconsAlt;
    public static String[] resourceNames;

    static {
        // Computes the header-free content area for the default panel. On an 800 px tall screen
        // the panel top is 200, content starts at 200 plus the style 9 button height, and the
        // content height is the remaining 400 minus that header.
        int contentY = panelContentY = (BaseUtil.getScreenH() - panelH) / 2 + getButtonHeight(9);
        panelContentH = panelY + panelH - contentY;
        dialogVisible = false;
        dialogLocked = false;
        dimBackground = false;
        sureIcons = new short[]{2570, 2570};
        returnIcons = new short[]{2547, 2547};
        cancelIcons = new short[]{2569, 2569};
        sureKey = "tip_sure";
        returnKey = "tipreturn";
        cancelKey = "tipcancle";
        rechargeKey = "tiprecharge";
        // GameText.get is called once per tip with a numeric id and a key, and the array keeps
        // whatever those calls return.
        randomTexts = new String[]{GameText.get(1860, "di_UtilAPI_\u63d0\u793a\u5956\u52b1", null),
                GameText.get(1861, "di_UtilAPI_\u63d0\u793a\u4ea7\u91cf", null),
                GameText.get(1862, "di_UtilAPI_\u63d0\u793a\u9ec4\u5dfe\u8d3c", null),
                GameText.get(1863, "di_UtilAPI_\u63d0\u793a\u529d\u964d", null),
                GameText.get(1864, "di_UtilAPI_\u63d0\u793a\u5175\u79cd\u76f8\u514b", null),
                GameText.get(1865, "di_UtilAPI_\u63d0\u793a\u9700\u6c42\u7b54\u6848", null),
                GameText.get(1866, "di_UtilAPI_\u63d0\u793a\u4f24\u5175\u8425", null),
                GameText.get(1867, "di_UtilAPI_\u63d0\u793a\u7a81\u56f4", null),
                GameText.get(1868, "di_UtilAPI_\u63d0\u793a\u4f53\u529b", null),
                GameText.get(1869, "di_UtilAPI_\u63d0\u793a\u5f00\u8f9f\u5c01\u5730", null),
                GameText.get(1870, "di_UtilAPI_\u63d0\u793a\u5fe0\u8bda\u5ea6", null),
                GameText.get(1871, "di_UtilAPI_\u63d0\u793a\u62db\u52df", null),
                GameText.get(1872, "di_UtilAPI_\u63d0\u793a\u5207\u6362\u9022\u4f4e", null),
                GameText.get(1873, "di_UtilAPI_\u63d0\u793a\u767d\u94f6", null),
                GameText.get(1874, "di_UtilAPI_\u63d0\u793a\u5171\u4eab\u635f\u5931", null),
                GameText.get(1875, "di_UtilAPI_\u63d0\u793a\u6cc4\u9732\u635f\u5931", null),
                GameText.get(1876, "di_UtilAPI_\u63d0\u793a\u6b3a\u8bc8", null),
                GameText.get(1877, "di_UtilAPI_\u63d0\u793a\u4fdd\u7ba1", null)};
        tipScrollOffset = 0;
        tipScrollTime = 0L;
        lastTipText = "";
        keepOnTimeout = true;
        loadingTime = 0L;
        loadingOffset = 0;
        progressBarRes = new short[][]{{1854, 1853, 1855, 1856}, {1998, 1999, 2000, 2001}, {1895, 1894, 1891, 1892},
                {482, 483, 484, 485}};
        scrollBarRes = new short[][]{{1886, 1888, 1890}, {4462, 4462, 4460}, {5716, 5716, 5717, 5718}, {7802, 7803, 7801, 7789}};
        numberFontRes = new short[]{1670, 1671, 1672, 1673, 1674, 1675, 1676, 579, 1677, 1678, 6802, 284, 933, 13214, 13217, 13218,
                13219};
        // The cache arrays start with all keys null, so findFreeCacheSlot fills them from index 0.
        textHeightKeys = new String[500];
        textHeights = new int[500];
        sliderRes = new short[][]{{5734, 5735, 5733, 5733}};
        toastTime = -1L;
        toastStartTime = -1L;
        toastVisible = false;
        toastText = "";
        toastDuration = 3000L;
        toastColor = 16777215;
        toastPosition = 2;
        toastStepTimes = new int[]{500, 800, 1500};
        toastStepOffsets = new int[]{2, 1, 0};
        toastStepColors = new int[]{16379392, 16102400, 8678153};
        toastMode = 0;
        toastStep = 0;
        toastX = 0;
        toastY = 0;
        toastTextHeight = 0;
        toastFlag = 0;
        resourceIcons = new short[]{8238, 8237, 8931, 8933, 5742, 8169, 9198, -1, 12682, 10660};
        resourceIconsAlt = new short[]{8238, 8237, 10374, 10373, 5742, 8169, 9198, -1, 12682, 10660};
        resourceNames = new String[]{"\u94dc\u94b1", "\u7cae\u98df", "\u767d\u94f6", "\u9ec4\u91d1", "\u58f0\u671b",
                "\u6218\u529f", "\u5c06\u9886\u7ecf\u9a8c", "\u57fa\u5730\u9884\u5907\u5175", "\u8363\u8a89\u503c",
                "\u7ade\u6280\u5e01"};
    }

    /**
     * Draws richTextParts inside the box left, top, width, height, starting at x, y, and returns
     * the height used below y. A part starting with p draws the image resource whose id follows
     * the p, on its own line; when the id is not numeric or the resource is missing, placeholder
     * text is drawn instead. A c part sets a six-hex-digit color for its own text, an n part
     * starts an indented paragraph, and any other part is plain text. parseRichText must run
     * first.
     */
    public static int drawRichText(int x, int y, int left, int top, int width, int height) {
        int curY = y;
        for (int index = 0; index < richTextParts.length; index++) {
            // The color goes back to the default before each part, so a c color covers its own
            // part only.
            BasePaint.setColor(8321219);
            if (richTextParts[index].startsWith("p")) {
                int[] clip = BasePaint.getClip();
                BasePaint.setClip(left, top, width, height);
                // An image always starts on a fresh line: when the pen is not at the left edge, it
                // first drops one font line plus 3 px.
                if (x != left) {
                    curY += BasePaint.getFontHeight() + 3;
                    x = left;
                }
                String resText = richTextParts[index].substring(1);
                int resHeight;
                if (BaseUtil.isDigital(resText)) {
                    int resId = BaseUtil.intValue(resText);
                    if (BaseRes.isResExist(resId)) {
                        BaseRes.drawPng(resId, x, curY, 0);
                        resHeight = BaseRes.getResHeight(resId, 0);
                    } else {
                        BasePaint.drawString(GameText.get(1879, "di_UtilAPi_\u9644\u52a0", null), x, curY, 0);
                        resHeight = BasePaint.getFontHeight();
                    }
                } else {
                    BasePaint.drawString(GameText.get(1880, "di_UtilAPi_\u9644\u52a01", null), x, curY, 0);
                    resHeight = BasePaint.getFontHeight();
                }
                // The pen ends 3 px below the image, and x returns to left after this branch, so
                // the next part starts under the image.
                curY += resHeight + 3;
                // The caller's clip is restored after the image, which was drawn clipped to the
                // box.
                BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            } else {
                String[] parts = richTextParts;
                String text = parts[index];
                if (parts[index].startsWith("c")) {
                    // The layout is fixed: c, six hex digits, then text. For "cFF0000Hello" the
                    // color is 0xFF0000 and "Hello" is drawn; a part shorter than seven characters
                    // throws from substring.
                    String color = richTextParts[index].substring(1, 7);
                    text = richTextParts[index].substring(7);
                    BasePaint.setColor(BaseUtil.int16Value(color));
                } else if (richTextParts[index].startsWith("n")) {
                    // A paragraph indents 20 px. At the left edge it only indents; mid-line it
                    // first drops one font line. Either way, 3 px of extra space follow.
                    if (x == left) {
                        x += 20;
                    } else {
                        curY += BasePaint.getFontHeight();
                        x = left + 20;
                    }
                    curY += 3;
                    text = richTextParts[index].substring(1);
                } else if (index != 0) {
                    // Plain parts after the first lost their % in the split, so it is put back in
                    // front.
                    text = "%" + text;
                }
                // drawStrRect wraps the text in the box and returns where the pen stopped. The
                // next lines subtract one font height from end[1] to stay on the last line, so
                // end[1] lies one line below that line's top.
                int[] end = BasePaint.drawStrRect(text, x, curY, left, top, width, height, 0);
                // If the width of GameText string 2043 still fits before the right edge, the next
                // part continues on the same line, and continue skips the reset of x to left.
                // Otherwise the next part starts at the left, on the line that begins at end[1].
                if (end[0] + BasePaint.getStringWidth(GameText.get(2043, "di_\u6807\u9898\u65e0", null))
                        <= left + width) {
                    x = end[0];
                    curY = end[1] - BasePaint.getFontHeight();
                    continue;
                }
                curY = end[1];
            }
            x = left;
        }
        // Adds one font height for the last line. With y = 100, a final curY of 160 and a font
        // height of 20, the result is 80.
        return curY + BasePaint.getFontHeight() - y;
    }

    /**
     * Linear search; an empty array gives false.
     */
    public static boolean containsBoolean(boolean value, boolean[] values) {
        for (int index = 0; index < values.length; index++) {
            if (value == values[index]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Narrows the clip to the rectangle x, y, w, h within the clip box. The origin is the larger
     * of the two origins, and the size shrinks only where x + w or y + h passes the clip's right
     * or bottom edge. With clip 0, 0, 100, 100 and rect 80, 10, 50, 20, the new clip is 80, 10,
     * 20, 20.
     */
    public static void clipIntersect(int clipX, int clipY, int clipW, int clipH, int x, int y, int w, int h) {
        int left = BaseMath.max(clipX, x);
        int top = BaseMath.max(clipY, y);
        int right = clipX + clipW;
        int bottom = clipY + clipH;
        BasePaint.setClip(left, top, x + w > right ? right - x : w, y + h > bottom ? bottom - y : h);
    }

    /**
     * Draws a style 11 text field: the background, the text cut with an ellipsis to the inner
     * width, and a blinking caret after the text when focused. The caret is drawn only while the
     * whole text fits.
     */
    public static void drawInputBox(int x, int y, int width, int height, String text, boolean focused) {
        drawTextButton(x, y, 11, width, "", false);
        int textX = x + 5;
        int textY = y + (getButtonHeight(11) - BasePaint.getFontHeight()) / 2;
        int textW = width - 10;
        drawClippedString(text, textX, textY, textW, ScreenLayout.textColors[0]);
        // The counter runs 1 to 39 and then 0, so the caret is on for 20 calls and off for 20; the
        // blink rate depends on how often the box is drawn.
        int blink = cursorBlink = ++cursorBlink % 40;
        if (focused && blink < 20 && BasePaint.getStringWidth(text) < textW) {
            BasePaint.drawString("|", textX + BasePaint.getStringWidth(text), textY, 0);
        }
    }

    /**
     * Returns the first empty slot of the text height cache, or -1 when all 500 are taken;
     * getTextHeight then measures without storing.
     */
    public static int findFreeCacheSlot() {
        int length = textHeightKeys.length;
        for (int index = 0; index < length; index++) {
            if (textHeightKeys[index] == null) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Sets the clip to the part of x, y, w, h that lies inside rect (x, y, width, height) and
     * returns true. When they do not meet, it leaves the clip alone and returns false; touching
     * edges count as meeting. With rect 0, 0, 100, 50 and box 90, 40, 30, 30, the clip becomes 90,
     * 40, 10, 10.
     */
    public static boolean clipToRect(int x, int y, int w, int h, int[] rect) {
        if (x <= rect[0] + rect[2]) {
            int right = w + x;
            if (right >= rect[0] && y <= rect[1] + rect[3]) {
                int bottom = h + y;
                if (bottom >= rect[1]) {
                    if (rect[0] > x) {
                        x = rect[0];
                    }
                    if (rect[1] > y) {
                        y = rect[1];
                    }
                    BasePaint.setClip(x, y, (rect[0] + rect[2] < right ? rect[0] + rect[2] : right) - x,
                            (rect[1] + rect[3] < bottom ? rect[1] + rect[3] : bottom) - y);
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isPointerDown() {
        return pointerDown;
    }

    /**
     * Shows or hides the dialog. With at most one command the lock follows visibility, so a
     * single-button dialog shown this way is not closed by updateDialogVisible.
     */
    public static void setDialogVisible(boolean visible) {
        dialogVisible = visible;
        if (commandCount <= 1) {
            dialogLocked = visible;
        }
    }

    /**
     * Draws a progress bar at the given percent; drawProgressBar does the work, with baseY equal
     * to y.
     */
    public static void drawProgress(int x, int y, int width, int percent, int style) {
        drawProgressBar(x, y, width, percent, style, y);
    }

    /**
     * Returns the index of the largest value. Because the compare is strict, ties keep the first
     * index: {3, 7, 7} gives 1. values must hold at least one element.
     */
    public static int indexOfMax(int[] values) {
        int max = values[0];
        int maxIndex = 0;
        for (int index = 0; index < values.length; index++) {
            if (max < values[index]) {
                max = values[index];
                maxIndex = index;
            }
        }
        return maxIndex;
    }

    /**
     * Decides whether the next timeout message stays up; handleDialogInput sets this back to true
     * after one timeout.
     */
    public static void setKeepOnTimeout(boolean keep) {
        keepOnTimeout = keep;
    }

    /**
     * Draws the empty frame of a progressBarRes style: left cap, tiled fill, then a right cap with
     * transform 2. The tile count rounds up, so the last tile may run under the right cap, which
     * is drawn last to cover it. Width 100, cap 10 and tile 15 give a middle of 80 and 6 tiles
     * reaching x + 100.
     */
    public static void drawProgressFrame(int x, int y, int width, int style) {
        short[][] res = progressBarRes;
        int capWidth = BaseRes.getResWidth(res[style][0], 0);
        int fillWidth = BaseRes.getResWidth(res[style][1], 0);
        int middle = width - capWidth * 2;
        int count = middle / fillWidth + (middle % fillWidth == 0 ? 0 : 1);
        for (int index = 0; index < count; index++) {
            BaseRes.drawPng(progressBarRes[style][1], x + capWidth + index * fillWidth, y, 0);
        }
        BaseRes.drawPng(progressBarRes[style][0], x, y, 0);
        BaseRes.drawPng(progressBarRes[style][0], x + width - capWidth, y, 2);
    }

    /**
     * Name of the command at index in the current dialog list.
     */
    public static String getCommandName(int index) {
        return CommandUi.lists.getCommandName(commandListName, index);
    }

    public static void setDialogLocked(boolean locked) {
        dialogLocked = locked;
    }

    /**
     * Draws a bar from fixed images: 10493 as the track caps, 10494 as the track tile, 10495 as
     * the first fill piece and 10496 as the fill tile. It then fills width * percent / 100 pixels
     * from the left.
     */
    public static void drawProgressBar(int x, int y, int width, int percent, int style, int baseY) {
        int barY = y + 3;
        int capWidth = BaseRes.getResWidth(10493, 0);
        int fillWidth = BaseRes.getResWidth(10494, 0);
        BaseRes.drawPng(10493, x, barY, 0);
        int rightX = x + width - capWidth;
        BaseRes.drawPng(10493, rightX, barY, 2);
        int next;
        // Track tiles run from the end of the left cap. A tile that would cross the right cap is
        // moved left to end exactly at it, so the track does not show past the cap.
        for (int curX = x + capWidth; curX < rightX; curX = next) {
            next = curX + fillWidth;
            if (next > rightX) {
                BaseRes.drawPng(10494, rightX - fillWidth, barY, 0);
                break;
            }
            BaseRes.drawPng(10494, curX, barY, 0);
        }
        // With width 200 and percent 30, the filled length is 60 px.
        int progressWidth = width * percent / 100;
        int startX = x + 1;
        if (progressWidth > 0) {
            // A fill longer than the first piece draws that piece and then tiles up to x +
            // progressWidth, right-aligning the last tile to that end. A shorter fill draws the
            // first piece cropped to progressWidth.
            if (progressWidth > capWidth) {
                BaseRes.drawPng(10495, startX, barY, 0);
                int progressFillWidth = BaseRes.getResWidth(10496, 0);
                int curX = startX + capWidth;
                while (true) {
                    int endX = x + progressWidth;
                    if (curX >= endX) {
                        return;
                    }
                    int nextX = curX + progressFillWidth;
                    if (nextX > endX) {
                        BaseRes.drawPng(10496, endX - BaseRes.getResWidth(10496, 0), barY, 0);
                        return;
                    }
                    BaseRes.drawPng(10496, curX, barY, 0);
                    curX = nextX;
                }
            }
            int headHeight = BaseRes.getResHeight(10495, 0);
            int headWidth = BaseRes.getResWidth(10495, 0);
            BaseRes.drawPng(10495, startX, barY, 0, 0, progressWidth > headWidth ? headWidth : progressWidth, headHeight, 0, true);
        }
    }

    /**
     * Height of a digit strip, and so of every digit in that font.
     */
    public static int getNumberHeight(int font) {
        return BaseRes.getResHeight(numberFontRes[font], 0);
    }

    public static void setDialogProgress(int progress) {
        dialogProgress = progress;
    }

    /**
     * Draws the loading bar image centred in width, with a thumb that slides 8 px right every 60
     * ms. The thumb jumps back to 0 when its centre reaches the bar end minus half a thumb. With a
     * 200 px bar and a 40 px thumb the limit is 180, so the offset wraps once it reaches 160.
     */
    public static void drawLoadingBar(int x, int y, int width) {
        int thumbWidth = BaseRes.getResWidth(8127, 0);
        int thumbHeight = BaseRes.getResHeight(8127, 0);
        int barX = x + (width - BaseRes.getResWidth(8126, 0)) / 2;
        BaseRes.drawPng(8126, barX, y, 0);
        int barWidth = BaseRes.getResWidth(8126, 0);
        int halfThumb = thumbWidth / 2;
        int limit = barWidth - halfThumb;
        if (BaseUtil.getCurTime() - loadingTime >= 60L) {
            loadingTime = BaseUtil.getCurTime();
            if ((loadingOffset += 8) + halfThumb >= limit) {
                loadingOffset = 0;
            }
        }
        // The thumb is raised by a quarter of its height and then lowered 6 px, relative to the
        // bar top.
        BaseRes.drawPng(8127, barX + loadingOffset, y - thumbHeight / 4 + 6, 0);
    }

    /**
     * Cell width of a digit strip: the strip width divided by its cell count. The count is 11 for
     * font 7, 12 for font 9, 10 for fonts 12 to 16 and 19 for the rest, so a 190 px strip in font
     * 0 gives 10 px digits.
     */
    public static int getNumberWidth(int font) {
        if (font == 7) {
            return BaseRes.getResWidth(numberFontRes[font], 0) / 11;
        }
        if (font == 9) {
            return BaseRes.getResWidth(numberFontRes[font], 0) / 12;
        }
        if (font != 12 && font != 13 && font != 14 && font != 15 && font != 16) {
            return BaseRes.getResWidth(numberFontRes[font], 0) / 19;
        }
        return BaseRes.getResWidth(numberFontRes[font], 0) / 10;
    }

    /**
     * Same effect as setBackgroundDim.
     */
    public static void setDimBackground(boolean dim) {
        dimBackground = dim;
    }

    /**
     * Draws the progress frame, then the fill clipped to width * percent / 100 pixels from x + 1.
     * The fill is end piece 2 at x, tile 3 in each middle slot, and end piece 2 with transform 2
     * at the fill's right end when more than one slot is needed. With a 50 px fill and 10 px
     * pieces there are 5 slots: the end piece at x, tiles at x + 10 to x + 30, and the flipped end
     * piece at x + 40.
     */
    public static void drawProgressWithFrame(int x, int y, int width, int percent, int style) {
        drawProgressFrame(x, y, width, style);
        int fillWidth = width * percent / 100;
        short[][] res = progressBarRes;
        int frameHeight = BaseRes.getResHeight(res[style][0], 0);
        int partHeight = BaseRes.getResHeight(res[style][3], 0);
        int partWidth = BaseRes.getResWidth(res[style][3], 0);
        int partY = (frameHeight - partHeight) / 2 + y;
        int[] clip = BasePaint.getClip();
        int count = fillWidth / partWidth + (fillWidth % partWidth > 0 ? 1 : 0);
        // clipToRect narrows the clip to the filled part; the clip saved just before is restored
        // at the end.
        clipToRect(x + 1, y, fillWidth, frameHeight, clip);
        BaseRes.drawPng(res[style][2], x, partY, 0);
        int index = 1;
        int last;
        while (true) {
            last = count - 1;
            if (index >= last) {
                break;
            }
            BaseRes.drawPng(progressBarRes[style][index == 0 ? 2 : 3], index * partWidth + x, partY, 0);
            index++;
        }
        if (last > 0) {
            BaseRes.drawPng(progressBarRes[style][2], x + fillWidth - partWidth, partY, 2);
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Width of value printed in font: cell width times the decimal length, which counts a minus
     * sign, so -25 takes three cells.
     */
    public static int getNumberTextWidth(int font, int value) {
        return getNumberWidth(font) * ("" + value).length();
    }

    /**
     * Sets the timeout in ms that getDialogAction checks; 0 or less turns it off.
     */
    public static void setDialogTimeout(int timeout) {
        dialogTimeout = timeout;
    }

    /**
     * Draws a vertical scroll bar and records where the thumb lands. The track is tiled under a
     * clip between the two caps, and the thumb is placed (height - thumb height) * position /
     * total px down. With height 200, a 20 px thumb, position 50 and total 100, the thumb sits 90
     * px down.
     */
    public static void drawScrollBar(int x, int y, int height, int total, int position, int unused, int style) {
        scrollBarStyle = style;
        short[][] res = scrollBarRes;
        // Only styles with four images have the outer end pieces; the bottom one is drawn with
        // transform 1, and both shrink the area left for caps and track.
        if (res[style].length >= 4) {
            int endHeight = BaseRes.getResHeight(res[style][3], 0);
            BaseRes.drawPng(scrollBarRes[style][3], x, y, 0);
            BaseRes.drawPng(scrollBarRes[style][3], x, y + height - endHeight, 1);
            y += endHeight;
            height -= endHeight * 2;
        }
        int capHeight = BaseRes.getResHeight(scrollBarRes[style][0], 0);
        int capWidth = BaseRes.getResWidth(scrollBarRes[style][0], 0);
        int trackHeight = BaseRes.getResHeight(scrollBarRes[style][1], 0);
        int capsHeight = capHeight * 2;
        int count;
        // The tile count rounds up; the clip set next cuts the last tile at the bottom cap.
        if (height > capsHeight) {
            int middle = height - capsHeight;
            count = middle / trackHeight + (middle % trackHeight == 0 ? 0 : 1);
        } else {
            count = 0;
        }
        int[] clip = BasePaint.getClip();
        int trackY = y + capHeight;
        BasePaint.setClip(x, trackY, capWidth, height - capsHeight);
        for (int index = 0; index < count; index++) {
            BaseRes.drawPng(scrollBarRes[style][1], x, index * trackHeight + trackY, 0);
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        BaseRes.drawPng(scrollBarRes[style][0], x, y, 0);
        BaseRes.drawPng(scrollBarRes[style][0], x, y + height - capHeight, 1);
        // A total of 0 or less pins the thumb to the top instead of dividing.
        int offset = total > 0 ? (height - BaseRes.getResHeight(scrollBarRes[style][2], 0)) * position / total : 0;
        short thumbRes = scrollBarRes[style][2];
        // Centres the thumb across the cap width.
        int thumbX = (BaseRes.getResWidth(scrollBarRes[style][0], 0) - BaseRes.getResWidth(scrollBarRes[style][2], 0)) / 2 + x;
        int thumbY = y + offset;
        BaseRes.drawPng(thumbRes, thumbX, thumbY, 0);
        scrollThumbX = x + (BaseRes.getResWidth(scrollBarRes[style][0], 0) - BaseRes.getResWidth(scrollBarRes[style][2], 0)) / 2;
        scrollThumbY = thumbY;
    }

    /**
     * Returns the first index whose element equals value, or -1. value must not be null; elements
     * may be.
     */
    public static int indexOfString(String value, String[] values) {
        for (int index = 0; index < values.length; index++) {
            if (value.equals(values[index])) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Stores the text that drawDialogColored will measure and draw.
     */
    public static void setDialogText(String text) {
        dialogText = text;
    }

    /**
     * Draws the dialog box with its command list and, for progress types 1 and 2, a bar two thirds
     * of the dialog wide and 20 px in from the left. When that is narrower than the loading image
     * plus 40, the bar takes the image width and the dialog is re-centred on screen, which writes
     * dialogX. The bar sits 10 px above the y in the list layout's second entry; with no list, or
     * when that gives 0, it sits 30 px plus a font line above the dialog bottom.
     */
    public static void drawDialogFrame(String text, int color, int frame, int progress) {
        drawTextFrameWithCommands(text, color, frame, dialogX, dialogY, dialogW, dialogH, commandListName);
        if (dialogProgressType == 0) {
            return;
        }
        int barWidth = dialogW * 2 / 3;
        int barX = dialogX + 20;
        if (barWidth < BaseRes.getResWidth(8126, 0) + 40) {
            barWidth = (short) (BaseRes.getResWidth(8126, 0) + 40) - 40;
            barX = (dialogX = (short) ((ScreenLayout.screenWidth - dialogW) / 2)) + 20;
        }
        String listName = commandListName;
        short[] layout;
        int barY;
        if (listName != null && (layout = CommandUi.lists.getLayout(listName)) != null) {
            barY = layout[1] - 10;
        } else {
            barY = 0;
        }
        if (barY == 0) {
            barY = dialogY + dialogH - 30 - BasePaint.getFontHeight();
        }
        int type = dialogProgressType;
        if (type == 1) {
            drawLoadingBar(barX, barY, barWidth);
        } else if (type == 2) {
            drawProgress(barX, barY, barWidth, progress, 0);
        }
    }

    /**
     * Same search as indexOfString, reporting only whether a match exists.
     */
    public static boolean containsString(String value, String[] values) {
        for (int index = 0; index < values.length; index++) {
            if (value.equals(values[index])) {
                return true;
            }
        }
        return false;
    }

    public static void showGlass() {
        glassVisible = true;
    }

    /**
     * Draws the absolute value of value in a digit font and returns digits times the cell width.
     * digits -1 means the natural length. A larger count pads on the left with zero digits, and a
     * smaller one still draws every digit. With value 7 and digits 3, "007" is drawn and 3 cells
     * are returned; draw false only measures.
     */
    public static int drawNumber(int font, int value, int digits, int x, int y, boolean draw) {
        String text = "" + BaseMath.abs(value);
        int length = text.length();
        if (digits == -1) {
            digits = length;
        }
        int digitWidth = getNumberWidth(font);
        // Font 13 digits are packed 3 px tighter than the cell width.
        if (font == 13) {
            digitWidth -= 3;
        }
        int padding = digits - length;
        int index;
        // Left padding with the zero glyph; index is reset to 0 here and then walks the digit
        // string.
        while (true) {
            index = 0;
            if (padding <= 0) {
                break;
            }
            padding--;
            if (draw) {
                drawDigit(0, font, x, y);
            }
            x += digitWidth;
        }
        int next;
        for (; index < length; index = next) {
            next = index + 1;
            // Each character is parsed back to its digit to pick the cell.
            int digit = BaseUtil.intValue(text.substring(index, next));
            if (draw) {
                drawDigit(digit, font, x, y);
            }
            x += digitWidth;
        }
        return digits * digitWidth;
    }

    /**
     * Returns the height in pixels of text wrapped to width, and caches it keyed by the text. Each
     * line break adds font height + 2, and the last line adds one font height. Breaks come from a
     * real newline, the two characters backslash and n, the tag <br/>, or a character that would
     * pass width. Two explicit breaks at font height 20 give 2 * 22 + 20 = 64.
     */
    public static int getTextHeight(String text, int width) {
        // Restores 500-slot arrays if they were replaced by larger ones.
        if (textHeightKeys.length > 500) {
            textHeightKeys = new String[500];
            textHeights = new int[500];
        }
        // BaseUtil.isConstain gives the index of the cached key, or a negative value when the text
        // has not been measured.
        int cached = BaseUtil.isConstain(text, textHeightKeys);
        if (cached >= 0) {
            return textHeights[cached];
        }
        int length = text.length();
        int height = 0;
        int lineWidth = 0;
        for (int index = 0; index < length; index++) {
            int next = index + 1;
            String ch = text.substring(index, next);
            newLine: {
                if (ch.equals("\n")) {
                    height += BasePaint.getFontHeight() + 2;
                } else {
                    if (next >= length || !ch.equals("\\") || !text.substring(next, index + 2).equals("n")) {
                        int tagEnd = index + 4;
                        // A <br/> is recognised only when index + 4 < length; it adds a line and
                        // skips past the tag.
                        if (tagEnd < length && ch.equals("<")) {
                            int second = index + 2;
                            if (text.substring(next, second).equals("b")) {
                                int third = index + 3;
                                if (text.substring(second, third).equals("r") && text.substring(third, tagEnd).equals("/")
                                        && text.substring(tagEnd, index + 5).equals(">")) {
                                    height += BasePaint.getFontHeight() + 2;
                                    index = tagEnd;
                                    break newLine;
                                }
                            }
                        }
                        // The character does not fit: a new line starts, and the next steps decide
                        // which character begins it.
                        if (BasePaint.getStringWidth(ch) + lineWidth > width) {
                            height += BasePaint.getFontHeight() + 2;
                            int prev = index - 1;
                            // keep numbers together when wrapping
                            if (BaseUtil.isDigital(text.substring(prev, prev + 1)) && (BaseUtil.isDigital(ch)
                                    || ch.equals(".") || ch.equals("%") || ch.equals("\u2030"))) {
                                // Walks back over the digit run. With "abc12" filling the line and
                                // "3" overflowing, the walk stops at "c", so "1" begins the new
                                // line and the loop goes on from "2", moving "123" down whole. A
                                // digit run that reaches the start of the text changes nothing.
                                prev--;
                                for (; prev >= 0; prev--) {
                                    int after = prev + 1;
                                    if (!BaseUtil.isDigital(text.substring(prev, after))) {
                                        ch = text.substring(after, after + 1);
                                        index = after;
                                        break;
                                    }
                                }
                            }
                            // If the new line would start with a character from
                            // NO_LINE_START_CHARS, it backs up to the nearest earlier character
                            // outside that set and starts the line there, so the punctuation stays
                            // with the text before it.
                            if ("!,.:;?\uff01\uff0c\u3002\u3001\uff1b\uff1a\uff1f%\u2030)\uff09\u3011\u300b]}"
                                    .indexOf(ch) >= 0) {
                                for (int back = index - 1; back >= 0; back--) {
                                    String prevCh = text.substring(back, back + 1);
                                    if ("!,.:;?\uff01\uff0c\u3002\u3001\uff1b\uff1a\uff1f%\u2030)\uff09\u3011\u300b]}"
                                            .indexOf(prevCh) < 0) {
                                        index = back;
                                        ch = prevCh;
                                        break;
                                    }
                                }
                            }
                            lineWidth = 0;
                        }
                        // Adds the width of the character that begins or continues the line; after
                        // a back-up, the loop re-measures the moved characters one by one.
                        lineWidth += BasePaint.getStringWidth(ch);
                        continue;
                    }
                    // Backslash followed by n: a line break that also skips the n.
                    height += BasePaint.getFontHeight() + 2;
                    index = next;
                }
            }
            // Every explicit break resets the line width.
            lineWidth = 0;
        }
        // The result is stored only while a free slot exists.
        int result = height + BasePaint.getFontHeight();
        int slot = findFreeCacheSlot();
        if (slot >= 0) {
            textHeightKeys[slot] = text;
            textHeights[slot] = result;
        }
        return result;
    }

    /**
     * Ends any toast: mode 0 through the flag, and mode 1 also by moving its step past the table.
     */
    public static void hideToast() {
        toastVisible = false;
        toastStep = toastStepTimes.length;
    }

    /**
     * Same layout as drawNumber for a long, but without the absolute value or the font 13
     * narrowing; digits -1 again means the natural length.
     */
    public static int drawLongNumber(int font, long value, int digits, int x, int y, boolean draw) {
        String text = "" + value;
        int length = text.length();
        if (digits == -1) {
            digits = length;
        }
        int digitWidth = getNumberWidth(font);
        int padding = digits - length;
        int index;
        while (true) {
            index = 0;
            if (padding <= 0) {
                break;
            }
            padding--;
            if (draw) {
                drawDigit(0, font, x, y);
            }
            x += digitWidth;
        }
        int next;
        for (; index < length; index = next) {
            next = index + 1;
            int digit = BaseUtil.intValue(text.substring(index, next));
            if (draw) {
                drawDigit(digit, font, x, y);
            }
            x += digitWidth;
        }
        return digits * digitWidth;
    }

    /**
     * True when hour, minute and second of time are all 0. They are read through BaseUtil.getField
     * with codes 11, 12 and 13, the same codes the format methods below use for those fields.
     */
    public static boolean isMidnight(long time) {
        int hour = BaseUtil.getField(time, 11);
        int minute = BaseUtil.getField(time, 12);
        int second = BaseUtil.getField(time, 13);
        BaseUtil.getField(time, 1);
        BaseUtil.getField(time, 2);
        BaseUtil.getField(time, 5);
        return hour == 0 && minute == 0 && second == 0;
    }

    /**
     * Draws box image 1749 and, when checked, mark 1750 centred on it; returns the box width for
     * the caller's layout.
     */
    public static int drawCheckBox(int x, int y, boolean checked) {
        BaseRes.drawPng(1749, x, y, 0);
        int width = BaseRes.getResWidth(1749, 0);
        int markHeight = BaseRes.getResHeight(1750, 0);
        if (checked) {
            BaseRes.drawPng(1750, x + (BaseRes.getResWidth(1749, 0) - BaseRes.getResWidth(1750, 0)) / 2,
                    y + (BaseRes.getResHeight(1749, 0) - markHeight) / 2, 0);
        }
        return width;
    }

    /**
     * Width of drawTime's output for seconds: the hour digits, at least 2, plus 6 cells for two
     * separators and four digits. 432000 s is 120 hours, so 9 cells.
     */
    public static int getTimeWidth(long seconds, int font) {
        int digitWidth = getNumberWidth(font);
        int length = ("" + seconds / 3600L).length();
        if (length < 2) {
            length = 2;
        }
        length += 6;
        return digitWidth * length;
    }

    /**
     * Centres current, separator cell 11 and max in font 11 across a button of the given style and
     * its height, leaving 9 px for the separator. The first two calls only measure, at -100, -100.
     * Always returns -1.
     */
    public static int drawFraction(int x, int y, int style, int current, int max) {
        int currentWidth = drawNumber(11, current, -1, -100, -100, false);
        int maxWidth = drawNumber(11, max, -1, -100, -100, false);
        int buttonWidth = getButtonWidth(style);
        int totalWidth = maxWidth + currentWidth + 9;
        int startX = x + (buttonWidth - totalWidth) / 2;
        int buttonHeight = getButtonHeight(style);
        short[] fonts = numberFontRes;
        drawNumber(11, current, -1, startX, y + BaseMath.abs(buttonHeight - BaseRes.getResHeight(fonts[11], 0)) / 2, true);
        drawDigit(11, 11, (getButtonWidth(style) - totalWidth) / 2 + x + currentWidth, BaseMath.abs(getButtonHeight(style) - BaseRes.getResHeight(fonts[11], 0)) / 2 + y);
        drawNumber(11, max, -1, x + (currentWidth + (getButtonWidth(style) - totalWidth) / 2 + 9),
                y + BaseMath.abs(getButtonHeight(style) - BaseRes.getResHeight(fonts[11], 0)) / 2, true);
        return -1;
    }

    public static int getCommandCount() {
        return commandCount;
    }

    /**
     * Draws a horizontal bar from a cap and a fill image given by id. The fill is tiled under a
     * clip between the caps, then the caps go on top; the transform 2 right cap is drawn only when
     * width exceeds both caps.
     */
    public static void drawHorizontalBar(int x, int y, int width, int capRes, int fillRes) {
        int capWidth = BaseRes.getResWidth(capRes, 0);
        int fillWidth = BaseRes.getResWidth(fillRes, 0);
        int fillHeight = BaseRes.getResHeight(fillRes, 0);
        int[] clip = BasePaint.getClip();
        int fillX = x + capWidth;
        int capsWidth = capWidth * 2;
        int middle = width - capsWidth;
        BasePaint.setClip(fillX, y, middle, fillHeight);
        int count = middle / fillWidth + (middle % fillWidth == 0 ? 0 : 1);
        for (int index = 0; index < count; index++) {
            BaseRes.drawPng(fillRes, index * fillWidth + fillX, y, 0);
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        BaseRes.drawPng(capRes, x, y, 0);
        if (width > capsWidth) {
            BaseRes.drawPng(capRes, x + width - capWidth, y, 2);
        }
    }

    public static String getDialogText() {
        return dialogText;
    }

    /**
     * Scrolls a prefix and the current tip 2 px left every 30 ms inside a one-line clip. When the
     * offset passes their combined width, a random tip is chosen, the offset restarts at 0, and
     * tipScrollTime moves 1500 ms ahead to hold the new tip still.
     */
    public static void drawScrollingTip(int x, int y, int width) {
        String prefix = GameText.get(1878, "di_UtilAPi_\u9644\u52a02", null);
        String[] tips = randomTexts;
        int textWidth = BasePaint.getStringWidth(prefix + tips[tipIndex]);
        if (PageMain.getCurTime() - tipScrollTime >= 30L) {
            tipScrollTime = PageMain.getCurTime();
            if ((tipScrollOffset += 2) >= textWidth) {
                tipScrollOffset = 0;
                tipIndex = (byte) BaseMath.getRandam(tips.length);
                tipScrollTime += 1500L;
            }
        }
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(x, y, width, BasePaint.getFontHeight() + 4);
        drawColorString(prefix, x - tipScrollOffset, y, 0, 16383799);
        drawColorString(tips[tipIndex], x - tipScrollOffset + BasePaint.getStringWidth(prefix), y, 0, 3328089);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * Rebuilds every button and list in CommandUi from names and icon pairs, choosing the button
     * by name prefix: popup is style 7 at size * 2 + 50 px, big is style 8 at size * 2 + 60, and
     * small is style 8 at size * 2 + 40. Names without one of these prefixes get no button. With
     * size 20 the widths are 90, 100 and 80.
     */
    public static void createCommands(String[] names, short[][] icons, int size) {
        CommandUi.buttons.clear();
        CommandUi.lists.clear();
        for (int index = 0; index < names.length; index++) {
            if (names[index].startsWith("popup")) {
                CommandUi.buttons.create(names[index], 7, icons[index][0], icons[index][1], "", size * 2 + 50);
            } else if (names[index].startsWith("big")) {
                CommandUi.buttons.create(names[index], 8, icons[index][0], icons[index][1], "", size * 2 + 60);
            } else if (names[index].startsWith("small")) {
                CommandUi.buttons.create(names[index], 8, icons[index][0], icons[index][1], "", size * 2 + 30 + 10);
            }
        }
    }

    /**
     * Draws one cell of a digit strip; the source rectangle starts at cell width * cell index.
     * Cell 16, which drawTime uses, maps to cell 10 in font 7 because that strip has only 11
     * cells. Returns the cell width so callers can advance x.
     */
    public static int drawDigit(int digit, int font, int x, int y) {
        int width = getNumberWidth(font);
        int frame = font == 7 && digit == 16 ? 10 : digit;
        BaseRes.drawPng(numberFontRes[font], x, y, width * frame, 0, width, getNumberHeight(font), 0, true);
        return width;
    }

    /**
     * Starts a press on the PageMain clock without a rectangle; while the rect fields are zero,
     * getPressState then uses the simple check.
     */
    public static void markPressed() {
        pressTime = PageMain.getCurTime();
    }

    /**
     * Draws a button of an elementRes style stretched to width: a cap, a transform 2 cap when
     * width exceeds one cap, and fill tiles between them, the last tile clipped so it stops at the
     * right cap. Width 100, cap 10 and fill 30 give tiles at x + 10, 40 and 70, the last cut to 20
     * px.
     */
    public static void drawButtonBackground(int style, int x, int y, int width) {
        short[][] res = elementRes;
        short capRes = res[style][0];
        short fillRes = res[style][1];
        int capWidth = BaseRes.getResWidth(capRes, 0);
        int capHeight = BaseRes.getResHeight(capRes, 0);
        int fillWidth = BaseRes.getResWidth(fillRes, 0);
        BaseRes.drawPng(capRes, x, y, 0);
        if (width > capWidth) {
            BaseRes.drawPng(capRes, width - capWidth + x, y, 2);
        }
        int middle = width - capWidth * 2;
        int count;
        if (middle > 0) {
            count = middle / fillWidth + (middle % fillWidth == 0 ? 0 : 1);
        } else {
            count = 0;
        }
        int[] clip = null;
        for (int index = 0; index < count; index++) {
            int fillX = x + capWidth + index * fillWidth;
            if (index == count - 1) {
                clip = BasePaint.getClip();
                clipIntersect(clip[0], clip[1], clip[2], clip[3], fillX, y, x + width - capWidth - fillX, capHeight);
            }
            BaseRes.drawPng(fillRes, fillX, y, 0);
        }
        if (clip != null) {
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Records a press on the rectangle x, y, w, h unless one is already pending, so the first
     * press wins until getPressState clears it. A pointer reading of -1 means a key press and
     * leaves pointerDown false.
     */
    public static void beginPress(int x, int y, int w, int h) {
        if (pressTime == 0L) {
            pressTime = BaseUtil.getCurTime();
            pressX = x;
            pressY = y;
            pressW = w;
            pressH = h;
            pointerX = 0;
            pointerY = 0;
            if (BaseInput.getPointX() != -1) {
                pointerX = BaseInput.getPointX();
                pointerY = BaseInput.getPointY();
                pointerDown = true;
            } else {
                pointerDown = false;
            }
        }
    }

    /**
     * Draws the text four times in outlineColor, shifted 1 px left, right, up and down, then once
     * in color on top.
     */
    public static void drawOutlinedString(String text, int x, int y, int color, int outlineColor, int anchor) {
        BasePaint.setColor(outlineColor);
        BasePaint.drawString(text, x - 1, y, anchor);
        BasePaint.drawString(text, x + 1, y, anchor);
        BasePaint.drawString(text, x, y - 1, anchor);
        BasePaint.drawString(text, x, y + 1, anchor);
        BasePaint.setColor(color);
        BasePaint.drawString(text, x, y, anchor);
    }

    /**
     * rect holds x, y, width and height, in that order.
     */
    public static void beginPressRect(int[] rect) {
        beginPress(rect[0], rect[1], rect[2], rect[3]);
    }

    /**
     * Same outline as drawOutlinedString for wrapped text, shifting the wrap box together with the
     * text; returns the height reported by the downward-shifted pass.
     */
    public static int drawOutlinedStringRect(String text, int x, int y, int rectX, int rectY, int rectW, int rectH, int color, int outlineColor) {
        BasePaint.setColor(outlineColor);
        BasePaint.drawStringRect(text, x - 1, y, rectX - 1, rectY, rectW, rectH);
        BasePaint.drawStringRect(text, x + 1, y, rectX + 1, rectY, rectW, rectH);
        BasePaint.drawStringRect(text, x, y - 1, rectX, rectY - 1, rectW, rectH);
        int height = BasePaint.drawStringRect(text, x, y + 1, rectX, rectY + 1, rectW, rectH);
        BasePaint.setColor(color);
        BasePaint.drawStringRect(text, x, y, rectX, rectY, rectW, rectH);
        return height;
    }

    /**
     * Shows multi-line floating text in the given mode; mode 1 gives the stepped rise. <br/> tags
     * and CRLF pairs become newlines, the widest line, capped at the content width, is centred,
     * and the block starts 30 px above mid-screen. Eight-step timing, offset and color tables are
     * installed.
     */
    public static void showFloatingText(String text, int mode) {
        int index;
        while (true) {
            // index is zeroed here and later reused as the line counter.
            int found = text.indexOf("<br/>");
            index = 0;
            if (found < 0) {
                break;
            }
            int brPos = text.indexOf("<br/>");
            text = text.substring(0, brPos) + "\n" + text.substring(brPos + 5, text.length());
        }
        int crlfPos;
        for (; text.indexOf("\r\n") >= 0; text = text.substring(0, crlfPos) + "\n"
                + text.substring(crlfPos + 2, text.length())) {
            crlfPos = text.indexOf("\r\n");
        }
        toastMode = mode;
        toastText = text;
        toastTime = PageMain.getCurTime();
        toastStep = 0;
        String[] lines = ExtAPI.split(toastText, "\n");
        int maxWidth = 0;
        for (; index < lines.length; index++) {
            maxWidth = BaseMath.max(maxWidth, BasePaint.getStringWidth(lines[index]));
        }
        int textWidth = BaseMath.min(maxWidth, ScreenLayout.contentRect[2]);
        toastX = (ScreenLayout.screenWidth - textWidth) / 2;
        toastY = ScreenLayout.screenHeight / 2 - 30;
        toastTextHeight = getTextHeight(text, ScreenLayout.contentRect[2]);
        toastFlag = 1;
        toastVisible = true;
        // Steps 0 to 3 last 100, 400, 600 and 100 ms and rise 4, 2, 0 and 0 px per frame.
        // drawToast then shows steps 4 to 7 for one frame each, in steadily darker colors.
        toastStepColors = new int[]{16777215, 15658734, 15658734, 14540253, 12303291, 10066329, 7829367, 5592405};
        toastStepTimes = new int[]{100, 400, 600, 100, 0, 0, 0, 0};
        toastStepOffsets = new int[]{4, 2, 0, 0, 0, 0, 0, 0};
    }

    public static void drawColorString(String text, int x, int y, int anchor, int color) {
        BasePaint.setColor(color);
        BasePaint.drawString(text, x, y, anchor);
    }

    /**
     * Opens a choice dialog for type 0 (sure and return) or type 3 (cancel and return) with the
     * escaped labels; any other type becomes a single-button message through showMessage. The
     * choice dialog leaves the background undimmed and the dialog unlocked.
     */
    public static void showTip(String text, int type) {
        if (type != 0 && type != 3) {
            showMessage(text);
            return;
        }
        dimBackground = false;
        String[] names = null;
        short[] icons;
        String[] labels;
        if (type == 2) {
            String key = cancelKey;
            short[] cancel = cancelIcons;
            CommandUi.buttons.create(key, 40, cancel[0], cancel[0], "\u53d6\u6d88", BaseUtil.getScreenW() * 5 / 240 + 50);
            names = new String[]{cancelKey};
            icons = new short[]{cancelIcons[0]};
            labels = new String[]{"\u53d6\u6d88"};
        } else if (type == 0) {
            names = new String[]{sureKey, returnKey};
            icons = new short[]{sureIcons[0], returnIcons[0]};
            labels = new String[]{"\u786e\u5b9a", "\u8fd4\u56de"};
        } else if (type == 1) {
            names = new String[]{sureKey};
            icons = new short[]{sureIcons[0]};
            labels = new String[]{"\u786e\u5b9a"};
        } else if (type == 3) {
            names = new String[]{cancelKey, returnKey};
            icons = new short[]{cancelIcons[0], returnIcons[0]};
            labels = new String[]{"\u53d6\u6d88", "\u8fd4\u56de"};
        } else {
            icons = null;
            labels = null;
        }
        showDialog(text, names, icons, labels, 0);
    }

    /**
     * Draws the text in color, cutting it when it is wider than maxWidth. Characters are added
     * until twice the current character's width would push the total to the limit, and "..." is
     * appended then. With 10 px characters and maxWidth 50, "abcdef" becomes "abc...". The last
     * character never triggers the cut.
     */
    public static void drawClippedString(String text, int x, int y, int maxWidth, int color) {
        BasePaint.setColor(color);
        if (BasePaint.getStringWidth(text) > maxWidth) {
            int length = text.length();
            String shown = "";
            int index = 0;
            int width = 0;
            while (true) {
                if (index >= length) {
                    text = shown;
                    break;
                }
                int next = index + 1;
                String ch = text.substring(index, next);
                int chWidth = BasePaint.getStringWidth(ch);
                width += chWidth;
                shown = shown + ch;
                if (index <= length - 2 && chWidth * 2 + width >= maxWidth) {
                    text = shown + "...";
                    break;
                }
                index = next;
            }
        }
        BasePaint.drawString(text, x, y, 0);
    }

    /**
     * Two-button dialog that uses the sure and return names with caller-given icons and labels;
     * both arrays need at least two entries.
     */
    public static void showConfirm(String text, short[] icons, String[] labels) {
        dimBackground = false;
        showDialog(text, new String[]{sureKey, returnKey}, new short[]{icons[0], icons[1]}, new String[]{labels[0], labels[1]}, 0);
    }

    /**
     * Draws seconds as H:MM:SS in a digit font, with hours at least two digits and cell 16, raised
     * 1 px, as the separator; 3725 s draws 01:02:05.
     */
    public static void drawTime(long seconds, int font, int x, int y) {
        int hours = (int) (seconds / 3600L);
        int rest = (int) (seconds % 3600L);
        int minutes = rest / 60;
        int secs = rest % 60;
        // drawNumber returns its width, which moves x to the first separator.
        int curX = drawNumber(font, hours, ("" + hours).length() < 2 ? 2 : -1, x, y, true) + x;
        int colonY = y - 1;
        int minuteX = curX + drawDigit(16, font, curX, colonY);
        int secondColonX = minuteX + drawNumber(font, minutes, 2, minuteX, y, true);
        drawNumber(font, secs, 2, secondColonX + drawDigit(16, font, secondColonX, colonY), y, true);
    }

    /**
     * Opens a type 1 dialog with no commands, a loading bar and a 30000 ms timeout, then locks and
     * dims it.
     */
    public static void showLoading(String text) {
        showDialog(text, null, null, null, 1);
        dialogLocked = true;
        dimBackground = true;
    }

    /**
     * Draws a frame of the given style and, if text is non-empty, the text in color. The text is
     * centred when it fits one line of w - 20 px and wrapped from the left otherwise; its top is
     * the height of image 1785 minus 10 below y.
     */
    public static void drawTextFrame(String text, int color, int frame, int x, int y, int w, int h) {
        drawFrame(frame, x, y, w, h);
        if (text != null && !text.equals("")) {
            int textWidth = BasePaint.getStringWidth(text);
            int topHeight = BaseRes.getResHeight(1785, 0);
            int textX = x + 10;
            int textY = y + topHeight - 10;
            int textW = w - 20;
            int textH = h - topHeight;
            BasePaint.setColor(color);
            if (textWidth <= textW) {
                BasePaint.drawStringRect(text, textX + (textW - textWidth) / 2, textY, textX, textY, textW, textH);
            } else {
                BasePaint.drawStringRect(text, textX, textY, textX, textY, textW, textH);
            }
        }
    }

    /**
     * Opens a locked, dimmed single-button dialog under sureKey; null or empty text does nothing.
     */
    public static void showMessage(String text) {
        if (text != null && !text.equals("")) {
            dialogLocked = true;
            dimBackground = true;
            showDialog(text, new String[]{sureKey}, new short[]{sureIcons[0]}, new String[]{"\u786e\u5b9a"}, 0);
        }
    }

    /**
     * Draws the command list named listName on top of drawTextFrame; a null name draws no
     * commands.
     */
    public static void drawTextFrameWithCommands(String text, int color, int frame, int x, int y, int w, int h, String listName) {
        drawTextFrame(text, color, frame, x, y, w, h);
        if (listName != null) {
            CommandUi.lists.draw(listName, true);
        }
    }

    /**
     * Mode 0 toast with the defaults: 3000 ms, white text, at 80 % of the height.
     */
    public static void showToast(String text) {
        showToastStyled(text, 3000, 16777215, 2);
    }

    /**
     * drawTextFrame followed by text buttons in style 2.
     */
    public static void drawTextFrameWithButtons(String text, int color, int frame, int x, int y, int w, int h, String[][] names,
            short[][][] positions, short[][][] sizes, int selected) {
        drawTextFrame(text, color, frame, x, y, w, h);
        drawTextButtons(names, positions, sizes, selected, 2);
    }

    /**
     * Starts a mode 0 toast; null or empty text is ignored, and a 0 duration or color picks 3000
     * ms or white.
     */
    public static void showToastStyled(String text, int duration, int color, int position) {
        if (text != null && !"".equals(text)) {
            toastMode = 0;
            toastDuration = duration == 0 ? 3000L : duration;
            toastColor = color == 0 ? 16777215 : color;
            toastPosition = position;
            toastTime = PageMain.getCurTime();
            toastStartTime = PageMain.getCurTime();
            toastText = text;
            toastVisible = true;
        }
    }

    /**
     * Returns 0 once interval ms have passed since since, and -1 before. since 0 means now, which
     * gives 0 only for an interval of 0 or less.
     */
    public static int checkElapsed(long interval, long since) {
        long start = since == 0L ? PageMain.getCurTime() : since;
        if (PageMain.getCurTime() - start >= interval) {
            return 0;
        }
        return -1;
    }

    /**
     * Draws a stretched button and, unless iconRes is -1, the icon centred on it; style 0 moves
     * the icon 12 px down. Returns the button height.
     */
    public static int drawButtonWithIcon(int style, int x, int y, int width, int iconRes) {
        int height = getButtonHeight(style);
        drawButtonBackground(style, x, y, width);
        if (iconRes != -1) {
            int iconWidth = BaseRes.getResWidth(iconRes, 0);
            int iconHeight = BaseRes.getResHeight(iconRes, 0);
            if (style == 0) {
                BaseRes.drawPng(iconRes, x + (width - iconWidth) / 2, y + 12 + (height - iconHeight) / 2, 0);
            } else {
                BaseRes.drawPng(iconRes, x + (width - iconWidth) / 2, y + (height - iconHeight) / 2, 0);
            }
        }
        return height;
    }

    /**
     * Splits text on % into richTextParts. In rich text mode, the parts are regrouped: only the
     * first part and parts starting with p, c or n open a group, and the rest are joined back on
     * with the %. "Hello%cFF0000red%50% off" becomes "Hello" and "cFF0000red%50% off". Outside
     * that mode the parts stay split, and drawRichText puts the % back.
     */
    public static void parseRichText(String text) {
        richTextParts = ExtAPI.split(text, "%");
        if (GameState.isRichTextMode()) {
            int index = 0;
            int scan = 0;
            int count = 0;
            while (true) {
                String[] parts = richTextParts;
                if (scan >= parts.length) {
                    break;
                }
                // Any part beginning with p, c or n counts as a tag, plain words starting with
                // those letters included.
                if (scan == 0 || parts[scan].startsWith("p") || richTextParts[scan].startsWith("c") || richTextParts[scan].startsWith("n")) {
                    count++;
                }
                scan++;
            }
            String[] merged = new String[count];
            int target = -1;
            while (true) {
                String[] parts = richTextParts;
                if (index >= parts.length) {
                    break;
                }
                if (index != 0 && !parts[index].startsWith("p") && !richTextParts[index].startsWith("c") && !richTextParts[index].startsWith("n")) {
                    // plain segments were split on '%', put the sign back
                    merged[target] = merged[target] + "%" + richTextParts[index];
                } else {
                    // A tag part opens a new slot in merged; count, found by the first loop, is
                    // exactly the number of slots needed.
                    target++;
                    merged[target] = richTextParts[index];
                }
                index++;
            }
            richTextParts = merged;
            return;
        }
    }

    /**
     * Counts decimal digits for 0 to 999999999: any value below 10, negatives included, gives 1,
     * and 1000000000 and up gives 0. 12345 gives 5.
     */
    public static int getDigitCount(long value) {
        return value < 10L ? 1
                : value / 10L < 10L ? 2
                : value / 100L < 10L ? 3
                : value / 1000L < 10L ? 4
                : value / 10000L < 10L ? 5
                : value / 100000L < 10L ? 6
                : value / 1000000L < 10L ? 7 : value / 10000000L < 10L ? 8 : value / 100000000L < 10L ? 9 : 0;
    }

    /**
     * Draws a vertical slider of a sliderRes style and height: a top cap, a transform 1 bottom cap
     * when there is room, and track tiles between them with the last one clipped at the bottom
     * cap. The knob is centred on the track and drawn with transform 2 when flip is set. Returns
     * the cap height.
     */
    public static int drawSlider(int x, int y, int style, int height, boolean flip) {
        short[][] res = sliderRes;
        short[] styleRes = res[style];
        short capRes = styleRes[0];
        short trackRes = res[style][1];
        int capWidth = BaseRes.getResWidth(capRes, 0);
        int capHeight = BaseRes.getResHeight(capRes, 0);
        int trackHeight = BaseRes.getResHeight(trackRes, 0);
        BaseRes.drawPng(capRes, x, y, 0);
        if (height > capHeight) {
            BaseRes.drawPng(capRes, x, height - capHeight + y, 1);
        }
        int middle = height - capHeight * 2;
        int count;
        if (middle > 0) {
            count = middle / trackHeight + (middle % trackHeight == 0 ? 0 : 1);
        } else {
            count = 0;
        }
        int[] clip = null;
        for (int index = 0; index < count; index++) {
            int trackY = y + capHeight + index * trackHeight;
            if (index == count - 1) {
                clip = BasePaint.getClip();
                clipIntersect(clip[0], clip[1], clip[2], clip[3], x, trackY, capWidth, y + height - capHeight - trackY);
            }
            BaseRes.drawPng(trackRes, x, trackY, 0);
        }
        if (clip != null) {
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        BaseRes.drawPng(sliderRes[style][2], x + (capWidth - BaseRes.getResWidth(sliderRes[style][2], 0)) / 2,
                (height - BaseRes.getResHeight(sliderRes[style][2], 0)) / 2 + y, flip ? 2 : 0);
        return capHeight;
    }

    /**
     * Stores the dialog geometry, timeout and progress type, enforces the minimum width, and lays
     * the commands out in the "tipCmdlist" list in rows of up to three. There are commands.length
     * / 3 + 1 rows; the first row holds commands.length % 3 and every later row three. 4 commands
     * give a single centred command and then a row of three; 3 commands leave the first row empty.
     */
    public static void openDialog(int x, int y, int width, int height, String[] commands, int timeout, int progressType, int unused) {
        dialogVisible = true;
        commandCount = commands == null ? 0 : commands.length;
        dialogX = (short) x;
        dialogY = (short) y;
        dialogW = (short) width;
        dialogH = (short) height;
        dialogTimeout = timeout;
        dialogStartTime = BaseUtil.getCurTime();
        dialogProgressType = progressType;
        if (dialogW < BaseRes.getResWidth(8126, 0) + 40) {
            dialogW = (short) (BaseRes.getResWidth(8126, 0) + 40);
            dialogX = (short) ((ScreenLayout.screenWidth - dialogW) / 2);
        }
        if (commands != null && commands.length > 0) {
            commandListName = "tipCmdlist";
            // Drops the previous list before creating it again, so no command of an earlier dialog
            // remains.
            CommandUi.lists.remove("tipCmdlist", false);
            CommandUi.lists.create(commandListName);
            // up to three commands per row, the first row takes the remainder
            int rows = commands.length / 3 + 1;
            int firstRow = commands.length % 3;
            int areaHeight = commandAreaHeight = getButtonHeight(40) * rows + rows * 5;
            // Rows are stacked at the bottom of the box, starting 2 px below the top of the
            // command area.
            int rowY = dialogY + dialogH - areaHeight + 2;
            int cmdIndex = 0;
            for (int row = 0; row < rows; row++) {
                int inRow;
                if (row == 0) {
                    inRow = firstRow;
                } else {
                    inRow = 3;
                }
                // A lone command is centred in the dialog.
                if (inRow == 1) {
                    int cmdWidth = CommandUi.buttons.getWidth(commands[cmdIndex]);
                    CommandUi.lists.addCommand(commandListName, commands[cmdIndex], dialogX + (dialogW - cmdWidth) / 2, rowY);
                    cmdIndex++;
                } else {
                    int totalWidth = 0;
                    for (int col = 0; col < inRow; col++) {
                        totalWidth += CommandUi.buttons.getWidth(commands[cmdIndex + col]);
                    }
                    // Spreads the buttons over width - 10 px. With width 300 and two 80 px buttons
                    // the gap is 130, so they start at x + 5 and x + 215, and the second ends at x
                    // + 295. The middle button of a three-button row is centred instead.
                    int gap = (width - totalWidth - 10) / (inRow - 1);
                    int usedWidth = 0;
                    for (int col = 0; col < inRow; col++) {
                        if (col == 1 && commands.length != 2) {
                            String listName = commandListName;
                            int cmd = cmdIndex + col;
                            CommandUi.lists.addCommand(listName, commands[cmd], dialogX + (dialogW - CommandUi.buttons.getWidth(commands[cmd])) / 2, rowY);
                        } else {
                            CommandUi.lists.addCommand(commandListName, commands[cmdIndex + col], x + 5 + col * gap + usedWidth, rowY);
                        }
                        usedWidth += CommandUi.buttons.getWidth(commands[cmdIndex + col]);
                    }
                    cmdIndex += inRow;
                }
                // Rows advance by the style 8 button height plus 5 px.
                rowY += getButtonHeight(8) + 5;
            }
        } else {
            commandListName = null;
        }
    }

    /**
     * Moves the highlight in the dialog's command list.
     */
    public static void setSelectedCommand(int index) {
        CommandUi.lists.setSelectedIndex(commandListName, index);
    }

    /**
     * Tiles res over x, y, width, height, cropping the last column and row. Anchor bit 8 takes the
     * cropped column from the image's right side and bit 2 the cropped row from its bottom;
     * otherwise both come from the top-left. Width 100 with a 30 px image gives full columns at 0,
     * 30 and 60 and a 10 px column at 90, taken from source x 20 under bit 8. Nothing is drawn for
     * res 0 or less or for an empty area.
     */
    public static void fillTiled(int res, int x, int y, int width, int height, int anchor, int trans) {
        if (res > 0 && width > 0 && height > 0) {
            int right = x + width;
            int bottom = y + height;
            int resWidth = BaseRes.getResWidth(res, 0);
            int resHeight = BaseRes.getResHeight(res, 0);
            int srcY = 0;
            int srcX = 0;
            int stepX;
            for (; x < right; x += stepX) {
                if (x + resWidth > right) {
                    stepX = right - x;
                    if ((anchor & 8) != 0) {
                        srcX = resWidth - stepX;
                    } else {
                        srcX = 0;
                    }
                    int stepY = resHeight;
                    for (int curY = y; curY < bottom; curY += stepY) {
                        if (curY + stepY > bottom) {
                            stepY = bottom - curY;
                            if ((anchor & 2) != 0) {
                                srcY = resHeight - stepY;
                            } else {
                                srcY = 0;
                            }
                        } else {
                            srcY = 0;
                        }
                        BaseRes.drawPng(res, x, curY, srcX, srcY, stepX, stepY, trans, true);
                    }
                } else {
                    int stepY = resHeight;
                    for (int curY = y; curY < bottom; curY += stepY) {
                        if (curY + stepY > bottom) {
                            stepY = bottom - curY;
                            if ((anchor & 2) != 0) {
                                srcY = resHeight - stepY;
                            }
                        } else {
                            srcY = 0;
                        }
                        BaseRes.drawPng(res, x, curY, srcX, srcY, resWidth, stepY, trans, true);
                    }
                    stepX = resWidth;
                }
            }
        }
    }

    /**
     * Picks a random tip, rewinds it and holds it still for 1500 ms.
     */
    public static void resetScrollingTip() {
        tipScrollTime = PageMain.getCurTime() + 1500L;
        tipIndex = (byte) BaseMath.getRandam(randomTexts.length);
        tipScrollOffset = 0;
    }

    /**
     * Same effect as setDimBackground.
     */
    public static void setBackgroundDim(boolean dim) {
        dimBackground = dim;
    }

    /**
     * Returns res when that resource exists; otherwise DEFAULT_ICON for alt 0 and DEFAULT_ICON_ALT
     * for any other alt.
     */
    public static short getValidIcon(int res, int alt) {
        if (BaseRes.isResExist(res)) {
            return (short) res;
        }
        if (alt == 0) {
            return DEFAULT_ICON;
        }
        return DEFAULT_ICON_ALT;
    }

    /**
     * Builds and opens a centred dialog: it creates a button per name, sizes the box around the
     * measured text and the command rows, and passes everything to openDialog. Type 0 is a choice
     * dialog whose text scrolls once the box would pass 220 px. Other types leave room for a bar,
     * type 1 gets a 30000 ms timeout, and types 1 and above restart the scrolling tip. icons and
     * labels must be at least as long as names.
     */
    public static void showDialog(String text, String[] names, short[] icons, String[] labels, int type) {
        dialogType = type;
        // Removes the list of any earlier dialog before the new buttons are made.
        CommandUi.lists.remove(commandListName, true);
        int rowWidth = 0;
        if (names != null && names.length > 0) {
            for (int index = 0; index < names.length; index++) {
                int buttonWidth;
                int style;
                // A button with an icon uses style 40, or style 41 when the icon is more than 10
                // px wider than image 2547. A button without an icon is a style 40 text button as
                // wide as its label plus 10.
                if (icons[index] >= 0) {
                    buttonWidth = getButtonWidth(40);
                    if (BaseRes.getResWidth(icons[index], 0) > BaseRes.getResWidth(2547, 0) + 10) {
                        buttonWidth = getButtonWidth(41);
                        style = 41;
                    } else {
                        style = 40;
                    }
                } else {
                    buttonWidth = BasePaint.getStringWidth(labels[index]) + 10;
                    style = 40;
                }
                CommandUi.buttons.create(names[index], style, icons[index], icons[index], labels[index], buttonWidth);
            }
        }
        if (type >= 1) {
            resetScrollingTip();
        }
        // The box starts at four fifths of the content width and grows to the widest command row
        // plus 10 when there are more than two commands.
        int width = ScreenLayout.contentRect[2] * 4 / 5;
        if (names != null && names.length > 2) {
            int rows = names.length / 3 + 1;
            int firstRow = names.length % 3;
            int row = 0;
            int maxRowWidth = 0;
            int cmdIndex = 0;
            while (row < rows) {
                int inRow;
                if (row == 0) {
                    inRow = firstRow;
                } else {
                    inRow = 3;
                }
                for (int col = 0; col < inRow; col++) {
                    rowWidth += CommandUi.buttons.getWidth(names[cmdIndex + col]);
                }
                cmdIndex += inRow;
                if (maxRowWidth <= rowWidth) {
                    maxRowWidth = rowWidth;
                }
                row++;
                rowWidth = 0;
            }
            maxRowWidth += 10;
            if (width < maxRowWidth) {
                width = maxRowWidth;
            }
        }
        int commandsHeight;
        if (names == null) {
            commandsHeight = 0;
        } else {
            // One style 8 button height per command row, at names.length / 3 + 1 rows, plus 5.
            commandsHeight = (names.length / 3 + 1) * getButtonHeight(8) + 5;
        }
        PanelUi.scrollPanels.reset("tipCommandInfoPanel");
        int height;
        if (type == 0) {
            // The text is measured 20 px narrower than the box, or 35 on platform 8. With 60 px of
            // text and a 45 px command area, the text height is 65 and the box 125, then 135 after
            // the final 10.
            int textHeight = getTextHeight(text, width - (BaseExt.getCurPatForm() == 8 ? 35 : 20)) + 5;
            height = textHeight + 15 + commandsHeight;
            if (height < 100) {
                height = 100;
            }
            textHeight += 5;
            int needed = textHeight + commandsHeight;
            if (needed > height) {
                height = needed;
            }
            if (height > 220) {
                // text too long: cap the dialog and scroll the text
                height -= 5;
                // The text panel sits centred in a 220 px box and stops 5 px above the commands.
                // Its content size is the full text height, so the part that does not fit becomes
                // the scroll range.
                PanelUi.scrollPanels.setRect("tipCommandInfoPanel",
                        new short[]{(short) ((BaseUtil.getScreenW() - width) / 2),
                        (short) ((BaseUtil.getScreenH() - 220) / 2), (short) width, (short) (220 - commandsHeight - 5)});
                PanelUi.scrollPanels.setContentSize("tipCommandInfoPanel", width - 20, height - commandsHeight);
                height = 220;
            }
        } else {
            // Dialogs other than type 0 add 10 + 5 + 30 px, a font line and 5 px, which leaves
            // room for the bar and the tip under the text.
            height = getTextHeight(text, width - 20) + 10 + 5 + 30 + BasePaint.getFontHeight() + 5 + commandsHeight;
        }
        height += 10;
        // More than three commands add one more font line to the height.
        if (names != null && names.length > 3) {
            height += BasePaint.getFontHeight();
        }
        width += 10;
        setDialogText(text);
        // Width and height have gained 10 px margins before the box is centred on screen.
        openDialog((BaseUtil.getScreenW() - width) / 2, (BaseUtil.getScreenH() - height) / 2, width, height, names, type == 1 ? 30000 : 0, type, 0);
    }

    /**
     * Height of a style's normal button image, or 0 for a style past the table.
     */
    public static int getButtonHeight(int style) {
        short[][] res = elementRes;
        if (style >= res.length) {
            return 0;
        }
        return BaseRes.getResHeight(res[style][0], 0);
    }

    /**
     * Closes a shown dialog that is unlocked and has at most one command, then returns the
     * visibility; polled every frame, it removes such dialogs at the next check.
     */
    public static boolean updateDialogVisible() {
        if (dialogVisible && !dialogLocked && commandCount <= 1) {
            dialogVisible = false;
        }
        return dialogVisible;
    }

    /**
     * Releases every image of a panelFrames style through BaseRes.clearRes; styles past the table
     * are ignored.
     */
    public static void clearFrameRes(int style) {
        if (style >= panelFrames.length) {
            return;
        }
        for (int index = 0; index < panelFrames[style].length; index++) {
            BaseRes.clearRes(panelFrames[style][index]);
        }
    }

    /**
     * Width of the style's normal image; unlike getButtonHeight, this needs the style to be in
     * range.
     */
    public static int getButtonWidth(int style) {
        return BaseRes.getResWidth(elementRes[style][0], 0);
    }

    /**
     * Passes the action code and rect x, y, width, height to BaseInput.isPointerAction.
     */
    public static boolean isPointerInRect(int action, int[] rect) {
        return BaseInput.isPointerAction(action, rect[0], rect[1], rect[2], rect[3]);
    }

    public static void clearRichText() {
        richTextParts = null;
    }

    public static int getPanelContentHeight() {
        return panelContentH;
    }

    /**
     * True while the dialog is locked and no ScreenLayout popup is open.
     */
    public static boolean isDialogBlocking() {
        return dialogLocked && !ScreenLayout.popupOpen;
    }

    /**
     * Draws a borderRes frame. The centre tile fills the inside, inset by one side width left and
     * right and one edge height top and bottom; drawFrameBorder then draws edges and corners over
     * it. Styles 3, 10 and 11, and styles with a negative entry 3, get no fill; empty sizes and
     * styles past the table draw nothing.
     */
    public static void drawFrame(int style, int x, int y, int width, int height) {
        if (width > 0 && height > 0) {
            short[][] res = borderRes;
            if (style >= res.length) {
                return;
            }
            short[] frame = res[style];
            if (frame[3] >= 0 && style != 3 && style != 10 && style != 11) {
                int fillW;
                int fillX;
                if (frame[2] >= 0) {
                    int sideWidth = BaseRes.getResWidth(frame[2], 0);
                    fillW = width - (sideWidth << 1);
                    fillX = x + sideWidth;
                } else {
                    fillX = x;
                    fillW = width;
                }
                int fillH;
                int fillY;
                if (frame[1] >= 0) {
                    int edgeHeight = BaseRes.getResHeight(frame[1], 0);
                    fillH = height - (edgeHeight << 1);
                    fillY = y + edgeHeight;
                } else {
                    fillY = y;
                    fillH = height;
                }
                fillTiled(frame[3], fillX, fillY, fillW, fillH, 16, 0);
            }
            drawFrameBorder(style, x, y, width, height);
        }
    }

    public static int getPanelContentY() {
        return panelContentY;
    }

    /**
     * Joins two arrays. A new array is built only when both have elements; otherwise the other
     * argument itself is returned, so the result may be one of the caller's arrays or null.
     */
    public static byte[] concatBytes(byte[] first, byte[] second) {
        if (first != null && first.length != 0) {
            if (second != null && second.length != 0) {
                int firstLength = first.length;
                int secondLength = second.length;
                byte[] result = new byte[firstLength + secondLength];
                int index = 0;
                for (int i = 0; i < firstLength; i++) {
                    result[i] = first[i];
                }
                for (; index < secondLength; index++) {
                    result[index + firstLength] = second[index];
                }
                return result;
            }
            return first;
        }
        return second;
    }

    /**
     * Draws a frame border in three passes: edges, sides, then corners, each piece drawn with a
     * transform so one image serves both ends. When a piece is at least half the frame size, each
     * copy is cut to half and the odd pixel goes to the bottom or right copy: height 21 with a 12
     * px edge gives a 10 px top and an 11 px bottom. The single corner image is drawn with
     * transforms 0, 2, 1 and 3 for the four corners.
     */
    public static void drawFrameBorder(int style, int x, int y, int width, int height) {
        if (width > 0 && height > 0) {
            short[][] res = borderRes;
            if (style >= res.length) {
                return;
            }
            short[] frame = res[style];
            int cornerW = BaseRes.getResWidth(frame[0], 0);
            int cornerH = BaseRes.getResHeight(frame[0], 0);
            int edgeH = BaseRes.getResHeight(frame[1], 0);
            int sideW = BaseRes.getResWidth(frame[2], 0);
            int edgeX = x + cornerW;
            int edgeW = width - cornerW * 2;
            int halfH = height / 2;
            if (edgeH < halfH) {
                fillTiled(frame[1], edgeX, y, edgeW, edgeH, 1, 0);
                fillTiled(frame[1], edgeX, y + height - edgeH, edgeW, edgeH, 1, 1);
            } else {
                fillTiled(frame[1], edgeX, y, edgeW, halfH, 1, 0);
                int bottomH;
                if (height % 2 == 1) {
                    bottomH = halfH + 1;
                } else {
                    bottomH = halfH;
                }
                fillTiled(frame[1], edgeX, y + height - bottomH, edgeW, bottomH, 1, 1);
            }
            int sideY = y + cornerH;
            int halfW = width / 2;
            int sideH = height - cornerH * 2;
            if (sideW < halfW) {
                fillTiled(frame[2], x, sideY, sideW, sideH, 4, 0);
                fillTiled(frame[2], x + width - sideW, sideY, sideW, sideH, 4, 2);
            } else {
                fillTiled(frame[2], x, sideY, halfW, sideH, 4, 0);
                int rightW;
                if (width % 2 == 1) {
                    rightW = halfW + 1;
                } else {
                    rightW = halfW;
                }
                fillTiled(frame[2], x + width - rightW, sideY, rightW, sideH, 4, 2);
            }
            // The corners come last, so they cover the ends of the edges and sides.
            if (cornerW <= halfW) {
                if (cornerH <= halfH) {
                    BaseRes.drawPng(frame[0], x, y, 0, 0, cornerW, cornerH, 0, true);
                    int rightX = x + width - cornerW;
                    BaseRes.drawPng(frame[0], rightX, y, 0, 0, cornerW, cornerH, 2, true);
                    int bottomY = y + height - cornerH;
                    BaseRes.drawPng(frame[0], x, bottomY, 0, 0, cornerW, cornerH, 1, true);
                    BaseRes.drawPng(frame[0], rightX, bottomY, 0, 0, cornerW, cornerH, 3, true);
                } else {
                    BaseRes.drawPng(frame[0], x, y, 0, 0, cornerW, halfH, 0, true);
                    int rightX = x + width - cornerW;
                    BaseRes.drawPng(frame[0], rightX, y, 0, 0, cornerW, halfH, 2, true);
                    if (height % 2 == 1) {
                        halfH++;
                    }
                    int bottomY = y + height - halfH;
                    BaseRes.drawPng(frame[0], x, bottomY, 0, 0, cornerW, halfH, 1, true);
                    BaseRes.drawPng(frame[0], rightX, bottomY, 0, 0, cornerW, halfH, 3, true);
                }
            } else if (cornerH <= halfH) {
                BaseRes.drawPng(frame[0], x, y, 0, 0, halfW, cornerH, 0, true);
                int bottomY = y + height - cornerH;
                BaseRes.drawPng(frame[0], x, bottomY, 0, 0, halfW, cornerH, 1, true);
                int rightW = width % 2 == 1 ? halfW + 1 : halfW;
                int rightX = x + width - rightW;
                BaseRes.drawPng(frame[0], rightX, y, 0, 0, rightW, cornerH, 2, true);
                BaseRes.drawPng(frame[0], rightX, bottomY, 0, 0, rightW, cornerH, 3, true);
            } else {
                int oddW = width % 2;
                int oddH = height % 2;
                BaseRes.drawPng(frame[0], x, y, 0, 0, halfW, halfH, 0, true);
                int rightW = halfW + oddW;
                int rightX = x + width - rightW;
                BaseRes.drawPng(frame[0], rightX, y, 0, 0, rightW, halfH, 2, true);
                int bottomH = halfH + oddH;
                int bottomY = y + height - bottomH;
                BaseRes.drawPng(frame[0], x, bottomY, 0, 0, halfW, bottomH, 1, true);
                BaseRes.drawPng(frame[0], rightX, bottomY, 0, 0, rightW, bottomH, 3, true);
            }
        }
    }

    public static int getPanelHeight() {
        return panelH;
    }

    /**
     * Same join rule as concatBytes.
     */
    public static int[] concatInts(int[] first, int[] second) {
        if (first != null && first.length != 0) {
            if (second != null && second.length != 0) {
                int firstLength = first.length;
                int secondLength = second.length;
                int[] result = new int[firstLength + secondLength];
                int index = 0;
                for (int i = 0; i < firstLength; i++) {
                    result[i] = first[i];
                }
                for (; index < secondLength; index++) {
                    result[index + firstLength] = second[index];
                }
                return result;
            }
            return first;
        }
        return second;
    }

    /**
     * Draws a fixed-size button image in the given state and centres iconRes on it when it is not
     * negative; a style 0 button in state 2 shifts the icon 2 px down. Returns the button height.
     */
    public static int drawIconButton(int style, int x, int y, int iconRes, int state) {
        int height = getButtonHeight(style);
        int width = getButtonWidth(style);
        drawButtonImage(style, x, y, state);
        if (iconRes >= 0) {
            int iconWidth = BaseRes.getResWidth(iconRes, 0);
            int iconHeight = BaseRes.getResHeight(iconRes, 0);
            int iconY = style == 0 && state == 2 ? y + 2 : y;
            BaseRes.drawPng(iconRes, x + (width - iconWidth) / 2, iconY + (height - iconHeight) / 2, 0);
        }
        return height;
    }

    public static int getPanelWidth() {
        return panelW;
    }

    /**
     * Same join rule as concatBytes.
     */
    public static long[] concatLongs(long[] first, long[] second) {
        if (first != null && first.length != 0) {
            if (second != null && second.length != 0) {
                int firstLength = first.length;
                int secondLength = second.length;
                long[] result = new long[firstLength + secondLength];
                int index = 0;
                for (int i = 0; i < firstLength; i++) {
                    result[i] = first[i];
                }
                for (; index < secondLength; index++) {
                    result[index + firstLength] = second[index];
                }
                return result;
            }
            return first;
        }
        return second;
    }

    /**
     * Like drawImageButton, but the pressed look compares pressX with the button's index instead
     * of its x. Styles 9, 10, 11, 20 and 21 are stretched to width through drawButtonWithIcon.
     * Styles 5 and 12 look pressed whenever focused; the rest only while the pointer is down and
     * pressX is 0 or matches.
     */
    public static int drawImageButtonAt(int x, int y, int index, int style, int width, int iconRes, boolean focused) {
        int height = getButtonHeight(style);
        if (style != 9 && style != 21 && style != 20 && style != 11 && style != 10) {
            int buttonWidth = getButtonWidth(style);
            if (style != 5 && style != 12) {
                if (focused && isPointerDown()) {
                    int pressedX = pressX;
                    if (pressedX == 0 || pressedX == index) {
                        focused = true;
                    } else {
                        focused = false;
                    }
                } else {
                    focused = false;
                }
            }
            drawButtonImage(style, x, y, focused ? 2 : 0);
            int iconWidth = BaseRes.getResWidth(iconRes, 0);
            int iconHeight = BaseRes.getResHeight(iconRes, 0);
            BaseRes.drawPng(iconRes, x + (buttonWidth - iconWidth) / 2, y + (height - iconHeight) / 2, 0);
        } else {
            drawButtonWithIcon(style, x, y, width, iconRes);
        }
        return height;
    }

    public static int getPanelX() {
        return panelX;
    }

    /**
     * Same join rule as concatBytes.
     */
    public static String[] concatStrings(String[] first, String[] second) {
        if (first != null && first.length != 0) {
            if (second != null && second.length != 0) {
                int firstLength = first.length;
                int secondLength = second.length;
                String[] result = new String[firstLength + secondLength];
                int index = 0;
                for (int i = 0; i < firstLength; i++) {
                    result[i] = first[i];
                }
                for (; index < secondLength; index++) {
                    result[index + firstLength] = second[index];
                }
                return result;
            }
            return first;
        }
        return second;
    }

    /**
     * Draws an icon button at x, y. The stretched styles 9, 10, 11, 20 and 21 go through
     * drawButtonWithIcon, and styles 5 and 12 show the pressed image whenever focused. Any other
     * style shows it only when focused, pointerDown is set and pressX is 0 or equals x, so a press
     * pending on another button does not light this one.
     */
    public static int drawImageButton(int x, int y, int style, int width, int iconRes, boolean focused) {
        int height = getButtonHeight(style);
        if (style != 9 && style != 21 && style != 20 && style != 11 && style != 10) {
            int buttonWidth = getButtonWidth(style);
            if (style != 5 && style != 12) {
                if (focused && isPointerDown()) {
                    int pressedX = pressX;
                    if (pressedX == 0 || pressedX == x) {
                        focused = true;
                    } else {
                        focused = false;
                    }
                } else {
                    focused = false;
                }
            }
            drawButtonImage(style, x, y, focused ? 2 : 0);
            int iconWidth = BaseRes.getResWidth(iconRes, 0);
            int iconHeight = BaseRes.getResHeight(iconRes, 0);
            BaseRes.drawPng(iconRes, x + (buttonWidth - iconWidth) / 2, y + (height - iconHeight) / 2, 0);
        } else {
            drawButtonWithIcon(style, x, y, width, iconRes);
        }
        return height;
    }

    public static int getPanelY() {
        return panelY;
    }

    /**
     * Same join rule as concatBytes.
     */
    public static short[] concatShorts(short[] first, short[] second) {
        if (first != null && first.length != 0) {
            if (second != null && second.length != 0) {
                int firstLength = first.length;
                int secondLength = second.length;
                short[] result = new short[firstLength + secondLength];
                int index = 0;
                for (int i = 0; i < firstLength; i++) {
                    result[i] = first[i];
                }
                for (; index < secondLength; index++) {
                    result[index + firstLength] = second[index];
                }
                return result;
            }
            return first;
        }
        return second;
    }

    /**
     * Draws a text button with the label centred in the given width, in 0xFF0000 when focused and
     * otherwise in a style 1 color or the default color. Styles 9, 10, 11, 21 and 25 use stretched
     * backgrounds; the others are fixed images that switch to the state 2 image when focused.
     * Returns the button height.
     */
    public static int drawTextButton(int x, int y, int style, int width, String text, boolean focused) {
        int height = getButtonHeight(style);
        int textColor;
        if (style == 1) {
            textColor = 5057803;
        } else {
            textColor = 16773120;
        }
        if (style != 9 && style != 11 && style != 10 && style != 21 && style != 25) {
            drawButtonImage(style, x, y, focused ? 2 : 0);
            if (text != null && !text.equals("")) {
                BasePaint.setColor(focused ? 16711680 : textColor);
                BasePaint.drawString(text, x + (width - BasePaint.getStringWidth(text)) / 2,
                        y + (height - BasePaint.getFontHeight()) / 2, 0);
            }
        } else {
            drawButtonWithIcon(style, x, y, width, -1);
            if (text != null && !text.equals("")) {
                BasePaint.setColor(focused ? 16711680 : textColor);
                BasePaint.drawString(text, x + (width - BasePaint.getStringWidth(text)) / 2,
                        y + (height - BasePaint.getFontHeight()) / 2, 0);
            }
        }
        return height;
    }

    /**
     * Returns x, y, width and height of a command in the dialog list as shorts: the position comes
     * from the list and the size from the button.
     */
    public static short[] getCommandRect(int index) {
        String listName = commandListName;
        String name = CommandUi.lists.getCommandName(listName, index);
        return new short[]{(short) CommandUi.lists.getCommandX(listName, name), (short) CommandUi.lists.getCommandY(listName, name),
                (short) CommandUi.buttons.getWidth(name), (short) CommandUi.buttons.getHeight(name)};
    }

    /**
     * Recomputes screen and panel layout in two passes. The first sizes the panel by screen mode
     * (320 x 300 in mode 0, 370 x 370 otherwise), stores its content size in ScreenLayout and
     * clears areaCache before getMainArea is read. The second sets a 420 px wide panel inside that
     * main area: 10 px below its top plus topOffset, and 10 px above its bottom. With area y 50,
     * height 700, topOffset 20 and a 40 px header, the panel spans 80 to 740, and its content
     * starts at 130 with height 600.
     */
    public static void initLayout() {
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        ScreenLayout.screenWidth = screenW;
        ScreenLayout.screenHeight = screenH;
        ScreenLayout.buttonWidth = getButtonWidth(1);
        ScreenLayout.smallButtonWidth = getButtonWidth(6);
        ScreenLayout.buttonHeight = getButtonHeight(1);
        // Modes 2, 1 and 3 adjust the height, the width or both; mode 0 adjusts neither.
        if (ScreenLayout.getScreenMode() != 0) {
            if (ScreenLayout.getScreenMode() == 2) {
                ScreenLayout.adjustHeight();
            } else if (ScreenLayout.getScreenMode() == 1) {
                ScreenLayout.adjustWidth();
            } else if (ScreenLayout.getScreenMode() == 3) {
                ScreenLayout.adjustWidth();
                ScreenLayout.adjustHeight();
            }
        }
        if (ScreenLayout.getScreenMode() == 0) {
            panelW = 320;
            panelH = 300;
        } else {
            panelW = 370;
            panelH = 370;
        }
        panelX = (BaseUtil.getScreenW() - panelW) / 2;
        panelY = (BaseUtil.getScreenH() - panelH) / 2;
        int contentY = panelContentY = (BaseUtil.getScreenH() - panelH) / 2 + getButtonHeight(9);
        panelContentH = panelY + panelH - contentY;
        ScreenLayout.contentWidth = (short) (panelW - 10);
        ScreenLayout.contentHeight = (short) (panelContentH - 15 - ScreenLayout.bottomBarHeight);
        // areaCache is cleared right before getMainArea, which is then read with the first-pass
        // content sizes in place.
        ScreenLayout.areaCache = null;
        short[] area = ScreenLayout.getMainArea();
        panelW = 420;
        panelX = (BaseUtil.getScreenW() - panelW) / 2;
        int top = area[1] + ScreenLayout.topOffset + 10;
        panelY = top;
        panelH = area[1] + area[3] - top - 10;
        panelContentY = top + getButtonHeight(9) + 10;
        panelContentH = panelH - getButtonHeight(9) - 20;
        ScreenLayout.contentWidth = (short) (panelW - 10);
        // The content height keeps 15 px plus a style 40 button row free at the bottom.
        ScreenLayout.contentHeight = (short) (panelContentH - 15 - getButtonHeight(40));
    }

    /**
     * Draws a horizontal bar of a panelFrames style stretched to width and returns its height; alt
     * picks the second cap and fill pair. A fifth entry adds a decoration centred on each end and
     * centred vertically on the cap. The tiling matches drawButtonBackground, with the last tile
     * clipped to meet the right cap.
     */
    public static int drawFrameBar(int x, int y, int style, int width, boolean alt) {
        short[][] frames = panelFrames;
        short capRes = frames[style][(alt ? 2 : 0) + 0];
        short fillRes = frames[style][(alt ? 2 : 0) + 1];
        int capWidth = BaseRes.getResWidth(capRes, 0);
        int capHeight = BaseRes.getResHeight(capRes, 0);
        int fillWidth = BaseRes.getResWidth(fillRes, 0);
        if (frames[style].length > 4) {
            int decoWidth = BaseRes.getResWidth(frames[style][4], 0);
            int decoHeight = BaseRes.getResHeight(frames[style][4], 0);
            short decoRes = frames[style][4];
            int halfDeco = decoWidth / 2;
            int decoY = (capHeight - decoHeight) / 2 + y;
            BaseRes.drawPng(decoRes, x - halfDeco, decoY, 0);
            BaseRes.drawPng(frames[style][4], x + width - halfDeco, decoY, 2);
        }
        BaseRes.drawPng(capRes, x, y, 0);
        if (width > capWidth) {
            BaseRes.drawPng(capRes, width - capWidth + x, y, 2);
        }
        int middle = width - capWidth * 2;
        int count;
        if (middle > 0) {
            count = middle / fillWidth + (middle % fillWidth == 0 ? 0 : 1);
        } else {
            count = 0;
        }
        int[] clip = null;
        for (int index = 0; index < count; index++) {
            int fillX = x + capWidth + index * fillWidth;
            if (index == count - 1) {
                clip = BasePaint.getClip();
                clipIntersect(clip[0], clip[1], clip[2], clip[3], fillX, y, x + width - capWidth - fillX, capHeight);
            }
            BaseRes.drawPng(fillRes, fillX, y, 0);
        }
        if (clip != null) {
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        return capHeight;
    }

    public static int getDialogType() {
        return dialogType;
    }

    /**
     * Cancels a pending press so that the next beginPress is accepted.
     */
    public static void clearPress() {
        pressTime = 0L;
    }

    /**
     * Draws the button's focused or normal image, with current, separator cell 11 and max centred
     * on it in font 11, 3 px above centre. The vertical centring uses the height of image 1671 for
     * style 40 and of the font 1 strip otherwise. Returns the button height.
     */
    public static int drawFractionButton(int x, int y, int style, int width, boolean focused, int current, int max) {
        int height = getButtonHeight(style);
        drawButtonImage(style, x, y, focused ? 2 : 0);
        int currentWidth = drawNumber(11, current, -1, -100, -100, focused);
        int maxWidth = drawNumber(11, max, -1, -100, -100, focused);
        short digitRes;
        if (style == 40) {
            digitRes = 1671;
        } else {
            digitRes = numberFontRes[1];
        }
        int buttonWidth = getButtonWidth(style);
        int totalWidth = maxWidth + currentWidth + 9;
        drawNumber(11, current, -1, x + (buttonWidth - totalWidth) / 2, (getButtonHeight(style) - BaseRes.getResHeight(digitRes, 0)) / 2 + y - 3, true);
        drawDigit(11, 11, (getButtonWidth(style) - totalWidth) / 2 + x + currentWidth, (getButtonHeight(style) - BaseRes.getResHeight(digitRes, 0)) / 2 + y - 3);
        drawNumber(11, max, -1, x + (currentWidth + (getButtonWidth(style) - totalWidth) / 2 + 9), y + (getButtonHeight(style) - BaseRes.getResHeight(digitRes, 0)) / 2 - 3, true);
        return height;
    }

    /**
     * Formats time as year-month-day HH:MM:SS from BaseUtil.getField, padding only the time parts;
     * hour 9, minute 5 and second 7 give 09:05:07.
     */
    public static String formatDateTime(long time) {
        String yearText = BaseUtil.getField(time, 1) + "-";
        String monthText = yearText + BaseUtil.getField(time, 2) + "-";
        String dayText = monthText + BaseUtil.getField(time, 5) + " ";
        int hour = BaseUtil.getField(time, 11);
        String hourText;
        if (hour < 10) {
            hourText = dayText + "0" + hour + ":";
        } else {
            hourText = dayText + hour + ":";
        }
        int minute = BaseUtil.getField(time, 12);
        String minuteText;
        if (minute < 10) {
            minuteText = hourText + "0" + minute + ":";
        } else {
            minuteText = hourText + minute + ":";
        }
        int second = BaseUtil.getField(time, 13);
        return second < 10 ? minuteText + "0" + second : minuteText + second;
    }

    /**
     * Clears pointerDown, so buttons stop looking pressed until the pointer is seen again.
     */
    public static void releasePointer() {
        pointerDown = false;
    }

    /**
     * States 0 and 1 use the normal image; state 2 and above use entry 1.
     */
    public static void drawButtonImage(int style, int x, int y, int state) {
        BaseRes.drawPng(elementRes[style][state <= 1 ? 0 : 1], x, y, 0);
    }

    /**
     * Formats year, month and day, each followed by an escaped suffix, then HH:MM with two-digit
     * time parts.
     */
    public static String formatDateTimeCn(long time) {
        String yearText = BaseUtil.getField(time, 1) + "\u5e74";
        String monthText = yearText + BaseUtil.getField(time, 2) + "\u6708";
        String dayText = monthText + BaseUtil.getField(time, 5) + "\u65e5";
        int hour = BaseUtil.getField(time, 11);
        String hourText;
        if (hour < 10) {
            hourText = dayText + "0" + hour + ":";
        } else {
            hourText = dayText + hour + ":";
        }
        int minute = BaseUtil.getField(time, 12);
        return minute < 10 ? hourText + "0" + minute : hourText + minute;
    }

    public static void hideGlass() {
        glassVisible = false;
    }

    /**
     * Draws a grid of text buttons in one style. selected is counted row by row, so with rows of 2
     * and 3 buttons, selected 3 is the second button of the second row.
     */
    public static void drawTextButtons(String[][] names, short[][][] positions, short[][][] sizes, int selected, int style) {
        int counter = 0;
        for (int row = 0; row < names.length; row++) {
            for (int col = 0; col < names[row].length; col++) {
                drawTextButton(positions[row][col][0], positions[row][col][1], style, sizes[row][col][0], names[row][col], selected == counter);
                counter++;
            }
        }
    }

    /**
     * Formats time as one run of digits: the year, then month, day, hour, minute and second, each
     * padded to two digits.
     */
    public static String formatTimestamp(long time) {
        String yearText = "" + BaseUtil.getField(time, 1);
        int month = BaseUtil.getField(time, 2);
        String monthText;
        if (month < 10) {
            monthText = yearText + "0" + month;
        } else {
            monthText = yearText + month;
        }
        int day = BaseUtil.getField(time, 5);
        String dayText;
        if (day < 10) {
            dayText = monthText + "0" + day;
        } else {
            dayText = monthText + day;
        }
        int hour = BaseUtil.getField(time, 11);
        String hourText;
        if (hour < 10) {
            hourText = dayText + "0" + hour;
        } else {
            hourText = dayText + hour;
        }
        int minute = BaseUtil.getField(time, 12);
        String minuteText;
        if (minute < 10) {
            minuteText = hourText + "0" + minute;
        } else {
            minuteText = hourText + minute;
        }
        int second = BaseUtil.getField(time, 13);
        return second < 10 ? minuteText + "0" + second : minuteText + second;
    }

    /**
     * Restarts the timeout count from the PageMain clock.
     */
    public static void resetDialogTimer() {
        dialogStartTime = PageMain.getCurTime();
    }

    /**
     * Like drawTextButtons, but with a style per button.
     */
    public static void drawStyledTextButtons(String[][] names, short[][][] positions, short[][][] sizes, int selected, byte[][] styles) {
        int counter = 0;
        for (int row = 0; row < names.length; row++) {
            for (int col = 0; col < names[row].length; col++) {
                drawTextButton(positions[row][col][0], positions[row][col][1], styles[row][col], sizes[row][col][0], names[row][col], selected == counter);
                counter++;
            }
        }
    }

    /**
     * Formats year.month.day followed by a space, without padding.
     */
    public static String formatDate(long time) {
        String yearText = BaseUtil.getField(time, 1) + ".";
        String monthText = yearText + BaseUtil.getField(time, 2) + ".";
        return monthText + BaseUtil.getField(time, 5) + " ";
    }

    /**
     * Moves the selection with the keys or picks a button by pointer.
     * Returns the new selection, the selection plus 100 when released on it,
     * or -(index + 100) when a button was touched.
     */
    public static int handleButtonInput(int selected, short[][][] positions, short[][][] sizes, int orientation, int mode, int flags) {
        // State 0 means no press is running, so input is read. State 2 means a press just ended
        // and returns selected + 100; state 1 returns selected unchanged.
        int pressState = getPressState();
        int releaseOffset = 100;
        int released = 1;
        if (pressState == 0) {
            int row = -1;
            int col = -1;
            int counter = 0;
            // Finds the row and column of selected by counting buttons row by row.
            for (int rowIndex = 0; rowIndex < positions.length; rowIndex++) {
                for (int colIndex = 0; colIndex < positions[rowIndex].length; colIndex++) {
                    if (counter == selected) {
                        row = rowIndex;
                        col = colIndex;
                        break;
                    }
                    counter++;
                }
                if (row >= 0) {
                    break;
                }
            }
            int keysEnabled = flags & 1;
            int confirmKey;
            // Key code 65536 keeps the selection and starts a press with markPressed; once that
            // press ends, a later call returns selected + 100.
            if (keysEnabled == 1 && BaseInput.isSingleKeyPressed(65536)) {
                confirmKey = 1;
            } else {
                int rightKey = 8;
                int leftKey = 4;
                int pointerIndex;
                if (mode == 0) {
                    int length;
                    // Mode 0 moves on a grid. With orientation 0, codes 1 and 2 change the row and
                    // codes 4 and 8 the column; any other orientation swaps them. Changing row
                    // clamps the column to that row's last button, and the column wraps within its
                    // row.
                    if (keysEnabled == 1 && BaseInput.isSingleKeyPressed(orientation == 0 ? 1 : 4)) {
                        if (row > 0) {
                            row--;
                            if (col >= positions[row].length) {
                                length = positions[row].length;
                                col = length - 1;
                            }
                        }
                        confirmKey = 0;
                    } else if (keysEnabled == 1 && BaseInput.isSingleKeyPressed(orientation == 0 ? 2 : 8)) {
                        if (row < positions.length - 1) {
                            row++;
                            // With rows of 3 and 2 buttons and selected 2 (row 0, column 2),
                            // moving down gives row 1 with the column clamped to 1, so the
                            // selection becomes 4.
                            if (col >= positions[row].length) {
                                length = positions[row].length;
                                col = length - 1;
                            }
                        }
                        confirmKey = 0;
                    } else if (keysEnabled == 1 && BaseInput.isSingleKeyPressed(orientation != 0 ? 1 : leftKey)) {
                        if (--col < 0) {
                            length = positions[row].length;
                            col = length - 1;
                        }
                        confirmKey = 0;
                    } else if (keysEnabled != 1 || !BaseInput.isSingleKeyPressed(orientation != 0 ? 2 : rightKey)) {
                        // With no key, bit 2 of flags turns on touch. The first button hit by
                        // pointer action 1 starts a press and returns -(index + 100), so -102 for
                        // the third button.
                        if ((flags & 2) == 2) {
                            pointerIndex = 0;
                            for (int rowIndex = 0; rowIndex < positions.length; rowIndex++) {
                                for (int colIndex = 0; colIndex < positions[rowIndex].length; colIndex++) {
                                    if (BaseInput.isPointerAction(1, positions[rowIndex][colIndex][0], positions[rowIndex][colIndex][1],
                                            sizes[rowIndex][colIndex][0], sizes[rowIndex][colIndex][1])) {
                                        markPressed();
                                        BaseInput.clearState();
                                        return -(pointerIndex + 100);
                                    }
                                    pointerIndex++;
                                }
                            }
                        }
                        confirmKey = 0;
                    } else {
                        col++;
                        if (col < positions[row].length) {
                            confirmKey = 0;
                        } else {
                            confirmKey = 0;
                            col = 0;
                        }
                    }
                } else if (mode == 1) {
                    // Mode 1 walks the buttons in reading order. Going back from a row's first
                    // button reaches the previous row's last; going forward from a row's last
                    // reaches the next row's first; both ends stop.
                    if (keysEnabled == 1 && BaseInput.isSingleKeyPressed(orientation == 0 ? 1 : leftKey)) {
                        if (col == 0) {
                            if (row > 0) {
                                col = positions[row - 1].length - 1;
                                row--;
                            }
                        } else {
                            col--;
                        }
                        confirmKey = 0;
                    } else if (keysEnabled != 1 || !BaseInput.isSingleKeyPressed(orientation == 0 ? 2 : rightKey)) {
                        if ((flags & 2) == 2) {
                            pointerIndex = 0;
                            for (int rowIndex = 0; rowIndex < positions.length; rowIndex++) {
                                for (int colIndex = 0; colIndex < positions[rowIndex].length; colIndex++) {
                                    if (BaseInput.isPointerAction(1, positions[rowIndex][colIndex][0], positions[rowIndex][colIndex][1],
                                            sizes[rowIndex][colIndex][0], sizes[rowIndex][colIndex][1])) {
                                        markPressed();
                                        BaseInput.clearState();
                                        return -(pointerIndex + 100);
                                    }
                                    pointerIndex++;
                                }
                            }
                        }
                        confirmKey = 0;
                    } else if (col < positions[row].length - 1) {
                        col++;
                        confirmKey = 0;
                    } else if (row < positions.length - 1) {
                        row++;
                        confirmKey = 0;
                        col = 0;
                    } else {
                        confirmKey = 0;
                    }
                } else {
                    // Any other mode ignores keys and touch.
                    confirmKey = 0;
                }
            }
            // Turns the new row and column back into a flat index.
            if (confirmKey == 0) {
                int index = 0;
                for (int rowIndex = 0; rowIndex < positions.length; rowIndex++) {
                    int colIndex = 0;
                    int found;
                    while (true) {
                        if (colIndex >= positions[rowIndex].length) {
                            found = 0;
                            break;
                        }
                        if (row == rowIndex && col == colIndex) {
                            selected = index;
                            found = 1;
                            break;
                        }
                        index++;
                        colIndex++;
                    }
                    if (found != 0) {
                        break;
                    }
                }
            } else {
                markPressed();
            }
            released = 0;
        } else if (pressState != 2) {
            released = 0;
        }
        return selected + (released == 0 ? 0 : releaseOffset);
    }

    /**
     * Draws a grid in which a negative icon means a text button and any other value an image
     * button, counted row by row for selected.
     */
    public static void drawMixedButtons(short[][] icons, String[][] names, short[][][] positions, short[][][] sizes, int selected, int style) {
        int counter = 0;
        for (int row = 0; row < names.length; row++) {
            for (int col = 0; col < names[row].length; col++) {
                if (icons[row][col] < 0) {
                    drawTextButton(positions[row][col][0], positions[row][col][1], style, sizes[row][col][0], names[row][col], selected == counter);
                } else {
                    drawImageButton(positions[row][col][0], positions[row][col][1], style, sizes[row][col][0], icons[row][col], selected == counter);
                }
                counter++;
            }
        }
    }

    public static int getScrollBarStyle() {
        return scrollBarStyle;
    }

    /**
     * Chooses the press check: with no stored rectangle, the simple release test; otherwise the
     * rectangle test with drag detection.
     */
    public static int getPressState() {
        if (pressX == 0 && pressY == 0 && pressW == 0 && pressH == 0) {
            return getSimplePressState();
        }
        return getRectPressState();
    }

    /**
     * Draws a grid of image buttons in one style, counted row by row for selected.
     */
    public static void drawImageButtons(short[][] icons, short[][][] positions, short[][][] sizes, int selected, int style) {
        int counter = 0;
        for (int row = 0; row < icons.length; row++) {
            for (int col = 0; col < icons[row].length; col++) {
                drawImageButton(positions[row][col][0], positions[row][col][1], style, sizes[row][col][0], icons[row][col], selected == counter);
                counter++;
            }
        }
    }

    public static int getScrollThumbX() {
        return scrollThumbX;
    }

    // 0: idle, 1: still pressed, 2: released
    public static int getSimplePressState() {
        // Reports release once 100 ms have passed on the PageMain clock and no pointer is down; it
        // then clears the input state and pressTime.
        int x = BaseInput.getPointX();
        if (pressTime == 0L) {
            return 0;
        }
        if (PageMain.getCurTime() - pressTime >= 100L && x == -1) {
            BaseInput.clearState();
            pressTime = 0L;
            return 2;
        }
        return 1;
    }

    /**
     * Like drawImageButtons, but with a style per button.
     */
    public static void drawStyledImageButtons(short[][] icons, short[][][] positions, short[][][] sizes, int selected, byte[][] styles) {
        int counter = 0;
        for (int row = 0; row < icons.length; row++) {
            for (int col = 0; col < icons[row].length; col++) {
                drawImageButton(positions[row][col][0], positions[row][col][1], styles[row][col], sizes[row][col][0], icons[row][col], selected == counter);
                counter++;
            }
        }
    }

    public static int getScrollThumbY() {
        return scrollThumbY;
    }

    /**
     * Polls the dialog once per frame and returns the chosen command index, or -1. A timeout
     * replaces the dialog with a timeout message, which is hidden at once when keepOnTimeout is
     * false. A choice arrives from getDialogAction as index - 100, so -98 becomes 2; it closes and
     * unlocks the dialog and clears input.
     */
    public static int handleDialogInput() {
        PanelUi.scrollPanels.update("tipCommandInfoPanel");
        int action = getDialogAction();
        if (action == 200) {
            // showMessage opens a locked single-button dialog in place of the one that timed out.
            showMessage(GameText.get(1129, "di_\u8054\u7f51\u8d85\u65f6", null));
            if (!keepOnTimeout) {
                dialogLocked = false;
                dialogVisible = false;
                keepOnTimeout = true;
                dimBackground = false;
            }
        }
        if (action < 0) {
            dialogLocked = false;
            dialogVisible = false;
            BaseInput.clearState();
            action += 100;
            return action;
        }
        return -1;
    }

    /**
     * Draws track image 1656, with knob 1657 bottom-aligned on it when checked; returns the knob
     * width.
     */
    public static int drawToggle(int x, int y, boolean checked) {
        BaseRes.drawPng(1656, x, y, 0);
        if (checked) {
            BaseRes.drawPng(1657, x, y + (BaseRes.getResHeight(1656, 0) - BaseRes.getResHeight(1657, 0)), 0);
        }
        return BaseRes.getResWidth(1657, 0);
    }

    /**
     * Returns the first matching index, or -1.
     */
    public static int indexOfInt(int value, int[] values) {
        for (int index = 0; index < values.length; index++) {
            if (value == values[index]) {
                return index;
            }
        }
        return -1;
    }

    // 200: timed out, 100: nothing chosen, below 0: command index - 100
    public static int getDialogAction() {
        // The timeout is checked before any input: a type 1 dialog reports 200 once 30000 ms have
        // passed on the BaseUtil clock.
        if (dialogTimeout > 0 && BaseUtil.getCurTime() - dialogStartTime >= dialogTimeout) {
            return 200;
        }
        if (commandListName == null) {
            return 100;
        }
        // Key code 262144 selects the last command and 131072 the first. Both start a press and
        // clear the input state, so the key is not read twice.
        if (BaseInput.isSingleKeyPressed(262144)) {
            markPressed();
            String listName = commandListName;
            CommandUi.lists.setSelectedIndex(listName, CommandUi.lists.getCommandCount(listName) - 1);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(131072)) {
            markPressed();
            CommandUi.lists.setSelectedIndex(commandListName, 0);
            BaseInput.clearState();
        }
        // A null event means no choice and gives 100. An event ending in 2 confirms the selected
        // command and gives index - 100; any other event returns the plain index, which
        // handleDialogInput treats as no choice.
        String event = CommandUi.lists.getEvent(commandListName, 3);
        if (event == null) {
            return 100;
        }
        int index = CommandUi.lists.getSelectedIndex(commandListName);
        return event.endsWith("2") ? index - 100 : index;
    }

    /**
     * Draws the dialog in the default text color 8321219, the same default drawRichText uses.
     */
    public static void drawDialog() {
        drawDialogColored(8321219);
    }

    /**
     * Returns the first matching index, or -1.
     */
    public static int indexOfShort(int value, short[] values) {
        for (int index = 0; index < values.length; index++) {
            if (value == values[index]) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Press test with a rectangle. It tracks the pointer and calls the touch a drag once it lasts
     * over 200 ms or moves over 40 px on either axis; a drag returns 0. Otherwise it returns 1
     * within 100 ms of the press or while the pointer is down. On release it clears the press and
     * returns 2 if the last pointer position lies inside the rectangle grown by 10 px on each
     * side, and 0 if not.
     */
    public static int getRectPressState() {
        int x = BaseInput.getPointX();
        int y = BaseInput.getPointY();
        if (x != -1) {
            pointerX = x;
            pointerY = y;
            pointerDown = true;
            if (touchStartX < 0) {
                touchStartX = x;
                touchStartY = y;
                touchStartTime = BaseUtil.getCurTime();
            }
        } else {
            pointerDown = false;
        }
        // a long or moving touch counts as a drag, not a click
        if (!dragMoved && touchStartX >= 0) {
            if (BaseUtil.getCurTime() - touchStartTime > 200L) {
                dragMoved = true;
            } else if (x != -1 && (BaseMath.abs(x - touchStartX) > 40 || BaseMath.abs(y - touchStartY) > 40)) {
                dragMoved = true;
            }
        }
        // The drag state is read before a release resets tracking, so the release that ends a drag
        // still reports 0.
        boolean moved = dragMoved;
        if (x < 0) {
            touchStartX = -1;
            touchStartY = -1;
            touchStartTime = 0L;
            dragMoved = false;
        }
        if (moved) {
            return 0;
        }
        if (pressTime == 0L) {
            return 0;
        }
        long curTime = BaseUtil.getCurTime();
        long pressed = pressTime;
        if (curTime - pressed < 100L && pressed <= curTime || x != -1) {
            return 1;
        }
        BaseInput.clearState();
        pressTime = 0L;
        pointerDown = false;
        // With rect 100, 100, 50, 30, a release at 155, 120 counts, since 90 < 155 < 160 and 90 <
        // 120 < 140.
        int left = pressX;
        int right = pressW + left + 10;
        int lastX = pointerX;
        if (right > lastX) {
            left -= 10;
            if (left < lastX) {
                int top = pressY;
                int lastY = pointerY;
                if (top - 10 < lastY && top + pressH + 10 > lastY) {
                    pressX = 0;
                    pressY = 0;
                    pressW = 0;
                    pressH = 0;
                    return 2;
                }
            }
        }
        pressX = 0;
        pressY = 0;
        pressW = 0;
        pressH = 0;
        return 0;
    }

    /**
     * Draws the open dialog in order: one-time dimming when requested and the mask mode is 1, an
     * outer frame 5 px around the box, an inner text frame above the command area unless a bar is
     * shown, the text, the progress or loading bar, and the command list.
     */
    public static void drawDialogColored(int color) {
        if (dimBackground && ScreenLayout.getMaskMode() == 1) {
            dimBackground = false;
            BasePaint.fillAlphaRect(1714690, 40, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        drawFrame(0, dialogX - 5, dialogY - 5, dialogW + 10, dialogH + 10);
        int commandsHeight;
        if (commandListName != null) {
            commandsHeight = commandAreaHeight;
        } else {
            commandsHeight = getButtonHeight(1);
        }
        int progressType = dialogProgressType;
        if (progressType != 1 && progressType != 2) {
            drawFrame(26, dialogX + 5, dialogY + 5, dialogW - 10, dialogH - 10 - commandsHeight);
        }
        BasePaint.setColor(color);
        int textWidth = BasePaint.getStringWidth(dialogText);
        int width = dialogW;
        drawText: {
            // Text that fits on one line and has no explicit breaks is centred in the text area.
            // Any other text is drawn wrapped, shifted up by the scroll panel offset and clipped
            // to the box.
            if (textWidth < width - 20) {
                String text = dialogText;
                width -= 20;
                if (getTextHeight(text, width) <= BasePaint.getFontHeight()) {
                    String line = dialogText;
                    BasePaint.drawStringRect(line, dialogX + 10 + (dialogW - 20 - BasePaint.getStringWidth(line)) / 2,
                            dialogY + (dialogH - 10 - commandsHeight - ScreenLayout.textOffset) / 2, dialogX + 10, dialogY + 7, dialogW - 20, dialogH - 10 - commandsHeight);
                    break drawText;
                }
            }
            getTextHeight(dialogText, dialogW - 20);
            // The sixth entry of the scroll panel state, negated, is used as the vertical scroll
            // of the text.
            int scrollY = -PanelUi.scrollPanels.getState("tipCommandInfoPanel")[5];
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(dialogX, dialogY, dialogW, dialogH);
            String text = dialogText;
            short left = dialogX;
            short top = dialogY;
            BasePaint.drawStringRect(text, left + 10, top + 5 + scrollY, left + 10, top + 5, dialogW - 20, dialogH - 10 - commandsHeight);
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        int type = dialogProgressType;
        // Type 2 draws the bar plus the scrolling tip 2 px above it at the bottom; type 1 draws
        // only the loading bar.
        if (type >= 1) {
            if (type == 1) {
                drawLoadingBar(dialogX + 20, dialogY + dialogH - 15 - BasePaint.getFontHeight(), dialogW - 40);
            } else if (type == 2) {
                drawProgress(dialogX + 20, dialogY + dialogH - 15 - BasePaint.getFontHeight(), dialogW - 40, dialogProgress, 0);
                drawScrollingTip(dialogX + 10, dialogY + dialogH - 17 - BasePaint.getFontHeight(), dialogW - 20);
            }
        }
        CommandUi.lists.draw(commandListName, true);
    }

    /**
     * Returns the first matching index, or -1.
     */
    public static int indexOfLong(long value, long[] values) {
        for (int index = 0; index < values.length; index++) {
            if (value == values[index]) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Formats seconds as HH:MM:SS, with hours at least two digits and not wrapped at 24: 3725
     * gives 01:02:05, and 360000 gives 100:00:00. Negative input gives 00:00:00.
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0L) {
            return "00:00:00";
        }
        int hours = (int) (seconds / 3600L);
        int rest = (int) (seconds % 3600L);
        int minutes = rest / 60;
        int secs = rest % 60;
        String hourText = "" + hours;
        String paddedHours = hours <= 9 ? "0" + hours : hourText;
        String minuteText = "" + minutes;
        String paddedMinutes = minutes <= 9 ? "0" + minutes : minuteText;
        String secondText = "" + secs;
        return paddedHours + ":" + paddedMinutes + ":" + (secs <= 9 ? "0" + secs : secondText);
    }

    /**
     * Draws the active toast once per frame and advances it. Mode 0 shows one line over a
     * translucent box at the chosen height until toastDuration passes, drawing that last frame
     * too. Mode 1 moves the text up by the current step's offset each frame, inside a style 4
     * frame and in the step's color, and ends after the last step.
     */
    public static void drawToast() {
        if (toastVisible) {
            int mode = toastMode;
            if (mode == 0) {
                if (PageMain.getCurTime() - toastTime > toastDuration) {
                    toastVisible = false;
                }
                toastX = (ScreenLayout.screenWidth - BasePaint.getStringWidth(toastText)) / 2;
                toastY = 0;
                int position = toastPosition;
                if (position == 0) {
                    toastY = ScreenLayout.screenHeight * 20 / 100;
                } else if (position == 1) {
                    toastY = ScreenLayout.screenHeight * 50 / 100;
                } else if (position == 2) {
                    toastY = ScreenLayout.screenHeight * 80 / 100;
                }
                int textWidth = BasePaint.getStringWidth(toastText);
                BasePaint.setColor(16776960);
                // The backing box runs from 6 px left of the text to 5 px past its end, and is 24
                // px high starting 3 px above it.
                BasePaint.fillAlphaRect(0, 80, toastX - 6, toastY - 3, textWidth + 11, 24);
                BasePaint.setColor(toastColor);
                BasePaint.drawString(toastText, toastX, toastY, 0);
            } else if (mode == 1) {
                int step = toastStep;
                if (step >= toastStepTimes.length) {
                    toastVisible = false;
                    return;
                }
                int y = toastY -= toastStepOffsets[step];
                drawFrame(4, toastX - 25, y - 15, ScreenLayout.screenWidth - toastX * 2 + 50, toastTextHeight + 30);
                BasePaint.setColor(toastStepColors[toastStep]);
                String text = toastText;
                int x = toastX;
                int textY = toastY;
                BasePaint.drawStringRect(text, x, textY, x, textY, ScreenLayout.contentRect[2], ScreenLayout.screenHeight);
                int current = toastStep;
                // Steps after 3 last one frame each; earlier steps wait for their time in
                // toastStepTimes.
                if (current > 3) {
                    toastStep = current + 1;
                } else if (PageMain.getCurTime() - toastTime > toastStepTimes[toastStep]) {
                    toastTime = PageMain.getCurTime();
                    toastStep++;
                }
            }
        }
    }

    /**
     * Returns the first matching index, or -1.
     */
    public static int indexOfBoolean(boolean value, boolean[] values) {
        for (int index = 0; index < values.length; index++) {
            if (value == values[index]) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Formats seconds as an optional day count with a suffix, then two-digit hours, minutes and
     * seconds, each followed by an escaped suffix; 90061 s gives 1 day and then 01, 01, 01.
     * Negative input gives 00:00:00.
     */
    public static String formatDurationCn(long seconds) {
        if (seconds < 0L) {
            return "00:00:00";
        }
        int days = (int) (seconds / 86400L);
        int hours = (int) (seconds % 86400L / 3600L);
        int rest = (int) (seconds % 3600L);
        int minutes = rest / 60;
        int secs = rest % 60;
        String dayText = days > 0 ? days + "\u5929" : "";
        String hourText = "" + hours;
        String withHours = dayText + (hours <= 9 ? "0" + hours : hourText) + "\u65f6";
        String minuteText = "" + minutes;
        String withMinutes = withHours + (minutes <= 9 ? "0" + minutes : minuteText) + "\u5206";
        String secondText = "" + secs;
        return withMinutes + (secs <= 9 ? "0" + secs : secondText) + "\u79d2";
    }

    /**
     * While glassVisible is set, creates, plays, moves, runs and draws the sprite named glass from
     * resource 3030 at x, y on every call.
     */
    public static void drawGlass(int x, int y) {
        if (glassVisible) {
            BaseRes.newSprite("glass", 3030, x, y, false);
            BaseRes.playSprite("glass", 0, -1);
            BaseRes.moveSprite("glass", x, y);
            BaseRes.runSprite("glass");
            BaseRes.drawSprite("glass", 0);
        }
    }

    /**
     * Linear search; an empty array gives false.
     */
    public static boolean containsInt(int value, int[] values) {
        for (int index = 0; index < values.length; index++) {
            if (value == values[index]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Formats seconds with escaped suffixes, showing the two largest units: days and hours when
     * there are days, hours and minutes when there are hours, otherwise minutes and seconds, with
     * the minutes left out when 0. 3725 s gives hours 01 and minutes 02; 5 s gives only seconds
     * 05.
     */
    public static String formatShortDurationCn(long seconds) {
        if (seconds < 0L) {
            return "00:00:00";
        }
        int days = (int) (seconds / 86400L);
        int hours = (int) (seconds % 86400L / 3600L);
        int rest = (int) (seconds % 3600L);
        int minutes = rest / 60;
        int secs = rest % 60;
        String dayText;
        if (days > 0) {
            dayText = days + "\u5929";
        } else {
            dayText = "";
        }
        String hourText = "" + hours;
        if (hours <= 9) {
            hourText = "0" + hours;
        }
        String result;
        if (days > 0) {
            result = dayText + hourText + "\u65f6";
        } else {
            String minuteText = "" + minutes;
            if (minutes <= 9) {
                minuteText = "0" + minutes;
            }
            if (hours > 0) {
                String withHours = dayText + hourText + "\u65f6";
                result = withHours + minuteText + "\u5206";
            } else {
                String secondText = "" + secs;
                String paddedSeconds = secs <= 9 ? "0" + secs : secondText;
                result = (minutes > 0 ? dayText + minuteText + "\u5206" : dayText) + paddedSeconds + "\u79d2";
            }
        }
        return result;
    }

    public static void refresh() {}

    public static void reset(int value) {}
}
