/*
 * Sends the two Bingbu requests and parses their replies into static timestamps, result codes and
 * messages. Each request stamps its sent time, zeroes its received time and queues its payload
 * under its own packet id. The matching handler does the reverse, so a nonzero sent time with a
 * zero received time means a reply is still awaited. Only a result of 0 lets a handler read the
 * rest of the reply into EffectConfig.
 */
package app.office;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import app.gamedata.EffectConfig;
import valneRen.conn.PacketBuffer;
import valneRen.data.Player;


public class BingbuProtocol {
    public static long infoSentTime;
    public static long infoReceivedTime;
    public static int infoResult;
    public static String infoMessage;
    public static long refreshSentTime;
    public static long refreshReceivedTime;
    public static int refreshResult;
    public static String refreshMessage;

    public static void requestInfo() {
        infoSentTime = BaseUtil.getCurTime();
        infoReceivedTime = 0;
        BaseIO.openDos("REQ_BINGBU_INFO");
        byte[] bytes = BaseIO.dos2DataArray("REQ_BINGBU_INFO");
        BaseIO.closeDos("REQ_BINGBU_INFO");
        PacketBuffer.addSendPacket((short) 25424, bytes);
    }

    public static void requestRefresh(short entryIndex, int param0, int param1) {
        refreshSentTime = BaseUtil.getCurTime();
        refreshReceivedTime = 0;
        BaseIO.openDos("REQ_BINGBU_REFRESH");
        // The bytes go out as param0, param1, then entryIndex, which is not the argument order.
        // Each int keeps only its low 8 bits, so 300 is sent as 44.
        BaseIO.writeByte("REQ_BINGBU_REFRESH", (byte) param0);
        BaseIO.writeByte("REQ_BINGBU_REFRESH", (byte) param1);
        BaseIO.writeShort("REQ_BINGBU_REFRESH", entryIndex);
        byte[] bytes = BaseIO.dos2DataArray("REQ_BINGBU_REFRESH");
        BaseIO.closeDos("REQ_BINGBU_REFRESH");
        PacketBuffer.addSendPacket((short) 25425, bytes);
    }

    public static void onInfoResponse(String data) {
        infoSentTime = 0;
        infoReceivedTime = BaseUtil.getCurTime();
        infoResult = BaseIO.readByte(data);
        infoMessage = BaseIO.readUTF(data);
        if (infoResult == 0) {
            EffectConfig.load(data);
        }
    }

    public static void onRefreshResponse(String data) {
        refreshSentTime = 0;
        refreshReceivedTime = BaseUtil.getCurTime();
        refreshResult = BaseIO.readByte(data);
        refreshMessage = BaseIO.readUTF(data);
        if (refreshResult == 0) {
            EffectConfig.load(data);
            // The gold total follows the effect data in the reply, so EffectConfig.load has to
            // consume its part before this read.
            Player.setGold(BaseIO.readLong(data));
        }
    }
}
