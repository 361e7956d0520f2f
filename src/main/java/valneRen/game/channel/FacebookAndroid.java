/*
 * Covers Facebook on Android: it stores the login values pushed in by the platform and handles the
 * share or invite daily task and its panel. getLoginState reports 1 once a user id or token is
 * set. For the task, initTask with type 0 or 1 sends request packet 25097. reqCurTaskInfoResult
 * reads the reply and rebuilds the panel as type 2. runTask starts publishStory or inviteFriends
 * on confirm, and drawTask draws the panel under a header image chosen by isTaskState.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.extAPI.FacebookAndroidAPI;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefNewScene;
import valneRen.game.GameManager;
import valneRen.game.LoginNew;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.World;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

/**
 * 
 * FacebookAndroid类
 * 
 */
public class FacebookAndroid {
	static final int STATUS_MAINMENU = 0;// 主菜单
	static final int STATUS_FACEBOOK_LOGIN = 1;// facebook登录

	/**
	 * Starts in the login state; getStatus and setStatus expose it to callers.
	 */
	private static int status = STATUS_FACEBOOK_LOGIN;

	/**
	 * Becomes 1 through getLoginState.
	 */
	public static int loginState = 0;

	private static String userId = "";// facebook用户ID

	private static String token = "";// facebook token

	private static String appId = "";// facebook 应用程序ID

	/**
	 * 任务状态
	 */
	public static int isTaskState = -1;
	public static String awardString = "test";
	public static int finshCount;
	public static int dayCount;
	public static long taskIdLong;

	/*
	 * 界面信息
	 */
	// ui
	static final String illu_cmdName = "illu";
	static String illu_tipName;
	static int typeID;

	private static void drawDayTaskUpdate() {
		// Types 0 and 1 are still loading, so nothing is drawn.
		if (typeID != 0 && typeID != 1) {
			UIHandler.drawIllu();
			if (isTaskState == 0) {
				// Centers the header image: x = X + (W - width) / 2; for example W 400 and width
				// 120 give X + 140.
				BaseRes
						.drawPng(
								10621,
								UtilAPI.ComSecondUI_X
										+ (UtilAPI.ComSecondUI_W - BaseRes
												.getResWidth(10621, 0)) / 2,
								UtilAPI.ComSecondUI_Y, 0);
			} else {
				BaseRes
						.drawPng(
								10622,
								UtilAPI.ComSecondUI_X
										+ (UtilAPI.ComSecondUI_W - BaseRes
												.getResWidth(10622, 0)) / 2,
								UtilAPI.ComSecondUI_Y, 0);
			}
			return;
		}
	}

	public static void drawLogin() {

	}

	public static void drawTask() {
		drawDayTaskUpdate();
	}

	public static void facebookLogin() {
		
	}

	public static String getAppId() {
		return appId;
	}

	public static int getLoginState() {
		// userId and token start as "", so this holds only once one of them is set to a non-empty
		// value. loginState is never reset to 0 here.
		if ((userId != null && userId.length() > 0) || (token != null && token.length() > 0)) {
			// At UI level 1, every call made while the credentials are present sets status back to
			// STATUS_FACEBOOK_LOGIN.
			if (GameManager.getClientUiLevel() == 1) {
				status = STATUS_FACEBOOK_LOGIN;
			}
			FacebookAndroid.loginState = 1;
		}

		return FacebookAndroid.loginState;
	}

	public static int getStatus() {
		return status;
	}

	public static String getToken() {
		return token;
	}

	public static String getUserId() {
		return userId;
	}

	public static void initLogin() {
		
	}

	public static void initTask(final int id) {
		initTaskUpdate(id);
	}

