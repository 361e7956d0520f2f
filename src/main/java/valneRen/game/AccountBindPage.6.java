package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.conn.NetClient;
import valneRen.data.TextRes;

public class AccountBindPage {

	public static String cachedRes;
	public static String challengeTargetName;
	public static int pageState;
	public static boolean gameOptionOpen;
	public static int barValue;

	public static long requestTime;
	public static int menuIndex;
	public static boolean enabled;
	public static boolean autoLogin;
	public static boolean isLoginShown;
	public static int recentHeight;
	public static final short nameCodeValue = 1762;
	public static short connStyle;
	public static final int screenWidth = BaseUtil.getScreenW();
	public static final int screenHeight = BaseUtil.getScreenH();
	public static final int fontHeight = BasePaint.getFontHeight();
	public static short[] recentRect;
	public static String[] buttonIds;

	public static byte focusArea;

	public static int screenWidth2 = BaseUtil.getScreenW();
	public static int viewHeight = BaseUtil.getScreenH();
	public static short[] partitionRect;
	public static int fontHeight2 = BasePaint.getFontHeight();
	public static byte[][] activityFlags;
	public static int buttonWidth2;

	public static byte roleState;
	public static String[] colorLabels;
	public static int[] colorPalette;
	public static final short RES_ID_BUTTON_C = 1692;
	public static final short MAX_SCRIPT_ID = 1687;
	public static boolean channelChecked;
	public static String[][] activityDescs;
	public static final int RES_HTTP = 1738;
	public static byte groupIndex;
	public static int buttonWidth;
	public static int barHeight;
	public static int panelWidth2;
	public static int panelHeight2;
	public static byte cardSlot;
	public static byte[] headerBytes;
	public static int baseX;
	public static int baseY;
	public static String authToken;
	public static boolean closed;
	public static String accountName2;
	public static byte BTN_ID_A;
	public static String accountName;
	public static String accountPwd;
	public static int listOffset;
	public static String pendingCommand;
	public static final int FIELD_ACCOUNT = 0;
	public static final int FIELD_PASSWORD = 1;
	public static String areaKey;
	public static short[][][] optionTable;
	public static int activationFlags;

	public static void drawLoginMenu() {
		drawFrame(1629);

		DataStore.FormModel.draw(cachedRes, true, true);
		for (int i = 0; i < 4; i++) {
			int offx = DataStore.FormModel.getItemX(cachedRes, buttonIds[i]);
			int offy = DataStore.FormModel.getItemY(cachedRes, buttonIds[i]);
			int w = DataStore.Buttons.getWidth(buttonIds[i]);
			int h = DataStore.Buttons.getHeight(buttonIds[i]);
			if (i == 0 || i == 1) {
				int iconId = 1743;
				if (i == 0) {
					iconId = 1751;
				}
				int pos_y = (h - BaseRes.getResHeight(iconId, 0)) / 2;
				BaseRes.drawPng(iconId, offx, offy + pos_y, 0);
				int temp = BaseRes.getResWidth(iconId, 0);

				String text = "";
				if (i == 1) {
					if (BaseExt.getCurPatForm() != 3) {
						if (accountPwd.length() == 0) {
							text = "";
						} else {
							text = "******";
						}
					} else {
						text = "";
						for (int j = 0; j < accountPwd.length(); j++) {
							text += "*";
						}
					}
				} else {
					text = accountPwd;
				}
				TipPanel.drawInputBox(offx + temp + 4, offy, w, h,
						i == 0 ? accountName : text, menuIndex == i);

			} else if (i == 2) {
				int checkBoxResId = 1656;

				TipPanel.drawCheckBox(offx, offy + h
						- BaseRes.getResHeight(checkBoxResId, 0),
						autoLogin);// 复选框
				BaseRes.drawPng(1740, offx + w - buttonWidth, offy, 0);
				if (menuIndex == i) {

					int temp = 6;
					offx -= temp;
					offy -= temp;
					w += temp * 2;
					h += temp * 2;
					TipPanel.drawPanelBackground(3,
							offx, offy, w, h);
				}
			}
		}
	}

