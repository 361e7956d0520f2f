package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.GameDef;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PacketType;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class Login {
	public static String activityACC_code = null;
	/**
	 * Selects which list choosedPritition reads: 1 is a CommandList, while 0 and 2 are ItemLists,
	 * and 2 always takes the first target.
	 */
	static byte PartitionMenu_idx = 0;

	static byte target_Idx;

	static String[][] targetName;

	static String[][] targetId;

	public static String curTargetKey;

	static byte[][] targetStatus;
	static String[][] targetKey;

	static int[][] miniClientVersion;
	static int[][] lastClientVersion;
	static String[][] targetURL;
	static String[][] resourceURL;
	static String[][][] resPaths;
	static String[][] clientUpdateURL;

	public static int status = 0;

	/** 公告当前页数 */
	public static int annoice_curpage;

	/**
	 * One row of option labels per setting. Rows and options are read by position, so inserting a
	 * row or an option shifts every later one.
	 */
	static final String[][] GameSetStr = { { SentenceExtraction.getSentenceByTitle(1383, "di_自动", null), SentenceExtraction.getSentenceByTitle(1384, "di_直连", null), SentenceExtraction.getSentenceByTitle(1385, "di_代理", null) }, { SentenceExtraction.getSentenceByTitle(1386, "di_开", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) }, { SentenceExtraction.getSentenceByTitle(1386, "di_开", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) }, { SentenceExtraction.getSentenceByTitle(1386, "di_开", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) },
			{ SentenceExtraction.getSentenceByTitle(968, "di_高", null), SentenceExtraction.getSentenceByTitle(969, "di_中", null), SentenceExtraction.getSentenceByTitle(970, "di_低", null) }, { SentenceExtraction.getSentenceByTitle(1386, "di_开", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) }, { SentenceExtraction.getSentenceByTitle(1395, "di_全部", null), SentenceExtraction.getSentenceByTitle(1396, "di_部分", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) },
			{ SentenceExtraction.getSentenceByTitle(968, "di_高", null), SentenceExtraction.getSentenceByTitle(969, "di_中", null), SentenceExtraction.getSentenceByTitle(970, "di_低", null) }, { SentenceExtraction.getSentenceByTitle(968, "di_高", null), SentenceExtraction.getSentenceByTitle(969, "di_中", null), SentenceExtraction.getSentenceByTitle(970, "di_低", null) }, { SentenceExtraction.getSentenceByTitle(1395, "di_全部", null), SentenceExtraction.getSentenceByTitle(1396, "di_部分", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) },
			{ SentenceExtraction.getSentenceByTitle(1390, "di_全接收", null), SentenceExtraction.getSentenceByTitle(1391, "di_全不收", null), SentenceExtraction.getSentenceByTitle(1392, "di_关世界", null), SentenceExtraction.getSentenceByTitle(1393, "di_关国聊", null), SentenceExtraction.getSentenceByTitle(1394, "di_关公聊", null) }, { SentenceExtraction.getSentenceByTitle(1398, "di_场景", null), SentenceExtraction.getSentenceByTitle(1397, "di_列表", null) },
			{ SentenceExtraction.getSentenceByTitle(1388, "di_大", null), SentenceExtraction.getSentenceByTitle(969, "di_中", null), SentenceExtraction.getSentenceByTitle(1389, "di_小", null) }, { SentenceExtraction.getSentenceByTitle(1399, "di_显示", null), SentenceExtraction.getSentenceByTitle(1400, "di_不显示", null) }, { SentenceExtraction.getSentenceByTitle(1388, "di_大", null), SentenceExtraction.getSentenceByTitle(969, "di_中", null), SentenceExtraction.getSentenceByTitle(1389, "di_小", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) },
			{ SentenceExtraction.getSentenceByTitle(968, "di_高", null), SentenceExtraction.getSentenceByTitle(969, "di_中", null), SentenceExtraction.getSentenceByTitle(970, "di_低", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) }, { SentenceExtraction.getSentenceByTitle(1386, "di_开", null), SentenceExtraction.getSentenceByTitle(1387, "di_关", null) } };
	// 按钮
	static short[] resIds_accManagerButtons = new short[] { 1720, 1718, 1722, 1762 };
	/**
	 * Labels in the same order as resIds_accManagerButtons; the two arrays must keep the same
	 * length.
	 */
	static final String[] dec_accManagerButtons = { "账号绑定", "修改密码", "找回密码", "返回" };
	static String accManagerListName = "accM";
	// 找回密码说明
	static String findPassIllu = SentenceExtraction.getSentenceByTitle(1546, "di_说明发送短信", null);

	// 账号绑定
	static short[] resIds_bindingMenuButtons = new short[] { 1751, 1743, 1746, 1725, 1723 };
	static String bindingAccount = "";
	static String bindingpassWord = "";
	static String bindingTelNum = "";
	static String bindingListName = "binding";
	/**
	 * Command names paired by position with resIds_bindingMenuButtons, five each.
	 */
	static String[] bindingCmdName = new String[] { "bInput1", "bInput2", "bInput3", "bindB1", "bindB2" };

	// 修改密码
	static short[] resIds_altPassWordMenu = new short[] { 1751, 1748, 1747, 1744, 1767, 1762 };
	static String alterAcc = "";
	static String oldPassWord = "";
	static String newPassWord = "";
	static String surePassWord = "";
	static String alterPasswordListName = "alterPW";
	static String alterPasswordCmdName = "alterCmd";

	public static String helpinfo = SentenceExtraction.getSentenceByTitle(1547, "di_说明地图操作", null);
	static short[] resIds_helpButtons = new short[] { 1665, 1666, 1667, 1668, 1669,
                    1762 };
	static String helpListName = "helpList";
	static short helpTip = -1;
	static short[] resIds_helpOpButtons = new short[] { 1731, 1734,
                    1723 };
	static final String[] HELP_STRINGS = new String[] { "1", "2", "3", "4", "5" };
	static String helpOpListName = "helpOpList";

	static int createplayer_menuIdx = 0;

	static short[] BOY_HEADIMAGES = new short[] { 128, 129, 130, 131 };
	static short[] GIRL_HEADIMAGES = new short[] { 132, 717, 718, 719 };

	static short ROLE_SEX = 0;
	static short ROLE_IMAGE_IDX = 0;
	static short roleHeadResId = -1;
	static String ROLE_NAME = "";

	static boolean ROLE_IMAGE_ISSEL = false;

	/**
	 * Five groups of entries. createPlayer reads groups 0 and 1 as the head choices that set the
	 * role's sex, so both must be filled before it runs.
	 */
	static short[][][] CreatePlayerMenuPoss = new short[5][][];
	static short[][][] CreatePlayerMenuSize = new short[5][][];

	static int ShiftOffIdx = 0;

	private static short RESID_SELECT = 1657;

	private static int ShiftMenuChoosedIdx = -1;

	// 当前选择的国家
	static long selectCountryId = -1;

	static String ActivityList = "activity";
	static String info_ActivityDeta = "activityDetail";

	static String ActivityStr = "";

	static boolean option_isexit = false;

	public static boolean isReloadScript = false;

	final static String[] tips = new String[] { SentenceExtraction.getSentenceByTitle(1458,
			"di_联网账号注册", null), SentenceExtraction.getSentenceByTitle(1459,
					"di_联网信息加载", null), SentenceExtraction.getSentenceByTitle(1484,
							"di_提示注册成功", null), SentenceExtraction.getSentenceByTitle(1470,
									"di_提示账密不空", null), SentenceExtraction.getSentenceByTitle(1473,
											"di_提示账密不同", null), SentenceExtraction.getSentenceByTitle(1481,
													"di_提示新密6位", null), SentenceExtraction.getSentenceByTitle(1485,
															"di_提示网异注败", null), SentenceExtraction.getSentenceByTitle(1486,
																	"di_提示网异登败", null), SentenceExtraction.getSentenceByTitle(1487,
																			"di_提示用户不在", null), SentenceExtraction.getSentenceByTitle(1488,
																					"di_提示密码错误", null), SentenceExtraction.getSentenceByTitle(1489,
																							"di_提示登败未知", null), SentenceExtraction.getSentenceByTitle(1490,
																									"di_提示注败名在", null), SentenceExtraction.getSentenceByTitle(1460,
																											"di_联网系统发送", null), SentenceExtraction.getSentenceByTitle(1491,
																													"di_提示绑定成功", null), SentenceExtraction.getSentenceByTitle(1461,
																															"di_联网创建角色", null), SentenceExtraction.getSentenceByTitle(1492,
																																	"di_提示名不符", null), SentenceExtraction.getSentenceByTitle(1493,
																																			"di_提示选择头像", null), SentenceExtraction.getSentenceByTitle(1494,
																																					"di_提示网异创败", null), SentenceExtraction.getSentenceByTitle(1495,
																																							"di_提示角色创成", null), SentenceExtraction.getSentenceByTitle(1496,
																																									"di_提示创败名不", null), SentenceExtraction.getSentenceByTitle(1497,
																																											"di_提示创败已在", null), SentenceExtraction.getSentenceByTitle(1498,
																																													"di_提示创败上限", null), SentenceExtraction.getSentenceByTitle(1499,
																																															"di_提示创败未知", null), SentenceExtraction.getSentenceByTitle(1500,
																																																	"di_提示当前选国", null), SentenceExtraction.getSentenceByTitle(1501,
																																																			"di_提示加国家中", null), SentenceExtraction.getSentenceByTitle(1502,
																																																					"di_提示申加失败", null), SentenceExtraction.getSentenceByTitle(1503,
																																																							"di_提示重新申请", null), SentenceExtraction.getSentenceByTitle(1504,
																																																									"di_提示败国不在", null), SentenceExtraction.getSentenceByTitle(1505,
																																																											"di_提示通行证登", null), "客户端版本过低，是否前去下载最新的客户端", SentenceExtraction.getSentenceByTitle(1462,
																																																					"di_联网国家详细", null), SentenceExtraction.getSentenceByTitle(1506,
																																																							"di_提示账密错误", null), SentenceExtraction.getSentenceByTitle(1507,
																																																									"di_提示服关重选", null), SentenceExtraction.getSentenceByTitle(1508,
																																																											"di_提示服维重选", null), SentenceExtraction.getSentenceByTitle(1509,
																																																													"di_提示服满重选", null), SentenceExtraction.getSentenceByTitle(1510,
																																																															"di_提示网络异常", null), SentenceExtraction.getSentenceByTitle(1463,
																																																																	"di_联网地图加载", null), SentenceExtraction.getSentenceByTitle(1511,
																																																																			"di_提示登败重登", null), SentenceExtraction.getSentenceByTitle(1464,
																																																																					"di_联网适配网络", null), SentenceExtraction.getSentenceByTitle(1512,
																																																																							"di_提示配置失败", null), SentenceExtraction.getSentenceByTitle(1289,
																																																																									"di_联网小于2位", null) };
	/**
	 * Parallel to tips, tipButtons and tipSelectButtons: all four hold 41 entries and share one
	 * index, so an entry added to one must be added to all. Entries marked 1 are exactly those
	 * whose tipButtons row is null, such as 0, 12, 14, 24 and 28.
	 */
	final static byte[] tipTypes = new byte[] { 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0 };
	/**
	 * A null row means the tip shows no button. Entries 23 and 29 carry two buttons; entry 29 is
	 * the tip that asks whether to download a newer client.
	 */
	final static short[][] tipButtons = new short[][] { null, null, { 1729 }, { 1729 }, { 1729 }, { 0 }, { 1729 }, { 1729 }, { 0 }, { 1729 }, { 1729 }, { 1729 }, null, { 1729 }, null, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729, 1723 },
			null, { 1729 }, { 1729 }, { 1729 }, null, { 1729, 1723 }, null, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, null, { 1729 }, null, { 1729 }, { 1729 } };
	final static short[][] tipSelectButtons = new short[][] { null, null, { 1729 }, { 1729 }, { 1729 }, { 0 }, { 1729 }, { 1729 }, { 0 }, { 1729 }, { 1729 }, { 1729 }, null, { 1729 }, null, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729, 1723 },
			null, { 1729 }, { 1729 }, { 1729 }, null, { 1729, 1723 }, null, { 1729 }, { 1729 }, { 1729 }, { 1729 }, { 1729 }, null, { 1729 }, null, { 1729 }, { 1729 } };

	static int tipType = -1;
	public static int tempstatus = -1;

	static boolean isPartitionImage = false;

	static String updateUrl = "";

	static byte SHIFTSERVER_STATUS = 0;

	/**
	 * One colour per entry of states, in the same order.
	 */
	final static int[] STATE_COLOR = new int[] { UIHandler.SysFontColor[2],
            UIHandler.SysFontColor[2], 0xff0000, 0xffff00, 0x00ff00 };
	static String[] states = new String[] { "[关闭]", "[" + SentenceExtraction.getSentenceByTitle(1448, "di_维护",
					null) + "]", "[" + SentenceExtraction.getSentenceByTitle(1449, "di_爆满",
							null) + "]", "[" + SentenceExtraction.getSentenceByTitle(1450, "di_繁忙",
									null) + "]", "[" + SentenceExtraction.getSentenceByTitle(1215, "di_良好",
											null) + "]" };

	public static String bindInfo = "";
	public static String resetPassInfo = "";

	public static String isNeedRealName = "";
	public static boolean isNeedPearl = false;
	public static boolean isPearlPopular = false;
	public static int isPearlWaitForSend = 0;
	static boolean isLoadingSend = false;
	public static boolean isMustActivie = false;

	/** 根据激活码激活 */
	public static int activityAcc() {
		// Returns 1 once the request is queued, and -1 when the code is null or empty.
		if (activityACC_code != null && !activityACC_code.equals("")) {
			reqCodeLogin(activityACC_code, true);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1445, "di_激活码",
					null) + ":" + activityACC_code + "\n"
					+ SentenceExtraction.getSentenceByTitle(1446, "di_正在激活",
							null));
			return 1;
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1520,
					"di_提示激活码空", null));
		}
		return -1;
	}

	/** 绑定账号 */
	static void bindingAccount() {
		// This local hides the static tipType field, which is left unchanged. The default 3 covers
		// an empty account or password; a password shorter than 6 characters gives 5; otherwise
		// 12.
		int tipType = 3;
		if (!bindingAccount.equals("") && !bindingpassWord.equals("")) {
			tipType = 12;
			if (bindingpassWord.length() < 6) {
				tipType = 5;
			}
		}

		Login.initTip(tipType);
	}

	static void chooseCountry() {
		PacketBuffer.addSendPacket((short) 4107, getCountryChooseData(selectCountryId));
		// Tip 24 is a type 1 tip with no buttons, shown while the reply to packet 4107 is awaited.
		Login.initTip(24);
	}

	public static String isFromCreateRoleKey = null;

	/** 选择分区菜单 */
	static int choosedPritition() {
		// Always returns -1, whatever branch is taken.
		if (PartitionMenu_idx == 1) {
			byte selectIdx = CommandList.getSelectIdx("LoginPartition");
			if (selectIdx == 0) {
				status = 50;
				// The notice list restarts at page 1 every time this entry is chosen.
				annoice_curpage = 1;

				destroyActivity();
				initActivityList();
			} else if (selectIdx == 1) {
				initMainMenu();
				destroyPassportInfo();
			}

		} else if (PartitionMenu_idx == 0 || PartitionMenu_idx == 2) {

			int selectIdx = ItemList.getSelectIdx("LoginPartition");

			String miniClientKey;
			int miniVersion;
			int lastVersion;
			String shiftServerURL;
			String resURL;
			String[] resKeys;
			byte targetState;
			String clientURL;
			// 取第一个目标，列表为空时不处理
			if (PartitionMenu_idx == 2) {
				// Only targetName is checked, yet every other target array is read at [0][0]. All
				// of them must share the same [group][entry] shape.
				if (targetName == null || targetName[0] == null
						|| targetName[0].length == 0) {
					return -1;
				}
				miniClientKey = targetId[0][0];
				curTargetKey = targetKey[0][0];
				miniVersion = miniClientVersion[0][0];
				lastVersion = lastClientVersion[0][0];
				shiftServerURL = targetURL[0][0];
				resURL = resourceURL[0][0];
				resKeys = resPaths[0][0];
				targetState = targetStatus[0][0];
				clientURL = clientUpdateURL[0][0];
			} else {
				// selectIdx indexes the group chosen by target_Idx, so it must lie inside that
				// group's length in every target array.
				miniClientKey = targetId[target_Idx][selectIdx];
				curTargetKey = targetKey[target_Idx][selectIdx];
				miniVersion = miniClientVersion[target_Idx][selectIdx];
				lastVersion = lastClientVersion[target_Idx][selectIdx];
				shiftServerURL = targetURL[target_Idx][selectIdx];
				resURL = resourceURL[target_Idx][selectIdx];
				resKeys = resPaths[target_Idx][selectIdx];
				targetState = targetStatus[target_Idx][selectIdx];
				clientURL = clientUpdateURL[target_Idx][selectIdx];
			}
			// Both URLs are set before the version check, so the client update URL is already in
			// place when tip 29 offers the download.
			GameDef.setResourceHttpUrl(resURL);
			GameDef.setClientUpdataHttpUrl(clientURL);
			// A server that needs a newer client stops here. No shift-server request or login
			// setup happens.
			if (miniVersion > GameDef.getVersion()) {
				initTip(29);
			} else {
				// State 0 sends a shift-server role request using curTargetKey; every other state
				// goes straight to setForLogin.
				if (targetState == 0) {
					GameDef.setShiftServerHttpUrl(shiftServerURL);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1465,
									"di_联网转服角色", null));
					reqShiftServerRole(Login.curTargetKey);
				} else {
					setForLogin(miniClientKey, miniVersion, lastVersion,
							shiftServerURL, resURL, resKeys, targetState);
				}
			}
		}
		return -1;
	}

	/** 创建新角色 */
	static void createPlayer() {
		// Only the ASCII space is caught, so other whitespace passes this check.
		if (ROLE_NAME.equals("") || ROLE_NAME.indexOf(" ") >= 0) {
			Login.initTip(15);
			// Moves focus to the entry just after groups 0 and 1. With 4 entries in each group,
			// the index becomes 8.
			createplayer_menuIdx = CreatePlayerMenuPoss[0].length
					+ CreatePlayerMenuPoss[1].length;
			return;
		}
		// 角色名字不足2位
		if (ROLE_NAME.length() < 2) {
			initTip(40);
			createplayer_menuIdx = CreatePlayerMenuPoss[0].length
					+ CreatePlayerMenuPoss[1].length;
			return;
		}

		// -1 means no head has been picked yet. Focus goes back to the first head entry.
		if (ShiftMenuChoosedIdx == -1) {
			initTip(16);
			createplayer_menuIdx = 0;
		} else {
			roleHeadResId = 0;

			// An index in group 0 sets sex 1 and an index in group 1 sets sex 0. With 4 entries
			// per group, index 5 gives sex 0. An index past both groups keeps the previous
			// ROLE_SEX.
			if (ShiftMenuChoosedIdx < CreatePlayerMenuPoss[0].length) {
				ROLE_SEX = 1;
			} else if (ShiftMenuChoosedIdx < CreatePlayerMenuPoss[0].length
					+ CreatePlayerMenuPoss[1].length) {
				ROLE_SEX = 0;
			}
			// The chosen index itself is sent as the head choice, along with the name and sex.
			PacketBuffer.addSendPacket(
					(short) 4102, PacketType
					.getCharactorCreateData(ROLE_NAME, (byte) ROLE_SEX,
							ShiftMenuChoosedIdx));

			Login.initTip(14);
		}
	}

	static void destroyAccountBinding() {
	}


	/**
	 * Clears every image held by BaseRes, not only those used by the login screens.
	 */
	public static void destroy() {
		BaseRes.clearAllImg();
		BasePaint.clearImage("loginBakImage");
		BasePaint.clearImage(MainMenu.MAINMENUBAKNAME);
	}

}
