/*
 * Runs an item and equipment screen whose state lives entirely in public static fields shared by
 * its handlers and drawers. Each per-frame input handler returns -1 while its view stays open and
 * 0 to close it. Confirmed choices set actionState and then open item detail, start equip
 * selection, send an unequip request or show a discard prompt. initStatusList and layoutButtons
 * build the rectangles and lists that the handlers later hit-test, so they must run before those
 * handlers. bagItemIds and equippedItemIds share one combined index: positions below
 * bagItemIds.length are bag items, and later positions map into equippedItemIds after subtracting
 * that length.
 */
package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

public class ArmyEquipPage {
    /**
     * Set in handleItemMenu to the HeroData index of the owner of the equipped item being
     * unequipped from the group list.
     */
    public static int ownerGeneralIndex;
    /**
     * Hit rectangle {x, y, width, height} that selects dialogChoice 1 in handleConfirmDialog;
     * firstChoiceRect does the same for choice 0.
     */
    public static int[] secondChoiceRect;
    public static int pageOffset;
    public static final byte STATE_DETAIL = 30;
    public static int focusIndex;
    public static int[] panelRect;
    public static final byte STATE_LIST = 32;
    public static final byte ROW_MARGIN = 12;
    public static final byte STATE_CONFIRM = 34;
    public static final String INPUT_KEY = "info";
    public static int pageIndex;
    public static int itemCount;
    /**
     * Copied from NetHandler.lastTargetId by layoutButtons only when the last command was 96, then
     * passed to NetHandler.sendRequest together with targetName.
     */
    public static long targetId;
    public static byte viewState;
    public static final byte STATE_IDLE = 0;
    /**
     * 0 while the list has focus and 1 while the form buttons do; handleItemList moves it between
     * the two and reads it to decide what a confirm means.
     */
    public static byte focusArea;
    /**
     * Route code set by the handlers when a choice is confirmed: 0 close menu, 1 item detail, 3
     * info panel, 4 equip selection, 9 type description, 10 discard prompt.
     */
    public static byte actionState;
    public static String targetName;
    public static int[] firstChoiceRect;
    public static long[] itemIds;
    public static int selectedTab;
    public static int listWidth;
    public static short[] itemIcons;
    public static int listHeight;
    public static byte subState;
    public static int[] topRightRect;
    public static final byte STATE_START = 1;
    public static int[] topLeftRect;
    public static int listMode;
    public static int[] sideButtonRect;
    /**
     * Highlighted choice in handleConfirmDialog, always toggled between 0 and 1.
     */
    public static int dialogChoice;
    /**
     * Tab last seen by handleItemList; when the tab widget reports a different one, the list is
     * reloaded before input is handled again.
     */
    public static byte currentTab;
    public static int returnState;
    /**
     * Bag item ids that occupy the first positions of the combined list index used by
     * selectedIndex.
     */
    public static long[] bagItemIds;
    public static short[] itemTypes;
    /**
     * Equipped item ids reached by subtracting bagItemIds.length from a combined index; for
     * example, with 5 bag items, index 7 maps to equippedItemIds[2].
     */
    public static long[] equippedItemIds;
    /**
     * Combined list index, refreshed from the list widget at the start of every handleItemList
     * call.
     */
    public static int selectedIndex;
    /**
     * Menu highlight in handleItemMenu: 0 equip or unequip, 1 detail, 2 close, 3 discard.
     */
    public static int menuChoice;
    public static int[] closeButtonRect;
    /**
     * When true, each placed status button after the first is pushed down by one more font height
     * than the row before it.
     */
    public static boolean extraRowSpacing;
    public static int[] equipButtonRect;
    public static int[] detailButtonRect;
    public static int[] discardButtonRect;
    public static boolean menuHandled;
    public static int discardIndex;
    public static short[] slotIds;
    /**
     * When true, key navigation in handleItemMenu cycles only through choices 0 to 2 and skips
     * discard.
     */
    public static boolean discardHidden;
    /**
     * Divisor for tickCount in initSoftKeys; a zero value makes that integer division throw
     * ArithmeticException.
     */
    public static int tickMillis;
    public static int tickCount;
    public static int buttonWidth;
    public static int bottomMargin;
    public static boolean needsRefresh;
    public static int groupIndex;
    /**
     * Indexed 2, 7 and 8 by initSoftKeys; softKeyIcons uses the same indices and takes only the
     * first entry of each row.
     */
    public static String[] softKeyLabels;
    public static short[][] softKeyIcons;
    /**
     * While this equals the empty string, every handleConfirmDialog call that gets past
     * updateDialog sends a request.
     */
    public static String inputText;
    public static String requestText;
    public static String groupListKey;
    /**
     * Selects where handleItemMenu reads the chosen item: the groupListKey list widget when true,
     * otherwise selectedIndex.
     */
    public static boolean fromGroupList;
    /**
     * List, tab and form key used by handleItemList and by the non-group discard path.
     */
    public static String listKey;

