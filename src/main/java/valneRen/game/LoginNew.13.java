package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.RexuediwangAPI;
import scriptAPI.extAPI.UCZBIOSAPI;

import valneRen.GameDef;
import valneRen.conn.PassportConn;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.DjGame;
import valneRen.game.channel.Pps;
import valneRen.game.channel.Sogou;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

public class LoginNew
{
	static int newLoginCommon_W = 360;
	/**
	 * Computed once at class load, so a later change in screen size does not move the panel. For
	 * an 800-wide screen, X = (800 - 360) / 2 = 220.
	 */
	static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
	/**
	 * Centred vertically with newLoginCommon_H, and also fixed at class load.
	 */
	static int newLoginCommon_Y = (BaseUtil.getScreenH() - LoginNew.newLoginCommon_H) / 2;
	static String channel_sessionId = "";

	public static String accountnew = "";// 账户名
	public static String passWordnew = "";// 密码

	static boolean isRememberPassword = true;

	public static byte STATUS;

	public static String targetName[][];
	/**
	 * Stays -1 until init() finds HTTP connection style 0 and sets it to 0.
	 */
	public static byte isAutoConfigNet = -1;

	static String targetId[][];
	static byte targetStatus[][];
	static String targetKey[][];
	static int ChooseServiceMainIdx;

	static String resourceURL[][];

	static String resPaths[][][];

	static String[][] targetURL;

	static int[][] miniClientVersion;
	static int[][] lastClientVersion;
	static String[][] clientUpdateURL;

	static int target_Idx;

	static int servicechoose;

	public static long roleHead;

	static public int partition_choosed_state;
	static public String partition_choosed_url;
	static public String partition_choosed_key;

	static public String activityACC_code;

	public static short[][] activityACC_btn;
	public static short[] activityACC_box;

	private static String titleString;
	private static String msgString;
	/**
	 * init() always leaves this at 2, whichever branch runs.
	 */
	private static int askToOpenMusicState = 0;// 询问打开音乐的状态，2为已询问

	private static String acnoiceDetail = "acnoiceDetail";

	public static String multi_select_name = "";

	public static byte activityACC_IDX;

	static boolean isReqChangeSur = false;
	public static boolean isInitLoginBak = false;

