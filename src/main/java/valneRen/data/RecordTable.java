/*
 * Keeps a table of records loaded from an asset, held in parallel arrays: an id, a name, a byte
 * value, a text id and a list of short parameters. Lookups first find a record's index by id. They
 * then read the record's own fields, or resolve its text id through TextTable to format text or
 * fetch locale fields. Unknown ids fall back to empty or -1 values.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

public class RecordTable {

    public static short[] ids;
    public static String[] names;
    public static byte[] byteValues;
    public static short[] textIds;
    public static short[][] textParams;

    public static short[] getIds() {
        return ids;
    }

    /**
     * Formats the record's text id with the record's own parameter list; returns empty when the id
     * is unknown.
     */
    public static String getName(int recordId) {
        int index = indexOfId(recordId);
        if (index >= 0) {
            return TextTable.formatText(textIds[index], 1, textParams[index]);
        }
        return "";
    }

    /**
     * Maps the record's text id to its TextTable index, which the locale getters below rely on.
     * Returns -1 when either lookup misses.
     */
    public static int getTypeCode(int recordId) {
        int index = indexOfId(recordId);
        return index >= 0 ? TextTable.indexOfId(textIds[index]) : -1;
    }

    public static String getLocaleName(int recordId) {
        int typeIndex = getTypeCode(recordId);
        return typeIndex >= 0 ? TextTable.texts[typeIndex] : "";
    }

    /**
     * Takes a long, so int and short ids compare by value after widening; the first match wins.
     */
    public static int indexOfId(long recordId) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == recordId) {
                return i;
            }
        }
        return -1;
    }

    public static int getByteValue(int recordId) {
        int index = indexOfId(recordId);
        return index >= 0 ? byteValues[index] : 0;
    }

    public static String getText(int recordId) {
        int index = indexOfId(recordId);
        return index >= 0 ? names[index] : "";
    }

    public static byte[] getParamsB(int recordId) {
        int typeIndex = getTypeCode(recordId);
        return typeIndex >= 0 ? TextTable.paramsB[typeIndex] : new byte[0];
    }

    public static byte[] getParamsA(int recordId) {
        int typeIndex = getTypeCode(recordId);
        return typeIndex >= 0 ? TextTable.paramsA[typeIndex] : new byte[0];
    }

    public static int getKind(int recordId) {
        int typeIndex = getTypeCode(recordId);
        return typeIndex >= 0 ? TextTable.kinds[typeIndex] : -1;
    }

    /**
     * Each record is a short id, a UTF name, a byte value and a short text id, then a byte count
     * followed by that many shorts as its parameters.
     */
    public static void load(String assetName) {
        short count = BaseIO.readShort(assetName);
        ids = new short[count];
        names = new String[count];
        ids = new short[count];
        byteValues = new byte[count];
        textIds = new short[count];
        textParams = new short[count][];
        for (int i = 0; i < count; i++) {
            ids[i] = BaseIO.readShort(assetName);
            names[i] = BaseIO.readUTF(assetName);
            byteValues[i] = BaseIO.readByte(assetName);
            textIds[i] = BaseIO.readShort(assetName);
            byte arrayCount = BaseIO.readByte(assetName);
            textParams[i] = new short[arrayCount];
            for (int j = 0; j < arrayCount; j++) {
                textParams[i][j] = BaseIO.readShort(assetName);
            }
        }
    }

    public static void loadLocale(String assetName) {
        TextTable.loadText(assetName);
    }
}
