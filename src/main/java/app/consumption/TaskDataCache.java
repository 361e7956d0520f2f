/*
 * Caches a server-sent list of consumption tasks and the per-type detail of each task, all in
 * static parallel arrays. readTaskList rebuilds the master arrays, which share one index per task.
 * readTaskUpdate reads one update and, for update code 0, picks one of nine readers by a type
 * string. Each reader stores the body in that type's ten-slot table, copies three header texts
 * into taskExtraTexts and works out a done flag. setTaskDone writes that flag into the master list
 * and refreshAnyTaskDone recomputes anyTaskDone, so texts and flags only reach ids that
 * readTaskList has already stored. The request methods queue outgoing packets and stamp request
 * times that the read paths pair with reply stamps, and resetTaskData drops the cached lists.
 */
package app.consumption;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.ItemDrawer;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.game.TaskManage;
import valneRen.game.UtilAPI;

/**
 * All state is static, so exactly one master list and one set of per-type tables exist at a time,
 * and every caller reads and writes the same arrays directly.
 */
public class TaskDataCache {
	/**
	 * taskNames through taskDescriptions form the master list: readTaskList sizes them all to the
	 * same count and fills index i of each from the same record, so one index found in taskIds
	 * addresses every one of them.
	 */
	public static String[] taskNames;
	public static long[] taskIds;
	public static String[] taskSubtitles;
	public static long[] taskStartTimes;
	public static long[] taskEndTimes;
	public static boolean[] taskDoneFlags;
	/**
	 * Per task, the title, subtitle and description texts copied in by whichever type reader last
	 * handled that id; null for a task until such an update arrives.
	 */
	public static String[][] taskExtraTexts;
	/**
	 * Status byte from the tail of an update with code 0, stored by readTaskUpdate; readTaskList
	 * leaves every entry at 0.
	 */
	public static int[] taskStates;
	public static String[] taskDescriptions;
	/**
	 * Set from BaseUtil.getCurTime on each run of refreshAnyTaskDone, whether or not anyTaskDone
	 * changed.
	 */
	public static long lastUpdateTime;
	/**
	 * True when at least one entry of taskDoneFlags is set, as last computed by
	 * refreshAnyTaskDone.
	 */
	public static boolean anyTaskDone;
	/**
	 * pendingIndex and pendingText hold the choice index and payload last passed to
	 * setPendingTask.
	 */
	public static int pendingIndex;
	public static String pendingText;
	/**
	 * requestConsumptionList stamps the request time and clears the reply time to 0, and
	 * readTaskList stamps the reply time, so a reply time of 0 means no list has been read since
	 * the last request.
	 */
	public static long consumptionRequestTime;
	public static long consumptionReplyTime;
	/**
	 * Per-task detail request bookkeeping, parallel by index: the task id (-1 marks a free slot),
	 * when the request went out, when a reply came (0 until then) and the update code that reply
	 * carried.
	 */
	public static long[] consumptionTaskIds;
	public static long[] consumptionRequestTimes;
	public static long[] consumptionReplyTimes;
	public static byte[] consumptionFlags;
	/**
	 * detailRequestTime is stamped by openTaskDetailPage and detailReplyTime by setPendingTask;
	 * the request clears the reply stamp to 0.
	 */
	public static long detailRequestTime;
	public static long detailReplyTime;
	/**
	 * Each per-type table holds at most this many task details; once every slot holds some id, the
	 * next new id overwrites the slot chosen by that type's cursor.
	 */
	public static final int TOGETHER_DRAW_SLOTS = 10;
	public static final int DETERMINISTIC_SLOTS = 10;
	public static final int RANDOM_EXCHANGE_SLOTS = 10;
	public static final int EQUIP_RECYCLE_SLOTS = 10;
	public static final int JIBAO_PEN_SLOTS = 10;
	public static final int EQUIP_STRONG_SLOTS = 10;
	public static final int CONSME_SINGLE_SLOTS = 10;
	public static final int CONSME_MULTIPLE_SLOTS = 10;
	public static final int JIFEN_SLOTS = 10;
	/**
	 * Each TYPE string has the same value as the literal that readTaskUpdate compares against to
	 * pick the matching reader.
	 */
	public static final String TOGETHER_DRAW_TYPE = "TogetherDrawV164";
	/**
	 * Id of the task held in each slot of the together-draw table, -1 for a free slot; every other
	 * togetherDraw array is indexed by the same slot.
	 */
	public static long[] togetherDrawIds;
	/**
	 * Slot to overwrite next when the table is full and a new id arrives; it wraps to 0 after the
	 * last slot.
	 */
	public static int togetherDrawCursor;
	public static String[] togetherDrawTitles;
	public static String[] togetherDrawSubs;
	public static String[] togetherDrawDescs;
	public static String[] togetherDrawTips;
	public static int[] togetherDrawKinds;
	public static int[] togetherDrawFlags;
	public static String[] togetherDrawIcons;
	public static int[] togetherDrawLevels;
	public static String[] togetherDrawLinks;
	public static String[] togetherDrawTags;
	public static String[] togetherDrawNotes;
	public static String[] togetherDrawRewards;
	/**
	 * Per slot, the list of strings read from the end of a together-draw body, after the tip text.
	 */
	public static String[][] togetherDrawExtraTexts;
	/**
	 * PosX and PosY are read in pairs, so for a slot both arrays have the same length and entry i
	 * of each forms one point.
	 */
	public static short[][] togetherDrawPosX;
	public static short[][] togetherDrawPosY;
	/**
	 * Per slot, the short read after the reward list; togetherDrawOrders holds the third of the
	 * three shorts read after the times.
	 */
	public static int[] togetherDrawStageCounts;
	public static int[] togetherDrawOrders;
	public static int[][] togetherDrawNeedIds;
	public static int[][] togetherDrawNeedCounts;
	public static int[][] togetherDrawNeedTypes;
	public static String[][] togetherDrawNeedNames;
	public static int[][] togetherDrawRewardIds;
	public static int[][] togetherDrawRewardCounts;
	public static int[][] togetherDrawRewardTypes;
	public static String[][] togetherDrawRewardNames;
	/**
	 * Equip-strong slots hold the four strings after the header texts, two further texts, one need
	 * list and the stage byte that decides done.
	 */
	public static final String EQUIP_STRONG_TYPE = "EquipStrongTaskV164";
	public static long[] equipStrongIds;
	public static int equipStrongCursor;
	public static String[] equipStrongTitles;
	public static String[] equipStrongSubs;
	public static String[] equipStrongDescs;
	public static String[] equipStrongTags;
	public static String[] equipStrongExtraA;
	public static String[] equipStrongExtraB;
	public static int[] equipStrongLevels;
	public static int[][] equipStrongNeedIds;
	public static int[][] equipStrongNeedCounts;
	public static int[][] equipStrongNeedTypes;
	public static String[][] equipStrongNeedNames;
	public static int[][] equipStrongNeedExtra;
	/**
	 * Multiple-consumption slots hold four texts, a mode byte and a list of entries, each entry
	 * with its own need list and stage byte.
	 */
	public static final String CONSME_GOLD_SILVER_MULTIPLE_TYPE = "ConsmeGoldOrSilverMultipleTaskV164";
	public static long[] consmeMultipleIds;
	public static int consmeMultipleCursor;
	public static String[] consmeMultipleTitles;
	public static String[] consmeMultipleSubs;
	public static String[] consmeMultipleDescs;
	public static int[] consmeMultipleLevels;
	public static String[] consmeMultipleTags;
	public static byte[] consmeMultipleFlags;
	/**
	 * Per slot, the long id read at the start of each entry; consmeMultipleNames holds the same
	 * ids as decimal text.
	 */
	public static long[][] consmeMultipleTimes;
	public static String[][] consmeMultipleNames;
	/**
	 * Indexed by slot, then entry, then need, since each entry of a multiple task carries its own
	 * need list.
	 */
	public static int[][][] consmeMultipleNeedIds;
	public static int[][][] consmeMultipleNeedCounts;
	public static int[][][] consmeMultipleNeedTypes;
	public static String[][][] consmeMultipleNeedNames;
	public static int[][][] consmeMultipleNeedExtra;
	/**
	 * Per slot and entry, the stage byte read after that entry's needs; any entry with 0 makes the
	 * task count as done.
	 */
	public static int[][] consmeMultipleDone;
	/**
	 * Single-consumption slots hold the same four texts as equip-strong plus a mode byte, a long
	 * and the stage byte that decides done.
	 */
	public static final String CONSME_GOLD_SILVER_SINGLE_TYPE = "ConsmeGoldOrSilverSingleTaskV164";
	public static long[] singleIds;
	public static int singleCursor;
	public static String[] singleTitles;
	public static String[] singleSubs;
	public static String[] singleDescs;
	public static byte[] singleFlags;
	/**
	 * Per slot, the long read right after the mode byte of a single task.
	 */
	public static long[] singleTimes;
	public static int[] singleLevels;
	public static String[] singleTags;
	public static String[] singleExtraA;
	public static String[] singleExtraB;
	public static int[][] singleNeedIds;
	public static int[][] singleNeedCounts;
	public static int[][] singleNeedTypes;
	public static String[][] singleNeedNames;
	public static int[][] singleNeedExtra;
	/**
	 * Equip-recycle slots hold two texts plus, per entry, seven filter bytes, a name, an open and
	 * close byte pair, a time window and a need list.
	 */
	public static final String EQUIP_RECYCLE_TYPE = "EquipRecycleV164";
	public static long[] equipRecycleIds;
	public static int equipRecycleCursor;
	public static String[] equipRecycleTitles;
	public static String[] equipRecycleSubs;
	/**
	 * Per slot and entry, the pair {closeByte, openByte}; the close byte comes first even though
	 * it is read second.
	 */
	public static int[][][] equipRecycleCounts;
	/**
	 * Per slot and entry, {start, end}; an entry only takes part in the done check while the
	 * current time lies inside this window.
	 */
	public static long[][][] equipRecycleTimes;
	public static String[][] equipRecycleNames;
	public static String[][] equipRecycleDescs;
	/**
	 * Levels through AttrE are per-entry filter bytes: Levels is the required match count,
	 * Qualities the equip type, AttrA and AttrB the level range, AttrC the exact quality, AttrD
	 * and AttrE the enhanced-number range.
	 */
	public static int[][] equipRecycleLevels;
	public static int[][] equipRecycleQualities;
	public static int[][] equipRecycleAttrA;
	public static int[][] equipRecycleAttrB;
	public static int[][] equipRecycleAttrC;
	public static int[][] equipRecycleAttrD;
	public static int[][] equipRecycleAttrE;
	public static int[][][] equipRecycleNeedIds;
	public static int[][][] equipRecycleNeedCounts;
	public static int[][][] equipRecycleNeedExtra;
	public static int[][][] equipRecycleNeedTypes;
	public static String[][][] equipRecycleNeedNames;
	/**
	 * The jiBaoPen arrays go by what readJiBaoPenTask stores in them rather than by their names;
	 * the assignments at the end of that method give the mapping.
	 */
	public static final String JIBAO_PEN_TYPE = "JiBaoPenTaskV164";
	public static long[] jiBaoPenIds;
	public static int jiBaoPenCursor;
	/**
	 * Per slot, the level sort keys in ascending order; jiBaoPenNeedCounts holds each level's need
	 * ids and jiBaoPenNeedSizes their amounts, in that same sorted order.
	 */
	public static int[][] jiBaoPenNeedIds;
	public static int[][][] jiBaoPenNeedCounts;
	public static short[][][] jiBaoPenNeedSizes;
	public static int[][][] jiBaoPenNeedTypes;
	public static String[][][] jiBaoPenNeedNames;
	public static int[][][] jiBaoPenNeedExtra;
	/**
	 * Per slot, the needs of every level whose key is 0, in flat lists: ids, amounts in Weights,
	 * types in Bonus, names in Labels and extras in Tiers.
	 */
	public static int[][] jiBaoPenRewardIds;
	public static int[][] jiBaoPenRewardWeights;
	public static int[][] jiBaoPenRewardBonus;
	public static String[][] jiBaoPenRewardLabels;
	public static int[][] jiBaoPenRewardTiers;
	/**
	 * Per slot, the bucket-count short read after the level list.
	 */
	public static short[] jiBaoPenFlags;
	/**
	 * StepIds and StepIdsB hold each step's start and end; StepFlags, StepLevels and StepMins hold
	 * the period, minutes and offset shorts that the done check compares them with.
	 */
	public static int[][] jiBaoPenStepIds;
	public static int[][] jiBaoPenStepIdsB;
	public static short[] jiBaoPenStepFlags;
	public static short[] jiBaoPenStepLevels;
	public static short[] jiBaoPenStepMins;
	public static int[] jiBaoPenStepTimes;
	public static boolean[] jiBaoPenStepEnabled;
	/**
	 * StepEntries through StepTiers form the window list (type, limit, name, count, extra, tier
	 * per window), all of one length per slot.
	 */
	public static int[][] jiBaoPenStepEntries;
	public static long[][] jiBaoPenStepRanges;
	public static String[][] jiBaoPenStepTargets;
	public static short[][] jiBaoPenStepRewards;
	public static int[][] jiBaoPenStepBonus;
	public static short[][] jiBaoPenStepTiers;
	/**
	 * StepOrders, StepXs, StepYs and StepZs form the range list (order, level, base, exp per
	 * range), all of one length per slot.
	 */
	public static int[][] jiBaoPenStepOrders;
	public static short[][] jiBaoPenStepXs;
	public static int[][] jiBaoPenStepYs;
	public static short[][] jiBaoPenStepZs;
	/**
	 * Deterministic-exchange slots hold three texts and, per entry, scalar fields, an item list, a
	 * target list and one reward-count byte.
	 */
	public static final String DETERMINISTIC_EXCHANGE_TYPE = "DeterministicExchangeTaskV164";
	public static long[] deterministicIds;
	public static int deterministicCursor;
	public static String[] deterministicTitles;
	public static String[] deterministicSubs;
	public static String[] deterministicDescs;
	/**
	 * Per slot, each entry's short key as decimal text.
	 */
	public static String[][] deterministicNames;
	public static int[][] deterministicEntryIds;
	public static int[][] deterministicEntryCounts;
	public static int[][] deterministicEntryTypes;
	public static int[][] deterministicEntryExtra;
	public static int[][][] deterministicNeedIds;
	public static int[][][] deterministicNeedCounts;
	public static int[][][] deterministicNeedTypes;
	public static String[][][] deterministicNeedNames;
	/**
	 * NeedSizes, NeedSlots, NeedFlags, NeedTargets and NeedBonus hold each entry's target list as
	 * ids, amounts, types, names and extras; NeedIds through NeedNames hold the item list.
	 */
	public static int[][][] deterministicNeedSizes;
	public static int[][][] deterministicNeedSlots;
	public static int[][][] deterministicNeedFlags;
	public static String[][][] deterministicNeedTargets;
	public static int[][][] deterministicNeedBonus;
	public static int[][] deterministicRewardCounts;
	/**
	 * Random-exchange slots hold three texts, four counters, a need list, two more texts and a
	 * reward list.
	 */
	public static final String RANDOM_EXCHANGE_TYPE = "RandomExchangeTaskV164";
	public static long[] randomExchangeIds;
	public static int randomExchangeCursor;
	public static String[] randomExchangeTitles;
	public static String[] randomExchangeSubs;
	public static String[] randomExchangeDescs;
	public static int[] randomExchangeLevels;
	public static int[] randomExchangeCounts;
	public static int[] randomExchangeTypes;
	public static int[] randomExchangeExtra;
	public static int[][] randomExchangeNeedIds;
	public static int[][] randomExchangeNeedCounts;
	public static int[][] randomExchangeNeedTypes;
	public static String[][] randomExchangeNeedNames;
	public static String[] randomExchangeTags;
	public static String[] randomExchangeExtras;
	public static int[][] randomExchangeRewardIds;
	public static int[][] randomExchangeRewardCounts;
	public static int[][] randomExchangeRewardTypes;
	public static String[][] randomExchangeRewardNames;
	public static int[][] randomExchangeRewardExtras;
	/**
	 * Jifen slots hold three texts and, per entry, a key, four ints, a value, a need list and a
	 * stage byte.
	 */
	public static final String JIFEN_EXCHANGE_TYPE = "JifenExchangeTaskV164";
	public static long[] jifenExchangeIds;
	public static int jifenExchangeCursor;
	public static String[] jifenExchangeTitles;
	public static String[] jifenExchangeSubs;
	public static String[] jifenExchangeDescs;
	public static String[][] jifenExchangeEntryKeys;
	public static int[][] jifenExchangeRewardIdsB;
	public static int[][] jifenExchangeRewardCounts;
	public static int[][] jifenExchangeRewardTypes;
	public static int[][] jifenExchangeRewardExtras;
	/**
	 * Per slot and entry, the value int read after the four entry fields.
	 */
	public static int[][] jifenExchangeCounts;
	public static int[][][] jifenExchangeNeedIds;
	public static int[][][] jifenExchangeNeedCounts;
	public static int[][][] jifenExchangeNeedTypes;
	public static String[][][] jifenExchangeNeedNames;
	public static int[][][] jifenExchangeNeedExtra;
	/**
	 * Per slot, the stage byte of each entry; any 0 marks the task done.
	 */
	public static int[][] jifenExchangeFlags;

