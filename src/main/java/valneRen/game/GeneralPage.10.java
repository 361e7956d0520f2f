package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import valneRen.data.ArmyData;
import valneRen.data.ArmyTable;
import valneRen.data.ItemBag;
import valneRen.data.ItemData;
import valneRen.data.ItemTable;
import valneRen.data.ResIdCache;
import valneRen.data.TroopNames;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.VerticalPanelCache;

public class GeneralPage {

    public static final byte PAGE_SKILLBOOK = 8;
    public static final byte PAGE_PRACTICE = 9;
    public static final byte TAB_TROOPS = 3;
    public static final byte TAB_RECRUIT = 4;
    public static final byte TAB_FAMOUS = 5;
    public static final byte BUTTON_ROWS = 8;
    public static final byte MAX_GENERAL_SLOTS = 26;

    public static final int fontHeight;
    public static int screenWidth;
    public static int screenHeight;
    public static int scaleX;
    public static int scaleY;
    public static int panelWidth;
    public static int panelHeight;
    public static byte slotIndex;
    public static int selectedIndex3;
    public static long[] generalIds;
    public static String dialogTitle;
    public static short[] levyRect;
    public static short[] dismissSlots;
    public static short[] hpValues;
    public static short[] recruitItems;
    public static byte pageIndex;
    public static short dialogValue;
    public static short[] panelRect;
    public static int[] levelSlots;
    public static int[] addRect;
    public static int[] removeRect;
    public static short[] skillBookItems;
    public static String descText3;
    public static boolean hasSkills;
    public static byte cursorPos2;
    public static short[][] buttonTextIds;
    public static byte[] saveBuffer;
    public static int confirmMode;
    public static int activeTab2;
    public static int actionCode;
    public static byte skillBookState2;
    public static String listKey;
    public static boolean inDialog;
    public static short[][][] formationGrid;
    public static short[][][] hoverRegions;
    public static byte mode;
    public static int selectedIndex;
    public static String[] labels;
    public static int exchangeCount;
    public static int[] boundsCache;
    public static int[] slotBounds;
    public static int[] itemBounds;
    public static byte loadPhase;
    public static byte pendingFlag;
    public static int offsetY;
    public static int menuIndex;
    public static int listIndex;
    public static int curGeneralId;
    public static long curGeneralValue;
    public static int generalId;
    public static long generalId2;
    public static long currentUnitId;
    public static int equipSlot;
    public static short[][] pageNumberTables;
    public static String[][] labelNames;
    public static short[][] iconRectMatrix;
    public static short[][] costRectMatrix;
    public static byte[][] flagMatrix;
    public static short[][] cellMatrix;
    public static short[][] gridMatrix;
    public static short[][] barMatrix;
    public static short[][] hintMatrix;
    public static short[][] colorMatrix;
    public static short[][] pageLimitTables;

    static {
        screenWidth = BaseUtil.getScreenW();
        screenHeight = BaseUtil.getScreenH();
        fontHeight = BasePaint.getFontHeight();
        // UI scale relative to a 240x320 layout. Multiplying before dividing keeps precision, so a
        // 480-wide screen gives 6 and a 240-wide screen gives 3.
        scaleX = 3 * screenWidth / 240;
        scaleY = 3 * screenHeight / 320;
        panelWidth = 0;
        panelHeight = 0;
    }

    public static void sendGeneralFamousList(int famOrder, int showAll) {
        // The wire order is the short showAll followed by the byte famOrder, sent as request 4720.
        // The receiver reads the fields in this order.
        BaseIO.openDos("reqGeneralFamousList");
        BaseIO.writeShort("reqGeneralFamousList", (short) showAll);
        BaseIO.writeByte("reqGeneralFamousList", (byte) famOrder);
        byte[] send = BaseIO.dos2DataArray("reqGeneralFamousList");
        BaseIO.closeDos("reqGeneralFamousList");
        NetSender.send((short) 4720, send);
    }

