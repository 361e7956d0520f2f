/*
 * Keeps a fixed table of 30 slots held in four static parallel arrays, each slot holding a long
 * key plus a long, a byte and an int value. A slot is free while its key is negative. init, or
 * load, which calls it, must run before any lookup or put, because until then, and again after
 * clear, the arrays are null. Lookups by key go through indexOf, while remove and the
 * find-by-long-value methods match on longValues instead.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

public class SlotTable 
{
    /**
     * -1 marks a free slot, and the put methods treat any negative key as free.
     */
    public static long[] keys;
    public static long[] longValues;
    public static byte[] byteValues;
    public static int[] intValues;

    public static void remove(long key) 
    {
        // Matches on longValues, not on keys. It resets all four entries of the first matching
        // slot to -1, which frees it, and it is the only method that tolerates null arrays.
        if (longValues != null) 
        {
            for (int i = 0; i < longValues.length; ++i) 
            {
                if (longValues[i] == key) 
                {
                    keys[i] = -1L;
                    longValues[i] = -1L;
                    byteValues[i] = -1;
                    intValues[i] = -1;
                    return;
                }
            }
        }
    }

    public static void clear() 
    {
        // After this, every method except remove, init and load throws NullPointerException.
        keys = null;
        longValues = null;
        byteValues = null;
        intValues = null;
    }

    public static long findKeyByLongValue(long key) 
    {
        // Returns the key of the first slot whose long value matches, or -1. After init, unused
        // slots hold long value 0, so a search for 0 can match a free slot and return its key of
        // -1.
        for (int i = 0; i < longValues.length; ++i) 
        {
            if (longValues[i] == key) {
                return keys[i];
            }
        }
        return -1L;
    }

    public static int indexOf(long key) 
    {
        // Linear scan, so a search for -1 returns the first free slot.
        for (int i = 0; i < keys.length; ++i) 
        {
            if (keys[i] == key) {
                return i;
            }
        }
        return -1;
    }

    public static long getLongValue(long key) 
    {
        int idx = indexOf(key);
        if (idx >= 0) 
        {
            return longValues[idx];
        }
        return -1L;
    }

    /**
     * Returns the int value widened to long, or -1 when the key is absent.
     */
    public static long getIntValue(long key) 
    {
        int idx = indexOf(key);
        if (idx >= 0) 
        {
            return intValues[idx];
        }
        return -1;
    }

    public static int findIntValueByLongValue(long key) 
    {
        for (int i = 0; i < longValues.length; ++i) 
        {
            if (longValues[i] == key) {
                return intValues[i];
            }
        }
        // Not found gives 0 here, whereas the byte variant gives -1.
        return 0;
    }

    public static int getByteValue(long key) 
    {
        int idx = indexOf(key);
        if (idx >= 0) 
        {
            // The byte is sign-extended: a value of 200 stored by putByteValue comes back as -56.
            return byteValues[idx];
        }
        return -1;
    }

    public static int findByteValueByLongValue(long key) 
    {
        for (int i = 0; i < longValues.length; ++i) 
        {
            if (longValues[i] == key) {
                return byteValues[i];
            }
        }
        return -1;
    }

    public static void init() 
    {
        // Capacity is fixed at 30. init sets keys and byteValues to -1, while longValues and
        // intValues stay 0.
        keys = new long[30];
        longValues = new long[30];
        byteValues = new byte[30];
        intValues = new int[30];
        int i = 0;
        while (i < keys.length) 
        {
            keys[i] = -1L;
            byteValues[i] = -1;
            ++i;
        }
    }

    public static void load(String rms) 
    {
        // Resets the table first, so slots past the loaded count are free.
        init();
        // Each entry is read as a long key, a long value, a byte and an int. A count above 30
        // overflows the arrays, and a negative count loads nothing.
        byte count = BaseIO.readByte(rms);
        int i = 0;
        while (i < count) 
        {
            keys[i] = BaseIO.readLong(rms);
            longValues[i] = BaseIO.readLong(rms);
            byteValues[i] = BaseIO.readByte(rms);
            intValues[i] = BaseIO.readInt(rms);
            ++i;
        }
    }

    public static void putLongValue(long key, long value) 
    {
        int idx = indexOf(key);
        // A new key takes the first slot with a negative key, and that slot's other values are
        // left as they were. If there is no free slot, nothing is stored.
        if (idx < 0) 
        {
            int i = 0;
            while (i < keys.length) 
            {
                if (keys[i] < 0L) 
                {
                    keys[i] = key;
                    longValues[i] = value;
                    break;
                }
                ++i;
            }
        } 
        else 
        {
            longValues[idx] = value;
        }
    }

    public static void putIntValue(long key, int value) 
    {
        int idx = indexOf(key);
        if (idx < 0) 
        {
            int i = 0;
            while (i < keys.length) 
            {
                if (keys[i] < 0L) 
                {
                    keys[i] = key;
                    intValues[i] = value;
                    break;
                }
                ++i;
            }
        }
        else 
        {
            intValues[idx] = value;
        }
    }

    /**
     * The value is cast to byte, keeping only its low 8 bits.
     */
    public static void putByteValue(long key, int value) 
    {
        int idx = indexOf(key);
        if (idx < 0) 
        {
            int i = 0;
            while (i < keys.length) 
            {
                if (keys[i] < 0L) 
                {
                    keys[i] = key;
                    byteValues[i] = (byte) value;
                    break;
                }
                ++i;
            }
        }
        else 
        {
            byteValues[idx] = (byte) value;
        }
    }
}