	/**
	 * Drops the master list and every per-type table and zeroes most cursors, so the next
	 * readTaskList and reader calls allocate fresh tables. It leaves the detail request tables,
	 * the request and reply stamps, anyTaskDone, lastUpdateTime, the pending fields and
	 * jiBaoPenCursor as they are; readJiBaoPenTask sets that cursor back to 0 itself once it finds
	 * jiBaoPenIds null. After this, setTaskDone does nothing until a new list is read, because
	 * taskIds is null.
	 */
	public static void resetTaskData() {
		taskNames = null;
		taskIds = null;
		taskSubtitles = null;
		taskStartTimes = null;
		taskEndTimes = null;
		taskDoneFlags = null;
		taskExtraTexts = null;
		taskStates = null;
		taskDescriptions = null;
		togetherDrawCursor = 0;
		togetherDrawIds = null;
		togetherDrawTitles = null;
		togetherDrawSubs = null;
		togetherDrawDescs = null;
		togetherDrawKinds = null;
		togetherDrawFlags = null;
		togetherDrawTips = null;
		togetherDrawIcons = null;
		togetherDrawLevels = null;
		togetherDrawRewards = null;
		togetherDrawLinks = null;
		togetherDrawNeedIds = null;
		togetherDrawNeedCounts = null;
		togetherDrawNeedTypes = null;
		togetherDrawNeedNames = null;
		togetherDrawTags = null;
		togetherDrawNotes = null;
		togetherDrawRewardIds = null;
		togetherDrawRewardCounts = null;
		togetherDrawRewardTypes = null;
		togetherDrawRewardNames = null;
		togetherDrawExtraTexts = null;
		togetherDrawPosX = null;
		togetherDrawPosY = null;
		togetherDrawStageCounts = null;
		togetherDrawOrders = null;
		equipStrongCursor = 0;
		equipStrongIds = null;
		equipStrongTitles = null;
		equipStrongSubs = null;
		equipStrongDescs = null;
		equipStrongLevels = null;
		equipStrongTags = null;
		equipStrongExtraA = null;
		equipStrongExtraB = null;
		equipStrongNeedIds = null;
		equipStrongNeedCounts = null;
		equipStrongNeedTypes = null;
		equipStrongNeedNames = null;
		equipStrongNeedExtra = null;
		consmeMultipleCursor = 0;
		consmeMultipleIds = null;
		consmeMultipleTitles = null;
		consmeMultipleSubs = null;
		consmeMultipleDescs = null;
		consmeMultipleLevels = null;
		consmeMultipleTags = null;
		consmeMultipleFlags = null;
		consmeMultipleTimes = null;
		consmeMultipleNames = null;
		consmeMultipleNeedIds = null;
		consmeMultipleNeedCounts = null;
		consmeMultipleNeedTypes = null;
		consmeMultipleNeedNames = null;
		consmeMultipleNeedExtra = null;
		consmeMultipleDone = null;
		singleCursor = 0;
		singleIds = null;
		singleTitles = null;
		singleSubs = null;
		singleDescs = null;
		singleFlags = null;
		singleTimes = null;
		singleLevels = null;
		singleTags = null;
		singleExtraA = null;
		singleExtraB = null;
		singleNeedIds = null;
		singleNeedCounts = null;
		singleNeedTypes = null;
		singleNeedNames = null;
		singleNeedExtra = null;
		equipRecycleCursor = 0;
		// equipRecycleLevels, Qualities and the Attr arrays are not nulled here;
		// readEquipRecycleTask allocates them again together with equipRecycleIds once it finds
		// that array null.
		equipRecycleIds = null;
		equipRecycleTitles = null;
		equipRecycleSubs = null;
		equipRecycleCounts = null;
		equipRecycleTimes = null;
		equipRecycleNames = null;
		equipRecycleDescs = null;
		equipRecycleNeedIds = null;
		equipRecycleNeedCounts = null;
		equipRecycleNeedTypes = null;
		equipRecycleNeedExtra = null;
		equipRecycleNeedNames = null;
		jiBaoPenIds = null;
		jiBaoPenNeedIds = null;
		jiBaoPenNeedCounts = null;
		jiBaoPenNeedSizes = null;
		jiBaoPenNeedTypes = null;
		jiBaoPenNeedNames = null;
		jiBaoPenNeedExtra = null;
		jiBaoPenRewardIds = null;
		jiBaoPenRewardWeights = null;
		jiBaoPenRewardBonus = null;
		jiBaoPenRewardLabels = null;
		jiBaoPenRewardTiers = null;
		jiBaoPenFlags = null;
		jiBaoPenStepIds = null;
		jiBaoPenStepIdsB = null;
		jiBaoPenStepFlags = null;
		jiBaoPenStepLevels = null;
		jiBaoPenStepMins = null;
		jiBaoPenStepTimes = null;
		jiBaoPenStepEnabled = null;
		jiBaoPenStepEntries = null;
		jiBaoPenStepRanges = null;
		jiBaoPenStepTargets = null;
		jiBaoPenStepRewards = null;
		jiBaoPenStepBonus = null;
		jiBaoPenStepTiers = null;
		jiBaoPenStepOrders = null;
		jiBaoPenStepXs = null;
		jiBaoPenStepYs = null;
		jiBaoPenStepZs = null;
		deterministicCursor = 0;
		deterministicIds = null;
		deterministicTitles = null;
		deterministicSubs = null;
		deterministicDescs = null;
		deterministicNames = null;
		deterministicEntryIds = null;
		deterministicEntryCounts = null;
		deterministicEntryTypes = null;
		deterministicEntryExtra = null;
		deterministicNeedIds = null;
		deterministicNeedCounts = null;
		deterministicNeedTypes = null;
		deterministicNeedNames = null;
		deterministicNeedSizes = null;
		deterministicNeedSlots = null;
		deterministicNeedFlags = null;
		deterministicNeedTargets = null;
		deterministicNeedBonus = null;
		deterministicRewardCounts = null;
		randomExchangeCursor = 0;
		randomExchangeIds = null;
		randomExchangeTitles = null;
		randomExchangeSubs = null;
		randomExchangeDescs = null;
		randomExchangeLevels = null;
		randomExchangeCounts = null;
		randomExchangeTypes = null;
		randomExchangeExtra = null;
		randomExchangeNeedIds = null;
		randomExchangeNeedCounts = null;
		randomExchangeNeedTypes = null;
		randomExchangeNeedNames = null;
		randomExchangeTags = null;
		randomExchangeExtras = null;
		randomExchangeRewardIds = null;
		randomExchangeRewardCounts = null;
		randomExchangeRewardTypes = null;
		randomExchangeRewardNames = null;
		randomExchangeRewardExtras = null;
		jifenExchangeCursor = 0;
		jifenExchangeIds = null;
		jifenExchangeTitles = null;
		jifenExchangeSubs = null;
		jifenExchangeDescs = null;
		jifenExchangeEntryKeys = null;
		jifenExchangeRewardIdsB = null;
		jifenExchangeRewardCounts = null;
		jifenExchangeRewardTypes = null;
		jifenExchangeRewardExtras = null;
		jifenExchangeCounts = null;
		jifenExchangeNeedIds = null;
		jifenExchangeNeedCounts = null;
		jifenExchangeNeedTypes = null;
		jifenExchangeNeedNames = null;
		jifenExchangeNeedExtra = null;
		jifenExchangeFlags = null;
	}

