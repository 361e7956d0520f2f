package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.RequestSender;
import valneRen.data.CountryState;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;

/**
 * All state is static, so only one country panel can be active at a time. Each run method returns
 * -1 to stay open; runStorePage and runArmyMember also return 0 to close.
 */
public class CountryPanel {
	public static String[][] allyNames;
	public static short[] armyRect;
	public static final byte KIND_NINETEEN = 19;
	public static final byte MODE_NONE = 0;
	public static short[] enterKuRect;
	public static byte dispatchState;
	public static long[] countryIds;
	public static long cachedTime;
	public static short[] infoRect;
	public static final byte MODE_ARMY = 20;
	public static final byte MODE_ALLY = 2;
	public static short[] itemRect;
	public static byte armyState1;
	public static short[][] armyLevels2;
	public static int[] armyRect3;
	public static byte cityStep;
	public static byte armyIdx;
	public static final byte MODE_A = 0;
	public static byte takeAddFocus;
	public static final byte MODE_B = 0;
	public static byte armyStep;
	public static byte storeFocus;
	public static final byte ACTION_ALT = 2;
	public static boolean armyDirty0;
	public static String countryLabel;
	public static final byte SUB_THREE = 3;
	public static boolean armyDirty1;
	public static byte armyMode;
	public static final byte ACTION_RETURN = 5;
	public static long armyId;
	public static final byte LAYOUT_H = 16;
	public static boolean hasAllyData;
	public static boolean pendingRefresh;
	public static int panelHeight;
	public static final int STEP_ONE = 1;
	public static final byte ACTION_DONATE = 4;
	public static byte menuState2;
	public static byte armySelMode;
	public static byte armyIndex;
	public static int actionStep;
	public static short[][] armyNames5;
	public static byte allyPage;
	public static byte allyFilterMode;
	public static final int ROW_COUNT = 4;
	public static byte allyAction2;
	public static final byte KIND_ELEVEN = 11;
	public static short[] allyApplyRect;
	public static byte armyState3;
	public static int panelWidth = TipPanel.innerWidth - 10;
	/**
	 * Integer division applies here, so a screenH of 640 gives 10 and a screenH below 64 gives 0.
	 */
	public static int rowUnit = screenH * 5 / 320;
	public static int[] armyIdTable;
	public static int lastCount;
	public static long lastBlinkTime;
	public static int amountValue;
	public static short barW;
	public static String amountText;
	public static byte layerMode;
	public static String noticeText;
	public static int curPhase;
	public static int netStateWaiting;
	public static int memberRank;
	public static long cooldownMs;
	public static int armyState2;

