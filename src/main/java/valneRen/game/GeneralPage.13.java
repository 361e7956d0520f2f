package valneRen.game;

import java.lang.reflect.Array;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;

public class GeneralPage {
	public static int action_type;
	public static short[] famousPrices;
	public static boolean stateChanged;
	public static int[] labelRect;
	public static int[] buttonRect;
	public static int[] cancelRect;
	public static long locationId;
	public static int[] hintRect;
	public static int listRowCount;
	public static int famousSelectedIndex;
	public static int needPrice;
	public static byte subState;
	public static boolean blocked;
	public static String selectedCommand;
	public static int loyaltyGap;
	public static int scrollOffset;
	public static int listEmpty;
	public static int listLength;
	public static int rowHeight;
	public static byte viewType;
	public static short[][][] slotPositions;
	public static int famousPage;
	public static short[][][] slotSizes;
	public static final byte STATE_STOP_TRAIN = 16;
	public static int[] pageOffsets;
	public static short[][] slotImages;
	public static long[] infoIds;
	public static final byte STATE_TRAIN_STOPPED = 17;
	public static long fiefSeed;
	public static byte infoState;
	public static byte infoType;
	public static int[] panelButtonRect;
	public static String[] itemNames;
	public static byte infoTab;
	public static int infoIndex;
	public static final String EQUIP_INFO_PANEL = "equipStore_infopanel";
	public static int panelTopMargin;
	public static short[] itemLevels;
	public static final byte STATE_RECALL = 20;
	public static byte infoMode;
	public static boolean infoLoaded;
	public static int[] infoValues;
	public static int panelScroll;
	public static short[] itemTypes;
	public static final byte MODE_DEFAULT = 0;
	public static byte[] itemFlags;
	public static long[] itemExpireTimes;
	public static byte armyType;
	public static final byte STATE_GENERAL_INFO = 26;
	public static long[] general_ids;
	public static String[] general_names;
	public static short[] general_icons;
	public static long trainTargetId;
	public static short[] famousIds;
	public static short[] general_faces;
	public static String[] famousNames;
	public static String[] general_titles;
	public static boolean adjustDone;
	public static long trainItemId;
	public static boolean skillLoading;
	public static short[] famousIcons;
	public static int[] general_types_text;
	public static short trainDuration;
	public static short[] famousFaces;
	public static int[][] general_types;
	public static byte[] famousTypes;
	public static short trainMode;
	public static short[] famousLevels;
	public static short[] famousForce;
	public static short[] famousIntellect;
	public static int selectedIndex3;
	public static int focusIndex;
	public static short[] famousLeadership;
	public static int famousTab;
	public static short[] famousAgility;
	public static int screenHeight = BaseUtil.getScreenH();
	public static int scaleX = valneRen.game.GeneralPage.screenWidth * 3 / 240;
	public static int offsetY = 0;
	public static int buttonHeight = TipPanel.getItemHeight(8);
	public static int buttonMargin;
	public static byte mode;
	public static short headerResId;
	public static boolean refreshPending;
	public static short[][] buttonImages;
	public static int panelState;
	public static final short[][] generalLabels;
	public static short[] headerRect;
	public static short[] innerRect;
	public static short[] panelRect;
	public static short[] buttonRect2;
	public static short[] cancelRect2;
	public static short[] midButtonRect;
	public static short[] cellRect2;
	public static short[] barRect;
	public static short[] footerRect;
	public static int slotFocus;
	public static long lastRequestTime;
	public static String itemListKey;
	public static String famousListKey;
	public static final short[][] DEFAULT_RECTS;
	public static short[][] slotIds;
	public static String[][] slotNames;
	public static short[][] slotIcons;
	public static short[][] slotFaces;
	public static byte[][] slotTypes;
	public static short[][] slotLevels;
	public static short[][] slotForce;
	public static short[][] slotIntellect;
	public static short[][] slotLeadership;
	public static short[][] slotAgility;
	public static short[][] slotPrices;