	/**
	 * Reads one JiBaoPen body into the slot for id, then marks the task done when any step fits
	 * the timing shorts. Levels arrive in any order, each with a sort key, and are stored sorted
	 * by that key; the needs of levels whose key is 0 are also gathered into flat reward lists.
	 */
	public static void readJiBaoPenTask(long id, String data) {
		// The first call after startup or resetTaskData allocates every table at full slot count
		// and marks each slot free with -1.
		if (jiBaoPenIds == null) {
			jiBaoPenCursor = 0;
			jiBaoPenIds = new long[JIBAO_PEN_SLOTS];
			jiBaoPenNeedIds = new int[JIBAO_PEN_SLOTS][];
			jiBaoPenNeedCounts = new int[JIBAO_PEN_SLOTS][][];
			jiBaoPenNeedSizes = new short[JIBAO_PEN_SLOTS][][];
			jiBaoPenNeedTypes = new int[JIBAO_PEN_SLOTS][][];
			jiBaoPenNeedNames = new String[JIBAO_PEN_SLOTS][][];
			jiBaoPenNeedExtra = new int[JIBAO_PEN_SLOTS][][];
			jiBaoPenRewardIds = new int[JIBAO_PEN_SLOTS][];
			jiBaoPenRewardWeights = new int[JIBAO_PEN_SLOTS][];
			jiBaoPenRewardBonus = new int[JIBAO_PEN_SLOTS][];
			jiBaoPenRewardLabels = new String[JIBAO_PEN_SLOTS][];
			jiBaoPenRewardTiers = new int[JIBAO_PEN_SLOTS][];
			jiBaoPenFlags = new short[JIBAO_PEN_SLOTS];
			jiBaoPenStepIds = new int[JIBAO_PEN_SLOTS][];
			jiBaoPenStepIdsB = new int[JIBAO_PEN_SLOTS][];
			jiBaoPenStepFlags = new short[JIBAO_PEN_SLOTS];
			jiBaoPenStepLevels = new short[JIBAO_PEN_SLOTS];
			jiBaoPenStepMins = new short[JIBAO_PEN_SLOTS];
			jiBaoPenStepTimes = new int[JIBAO_PEN_SLOTS];
			jiBaoPenStepEnabled = new boolean[JIBAO_PEN_SLOTS];
			jiBaoPenStepEntries = new int[JIBAO_PEN_SLOTS][];
			jiBaoPenStepRanges = new long[JIBAO_PEN_SLOTS][];
			jiBaoPenStepTargets = new String[JIBAO_PEN_SLOTS][];
			jiBaoPenStepRewards = new short[JIBAO_PEN_SLOTS][];
			jiBaoPenStepBonus = new int[JIBAO_PEN_SLOTS][];
			jiBaoPenStepTiers = new short[JIBAO_PEN_SLOTS][];
			jiBaoPenStepOrders = new int[JIBAO_PEN_SLOTS][];
			jiBaoPenStepXs = new short[JIBAO_PEN_SLOTS][];
			jiBaoPenStepYs = new int[JIBAO_PEN_SLOTS][];
			jiBaoPenStepZs = new short[JIBAO_PEN_SLOTS][];
			for (int i = 0; i < JIBAO_PEN_SLOTS; i++) {
				jiBaoPenIds[i] = -1L;
			}
		}
		// Slot choice: the slot already holding this id, so a repeated update replaces it; else
		// the first free slot; else the slot at the cursor. Example with all ten slots taken by
		// other ids and the cursor at 9: idx becomes 9 and the cursor wraps to 0, so the next
		// overflow replaces slot 0.
		int idx = BaseMath.isContains(id, jiBaoPenIds);
		if (idx < 0) {
			idx = BaseMath.isContains(-1L, jiBaoPenIds);
			if (idx < 0) {
				idx = jiBaoPenCursor;
				jiBaoPenCursor++;
				if (jiBaoPenCursor >= JIBAO_PEN_SLOTS) {
					jiBaoPenCursor = 0;
				}
			}
		}
		// The id is claimed before the body is read, so an overwritten slot belongs to the new
		// task at once, while its other arrays keep the old values until the assignments at the
		// end.
		jiBaoPenIds[idx] = id;
		// The first string of the body is read and dropped; the three after it are the header
		// texts copied into taskExtraTexts.
		BaseIO.readUTF(data);
		String titleText = BaseIO.readUTF(data);
		String subText = BaseIO.readUTF(data);
		String descText = BaseIO.readUTF(data);
		// levelCount sizes every level array; a count of 0 gives empty arrays and skips the sort
		// and the reward gathering.
		short levelCount = BaseIO.readShort(data);
		int[] levelIds = new int[levelCount];
		int[][] needIds = new int[levelCount][];
		short[][] needCounts = new short[levelCount][];
		int[][] needTypes = new int[levelCount][];
		String[][] needNames = new String[levelCount][];
		int[][] needExtras = new int[levelCount][];
		int[] levelOrder = new int[levelCount];
		int[] levelSort = new int[levelCount];
		int[][] tempNeedIds = new int[levelCount][];
		short[][] tempNeedCounts = new short[levelCount][];
		int[][] tempNeedTypes = new int[levelCount][];
		String[][] tempNeedNames = new String[levelCount][];
		int[][] tempNeedExtras = new int[levelCount][];
		// Needs are read into the temp arrays in arrival order so they can be reordered by sort
		// key afterwards.
		for (int i = 0; i < levelCount; i++) {
			levelOrder[i] = i;
			levelSort[i] = BaseIO.readShort(data);
			short needCount = BaseIO.readShort(data);
			tempNeedIds[i] = new int[needCount];
			tempNeedCounts[i] = new short[needCount];
			tempNeedTypes[i] = new int[needCount];
			tempNeedNames[i] = new String[needCount];
			tempNeedExtras[i] = new int[needCount];
			for (int j = 0; j < needCount; j++) {
				int needId = BaseIO.readInt(data);
				int needSize = BaseIO.readInt(data);
				tempNeedIds[i][j] = needId;
				// Amounts are read as int and narrowed to short, so a value above 32767 wraps to a
				// negative number.
				tempNeedCounts[i][j] = (short) needSize;
				// Only ids from -99999 to -1000 inclusive carry a type byte and a name in the
				// data, a rule every reader repeats; if it differs from the sender's layout, every
				// field read after it shifts. Here, ids outside that range keep type 0 and a null
				// name.
				if ((needId <= -1000) && (needId >= -99999)) {
					int needType = BaseIO.readByte(data);
					String needName = BaseIO.readUTF(data);
					tempNeedTypes[i][j] = needType;
					// Names in this reader go through ItemDrawer.formatText before storing; the
					// other readers keep names as read.
					tempNeedNames[i][j] = ItemDrawer.formatText(needName);
				}
				// The trailing int of each need becomes its extra, which later also becomes its
				// reward tier.
				int extra = BaseIO.readInt(data);
				tempNeedExtras[i][j] = extra;
			}
		}
		// Bubble sort of the keys in ascending order, swapping levelOrder alongside so
		// levelOrder[i] names the arrival index now at position i. Example: keys [3, 0, 2] become
		// [0, 2, 3] with order [1, 2, 0]. Equal keys are never swapped, so they keep their arrival
		// order.
		for (int i = 0; i < levelCount - 1; i++) {
			for (int j = 0; j < levelCount - 1 - i; j++) {
				if (levelSort[j] > levelSort[j + 1]) {
					int temp = levelSort[j];
					levelSort[j] = levelSort[j + 1];
					levelSort[j + 1] = temp;
					temp = levelOrder[j];
					levelOrder[j] = levelOrder[j + 1];
					levelOrder[j + 1] = temp;
				}
			}
		}
		// Copies each level's needs into the final arrays in sorted order; levelIds receives the
		// sorted keys, not ids read from the data.
		for (int i = 0; i < levelCount; i++) {
			int src = levelOrder[i];
			levelIds[i] = levelSort[i];
			int needLen;
			if (tempNeedIds[src] == null) {
				needLen = 0;
			} else {
				needLen = tempNeedIds[src].length;
			}
			needIds[i] = new int[needLen];
			needCounts[i] = new short[needLen];
			needTypes[i] = new int[needLen];
			needNames[i] = new String[needLen];
			needExtras[i] = new int[needLen];
			for (int j = 0; j < needLen; j++) {
				needIds[i][j] = tempNeedIds[src][j];
				needCounts[i][j] = tempNeedCounts[src][j];
				needTypes[i][j] = tempNeedTypes[src][j];
				needNames[i][j] = tempNeedNames[src][j];
				needExtras[i][j] = tempNeedExtras[src][j];
			}
		}
		// The lists start empty, so a body with no key-0 level stores zero-length reward lists
		// rather than null.
		int[] rewardIds = new int[0];
		int[] rewardWeights = new int[0];
		int[] rewardBonus = new int[0];
		String[] rewardLabels = new String[0];
		int[] rewardTiers = new int[0];
		// Only levels whose sorted key is 0 contribute; their needs are appended in order, one
		// element per mergeGroup call, to five parallel lists.
		for (int i = 0; i < levelCount; i++) {
			if (levelIds[i] != 0) {
				continue;
			}
			int len;
			if (needIds[i] == null) {
				len = 0;
			} else {
				len = needIds[i].length;
			}
			for (int j = 0; j < len; j++) {
				int needId = needIds[i][j];
				int count = needCounts[i][j];
				int type = needTypes[i][j];
				String name = needNames[i][j];
				int tier = needExtras[i][j];
				// Pairing: need id to rewardIds, amount to rewardWeights, extra to rewardTiers,
				// type to rewardBonus, name to rewardLabels; code reading the stored arrays must
				// keep this pairing.
				rewardIds = UtilAPI.mergeGroup(rewardIds, new int[]{needId});
				rewardWeights = UtilAPI.mergeGroup(rewardWeights, new int[]{count});
				rewardTiers = UtilAPI.mergeGroup(rewardTiers, new int[]{tier});
				rewardBonus = UtilAPI.mergeGroup(rewardBonus, new int[]{type});
				rewardLabels = UtilAPI.mergeGroup(rewardLabels, new String[]{name});
			}
		}
		// After the levels come the bucket count and the step list, each step being a start short
		// then an end short.
		short bucketCount = BaseIO.readShort(data);
		short stepCount = BaseIO.readShort(data);
		int[] steps = new int[stepCount];
		int[] stepEnds = new int[stepCount];
		for (int i = 0; i < stepCount; i++) {
			int stepStart = BaseIO.readShort(data);
			int stepEnd = BaseIO.readShort(data);
			steps[i] = stepStart;
			stepEnds[i] = stepEnd;
		}
		// The three timing shorts and the extra int are kept per slot; period, minutes and offset
		// also feed the done check below.
		short period = BaseIO.readShort(data);
		short minutes = BaseIO.readShort(data);
		short offset = BaseIO.readShort(data);
		int extraFlag = BaseIO.readInt(data);
		// Window list: each window is read as int type, long limit, UTF name, short count, int
		// extra and short tier, in that order.
		short windowCount = BaseIO.readShort(data);
		int[] windowTypes = new int[windowCount];
		long[] windowLimits = new long[windowCount];
		String[] windowNames = new String[windowCount];
		short[] windowCounts = new short[windowCount];
		int[] windowExtras = new int[windowCount];
		short[] windowTiers = new short[windowCount];
		for (int i = 0; i < windowCount; i++) {
			int wType = BaseIO.readInt(data);
			long wLimit = BaseIO.readLong(data);
			String wName = BaseIO.readUTF(data);
			short wCount = BaseIO.readShort(data);
			int wExtra = BaseIO.readInt(data);
			short wTier = BaseIO.readShort(data);
			windowTypes[i] = wType;
			windowLimits[i] = wLimit;
			windowNames[i] = wName;
			windowCounts[i] = wCount;
			windowExtras[i] = wExtra;
			windowTiers[i] = wTier;
		}
		// Range list: each range is read as int order, short level, int base and short exp.
		short rangeCount = BaseIO.readShort(data);
		int[] rangeOrders = new int[rangeCount];
		short[] rangeLevels = new short[rangeCount];
		int[] rangeBases = new int[rangeCount];
		short[] rangeExps = new short[rangeCount];
		for (int i = 0; i < rangeCount; i++) {
			int o = BaseIO.readInt(data);
			short lv = BaseIO.readShort(data);
			int base = BaseIO.readInt(data);
			short exp = BaseIO.readShort(data);
			rangeOrders[i] = o;
			rangeLevels[i] = lv;
			rangeBases[i] = base;
			rangeExps[i] = exp;
		}
		// The body ends with one byte, and only the value 1 counts as enabled.
		boolean enabled = BaseIO.readByte(data) == 1;
		// Every slot array is assigned only after the whole body has been read, so apart from the
		// id nothing in the slot changes while reading.
		jiBaoPenNeedIds[idx] = levelIds;
		jiBaoPenNeedCounts[idx] = needIds;
		jiBaoPenNeedSizes[idx] = needCounts;
		jiBaoPenNeedTypes[idx] = needTypes;
		jiBaoPenNeedNames[idx] = needNames;
		jiBaoPenNeedExtra[idx] = needExtras;
		jiBaoPenRewardIds[idx] = rewardIds;
		jiBaoPenRewardWeights[idx] = rewardWeights;
		jiBaoPenRewardBonus[idx] = rewardBonus;
		jiBaoPenRewardLabels[idx] = rewardLabels;
		jiBaoPenRewardTiers[idx] = rewardTiers;
		jiBaoPenFlags[idx] = bucketCount;
		jiBaoPenStepIds[idx] = steps;
		jiBaoPenStepIdsB[idx] = stepEnds;
		jiBaoPenStepFlags[idx] = period;
		jiBaoPenStepLevels[idx] = minutes;
		jiBaoPenStepMins[idx] = offset;
		jiBaoPenStepTimes[idx] = extraFlag;
		jiBaoPenStepEnabled[idx] = enabled;
		jiBaoPenStepEntries[idx] = windowTypes;
		jiBaoPenStepRanges[idx] = windowLimits;
		jiBaoPenStepTargets[idx] = windowNames;
		jiBaoPenStepRewards[idx] = windowCounts;
		jiBaoPenStepBonus[idx] = windowExtras;
		jiBaoPenStepTiers[idx] = windowTiers;
		jiBaoPenStepOrders[idx] = rangeOrders;
		jiBaoPenStepXs[idx] = rangeLevels;
		jiBaoPenStepYs[idx] = rangeBases;
		jiBaoPenStepZs[idx] = rangeExps;
		// idx now indexes the master list; when the id is not listed, taskExtraTexts stays as it
		// was.
		idx = BaseMath.isContains(id, taskIds);
		boolean paid = false;
		if (idx >= 0) {
			taskExtraTexts[idx] = new String[]{titleText, subText, descText};
		}
		// done as soon as one step fits
		for (int i = 0; i < stepCount; i++) {
			// A step fits when offset plus its start is at most minutes and its end is at most
			// period. Example: offset 2, minutes 10, period 5; step (8, 5) gives 10 <= 10 and 5 >=
			// 5, so the task is done, while step (9, 3) gives 11 > 10 and does not fit. With no
			// steps, paid stays false.
			int stepStart = steps[i];
			int stepEnd = stepEnds[i];
			if ((offset + stepStart <= minutes) && (period >= stepEnd)) {
				paid = true;
				break;
			}
		}
		setTaskDone(id, paid);
	}

