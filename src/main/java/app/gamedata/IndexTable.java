/*
 * Loads an index table from binary data at a path into public static arrays and answers position
 * lookups over them. load reads, in a fixed order, id/name/kind entries, then key, rank, class and
 * type lists, then from/to pairs, and finally six limits and a title, with each list prefixed by
 * its own count. Each indexOf method does a linear search over one array and returns the first
 * matching index or -1, so it gives useful results only once that array has been filled.
 */
package app.gamedata;

import scriptAPI.baseAPI.BaseIO;

//存放索引数据.
public class IndexTable{
    public static short[][] groups;
    public static String[] names;
    public static short[] ids;
    public static short[] kinds;
    public static short[] levels;

    /**
     * These defaults hold until load overwrites them with values from the data.
     */
    public static byte levelMin=2,levelMax=20;
    public static byte countMin=2,countMax=20;
    public static byte pageSize=10;
    public static byte pageCount=10;
    public static String title="";

    public static short[] tags;
    public static short[] slots;
    public static short[] rankIds;
    public static String[] rankNames;
    public static short[] classIds;
    public static String[] classNames;
    public static short[] typeIds;
    public static String[] typeNames;
    public static short[] fromIds;
    public static short[] toIds;
    public static String[] keyNames;
    public static short[] keys;

    //读取数据.
    public static void load(String path){
        short n;

        //读取数据.
        n=BaseIO.readShort(path);
        ids=new short[n];
        names=new String[n];
        kinds=new short[n];
        groups=new short[n][];
        levels=new short[n];
        for(int i=0;i<n;i++){
            ids[i]=BaseIO.readShort(path);
            names[i]=BaseIO.readUTF(path);
            kinds[i]=BaseIO.readByte(path);
        }

        byte m;byte a;byte b;

        // Each remaining list uses a byte count, so it holds at most 127 entries.
        m=BaseIO.readByte(path);
        keys=new short[m];
        keyNames=new String[m];
        for(int i=0;i<m;i++){
            keys[i]=BaseIO.readShort(path);
            keyNames[i]=BaseIO.readUTF(path);
        }

        m=BaseIO.readByte(path);
        rankIds=new short[m];
        rankNames=new String[m];
        for(int i=0;i<m;i++){
            // Rank, class and type ids are stored as single bytes in the data and widened to
            // short.
            rankIds[i]=BaseIO.readByte(path);
            rankNames[i]=BaseIO.readUTF(path);
        }

        m=BaseIO.readByte(path);
        classIds=new short[m];
        classNames=new String[m];
        for(int i=0;i<m;i++){
            classIds[i]=BaseIO.readByte(path);
            classNames[i]=BaseIO.readUTF(path);
        }

        m=BaseIO.readByte(path);
        typeIds=new short[m];
        typeNames=new String[m];
        for(int i=0;i<m;i++){
            typeIds[i]=BaseIO.readByte(path);
            typeNames[i]=BaseIO.readUTF(path);
        }

        m=BaseIO.readByte(path);
        fromIds=new short[m];
        toIds=new short[m];
        for(int i=0;i<m;i++){
            // Each pair is two bytes. fromIds[i] and toIds[i] belong together, so the index from
            // indexOfFromId is the one to read in toIds.
            a=BaseIO.readByte(path);
            b=BaseIO.readByte(path);
            fromIds[i]=(short)a;
            toIds[i]=(short)b;
        }

        // Six byte limits and the title close the data and replace the defaults above.
        levelMin=BaseIO.readByte(path);
        levelMax=BaseIO.readByte(path);
        countMin=BaseIO.readByte(path);
        countMax=BaseIO.readByte(path);
        pageSize=BaseIO.readByte(path);
        pageCount=BaseIO.readByte(path);
        title=BaseIO.readUTF(path);
    }

    //得到指定的id.
    public static int indexOfId(short id){
        // A null array counts as empty, so a lookup made before load returns -1 instead of
        // throwing.
        int cnt=0;
        if(ids!=null)
            cnt=ids.length;
        for(int i=0;i<cnt;i++)
            if(ids[i]==id)
                return i;
        return -1;
    }

    //得到指定的tag.
    public static int indexOfTag(int tag){
        // tags is not filled by load. The int argument is compared against each widened short, so
        // values outside the short range never match.
        int cnt=0;
        if(tags!=null)
            cnt=tags.length;
        for(int i=0;i<cnt;i++)
            if(tags[i]==tag)
                return i;
        return -1;
    }

    //根据id得到等级.
    public static int indexOfRankId(short id){
        int cnt=0;
        if(rankIds!=null)
            cnt=rankIds.length;
        for(int i=0;i<cnt;i++)
            if(rankIds[i]==id)
                return i;
        return -1;
    }

    //根据id得到类型.
    public static int indexOfTypeId(short id){
        int cnt=0;
        if(typeIds!=null)
            cnt=typeIds.length;
        for(int i=0;i<cnt;i++)
            if(typeIds[i]==id)
                return i;
        return -1;
    }

    //根据id得到fromId.
    public static int indexOfFromId(short id){
        int cnt=0;
        if(fromIds!=null)
            cnt=fromIds.length;
        for(int i=0;i<cnt;i++)
            if(fromIds[i]==id)
                return i;
        return -1;
    }

    //寻找指定key的位置.
    public static int indexOfKey(int value){
        int cnt=0;
        if(keys!=null)
            cnt=keys.length;
        for(int i=0;i<cnt;i++)
            if(keys[i]==value)
                return i;
        return -1;
    }

    //寻找相同的classid.
    public static int indexOfClassId(short id){
        int cnt=0;
        if(classIds!=null)
            cnt=classIds.length;
        for(int i=0;i<cnt;i++)
            if(classIds[i]==id)
                return i;
        return -1;
    }
}
