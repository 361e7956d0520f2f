/*
 * Reads two consecutive byte-counted lists of (type, value) pairs, each kept in two parallel
 * arrays, and offers linear lookups from a type or subtype to its index in those arrays.
 */
package app.gamedata;

import scriptAPI.baseAPI.BaseIO;

public class PairConfig {
    public static short[] types;
    public static short[] values;
    public static short[] subtypes;
    public static short[] subvalues;

    public static void load(String hashname) {
        byte realLong = BaseIO.readByte(hashname);
        types = new short[realLong];
        values = new short[realLong];
        for (int i = 0; i < realLong; i++) {
            // Types are bytes widened into shorts; values are full shorts.
            types[i] = BaseIO.readByte(hashname);
            values[i] = BaseIO.readShort(hashname);
        }

        realLong = BaseIO.readByte(hashname);
        subtypes = new short[realLong];
        subvalues = new short[realLong];
        for (int i = 0; i < realLong; i++) {
            subtypes[i] = BaseIO.readByte(hashname);
            subvalues[i] = BaseIO.readShort(hashname);
        }
    }

    /**
     * Returns the first matching index, or -1 when the type is absent or before load;
     * indexOfSubtype does the same for the second list. With types {2, 4}, 4 gives 1.
     */
    public static int indexOfType(int type) {
        int length = types == null ? 0 : types.length;
        for (int i = 0; i < length; i++) {
            if (types[i] == type) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfSubtype(int subtype) {
        int length = subtypes == null ? 0 : subtypes.length;
        for (int i = 0; i < length; i++) {
            if (subtypes[i] == subtype) {
                return i;
            }
        }
        return -1;
    }
}
