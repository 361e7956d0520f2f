/*
 * Holds the shared static state for a page that lists army entries with cooldowns and flags, and
 * for its treasure list and popup. loadResourceList fills parallel arrays from a binary stream,
 * and refreshRoleStatus turns them into rows of the "roleStatusList" scroll list, one row per
 * enabled flag followed by one row per cooldown entry. drawRoleEntry paints one row for
 * itemIds[idx], with a second line chosen by page type. pollTreasureAction and handleTreasurePopup
 * turn list and menu input into return codes, and into dispatchState changes and use-item
 * requests. updateFrame runs once per frame and chooses a handler from listCount.
 */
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
import valneRen.data.SlotTable;
import valneRen.data.TextRes;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;

public class ArmyEquipPage {
    public static int currentIndex;
    /**
     * One slot per loaded entry; an expiry is an absolute time (stored offset plus load time) and
     * stays 0 when the matching cooldownTimes value is -1.
     */
    public static long[] cooldownTimes, cooldownExpiry;
    public static short[] iconIds, iconLevels;
    /**
     * Per-entry key that refreshRoleStatus passes to getRemainingTime to decide each cooldown
     * row's height.
     */
    public static short[] cooldownKeys;
    public static byte[] itemLevels;
    public static String[] itemNames;
    public static long[] itemIds;
    public static int cachedCount;
    public static short[] treasureIds;
    /**
     * List index seen on the previous poll; when it changes, the list is reloaded and that call
     * skips list and menu input.
     */
    public static byte lastTreasureIndex;
    public static int treasureValue, selectedIndex;
    public static int[] garrisonBounds;
    /**
     * Chooses the updateFrame handler; 0 also ends scrolling and skips the status update.
     */
    public static int listCount;
    public static int listFocus;
    /**
     * Rectangle as x, y, width, height; refreshRoleStatus uses it for the status list with the
     * width reduced by 10.
     */
    public static short[] bodyRect;
    /**
     * Number of research slot positions that drawRoleEntry checks for this row's owner.
     */
    public static int capacityA;
    public static int maxOfficers, officerCount;
    /**
     * Parallel arrays that hold only the enabled flags, in flag order: the stream text and the
     * matching localized title.
     */
    public static String[] names, selectedNames;
    public static boolean expanding;
    public static String[] flagTexts;
    public static boolean[] flagList;
    public static int[] barrackRects;
    public static int padding, cursorIndex, cursorY, rowSpacing;
    /**
     * Set to 0 after use, open or return in the popup, to 2 when showing item info, and to 7 after
     * treasure data loads.
     */
    public static byte dispatchState;
    public static int confirmFlag;
    public static final byte ROLE_STATE_ACTIVE = 1;
    public static boolean fromBox;
    public static final String RESOURCE_LIST_KEY = "resourcelist";
    public static int alertFlag;
    /**
     * Which part of the treasure view takes input, 0 for the list and 1 for the menu buttons; it
     * keeps its value between polls.
     */
    public static byte mode;
    public static int cityTotal;
    public static int tabIndex;
    public static final byte CODE_ACTION = 24;
    public static final byte CODE_LIST = 0x66;
    public static final byte CODE_BOX = 0x67;
    public static final byte SLOT_MAX = 11;
    public static final short DEFAULT_CODE = 0xA75;

