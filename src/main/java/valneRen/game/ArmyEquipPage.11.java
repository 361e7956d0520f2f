/*
 * Holds the shared static state and the draw and input routines for several dialog screens: a
 * paged city list, a filtered item list with use and discard actions, a scrolling expel text
 * panel, resource and expel list setup, and a cooldown table. The bytes dialogStep and
 * currentState pick which input handler and which draw routine run, through updateState2 and
 * drawByType. Lists live in DataStore.ListModel and DataStore.PanelLayout under string keys, so an
 * init routine must create and fill a list before the draw and input code reads its selection,
 * offsets or rectangles. Requests go out through BaseIO streams and NetSender with numeric message
 * codes, and readRenameResult parses one reply.
 */
package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;

public class ArmyEquipPage {
    public static short[] idBuffer;
    public static byte treasureMode;
    /**
     * Item ids behind the "treasureList" rows, rebuilt by loadTreasureList; handleInput2 indexes
     * it with that list's selection, so the array and the list must be rebuilt together.
     */
    public static short[] treasureIds;
    public static int stepCount;
    public static final byte LIST_REWARD = 4;
    public static boolean initialized;
    public static int frameCount;
    /**
     * Read after a use request: 1 shows prompt text 1847, any other value shows text 1848.
     */
    public static int useMode;
    /**
     * Selection that loadTreasureList restores, clamped to the last row of the rebuilt list.
     */
    public static int treasureIndex;
    public static int cachedCount;
    /**
     * Row within the current page that drawCityEntry colours as focused, and only while
     * currentIndex is 0.
     */
    public static int focusedCity;
    public static int resourceCount;
    public static boolean listReady;
    /**
     * Number of rows initExpelList adds to the expel list.
     */
    public static int expelCount;
    /**
     * Focus on the city list screen: 0 is the list rows, while 4, 1 and 3 light the three buttons
     * drawn by drawCityList.
     */
    public static int currentIndex;
    /**
     * Read by updateState2; only even values between 0 and 28 do anything there.
     */
    public static byte dialogStep;
    public static int[] headerBounds;
    /**
     * Parallel to cooldownKeys and cooldownExpiry at the same index; a value of -1 marks a slot as
     * empty, and getRemainingTime skips such slots.
     */
    public static long[] cooldownTimes;
    public static final String EXPEL_LIST_KEY = "expellist";
    public static byte listMode;
    public static short[] cooldownKeys;
    /**
     * Absolute expiry time per slot, compared with PageMain.getCurTime(); reset to 0 when the slot
     * is cleared.
     */
    public static long[] cooldownExpiry;
    /**
     * Back button as x, y, width, height; the same four values feed the pointer hit test and the
     * pressed and normal drawing.
     */
    public static int[] backRect;
    /**
     * Set by handleInput2 to 0 (back), 4 (discard prompt) or 11 (special item), so the caller can
     * tell which action the last input chose.
     */
    public static byte dispatchState;
    public static int[] extraRect;
    public static boolean active;
    /**
     * City keys for the paged list; drawCityEntry reads entry headerBottom * pageSize + row.
     */
    public static long[] cityIds;
    public static int cursor;
    public static int rowHeight;
    public static short[] iconIds;
    public static long[] resourceIds;
    public static short[] iconLevels;
    /**
     * Picks the draw routine in drawByType; values with no branch there draw nothing.
     */
    public static byte currentState;
    public static short[] headerRect;
    /**
     * Zero-based page number of the city list; the page spinner shows it plus one.
     */
    public static int headerBottom;
    public static int headerPadding;
    public static final byte PAGE_PLAYER_BUY = 11;
    public static final byte PAGE_CITY = 102;
    public static int cityTotal;
    public static final byte CODE_SHOP = 63;
    public static final byte PAGE_BATTLE = 103;
    public static int pageSize;
    public static final byte CODE_PLAYER = 64;
    public static int rowCount;
    public static int columnCount;
    /**
     * Focused button in handleInput2: 0 back, 1 use (three-button layout only), 2 discard, 4 the
     * scrolling text.
     */
    public static int focusButton;
    public static int startIndex;
    public static int endIndex;
    public static int selectedRow;
    public static final int ZERO = 0;
    public static final short PANEL_COLOR = 2031;
    public static int selectedColumn;
    /**
     * Together with hasCityList it selects the three-button layout in handleInput2; if either is
     * false, only back and discard exist.
     */
    public static boolean hasCityTab;
    public static int itemTotal;
    /**
     * Enables the discard button; when false, pressing it shows a notice instead of the discard
     * prompt.
     */
    public static boolean awaitingConfirm;
    public static int[] messageBounds;
    public static int timerValue;
    public static final byte CODE_ACTION = 24;
    public static boolean panelVisible;
    public static final short DEFAULT_CODE = 2677;
    public static short[] valueBuffer;
    /**
     * Category filter for loadTreasureList: 0 is all items, 5 is type 5, and any other n is type n
     * - 1.
     */
    public static byte lastTreasureIndex;
    public static int screenWidth = BaseUtil.getScreenW();
    public static int textGap;
    public static int scrollOffset;
    public static int rowMargin;
    public static boolean needsRefresh;
    public static final short[][] layoutTable;
    public static int tickCount;
    /**
     * Row drawn with the highlight panel in drawCityList while currentIndex is 0.
     */
    public static int cursorIndex;
    public static int pendingValue;
    public static String citySayText;
    public static String expelListKey;
    public static String titleText;
    /**
     * When true, the selection comes from the "treasure" list and indexes ItemBag.getItems()
     * directly, not treasureIds.
     */
    public static boolean fromBox;
    /**
     * Set after a use request is sent; loadTreasureList clears it on its next rebuild.
     */
    public static boolean awaitingReply;
    public static boolean hasCityList;
    public static String cityKey;
    /**
     * Set when getRemainingTime clears an expired slot.
     */
    public static boolean cooldownChanged;
    public static byte replyCode;

