/*
 * Loads the item table from binary data at a path into public static parallel arrays, where index
 * i of every array describes the same item; each load replaces the previous arrays.
 */
package app.gamedata;

import scriptAPI.baseAPI.BaseIO;
import valneRen.data.ResIdMapping;


//存放物品表数据.
public class ItemTable{
    public static short[] ids;
    public static String[] names;
    public static byte[] kinds;
    public static short[] values;
    public static int[] counts;
    public static byte[] flags;
    public static byte[] levels;
    public static short[] groupIds;
    public static short[] costs;
    public static short[] iconIds;
    public static short[] iconFrames;

    //读取数据.
    public static void load(String path){
        short n;
        n=BaseIO.readShort(path);
        ids=new short[n];
        names=new String[n];
        kinds=new byte[n];
        values=new short[n];
        counts=new int[n];
        flags=new byte[n];
        levels=new byte[n];
        groupIds=new short[n];
        costs=new short[n];
        iconIds=new short[n];
        iconFrames=new short[n];

        // Fields are read in this fixed order for each item, with each read taking the next value
        // from path; counts is the only int field.
        for(int i=0;i<n;i++){
            ids[i]=BaseIO.readShort(path);
            names[i]=BaseIO.readUTF(path);
            kinds[i]=BaseIO.readByte(path);
            values[i]=BaseIO.readShort(path);
            counts[i]=BaseIO.readInt(path);
            flags[i]=BaseIO.readByte(path);
            levels[i]=BaseIO.readByte(path);
            groupIds[i]=BaseIO.readShort(path);
            costs[i]=BaseIO.readShort(path);
            iconIds[i]=BaseIO.readShort(path);
            // iconFrames is not read from the data but derived from the icon id just read, so it
            // must come after that read.
            iconFrames[i]=ResIdMapping.mapResId(iconIds[i]);
        }
    }
}