	/**
	 * Reads one deterministic-exchange body. Each entry carries scalar fields, a list of items and
	 * a list of targets; the task is marked done when any entry's reward-count byte is 0.
	 */
	public static void readDeterministicExchangeTask(long id, String data) {
		if (deterministicIds == null) {
			deterministicCursor = 0;
			deterministicIds = new long[DETERMINISTIC_SLOTS];
			deterministicTitles = new String[DETERMINISTIC_SLOTS];
			deterministicSubs = new String[DETERMINISTIC_SLOTS];
			deterministicDescs = new String[DETERMINISTIC_SLOTS];
			deterministicNames = new String[DETERMINISTIC_SLOTS][];
			deterministicEntryIds = new int[DETERMINISTIC_SLOTS][];
			deterministicEntryCounts = new int[DETERMINISTIC_SLOTS][];
			deterministicEntryTypes = new int[DETERMINISTIC_SLOTS][];
			deterministicEntryExtra = new int[DETERMINISTIC_SLOTS][];
			deterministicNeedIds = new int[DETERMINISTIC_SLOTS][][];
			deterministicNeedCounts = new int[DETERMINISTIC_SLOTS][][];
			deterministicNeedTypes = new int[DETERMINISTIC_SLOTS][][];
			deterministicNeedNames = new String[DETERMINISTIC_SLOTS][][];
			deterministicNeedSizes = new int[DETERMINISTIC_SLOTS][][];
			deterministicNeedSlots = new int[DETERMINISTIC_SLOTS][][];
			deterministicNeedFlags = new int[DETERMINISTIC_SLOTS][][];
			deterministicNeedTargets = new String[DETERMINISTIC_SLOTS][][];
			deterministicNeedBonus = new int[DETERMINISTIC_SLOTS][][];
			deterministicRewardCounts = new int[DETERMINISTIC_SLOTS][];
			for (int i = 0; i < DETERMINISTIC_SLOTS; i++) {
				deterministicIds[i] = -1L;
			}
		}
		// Same slot choice as the other readers: the same id, then a free slot, then the cursor
		// with wraparound.
		int idx = BaseMath.isContains(id, deterministicIds);
		if (idx < 0) {
			idx = BaseMath.isContains(-1L, deterministicIds);
			if (idx < 0) {
				idx = deterministicCursor;
				deterministicCursor++;
				if (deterministicCursor >= DETERMINISTIC_SLOTS) {
					deterministicCursor = 0;
				}
			}
		}
		deterministicIds[idx] = id;
        // The first string is dropped, the next three go to taskExtraTexts, and the three after
        // them are kept in this slot.
        BaseIO.readUTF(data);
        String titleText = BaseIO.readUTF(data);
        String subText = BaseIO.readUTF(data);
        String descText = BaseIO.readUTF(data);
        deterministicTitles[idx] = BaseIO.readUTF(data);
        deterministicSubs[idx] = BaseIO.readUTF(data);
        deterministicDescs[idx] = BaseIO.readUTF(data);
        // The entry count is a full int here, while some other readers use a short; each count's
        // width must match the data or later reads shift.
        int entryCount = BaseIO.readInt(data);
        String[] entryNames = new String[entryCount];
        int[] entryIds = new int[entryCount];
        int[] entryCounts = new int[entryCount];
        int[] entryTypes = new int[entryCount];
        int[] entryExtras = new int[entryCount];
		int[][] needIds = new int[entryCount][];
		int[][] needCounts = new int[entryCount][];
		int[][] needTypes = new int[entryCount][];
		String[][] needNames = new String[entryCount][];
		int[][] needSizes = new int[entryCount][];
		int[][] needSlots = new int[entryCount][];
		int[][] needFlags = new int[entryCount][];
		String[][] needTargets = new String[entryCount][];
		int[][] needBonus = new int[entryCount][];
		int[] rewardCounts = new int[entryCount];
		boolean hasZero = false;
		for (int i = 0; i < entryCount; i++) {
			int entryKey = BaseIO.readShort(data);
			int entryId = BaseIO.readInt(data);
			int entryAmount = BaseIO.readInt(data);
			int entryType = BaseIO.readInt(data);
			int entryExtra = BaseIO.readInt(data);
			// Keys are read as shorts and kept as decimal text, so key 12 is stored as "12".
			entryNames[i] = new StringBuilder().append("").append(entryKey).toString();
			entryIds[i] = entryId;
			entryCounts[i] = entryAmount;
			entryTypes[i] = entryType;
			entryExtras[i] = entryExtra;
			// Items with an id outside -99999..-1000 get type -1 and an empty name without further
			// reads; each item's trailing int is read and dropped.
			int pairCount = BaseIO.readInt(data);
			int[] itemIds = new int[pairCount];
			int[] itemCounts = new int[pairCount];
			int[] itemTypes = new int[pairCount];
			String[] itemNames = new String[pairCount];
			for (int j = 0; j < pairCount; j++) {
				int itemId = BaseIO.readInt(data);
				int itemCount = BaseIO.readInt(data);
				if ((itemId > -1000) || (itemId < -99999)) {
					itemTypes[j] = -1;
					itemNames[j] = "";
				} else {
					int itemType = BaseIO.readByte(data);
					String itemName = BaseIO.readUTF(data);
					itemTypes[j] = itemType;
					itemNames[j] = itemName;
				}
				BaseIO.readInt(data);
				itemIds[j] = itemId;
				itemCounts[j] = itemCount;
			}
			needIds[i] = itemIds;
			needCounts[i] = itemCounts;
			needTypes[i] = itemTypes;
			needNames[i] = itemNames;
			// Targets follow the same range rule but keep their trailing int as the target extra.
			int targetCount = BaseIO.readInt(data);
			int[] targetIds = new int[targetCount];
			int[] targetCounts = new int[targetCount];
			int[] targetTypes = new int[targetCount];
			String[] targetNames = new String[targetCount];
			int[] targetBonus = new int[targetCount];
			for (int j = 0; j < targetCount; j++) {
				int targetId = BaseIO.readInt(data);
				int targetCount2 = BaseIO.readInt(data);
				if ((targetId <= -1000) && (targetId >= -99999)) {
					int targetTier = BaseIO.readByte(data);
					String targetName = BaseIO.readUTF(data);
					targetTypes[j] = targetTier;
					targetNames[j] = targetName;
				} else {
					targetTypes[j] = -1;
					targetNames[j] = "";
				}
				int targetExtra = BaseIO.readInt(data);
				targetIds[j] = targetId;
				targetCounts[j] = targetCount2;
				targetBonus[j] = targetExtra;
			}
			// Target lists go into the NeedSizes through NeedBonus arrays; the item lists went
			// into NeedIds through NeedNames.
			needSizes[i] = targetIds;
			needSlots[i] = targetCounts;
			needFlags[i] = targetTypes;
			needTargets[i] = targetNames;
			needBonus[i] = targetBonus;
			// One byte per entry; a 0 in any entry sets hasZero, and with no entries the task is
			// marked not done.
			int rewardCount = BaseIO.readByte(data);
			rewardCounts[i] = rewardCount;
			if (rewardCount == 0) {
				hasZero = true;
			}
		}
		deterministicNames[idx] = entryNames;
		deterministicEntryIds[idx] = entryIds;
		deterministicEntryCounts[idx] = entryCounts;
		deterministicEntryTypes[idx] = entryTypes;
		deterministicEntryExtra[idx] = entryExtras;
		deterministicNeedIds[idx] = needIds;
		deterministicNeedCounts[idx] = needCounts;
		deterministicNeedTypes[idx] = needTypes;
		deterministicNeedNames[idx] = needNames;
		deterministicNeedSizes[idx] = needSizes;
		deterministicNeedSlots[idx] = needSlots;
		deterministicNeedFlags[idx] = needFlags;
		deterministicNeedTargets[idx] = needTargets;
		deterministicNeedBonus[idx] = needBonus;
		deterministicRewardCounts[idx] = rewardCounts;
		// Header texts reach the master list only when this id is present in taskIds.
		idx = BaseMath.isContains(id, taskIds);
		if (idx >= 0) {
			taskExtraTexts[idx] = new String[]{titleText, subText, descText};
		}
		setTaskDone(id, hasZero);
	}

