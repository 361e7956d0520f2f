package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.ArmyData;
import valneRen.data.ArmyTable;
import valneRen.data.ItemBag;
import valneRen.data.ItemTable;
import valneRen.data.RecordTable;
import valneRen.data.SlotTable;
import valneRen.data.TextRes;
import valneRen.gameHD.EquipColorData;
import valneRen.gameHD.HDEquipPage;
import valneRen.gameHD.HDPageState;
import task.TaskTrigger;
import valneRen.game.FormModel;
import valneRen.game.ListModel;

public class GeneralPage {
	public static int generalCount;
	public static short[] iconIds;
	public static int curGeneralId;
	public static int curSkillId;
	public static byte[] compressedData;
	public static long curGeneralValue;
	public static int cardId;
	public static short[][] generalStats;
	public static long skillCheckSeed;
	public static int generalId;
	public static boolean inDialog;
	public static long recordTime;
	public static long[] equipIds;
	public static int[] slotPosA;
	public static int[] buttonRect4;
	public static int selectedIndex;
	public static short itemIndex;
	public static int[] scrollRect;
	public static int selectedIndex2;
	public static short cursorX;
	public static int[] closeRect;
	public static short accumulatedX;
	public static int layoutTop;
	public static short accumulatedY;
	public static int layoutBottom;
	public static byte stage;
	public static long lastStepTime;
	public static int layoutRemain;
	public static long curCheckTime;
	public static int scrollOffset;
	public static long currentUnitId;
	public static final byte STATE_LOAD = 4;
	public static boolean pageActive;
	public static String pendingName;
	public static byte pendingAction;
	public static final byte STATE_TRADE = 5;
	public static short packetId;
	public static final byte STATE_NONE = 0;
	public static final byte STATE_RESUME2 = 6;
	public static int[] firstItemBounds;
	public static int selectedValue;
	public static final byte STATE_MAIN = 1;
	public static final byte STATE_GENERAL = 7;
	public static int[] boundsCache;
	public static final byte STATE_SKILL = 2;
	public static String generalName;
	public static final byte STATE_SHOW = 8;
	public static int[] listBounds;
	public static short historyFlag;
	public static int scrollExtra;
	public static final byte MAX_LEVEL = 9;
	public static String dialogTitle;
	public static byte dialogKind;
	public static byte loadFlag;
	public static boolean dialogFlag;
	public static short albumCount;
	public static short banCount;
	public static short[] dialogItems;
	public static short[][][] statTable;
	public static short itemId;
	public static short dialogValue;
	public static byte subState;
	public static final String EQUIP_INFO_PANEL = "equipStore_infopanel";
	public static byte actionState;
	public static final byte STATE_IDLE = 0;
	public static final byte STATE_FORGET = 2;
	public static byte slotIndex;
	public static final byte STATE_TRADE1 = 26;
	public static long[] generalIds;
	public static boolean buttonsReady;
	public static byte skillBookState;
	public static short[] skillBookItems;
	public static String[] titleList;
	public static int selectedIndex3;
	public static int generalId3;
	public static String descText3;
	public static byte skillBookState2;
	public static int screenWidth = BaseUtil.getScreenW();
	public static int screenHeight = BaseUtil.getScreenH();
	public static final int fontHeight = BasePaint.getFontHeight();
	public static int scaleX = GeneralPage.screenWidth * 3 / 240;
	public static int scaleY = GeneralPage.screenHeight * 3 / 320;
	public static int panelWidth = 0;
	public static int panelHeight2 = 0;
	public static int panelOffset = 0;
	public static byte mode;
	public static short pageCode;
	public static boolean dirty;
	public static short[][] buttonTextIds;
	public static String[] buttonTexts;
	public static byte activeTab;
	public static byte viewMode;
	public static final short[][] cardGrid;
	public static short[] regionData;
	public static String currentPanelName;
	public static int lastCommand;
	public static byte cursorPos2;
	public static String tipText;
	public static String descText2;
	public static String tipFooterText;
	public static boolean loadedFlag;
	public static byte loadPhase;

