/*
 * Holds, in static parallel arrays, the data of seven numbered sections decoded from raw blocks,
 * plus a header, a side table of bytes and paired longs, and paging numbers. loadBlock is the
 * entry point: it reads a section number, dispatches to readSection, readHeader, readBytes or
 * appendEntries, then raises that section's loaded flag, which callers clear with consumeLoaded.
 * Within a section, index i of ids, labels, values, types, levels, descriptions, extras and flags
 * describes one entry, and the getters find that index by id or by label. All state is shared
 * static fields, and reset drops the decoded arrays and returns mode to -1.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import valneRen.game.UtilAPI;


public class PageData {
    /**
     * Section numbers index the outer dimension of every per-section array below: section 2 adds
     * ints, section 3 ties to the header and the bytes table, section 4 sets count, and section 6
     * carries extras and appended entries.
     */
    public static final int SECTION_0 = 0;
    public static final int SECTION_1 = 1;
    public static final int SECTION_2 = 2;
    public static final int SECTION_3 = 3;
    public static final int SECTION_4 = 4;
    public static final int SECTION_5 = 5;
    public static final int SECTION_6 = 6;
    
    /**
     * For a section s, index i of each of these arrays describes the same entry, and readSection
     * sizes all of them to one count.
     */
    public static long[][] ids;
    public static String[][] labels;
    public static short[][] values;
    public static byte[][] types;
    public static byte[][] levels;
    public static String[][] descriptions;
    public static String[][] extras;
    public static byte[][] flags;
    /**
     * ints pairs with section 2 by position, and bytes, firstValues and secondValues pair with
     * section 3 by position; each is replaced whole when its block is read.
     */
    public static int[] ints;
    public static byte[] bytes;
    public static long[] firstValues;
    public static long[] secondValues;

    /**
     * loaded is raised by loadBlock and pending by markPending, and both are cleared by their
     * consume methods, so each true is reported once.
     */
    public static boolean[] loaded;
    public static boolean[] pending;
    public static boolean ready;
    public static boolean hasEntries;

    /**
     * -1 means no section 3 block has been read since start or reset; otherwise this holds the
     * sub-mode byte of the latest one.
     */
    public static int mode = -1;
    public static int limit;
    public static int offset;
    public static int count;

    /**
     * Header fields are filled by readHeader for section 3 blocks in modes 0 and 1, and classify
     * compares incoming names against name.
     */
    public static long id = -1;
    public static String name;
    public static String title;
    public static byte tier;
    public static byte rank;

    /**
     * Builds the seven-slot outer arrays only when ids is null, so repeated calls keep data
     * already loaded; inner arrays stay null until their section is read.
     */
    public static void allocate() {
        if (ids == null) {
            ids = new long[7][];
            labels = new String[7][];
            values = new short[7][];
            types = new byte[7][];
            levels = new byte[7][];
            descriptions = new String[7][];
            extras = new String[7][];
            flags = new byte[7][];
            loaded = new boolean[7];
        }
    }
    
    public static boolean isHasEntries() { return hasEntries; }
    
    public static boolean isReady() { return ready; }
    
    /**
     * Returns whether markPending flagged the section since the last call and clears the flag,
     * creating the array on first use; for example, after markPending(4), two calls give true,
     * then false.
     */
    public static boolean consumePending(int section) {
        if (pending == null) {
            pending = new boolean[7];
        }
        boolean value = pending[section];
        pending[section]= false;
        return value;
    }
    
    public static boolean consumeLoaded(int section) {
        if (loaded == null) {
            loaded = new boolean[7];
        }
        boolean value = loaded[section];
        loaded[section] = false;
        return value;
    }

    /**
     * Replaces the section's entries with a fresh list: a short count, then per entry a long id,
     * label, short value, type byte, level byte and description, in that order; section 2 entries
     * end with an int and section 6 entries with an extra string.
     */
    public static void readSection(int section, String raw) {
        if (ids == null) {
            allocate();
        }
        
        // This local count shadows the static count field, which only the section 4 branch of
        // loadBlock sets.
        int count = BaseIO.readShort(raw);
        ids[section] = new long[count];
        labels[section] = new String[count];
        values[section] = new short[count];
        types[section] = new byte[count];
        levels[section] = new byte[count];
        descriptions[section] = new String[count];
        extras[section] = new String[count];
        // flags are allocated but not read here, so every entry from this method has flag 0, while
        // appendEntries marks its entries with 1.
        flags[section] = new byte[count];
       
        // ints is rebuilt only for section 2, so its positions match ids[2].
        if (section == SECTION_2) {
            ints = new int[count];
        }
        
        for (int i = 0; i < count; i++) {
            ids[section][i] = BaseIO.readLong(raw);
            labels[section][i] = BaseIO.readUTF(raw);
            values[section][i] = BaseIO.readShort(raw);
            types[section][i] = BaseIO.readByte(raw);
            levels[section][i] = BaseIO.readByte(raw);
            descriptions[section][i] = BaseIO.readUTF(raw);
            if (section == SECTION_2) {
                ints[i] = BaseIO.readInt(raw);
            }
            else if (section == SECTION_6) {
                extras[section][i] = BaseIO.readUTF(raw);
            }
        }
    }
    
    /**
     * Reads the header fields in order; the short after the name is consumed only to keep later
     * reads in step.
     */
    public static void readHeader(String raw) {
        id = BaseIO.readLong(raw);
        name = BaseIO.readUTF(raw);
        BaseIO.readShort(raw);
        tier = BaseIO.readByte(raw);
        rank = BaseIO.readByte(raw);
        title = BaseIO.readUTF(raw);
    }

    /**
     * Reads a short count, then per slot a marker byte and, when the marker is 0, a byte and two
     * longs; other slots are stored as zeros, so positions line up with section 3's ids for
     * getByte, getFirstValue and getSecondValue.
     */
    public static void readBytes(String raw) {
        int count = BaseIO.readShort(raw);
        bytes = new byte[count];
        firstValues = new long[count];
        secondValues = new long[count];
        for (int i = 0; i < count; i++) {
            // a leading 0 means the entry carries data; anything else is an empty slot
            byte isNull = BaseIO.readByte(raw);
            if (isNull == 0) {
                bytes[i] = BaseIO.readByte(raw);
                firstValues[i] = BaseIO.readLong(raw);
                secondValues[i] = BaseIO.readLong(raw);
            }
            else {
                bytes[i] = 0;
                firstValues[i] = 0;
                secondValues[i] = 0;
            }
        }
    }
    
    /**
     * Reads one fixed-layout record, keeping only id, name, tier, rank and title and consuming the
     * rest to stay in step, then copies those values onto matching entries. Expects allocate to
     * have run, since ids is walked without a null check.
     */
    public static void updateEntries (String raw) {
        BaseIO.readByte(raw);
        long id = BaseIO.readLong(raw);
        String name = BaseIO.readUTF(raw);
        byte tier = BaseIO.readByte(raw);
        byte rank = BaseIO.readByte(raw);
        BaseIO.readUTF(raw);
        String title = BaseIO.readUTF(raw);
        BaseIO.readLong(raw);
        BaseIO.readInt(raw);
        BaseIO.readUTF(raw);
        BaseIO.readUTF(raw);
        BaseIO.readByte(raw);
        BaseIO.readLong(raw);
        BaseIO.readLong(raw);
        BaseIO.readShort(raw);
        BaseIO.readByte(raw);
        BaseIO.readByte(raw);
        BaseIO.readByte(raw);
        // break leaves only the inner loop, so the first entry with this id in each section is
        // updated, and several sections can change in one call.
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != null) {
                for (int k = 0; k < ids[i].length; k++) {
                    if (ids[i][k] == id) {
                        labels[i][k] = name;
                        types[i][k] = tier;
                        levels[i][k] = rank;
                        descriptions[i][k] = title;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the section number from the first byte after setting its loaded flag; blocks for
     * sections 0, 1 and 2 are a bare section list, while sections 3, 4 and 6 read extra fields
     * around it.
     */
    public static int loadBlock(String raw) {
        allocate();
        byte section = BaseIO.readByte(raw);
        
        if (section == SECTION_0 || section == SECTION_1 || section == SECTION_2) {
            readSection(section, raw);
        }
        else if (section == SECTION_3) {
            // Mode 0 reads header, limit, section 3 and bytes table; mode 1 does the same without
            // limit; mode 2 reads only limit and offset and keeps earlier section 3 data; any
            // other value reads nothing more.
            mode = BaseIO.readByte(raw);
            if (mode == 0) {
                readHeader(raw);
                limit = BaseIO.readShort(raw);
                readSection(SECTION_3, raw);
                readBytes(raw);
            }
            else if (mode == 1) {
                readHeader(raw);
                readSection(SECTION_3, raw);
                readBytes(raw);
            }
            else if (mode == 2) {
                limit = BaseIO.readShort(raw);
                offset = BaseIO.readShort(raw);
            }
            // ready is false only for mode 2, so a paging-only block clears it while every other
            // mode sets it.
            ready = mode != 2;
        }
        else if (section == SECTION_4) {
            readSection(SECTION_4, raw);
            count = BaseIO.readShort(raw);
            // For example, a section 4 list with count 0 leaves an empty ids[4], so hasEntries
            // becomes false.
            hasEntries = ids[SECTION_4] != null && ids[SECTION_4].length > 0;
        }
        else if (section == SECTION_5) {
            readSection(SECTION_5, raw);
        }
        else if (section == SECTION_6) {
            // Section 6 carries two lists: the first replaces the section, and appendEntries
            // merges in the second, keeping only ids the first lacked.
            readSection(SECTION_6, raw);
            appendEntries(SECTION_6, raw);
        }
        
        loaded[section] = true;
        return section;
    }

    /**
     * Reads a short count of entries and adds those whose id is not already in the section to the
     * end of its arrays, with flag 1 and the profession string as extra; existing entries and
     * their order are untouched.
     */
    public static void appendEntries(int section, String raw) {
        if (ids == null) {
            allocate();
        }
        
        int count = BaseIO.readShort(raw);
        long[] newIds = new long[0];
        String[] newLabels = new String[0];
        short[] newValues = new short[0];
        byte[] newTypes = new byte[0];
        byte[] newLevels = new byte[0];
        String[] newDescriptions = new String[0];
        String[] newExtras = new String[0];
        byte[] newFlags = new byte[0];
        // New entries are gathered in local arrays first, one mergeGroup per field, so all eight
        // section arrays are extended together at the end and stay the same length.
        for (int i = 0; i < count; i++) {
            long id = BaseIO.readLong(raw);
            String name = BaseIO.readUTF(raw);
            short power = BaseIO.readShort(raw);
            byte tier = BaseIO.readByte(raw);
            byte rank = BaseIO.readByte(raw);
            String title = BaseIO.readUTF(raw);
            String profession = BaseIO.readUTF(raw);
            
            // only entries whose id is not yet in the section are appended
            if (BaseMath.isContains(id, ids[section]) < 0) {
                newIds = UtilAPI.mergeGroup(newIds, new long[]{ id });
                newLabels = UtilAPI.mergeGroup(newLabels, new String[]{ name });
                newValues = UtilAPI.mergeGroup(newValues, new short[]{ power });
                newTypes = UtilAPI.mergeGroup(newTypes, new byte[]{ tier });
                newLevels = UtilAPI.mergeGroup(newLevels, new byte[]{ rank });
                newDescriptions = UtilAPI.mergeGroup(newDescriptions, new String[]{ title });
                newExtras = UtilAPI.mergeGroup(newExtras, new String[]{ profession });
                newFlags = UtilAPI.mergeGroup(newFlags, new byte[]{ 1 });
            }
        }
        ids[section] = UtilAPI.mergeGroup(ids[section], newIds);
        labels[section] = UtilAPI.mergeGroup(labels[section], newLabels);
        values[section] = UtilAPI.mergeGroup(values[section], newValues);
        types[section] = UtilAPI.mergeGroup(types[section], newTypes);
        levels[section] = UtilAPI.mergeGroup(levels[section], newLevels);
        descriptions[section] = UtilAPI.mergeGroup(descriptions[section], newDescriptions);
        extras[section] = UtilAPI.mergeGroup(extras[section], newExtras);
        flags[section] = UtilAPI.mergeGroup(flags[section], newFlags);
    }

    public static void setLimit(int value) {
        limit = value;
    }

    public static void setOffset(int value) {
        offset = value;
    }

    public static void setCount(int value) {
        count = value;
    }

    public static void setHasEntries(boolean value) {
        hasEntries = value;
    }

    public static void setReady(boolean value) {
        ready = value;
    }

    /**
     * Creates the array on first use; consumePending later reads and clears this flag.
     */
    public static void markPending(int section) {
        if (pending == null) {
            pending = new boolean[7];
        }
        pending[section] = true;
    }
    
    /**
     * Returns false when the store is not allocated, the section is past the outer array or its
     * labels were never read; otherwise compares each label with equals.
     */
    public static boolean hasLabel(int section, String name) {
        if (ids == null || section >= ids.length || labels[section] == null) {
            return false;
        }
        
        int length = labels[section] == null ? 0 : labels[section].length;
        for (int i = 0; i < length; i++) {
            if (labels[section][i].equals(name)) return true;
        }
        return false;
    }

    /**
     * Only the decoded arrays and mode are reset; pending, ready, hasEntries, the paging numbers
     * and the header fields keep their values.
     */
    public static void reset() {
        ids = null;
        labels = null;
        values = null;
        types = null;
        levels = null;
        descriptions = null;
        extras = null;
        flags = null;
        ints = null;
        loaded = null;
        bytes = null;
        firstValues = null;
        secondValues = null;
        mode = -1;
    }

    public static int getLimit() {
        return limit;
    }

    public static int getOffset() {
        return offset;
    }

    public static int getCount() {
        return count;
    }

    /**
     * Returns "" for an absent id, but a found entry outside section 6 that readSection stored has
     * a null extra.
     */
    public static String getExtra(int section, long id) {
        int index = indexOf(section, id);
        return index >= 0 ? extras[section][index] : "";
    }
    
    public static int getMode() {
        return mode;
    }
    
    /**
     * Finds the id's position in section 3 and returns the bytes entry at that same position; 0
     * when either list is missing or the id is absent.
     */
    public static byte getByte(long id) {
        if (bytes != null && ids[SECTION_3] != null) {
            for (int i = 0; i < ids[SECTION_3].length; i++) {
                if (ids[SECTION_3][i] == id) return bytes[i];
            }
        }
        return 0;
    }
    
    public static long getFirstValue(long id) {
        if (firstValues != null && ids[SECTION_3] != null) {
            for (int i = 0; i < ids[SECTION_3].length; i++) {
                if (ids[SECTION_3][i] == id) return firstValues[i];
            }
        }
        return 0;
    }
    
    public static long getSecondValue(long id) {
        if (secondValues != null && ids[SECTION_3] != null) {
            for (int i = 0; i < ids[SECTION_3].length; i++) {
                if (ids[SECTION_3][i] == id) return secondValues[i];
            }
        }
        return 0;
    }

    // returns 1 for the header name (unless it is the player's own), 0 or 2 for a name in section 3 depending on the mode, else 3
    public static int classify(String name) {
        int result = 3;
        // With mode 0 and a name found among section 3 labels, the result is 0, and with mode 1 it
        // is 2; when mode is -1 or 2, or name is null, it stays 3.
        if (name != null && mode != -1 && mode != 2) {
            if (PageData.name != null && name.equals(PageData.name) && !name.equals(Role.getName())) {
                result = 1;
            }
            else {
                if (labels != null && labels[SECTION_3] != null) {
                    for (int i = 0; i < labels[SECTION_3].length; i++) {
                        if (labels[SECTION_3][i] != null && labels[SECTION_3][i].equals(name)) {
                            result = mode == 0 ? 0 : 2;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }
    
    public static String getDescription(int section, long id) {
        int index = indexOf(section, id);
        return index >= 0 ? descriptions[section][index] : "";
    }

    /**
     * Returns the flag of the first entry whose label matches; -1 when the section is out of
     * range, unread or lacks the label.
     */
    public static byte getFlagByLabel(int section, String label) {
        int precision = ids == null ? 0 : ids.length;
        if (section >= 0 && section < precision) {
            int length = ids[section] == null ? 0 : ids[section].length;
            for (int i = 0; i < length; i++) {
                if (labels[section][i].equals(label)) return flags[section][i];
            }
        }
        return -1;
    }
    
    /**
     * Gives -1 for an absent id, 0 for an entry read by readSection and 1 for one added by
     * appendEntries.
     */
    public static byte getFlag(int section, long id) {
        int index = indexOf(section, id);
        return index >= 0 ? flags[section][index] : -1;
    }

    /**
     * ints is indexed by section 2 position, so the lookup walks ids[2]; 0 when ints was never
     * read or the id is absent.
     */
    public static int getIntById(long id) {
        if (ints != null) {
            for (int i = 0; i < ids[SECTION_2].length; i++) {
                if (ids[SECTION_2][i] == id) {
                    return ints[i];
                }
            }
        }
        return 0;
    }

    public static int getShort(int section, long value) {
        int index = indexOf(section, value);
        return index >= 0 ? values[section][index] : 0;
    }

    public static long getIdByLabel(int section, String label) {
        int precision = ids == null ? 0 : ids.length;
        if (section >= 0 && section < precision) {
            int length = ids[section] == null ? 0 : ids[section].length;
            for (int i = 0; i < length; i++) {
                if (labels[section][i].equals(label)) return ids[section][i];
            }
        }
        return -1;
    }

    /**
     * Returns the store's own array, not a copy, so changes through it alter the section; null
     * before allocation, for a negative section or for an unread one.
     */
    public static long[] getIds(int section) {
        if (ids == null) {
            return null;
        }
        else if (section < 0) {
            return null;
        }
        else {
            return ids[section];
        }
    }

    /**
     * Returns the first position whose id matches, or -1; the section's ids must already be read,
     * and every id-based getter goes through here.
     */
    public static int indexOf(int section, long id) {
        for (int i = 0; i < ids[section].length; i++) {
            if (ids[section][i] == id) {
                return i;
            }
        }
        return -1;
    }

    public static int getLevel(int section, long id) {
        int index = indexOf(section, id);
        return index >= 0 ? levels[section][index] : 0;
    }

    public static String getTitle() {
        return title;
    }

    public static int getRank() {
        return rank;
    }

    public static String getName() {
        return name;
    }

    public static int getTier() {
        return tier;
    }

    /**
     * Absent ids give "" here, while getType, getLevel and getShort give 0.
     */
    public static String getLabel(int section, long id) {
        int index = indexOf(section, id);
        return index >= 0 ? labels[section][index] : "";
    }

    public static int getType(int section, long id) {
        int index = indexOf(section, id);
        return index >= 0 ? types[section][index] : 0;
    }
}