	/**
	 * Reads one equip-recycle body and decides done from live equipment. An entry counts when the
	 * current time lies inside its window, its close byte is below its open byte, and the depot
	 * holds at least its required number of matching equips.
	 */
	public static void readEquipRecycleTask(long id, String data) {
		if (equipRecycleIds == null) {
			equipRecycleCursor = 0;
			equipRecycleIds = new long[EQUIP_RECYCLE_SLOTS];
			equipRecycleTitles = new String[EQUIP_RECYCLE_SLOTS];
			equipRecycleSubs = new String[EQUIP_RECYCLE_SLOTS];
			equipRecycleCounts = new int[EQUIP_RECYCLE_SLOTS][][];
			equipRecycleTimes = new long[EQUIP_RECYCLE_SLOTS][][];
			equipRecycleNames = new String[EQUIP_RECYCLE_SLOTS][];
			equipRecycleDescs = new String[EQUIP_RECYCLE_SLOTS][];
			equipRecycleLevels = new int[EQUIP_RECYCLE_SLOTS][];
			equipRecycleQualities = new int[EQUIP_RECYCLE_SLOTS][];
			equipRecycleAttrA = new int[EQUIP_RECYCLE_SLOTS][];
			equipRecycleAttrB = new int[EQUIP_RECYCLE_SLOTS][];
			equipRecycleAttrC = new int[EQUIP_RECYCLE_SLOTS][];
			equipRecycleAttrD = new int[EQUIP_RECYCLE_SLOTS][];
			equipRecycleAttrE = new int[EQUIP_RECYCLE_SLOTS][];
			equipRecycleNeedIds = new int[EQUIP_RECYCLE_SLOTS][][];
			equipRecycleNeedCounts = new int[EQUIP_RECYCLE_SLOTS][][];
			equipRecycleNeedExtra = new int[EQUIP_RECYCLE_SLOTS][][];
			equipRecycleNeedTypes = new int[EQUIP_RECYCLE_SLOTS][][];
			equipRecycleNeedNames = new String[EQUIP_RECYCLE_SLOTS][][];
			for (int i = 0; i < EQUIP_RECYCLE_SLOTS; i++) {
				equipRecycleIds[i] = -1L;
			}
		}
		// Same slot choice as the other readers: the same id, then a free slot, then the cursor.
		int idx = BaseMath.isContains(id, equipRecycleIds);
		if (idx < 0) {
			idx = BaseMath.isContains(-1L, equipRecycleIds);
			if (idx < 0) {
				idx = equipRecycleCursor;
				equipRecycleCursor++;
				if (equipRecycleCursor >= EQUIP_RECYCLE_SLOTS) {
					equipRecycleCursor = 0;
				}
			}
		}
		equipRecycleIds[idx] = id;
		BaseIO.readUTF(data);
        String titleText = BaseIO.readUTF(data);
        String subText = BaseIO.readUTF(data);
        String descText = BaseIO.readUTF(data);
        // Of the five strings after the dropped one, the first three go to taskExtraTexts and the
        // last two are kept as this slot's title and sub.
        String rewardText = BaseIO.readUTF(data);
        String noteText = BaseIO.readUTF(data);
        equipRecycleTitles[idx] = rewardText;
        equipRecycleSubs[idx] = noteText;
        // The entry count is a short here, and each entry's need count below is a byte.
        short entryCount = BaseIO.readShort(data);
        int[] entryIds = new int[entryCount];
        int[] entryQualities = new int[entryCount];
        int[] entryAttrA = new int[entryCount];
        int[] entryAttrB = new int[entryCount];
        int[] entryAttrC = new int[entryCount];
        int[] entryAttrD = new int[entryCount];
        int[] entryAttrE = new int[entryCount];
		long[][] entryTimes = new long[entryCount][];
		String[] entryNames = new String[entryCount];
		String[] entryDescs = new String[entryCount];
		int[][] entryNeedIds = new int[entryCount][];
		int[][] entryNeedCounts = new int[entryCount][];
		int[][] entryNeedExtras = new int[entryCount][];
		String[][] entryNeedNames = new String[entryCount][];
		int[][] entryNeedTypes = new int[entryCount][];
		int[][] entryCounts = new int[entryCount][];
		boolean hasOpen = false;
		for (int i = 0; i < entryCount; i++) {
			// This leading int filters nothing; it is kept only as decimal text in
			// equipRecycleDescs.
			int entryId = BaseIO.readInt(data);
			// Seven bytes follow: required count, equip type, level min, level max, quality,
			// enhanced min, enhanced max; the match loop below reads them with those meanings.
			entryIds[i] = BaseIO.readByte(data);
			entryQualities[i] = BaseIO.readByte(data);
			entryAttrA[i] = BaseIO.readByte(data);
			entryAttrB[i] = BaseIO.readByte(data);
			entryAttrC[i] = BaseIO.readByte(data);
			entryAttrD[i] = BaseIO.readByte(data);
			entryAttrE[i] = BaseIO.readByte(data);
			entryNames[i] = BaseIO.readUTF(data);
			entryDescs[i] = new StringBuilder().append("").append(entryId).toString();
			// The open byte is read before the close byte, but the pair is stored as {close,
			// open}.
			int openByte = BaseIO.readByte(data);
			int closeByte = BaseIO.readByte(data);
			entryCounts[i] = new int[]{closeByte, openByte};
			long startTime = BaseIO.readLong(data);
			long endTime = BaseIO.readLong(data);
			entryTimes[i] = new long[]{startTime, endTime};
			// For a need with an id outside the range, the extra is -1 and the name empty; the
			// trailing int is stored as the need's type.
			int needCount = BaseIO.readByte(data);
			entryNeedIds[i] = new int[needCount];
			entryNeedCounts[i] = new int[needCount];
			entryNeedExtras[i] = new int[needCount];
			entryNeedNames[i] = new String[needCount];
			entryNeedTypes[i] = new int[needCount];
			for (int j = 0; j < needCount; j++) {
				int needId = BaseIO.readInt(data);
				int needAmount = BaseIO.readInt(data);
				if ((needId > -1000) || (needId < -99999)) {
					entryNeedExtras[i][j] = -1;
					entryNeedNames[i][j] = "";
				} else {
					int needPrice = BaseIO.readByte(data);
					String needName = BaseIO.readUTF(data);
					entryNeedExtras[i][j] = needPrice;
					entryNeedNames[i][j] = needName;
				}
				int needType = BaseIO.readInt(data);
				entryNeedIds[i][j] = needId;
				entryNeedCounts[i][j] = needAmount;
				entryNeedTypes[i][j] = needType;
			}
			// The current time comes from PageMain.getCurTime, while the request and reply stamps
			// in this class use BaseUtil.getCurTime.
			long nowTime = PageMain.getCurTime();
			// only entries inside their time window with capacity left are checked
			boolean available;
			if (nowTime > endTime) {
				available = false;
			} else if (nowTime < startTime) {
				available = false;
			} else if (closeByte < openByte) {
				available = true;
			} else {
				available = false;
			}
			if (available) {
				// The depot equip list is fetched again for each available entry; a null list
				// counts as empty, so then only a required count of 0 or less can pass.
				long[] items = Equip.getDepotEquip();
				int poolCount;
				if (items == null) {
					poolCount = 0;
				} else {
					poolCount = items.length;
				}
				int needKind = entryQualities[i];
				int needQuality = entryAttrC[i];
				int needStarMin = entryAttrA[i];
				int needStarMax = entryAttrB[i];
				int needQtyMin = entryAttrD[i];
				int needQtyMax = entryAttrE[i];
				int matchCount = 0;
				// An equip matches only when its type and quality equal the required ones and its
				// level and enhanced number lie inside their inclusive ranges. Example: level 3
				// with range 2..4 and enhanced number 5 with range 0..5 passes both range tests.
				for (int j = 0; j < poolCount; j++) {
					long item = items[j];
					int stars = Equip.getLevel(item);
					int quality = Equip.getEquipQuality(item);
					int qty = Equip.getEquipEnhancedNum(item);
					if (needKind != Equip.getType(item)) {
						continue;
					}
					if (quality != needQuality) {
						continue;
					}
					if (stars < needStarMin) {
						continue;
					}
					if (stars > needStarMax) {
						continue;
					}
					if (qty < needQtyMin) {
						continue;
					}
					if (qty > needQtyMax) {
						continue;
					}
					matchCount++;
				}
				// Example: required 3 with 4 matches opens the task; required 3 with 2 matches
				// does not, though a later entry may still open it.
				if (entryIds[i] <= matchCount) {
					hasOpen = true;
				}
			}
		}
		// The stored arrays keep the values as read; the match counts only decide done and are not
		// kept.
		equipRecycleNames[idx] = entryNames;
		equipRecycleDescs[idx] = entryDescs;
		equipRecycleLevels[idx] = entryIds;
		equipRecycleQualities[idx] = entryQualities;
		equipRecycleAttrA[idx] = entryAttrA;
		equipRecycleAttrB[idx] = entryAttrB;
		equipRecycleAttrC[idx] = entryAttrC;
		equipRecycleAttrD[idx] = entryAttrD;
		equipRecycleAttrE[idx] = entryAttrE;
		equipRecycleNeedIds[idx] = entryNeedIds;
		equipRecycleNeedCounts[idx] = entryNeedCounts;
		equipRecycleNeedExtra[idx] = entryNeedExtras;
		equipRecycleNeedTypes[idx] = entryNeedTypes;
		equipRecycleNeedNames[idx] = entryNeedNames;
		equipRecycleCounts[idx] = entryCounts;
		equipRecycleTimes[idx] = entryTimes;
		idx = BaseMath.isContains(id, taskIds);
		if (idx >= 0) {
			taskExtraTexts[idx] = new String[]{titleText, subText, descText};
		}
		setTaskDone(id, hasOpen);
	}

	/**
	 * Reads one equip-strong body: eight strings, two more, a need list and a stage byte. The task
	 * counts as done when the stage byte is 0.
	 */
	public static void readEquipStrongTask(long id, String data) {
		boolean paid = false;
		if (equipStrongIds == null) {
			equipStrongCursor = 0;
			equipStrongIds = new long[EQUIP_STRONG_SLOTS];
			equipStrongTitles = new String[EQUIP_STRONG_SLOTS];
			equipStrongSubs = new String[EQUIP_STRONG_SLOTS];
			equipStrongDescs = new String[EQUIP_STRONG_SLOTS];
			equipStrongLevels = new int[EQUIP_STRONG_SLOTS];
			equipStrongTags = new String[EQUIP_STRONG_SLOTS];
			equipStrongExtraA = new String[EQUIP_STRONG_SLOTS];
			equipStrongExtraB = new String[EQUIP_STRONG_SLOTS];
			equipStrongNeedIds = new int[EQUIP_STRONG_SLOTS][];
			equipStrongNeedCounts = new int[EQUIP_STRONG_SLOTS][];
			equipStrongNeedTypes = new int[EQUIP_STRONG_SLOTS][];
			equipStrongNeedNames = new String[EQUIP_STRONG_SLOTS][];
			equipStrongNeedExtra = new int[EQUIP_STRONG_SLOTS][];
			for (int i = 0; i < EQUIP_STRONG_SLOTS; i++) {
				equipStrongIds[i] = -1L;
			}
		}
		// Same slot choice as the other readers: the same id, then a free slot, then the cursor.
		int idx = BaseMath.isContains(id, equipStrongIds);
		if (idx < 0) {
			idx = BaseMath.isContains(-1L, equipStrongIds);
			if (idx < 0) {
				idx = equipStrongCursor;
				equipStrongCursor++;
				if (equipStrongCursor >= EQUIP_STRONG_SLOTS) {
					equipStrongCursor = 0;
				}
			}
		}
		equipStrongIds[idx] = id;
		BaseIO.readUTF(data);
		String titleText = BaseIO.readUTF(data);
		String subText = BaseIO.readUTF(data);
		String descText = BaseIO.readUTF(data);
		// The four strings after the header texts fill this slot's title, sub, desc and tag, in
		// that order.
		String tagText = BaseIO.readUTF(data);
		String stageText = BaseIO.readUTF(data);
		String noteText = BaseIO.readUTF(data);
		String extraText = BaseIO.readUTF(data);
		equipStrongTitles[idx] = tagText;
		equipStrongSubs[idx] = stageText;
		equipStrongDescs[idx] = noteText;
		equipStrongTags[idx] = extraText;
		String itemText = BaseIO.readUTF(data);
		String raceText = BaseIO.readUTF(data);
		equipStrongExtraA[idx] = itemText;
		equipStrongExtraB[idx] = raceText;
		// The int count sizes the need arrays, which are written straight into the slot, so its
		// old lists are replaced before the loop starts.
		int needCount = BaseIO.readInt(data);
		equipStrongNeedIds[idx] = new int[needCount];
		equipStrongNeedCounts[idx] = new int[needCount];
		equipStrongNeedTypes[idx] = new int[needCount];
		equipStrongNeedNames[idx] = new String[needCount];
		equipStrongNeedExtra[idx] = new int[needCount];
		for (int i = 0; i < needCount; i++) {
			int needId = BaseIO.readInt(data);
			int needAmount = BaseIO.readInt(data);
			// Out-of-range ids get type -1 and an empty name; the trailing int of each need is
			// kept as its extra.
			if ((needId > -1000) || (needId < -99999)) {
				equipStrongNeedTypes[idx][i] = -1;
				equipStrongNeedNames[idx][i] = "";
			} else {
				int needType = BaseIO.readByte(data);
				String needName = BaseIO.readUTF(data);
				equipStrongNeedTypes[idx][i] = needType;
				equipStrongNeedNames[idx][i] = needName;
			}
			int needStar = BaseIO.readInt(data);
			equipStrongNeedIds[idx][i] = needId;
			equipStrongNeedCounts[idx][i] = needAmount;
			equipStrongNeedExtra[idx][i] = needStar;
		}
		// The byte after the needs ends the body; it is stored as the stage and also used for the
		// done test.
		int stageLevel = BaseIO.readByte(data);
		equipStrongLevels[idx] = stageLevel;
		idx = BaseMath.isContains(id, taskIds);
		if (idx >= 0) {
			taskExtraTexts[idx] = new String[]{titleText, subText, descText};
		}
		if (stageLevel == 0) {
			paid = true;
		}
		setTaskDone(id, paid);
	}

	/**
	 * Reads one multiple-consumption body: eight strings, a mode byte and a list of entries, each
	 * with a long id, a need list and a stage byte. Any entry with stage 0 marks the task done.
	 */
	public static void readConsmeMultipleTask(long id, String data) {
		if (consmeMultipleIds == null) {
			consmeMultipleCursor = 0;
			consmeMultipleIds = new long[CONSME_MULTIPLE_SLOTS];
			consmeMultipleTitles = new String[CONSME_MULTIPLE_SLOTS];
			consmeMultipleSubs = new String[CONSME_MULTIPLE_SLOTS];
			consmeMultipleDescs = new String[CONSME_MULTIPLE_SLOTS];
			consmeMultipleLevels = new int[CONSME_MULTIPLE_SLOTS];
			consmeMultipleTags = new String[CONSME_MULTIPLE_SLOTS];
			consmeMultipleFlags = new byte[CONSME_MULTIPLE_SLOTS];
			consmeMultipleTimes = new long[CONSME_MULTIPLE_SLOTS][];
			consmeMultipleNames = new String[CONSME_MULTIPLE_SLOTS][];
			consmeMultipleNeedIds = new int[CONSME_MULTIPLE_SLOTS][][];
			consmeMultipleNeedCounts = new int[CONSME_MULTIPLE_SLOTS][][];
			consmeMultipleNeedTypes = new int[CONSME_MULTIPLE_SLOTS][][];
			consmeMultipleNeedNames = new String[CONSME_MULTIPLE_SLOTS][][];
			consmeMultipleNeedExtra = new int[CONSME_MULTIPLE_SLOTS][][];
			consmeMultipleDone = new int[CONSME_MULTIPLE_SLOTS][];
			for (int i = 0; i < CONSME_MULTIPLE_SLOTS; i++) {
				consmeMultipleIds[i] = -1L;
			}
		}
		int idx = BaseMath.isContains(id, consmeMultipleIds);
		if (idx < 0) {
			idx = BaseMath.isContains(-1L, consmeMultipleIds);
			if (idx < 0) {
				idx = consmeMultipleCursor;
				consmeMultipleCursor++;
				if (consmeMultipleCursor >= CONSME_MULTIPLE_SLOTS) {
					consmeMultipleCursor = 0;
				}
			}
		}
		consmeMultipleIds[idx] = id;
		BaseIO.readUTF(data);
		String titleText = BaseIO.readUTF(data);
		String subText = BaseIO.readUTF(data);
		String descText = BaseIO.readUTF(data);
		String tagText = BaseIO.readUTF(data);
		String stageText = BaseIO.readUTF(data);
		String noteText = BaseIO.readUTF(data);
		String extraText = BaseIO.readUTF(data);
		// The mode byte sits between the strings and the entry count and is stored as read.
		byte mode = BaseIO.readByte(data);
		consmeMultipleTitles[idx] = tagText;
		consmeMultipleSubs[idx] = stageText;
		consmeMultipleDescs[idx] = noteText;
		consmeMultipleTags[idx] = extraText;
		consmeMultipleFlags[idx] = mode;
		// The entry count is an int, while each entry's need count below is a short.
		int entryCount = BaseIO.readInt(data);
		long[] entryIds = new long[entryCount];
		String[] entryNames = new String[entryCount];
		int[][] needIds = new int[entryCount][];
		int[][] needCounts = new int[entryCount][];
		int[][] needTypes = new int[entryCount][];
		String[][] needNames = new String[entryCount][];
		int[][] needExtras = new int[entryCount][];
		int[] entryFlags = new int[entryCount];
		boolean paid = false;
		for (int i = 0; i < entryCount; i++) {
			entryIds[i] = BaseIO.readLong(data);
			// Decimal text of the long id is kept in consmeMultipleNames; the long itself goes to
			// consmeMultipleTimes.
			entryNames[i] = new StringBuilder().append("").append(entryIds[i]).toString();
			short needCount = BaseIO.readShort(data);
			needIds[i] = new int[needCount];
			needCounts[i] = new int[needCount];
			needTypes[i] = new int[needCount];
			needNames[i] = new String[needCount];
			needExtras[i] = new int[needCount];
			for (int j = 0; j < needCount; j++) {
				int needId = BaseIO.readInt(data);
				int needAmount = BaseIO.readInt(data);
				if ((needId > -1000) || (needId < -99999)) {
					needTypes[i][j] = -1;
					needNames[i][j] = "";
				} else {
					int needType = BaseIO.readByte(data);
					String needName = BaseIO.readUTF(data);
					needTypes[i][j] = needType;
					needNames[i][j] = needName;
				}
				int needStar = BaseIO.readInt(data);
				needIds[i][j] = needId;
				needCounts[i][j] = needAmount;
				needExtras[i][j] = needStar;
			}
			// Stage byte per entry; with no entries, paid stays false.
			int stageLevel = BaseIO.readByte(data);
			entryFlags[i] = stageLevel;
			if (stageLevel == 0) {
				paid = true;
			}
		}
		consmeMultipleTimes[idx] = entryIds;
		consmeMultipleNames[idx] = entryNames;
		consmeMultipleNeedIds[idx] = needIds;
		consmeMultipleNeedCounts[idx] = needCounts;
		consmeMultipleNeedTypes[idx] = needTypes;
		consmeMultipleNeedNames[idx] = needNames;
		consmeMultipleNeedExtra[idx] = needExtras;
		consmeMultipleDone[idx] = entryFlags;
		idx = BaseMath.isContains(id, taskIds);
		if (idx >= 0) {
			taskExtraTexts[idx] = new String[]{titleText, subText, descText};
		}
		setTaskDone(id, paid);
	}

