/*
 * Holds parsed state and network timestamps for three country tasks. parseTaskList matches
 * keywords to learn each task's server id. Each request method stamps a send time and clears the
 * matching reply time. onTaskResult stamps the reply and routes the payload by task id to the
 * matching parser. Every parser reads the payload string with successive BaseIO calls, so the
 * order of calls is the payload layout. Pollers such as CountryRewardPage compare the request and
 * reply times to detect replies and timeouts.
 */
package app.achievement;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import app.scenario.ChallengeNet;

public class CountryTaskData {
    public static boolean cityTaskDone; // 城池任务状态标志
    public static boolean dongZhuoTaskDone; // 东卓任务状态标志
    public static boolean figRankTaskDone; // 名将排名任务状态标志

    /* static registry */
    public static final String FIG_RANK_KEY = "ASCountryFigCreditRank";
    public static final String CITY_TASK_KEY = "ASCountryCityTask";
    public static final String DONGZHUO_TASK_KEY = "ASCountryDongZhuoTask";

    /* ======== Task IDs ========= */
    public static long cityTaskId = -1L;
    public static long dongZhuoTaskId = -1L;
    public static long figRankTaskId = -1L;

    /**
     * While the ids are unset, -1 counts as known, because all three ids start at -1.
     */
    public static boolean isKnownTaskId(long id) {
        return id == cityTaskId || id == dongZhuoTaskId || id == figRankTaskId;
    }

    public static long[] taskIds;
    public static String[] taskNames;
    public static String[] taskDescs;
    public static short[] taskLevels;
    public static long serverTime;
    public static String serverMessage;
    public static String serverNotice;
    public static long lastParseTime;
    public static void parseTaskList(String data) {
        // All three flags are cleared first, so a task missing from the reward section reads as
        // not done.
        cityTaskDone = false;
        dongZhuoTaskDone = false;
        figRankTaskDone = false;
        lastParseTime = BaseUtil.getCurTime();
        serverTime = BaseIO.readLong(data);
        // The entry count is a signed byte and sizes all four arrays.
        byte count = BaseIO.readByte(data);
        taskIds = new long[count];
        taskNames = new String[count];
        taskDescs = new String[count];
        taskLevels = new short[count];
        int idx = 0;
        while (idx < count) {
            taskIds[idx] = BaseIO.readLong(data);
            taskNames[idx] = BaseIO.readUTF(data);
            taskDescs[idx] = BaseIO.readUTF(data);
            taskLevels[idx] = BaseIO.readShort(data);
            idx++;
        }
        byte rewardCount = BaseIO.readByte(data);
        idx = 0;
        while (idx < rewardCount) {
            String keyword = BaseIO.readUTF(data);
            long rid = BaseIO.readLong(data);
            // This string is read and dropped to keep the later reads aligned.
            BaseIO.readUTF(data);
            byte status = BaseIO.readByte(data);
            if (keyword.equals(CITY_TASK_KEY)) {
                cityTaskId = rid;
                cityTaskDone = (status == 1);
            } else if (keyword.equals(DONGZHUO_TASK_KEY)) {
                dongZhuoTaskId = rid;
                dongZhuoTaskDone = (status == 1);
            } else if (keyword.equals(FIG_RANK_KEY)) {
                figRankTaskId = rid;
                figRankTaskDone = (status == 1);
            }
            idx++;
        }
        // Two strings follow the reward section.
        serverMessage = BaseIO.readUTF(data);
        serverNotice = BaseIO.readUTF(data);
    }

