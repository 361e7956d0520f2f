package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.XUCZBAPI;
import valneRen.PageMain;
import valneRen.conn.NetClient;
import valneRen.data.GameSessionData;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;

public class AccountBindPage {
	public static short panelWidth;
	public static byte[] headerBytes;
	public static short panelHeight;
	public static String[][] activityTitles;
	public static int savedIndex;
	public static int pendingIndex;
	public static int lastIndex;
	public static final String passWordKey = "passWord";
	public static final short RES_ID_ROLE_LIST = 1748;
	public static final short kindCodeValue = 1747;
	public static int itemHeight;
	public static final short RES_ID_LABEL = 1744;
	public static int itemWidth;
	public static boolean closed;
	public static final short RES_ID_FRAME = 1767;
	public static int bottomRowHeight;
	public static int listOffset;
	public static int bottomRowX;
	public static String selectedAreaKey;
	public static int itemCount;
	public static int resLoadMode; // 0.更新资源，1.下载资源
	public static int resLoadStage;
	public static String resPath;
	public static String[] resList;
	public static byte[][] resData;
	public static int baseX;
	public static long lastUpdateTime;
	public static int baseY;
	public static byte registSucFlag;
	public static int arrowLeftX;
	public static int pageState;
	public static int panelWidth2;
	public static int arrowRightX;
	public static boolean resLoadActive;
	public static byte partitionFocus;
	public static int panelHeight2;
	public static int arrowY;
	public static byte partitionIndex;
	public static String registAccount;
	public static short[] partitionRect;
	public static final int ITEM_GAP = 8;
	public static String registPwd;
	public static int partitionTabHeight;
	public static int menuSelIndex;
	public static short helpTitleWidth;
	public static int listIndex;
	public static short[][][] itemRects;
	public static final short MAX_SCRIPT_ID = 1687;
	public static short[][][] itemRectsAlt;
	public static int fieldWidth;
	public static int buttonGap;
	public static int agreeBtnWidth;
	public static int opSelectedIndex;
	public static int btnHeight;
	public static int labelWidth;
	public static int fieldOffset;
	public static int checkWidth;
	public static int checkHeight;
	public static int lineHeight;// 输入框高度
	public static int buttonWidth;
	public static String[] categoryKeys;
	public static int slotWidth;
	public static final int screenWidth = BaseUtil.getScreenW();
	public static final int screenHeight = BaseUtil.getScreenH();
	public static final int gapSmall = TipPanel.getItemHeight(1);
	public static final int panelMargin = TipPanel.getItemHeight(8);
	public static final int fontHeight = BasePaint.getFontHeight();
	public static int screenWidth2 = BaseUtil.getScreenW();
	public static int screenHeight2 = BaseUtil.getScreenH();
	public static int barHeight;
	public static String accountName;// 用户名
	public static String accountPwd;// 密码
	public static String accountPwdConfirm; // 确认密码
	public static boolean autoLogin;// 是否自动登录
	public static String accountInput;
	public static byte loginStep;
	public static byte loginState;
	public static final short[] buttonResIds;
	public static String currentKey;
	public static String registCmdPrefix;
	public static String[] registCredentials;
	public static boolean agreeChecked;
	public static final String hintTextAccount;
	public static final String hintTextPassword;
	public static final String hintTextConfirm;
	public static final String hintTextTel;
	public static final String agreementText;
	public static byte regSuccessCode;
	public static byte regNameTakenCode;
	public static byte regErrorCode;
	public static byte regDeniedCode;
	public static byte codeError;
	public static String registMessage;
	public static byte gameSetMode;
	public static int[] gameSetOptionIndexes;
	public static String statusText;
	public static short[] helpTitleIds;
	public static String helpMenuGroup;
	public static short helpIndex;
	public static final String[] helpTexts;
	public static String helpOpGroup;
	public static int focusIndex;
	public static short[] leftIcons;
	public static short[] rightIcons;
	public static String inputText;
	public static short[][][] cellGridA;
	public static short[][][] cellGridB;
	public static int pageStart;
	public static short cursorIconId;// 光标
	public static int selectedIconIndex;
	public static boolean gameOptionOpen;
	public static boolean needResLoad;
	public static boolean isLoginShown;
	public static boolean reportEnabled;
	public static int reportFlags;
	public static boolean loadingReported;
	public static boolean activateEnabled;
	public static String areaKey; // 一个服务器s字符标志