	public static int runStorePage() {
		if (DialogScreen.checkReturnOnly() == 0) {
			countryLabel = null;
			DataStore.commandBuffer.clearAll();
			DataStore.formModel.release();
			return 0;
		}
		// Focus moves to the buttons (storeFocus 1) once the info panel reports 2 or its entry [3]
		// reaches entry [7]. Nothing in this method moves it back.
		if (DataStore.panelLayout.handleInput("storeinfo", storeFocus == 0 ? 3 : 2) == 2
				|| DataStore.panelLayout.getEntry("storeinfo")[3] >= DataStore.panelLayout.getEntry("storeinfo")[7]) {
			storeFocus = 1;
		}
		// This key jumps the selection to the last item of the group.
		if (BaseInput.isSingleKeyPressed(262144)) {
			TipPanel.resetPressTimer();
			DataStore.formModel.setSelectedIndex("storeinfo", DataStore.formModel.getFreeIndex("storeinfo") - 1);
			BaseInput.clearState();
		}
		// An action runs only when the form result ends in "2".
		if (DataStore.formModel.handleInput("storeinfo", storeFocus == 1 ? 3 : 2).endsWith("2")) {
			byte storeAction = DataStore.formModel.getSelectedIndex("storeinfo");
			if (storeAction == 3) {
				// Both donate pages, actions 3 and 0, need a donate total of at least 30. Below
				// that, only a modal notice is shown.
				if (PlayerData.getDonateTotal() < 30) {
					TipPanel.setModalFlag(true);
					TipPanel.showDialog(TextRes.text(377, "di_提示君主捐献", null), 1);
				} else {
					showDonatePage(
							TextRes.text(378, "di_国库资源", null) + TextRes.text(1919, "di_标题铜钱", null) + ":"
									+ CountryState.getTreasury() + "\n" + TextRes.text(1918, "di_标题粮食", null) + ":"
									+ CountryState.getArmyPower() + "\n【" + TextRes.text(352, "di_联网捐献黄金", null) + "】\n"
									+ TextRes.text(379, "di_捐献比例", null) + TextRes.text(380, "di_捐献剩余", null) + "\n"
									+ TextRes.text(1919, "di_标题铜钱", null) + ":" + CountryState.getEventTimerC() + "\n"
									+ TextRes.text(1918, "di_标题粮食", null) + ":" + CountryState.getEventTimerD(),
							new short[] { 10521, 2547 },
							new String[] { "使用黄金捐献", "返回" });
					armyState3 = 2;
				}
			} else if (storeAction == 1) {
				CountryState.findSubItemName(PlayerData.getOfficeRank());
				// Only a rank level of 1 or lower may open the member rank page.
				if (PlayerData.getRankLevel() <= 1) {
					AllocationPage.initMemberRank();
					setMemberRank(1);
					armyState3 = 17;
				} else {
					TipPanel.setModalFlag(true);
					TipPanel.showDialog(TextRes.text(383, "di_提示多多努力", null), 1);
				}
			} else if (storeAction == 2) {
				// Office rank 1 cannot apply, and the tip names that office.
				if (PlayerData.getOfficeRank() == 1) {
					TipPanel.setTipText(TextRes.text(368, "re_提示不能申请",
							new String[][] {
									{ "官职", CountryState.findSubItemName(PlayerData.getOfficeRank()) } }),
							1);
				} else {
					layoutApplyPage();
					armyState3 = 9;
				}
			} else if (storeAction == 0) {
				if (PlayerData.getDonateTotal() < 30) {
					TipPanel.setModalFlag(true);
					TipPanel.showDialog(TextRes.text(377, "di_提示君主捐献", null), 1);
				} else {
					showDonatePage(
							TextRes.text(378, "di_国库资源", null) + TextRes.text(1919, "di_标题铜钱", null) + ":"
									+ CountryState.getTreasury() + "\n" + TextRes.text(1918, "di_标题粮食", null) + ":"
									+ CountryState.getArmyPower() + "\n" + TextRes.text(384, "di_个人资源", null)
									+ TextRes.text(1919, "di_标题铜钱", null) + ":" + PlayerData.getPersonalCoins() + "\n"
									+ TextRes.text(1918, "di_标题粮食", null) + ":" + PlayerData.getPersonalGrain() + "\n"
									+ TextRes.text(380, "di_捐献剩余", null) + "\n" + TextRes.text(1919, "di_标题铜钱", null)
									+ ":" + CountryState.getEventTimerC() + "\n" + TextRes.text(1918, "di_标题粮食", null) + ":"
									+ CountryState.getEventTimerD() + "\n" + TextRes.text(385, "di_您还可捐", null)
									+ TextRes.text(1919, "di_标题铜钱", null) + ":" + CountryState.getEventTimerA() + "\n"
									+ TextRes.text(1918, "di_标题粮食", null) + ":" + CountryState.getEventTimerB() + "\n",
							new short[] { 10520, 3119, 2547 },
							new String[] { "捐献铜钱", "捐献粮食", "返回" });
					armyState3 = 4;
				}
			} else if (storeAction == 4) {
				showTakeAdd();
				armyState3 = 7;
			} else if (storeAction == 5) {
				// This is the same teardown as the return path at the top of the method; keep the
				// two in step.
				countryLabel = null;
				DataStore.commandBuffer.clearAll();
				DataStore.formModel.release();
				return 0;
			}
		}
		return -1;
	}

