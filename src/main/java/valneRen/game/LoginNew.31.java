package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class LoginNew {
	
	public static byte STATUS;
	public static String currentService;
	static String CreateRoleChooseSer = SentenceExtraction.getSentenceByTitle(1580, "di_\u8bf7\u9009\u62e9", null); //新建角色选择的服务器
	static String CreateRoleChooseCoun = SentenceExtraction.getSentenceByTitle(1958, "di_\u56fd\u6c49", null); //新建角色选择的国家
	static long CreateRoleId = 1l;		// 设置新建角色国家的id
	static byte ServiceExport; //0服务器列表显示
	static byte countryChooseExport; //0国家选择显示
	public static byte gameSet_mainIdx = 0; //游戏设置
	static int loginChooseItemlist, tablid, ChooseMainIdx;

	// 渠道平台用户
	public static String ActivityList = "activitylist";
	public static String[] annoice_title;  //公告标题
	public static String[] annoice_Content; //公告内容
	public static String[] annoice_id;  //公告id
	public static int activityCurPage = 1;  //公告页数
	static int ActivityPageLength;
	public static int ActivitySelect;
	static boolean ActivityIsReq;
	static int ActivityLength;
	static short[] ChooseactivityPos;
	// 渠道平台用户end
	
	static byte exportAuthen; //渠道认证
	static byte reqBaseInfoExport; //初始化游戏后请求
	public static String partition_choosed_id; //当前所选分区的id
	public static String partition_choosed_name = SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", null); //当前所选分区的名字
	public static String partition_choosed_url; //当前所选分区的url
	public static String partition_choosed_resourceUrl; //当前所选分区的resourceUrl
	public static String[] partition_choosed_path; //当前所选分区的path
	public static int partition_choosed_lastVersion; //当前所选分区的lastVersion
	public static String multi_select_name = ""; //多选版选择的服务器名字
	public static String partition_choosed_key; //当前所选分区的key
	public static int partition_choosed_Itmelist; // 当前所选分区在服务器列表中的第几个，用于在服务器列表中保持高亮
	public static int partition_choosed_Tab;
	public static int partition_choosed_Version; // 当前所选分区的Version
	public static int partition_choosed_MainIdx; // 标签页index
	public static int partition_choosed_state; // 状态
	public static String partition_choosed_clientUrl; //当前所选分区的clientUrl
	
	public static String accountnew = "", passWordnew = "", account_suffix = ""; //用于新增用户
	static byte Sstatus; // 选服状态
	static byte Lstatus; // 登录状态
	static byte[] targetTypeStat;

	static String[] needUpdateFiles;
	static byte[][] fileDatas;
	static String[] scriptHttpPath;
	static String channel_sessionId = "";
	
	static int[] Gameset = new int[17]; //游戏设置
	
	/**
	 * Returns -1 while the panel stays open, 0 after saving or closing, and 1 for the second
	 * command.
	 */
	static int runSet() {
		int i, funcIdx;
		boolean b = false;
		
		int ret = UtilAPI.runButtonSelect();
		switch (ret) {
		case 0:
			if (gameSet_mainIdx == 1 && CommandList.getSelectIdx("gameset") == 0)
				if (BaseInput.isSingleKeyPressed(1)) {
					gameSet_mainIdx = 0;
					BaseInput.clearState();
				}
			
			// This key moves focus to the command row and ends the frame with -1, so no item is
			// changed by the same press.
			if (BaseInput.isSingleKeyPressed(262144)) {
				gameSet_mainIdx = 1;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
				return -1;
			}
			String cmd = CommandList.run("gameset", (gameSet_mainIdx == 1? 3: 2));
			if (cmd.endsWith("2")) {		//点击
				b = true;
				BaseInput.clearState();
			} else if (cmd.endsWith("1")) {
				gameSet_mainIdx = 1;
				BaseInput.clearState();
				return -1;
			}

			// With no items there is nothing to select, so focus goes straight to the commands.
			if (ItemList.getItemNum("gameset") <= 0 && gameSet_mainIdx == 0) {
				gameSet_mainIdx = 1;
				break;
			}
			
			funcIdx = ItemList.runItemList("gameset", (gameSet_mainIdx == 0? 3: 2));		//功能切换
			// An index equal to the item count means the cursor left the end of the list, so focus
			// moves to the command row.
			if (funcIdx == ItemList.getItemNum("gameset") && gameSet_mainIdx == 0) {
				gameSet_mainIdx = 1;
				BaseInput.clearState();
			} else if (funcIdx <= -100)	{
				gameSet_mainIdx = 0;
			} else if (funcIdx >= 10000) {
				gameSet_mainIdx = 0;
				b = true;
			}
			
			break;
		}

		if (ret == 2 || b)
			if (gameSet_mainIdx == 0) {
				funcIdx = ItemList.getSelectIdx("gameset");
				if (funcIdx < 0)
					return -1;
				// Each press moves the selected setting to its next option and wraps after the
				// last one. With three options the value goes 0, 1, 2, 0.
				if (Gameset[funcIdx] < GameSetStr[funcIdx].length - 1)
					Gameset[funcIdx]++;
				else
					Gameset[funcIdx] = 0;
				if (ItemList.getItemNum("gameset") != 0 && funcIdx >= 10000) {
					funcIdx -= 10000;
					BaseUtil.println("click " + funcIdx);
				}
			} else if (gameSet_mainIdx == 1) {
				funcIdx = CommandList.getSelectIdx("gameset");
				if (funcIdx < 0)
					return -1;
				if (funcIdx == 0) {
					// Sound is only switched when setting 2 changed. A value of 1 silences
					// everything and any other value resumes it.
					if (GameManager.getGameSet(2) != Gameset[2]) {
						if (Gameset[2] == 1)
							MusicUseList.closeAllSound();
						else 
							MusicUseList.resumeAllSound();
					}

					// All 17 working values are copied back before saving, matching the size of
					// Gameset.
					for (i = 0; i < 17; i++)
						GameManager.setGameSet(i, Gameset[i]);
					GameManager.saveGameSet();
					CommandList.destroy("gameset", true);
					return 0;
				} else if (funcIdx == 1) {
					return 1;
				} else if (funcIdx == 2) {
					CommandList.destroy("gameset", true);
					return 0;
				}
			}
		
		return -1;
	}
	
	// SDK公告进入游戏按钮
	public static int runTencentOpenPfNotice() {
		if (Lstatus == 9) { // 显示公告
			// The list is rebuilt once, after a request was flagged and the titles have arrived.
			if (ActivityIsReq && annoice_title != null) {
				ActivityIsReq = false;
				ActivityLength = annoice_title.length;
				initGroupActivity(ActivityList, ActivityPageLength, ChooseactivityPos);
			}
			int ret = runActivityList();
			if (ret == 0) {
				// Notices are paged five at a time, so the absolute index is the row plus five per
				// earlier page. Row 1 on page 2 gives 6.
				int idx = Login.getNoticeIdx(annoice_id, annoice_id[ActivitySelect + (activityCurPage - 1) * 5]);
				// A null body means this notice has not been fetched yet, so it is requested.
				// Otherwise its detail is shown at once.
				if (annoice_Content[idx] == null) {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
					reqReadNotice(annoice_id[ActivitySelect + (activityCurPage - 1) * 5]);
				} else {
					Lstatus = 10; //公告详情
					// The title gets its 1-based number and a list separator in front.
					initAcnoiceDetailList((idx + 1) + "\u3001" + annoice_title[idx], annoice_Content[idx]);
				}
			} else if (ret == 4)
				return -1;
		} else if (Lstatus == 10) { // 公告详情
			int ret = UIHandler.runIllu();
			if (ret == 0) {
				Lstatus = 9;
				initActivityList();
			} else if (ret == 1) {
				Lstatus = 9;
			}
		}
		return 0;
	}
	
	// 用户协议
	public static int runUserTreaty() {
		int i = -1;
		if (CommandList.run("treaty", 3).endsWith("2")) {
			i = 0;
		} else {
			InfoPanel.run("treatystr", 3);
		}
		
		return i;
	}
	
	// 重连提示不返回
	static int runconfigConnectTip() {
		return -1;
	}
	
	public static void setAccountSuffix(String account) {
		account_suffix = account;
	}
	
	public static void setCSID(String sessionId) {			// 渠道平台
		channel_sessionId = sessionId;
	}
	
	public static void setAutoPartition(String key, String id, String name, int itemlist, int tab, 
			int mainIdx, int version, int s_version, String url, String resourceUrl, String[] path, int state, String clientUrl) {
		partition_choosed_key = key;
		partition_choosed_id = id;
		partition_choosed_name = name;
		partition_choosed_Itmelist = itemlist;
		partition_choosed_Tab = tab;
		partition_choosed_MainIdx = mainIdx;
		partition_choosed_Version = version;
		partition_choosed_lastVersion = s_version;
		partition_choosed_url = url;
		partition_choosed_resourceUrl = resourceUrl;
		partition_choosed_path = path;
		partition_choosed_state = state;
		partition_choosed_clientUrl = clientUrl;
		// The URLs and version must be set before the resource channel is added, because it reads
		// the resource URL from GameDef.
		GameDef.setGameHttpUrl(partition_choosed_url);
		GameDef.setResourceHttpUrl(partition_choosed_resourceUrl);
		GameDef.setHttpVersion(s_version);
		// Only a path with three or more entries sets the hot-update path. path[0] is always read
		// below, so it must not be empty.
		if (partition_choosed_path.length >= 3)
			GameManager.updateDynamicsPath = partition_choosed_path[2] + "HDScript/"; //热更新用路径
		BaseRes.addHttpResChannel(GameDef.getResourceHttpUrl(), partition_choosed_path[0], 5120);
		BaseRes.setResBufSize(GameManager.MEMORY[GameManager.getGameSet(12)]);
	}
	
	public static void setAccount(String account) {
		accountnew = account;
	}
	public static void setPassword(String password) {
		passWordnew = password;
	}
	static void setLoginChooseSer(String loginHint, int lastIdx, int tabId, int mainIdx) {			// 登录窗口选服
		currentService = loginHint;
		loginChooseItemlist = lastIdx;
		tablid = tabId;
		ChooseMainIdx = mainIdx;
	}
	static void setCreateRoleChooseSer(String loginHint, int lastIdx, int tabId, int mainIdx) {	//新建角色选服
		CreateRoleChooseSer = loginHint;
		loginChooseItemlist = lastIdx;
		tablid = tabId;
		ChooseMainIdx = mainIdx;
	}
	static void setCreateRoleChooseCoun(String loginCoun, long countryID) {	//新建角色选国家
		CreateRoleChooseCoun = loginCoun;
		CreateRoleId = countryID;
	}
	public static void setMultiSelectName(String name) {
		multi_select_name = name;
	}
	public static void setServiceExport(byte temp) {
		ServiceExport = temp;
	}
	static void setCountryChooseExport(byte temp) {
		countryChooseExport = temp;
	}
	public static void setReqBaseInfoExport(byte temp) {
		reqBaseInfoExport = temp;
	}
	public static void setExportAuthen(byte temp) {
		exportAuthen = temp;
	}
	public static void setStatus(byte temp) {
		STATUS = temp;
	}
	public static void setSeverListSta(int state) {
		// The first three entries are left unchanged. Only index 3 and later take the new state.
		for (int i = 3; i < targetTypeStat.length; i++){
			targetTypeStat[i] = (byte)state;
		}
	}
	public static void setForLogin(String address, int port, int version, String url, String resourceUrl, String[] scriptPath, int tip) {
		GameDef.setResourceHttpUrl(resourceUrl);
		GameDef.setGameHttpUrl(url);
		GameDef.setHttpVersion(version);
		if (scriptPath.length >= 3)
			GameManager.updateDynamicsPath = scriptPath[2] + "HDScript/"; //热更新用路径
		// Tip codes 0 to 2 only show a fixed message. Any other value goes on to the version check
		// or to login.
		if (tip == 0) {
			UtilAPI.initComTip(Login.tips[32]);
		} else if (tip == 1) {
			UtilAPI.initComTip(Login.tips[33]);
		} else if (tip == 2) {
			UtilAPI.initComTip(Login.tips[34]);
		} else if (version > GameDef.getVersion() && PageMain.getCurTime() - GameManager.last_updateTime >= 604800000L) {
			GameManager.saveLastUpTime(PageMain.getCurTime());
			Lstatus = 5;  //发现新版本
			String[] keys = new String[]{"update", UtilAPI.tipCommandReturn};
			short[] tips = new short[]{3295, 2547};		// {"版本更新", "返回"}
			String[] strs = new String[]{"\u7248\u672c\u66f4\u65b0", "\u8fd4\u56de"};
			String title = SentenceExtraction.getSentenceByTitle(1515, "re_\u63d0\u793a\u66f4\u6700\u65b0\u7248", new String[][] { { "\u5f53\u524d\u7248\u672c", GameDef.getFullVersion() }, { "\u6700\u65b0\u7248\u672c", "" + version } } );
			UtilAPI.initTip(title, keys, tips, strs, 0);
			// The script paths are kept for the update started from this prompt.
			scriptHttpPath = scriptPath;
		} else {
			// With no tip and no prompt, login starts and any pending update file data is dropped.
			Sstatus = 1;
			login();
			needUpdateFiles = null;
			fileDatas = null;
		}
	}
}