    // Returns 1 when the list entry is confirmed, 2 or 0 for the chosen menu button, -1 otherwise.
    public static int pollTreasureAction() {
        // Read before any input; only 0 lets this call handle input, and 2 lets the final block
        // pick a result without a confirmation.
        int menuState = TipPanel.getMenuState();
        boolean confirmed = false;
        ScrollPanelManager.handleInput("treasureList", 3);
        int listIndex = ScrollPanelManager.getSelected("treasureList");
        selectedIndex = listIndex;
        // While the box is open, page 0 is forced and the list is reloaded on every call.
        if (ItemBag.isBoxOpen()) {
            setPageIndex(0);
            loadTreasureList();
        }

        int value;
        if (menuState == 0) {
            // A new selection is only recorded and reloaded (page 1 when the box is closed), so
            // input is handled on the next call.
            if (lastTreasureIndex != listIndex) {
                lastTreasureIndex = (byte) listIndex;
                if (!ItemBag.isBoxOpen()) {
                    setPageIndex(1);
                    loadTreasureList();
                }
            } else {
                // The list takes input with argument 3 when it has focus (mode 0) and 2 otherwise.
                treasureValue = ScrollList.handleInput("treasureList", mode == 0 ? 3 : 2);
                // In list mode, an empty list or a value equal to the item count moves focus to
                // the menu; the second case also selects button 0. With 4 items, a value of 4
                // gives mode 1 and button 0.
                if (ScrollList.getItemCountByName("treasureList") == 0 && mode == 0) {
                    mode = 1;
                    BaseInput.clearState();
                } else if (treasureValue == ScrollList.getItemCountByName("treasureList") && mode == 0) {
                    mode = 1;
                    BaseInput.clearState();
                    MenuManager.setSelectedIndex("treasureList", 0);
                } else {
                    value = treasureValue;
                    // Values of -100 or less return focus to the list; values of 10000 or more
                    // confirm the list entry, which makes this call return 1.
                    if (value <= -100) {
                        mode = 0;
                    } else if (value >= 10000) {
                        mode = 0;
                        confirmed = true;
                    }
                }

                // Read again because the input handlers above may have changed the tip menu.
                menuState = TipPanel.getMenuState();
                if (menuState == 0) {
                    // With button 0 selected, key 1 moves focus back to the list.
                    if (MenuManager.getSelectedIndex("treasureList") == 0 && BaseInput.isSingleKeyPressed(1)) {
                        mode = 0;
                        BaseInput.clearState();
                    }

                    // An id ending in "2" or key 262144 selects button 1 and confirms, which
                    // returns 0; key 131072 selects button 0 and returns 2; an id ending in "1"
                    // only moves focus to the menu.
                    String strId = MenuManager.handleInput("treasureList", mode != 1 ? 2 : 3);
                    if (strId.endsWith("2") || BaseInput.isSingleKeyPressed(262144)) {
                        mode = 1;
                        MenuManager.setSelectedIndex("treasureList", 1);
                        confirmed = true;
                    } else if (strId.endsWith("2") || BaseInput.isSingleKeyPressed(131072)) {
                        mode = 1;
                        MenuManager.setSelectedIndex("treasureList", 0);
                        confirmed = true;
                    } else if (strId.endsWith("1")) {
                        mode = 1;
                    }
                }
            }
        }

        // Maps the final state to the result: list focus gives 1, and menu focus gives 2 for
        // button 0 or 0 for button 1.
        if (menuState == 2 || confirmed) {
            value = mode;
            if (value == 0) {
                return 1;
            }

            if (value == 1) {
                byte selected = MenuManager.getSelectedIndex("treasureList");
                if (selected == 0) {
                    return 2;
                }

                if (selected == 1) {
                    return 0;
                }
            }
        }

        if (ItemBag.isBoxOpen()) {
            TipPanel.enableGlass();
        }

        return -1;
    }