	/**
	 * Does nothing when there are no generals. Otherwise it requires selectedIndex3 to be a valid
	 * position in general_ids.
	 */
	public static void refreshActionState() {
		long[] ids = general_ids;
		if (ids.length == 0) {
			return;
		}
		stateChanged = false;
		int index = valneRen.data.ArmyTable.findIndex(armyType, ids[selectedIndex3]);
		int previous = action_type;
		// action_type is overwritten on every call. stateChanged becomes true only when the new
		// value differs from the previous one.
		if ((action_type = valneRen.data.ArmyTable.getActionState(armyType, index)) != previous) {
			stateChanged = true;
		}
	}

	public static void requestRefresh() {
		refreshPending = true;
	}

	public static void layoutPanel() {
		// The width grows with scaleX. A scaleX of 3 gives 3 * 2 + 40 = 46.
		int wO = scaleX * 2 + 40;
		int height = TipPanel.getItemHeight(8);
		int space = BasePaint.getFontHeight();
		panelButtonRect = new int[] {
				TipPanel.innerX + TipPanel.innerWidth - wO - 5,
				TipPanel.innerY + TipPanel.innerHeight - 2 - height, wO, height };
		// A row is three font lines but never less than 60. A 16-pixel font gives 48, which is
		// raised to 60.
		rowHeight = BasePaint.getFontHeight() * 3;
		if (rowHeight < 60) {
			rowHeight = 60;
		}
		// Centres the content vertically. The subtraction removes the row, three lines of text,
		// the button and fixed gaps of 20, 25 and 15, then halves the rest. The result goes
		// negative when the inner panel is shorter than that content.
		panelTopMargin = (TipPanel.innerHeight - 20 - rowHeight - 25 - space * 3 - height - 15) / 2;
		panelScroll = 0;
	}

	/**
	 * The byte array must be taken before closeDos releases the stream.
	 */
	public static void sendSkillInfoRequest(long cardId) {
		BaseIO.openDos("reqGeneralSkillInfo");
		BaseIO.writeLong("reqGeneralSkillInfo", cardId);
		byte[] data = BaseIO.dos2DataArray("reqGeneralSkillInfo");
		BaseIO.closeDos("reqGeneralSkillInfo");
		valneRen.conn.NetSender.send((short) 4704, data);
	}

	public static void setViewType(byte type) {
		viewType = type;
	}

