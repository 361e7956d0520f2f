/*
 * Reads a byte-counted list of configuration entries, each with an id, name, description and kind.
 * Entries at positions 0 to 5 are also followed by their own sub-table of seven-field records. The
 * first six ids are copied to GameDataTable's type fields as they are read. Sub-tables for
 * positions 0 to 2 go into row i of jagged arrays, while those for positions 3 to 5 replace flat
 * arrays outright. indexOfId maps an id back to its position in the loaded list, so it only gives
 * results after load has run.
 */
package app.gamedata;

import scriptAPI.baseAPI.BaseIO;

public class GroupConfig {
    public static short[] ids;
    public static String[] names;
    public static String[] descs;
    public static short[] kinds;
    /**
     * Only row 0 of the group0 arrays is ever assigned by load, and every other row stays null;
     * the group1 and group2 arrays follow the same pattern with rows 1 and 2.
     */
    public static short[][] group0A;
    public static short[][] group0B;
    public static short[][] group0C;
    public static short[][] group0D;
    public static short[][] group0E;
    public static short[][] group0F;
    public static String[][] group0Names;
    public static short[][] group1A;
    public static short[][] group1B;
    public static short[][] group1C;
    public static short[][] group1D;
    public static short[][] group1E;
    public static short[][] group1F;
    public static String[][] group1Names;
    public static short[][] group2A;
    public static short[][] group2B;
    public static short[][] group2C;
    public static short[][] group2D;
    public static short[][] group2E;
    public static short[][] group2F;
    public static short[][] group2G;
    public static String[][] group2Names;
    /**
     * Flat arrays for position 3's sub-table, one element per sub-record; positions 4 and 5 use
     * the group4 and group5 arrays the same way.
     */
    public static short[] group3A;
    public static short[] group3B;
    public static short[] group3C;
    public static short[] group3D;
    public static short[] group3E;
    public static short[] group3F;
    public static String[] group3Names;
    public static short[] group4A;
    public static short[] group4B;
    public static short[] group4C;
    public static short[] group4D;
    public static short[] group4E;
    public static short[] group4F;
    public static String[] group4Names;
    public static short[] group5A;
    public static short[] group5B;
    public static short[] group5C;
    public static short[] group5D;
    public static short[] group5E;
    public static short[] group5F;
    public static String[] group5Names;

