/*
 * Loads an event table from binary data at a path into public static parallel arrays. load reads
 * the header settings, then calls loadRecords and then loadStamps; the order is fixed because
 * every BaseIO read takes the next value from path. Records with id -1 are dropped, and the rest
 * are compacted so that index i across stampIds, statuses, titles and the other record arrays
 * describes one record. Stamp arrays are indexed on their own, and each load replaces the previous
 * arrays.
 */
package app.gamedata;

import scriptAPI.baseAPI.BaseIO;

import valneRen.PageMain;

//存放事件表的数据.
public class EventTable{
    //事件表数据.
    public static int mode;
    public static int interval;
    public static long expireTime;
    public static int scope;
    public static int tier;
    public static int channel;

    //事件记录.
    public static long[] stampIds;
    public static short[] statuses;
    public static String[] titles;
    public static int[] rewardCounts;
    public static short[][] conditions;
    public static short[] stepIds;
    public static short[][] rewards;
    public static short[] repeats;
    public static long[] endTimes;
    public static String[] descriptions;
    public static String[] hints;
    public static short[] orders;

    //事件戳.
    public static long[] startTimes;
    public static String[] tags;
    public static String[] labels;
    public static byte[] kinds;
    public static short[] counts;

    //读取事件表数据.
    public static void load(String path){
        // Time is sampled before reading, so a positive expiry becomes an absolute time measured
        // from the start of the load.
        long t=PageMain.getCurTime();

        mode=BaseIO.readByte(path);
        // The int is multiplied as a long, so large values don't overflow int; for example 30
        // becomes 30000 and then t+30000 below, while zero or a negative value stays unchanged.
        expireTime=BaseIO.readInt(path)*1000L;
        if(expireTime>0)
            expireTime+=t;
        interval=BaseIO.readInt(path);
        // The fourth header field is not stored here but passed on to TaskData.
        TaskData.setMaxCount(BaseIO.readInt(path));
        scope=BaseIO.readByte(path);
        tier=BaseIO.readByte(path);
        channel=BaseIO.readByte(path);
        // Records come before stamps in the data, so these two calls cannot be swapped.
        loadRecords(path);
        loadStamps(path);
    }

    //读取事件记录, 跳过id为-1的记录.
    public static void loadRecords(String path){
        // First pass: read all n records into temporary arrays sized n, counting those whose id is
        // not -1.
        short n=BaseIO.readShort(path);
        long[] ids=new long[n];
        short[] sts=new short[n];
        String[] sTitles=new String[n];
        int[] sRewardCounts=new int[n];
        short[][] sConditions=new short[n][];
        short[] sStepIds=new short[n];
        short[][] sRewards=new short[n][];
        short[] sRepeats=new short[n];
        long[] sEndTimes=new long[n];
        String[] sDescriptions=new String[n];
        String[] sHints=new String[n];
        short[] sOrders=new short[n];

        int cnt=0;
        for(int i=0;i<n;i++){
            ids[i]=BaseIO.readLong(path);
            // A record with id -1 has nothing after its id in the data, so none of its other
            // fields are read and its temporary slots keep default values.
            if(ids[i]!=-1){
                cnt++;
                sEndTimes[i]=BaseIO.readLong(path);
                sDescriptions[i]=BaseIO.readUTF(path);
                sHints[i]=BaseIO.readUTF(path);
                sTitles[i]=BaseIO.readUTF(path);
                sts[i]=BaseIO.readByte(path);
                sRewardCounts[i]=BaseIO.readShort(path);

                // Conditions and rewards are each a byte count followed by that many shorts; a
                // count of zero yields an empty array.
                byte m=BaseIO.readByte(path);
                short[] arr=new short[m];
                for(int j=0;j<m;j++)
                    arr[j]=BaseIO.readShort(path);
                sConditions[i]=arr;

                m=BaseIO.readByte(path);
                arr=new short[m];
                for(int j=0;j<m;j++)
                    arr[j]=BaseIO.readShort(path);
                sRewards[i]=arr;
                sStepIds[i]=BaseIO.readShort(path);
                sRepeats[i]=BaseIO.readByte(path);
                sOrders[i]=BaseIO.readByte(path);
            }
        }

        // Second pass copies the kept records into arrays of exact size cnt, keeping their order;
        // for example ids 5, -1, 7 give cnt 2 and stampIds 5, 7.
        stampIds=new long[cnt];
        statuses=new short[cnt];
        titles=new String[cnt];
        rewardCounts=new int[cnt];
        conditions=new short[cnt][];
        stepIds=new short[cnt];
        rewards=new short[cnt][];
        repeats=new short[cnt];
        endTimes=new long[cnt];
        descriptions=new String[cnt];
        hints=new String[cnt];
        orders=new short[cnt];

        int index=0;
        for(int i=0;i<n;i++){
            if(ids[i]!=-1){
                stampIds[index]=ids[i];
                statuses[index]=sts[i];
                titles[index]=sTitles[i];
                rewardCounts[index]=sRewardCounts[i];
                conditions[index]=sConditions[i];
                stepIds[index]=sStepIds[i];
                rewards[index]=sRewards[i];
                repeats[index]=sRepeats[i];
                endTimes[index]=sEndTimes[i];
                descriptions[index]=sDescriptions[i];
                hints[index]=sHints[i];
                orders[index]=sOrders[i];
                index++;
            }
        }
    }

    //读取事件戳.
    public static void loadStamps(String path){
        // Each stamp is a long, two strings, a byte and a short, stored at the same index of the
        // five stamp arrays; n of zero gives empty arrays.
        short n=BaseIO.readShort(path);
        startTimes=new long[n];
        tags=new String[n];
        labels=new String[n];
        kinds=new byte[n];
        counts=new short[n];

        for(int i=0;i<n;i++){
            startTimes[i]=BaseIO.readLong(path);
            tags[i]=BaseIO.readUTF(path);
            labels[i]=BaseIO.readUTF(path);
            kinds[i]=BaseIO.readByte(path);
            counts[i]=BaseIO.readShort(path);
        }
    }
}