	/**
	 * Dispatches on selectedCommand against the KEY table, and a value not in the table does
	 * nothing. Every command except loyalty and recall needs action_type 0; otherwise text 1264 is
	 * shown.
	 */
	public static void runSelectedCommand() {
		// trueTypeId is the row in the army table, not the position in general_ids.
		int trueTypeId = valneRen.data.ArmyTable.findIndex(armyType,
				general_ids[selectedIndex3]);
		String KEY[] = { "addExp", "addLoyal", "addEnergy", "callback", "opencommand",
				"commanddelay" };
		if (selectedCommand.equals(KEY[0])) {
			if (action_type == 0) {
				subState = 12;
				ArmyOps.openItemSelect(4, 4630);
			} else {
				TipPanel.showConfirm(valneRen.data.TextRes.get(1264, "di_\u63d0\u793a\u76ee\u524d\u8be5\u5c06",
						null));
			}
		} else if (selectedCommand.equals(KEY[1])) {
			// The gap is maximum minus current loyalty. Max 100 and current 70 gives 30 and opens
			// the adjust panel. A gap of zero or less shows text 1267 instead.
			loyaltyGap = valneRen.data.ArmyTable.getMaxLoyalty(armyType, trueTypeId)
					- valneRen.data.ArmyTable.getLoyalty(armyType, trueTypeId);
			if (loyaltyGap > 0) {
				subState = 6;
				CountryPanel.openAdjustPanel(1L, loyaltyGap,
						valneRen.data.TextRes.get(1265, "re_\u5fe0\u8bda\u94dc\u94b1",
								new String[][] { { "\u6570\u91cf", "" + valneRen.data.ArmyTable.getLoyaltyCost(armyType, trueTypeId, 1) } })
								+ "\n"
								+ valneRen.data.TextRes.get(1237, "di_\u5fe0\u8bda\u5ea6",
										null)
								+ valneRen.data.ArmyTable.getLoyalty(armyType, trueTypeId) + "/"
								+ valneRen.data.ArmyTable.getMaxLoyalty(armyType, trueTypeId) + "\n"
								+ valneRen.data.TextRes.get(836, "di_\u73b0\u6709\u94dc\u94b1", null)
								+ valneRen.data.PlayerData.getCopper() + "\n"
								+ valneRen.data.TextRes.get(837, "di_\u73b0\u6709\u9ec4\u91d1",
										null)
								+ valneRen.data.GameSessionData.getGold(),
						valneRen.data.TextRes.get(1266, "di_\u63d0\u5347\u6570", null));
				adjustDone = false;
			} else {
				TipPanel.showConfirm(valneRen.data.TextRes.get(1267, "di_\u63d0\u793a\u5fe0\u8bda\u5df2\u6ee1",
						null));
			}
		} else if (selectedCommand.equals(KEY[2])) {
			if (action_type == 0) {
				// Energy items are offered only while energy is below its maximum.
				if (valneRen.data.ArmyTable.getEnergy(armyType, trueTypeId) < valneRen.data.ArmyTable.getMaxEnergy(armyType,
						trueTypeId)) {
					subState = 12;
					ArmyOps.openItemSelect(5, 4632);
				} else {
					TipPanel.showConfirm(valneRen.data.TextRes.get(1268, "di_\u63d0\u793a\u4f53\u529b\u5df2\u6ee1",
							null));
				}
			} else {
				TipPanel.showConfirm(valneRen.data.TextRes.get(1264, "di_\u63d0\u793a\u76ee\u524d\u8be5\u5c06",
						null));
			}
		} else if (selectedCommand.equals(KEY[3])) {
			TipPanel.showDialog(valneRen.data.TextRes.get(638, "re_\u63d0\u793a\u786e\u5b9a\u53ec\u56de",
					new String[][] { { "\u5c06\u9886\u540d", general_names[selectedIndex3] } }), 0);
			// subState is set to STATE_RECALL after the confirmation dialog is opened.
			subState = 20;
		} else if (selectedCommand.equals(KEY[4]) || selectedCommand.equals(KEY[5])) {
			if (action_type == 0) {
				subState = 12;
				int heroTypeID = valneRen.data.ArmyTable.getCommandItemType(selectedIndex3);
				// A negative item type means none is specific to this general, so the generic item
				// kind is offered instead.
				if (heroTypeID >= 0) {
					ArmyOps.openItemSelectByTypes(new short[] { (short) heroTypeID }, 4650);
				} else {
					ArmyOps.openItemSelect(valneRen.data.ArmyTable.getCommandItemKind(), 4650);
				}
			} else {
				TipPanel.showConfirm(valneRen.data.TextRes.get(1264, "di_\u63d0\u793a\u76ee\u524d\u8be5\u5c06",
						null));
			}
		}
	}

	/**
	 * Rows are added only when setRect returns 0. listEmpty is set to 1 for an empty list, but
	 * nothing here sets it back.
	 */
	public static void layoutButtons() {
		int count = listLength;
		UiWidgets.ScrollList.reset(itemListKey);
		rowHeight = BasePaint.getFontHeight() * 3;
		int width = BaseRes.getResWidth(9005, 0) + 15 + BasePaint.getStringWidth("\u516d\u5b57\u5b57\u5b57") - 20;
		rowHeight = rowHeight < 60 ? 60 : rowHeight;
		short[] rect = new short[] { (short) (DialogScreen.dialogRect[0] + 5),
				(short) (DialogScreen.dialogRect[4] + 5), (short) (width + 20),
				(short) (DialogScreen.dialogRect[5] - 10) };
		if (UiWidgets.ScrollList.setRect(itemListKey, rect) == 0) {
			for (int row = 0; row < count; row++) {
				UiWidgets.ScrollList.addRow(itemListKey, rowHeight);
			}
		}
		if (count > 0) {
			UiWidgets.ScrollList.select(itemListKey, 0);
		} else {
			listEmpty = 1;
		}
		UiWidgets.VerticalPanelCache.create("MINGJIANGHUACHE");
		// The detail panel starts to the right of the list, 70 below the dialog's content top.
		rect = new short[] { (short) (DialogScreen.dialogRect[0] + width + 10),
				(short) (DialogScreen.dialogRect[4] + 70),
				(short) (DialogScreen.dialogRect[2] - width - 15),
				(short) (DialogScreen.dialogRect[5] - 75) };
		UiWidgets.VerticalPanelCache.setRect("MINGJIANGHUACHE", rect);
		// The content is eleven font lines tall.
		int contentHeight = BasePaint.getFontHeight() * 11;
		UiWidgets.VerticalPanelCache.setContentSize("MINGJIANGHUACHE", DialogScreen.dialogRect[2] - width - 15, contentHeight);
	}

