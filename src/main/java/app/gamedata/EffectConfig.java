/*
 * Reads one effect group from the BaseIO stream named by handle: a header of scalar fields, then a
 * byte-counted list kept in four parallel arrays that share one index per entry. Each load
 * replaces every array.
 */
package app.gamedata;

import scriptAPI.baseAPI.BaseIO;

import valneRen.PageMain;

public class EffectConfig {
    public static int groupId;
    public static int baseValue;
    public static int extra;
    public static int level;
    public static int duration;
    public static short[] ids;
    public static String[] names;
    public static long[] endTimes;
    public static int[] values;

    public static void load(String handle) {
        groupId = BaseIO.readInt(handle);
        TaskData.setMaxCount(groupId);
        baseValue = BaseIO.readShort(handle);
        extra = BaseIO.readShort(handle);
        level = BaseIO.readByte(handle);
        duration = BaseIO.readInt(handle);
        byte realLong = BaseIO.readByte(handle);
        ids = new short[realLong];
        names = new String[realLong];
        values = new int[realLong];
        endTimes = new long[realLong];
        for (int i = 0; i < realLong; i++) {
            ids[i] = BaseIO.readShort(handle);
            names[i] = BaseIO.readUTF(handle);
            // Shadows the duration field, which keeps the header value; positive seconds become an
            // absolute time (30 gives now + 30000 ms), anything else gives 0.
            long duration = BaseIO.readInt(handle);
            if (duration > 0)
                endTimes[i] = PageMain.getCurTime() + duration * 1000;
            else
                endTimes[i] = 0;
            values[i] = BaseIO.readShort(handle);
        }
    }
}
