/*
 * Caches charge-benefit data from the server in static parallel arrays and builds the request
 * packets that fetch it. readBenefitList fills the benefit list. requestBenefitDetail sends packet
 * 4407 and records when each detail was asked for. readBenefitResult reads the reply and
 * dispatches on a type string to one of five loaders, each parsing its own layout from the named
 * BaseIO stream into a per-type table. Every table finds a row by benefit id, reuses a row whose
 * id is -1, and grows by five rows when none is free; loaders copy four display strings into
 * benefitParams, and the section and random loaders also update benefitReceived, from which
 * refreshPendingFlag derives hasPendingBenefit.
 */
package app.charge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.game.ItemDrawer;
import valneRen.conn.PacketBuffer;
import valneRen.game.TaskManage;

/**
 * All state is static, so the class acts as one shared cache; entries with the same index across
 * one table's parallel arrays describe the same benefit, and an id of -1 marks a free row.
 */
public class ChargeBenefits {
	// --- Section Award Types (From ChargeSectionAward) ---
	public static long[] sectionIds;
	/**
	 * Section table, filled by loadSectionAward: index i of every section array belongs to
	 * sectionIds[i], and the nested levels run record, then detail, then value entry.
	 */
	public static String[] sectionTitles;
	public static byte[] sectionTypes;
	public static int[] sectionLevels;
	public static int[][] sectionRecordIds;
	public static String[][][] sectionNames;
	public static int[][][][] sectionDetailIds;
	public static int[][][][] sectionDetailValues;
	public static byte[][][][] sectionDetailFlags;
	public static String[][][][] sectionDetailNames;
	public static byte[][] sectionFlags;

	// --- Random Award Types (From ChargeGainRandomAward) ---
	public static long[] randomIds;
	/**
	 * Random table, filled by loadRandomAward; items form one flat list per benefit, while groups
	 * add one more level of nesting.
	 */
	public static int[] randomTypes;
	public static byte[] randomFlags;
	public static int[] randomValues;
	public static int[] randomCounts;
	public static int[][] randomItemIds;
	public static int[][] randomItemCounts;
	public static int[][] randomItemTypes;
	public static String[][] randomItemNames;
	public static int[][] randomItemValues;
	public static int[][] randomGroupIds;
	public static int[][][] randomGroupItems;
	public static int[][][] randomGroupCounts;
	public static byte[][][] randomGroupFlags;
	public static String[][][] randomGroupNames;
	public static int[] randomStartTimes;
	public static int[] randomEndTimes;
	public static int[] randomLimits;
	/**
	 * These type strings equal the literals that readBenefitResult compares to pick a loader and
	 * that onChargeResult compares against benefitKeys.
	 */
	public static final String ONCE_AWARD_TYPE = "ChargeGainOnceAward";
	public static int[] randomMaxCounts;
	public static final String SECTION_AWARD_TYPE = "ChargeSectionAward";
	/**
	 * Gold/silver table from loadGoldSilverAward, kept apart from the creditIdsExt table that
	 * loadCreditAward fills, so one benefit id can have a row in each.
	 */
	public static long[] creditIds;
	public static final String RANDOM_AWARD_TYPE = "ChargeGainRandomAward";
	public static String[] creditNames;
	public static int[] creditValues;
	public static final String GOLD_SILVER_AWARD_TYPE = "ChargeGainGoldAndSilver";
	public static final String CREDIT_AWARD_TYPE = "ChargeGainCredit";
	/**
	 * Credit table from loadCreditAward; creditAmounts, creditBonuses and creditExtras hold the
	 * three trailing longs of that record in read order.
	 */
	public static long[] creditIdsExt;
	/**
	 * List arrays from readBenefitList, all sized to the count in that reply and replaced as a
	 * whole on each new list; benefitParams and benefitStatus start empty and are filled later by
	 * detail replies.
	 */
	public static String[] benefitNames;
	public static String[] creditTitles;
	public static long[] benefitIds;
	public static String[] creditDescs;
	public static String[] benefitKeys;

	public static long[] creditAmounts;
	public static long[] benefitEndTimes;

	public static long[] creditBonuses;

	public static long[] benefitStartTimes;

	public static long[] creditExtras;
	public static boolean[] benefitReceived;
	public static long listRequestTime; // List Request Time
	public static long lastUpdateTime;

	/**
	 * Reset to 0 by requestBenefitList and stamped by readBenefitList, so a value of 0 after a
	 * request means no list has been read since.
	 */
	public static long listResponseTime;
	/**
	 * True when any benefitReceived entry is true; recomputed only by refreshPendingFlag.
	 */
	public static boolean hasPendingBenefit;
	/**
	 * Detail request table: detailTimes stamps when a request was sent, detailDoneTimes when
	 * readBenefitResult saw the reply (0 until then), and detailFlags holds the reply's success
	 * byte.
	 */
	public static long[] detailIds;
	public static String[][] benefitParams;

	public static long[] detailTimes;
	public static int[] benefitStatus;
	public static long[] detailDoneTimes;
	public static String[] benefitDescs;
	public static byte[] detailFlags;
	/**
	 * Once-award table from loadOnceAward; each row has a reward list whose flag and name are set
	 * only for ids in the range -99999 to -1000.
	 */
	public static long[] onceIds;
	/**
	 * resultRequestTime and resultResponseTime bracket a gain-award request: onBenefitChanged
	 * stamps the first and zeroes the second, and onChargeResult stamps the second.
	 */
	public static long resultRequestTime;
	public static int[] onceValues;
	public static long resultResponseTime;
	public static int[] onceCounts;
	/**
	 * Code and message of the most recent onChargeResult call, stored even when the benefit is not
	 * in the list.
	 */
	public static int lastResultCode;
	public static int[][] onceRewardIds;
	public static String lastResultMessage;
	public static int[][] onceRewardCounts;
	public static byte[][] onceRewardFlags;
	public static String[][] onceRewardNames;