	/**
	 * Reads one single-consumption body: eight strings, then a mode byte, a long and a stage byte,
	 * then two more strings and a need list. Done when the stage byte is 0.
	 */
	public static void readConsmeSingleTask(long id, String data) {
		boolean paid = false;
		if (singleIds == null) {
			singleCursor = 0;
			singleIds = new long[CONSME_SINGLE_SLOTS];
			singleTitles = new String[CONSME_SINGLE_SLOTS];
			singleSubs = new String[CONSME_SINGLE_SLOTS];
			singleDescs = new String[CONSME_SINGLE_SLOTS];
			singleFlags = new byte[CONSME_SINGLE_SLOTS];
			singleTimes = new long[CONSME_SINGLE_SLOTS];
			singleLevels = new int[CONSME_SINGLE_SLOTS];
			singleTags = new String[CONSME_SINGLE_SLOTS];
			singleExtraA = new String[CONSME_SINGLE_SLOTS];
			singleExtraB = new String[CONSME_SINGLE_SLOTS];
			singleNeedIds = new int[CONSME_SINGLE_SLOTS][];
			singleNeedCounts = new int[CONSME_SINGLE_SLOTS][];
			singleNeedTypes = new int[CONSME_SINGLE_SLOTS][];
			singleNeedNames = new String[CONSME_SINGLE_SLOTS][];
			singleNeedExtra = new int[CONSME_SINGLE_SLOTS][];
			for (int i = 0; i < CONSME_SINGLE_SLOTS; i++) {
				singleIds[i] = -1L;
			}
		}
		int idx = BaseMath.isContains(id, singleIds);
		if (idx < 0) {
			idx = BaseMath.isContains(-1L, singleIds);
			if (idx < 0) {
				idx = singleCursor;
				singleCursor++;
				if (singleCursor >= CONSME_SINGLE_SLOTS) {
					singleCursor = 0;
				}
			}
		}
		singleIds[idx] = id;
		BaseIO.readUTF(data);
		String titleText = BaseIO.readUTF(data);
		String subText = BaseIO.readUTF(data);
		String descText = BaseIO.readUTF(data);
		String tagText = BaseIO.readUTF(data);
		String stageText = BaseIO.readUTF(data);
		String noteText = BaseIO.readUTF(data);
		String extraText = BaseIO.readUTF(data);
		byte mode = BaseIO.readByte(data);
		long specialId = BaseIO.readLong(data);
		// Here the stage byte comes before the need list, whereas equip-strong ends its body with
		// it; the read order must match the data field by field.
		byte stageLevel = BaseIO.readByte(data);
		singleFlags[idx] = mode;
		singleTimes[idx] = specialId;
		singleLevels[idx] = stageLevel;
		singleTitles[idx] = tagText;
		singleSubs[idx] = stageText;
		singleDescs[idx] = noteText;
		singleTags[idx] = extraText;
		String itemText = BaseIO.readUTF(data);
		String raceText = BaseIO.readUTF(data);
		singleExtraA[idx] = itemText;
		singleExtraB[idx] = raceText;
		// The need list uses an int count and the same range rule as the other readers, keeping
		// the trailing int as extra.
		int needCount = BaseIO.readInt(data);
		singleNeedIds[idx] = new int[needCount];
		singleNeedCounts[idx] = new int[needCount];
		singleNeedTypes[idx] = new int[needCount];
		singleNeedNames[idx] = new String[needCount];
		singleNeedExtra[idx] = new int[needCount];
		for (int i = 0; i < needCount; i++) {
			int needId = BaseIO.readInt(data);
			int needAmount = BaseIO.readInt(data);
			if ((needId > -1000) || (needId < -99999)) {
				singleNeedTypes[idx][i] = -1;
				singleNeedNames[idx][i] = "";
			} else {
				int needType = BaseIO.readByte(data);
				String needName = BaseIO.readUTF(data);
				singleNeedTypes[idx][i] = needType;
				singleNeedNames[idx][i] = needName;
			}
			int needStar = BaseIO.readInt(data);
			singleNeedIds[idx][i] = needId;
			singleNeedCounts[idx][i] = needAmount;
			singleNeedExtra[idx][i] = needStar;
		}
		idx = BaseMath.isContains(id, taskIds);
		if (idx >= 0) {
			taskExtraTexts[idx] = new String[]{titleText, subText, descText};
		}
		// The byte is widened to int for the test; only 0 marks the task done.
		int stageLevel2 = stageLevel;
		if (stageLevel2 == 0) {
			paid = true;
		}
		setTaskDone(id, paid);
	}

	/**
	 * Reads one random-exchange body and decides done from counters and stock. A task whose
	 * counters have reached their limits is marked not done. Otherwise it is done when every need
	 * before the first id at or below -1000 is covered by the amount owned.
	 */
	public static void readRandomExchangeTask(long id, String data) {
		if (randomExchangeIds == null) {
			randomExchangeCursor = 0;
			randomExchangeIds = new long[RANDOM_EXCHANGE_SLOTS];
			randomExchangeTitles = new String[RANDOM_EXCHANGE_SLOTS];
			randomExchangeSubs = new String[RANDOM_EXCHANGE_SLOTS];
			randomExchangeDescs = new String[RANDOM_EXCHANGE_SLOTS];
			randomExchangeLevels = new int[RANDOM_EXCHANGE_SLOTS];
			randomExchangeCounts = new int[RANDOM_EXCHANGE_SLOTS];
			randomExchangeTypes = new int[RANDOM_EXCHANGE_SLOTS];
			randomExchangeExtra = new int[RANDOM_EXCHANGE_SLOTS];
			randomExchangeNeedIds = new int[RANDOM_EXCHANGE_SLOTS][];
			randomExchangeNeedCounts = new int[RANDOM_EXCHANGE_SLOTS][];
			randomExchangeNeedTypes = new int[RANDOM_EXCHANGE_SLOTS][];
			randomExchangeNeedNames = new String[RANDOM_EXCHANGE_SLOTS][];
			randomExchangeTags = new String[RANDOM_EXCHANGE_SLOTS];
			randomExchangeExtras = new String[RANDOM_EXCHANGE_SLOTS];
			randomExchangeRewardIds = new int[RANDOM_EXCHANGE_SLOTS][];
			randomExchangeRewardCounts = new int[RANDOM_EXCHANGE_SLOTS][];
			randomExchangeRewardTypes = new int[RANDOM_EXCHANGE_SLOTS][];
			randomExchangeRewardNames = new String[RANDOM_EXCHANGE_SLOTS][];
			randomExchangeRewardExtras = new int[RANDOM_EXCHANGE_SLOTS][];
			for (int i = 0; i < RANDOM_EXCHANGE_SLOTS; i++) {
				randomExchangeIds[i] = -1L;
			}
		}
		int idx = BaseMath.isContains(id, randomExchangeIds);
		if (idx < 0) {
			idx = BaseMath.isContains(-1L, randomExchangeIds);
			if (idx < 0) {
				idx = randomExchangeCursor;
				randomExchangeCursor++;
				if (randomExchangeCursor >= RANDOM_EXCHANGE_SLOTS) {
					randomExchangeCursor = 0;
				}
			}
		}
		randomExchangeIds[idx] = id;
		// The first string is dropped, the next three go to taskExtraTexts, and the three after
		// them are kept in this slot.
		BaseIO.readUTF(data);
		String titleText = BaseIO.readUTF(data);
		String subText = BaseIO.readUTF(data);
		String descText = BaseIO.readUTF(data);
		String noteText = BaseIO.readUTF(data);
		String stageText = BaseIO.readUTF(data);
		String descText2 = BaseIO.readUTF(data);
		randomExchangeTitles[idx] = noteText;
		randomExchangeSubs[idx] = stageText;
		randomExchangeDescs[idx] = descText2;
		// Five ints follow and the fourth is dropped: Levels gets starLevel, Counts starCount,
		// Types starTotal and Extra starCurrent.
		int starLevel = BaseIO.readInt(data);
		int starCount = BaseIO.readInt(data);
		int starTotal = BaseIO.readInt(data);
		BaseIO.readInt(data);
		int starCurrent = BaseIO.readInt(data);
		int needCount = BaseIO.readInt(data);
		int[] itemIds = new int[needCount];
		int[] itemCounts = new int[needCount];
		int[] itemTypes = new int[needCount];
		String[] itemNames = new String[needCount];
		for (int i = 0; i < needCount; i++) {
			int needId = BaseIO.readInt(data);
			int needAmount = BaseIO.readInt(data);
			// Needs use the usual range rule; their trailing int is read and dropped.
			if ((needId > -1000) || (needId < -99999)) {
				itemTypes[i] = -1;
				itemNames[i] = "";
			} else {
				int needType = BaseIO.readByte(data);
				String needName = BaseIO.readUTF(data);
				itemTypes[i] = needType;
				itemNames[i] = needName;
			}
			BaseIO.readInt(data);
			itemIds[i] = needId;
			itemCounts[i] = needAmount;
		}
		// The two strings between the need list and the reward list are kept as this slot's tag
		// and extras text.
		String extraText = BaseIO.readUTF(data);
		String rewardListText = BaseIO.readUTF(data);
		// Rewards use the same range rule and keep their trailing int as extra.
		int rewardCount = BaseIO.readInt(data);
		int[] rewardIds = new int[rewardCount];
		int[] rewardCounts = new int[rewardCount];
		int[] rewardTypes = new int[rewardCount];
		String[] rewardNames = new String[rewardCount];
		int[] rewardExtras = new int[rewardCount];
		for (int i = 0; i < rewardCount; i++) {
			int rewardId = BaseIO.readInt(data);
			int rewardCount2 = BaseIO.readInt(data);
			if ((rewardId > -1000) || (rewardId < -99999)) {
				rewardTypes[i] = -1;
				rewardNames[i] = "";
			} else {
				int rewardType = BaseIO.readByte(data);
				String rewardName = BaseIO.readUTF(data);
				rewardTypes[i] = rewardType;
				rewardNames[i] = rewardName;
			}
			int rewardStar = BaseIO.readInt(data);
			rewardIds[i] = rewardId;
			rewardCounts[i] = rewardCount2;
			rewardExtras[i] = rewardStar;
		}
		randomExchangeLevels[idx] = starLevel;
		randomExchangeCounts[idx] = starCount;
		randomExchangeTypes[idx] = starTotal;
		randomExchangeExtra[idx] = starCurrent;
		randomExchangeNeedIds[idx] = itemIds;
		randomExchangeNeedCounts[idx] = itemCounts;
		randomExchangeNeedTypes[idx] = itemTypes;
		randomExchangeNeedNames[idx] = itemNames;
		randomExchangeTags[idx] = extraText;
		randomExchangeExtras[idx] = rewardListText;
		randomExchangeRewardIds[idx] = rewardIds;
		randomExchangeRewardCounts[idx] = rewardCounts;
		randomExchangeRewardTypes[idx] = rewardTypes;
		randomExchangeRewardNames[idx] = rewardNames;
		randomExchangeRewardExtras[idx] = rewardExtras;
		idx = BaseMath.isContains(id, taskIds);
		if (idx >= 0) {
			taskExtraTexts[idx] = new String[]{titleText, subText, descText};
		}
		// -1 means still open, -2 that starTotal reached starLevel, -3 that starCurrent reached
		// starCount, and the first test wins. Example: starLevel 5 and starTotal 5 give -2
		// whatever starCurrent is.
		int stageLevel = -1;
		if (starTotal >= starLevel) {
			stageLevel = -2;
		} else if (starCurrent >= starCount) {
			stageLevel = -3;
		}
		// In this branch stageLevel is -2 or -3, so the flag passed is false; the task is marked
		// not done and stock is not checked.
		if ((stageLevel == -2) || (stageLevel == -3)) {
			setTaskDone(id, stageLevel == 0);
			return;
		}
		boolean shortage = false;
		// Needs are checked in order, and the first one the stock cannot cover stops the loop.
		for (int i = 0; i < needCount; i++) {
			int needId = itemIds[i];
			// an id at or below -1000 ends the check without a shortage
			if (needId <= -1000) {
				break;
			}
			// Negative ids above -1000 are counted through ItemDrawer.getOwnedCount, non-negative
			// ids through Depot.getAmount. Example: id 7 needing 3 with a depot amount of 2 is a
			// shortfall, so the task is not done.
			long owned;
			if (needId < 0) {
				owned = ItemDrawer.getOwnedCount(needId);
			} else {
				owned = Depot.getAmount(needId);
			}
			if (owned < itemCounts[i]) {
				shortage = true;
				break;
			}
		}
		// With no needs, or with a first need at or below -1000, shortage stays false and the task
		// is marked done.
		setTaskDone(id, !shortage);
	}

