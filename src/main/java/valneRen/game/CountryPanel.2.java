package valneRen.game;

import java.lang.reflect.Array;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.CountryState;
import valneRen.data.TextRes;

import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.VerticalPanelCache;

public class CountryPanel {

	public static final byte ACTION_CREATE_ARMY = 2;

	public static final byte RET_NO_RIGHT = 15;

	public static final byte RET_BAD_ACTION = 18;

	public static final byte RET_ALLY_CLOSE = 7;

	public static long startTime;

	public static long cityTimeLeft;

	public static short[] resourceIds;

	public static final byte ACT_CONFIRM = 4;

	public static final int ACT_FIRST = 1;

	public static final byte ACTION_ESCORT = 3;

	public static final byte ALLOC_STATE = 17;

	public static final byte ACT_LAST = 19;

	public static byte allyPage;

	public static long endTime;

	public static short[][] allyAssignRes;

	public static int cityTimeLeftSec;

	public static final String COUNTRY_KEY = "country";

	public static String[][] allyNames;

	public static String cityTipText;

	public static byte RANK_TYPE;

	public static long[][] allyAssignTimes;

	public static short[][] countryStats;

	public static String[][] countryTexts;

	public static byte[][] countryFlagRows;

	public static byte[][] countryLevelRows;

	public static byte[] recruitLevels;

	public static short[] countryTroops;

	public static long[] countryIds;

	public static long[] countryValues;

	public static long[] countryTimes;

	public static short[] recruitIcons;

	public static String[] recruitNames;

	public static byte[] recruitGenders;

	public static int[] dutyRows;

	public static byte normalState;

	public static String[][] allyApplyNames;

	public static int maxPage;

	public static boolean allyBusy;

	public static int[] armyRect3;

	public static boolean allyDone;

	public static int recruitSelection;

	public static int countryFrame;

	public static long techInfoId;

	public static long techInfoTime;

	public static long[] techInfoValues;

	public static int inputAmount;

	public static long lastRequestTime;

	public static byte renameType;

	public static long lastReqTime;

	public static int cityListEmpty;

	public static int[] iconRect;

	public static int menuIndex;

	public static int[] buttonRowRects;

	public static long lastTick;

	public static int[] countryButtonRect2;

	public static long[] rewardTimes;

	public static short[] coordsList;

	public static long cdEnd;

	public static short[] cacheB;

	public static boolean listLoaded;

	public static String cityNameInput;

	public static short[] resourceCounts;

	public static int nameEditMode;

	public static byte allyPopNext;

	public static String[][] detailTexts;

	public static byte toolPage;

	public static short[][] countryRes;

	public static byte corpsState;

	public static String[] cachedNamesA;

	public static byte allyFilterMode;

	public static byte pendingAction;

	public static long[] countryIds2;

	public static final int BUTTON_COUNT = 4;

	public static byte allyAction2;

	public static String[] actionNames;

	public static String[] cachedNamesB;

	public static short[] allyApplyRect;

	public static long[] cachedLongs;

	public static final byte ACT_NEXT = 5;

	public static final byte ACT_MENU = 13;

	public static long cityTimeEnd;

	public static byte armyState3;

	public static byte requestMode;

	public static int cityTimeSec;

	public static byte armyType;

	public static String cityTipTextAlt;

	public static final byte ACTION_NONE2 = 0;

	public static int lineSpacing;

	public static boolean[] allyDoneFlags;

	public static int assignTipIndex;