	/**
	 * 位置不变并停留 1s 后，每隔 timeThreshold 毫秒按 stepX/stepY 放大面板，最大不超过 limitX/limitY。
	 * @return true 面板已放大到上限
	 */
	public static boolean checkRepeatPress(int curIndex, int curCursor,
			int limitX, int limitY, int stepX, int stepY, int timeThreshold) {
		// 位置变化时重置
		if (itemIndex != curIndex || cursorX != curCursor) {
			// Any change of index or cursor restarts both timers and resets the sizes to one step,
			// so growth never carries over to a new position.
			itemIndex = (short) curIndex;
			cursorX = (short) curCursor;
			lastStepTime = PageMain.getCurTime();
			accumulatedX = (short) stepX;
			accumulatedY = (short) stepY;
			curCheckTime = PageMain.getCurTime();
		}
		// 位置变化后 1s 内不绘制
		if (PageMain.getCurTime() - curCheckTime < 1000L) {
			return false;
		}
		// 已达到上限时直接绘制并返回
		if (accumulatedX >= limitX && accumulatedY >= limitY) {
			TipPanel.drawPanelBackground(8, curIndex, curCursor, accumulatedX, accumulatedY);
			return true;
		}
		// lastStepTime is also set on reset, so with a threshold of 1000 or less the first step
		// happens as soon as the 1 s hold ends.
		if (PageMain.getCurTime() - lastStepTime >= timeThreshold) {
			lastStepTime = PageMain.getCurTime();
			accumulatedX += stepX;
			accumulatedY += stepY;
			// 累积不超过上限
			if (accumulatedX > limitX) {
				// The sums are stored as short, so limits and steps must stay within short range.
				accumulatedX = (short) limitX;
			}
			if (accumulatedY > limitY) {
				accumulatedY = (short) limitY;
			}
		}
		TipPanel.drawPanelBackground(8, curIndex, curCursor, accumulatedX, accumulatedY);
		return false;
	}

	/**
	 * Dispatches one menu command for the general in the given slot. Codes 0 to 5 index opNames,
	 * so a negative code throws. Codes above 15 only set the shared fields above.
	 */
	public static void enterState(int status, int slot) {
		lastCommand = status;
		setMode((byte) 1);
		GeneralPage.selectedIndex3 = slot;
		int count = ArmyTable.getState(slotIndex, GeneralPage.selectedIndex3);
		GeneralPage.generalCount = count;
		GeneralPage.stage = 2;
		if (status < 6) {
			String[] opNames = { "addExp", "addLoyal", "addEnergy", "callback", "opencommand", "commanddelay" };
			pendingName = opNames[status];
			runSelectedCommand();
		} else if (status == 6) {
			selectedIndex = 2;
			onClick();
		} else if (status == 7) {
			onActionTap();
		} else if (status == 8) {
			dismissGeneral();
		} else if (status == 9) {
			GeneralPage.stage = 14;
			int[] colors;
			if (ArmyEquipPage.getCursor() == 1) {
				colors = EquipColorData.getAddedPoints();
			} else {
				colors = HDPageState.getAddedPoints();
			}
			// Each branch fires when the three added points together equal one of them, meaning
			// the other two are zero. Example: {5,0,0,0} matches the first branch. An all-zero
			// tally also matches the first branch.
			int maxLv = colors[0];
			int maxSt = colors[1];
			int maxCo = colors[2];
			int curSum = colors[0] + colors[1] + colors[2];
			if (colors[3] == 0) {
				if (curSum == maxLv) {
					TipPanel.showDialog(
							TextRes.getText(1253, "re_\u63d0\u793a\u5168\u52a0\u5c5e\u6027",
									new String[][] { { "\u5c5e\u6027\u7c7b\u522b", TextRes.getText(1221, "di_\u6b66\u529b", null) } }),
							0);
				} else if (curSum == maxSt) {
					TipPanel.showDialog(
							TextRes.getText(1253, "re_\u63d0\u793a\u5168\u52a0\u5c5e\u6027",
									new String[][] { { "\u5c5e\u6027\u7c7b\u522b", TextRes.getText(1222, "di_\u667a\u529b", null) } }),
							0);
				} else if (curSum == maxCo) {
					TipPanel.showDialog(
							TextRes.getText(1253, "re_\u63d0\u793a\u5168\u52a0\u5c5e\u6027",
									new String[][] { { "\u5c5e\u6027\u7c7b\u522b", TextRes.getText(1223, "di_\u7edf\u5e05", null) } }),
							0);
				} else {
					TipPanel.showDialog(TextRes.getText(2288, "di_\u786e\u5b9a\u52a0\u70b9", null), 0);
				}
			} else {
				TipPanel.showDialog(TextRes.getText(2288, "di_\u786e\u5b9a\u52a0\u70b9", null), 0);
			}
		} else if (status == 10) {
			GeneralPage.stage = 26;
			long gid = generalIds[GeneralPage.selectedIndex3];
			enterPage(gid, 0);
		} else if (status >= 11 && status <= 14) {
			GeneralPage.generalId = ArmyData.getGeneralType(ArmyTable.getGeneralId(slotIndex, GeneralPage.selectedIndex3));
			GeneralPage.mode = 1;
			// Code 14 always uses cursor 0. It keeps the stored value only when the slot's stored
			// type equals the type now selected; otherwise the value starts at 0.
			if (status == 14) {
				cursorPos2 = 0;
				if (ArmyEquipPage.getCursor() == 1) {
					curGeneralId = EquipColorData.getSelectedType();
				} else {
					curGeneralId = HDPageState.getSelectedType();
				}
				long comp = ArmyTable.getEquipValue(slotIndex, GeneralPage.selectedIndex3);
				if (SlotTable.getType(comp) == curGeneralId) {
					curGeneralValue = SlotTable.getValue(comp);
				} else {
					curGeneralValue = 0L;
				}
			} else {
				// Codes 11 to 13 map to cursor 0 to 2 and take type and value from the slot.
				cursorPos2 = (byte) (status - 11);
				long comp = ArmyTable.getEquipValue(slotIndex, GeneralPage.selectedIndex3);
				curGeneralId = SlotTable.getType(comp);
				curGeneralValue = SlotTable.getValue(comp);
			}
			applyTroopChange();
		} else if (status == 15) {
			GeneralPage.stage = 29;
			TipPanel.showDialog(
					TextRes.getText(2445, "re_\u63d0\u793a\u786e\u5b9a\u590d\u804c\u5c06\u9886", null), 0);
			// Presets the confirm dialog's highlighted button to index 1.
			FormModel.setIndex(TipPanel.commandKey, 1);
		}
	}

