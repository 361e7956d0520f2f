package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;

public class CountryPanel {
	public static short[] allyBounds;
	public static byte countryMode;
	public static boolean busy;
	public static int focusActive;
	public static boolean busyFlag;
	public static short selectedIndex;
	public static short countryCount;
	public static byte countrySide;
	public static long[] countryIds;
	public static final byte CODE_THREE = 3;
	public static String[] armyNames2;
	public static String[][] allyApplyNames;
	public static final byte CODE_FOUR = 4;
	public static String[][] allyNames2;
	public static String infoText;
	public static long[][] allyExpireTimes;
	public static int pageState;
	public static int[] layoutValues;
	public static byte menuStep;
	public static boolean dataReady;
	public static byte listMode;
	public static byte pageTab;
	public static byte menuAction;
	public static byte subMode;
	public static int countryFrame;
	public static int inputAmount;
	public static int[] dialogRect;
	public static int[] innerRect;
	public static int[] iconRect;
	public static int[] buttonRowRects;
	public static int[] countryButtonRect2;
	public static long[] memberIds;
	public static short[] regionBounds;
	public static short[] nationNameBoxRect;
	public static byte selectedButton;
	public static short[] coordsList;
	public static int reqCountryCode;
	public static byte stateCode;
	public static short[] cacheB;
	public static byte pageType;
	public static String cityNameInput;
	public static byte ackState;
	public static short[] allyRectA;
	public static int nameEditMode;
	public static short[] inputBounds;
	public static short[] countryBounds;
	public static boolean refreshNeeded;
	public static final byte CODE_ZERO = 0;
	public static String[][] textTable;
	public static final byte CODE_FOURTEEN = 14;
	public static byte[] flagBytes;
	public static byte viewMode;
	public static int actionStep;
	public static byte actionType;
	public static byte applyFocus;
	public static final int SIZE_FOUR = 4;
	public static byte allyAction2;
	public static short[] tabRect;
	public static short[] applyButtonRect;
	public static int lastErrorCode;
	public static final byte CODE_THIRTEEN = 13;
	public static byte cdState;
	public static int frameCounter;
	public static int countdownFlag;
	public static String titleText;
	public static boolean[] allyLoading;

	/**
	 * 处理区域按钮的触屏与按键输入
	 *
	 * @return -1表示继续
	 */
	public static int pollRegionInput() {
		// Pointer hits are checked before keys, so a touch in a button area wins over key input in
		// the same frame. Each hit gives the input focus and selects that button.
		if (BaseInput.isPointerAction(1, regionBounds[0], regionBounds[1], regionBounds[2], regionBounds[3])) {
			focusActive = 1;
			selectedButton = 0;
			TipPanel.startPress(regionBounds[0], regionBounds[1], regionBounds[2], regionBounds[3]);
		} else if (BaseInput.isPointerAction(1, allyBounds[0], allyBounds[1], allyBounds[2],
				allyBounds[3])) {
			focusActive = 1;
			selectedButton = 1;
			TipPanel.startPress(allyBounds[0], allyBounds[1], allyBounds[2], allyBounds[3]);
		} else if (BaseInput.isSingleKeyPressed(131072)) {
			focusActive = 1;
			selectedButton = 1;
			TipPanel.resetPressTimer();
		} else if (BaseInput.isPointerAction(1, allyRectA[0], allyRectA[1], allyRectA[2],
				allyRectA[3])) {
			focusActive = 1;
			selectedButton = 2;
			TipPanel.startPress(allyRectA[0], allyRectA[1], allyRectA[2], allyRectA[3]);
		} else if (BaseInput.isPointerAction(1, inputBounds[0], inputBounds[1], inputBounds[2],
				inputBounds[3])) {
			focusActive = 1;
			selectedButton = 3;
			TipPanel.startPress(inputBounds[0], inputBounds[1], inputBounds[2], inputBounds[3]);
		} else if (BaseInput.isPointerAction(1, countryBounds[0], countryBounds[1],
				countryBounds[2], countryBounds[3])) {
			focusActive = 1;
			selectedButton = 4;
			TipPanel.startPress(countryBounds[0], countryBounds[1], countryBounds[2], countryBounds[3]);
		} else if (focusActive == 1) {
			if (BaseInput.isSingleKeyPressed(2)) {
				BaseInput.clearState();
				byte type = selectedButton;
				if (type == 1) {
					return 2;
				}
				if (type == 0) {
					selectedButton = 4;
				} else if (type == 2) {
					selectedButton = 3;
				} else if (type == 3) {
					selectedButton = 0;
				} else if (type == 4) {
					selectedButton = 1;
				}
			} else if (BaseInput.isSingleKeyPressed(1)) {
				BaseInput.clearState();
				byte type = selectedButton;
				if (type == 0) {
					selectedButton = 3;
				} else if (type == 3) {
					selectedButton = 2;
				} else if (type == 2) {
					return 0;
				} else if (type == 1) {
					selectedButton = 4;
				} else if (type == 4) {
					selectedButton = 0;
				}
			} else if (BaseInput.isSingleKeyPressed(65536)) {
				BaseInput.clearState();
				handleAction();
			}
		}
		return -1;
	}

