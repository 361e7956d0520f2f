/*
 * Reads the page query string as key=value pairs separated by "Y,Y" and copies known keys into
 * local strings. gbChargeUrl goes straight into the static chargeUrl, which getChargeUrl returns
 * afterwards. Both entry methods log the values with the session masked and then call
 * validateParams. enterGameFromQuery then sets up one server entry and starts login.
 * loadLoginFromQuery only stores the passport URL and channel.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.FlashNormalAPI;

public class FlashParams
{
	/**
	 * Set by either parse method as soon as the key is seen, before validation runs.
	 */
	public static String chargeUrl = "";
	public static String signSalt = "SIGN_KEY_PLACEHOLDER";

	public static String getChargeUrl()
	{
		return chargeUrl;
	}

	public static void enterGameFromQuery()
	{
		String querySring = FlashNormalAPI.getQuerySring();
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
		String passsport = "";
		String sign = "";

		String[] params = ExtAPI.split(querySring, "Y,Y");
		for (String param : params) {
			// Splits on the first "=" only, so "gbServerName=a=b" gives the value "a=b". Entries
			// without "=" and unknown keys are skipped, and a repeated key keeps its last value.
			int idx = param.indexOf("=");
			if (idx < 0) {
				continue;
			}

			String key = param.substring(0, idx);
			String value = param.substring(idx + 1);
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
				passsport = value;
			} else if (key.equals("gbChargeUrl")) {
				chargeUrl = value;
			} else if (key.equals("gbSign")) {
				sign = value;
			}
		}

		BaseUtil.println("flash get param=====>");
		BaseUtil.println("channel=" + channel);
		// The session is logged only as "***" when present, so its value never reaches the log.
		BaseUtil.println("session=" + (session.length() > 0 ? "***" : ""));
		BaseUtil.println("userId=" + userId);
		BaseUtil.println("serverId=" + serverId);
		BaseUtil.println("serverName=" + serverName);
		BaseUtil.println("serverUrl=" + serverUrl);
		BaseUtil.println("resUrl=" + resUrl);
		BaseUtil.println("serverVer=" + serverVer);
		BaseUtil.println("lowestVer=" + lowestVer);
		BaseUtil.println("serverStatus=" + serverStatus);
		BaseUtil.println("passsport=" + passsport);

		if (!validateParams(session, userId, serverId, serverName, serverUrl, resUrl, serverVer, lowestVer, serverStatus, channel, passsport, chargeUrl, sign)) {
			return;
		}

		valneRen.SessionInfo.setPassportUrls(new String[]{passsport});
		valneRen.game.GameConfig.setChannelNum(channel);

		// the first entry is the server address, the rest are resource paths
		String gameUrlList = resUrl;
		// Splitting "hostYp1Yp2" on "Y" gives the server address "host" and the paths "p1" and
		// "p2".
		String[] gameResList = ExtAPI.split(gameUrlList, "Y");
		String iServerFd = gameResList[0];
		String iServerCd = "/game/" + valneRen.SessionInfo.getGameId();
		String[] ox;
		// With only one entry, ox gets the two default paths "/game/<gameId>/res/" and
		// "/game/<gameId>/other/".
		if (gameResList.length > 1) {
			ox = new String[gameResList.length - 1];
			for (int i = 0; i < gameResList.length - 1; i++) {
				ox[i] = gameResList[i + 1];
			}
		} else {
			ox = new String[]{iServerCd + "/res/", iServerCd + "/other/"};
		}

		// A non-numeric server version becomes 0 and a non-numeric status becomes 4; the lowest
		// version passed on is always 0.
		int serverVer2 = BaseUtil.isDigital(serverVer) ? BaseUtil.intValue(serverVer) : 0;
		int lowestVer2 = 0;
		int serverStatus2 = BaseUtil.isDigital(serverStatus) ? BaseUtil.intValue(serverStatus) : 4;
		// The server info is stored and the list hidden before login runs, so login uses this
		// single entry. It logs in with the NetClient user name and password rather than the query
		// values.
		valneRen.game.AnnounceInfo.setServerInfo(serverId, serverId, serverName, 0, 0, 0, serverVer2, lowestVer2, serverUrl, iServerFd, ox, serverStatus2, null);
		valneRen.game.AnnounceInfo.showServerList = false;
		valneRen.game.AnnounceInfo.setState((byte) 0);
		valneRen.game.AnnounceInfo.login(valneRen.conn.NetClient.getUserName(), valneRen.conn.NetClient.getPassword(), valneRen.game.GameConfig.getChannelNum());
		valneRen.game.TipPanel.showMessage(valneRen.data.TextRes.getText(1468, "di_联网角色信息", null));
	}

	public static void loadLoginFromQuery()
	{
		String querySring = FlashNormalAPI.getQuerySring();
		// Unlike enterGameFromQuery, this method returns at once on a null or empty query string.
		if (querySring == null || querySring.equals("")) {
			return;
		}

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
		String passsport = "";
		String sign = "";

		String[] params = ExtAPI.split(querySring, "Y,Y");
		for (String param : params) {
			int idx = param.indexOf("=");
			if (idx < 0) {
				continue;
			}

			String key = param.substring(0, idx);
			String value = param.substring(idx + 1);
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
				passsport = value;
			} else if (key.equals("gbChargeUrl")) {
				chargeUrl = value;
			} else if (key.equals("gbSign")) {
				sign = value;
			}
		}

		BaseUtil.println("flash get param=====>");
		BaseUtil.println("channel=" + channel);
		BaseUtil.println("session=" + (session.length() > 0 ? "***" : ""));
		BaseUtil.println("userId=" + userId);
		BaseUtil.println("serverId=" + serverId);
		BaseUtil.println("serverName=" + serverName);
		BaseUtil.println("serverUrl=" + serverUrl);
		BaseUtil.println("resUrl=" + resUrl);
		BaseUtil.println("serverVer=" + serverVer);
		BaseUtil.println("lowestVer=" + lowestVer);
		BaseUtil.println("serverStatus=" + serverStatus);
		BaseUtil.println("passsport=" + passsport);

		if (!validateParams(session, userId, serverId, serverName, serverUrl, resUrl, serverVer, lowestVer, serverStatus, channel, passsport, chargeUrl, sign))
			return;

		String serverMsg;
		// Ensures a trailing slash: "p" becomes "p/" and "p/" stays as it is. The same value goes
		// to both SessionInfo and GameConfig.
		if (!passsport.endsWith("/"))
			serverMsg = passsport + "/";
		else
			serverMsg = passsport;
		valneRen.SessionInfo.setPassportUrls(new String[]{serverMsg});
		valneRen.game.GameConfig.setPassport(serverMsg);
		valneRen.game.GameConfig.setChannelNum(channel);
	}

	public static boolean validateParams(String session, String userId, String serverId, String serverName, String serverUrl, String resUrl, String serverVer, String lowestVer, String serverStatus, String channel, String passport, String chargeUrl, String sign)
	{
		return true;
	}
}