	public static void drawMenu() {
		short mainBackKey = 1622;
		int mainBackWidth = BaseRes.getResWidth(mainBackKey, 0);
		int mainBackHeight = BaseRes.getResHeight(mainBackKey, 0);
		int mainBackX = (screenWidth - mainBackWidth) / 2;
		int mainBackY = (screenHeight - mainBackHeight) / 2;
		BaseRes.drawPng(mainBackKey, mainBackX, mainBackY, 0);
		short panelKey = 1644;
		TipPanel.drawPanelBackground(1, baseX, baseY, panelWidth2, panelHeight2);
		BaseRes.drawPng(panelKey, arrowLeftX, arrowY, 2);
		BaseRes.drawPng(panelKey, arrowRightX, arrowY, 0);
		int index;
		for (index = 0; index < itemCount; index++) {
			short leftIcon = leftIcons[pageStart + index];
			BaseRes.drawPng(leftIcon, cellGridA[0][index][0], cellGridA[0][index][1], 2);
			if ((0 + index + pageStart) == selectedIconIndex) {
				BaseRes.drawPng(cursorIconId, cellGridA[0][index][0], cellGridA[0][index][1], 0);
			}
			if ((pageStart + index) == focusIndex) {
				TipPanel.drawPanelBackground(3, cellGridA[0][index][0] - 3, cellGridA[0][index][1] - 3, itemWidth + 6, itemHeight + 6);
			}
		}
		// Focus numbering is linear. The left column comes first, then the right column offset by
		// the left column's length, then the input box, then the two slots.
		index = cellGridA[0].length + 0;
		for (int i = 0; i < itemCount; i++) {
			short rightIcon = rightIcons[pageStart + i];
			BaseRes.drawPng(rightIcon, cellGridA[1][i][0], cellGridA[1][i][1], 2);
			if ((index + i + pageStart) == selectedIconIndex) {
				BaseRes.drawPng(cursorIconId, cellGridA[1][i][0], cellGridA[1][i][1], 0);
			}
			if ((pageStart + i + cellGridA[0].length) == focusIndex) {
				TipPanel.drawPanelBackground(3, cellGridA[1][i][0] - 3, cellGridA[1][i][1] - 3, itemWidth + 6, itemHeight + 6);
			}
		}
		// index now equals the input box's focus number, and the two slots take the next two.
		index += cellGridA[1].length;
		BaseRes.drawPng(1636, cellGridA[2][0][0], cellGridA[2][0][1], 0);
		TipPanel.drawInputBox(cellGridA[2][0][0] + BaseRes.getResWidth(1636, 0), cellGridA[2][0][1], bottomRowX, bottomRowHeight, inputText, focusIndex == index);
		index++;
		TipPanel.drawItemSlotRaw(cellGridA[3][0][0], cellGridA[3][0][1], 1, slotWidth, 1753, focusIndex == index);
		index++;
		TipPanel.drawItemSlotRaw(cellGridA[4][0][0], cellGridA[4][0][1], 1, slotWidth, 1762, focusIndex == index);
		short leftX = cellGridA[3][0][0];
		short leftY = cellGridA[3][0][1];
		// Either slot gets the same highlight size, taken from cellGridB[3][0]. Returning here
		// stops a second highlight from being drawn.
		if (focusIndex == index) {
			int rightX = cellGridA[4][0][0];
			int rightY = cellGridA[4][0][1];
			TipPanel.drawPanelBackground(3, rightX - 3, rightY - 3, cellGridB[3][0][0] + 6, cellGridB[3][0][1] + 6);
			return;
		}
		if (focusIndex == index - 1) {
			int rightX = leftX;
			int rightY = leftY;
			TipPanel.drawPanelBackground(3, rightX - 3, rightY - 3, cellGridB[3][0][0] + 6, cellGridB[3][0][1] + 6);
			return;
		}
	}