    public static String[] dongZhuoIds;
    public static String[] dongZhuoNames;
    public static String[] dongZhuoDescs;
    public static int[][] dongZhuoRewards;
    public static short[][] dongZhuoLevels;
    public static int[][] dongZhuoValues;
    public static byte[] dongZhuoStatus;
    public static int dongZhuoPointA;
    public static int dongZhuoPointB;
    /**
     * Each entry holds an int id stored as text, a name, a description, two reward ints, and a
     * byte level count followed by that many short/int pairs, then a status byte. Two ints follow
     * the list. The done flag becomes true if any entry has status 1.
     */
    public static void parseDongZhuoList(String data) {
        dongZhuoTaskDone = false;
        lastParseTime = BaseUtil.getCurTime();
        byte count = BaseIO.readByte(data);
        dongZhuoIds = new String[count];
        dongZhuoNames = new String[count];
        dongZhuoDescs = new String[count];
        dongZhuoRewards = new int[count][];
        dongZhuoLevels = new short[count][];
        dongZhuoValues = new int[count][];
        dongZhuoStatus = new byte[count];
        int idx = 0;
        while (idx < count) {
            dongZhuoIds[idx] = "" + BaseIO.readInt(data);
            dongZhuoNames[idx] = BaseIO.readUTF(data);
            dongZhuoDescs[idx] = BaseIO.readUTF(data);
            int[] reward = new int[2];
            reward[0] = BaseIO.readInt(data);
            reward[1] = BaseIO.readInt(data);
            dongZhuoRewards[idx] = reward;
            byte levels = BaseIO.readByte(data);
            short[] lvArray = new short[levels];
            int[] valArray = new int[levels];
            int i = 0;
            while (i < levels) {
                lvArray[i] = BaseIO.readShort(data);
                valArray[i] = BaseIO.readInt(data);
                i++;
            }
            dongZhuoLevels[idx] = lvArray;
            dongZhuoValues[idx] = valArray;
            byte st = BaseIO.readByte(data);
            dongZhuoStatus[idx] = st;
            if (st == 1) {
                dongZhuoTaskDone = true;
            }
            idx++;
        }
        dongZhuoPointA = BaseIO.readInt(data);
        dongZhuoPointB = BaseIO.readInt(data);
    }
    public static String[] cityIds;
    public static String[] cityNames;
    public static String[] cityDescs;
    public static int[] cityValues;
    public static short[][] cityLevels;
    public static int[][] cityRewards;
    public static byte[] cityStatus;
    public static int cityRewardPoints;
    public static int cityRewardRank;
    /**
     * Same layout as parseDongZhuoList, except one int value replaces the two reward ints and the
     * per-level ints go into cityRewards. Two trailing ints give points and rank.
     */
    public static void parseCityList(String data) {
        cityTaskDone = false;
        lastParseTime = BaseUtil.getCurTime();
        byte count = BaseIO.readByte(data);
        cityIds = new String[count];
        cityNames = new String[count];
        cityDescs = new String[count];
        cityValues = new int[count];
        cityLevels = new short[count][];
        cityRewards = new int[count][];
        cityStatus = new byte[count];
        int idx = 0;
        while (idx < count) {
            cityIds[idx] = "" + BaseIO.readInt(data);
            cityNames[idx] = BaseIO.readUTF(data);
            cityDescs[idx] = BaseIO.readUTF(data);
            cityValues[idx] = BaseIO.readInt(data);
            byte levels = BaseIO.readByte(data);
            short[] lvArray = new short[levels];
            int[] valArray = new int[levels];
            int i = 0;
            while (i < levels) {
                lvArray[i] = BaseIO.readShort(data);
                valArray[i] = BaseIO.readInt(data);
                i++;
            }
            cityLevels[idx] = lvArray;
            cityRewards[idx] = valArray;
            byte st = BaseIO.readByte(data);
            cityStatus[idx] = st;
            if (st == 1) {
                cityTaskDone = true;
            }
            idx++;
        }
        cityRewardPoints = BaseIO.readInt(data);
        cityRewardRank = BaseIO.readInt(data);
    }