	public static void prepareMemMenu(int arg0) {
		pendingAction = (byte) arg0;
		selectResourceSet();
		String[] idList = {"prepareMem_up", "prepareMem_page", "prepareMem_down", "prepareMem_return"};
		MenuManager.removeGroup("prepareMem", true);
		int width = DrawUtil.getItemWidth(40);
		int height = DrawUtil.getItemHeight(40);
		CommandBuffer.addCommand(idList[0], 40, 2612, 2612, "\u4e0a\u4e00\u9875", width);
		CommandBuffer.addSimpleCommand(idList[1], ScreenState.getButtonWidth(), ScreenState.getButtonHeight());
		CommandBuffer.addCommand(idList[2], 40, 2617, 2617, "\u4e0b\u4e00\u9875", width);
		CommandBuffer.addCommand(idList[3], 40, 2547, 2547, "", width);
		// Positions are set only when addGroup returns 0.
		int result = MenuManager.addGroup("prepareMem");
		if (result == 0) {
			// Four buttons of equal width spread over the screen with three equal gaps; for a 480
			// px width and 80 px buttons, gap = (480 - 320) / 3 = 53.
			int gap = (ScreenState.screenRect[2] - width * 4) / 3;
			int rowY = ScreenState.rowY;
			MenuManager.addItemWithPosition("prepareMem", idList[0], ScreenState.screenRect[0], rowY);
			// The page button is smaller, so it is centred both ways inside the second slot.
			MenuManager.addItemWithPosition("prepareMem", idList[1], ScreenState.screenRect[0] + width + gap + (width - ScreenState.getButtonWidth()) / 2, (height - ScreenState.getButtonHeight()) / 2 + rowY);
			MenuManager.addItemWithPosition("prepareMem", idList[2], ScreenState.screenRect[0] + (gap + width) * 2, rowY);
			MenuManager.addItemWithPosition("prepareMem", idList[3], ScreenState.screenRect[0] + ScreenState.screenRect[2] - width, rowY);
		}
		ScrollList.removeList("prepareMem");
		short[] bounds = new short[4];
		// The list is inset 5 px on each side and ends 30 px short on the right.
		bounds[0] = (short)(ScreenState.screenRect[0] + 5);
		bounds[1] = (short)(ScreenState.screenRect[4] + 5);
		bounds[2] = (short)(ScreenState.screenRect[2] - 30);
		bounds[3] = (short)(ScreenState.screenRect[5] - 10);
		if (ScrollList.addList("prepareMem", bounds) == 0) {
			if (actionNames != null) {
				int i = 0;
				while (i < actionNames.length) {
					// One row per action name, each lineSpacing + 6 px high; a null actionNames
					// leaves the list empty.
					ScrollList.addItem("prepareMem", lineSpacing + 6);
					i += 1;
				}
			}
		}
	}

	public static void handleAssignResult(String arg4) {
		// The reads must stay in this order (flag, text, then timers) to match the layout of the
		// reply stream.
		byte flag = BaseIO.readByte(arg4);
		String text = BaseIO.readUTF(arg4);
		DrawUtil.setFlagH2(false);
		CountryState.loadTimers(arg4);
		// Only flag 0 shows the text sent by the server; -1 to -6 show fixed prompts, and any
		// other value shows nothing.
		if (flag == 0) {
			DrawUtil.showDialog(text, 1);
		} else if (flag == -1) {
			DrawUtil.showConfirm(TextRes.getText(566, "di_\u63d0\u793a\u541b\u4e3b\u4e0d\u5728", null));
		} else if (flag == -2) {
			DrawUtil.showConfirm(TextRes.getText(567, "di_\u63d0\u793a\u56fd\u5e93\u6ca1\u94b1", null));
		} else if (flag == -3) {
			DrawUtil.showConfirm(TextRes.getText(569, "di_\u63d0\u793a\u94dc\u94b1\u8d85\u8fc7", null));
		} else if (flag == -4) {
			DrawUtil.showConfirm(TextRes.getText(570, "di_\u63d0\u793a\u7cae\u98df\u8d85\u8fc7", null));
		} else if (flag == -5) {
			DrawUtil.showConfirm(TextRes.getText(571, "di_\u63d0\u793a\u5206\u914d\u6743\u9650", null));
		} else if (flag == -6) {
			DrawUtil.showConfirm(TextRes.getText(572, "di_\u63d0\u793a\u5206\u914d\u5931\u8d25", null));
		}
		// This runs for every flag, including unknown ones, so the panel always moves to state 17
		// (the value of ALLOC_STATE) after a reply.
		armyState3 = 17;
	}

