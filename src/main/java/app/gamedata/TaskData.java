/*
 * Keeps the client's task tables as static parallel arrays: one set is indexed per task and found
 * by id through indexOf, and a smaller set is indexed per type and found by category through
 * indexOfType. Payload readers such as loadTasks, loadTypes, loadHeader, loadEntry, loadOwners and
 * applyUpdate fill and patch these arrays, and refreshDescription recomputes a task's display text
 * whenever its state or owner changes. tick advances the amounts of the tasks held by each type,
 * raises a task's tier when its amount passes the tier maximum, and sets dirty. sortIds and
 * getCandidateOrder produce display orders, and lookups return fallback values for a missing id or
 * category, including after reset has nulled the arrays.
 */
package app.gamedata;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;

public class TaskData {
    /**
     * The per-type arrays from typeIds through expireTimes are parallel: slot i of each belongs to
     * the category typeIds[i], and loadTypes rebuilds all of them together with one shared length.
     */
    public static short[] typeIds;
    public static short[] levels;
    /**
     * Task id held by each type slot; applyChange mode 2 writes 0 here, and canUnlock refuses a
     * type whose value is above 0.
     */
    public static long[] activeIds;
    public static int[] counts;
    public static short[] rewards;
    public static byte[] toggles;
    /**
     * Absolute expiry in seconds, computed as the current time in seconds plus the offset read
     * from the payload; 0 means no expiry.
     */
    public static int[] expireTimes;
    /**
     * Millisecond time of the last toggle sync in tick, so the sync repeats only after more than
     * 5000 ms have passed.
     */
    public static long lastSyncTime;
    /**
     * Millisecond time at which loadTasks last finished.
     */
    public static long loadTime;

    /**
     * Task ids in display order, rebuilt by sortIds from ids.
     */
    public static long[] sortedIds;
    /**
     * The per-task arrays from ids through owners, together with doneFlags, are parallel and sized
     * by loadTasks, so index i in each describes the task ids[i].
     */
    public static long[] ids;
    public static short[] tiers;
    public static int[] nextIds;
    public static String[] names;
    public static short[] scores;
    /**
     * One short per requirement; GameDataTable.getAuxId and getKind read the parts that
     * getCandidateOrder and canUnlock compare.
     */
    public static short[][] requirements;
    public static short[][] effects;
    public static short[] categories;
    /**
     * 0 marks a task held by no type; otherwise it is the category that applyChange mode 1
     * assigned.
     */
    public static short[] states;
    public static String[] descriptions;
    public static int[] amounts;
    public static int[] maxValues;
    /**
     * lastTimes and lastTicks hold seconds, because tick compares them with the current
     * millisecond time divided by 1000.
     */
    public static int[] lastTimes;
    public static int[] lastTicks;
    public static int[] thresholds;
    public static short[] flags;
    /**
     * A value above 0 marks the task as owned: getCandidateOrder ranks it last, canUnlock skips it
     * and refreshDescription gives it a fixed text.
     */
    public static int[] owners;

    /**
     * Set by tick when a task moves up a tier, and cleared again by loadTasks.
     */
    public static boolean dirty;
    /**
     * Default slot count until loadHeader reads one with reason 0.
     */
    public static short maxSlots = 8;
    public static int progress;
    public static short level;
    public static short cap;
    public static short limit;

    /**
     * Written by setMaxCount, loadHeader and loadPatch modes 2 and 3, and read back through
     * getMaxCount.
     */
    public static int version;
    public static int marker;
    /**
     * sortIds puts a task whose flag here is 1 ahead of all tiers.
     */
    public static byte[] doneFlags;
    /**
     * Filled by loadListedIds and searched linearly by isListed.
     */
    public static long[] listedIds;