	public static void requestGeneralEquipInfo(long colorEquipId) {
		// The payload is one long of 8 bytes. The bytes are taken before the stream is closed.
		BaseIO.openDos("reqGeneralEquipInfo");
		BaseIO.writeLong("reqGeneralEquipInfo", colorEquipId);
		byte[] data = BaseIO.dos2DataArray("reqGeneralEquipInfo");
		BaseIO.closeDos("reqGeneralEquipInfo");
		NetSender.send((short) 4688, data);
	}

	public static int dispatchMode() {
		// Returns 0 once the dialog is answered with 0 or 1, otherwise -1. State 4 runs
		// checkSkillBooks after a study answer but still returns -1.
		if (skillBookState == 0) {
			int dialogResult = TipPanel.waitForResult();
			if (dialogResult == 0) {
				return 0;
			}
			if (dialogResult == 1) {
				return 0;
			}
		} else {
			if (skillBookState == 2) {
				return pollSkillBook();
			}
			if (skillBookState == 4 && pollSkillStudy() >= 0) {
				checkSkillBooks();
			}
		}
		return -1;
	}

	public static void updateState() {
		// State 1 draws nothing here; only the buttons may be drawn.
		if (actionState == 0) {
			drawGeneralDetail();
		} else if (actionState == 2) {
			drawResumeLabel();
		} else if (actionState == 3) {
			TipPanel.drawDefaultPanel();
		} else if (actionState == 4) {
			drawResumeLabel();
		} else if (actionState == 5) {
			drawGeneralDetail();
			TipPanel.drawDefaultPanel();
		} else if (actionState == 6) {
			drawGeneralDetail();
			TipPanel.drawPanel(16776960);
		}
		if (buttonsReady) {
			ArmyOps.drawButtons();
		}
	}

	public static void prepareState(int status) {
		setMode((byte) 1);
		GeneralPage.selectedIndex3 = status;
		GeneralPage.stage = 7;
	}

	public static void loadSave(String dos) {
		// Flag 0 replaces the whole list; any other value applies an update. equipIds is rebuilt
		// afterwards because it is read from that table.
		int forceFlag = BaseIO.readByte(dos);
		if (forceFlag == 0) {
			ArmyTable.readList(dos);
		} else {
			ArmyTable.readUpdate(0, dos);
		}
		equipIds = ArmyTable.getEquipIds(currentUnitId);
	}

