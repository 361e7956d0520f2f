/*
 * Runs a static page that lists bag and equipped items with two session figures above them, and
 * routes its dialogs and input. updateState is the per-frame entry point: it dispatches on
 * infoAction, and for action 0 on currentState, and returns 0 to signal leaving or -1 to stay.
 * handleItemInput moves focusIndex between the list (0) and two buttons (1 and 2), then acts on a
 * confirm. All state lives in shared static fields, so layout arrays such as bodyRect and the
 * button rects must be filled before drawItemList3 runs. openStatePopup must build the statepop
 * menu before drawStatePopup or handleDialog can draw it.
 */
package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ArmyData;
import valneRen.data.GameSessionData;
import valneRen.data.GeneralData;
import valneRen.data.ItemData;
import valneRen.data.TextData;

public class ArmyEquipPage {

    /**
     * Read once when the class loads, so a later change in screen size is not picked up;
     * openStatePopup uses it to centre the popup horizontally.
     */
    public static int screenWidth = BaseUtil.getScreenW();

    /**
     * Not assigned in this class, so it stays 0 until set elsewhere; openStatePopup uses it to
     * centre the popup vertically.
     */
    public static int screenHeight;

    /**
     * Sets the popup width in openStatePopup as padding * 2 + 50; for example, padding 40 gives
     * 130 pixels.
     */
    public static int padding;

    /**
     * Holds x at [0], y at [1] and width at [2] of the item screen; drawItemList3 takes every row
     * and panel position from it.
     */
    public static short[] bodyRect;

    /**
     * Holds x, y and width; drawItemList3 draws this button with resource 2648 and highlights it
     * when listStage is 1.
     */
    public static short[] buttonRect;

    /**
     * Holds x, y and width; drawn with resource 2887 and highlighted when listStage is 3.
     */
    public static short[] btnRectD;

    public static short[] iconIds;

    /**
     * Indexed by roleStatusIndex in handleDialog. openStatePopup declares a local array with the
     * same name, so building the popup never changes this field.
     */
    public static String[] names;

    /**
     * Holds x, y and width; drawn with resource 2557 and highlighted when listStage is 0.
     */
    public static short[] closeButtonRect;

    /**
     * Holds x, y and width; drawn with resource 2655 and highlighted when listStage is 4.
     */
    public static short[] helpButtonRect;

    /**
     * Serves as the gap below the header image and as the line pitch for the two or three text
     * lines in each list row.
     */
    public static int rowSpacing;

    public static int panelWidth;

    /**
     * The panel of session figures is split into three equal gaps around its two rows, so it must
     * be at least twice the height of resource 2005.
     */
    public static int panelHeight;

    /**
     * Height of the band below the panel; drawItemList3 centres image 2480 vertically inside it.
     */
    public static int contentHeight;
    /**
     * ScrollList key used for drawing. handleItemInput reads the literal key itemlists, so drawing
     * and input use the same list only when this field holds that key.
     */
    public static String groupKey;
    public static String listKey;
    // 页面控制值
    public static int listCount;
    /**
     * Chooses the branch in updateInput: 0 for item input, 11 for a confirm dialog, 102 for the
     * status panel, 103 for a confirm that returns to 102, and 104 for an open illustration dialog
     * that returns to 0.
     */
    public static byte currentState;

    /**
     * Top-level selector for updateState; values with no case, such as 3 or 5, make updateState
     * return -1.
     */
    public static byte infoAction;
    /**
     * Records which button set openStatePopup built (0 to 3).
     */
    public static byte popupKind;

    /**
     * Selects what handleDialog draws; a value with no case draws nothing.
     */
    public static byte actionState;

    public static boolean inputActive;

    /**
     * Picks the empty-list message: text 53 when true, text 5 when false.
     */
    public static boolean garrisonSelected;

    /**
     * Every highlight in drawItemList3 is drawn only while this is 0.
     */
    public static int clickState;

