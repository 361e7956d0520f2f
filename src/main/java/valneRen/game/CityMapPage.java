/*
 * Drives the city screen: a scrollable map with 23 building slots, the building sprites, their
 * status animations and icons, decorative bird, patrol and soldier sprites, and the popups opened
 * from the map. All state lives in static fields shared by every method, chiefly the scroll offset
 * mapX/mapY, the selected and hovered slot, press timers and the per-slot state arrays. Each frame
 * update() sends work to checkPendingAction while pendingAction is 1, to the VIP manager while it
 * is 20, and otherwise to handleModeInput and handleInput. handleInput scrolls, hit-tests the
 * slots and rebuilds the map layer through updateBuildSprites and updateBirdAndUnits. drawFrame
 * then paints either the overlay for currentAction or the full scene. enterCity and initMap must
 * run before the rest, because they build slotRects, create the map resource and fix the starting
 * offset.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;

/**
 * 城池地图页。
 *
 * <p>负责城内建筑精灵与图标的绘制、点击与滚动交互、各类弹出面板的分发，</p>
 * <p>以及鸟、巡逻兵、士兵等装饰动画。</p>
 *
 * <ul>
 *   <li>建筑槽 -- 共23个：0~9为固定建筑，10~22对应城内建筑位</li>
 *   <li>地图滚动 -- 触摸拖动与方向键滚动</li>
 *   <li>动作分发 -- handleAction 设置当前动作，checkPendingAction/drawOverlay 逐帧处理与绘制</li>
 * </ul>
 */
public class CityMapPage {

    /**
     * Delay in milliseconds. handleInput compares key-hold time against a literal of the same size
     * (100 ms) before a held arrow starts scrolling the map.
     */
    public static final int KEY_REPEAT_DELAY = 100;
    /**
     * Slots 0 to 9 are the fixed buildings whose sprites come from BUILD_SPRITE_IDS. Any slot
     * index at or above this value is a city building slot.
     */
    public static final int FIELD_SLOT_COUNT = 10;
    /**
     * Number of city building positions. City slot i (10 to 22) maps to position i - 10 in
     * ArmyData's build index, and buildStates has this many entries.
     */
    public static final int LEVEL_SLOT_COUNT = 13;
    /**
     * 10 fixed slots plus 13 city slots gives 23, which matches the number of rows in slotRects
     * and the sprite names BUILD_DATA_NAME + 0 through BUILD_DATA_NAME + 22.
     */
    public static final int BUILD_SLOT_COUNT = 23;
    /**
     * handleInput uses literals of this size for touch timing. On non-PC systems a pointer that
     * has moved for 200 ms cancels a pending tap, while PC uses 50 ms.
     */
    public static final int TOUCH_DRAG_DELAY = 200;
    /**
     * Press and hover timing in milliseconds. handleInput waits 500 ms (the HOVER_DELAY value) of
     * mouse dwell before showing the building tip, and keeps it 500 ms after the mouse leaves.
     */
    public static final int PRESS_DELAY = 250;
    public static final int HOVER_DELAY = 500;
    /**
     * updateBirdAndUnits uses a 10000 ms literal of the same size as the period between action
     * switches of the left and right soldier groups.
     */
    public static final int SOLDIER_ANIM_INTERVAL = 10000;

    /**
     * Same number as the 0x1A6E literal that drawBuildings and updateBuildSprites draw as the
     * marker for an empty city slot.
     */
    public static final short EMPTY_SLOT_RES = 6766;
    /**
     * Key for the map resource. Every BaseRes map, offset, layer and size call in this class uses
     * this name.
     */
    public static final String MAP_NAME = "newfiefmap";
    /**
     * Resource id passed to BaseRes.newMap in initMap.
     */
    public static final short MAP_RES = 5150;
    /**
     * Prefix of building sprite names. The slot index is appended, giving one sprite per slot from
     * 0 to 22.
     */
    public static final String BUILD_DATA_NAME = "newfief_build";
    /**
     * Prefix of the status-animation sprite names. The city position index 0 to 12 is appended,
     * not the slot index 10 to 22.
     */
    public static final String BUILD_STATE_PREFIX = "newfief_buildstate";
    /**
     * Equal to 0x1d2, the plate image that drawIconOnBase and drawLabelCard draw first and centre
     * their content on. drawBuildings also uses its width to place icons.
     */
    public static final short ICON_BASE_RES = 466;
    /**
     * Equal to 0x1d3, the plate image under the level number in drawBuildLevel. drawBuildings adds
     * its width to 0x1d2's width to centre the plate pair.
     */
    public static final short LEVEL_BASE_RES = 467;
    /**
     * Resource for the bird sprite created in loadSprites and moved every frame in
     * updateBirdAndUnits.
     */
    public static final short BIRD_SPRITE_RES = 5135;
    public static final String BIRD_SPRITE_NAME = "newfiefbird";
    /**
     * Resource shared by both patrol sprites. Each patrol plays the animation series held in
     * patrolDirs.
     */
    public static final short PATROL_RES = 5820;
    /**
     * Resource ids for the four soldier groups: the standing group, the left and right 4x4 blocks,
     * and the small H group. loadSprites creates one sprite per name in each group.
     */
    public static final short SOLDIER_RES = 5614;
    public static final short SOLDIER_L_RES = 6248;
    public static final short SOLDIER_R_RES = 6249;
    public static final short SOLDIER_H_RES = 6250;

    // pendingAction 的取值
    public static final byte MODE_IDLE = 0;
    /**
     * With pendingAction at this value, update() calls checkPendingAction and drawFrame calls
     * drawOverlay for currentAction.
     */
    public static final byte MODE_ACTION = 1;
    /**
     * With pendingAction at this value, update() and drawFrame hand control to Menus.VipManager.
     * update() drops back to MODE_IDLE when its dispatchUpdate returns -1.
     */
    public static final byte MODE_VIP = 20;

    // 建筑槽编号
    public static final byte SLOT_FIXED_0 = 0;
    /**
     * Fixed slot numbers. These are indexes into slotRects, BUILD_SPRITE_IDS, FLAG_ICONS and
     * HOVER_ICONS, and the numbers handleAction(7) checks selectedIndex against.
     */
    public static final byte SLOT_FIXED_1 = 1;
    public static final byte SLOT_FIXED_2 = 2;
    public static final byte SLOT_FIXED_3 = 3;
    public static final byte SLOT_FIXED_4 = 4;
    public static final byte SLOT_FIXED_5 = 5;
    public static final byte SLOT_FIXED_6 = 6;
    public static final byte SLOT_FIXED_7 = 7;
    public static final byte SLOT_FIXED_8 = 8;
    public static final byte SLOT_FIXED_9 = 9;
    /**
     * City slot numbers. Slot n draws the building at ArmyData position n - 10, so SLOT_BUILD_0 is
     * position 0 and SLOT_BUILD_12 is position 12.
     */
    public static final byte SLOT_BUILD_0 = 10;
    public static final byte SLOT_BUILD_1 = 11;
    public static final byte SLOT_BUILD_2 = 12;
    public static final byte SLOT_BUILD_3 = 13;
    public static final byte SLOT_BUILD_4 = 14;
    public static final byte SLOT_BUILD_5 = 15;
    public static final byte SLOT_BUILD_6 = 16;
    public static final byte SLOT_BUILD_7 = 17;
    public static final byte SLOT_BUILD_8 = 18;
    public static final byte SLOT_BUILD_9 = 19;
    public static final byte SLOT_BUILD_10 = 20;
    public static final byte SLOT_BUILD_11 = 21;
    public static final byte SLOT_BUILD_12 = 22;

    // 动作编号
    public static final byte ACTION_TASK = 1;
    /**
     * Action ids kept in currentAction. handleAction compares numeric literals rather than these
     * names. It has no branch for 35; checkPendingAction moves currentAction between 32 and 35
     * while a notice text is open.
     */
    public static final byte ACTION_SWITCH_CITY = 2;
    public static final byte ACTION_COUNTRY = 3;
    public static final byte ACTION_HALL = 4;
    public static final byte ACTION_CITY_INFO = 5;
    public static final byte ACTION_BATTLE = 6;
    /**
     * Never kept as currentAction. handleAction(7) opens whatever selectedIndex points at, and for
     * a city slot it stores ACTION_BUILD_DETAIL (8) instead.
     */
    public static final byte ACTION_OPEN_SELECTED = 7;
    public static final byte ACTION_BUILD_DETAIL = 8;
    public static final byte ACTION_ARMY_EQUIP = 9;
    public static final byte ACTION_GENERAL_LIST = 10;
    public static final byte ACTION_FIEF_PANEL = 11;
    public static final byte ACTION_TASK_PAGE = 12;
    public static final byte ACTION_BATTLE_STEP = 13;
    public static final byte ACTION_GENERAL_COMMANDS = 14;
    public static final byte ACTION_ACCOUNT_BIND = 15;
    public static final byte ACTION_COUNTRY_LIST = 16;
    public static final byte ACTION_COUNTRY_MEMBERS = 17;
    public static final byte ACTION_COUNTRY_VIEW = 18;
    public static final byte ACTION_TASK_DETAIL = 19;
    public static final byte ACTION_CITY_REFRESH = 20;
    public static final byte ACTION_CITY_TAB = 21;
    public static final byte ACTION_UPGRADE_INFO = 22;
    public static final byte ACTION_CANCEL_STATE = 23;
    public static final byte ACTION_REQUEST_4619 = 24;
    public static final byte ACTION_REQUEST_4616 = 25;
    public static final byte ACTION_CANCEL_UPGRADE = 26;
    public static final byte ACTION_REQUEST_4614 = 27;
    public static final byte ACTION_SLOT_REQUEST = 28;
    public static final byte ACTION_MODE_4 = 29;
    public static final byte ACTION_CHARGE = 30;
    public static final byte ACTION_EXIT_GAME = 31;
    public static final byte ACTION_NOTICE = 32;
    public static final byte ACTION_VIP_REWARD = 33;
    public static final byte ACTION_ACTIVE_DEGREE = 34;
    /**
     * Internal sub-state of ACTION_NOTICE. checkPendingAction sets it after opening a notice
     * dialog and returns to 32 once DialogScreen.getIlluResult() reports 0.
     */
    public static final byte ACTION_NOTICE_DIALOG = 35;
    public static final byte ACTION_FACEBOOK = 36;
    public static final byte ACTION_ESCORT = 37;
    public static final byte ACTION_EVENT = 38;
    public static final byte ACTION_CORPS_SHOP = 39;