	public static void tick() {
		DialogScreen.drawBackBuffer();
		// hasAllyData is true only during a frame drawn in step 0.
		if (actionStep != MODE_NONE) {
			hasAllyData = false;
			DialogScreen.updateByStatus();
		}
		// The scroll flag is cleared only once the step is back to 0, but the hook still runs for
		// this frame.
		if (DialogScreen.isScrolling) {
			if (actionStep == MODE_NONE) {
				DialogScreen.isScrolling = false;
			}
			DialogScreen.emptyHook6(
					DialogScreen.colorTable[DialogScreen.getLayoutMode()][MODE_NONE],
					DialogScreen.colorTable[DialogScreen.getLayoutMode()][STEP_ONE], MODE_NONE, MODE_NONE,
					BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}
		if (actionStep == MODE_NONE) {
			hasAllyData = true;
			drawCountryPage();
		} else if (actionStep == STEP_ONE) {
			dispatchPageState();
		} else if (actionStep == ACTION_ALT) {
			refreshCountry();
		} else if (actionStep == SUB_THREE) {
			updateByMode();
		} else if (actionStep == ACTION_DONATE) {
			dispatchScreenState();
		} else if (actionStep == ACTION_RETURN) {
			dispatchState2();
		} else if (actionStep == 6) {
			dispatchUpdate();
		}
		// The tip panel is drawn last so it covers whichever page was drawn.
		if (TipPanel.isSpecialState()) {
			TipPanel.drawDefaultPanel();
		}
	}

	public static void runSubAction() {
		// cityStep 1 and any value without a case draw nothing.
		switch (cityStep) {
			case MODE_NONE:
				drawIllustration(null, (short) 8313);
				break;
			case ACTION_ALT:
				drawMemberRank();
				break;
			case SUB_THREE:
				TipPanel.drawDefaultPanel();
				break;
			case ACTION_DONATE:
				refreshMain2();
				break;
		}
	}

	public static void showAllyOptions() {
		String[] allyOptionNames = new String[] { "up", "page", "down", "return" };
		int dialogW = TipPanel.getItemWidth(40);
		DataStore.commandBuffer.clearAll();
		DataStore.formModel.removeGroup("allyadd", false);
		DataStore.commandBuffer.addCommand(allyOptionNames[MODE_NONE], 40, 2612, 2612, "", dialogW);
		DataStore.commandBuffer.addSimpleCommand(allyOptionNames[STEP_ONE], DialogScreen.getTripleWidth(),
				DialogScreen.getReturnHeight());
		DataStore.commandBuffer.addCommand(allyOptionNames[ACTION_ALT], 40, 2617, 2617, "", dialogW);
		DataStore.commandBuffer.addCommand(allyOptionNames[SUB_THREE], 40, 2547, 2547, "", dialogW);
		short centerX;
		int y;
		int dy;
		int pageY;
		// Positions are assigned only when addGroup returns 0.
		if (DataStore.formModel.addGroup("allyadd") == MODE_NONE) {
			centerX = DialogScreen.dialogRect[MODE_NONE];
			y = DialogScreen.buttonY;
			// dy is the gap between four equal buttons across the dialog. With a width of 240 and
			// buttons 40 wide, dy = (240 - 160) / 3 = 26.
			dy = (DialogScreen.dialogRect[2] - dialogW * ROW_COUNT) / SUB_THREE;
			DataStore.formModel.addItemWithPosition("allyadd", allyOptionNames[MODE_NONE], centerX, y);
			// The page button is shorter, so it is centred vertically on the row and horizontally
			// in its slot.
			pageY = (TipPanel.getItemHeight(40) - DialogScreen.getReturnHeight()) / ACTION_ALT + y;
			DataStore.formModel.addItemWithPosition("allyadd", allyOptionNames[STEP_ONE],
					centerX + dialogW + dy + (dialogW - DialogScreen.getTripleWidth()) / ACTION_ALT, pageY);
			DataStore.formModel.addItemWithPosition("allyadd", allyOptionNames[ACTION_ALT],
					centerX + (dy + dialogW) * ACTION_ALT, y);
			DataStore.formModel.addItemWithPosition("allyadd", allyOptionNames[SUB_THREE],
					DialogScreen.dialogRect[MODE_NONE] + DialogScreen.dialogRect[2] - dialogW, y);
		}
		DataStore.listModel.removeList("allyadd");
		short areaX = (short) (DialogScreen.dialogRect[MODE_NONE] + 5);
		short areaY = (short) (DialogScreen.dialogRect[4] + 5);
		short areaW = (short) (DialogScreen.dialogRect[2] - 30);
		short areaH = (short) (DialogScreen.dialogRect[5] - 10);
		if (DataStore.listModel.addList("allyadd", new short[] { areaX, areaY, areaW, areaH }) == MODE_NONE) {
			// The list gets one row, 60 high, per entry of allyNames[1]. allyNames must therefore
			// be non-null and have at least two rows.
			for (int i = MODE_NONE; i < allyNames[1].length; i++) {
				DataStore.listModel.addItem("allyadd", 60);
			}
		}
		allyPage = MODE_NONE;
	}

	public static void showRequiArmy(int idx) {
		// The index is stored as a byte, so values above 127 wrap.
		armyIndex = (byte) idx;
		String[] requiArmyNames = new String[] { "requiArmy_illu", "requiArmy_return" };
		DataStore.formModel.removeGroup("requiArmy", true);
		DataStore.commandBuffer.addCommand(requiArmyNames[MODE_NONE], 41, 2914, 2914, "征调说明",
				TipPanel.getItemWidth(41));
		DataStore.commandBuffer.addCommand(requiArmyNames[STEP_ONE], 40, 2547, 2547, "",
				TipPanel.getItemWidth(40));
		if (DataStore.formModel.addGroup("requiArmy") == MODE_NONE) {
			DataStore.formModel.addItemWithPosition("requiArmy", requiArmyNames[MODE_NONE],
					DialogScreen.dialogRect[MODE_NONE], DialogScreen.buttonY);
			DataStore.formModel.addItemWithPosition("requiArmy", requiArmyNames[STEP_ONE],
					DialogScreen.dialogRect[MODE_NONE] + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40),
					DialogScreen.buttonY);
		}
		int resHeight = BaseRes.getResHeight(2550, MODE_NONE);
		DataStore.listModel.removeList("requiArmy");
		short listX = (short) (DialogScreen.dialogRect[MODE_NONE] + 5);
		// The list starts below the image whose height is read into resHeight.
		short listY = (short) (DialogScreen.dialogRect[4] + 10 + resHeight);
		short listW = (short) (DialogScreen.dialogRect[2] - 30);
		short listH = (short) (DialogScreen.dialogRect[5] - 15 - resHeight);
		if (DataStore.listModel.addList("requiArmy", new short[] { listX, listY, listW, listH }) == MODE_NONE) {
			// A null armyNames5 or a null entry for this index leaves the list empty.
			if (armyNames5 != null) {
				if (armyNames5[armyIndex] != null) {
					for (int i = MODE_NONE; i < armyNames5[armyIndex].length; i++) {
						DataStore.listModel.addItem("requiArmy", 25);
					}
				}
			}
		}
		armySelMode = MODE_NONE;
	}