    public static void updateFrame() {
        // The back buffer is drawn first every frame; the status update is skipped when listCount
        // is 0 or SubMenuActions.state is 6.
        ScreenState.drawBackBuffer();
        if (listCount != 0 && SubMenuActions.state != 6) {
            ScreenState.updateByStatus();
        }

        // While scrolling, the screen is filled with the layout's colour pair; listCount 0 clears
        // the flag, but this frame still fills.
        if (ScreenState.isScrolling) {
            if (listCount == 0) {
                ScreenState.isScrolling = false;
            }

            ScreenState.fillBackground(ScreenState.colorTable[ScreenState.getLayoutMode()][0], ScreenState.colorTable[ScreenState.getLayoutMode()][1], 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }

        // Only the even values 0 to 12 have handlers; any other value draws only the back buffer
        // and the tip.
        switch (listCount) {
            case 0:
                drawStatusPanel();
                break;
            case 2:
                dispatchSubState();
                break;
            case 4:
                dispatchPageAction();
                break;
            case 6:
                handleDialog();
                break;
            case 8:
                dispatchMode();
                break;
            case 10:
                dispatchMenu();
                break;
            case 12:
                BattleCommands.update();
        }

        // The tip is drawn last so it overlays the page.
        if (TipPanel.flagH) {
            TipPanel.drawTip();
        }
    }

    /**
     * Reads the stream in a fixed order that must match the writer. It reads a byte count, then
     * per entry a short key, a byte level, a UTF name and a long time, plus a long offset only
     * when that time is not -1. It then reads a byte flag count followed by boolean and UTF pairs.
     */
    public static void loadResourceList(String path) {
        long curTime = PageMain.getCurTime();
        // A negative count byte makes the array allocations below throw
        // NegativeArraySizeException.
        byte size = BaseIO.readByte(path);
        cooldownTimes = new long[size];
        cooldownKeys = new short[size];
        itemNames = new String[size];
        cooldownExpiry = new long[size];
        itemLevels = new byte[size];

        int i;
        for (i = 0; i < size; ++i) {
            cooldownKeys[i] = BaseIO.readShort(path);
            itemLevels[i] = BaseIO.readByte(path);
            itemNames[i] = BaseIO.readUTF(path);
            cooldownTimes[i] = BaseIO.readLong(path);
            // A time of -1 means no offset follows in the stream. Otherwise, an offset of 5000
            // read at a current time of 100000 gives an expiry of 105000.
            if (cooldownTimes[i] != -1L) {
                cooldownExpiry[i] = BaseIO.readLong(path) + curTime;
            }
        }

        byte num = BaseIO.readByte(path);
        flagList = new boolean[num];
        flagTexts = new String[num];
        // Titles are indexed by flag position, so any flag set at a position above 2 makes the
        // second loop below throw ArrayIndexOutOfBoundsException.
        String[] titles = {TextRes.get(245, "di_\u65b0\u624b\u4fdd\u62a4", null),
                TextRes.get(1816, "di_\u6807\u9898\u738b\u8005\u4e4b\u5e08", null),
                TextRes.get(1807, "di_\u6807\u9898\u5e08\u5f92\u52a0\u6210", null)};

        for (i = 0; i < num; ++i) {
            flagList[i] = BaseIO.readBoolean(path);
            flagTexts[i] = BaseIO.readUTF(path);
        }

        i = 0;
        int j = 0;

        // Counts the enabled flags to size the arrays. For flags [true, false, true] the count is
        // 2, and the arrays receive the texts and titles at positions 0 and 2.
        for (j = 0; j < flagList.length; ++j) {
            if (flagList[j]) {
                ++i;
            }
        }

        selectedNames = new String[i];
        names = new String[i];
        j = 0;

        for (i = 0; i < flagList.length; ++i) {
            if (flagList[i]) {
                selectedNames[j] = flagTexts[i];
                names[j] = titles[i];
                ++j;
            }
        }

    }

    public static void sendTreasureRequest() {
        NetSender.send((short) 4448, new byte[]{0});
    }

    // Handles the popup menu of the treasure list; returns 0 to leave the box view, -1 otherwise.
    public static int handleTreasurePopup() {
        // Only events ending in "2" are acted on; the suffix is removed before the prefix match.
        String eventId = MenuManager.handleInput("treasurepop", 3);
        if (eventId.endsWith("2")) {
            eventId = eventId.substring(0, eventId.length() - 1);
            // Use and open both set request type 0, send one use of the selected treasure id, show
            // a message and return to dispatchState 0.
            if (eventId.startsWith("treasureuse")) {
                setRequestType(0);
                sendUseItem(treasureIds[ScrollList.getSelectedByName("treasureList")], (short) 1);
                TipPanel.showMessage(TextRes.get(1812, "di_\u6807\u9898\u4f7f\u7528\u9053\u5177", null));
                dispatchState = 0;
                BaseInput.clearState();
            } else if (eventId.startsWith("treasureopen")) {
                setRequestType(0);
                sendUseItem(treasureIds[ScrollList.getSelectedByName("treasureList")], (short) 1);
                TipPanel.showMessage(TextRes.get(1811, "di_\u6807\u9898\u6253\u5f00\u793c\u5305", null));
                dispatchState = 0;
                BaseInput.clearState();
            } else if (eventId.startsWith("treasurereturn")) {
                if (fromBox) {
                    return 0;
                }

                dispatchState = 0;
                BaseInput.clearState();
            } else if (eventId.startsWith("treasurelook")) {
                dispatchState = 2;
                showTreasureInfo(fromBox ? ItemTable.getInfo(ItemBag.getItemIds()[ScrollList.getSelectedByName("treasure")]) : ItemTable.getInfo(treasureIds[ScrollList.getSelectedByName("treasureList")]), true);
                BaseInput.clearState();
            }
        }

        return -1;
    }

    /**
     * Page types select the second line: 0 build queue, 2 recruit queue, 4 research status, 6 and
     * 8 unit id counts of kinds 0 and 1, 10 troop total plus reserve, 12 wounded total. Any other
     * type falls to the last label with 0/0.
     */
    public static void drawRoleEntry(int idx, int left, int top, int width, int height, int pageType) {
        boolean isActive = false;
        // A row is highlighted only when focus is on the list and it is the current row.
        if (listFocus == 0 && currentIndex == idx) {
            isActive = true;
        }

        int heroId = ArmyData.indexOf(itemIds[idx]);
        short iconId = TipPanel.resolveIconRes(ArmyData.getIconRes(0, ArmyData.getLevel(heroId)), 0);
        int iconHeight = BaseRes.getResHeight(iconId, 0);
        int iconWidth = BaseRes.getResWidth(iconId, 0);
        // Centres the icon vertically; a row height of 60 with a 40-pixel icon puts it at top +
        // 10.
        int iconY = top + (height - iconHeight) / 2;
        BaseRes.drawPng(iconId, left, iconY, 0);
        int[] barracks = ArmyData.getWoundedTable()[heroId];
        int[] items = ArmyData.getTroopTable()[heroId];
        int slotCount = capacityA;
        // indices of the research slots whose state is 0
        int[] allBarracks = new int[slotCount];
        int barracksCount = 0;

        int i;
        // Collects the positions of research slots whose state is 0, in slot order.
        for (i = 0; i < ArmyData.getResearchSlots().length; ++i) {
            if (ArmyData.getSlotState(ArmyData.getResearchSlots()[i]) == 0) {
                allBarracks[barracksCount] = i;
                ++barracksCount;
            }
        }

        boolean isResearching = false;
        byte researchIndex = 0;

        // Finds the first collected slot owned by this row's id and keeps its slot id for the tech
        // name and remaining time.
        for (i = 0; i < slotCount; ++i) {
            researchIndex = ArmyData.getResearchSlots()[allBarracks[i]];
            if (ArmyData.getSlotOwner(researchIndex) == itemIds[idx]) {
                isResearching = true;
                break;
            }
        }

        int level;
        int maxLevel;
        int woundedTotal;
        if (pageType == 0) {
            level = ArmyData.getBuildQueueUsed(idx);
            maxLevel = ArmyData.getBuildQueueMax(idx);
            woundedTotal = 0;
        } else if (pageType == 2) {
            level = ArmyData.getRecruitQueueUsed(idx);
            maxLevel = ArmyData.getRecruitQueueMax(idx);
            woundedTotal = 0;
        } else if (pageType == 4) {
            level = ArmyData.getQueueUsed();
            maxLevel = ArmyData.getQueueMax();
            woundedTotal = 0;
        } else if (pageType == 10) {
            for (int j = 0; j < items.length; ++j) {
                int troops = items[j];
            }

            level = 0;
            maxLevel = 0;
            woundedTotal = 0;
        } else if (pageType == 12) {
            // Wounded total for page 12 is the sum of this hero's wounded table row.
            woundedTotal = 0;

            for (int j = 0; j < barracks.length; ++j) {
                woundedTotal += barracks[j];
            }

            level = 0;
            maxLevel = 0;
        } else {
            level = 0;
            maxLevel = 0;
            woundedTotal = 0;
        }

        // The page kind is set to 0 before the troop counts are read from SlotTable.
        GeneralPage.setPageKind((byte) 0);
        int troopTotal = 0;

        for (int j = 0; j < ArmyTable.getUnitIds(itemIds[idx], 0).length; ++j) {
            troopTotal = (int) (troopTotal + SlotTable.getTroopCount(SlotTable.find(ArmyTable.getUnitIds(itemIds[idx], 0)[j])));
        }

        int textLeft = left + 5;
        // textLeft cancels out, leaving width - iconWidth - padding; for example, width 200, icon
        // 40 and padding 10 give 150.
        int availableWidth = textLeft - 5 + width - textLeft - iconWidth - padding;
        String levelLine = TextRes.get(1586, "di_\u7ea7", null);
        String heroNameLine = ArmyData.getName(heroId);
        String combinedName = heroNameLine + "(" + ArmyData.getLevel(heroId) + levelLine + ")";
        int nameWidth = BasePaint.getStringWidth(combinedName);
        int buildingIndex = ArmyData.getBuildingIndex(ArmyData.getAcademyId(ArmyData.indexOf(itemIds[idx])));
        int lineHeight = 0;
        // Both branches draw the name and level. Page 10 centres a block of three lines, and other
        // pages align with the icon top. lineHeight then places the next line one font height
        // lower.
        if (availableWidth >= nameWidth) {
            if (pageType == 10) {
                int nameY = top + (height - BasePaint.getFontHeight() * 3) / 2;
                TipPanel.drawColorString(ArmyData.getName(heroId), textLeft + iconWidth, nameY, 0, isActive ? 8321219 : ScreenState.colorList[2]);
                TipPanel.drawColorString("(" + ArmyData.getLevel(heroId) + levelLine + ")", textLeft + iconWidth + BasePaint.getStringWidth(ArmyData.getName(heroId)), nameY, 0, isActive ? 16383799 : ScreenState.colorList[2]);
            } else {
                TipPanel.drawColorString(ArmyData.getName(heroId), textLeft + iconWidth, iconY, 0, isActive ? 8321219 : ScreenState.colorList[2]);
                TipPanel.drawColorString("(" + ArmyData.getLevel(heroId) + levelLine + ")", textLeft + iconWidth + BasePaint.getStringWidth(ArmyData.getName(heroId)), iconY, 0, isActive ? 16383799 : ScreenState.colorList[2]);
            }

            lineHeight = BasePaint.getFontHeight();
        } else if (availableWidth < nameWidth) {
            TipPanel.drawColorString(ArmyData.getName(heroId), textLeft + iconWidth, iconY, 0, isActive ? 8321219 : ScreenState.colorList[2]);
            TipPanel.drawColorString("(" + ArmyData.getLevel(heroId) + levelLine + ")", textLeft + iconWidth + BasePaint.getStringWidth(ArmyData.getName(heroId)), iconY, 0, isActive ? 16383799 : ScreenState.colorList[2]);
            lineHeight = BasePaint.getFontHeight();
        }

        int highlightColor = 3381657;
        String label;
        if (pageType == 10) {
            // Page 10 adds the troop total on the second line and reserve troops on the third
            // line.
            int paneY = top + (height - BasePaint.getFontHeight() * 3) / 2;
            label = TextRes.get(1300, "di_\u5c06\u9886\u5e26\u5175", null) + ":";
            TipPanel.drawColorString(label, textLeft + iconWidth, paneY + lineHeight, 0, isActive ? 3381657 : ScreenState.colorList[2]);
            TipPanel.drawColorString("" + troopTotal, textLeft + iconWidth + BasePaint.getStringWidth(label), paneY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
            String reserveLabel = TextRes.get(1800, "di_\u6807\u9898\u9884\u5907\u5175", null) + ": ";
            TipPanel.drawColorString(reserveLabel, textLeft + iconWidth, paneY + lineHeight + BasePaint.getFontHeight(), 0, isActive ? highlightColor : ScreenState.colorList[2]);
            TipPanel.drawColorString("" + ArmyData.getReserveTroops(heroId), textLeft + iconWidth + BasePaint.getStringWidth(reserveLabel), paneY + lineHeight + BasePaint.getFontHeight(), 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
        } else if (pageType == 12) {
            label = TextRes.get(945, "di_\u4f24\u5175", null) + ":";
            TipPanel.drawColorString(label, textLeft + iconWidth, iconY + lineHeight, 0, isActive ? highlightColor : ScreenState.colorList[2]);
            TipPanel.drawColorString("" + woundedTotal, textLeft + iconWidth + BasePaint.getStringWidth(label), iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
        } else if (pageType == 4) {
            // Research status checks run in this order: no academy (-1), an active research with
            // tech and time, academy building state 2, and otherwise no queue.
            if (ArmyData.getAcademyId(ArmyData.indexOf(itemIds[idx])) == -1L) {
                TipPanel.drawColorString(TextRes.get(1801, "di_\u6807\u9898\u65e0\u4e66\u9662", null), textLeft + iconWidth, iconY + lineHeight, 0, isActive ? highlightColor : ScreenState.colorList[2]);
            } else if (isResearching) {
                String reTipLine = TextRes.get(1827, "re_\u63d0\u793a\u7814\u7a76\u79d1\u6280", new String[][]{{"\u79d1\u6280", ArmyData.getTechName(researchIndex)}, {"\u65f6\u95f4", TipPanel.formatHms(ArmyData.getResearchTime(researchIndex))}});
                TipPanel.drawColorString(reTipLine, textLeft + iconWidth, iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
            } else if (ArmyData.getBuildingState(ArmyData.indexOf(itemIds[idx]), buildingIndex) == 2) {
                TipPanel.drawColorString(TextRes.get(1802, "di_\u6807\u9898\u4e66\u9662\u6b63\u5728\u5347\u7ea7\u4e2d", null), textLeft + iconWidth, iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
            } else {
                TipPanel.drawColorString(TextRes.get(1803, "di_\u6807\u9898\u65e0\u7814\u7a76\u961f\u5217", null), textLeft + iconWidth, iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
            }
        } else if (pageType == 6) {
            label = TextRes.get(710, "di_\u5c06\u9886", null) + ": ";
            TipPanel.drawColorString(label, textLeft + iconWidth, iconY + lineHeight, 0, isActive ? highlightColor : ScreenState.colorList[2]);
            TipPanel.drawColorString("" + ArmyTable.getUnitIds(itemIds[idx], 0).length, textLeft + iconWidth + BasePaint.getStringWidth(label), iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
        } else if (pageType == 8) {
            label = TextRes.get(1982, "di_\u6807\u9898\u4fd8\u864f", null) + ":";
            // For page 8 the label colour depends on alertFlag instead of the highlight.
            TipPanel.drawColorString(label, textLeft + iconWidth, iconY + lineHeight, 0, alertFlag != 0 ? ScreenState.colorList[2] : highlightColor);
            TipPanel.drawColorString("" + ArmyTable.getUnitIds(itemIds[idx], 1).length, textLeft + iconWidth + BasePaint.getStringWidth(label), iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
        } else if (pageType == 0) {
            label = TextRes.get(712, "di_\u5efa\u7b51\u961f\u5217", null) + ":";
            TipPanel.drawColorString(label, textLeft + iconWidth, iconY + lineHeight, 0, isActive ? highlightColor : ScreenState.colorList[2]);
            TipPanel.drawColorString(level + "/" + maxLevel, textLeft + iconWidth + BasePaint.getStringWidth(label), iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
        } else {
            label = TextRes.get(1804, "di_\u6807\u9898\u5f81\u5175\u961f\u5217", null) + ":";
            TipPanel.drawColorString(label, textLeft + iconWidth, iconY + lineHeight, 0, isActive ? highlightColor : ScreenState.colorList[2]);
            TipPanel.drawColorString(level + "/" + maxLevel, textLeft + iconWidth + BasePaint.getStringWidth(label), iconY + lineHeight, 0, isActive ? ScreenState.colorList[0] : ScreenState.colorList[2]);
        }

    }

    public static void refreshRoleStatus() {
        // The selection is saved before the list is recreated, and restored after the rows are
        // added.
        int selectedIndex = ScrollList.getSelectedByName("roleStatusList");
        ScrollList.removeList("roleStatusList");
        short[] areaRect = new short[4];
        areaRect[0] = bodyRect[0];
        areaRect[1] = bodyRect[1];
        areaRect[2] = (short) (bodyRect[2] - 10);
        areaRect[3] = bodyRect[3];
        ScrollList.addList("roleStatusList", areaRect);
        // Without loaded cooldown data, the recreated list stays empty.
        if (cooldownTimes != null) {
            officerCount = 0;
            int total = cooldownTimes.length;
            int i;
            // Flag rows come first and cooldown rows follow. With 2 enabled flags and 3 entries,
            // total is 5, and rows 2 to 4 map to entries 0 to 2.
            if (flagList != null) {
                for (i = 0; i < flagList.length; ++i) {
                    if (flagList[i]) {
                        ++total;
                    }
                }
            } else {
                total = cooldownTimes.length;
            }

            maxOfficers = total;

            for (i = 0; i < total; ++i) {
                int heightDelta = BasePaint.getFontHeight();
                if (i >= total - cooldownTimes.length) {
                    int idx = i - (total - cooldownTimes.length);
                    // A row with remaining cooldown is font height + rowSpacing + 18 tall and
                    // counts in officerCount; every other row is font height + 12.
                    if (getRemainingTime(cooldownKeys[idx]) > 0L) {
                        heightDelta += rowSpacing + 18;
                        ++officerCount;
                    } else {
                        heightDelta += 12;
                    }
                } else {
                    heightDelta += 12;
                }

                ScrollList.addItem("roleStatusList", heightDelta);
            }

            if (selectedIndex >= 0) {
                ScrollList.setSelected("roleStatusList", selectedIndex);
            }

        }
    }

    /**
     * The title and then the bag contents are read from the same stream in this order; the tip is
     * hidden and the header is built from the title.
     */
    public static void loadTreasureData(String path) {
        String title = BaseIO.readUTF(path);
        ItemBag.read(path);
        TipPanel.flagH = false;
        dispatchState = 7;
        setHeader(title, (short) 3293, null, null, (short) 8897, true);
    }
}
