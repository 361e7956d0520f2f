/*
 * Reads a byte-counted list of rectangles, each with a kind, position, size and label, into
 * parallel arrays, and tracks the largest kind seen in maxKind.
 */
package app.gamedata;

import scriptAPI.baseAPI.BaseIO;

public class LevelConfig {
    /**
     * Not reset by load, so it holds the maximum over every load so far; since it starts at 0,
     * negative kinds never change it.
     */
    public static int maxKind;
    public static byte[] kinds;
    public static int[] xPos;
    public static int[] yPos;
    public static int[] widths;
    public static int[] heights;
    public static String[] labels;

    public static final short[] colors = {12403, 12404, 12405, 12406, 12407};
    public static final short[] sizes = {12408, 12409, 12410, 12411, 12412};

    public static void load(String handle) {
        byte realLong = BaseIO.readByte(handle);
        kinds = new byte[realLong];
        xPos = new int[realLong];
        yPos = new int[realLong];
        widths = new int[realLong];
        heights = new int[realLong];
        labels = new String[realLong];
        for (int i = 0; i < realLong; i++) {
            byte key = BaseIO.readByte(handle);
            kinds[i] = key;
            xPos[i] = BaseIO.readShort(handle);
            yPos[i] = BaseIO.readShort(handle);
            widths[i] = BaseIO.readShort(handle);
            heights[i] = BaseIO.readShort(handle);
            labels[i] = BaseIO.readUTF(handle);
            // Kinds 2, 5 and 3 in one load leave maxKind at 5.
            if (maxKind < (int)key) {
                maxKind = key;
            }
        }
    }
}
