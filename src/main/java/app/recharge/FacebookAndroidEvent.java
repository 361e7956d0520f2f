/*
 * Runs a reward dialog on Android that asks for sharing a story or inviting friends. setState with
 * 0 or 1 sends a one-byte request on message 25097 and shows a loading tip. parseResponse then
 * reads the reply into the activity id, message and claim counts, and switches to state 2. State 2
 * builds the dialog text, a scroll region and a menu group under "illu". performAction reads the
 * pressed dialog button and calls publishStory or inviteFriends, depending on shareTarget. Static
 * fields also hold the user id, token and session key, and checkReady turns these into a ready
 * flag.
 */
package app.recharge;

import ui.CommandBuffer;
import ui.MenuManager;
import ui.VerticalPanelCache;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.extAPI.FacebookAndroidAPI;

import valneRen.PageMain;

/**
 * @category Facebook活动
 */
public class FacebookAndroidEvent {
	/**
	 * Starts at 1, and checkReady sets it back to 1 whenever the login type is 1.
	 */
	public static int mode = 1;
	public static int ready;
	public static String userId = "";
	public static String token = "";
	public static String sessionKey = "";
	/**
	 * 0 selects the story image and publishStory; every other value, including the default -1,
	 * selects the invite image and inviteFriends.
	 */
	public static int shareTarget = -1;

	// ===================================
	// 状态
	// ===================================
	public static int state;
	/**
	 * Filled by parseResponse; the dialog shows claimedCount and the remainder totalCount -
	 * claimedCount, so 2 of 5 shows 2 and 3.
	 */
	public static int claimedCount;
	public static int totalCount;
	public static long activityId;
	public static String baseMessage = "test";
	public static String pendingMessage;

	public static final int STATE_NONE = 0;

	public static final int STATE_LOADING = 1;

	public static final String ILLU_ID = "illu";

	// 分享按钮
	public static void drawBottomButton() {
		// Nothing is drawn while the state is none or loading, because no dialog exists yet.
		if (state != STATE_NONE && state != STATE_LOADING) {
			valneRen.game.DialogScreen.drawDialogText();
			if (shareTarget == 0) {
				// Centres the image horizontally: with innerX 10, innerWidth 200 and an image
				// width of 80, x = 10 + (200 - 80) / 2 = 70.
				BaseRes.drawPng(10621,
						valneRen.game.TipPanel.innerX + (valneRen.game.TipPanel.innerWidth - BaseRes.getResWidth(10621, 0)) / 2,
						valneRen.game.TipPanel.innerY, 0);
			} else {
				BaseRes.drawPng(10622,
						valneRen.game.TipPanel.innerX + (valneRen.game.TipPanel.innerWidth - BaseRes.getResWidth(10622, 0)) / 2,
						valneRen.game.TipPanel.innerY, 0);
			}
		}
	}

	// 活动面板绘制入口
	public static void renderPanel() {
		drawBottomButton();
	}

	public static void onShow() {}

	public static void onHide() {}

	public static void onUpdate() {}

	public static void onClose() {}

	public static void applyState(int st) {
		setState(st);
	}