    /**
     * Mode 1 assigns taskId to the type and mode 2 clears the type; any other mode leaves both
     * tables unchanged but still refreshes the task's description. The type half and the task half
     * are independent, so an unknown category still updates a known task and the reverse.
     */
    public static void applyChange(short category, short mode, long taskId, int score, int threshold) {
        int typeSlot = TaskData.indexOfType(category);
        if (typeSlot >= 0) {
            if (mode == 1) {
                TaskData.activeIds[typeSlot] = taskId;
                TaskData.counts[typeSlot] = score;
                // Only the primary type mirrors the given threshold into the global progress
                // value.
                if (category == GameDataTable.primaryType) {
                    TaskData.progress = threshold;
                }
            } else if (mode == 2) {
                TaskData.activeIds[typeSlot] = 0L;
                TaskData.counts[typeSlot] = 0;
                if (category == GameDataTable.primaryType) {
                    TaskData.progress = threshold;
                }
            }
        }
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            if (mode == 1) {
                // The task records which category now holds it, which refreshDescription turns
                // into that group's name.
                TaskData.states[taskIndex] = category;
            } else if (mode == 2) {
                TaskData.states[taskIndex] = 0;
            }
            TaskData.refreshDescription(taskIndex);
        }
    }

    /**
     * Like the other per-id getters, this returns -1 when the id is not in ids.
     */
    public static int getAmount(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.amounts[taskIndex];
        }
        return -1;
    }

    /**
     * Orders all ids by how well they match the given requirement type and tier:
     * priority first, then the matched requirement's kind, then the task tier.
     */
    public static long[] getCandidateOrder(int focusType, short focusTier) {
        // Builds four parallel working arrays and swaps them together, so each id keeps its
        // priority, stage and tier during the sort.
        int total = TaskData.ids == null ? 0 : TaskData.ids.length;
        long[] orderedIds = new long[total];
        int[] tierOrder = new int[total];
        int[] priorityOrder = new int[total];
        int[] stageOrder = new int[total];
        for (int i = 0; i < total; ++i) {
            orderedIds[i] = TaskData.ids[i];
            tierOrder[i] = TaskData.tiers[i];
            // A null requirement list counts as empty, which leaves priority 0 and stage 0.
            int reqCount = TaskData.requirements[i] == null ? 0 : TaskData.requirements[i].length;
            int priority = 0;
            for (int j = 0; j < reqCount; ++j) {
                int reqAux = GameDataTable.getAuxId(TaskData.requirements[i][j]);
                // Without a match, priority is the largest aux id among the task's requirements; a
                // match forces it to 10000, above any such value. For example, with focusType 3 a
                // task requiring aux ids 2 and 3 gets 10000, while one requiring only aux 2 gets
                // 2.
                priority = BaseMath.max(reqAux, priority);
                if (focusType == reqAux) {
                    // The stage is taken from the last requirement whose aux id matches focusType.
                    stageOrder[i] = GameDataTable.getKind(TaskData.requirements[i][j]);
                }
                if (reqAux == focusType) {
                    priority = 10000;
                }
            }
            short status = TaskData.getStatus(orderedIds[i]);
            // A task already held by a type other than focusTier drops to 0 and sinks below every
            // task that has a requirement.
            if (status > 0 && focusTier != status) {
                priority = 0;
            }
            // Checked last, so an owned task always ends at -1, below all unowned ones.
            if (TaskData.getOwner(orderedIds[i]) > 0) {
                priority = -1;
            }
            priorityOrder[i] = priority;
        }
        // Bubble sort that swaps only on a strict less-than, so it orders by descending priority,
        // then stage, then tier, and tasks equal on all three keep their order from ids.
        for (int a = 0; a < total - 1; ++a) {
            for (int b = 0; b < total - 1 - a; ++b) {
                if (priorityOrder[b] < priorityOrder[b + 1]) {
                    int tierTemp = tierOrder[b];
                    tierOrder[b] = tierOrder[b + 1];
                    tierOrder[b + 1] = tierTemp;
                    tierTemp = priorityOrder[b];
                    priorityOrder[b] = priorityOrder[b + 1];
                    priorityOrder[b + 1] = tierTemp;
                    tierTemp = stageOrder[b];
                    stageOrder[b] = stageOrder[b + 1];
                    stageOrder[b + 1] = tierTemp;
                    long idTemp = orderedIds[b];
                    orderedIds[b] = orderedIds[b + 1];
                    orderedIds[b + 1] = idTemp;
                } else if (priorityOrder[b] == priorityOrder[b + 1] && stageOrder[b] < stageOrder[b + 1]) {
                    int tierTemp = tierOrder[b];
                    tierOrder[b] = tierOrder[b + 1];
                    tierOrder[b + 1] = tierTemp;
                    tierTemp = priorityOrder[b];
                    priorityOrder[b] = priorityOrder[b + 1];
                    priorityOrder[b + 1] = tierTemp;
                    tierTemp = stageOrder[b];
                    stageOrder[b] = stageOrder[b + 1];
                    stageOrder[b + 1] = tierTemp;
                    long idTemp = orderedIds[b];
                    orderedIds[b] = orderedIds[b + 1];
                    orderedIds[b + 1] = idTemp;
                } else if (priorityOrder[b] == priorityOrder[b + 1] && stageOrder[b] == stageOrder[b + 1] && tierOrder[b] < tierOrder[b + 1]) {
                    int tierTemp = tierOrder[b];
                    tierOrder[b] = tierOrder[b + 1];
                    tierOrder[b + 1] = tierTemp;
                    tierTemp = priorityOrder[b];
                    priorityOrder[b] = priorityOrder[b + 1];
                    priorityOrder[b + 1] = tierTemp;
                    tierTemp = stageOrder[b];
                    stageOrder[b] = stageOrder[b + 1];
                    stageOrder[b + 1] = tierTemp;
                    long idTemp = orderedIds[b];
                    orderedIds[b] = orderedIds[b + 1];
                    orderedIds[b + 1] = idTemp;
                }
            }
        }
        return orderedIds;
    }

    public static String getName(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.names[taskIndex];
        }
        return "";
    }

    public static byte getDoneFlag(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.doneFlags[taskIndex];
        }
        return -1;
    }

    public static void setMaxCount(int maxCount) {
        TaskData.version = maxCount;
    }

    public static void setMarker(int marker) {
        TaskData.marker = marker;
    }

    public static int getMarker() {
        return TaskData.marker;
    }

    public static short[] getRequirements(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.requirements[taskIndex];
        }
        return new short[0];
    }

    public static void initialize() {
    }

    /**
     * Fills the tables with ten sample tasks and three sample types.
     */
    public static void setVersion() {
        // Only these per-task arrays and four per-type arrays are replaced; doneFlags, lastTimes,
        // lastTicks, counts, toggles and rewards keep whatever they held before.
        TaskData.ids = new long[10];
        TaskData.names = new String[10];
        TaskData.tiers = new short[10];
        TaskData.nextIds = new int[10];
        TaskData.requirements = new short[10][];
        TaskData.effects = new short[10][];
        TaskData.scores = new short[10];
        TaskData.categories = new short[10];
        TaskData.descriptions = new String[10];
        TaskData.states = new short[10];
        TaskData.thresholds = new int[10];
        TaskData.flags = new short[10];
        TaskData.amounts = new int[10];
        TaskData.maxValues = new int[10];
        TaskData.owners = new int[10];
        // Sample task i has id i, tier i and next id i+1, requirements i+54 and i%2+56, threshold
        // (i+1)*1000, amount i*1000 and maximum 10000; the flag is 1 for i = 0, 3, 6 and 9.
        for (int i = 0; i < 10; ++i) {
            TaskData.ids[i] = i;
            TaskData.names[i] = "\u540D\u79F0" + i;
            TaskData.tiers[i] = (short) i;
            TaskData.nextIds[i] = i + 1;
            TaskData.requirements[i] = new short[]{(short) (i + 54), (short) (i % 2 + 56)};
            TaskData.effects[i] = new short[]{65};
            TaskData.categories[i] = (short) (i + 3);
            TaskData.scores[i] = (short) (i * 10);
            TaskData.descriptions[i] = i % 2 == 0 ? "\u7A7A\u95F2" : "\u6267\u884C\u4EFB\u52A1";
            TaskData.thresholds[i] = (i + 1) * 1000;
            TaskData.flags[i] = (short) (i % 3 == 0 ? 1 : 0);
            TaskData.amounts[i] = (short) (i * 1000);
            TaskData.maxValues[i] = 10000;
        }
        TaskData.typeIds = new short[]{1, 2, 3};
        TaskData.levels = new short[]{1, 1, 1};
        // The active ids 5, 1 and 8 name sample tasks, so indexOf finds them.
        TaskData.activeIds = new long[]{5, 1, 8};
        TaskData.expireTimes = new int[]{0, 0, 0};
    }

    public static byte getToggle(short category) {
        int typeSlot = TaskData.indexOfType(category);
        if (typeSlot >= 0) {
            return TaskData.toggles[typeSlot];
        }
        return 0;
    }

    public static void clearExpire(short category) {
        int typeSlot = TaskData.indexOfType(category);
        if (typeSlot >= 0) {
            TaskData.expireTimes[typeSlot] = 0;
        }
    }

    public static int getOwner(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.owners[taskIndex];
        }
        return -1;
    }

    public static int getCount() {
        return TaskData.ids == null ? 0 : TaskData.ids.length;
    }

    public static int getProgress() {
        return TaskData.progress;
    }

    public static int getMaxCount() {
        return TaskData.version;
    }

    public static long[] getIds() {
        return TaskData.ids;
    }

    /**
     * Rebuilds sortedIds ordered by tier, highest first; tasks with the done flag come first.
     */
    public static void sortIds() {
        int total = TaskData.ids == null ? 0 : TaskData.ids.length;
        TaskData.sortedIds = new long[total];
        int[] tmp = new int[total];
        for (int i = 0; i < total; ++i) {
            TaskData.sortedIds[i] = TaskData.ids[i];
            tmp[i] = TaskData.tiers[i];
            // Giving done tasks the key 10000 places them above every tier; among done tasks, and
            // among tasks of equal tier, the order from ids is kept because equal keys never swap.
            if (TaskData.doneFlags[i] == 1) {
                tmp[i] = 10000;
            }
        }
        for (int i = 0; i < total - 1; ++i) {
            for (int j = 0; j < total - 1 - i; ++j) {
                // Only the key array and sortedIds are swapped; the per-task arrays keep their
                // loading order, so indexOf still works on ids.
                if (tmp[j] < tmp[j + 1]) {
                    int temp = tmp[j];
                    tmp[j] = tmp[j + 1];
                    tmp[j + 1] = temp;
                    long temp2 = TaskData.sortedIds[j];
                    TaskData.sortedIds[j] = TaskData.sortedIds[j + 1];
                    TaskData.sortedIds[j + 1] = temp2;
                }
            }
        }
    }

    public static short getLimit() {
        return TaskData.limit;
    }

    public static short getCap() {
        return TaskData.cap;
    }

    public static int getNextId(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.nextIds[taskIndex];
        }
        return -1;
    }

    public static int getCountOf(short category) {
        int typeSlot = TaskData.indexOfType(category);
        if (typeSlot >= 0) {
            return TaskData.counts[typeSlot];
        }
        return -1;
    }

    public static void loadPatch(short mode, long taskId, String payload) {
        int taskIndex;
        int updates;
        int typeSlot;
        // Modes 0 and 1 reload the whole task list; modes 2 and 3 read a new version value and
        // then patch scores and flags; other modes read nothing.
        switch (mode) {
            case 0:
            case 1: {
                TaskData.loadTasks(payload, 1);
                break;
            }
            case 2: {
                TaskData.version = BaseIO.readInt(payload);
                taskIndex = TaskData.indexOf(taskId);
                if (taskIndex >= 0) {
                    TaskData.scores[taskIndex] = BaseIO.readByte(payload);
                    TaskData.flags[taskIndex] = BaseIO.readByte(payload);
                }
                break;
            }
            case 3: {
                TaskData.version = BaseIO.readInt(payload);
                updates = BaseIO.readByte(payload);
                // Each entry's id, score and flag are read before the lookup, so an unknown id is
                // skipped without losing the place of the entries after it.
                for (typeSlot = 0; typeSlot < updates; ++typeSlot) {
                    taskId = BaseIO.readLong(payload);
                    short score = BaseIO.readByte(payload);
                    short flag = BaseIO.readByte(payload);
                    taskIndex = TaskData.indexOf(taskId);
                    if (taskIndex < 0) continue;
                    TaskData.scores[taskIndex] = score;
                    TaskData.flags[taskIndex] = flag;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public static void refreshDescription(int taskIndex) {
        // Out-of-range indexes, including any index when ids is null, are ignored.
        if (taskIndex >= TaskData.getCount() || taskIndex < 0) {
            return;
        }
        if (TaskData.states[taskIndex] == 0) {
            // With state 0 the text comes from SentenceExtraction by number and title; otherwise
            // it is the group name of the state's category.
            TaskData.descriptions[taskIndex] = SentenceExtraction.getSentenceByTitle(732, "di_\u7A7A\u95F2\u4E2D", null);
        } else {
            TaskData.descriptions[taskIndex] = GameDataTable.getGroupName(TaskData.states[taskIndex]);
        }
        // Ownership is checked last, so an owned task shows the ownership text whatever its state.
        if (TaskData.owners[taskIndex] > 0) {
            TaskData.descriptions[taskIndex] = SentenceExtraction.getSentenceByTitle(2967, "di_\u6267\u884C\u4EFB\u52A1", null);
        }
    }

    public static int getExpireTime(short category) {
        int typeSlot = TaskData.indexOfType(category);
        if (typeSlot >= 0) {
            return TaskData.expireTimes[typeSlot];
        }
        return 0;
    }

    public static void reset() {
        // Nulls the per-type and per-task arrays that sortIds, setVersion, loadTypes and loadTasks
        // rebuild, while lastTimes, lastTicks, doneFlags, listedIds and the scalar fields stay as
        // they were. Afterwards getCount returns 0 and the lookups fall back, because indexOf and
        // indexOfType treat a null array as empty.
        TaskData.expireTimes = null;
        TaskData.toggles = null;
        TaskData.rewards = null;
        TaskData.counts = null;
        TaskData.activeIds = null;
        TaskData.levels = null;
        TaskData.typeIds = null;
        TaskData.sortedIds = null;
        TaskData.owners = null;
        TaskData.maxValues = null;
        TaskData.amounts = null;
        TaskData.flags = null;
        TaskData.thresholds = null;
        TaskData.states = null;
        TaskData.descriptions = null;
        TaskData.categories = null;
        TaskData.effects = null;
        TaskData.requirements = null;
        TaskData.scores = null;
        TaskData.names = null;
        TaskData.nextIds = null;
        TaskData.tiers = null;
        TaskData.ids = null;
    }

    public static int getThreshold(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.thresholds[taskIndex];
        }
        return -1;
    }

    public static int getMaxValue(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.maxValues[taskIndex];
        }
        return -1;
    }

    public static int indexOf(long taskKey) {
        // Linear search that returns the first index whose id matches, so if ids repeat, the later
        // entries are never reached.
        int total = TaskData.ids == null ? 0 : TaskData.ids.length;
        for (int i = 0; i < total; ++i) {
            if (TaskData.ids[i] != taskKey) continue;
            return i;
        }
        return -1;
    }

    public static boolean isDirty() {
        return dirty;
    }

    public static void loadTasks(String payload, int queryMode) {
        // The first byte gives the task count; every per-task array is reallocated at that size
        // before any field is read.
        int count = BaseIO.readByte(payload);
        ids = new long[count];
        names = new String[count];
        tiers = new short[count];
        nextIds = new int[count];
        effects = new short[count][];
        requirements = new short[count][];
        categories = new short[count];
        scores = new short[count];
        descriptions = new String[count];
        states = new short[count];
        thresholds = new int[count];
        flags = new short[count];
        amounts = new int[count];
        lastTimes = new int[count];
        lastTicks = new int[count];
        maxValues = new int[count];
        owners = new int[count];
        doneFlags = new byte[count];
        for (int i = 0; i < count; ++i) {
            int idCount;
            int effectCount;
            // Per task the fields are read in this order: id, next id, name, tier, score, amount,
            // last time, last tick, requirement list, effect list, category, state, owner, flag,
            // threshold and done flag.
            TaskData.ids[i] = BaseIO.readLong(payload);
            TaskData.nextIds[i] = BaseIO.readShort(payload);
            TaskData.names[i] = BaseIO.readUTF(payload);
            TaskData.tiers[i] = BaseIO.readByte(payload);
            TaskData.scores[i] = BaseIO.readByte(payload);
            TaskData.amounts[i] = BaseIO.readInt(payload);
            TaskData.lastTimes[i] = BaseIO.readInt(payload);
            TaskData.lastTicks[i] = BaseIO.readInt(payload);
            // Each list is a count byte followed by that many shorts.
            idCount = BaseIO.readByte(payload);
            TaskData.requirements[i] = new short[idCount];
            for (effectCount = 0; effectCount < idCount; ++effectCount) {
                TaskData.requirements[i][effectCount] = BaseIO.readShort(payload);
            }
            effectCount = BaseIO.readByte(payload);
            TaskData.effects[i] = new short[effectCount];
            for (int j = 0; j < effectCount; ++j) {
                TaskData.effects[i][j] = BaseIO.readShort(payload);
            }
            TaskData.categories[i] = BaseIO.readShort(payload);
            TaskData.states[i] = BaseIO.readShort(payload);
            TaskData.owners[i] = BaseIO.readInt(payload);
            TaskData.flags[i] = BaseIO.readByte(payload);
            int threshold = BaseIO.readShort(payload);
            TaskData.doneFlags[i] = BaseIO.readByte(payload);
            TaskData.thresholds[i] = threshold;
            // The maximum is not sent; it comes from the tier, just as in loadEntry and in tick.
            TaskData.maxValues[i] = GameDataTable.getRawValue(TaskData.tiers[i]);
            // Runs after state and owner are read for this task, because refreshDescription reads
            // both.
            TaskData.refreshDescription(i);
        }
        // sortIds reads doneFlags, so it runs only after every task is loaded.
        TaskData.sortIds();
        dirty = false;
        loadTime = PageMain.getCurTime();
    }

    public static void setFlag(short category, byte flag) {
        int typeSlot = TaskData.indexOfType(category);
        if (typeSlot >= 0) {
            TaskData.toggles[typeSlot] = flag;
        }
    }

    public static void setName(int slotIndex, String value) {
        int size = TaskData.ids == null ? 0 : TaskData.ids.length;
        if (slotIndex >= 0 && slotIndex < size) {
            TaskData.names[slotIndex] = value;
        }
    }

    public static void loadEntry(long taskId, String payload) {
        // All five fields are read before the lookup, so the payload is consumed the same way
        // whether or not the id is known. The first byte is stored as the task's tier.
        short status = BaseIO.readByte(payload);
        int amount = BaseIO.readInt(payload);
        int lastTime = BaseIO.readInt(payload);
        short score = BaseIO.readByte(payload);
        int lastTick = BaseIO.readInt(payload);
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            TaskData.tiers[taskIndex] = status;
            TaskData.amounts[taskIndex] = amount;
            TaskData.lastTimes[taskIndex] = lastTime;
            // The maximum is recomputed because the tier may have changed.
            TaskData.maxValues[taskIndex] = GameDataTable.getRawValue(status);
            TaskData.scores[taskIndex] = score;
            TaskData.lastTicks[taskIndex] = lastTick;
        }
    }

    public static void tick() {
        // Only the tasks held in activeIds advance; an id not found in ids is skipped.
        int total = TaskData.activeIds == null ? 0 : TaskData.activeIds.length;
        long now = PageMain.getCurTime();
        for (int i = 0; i < total; ++i) {
            int taskIndex = TaskData.indexOf(TaskData.activeIds[i]);
            if (taskIndex < 0) continue;
            int nowSeconds = (int) (now / 1000L);
            int deltaSeconds = nowSeconds - TaskData.lastTimes[taskIndex];
            // lastTimes is reset to the current second, so the part of deltaSeconds beyond whole
            // intervals is not carried into the next tick.
            if (deltaSeconds > GameDataTable.intervalShort) {
                TaskData.lastTimes[taskIndex] = nowSeconds;
                int effectCount = 0;
                int effectCount2 = TaskData.effects[taskIndex] == null ? 0 : TaskData.effects[taskIndex].length;
                for (int j = 0; j < effectCount2; ++j) {
                    effectCount += GameDataTable.getFixedBonus(TaskData.effects[taskIndex][j]);
                }
                // The effects' fixed bonuses are summed, scaled by the score as a percentage and
                // added to 100; the base per interval is then scaled by that percentage and
                // multiplied by the whole intervals elapsed, with integer division at each step.
                // For instance, with intervalShort 60, intervalTiny 10, a bonus sum of 20, score
                // 50 and 125 seconds elapsed: 20*50/100 = 10, 10*110/100 = 11 and 125/60 = 2,
                // giving 22.
                int amount = deltaSeconds / GameDataTable.intervalShort * (GameDataTable.intervalTiny * (100 + (effectCount * TaskData.scores[taskIndex] / 100)) / 100);
                amount = TaskData.amounts[taskIndex] + amount;
                // the part above the tier's maximum carries over into the next tier
                int overflow = amount - TaskData.maxValues[taskIndex];
                if (overflow > 0) {
                    // Only one tier is gained per tick; the excess becomes the new amount even if
                    // it exceeds the next tier's maximum.
                    TaskData.amounts[taskIndex] = overflow;
                    ++TaskData.tiers[taskIndex];
                    TaskData.maxValues[taskIndex] = GameDataTable.getRawValue(TaskData.tiers[taskIndex]);
                    TaskData.dirty = true;
                } else {
                    TaskData.amounts[taskIndex] = amount;
                }
            }
            // Each time more than intervalHour seconds have passed, the score drops by countLimit.
            if (nowSeconds - TaskData.lastTicks[taskIndex] > GameDataTable.intervalHour) {
                TaskData.lastTicks[taskIndex] = nowSeconds;
                TaskData.scores[taskIndex] = (short) (TaskData.scores[taskIndex] - GameDataTable.countLimit);
            }
        }
        // Throttled to at most once per 5000 ms; the secondary type's toggle mirrors
        // TimedTaskConfig.isExpired() as 1 or 0.
        if (now - lastSyncTime > 5000L) {
            lastSyncTime = now;
            int syncSlot = indexOfType(GameDataTable.secondaryType);
            if (syncSlot >= 0) {
                TaskData.toggles[syncSlot] = (byte) (TimedTaskConfig.isExpired() ? 1 : 0);
            }
        }
    }

    public static boolean canUnlock(short category) {
        boolean unlocked = false;
        // Categories that match none of the listed types fall back to kind 1.
        int kind = 1;
        if (category == GameDataTable.secondaryType) {
            kind = 2;
        } else if (category == GameDataTable.primaryType) {
            kind = 1;
        } else if (category == GameDataTable.tertiaryType) {
            kind = 3;
        } else if (category == GameDataTable.quaternaryType) {
            kind = 4;
        } else if (category == GameDataTable.quinaryType) {
            kind = 5;
        } else if (category == GameDataTable.senaryType) {
            kind = 6;
        }
        long target = -1L;
        long usedAt = getActiveTime(category);
        // A type that already holds a task, meaning an active id above 0, cannot be unlocked.
        if (usedAt > 0) {
            return false;
        } else {
            long current = usedAt;
            short currentKind = 0;
            if (current > 0) {
                int currentOwner = getOwner(current);
                short status = getStatus(current);
                short[] currentRequirements = getRequirements(current);
                if (currentOwner <= 0 && (status <= 0 || current == current)) {
                    int currentReqCount = currentRequirements == null ? 0 : currentRequirements.length;
                    for (int i = 0; i < currentReqCount; ++i) {
                        if (kind == GameDataTable.getAuxId(currentRequirements[i])) {
                            currentKind = GameDataTable.getKind(currentRequirements[i]);
                        }
                    }
                }
            }
            int maxKind = 0;
            // Scans sortedIds in display order, skipping owned tasks and, unless the task is
            // current, tasks already held by a type.
            int total = TaskData.sortedIds == null ? 0 : TaskData.sortedIds.length;
            for (int i = 0; i < total; ++i) {
                long other = TaskData.sortedIds[i];
                int otherOwner = getOwner(other);
                short otherStatus = getStatus(other);
                short[] otherRequirements = getRequirements(other);
                if (otherOwner > 0 || otherStatus > 0 && current != other) continue;
                int otherReqCount = otherRequirements == null ? 0 : otherRequirements.length;
                for (int j = 0; j < otherReqCount; ++j) {
                    if (kind != GameDataTable.getAuxId(otherRequirements[j])) continue;
                    short reqKind = GameDataTable.getKind(otherRequirements[j]);
                    maxKind = BaseMath.max(maxKind, reqKind);
                    // target follows the task with the highest matching kind; because equality is
                    // tested after taking the maximum, a later task with the same kind replaces an
                    // earlier one.
                    if (maxKind == reqKind) {
                        target = other;
                    }
                }
            }
            // No eligible task, or a best task whose id is not above 0, means there is nothing to
            // unlock.
            if (target <= 0L) {
                return false;
            }
            if (current == target) {
                unlocked = false;
            } else if (current <= 0L || currentKind < maxKind) {
                unlocked = true;
            }
            return unlocked;
        }
    }

    public static short[] getEffects(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.effects[taskIndex];
        }
        return new short[0];
    }

    public static short getFlag(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.flags[taskIndex];
        }
        return -1;
    }

    public static long[] getSortedIds() {
        return TaskData.sortedIds;
    }

    public static short getCategory(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.categories[taskIndex];
        }
        return -1;
    }

    public static boolean isListed(long taskId) {
        int total = TaskData.listedIds == null ? 0 : TaskData.listedIds.length;
        for (int i = 0; i < total; ++i) {
            if (taskId != TaskData.listedIds[i]) continue;
            return true;
        }
        return false;
    }

    /**
     * One owner id is read first and applied to every listed task; the score is read for each
     * entry, even for an unknown id, so the payload position stays aligned.
     */
    public static void loadOwners(String payload) {
        int ownerId = BaseIO.readInt(payload);
        int count = BaseIO.readByte(payload);
        for (int i = 0; i < count; ++i) {
            long taskId = BaseIO.readLong(payload);
            short score = BaseIO.readByte(payload);
            int taskIndex = TaskData.indexOf(taskId);
            if (taskIndex < 0) continue;
            TaskData.owners[taskIndex] = ownerId;
            TaskData.scores[taskIndex] = score;
            // Ownership changes the text, so the description is rebuilt.
            TaskData.refreshDescription(taskIndex);
        }
    }

    public static void loadListedIds(String payload) {
        int listCount = BaseIO.readByte(payload);
        TaskData.listedIds = new long[listCount];
        for (int i = 0; i < listCount; ++i) {
            long listedId = BaseIO.readLong(payload);
            TaskData.listedIds[i] = listedId;
        }
    }

    /**
     * The slot count is present only when reason is 0; the remaining fields follow in every case.
     */
    public static void loadHeader(int reason, String payload) {
        if (reason == 0) {
            TaskData.maxSlots = BaseIO.readByte(payload);
        }
        TaskData.level = BaseIO.readShort(payload);
        TaskData.cap = BaseIO.readShort(payload);
        TaskData.limit = BaseIO.readShort(payload);
        TaskData.version = BaseIO.readInt(payload);
        // Runs after level is read, because refreshFlag derives the primary type's toggle from
        // level.
        TaskData.refreshFlag(GameDataTable.primaryType);
    }

    public static short getTier(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.tiers[taskIndex];
        }
        // An unknown id reports tier 1, not -1.
        return 1;
    }

    /**
     * Frees every task held by the owner, and each freed task gets its description rebuilt.
     */
    public static void releaseOwner(int ownerId) {
        int total = TaskData.owners == null ? 0 : TaskData.owners.length;
        for (int i = 0; i < total; ++i) {
            if (TaskData.owners[i] != ownerId) continue;
            TaskData.owners[i] = 0;
            TaskData.refreshDescription(i);
        }
    }

    public static int getLastTime(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.lastTimes[taskIndex];
        }
        return -1;
    }

    /**
     * Returns the id held by the type rather than a time, or -1 for an unknown category.
     */
    public static long getActiveTime(short category) {
        int typeSlot = TaskData.indexOfType(category);
        if (typeSlot >= 0) {
            return TaskData.activeIds[typeSlot];
        }
        return -1L;
    }

    public static short getStatus(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.states[taskIndex];
        }
        return -1;
    }

    /**
     * For the primary type the toggle becomes 1 only while level is 0; any other type's toggle is
     * written back unchanged.
     */
    public static void refreshFlag(short category) {
        int typeSlot = TaskData.indexOfType(category);
        if (typeSlot >= 0) {
            byte flag = TaskData.toggles[typeSlot];
            if (category == GameDataTable.primaryType) {
                flag = (byte) (TaskData.level == 0 ? 1 : 0);
            }
            TaskData.toggles[typeSlot] = flag;
        }
    }

    /**
     * Two passes: the first counts matches to size the result exactly and the second copies their
     * ids in table order; no match yields an empty array.
     */
    public static long[] getIdsByOwner(short ownerFlag) {
        int total = TaskData.owners == null ? 0 : TaskData.owners.length;
        int count = 0;
        for (int i = 0; i < total; ++i) {
            if (TaskData.owners[i] != ownerFlag) continue;
            ++count;
        }
        long[] result = new long[count];
        int cursor = 0;
        for (int i = 0; i < total; ++i) {
            if (TaskData.owners[i] != ownerFlag) continue;
            result[cursor++] = TaskData.ids[i];
        }
        return result;
    }

    public static void setScore(long taskId, short value) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            TaskData.scores[taskIndex] = value;
        }
    }

    public static short getScore(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.scores[taskIndex];
        }
        return -1;
    }

    public static short getLevel() {
        return TaskData.level;
    }

    /**
     * Only types 4 and 5 add to the total, at 5000 and 3000 per level; for example, levels 2 and 3
     * give 10000 + 9000 = 19000.
     */
    public static int getTotalBonus() {
        int total = typeIds == null ? 0 : typeIds.length;
        int result = 0;
        for (int i = 0; i < total; ++i) {
            short level = TaskData.levels[i];
            result += typeIds[i] == 4 ? level * 5000 : (typeIds[i] == 5 ? level * 3000 : 0);
        }
        return result;
    }

    public static short getMaxSlots() {
        return TaskData.maxSlots;
    }

    public static short[] getTypeIds() {
        return typeIds;
    }

    public static int indexOfType(short category) {
        int total = TaskData.typeIds == null ? 0 : TaskData.typeIds.length;
        for (int i = 0; i < total; ++i) {
            if (TaskData.typeIds[i] != category) continue;
            return i;
        }
        return -1;
    }

    public static short getLevelOf(short category) {
        int typeSlot = TaskData.indexOfType(category);
        if (typeSlot >= 0) {
            return TaskData.levels[typeSlot];
        }
        return 0;
    }

    /**
     * Returns the rewards value for the type, which applyUpdate uses as the primary level that
     * unlocks that type.
     */
    public static short getToggleOf(short category) {
        int typeSlot = TaskData.indexOfType(category);
        if (typeSlot >= 0) {
            return TaskData.rewards[typeSlot];
        }
        return 0;
    }

    /**
     * Per type the fields are read in this order: type, a string, rewards, level, active id,
     * toggle, expiry seconds and task count; the global progress short follows the whole list.
     */
    public static void loadTypes(String payload) {
        int count = BaseIO.readByte(payload);
        TaskData.typeIds = new short[count];
        TaskData.levels = new short[count];
        TaskData.activeIds = new long[count];
        TaskData.counts = new int[count];
        TaskData.rewards = new short[count];
        TaskData.toggles = new byte[count];
        TaskData.expireTimes = new int[count];
        for (int i = 0; i < count; ++i) {
            TaskData.typeIds[i] = BaseIO.readByte(payload);
            // The string is read only to move past it and is not stored.
            BaseIO.readUTF(payload);
            TaskData.rewards[i] = BaseIO.readByte(payload);
            TaskData.levels[i] = BaseIO.readByte(payload);
            TaskData.activeIds[i] = BaseIO.readLong(payload);
            TaskData.toggles[i] = BaseIO.readByte(payload);
            int expireInSeconds = BaseIO.readInt(payload);
            int taskCount = BaseIO.readInt(payload);
            if (expireInSeconds > 0) {
                // The offset becomes an absolute time in seconds: at a current time of 5,000,000
                // ms and an offset of 120, the stored value is 5120.
                TaskData.expireTimes[i] = (int) (PageMain.getCurTime() / 1000L + (long) expireInSeconds);
            } else {
                TaskData.expireTimes[i] = 0;
            }
            // A task count of zero or below is stored as 0.
            if (taskCount > 0) {
                TaskData.counts[i] = taskCount;
                continue;
            }
            TaskData.counts[i] = 0;
        }
        TaskData.progress = BaseIO.readShort(payload);
    }

    public static String getDescription(long taskId) {
        int taskIndex = TaskData.indexOf(taskId);
        if (taskIndex >= 0) {
            return TaskData.descriptions[taskIndex];
        }
        return "\u672A\u77E5";
    }

    /**
     * If the category has no slot, nothing after its first byte is read; otherwise level and
     * expiry come next, followed by a tail that depends on the type.
     */
    public static void applyUpdate(String payload) {
        short category = BaseIO.readByte(payload);
        int typeSlot = TaskData.indexOfType(category);
        if (typeSlot >= 0) {
            TaskData.levels[typeSlot] = BaseIO.readByte(payload);
            int expireInSeconds = BaseIO.readInt(payload);
            if (expireInSeconds > 0) {
                TaskData.expireTimes[typeSlot] = (int) (PageMain.getCurTime() / 1000L + (long) expireInSeconds);
            } else {
                TaskData.expireTimes[typeSlot] = 0;
            }
            if (category == GameDataTable.primaryType) {
                TaskData.progress = BaseIO.readShort(payload);
                int level = TaskData.levels[typeSlot];
                int a = 0;
                // unlock the dependent types whose required level has been reached
                short[] batchTypes = new short[]{
                        GameDataTable.tertiaryType,
                        GameDataTable.quaternaryType,
                        GameDataTable.quinaryType,
                        GameDataTable.senaryType
                };
                // Each of the four dependent types that still has level 0 or below is set to level
                // 1 once the primary level reaches its rewards value; the tertiary type also has
                // its toggle switched on. A category without a slot is passed over.
                while (a < 4) {
                    short batchType = batchTypes[a];
                    short batchRequired = TaskData.getToggleOf(batchType);
                    if (TaskData.getLevelOf(batchType) <= 0 && level >= batchRequired) {
                        int batchSlot = TaskData.indexOfType(batchType);
                        if (batchSlot >= 0) {
                            TaskData.levels[batchSlot] = 1;
                            if (batchType == GameDataTable.tertiaryType) {
                                TaskData.toggles[batchSlot] = 1;
                            }
                        }
                    }
                    ++a;
                }
            } else if (category == GameDataTable.quaternaryType) {
                // The rest of the payload for this type is handed to EffectConfig.load.
                EffectConfig.load(payload);
            } else if (category == GameDataTable.senaryType) {
                EventTable.tier = BaseIO.readByte(payload);
            }
        }
    }
}