	/**
	 * Drops the list, once, random, credit and detail tables so later replies rebuild them. For
	 * sections only sectionIds is cleared, which is enough because loadSectionAward reallocates
	 * every section array when sectionIds is null. Timestamps, hasPendingBenefit and the last
	 * result are kept.
	 */
	public static void clearCache() {
		benefitNames = null;
		benefitIds = null;
		benefitKeys = null;
		benefitEndTimes = null;
		benefitStartTimes = null;
		benefitReceived = null;
		benefitParams = null;
		benefitStatus = null;
		benefitDescs = null;
		onceIds = null;
		onceValues = null;
		onceCounts = null;
		onceRewardIds = null;
		onceRewardCounts = null;
		onceRewardFlags = null;
		onceRewardNames = null;
		sectionIds = null;
		randomIds = null;
		randomTypes = null;
		randomFlags = null;
		randomValues = null;
		randomMaxCounts = null;
		randomCounts = null;
		randomItemIds = null;
		randomItemCounts = null;
		randomItemTypes = null;
		randomItemNames = null;
		randomItemValues = null;
		randomGroupIds = null;
		randomGroupItems = null;
		randomGroupCounts = null;
		randomGroupFlags = null;
		randomGroupNames = null;
		randomStartTimes = null;
		randomEndTimes = null;
		randomLimits = null;
		creditIds = null;
		creditNames = null;
		creditValues = null;
		creditIdsExt = null;
		creditTitles = null;
		creditDescs = null;
		creditAmounts = null;
		creditBonuses = null;
		creditExtras = null;
		detailIds = null;
		detailTimes = null;
		detailDoneTimes = null;
		detailFlags = null;
	}