	/**
	 * 绘制结盟申请列表面板
	 */
	public static void drawAllyApplyPanel() {
		// 面板背景
		TipPanel.drawPanelBackground(
				24,
				DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1] + DialogScreen.rowHeight - 5,
				DialogScreen.dialogRect[2] + 40, DialogScreen.dialogRect[3] - DialogScreen.rowHeight + 5);

		TipPanel.drawItemSlotRaw(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1], DialogScreen.listTopOffset,
				DialogScreen.dialogRect[2] + 40, 8901, false);
		// 绘制返回

		DialogScreen.drawReturnButton();

		UiWidgets.ScrollPanelManager.drawPanel("allyapply");

		TipPanel.drawItemSlotRaw(applyButtonRect[0], applyButtonRect[1], 40, applyButtonRect[2], 2547,
				applyFocus == 1);

		if (UiWidgets.ScrollList.getItemCountByName("allyapply") > 0) {
			// 获取通用列表配置
			int[] current = UiWidgets.ScrollList.getBoundsByName("allyapply");
			int listX = current[0];
			int listY = current[1]; // 列表内容区域起始Y坐标
			int listWidth = current[2];
			int listHeight = current[3];
			if (!UiWidgets.ScrollList.drawList("allyapply",
					listX + listWidth, listY + 5, listHeight - 10))
				listWidth += 20; // 如果没显示滚动条，调整宽度
			// Row height is the content height split over the rows, minus 3. For example, 300 over
			// 5 rows gives 57. Dividing here is fine because this branch needs at least one row.
			int rowHeightX = (current[5] / UiWidgets.ScrollList.getItemCountByName("allyapply")) - 3;
			int offsetY = current[4];
			// The old clip is saved and restored after the loop so rows cut at the list edge don't
			// change drawing for the rest of the frame.
			int[] oldClip = BasePaint.getClip();
			BasePaint.setClip(current[0], current[1], listWidth, current[3]);
			for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("allyapply"); i++) {
				int currentY = UiWidgets.ScrollList.getItemOffsetByName("allyapply", i);
				// A row is skipped when its bottom is at or above the top edge, or its top is
				// below the visible height.
				if ((currentY + rowHeightX - offsetY <= 0) || (currentY - offsetY > listHeight))
					continue;
				// 如果在显示范围内才绘制
				// 是否选中状态
				int isSelected = ((UiWidgets.ScrollList.getSelectedByName("allyapply") == i) && (applyFocus == 0))
						? 1
						: 0;
				int itemY = current[1] + currentY - offsetY;
				// 条目背景
				TipPanel.drawPanelBackground(
						5,
						current[0], itemY,
						listWidth, rowHeightX);
				// 图标
				short iconId = TipPanel.resolveIconRes(
						BattleScene.lookupIcon(allyNames2[allyAction2][i]), 0);

				int width = BaseRes.getResWidth(iconId, 0);
				int height = BaseRes.getResHeight(iconId, 0);
				BaseRes.drawPng(iconId, current[0] + 5, current[1] - 3 + currentY - offsetY + (rowHeightX - height) / 2,
						0);
				String name = allyApplyNames[allyAction2][i] + "(" + allyNames2[allyAction2][i] + ")";
				TipPanel.drawTextColored(name, current[0] + 10 + width, itemY, 0, 8321219);
				// 结盟时间:
				String maxDaysText = valneRen.data.TextRes.getText(496, "di_结盟时间", null);
				TipPanel.drawTextColored(maxDaysText, current[0] + 10 + width, itemY + 20, 0, 8321219);
				// 日期
				maxDaysText = TipPanel.formatDateTime(allyExpireTimes[allyAction2][i]);
				TipPanel.drawTextColored(maxDaysText, current[0] + 10 + width, itemY + 40, 0, 8321219);
				// 选中状态则绘制边框
				if (isSelected != 0) {
					TipPanel.drawPanelBackground(
							3,
							current[0] - 2, current[1] - 3 + currentY - offsetY,
							listWidth + 4, rowHeightX + 6);
				}
			}
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		} else {
			// 列表为空提示
			TipPanel.drawPanelBackground(
					5,
					DialogScreen.dialogRect[0] + 5, DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5,
					DialogScreen.dialogRect[2] - 10, DialogScreen.dialogRect[5] - 10 - DialogScreen.footerGap);
			// A negative tab index falls back to slot 0 for the loading flag.
			int listIndex = allyAction2 < 0 ? 0 : allyAction2;
			// 数据请求中显示联网提示，否则显示列表为空
			String listEmpty = allyLoading[listIndex]
					? valneRen.data.TextRes.getText(53, "di_联网数据请求", null)
					: valneRen.data.TextRes.getText(5, "di_列表为空", null);
			TipPanel.drawOutlinedString(listEmpty, DialogScreen.dialogRect[0] + 10,
					DialogScreen.dialogRect[4] + DialogScreen.footerGap + 15,
					8321219, 0, 0);
		}
	}

	/**
	 * 绘制修改国名、国号或军团名的面板
	 */
	public static void drawCountryNamePanel() {
		int fontHeight = BasePaint.getFontHeight();
		TipPanel.drawPanelBackground(0, dialogRect[0], dialogRect[1], dialogRect[2],
				dialogRect[3]);
		// 外边框
		TipPanel.drawPanelBackground(26, innerRect[0], innerRect[1], innerRect[2],
				innerRect[3]);
		// 输入框图标
		BaseRes.drawPng(8550, iconRect[0], iconRect[1], 0);
		// 输入框内：输入内容
		String inputText = cityNameInput;
		int inputColor = DialogScreen.colorList[0];
		// An empty input shows a gray placeholder. Edit mode 1 uses its own placeholder.
		if (cityNameInput.equals("")) {
			inputText = valneRen.data.TextRes.getText(3043, "di_字符限制1", null); // 字符限制1
			inputColor = 3158064;
			if (nameEditMode == 1) {
				inputText = valneRen.data.TextRes.getText(3044, "di_字符限制2", null); // 字符限制2
			}
		}
		BasePaint.setColor(inputColor);
		BasePaint.drawString(inputText, iconRect[0] + (iconRect[2] - BasePaint.getStringWidth(inputText)) / 2,
				iconRect[1] + (iconRect[3] - fontHeight) / 2, 0);
		// 图标下方
		inputText = valneRen.data.TextRes.getText(3047, "di_修改军团名提示描述", null);
		if (nameEditMode == 0) {
			inputText = valneRen.data.TextRes.getText(3045, "di_修改国名提示描述", null);
		} else if (nameEditMode == 1) {
			inputText = valneRen.data.TextRes.getText(3046, "di_修改国号提示描述", null);
		}
		BasePaint.setColor(13421772);
		BasePaint.drawString(inputText, innerRect[0] + (innerRect[2] - BasePaint.getStringWidth(inputText)) / 2,
				iconRect[1] + iconRect[3] + 8, 0);
		// 绘制复选框国名
		if (nameEditMode == 0 || nameEditMode == 1) {
			TipPanel.drawPanelBackground(5, nationNameBoxRect[0],
					nationNameBoxRect[1], nationNameBoxRect[2], nationNameBoxRect[3]);
			inputText = valneRen.data.TextRes.getText(3048, "di_国名1", null);
			int width = BaseRes.getResWidth(1749, 0);
			int height = BaseRes.getResHeight(1749, 0);
			// 国名 居中
			int textX = coordsList[0] + (coordsList[2] - width - 5
					- BasePaint.getStringWidth(inputText)) / 2;
			TipPanel.drawCheckIcon(textX, coordsList[1] + (coordsList[3] - height) / 2,
					(nameEditMode == 0) ? true : false);
			BasePaint.drawString(inputText, textX + width + 5,
					coordsList[1] + (coordsList[3] - fontHeight) / 2, 0);
			// 国号 居中
			inputText = valneRen.data.TextRes.getText(3049, "di_国号1", null);
			textX = cacheB[0] + (cacheB[2] - width - 5
					- BasePaint.getStringWidth(inputText)) / 2;
			TipPanel.drawCheckIcon(textX, cacheB[1] + (cacheB[3] - height) / 2,
					(nameEditMode == 1) ? true : false);
			BasePaint.drawString(inputText, textX + width + 5,
					cacheB[1] + (cacheB[3] - fontHeight) / 2, 0);
		}
		// 绘制按钮
		TipPanel.drawItemSlotRaw(buttonRowRects[0], buttonRowRects[1], buttonRowRects[4], buttonRowRects[2],
				2570, (inputAmount == 1) ? true : false); // 绘制确定
		TipPanel.drawItemSlotRaw(
				countryButtonRect2[0], countryButtonRect2[1], countryButtonRect2[4], countryButtonRect2[2],
				2547, (inputAmount == 2) ? true : false); // 绘制取消
		// This is drawn last so it sits on top of the panel.
		if (countryFrame == 1) {
			TipPanel.drawDefaultPanel();
		}
	}

	// 初始化军团成员列表
	public static void initArmyMemberList() {
		// Row height is (countdownFlag + 3) * 2 with a floor of 50. For example, 20 gives 46,
		// raised to 50, and 30 gives 66.
		int itemHeight = (countdownFlag + 3) * 2;
		// 最小高度50
		itemHeight = itemHeight < 50 ? 50 : itemHeight;
		// 清空旧列表
		UiWidgets.ScrollList.resetList("armymember");
		// 添加列表容器
		short[] menu = new short[4];
		menu[0] = (short) (DialogScreen.dialogRect[0] + 5);
		menu[1] = (short) (DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5);
		menu[2] = (short) (DialogScreen.dialogRect[2] - 30);
		// The list height leaves room below it for the footer gap, margins and a 40-high button
		// row.
		menu[3] = (short) (DialogScreen.dialogRect[5] - 10 - DialogScreen.footerGap - 10
				- TipPanel.getItemHeight(40));

		UiWidgets.ScrollList.addList("armymember", menu);

		// 构建4个成员项
		for (int i = 0; i < 4; i++) {
			UiWidgets.ScrollList.addItem("armymember", itemHeight);
		}
	}

	public static void handlePageAction() {
		// Set before the dispatch, so it is 1 even when menuAction matches no case.
		actionStep = 1;
		switch (menuAction) {
			case 21:
				showSubPage(0);
				break;
			case 0:
				long worldTime = valneRen.data.CountryState.getWorldTime();
				int code = valneRen.data.RecordTable2.getStatus(worldTime);
				// Status 0 means the region is ready and the map opens at once. Status 1 sends a
				// request and shows a wait message. Any other status does nothing.
				if (code == 0) {
					MapData.loadRegion(worldTime);
					MapData.resetRegionView();
					// The current status is stored as the return target before the switch to
					// status 10.
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(10);
				} else if (code == 1) {
					MapData.requestRegionData(0, worldTime, null);
					MapData.setDataScope(0);
					PageMain.setTempStatus(PageMain.getStatus());
					TipPanel.showMessage(valneRen.data.TextRes.getText(188, "di_联网城池数据", null));
				}
				break;
			case 2:
				// The monarch sees the army panel. Everyone else sees the monarch's info.
				if (valneRen.data.CountryState.getMonarchId().equals(valneRen.data.PlayerData.getPlayerId())) {
					PageMain.setStatus(75);
					valneRen.gameHD.ArmyPanel.setPanelMode(0);
					valneRen.gameHD.ArmyPanel.refresh();
				} else {
					// 查看君主信息
					FightManager.showCountryInfo(valneRen.data.CountryState.getMonarchUid(),
							valneRen.data.CountryState.getMonarchId());
					TipPanel.showMessage(valneRen.data.TextRes.getText(1902, "di_提示查看君主信息", null));
				}
				break;
			case 4:
				DialogScreen.isScrolling = true;
				TopListPage.refresh();
				TopListPage.storeListState(2);
				break;
			case 6:
				DialogScreen.isScrolling = true;
				initCityMenu();
				break;
			case 8:
				DialogScreen.isScrolling = true;
				onJoinCountry();
				break;
			case 10:
				DialogScreen.isScrolling = true;
				resetState();
				break;
			case 11:
				DialogScreen.isScrolling = true;
				showLoadingData();
				break;
			case 12:
				DialogScreen.isScrolling = true;
				MapData.setTarget(valneRen.data.CountryState.getCapitalPos());
				break;
			case 16:
				DialogScreen.isScrolling = true;
				MapData.setTarget(valneRen.data.CountryState.getLeaderPos());
				// Only the leader target sets mapFlag. The capital target in case 12 does not.
				MapData.mapFlag = 1;
				break;
			case 14:
				DialogScreen.isScrolling = true;
				resetCity();
				break;
			case 20:
				DialogScreen.isScrolling = true;
				resetSubPhase();
				break;
			default:
				break;
		}
	}

	/**
	 * Packet layout, in write order: long uid, byte code, long arg1, long arg2, then three shorts,
	 * 31 bytes in all. code is cut to a byte and para1..para3 to shorts, so values outside those
	 * ranges wrap. The receiver must read the fields in this same order.
	 */
	public static void sendCorpMemberRequest(long uid, int code, long arg1, long arg2, int para1, int para2,
			int para3) {
		// The request code is kept so later code can see which operation this reply belongs to.
		reqCountryCode = code;
		BaseIO.openDos("reqCountryCorpMemCtrl");
		BaseIO.writeLong("reqCountryCorpMemCtrl", uid);
		BaseIO.writeByte("reqCountryCorpMemCtrl", (byte) code);
		BaseIO.writeLong("reqCountryCorpMemCtrl", arg1);
		BaseIO.writeLong("reqCountryCorpMemCtrl", arg2);
		BaseIO.writeShort("reqCountryCorpMemCtrl", (short) para1);
		BaseIO.writeShort("reqCountryCorpMemCtrl", (short) para2);
		BaseIO.writeShort("reqCountryCorpMemCtrl", (short) para3);
		// The bytes are taken before the stream is closed, and every call uses the same stream
		// name.
		byte[] bytes = BaseIO.dos2DataArray("reqCountryCorpMemCtrl");
		BaseIO.closeDos("reqCountryCorpMemCtrl");
		valneRen.conn.NetSender.send((short) 5178, bytes);
	}

	/**
	 * 处理国家军团成员操作的回复
	 */
	public static void handleCountryReply(String messageContent) {
		// 解析子指令
		byte subCode = BaseIO.readByte(messageContent);
		byte resultCode = BaseIO.readByte(messageContent);
		if (resultCode == 0) {
			// 应用国家数据
			applyCountryInfo(messageContent);
			TipPanel.setWaitFlag(false);
		} else {
			TipPanel.showConfirm(valneRen.data.TextRes.getText(543, "di_提示国家不在", null));
		}
		// 更新数据后刷新界面
		if (subCode == 0) {
			ackState = 0;
			initManagePanel();
			DialogScreen.isScrolling = true;
		} else {
			// Any nonzero sub code shows a failure prompt, even when the result code was 0. The
			// prompt is chosen by lastErrorCode, which this reply does not set.
			if (lastErrorCode == 0) {
				// 弹出“批准失败”的提示框
				TipPanel.showConfirm(valneRen.data.TextRes.getText(560, "di_提示批准失败", null));
			} else if (lastErrorCode == 1) {
				// 弹出“删除失败”的提示框
				TipPanel.showConfirm(valneRen.data.TextRes.getText(561, "di_提示删除失败", null));
			} else if (lastErrorCode == 2) {
				// 弹出“单体批准”的提示框
				TipPanel.showConfirm(valneRen.data.TextRes.getText(562, "di_提示单体批准", null));
			} else if (lastErrorCode == 3) {
				// 弹出“单体删除”的提示框
				TipPanel.showConfirm(valneRen.data.TextRes.getText(563, "di_提示单体删除", null));
			} else {
				// 弹出“操作失败”的提示框
				TipPanel.showConfirm(valneRen.data.TextRes.getText(558, "di_提示操作失败", null));
			}
		}
	}

	/**
	 * 处理国家/军团切换页面的输入
	 *
	 * @return -1表示继续，0表示关闭
	 */
	public static int updateCountryPage() {
		int returnOnly = DialogScreen.checkReturnOnly();
		if (returnOnly == 0)
			return 0;
		int status = TipPanel.getMenuState();
		byte confirmed = 0;
		if (status == 0) {
			// The old side is saved before the list takes input, so a side change made this frame
			// sends a data request instead of being handled as list input.
			byte localSide = countrySide;
			UiWidgets.ScrollPanelManager.handleInput("changecountry", 3);
			byte newSide = (byte) UiWidgets.ScrollPanelManager.getSelected("changecountry");
			countrySide = newSide;
			if (localSide == newSide) {
				// 同侧：按分页键则设置 countryMode=1（切换到按钮焦点区域）
				if (BaseInput.isSingleKeyPressed(262144)) {
					countryMode = 1;
					TipPanel.resetPressTimer();
					// Focus moves to the last button, which is the free index minus one.
					UiWidgets.MenuManager.setSelectedIndex("changecountry", UiWidgets.MenuManager.getFreeIndex("changecountry") - 1);
					BaseInput.clearState();
					return -1;
				}
				// 按钮焦点区域左键则回到列表焦点（countryMode=0，恢复列表操作）
				if (countryMode == 1 && UiWidgets.MenuManager.getSelectedIndex("changecountry") == 0) {
					if (BaseInput.isSingleKeyPressed(1)
							|| BaseInput.isSteadyKeyPressed(1)) {
						countryMode = 0;
						BaseInput.clearState();
					}
				}
				// The group that has focus gets mode 3 and the other gets mode 2. The list below
				// uses the opposite mapping.
				int uiMode = countryMode == 1 ? 3 : 2;

				// 右侧按钮的交互
				String tag = UiWidgets.MenuManager.handleInput("changecountry", uiMode);
				if (tag.endsWith("2")) {
					BaseInput.clearState();
					confirmed = 1;
				} else if (tag.endsWith("1")) {
					countryMode = 1;
					return -1;
				}

				// An empty list can't hold focus, so the buttons take it.
				if (UiWidgets.ScrollList.getItemCountByName("changecountry") <= 0) {
					countryMode = 1;
				} else {
					// 左侧国家/军团列表的交互
					int mode = (countryMode == 0) ? 3 : 2;
					int selected = UiWidgets.ScrollList.handleInput("changecountry", mode);
					// A result equal to the item count means the cursor has moved past the last
					// row, which hands focus to the buttons. A result of -100 or less gives focus
					// back to the list. A result of 10000 or more confirms the selected row.
					if ((selected == UiWidgets.ScrollList.getItemCountByName("changecountry")) && (countryMode == 0)) {
						countryMode = 1;
					} else if (selected <= -100) {
						countryMode = 0;
					} else if (selected >= 10000) {
						countryMode = 0;
						confirmed = 1;
					}
				}
			} else {
				// 异侧：切换国家列表请求数据
				if ((newSide == 0) && (!busy)) {
					UiWidgets.ScrollList.clearItems("changecountry");
					busy = true;
					setSubState(1);
					sendCountryAction(1, 0);
				} else if ((newSide == 1) && (!busyFlag)) {
					UiWidgets.ScrollList.clearItems("changecountry");
					busyFlag = true;
					setSubState(1);
					sendCountryAction(1, 2);
				}
			}
		}
		if (status == 2 || confirmed != 0) {
			byte mode = countryMode;
			if (mode == 0) {
				// The selected row index is used directly as an index into countryIds or
				// armyNames2.
				int listIndex = UiWidgets.ScrollList.getSelectedByName("changecountry");
				if (countrySide == 0) {
					setPendingStep(1);
					sendCountryRequest(countryIds[listIndex], null, 1);
					TipPanel.showMessage(valneRen.data.TextRes.getText(1905, "di_提示请国详情", null));
				} else if (countrySide == 1) {
					sendCountryByNameOrId(-1L, armyNames2[listIndex]); // 请求军团详情
					TipPanel.showMessage(valneRen.data.TextRes.getText(1905, "di_提示请国详情", null));
				}
			} else if (mode == 1) {
				byte tagIndex = UiWidgets.MenuManager.getSelectedIndex("changecountry");
				if (tagIndex == 0) {
					donateDone();
				} else if (tagIndex == 1) {
					// Pages only move between 1 and countryCount. Previous is ignored on page 1,
					// and next is ignored on the last page.
					if (selectedIndex > 1) {
						if (countrySide == 0) {
							UiWidgets.ScrollList.clearItems("changecountry");
							busy = true;
							setSubState(1);
							sendCountryAction(selectedIndex - 1, 0);
						} else {
							UiWidgets.ScrollList.clearItems("changecountry");
							busyFlag = true;
							setSubState(1);
							sendCountryAction(selectedIndex - 1, 2);
						}
					}
				} else if (tagIndex == 2) {
					if (selectedIndex < countryCount) {
						if (countrySide == 0) {
							UiWidgets.ScrollList.clearItems("changecountry");
							busy = true;
							setSubState(1);
							sendCountryAction(selectedIndex + 1, 0);
						} else {
							UiWidgets.ScrollList.clearItems("changecountry");
							busyFlag = true;
							setSubState(1);
							sendCountryAction(selectedIndex + 1, 2);
						}
					}
				} else if (tagIndex == 3) {
					resetCountryState();
					return 0;
				} else if (tagIndex == 4) {
					showCountryHelp();
					cdState = 7;
				}
			}
		}
		// 强制本国/军团的请求提示
		if ((busy && countrySide == 0) || (busyFlag && countrySide == 1)) {
			TipPanel.enableGlass();
		}
		return -1;
	}

	/**
	 * 绘制结盟弹出菜单
	 */
	public static void showAllyPop() {
		// The background extends 10 px past the menu on every side, so it is 20 px wider and
		// taller than the menu.
		TipPanel.drawPanelBackground(4,
				UiWidgets.MenuManager.getLayout("ally_pop")[0] - 10,
				UiWidgets.MenuManager.getLayout("ally_pop")[1] - 10,
				UiWidgets.MenuManager.getLayout("ally_pop")[2] + 20,
				UiWidgets.MenuManager.getLayout("ally_pop")[3] + 20);

		UiWidgets.MenuManager.drawGroupFull("ally_pop", true, false);

	}
}