    /**
     * Handles input for the troop panel. Returns -1 to stay, 0 when moving back past the first
     * control, 1 when a button was pressed or a list row was chosen, and 2 when moving forward
     * past the last control or the end of the list.
     */
    public static int handleSelectInput2() {
        // The same restriction lookup as drawTroopPanel, so input and drawing agree on whether the
        // panel is usable.
        int bcount = ArmyTable.indexOf(slotIndex, generalIds[selectedIndex3]);
        int reLevel = ArmyTable.getTroopRestriction(slotIndex, bcount);
        // A restricted general has no controls. The panel only takes focus, and no further input
        // is read this frame.
        if (reLevel != 0) {
            if (activeTab2 == 0) {
                activeTab2 = 1;
            }
            return -1;
        }

        boolean confirmPressed = false;
        if (BaseInput.isPointerAction(1, levelSlots[0], levelSlots[1], levelSlots[2], levelSlots[3])) {
            TipPanel.startPress(levelSlots[0], levelSlots[1], levelSlots[2], levelSlots[3]);
            cursorPos2 = 0;
            BaseInput.clearState();
            return 1;
        } else if (BaseInput.isPointerAction(1, addRect[0], addRect[1], addRect[2], addRect[3])) {
            TipPanel.startPress(addRect[0], addRect[1], addRect[2], addRect[3]);
            cursorPos2 = 1;
            BaseInput.clearState();
            return 1;
        } else if (BaseInput.isPointerAction(1, removeRect[0], removeRect[1], removeRect[2], removeRect[3])) {
            TipPanel.startPress(removeRect[0], removeRect[1], removeRect[2], removeRect[3]);
            cursorPos2 = 2;
            BaseInput.clearState();
            return 1;
        } else if (activeTab2 == 1) {
            // cursorPos2 runs 0 to 2 for the three buttons, and 3 once focus is inside the troop
            // list. While in the list, the keys go to ScrollList below.
            if (cursorPos2 != 3) {
                if (BaseInput.isSingleKeyPressed(2)) {
                    if (cursorPos2 < 3) {
                        cursorPos2 = (byte) (cursorPos2 + 1);
                    }

                    // With an empty troop list there is nothing to enter. Focus stays on the last
                    // button, and the move is reported as leaving forward.
                    if (saveBuffer.length == 0) {
                        if (cursorPos2 == 3) {
                            cursorPos2 = 2;
                            return 2;
                        }
                    }

                    BaseInput.clearKeyEvent();
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    if (cursorPos2 <= 0) {
                        return 0;
                    }

                    --cursorPos2;
                    BaseInput.clearKeyEvent();
                } else if (BaseInput.isSteadyKeyPressed(65536)) {
                    BaseInput.clearState();
                    confirmPressed = true;
                }
            }
        }
        int i;
        // i is the ScrollList input mode. It is 3 while focus is in the list and 2 otherwise. It
        // is 0 for type "109", and then the list gets no input at all.
        if (activeTab2 == 1 && cursorPos2 == 3) {
            i = 3;
        } else {
            if (!GameConfig.getTypeNum().equals("109")) {
                i = 2;
            } else {
                i = 0;
            }
        }

        if (i != 0) {
            actionCode = ScrollList.handleInput("itemlist_addso", i);

            // If the list emptied while focus was inside it, focus is pulled back to the last
            // button.
            if (saveBuffer.length == 0 && cursorPos2 == 3 && confirmMode == 1) {
                if (activeTab2 == 1 && cursorPos2 == 3) {
                    cursorPos2 = 2;
                }
            } else if (actionCode == -1) {
                if (activeTab2 == 1 && cursorPos2 == 3) {
                    cursorPos2 = 2;
                }
            } else {
                // A result equal to the item count means moving forward past the last row.
                if (actionCode == saveBuffer.length && saveBuffer.length > 0) {
                    return 2;
                }

                // ScrollList packs a chosen row as index + 10000, or as -(index + 100). So 10003
                // and -103 both mean row 3.
                if (actionCode >= 10000) {
                    actionCode -= 10000;
                    applyTroopSelection();
                } else if (actionCode <= -100) {
                    // The negative form only moves focus onto that row. It does not apply it.
                    actionCode = -actionCode - 100;
                    cursorPos2 = 3;
                    return 1;
                }
            }
        }

        if (confirmPressed) {
            applyTroopSelection();
        }

        return -1;

    }

    public static void updatePage() {
        if (!inDialog) {
            updateNormal();
        } else {
            TipPanel.drawDefaultPanel();
        }
    }

