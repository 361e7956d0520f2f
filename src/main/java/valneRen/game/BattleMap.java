/*
 * Runs the live battle screen. It parses server battle packets into static parallel arrays, moves
 * and draws the marching units and the queued formation groups, and turns key, touch and
 * popup-menu input into battle requests. loadBattle fills the unit registry, the per-side marching
 * arrays and the 30-slot group queue. update advances that shared state and render draws it, so
 * both need a loaded battle before the per-side and group-0 arrays are usable. Group 0 of the
 * queue is what gets drawn and hit-tested; compactCommands frees its pooled commands and moves
 * later groups forward. Units are looked up by id through a 200-slot ring of names, types,
 * first-seen power and activity times.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.ArmyTable;
import valneRen.data.BattleDataCodec;
import valneRen.data.TextRes;
import valneRen.data.TroopNames;
import ui.UiWidgets;

/**
 * All state is static, so only one battle can be shown at a time, and clearBattleData is what
 * resets it between battles.
 */
public class BattleMap {
    public static final int SCALE_FACTOR = 8; // 兵力换算为行军距离的缩放因子
    public static final int SIDE_IMAGE_LEFT = 885;
    public static final int BUTTON_PAD = 16;
    public static final int SIDE_IMAGE_RIGHT = 886;
    public static final int CELL_HEIGHT_HINT = 30;
    /**
     * Values of phase. update and render switch on these three, and PHASE_RESULT uses subState to
     * choose between the end dialog and the recall dialog.
     */
    public static final int PHASE_MAP = 0;
    public static final int PHASE_RESULT = 1;
    public static final int PHASE_MENU = 2;
    /**
     * Menu option codes. handlePopMenu compares the selected option against the same literal
     * values, and menuTexts is indexed by these codes.
     */
    public static final int MENU_ADJUST = 0;
    public static final int GRID_STEP = 10;
    public static final int MENU_ADJUST_ALL = 1;
    public static final int MENU_RECALL = 2;
    public static final int MENU_RECALL_ALL = 3;
    public static final int MENU_BEST_ATTACK = 4;
    public static final int MAX_MOVE_ROWS = 100;
    public static final int BUTTON_COUNT = 2;
    public static final int MAX_COMMANDS = 40;
    public static final int MAX_UNITS_HINT = 2000;
    /**
     * Command kinds as loadBattle reads them into commandBuffers: 0 attack, 1 skill, 2 retreat.
     * loadBattle also handles kind 10 and stores -1 for a command it had to drop.
     */
    public static final int CMD_ATTACK = 0;
    public static final int CMD_SKILL = 1;
    public static final int CMD_RETREAT = 2;
    public static final String MAP_NAME = "battleMap";
    public static final int MAP_ID = 656;
    public static final int CELL_WIDTH = 78;
    public static final int ROW_HEIGHT = 40;
    public static final int TEXT_GAP = 10;
    public static final int ALT_HEIGHT = 663;
    public static final int ALT_WIDTH = 664;
    public static final int MAX_SIDES = 2; // 阵营 A=0, B=1
    public static final int GRID_SIDES = 4;

    /**
     * Cached screen size. resetScreen reads it again, so a change of screen size takes effect only
     * when a battle load calls that method.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static final int fontHeight = BasePaint.getFontHeight();

    /**
     * Top-left of the visible window in map pixels. Every draw subtracts it, and scrollMap clamps
     * it to the playable field between the two side offsets.
     */
    public static int cameraX = 0;
    public static int cameraY = 0;
    /**
     * Map size in pixels, read in loadBattle when the battle screen is first entered. The field
     * layout is measured from the centre and bottom of the map.
     */
    public static int battleMap_width;
    public static int battleMap_height;

    // ---- 移动操作 ----
    public static int lastPointerX = -1;
    /**
     * -1 means no drag is in progress. scrollMap stores the pointer on the first held frame and
     * moves the camera by the difference on later frames.
     */
    public static int lastPointerY = -1;
    /**
     * Where the current press started. Moving more than 50 px from it on either axis cancels the
     * pending tap selection.
     */
    public static int pressX = -1;
    public static int pressY = -1;
    public static int pointerHeld = 0; // 0:未按下 1:按下状态
    public static boolean mapDragging; // 为 true 时绘制小地图

    /**
     * Size of the background image drawn under every unit sprite, both taken from the ALT_WIDTH
     * resource. Drawing subtracts half of each value to centre the image.
     */
    public static final int CELL_W = BaseRes.getResWidth(ALT_WIDTH, 0);
    public static final int CELL_H = BaseRes.getResHeight(ALT_WIDTH, 0);
    /**
     * Indexed by side: the cell image drawn under each grid slot of that side.
     */
    public static final short[] sideImageIds = {885, 886};
    /**
     * Cell image size used to centre the image in a 78 x 40 grid cell. The width comes from the
     * side-0 image and the height from the side-1 image.
     */
    public static final int generalW = BaseRes.getResWidth(885, 0);
    public static final int generalH = BaseRes.getResHeight(886, 0);

    // ---- 触摸状态 ----
    public static int pressedTarget = -1;
    /**
     * pressedTarget and pressedLayer are copies of selectedCol and selectedRow taken at press
     * time. pressedTarget stays -1 unless a press landed on a grid cell.
     */
    public static int pressedLayer = -1;
    /**
     * Set by hitTestGeneral. selectedCol holds the row within a column. selectedRow holds a column
     * number counted across both sides from the left edge, with side 0 columns first in reversed
     * order. Example with 3 side-0 columns: side 0 column 0 gives 2 and side 1 column 0 gives 3.
     */
    public static int selectedCol;
    public static int selectedRow;

    /**
     * drawMiniMap overwrites this with the viewport marker position in minimap pixels.
     */
    public static int sideMarginSpacing = 20;
    public static String MENU_NAME = "battlePopMenu";
    /**
     * Indexed by the option codes held in menuOptions. showMenu replaces these texts with
     * localised ones before it builds the menu.
     */
    public static String[] menuTexts = {"调整战略", "全部调整", "召回", "全部召回", "最优攻击", "最强攻击", "最弱攻击"};
    /**
     * Per-option spacing passed to the menu command builder; every entry is -1.
     */
    public static short[] menuTextSpacing = {-1, -1, -1, -1, -1, -1, -1};
    /**
     * Option codes for the current popup, with a last entry of -1 standing for the return item.
     * handlePopMenu indexes this array by the menu's selected position.
     */
    public static byte[] menuOptions;
    public static int selectedMenuIndex;
    /**
     * -1 means no single unit is selected. In that case strategy requests go out in mode 1, and a
     * recall covers all units.
     */
    public static long selectedTargetId = -1L;
    /**
     * Unit to recall once the confirm dialog is accepted. With -1, sendRetreat recalls through
     * commandTarget in mode 1.
     */
    public static long pendingRecallId = -1L;

    // ---- 战斗数据 ----
    public static long commandTarget;
    /**
     * Id of the battle being shown; update resends it with request type 1 while a reply is
     * awaited. commandTarget, above, is the target of the last type-0 request and is what an
     * all-units recall sends.
     */
    public static long battleId;
    /**
     * Local clock value at which the battle began. 0 means not yet known, and loadBattle fills it
     * once by subtracting the server's elapsed time.
     */
    public static long battleStartTime;
    /**
     * Time of the last request. Together with awaitingReply it drives the 2000 ms resend in
     * update.
     */
    public static long lastRequestTime;
    /**
     * Set to true when a battle packet arrives. Cleared by a command of kind 10 or by the end
     * packet.
     */
    public static boolean awaitingReply;
    /**
     * One of the PHASE_ values; it chooses what update handles and what render draws.
     */
    public static int phase;
    /**
     * Only used within PHASE_RESULT: 0 is the end-of-battle confirm and 1 the recall confirm. Any
     * other value makes handleResultState return 1 and draws nothing extra.
     */
    public static int subState;
    /**
     * -1 lets drawBattleField show the cooldown and power bars. A kind-10 command stores the
     * server's byte here, and the end packet sets 2.
     */
    public static int selectedOrder = -1;
    public static int reservedState;
    public static int[] sideHeadcounts; // 服务器推送的兵力汇总
    /**
     * Per side, read from each battle packet. Multiplied by 8 and capped, it gives sideScales, and
     * it is also used directly as the minimap half-widths.
     */
    public static short[] sideLevels;
    /**
     * sideScales is the marching distance in map pixels, and sideOffsets the gap between the field
     * edge and where marching starts. Both are set once, on entering the battle screen.
     */
    public static int[] sideScales;
    public static int[] sideOffsets;
    public static long[] unitIds; // 全局武将唯一ID数组，-1表示空位
    public static String[] unitNames;
    public static byte[] unitTypes;
    public static long[] unitActiveTimes;
    public static short[] unitPowers; // 最大兵力基数，用于计算进度条基准
    /**
     * Per side, the ids of units still marching toward the front. compactCommands sets an entry to
     * -1 once the unit shows up in group 0, and drawing skips negative ids.
     */
    public static long[][] unitPositions;
    /**
     * Per side and parallel to unitPositions. unitValues grows by elapsed milliseconds until it
     * reaches unitMaxValues, and their ratio is the fraction of sideScales already covered.
     */
    public static int[][] unitMaxValues;
    public static int[][] unitValues;
    /**
     * Clock time of the last progress update for each marching unit.
     */
    public static long[][] unitTimes;
    /**
     * Map y of each marching unit, fixed when the unit first appears.
     */
    public static short[][] unitRowSprites;
    /**
     * While a unit walks after arriving, unitCurHp holds its current map x and unitMaxHp the x it
     * walks to. A value of 0 in unitCurHp means the walk has not started.
     */
    public static short[][] unitMaxHp;
    public static short[][] unitCurHp;
    /**
     * True once a marching unit has reached its final x. compactCommands waits for all of these
     * unless two groups are queued.
     */
    public static boolean[][] unitDone;
    /**
     * Indexed [group slot][side][column][row], with -1 for an empty place. Holds a second
     * formation per group, placed 254 px either side of the centre and drawn by drawUnitNames and
     * updateEffectSprites.
     */
    public static long[][][][] effectLayers;
    public static short[][][][] effectSubLayers;
    /**
     * Front grid per group, with the same indexing. gridSubUnits holds each unit's current power,
     * gridExtras a cooldown in milliseconds, and gridFlags bit flags: 2 is set on load and bit 8
     * shows an effect sprite.
     */
    public static long[][][][] gridUnits;
    public static short[][][][] gridSubUnits;
    public static short[][][][] gridExtras;
    public static byte[][][][] gridFlags;
    /**
     * For each group slot, the command kinds in order, and a null entry marks the first free slot.
     * commandIndexBuffers holds, for each command, its index into the matching pool.
     */
    public static byte[][] commandBuffers;
    public static byte[][] commandIndexBuffers;
    /**
     * Pool of 100 attack commands: attacker cell index, target cell index (negative for the wall)
     * and a short. -1 in commandKinds marks a free entry.
     */
    public static byte[] commandKinds;
    public static byte[] commandArgs;
    public static short[] commandParams;
    /**
     * Pool of 100 skill commands; -1 in skillArgs marks a free entry.
     */
    public static short[] skillKinds;
    public static byte[] skillArgs;
    public static byte[] skillFlags;
    public static short[] skillValues;
    /**
     * Pool of 100 retreat commands. retreatFlags is -1 when the entry is free, and retreatArgs is
     * the retreating unit's cell index.
     */
    public static byte[] retreatFlags;
    public static byte[] retreatArgs;
    /**
     * Set when a loaded group carries commands, and cleared when a type-0 request is sent.
     */
    public static boolean hasAttackCommand;
    public static byte gridAction;
    /**
     * Up to 50 floating numbers, each with a frame countdown, a cell index (or -1 for the wall)
     * and a value. A zero timer marks a free slot.
     */
    public static byte[] damageTextTimers;
    public static byte[] damageTextKinds;
    public static short[] damageTextValues;

