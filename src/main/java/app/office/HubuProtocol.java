/*
 * Drives the Hubu planting exchanges. Each requestX method builds a small payload, records when it
 * was sent and queues it under its own packet id. The matching onXResponse stamps the arrival
 * time, stores the result code and message and, when the result is not negative, parses the rest
 * of the reply. The player's own slots and the timed-task category go to TimedTaskConfig, other
 * players' slots and rosters go to PlantStealLogic, and item gains go to Depot. Every reply is
 * read field by field from one data stream, so each handler's read order must match the reply
 * layout exactly.
 */
package app.office;

import app.gamedata.SkillTable;
import app.gamedata.TimedTaskConfig;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseUtil;

import officer.PlantStealLogic;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Role;


public class HubuProtocol {
    public static int reapListResult;
    public static String reapListMessage;
    public static long playerPlantListSentTime;
    public static long playerPlantListReceivedTime;
    public static long plantPickAllSentTime;
    public static long plantPickAllReceivedTime;
    public static int plantPickAllResult;
    public static String plantPickAllMessage;
    /**
     * Slot indexes from the latest pick-all reply, in reply order. The array is emptied when a
     * pick-all request is sent.
     */
    public static int[] pickedPlants;
    public static int pickedCount;
    public static long plantBatSentTime;
    public static long plantBatReceivedTime;
    public static int plantBatResult;
    public static String plantBatMessage;
    public static long infoSentTime;
    public static long infoReceivedTime;
    public static int infoResult;
    public static String infoMessage;
    public static long plantSentTime;
    public static long plantReceivedTime;
    public static int plantResult;
    public static String plantMessage;
    public static long plantPickSentTime;
    public static long plantPickReceivedTime;
    public static int plantPickResult;
    public static String plantPickMessage;
    /**
     * Owner of the slots in the latest pick or pick-all reply. It is reset to 0 when either reply
     * arrives and stays 0 if that reply's result is negative.
     */
    public static long plantOwnerId;
    /**
     * Slot from the latest single-pick reply, or -1 when that reply failed. Pick-all replies leave
     * it unchanged.
     */
    public static int plantIndex;
    public static long plantActionSentTime;
    public static long plantActionReceivedTime;
    public static int plantActionResult;
    public static String plantActionMessage;
    public static long plantLogSentTime;
    public static long plantLogReceivedTime;
    /**
     * Parallel arrays filled by onPlantLogResponse: index i in each array describes the same log
     * entry.
     */
    public static long[] logTimes;
    public static byte[] logTypes;
    public static String[] logNames;
    public static String[] logTexts;
    public static long reapListSentTime;
    public static long reapListReceivedTime;

    public static void requestInfo() {
        infoSentTime = BaseUtil.getCurTime();
        infoReceivedTime = 0;
        BaseIO.openDos("REQ_HUBU_INFO");
        byte[] bytes = BaseIO.dos2DataArray("REQ_HUBU_INFO");
        BaseIO.closeDos("REQ_HUBU_INFO");
        PacketBuffer.addSendPacket((short) 25376, bytes);
    }

    public static void requestPlantLog() {
        plantLogSentTime = BaseUtil.getCurTime();
        plantLogReceivedTime = 0;
        BaseIO.openDos("REQ_HUBU_PLANT_LOG");
        byte[] bytes = BaseIO.dos2DataArray("REQ_HUBU_PLANT_LOG");
        BaseIO.closeDos("REQ_HUBU_PLANT_LOG");
        PacketBuffer.addSendPacket((short) 25381, bytes);
    }

    public static void requestPlantPick(int itemIndex, long userId) {
        HubuProtocol.plantPickSentTime = BaseUtil.getCurTime();
        plantPickReceivedTime = 0;
        BaseIO.openDos("REQ_HUBU_PLANT_PICK");
        // Only the low 8 bits of the slot index are sent, and the owner id follows as a long.
        BaseIO.writeByte("REQ_HUBU_PLANT_PICK", (byte) itemIndex);
        BaseIO.writeLong("REQ_HUBU_PLANT_PICK", userId);
        byte[] bytes = BaseIO.dos2DataArray("REQ_HUBU_PLANT_PICK");
        BaseIO.closeDos("REQ_HUBU_PLANT_PICK");
        PacketBuffer.addSendPacket((short) 25380, bytes);
    }