	public static void layoutFamousList() {
		short[] tabRect = new short[] { DialogScreen.dialogRect[0],
				(short) (DialogScreen.dialogRect[4] + 5), DialogScreen.dialogRect[2],
				(short) (DialogScreen.dialogRect[5] - 5) };
		UiWidgets.ScrollPanelManager.create("famousGeneralLable");
		UiWidgets.ScrollPanelManager.setRect("famousGeneralLable", tabRect);
		// Adds one tab per DEFAULT_RECTS entry. The lists and both slots are cleared before
		// enterState runs.
		for (int tab = 0; tab < DEFAULT_RECTS.length; tab++) {
			UiWidgets.ScrollPanelManager.addTab("famousGeneralLable", DEFAULT_RECTS[tab], "", false,
					(byte) 44);
		}
		needPrice = 0;
		clearLists();
		clearSlot(0);
		clearSlot(1);
		famousTab = 1;
		enterState(0, 1);
		int height = TipPanel.getItemHeight(40);
		int width = TipPanel.getItemWidth(40);
		// Four buttons of width w share the dialog width W, leaving three equal gaps. With W = 300
		// and w = 60 the gap is (300 - 240) / 3 = 20. Relative to the dialog's left edge, the
		// cells start at 0, 80, 160 and 240.
		int gap = (DialogScreen.dialogRect[2] - width * 4) / 3;
		int buttonY = DialogScreen.buttonY;
		labelRect = new int[] { DialogScreen.dialogRect[0], buttonY, width, height };
		// buttonRect takes the third cell. cancelRect is right-aligned, which matches the fourth
		// cell only when the gap arithmetic divides evenly.
		buttonRect = new int[] { DialogScreen.dialogRect[0] + (width + gap) * 2, buttonY, width, height };
		cancelRect = new int[] { DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - width, DialogScreen.buttonY, width, height };
		// The hint is centred inside the second cell.
		hintRect = new int[] { DialogScreen.dialogRect[0] + width + gap
				+ (width - DialogScreen.getTripleWidth()) / 2,
				DialogScreen.buttonY + (height - DialogScreen.getReturnHeight()) / 2, DialogScreen.getTripleWidth(),
				DialogScreen.getReturnHeight() };
		UiWidgets.ScrollList.reset(famousListKey);
		rowHeight = BasePaint.getFontHeight() * 3;
		if (rowHeight < 60) {
			rowHeight = 60;
		}
		UiWidgets.ScrollList.select(famousListKey, 0);
		famousPage = 0;
		famousSelectedIndex = 0;
	}

	/**
	 * A leading byte of 1 adds a single general. Any other value loads the whole list. In both
	 * cases skill tabs are rebuilt before skillLoading is cleared.
	 */
	public static void loadFromFile(String dataName) {
		int result = BaseIO.readByte(dataName);
		if (result == 1) {
			valneRen.data.ArmyTable.addGeneral(0, dataName);
		} else {
			valneRen.data.ArmyTable.loadGenerals(dataName);
		}
		initSkillTab();
		skillLoading = false;
	}

