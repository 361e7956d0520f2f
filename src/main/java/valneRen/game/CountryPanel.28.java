package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import valneRen.conn.NetSender;
import valneRen.data.CountryState;
import valneRen.data.TextRes;

public class CountryPanel {
	public static final byte REQUI_STEP_MENU = 0, REQUI_STEP_ARMY = 1, REQUI_STEP_COUNT = 2, REQUI_STEP_CONFIRM = 3;
	public static final byte ALLY_STATE_LIST = 0, ALLY_STATE_DATA = 2, ALLY_STATE_POP = 4, ALLY_STATE_SWITCH = 6,
			ALLY_STATE_SWITCH_BACK = 7;
	public static final byte FOCUS_LIST = 0, MODE_NORMAL = 0, PAGE_START = 0, TAB_DUTY = 0;
	public static final int TAB_COUNT = 4;
	public static final byte PANEL_NEWS = 9, PANEL_NEWS_DETAIL = 11, PANEL_ALLY = 16, PANEL_ALLY_DETAIL = 17;

	public static byte dutyFocus, RANK_TYPE, allyPopNext, countryMode, armyType, requisitionStep;
	public static byte menuState2, allyAction2, armyIndex, allyPage, pendingAction, allyListType;
	public static byte newsKind, itemQuantity, illuFlag, allyCmdType;
	public static boolean allyBusy, allyDone, busy2, armyLoaded2, pendingRefresh;
	public static int cityY, pointCount, actionStep, amountValue, dutyTab, cityX2, lineSpacing;
	public static int requisitionMode, amountInputId, listOffset;
	public static long currentValue, newsValueA, attackRemain, guardRemain, countryKey, lastRequestValue;
	public static short activeX, activeY;
	public static String enemyTitle, cityName2, enemyFactionName, errorTitle, illuText, contribGainText;
	public static int[] newsValues, dutyRows, cityRevenues, cityMilitary;
	public static long[] armyIds, armyMerits, armyPrestiges;
	public static byte[] armyGenders, armyLevels, slotFlagsA, cityFlags, nameFlags, byteValues, activeFlags;
	public static short[] cityRect, slotDataA, nameSizes, cityPowers, cityPopulations, shortValues;
	public static short[][] allyAssignRes, cityCoords;
	public static String[] newsTexts, armyNames, defaultDutyTitles, slotNamesA, nameList, actionNames;
	public static String[][] allyNames, dutyTitles, dutyContents, cityNames, pointDescs;

