package app.scenario;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.conn.NetSender;

/**
 * This file handles network requests and responses for the server shift flow.
 */
public class ShiftServerNet {

    /** Timestamp when able-server request was sent. */
    public static long ableRequestTime;

    /** Timestamp when able-server response was received. */
    public static long ableResponseTime;

    /** Current character server name reported by the able-server response. */
    public static String currentServerName = "";

    /** Number of candidate servers reported by the able-server response. */
    public static int serverCount;

    /** Timestamp when server preview request was sent. */
    public static long lastPreviewTime;

    /** Timestamp when server preview response was received. */
    public static long previewTime;

    /** Timestamp when server shift commit request was sent. */
    public static long commitRequestTime;

    /** Timestamp when server shift commit response was received. */
    public static long commitResponseTime;

    /** Selected target server index from the commit response. */
    public static int selectedServerIndex;

    /** Selected target server code, cleared by the commit response. */
    public static String selectedServerCode = "";

    /**
     * Send server able-status request.
     *
     * @param currentServerCode current character server code.
     */
    public static void sendAbleRequest(String currentServerCode) {
        ableRequestTime = BaseUtil.getCurTime();
        // Zeroed on send, so a nonzero ableResponseTime marks a response to this request.
        ableResponseTime = 0L;
        BaseIO.openDos("reqShiftServerAbleBatch");
        BaseIO.writeUTF("reqShiftServerAbleBatch", currentServerCode);
        byte[] dos = BaseIO.dos2DataArray("reqShiftServerAbleBatch");
        BaseIO.closeDos("reqShiftServerAbleBatch");
        NetSender.sendPacket((short) 6435, dos);
    }

    /**
     * Parse able-server response and enter batch selection when needed.
     *
     * @param response raw able-server response.
     */
    public static void onAbleResponse(String response) {
        ableResponseTime = BaseUtil.getCurTime();
        // The count must be read before the name to match the response layout. The panel reads the
        // rest only when the count is above zero.
        serverCount = BaseIO.readInt(response);
        currentServerName = BaseIO.readUTF(response);
        if (serverCount > 0) {
            ShiftServerPanel.showAbleServers(response);
        }
    }

    /**
     * Send batch server shift preview request.
     */
    public static void sendPreviewRequest() {
        lastPreviewTime = BaseUtil.getCurTime();
        // Zeroed on send, so a nonzero previewTime marks a response to this preview.
        previewTime = 0L;
        BaseIO.openDos("reqShiftServerPreview");
        // The preview request has an empty body.
        byte[] dos = BaseIO.dos2DataArray("reqShiftServerPreview");
        BaseIO.closeDos("reqShiftServerPreview");
        NetSender.sendPacket((short) 6433, dos);
    }

    /**
     * Parse preview response and forward it to the selection panel.
     *
     * @param response raw preview response.
     */
    public static void onPreviewResponse(String response) {
        previewTime = BaseUtil.getCurTime();
        ShiftServerPanel.showPreview(response);
    }

    /**
     * Send selected target server commit request.
     *
     * @param serverCode selected target server code.
     * @param serverName selected target server name.
     * @param sourceServerIds selected source server ids.
     */
    public static void sendCommitRequest(
            String serverCode,
            String serverName,
            long[] sourceServerIds) {
        commitRequestTime = BaseUtil.getCurTime();
        // Zeroed on send, so a nonzero commitResponseTime marks a reply to this commit.
        commitResponseTime = 0L;
        BaseIO.openDos("reqShiftServerCommitBatch");
        BaseIO.writeUTF("reqShiftServerCommitBatch", serverCode);
        BaseIO.writeUTF("reqShiftServerCommitBatch", serverName);
        // A null array is sent as a count of zero with no ids.
        int sourceCount = sourceServerIds == null ? 0 : sourceServerIds.length;
        // The count is written as a short, so it matches the ids that follow only up to 32767
        // entries.
        BaseIO.writeShort("reqShiftServerCommitBatch", (short) sourceCount);
        for (int i = 0; i < sourceCount; i++) {
            BaseIO.writeLong("reqShiftServerCommitBatch", sourceServerIds[i]);
        }
        byte[] dos = BaseIO.dos2DataArray("reqShiftServerCommitBatch");
        BaseIO.closeDos("reqShiftServerCommitBatch");
        NetSender.sendPacket((short) 6437, dos);
    }

    /**
     * Parse shift commit response.
     *
     * @param response raw commit response.
     */
    public static void onCommitResponse(String response) {
        commitResponseTime = BaseUtil.getCurTime();
        // The index is read first, then the panel reads the rest. The code is cleared before
        // showCommitResult, so the panel sees it empty.
        selectedServerIndex = BaseIO.readShort(response);
        selectedServerCode = "";
        ShiftServerPanel.showCommitResult(response);
    }
}