    /**
     * City currently shown. -1 means none; enterCity then falls back to ArmyData.getCityId(0).
     */
    public static long selectedCity = -1L;
    /**
     * Set true at the end of each updateBuildSprites and cleared by enterCity. drawFrame only
     * calls DialogScreen.endFrame while it is true, so no frame is finished before the city
     * sprites exist.
     */
    public static boolean mapLoaded;
    public static boolean cityReady;
    public static byte pendingAction;
    /**
     * When true, update() returns right after the input and action dispatch, skipping the guide
     * checks and BuildTipPanel.updateAnimation. enterCity clears it.
     */
    public static boolean suspended;
    public static boolean mapEnabled = true;
    /**
     * drawFrame sets this on every normal-mode frame and enterCity sets it too. resumeIfPaused
     * consumes it to repaint the scene once into the back buffer when a popup starts.
     */
    public static boolean needsRedraw;
    /**
     * Cleared at the start of each handleInput. It becomes true while an arrow key has been held
     * over 100 ms or the pointer is being dragged. handleModeInput then skips menu handling, and
     * drawScene hides the guide bubble.
     */
    public static boolean scrolling;
    public static boolean keyScrolling;
    /**
     * Set once the pointer has moved more than 50 px on either axis from where the current drag
     * started.
     */
    public static boolean dragged;
    /**
     * Map scroll offset in map pixels. -1 for both is a sentinel: initMap then centres the view on
     * slot 10 instead of keeping the old offset.
     */
    public static short mapX = -1;
    public static short mapY = -1;
    /**
     * Passed by initMap to drawBuildSprites as its reset flag, so when true the building sprites
     * are cleared before they are recreated. Set through setAutoRefresh.
     */
    public static boolean showCityFrame;
    /**
     * Previous pointer position during a drag. -1 on both axes means no drag is in progress;
     * handleInput pans the map by the difference to the current point.
     */
    public static int touchStartX = -1;
    public static int touchStartY = -1;
    /**
     * Start of the current key hold, or of pointer movement during a drag. -1 means not started,
     * and it is reset to -1 whenever a key is released or a drag ends.
     */
    public static long holdStartTime;
    public static long lastScrollTime;
    /**
     * Pointer position where the current drag began. It is not updated while dragging, so the 50
     * px test that sets dragged measures total distance from the first touch.
     */
    public static int lastTouchX = -1;
    public static int lastTouchY = -1;
    /**
     * One state per city position, used as an index into BUILD_STATE_RES. -100 means no status
     * sprite, -1 means checked and idle, and 0 to 8 are animation states. updateBuildState creates
     * the array lazily and clearBuildStates sets it to null.
     */
    public static byte[] buildStates;
    /**
     * Building level seen on the previous updateBuildState call for each position. A difference
     * from the current level drives the level-change transitions.
     */
    public static byte[] LAST_BUILD_STATES;
    /**
     * Encodes a pending tap. -100 means none. -(i + 1) means the pointer is down on slot i, and i
     * means the pointer was released there. For example a press on slot 3 stores -4, release turns
     * it into 3, and the next frame with no pointer calls handleAction(7).
     */
    public static byte hoverIndex = -100;
    /**
     * Rows are {centre x, centre y, width, height} in map coordinates. hitTestBox treats x and y
     * as the centre of a diamond. initMap rebuilds this table and shifts every centre by 322 and
     * 240.
     */
    public static short[][] slotRects = {{710, 185, 140, 140}, {465, 259, 140, 140}, {614, 294, 140, 140},
            {1005, 269, 140, 140}, {1001, 459, 140, 140}, {1215, 458, 140, 140}, {1060, 560, 140, 140},
            {933, 702, 140, 140}, {1104, 802, 140, 140}, {355, 876, 160, 180}, {825, 396, 200, 200},
            {431, 458, 156, 78}, {334, 510, 156, 78}, {240, 557, 156, 78}, {527, 506, 156, 78}, {429, 554, 156, 78},
            {335, 603, 156, 78}, {655, 568, 156, 78}, {557, 617, 156, 78}, {463, 667, 156, 78}, {750, 615, 156, 78},
            {652, 665, 156, 78}, {559, 713, 156, 78}};
    /**
     * Flag icon drawn on the base plate above each fixed slot, indexed by slot 0 to 9.
     */
    public static final short[] FLAG_ICONS = {6289, 6288, 6286, 6280, 6285, 6284, 6287, 6281, 6282, 6283};
    /**
     * Highlight image drawn over fixed slot i while the mouse is on it. It is shifted left and up
     * by ICON_OFFSETS[i].
     */
    public static final short[] HOVER_ICONS = {4286, 4284, 4280, 4288, 4278, 4294, 4282, 4290, 4292, 4274};
    /**
     * {dx, dy} subtracted from a fixed slot's screen centre to place its HOVER_ICONS image.
     * drawBuildings only reads rows 0 to 9.
     */
    public static final short[][] ICON_OFFSETS = {{59, 50}, {51, 52}, {54, 56}, {69, 56}, {56, 42}, {73, 55},
            {79, 46}, {67, 62}, {84, 66}, {37, 115}, {63, 54}};
    /**
     * Highlight icons for city buildings. The row is the position of the building type in
     * BUILD_TYPE_CODES and the column is the level series 0 to 4.
     */
    public static final short[][] ICON_TABLE = {{7832, 7833, 7834, 7835, 7836}, {4307, 4309, 4311, 4313, 4315},
            {5879, 5880, 5881, 5882, 5883}, {4337, 4339, 4341, 4343, 4345}, {4327, 4329, 4331, 4333, 4335},
            {4317, 4319, 4321, 4323, 4325}, {4357, 4359, 4361, 4363, 4365}, {4347, 4349, 4351, 4353, 4355}};
    /**
     * {dx, dy} offsets with the same row and column layout as ICON_TABLE. getBuildColors returns
     * one pair, and drawBuildings subtracts it from the slot centre when drawing the matching
     * ICON_TABLE image.
     */
    public static final short[][][] STATE_ICON_TABLE = {{{63, 81}, {109, 110}, {92, 116}, {95, 111}, {114, 118}},
            {{68, 54}, {66, 51}, {69, 50}, {68, 55}, {69, 68}}, {{70, 55}, {71, 54}, {72, 55}, {69, 55}, {69, 64}},
            {{70, 49}, {69, 48}, {71, 51}, {72, 58}, {71, 72}}, {{70, 54}, {70, 58}, {72, 67}, {75, 75}, {70, 91}},
            {{70, 68}, {71, 76}, {70, 75}, {74, 74}, {74, 75}}, {{68, 49}, {68, 68}, {69, 76}, {71, 93}, {73, 100}},
            {{70, 76}, {72, 90}, {70, 87}, {71, 92}, {70, 104}}};
    /**
     * Keyboard navigation grid. Each row lists the slot numbers a left or right step moves
     * through, and moveSelection steps between rows for up and down. The last row holds only slot
     * 9.
     */
    public static final byte[][] SLOT_GROUPS = {{0, 3, 5}, {1, 2, 10, 4, 6}, {11, 14, 17, 20, 7, 8},
            {12, 15, 18, 21}, {13, 16, 19, 22}, {9}};
    /**
     * Slot that handleAction(7) opens. initMap resets it to 10, and keyboard moves and pointer hit
     * tests change it.
     */
    public static byte selectedIndex = -1;
    /**
     * Sprite resource for each build type. getBuildResource picks the entry whose BUILD_TYPE_CODES
     * position matches the type and falls back to entry 0 for an unlisted type.
     */
    public static short[] BUILD_ICON_IDS = {5110, 5105, 5104, 5109, 5107, 5106, 5111, 5108};
    /**
     * Sprite resource for each fixed slot 0 to 9, used by drawBuildSprites and updateBuildSprites.
     */
    public static short[] BUILD_SPRITE_IDS = {5116, 5115, 5113, 5117, 5112, 5120, 5114, 5118, 5119, 5139};
    /**
     * Maps a build type code to its row in BUILD_ICON_IDS, ICON_TABLE and STATE_ICON_TABLE. For
     * example type 8 is at position 7. Code 7 is not listed, so a type of 7 falls back to row 0 in
     * all three lookups.
     */
    public static byte[] BUILD_TYPE_CODES = {0, 1, 2, 3, 4, 5, 6, 8};
    /**
     * Slot under the mouse this frame, or -1. handleInput recomputes it every frame, and it drives
     * hover badges and the tip panel.
     */
    public static short hoverBuild = -1;
    /**
     * Slot whose building tip panel is shown after the mouse has dwelt on it for 500 ms, or -1.
     */
    public static short pressedBuild = -1;
    public static short lastPressedBuild = -1;
    /**
     * Timers for the tip panel. pressStartTime counts the dwell on a new slot and releaseTime
     * counts the grace period after leaving; -1 means idle.
     */
    public static long pressStartTime = -1L;
    public static long releaseTime = -1L;
    /**
     * Set by drawBuildState when a status animation ends. The next updateBuildSprites consumes it
     * and asks ArmyOps to refresh the city.
     */
    public static boolean stateFinished = false;
    /**
     * Status animation resource indexed by the buildStates value 0 to 8. Indexes 1 and 7, and 3
     * and 8, hold the same resource.
     */
    public static final short[] BUILD_STATE_RES = {5124, 5123, 5127, 5128, 5126, 5129, 5125, 5123, 5128};
    public static String currentStateSprite = "";
    /**
     * 0 or 1. It selects the bird's start point in BIRD_PATHS and its per-frame step in
     * BIRD_STEPS, and drawBird passes it to drawSprite.
     */
    public static byte birdDirection;
    /**
     * Bird start positions in map coordinates. updateBirdAndUnits and loadSprites read elements 0
     * and 1 of the row chosen by birdDirection.
     */
    public static final short[][] BIRD_PATHS = {{322, 372, 1117, 960}, {1398, 240, 220, 960}};
    /**
     * Bird position in map coordinates. It is created once in loadSprites and replaced whenever
     * the bird leaves the map.
     */
    public static short[] birdPos;
    /**
     * Step added to birdPos on every updateBirdAndUnits call. Direction 0 moves +1,+1 and
     * direction 1 moves -1,+1, one pixel per frame.
     */
    public static short[][] BIRD_STEPS = {{1, 1}, {-1, 1}};
    public static final String[] PATROL_NAMES = {"patrol0", "patrol1"};
    /**
     * {start x, start y, end x, end y} for each patrol in map coordinates. Patrol 1's row is
     * replaced with the ends swapped each time it arrives.
     */
    public static short[][] PATROL_PATHS = {{589, 972, 1067, 683}, {488, 804, 848, 1005}};
    /**
     * Animation series each patrol plays. Patrol 1 toggles between 1 and 2 on arrival; patrol 0
     * keeps 0.
     */
    public static byte[] patrolDirs;
    /**
     * Patrol ticks. Both entries go up by one every 30 ms, and the position is interpolated as
     * progress / duration along the path.
     */
    public static int[] patrolProgress;
    /**
     * Ticks needed to walk each path. At 30 ms per tick, patrol 0 takes 1900 x 30 = 57000 ms and
     * patrol 1 takes 45000 ms.
     */
    public static int[] PATROL_DURATIONS = {1900, 1500};
    /**
     * Despite the name, this is the last 30 ms patrol tick time in updateBirdAndUnits. The bird
     * itself moves every frame.
     */
    public static long birdLastMoveTime;
    /**
     * Standing soldiers. Each sits at the matching SOLDIER_POSITIONS entry, and updateBirdAndUnits
     * shows the first 0 to 6 of them depending on the troop band.
     */
    public static final String[] SOLDIER_NAMES = {"SOLDIER0", "SOLDIER1", "SOLDIER2", "SOLDIER3", "SOLDIER4",
            "SOLDIER5"};
    public static final short[][] SOLDIER_POSITIONS = {{962, 1034}, {1015, 1064}, {985, 1086}, {934, 1061},
            {1079, 1097}, {1045, 1110}};
    /**
     * Sixteen soldiers that loadSprites lays out as a 4x4 block from SOLDIER_L_ORIGIN.
     * updateBirdAndUnits shows the first 0, 4, 8, 12 or 16 of them.
     */
    public static final String[] SOLDIER_L_NAMES = {"SOLDIERL0", "SOLDIERL1", "SOLDIERL2", "SOLDIERL3",
            "SOLDIERL4", "SOLDIERL5", "SOLDIERL6", "SOLDIERL7", "SOLDIERL8", "SOLDIERL9", "SOLDIERL10", "SOLDIERL11",
            "SOLDIERL12", "SOLDIERL13", "SOLDIERL14", "SOLDIERL15"};
    public static final short[] SOLDIER_L_ORIGIN = {1084, 977};
    /**
     * Right-hand block with the same layout and counts as SOLDIER_L_NAMES, anchored at
     * SOLDIER_R_ORIGIN.
     */
    public static final String[] SOLDIER_R_NAMES = {"SOLDIERR0", "SOLDIERR1", "SOLDIERR2", "SOLDIERR3",
            "SOLDIERR4", "SOLDIERR5", "SOLDIERR6", "SOLDIERR7", "SOLDIERR8", "SOLDIERR9", "SOLDIERR10", "SOLDIERR11",
            "SOLDIERR12", "SOLDIERR13", "SOLDIERR14", "SOLDIERR15"};
    public static final short[] SOLDIER_R_ORIGIN = {1165, 1019};
    /**
     * Five soldiers at fixed SOLDIER_H_POSITIONS. updateBirdAndUnits shows 0, 1, 2, 3 or 5 of them
     * depending on the troop band.
     */
    public static final String[] SOLDIER_H_NAMES = {"SOLDIERH0", "SOLDIERH1", "SOLDIERH2", "SOLDIERH3",
            "SOLDIERH4"};
    public static final short[][] SOLDIER_H_POSITIONS = {{1183, 994}, {1159, 979}, {1204, 1002}, {1129, 969},
            {1232, 1019}};
    /**
     * Time of the last action switch for the L and R groups. loadSprites(true) resets it.
     */
    public static long lastSoldierAnimTime;
    /**
     * Set by handleAction; a few actions clear it again. While true, drawOverlay dims the whole
     * screen before drawing the active panel.
     */
    public static boolean inActionMode = false;
    /**
     * Panel being updated by checkPendingAction and drawn by drawOverlay while pendingAction is 1.
     */
    public static byte currentAction = 0;

    /**
     * Ensures a sprite exists for every slot at its screen position. City slots only get one when
     * ArmyData reports a building id of 0 or more; fixed slots always do.
     */
    public static void drawBuildSprites(boolean reset) {
        if (reset) {
            clearBuildSprites(false);
        }
        for (int i = 0; i < BUILD_SLOT_COUNT; i++) {
            if (i >= FIELD_SLOT_COUNT) {
                // The city index is looked up again for each slot. Slot i maps to build position i
                // - 10, and the sprite name is the prefix followed by i.
                int cityId = valneRen.data.ArmyData.getCityIndex(selectedCity);
                int buildIndex = valneRen.data.ArmyData.getBuildIndex(cityId, (i - FIELD_SLOT_COUNT));
                String buildName = BUILD_DATA_NAME + i;
                if (valneRen.data.ArmyData.getBuildId(cityId, buildIndex) >= 0) {
                    showBuildSprite(buildName, cityId, buildIndex, slotRects[i][0] - mapX, slotRects[i][1] - mapY);
                }
            } else if (i < FIELD_SLOT_COUNT) {
                String buildName = BUILD_DATA_NAME + i;
                short resId = BUILD_SPRITE_IDS[i];
                // Series 0 starts only when newSprite returns 0. setSpriteInfo records the
                // resource whatever the result.
                int result = BaseRes.newSprite(buildName, resId, slotRects[i][0] - mapX, slotRects[i][1] - mapY, false);
                if (result == 0) {
                    BaseRes.playSprite(buildName, 0, -1);
                }
                BaseRes.setSpriteInfo(buildName, resId);
            }
        }
    }

    /**
     * Chooses the resource from the building type via getBuildResource and the animation series
     * from the level via getLevelSeries minus one. For example, a level whose series is 3 plays
     * series 2. Results 0 and 2 start that series looping; result 1 only prints an empty line.
     */
    public static void showBuildSprite(String spriteName, int cityId, int buildIndex, int x, int y) {
        byte buildType = valneRen.data.ArmyData.getBuildType(cityId, buildIndex);
        byte buildLevel = valneRen.data.ArmyData.getBuildLevel(cityId, buildIndex);
        int resId = getBuildResource(buildType);
        int loadResult = BaseRes.newSprite(spriteName, resId, x, y, false);
        BaseRes.setSpriteInfo(spriteName, resId);
        int series = valneRen.data.ArmyData.getLevelSeries(buildLevel) - 1;
        if (loadResult == 0) {
            BaseRes.playSprite(spriteName, series, -1);
        } else if (loadResult == 1) {
            BaseUtil.print("");
        } else if (loadResult == 2) {
            BaseRes.playSprite(spriteName, series, -1);
        }
    }

    /**
     * Full restart of the decorations. birdDirection goes back to 0, every unit animation is
     * replayed and the soldier switch timer is reset.
     */
    public static final void reloadSprites() {
        loadSprites(true);
    }

