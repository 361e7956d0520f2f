/*
 * Sends the Gongbu info, house level-up and house reward requests and parses their replies into
 * static state. Every request stamps its sent time, zeroes its received time and queues its
 * payload under a fixed packet id. Each response does the reverse, so a nonzero sent time with a
 * zero received time means a reply is still awaited. Only a result of 0 lets a handler read
 * further: info replies fill RecordTable, and the other two replies patch it.
 */
package app.office;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import app.gamedata.RecordTable;
import app.gamedata.TaskData;
import valneRen.conn.PacketBuffer;
import valneRen.data.Player;


public class GongbuProtocol {
    public static long infoSentTime;
    public static long infoReceivedTime;
    public static int infoResult;
    public static String infoMessage;
    public static long levelUpSentTime;
    public static long levelUpReceivedTime;
    public static int levelUpResult;
    public static String levelUpMessage;
    public static long rewardSentTime;
    public static long rewardReceivedTime;
    public static int rewardResult;
    public static String rewardMessage;

    public static void requestInfo() {
        infoSentTime = BaseUtil.getCurTime();
        infoReceivedTime = 0;
        BaseIO.openDos("REQ_GONGBU_INFO");
        byte[] bytes = BaseIO.dos2DataArray("REQ_GONGBU_INFO");
        BaseIO.closeDos("REQ_GONGBU_INFO");
        PacketBuffer.addSendPacket((short) 25440, bytes);
    }

    public static void requestHouseLevelUp(int param0, int param1, int param2) {
        levelUpSentTime = BaseUtil.getCurTime();
        levelUpReceivedTime = 0;
        BaseIO.openDos("REQ_HOUSE_LEVELUP");
        // These three bytes are the whole payload, and their order here is the wire layout. Each
        // int keeps only its low 8 bits, so 256 is sent as 0.
        BaseIO.writeByte("REQ_HOUSE_LEVELUP", (byte) param0);
        BaseIO.writeByte("REQ_HOUSE_LEVELUP", (byte) param1);
        BaseIO.writeByte("REQ_HOUSE_LEVELUP", (byte) param2);
        byte[] bytes = BaseIO.dos2DataArray("REQ_HOUSE_LEVELUP");
        BaseIO.closeDos("REQ_HOUSE_LEVELUP");
        PacketBuffer.addSendPacket((short) 25441, bytes);
    }

    public static void requestHouseReward(int param0, int param1, long param2) {
        GongbuProtocol.rewardSentTime = BaseUtil.getCurTime();
        rewardReceivedTime = 0;
        BaseIO.openDos("REQ_HOUSE_REWARD");
        BaseIO.writeByte("REQ_HOUSE_REWARD", (byte) param0);
        BaseIO.writeByte("REQ_HOUSE_REWARD", (byte) param1);
        // The value is written as a full long after the two single bytes, so unlike the byte
        // fields it is not truncated.
        BaseIO.writeLong("REQ_HOUSE_REWARD", param2);
        byte[] bytes = BaseIO.dos2DataArray("REQ_HOUSE_REWARD");
        BaseIO.closeDos("REQ_HOUSE_REWARD");
        PacketBuffer.addSendPacket((short) 25442, bytes);
    }

    public static void onInfoResponse(String data) {
        infoSentTime = 0;
        infoReceivedTime = BaseUtil.getCurTime();
        infoResult = BaseIO.readByte(data);
        infoMessage = BaseIO.readUTF(data);
        // On any nonzero result RecordTable is left as it was, and only the result and message are
        // kept.
        if (infoResult == 0) {
            RecordTable.load(data);
        }
    }

    public static void onLevelUpResponse(String data) {
        levelUpSentTime = 0;
        levelUpReceivedTime = BaseUtil.getCurTime();
        levelUpResult = BaseIO.readByte(data);
        levelUpMessage = BaseIO.readUTF(data);
        if (levelUpResult == 0) {
            // Reply fields are read in wire order: record changes, then the new gold total, then
            // the stage value. Moving any of these reads would misparse everything after it.
            RecordTable.update(data);
            Player.setGold(BaseIO.readLong(data));
            // The int is stored in RecordTable.stageId, and the same value is passed to
            // TaskData.setMaxCount, as RecordTable.load does.
            TaskData.setMaxCount(RecordTable.stageId = BaseIO.readInt(data));
        }
    }

    public static void onRewardResponse(String data) {
        rewardSentTime = 0;
        rewardReceivedTime = BaseUtil.getCurTime();
        rewardResult = BaseIO.readByte(data);
        rewardMessage = BaseIO.readUTF(data);
        if (rewardResult == 0) {
            // A successful reward reply carries only record changes. Unlike the level-up reply, no
            // gold or stage value follows.
            RecordTable.update(data);
        }
    }
}