	public static void readCountryInfo(String arg4) {
		if (countryRes == null) {
			countryRes = (short[][]) Array.newInstance(short.class, 2, 2);
		}
		byte mode = BaseIO.readByte(arg4);
		byte type = BaseIO.readByte(arg4);
		if (mode == 0) {
			// type indexes the 2x2 countryRes, so only 0 or 1 is valid; any other value throws
			// before the rest of the message is read.
			countryRes[type][0] = BaseIO.readShort(arg4);
			countryRes[type][1] = BaseIO.readShort(arg4);
			// The count is a signed byte, so at most 127 entries fit, and a negative value makes
			// the array allocations below throw.
			byte count = BaseIO.readByte(arg4);
			if (type == 0) {
				countryIds2 = new long[count];
				cachedNamesA = new String[count];
			} else if (type == 1) {
				cachedNamesB = new String[count];
				cachedLongs = new long[count];
			}
			int i = 0;
			while (i < count) {
				if (type == 0) {
					countryIds2[i] = BaseIO.readLong(arg4);
					cachedNamesA[i] = BaseIO.readUTF(arg4);
				} else if (type == 1) {
					cachedLongs[i] = BaseIO.readLong(arg4);
					cachedNamesB[i] = BaseIO.readUTF(arg4);
				}
				i += 1;
			}
			if (type == 0) {
				allyBusy = false;
				// The shown list is rebuilt only when the reply is for the tab in RANK_TYPE; the
				// other tab's data is just cached.
				if (type == RANK_TYPE) {
					resetCountryData();
				}
			} else if (type == 1) {
				allyDone = false;
				if (type == RANK_TYPE) {
					resetAllyData();
				}
			}
		} else {
			allyBusy = false;
			allyDone = false;
		}
	}

	public static int updateAllyApply() {
		boolean flag = false;
		if (ScreenState.getStateCode() == 0) {
			allyDoneFlags = new boolean[]{false, false};
			return 0;
		}
		int state = DrawUtil.getMenuState();
		ScrollPanelManager.handleInput("allyapply", 3);
		int index = ScrollPanelManager.getSelected("allyapply");
		if (state == 0) {
			if (allyAction2 == index) {
				int filter = ScrollList.handleInput("allyapply", allyFilterMode == 0 ? 3 : 2);
				if (ScrollList.getItemCountByName("allyapply") <= 0 && allyFilterMode == 0) {
					allyFilterMode = 1;
					flag = false;
				} else if (filter == ScrollList.getItemCountByName("allyapply") && allyFilterMode == 0) {
					allyFilterMode = 1;
					flag = false;
				} else if (filter <= -100) {
					allyFilterMode = 0;
					return -1;
				} else if (filter >= 10000) {
					allyFilterMode = 0;
					flag = true;
				}
				if (BaseInput.isPointerAction(1, allyApplyRect[0], allyApplyRect[1], allyApplyRect[2], allyApplyRect[3])) {
					allyFilterMode = 1;
					DrawUtil.startPress(allyApplyRect[0], allyApplyRect[1], allyApplyRect[2], allyApplyRect[3]);
				} else if ((BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) && allyFilterMode == 1) {
					allyFilterMode = 0;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(65536) && allyFilterMode == 1) {
					flag = true;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					allyFilterMode = 1;
					DrawUtil.resetPressTimer();
					BaseInput.clearState();
				}
			} else if (allyAction2 != index) {
				// On a tab switch, that tab's list is cleared and requested only the first time;
				// allyDoneFlags has two entries, so index must be 0 or 1.
				allyAction2 = (byte)index;
				if (!allyDoneFlags[allyAction2]) {
					ScrollList.clearItems("allyapply");
					setAllyApplyMode(allyAction2, 1);
					allyDoneFlags[allyAction2] = true;
				}
			}
		}
		// allyAction2 can be negative before any tab is chosen, so it is clamped to 0 before
		// indexing allyDoneFlags.
		byte flag3 = allyAction2;
		if (flag3 < 0) {
			flag3 = 0;
		}
		if (allyDoneFlags[flag3]) {
			DrawUtil.enableGlass();
		}
		// Returns 1 to confirm when the list has focus and 0 to close when the button row has
		// focus; the flags are reset only on close, so reopening requests the lists again.
		if (state == 2 || flag == true) {
			if (allyFilterMode == 0) {
				return 1;
			}
			if (allyFilterMode == 1) {
				allyDoneFlags = new boolean[]{false, false};
				return 0;
			}
		}
		return -1;
	}