	public static void drawDutyList() {
		ScreenState.drawBackground((short) 316);
		UiWidgets.MenuManager.draw("dutymana", dutyFocus == 1, false);
		int[] bounds = UiWidgets.ScrollList.getBounds("dutymana");
		int x = bounds[0];
		int y = bounds[1];
		int w = bounds[2];
		int h = bounds[3];
		// without a scroll bar the rows take its room too
		int width = w + (UiWidgets.ScrollList.drawScrollBar("dutymana", x + w, y + 5, h - 10) ? 0 : 20);
		// Row height is the content height divided by the row count, less 3 for the gap. For
		// example, 300 / 10 - 3 = 27. The list must hold at least one item here, since this is an
		// integer division.
		int rowH = bounds[5] / UiWidgets.ScrollList.getItemCount("dutymana") - 3;
		int offset = bounds[4];
		// The caller's clip is saved here and restored after the loop, so the narrowed clip does
		// not leak.
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(x, y, width, h);
		for (int i = 0; i < UiWidgets.ScrollList.getItemCount("dutymana"); i++) {
			int itemY = UiWidgets.ScrollList.getItemY("dutymana", i);
			// Only rows overlapping the visible window, after subtracting the scroll offset, are
			// drawn.
			if (itemY + rowH - offset > 0 && itemY - offset <= h) {
				boolean selected = UiWidgets.ScrollList.getSelectedByName("dutymana") == i && dutyFocus == 0;
				int rowY = itemY + y;
				int drawY = rowY - offset;
				DrawUtil.drawFrame(5, x, drawY, width, rowH);
				String title = dutyTitles[dutyTab][i];
				String content = dutyContents[dutyTab][i];
				if (title == null || title.equals("")) {
					title = defaultDutyTitles[dutyTab];
				}
				DrawUtil.drawString(title + "\uff1a", x + 5, drawY, 0, 16383799);
				if (content != null) {
					DrawUtil.drawString(content, x + 10 + BasePaint.getStringWidth(title + "\uff1a"), drawY, 0,
							ScreenState.colors[2]);
				} else {
					DrawUtil.drawString(TextRes.getText(2043, "di_\u6807\u9898\u65e0", null),
							x + 10 + BasePaint.getStringWidth(title + "\uff1a"), drawY, 0, ScreenState.colors[2]);
				}
				if (selected) {
					// The highlight frame extends 3 px past the row on every side, which is why it
					// adds 6 to width and height.
					rowY -= 3;
					DrawUtil.drawFrame(3, x - 3, rowY - offset, width + 6, rowH + 6);
				}
			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	public static void readPointList(String msg) {
		pointCount = BaseIO.readByte(msg);
		byte num = BaseIO.readByte(msg);
		armyNames = new String[num];
		armyIds = new long[num];
		armyGenders = new byte[num];
		armyLevels = new byte[num];
		armyMerits = new long[num];
		armyPrestiges = new long[num];
		for (int i = 0; i < num; i++) {
			armyNames[i] = BaseIO.readUTF(msg);
			// An empty name marks an empty slot. Only the name is sent for it, so the five detail
			// fields are skipped and armyIds gets -1 as the marker. The read order must match the
			// sender's layout.
			if (!armyNames[i].equals("")) {
				armyIds[i] = BaseIO.readLong(msg);
				armyGenders[i] = BaseIO.readByte(msg);
				armyLevels[i] = BaseIO.readByte(msg);
				armyMerits[i] = BaseIO.readLong(msg);
				armyPrestiges[i] = BaseIO.readLong(msg);
			} else {
				armyIds[i] = -1L;
			}
		}
		UiWidgets.ScrollList.clearItems("point");
		// Rows are built from pointCount, the first byte, not from num. The two counts can differ.
		for (int i = 0; i < pointCount; i++) {
			UiWidgets.ScrollList.addItem("point", lineSpacing + 6);
		}
	}

	public static void showApplyMenu() {
		String[] keys = {"prepareapply_agree", "prepareapply_rejust", "prepareapply_return"};
		String[] labels = {"\u540c\u610f", "\u62d2\u7edd", "\u8fd4\u56de"};
		ScreenState.loadMenu(new short[]{3494, 3493, 2938}, keys, labels, 0);
	}

	public static void readApplyResult(String msg) {
		if (BaseIO.readByte(msg) == 0) {
			DrawUtil.showTip(TextRes.getText(573, "di_\u63d0\u793a\u7533\u8bf7\u63d0\u4ea4", null), 1);
		} else {
			DrawUtil.showConfirm(TextRes.getText(296, "di_\u63d0\u793a\u7533\u8bf7\u5931\u8d25", null));
		}
	}

	public static void readCountryNews(String msg) {
		int code = BaseIO.readInt(msg);
		DrawUtil.setWaiting(false);
		if (code == 0) {
			countryKey = BaseIO.readLong(msg);
			newsKind = BaseIO.readByte(msg);
			enemyTitle = BaseIO.readUTF(msg);
			cityName2 = BaseIO.readUTF(msg);
			enemyFactionName = BaseIO.readUTF(msg);
			cityX2 = BaseIO.readInt(msg);
			cityY = BaseIO.readInt(msg);
			// Kind 2 carries two ints and a counted text list. Every other kind carries three
			// longs. The branch must mirror the message layout.
			if (newsKind == 2) {
				// The buffer is allocated once and reused by later messages.
				if (newsValues == null)
					newsValues = new int[2];
				newsValues[0] = BaseIO.readInt(msg);
				newsValues[1] = BaseIO.readInt(msg);
				int num = BaseIO.readInt(msg);
				newsTexts = new String[num];
				for (int i = 0; i < num; i++) {
					newsTexts[i] = BaseIO.readUTF(msg);
				}
			} else {
				newsValueA = BaseIO.readLong(msg);
				attackRemain = BaseIO.readLong(msg);
				guardRemain = BaseIO.readLong(msg);
			}
			actionStep = 3;
			switchInfoMode(newsKind);
		} else {
			actionStep = 0;
			DrawUtil.showConfirm(TextRes.getText(559, "di_\u63d0\u793a\u519b\u60c5\u4e0d\u5728", null));
			// When the news is gone, the trends list is emptied and re-requested from position 1
			// for the current rank type.
			UiWidgets.ScrollList.clearItems("trends");
			sendCountryNews(RANK_TYPE, 1);
			// Only rank types 0 and 1 set a flag. Any other value sets neither.
			if (RANK_TYPE == 0) {
				allyBusy = true;
			} else if (RANK_TYPE == 1) {
				allyDone = true;
			}
		}
		// Cleared on both paths, so a failed reply also ends the busy state.
		busy2 = false;
	}

	public static int updateAllyState() {
		// Returns 0 to close the panel and -1 to stay. States 0–7 follow the ALLY_STATE_* values.
		// State 8 waits on a confirmation.
		if (allyAction2 == 0) {
			int result = updateAllyPaging();
			if (result == 0)
				return 0;
			if (result == 1) {
				allyAction2 = 4;
				setSubState(1);
			}
		} else if (allyAction2 == 2) {
			int result = updateAllyApply();
			if (result == 0)
				return 0;
			else if (result == 1) {
				allyAction2 = 4;
				if (allyListType == 0) {
					setSubState(2);
				} else {
					setSubState(3);
				}
			}
		} else if (allyAction2 == 4) {
			return handleAllyPop();
		} else if (allyAction2 == 6) {
			int op = updateSwitchCountry();
			// 0 returns to the list, 1 closes, and any other value keeps switching.
			if (op == 0) {
				allyAction2 = 0;
			} else if (op == 1) {
				return 0;
			}
		} else if (allyAction2 == 7) {
			if (updateSwitchCountry() == 0) {
				allyAction2 = 2;
			}
		} else if (allyAction2 == 8) {
			int result = DrawUtil.waitForResult();
			// Confirming sends action 3 for the selected ally and closes. Cancelling goes back to
			// the popup.
			if (result == 0) {
				sendNormalCountry(3, allyNames[0][UiWidgets.ScrollList.getSelectedByName("ally")],
						allyAssignRes[0][0]);
				DrawUtil.showMessage(TextRes.getText(491, "di_\u8054\u7f51\u89e3\u9664\u540c\u76df", null));
				return 0;
			} else if (result == 1) {
				allyAction2 = 4;
			}
		}
		return -1;
	}

	public static int updateRequisition() {
		if (ScreenState.pollState() == 0) {
			UiWidgets.MenuManager.removeGroup("requitool", true);
			return 0;
		}
		// menuState2 0 means focus is on the list. 1 means focus is on the menu bar.
		int index_UI = DrawUtil.getMenuState();
		boolean mask00 = false;
		if (index_UI == 0) {
			if (menuState2 == 1) {
				// Pressing key 1 on the first menu entry moves focus back to the list.
				if ((BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
					if (UiWidgets.MenuManager.getSelectedIndex("requitool") == 0) {
						menuState2 = 0;
						BaseInput.clearState();
					}
				}
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				DrawUtil.resetPressTimer();
				UiWidgets.MenuManager.setSelectedIndex("requitool",
						UiWidgets.MenuManager.getFreeIndex("requitool") - 1);
				BaseInput.clearState();
			}
			String actionName = UiWidgets.MenuManager.handleInput("requitool", menuState2 == 1 ? 3 : 2);
			// An action name ending in "2" confirms. One ending in "1" moves focus to the menu and
			// ends this frame.
			if (actionName.endsWith("2"))
				mask00 = true;
			else if (actionName.endsWith("1")) {
				menuState2 = 1;
				return -1;
			}
			int p = UiWidgets.ScrollList.handleInput("requitool", menuState2 != 0 ? 2 : 3);
			if (UiWidgets.ScrollList.getItemCount("requitool") > 0 || menuState2 != 0) {
				// A result equal to the row count means moving past the last row, so focus goes to
				// the menu. Results of -100 or less return to the list. Results of 10000 or more
				// confirm the row.
				if (p == UiWidgets.ScrollList.getItemCount("requitool") && menuState2 == 0) {
					menuState2 = 1;
					BaseInput.clearState();
				} else if (p <= -100) {
					menuState2 = 0;
				} else if (p >= 10000) {
					menuState2 = 0;
					mask00 = true;
				}
			}
		}
		if (index_UI == 2 || mask00) {
			if (menuState2 == 0) {
				if (CountryState.getMiscCount() <= 0) {
					DrawUtil.showConfirm(TextRes.getText(341, "di_\u63d0\u793a\u4e0d\u80fd\u5f81\u8c03", null));
				} else {
					int sel = UiWidgets.ScrollList.getSelectedByName("requitool");
					// The row order is the reverse of the army type: row 0 opens type 2 and row 2
					// opens type 0.
					switch (sel) {
					case 0:
						showRequiArmy(2);
						selectRequiArmy(2);
						break;
					case 1:
						showRequiArmy(1);
						selectRequiArmy(1);
						break;
					case 2:
						showRequiArmy(0);
						selectRequiArmy(0);
						break;
					default:
						break;
					}
					// Only reached after an army view was opened. With no misc count the step
					// stays at 0.
					requisitionStep = 1;
				}
			} else if (menuState2 == 1) {
				if (UiWidgets.MenuManager.getSelectedIndex("requitool") == 0) {
					UiWidgets.MenuManager.removeGroup("requitool", true);
					return 0;
				}
			}
		}
		return -1;
	}

	public static void clearCountryData() {
		cityNames = null;
		pointDescs = null;
		cityCoords = null;
		cityFlags = null;
		cityPowers = null;
		cityPopulations = null;
		cityRevenues = null;
		cityMilitary = null;
		byteValues = null;
	}

	public static void resetView() {
		ScreenState.reset();
	}

	public static long getNewsTimestamp() {
		return currentValue;
	}

	public static void selectResourceSet() {
		if (pendingAction == 0) {
			actionNames = slotNamesA;
			activeFlags = slotFlagsA;
			if (slotDataA != null) {
				// Element 1 feeds X and element 0 feeds Y. A null array gives 0,0, and any other
				// pendingAction leaves the previous set in place.
				activeX = slotDataA[1];
				activeY = slotDataA[0];
			} else {
				activeX = 0;
				activeY = 0;
			}
		} else if (pendingAction == 1) {
			actionNames = nameList;
			activeFlags = nameFlags;
			if (nameSizes != null) {
				activeX = nameSizes[1];
				activeY = nameSizes[0];
			} else {
				activeX = 0;
				activeY = 0;
			}
		}
	}

	public static void sendAssignResource(long targetId, String[] names, int index, long[] amounts) {
		BaseIO.openDos("reqCountryAssignResource");
		BaseIO.writeByte("reqCountryAssignResource", (byte) index);
		// A null names array sends a count of 0. Otherwise amounts must be at least as long as
		// names.
		int num = (names != null) ? names.length : 0;
		BaseIO.writeInt("reqCountryAssignResource", num);
		for (int i = 0; i < num; i++) {
			BaseIO.writeUTF("reqCountryAssignResource", names[i]);
			BaseIO.writeLong("reqCountryAssignResource", amounts[i]);
		}
		// The bytes are taken out before the stream is closed.
		byte[] data = BaseIO.dos2DataArray("reqCountryAssignResource");
		BaseIO.closeDos("reqCountryAssignResource");
		NetSender.send((short) 8193, data);
	}

	public static void sendCountryNews(int index, int targetPos) {
		BaseIO.openDos("reqCountryNews");
		BaseIO.writeByte("reqCountryNews", (byte) index);
		BaseIO.writeShort("reqCountryNews", (short) targetPos);
		byte[] data = BaseIO.dos2DataArray("reqCountryNews");
		BaseIO.closeDos("reqCountryNews");
		NetSender.send((short) 5164, data);
	}

	public static int updateAllyPaging() {
		if (ScreenState.pollState() == 0)
			return 0;
		int index_UI = DrawUtil.getMenuState();
		boolean mask00 = false;
		if (index_UI == 0) {
			if (UiWidgets.MenuManager.getSelectedIndex("allyadd") == 0 && allyPage == 1
					&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
				if (UiWidgets.ScrollList.getItemCount("allyadd") > 0) {
					allyPage = 0;
					BaseInput.clearState();
				}
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				allyPage = 1;
				DrawUtil.resetPressTimer();
				UiWidgets.MenuManager.setSelectedIndex("allyadd", UiWidgets.MenuManager.getFreeIndex("allyadd") - 1);
				BaseInput.clearState();
			}
			String actionName = UiWidgets.MenuManager.handleInput("allyadd", allyPage == 1 ? 3 : 2);
			if (actionName.endsWith("1")) {
				allyPage = 1;
			} else if (actionName.endsWith("2")) {
				allyPage = 1;
				BaseInput.clearState();
				mask00 = true;
			}
			// Re-read because the menu input above can change the menu state.
			index_UI = DrawUtil.getMenuState();
			if (index_UI == 0) {
				int p = UiWidgets.ScrollList.handleInput("allyadd", allyPage == 0 ? 3 : 2);
				if (UiWidgets.ScrollList.getItemCount("allyadd") == p && allyPage == 0) {
					allyPage = 1;
				} else if (p <= -100) {
					allyPage = 0;
				} else if (p >= 10000) {
					mask00 = true;
				}
			}
		}
		if (mask00 || index_UI == 2) {
			if (allyPage == 0) {
				setSubState(1);
				allyAction2 = 4;
			} else if (allyPage == 1) {
				byte selIndex = UiWidgets.MenuManager.getSelectedIndex("allyadd");
				switch (selIndex) {
				case 0: // 上一页
					// [1][1] is the current page and [1][0] the page count. Previous only goes
					// above page 1, and next only goes below the last page.
					if (allyAssignRes[1][1] > 1) {
						setListState(0);
						sendCountryAction(allyAssignRes[1][1] - 1, 0);
						DrawUtil.showMessage(TextRes.getText(413, "di_\u8054\u7f51\u4e0a\u4e00\u9875", null));
					}
					break;
				case 2: // 下一页
					if (allyAssignRes[1][1] < allyAssignRes[1][0]) {
						setListState(0);
						sendCountryAction(allyAssignRes[1][1] + 1, 0);
						DrawUtil.showMessage(TextRes.getText(410, "di_\u8054\u7f51\u4e0b\u4e00\u9875", null));
					}
					break;
				case 3: // 返回
					return 0;
				}
			}
		}
		return -1;
	}

	public static int updateState2() {
		// Steps run from menu to army to count to confirm. A confirmed conversion is sent and the
		// flow returns to the menu.
		if (requisitionStep == 0) {
			return updateRequisition();
		} else if (requisitionStep == 1) {
			if (handleRequisitionInput() == 0) {
				requisitionStep = 0;
				showRequiTool();
			}
		} else if (requisitionStep == 2) {
			if (updateRequitCount() == 0) {
				requisitionStep = 1;
			}
		} else if (requisitionStep == 3) {
			int result = updateIllustration();
			if (result == 0) {
				sendConvertArmy(armyIndex, amountValue, requisitionMode, lastRequestValue);
				DrawUtil.showMessage(TextRes.getText(340, "di_\u8054\u7f51\u5f81\u8c03\u5175\u9a6c", null));
				requisitionStep = 0;
				showRequiTool();
			} else if (result == 1) {
				requisitionStep = 1;
			}
		}
		return -1;
	}

	public static void clearHook() {
	}

	public static int idleState() {
		return -1;
	}

	public static void onPause() {
	}

	public static void onExit() {
	}
}