	private static void initTaskUpdate(final int id) {
		typeID = id;
		// Types 0 and 1 only request data; the reply calls this again with 2 to build the panel.
		if (typeID == 0 || typeID == 1) {
			reqCurDayTaskInfo(typeID);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
					2740, "di_提示信息加载中", null));
			return;
		}
		if (typeID == 2) {
			String string;
			// Remaining claims are dayCount - finshCount; for example 5 and 2 show 2 done and 3
			// left.
			string = awardString
					+ "\n"
					+ SentenceExtraction
							.getSentenceByTitle(
									2739,
									"re_提示领取次数",
									new String[][] { { "次数1", "" + finshCount },
											{ "次数2", "" + (dayCount - finshCount) } });
			UIHandler.initIllu(string, (short) -1, "", typeID);

			// The box is 10 px narrower than the second-level UI, and its height leaves room for
			// 15 px plus one button row.
			UIHandler.BOX_W = (short) (UtilAPI.ComSecondUI_W - 10);
			UIHandler.BOX_H = (short) (UtilAPI.ComSecondUI_CONTENT_H
					- 15 - UIHandler.BH);

			// The content height is the text wrapped at box width minus 20, plus one font line; it
			// becomes the panel's scroll size.
			int sTH = UtilAPI.getStringInRectHeight(string, UIHandler.BOX_W
					- 20)
					+ UIHandler.FontH;
			// The panel and command list named "illu" are destroyed first, then created again.
			InfoPanel.destroy(illu_cmdName);
			InfoPanel
					.newInfoPanel(
							illu_cmdName,
							new short[] {
									(short) (UtilAPI.ComSecondUI_X + 5),
									(short) (UtilAPI.ComSecondUI_CONTENT_Y + 5),
									UIHandler.BOX_W, UIHandler.BOX_H });
			InfoPanel.setSize(illu_cmdName, UIHandler.BOX_W, sTH);

			CommandList.destroy(illu_cmdName, true);
			if (typeID == 2)
				Command.newCmd("illusure", 6, 2570, 2570, "",
						UIHandler.BW);
			Command.newCmd("illureturn", 6, 2547, 2547, "",
					UIHandler.BW2);

			// Buttons are added only when creating the group returns 0. Confirm sits at X + 10 and
			// return is right-aligned at X + BOX_W - BW2, both on the bottom row.
			if (CommandList.newCmdGroup(illu_cmdName) == 0) {
				if (typeID == 2)
					CommandList
							.addGroupCmd(
									illu_cmdName,
									"illusure",
									UtilAPI.ComSecondUI_X + 10,
									UtilAPI.ComSecondUI_Y
											+ UtilAPI.ComSecondUI_H
											- UIHandler.BH);
				CommandList
						.addGroupCmd(
								illu_cmdName,
								"illureturn",
								UtilAPI.ComSecondUI_X + UIHandler.BOX_W
										- UIHandler.BW2,
								UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H
										- UIHandler.BH);
			}
			return;
		}
	}

	/**
	 * 请求当日信息
	 */
	public static void reqCurDayTaskInfo(int type) {

		// Packet 25097 carries the type as a single byte.
		PacketBuffer.addSendPacket((short) 25097, new byte[] { (byte) type });
	}

	/**
	 * 请求当日信息返回
	 */

	public static void reqCurTaskInfoResult(String packet) {

		// Fields are read as long, UTF, byte, byte, which must match the reply layout; a nonzero
		// result reads nothing more and shows the not-open tip.
		byte result = BaseIO.readByte(packet);
		if (result == 0) {
			// long
			taskIdLong = BaseIO.readLong(packet);
			// String
			awardString = BaseIO.readUTF(packet);
			// byte
			finshCount = BaseIO.readByte(packet);
			// byte
			dayCount = BaseIO.readByte(packet);
			UtilAPI.setIsTip(false);
			initTaskUpdate(2);
			// On page status 6 the panel opens through World.status 23; otherwise it opens through
			// fief scene UI 36.
			if (PageMain.getStatus() == 6) {
				World.status = 23;
			} else {
				FiefNewScene.initUI(36);
			}
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2741,
					"di_活动未开启", null));
		}
	}

	public static void runLogin() {
		
	}

	public static int runTask() {
		return runTaskUpdate();
	}

	private static int runTaskUpdate() {
		// A return of -1 keeps the panel running and 0 closes it.
		if (typeID == 0 || typeID == 1) {
			return -1;
		}
		int res = UIHandler.runIllu();
		// 1 is confirm, 0 means no input, and any other value closes the panel.
		if (res == 1) {

			if (isTaskState == 0) {
				FacebookAndroidAPI.publishStory();
			} else {
				FacebookAndroidAPI.inviteFriends();
			}
		} else if (res != 0) {

			return 0;
		}
		return -1;
	}

	public static void setAppId(String appId) {
		FacebookAndroid.appId = appId;
	}

	/**
	 * 设置用户名,密码
	 */
	public static void setPassportSessionId(String pS) {
		// The same value is given as both account and password.
		LoginNew.setAccount(pS);
		LoginNew.setPassword(pS);
	}

	public static void setStatus(int s) {
		status = s;
	}

	public static void setToken(String token) {
		FacebookAndroid.token = token;
	}

	public static void setUserId(String userId) {
		FacebookAndroid.userId = userId;
	}
	
}
