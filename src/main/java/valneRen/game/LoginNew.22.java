package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.XUCZBACCAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PassportConn;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.FrontUI;
import valneRen.gameHD.NewMenu;

/**
 * Parses passport login and notice replies into per-lobby server tables, and tracks which page of
 * the server list is shown.
 */
public class LoginNew {
	static String channel_sessionId = "";
	static String[] targetTypeID;
	static String[] targetTypeName;// 大厅服名字
	static byte[] targetTypeStat;// 大厅服状态
	static String[][] targetId;// 游戏服id
	static String[][] targetKey;// 游戏服target_key
	public static String[][] targetName;// 游戏服名字
	static String[][] targetURL;// 游戏服图片地址
	static byte[][] targetStatus;// 游戏服状态
	static String[][] resourceURL;// 游戏服资源包地址
	static String[][][] resPaths;
	static int[][] serverVersion;// 游戏服版本号

	static int[][] miniClientVersion;
	static int[][] lastClientVersion;
	static String[][] clientUpdateURL;
	static byte[][] clientType;

	// 获取分页参数;
	static int row = 3, col = 2;
	static int CurPage;// 当前页数
	static int CurPageShowNum;// 当前页显示的服务器数量
	static int TotalPageNum;// 总页数
	static int finalPageNum;// 尾页数量
	static int ActivityPageLength;// 活动公告页数
	static int[][] Service_MSG;// 每页数量 第一列当前页 第二列展示数量 第四列 每个服务器总数量

	public static byte STATUS;

	// 切换账号标志
	static boolean isReqChangeSur = false;

	/**
	 * Writes a short status and then a byte dialog type under opcode 5158. The reader of this
	 * packet depends on that field order.
	 */
	static void reqNormalCountry(int status, int dialog) {
		BaseIO.openDos("reqNormalCountry");
		BaseIO.writeShort("reqNormalCountry", (short) status);
		BaseIO.writeByte("reqNormalCountry", (byte) dialog);
		byte[] b = BaseIO.dos2DataArray("reqNormalCountry");
		BaseIO.closeDos("reqNormalCountry");
		PacketBuffer.addSendPacket(Short.parseShort("5158"), b);
	}

	// 处理通用的勾选服务器;
	public static void reqNormalCountryResult(String loginMsg) {
		// The dialog type byte comes first in the stream, so it must be read before the country
		// list consumes the rest.
		byte diablogType = BaseIO.readByte(loginMsg);
		CountryManager.flushAllianceCountryList(1, loginMsg);
		initCountryBaseInfo(diablogType);
		UtilAPI.setIsTip(false);
		STATUS = 6;
		initCountryMain();
	}

	// 通用游戏公告
	public static int annoice_num;// 总公告页数
	static int annoice_pagemax;// 总共多少条
	public static int annoice_curItems;// 当前条数
	static int annoice_curpage;// 当前页数
	public static String[] annoice_id;// 公告id
	public static int[] annoice_show;// 公告类型
	public static String[] annoice_start;// 公告起始时间
	public static String[] annoice_end;// 公告结束时间
	public static String[] annoice_title;// 公告标题
	public static String[] annoice_Content;// 公告内容
	public static byte[] annoice_status;// 公告状态 1.未读
	public static int annoice_unread;

	public static void reqNoticeList(int curPage) {
		PassportConn.addSendInfo(57,
				"common/bulletin/list.action?session="
						+ PassportConn.getCurPassportSessionId()
						+ "&currentPage=" + curPage
						+ "&target=1,2,3,4,5,7,8,9,10,11,91");
	}