	/**
	 * Parses a ChargeSectionAward body from the named stream into the section table and marks the
	 * benefit received when any record's trailing byte is 1. After the skipped leading string:
	 * five strings, a type byte, a level int, a record count byte, then per record an id int, a
	 * detail count byte, the details and a received byte.
	 */
	public static void loadSectionAward(long benefitId, String dataStream) {
		// First use allocates five rows, all marked free with id -1.
		if (ChargeBenefits.sectionIds == null) {
			ChargeBenefits.sectionIds = new long[5];
			ChargeBenefits.sectionTitles = new String[5];
			ChargeBenefits.sectionTypes = new byte[5];
			ChargeBenefits.sectionLevels = new int[5];
			ChargeBenefits.sectionRecordIds = new int[5][];
			ChargeBenefits.sectionNames = new String[5][][];
			ChargeBenefits.sectionDetailIds = new int[5][][][];
			ChargeBenefits.sectionDetailValues = new int[5][][][];
			ChargeBenefits.sectionDetailFlags = new byte[5][][][];
			ChargeBenefits.sectionDetailNames = new String[5][][][];
			ChargeBenefits.sectionFlags = new byte[5][];
			for (int i = 0; i < 5; ++i) {
				ChargeBenefits.sectionIds[i] = -1L;
			}
		}
		// Reuse the row already holding this id so a repeated reply overwrites it; otherwise take
		// the first free row.
		int index = BaseMath.isContains(benefitId, ChargeBenefits.sectionIds);
		if (index < 0) {
			index = BaseMath.isContains(-1L, ChargeBenefits.sectionIds);
			// No free row, so grow by five. With five rows used, index becomes 5, the arrays grow
			// to 10, rows 0-4 are copied as references, rows 5-9 get id -1, and the new data lands
			// in row 5.
			if (index < 0) {
				index = ChargeBenefits.sectionIds.length;
				final int newSize = index + 5;
				final long[] ids = new long[newSize];
				final String[] titles = new String[newSize];
				final byte[] types = new byte[newSize];
				final int[] levels = new int[newSize];
				final int[][] recIds = new int[newSize][];
				final String[][][] recNames = new String[newSize][][];
				final int[][][][] dIds = new int[newSize][][][];
				final int[][][][] dValues = new int[newSize][][][];
				final byte[][][][] dFlags = new byte[newSize][][][];
				final String[][][][] dNames = new String[newSize][][][];
				final byte[][] flags = new byte[newSize][];
				for (int j = 0; j < index; ++j) {
					ids[j] = ChargeBenefits.sectionIds[j];
					titles[j] = ChargeBenefits.sectionTitles[j];
					types[j] = ChargeBenefits.sectionTypes[j];
					levels[j] = ChargeBenefits.sectionLevels[j];
					recIds[j] = ChargeBenefits.sectionRecordIds[j];
					recNames[j] = ChargeBenefits.sectionNames[j];
					dIds[j] = ChargeBenefits.sectionDetailIds[j];
					dValues[j] = ChargeBenefits.sectionDetailValues[j];
					dFlags[j] = ChargeBenefits.sectionDetailFlags[j];
					dNames[j] = ChargeBenefits.sectionDetailNames[j];
					flags[j] = ChargeBenefits.sectionFlags[j];
				}
				for (int j = index; j < newSize; ++j) {
					ids[j] = -1L;
				}
				ChargeBenefits.sectionIds = ids;
				ChargeBenefits.sectionTitles = titles;
				ChargeBenefits.sectionTypes = types;
				ChargeBenefits.sectionLevels = levels;
				ChargeBenefits.sectionRecordIds = recIds;
				ChargeBenefits.sectionNames = recNames;
				ChargeBenefits.sectionDetailIds = dIds;
				ChargeBenefits.sectionDetailValues = dValues;
				ChargeBenefits.sectionDetailFlags = dFlags;
				ChargeBenefits.sectionDetailNames = dNames;
				ChargeBenefits.sectionFlags = flags;
			}
		}
		int end = index;
		// The leading string is read and discarded to keep the stream position aligned with the
		// layout.
		BaseIO.readUTF(dataStream);
		// desc, type, date and subType end up in benefitParams; caption becomes the section title.
		String desc = BaseIO.readUTF(dataStream);
		String type = BaseIO.readUTF(dataStream);
		String date = BaseIO.readUTF(dataStream);
		String caption = BaseIO.readUTF(dataStream);
		String subType = BaseIO.readUTF(dataStream);
		byte sectionType = BaseIO.readByte(dataStream);
		int sectionLevel = BaseIO.readInt(dataStream);
		// Counts at this level and the two nested levels are single bytes, and each array is sized
		// from its count before its entries are read.
		byte recordCount = BaseIO.readByte(dataStream);
		final int[] recordIds = new int[recordCount];
		final String[][] recordNames = new String[recordCount][];
		final int[][][] detailIds = new int[recordCount][][];
		final int[][][] detailValues = new int[recordCount][][];
		final byte[][][] detailFlags = new byte[recordCount][][];
		final String[][][] detailNames = new String[recordCount][][];
		final byte[] flags = new byte[recordCount];
		boolean flag = false;
		for (int i = 0; i < recordCount; ++i) {
			int recordId = BaseIO.readInt(dataStream);
			byte detailCount = BaseIO.readByte(dataStream);
			final String[] currentRecordNames = new String[detailCount];
			final int[][] currentDetailIds = new int[detailCount][];
			final int[][] currentDetailValues = new int[detailCount][];
			final byte[][] currentDetailFlags = new byte[detailCount][];
			final String[][] currentDetailNames = new String[detailCount][];
			for (int j = 0; j < detailCount; ++j) {
				String detailName = BaseIO.readUTF(dataStream);
				byte valueCount = BaseIO.readByte(dataStream);
				final int[] values = new int[valueCount];
				final int[] attrIds = new int[valueCount];
				final byte[] attrFlags = new byte[valueCount];
				final String[] attrNames = new String[valueCount];
				for (int k = 0; k < valueCount; ++k) {
					int attrId = BaseIO.readInt(dataStream);
					attrIds[k] = attrId;
					final int value = BaseIO.readInt(dataStream);
					values[k] = value;
					// Only ids from -99999 to -1000 carry an extra flag byte and name. For example
					// -1500 reads both, while 2001 or -100000 read neither, leaving flag 0 and
					// name null for that entry.
					if (attrId <= -1000 && attrId >= -99999) {
						final byte aflag = BaseIO.readByte(dataStream);
						attrFlags[k] = aflag;
						String attrName = BaseIO.readUTF(dataStream);
						attrNames[k] = ItemDrawer.formatText(attrName);
					}
					// Each value entry ends with an int that is read only to advance the stream.
					BaseIO.readInt(dataStream);
				}
				currentRecordNames[j] = detailName;
				currentDetailIds[j] = attrIds;
				currentDetailIds[j] = attrIds;
				currentDetailValues[j] = values;
				currentDetailFlags[j] = attrFlags;
				currentDetailNames[j] = attrNames;
			}
			recordIds[i] = recordId;
			recordNames[i] = currentRecordNames;
			detailIds[i] = currentDetailIds;
			detailValues[i] = currentDetailValues;
			detailFlags[i] = currentDetailFlags;
			detailNames[i] = currentDetailNames;
			// The received byte follows the record's details; a value of 1 on any record makes the
			// whole benefit count as received.
			byte received = flags[i] = BaseIO.readByte(dataStream);
			if (received == 1) {
				flag = true;
			}
		}
		ChargeBenefits.sectionIds[end] = benefitId;
		ChargeBenefits.sectionTitles[end] = caption;
		ChargeBenefits.sectionTypes[end] = sectionType;
		ChargeBenefits.sectionLevels[end] = sectionLevel;
		ChargeBenefits.sectionRecordIds[end] = recordIds;
		ChargeBenefits.sectionNames[end] = recordNames;
		ChargeBenefits.sectionDetailIds[end] = detailIds;
		ChargeBenefits.sectionDetailValues[end] = detailValues;
		ChargeBenefits.sectionDetailFlags[end] = detailFlags;
		ChargeBenefits.sectionDetailNames[end] = detailNames;
		ChargeBenefits.sectionFlags[end] = flags;
		// The display strings are attached only when the benefit is in the current list.
		int listIndex = BaseMath.isContains(benefitId, ChargeBenefits.benefitIds);
		if (listIndex >= 0) {
			ChargeBenefits.benefitParams[listIndex] = new String[] { desc, type, date, subType };
		}
		// Pushes the aggregated received flag into the list and refreshes hasPendingBenefit.
		updateReceivedState(benefitId, flag);
	}

