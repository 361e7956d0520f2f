/*
 * Holds one timed task set read from a BaseIO stream: a header of scalars and a title, a
 * byte-counted list of items in parallel arrays, and a trailing list of short key/value pairs.
 * Relative times in seconds become milliseconds and, when positive, absolute times based on the
 * clock reading taken at the start of the read. setEntry rewrites one item and addKey inserts or
 * updates one pair, reading the same layouts as load.
 */
package app.gamedata;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;

public class TimedTaskConfig {

    public static int mode;
    public static int limit;
    public static long expireTime;
    public static int category;
    public static String title;
    public static short[] ids;
    public static short[] goals;
    public static int[] counts;
    public static long[] deadlines;
    public static short[] subtypes;
    public static short[][] params;
    public static long[] startAt;
    public static long[] endAt;
    public static short[] scores;
    public static long[] resetAt;
    public static short[] bonuses;
    public static short[] keys;
    public static short[] vals;
    public static int kind;
    public static int reqLevel;
    public static int rank;
    public static int period;
    public static int rewardA;
    public static int rewardB;


    /**
     * True as soon as any positive deadline lies before the current time; zero or negative
     * deadlines are ignored, and null deadlines give false.
     */
    public static boolean isExpired() {
        long currentTime = BaseUtil.getCurTime();
        if (deadlines != null) {
            for (int i = 0; i < deadlines.length; i++) {
                if (deadlines[i] > 0) {
                    if (deadlines[i] - currentTime < 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void load(String handle) {
        // One clock reading is shared by every conversion in this load, so all absolute times have
        // the same base.
        long curTime = PageMain.getCurTime();
        mode = BaseIO.readByte(handle);
        // Example: 120 gives curTime + 120000; a zero or negative value is kept as read, in
        // milliseconds.
        expireTime = BaseIO.readInt(handle) * 1000L;
        if (expireTime > 0) {
            expireTime += curTime;
        }
        limit = BaseIO.readInt(handle);
        category = BaseIO.readInt(handle);
        kind = BaseIO.readByte(handle);
        reqLevel = BaseIO.readByte(handle);
        period = BaseIO.readByte(handle);
        rewardA = BaseIO.readShort(handle);
        rewardB = BaseIO.readShort(handle);
        title = BaseIO.readUTF(handle);
        int count = BaseIO.readByte(handle);
        ids = new short[count];
        goals = new short[count];
        counts = new int[count];
        deadlines = new long[count];
        subtypes = new short[count];
        params = new short[count][];
        startAt = new long[count];
        endAt = new long[count];
        scores = new short[count];
        resetAt = new long[count];
        bonuses = new short[count];
        short[] attrKeys = GameDataTable.getAttrValues();
        short[] attrVals = GameDataTable.getExtraValues();
        // The loop length comes from attrVals alone, and both arrays are read at the same index j.
        int keyLen = attrVals == null ? 0 : attrVals.length;
        for (int i = 0; i < count; i++) {
            byte param = BaseIO.readByte(handle);
            // smallest key whose paired value exceeds param
            int idBest = -1;
            // Example: keys {3, 7, 5} with values {10, 20, 30} and param 15 keep keys 7 and 5, so
            // 5 is stored; if no value exceeds param, -1 is stored.
            for (int j = 0; j < keyLen; j++) {
                short key = attrKeys[j];
                short val = attrVals[j];
                if (val <= param) {
                    continue;
                }
                if (idBest == -1 || key < idBest) {
                    idBest = key;
                }
            }
            ids[i] = (short) idBest;
            short v = BaseIO.readShort(handle);
            goals[i] = v;
            // A positive goal is followed by a full record; otherwise only an end time follows,
            // the other arrays keep their defaults and params[i] stays null.
            if (v > 0) {
                counts[i] = BaseIO.readInt(handle) * 1000;
                long diff = BaseIO.readInt(handle) * 1000L;
                if (diff > 0) {
                    diff += curTime;
                }
                // A non-positive deadline is stored as read rather than zeroed, while startAt and
                // resetAt fall back to 0.
                deadlines[i] = diff;
                short a = BaseIO.readShort(handle);
                short b = BaseIO.readShort(handle);
                params[i] = new short[]{a, b};
                subtypes[i] = BaseIO.readByte(handle);
                diff = BaseIO.readInt(handle) * 1000L;
                startAt[i] = 0;
                if (diff > 0) {
                    startAt[i] = diff + curTime;
                }
                diff = BaseIO.readInt(handle) * 1000L;
                if (diff > 0) {
                    // endAt is written only when positive; otherwise it keeps the 0 of the freshly
                    // allocated array.
                    endAt[i] = diff + curTime;
                }
                scores[i] = BaseIO.readShort(handle);
                diff = BaseIO.readInt(handle) * 1000L;
                resetAt[i] = 0;
                if (diff > 0) {
                    resetAt[i] = diff + curTime;
                }
                bonuses[i] = BaseIO.readShort(handle);
            } else {
                long diff = BaseIO.readInt(handle) * 1000L;
                if (diff > 0) {
                    endAt[i] = diff + curTime;
                }
            }
        }
        count = BaseIO.readByte(handle);
        keys = new short[count];
        vals = new short[count];
        for (int i = 0; i < count; i++) {
            keys[i] = BaseIO.readShort(handle);
            vals[i] = BaseIO.readShort(handle);
        }
    }

    public static void addKey(String handle) {
        short key = BaseIO.readShort(handle);
        short val = BaseIO.readShort(handle);
        // A negative result from BaseMath.isContains is treated as absent; any other result is
        // used as the key's index.
        int idx = BaseMath.isContains(key, keys);
        if (idx < 0) {
            // An absent key grows both arrays by one and appends: keys {4, 8} with key 6 gives
            // keys {4, 8, 6} and the value at index 2.
            idx = keys.length;
            short[] newKeys = new short[idx + 1];
            short[] newVals = new short[idx + 1];
            for (int i = 0; i < idx; i++) {
                newKeys[i] = keys[i];
                newVals[i] = vals[i];
            }
            keys = newKeys;
            vals = newVals;
            keys[idx] = key;
        }
        vals[idx] = val;
    }

    public static void setEntry(int itemIdx, String handle) {
        // Fields come in the same order as a positive-goal item in load, but here non-positive
        // start and reset times are kept as read instead of being zeroed.
        short goalId = BaseIO.readShort(handle);
        long curTime = PageMain.getCurTime();
        int runBefore = BaseIO.readInt(handle) * 1000;
        long diff = BaseIO.readInt(handle) * 1000L;
        long deadline = diff;
        if (diff > 0) {
            deadline = diff + curTime;
        }
        short paramA = BaseIO.readShort(handle);
        short paramB = BaseIO.readShort(handle);
        short[] targetParams = new short[]{paramA, paramB};
        byte subtype = BaseIO.readByte(handle);
        diff = BaseIO.readInt(handle) * 1000L;
        long start = diff;
        if (diff > 0) {
            start = diff + curTime;
        }
        diff = BaseIO.readInt(handle) * 1000L;
        long end = diff;
        if (diff > 0) {
            end = diff + curTime;
        }
        short targetScore = BaseIO.readShort(handle);
        diff = BaseIO.readInt(handle) * 1000L;
        long reset = diff;
        if (diff > 0) {
            reset = diff + curTime;
        }
        short targetBonus = BaseIO.readShort(handle);

        // All fields are read before this bounds check, so the stream stays aligned when itemIdx
        // is past the end; ids is not touched here.
        if (itemIdx < goals.length) {
            goals[itemIdx] = goalId;
            counts[itemIdx] = runBefore;
            deadlines[itemIdx] = deadline;
            params[itemIdx] = targetParams;
            subtypes[itemIdx] = subtype;
            startAt[itemIdx] = start;
            endAt[itemIdx] = end;
            scores[itemIdx] = targetScore;
            resetAt[itemIdx] = reset;
            bonuses[itemIdx] = targetBonus;
        }
    }
}