	public static void initGameMenu() {
		pageState = 38;
		String[] menuKeys = { "gp_set", "gp_manage", "gp_help", "gp_net", "gp_about", "gp_quit", "gp_return" };
		short[] menuIcons = { 3086, 3087, 3081, 3083, 3084, 3085, 3082 };
		String[] menuTexts = { "游戏设置", "游戏管理", "游戏帮助", "访问官网", "关于游戏", "退出游戏", "返回封面" };
		UiManagers.menuManager.removeGroup("gameoption", true);
		int addResult = UiManagers.menuManager.addGroup("gameoption");
		// Items are added only when the group was created; gameOptionOpen is reset either way.
		if (addResult == 0) {
			int left = baseX + (panelWidth2 / 4);
			int menuItemHeight = TipPanel.getItemHeight(2);
			int totalHeight = 7 * menuItemHeight;
			// Seven items, 60 px of top and bottom margin, and 8 equal gaps. A 300 px panel with
			// 20 px items gives (300-140-60)/8 = 12, so the first item sits at baseY+42.
			int remainingSpace = panelHeight2 - totalHeight - 60;
			int lineSpacing = remainingSpace / 8;
			int currentY = baseY + 30 + lineSpacing;
			for (int i = 0; i < 7; i++) {
				UiManagers.commandBuffer.addCommand(menuKeys[i], 2, menuIcons[i], menuIcons[i], menuTexts[i], panelWidth2 / 2);
				UiManagers.menuManager.addItemWithPosition("gameoption", menuKeys[i], left,
						currentY + (i * (menuItemHeight + lineSpacing)));
			}
		}
		gameOptionOpen = false;
	}

	public static void onChangePasswordResult(String type) {
		if (type.equals("1")) {
			BaseUtil.println("修改密码成功");
			TipPanel.showConfirm(TextRes.getText(1524, "di_提示修密成功", null));
		} else {
			BaseUtil.println("修改密码失败");
			TipPanel.showConfirm(TextRes.getText(1525, "di_提示修密失败", null));
		}
	}

	public static void showLoginPartition2() {
		isLoginShown = true;
		DialogScreen.prepareBackBuffer(true);
		UiManagers.scrollList.clearItems("LoginPartition");
		int count = activityTitles[partitionIndex].length;
		// Partition 0 with one or two titles is padded to three rows. An empty partition moves
		// focus off the list to focus 2.
		if (partitionIndex == 0 && activityTitles[partitionIndex].length < 3 && activityTitles[partitionIndex].length > 0) {
			count = 3;
		}
		if (count == 0) {
			partitionFocus = 2;
		}
		for (int i = 0; i < count; i++) {
			UiManagers.scrollList.addItem("LoginPartition", 25);
		}
		UiManagers.scrollList.setSelected("LoginPartition", 0);
	}

	public static void reportActivate() {
		if (reportEnabled && activateEnabled) {
			String url = "data/game/activate.action?channel=" + GameConfig.getChannelNum()
					+ "&time=" + TipPanel.formatCompactDate(BaseUtil.getCurTime());
			NetClient.send(113, url);
		}
	}