	/**
	 * Dispatches on key from 0 to 4. Every path that reads the partition tables first remaps
	 * target_Idx into selectTYPE.
	 */
	static void gotoServiceNext(int key)
	{
		if (key == 0)
		{
			if (getServiceExport() == 0)
			{
				if (roleHead <= 0)
				{
					LoginNew.STATUS = 1;
					LoginNew.initBeginMain();

					// 账号退出
					if (Properties.getChannelId().startsWith("pps"))
					{
						Pps.changeAccount();
					}
					else if (Properties.getChannelId().startsWith("djgame"))
					{
						DjGame.changeAccount();
					}
					else if (Properties.getChannelId().startsWith("sogou"))
					{
						Sogou.changeAccount();
					}
				}
				else
				{
					LoginNew.STATUS = 4;
					LoginNew.initLoginMain();
				}
			}
			else if (getServiceExport() == 1)
			{
				LoginNew.STATUS = 3;
				LoginNew.initCreateRoleMain();
			}
			else if (getServiceExport() == 3)
			{
				LoginNew.STATUS = 1;
				LoginNew.initBeginMain();
			}
			else if (getServiceExport() == 4)
			{
				LoginNew.STATUS = 9;
				LoginNew.initChallengeMain();
			}
		}
		else if (key == 1)
		{
			if (getServiceExport() == 0)
			{
				// The remap turns target_Idx 0 into row 1. It turns 1 into row 0, or into row 2
				// when row 0 of targetId is empty. Any other value passes through unchanged. Each
				// copy of this block below must stay identical, or the branches will read
				// different rows.
				int selectTYPE = target_Idx;
				if (selectTYPE == 0)
				{
					selectTYPE = 1;
				}
				else if (selectTYPE == 1)
				{
					if (targetId[0].length <= 0)
					{
						selectTYPE = 2;
					}
					else
					{
						selectTYPE = 0;
					}
				}

				// Mode 2 always uses the first entry of row 0. Modes 0 and 1 index by the remapped
				// row and servicechoose.
				if (ChooseServiceMainIdx == 2)
				{
					setLoginChooseSer(targetName[0][0], servicechoose, selectTYPE, ChooseServiceMainIdx);
				}
				else if (ChooseServiceMainIdx == 0)
				{
					setLoginChooseSer(targetName[selectTYPE][servicechoose], servicechoose, selectTYPE, ChooseServiceMainIdx);
				}

			}
			else if (getServiceExport() == 1)
			{
				if (ChooseServiceMainIdx == 2)
				{
					// Mode 2 needs at least one entry in row 0, or [0][0] below would be out of
					// range. When it is empty, nothing is set, and the partition_choosed_* values
					// from an earlier choice are read below.
					if (targetKey != null && targetKey[0] != null && targetKey[0].length >= 1)
					{
						int selectTYPE = target_Idx;
						if (selectTYPE == 0)
						{
							selectTYPE = 1;
						}
						else if (selectTYPE == 1)
						{
							if (targetId[0].length <= 0)
							{
								selectTYPE = 2;
							}
							else
							{
								selectTYPE = 0;
							}
						}
						setAutoPartition(targetKey[0][0], targetId[0][0], targetName[0][0], 0, selectTYPE, ChooseServiceMainIdx, miniClientVersion[0][0], lastClientVersion[0][0],
								targetURL[0][0], resourceURL[0][0], resPaths[0][0], targetStatus[0][0], clientUpdateURL[0][0]);
						setLoginChooseSer(targetName[0][0], servicechoose, selectTYPE, ChooseServiceMainIdx);
					}
				}
				else if (ChooseServiceMainIdx == 0 || ChooseServiceMainIdx == 1)
				{

					int servIdx = servicechoose;
					// 上次选区
					int selectTYPE = target_Idx;
					if (selectTYPE == 0)
					{
						selectTYPE = 1;
					}
					else if (selectTYPE == 1)
					{
						if (targetId[0].length <= 0)
						{
							selectTYPE = 2;
						}
						else
						{
							selectTYPE = 0;
						}
					}
					// 选区
					setAutoPartition(targetKey[selectTYPE][servIdx], targetId[selectTYPE][servIdx], targetName[selectTYPE][servIdx], servIdx, selectTYPE, ChooseServiceMainIdx,
							miniClientVersion[selectTYPE][servIdx], lastClientVersion[selectTYPE][servIdx], targetURL[selectTYPE][servIdx], resourceURL[selectTYPE][servIdx], resPaths[selectTYPE][servIdx],
							targetStatus[selectTYPE][servIdx], clientUpdateURL[selectTYPE][servIdx]);
					setLoginChooseSer(targetName[selectTYPE][servIdx], servIdx, selectTYPE, ChooseServiceMainIdx);

				}

				// Reads partition_choosed_state after the setAutoPartition calls above, so it must
				// stay after them.
				if (partition_choosed_state == 0)
				{
					GameDef.setShiftServerHttpUrl(partition_choosed_url);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1465, "di_联网转服角色", (String[][]) null));
					reqShiftServerRole(partition_choosed_key);
				}
				else
				{
					// 请求中间件拿到信息
					int selectTYPE = target_Idx;
					if (selectTYPE == 0)
					{
						selectTYPE = 1;
					}
					else if (selectTYPE == 1)
					{
						if (targetId[0].length <= 0)
						{
							selectTYPE = 2;
						}
						else
						{
							selectTYPE = 0;
						}
					}
					// Status 2 blocks login as full and status 1 as maintenance. Only other values
					// go on to the login request.
					if (targetStatus[selectTYPE][servicechoose] == 2)
					{
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1639, "di_提示人满为患", (String[][]) null));
					}
					else if (targetStatus[selectTYPE][servicechoose] == 1)
					{
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1633, "di_提示区服维护1", (String[][]) null));
					}
					else
					{
						GameDef.setGameHttpUrl(partition_choosed_url);
						// 请求登录
						LoginNew.setReqBaseInfoExport((byte) 0);
						reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(),
								Properties.getChannelNum());
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息", (String[][]) null));
					}
				}

				// Runs after every mode-1 branch, including the ones that only show a tip.
				ServiceReSet();

			}
		}
		else if (key == 2)
		{
			LoginNew.STATUS = 1;
			LoginNew.initBeginMain();
		}

		else if (key == 3)
		{

			// Starts at -1, so it stays -1 only when mode 2 has no entries.
			byte partitionStatus = -1;
			String partitionUrl = "";
			String partitionKey = "";
			int selectTYPE = target_Idx;
			if (selectTYPE == 0)
			{
				selectTYPE = 1;
			}
			else if (selectTYPE == 1)
			{
				if (targetId[0].length <= 0)
				{
					selectTYPE = 2;
				}
				else
				{
					selectTYPE = 0;
				}
			}
			if (ChooseServiceMainIdx == 2)
			{
				if (targetKey != null && targetKey[0] != null && targetKey[0].length >= 1)
				{
					partitionStatus = targetStatus[0][0];
					partitionUrl = targetURL[0][0];
					partitionKey = targetKey[0][0];
				}
			}
			else if (ChooseServiceMainIdx == 0 || ChooseServiceMainIdx == 1)
			{
				int servIdx = servicechoose;
				partitionStatus = targetStatus[selectTYPE][servIdx];
				partitionUrl = targetURL[selectTYPE][servIdx];
				partitionKey = targetKey[selectTYPE][servIdx];
			}


			// Status 0 requests a server shift, 1 shows maintenance and 2 shows full. Any other
			// value requests login.
			if (partitionStatus == 0)
			{
				GameDef.setShiftServerHttpUrl(partitionUrl);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1465, "di_联网转服角色", (String[][]) null));
				reqShiftServerRole(partitionKey);
			}
			else if (partitionStatus == 1)
			{
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1633, "di_提示区服维护1", (String[][]) null));
			}
			else if (partitionStatus == 2)
			{
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1639, "di_提示人满为患", (String[][]) null));
			}
			else
			{
				// 请求中间件拿到信息
				GameDef.setGameHttpUrl(partitionUrl);
				// 请求登录
				LoginNew.setReqBaseInfoExport((byte) 1);

				reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(),
						Properties.getChannelNum());
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息", (String[][]) null));
			}
		}

		else if (key == 4)
		{
			if (ChooseServiceMainIdx == 2)
			{
				// Returns before any request when row 0 has no entries.
				if (targetKey == null || targetKey[0] == null || targetKey[0].length < 1)
				{
					return;
				}
				int selectTYPE = target_Idx;
				if (selectTYPE == 0)
				{
					selectTYPE = 1;
				}
				else if (selectTYPE == 1)
				{
					if (targetId[0].length <= 0)
					{
						selectTYPE = 2;
					}
					else
					{
						selectTYPE = 0;
					}
				}

				setAutoPartition(targetKey[0][0], targetId[0][0], targetName[0][0], 0, selectTYPE, ChooseServiceMainIdx, miniClientVersion[0][0], lastClientVersion[0][0],
						targetURL[0][0], resourceURL[0][0], resPaths[0][0], targetStatus[0][0], clientUpdateURL[0][0]);
				// Uses partition_choosed_url just after setAutoPartition, so the call order must
				// stay.
				GameDef.setGameHttpUrl(partition_choosed_url);
				// 请求登录
				LoginNew.setReqBaseInfoExport((byte) 0);
				reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(),
						Properties.getChannelNum());
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息", (String[][]) null));
			}
			else if (ChooseServiceMainIdx == 0)
			{
				int selectTYPE = target_Idx;
				if (selectTYPE == 0)
				{
					selectTYPE = 1;
				}
				else if (selectTYPE == 1)
				{
					if (targetId[0].length <= 0)
					{
						selectTYPE = 2;
					}
					else
					{
						selectTYPE = 0;
					}
				}
				int servIdx = servicechoose;
				// 设置选区
				setAutoPartition(targetKey[selectTYPE][servIdx], targetId[selectTYPE][servIdx], targetName[selectTYPE][servIdx],
						servIdx, selectTYPE, ChooseServiceMainIdx, miniClientVersion[selectTYPE][servIdx],
						lastClientVersion[selectTYPE][servIdx], targetURL[selectTYPE][servIdx], resourceURL[selectTYPE][servIdx],
						resPaths[selectTYPE][servIdx], targetStatus[selectTYPE][servIdx], clientUpdateURL[selectTYPE][servIdx]);

				GameDef.setGameHttpUrl(partition_choosed_url);
				// 请求登录
				LoginNew.setReqBaseInfoExport((byte) 0);
				reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(),
						Properties.getChannelNum());
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息", (String[][]) null));
			}
			else if (ChooseServiceMainIdx == 1)
			{
				int servIdx = servicechoose;
				// 转区

				int selectTYPE = target_Idx;
				if (selectTYPE == 0)
				{
					selectTYPE = 1;
				}
				else if (selectTYPE == 1)
				{
					if (targetId[0].length <= 0)
					{
						selectTYPE = 2;
					}
					else
					{
						selectTYPE = 0;
					}
				}

				setAutoPartition(targetKey[selectTYPE][servIdx], targetId[selectTYPE][servIdx], targetName[selectTYPE][servIdx],
						servIdx, selectTYPE, ChooseServiceMainIdx, miniClientVersion[selectTYPE][servIdx],
						lastClientVersion[selectTYPE][servIdx], targetURL[selectTYPE][servIdx], resourceURL[selectTYPE][servIdx],
						resPaths[selectTYPE][servIdx], targetStatus[selectTYPE][servIdx], clientUpdateURL[selectTYPE][servIdx]);
				GameDef.setGameHttpUrl(partition_choosed_url);
				// 请求登录
				LoginNew.setReqBaseInfoExport((byte) 0);
				reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(),
						Properties.getChannelNum());
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息", (String[][]) null));
			}
		}
	}

	public static void init()
	{
		if (!Properties.getChannelId().equals("zhihuiyun"))
		{
			UIHandler.destroyBakBufImage();
		}

		// 清除前面界面的资源
		//<editor-fold defaultstate="collapsed" desc="清除资源">
		if (!isInitLoginBak)
		{
			// 清除全部的图片加载
			BaseRes.clearAllImg();
			// 清除全部的生动图的加载
			BaseRes.clearSprites(true);
			// 清除全部的地图加载
			BaseRes.clearMap(World.cacheMapName, false);
			BaseRes.clearMap("newfiefmap", false);
			BaseRes.clearMap(FiefScene.mapName, false);
			// 清除动态帧包
			BaseRes.clearRes();
		}
		//</editor-fold>

		if (BaseExt.getCurPatForm() == 3)
		{
			// On platform 3, sound is stopped only when MusicUseList.notPlay() says so. Login
			// music is never started on this platform.
			if(MusicUseList.notPlay())
				BaseRes.stopAllSound();
			if (Guide.getIsGuide())
			{
				Guide.setGuidePause();
			}
			askToOpenMusicState = 2;
		}
		else if (LoginNew.isWpPlatForm() && askToOpenMusicState < 2)
		{
			// 未询问打开音乐
			askToOpenMusicState = 2;
			MusicUseList.MusicSetVolumeUtil(0, 100);
			MusicUseList.MusicPlayUtil(0, 1, "login.mp3", -1);
		}
		else
		{
			askToOpenMusicState = 2;
			MusicUseList.MusicSetVolumeUtil(0, 100);
			MusicUseList.MusicPlayUtil(0, 1, "login.mp3", -1);
		}

		// Loads the stored account before the SDK block below, which may overwrite accountnew and
		// passWordnew.
		initLoginBak();
		initAccontInfo();

		LoginNew.initBeginMain();
		LoginNew.STATUS = 1;

		if (Properties.getMacrosOs().equals("IOS"))
		{
			UCZBIOSAPI.initializeUC();
		}

		//sdk
		if (Properties.getChannelSecondId().equals("RXDW") || Properties.getChannelSecondId().equals("GMFive"))
		{
			// On platform 3 with these channels, the session and account come from RexuediwangAPI.
			// The password is set to a fixed literal instead of the stored one, and passport login
			// starts at once.
			if (BaseExt.getCurPatForm() == 3)
			{
				channel_sessionId = RexuediwangAPI.getSession();
				accountnew = RexuediwangAPI.getAccount();
				passWordnew = "123321";
				LoginNew.reqPassportLogin();
			}
		}
		int pation = BaseExt.getCurPatForm();

		if (pation != 3)
		{
			// HTTP connection style 0 shows the network-adapting tip and turns other tips off. It
			// also marks auto-configuration as started.
			if (pation != 3 && BaseIO.getHttpConnStyle() == (byte) 0)
			{
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1608, "di_联网为您适配", (String[][]) null));
				UtilAPI.setIsTip(false);
				isAutoConfigNet = 0;
			}

		}
		// Reset on every init so an earlier request flag does not carry over.
		isReqChangeSur = false;
	}

	public static void initAccontInfo()
	{
		Player.loadAccount();
		accountnew = Player.getAccount();
		passWordnew = Player.getPassword();
		multi_select_name = Player.getChanelKind();
		isRememberPassword = Player.getRemember();
	}

	//<editor-fold defaultstate="collapsed" desc="界面按钮添加">
	public static void initActivityAccount()
	{
		// Box holds x, y, width and height. With a 480-wide screen, x = (480 - 220) / 2 = 130.
		activityACC_box = new short[4];
		activityACC_box[2] = 220;
		activityACC_box[0] = (short) ((BaseUtil.getScreenW() - activityACC_box[2]) / 2);
		int tipDesHeight = UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(1444, "di_您的激活码", (String[][]) null), activityACC_box[2]);
		// Height adds two button heights, the wrapped tip text, 30 for the input field and 20 for
		// padding.
		activityACC_box[3] = (short) (UtilAPI.getButtonHeight(9) + UtilAPI.getButtonHeight(8) + tipDesHeight + 30 + 20);
		activityACC_box[1] = (short) ((BaseUtil.getScreenH() - activityACC_box[3]) / 2);
		// Each button entry holds x, y, width and height. Buttons 1 and 2 sit 5 px in from the
		// left and right edges and 2 px above the bottom. Entry 0 is the 30-high input field, 10
		// px below the tip text and 10 px narrower than the box.
		activityACC_btn = new short[3][];
		activityACC_btn[1] = new short[]{(short) (activityACC_box[0] + 5), (short) (activityACC_box[1] + activityACC_box[3] - UIHandler.BH - 2), (short) UIHandler.BW, (short) UIHandler.BH};
		activityACC_btn[2] = new short[]{(short) (activityACC_box[0] + activityACC_box[2] - UIHandler.BW - 5), (short) (activityACC_box[1] + activityACC_box[3] - UIHandler.BH - 2), (short) UIHandler.BW, (short) UIHandler.BH};
		activityACC_btn[0] = new short[]{(short) (activityACC_box[0] + 5), (short) (activityACC_box[1] + UtilAPI.getButtonHeight(9) + tipDesHeight + 10), (short) (activityACC_box[2] - 10), 30};
		activityACC_code = "";
		activityACC_IDX = 0;

	}
	//</editor-fold>



	//<editor-fold defaultstate="collapsed" desc="查看详情返回">
	public static void initAcnoiceDetailList(String title, String msg)
	{
		int x;
		int y;

		initChangeCommonVar(0, 0);
		LoginNew.titleString = title;
		LoginNew.msgString = msg;

		// The old group is destroyed first so repeated calls do not add a second close button.
		CommandList.destroy(acnoiceDetail, true);
		CommandList.newCmdGroup(acnoiceDetail);

		// Puts the close button flush with the top-right corner of the common panel.
		x = newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0);
		y = newLoginCommon_Y;
		Command.newCmd("acnoice_closebtn",
				BaseRes.getResWidth(10352, 0),
				BaseRes.getResHeight(10352, 0));
		CommandList.addGroupCmd(acnoiceDetail, "acnoice_closebtn", x, y);

		// Destroyed before it is recreated, so calling this again replaces the panel instead of
		// stacking one.
		InfoPanel.destroy("acnoicedetaillist");
		short[] data = new short[4];
		// Inset within image 10468. For an 800x480 screen and a 600x400 image: x = 15 + 100 = 115,
		// y = 40 + 80 = 120, width = 600 - 50 = 550, height = 320 - 15 = 305.
		data[0] = (short) (15 + (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2);
		data[1] = (short) ((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 + BaseRes.getResHeight(10468, 0) / 5);
		data[2] = (short) (BaseRes.getResWidth(10468, 0) - 30 - 20);
		data[3] = (short) (4 * BaseRes.getResHeight(10468, 0) / 5 - 15);
		InfoPanel.newInfoPanel("acnoicedetaillist", data);

		// The scroll height is the wrapped message height plus 10, at the panel width.
		int height = UtilAPI.getStringInRectHeight(msgString, data[2]);
		height += 10;
		InfoPanel.setSize("acnoicedetaillist", data[2], height);
	}
	//</editor-fold>

}