    /**
     * Parses one battle packet from the named input stream. A leading byte of 1 ends the battle,
     * and anything else is an update. The update fields must be read in exactly this order,
     * because every optional part is gated by a flag or an id read earlier.
     */
    public static void loadBattle(String input) {
        if (BaseIO.readByte(input) != 1) {
            TipPanel.setShowing(false);
            // Status 14 is the battle screen. Layout and camera are set up only on first entry, so
            // later packets keep the player's view.
            if (PageMain.getStatus() != 14) {
                BaseRes.clearAllImg();
                resetScreen();
                battleMap_width = BaseRes.getMapW("battleMap");
                // Starts the view at the bottom of the map, where the field rows are drawn.
                BattleMap.cameraY = (BattleMap.battleMap_height = BaseRes.getMapH("battleMap")) - BattleMap.screenHeight;
            }
            // Set before parsing, so update keeps re-requesting every 2000 ms until a kind-10
            // command clears it.
            awaitingReply = true;
            battleId = BaseIO.readLong(input);
            long elapsedTime = BaseIO.readLong(input);
            // When true, each unit in the group layers is followed by a name and a type byte for
            // the registry.
            boolean hasUnitInfo = BaseIO.readBoolean(input);
            // Only the first packet fixes the start time. Example: with local time 100000 and
            // 30000 elapsed, the start becomes 70000 and the minimap clock shows 30 seconds.
            if (BattleMap.battleStartTime == 0L) {
                BattleMap.battleStartTime = PageMain.getCurTime() - elapsedTime;
            }
            sideHeadcounts = new int[] { BaseIO.readInt(input), BaseIO.readInt(input) };
            // The registry and per-side arrays are created together. sideLevels being null, on a
            // fresh start or after clearBattleData, therefore means all of them need creating.
            if (BattleMap.sideLevels == null) {
                BattleMap.sideLevels = new short[2];
                BattleMap.unitPositions = new long[2][];
                BattleMap.unitMaxValues = new int[2][];
                BattleMap.unitValues = new int[2][];
                BattleMap.unitTimes = new long[2][];
                BattleMap.unitRowSprites = new short[2][];
                BattleMap.unitMaxHp = new short[2][];
                BattleMap.unitCurHp = new short[2][];
                BattleMap.unitDone = new boolean[2][];
                BattleMap.unitIds = new long[200];
                BattleMap.unitNames = new String[200];
                BattleMap.unitTypes = new byte[200];
                BattleMap.unitActiveTimes = new long[200];
                BattleMap.unitPowers = new short[200];
                // -1 marks a free registry slot, both for the search below and for the lookup
                // helpers.
                for (int index = 0; index < BattleMap.unitIds.length; ++index) {
                    BattleMap.unitIds[index] = -1L;
                }
            }
            // 查找第一个空闲的武将信息槽位，没有空位时从头覆盖
            int unitSlot;
            for (unitSlot = 0; unitSlot < BattleMap.unitIds.length && BattleMap.unitIds[unitSlot] != -1L; ++unitSlot) {
            }
            // When every slot is taken, writing restarts at 0, and nextUnitSlot keeps advancing
            // around the ring, so later writes overwrite slots in ring order.
            if (unitSlot >= BattleMap.unitIds.length) {
                unitSlot = 0;
            }
            for (int side = 0; side < 2; ++side) {
                BattleMap.sideLevels[side] = BaseIO.readShort(input);
                // Scratch arrays of 200. Survivors from the previous packet are packed in first,
                // new units are appended, and the result is copied into arrays sized exactly to
                // the count.
                long[] ids = new long[200];
                int[] maxValues = new int[200];
                int[] values = new int[200];
                long[] times = new long[200];
                short[] rowSprites = new short[200];
                short[] maxHps = new short[200];
                short[] curHps = new short[200];
                boolean[] doneFlags = new boolean[200];
                int nextIndex = 0;
                int count = 0;
                // Units already marked -1 by compactCommands are left out here, which is how
                // arrived units leave the marching lists.
                if (BattleMap.unitPositions[side] != null) {
                    for (int index = 0; index < BattleMap.unitPositions[side].length; ++index) {
                        if (BattleMap.unitPositions[side][index] != -1L) {
                            ids[nextIndex] = BattleMap.unitPositions[side][index];
                            maxValues[nextIndex] = BattleMap.unitMaxValues[side][index];
                            values[nextIndex] = BattleMap.unitValues[side][index];
                            times[nextIndex] = BattleMap.unitTimes[side][index];
                            rowSprites[nextIndex] = BattleMap.unitRowSprites[side][index];
                            maxHps[nextIndex] = BattleMap.unitMaxHp[side][index];
                            curHps[nextIndex] = BattleMap.unitCurHp[side][index];
                            doneFlags[nextIndex] = BattleMap.unitDone[side][index];
                            ++nextIndex;
                            ++count;
                        }
                    }
                }
                // Each group shares one progress value and one maximum for all its members.
                int groupCount = BaseIO.readByte(input);
                for (int group = 0; group < groupCount; ++group) {
                    int maxValue = BaseIO.readInt(input);
                    int value = BaseIO.readInt(input);
                    byte memberCount = BaseIO.readByte(input);
                    // Rows start 180 px above the map bottom, 40 px apart. A group with fewer than
                    // 5 members is shifted down by 40 px times the absolute value of a random
                    // number drawn with the bound 5 - memberCount.
                    int rowY = BattleMap.battleMap_height - 200 + 20;
                    if (memberCount < 5) {
                        rowY += 40 * BaseMath.abs(BaseMath.getRandam(5 - memberCount));
                    }
                    for (int member = 0; member < memberCount; ++member) {
                        long unitId = BaseIO.readLong(input);
                        String unitName = BaseIO.readUTF(input);
                        byte unitType = BaseIO.readByte(input);
                        // Every member refreshes the registry even if it is already known, so
                        // names and types follow the latest packet.
                        BattleMap.unitIds[unitSlot] = unitId;
                        BattleMap.unitNames[unitSlot] = unitName;
                        BattleMap.unitTypes[unitSlot] = unitType;
                        BattleMap.unitActiveTimes[unitSlot] = PageMain.getCurTime();
                        unitSlot = nextUnitSlot(unitSlot);
                        boolean isNew = true;
                        // A unit already marching keeps its row and only gets the new progress and
                        // a fresh timestamp, so updateUnitSprites measures elapsed time from this
                        // packet.
                        for (int index = 0; index < 200; ++index) {
                            if (ids[index] == unitId) {
                                maxValues[index] = maxValue;
                                values[index] = value;
                                if (index < times.length) {
                                    times[index] = PageMain.getCurTime();
                                }
                                isNew = false;
                                break;
                            }
                        }
                        // New units beyond the 200 scratch entries are not tracked as marching,
                        // though they stay in the registry.
                        if (isNew && nextIndex < ids.length) {
                            ids[nextIndex] = unitId;
                            maxValues[nextIndex] = maxValue;
                            values[nextIndex] = value;
                            times[nextIndex] = PageMain.getCurTime();
                            // Example: member 2 of a group with rowY 820 sits at y 900.
                            rowSprites[nextIndex] = (short) (member * 40 + rowY);
                            ++count;
                            ++nextIndex;
                        }
                    }
                }
                BattleMap.unitPositions[side] = new long[count];
                BattleMap.unitMaxValues[side] = new int[count];
                BattleMap.unitValues[side] = new int[count];
                BattleMap.unitTimes[side] = new long[count];
                BattleMap.unitRowSprites[side] = new short[count];
                BattleMap.unitMaxHp[side] = new short[count];
                BattleMap.unitCurHp[side] = new short[count];
                BattleMap.unitDone[side] = new boolean[count];
                int target = 0;
                // Scratch slots that were never filled still hold 0 and are skipped here.
                for (int index = 0; index < 200; ++index) {
                    if (ids[index] != 0L) {
                        BattleMap.unitPositions[side][target] = ids[index];
                        BattleMap.unitMaxValues[side][target] = maxValues[index];
                        BattleMap.unitValues[side][target] = values[index];
                        BattleMap.unitTimes[side][target] = times[index];
                        BattleMap.unitRowSprites[side][target] = rowSprites[index];
                        BattleMap.unitMaxHp[side][target] = maxHps[index];
                        BattleMap.unitCurHp[side][target] = curHps[index];
                        BattleMap.unitDone[side][target] = doneFlags[index];
                        ++target;
                    }
                }
            }
            // Group storage and the three command pools are created together, and each pool starts
            // with its free marker set to -1.
            if (BattleMap.commandBuffers == null) {
                BattleMap.effectLayers = new long[30][2][][];
                BattleMap.effectSubLayers = new short[30][2][][];
                BattleMap.gridUnits = new long[30][2][][];
                BattleMap.gridSubUnits = new short[30][2][][];
                BattleMap.gridExtras = new short[30][2][][];
                BattleMap.gridFlags = new byte[30][2][][];
                BattleMap.commandBuffers = new byte[30][];
                BattleMap.commandIndexBuffers = new byte[30][];
                BattleMap.commandKinds = new byte[100];
                BattleMap.commandArgs = new byte[100];
                BattleMap.commandParams = new short[100];
                BattleMap.skillKinds = new short[100];
                BattleMap.skillArgs = new byte[100];
                BattleMap.skillFlags = new byte[100];
                BattleMap.skillValues = new short[100];
                BattleMap.retreatFlags = new byte[100];
                BattleMap.retreatArgs = new byte[100];
                for (int index = 0; index < 100; ++index) {
                    BattleMap.commandKinds[index] = -1;
                    BattleMap.skillArgs[index] = -1;
                    BattleMap.retreatFlags[index] = -1;
                }
            }
            // New groups are appended after the last occupied slot, found as the first null
            // command buffer.
            int groupSlot = -1;
            byte groupTotal = BaseIO.readByte(input);
            for (int index = 0; index < BattleMap.commandBuffers.length; ++index) {
                if (BattleMap.commandBuffers[index] == null) {
                    groupSlot = index;
                    break;
                }
            }
            if (groupSlot >= 0) {
                for (int group = 0; group < groupTotal; ++group) {
                    // Stops at the 30th slot; any later groups in this packet are not read.
                    if (groupSlot >= BattleMap.commandBuffers.length) {
                        BaseUtil.println("指令组缓冲区溢出！");
                        break;
                    }
                    // Effect layer format: for each side a column count, for each column a row
                    // count, then for each place a unit id. A short, plus the optional name and
                    // type, follow only when the id is not -1.
                    BattleMap.effectLayers[groupSlot] = new long[2][][];
                    BattleMap.effectSubLayers[groupSlot] = new short[2][][];
                    for (int side = 0; side < 2; ++side) {
                        byte colCount = BaseIO.readByte(input);
                        BattleMap.effectLayers[groupSlot][side] = new long[colCount][];
                        BattleMap.effectSubLayers[groupSlot][side] = new short[colCount][];
                        for (int col = 0; col < colCount; ++col) {
                            byte rowCount = BaseIO.readByte(input);
                            BattleMap.effectLayers[groupSlot][side][col] = new long[rowCount];
                            BattleMap.effectSubLayers[groupSlot][side][col] = new short[rowCount];
                            for (int row = 0; row < rowCount; ++row) {
                                BattleMap.effectLayers[groupSlot][side][col][row] = BaseIO.readLong(input);
                                if (BattleMap.effectLayers[groupSlot][side][col][row] != -1L) {
                                    BattleMap.effectSubLayers[groupSlot][side][col][row] = BaseIO.readShort(input);
                                    if (hasUnitInfo) {
                                        BattleMap.unitIds[unitSlot] = BattleMap.effectLayers[groupSlot][side][col][row];
                                        BattleMap.unitNames[unitSlot] = BaseIO.readUTF(input);
                                        BattleMap.unitTypes[unitSlot] = BaseIO.readByte(input);
                                        BattleMap.unitActiveTimes[unitSlot] = PageMain.getCurTime();
                                        unitSlot = nextUnitSlot(unitSlot);
                                    }
                                }
                            }
                        }
                    }
                    // Front grid format: the same shape as the effect layer, but each present unit
                    // also carries a second short, stored in gridExtras.
                    BattleMap.gridUnits[groupSlot] = new long[2][][];
                    BattleMap.gridSubUnits[groupSlot] = new short[2][][];
                    BattleMap.gridExtras[groupSlot] = new short[2][][];
                    BattleMap.gridFlags[groupSlot] = new byte[2][][];
                    for (int side = 0; side < 2; ++side) {
                        byte colCount = BaseIO.readByte(input);
                        BattleMap.gridUnits[groupSlot][side] = new long[colCount][];
                        BattleMap.gridSubUnits[groupSlot][side] = new short[colCount][];
                        BattleMap.gridExtras[groupSlot][side] = new short[colCount][];
                        BattleMap.gridFlags[groupSlot][side] = new byte[colCount][];
                        for (int col = 0; col < colCount; ++col) {
                            byte rowCount = BaseIO.readByte(input);
                            BattleMap.gridUnits[groupSlot][side][col] = new long[rowCount];
                            BattleMap.gridSubUnits[groupSlot][side][col] = new short[rowCount];
                            BattleMap.gridExtras[groupSlot][side][col] = new short[rowCount];
                            BattleMap.gridFlags[groupSlot][side][col] = new byte[rowCount];
                            for (int row = 0; row < rowCount; ++row) {
                                BattleMap.gridUnits[groupSlot][side][col][row] = BaseIO.readLong(input);
                                if (BattleMap.gridUnits[groupSlot][side][col][row] != -1L) {
                                    BattleMap.gridSubUnits[groupSlot][side][col][row] = BaseIO.readShort(input);
                                    BattleMap.gridExtras[groupSlot][side][col][row] = BaseIO.readShort(input);
                                    if (hasUnitInfo) {
                                        BattleMap.unitIds[unitSlot] = BattleMap.gridUnits[groupSlot][side][col][row];
                                        BattleMap.unitNames[unitSlot] = BaseIO.readUTF(input);
                                        BattleMap.unitTypes[unitSlot] = BaseIO.readByte(input);
                                        BattleMap.unitActiveTimes[unitSlot] = PageMain.getCurTime();
                                        unitSlot = nextUnitSlot(unitSlot);
                                    }
                                    // unitPowers keeps the first non-zero power seen for a unit,
                                    // and drawBattleField uses it as the full length of the power
                                    // bar.
                                    int unitIndex = indexOf(BattleMap.gridUnits[groupSlot][side][col][row]);
                                    if (unitIndex >= 0 && BattleMap.unitPowers[unitIndex] == 0) {
                                        BattleMap.unitPowers[unitIndex] = BattleMap.gridSubUnits[groupSlot][side][col][row];
                                    }
                                    BattleMap.gridFlags[groupSlot][side][col][row] = 2;
                                }
                            }
                        }
                    }
                    // Commands follow the grid; a positive count flags that attack results have
                    // arrived.
                    byte commandCount = BaseIO.readByte(input);
                    if (commandCount > 0) {
                        BattleMap.hasAttackCommand = true;
                    }
                    BattleMap.commandBuffers[groupSlot] = new byte[commandCount];
                    BattleMap.commandIndexBuffers[groupSlot] = new byte[commandCount];
                    for (int cmd = 0; cmd < commandCount; ++cmd) {
                        BattleMap.commandBuffers[groupSlot][cmd] = BaseIO.readByte(input);
                        int bufferIndex = 0;
                        // Kind 0 takes the first free attack pool entry. The attacker and target
                        // are cell indexes that span both sides.
                        if (BattleMap.commandBuffers[groupSlot][cmd] == 0) {
                            boolean overflow = true;
                            for (int index = 0; index < BattleMap.commandKinds.length; ++index) {
                                if (BattleMap.commandKinds[index] == -1) {
                                    BattleMap.commandKinds[index] = BaseIO.readByte(input);
                                    BattleMap.commandArgs[index] = BaseIO.readByte(input);
                                    BattleMap.commandParams[index] = BaseIO.readShort(input);
                                    bufferIndex = index;
                                    overflow = false;
                                    // Cell indexes count side 0 first. With 3 columns of 5 rows,
                                    // cellsPerSide is 15, so index 17 is side 1, column 2 / 5 = 0
                                    // and row 2.
                                    int cellsPerSide = BattleMap.gridUnits[groupSlot][0].length
                                            * BattleMap.gridUnits[groupSlot][0][0].length;
                                    int attacker = BattleMap.commandKinds[index];
                                    int attackerSide = attacker < cellsPerSide ? 0 : 1;
                                    if (attacker >= cellsPerSide) {
                                        attacker -= cellsPerSide;
                                    }
                                    int attackerCol = attacker / BattleMap.gridUnits[groupSlot][attackerSide][0].length;
                                    int attackerRow = attacker % BattleMap.gridUnits[groupSlot][attackerSide][0].length;
                                    // Debug log of who attacks whom. The target's column and row
                                    // are decoded, but only the wall case is printed.
                                    BaseUtil.print(nameOf(BattleMap.gridUnits[groupSlot][attackerSide][attackerCol][attackerRow]) + " 攻击 ");
                                    int target = BattleMap.commandArgs[index];
                                    if (target < 0) {
                                        BaseUtil.println("城墙");
                                    } else {
                                        int targetSide = target < cellsPerSide ? 0 : 1;
                                        if (target >= cellsPerSide) {
                                            target -= cellsPerSide;
                                        }
                                        int targetCol = target / BattleMap.gridUnits[groupSlot][targetSide][0].length;
                                        int targetRow = target % BattleMap.gridUnits[groupSlot][targetSide][0].length;
                                    }
                                    break;
                                }
                            }
                            // When the pool is full, the same bytes are still consumed so the
                            // stream stays aligned. The command is marked -1, so compactCommands
                            // frees nothing for it.
                            if (overflow) {
                                BaseIO.readByte(input);
                                BaseIO.readByte(input);
                                BaseIO.readShort(input);
                                BattleMap.commandBuffers[groupSlot][cmd] = -1;
                                BaseUtil.println("普通攻击指令缓冲溢出");
                            }
                        } else if (BattleMap.commandBuffers[groupSlot][cmd] == 1) {
                            boolean overflow = true;
                            for (int index = 0; index < BattleMap.skillArgs.length; ++index) {
                                if (BattleMap.skillArgs[index] == -1) {
                                    // The skill kind arrives as a byte and is widened into the
                                    // short array.
                                    BattleMap.skillKinds[index] = (short) BaseIO.readByte(input);
                                    BattleMap.skillArgs[index] = BaseIO.readByte(input);
                                    BattleMap.skillFlags[index] = BaseIO.readByte(input);
                                    BattleMap.skillValues[index] = BaseIO.readShort(input);
                                    bufferIndex = index;
                                    overflow = false;
                                    break;
                                }
                            }
                            // Four fields are skipped, matching the four read above.
                            if (overflow) {
                                BaseIO.readByte(input);
                                BaseIO.readByte(input);
                                BaseIO.readByte(input);
                                BaseIO.readShort(input);
                                BattleMap.commandBuffers[groupSlot][cmd] = -1;
                                BaseUtil.println("技能攻击指令缓冲溢出");
                            }
                        } else if (BattleMap.commandBuffers[groupSlot][cmd] == 2) {
                            // Kind 2 is a retreat, using a cell index decoded the same way as for
                            // attacks.
                            boolean overflow = true;
                            for (int index = 0; index < BattleMap.retreatFlags.length; ++index) {
                                if (BattleMap.retreatFlags[index] == -1) {
                                    BattleMap.retreatFlags[index] = BaseIO.readByte(input);
                                    BattleMap.retreatArgs[index] = BaseIO.readByte(input);
                                    bufferIndex = index;
                                    overflow = false;
                                    int cellsPerSide = BattleMap.gridUnits[groupSlot][0].length
                                            * BattleMap.gridUnits[groupSlot][0][0].length;
                                    int unit = BattleMap.retreatArgs[index];
                                    int unitSide = unit < cellsPerSide ? 0 : 1;
                                    if (unit >= cellsPerSide) {
                                        unit -= cellsPerSide;
                                    }
                                    int unitCol = unit / BattleMap.gridUnits[groupSlot][unitSide][0].length;
                                    int unitRow = unit % BattleMap.gridUnits[groupSlot][unitSide][0].length;
                                    BaseUtil.print(nameOf(BattleMap.gridUnits[groupSlot][unitSide][unitCol][unitRow]) + " 撤退！");
                                    break;
                                }
                            }
                            // Two bytes are skipped, matching the two fields a retreat carries.
                            if (overflow) {
                                BaseIO.readByte(input);
                                BaseIO.readByte(input);
                                BattleMap.commandBuffers[groupSlot][cmd] = -1;
                                BaseUtil.println("撤退指令缓冲溢出");
                            }
                        } else if (BattleMap.commandBuffers[groupSlot][cmd] == 10) {
                            awaitingReply = false;
                            selectedOrder = BaseIO.readByte(input);
                        }
                        // Index 0 is also stored for kinds that use no pool; compactCommands frees
                        // by index only for kinds 0 to 2.
                        BattleMap.commandIndexBuffers[groupSlot][cmd] = (byte) bufferIndex;
                    }
                    ++groupSlot;
                }
            } else {
                BaseUtil.println("指令组缓冲区溢出！");
            }
            // Trailing optional block: a presence flag, then a flag for extra data that is handed
            // to BattleDataCodec.
            if (BaseIO.readBoolean(input)) {
                final boolean hasExtraData = BaseIO.readBoolean(input);
                if (hasExtraData) {
                    BattleDataCodec.read(input);
                }
            }
            // First entry only: switch to the battle screen and derive the marching geometry.
            if (PageMain.getStatus() != 14) {
                PageMain.setStatus(14);
                BattleMap.sideScales = new int[2];
                BattleMap.sideOffsets = new int[2];
                // Example: on a map 2000 px wide halfField is 472. A side level of 50 gives scale
                // 400 and offset 72, while level 70 would give 560, capped to 472 with offset 0.
                final int halfField = BattleMap.battleMap_width / 2 - 528;
                for (int side = 0; side < 2; ++side) {
                    BattleMap.sideScales[side] = (short) (BattleMap.sideLevels[side] * 8);
                    if (BattleMap.sideScales[side] > halfField) {
                        BattleMap.sideScales[side] = halfField;
                    }
                    BattleMap.sideOffsets[side] = halfField - BattleMap.sideScales[side];
                }
                // The camera starts at the left limit that scrollMap allows.
                BattleMap.cameraX = BattleMap.sideOffsets[0];
            }
            return;
        }
        // End packet: stop resending, set selectedOrder to 2 so the bars are hidden, and show the
        // end confirm.
        awaitingReply = false;
        selectedOrder = 2;
        TipPanel.showConfirm(TextRes.getText(61, "di_提示战斗结束", null));
        DialogScreen.setEnabled(true);
        BaseInput.clearState();
        boolean hasExtraData = BaseIO.readBoolean(input);
        if (hasExtraData) {
            BattleDataCodec.read(input);
        }
    }

