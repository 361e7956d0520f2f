/*
 * Builds and parses the four request/reply exchanges of one activity screen (info, go, confirm,
 * cancel) and keeps every decoded value in public static fields for other code to read. Each send
 * method stamps its request time, zeroes the matching reply time and queues a small packet under
 * its own opcode. Each reply handler stamps the reply time, reads its own header, and most then
 * call readActivityDetail, which in some cases calls readItemList. Those two parsers overwrite
 * shared fields, so the latest reply of any kind replaces the activity and item data.
 */
package app.activity;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;


public class ActivityProtocol {

    // ================= 固定配置 =================

    private static final String REQ_GGZJ_INFO = "REQ_GGZJ_INFO";

    private static final String REQ_GGZJ_GO = "REQ_GGZJ_GO";

    private static final String REQ_GGZJ_CONFIRM = "REQ_GGZJ_CONFIRM";

    private static final String REQ_GGZJ_CANCLE = "REQ_GGZJ_CANCLE";

    // ================= 服务端 → 客户端 =================

    public static int activityId;

    public static long serverTime;

    public static int totalCount;

    /**
     * Read as a single byte and used by readActivityDetail to choose which tail fields follow the
     * fixed header; compared against the KIND_ constants.
     */
    public static int typeCode;         // 事件类型

    public static String title;        // 活动标题

    public static String name;         // 活动名称

    public static int stateCode;         // 状态值

    /**
     * Initialised to empty strings so they are never null before any reply arrives.
     */
    public static String subHint = "";
    public static String hint = "";
    public static int subType;            // 子类型

    public static String subText;

    public static int[] rewardIds;

    public static int rewardCount;
    public static String linkUrl;
    public static int linkType;        // 链接类型
    public static int pageId;         // 页面
    public static String linkParam;
    public static boolean linkEnabled;



    /**
     * The five item arrays are parallel: readItemList replaces all of them together with the same
     * length, so index i describes the same item in each.
     */
    public static int[] itemIds;       // 结果或奖励物品的 itemId
    public static int[] itemCounts;    // 结果或奖励物品的数量
    public static String[] itemNames;  // 结果或奖励物品的名字
    public static int[] itemTypes;     // 物品类型（-1=无）
    public static int[] itemExtras;    // 额外字段

    // ================= INFO =================

    public static long infoRequestTime;

    public static long infoReplyTime;

    public static int infoResult;

    public static long startTime;

    public static long endTime;

    // ================= GO =================

    public static long goRequestTime;

    public static long goReplyTime;

    public static int goResult;

    public static String goMessage;

    public static int goTotal;

    // ================= CONFIRM =================

    public static long confirmRequestTime;

    public static long confirmReplyTime;

    public static int confirmResult;

    public static String confirmMessage;

    public static String confirmExtra;

    // ================= CANCEL =================

    public static long cancelRequestTime;

    public static long cancelReplyTime;

    public static int cancelResult;

    public static String cancelMessage;

    public static String cancelExtra;

    // ================= 类型常量 =================

    public static final int KIND_NONE = 0;

    public static final int KIND_ONE = 1;

    public static final int KIND_TWO = 2;

    public static final int KIND_THREE = 3;

    public static final int KIND_FOUR = 4;

    public static final int KIND_FIVE = 5;

    public static final int KIND_SIX = 6;

    public static final int KIND_SEVEN = 7;

    public static final int KIND_EIGHT = 8;

    public static final int KIND_SPECIAL = 99;


    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;
    public static final int LEVEL_FIVE = 5;
    public static final int LEVEL_SIX = 6;
    public static final int LEVEL_SEVEN = 7;
    public static final int LEVEL_EIGHT = 8;


    // ================= 解析通用块（ITEM / REWARD） =================

