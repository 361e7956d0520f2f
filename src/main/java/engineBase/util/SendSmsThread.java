/*
 * Wraps one message and port as a Runnable: send starts a new thread when smsNum is positive, and
 * run calls sendSMS and then clears isSend. The Context is shared by all instances through a
 * static setter.
 */
package engineBase.util;

import android.content.Context;

public class SendSmsThread implements Runnable {

    public static final int SENDWAITTIME = 1000;
    public static final byte SEND_SUCCESS = 0;
    public static final byte SEND_USERCANCLE = 1;
    public static final byte SEND_FAIL = 2;
    private static Context context;
    private String msg;
    private String port;
    private int netID = 0;
    private boolean bRetry = false;
    private int messConut = 0;
    private int smsNum = 0;
    /**
     * Volatile because send sets it on the caller's thread and run clears it on the new thread.
     */
    public volatile boolean isSend = false;
    public byte state;

    public SendSmsThread(String msg, String port, int smsNum) {
        this.msg = msg;
        this.port = port;
        this.smsNum = smsNum;
    }

    public static void setContext(Context context) {
        SendSmsThread.context = context;
    }

    public byte getResult() {
        return state;
    }

    @Override
    public void run() {
        sendSMS(port, msg);
        isSend = false;
    }

    public void send() {
        // With smsNum zero or negative nothing starts and isSend is left unchanged.
        if (smsNum > 0) {
            isSend = true;
            Thread thread = new Thread(this);
            thread.start();
        }
    }

    private byte sendMessage(String port, String msg) {
        return SEND_FAIL;
    }

    private void sendSMS(String port, String msg) {
    }
}