    /**
     * Sends a battle request made of a type byte and a target id. Type 0 is the command request:
     * it remembers the target for later recalls and clears hasAttackCommand until results arrive.
     * update uses type 1 with battleId for its periodic resend.
     */
    public static void sendBattleCommand(final long target, final int type) {
        if (type == 0) {
            BattleMap.commandTarget = target;
            BattleMap.hasAttackCommand = false;
        }
        // Restarts the 2000 ms resend window in update.
        BattleMap.lastRequestTime = PageMain.getCurTime();
        BaseIO.openDos("reqBattleInfo");
        BaseIO.writeByte("reqBattleInfo", (byte) type);
        BaseIO.writeLong("reqBattleInfo", target);
        // The stream named reqBattleInfo is opened, filled, copied to a byte array and closed
        // before sending, so the name is free for the next call.
        byte[] data = BaseIO.dos2DataArray("reqBattleInfo");
        BaseIO.closeDos("reqBattleInfo");
        NetSender.send((short) 5888, data);
    }

    /**
     * Refreshes the activity time of every registry slot holding the id; drawBattleField measures
     * cooldowns from this time.
     */
    public static void markUnitActive(final long unitId) {
        for (int index = 0; index < BattleMap.unitIds.length; ++index) {
            if (BattleMap.unitIds[index] == unitId) {
                BattleMap.unitActiveTimes[index] = PageMain.getCurTime();
            }
        }
    }