    /**
     * 初始化地图数据。
     */
    public static void initMap() {
        // Must run before the map is scrolled or drawn. It rebuilds slotRects, creates the map,
        // clamps the offset and recreates every sprite. enterCity calls it on each entry, so the
        // offset survives re-entry unless mapX and mapY were set to -1.
        int i;
        // 重置建筑坐标，并加上地图偏移
        slotRects = new short[][]{{710, 185, 140, 140}, {465, 259, 140, 140}, {614, 294, 140, 140},
                {1005, 269, 140, 140}, {1001, 459, 140, 140}, {1215, 458, 140, 140}, {1060, 560, 140, 140},
                {933, 702, 140, 140}, {1104, 802, 140, 140}, {355, 876, 160, 180}, {825, 396, 200, 200},
                {431, 458, 156, 78}, {334, 510, 156, 78}, {240, 557, 156, 78}, {527, 506, 156, 78}, {429, 554, 156, 78},
                {335, 603, 156, 78}, {655, 568, 156, 78}, {557, 617, 156, 78}, {463, 667, 156, 78}, {750, 615, 156, 78},
                {652, 665, 156, 78}, {559, 713, 156, 78}};
        // The table was just reset from literals, so the +322/+240 shift is applied once per call
        // rather than piling up. For example slot 10 {825, 396} becomes {1147, 636}.
        for (i = 0; i < slotRects.length; i++) {
            slotRects[i] = new short[]{
                (short)(slotRects[i][0] + 0x142),
                (short)(slotRects[i][1] + 0xf0),
                slotRects[i][2],
                slotRects[i][3]
            };
        }
        // First entry only. The view is centred on slot 10; with a 960-pixel-wide screen, mapX
        // becomes 1147 - 480 = 667.
        if (mapX == -1 && mapY == -1) {
            mapX = (short)(slotRects[10][0] - (DialogScreen.screenWidth / 2));
            mapY = (short)(slotRects[10][1] - (DialogScreen.screenHeight / 2));
        }
        selectedIndex = 10;
        // The map is created before clamping because getMapW and getMapH read this map. The offset
        // is then clamped so the view stays within the map's width and height.
        BaseRes.newMap(MAP_NAME, MAP_RES, mapX, mapY);
        if (mapX + DialogScreen.screenWidth > BaseRes.getMapW(MAP_NAME)) {
            mapX = (short)(BaseRes.getMapW(MAP_NAME) - DialogScreen.screenWidth);
        } else if (mapX < 0) {
            mapX = 0;
        }
        if (mapY + DialogScreen.screenHeight > BaseRes.getMapH(MAP_NAME)) {
            mapY = (short)(BaseRes.getMapH(MAP_NAME) - DialogScreen.screenHeight);
        } else if (mapY < 0) {
            mapY = 0;
        }
        // The clamped offset is pushed to the map and its buffer image reset, then building and
        // decoration sprites are rebuilt at the new offset.
        BaseRes.setMapOffX(MAP_NAME, mapX);
        BaseRes.setMapOffY(MAP_NAME, mapY);
        BaseRes.resetBufferImage(MAP_NAME);
        drawBuildSprites(showCityFrame);
        reloadSprites();
        BattleScene.resetView();
    }