	/**
	 * Draws the server-selection screen. When isLoginShown is set, the frame is wrapped in
	 * endBufferPaint/endFrame, and the flag is then cleared so only the first frame is wrapped.
	 */
	public static void drawLoginScreen() {
		if (isLoginShown) {
			DialogScreen.endBufferPaint();
		}
		// 背景
		BaseRes.drawPng(1622, (screenWidth2 - BaseRes.getResWidth(1622, 0)) / 2, 
				(viewHeight - BaseRes.getResHeight(1622, 0)) / 2, 0);

		// 菜单
		TipPanel.drawPanelBackground(
				1,
				(screenWidth2 - TipPanel.innerWidth) / 2,
				0,
				TipPanel.innerWidth, viewHeight);

		// 分区
		DataStore.Layouts.update("LoginPartition");
		TipPanel.drawPanelBackground(5, partitionRect[0], partitionRect[1], partitionRect[2], partitionRect[3]);
		// The recent-login box is built once, spanning the inner panel width and the full view
		// height, so its y is always 0.
		if (recentRect == null) {
			int height = viewHeight;
			int width = TipPanel.innerWidth;
			recentRect = new short[] { (short) ((screenWidth2 - width) / 2),
					(short) ((viewHeight - height) / 2),
					(short) width, (short) height };

		}

		int L3 = TipPanel.getItemHeight(12);
		TipPanel.drawLabel(recentRect[0] + 10, recentRect[1] + 10, 12, recentRect[2] - 20, "", false);
		BaseRes.drawPng(1700, recentRect[0] + 15, recentRect[1] + 10 + (L3 - BaseRes.getResHeight(1700, 0))/2, 0);

		TipPanel.drawPanelBackground(5, recentRect[0] + 10, recentRect[1] + 10 + L3 + 1, recentRect[2] - 20,recentHeight);
		if (focusArea == 2) {
			TipPanel.drawPanelBackground(3, recentRect[0] + 10 -2, recentRect[1] + 10 + L3 + 1 - 3 , recentRect[2] - 20 +6,recentHeight + 6);
		}
		//最近登录
		if (activityDescs == null || activityDescs[0] == null || activityDescs[0].length == 0) {
			String d = TextRes.get(1439, "di_无近信息", null);
			TipPanel.drawOutlinedString(d, recentRect[0] + 10 + 10,  recentRect[1] + 10 + L3 + 1 + (28 - fontHeight2)/2, 
					0x7EF8C3, 0x000000, 0);
		} else {
			// While the buffer is dirty the name is drawn static. Otherwise it scrolls only when
			// focus is on this box and the text is wider than the box.
			if (DialogScreen.bufferDirty) {
				TipPanel.drawColorString(activityDescs[0][0], recentRect[0] + 10 + 10, recentRect[1] + 10 + L3 + 1 + (25-fontHeight2)/2, 0, 0x7EF8C3);
			} else {
				DataStore.ListRenderer.drawScrollingText("ServerRecentlyName", activityDescs[0][0], recentRect[0] + 10 + 10,  recentRect[1] + 10 + L3 + 1 + (25-fontHeight2)/2, recentRect[2]-20-10, focusArea == 2 && BasePaint.getStringWidth(activityDescs[0][0])>recentRect[2]-20-10, 0x7EF8C3);
			}
			// activityFlags values index both colorLabels and colorPalette, so each flag must be a
			// valid index into both arrays.
			String status = colorLabels[activityFlags[0][0]];
			TipPanel.drawOutlinedString(status, recentRect[0] + 10 + 10+ (recentRect[2]-20-10) - 5 - BasePaint.getStringWidth(status), recentRect[1] + 10 + L3 + 1 + (25-fontHeight2)/2 , colorPalette[activityFlags[0][0]], 0x0, 0);
		}

		// With no partition rows, the message depends on headerBytes for the current group: 0,
		// 100, or any other value.
		if (DataStore.ListModel.getItemCount("LoginPartition") <= 0) {
			// -1 means no group chosen yet. It is clamped to 0 before it is used as an index.
			if (groupIndex == -1) {
				groupIndex = 0;
			}
			String d = null;
			if (headerBytes[groupIndex] == 0) {
				d = TextRes.get(1440, "di_无服信息", null);
			} else if (headerBytes[groupIndex] == 100) {
				d = TextRes.get(1441, "di_服务器列", null);
			} else {
				d = TextRes.get(1442, "di_服列失败", null);
			}
			TipPanel.drawOutlinedString(d, partitionRect[0] + 10, partitionRect[1] + 5, 0x7EF8C3, 0x000000, 0);

		} else {
			if (groupIndex == -1) {
				groupIndex = 0;
			}
			DataStore.ListModel.drawScrollBar("LoginPartition",
					partitionRect[0] + partitionRect[2]  - 10,
					partitionRect[1] + 5 + 2, partitionRect[3] - 10 - 4);

			// The current clip is saved here and restored after the list, so rows cannot draw
			// outside the partition panel.
			int[] cli = BasePaint.getClip();

			BasePaint.setClip(
					partitionRect[0],
					partitionRect[1],
					partitionRect[2],
					partitionRect[3] - 5 - 1);

			int py = DataStore.ListModel.getScrollState("LoginPartition")[4];
			// Row height is the total scroll height divided by the row count, minus 3 for spacing.
			// For example, 300 / 10 rows gives 30, then 27.
			int item_h = DataStore.ListModel.getScrollState("LoginPartition")[5]
					/ DataStore.ListModel.getItemCount("LoginPartition");
			item_h -= 3;
			final String region = colorLabels[0];
			int TEST2 = partitionRect[2] - BasePaint.getStringWidth(region) - 30;
			final short[] dlgRect = partitionRect;
			final int x1 = dlgRect[2] - 15;
			final int x2 = dlgRect[0] + 3;
			final int y1 = dlgRect[1] + 3;
			for (int uu = 0, temp_y = 0; uu < DataStore.ListModel.getItemCount("LoginPartition"); uu++) {

				temp_y = -py + DataStore.ListModel.getItemY("LoginPartition", uu);
				// Rows fully above the top or below the panel bottom are skipped.
				if (!(temp_y + item_h > 0 && temp_y <= partitionRect[1] + partitionRect[3]))
					continue;

				boolean isSecect = false;
				if (DataStore.ListModel.getSelectedIndex("LoginPartition") == uu) {
					isSecect = focusArea == 0;
				}

				// In group 0, rows beyond the known recent entries show the "no recent"
				// placeholder.
				if (groupIndex == 0
						&& uu >= activityDescs[groupIndex].length) {
					String d = TextRes.get(1439, "di_无近信息", null);
					TipPanel.drawOutlinedString(d, x2 + 5,  y1 + temp_y + (item_h - fontHeight)/2, 0x7EF8C3, 0x000000, 0);
				} else {
					if (DialogScreen.bufferDirty) {
						TipPanel.drawColorString(activityDescs[groupIndex][uu], x2 + 5, y1 + temp_y + (item_h - fontHeight)/2 , 0, 0x7EF8C3);
					} else {
						DataStore.ListRenderer.drawScrollingText("targetName" + uu, activityDescs[groupIndex][uu], x2 + 5,  y1 + temp_y + (item_h - fontHeight)/2, TEST2, isSecect && BasePaint.getStringWidth(activityDescs[groupIndex][uu])>TEST2, 0x7EF8C3);

					}
					String status = colorLabels[activityFlags[groupIndex][uu]];
					TipPanel.drawOutlinedString(status, x2 + x1 - 5 - BasePaint.getStringWidth(status), y1 + temp_y + (item_h - fontHeight)/2 , colorPalette[activityFlags[groupIndex][uu]], 0x0, 0);

				}

				TipPanel.drawLabel(x2 + 5, y1 + temp_y + 25, 10, x1 - 10, "", false);
				
				// 边框
				if (isSecect) {
					TipPanel.drawPanelBackground(3, x2 -2, y1 + temp_y - 3, x1 +6, item_h + 9);
				}

			}
			BasePaint.setClip(cli[0], cli[1], cli[2], cli[3]);
		}
		DataStore.FormModel.draw("LoginPartition", focusArea == 1, true);
		int temp = (barHeight - BaseRes.getResHeight(8289, 0)) / 2;
		int temp1 = TipPanel.getIconHeight(5);
		int timeBoxOffx = DataStore.FormModel.getItemX("LoginPartition",
				"PartitionAccount");
		int timeBoxOffy = DataStore.FormModel.getItemY("LoginPartition",
				"PartitionAccount");

		int charWidth = TipPanel.getCharWidth(5);
		// The bar icon is centred in the space left of the four character cells that follow it.
		BaseRes.drawPng(
				8289,
				timeBoxOffx
						+ (buttonWidth2 - charWidth * 4 - BaseRes.getResWidth(8289,
								0)) / 2, timeBoxOffy + temp, 0);

		int ptr_1 = (barHeight - temp1) / 2;

		int ptr_x_1 = timeBoxOffx + buttonWidth2 - charWidth * 4;
		int ptr_y_1 = timeBoxOffy + ptr_1;

		// barValue is drawn between two digit glyphs, placed 4, 3 and 2 character widths from the
		// right edge of the button.
		TipPanel.drawDigit(14, 5, ptr_x_1, ptr_y_1);
		TipPanel.drawNumber(5, barValue, -1,
				timeBoxOffx + buttonWidth2 - charWidth * 3, ptr_y_1, true);
		TipPanel.drawDigit(15, 5, timeBoxOffx + buttonWidth2 - charWidth * 2,
				ptr_y_1);

		// This closes the frame opened at the top of the method.
		if (isLoginShown) {
			isLoginShown = false;
			DialogScreen.endFrame();
		}
	}