    /**
     * Per-frame step: resend while a reply is awaited, handle the popup or the current phase, then
     * advance the sprites.
     */
    public static void update() {
        // Resends at most once every 2000 ms, since sendBattleCommand resets lastRequestTime.
        if (BattleMap.awaitingReply && PageMain.getCurTime() - BattleMap.lastRequestTime >= 2000L) {
            sendBattleCommand(BattleMap.battleId, 1);
        }

        // A shown TipPanel takes the input first. Result 0 hides it, and no phase handling runs
        // this frame.
        if (TipPanel.isSpecialState()) {
            int updateResult = TipPanel.waitForResult();
            if (updateResult == 0) TipPanel.setShowing(false);
        } else {
            switch (BattleMap.phase) {
                case 0: scrollMap(); break;
                case 1: {
                    // Result 2 means exitBattle has cleared the battle arrays, so returning here
                    // keeps drawFrame away from the null data.
                    int updateResult = handleResultState();
                    if (updateResult == 0) BattleMap.phase = 0;
                    else if (updateResult == 2) return;
                    break;
                }
                case 2: {
                    // Result 0 closes the menu and returns to the map. An option may instead have
                    // switched to PHASE_RESULT or rebuilt the menu, and a result of 1 leaves that
                    // in place.
                    int updateResult = handlePopMenu();
                    if (updateResult == 0) BattleMap.phase = 0;
                    break;
                }
            }
        }
        drawFrame();
    }

    /**
     * Moves marching and effect sprites to their positions for this frame; the drawing happens
     * later, in render.
     */
    public static void drawFrame() {
        updateUnitSprites();
        updateEffectSprites();
        noop();
    }

    /**
     * Moves the camera from keys or a touch drag, records taps on grid cells, clamps the camera
     * and pushes it to the map layer.
     */
    public static void scrollMap() {
        BattleMap.mapDragging = true; // 默认显示小地图

        // ----- 键盘方向键移动摄像机 -----
        if (BaseInput.isSingleKeyPressed(4) || BaseInput.isSteadyKeyPressed(4)) {
            // Keys 4, 8, 1 and 2 pan by 20 px. Only the first of them pressed, in this order,
            // applies in a frame.
            cameraX -= 20;
        } else if (BaseInput.isSingleKeyPressed(8) || BaseInput.isSteadyKeyPressed(8)) {
            cameraX += 20;
        } else if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) {
            cameraY -= 20;
        } else if (BaseInput.isSingleKeyPressed(2) || BaseInput.isSteadyKeyPressed(2)) {
            cameraY += 20;
        } else if (!BaseInput.isSingleKeyPressed(65536)
                && (BattleMap.pointerHeld != 0 || !BaseInput.isSingleKeyPressed(131072))
                && (BattleMap.pointerHeld != 0 || !BaseInput.isSingleKeyPressed(262144))) {
            // 触摸屏：拖动地图，点下后抬起且移动距离不大时选中武将
            pointerHeld = 0;
            // pointerHeld is reset each time this branch runs and set again only while the pointer
            // is held.
            int pointX = BaseInput.getPointX();
            int pointY = BaseInput.getPointY();
            // A held pointer drags the map, with the camera moving opposite to the pointer:
            // dragging 30 px right brings 30 px more of the left side into view.
            if (BaseInput.isPointerAction(8, 0, 0, screenWidth, screenHeight)) {
                pointerHeld = 1; // 按下状态
                // On the first held frame, remember the start point and hit-test, which updates
                // selectedCol and selectedRow for the highlight.
                if (lastPointerX == -1) {
                    lastPointerX = pointX;
                    lastPointerY = pointY;
                    pressX = pointX;
                    pressY = pointY;
                    hitTestGeneral(pointX, pointY);
                } else {
                    cameraX += lastPointerX - pointX;
                    cameraY += lastPointerY - pointY;
                    lastPointerX = pointX;
                    lastPointerY = pointY;
                }
                // Moving more than 50 px from the press point on either axis turns the press into
                // a drag and cancels the tap.
                if (BaseMath.abs(pointX - pressX) > 50 || BaseMath.abs(pointY - pressY) > 50) {
                    pressedTarget = -1;
                }
            } else {
                // 非按下状态
                lastPointerX = -1;
                lastPointerY = -1;
                // A pending tap fires once the pointer x reads -1, opening the unit menu through
                // selectTarget.
                if (pressedTarget != -1 && pointX == -1) {
                    pressedTarget = -1;
                    selectTarget();
                } else if (BattleMap.gridUnits[0] != null && BaseInput.isPointerAction(1, 0, 0, screenWidth, screenHeight)
                        && hitTestGeneral(pointX, pointY)) {
                    // A pointer action of kind 1 on a grid cell arms the tap with the cell that
                    // hitTestGeneral found.
                    pressX = pointX;
                    pressY = pointY;
                    pressedTarget = selectedCol;
                    pressedLayer = selectedRow;
                }
            }
        }
        // ----- 按下时隐藏小地图 -----
        if (pointerHeld == 1) {
            BattleMap.mapDragging = false;
        }

        // ----- 边界限制 -----
        if (BattleMap.cameraX < BattleMap.sideOffsets[0]) {
            // The left limit is the side-0 offset, and the right limit keeps the screen inside the
            // side-1 offset. The right clamp runs second, so it wins when the field is narrower
            // than the screen.
            BattleMap.cameraX = BattleMap.sideOffsets[0];
        }
        if (BattleMap.cameraX + BattleMap.screenWidth > BattleMap.battleMap_width - BattleMap.sideOffsets[1]) {
            BattleMap.cameraX = BattleMap.battleMap_width - BattleMap.sideOffsets[1] - BattleMap.screenWidth;
        }
        // The vertical clamp likewise lets the bottom edge win on a map shorter than the screen.
        if (BattleMap.cameraY < 0) {
            BattleMap.cameraY = 0;
        }
        if (BattleMap.cameraY + BattleMap.screenHeight > BattleMap.battleMap_height) {
            BattleMap.cameraY = BattleMap.battleMap_height - BattleMap.screenHeight;
        }