	public static int pollSkillCheck() {
		// Same soft-key codes as in pollSkillBook: the first moves focus to the first button, the
		// second to the last one.
		if (BaseInput.isSingleKeyPressed(131072)) {
			TipPanel.onSoftKey();
			FormModel.setIndex("skillcheck", 0);
			BaseInput.clearState();
			return -1;
		}
		if (BaseInput.isSingleKeyPressed(262144)) {
			TipPanel.onSoftKey();
			FormModel.setIndex("skillcheck", FormModel.getCount("skillcheck") - 1);
			BaseInput.clearState();
			return -1;
		}
		if (FormModel.getKeyState("skillcheck", 3).endsWith("2")) {
			int selected = FormModel.getSelected("skillcheck");
			if (selected == 0) {
				// Setting inDialog makes pollSkillStudy wait on the confirm dialog instead of this
				// form.
				inDialog = true;
				TipPanel.showDialog(
						TextRes.getText(1338, "re_\u63d0\u793a\u7528\u6280\u80fd\u4e66",
								new String[][] { { "\u6280\u80fd\u540d", ItemTable.getTitle(curSkillId) } }),
						0);
			} else if (selected == 1) {
				FormModel.close("skillcheck", true);
				return 0;
			}
		}
		return -1;
	}

	public static void drawItemRow(int index, int x, int y, int w, int h) {
		TipPanel.drawPanelBackground(5, x, y, w, h);
		// The highlight is drawn 1 px wider on each side and 3 px above, only while tab 2 is
		// active.
		if (index == selectedIndex2 && activeTab == 2) {
			TipPanel.drawPanelBackground(3, x - 1, y - 3, w + 2, h + 4);
		}
		short iconRes = iconIds[index];
		iconRes = TipPanel.resolveIconRes(iconRes, 0);
		BaseRes.drawPng(iconRes, x + scaleX, y + (h - BaseRes.getResHeight(iconRes, 0)) / 2, 0);
		int rightX = x + scaleX * 2 + BaseRes.getResWidth(iconRes, 0);
		int topY = y + 3;
		int shenyiW = BaseRes.getResWidth(2013, 0);
		// Each stat column is as wide as icon 2013 plus the text "100" plus a scaleX gap. The same
		// width is used for all three icons.
		int maxW = BasePaint.getStringWidth("100");
		String name = titleList[index] + "[" + ArmyTable.getGradeText(compressedData[index]) + "]";
		TipPanel.drawColorString(name, rightX, topY, 0, 3381657);
		topY += 20;
		BaseRes.drawPng(2010, rightX, topY + 3, 0);
		String rankStr;
		// Column 3 holds the rating: below 60, 60 to 69, 70 to 79, and 80 or more. Example: 72
		// falls in the third tier and is drawn as "72(" plus that tier's text plus ")".
		if (generalStats[index][3] < 60) {
			BasePaint.setColor(8321219);
			rankStr = TextRes.getText(1214, "di_\u666e\u901a", null);
		} else if (generalStats[index][3] >= 60 && generalStats[index][3] < 70) {
			BasePaint.setColor(6280918);
			rankStr = TextRes.getText(1215, "di_\u826f\u597d", null);
		} else if (generalStats[index][3] >= 70 && generalStats[index][3] < 80) {
			BasePaint.setColor(15121270);
			rankStr = TextRes.getText(1216, "di_\u4f18\u79c0", null);
		} else if (generalStats[index][3] >= 80) {
			BasePaint.setColor(16383799);
			rankStr = TextRes.getText(1217, "di_\u5353\u8d8a", null);
		} else {
			rankStr = "";
		}
		String rankLine = generalStats[index][3] + "(" + rankStr + ")";
		BasePaint.drawString(rankLine, rightX + shenyiW + scaleX, topY, 0);
		topY += 16;
		BaseRes.drawPng(2013, rightX, topY + 3, 0);
		TipPanel.drawColorString(generalStats[index][0] + "", rightX + shenyiW + scaleX, topY, 0,
				DialogScreen.colorList[2]);
		BaseRes.drawPng(2012, rightX + shenyiW + maxW + scaleX * 2, topY + 3, 0);
		TipPanel.drawColorString(generalStats[index][1] + "", rightX + shenyiW * 2 + maxW + scaleX * 3, topY, 0,
				DialogScreen.colorList[2]);
		BaseRes.drawPng(2014, rightX + shenyiW * 2 + maxW * 2 + scaleX * 3, topY + 3, 0);
		TipPanel.drawColorString(generalStats[index][2] + "",
				rightX + shenyiW * 3 + maxW * 2 + scaleX * 4, topY, 0, DialogScreen.colorList[2]);
	}