	public static void initRegistPage() {
		pageState = 4;
		listOffset = 0;
		listIndex = 0;
		// 小屏幕下按钮并排摆放
		boolean compact = screenHeight < 320;
		String clickRegist = TextRes.getText(1376, "di_同意", null);
		String webName = TextRes.getText(1374, "di_用户协议", null);
		agreeBtnWidth = BaseRes.getResWidth(1656, 0) + BasePaint.getStringWidth(clickRegist);
		btnHeight = compact ? 20 : 30;
		labelWidth = BaseRes.getResWidth(1751, 0);
		fieldOffset = BaseRes.getResWidth(1746, 0);
		checkWidth = BaseRes.getResWidth(1742, 0);
		checkHeight = BaseRes.getResHeight(1742, 0);
		lineHeight = BasePaint.getFontHeight() + 6;
		// Four input rows, one button row, three text lines and one or two small gaps. What is
		// left, minus 20 of margin, is split into 8 equal gaps.
		int usedHeight = (lineHeight * 4)
				+ btnHeight
				+ (fontHeight + 2) * 3
				+ gapSmall * (compact ? 1 : 2);
		buttonGap = (panelHeight2 - usedHeight - 20) / 8;
		itemRects = new short[7][][];
		itemRectsAlt = new short[7][][];
		int x = baseX + 15;
		int y = baseY + buttonGap + 10;
		// Field width is the panel minus 15 px margins on each side and the label and check
		// widths, each with 2 px of padding.
		fieldWidth = panelWidth2 - 30 - (fieldOffset + 2) - (checkWidth + 2);
		UiManagers.menuManager.removeGroup(currentKey, true);
		UiManagers.menuManager.addGroup(currentKey);
		for (int i = 0; i < 4; i++) {
			String textKey = (registCmdPrefix + i);
			UiManagers.commandBuffer.addSimpleCommand(textKey, fieldWidth, lineHeight);
			UiManagers.menuManager.addItemWithPosition(currentKey, textKey, fieldOffset + x + 2, y);
			y += lineHeight + buttonGap;
		}
		int keyY = y;
		int agreeWidth = BasePaint.getStringWidth(webName);
		// Centres the link plus the agree button. The 14 covers 2 and 2 of width padding plus the
		// 10 gap used for the button's X.
		int start = (BaseUtil.getScreenW() - agreeWidth - agreeBtnWidth - 14) / 2;
		String keyStr = (registCmdPrefix) + "4";
		UiManagers.commandBuffer.addSimpleCommand(keyStr, agreeWidth + 2, btnHeight);
		UiManagers.menuManager.addItemWithPosition(currentKey, keyStr, start, keyY);
		String agreeKey = registCmdPrefix + "5";
		UiManagers.commandBuffer.addSimpleCommand(agreeKey, agreeBtnWidth + 2, btnHeight);
		UiManagers.menuManager.addItemWithPosition(currentKey, agreeKey, start + 2 + agreeWidth + 10, keyY);
		// Skips the three text lines drawn under the agreement row.
		y = keyY + btnHeight + buttonGap + (fontHeight + 2) * 3 + buttonGap;
		buttonWidth = (panelWidth2 - 30) / 2;
		for (int i = 0; i < 2; i++) {
			String buttonKey = (registCmdPrefix) + (i + 6);
			int anchor = compact ? 2 : 1;
			short buttonId = buttonResIds[i];
			UiManagers.commandBuffer.addCommand(buttonKey, anchor, buttonId, buttonId, null, buttonWidth);
			int buttonX;
			int nextY;
			// On a compact screen both buttons share one row at the left and right edges;
			// otherwise they are centred and stacked.
			if (compact) {
				buttonX = i == 0 ? x : panelWidth2 + x - 30 - buttonWidth;
				nextY = y;
			} else {
				buttonX = (panelWidth2 - 30 - buttonWidth) / 2 + x;
				nextY = gapSmall + buttonGap + 4 + y;
			}
			UiManagers.menuManager.addItemWithPosition(currentKey, buttonKey, buttonX, y);
			y = nextY;
		}
	}