	public static void resetLogin() {
		pageState = 58;
		roleState = 1;
	
		updateCharacterPanel();
		// -1 marks that no request time is pending.
		requestTime = -1;
		challengeTargetName = null;
	}

	/**
	 * Does nothing unless closed is set. The flag is kept in pendingCommand either way.
	 */
	public static void updateRole(String flag) {
		if (closed) {
			pendingCommand = flag;

			// With no account yet, bit 2 of activationFlags is set so the role request can be made
			// later. Otherwise the bit is cleared and the request is sent now.
			if (NetClient.getAccount() == null
					|| NetClient.getAccount().equals("")) {
				activationFlags |= (1 << 2);// 登陆角色
			} else {

				activationFlags &= ~(1 << 2);
				NetClient.send(
						111, "data/game/role.action?" + "channel="
								+ GameConfig.getChannelNum() + "&account="
								+ NetClient.getAccount() + "&role=" + flag
								+ "&time=" + TipPanel.formatCompactDate(BaseUtil.getCurTime()));
				areaKey = accountName2;
				if (ConfigStore.versionType == 1) {
					areaKey = AnnounceInfo.areaName;
				}

			}
		}

	}

	/**
	 * Only non-empty input replaces the stored account or password, so an empty return keeps the
	 * previous value.
	 */
	public static void handleLoginInput() {
		String text = BaseInput.getText("account");
		if (!text.equals("")) {
			accountName = text;
		}

		text = BaseInput.getText("passWord");
		if (!text.equals("")) {
			accountPwd = text;
		}

		// On platform 3 the active field is re-shown every frame, with the current value as its
		// default.
		if (BaseExt.getCurPatForm() == 3) {
			accountName = BaseInput.getText("account", accountName);
			accountPwd = BaseInput.getText("passWord", accountPwd);
			if (menuIndex == 0) {
				BaseInput.showText(1, "account",
						TextRes.get(1366, "di_账号", null), accountName, 0, 3, 16, 3, false);
			} else if (menuIndex == 1) {
				BaseInput.showText(1, "passWord",
						TextRes.get(1367, "di_密码", null), accountPwd, 0, 6, 12, 3, true);
			}
		}
		// Key 262144 jumps the selection to "b8", but only when key 131072 is not also pressed in
		// the same frame.
		if (!BaseInput.isSingleKeyPressed(131072)) {
			if (BaseInput.isSingleKeyPressed(262144)) {

				TipPanel.resetPressTimer();
				DataStore.FormModel.selectItem(cachedRes, "b8");
				BaseInput.clearState();
			}
		}

		byte selected = DataStore.FormModel.getSelectedIndex(cachedRes);
		if (BaseInput.isSingleKeyPressed(8192)
				|| BaseInput.isSingleKeyPressed(16)
				|| BaseInput.isSingleKeyPressed(32)
				|| BaseInput.isSingleKeyPressed(64)
				|| BaseInput.isSingleKeyPressed(128)
				|| BaseInput.isSingleKeyPressed(256)
				|| BaseInput.isSingleKeyPressed(512)
				|| BaseInput.isSingleKeyPressed(1024)
				|| BaseInput.isSingleKeyPressed(2048)
				|| BaseInput.isSingleKeyPressed(4096)
				|| BaseInput.isSingleKeyPressed(16384)
				|| BaseInput.isSingleKeyPressed(32768)
				|| BaseInput.isSingleKeyPressed(4)
				|| BaseInput.isSingleKeyPressed(8)) {
			// Any of these keys clears input state. On the two text fields the press timer is also
			// reset.
			if (selected == 0 || selected == 1) {

				TipPanel.resetPressTimer();
				BaseInput.clearState();
			} else {
				BaseInput.clearState();
			}

		}

		String f = DataStore.FormModel.pollAction(cachedRes, 3);

		// menuIndex is refreshed from the form after polling, so the branches below act on the
		// current selection.
		menuIndex = DataStore.FormModel.getSelectedIndex(cachedRes);

		// Only action ids ending in "2" trigger an item.
		if (f != null && f.endsWith("2")) {

			if (menuIndex == 0) {
				BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0,
						"account", TextRes.get(1366, "di_账号", null),
						accountName, 0, 3, 16, 3, false);

			} else if (menuIndex == 1) {
				BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0,
						"passWord", TextRes.get(1367, "di_密码", null),
						accountPwd, 0, 6, 12, 3, true);

			} else if (menuIndex == 2) {
				autoLogin = !autoLogin;
			} else if (menuIndex == 3) {
				checkHttpStyle();
			} else if (menuIndex == 4) {
				PageMain.setStatus(2);
				StartMenuPage.initialize();
			} else if (menuIndex == 5) {
				initRegistPage();
			} else if (menuIndex == 6) {
				setConnPhase(0);

				resetState();
			} else if (menuIndex == 7) {
				setConnPhase(0);
				layoutAccountMenu();
			} else if (menuIndex == 8) {
				if (BaseIO.getHttpConnStyle() == 0) {
					setConnPhase(1);
					showServerListPanel(38);
				} else {
					sendLoginRequest("vistor4", "123456", "123456", null, 1);
					TipPanel.showMessage(TextRes.get(1368, "di_游客生成", null));
					// The wait grows with the passport count. For example, 2 passports give (2 +
					// 1) * 30000 = 90000.
					TipPanel.setWaitTime((GameConfig.getPassports().length + 1) * 30000);
				}
			} else if (menuIndex == 9) {
				setConnPhase(0);
				pageState = 20;
				CountryPanel.showIllustration(authToken);
			} else if (menuIndex == 10) {

				if (SessionInfo.getId().startsWith("000036")) {
					TipPanel.showConfirm(TextRes.get(68, "di_提示未开放", null));
				} else if (GameConfig.getChannelMotherId().startsWith("zhihuiyun") || 
						GameConfig.getChannelMotherId().startsWith("aigame")
						|| GameConfig.getChannelId().equals("GBL")) {
					TipPanel.showConfirm(TextRes.get(68, "di_提示未开放", null));
				} else {
					TipPanel.showDialog(TextRes.get(1469, "di_提示前往官网", null), 0);
					pageState = 48;
					setConnPhase(0);
				}
			
			}
		}
	}

	/**
	 * Opens the settings list. Row height comes from the dialog height split into 18 rows, minus
	 * 3, and is never below 30. For example, a height of 600 gives 590 / 18 = 32, then 29, raised
	 * to 30.
	 */
	public static void showSettingsMenu() {
		pageState = 36;
		int temp = (DialogScreen.dialogRect[5] - 2 - 8 ) / 18 - 3;
		if (temp < 30) {
			temp = 30;
		}
		String[] imgIds = { "gameset_sure",
				"gameset_huifu",
				"gameset_return"
		};
		DataStore.ListModel.reset("gameset");
		short[] dlgRect = new short[4];

		dlgRect[0] = (short) (DialogScreen.dialogRect[0] + 5);
		dlgRect[1] = (short) (DialogScreen.dialogRect[4] + 5);
		dlgRect[2] = (short) (DialogScreen.dialogRect[2] - 30);
		dlgRect[3] = (short) (DialogScreen.dialogRect[5] - 2 - 8 );
		
		// Rows and buttons are added only when the list or form is empty, so opening the menu
		// again does not duplicate them.
		if (DataStore.ListModel.init("gameset", dlgRect) == 0) {
			for (int i = 0; i < 18; i++) {
				DataStore.ListModel.addItem("gameset", temp);
			}
		}
		// The selection is reset to the first row on every open.
		DataStore.ListModel.setSelectedIndex("gameset", 0);

		int width = TipPanel.getItemWidth(40);
		DataStore.FormModel.setActive("gameset", true);
		DataStore.Buttons.create(imgIds[0], 40, 2570,2570, "",
				width);
		
		DataStore.Buttons.create(imgIds[1], 40, 3775, 3775,
				"恢复",
				width);
		
		DataStore.Buttons.create(imgIds[2], 40, 2547,2547,
				"",
				width);

		if (DataStore.FormModel.getItemCount("gameset") == 0) {
			int y1 = DialogScreen.buttonY;
			// The three buttons are aligned left, centre and right on the dialog's button row.
			DataStore.FormModel.addItem("gameset",
					imgIds[0],
					DialogScreen.dialogRect[0],
					y1);
			DataStore.FormModel.addItem("gameset",
					imgIds[1],
					DialogScreen.dialogRect[0]
							+ (DialogScreen.dialogRect[2] - width) / 2, y1);
			DataStore.FormModel.addItem("gameset",
					imgIds[2],
					DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2]
							- width, y1);
		}
		loadSlotIds();
	}

	public static void handleGameOption() {
		// gameOptionOpen means the quit confirmation is showing. Result 0 leaves the game and
		// result 1 dismisses the dialog.
		if (gameOptionOpen) {
			int result = TipPanel.waitForResult();
			if (result == 0) {
				PageMain.setStatus(0);
				LoadingScreen.onScreenChanged(1);
			} else if (result == 1) {
				gameOptionOpen = false;
			}
		} else {

			String uiId = DataStore.FormModel.pollAction("gameoption", 3);
			if (uiId.endsWith("2")) {
				DataStore.FormModel.getSelectedIndex("gameoption");
				// Actions are matched by substring of the item id, in this order.
				if (uiId.indexOf("gp_set") >= 0) { // 游戏设置
					setConnPhase(38);
					resetState();
				
				} else if (uiId.indexOf("gp_manage") >= 0) { // 账号管理
					if (SessionInfo.getId().startsWith("000041")) {
						setConnPhase(38);
						layoutAccountMenu();
					} else {
						setConnPhase(38);
						pageState = 56;
						AppControllers.accountBind.setMode(1);
						AppControllers.accountBind.open();
					}
				} else if (uiId.indexOf("gp_help") >= 0) {// 游戏说明
					setConnPhase(38);
					pageState = 20;
					CountryPanel.showIllustration(authToken);
				} else if (uiId.indexOf("gp_net") >= 0) {
					if (SessionInfo.getId().startsWith("000036") 
							|| SessionInfo.getId().equals("0000400000")
							|| SessionInfo.getId().startsWith("000041")) {
						TipPanel.showConfirm(TextRes.get(68, "di_提示未开放", null));
					} else {
						if (GameConfig.getChannelMotherId().equals("tiantian") ||
								GameConfig.getChannelMotherId().startsWith("zhihuiyun")
								|| GameConfig.getChannelMotherId().startsWith("aigame")
								|| GameConfig.getChannelId().equals("GBL")) {
							TipPanel.showConfirm(TextRes.get(68, "di_提示未开放", null));
						} else if (GameConfig.getChannelMotherId().startsWith("g139") && GameConfig.getChannelNum().startsWith("010003")) {
							TipPanel.showConfirm(TextRes.get(68, "di_提示未开放", null));
						} else {
							TipPanel.showDialog(TextRes.get(1469, "di_提示前往官网", null), 0);
							pageState = 48;
							setConnPhase(38);
						}
					}
				} else if (uiId.indexOf("gp_BBS") >= 0) {// 论坛: 无操作
				} else if (uiId.indexOf("gp_about") >= 0) {// 关于
					TipPanel.showConfirm(
							"真实地图打造的三国世界,诸侯并起,群雄逐鹿-三国争霸");
				} else if (uiId.indexOf("gp_quit") >= 0) {// 退出游戏
					gameOptionOpen = true;
					TipPanel.showDialog(TextRes.get(2166, "di_是退出游戏", null) + "?", 0);
				} else if (uiId.indexOf("gp_return") >= 0) {// 返回
					StartMenuPage.initialize();
					PageMain.setStatus(2);
				}
			}
		}
	}

	public static void requestPearlUrl() {
		// Both requests are sent only after channelChecked is set.
		if (channelChecked) {
			NetClient.send(19, "system/setting/pearl-url.action");
		}

	}

	public static void requestChannelValidate() {
		if (channelChecked) {
			NetClient.send(115,
					"data/channel/validate.action?channelCode="
							+ GameConfig.getChannelNum());
		}
	}

	// 绘制登录背景与面板框; 背景图固定为1622, 参数未使用
	public static void drawFrame(int imgId) {
		// The background is centred using the fixed screen size captured at class load.
		DialogScreen.endBufferPaint();
		BaseRes.drawPng(1622, (screenWidth - BaseRes.getResWidth(1622, 0)) / 2, (screenHeight - BaseRes
				.getResHeight(1622, 0)) / 2, 0);

		TipPanel.drawPanelBackground(1, baseX, baseY, panelWidth2, panelHeight2);
		DialogScreen.endFrame();
	}

}
