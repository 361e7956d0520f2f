/*
 * Drives the army equipment and garrison screens: static fields hold the current state, focus
 * codes, list cursors and layout rectangles that the init, input and draw methods all share. The
 * init methods (initItemLists, initGarrisonData, layoutRolePage) compute bounds and register named
 * scroll lists or panels with UiWidgets, so they must run before the matching input handlers,
 * which read those bounds and names every frame. The input handlers return -1 to stay on the
 * screen and 0 to close it, and they set currentState, which runStateAction uses to choose what to
 * draw. Menu commands are acted on only when their text ends in "2", and that suffix is stripped
 * before the label is compared.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.ArmyData;
import valneRen.data.PlayerData;
import valneRen.data.RecordTable2;
import valneRen.data.SpriteData;
import valneRen.data.TextRes;

public class ArmyEquipPage {

	public static short[] buttonRect;
	public static int clickState;
	public static int detailMode;
	public static int selectedIndex2;
	public static int eventState;
	public static int cmdIndex;
	public static int[] garrisonBounds;
	public static final byte STATE_EQUIP = 12;
	public static int selectedSlot;
	public static long cityId;
	public static int garrisonCount;
	public static int entryCount;
	public static final byte STATE_ACTION = 0;
	public static int itemListCount;
	public static boolean refreshFlag;
	public static final byte STATE_LIST = 2;
	public static boolean listReady;
	public static int attrCount;
	public static final byte STATE_DIALOG = 4;
	public static final byte STATE_DETAIL2 = 6;
	public static int soldierCount;
	public static final byte STATE_MESSAGE2 = 6;
	public static final byte STATE_CONFIRM = 7;
	public static int[] slotBounds;
	public static final String ITEM_LIST_KEY = "itemlists";
	public static int alertFlag;
	public static int[] actionRect;
	public static byte actionState2;
	public static int[] genBounds;
	public static String cityName;
	public static int[] equiBounds;
	public static final byte STATE_BATTLE = 43;
	public static boolean pendingRename;
	public static int rowHeight;
	public static int panelWidth;
	/**
	 * Army item ids loaded by initItemLists; updateStatusPanel reads the id at focusedSlot, and
	 * ArmyData.indexOf maps each id to a data row.
	 */
	public static long[] itemIds;
	public static short[] iconIds;
	/**
	 * Sprite ids from SpriteData.getIds, set by initGarrisonData; drawItemRow maps a row index
	 * through SpriteData.indexOfId, and a null array leaves garrisonCount at 0.
	 */
	public static long[] expireTimes;
	public static byte currentState;
	public static int[] backBounds;
	public static final byte STATE_MAIN = 1;
	public static int[] infoBounds;
	public static int[] helpBounds;
	/**
	 * Focused garrison button, set by handleGarrisonInput: 0 help, 1 the list, 2 info, 3 back. It
	 * picks which action runs when a press completes.
	 */
	public static int garrisonFocus;
	public static int headerBottom;
	public static int garrisonListSize;
	/**
	 * Entries indexed by entryIndex when handleEquipUpgrade sends its level-up requests.
	 */
	public static long[] cityEntries;
	public static int garrisonCursorIndex;
	/**
	 * Set from the initItemLists argument; 1 makes updateStatusPanel use primary slots and
	 * options, 2 secondary ones.
	 */
	public static int filterState;
	public static int selectedRow;
	public static int entryIndex;
	public static int listState;
	public static int focusedSlot;
	public static short[] dialogRect;
	public static short[] basePanelRect;
	public static short[] bodyRect;
	public static int screenWidth = BaseUtil.getScreenW();
	public static int screenHeight;
	public static int padding;
	public static int cellCount;
	/**
	 * Each row is added as one item of the "role" scroll panel by layoutRolePage.
	 */
	public static short[][] layoutTable;
	public static int currentIndex6;
	public static int focusIndex;
	public static int cursorIndex;
	public static int currentIndex;
	public static String[] labelTexts;
	public static String cityTextKey;
	public static String[] cmdLabels;
	public static String[] optionTexts;
	public static boolean detailOpen;

	/**
	 * Runs one frame of the "status" menu for the item at focusedSlot and returns 0 when the menu
	 * closes, or -1 while it stays open.
	 */
	public static int updateStatusPanel() {
		// Entries are placed one font line below the panel's inner top, and each entry adds its
		// own scroll offset in the loop further down.
		final int yOffset = TipPanel.innerTop + 10 + BasePaint.getFontHeight();
		int xOffset = TipPanel.innerX + panelWidth - cellCount;
		// Both filters use the same slot count; any other filterState leaves names at 0, so only
		// the closing entry exists.
		int names = 0;
		if(filterState == 1){
			names = ArmyData.getSlotCount();
		}else if(filterState == 2){
			names = ArmyData.getSlotCount();
		}
		// One extra element for the closing entry at index names; with 3 slots, entries 0-2 are
		// options and entry 3 closes.
		long[] temp = new long[names + 1];
		int sel = ArmyData.indexOf(itemIds[focusedSlot]);
		temp[0] = ArmyData.getDefaultSlot(sel, 0);
		if (filterState == 2) {
			for (int i = 0; i < ArmyData.getSlotCount(); i++) {
				temp[i] = ArmyData.getSecondarySlot(sel, i);
			}
		} else if (filterState == 1) {
			for (int i = 0; i < ArmyData.getSlotCount(); i++) {
				temp[i] = ArmyData.getPrimarySlot(sel, i);
			}
		}
		
		// A positive slot value gets the first resource pair and a row two font lines high minus
		// 6; an empty slot gets the other pair and a gapSize row.
		for(int i=0;i<=names;i++){
			if(temp[i] > 0){
				UiWidgets.CommandBuffer.setArgPair("open" + i, 2579,2579);
				UiWidgets.ScrollList.setItemSize("status", i, 	(BasePaint.getFontHeight() * 2) - 6);
			}else{
				UiWidgets.CommandBuffer.setArgPair("open" + i, 2566,2566);
				UiWidgets.ScrollList.setItemSize("status", i, DialogScreen.gapSize);				
			}
		} 
		String cmd = UiWidgets.MenuManager.handleInput("status", 3);
		byte selected = UiWidgets.MenuManager.getSelectedIndex("status");
		if(cmd.endsWith("2")){
			// the last entry closes the panel
			if(selected == names){
				BaseInput.clearState();
				UiWidgets.MenuManager.removeGroup("status", true);
				return 0;
			}
			// The state is set before the request is sent, so the screen is already waiting when
			// ArmyOps replies.
			currentState = 103;
			ArmyOps.resetRequest();
			ArmyOps.setTargetId(itemIds[focusedSlot]);
			// Only selections 0-2 send a request; the primary options go out with code 4610, the
			// secondary ones with 4612.
			if(filterState == 1){
				if(selected == 0){
					ArmyOps.sendRequest(ArmyData.getPrimaryOption(0), 4610);
				}else if(selected == 1){
					ArmyOps.sendRequest(ArmyData.getPrimaryOption(1),4610);				
				}else if(selected == 2){
					ArmyOps.sendRequest(ArmyData.getPrimaryOption(2),4610);				
				}				
			}else if(filterState == 2){
				if(selected == 0){
					ArmyOps.sendRequest(ArmyData.getSecondaryOption(0), 4612);
				}else if(selected == 1){
					ArmyOps.sendRequest(ArmyData.getSecondaryOption(1),4612);				
				}else if(selected == 2){
					ArmyOps.sendRequest(ArmyData.getSecondaryOption(2),4612);				
				}				
				
			}		
			BaseInput.clearState();
		}

		// Keeps the list selection in step with the menu selection, but only while it stays within
		// the names+1 entries.
		if (selected <= names)
			UiWidgets.ScrollList.setSelected("status", selected);
		UiWidgets.ScrollList.handleInput("status", 2);
		// Positions are set after the list has handled input, so the entries follow this frame's
		// scroll offset.
		for(int i=0;i<=names;i++){
			UiWidgets.MenuManager.setItemPositionInGroup("status", "open" + i,
					xOffset,
					yOffset + UiWidgets.ScrollList.getItemOffsetByName("status", i));			
		}

		// Key 262144 closes the menu in the same way the last entry does.
		if(BaseInput.isSingleKeyPressed(262144)){
			BaseInput.clearState();
			UiWidgets.MenuManager.removeGroup("status", true);
			return 0;
		}
			
		return -1;
	}

	/**
	 * States 2 and 5 draw the DialogHelper dialog and state 3 draws the default TipPanel; any
	 * other state draws nothing here.
	 */
	public static void runStateAction() {
		if (currentState == 2) {
			DialogHelper.draw();
		} else if (currentState == 3) {
			TipPanel.drawDefaultPanel();
		} else if (currentState == 5) {
			DialogHelper.draw();
		}
	}

	/**
	 * Goes back to state 0 and rebuilds the item list for the given filter before scrolling is
	 * enabled.
	 */
	public static void openList(int index) {
		currentState = 0;
		initItemLists(index);
		DialogScreen.isScrolling = true;
	}

	/**
	 * Runs one frame of the garrison screen. The list is built lazily, then pointer and key input
	 * move garrisonFocus, and a completed press runs the action for that focus. It always returns
	 * -1.
	 */
	public static int handleGarrisonInput() {
		if (DialogScreen.checkReturnOnly() == 0 && MapData.state == 96) {
			MapData.page = MapData.previousPage;
		}
		// A garrisonListSize of 0 means the list is not built yet; it is filled once ArmyOps
		// reports a non-zero garrisonState, and from then on the size stays non-zero.
		if (garrisonListSize == 0 && ArmyOps.garrisonState != 0) {
			garrisonListSize = ArmyOps.garrisonIds.length;
			initGarrisonList();
		}
		garrisonCursorIndex = UiWidgets.ScrollList.getSelectedByName("garrisonlist");
		// Menu state 0 reads new input; state 2 runs the focused action below, in the same way as
		// a command result.
		int state = TipPanel.getMenuState();
		int commandResult = 0;
		if (state == 0) {
			// A press on info returns at once, so that frame checks no other button or key.
			if (BaseInput.isPointerAction(1,
					infoBounds[0], infoBounds[1], infoBounds[2], infoBounds[3])) {
				garrisonFocus = 2;
				TipPanel.startPress(infoBounds[0], infoBounds[1], infoBounds[2],
						infoBounds[3]);
				return -1;
			}
			if (BaseInput.isSingleKeyPressed(131072)) {
				garrisonFocus = 2;
				TipPanel.startKeyPress();
				return -1;
			}
			if (BaseInput.isPointerAction(1,
					backBounds[0], backBounds[1], backBounds[2], backBounds[3])) {
				garrisonFocus = 3;
				TipPanel.startPress(backBounds[0], backBounds[1], backBounds[2],
						backBounds[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				garrisonFocus = 3;
				TipPanel.startKeyPress();
			} else if (BaseInput.isPointerAction(1,
					helpBounds[0], helpBounds[1], helpBounds[2], helpBounds[3])) {
				garrisonFocus = 0;
				TipPanel.startPress(helpBounds[0], helpBounds[1], helpBounds[2],
						helpBounds[3]);
			}
			// While the list has focus, the focus keys are left to the scroll list.
			if (garrisonFocus != 1) {
				if (BaseInput.isSingleKeyPressed(1)) {
					// move the focus backwards through the buttons
					if (garrisonFocus == 1) {
						garrisonFocus = 0;
					} else if (garrisonFocus == 2) {
						garrisonFocus = 1;
					} else if (garrisonFocus == 3) {
						garrisonFocus = 2;
					} else if (garrisonFocus == 0) {
						garrisonFocus = 3;
					}
					commandResult = 0;
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					commandResult = 1;
				} else {
					if (BaseInput.isSingleKeyPressed(2)) {
						// move the focus forwards through the buttons
						if (garrisonFocus == 0) {
							garrisonFocus = 1;
						} else if (garrisonFocus == 1) {
							garrisonFocus = 2;
						} else if (garrisonFocus == 2) {
							garrisonFocus = 3;
						} else if (garrisonFocus == 3) {
							garrisonFocus = 0;
						}
					}
					commandResult = 0;
				}
				BaseInput.clearKeyEvent();
			} else {
				commandResult = 0;
			}
			selectedSlot = UiWidgets.ScrollList.getSelectedByName("garrisonlist");
			// Decodes the list's return value: 10000 plus an index activates that row, the item
			// count means it moved past the end (focus goes to info), -1 means above the top
			// (focus goes to help), and -(index+100) selects a row; for example, -103 gives index
			// 3.
			cursorIndex = UiWidgets.ScrollList.handleInput("garrisonlist", 3);
			if (UiWidgets.ScrollList.getItemCountByName("garrisonlist") != 0) {
				if (cursorIndex >= 10000) {
					cursorIndex -= 10000;
					garrisonFocus = 1;
					commandResult = 1;
				} else if (cursorIndex == UiWidgets.ScrollList
						.getItemCountByName("garrisonlist")) {
					cursorIndex = UiWidgets.ScrollList
							.getItemCountByName("garrisonlist") - 1;
					if (cursorIndex == UiWidgets.ScrollList
							.getItemCountByName("garrisonlist") - 1) {
						garrisonFocus = 2;
					}
				} else if (cursorIndex == -1) {
					cursorIndex = 1;
					garrisonFocus = 0;
				} else if (cursorIndex <= -100) {
					cursorIndex = -cursorIndex - 100;
					garrisonFocus = 1;
				}
			}
		}
		// The back action only changes the map page when MapData.state is 96.
		if ((commandResult != 0) || (state == 2)) {
			if (garrisonFocus == 3) {
				if (MapData.state == 96) {
					MapData.page = MapData.previousPage;
				}
			} else if (garrisonFocus == 2) {
				currentState = 2;
				DialogHelper.initFor(null, 5, cityId, cityName);
			} else if (garrisonFocus == 1) {
				// A transfer opens only when the player's name matches the owner of the selected
				// garrison.
				if (PlayerData.getName().equals(ArmyOps.ownerNames[selectedSlot])) {
					currentState = 23;
					initTransfer();
				}
			} else if (garrisonFocus == 0) {
				currentState = 70;
				initHelpPage();
			}
		}
		return -1;
	}

	/**
	 * Draws one list row: an icon centred vertically at x, then three text lines at y, y plus one
	 * font height and y plus two font heights, starting past the icon plus 5 and padding. The
	 * selected row (selectedSlot when alertFlag is 0) uses highlight colours.
	 */
	public static void drawItemRow(int index, int x, int y, int width,
			int height) {
		boolean isSelected = (alertFlag == 0 && selectedSlot == index);
		int itemId = SpriteData.indexOfId(expireTimes[index]);
		// Overwritten on each row drawn, so after a full pass it holds the duration of the last
		// row drawn.
		itemListCount = SpriteData.getDuration(itemId);	
		 short iconResId = TipPanel.resolveIconRes(SpriteData.getIconId(SpriteData.getIconGroup(itemId)), 0);
		 int iconHeight = BaseRes.getResHeight(iconResId, 0);
		 int iconWidth = BaseRes.getResWidth(iconResId, 0);
		 int attrPad = x + 5 + iconWidth;
		 // For example, a row of height 60 and an icon of height 40 put the icon at y+10.
		 int iconY = y + (height - iconHeight) / 2;
	        BaseRes.drawPng(iconResId, x, iconY, 0);

		String tempStr1 = TextRes.get(613, "di_产量", null);
		String tempStr2 = TextRes.get(1586, "di_级", null);
		 String tempStr3 = TextRes.get(1785, "di_标题时", null);
		 String tempStr4 = TextRes.get(1787, "di_标题储量", null) + "：";
		 TipPanel.drawColorString(SpriteData.getLevel(itemId) + tempStr2 + SpriteData.getName(itemId), padding + attrPad, y, 0,
           		(isSelected ? 8321219 : DialogScreen.colorList[2]));	
		 TipPanel.drawColorString(tempStr1, padding + attrPad, BasePaint.getFontHeight() + y, 0,
	           		(isSelected ? 3381657 : DialogScreen.colorList[2]));
		
		 // Joins the cost and the per-hour label into one string, drawn right after the output
		 // label on the second line.
		 tempStr3 = SpriteData.getCost(itemId) + "/" + tempStr3; 
		 TipPanel.drawColorString(tempStr3, padding + attrPad +  BasePaint.getStringWidth(tempStr1), BasePaint.getFontHeight() + y, 0,
	           		(isSelected ? DialogScreen.colorList[0] : DialogScreen.colorList[2]));
		 TipPanel.drawColorString(tempStr4,padding + attrPad, 2 * BasePaint.getFontHeight() + y, 0,
	           		(isSelected ? 3381657 : DialogScreen.colorList[2]));
		 TipPanel.drawColorString(SpriteData.getDuration(itemId)+ "", padding + attrPad + BasePaint.getStringWidth(tempStr4), y + 2 * BasePaint.getFontHeight(), 0,
	           		(isSelected ? DialogScreen.colorList[0] : DialogScreen.colorList[2]));
	}

	/**
	 * Rebuilds the "itemlists" list for one filter and lays out the two bottom buttons;
	 * selectedRow and listState are reused here as running totals.
	 */
	public static void initItemLists(int itemIndex) {
	     selectedRow = 0;
	     listState = 0;
	     filterState = itemIndex;
		itemIds = ArmyData.getItemIds();
		int itemCount = itemIds.length;

		// For example, padding 5 gives a button width of 50.
		int buttonWidth = padding*2 + 40;
		int buttonHeight = TipPanel.getItemHeight(8);
		int timeHeight = BaseRes.getResHeight(2468, 0);
		headerBottom = currentIndex + timeHeight;
		// The gen button sits at the bottom right and the equi button at the bottom left, both 5
		// px in from the sides and 2 px above the inner bottom.
		genBounds = new int[] { TipPanel.innerX + TipPanel.innerWidth - buttonWidth - 5,
				TipPanel.innerY + TipPanel.innerHeight - 2 - buttonHeight, buttonWidth, buttonHeight };
		equiBounds = new int[] { TipPanel.innerX + 5,
				TipPanel.innerY + TipPanel.innerHeight - 2 - buttonHeight, buttonWidth, buttonHeight };
		// Removing the list first keeps a second call from stacking another list under the same
		// key.
		UiWidgets.ScrollList.removeList(ITEM_LIST_KEY);
		// A row is three font lines, but never less than 60 px; a font of 16 gives 48, which is
		// raised to 60, and a font of 24 gives 72.
		rowHeight = BasePaint.getFontHeight() * 3;
		if (rowHeight < 60)
			rowHeight = 60;
		if (UiWidgets.ScrollList.addList(ITEM_LIST_KEY, new short[] {
				(short) (TipPanel.innerX + 5),
				(short) (TipPanel.innerTop + headerBottom + 5),
				(short) (TipPanel.innerWidth - 15),
				(short) (TipPanel.innerBottom - 15 - buttonHeight - timeHeight - 25 - 15), }) == 0) {
			// Rows are added only when addList returns 0; each item adds its first and second
			// amounts to the totals.
			for (int i = 0; i < itemCount; i++) {
				int itemId = ArmyData.indexOf(itemIds[i]);
				selectedRow += ArmyData.getFirstAmount(itemId);
				listState += ArmyData.getSecondAmount(itemId);
				UiWidgets.ScrollList.addItem(ITEM_LIST_KEY, rowHeight);
			}
		}
		
		UiWidgets.ScrollList.setSelected(ITEM_LIST_KEY, 0);
		cursorIndex = 0;
		focusIndex = 0;
	}

	/**
	 * Acts on an activated dialog label: labelTexts[2] moves to state 60, labelTexts[7] expels the
	 * selected garrison and drops the city record, and labelTexts[8] opens the ArmyOps page in
	 * state 63. It always returns -1.
	 */
	public static int handleOperationResult() {
		String operationRe = null;
		operationRe = DialogScreen.getStateCompText();
			if (operationRe.endsWith("2")) {
				operationRe = operationRe.substring(0, operationRe.length() - 1);
				if (operationRe.equals(labelTexts[2])) {
					currentState = 60;
				} else if (operationRe.equals(labelTexts[7])) {
				 TipPanel.showMessage(TextRes.get(1854, "di_提示驱逐中", null));
				 MapData.requestExpel(cityId, null,
							ArmyOps.garrisonIds[selectedSlot]);
				 RecordTable2.removeRecord(cityId);
				 currentState = 60;
				} else if (operationRe.equals(labelTexts[8])) {
					currentState = 63;
					ArmyOps.initPage(0, 0);
				}
			}
		return -1;
	}

	public static void resetView() {
		GeneralPage.drawResList(1);
		if (TipPanel.flagH) {
			TipPanel.drawDefaultPanel();
		}
	}

	/**
	 * Loads the sprite ids, places garrisonBounds at the right edge of the dialog on the button
	 * row, and then builds the resource list with the count set.
	 */
	public static void initGarrisonData() {
		currentIndex6 = PlayerData.getId();
		expireTimes = SpriteData.getIds();

		int buttonWidth = TipPanel.getItemWidth(40);
		int buttonHeight = TipPanel.getItemHeight(40);

		garrisonBounds = new int[] {
				DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2]
						- buttonWidth, DialogScreen.buttonY, buttonWidth,
				buttonHeight };

		if (expireTimes == null) {
			garrisonCount = 0;
		} else {
			garrisonCount = expireTimes.length;
		}
		 initResourceList();
		eventState = 1;
		cursorIndex = 0;
	}

	/**
	 * Returns 0 only when the gen button action completes with detailMode 1; any other frame
	 * returns -1.
	 */
	public static int handleGenerToEquiInput() {
		int ret = -1;
		int commandResult = 0;
		UiWidgets.ScrollList.getSelectedByName("genertoequilist");
		int state = TipPanel.getMenuState();
		if (state == 0) {
			if (BaseInput.isPointerAction(1,
					genBounds[0], genBounds[1], genBounds[2], genBounds[3])) {
				detailMode = 1;
				TipPanel.startPress(genBounds[0], genBounds[1], genBounds[2],
						genBounds[3]);
			}
			// The cursor comes from the item list, while the count checks below use the
			// "genertoequilist" list.
			cursorIndex = UiWidgets.ScrollList.handleInput(ITEM_LIST_KEY, 3);
			if (detailMode != 0) {
				if (BaseInput.isSingleKeyPressed(1)) {
					if (cursorIndex == 1) {
						detailMode = 0;
					}
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					BaseInput.clearState();
					commandResult = 1;
				} else if (BaseInput.isSingleKeyPressed(2)) {
					if (detailMode == 1) {
						detailMode = 0;
					}
					BaseInput.clearState();
				}
			}
			if (UiWidgets.ScrollList
					.getItemCountByName("genertoequilist") != 0) {
				if (detailMode >= 10000) {
					detailMode -= 10000;
					detailMode = 0;
					BaseInput.clearState();
					commandResult = 1;
				} else if (cursorIndex == UiWidgets.ScrollList
						.getItemCountByName("genertoequilist")) {
					cursorIndex = UiWidgets.ScrollList
							.getItemCountByName("genertoequilist") - 1;
					if (cursorIndex == UiWidgets.ScrollList
							.getItemCountByName("genertoequilist") - 1) {
						detailMode = 1;
						BaseInput.clearState();
					}
				} else if (cursorIndex == -1) {
					cursorIndex = 0;
					BaseInput.clearState();
				} else if (cursorIndex <= -100) {
					cursorIndex = -cursorIndex - 100;
					detailMode = 0;
					BaseInput.clearState();
				}
			}
		}
		if ((commandResult != 0) || (state == 2)) {
			if (detailMode == 1) {
				ret = 0;
				BaseInput.clearState();				
			}
		}
		return ret;
	}
	
	/**
	 * Draws a label at innerY plus (innerHeight/4 + item height)/2 and a background panel under it
	 * that fills the rest. For example, an inner height of 200 and an item height of 20 put the
	 * label at innerY+35 and the panel at innerY+55 with height 130.
	 */
	public static void drawMessage(String message) {
		TipPanel.drawLabel(TipPanel.innerX, TipPanel.innerY + (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2,
				9, TipPanel.innerWidth, message, false);
		TipPanel.drawPanelBackground(4, TipPanel.innerX, TipPanel.innerY +
				TipPanel.getItemHeight(9) + 
				(TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2,
				TipPanel.innerWidth, 
					TipPanel.innerHeight * 3 / 4 - TipPanel.getItemHeight(9));
	}

	public static void resetToStart() {
		currentState = 2;
		DialogHelper.init();
	}

	/**
	 * Runs one frame of the rename or transfer menu. Entry 0 edits the name, entry 2 confirms and
	 * entry 1 cancels. A return action leaves early: to the previous map page when MapData.state
	 * is 94, otherwise to state 20.
	 */
	public static int handleNameInput() {
		String input;
		if (DialogScreen.checkReturnOnly() == 0) {
			if (MapData.state == 94) {
				MapData.page = MapData.previousPage;
			} else {
				currentState = 20;
			}
			return -1;
		}
		input = BaseInput.getText(cmdLabels[0]);
		// Empty text keeps the name already held in optionTexts[0].
		if (!input.equals("")) {
			optionTexts[0] = input;
		}
		// Platform form 3 shows the text field inline on every frame; other forms open it only
		// when entry 0 is chosen.
		if (BaseExt.getCurPatForm() == 3) {
			optionTexts[0] = BaseInput.getText(cmdLabels[0],
					optionTexts[0]);
			BaseInput.showText(
					1, cmdLabels[0],
					TextRes.get(1797, "di_标题新名字", null),
					optionTexts[0],
					0, 3,
					16, 0, false);
		}
		// The index is read before handleInput, so it reflects the selection from before this
		// frame's input.
		cmdIndex = UiWidgets.MenuManager.getSelectedIndex(cityTextKey);
		String command = UiWidgets.MenuManager.handleInput(cityTextKey, 3);
		if (command.endsWith("2")) {
			if (cmdIndex == 0) {
				if (BaseExt.getCurPatForm() != 3) {
					BaseInput.showText(cmdLabels[0],
							TextRes.get(1797, "di_标题新名字", null),
							optionTexts[0],
							0,
							3,
							16, 0,
							false);
				}
			} else if (cmdIndex == 2) {
				// From map state 94 the confirmation shows a dialog with the city and the new name
				// and sets map state 75; otherwise the transfer request goes out with the typed
				// text.
				if (MapData.state == 94) {
					TipPanel.showDialog(
							TextRes.get(1821, "re_提示城池让贤",
									new String[][] {
											{
													"城池名",
													cityName },
											{
													"君主名",
													optionTexts[0] } }),
							0);
					MapData.state = 75;
				} else {
					MapData.requestTransfer(cityId,
							cityName, 0L,
							input);
				}
				currentState = 20;
				currentState = 80;
				pendingRename = true;
			} else if (cmdIndex == 1) {
				if (MapData.state == 94) {
					MapData.page = MapData.previousPage;
				} else {
					currentState = 20;
				}
			}
			BaseInput.clearState();
		}
		return -1;
	}

	/**
	 * Uses the same geometry as drawMessage, but draws the label from a resource key.
	 */
	public static void drawShortMessage(short key) {
	    TipPanel.drawItemSlotRaw(TipPanel.innerX, TipPanel.innerY + (TipPanel.innerHeight / 4
	            + TipPanel.getItemHeight(9)) / 2, 9, TipPanel.innerWidth, key, false);
	    TipPanel.drawPanelBackground(4, TipPanel.innerX, TipPanel.innerY + TipPanel.getItemHeight(9) + (TipPanel.innerHeight / 4
	            + TipPanel.getItemHeight(9)) / 2, TipPanel.innerWidth, TipPanel.innerHeight * 3 / 4 - TipPanel.getItemHeight(9));
	}

	/**
	 * Centres the dialog on the screen and nests the base panel, the body and the button inside
	 * it, then rebuilds the "role" panel from layoutTable. For example, a screen width of 480 and
	 * a dialog width of 400 give x=40.
	 */
	public static void layoutRolePage() {
		currentIndex6 = PlayerData.getId();
		int fontHeight = BaseRes.getResHeight(1876, 0);
		short[] size = DialogScreen.computeDialogSize();
		short dialogWidth = size[0];
		short dialogHeight = size[1];
		dialogRect = new short[] { (short) ((screenWidth - dialogWidth) / 2),
				(short) ((screenHeight - dialogHeight) / 2), dialogWidth, dialogHeight };
				// The base panel is inset 10 px at each side and 35 px at the top and bottom; the
				// body starts one header height of resource 1876 lower.
				basePanelRect = new short[] { (short) (dialogRect[0] + 10), (short) (dialogRect[1] + 35),
				(short) (dialogRect[2] - 20), (short) (dialogRect[3] - 70), };
		bodyRect = new short[] { (short) (basePanelRect[0] + 5), (short) (basePanelRect[1] + fontHeight + 5),
				(short) (basePanelRect[2] - 10), (short) (basePanelRect[3] - fontHeight - 10), };
		int buttonHeight = TipPanel.getItemHeight(8);
		// The button is right-aligned 2 px inside the base panel and sits 3 px below its bottom
		// edge.
		buttonRect = new short[] {(short) (basePanelRect[0] +basePanelRect[2]- (2*padding+40)-2), (short) (basePanelRect[1] + basePanelRect[3]+3),
				(short) (2 * padding + 40), (short) (buttonHeight) };
		UiWidgets.ScrollPanelManager.removePanel("role");
		UiWidgets.ScrollPanelManager.addPanel("role", basePanelRect);
		for (int i = 0; i < layoutTable.length; i++) {
			UiWidgets.ScrollPanelManager.addItem("role",  layoutTable[i], null);
		}

		// Clears the click state and the selection (-1 means none) and marks AchievePage for
		// redraw and relayout.
		clickState = 0;
		selectedIndex2 = -1;
		AchievePage.dirty = true;
		AchievePage.layoutDirty = true;
		DialogScreen.flushPanel();

	}

	/**
	 * Handles the upgrade menu: "Spe" sends level-up requests for slots 0 and 1, "com" sends one
	 * for slot 0, and "return" closes. With detailOpen set, an upgrade also returns 0; otherwise
	 * it resets actionState2 and the menu stays open.
	 */
	public static int handleEquipUpgrade() {
		String command = UiWidgets.MenuManager.handleInput("EquiIncrePop", 3);
		if (command.endsWith("2")){
			command = command.substring(0, command.length() - 1);
			if (command.startsWith("Spe")) {
				 GeneralPage.requestEquipLevelup(-1L,
						cityEntries[entryIndex], 0);
				 GeneralPage.requestEquipLevelup(-1L,
						cityEntries[entryIndex], 1);
				 TipPanel.showMessage(TextRes.get(1833, "di_提示特殊强化中", null));
				if (detailOpen) {					
					 BaseInput.clearState();
					return 0;
				}
				BaseInput.clearState();
				actionState2 = 0;
			} else if (command.startsWith("com")) {
				GeneralPage.requestEquipLevelup(-1L,
						cityEntries[entryIndex], 0);
				TipPanel.showMessage(TextRes.get(1834, "di_提示普通强化中", null));
				if (detailOpen) {
					 BaseInput.clearState();
					return 0;
				}
				actionState2 = 0;
				BaseInput.clearState();
			} else if(command.startsWith("return")){
				BaseInput.clearState();
				return 0;	
			}
		}
		return -1;
	}

}
