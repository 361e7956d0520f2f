/*
 * Builds the client's office-related request packets and parses the matching server replies into
 * public static fields and shared game-data tables. Each request method stamps its request time,
 * clears its response time, writes its arguments (if any) into a named BaseIO stream, turns that
 * stream into bytes, closes it, and queues the bytes with PacketBuffer under a fixed packet id.
 * Each parse method does the reverse. It clears the request time, stamps the response time and
 * reads a result byte, plus a UTF message in every parser except parseInternalScript. The
 * remaining body is read into TaskData, TaskDispatchPage, OfficerPage, Depot and the other tables,
 * in most parsers only when the result signals success. Every read consumes the same stream in
 * order, so each parser's read sequence and field widths must match the server's write sequence
 * exactly.
 */
package app.office;

import officer.OfficerPage;
import officer.TaskDispatchPage;

import app.gamedata.EffectConfig;
import app.gamedata.EventTable;
import app.gamedata.GameDataTable;
import app.gamedata.ItemTable;
import app.gamedata.LevelConfig;
import app.gamedata.RecordTable;
import app.gamedata.SkillTable;
import app.gamedata.TaskData;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.SentenceExtraction;


/**
 * 职务相关协议
 */
public class OfficeProtocol {

    /**
     * Starts at -1, which differs from the success value 0 that parseInternalInfo tests, until the
     * first reply overwrites it.
     */
    public static int internalInfoResult = -1;
    public static String internalInfoMessage = "";
    public static int levelUpResult;
    public static String levelUpMessage;
    public static int officeTypeRefreshResult;
    public static String officeTypeRefreshMessage;
    public static int officerControlResult;
    public static String officerControlMessage;
    public static int officerListResult;
    public static String officerListMessage;
    public static int officerRenameResult;
    public static String officerRenameMessage;
    public static int useItemResult;
    public static String useItemMessage;
    /**
     * 用物品 子类型
     */
    public static int useItemSubType;
    /**
     * 当前执令控制类型
     */
    public static int officerControlType;
    public static int libutaskListResult;
    public static String libutaskListMessage;
    public static int libutaskInfoResult;
    public static String libutaskInfoMessage;
    public static int libutaskAwardResult;
    public static String libutaskAwardMessage;
    public static int libutaskDispatchResult;
    public static String libutaskDispatchMessage;
    /**
     * Each request/response time pair follows one convention: the request time is nonzero and the
     * response time is 0 while a reply is awaited. After the reply is parsed, the request time is
     * 0 and the response time holds BaseUtil.getCurTime().
     */
    public static long internalInfoRequestTime;
    public static long internalInfoResponseTime;
    public static long levelUpRequestTime;
    public static long levelUpResponseTime;
    public static long officeTypeRefreshRequestTime;
    public static long officeTypeRefreshResponseTime;
    public static long officerControlRequestTime;
    public static long officerControlResponseTime;
    public static long officerListRequestTime;
    public static long officerListResponseTime;
    public static long officerRenameRequestTime;
    public static long officerRenameResponseTime;
    public static long useItemRequestTime;
    public static long useItemResponseTime;
    public static long libutaskListRequestTime;
    public static long libutaskListResponseTime;
    public static long libutaskInfoRequestTime;
    public static long libutaskInfoResponseTime;
    public static long libutaskAwardRequestTime;
    public static long libutaskAwardResponseTime;
    public static long libutaskDispatchRequestTime;
    public static long libutaskDispatchResponseTime;
    public static long scriptRequestTime;
    public static long scriptResponseTime;
    public static long officeBaseRequestTime;
    public static long officeBaseResponseTime;
    public static int officeBaseResult;
    public static String officeBaseMessage;
    public static int officeInfoResult;
    public static String officeInfoMessage;
    public static long officeRefreshRequestTime;
    public static long officeRefreshResponseTime;
    public static int officeRefreshResult;
    public static String officeRefreshMessage;

