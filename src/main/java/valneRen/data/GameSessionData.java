/*
 * Holds the account credentials, session state and four copyer flags as shared static fields that
 * any part of the client reads and writes directly or through the accessors. The account and
 * copyer settings each persist as record 1 of their own RMS store: loadAccount and loadCopyer read
 * the fields back in the same order that saveAccount and saveCopyer wrote them, so the write and
 * read sequences must change together. Server time is not stored; only an offset from the local
 * clock is kept. The refresh flag and the pending message are one-shot values that the take
 * methods return once and then clear.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

// 账号、会话状态及 copyer 设置，账号与 copyer 设置存于 RMS
public class GameSessionData
{
    // 账号信息
    public static String accountName = "";
    public static String accountPassword = "";
    public static boolean autoLogin = true;
    public static String accountToken = "";
    
    // 会话信息
    public static long lastLoginTime = 0;
    public static long sessionTimeout = 0;
    public static long serverId = 0;
    public static boolean needsRefresh = false;
    public static byte accountType = 0;
    /**
     * Null or an empty string both mean no message; takePendingMessage hands it out once.
     */
    public static String pendingMessage = null;
    public static String sessionKey = null;
    /**
     * Written through setResultCode, which also derives resultOk from it.
     */
    public static String resultCode = "";
    public static boolean resultOk = false;
    /**
     * Server time minus local time, in the units of BaseUtil.getCurTime; getServerTime and
     * setServerTime both use it.
     */
    public static long serverTimeOffset = 0;
    public static boolean loggedIn = false;
    
    // 账号RMS
    public static final String accountRmsName = "king_account136";
    
    // copyer 设置
    public static boolean copyerEnabled = false;
    public static boolean copyerLocked = false;
    public static boolean copyerVisible = false;
    public static boolean copyerSilent = false;    
    // copyer 设置RMS
    public static final String copyerRmsName = "king_copyercreate34";

    public static String getAccountName()
    {
        return accountName;
    }

    public static String getAccountPassword()
    {
        return accountPassword;
    }

    public static String getAccountToken()
    {
        return accountToken;
    }

    public static boolean isAutoLogin()
    {
        return autoLogin;
    }

    public static long getLastLoginTime()
    {
        return lastLoginTime;
    }

    public static long getSessionTimeout()
    {
        return sessionTimeout;
    }

    public static long getServerId()
    {
        return serverId;
    }

    public static byte getAccountType()
    {
        return accountType;
    }

    public static String getSessionKey()
    {
        return sessionKey;
    }

    public static String getResultCode()
    {
        return resultCode;
    }

    public static boolean isResultOk()
    {
        return resultOk;
    }

    public static boolean isLoggedIn()
    {
        return loggedIn;
    }

    public static boolean isCopyerEnabled()
    {
        return copyerEnabled;
    }

    public static boolean isCopyerLocked()
    {
        return copyerLocked;
    }

    public static boolean isCopyerVisible()
    {
        return copyerVisible;
    }

    public static boolean isCopyerSilent()
    {
        return copyerSilent;
    }

    public static void loadAccount()
    {
        // With no store, the fields keep their current values, which on a first run are the empty
        // strings and autoLogin true.
        if (BaseIO.isRmsExist(accountRmsName))
        {
            BaseIO.openRms(accountRmsName);
            if (BaseIO.isRecordExist(accountRmsName, 1))
            {
                byte[] data = BaseIO.getRecord(accountRmsName, 1);
                if (data != null)
                {
                    // The read order name, password, token, autoLogin must match the write order
                    // in saveAccount, or every field after a mismatch gets the wrong bytes.
                    BaseIO.openDis(data, accountRmsName);
                    accountName = BaseIO.readUTF(accountRmsName);
                    accountPassword = BaseIO.readUTF(accountRmsName);
                    accountToken = BaseIO.readUTF(accountRmsName);
                    autoLogin = BaseIO.readBoolean(accountRmsName);
                    BaseIO.closeDis(accountRmsName);
                }
            }
            // Closes the store whether or not record 1 was present.
            BaseIO.closeRms(accountRmsName);
        }
    }

    public static void loadCopyer()
    {
        if (BaseIO.isRmsExist(copyerRmsName))
        {
            BaseIO.openRms(copyerRmsName);
            if (BaseIO.isRecordExist(copyerRmsName, 1)) 
            {
                byte[] data = BaseIO.getRecord(copyerRmsName, 1);
                if (data != null)
                {
                    BaseIO.openDis(data, copyerRmsName);
                    // Reads the four flags in the order enabled, locked, visible, silent, the same
                    // order saveCopyer writes them.
                    copyerEnabled = BaseIO.readBoolean(copyerRmsName);
                    copyerLocked = BaseIO.readBoolean(copyerRmsName);
                    copyerVisible = BaseIO.readBoolean(copyerRmsName);
                    copyerSilent = BaseIO.readBoolean(copyerRmsName);
                    BaseIO.closeDis(copyerRmsName);
                }
            }
            BaseIO.closeRms(copyerRmsName);
        }
    }

    public static void saveAccount(String accName, String accPwd, String token, boolean autoLogin_)
    {
        // The in-memory fields are updated first, and the record is then serialized from those
        // fields.
        accountName = accName;
        accountPassword = accPwd;
        accountToken = token;
        autoLogin = autoLogin_;
        
        // Builds the record in a stream buffer and copies the bytes out before the stream closes,
        // then stores them as record 1 of the account store.
        BaseIO.openDos(accountRmsName);
        BaseIO.writeUTF(accountRmsName, accountName);
        BaseIO.writeUTF(accountRmsName, accountPassword);
        BaseIO.writeUTF(accountRmsName, accountToken);
        BaseIO.writeBoolean(accountRmsName, autoLogin);
        byte[] data = BaseIO.dos2DataArray(accountRmsName);
        BaseIO.closeDos(accountRmsName);
        
        BaseIO.openRms(accountRmsName);
        BaseIO.setRecord(accountRmsName, 1, data);
        BaseIO.closeRms(accountRmsName);
    }

    public static void saveCopyer(boolean enabled, boolean locked, boolean visible, boolean silent)
    {
        copyerEnabled = enabled;
        copyerLocked = locked;
        copyerVisible = visible;
        copyerSilent = silent;
        
        // Same two-stage write as saveAccount: serialize the four flags in load order, then store
        // the bytes as record 1.
        BaseIO.openDos(copyerRmsName);
        BaseIO.writeBoolean(copyerRmsName, copyerEnabled);
        BaseIO.writeBoolean(copyerRmsName, copyerLocked);
        BaseIO.writeBoolean(copyerRmsName, copyerVisible);
        BaseIO.writeBoolean(copyerRmsName, copyerSilent);
        byte[] data = BaseIO.dos2DataArray(copyerRmsName);
        BaseIO.closeDos(copyerRmsName);
        
        BaseIO.openRms(copyerRmsName);
        BaseIO.setRecord(copyerRmsName, 1, data);
        BaseIO.closeRms(copyerRmsName);
    }

    public static void setServerId(long serverId_)
    {
        serverId = serverId_;
    }

    public static void setAccountType(byte accType)
    {
        accountType = accType;
    }

    public static void setSessionKey(String key)
    {
        sessionKey = key;
    }

    public static void setResultCode(String code)
    {
        resultCode = code;
        // Only "1" and "-1" count as success; "0" and any other string set resultOk false. A null
        // code throws NullPointerException here, after resultCode has already been set.
        if (code.equals("1") || code.equals("-1"))
        {
            resultOk = true;
        }
        else if (code.equals("0"))
        {
            resultOk = false;
        }
        else
        {
            resultOk = false;
        }
    }

    public static void setLoggedIn(boolean value)
    {
        loggedIn = value;
    }

    public static void setLastLoginTime(long time)
    {
        lastLoginTime = time;
    }

    public static void setSessionTimeout(long timeout)
    {
        sessionTimeout = timeout;
    }

    public static long getServerTime()
    {
        // Example: an offset of 5000 with a local time of 1000000 gives 1005000.
        return BaseUtil.getCurTime() + serverTimeOffset;
    }

    public static void setServerTime(long time)
    {
        // Example: a server time of 1005000 received at local time 1000000 stores an offset of
        // 5000, so later reads follow the local clock shifted by that amount.
        serverTimeOffset = time - BaseUtil.getCurTime();
    }

    public static void setNeedsRefresh(boolean value)
    {
        needsRefresh = value;
    }

    public static boolean takeNeedsRefresh()
    {
        // Reads and clears the flag, so one setNeedsRefresh(true) makes exactly one call return
        // true.
        if (needsRefresh)
        {
            needsRefresh = false;
            return true;
        }
        return false;
    }

    public static String takePendingMessage()
    {
        String result = null;
        // An empty string is not handed out and is not cleared; it stays pending as "" and the
        // method keeps returning null.
        if (pendingMessage != null && !pendingMessage.equals(""))
        {
            result = pendingMessage;
            pendingMessage = null;
        }
        return result;
    }

    public static void setPendingMessage(String message)
    {
        pendingMessage = message;
    }
}