    public static void readItemList(String in) {

        // A negative count is clamped to 0, giving empty arrays and reading no item records.
        int size = BaseIO.readInt(in);
        if (size < 0) {
            size = 0;
        }

        itemIds = new int[size];

        itemCounts = new int[size];

        itemTypes = new int[size];

        itemNames = new String[size];

        itemExtras = new int[size];

        for (int i = 0; i < size; i++) {

            // The fields must be read in the sender's order, because each read moves on through
            // the same input.
            int itemId = BaseIO.readInt(in);

            int num = BaseIO.readInt(in);

            // Only ids from -99999 up to -1000 carry an extra type byte and name. For example id
            // -1500 reads both, while id 42 or -999 reads neither and gets type -1 and an empty
            // name.
            if (itemId <= -1000 && itemId >= -99999) {
                int itemType = BaseIO.readByte(in);
                String itemName = BaseIO.readUTF(in);

                itemTypes[i] = itemType;
                itemNames[i] = itemName;
            } else {
                itemTypes[i] = -1;
                itemNames[i] = "";
            }

            // Every record ends with this int, whichever branch ran above.
            int extra = BaseIO.readInt(in);

            itemIds[i] = itemId;
            itemCounts[i] = num;
            itemExtras[i] = extra;
        }
    }

    // ================= 解析 ActivityInfo =================

    public static void readActivityDetail(String in) {

        // Fixed header read for every type: id, server time, total, type byte, title, name and
        // state.
        activityId = BaseIO.readInt(in);

        serverTime = BaseIO.readLong(in);

        totalCount = BaseIO.readInt(in);

        typeCode = BaseIO.readByte(in);
        int type = typeCode;

        title = BaseIO.readUTF(in);

        name = BaseIO.readUTF(in);

        stateCode = BaseIO.readInt(in);

        // subText and subType are reset on each call so types without them never show stale
        // values; pageId, the link fields and the item arrays are not reset and keep earlier
        // values when the type does not carry them.
        subText = null;

        subType = -1;

        // Types outside the listed constants read nothing after the header.
        if (type == KIND_NONE || type == KIND_ONE) {

            // no more

        } else if (type == KIND_TWO) {

            pageId = BaseIO.readInt(in);

        } else if (type == KIND_THREE) {

            pageId = BaseIO.readInt(in);

        } else if (type == KIND_FOUR) {

            readItemList(in);

        } else if (type == KIND_FIVE) {

            readItemList(in);

        } else if (type == KIND_SIX) {
            subType = BaseIO.readInt(in);
            readItemList(in);
            subText = BaseIO.readUTF(in);

        } else if (type == KIND_SEVEN) {

            subType = BaseIO.readInt(in);
            readItemList(in);
            subText = BaseIO.readUTF(in);

        } else if (type == KIND_EIGHT) {

            linkUrl = BaseIO.readUTF(in);
            linkParam = BaseIO.readUTF(in);
            linkEnabled = BaseIO.readBoolean(in);
            linkType = BaseIO.readInt(in);

        } else if (type == KIND_SPECIAL) {

            readItemList(in);

        }
    }

    // ================= INFO 请求 =================

    public static void sendInfoRequest() {

        // Recording the time and clearing infoReplyTime marks this request as pending until
        // onInfoReply runs.
        infoRequestTime = BaseUtil.getCurTime();

        infoReplyTime = 0;

        BaseIO.openDos(REQ_GGZJ_INFO);

        // The body is one zero byte; the same key is passed to every BaseIO call so they all act
        // on the output opened just above.
        BaseIO.writeByte(REQ_GGZJ_INFO, (byte) 0);

        // The bytes are taken out before closeDos, then queued with opcode 25616.
        byte[] pkt = BaseIO.dos2DataArray(REQ_GGZJ_INFO);

        BaseIO.closeDos(REQ_GGZJ_INFO);
        PacketBuffer.addSendPacket((short) 25616, pkt);
    }


    // ================= GO 请求 =================