	/**
	 * Reads one together-draw body: twelve strings, start and end times, three shorts, a point
	 * list, a need list, a reward list, a short, two bytes, a text and a list of texts. Of all the
	 * readers, only this one also copies start and end times into the master list. It marks the
	 * task done when the second of the two bytes is 2.
	 */
	public static void readTogetherDrawTask(long id, String data) {
		if (togetherDrawIds == null) {
			togetherDrawCursor = 0;
			togetherDrawIds = new long[TOGETHER_DRAW_SLOTS];
			togetherDrawTitles = new String[TOGETHER_DRAW_SLOTS];
			togetherDrawSubs = new String[TOGETHER_DRAW_SLOTS];
			togetherDrawDescs = new String[TOGETHER_DRAW_SLOTS];
			togetherDrawKinds = new int[TOGETHER_DRAW_SLOTS];
			togetherDrawFlags = new int[TOGETHER_DRAW_SLOTS];
			togetherDrawTips = new String[TOGETHER_DRAW_SLOTS];
			togetherDrawIcons = new String[TOGETHER_DRAW_SLOTS];
			togetherDrawLevels = new int[TOGETHER_DRAW_SLOTS];
			togetherDrawRewards = new String[TOGETHER_DRAW_SLOTS];
			togetherDrawLinks = new String[TOGETHER_DRAW_SLOTS];
			togetherDrawNeedIds = new int[TOGETHER_DRAW_SLOTS][];
			togetherDrawNeedCounts = new int[TOGETHER_DRAW_SLOTS][];
			togetherDrawNeedTypes = new int[TOGETHER_DRAW_SLOTS][];
			togetherDrawNeedNames = new String[TOGETHER_DRAW_SLOTS][];
			togetherDrawTags = new String[TOGETHER_DRAW_SLOTS];
			togetherDrawNotes = new String[TOGETHER_DRAW_SLOTS];
			togetherDrawRewardIds = new int[TOGETHER_DRAW_SLOTS][];
			togetherDrawRewardCounts = new int[TOGETHER_DRAW_SLOTS][];
			togetherDrawRewardTypes = new int[TOGETHER_DRAW_SLOTS][];
			togetherDrawRewardNames = new String[TOGETHER_DRAW_SLOTS][];
			togetherDrawExtraTexts = new String[TOGETHER_DRAW_SLOTS][];
			togetherDrawPosX = new short[TOGETHER_DRAW_SLOTS][];
			togetherDrawPosY = new short[TOGETHER_DRAW_SLOTS][];
			togetherDrawStageCounts = new int[TOGETHER_DRAW_SLOTS];
			togetherDrawOrders = new int[TOGETHER_DRAW_SLOTS];
			for (int i = 0; i < TOGETHER_DRAW_SLOTS; i++) {
				togetherDrawIds[i] = -1L;
			}
		}
		int idx = BaseMath.isContains(id, togetherDrawIds);
		if (idx < 0) {
			idx = BaseMath.isContains(-1L, togetherDrawIds);
			if (idx < 0) {
				idx = togetherDrawCursor;
				togetherDrawCursor++;
				if (togetherDrawCursor >= TOGETHER_DRAW_SLOTS) {
					togetherDrawCursor = 0;
				}
			}
		}
		togetherDrawIds[idx] = id;
        // The first string is dropped, the next three go to taskExtraTexts, and the other eight
        // are kept in this slot.
        BaseIO.readUTF(data);
        String titleText = BaseIO.readUTF(data);
        String subText = BaseIO.readUTF(data);
        String descText = BaseIO.readUTF(data);
        String drawTitle = BaseIO.readUTF(data);
        String drawSub = BaseIO.readUTF(data);
        String drawDesc = BaseIO.readUTF(data);
        String iconText = BaseIO.readUTF(data);
        String tagText = BaseIO.readUTF(data);
        String rewardText = BaseIO.readUTF(data);
        String linkText = BaseIO.readUTF(data);
        String noteText = BaseIO.readUTF(data);
		togetherDrawTitles[idx] = drawTitle;
		togetherDrawSubs[idx] = drawSub;
		togetherDrawDescs[idx] = drawDesc;
		togetherDrawIcons[idx] = iconText;
		togetherDrawTags[idx] = tagText;
		togetherDrawRewards[idx] = rewardText;
		togetherDrawLinks[idx] = linkText;
		togetherDrawNotes[idx] = noteText;
		// The start and end longs are held until the end, where they overwrite the master list's
		// times.
		long startTime = BaseIO.readLong(data);
		long endTime = BaseIO.readLong(data);
		// Of the three shorts, the first is dropped, the second is stored as the level and the
		// third in togetherDrawOrders.
		BaseIO.readShort(data);
		short stageLevel = BaseIO.readShort(data);
		short extraFlag = BaseIO.readShort(data);
		// The point count is an int, and each point is read as an x short followed by a y short.
		int posCount = BaseIO.readInt(data);
		togetherDrawPosX[idx] = new short[posCount];
		togetherDrawPosY[idx] = new short[posCount];
		for (int i = 0; i < posCount; i++) {
			short posX = BaseIO.readShort(data);
			short posY = BaseIO.readShort(data);
			togetherDrawPosX[idx][i] = posX;
			togetherDrawPosY[idx][i] = posY;
		}
		// Needs and rewards both drop their trailing int and give -1 and an empty name to
		// out-of-range ids.
		int needCount = BaseIO.readInt(data);
		togetherDrawNeedIds[idx] = new int[needCount];
		togetherDrawNeedCounts[idx] = new int[needCount];
		togetherDrawNeedTypes[idx] = new int[needCount];
		togetherDrawNeedNames[idx] = new String[needCount];
		for (int i = 0; i < needCount; i++) {
			int needId = BaseIO.readInt(data);
			int needAmount = BaseIO.readInt(data);
			if ((needId > -1000) || (needId < -99999)) {
				togetherDrawNeedTypes[idx][i] = -1;
				togetherDrawNeedNames[idx][i] = "";
			} else {
				int needType = BaseIO.readByte(data);
				String needName = BaseIO.readUTF(data);
				togetherDrawNeedTypes[idx][i] = needType;
				togetherDrawNeedNames[idx][i] = needName;
			}
			BaseIO.readInt(data);
			togetherDrawNeedIds[idx][i] = needId;
			togetherDrawNeedCounts[idx][i] = needAmount;
		}
		int rewardCount = BaseIO.readInt(data);
		togetherDrawRewardIds[idx] = new int[rewardCount];
		togetherDrawRewardCounts[idx] = new int[rewardCount];
		togetherDrawRewardTypes[idx] = new int[rewardCount];
		togetherDrawRewardNames[idx] = new String[rewardCount];
		for (int i = 0; i < rewardCount; i++) {
			int rewardId = BaseIO.readInt(data);
			int rewardCount2 = BaseIO.readInt(data);
			if ((rewardId > -1000) || (rewardId < -99999)) {
				togetherDrawRewardTypes[idx][i] = -1;
				togetherDrawRewardNames[idx][i] = "";
			} else {
				int rewardType = BaseIO.readByte(data);
				String rewardName = BaseIO.readUTF(data);
				togetherDrawRewardTypes[idx][i] = rewardType;
				togetherDrawRewardNames[idx][i] = rewardName;
			}
			BaseIO.readInt(data);
			togetherDrawRewardIds[idx][i] = rewardId;
			togetherDrawRewardCounts[idx][i] = rewardCount2;
		}
		// The stage count short and the kind and flag bytes follow the rewards; only the flag byte
		// decides done.
		short stageCount = BaseIO.readShort(data);
		byte kindId = BaseIO.readByte(data);
		byte flagId = BaseIO.readByte(data);
		String extraText = BaseIO.readUTF(data);
		// An int count of trailing strings, stored per slot in togetherDrawExtraTexts.
		int extraCount = BaseIO.readInt(data);
		togetherDrawExtraTexts[idx] = new String[extraCount];
		for (int i = 0; i < extraCount; i++) {
			String extraValue = BaseIO.readUTF(data);
			togetherDrawExtraTexts[idx][i] = extraValue;
		}
		togetherDrawTips[idx] = extraText;
		togetherDrawLevels[idx] = stageLevel;
		togetherDrawOrders[idx] = extraFlag;
		togetherDrawStageCounts[idx] = stageCount;
		togetherDrawKinds[idx] = kindId;
		togetherDrawFlags[idx] = flagId;
		idx = BaseMath.isContains(id, taskIds);
		if (idx >= 0) {
			taskExtraTexts[idx] = new String[]{titleText, subText, descText};
			// This overwrites the start and end times that readTaskList read for the task.
			taskStartTimes[idx] = startTime;
			taskEndTimes[idx] = endTime;
		}
		boolean paid = false;
		// Any flag value other than 2 leaves the task marked not done.
		if (flagId == 2) {
			paid = true;
		}
		setTaskDone(id, paid);
	}