    /**
     * On success the rest of the stream goes to TaskDispatchPage.readDispatchInfo with mode 1;
     * parseLibutaskInfo uses the same reader with mode 0.
     */
    public static void parseLibutaskList(String dis) {
        libutaskListRequestTime = 0L;
        libutaskListResponseTime = BaseUtil.getCurTime();
        libutaskListResult = BaseIO.readByte(dis);
        libutaskListMessage = BaseIO.readUTF(dis);
        if (libutaskListResult == 0) {
            TaskDispatchPage.readDispatchInfo(dis, 1);
        }
    }

    public static void parseLibutaskInfo(String dis) {
        libutaskInfoRequestTime = 0L;
        libutaskInfoResponseTime = BaseUtil.getCurTime();
        libutaskInfoResult = BaseIO.readByte(dis);
        libutaskInfoMessage = BaseIO.readUTF(dis);
        if (libutaskInfoResult == 0) {
            TaskDispatchPage.readDispatchInfo(dis, 0);
        }
    }

    /**
     * Presets internalInfoMessage with a sentence looked up under id 1129; parseInternalInfo
     * overwrites it when a reply arrives, so until then the field holds that sentence.
     */
    public static void requestInternalInfo() {
        internalInfoRequestTime = BaseUtil.getCurTime();
        internalInfoResponseTime = 0L;
        internalInfoMessage = SentenceExtraction.getSentenceByTitle(1129, "di_\u8054\u7f51\u8d85\u65f6", null);
        final String dos = "ReqInternalInfo";
        BaseIO.openDos(dos);
        // The whole payload is one short 0; the server tells this request apart by packet id
        // 25344.
        BaseIO.writeShort(dos, (short) 0);
        final byte[] bos = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25344, bos);
    }

    /**
     * Both shorts are cast to byte, so only values in -128..127 arrive unchanged; 300, for
     * example, is sent as 44.
     */
    public static void requestInternalLevelUp(final short type, final short subType) {
        levelUpRequestTime = BaseUtil.getCurTime();
        levelUpResponseTime = 0L;
        final String dos = "ReqInternalLevelUp";
        BaseIO.openDos(dos);
        BaseIO.writeByte(dos, (byte) type);
        BaseIO.writeByte(dos, (byte) subType);
        final byte[] bos = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25346, bos);
    }

    public static void requestInternalScript() {
        scriptRequestTime = BaseUtil.getCurTime();
        scriptResponseTime = 0L;
        final String dos = "ReqInternalScript";
        BaseIO.openDos(dos);
        BaseIO.writeByte(dos, (byte) 0);
        final byte[] bos = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25361, bos);
    }

    /**
     * Shares the stream name "ReqOfficeListRefresh" with requestOfficeTypeRefresh. Each method
     * opens and closes that stream within one call, so the two only collide if their calls
     * interleave. The server distinguishes them by packet id, 25348 here versus 25347. Layout:
     * byte type, byte subType, long targetId.
     */
    public static void requestOfficeRefresh(final short type, final short subType, final long targetId) {
        officeRefreshRequestTime = BaseUtil.getCurTime();
        officeRefreshResponseTime = 0L;
        final String dos = "ReqOfficeListRefresh";
        BaseIO.openDos(dos);
        BaseIO.writeByte(dos, (byte) type);
        BaseIO.writeByte(dos, (byte) subType);
        BaseIO.writeLong(dos, targetId);
        final byte[] bos = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25348, bos);
    }

    /**
     * Sends an empty payload; only packet id 25345 identifies the request.
     */
    public static void requestOfficeBaseInfo() {
        officeBaseRequestTime = BaseUtil.getCurTime();
        officeBaseResponseTime = 0L;
        final String dos = "ReqOfficeBaseInfo";
        BaseIO.openDos(dos);
        final byte[] bos = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25345, bos);
    }

    public static void requestOfficeTypeRefresh(final short type) {
        officeTypeRefreshRequestTime = BaseUtil.getCurTime();
        officeTypeRefreshResponseTime = 0L;
        final String dos = "ReqOfficeListRefresh";
        BaseIO.openDos(dos);
        BaseIO.writeByte(dos, (byte) type);
        final byte[] bos = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25347, bos);
    }

    /**
     * Layout: byte controlType, long officerId, then only when controlType is 3 a count byte
     * followed by that many longs, then the flag byte. A null ids array sends a count of 0. The
     * count travels as one byte, so ids must hold at most 127 entries for the count to match the
     * longs written.
     */
    public static void requestOfficerControl(final short controlType, final long officerId, final long[] ids, final byte flag) {
        officerControlRequestTime = BaseUtil.getCurTime();
        officerControlResponseTime = 0L;
        final String dos = "ReqOfficerControl";
        BaseIO.openDos(dos);
        BaseIO.writeByte(dos, (byte) controlType);
        BaseIO.writeLong(dos, officerId);
        if (controlType == 3) {
            int length;
            if (ids == null) {
                length = 0;
            } else {
                length = ids.length;
            }
            BaseIO.writeByte(dos, (byte) length);
            for (int i = 0; i < length; ++i) {
                BaseIO.writeLong(dos, ids[i]);
            }
        }
        BaseIO.writeByte(dos, flag);
        final byte[] bos = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25349, bos);
    }

    public static void requestOfficerList() {
        officerListRequestTime = BaseUtil.getCurTime();
        officerListResponseTime = 0L;
        final String dos = "ReqOfficerList";
        BaseIO.openDos(dos);
        final byte[] bos = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25350, bos);
    }

    /**
     * Unlike the other request methods, the stream is written and the packet queued before the
     * request and response times are set.
     */
    public static void requestOfficerRename(final long officerId, final String name) {
        BaseIO.openDos("officerRename");
        BaseIO.writeLong("officerRename", officerId);
        BaseIO.writeUTF("officerRename", name);
        final byte[] bos = BaseIO.dos2DataArray("officerRename");
        BaseIO.closeDos("officerRename");
        PacketBuffer.addSendPacket((short) 25352, bos);
        officerRenameRequestTime = BaseUtil.getCurTime();
        officerRenameResponseTime = 0L;
    }

    /**
     * Layout: short type, short subType, long itemId, long targetId, byte amount; amount is
     * truncated to its low byte, so 256 is sent as 0.
     */
    public static void requestUseItem(final short type, final short subType, final long itemId, final long targetId, final int amount) {
        useItemRequestTime = BaseUtil.getCurTime();
        useItemResponseTime = 0L;
        final String dos = "Req_InternalUseItem";
        BaseIO.openDos(dos);
        BaseIO.writeShort(dos, type);
        BaseIO.writeShort(dos, subType);
        BaseIO.writeLong(dos, itemId);
        BaseIO.writeLong(dos, targetId);
        BaseIO.writeByte(dos, (byte) amount);
        final byte[] bos = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25351, bos);
    }

    public static void requestLibutaskAward(final int taskId) {
        libutaskAwardRequestTime = BaseUtil.getCurTime();
        libutaskAwardResponseTime = 0L;
        final String dos = "Req_libutaskAward";
        BaseIO.openDos(dos);
        BaseIO.writeInt(dos, taskId);
        final byte[] bos = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25411, bos);
    }

    /**
     * Layout: int taskId, a count byte, then that many officer ids as longs; null officerIds sends
     * count 0, and more than 127 ids would not fit the one-byte count.
     */
    public static void requestLibutaskDispatch(final int taskId, final long[] officerIds) {
        libutaskDispatchRequestTime = BaseUtil.getCurTime();
        libutaskDispatchResponseTime = 0L;
        final String dos = "Req_libutaskDispatch";
        BaseIO.openDos(dos);
        BaseIO.writeInt(dos, taskId);
        int length;
        if (officerIds == null) {
            length = 0;
        } else {
            length = officerIds.length;
        }
        BaseIO.writeByte(dos, (byte) length);
        for (int i = 0; i < length; ++i) {
            BaseIO.writeLong(dos, officerIds[i]);
        }
        final byte[] bos = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25410, bos);
    }

    /**
     * Empty payload; packet id 25409 alone identifies the request, and parseLibutaskList handles
     * the reply.
     */
    public static void requestLibutaskList() {
        libutaskListRequestTime = BaseUtil.getCurTime();
        libutaskListResponseTime = 0L;
        final String dos = "Req_libutaskList";
        BaseIO.openDos(dos);
        final byte[] bos = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25409, bos);
    }

    public static void requestLibutaskInfo() {
        libutaskInfoRequestTime = BaseUtil.getCurTime();
        libutaskInfoResponseTime = 0L;
        final String dos = "REQ_LIBUTASK_INFO";
        BaseIO.openDos(dos);
        final byte[] bos = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25408, bos);
    }

    /**
     * On result 0 the remainder of the stream is handed to TaskData.loadTypes; on any other result
     * only the result and message are read.
     */
    public static void parseInternalInfo(final String s) {
        internalInfoRequestTime = 0L;
        internalInfoResponseTime = BaseUtil.getCurTime();
        internalInfoResult = BaseIO.readByte(s);
        internalInfoMessage = BaseIO.readUTF(s);
        if (internalInfoResult == 0) {
            TaskData.loadTypes(s);
        }
    }

    /**
     * On success TaskData.applyUpdate must run before Depot.loadDepot, because both read
     * consecutive parts of the same stream.
     */
    public static void parseLevelUp(final String s) {
        levelUpRequestTime = 0L;
        levelUpResponseTime = BaseUtil.getCurTime();
        levelUpResult = BaseIO.readByte(s);
        levelUpMessage = BaseIO.readUTF(s);
        if (levelUpResult == 0) {
            TaskData.applyUpdate(s);
            Depot.loadDepot(s);
        }
    }

    /**
     * This reply has no message string, and the result is kept only in a local. On result 0, seven
     * table loaders run in a fixed order, then nine scalars are read into GameDataTable.
     */
    public static void parseInternalScript(final String s) {
        scriptRequestTime = 0L;
        scriptResponseTime = BaseUtil.getCurTime();
        final byte result = BaseIO.readByte(s);
        if (result == 0) {
            GameDataTable.loadFull(s);
            GameDataTable.loadSkills(s);
            GameDataTable.loadExtra(s);
            SkillTable.load(s);
            ItemTable.load(s);
            GameDataTable.loadIndex(s);
            LevelConfig.load(s);
            // The scalar widths alternate (int, short, int, short, int, int, int, int, byte);
            // reading one with the wrong width would shift every later field.
            GameDataTable.intervalShort = BaseIO.readInt(s);
            GameDataTable.intervalTiny = BaseIO.readShort(s);
            GameDataTable.intervalHour = BaseIO.readInt(s);
            GameDataTable.countLimit = BaseIO.readShort(s);
            GameDataTable.intervalLong = BaseIO.readInt(s);
            GameDataTable.pointsTable = BaseIO.readInt(s);
            GameDataTable.loadedCount = BaseIO.readInt(s);
            GameDataTable.skipCount = BaseIO.readInt(s);
            GameDataTable.totalCount = BaseIO.readByte(s);
        }
    }

    /**
     * Reads type, subType, targetId, a TaskData entry for targetId and an int value. It then reads
     * extra fields that depend on type and passes everything to TaskData.applyChange. For type
     * primaryType with subType 3, no extra field is read and progress stays at
     * TaskData.getProgress().
     */
    public static void parseOfficeRefresh(final String s) {
        officeRefreshRequestTime = 0L;
        officeRefreshResponseTime = BaseUtil.getCurTime();
        officeRefreshResult = BaseIO.readByte(s);
        officeRefreshMessage = BaseIO.readUTF(s);
        if (officeRefreshResult == 0) {
            final short type = BaseIO.readByte(s);
            final short subType = BaseIO.readByte(s);
            final long targetId = BaseIO.readLong(s);
            TaskData.loadEntry(targetId, s);
            final int value = BaseIO.readInt(s);
            // Default progress when the reply carries none; it is replaced only in the primaryType
            // branch below.
            int progress = TaskData.getProgress();
            if (type == GameDataTable.primaryType) {
                // Only subTypes 1 and 2 of the primary type carry a short progress value; other
                // subTypes leave the stream positioned at the next field.
                if (subType == 1 || subType == 2) {
                    progress = BaseIO.readShort(s);
                }
            }
            else if (type == GameDataTable.quaternaryType) {
                // The quaternary type carries a level byte and a duration int here; parseUseItem's
                // matching branch reads only the duration.
                EffectConfig.level = BaseIO.readByte(s);
                EffectConfig.duration = BaseIO.readInt(s);
            }
            else if (type == GameDataTable.quinaryType) {
                RecordTable.rows = BaseIO.readInt(s);
                RecordTable.version = BaseIO.readInt(s);
            }
            else if (type == GameDataTable.tertiaryType) {
                TaskDispatchPage.serverOffset = BaseIO.readInt(s);
            }
            TaskData.applyChange(type, subType, targetId, value, progress);
        }
    }

    /**
     * On success, reads a header (mode 0), the task list (mode 0), officer page data and the
     * listed ids, in that order. It then clears the primary-type flag to 0 after all data is
     * loaded.
     */
    public static void parseOfficeBase(final String s) {
        officeBaseRequestTime = 0L;
        officeBaseResponseTime = BaseUtil.getCurTime();
        officeBaseResult = BaseIO.readByte(s);
        officeBaseMessage = BaseIO.readUTF(s);
        if (officeBaseResult == 0) {
            TaskData.loadHeader(0, s);
            TaskData.loadTasks(s, 0);
            OfficerPage.loadData(s);
            TaskData.loadListedIds(s);
            TaskData.setFlag(GameDataTable.primaryType, (byte) 0);
        }
    }

    public static void parseOfficeTypeRefresh(final String s) {
        officeTypeRefreshRequestTime = 0L;
        officeTypeRefreshResponseTime = BaseUtil.getCurTime();
        OfficeProtocol.officeTypeRefreshResult = BaseIO.readByte(s);
        officeTypeRefreshMessage = BaseIO.readUTF(s);
        if (OfficeProtocol.officeTypeRefreshResult == 0) {
            // Header mode 1 here versus mode 0 in parseOfficeBase; officer data and depot follow
            // in that order.
            TaskData.loadHeader(1, s);
            OfficerPage.loadData(s);
            Depot.loadDepot(s);
        }
    }

    public static void parseOfficerControl(final String s) {
        officerControlRequestTime = 0L;
        officerControlResponseTime = BaseUtil.getCurTime();
        officerControlResult = BaseIO.readByte(s);
        officerControlMessage = BaseIO.readUTF(s);
        // Any non-negative result reads the body, unlike most parsers here, which require exactly
        // 0.
        if (officerControlResult >= 0) {
            final short officerControlType = BaseIO.readByte(s);
            // The local of the same name shadows the static field, so the static is assigned
            // through the class name.
            OfficeProtocol.officerControlType = officerControlType;
            final long officerId = BaseIO.readLong(s);
            // Control type 0 (recruit) marks the candidate as recruited before the patch for that officer is
            // applied.
            if (officerControlType == 0) {
                OfficerPage.markRecruited(officerId);
            }
            TaskData.loadPatch(officerControlType, officerId, s);
        }
    }

    public static void parseOfficerList(final String s) {
        officerListRequestTime = 0L;
        officerListResponseTime = BaseUtil.getCurTime();
        officerListResult = BaseIO.readByte(s);
        officerListMessage = BaseIO.readUTF(s);
        if (officerListResult == 0) {
            // Task list mode 1, whereas parseOfficeBase loads the same list with mode 0.
            TaskData.loadTasks(s, 1);
        }
    }

    public static void parseOfficerRename(final String s) {
        officerRenameRequestTime = 0L;
        officerRenameResponseTime = BaseUtil.getCurTime();
        officerRenameResult = BaseIO.readByte(s);
        officerRenameMessage = BaseIO.readUTF(s);
        if (officerRenameResult == 0) {
            final long officerId = BaseIO.readLong(s);
            final String newName = BaseIO.readUTF(s);
            // A reply for an officer not found in TaskData (negative index) is read fully but
            // changes no name.
            final int index = TaskData.indexOf(officerId);
            if (index >= 0) {
                TaskData.setName(index, newName);
            }
        }
    }

    /**
     * Reads the whole body whatever useItemResult holds, starting with the depot.
     */
    public static void parseUseItem(final String s) {
        useItemRequestTime = 0L;
        useItemResponseTime = BaseUtil.getCurTime();
        useItemResult = BaseIO.readByte(s);
        useItemMessage = BaseIO.readUTF(s);
        Depot.loadDepot(s);
        // A long is read and discarded only to advance the stream to targetId.
        BaseIO.readLong(s);
        final long targetId = BaseIO.readLong(s);
        // The score byte is present only when targetId is positive; for 0 or below the next byte
        // is the subtype.
        if (targetId > 0L) {
            TaskData.setScore(targetId, BaseIO.readByte(s));
        }
        // useItemSubType is stored from the stream and then tested; 1 means event scope and
        // records follow, any other value means a type byte and type-specific fields follow.
        if ((OfficeProtocol.useItemSubType = BaseIO.readByte(s)) == 1) {
            EventTable.scope = BaseIO.readByte(s);
            EventTable.loadRecords(s);
        }
        else {
            final short type = BaseIO.readByte(s);
            if (type == GameDataTable.quaternaryType) {
                EffectConfig.duration = BaseIO.readInt(s);
            }
            else if (type == GameDataTable.quinaryType) {
                RecordTable.rows = BaseIO.readInt(s);
                RecordTable.version = BaseIO.readInt(s);
            }
            else if (type == GameDataTable.tertiaryType) {
                TaskDispatchPage.serverOffset = BaseIO.readInt(s);
            }
        }
    }

    public static void parseLibutaskAward(final String s) {
        libutaskAwardRequestTime = 0L;
        libutaskAwardResponseTime = BaseUtil.getCurTime();
        libutaskAwardResult = BaseIO.readByte(s);
        libutaskAwardMessage = BaseIO.readUTF(s);
        // Any non-negative result reads the body: taskId, the task list (mode 1), then a count
        // byte with that many id-prefixed TaskData entries.
        if (libutaskAwardResult >= 0) {
            final int taskId = BaseIO.readInt(s);
            TaskDispatchPage.readTaskList(s, 1);
            // The count is read once in the loop initializer, so a count of 0 reads no entries and
            // moves straight on to releaseOwner.
            for (int count = BaseIO.readByte(s), i = 0; i < count; ++i) {
                TaskData.loadEntry(BaseIO.readLong(s), s);
            }
            // Runs after all entries for the awarded task are loaded; the depot and the max-count
            // int then finish the stream.
            TaskData.releaseOwner(taskId);
            Depot.loadDepot(s);
            TaskData.setMaxCount(BaseIO.readInt(s));
        }
    }

    public static void parseLibutaskDispatch(final String s) {
        libutaskDispatchRequestTime = 0L;
        libutaskDispatchResponseTime = BaseUtil.getCurTime();
        libutaskDispatchResult = BaseIO.readByte(s);
        libutaskDispatchMessage = BaseIO.readUTF(s);
        // On result 0, TaskDispatchPage.updateTask reads its part first and TaskData.loadOwners
        // the rest.
        if (libutaskDispatchResult == 0) {
            TaskDispatchPage.updateTask(s);
            TaskData.loadOwners(s);
        }
    }
}