    public static void requestPlantPickAll(long userId) {
        plantPickAllSentTime = BaseUtil.getCurTime();
        plantPickAllReceivedTime = 0;
        // Clearing the pick results here means a pending or failed pick-all shows pickedCount 0
        // and an empty pickedPlants, never the previous batch.
        pickedCount = 0;
        pickedPlants = new int[0];
        BaseIO.openDos("REQ_HUBU_PLANT_PICK_ALL");
        BaseIO.writeLong("REQ_HUBU_PLANT_PICK_ALL", userId);
        byte[] bytes = BaseIO.dos2DataArray("REQ_HUBU_PLANT_PICK_ALL");
        BaseIO.closeDos("REQ_HUBU_PLANT_PICK_ALL");
        PacketBuffer.addSendPacket((short) 25383, bytes);
    }

    public static void requestPlant(int slotIndex, int param1, int param2) {
        plantSentTime = BaseUtil.getCurTime();
        plantReceivedTime = 0;
        BaseIO.openDos("REQ_HUBU_PLANT");
        BaseIO.writeByte("REQ_HUBU_PLANT", (byte) slotIndex);
        BaseIO.writeByte("REQ_HUBU_PLANT", (byte) param1);
        BaseIO.writeByte("REQ_HUBU_PLANT", (byte) param2);
        byte[] bytes = BaseIO.dos2DataArray("REQ_HUBU_PLANT");
        BaseIO.closeDos("REQ_HUBU_PLANT");
        PacketBuffer.addSendPacket((short) 25377, bytes);
    }

    public static void requestPlantAction(int slotIndex, int param1, int param2, int param3) {
        plantActionSentTime = BaseUtil.getCurTime();
        plantActionReceivedTime = 0;
        BaseIO.openDos("REQ_HUBU_PLANT_ACTION");
        // param1 goes on the wire before slotIndex
        BaseIO.writeByte("REQ_HUBU_PLANT_ACTION", (byte) param1);
        BaseIO.writeByte("REQ_HUBU_PLANT_ACTION", (byte) slotIndex);
        BaseIO.writeByte("REQ_HUBU_PLANT_ACTION", (byte) param2);
        BaseIO.writeByte("REQ_HUBU_PLANT_ACTION", (byte) param3);
        byte[] bytes = BaseIO.dos2DataArray("REQ_HUBU_PLANT_ACTION");
        BaseIO.closeDos("REQ_HUBU_PLANT_ACTION");
        PacketBuffer.addSendPacket((short) 25382, bytes);
    }

    public static void requestPlayerPlantList(long ownerId) {
        playerPlantListSentTime = BaseUtil.getCurTime();
        playerPlantListReceivedTime = 0;
        BaseIO.openDos("REQ_HUBU_PLAYR_PLANT_LIST");
        BaseIO.writeLong("REQ_HUBU_PLAYR_PLANT_LIST", ownerId);
        byte[] bytes = BaseIO.dos2DataArray("REQ_HUBU_PLAYR_PLANT_LIST");
        BaseIO.closeDos("REQ_HUBU_PLAYR_PLANT_LIST");
        PacketBuffer.addSendPacket((short) 25379, bytes);
    }

    public static void requestPlantBat(byte batchFlag, int quantity) {
        plantBatSentTime = BaseUtil.getCurTime();
        plantBatReceivedTime = 0;
        BaseIO.openDos("REQ_HUBU_PLANT_BAT");
        BaseIO.writeByte("REQ_HUBU_PLANT_BAT", batchFlag);
        BaseIO.writeInt("REQ_HUBU_PLANT_BAT", quantity);
        byte[] bytes = BaseIO.dos2DataArray("REQ_HUBU_PLANT_BAT");
        BaseIO.closeDos("REQ_HUBU_PLANT_BAT");
        PacketBuffer.addSendPacket((short) 25384, bytes);
    }