	/**
	 * Reads one Jifen exchange body: seven strings, then entries each with a short key, four ints,
	 * a value int, a need list and a stage byte. Any entry with stage 0 marks the task done.
	 */
	public static void readJifenExchangeTask(long id, String data) {
		if (jifenExchangeIds == null) {
			jifenExchangeCursor = 0;
			jifenExchangeIds = new long[JIFEN_SLOTS];
			jifenExchangeTitles = new String[JIFEN_SLOTS];
			jifenExchangeSubs = new String[JIFEN_SLOTS];
			jifenExchangeDescs = new String[JIFEN_SLOTS];
			jifenExchangeEntryKeys = new String[JIFEN_SLOTS][];
			jifenExchangeRewardIdsB = new int[JIFEN_SLOTS][];
			jifenExchangeRewardCounts = new int[JIFEN_SLOTS][];
			jifenExchangeRewardTypes = new int[JIFEN_SLOTS][];
			jifenExchangeRewardExtras = new int[JIFEN_SLOTS][];
			jifenExchangeCounts = new int[JIFEN_SLOTS][];
			jifenExchangeNeedIds = new int[JIFEN_SLOTS][][];
			jifenExchangeNeedCounts = new int[JIFEN_SLOTS][][];
			jifenExchangeNeedTypes = new int[JIFEN_SLOTS][][];
			jifenExchangeNeedNames = new String[JIFEN_SLOTS][][];
			jifenExchangeNeedExtra = new int[JIFEN_SLOTS][][];
			jifenExchangeFlags = new int[JIFEN_SLOTS][];
			for (int i = 0; i < JIFEN_SLOTS; i++) {
				jifenExchangeIds[i] = -1L;
			}
		}
		int idx = BaseMath.isContains(id, jifenExchangeIds);
		if (idx < 0) {
			idx = BaseMath.isContains(-1L, jifenExchangeIds);
			if (idx < 0) {
				idx = jifenExchangeCursor;
				jifenExchangeCursor++;
				if (jifenExchangeCursor >= JIFEN_SLOTS) {
					jifenExchangeCursor = 0;
				}
			}
		}
		jifenExchangeIds[idx] = id;
		// The first string is dropped, the next three go to taskExtraTexts, and the three after
		// them are kept in this slot.
		BaseIO.readUTF(data);
		String titleText = BaseIO.readUTF(data);
		String subText = BaseIO.readUTF(data);
		String descText = BaseIO.readUTF(data);
		String tagText = BaseIO.readUTF(data);
		String stageText = BaseIO.readUTF(data);
		String noteText = BaseIO.readUTF(data);
		jifenExchangeTitles[idx] = tagText;
		jifenExchangeSubs[idx] = stageText;
		jifenExchangeDescs[idx] = noteText;
		int entryCount = BaseIO.readInt(data);
		String[] entryKeys = new String[entryCount];
		int[] entryIds = new int[entryCount];
		int[] entryCounts = new int[entryCount];
		int[] entryTypes = new int[entryCount];
		int[] entryExtras = new int[entryCount];
		int[] entryValues = new int[entryCount];
		int[][] needIds = new int[entryCount][];
		int[][] needCounts = new int[entryCount][];
		int[][] needTypes = new int[entryCount][];
		String[][] needNames = new String[entryCount][];
		int[][] needExtras = new int[entryCount][];
		int[] entryFlags = new int[entryCount];
		boolean hasOpen = false;
		for (int i = 0; i < entryCount; i++) {
			// Entry fields are stored as: key text in EntryKeys, the four ints in RewardIdsB,
			// RewardCounts, RewardTypes and RewardExtras, and the value in jifenExchangeCounts.
			int entryKey = BaseIO.readShort(data);
			int entryId = BaseIO.readInt(data);
			int entryAmount = BaseIO.readInt(data);
			int entryType = BaseIO.readInt(data);
			int entryExtra = BaseIO.readInt(data);
			entryKeys[i] = new StringBuilder().append("").append(entryKey).toString();
			entryIds[i] = entryId;
			entryCounts[i] = entryAmount;
			entryTypes[i] = entryType;
			entryExtras[i] = entryExtra;
			int entryValue = BaseIO.readInt(data);
			entryValues[i] = entryValue;
			// The need count is an int; needs keep their trailing int as extra.
			int needCount = BaseIO.readInt(data);
			int[] itemIds = new int[needCount];
			int[] itemCounts = new int[needCount];
			int[] itemTypes = new int[needCount];
			String[] itemNames = new String[needCount];
			int[] itemExtras = new int[needCount];
			for (int j = 0; j < needCount; j++) {
				int needId = BaseIO.readInt(data);
				int needAmount = BaseIO.readInt(data);
				if ((needId > -1000) || (needId < -99999)) {
					itemTypes[j] = -1;
					itemNames[j] = "";
				} else {
					int needType = BaseIO.readByte(data);
					String needName = BaseIO.readUTF(data);
					itemTypes[j] = needType;
					itemNames[j] = needName;
				}
				int needExtra = BaseIO.readInt(data);
				itemIds[j] = needId;
				itemCounts[j] = needAmount;
				itemExtras[j] = needExtra;
			}
			needIds[i] = itemIds;
			needCounts[i] = itemCounts;
			needTypes[i] = itemTypes;
			needNames[i] = itemNames;
			needExtras[i] = itemExtras;
			// One stage byte per entry, kept in jifenExchangeFlags; with no entries the task is
			// marked not done.
			int stageLevel = BaseIO.readByte(data);
			entryFlags[i] = stageLevel;
			if (stageLevel == 0) {
				hasOpen = true;
			}
		}
		jifenExchangeEntryKeys[idx] = entryKeys;
		jifenExchangeRewardIdsB[idx] = entryIds;
		jifenExchangeRewardCounts[idx] = entryCounts;
		jifenExchangeRewardTypes[idx] = entryTypes;
		jifenExchangeRewardExtras[idx] = entryExtras;
		jifenExchangeCounts[idx] = entryValues;
		jifenExchangeNeedIds[idx] = needIds;
		jifenExchangeNeedCounts[idx] = needCounts;
		jifenExchangeNeedTypes[idx] = needTypes;
		jifenExchangeNeedNames[idx] = needNames;
		jifenExchangeNeedExtra[idx] = needExtras;
		jifenExchangeFlags[idx] = entryFlags;
		idx = BaseMath.isContains(id, taskIds);
		if (idx >= 0) {
			taskExtraTexts[idx] = new String[]{titleText, subText, descText};
		}
		boolean paid = hasOpen;
		setTaskDone(id, paid);
	}

	/**
	 * Asks for the task list: stamps the request time, clears the reply time and queues a one-byte
	 * body of 0 under packet code 4409. readTaskList stamps consumptionReplyTime, so the pair
	 * shows whether a list has been read since this request.
	 */
	public static void requestConsumptionList() {
		consumptionRequestTime = BaseUtil.getCurTime();
		consumptionReplyTime = 0L;
		BaseIO.openDos("reqConsumptionList");
		BaseIO.writeByte("reqConsumptionList", (byte) 0);
		byte[] buf = BaseIO.dos2DataArray("reqConsumptionList");
		BaseIO.closeDos("reqConsumptionList");
		PacketBuffer.addSendPacket((short) 4409, buf);
	}

	/**
	 * Records a detail request for taskId and queues the id as a long under packet code 4410. The
	 * tables start at the master list's length, or 100 when no list has been read yet. A request
	 * takes the id's existing slot, else a free one; only when neither exists do the tables grow.
	 */
	public static void requestConsumptionTaskDetail(long taskId) {
		if (consumptionTaskIds == null) {
			int capacity = taskNames != null ? taskNames.length : 100;
			consumptionTaskIds = new long[capacity];
			consumptionRequestTimes = new long[capacity];
			consumptionReplyTimes = new long[capacity];
			consumptionFlags = new byte[capacity];
			for (int i = 0; i < capacity; i++) {
				consumptionTaskIds[i] = -1L;
			}
		}
		int idx = BaseMath.isContains(taskId, consumptionTaskIds);
		if (idx < 0) {
			idx = BaseMath.isContains(-1L, consumptionTaskIds);
			if (idx < 0) {
				// no free slot: grow the tables by five
				idx = consumptionTaskIds.length;
				// Example: a full 100-slot table grows to 105; the new id takes slot 100 and slots
				// 101 to 104 are marked free. Copied slots keep their times and flags, and new
				// ones start at 0.
				int newLen = idx + 5;
				long[] newIds = new long[newLen];
				long[] newRequestTimes = new long[newLen];
				long[] newReplyTimes = new long[newLen];
				byte[] newFlags = new byte[newLen];
				for (int i = 0; i < idx; i++) {
					newIds[i] = consumptionTaskIds[i];
					newRequestTimes[i] = consumptionRequestTimes[i];
					newReplyTimes[i] = consumptionReplyTimes[i];
					newFlags[i] = consumptionFlags[i];
				}
				for (int i = idx; i < newLen; i++) {
					newIds[i] = -1L;
				}
				consumptionTaskIds = newIds;
				consumptionRequestTimes = newRequestTimes;
				consumptionReplyTimes = newReplyTimes;
				consumptionFlags = newFlags;
			}
		}
		// Repeating a request for the same id resets its request time and clears its reply time,
		// but keeps the update code of any earlier reply until readTaskUpdate overwrites it.
		consumptionTaskIds[idx] = taskId;
		consumptionRequestTimes[idx] = BaseUtil.getCurTime();
		consumptionReplyTimes[idx] = 0L;
		BaseIO.openDos("REQ_CONSUMPTION_TASK_DETAIL");
		BaseIO.writeLong("REQ_CONSUMPTION_TASK_DETAIL", taskId);
		byte[] buf = BaseIO.dos2DataArray("REQ_CONSUMPTION_TASK_DETAIL");
		BaseIO.closeDos("REQ_CONSUMPTION_TASK_DETAIL");
		PacketBuffer.addSendPacket((short) 4410, buf);
	}

    /**
     * Stamps detailRequestTime and clears detailReplyTime before handing taskId and payload to
     * TaskManage; setPendingTask later stamps the reply time.
     */
    public static void openTaskDetailPage(long taskId, String payload) {
        detailRequestTime = BaseUtil.getCurTime();
        detailReplyTime = 0L;
        TaskManage.reqGainAward(taskId, payload);
        TaskManage.setGainAward(5);
    }

	/**
	 * Writes done into the master list for taskId and recomputes anyTaskDone. It does nothing when
	 * no list has been read or the id is not in it, so details for unlisted tasks leave no done
	 * flag.
	 */
	public static void setTaskDone(long taskId, boolean done) {
		if (taskIds != null) {
			int idx = BaseMath.isContains(taskId, taskIds);
			if (idx >= 0) {
				taskDoneFlags[idx] = done;
				refreshAnyTaskDone();
			}
		}
	}

	/**
	 * Replaces the whole master list with new arrays sized by the leading int, so extra texts
	 * start null and states start at 0 until updates arrive. Per-type tables are kept, so details
	 * already read stay in their slots. Each record is read as name, id, subtitle, start, end,
	 * done flag and description.
	 */
	public static void readTaskList(String data) {
		consumptionReplyTime = BaseUtil.getCurTime();
		int count = BaseIO.readInt(data);
		taskNames = new String[count];
		taskIds = new long[count];
		taskSubtitles = new String[count];
		taskStartTimes = new long[count];
		taskEndTimes = new long[count];
		taskDoneFlags = new boolean[count];
		taskExtraTexts = new String[count][];
		taskStates = new int[count];
		taskDescriptions = new String[count];
		for (int i = 0; i < count; i++) {
			taskNames[i] = BaseIO.readUTF(data);
			taskIds[i] = BaseIO.readLong(data);
			taskSubtitles[i] = BaseIO.readUTF(data);
			taskStartTimes[i] = BaseIO.readLong(data);
			taskEndTimes[i] = BaseIO.readLong(data);
			taskDoneFlags[i] = BaseIO.readBoolean(data);
			taskDescriptions[i] = BaseIO.readUTF(data);
		}
		// Recomputes anyTaskDone from the flags just read; with a count of 0 it becomes false.
		refreshAnyTaskDone();
	}

	/**
	 * Handles one detail update: a code byte and a task id, then, for code 0 only, a type string,
	 * that type's body and a status byte. The reply time and code are recorded only if the id has
	 * a slot in the detail request tables.
	 */
	public static void readTaskUpdate(String data) {
		byte updateCode = BaseIO.readByte(data);
		long taskId = BaseIO.readLong(data);
		int idx = consumptionTaskIds == null ? -1 : BaseMath.isContains(taskId, consumptionTaskIds);
		if (idx >= 0) {
			consumptionReplyTimes[idx] = BaseUtil.getCurTime();
			consumptionFlags[idx] = updateCode;
		}
		// Nonzero codes carry nothing past the id here, so texts, done flags and states stay as
		// they were.
		if (updateCode == 0) {
			String taskType = BaseIO.readUTF(data);
			// A type string matching none of these literals reads no body, so the status byte is
			// then read directly after the type string.
			if (taskType.equals("TogetherDrawV164")) {
				readTogetherDrawTask(taskId, data);
			} else if (taskType.equals("EquipStrongTaskV164")) {
				readEquipStrongTask(taskId, data);
			} else if (taskType.equals("ConsmeGoldOrSilverMultipleTaskV164")) {
				readConsmeMultipleTask(taskId, data);
			} else if (taskType.equals("ConsmeGoldOrSilverSingleTaskV164")) {
				readConsmeSingleTask(taskId, data);
			} else if (taskType.equals("JiBaoPenTaskV164")) {
				readJiBaoPenTask(taskId, data);
			} else if (taskType.equals("EquipRecycleV164")) {
				readEquipRecycleTask(taskId, data);
			} else if (taskType.equals("DeterministicExchangeTaskV164")) {
				readDeterministicExchangeTask(taskId, data);
			} else if (taskType.equals("RandomExchangeTaskV164")) {
				readRandomExchangeTask(taskId, data);
			} else if (taskType.equals("JifenExchangeTaskV164")) {
				readJifenExchangeTask(taskId, data);
			}
			// The status is read after the body, so every reader must consume its whole body for
			// this to be the right byte.
			byte status = BaseIO.readByte(data);
			int taskIdx = BaseMath.isContains(taskId, taskIds);
			if (taskIdx >= 0) {
				taskStates[taskIdx] = status;
			}
		}
	}

	/**
	 * Stamps detailReplyTime and keeps choiceIndex and payload in pendingIndex and pendingText;
	 * taskId and taskType are not stored.
	 */
	public static void setPendingTask(long taskId, String taskType, int choiceIndex, String payload) {
		detailReplyTime = BaseUtil.getCurTime();
		pendingIndex = choiceIndex;
		pendingText = payload;
	}

	/**
	 * Scans taskDoneFlags and stops at the first true; an empty array gives false. taskDoneFlags
	 * must exist here: readTaskList allocates it before calling, and setTaskDone only calls when
	 * taskIds is set, which readTaskList assigns along with it.
	 */
	public static void refreshAnyTaskDone() {
		boolean anyDone = false;
		for (int i = 0; i < taskDoneFlags.length; i++) {
			if (taskDoneFlags[i]) {
				anyDone = true;
				break;
			}
		}
		anyTaskDone = anyDone;
		lastUpdateTime = BaseUtil.getCurTime();
	}
}