	public static void sendCorpCreateRequest(String corpName) {
		BaseIO.openDos("reqCountryCorpCreate");
		BaseIO.writeUTF("reqCountryCorpCreate", corpName);
		byte[] data = BaseIO.dos2DataArray("reqCountryCorpCreate");
		BaseIO.closeDos("reqCountryCorpCreate");
		RequestSender.send((short) 5170, data);
		// armyState2 stays -1 from sending until handleCreateResult overwrites it with the reply
		// code.
		armyState2 = -1;
	}

	public static void sendRefugeeSetRequest(int setType, long roleId, String roleName, int value1, int value2,
			int value3, int value4, int value5, int value6) {
		BaseIO.openDos("reqCountryRefugeeSet");
		BaseIO.writeByte("reqCountryRefugeeSet", (byte) setType);
		// the target is sent by id when no name is given, else by name
		if (roleName == null) {
			BaseIO.writeByte("reqCountryRefugeeSet", (byte) 0);
			BaseIO.writeLong("reqCountryRefugeeSet", roleId);
		} else {
			BaseIO.writeByte("reqCountryRefugeeSet", (byte) 1);
			BaseIO.writeUTF("reqCountryRefugeeSet", roleName);
		}
		// Each value is cut to 16 bits, so anything outside -32768..32767 wraps. For example,
		// 40000 goes out as -25536. The write order here is the wire layout.
		BaseIO.writeShort("reqCountryRefugeeSet", (short) value1);
		BaseIO.writeShort("reqCountryRefugeeSet", (short) value2);
		BaseIO.writeShort("reqCountryRefugeeSet", (short) value3);
		BaseIO.writeShort("reqCountryRefugeeSet", (short) value4);
		BaseIO.writeShort("reqCountryRefugeeSet", (short) value5);
		BaseIO.writeShort("reqCountryRefugeeSet", (short) value6);
		byte[] data = BaseIO.dos2DataArray("reqCountryRefugeeSet");
		BaseIO.closeDos("reqCountryRefugeeSet");
		RequestSender.send((short) 5155, data);
	}