	public static void refreshLayout() {
		screenWidth = BaseUtil.getScreenW();
		screenHeight = BaseUtil.getScreenH();
		int index = ArmyTable.indexOf(slotIndex, generalIds[selectedIndex3]);
		int genStatus = ArmyTable.getState(slotIndex, index);
		// State 3 opens the page directly at stage 26, the same as command 10. Any other state
		// rebuilds the popup with the current scaleX.
		if (genStatus == 3) {
			DialogScreen.isScrolling = true;
			enterPage(generalIds[selectedIndex3], 0);
			stage = 26;
		} else {
			TipPanel.loadPopupSprites(buttonTexts, buttonTextIds, scaleX);
			stage = 0;
			drawActionMenu(0);
		}
		dirty = false;
		DialogScreen.setCompactMode(false);
	}

	public static void requestEquipLevelup(long equipId, long keepId, int consumed) {
		BaseIO.openDos("reqGeneralEquipLevelup");
		BaseIO.writeLong("reqGeneralEquipLevelup", equipId);
		BaseIO.writeLong("reqGeneralEquipLevelup", keepId);
		// The payload is 17 bytes: two longs and one byte, so consumed is cut to 8 bits (300
		// becomes 44). loadGameState later sets loadPhase to 1.
		BaseIO.writeByte("reqGeneralEquipLevelup", (byte) consumed);
		byte[] data = BaseIO.dos2DataArray("reqGeneralEquipLevelup");
		BaseIO.closeDos("reqGeneralEquipLevelup");
		NetSender.send((short) 4692, data);
		GeneralPage.loadPhase = 0;
	}

	public static int pollSkillStudy() {
		if (!inDialog) {
			return pollSkillCheck();
		}
		int dialogResult = TipPanel.waitForResult();
		if (dialogResult == 0) {
			// inDialog stays true after sending; 1 tells the caller that a request is in flight.
			sendSkillRequest(0, skillCheckSeed, curSkillId);
			TipPanel.showWaiting(TextRes.getText(1355, "di_\u8054\u7f51\u5b66\u4e60\u6280\u80fd", null));
			return 1;
		} else if (dialogResult == 1) {
			inDialog = false;
		}
		return -1;
	}

	public static void updateModes() {
		if (skillBookState == 0) {
			TipPanel.drawDefaultPanel();
		} else if (skillBookState == 2) {
			drawSkillBook();
		} else if (skillBookState == 4) {
			updatePage();
		}
	}