    /**
     * The single entry point for map actions. Panels that need per-frame work store their id in
     * currentAction and set pendingAction to 1. Ids 1, 3, 4, 5 and 34, the officer branch of 17
     * and the fixed-slot branches of 7 only open a page or change PageMain status and leave
     * pendingAction unchanged.
     */
    public static void handleAction(int actionId) {
        inActionMode = true;
        BaseInput.clearState();
        // setTempStatus saves the current page before setStatus switches away, so the page can
        // return to it later.
        if (actionId == 1) {
            PageMain.setTempStatus(PageMain.getStatus());
            PageMain.setStatus(15);
            TaskHelper.open(selectedCity);
        } else if (actionId == 0x22) {
            valneRen.gameHD.ActiveDegreePage.open(true);
        } else if (actionId == 2) {
            ArmyOps.openCityList(0, 0);
            currentAction = (byte) actionId;
            pendingAction = 1;
        } else if (actionId == 3) {
            PageMain.setTempStatus(PageMain.getStatus());
            PageMain.setStatus(8);
            CountryPanel.open();
        } else if (actionId == 4) {
            valneRen.gameHD.HallPage.open();
        } else if (actionId == 5) {
            PageMain.setTempStatus(PageMain.getStatus());
            PageMain.setStatus(60);
            CityInfoPage.open(0, 0);
        } else if (actionId == 6) {
            // Battle and the fief and task panels clear inActionMode again, so drawOverlay does
            // not dim the screen behind them.
            BattleScene.selectTab(0);
            currentAction = (byte) actionId;
            pendingAction = 1;
            BattleScene.open();
            inActionMode = false;
        } else if (actionId == 11) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            inActionMode = false;
        } else if (actionId == 13) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            inActionMode = false;
            BattleScene.prepare();
        } else if (actionId == 12) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            inActionMode = false;
        } else if (actionId == 14) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            GeneralPage.initCommands();
        } else if (actionId == 15) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            AccountBindPage.resetState();
        } else if (actionId == 16) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            CountryPanel.openList();
        } else if (actionId == 17) {
            // At office level 4 or above, a message is shown and a use-item request is sent
            // instead of the member list. checkPendingAction and drawOverlay repeat the same level
            // check for action 17.
            if (valneRen.data.PlayerData.getOfficeLevel() >= 4) {
                TipPanel.showMessage(valneRen.data.TextRes.get(2283, "di_\u5b98\u804c\u8bf4\u660e", null));
                DialogScreen.sendUseItemRequest((byte) 5);
                CountryPanel.setRefugeeMode((byte) 2);
            } else {
                currentAction = (byte) actionId;
                pendingAction = 1;
                CountryPanel.resetState2();
                CountryPanel.setMemberRank(0);
            }
        } else if (actionId == 18) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            PageMain.setTempStatus(PageMain.getStatus());
            BattleScene.openForCountry(valneRen.data.CountryState.getCountryId());
        } else if (actionId == 19) {
            currentAction = (byte) actionId;
            pendingAction = 1;
        } else if (actionId == 20) {
            currentAction = (byte) actionId;
            pendingAction = 1;
        } else if (actionId == 21) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            CityInfoPage.open(2, 0);
            CityInfoPage.loadDefault();
        } else if (actionId == 22) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            ArmyOps.openUpgradeInfo(valneRen.gameHD.CityMenuHd.buildSlot);
        } else if (actionId == 23) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            valneRen.gameHD.HdRenderer.showConfirm(valneRen.data.TextRes.get(2284, "di_\u63d0\u793a\u786e\u5b9a\u53d6\u6d88\u72b6\u6001", null) + "\uff1f", 0);
        } else if (actionId == 24) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            ArmyOps.sendRequest(0, 4619);
        } else if (actionId == 25) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            ArmyOps.sendRequest(0, 4616);
        } else if (actionId == 26) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            valneRen.gameHD.HdRenderer.showConfirm(valneRen.data.TextRes.get(2150, "di_\u53d6\u6d88\u5347\u7ea7", null), 0);
        } else if (actionId == 27) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            ArmyOps.sendRequest(9, 4614);
        } else if (actionId == 28) {
            // 按菜单选中的建筑位决定请求内容
            currentAction = (byte) actionId;
            // buildSlot 0 sends 4614 with argument 9. Slots 3 and 4 pick policy slot 1 - (slot -
            // 3), so 3 gives 1 and 4 gives 0. Any other slot picks research slot 1 - (slot - 1),
            // so 1 gives 1 and 2 gives 0. Every case then switches ArmyOps to mode 2.
            pendingAction = 1;
            int buildSlot = valneRen.gameHD.CityMenuHd.buildSlot;
            if (buildSlot == 0) {
                ArmyOps.sendRequest(9, 4614);
            } else if (buildSlot == 3 || buildSlot == 4) {
                ArmyOps.sendRequest(valneRen.data.ArmyData.getPolicySlot(1 - (buildSlot - 3)), 4612);
            } else {
                ArmyOps.sendRequest(valneRen.data.ArmyData.getResearchSlot(1 - (buildSlot - 1)), 4610);
            }
            ArmyOps.setMode(2);
        } else if (actionId == 29) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            ArmyOps.setMode(4);
        } else if (actionId == 30) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            ChargeState.open();
        } else if (actionId == 32) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            AnnounceInfo.open(0);
        } else if (actionId == 31) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            TipPanel.showDialog(valneRen.data.TextRes.get(2166, "di_\u662f\u9000\u51fa\u6e38\u620f", null) + "\uff1f", 0);
        } else if (actionId == 33) {
            currentAction = (byte) actionId;
            pendingAction = 1;
        } else if (actionId == 36) {
            currentAction = (byte) actionId;
            pendingAction = 1;
        } else if (actionId == 37) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            EscortManager.open();
        } else if (actionId == 38) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            EventPage.open(0);
        } else if (actionId == 39) {
            currentAction = (byte) actionId;
            pendingAction = 1;
            CorpsShopPage.enterPage();
        } else if (actionId == 7) {
            // A city slot opens the building detail for position selectedIndex - 10; selectedIndex
            // 13, for example, opens position 3. It becomes action 8, because only
            // checkPendingAction's branch for 8 polls ArmyOps.updateBuildDetail.
            if (selectedIndex >= FIELD_SLOT_COUNT) {
                ArmyOps.resetDetail();
                int slot = selectedIndex - FIELD_SLOT_COUNT;
                int armyCityId = valneRen.data.ArmyData.getCityIndex(selectedCity);
                int buildIndex = valneRen.data.ArmyData.getBuildIndex(armyCityId, slot);
                ArmyOps.openBuildDetail(selectedCity, buildIndex);
                PageMain.setTempStatus(PageMain.getStatus());
                currentAction = 8;
                pendingAction = 1;
            } else if (selectedIndex == 0) {
                valneRen.gameHD.HallPage.open();
                valneRen.gameHD.HallPage.showMain();
            } else if (selectedIndex == 1) {
                PageMain.setTempStatus(PageMain.getStatus());
                PageMain.setStatus(26);
                MarketPage.resetAndReturn();
                MarketPage.closeMarketTab(0);
            } else if (selectedIndex == 2) {
                GeneralPage.sendPointCommand(0);
                GeneralPage.setPlayMode(1);
                TipPanel.showMessage(valneRen.data.TextRes.get(51, "di_\u63d0\u793a\u62db\u52df\u5c06\u9886", null));
            } else if (selectedIndex == 3) {
                ArmyOps.resetArmyPage();
                ArmyOps.setCity(selectedCity);
                PageMain.setStatus(12);
            } else if (selectedIndex == 4) {
                PageMain.setTempStatus(PageMain.getStatus());
                valneRen.gameHD.TaskListPage.open();
                PageMain.setStatus(80);
            } else if (selectedIndex == 5) {
                PageMain.setTempStatus(PageMain.getStatus());
                ArmyOps.resetArmyPage();
                ArmyOps.setCity(selectedCity);
                PageMain.setStatus(12);
                ArmyOps.selectTab(4);
            } else if (selectedIndex == 6) {
                PageMain.setTempStatus(PageMain.getStatus());
                ArmyOps.resetArmyPage();
                ArmyOps.setCity(selectedCity);
                PageMain.setStatus(12);
                ArmyOps.selectTab(3);
            } else if (selectedIndex == 7) {
                PageMain.setTempStatus(PageMain.getStatus());
                ArmyOps.resetArmyPage();
                ArmyOps.setCity(selectedCity);
                PageMain.setStatus(12);
                ArmyOps.selectTab(2);
            } else if (selectedIndex == 8) {
                PageMain.setTempStatus(PageMain.getStatus());
                PageMain.setStatus(24);
                MailPage.resetState2();
            } else if (selectedIndex == 9) {
                PageMain.setTempStatus(PageMain.getStatus());
                PageMain.setStatus(32);
                SaveStore.open();
            }
        }
    }

    /**
     * Finds selectedIndex's row and column in SLOT_GROUPS. The column is moved by step and clamped
     * to the row's width, and the row by direction with column remapping. The result is kept only
     * when BaseUtil.inField, tested on the target slot's screen centre over the screen rectangle,
     * returns anything other than 1.
     */
    public static void moveSelection(int direction, int step) {
        int currentRow = -1;
        int currentCol = -1;
        for (int i = 0; i < SLOT_GROUPS.length && currentRow == -1; i++) {
            for (int j = 0; j < SLOT_GROUPS[i].length; j++) {
                if (SLOT_GROUPS[i][j] == selectedIndex) {
                    currentRow = i;
                    currentCol = j;
                    break;
                }
            }
        }
        if (step != 0) {
            currentCol += step;
            if (currentCol < 0) {
                currentCol = 0;
            } else if (currentCol >= SLOT_GROUPS[currentRow].length) {
                currentCol = SLOT_GROUPS[currentRow].length - 1;
            }
        }
        if (direction != 0) {
            currentRow += direction;
            if (currentRow < 0) {
                currentRow = 0;
            } else if (currentRow >= SLOT_GROUPS.length) {
                currentRow = SLOT_GROUPS.length - 1;
            } else if (currentRow != SLOT_GROUPS.length - 1) {
                if (currentRow == SLOT_GROUPS.length - 2 && direction == -1) {
                    currentCol = SLOT_GROUPS[currentRow].length - 1;
                } else if (currentRow == 1 && direction == 1) {
                    if (currentCol == 1) {
                        currentCol = 2;
                    } else if (currentCol == 2) {
                        currentCol = SLOT_GROUPS[currentRow].length - 1;
                    }
                } else if (currentRow != 0) {
                    if (SLOT_GROUPS[currentRow].length <= currentCol) {
                        currentCol = SLOT_GROUPS[currentRow].length - 1;
                    }
                } else {
                    // Moving up into row 0 folds row 1's five columns onto three. Columns 0 and 1
                    // give slot 0, column 4 gives slot 5, and the rest give slot 3; for example
                    // slot 4 (column 3) up selects slot 3.
                    if (currentCol <= 1) {
                        currentCol = 0;
                    } else if (currentCol == SLOT_GROUPS[1].length - 1) {
                        currentCol = 2;
                    } else {
                        currentCol = 1;
                    }
                }
            } else {
                // The last row has one entry, so any move down into it selects slot 9.
                currentCol = 0;
            }
        }
        int result = BaseUtil.inField(0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight, toScreen(slotRects[SLOT_GROUPS[currentRow][currentCol]])[0], toScreen(slotRects[SLOT_GROUPS[currentRow][currentCol]])[1], 1, 1);
        if (result != 1) {
            selectedIndex = SLOT_GROUPS[currentRow][currentCol];
        }
    }

    /**
     * Converts a slot centre from map to screen coordinates by subtracting the current scroll
     * offset. A new two-element array is returned on each call.
     */
    public static short[] toScreen(short[] slotRect) {
        return new short[] { (short)(slotRect[0] - mapX), (short)(slotRect[1] - mapY) };
    }

    // 菱形区域命中测试
    public static boolean hitTestBox(int px, int py, int bx, int by, int bw, int bh) {
        // bx and by are the diamond's centre. A point hits when it lies inside the half-width and
        // half-height box and dy is at most (halfW - dx) * halfH / halfW, using integer division.
        // For a 156x78 slot, dx 39 allows dy up to 39 * 39 / 78 = 19.
        int halfW = bw / 2;
        int halfH = bh / 2;
        int dx = BaseMath.abs(px - bx);
        int dy = BaseMath.abs(py - by);
        return dx < halfW && dy < halfH && (halfW - dx) * halfH / halfW >= dy;
    }

    /**
     * Per-frame logic. InputHook runs first. While TipPanel is in its special state, nothing else
     * but the tip animation runs until the panel yields a result. Otherwise PNG data is cleared,
     * the current mode is dispatched and the level-based guides get a chance to take over.
     */
    public static void update() {
        Menus.InputHook.update();
        if (TipPanel.isSpecialState()) {
            if (TipPanel.waitForResult() >= 0) {
                TipPanel.setFlagH2(false);
            }
        } else {
            BaseRes.clearPngData();
            // Only one of the three handlers runs each frame. A pending action takes the input, so
            // the map does not scroll or hit-test while a panel is open.
            if (pendingAction == 1) {
                checkPendingAction();
            } else if (pendingAction == 20) {
                if (Menus.VipManager.dispatchUpdate() == -1) {
                    pendingAction = 0;
                }
            } else {
                handleModeInput();
            }
            if (suspended) {
                return;
            }
            // Guide checks stop the frame early when they fire, which also skips
            // BuildTipPanel.updateAnimation. Levels 5 to 9 check guide 6 and levels 10 to 15 check
            // guide 7.
            if (GuideTrigger.check((byte) 2)) {
                return;
            }
            if (valneRen.data.PlayerData.getLevel() >= 5 && valneRen.data.PlayerData.getLevel() < 10) {
                if (GuideTrigger.check((byte) 6)) {
                    return;
                }
            } else if (valneRen.data.PlayerData.getLevel() >= 10 && valneRen.data.PlayerData.getLevel() < 16) {
                if (GuideTrigger.check((byte) 7)) {
                    return;
                }
            }
        }
        BuildTipPanel.updateAnimation();
    }

    /**
     * Called from handleInput after resetLayer. It ensures every sprite exists, matches each city
     * sprite's series to its level, creates hover badges, advances the status state for each city
     * position and adds every slot sprite to layer 0 of the map.
     */
    public static void updateBuildSprites() {
        drawBuildSprites(false);
        for (int i = 0; i < BUILD_SLOT_COUNT; i++) {
            String spriteName = BUILD_DATA_NAME + i;
            short[] screenPos = toScreen(slotRects[i]);
            boolean showBadge = (hoverBuild == i);
            if (i >= 10) {
                int slotIndex = i - 10;
                int cityId = valneRen.data.ArmyData.getCityIndex(selectedCity);
                int buildIndex = valneRen.data.ArmyData.getBuildIndex(cityId, slotIndex);
                // While the building exists and isPlaying is not 2, only the series is corrected
                // when the level's series changes. A hover badge with an ICON_TABLE image is added
                // for levels above 0.
                if (valneRen.data.ArmyData.getBuildId(cityId, buildIndex) >= 0 && BaseRes.isPlaying(spriteName) != 2) {
                    byte buildLevel = valneRen.data.ArmyData.getBuildLevel(cityId, buildIndex);
                    int series = valneRen.data.ArmyData.getLevelSeries(buildLevel) - 1;
                    if (series != BaseRes.getSpriteSeries(spriteName)) {
                        BaseRes.playSprite(spriteName, series, -1);
                    }
                    if (showBadge && buildLevel > 0) {
                        BaseRes.newPngImage(spriteName, getBuildIcon(valneRen.data.ArmyData.getBuildType(cityId, buildIndex), series), -1, 50, 50, 50);
                    }
                } else if (valneRen.data.ArmyData.getBuildId(cityId, buildIndex) >= 0 && BaseRes.isPlaying(spriteName) == 2 && valneRen.data.ArmyData.getBuildLevel(cityId, buildIndex) >= 1) {
                    showBuildSprite(spriteName, cityId, buildIndex, screenPos[0], screenPos[1]);
                } else {
                    BaseRes.clearSprite(spriteName, false);
                    if (showBadge) {
                        BaseRes.newPngImage(spriteName, 0x1A6E, -1, 50, 50, 50);
                    }
                }
                updateBuildState(slotIndex);
            } else {
                short resId = BUILD_SPRITE_IDS[i];
                int result = BaseRes.newSprite(spriteName, resId, slotRects[i][0] - mapX, slotRects[i][1] - mapY, false);
                if (result == 0) {
                    BaseRes.playSprite(spriteName, 0, -1);
                    BaseRes.setSpriteInfo(spriteName, resId);
                }
                // Fixed slot 9 switches between series 0 and 1 depending on whether
                // BattleDataCodec.getEntry(0, 0) is -1. It only replays when the current series
                // does not already match.
                if (i == 9) {
                    if (valneRen.data.BattleDataCodec.getEntry(0, 0) != -1 && BaseRes.getSpriteSeries(spriteName) == 1) {
                        BaseRes.playSprite(spriteName, 0, -1);
                    } else if (valneRen.data.BattleDataCodec.getEntry(0, 0) == -1 && BaseRes.getSpriteSeries(spriteName) == 0) {
                        BaseRes.playSprite(spriteName, 1, -1);
                    }
                }
                if (showBadge) {
                    BaseRes.newPngImage(spriteName, HOVER_ICONS[i], -1, 50, 50, 50);
                }
            }
            // Sprites are moved to their map coordinates, not screen coordinates, before being
            // added to layer 0 of the map.
            BaseRes.moveSprite(spriteName, slotRects[i][0], slotRects[i][1]);
            BaseRes.addToLayer(MAP_NAME, 0, spriteName, 0);
        }
        mapLoaded = true;
        // Consumes the flag set by drawBuildState when a status animation finished, so the city is
        // refreshed once.
        if (stateFinished) {
            stateFinished = false;
            ArmyOps.refreshCity(0, selectedCity);
        }
    }

    /**
     * Status state machine for city position i. It reads the building's status (held in buildType
     * here) and its level (held in buildState here), picks a new buildStates value and recreates
     * the status sprite only when playLoops was changed from -100. Transition states 1, 3 and 8
     * play with 0; lasting states 0, 2, 4, 5 and 6 play with -1.
     */
    public static void updateBuildState(int i) {
        int cityId = valneRen.data.ArmyData.getCityIndex(selectedCity);
        int buildIndex = valneRen.data.ArmyData.getBuildIndex(cityId, i);
        // 状态动画的播放次数，-100 表示不刷新
        int playLoops = -100;
        // Lazy creation after clearBuildStates. Every entry starts at -100, and every previous
        // level is seeded with the level of the building at position i.
        if (buildStates == null) {
            buildStates = new byte[13];
            LAST_BUILD_STATES = new byte[13];
            for (int j = 0; j < buildStates.length; j++) {
                buildStates[j] = -100;
                LAST_BUILD_STATES[j] = valneRen.data.ArmyData.getBuildLevel(cityId, buildIndex);
            }
        }
        if (valneRen.data.ArmyData.getBuildId(cityId, buildIndex) >= 0) {
            int buildType = valneRen.data.ArmyData.getBuildStatus(cityId, buildIndex);
            int buildState = valneRen.data.ArmyData.getBuildLevel(cityId, buildIndex);
            // First look at an existing building: -100 becomes -1, so the status checks below can
            // start from the idle state.
            if (buildStates[i] == -100) {
                buildStates[i] = -1;
            }
            // Status 1. Coming from 0 or 6 with a changed level gives state 1 and a city refresh;
            // coming from 2 with a changed level gives state 3. For example state 0 at level 2
            // that now reads level 3 becomes 1. With an unchanged level, states 0, 2 and 6 go to
            // 8.
            if (buildType == 1) {
                if ((buildStates[i] == 0 || buildStates[i] == 6) && LAST_BUILD_STATES[i] != buildState) {
                    buildStates[i] = 1;
                    ArmyOps.refreshCity(0, selectedCity);
                    playLoops = 0;
                } else if (buildStates[i] == 2 && LAST_BUILD_STATES[i] != buildState) {
                    buildStates[i] = 3;
                    playLoops = 0;
                } else if (buildStates[i] == 4) {
                    if (!valneRen.data.ArmyData.isQueued(valneRen.data.ArmyData.getBuildId(cityId, buildIndex))) {
                        clearBuildState(i);
                    }
                } else if (buildStates[i] == 5) {
                    boolean needCheckUpgrade = (valneRen.data.ArmyData.getUpgradeTask(cityId, buildIndex) != null);
                    if (!needCheckUpgrade) {
                        clearBuildState(i);
                    }
                } else if (buildStates[i] == -1) {
                    boolean needCheckUpgrade = (valneRen.data.ArmyData.getUpgradeTask(cityId, buildIndex) != null);
                    boolean canUpgrade = valneRen.data.ArmyData.isQueued(valneRen.data.ArmyData.getBuildId(cityId, buildIndex));
                    if (needCheckUpgrade) {
                        buildStates[i] = 5;
                        playLoops = -1;
                    } else if (canUpgrade) {
                        buildStates[i] = 4;
                        playLoops = -1;
                    }
                } else if ((buildStates[i] == 0 || buildStates[i] == 6) && LAST_BUILD_STATES[i] == buildState) {
                    buildStates[i] = 8;
                    playLoops = 0;
                } else if (buildStates[i] == 2 && LAST_BUILD_STATES[i] == buildState) {
                    buildStates[i] = 8;
                    playLoops = 0;
                }
            } else if (buildType == 2) {
                if (valneRen.data.ArmyData.getBuildLevel(cityId, buildIndex) == 0) {
                    if (buildStates[i] != 6) {
                        buildStates[i] = 6;
                        playLoops = -1;
                    }
                } else if (buildStates[i] != 0) {
                    buildStates[i] = 0;
                    playLoops = -1;
                }
            } else if (buildType == 3 && buildStates[i] != 2) {
                buildStates[i] = 2;
                playLoops = -1;
            }
            // The level is remembered so the next call can detect a level change.
            LAST_BUILD_STATES[i] = (byte) buildState;
        } else {
            // No building: state 3 plays once. A position still at -100 stays without a sprite,
            // and the previous level is reset to 0.
            if (buildStates[i] >= -1 && buildStates[i] != 3) {
                buildStates[i] = 3;
                playLoops = 0;
            }
            LAST_BUILD_STATES[i] = 0;
        }
        // The old status sprite is replaced by the resource for the new state, placed on the
        // screen centre of slot i + 10.
        if (playLoops >= -1) {
            BaseRes.clearSprite(BUILD_STATE_PREFIX + i, false);
            String stateSpriteName = BUILD_STATE_PREFIX + i;
            short resId = BUILD_STATE_RES[buildStates[i]];
            BaseRes.newSprite(stateSpriteName, resId, toScreen(slotRects[i + 10])[0], toScreen(slotRects[i + 10])[1]);
            BaseRes.playSprite(BUILD_STATE_PREFIX + i, 0, playLoops);
        }
    }

    /**
     * Polls the city menu and maps its choice to an action. Choices 15 to 23 become actions 22 to
     * 30, and 25 becomes 32. Choices 4 to 6 and 50 do nothing. The method returns -1 in every
     * case.
     */
    public static int handleMenuChoice() {
        int handler;
        int menuChoice = valneRen.gameHD.CityMenuHd.pollChoice(1);
        valneRen.gameHD.ActiveDegreePage.tick();
        // Choice 2 leaves the city: scene 2 is loaded and all city, unit and status sprites are
        // cleared before the dialog screen is re-enabled.
        if (menuChoice == 2) {
            SceneLoader.load(2);
            clearAll();
            DialogScreen.setEnabled(true);
            BaseInput.clearState();
        } else if (menuChoice == 3) {
            handler = 18;
            handleAction(handler);
        } else if (menuChoice == 0x04) {
            // 无操作
        } else if (menuChoice == 5) {
            // 无操作
        } else if (menuChoice == 6) {
            // 无操作
        } else if (menuChoice == 7) {
            PageMain.setTempStatus(PageMain.getStatus());
            valneRen.gameHD.InfoRequestPage.request();
            TipPanel.showMessage(valneRen.data.TextRes.get(55, "di_\u8054\u7f51\u83b7\u53d6\u4fe1\u606f", null));
        } else if (menuChoice == 8) {
            handler = 15;
            handleAction(handler);
        } else if (menuChoice == 9) {
            handler = 17;
            handleAction(handler);
        } else if (menuChoice == 0x0a) {
            handler = 17;
            handleAction(handler);
        } else if (menuChoice != 0x0a) {
            if (menuChoice == 0x0b) {
                    // Choice 11 opens task detail only when the menu holds a task id of 0 or more.
                    // It lays out and requests that task and sets the task page's return type to
                    // 5.
                    if (valneRen.gameHD.CityMenuHd.taskId >= 0) {
                        handler = 19;
                        handleAction(handler);
                        TaskPage.layoutTaskDetail(valneRen.gameHD.CityMenuHd.taskId, valneRen.gameHD.CityMenuHd.taskStep);
                        TaskPage.sendTaskInfo(valneRen.gameHD.CityMenuHd.taskId, valneRen.gameHD.CityMenuHd.taskStep);
                        TaskPage.setReturnType((byte) 5);
                    }
            } else if (menuChoice == 0x0c) {
                PageMain.setTempStatus(PageMain.getStatus());
                // Choice 12 uses the key of the first city by default, or the current city's key
                // when the current city id is 0 or more and ArmyData knows it. A city status of 0
                // opens the map at once; 1 requests the data first.
                long checkCityId = getCurrentCity();
                long checkNpcId = valneRen.data.ArmyData.getCityKey(0);
                if (checkCityId >= 0 && valneRen.data.ArmyData.getCityIndex(checkCityId) >= 0) {
                    checkNpcId = valneRen.data.ArmyData.getCityKey(valneRen.data.ArmyData.getCityIndex(checkCityId));
                }
                int finResult = valneRen.data.CityTable.getStatus(checkNpcId);
                    if (finResult == 0) {
                        // 已有城池数据，直接打开
                        MapData.setCity(checkNpcId);
                        MapData.open();
                        PageMain.setStatus(10);
                    } else if (finResult == 1) {
                    // 无数据时先向服务器请求
                        MapData.setMode(0);
                        MapData.requestCity(0, checkNpcId, null);
                    TipPanel.showMessage(valneRen.data.TextRes.get(188, "di_\u8054\u7f51\u57ce\u6c60\u6570\u636e", null));
                }
            } else if (menuChoice == 0x0d) {
                 CityInfoPage.open(1, 0);
                 CityInfoPage.requestUpdate(2);
                 TipPanel.showMessage(valneRen.data.TextRes.get(1646, "di_\u66f4\u65b0\u4e2d", null));
            } else if (menuChoice == 0x0e) {
                handler = 21;
                handleAction(handler);
            } else if (menuChoice == 0x32) {
            } else if (menuChoice == 0x0f) {
                handler = 22;
                handleAction(handler);
            } else if (menuChoice == 0x10) {
                handler = 23;
                handleAction(handler);
            } else if (menuChoice == 0x11) {
                handler = 24;
                handleAction(handler);
            } else if (menuChoice == 0x12) {
                handler = 25;
                handleAction(handler);
            } else if (menuChoice == 0x13) {
                handler = 26;
                handleAction(handler);
            } else if (menuChoice == 0x14) {
                handler = 27;
                handleAction(handler);
            } else if (menuChoice == 0x15) {
                handler = 28;
                handleAction(handler);
            } else if (menuChoice == 0x16) {
                handler = 29;
                handleAction(handler);
            } else if (menuChoice == 0x17) {
                handler = 30;
                handleAction(handler);
            } else if (menuChoice == 0x18) {
                // Choice 24 switches to page 81 and selects the recharge activity that matches the
                // last task id.
                PageMain.setStatus(81);
                valneRen.gameHD.AccumulateRechargePanel.selectActivity(TaskPage.getLastTaskId());
            } else if (menuChoice == 0x19) {
                handler = 32;
                handleAction(handler);
            }
        }

        return -1;
    }

    /**
     * Runs once per frame when no panel is pending. Held arrows scroll 20 px per frame after a 100
     * ms hold, single presses move the selection, and key 65536 opens the selection. Otherwise the
     * pointer drags and taps. The offset is then clamped and the map layer rebuilt.
     */
    public static void handleInput() {
        long lastTime = PageMain.getCurTime();
        scrolling = false;
        // Steady presses are checked before single presses. A key that has been held therefore
        // scrolls, and a short tap reaches the single-press branches, which clear holdStartTime.
        if (BaseInput.isSteadyKeyPressed(4)) {
            if (holdStartTime == -1) {
                holdStartTime = lastTime;
            } else if (lastTime - holdStartTime > 100) {
                mapX -= 20;
                scrolling = true;
            }
        } else if (BaseInput.isSteadyKeyPressed(8)) {
            if (holdStartTime == -1) {
                holdStartTime = lastTime;
            } else if (lastTime - holdStartTime > 100) {
                mapX += 20;
                scrolling = true;
            }
        } else if (BaseInput.isSteadyKeyPressed(1)) {
            if (holdStartTime == -1) {
                holdStartTime = lastTime;
            } else if (lastTime - holdStartTime > 100) {
                mapY -= 20;
                scrolling = true;
            }
        } else if (BaseInput.isSteadyKeyPressed(2)) {
            if (holdStartTime == -1) {
                holdStartTime = lastTime;
            } else if (lastTime - holdStartTime > 100) {
                mapY += 20;
                scrolling = true;
            }
        } else if (BaseInput.isSingleKeyPressed(4)) {
            holdStartTime = -1;
            moveSelection(0, -1);
        } else if (BaseInput.isSingleKeyPressed(8)) {
            holdStartTime = -1;
            moveSelection(0, 1);
        } else if (BaseInput.isSingleKeyPressed(1)) {
            holdStartTime = -1;
            moveSelection(-1, 0);
        } else if (BaseInput.isSingleKeyPressed(2)) {
            holdStartTime = -1;
            moveSelection(1, 0);
        } else if (BaseInput.isSingleKeyPressed(65536)) {
            handleAction(7);
        } else {
            int px = BaseInput.getPointX();
            int py = BaseInput.getPointY();
            int mx = BaseInput.getMouseX();
            int my = BaseInput.getMouseY();
            // Pointer held down. The first frame records the start point and hit-tests a
            // provisional tap. Later frames pan the map by the finger's movement in the opposite
            // direction: a finger moving 10 px right lowers mapX by 10.
            if (BaseInput.isPointerAction(8, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
                scrolling = true;
                if (touchStartX == -1 && touchStartY == -1) {
                    touchStartX = px;
                    touchStartY = py;
                    lastTouchX = px;
                    lastTouchY = py;
                    for (int i = 0; i < slotRects.length; i++) {
                        short[] sp = toScreen(slotRects[i]);
                        if (hitTestBox(px, py, sp[0], sp[1], slotRects[i][2], slotRects[i][3])) {
                            selectedIndex = (byte)i;
                            hoverIndex = (byte)(-(i + 1));
                            break;
                        }
                    }
                } else {
                    // The hold timer starts only when both x and y differ from the previous point.
                    // Once 50 ms (PC) or 200 ms (other systems) have passed, the provisional tap
                    // is cancelled, so a drag does not open a building.
                    if (touchStartX != -1 && touchStartY != -1 && touchStartX != px && touchStartY != py && holdStartTime == -1) {
                        holdStartTime = lastTime;
                    }
                    int threshold = DeviceInfo.getOs().equals("PC") ? 50 : 200;
                    if (holdStartTime != -1 && PageMain.getCurTime() - holdStartTime >= (long)threshold) {
                        hoverIndex = -100;
                    }
                    mapX = (short)(mapX + (touchStartX - px));
                    mapY = (short)(mapY + (touchStartY - py));
                    touchStartX = px;
                    touchStartY = py;
                }
                if (BaseMath.abs(px - lastTouchX) > 50 || BaseMath.abs(py - lastTouchY) > 50) {
                    dragged = true;
                }
            } else {
                touchStartX = -1;
                touchStartY = -1;
                holdStartTime = -1;
                if (px != -1 && py != -1) {
                    for (int i = 0; i < slotRects.length; i++) {
                        short[] sp = toScreen(slotRects[i]);
                        if (hitTestBox(px, py, sp[0], sp[1], slotRects[i][2], slotRects[i][3])) {
                            selectedIndex = (byte)i;
                            hoverIndex = (byte)(-(i + 1));
                            break;
                        }
                    }
                }
            }
            hoverBuild = -1;
            // The mouse hover is only tracked while the city menu state is 0 and the mouse is
            // outside the tip panel, so the panel does not hide itself.
            if (valneRen.gameHD.CityMenuHd.state == 0 && BuildTipPanel.isTouchOutside(mx, my)) {
                for (int i = 0; i < slotRects.length; i++) {
                    short[] sp = toScreen(slotRects[i]);
                    if (hitTestBox(mx, my, sp[0], sp[1], slotRects[i][2], slotRects[i][3])) {
                        hoverBuild = (short)i;
                        break;
                    }
                }
            }
            // Tip timing. A new slot must stay under the mouse for 500 ms before it becomes
            // pressedBuild, and after the mouse leaves, the tip stays 500 ms longer. For example,
            // hovering at t=0 and t=520 shows the tip on the second frame.
            if (hoverBuild >= 0) {
                if (hoverBuild != pressedBuild) {
                    if (pressStartTime == -1) {
                        pressedBuild = -1;
                        pressStartTime = PageMain.getCurTime();
                    } else if (PageMain.getCurTime() - pressStartTime >= 500) {
                        pressedBuild = (short)hoverBuild;
                        releaseTime = -1;
                        pressStartTime = -1;
                    }
                } else if (hoverBuild == pressedBuild) {
                    releaseTime = -1;
                    pressStartTime = -1;
                }
            } else if (pressedBuild >= 0) {
                if (releaseTime == -1) {
                    releaseTime = PageMain.getCurTime();
                } else if (PageMain.getCurTime() - releaseTime >= 500) {
                    releaseTime = -1;
                    pressStartTime = -1;
                    pressedBuild = -1;
                }
            } else {
                releaseTime = -1;
                pressStartTime = -1;
                pressedBuild = -1;
            }
            if (pressedBuild == -1) {
                BuildTipPanel.hide();
            } else if (!BuildTipPanel.isVisible() && pressedBuild >= 0) {
                boolean shown;
                if (pressedBuild < 10) {
                    shown = BuildTipPanel.show(1, pressedBuild, null, mx, my);
                } else {
                    int slot = pressedBuild - 10;
                    int cityId = valneRen.data.ArmyData.getCityIndex(selectedCity);
                    int buildIndex = valneRen.data.ArmyData.getBuildIndex(cityId, slot);
                    shown = BuildTipPanel.show(0, valneRen.data.ArmyData.getBuildType(cityId, buildIndex), valneRen.data.ArmyData.getBuildStatus(cityId, buildIndex) + "`" + (int) valneRen.data.ArmyData.getBuildLevel(cityId, buildIndex) + "`" + selectedCity, mx, my);
                }
                if (!shown) {
                    releaseTime = -1;
                    pressStartTime = -1;
                    pressedBuild = -1;
                }
            }
            // Tap completion over two frames. Release turns -(i + 1) into i. The next frame
            // without a pointer hides the tip and calls handleAction(7) on selectedIndex, then
            // clears input so the same release is not seen again.
            if (hoverIndex != -100 && hoverIndex < 0 && px == -1 && py == -1) {
                hoverIndex = (byte)(-hoverIndex - 1);
            } else if (hoverIndex >= 0 && px == -1 && py == -1) {
                BuildTipPanel.hide();
                pressedBuild = -1;
                hoverIndex = -100;
                handleAction(7);
                BaseInput.clearState();
            }
        }
        // The offset is clamped once after all input, and before the layer is rebuilt, so drags
        // and key scrolls cannot leave the map area. resetLayer must come before the add calls in
        // updateBuildSprites and updateBirdAndUnits.
        if (mapX < 0) {
            mapX = 0;
        } else if (mapX > BaseRes.getMapW(MAP_NAME) - DialogScreen.screenWidth) {
            mapX = (short)(BaseRes.getMapW(MAP_NAME) - DialogScreen.screenWidth);
        }
        if (mapY < 0) {
            mapY = 0;
        } else if (mapY > BaseRes.getMapH(MAP_NAME) - DialogScreen.screenHeight) {
            mapY = (short)(BaseRes.getMapH(MAP_NAME) - DialogScreen.screenHeight);
        }
        BaseRes.setMapOffX(MAP_NAME, mapX);
        BaseRes.setMapOffY(MAP_NAME, mapY);
        BaseRes.resetLayer(MAP_NAME);
        updateBuildSprites();
        updateBirdAndUnits();
        BaseRes.runActLayer(MAP_NAME);
    }

    public static void updateBirdAndUnits() {
        // Advances the decorations and adds them to the map layer. loadSprites(false) first makes
        // sure every sprite exists. The bird moves one step per call. When any coordinate leaves
        // the map, the bird switches direction and jumps to the other start point.
        loadSprites(false);

        // ---- 鸟：按方向飞行，飞出地图后换向并回到起点 ----
        birdPos[0] += BIRD_STEPS[birdDirection][0];
        birdPos[1] += BIRD_STEPS[birdDirection][1];
        if (birdPos[0] >= BaseRes.getMapW(MAP_NAME) || birdPos[0] < 0 || birdPos[1] >= BaseRes.getMapH(MAP_NAME) || birdPos[1] < 0) {
            birdDirection = (byte)(birdDirection == 0 ? 1 : 0);
            birdPos = new short[] { BIRD_PATHS[birdDirection][0], BIRD_PATHS[birdDirection][1] };
        }
        // The bird is positioned in screen coordinates (minus the offset), while patrols and
        // soldiers are positioned in map coordinates.
        BaseRes.moveSprite(BIRD_SPRITE_NAME, birdPos[0] - mapX, birdPos[1] - mapY);
        BaseRes.runSprite(BIRD_SPRITE_NAME);

        // ---- 巡逻兵：沿轨迹移动 ----
        // 每30毫秒推进一次巡逻进度
        if (PageMain.getCurTime() - birdLastMoveTime >= 30) {
            // One tick per 30 ms for both patrols, however many frames pass in between.
            birdLastMoveTime = PageMain.getCurTime();
            patrolProgress[0]++;
            patrolProgress[1]++;
        }
        for (int i = 0; i < PATROL_NAMES.length; i++) {
            if (patrolProgress[i] < PATROL_DURATIONS[i]) {
                // Integer interpolation along the path. Patrol 0 at tick 950 of 1900 gives x = 589
                // + 478 * 950 / 1900 = 828 and y = 972 + (-289 * 950) / 1900 = 972 - 144 = 828.
                int sx = PATROL_PATHS[i][0];
                int sy = PATROL_PATHS[i][1];
                int ex = PATROL_PATHS[i][2];
                int ey = PATROL_PATHS[i][3];
                int px = sx + (ex - sx) * patrolProgress[i] / PATROL_DURATIONS[i];
                int py = sy + (ey - sy) * patrolProgress[i] / PATROL_DURATIONS[i];
                BaseRes.moveSprite(PATROL_NAMES[i], px, py);
                BaseRes.addToLayer(MAP_NAME, 0, PATROL_NAMES[i], 0);
            } else if (patrolProgress[i] == PATROL_DURATIONS[i]) {
                if (i == 1) {
                    // 第二个巡逻兵到终点后交换起终点并换向
                    patrolProgress[i] = 0;
                    BaseRes.addToLayer(MAP_NAME, 0, PATROL_NAMES[i], 0);
                    PATROL_PATHS[i] = new short[] { PATROL_PATHS[i][2], PATROL_PATHS[i][3], PATROL_PATHS[i][0], PATROL_PATHS[i][1] };
                    patrolDirs[i] = (byte) ((patrolDirs[i] == 1) ? 2 : 1);
                }
                BaseRes.playSprite(PATROL_NAMES[i], patrolDirs[i], -1);
            } else if (patrolProgress[i] >= PATROL_DURATIONS[i] + 500) {
                patrolProgress[i] = 0;
            }
        }

        // ---- 根据当前城池兵量计算各类士兵的显示数量 ----
        int cityCount = 0;
        // Sums the troops of every type in the current city. With no valid city the total is taken
        // as 1000.
        int cityIdx = valneRen.data.ArmyData.getCityIndex(selectedCity);
        if (cityIdx >= 0) {
            for (int i = 0; i < valneRen.data.ArmyData.getTroopTypes()[cityIdx].length; i++) {
                int tp = valneRen.data.ArmyData.getTroopCount(cityIdx, valneRen.data.ArmyData.getTroopTypes()[cityIdx][i]);
                cityCount += tp;
            }
        } else {
            cityCount = 1000;
        }
        int dynidx;
        // Troop bands: 0 or less, 1 to 99, 100 to 999, 1000 to 9999, and 10000 or more. For
        // example 250 troops is band 2, which shows 4 standing, 8 left, 8 right and 2 H soldiers.
        if (cityCount <= 0) {
            dynidx = 0;
        } else if (cityCount > 0 && cityCount < 100) {
            dynidx = 1;
        } else if (cityCount >= 100 && cityCount < 1000) {
            dynidx = 2;
        } else if (cityCount >= 1000 && cityCount < 10000) {
            dynidx = 3;
        } else {
            dynidx = 4;
        }
        // Rows are H, L, R and standing counts per band. The standing soldiers read row 3.
        short[][] DYN_COUNTS = {
            { 0, 1, 2, 3, 5 },    // SOLDIERH
            { 0, 4, 8, 12, 16 },  // SOLDIERL
            { 0, 4, 8, 12, 16 },  // SOLDIERR
            { 0, 2, 4, 6,  6 }    // SOLDIER
        };
        short[] dynCountArr = DYN_COUNTS[3];

        // ---- SOLDIER 兵 ----
        for (int i = 0; i < SOLDIER_NAMES.length; i++) {
            // Only the first count entries are added to the layer. The loop stops at the first
            // hidden soldier, so the shown ones are always a prefix of the list.
            if (i < dynCountArr[dynidx]) {
                BaseRes.addToLayer(MAP_NAME, 0, SOLDIER_NAMES[i], 0);
            } else {
                break;
            }
        }
        long curTime = PageMain.getCurTime();
        boolean needSwitch = false;
        // Every 10000 ms, the visible L and R soldiers play series 1 with a loop count of 3. When
        // isPlaying reports 1, they return to looping series 0.
        if (curTime - lastSoldierAnimTime >= 10000) {
            lastSoldierAnimTime = curTime;
            needSwitch = true;
        }

        // ---- SOLDIERL 兵：每隔一段时间切换一次动作 ----
        for (int i = 0; i < SOLDIER_L_NAMES.length; i++) {
            if (i < DYN_COUNTS[1][dynidx]) {
                if (needSwitch) {
                    BaseRes.playSprite(SOLDIER_L_NAMES[i], 1, 3);
                } else if (BaseRes.isPlaying(SOLDIER_L_NAMES[i]) == 1) {
                    BaseRes.playSprite(SOLDIER_L_NAMES[i], 0, -1);
                }
                BaseRes.addToLayer(MAP_NAME, 0, SOLDIER_L_NAMES[i], 0);
            } else {
                break;
            }
        }

        // ---- SOLDIERR 兵：每隔一段时间切换一次动作 ----
        for (int i = 0; i < SOLDIER_R_NAMES.length; i++) {
            if (i < DYN_COUNTS[2][dynidx]) {
                if (needSwitch) {
                    BaseRes.playSprite(SOLDIER_R_NAMES[i], 1, 3);
                } else if (BaseRes.isPlaying(SOLDIER_R_NAMES[i]) == 1) {
                    BaseRes.playSprite(SOLDIER_R_NAMES[i], 0, -1);
                }
                BaseRes.addToLayer(MAP_NAME, 0, SOLDIER_R_NAMES[i], 0);
            } else {
                break;
            }
        }
        // H soldiers never switch action here; they only restart series 0 when isPlaying reports
        // 1. The return at the first hidden one ends the method, because this is the last group.
        for (int i = 0; i < SOLDIER_H_NAMES.length; i++) {
            if (i < DYN_COUNTS[0][dynidx]){
                if (BaseRes.isPlaying(SOLDIER_H_NAMES[i]) == 1) {
                    BaseRes.playSprite(SOLDIER_H_NAMES[i], 0, -1);
                }
                BaseRes.addToLayer(MAP_NAME, 0, SOLDIER_H_NAMES[i], 0);
            } else {
                return;
            }
        }
    }

    /**
     * 处理无弹出面板时的输入。
     */
    public static void handleModeInput() {
        // Input path when no panel or VIP screen is pending. Platform 3 also polls BattleScene
        // input. While a drag or key scroll is under way, handleInput is called directly so the
        // menus do not take the input mid-drag.
        if (BaseExt.getCurPatForm() == 3) {
            BattleScene.pollPlatformInput();
        }
        FiefMapPage.readInputFlags();
        if (!scrolling) {
            if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
                // On platform 3 the city menu is polled only while chat input is idle. The map
                // takes input unless the menu reports state 2.
                if (ChatPanel.getInputState() == 0) {
                    handleMenuChoice();
                    if (valneRen.gameHD.CityMenuHd.state != 2) {
                        handleInput();
                    }
                }
            } else {
                // On other platforms the map only takes input when the main menu returns -1 and
                // its menu state is not 2. Key 0x40000 exits the app.
                if (valneRen.gameHD.MainMenuPage.processInput(1) == -1 && valneRen.gameHD.MainMenuPage.menuState != 2) {
                    handleInput();
                }
                if (BaseInput.isSingleKeyPressed(0x40000)) {
                    Menus.UcChannel.exitApp();
                    BaseInput.clearState();
                }
            }
        } else {
            handleInput();
        }
    }

    /**
     * Per-frame update of the panel named by currentAction. Most branches return pendingAction to
     * 0 when their panel reports it is done. Branches 12 and 19 never reset it here, and 14 and 30
     * call PageMain.invokeReturn instead. The method returns -1 in every case.
     */
    public static int checkPendingAction() {
        if (currentAction == 1) {
            int nextAction = TaskHelper.update();
            if (nextAction == 0) {
                pendingAction = 0;
            } else if (nextAction == 1) {
                pendingAction = 0;
                PageMain.setTempStatus(PageMain.getStatus());
                ArmyOps.resetArmyPage();
                ArmyOps.setCity(selectedCity);
                PageMain.setStatus(12);
                ArmyOps.selectTab(2);
            }
        } else if (currentAction == 0x22) {
            if (valneRen.gameHD.ActiveDegreePage.update() == 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 2) {
            // When the list closes with a choice, an index beyond the city list falls back to city
            // 0. The scene only reloads when the chosen city differs from the current one.
            int nextAction = ArmyOps.updateCityList();
            if (nextAction == 0) {
                pendingAction = 0;
            } else if (nextAction == 1) {
                pendingAction = 0;
                int index = ArmyOps.getSelectedCityIndex();
                long city = valneRen.data.ArmyData.getCityId(0);
                if (index < valneRen.data.ArmyData.getCityList().length) {
                    city = valneRen.data.ArmyData.getCityId(index);
                }
                if (city != selectedCity) {
                    SceneLoader.setCity(city);
                    SceneLoader.load(0);
                }
            }
        } else if (currentAction == 9) {
            if (ArmyEquipPage.update() == 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 10) {
            // After the general page closes outside page 9, a non-zero mode refreshes the list and
            // restores the old selection. It is clamped to the item count when the list has
            // shrunk.
            if (GeneralPage.update() == 0 || GeneralPage.isClosed()) {
                pendingAction = 0;
                if (PageMain.getStatus() != 9) {
                    int index = GeneralPage.mode;
                    if (index != 0) {
                        BaseInput.clearState();
                        index = UiWidgets.ScrollList.getSelectedByName(GeneralPage.listName);
                        GeneralPage.refreshList(GeneralPage.listType);
                        GeneralPage.selectedItem = index;
                        if (UiWidgets.ScrollList.getItemCountByName(GeneralPage.listName) < index) {
                            UiWidgets.ScrollList.setSelected(GeneralPage.listName, UiWidgets.ScrollList.getItemCountByName(GeneralPage.listName));
                        } else {
                            UiWidgets.ScrollList.setSelected(GeneralPage.listName, index);
                        }
                    }
                }
            }
        } else if (currentAction == 5) {
            // 无操作
        } else if (currentAction == 6) {
            if (BattleScene.update() == -1) {
                pendingAction = 0;
            }
        } else if (currentAction == 8) {
            if (ArmyOps.updateBuildDetail() == 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 12) {
            TaskPage.update();
        } else if (currentAction == 11) {
            if (FiefMapPage.updatePanel() == -1) {
                pendingAction = 0;
            }
        } else if (currentAction == 13) {
            if (BattleScene.updateStep() == 4) {
                pendingAction = 0;
            }
        } else if (currentAction == 14) {
            if (GeneralPage.updateCommands() == 0) {
                PageMain.invokeReturn();
            }
        } else if (currentAction == 15) {
            int nextAction = AccountBindPage.update();
            if (nextAction == 0) {
                pendingAction = 0;
            } else if (nextAction == 1) {
                pendingAction = 0;
                ConfigStore.save();
            }
        } else if (currentAction == 16) {
            if (CountryPanel.updateList() == 0) {
                pendingAction = 0;
                DialogScreen.prepareBackBuffer(true);
            }
        } else if (currentAction == 17) {
            if (valneRen.data.PlayerData.getOfficeLevel() >= 4) {
                if (DialogScreen.getIlluResult() == 0) {
                    pendingAction = 0;
                    DialogScreen.prepareBackBuffer(true);
                }
            } else if (CountryPanel.updateMembers() == 0) {
                pendingAction = 0;
                DialogScreen.prepareBackBuffer(true);
            }
        } else if (currentAction == 18) {
            if (BattleScene.updateCountryView() == 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 19) {
            TaskPage.update();
        } else if (currentAction == 20) {
            // Finishes when the update reports 0 or the progress reaches the total. The city is
            // then re-entered with the same id, which rebuilds the map.
            if (CityInfoPage.update() == 0 || CityInfoPage.progress == CityInfoPage.total) {
                pendingAction = 0;
                enterCity(selectedCity);
            }
        } else if (currentAction == 21) {
            if (CityInfoPage.updateTab() == 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 22) {
            int nextAction = ArmyOps.updateUpgradeInfo();
            if (nextAction == 0 || nextAction == 1) {
                pendingAction = 0;
            }
        } else if (currentAction == 23) {
            if (valneRen.gameHD.HdRenderer.pollResult() >= 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 24) {
            if (ArmyOps.updateRequest() == 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 25) {
            if (ArmyOps.updateRequest() == 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 26) {
            int nextAction = valneRen.gameHD.HdRenderer.pollResult();
            if (nextAction >= 0) {
                pendingAction = 0;
                // 选择确认时发送请求
                if (nextAction == 0) {
                    // A confirm result of 0 sends build request type 2 with the cancel type, the
                    // building key and the building type of ArmyOps' selected building. Any other
                    // result of 0 or more only closes the dialog.
                    int cancelType = ArmyOps.getCancelType();
                    int id = valneRen.data.ArmyData.getBuildKey(
                        ArmyOps.getSelectedCity(), ArmyOps.selectedBuild);
                    byte level = valneRen.data.ArmyData.getBuildType(
                        ArmyOps.getSelectedCity(), ArmyOps.selectedBuild);
                    ArmyOps.sendBuildRequest(2, cancelType, id, level);
                }
            }
        } else if (currentAction == 27) {
            if (ArmyOps.updateRequest() == 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 28) {
            if (ArmyOps.updateMode() == 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 29) {
            if (ArmyOps.updateMode() == 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 30) {
            if (ChargeState.update() == 0) {
                PageMain.invokeReturn();
            }
        } else if (currentAction == 32) {
            // Result 4 closes the notice list. Result 0 opens the notice at (currentPage - 1) *
            // pageSize + pageIndex; page 2, size 5 and index 1 gives entry 6. A text not yet
            // loaded is requested and a waiting dialog shown, and either way the state moves to
            // 35.
            int nextAction = valneRen.gameHD.MainMenuPage.updateNotice();
            if (nextAction == 4) {
                pendingAction = 0;
            } else if (nextAction == 0) {
                String[] keys = AnnounceInfo.noticeKeys;
                int index = AccountBindPage.indexOf(keys, keys[(valneRen.gameHD.MainMenuPage.currentPage - 1) * valneRen.gameHD.MainMenuPage.pageSize + valneRen.gameHD.MainMenuPage.pageIndex]);
                String[] table = AnnounceInfo.noticeTexts;
                if (table[index] == null) {
                    AnnounceInfo.requestNotice(AnnounceInfo.noticeKeys[(valneRen.gameHD.MainMenuPage.currentPage - 1) * valneRen.gameHD.MainMenuPage.pageSize + valneRen.gameHD.MainMenuPage.pageIndex]);
                    currentAction = 35;
                    DialogScreen.showSimpleDialog(valneRen.data.TextRes.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null), (short) 8289, null, 0);
                } else {
                    DialogScreen.showSimpleDialog(table[index], (short) 8289, null, 0);
                    currentAction = 35;
                }
            }
        } else if (currentAction == 35) {
            if (DialogScreen.getIlluResult() == 0) {
                currentAction = 32;
            }
        } else if (currentAction == 33) {
            if (Menus.VipRewardManager.update() == -1) {
                pendingAction = 0;
            }
        } else if (currentAction == 36) {
            // The branch for 36 chooses the iOS or Android event panel from the channel ids and
            // ends when that panel's update returns -1.
            if (DeviceInfo.getChannelMotherId().startsWith("appstore") && DeviceInfo.getChannelId().startsWith("gamebox") 
                || DeviceInfo.getChannelMotherId().equals("gamebox") && DeviceInfo.getChannelId().equals("inhouse")) {
                    if (Menus.FacebookIosEvent.update() == -1) {
                        pendingAction = 0;
                    }
                } else if (Menus.FacebookAndroidEvent.update() == -1) {
                pendingAction = 0;
            }
        } else if (currentAction == 37) {
            if (EscortManager.update() == 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 38) {
            if (EventPage.update() == 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 39) {
            if (CorpsShopPage.update() == 0) {
                pendingAction = 0;
            }
        } else if (currentAction == 31) {
            // Exit dialog. 0 exits the game, 1 returns to the map, and any other result keeps
            // waiting.
            int nextAction = TipPanel.waitForResult();
            if (nextAction == 0) {
                BattleEndHandler.exitGame();
            } else if (nextAction == 1) {
                pendingAction = 0;
            }
        }
        return -1;
    }

    public static void setSelectedIndex(byte index) {
        selectedIndex = index;
    }

    /**
     * Also forwards the city to FiefMapPage, so both pages share the selected city.
     */
    public static void setCurrentCity(long cityId) {
        selectedCity = cityId;
        FiefMapPage.setFief(cityId);
    }

    public static void setAutoRefresh(boolean flag) {
        showCityFrame = flag;
    }

    public static void setEnabled(boolean flag) {
        mapEnabled = flag;
    }

    /**
     * Creates each decoration sprite if needed. Series 0 (or the patrol's series) is played when
     * refresh is true or newSprite returns 0. birdPos, patrolDirs, PATROL_PATHS and patrolProgress
     * are only created when null, so a refresh keeps their positions.
     */
    public static void loadSprites(boolean refresh) {
        if (refresh) {
            birdDirection = 0;
        }

        int result = BaseRes.newSprite(BIRD_SPRITE_NAME, BIRD_SPRITE_RES, BIRD_PATHS[birdDirection][0] - mapX, BIRD_PATHS[birdDirection][1] - mapY, false);
        if (refresh || result == 0) {
            BaseRes.playSprite(BIRD_SPRITE_NAME, 0, -1);
        }
        if (birdPos == null) {
            birdPos = new short[] { BIRD_PATHS[birdDirection][0], BIRD_PATHS[birdDirection][1] };
        }

        if (patrolDirs == null) {
            patrolDirs = new byte[] { 0, 1 };
        }

        if (PATROL_PATHS == null) {
            PATROL_PATHS = new short[][] { { 589, 972, 1067, 683 },
                { 466, 804, 848, 1005 } };
        }
        for (int i = 0; i < PATROL_NAMES.length; i++) {
            result = BaseRes.newSprite(PATROL_NAMES[i], PATROL_RES, PATROL_PATHS[i][0], PATROL_PATHS[i][1], false);
            if (refresh || result == 0) {
                BaseRes.playSprite(PATROL_NAMES[i], patrolDirs[i], -1);
            }
        }
        if (patrolProgress == null) {
            patrolProgress = new int[] { 0, 0 };
        }

        for (int i = 0; i < SOLDIER_NAMES.length; i++) {
            result = BaseRes.newSprite(SOLDIER_NAMES[i], SOLDIER_RES, SOLDIER_POSITIONS[i][0], SOLDIER_POSITIONS[i][1], false);
            if (refresh || result == 0) {
                BaseRes.playSprite(SOLDIER_NAMES[i], 0, -1);
            }
            if (refresh) {
                BaseRes.showFrame(SOLDIER_NAMES[i], 0, 10, true);
            }
        }

        // 4x4 grid. col = i % 4 and row = i / 4; x = origin x - 23 * col + 20 * row and y = origin
        // y + 15 * col + 10 * row. For example i = 5 gives col 1, row 1 and lands at 1081, 1002
        // for the left block.
        for (int i = 0; i < SOLDIER_L_NAMES.length; i++) {
            int baseX = SOLDIER_L_ORIGIN[0];
            int col = i % 4;
            int row = i / 4;
            int rowOffset = col * 15;
            int colOffset = col * 23;
            int baseY = SOLDIER_L_ORIGIN[1] + rowOffset + row * 10;
            result = BaseRes.newSprite(SOLDIER_L_NAMES[i], SOLDIER_L_RES, baseX - colOffset + row * 20, baseY, false);
            if (refresh || result == 0) {
                BaseRes.playSprite(SOLDIER_L_NAMES[i], 0, -1);
            }
            if (refresh) {
                BaseRes.showFrame(SOLDIER_L_NAMES[i], 0, 0, true);
            }
        }

        for (int i = 0; i < SOLDIER_R_NAMES.length; i++) {
            int baseX = SOLDIER_R_ORIGIN[0];
            int col = i % 4;
            int row = i / 4;
            int rowOffset = col * 15;
            int colOffset = col * 23;
            int baseY = SOLDIER_R_ORIGIN[1] + rowOffset + row * 10;
            result = BaseRes.newSprite(SOLDIER_R_NAMES[i], SOLDIER_R_RES, baseX - colOffset + row * 20, baseY, false);
            if (refresh || result == 0) {
                BaseRes.playSprite(SOLDIER_R_NAMES[i], 0, -1);
            }
            if (refresh) {
                BaseRes.showFrame(SOLDIER_R_NAMES[i], 0, 0, true);
            }
        }

        for (int i = 0; i < SOLDIER_H_NAMES.length; i++) {
            result = BaseRes.newSprite(SOLDIER_H_NAMES[i], SOLDIER_H_RES, SOLDIER_H_POSITIONS[i][0], SOLDIER_H_POSITIONS[i][1], false);
            if (refresh || result == 0) {
                BaseRes.playSprite(SOLDIER_H_NAMES[i], 0, -1);
            }
            if (refresh) {
                BaseRes.showFrame(SOLDIER_H_NAMES[i], 0, 0, true);
            }
        }
        // A refresh restarts the 10-second soldier action timer from now.
        if (refresh) {
            lastSoldierAnimTime = PageMain.getCurTime();
        }
    }

    /**
     * Removes city building sprites, the L, R and H soldiers and every status sprite. It is used
     * when the city scene is left through menu choice 2.
     */
    public static void clearAll() {
        clearBuildSprites(true);
        clearUnitSprites();
        clearBuildStates();
    }

    /**
     * Removes building sprites for slots 11 to 22 only, passing flag through to clearSprite, then
     * clears all status sprites and buildStates.
     */
    public static void clearBuildSprites(boolean flag) {
        for (int i = 0; i < BUILD_SLOT_COUNT; i++) {
            String buildName = BUILD_DATA_NAME + i;
            if (i > 10) {
                BaseRes.clearSprite(buildName, flag);
            }
        }
        clearBuildStates();
    }

    /**
     * Removes the status sprite of every name from 0 to 22 and drops buildStates, so the next
     * updateBuildState recreates the arrays and starts each position at -100.
     */
    public static void clearBuildStates() {
        for (int i = 0; i < BUILD_SLOT_COUNT; i++) {
            BaseRes.clearSprite(BUILD_STATE_PREFIX + i, false);
        }
        buildStates = null;
    }

    /**
     * Returns one position to -100 and removes its sprite. On the next updateBuildState call, an
     * existing building goes to -1 and is re-evaluated from idle.
     */
    public static void clearBuildState(int i) {
        buildStates[i] = -100;
        BaseRes.clearSprite(BUILD_STATE_PREFIX + i, false);
    }

    /**
     * Only the L, R and H groups are cleared here. The standing soldiers, patrols and bird are
     * left in place.
     */
    public static void clearUnitSprites() {
        for (int i = 0; i < SOLDIER_L_NAMES.length; i++) {
            BaseRes.clearSprite(SOLDIER_L_NAMES[i], true);
        }
        for (int i = 0; i < SOLDIER_R_NAMES.length; i++) {
            BaseRes.clearSprite(SOLDIER_R_NAMES[i], true);
        }
        for (int i = 0; i < SOLDIER_H_NAMES.length; i++) {
            BaseRes.clearSprite(SOLDIER_H_NAMES[i], true);
        }
    }

    /**
     * Frame paint. The map and its layer are drawn first, then the pending panel, the VIP panel or
     * the full scene. In normal mode needsRedraw is set every frame, so the first popup frame can
     * capture the scene once. The tip panel and TipPanel dialog are painted last, on top.
     */
    public static void drawFrame() {
        valneRen.data.PlayerData.getOfficeLevel();
        DialogScreen.endBufferPaint();
        BaseRes.drawMap(MAP_NAME);
        BaseRes.drawActLayer(MAP_NAME, DialogScreen.screenWidth, DialogScreen.screenHeight);
        if (pendingAction == 1) {
            // On systems other than cocos, the frozen scene is drawn from the back buffer under
            // the panel.
            if (!DeviceInfo.getOs().equals("cocos")) {
                resumeIfPaused();
            } 
            drawOverlay();
        } else if (pendingAction == 20) {
            resumeIfPaused();
            DialogScreen.drawBackBuffer();
            Menus.VipManager.tickPanel();
        } else {
            needsRedraw = true;
            drawScene();
        }
        BuildTipPanel.paint();
        if (mapLoaded) {
            DialogScreen.endFrame();
        }
        // The special TipPanel dialog dims the screen first, unless its title equals the localized
        // text fetched with key 1938.
        if (TipPanel.isSpecialState()) {
            if (!TipPanel.getTitle().equals(valneRen.data.TextRes.get(1938, "di_\u63d0\u793a\u8fdb\u5165\u6218\u6597", null))) {
                DialogScreen.emptyHook6(0, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            }
            TipPanel.setFlagI2(false);
            TipPanel.drawDialog();
        }
    }

    /**
     * On the first popup frame after normal drawing, the scene is drawn once into the back buffer
     * with the city menu hidden, so the menu is not captured. Every call then blits that buffer as
     * the background.
     */
    public static void resumeIfPaused() {
        if (needsRedraw) {
            valneRen.gameHD.CityMenuHd.setVisible(false);
            needsRedraw = false;
            DialogScreen.forceRepaint = true;
            DialogScreen.endBufferPaint();
            drawScene();
            DialogScreen.endFrame();
            valneRen.gameHD.CityMenuHd.setVisible(true);
        }
        DialogScreen.drawBackBuffer();
    }

    /**
     * Draws the per-slot overlays for the current frame. City buildings get a hover highlight, a
     * job icon and a level plate; empty city slots get a marker; fixed slots get a hover image and
     * a flag plate. Status bars are drawn through drawBuildState for each city position.
     */
    public static void drawBuildings() {
        for (int i = 0; i < BUILD_SLOT_COUNT; i++) {
            String buildName = BUILD_DATA_NAME + i;
            short[] slotPos = toScreen(slotRects[i]);
            boolean showBadge = (hoverBuild == i);
            if (i >= 10) {
                int slotIndex = i - 10;
                int cityId = valneRen.data.ArmyData.getCityIndex(selectedCity);
                int buildIndex = valneRen.data.ArmyData.getBuildIndex(cityId, slotIndex);
                byte buildType = valneRen.data.ArmyData.getBuildType(cityId, buildIndex);
                if (buildType >= 0) {
                    byte buildLevel = valneRen.data.ArmyData.getBuildLevel(cityId, buildIndex);
                    // The two plates sit side by side centred on the slot. The level plate starts
                    // at x - totalWidth / 2 and the job plate starts at that point plus the 0x1d3
                    // plate width minus 5. Both sit 2/3 of the slot height above the centre: for a
                    // 78-high slot that is 52 + 21 px.
                    int paddingLeft = BaseRes.getResWidth(0x1d2, 0);
                    int paddingRight = BaseRes.getResWidth(0x1d3, 0);
                    int totalWidth = paddingLeft + paddingRight;
                    if (showBadge && valneRen.data.ArmyData.getBuildLevel(cityId, buildIndex) > 0) {
                        int series = valneRen.data.ArmyData.getLevelSeries(valneRen.data.ArmyData.getBuildLevel(cityId, buildIndex)) - 1;
                        short[] tip = getBuildColors(buildType, series);
                        BaseRes.drawPng(getBuildIcon(buildType, series), buildName, slotPos[0] - tip[0], slotPos[1] - tip[1], 0, false);
                    }
                    int jobCode = valneRen.data.ArmyData.getJobIcon(buildType);
                    drawIconOnBase(jobCode, slotPos[0] - totalWidth / 2 + paddingRight - 5, slotPos[1] - (slotRects[i][3] * 2 / 3) - 21, true);
                    drawBuildLevel(slotPos[0] - totalWidth / 2, slotPos[1] - (slotRects[i][3] * 2 / 3) - 20, (int)buildLevel, true);
                } else {
                    // On platform 3 the empty marker is drawn with no hover needed. It is offset
                    // by a third of its width and two thirds of its height from the slot centre.
                    if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
                        BaseRes.drawPng(0x1A6E, slotPos[0] - BaseRes.getResWidth(0x1A6E, 0) / 3, slotPos[1] - BaseRes.getResHeight(0x1A6E, 0) * 2 / 3, 0);
                    }
                    if (showBadge) {
                        BaseRes.newPngImage(buildName, 0x1A6E, -1, 50, 50, 50);
                        BaseRes.drawPng(0x1A6E, buildName, slotPos[0] - BaseRes.getResWidth(0x1A6E, 0) / 3, slotPos[1] - BaseRes.getResHeight(0x1A6E, 0) * 2 / 3, 0, false);
                    }
                }
                drawBuildState(slotIndex);
            } else {
                if (showBadge) {
                    short hoverResId = HOVER_ICONS[i];
                    BaseRes.drawPng(hoverResId, buildName, slotPos[0] - ICON_OFFSETS[i][0], slotPos[1] - ICON_OFFSETS[i][1], 0, false);
                }
                // The flag plate is centred horizontally on the 0x1d2 plate width and raised by
                // half the slot height.
                drawIconOnBase(FLAG_ICONS[i], slotPos[0] - BaseRes.getResWidth(0x1d2, 0) / 2, slotPos[1] - slotRects[i][3] / 2, true);
            }
        }
    }

    /**
     * Draws the 0x1d2 plate at x, y and centres the icon on it. With a 60x40 plate and a 30x20
     * icon, the icon is drawn at x + 15, y + 10.
     */
    public static void drawIconOnBase(int jobCode, int x, int y, boolean drawBase) {
        BaseRes.drawPng(0x1d2, x, y, 0);
        int baseW = BaseRes.getResWidth(0x1d2, 0);
        int baseH = BaseRes.getResHeight(0x1d2, 0);
        int iconW = BaseRes.getResWidth(jobCode, 0);
        int iconH = BaseRes.getResHeight(jobCode, 0);
        BaseRes.drawPng(jobCode, x + (baseW - iconW) / 2, y + (baseH - iconH) / 2, 0);
    }

    /**
     * Draws the 0x1d2 plate and centres the text on it, using the string width and the dialog font
     * height, in the first colour of DialogScreen.colorList.
     */
    public static void drawLabelCard(String text, int x, int y, boolean drawBase) {
        BaseRes.drawPng(0x1d2, x, y, 0);
        int cardW = BaseRes.getResWidth(0x1d2, 0);
        int cardH = BaseRes.getResHeight(0x1d2, 0);
        int txtX = x + (cardW - BasePaint.getStringWidth(text)) / 2;
        int txtY = y + (cardH - DialogScreen.fontHeight) / 2;
        int color = DialogScreen.colorList[0];
        TipPanel.drawOutlinedString(text, txtX, txtY, color, 0, 0);
    }

    /**
     * Moves, runs and draws the status sprite for position i over slot i + 10. States 0, 2, 4 and
     * 6 also draw a progress bar and the remaining time 100 px above the slot. When isPlaying
     * reports 1, the state is cleared and stateFinished set, so the city is refreshed.
     */
    public static void drawBuildState(int i) {
        currentStateSprite = BUILD_STATE_PREFIX + i;
        BaseRes.moveSprite(currentStateSprite, toScreen(slotRects[i + 10])[0], toScreen(slotRects[i + 10])[1]);
        BaseRes.runSprite(currentStateSprite);
        BaseRes.drawSprite(currentStateSprite, 0);
        if (buildStates != null && (buildStates[i] == 0 || buildStates[i] == 2 || buildStates[i] == 4 || buildStates[i] == 6)) {
            int cityId = valneRen.data.ArmyData.getCityIndex(selectedCity);
            int buildIndex = valneRen.data.ArmyData.getBuildIndex(cityId, i);
            byte kind = valneRen.data.ArmyData.getBuildType(cityId, buildIndex);
            byte level = valneRen.data.ArmyData.getBuildLevel(cityId, buildIndex);
            int state = valneRen.data.ArmyData.getBuildStatus(cityId, buildIndex);
            short[] sp = toScreen(slotRects[i + 10]);
            int remaining;
            // Queued state. Progress is (total - remaining) * 100 / total for the queue entry of
            // the current city. When the city has no queue index, the method returns before the
            // finish check.
            if (buildStates[i] == 4) {
                int index = valneRen.data.ArmyData.getQueueIndex(getCurrentCity());
                if (index < 0) {
                    return;
                }
                byte slot = valneRen.data.ArmyData.getQueueTypes()[index];
                int whichLevel = valneRen.data.ArmyData.getQueueLevel(slot) + 1;
                whichLevel = valneRen.data.ArmyData.getQueueTotal(slot, whichLevel);
                remaining = valneRen.data.ArmyData.getQueueRemaining(slot);
                TipPanel.drawProgressBar(sp[0] - 40, sp[1] - 100, 80, (whichLevel - remaining) * 100 / whichLevel, 3);
            } else {
                // The maximum is the duration of the next level, or of the current level when
                // status is 3, where it is halved and the remaining seconds are capped to it.
                // Status 2 counts up: with max 600 and 150 s left the bar shows 75. Other statuses
                // show remaining / max.
                remaining = valneRen.data.ArmyData.getBuildTimeMillis(cityId, buildIndex) / 1000;
                int max = valneRen.data.ArmyData.getLevelDuration(kind, level + (state == 3 ? 0 : 1));
                int cur = remaining;
                if (state == 3) {
                    max /= 2;
                    if (cur >= max) {
                        cur = max;
                    }
                }
                TipPanel.drawProgressBar(sp[0] - 40, sp[1] - 100, 80, ((state == 2 ? max - cur : cur) * 100) / max, 3);
            }
            // The time is centred on the slot, assuming eight characters of font 6.
            int totalWidth = TipPanel.getCharWidth(6) * 8;
            TipPanel.drawTime(remaining, 6, sp[0] - totalWidth / 2, sp[1] - 100 + 4);
        }
        if (BaseRes.isPlaying(currentStateSprite) == 1) {
            stateFinished = true;
            clearBuildState(i);
        }
    }

    public static void updateMenu() {
        valneRen.gameHD.CityMenuHd.draw(1);
    }

    /**
     * Draws the 0x1d3 plate and centres the level number in font 6 on it, using the number's
     * measured width and the font's icon height.
     */
    public static void drawBuildLevel(int x, int y, int level, boolean drawBase) {
        BaseRes.drawPng(0x1d3, x, y, 0);
        int h = TipPanel.getIconHeight(6);
        int wTotal = TipPanel.measureNumberWidth(6, level);
        int baseW = BaseRes.getResWidth(0x1d3, 0);
        int baseH = BaseRes.getResHeight(0x1d3, 0);
        TipPanel.drawNumber(6, level, -1, x + (baseW - wTotal) / 2, y + (baseH - h) / 2, true);
    }

    public static void drawBird() {
        BaseRes.drawSprite(BIRD_SPRITE_NAME, birdDirection);
    }

    /**
     * Full scene. It draws the map and layer, the slot overlays and the bird. The guide bubble is
     * added only while a guide is active and the map is not scrolling. The menu is skipped when
     * chat display mode is 1.
     */
    public static void drawScene() {
        BaseRes.drawMap(MAP_NAME);
        BaseRes.drawActLayer(MAP_NAME, DialogScreen.screenWidth, DialogScreen.screenHeight);
        drawBuildings();
        drawBird();
        if (GuideState.active != 0 && !scrolling) {
            ChatPanel.drawBubble();
        }
        if (ChatPanel.getDisplayMode() != 1) {
            if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
                // On platform 3 the city menu is skipped during one specific combination of chat,
                // tutorial, map and country guide steps.
                if (!(ChatPanel.guideFlag == 1 && ChatPanel.guideId == 23 && TutorialPage.step == 2 && MapData.guideStep == 0x11 && CountryPanel.guideStep == 4)) {
                    updateMenu();
                }
            } else {
                valneRen.gameHD.MainMenuPage.renderAll();
            }
        }
    }

    /**
     * Panels draw over the frozen background. The screen is dimmed while inActionMode is set,
     * unless the screen class is not 0 and the page status is 9. Actions 5 and 11 draw nothing
     * here.
     */
    public static void drawOverlay() {
        if (inActionMode && (DialogScreen.getScreenClass() == 0 || PageMain.getStatus() != 9)) {
            BasePaint.fillAlphaRect(DialogScreen.colorTable[2][0], DialogScreen.colorTable[2][1], 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight);
        }
        if (currentAction == 1) {
            TaskHelper.draw();
        } else if (currentAction == 0x22) {
            valneRen.gameHD.ActiveDegreePage.draw();
        } else if (currentAction == 2) {
            ArmyOps.drawCityList();
        } else if (currentAction == 9) {
            ArmyEquipPage.draw();
        } else if (currentAction == 10) {
            GeneralPage.draw();
        } else if (currentAction == 5) {
            // 无绘制
        } else if (currentAction == 6) {
            BattleScene.draw();
        } else if (currentAction == 8) {
            ArmyOps.drawBuildDetail();
        } else if (currentAction == 11) {
            // 无绘制
        } else if (currentAction == 12) {
            TaskPage.draw();
        } else if (currentAction == 13) {
            BattleScene.drawStep();
        } else if (currentAction == 14) {
            GeneralPage.drawCommands();
        } else if (currentAction == 15) {
            AccountBindPage.draw();
        } else if (currentAction == 16) {
            CountryPanel.drawList();
        } else if (currentAction == 17) {
            if (valneRen.data.PlayerData.getOfficeLevel() >= 4) {
                DialogScreen.drawSimpleDialog();
            } else {
                CountryPanel.drawMembers();
            }
        } else if (currentAction == 18) {
            BattleScene.drawCountryView();
        } else if (currentAction == 19) {
            TaskPage.draw();
        } else if (currentAction == 20) {
            CityInfoPage.draw();
        } else if (currentAction == 21) {
            CityInfoPage.drawTab();
        } else if (currentAction == 22) {
            ArmyOps.drawUpgradeInfo();
        } else if (currentAction == 23) {
            valneRen.gameHD.HdRenderer.draw();
        } else if (currentAction == 24) {
            ArmyOps.drawRequest();
        } else if (currentAction == 25) {
            ArmyOps.drawRequest();
        } else if (currentAction == 26) {
            valneRen.gameHD.HdRenderer.draw();
        } else if (currentAction == 27) {
            ArmyOps.drawRequest();
        } else if (currentAction == 28) {
            ArmyOps.drawMode();
        } else if (currentAction == 29) {
            ArmyOps.drawMode();
        } else if (currentAction == 30) {
            ChargeState.draw();
        } else if (currentAction == 32) {
            valneRen.gameHD.MainMenuPage.drawNotice();
        } else if (currentAction == 31) {
            TipPanel.drawDialog();
        } else if (currentAction == 33) {
            Menus.VipRewardManager.draw();
        } else if (currentAction == 35) {
            DialogScreen.drawSimpleDialog();
        } else if (currentAction == 36) {
            if (DeviceInfo.getChannelMotherId().startsWith("appstore") && DeviceInfo.getChannelId().startsWith("gamebox") 
                || DeviceInfo.getChannelMotherId().startsWith("gamebox") && DeviceInfo.getChannelId().startsWith("inhouse")) {
                    Menus.FacebookIosEvent.draw();
                } else {
                    Menus.FacebookAndroidEvent.draw();
                }
        } else if (currentAction == 37) {
            EscortManager.draw();
        }
        else if (currentAction == 38) {
            EventPage.draw();
        }
        else if (currentAction == 39) {
            CorpsShopPage.draw();
        }
    }

    /**
     * Centres the view on a map point and clamps it into the map. For example, point 1147, 636 on
     * a 960x640 screen gives offset 667, 316 before clamping.
     */
    public static void centerMapOn(int x, int y) {
        int hw = DialogScreen.screenWidth / 2;
        int hh = DialogScreen.screenHeight / 2;
        mapX = (short)(x - hw);
        mapY = (short)(y - hh);
        if (mapX < 0) {
            mapX = 0;
        } else if (mapX > BaseRes.getMapW(MAP_NAME) - DialogScreen.screenWidth) {
            mapX = (short)(BaseRes.getMapW(MAP_NAME) - DialogScreen.screenWidth);
        }
        if (mapY < 0) {
            mapY = 0;
        } else if (mapY > BaseRes.getMapH(MAP_NAME) - DialogScreen.screenHeight) {
            mapY = (short)(BaseRes.getMapH(MAP_NAME) - DialogScreen.screenHeight);
        }
    }

    /**
     * Offset pair for a build type and level series. A type not in BUILD_TYPE_CODES returns row 0
     * column 0 whatever the level.
     */
    public static short[] getBuildColors(int slot, int level) {
        short[] colors = STATE_ICON_TABLE[0][0];
        for (int i = 0; i < BUILD_TYPE_CODES.length; i++) {
            if (BUILD_TYPE_CODES[i] == slot) {
                colors = STATE_ICON_TABLE[i][level];
                break;
            }
        }
        return colors;
    }

    /**
     * ICON_TABLE lookup with the same row and column rules as getBuildColors. An unlisted type
     * gives the first icon of row 0.
     */
    public static int getBuildIcon(int slot, int level) {
        short icon = ICON_TABLE[0][0];

        for (int i = 0; i < BUILD_TYPE_CODES.length; i++) {
            if (BUILD_TYPE_CODES[i] == slot) {
                icon = ICON_TABLE[i][level];
                break;
            }
        }
        return icon;
    }

    public static short[] getSlotRect(int i) {
        return slotRects[i];
    }

    public static byte getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Sprite resource for a build type. Type 8 sits at position 7, for example, and any type not
     * listed returns BUILD_ICON_IDS[0].
     */
    public static int getBuildResource(int slot) {
        short resId = BUILD_ICON_IDS[0];
        for (int i = 0; i < BUILD_TYPE_CODES.length; i++) {
            if (BUILD_TYPE_CODES[i] == slot) {
                resId = BUILD_ICON_IDS[i];
                break;
            }
        }
        return resId;
    }

    public static long getCurrentCity() {
        return selectedCity;
    }

    public static boolean isEnabled() {
        return mapEnabled;
    }

    /**
     * Enters a city. An id of -1 or one ArmyData does not know falls back to the first city. Only
     * a change of city resets mapX and mapY to -1, so initMap recentres on slot 10 then and keeps
     * the previous scroll when the same city is re-entered.
     */
    public static void enterCity(long cityId) {
        mapLoaded = false;
        needsRedraw = true;
        long targetCity = (cityId < 0 || valneRen.data.ArmyData.getCityIndex(cityId) < 0) ?
            valneRen.data.ArmyData.getCityId(0) : cityId;
        if (targetCity != selectedCity) {
            setCurrentCity(targetCity);
            mapX = -1;
            mapY = -1;
        }
        ArmyOps.setCity(selectedCity);
        initMap();
        // pendingAction is cleared only when the map is enabled. It runs before setEnabled(true)
        // further down, so a disabled map keeps its pending panel through this entry.
        if (isEnabled()) {
            pendingAction = 0;
        }
        // The page switches to 9 unless this is the initial call from page 0 with the default -1
        // city while an announcement is showing.
        if (PageMain.getStatus() != 0 || cityId != -1 || !AnnounceInfo.isShowing()) {
            PageMain.setTempStatus(9);
            PageMain.setStatus(9);
        }
        DialogScreen.setCompactMode(true);
        DialogScreen.prepareBackBuffer(true);
        if (targetCity != -1) {
            // A current track whose name does not start with "map" is resumed, and with no track
            // the map music starts at volume 100. A track already starting with "map" is left
            // alone.
            if (SoundManager.getCurrent() != null && !SoundManager.getCurrent().startsWith("map")) {
                SoundManager.resume();
            } else if (SoundManager.getCurrent() == null) {
                SoundManager.setVolume(0, 100);
                SoundManager.play(0, 1, "map1.mp3", 0);
            }
        }
        BattleScene.onEnterCity();
        suspended = false;
        if (valneRen.gameHD.NetSessionHd.isPending() && targetCity != -1) {
            valneRen.gameHD.NetSessionHd.resume();
        }
        setEnabled(true);
        valneRen.gameHD.MainMenuPage.reset();
        ChatPanel.reset();
    }
}