	public static int runArmyMember() {
		if (DialogScreen.checkReturnOnly() == 0) {
			return MODE_NONE;
		}
		int inputAction = TipPanel.getMenuState();
		int confirmAction = 3;
		DataStore.scrollPanelManager.handleInput("armymember", 3);
		int selectedIndex = DataStore.scrollPanelManager.getSelected("armymember");
		int confirmResult = 0;
		if (inputAction == 0) {
			byte armyIdxState = armyIdx;
			if (armyIdxState == selectedIndex) {
				int scrollPosition = DataStore.listModel.handleInput("armymember",
						armyStep == MODE_NONE ? 3 : ACTION_ALT);
				// An empty member list moves focus straight to the buttons, since there is nothing
				// to scroll.
				if (DataStore.listModel.getItemCountByName("armymember") == MODE_NONE && armyStep == MODE_NONE) {
					armyStep = STEP_ONE;
				} else if (scrollPosition == DataStore.listModel.getItemCountByName("armymember")
						&& armyStep == MODE_NONE) {
					armyStep = STEP_ONE;
				} else if (scrollPosition <= -100) {
					armyStep = MODE_NONE;
					confirmResult = MODE_NONE;
				} else if (scrollPosition >= 10000) {
					armyStep = MODE_NONE;
					confirmResult = STEP_ONE;
				}
				// The menu state is read again because the list handling above can change it
				// within the same frame.
				inputAction = TipPanel.getMenuState();
				if (inputAction == MODE_NONE) {
					if (BaseInput.isSingleKeyPressed(1)
							|| BaseInput.isSteadyKeyPressed(1)) {
						if (DataStore.formModel.getSelectedIndex("armymember") == MODE_NONE && armyStep == STEP_ONE) {
							armyStep = MODE_NONE;
							BaseInput.clearState();
						}
					}
					if (BaseInput.isSingleKeyPressed(262144)) {
						armyStep = STEP_ONE;
						TipPanel.resetPressTimer();
						DataStore.formModel.setSelectedIndex("armymember",
								DataStore.formModel.getFreeIndex("armymember") - 1);
						BaseInput.clearState();
					}
					String armyChoice = DataStore.formModel.handleInput("armymember",
							armyStep == STEP_ONE ? confirmAction : ACTION_ALT);
					if (armyChoice.endsWith("2")) {
						armyStep = STEP_ONE;
						confirmResult = STEP_ONE;
					} else if (armyChoice.endsWith("1")) {
						armyStep = STEP_ONE;
					}
				}
			} else if (armyIdxState != selectedIndex) {
				armyIdx = (byte) selectedIndex;
				if (selectedIndex == 0 ? !armyDirty0 : !armyDirty1) {
					DataStore.listModel.clearItems("armymember");
					armyStep = STEP_ONE;
					if (armyIdx == MODE_NONE) {
						armyDirty0 = true;
					} else {
						armyDirty1 = true;
					}
					if (armyMode == MODE_NONE) {
						// The server is asked for corp index 1 unless armyLevels2 holds a positive
						// index for this tab.
						int corpIndex = 1;
						if (armyLevels2 != null) {
							if (armyLevels2[selectedIndex][1] > MODE_NONE) {
								corpIndex = armyLevels2[selectedIndex][1];
							}
						}
						sendCountryCorpRoleRequest(armyIdx, corpIndex);
					} else if (armyMode == STEP_ONE) {
						initArmyMemberList();
					}
				}
			}
		}
		if (inputAction == ACTION_ALT || confirmResult != 0) {
			if (armyMode == MODE_NONE) {
				return handleArmyInput2();
			}
			if (armyMode == STEP_ONE && armyStep != MODE_NONE && armyStep == STEP_ONE
					&& DataStore.formModel.getSelectedIndex("armymember") == MODE_NONE) {
				return MODE_NONE;
			}
		}
		return -1;
	}

