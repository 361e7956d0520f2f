/*
 * Keeps a whole battle in static parallel arrays and replays it from a per-second timeline of
 * opcodes. Callers size the general table, the two march lanes and the two grids with
 * initBattleState. They then add rows to the command tables and pass each returned row index to
 * scheduleOp, together with an opcode and a time in milliseconds. processScheduledOps walks the
 * timeline second by second. Each opcode goes to a handler that moves a general id between the
 * general table, the lanes and the grids, or changes its range, morale, cooldown or skill list.
 * Free slots are marked with -1 throughout, tables grow by copying into larger arrays, and
 * clearAll drops every table.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ScriptTable;
import valneRen.data.TroopNames;

public class BattleManager {

    public static final byte STATE_EMPTY = 0;
    public static final byte STATE_ACTIVE = 1;
    public static final byte STATE_DONE = 2;
    public static final int DEFAULT_LIMIT = 10;
    public static long emptyId = -1L;

    /**
     * Opcodes stored by scheduleOp and dispatched in processScheduledOps. Each op's argument is a
     * row index into the table its handler reads; for example, OP_ENLIST takes an addEntry row.
     * OP_UNUSED has no dispatch branch, so replay passes over it.
     */
    public static final short OP_ENLIST = 1;
    public static final short OP_DEPLOY = 2;
    public static final short OP_RETIRE = 3;
    public static final short OP_HOLD = 4;
    public static final short OP_REMOVE = 5;
    public static final short OP_ATTACK = 6;
    public static final short OP_END = 7;
    public static final short OP_IDLE = 8;
    public static final short OP_RETURN = 9;
    public static final short OP_UNUSED = 10;
    public static final short OP_EFFECT = 11;

    /**
     * Single-bit flags, tested with & against the skillCodes values in applyBattleEffects. Only
     * HEAL, BUFF, RANGED_ATTACK, ADD_STAT and SUB_STAT are tested there.
     */
    public static final short FLAG_SUMMON = 1;
    public static final short FLAG_RANGED_ATTACK = 2;
    public static final short FLAG_HEAL = 4;
    public static final short FLAG_BUFF = 8;
    public static final short FLAG_ADD_STAT = 16;
    public static final short FLAG_SUB_STAT = 32;
    public static final short FLAG_SPECIAL = 64;

    /**
     * High bits tested in applyAttackTargets: TARGETED on attacker types and EFFECT on defender
     * types. They fit in a short because the largest is 16384.
     */
    public static final short FLAG_MASK_TARGETED = 4096;
    public static final short FLAG_MASK_EFFECT = 8192;
    public static final short FLAG_MASK_TIMED = 16384;

    // 将领 --------------------------------------------------------------------------------
    public static int nameCounter;
    /**
     * General table: every general* array is a parallel column indexed by the same row, and a row
     * is free when its id is -1. Rows are found by id through findGeneralIndex.
     */
    public static long[] generalIds;
    public static byte[] generalKind;
    public static String[] generalNames;
    public static short[] generalLevel;
    public static short[] generalStars;
    public static byte[] generalSide;
    public static int[] generalTroopBase;
    public static short[] generalCooldown;
    /**
     * Raised and lowered by ADD_STAT and SUB_STAT effects with no bounds, and reset to 0 by a
     * targeted attack.
     */
    public static int[] generalMorale;
    /**
     * Frozen remaining cooldown in ms, saved by a HEAL effect with skill code 18 or 20 and set
     * back to 0 when the BUFF branch resumes the cooldown.
     */
    public static int[] generalTimer;
    /**
     * Cooldown start time in ms, copied from cycleStartTime by markGeneralTime or rebuilt in
     * applyBattleEffects when a frozen cooldown resumes.
     */
    public static long[] generalStartTime;
    public static short[] generalAttack;
    /**
     * Starts equal to generalAttack and is only ever lowered, by defender counts in
     * applyAttackTargets and by RANGED_ATTACK effects.
     */
    public static short[] generalRange;
    public static short[] generalPower;
    public static short[] generalSpeed;
    public static byte[] generalFlag;
    public static short[] generalCost;
    /**
     * Each row holds up to 30 mapped skill codes, with 0 marking a free entry; the row is null
     * until its first HEAL effect.
     */
    public static short[][] generalSkillLevels;
    public static String[][] generalSkillNames;

    /**
     * Frees the row by setting its id to -1 so addGeneral can reuse it. Columns not reset here
     * keep their old values until addGeneral overwrites them. An id that is not in the table is
     * ignored.
     */
    public static void removeGeneral(long generalId) {
        int index = BaseMath.isContains(generalId, generalIds);
        if (index < 0) {
            return;
        }
        generalIds[index] = -1L;
        generalNames[index] = null;
        generalLevel[index] = 0;
        generalRange[index] = 0;
        generalKind[index] = -1;
        generalFlag[index] = 0;
        generalCost[index] = 0;
        generalSkillLevels[index] = null;
        generalSkillNames[index] = null;
    }

    // 部队 * 将领 --------------------------------------------------------------------------------

    public static boolean[] laneHasTarget;
    /**
     * March lanes indexed [side][unit], always two sides, with -1 marking a free unit cell; the
     * three lane arrays are parallel.
     */
    public static long[][] laneUnitIds;
    /**
     * Holds the cap for laneUnitTimer: addLaneUnit stores its slotId argument here, and
     * processScheduledOps clamps the timer to it.
     */
    public static int[][] laneUnitHp;
    /**
     * Milliseconds marched; it rises by 1000 per replayed second while the side has at least five
     * free reserveIds cells.
     */
    public static int[][] laneUnitTimer;

    /**
     * Looks in both sides' lanes and clears one match per side, resetting its cap and timer to 0
     * together with the id.
     */
    public static void removeFromLane(long generalId) {
        for (int i = 0; i < laneUnitIds.length; i++) {
            int index = BaseMath.isContains(generalId, laneUnitIds[i]);
            if (index < 0) {
                continue;
            }
            laneUnitIds[i][index] = -1L;
            laneUnitHp[i][index] = 0;
            laneUnitTimer[i][index] = 0;
        }
    }

    // 武将 * 部队 --------------------------------------------------------------------------------

    public static long[][][] reserveIds;
    /**
     * Both grids are indexed [side][lane][cell] and use -1 for an empty cell. reserveIds is sized
     * by reserveLaneCount and reserveLaneSize; reserveSlots by battleLaneCount and battleLaneSize.
     */
    public static long[][][] reserveSlots;

    /**
     * Clears the matching cell, if any, in every lane of both sides of reserveIds; reserveSlots is
     * not touched.
     */
    public static void clearReserveId(long generalId) {
        for (int i = 0; i < reserveIds.length; i++) {
            long[][] side = reserveIds[i];
            for (int j = 0; j < side.length; j++) {
                long[] lane = side[j];
                int index = BaseMath.isContains(generalId, lane);
                if (index >= 0) {
                    reserveIds[i][j][index] = -1L;
                }
            }
        }
    }

    /**
     * Checks only the given side of reserveSlots, not reserveIds; side must be 0 or 1.
     */
    public static boolean isInReserve(int side, long generalId) {
        long[][] lanes = reserveSlots[side];
        for (long[] lane : lanes) {
            if (BaseMath.isContains(generalId, lane) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a raw skill code through ScriptTable.getCodeByKey. applyBattleEffects treats a result
     * of 0 or less as no mapping and then records nothing in the skill list.
     */
    public static short lookupSkillCost(int code) {
        return ScriptTable.getCodeByKey(code);
    }

    /**
     * Returns a negative value when the id is absent, and callers test for that with < 0. The
     * command tables cache the result in their slot arrays, so once a general is found the search
     * is not repeated for that row.
     */
    public static int findGeneralIndex(long generalId) {
        return BaseMath.isContains(generalId, generalIds);
    }

    // 将领备战区index + 战斗参与将领操作index --------------------------------------------------------------------------------

    public static int[] entryIndex;
    /**
     * Enlist table filled by addEntry and read by enlistGeneral; a row is free while its entryKind
     * is -1.
     */
    public static byte[] entryKind;
    public static long[] entryId;
    public static String[] entryName;
    public static short[] entryLevel;
    public static int[] entrySide;
    public static byte[] entryFlag;
    public static int[] entryCount;
    public static int[] entryTick;
    public static short[] entryMark;

    /**
     * Deploy table filled by addSlotEntry and read by deployToReserve. slotCol and slotRow stay -1
     * until a free grid cell has been chosen for the row.
     */
    public static int[] slotValue;
    public static byte[] slotType;
    public static long[] slotId;
    public static byte[] slotCol;
    public static byte[] slotRow;

    /**
     * Handler for OP_ENLIST: turns one addEntry row into a general-table row and a march-lane
     * unit. A negative index does nothing. entryKind also serves as the lane side, so it must be 0
     * or 1 or addLaneUnit indexes out of bounds.
     */
    public static boolean enlistGeneral(int entryIndex) {
        if (entryIndex < 0) {
            return true;
        }
        int kind = entryKind[entryIndex];
        long generalId = entryId[entryIndex];
        String generalName = entryName[entryIndex];
        short level = entryLevel[entryIndex];
        // entrySide feeds addGeneral's stars argument and entryFlag feeds its side argument.
        int stars = entrySide[entryIndex];
        byte side = entryFlag[entryIndex];
        // entryCount becomes addGeneral's attack, and so the starting range; entryTick becomes its
        // cooldown. Power and speed start at 0.
        int count = entryCount[entryIndex];
        int commander = entryTick[entryIndex];
        short cost = entryMark[entryIndex];
        addGeneral(kind, generalId, generalName, level, stars, side, count, commander, 0, 0, cost);
        // Runs whatever addGeneral returned, including -1 for an id already in the table. The
        // unit's timer cap comes from the entry's index field.
        addLaneUnit(kind, generalId, BattleManager.entryIndex[entryIndex]);
        return true;
    }

    /**
     * Clock value of the second being replayed. It is set only inside processScheduledOps, so any
     * handler that stamps a time records the replayed second, not the wall clock.
     */
    public static long cycleStartTime;
    public static int pendingSlot;
    /**
     * Written by applyAttackTargets from a defender row whose id is -1.
     */
    public static int commanderSlot;
    public static byte pendingKind;
    public static byte pendingFlag;
    public static long pendingId;

    // 按秒执行已排定的指令；遇到结束指令时返回true
    public static boolean processScheduledOps(int elapsedSeconds) {
        // Clamps the replay window to the timeline. With 500 rows, elapsedSeconds 3 replays
        // seconds 0..3, 800 replays 0..499, and a negative value replays second 0 only.
        // scheduledOps must be non-null here, so scheduleOp has to run before the first call and
        // again after clearAll.
        int lastSecond = scheduledOps.length - 1;
        if (elapsedSeconds <= lastSecond) {
            lastSecond = elapsedSeconds;
        }
        if (lastSecond < 0) {
            lastSecond = 0;
        }
        long currentTime = PageMain.getCurTime();
        // Every call starts again at second 0, so each op up to lastSecond runs once per call,
        // including ops already run by earlier calls.
        for (int second = 0; second <= lastSecond; second++) {
            // Back-dates the clock to the replayed second. Example: now 100000 ms, elapsedSeconds
            // 3 and second 1 give 100000 - 3000 + 1000 = 98000.
            cycleStartTime = currentTime - elapsedSeconds * 1000 + second * 1000;
            byte[] ops = scheduledOps[second];
            int[] args = scheduledArgs[second];
            if (ops != null) {
                for (int i = 0; i < ops.length; i++) {
                    // Cells still holding -1 from allocation are free and skipped. Null rows for
                    // seconds with no ops skip straight to the lane step.
                    if (ops[i] < 0) {
                        continue;
                    }
                    byte op = ops[i];
                    int arg = args[i];
                    // Dispatch by opcode; OP_UNUSED and unknown values match no branch and have no
                    // effect.
                    if (op == OP_ENLIST) {
                        enlistGeneral(arg);
                    } else if (op == OP_DEPLOY) {
                        deployToReserve(arg);
                    } else if (op == OP_RETIRE) {
                        retireGeneral(arg);
                    } else if (op == OP_HOLD) {
                        onHoldState(arg);
                    } else if (op == OP_REMOVE) {
                        removeBattleUnit(arg);
                    } else if (op == OP_ATTACK) {
                        applyAttackTargets(arg);
                    } else if (op == OP_END) {
                        return true;
                    } else if (op == OP_IDLE) {
                        onIdleState(arg);
                    } else if (op == OP_RETURN) {
                        returnToReserve(arg);
                    } else if (op == OP_EFFECT) {
                        applyBattleEffects(arg);
                    }
                }
            }
            // 备战区空位不少于5个时，行军区部队计时前进一秒
            for (int side = 0; side < 2; side++) {
                long[][] lanes = reserveIds[side];
                // Counts free cells (id < 0) across every lane of this side of reserveIds.
                // Example: a 2×3 grid holding one general gives 5, so the lane advances.
                int freeCount = 0;
                for (long[] lane : lanes) {
                    for (long id : lane) {
                        if (id < 0L) {
                            freeCount++;
                        }
                    }
                }
                if (freeCount >= 5) {
                    long[] unitIds = laneUnitIds[side];
                    int unitCount = unitIds.length;
                    int[] timers = laneUnitTimer[side];
                    int[] limits = laneUnitHp[side];
                    // Each live unit gains 1000 ms per replayed second, capped at its laneUnitHp
                    // value. Example: timer 4500 with cap 5000 becomes 5000, not 5500.
                    for (int j = 0; j < unitCount; j++) {
                        if (unitIds[j] >= 0L) {
                            timers[j] += 1000;
                            int limit = limits[j];
                            if (timers[j] > limit) {
                                timers[j] = limit;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handler for OP_DEPLOY: places an addSlotEntry row's general in its side's reserveIds grid
     * and takes it off the march lane. A negative index does nothing. So does a general already
     * sitting in that side's reserveSlots; the type column is used as the side.
     */
    public static boolean deployToReserve(int slotIndex) {
        if (slotIndex < 0) {
            return true;
        }
        int slotType = BattleManager.slotType[slotIndex];
        long generalId = slotId[slotIndex];
        int col = slotCol[slotIndex];
        int row = slotRow[slotIndex];
        if (isInReserve(slotType, generalId)) {
            return true;
        }
        // A fresh slot entry has col -1, so the grid is searched row by row for the first free
        // cell and the result is written back into slotCol and slotRow. A later replay of the same
        // op then reuses that cell. Example: rows {7,-1} and {-1,-1} pick row 0, col 1.
        if (col == -1) {
            long[][] lanes = reserveIds[slotType];
            int laneCount = lanes.length;
            for (int i = 0; i < laneCount; i++) {
                // Stops the outer scan once the inner loop has found a cell, because break only
                // leaves the inner loop.
                if (col != -1) {
                    break;
                }
                long[] lane = lanes[i];
                int laneSlotCount = lane.length;
                for (int j = 0; j < laneSlotCount; j++) {
                    if (lane[j] == -1L) {
                        slotCol[slotIndex] = (byte) j;
                        row = i;
                        col = j;
                        slotRow[slotIndex] = (byte) i;
                        break;
                    }
                }
            }
        }
        // With no free cell, col stays -1 and nothing changes, so the unit stays on its lane.
        if (col >= 0) {
            reserveIds[slotType][row][col] = generalId;
            removeFromLane(generalId);
        }
        return true;
    }

    /**
     * Handler for OP_RETIRE: takes an addJoinEntry row and moves its general off the lane and out
     * of reserveIds into a fixed reserveSlots cell. It also stamps the general's start time with
     * the replayed second. Whatever the target cell held is overwritten.
     */
    public static boolean retireGeneral(int slotIndex) {
        if (slotIndex < 0) {
            return true;
        }
        int slotType = battleJoinType[slotIndex];
        long generalId = battleJoinIds[slotIndex];
        removeFromLane(generalId);
        clearReserveId(generalId);
        markGeneralTime(generalId);
        int row = battleJoinRow[slotIndex];
        int col = battleJoinCol[slotIndex];
        reserveSlots[slotType][row][col] = generalId;
        return true;
    }

    /**
     * Stamps every row with this id; since addGeneral rejects duplicate ids, normally at most one
     * row matches. An unknown id changes nothing.
     */
    public static void markGeneralTime(long generalId) {
        for (int i = 0; i < generalIds.length; i++) {
            if (generalIds[i] == generalId) {
                generalStartTime[i] = cycleStartTime;
            }
        }
    }

    /**
     * Handler for OP_REMOVE: removes an addCommandEntry row's general from the general table, both
     * lanes and both grids. Each step tolerates an id that is already gone, so a replay of the op
     * leaves the same state.
     */
    public static boolean removeBattleUnit(int commandIndex) {
        if (commandIndex < 0) {
            return true;
        }
        long generalId = BattleManager.commandIds[commandIndex];
        removeGeneral(generalId);
        removeFromLane(generalId);
        clearReserveId(generalId);
        removeFromReserve(generalId);
        return true;
    }

    /**
     * Same sweep as clearReserveId, but over reserveSlots.
     */
    public static void removeFromReserve(long generalId) {
        for (int i = 0; i < reserveSlots.length; i++) {
            long[][] side = reserveSlots[i];
            for (int j = 0; j < side.length; j++) {
                long[] lane = side[j];
                int index = BaseMath.isContains(generalId, lane);
                if (index >= 0) {
                    reserveSlots[i][j][index] = -1L;
                }
            }
        }
    }

    /**
     * Handler for OP_RETURN: moves a general within one side of reserveSlots to the cell named by
     * an addMoveEntry row. A negative index does nothing, and so does a general no longer in the
     * general table.
     */
    public static boolean returnToReserve(int moveIndex) {
        if (moveIndex < 0) {
            return true;
        }
        int slotType = moveType[moveIndex];
        long generalId = moveIds[moveIndex];
        int row = moveRow[moveIndex];
        int col = moveCol[moveIndex];
        if (findGeneralIndex(generalId) < 0) {
            return true;
        }
        // Clears the old position first. The break only leaves the inner loop, so at most one
        // matching cell per row is cleared.
        for (int i = 0; i < reserveSlots[slotType].length; i++) {
            for (int j = 0; j < reserveSlots[slotType][i].length; j++) {
                if (reserveSlots[slotType][i][j] == generalId) {
                    reserveSlots[slotType][i][j] = -1L;
                    break;
                }
            }
        }
        // Written after the clearing pass, so when the old and new cells are the same the id is
        // kept.
        reserveSlots[slotType][row][col] = generalId;
        return true;
    }

    // 战斗指令 --------------------------------------------------------------------------------

    public static long[][] attackUnitIds;
    /**
     * Attack-group tables with one row per addAttackGroup call, indexed by the OP_ATTACK argument.
     * Slot arrays cache general-table indexes and start at -1; type arrays hold the mask bits.
     */
    public static int[][] attackUnitSlots;
    public static short[][] attackUnitTypes;
    public static boolean[][] attackUnitDone;
    public static long[][] defendUnitIds;
    public static int[][] defendUnitSlots;
    public static short[][] defendUnitTypes;
    /**
     * Per-defender value that caps generalRange in applyAttackTargets; negative values are skipped
     * there.
     */
    public static int[][] defendUnitCounts;
    public static boolean[][] attackUnitHit;
    public static boolean[][] attackUnitDead;

    /**
     * Handler for OP_ATTACK. Each attacker with FLAG_MASK_TARGETED gets its start time stamped and
     * its morale and timer set to 0. Each defender with FLAG_MASK_EFFECT has generalRange lowered
     * to its count. Ids not in the general table are skipped; for defenders they are also logged.
     */
    public static boolean applyAttackTargets(int commandIndex) {
        if (commandIndex < 0) {
            return true;
        }
        long[] attackUnits = attackUnitIds[commandIndex];
        int[] attackSlots = attackUnitSlots[commandIndex];
        long[] defendUnits = defendUnitIds[commandIndex];
        int[] defendSlots = defendUnitSlots[commandIndex];
        for (int i = 0; i < attackUnits.length; i++) {
            long generalId = attackUnits[i];
            int generalIndex = attackSlots[i];
            // Resolves the general index once and caches it in the row. A miss stores -1 again, so
            // the lookup is retried on the next replay.
            if (generalIndex < 0) {
                generalIndex = findGeneralIndex(generalId);
                attackSlots[i] = generalIndex;
            }
            if (generalIndex < 0) {
                continue;
            }
            short flags = attackUnitTypes[commandIndex][i];
            // Every bit of the mask must be set: flags 4096|2 pass, flags 2 do not.
            if ((flags & FLAG_MASK_TARGETED) == FLAG_MASK_TARGETED) {
                markGeneralTime(generalId);
                generalMorale[generalIndex] = 0;
                generalTimer[generalIndex] = 0;
            }
        }
        int[] defendCounts = defendUnitCounts[commandIndex];
        for (int j = 0; j < defendUnits.length; j++) {
            short flags = defendUnitTypes[commandIndex][j];
            if ((flags & FLAG_MASK_EFFECT) == FLAG_MASK_EFFECT) {
                int emptyCount = defendCounts[j];
                if (emptyCount < 0) {
                    continue;
                }
                long generalId = defendUnits[j];
                // A defender id of -1 names no general; its count goes into commanderSlot instead,
                // and when a group has several such rows the last one wins.
                if (generalId == -1L) {
                    commanderSlot = emptyCount;
                    continue;
                }
                int generalIndex = defendSlots[j];
                if (generalIndex < 0) {
                    generalIndex = findGeneralIndex(generalId);
                    defendSlots[j] = generalIndex;
                }
                if (generalIndex < 0) {
                    BaseUtil.println("error：战斗计算损兵数异常，未找到将领，id=" + generalId);
                    continue;
                }
                // Only lowers the range, never raises it. Example: range 120 with count 80 becomes
                // 80; with count 150 it stays 120.
                if (generalRange[generalIndex] >= emptyCount) {
                    generalRange[generalIndex] = (short) emptyCount;
                }
            }
        }
        return true;
    }

    /**
     * Handler for OP_EFFECT: applies one addSkillGroup row to each target general. The first bit
     * found in the order HEAL, BUFF, RANGED_ATTACK, ADD_STAT, SUB_STAT picks the branch, so flags
     * 6 (HEAL|RANGED_ATTACK) run only the HEAL branch. HEAL records a mapped skill code and may
     * freeze the cooldown; BUFF removes the code and may resume it.
     */
    public static boolean applyBattleEffects(int commandIndex) {
        if (commandIndex < 0) {
            return true;
        }
        long[] targetUnits = skillTargetIds[commandIndex];
        int[] targetSlots = skillTargetSlots[commandIndex];
        int targetCount = targetUnits.length;
        for (int i = 0; i < targetCount; i++) {
            long generalId = targetUnits[i];
            int generalIndex = targetSlots[i];
            // Uses the same lazy index cache as applyAttackTargets.
            if (generalIndex < 0) {
                generalIndex = findGeneralIndex(generalId);
                targetSlots[i] = generalIndex;
            }
            if (generalIndex < 0) {
                continue;
            }
            String generalName = generalNames[generalIndex];
            generalName.substring(0, generalName.length() - 5);
            short flags = skillCodes[commandIndex][i];
            if ((flags & FLAG_HEAL) == FLAG_HEAL) {
                if (generalIndex >= 0) {
                    short skillCode = skillValues[commandIndex][i];
                    short newSkillCode = lookupSkillCost(skillCode);
                    // A mapped code of 0 or less is not recorded. The 30-entry list is created on
                    // first use, 0 marks a free entry, and if all 30 are taken the code is
                    // dropped.
                    if (newSkillCode > 0) {
                        short[] levels = generalSkillLevels[generalIndex];
                        if (levels == null) {
                            levels = new short[30];
                            generalSkillLevels[generalIndex] = levels;
                        }
                        for (int j = 0; j < levels.length; j++) {
                            if (levels[j] != 0) {
                                continue;
                            }
                            levels[j] = newSkillCode;
                            break;
                        }
                    }
                    // Raw codes 18 and 20 freeze the cooldown: the remaining time, cooldown - (now
                    // - start), is saved in generalTimer and floored at 0. Example: cooldown 5000
                    // started 2000 ms ago saves 3000. A timer that is already nonzero is left
                    // alone, so the first frozen value is kept.
                    if ((skillCode == 18 || skillCode == 20) && generalTimer[generalIndex] == 0) {
                        long currentTime = PageMain.getCurTime();
                        int cooldown = (int) (generalCooldown[generalIndex] - (currentTime - generalStartTime[generalIndex]));
                        if (cooldown < 0) {
                            cooldown = 0;
                        }
                        generalTimer[generalIndex] = cooldown;
                    }
                    // For raw codes 14, 30, 9 and 17, the rank value becomes the new cooldown. It
                    // is cast to short, so values above 32767 wrap.
                    if (
                            skillCode == 14
                                    || skillCode == 30
                                    || skillCode == 9
                                    || skillCode == 17
                    ) {
                        int cooldown = skillRanks[commandIndex][i];
                        generalCooldown[generalIndex] = (short) cooldown;
                    }
                }
            } else if ((flags & FLAG_BUFF) == FLAG_BUFF) {
                if (generalIndex >= 0) {
                    short skillCode = skillValues[commandIndex][i];
                    short newSkillCode = lookupSkillCost(skillCode);
                    if (newSkillCode > 0) {
                        short[] levels = generalSkillLevels[generalIndex];
                        if (levels != null) {
                            for (int j = 0; j < levels.length; j++) {
                                // Removes only the first entry equal to the mapped code.
                                if (levels[j] == newSkillCode) {
                                    levels[j] = 0;
                                    break;
                                }
                            }
                        }
                    }
                    // Resumes a frozen cooldown only when neither the mapped code for 18 nor the
                    // one for 20 is still in the list.
                    if (skillCode == 18 || skillCode == 20) {
                        short newSkillCode20 = lookupSkillCost(20);
                        short newSkillCode18 = lookupSkillCost(18);
                        short[] levels = generalSkillLevels[generalIndex];
                        boolean hasSkill = false;
                        if (levels != null) {
                            if (
                                    newSkillCode20 > 0
                                            && BaseMath.isContains(newSkillCode20, levels) >= 0
                            ) {
                                hasSkill = true;
                            }
                            if (
                                    newSkillCode18 > 0
                                            && BaseMath.isContains(newSkillCode18, levels) >= 0
                            ) {
                                hasSkill = true;
                            }
                        }
                        long currentTime = PageMain.getCurTime();
                        short cooldown = generalCooldown[generalIndex];
                        long remaining = generalTimer[generalIndex];
                        if (!hasSkill && remaining > 0L) {
                            // Sets the start time back so that now - start equals cooldown -
                            // remaining. Example: cooldown 5000 with 3000 remaining gives start =
                            // now - 2000, which the freeze formula turns back into 3000.
                            generalStartTime[generalIndex] = currentTime - (cooldown - remaining);
                            generalTimer[generalIndex] = 0;
                        }
                    }
                    if (
                            skillCode == 14
                                    || skillCode == 30
                                    || skillCode == 9
                                    || skillCode == 17
                    ) {
                        int cooldown = skillRanks[commandIndex][i];
                        generalCooldown[generalIndex] = (short) cooldown;
                    }
                }
            } else if ((flags & FLAG_RANGED_ATTACK) == FLAG_RANGED_ATTACK) {
                // Lowers the range to the skill's range value, never raises it.
                int rangedAttack = skillRanges[commandIndex][i];
                if (generalRange[generalIndex] > rangedAttack) {
                    generalRange[generalIndex] = (short) rangedAttack;
                }
            } else if ((flags & FLAG_ADD_STAT) == FLAG_ADD_STAT) {
                // ADD_STAT and SUB_STAT shift morale by the skill value with no bounds.
                short statValue = skillValues[commandIndex][i];
                generalMorale[generalIndex] += statValue;
            } else if ((flags & FLAG_SUB_STAT) == FLAG_SUB_STAT) {
                short statValue = skillValues[commandIndex][i];
                generalMorale[generalIndex] -= statValue;
            }
        }
        return true;
    }

    /**
     * Allocates the general table (200 rows, ids -1), two march lanes of 500 cells each and both
     * grids with every cell -1. It also restarts the name counter at 10000. Command tables and the
     * timeline are not touched; their add methods create them lazily.
     */
    public static void initBattleState(int reserveLaneCount, int reserveLaneSize, int battleLaneCount, int battleLaneSize) {
        nameCounter = 10000;
        generalIds = new long[200];
        generalKind = new byte[200];
        generalNames = new String[200];
        generalLevel = new short[200];
        generalStars = new short[200];
        generalSide = new byte[200];
        generalTroopBase = new int[200];
        generalCooldown = new short[200];
        generalMorale = new int[200];
        generalTimer = new int[200];
        generalStartTime = new long[200];
        generalAttack = new short[200];
        generalRange = new short[200];
        generalPower = new short[200];
        generalSpeed = new short[200];
        generalFlag = new byte[200];
        generalCost = new short[200];
        generalSkillLevels = new short[200][];
        generalSkillNames = new String[200][];
        // Only ids need -1; the other columns are set by addGeneral before a row is used.
        for (int i = 0; i < generalIds.length; i++) {
            generalIds[i] = -1L;
        }
        laneHasTarget = new boolean[2];
        laneUnitIds = new long[2][500];
        laneUnitHp = new int[2][500];
        laneUnitTimer = new int[2][500];
        for (int i = 0; i < laneUnitIds.length; i++) {
            for (int j = 0; j < laneUnitIds[i].length; j++) {
                laneUnitIds[i][j] = -1L;
            }
        }
        // Both grids always have two sides; reserveIds takes the reserve sizes and reserveSlots
        // the battle sizes.
        reserveIds = new long[2][reserveLaneCount][];
        for (int i = 0; i < reserveIds.length; i++) {
            for (int j = 0; j < reserveIds[i].length; j++) {
                reserveIds[i][j] = new long[reserveLaneSize];
                for (int k = 0; k < reserveIds[i][j].length; k++) {
                    reserveIds[i][j][k] = -1L;
                }
            }
        }
        reserveSlots = new long[2][battleLaneCount][];
        for (int i = 0; i < reserveSlots.length; i++) {
            for (int j = 0; j < reserveSlots[i].length; j++) {
                reserveSlots[i][j] = new long[battleLaneSize];
                for (int k = 0; k < reserveSlots[i][j].length; k++) {
                    reserveSlots[i][j][k] = -1L;
                }
            }
        }
    }

    /**
     * Stores one attack group and returns its row index for use as an OP_ATTACK argument. The
     * caller's arrays are kept by reference, not copied, so later changes to them show through.
     * Slot caches start at -1, and the done, hit and dead arrays start false.
     */
    public static int addAttackGroup(long[] attackUnits, short[] unitTypes, long[] defendUnits, short[] defendTypes, int[] defendLanes) {
        if (attackUnitIds != null) {
            boolean needGrow = false;
            // needGrow is set only when the scan reaches the last row without meeting a null,
            // meaning every row is used. The ten tables then grow together by 100 rows, for
            // example from 500 to 600.
            for (int i = 0; i < attackUnitIds.length; i++) {
                if (attackUnitIds[i] == null) {
                    break;
                }
                if (i == attackUnitIds.length - 1) {
                    needGrow = true;
                }
            }
            if (needGrow) {
                int newSize = attackUnitIds.length + 100;
                long[][] newAttackIds = new long[newSize][];
                int[][] newAttackSlots = new int[newSize][];
                short[][] newAttackTypes = new short[newSize][];
                boolean[][] newAttackUsed = new boolean[newSize][];
                long[][] newDefendIds = new long[newSize][];
                int[][] newDefendSlots = new int[newSize][];
                short[][] newDefendTypes = new short[newSize][];
                int[][] newDefendLanes = new int[newSize][];
                boolean[][] newAttackHits = new boolean[newSize][];
                boolean[][] newAttackDead = new boolean[newSize][];
                for (int i = 0; i < newSize; i++) {
                    if (i < attackUnitIds.length) {
                        newAttackIds[i] = attackUnitIds[i];
                        newAttackSlots[i] = attackUnitSlots[i];
                        newAttackTypes[i] = attackUnitTypes[i];
                        newAttackUsed[i] = attackUnitDone[i];
                        newDefendIds[i] = defendUnitIds[i];
                        newDefendSlots[i] = defendUnitSlots[i];
                        newDefendTypes[i] = defendUnitTypes[i];
                        newDefendLanes[i] = defendUnitCounts[i];
                        newAttackHits[i] = attackUnitHit[i];
                        newAttackDead[i] = attackUnitDead[i];
                    } else {
                        newAttackIds[i] = null;
                    }
                }
                attackUnitIds = newAttackIds;
                attackUnitSlots = newAttackSlots;
                attackUnitTypes = newAttackTypes;
                attackUnitDone = newAttackUsed;
                defendUnitIds = newDefendIds;
                defendUnitSlots = newDefendSlots;
                defendUnitTypes = newDefendTypes;
                defendUnitCounts = newDefendLanes;
                attackUnitHit = newAttackHits;
                attackUnitDead = newAttackDead;
            }
        } else {
            // The first call allocates 500 empty rows and skips the growth check.
            attackUnitIds = new long[500][];
            attackUnitSlots = new int[500][];
            attackUnitTypes = new short[500][];
            attackUnitDone = new boolean[500][];
            defendUnitIds = new long[500][];
            defendUnitSlots = new int[500][];
            defendUnitTypes = new short[500][];
            defendUnitCounts = new int[500][];
            attackUnitHit = new boolean[500][];
            attackUnitDead = new boolean[500][];
        }
        for (int i = 0; i < attackUnitIds.length; i++) {
            if (attackUnitIds[i] == null) {
                attackUnitIds[i] = attackUnits;
                int[] slots = new int[attackUnits.length];
                for (int j = 0; j < slots.length; j++) {
                    slots[j] = -1;
                }
                attackUnitSlots[i] = slots;
                attackUnitTypes[i] = unitTypes;
                attackUnitDone[i] = new boolean[attackUnits.length];
                defendUnitIds[i] = defendUnits;
                int[] defSlots = new int[defendUnits.length];
                for (int j = 0; j < defSlots.length; j++) {
                    defSlots[j] = -1;
                }
                defendUnitSlots[i] = defSlots;
                defendUnitTypes[i] = defendTypes;
                defendUnitCounts[i] = defendLanes;
                attackUnitHit[i] = new boolean[attackUnits.length];
                attackUnitDead[i] = new boolean[attackUnits.length];
                return i;
            }
        }
        BaseUtil.println("战场：攻击指令溢出");
        return -1;
    }

    /**
     * Appends an opcode and its argument to the row for second timeMs / 1000, creating or growing
     * arrays as needed. Integer division truncates: 2999 ms lands in second 2, and 0 to 999 ms in
     * second 0. Cells are never freed, so ops within one second replay in the order they were
     * added.
     */
    public static void scheduleOp(int opcode, int commandId, int timeMs) {
        if (scheduledOps == null) {
            scheduledOps = new byte[500][];
            scheduledArgs = new int[500][];
        }
        int time = timeMs / 1000;
        // The outer timeline grows to time + 100 rows; for example, time 600 with 500 rows gives
        // 700. Rows in between stay null, and replay skips them.
        if (time >= scheduledOps.length) {
            int newSize = time + 100;
            byte[][] newOps = new byte[newSize][];
            int[][] newArgs = new int[newSize][];
            for (int i = 0; i < scheduledOps.length; i++) {
                newOps[i] = scheduledOps[i];
                newArgs[i] = scheduledArgs[i];
            }
            scheduledOps = newOps;
            scheduledArgs = newArgs;
        }
        byte[] timeOps = scheduledOps[time];
        int[] timeArgs = scheduledArgs[time];
        // A second's row is created on first use with 30 cells of -1.
        if (timeOps == null) {
            timeOps = new byte[30];
            timeArgs = new int[30];
            scheduledOps[time] = timeOps;
            scheduledArgs[time] = timeArgs;
            for (int i = 0; i < timeOps.length; i++) {
                timeOps[i] = -1;
            }
        }
        int foundIndex = -1;
        for (int i = 0; i < timeOps.length; i++) {
            if (timeOps[i] != -1) {
                continue;
            }
            foundIndex = i;
            break;
        }
        // When the row is full it grows by 30, and the first new cell is used: 30 cells become 60
        // and the op goes to index 30.
        if (foundIndex < 0) {
            foundIndex = timeOps.length;
            int newSize = foundIndex + 30;
            byte[] newOps = new byte[newSize];
            int[] newArgs = new int[newSize];
            for (int i = 0; i < newSize; i++) {
                newOps[i] = -1;
            }
            for (int i = 0; i < foundIndex; i++) {
                newOps[i] = timeOps[i];
                newArgs[i] = timeArgs[i];
            }
            timeOps = newOps;
            timeArgs = newArgs;
            scheduledOps[time] = newOps;
            scheduledArgs[time] = newArgs;
        }
        // The opcode is stored as a byte and the argument as the table row it was given.
        timeOps[foundIndex] = (byte) opcode;
        timeArgs[foundIndex] = commandId;
    }

    /**
     * Adds a general id to the command table and returns its row for OP_REMOVE. The side is kept
     * in commandKinds as a byte, and commandSlots starts at -1. The first call allocates 200 rows,
     * and a full table grows by 100.
     */
    public static int addCommandEntry(long generalId, int side) {
        if (commandIds == null) {
            commandIds = new long[200];
            commandSlots = new int[200];
            commandKinds = new byte[200];
            for (int i = 0; i < commandIds.length; i++) {
                commandIds[i] = -1L;
                commandSlots[i] = -1;
            }
        } else {
            boolean needGrow = false;
            for (int i = 0; i < commandIds.length; i++) {
                if (commandIds[i] == -1L) {
                    break;
                }
                if (i == commandIds.length - 1) {
                    needGrow = true;
                }
            }
            if (needGrow) {
                int newSize = commandIds.length + 100;
                long[] newIds = new long[newSize];
                int[] newSlots = new int[newSize];
                byte[] newSides = new byte[newSize];
                for (int i = 0; i < newSize; i++) {
                    if (i < commandIds.length) {
                        newIds[i] = commandIds[i];
                        newSlots[i] = commandSlots[i];
                        newSides[i] = commandKinds[i];
                    } else {
                        newIds[i] = -1L;
                        newSlots[i] = -1;
                    }
                }
                commandIds = newIds;
                commandSlots = newSlots;
                commandKinds = newSides;
            }
        }
        for (int i = 0; i < commandIds.length; i++) {
            if (commandIds[i] != -1L) {
                continue;
            }
            commandIds[i] = generalId;
            commandSlots[i] = -1;
            commandKinds[i] = (byte) side;
            return i;
        }
        BaseUtil.println("战场：离开战斗指令溢出");
        return -1;
    }

    /**
     * Records a side and a grid position for OP_RETURN and returns the row. Col and row are stored
     * as bytes, so they must fit -128..127. The first call allocates 200 rows and a full table
     * grows by 100; moveType -1 marks a free row.
     */
    public static int addMoveEntry(int side, long generalId, int col, int row) {
        int emptySlot = -1;
        if (moveType == null) {
            moveType = new byte[200];
            moveIds = new long[200];
            moveCol = new byte[200];
            moveRow = new byte[200];
            for (int i = 0; i < moveType.length; i++) {
                moveType[i] = -1;
            }
        } else {
            // emptySlot only decides whether to grow; the final loop searches again.
            for (int i = 0; i < moveType.length; i++) {
                if (moveType[i] != -1) {
                    continue;
                }
                emptySlot = i;
                break;
            }
            if (emptySlot < 0) {
                int newSize = moveType.length + 100;
                byte[] newSide = new byte[newSize];
                long[] newIds = new long[newSize];
                byte[] newCols = new byte[newSize];
                byte[] newRows = new byte[newSize];
                for (int i = 0; i < newSize; i++) {
                    newSide[i] = -1;
                }
                for (int i = 0; i < moveType.length; i++) {
                    newSide[i] = moveType[i];
                    newIds[i] = moveIds[i];
                    newCols[i] = moveCol[i];
                    newRows[i] = moveRow[i];
                }
                moveType = newSide;
                moveIds = newIds;
                moveCol = newCols;
                moveRow = newRows;
            }
        }
        for (int i = 0; i < moveType.length; i++) {
            if (moveType[i] == -1) {
                moveType[i] = (byte) side;
                moveIds[i] = generalId;
                moveCol[i] = (byte) col;
                moveRow[i] = (byte) row;
                return i;
            }
        }
        BaseUtil.println("战场：移动到战斗区指定位置指令溢出");
        return -1;
    }

    /**
     * Queues a march slot index in pausedMarchSlots and returns its position. The first call
     * allocates 50 cells, and a full queue grows by 50. The index is stored as a byte, so only
     * 0..127 survive unchanged; 255 would read back as -1, the free marker.
     */
    public static int addPausedSlot(int slotIndex) {
        int emptyIndex = -1;
        if (pausedMarchSlots == null) {
            pausedMarchSlots = new byte[50];
            for (int i = 0; i < pausedMarchSlots.length; i++) {
                pausedMarchSlots[i] = -1;
            }
        } else {
            for (int i = 0; i < pausedMarchSlots.length; i++) {
                if (pausedMarchSlots[i] != -1) {
                    continue;
                }
                emptyIndex = i;
                break;
            }
            if (emptyIndex < 0) {
                int newSize = pausedMarchSlots.length + 50;
                byte[] newSlots = new byte[newSize];
                for (int i = 0; i < newSlots.length; i++) {
                    newSlots[i] = -1;
                }
                for (int i = 0; i < pausedMarchSlots.length; i++) {
                    newSlots[i] = pausedMarchSlots[i];
                }
                pausedMarchSlots = newSlots;
            }
        }
        for (int i = 0; i < pausedMarchSlots.length; i++) {
            if (pausedMarchSlots[i] == -1) {
                pausedMarchSlots[i] = (byte) slotIndex;
                return i;
            }
        }
        BaseUtil.println("战场：暂停行军区内的行军指令溢出");
        return -1;
    }

    /**
     * Same queue over marchContinueSlots, but with a fixed 50 cells: once all are used it logs and
     * returns -1.
     */
    public static int addContinueSlot(int slotIndex) {
        if (marchContinueSlots == null) {
            marchContinueSlots = new byte[50];
            for (int i = 0; i < marchContinueSlots.length; i++) {
                marchContinueSlots[i] = -1;
            }
        }
        for (int i = 0; i < marchContinueSlots.length; i++) {
            if (marchContinueSlots[i] == -1) {
                marchContinueSlots[i] = (byte) slotIndex;
                return i;
            }
        }
        BaseUtil.println("战场：使行军区内的部队继续行走指令溢出");
        return -1;
    }

    /**
     * Puts a general in the first free row and returns its index, or -1 when the id is already
     * present. Range starts equal to attack. Morale, timer and flag start at 0. The skill list
     * stays null until a HEAL effect creates it, the skill-name row gets 30 empty entries, and the
     * name has the running counter appended.
     */
    public static int addGeneral(int kind, long generalId, String name, short level, int stars, byte side, int attack, int cooldown, int power, int speed, short cost) {
        boolean hasEmpty = false;
        for (int i = 0; i < generalIds.length; i++) {
            if (generalIds[i] == -1L) {
                hasEmpty = true;
                break;
            }
        }
        // With no free row, all 19 columns grow by 100 together so their indexes stay aligned; new
        // rows get id -1.
        if (!hasEmpty) {
            int newSize = generalIds.length + 100;
            long[] oldIds = generalIds;
            byte[] oldKind = generalKind;
            String[] oldNames = generalNames;
            short[] oldLevels = generalLevel;
            short[] oldStars = generalStars;
            byte[] oldSides = generalSide;
            int[] oldTroop = generalTroopBase;
            short[] oldCooldowns = generalCooldown;
            int[] oldMorale = generalMorale;
            int[] oldTimers = generalTimer;
            long[] oldTimes = generalStartTime;
            short[] oldAttack = generalAttack;
            short[] oldRange = generalRange;
            short[] oldPower = generalPower;
            short[] oldSpeed = generalSpeed;
            byte[] oldFlags = generalFlag;
            short[] oldCosts = generalCost;
            short[][] oldSkillLevels = generalSkillLevels;
            String[][] oldSkillNames = generalSkillNames;
            generalIds = new long[newSize];
            generalKind = new byte[newSize];
            generalNames = new String[newSize];
            generalLevel = new short[newSize];
            generalStars = new short[newSize];
            generalSide = new byte[newSize];
            generalTroopBase = new int[newSize];
            generalCooldown = new short[newSize];
            generalMorale = new int[newSize];
            generalTimer = new int[newSize];
            generalStartTime = new long[newSize];
            generalAttack = new short[newSize];
            generalRange = new short[newSize];
            generalPower = new short[newSize];
            generalSpeed = new short[newSize];
            generalFlag = new byte[newSize];
            generalCost = new short[newSize];
            generalSkillLevels = new short[newSize][];
            generalSkillNames = new String[newSize][];
            for (int i = 0; i < oldIds.length; i++) {
                generalIds[i] = oldIds[i];
                generalKind[i] = oldKind[i];
                generalNames[i] = oldNames[i];
                generalLevel[i] = oldLevels[i];
                generalStars[i] = oldStars[i];
                generalSide[i] = oldSides[i];
                generalTroopBase[i] = oldTroop[i];
                generalCooldown[i] = oldCooldowns[i];
                generalMorale[i] = oldMorale[i];
                generalTimer[i] = oldTimers[i];
                generalStartTime[i] = oldTimes[i];
                generalAttack[i] = oldAttack[i];
                generalRange[i] = oldRange[i];
                generalPower[i] = oldPower[i];
                generalSpeed[i] = oldSpeed[i];
                generalFlag[i] = oldFlags[i];
                generalCost[i] = oldCosts[i];
                generalSkillLevels[i] = oldSkillLevels[i];
                generalSkillNames[i] = oldSkillNames[i];
            }
            for (int i = oldIds.length; i < newSize; i++) {
                generalIds[i] = -1L;
            }
        }
        // The duplicate check comes after the growth step, so a rejected duplicate can still leave
        // the table larger.
        int existing = BaseMath.isContains(generalId, generalIds);
        if (existing >= 0) {
            return -1;
        }
        for (int i = 0; i < generalIds.length; i++) {
            if (generalIds[i] != -1L) {
                continue;
            }
            generalIds[i] = generalId;
            generalKind[i] = (byte) kind;
            // Example: name "A" with counter 10000 becomes "A10000" and the counter moves to
            // 10001. After clearAll the counter is 0 until initBattleState sets it again.
            generalNames[i] = name + nameCounter++;
            generalLevel[i] = level;
            generalStars[i] = (short) stars;
            generalSide[i] = side;
            // The troop base is looked up from TroopNames using the stars and side arguments.
            generalTroopBase[i] = TroopNames.lookupTroopBase(stars, side);
            generalAttack[i] = (short) attack;
            generalRange[i] = generalAttack[i];
            generalCooldown[i] = (short) cooldown;
            generalMorale[i] = 0;
            generalTimer[i] = 0;
            generalPower[i] = (short) power;
            generalSpeed[i] = (short) speed;
            generalFlag[i] = 0;
            generalCost[i] = cost;
            generalSkillLevels[i] = null;
            generalSkillNames[i] = new String[30];
            return i;
        }
        BaseUtil.println("战场：当前所有将领列表缓存区溢出");
        return -1;
    }

    /**
     * Records a side and a fixed grid cell for OP_RETIRE and returns the row. The first call
     * allocates 200 rows and a full table grows by 200; type -1 marks a free row, and col and row
     * are bytes.
     */
    public static int addJoinEntry(int kind, long id, int col, int row) {
        int emptySlot = -1;
        if (battleJoinType == null) {
            battleJoinType = new byte[200];
            battleJoinIds = new long[200];
            battleJoinCol = new byte[200];
            battleJoinRow = new byte[200];
            for (int i = 0; i < battleJoinType.length; i++) {
                battleJoinType[i] = -1;
            }
        } else {
            for (int i = 0; i < battleJoinType.length; i++) {
                if (battleJoinType[i] != -1) {
                    continue;
                }
                emptySlot = i;
                break;
            }
            if (emptySlot < 0) {
                int size = battleJoinType.length + 200;
                byte[] newType = new byte[size];
                long[] newIds = new long[size];
                byte[] newCol = new byte[size];
                byte[] newRow = new byte[size];
                for (int i = 0; i < size; i++) {
                    newType[i] = -1;
                }
                for (int i = 0; i < battleJoinType.length; i++) {
                    newType[i] = battleJoinType[i];
                    newIds[i] = battleJoinIds[i];
                    newCol[i] = battleJoinCol[i];
                    newRow[i] = battleJoinRow[i];
                }
                battleJoinType = newType;
                battleJoinIds = newIds;
                battleJoinCol = newCol;
                battleJoinRow = newRow;
            }
        }
        for (int i = 0; i < battleJoinType.length; i++) {
            if (battleJoinType[i] == -1) {
                battleJoinType[i] = (byte) kind;
                battleJoinIds[i] = id;
                battleJoinCol[i] = (byte) col;
                battleJoinRow[i] = (byte) row;
                return i;
            }
        }
        BaseUtil.println("战场：加入到战斗区指令溢出");
        return -1;
    }

    /**
     * Adds a unit with timer 0 to the march lane of the given side, which must be 0 or 1. A full
     * lane grows by 200 with new cells set to -1, so the insert always finds a cell.
     */
    public static void addLaneUnit(int side, long generalId, int slotId) {
        boolean hasEmpty = false;
        for (int i = 0; i < laneUnitIds[side].length; i++) {
            if (laneUnitIds[side][i] == -1L) {
                hasEmpty = true;
                break;
            }
        }
        if (!hasEmpty) {
            int newSize = laneUnitIds[side].length + 200;
            long[] newIds = new long[newSize];
            int[] newHp = new int[newSize];
            int[] newTimer = new int[newSize];
            for (int i = 0; i < newSize; i++) {
                newIds[i] = -1L;
            }
            for (int i = 0; i < laneUnitIds[side].length; i++) {
                newIds[i] = laneUnitIds[side][i];
                newHp[i] = laneUnitHp[side][i];
                newTimer[i] = laneUnitTimer[side][i];
            }
            laneUnitIds[side] = newIds;
            laneUnitHp[side] = newHp;
            laneUnitTimer[side] = newTimer;
        }
        for (int i = 0; i < laneUnitIds[side].length; i++) {
            if (laneUnitIds[side][i] == -1L) {
                laneUnitIds[side][i] = generalId;
                laneUnitHp[side][i] = slotId;
                laneUnitTimer[side][i] = 0;
                return;
            }
        }
    }

    /**
     * Adds a row for OP_DEPLOY with col, row and value set to -1, so deployToReserve picks the
     * first free reserveIds cell. The first call allocates 100 rows; a full table grows by 100 and
     * the first new row is used.
     */
    public static int addSlotEntry(int type, long generalId, int col, int row) {
        if (slotType == null) {
            slotType = new byte[100];
            slotId = new long[100];
            slotValue = new int[100];
            slotCol = new byte[100];
            slotRow = new byte[100];
            for (int i = 0; i < slotType.length; i++) {
                slotType[i] = -1;
            }
        }
        int emptySlot = -1;
        for (int i = 0; i < slotType.length; i++) {
            if (slotType[i] == -1) {
                emptySlot = i;
                break;
            }
        }
        if (emptySlot < 0) {
            emptySlot = slotType.length;
            int newSize = emptySlot + 100;
            byte[] newTypes = new byte[newSize];
            long[] newIds = new long[newSize];
            int[] newValues = new int[newSize];
            byte[] newCols = new byte[newSize];
            byte[] newRows = new byte[newSize];
            for (int i = 0; i < newSize; i++) {
                newTypes[i] = -1;
            }
            for (int i = 0; i < slotType.length; i++) {
                newTypes[i] = slotType[i];
                newIds[i] = slotId[i];
                newValues[i] = slotValue[i];
                newCols[i] = slotCol[i];
                newRows[i] = slotRow[i];
            }
            slotType = newTypes;
            slotId = newIds;
            slotValue = newValues;
            slotCol = newCols;
            slotRow = newRows;
        }
        slotType[emptySlot] = (byte) type;
        slotId[emptySlot] = generalId;
        slotValue[emptySlot] = -1;
        slotCol[emptySlot] = -1;
        slotRow[emptySlot] = -1;
        return emptySlot;
    }

    public static boolean onHoldState(int commandIndex) {
        return true;
    }

    public static boolean onIdleState(int commandIndex) {
        return true;
    }

    // 战斗战法 --------------------------------------------------------------------------------

    public static long[][] skillUnitIds;
    public static int[][] skillSlotIdx;
    public static short[][] skillLevels;
    public static short[][] skillTypes;
    public static byte[][] skillFlags;
    public static long[][] skillTargetIds;
    public static int[][] skillTargetSlots;
    public static short[][] skillCodes;
    public static short[][] skillValues;
    public static int[][] skillRanks;
    public static int[][] skillRanges;
    public static byte[][] skillStates;
    public static String[][] skillLabels;

    /**
     * Drops every table to null and sets the counter to 0. Afterwards initBattleState must run
     * again before addGeneral, addLaneUnit or any handler touches the general table, lanes or
     * grids. scheduleOp must also run before processScheduledOps.
     */
    public static void clearAll() {
        scheduledOps = null;
        scheduledArgs = null;
        clearEntryData();
        clearSlotData();
        clearJoinData();
        clearAttackGroups();
        clearCommands();
        clearMoves();
        clearPausedSlots();
        clearContinueSlots();
        clearSkillGroups();
        nameCounter = 0;
        generalIds = null;
        generalKind = null;
        generalNames = null;
        generalLevel = null;
        generalStars = null;
        generalSide = null;
        generalTroopBase = null;
        generalCooldown = null;
        generalMorale = null;
        generalTimer = null;
        generalStartTime = null;
        generalAttack = null;
        generalRange = null;
        generalPower = null;
        generalSpeed = null;
        generalFlag = null;
        generalCost = null;
        generalSkillLevels = null;
        generalSkillNames = null;
        laneHasTarget = null;
        laneUnitIds = null;
        laneUnitHp = null;
        laneUnitTimer = null;
        reserveIds = null;
        reserveSlots = null;
    }

    /**
     * The next addAttackGroup then starts over with 500 rows, and row indexes handed out earlier
     * no longer refer to anything.
     */
    public static void clearAttackGroups() {
        attackUnitIds = null;
        attackUnitSlots = null;
        attackUnitTypes = null;
        attackUnitDone = null;
        defendUnitIds = null;
        defendUnitSlots = null;
        defendUnitTypes = null;
        defendUnitCounts = null;
        attackUnitHit = null;
        attackUnitDead = null;
    }

    /**
     * The next addEntry sees entryKind as null and reallocates every entry column.
     */
    public static void clearEntryData() {
        entryKind = null;
        entryId = null;
        entryIndex = null;
        entryName = null;
        entryLevel = null;
        entrySide = null;
        entryCount = null;
        entryTick = null;
        entryMark = null;
    }

    public static void clearSlotData() {
        slotType = null;
        slotId = null;
        slotCol = null;
        slotRow = null;
    }

    public static void clearJoinData() {
        battleJoinType = null;
        battleJoinIds = null;
        battleJoinCol = null;
        battleJoinRow = null;
    }

    /**
     * addCommandEntry tests commandIds for null, so its next call reallocates all three arrays.
     */
    public static void clearCommands() {
        commandIds = null;
        commandSlots = null;
        commandKinds = null;
    }

    /**
     * addMoveEntry tests moveType for null, so its next call reallocates all four arrays.
     */
    public static void clearMoves() {
        moveType = null;
        moveIds = null;
        moveCol = null;
        moveRow = null;
    }

    public static void clearPausedSlots() {
        pausedMarchSlots = null;
    }

    public static void clearContinueSlots() {
        marchContinueSlots = null;
    }

    public static void clearSkillGroups() {
        skillUnitIds = null;
        skillSlotIdx = null;
        skillLevels = null;
        skillTypes = null;
        skillFlags = null;
        skillTargetIds = null;
        skillTargetSlots = null;
        skillCodes = null;
        skillValues = null;
        skillRanks = null;
        skillRanges = null;
        skillStates = null;
        skillLabels = null;
    }

    /**
     * Stores one skill group and returns its row for OP_EFFECT, using the same growth scheme as
     * addAttackGroup: 500 rows at first, plus 100 once every row is used. codes fills skillCodes,
     * whose values are the flag bits tested in applyBattleEffects; values, ranks and ranges give
     * the per-target amounts. Arrays are kept by reference; the per-unit and per-target caches
     * start at -1.
     */
    public static int addSkillGroup(
            long[] unitIds,
            short[] levels,
            short[] types,
            long[] targetIds,
            short[] codes,
            short[] values,
            int[] ranks,
            int[] ranges
    ) {
        if (BattleManager.skillUnitIds != null) {
            boolean needGrow = false;
            for (int i = 0; i < BattleManager.skillUnitIds.length; i++) {
                if (BattleManager.skillUnitIds[i] == null) {
                    break;
                }
                if (i == BattleManager.skillUnitIds.length - 1) {
                    needGrow = true;
                }
            }
            if (needGrow) {
                int newSize = BattleManager.skillUnitIds.length + 100;
                long[][] newSkillIds = new long[newSize][];
                int[][] newSkillSlotIdx = new int[newSize][];
                short[][] newSkillLevels = new short[newSize][];
                short[][] newSkillTypes = new short[newSize][];
                byte[][] newSkillFlags = new byte[newSize][];
                long[][] newTargetIds = new long[newSize][];
                int[][] newTargetSlots = new int[newSize][];
                short[][] newFlags = new short[newSize][];
                short[][] newValues = new short[newSize][];
                int[][] newRanks = new int[newSize][];
                int[][] newRanges = new int[newSize][];
                byte[][] newStates = new byte[newSize][];
                String[][] newLabels = new String[newSize][];
                for (int i = 0; i < newSize; i++) {
                    if (i < BattleManager.skillUnitIds.length) {
                        newSkillIds[i] = BattleManager.skillUnitIds[i];
                        newSkillSlotIdx[i] = skillSlotIdx[i];
                        newSkillLevels[i] = BattleManager.skillLevels[i];
                        newSkillTypes[i] = BattleManager.skillTypes[i];
                        newSkillFlags[i] = skillFlags[i];
                        newTargetIds[i] = skillTargetIds[i];
                        newTargetSlots[i] = skillTargetSlots[i];
                        newFlags[i] = skillCodes[i];
                        newValues[i] = skillValues[i];
                        newRanks[i] = skillRanks[i];
                        newRanges[i] = skillRanges[i];
                        newStates[i] = skillStates[i];
                        newLabels[i] = skillLabels[i];
                    } else {
                        newSkillIds[i] = null;
                    }
                }
                BattleManager.skillUnitIds = newSkillIds;
                BattleManager.skillSlotIdx = newSkillSlotIdx;
                BattleManager.skillLevels = newSkillLevels;
                BattleManager.skillTypes = newSkillTypes;
                BattleManager.skillFlags = newSkillFlags;
                skillTargetIds = newTargetIds;
                skillTargetSlots = newTargetSlots;
                skillCodes = newFlags;
                skillValues = newValues;
                skillRanks = newRanks;
                skillRanges = newRanges;
                skillStates = newStates;
                skillLabels = newLabels;
            }
        } else {
            BattleManager.skillUnitIds = new long[500][];
            BattleManager.skillSlotIdx = new int[500][];
            BattleManager.skillLevels = new short[500][];
            BattleManager.skillTypes = new short[500][];
            BattleManager.skillFlags = new byte[500][];
            skillTargetIds = new long[500][];
            skillTargetSlots = new int[500][];
            skillCodes = new short[500][];
            skillValues = new short[500][];
            skillRanks = new int[500][];
            skillRanges = new int[500][];
            skillStates = new byte[500][];
            skillLabels = new String[500][];
        }
        for (int i = 0; i < BattleManager.skillUnitIds.length; i++) {
            if (BattleManager.skillUnitIds[i] == null) {
                BattleManager.skillUnitIds[i] = unitIds;
                int[] slotIndex = new int[unitIds.length];
                for (int j = 0; j < slotIndex.length; j++) {
                    slotIndex[j] = -1;
                }
                skillSlotIdx[i] = slotIndex;
                BattleManager.skillLevels[i] = levels;
                BattleManager.skillTypes[i] = types;
                BattleManager.skillFlags[i] = new byte[unitIds.length];
                skillTargetIds[i] = targetIds;
                int[] targetSlots = new int[targetIds.length];
                for (int j = 0; j < targetSlots.length; j++) {
                    targetSlots[j] = -1;
                }
                skillTargetSlots[i] = targetSlots;
                skillCodes[i] = codes;
                skillValues[i] = values;
                skillRanks[i] = ranks;
                skillRanges[i] = ranges;
                skillStates[i] = new byte[targetIds.length];
                skillLabels[i] = new String[targetIds.length];
                return i;
            }
        }
        BaseUtil.println("战场：战法指令溢出");
        return -1;
    }

    // 战场指令 --------------------------------------------------------------------------------

    public static byte[] battleJoinType;
    /**
     * Join table filled by addJoinEntry and read by retireGeneral; a row is free while its type is
     * -1.
     */
    public static long[] battleJoinIds;
    public static byte[] battleJoinCol;
    public static byte[] battleJoinRow;
    public static byte[] commandKinds;
    public static int[] commandSlots;
    /**
     * Command table filled by addCommandEntry and read by removeBattleUnit; a row is free while
     * its id is -1.
     */
    public static long[] commandIds;
    /**
     * Move table filled by addMoveEntry and read by returnToReserve; a row is free while its type
     * is -1.
     */
    public static byte[] moveType;
    public static long[] moveIds;
    public static byte[] moveCol;
    public static byte[] moveRow;
    public static byte[] pausedMarchSlots;
    public static byte[] marchContinueSlots;
    /**
     * Timeline indexed [second][cell], with -1 marking a free cell; scheduledArgs holds the
     * matching table row for each op.
     */
    public static byte[][] scheduledOps;
    public static int[][] scheduledArgs;

    /**
     * Adds an OP_ENLIST row and returns its index; enlistGeneral reads each stored field back. The
     * first call allocates 100 rows and a full table grows by 100. kind -1 marks a free row, so
     * kind itself must not be -1.
     */
    public static int addEntry(
            int kind,
            long id,
            int index,
            String name,
            short level,
            int side,
            byte flag,
            int count,
            int tick,
            short mark
    ) {
        if (entryKind == null) {
            entryKind = new byte[100];
            entryId = new long[100];
            entryIndex = new int[100];
            entryName = new String[100];
            entryLevel = new short[100];
            entrySide = new int[100];
            entryFlag = new byte[100];
            entryCount = new int[100];
            entryTick = new int[100];
            entryMark = new short[100];
            for (int i = 0; i < entryKind.length; i++) {
                entryKind[i] = -1;
            }
        } else {
            boolean needGrow = false;
            for (int i = 0; i < entryKind.length; i++) {
                if (entryKind[i] == -1) {
                    break;
                }
                if (i == entryKind.length - 1) {
                    needGrow = true;
                }
            }
            // All ten columns grow together by 100, and new rows get kind -1.
            if (needGrow) {
                int newSize = entryKind.length + 100;
                byte[] newKind = new byte[newSize];
                long[] newId = new long[newSize];
                int[] newIndex = new int[newSize];
                String[] newName = new String[newSize];
                short[] newLevel = new short[newSize];
                int[] newSide = new int[newSize];
                byte[] newType = new byte[newSize];
                int[] newStars = new int[newSize];
                int[] newDuration = new int[newSize];
                short[] newLimit = new short[newSize];
                for (int i = 0; i < newKind.length; i++) {
                    if (i < entryKind.length) {
                        newKind[i] = entryKind[i];
                        newId[i] = entryId[i];
                        newIndex[i] = entryIndex[i];
                        newName[i] = entryName[i];
                        newLevel[i] = entryLevel[i];
                        newSide[i] = entrySide[i];
                        newType[i] = entryFlag[i];
                        newStars[i] = entryCount[i];
                        newDuration[i] = entryTick[i];
                        newLimit[i] = entryMark[i];
                    } else {
                        newKind[i] = -1;
                    }
                }
                entryKind = newKind;
                entryId = newId;
                entryIndex = newIndex;
                entryName = newName;
                entryLevel = newLevel;
                entrySide = newSide;
                entryFlag = newType;
                entryCount = newStars;
                entryTick = newDuration;
                entryMark = newLimit;
            }
        }
        for (int i = 0; i < entryKind.length; i++) {
            if (entryKind[i] == -1) {
                entryKind[i] = (byte) kind;
                entryId[i] = id;
                entryIndex[i] = index;
                entryName[i] = name;
                entryLevel[i] = level;
                entrySide[i] = side;
                entryFlag[i] = flag;
                entryCount[i] = count;
                entryTick[i] = tick;
                entryMark[i] = mark;
                return i;
            }
        }
        BaseUtil.println("战场：进入到行军区指令溢出");
        return -1;
    }

    /**
     * Returns a free cell index in the row for time, and throws if that row was never allocated.
     * When the row is full, the row grows by 30 and its old length is returned instead.
     */
    public static int allocScheduleRow(int time) {
        byte[] ops = scheduledOps[time];
        int[] args = scheduledArgs[time];
        // Nothing is marked used here: the cell stays -1 until the caller writes an opcode, so two
        // calls without a write return the same index. Unlike scheduleOp, this never grows the
        // outer array, so time must be below its length.
        int slot = -1;
        for (int i = 0; i < ops.length; i++) {
            if (ops[i] != -1) {
                continue;
            }
            slot = i;
            break;
        }
        if (slot < 0) {
            slot = ops.length;
            int newSize = slot + 30;
            byte[] newOps = new byte[newSize];
            int[] newArgs = new int[newSize];
            for (int i = 0; i < newSize; i++) {
                newOps[i] = -1;
            }
            for (int i = 0; i < slot; i++) {
                newOps[i] = ops[i];
                newArgs[i] = args[i];
            }
            scheduledOps[time] = newOps;
            scheduledArgs[time] = newArgs;
            return slot;
        }
        return slot;
    }
}