	public static int updateRename() {
		if (countryFrame == 0) {
			if (DrawUtil.checkPanelActive()) {
				DrawUtil.waitForResult();
				return -1;
			}
			String text = BaseInput.getText("input_newName");
			String text2 = "";
			// An empty field keeps the previous cityNameInput, so an empty result from the input
			// box does not overwrite it.
			if (!text.equals("")) {
				cityNameInput = text;
			}
			int state = DrawUtil.getMenuState();
			if (state == 0) {
				// On press (state 0) only the touched rect is recorded in inputAmount; the action
				// runs on release (state 2), and inputAmount is reset to -1 after it.
				if (BaseInput.isPointerAction(1, iconRect[0], iconRect[1], iconRect[2], iconRect[3])) {
					DrawUtil.startPress(iconRect[0], iconRect[1], iconRect[2], iconRect[3]);
					inputAmount = 0;
				} else if (BaseInput.isPointerAction(1, buttonRowRects[0], buttonRowRects[1], buttonRowRects[2], buttonRowRects[3])) {
					DrawUtil.startPress(buttonRowRects[0], buttonRowRects[1], buttonRowRects[2], buttonRowRects[3]);
					inputAmount = 1;
				} else if (BaseInput.isPointerAction(1, countryButtonRect2[0], countryButtonRect2[1], countryButtonRect2[2], countryButtonRect2[3])) {
					DrawUtil.startPress(countryButtonRect2[0], countryButtonRect2[1], countryButtonRect2[2], countryButtonRect2[3]);
					inputAmount = 2;
				} else if (nameEditMode == 0 || nameEditMode == 1) {
					if (BaseInput.isPointerAction(1, coordsList[0], coordsList[1], coordsList[2], coordsList[3])) {
						DrawUtil.startPress(coordsList[0], coordsList[1], coordsList[2], coordsList[3]);
						inputAmount = 3;
					} else if (BaseInput.isPointerAction(1, cacheB[0], cacheB[1], cacheB[2], cacheB[3])) {
						DrawUtil.startPress(cacheB[0], cacheB[1], cacheB[2], cacheB[3]);
						inputAmount = 4;
					}
				} else {
					inputAmount = -1;
				}
			} else if (state == 2) {
				if (inputAmount == 0) {
					int arg0 = 0;
					int arg2 = 0;
					if (nameEditMode == 1) {
						arg2 = 1;
						arg0 = 1;
					} else {
						arg2 = 3;
						arg0 = 16;
					}
					int arg3 = 0;
					// Only this platform value sets the first showText argument to 1.
					if (BaseExt.getCurPatForm() == 3) {
						arg3 = 1;
					}
					BaseInput.showText(arg3, "input_newName", TextRes.getText(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null), cityNameInput, 0, arg2, arg0, 0, false);
				} else if (inputAmount == 1) {
					String text3 = null;
					if (cityNameInput.equals("")) {
						text3 = TextRes.getText(715, "di_\u63d0\u793a\u540d\u5b57\u4e0d\u4e3a\u7a7a", null);
					} else {
						if (nameEditMode == 0) {
							text2 = CountryState.getCountryName();
						} else if (nameEditMode == 1) {
							text2 = CountryState.getCountryTitle();
						} else if (nameEditMode == 2) {
							text2 = CountryState.getDialogTitle();
						}
						// A name equal to the current one is rejected locally, so no request is
						// sent.
						if (cityNameInput.equals(text2)) {
							text3 = TextRes.getText(3042, "di_\u4fee\u6539\u540d\u5b57\u540c\u540d\u63d0\u793a", null);
						}
					}
					if (text3 != null) {
						DrawUtil.setTipText(text3, 1);
					} else {
						DrawUtil.showMessage(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
						DrawUtil.setTipShown(false);
						DrawUtil.setFlagH2(false);
						if (nameEditMode == 0) {
							sendCountryRename(0, cityNameInput);
						} else if (nameEditMode == 1) {
							sendCountryRename(1, cityNameInput);
						} else if (nameEditMode == 2) {
							sendCorpsRename(CountryState.getLastRequestId(), cityNameInput);
						}
						// Frame 1 waits for the reply; a result of 0 goes back to input.
						countryFrame = 1;
					}
				} else if (inputAmount == 2) {
					BaseInput.clearText("input_newName");
					BaseInput.clearState();
					return 0;
				} else if (inputAmount == 3) {
					nameEditMode = 0;
				} else if (inputAmount == 4) {
					nameEditMode = 1;
				}
				inputAmount = -1;
				BaseInput.clearState();
			}
		} else if (countryFrame == 1) {
			if (DrawUtil.waitForResult() == 0) {
				countryFrame = 0;
			} else if (nameEditMode == 0 || nameEditMode == 1) {
				// The cooldown tip is shown once a timer has been set; while the seconds count is
				// not negative the panel closes, otherwise it goes back to input.
				if (cityTimeEnd > 0) {
					DrawUtil.setTipText(cityTipTextAlt, 1);
					if (cityTimeSec >= 0) {
						return 0;
					}
					countryFrame = 0;
				}
			} else if (cityTimeLeft > 0) {
				DrawUtil.setTipText(cityTipText, 1);
				if (cityTimeLeftSec >= 0) {
					return 0;
				}
				countryFrame = 0;
			}
		}
		return -1;
	}

	public static void clearNameLists() {
		recruitIcons = null;
		recruitNames = null;
		recruitLevels = null;
		recruitGenders = null;
	}

	public static void refreshMain() {
		ScreenState.refreshScreen();
	}

	public static long getRemainingTime() {
		// The remaining time is clamped to 0, so an expired cooldown never reads as negative.
		long remaining = cdEnd - PageMain.getCurTime();
		if (remaining < 0L) {
			remaining = 0L;
		}
		return remaining;
	}

	public static void prepareToolMenu() {
		String[] idList = {"preparetool_up", "preparetool_page", "preparetool_down", "preparetool_return"};
		// Each of the three panel items takes a pair of icon ids.
		short[][] iconList = {{3783, 3782}, {3784, 3780}, {3785, 3781}};
		ScrollPanelManager.removePanel("preparetool");
		short[] bounds = new short[4];
		bounds[0] = ScreenState.screenRect[0];
		bounds[1] = ScreenState.screenRect[4];
		bounds[2] = ScreenState.screenRect[2];
		bounds[3] = ScreenState.screenRect[5];
		ScrollPanelManager.addPanel("preparetool", bounds);
		int i = 0;
		while (i < 3) {
			ScrollPanelManager.addItemFlagged("preparetool", iconList[i], null, false, (byte)43);
			i += 1;
		}
		int width = DrawUtil.getItemWidth(40);
		MenuManager.removeGroup("preparetool", true);
		CommandBuffer.addCommand(idList[0], 40, 2612, 2612, "\u4e0a\u4e00\u9875", width);
		CommandBuffer.addSimpleCommand(idList[1], ScreenState.getButtonWidth(), ScreenState.getButtonHeight());
		CommandBuffer.addCommand(idList[2], 40, 2617, 2617, "\u4e0b\u4e00\u9875", width);
		CommandBuffer.addCommand(idList[3], 40, 2547, 2547, "", width);
		int result = MenuManager.addGroup("preparetool");
		if (result == 0) {
			int rowY = ScreenState.rowY;
			int x = ScreenState.screenRect[0];
			int spacing = (ScreenState.screenRect[2] - width * 4) / 3;
			MenuManager.addItemWithPosition("preparetool", idList[0], x, rowY);
			MenuManager.addItemWithPosition("preparetool", idList[1], x + width + spacing + (width - ScreenState.getButtonWidth()) / 2, rowY + (DrawUtil.getItemHeight(40) - ScreenState.getButtonHeight()) / 2);
			MenuManager.addItemWithPosition("preparetool", idList[2], x + (spacing + width) * 2, rowY);
			MenuManager.addItemWithPosition("preparetool", idList[3], ScreenState.screenRect[0] + ScreenState.screenRect[2] - width, rowY);
		}
		layoutPrepareTool();
		// requestMode and armyType are reset each time the tool menu is built.
		requestMode = 0;
		armyType = -1;
	}

	public static void sendCountryAssignResource(int arg4, String[] arg5) {
		assignTipIndex = arg4;
		BaseIO.openDos("reqCountryAssignResourceTip");
		int count;
		// A null list is sent as a count of 0 with no strings, so the server always receives a
		// count.
		if (arg5 == null) {
			count = 0;
		} else {
			count = arg5.length;
		}
		BaseIO.writeInt("reqCountryAssignResourceTip", count);
		int index = 0;
		while (index < count) {
			BaseIO.writeUTF("reqCountryAssignResourceTip", arg5[index]);
			index += 1;
		}
		// The bytes are taken before the named stream is closed.
		byte[] data = BaseIO.dos2DataArray("reqCountryAssignResourceTip");
		BaseIO.closeDos("reqCountryAssignResourceTip");
		NetSender.send((short)8194, data);
	}

	public static void sendCountryNoticeModify(int arg3, String arg4) {
		BaseIO.openDos("reqCountryNoticeModify");
		BaseIO.writeByte("reqCountryNoticeModify", (byte)arg3);
		BaseIO.writeUTF("reqCountryNoticeModify", arg4);
		byte[] data = BaseIO.dos2DataArray("reqCountryNoticeModify");
		BaseIO.closeDos("reqCountryNoticeModify");
		NetSender.send((short)5134, data);
	}

	public static int handleAllyPop() {
		String text = MenuManager.handleInput("ally_pop", 3);
		// Only ids ending in "2" act; the last character is stripped so the prefix tests run on
		// the base id.
		if (!text.endsWith("2")) {
			return -1;
		}
		String substring = text.substring(0, text.length() - 1);
		if (!substring.startsWith("release")) {
			if (substring.startsWith("checkadd")) {
				setPendingStep(5);
				sendAllyCheck(allyAssignTimes[1][ScrollList.getSelectedByName("allyadd")], allyNames[1][ScrollList.getSelectedByName("allyadd")], 1);
			} else if (substring.startsWith("ally")) {
				sendNormalCountry(1, allyNames[1][ScrollList.getSelectedByName("allyadd")], allyAssignRes[1][0]);
				DrawUtil.showMessage(TextRes.getText(492, "di_\u8054\u7f51\u8bf7\u6c42\u540c\u76df", null));
				allyPopNext = 0;
			} else if (substring.startsWith("checkmyapl")) {
				setPendingStep(6);
				sendAllyCheck(-1L, allyApplyNames[allyAction2][ScrollList.getSelectedByName("allyapply")], 1);
			} else if (substring.startsWith("removeapply")) {
				// Withdrawing an application reads row 0 of allyApplyNames, while agree and reject
				// read row 1.
				sendNormalCountry(5, allyApplyNames[0][ScrollList.getSelectedByName("allyapply")], 1);
				DrawUtil.showMessage(TextRes.getText(493, "di_\u8054\u7f51\u64a4\u9500\u7533\u8bf7", null));
				// Returning 0 closes the popup once the request is sent; -1 keeps it open.
				return 0;
			} else if (!substring.startsWith("checkallyapl")) {
				if (substring.startsWith("agreeally")) {
					sendNormalCountry(2, allyApplyNames[1][ScrollList.getSelectedByName("allyapply")], 1);
					DrawUtil.showMessage(TextRes.getText(494, "di_\u8054\u7f51\u540c\u610f\u7533\u8bf7", null));
					return 0;
				}
				if (substring.startsWith("rejust")) {
					sendNormalCountry(4, allyApplyNames[1][ScrollList.getSelectedByName("allyapply")], 1);
					DrawUtil.showMessage(TextRes.getText(495, "di_\u8054\u7f51\u62d2\u7edd\u7533\u8bf7", null));
					return 0;
				}
				if (substring.startsWith("pop_return1")) {
					return 0;
				}
				if (substring.startsWith("pop_return2")) {
					allyPopNext = 0;
				} else if (substring.startsWith("pop_return3")) {
					allyPopNext = 2;
				}
			} else {
				setPendingStep(6);
				sendAllyCheck(-1L, allyApplyNames[allyAction2][ScrollList.getSelectedByName("allyapply")], 1);
				return -1;
			}
			return -1;
		}
		// Releasing an alliance only asks for confirmation here; allyPopNext = 8 holds the step
		// for the next frame.
		DrawUtil.showDialog(TextRes.getText(2764, "di_\u63d0\u793a\u786e\u5b9a\u89e3\u9664\u540c\u76df", null), 0);
		allyPopNext = 8;
		return -1;
	}

	public static int updateTechInfo() {
		if (maxPage == 0) {
			if (DrawUtil.waitForResult() >= 0) {
				return 0;
			}
			// The wait ends after 10000 ms (10 s) with no reply, counted from lastRequestTime.
			if (BaseUtil.getCurTime() - lastRequestTime > 10000L) {
				return 0;
			}
			// lastReqTime becomes positive once a reply has arrived; a nonzero cityListEmpty means
			// the request failed.
			if (lastReqTime > 0L) {
				if (cityListEmpty != 0) {
					DrawUtil.setTipText(TextRes.getText(1526, "di_\u63d0\u793a\u83b7\u53d6\u5931\u8d25", null), 1);
					return 0;
				}
				techInfoId = menuIndex;
				techInfoTime = lastTick;
				// This is an array reference, so later changes to rewardTimes also show up here.
				techInfoValues = rewardTimes;
				int titleHeight = ScreenState.lineHeight;
				int width = 400;
				int indH = 270;
				// The 400x270 box is centred and moved down 10 px; on a 480x320 screen x = 40 and
				// y = 25 + 10 = 35.
				int x = (BaseUtil.getScreenW() - width) / 2;
				int y = (BaseUtil.getScreenH() - indH) / 2 + 10;
				dutyRows = new int[]{x, y, width, indH};
				int indW = BaseRes.getResWidth(10266, 0);
				// The close icon sits in the top-right corner, inset by 2 px.
				int indX = x + width - indW - 2;
				int indY = y + 2;
				armyRect3 = new int[]{indX, indY, indW, BaseRes.getResHeight(10266, 0), 10266, 10352};
				VerticalPanelCache.remove("showGetTechInfo");
				int infoY = y + titleHeight + 20;
				VerticalPanelCache.add("showGetTechInfo", x + 5, infoY, width - 10, indH - (infoY - y) - 2);
				int itemCount = techInfoValues.length;
				if (itemCount > 0) {
					// Each entry takes two text lines plus 2 px; for example, 5 entries with a 20
					// px line height need 5 * 42 = 210 px of scroll range.
					int itemHeight = titleHeight * 2 + 2;
					int itemTotalHeight = itemCount * itemHeight;
					VerticalPanelCache.setRange("showGetTechInfo", width, itemTotalHeight);
				}
				maxPage = 1;
			}
		} else if (maxPage == 1) {
			int state = DrawUtil.getMenuState();
			if (state == 0) {
				// The selection is cleared on every press frame, so a release closes only if the
				// press was on the close icon.
				recruitSelection = 0;
				if (BaseInput.isPointerAction(1, armyRect3[0], armyRect3[1], armyRect3[2], armyRect3[3])) {
					DrawUtil.startPress(armyRect3[0], armyRect3[1], armyRect3[2], armyRect3[3]);
					recruitSelection = 1;
				}
				VerticalPanelCache.handleInput("showGetTechInfo", 3);
			} else if (state == 2 && recruitSelection == 1) {
				return 0;
			}
		}
		return -1;
	}

	public static void clearCountryLists() {
		countryStats = null;
		countryTexts = null;
		countryFlagRows = null;
		countryLevelRows = null;
		countryTroops = null;
		countryIds = null;
		countryValues = null;
		countryTimes = null;
	}

}