	public static int runTakeAid() {
		// Going back here returns -1 and rebuilds the store info view instead of closing the
		// panel.
		if (DialogScreen.checkReturnOnly() == 0) {
			DataStore.formModel.removeGroup("takeadd", true);
			armyState3 = MODE_NONE;
			buildStoreInfoView();
			return -1;
		}
		// Focus goes to the buttons when the panel reports 2 or its entry [7] is below entry [3].
		// Key 1 gives focus back to the panel only while [7] is above [3].
		if (DataStore.panelLayout.handleInput("takeadd", takeAddFocus == 0 ? 3 : 2) == 2
				|| DataStore.panelLayout.getEntry("takeadd")[7] < DataStore.panelLayout.getEntry("takeadd")[3]) {
			takeAddFocus = 1;
		}
		if (takeAddFocus == 1 && BaseInput.isSingleKeyPressed(1)) {
			if (DataStore.panelLayout.getEntry("takeadd")[7] > DataStore.panelLayout.getEntry("takeadd")[3]) {
				takeAddFocus = MODE_NONE;
				BaseInput.clearState();
			}
		}
		// These two keys select the first and the last button of the group.
		if (BaseInput.isSingleKeyPressed(131072)) {
			takeAddFocus = 1;
			TipPanel.resetPressTimer();
			DataStore.formModel.setSelectedIndex("takeadd", MODE_NONE);
			BaseInput.clearState();
		} else if (BaseInput.isSingleKeyPressed(262144)) {
			takeAddFocus = 1;
			TipPanel.resetPressTimer();
			DataStore.formModel.setSelectedIndex("takeadd", DataStore.formModel.getFreeIndex("takeadd") - 1);
			BaseInput.clearState();
		}
		if (DataStore.formModel.handleInput("takeadd", takeAddFocus == 1 ? 3 : 2).endsWith("2")) {
			byte takeAction = DataStore.formModel.getSelectedIndex("takeadd");
			if (takeAction == MODE_NONE) {
				if (CountryState.getEventTimerI() > MODE_NONE || CountryState.getEventTimerJ() > MODE_NONE) {
					DataStore.formModel.removeGroup("takeadd", true);
					setKind(MODE_NONE);
					TipPanel.showMessage(TextRes.text(373, "di_联网领取援助", null));
					armyState3 = MODE_NONE;
					buildStoreInfoView();
				} else {
					TipPanel.showConfirm(TextRes.text(374, "di_提示没有援助", null));
				}
			} else if (takeAction == STEP_ONE) {
				DataStore.formModel.removeGroup("takeadd", true);
				armyState3 = MODE_NONE;
				buildStoreInfoView();
			}
		}
		return -1;
	}

	public static void handleCurrentPhase() {
		if (curPhase == netStateWaiting) {
			TipPanel.drawDefaultPanel();
		} else if (curPhase == memberRank) {
			TipPanel.drawDefaultPanel();
		}
	}

	public static void refreshMain2() {
		DialogScreen.drawStatePanel();
	}