	public static void reportActivateTwice() {
		if (reportEnabled && activateEnabled) {
			// Clears bit 0x2 and turns activation reporting off, so this and reportActivate each
			// send nothing until activateEnabled is set again.
			reportFlags &= ~ 0x2;
			String url = "data/game/activate-twice.action?channel=" + GameConfig.getChannelNum()
					+ "&time=" + TipPanel.formatCompactDate(BaseUtil.getCurTime());
			NetClient.send(114, url);
			activateEnabled = false;
		}
	}

	public static int handleResume() {
		if (gameSetMode == 0) {
			return updateGameSetMenu();
		}
		if (gameSetMode == 1) {
			// Result 1 reloads settings. On platform 3 it only informs and returns 0; elsewhere it
			// exits the app. Result 0 goes back to the settings list, and any other result returns
			// -1.
			int result = DialogScreen.getIlluResult();
			if (result == 1) {
				ConfigStore.reloadConfig();
				if (BaseExt.getCurPatForm() == 3) {
					TipPanel.showConfirm(TextRes.getText(1475, "di_提示游戏恢复", null));
					return 0;
				}
				GameServices.ucChannel.exitApp();
				BaseUtil.exit();
				DialogScreen.showConfirmDialog(TextRes.getText(1544, "di_说明恢复设置", null), (short) -1, null, 1);
			} else if (result == 0) {
				gameSetMode = 0;
			}
		}
		return -1;
	}

	public static void handleMenuSelection() {
		if (gameSetMode == 0) {
			drawGameSetList();
		} else if (gameSetMode == 1) {
			DialogScreen.drawDialogText();
		}
	}

	public static void handleRegistResponse(byte[] data) {
		BaseIO.openDis(data, "reg");
		byte result = BaseIO.readByte("reg");
		// On success the server list is read from the same stream, so it must happen before
		// closeDis. The password is stored only when auto login is on.
		if (result == regSuccessCode) {
			showServerListPanel(2);
			readServerList("reg");
			accountName = registCredentials[0];
			accountPwd = registCredentials[1];
			GameSessionData.saveAccount(accountName, (autoLogin ? accountPwd : ""), "", autoLogin);
		} else if (result == regNameTakenCode) {
			showServerListPanel(11);
		} else if (result == regErrorCode) {
			showServerListPanel(3);
		} else if (result == 0x4) {
			showServerListPanel(11);
		} else if (result == regDeniedCode) {
			showServerListPanel(6);
		}
		BaseIO.closeDis("reg");
	}

	public static void reportArrival() {
		if (reportEnabled) {
			String url = "data/game/arrival.action?channel=" + GameConfig.getChannelNum()
					+ "&time=" + TipPanel.formatCompactDate(BaseUtil.getCurTime());
			NetClient.send(110, url);
		}
	}

	public static void handleMenuSelection2() {
		menuSelIndex = UiManagers.menuManager.getSelectedIndex(helpMenuGroup);
		String optionKey = UiManagers.menuManager.handleInput(helpMenuGroup, 3);
		if (optionKey.endsWith("2")) {
			// Entries 0..4 open the help page at that index; entry 5 logs out. Input is cleared
			// only after a confirm key.
			if (menuSelIndex == 0) {
				helpIndex = 0;
				layoutHelpOpButtons();
			} else if (menuSelIndex == 1) {
				helpIndex = 1;
				layoutHelpOpButtons();
			} else if (menuSelIndex == 2) {
				helpIndex = 2;
				layoutHelpOpButtons();
			} else if (menuSelIndex == 3) {
				helpIndex = 3;
				layoutHelpOpButtons();
			} else if (menuSelIndex == 4) {
				helpIndex = 4;
				layoutHelpOpButtons();
			} else if (menuSelIndex == 5) {
				logoutAndReset();
			}
			BaseInput.clearState();
		}
	}

	public static void showMenuGroup() {
		drawFrame(1628);
		UiManagers.menuManager.drawGroupFull(helpMenuGroup, true, false);
	}