    public static void sendGo(int activityId) {

        goRequestTime = BaseUtil.getCurTime();
        goReplyTime = 0;

        BaseIO.openDos(REQ_GGZJ_GO);

        // Only the activity id is written; the reply is parsed by onGoReply.
        BaseIO.writeInt(REQ_GGZJ_GO, activityId);

        byte[] pkt = BaseIO.dos2DataArray(REQ_GGZJ_GO);

        BaseIO.closeDos(REQ_GGZJ_GO);

        PacketBuffer.addSendPacket(
                (short) 25617,
                pkt
        );
    }



    // ================= CONFIRM 请求 =================

    public static void sendConfirm(int finalId) {

        confirmRequestTime = BaseUtil.getCurTime();
        confirmReplyTime = 0;

        BaseIO.openDos(REQ_GGZJ_CONFIRM);

        BaseIO.writeInt(REQ_GGZJ_CONFIRM, finalId);

        byte[] pkt = BaseIO.dos2DataArray(REQ_GGZJ_CONFIRM);

        BaseIO.closeDos(REQ_GGZJ_CONFIRM);

        PacketBuffer.addSendPacket(
                (short) 25618,
                pkt
        );
    }


    // ================= CANCEL 请求 =================

    public static void sendCancel(int finalId) {

        cancelRequestTime = BaseUtil.getCurTime();
        cancelReplyTime = 0;

        BaseIO.openDos(REQ_GGZJ_CANCLE);

        BaseIO.writeInt(REQ_GGZJ_CANCLE, finalId);

        byte[] pkt = BaseIO.dos2DataArray(REQ_GGZJ_CANCLE);

        BaseIO.closeDos(REQ_GGZJ_CANCLE);

        PacketBuffer.addSendPacket(
                (short) 25619,
                pkt
        );
    }



    // ================= INFO 回复 =================

    public static void onInfoReply(String in) {

        infoReplyTime = BaseUtil.getCurTime();

        infoResult = BaseIO.readByte(in);

        // Result -2 carries only a start and end time; result 1 carries rewards plus a full
        // activity detail; any other result reads nothing more and leaves earlier fields
        // unchanged.
        if (infoResult == -2) {

            startTime = BaseIO.readLong(in);
            endTime = BaseIO.readLong(in);

        } else if (infoResult == 1) {

            // A negative reward count is clamped to 0 so rewardIds becomes empty rather than
            // failing on allocation.
            int c = BaseIO.readInt(in);
            if (c < 0) {
                c = 0;
            }

            rewardIds = new int[c];

            for (int i = 0; i < c; i++) {
                rewardIds[i] = BaseIO.readInt(in);
            }

            rewardCount = BaseIO.readInt(in);

            readActivityDetail(in);
        }
    }

    // ================= GO 回复 =================

    public static void onGoReply(String in) {

        goReplyTime = BaseUtil.getCurTime();

        goResult = BaseIO.readInt(in);
        goMessage = BaseIO.readUTF(in);

        readActivityDetail(in);
        // goTotal is copied after readActivityDetail, so it holds the totalCount this reply
        // carried.
        goTotal = totalCount;

    }

    // ================= CONFIRM 回复 =================

    public static void onConfirmReply(String in) {

        confirmReplyTime = BaseUtil.getCurTime();

        confirmResult = BaseIO.readInt(in);
        confirmMessage = BaseIO.readUTF(in);

        // ActivityInfo
        readActivityDetail(in);

        // The count only works as a flag: any positive value reads one string and then hands the
        // remaining input to Depot.loadDepot, while zero or less sets confirmExtra to null.
        int size = BaseIO.readInt(in);

        if (size > 0) {

            confirmExtra = BaseIO.readUTF(in);
            Depot.loadDepot(in);

        } else {

            confirmExtra = null;

        }
    }

    // ================= CANCEL 回复 =================

    public static void onCancelReply(String in) {

        cancelReplyTime = BaseUtil.getCurTime();

        cancelResult = BaseIO.readInt(in);
        // Unlike confirm, no trailing block follows the activity detail here.
        cancelMessage = BaseIO.readUTF(in);

        // ActivityInfo
        readActivityDetail(in);

    }

}