	public static void buildTradeTexts() {
		String tradeStr = TextRes.getText(1323, "re_\u67e5\u5c06\u4ea4\u6362",
				new String[][] { { "\u540d\u5c06", generalName }, { "\u6570\u91cf", albumCount + "" } });
		String exchangeStr = TextRes.getText(1324, "re_\u65e0\u52c7\u58eb\u4ee4",
				new String[][] { { "\u6570\u91cf", banCount + "" } });
		String reward = "\n" + TextRes.getText(1325, "di_\u53d6\u5f97\u5c06\u9886\u753b\u518c", null);
		// A positive historyFlag swaps all three texts for variants that also name the item.
		if (historyFlag > 0) {
			tradeStr = TextRes.getText(3066, "re_\u53f2\u8bd7\u540d\u5c06\u67e5\u5c06\u9053\u5177\u4ea4\u6362\u8bf4\u660e",
					new String[][] { { "\u540d\u5c06", generalName }, { "\u6570\u91cf", albumCount + "" },
							{ "\u9053\u5177", ItemTable.getTitle(itemId) } });
			exchangeStr = TextRes.getText(3067, "re_\u53f2\u8bd7\u540d\u5c06\u67e5\u5c06\u6218\u529f\u4ea4\u6362\u8bf4\u660e",
					new String[][] { { "\u9053\u5177", ItemTable.getTitle(itemId) }, { "\u6570\u91cf", banCount + "" } });
			reward = "\n" + TextRes.getText(3070, "di_\u53f2\u8bd7\u540d\u5c06\u53d6\u5f97\u753b\u518c\u8bf4\u660e", null);
		}
		tipText = tradeStr;
		descText2 = exchangeStr;
		tipFooterText = reward;
		int decW = TipPanel.getItemWidth(40);
		int yesW = TipPanel.getItemWidth(48);
		int btnH = TipPanel.getItemHeight(40);
		int yesH = TipPanel.getItemHeight(48);
		// The text width leaves room for a 10 px margin, a 5 px gap and the button on the right.
		int tipH = TipPanel.measureWrappedHeight(
				tipText, DialogScreen.dialogRect[2] - 10 - 5 - yesW);
		int descH = TipPanel.measureWrappedHeight(
				descText2, DialogScreen.dialogRect[2] - 10 - 5 - yesW);
		TipPanel.measureWrappedHeight(
				tipFooterText, DialogScreen.dialogRect[2] - 10);
		layoutTop = tipH + 15;
		layoutBottom = descH + 15;
		// Example: dialogRect[5] 300, tipH 45 and descH 30 give top 60, bottom 45 and remain 175.
		layoutRemain = DialogScreen.dialogRect[5] - layoutTop - layoutBottom - 20;
		// Each button sits at the bottom right of its text block. The second block is offset by an
		// extra 5 px.
		buttonRect4 = new int[] { DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - 5 - yesW,
				DialogScreen.dialogRect[4] + 5 + layoutTop - yesH - 5, yesW, yesH };
		slotPosA = new int[] { DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - 5 - yesW,
				DialogScreen.dialogRect[4] + 10 + layoutTop + layoutBottom - yesH - 5, yesW, yesH };
		scrollRect = new int[] { DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - decW,
				DialogScreen.buttonY, decW, btnH };
		closeRect = new int[] { DialogScreen.dialogRect[0], DialogScreen.buttonY, TipPanel.getItemWidth(41),
				btnH };
		scrollOffset = 0;
		scrollExtra = 0;
	}

	public static void loadGameState(String dos) {
		// Reads must follow the stream order: boolean, text, flag, army data, bag. A flag other
		// than 0 or 1 reads no army data, so the bag is read right after the flag.
		loadPhase = 1;
		loadedFlag = BaseIO.readBoolean(dos);
		String tipText = BaseIO.readUTF(dos);
		int forceFlag = BaseIO.readByte(dos);
		if (forceFlag == 0) {
			ArmyTable.readList(dos);
			ArmyTable.readExtra(0, dos);
		} else if (forceFlag == 1) {
			ArmyTable.readUpdate(0, dos);
		}
		ItemBag.read(dos);
		equipIds = ArmyTable.getEquipIds(currentUnitId);
		if (ArmyEquipPage.isBagFlagSet()) {
			int cursor = ArmyEquipPage.getCursor();
			// Cursor 0 reloads equipment even when the boolean is false. Level-up handlers run
			// only when it is true.
			if (cursor == 0) {
				HDEquipPage.reloadEquip();
				if (loadedFlag) {
					HDEquipPage.onLevelUp();
				}
			} else if (cursor == 1) {
				if (loadedFlag) {
					EquipColorData.onLevelUp();
				}
			} else if (cursor == 3) {
				if (loadedFlag) {
					HDPageState.onLevelUp();
				}
			}
		}
		if (!loadedFlag) {
			TipPanel.setFlagH2(false);
			TipPanel.setTipText(tipText, 1);
		} else {
			TipPanel.setFlagH2(false);
			TipPanel.setTipText(tipText, 1);
			// The task fires only on success, and only when the marker occurs at an index above 0,
			// so a match at the very start is ignored.
			if (tipText.indexOf("\u5f3a\u5316\u7b49\u7ea7\u219220") > 0) {
				TaskTrigger.trigger(TaskTrigger.equipLevelEvent);
			}
		}
	}