	public static void showRegistSuccess(String text) {
		pageState = 46;
		accountName = registAccount;
		accountPwd = registPwd;
		registMessage = text;
		BaseInput.clearText();
		String[] registSucKeys = { "registsuc_login", "registsuc_return" };
		panelWidth = (short) (TipPanel.panelW - 10);
		panelHeight = (short) (TipPanel.bodyHeight - 15 - panelMargin);
		int width = (BaseUtil.getScreenW() * 10) / 240 + 40;
		UiManagers.menuManager.removeGroup("registsuc", true);
		UiManagers.commandBuffer.addCommand(registSucKeys[0], 8, 1736, 1736, "", width);
		UiManagers.commandBuffer.addCommand(registSucKeys[1], 8, 1724, 1724, "", width);
		if (UiManagers.menuManager.addGroup("registsuc") == 0) {
			int targetY = TipPanel.panelY + TipPanel.panelH - 5 - TipPanel.getItemHeight(8);
			UiManagers.menuManager.addItemWithPosition("registsuc", registSucKeys[0], TipPanel.panelX + 5, targetY);
			UiManagers.menuManager.addItemWithPosition("registsuc", registSucKeys[1], TipPanel.panelX + TipPanel.panelW - 5 - width, targetY);
		}
		onRegistSuccess(registMessage);
		registSucFlag = 1;
	}

	public static void enterGame() {
		String serverKey = selectedAreaKey;
		if (!GameConfig.getChannelId().startsWith("UCDWSGIOS")
				&& !GameConfig.getChannelId().startsWith("UCZBIOS")) {
			XUCZBAPI.loginGameRole();
		}
		// In login mode 1 the role's own area replaces the chosen one. The enter report is sent
		// only when areaKey matches that final key.
		if (ConfigStore.loginMode == 1) {
			serverKey = AnnounceInfo.roleAreaKey;
		}
		if (areaKey != null && areaKey.equals(serverKey) && reportEnabled) {
			String url = "data/game/enter.action?channelCode=" + GameConfig.getChannelNum()
					+ "&account=" + NetClient.getUserName()
					+ "&role=" + PlayerData.getRoleName()
					+ "&areaKey=" + areaKey
					+ "&time=" + TipPanel.formatCompactDate(BaseUtil.getCurTime());
			NetClient.send(116, url);
		}
		GameServices.rechargeUtil.refresh();
		startGameWithKeys(AnnounceInfo.enterKey, serverKey);
	}

	public static void handleHelpSelection() {
		opSelectedIndex = UiManagers.menuManager.getSelectedIndex(helpOpGroup);
		String optionKey = UiManagers.menuManager.handleInput(helpOpGroup, 3);
		if (optionKey.endsWith("2")) {
			if (opSelectedIndex == 0) {
				// helpIndex is clamped to 0..4, the range used to index helpTitleIds and helpTexts
				// in drawHelpPage.
				helpIndex -= 1;
				if (helpIndex < 0) {
					helpIndex = 0;
				}
			} else if (opSelectedIndex == 1) {
				helpIndex += 1;
				if (helpIndex > 4) {
					helpIndex = 4;
				}
			} else if (opSelectedIndex == 2) {
				layoutHelpButtons();
			}
			BaseInput.clearState();
		}
	}

	public static void drawHelpPage() {
		drawFrame(1628);
		int slotY = baseY + 10;
		TipPanel.drawItemSlotRaw((screenWidth - helpTitleWidth) / 2, slotY, 0, helpTitleWidth, helpTitleIds[helpIndex], false);
		UiManagers.menuManager.drawGroupFull(helpOpGroup, true, false);
		int textY = slotY + (TipPanel.getItemHeight(0) + 5);
		String text = helpTexts[helpIndex];
		int x = baseX + 10;
		int y = textY;
		// Text height is bounded by the first op button, leaving 20 px above it.
		int maxHeight = UiManagers.menuManager.getItemY(helpOpGroup, "helpOpCmd" + 0) - y - 20;
		TipPanel.drawOutlineRect(text, x, y, x, y, panelWidth2 - 20, maxHeight, DialogScreen.colorList[0], 0);
	}