    /**
     * Indexes DialogScreen.replyTexts, chooses icon 3674 when it is 1 and 3675 otherwise, and is
     * passed as a byte to sendUseItemRequest.
     */
    public static int filterState;

    /**
     * Focus owner for handleItemInput: 0 is the list, 1 is the equiBounds button and 2 is the
     * genBounds button.
     */
    public static int focusIndex;
    /**
     * Receives the code from ScrollList.handleInput, which handleItemInput then decodes into a row
     * index.
     */
    public static int cursorIndex;
    /**
     * Overwritten with the selected row of itemlists at the start of every handleItemInput call.
     */
    public static int focusedSlot;
    /**
     * Index into names that handleDialog case 113 uses to choose an illustration.
     */
    public static int roleStatusIndex;
    public static int statusIndex;
    public static int statusPanelState;
    /**
     * Each of these bounds arrays holds x, y, width and height of a pointer hit area.
     */
    public static int[] genBounds;
    public static int[] equiBounds;
    public static int[] dropBounds;
    public static int[] listBounds;
    public static int[] pageBounds;

    /**
     * Says which control drawItemList3 highlights: 0 close, 1 buttonRect, 2 the selected list row,
     * 3 btnRectD, 4 help.
     */
    public static byte listStage;

    public static final String RESOURCE_LIST = "resourcelist";
    public static final String CITY_LIST = "citylist";
    public static final String EXPEL_LIST = "expellist";
    public static final byte ROW_COUNT = 13;
    public static final byte MAX_COUNT = 20;
    public static final byte ITEM_KIND = 31;

    /**
     * Draws the overlay chosen by actionState; cases 1 and 111 draw the same army dialog.
     */
    public static void handleDialog() {
        switch (actionState) {
            case 1:
                ArmyOps.drawArmyDialog();
                break;
            case 111:
                ArmyOps.drawArmyDialog();
                break;
            case 0:
                drawStatePopup();
                break;
            case 112:
                TipPanel.drawDefaultPanel();
                break;
            case 113:
                // Matches names[roleStatusIndex] against localized texts 1807, 245 and 1816 to
                // pick illustration 231, 8911 or 281; any other name falls back to 8313. The match
                // works only if names holds text from the same TextData.
                if (names[roleStatusIndex].equals(TextData.getText(1807, "di_标题师徒加成", null))) {
                    CountryPanel.drawIllustration(null, (short) 231);
                } else if (names[roleStatusIndex].equals(TextData.getText(245, "di_新手保护", null))) {
                    CountryPanel.drawIllustration(null, (short) 8911);
                } else if (names[roleStatusIndex].equals(TextData.getText(1816, "di_标题王者之师", null))) {
                    CountryPanel.drawIllustration(null, (short) 281);
                } else {
                    CountryPanel.drawIllustration(null, (short) 8313);
                }
                break;
        }
    }

    /**
     * Only relays to GeneralPage.layoutSlots; it keeps no state of its own.
     */
    public static void closeItemPage() {
        GeneralPage.layoutSlots();

    }

    /**
     * Returns whatever the chosen handler returns; -1 means stay on the page.
     */
    public static int updateState() {

        switch (infoAction) {
            case 0:
                return updateInput();
            case 1:
                return TopListPage.getRankOffset();
            case 2:
                return handleDropState();
            case 4:
                // With exactly one army the selection list is skipped and that army is entered at
                // once. With several, a result of 1 enters armyList[armySelectIndex], 0 returns 0,
                // and any other result keeps waiting. After entering an army the method still
                // returns -1, having set page status 12.
                if (ArmyData.getArmyList().length == 1) {
                    ArmyOps.closeArmySelect();
                    ArmyOps.enterArmy(ArmyOps.armyList[0]);
                    PageMain.setStatus(12);
                } else {
                    int state = ArmyOps.updateArmySelect();
                    if (state == 0) {
                        return 0;
                    } else if (state == 1) {
                        ArmyOps.closeArmySelect();
                        ArmyOps.enterArmy(ArmyOps.armyList[ArmyOps.armySelectIndex]);
                        PageMain.setStatus(12);
                    }
                }
                break;
            case 6:
                return runStateMachine();
        }
        return -1;
    }

