package app.scenario;

import app.achievement.CountryTaskData;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.data.Role;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Player;
import valneRen.gameHD.AccumulateRechargePanel;

/**
 * This file handles network requests and responses for the siege challenge flow.
 */
public class ChallengeNet {

    /** Timestamp when the base-info request was sent. */
    public static long baseInfoTime;

    /** Timestamp when the base-info response was received. */
    public static long baseInfoReceivedTime;

    /** Scenario name carried by the latest base-info response. */
    public static String lastAccountName;

    /** Timestamp when a task award request was sent. */
    public static long taskAwardRequestTime;

    /** Timestamp when a task detail response was received. */
    public static long detailReceivedTime;

    /** Task detail status received from the server. */
    public static int detailStatus;

    /** Task detail message received from the server. */
    public static String detailMessage = "";

    /** Task id used when a failed detail response carries no class name. */
    public static long taskAwardTime;

    /** Task class name used for {@link #taskAwardTime}. */
    public static String taskAwardName;

    /**
     * Send the siege challenge base-info request.
     */
    public static void sendBaseInfoRequest() {
        // This stamp starts the 20000 timeout in checkLoadState.
        baseInfoTime = BaseUtil.getCurTime();
        // Zeroed on send so that checkLoadState waits for a fresh response.
        baseInfoReceivedTime = 0L;
        BaseIO.openDos("ReqChallengeBaseInfo");
        BaseIO.writeByte("ReqChallengeBaseInfo", (byte) 0);
        byte[] dos = BaseIO.dos2DataArray("ReqChallengeBaseInfo");
        BaseIO.closeDos("ReqChallengeBaseInfo");
        PacketBuffer.addSendPacket((short) 25392, dos);
    }

    /**
     * Send one task detail request for the selected task.
     *
     * @param taskId selected task id.
     */
    public static void sendDetailRequest(long taskId) {
        BaseIO.openDos("ReqChallengeTakDetail");
        // The detail request body is only the task id, written as a long.
        BaseIO.writeLong("ReqChallengeTakDetail", taskId);
        byte[] dos = BaseIO.dos2DataArray("ReqChallengeTakDetail");
        BaseIO.closeDos("ReqChallengeTakDetail");
        PacketBuffer.addSendPacket((short) 25393, dos);
    }

    /**
     * Send one task award request for the selected task.
     *
     * @param taskId selected task id.
     * @param taskClassName selected task class name.
     */
    public static void sendTaskAwardRequest(long taskId, String taskClassName) {
        BaseIO.openDos("ReqChallengeTaskAward");
        BaseIO.writeLong("ReqChallengeTaskAward", taskId);
        BaseIO.writeUTF("ReqChallengeTaskAward", taskClassName);
        byte[] dos = BaseIO.dos2DataArray("ReqChallengeTaskAward");
        BaseIO.closeDos("ReqChallengeTaskAward");
        PacketBuffer.addSendPacket((short) 25394, dos);
        // detailReceivedTime is zeroed after sending, so a nonzero value means a detail response
        // arrived after this award request.
        taskAwardRequestTime = BaseUtil.getCurTime();
        detailReceivedTime = 0L;
    }

    /**
     * Parse the siege challenge base-info response.
     *
     * @param response raw server response.
     */
    public static void onBaseInfoResponse(String response) {
        baseInfoReceivedTime = BaseUtil.getCurTime();
        // The name is stored before the check, so ScenarioController sees the new name even when
        // the task list is not parsed. CountryTaskData then keeps its earlier contents.
        lastAccountName = BaseIO.readUTF(response);
        if (lastAccountName.equals("DongZhuoLuanZheng")) {
            CountryTaskData.parseTaskList(response);
        }
    }

    /**
     * Parse the returned task detail response.
     *
     * @param response raw server response.
     */
    public static void onDetailResponse(String response) {
        detailReceivedTime = BaseUtil.getCurTime();
        byte status = BaseIO.readByte(response);
        String message = BaseIO.readUTF(response);
        long taskId = BaseIO.readLong(response);
        detailStatus = status;
        detailMessage = message;

        // Reads must follow the server layout: status, message and task id. On success these are
        // followed by five values, the items, the class name and one trailing long.
        String taskClassName = null;
        if (status == 0) {
            byte resultType = BaseIO.readByte(response);
            long lhScore = BaseIO.readLong(response);
            long lhToday = BaseIO.readLong(response);
            long lhMax = BaseIO.readLong(response);
            long serverId = BaseIO.readLong(response);
            Role.setResultType(resultType);
            Role.setLhScore(lhScore);
            Role.setLhToday(lhToday);
            Role.setLhMax(lhMax);
            Player.setServerId(serverId);
            Depot.loadDepot(response);
            taskClassName = BaseIO.readUTF(response);
            // This read only moves past the trailing long. Its value is not used.
            BaseIO.readLong(response);
        } else if (taskId == taskAwardTime) {
            // A failed reply carries no class name. The stored award name is used only when the
            // task id matches taskAwardTime.
            taskClassName = taskAwardName;
        }

        // Dispatched only when a class name was found and TaskDispatcher knows it.
        if (taskClassName != null
                && AccumulateRechargePanel.indexOfTaskClass(taskClassName) >= 0) {
            AccumulateRechargePanel.setRequest(taskId, taskClassName, status, message, response);
        }

        // lastAccountName is null until the first base-info response is parsed.
        if (lastAccountName != null
                && lastAccountName.equals("DongZhuoLuanZheng")
                && CountryTaskData.isKnownTaskId(taskId)) {
            CountryTaskData.onTaskResult(taskId, taskClassName, status, message,
                    response);
        }
    }

    /**
     * Parse the returned task award response.
     *
     * @param response raw server response.
     */
    public static void onTaskAwardResponse(String response) {
        byte status = BaseIO.readByte(response);
        String message = BaseIO.readUTF(response);
        long taskId = BaseIO.readLong(response);
        // As in onDetailResponse, the name is null until the first base-info response: an award
        // claimed elsewhere (a consumption gift) can be answered before it.
        if ("DongZhuoLuanZheng".equals(lastAccountName)) {
            // Success replies carry an extra string and long. They are read past so the reader is
            // positioned for dispatchTaskReply.
            if (status == 0) {
                BaseIO.readUTF(response);
                BaseIO.readLong(response);
            }
            CountryTaskData.dispatchTaskReply(taskId, status, message, response);
        }
    }
}
