/*
 * Reads login and server settings from the Flash page query string, which holds key=value pairs
 * separated by "Y,Y". loadProperties only records the passport URL and channel. initAndLogin also
 * builds a server partition and resource paths from the same values and sends the login base-info
 * request. Both pass every value to veritfy, which returns true for any input, so each parsed set
 * is applied; gbChargeUrl is written during parsing, before that check.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.FlashNormalAPI;

import valneRen.GameDef;
import valneRen.conn.PassportConn;
import valneRen.data.SentenceExtraction;
import valneRen.game.LoginNew;
import valneRen.game.Properties;
import valneRen.game.UtilAPI;

public class ComLoginImediately {
    /**
     * Set whenever a parsed query string contains gbChargeUrl; stays empty otherwise.
     */
    public static String gbChargeUrl = "";
    public static String key = "YOUR_KEY";

    public static String getChargeUrl() {
        return gbChargeUrl;
    }

    public static void initAndLogin() {
        // Unlike loadProperties, no null or empty check is made on the query string before
        // splitting.
        String queryString = FlashNormalAPI.getQuerySring();
        String channel = "";
        String session = "";
        String userId = "";
        String serverId = "";
        String serverName = "";
        String serverUrl = "";
        String resUrl = "";
        String serverVer = "";
        String lowestVer = "";
        String serverStatus = "";
        String passportUrl = "";
        String sign = "";
        // The same loop body appears in loadProperties; a change to key handling has to be made in
        // both.
        for (String equalStr : ExtAPI.split(queryString, "Y,Y")) {
            // Splits at the first '=', so values may hold more '=': "gbSign=ab=c" gives key gbSign
            // and value "ab=c"; pieces with no '=' are skipped.
            int index = equalStr.indexOf("=");
            if (index >= 0) {
                String key = equalStr.substring(0, index);
                String value = equalStr.substring(index + 1);
                // Unknown keys are ignored, and a key repeated later in the string overwrites the
                // earlier value.
                if (key.equals("gbSession")) {
                    session = value;
                } else if (key.equals("gbUserId")) {
                    userId = value;
                } else if (key.equals("gbServerId")) {
                    serverId = value;
                } else if (key.equals("gbServerName")) {
                    serverName = value;
                } else if (key.equals("gbServerUrl")) {
                    serverUrl = value;
                } else if (key.equals("gbResUrl")) {
                    resUrl = value;
                } else if (key.equals("gbServerVer")) {
                    serverVer = value;
                } else if (key.equals("gbLowestVer")) {
                    lowestVer = value;
                } else if (key.equals("gbServerStatus")) {
                    serverStatus = value;
                } else if (key.equals("gbChannel")) {
                    channel = value;
                } else if (key.equals("gbPassportUrl")) {
                    passportUrl = value;
                } else if (key.equals("gbChargeUrl")) {
                    gbChargeUrl = value;
                } else if (key.equals("gbSign")) {
                    sign = value;
                }
            }
        }
        // Logs the parsed values except session, sign and the charge URL.
        BaseUtil.println("flash get param=====>");
        BaseUtil.println("channel=" + channel);
        BaseUtil.println("userId=" + userId);
        BaseUtil.println("serverId=" + serverId);
        BaseUtil.println("serverName=" + serverName);
        BaseUtil.println("serverUrl=" + serverUrl);
        BaseUtil.println("resUrl=" + resUrl);
        BaseUtil.println("serverVer=" + serverVer);
        BaseUtil.println("lowestVer=" + lowestVer);
        BaseUtil.println("serverStatus=" + serverStatus);
        BaseUtil.println("passsport=" + passportUrl);
        // session and userId are used only for logging and veritfy; the login request below takes
        // its ids from PassportConn.
        if (veritfy(session, userId, serverId, serverName, serverUrl, resUrl, serverVer, lowestVer, serverStatus, channel, passportUrl, gbChargeUrl, sign)) {
            String[] resUrls;
            GameDef.setPassportUrls(new String[]{passportUrl});
            // The channel is set before commonPath is built, since commonPath reads it back
            // through Properties.getChannelNum().
            Properties.setChannelNum(channel);
            // resUrl is split on "Y": the first piece is the main resource path and the rest
            // become osResPath, e.g. "aYbYc" gives main "a" and extra paths "b" and "c".
            resUrls = ExtAPI.split(resUrl, "Y");
            String mainResPath = resUrls[0];
            String commonPath = "/game/" + Properties.getChannelNum();
            String[] osResPath;
            if (resUrls.length > 1) {
                osResPath = new String[(resUrls.length - 1)];
                // Copies pieces 1..n-1 into slots 0..n-2.
                for (int i = 0; i < resUrls.length - 1; i++) {
                    osResPath[i] = resUrls[i + 1];
                }
            } else {
                // no extra resource paths given: use the channel's default ones
                osResPath = new String[2];
                // Defaults are "/game/<channel>/res/" and "/game/<channel>/other/".
                osResPath[0] = new StringBuffer(String.valueOf(commonPath)).append("/res/").toString();
                osResPath[1] = new StringBuffer(String.valueOf(commonPath)).append("/other/").toString();
            }
            // serverId fills both id arguments; a non-numeric serverVer becomes 0 and a
            // non-numeric serverStatus becomes 4, e.g. serverStatus "abc" passes 4.
            LoginNew.setAutoPartition(serverId, serverId, serverName, 0, 0, 0, BaseUtil.isDigital(serverVer) ? BaseUtil.intValue(serverVer) : 0, 0, serverUrl, mainResPath, osResPath, BaseUtil.isDigital(serverStatus) ? BaseUtil.intValue(serverStatus) : 4, null);
            // Turns off LoginNew's account check before the base-info request.
            LoginNew.isCheckAcc = false;
            LoginNew.setReqBaseInfoExport((byte) 0);
            LoginNew.reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(), Properties.getChannelNum());
            // Shows a connect tip after the request is sent.
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_\u8054\u7f51\u89d2\u8272\u4fe1\u606f", null));
        }
    }

    public static void loadProperties() {
        String queryString = FlashNormalAPI.getQuerySring();
        // Null or empty query strings leave all settings unchanged.
        if (queryString != null && !queryString.equals("")) {
            String channel = "";
            String session = "";
            String userId = "";
            String serverId = "";
            String serverName = "";
            String serverUrl = "";
            String resUrl = "";
            String serverVer = "";
            String lowestVer = "";
            String serverStatus = "";
            String passportUrl = "";
            String sign = "";
            for (String equalStr : ExtAPI.split(queryString, "Y,Y")) {
                int index = equalStr.indexOf("=");
                if (index >= 0) {
                    String key = equalStr.substring(0, index);
                    String value = equalStr.substring(index + 1);
                    if (key.equals("gbSession")) {
                        session = value;
                    } else if (key.equals("gbUserId")) {
                        userId = value;
                    } else if (key.equals("gbServerId")) {
                        serverId = value;
                    } else if (key.equals("gbServerName")) {
                        serverName = value;
                    } else if (key.equals("gbServerUrl")) {
                        serverUrl = value;
                    } else if (key.equals("gbResUrl")) {
                        resUrl = value;
                    } else if (key.equals("gbServerVer")) {
                        serverVer = value;
                    } else if (key.equals("gbLowestVer")) {
                        lowestVer = value;
                    } else if (key.equals("gbServerStatus")) {
                        serverStatus = value;
                    } else if (key.equals("gbChannel")) {
                        channel = value;
                    } else if (key.equals("gbPassportUrl")) {
                        passportUrl = value;
                    } else if (key.equals("gbChargeUrl")) {
                        gbChargeUrl = value;
                    } else if (key.equals("gbSign")) {
                        sign = value;
                    }
                }
            }
            BaseUtil.println("flash get param=====>");
            BaseUtil.println("channel=" + channel);
            BaseUtil.println("userId=" + userId);
            BaseUtil.println("serverId=" + serverId);
            BaseUtil.println("serverName=" + serverName);
            BaseUtil.println("serverUrl=" + serverUrl);
            BaseUtil.println("resUrl=" + resUrl);
            BaseUtil.println("serverVer=" + serverVer);
            BaseUtil.println("lowestVer=" + lowestVer);
            BaseUtil.println("serverStatus=" + serverStatus);
            BaseUtil.println("passsport=" + passportUrl);
            if (veritfy(session, userId, serverId, serverName, serverUrl, resUrl, serverVer, lowestVer, serverStatus, channel, passportUrl, gbChargeUrl, sign)) {
                // Ensures a trailing slash, e.g. ".../pass" becomes ".../pass/"; initAndLogin
                // stores its URL without this step.
                if (!passportUrl.endsWith("/")) {
                    passportUrl = new StringBuffer(String.valueOf(passportUrl)).append("/").toString();
                }
                GameDef.setPassportUrls(new String[]{passportUrl});
                // The URL goes both to GameDef and to Properties; initAndLogin sets only GameDef.
                Properties.setPassportUrl(passportUrl);
                Properties.setChannelNum(channel);
            }
        }
    }

    /**
     * Returns true for every input, so no parameter affects the result.
     */
    public static boolean veritfy(String session, String userId, String serverId, String serverName, String serverUrl, String resUrl, String serverVer, String lowestVer, String serverStatus, String channel, String passportUrl, String chargeUrl, String sign) {
        return true;
    }
}