	/**
	 * Dismissal is allowed only when action_type is 0. The command menu's selection is moved to
	 * entry 1.
	 */
	public static void dismissGeneral() {
		if (action_type == 0) {
			subState = 11;
			TipPanel.showDialog(valneRen.data.TextRes.get(1250, "di_\u63d0\u793a\u6839\u636e\u5c06\u9886",
					null), 0);
			UiWidgets.MenuManager.setSelection(TipPanel.commandKey, 1);
		} else {
			TipPanel.showConfirm(valneRen.data.TextRes.get(1251, "di_\u63d0\u793a\u4e0d\u80fd\u89e3\u96c7",
					null));
		}
	}

	/**
	 * Only slots 0 and 1 are cleared in this file. The outer slot arrays must already exist.
	 */
	public static void clearSlot(int slot) {
		slotIds[slot] = null;
		slotNames[slot] = null;
		slotIcons[slot] = null;
		slotFaces[slot] = null;
		slotTypes[slot] = null;
		slotLevels[slot] = null;
		slotForce[slot] = null;
		slotIntellect[slot] = null;
		slotLeadership[slot] = null;
		slotAgility[slot] = null;
		slotPrices[slot] = null;
	}

	/**
	 * The list area is inset from the dialog. With needPrice 1 it loses one more font line plus 10
	 * so the price fits below.
	 */
	public static void layoutDetailLabel() {
		int xO = 10;
		int yO = 50;
		int wO = -35;
		int hO = -55;
		short rect[] = new short[4];
		rect[0] = (short) (DialogScreen.dialogRect[0] + xO);
		rect[1] = (short) (DialogScreen.dialogRect[4] + yO);
		rect[2] = (short) (DialogScreen.dialogRect[2] + wO);
		rect[3] = (short) (DialogScreen.dialogRect[5] + hO);
		if (needPrice == 1) {
			rect[3] -= BasePaint.getFontHeight() + 10;
		}
		UiWidgets.ScrollList.setRect(famousListKey, rect);
		// Clearing the rows first keeps repeated layouts from adding rows on top of the old ones.
		UiWidgets.ScrollList.clearRows(famousListKey);
		for (int row = 0; row < listRowCount; row++) {
			UiWidgets.ScrollList.addRow(famousListKey, rowHeight);
		}
	}

