package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.XUCZBAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PassportConn;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.Share;

/**
 * Builds the login, registration and server-list requests, and parses their replies into static
 * state shared by the login screens.
 */
public class Login {
    public static String[] annoice_Content;
    public static String[] annoice_id;
    static byte[][] clientType;
    static String[][] clientUpdateURL;
    public static String curTargetKey;
    static int[][] lastClientVersion;
    static int[][] miniClientVersion;
    public static String registAcc;
    public static String registPwd;
    static String[][][] resPaths;
    static String[][] resourceURL;
    static int[][] serverVersion;
    public static int status;
    static String[][] targetId;
    static String[][] targetKey;
    static String[][] targetName;
    static byte[][] targetStatus;
    static String[] targetTypeID;
    static String[][] targetURL;
    /**
     * Four registration inputs. Index 1 is read as the password fallback in reqRegistResult.
     */
    static String[] registInput = {"", "", "", ""};
    static String ActivityStr = "";
    static byte SHIFTSERVER_STATUS = 0;
    public static String resetPassInfo = "";
    public static String shiftServer_Illu;
    public static boolean isNeedPearl = false;
    public static boolean isPearlPopular = false;
    /**
     * Bit flags for pearl reports held back because no passport email was known yet. Bit 1 is
     * loading, bit 4 is role, and bit 2 is cleared by reqPearlActivateTwice.
     */
    public static int isPearlWaitForSend = 0;
    static boolean isLoadingSend = false;
    public static boolean isMustActivie = false;
    public static String pearlRole;
    public static String isFromCreateRoleKey = null;


    /**
     * If the intro cartoon is still due, images are freed before it plays, and Carton is told to
     * come back via path 1. Otherwise city map data is requested straight away.
     */
    public static void reqOtherBaseInfoResult() {
        BaseInput.clearState();
        Login.initTip(36);
        if (GameManager.getCartonNeedPlay()) {
            GameManager.closeCartonRms(Role.getName(), Role.getHeadIdx());
            BasePaint.clearImage("loginBakImage");
            BasePaint.clearImage(MainMenu.MAINMENUBAKNAME);
            BaseRes.clearAllImg();
            // Besides images, non-j2me builds also drop loaded resources.
            if (!Properties.getMacrosOs().equals("j2me")) {
                BaseRes.clearRes();
            }
            // Cleared before Carton.init so the cartoon plays only once.
            GameManager.isCartonNeedPlay = false;
            Carton.init(2);
            PageMain.setStatus(64);
            Carton.setCartonReturn(1);
        } else {
            Login.reqBaseCityMapData();
        }
    }

    public static void reqPassportLogin(String account, String passWord, String accountID) {
        if (Properties.getChannelSecondId().equals("UCZBIOS") || Properties.getChannelSecondId().equals("UCDWSGIOS")) {
            // The suffix is added only while the second account entry is the current one.
            if (LoginIOS.getCurAccount().equals(LoginIOS.AccountStr[1])) {
                account = account + "@sgzbapp";
            }
        }
        String accountID2 = GameDef.getChannel();
        // channelName and gameKey below both hold the game key.
        String loginInfo = "cType=" + GameDef.getClientType() + "&cVersion=" + GameDef.getVersion();
        String channelName = GameDef.GetGameKey();
        String gameKey = GameDef.GetGameKey();
        String target = "1,2,3,5,11,12,13,14,15,16,17,18,19,20,21,31,32,33,34,41,91";
        String info = getAccountLoginInfo(accountID, account, passWord, accountID2, gameKey, loginInfo, channelName, target);
        PassportConn.addSendInfo(0, info);
    }

    static void reqPasswordModify(String userName, String passWord, String accountID, String NewPassWord) {
        String username = userName;
        // On both channels the username is sent with "@sgzbapp" appended. Every value is
        // percent-encoded.
        if (Properties.getChannelSecondId().equals("UCZBIOS") || Properties.getChannelSecondId().equals("UCDWSGIOS")) {
            username = userName + "@sgzbapp";
        }
        String url = "system/user/password.action?username=" + encodeParam(username) + "&oldPassword=" + encodeParam(passWord) + "&newPassword=" + encodeParam(accountID) + "&repeatPassword=" + encodeParam(NewPassWord);
        PassportConn.addSendInfo(2, url);
    }

