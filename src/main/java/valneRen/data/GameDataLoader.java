/*
 * Holds game data read from binary assets in static fields and answers lookups over it. The load
 * methods read fields in a fixed order through BaseIO, so each must be called on a file positioned
 * at the matching record. load and loadKeys both end by reading the id list from the same file.
 * Parallel arrays share one index: keys, levels, flags, values and ranks describe one entry per
 * index, as do ids and counts. Queries combine these arrays with SceneData and ScriptTable lookups
 * to check rank thresholds, compute scores and build sorted id lists, while addKey and addCounts
 * grow the arrays at runtime.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import valneRen.game.UtilAPI;


public class GameDataLoader {
    public static int bonusTime;
    public static short minCount;
    public static short maxCount;
    public static short limitCount;
    /**
     * Parallel with mapKeysB and mapValues; findMapValue matches a pair of keys at one index.
     */
    public static short[] mapKeysA;
    public static short[] mapKeysB;
    public static short[] mapValues;
    public static short baseId;
    public static short baseTag;
    /**
     * Stays 8 until load replaces it with the item count plus the first tier count.
     */
    public static int slotCount = 8;
    /**
     * pairA to pairD, pairValues, names, pairIntsA and pairIntsB each hold two slots: index 0 from
     * the first record read by loadPairs, index 1 from the second.
     */
    public static short[] pairA;
    public static short[] pairB;
    public static short[] pairC;
    public static short[] pairD;
    public static int[] pairValues;
    public static String[] names;
    public static int[] pairIntsA;
    public static int[] pairIntsB;
    public static int codeV;
    public static int codeW;
    public static int codeX;
    public static int codeY;
    public static int codeZ;
    /**
     * Parallel with counts: counts[i] is the amount for ids[i].
     */
    public static short[] ids;
    public static int[] counts;
    public static int[] tierA;
    public static int[] tierB;
    /**
     * keys, levels, flags, values and ranks share an index and keep equal lengths through loadKeys
     * and addKey.
     */
    public static short[] keys;
    public static byte[] levels;
    public static byte[] flags;
    public static int[] values;
    public static byte[] ranks;
    public static short[] idList;

    public static int getBonusTime() {
        return bonusTime;
    }

    /**
     * Picks a tier value by how many ids SceneData currently reports, using that count minus three
     * as the index. So 3 ids read tierA[0] and 5 ids read tierA[2]. Fewer than 3 ids, a null id
     * array, or a count past the table end yields 0.
     */
    public static int getTierAValue() {
        long[] memberIds = SceneData.getIds();
        int tiers = memberIds == null ? 0 : memberIds.length;
        if (tiers < 3 || tiers - 3 < 0 || tiers - 3 >= tierA.length) {
            return 0;
        }
        return tierA[tiers - 3];
    }

    /**
     * Same indexing as getTierAValue, but over tierB, the second tier table read by load.
     */
    public static int getTierBValue() {
        long[] memberIds = SceneData.getIds();
        int tiers = memberIds == null ? 0 : memberIds.length;
        if (tiers < 3 || tiers - 3 < 0 || tiers - 3 >= tierB.length) {
            return 0;
        }
        return tierB[tiers - 3];
    }

    /**
     * Returns 0 when the pairs are not loaded or the index is at or past the end. Index 0 is the
     * first record from loadPairs and 1 is the second.
     */
    public static int getPairValue(short index) {
        int max = pairValues == null ? 0 : pairValues.length;
        return index < max ? pairValues[index] : 0;
    }

    /**
     * Same bounds rule as getPairValue, applied to pairB.
     */
    public static short getPairBValue(short index) {
        int max = pairB == null ? 0 : pairB.length;
        return index < max ? pairB[index] : 0;
    }

    /**
     * No bounds check, so the index must come from the keys array, for example through indexOfKey.
     */
    public static int getValue(int index) {
        return values[index];
    }

    public static int[] getValues() {
        return values;
    }

    public static short[] getIdList() {
        return idList;
    }

    public static short[] getKeys() {
        return keys;
    }

    /**
     * Linear scan that returns the first matching index, so a later duplicate key is never found.
     * Returns -1 when the key is absent or keys are not loaded.
     */
    public static int indexOfKey(short id) {
        int max = keys == null ? 0 : keys.length;
        for (int i = 0; i < max; i++) {
            if (id == keys[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * False when the list was never loaded.
     */
    public static boolean idListContains(short id) {
        int max = idList == null ? 0 : idList.length;
        for (int i = 0; i < max; i++) {
            if (id == idList[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * An entry qualifies only when its rank is a positive exact multiple of SceneData's max code;
     * the quotient is the earned star count. That count must exceed the stored level, and the
     * level must be below the ScriptTable flag for the key (0 when the key is missing). Example:
     * code 10 and rank 30 give 3 stars, so level 2 with flag 4 is true; rank 25 fails the multiple
     * test.
     */
    public static boolean canUpgrade(int index) {
        byte rank = ranks[index];
        byte starLevel = levels[index];
        short node = SceneData.getMaxCode();
        if (rank <= 0 || node <= 0 || rank % node != 0) {
            return false;
        }
        int currentStars = rank / node;
        int tableIndex = ScriptTable.indexOfEntry(keys[index]);
        byte maxStars = tableIndex >= 0 ? ScriptTable.getFlag(tableIndex) : 0;
        return currentStars > starLevel && starLevel < maxStars;
    }

    /**
     * Uses the same multiple-of-code test as canUpgrade and is true when earned stars exceed the
     * level. Otherwise the key must be in ScriptTable with (flag + 1) times the code not above the
     * rank. For example, code 10 and flag 2 require a rank of at least 30.
     */
    public static boolean canDowngrade(int index) {
        byte rank = ranks[index];
        byte starLevel = levels[index];
        short node = SceneData.getMaxCode();
        if (rank <= 0 || node <= 0 || rank % node != 0) {
            return false;
        }
        int currentStars = rank / node;
        if (currentStars > starLevel) {
            return true;
        }
        int tableIndex = ScriptTable.indexOfEntry(keys[index]);
        return tableIndex >= 0 && (ScriptTable.getFlag(tableIndex) + 1) * node <= rank;
    }

    public static byte getRank(int index) {
        return ranks[index];
    }

    public static byte[] getRanks() {
        return ranks;
    }

    /**
     * Collects keys whose flag is positive, in key order, and builds one sort row per key. A row
     * holds the entry's own flag (stored in levelValues), its rank, its ScriptTable flag, an
     * unused mark and a selected mark. Rows move together through swapSortRow. When selectedId is
     * positive, a -1 is merged in front of the sorted keys.
     */
    public static short[] sortedIdsFor(short selectedId) {
        int count = keys == null ? 0 : keys.length;
        short[] owned = new short[0];
        for (int i = 0; i < count; i++) {
            if (flags[i] > 0) {
                owned = UtilAPI.mergeGroup(owned, new short[]{keys[i]});
            }
        }
        int[] levelValues = new int[owned.length];
        int[] rankValues = new int[owned.length];
        int[] flagValues = new int[owned.length];
        int[] usedValues = new int[owned.length];
        int[] selectedFlags = new int[owned.length];
        for (int i = 0; i < owned.length; i++) {
            short entryId = owned[i];
            // -1 stays only if the key is not found in keys; a ScriptTable miss leaves the table
            // flag at 0.
            levelValues[i] = -1;
            selectedFlags[i] = 0;
            int tableIndex = ScriptTable.indexOfEntry(entryId);
            if (tableIndex >= 0) {
                flagValues[i] = ScriptTable.getFlag(tableIndex);
            }
            int index = indexOfKey(entryId);
            if (index >= 0) {
                levelValues[i] = getFlag(index);
                rankValues[i] = getRank(index);
                long value = SceneData.getValueByCode(entryId);
                boolean inMember = SceneData.containsCode(entryId);
                // Marked unused by default, then cleared when SceneData has a positive value or a
                // member code for the key, so unused entries sort ahead of used ones.
                usedValues[i] = 1;
                if (entryId == selectedId && selectedId > 0) {
                    selectedFlags[i] = 1;
                }
                if (value > 0L || inMember) {
                    usedValues[i] = 0;
                }
            }
        }
        // Bubble sort: selected first, then by flag, unused, table flag and rank, all descending
        for (int i = 0; i < owned.length - 1; i++) {
            for (int j = 0; j < owned.length - 1 - i; j++) {
                if (selectedFlags[j] < selectedFlags[j + 1]) {
                    swapSortRow(owned, levelValues, rankValues, usedValues, flagValues, selectedFlags, j, j + 1);
                } else if (selectedFlags[j] == selectedFlags[j + 1]) {
                    if (levelValues[j] < levelValues[j + 1]) {
                        swapSortRow(owned, levelValues, rankValues, usedValues, flagValues, selectedFlags, j, j + 1);
                    } else if (levelValues[j] == levelValues[j + 1]) {
                        if (usedValues[j] < usedValues[j + 1]) {
                            swapSortRow(owned, levelValues, rankValues, usedValues, flagValues, selectedFlags, j, j + 1);
                        } else if (usedValues[j] == usedValues[j + 1]) {
                            if (flagValues[j] < flagValues[j + 1]) {
                                swapSortRow(owned, levelValues, rankValues, usedValues, flagValues, selectedFlags, j, j + 1);
                            } else if (flagValues[j] == flagValues[j + 1] && rankValues[j] < rankValues[j + 1]) {
                                swapSortRow(owned, levelValues, rankValues, usedValues, flagValues, selectedFlags, j, j + 1);
                            }
                        }
                    }
                }
            }
        }
        return selectedId > 0 ? UtilAPI.mergeGroup(new short[]{-1}, owned) : owned;
    }

    /**
     * Swaps one row across all six parallel arrays so each id keeps its own sort keys; leaving any
     * array out would pair an id with another entry's values.
     */
    private static void swapSortRow(short[] ids, int[] levels, int[] ranks,
            int[] used, int[] flags, int[] selected, int indexA, int indexB) {
        int levelTemp = ranks[indexA];
        ranks[indexA] = ranks[indexB];
        ranks[indexB] = levelTemp;
        int rankTemp = levels[indexA];
        levels[indexA] = levels[indexB];
        levels[indexB] = rankTemp;
        int flagTemp = used[indexA];
        used[indexA] = used[indexB];
        used[indexB] = flagTemp;
        int usedTemp = flags[indexA];
        flags[indexA] = flags[indexB];
        flags[indexB] = usedTemp;
        short idTemp = ids[indexA];
        ids[indexA] = ids[indexB];
        ids[indexB] = idTemp;
        int selectedTemp = selected[indexA];
        selected[indexA] = selected[indexB];
        selected[indexB] = selectedTemp;
    }

    public static byte getLevel(int index) {
        return levels[index];
    }

    public static byte[] getLevels() {
        return levels;
    }

    public static byte getFlag(int index) {
        return flags[index];
    }

    public static byte[] getFlags() {
        return flags;
    }

    /**
     * Returns the value at the first index where both keys match, or 0 when none does, so a stored
     * 0 looks the same as a miss.
     */
    public static short findMapValue(int keyA, int keyB) {
        int max = mapKeysA == null ? 0 : mapKeysA.length;
        for (int i = 0; i < max; i++) {
            if (mapKeysA[i] == keyA && mapKeysB[i] == keyB) {
                return mapValues[i];
            }
        }
        return 0;
    }

    /**
     * Copies ids and orders the copy by ScriptTable kind, largest first, because a swap happens
     * when the left kind is smaller. Ids unknown to ScriptTable get kind 0, and the ids array
     * itself is untouched. Example: kinds 1, 3, 2 come out as 3, 2, 1.
     */
    public static short[] sortedIdsAscending() {
        int count = ids == null ? 0 : ids.length;
        short[] sorted = new short[count];
        int[] kinds = new int[count];
        for (int i = 0; i < count; i++) {
            int index = ScriptTable.indexOfId(ids[i]);
            if (index >= 0) {
                kinds[i] = ScriptTable.getKind(index);
            }
            sorted[i] = ids[i];
        }
        for (int i = 0; i < count - 1; i++) {
            for (int j = 0; j < count - 1 - i; j++) {
                if (kinds[j] < kinds[j + 1]) {
                    int temp = kinds[j];
                    kinds[j] = kinds[j + 1];
                    kinds[j + 1] = temp;
                    short id = sorted[j];
                    sorted[j] = sorted[j + 1];
                    sorted[j + 1] = id;
                }
            }
        }
        return sorted;
    }

    /**
     * Same copy as sortedIdsAscending, but it swaps when the left kind is larger, so kinds 1, 3, 2
     * come out as 1, 2, 3.
     */
    public static short[] sortedIdsDescending() {
        int count = ids == null ? 0 : ids.length;
        short[] sorted = new short[count];
        int[] kinds = new int[count];
        for (int i = 0; i < count; i++) {
            int index = ScriptTable.indexOfId(ids[i]);
            if (index >= 0) {
                kinds[i] = ScriptTable.getKind(index);
            }
            sorted[i] = ids[i];
        }
        for (int i = 0; i < count - 1; i++) {
            for (int j = 0; j < count - 1 - i; j++) {
                if (kinds[j] > kinds[j + 1]) {
                    int temp = kinds[j];
                    kinds[j] = kinds[j + 1];
                    kinds[j + 1] = temp;
                    short id = sorted[j];
                    sorted[j] = sorted[j + 1];
                    sorted[j + 1] = id;
                }
            }
        }
        return sorted;
    }

    /**
     * Each row holds an id, a selected mark, a positive-count mark and a ScriptTable kind. Any
     * count above zero marks 1, so counts 5 and 1 tie. Rows equal on all three keep their input
     * order.
     */
    public static short[] sortedIdsByFlag(short selectedId) {
        int count = ids == null ? 0 : ids.length;
        short[] sorted = new short[count];
        int[] selectedFlags = new int[count];
        int[] positiveCounts = new int[count];
        int[] kinds = new int[count];
        for (int i = 0; i < count; i++) {
            int index = ScriptTable.indexOfId(ids[i]);
            if (index >= 0) {
                kinds[i] = ScriptTable.getKind(index);
            }
            sorted[i] = ids[i];
            positiveCounts[i] = counts[i] > 0 ? 1 : 0;
            selectedFlags[i] = selectedId == ids[i] ? 1 : 0;
        }
        // Bubble sort: selected first, then entries with a positive count, then by kind descending
        for (int i = 0; i < count - 1; i++) {
            for (int j = 0; j < count - 1 - i; j++) {
                if (selectedFlags[j] < selectedFlags[j + 1]) {
                    swapSortRow(sorted, positiveCounts, selectedFlags, kinds, j, j + 1);
                } else if (selectedFlags[j] == selectedFlags[j + 1]) {
                    if (positiveCounts[j] < positiveCounts[j + 1]) {
                        swapSortRow(sorted, positiveCounts, selectedFlags, kinds, j, j + 1);
                    } else if (positiveCounts[j] == positiveCounts[j + 1] && kinds[j] < kinds[j + 1]) {
                        // Both marks are equal at this point, so only kinds and ids need swapping.
                        int kindTemp = kinds[j];
                        kinds[j] = kinds[j + 1];
                        kinds[j + 1] = kindTemp;
                        short idTemp = sorted[j];
                        sorted[j] = sorted[j + 1];
                        sorted[j + 1] = idTemp;
                    }
                }
            }
        }
        return sorted;
    }

    /**
     * Overload for sortedIdsByFlag that keeps its four arrays in step.
     */
    private static void swapSortRow(short[] ids, int[] positive,
            int[] selectedFlags, int[] kinds, int indexA, int indexB) {
        int positiveTemp = positive[indexA];
        positive[indexA] = positive[indexB];
        positive[indexB] = positiveTemp;
        int selectedTemp = selectedFlags[indexA];
        selectedFlags[indexA] = selectedFlags[indexB];
        selectedFlags[indexB] = selectedTemp;
        int kindTemp = kinds[indexA];
        kinds[indexA] = kinds[indexB];
        kinds[indexB] = kindTemp;
        short idTemp = ids[indexA];
        ids[indexA] = ids[indexB];
        ids[indexB] = idTemp;
    }

    public static short getPairCValue(short index) {
        int max = pairC == null ? 0 : pairC.length;
        return index < max ? pairC[index] : 0;
    }

    public static int getCodeX() {
        return codeX;
    }

    /**
     * Adds each delta to the count of the first matching id, or appends an absent id with the
     * delta as its starting count. Negative ids are skipped, and addCounts must be at least as
     * long as addIds. Example: ids {4} with counts {2}, after adding ids {4, 7} with {3, 1},
     * become ids {4, 7} with counts {5, 1}.
     */
    public static void addCounts(short[] addIds, short[] addCounts) {
        int max = addIds == null ? 0 : addIds.length;
        for (int i = 0; i < max; i++) {
            short id = addIds[i];
            if (id < 0) {
                continue;
            }
            short delta = addCounts[i];
            boolean missing = true;
            int count = ids == null ? 0 : ids.length;
            for (int j = 0; j < count; j++) {
                if (ids[j] == id) {
                    counts[j] += delta;
                    missing = false;
                    break;
                }
            }
            if (id >= 0 && missing) {
                ids = UtilAPI.mergeGroup(ids, new short[]{id});
                counts = UtilAPI.mergeGroup(counts, new int[]{delta});
            }
        }
    }

    public static int[] getPairIntsA() {
        return pairIntsA;
    }

    public static short getBaseId() {
        return baseId;
    }

    /**
     * Reads the header in a fixed order, and every read advances the file. Values that are read
     * and dropped keep later fields aligned. slotCount becomes the item count plus the first tier
     * count, for example 6 + 2 = 8.
     */
    public static void load(String fileName) {
        short itemCount = BaseIO.readShort(fileName);
        byte rewardTierCount = BaseIO.readByte(fileName);
        slotCount = itemCount + rewardTierCount;
        tierA = new int[rewardTierCount];
        for (int i = 0; i < rewardTierCount; i++) {
            tierA[i] = BaseIO.readInt(fileName);
        }
        codeV = BaseIO.readInt(fileName);
        codeW = BaseIO.readInt(fileName);
        codeX = BaseIO.readInt(fileName);
        codeY = BaseIO.readInt(fileName);
        codeZ = BaseIO.readInt(fileName);
        BaseIO.readShort(fileName);
        bonusTime = BaseIO.readInt(fileName);
        minCount = BaseIO.readShort(fileName);
        maxCount = BaseIO.readShort(fileName);
        limitCount = BaseIO.readShort(fileName);
        BaseIO.readInt(fileName);
        byte secondaryRewardTierCount = BaseIO.readByte(fileName);
        tierB = new int[secondaryRewardTierCount];
        for (int i = 0; i < secondaryRewardTierCount; i++) {
            tierB[i] = BaseIO.readInt(fileName);
        }
        byte skipCount = BaseIO.readByte(fileName);
        for (int i = 0; i < skipCount; i++) {
            BaseIO.readShort(fileName);
        }
        byte mapCount = BaseIO.readByte(fileName);
        mapKeysA = new short[mapCount];
        mapKeysB = new short[mapCount];
        mapValues = new short[mapCount];
        for (int i = 0; i < mapCount; i++) {
            // Map keys are read as bytes and widened to short for findMapValue.
            byte mapA = BaseIO.readByte(fileName);
            byte mapB = BaseIO.readByte(fileName);
            short mapValue = BaseIO.readShort(fileName);
            mapKeysA[i] = mapA;
            mapKeysB[i] = mapB;
            mapValues[i] = mapValue;
        }
        int maxCode = BaseIO.readInt(fileName);
        BaseIO.readShort(fileName);
        BaseIO.readShort(fileName);
        BaseIO.readShort(fileName);
        BaseIO.readShort(fileName);
        // The int is narrowed to short before reaching SceneData, where canUpgrade and
        // canDowngrade use it as the star divisor.
        SceneData.setMaxCode((short) maxCode);
        // The id list follows the header in the same file.
        loadIdList(fileName);
    }

    public static short getBaseTag() {
        return baseTag;
    }

    /**
     * Each record is a short key, a byte level, an int value and a byte rank. Every loaded entry
     * gets flag 2, so all of them count as owned in sortedIdsFor. The arrays are replaced,
     * dropping any entries added earlier by addKey.
     */
    public static void loadKeys(String fileName) {
        int count = BaseIO.readInt(fileName);
        keys = new short[count];
        levels = new byte[count];
        flags = new byte[count];
        values = new int[count];
        ranks = new byte[count];
        for (int i = 0; i < count; i++) {
            keys[i] = BaseIO.readShort(fileName);
            levels[i] = BaseIO.readByte(fileName);
            values[i] = BaseIO.readInt(fileName);
            ranks[i] = BaseIO.readByte(fileName);
            flags[i] = 2;
        }
        loadIdList(fileName);
    }

    /**
     * Reads two records with the same layout: a leading short, four shorts, an int, a UTF string
     * and two ints. The first record's leading short goes to baseId and the second's to baseTag.
     * The other fields land at index 0 or 1 of the pair arrays.
     */
    public static void loadPairs(String fileName) {
        baseId = BaseIO.readShort(fileName);
        short firstA = BaseIO.readShort(fileName);
        short firstB = BaseIO.readShort(fileName);
        short firstC = BaseIO.readShort(fileName);
        short firstD = BaseIO.readShort(fileName);
        int intA = BaseIO.readInt(fileName);
        String nameA = BaseIO.readUTF(fileName);
        int firstPairCode = BaseIO.readInt(fileName);
        int secondPairCode = BaseIO.readInt(fileName);
        baseTag = BaseIO.readShort(fileName);
        short secondA = BaseIO.readShort(fileName);
        short secondB = BaseIO.readShort(fileName);
        short secondC = BaseIO.readShort(fileName);
        short secondD = BaseIO.readShort(fileName);
        int intB = BaseIO.readInt(fileName);
        String nameB = BaseIO.readUTF(fileName);
        int thirdPairCode = BaseIO.readInt(fileName);
        int fourthPairCode = BaseIO.readInt(fileName);
        pairA = new short[]{firstA, secondA};
        pairB = new short[]{firstB, secondB};
        pairC = new short[]{firstC, secondC};
        pairD = new short[]{firstD, secondD};
        pairValues = new int[]{intA, intB};
        names = new String[]{nameA, nameB};
        pairIntsA = new int[]{firstPairCode, secondPairCode};
        pairIntsB = new int[]{thirdPairCode, fourthPairCode};
    }

    /**
     * Reads a count, then that many shorts, replacing any earlier idList.
     */
    public static void loadIdList(String fileName) {
        int count = BaseIO.readInt(fileName);
        idList = new short[count];
        for (int i = 0; i < count; i++) {
            idList[i] = BaseIO.readShort(fileName);
        }
    }

    /**
     * Each record is a short id followed by its int count, and ids and counts are replaced
     * together.
     */
    public static void loadIds(String fileName) {
        int count = BaseIO.readInt(fileName);
        ids = new short[count];
        counts = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = BaseIO.readShort(fileName);
            counts[i] = BaseIO.readInt(fileName);
        }
    }

    /**
     * Creates empty arrays on first use, then appends one value to each of the five parallel
     * arrays so they stay index-aligned.
     */
    public static void addKey(short key, byte level, byte flag, int value, byte rank) {
        if (keys == null) {
            keys = new short[0];
            levels = new byte[0];
            flags = new byte[0];
            values = new int[0];
            ranks = new byte[0];
        }
        keys = UtilAPI.mergeGroup(keys, new short[]{key});
        levels = UtilAPI.mergeGroup(levels, new byte[]{level});
        values = UtilAPI.mergeGroup(values, new int[]{value});
        ranks = UtilAPI.mergeGroup(ranks, new byte[]{rank});
        flags = UtilAPI.mergeGroup(flags, new byte[]{flag});
    }

    public static int getCodeZ() {
        return codeZ;
    }

    public static int getCodeY() {
        return codeY;
    }

    /**
     * Sums only positive counts, so counts 3, -2 and 5 give 8; returns zero when counts are not
     * loaded.
     */
    public static int totalCounts() {
        int total = 0;
        int count = counts == null ? 0 : counts.length;
        for (int i = 0; i < count; i++) {
            if (counts[i] > 0) {
                total += counts[i];
            }
        }
        return total;
    }

    public static short getPairDValue(short index) {
        int max = pairD == null ? 0 : pairD.length;
        return index < max ? pairD[index] : 0;
    }

    public static short[] getIds() {
        return ids;
    }

    public static int indexOfId(short entryId) {
        int count = ids == null ? 0 : ids.length;
        for (int i = 0; i < count; i++) {
            if (entryId == ids[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the count of the first matching id, or 0 when the id is absent, which looks the same
     * as an id whose count is 0.
     */
    public static int countOfId(short entryId) {
        int count = ids == null ? 0 : ids.length;
        for (int i = 0; i < count; i++) {
            if (ids[i] == entryId) {
                return counts[i];
            }
        }
        return 0;
    }

    public static int getCount(int index) {
        return counts[index];
    }

    public static int[] getCounts() {
        return counts;
    }

    public static short getMaxCount() {
        return maxCount;
    }

    /**
     * Each key whose ScriptTable flag is 3, 4 or 5 adds a fixed bonus plus a per-rank bonus. Other
     * flags and keys missing from the table add nothing. Example: flag 4 with rank 3 adds 6000 + 3
     * * 600 = 7800.
     */
    public static int totalRewardScore() {
        int count = keys == null ? 0 : keys.length;
        int rewardScore = 0;
        for (int i = 0; i < count; i++) {
            int entryIndex = ScriptTable.indexOfEntry(keys[i]);
            int tierTypeBonus = 0;
            int tierRankBonus = 0;
            if (entryIndex >= 0) {
                byte tierType = ScriptTable.getFlag(entryIndex);
                if (tierType == 3) {
                    tierTypeBonus = 4000;
                    tierRankBonus = ranks[i] * 500;
                } else if (tierType == 4) {
                    tierTypeBonus = 6000;
                    tierRankBonus = ranks[i] * 600;
                } else if (tierType == 5) {
                    tierTypeBonus = 10000;
                    tierRankBonus = ranks[i] * 1000;
                }
            }
            rewardScore += tierTypeBonus + tierRankBonus;
        }
        return rewardScore;
    }

    /**
     * The index is a pair slot, 0 or 1 from loadPairs; returns an empty string past the end or
     * before loading.
     */
    public static String getName(short selectedId) {
        int max = names == null ? 0 : names.length;
        return selectedId < max ? names[selectedId] : "";
    }

    public static int getCodeV() {
        return codeV;
    }

    public static int getSlotCount() {
        return slotCount;
    }

    public static int[] getPairIntsB() {
        return pairIntsB;
    }

    public static int getCodeW() {
        return codeW;
    }

    public static short getMinCount() {
        return minCount;
    }

    public static short getLimitCount() {
        return limitCount;
    }
}