    public static void drawStatePopup() {

        // The background extends 10 pixels past the statepop bounds on every side; bounds
        // (100,50,120,80) give a panel at (90,40) of size 140x100. The menu must exist already,
        // which openStatePopup ensures.
        TipPanel.drawPanelBackground(4, ui.MenuManager.getBounds("statepop")[0] - 10, ui.MenuManager.getBounds("statepop")[1] - 10,// 对话框
                ui.MenuManager.getBounds("statepop")[2] + 20, ui.MenuManager.getBounds("statepop")[3] + 20);
        ui.MenuManager.draw("statepop", true, false);

    }

    public static void resetPageState() {
        // Sets listCount back to 6 and touches no other field.
        listCount = 6;
    }

    public static int updateInput() {
        switch (currentState) {
            case 0:
                return handleItemInput();
            case 11:
                // Returns 0 only when the confirm dialog reports 0; every other result keeps the
                // page.
                if (ArmyOps.updateConfirmDialog() == 0) {
                    return 0;
                } else {
                    return -1;
                }
            case 102:
                return updateStatusPanel();
            case 103:
                // A result of 0 or 1 closes the confirm and returns to the status panel (102), but
                // the call itself still returns -1.
                int state = ArmyOps.updateConfirmDialog();
                if (state == 1 || state == 0) {
                    currentState = 102;

                }
                break;
            case 104:
                // Once the illustration dialog reports 0, control goes back to item input (state
                // 0).
                if (DialogScreen.getIlluResult() == 0) {
                    currentState = 0;
                }
                break;
        }
        return -1;
    }