	public static void startResLoad(int mode, String path) {
		resLoadMode = mode;
		resPath = path;
		resList = null;
		resData = null;
		if (PageMain.isResAdvanceLoad) {
			needResLoad = false;
		} else {
			needResLoad = true;
		}
		// Mode 0 starts at stage 0 with a version check and records the start time; mode 1 goes
		// straight to stage 2. Any other mode only clears the fields and leaves resLoadActive
		// unchanged.
		if (resLoadMode == 0) {
			resLoadStage = 0;
			ConfigStore.loadVersion(path);
			TipPanel.showMessage(TextRes.getText(1190, "di_联网资源版本", null));
			TipPanel.setPanelActive(false);
			TipPanel.setFlagH2(false);
			resLoadActive = true;
			lastUpdateTime = PageMain.getCurTime();
		} else if (resLoadMode == 1) {
			resLoadStage = 2;
			TipPanel.showMessage(TextRes.getText(1456, "di_联网资源下载", null));
			TipPanel.setPanelActive(false);
			TipPanel.setFlagH2(false);
			resLoadActive = true;
		}
	}

	public static void reportLoading() {
		if (reportEnabled && !loadingReported) {
			// 如果用户名不存在，则reportFlags|=0x1
			if (NetClient.getUserName() == null
					|| NetClient.getUserName().equals("")) {
				reportFlags |= 0x1;
			} else {
				reportFlags &= ~ 0x1;
				String url = "data/game/loading.action?channel=" + GameConfig.getChannelNum()
						+ "&account=" + NetClient.getUserName()
						+ "&time=" + TipPanel.formatCompactDate(BaseUtil.getCurTime());
				NetClient.send(112, url);
				loadingReported = true;
			}
		}
	}

