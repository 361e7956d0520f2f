/*
 * Translates resource ids through a lookup table that is read lazily from a script resource the
 * first time mapResId needs it. When the client UI level is 0, ids pass through unchanged and the
 * table is never loaded. loadMapping opens the stream, readMapping fills the two parallel id
 * arrays from it, and mappingLoaded stops the file from being read again.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import valneRen.game.GameManager;


public class ResIdMapping 
{
    /**
     * Parallel to toIds: fromIds[i] maps to toIds[i]. Both are null until readMapping runs.
     */
    public static short[] fromIds;
    public static short[] toIds;
    public static final String MAPPING_FILE_PATH = "/script/scriptResMapping.sc";
    public static short[] remapTableA;
    public static short[] remapTableB;
    public static short[] remapTableC;
    public static short[] remapTableD;
    public static boolean mappingLoaded;

    static 
    {
        remapTableA = new short[]{9054, 9053, 9052, 9051, 9055, 9058, 9057, 9056, 13004, 13005, 13006, 13007, 13000, 13001, 13002, 13003};
        remapTableB = new short[]{7845, 7844, 7843, 7842, 7846, 7849, 7848, 7847, 12996, 12997, 12998, 12999, 12992, 12993, 12994, 12995};
        remapTableC = new short[]{128, 129, 130, 131, 132, 717, 718, 719, 12505, 12518, 12506, 12564, 12525, 12504, 12516, 12507};
        remapTableD = new short[]{7938, 7931, 7932, 7933, 7934, 7935, 7936, 7937, 13032, 13033, 13034, 13035, 13028, 13029, 13030, 13031};
        mappingLoaded = false;
    }

    public static short mapResId(short resId) 
    {
        // 模式为 0 时不做映射
        if (GameManager.getClientUiLevel() == 0) 
        {
            return resId;
        }
        // Loads the table on the first call that needs it.
        if (!mappingLoaded) 
        {
            loadMapping();
        }
        // A negative index means the id is absent, and the id is then returned unchanged.
        int index = BaseMath.isContains(resId, fromIds);
        if (index >= 0) 
        {
            return toIds[index];
        }
        return resId;
    }

    public static void loadMapping() 
    {
        String rmsName = "residmapping";
        // Opens the same path as MAPPING_FILE_PATH under the stream name "residmapping".
        BaseIO.openDis("/script/scriptResMapping.sc", rmsName);
        readMapping(rmsName);
        BaseIO.closeDis(rmsName);
        mappingLoaded = true;
    }

    public static void readMapping(String name) 
    {
        // Layout: a short count, then for each entry a short that is read and discarded, then two
        // ints narrowed to short. A value of 40000, for example, becomes -25536.
        short count = BaseIO.readShort(name);
        fromIds = new short[count];
        toIds = new short[count];
        for (int i = 0; i < count; ++i) 
        {
            BaseIO.readShort(name);
            fromIds[i] = (short)BaseIO.readInt(name);
            toIds[i] = (short)BaseIO.readInt(name);
        }
    }
}
