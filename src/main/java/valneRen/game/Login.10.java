package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PacketType;
import valneRen.conn.PassportConn;
import valneRen.data.Depot;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.XUCZB;

public class Login {

	public static int status;

	/************************* 登陆方法区1 开始 *************************/

	public static String account = "";

	static void regist() {
		Login.registStatus = 1;
		// Field 0 is the account, field 1 the password and field 2 the confirmation. The checks
		// run in order: all non-empty, letters or digits only, password matching confirmation, at
		// least 6 characters, agreement accepted. Only then does a request go out.
		if (!Login.registInput[0].equals("") && !Login.registInput[1].equals("") && !Login.registInput[2].equals("")) {
			if (BaseUtil.isDigitalOrEn(Login.registInput[0]) && BaseUtil.isDigitalOrEn(Login.registInput[1])) {
				if (!Login.registInput[1].equals(Login.registInput[2])) {
					UtilAPI.initComTip(
							SentenceExtraction.getSentenceByTitle(1473, "di_\u63d0\u793a\u8d26\u5bc6\u4e0d\u540c", null));
				} else if (Login.registInput[1].length() < 6) {
					UtilAPI.initComTip(
							SentenceExtraction.getSentenceByTitle(1481, "di_\u63d0\u793a\u65b0\u5bc66\u4f4d", null));
				} else if (!Login.agreeDeal) {
					UtilAPI.initComTip(
							SentenceExtraction.getSentenceByTitle(1373, "di_\u6ce8\u8bf7\u9605\u8bfb", null));
				} else if (0 == BaseIO.getHttpConnStyle()) {
					Login.setTempStatus(2);
					Login.initTip(38);
				} else {
					Login.reqRegist(Login.registInput[0], Login.registInput[1], Login.registInput[2], "", 0);
					UtilAPI.initComConnectTip(
							SentenceExtraction.getSentenceByTitle(1375, "di_\u6ce8\u518c\u4e2d", null) + "...\n"
									+ SentenceExtraction.getSentenceByTitle(1366, "di_\u8d26\u53f7", null) + ":"
									+ Login.registInput[0] + "\n"
									+ SentenceExtraction.getSentenceByTitle(1367, "di_\u5bc6\u7801", null)
									+ ":" + Login.registInput[1]);
					// The tip lasts 30000 for each passport URL plus one more, so two URLs give
					// 90000.
					UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length + 1) * 30000);
				}
			} else {
				UtilAPI.initComTip(
						SentenceExtraction.getSentenceByTitle(1471, "di_\u63d0\u793a\u8d26\u5bc6\u4e0d\u7b26", null));
			}
		} else {
			UtilAPI.initComTip(
					SentenceExtraction.getSentenceByTitle(1470, "di_\u63d0\u793a\u8d26\u5bc6\u4e0d\u7a7a", null));
		}
	}

	/**
	 * Packet 4097 carries the stored account with the current passport session.
	 */
	static void reqGameLogin() {
		PacketBuffer.addSendPacket((short) 4097,
				PacketType.getAccountLoginData(account, PassportConn.getCurPassportSessionId()));

	}

	public static void reqBaseCityMapData() {
		int[] xy;
		if (valneRen.data.City.getCityNums() > 0) {
			// Stored city coordinates are multiplied by 64 to get map position. With no city, the
			// position falls back to 1120, 1120.
			long cityId = valneRen.data.City.getIds()[0];
			xy = new int[] { valneRen.data.City.getCoordinateXs(cityId) * 64,
					valneRen.data.City.getCoordinateYs(cityId) * 64 };
		} else {
			xy = new int[] { 1120, 1120 };
		}
		World.reqMapData(xy[0], xy[1]);
		// This centers the view on the city and clamps it at 0. For a city at (10,5) on a 240x320
		// screen, that gives 640-56=584 and 320-128=192.
		int x = xy[0] - ((BaseUtil.getScreenW() - 128) / 2);
		int y = xy[1] - ((BaseUtil.getScreenH() - 64) / 2);
		World.init(x < 0 ? 0 : x, y < 0 ? 0 : y);
	}

	public static void reqOtherBaseInfo() {
		// 请求仓库默认数据
		Depot.reqFlushDepot();
		// 聊天接收方式
		Chat.reqSetMsgRecieveStyle(GameManager.getGameSet(10));
	}

	/************************* 登陆方法区1 结束 *************************/

	/************************* 登陆方法区2 开始 *************************/

	public static byte bindtemp_status = 0;

	public static void reqBindInfo() { // 账号登陆(绑定平台信息获取)
		// The status in effect before reqBindInfoResult switches to 59 is kept here.
		bindtemp_status = (byte) status;
		PassportConn.addSendInfo(5, "system/user/bind.action?channelId=" + GameDef.getChannel());
	}

	public static void reqBindInfoResult(String packet) { // 获取结果
		// "-1" marks a failed fetch. Anything else is stored as bindInfo and shown.
		if (packet.equals("-1")) {
			UtilAPI.initComTip(
					SentenceExtraction.getSentenceByTitle(1526, "di_\u63d0\u793a\u83b7\u53d6\u5931\u8d25", null));
		} else {
			bindInfo = packet;
			UtilAPI.setIsTip(false);
			status = 59;
			UIHandler.initIllu(bindInfo, (short) -1, "", 0);
		}
	}

	public static void reqBindPhone(String url, String id, String bindAccount) { // 帐号绑定
	}

	public static void reqBindPhoneResult(String packet) {
		if (packet.equals("1"))
			;
	}

	/************************* 登陆方法区2 结束 *************************/

	/************************* 登陆方法区3 开始 *************************/

	static int registStatus = 0;

	static String updateUrl = "";
	public static String bindInfo = "";
	public static String isNeedRealName = "";

	public static void reqCharaterList() {
		// The character list request has an empty body.
		PacketBuffer.addSendPacket((short) 4116, new byte[0]);
	}

	public static void reqCharaterListResult(String packet) {
		// Reads must follow the server order: result byte, count byte, then for each role a long
		// ID, UTF name, short head, byte level, UTF country and UTF flag. Status moves to 54 only
		// after initCharators.
		int result = BaseIO.readByte(packet);
		tipCancle();
		if (0 == result) {
			int len = BaseIO.readByte(packet);
			preC_ids = new long[len];
			preC_Name = new String[len];
			preC_head = new int[len];
			preC_level = new byte[len];
			preC_countryNm = new String[len];
			preC_flag = new String[len];// 国旗
			for (int i = 0; i < len; i++) {
				preC_ids[i] = BaseIO.readLong(packet);
				preC_Name[i] = BaseIO.readUTF(packet);
				preC_head[i] = BaseIO.readShort(packet);
				preC_level[i] = BaseIO.readByte(packet);
				preC_countryNm[i] = BaseIO.readUTF(packet);
				preC_flag[i] = BaseIO.readUTF(packet);
			}
			initCharators();
			status = 54;
		} else {
			UtilAPI.initComTip(
					SentenceExtraction.getSentenceByTitle(1528, "di_\u63d0\u793a\u89d2\u8272\u8868\u8d25", null));
		}
	}

	public static void reqEmail(String session) {
		PassportConn.addSendInfo(18, "system/user/validate.action?session=" + session + "&target=1,2");
	}

	public static void reqFCMVerify(String account, String name, String positionCountry, String bindName,
			String bindPhone, String session) {
		account = account + "@gamebox";
		String email = PassportConn.getCurEmail();
		byte isNeedBind = 1;
		// Fields are written in this order: session, email, name, country, then optional bind name
		// and phone. A null optional field is left out entirely, so the payload gets shorter
		// rather than holding a placeholder. The stream is read into data before it is closed.
		BaseIO.openDos("reqFCMVerify");
		BaseIO.writeUTF("reqFCMVerify", session);
		BaseIO.writeUTF("reqFCMVerify", email);
		BaseIO.writeUTF("reqFCMVerify", name);
		BaseIO.writeUTF("reqFCMVerify", positionCountry);
		if (bindName != null)
			BaseIO.writeUTF("reqFCMVerify", bindName);
		if (bindPhone != null)
			BaseIO.writeUTF("reqFCMVerify", bindPhone);
		BaseIO.writeByte("reqFCMVerify", isNeedBind);
		byte[] data = BaseIO.dos2DataArray("reqFCMVerify");
		BaseIO.closeDos("reqFCMVerify");
		PacketBuffer.addSendPacket((short) 4132, data);
	}

	public static void reqFCMVerifyResult(String packet) {
		// A result of 0 means verification passed and sets FCMMainstatus to 4. Any other value
		// shows the two-button prompt and sets it to 3.
		boolean is = 0 == BaseIO.readByte(packet);
		if (is) {
			UtilAPI.initComTip(
					SentenceExtraction.getSentenceByTitle(2140, "di_\u901a\u8fc7\u9632\u6c89\u8ff7", null));
			PageMain.FCMMainstatus = 4;
		} else {
			short[] val = { 8847, 8846 };
			String[] str = new String[] { "认证", "关闭" };
			UtilAPI.initComBigTipBtnSelf(
					SentenceExtraction.getSentenceByTitle(1535, "di_\u63d0\u793a\u8ff7\u672a\u8ba4\u8bc1", null), val,
					str);
			PageMain.FCMMainstatus = 3;
		}
	}

	public static void reqIsRealName(String appkey, String isPC) {
		String url = "common/realname/switch.action?channelCode=" + appkey;
		url += "&clientType=" + isPC;
		PassportConn.addSendInfo(30, url);
	}

	public static void reqIsRealNameResult(String string) {
		isNeedRealName = string;

	}

	public static void reqClientUpdateAdr() {
		String format = "";
		int patform = BaseExt.getCurPatForm();
		// Platform codes map 0 to .jad, 1 to .apk and 3 to .rar. Code 2 and any other value send
		// an empty name.
		if (0 == patform) { // j2me
			format = ".jad";
		} else if (1 == patform) { // 安卓
			format = ".apk";
		} else if (3 == patform) { // ppc
			format = ".rar";
		} else if (2 == patform) { // 塞班无更新
			format = "";
		}
		// "%2" + "f" is the URL-encoded "/", so the client value reads as type/resNum, for example
		// 3/120.
		PassportConn.addSendInfo(92, "resource/client.action?" + "channel" + "=" + GameDef.getChannel() + "&" + "client"
				+ "=" + Properties.getMacrosType() + "%2" + "f" + Properties.getMacrosResNum() + "&" + "name" + "="
				+ format);
		if (GameManager.getClientUiLevel() == 1) {
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1467,
					"di_\u8054\u7f51\u66f4\u65b0\u5730\u5740", null));
		} else {
			UtilAPI.initComConnectTip(
					SentenceExtraction.getSentenceByTitle(1467, "di_\u8054\u7f51\u66f4\u65b0\u5730\u5740", null));
		}
	}

	public static void reqClientUpdateAdrResult(String packet) {
		if (packet.equals("-1")) {
			if (GameManager.getClientUiLevel() == 1) {
				UtilAPI.initComTip(
						SentenceExtraction.getSentenceByTitle(1529, "di_\u63d0\u793a\u66f4\u5740\u5931\u8d25", null));
			} else {
				UtilAPI.initComTip(
						SentenceExtraction.getSentenceByTitle(1529, "di_\u63d0\u793a\u66f4\u5740\u5931\u8d25", null));
			}

		} else {
			updateUrl = packet;
			// A non-empty address opens in the browser and then the client exits.
			if (!updateUrl.equals("")) {
				BaseUtil.browseURL(updateUrl);
				XUCZB.exit();
				BaseUtil.exit();
			}
		}
	}

	/************************* 登陆方法区3 结束 *************************/

	public static String[] preC_Name;
	public static int[] preC_head;
	public static long[] preC_ids;
	public static byte[] preC_level;
	public static String[] preC_countryNm;
	public static String[] preC_flag; // 国旗

	/**
	 * The write order is UID, session, channel, content and flag, sent as packet 4101.
	 */
	public static void reqCodeLogin(String content, boolean is) {
		BaseIO.openDos("data");
		BaseIO.writeUTF("data", PassportConn.getCurPassportUId());
		BaseIO.writeUTF("data", PassportConn.getCurPassportSessionId());
		BaseIO.writeUTF("data", GameDef.getChannel());
		BaseIO.writeUTF("data", content);
		BaseIO.writeBoolean("data", is);
		byte[] data = BaseIO.dos2DataArray("data");
		BaseIO.closeDos("data");
		PacketBuffer.addSendPacket((short) 4101, data);
	}

	public static void reqDemoTryPassportLogin() {
		// args never starts with "&", so one is always added. The URL reads channelId, source,
		// cType, cVersion, gameKey, then target.
		String args = "cType=" + GameDef.getClientType() + "&" + "cVersion=" + GameDef.getVersion();
		String url = "common/area/list.action?channelId=" + GameDef.getChannel();
		url += "&source=" + GameDef.GetGameKey();

		if (null != args) {
			if (!args.startsWith("&"))
				args = "&" + args;

			url += args;
		}

		url += "&gameKey=" + GameDef.GetGameKey();

		url += "&target=1,2,3,11,12,13,14,15,16,17,18,19,20,21,31,32,33,34,41,91";

		PassportConn.addSendInfo(0, url);
	}

	public static String[] annoice_id;
	public static String[] annoice_title;
	public static String[] annoice_Content;
	public static int[] annoice_show;
	public static byte[] annoice_status;
	public static String[] annoice_start;
	public static String[] annoice_end;

	public static int annoice_num = 0;
	public static int annoice_pagemax = 0;
	public static int annoice_curpage = 0;
	public static int annoice_curItems = 0;
	public static int annoice_unread = 0;
	static int ActivityPageLength = 0;

	public static void reqNoticeList(int page) {
		PassportConn.addSendInfo(7, "common/bulletin/list.action?session=" + PassportConn.getCurPassportSessionId()
				+ "&currentPage=" + page + "&target=1,2,3,4,5,7,8,9,10,11,91");
	}

	/**
	 * Each row holds ID, show, start, end, title and status, separated by "`". Non-digit show or
	 * status fields stay 0 from the new arrays. The last row is a summary, so ActivityPageLength
	 * excludes it.
	 */
	public static void reqNoticeListResult(String packet) {
		String[] changepacket = ExtAPI.split(packet, "`");
		// A leading negative number marks an error, and its text is in the second field.
		if (changepacket[0].startsWith("-") && BaseUtil.intValue(changepacket[0]) < 0) {
			UtilAPI.initComTip(changepacket[1]);
		} else {
			String[] arry = ExtAPI.split(packet, "\n");
			int lenght = arry.length - 1;
			ActivityPageLength = lenght;
			annoice_id = new String[lenght];
			annoice_show = new int[lenght];
			annoice_start = new String[lenght];
			annoice_end = new String[lenght];
			annoice_title = new String[lenght];
			annoice_Content = new String[lenght];
			annoice_status = new byte[lenght];
			for (int i = 0; i < lenght; i++) {
				String[] arry2 = ExtAPI.split(arry[i], "`");
				if (arry2.length > 0) {
					annoice_id[i] = arry2[0];
					if (BaseUtil.isDigital(arry2[1])) {
						annoice_show[i] = BaseUtil.intValue(arry2[1]);
					}
					annoice_start[i] = arry2[2];
					annoice_end[i] = arry2[3];
					annoice_title[i] = arry2[4];
					if (BaseUtil.isDigital(arry2[5])) {
						annoice_status[i] = (byte) BaseUtil.intValue(arry2[5]);
					}
				} else {
					annoice_id[i] = "";
					annoice_show[i] = 0;
					annoice_start[i] = "";
					annoice_end[i] = "";
					annoice_title[i] = "";
					annoice_status[i] = 0;
				}

			}

			// The summary fields are total items, total pages, items on this page and current page
			// number. A non-digit field keeps its previous value.
			String[] vl = ExtAPI.split(arry[lenght], "`");
			if (BaseUtil.isDigital(vl[0])) {
				annoice_num = BaseUtil.intValue(vl[0]); // 公告总条目数
			}
			if (BaseUtil.isDigital(vl[1])) {
				annoice_pagemax = BaseUtil.intValue(vl[1]); // 公告总页数
			}
			if (BaseUtil.isDigital(vl[2])) {
				annoice_curItems = BaseUtil.intValue(vl[2]); // 公告当前页公告条目数
			}
			if (BaseUtil.isDigital(vl[3])) {
				annoice_curpage = BaseUtil.intValue(vl[3]); // 公告当前页号
			}
			flushActivityList();
		}
	}

	static boolean isBingTip = false;

	static String[] targetTypeID;
	static String[] targetTypeName;
	static byte[] targetTypeStat;
	static String[][] targetId;
	static String[][] targetName;
	static String[][] targetURL;
	static String[][] resourceURL;
	static String[][][] resPaths;
	static byte[][] targetStatus;
	static int[][] miniClientVersion;
	static int[][] lastClientVersion;
	static String[][] clientUpdateURL;
	static byte[][] clientType;
	static int[][] serverVersion;
	static String[][] targetKey;

	public static void reqLoginResult(String packet) {
		String[] arry1 = ExtAPI.split(packet, "`");
		if (arry1[0].startsWith("-") && BaseUtil.intValue(arry1[0]) < 0) {
			if (arry1.length < 2) {
				UtilAPI.initComTip(
						SentenceExtraction.getSentenceByTitle(1527, "di_\u63d0\u793a\u767b\u9646\u5931\u8d25", null));
			} else {
				UtilAPI.initComTip(arry1[1]);
			}
		} else {
			UtilAPI.setIsTip(false);
			String[] arry = ExtAPI.split(packet, "\n", false);
			String[] arry2 = ExtAPI.split(arry[0], "`");
			PassportConn.setCurPassportSessionId(arry2[0]);
			PassportConn.setCurPassportUId(arry2[1]);
			// 绑定手机
			String phoneNum = arry2[2].equals("00000000000") ? "" : arry2[2];
			Player.setBindingPhoneNum(phoneNum);
			if (phoneNum.equals("") && GameManager.getGameSet(13) == 0) {
				UtilAPI.setIsTip(true);
				isBingTip = true;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1523, "di_\u63d0\u793a\u672a\u7ed1\u5b9a", null),
						0);
			}
			// The second-to-last field is shown as a big tip only when it is non-empty and the
			// line has more than 4 fields.
			if (!arry2[arry2.length - 2].equals("")) {
				if (arry2.length > 4) {
					UtilAPI.setIsTip(true);
					UtilAPI.initComBigTip(arry2[arry2.length - 2], 1);
				}
			}
			BaseUtil.intValue(arry2[arry2.length - 1]);
			boolean isExperience = false;// 是否体验服
			if (Properties.getClientSpecilAttr() == 1) { // 体验
				isExperience = true;
			}
			// 第二行为运营自定义的类型列表
			String[] arry3 = new String[0];
			if (!arry[1].equals("")) {
				arry3 = ExtAPI.split(arry[1], "`", false);
			}
			// 根据登录结果计算出打开目标类型
			int typeIndex = 3;// 类型总数,包含运营自定义和默认的 最近,推荐,全部
			String[] typeName = new String[] { "最近", "推荐", "全部" };
			if (null != arry3) {
				typeIndex += arry3.length;
				targetTypeID = new String[typeIndex];
				targetTypeName = new String[typeIndex];
				targetTypeStat = new byte[typeIndex];
				// 写入默认类型
				for (int i = 0; i < targetTypeID.length; i++) {
					if (i < 3) { // 最近, 推荐, 全部
						targetTypeID[i] = (i + 1) + "";
						targetTypeName[i] = typeName[i];
						targetTypeStat[i] = 0;
					} else {
						String[] typeInfo = ExtAPI.split(arry3[i - 3], ":");
						targetTypeID[i] = typeInfo[0];
						targetTypeName[i] = typeInfo[1];
						targetTypeStat[i] = (byte) -100;
					}
				}
			}
			// 将所有有效目标数据缓存
			String[] dataArry;
			if (isExperience) {
				int indexTongXunLu = 0;
				// Two passes are made over the rows. The first counts the rows that contain the
				// marker text, so dataArry can be sized exactly, and the second copies them. For a
				// 7-line reply, rows 2 to 5 are checked.
				for (int i = 0; i < arry.length - 3; i++) {
					if (arry[i + 2].indexOf("\u4f53\u9a8c") >= 0) {
						indexTongXunLu++;
					}
				}
				dataArry = new String[indexTongXunLu];
				int m = 0;
				for (int i = 0; i < arry.length - 3; i++) {
					if (arry[i + 2].indexOf("\u4f53\u9a8c") >= 0) {
						dataArry[m] = arry[i + 2];
						m++;
					}
				}
			} else {
				dataArry = new String[arry.length - 3];
				for (int i = 0; i < dataArry.length; i++) {
					dataArry[i] = arry[i + 2];// 1.类型,2.服务器ID,3.服务器名称,4.服务器URL,5.资源服地址(以Y分隔),6.服务器版本号,7.最小客户端版本号,8.客户端类型,9.客户端更新地址,10.渠道状态,11.最新客户端版本号,12.服务器加密KEY
				}
			}
			String[] dataTargetType = new String[dataArry.length];
			String[] dataTargetId = new String[dataArry.length];
			String[] dataTargetKey = new String[dataArry.length];
			String[] dataTargetName = new String[dataArry.length];
			String[] dataTargetURL = new String[dataArry.length];
			String[] dataTargetSource = new String[dataArry.length];
			int[] dataTargetVersion = new int[dataArry.length];
			int[] dataTargetClientLastVersion = new int[dataArry.length];
			int[] dataTargetClientVersion = new int[dataArry.length];
			byte[] dataTargetClientType = new byte[dataArry.length];
			String[] dataTargetClientURL = new String[dataArry.length];
			byte[] dataTargetStatus = new byte[dataArry.length];

			int[] idTargetIndex = new int[typeIndex]; // 根据渠道类型进行渠道数量校验
			for (int i = 0; i < dataArry.length; i++) {
				String[] arry4 = ExtAPI.split(dataArry[i], "`");
				dataTargetType[i] = arry4[0];
				dataTargetId[i] = arry4[1];
				// 取类型,未匹配的计入全部
				int typeMatch = 2;
				for (int m = 0; m < targetTypeID.length; m++) { // 类型匹配
					if (targetTypeID[m].equals(dataTargetType[i])) {
						typeMatch = m;
						break;
					}
				}
				idTargetIndex[typeMatch]++;
				dataTargetName[i] = arry4[2];
				dataTargetURL[i] = arry4[3];
				dataTargetSource[i] = arry4[4];
				dataTargetVersion[i] = BaseUtil.intValue(arry4[5]);
				dataTargetClientVersion[i] = BaseUtil.intValue(arry4[6]);
				dataTargetClientType[i] = (byte) BaseUtil.intValue(arry4[7]);
				dataTargetClientURL[i] = arry4[8];
				dataTargetStatus[i] = (byte) BaseUtil.intValue(arry4[9]);
				dataTargetClientLastVersion[i] = BaseUtil.intValue(arry4[10]);
				dataTargetKey[i] = arry4[11];
			}
			targetId = new String[typeIndex][];
			targetKey = new String[typeIndex][];
			targetName = new String[typeIndex][];
			targetURL = new String[typeIndex][];
			targetStatus = new byte[typeIndex][];
			miniClientVersion = new int[typeIndex][];
			lastClientVersion = new int[typeIndex][];
			clientUpdateURL = new String[typeIndex][];
			clientType = new byte[typeIndex][];
			resourceURL = new String[typeIndex][];
			resPaths = new String[typeIndex][][];
			serverVersion = new int[typeIndex][];
			String[] arryExt;
			String defaultPaht = "/game/" + GameDef.getChannel();
			for (int i = 0; i < typeIndex; i++) {
				targetId[i] = new String[idTargetIndex[i]];
				targetKey[i] = new String[idTargetIndex[i]];
				targetName[i] = new String[idTargetIndex[i]];
				targetURL[i] = new String[idTargetIndex[i]];
				targetStatus[i] = new byte[idTargetIndex[i]];
				miniClientVersion[i] = new int[idTargetIndex[i]];
				lastClientVersion[i] = new int[idTargetIndex[i]];
				clientUpdateURL[i] = new String[idTargetIndex[i]];
				clientType[i] = new byte[idTargetIndex[i]];
				resourceURL[i] = new String[idTargetIndex[i]];
				resPaths[i] = new String[idTargetIndex[i]][];
				serverVersion[i] = new int[idTargetIndex[i]];
				int index = 0;
				for (int m = 0; m < dataArry.length; m++) {
					if (dataTargetType[m].equals(targetTypeID[i])) {
						targetId[i][index] = dataTargetId[m];
						targetName[i][index] = dataTargetName[m];
						targetURL[i][index] = dataTargetURL[m];
						targetStatus[i][index] = dataTargetStatus[m];
						miniClientVersion[i][index] = dataTargetClientVersion[m];
						lastClientVersion[i][index] = dataTargetClientLastVersion[m];
						clientUpdateURL[i][index] = dataTargetClientURL[m];
						clientType[i][index] = dataTargetClientType[m];
						// The source field is split on "Y". The first part is the resource URL and
						// the rest are resource paths, so "hYaYb" gives URL "h" and paths
						// {"a","b"}. With no extra parts, the two default paths under
						// /game/<channel> are used.
						arryExt = ExtAPI.split(dataTargetSource[m], "Y");
						resourceURL[i][index] = arryExt[0];
						if (arryExt.length > 1) {
							resPaths[i][index] = new String[arryExt.length - 1];
							for (int k = 0; k < arryExt.length - 1; k++) {
								resPaths[i][index][k] = arryExt[k + 1];
							}
						}
						if (null == resPaths[i][index]) {
							resPaths[i][index] = new String[] { defaultPaht + "/res/", defaultPaht + "/other/" };
						}
						serverVersion[i][index] = dataTargetVersion[m];
						targetKey[i][index] = dataTargetKey[m];
						index++;
					}

				}
			}

			String arryMail = arry[arry.length - 1];
			if (arryMail != null && !arryMail.equals("") && BaseUtil.isDigital(arryMail)) {
				annoice_unread = BaseUtil.intValue(arryMail);
			}

			// The session ID stored at the top of this branch is the one reqEmail sends.
			passLoginInvoke(0);
			Login.reqEmail(PassportConn.getCurPassportSessionId());
		}
	}

	static String[] registInput = new String[] { "", "", "", "" };

	static boolean agreeDeal = true;

}