	public static void showAllyApply() {
		short[][] applyText = new short[][] { { 2225, 2224 }, { 2227, 2226 } };
		DataStore.scrollPanelManager.removePanel("allyapply");
		short panelX = DialogScreen.dialogRect[MODE_NONE];
		short panelY = DialogScreen.dialogRect[4];
		short panelW = DialogScreen.dialogRect[2];
		short panelH = DialogScreen.dialogRect[5];
		DataStore.scrollPanelManager.addPanel("allyapply", new short[] { panelX, panelY, panelW, panelH });
		for (int i = MODE_NONE; i < 2; i++) {
			DataStore.scrollPanelManager.addItemFlagged("allyapply", applyText[i], "", false, (byte) 44);
		}
		// The return button sits at the dialog's right edge on the button row.
		allyApplyRect = new short[] {
				(short) (DialogScreen.dialogRect[MODE_NONE] + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40)),
				(short) DialogScreen.buttonY, (short) TipPanel.getItemWidth(40), (short) TipPanel.getItemHeight(40) };
		DataStore.listModel.removeList("allyapply");
		short listX = (short) (DialogScreen.dialogRect[MODE_NONE] + 5);
		short listY = (short) (DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5);
		short listW = (short) (DialogScreen.dialogRect[2] - 30);
		short listH = (short) (DialogScreen.dialogRect[5] - 10 - DialogScreen.footerGap);
		DataStore.listModel.addList("allyapply", new short[] { listX, listY, listW, listH });
		allyFilterMode = MODE_NONE;
		// No ally action is set when the page opens.
		allyAction2 = -1;
	}

	public static void showRequiTool() {
		panelWidth = DialogScreen.dialogRect[2] - 10;
		// This overwrites the shared panel size. With a dialog height of 400, the height becomes
		// 400 - 190 = 210.
		panelHeight = DialogScreen.dialogRect[5] - 15 - 165 - 10;
		String[] requiToolNames = new String[] { "requitool_return" };
		DataStore.formModel.removeGroup("requitool", true);
		DataStore.commandBuffer.addCommand(requiToolNames[MODE_NONE], 40, 2547, 2547, "",
				TipPanel.getItemWidth(40));
		if (DataStore.formModel.addGroup("requitool") == MODE_NONE) {
			DataStore.formModel.addItemWithPosition("requitool", requiToolNames[MODE_NONE],
					DialogScreen.dialogRect[MODE_NONE] + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40),
					DialogScreen.buttonY);
		}
		DataStore.listModel.removeList("requitool");
		short listX = (short) (DialogScreen.dialogRect[MODE_NONE] + 5);
		// The list starts below that panel area and has a fixed height of 180.
		short listY = (short) (DialogScreen.dialogRect[4] + 10 + panelHeight);
		short listW = (short) (DialogScreen.dialogRect[2] - 30);
		short listH = 180;
		if (DataStore.listModel.addList("requitool", new short[] { listX, listY, listW, listH }) == MODE_NONE) {
			// The list gets one row per entry of armyIdTable, which must be non-null here.
			for (int i = MODE_NONE; i < armyIdTable.length; i++) {
				DataStore.listModel.addItem("requitool", 55);
			}
		}
		menuState2 = MODE_NONE;
	}

	public static void handleCreateResult(String fileName) {
		// The reads must follow the reply layout exactly. On success a boolean is read and dropped
		// so that the core state and country list start at the right offset.
		byte resultCode = BaseIO.readByte(fileName);
		armyState2 = resultCode;
		if (resultCode == MODE_NONE) {
			// This value is unused but must still be consumed to keep the stream aligned.
			BaseIO.readBoolean(fileName);
			CountryState.loadCoreState(fileName);
			loadCountries(fileName);
			TipPanel.setModalFlag(false);
			armyId = CountryState.getLastRequestId();
			// An id of -1 sends the player to the tab layout instead of an army's info page.
			if (armyId == -1L) {
				initArmyTabLayout();
			} else {
				drawArmyInfo();
			}
		} else {
			String messageText = "";
			if (resultCode == -1) {
				messageText = TextRes.text(581, "di_提示创建失败", null);
			} else if (resultCode == -2) {
				messageText = TextRes.text(582, "di_提示创建失败1", null);
			} else if (resultCode == -3) {
				messageText = TextRes.text(583, "di_提示创建失败2", null);
			} else if (resultCode == -4) {
				messageText = TextRes.text(584, "di_提示创建失败3", null);
			} else if (resultCode == -5) {
				messageText = TextRes.text(585, "di_提示创建失败4", null);
			} else if (resultCode == -6) {
				// Code -6 shows no message. It flags a refresh, resets the army mode and returns
				// before the confirm dialog.
				pendingRefresh = true;
				ArmyOps.setMode(MODE_NONE);
				TipPanel.setModalFlag(false);
				return;
			} else if (resultCode == -7) {
				messageText = TextRes.text(587, "di_提示创建失败6", null);
			} else if (resultCode == -8) {
				messageText = TextRes.text(588, "di_提示创建失败7", null);
			}
			// A code not listed above, such as -9 or any positive value, shows a confirm with an
			// empty message.
			TipPanel.showConfirm(messageText);
		}
	}
}