	/**
	 * Parses a ChargeGainCredit body into the creditIdsExt table. After the skipped leading string
	 * it reads six strings, discarding the fifth, then three longs. It does not touch
	 * benefitReceived.
	 */
	public static void loadCreditAward(long benefitId, String dataStream) {
		if (ChargeBenefits.creditIdsExt == null) {
			ChargeBenefits.creditIdsExt = new long[5];
			ChargeBenefits.creditTitles = new String[5];
			ChargeBenefits.creditDescs = new String[5];
			ChargeBenefits.creditAmounts = new long[5];
			ChargeBenefits.creditBonuses = new long[5];
			ChargeBenefits.creditExtras = new long[5];
			for (int i = 0; i < 5; ++i) {
				ChargeBenefits.creditIdsExt[i] = -1L;
			}
		}
		// Same find, reuse or grow-by-five slot scheme as loadSectionAward.
		int index = BaseMath.isContains(benefitId, ChargeBenefits.creditIdsExt);
		if (index < 0) {
			index = BaseMath.isContains(-1L, ChargeBenefits.creditIdsExt);
			if (index < 0) {
				index = ChargeBenefits.creditIdsExt.length;
				final int newSize = index + 5;
				final long[] ids = new long[newSize];
				final String[] titles = new String[newSize];
				final String[] descs = new String[newSize];
				final long[] amounts = new long[newSize];
				final long[] bonuses = new long[newSize];
				final long[] extras = new long[newSize];
				for (int i = 0; i < index; ++i) {
					ids[i] = ChargeBenefits.creditIdsExt[i];
					titles[i] = ChargeBenefits.creditTitles[i];
					descs[i] = ChargeBenefits.creditDescs[i];
					amounts[i] = ChargeBenefits.creditAmounts[i];
					bonuses[i] = ChargeBenefits.creditBonuses[i];
					extras[i] = ChargeBenefits.creditExtras[i];
				}
				for (int i = index; i < newSize; ++i) {
					ids[i] = -1L;
				}
				ChargeBenefits.creditIdsExt = ids;
				ChargeBenefits.creditTitles = titles;
				ChargeBenefits.creditDescs = descs;
				ChargeBenefits.creditAmounts = amounts;
				ChargeBenefits.creditBonuses = bonuses;
				ChargeBenefits.creditExtras = extras;
			}
		}
		int end = index;
		BaseIO.readUTF(dataStream);
		String name = BaseIO.readUTF(dataStream);
		String type = BaseIO.readUTF(dataStream);
		String amount = BaseIO.readUTF(dataStream);
		String title = BaseIO.readUTF(dataStream);
		BaseIO.readUTF(dataStream);
		String code = BaseIO.readUTF(dataStream);
		// The locals named caption, subType and recId here are longs; they are stored into
		// creditAmounts, creditBonuses and creditExtras respectively.
		final long caption = BaseIO.readLong(dataStream);
		final long subType = BaseIO.readLong(dataStream);
		final long recId = BaseIO.readLong(dataStream);
		ChargeBenefits.creditIdsExt[end] = benefitId;
		ChargeBenefits.creditTitles[end] = title;
		ChargeBenefits.creditDescs[end] = code;
		ChargeBenefits.creditAmounts[end] = caption;
		ChargeBenefits.creditBonuses[end] = subType;
		ChargeBenefits.creditExtras[end] = recId;
		int listIndex = BaseMath.isContains(benefitId, ChargeBenefits.benefitIds);
		if (listIndex >= 0) {
			// Display strings are name, type, amount and code, the last also kept in creditDescs.
			ChargeBenefits.benefitParams[listIndex] = new String[] { name, type, amount, code };
		}
	}

	/**
	 * Parses a ChargeGainOnceAward body: after the skipped leading string come six strings (the
	 * fourth and fifth discarded), then value, count and reward-count ints, then the reward
	 * entries. It leaves benefitReceived alone; onChargeResult clears it for this type.
	 */
	public static void loadOnceAward(long benefitId, String dataStream) {
		if (ChargeBenefits.onceIds == null) {
			ChargeBenefits.onceIds = new long[5];
			ChargeBenefits.onceValues = new int[5];
			ChargeBenefits.onceCounts = new int[5];
			ChargeBenefits.onceRewardIds = new int[5][];
			ChargeBenefits.onceRewardCounts = new int[5][];
			ChargeBenefits.onceRewardFlags = new byte[5][];
			ChargeBenefits.onceRewardNames = new String[5][];
			for (int i = 0; i < 5; ++i) {
				ChargeBenefits.onceIds[i] = -1L;
			}
		}
		int index = BaseMath.isContains(benefitId, ChargeBenefits.onceIds);
		if (index < 0) {
			index = BaseMath.isContains(-1L, ChargeBenefits.onceIds);
			if (index < 0) {
				index = ChargeBenefits.onceIds.length;
				final int newSize = index + 5;
				final long[] ids = new long[newSize];
				final int[] values = new int[newSize];
				final int[] counts = new int[newSize];
				final int[][] rewardIds = new int[newSize][];
				final int[][] rewardCounts = new int[newSize][];
				final byte[][] rewardFlags = new byte[newSize][];
				final String[][] rewardNames = new String[newSize][];
				for (int i = 0; i < index; ++i) {
					ids[i] = ChargeBenefits.onceIds[i];
					values[i] = ChargeBenefits.onceValues[i];
					counts[i] = ChargeBenefits.onceCounts[i];
					rewardIds[i] = ChargeBenefits.onceRewardIds[i];
					rewardCounts[i] = ChargeBenefits.onceRewardCounts[i];
					rewardFlags[i] = ChargeBenefits.onceRewardFlags[i];
					rewardNames[i] = ChargeBenefits.onceRewardNames[i];
				}
				for (int i = index; i < newSize; ++i) {
					ids[i] = -1L;
				}
				ChargeBenefits.onceIds = ids;
				ChargeBenefits.onceValues = values;
				ChargeBenefits.onceCounts = counts;
				ChargeBenefits.onceRewardIds = rewardIds;
				ChargeBenefits.onceRewardCounts = rewardCounts;
				ChargeBenefits.onceRewardFlags = rewardFlags;
				ChargeBenefits.onceRewardNames = rewardNames;
			}
		}
		int end = index;
		BaseIO.readUTF(dataStream);
		String desc = BaseIO.readUTF(dataStream);
		String type = BaseIO.readUTF(dataStream);
		String date = BaseIO.readUTF(dataStream);
		BaseIO.readUTF(dataStream);
		BaseIO.readUTF(dataStream);
		String recId = BaseIO.readUTF(dataStream);
		final int value = BaseIO.readInt(dataStream);
		final int count = BaseIO.readInt(dataStream);
		// The reward count is an int, unlike the byte counts of the section layout.
		final int rCount = BaseIO.readInt(dataStream);
		final int[] rewardIds = new int[rCount];
		final int[] rewardCounts = new int[rCount];
		final byte[] rewardFlags = new byte[rCount];
		final String[] rewardNames = new String[rCount];
		for (int i = 0; i < rCount; ++i) {
			int rId = BaseIO.readInt(dataStream);
			rewardIds[i] = rId;
			final int rCount2 = BaseIO.readInt(dataStream);
			rewardCounts[i] = rCount2;
			// Same range rule as the section entries: only ids from -99999 to -1000 carry a flag
			// byte and a formatted name.
			if (rId <= -1000 && rId >= -99999) {
				final byte rFlag = BaseIO.readByte(dataStream);
				rewardFlags[i] = rFlag;
				String rName = BaseIO.readUTF(dataStream);
				rewardNames[i] = ItemDrawer.formatText(rName);
			}
			// Trailing int of each reward entry, read only to advance the stream.
			BaseIO.readInt(dataStream);
		}
		ChargeBenefits.onceIds[end] = benefitId;
		ChargeBenefits.onceValues[end] = value;
		ChargeBenefits.onceCounts[end] = count;
		ChargeBenefits.onceRewardIds[end] = rewardIds;
		ChargeBenefits.onceRewardCounts[end] = rewardCounts;
		ChargeBenefits.onceRewardFlags[end] = rewardFlags;
		ChargeBenefits.onceRewardNames[end] = rewardNames;
		int listIndex = BaseMath.isContains(benefitId, ChargeBenefits.benefitIds);
		if (listIndex >= 0) {
			ChargeBenefits.benefitParams[listIndex] = new String[] { desc, type, date, recId };
		}
	}

