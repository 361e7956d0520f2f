/*
 * Keeps a table of byte-counted record slots read from a BaseIO stream, where each slot holds a
 * type, target, flag, reward, text, state and two absolute times. load rebuilds the whole table
 * after a three-int header whose first value also goes to TaskData.setMaxCount. update later
 * rewrites one slot in place using the same field layout.
 */
package app.gamedata;

import scriptAPI.baseAPI.BaseIO;

import valneRen.PageMain;

public class RecordTable {
    public static int stageId;
    public static int rows;
    public static int version;
    public static byte[] types;
    public static byte[] targets;
    public static byte[] flags;
    public static long[] rewards;
    public static String[] texts;
    public static long[] startTimes;
    public static long[] cooldownEnds;
    public static byte[] states;

    public static void load(String handle) {
        stageId = BaseIO.readInt(handle);
        TaskData.setMaxCount(stageId);
        rows = BaseIO.readInt(handle);
        version = BaseIO.readInt(handle);
        byte arraySize = BaseIO.readByte(handle);

        types = new byte[arraySize];
        targets = new byte[arraySize];
        flags = new byte[arraySize];
        rewards = new long[arraySize];
        texts = new String[arraySize];
        startTimes = new long[arraySize];
        cooldownEnds = new long[arraySize];
        states = new byte[arraySize];
        for (int i = 0; i < arraySize; i++) {
            byte key = BaseIO.readByte(handle);
            // A negative key marks an empty slot with no further fields in the stream; its target
            // comes from its position instead, so slot 0 maps key 1.
            if (key < 0) {
                targets[i] = (byte) GameDataTable.mapKeyToValue((i+1));
                types[i] = 0;
                cooldownEnds[i] = 0;
                flags[i] = 0;
                rewards[i] = 0;
                texts[i] = "";
                startTimes[i] = 0;
                states[i] = 0;
            } else {
                // Otherwise the target comes from the key read, so key 2 is mapped through
                // mapKeyToValue(3).
                targets[i] = (byte) GameDataTable.mapKeyToValue((key+1));
                types[i] = BaseIO.readByte(handle);
                flags[i] = BaseIO.readByte(handle);
                rewards[i] = BaseIO.readLong(handle);
                texts[i] = BaseIO.readUTF(handle);
                states[i] = BaseIO.readByte(handle);
                // Seconds from now become absolute milliseconds: 60 gives now + 60000, while zero
                // or negative becomes 0.
                startTimes[i] = BaseIO.readInt(handle);
                if (startTimes[i] > 0) {
                    startTimes[i] = PageMain.getCurTime() + startTimes[i] * 1000;
                } else {
                    startTimes[i] = 0;
                }
                // The remaining time is always consumed from the stream, but it is stored in slot
                // key rather than slot i, and only when key is within the table.
                long remain = BaseIO.readInt(handle);
                if (key < arraySize) {
                    cooldownEnds[key] = 0;
                    if (remain > 0) {
                        cooldownEnds[key] = PageMain.getCurTime() + remain * 1000;
                    }
                }
            }
        }
    }

    public static void update(String handle) {
        int arraySize = types == null ? 0 : types.length;
        byte idx = BaseIO.readByte(handle);
        // An out-of-range index returns after consuming only the index byte.
        if (idx < 0 || idx >= arraySize) {
            return;
        }
        types[idx] = BaseIO.readByte(handle);
        flags[idx] = BaseIO.readByte(handle);
        rewards[idx] = BaseIO.readLong(handle);
        texts[idx] = BaseIO.readUTF(handle);
        states[idx] = BaseIO.readByte(handle);
        startTimes[idx] = BaseIO.readInt(handle);
        if (startTimes[idx] > 0) {
            startTimes[idx] = PageMain.getCurTime() + startTimes[idx] * 1000;
        } else {
            startTimes[idx] = 0;
        }
        long remain = BaseIO.readInt(handle);
        cooldownEnds[idx] = 0;
        if (remain > 0) {
            cooldownEnds[idx] = PageMain.getCurTime() + remain * 1000;
        }
    }
}