    /**
     * Dispatches one input step by dialogStep. Steps 0 to 12 pass the step to handleTabInput and
     * return its result. Steps 14 to 26, but not 20, call enterSelectedPage(-1) and return -1. Any
     * other value returns -1 with no action.
     */
    public static int updateState2() {
        int result = -1;

        if (dialogStep == 0) {
            result = handleTabInput(0);
        } else if (dialogStep == 2) {
            result = handleTabInput(2);
        } else if (dialogStep == 4) {
            result = handleTabInput(4);
        } else if (dialogStep == 6) {
            result = handleTabInput(6);
        } else if (dialogStep == 8) {
            result = handleTabInput(8);
        } else if (dialogStep == 10) {
            result = handleTabInput(10);
        } else if (dialogStep == 12) {
            result = handleTabInput(12);
        } else if (dialogStep == 14) {
            enterSelectedPage(-1);
        } else if (dialogStep == 16) {
            enterSelectedPage(-1);
        } else if (dialogStep == 18) {
            enterSelectedPage(-1);
        } else if (dialogStep == 22) {
            enterSelectedPage(-1);
        } else if (dialogStep == 24) {
            enterSelectedPage(-1);
        } else if (dialogStep == 26) {
            enterSelectedPage(-1);
        } else if (dialogStep == 28) {
            // Returns to step 4 when the menu handler reports 0; any other result stays on step 28
            // and is passed back to the caller.
            result = ArmyOps.handleMenuInput();
            if (result == 0) {
                dialogStep = 4;
            }
        }

        return result;
    }