    public static String dailyRewardName;
    public static long dailyRewardValue;    // 昨日战功值
    public static int dailyRewardCount;     // 昨日战功排名
    public static byte dailyRewardStatus;   // 今日是否已领取（供前端判断）
    /**
     * figRankTaskDone is set only when today's reward is unclaimed and yesterday's value is
     * positive. Status 0 with 1500 gives true; status 1, or a value of 0, gives false.
     */
    public static void parseDailyReward(String data) {
        figRankTaskDone = false;
        lastParseTime = BaseUtil.getCurTime();
        dailyRewardName = BaseIO.readUTF(data);
        dailyRewardValue = BaseIO.readLong(data);
        dailyRewardCount = BaseIO.readInt(data);
        dailyRewardStatus = BaseIO.readByte(data);
        if (dailyRewardStatus == 0 && dailyRewardValue > 0) {
            figRankTaskDone = true;
        }
    }

    public static long dongZhuoRequestTime;
    public static long dongZhuoReplyTime;
    public static int dongZhuoReplyCode = -1;
    public static String dongZhuoReplyText = "";
    /**
     * A reply time of 0 marks the request as pending until dispatchTaskReply stamps the arrival.
     * If parseTaskList has not run, the id sent is -1.
     */
    public static void requestDongZhuoTask() {
        dongZhuoRequestTime = BaseUtil.getCurTime();
        dongZhuoReplyTime = 0;
        ChallengeNet.sendDetailRequest(dongZhuoTaskId);
    }

    public static long cityRequestTime;
    public static long cityReplyTime;
    public static int cityReplyCode = -1;
    public static String cityReplyText = "";
    /**
     * Same pending-reply scheme as requestDongZhuoTask, using the city fields.
     */
    public static void requestCityTask() {
        cityRequestTime = BaseUtil.getCurTime();
        cityReplyTime = 0;
        ChallengeNet.sendDetailRequest(cityTaskId);
    }

    public static long figRankRequestTime;
    public static long figRankReplyTime;
    public static int figRankReplyCode = -1;
    public static String figRankReplyText = "";
    /**
     * CountryRewardPage polls figRankRequestTime and figRankReplyTime after this call.
     */
    public static void requestFigRank() {
        figRankRequestTime = BaseUtil.getCurTime();
        figRankReplyTime = 0;
        ChallengeNet.sendDetailRequest(figRankTaskId);
    }

    public static long dailyRequestTime;
    public static long dailyReplyTime;
    public static int dailyErrorCode = -1;
    public static String dailyErrorText = "";
    /**
     * Uses its own daily request and reply times, separate from the three detail channels, so a
     * claim can be polled on its own.
     */
    public static void requestTask(long id, String draw) {
        dailyRequestTime = BaseUtil.getCurTime();
        dailyReplyTime = 0;
        ChallengeNet.sendTaskAwardRequest(id, draw);
    }

    public static void onTaskResult(long id, String descr, int code, String text, String data) {
        // The daily fields are stamped for every result, whatever the id, before the result is
        // routed.
        dailyReplyTime = BaseUtil.getCurTime();
        dailyErrorCode = code;
        dailyErrorText = text;
        dispatchTaskReply(id, code, text, data);
    }

    public static void dispatchTaskReply(long id, int code, String msg, String data) {
        // Branches are tested in order, so if two ids are equal (for example, all still -1) only
        // the city branch runs. An id matching none of them updates no per-task fields.
        if (id == cityTaskId) {
            cityReplyTime = BaseUtil.getCurTime();
            cityReplyCode = code;
            cityReplyText = msg;
            // Only code 0 parses the payload. Other codes update the time, code and text but keep
            // the previously parsed arrays.
            if (code == 0) {
                parseCityList(data);
            }
        } else if (id == dongZhuoTaskId) {
            dongZhuoReplyTime = BaseUtil.getCurTime();
            dongZhuoReplyCode = code;
            dongZhuoReplyText = msg;
            if (code == 0) {
                parseDongZhuoList(data);
            }
        } else if (id == figRankTaskId) {
            // A claim sent with figRankTaskId also lands here, so a successful claim refreshes the
            // daily reward fields that CountryRewardPage reads again.
            figRankReplyTime = BaseUtil.getCurTime();
            figRankReplyCode = code;
            figRankReplyText = msg;
            if (code == 0) {
                parseDailyReward(data);
            }
        }
    }
}
