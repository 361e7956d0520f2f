/*
 * Loads the skill table from binary data into public static parallel arrays indexed by skill.
 * effectIds is not read from the data; it is filled by matching each skill id against the bonus
 * ids from GameDataTable.
 */
package app.gamedata;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import valneRen.data.ResIdMapping;


//存放技能表的数据.
public class SkillTable{
    public static short[] ids;
    public static String[] names;
    public static int[] baseValues;
    public static int[] maxValues;
    public static int[] steps;
    public static short[] effectIds;
    public static short[] iconIds;
    public static short[] iconFrames;
    public static byte[] rarities;

    //读取数据.
    public static void load(String path){
        short n;
        n=BaseIO.readShort(path);
        ids=new short[n];
        names=new String[n];
        baseValues=new int[n];
        maxValues=new int[n];
        steps=new int[n];
        iconIds=new short[n];
        effectIds=new short[n];
        iconFrames=new short[n];
        rarities=new byte[n];

        // Both arrays are fetched once, before the loop. keyValues must be aligned with bonusIds,
        // because an index found in one is used to read the other.
        short[] keyValues=GameDataTable.getAttrValues();
        short[] bonusIds=GameDataTable.getBonusIds();
        short value;
        int id;
        int index;
        for(int i=0;i<n;i++){
            value=BaseIO.readShort(path);
            ids[i]=value;
            id=value;
            names[i]=BaseIO.readUTF(path);
            baseValues[i]=BaseIO.readInt(path);
            maxValues[i]=BaseIO.readInt(path);
            steps[i]=BaseIO.readInt(path);
            iconIds[i]=BaseIO.readShort(path);
            iconFrames[i]=ResIdMapping.mapResId(iconIds[i]);
            //不在列表中的id默认为1.
            index=BaseMath.isContains(id,bonusIds);
            value=1;
            if(index>=0)
                value=keyValues[index];
            effectIds[i]=value;
            // The rarity byte follows the icon id in the data, since the effect value consumes no
            // bytes.
            rarities[i]=BaseIO.readByte(path);
        }
    }
}