	/**
	 * Screens shorter than 320 use the full screen height for the panel. Taller screens scale it
	 * as (h + 208) * 195 / 340, so h = 480 gives 688 * 195 / 340 = 394 after integer division.
	 */
	public static void layoutGeneralPanel() {
		int panelHeight;
		if (DialogScreen.getScreenClass() == 0) {
			panelHeight = screenHeight;
			if (panelHeight >= 320) {
				panelHeight = (DialogScreen.screenHeight + 208) * 195 / 340;
			}
		} else {
			panelHeight = screenHeight;
			if (panelHeight >= 320) {
				panelHeight = (DialogScreen.getMaxHeight() + 208) * 195 / 340;
			}
		}
		// The panel is centred vertically. With a 480 screen and a 394 panel the top is (480 -
		// 394) / 2 = 43.
		headerRect = new short[] { (short) TipPanel.innerX, (short) ((screenHeight - panelHeight) / 2),
				(short) (TipPanel.innerWidth), (short) (panelHeight) };
		innerRect = new short[] { headerRect[0],
				(short) (headerRect[1] + BaseRes.getResHeight(headerResId, 0) + 10),
				headerRect[2],
				(short) (headerRect[3] - (BaseRes.getResHeight(headerResId, 0) + 10)) };
		panelRect = new short[] { (short) (innerRect[0] + 5),
				(short) (innerRect[1] + BaseRes.getResHeight(1876, 0) + 5),
				(short) (innerRect[2] - 10),
				(short) (innerRect[3] - BaseRes.getResHeight(1876, 0) - 12 - TipPanel.getItemHeight(8)) };
		UiWidgets.ScrollPanelManager.create("general_labelname");
		UiWidgets.ScrollPanelManager.setRect("general_labelname", innerRect);
		int labelCount = generalLabels.length;
		// Mode 2 shows only the first two labels.
		if (mode == 2) {
			labelCount = 2;
		}
		for (int label = 0; label < labelCount; label++) {
			UiWidgets.ScrollPanelManager.addLabel("general_labelname", generalLabels[label], null);
		}
		buttonRect2 = new short[] { (short) (headerRect[0] + headerRect[2] - (scaleX * 2 + 40) - 5),
				(short) (headerRect[1] + 10), (short) (scaleX * 2 + 40),
				(short) TipPanel.getItemHeight(8) };
		// The bottom row holds three cells of width buttonMargin from the left, 5 apart, plus one
		// right-aligned cell. All sit 5 above the panel's bottom edge.
		cellRect2 = new short[] { (short) (headerRect[0] + 5),
				(short) (headerRect[1] + headerRect[3] - buttonHeight - 5), (short) buttonMargin,
				(short) buttonHeight };
		cancelRect2 = new short[] { (short) (headerRect[0] + 10 + buttonMargin),
				(short) (headerRect[1] + headerRect[3] - buttonHeight - 5), (short) buttonMargin,
				(short) buttonHeight };
		midButtonRect = new short[] { (short) (headerRect[0] + 15 + buttonMargin * 2),
				(short) (headerRect[1] + headerRect[3] - buttonHeight - 5), (short) buttonMargin,
				(short) buttonHeight };
		footerRect = new short[] { (short) (headerRect[0] + headerRect[2] - buttonMargin - 5),
				(short) (headerRect[1] + headerRect[3] - buttonHeight - 5), (short) buttonMargin,
				(short) buttonHeight };
		barRect = new short[] { (short) (headerRect[0] + 5),
				(short) (headerRect[1] + headerRect[3] - buttonHeight - 5),
				(short) (2 * scaleX + 70), (short) buttonHeight };
		// A focusIndex of -1 means no element has focus after layout.
		panelState = 2;
		focusIndex = -1;
		ListPopup.shown = false;
	}

	/**
	 * Writes the long id, then the type and the count as shorts, in that order. A type outside the
	 * short range wraps when cast.
	 */
	public static void sendUseItem(long generalId, int itemType, short count) {
		BaseIO.openDos("reqGeneralUseItem");
		BaseIO.writeLong("reqGeneralUseItem", generalId);
		BaseIO.writeShort("reqGeneralUseItem", (short) itemType);
		BaseIO.writeShort("reqGeneralUseItem", count);
		byte[] data = BaseIO.dos2DataArray("reqGeneralUseItem");
		BaseIO.closeDos("reqGeneralUseItem");
		valneRen.conn.NetSender.send((short) 4650, data);
	}

	/**
	 * action_type 5 asks to stop training (STATE_STOP_TRAIN). Action type 0 clears the target and
	 * item ids to -1 before building the page and requesting data.
	 */
	public static void onActionTap() {
		if (action_type == 5) {
			subState = 16;
			showTrainCancel();
		} else if (action_type == 0) {
			subState = 10;
			trainTargetId = -1L;
			trainItemId = -1L;
			initTrainPage();
			sendPracticeRequest(general_ids[selectedIndex3]);
		} else {
			TipPanel.showConfirm(valneRen.data.TextRes.get(1249, "di_\u63d0\u793a\u5c06\u975e\u7a7a\u95f2",
					null));
		}
	}

	public static void resetAll() {
		clearLists();
		clearSlot(0);
		clearSlot(1);
		clearCaches();
	}

	/**
	 * All parallel arrays are sized from a short count. A negative count makes array creation
	 * throw NegativeArraySizeException. Each item's fields must be read in the order they were
	 * written.
	 */
	public static void readItemList(String dataName) {
		long cur = PageMain.getCurTime();
		short size = BaseIO.readShort(dataName);
		itemNames = new String[size];
		itemTypes = new short[size];
		itemLevels = new short[size];
		itemFlags = new byte[size];
		itemExpireTimes = new long[size];
		listLength = size;
		for (int item = 0; item < size; item++) {
			itemNames[item] = BaseIO.readUTF(dataName);
			itemTypes[item] = BaseIO.readShort(dataName);
			itemLevels[item] = BaseIO.readShort(dataName);
			itemFlags[item] = BaseIO.readByte(dataName);
			// expiry arrives as a remaining time and is stored as an absolute time
			itemExpireTimes[item] = BaseIO.readLong(dataName) + cur;
		}
	}