	/**
	 * Parses a ChargeGainRandomAward body into the random table. After the skipped leading string:
	 * five strings (the fourth discarded), a type int, a flag byte, value and count ints, an item
	 * list, a group list, then start, end, limit and max-count ints. The benefit counts as
	 * received when the end value is positive.
	 */
	public static void loadRandomAward(long benefitId, String dataStream) {
		if (ChargeBenefits.randomIds == null) {
			ChargeBenefits.randomIds = new long[5];
			ChargeBenefits.randomTypes = new int[5];
			ChargeBenefits.randomFlags = new byte[5];
			ChargeBenefits.randomValues = new int[5];
			ChargeBenefits.randomMaxCounts = new int[5];
			ChargeBenefits.randomStartTimes = new int[5];
			ChargeBenefits.randomEndTimes = new int[5];
			ChargeBenefits.randomLimits = new int[5];
			ChargeBenefits.randomCounts = new int[5];
			ChargeBenefits.randomItemIds = new int[5][];
			ChargeBenefits.randomItemCounts = new int[5][];
			ChargeBenefits.randomItemTypes = new int[5][];
			ChargeBenefits.randomItemNames = new String[5][];
			ChargeBenefits.randomItemValues = new int[5][];
			ChargeBenefits.randomGroupIds = new int[5][];
			ChargeBenefits.randomGroupItems = new int[5][][];
			ChargeBenefits.randomGroupCounts = new int[5][][];
			ChargeBenefits.randomGroupFlags = new byte[5][][];
			ChargeBenefits.randomGroupNames = new String[5][][];
			for (int i = 0; i < 5; ++i) {
				ChargeBenefits.randomIds[i] = -1L;
			}
		}
		int index = BaseMath.isContains(benefitId, ChargeBenefits.randomIds);
		if (index < 0) {
			index = BaseMath.isContains(-1L, ChargeBenefits.randomIds);
			if (index < 0) {
				index = ChargeBenefits.randomIds.length;
				final int newSize = index + 5;
				final long[] ids = new long[newSize];
				final int[] types = new int[newSize];
				final byte[] flags = new byte[newSize];
				final int[] values = new int[newSize];
				final int[] maxCounts = new int[newSize];
				final int[] starts = new int[newSize];
				final int[] ends = new int[newSize];
				final int[] limits = new int[newSize];
				final int[] counts = new int[newSize];
				final int[][] itemIds = new int[newSize][];
				final int[][] itemCounts = new int[newSize][];
				final int[][] itemTypes = new int[newSize][];
				final String[][] itemNames = new String[newSize][];
				final int[][] itemVals = new int[newSize][];
				final int[][] groupIds = new int[newSize][];
				final int[][][] groupItems = new int[newSize][][];
				final int[][][] groupCounts = new int[newSize][][];
				final byte[][][] groupFlags = new byte[newSize][][];
				final String[][][] groupNames = new String[newSize][][];
				for (int i = 0; i < index; ++i) {
					ids[i] = ChargeBenefits.randomIds[i];
					types[i] = ChargeBenefits.randomTypes[i];
					flags[i] = ChargeBenefits.randomFlags[i];
					values[i] = ChargeBenefits.randomValues[i];
					maxCounts[i] = ChargeBenefits.randomMaxCounts[i];
					starts[i] = ChargeBenefits.randomStartTimes[i];
					ends[i] = ChargeBenefits.randomEndTimes[i];
					limits[i] = ChargeBenefits.randomLimits[i];
					counts[i] = ChargeBenefits.randomCounts[i];
					itemIds[i] = ChargeBenefits.randomItemIds[i];
					itemCounts[i] = ChargeBenefits.randomItemCounts[i];
					itemTypes[i] = ChargeBenefits.randomItemTypes[i];
					itemNames[i] = ChargeBenefits.randomItemNames[i];
					itemVals[i] = ChargeBenefits.randomItemValues[i];
					groupIds[i] = ChargeBenefits.randomGroupIds[i];
					groupItems[i] = ChargeBenefits.randomGroupItems[i];
					groupCounts[i] = ChargeBenefits.randomGroupCounts[i];
					groupFlags[i] = ChargeBenefits.randomGroupFlags[i];
					groupNames[i] = ChargeBenefits.randomGroupNames[i];
				}
				for (int i = index; i < newSize; ++i) {
					ids[i] = -1L;
				}
				ChargeBenefits.randomIds = ids;
				ChargeBenefits.randomTypes = types;
				ChargeBenefits.randomFlags = flags;
				ChargeBenefits.randomValues = values;
				ChargeBenefits.randomMaxCounts = maxCounts;
				ChargeBenefits.randomStartTimes = starts;
				ChargeBenefits.randomEndTimes = ends;
				ChargeBenefits.randomLimits = limits;
				ChargeBenefits.randomCounts = counts;
				ChargeBenefits.randomItemIds = itemIds;
				ChargeBenefits.randomItemCounts = itemCounts;
				ChargeBenefits.randomItemTypes = itemTypes;
				ChargeBenefits.randomItemNames = itemNames;
				ChargeBenefits.randomItemValues = itemVals;
				ChargeBenefits.randomGroupIds = groupIds;
				ChargeBenefits.randomGroupItems = groupItems;
				ChargeBenefits.randomGroupCounts = groupCounts;
				ChargeBenefits.randomGroupFlags = groupFlags;
				ChargeBenefits.randomGroupNames = groupNames;
			}
		}
		int end = index;
		BaseIO.readUTF(dataStream);
		String desc = BaseIO.readUTF(dataStream);
		String type = BaseIO.readUTF(dataStream);
		String date = BaseIO.readUTF(dataStream);
		BaseIO.readUTF(dataStream);
		String subT = BaseIO.readUTF(dataStream);
		// type3 goes to randomTypes and type2 to randomFlags.
		int type3 = BaseIO.readInt(dataStream);
		byte type2 = BaseIO.readByte(dataStream);
		int val = BaseIO.readInt(dataStream);
		int count = BaseIO.readInt(dataStream);
		int iCount = BaseIO.readInt(dataStream);
		final int[] iIds = new int[iCount];
		final int[] iCounts = new int[iCount];
		final int[] iTypes = new int[iCount];
		final String[] iNames = new String[iCount];
		final int[] iVals = new int[iCount];
		for (int i = 0; i < iCount; ++i) {
			int iId = BaseIO.readInt(dataStream);
			iIds[i] = iId;
			iCounts[i] = BaseIO.readInt(dataStream);
			if (iId <= -1000 && iId >= -99999) {
				// The flag byte widens into the int array randomItemTypes.
				iTypes[i] = BaseIO.readByte(dataStream);
				iNames[i] = ItemDrawer.formatText(BaseIO.readUTF(dataStream));
			}
			// Unlike group entries, item entries keep their trailing int, in randomItemValues.
			iVals[i] = BaseIO.readInt(dataStream);
		}
		final int gCount = BaseIO.readInt(dataStream);
		final int[] gIds = new int[gCount];
		final int[][] gItems = new int[gCount][];
		final int[][] gCounts = new int[gCount][];
		final byte[][] gFlags = new byte[gCount][];
		final String[][] gNames = new String[gCount][];
		for (int i = 0; i < gCount; ++i) {
			int gId = BaseIO.readInt(dataStream);
			int glCount = BaseIO.readInt(dataStream);
			final int[] glIds = new int[glCount];
			final int[] glCounts = new int[glCount];
			final byte[] glFlags = new byte[glCount];
			final String[] glNames = new String[glCount];
			for (int j = 0; j < glCount; ++j) {
				int glId = BaseIO.readInt(dataStream);
				glIds[j] = glId;
				glCounts[j] = BaseIO.readInt(dataStream);
				if (glId <= -1000 && glId >= -99999) {
					glFlags[j] = BaseIO.readByte(dataStream);
					glNames[j] = ItemDrawer.formatText(BaseIO.readUTF(dataStream));
				}
				// Group entries discard the trailing int.
				BaseIO.readInt(dataStream);
			}
			gIds[i] = gId;
			gItems[i] = glIds;
			gCounts[i] = glCounts;
			gFlags[i] = glFlags;
			gNames[i] = glNames;
		}
		// These four ints follow the group list, so they can only be read after it.
		final int start = BaseIO.readInt(dataStream);
		final int endTime = BaseIO.readInt(dataStream);
		final int limit = BaseIO.readInt(dataStream);
		final int maxCount = BaseIO.readInt(dataStream);
		ChargeBenefits.randomIds[end] = benefitId;
		ChargeBenefits.randomTypes[end] = type3;
		ChargeBenefits.randomFlags[end] = type2;
		ChargeBenefits.randomValues[end] = val;
		ChargeBenefits.randomCounts[end] = count;
		ChargeBenefits.randomItemIds[end] = iIds;
		ChargeBenefits.randomItemCounts[end] = iCounts;
		ChargeBenefits.randomItemTypes[end] = iTypes;
		ChargeBenefits.randomItemNames[end] = iNames;
		ChargeBenefits.randomItemValues[end] = iVals;
		ChargeBenefits.randomGroupIds[end] = gIds;
		ChargeBenefits.randomGroupItems[end] = gItems;
		ChargeBenefits.randomGroupCounts[end] = gCounts;
		ChargeBenefits.randomGroupFlags[end] = gFlags;
		ChargeBenefits.randomGroupNames[end] = gNames;
		ChargeBenefits.randomStartTimes[end] = start;
		ChargeBenefits.randomEndTimes[end] = endTime;
		ChargeBenefits.randomLimits[end] = limit;
		ChargeBenefits.randomMaxCounts[end] = maxCount;
		int listIndex = BaseMath.isContains(benefitId, ChargeBenefits.benefitIds);
		if (listIndex >= 0) {
			ChargeBenefits.benefitParams[listIndex] = new String[] { desc, type, date, subT };
		}
		// For example, endTime 0 clears the received flag and endTime 1 sets it.
		updateReceivedState(benefitId, endTime > 0);
	}