    // Builds the "status" list with one "open" button per slot and a "return" button at the bottom.
    public static void initStatusList() {
        // The list is inset by 10 horizontally and by 15 plus bottomMargin vertically inside the
        // content area.
        listWidth = UiManager.contentWidth - 10;
        listHeight = UiManager.contentHeight - 15 - bottomMargin;
        int slotCount = valneRen.data.RoleData.getSlotCount();
        // One button per slot plus one for return; with 3 slots the names are open0, open1, open2
        // and return.
        int buttonCount = slotCount + 1;
        String[] buttonNames = new String[buttonCount];
        // Stays 0 until the placement loop below, which walks the per-slot buttons with it.
        int index = 0;
        for (int k = 0; k < buttonCount; k++) {
            if (k == buttonCount - 1) {
                buttonNames[k] = "return";
            } else {
                buttonNames[k] = "open" + k;
            }
        }
        Widgets.list.clear("status");
        // Only when create returns 0 is the list filled, with one blank row per slot so that rows
        // line up with the per-slot buttons.
        if (Widgets.list.create("status",
                new short[]{(short) (UiManager.contentX + 5), (short) (UiManager.contentY + 10 + BasePaint.getFontHeight()), (short) listWidth,
                (short) (listHeight - 10 - BasePaint.getFontHeight())}) == 0) {
            for (int k = 0; k < slotCount; k++) {
                Widgets.list.addItem("status", DialogManager.blankItem);
            }
        }
        Widgets.buttons.reset("status");
        Widgets.forms.init("status", true);
        int k = 0;
        int last;
        // Adds every button except the last with resource 2566; the loop leaves last at
        // buttonCount - 1, which the return button after it needs.
        while (true) {
            last = buttonCount - 1;
            if (k >= last) {
                break;
            }
            Widgets.buttons.addButton(buttonNames[k], 8, 2566, 2566, "", buttonWidth);
            k++;
        }
        Widgets.buttons.addButton(buttonNames[last], 8, 2547, 2547, "", buttonWidth);
        // Positions are assigned only when the form reports no buttons, so an existing layout is
        // kept.
        if (Widgets.forms.getButtonCount("status") == 0) {
            // Buttons are right-aligned to the list's right edge.
            int buttonX = UiManager.contentX + listWidth - buttonWidth;
            int rowY = Widgets.list.getRect("status")[1];
            int scroll = Widgets.list.getRect("status")[4];
            for (; index < last; index++) {
                // Each button's y is the row's offset within the list plus the list's top
                // (rect[1]) minus its scroll amount (rect[4]), so buttons follow the scrolled
                // rows.
                int itemY = Widgets.list.getItemY("status", index);
                Widgets.forms.placeButton("status", buttonNames[index], buttonX, itemY + rowY - scroll);
                if (extraRowSpacing) {
                    rowY += BasePaint.getFontHeight();
                }
            }
            // The return button is pinned above the frame's bottom edge, independent of the list
            // rows.
            Widgets.forms.placeButton("status", buttonNames[last], buttonX, UiManager.frameY + UiManager.frameHeight - 5 - bottomMargin);
        }
    }

