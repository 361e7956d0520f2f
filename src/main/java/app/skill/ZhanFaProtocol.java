package app.skill;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseUtil;

import app.gamedata.TimedTaskConfig;
import valneRen.data.GameDataLoader;
import valneRen.data.SceneData;
import valneRen.conn.PacketBuffer;
import valneRen.data.Player;
import valneRen.game.UtilAPI;

/**
 * Shared network-protocol state and request builders for zhanfa protocol.
 *
 * <p>Stores the result codes of various zhanfa operations (activate, study, upgrade,
 * disassemble, EXP) so that the UI layer can poll for completion. Also manages
 * the zhanfa book gain flow and the zhanfa book conversion protocol.
 *
 */
public class ZhanFaProtocol {

    // ======================== State fields ========================

    /** Activate reply flag (-1 while a request is pending, 1 once the reply has arrived). */
    public static int activateResult = -1;
    /** Activate reply result code. */
    public static int activateCode;

    /** Study reply flag (-1 while a request is pending, 1 once the reply has arrived). */
    public static int studyResult = -1;
    /** Study reply result code. */
    public static int studyCode;

    /** EXP reply flag (-1 while a request is pending, 1 once the reply has arrived). */
    public static int expResult = -1;
    /** EXP reply result code. */
    public static int expCode;

    /** Upgrade reply flag (-1 while a request is pending, 1 once the reply has arrived). */
    public static int upgradeResult = -1;
    /** Upgrade reply result code. */
    public static int upgradeCode;

    /** Disassemble reply flag (-1 while a request is pending, 1 once the reply has arrived). */
    public static int disassembleResult = -1;
    /** Disassemble reply result code. */
    public static int disassembleCode;

    /** Whether a zhanfa book gain operation is currently in progress. */
    public static boolean gainBooksPending;
    /** Whether the zhanfa book data has been received from the server. */
    public static boolean booksLoaded;

    /** Result code from the book data response. */
    public static int dataCode;
    /** Message text from the book data response. */
    public static String dataText = "";
    /** Zhanfa IDs from the book data response. */
    public static short[] skillIds;
    /** Values paired with {@link #skillIds} from the book data response. */
    public static short[] skillLevels;

    /** Timestamp of the zhanfa book conversion request. */
    public static long requestTime;
    /** Timestamp of the zhanfa book conversion response. */
    public static long responseTime;

    /** Result code from the conversion response. */
    public static int convertResultCode = -1;
    /** Message text from the conversion response. */
    public static String convertMessage = "";
    /** Item ID from the conversion response. */
    public static short convertItemId = -1;
    /** Item count from the conversion response. */
    public static short convertCount;

    // ======================== Getters / reset ========================

    /**
     * Returns whether the zhanfa book data has been loaded.
     *
     * @return {@code true} if book data is available
     */
    public static boolean isBooksLoaded() { return booksLoaded; }
    /**
     * Returns whether a book gain operation is in progress.
     *
     * @return {@code true} if a gain operation is pending
     */
    public static boolean isGainBooksPending() { return gainBooksPending; }
    /**
     * Returns the message text from the book data response.
     *
     * @return the response text
     */
    public static String getDataText() { return dataText; }
    /**
     * Returns the result code from the book data response.
     *
     * @return the data result code
     */
    public static int getDataCode() { return dataCode; }