	/**
	 * Builds three slots, each with one (x, y) position and one (w, h) size. Array.newInstance
	 * fills them with zeros, so slot 0 keeps image 0 because only slots 1 and 2 get an image.
	 */
	public static void layoutSlots() {
		Class shortType = short.class;
		int width = TipPanel.getItemWidth(40);
		int height = TipPanel.getItemHeight(40);
		slotPositions = (short[][][]) Array.newInstance(shortType, 3, 1, 2);
		slotSizes = (short[][][]) Array.newInstance(shortType, 3, 1, 2);
		slotImages = (short[][]) Array.newInstance(shortType, 3, 1);
		String title = valneRen.data.TextRes.get(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null);
		slotPositions[0][0][0] = (short) (DialogScreen.dialogRect[0] + 15
				+ BasePaint.getStringWidth(title));
		// Slot 0 sits just right of the title text and a little above the vertical centre. With
		// screen height 480 and font height 16, y = (480 - 64) / 2 + 16 = 224.
		slotPositions[0][0][1] = (short) ((screenHeight - BasePaint.getFontHeight() * 4)
				/ 2 + BasePaint.getFontHeight());
		slotSizes[0][0][0] = (short) (DialogScreen.dialogRect[2] * 5 / 8);
		slotSizes[0][0][1] = (short) TipPanel.getItemHeight(40);
		slotPositions[1][0][0] = DialogScreen.dialogRect[0];
		slotPositions[1][0][1] = (short) (DialogScreen.dialogRect[1] + DialogScreen.dialogRect[3] - 15
				- height);
		slotImages[1][0] = buttonImages[16][0];
		slotSizes[1][0][0] = (short) width;
		slotSizes[1][0][1] = (short) height;
		slotPositions[2][0][0] = (short) (DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - width);
		slotPositions[2][0][1] = (short) (DialogScreen.dialogRect[1] + DialogScreen.dialogRect[3] - 15
				- height);
		slotImages[2][0] = buttonImages[13][0];
		slotSizes[2][0][0] = (short) width;
		slotSizes[2][0][1] = (short) height;
		slotFocus = 0;
	}

	/**
	 * The first byte is read and discarded. The item bag must be read before the add/update flag,
	 * because that is the stream order.
	 */
	public static void loadGeneralFile(String dataName) {
		BaseIO.readByte(dataName);
		valneRen.data.ItemBag.read(dataName);
		if (BaseIO.readByte(dataName) == 0) {
			valneRen.data.ArmyTable.updateGeneral(0, dataName);
		} else {
			valneRen.data.ArmyTable.addGeneral(0, dataName);
		}
		TipPanel.setBlocking(false);
		setPageKind(mode);
	}

	/**
	 * The cooldown is in milliseconds and is shown as seconds. The dialog blocks until it is
	 * closed.
	 */
	public static void reviveGeneral(int type) {
		if (valneRen.data.ArmyTable.getReviveCooldown(type) > 0) {
			TipPanel.showDialog(valneRen.data.TextRes.get(1230, "di_\u518d\u6b21\u8425\u6551",
					null) + TipPanel.formatHms(valneRen.data.ArmyTable.getReviveCooldown(type) / 1000), 1);
			TipPanel.setBlocking(true);
		} else {
			ArmyOps.sendGeneralAction(1, fiefSeed);
			TipPanel.showMessage(valneRen.data.TextRes.get(1231, "di_\u8054\u7f51\u8425\u6551\u6d88\u8017",
					null));
		}
	}