	// 通用游戏公告回调
	public static void reqNoticeListResult(String loginMsg) {
		String[] tmpStr = ExtAPI.split(loginMsg, "`");
		// An error reply starts with a negative number. The second field is the message shown to
		// the user.
		if (tmpStr[0].startsWith("-")
				&& BaseUtil.intValue(tmpStr[0]) < 0) {
			UtilAPI.initComTip(tmpStr[1]);
			if (PageMain.getStatus() != 24) {
				// 进入引导 ;
				initBeginMain();
			}
			return;
		}
		String[] temp = ExtAPI.split(loginMsg, "\n");
		// Every line but the last is one notice; the last line is the paging footer. Example: 4
		// lines give 3 notices, and temp[3] is the footer.
		ActivityPageLength = temp.length - 1;
		annoice_id = new String[ActivityPageLength];
		annoice_show = new int[ActivityPageLength];
		annoice_start = new String[ActivityPageLength];
		annoice_end = new String[ActivityPageLength];
		annoice_title = new String[ActivityPageLength];
		annoice_Content = new String[ActivityPageLength];
		annoice_status = new byte[ActivityPageLength];
		for (int i = 0; i < ActivityPageLength; i++) {
			// Fields are id`type`start`end`title`status. The arrays are new, so a non-numeric type
			// or status stays 0. annoice_Content is not filled here.
			String[] isvold = ExtAPI.split(temp[i], "`");
			if (isvold.length > 0) {
				annoice_id[i] = isvold[0];
				if (BaseUtil.isDigital(isvold[1]))
					annoice_show[i] = BaseUtil.intValue(isvold[1]);
				annoice_start[i] = isvold[2];
				annoice_end[i] = isvold[3];
				annoice_title[i] = isvold[4];
				if (BaseUtil.isDigital(isvold[5]))
					annoice_status[i] = (byte) BaseUtil.intValue(isvold[5]);
			} else {
				annoice_id[i] = "";
				annoice_show[i] = 0;
				annoice_start[i] = "";
				annoice_end[i] = "";
				annoice_title[i] = "";
				annoice_status[i] = 0;
			}
		}
		// Footer fields are total pages, total count, current item and current page. A non-numeric
		// field keeps the value from the previous reply.
		String[] isvold = ExtAPI.split(temp[ActivityPageLength], "`");
		if (BaseUtil.isDigital(isvold[0]))
			annoice_num = BaseUtil.intValue(isvold[0]);
		if (BaseUtil.isDigital(isvold[1]))
			annoice_pagemax = BaseUtil.intValue(isvold[1]);
		if (BaseUtil.isDigital(isvold[2]))
			annoice_curItems = BaseUtil.intValue(isvold[2]);
		if (BaseUtil.isDigital(isvold[3]))
			annoice_curpage = BaseUtil.intValue(isvold[3]);

		// Status 24 shows the notice list page. Status 84 shows the notices on entering the game.
		if (PageMain.getStatus() == 24) {
			MessageManage.initCS_NoticeList();
		} else if (PageMain.getStatus() == 84) {
			// 处理进游戏显示公告;
			FrontUI.initGG();
			NewMenu.IsShowGG = true;
			UtilAPI.setIsTip(false);
		} else {
			if (BaseExt.getCurPatForm() == 3
					|| BaseExt.getCurPatForm() == 3) {
				FrontUI.initGG();
			} else {
				if (FrontUI.status == 12) {
					FrontUI.initGG();
				}
			}

		}
	}

	static String now_req_service_msg;
	static boolean IsEnterGame;
	static boolean alreadyRealname;// 已实名认证
	static boolean isBingTip;// 是否提示绑定
	static boolean sendmsg_reqresult;
	static String pagemsg;
	static boolean isTiYan;

	/**
	 * Opcode 4099 carries three UTF strings in this order: session id, account, package name.
	 */
	public static void reqLoginBaseinfo(String SessionId, String account,
			String baoName) {
		BaseIO.openDos("loginBaseinfo");
		BaseIO.writeUTF("loginBaseinfo", SessionId);
		BaseIO.writeUTF("loginBaseinfo", account);
		BaseIO.writeUTF("loginBaseinfo", baoName);
		byte[] bs = BaseIO.dos2DataArray("loginBaseinfo");
		BaseIO.closeDos("loginBaseinfo");
		PacketBuffer.addSendPacket(Short.parseShort("4099"), bs);

	}