    /**
     * Sends the empty book gain finish request and marks the gain operation as finished.
     */
    public static void finishGainBooks() {
        // This reuses the stream name of gainZhanFaBooks but sends its own opcode, 25611, with an
        // empty body.
        String dos = "REQ_SHUAIFU_GAIN_ZHANFA_BOOKS";
        BaseIO.openDos(dos);
        byte[] data = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25611, data);
        // The pending flag is cleared as soon as the request is handed to PacketBuffer, without
        // waiting for any reply.
        gainBooksPending = false;
    }
    /**
     * Resets the activate result so the next activation can be tracked.
     */
    public static void resetActivateResult() { activateResult = -1; }
    /**
     * Returns the zhanfa IDs from the most recent book data response.
     *
     * @return array of zhanfa IDs
     */
    public static short[] getSkillIds() { return skillIds; }
    /**
     * Returns the values paired with the zhanfa IDs from the most recent book data response.
     *
     * @return array parallel to {@link #getSkillIds()}
     */
    public static short[] getSkillLevels() { return skillLevels; }
    /**
     * Returns the EXP reply flag and resets it to -1 once a reply has arrived.
     *
     * @return the EXP reply flag, or a non-positive value if no reply has arrived
     */
    public static int consumeExpResult() {
        int result = expResult;
        // Only a positive flag is reset. Before a reply every poll returns -1. After one, the
        // first caller gets 1 and later callers get -1 again.
        if (result > 0) expResult = -1;
        return result;
    }
    /**
     * Returns the EXP reply result code.
     *
     * @return the EXP result code
     */
    public static int getExpCode() { return expCode; }
    /**
     * Returns the disassemble reply flag.
     *
     * @return the disassemble reply flag
     */
    public static int getDisassembleResult() { return disassembleResult; }
    /**
     * Returns the disassemble reply result code.
     *
     * @return the disassemble result code
     */
    public static int getDisassembleCode() { return disassembleCode; }

    // ======================== Result codes ========================

    /**
     * Returns the activate reply flag.
     *
     * @return -1 while pending, 1 once the reply has arrived
     */
    public static int getActivateResult() { return activateResult; }
    /**
     * Returns the activate reply result code.
     *
     * @return the activate result code
     */
    public static int getActivateCode() { return activateCode; }
    /**
     * Returns the study reply flag.
     *
     * @return -1 while pending, 1 once the reply has arrived
     */
    public static int getStudyResult() { return studyResult; }
    /**
     * Returns the study reply result code.
     *
     * @return the study result code
     */
    public static int getStudyCode() { return studyCode; }
    /**
     * Returns the upgrade reply flag.
     *
     * @return -1 while pending, 1 once the reply has arrived
     */
    public static int getUpgradeResult() { return upgradeResult; }
    /**
     * Returns the upgrade reply result code.
     *
     * @return the upgrade result code
     */
    public static int getUpgradeCode() { return upgradeCode; }

    // ======================== Client-to-Server requests ========================

    /**
     * Activates a zhanfa.
     *
     * <p>Sends the zhanfa ID to the server and resets the
     * {@link #activateResult} field. The result is delivered asynchronously
     * via {@link #onActivateReply(String)}.</p>
     *
     * @param zhanfaId the zhanfa ID to activate
     */
    public static void activateZhanFa(short zhanfaId) {
        String dos = "REQ_SHUAIFU_ACTIVATE_ZHANFA";
        // The payload must be taken with dos2DataArray before closeDos releases the named stream.
        // The same open, write, take, close order holds in every builder here.
        BaseIO.openDos(dos);
        BaseIO.writeShort(dos, zhanfaId);
        byte[] data = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25601, data);
        // The pending mark is set after the send. The reply handler's 1 only survives if the
        // handler runs after this method returns.
        activateResult = -1;
    }

    /**
     * Sends a study request for a zhanfa.
     *
     * <p>Resets {@link #studyResult} to -1 (pending) and sends the request.
     * The result is delivered asynchronously via {@link #onStudyReply(String)}.</p>
     *
     * @param zhanfaId the ID of the zhanfa to study
     */
    public static void studyZhanFa(short zhanfaId) {
        String dos = "REQ_SHUAIFU_STUDY_ZHANFA";
        BaseIO.openDos(dos);
        BaseIO.writeShort(dos, zhanfaId);
        byte[] data = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        // The body is one short, the zhanfa ID, sent under opcode 25602.
        PacketBuffer.addSendPacket((short) 25602, data);
        studyResult = -1;
    }

    /**
     * Sends an upgrade request for a zhanfa.
     *
     * <p>Resets {@link #upgradeResult} to -1 (pending) and sends the request.
     * The result is delivered asynchronously via {@link #onUpgradeReply(String)}.</p>
     *
     * @param zhanfaId the ID of the zhanfa to upgrade
     */
    public static void upgradeZhanFa(short zhanfaId) {
        String dos = "REQ_SHUAIFU_UPGRADE_ZHANFA";
        BaseIO.openDos(dos);
        BaseIO.writeShort(dos, zhanfaId);
        byte[] data = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        // The body is one short, sent under opcode 25603.
        PacketBuffer.addSendPacket((short) 25603, data);
        upgradeResult = -1;
    }

    /**
     * Adds EXP to a zhanfa.
     *
     * <p>Sends the EXP amount and code to the server. The result is
     * delivered asynchronously via {@link #onAddExpReply(String)}.</p>
     *
     * @param expAmount the EXP amount to add
     * @param code      the EXP code
     */
    public static void addZhanFaExp(int expAmount, byte code) {
        String dos = "REQ_SHUAIFU_ADD_EXP_MAX";
        BaseIO.openDos(dos);
        // The body is an int followed by a byte, 5 bytes in all, sent under opcode 25609.
        BaseIO.writeInt(dos, expAmount);
        BaseIO.writeByte(dos, code);
        byte[] data = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25609, data);
        // This is polled through consumeExpResult, which is the only getter that resets the flag
        // itself.
        expResult = -1;
    }

    /**
     * Disassembles a zhanfa.
     *
     * <p>Resets {@link #disassembleResult} to -1 (pending) and sends the request.
     * The result is delivered asynchronously via
     * {@link #onDisassembleReply(String)}.</p>
     *
     * @param zhanfaId the ID of the zhanfa to disassemble
     */
    public static void disassembleZhanFa(short zhanfaId) {
        String dos = "REQ_SHUAIFU_DISASSEMBLE_ZHANFA";
        BaseIO.openDos(dos);
        BaseIO.writeShort(dos, zhanfaId);
        byte[] data = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        // The body is one short, sent under opcode 25604.
        PacketBuffer.addSendPacket((short) 25604, data);
        disassembleResult = -1;
    }

    /**
     * Requests gaining zhanfa books.
     *
     * <p>Sends the count and the flag. Resets {@link #booksLoaded} to false
     * so the UI can wait for the response via {@link #onGainBooksReply(String)}.</p>
     *
     * @param count   the count sent to the server
     * @param batched the flag sent to the server
     */
    public static void gainZhanFaBooks(byte count, boolean batched) {
        String dos = "REQ_SHUAIFU_GAIN_ZHANFA_BOOKS";
        BaseIO.openDos(dos);
        // The body is a byte then a boolean. The gainBooksPending flag is left untouched here.
        BaseIO.writeByte(dos, count);
        BaseIO.writeBoolean(dos, batched);
        byte[] data = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25610, data);
        // This stays false until onGainBooksReply runs, which sets it before parsing anything.
        booksLoaded = false;
    }

    /**
     * Starts gaining zhanfa books from server data.
     *
     * <p>Marks the operation as pending and loads the pairs from the given
     * server data.</p>
     */
    public static void startGainBooks(String serverData) {
        // The pending flag is raised before the pairs are loaded. finishGainBooks is the only
        // place that lowers it.
        gainBooksPending = true;
        GameDataLoader.loadPairs(serverData);
    }

    /**
     * Sends a zhanfa book conversion request.
     *
     * <p>Records the request time, clears the response time and item ID, and
     * sends the type followed by the book ID list. The result is delivered
     * asynchronously via {@link #onConvertReply(String)}.</p>
     *
     * @param type    the conversion type
     * @param bookIds the IDs of the books to convert
     */
    public static void convertZhanFaBooks(int type, short[] bookIds) {
        // These three are reset before sending. A responseTime of 0 and an item ID of -1 mean no
        // conversion reply has arrived since this request.
        requestTime = BaseUtil.getCurTime();
        responseTime = 0L;
        convertItemId = -1;
        String dos = "REQ_SHUAIFU_CONVERT_ZHANFA_BOOK";
        BaseIO.openDos(dos);
        // The type is narrowed to a byte, so values outside -128..127 wrap, e.g. 300 is sent as
        // 44.
        BaseIO.writeByte(dos, (byte) type);
        // bookIds must not be null. By this point the times and item ID are already reset and the
        // stream is open.
        int length = bookIds.length;
        // The body layout is byte, int count, then one short per ID: 1 + 4 + 2n bytes, e.g. 3 IDs
        // give 11 bytes.
        BaseIO.writeInt(dos, length);
        for (int i = 0; i < length; i++) {
            BaseIO.writeShort(dos, bookIds[i]);
        }
        byte[] data = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25612, data);
    }

    // ======================== Server-to-Client responses ========================

    /**
     * Handles the zhanfa book data response from the server.
     *
     * <p>Reads the result code, text, zhanfa IDs and paired values. Adds a
     * key for each negative ID, merges the values and reads the pairs.</p>
     */
    public static void onGainBooksReply(String serverData) {
        // Set before parsing, so the loaded flag is true even while the arrays are being filled.
        booksLoaded = true;

        byte code = BaseIO.readByte(serverData);
        String text = BaseIO.readUTF(serverData);
        dataCode = code;
        dataText = text;

        short count = BaseIO.readShort(serverData);
        // A negative count makes array creation throw. A count of 0 leaves both arrays empty.
        skillIds = new short[count];
        skillLevels = new short[count];

        for (int i = 0; i < count; i++) {
            // Entries are interleaved, an ID then its paired value, so these two reads must stay
            // in this order.
            skillIds[i] = BaseIO.readShort(serverData);
            skillLevels[i] = BaseIO.readShort(serverData);

            if (skillIds[i] < 0) {
                // For a negative ID the key is its magnitude minus 10, e.g. -25 gives 15 and -5
                // gives -5.
                short key = (short) (BaseMath.abs(skillIds[i]) - 10);
                GameDataLoader.addKey(key, (byte) 0, (byte) 2, 0, (byte) 1);
            }
        }

        // The counts are merged only when at least one entry arrived.
        if (count > 0) {
            GameDataLoader.addCounts(skillIds, skillLevels);
        }

        // The pairs follow the entry list in the stream, so this read must come after the loop.
        GameDataLoader.loadPairs(serverData);
    }

    /**
     * Handles the zhanfa book conversion response.
     *
     * <p>Reads the result code, response text, and item info.</p>
     */
    public static void onConvertReply(String serverData) {
        // This is stamped before parsing. It ends the window opened by requestTime in
        // convertZhanFaBooks.
        responseTime = BaseUtil.getCurTime();
        convertResultCode = BaseIO.readByte(serverData);
        convertMessage = BaseIO.readUTF(serverData);
        convertItemId = BaseIO.readShort(serverData);
        convertCount = BaseIO.readShort(serverData);
        // The trailing IDs come after the item ID and count, so this read stays last.
        GameDataLoader.loadIds(serverData);
    }

    /**
     * Handles the activate zhanfa response from the server.
     *
     * <p>On error, shows the message as a tip. Reads the keys and IDs in all cases.</p>
     */
    public static void onActivateReply(String serverData) {
        byte code = BaseIO.readByte(serverData);
        activateCode = code;
        String message = BaseIO.readUTF(serverData);

        // Negative codes are errors. Zero and positive codes skip the tip entirely.
        if (code < 0) {
            // An empty error message is replaced by fixed text, so the tip is never blank.
            if (message.equals("")) {
                message = "\u672a\u77e5\u9519\u8bef";
            }
            // Code -2 gets a dialog with extra text appended. Every other negative code gets a
            // plain confirm.
            if (code == -2) {
                UtilAPI.initComBigTip(message + "\u662f\u5426\u524d\u5f80\u83b7\u53d6\uff1f", 0);
            } else {
                UtilAPI.initComTip(message);
            }
            // The loading indicator is cleared here only on error.
            UtilAPI.setIsTip(false);
        }

        // Keys then IDs are read on success and error alike, after the message, in this order.
        GameDataLoader.loadKeys(serverData);
        GameDataLoader.loadIds(serverData);
        // The flag is set last, so a poller sees 1 only after the keys and IDs are loaded.
        activateResult = 1;
    }

    /**
     * Handles the study request response from the server.
     *
     * <p>On error, shows the message as a tip. Reads the keys and IDs in all cases.</p>
     */
    public static void onStudyReply(String serverData) {
        byte code = BaseIO.readByte(serverData);
        studyCode = code;
        String message = BaseIO.readUTF(serverData);

        // The error handling is identical to onActivateReply, including the empty-message text and
        // the -2 dialog.
        if (code < 0) {
            if (message.equals("")) {
                message = "\u672a\u77e5\u9519\u8bef";
            }
            if (code == -2) {
                UtilAPI.initComBigTip(message + "\u662f\u5426\u524d\u5f80\u83b7\u53d6\uff1f", 0);
            } else {
                UtilAPI.initComTip(message);
            }
            UtilAPI.setIsTip(false);
        }

        GameDataLoader.loadKeys(serverData);
        GameDataLoader.loadIds(serverData);
        // The flag is set last, after the keys and IDs.
        studyResult = 1;
    }

    /**
     * Handles the upgrade response from the server.
     *
     * <p>On error, shows the message as a tip. Reads the header fields, keys
     * and IDs in all cases.</p>
     */
    public static void onUpgradeReply(String serverData) {
        byte code = BaseIO.readByte(serverData);
        upgradeCode = code;
        String message = BaseIO.readUTF(serverData);

        // Unlike activate and study, there is no empty-message substitution and no -2 dialog here.
        if (code < 0) {
            UtilAPI.initComTip(message);
            UtilAPI.setIsTip(false);
        }

        // The header fields sit before the keys and IDs in this reply and must be read first.
        SceneData.readHeaderFields(serverData);
        GameDataLoader.loadKeys(serverData);
        GameDataLoader.loadIds(serverData);
        upgradeResult = 1;
    }

    /**
     * Handles the EXP response from the server.
     *
     * <p>Reads the result code, message text, a timestamp and a category value,
     * and updates the session data accordingly. On error, shows a tip. Reads
     * the header fields in all cases.</p>
     */
    public static void onAddExpReply(String serverData) {
        byte code = BaseIO.readByte(serverData);
        expCode = code;
        String message = BaseIO.readUTF(serverData);
        // The layout is byte, UTF, long, int. All four are read before the error check.
        long lastLoginTime = BaseIO.readLong(serverData);
        int category = BaseIO.readInt(serverData);

        // Session time and category are applied even when the code is an error.
        Player.setGold(lastLoginTime);
        TimedTaskConfig.category = category;

        if (code < 0) {
            UtilAPI.initComTip(message);
            UtilAPI.setIsTip(false);
        }

        // This reply carries no keys or IDs, only the header fields.
        SceneData.readHeaderFields(serverData);
        // The flag is set last. consumeExpResult resets it on the first read.
        expResult = 1;
    }

    /**
     * Handles the disassemble response from the server.
     *
     * <p>On error, shows the message as a tip. Reads the header fields, keys
     * and IDs in all cases.</p>
     */
    public static void onDisassembleReply(String serverData) {
        byte code = BaseIO.readByte(serverData);
        disassembleCode = code;
        String message = BaseIO.readUTF(serverData);

        if (code < 0) {
            UtilAPI.initComTip(message);
            UtilAPI.setIsTip(false);
        }

        // The read order is header fields, keys, then IDs, matching onUpgradeReply.
        SceneData.readHeaderFields(serverData);
        GameDataLoader.loadKeys(serverData);
        GameDataLoader.loadIds(serverData);
        disassembleResult = 1;
    }

}