	/**
	 * Parses a ChargeGainGoldAndSilver body into the creditIds table. After the skipped leading
	 * string: six strings, the fourth and fifth discarded, then one int.
	 */
	public static void loadGoldSilverAward(long benefitId, String dataStream) {
		if (ChargeBenefits.creditIds == null) {
			ChargeBenefits.creditIds = new long[5];
			ChargeBenefits.creditNames = new String[5];
			ChargeBenefits.creditValues = new int[5];
			for (int i = 0; i < 5; ++i) {
				ChargeBenefits.creditIds[i] = -1L;
			}
		}
		int index = BaseMath.isContains(benefitId, ChargeBenefits.creditIds);
		if (index < 0) {
			index = BaseMath.isContains(-1L, ChargeBenefits.creditIds);
			if (index < 0) {
				index = ChargeBenefits.creditIds.length;
				final int newSize = index + 5;
				final long[] ids = new long[newSize];
				final String[] names = new String[newSize];
				final int[] values = new int[newSize];
				for (int i = 0; i < index; ++i) {
					ids[i] = ChargeBenefits.creditIds[i];
					names[i] = ChargeBenefits.creditNames[i];
					values[i] = ChargeBenefits.creditValues[i];
				}
				for (int i = index; i < newSize; ++i) {
					ids[i] = -1L;
				}
				ChargeBenefits.creditIds = ids;
				ChargeBenefits.creditNames = names;
				ChargeBenefits.creditValues = values;
			}
		}
		// Unlike the other loaders, this one writes the id into its row before the body is read.
		ChargeBenefits.creditIds[index] = benefitId;
		int end = index;
		BaseIO.readUTF(dataStream);
		String desc = BaseIO.readUTF(dataStream);
		String type = BaseIO.readUTF(dataStream);
		String date = BaseIO.readUTF(dataStream);
		BaseIO.readUTF(dataStream);
		BaseIO.readUTF(dataStream);
		String recId = BaseIO.readUTF(dataStream);
		final int value = BaseIO.readInt(dataStream);
		int listIndex = BaseMath.isContains(benefitId, ChargeBenefits.benefitIds);
		if (listIndex >= 0) {
			ChargeBenefits.benefitParams[listIndex] = new String[] { desc, type, date, recId };
		}
		// creditNames holds the sixth string (recId) and creditValues the trailing int.
		ChargeBenefits.creditNames[end] = recId;
		ChargeBenefits.creditValues[end] = value;
	}