	public static void clearLists() {
		famousIds = null;
		famousNames = null;
		famousFaces = null;
		famousIcons = null;
		famousTypes = null;
		famousLevels = null;
		famousForce = null;
		famousIntellect = null;
		famousLeadership = null;
		famousAgility = null;
		famousPrices = null;
	}

	/**
	 * The stream is read in a fixed order: the result byte, then the item bag, which is read
	 * whatever the result is. A general id follows only when the result is 0.
	 */
	public static void applyItemResult(String dataName) {
		byte result = BaseIO.readByte(dataName);
		valneRen.data.ItemBag.read(dataName);
		if (result == 0) {
			// The general is updated only if its id is already in the army table.
			if (valneRen.data.ArmyTable.findIndex(0, BaseIO.readLong(dataName)) >= 0) {
				valneRen.data.ArmyTable.updateGeneral(0, dataName);
			}
			TipPanel.blocking = false;
		} else {
			TipPanel.showConfirm(valneRen.data.TextRes.get(1339, "di_\u63d0\u793a\u589e\u52a0\u5931\u8d25",
					null));
		}
		if (ConfigStore.getUiMode() == 1 && ArmyOps.useMode == 1) {
			valneRen.gameHD.HdItemPanel.refresh(false);
		}
		setPageKind(mode);
		if (ArmyOps.useMode == 1) {
			setPageKind(mode);
			selectGeneral(0, valneRen.gameHD.HdGeneralPanel.selectedIndex);
			// The count offered is capped at 100, so 250 items offers 100 and 40 items offers 40.
			CountryPanel.openAdjustPanel(0L,
					(ArmyOps.itemCounts[ArmyOps.selectedItem] >= 100 ? 100L
							: ArmyOps.itemCounts[ArmyOps.selectedItem]),
					valneRen.data.TextRes.get(859, "re_\u4f7f\u7528\u6548\u679c",
							new String[][] { { "\u4f7f\u7528\u6548\u679c", "" + valneRen.data.ItemTable.getDescription(ArmyOps.itemIds[ArmyOps.selectedItem]) } }),
					valneRen.data.TextRes.get(860, "di_\u8f93\u5165\u9053\u5177", null));
		} else {
			setPageKind(mode);
		}
	}

	/**
	 * Mode 0 lists generals at locationId, mode 1 lists every general, and both use army type 0.
	 * Mode 2 uses army type 1 at locationId. Any other mode keeps the previous ids and armyType.
	 */
	public static void setPageKind(byte type) {
		mode = type;
		if (mode == 0) {
			general_ids = valneRen.data.ArmyTable.getGeneralIds(locationId, 0);
			armyType = 0;
		} else if (mode == 1) {
			general_ids = valneRen.data.ArmyTable.getAllGeneralIds(0);
			armyType = 0;
		} else if (mode == 2) {
			general_ids = valneRen.data.ArmyTable.getGeneralIds(locationId, 1);
			armyType = 1;
		}
		int len = general_ids.length;
		general_names = new String[len];
		general_icons = new short[len];
		general_faces = new short[len];
		// Each row holds force, intellect, leadership and agility, in that order.
		general_types = new int[len][4];
		general_titles = new String[len];
		general_types_text = new int[len];
		for (int general = 0; general < len; general++) {
			int index = valneRen.data.ArmyTable.findIndex(armyType, general_ids[general]);
			general_icons[general] = valneRen.data.ArmyTable.getIcon(armyType, index);
			general_faces[general] = valneRen.data.ArmyTable.getFace(armyType, index);
			general_names[general] = valneRen.data.ArmyTable.getName(armyType, index);
			general_titles[general] = valneRen.data.ArmyTable.getTitle(armyType, index);
			general_types_text[general] = valneRen.data.ArmyTable.getLevel(armyType, index);
			general_types[general][0] = valneRen.data.ArmyTable.getForce(armyType, index);
			general_types[general][1] = valneRen.data.ArmyTable.getIntellect(armyType, index);
			general_types[general][2] = valneRen.data.ArmyTable.getLeadership(armyType, index);
			general_types[general][3] = valneRen.data.ArmyTable.getAgility(armyType, index);
		}
	}
}