    /**
     * Percent-encodes the UTF-8 bytes of value, keeping only letters, digits and "-_.~" as they
     * are. A space becomes "%20" and "é" (C3 A9) becomes "%C3%A9". Null comes back as null, and
     * string concatenation then writes "null" into the URL. If UTF-8 is unavailable, the platform
     * default charset is used instead.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            bytes = value.getBytes();
        }
        String hex = "0123456789ABCDEF";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are signed in Java, so the mask is needed before shifting. Without it, 0xC3
            // would read as -61 and c >> 4 would index hex with a negative number. Masked, it is
            // 195, which gives "C" then "3".
            int c = bytes[i] & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.' || c == '~') {
                sb.append((char) c);
            } else {
                sb.append('%');
                sb.append(hex.charAt(c >> 4));
                sb.append(hex.charAt(c & 0x0F));
            }
        }
        return sb.toString();
    }

    /**
     * Only the reply "1" counts as success. Anything else shows the failure tip.
     */
    public static void reqPasswordModifyResult(String temp) {
        if (temp.equals("1")) {
            BaseUtil.println("修改密码成功");
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1524, "di_提示修密成功", (String[][]) null));
            return;
        }
        BaseUtil.println("修改密码失败");
        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1525, "di_提示修密失败", (String[][]) null));
    }

    public static void reqPearlUrl() {
        // Pearl requests are sent only when isNeedPearl is set.
        if (!isNeedPearl) {
            return;
        }
        String url = "system/setting/pearl-url.action";
        PassportConn.addSendInfo(19, url);
    }

    public static void reqPearlValidate() {
        if (!isNeedPearl) {
            return;
        }
        String url = "data/channel/validate.action?channelCode=" + Properties.getChannelNum();
        PassportConn.addSendInfo(115, url);
    }

    public static void reqPearlLoading() {
        if (isPearlPopular && !isLoadingSend) {
            if (PassportConn.getCurEmail() != null && (!PassportConn.getCurEmail().equals(""))) {
                // -2 clears only bit 1, so any deferred role or activate bits survive.
                isPearlWaitForSend &= -2;
                String url = "data/game/loading.action?channel=" + Properties.getChannelNum() + "&account=" + PassportConn.getCurEmail() + "&time=" + UtilAPI.getDataYMDHMS(BaseUtil.getCurTime());
                PassportConn.addSendInfo(112, url);
                // From here on this method sends nothing while isLoadingSend stays true.
                isLoadingSend = true;
            } else {
                // Marks the loading report as pending. isLoadingSend stays false, so a later call
                // can still send it.
                isPearlWaitForSend |= 1;
            }
        }
    }

    public static void reqPearlRole(String role) {
        if (!isPearlPopular) {
            return;
        }
        // Stored even when the send is deferred, so the role name is kept for a later report.
        pearlRole = role;
        if (PassportConn.getCurEmail() != null && (!PassportConn.getCurEmail().equals(""))) {
            // -5 clears only bit 4, the deferred role report.
            isPearlWaitForSend &= -5;
            String url = "data/game/role.action?channel=" + Properties.getChannelNum() + "&account=" + PassportConn.getCurEmail() + "&role=" + role + "&time=" + UtilAPI.getDataYMDHMS(BaseUtil.getCurTime());
            PassportConn.addSendInfo(111, url);
            // Remembers which server the role was reported on. reqPearlEnter sends its enter
            // report only when the current server key matches this one.
            isFromCreateRoleKey = curTargetKey;
            if (GameManager.CLIENT_UI_LEVLE == 1) {
                isFromCreateRoleKey = LoginNew.partition_choosed_key;
            }
        } else {
            isPearlWaitForSend |= 4;
        }
    }

    public static void reqPearlArrival() {
        if (isPearlPopular) {
            String url = "data/game/arrival.action?channel=" + Properties.getChannelNum() + "&time=" + UtilAPI.getDataYMDHMS(BaseUtil.getCurTime());
            PassportConn.addSendInfo(110, url);
        }
    }

    /**
     * Under UI level 1 the chosen partition key replaces curTargetKey as the current server.
     * loginNotice runs whether or not the enter report is sent.
     */
    public static void reqPearlEnter() {
        String temp = curTargetKey;
        // Uses startsWith, so any channel id beginning with either prefix skips the platform role
        // login.
        if (!Properties.getChannelSecondId().startsWith("UCDWSGIOS") && !Properties.getChannelSecondId().startsWith("UCZBIOS")) {
            XUCZBAPI.loginGameRole();
        }
        if (GameManager.CLIENT_UI_LEVLE == 1) {
            temp = LoginNew.partition_choosed_key;
        }
        if (isFromCreateRoleKey != null && isFromCreateRoleKey.equals(temp) && isPearlPopular) {
            String url = "data/game/enter.action?channelCode=" + Properties.getChannelNum() + "&account=" + PassportConn.getCurEmail() + "&role=" + Role.getName() + "&areaKey=" + isFromCreateRoleKey + "&time=" + UtilAPI.getDataYMDHMS(BaseUtil.getCurTime());
            PassportConn.addSendInfo(116, url);
        }
        Share.isCanPlatformShare();
        loginNotice(LoginNew.channel_sessionId, temp);
    }

    public static void reqPearlActivate() {
        // Sent only while isMustActivie is still set.
        if (isPearlPopular && isMustActivie) {
            String url = "data/game/activate.action?channel=" + Properties.getChannelNum() + "&time=" + UtilAPI.getDataYMDHMS(BaseUtil.getCurTime());
            PassportConn.addSendInfo(113, url);
        }
    }

    public static void reqPearlActivateTwice() {
        if (isPearlPopular && isMustActivie) {
            // -3 clears only bit 2.
            isPearlWaitForSend &= -3;
            String url = "data/game/activate-twice.action?channel=" + Properties.getChannelNum() + "&time=" + UtilAPI.getDataYMDHMS(BaseUtil.getCurTime());
            PassportConn.addSendInfo(114, url);
            // Clearing this also stops reqPearlActivate, which needs the same flag.
            isMustActivie = false;
        }
    }

    static void reqRegist(String userName, String passWord, String Email, String YzmSer, int YzmCli) {
        String username = userName;
        if (Properties.getChannelSecondId().equals("UCZBIOS") || Properties.getChannelSecondId().equals("UCDWSGIOS")) {
            username = userName + "@sgzbapp";
        }
        // Target 4 is requested only when YzmCli is 1.
        String info = getAccountRegistInfo(username, passWord, Email, YzmSer, GameDef.getChannel(), GameDef.GetGameKey(), "cType=" + GameDef.getClientType(), YzmCli == 1 ? "1,3,4,91" : "1,3,91", YzmCli);
        PassportConn.addSendInfo(1, info);
    }

    /**
     * "-1", "-8" and "-9" are failures. Any other reply is "session`account" with an optional
     * "`password".
     */
    public static void reqRegistResult(String regResult) {
        if (regResult.equals("-1")) {
            BaseUtil.println("注册失败，用户名已存在。");
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1490, "di_提示注败名在", (String[][]) null));
        } else if (regResult.equals("-8")) {
            BaseUtil.println("注册失败，注册已关闭。");
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1521, "di_提示注册关闭", (String[][]) null));
        } else if (regResult.equals("-9")) {
            BaseUtil.println("注册失败，其它错误。");
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1522, "di_提示注败它错", (String[][]) null));
        } else {
            if (Properties.getChannelSecondId().equals("UCZBIOS") || Properties.getChannelSecondId().equals("UCDWSGIOS")) {
                // Switching to the second account makes later reqPassportLogin calls append
                // "@sgzbapp".
                LoginIOS.setCurAccount(LoginIOS.AccountStr[1]);
            }
            BaseUtil.println("注册成功" + regResult);
            String[] temp = ExtAPI.split(regResult, "`");
            PassportConn.setCurPassportSessionId(temp[0]);
            registAcc = temp[1];
            if (temp.length >= 3) {
                registPwd = temp[2];
            } else {
                // If the server sends no password, the one typed into the form is shown instead.
                registPwd = registInput[1];
            }
            String mess = SentenceExtraction.getSentenceByTitle(1447, "di_注册成功", (String[][]) null) + '\n' + SentenceExtraction.getSentenceByTitle(1366, "di_账号", (String[][]) null) + ':' + registAcc + '\n' + SentenceExtraction.getSentenceByTitle(1367, "di_密码", (String[][]) null) + ':' + registPwd;
            initRegistSUC(mess);
            UtilAPI.setIsTip(false);
        }
    }

    public static void reqReadNotice(String noticeID) {
        String id = noticeID;
        String sessionid = PassportConn.getCurPassportSessionId();
        String url = "common/bulletin/read.action?session=" + sessionid + "&bulletinId=" + id + "&target=1,6,91";
        PassportConn.addSendInfo(8, url);
    }

    /**
     * Reply is "id`content", or a negative code followed by a message to show.
     */
    public static void reqReadNoticeResult(String recvString) {
        String str = recvString;
        String[] temp = ExtAPI.split(str, "`");
        // Requires both a leading "-" and a negative value, so a reply like "-abc" is not treated
        // as an error.
        if (temp[0].startsWith("-") && BaseUtil.intValue(temp[0]) < 0) {
            UtilAPI.initComTip(temp[1]);
            return;
        }
        String[] temp2 = ExtAPI.split(str, "`");
        // The fetched text replaces the cached content of the matching notice.
        int key = getNoticeIdx(annoice_id, temp2[0]);
        annoice_Content[key] = temp2[1];
        ActivityStr = annoice_Content[key];
        status = 52;
        initActivityDetail(ActivityStr);
        UtilAPI.setIsTip(false);
    }

    public static void reqResetPassword() {
        String url = "system/user/reset-password.action?channelId=" + GameDef.getChannel();
        PassportConn.addSendInfo(6, url);
    }

    /**
     * "-1" means the text could not be fetched. Any other reply is shown as it is.
     */
    public static void reqResetPasswordResult(String recvString) {
        String str = recvString;
        if (str.equals("-1")) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", (String[][]) null));
            return;
        }
        resetPassInfo = str;
        UIHandler.initIllu(resetPassInfo, (short) 5977, null, 0);
        status = 60;
        UtilAPI.setIsTip(false);
    }

    /**
     * The stream name is the key shared by the open, write, read and close calls, so all four must
     * use the same string.
     */
    public static void reqSelCharater(long pid) {
        BaseIO.openDos("reqSelCharater");
        BaseIO.writeLong("reqSelCharater", pid);
        byte[] buf = BaseIO.dos2DataArray("reqSelCharater");
        BaseIO.closeDos("reqSelCharater");
        // The packet body is just the role id.
        PacketBuffer.addSendPacket((short) 4118, buf);
    }

    /**
     * Reply is a result byte followed by a UTF message, and they must be read in that order. 0
     * means success.
     */
    public static void reqSelCharaterResult(String recvString) {
        String str = recvString;
        byte rst = BaseIO.readByte(str);
        String error_msg = BaseIO.readUTF(str);
        if (GameManager.getClientUiLevel() == 1) {
            if (rst == 0) {
                UtilAPI.setIsTip(false);
            } else if (rst == -1) {
                // Under UI level 1, -1 reloads the base info before showing the message with a
                // retry hint.
                LoginNew.reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(), Properties.getChannelNum());
                UtilAPI.initComConnectTip(error_msg + "\n" + SentenceExtraction.getSentenceByTitle(1451, "di_重求角色", (String[][]) null));
            } else {
                UtilAPI.initComTip(error_msg);
            }
        } else {
            // Under the older UI any pending tip is dismissed first, whatever the result.
            tipCancle();
            if (rst == 0) {
                UtilAPI.setIsTip(false);
            } else {
                UtilAPI.initComTip(error_msg);
            }
        }
    }

    public static void reqServerList(String gameKey) {
        String url = "common/area/type.action?session=" + PassportConn.getCurPassportSessionId() + "&channelId=" + GameDef.getChannel() + "&gameKey=" + GameDef.GetGameKey() + "&typeId=" + gameKey + "&target=11,12,13,14,15,16,17,18,19,20,21,91";
        PassportConn.addSendInfo(9, url);
    }

    /**
     * Reply is "-1", "-2" or "-3" for a list error. Otherwise it holds one server per line, with
     * backtick-separated fields: typeId, serverKey, name, URL, resourceURL, serverVersion,
     * miniClientVersion, clientType, updateURL, status, lastClientVersion, targetKey. targetTypeID
     * and the outer target arrays must already have one slot per type.
     */
    public static void reqServerListResult(String recvString) {
        String str = recvString;
        if (str.equals("-1")) {
            setSeverListSta(-1);
        } else if (str.equals("-2")) {
            setSeverListSta(-2);
        } else if (str.equals("-3")) {
            setSeverListSta(-3);
        } else {
            setSeverListSta(0);
            String[] temp = ExtAPI.split(str, "\n");
            int strLen = 0;
            if (temp != null) {
                strLen = temp.length;
            }
            String[] temp_typeId = new String[strLen];
            String[] temp_serverKey = new String[strLen];
            String[] temp_targetKey = new String[strLen];
            String[] temp_serverName = new String[strLen];
            String[] temp_serverURL = new String[strLen];
            String[] temp_resourceURL = new String[strLen];
            int[] temp_serverVerson = new int[strLen];
            int[] temp_miniClientVersion = new int[strLen];
            int[] temp_lastClientVersion = new int[strLen];
            byte[] temp_clientType = new byte[strLen];
            String[] temp_clientUpdateURL = new String[strLen];
            byte[] temp_serverStatus = new byte[strLen];
            // First pass counts the servers of each type, so the second pass can size that type's
            // arrays exactly.
            int[] temp_oneType = new int[targetTypeID.length];
            for (int i = 0; i < strLen; i++) {
                String[] temp2 = ExtAPI.split(temp[i], "`");
                temp_typeId[i] = temp2[0];
                temp_serverKey[i] = temp2[1];
                int ii = 0;
                while (true) {
                    if (ii >= targetTypeID.length) {
                        // unknown type ids are counted under index 2
                        ii = 2;
                        break;
                    } else if (targetTypeID[ii].equals(temp_typeId[i])) {
                        break;
                    } else {
                        ii++;
                    }
                }
                // A row of an unknown type raises type 2's count but is never copied below. That
                // leaves trailing null or zero slots in type 2's arrays.
                temp_oneType[ii] = temp_oneType[ii] + 1;
                temp_serverName[i] = temp2[2];
                temp_serverURL[i] = temp2[3];
                temp_resourceURL[i] = temp2[4];
                temp_serverVerson[i] = BaseUtil.intValue(temp2[5]);
                temp_miniClientVersion[i] = BaseUtil.intValue(temp2[6]);
                temp_clientType[i] = (byte) BaseUtil.intValue(temp2[7]);
                temp_clientUpdateURL[i] = temp2[8];
                temp_serverStatus[i] = (byte) BaseUtil.intValue(temp2[9]);
                temp_lastClientVersion[i] = BaseUtil.intValue(temp2[10]);
                temp_targetKey[i] = temp2[11];
            }
            String resPath = "/game/" + GameDef.getChannel();
            // Second pass groups the rows by type. Within one type, "ones" keeps the order the
            // servers arrived in.
            for (int i2 = 0; i2 < targetTypeID.length; i2++) {
                int ones = 0;
                for (int j2 = 0; j2 < strLen; j2++) {
                    if (temp_typeId[j2].equals(targetTypeID[i2])) {
                        // Arrays are allocated only when this type has none yet. Otherwise the
                        // existing arrays are written in place and keep the length they were
                        // created with.
                        if (targetId[i2] == null || targetId[i2].length <= 0) {
                            targetId[i2] = new String[temp_oneType[i2]];
                            targetKey[i2] = new String[temp_oneType[i2]];
                            targetName[i2] = new String[temp_oneType[i2]];
                            targetURL[i2] = new String[temp_oneType[i2]];
                            targetStatus[i2] = new byte[temp_oneType[i2]];
                            miniClientVersion[i2] = new int[temp_oneType[i2]];
                            lastClientVersion[i2] = new int[temp_oneType[i2]];
                            clientUpdateURL[i2] = new String[temp_oneType[i2]];
                            clientType[i2] = new byte[temp_oneType[i2]];
                            resourceURL[i2] = new String[temp_oneType[i2]];
                            resPaths[i2] = new String[temp_oneType[i2]][];
                            serverVersion[i2] = new int[temp_oneType[i2]];
                        }
                        targetId[i2][ones] = temp_serverKey[j2];
                        targetName[i2][ones] = temp_serverName[j2];
                        targetURL[i2][ones] = temp_serverURL[j2];
                        targetStatus[i2][ones] = temp_serverStatus[j2];
                        miniClientVersion[i2][ones] = temp_miniClientVersion[j2];
                        lastClientVersion[i2][ones] = temp_lastClientVersion[j2];
                        clientUpdateURL[i2][ones] = temp_clientUpdateURL[j2];
                        clientType[i2][ones] = temp_clientType[j2];
                        // The resource field is a base URL followed by "Y"-separated paths.
                        // "hostYaYb" gives the URL "host" and the paths {"a","b"}.
                        String[] temp_res = ExtAPI.split(temp_resourceURL[j2], "Y");
                        resourceURL[i2][ones] = temp_res[0];
                        if (temp_res.length > 1) {
                            resPaths[i2][ones] = new String[(temp_res.length - 1)];
                            for (int i3 = 0; i3 < temp_res.length - 1; i3++) {
                                resPaths[i2][ones][i3] = temp_res[i3 + 1];
                            }
                        } else {
                            // With no extra paths, the defaults "/game/<channel>/res/" and
                            // "/game/<channel>/other/" are used.
                            resPaths[i2][ones] = new String[]{resPath + "/res/", resPath + "/other/"};
                        }
                        serverVersion[i2][ones] = temp_serverVerson[j2];
                        targetKey[i2][ones] = temp_targetKey[j2];
                        ones++;
                    }
                }
            }
            initPrititionItem();
        }
    }

    static void reqShiftServer(String seversId, long roleID, String targetSever) {
        PassportConn.addSendInfo(102, "/moveData?session=" + PassportConn.getCurPassportSessionId() + "&channel=" + GameDef.getChannel() + "&serverKey=" + seversId + "&characterID=" + roleID + "&destServerKey=" + targetSever);
    }

    /**
     * Reply is a code, optionally followed by "`message". "1" means the move succeeded.
     */
    public static void reqShiftServerResult(String serverResult) {
        if (GameManager.getClientUiLevel() == 1) {
            String[] getTemp2 = ExtAPI.split(serverResult, "`");
            if (getTemp2 == null || getTemp2.length <= 0) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2197, "di_转服请求失败", (String[][]) null));
            } else if (getTemp2.length == 1) {
                if (getTemp2[0].equals("1")) {
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1531, "di_提示转服成功", (String[][]) null), 0);
                    UtilAPI.setIsTip(false);
                    // The result is handled by the LoginNew challenge flow rather than
                    // initSuccssShift.
                    LoginNew.ChallStatus = 6;
                } else {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1530, "di_提示转服失败", (String[][]) null));
                }
            } else {
                String mess = getTemp2[1].trim();
                if (getTemp2[0].equals("1")) {
                    // For VN the server text is replaced by a local sentence.
                    if (LoginNew.isVN()) {
                        mess = SentenceExtraction.getSentenceByTitle(2802, "di_转服成功", (String[][]) null);
                    }
                    UtilAPI.initComBigTip(mess + '\n' + SentenceExtraction.getSentenceByTitle(1452, "di_直接登录", (String[][]) null), 0);
                    UtilAPI.setIsTip(false);
                    LoginNew.ChallStatus = 6;
                } else if (LoginNew.isVN()) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1530, "di_提示转服失败", (String[][]) null));
                } else {
                    UtilAPI.initComTip(mess);
                }
            }
        } else {
            String[] getTemp3 = ExtAPI.split(serverResult, "`");
            if (getTemp3 == null || getTemp3.length <= 0) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2197, "di_转服请求失败", (String[][]) null));
            } else if (getTemp3.length == 1) {
                if (getTemp3[0].equals("1")) {
                    initSuccssShift(SentenceExtraction.getSentenceByTitle(1531, "di_提示转服成功", (String[][]) null));
                } else {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1530, "di_提示转服失败", (String[][]) null));
                }
            } else {
                String mess2 = getTemp3[1].trim();
                if (getTemp3[0].equals("1")) {
                    if (LoginNew.isVN()) {
                        initSuccssShift(SentenceExtraction.getSentenceByTitle(1531, "di_提示转服成功", (String[][]) null));
                    } else {
                        initSuccssShift(mess2 + '\n' + SentenceExtraction.getSentenceByTitle(1452, "di_直接登录", (String[][]) null));
                    }
                } else {
                    UtilAPI.initComTip(mess2);
                }
            }
        }
    }

    public static void reqShiftServerIllusion() {
        String url = "/instruction";
        PassportConn.addSendInfo(103, url);
    }

    /**
     * A null reply leaves the explanation untouched, but the tip is still closed.
     */
    public static void reqShiftServerIllusionResult(String recvString) {
        String str = recvString;
        if (GameManager.getClientUiLevel() == 1) {
            if (str != null) {
                shiftServer_Illu = str;
                LoginNew.initChllengeDetailList(str);
                LoginNew.ChallStatus = 4;
            }
        } else if (str != null) {
            shiftServer_Illu = str;
            SHIFTSERVER_STATUS = 2;
            CountryManager.initIllu(shiftServer_Illu);
        }
        UtilAPI.setIsTip(false);
    }
}