    // Returns 0 when the menu is closed, -1 while it stays open.
    public static int handleItemMenu() {
        int itemIndex = 0;
        // Reset on every call.
        menuHandled = false;
        // Keys and pointers are examined only when pollInput returns 0; a result of 2 skips them
        // and confirms the current menuChoice directly.
        int inputResult = UiManager.pollInput();
        int pressed;
        if (inputResult == 0) {
            // A pointer hit or key 131072 only moves the highlight; confirming needs key 65536 or
            // an input result of 2.
            if (BaseInput.isPointerAction(1, equipButtonRect[0], equipButtonRect[1], equipButtonRect[2], equipButtonRect[3])) {
                menuChoice = 0;
                UiManager.pointerFeedback(equipButtonRect[0], equipButtonRect[1], equipButtonRect[2], equipButtonRect[3]);
            } else if (BaseInput.isSingleKeyPressed(131072)) {
                menuChoice = 0;
                UiManager.keyFeedback();
            }
            if (BaseInput.isPointerAction(1, detailButtonRect[0], detailButtonRect[1], detailButtonRect[2], detailButtonRect[3])) {
                menuChoice = 1;
                UiManager.pointerFeedback(detailButtonRect[0], detailButtonRect[1], detailButtonRect[2], detailButtonRect[3]);
            }
            if (BaseInput.isPointerAction(1, closeButtonRect[0], closeButtonRect[1], closeButtonRect[2], closeButtonRect[3])) {
                menuChoice = 2;
                UiManager.pointerFeedback(closeButtonRect[0], closeButtonRect[1], closeButtonRect[2], closeButtonRect[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                menuChoice = 2;
                UiManager.keyFeedback();
            }
            // The discard choice can be picked by pointer only; key navigation reaches it through
            // the cycles below.
            if (BaseInput.isPointerAction(1, discardButtonRect[0], discardButtonRect[1], discardButtonRect[2], discardButtonRect[3])) {
                menuChoice = 3;
                UiManager.keyFeedback();
            }
            // Clearing input state after the confirm key keeps the same press from being handled
            // again this frame.
            if (BaseInput.isSingleKeyPressed(65536)) {
                BaseInput.clearState();
                pressed = 1;
            } else {
                pressed = 0;
            }
            // Key 1 steps backwards: with discard shown the order is 0 to 2 to 3 to 1 to 0; with
            // discard hidden it is 0 to 2 to 1 to 0.
            if (BaseInput.isSingleKeyPressed(1)) {
                if (discardHidden) {
                    if (menuChoice == 0) {
                        menuChoice = 2;
                    } else if (menuChoice == 1) {
                        menuChoice = 0;
                    } else if (menuChoice == 2) {
                        menuChoice = 1;
                    }
                } else {
                    if (menuChoice == 0) {
                        menuChoice = 2;
                    } else if (menuChoice == 1) {
                        menuChoice = 0;
                    } else if (menuChoice == 2) {
                        menuChoice = 3;
                    } else if (menuChoice == 3) {
                        menuChoice = 1;
                    }
                }
                BaseInput.clearState();
            }
            // Key 2 steps the other way: 0 to 1 to 3 to 2 to 0 with discard shown, and 0 to 1 to 2
            // to 0 with discard hidden.
            if (BaseInput.isSingleKeyPressed(2)) {
                if (discardHidden) {
                    if (menuChoice == 0) {
                        menuChoice = 1;
                    } else if (menuChoice == 1) {
                        menuChoice = 2;
                    } else if (menuChoice == 2) {
                        menuChoice = 0;
                    }
                } else {
                    if (menuChoice == 0) {
                        menuChoice = 1;
                    } else if (menuChoice == 1) {
                        menuChoice = 3;
                    } else if (menuChoice == 3) {
                        menuChoice = 2;
                    } else if (menuChoice == 2) {
                        menuChoice = 0;
                    }
                }
                BaseInput.clearState();
            }
        } else {
            pressed = 0;
        }
        if (pressed != 0 || inputResult == 2) {
            // Close returns 0 only for the group list; otherwise it sets actionState 0 and the
            // method still returns -1.
            if (menuChoice == 2) {
                if (fromGroupList) {
                    return 0;
                }
                actionState = 0;
            } else if (menuChoice == 1) {
                actionState = 1;
                if (fromGroupList) {
                    if (Widgets.list.getSelected(groupListKey) < valneRen.data.ItemData.getBagItems().length) {
                        setSelectedIndex(0);
                        ItemDetailPage.openItemDetail(valneRen.data.ItemData.getBagItems()[Widgets.list.getSelected(groupListKey)], -1, -1L, 2);
                    } else {
                        int equippedIndex = Widgets.list.getSelected(groupListKey) - valneRen.data.ItemData.getBagItems().length;
                        setSelectedIndex(1);
                        ItemDetailPage.openItemDetail(valneRen.data.ItemData.getEquippedItems()[equippedIndex], -1, valneRen.data.ItemData.getOwnerId(valneRen.data.ItemData.getEquippedItems()[equippedIndex]), 2);
                    }
                } else {
                    if (selectedIndex < bagItemIds.length) {
                        setSelectedIndex(0);
                        ItemDetailPage.openItemDetail(bagItemIds[selectedIndex], -1, -1L, 2);
                    } else {
                        int equippedIndex = selectedIndex - bagItemIds.length;
                        valneRen.data.ItemData.getOwnerId(equippedItemIds[equippedIndex]);
                        setSelectedIndex(1);
                        ItemDetailPage.openItemDetail(equippedItemIds[equippedIndex], -1, valneRen.data.ItemData.getOwnerId(equippedItemIds[equippedIndex]), 2);
                    }
                }
                // Tab and mode are set after openItemDetail, so they apply to the detail page just
                // opened.
                ItemDetailPage.setDetailTab(1);
                ItemDetailPage.setDetailMode(1);
            } else if (menuChoice == 0) {
                // Bag items go to equip selection with actionState 4; equipped items get an
                // unequip request for their owner, with equipAction 1 and loading text id 1352.
                if (fromGroupList) {
                    if (Widgets.list.getSelected(groupListKey) < valneRen.data.ItemData.getBagItems().length) {
                        actionState = 4;
                        MainPage.openEquipSelect(1, 0);
                    } else {
                        int equippedIndex = Widgets.list.getSelected(groupListKey) - valneRen.data.ItemData.getBagItems().length;
                        ownerGeneralIndex = valneRen.data.HeroData.indexOf(0, valneRen.data.ItemData.getOwnerId(valneRen.data.ItemData.getEquippedItems()[equippedIndex]));
                        ItemDetailPage.equipAction = 1;
                        ItemDetailPage.sendUnequip(valneRen.data.ItemData.getOwnerId(valneRen.data.ItemData.getEquippedItems()[equippedIndex]), valneRen.data.ItemData.getEquippedItems()[equippedIndex], 1);
                        UiManager.showLoadingText(valneRen.data.TextRes.getText(1352, "di_\u8054\u7f51\u5378\u8f7d\u88c5\u5907", null));
                    }
                } else {
                    if (selectedIndex < bagItemIds.length) {
                        actionState = 4;
                        MainPage.openEquipSelect(1, 0);
                    } else {
                        int equippedIndex = selectedIndex - bagItemIds.length;
                        ItemDetailPage.equipAction = 1;
                        ItemDetailPage.sendUnequip(valneRen.data.ItemData.getOwnerId(equippedItemIds[equippedIndex]), equippedItemIds[equippedIndex], 1);
                        UiManager.showLoadingText(valneRen.data.TextRes.getText(1352, "di_\u8054\u7f51\u5378\u8f7d\u88c5\u5907", null));
                    }
                }
            } else if (menuChoice == 3) {
                // itemIndex is assigned only for bag items, so on the group-list path discardIndex
                // gets the bag position for bag items and 0 for equipped ones.
                long itemId;
                if (fromGroupList) {
                    if (Widgets.list.getSelected(groupListKey) < valneRen.data.ItemData.getBagItems().length) {
                        itemIndex = Widgets.list.getSelected(groupListKey);
                        itemId = valneRen.data.ItemData.getBagItems()[itemIndex];
                    } else {
                        int equippedIndex = Widgets.list.getSelected(groupListKey) - valneRen.data.ItemData.getBagItems().length;
                        itemId = valneRen.data.ItemData.getEquippedItems()[equippedIndex];
                    }
                    discardIndex = itemIndex;
                } else {
                    if (selectedIndex < bagItemIds.length) {
                        itemId = bagItemIds[selectedIndex];
                    } else {
                        int equippedIndex = selectedIndex - bagItemIds.length;
                        itemId = equippedItemIds[equippedIndex];
                    }
                    // On the normal path, discardIndex is the raw listKey selection, which
                    // includes equipped positions.
                    discardIndex = Widgets.list.getSelected(listKey);
                }
                actionState = 10;
                // actionState is set to 10 before the prompt opens.
                showDiscardPrompt(1, itemId, 1, -1L);
            }
        }
        return -1;
    }

    /**
     * Frames the EquiIncrePop form with a 10 pixel margin: x and y shrink by 10 and width and
     * height grow by 20 before the form is drawn.
     */
    public static void drawIncreasePopup() {
        UiManager.drawFrame(4, Widgets.forms.getBounds("EquiIncrePop")[0] - 10, Widgets.forms.getBounds("EquiIncrePop")[1] - 10, Widgets.forms.getBounds("EquiIncrePop")[2] + 20,
                Widgets.forms.getBounds("EquiIncrePop")[3] + 20);
        Widgets.forms.draw("EquiIncrePop", true, false);
    }

    public static void layoutButtons() {
        // Only a command value of 96 refreshes the target; any other value keeps the previous
        // targetId and targetName.
        if (NetHandler.lastCommand == 96) {
            targetId = NetHandler.lastTargetId;
            targetName = NetHandler.lastTargetName;
        }
        int rightWidth = UiManager.getButtonWidth(40);
        int leftWidth = UiManager.getButtonWidth(41);
        int resHeight = BaseRes.getResHeight(2468, 0);
        int buttonHeight = UiManager.getButtonHeight(8);
        int[] rect = new int[4];
        short[] dialog = DialogManager.dialogRect;
        // Right-aligns the button: its x is the dialog's left plus its width minus the button
        // width.
        rect[0] = dialog[0] + dialog[2] - rightWidth;
        rect[1] = DialogManager.dialogButtonY;
        rect[2] = rightWidth;
        rect[3] = buttonHeight;
        topRightRect = rect;
        topLeftRect = new int[]{DialogManager.dialogRect[0], DialogManager.dialogButtonY, leftWidth, buttonHeight};
        int[] sideRect = new int[4];
        short[] dialog1 = DialogManager.dialogRect;
        sideRect[0] = dialog1[0] + dialog1[2] - 10 - UiManager.getButtonWidth(8);
        // Centres the side button in a block of height 2 * resHeight + 26 + font height starting
        // at dialogRect[4]; with resHeight 30, font 16 and button 24 the offset is (60 + 20 + 16 +
        // 6 - 24) / 2 = 39.
        sideRect[1] = DialogManager.dialogRect[4] + (resHeight * 2 + 20 + BasePaint.getFontHeight() + 6 - buttonHeight) / 2;
        sideRect[2] = UiManager.getButtonWidth(8);
        sideRect[3] = buttonHeight;
        sideButtonRect = sideRect;
        // The garrison list is built last, after all three rectangles exist.
        initGarrisonList();
    }

    // Returns 0 when the list is left, -1 while it stays open.
    public static int handleItemList() {
        String key = listKey;
        int inputResult = UiManager.pollInput();
        // Tabs are updated before getSelected so a tab switch made this frame is seen now.
        Widgets.tabs.update(key, 3);
        int tab = Widgets.tabs.getSelected(key);
        selectedIndex = Widgets.list.getSelected(key);
        int pressed;
        if (inputResult == 0) {
            // List and button input are handled only while the tab is unchanged; a switch costs
            // one frame that only reloads.
            if (currentTab == tab) {
                // Mode 3 is passed while the list has focus and mode 2 otherwise.
                int listResult = Widgets.list.handleInput(key, focusArea == 0 ? 3 : 2);
                // An empty list can't hold focus, so focus moves to the buttons.
                if (Widgets.list.getItemCount(key) == 0 && focusArea == 0) {
                    focusArea = 1;
                    pressed = 0;
                } else if (listResult == Widgets.list.getItemCount(key) && focusArea == 0) {
                    focusArea = 1;
                    BaseInput.clearState();
                    pressed = 0;
                } else if (listResult <= -100) {
                    focusArea = 0;
                    pressed = 0;
                } else if (listResult >= 10000) {
                    focusArea = 0;
                    pressed = 1;
                } else {
                    if (listResult <= -1) {
                        focusArea = 1;
                    }
                    pressed = 0;
                }
                // Polled again because the list handler may have consumed this frame's input.
                inputResult = UiManager.pollInput();
                if (inputResult == 0) {
                    // Key 1 on the first form button moves focus back up to the list.
                    if (BaseInput.isSingleKeyPressed(1) && Widgets.forms.getFocusIndex(key) == 0) {
                        focusArea = 0;
                        BaseInput.clearState();
                    }
                    String buttonName = Widgets.forms.handleInput(key, focusArea == 1 ? 3 : 2);
                    // A button name ending in 2, or key 262144, confirms with button focus, which
                    // makes the method return 0; a name ending in 1 only moves focus to the
                    // buttons.
                    if (!buttonName.endsWith("2") && !BaseInput.isSingleKeyPressed(262144)) {
                        if (buttonName.endsWith("1")) {
                            focusArea = 1;
                        }
                    } else {
                        focusArea = 1;
                        pressed = 1;
                    }
                }
            } else {
                if (currentTab != tab) {
                    // pressed stays 0, so a tab switch never also confirms an item.
                    currentTab = (byte) tab;
                    reloadItemList();
                }
                pressed = 0;
            }
        } else {
            pressed = 0;
        }
        if (inputResult == 2 || pressed != 0) {
            if (focusArea == 0) {
                // Tab 4 shows the item type's description instead of item detail and sets
                // actionState 9.
                if (4 == currentTab) {
                    actionState = 9;
                    UiManager.showDetailText(valneRen.data.ItemTypeData.getDescription(itemTypes[selectedIndex]), 1);
                } else if (listMode == 1) {
                    returnState = 10;
                    actionState = 1;
                    if (selectedIndex < bagItemIds.length) {
                        ItemDetailPage.openItemDetail(bagItemIds[selectedIndex], -1, -1L, 2);
                        setSelectedIndex(0);
                    } else {
                        int equippedIndex = selectedIndex - bagItemIds.length;
                        ItemDetailPage.openItemDetail(equippedItemIds[equippedIndex], -1, valneRen.data.ItemData.getOwnerId(equippedItemIds[equippedIndex]), 2);
                        setSelectedIndex(1);
                    }
                    ItemDetailPage.setDetailTab(1);
                    ItemDetailPage.setDetailMode(1);
                } else {
                    // Any other case builds a text panel for the selected item.
                    actionState = 3;
                    fromGroupList = false;
                    String[] qualities = {valneRen.data.TextRes.getText(1214, "di_\u666e\u901a", null),
                            valneRen.data.TextRes.getText(1215, "di_\u826f\u597d", null),
                            valneRen.data.TextRes.getText(1216, "di_\u4f18\u79c0", null),
                            valneRen.data.TextRes.getText(1217, "di_\u5353\u8d8a", null)};
                    // Stars default to three. The first quality text gives one star, the second
                    // two, the third keeps three, the fourth gives four, and an unmatched quality
                    // gives none.
                    String stars = "\u2605\u2605\u2605";
                    String info;
                    if (selectedIndex < bagItemIds.length) {
                        if (valneRen.data.ItemData.getQuality(bagItemIds[selectedIndex]).equals(qualities[0])) {
                            stars = "\u2605";
                        } else if (valneRen.data.ItemData.getQuality(bagItemIds[selectedIndex]).equals(qualities[1])) {
                            stars = "\u2605\u2605";
                        } else if (!valneRen.data.ItemData.getQuality(bagItemIds[selectedIndex]).equals(qualities[2])) {
                            if (valneRen.data.ItemData.getQuality(bagItemIds[selectedIndex]).equals(qualities[3])) {
                                stars = "\u2605\u2605\u2605\u2605";
                            } else {
                                stars = "";
                            }
                        }
                        // Panel text has three lines: the level, the name with nameSuffix, and the
                        // stars followed by the quality text in parentheses.
                        info = valneRen.data.TextRes.getText(223, "di_\u7b49\u7ea7", null) + ": " + valneRen.data.TextRes.getText(32,
                                "res_\u5c06\u9886\u7b49\u7ea7",
                                new String[][]{{"\u7b49\u7ea7", "" + valneRen.data.ItemData.getLevel(bagItemIds[selectedIndex])}}) + "\n"
                                + valneRen.data.ItemData.getName(bagItemIds[selectedIndex]) + valneRen.data.ItemData.nameSuffix + "\n"
                                + valneRen.data.TextRes.getText(1813, "di_\u6807\u9898\u54c1\u8d28", null) + ": " + stars + "("
                                + valneRen.data.ItemData.getQuality(bagItemIds[selectedIndex]) + ")";
                    } else {
                        int equippedIndex = selectedIndex - bagItemIds.length;
                        if (valneRen.data.ItemData.getQuality(equippedItemIds[equippedIndex]).equals(qualities[0])) {
                            stars = "\u2605";
                        } else if (valneRen.data.ItemData.getQuality(equippedItemIds[equippedIndex]).equals(qualities[1])) {
                            stars = "\u2605\u2605";
                        } else if (!valneRen.data.ItemData.getQuality(equippedItemIds[equippedIndex]).equals(qualities[2])) {
                            if (valneRen.data.ItemData.getQuality(equippedItemIds[equippedIndex]).equals(qualities[3])) {
                                stars = "\u2605\u2605\u2605\u2605";
                            } else {
                                stars = "";
                            }
                        }
                        String baseInfo = valneRen.data.TextRes.getText(223, "di_\u7b49\u7ea7", null) + ": "
                                + valneRen.data.TextRes.getText(32, "res_\u5c06\u9886\u7b49\u7ea7",
                                new String[][]{{"\u7b49\u7ea7", "" + valneRen.data.ItemData.getLevel(equippedItemIds[equippedIndex])}}) + "\n"
                                + valneRen.data.ItemData.getName(equippedItemIds[equippedIndex]) + valneRen.data.ItemData.nameSuffix + "\n"
                                + valneRen.data.TextRes.getText(1813, "di_\u6807\u9898\u54c1\u8d28", null) + ": " + stars + "("
                                + valneRen.data.ItemData.getQuality(equippedItemIds[equippedIndex]) + ")";
                        // Equipped items get a fourth line naming their owner, found by owner id
                        // in HeroData.
                        int generalIndex = valneRen.data.HeroData.indexOf(0, valneRen.data.ItemData.getOwnerId(equippedItemIds[equippedIndex]));
                        info = baseInfo + "\n" + valneRen.data.TextRes.getText(1814, "di_\u6807\u9898\u88c5\u5907\u5c06\u9886", null)
                                + valneRen.data.HeroData.getName(0, generalIndex);
                    }
                    // The panel is laid out before showInfo is set.
                    layoutPanel(info);
                    DialogManager.showInfo = true;
                }
            } else if (focusArea == 1) {
                return 0;
            }
        }
        return -1;
    }

    public static void updateView() {
        // Dispatches on viewState: 0 goes to the sub-state drawers, 4 draws the city list unless
        // there is exactly one city, 2 runs the state action, 6 draws by type, and 1 draws
        // InfoPage; other values do nothing.
        if (viewState == 0) {
            updateSubState();
        } else if (viewState != 0) {
            if (viewState == 4) {
                if (valneRen.data.RoleData.getCities().length != 1) {
                    MainPage.drawCityList();
                }
            } else if (viewState == 2) {
                runStateAction();
            } else if (viewState == 6) {
                drawByType();
            } else if (viewState == 1) {
                InfoPage.draw();
            }
        }
    }

    public static void initSoftKeys() {
        // Integer division; with tickMillis 40 this gives 24 ticks.
        tickCount = 960 / tickMillis;
        UiManager.getButtonHeight(7);
        UiManager.getButtonWidth(7);
        String[] labels;
        String[] hints;
        short[] icons;
        // The first soft key uses entry 8 when the current page matches
        // MainPage.pageNames[pageIndex] and entry 7 otherwise; the second key always uses entry 2.
        if (!valneRen.data.PageData.getCurrentPage().equals(MainPage.pageNames[pageIndex])) {
            labels = new String[2];
            labels[0] = softKeyLabels[7];
            labels[1] = softKeyLabels[2];
            hints = new String[]{"", ""};
            icons = new short[2];
            icons[0] = softKeyIcons[7][0];
            icons[1] = softKeyIcons[2][0];
        } else {
            labels = new String[2];
            labels[0] = softKeyLabels[8];
            labels[1] = softKeyLabels[2];
            hints = new String[]{"", ""};
            icons = new short[2];
            icons[0] = softKeyIcons[8][0];
            icons[1] = softKeyIcons[2][0];
        }
        // Both keys get empty hints.
        DialogManager.setSoftKeys(icons, labels, hints, 0);
    }

    // Returns 0 when the dialog is closed, -1 while it stays open.
    public static int handleConfirmDialog() {
        // When updateDialog returns 0, the method returns 0 before any input is read.
        if (DialogManager.updateDialog() == 0) {
            return 0;
        }
        if (inputText.equals("")) {
            NetHandler.sendRequest(targetId, targetName, (byte) 0);
        }
        int inputResult = UiManager.pollInput();
        int pressed;
        if (inputResult == 0) {
            // Pointer hits and key 262144 only move the highlight and set pressed to 0; only key
            // 65536 or an input result of 2 confirms.
            if (BaseInput.isPointerAction(1, firstChoiceRect[0], firstChoiceRect[1], firstChoiceRect[2], firstChoiceRect[3])) {
                dialogChoice = 0;
                UiManager.pointerFeedback(firstChoiceRect[0], firstChoiceRect[1], firstChoiceRect[2], firstChoiceRect[3]);
                pressed = 0;
            } else {
                if (BaseInput.isPointerAction(1, secondChoiceRect[0], secondChoiceRect[1], secondChoiceRect[2], secondChoiceRect[3])) {
                    dialogChoice = 1;
                    UiManager.pointerFeedback(secondChoiceRect[0], secondChoiceRect[1], secondChoiceRect[2], secondChoiceRect[3]);
                    pressed = 0;
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    dialogChoice = 0;
                    UiManager.keyFeedback();
                    pressed = 0;
                } else {
                    // Keys 1 and 2 both toggle between the two choices, so a single press of
                    // either one moves the highlight.
                    if (BaseInput.isSingleKeyPressed(1)) {
                        if (dialogChoice == 1) {
                            dialogChoice = 0;
                        } else if (dialogChoice == 0) {
                            dialogChoice = 1;
                        }
                    }
                    if (BaseInput.isSingleKeyPressed(2)) {
                        if (dialogChoice == 1) {
                            dialogChoice = 0;
                        } else if (dialogChoice == 0) {
                            dialogChoice = 1;
                        }
                    }
                    if (BaseInput.isSingleKeyPressed(65536)) {
                        pressed = 1;
                    } else {
                        pressed = 0;
                    }
                }
            }
        } else {
            pressed = 0;
        }
        if (pressed != 0 || inputResult == 2) {
            // Choice 0 closes only when no reply is pending; if one is pending it clears
            // replyState and awaitingReply and stays open for one more call.
            if (dialogChoice == 0) {
                if (!NetHandler.awaitingReply) {
                    return 0;
                }
                NetHandler.replyState = 0;
                NetHandler.awaitingReply = false;
            } else if (dialogChoice == 1) {
                subState = 31;
                NetHandler.sendText(requestText);
            }
        }
        return -1;
    }

    public static void updateSubState() {
        // Dispatches on subState: 11 and 103 both draw the main page, and values outside 0, 11,
        // 102, 103 and 104 draw nothing.
        if (subState == 0) {
            drawItemList2();
        } else if (subState == 11) {
            MainPage.drawMain();
        } else if (subState == 102) {
            drawCityStatus();
        } else if (subState == 103) {
            MainPage.drawMain();
        } else if (subState == 104) {
            DialogManager.drawDialog();
        }
    }
}
