/*
 * Runs the transfer-server screen as a state machine. The byte `state` decides what render() draws
 * and what updateState() handles each frame, and the input handlers move it between the main menu,
 * the operate menu, the notice panel, the server list, the confirm dialog and the wait/cancel
 * states. Incoming messages are parsed in a fixed field order by handleShiftStatus and the
 * on*Received methods, which fill serverIndexes, serverNotices, pendingMessage, remainingTime and
 * shiftToken. Outgoing requests write fields to a named BaseIO stream, turn it into bytes, close
 * it and send the bytes with a numeric id. Version type 1 takes its server tables from LoginPage
 * and hands shift results back to LoginPage; other versions use GameMain tables and the dialogs
 * here.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.Nine1API;
import scriptAPI.extAPI.XUCZBAPI;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.TextRes;
import valneRen.gameHD.MainMenuHD;

public class ServerShift {
	/**
	 * Read as the last long of the shift-state message and written back as the only field of the
	 * cancel request.
	 */
	public static long shiftToken;

	/**
	 * Stamped with the current time whenever a shift status arrives, and zeroed after a cancel
	 * request is sent.
	 */
	public static long lastRequestTime;

	/**
	 * Holds the last status from handleShiftStatus, which stores it even when `stage` suppresses
	 * any reaction.
	 */
	public static int resultCode;

	public static String resultMessage;

	/**
	 * handleShiftStatus reacts only while this is 0; sendCancelShift sets it to the value it is
	 * given.
	 */
	public static int stage;

	public static final int STATE_RELOGIN = -1;

	/**
	 * Held as a byte but compared with the int constants around it, all of which lie between -1
	 * and 13 and so fit.
	 */
	public static byte state;

	public static final int STATE_MAIN = 0;
	public static final int STATE_OPERATE = 1;
	public static final int STATE_SERVER_REQUEST = 2;
	public static final int STATE_SERVER_LIST = 3;
	public static final int STATE_RESERVED = 4;
	public static final int STATE_CONFIRM_PENDING = 5;
	public static final int STATE_RESULT = 6;
	public static final int STATE_NOTICE = 9;
	/**
	 * Values from 10 upward share one branch in render() and updateState(), which then re-read
	 * `state` to choose among them; render() sends 13 to its own branch.
	 */
	public static final int STATE_WAIT = 10;
	public static final int STATE_CANCEL_CHECK = 11;
	public static final int STATE_CANCEL_CONFIRM = 12;
	public static final int STATE_SETTINGS = 13;

	/**
	 * Button ids are this prefix or group name joined to a suffix. handleMainMenuInput rebuilds
	 * the ids from these constants, so the literal suffixes in initMainMenu must keep matching
	 * them.
	 */
	private static final String WIDGET_LIST = "serverList";
	private static final String WIDGET_MAIN_PREFIX = "shiftMainmenu";
	private static final String WIDGET_MAIN_GAMESET = "gameset";
	private static final String WIDGET_MAIN_SWITCH = "switch";
	private static final String WIDGET_MAIN_FREE_SERVER = "freeServer";
	private static final String WIDGET_MAIN_JIUYOU = "jiuyouservice";
	private static final String WIDGET_MAIN_NINE1 = "nine1";
	private static final String WIDGET_MAIN_BBS = "bbs";
	private static final String WIDGET_MAIN_FEEDBACK = "feedback";
	private static final String WIDGET_MAIN_RETURN = "return";

	/**
	 * Zero means no relogin is pending; otherwise it is the time the relogin was confirmed, and
	 * updateState exits once enough time has passed since then.
	 */
	public static long logoutStart;

	/**
	 * Computed by initOperateMenu from the wrapped text height. drawOperateMenu reads it, so the
	 * menu must be initialised before it is drawn.
	 */
	public static short textBoxHeight;

	/**
	 * Chosen in handleServerListInput and sent by commitShift once the confirm dialog returns 0.
	 */
	public static String targetServerKey;
	public static String targetServerLabel;

	// 0: focus on the list, 1: focus on the buttons
	public static byte serverListMode;
	private static final byte SERVER_LIST_MODE_LIST = 0;
	private static final byte SERVER_LIST_MODE_BROWSE = 1;

	/**
	 * Two slots indexed by the category field of a notice message. Category 0 is shown under title
	 * 391 and category 1 under title 395. The array is created on the first notice.
	 */
	public static String[] serverNotices;
	/**
	 * Each entry is a column index into row 2 of the server tables, one per received key that
	 * matched a table key, in the order received.
	 */
	public static int[] serverIndexes;

	public static String pendingMessage;
	/**
	 * Set by requestShiftServer and cleared at the end of onShiftStateReceived. For version 1 it
	 * decides whether the mode becomes 1 or 0.
	 */
	public static boolean shiftRequested;
	public static int mode;
	/**
	 * Milliseconds left in the transfer countdown. updateState decreases it by the time elapsed
	 * since timerStart, then restamps timerStart.
	 */
	public static long remainingTime;
	public static long timerStart;

	/**
	 * Builds the cancel request from shiftToken alone and sends it as message 6440. Passing 0 for
	 * the new stage keeps handleShiftStatus able to react to the reply; any other value makes it
	 * only record the status.
	 */
	public static void sendCancelShift(int newStage) {
		BaseIO.openDos("cancelShiftServer");
		BaseIO.writeLong("cancelShiftServer", shiftToken);
		byte[] data = BaseIO.dos2DataArray("cancelShiftServer");
		BaseIO.closeDos("cancelShiftServer");
		NetSender.send((short) 6440, data);
		lastRequestTime = 0;
		stage = newStage;
	}

	/**
	 * The short status and the text must be read in this order to match the message layout. The
	 * time is stamped before the stage check, so it updates even when no UI follows.
	 */
	public static void handleShiftStatus(String msg) {
		lastRequestTime = BaseUtil.getCurTime();
		short status = BaseIO.readShort(msg);
		String text = BaseIO.readUTF(msg);
		resultCode = status;
		resultMessage = text;
		// A nonzero stage means the reply is only recorded, with no dialog and no state change.
		if (stage != 0) {
			return;
		}
		// Version 1 hands control to the login page: status 1 leaves a confirm dialog with
		// loginState 3, and any other status shows the text with loginState 4.
		if (GameEnv.getVersionType() == 1) {
			if (status == 1) {
				GameUi.showConfirm(text + "\n" + TextRes.get(1745, "di_\u63d0\u793a\u662f\u5426\u767b\u5f55\u6e38\u620f", null),
						0);
				GameUi.setLoading(false);
				LoginPage.loginState = 3;
			} else {
				GameUi.showMessage(text);
				GameUi.setLoading(false);
				LoginPage.loginState = 4;
			}
		} else if (status == 1) {
			GameUi.showConfirm(text + "\n" + TextRes.get(1745, "di_\u63d0\u793a\u662f\u5426\u767b\u5f55\u6e38\u620f", null),
					0);
			GameUi.setLoading(false);
			// 10 is STATE_WAIT. There, a dialog result of 0 calls GameMain.enterGame and a result
			// of 1 returns 0.
			state = 10;
		} else {
			// Here the loading flag and the state are left as they were, unlike the other three
			// paths.
			GameUi.showMessage(text);
		}
	}

	public static void render() {
		// Only version 1 with background mode 0 gets a translucent fill over the whole screen
		// before the state's own drawing.
		if (PanelUi.getBackgroundMode() == 0 && GameEnv.getVersionType() == 1) {
			BasePaint.fillAlphaRect(PanelUi.colors[2][0], PanelUi.colors[2][1], 0, 0, PanelUi.screenWidth,
					PanelUi.screenHeight);
		}
		byte s = state;
		if (s == STATE_MAIN) {
			drawMainMenu();
		} else if (s == STATE_RELOGIN) {
			GameUi.drawDialog();
		} else if (s == STATE_OPERATE) {
			drawOperateMenu(true);
		} else if (s == STATE_SERVER_REQUEST) {
			PanelUi.drawTextPanel();
		} else if (s == STATE_RESULT) {
			GameUi.drawDialog();
		} else if (s == STATE_SERVER_LIST) {
			drawServerList();
		} else if (s == STATE_CONFIRM_PENDING) {
			GameUi.drawDialog();
		} else if (s == STATE_NOTICE) {
			GameUi.drawDialog();
		} else if (s >= STATE_WAIT && s != STATE_SETTINGS) {
			GameMain.drawScene();
			s = state;
			if (s == STATE_CANCEL_CHECK) {
				GameUi.drawDialog();
			} else if (s == STATE_CANCEL_CONFIRM) {
				GameUi.drawDialog();
			} else if (s == STATE_WAIT) {
				GameUi.drawDialog();
			}
		} else if (s == STATE_SETTINGS) {
			GameMain.drawSettings();
		}
		// The loading dialog is drawn last so it covers whatever the state drew.
		if (GameUi.isLoading()) {
			GameUi.setLoadingDirty(false);
			GameUi.drawDialog();
		}
	}

	public static void drawMainMenu() {
		// The panel height is (buttons in the group - 1) rows of type-22 buttons plus gaps, then
		// the return button, 30 of padding and one type-9 height. For example, 5 buttons with a
		// row height of 40, a gap of 5, a return height of 30 and a type-9 height of 30 give
		// 4*45+30+30+30 = 270, so a 480-high screen centres it at y 105.
		int rowGap = PanelUi.isLargeScreen() ? 14 : 5;
		int panelH = (widget.ButtonGroup.size(WIDGET_MAIN_PREFIX) - 1) * (GameUi.getButtonHeight(22) + rowGap)
				+ GameUi.getButtonHeight(1) + 30 + GameUi.getButtonHeight(9);
		int panelY = (PanelUi.screenHeight - panelH) / 2;
		PanelUi.drawTitledPanel((short) 394, GameUi.areaX, panelY, GameUi.areaWidth, panelH);
		BasePaint.setFont(-1, 14);
		widget.ButtonGroup.draw(WIDGET_MAIN_PREFIX, true, true);
		BasePaint.resetDefaultFont();
	}

	/**
	 * panelRect is read after drawPanel. Index 0 is used as the left edge, 2 as the width and 4 as
	 * the content top. The text box is inset 5 px and its text a further 5 px. The flag is passed
	 * to both draw options of the button group.
	 */
	public static void drawOperateMenu(boolean check) {
		PanelUi.drawPanel((short) 392);
		int titleY = PanelUi.panelRect[4] + 5;
		GameUi.drawFrame(5, PanelUi.panelRect[0] + 5, titleY, PanelUi.panelRect[2] - 10, textBoxHeight);
		GameUi.drawWrappedText(TextRes.get(1729, "di_\u63d0\u793a\u8f6c\u670d\u529f\u80fd", null),
				PanelUi.panelRect[0] + 10, titleY + 5, PanelUi.panelRect[0] + 10, titleY + 5,
				PanelUi.panelRect[2] - 20, textBoxHeight, 16777215, 0);
		widget.ButtonGroup.draw("shiftOperatemenu", check, check);
	}

	public static void drawServerList() {
		PanelUi.drawPanel((short) 393);
		widget.ButtonGroup.draw(WIDGET_LIST, serverListMode == SERVER_LIST_MODE_BROWSE, true);
		// With no rows, an inset frame and an empty-list string stand in for the list.
		if (ui.ScrollList.size(WIDGET_LIST) <= 0) {
			GameUi.drawFrame(5, PanelUi.panelRect[0] + 5, PanelUi.panelRect[4] + 5, PanelUi.panelRect[2] - 10,
					PanelUi.panelRect[5] - 10);
			GameUi.drawString(TextRes.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null), PanelUi.panelRect[0] + 10,
					PanelUi.panelRect[4] + 10, 8321219, 0, 0);
		} else {
			// rect[0..3] are used as the viewport, rect[4] as the scroll offset and rect[5] as the
			// content height shared out among the rows.
			int[] rect = ui.ScrollList.getRect(WIDGET_LIST);
			int sx = rect[0];
			int sy = rect[1];
			int sw = rect[2];
			int sh = rect[3];
			int barRight = sx + sw;
			boolean containsS = ui.ScrollList.drawScrollBar(WIDGET_LIST, barRight, sy + 5, sh - 10);
			// without a scroll bar the rows take its width too
			int wOffset = containsS ? 0 : 20;
			sw = sw + wOffset;
			// Row height is the content height split per row, less 3 px of spacing. For example,
			// 190 over 5 rows gives 38 - 3 = 35.
			int itemH = rect[5] / ui.ScrollList.size(WIDGET_LIST) - 3;
			int scrollY = rect[4];
			int[] oldClip = BasePaint.getClip();
			// The clip keeps partly visible rows from drawing outside the viewport. The old clip
			// is saved so it can be restored afterwards.
			BasePaint.setClip(sx, sy, sw, sh);
			for (int i = 0; i < ui.ScrollList.size(WIDGET_LIST); i++) {
				int itemTopY = ui.ScrollList.getItemY(WIDGET_LIST, i);
				// Skips rows whose bottom lies at or above the viewport top. For example, with a
				// scroll of 100, a top of 60 and a height of 35, 60+35-100 = -5, so the row is
				// skipped. The next check skips rows that start below the viewport.
				if (itemTopY + itemH - scrollY <= 0) {
					continue;
				}
				if (itemTopY - scrollY > sh) {
					continue;
				}
				// The highlight shows only while focus is on the list, not on the buttons.
				boolean focused = ui.ScrollList.getSelectedIndex(WIDGET_LIST) == i
						&& serverListMode == SERVER_LIST_MODE_LIST;
				GameUi.drawFrame(5, sx, sy + itemTopY - scrollY, sw, itemH);
				int textColor = 8321219;
				// The number shown is the row position, while the name and the state come from the
				// table column that serverIndexes holds for that row.
				String itemTxt = i + "." + GameMain.serverNames[2][serverIndexes[i]];
				GameUi.drawString(itemTxt, sx + 5, sy - scrollY + itemTopY + (itemH - PanelUi.fontHeight) / 2,
						textColor, 0, 0);
				String statTxt = GameMain.stateLabels[GameMain.serverStates[2][serverIndexes[i]]];
				// The state label is right-aligned 5 px from the row edge.
				GameUi.drawString(statTxt, sx + sw - 5 - BasePaint.getStringWidth(statTxt),
						sy - scrollY + itemTopY + (itemH - PanelUi.fontHeight) / 2, textColor, 0,
						0);
				if (!focused) {
					continue;
				}
				// The focus frame extends 2 px past each side and 3 px above and below the row.
				GameUi.drawFrame(3, sx - 2, sy - 3 - scrollY + itemTopY, sw + 4, itemH + 6);
			}
			// The clip is restored before the bottom bar, which is drawn just below the viewport
			// at sy + sh.
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
			GameUi.drawBottomBar(sx, sy + sh, 10, sw, -1, false);
		}
	}

	public static int getMode() {
		return mode;
	}

	/**
	 * The main menu buttons are built before the server tables are loaded, and panel mode is
	 * switched off last.
	 */
	public static void reset() {
		state = STATE_MAIN;
		initMainMenu();
		loadServerTables();
		PanelUi.setPanelMode(false);
	}

	/**
	 * Only version 1 copies the tables. The assignments copy array references, so GameMain and
	 * LoginPage then share the same arrays.
	 */
	public static void loadServerTables() {
		if (GameEnv.getVersionType() == 1) {
			GameMain.serverZones = LoginPage.serverZones;
			GameMain.serverZoneNames = LoginPage.serverZoneNames;
			GameMain.serverZoneIds = LoginPage.serverZoneIds;
			GameMain.serverIds = LoginPage.serverIds;
			GameMain.serverKeys = LoginPage.serverKeys;
			GameMain.serverNames = LoginPage.serverNames;
			GameMain.serverHosts = LoginPage.serverHosts;
			GameMain.serverStates = LoginPage.serverStates;
			GameMain.serverPorts = LoginPage.serverPorts;
			GameMain.serverFlags = LoginPage.serverFlags;
			GameMain.serverTypes = LoginPage.serverTypes;
			GameMain.serverTips = LoginPage.serverTips;
			GameMain.serverVersions = LoginPage.serverVersions;
			GameMain.serverGroups = LoginPage.serverGroups;
			GameMain.serverExtras = LoginPage.serverExtras;
		}
	}

	/**
	 * Creates eight buttons but places only five in the group: settings, switch account, free
	 * transfer, service and return. These sit in one centred column, with return at the bottom
	 * right. Placement happens only while the group has none placed, so calling this again does
	 * not add them twice.
	 */
	public static void initMainMenu() {
		widget.ButtonGroup.create(WIDGET_MAIN_PREFIX, true);
		widget.Buttons.create(WIDGET_MAIN_PREFIX + "gameset", 22, 891, 891, "\u7cfb\u7edf\u8bbe\u7f6e",
				GameUi.getButtonWidth(22));
		widget.Buttons.create(WIDGET_MAIN_PREFIX + "freeServer", 22, 3610, 3610, "\u81ea\u7531\u8f6c\u670d",
				GameUi.getButtonWidth(22));
		widget.Buttons.create(WIDGET_MAIN_PREFIX + "switch", 22, 890, 890, "\u5207\u6362\u8d26\u53f7",
				GameUi.getButtonWidth(22));
		widget.Buttons.create(WIDGET_MAIN_PREFIX + "nine1", 22, -1, -1,
				TextRes.get(1997, "di_\u6807\u9898\u4e2a\u4eba\u4e2d\u5fc3", null),
				GameUi.getButtonWidth(22));
		widget.Buttons.create(WIDGET_MAIN_PREFIX + "bbs", 22, -1, -1,
				TextRes.get(1999, "di_\u6807\u9898\u73a9\u5bb6\u8bba\u575b", null),
				GameUi.getButtonWidth(22));
		widget.Buttons.create(WIDGET_MAIN_PREFIX + "feedback", 22, -1, -1,
				"\u610f\u89c1\u53cd\u9988", GameUi.getButtonWidth(22));
		widget.Buttons.create(WIDGET_MAIN_PREFIX + "jiuyouservice", 22, -1, -1,
				"\u4e5d\u6e38\u670d\u52a1", GameUi.getButtonWidth(22));
		widget.Buttons.create(WIDGET_MAIN_PREFIX + "return", 1, 2547, 2547, "", PanelUi.returnButtonWidth);
		int rowGap = PanelUi.isLargeScreen() ? 14 : 5;
		// The height is fixed at four rows here, and panelY is shifted down by one type-9 height.
		// Row k sits at panelY + k*(row height + gap) + 15.
		int panelH = 4 * (GameUi.getButtonHeight(22) + rowGap) + GameUi.getButtonHeight(1) + 30
				+ GameUi.getButtonHeight(9);
		int panelY = (PanelUi.screenHeight - panelH) / 2 + GameUi.getButtonHeight(9);
		if (widget.ButtonGroup.getPlacedCount(WIDGET_MAIN_PREFIX) == 0) {
			widget.ButtonGroup.add(WIDGET_MAIN_PREFIX, WIDGET_MAIN_PREFIX + "gameset",
					GameUi.areaX + (GameUi.areaWidth / 2 - GameUi.getButtonWidth(22) / 2), panelY + 15);
			widget.ButtonGroup.add(WIDGET_MAIN_PREFIX, WIDGET_MAIN_PREFIX + "switch",
					GameUi.areaX + (GameUi.areaWidth / 2 - GameUi.getButtonWidth(22) / 2),
					panelY + (GameUi.getButtonHeight(22) + rowGap) + 15);
			widget.ButtonGroup.add(WIDGET_MAIN_PREFIX, WIDGET_MAIN_PREFIX + "freeServer",
					GameUi.areaX + (GameUi.areaWidth / 2 - GameUi.getButtonWidth(22) / 2),
					panelY + 2 * (GameUi.getButtonHeight(22) + rowGap) + 15);
			widget.ButtonGroup.add(WIDGET_MAIN_PREFIX, WIDGET_MAIN_PREFIX + "jiuyouservice",
					GameUi.areaX + (GameUi.areaWidth / 2 - GameUi.getButtonWidth(22) / 2),
					panelY + 3 * (GameUi.getButtonHeight(22) + rowGap) + 15);
			widget.ButtonGroup.add(WIDGET_MAIN_PREFIX, WIDGET_MAIN_PREFIX + "return",
					GameUi.areaX + GameUi.areaWidth - 5 - PanelUi.returnButtonWidth,
					(PanelUi.screenHeight + panelH) / 2 - GameUi.getButtonHeight(1));
		}
	}

	/**
	 * The rule and process buttons are half the panel wide and start a quarter of the way in, so
	 * they are centred. Shift sits at the bottom left and return at the bottom right, both bh
	 * wide.
	 */
	public static void initOperateMenu() {
		int bh = GameUi.getButtonWidth(40);
		widget.ButtonGroup.create("shiftOperatemenu", true);
		widget.Buttons.create("shiftOperatemenu" + "rule", 9, 3604, 3604, "\u8f6c\u670d\u89c4\u5219",
				PanelUi.panelRect[2] / 2);
		widget.Buttons.create("shiftOperatemenu" + "process", 9, 3605, 3605, "\u8f6c\u670d\u6d41\u7a0b",
				PanelUi.panelRect[2] / 2);
		widget.Buttons.create("shiftOperatemenu" + "shift", 40, 3612, 3612, "\u8f6c\u670d", bh);
		widget.Buttons.create("shiftOperatemenu" + "return", 40, 2547, 2547, "\u8fd4\u56de", bh);
		textBoxHeight = (short) (10 + GameUi.getTextHeight(
				TextRes.get(1729, "di_\u63d0\u793a\u8f6c\u670d\u529f\u80fd", null), PanelUi.panelRect[2] - 20));
		// The height left below the text box is split into three equal gaps around two type-9
		// buttons. For example, a content height of 300, a text box of 90 and a button height of
		// 30 give (300-90-10-60)/3 = 46.
		int spacing = (PanelUi.panelRect[5] - textBoxHeight - 10 - GameUi.getButtonHeight(9) * 2) / 3;
		int buttonTop = PanelUi.panelRect[4] + 5 + textBoxHeight;
		if (widget.ButtonGroup.getPlacedCount("shiftOperatemenu") == 0) {
			widget.ButtonGroup.add("shiftOperatemenu", "shiftOperatemenu" + "rule",
					PanelUi.panelRect[0] + PanelUi.panelRect[2] / 4, buttonTop + spacing);
			widget.ButtonGroup.add("shiftOperatemenu", "shiftOperatemenu" + "process",
					PanelUi.panelRect[0] + PanelUi.panelRect[2] / 4,
					buttonTop + spacing * 2 + GameUi.getButtonHeight(9));
			widget.ButtonGroup.add("shiftOperatemenu", "shiftOperatemenu" + "shift",
					PanelUi.panelRect[0], PanelUi.bottomButtonY);
			widget.ButtonGroup.add("shiftOperatemenu", "shiftOperatemenu" + "return",
					PanelUi.panelRect[0] + PanelUi.panelRect[2] - bh, PanelUi.bottomButtonY);
		}
	}

	/**
	 * Each call starts with focus on the list and rebuilds the return button and the scroll list
	 * from scratch.
	 */
	public static void initServerList() {
		serverListMode = SERVER_LIST_MODE_LIST;
		widget.Buttons.remove(WIDGET_LIST);
		int bh = GameUi.getButtonWidth(40);
		widget.Buttons.create(WIDGET_LIST + "return", 40, 2547, 2547, "", bh);
		if (widget.ButtonGroup.getPlacedCount(WIDGET_LIST) == 0) {
			widget.ButtonGroup.add(WIDGET_LIST, WIDGET_LIST + "return",
					PanelUi.panelRect[0] + PanelUi.panelRect[2] - bh, PanelUi.bottomButtonY);
		}
		ui.ScrollList.clear(WIDGET_LIST);
		short[] rect = new short[4];
		rect[0] = (short) (PanelUi.panelRect[0] + 5);
		rect[1] = (short) (PanelUi.panelRect[4] + 5);
		// The list is 30 px narrower than the panel. drawServerList gives 20 of those px back to
		// the rows when no scroll bar is drawn.
		rect[2] = (short) (PanelUi.panelRect[2] - 30);
		rect[3] = (short) (PanelUi.panelRect[5] - 10);
		// Rows are added only when create returns 0, one row 35 high for each entry of
		// serverIndexes. A null serverIndexes leaves the list empty.
		if (ui.ScrollList.create(WIDGET_LIST, rect) == 0) {
			if (serverIndexes != null) {
				for (int i = 0; i < serverIndexes.length; i++) {
					ui.ScrollList.addItem(WIDGET_LIST, 35);
				}
			}
		}
	}

	/**
	 * The state is always set to STATE_CANCEL_CHECK. Only `from` 0 offers the "cancel_shift"
	 * command that updateState looks for, and `from` 1 shows a plain message instead. Other values
	 * change only the state.
	 */
	public static void showCancelDialog(int from, String ret) {
		state = STATE_CANCEL_CHECK;
		if (from == 0) {
			GameUi.showOptionDialog(ret,
					new String[] { "cancel_shift", GameUi.returnCommand },
					new short[] { 3611, 2547 },
					new String[] { "\u53d6\u6d88\u8f6c\u670d", "" },
					0);
		} else if (from == 1) {
			GameUi.showMessage(ret);
			GameUi.setLoading(false);
		}
	}

	public static void requestServerList() {
		NetSender.send((short) 6434, new byte[0]);
	}

	/**
	 * The single byte is the notice category. handleOperateInput asks for 1 for the panel titled
	 * 395 and 0 for the one titled 391.
	 */
	public static void requestServerIllustration(int f) {
		BaseIO.openDos("reqShiftServerIllu");
		BaseIO.writeByte("reqShiftServerIllu", (byte) f);
		byte[] result = BaseIO.dos2DataArray("reqShiftServerIllu");
		BaseIO.closeDos("reqShiftServerIllu");
		NetSender.send((short) 6432, result);
	}

	/**
	 * The key and then the label are written as two UTF strings, in that order.
	 */
	public static void commitShift(String byKey, String label) {
		BaseIO.openDos("reqShiftserverCommit");
		BaseIO.writeUTF("reqShiftserverCommit", byKey);
		BaseIO.writeUTF("reqShiftserverCommit", label);
		byte[] result = BaseIO.dos2DataArray("reqShiftserverCommit");
		BaseIO.closeDos("reqShiftserverCommit");
		NetSender.send((short) 6436, result);
	}

	public static void requestShiftServer() {
		shiftRequested = true;
		NetSender.send((short) 6438, new byte[0]);
	}

	/**
	 * The int result and the info string come first. Only when the result is 1 does the rest of
	 * the message follow: a short count, then that many UTF keys. For any other result only the
	 * info is shown.
	 */
	public static void onServerListReceived(String msg) {
		if (GameEnv.getVersionType() == 1 && GameMain.serverKeys == null) {
			loadServerTables();
		}
		int result = BaseIO.readInt(msg);
		String info = BaseIO.readUTF(msg);
		GameUi.setLoading(false);
		if (result == 1) {
			state = STATE_RESULT;
			GameUi.showConfirm(TextRes.get(1728, "di_\u63d0\u793a\u8f6c\u670d\u63d0\u793a", null),
					0);
			// A negative count would make the array allocation throw.
			short size = BaseIO.readShort(msg);
			String[] serverKeys = new String[size];
			// each received key maps to its first match in the server table
			if (GameEnv.getVersionType() == 1) {
				int count = 0;
				for (int i = 0; i < size; i++) {
					serverKeys[i] = BaseIO.readUTF(msg);
					for (int j = 0; j < LoginPage.serverKeys[2].length; j++) {
						if (serverKeys[i].equals(LoginPage.serverKeys[2][j])) {
							count++;
							break;
						}
					}
				}
				serverIndexes = new int[count];
				int index = 0;
				for (int i = 0; i < size; i++) {
					for (int j = 0; j < LoginPage.serverKeys[2].length; j++) {
						if (serverKeys[i].equals(LoginPage.serverKeys[2][j])) {
							serverIndexes[index] = j;
							index++;
							break;
						}
					}
				}
			} else {
				int count = 0;
				for (int i = 0; i < size; i++) {
					serverKeys[i] = BaseIO.readUTF(msg);
					for (int j = 0; j < GameMain.serverKeys[2].length; j++) {
						if (serverKeys[i].equals(GameMain.serverKeys[2][j])) {
							count++;
							break;
						}
					}
				}
				serverIndexes = new int[count];
				int index = 0;
				for (int i = 0; i < size; i++) {
					for (int j = 0; j < GameMain.serverKeys[2].length; j++) {
						if (serverKeys[i].equals(GameMain.serverKeys[2][j])) {
							serverIndexes[index] = j;
							index++;
							break;
						}
					}
				}
			}
		} else {
			GameUi.showNotice(info, 1);
		}
	}

	/**
	 * The first int is read only to move past it. The category indexes serverNotices directly.
	 */
	public static void onServerNoticeReceived(String msg) {
		BaseIO.readInt(msg);
		int category = BaseIO.readInt(msg);
		String content = BaseIO.readUTF(msg);
		if (serverNotices == null) {
			serverNotices = new String[2];
		}
		serverNotices[category] = content;
		GameUi.setLoading(false);
		// Version 1 at page status 71 shows a popup. Otherwise the notice replaces the text panel,
		// with the title chosen from the category.
		if (GameEnv.getVersionType() == 1 && PageMain.getStatus() == 71) {
			PanelUi.showTextPopup(serverNotices[category], 0);
		} else {
			PanelUi.showTextPanel(
					serverNotices[category],
					category == 0 ? (short) 391 : (short) 395,
					null, 0);
		}
	}

	/**
	 * The message is always shown. Only result 1 moves to STATE_NOTICE, where any dialog answer
	 * exits the game and asks for the shift state.
	 */
	public static void onShiftResultReceived(String msg) {
		short result = BaseIO.readShort(msg);
		String message = BaseIO.readUTF(msg);
		GameUi.showMessage(message);
		if (result == 1) {
			state = STATE_NOTICE;
			GameUi.setLoading(false);
		}
	}

	/**
	 * Fields are read in the order byte status, UTF text, UTF server key and long remaining
	 * milliseconds. The token is the last long and is read only after the UI work.
	 */
	public static void onShiftStateReceived(String msg) {
		if (GameEnv.getVersionType() == 1 && GameMain.serverKeys == null) {
			loadServerTables();
		}
		byte status = BaseIO.readByte(msg);
		String text = BaseIO.readUTF(msg);
		String serverKey = BaseIO.readUTF(msg);
		remainingTime = BaseIO.readLong(msg);
		timerStart = PageMain.getCurTime();
		int serverIndex = -1;
		// Status 0 builds a countdown message that names the server if its key is found, with the
		// time formatted in whole seconds. Status 1 builds a message without the time. Any other
		// status leaves pendingMessage as it was, and serverIndex stays -1 when the key is not
		// found.
		if (status == 0) {
			for (int i = 0; i < GameMain.serverKeys[2].length; i++) {
				if (serverKey.equals(GameMain.serverKeys[2][i])) {
					serverIndex = i;
					break;
				}
			}
			if (serverIndex >= 0) {
				pendingMessage = TextRes.get(
						1725,
						"re_\u63d0\u793a\u6b63\u5728\u8f6c\u5165\u5b83\u670d1",
						new String[][] {
								{ "\u670d\u52a1\u5668\u540d",
										GameMain.serverNames[2][serverIndex] },
								{ "\u65f6\u95f4",
										GameUi.formatTime(remainingTime / 1000) } })
						+ text;
			} else {
				pendingMessage = TextRes.get(
						1724,
						"re_\u63d0\u793a\u6b63\u5728\u8f6c\u5165\u5b83\u670d2",
						new String[][] { { "\u65f6\u95f4",
								GameUi.formatTime(remainingTime / 1000) } })
						+ text;
			}
		} else if (status == 1) {
			for (int i = 0; i < GameMain.serverKeys[2].length; i++) {
				if (serverKey.equals(GameMain.serverKeys[2][i])) {
					serverIndex = i;
					break;
				}
			}
			if (serverIndex >= 0) {
				pendingMessage = TextRes.get(
						1723,
						"re_\u63d0\u793a\u6b63\u5728\u8f6c\u5165\u5b83\u670d3",
						new String[][] { { "\u670d\u52a1\u5668\u540d",
								GameMain.serverNames[2][serverIndex] } })
						+ text;
			} else {
				pendingMessage = TextRes.get(
						1753,
						"di_\u63d0\u793a\u89d2\u8272\u6570\u636e\u6b63\u8f6c\u5165\u4ed6\u670d",
						null) + text;
			}
		}
		GameUi.setLoading(false);
		// Version 1 passes the message, status and index to LoginPage, and the mode records
		// whether requestShiftServer asked for this state. Other versions leave the game and show
		// the cancel dialog here.
		if (GameEnv.getVersionType() == 1) {
			if (shiftRequested) {
				setMode(1);
			} else {
				setMode(0);
			}
			LoginPage.pageState = 11;
			LoginPage.showShiftState(pendingMessage, status, serverIndex);
		} else {
			GameMain.leaveGame();
			PageMain.setTempStatus(4);
			PageMain.setStatus(-3);
			showCancelDialog(status, pendingMessage);
		}
		shiftRequested = false;
		shiftToken = BaseIO.readLong(msg);
	}

	/**
	 * Returns 0 when the caller should leave this screen and -1 otherwise. While loading, the only
	 * thing done is clearing the loading flag once the dialog has an answer.
	 */
	public static int updateState() {
		if (GameUi.isLoading()) {
			if (GameUi.getDialogResult() >= 0) {
				GameUi.setLoading(false);
			}
		} else {
			byte s = state;
			if (s == STATE_MAIN) {
				if (handleMainMenuInput() == 0) {
					MainMenuHD.mode = 0;
					MainMenuHD.pendingFlag = false;
					PanelUi.closePage();
					return 0;
				}
			} else if (s == STATE_RELOGIN) {
				int u = GameUi.getDialogResult();
				// Answer 0 starts the relogin timer. On later frames, once more than 100
				// getCurTime units have passed, both pages are released and the game exits. Answer
				// 1 returns to the main menu.
				if (u == 0) {
					logoutStart = BaseUtil.getCurTime();
					GameUi.showWaiting(TextRes.get(2291, "di_\u91cd\u5f55\u6e38\u620f",
							null));
					GameUi.setLoading(false);
				} else if (u == 1) {
					state = STATE_MAIN;
				}
				if (logoutStart != 0
						&& BaseUtil.getCurTime() - logoutStart > 100) {
					logoutStart = 0;
					GameMain.release();
					LoginPage.release();
					PageMain.exitGame();
				}
			} else if (s == STATE_OPERATE) {
				if (handleOperateInput() == 0) {
					return 0;
				}
			} else if (s == STATE_SERVER_REQUEST) {
				if (PanelUi.handleTextPanelInput() == 0) {
					state = STATE_OPERATE;
				}
			} else if (s == STATE_RESULT) {
				int u = GameUi.getDialogResult();
				if (u == 0) {
					state = STATE_SERVER_LIST;
					initServerList();
				} else if (u == 1) {
					state = STATE_OPERATE;
				}
			} else if (s == STATE_SERVER_LIST) {
				if (handleServerListInput() == 0) {
					state = STATE_OPERATE;
				}
			} else if (s == STATE_CONFIRM_PENDING) {
				int u = GameUi.getDialogResult();
				// Both answers return to the server list; only 0 sends the commit with the chosen
				// target and shows a wait message.
				if (u == 0) {
					commitShift(targetServerKey, targetServerLabel);
					GameUi.showWaiting(TextRes.get(1733,
							"di_\u63d0\u793a\u63d0\u4ea4\u8f6c\u670d", null));
					state = STATE_SERVER_LIST;
				} else if (u == 1) {
					state = STATE_SERVER_LIST;
				}
			} else if (s == STATE_NOTICE) {
				if (GameUi.getDialogResult() >= 0) {
					PageMain.ExitGame(false);
					requestShiftServer();
					GameUi.showWaiting(TextRes.get(1750, "di_\u63d0\u793a\u8bf7\u6c42\u8f6c\u670d\u4fe1",
							null));
				}
			} else if (s >= STATE_WAIT) {
				// The countdown runs only while time remains. For example, 5000 with 16 elapsed
				// becomes 4984. Reaching zero or below shows the data-transfer message and leaves
				// the screen.
				if (remainingTime > 0) {
					long now = PageMain.getCurTime();
					remainingTime -= now - timerStart;
					timerStart = PageMain.getCurTime();
					if (remainingTime <= 0) {
						GameUi.showMessage(TextRes.get(1753,
								"di_\u63d0\u793a\u89d2\u8272\u6570\u636e\u6b63\u8f6c\u5165\u4ed6\u670d",
								null));
						return 0;
					}
				}
				s = state;
				if (s == STATE_CANCEL_CHECK) {
					int u = GameUi.getDialogResult();
					// The option dialog is matched by its command string, not by its index. Any
					// other non-negative answer leaves the screen.
					if (GameUi.getDialogCommand(u).equals("cancel_shift")) {
						GameUi.showConfirm(TextRes.get(1747,
								"di_\u63d0\u793a\u786e\u5b9a\u8981\u53d6\u6d88\u8f6c\u670d",
								null), 0);
						state = STATE_CANCEL_CONFIRM;
					} else if (u >= 0) {
						return 0;
					}
				} else if (s == STATE_CANCEL_CONFIRM) {
					int u = GameUi.getDialogResult();
					// The cancel is sent with stage 0, so the following status reply still shows a
					// dialog. Declining re-opens the option dialog with the same pending message.
					if (u == 0) {
						sendCancelShift(0);
						GameUi.showWaiting(TextRes.get(1613,
								"di_\u8054\u7f51\u53d6\u6d88\u8f6c\u670d",
								null));
						state = STATE_CANCEL_CHECK;
					} else if (u == 1) {
						showCancelDialog(0, pendingMessage);
					}
				} else if (s == STATE_WAIT) {
					int u = GameUi.getDialogResult();
					if (u == 0) {
						GameMain.enterGame();
						return 0;
					}
					if (u == 1) {
						return 0;
					}
				} else if (s == STATE_SETTINGS) {
					int cmd = GameMain.handleSettingsInput();
					if (cmd == 0) {
						return 0;
					}
					if (cmd == 1) {
						GameEnv.applySettings();
						return 0;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * The key with code 262144 leaves the menu, as does the return button. Other buttons are
	 * recognised by their full id, looked up from the focused index when the group's event string
	 * ends in "2".
	 */
	public static int handleMainMenuInput() {
		if (BaseInput.isSingleKeyPressed(262144)) {
			BaseInput.clearState();
			return 0;
		}
		if (widget.ButtonGroup.getEvent(WIDGET_MAIN_PREFIX, 3).endsWith("2")) {
			String eventId = widget.ButtonGroup.getButtonName(WIDGET_MAIN_PREFIX,
					widget.ButtonGroup.getFocusIndex(WIDGET_MAIN_PREFIX));
			if (eventId.equals(WIDGET_MAIN_PREFIX + WIDGET_MAIN_GAMESET)) {
				state = STATE_SETTINGS;
				GameMain.openSettings();
			} else if (eventId.equals(WIDGET_MAIN_PREFIX + WIDGET_MAIN_SWITCH)) {
				GameUi.showConfirm(
						TextRes.get(
								1755,
								"di_\u63d0\u793a\u8fd4\u56de\u91cd\u767b\u5f55",
								null),
						0);
				state = STATE_RELOGIN;
			} else if (eventId.equals(WIDGET_MAIN_PREFIX + WIDGET_MAIN_FREE_SERVER)) {
				initOperateMenu();
				state = STATE_OPERATE;
			} else if (eventId.equals(WIDGET_MAIN_PREFIX + WIDGET_MAIN_NINE1)) {
				Nine1API.pageIndex();
			} else if (eventId.equals(WIDGET_MAIN_PREFIX + WIDGET_MAIN_JIUYOU)) {
				XUCZBAPI.jiuyouService();
			} else if (eventId.equals(WIDGET_MAIN_PREFIX + WIDGET_MAIN_BBS)) {
				// no action
			} else if (eventId.equals(WIDGET_MAIN_PREFIX + WIDGET_MAIN_FEEDBACK)) {
				// no action
			} else if (eventId.equals(WIDGET_MAIN_PREFIX + WIDGET_MAIN_RETURN)) {
				return 0;
			}
		}
		return -1;
	}

	public static int handleOperateInput() {
		if (PanelUi.checkBack() == 0) {
			return 0;
		}
		if (BaseInput.isSingleKeyPressed(262144)) {
			BaseInput.clearState();
			return 0;
		}
		// Slot numbers follow the order in which initOperateMenu adds the buttons: rule, process,
		// shift, return.
		if (widget.ButtonGroup.getEvent("shiftOperatemenu", 3).endsWith("2")) {
			byte slot = widget.ButtonGroup.getFocusIndex("shiftOperatemenu");
			if (slot == 0) {
				state = STATE_SERVER_REQUEST;
				// A cached notice is shown at once. Otherwise a placeholder is shown and a request
				// is sent, and onServerNoticeReceived stores the reply under the same category and
				// refreshes the panel.
				if (serverNotices == null
						|| serverNotices[1] == null
						|| serverNotices[1].equals("")) {
					PanelUi.showTextPanel(TextRes.get(
							53,
							"di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42",
							null), (short) 395, null, 0);
					requestServerIllustration(1);
				} else {
					PanelUi.showTextPanel(serverNotices[1], (short) 395, null, 0);
				}
			} else if (slot == 1) {
				state = STATE_SERVER_REQUEST;
				if (serverNotices == null
						|| serverNotices[0] == null
						|| serverNotices[0].equals("")) {
					PanelUi.showTextPanel(TextRes.get(
							53,
							"di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42",
							null), (short) 391, null, 0);
					requestServerIllustration(0);
				} else {
					PanelUi.showTextPanel(serverNotices[0], (short) 391, null, 0);
				}
			} else {
				// Slot 3 dims the play area and leaves the screen. Slot 2 asks for the server list
				// and waits.
				if (slot != 2) {
					if (slot == 3) {
						PanelUi.dimScreen(
								1714690,
								80,
								GameUi.areaX, GameUi.areaY,
								GameUi.areaWidth, GameUi.areaHeight);
						return 0;
					}
				} else {
					requestServerList();
					GameUi.showWaiting(TextRes.get(1749, "di_\u63d0\u793a\u8bf7\u8f6c\u670d\u8d44\u683c",
							null));
				}
			}
		}
		return -1;
	}

	/**
	 * Returns 0 when leaving the list, which is after removing its buttons and clearing its rows.
	 * A dialog answer or a click (event type 2) selects the row or the button in focus.
	 */
	public static int handleServerListInput() {
		if (PanelUi.checkBack() == 0) {
			widget.Buttons.remove(WIDGET_LIST);
			ui.ScrollList.clear(WIDGET_LIST);
			return 0;
		}
		int eventType = GameUi.getInputEvent();
		boolean enter = false;
		if (eventType == 0) {
			// In button mode with the first button focused, key 1 moves focus back to the list and
			// ends the frame.
			if (serverListMode == SERVER_LIST_MODE_BROWSE) {
				if (widget.ButtonGroup.getFocusIndex(WIDGET_LIST) == 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						serverListMode = SERVER_LIST_MODE_LIST;
						BaseInput.clearState();
						return -1;
					}
					if (BaseInput.isSteadyKeyPressed(1)) {
						serverListMode = SERVER_LIST_MODE_LIST;
						BaseInput.clearState();
						return -1;
					}
				}
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				serverListMode = SERVER_LIST_MODE_BROWSE;
				widget.ButtonGroup.setFocusIndex(WIDGET_LIST, 0);
				GameUi.resetSelection();
				BaseInput.clearState();
				return -1;
			}
			// The event query and the list's move operation use opposite codes depending on where
			// focus is.
			byte queryType = serverListMode == SERVER_LIST_MODE_BROWSE ? (byte) 3 : (byte) 2;
			String eventId = widget.ButtonGroup.getEvent(WIDGET_LIST, queryType);
			if (eventId.endsWith("2")) {
				enter = true;
				BaseInput.clearState();
			} else if (eventId.endsWith("1")) {
				serverListMode = SERVER_LIST_MODE_BROWSE;
				return -1;
			}
			byte moveOp = serverListMode == SERVER_LIST_MODE_LIST ? (byte) 3 : (byte) 2;
			int moveResult = ui.ScrollList.handleInput(WIDGET_LIST, moveOp);
			// An empty list forces button mode. A move result equal to the row count moves focus
			// to the buttons. Results of -100 or less return to the list, and results of 10000 or
			// more return to the list and also select.
			if (ui.ScrollList.size(WIDGET_LIST) <= 0 && serverListMode == SERVER_LIST_MODE_LIST) {
				serverListMode = SERVER_LIST_MODE_BROWSE;
			} else if (moveResult == ui.ScrollList.size(WIDGET_LIST)
					&& serverListMode == SERVER_LIST_MODE_LIST) {
				serverListMode = SERVER_LIST_MODE_BROWSE;
				BaseInput.clearState();
			} else if (moveResult <= -100) {
				serverListMode = SERVER_LIST_MODE_LIST;
			} else if (moveResult >= 10000) {
				serverListMode = SERVER_LIST_MODE_LIST;
				enter = true;
			}
		}
		if (eventType == 2 || enter) {
			if (serverListMode == SERVER_LIST_MODE_LIST) {
				int selectedIdx = ui.ScrollList.getSelectedIndex(WIDGET_LIST);
				// The selected row is mapped through serverIndexes to the table column, and from
				// there the key and name are taken.
				targetServerKey = GameMain.serverKeys[2][serverIndexes[selectedIdx]];
				targetServerLabel = GameMain.serverNames[2][serverIndexes[selectedIdx]];
				state = STATE_CONFIRM_PENDING;
				GameUi.showConfirm(TextRes.get(
						1726,
						"re_\u63d0\u793a\u786e\u5b9a\u8f6c\u5165\u65b0\u670d",
						new String[][] { { "\u670d\u52a1\u5668\u540d",
								GameMain.serverNames[2][serverIndexes[selectedIdx]] } }),
						0);
				BasePaint.fillAlphaRect(1714690, 80, GameUi.areaX,
						GameUi.areaY, GameUi.areaWidth, GameUi.areaHeight);
			} else if (serverListMode == SERVER_LIST_MODE_BROWSE) {
				widget.Buttons.remove(WIDGET_LIST);
				ui.ScrollList.clear(WIDGET_LIST);
				return 0;
			}
		}
		return -1;
	}

	public static void setMode(int newMode) {
		mode = newMode;
	}
}