	/**
	 * Sends packet 4401 whose payload is a single zero byte, built in a BaseIO output stream
	 * addressed by name. listResponseTime is reset so that readBenefitList's stamp marks the
	 * reply.
	 */
	public static void requestBenefitList() {
		ChargeBenefits.listRequestTime = BaseUtil.getCurTime();
		ChargeBenefits.listResponseTime = 0L;
		BaseIO.openDos("reqBenefitList");
		BaseIO.writeByte("reqBenefitList", (byte) 0);
		// The bytes are taken out before the stream is closed.
		byte[] data = BaseIO.dos2DataArray("reqBenefitList");
		BaseIO.closeDos("reqBenefitList");
		PacketBuffer.addSendPacket((short) 4401, data);
	}

	/**
	 * Records that a detail for benefitId was requested and sends packet 4407 carrying the id as a
	 * long. readBenefitResult later finds the same row to stamp completion.
	 */
	public static void requestBenefitDetail(long benefitId) {
		if (ChargeBenefits.detailIds == null) {
			// First use sizes the table to the current list length, or 100 if no list is loaded;
			// an empty list gives zero rows, and the first request then grows the table to 5.
			int size = 100;
			if (ChargeBenefits.benefitNames != null) {
				size = ChargeBenefits.benefitNames.length;
			}
			ChargeBenefits.detailIds = new long[size];
			ChargeBenefits.detailTimes = new long[size];
			ChargeBenefits.detailDoneTimes = new long[size];
			ChargeBenefits.detailFlags = new byte[size];
			for (int i = 0; i < size; ++i) {
				ChargeBenefits.detailIds[i] = -1L;
			}
		}
		int index = BaseMath.isContains(benefitId, ChargeBenefits.detailIds);
		if (index < 0) {
			index = BaseMath.isContains(-1L, ChargeBenefits.detailIds);
			if (index < 0) {
				index = ChargeBenefits.detailIds.length;
				final int newSize = index + 5;
				final long[] ids = new long[newSize];
				final long[] times = new long[newSize];
				final long[] dones = new long[newSize];
				final byte[] flags = new byte[newSize];
				for (int i = 0; i < index; ++i) {
					ids[i] = ChargeBenefits.detailIds[i];
					times[i] = ChargeBenefits.detailTimes[i];
					dones[i] = ChargeBenefits.detailDoneTimes[i];
					flags[i] = ChargeBenefits.detailFlags[i];
				}
				for (int i = index; i < newSize; ++i) {
					ids[i] = -1L;
				}
				ChargeBenefits.detailIds = ids;
				ChargeBenefits.detailTimes = times;
				ChargeBenefits.detailDoneTimes = dones;
				ChargeBenefits.detailFlags = flags;
			}
		}
		// Re-requesting an id reuses its row, restarting its request time and clearing its done
		// time.
		ChargeBenefits.detailIds[index] = benefitId;
		ChargeBenefits.detailTimes[index] = BaseUtil.getCurTime();
		ChargeBenefits.detailDoneTimes[index] = 0L;
		BaseIO.openDos("CpBenfitDetail");
		BaseIO.writeLong("CpBenfitDetail", benefitId);
		byte[] data = BaseIO.dos2DataArray("CpBenfitDetail");
		BaseIO.closeDos("CpBenfitDetail");
		PacketBuffer.addSendPacket((short) 4407, data);
	}

	/**
	 * Starts a gain-award request through TaskManage, stamping resultRequestTime and zeroing
	 * resultResponseTime; onChargeResult later sets the response time.
	 */
	public static void onBenefitChanged(long benefitId, String dataStream) {
		ChargeBenefits.resultRequestTime = BaseUtil.getCurTime();
		ChargeBenefits.resultResponseTime = 0L;
		TaskManage.reqGainAward(benefitId, dataStream);
		TaskManage.setGainAward(4);
	}