    public static void requestReapList(int kind) {
        reapListSentTime = BaseUtil.getCurTime();
        reapListReceivedTime = 0;
        BaseIO.openDos("REQ_HUBU_REAP_LIST");
        BaseIO.writeByte("REQ_HUBU_REAP_LIST", (byte) kind);
        byte[] bytes = BaseIO.dos2DataArray("REQ_HUBU_REAP_LIST");
        BaseIO.closeDos("REQ_HUBU_REAP_LIST");
        PacketBuffer.addSendPacket((short) 25378, bytes);
    }

    public static void onInfoResponse(String data) {
        infoSentTime = 0;
        infoReceivedTime = BaseUtil.getCurTime();
        infoResult = BaseIO.readByte(data);
        infoMessage = BaseIO.readUTF(data);
        if (infoResult == 0) {
            TimedTaskConfig.load(data);
        }
    }

    public static void onPlantLogResponse(String data) {
        plantLogReceivedTime = BaseUtil.getCurTime();
        plantLogSentTime = 0;
        // This first byte is the reply's result code and gates parsing. The message after it is
        // read only to step past it, and the entry count comes next.
        byte logCount = BaseIO.readByte(data);
        BaseIO.readUTF(data);
        if (logCount >= 0) {
            byte entryCount = BaseIO.readByte(data);
            // All four arrays are replaced on each non-negative reply, so a reply with 0 entries
            // empties the log. A negative result keeps the previous log.
            logTimes = new long[entryCount];
            logTypes = new byte[entryCount];
            logNames = new String[entryCount];
            logTexts = new String[entryCount];
            for (byte i = 0; i < entryCount; i = (byte) (i + 1)) {
                // convert to milliseconds
                logTimes[i] = BaseIO.readLong(data) * 1000;
                logTypes[i] = BaseIO.readByte(data);
                logNames[i] = BaseIO.readUTF(data);
                logTexts[i] = BaseIO.readUTF(data);
            }
        }
    }

    public static void onPlantPickResponse(String data) {
        plantPickReceivedTime = BaseUtil.getCurTime();
        plantPickSentTime = 0;
        plantPickResult = BaseIO.readByte(data);
        plantPickMessage = BaseIO.readUTF(data);
        // Owner and slot are reset before the result check, so a failed pick leaves plantOwnerId 0
        // and plantIndex -1.
        plantOwnerId = 0;
        plantIndex = -1;
        if (plantPickResult >= 0) {
            long ownerId = BaseIO.readLong(data);
            // The category int comes before the slot byte and is stored whoever owns the slot.
            TimedTaskConfig.category = BaseIO.readInt(data);
            byte slotIndex = BaseIO.readByte(data);
            plantOwnerId = ownerId;
            plantIndex = slotIndex;
            // The player's own slot updates TimedTaskConfig; any other owner's slot is handed to
            // PlantStealLogic.
            if (ownerId == Role.getId()) {
                TimedTaskConfig.setEntry(slotIndex, data);
            } else {
                PlantStealLogic.readSlotResponse(ownerId, slotIndex, data);
            }
        }
    }

    public static void onPlantPickAllResponse(String data) {
        plantPickAllReceivedTime = BaseUtil.getCurTime();
        plantPickAllSentTime = 0;
        plantPickAllResult = BaseIO.readByte(data);
        plantPickAllMessage = BaseIO.readUTF(data);
        plantOwnerId = 0;
        if (plantPickAllResult >= 0) {
            long ownerId = BaseIO.readLong(data);
            TimedTaskConfig.category = BaseIO.readInt(data);
            // The count arrives as a signed byte, is widened to int, and sizes pickedPlants
            // directly.
            int count = BaseIO.readByte(data);
            pickedCount = count;
            plantOwnerId = ownerId;
            pickedPlants = new int[count];
            for (int i = 0; i < count; i++) {
                byte slotIndex = BaseIO.readByte(data);
                pickedPlants[i] = slotIndex;
                // Each iteration reads a slot byte and then that slot's data. The owner check
                // picks the reader, and that reader must consume exactly one slot's bytes so the
                // next index lines up. With count 3, for example, the stream holds index and data
                // three times over.
                if (ownerId == Role.getId()) {
                    TimedTaskConfig.setEntry(slotIndex, data);
                } else {
                    PlantStealLogic.readSlotResponse(ownerId, slotIndex, data);
                }
            }
        }
    }