    /**
     * Draws the header image, a panel with two session figures, an item-count line, the clipped
     * scrolling list and four buttons, in that order.
     */
    public static void drawItemList3() {

        short x = bodyRect[0];
        int y = bodyRect[1];
        int width = BaseRes.getResWidth(2005, 0);
        int height = BaseRes.getResHeight(2005, 0);
        int charHeight = TipPanel.getIconHeight(5);
        BaseRes.drawPng(2479, x, y, 0);

        y += rowSpacing;
        TipPanel.drawPanelBackground(5, x, y, panelWidth, panelHeight);

        // The two rows get three equal gaps; panelHeight 100 and row height 20 give offset 20, so
        // the rows start at y+20 and y+60.
        int offset = (panelHeight - height * 2) / 3;
        int startY = y + offset;

        BaseRes.drawPng(2006, x + 5, startY, 0);
        int time =
                (int) GameSessionData.getLastLoginTime();
        TipPanel.drawNumber(5, time, -1,
                x + width + 10, startY
                        + (height - charHeight) / 2, true);

        startY += offset + height;
        BaseRes.drawPng(2005, x + 5, startY, 0);
        TipPanel.drawNumber(6, (int) GameSessionData.getSessionTimeout(), -1, x + width
                + 10, startY + (height - charHeight) / 2, true);

        y += panelHeight;
        // 面板下方区域内竖直居中
        y = (y + y + contentHeight - height) / 2;
        BaseRes.drawPng(2480, x, y, 0);

        int listY = ui.ScrollList.getInfo(groupKey)[1];
        int listW = ui.ScrollList.getInfo(groupKey)[2];
        int listH = ui.ScrollList.getInfo(groupKey)[3];
        width = TipPanel.getCharWidth(5);
        x += BaseRes.getResWidth(2478, 0);
        // Centres the digits vertically within the height of resource 2478.
        startY = (y + y + BaseRes.getResHeight(2478, 0) - TipPanel.getIconHeight(5)) / 2;
        // 两位数的物品数量
        TipPanel.drawDigit(14, 5, x + 5, startY);
        // The count is drawn digit by digit between glyphs 14 and 15. A count of 27 puts 2 at
        // x+5+width and 7 at x+5+width*2.
        TipPanel.drawNumber(5, ItemData.getItemCount() / 10,
                -1, x + 5 + width, startY,
                true);
        TipPanel.drawNumber(5, ItemData.getItemCount() % 10,
                -1, x + 5 + width * 2, startY,
                true);
        TipPanel.drawDigit(15, 5, x + 5 + width * 3, startY);
        x = bodyRect[0];
        // An empty list draws only a background and a message, and no scroll bar or rows.
        if (ui.ScrollList.getCount(groupKey) <= 0) {
            TipPanel.drawPanelBackground(5, x, listY, bodyRect[2], listH);
            if (garrisonSelected) {
                TipPanel.drawOutlinedString(TextData.getText(53, "di_联网数据请求", null),
                        x + 5, listY + 10, 0x7EF8C3, 0, 0);
            } else {
                TipPanel.drawOutlinedString(TextData.getText(5, "di_列表为空", null),
                        x + 5, listY + 10, 0x7EF8C3, 0, 0);
            }
        } else {

            ui.ScrollList.drawScrollBar(groupKey, x + 5 + listW, listY,
                    listH);
            // Row height comes from info[5] split evenly across the rows, minus 3; info[5] = 300
            // with 5 rows gives 57. vy is the scroll offset.
            int chs = ui.ScrollList.getInfo(groupKey)[5]
                    / ui.ScrollList.getCount(groupKey) - 3;
            int vy = ui.ScrollList.getInfo(groupKey)[4];
            // The clip limits rows to the list area; the old clip is restored after the loop so
            // the buttons are not cut off.
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(x, listY - 3, listW, listH);
            for (int size = 0; size < ui.ScrollList.getCount(groupKey); size++) {
                int ly = ui.ScrollList.getItemY(groupKey, size);
                // 只绘制可见的行
                if (ly + chs - vy > 0 && ly - vy <= listH) {
                    boolean highlight = ui.ScrollList.getSelected(groupKey) == size && listStage == 2
                            && clickState == 0;
                    // ly1 is the on-screen row top; ly keeps the unscrolled position, and vy is
                    // subtracted again when the background and highlight are drawn.
                    int ly1 = listY + ly - vy;
                    ly = listY + ly;

                    TipPanel.drawPanelBackground(5, x, ly - vy, listW, chs);
                    // Default icon 2125 at height 48 is used when the item type is 3 and the
                    // item's own icon is missing.
                    int imgId = 2125;
                    int ih = 48;

                    int width1 = 0;
                    int height1 = 0;
                    // 背包中的物品
                    if (size < ItemData.getBagItems().length) {
                        // The type picks the fallback image: 0 gives 2122, 1 gives 2121, 2 gives
                        // 2124, 3 keeps 2125, and any other type gives 0.
                        if (ItemData.getType(ItemData.getBagItems()[size]) == 0) {
                            imgId = 2122;
                        } else if (ItemData.getType(ItemData.getBagItems()[size]) == 1) {
                            imgId = 2121;
                        } else if (ItemData.getType(ItemData.getBagItems()[size]) == 2) {
                            imgId = 2124;
                        } else if (ItemData.getType(ItemData.getBagItems()[size]) != 3) {
                            imgId = 0;
                        }

                        short iconId = TipPanel.resolveIconRes(ItemData.getIconId(ItemData.getBagItems()[size]), 0);
                        // If the item's own icon resource is missing, the type-based fallback is
                        // drawn instead.
                        if (!BaseRes.isResExist(iconId)) {
                            iconId = (short) imgId;
                        }

                        width1 = BaseRes.getResWidth(iconId, 0);
                        height1 = BaseRes.getResHeight(iconId, 0);
                        // An icon id of -1 reserves a width of 48 and keeps height 48 for
                        // centring; otherwise the real icon height centres it in the row.
                        if (iconId == -1) {
                            width1 = 48;
                        } else {
                            ih = height1;
                        }
                        BaseRes.drawPng(iconId, x + 5,
                                (chs - ih) / 2 + ly1, 0);
                        long item = ItemData.getBagItems()[size];
                        // The star string starts with one star and adds one per quality point, so
                        // quality 2 shows three stars.
                        String star = "★";
                        for (int s = 0; s < ItemData.getQuality(item); s++) {
                            star = star + "★";
                        }

                        int color = 0;

                        String name = ItemData.getName(item);
                        if (ItemData.getEnhance(item) > 0) {
                            name = name + "+" + ItemData.getEnhance(item);
                        }
                        // Quality is clamped to the range 0 to qualityNames.length-1. The result
                        // is taken modulo the four text colours, so it never indexes past
                        // textcolor.
                        int level = ItemData.getQuality(item);
                        if (level < 0) {
                            color = 0;
                        } else if (level < ItemData.qualityNames.length) {
                            color = level;
                        } else {
                            color = ItemData.qualityNames.length - 1;
                        }
                        int[] textcolor = {0xD5D3D3, 0x23BEE5, 0x24F009, 0xffff00};

                        // Two text lines are centred in the row by starting at (chs -
                        // rowSpacing*2)/2.
                        TipPanel.drawColorString(name + "(" + ItemData.getLevel(item) + TextData.getText(1586, "di_级", null) + ")", x + 10 + width1,
                                ly1 + (chs - rowSpacing * 2) / 2, 0,
                                textcolor[color % textcolor.length]);// 文字描述
                        TipPanel.drawColorString(TextData.getText(1813, "di_标题品质", null) + ":" + star + "("
                                + ItemData.getQualityValue(item) + ")", x + 10 + width1,
                                ly1 +
                                        rowSpacing + (chs - rowSpacing * 2) / 2, 0,
                                textcolor[color % textcolor.length]);// 文字描述

                    } else {
                        // 已装备的物品
                        int slot = size - ItemData.getBagItems().length;
                        if (ItemData.getType(ItemData.getEquippedItems()[slot]) == 0) {
                            imgId = 2122;
                        } else if (ItemData.getType(ItemData.getEquippedItems()[slot]) == 1) {
                            imgId = 2121;
                        } else if (ItemData.getType(ItemData.getEquippedItems()[slot]) == 2) {
                            imgId = 2124;
                        } else if (ItemData.getType(ItemData.getEquippedItems()[slot]) != 3) {
                            imgId = 0;
                        }

                        short iconId = TipPanel.resolveIconRes(ItemData.getIconId(ItemData.getEquippedItems()[slot]), 0);
                        if (!BaseRes.isResExist(iconId)) {
                            iconId = (short) imgId;
                        }

                        width1 = BaseRes.getResWidth(iconId, 0);
                        height1 = BaseRes.getResHeight(iconId, 0);
                        if (iconId == -1) {
                            width1 = 48;
                        } else {
                            ih = height1;
                        }
                        BaseRes.drawPng(iconId, x + 5,
                                (chs - ih) / 2 + ly1, 0);
                        long item = ItemData.getEquippedItems()[slot];
                        String star = "★";
                        for (int s = 0; s < ItemData.getQuality(item); s++) {
                            star = star + "★";
                        }

                        int color = 0;
                        String name = ItemData.getName(item);
                        if (ItemData.getEnhance(item) > 0) {
                            name = name + "+" + ItemData.getEnhance(item);
                        }
                        int level = ItemData.getQuality(item);
                        // Finds the owning general so a third line can show the name; that extra
                        // line is why equipped rows centre on rowSpacing*3.
                        int index = GeneralData.findIndex(0, ItemData.getGeneralId(item));
                        if (level < 0) {
                            color = 0;
                        } else if (level < ItemData.qualityNames.length) {
                            color = level;
                        } else {
                            color = ItemData.qualityNames.length - 1;
                        }
                        int[] textcolor = {0xD5D3D3, 0x23BEE5, 0x24F009, 0xffff00};

                        TipPanel.drawColorString(name + "(" + ItemData.getLevel(item) + TextData.getText(1586, "di_级", null) + ")", x + 10 + width1,
                                ly1 + (chs - rowSpacing * 3) / 2, 0, textcolor[color % textcolor.length]);// 文字描述
                        TipPanel.drawColorString(TextData.getText(1813, "di_标题品质", null) + ":" + star + "(" + ItemData.getQualityValue(item) + ")", x + 10 + width1,
                                ly1 + rowSpacing + (chs - rowSpacing * 3) / 2, 0, textcolor[color % textcolor.length]);// 文字描述
                        TipPanel.drawColorString(TextData.getText(1814, "di_标题装备将领", null) + GeneralData.getName(0, index), x + 10 + width1,
                                ly1 + rowSpacing * 2 + (chs - rowSpacing * 3) / 2, 0, textcolor[color % textcolor.length]);// 文字描述
                    }

                    // The highlight is drawn after the row content, 2 pixels wider on each side
                    // and 3 pixels taller at top and bottom.
                    if (highlight) {
                        int tmpY = ly - 3;
                        TipPanel.drawPanelBackground(3, x - 2, tmpY - vy, listW + 4, chs + 6);
                    }
                }


            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }
        // The buttons are drawn outside the clip on every frame, even when the list is empty.
        TipPanel.drawItemSlotRaw(closeButtonRect[0],
                closeButtonRect[1],
                8,
                closeButtonRect[2],
                2557,
                listStage == 0 && clickState == 0);

        TipPanel.drawItemSlotRaw(buttonRect[0],
                buttonRect[1],
                8,
                buttonRect[2],
                2648,
                listStage == 1 && clickState == 0);

        TipPanel.drawItemSlotRaw(btnRectD[0],
                btnRectD[1],
                8,
                btnRectD[2],
                2887,
                listStage == 3 && clickState == 0);
        TipPanel.drawItemSlotRaw(helpButtonRect[0],
                helpButtonRect[1],
                8,
                helpButtonRect[2],
                2655,
                listStage == 4 && clickState == 0);

    }

    /**
     * Builds the statepop menu for the given kind: 0 open/return, 1 delay/cancel/return, 2
     * delay/return, 3 drenation/return.
     */
    public static void openStatePopup(int state) {
        popupKind = (byte) state;

        String[] names = null;

        short[] iconIds = null;
        short[] iconIds1 = null;

        if (popupKind == 0) {
            names = new String[]{"stateopen", "statereturn"};
            iconIds = new short[]{2957, 2938};
            iconIds1 = new short[]{2957, 2938};
        } else if (popupKind == 1) {
            names = new String[]{"statedelay", "statecancel", "statereturn"};
            iconIds = new short[]{2959, 2937, 2938};

            iconIds1 = new short[]{2959, 2937, 2938};
        } else if (popupKind == 2) {
            names = new String[]{"statedelay", "statereturn"};
            iconIds = new short[]{2959, 2938};

            iconIds1 = new short[]{2959, 2938};
        } else if (popupKind == 3) {
            names = new String[]{"drenation", "statereturn"};

            iconIds1 = new short[]{3316, 2938};
            iconIds = new short[]{3316, 2938};
        }

        // Height allows getItemHeight(7)+10 per button; three buttons of height 30 give 120.
        int h = names.length * (TipPanel.getItemHeight(7) + 10);
        int w = padding * 2 + 50;
        ui.MenuManager.create("statepop", true);

        // Removes any commands left under these names from an earlier opening before creating them
        // again.
        for (int i = 0; i < names.length; i++) {
            ui.CommandBuffer.remove(names[i]);
        }

        for (int i = 0; i < names.length; i++) {
            ui.CommandBuffer.create(names[i], 7,
                    iconIds[i], iconIds1[i], "",
                    w);
        }
        // Items are added only when place reports 0; the menu is centred using screenWidth and
        // screenHeight.
        if (ui.MenuManager.place("statepop", (screenWidth - w) / 2,
                (screenHeight - h) / 2, w, h) == 0) {
            for (int i = 0; i < names.length; i++) {
                ui.MenuManager.addItem("statepop", names[i]);

            }

        }
    }

    /**
     * Returns 0 to leave the page and -1 otherwise. A confirm is either a key press, a list event
     * or dialogState 2, and it acts on whichever target focusIndex holds.
     */
    public static int handleItemInput() {
        boolean selectionConfirmed = false;
        focusedSlot = ui.ScrollList.getSelected("itemlists");
        int dialogState = TipPanel.getMenuState();
        // Movement and selection run only while getMenuState reports 0; state 2 skips them and
        // goes straight to the confirm step.
        if (dialogState == 0) {

            // A tap on genBounds also starts the press effect, while the key path only resets the
            // press timer.
            if (BaseInput.isPointerAction(1, genBounds[0], genBounds[1], genBounds[2], genBounds[3])) {
                focusIndex = 2;
                TipPanel.startPress(genBounds[0], genBounds[1], genBounds[2], genBounds[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                focusIndex = 2;
                TipPanel.resetPressTimer();
            }

            if (BaseInput.isPointerAction(1, equiBounds[0], equiBounds[1], equiBounds[2], equiBounds[3])
                    || BaseInput.isSingleKeyPressed(131072)) {
                focusIndex = 1;
                TipPanel.resetPressTimer();
            }

            // While a button has focus, key 1 lowers focusIndex, key 2 raises it up to 2, and key
            // 65536 confirms. The keys are then cleared so the list does not also react to them.
            if (focusIndex != 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    if (focusIndex != 0) {
                        focusIndex--;
                    }
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    selectionConfirmed = true;
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    if (focusIndex != 2) {
                        focusIndex++;
                    }
                }
                BaseInput.clearKeyEvent();
            }
            // Decodes the list result. 10000 or more confirms row code-10000 (10003 means row 3).
            // A value equal to the count clamps to the last row and moves focus to button 1. -1
            // becomes row 0. -100 or below selects row -code-100 (-102 means row 2) and returns
            // focus to the list.
            cursorIndex = ui.ScrollList.handleInput("itemlists",
                    3);
            if (ui.ScrollList.getCount
                    ("itemlists") != 0) {

                // 列表返回的事件码
                if (cursorIndex >= 10000) {
                    cursorIndex -= 10000;
                    focusIndex = 0;
                    selectionConfirmed = true;
                } else if (cursorIndex == ui.ScrollList.getCount
                        ("itemlists")) {
                    cursorIndex = ui.ScrollList.getCount("itemlists")
                            - 1;
                    if (cursorIndex == ui.ScrollList.getCount("itemlists"
                            ) - 1) {
                        focusIndex = 1;
                    }
                } else if (cursorIndex == -1) {
                    cursorIndex = 0;
                } else if (cursorIndex <= -100) {
                    cursorIndex = -cursorIndex - 100;
                    focusIndex = 0;

                }
            } else if (focusIndex == 0) {
                focusIndex = 1;
            }

        }

        if (selectionConfirmed || dialogState == 2) {
            // Button 2 clears input and leaves the page by returning 0.
            if (focusIndex == 2) {
                BaseInput.clearState();
                return 0;
            } else if (focusIndex == 1) {
                // If a reply text exists for filterState, a confirm dialog is shown and the page
                // waits in state 104. Otherwise a waiting message is shown and a use-item request
                // is sent.
                if (DialogScreen.replyTexts != null && DialogScreen.replyTexts[filterState] != null) {
                    DialogScreen.showConfirmDialog(
                            DialogScreen.replyTexts[filterState],
                            filterState == 1 ? (short) 3674 : (short) 3675,
                            null, 0);
                    currentState = 104;
                    return -1;
                }
                TipPanel.showMessage(TextData.getText(53, "di_联网数据请求", null));
                DialogScreen.sendUseItemRequest((byte) filterState);
            } else if (focusIndex == 0) {
                // Confirming on the list, including through a list event of 10000 or more,
                // switches to the status panel (state 102).
                BaseInput.clearState();
                currentState = 102;
                drawStatusRows();

            }


        }
        return -1;
    }


}
