/*
 * Handles a Facebook share or invite daily task on iOS and the claim of its reward; the login
 * hooks are empty. initTask with type 0 or 1 sends a request packet and shows a loading tip.
 * reqCurTaskInfoResult stores the task id, the award text and the counts from the reply, rebuilds
 * the panel as type 2, and opens it in the world or fief scene. On confirm, runTask starts
 * publishStory or inviteFriends depending on isTaskState. reqAward then reads the SDK result and
 * either claims the award or shows a tip.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.extAPI.FaceBookIOSAPI;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefNewScene;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.TaskManage;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.World;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

/**
 * 
 * FacebookIOS类
 * 
 */
public class FaceBookIOS {
	static final int STATUS_UC_LOGIN = 0;// UC登录
	static final int STATUS_MAINMENU = 1;// 主菜单

	static int status;

	/**
	 * reqAward acts only on 1 (success) and 2 (failure); any other value does nothing.
	 */
	static int isSuccess = 0;// 分享是否成功标志
	/**
	 * 任务状态
	 */
	public static int isTaskState = -1;
	public static String awardString = "test";
	public static int finshCount;
	public static int dayCount;
	static String tipString = "";
	public static long taskIdLong;

	/*
	 * 界面信息
	 */
	// ui
	static final String illu_cmdName = "illu";
	static String illu_tipName;
	static int typeID;

	private static void drawDayTaskUpdate() {
		// Types 0 and 1 are the loading phase, so nothing is drawn for them.
		if (typeID != 0 && typeID != 1) {
			UIHandler.drawIllu();
			if (isTaskState == 0) {
				// Centers the header image: x = X + (W - width) / 2; for example W 400 and width
				// 120 give X + 140.
				BaseRes.drawPng(10621, UtilAPI.ComSecondUI_X
						+ (UtilAPI.ComSecondUI_W - BaseRes.getResWidth(10621, 0))
						/ 2, UtilAPI.ComSecondUI_Y, 0);
			} else {
				BaseRes.drawPng(10685, UtilAPI.ComSecondUI_X
						+ (UtilAPI.ComSecondUI_W - BaseRes.getResWidth(10685, 0))
						/ 2, UtilAPI.ComSecondUI_Y, 0);
			}
			return;
		}
	}

	public static void drawLogin() {

	}

	public static void drawTask() {
		drawDayTaskUpdate();
	}

	public static void initTask(final int id) {
		initTaskUpdate(id);
	}

	private static void initTaskUpdate(final int id) {
		typeID = id;
		// Types 0 and 1 only send the request; the panel is built later, when the reply calls this
		// again with 2.
		if (typeID == 0 || typeID == 1) {
			reqCurDayTaskInfo(typeID);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2740, "di_提示信息加载中", null));
			return;
		}
		if (typeID == 2) {
			String string;
			// Remaining claims are dayCount - finshCount; for example 3 and 1 show 1 done and 2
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
			// return is right-aligned at X + BOX_W - BW2, both on the bottom row at Y + H - BH.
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

	public static void login() {
		
	}

	/**
	 * 领取
	 * 
	 */
	public static void reqAward() {

		// After a 1 or a 2 is handled, the SDK state is set back to 0.
		isSuccess = FaceBookIOSAPI.getFacebookState();
		if (isSuccess == 1) {
			if (isTaskState == 0)
				tipString = SentenceExtraction.getSentenceByTitle(2743, "di_提示分享成功", null);
			else
				tipString = SentenceExtraction.getSentenceByTitle(2736, "di_提示邀请成功", null);
			// When every daily claim is used (finshCount >= dayCount) only the tip is shown and no
			// award is requested.
			if (finshCount >= dayCount) {
				UtilAPI.initComTip(tipString);
				FaceBookIOSAPI.setFacebookState(0);
			} else {
				TaskManage.setGainAward(1);
				TaskManage.reqGainAward(taskIdLong, null);// 类型：1
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						1911, "di_提示领取任务", null));
				FaceBookIOSAPI.setFacebookState(0);
			}
		} else if (isSuccess == 2) {
			if (isTaskState == 0)
				tipString = SentenceExtraction.getSentenceByTitle(2744, "di_提示分享失败", null);
			else
				tipString = SentenceExtraction.getSentenceByTitle(1108, "di_提示邀请失败", null);
			UtilAPI.initComTip(tipString);
			FaceBookIOSAPI.setFacebookState(0);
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
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2741, "di_活动未开启", null));
		}
	}

	public static void runLogin() {
		
	}

	public static int runTask() {
		return runTaskUpdate();
	}

	private static int runTaskUpdate() {
		if (typeID == 0 || typeID == 1) {
			// A return of -1 keeps the panel running and 0 closes it.
			return -1;
		}
		int res = UIHandler.runIllu();
		// 1 is confirm, 0 means no input, and any other value closes the panel.
		if (res == 1) {
			if (isTaskState == 0) {
				FaceBookIOSAPI.publishStory();
			} else {
				FaceBookIOSAPI.inviteFriends();
			}
		} else if (res != 0) {
			return 0;
		}
		return -1;
	}
	
	public static void switchAccount()
	{
		Login.destroyPassportInfo();
		LoginNew.destory();
		// Switching accounts exits the game instead of showing the login screen again.
		PageMain.exitGame();
	}
}