        // ----- 应用摄像机到地图层 -----
        BaseRes.setMapOffX("battleMap", BattleMap.cameraX);
        // Both layer offsets are set before runActLayer, so the map draws at the clamped camera.
        BaseRes.setMapOffY("battleMap", BattleMap.cameraY);
        BaseRes.runActLayer("battleMap");
    }

    /**
     * Advances each marching unit and places its sprite. Progress grows with wall time. Below the
     * maximum, the unit is drawn at the covered fraction of sideScales, measured from the left
     * offset for side 0 and mirrored from the right map edge for side 1. Once arrived with a walk
     * target set, it steps 5 px per call toward that target, then plays animation 3 and is marked
     * done. Always returns 0.
     */
    public static int updateUnitSprites() {
        final long curTime = PageMain.getCurTime();
        for (int side = 0; side < 2; ++side) {
            for (int index = 0; index < BattleMap.unitPositions[side].length; ++index) {
                final long unitId = BattleMap.unitPositions[side][index];
                if (unitId >= 0L) {
                    final String name = nameOf(unitId);
                    // newSprite is called every frame with the unit name as its key and the row y
                    // fixed at load.
                    BaseRes.newSprite(name, TroopNames.getSpriteId(typeOf(unitId)), 0,
                            BattleMap.unitRowSprites[side][index], false);
                    // Example: with max 10000 and value 4000, the unit reaches the end after 6000
                    // ms of frames, after which the cap holds it at the max.
                    final long delta = curTime - BattleMap.unitTimes[side][index];
                    BattleMap.unitTimes[side][index] = curTime;
                    BattleMap.unitValues[side][index] = (int) (BattleMap.unitValues[side][index] + delta);
                    BattleMap.unitValues[side][index] = BattleMap.unitValues[side][index] > BattleMap.unitMaxValues[side][index]
                            ? BattleMap.unitMaxValues[side][index] : BattleMap.unitValues[side][index];
                    // Animation 3 is used when progress is full, and 2 while the unit is still
                    // moving.
                    int animation = 3;
                    int x;
                    if (BattleMap.unitValues[side][index] >= BattleMap.unitMaxValues[side][index]
                            && BattleMap.unitMaxHp[side][index] > 0) {
                        if (BattleMap.unitCurHp[side][index] != BattleMap.unitMaxHp[side][index]) {
                            // The walk starts from the x the unit reached at full progress, using
                            // the same formula as the branch below.
                            if (BattleMap.unitCurHp[side][index] == 0) {
                                final int progress = BattleMap.unitValues[side][index] * BattleMap.sideScales[side]
                                        / BattleMap.unitMaxValues[side][index];
                                BattleMap.unitCurHp[side][index] = (short) ((side == 0)
                                        ? (progress + BattleMap.sideOffsets[side])
                                        : (BaseRes.getMapW("battleMap") - (progress + BattleMap.sideOffsets[side])));
                            }
                            // Side 0 walks right and side 1 walks left, and each stops exactly on
                            // its target.
                            if (side == 0) {
                                BattleMap.unitCurHp[side][index] += 5;
                                if (BattleMap.unitCurHp[side][index] > BattleMap.unitMaxHp[side][index]) {
                                    BattleMap.unitCurHp[side][index] = BattleMap.unitMaxHp[side][index];
                                }
                            } else {
                                BattleMap.unitCurHp[side][index] -= 5;
                                if (BattleMap.unitCurHp[side][index] < BattleMap.unitMaxHp[side][index]) {
                                    BattleMap.unitCurHp[side][index] = BattleMap.unitMaxHp[side][index];
                                }
                            }
                            BaseRes.playSprite(name, 2, -1);
                        } else {
                            BaseRes.playSprite(name, 3, -1);
                            BattleMap.unitDone[side][index] = true;
                        }
                        x = BattleMap.unitCurHp[side][index];
                    } else {
                        // Example: value 500 of 1000, with scale 400 and offset 72, gives progress
                        // 200. So x is 272 for side 0 and 1728 for side 1 on a 2000 px map.
                        final int progress = BattleMap.unitValues[side][index] * BattleMap.sideScales[side]
                                / BattleMap.unitMaxValues[side][index];
                        x = (side == 0)
                                ? (progress + BattleMap.sideOffsets[side])
                                : (BaseRes.getMapW("battleMap") - (progress + BattleMap.sideOffsets[side]));
                        if (BattleMap.unitValues[side][index] < BattleMap.unitMaxValues[side][index]) {
                            animation = 2;
                        }
                        BaseRes.playSprite(name, animation, -1);
                    }
                    // Positions are kept in map space and turned into screen space only here.
                    BaseRes.moveSprite(name,
                            x - cameraX,   // 减去摄像机偏移
                            BattleMap.unitRowSprites[side][index] - cameraY);  // 减去摄像机偏移
                    BaseRes.runSprite(name);
                }
            }
        }
        return 0;
    }

    /**
     * Handles the end-of-battle confirm. On result 0 it drops all battle state, leaves for map
     * status 6 and returns 2 so the caller stops. Any other result keeps waiting and returns 1.
     */
    public static int exitBattle() {
        int result = TipPanel.waitForResult(); // 等待弹窗结果
        if (result == 0) {
            clearBattleData();                // 清理战斗数据
            BaseRes.clearAllImg();
            DialogScreen.setEnabled(true);
            PageMain.setStatus(6);            // 切换至地图主界面
            BattleScene.enter();
            BaseInput.clearState();
            return 2;                         // 通知外部结束战斗界面
        }
        return 1;                             // 继续等待
    }

    /**
     * Runs the popup menu and acts on the chosen option code. Returns 0 to go back to the map, and
     * 1 otherwise, including after an option switched to the recall phase or rebuilt the menu.
     */
    public static int handlePopMenu() {
        final String state = UiWidgets.MenuManager.handleInput(BattleMap.MENU_NAME, 3);
        BattleMap.selectedMenuIndex = UiWidgets.MenuManager.getSelectedIndex(BattleMap.MENU_NAME);
        // Only a state string ending in "2" acts on the selection; other states just track it.
        if (state.endsWith("2")) {
            final byte option = BattleMap.menuOptions[BattleMap.selectedMenuIndex];
            // -1 is the return item.
            if (option == -1)
                return 0;
            // Adjust keeps the selected unit and shows the strategy choices. Adjust-all clears the
            // selection first, so the strategy goes to every unit.
            if (option == 0)
                showMenu(1);
            else if (option == 1) {
                BattleMap.selectedTargetId = -1L;
                showMenu(1);
            } else if (option == 2 || option == 3) {
                if (option == 3) {
                    BattleMap.selectedTargetId = -1L;
                }
                BattleMap.pendingRecallId = BattleMap.selectedTargetId;
                setPhase(1);
            } else if (option == 4 || option == 5 || option == 6) {
                // Strategy codes 4, 5 and 6 map to 1, 2 and 3, and the first argument is 1 when no
                // unit is selected.
                DialogHelper.sendAttackStrategy((BattleMap.selectedTargetId == -1L) ? 1 : 0, BattleMap.selectedTargetId,
                        option - 3);
                return 0;
            }
        }
        return 1;
    }

    /**
     * Places the sprites of group 0's effect layer each frame. Columns are 78 px wide, starting
     * 254 px either side of the map centre, with side 0 growing leftwards. y is 40 px per row from
     * 205 px above the map bottom, plus half a cell.
     */
    public static void updateEffectSprites() {
        final int top = BattleMap.battleMap_height - 200 - 5;
        final long[][][] layers = BattleMap.effectLayers[0];
        for (int side = 0; side < 2; ++side) {
            if (layers[side] != null) {
                // Example: on a 2000 px map, side 0 column 0 gets base 746 and offset -117, so its
                // centre is at x 629; side 1 column 0 is at 1293.
                final int base = BattleMap.battleMap_width / 2 + ((side == 0) ? -254 : 254);
                for (int col = 0; col < layers[side].length; ++col) {
                    int offset = col * 78 + ((side == 0) ? 78 : 0) + 39;
                    if (side == 0) {
                        offset = -offset;
                    }
                    final int x = offset + base - BattleMap.cameraX;
                    for (int row = 0; row < layers[side][col].length; ++row) {
                        final long unitId = layers[side][col][row];
                        if (unitId >= 0L) {
                            final int y = row * 40 + top + 20 - BattleMap.cameraY;
                            final String name = nameOf(unitId);
                            BaseRes.newSprite(name, TroopNames.getSpriteId(typeOf(unitId)), x, y, false);
                            BaseRes.playSprite(name, 3, -1);
                            BaseRes.moveSprite(name, x, y);
                            BaseRes.runSprite(name);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the recall confirm. Result 0 sends a recall and returns to the map, 1 cancels, and
     * anything else keeps waiting.
     */
    public static int sendRetreat() {
        int result = TipPanel.waitForResult(); // 等待弹窗结果
        if (result == 0) {                     // 确认召回
            // With no specific unit, a mode-1 recall of the last command target is sent.
            if (BattleMap.pendingRecallId == -1L) {
                DialogHelper.sendRecall(1, new long[] { BattleMap.commandTarget }, false);
            } else {
                DialogHelper.sendRecall(0, new long[] { BattleMap.pendingRecallId }, false);
            }
            return 0;                          // 回到地图
        } else if (result == 1) {
            return 0;                          // 取消，回到地图
        }
        return 1;                              // 继续等待
    }

    /**
     * Dispatches PHASE_RESULT by subState; an unknown subState returns 1 and stays in the phase.
     */
    public static int handleResultState() {
        if (BattleMap.subState == 0) {
            return exitBattle();
        }
        if (BattleMap.subState == 1) {
            return sendRetreat();
        }
        return 1;
    }

    /**
     * Hit-tests the pointer against every cell of group 0's front grid, side 0 first, using the
     * same geometry as drawing. On the first cell whose inField result is not 1, it records the
     * cell in selectedCol and selectedRow and returns true. If no cell matches, it returns false
     * and leaves both fields unchanged.
     */
    public static boolean hitTestGeneral(final int pointX, final int pointY) {
        final long[][][] grid = BattleMap.gridUnits[0];
        final byte[][][] flags = BattleMap.gridFlags[0];
        final short[][][] powers = BattleMap.gridSubUnits[0];
        for (int side = 0; side < 2; ++side) {
            if (grid[side] != null) {
                for (int col = 0; col < grid[side].length; ++col) {
                    for (int row = 0; row < grid[side][col].length; ++row) {
                        // Cells are 78 x 40 px at calcColX and calcRowY, shifted into screen space
                        // by the camera.
                        if (BaseUtil.inField(pointX, pointY, 1, 1, calcColX(side, row, col) - cameraX,
                                calcRowY(side, row, col) - cameraY, 78, 40) != 1) {
                            BattleMap.selectedCol = row;
                            if (side == 0) {
                                // Side 0 columns are reversed so the combined index counts from
                                // the left. With 3 side-0 columns, side 0 column 0 becomes 2 and
                                // side 1 column 0 becomes 3.
                                BattleMap.selectedRow = grid[side].length - 1 - col;
                            } else {
                                BattleMap.selectedRow = col + grid[0].length;
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Retires the group in slot 0 and moves the queue forward. It waits until all marching units
     * are done, unless slots 0 and 1 are both filled. It then frees the pool entries slot 0 used,
     * shifts every slot down by one, and marks as -1 any marching unit that now appears in the new
     * group 0.
     */
    public static void compactCommands() {
        if (BattleMap.commandBuffers == null) {
            return;
        }
        boolean allDone = true;
        for (int side = 0; side < BattleMap.unitDone.length; ++side) {
            for (int index = 0; index < BattleMap.unitDone[side].length; ++index) {
                if (!BattleMap.unitDone[side][index]) {
                    allDone = false;
                }
            }
        }
        // While not all units are done, it goes on only when both of the first two slots are
        // filled.
        if (!allDone) {
            for (int index = 0; index < BattleMap.commandBuffers.length; ++index) {
                if (BattleMap.commandBuffers[index] == null && index < 2) {
                    return;
                }
            }
        }
        BattleMap.gridAction = 0;
        // 释放第一组指令占用的缓冲槽位
        final byte[] commands = BattleMap.commandBuffers[0];
        final byte[] bufferIndexes = BattleMap.commandIndexBuffers[0];
        // Each command's pool index frees its entry by resetting that pool's free marker. Kind 10
        // and dropped commands (-1) free nothing.
        for (int index = 0; index < commands.length; ++index) {
            final byte bufferIndex = bufferIndexes[index];
            if (commands[index] == 0) {
                BattleMap.commandKinds[bufferIndex] = -1;
            } else if (commands[index] == 1) {
                BattleMap.skillArgs[bufferIndex] = -1;
            } else if (commands[index] == 2) {
                BattleMap.retreatFlags[bufferIndex] = -1;
            }
        }
        // Slot 1 moves to slot 0. Its layers are copied only when slot 1 exists, so with an empty
        // queue the last shown layers stay on screen.
        BattleMap.commandBuffers[0] = BattleMap.commandBuffers[1];
        BattleMap.commandIndexBuffers[0] = BattleMap.commandIndexBuffers[1];
        if (BattleMap.commandBuffers[1] != null) {
            BattleMap.effectLayers[0] = BattleMap.effectLayers[1];
            BattleMap.effectSubLayers[0] = BattleMap.effectSubLayers[1];
            BattleMap.gridUnits[0] = BattleMap.gridUnits[1];
            BattleMap.gridSubUnits[0] = BattleMap.gridSubUnits[1];
            BattleMap.gridExtras[0] = BattleMap.gridExtras[1];
            BattleMap.gridFlags[0] = BattleMap.gridFlags[1];
        }
        // The remaining slots shift down by one and the last slot is cleared, which keeps the null
        // entries at the end.
        for (int index = 1; index < BattleMap.commandBuffers.length - 1; ++index) {
            BattleMap.commandBuffers[index] = BattleMap.commandBuffers[index + 1];
            BattleMap.commandIndexBuffers[index] = BattleMap.commandIndexBuffers[index + 1];
            BattleMap.effectLayers[index] = BattleMap.effectLayers[index + 1];
            BattleMap.effectSubLayers[index] = BattleMap.effectSubLayers[index + 1];
            BattleMap.gridUnits[index] = BattleMap.gridUnits[index + 1];
            BattleMap.gridSubUnits[index] = BattleMap.gridSubUnits[index + 1];
            BattleMap.gridExtras[index] = BattleMap.gridExtras[index + 1];
            BattleMap.gridFlags[index] = BattleMap.gridFlags[index + 1];
        }
        final int last = BattleMap.commandBuffers.length - 1;
        BattleMap.commandBuffers[last] = null;
        BattleMap.commandIndexBuffers[last] = null;
        BattleMap.effectLayers[last] = null;
        BattleMap.effectSubLayers[last] = null;
        BattleMap.gridUnits[last] = null;
        BattleMap.gridSubUnits[last] = null;
        BattleMap.gridExtras[last] = null;
        BattleMap.gridFlags[last] = null;
        // 已进入阵地的行军武将不再显示
        for (int side = 0; side < BattleMap.unitPositions.length; ++side) {
            for (int index = 0; index < BattleMap.unitPositions[side].length; ++index) {
                boolean found = false;
                // A unit found in either group-0 formation is set to -1 here, and the next load
                // drops it from the marching arrays.
                if (BattleMap.gridUnits[0][side] != null) {
                    for (int col = 0; col < BattleMap.gridUnits[0][side].length; ++col) {
                        for (int row = 0; row < BattleMap.gridUnits[0][side][col].length; ++row) {
                            if (BattleMap.gridUnits[0][side][col][row] == BattleMap.unitPositions[side][index]) {
                                BattleMap.unitPositions[side][index] = -1L;
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            break;
                        }
                    }
                }
                if (!found && BattleMap.effectLayers[0][side] != null) {
                    for (int col = 0; col < BattleMap.effectLayers[0][side].length; ++col) {
                        for (int row = 0; row < BattleMap.effectLayers[0][side][col].length; ++row) {
                            if (BattleMap.effectLayers[0][side][col][row] == BattleMap.unitPositions[side][index]) {
                                BattleMap.unitPositions[side][index] = -1L;
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the unit menu for the tapped cell. selectedRow is split back into side and column
     * using the side-0 column count, reversing side 0's order, and selectedCol is the row. The
     * menu opens only for a present unit that ArmyTable.indexOf finds in list 0.
     */
    public static void selectTarget() {
        final int col = BattleMap.selectedCol;
        int row = BattleMap.selectedRow;
        final long[][][][] grid = BattleMap.gridUnits;
        final int length = grid[0][0].length;
        int side;
        if (row < length) {
            side = 0;
        } else {
            row -= length;
            side = 1;
        }
        // Example with 3 side-0 columns: combined index 2 is side 0 column 0, and combined index 4
        // is side 1 column 1.
        final long unitId = grid[0][side][(side == 0) ? (grid[0][side].length - 1 - row) : row][col];
        if (unitId != -1L && ArmyTable.indexOf(0, unitId) >= 0) {
            BattleMap.selectedTargetId = unitId;
            showMenu(0);
        }
    }

    /**
     * Queues a floating number in the first free slot of 50; when every slot is busy, the text is
     * dropped. The timer is stored as a byte and counts down once per drawn frame, so only values
     * from 1 to 127 are shown.
     */
    public static void queueDamageText(final int kind, final int value, final int timer) {
        if (BattleMap.damageTextTimers == null) {
            BattleMap.damageTextTimers = new byte[50];
            BattleMap.damageTextKinds = new byte[50];
            BattleMap.damageTextValues = new short[50];
        }
        for (int index = 0; index < BattleMap.damageTextTimers.length; ++index) {
            if (BattleMap.damageTextTimers[index] == 0) {
                BattleMap.damageTextTimers[index] = (byte) timer;
                BattleMap.damageTextKinds[index] = (byte) kind;
                BattleMap.damageTextValues[index] = (short) value;
                break;
            }
        }
    }

    /**
     * Drops the battle arrays so the next loadBattle rebuilds them, and resets the start time so
     * the clock is set again. Arrays created alongside sideLevels or commandBuffers are recreated
     * too, because loadBattle checks those two fields for null. The damage texts are kept.
     */
    public static void clearBattleData() {
        BattleMap.unitIds = null;
        BattleMap.unitNames = null;
        BattleMap.unitTypes = null;
        BattleMap.unitPowers = null;
        BattleMap.sideLevels = null;
        BattleMap.unitPositions = null;
        BattleMap.unitMaxValues = null;
        BattleMap.unitValues = null;
        BattleMap.unitRowSprites = null;
        BattleMap.effectLayers = null;
        BattleMap.effectSubLayers = null;
        BattleMap.gridUnits = null;
        BattleMap.gridSubUnits = null;
        BattleMap.unitActiveTimes = null;
        BattleMap.gridExtras = null;
        BattleMap.gridFlags = null;
        BattleMap.commandBuffers = null;
        BattleMap.commandIndexBuffers = null;
        BattleMap.commandKinds = null;
        BattleMap.commandArgs = null;
        BattleMap.commandParams = null;
        BattleMap.skillKinds = null;
        BattleMap.skillArgs = null;
        BattleMap.skillFlags = null;
        BattleMap.skillValues = null;
        BattleMap.retreatFlags = null;
        BattleMap.retreatArgs = null;
        BattleMap.battleStartTime = 0L;
    }

    /**
     * Draws the current phase. The TipPanel popup is drawn last so that it sits over everything.
     */
    public static void render() {
        switch (BattleMap.phase) {
            case PHASE_MAP:    drawScene();     break;
            case PHASE_RESULT: drawPhaseAlt();  break;
            case PHASE_MENU:   drawPopMenu();   break;
        }

        if (TipPanel.isSpecialState()) TipPanel.drawDefaultPanel();
    }

    /**
     * 绘制战场：武将、兵力条、效果
     */
    public static void drawBattleField() {
        final long curTime = PageMain.getCurTime();
        TipPanel.getIconHeight(6);
        // Small marker at the map's centre line near the top of the screen.
        BasePaint.drawRect(BattleMap.battleMap_width / 2 - cameraX, 10, 4, 4);
        final long[][][] grid = BattleMap.gridUnits[0];
        final byte[][][] flags = BattleMap.gridFlags[0];
        final short[][][] powers = BattleMap.gridSubUnits[0];
        // Decodes the combined selection index the same way selectTarget does, so the highlight
        // lands on the cell that was hit-tested last.
        final int row = selectedRow;
        final int selectedSide = (row >= grid[0].length) ? 1 : 0;
        final int selectedColumn = (selectedSide == 0) ? (grid[selectedSide].length - 1 - row) : (row - grid[0].length);

        for (int side = 0; side < 2; ++side) {
            if (grid[side] != null) {
                for (int col = 0; col < grid[side].length; ++col) {
                    for (int cell = 0; cell < grid[side][col].length; ++cell) {
                        int x = calcColX(side, cell, col) - cameraX;
                        int y = calcRowY(side, cell, col) - cameraY;
                        BaseRes.drawPng(sideImageIds[side], x + (78 - BattleMap.generalW) / 2, y + (40 - BattleMap.generalH) / 2, 0);

                        // The highlight is drawn in every control mode except 1. The sprite is
                        // created once, and its animation starts only when newSprite returns 0.
                        if (ConfigStore.getControlMode() != 1 && selectedSide == side && selectedCol == cell && selectedColumn == col) {
                            if (BaseRes.newSprite("selectGeneral", 155, 0, 0) == 0) {
                                BaseRes.playSprite("selectGeneral", 0, -1);
                            }
                            BaseRes.moveSprite("selectGeneral", x + 39, y + 20);
                            BaseRes.runSprite("selectGeneral");
                            BaseRes.drawSprite("selectGeneral", 0);
                        }

                        final long unitId = grid[side][col][cell];
                        if (unitId < 0L) {
                            continue;
                        }
                        final String name = nameOf(unitId);
                        // From here, x and y are the cell centre: half of 78 and half of 40 px in
                        // from the corner.
                        x += 39;
                        y += 20;
                        BaseRes.moveSprite(name, x, y);
                        if (x + 39 + 80 > 0 && y + 40 - 80 < BattleMap.screenWidth) {
                            final byte flag = flags[side][col][cell];
                            // The bars and name are drawn only while isPlaying returns 0 for the
                            // unit sprite.
                            if (BaseRes.isPlaying(name) == 0) {
                                BaseRes.drawPng(664, x - BattleMap.CELL_W / 2, y - BattleMap.CELL_H / 2, 0);
                                BaseRes.drawSprite(name, (side == 0) ? 0 : 2);
                                final int barWidth = BaseRes.getResWidth(666, 0);
                                final int barHeight = BaseRes.getResHeight(666, 0);
                                final int barX = x - barWidth / 2;
                                final int barY = y - BaseRes.getSpriteBaseY(name) + 28;
                                final short cooldown = BattleMap.gridExtras[0][side][col][cell];
                                final long activeTime = activeTimeOf(grid[side][col][cell]);
                                // The bars show only while selectedOrder is -1 and the unit has a
                                // cooldown.
                                if (selectedOrder == -1 && cooldown > 0) {
                                    // Example: a cooldown of 3000 with 1000 ms since the unit was
                                    // last active leaves 2000, so the first bar fills a third of
                                    // its width.
                                    int remain = (int) (cooldown - (curTime - activeTime));
                                    if (remain < 0) {
                                        remain = 0;
                                    }
                                    // The clip is saved first because both bars are drawn by
                                    // narrowing the clip over a full-width image, and it is
                                    // restored afterwards.
                                    final int[] clip = BasePaint.getClip();
                                    BaseRes.drawPng(666, barX, barY, 0);
                                    final int innerX = barX + 1;
                                    final int innerY = barY + 1;
                                    BasePaint.setClip(innerX, innerY, (cooldown - remain) * barWidth / cooldown, barHeight);
                                    BaseRes.drawPng(667, innerX, innerY, 0);
                                    final int powerY = BaseRes.getResHeight(667, 0) + 4 + barY;
                                    // Full power is the first non-zero power seen for the unit,
                                    // else its current power, else 1, so the division is never by
                                    // zero. Example: 300 left of 600 fills half the bar.
                                    int maxPower = powerOf(unitId);
                                    if (maxPower == 0) {
                                        maxPower = powers[side][col][cell];
                                        if (maxPower == 0) {
                                            maxPower = 1;
                                        }
                                    }
                                    BasePaint.setClip(innerX, powerY, powers[side][col][cell] * barWidth / maxPower, barHeight);
                                    BaseRes.drawPng(669, innerX, powerY, 0);
                                    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
                                    final int numberWidth = TipPanel.measureNumerWidth(5, powers[side][col][cell]);
                                    final int numberHeight = TipPanel.getIconHeight(5);
                                    TipPanel.drawNumer(5, powers[side][col][cell], -1, barX + (barWidth - numberWidth) / 2,
                                            powerY + (BaseRes.getResHeight(669, 0) - numberHeight) / 2, true);
                                }
                                final int nameY = barY - fontHeight;
                                TipPanel.drawStringWithOutLine(name, x - BasePaint.getStringWidth(name) / 2, nameY,
                                        (side == 0) ? 0xff00ff : 0xff00, 0, 0);
                            }
                            // Bit 8 of the cell flags shows the effect sprite keyed by the unit
                            // name.
                            if ((flag & 8) == 8) {
                                final String efficacyName = "efficacy" + name;
                                if (BaseRes.isPlaying(efficacyName) == 0) {
                                    BaseRes.drawSprite(efficacyName, 0);
                                }
                            }
                            final String removeName = "remove" + name;
                            if (BaseRes.isPlaying(removeName) == 0) {
                                BaseRes.drawSprite(removeName, 0);
                            }
                        }
                    }
                }
            }
        }
        // The wall effect is drawn once after the grid, and the damage numbers are drawn over it.
        if (BaseRes.isPlaying("efficacywall") == 0) {
            BaseRes.drawSprite("efficacywall", 0);
        }
        drawDamageTexts();
    }

    /**
     * Draw order is map, marching units, effect formation, front grid, then the minimap overlay,
     * so later parts cover earlier ones.
     */
    public static void drawScene() {
        BaseRes.drawMap("battleMap");
        drawUnits();
        drawUnitNames();
        drawBattleField();
        drawMiniMap();
    }

    /**
     * Shows the headcounts, the battle clock and a miniature of the field. It draws only while
     * mapDragging is true, which scrollMap clears while the pointer is held.
     */
    public static void drawMiniMap() {
        if (!BattleMap.mapDragging) {
            return;
        }
        final int iconHeight = TipPanel.getIconHeight(4);
        BaseRes.drawPng(670, 0, 0, 0);
        final int leftWidth = TipPanel.measureNumerWidth(4, BattleMap.sideHeadcounts[0]);
        // Each headcount is centred in a 48 px box that starts 40 px from its panel's left edge.
        final int numberY = (14 - iconHeight) / 2 + 36;
        TipPanel.drawNumer(4, BattleMap.sideHeadcounts[0], -1, (48 - leftWidth) / 2 + 40, numberY, true);

        final int rightX = BattleMap.screenWidth - BaseRes.getResWidth(671, 0);
        final int rightWidth = TipPanel.measureNumerWidth(4, BattleMap.sideHeadcounts[1]);
        BaseRes.drawPng(671, rightX, 0, 0);
        TipPanel.drawNumer(4, BattleMap.sideHeadcounts[1], -1, rightX + 40 + (48 - rightWidth) / 2, numberY, true);

        final int timeHeight = TipPanel.getIconHeight(7);
        final int timeWidth = TipPanel.getCharWidth(7) * 8;
        // Elapsed seconds since battleStartTime, centred on a width of eight characters.
        TipPanel.drawTime((PageMain.getCurTime() - battleStartTime) / 1000L, 7, (screenWidth - timeWidth) / 2, 1);

        final int top = timeHeight + 1;
        // The miniature is sideLevels[0] + 48 + sideLevels[1] px wide and placed so the centre
        // line falls between the sides. Example: levels 50 and 70 give 168 px, starting 74 px left
        // of the screen centre.
        final int miniWidth = BattleMap.sideLevels[0] + 48 + BattleMap.sideLevels[1];
        final int miniX = BattleMap.screenWidth / 2 - (BattleMap.sideLevels[0] + 24);
        TipPanel.drawPanelBackground(8, miniX - 2, top - 2, miniWidth + 4, 49);
        BasePaint.setColor(16711680);
        BasePaint.drawLine(BattleMap.screenWidth / 2, top, BattleMap.screenWidth / 2, top + 45 - 1);
        final long[][][] grid = BattleMap.gridUnits[0];
        if (grid != null) {
            for (int side = 0; side < 2; ++side) {
                BasePaint.setColor((side == 0) ? 16711680 : 65280);
                for (int col = 0; col < grid[side].length; ++col) {
                    for (int row = 0; row < grid[side][col].length; ++row) {
                        if (grid[side][col][row] >= 0L) {
                            // Front grid dots are spaced 8 px per column and 9 px per row from the
                            // centre line, with side 0 to the left.
                            int offset = 8 * col + ((side == 0) ? 8 : 0);
                            if (side == 0) {
                                offset = -offset;
                            }
                            BasePaint.fillRect(BattleMap.screenWidth / 2 + offset + 3, top + row * 9 + 3, 2, 2);
                        }
                    }
                }
            }
        }
        final long[][][] layers = BattleMap.effectLayers[0];
        if (layers != null) {
            for (int side = 0; side < 2; ++side) {
                BasePaint.setColor((side == 0) ? 16711680 : 65280);
                for (int col = 0; col < layers[side].length; ++col) {
                    for (int row = 0; row < layers[side][col].length; ++row) {
                        if (layers[side][col][row] >= 0L) {
                            // Effect formation dots sit 24 px further out than the grid dots.
                            int offset = 8 * col + ((side == 0) ? 8 : 0) + 24;
                            if (side == 0) {
                                offset = -offset;
                            }
                            BasePaint.fillRect(BattleMap.screenWidth / 2 + offset + 3, row * 9 + top + 3, 2, 2);
                        }
                    }
                }
            }
        }
        for (int side = 0; side < 2; ++side) {
            BasePaint.setColor((side == 0) ? 16711680 : 65280);
            for (int index = 0; index < BattleMap.unitPositions[side].length; ++index) {
                final long unitId = BattleMap.unitPositions[side][index];
                if (unitId >= 0L) {
                    final String name = nameOf(unitId);
                    // Marching units are mapped from map space: x scales to the miniature's width,
                    // and y maps the bottom 200 px of the map onto 45 px.
                    final int mapX = BaseRes.getSpriteX(nameOf(unitId)) + BattleMap.cameraX;
                    final int mapY = BaseRes.getSpriteY(name) + BattleMap.cameraY;
                    BasePaint.fillRect(mapX * miniWidth / BaseRes.getMapW("battleMap") + miniX,
                            (mapY - (BaseRes.getMapH("battleMap") - 200)) * 45 / 200 + top, 2, 2);
                }
            }
        }
        BasePaint.setColor(DialogScreen.colorList[2]);
        // Viewport marker: the camera centre relative to the left offset, scaled to the miniature
        // by the playable width. The 54 px box is centred on that point.
        final int viewX = (BattleMap.cameraX - BattleMap.sideOffsets[0] + BattleMap.screenWidth / 2) * miniWidth;
        final int mapWidth = BaseRes.getMapW("battleMap");
        BasePaint.drawRect(miniX + (sideMarginSpacing = viewX / (mapWidth - BattleMap.sideOffsets[0] - BattleMap.sideOffsets[1])) - 27,
                top + 1, 54, 42);
    }

    /**
     * Draws marching units whose sprites are within 80 px of the screen horizontally, using the
     * screen positions that updateUnitSprites set.
     */
    public static void drawUnits() {
        for (int side = 0; side < 2; ++side) {
            for (int index = 0; index < BattleMap.unitPositions[side].length; ++index) {
                final long unitId = BattleMap.unitPositions[side][index];
                if (unitId >= 0L) {
                    String name = nameOf(unitId);
                    int spriteX = BaseRes.getSpriteX(name);
                    int spriteY = BaseRes.getSpriteY(name);
                    if (spriteX + 80 > 0 && spriteX - 80 < BattleMap.screenWidth) {
                        BaseRes.drawPng(664, spriteX - BattleMap.CELL_W / 2, spriteY - BattleMap.CELL_H / 2, 0);
                        BaseRes.drawSprite(name, (side == 0) ? 0 : 2);
                        TipPanel.drawStringWithOutLine(name, spriteX - BasePaint.getStringWidth(name) / 2,
                                spriteY - BaseRes.getSpriteBaseY(name) + 20, (side == 0) ? 0xff00ff : 0xff00, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * The scene with the end-of-battle popup drawn over it.
     */
    public static void drawResultPanel() {
        drawScene();
        TipPanel.drawDefaultPanel();
    }

    /**
     * Draws the scene, then a panel behind the menu's layout rectangle, then the menu items.
     */
    public static void drawPopMenu() {
        drawScene();
        final short[] layout = UiWidgets.MenuManager.getLayout(BattleMap.MENU_NAME);
        TipPanel.drawPanelBackground(4, layout[0], layout[1], layout[2], layout[3]);
        UiWidgets.MenuManager.drawGroup(BattleMap.MENU_NAME, true);
    }

    /**
     * Draws the units of group 0's effect layer with background, sprite and name, at the same
     * positions that updateEffectSprites uses.
     */
    public static void drawUnitNames() {
        final long[][][] layers = BattleMap.effectLayers[0];
        final int top = BattleMap.battleMap_height - 200 - 5;
        for (int side = 0; side < 2; ++side) {
            if (layers[side] != null) {
                final int base = BattleMap.battleMap_width / 2 + ((side == 0) ? -254 : 254);
                for (int col = 0; col < layers[side].length; ++col) {
                    int offset = col * 78 + ((side == 0) ? 78 : 0);
                    if (side == 0) {
                        offset = -offset;
                    }
                    final int x = offset + base - BattleMap.cameraX + 39;
                    for (int row = 0; row < layers[side][col].length; ++row) {
                        final int y = row * 40 + top - BattleMap.cameraY + 20;
                        final long unitId = layers[side][col][row];
                        if (unitId >= 0L) {
                            final String name = nameOf(unitId);
                            if (x + 80 > 0 && x - 80 < BattleMap.screenWidth) {
                                BaseRes.drawPng(664, x - BattleMap.CELL_W / 2, y - BattleMap.CELL_H / 2, 0);
                                BaseRes.drawSprite(name, (side == 0) ? 0 : 2);
                                TipPanel.drawStringWithOutLine(name, x - BasePaint.getStringWidth(name) / 2,
                                        y - BaseRes.getSpriteBaseY(name) + 20, (side == 0) ? 0xff00ff : 0xff00, 0, 0);
                            }
                        }
                    }
                }
            }
        }
    }

    public static void drawRetreatPanel() {
        drawScene();
        TipPanel.drawDefaultPanel();
    }

    /**
     * Draws and ages floating numbers over the cells they refer to. A kind of -1 anchors to the
     * wall at side 1, column 2, row 0; any other kind is a cell index decoded like attack targets.
     * Each text rises 2 px per frame: with 40 frames left it is at the cell top, and with 10 left
     * it is 60 px higher.
     */
    public static void drawDamageTexts() {
        if (BattleMap.damageTextTimers == null) {
            return;
        }
        final long[][][] grid = BattleMap.gridUnits[0];
        final int cellsPerSide = grid[0].length * grid[0][0].length;
        for (int index = 0; index < BattleMap.damageTextTimers.length; ++index) {
            if (BattleMap.damageTextTimers[index] > 0) {
                int x;
                int y;
                int kind = BattleMap.damageTextKinds[index];
                if (kind == -1) {
                    // 城墙位置
                    x = calcColX(1, 0, 2) + 39 - cameraX;
                    y = calcRowY(1, 0, 2) - cameraY;
                } else {
                    final int side = (kind < cellsPerSide) ? 0 : 1;
                    if (kind >= cellsPerSide) {
                        kind -= cellsPerSide;
                    }
                    final int col = kind / grid[side][0].length;
                    final int row = kind % grid[side][0].length;
                    x = calcColX(side, row, col) + 39 - cameraX;
                    y = calcRowY(side, row, col) - cameraY;
                }
                final int charWidth = TipPanel.getCharWidth(1);
                // The number plus one leading glyph is centred on the cell, with the glyph drawn
                // one character width left of the number.
                final int textX = x - (TipPanel.measureNumerWidth(1, BattleMap.damageTextValues[index]) + charWidth) / 2;
                final int textY = y - (40 - BattleMap.damageTextTimers[index]) * 2;
                TipPanel.drawNumer(1, BattleMap.damageTextValues[index], -1, textX, textY, true);
                TipPanel.drawDigit(13, 1, textX - charWidth, textY);
                // The timer counts down after drawing, so a slot frees itself when its timer
                // reaches 0.
                BattleMap.damageTextTimers[index]--;
            }
        }
    }

    /**
     * Draw counterpart of handleResultState, choosing the panel by subState.
     */
    public static void drawPhaseAlt() {
        if (BattleMap.subState == 0) {
            drawResultPanel();
        } else if (BattleMap.subState == 1) {
            drawRetreatPanel();
        }
    }

    /**
     * Left-edge x of a front-grid cell; row is unused. Side 0 columns run left from 10 px left of
     * the centre, and side 1 columns run right from 10 px right of it. Example on a 2000 px map:
     * side 0 column 0 is at 912, side 1 column 0 at 1010 and side 1 column 1 at 1088.
     */
    public static int calcColX(final int side, final int row, final int col) {
        final int base = BattleMap.battleMap_width / 2 + ((side == 0) ? -10 : 10);
        final int offset = col * 78 + ((side != 0) ? 0 : 78);
        return base + ((side == 0) ? -offset : offset);
    }

    /**
     * Top y of a row: 205 px above the map bottom plus 40 px per row, the same for both sides.
     */
    public static int calcRowY(final int side, final int row, final int col) {
        return BattleMap.battleMap_height - 200 - 5 + row * 40;
    }

    /**
     * Linear lookup in the registry. The first matching slot wins, and an unknown id gives an
     * empty name.
     */
    public static String nameOf(final long unitId) {
        for (int index = 0; index < BattleMap.unitIds.length; ++index) {
            if (BattleMap.unitIds[index] == unitId) {
                return BattleMap.unitNames[index];
            }
        }
        return "";
    }

    /**
     * Advances the registry write position, wrapping from the last slot to 0.
     */
    private static int nextUnitSlot(final int slot) {
        return slot + 1 < BattleMap.unitIds.length ? slot + 1 : 0;
    }

    /**
     * Registry slot of the id, or -1 when it is not found.
     */
    public static int indexOf(final long unitId) {
        for (int index = 0; index < BattleMap.unitIds.length; ++index) {
            if (BattleMap.unitIds[index] == unitId) {
                return index;
            }
        }
        return -1;
    }

    /**
     * First non-zero power recorded for the unit, or 0 when the id is not in the registry.
     */
    public static int powerOf(final long unitId) {
        for (int index = 0; index < BattleMap.unitIds.length; ++index) {
            if (BattleMap.unitIds[index] == unitId) {
                return BattleMap.unitPowers[index];
            }
        }
        return 0;
    }

    /**
     * Troop type byte used to pick the sprite, or 0 for an unknown id.
     */
    public static int typeOf(final long unitId) {
        for (int index = 0; index < BattleMap.unitIds.length; ++index) {
            if (BattleMap.unitIds[index] == unitId) {
                return BattleMap.unitTypes[index];
            }
        }
        return 0;
    }

    /**
     * Last time the unit was refreshed by a packet or by markUnitActive. Returns 0 for an unknown
     * id, which makes any cooldown read as finished.
     */
    public static long activeTimeOf(final long unitId) {
        for (int index = 0; index < BattleMap.unitIds.length; ++index) {
            if (BattleMap.unitIds[index] == unitId) {
                return BattleMap.unitActiveTimes[index];
            }
        }
        return 0L;
    }

    /**
     * Rereads the screen size, recreates the map, and resets selectedOrder to -1 so the bars show
     * again.
     */
    public static void resetScreen() {
        screenWidth = BaseUtil.getScreenW();
        screenHeight = BaseUtil.getScreenH();
        createMap();
        selectedOrder = -1;
    }

    /**
     * Recreating the map also returns to PHASE_MAP.
     */
    public static void createMap() {
        phase = 0;
        BaseRes.newMap("battleMap", 656, 0, 0);
    }

    /**
     * Shows the end confirm, then sets TipPanel showing to false.
     */
    public static void showEndDialog() {
        TipPanel.showConfirm(TextRes.getText(65, "di_提示战斗结束1", null));
        TipPanel.setShowing(false);
    }

    /**
     * Builds the popup. Mode 0 offers the per-unit actions and mode 1 the three attack strategies,
     * each list ending with -1 for return; any other mode keeps the previous menuOptions. It also
     * sets phase to PHASE_MENU and clears all earlier menu commands and groups.
     */
    public static void showMenu(int mode) {
        menuTexts = new String[]{TextRes.getText(62, "di_按钮调整战略", null),
                TextRes.getText(63, "di_按钮全部调整", null),
                TextRes.getText(64, "di_按钮召回", null),
                TextRes.getText(2151, "di_全部召回", null),
                TextRes.getText(37, "di_最优攻击", null),
                TextRes.getText(38, "di_最强攻击", null),
                TextRes.getText(2199, "di_最弱攻击", null)};
        phase = 2;
        if (mode == 0) {
            menuOptions = new byte[] {0, 1, 2, 3, -1};
        } else if (mode == 1) {
            menuOptions = new byte[] {4, 5, 6, -1};
        }
        int itemCount = menuOptions.length;
        int menuWidth = 140;
        // The height is 20 px plus the item height and 2 px for each item. Example: 5 items of
        // height 24 give 150 px, centred on screen.
        int menuHeight = itemCount * (TipPanel.getItemHeight(7) + 2) + 20;

        UiWidgets.CommandBuffer.clearAll();
        UiWidgets.MenuManager.release();
        UiWidgets.MenuManager.addMenuGroup(MENU_NAME,
                (screenWidth - menuWidth) / 2, (screenHeight - menuHeight) / 2,
                menuWidth, menuHeight);

        // 最后一项 -1 为返回按钮，单独添加
        for (int i = 0; i < menuOptions.length - 1; i++) {
            // Each option's text serves as both its command id and its label, so the menu reports
            // an item by that text.
            byte idx = menuOptions[i];
            UiWidgets.CommandBuffer.addCommand(menuTexts[idx], 7,
                    menuTextSpacing[idx], menuTextSpacing[idx],
                    menuTexts[idx], 130);
            UiWidgets.MenuManager.addItem(MENU_NAME, menuTexts[idx]);
        }
        // The return item is added last, so its position matches the -1 at the end of menuOptions.
        UiWidgets.CommandBuffer.addCommand("return", 7, -1, -1, "返回", 130);
        UiWidgets.MenuManager.addItem(MENU_NAME, "return");
    }

    /**
     * -1 asks to recall all units; otherwise the prompt names the chosen unit.
     */
    public static void showRecallDialog() {
        StringBuilder sb = new StringBuilder();
        if (BattleMap.pendingRecallId == -1L) {
            TipPanel.showConfirm(TextRes.getText(33, "di_提示全军召回", null));
        } else {
            sb.append(TextRes.getText(66, "di_提示是否召回", null));
            sb.append(nameOf(BattleMap.pendingRecallId));
            TipPanel.showConfirm(sb.toString());
        }
    }

    /**
     * Enters PHASE_RESULT and opens the dialog for the given subState; the handlers read
     * TipPanel's answer on later frames.
     */
    public static void setPhase(int state) {
        phase = 1;
        BattleMap.subState = state;
        if (state == 0) {
            showEndDialog();
        } else if (state == 1) {
            showRecallDialog();
        }
    }

    /**
     * Called last by drawFrame; it has no effect and returns 0.
     */
    public static int noop() {
        return 0;
    }
}