	public static void setState(int st) {
		state = st;
		// States 0 and 1 both send a request; a state other than 0, 1 or 2 is only stored and
		// builds nothing.
		if (st == STATE_NONE || st == STATE_LOADING) {
			sendRequest(st);
			valneRen.game.TipPanel.showMessage(
					valneRen.data.TextRes.getText(2740, "di_提示信息加载中", null));
		} else if (st == 2) {
			String tmp = baseMessage + "\n" +
					valneRen.data.TextRes.getText(2739, "re_提示领取次数",
							new String[][] {
									{ "次数1", "" + claimedCount },
									{ "次数2", "" + (totalCount - claimedCount) }
							});
			// The body width and height are set after the dialog is shown, and the scroll entry
			// and button positions below read them.
			valneRen.game.DialogScreen.showConfirmDialog(tmp, (short) -1, "", st);
			valneRen.game.DialogScreen.bodyWidth = (short) (valneRen.game.TipPanel.innerWidth - 10);
			valneRen.game.DialogScreen.bodyHeight = (short) (valneRen.game.TipPanel.innerBottom - 15 - valneRen.game.DialogScreen.gapSize);

			// The scroll range height is the text wrapped 20 px narrower than the body, plus one
			// extra font line.
			int h = valneRen.game.TipPanel.measureWrappedHeight(tmp,
					valneRen.game.DialogScreen.bodyWidth - 20) + valneRen.game.DialogScreen.fontHeight;

			// The old entry and menu group are removed before being rebuilt, so repeated calls
			// replace the layout instead of stacking it.
			VerticalPanelCache.remove(ILLU_ID);
			short[] entry = new short[] {
					(short) (valneRen.game.TipPanel.innerX + 5),
					(short) (valneRen.game.TipPanel.panelY + 5),
					valneRen.game.DialogScreen.bodyWidth,
					valneRen.game.DialogScreen.bodyHeight
			};

			VerticalPanelCache.addEntry(ILLU_ID, entry);
			VerticalPanelCache.setRange(ILLU_ID, valneRen.game.DialogScreen.bodyWidth, h);
			MenuManager.removeGroup(ILLU_ID, true);

			if (st == 2) {
				CommandBuffer.addCommand("illusure", 6, 2570, 2570, "", valneRen.game.DialogScreen.confirmButtonWidth);
			}
			CommandBuffer.addCommand("illureturn", 6, 2547, 2547, "", valneRen.game.DialogScreen.returnButtonWidth);

			// Items are placed only when addGroup returns 0. The return button is right-aligned at
			// innerX + bodyWidth - returnButtonWidth.
			if (MenuManager.addGroup(ILLU_ID) == 0) {
				if (st == 2) {
					MenuManager.addItem(ILLU_ID, "illusure",
							valneRen.game.TipPanel.innerX + 10,
							valneRen.game.TipPanel.innerY + valneRen.game.TipPanel.innerHeight - valneRen.game.DialogScreen.gapSize);
				}
				MenuManager.addItem(ILLU_ID, "illureturn",
						valneRen.game.TipPanel.innerX + valneRen.game.DialogScreen.bodyWidth - valneRen.game.DialogScreen.returnButtonWidth,
						valneRen.game.TipPanel.innerY + valneRen.game.TipPanel.innerHeight - valneRen.game.DialogScreen.gapSize);
			}
		}
	}

	public static void setSessionKey(String sk) {
		sessionKey = sk;
	}

	public static String getSessionKey() {
		return sessionKey;
	}

	/**
	 * The payload is a single byte holding the state value cast to byte.
	 */
	public static void sendRequest(int st) {
		byte[] temp = new byte[1];
		temp[0] = (byte) st;
		valneRen.conn.NetSender.send((short) 25097, temp);
	}

	/**
	 * Fields are read in a fixed order (status byte, long id, UTF text, claimed byte, total byte),
	 * which must match the server reply.
	 */
	public static void parseResponse(String data) {
		int success = BaseIO.readByte(data);
		if (success == 0) {
			// 能领取
			activityId = BaseIO.readLong(data);
			baseMessage = BaseIO.readUTF(data);
			claimedCount = BaseIO.readByte(data);
			totalCount = BaseIO.readByte(data);
			valneRen.game.TipPanel.setLoading(false);
			// The dialog is built before the page switch. In page status 6 the switch is deferred
			// through pendingState 23; otherwise the city map handles action 36.
			setState(2);
			if (PageMain.getStatus() == 6) {
				valneRen.game.BattleScene.pendingState = 23;
			} else {
				valneRen.game.CityMapPage.handleAction(36);
			}
		} else {
			// 不能领
			valneRen.game.TipPanel.showConfirm(valneRen.data.TextRes.getText(2741, "di_活动未开启", null));
		}
	}

	public static int handleAction() {
		int type = performAction();

		return type;
	}

	/**
	 * Returns -1 while loading, after a share or invite (button 1), and for button 0. Any other
	 * button result returns 0.
	 */
	public static int performAction() {
		if (state == STATE_NONE || state == STATE_LOADING) {
			return -1;
		}

		int buttonId = valneRen.game.DialogScreen.getIlluResult();

		if (buttonId == 1) {
			if (shareTarget == 0) {
				FacebookAndroidAPI.publishStory();
			} else {
				FacebookAndroidAPI.inviteFriends();
			}
			return -1;
		} else if (buttonId == 0) {
			return -1;
		} else {
			return 0;
		}
	}

	public static int getMode() {
		return mode;
	}

	public static void setMode(int md) {
		mode = md;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String t) {
		token = t;
	}

	public static int checkReady() {
		// ready becomes 1 once either value is non-empty, and nothing here resets it.
		if ((userId != null && userId.length() > 0) || (token != null && token.length() > 0)) {
			// Login type 1 forces mode back to 1 whenever an id or token is present.
			if (valneRen.game.ConfigStore.getLoginType() == 1) {
				mode = 1;
			}
			ready = 1;
		}
		return ready;
	}

	/**
	 * The same account string is stored as both the account and the login key.
	 */
	public static void syncAccount(String account) {
		valneRen.game.AnnounceInfo.setAccount(account);
		valneRen.game.AnnounceInfo.setLoginKey(account);
	}
}