    public static void drawCityEntry(int listIndex, int x, int y, int width, int rowHeight) {

        // Example: pageSize 5, headerBottom 2, listIndex 3 reads entry 13; if cityIds holds 13 or
        // fewer keys, it is reloaded before the read.
        if (cityIds.length <= headerBottom * pageSize + listIndex) {
            reloadCityIds();
        }
        long itemKey0 = cityIds[headerBottom * pageSize + listIndex];
        // Focus needs both the list to own focus (currentIndex 0) and this row to be focusedCity.
        boolean isFocused = currentIndex == 0 && focusedCity == listIndex;
        int cityTypeIndex = valneRen.data.RecordTable2.getKind(itemKey0);
        short iconRes = TipPanel.resolveIconRes(valneRen.data.RecordTable2.getCityCodeAt(cityTypeIndex), 0);
        int iconHeight = BaseRes.getResHeight(iconRes, 0);
        int iconWidth = BaseRes.getResWidth(iconRes, 0);
        int iconX = x + 5;
        // Centres the icon in the row: rowHeight 60 and iconHeight 40 give iconY = y + 10.
        int iconY = y + (rowHeight - iconHeight) / 2;
        BaseRes.drawPng(iconRes, iconX, iconY, 0);
        // Width left for text after the 5-pixel inset, the icon and textGap; width 200, icon 40,
        // gap 6 leaves 149.
        int textWidth = (x + width) - (x + 5) - iconWidth - textGap;
        String label = valneRen.data.RecordTable2.getName(itemKey0) + ("(") + valneRen.data.RecordTable2.getCityName(cityTypeIndex) + ("  ") + valneRen.data.RecordTable2.getKeyMajor(itemKey0) + "," + valneRen.data.RecordTable2.getKeyMinor(itemKey0) + (")");
        int fontHeight = BasePaint.getFontHeight();
        // Spacing for three font lines in the row: rowHeight 60 with a 20-pixel font gives 0, so
        // the single line sits at y + 20.
        int itemGap = (rowHeight - BasePaint.getFontHeight() * 3) / 3;
        // Vertical start of the wrapped text box, half of the row height after both margins.
        int itemY = (rowHeight - rowMargin * 2) / 2;
        // When the label fits, it is drawn on one line in the focus colour or colorList[2].
        if (textWidth >= BasePaint.getStringWidth(label)) {
            String text = valneRen.data.RecordTable2.getName(itemKey0) + ("(") + valneRen.data.RecordTable2.getCityName(cityTypeIndex) + ("  ") + valneRen.data.RecordTable2.getKeyMajor(itemKey0) + ", " + valneRen.data.RecordTable2.getKeyMinor(itemKey0) + (")");
            int textY = y + itemGap + BasePaint.getFontHeight();
            int colorValue = isFocused ? 8321219 : DialogScreen.colorList[2];
            TipPanel.drawColorString(text, iconX + iconWidth + textGap, textY, 0, colorValue);
        } else if (textWidth < BasePaint.getStringWidth(label)) {
            int clipX = iconX + iconWidth + textGap;
            int clipY = y + itemY;
            int clipWidth = textWidth - BasePaint.getStringWidth("0");
            int clipHeight = fontHeight * 2;
            BasePaint.drawStringRect(label, clipX, clipY, clipX, clipY, clipWidth, clipHeight);
        }
    }

    // 加载宝物列表数据
    public static void loadTreasureList() {
        // Rebuilds the list from scratch: each matching item id adds one row 60 pixels high.
        DataStore.ListModel.clearItems("treasureList");
        treasureIds = null;
        // Category 5 reads type 5, while categories 1 to 4 read type n - 1 in the final branch.
        if (lastTreasureIndex == 5) {
            treasureIds = valneRen.data.ItemBag.getItemsOfType(5);
            if (treasureIds != null) {
                for (int i = 0; i < valneRen.data.ItemBag.getItemsOfType(5).length; i++) {
                    DataStore.ListModel.addItem("treasureList", 60);
                }
            }
        } else if (lastTreasureIndex == 0) {
            treasureIds = valneRen.data.ItemBag.getItems();
            if (treasureIds != null) {
                for (int i = 0; i < treasureIds.length; i++) {
                    DataStore.ListModel.addItem("treasureList", 60);
                }
            }
        } else {
            treasureIds = valneRen.data.ItemBag.getItemsOfType(lastTreasureIndex - 1);
            if (treasureIds != null) {
                for (int i = 0; i < valneRen.data.ItemBag.getItemsOfType(lastTreasureIndex - 1).length; i++) {
                    DataStore.ListModel.addItem("treasureList", 60);
                }
            }
        }
        // awaitingReply lasts for one rebuild only. Either way the selection is then set again
        // from treasureIndex below.
        if (!awaitingReply) {
            DataStore.ListModel.setSelected("treasureList", 0);
        } else {
            awaitingReply = false;
        }

        // Clamps the saved index: treasureIndex 7 with 5 items selects row 4.
        if (lastTreasureIndex == 0) {
            if (treasureIndex > treasureIds.length - 1) {
                DataStore.ListModel.setSelected("treasureList", treasureIds.length - 1);
            } else {
                DataStore.ListModel.setSelected("treasureList", treasureIndex);
            }
        } else if (treasureIndex > valneRen.data.ItemBag.getItemsOfType(lastTreasureIndex - 1).length - 1) {
            DataStore.ListModel.setSelected("treasureList", valneRen.data.ItemBag.getItemsOfType(lastTreasureIndex - 1).length - 1);
        } else {
            DataStore.ListModel.setSelected("treasureList", treasureIndex);
        }
        // Any non-empty list sets treasureMode to 0.
        if (getItemCount() != 0) {
            if (getItemCount() == 1) {
                treasureMode = 0;
            } else {
                treasureMode = 0;
            }
        }
    }