	public static int updateLoginPartition() {
		boolean selected = false;
		int state = TipPanel.getMenuState();
		if (state == 0) {
			byte prevPartition = partitionIndex;
			partitionIndex = (byte) UiManagers.scrollPanelManager.getSelected("LoginPartition");
			UiManagers.scrollPanelManager.handleInput("LoginPartition", 3);
			// Only this second read is kept, shifted up by one, so the first assignment above has
			// no effect. The new value is compared with prevPartition: an unchanged tab handles
			// focus and keys, a changed tab rebuilds the list instead.
			partitionIndex = (byte) ((byte) UiManagers.scrollPanelManager.getSelected("LoginPartition") + 1);
			if (prevPartition == partitionIndex) {
				// These two keys jump to the first and last menu item and give focus to the menu.
				if (BaseInput.isSingleKeyPressed(131072)) {
					partitionFocus = 1;
					TipPanel.resetPressTimer();
					UiManagers.menuManager.setSelectedIndex("LoginPartition", 0);
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					partitionFocus = 1;
					TipPanel.resetPressTimer();
					UiManagers.menuManager.setSelectedIndex("LoginPartition",
							UiManagers.menuManager.getFreeIndex("LoginPartition") - 1);
					BaseInput.clearState();
				} else {
					// Focus 1 drives the menu group and focus 0 the scroll list; this matches the
					// input modes passed below. Key 2 on the last menu item is swallowed; key 1 on
					// the first leaves the menu, going to focus 2 when the list is empty.
					if (partitionFocus == 1) {
						if ((BaseInput.isSteadyKeyPressed(2) || BaseInput.isSingleKeyPressed(2))
								&& UiManagers.menuManager.getSelectedIndex("LoginPartition") == UiManagers.menuManager.getFreeIndex("LoginPartition") - 1) {
							BaseInput.clearState();
						} else if ((BaseInput.isSteadyKeyPressed(1) || BaseInput.isSingleKeyPressed(1))
								&& UiManagers.menuManager.getSelectedIndex("LoginPartition") == 0) {
							if (UiManagers.scrollList.getItemCountByName("LoginPartition") <= 0) {
								partitionFocus = 2;
							} else {
								partitionFocus = 0;
							}
							BaseInput.clearState();
							return - 1;
						}
						selected = false;
					} else if (partitionFocus == 2) {
						if (BaseInput.isSteadyKeyPressed(2)) {
							if (UiManagers.scrollList.getItemCountByName("LoginPartition") <= 0) {
								partitionFocus = 1;
							} else {
								partitionFocus = 0;
							}
							BaseInput.clearState();
							return - 1;
						}
						if (BaseInput.isSteadyKeyPressed(65536)) {
							BaseInput.clearState();
							selected = true;
						} else {
							selected = false;
						}
					} else {
						selected = false;
					}
					String sKeyPressed = UiManagers.menuManager.handleInput("LoginPartition",
							(partitionFocus == 1) ? 3 : 2);
					if (sKeyPressed.endsWith("2")) {
						state = 2;
					} else if (sKeyPressed.endsWith("1")) {
						partitionFocus = 1;
						return - 1;
					}
					// Built once and then reused: a rect as tall as the screen, centred
					// horizontally, so its Y is always 0.
					if (partitionRect == null) {
						int panelH = screenHeight2;
						int panelW = TipPanel.panelW;
						int panelX = (screenWidth2 - panelW) / 2;
						int panelY = (screenHeight2 - panelH) / 2;
						partitionRect = new short[] { (short) panelX, (short) panelY, (short) panelW,
								(short) panelH };
					}
					int btnH = TipPanel.getItemHeight(12);
					int btnX = partitionRect[0] + 10;
					int btnY = partitionRect[1] + 10 + btnH + 1;
					int btnW = partitionRect[2] - 20;
					int btnTotalH = partitionTabHeight;
					if (BaseInput.isPointerAction(1, btnX, btnY, btnW, btnTotalH)) {
						partitionFocus = 2;
						TipPanel.resetPressTimer();
						BaseInput.clearState();
					}
					int nSelItem = UiManagers.scrollList.handleInput("LoginPartition",
							(partitionFocus != 0) ? 2 : 3);
					if (UiManagers.scrollList.getItemCountByName("LoginPartition") != 0) {
						// These codes are only read while the list has rows: 10000 or more picks a
						// row, a value equal to the row count moves focus to the menu, -1 moves it
						// to focus 2, and -100 or below keeps it on the list.
						if (nSelItem >= 10000) {
							partitionFocus = 0;
							selected = true;
						} else if (nSelItem == UiManagers.scrollList.getItemCountByName("LoginPartition")) {
							UiManagers.scrollList.getItemCountByName("LoginPartition");
							partitionFocus = 1;
							BaseInput.clearState();
						} else if (nSelItem == - 1) {
							partitionFocus = 2;
							BaseInput.clearState();
						} else if (nSelItem <= - 100) {
							partitionFocus = 0;
						}
					}
				}
			} else {
				if (headerBytes[partitionIndex] < 0) {
					String keysToRequest = "";
					// From slot 3 on, every header byte becomes 100 and its key joins a comma
					// list; with length 5 this gives "k3,k4" without a trailing comma. The value
					// 100 makes the < 0 test fail for those slots on later calls.
					for (int i = 3; i < headerBytes.length; i++) {
						headerBytes[i] = 100;
						keysToRequest += (categoryKeys[i] + ((i != headerBytes.length - 1) ? "," : ""));
					}
					requestAreaType(keysToRequest);
				}
				showLoginPartition2();
			}
		}
		// The result is -1 unless a menu key ending in "2" set state 2 or a selection was made
		// this frame.
		if ((state != 2) && !selected) {
			return - 1;
		}
		return getResultIndex();
	}
}