	/**
	 * Sets the received flag of a listed benefit and recomputes hasPendingBenefit; does nothing
	 * when no list is loaded or the id is not listed.
	 */
	public static void updateReceivedState(long benefitId, boolean flag) {
		if (ChargeBenefits.benefitIds == null) {
			return;
		}
		int index = BaseMath.isContains(benefitId, ChargeBenefits.benefitIds);
		if (index < 0) {
			return;
		}
		ChargeBenefits.benefitReceived[index] = flag;
		refreshPendingFlag();
	}

	/**
	 * Replaces every list array with new arrays sized by the count read first, then reads for each
	 * benefit a name, id, key, end time, start time, received flag and description. Earlier
	 * benefitParams and benefitStatus values are discarded with the old arrays.
	 */
	public static void readBenefitList(String dataStream) {
		ChargeBenefits.listResponseTime = BaseUtil.getCurTime();
		int count = BaseIO.readInt(dataStream);
		ChargeBenefits.benefitNames = new String[count];
		ChargeBenefits.benefitIds = new long[count];
		ChargeBenefits.benefitKeys = new String[count];
		ChargeBenefits.benefitEndTimes = new long[count];
		ChargeBenefits.benefitStartTimes = new long[count];
		ChargeBenefits.benefitReceived = new boolean[count];
		ChargeBenefits.benefitParams = new String[count][];
		ChargeBenefits.benefitStatus = new int[count];
		ChargeBenefits.benefitDescs = new String[count];
		for (int i = 0; i < count; ++i) {
			ChargeBenefits.benefitNames[i] = BaseIO.readUTF(dataStream);
			ChargeBenefits.benefitIds[i] = BaseIO.readLong(dataStream);
			ChargeBenefits.benefitKeys[i] = BaseIO.readUTF(dataStream);
			ChargeBenefits.benefitEndTimes[i] = BaseIO.readLong(dataStream);
			ChargeBenefits.benefitStartTimes[i] = BaseIO.readLong(dataStream);
			ChargeBenefits.benefitReceived[i] = BaseIO.readBoolean(dataStream);
			ChargeBenefits.benefitDescs[i] = BaseIO.readUTF(dataStream);
		}
		// Recomputes hasPendingBenefit from the fresh received flags.
		refreshPendingFlag();
	}

	/**
	 * Reads a detail reply: a success byte and the benefit id, then, when success is 0, a type
	 * string, the type-specific body and a trailing status byte.
	 */
	public static void readBenefitResult(String dataStream) {
		byte success = BaseIO.readByte(dataStream);
		long benefitId = BaseIO.readLong(dataStream);
		// Stamps the matching detail request with its completion time and success byte.
		int index = BaseMath.isContains(benefitId, ChargeBenefits.detailIds);
		if (index >= 0) {
			ChargeBenefits.detailDoneTimes[index] = BaseUtil.getCurTime();
			ChargeBenefits.detailFlags[index] = success;
		}
		// Only success 0 carries a body; any other value ends the read after the id.
		if (success == 0) {
			String type = BaseIO.readUTF(dataStream);
			// Dispatch is by exact string match on the five award type names.
			if (type.equals("ChargeGainOnceAward")) {
				loadOnceAward(benefitId, dataStream);
			} else if (type.equals("ChargeSectionAward")) {
				loadSectionAward(benefitId, dataStream);
			} else if (type.equals("ChargeGainRandomAward")) {
				loadRandomAward(benefitId, dataStream);
			} else if (type.equals("ChargeGainGoldAndSilver")) {
				loadGoldSilverAward(benefitId, dataStream);
			} else if (type.equals("ChargeGainCredit")) {
				loadCreditAward(benefitId, dataStream);
			}
			// The status byte comes after the body, so it is read only once the loader has
			// consumed the body.
			byte status = BaseIO.readByte(dataStream);
			int listIndex = BaseMath.isContains(benefitId, ChargeBenefits.benefitIds);
			if (listIndex >= 0) {
				ChargeBenefits.benefitStatus[listIndex] = status;
			}
		}
	}

	/**
	 * Records the outcome of a gain-award request. When the code is 0 and the benefit's key is the
	 * once-award type, the benefit is marked not received and its status set to 1; other keys and
	 * non-zero codes only update the stored result.
	 */
	public static void onChargeResult(long benefitId, String entityId, int code, String message) {
		ChargeBenefits.resultResponseTime = BaseUtil.getCurTime();
		ChargeBenefits.lastResultCode = code;
		ChargeBenefits.lastResultMessage = message;
		// The result fields are stored before this check, so they are kept even without a list.
		if (ChargeBenefits.benefitIds == null) {
			return;
		}
		int index = BaseMath.isContains(benefitId, ChargeBenefits.benefitIds);
		if (index < 0) {
			return;
		}
		String type = ChargeBenefits.benefitKeys[index];
		if (code == 0 && type.equals("ChargeGainOnceAward")) {
			updateReceivedState(benefitId, false);
			ChargeBenefits.benefitStatus[index] = 1;
		}
	}

	/**
	 * Sets hasPendingBenefit when any benefitReceived entry is true and stamps lastUpdateTime.
	 * benefitReceived must be non-null: readBenefitList allocates it just before calling, and
	 * updateReceivedState returns early when benefitIds is null, which readBenefitList and
	 * clearCache set together with benefitReceived.
	 */
	public static void refreshPendingFlag() {
		boolean flag = false;
		for (int i = 0; i < ChargeBenefits.benefitReceived.length; ++i) {
			if (ChargeBenefits.benefitReceived[i]) {
				flag = true;
				// The first true entry decides the result, so the scan stops there.
				break;
			}
		}
		ChargeBenefits.hasPendingBenefit = flag;
		ChargeBenefits.lastUpdateTime = BaseUtil.getCurTime();
	}
}