	/** 技能书列表的输入处理；关闭时返回 0，否则返回 -1。 */
	public static int pollSkillBook() {
		boolean confirmed = false;
		// skillBookState2 0 means the list has focus and 1 means the buttons do.
		int dialogResult = TipPanel.getMenuState();
		if (dialogResult == 0) {
			// 软键切换到按钮栏
			if (BaseInput.isSingleKeyPressed(131072)) {
				skillBookState2 = 1;
				TipPanel.onSoftKey();
				FormModel.setIndex("skillbook", 0);
				BaseInput.clearState();
				return -1;
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				skillBookState2 = 1;
				TipPanel.onSoftKey();
				FormModel.setIndex("skillbook", FormModel.getCount("skillbook") - 1);
				BaseInput.clearState();
				return -1;
			}
			// 在第一个按钮上按上键时回到列表
			if (FormModel.getSelected("skillbook") == 0
					&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))
					&& skillBookState2 == 1) {
				skillBookState2 = 0;
				BaseInput.clearState();
				return -1;
			}
			String selectedStr = FormModel.getKeyState("skillbook", 3);
			if (selectedStr.endsWith("2")) {
				BaseInput.clearState();
				confirmed = true;
			} else if (selectedStr.endsWith("1")) {
				skillBookState2 = 1;
				return -1;
			}
			// Return codes: the item count means the cursor moved past the last row, so focus goes
			// to the buttons; -100 or less returns focus to the list; 10000 or more confirms the
			// row.
			int refreshChild = ListModel.update("skillbook", skillBookState2 != 0 ? 2 : 3);
			if (ListModel.getCount("skillbook") > 0 || skillBookState2 != 0) {
				if (refreshChild == ListModel.getCount("skillbook") && skillBookState2 == 0) {
					skillBookState2 = 1;
					BaseInput.clearState();
				} else if (refreshChild <= -100) {
					skillBookState2 = 0;
				} else if (refreshChild >= 10000) {
					skillBookState2 = 0;
					confirmed = true;
				}
			}
		}
		if (dialogResult == 2 || confirmed) {
			if (skillBookState2 == 0) {
				skillBookState = 4;
				// Confirming a row switches to the skill check for that book and the current
				// general.
				openSkillCheck(skillBookItems[ListModel.getSelected("skillbook")], generalIds[selectedIndex3]);
			} else if (skillBookState2 == 1) {
				int confirmResult = FormModel.getSelected("skillbook");
				if (confirmResult == 0) {
					TipPanel.showNotice(TextRes.getText(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
				} else if (confirmResult == 1) {
					descText3 = null;
					FormModel.close("skillbook", true);
					return 0;
				}
			}
		}
		return -1;
	}

	public static void drawSkillCheck() {
		DialogScreen.drawIllu2((short) 2545);
		FormModel.draw("skillcheck", true, true);
		int x = TipPanel.innerX + 5;
		int y = TipPanel.innerTop + 5;
		TipPanel.drawPanelBackground(5, x, y, panelWidth, panelHeight2);
		// xx holds the icon height and yy its width.
		int xx = BaseRes.getResHeight(2126, 0);
		int yy = BaseRes.getResWidth(2126, 0);
		BaseRes.drawPng(2126, x + 5, y + 5, 0);
		TipPanel.drawColorString(ItemTable.getTitle(curSkillId), x + 10 + yy, y + 5, 0, 8321219);
		BasePaint.setColor(6280918);
		int endY = BasePaint.drawStringRect(ItemTable.getName(curSkillId), x + 10 + yy, y + 5 + fontHeight,
				x + 10 + yy, y + 5 + fontHeight, panelWidth - yy - 15, panelHeight2);
		// Continues below whichever is lower: the wrapped name text, or the icon plus 10 px.
		// Example: y 20 and icon height 30 give 60 unless the text ends past 55.
		if (y + 5 + xx < endY) {
			y = endY;
		} else {
			y = y + 10 + xx;
		}
		TipPanel.drawLabel(x, y, 10, panelWidth - 10, "", false);
		y += 3;
		TipPanel.drawColorString(TextRes.getText(1317, "di_\u6280\u80fd\u6548\u679c", null), x, y, 0, 3328089);
		y += fontHeight;
		BasePaint.setColor(6280918);
		// The effect text gets the panel height minus what the name text used.
		BasePaint.drawStringRect(RecordTable.getName(GeneralPage.cardId), x + 5, y, x + 5, y, panelWidth - 10,
				panelHeight2 - (endY - (TipPanel.innerTop + 5)));
	}

	public static void setDialogData(String title, byte ctrl, byte ctrl2, boolean range, short[] data,
			short val) {
		dialogTitle = title;
		dialogKind = ctrl;
		GeneralPage.loadFlag = ctrl2;
		dialogFlag = range;
		// Stores the array as passed.
		dialogItems = data;
		dialogValue = val;
	}
}