    public static void sendRename(String newName) {
        // Writes the new name as one UTF string into the "reqRoleRename" stream.
        BaseIO.openDos("reqRoleRename");
        BaseIO.writeUTF("reqRoleRename", newName);
        // The bytes are taken before the stream is closed and then sent as message 4424.
        byte[] data11 = BaseIO.dos2DataArray("reqRoleRename");
        BaseIO.closeDos("reqRoleRename");
        valneRen.conn.NetSender.send((short) 4424, data11);
    }

    public static int handleInput2() {
        // State 0 reads keys and pointer this frame; state 2 acts like pressing the activate key
        // on the focused button.
        int touchType = TipPanel.getConfirmState();
        boolean touchUp = touchType == 0;
        boolean touchMove = touchType == 2;
        boolean tapped = false;
        if (touchUp) {
            // With the discard button off, the text under cityKey just scrolls in mode 3.
            if (!awaitingConfirm) {
                DataStore.PanelLayout.scrollText(cityKey, 3);
            } else {
                if (hasCityTab && hasCityList) {
                    // Scrolls in mode 3 while the text has focus (4), else mode 2. Focus moves to
                    // button 1 when scrolling returns 2, or, only while focus is 4, when rect[3]
                    // >= rect[7]; && binds before ||, so the size test needs focus 4.
                    if (DataStore.PanelLayout.scrollText(cityKey, focusButton == 4 ? 3 : 2) == 2 || DataStore.PanelLayout.getRect(cityKey)[3] >= DataStore.PanelLayout.getRect(cityKey)[7] && focusButton == 4) {
                        focusButton = 1;
                    }
                    // Key code 1 on button 1 hands focus back to the text; clearState stops the
                    // key cycling focus again further down.
                    if (focusButton == 1 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                        focusButton = 4;
                        BaseInput.clearState();
                    }
                } else {
                    // Same rule for the two-button layout, with button 2 taking focus from the
                    // text.
                    if (DataStore.PanelLayout.scrollText(cityKey, focusButton == 4 ? 3 : 2) == 2 || DataStore.PanelLayout.getRect(cityKey)[3] >= DataStore.PanelLayout.getRect(cityKey)[7] && focusButton == 4) {
                        focusButton = 2;
                    }
                    if (focusButton == 2 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                        focusButton = 4;
                        BaseInput.clearState();
                    }
                }
            }

            // A pointer hit on the back rect or key code 262144 moves focus to back and draws the
            // pressed state.
            if (BaseInput.isPointerAction(1, backRect[0], backRect[1], backRect[2], backRect[3])) {
                focusButton = 0;

                TipPanel.drawPressedRect(backRect[0], backRect[1], backRect[2], backRect[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                focusButton = 0;
                TipPanel.drawPressedKey();
            }

            if (awaitingConfirm) {
                // The message rect is hit-tested only while discard is enabled.
                if (BaseInput.isPointerAction(1, messageBounds[0], messageBounds[1], messageBounds[2], messageBounds[3])) {
                    focusButton = 2;
                    TipPanel.drawPressedRect(messageBounds[0], messageBounds[1], messageBounds[2], messageBounds[3]);
                }
            }

            if (hasCityTab && hasCityList) {
                // The use button exists only in the three-button layout, by pointer or key code
                // 131072.
                if (BaseInput.isPointerAction(1, extraRect[0], extraRect[1], extraRect[2], extraRect[3])) {
                    focusButton = 1;
                    TipPanel.drawPressedRect(extraRect[0], extraRect[1], extraRect[2], extraRect[3]);
                } else if (BaseInput.isSingleKeyPressed(131072)) {
                    focusButton = 1;
                    TipPanel.drawPressedKey();
                }
            }
            // Key code 1 cycles focus: three buttons go 1 to 0, 0 to 2, 2 to 1; two buttons swap 2
            // and 0. Focus 4 is left as it is.
            if (BaseInput.isSingleKeyPressed(1)) {
                if (hasCityTab && hasCityList) {
                    if (focusButton == 1) {
                        focusButton = 0;
                    } else if (focusButton == 0) {
                        focusButton = 2;
                    } else if (focusButton == 2) {
                        focusButton = 1;
                    }
                } else {
                    if (focusButton == 2) {
                        focusButton = 0;
                    } else if (focusButton == 0) {
                        focusButton = 2;
                    }
                }
                BaseInput.clearState();
            }
            // Key code 2 moves the other way: 1 to 2 and 2 to 0 with three buttons, 2 to 0 with
            // two; 0 stays.
            if (BaseInput.isSingleKeyPressed(2)) {
                if (hasCityTab && hasCityList) {
                    if (focusButton == 1) {
                        focusButton = 2;
                    } else if (focusButton == 2) {
                        focusButton = 0;
                    }
                } else {
                    if (focusButton == 2) {
                        focusButton = 0;
                    }
                }
                BaseInput.clearState();
            }
            // Key code 65536 activates the focused button below.
            if (BaseInput.isSingleKeyPressed(65536)) {
                BaseInput.clearState();
                tapped = true;
            }
        }
        if (tapped || touchMove) {

            if (hasCityTab && hasCityList) {
                if (focusButton == 0) {
                    // Back from a box-opened list returns 0 at once; otherwise it sets
                    // dispatchState 0 and falls through to return -1.
                    if (fromBox) {
                        return 0;
                    }
                    dispatchState = 0;
                } else if (focusButton == 1) {
                    if (fromBox) {
                        // Item id 31 skips the use request: dispatchState becomes 11 and the item
                        // page is closed.
                        if (valneRen.data.ItemBag.getItems()[DataStore.ListModel.getSelectedByName("treasure")] == 31) {
                            dispatchState = (byte) 11;
                            closeItemPage();
                        } else {
                            setRequestType(0);
                            // Sends a use request for quantity 1, shows the prompt picked by
                            // useMode, and sets awaitingReply so the next rebuild of the list
                            // skips its reset to row 0.
                            sendUseItem(valneRen.data.ItemBag.getItems()[DataStore.ListModel.getSelectedByName("treasure")], (short) 1);
                            if (useMode == 1) {
                                TipPanel.showMessage(valneRen.data.TextRes.getText(1847, "di_\u63d0\u793a\u4f7f\u7528\u9053\u5177", null));
                            } else {
                                TipPanel.showMessage(valneRen.data.TextRes.getText(1848, "di_\u63d0\u793a\u5f00\u542f\u5b9d\u7bb1", null));
                            }
                            awaitingReply = true;
                        }
                    } else {
                        if (treasureIds[DataStore.ListModel.getSelectedByName("treasureList")] == 31) {
                            dispatchState = (byte) 11;
                            closeItemPage();
                        } else {
                            setRequestType(0);
                            sendUseItem(treasureIds[DataStore.ListModel.getSelectedByName("treasureList")], (short) 1);
                            if (useMode == 1) {
                                TipPanel.showMessage(valneRen.data.TextRes.getText(1847, "di_\u63d0\u793a\u4f7f\u7528\u9053\u5177", null));
                            } else {
                                TipPanel.showMessage(valneRen.data.TextRes.getText(1848, "di_\u63d0\u793a\u5f00\u542f\u5b9d\u7bb1", null));
                            }
                            awaitingReply = true;
                        }
                    }
                } else if (focusButton == 2) {
                    // Discard reads the id and the value at the same row index, from the whole bag
                    // when fromBox, or else from the arrays matching lastTreasureIndex;
                    // dispatchState 4 is set before the prompt.
                    if (awaitingConfirm) {
                        DataStore.ListModel.getSelectedByName("treasure");
                        short itemId;
                        short itemValue;
                        if (fromBox) {
                            int itemIndex = DataStore.ListModel.getSelectedByName("treasure");
                            itemId = valneRen.data.ItemBag.getItems()[itemIndex];
                            itemValue = valneRen.data.ItemBag.getItemValues()[itemIndex];
                        } else {
                            int itemIndex = DataStore.ListModel.getSelectedByName("treasureList");
                            itemId = treasureIds[itemIndex];
                            if (lastTreasureIndex == 0) {
                                itemValue = valneRen.data.ItemBag.getItemValues()[itemIndex];
                            } else {
                                itemValue = valneRen.data.ItemBag.getItemValuesOfType(lastTreasureIndex - 1)[itemIndex];
                            }
                        }
                        dispatchState = (byte) 4;
                        showDiscardPrompt(0, itemId, itemValue, -1L);
                    } else {

                        // With discard off, text 68 is shown as a notice and focus stays
                        // unchanged.
                        TipPanel.showConfirm(valneRen.data.TextRes.getText(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
                    }
                }
            } else {

                if (focusButton == 0) {
                    if (fromBox) {

                        // hasCityList is set true on back in both paths of the two-button layout.
                        hasCityList = true;
                        return 0;
                    }
                    hasCityList = true;
                    dispatchState = (byte) 0;
                } else if (focusButton == 2) {

                    if (awaitingConfirm) {
                        DataStore.ListModel.getSelectedByName("treasure");
                        short itemId;
                        short itemValue;
                        if (fromBox) {
                            int itemIndex = DataStore.ListModel.getSelectedByName("treasure");
                            itemId = valneRen.data.ItemBag.getItems()[itemIndex];
                            itemValue = valneRen.data.ItemBag.getItemValues()[itemIndex];
                        } else {
                            int itemIndex = DataStore.ListModel.getSelectedByName("treasureList");
                            itemId = treasureIds[itemIndex];
                            if (lastTreasureIndex == 0) {
                                itemValue = valneRen.data.ItemBag.getItemValues()[itemIndex];
                            } else if (lastTreasureIndex == 5) {
                                itemValue = valneRen.data.ItemBag.getItemValuesOfType(5)[itemIndex];
                            } else {
                                itemValue = valneRen.data.ItemBag.getItemValuesOfType(lastTreasureIndex - 1)[itemIndex];
                            }
                        }
                        dispatchState = (byte) 4;
                        showDiscardPrompt(0, itemId, itemValue, -1L);
                    } else {

                        // With discard off, this layout shows text 1849.
                        TipPanel.showConfirm(valneRen.data.TextRes.getText(1849, "di_\u63d0\u793a\u4e22\u5f03", null));
                    }
                }
            }
        }

        // -1 means the input was handled here; only back from a box-opened list returns 0.
        return -1;
    }

    public static void drawByType() {
        // States 23 and 53 draw a screen and then run a reset; unknown states draw nothing.
        if (currentState == 6) {
            drawCityList();
        } else if (currentState == 7) {
            drawExpelList();
        } else if (currentState == 29) {
            drawConfirmBox();
        } else if (currentState == 31) {
            MapData.drawMapView();
        } else if (currentState == 30) {
            drawScreen();
        } else if (currentState == 34) {
            TipPanel.drawTipScreen();
        } else if (currentState == 32) {
            ArmyOps.drawArmyPanel();
        } else if (currentState == 40) {
            drawCurrentBonus();
        } else if (currentState == 50) {
            CountryPanel.drawAdjustBar();
        } else if (currentState == 60) {
            drawCityPanel();
        } else if (currentState == 61) {
            MapData.drawTextPanel(8289, null);
        } else if (currentState == 23) {
            drawCityPanel();
            resetMenu();
        } else if (currentState == 70) {
            closeTaxList();
        } else if (currentState == 80) {
            drawNameInput();
        } else if (currentState == 53) {
            drawScreen();
            resetUi();
        } else if (currentState == 21) {
            MapData.drawListView();
        } else if (currentState == 24) {
            ArmyOps.drawArmyMenu();
        } else if (currentState == 2) {
            DialogHelper.drawDialog();
        } else if (currentState == 63) {
            ArmyOps.drawArmyMenu();
        } else if (currentState == 22) {
            MapData.drawDetailView();
        } else if (currentState == 64) {
            DialogHelper.drawDialog();
        }
    }

    public static void initExpelList() {
        // Runs only while MapData.expelData is non-null; otherwise the old list is kept.
        if (MapData.expelData != null) {
            short[] listRect;
            DataStore.ListModel.removeList(EXPEL_LIST_KEY);
            // Rows are three font lines high but never below 60 pixels: an 18-pixel font gives 54,
            // raised to 60.
            rowHeight = BasePaint.getFontHeight() * 3;
            if (rowHeight < 60) {
                rowHeight = 60;
            }
            // Inset 5 pixels from the dialog body; the width loses 30 to leave room for the scroll
            // bar.
            listRect = new short[]{(short) (DialogScreen.dialogRect[0] + 5),
                    (short) (DialogScreen.dialogRect[4] + 5),
                    (short) (DialogScreen.dialogRect[2] - 30),
                    (short) (DialogScreen.dialogRect[5] - 10)};
            // Rows are added only when createList returns 0; selection is set to row 0 either way.
            if (DataStore.ListModel.createList(EXPEL_LIST_KEY, listRect) == 0) {
                for (int i = 0; i < expelCount; i++) {
                    DataStore.ListModel.addItem(EXPEL_LIST_KEY, rowHeight);
                }
            }
            DataStore.ListModel.setSelected(EXPEL_LIST_KEY, 0);
        }
    }

    public static void readRenameResult(String data) {
        TipPanel.setFlagH2(false);
        // Field order must match the reply: status byte, message, then a base name only when the
        // status is 0.
        replyCode = BaseIO.readByte(data);
        String resultMessage = BaseIO.readUTF(data);
        if (replyCode == 0) {
            String baseName = BaseIO.readUTF(data);
            valneRen.data.PlayerData.setBaseName(baseName);
            valneRen.data.ArmyData.showNotice(0, valneRen.data.TextRes.getText(1817,
                    "re_\u63d0\u793a\u57fa\u5730\u540d",
                    new String[][]
                            {{"\u57fa\u5730\u540d",
                                    baseName}}));
        }
        // The message is shown for every status, success or not.
        TipPanel.showConfirm(resultMessage);
    }

    public static void setListMode(byte mode) {
        listMode = mode;
    }

    public static void drawCityList() {
        // A change in the number of flagged ids rebuilds the list before drawing, so rows and
        // cityIds stay in step.
        if (cityTotal != valneRen.data.RecordTable2.collectFlaggedIds().length) {
            initTreasureList2();
        }
        DialogScreen.drawIconDialog((short) 8279);
        // The three buttons light up when currentIndex is 4, 1 or 3.
        TipPanel.drawItemSlotRaw(headerBounds[0], headerBounds[1], 40, headerBounds[2], 2547, currentIndex == 4);
        TipPanel.drawItemSlotRaw(iconIds[0], iconIds[1], 40, iconIds[2], 2612, currentIndex == 1);
        TipPanel.drawItemSlotRaw(iconLevels[0], iconLevels[1], 40, iconLevels[2],
                2617, currentIndex == 3);
        // Page spinner centred on headerRect, showing headerBottom + 1.
        DialogScreen.drawCountSpinnerSafe(headerRect[0] + headerRect[2] / 2,
                headerRect[1], headerBottom + 1, headerPadding);
        if (DataStore.ListModel.getSize("citylist") == 0) {
            TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10,
                    DialogScreen.dialogRect[5] - 10);
            String s = valneRen.data.TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
            TipPanel.drawOutlinedString(s, DialogScreen.dialogRect[0] + 10, DialogScreen.dialogRect[4] + 10,
                    13421772, 0, 0);

        } else {
            int[] listRect = DataStore.ListModel.getViewRect("citylist");
            int listX = listRect[0];
            int listY = listRect[1];
            int itemHeight = rowHeight;
            // The scroll bar draws beside the list; when it reports false, the rows widen by 20 to
            // use that space.
            int listWidth = listRect[2] + ((DataStore.ListModel.drawScrollBar("citylist",
                    listX + listRect[2], listY, listRect[3])) ? 0 : 20);
            // The clip is saved and restored so rows scrolled outside the view are cut off without
            // affecting later drawing.
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, listWidth, listRect[3]);

            for (int i = 0; i < DataStore.ListModel.getSize("citylist"); i++) {
                int offset = DataStore.ListModel.getItemOffset("citylist", i); // 获取偏移量
                int itemY = listY + offset;
                // listRect[4] is the scroll offset, subtracted from every row's y.
                TipPanel.drawPanelBackground(5, listX, itemY - listRect[4],
                        listWidth, itemHeight);
                if (cursorIndex == i && currentIndex == 0) {
                    // Highlight panel grows 2 pixels each side and 3 above and below the row.
                    TipPanel.drawPanelBackground(3, listX - 2, listY - 3 +
                            offset - listRect[4],
                            (listWidth + 4), itemHeight + 6);
                }
                drawCityEntry(i, listX + 5, itemY - listRect[4],
                        listWidth - 10, itemHeight);
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }

    }

    public static void initResourceList() {
        // The list starts 10 pixels below header image 2474 and shrinks by the same amount plus 5.
        TipPanel.getItemHeight(8);
        int bg_png_height = BaseRes.getResHeight(2474, 0);
        DataStore.ListModel.removeList("resourcelist");
        rowHeight = BasePaint.getFontHeight() * 3;
        if (rowHeight < 60) {
            rowHeight = 60;
        }
        short[] listRect = new short[]{(short) (DialogScreen.dialogRect[0] + 5),
                (short) (DialogScreen.dialogRect[4] + bg_png_height + 10),
                (short) (DialogScreen.dialogRect[2] - 30),
                (short) (DialogScreen.dialogRect[5] - bg_png_height - 15)};
        DataStore.ListModel.createList("resourcelist", listRect);
        // Rows are added and selected only when resourceIds is non-null; resourceCount gives the
        // row count.
        if (resourceIds != null) {
            for (int i = 0; i < resourceCount; i++) {
                DataStore.ListModel.addItem("resourcelist", rowHeight);
            }
            DataStore.ListModel.setSelected("resourcelist", 0);
        }
    }

    public static void sendClaimRequest() {
        // Message 4416 with a single zero byte as its body.
        valneRen.conn.NetSender.send((short) 4416, new byte[]{(byte) 0});
    }

    public static void setPageIndex(int pageIndex) {
        // Stores the value in cachedCount.
        cachedCount = pageIndex;
    }

    public static void drawExpelList() {
        DialogScreen.drawIconDialog((short) 8969);
        short[] listRect = DataStore.PanelLayout.getRect(expelListKey);
        // rect[5] is the vertical scroll: the text is drawn that much higher and clipped to the
        // panel.
        short scrollY = listRect[5];
        TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5,
                DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10,
                DialogScreen.dialogRect[5] - 10);
        int listW = listRect[2] + ((DataStore.PanelLayout.drawScrollBar(expelListKey,
                listRect[0] + listRect[2], listRect[1] + 5, listRect[3] - 10)) ? 0 : 20);
        BasePaint.setColor(DialogScreen.colorList[0]);
        BasePaint.drawStringRect(citySayText, listRect[0] + 5,
                listRect[1] + 5 - scrollY, listRect[0] + 5,
                listRect[1] + 5, listW - 10, listRect[3] - 10);
        TipPanel.drawItemSlotRaw(backRect[0], backRect[1], 40, backRect[2],
                2547, focusButton == 0);
    }

    // 返回剩余冷却时间，到期时清除该条目
    public static long getRemainingTime(long key) {
        // Linear search for the first live slot with this key; the long key is compared with the
        // short stored keys. No match returns 0.
        int i = 0;
        for (; i < cooldownKeys.length; i++) {
            if (key == cooldownKeys[i] && cooldownTimes[i] != -1L) {
                break;
            }
        }
        if (i >= cooldownKeys.length) {
            return 0L;
        }

        // Expiry 5000 at time 3000 returns 2000; at time 6000 the result is -1000, so the slot is
        // freed, cooldownChanged is set and 0 is returned.
        long remainingTime = cooldownExpiry[i] - PageMain.getCurTime();
        if (remainingTime < 0L) {
            cooldownTimes[i] = -1L;
            cooldownExpiry[i] = 0L;
            cooldownChanged = true;
            remainingTime = 0L;
        }
        return remainingTime;
    }

    public static void reloadFrom(String receiveStr) {
        // Parses the reply, refreshes role status, then clears initialized.
        loadResourceList(receiveStr);
        refreshRoleStatus();
        initialized = false;
    }

    public static void setSelectedIndex2(int index) {
        cursor = index;
        // -1 means no selection, so active is false only for -1.
        active = index != -1;
    }
}