    /**
     * Rebuilds the recruit dialog's buttons and scroll area. var1 == 1 adds the recruit button,
     * and the return button is always added at the right edge.
     */
    public static void layoutRecruitPanel(int var1) {
        String[] var2 = new String[]{"comGeneral_recruit", "comGeneral_return"};
        int var8 = TipPanel.getItemWidth(40);
        TipPanel.getItemHeight(40);
        panelWidth = DialogScreen.dialogRect[2] - 10;
        panelHeight = DialogScreen.dialogRect[5] - 10;
        // The old group and panel entry are removed first, so calling this again does not leave
        // duplicate buttons or entries.
        MenuManager.removeGroup("comGeneral", true);
        CommandBuffer.addCommand(var2[0], 40, 2589, 2589, "", var8);
        CommandBuffer.addCommand(var2[1], 40, 2547, 2547, "", var8);
        int var4 = MenuManager.addGroup("comGeneral");
        // Items are placed only when addGroup returns 0.
        if (var4 == 0) {
            if (var1 == 1) {
                MenuManager.addItemWithPosition("comGeneral", var2[0], DialogScreen.dialogRect[0], DialogScreen.buttonY);
            }

            MenuManager.addItemWithPosition("comGeneral", var2[1],
                    DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - var8, DialogScreen.buttonY);
        }

        VerticalPanelCache.remove("comGeneral");
        short[] var10 = new short[4];
        var10[0] = (short) (DialogScreen.dialogRect[0] + 5);
        // The scroll area starts 60 below the dialog top plus a 5 margin, and its height is
        // reduced by the same amount.
        var10[1] = (short) (DialogScreen.dialogRect[4] + 5 + 60);
        var10[2] = (short) (DialogScreen.dialogRect[2] - 30);
        var10[3] = (short) (DialogScreen.dialogRect[5] - 10 - 60);
        VerticalPanelCache.addEntry("comGeneral", var10);
        var4 = BaseRes.getResHeight(dialogValue, 0);
        String var5 = ResIdCache.getCachedTextId(1218, "di_说明将领", null);
        // Content height is the resource height plus 5, plus seven lines of text, plus the wrapped
        // description. With a font height of 12 the seven lines add 84.
        var4 += 5 + fontHeight * 7 + TipPanel.measureWrappedHeight(var5, DialogScreen.dialogRect[2] - 30);
        VerticalPanelCache.setRange("comGeneral", DialogScreen.dialogRect[2] - 30, var4);
        loadPhase = 1;
    }

    /**
     * Reads one unit page from stream var1 and stores it under the page index read first. That
     * index must lie within every table below.
     */
    public static void loadUnitData(String var1) {
        TipPanel.flagH = false;
        byte var2 = BaseIO.readByte(var1);
        short var3 = BaseIO.readShort(var1);
        short var4 = BaseIO.readShort(var1);
        // The row count is a signed byte, so it must be 0 to 127. A negative value makes the array
        // allocation throw, and the tables are left unchanged.
        byte var5 = BaseIO.readByte(var1);
        String[] var6 = new String[var5];
        short[] var7 = new short[var5];
        short[] var8 = new short[var5];
        byte[] var9 = new byte[var5];
        short[] var10 = new short[var5];
        short[] var11 = new short[var5];
        short[] var12 = new short[var5];
        short[] var13 = new short[var5];
        short[] var14 = new short[var5];
        short[] var15 = new short[var5];

        for (int i = 0; i < var5; ++i) {
            var6[i] = BaseIO.readUTF(var1);
            // Within each row the cost value comes before the icon value. These reads must follow
            // the stream's field order exactly.
            var8[i] = BaseIO.readShort(var1);
            var7[i] = BaseIO.readShort(var1);
            var9[i] = BaseIO.readByte(var1);
            var10[i] = BaseIO.readShort(var1);
            var11[i] = BaseIO.readShort(var1);
            var12[i] = BaseIO.readShort(var1);
            var13[i] = BaseIO.readShort(var1);
            var14[i] = BaseIO.readShort(var1);
            var15[i] = BaseIO.readShort(var1);
        }

        // Every table for this index is replaced as a whole, so rows from an earlier, longer page
        // do not remain.
        pageNumberTables[var2] = new short[]{var3, var4};
        labelNames[var2] = var6;
        iconRectMatrix[var2] = var7;
        costRectMatrix[var2] = var8;
        flagMatrix[var2] = var9;
        cellMatrix[var2] = var10;
        gridMatrix[var2] = var11;
        barMatrix[var2] = var12;
        hintMatrix[var2] = var13;
        colorMatrix[var2] = var14;
        pageLimitTables[var2] = var15;
    }