	public static void reqLoginResult(String loginMsg) {
		UtilAPI.setIsTip(false);
		String[] tmpStr = ExtAPI.split(loginMsg, "`");
		if (tmpStr[0].startsWith("-")
				&& BaseUtil.intValue(tmpStr[0]) < 0) {
			if (tmpStr.length < 2) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1527,
						"di_提示登陆失败", (String[][]) null));
			} else {
				if (isVN()) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
							1527, "di_提示登陆失败", (String[][]) null));
				} else {
					UtilAPI.initComTip(tmpStr[1]);
				}
			}
			return;
		} else {

			String[] temp = ExtAPI.split(loginMsg, "\n", false);
			if (!now_req_service_msg.equals("")
					&& (temp.length >= 1 && temp[1]
							.startsWith(now_req_service_msg)
							|| temp[1].startsWith("1`1`6")
							|| temp[1].startsWith("1`1`120") || temp[1]
							.startsWith("1`1`230"))) {
				sendmsg_reqresult = false;
				String[] each = ExtAPI.split(temp[0], "`", false);
				channel_sessionId = each[0];
				PassportConn.setCurPassportSessionId(each[0]);
				if (each.length > 5)
					alreadyRealname = !(each[5].equals("0"));
				PassportConn.setCurPassportUId(each[1]);
				// ---是否提示绑手机
				String bindingPhoneNum = each[2];

				// An all-zero phone number counts as unbound, so the bind tip may be raised.
				if (bindingPhoneNum.equals("00000000000"))
					bindingPhoneNum = "";
				Player.setBindingPhoneNum(bindingPhoneNum);

				if (bindingPhoneNum.equals("")
						&& GameManager.getGameSet(13) == 0 && !IsEnterGame) {
					UtilAPI.setIsTip(true);
					isBingTip = true;
				} else
					isBingTip = false;
				// The third-from-last field decides whether a tip is shown. The text shown is the
				// second-from-last field.
				if (!each[each.length - 3].equals("") && each.length > 5
						&& !IsEnterGame) {
					UtilAPI.setIsTip(true);
					UtilAPI.initComBigTip(each[each.length - 2], 0);
				}
				if (each.length > 6 && !each[6].equals("")) {
					XUCZBACCAPI.setAccountId(each[6]);
					PassportConn.setToken(each[6]);
				}

				String[] targettypes = new String[0];
				if (!temp[1].equals("")) {
					targettypes = ExtAPI.split(temp[1], "`", false);
					if (targettypes[0].length() == 1) {
						targettypes = new String[0];
					}
				}
				// Tabs 0..2 are fixed with IDs "1","2","3". Lobbies sent by the server follow at
				// index 3 with status -100. Example: "7:A`8:B" gives lobbyNum 5 and IDs 1,2,3,7,8.
				String[] typeName = { "最近", "推荐", "全部" };
				int lobbyNum = targettypes == null ? 3 : targettypes.length + 3;

				if (targettypes != null) {
					targetTypeID = new String[targettypes.length + 3];
					targetTypeName = new String[targettypes.length + 3];
					targetTypeStat = new byte[targettypes.length + 3];
					for (int i = 0; i < lobbyNum; i++) {
						if (i < 3) {
							targetTypeID[i] = "" + (i + 1);
							targetTypeName[i] = typeName[i];
							targetTypeStat[i] = 0;
						} else {
							String[] lobby = ExtAPI.split(
									targettypes[i - 3], ":");
							targetTypeID[i] = lobby[0];
							targetTypeName[i] = lobby[1];
							targetTypeStat[i] = -100;
						}
					}
				}
				int[] tiyanNum = new int[lobbyNum];
				int[] tiYanBegin = new int[lobbyNum];
				String[] servers = null;
				// In trial mode, lines containing "体验" (trial servers) and 5-field paging rows are
				// kept. Trial servers are counted per fixed tab by their leading digit.
				if (isTiYan) {
					int temp1 = 0;
					for (int i = 1; i < temp.length - 1; i++) {
						if (temp[i].indexOf("体验") >= 0)
							temp1++;
						else if (ExtAPI.split(temp[i], "`").length == 5)
							temp1++;
					}
					int a = 0;
					servers = new String[temp1];
					for (int i = 1; i < temp.length - 1; i++) {
						if (temp[i].indexOf("体验") >= 0) {
							servers[a] = temp[i];
							if (servers[a].startsWith("1"))
								tiyanNum[0]++;
							else if (servers[a].startsWith("2"))
								tiyanNum[1]++;
							else if (servers[a].startsWith("3"))
								tiyanNum[2]++;
							a++;
						} else if (ExtAPI.split(temp[i], "`").length == 5) {
							servers[a] = temp[i];
							a++;
						}

					}
				} else {
					if (targettypes.length == 0 && !temp[1].equals("")) {
						servers = new String[temp.length - 2];
						for (int i = 0; i < servers.length; i++) {
							servers[i] = temp[i + 1];
						}
					} else {
						servers = new String[temp.length - 3];
						for (int i = 0; i < servers.length; i++) {
							servers[i] = temp[i + 2];
						}
					}
				}
				int serversLength = servers.length;
				// 大厅服ID
				String[] hall_id = new String[serversLength];
				String[] target_id = new String[serversLength];
				String[] target_key = new String[serversLength];
				// 游戏服名字
				String[] target_name = new String[serversLength];
				String[] target_url = new String[serversLength];
				String[] resPath = new String[serversLength];
				int[] tempServer_ver = new int[serversLength];

				int[] miniClient_ver = new int[serversLength];
				int[] lastClient_ver = new int[serversLength];
				byte[] clientTypeTemp = new byte[serversLength];
				String[] clientUpdateURLTemp = new String[serversLength];

				byte[] target_stat = new byte[serversLength];
				int stringLength[] = new int[lobbyNum];

				// 进入游戏
				if (servers[0].startsWith("1")) {
					targetId = null;
					Service_MSG = new int[3][4];
				} else if (servers[0].startsWith("2")
						|| servers[0].startsWith("3")) {
					IsEnterGame = true;
				}
				for (int i = 0; i < serversLength; i++) {
					String[] content = ExtAPI.split(servers[i], "`");
					// Rows without exactly 5 fields are servers with 12 fields: hall id, target
					// id, name, image url, res path, server version, min client version, client
					// type, update url, status, last client version, key.
					if (content.length != 5) {
						hall_id[i] = content[0];
						target_id[i] = content[1];
						int index = 0;
						for (; index < targetTypeID.length; index++) {
							if (targetTypeID[index].equals(hall_id[i])) {
								break;
							}
						}
						// A hall id that matches no tab is counted under index 2, the "全部" tab.
						if (index == targetTypeID.length)
							index = 2;
						stringLength[index]++;
						target_name[i] = content[2];
						target_url[i] = content[3];
						resPath[i] = content[4];
						tempServer_ver[i] = BaseUtil.intValue(content[5]);

						miniClient_ver[i] = BaseUtil.intValue(content[6]);
						clientTypeTemp[i] = (byte) BaseUtil
								.intValue(content[7]);
						clientUpdateURLTemp[i] = content[8];
						target_stat[i] = (byte) BaseUtil.intValue(content[9]);
						lastClient_ver[i] = BaseUtil.intValue(content[10]);
						target_key[i] = content[11];

					} else {
						// A paging row starts with a 1-based tab index, followed by current page,
						// shown count, a third value and the total for that tab.
						int t = BaseUtil.intValue(content[0]) - 1;
						for (int i2 = 0; i2 < 4; i2++)
							Service_MSG[t][i2] = BaseUtil
									.intValue(content[i2 + 1]);
					}
				}
				// Per-lobby tables are created only after a reset, so later pages fill the same
				// arrays.
				if (targetId == null) {
					targetId = new String[lobbyNum][];
					targetKey = new String[lobbyNum][];
					targetName = new String[lobbyNum][];
					targetURL = new String[lobbyNum][];
					targetStatus = new byte[lobbyNum][];

					miniClientVersion = new int[lobbyNum][];
					lastClientVersion = new int[lobbyNum][];
					clientUpdateURL = new String[lobbyNum][];
					clientType = new byte[lobbyNum][];
					resourceURL = new String[lobbyNum][];
					resPaths = new String[lobbyNum][][];
					serverVersion = new int[lobbyNum][];
				}
				String hdres = "/game/" + GameDef.getChannel();
				for (int i = 0; i < lobbyNum; i++) {
					if (isTiYan) {

						if (targetId[i] == null) {
							targetId[i] = new String[tiyanNum[i]];
							targetKey[i] = new String[tiyanNum[i]];
							targetName[i] = new String[tiyanNum[i]];
							targetURL[i] = new String[tiyanNum[i]];
							targetStatus[i] = new byte[tiyanNum[i]];

							miniClientVersion[i] = new int[tiyanNum[i]];
							lastClientVersion[i] = new int[tiyanNum[i]];
							clientUpdateURL[i] = new String[tiyanNum[i]];
							clientType[i] = new byte[tiyanNum[i]];
							resourceURL[i] = new String[tiyanNum[i]];
							resPaths[i] = new String[tiyanNum[i]][];
							serverVersion[i] = new int[tiyanNum[i]];

						} else {
							if (tiyanNum[i] > 0) {
								// Trial servers are appended after the entries already present,
								// starting at the old length.
								tiYanBegin[i] = targetId[i].length;
								int length = tiYanBegin[i] + tiyanNum[i];
								String[] temptarget_id = targetId[i];
								String[] temptarget_key = targetKey[i];
								String[] temptarget_name = targetName[i];
								String[] temptarget_url = targetURL[i];
								byte[] temptarget_status = targetStatus[i];

								int[] tempminiClient_ver = miniClientVersion[i];
								int[] templastClient_ver = lastClientVersion[i];
								String[] tempclientURL = clientUpdateURL[i];
								byte[] tempclientType = clientType[i];
								String[] tempresURL = resourceURL[i];
								String[][] tempresPath = resPaths[i];
								int[] tempVersion = serverVersion[i];

								targetId[i] = new String[length];
								targetKey[i] = new String[length];
								targetName[i] = new String[length];
								targetURL[i] = new String[length];
								targetStatus[i] = new byte[length];

								miniClientVersion[i] = new int[length];
								lastClientVersion[i] = new int[length];
								clientUpdateURL[i] = new String[length];
								clientType[i] = new byte[length];
								resourceURL[i] = new String[length];
								resPaths[i] = new String[length][];
								serverVersion[i] = new int[length];
								int jut = temptarget_id.length;
								for (int ii = 0; ii < length
										- tiyanNum[i]; ii++) {
									for (int j = 0; j < jut; j++) {
										targetId[ii][j] = temptarget_id[j];
										targetKey[ii][j] = temptarget_key[j];
										targetName[ii][j] = temptarget_name[j];
										targetURL[ii][j] = temptarget_url[j];
										targetStatus[ii][j] = temptarget_status[j];

										miniClientVersion[ii][j] = tempminiClient_ver[j];
										lastClientVersion[ii][j] = templastClient_ver[j];
										clientUpdateURL[ii][j] = tempclientURL[j];
										clientType[ii][j] = tempclientType[j];
										resourceURL[ii][j] = tempresURL[j];
										for (int jj = 0; jj < tempresPath[j].length; jj++) {
											resPaths[ii][j][jj] = tempresPath[j][jj];
										}
										serverVersion[ii][j] = tempVersion[j];
									}
								}

							}
						}
					} else {
						if (targetId[i] == null) {
							// Sized to the tab's total, so each page can be written in place at
							// its own offset.
							targetId[i] = new String[Service_MSG[i][3]];
							targetKey[i] = new String[Service_MSG[i][3]];
							targetName[i] = new String[Service_MSG[i][3]];
							targetURL[i] = new String[Service_MSG[i][3]];
							targetStatus[i] = new byte[Service_MSG[i][3]];

							miniClientVersion[i] = new int[Service_MSG[i][3]];
							lastClientVersion[i] = new int[Service_MSG[i][3]];
							clientUpdateURL[i] = new String[Service_MSG[i][3]];
							clientType[i] = new byte[Service_MSG[i][3]];
							resourceURL[i] = new String[Service_MSG[i][3]];
							resPaths[i] = new String[Service_MSG[i][3]][];
							serverVersion[i] = new int[Service_MSG[i][3]];
						}
					}
					int size = 0;
					// In trial mode, tabs with no trial servers are left untouched.
					if (isTiYan) {
						if (tiyanNum[i] > 0)
							size = tiYanBegin[i];
						else
							continue;
					} else
						size = (Service_MSG[i][0] - 1)
								* Service_MSG[i][1];
					for (int j = 0; j < serversLength; j++) {
						// Paging rows leave hall_id null, so they are skipped here along with
						// other lobbies' servers.
						if (hall_id[j] == null || !hall_id[j].equals(targetTypeID[i]))
							continue;// 不是该大厅服的服务器
						targetId[i][size] = target_id[j];
						targetName[i][size] = target_name[j];
						targetURL[i][size] = target_url[j];
						targetStatus[i][size] = target_stat[j];

						miniClientVersion[i][size] = miniClient_ver[j];
						lastClientVersion[i][size] = lastClient_ver[j];
						clientUpdateURL[i][size] = clientUpdateURLTemp[j];
						clientType[i][size] = clientTypeTemp[j];
						// The first "Y" part is the resource URL and the rest are paths. With 6 or
						// more parts, paths 0 and 1 are rebuilt from paths 3 and 4 plus the assets
						// version and "/HD/".
						String[] res = ExtAPI.split(resPath[j], "Y");

						resourceURL[i][size] = res[0];

						if (res.length > 1) {
							resPaths[i][size] = new String[res.length - 1];
							for (int k = 0; k < res.length - 1; k++) {
								resPaths[i][size][k] = res[k + 1];
							}
							if (res.length >= 6) {
								String hd = Properties.getAssetsVertion()
										+ "/HD/";
								resPaths[i][size][0] = resPaths[i][size][3]
										+ hd;
								resPaths[i][size][1] = resPaths[i][size][4]
										+ hd;
							}
						} else {// 配置旧的本地路径
							// With no extra parts, default paths under /game/<channel> are used.
							resPaths[i][size] = new String[] {
									hdres + "/res/", hdres + "/other/" };

						}
						serverVersion[i][size] = tempServer_ver[j];
						targetKey[i][size] = target_key[j];
						size++;
					}

				}
				PersonShiftServer.initJudgeUIlevel();
				if (IsEnterGame) {

					// A cached page request takes priority over pagemsg. "pre" goes back a full
					// page, "post" goes forward and uses finalPageNum on the last page, and
					// "digpage_N" jumps to page N.
					if (!for_load_cache.equals("") && is_req_loadcache) {
						UtilAPI.setIsTip(false);
						String[] tempPage = ExtAPI.split(for_load_cache, "_");

						if (tempPage[0].startsWith("pre")) {
							CurPage--;
							CurPageShowNum = row * col;
						} else if (tempPage[0].startsWith("post")) {
							CurPage++;
							if (CurPage == TotalPageNum)
								CurPageShowNum = finalPageNum;
						} else if (tempPage[0].startsWith("digpage")) {
							CurPage = BaseUtil.intValue(tempPage[1]);
							if (CurPage == TotalPageNum)
								CurPageShowNum = finalPageNum;
							else
								CurPageShowNum = row * col;
						}
						// Cleared so the cached page move is applied only once.
						for_load_cache = "";
						pagemsg = "";
						is_req_loadcache = false;
					} else if (!pagemsg.startsWith("bakload")) {
						if (pagemsg.startsWith("pre")) {
							CurPage--;
							CurPageShowNum = row * col;
							UtilAPI.setIsTip(false);
						} else if (pagemsg.startsWith("post")) {
							CurPage++;
							if (CurPage == TotalPageNum)
								CurPageShowNum = finalPageNum;
							UtilAPI.setIsTip(false);
						} else if (pagemsg.startsWith("digpage")) {
							CurPage = BaseUtil.intValue(ExtAPI.split(pagemsg,
									"_")[1]);
							if (CurPage == TotalPageNum)
								CurPageShowNum = finalPageNum;
							else
								CurPageShowNum = row * col;
							UtilAPI.setIsTip(false);
						} else
							UtilAPI.setIsTip(false);
					}
					if (targetId != null
							|| targetId[0] != null && targetId[0].length > 0
									&& targetId[0][0] != null)
						LoadPassportLogin("bakload", 0, 0);
				} else {
					if (isReqChangeSur) {
						if (targetId != null
								|| targetId[0] != null
										&& targetId[0].length > 0 && targetId[0][0] != null) {
							LoadPassportLogin("bakload", 0, 0);
						}
					} else {
						// The last line is the unread notice count. It is ignored when not
						// numeric.
						String msg = temp[temp.length - 1];
						if (msg != null && !msg.equals("")
								&& BaseUtil.isDigital(msg))
							annoice_unread = BaseUtil.intValue(msg);
						passLoginInvoke(0);

						// 请求邮箱数量
						Login.reqEmail(channel_sessionId);
					}
				}
			}
		}
	}

	static boolean is_req_loadcache = false;
	static String for_load_cache;
}
