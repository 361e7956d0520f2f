/*
 * Sends three Xingbu requests (module info, roster use, log) and parses their replies into static
 * fields and EventTable. Each request stamps its request time and clears the response time; each
 * parser does the opposite. The info and roster replies start with a result byte and message and
 * stop there when the result is -99. The log reply has no result header and is read straight into
 * four parallel arrays.
 */
package app.office;

import app.gamedata.EventTable;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;


public class XingbuProtocol {


    public static long xingbuInfoRequestTime;
    public static long xingbuInfoResponseTime;
    public static int xingbuInfoResult;
    public static String xingbuInfoMessage;




    /**
     * 刑部使用花名册请求时间
     */
    public static long xingbuRosterRequestTime;
    /**
     * 刑部使用花名册响应时间
     */
    public static long xingbuRosterResponseTime;
    /**
     * 使用后返回结果码，-99 时不再读取后续数据
     */
    public static int xingbuRosterResult;
    /**
     * 使用后出错提示信息
     */
    public static String xingbuRosterMessage;




    /**
     * 刑部日志请求时间
     */
    public static long xingbuLogRequestTime;
    /**
     * 刑部日志响应时间
     */
    public static long xingbuLogResponseTime;
    /**
     * 日志时间
     */
    public static long[] xingbuLogTimes;
    /**
     * 日志类型
     */
    public static byte[] xingbuLogTypes;
    /**
     * 日志名字
     */
    public static String[] xingbuLogNames;
    /**
     * 日志描述
     */
    public static String[] xingbuLogDescriptions;









    /**
     * 请求刑部日志
     */
    public static void requestXingbuLog() {
        xingbuLogRequestTime = BaseUtil.getCurTime();
        xingbuLogResponseTime = 0;
        final String dosName = "REQ_XINGBU_LOG";
        BaseIO.openDos(dosName);
        final byte[] conByte = BaseIO.dos2DataArray(dosName);
        BaseIO.closeDos(dosName);
        // Empty payload; packet id 25448 alone identifies the log request.
        PacketBuffer.addSendPacket((short) 25448, conByte);
    }

    /**
     * 刑部使用花名册
     */
    public static void requestXingbuUseRoster(final long playerId) {
        xingbuRosterRequestTime = BaseUtil.getCurTime();
        xingbuRosterResponseTime = 0;
        final String dosName = "REQ_XINGBU_USE_ROSTER";
        BaseIO.openDos(dosName);

        // The payload is the single long playerId under packet id 25447.
        BaseIO.writeLong(dosName, playerId);
        final byte[] conByte = BaseIO.dos2DataArray(dosName);
        BaseIO.closeDos(dosName);
        PacketBuffer.addSendPacket((short) 25447, conByte);
    }




    /**
     * 请求刑部模块信息
     */
    public static void requestXingbuInfo() {
        xingbuInfoRequestTime = BaseUtil.getCurTime();
        xingbuInfoResponseTime = 0L;

        final String dosName = "REQ_XINGBU_INFO";
        BaseIO.openDos(dosName);
        final byte[] conByte = BaseIO.dos2DataArray(dosName);
        BaseIO.closeDos(dosName);
        // Empty payload under packet id 25446; parseXingbuInfo handles the reply.
        PacketBuffer.addSendPacket((short) 25446, conByte);
    }








    /**
     * 解析刑部日志，时间由秒换算为毫秒
     */
    public static void parseXingbuLog(final String dosName) {
        xingbuLogResponseTime = BaseUtil.getCurTime();
        xingbuLogRequestTime = 0;
        // The short count sizes four parallel arrays, which replace any earlier log; index i in
        // each array describes the same entry. A negative count makes array creation throw
        // NegativeArraySizeException.
        final short c = BaseIO.readShort(dosName);
        xingbuLogTimes = new long[c];
        xingbuLogTypes = new byte[c];
        xingbuLogNames = new String[c];
        xingbuLogDescriptions = new String[c];
        for (int i = 0; i < c; i++) {
            // A stored value of 60 becomes 60000 here; each entry's four fields must be read in
            // exactly this order.
            xingbuLogTimes[i] = BaseIO.readLong(dosName) * 1000;
            xingbuLogTypes[i] = BaseIO.readByte(dosName);
            xingbuLogNames[i] = BaseIO.readUTF(dosName);
            xingbuLogDescriptions[i] = BaseIO.readUTF(dosName);
        }
    }

    /**
     * 使用花名册
     *
     * @param dosName                  .dos协议名
     */
    public static void parseXingbuUseRoster(final String dosName) {
        xingbuRosterRequestTime = 0;
        xingbuRosterResponseTime = BaseUtil.getCurTime();
        xingbuRosterResult = BaseIO.readByte(dosName);
        xingbuRosterMessage = BaseIO.readUTF(dosName);
        // Any result other than -99, including other nonzero codes, still goes on to read records
        // and stamps.
        if (xingbuRosterResult == -99) {
            return;
        }
        EventTable.loadRecords(dosName);
        EventTable.loadStamps(dosName);
    }

    /**
     * 刑部模块信息
     *
     * @param dosName 请求dos
     */
    public static void parseXingbuInfo(final String dosName) {
        xingbuInfoRequestTime = 0L;
        xingbuInfoResponseTime = BaseUtil.getCurTime();
        xingbuInfoResult = BaseIO.readByte(dosName);
        xingbuInfoMessage = BaseIO.readUTF(dosName);
        // Every result except -99 passes the rest of the stream to EventTable.load.
        if (xingbuInfoResult == -99) {
            return;
        }
        EventTable.load(dosName);
    }




}