    public static int handleInputChoice() {
        if (mode == 2) {
            // -1: back, item count: next, >= 10000 or <= -100: an item was chosen
            exchangeCount = ScrollList.handleInput(listKey, 3);
            if (exchangeCount == -1) {
                BaseInput.clearState();
                return 0;
            } else if (exchangeCount == ScrollList.getItemCountByName(listKey)) {
                BaseInput.clearState();
                return 2;
            } else if (exchangeCount >= 10000) {
                exchangeCount -= 10000;
                BaseInput.clearState();
                return 1;
            } else if (exchangeCount <= -100) {
                exchangeCount = -exchangeCount - 100;
                BaseInput.clearState();
                return 1;
            } else {
                BaseInput.clearState();
                return -1;
            }
        } else {
            // grid positions shifted by the list's scroll offset
            short[][][] var1 = new short[formationGrid.length][][];
            int var2 = ScrollList.getBoundsByName(listKey)[4];

            for (int var3 = 0; var3 < formationGrid.length; ++var3) {
                var1[var3] = new short[formationGrid[var3].length][2];

                for (int var4 = 0; var4 < formationGrid[var3].length; ++var4) {
                    var1[var3][var4][1] = (short) (formationGrid[var3][var4][1] - var2);
                    var1[var3][var4][0] = formationGrid[var3][var4][0];
                }
            }

            // selectedIndex 0 and 12 are the first and last grid cells. Moving past either one
            // leaves the grid, returning 0 or 2.
            if (selectedIndex == 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    return 0;
                }
            } else if (selectedIndex == 12 && BaseInput.isSingleKeyPressed(2)) {
                return 2;
            }

            int var7 = selectedIndex;
            // pollSelection packs its result like ScrollList: cell + 100 for a click, -(cell +
            // 100) for a confirm, and the plain cell index for a hover move.
            int var6 = TipPanel.pollSelection(var7, var1, hoverRegions, 0, 1, 3);
            selectedIndex = var6;
            if (var6 >= 100) {
                selectedIndex = var6 - 100;
                onClick();
            } else {
                if (var6 <= -100) {
                    selectedIndex = -var6 - 100;
                    exchangeCount = findGroupIndex(selectedIndex, formationGrid);
                    // Only group indexes 0 to 9 are mirrored into the list selection.
                    if (exchangeCount < 10 && exchangeCount != -1) {
                        ScrollList.setSelected(listKey, exchangeCount);
                    }

                    return 1;
                }

                if (var7 != var6) {
                    exchangeCount = findGroupIndex(var6, formationGrid);
                    if (exchangeCount < 10 && exchangeCount != -1) {
                        ScrollList.setSelected(listKey, exchangeCount);
                    }
                }
            }

            int var5 = ScrollList.handleInput(listKey, 2);
            if (var5 <= -100) {
                exchangeCount = -var5 - 100;
                // A row chosen in the list is converted back into a grid cell, so both views keep
                // the same selection.
                selectedIndex = countEntries(exchangeCount, formationGrid);
                TipPanel.resetPressState();
                return 1;
            }

            return -1;
        }
    }

    /**
     * Read-and-clear: each pending flag is returned once, and later calls return 0 until it is set
     * again.
     */
    public static byte takePendingFlag() {
        byte var0 = pendingFlag;
        pendingFlag = 0;
        return var0;
    }

    public static void drawSkillBook() {
        DialogScreen.drawTitle(ResIdCache.getCachedTextId(1355, "di_联网学习技能", null));
        MenuManager.drawGroupFull("skillbook", skillBookState2 == 1, true);
        int var1 = ScrollList.getBoundsByName("skillbook")[0];
        int var2 = ScrollList.getBoundsByName("skillbook")[1];
        int var3 = ScrollList.getBoundsByName("skillbook")[2];
        int var4 = ScrollList.getBoundsByName("skillbook")[3];
        // An empty list shows a single message instead, chosen by hasSkills.
        if (ScrollList.getItemCountByName("skillbook") <= 0) {
            TipPanel.drawPanelBackground(5, var1, var2 - 5, panelWidth, var4 + 10);
            int var11;
            String var12;
            if (hasSkills) {
                var11 = 1315;
                var12 = "di_技能书";
            } else {
                var11 = 1316;
                var12 = "di_没有技能";
            }

            TipPanel.drawOutlinedString(ResIdCache.getCachedTextId(var11, var12, null), var1 + 5, var2 + 10, 8321219, 0, 0);
        } else {
            TipPanel.drawPanelBackground(5, var1, var2 - 5, panelWidth, var4 + 10);
            ScrollList.drawList("skillbook", var1 + var3, var2, var4);
            // Row height is the list's total height divided by the row count, minus 3. This
            // division only happens in this branch, where the count is above 0.
            int var5 = ScrollList.getBoundsByName("skillbook")[5] / ScrollList.getItemCountByName("skillbook") - 3;
            int var6 = ScrollList.getBoundsByName("skillbook")[4];
            int[] var7 = BasePaint.getClip();
            // Rows are clipped to the list area, and the previous clip is restored after the loop.
            BasePaint.setClip(var1, var2 - 3, var3, var4);

            for (int var8 = 0; var8 < ScrollList.getItemCountByName("skillbook"); ++var8) {
                int var9 = ScrollList.getItemOffsetByName("skillbook", var8);
                // A row is skipped unless some part of it lies within the visible height after
                // scrolling.
                if (var9 + var5 - var6 > 0 && var9 - var6 <= var4) {
                    int var10;
                    if (ScrollList.getSelectedByName("skillbook") == var8 && skillBookState2 == 0) {
                        var10 = 1;
                    } else {
                        var10 = 0;
                    }

                    int var16 = var2 - var6 + var9;
                    TipPanel.drawLabel(var1 + 5, var16 + var5, 10, var3 - 10, "", false);
                    int var12 = BaseRes.getResWidth(2127, 0);
                    int var13 = BaseRes.getResHeight(2127, 0);
                    BaseRes.drawPng(2127, var1 + 5, var16 + (var5 - var13) / 2, 0);
                    String var14 = ItemTable.getName(skillBookItems[var8])
                            + " x "
                            + ItemBag.getCount(skillBookItems[var8]);
                    TipPanel.drawColorString(var14, var1 + 10 + var12, var16 + 3, 0, 8321219);
                    if (var10 != 0) {
                        TipPanel.drawPanelBackground(3, var1 - 2, var2 - 3 - var6 + var9, var3 + 4, var5 + 6);
                    }
                }
            }

            BasePaint.setClip(var7[0], var7[1], var7[2], var7[3]);
        }

        // The description panel sits 10 below the list.
        var2 += var4 + 10;
        TipPanel.drawPanelBackground(5, var1, var2, panelWidth, panelHeight);
        BasePaint.drawStringRect(descText3, var1 + 5, var2 + 5, var1 + 5, var2, panelWidth - 10, panelHeight);
    }

    public static void setPracticeTarget(long var1, int var3, long var5, int var7) {
        generalId2 = var1;
        currentUnitId = var5;
        equipSlot = var3;
        // -1 means no item. Otherwise the slot given by var3 is replaced with the item's type id.
        if (var1 != -1L) {
            equipSlot = ItemData.getTypeId(var1);
        }

        onButton(var7);
    }

    /**
     * Sends request 4645 to cancel a general's practice.
     */
    public static void sendPracticeCancel(long id) {
        BaseIO.openDos("reqGeneralPracticeCancel");
        BaseIO.writeLong("reqGeneralPracticeCancel", id);
        byte[] send = BaseIO.dos2DataArray("reqGeneralPracticeCancel");
        BaseIO.closeDos("reqGeneralPracticeCancel");
        NetSender.send((short) 4645, send);
    }

    /**
     * Returns -1 to stay, 0 when moving back from page 0, and 2 when moving forward from page 3. A
     * tap sets the page directly and gives the panel focus.
     */
    public static int handleTabInput() {
        if (BaseInput.isPointerAction(1, levyRect[0], levyRect[1], levyRect[2], levyRect[3])) {
            activeTab2 = 1;
            pageIndex = 0;
            TipPanel.startPress(levyRect[0], levyRect[1], levyRect[2], levyRect[3]);
        } else if (BaseInput.isPointerAction(1, dismissSlots[0], dismissSlots[1], dismissSlots[2], dismissSlots[3])) {
            activeTab2 = 1;
            pageIndex = 1;
            TipPanel.startPress(dismissSlots[0], dismissSlots[1], dismissSlots[2], dismissSlots[3]);
        } else if (BaseInput.isPointerAction(1, hpValues[0], hpValues[1], hpValues[2], hpValues[3])) {
            activeTab2 = 1;
            pageIndex = 2;
            TipPanel.startPress(hpValues[0], hpValues[1], hpValues[2], hpValues[3]);
        } else if (BaseInput.isPointerAction(1, recruitItems[0], recruitItems[1], recruitItems[2], recruitItems[3])) {
            activeTab2 = 1;
            pageIndex = 3;
            TipPanel.startPress(recruitItems[0], recruitItems[1], recruitItems[2], recruitItems[3]);
        } else if (BaseInput.isSingleKeyPressed(2)) {
            if (pageIndex >= 3) {
                return 2;
            }

            ++pageIndex;
        } else if (BaseInput.isSingleKeyPressed(1)) {
            if (pageIndex <= 0) {
                return 0;
            }

            --pageIndex;
        } else if (BaseInput.isSingleKeyPressed(65536)) {
            BaseInput.clearState();
            upgradeEquipment();
        }

        return -1;
    }

    public static void onPendingAction() {
        // offsetY is used here as a mode flag, not as a coordinate. 1 sends the point command and
        // shows a tip, 0 switches to army state 4 and relayouts.
        if (offsetY == 1) {
            sendPointCommand(0);
            TipPanel.showMessage(ResIdCache.getCachedTextId(51, "di_提示招募将领", null));
        } else if (offsetY == 0) {
            ArmyOps.state = 4;
            refreshLayout();
            DialogScreen.isScrolling = true;
        }
    }

    public static void drawTroopPanel() {
        int var1 = ArmyTable.indexOf(slotIndex, generalIds[selectedIndex3]);
        int var2 = ArmyTable.getTroopRestriction(slotIndex, var1);
        // Restriction 3 has its own message. Every other non-zero restriction shares the generic
        // one.
        if (var2 != 0) {

            TipPanel.drawPanelBackground(5, panelRect[0], panelRect[1], panelRect[2], panelRect[3]);
            if (var2 == 3) {
                String var3 = ResIdCache.getCachedTextId(1296, "di_提示俘虏不配", null);
                TipPanel.drawColorString(var3, panelRect[0] + 5, panelRect[1] + 10, 0, 8321219);
            } else {
                String var4 = ResIdCache.getCachedTextId(1301, "di_无法配兵", null);
                TipPanel.drawColorString(var4, panelRect[0] + 5, panelRect[1] + 10, 0, 8321219);
            }
        } else {
            String var9 = ResIdCache.getCachedTextId(31, "di_带兵", null);
            String var4 = ResIdCache.getCachedTextId(2257, "di_兵数", null) + "：";
            TipPanel.drawColorString(var9, panelRect[0] + 5, panelRect[1] + 5, 0, 3381657);
            String var3 = TroopNames.getName(curGeneralId);
            if (var3 == null || var3.equals("")) {
                var3 = ResIdCache.getCachedTextId(2043, "di_标题无", null);
            }

            TipPanel.drawColorString(var3, panelRect[0] + 5 + BasePaint.getStringWidth(var9), panelRect[1] + 5, 0, 3381657);
            TipPanel.drawColorString(var4, panelRect[0] + 5, panelRect[1] + 5 + BasePaint.getFontHeight(), 0, 3381657);
            // A negative troop value means no troops are assigned. Otherwise the count is shown
            // against the maximum for this general.
            if (curGeneralValue < 0L) {
                TipPanel.drawColorString(ResIdCache.getCachedTextId(30, "di_未配兵", null), panelRect[0] + 5 + BasePaint.getStringWidth(var4), panelRect[1] + 5 + BasePaint.getFontHeight(), 0, 8321219);
            } else {
                TipPanel.drawColorString(curGeneralValue + "/" + ArmyTable.getMaxTroops(slotIndex, var1), panelRect[0] + 5 + BasePaint.getStringWidth(var4), panelRect[1] + 5 + BasePaint.getFontHeight(), 0, 8321219);
            }

            TipPanel.drawItemSlotRaw(levelSlots[0], levelSlots[1], 8, levelSlots[2], buttonTextIds[10][0], cursorPos2 == 0 && activeTab2 == 1);
            TipPanel.drawItemSlotRaw(addRect[0], addRect[1], 8, addRect[2], buttonTextIds[18][0], cursorPos2 == 1 && activeTab2 == 1);
            TipPanel.drawItemSlotRaw(removeRect[0], removeRect[1], 8, removeRect[2], buttonTextIds[17][0], cursorPos2 == 2 && activeTab2 == 1);
            int var10 = levelSlots[0];
            int var7 = removeRect[1] + removeRect[3];
            TipPanel.drawLabel(var10, var7, 10, panelRect[2] - 10, "", false);
            String var11 = ResIdCache.getCachedTextId(1302, "di_更换兵种", null);
            TipPanel.drawColorString(var11, panelRect[0] + 5, var7 + 5, 0, DialogScreen.colorList[2]);
            int var5 = removeRect[1] + removeRect[3] + 5 + BasePaint.getFontHeight();
            var10 = panelRect[0] + 5 + scaleX;
            int var8 = ScrollList.getBoundsByName("itemlist_addso")[4];
            int[] var12 = BasePaint.getClip();
            // The clip is at least one icon height plus 10, so an icon stays visible even when the
            // list is shorter than that.
            BasePaint.setClip(panelRect[0], var5 - 3, panelRect[2], ScrollList.getBoundsByName("itemlist_addso")[3] < BaseRes.getResHeight(2127, 0) + 10 ? BaseRes.getResHeight(2127, 0) + 10 : ScrollList.getBoundsByName("itemlist_addso")[3]);
            ScrollList.drawList("itemlist_addso", panelRect[0] + panelRect[2] - 10, var5, ScrollList.getBoundsByName("itemlist_addso")[3]);
            if (activeTab2 == 1 && cursorPos2 == 3) {
                TipPanel.drawLabel(panelRect[0] + 5, ScrollList.getItemOffsetByName("itemlist_addso", actionCode) + var5 - var8, 12, panelRect[2] - 15, "", false);
            }

            for (var7 = 0; var7 < saveBuffer.length; ++var7) {
                int var13 = ScrollList.getItemOffsetByName("itemlist_addso", var7);
                // Only rows that overlap the visible list height are drawn.
                if (var13 - var8 < ScrollList.getBoundsByName("itemlist_addso")[3] && var13 - var8 + TipPanel.getItemHeight(12) > 0) {
                    short var14 = TipPanel.resolveIconRes(TroopNames.getIcon(saveBuffer[var7]), 1);
                    int var16 = var13 + var5 - var8;
                    BaseRes.drawPng(var14, var10, var16, 0);
                    String var17 = TroopNames.getName(saveBuffer[var7]);
                    int var18 = scaleX + var10 + BaseRes.getResWidth(var14, 0);
                    // The focused row is drawn in the highlight color, and its stat below uses the
                    // same rule.
                    int var19 = var7 == actionCode && activeTab2 == 1 && cursorPos2 == 3 ? 8321219 : 3381657;
                    TipPanel.drawColorString(var17, var18, var16, 0, var19);
                    String var20 = "" + ArmyData.getTroopStat(generalId, saveBuffer[var7]);
                    var18 = scaleX * 3 + var10 + BaseRes.getResWidth(var14, 0) + BasePaint.getStringWidth(TroopNames.getName(saveBuffer[var7]));
                    var19 = var7 == actionCode && activeTab2 == 1 && cursorPos2 == 3 ? 8321219 : DialogScreen.colorList[2];
                    TipPanel.drawColorString(var20, var18, var16, 0, var19);
                }
            }

            BasePaint.setClip(var12[0], var12[1], var12[2], var12[3]);
        }
    }
}