    public static void onPlantResponse(String data) {
        plantReceivedTime = BaseUtil.getCurTime();
        plantResult = BaseIO.readByte(data);
        plantMessage = BaseIO.readUTF(data);
        if (plantResult >= 0) {
            TimedTaskConfig.category = BaseIO.readInt(data);
            // The slot byte is read as the argument, so setEntry then reads that slot's data from
            // the stream before the item code and amount are read.
            TimedTaskConfig.setEntry(BaseIO.readByte(data), data);
            short itemCode = BaseIO.readShort(data);
            int amount = BaseIO.readInt(data);
            // The item code is looked up in SkillTable.ids. A negative index means no match, and
            // the amount is then not added. If the code is at index 4, Depot gains the amount
            // under SkillTable.iconIds[4].
            int idx = BaseMath.isContains(itemCode, SkillTable.ids);
            if (idx >= 0) {
                Depot.addAmount(SkillTable.iconIds[idx], amount);
            }
        }
    }

    public static void onPlantActionResponse(String data) {
        plantActionReceivedTime = BaseUtil.getCurTime();
        plantActionSentTime = 0;
        plantActionResult = BaseIO.readByte(data);
        plantActionMessage = BaseIO.readUTF(data);
        if (plantActionResult >= 0) {
            TimedTaskConfig.category = BaseIO.readInt(data);
            // After the slot entry the reply carries a key for TimedTaskConfig.addKey and then
            // depot contents for Depot.loadDepot, in that order.
            TimedTaskConfig.setEntry(BaseIO.readByte(data), data);
            TimedTaskConfig.addKey(data);
            Depot.loadDepot(data);
        }
    }

    public static void onPlayerPlantListResponse(String data) {
        playerPlantListReceivedTime = BaseUtil.getCurTime();
        playerPlantListSentTime = 0;
        // Only the result byte is checked; the message is skipped, and PlantStealLogic parses the
        // roster itself.
        byte rosterResult = BaseIO.readByte(data);
        BaseIO.readUTF(data);
        if (rosterResult >= 0) {
            PlantStealLogic.readRosterResponse(data);
        }
    }

    public static void onPlantBatResponse(String data) {
        plantBatReceivedTime = BaseUtil.getCurTime();
        plantBatSentTime = 0;
        plantBatResult = BaseIO.readByte(data);
        plantBatMessage = BaseIO.readUTF(data);
        if (plantBatResult >= 0) {
            TimedTaskConfig.category = BaseIO.readInt(data);
            byte count = BaseIO.readByte(data);
            // Each of the count entries is a slot byte followed by its data. The item code and
            // amount come once after the loop, as one gain for the whole batch.
            for (byte i = 0; i < count; i = (byte) (i + 1)) {
                TimedTaskConfig.setEntry(BaseIO.readByte(data), data);
            }
            short itemCode = BaseIO.readShort(data);
            int amount = BaseIO.readInt(data);
            int idx = BaseMath.isContains(itemCode, SkillTable.ids);
            if (idx >= 0) {
                Depot.addAmount(SkillTable.iconIds[idx], amount);
            }
        }
    }

    public static void onReapListResponse(String data) {
        reapListReceivedTime = BaseUtil.getCurTime();
        reapListSentTime = 0;
        reapListResult = BaseIO.readByte(data);
        reapListMessage = BaseIO.readUTF(data);
        if (reapListResult >= 0) {
            // The result and message stay in this class, while the rosters themselves are parsed
            // by PlantStealLogic.
            PlantStealLogic.loadRosters(data);
        }
    }
}