    public static void load(String handle) {
        // The count is a signed byte, so at most 127 entries can be described; a negative value
        // would make the array allocations throw NegativeArraySizeException.
        byte configLong = BaseIO.readByte(handle);
        ids = new short[configLong];
        names = new String[configLong];
        descs = new String[configLong];
        kinds = new short[configLong];
        // Outer arrays are sized to the full entry count so that a row can be indexed directly by
        // the entry position.
        group0A = new short[configLong][];
        group0B = new short[configLong][];
        group0C = new short[configLong][];
        group0D = new short[configLong][];
        group0E = new short[configLong][];
        group0F = new short[configLong][];
        group0Names = new String[configLong][];
        group1A = new short[configLong][];
        group1B = new short[configLong][];
        group1C = new short[configLong][];
        group1D = new short[configLong][];
        group1E = new short[configLong][];
        group1F = new short[configLong][];
        group1Names = new String[configLong][];
        group2A = new short[configLong][];
        group2B = new short[configLong][];
        group2C = new short[configLong][];
        group2D = new short[configLong][];
        group2E = new short[configLong][];
        group2F = new short[configLong][];
        group2G = new short[configLong][];
        group2Names = new String[configLong][];
        // Each pass reads the fixed header fields and then, for positions 0 to 5 only, the
        // sub-table, all from the same handle; if an id repeats in the stream, indexOfId reports
        // only its first position.
        for (int i = 0; i < configLong; i++) {
            ids[i] = BaseIO.readShort(handle);
            // Position decides which GameDataTable field receives the id, from primaryType at 0
            // through senaryType at 5; ids at position 6 or later are kept only in ids.
            if (i == 0) {
                GameDataTable.primaryType = ids[i];
            } else if (i == 1) {
                GameDataTable.secondaryType = ids[i];
            } else if (i == 2) {
                GameDataTable.tertiaryType = ids[i];
            } else if (i == 3) {
                GameDataTable.quaternaryType = ids[i];
            } else if (i == 4) {
                GameDataTable.quinaryType = ids[i];
            } else if (i == 5) {
                GameDataTable.senaryType = ids[i];
            }
            names[i] = BaseIO.readUTF(handle);
            descs[i] = BaseIO.readUTF(handle);
            // The kind arrives as a byte and is widened into a short.
            kinds[i] = BaseIO.readByte(handle);
            // Only positions 0 to 5 have a sub-table in the stream; for later entries nothing
            // follows the kind, so the next read is the next entry's id. The reads here must keep
            // the stream's exact order or every later field shifts.
            if (i == 0) {
                // Each sub-table starts with its own signed byte count; zero yields empty arrays
                // and no records.
                byte subConfigLong = BaseIO.readByte(handle);
                group0A[i] = new short[subConfigLong];
                group0B[i] = new short[subConfigLong];
                group0C[i] = new short[subConfigLong];
                group0D[i] = new short[subConfigLong];
                group0E[i] = new short[subConfigLong];
                group0F[i] = new short[subConfigLong];
                group0Names[i] = new String[subConfigLong];
                for (int j = 0; j < subConfigLong; j++) {
                    // Every sub-record is three bytes, three shorts and one UTF string, in that
                    // order, kept as shorts plus a name.
                    group0A[i][j] = BaseIO.readByte(handle);  // byte value
                    group0B[i][j] = BaseIO.readByte(handle);  // byte value
                    group0C[i][j] = BaseIO.readByte(handle);  // byte value
                    group0D[i][j] = BaseIO.readShort(handle);  // short value
                    group0E[i][j] = BaseIO.readShort(handle);  // short value
                    group0F[i][j] = BaseIO.readShort(handle);  // short value
                    group0Names[i][j] = BaseIO.readUTF(handle);  // UTF
                }
            } else if (i == 1) {
                byte subConfigLong = BaseIO.readByte(handle);
                group1A[i] = new short[subConfigLong];
                group1B[i] = new short[subConfigLong];
                group1C[i] = new short[subConfigLong];
                group1D[i] = new short[subConfigLong];
                group1E[i] = new short[subConfigLong];
                group1F[i] = new short[subConfigLong];
                group1Names[i] = new String[subConfigLong];

                for (int j = 0; j < subConfigLong; j++) {
                    group1A[i][j] = BaseIO.readByte(handle);  // byte value
                    group1B[i][j] = BaseIO.readByte(handle);  // byte value
                    group1C[i][j] = BaseIO.readByte(handle);  // byte value
                    group1D[i][j] = BaseIO.readShort(handle);  // short value
                    group1E[i][j] = BaseIO.readShort(handle);  // short value
                    group1F[i][j] = BaseIO.readShort(handle);  // short value
                    group1Names[i][j] = BaseIO.readUTF(handle);  // UTF
                }
            } else if (i == 2) {
                // Position 2's sub-record has the same wire layout as positions 0 and 1, even
                // though it has seven short arrays rather than six.
                byte subConfigLong = BaseIO.readByte(handle);
                group2A[i] = new short[subConfigLong];
                group2B[i] = new short[subConfigLong];
                group2C[i] = new short[subConfigLong];
                group2D[i] = new short[subConfigLong];
                group2E[i] = new short[subConfigLong];
                group2F[i] = new short[subConfigLong];
                group2G[i] = new short[subConfigLong];
                group2Names[i] = new String[subConfigLong];

                for (int j = 0; j < subConfigLong; j++) {
                    // For position 2 the three byte values land in group2A, group2C and group2D
                    // and the shorts in group2E to group2G, so group2B's row is allocated but
                    // keeps its zero defaults.
                    group2A[i][j] = BaseIO.readByte(handle);  // byte value
                    group2C[i][j] = BaseIO.readByte(handle);  // byte value
                    group2D[i][j] = BaseIO.readByte(handle);  // byte value
                    group2E[i][j] = BaseIO.readShort(handle);  // short value
                    group2F[i][j] = BaseIO.readShort(handle);  // short value
                    group2G[i][j] = BaseIO.readShort(handle);  // short value
                    group2Names[i][j] = BaseIO.readUTF(handle);  // UTF
                }
            } else if (i == 3) {
                byte subConfigLong = BaseIO.readByte(handle);
                // Positions 3 to 5 assign whole new flat arrays, so no row index is involved and
                // each later load replaces them.
                group3A = new short[subConfigLong];
                group3B = new short[subConfigLong];
                group3C = new short[subConfigLong];
                group3D = new short[subConfigLong];
                group3E = new short[subConfigLong];
                group3F = new short[subConfigLong];
                group3Names = new String[subConfigLong];
                for (int j = 0; j < subConfigLong; j++) {
                    group3A[j] = BaseIO.readByte(handle);  // byte value
                    group3B[j] = BaseIO.readByte(handle);  // byte value
                    group3C[j] = BaseIO.readByte(handle);  // byte value
                    group3D[j] = BaseIO.readShort(handle);  // short value
                    group3E[j] = BaseIO.readShort(handle);  // short value
                    group3F[j] = BaseIO.readShort(handle);  // short value
                    group3Names[j] = BaseIO.readUTF(handle);  // UTF
                }
            } else if (i == 4) {
                byte subConfigLong = BaseIO.readByte(handle);
                group4A = new short[subConfigLong];
                group4B = new short[subConfigLong];
                group4C = new short[subConfigLong];
                group4D = new short[subConfigLong];
                group4E = new short[subConfigLong];
                group4F = new short[subConfigLong];
                group4Names = new String[subConfigLong];
                for (int j = 0; j < subConfigLong; j++) {
                    group4A[j] = BaseIO.readByte(handle);  // byte value
                    group4B[j] = BaseIO.readByte(handle);  // byte value
                    group4C[j] = BaseIO.readByte(handle);  // byte value
                    group4D[j] = BaseIO.readShort(handle);  // short value
                    group4E[j] = BaseIO.readShort(handle);  // short value
                    group4F[j] = BaseIO.readShort(handle);  // short value
                    group4Names[j] = BaseIO.readUTF(handle);  // UTF
                }
            } else if (i == 5) {
                byte subConfigLong = BaseIO.readByte(handle);
                group5A = new short[subConfigLong];
                group5B = new short[subConfigLong];
                group5C = new short[subConfigLong];
                group5D = new short[subConfigLong];
                group5E = new short[subConfigLong];
                group5F = new short[subConfigLong];
                group5Names = new String[subConfigLong];
                for (int j = 0; j < subConfigLong; j++) {
                    group5A[j] = BaseIO.readByte(handle);  // byte value
                    group5B[j] = BaseIO.readByte(handle);  // byte value
                    group5C[j] = BaseIO.readByte(handle);  // byte value
                    group5D[j] = BaseIO.readShort(handle);  // short value
                    group5E[j] = BaseIO.readShort(handle);  // short value
                    group5F[j] = BaseIO.readShort(handle);  // short value
                    group5Names[j] = BaseIO.readUTF(handle);  // UTF
                }
            }
        }
    }

    public static void clearData(String handle) {

    }

    /**
     * Linear scan returning the first position whose id equals the argument, or -1 when none
     * matches or when ids is still null before any load. With ids {5, 9}, 9 gives 1 and 7 gives
     * -1.
     */
    public static int indexOfId(int id) {
        int length = ids == null ? 0 : ids.length;
        for (int i = 0; i < length; i++) {
            // The short element is widened to int before comparing, so an id outside the short
            // range never matches.
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }
}
