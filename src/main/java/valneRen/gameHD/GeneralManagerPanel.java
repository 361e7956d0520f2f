/*
 * Draws and drives a general-management screen made of several sub-panels: a captive stat grid
 * with a visit button and confirm popup, a tabbed equipment view with four slots, a paged officer
 * list, and a profile card. Each sub-panel works the same way. A layout method computes pixel
 * positions into static fields and registers touch commands under a string key, a paint method
 * draws from those fields, and an update method turns touches and focus into state for the next
 * paint. Officer data comes from parallel arrays in ActivityCache.generalData, read at
 * selectedIndex, the row chosen in the list, so each sub-panel's layout must run before its paint
 * or update.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ArmyTable;
import valneRen.data.TextRes;
import valneRen.game.CountryPanel;
import valneRen.game.DialogScreen;
import valneRen.game.GeneralPage;
import valneRen.game.TipPanel;

public class GeneralManagerPanel {
    public static final int PANEL_ID = 8877;

    public static final String GENERAL_MANAGER_KEY = "FAMOS_GENERAL_MANAGER";

    public static final boolean ENABLED = true;

    /**
     * Focused command index in the profile card, reset to -1 by each updatePfRoll. 0 is the name
     * row and 1 to 3 are the info rows, matching the scroll-text key suffixes and the description
     * tooltip shown at 3.
     */
    public static int selectedSlot;

    public static final int PADDING = 8;

    /**
     * PADDING_HEADER and headerHeight set the vertical inset of the equipment area in
     * openLabelPanel. The area starts headerHeight + PADDING_HEADER below the tab panel top and
     * loses headerHeight plus two PADDING_HEADER of height.
     */
    public static int PADDING_HEADER = 8;

    public static int headerHeight = 30;

    /**
     * Captive grid bounds, written by setPanelBounds and read by paintCaptive for the
     * EquipColorData bounds and the tooltip clip rectangle.
     */
    public static int panelX, panelY, panelWidth, panelHeight;

    /**
     * Derived captive grid geometry: icons start at contentX/contentY, value frames at
     * valueX/valueY with size valueWidth by rowHeight, and each of the eight rows sits barStep
     * below the previous one.
     */
    public static int contentX, contentY, valueX, valueY, valueWidth, rowHeight, barStep;

    /**
     * Lays out the captive grid and creates its visit button. It must run before paintCaptive and
     * updateCaptive, since both read these fields and the command group. It also clears
     * visitConfirmPending, so a relayout drops any pending confirmation state.
     */
    public static void setPanelBounds(int x, int y, int width, int height) {
        panelX = x;
        panelY = y;
        panelWidth = width;
        panelHeight = height;
        contentX = x + 8;
        contentY = y + 8 + 3;
        int iconW = BaseRes.getResWidth(9192, 0);
        int gap = 4;
        valueX = contentX + iconW + gap;
        valueY = contentY - 3;
        // The frame ends 8 px from the right edge: valueX + valueWidth = x + 8 + iconW + 4 + width
        // - 16 - 4 - iconW = x + width - 8. For width 300 and iconW 32, valueWidth is 248.
        valueWidth = width - 16 - gap - iconW;
        // Frames are 6 px taller than the text line, which leaves the 3 px top margin paintCaptive
        // centres text in.
        rowHeight = HdRenderer.getLineHeight(5) + 6;
        // Each row gets a tenth of the panel height, so eight rows fill 0.8 of it and row position
        // 8 is free for the button. For height 400, barStep is 40, rows start at contentY + 0
        // through contentY + 280, and the button at contentY + 320.
        barStep = (height / 10);
        visitConfirmPending = false;
        // The button is registered only when addGroup returns 0; any other return value skips
        // registration, so repeated layout calls add no second command here.
        if (GameData.CommandBar.addGroup(ATB_CAPTIVED_KEY) == 0) {
            int pad = HdRenderer.getPadding(3);
            // The button sits at half of the panel width minus the HdRenderer padding. For width
            // 300 and pad 20, halfWidth is 140 and buttonX is contentX + 140.
            int halfWidth = (width - pad) / 2;
            int buttonX = contentX + halfWidth;
            int buttonY = contentY + barStep * 8;
            String cmdName = ATB_CAPTIVED_KEY + "_INDEX_" + 0;
            GameData.CommandRegistry.registerWithValues(cmdName, 3, 8687, 8687);
            GameData.CommandBar.addCommand(ATB_CAPTIVED_KEY, cmdName, buttonX, buttonY);
        }
    }

    /**
     * Draws the icons and empty frames of all eight rows every frame. It fills in values only when
     * officer data exists, so an unloaded list still shows the empty grid.
     */
    public static void paintCaptive() {
        EquipColorData.setBounds(panelX, panelY, panelWidth, panelHeight);
        // Icon order must match the order of the values array below: row i shows icon
        // LoyaltyIconRes[i] beside values[i].
        int[] LoyaltyIconRes = {9192, 9205, 9196, 9207, 9195, 9203, 9193, 9204};
        int x = contentX, y = contentY;
        for (int i = 0; i < 8; i++) {
            BaseRes.drawPng(LoyaltyIconRes[i], x, y, 0);
            y += barStep;
        }
        x = valueX;
        y = valueY;
        for (int i = 0; i < 8; i++) {
            HdRenderer.drawFrame(2, x, y, valueWidth, rowHeight);
            y += barStep;
        }
        if (!hasOfficers()) return;
        BasePaint.setFont(0, DialogScreen.paddingX);
        int officer = selectedIndex;
        short charm = getCharm(officer);
        short politics = getPolitics(officer);
        short base_def = getBaseDefense(officer);
        short morale = getMorale(officer);
        short base_int = getBaseIntellect(officer);
        short ability = getAbility(officer);
        short base_att = getBaseAttack(officer);
        short base_cmd = getBaseCommand(officer);

        int lineHeight = HdRenderer.getLineHeight(5);
        int ctext=1;
        int[] values = {charm, politics, base_def, morale, base_int, ability, base_att, base_cmd};

        x = valueX + 2;
        int h = (rowHeight - lineHeight) / 2;
        y = valueY + h;
        int fontOffsetY = (HdRenderer.getLineHeight(5) - BasePaint.getFontHeight()) / 2;
        for (int i = 0; i < 8; i++) {
            // The first row, charm, is drawn in cyan and the other seven rows in yellow.
            BasePaint.setColor((i == 0) ? 0x00FFFF : 0xFFFF00);
            HdRenderer.drawText(values[i] + "", -1, x, y + fontOffsetY, ctext == 1);
            y += barStep;
        }
        GameData.CommandBar.drawGroup(ATB_CAPTIVED_KEY);
        // updateCaptive sets visitHoverState from the button's focus state, or to -1, so the
        // tooltip shows only for positive focus states.
        if (visitHoverState>0) {
            String cmdName = GameData.CommandBar.getCommandName(ATB_CAPTIVED_KEY, 0);
            String name = TextRes.get(2299, "di_拜访", null);
            int w = GameData.CommandRegistry.widthOf(cmdName) / 2;
            int halfHeight = GameData.CommandRegistry.heightOf(cmdName) / 2;
            // The tooltip is anchored at the centre of the button, and its clip rectangle is the
            // panel inset by 10 px on each side.
            int xx = GameData.CommandBar.getCommandX(ATB_CAPTIVED_KEY, cmdName) + w;
            int yy = GameData.CommandBar.getCommandY(ATB_CAPTIVED_KEY, cmdName) + halfHeight;
            int panelW = panelWidth;
            HdRenderer.drawTooltip(name, 0, xx, yy, panelW / 2, -1, w, halfHeight, 
                  panelX + 10, panelY + 10, panelW - 2 * 10, panelHeight - 20, 
            0, 0xD8CFBE);
        }

        // Restores the font changed above. The early return for missing data comes before setFont,
        // so that path needs no reset.
        BasePaint.resetDefaultFont();
    }

     public static int getSelectedMode() {
        return GeneralVisitPage.getVisibleCount();
    }

    /**
     * layoutPfInfo measures text with fontSize, so the card positions reflect the new value only
     * after layoutPfInfo runs again.
     */
    public static void resetPanelFont() {
        fontSize = DialogScreen.paddingX;
        GeneralVisitPage.refreshLayout();
    }

    public static void reloadAll() {
        GeneralVisitPage.drawTitle();
    }

    /**
     * Each accessor below reads one parallel array of ActivityCache.generalData at the given list
     * row, with no bounds check. A row outside the array throws ArrayIndexOutOfBoundsException,
     * and an array not yet loaded throws NullPointerException. The paint methods check hasOfficers
     * before calling them.
     */
    public static short getBaseAttack(int selected) {
        return ActivityCache.generalData.baseAttack[selected];
    }

    public static short getBaseDefense(int selected) {
        return ActivityCache.generalData.baseDefense[selected];
    }

    public static short getBaseIntellect(int selected) {
        return ActivityCache.generalData.baseIntellect[selected];
    }

    public static short getBaseCommand(int selected) {
        return ActivityCache.generalData.baseCommand[selected];
    }

    /**
     * Experience and its maximum are long values. paintPfInfo divides by getExpMax, so a zero
     * maximum there throws ArithmeticException.
     */
    public static long getExpMax(int selected) {
        return ActivityCache.generalData.expMax[selected];
    }

    public static long getExp(int selected) {
        return ActivityCache.generalData.exp[selected];
    }

    public static byte getLoyalty(int selected) {
        return ActivityCache.generalData.loyalty[selected];
    }

    public static short getPolitics(int selected) {
        return ActivityCache.generalData.politics[selected];
    }

    public static short getCharm(int selected) {
        return ActivityCache.generalData.charm[selected];
    }

    public static short getPortraitId(int selected) {
        return ActivityCache.generalData.portraitId[selected];
    }

    public static short getMaxTroops(int selected) {
        return ActivityCache.generalData.maxTroops[selected];
    }

    public static short getTroops(int selected) {
        return ActivityCache.generalData.troops[selected];
    }

    public static long getOfficerId(int selected) {
        return ActivityCache.generalData.officerId[selected];
    }

    public static short getAbility(int selected) {
        return ActivityCache.generalData.ability[selected];
    }

    public static byte getRank(int selected) {
        return ActivityCache.generalData.rank[selected];
    }

    public static short getMorale(int selected) {
        return ActivityCache.generalData.morale[selected];
    }

    public static String getOfficerName(int selected) {
        return ActivityCache.generalData.officerName[selected];
    }

    /**
     * Counts officers by the length of the rank array and returns 0 when that array is not loaded,
     * so it can be called before data arrives. updateCmdPage passes the count to setCmdCount to
     * size the list.
     */
    public static int getOfficerCount() {
        byte[] rank = ActivityCache.generalData.rank;
        return (rank == null) ? 0 : rank.length;
    }

    public static String getTitle(int selected) {
        return ActivityCache.generalData.title[selected];
    }

    public static String getFaction(int index) {
        return ActivityCache.generalData.faction[index];
    }

    public static String getHometown(int index) {
        return ActivityCache.generalData.hometown[index];
    }

    /**
     * Whatever its name, updateCmdPage treats this value as the current 1-based page. It is passed
     * with captiveSlotCount to setPageOffset, and to requestVisit in updateCaptive.
     */
    public static short getMaxPage() {
        return ActivityCache.generalData.maxPage;
    }

    /**
     * updateCmdPage uses this value as the total page count and raises values of 0 or less to 1.
     */
    public static short getPageSize() {
        return ActivityCache.generalData.pageSize;
    }

    public static byte getRarityIndex(int index) {
        return ActivityCache.generalData.rarityIndex[index];
    }

     /**
      * Removes the group holding the captive visit button that setPanelBounds creates.
      */
     public static void resetCaptiveList() {
        GameData.CommandBar.removeGroup(ATB_CAPTIVED_KEY, true);
    }

    public static short getStarRating(int index) {
        return ActivityCache.generalData.starRating[index];
    }

    /**
     * Officer data counts as present when baseAttack is non-null and non-empty. Callers then rely
     * on the other arrays being long enough for the row they read.
     */
    public static boolean hasOfficers() {
        short[] baseAttack = ActivityCache.generalData.baseAttack;
        return baseAttack != null && baseAttack.length > 0;
    }

    public static byte getSlotType(int index) {
        return ActivityCache.generalData.slotType[index];
    }

    public static final int MODE_NONE = 0;

    public static final String ATB_CAPTIVED_KEY = "FAMOS_GENERAL_MANAGER_ATB_CAPTIVED_CMD_LIST";

    /**
     * True while the visit confirmation popup is open; updateCaptive then polls for its answer
     * instead of handling touches.
     */
    public static boolean visitConfirmPending;

    /**
     * Focus state of the visit button from the last updateCaptive, or -1 when it has no focus.
     * paintCaptive draws the tooltip when this is above 0.
     */
    public static int visitHoverState;

    /**
     * Runs once per frame in one of two modes. While a confirmation is pending it only polls for
     * the answer. Otherwise it handles touches, but only when neither the HdRenderer panel nor a
     * TipPanel is active, so a touch behind an open dialog is ignored.
     */
    public static void updateCaptive () {
        if (visitConfirmPending) {
            int res = HdRenderer.pollResult();
            // A negative poll result means no answer yet, so the pending state carries over to the
            // next frame. Any result of 0 or more closes it, and only 0 sends the visit request
            // with the selected officer's id, the current page value and the page row count.
            if (res >= 0) {
                HdRenderer.setPending(false);
                visitConfirmPending = false;
                if (res == 0) {
                    short generalcount =getMaxPage();
                    ActivityCache.generalData.requestVisit(getOfficerId(selectedIndex), generalcount,captiveSlotCount);
                }
            }
        } else if (!HdRenderer.isPanelBusy() && !TipPanel.checkPanelActive()) {
            visitHoverState = -1;
            // The visit is offered only when the button is touched and officer data exists, since
            // the popup reads the selected officer's star rating.
            if (GameData.CommandBar.handleTouch(ATB_CAPTIVED_KEY) >= 0 && hasOfficers()) {
                visitConfirmPending = true;
                short Star = getStarRating(selectedIndex);
                // The cost shown is looked up by star rating: 1 gives 100, 2 gives 500 and 3 gives
                // 5000. The star rating must be 1 to 3; any other value indexes outside the table
                // and throws.
                HdRenderer.showPopup(TextRes.get(2298, "re_名将拜访", new String[][]{{"武将星级",Star+""},{"贡献值",(new int[]{100,500,5000})[Star-1]+""}}), 0);
            } else {
                // Without a touch, a focused captive button copies its focus state into
                // visitHoverState for the tooltip.
                if (EquipColorData.isHit(ATB_CAPTIVED_KEY,GameData.CommandBar.getFocusedGroup()))
                    visitHoverState = GameData.CommandBar.getFocusState();
            }
        }
    }

    /**
     * Drops the slot layout and the slot command group. paintEquipPanel reads slotPositions, so
     * layoutEquipSlots must run again before the next paint.
     */
    public static void clearEquipList() {
        GeneralManagerPanel.slotPositions = null;
        GameData.CommandBar.removeGroup(EQUIP_LIST_KEY, true);
    }

    public static final String EQUIP_LIST_KEY = "FAMOS_GENERAL_MANAGER_CL_EQUIP_CMD_LIST_NAME";

    /**
     * Four [x, y] slot origins in the order left, top, right, bottom, filled by layoutEquipSlots.
     * The array is null before that and after clearEquipList.
     */
    public static int[][] slotPositions;

    /**
     * Slot hit size: the slot-frame image size less 5 px in each direction.
     */
    public static int slotWidth;

    public static int slotHeight;

    /**
     * Places four equipment slots in a diamond inside the equip area and registers one touch
     * command per slot. It reads equipX, equipY, equipWidth and equipHeight, so openLabelPanel
     * sets those first.
     */
    public static void layoutEquipSlots() {
        GeneralManagerPanel.slotWidth = BaseRes.getResWidth(8248, 0) - 5;
        GeneralManagerPanel.slotHeight = BaseRes.getResHeight(8248, 0) - 5;
        GeneralManagerPanel.slotPositions = new int[4][];
        for (int i=0; i<GeneralManagerPanel.slotPositions.length; i++) {
            GeneralManagerPanel.slotPositions[i] = new int[2];
        }

        // The horizontal inset is a sixth of the spare width and the vertical inset a fifth of the
        // spare height. For equipWidth 300 and slotWidth 60, hGap is 30. The left slot then starts
        // at equipX + 30, the right slot at equipX + 300 - 30 - 60 = equipX + 210, and the top and
        // bottom slots at equipX + 120.
        int hGap = (GeneralManagerPanel.equipWidth - (GeneralManagerPanel.slotWidth * 2)) / 6;
        int vGap = (GeneralManagerPanel.equipHeight - (GeneralManagerPanel.slotHeight * 2)) / 5;
        final int[][] SLOT = GeneralManagerPanel.slotPositions;
        SLOT[0][0] = GeneralManagerPanel.equipX + hGap;
        SLOT[0][1] = GeneralManagerPanel.equipY + (GeneralManagerPanel.equipHeight - GeneralManagerPanel.slotHeight) / 2;
        SLOT[1][0] = GeneralManagerPanel.equipX + (GeneralManagerPanel.equipWidth - GeneralManagerPanel.slotWidth) / 2;
        SLOT[1][1] = GeneralManagerPanel.equipY + vGap;
        SLOT[2][0] = GeneralManagerPanel.equipX + GeneralManagerPanel.equipWidth - hGap - GeneralManagerPanel.slotWidth;
        SLOT[2][1] = GeneralManagerPanel.equipY + (GeneralManagerPanel.equipHeight - GeneralManagerPanel.slotHeight) / 2;
        SLOT[3][0] = GeneralManagerPanel.equipX + (GeneralManagerPanel.equipWidth - GeneralManagerPanel.slotWidth) / 2;
        SLOT[3][1] = GeneralManagerPanel.equipY + GeneralManagerPanel.equipHeight - vGap - GeneralManagerPanel.slotHeight;
        // Commands are added only when addGroup returns 0. Command i carries index i in its name,
        // so paintEquipHover can rebuild the name from equipHoverIndex.
        if (GameData.CommandBar.addGroup(EQUIP_LIST_KEY) == 0) {
            for (int i = 0; i < GeneralManagerPanel.slotPositions.length; i++) {
                String name = EQUIP_LIST_KEY + "_INDEX_" + i;
                GameData.CommandRegistry.register(name, GeneralManagerPanel.slotWidth, GeneralManagerPanel.slotHeight);
                GameData.CommandBar.addCommand(EQUIP_LIST_KEY, name, SLOT[i][0], SLOT[i][1]);
            }
        }
    }

    /**
     * Draws the background image centred in the equip area, the slot commands, each slot image at
     * its stored position, and then the hover tooltip. slotPositions must be set, or SLOT.length
     * throws NullPointerException.
     */
    public static void paintEquipPanel() {
        int px = GeneralManagerPanel.equipX;
        int py = GeneralManagerPanel.equipY;
        int pw = GeneralManagerPanel.equipWidth;
        int ph = GeneralManagerPanel.equipHeight;
        int resId = 8179;
        int bgW = BaseRes.getResWidth(resId, 0);
        int bgH = BaseRes.getResHeight(resId, 0);
        BaseRes.drawPng(resId, px + (pw - bgW) / 2, py + (ph - bgH) / 2, 0);
        GameData.CommandBar.drawGroup(EQUIP_LIST_KEY);

        final int[][] SLOT = GeneralManagerPanel.slotPositions;
        // Image ids follow the slot order left, top, right, bottom, so index i pairs with
        // slotPositions[i].
        int[] slotImgId = {8249, 8248, 8250, 8251};
        
        hasOfficers();
        for (int i = 0; i < SLOT.length; i++) {
            BaseRes.drawPng(slotImgId[i], SLOT[i][0], SLOT[i][1], 0);
        }

        // The tooltip needs both a positive selection or focus state and a hovered slot index;
        // updateEquipTarget resets both each time it runs with data.
        if (GeneralManagerPanel.equipSelected > 0 && equipHoverIndex >= 0) {
            paintEquipHover();
        }
    }

    /**
     * Anchors the tooltip at the centre of the hovered slot's command and clips it to the equip
     * area. Every index below 4, which covers all four slots, gets text resource 1303; a higher
     * index gets null content.
     */
    public static void paintEquipHover() {
        String name = EQUIP_LIST_KEY + "_INDEX_" + equipHoverIndex;
        int w = GameData.CommandRegistry.widthOf(name) / 2;
        int h = GameData.CommandRegistry.heightOf(name) / 2;
        int x = GameData.CommandBar.getCommandX(EQUIP_LIST_KEY, name) + w;
        int y = GameData.CommandBar.getCommandY(EQUIP_LIST_KEY, name) + h;
        int refX = GeneralManagerPanel.equipX;
        int refY = GeneralManagerPanel.equipY;
        int refW = GeneralManagerPanel.equipWidth;
        int refH = GeneralManagerPanel.equipHeight;
        String content = (equipHoverIndex < 4) ? TextRes.get(1303, "di_没有装备", null) : null;
        HdRenderer.drawTooltip(content, 0, x, y, -1, -1, w, h, 
            refX, refY, refW, refH, 0, 0x7EF8C3);
    }

    /**
     * equipSelected is 1 after a touch, the focus state while a slot only has focus, and 0
     * otherwise. equipHoverIndex holds the slot index, or -1.
     */
    public static int equipSelected;

    public static int equipHoverIndex;

    /**
     * Time of the last equipment info request, used to space out repeats. It starts at 0, so the
     * first request goes out once getCurTime exceeds 10000.
     */
    public static long lastRequestTime;

    /**
     * Updates the hovered slot from a touch or from focus. It then requests equipment info for the
     * selected officer if ArmyTable has no entry for that id. Without officer data it returns
     * first and leaves the previous hover values in place.
     */
    public static void updateEquipTarget() {
        if (!hasOfficers()) return;
        long targetId = getOfficerId(selectedIndex);
        equipHoverIndex = -1;
        equipSelected = 0;
        int selected = GameData.CommandBar.handleTouch(EQUIP_LIST_KEY);
        if (selected >= 0) {
            equipHoverIndex = selected;
            equipSelected = 1;
        } else if (EquipColorData.isHit(GameData.CommandBar.getFocusedGroup(), EQUIP_LIST_KEY)) {
            equipHoverIndex = GameData.CommandBar.getFocusIndex();
            equipSelected = GameData.CommandBar.getFocusState();
        }
        if (ArmyTable.findById(targetId) == null) {
            long now = BaseUtil.getCurTime();
            // Requests must be more than 10000 getCurTime units apart, so a missing entry does not
            // trigger a request every frame. lastRequestTime is shared by all officers, so
            // switching officers within that interval also waits.
            if (now - lastRequestTime > 10000L) {
                lastRequestTime = now;
                GeneralPage.requestGeneralEquipInfo(targetId);
            }
        }
    }

    public static final String LABEL_PANEL_KEY = "FAMOS_GENERAL_MANAGER_CL_LABEL_PANEL_NAME";

    public static int equipX;

    public static int equipY;

    public static int equipWidth;

    public static int equipHeight;

    /**
     * Clears the tab panel and the equipment slots together, the two things openLabelPanel sets
     * up.
     */
    public static void closeEquipPanel() {
        GameData.TabPanel.clearTab(LABEL_PANEL_KEY);
        clearEquipList();
    }

    /**
     * Selected tab of the label panel: 0 shows equipment, and any other value shows the not-open
     * text.
     */
    public static int labelState;

    /**
     * Adds the two tab items when addTabPreset returns true, and otherwise reselects item 0. It
     * then derives the equip area and lays out the slots. For x 100, y 50, w 320 and h 260, the
     * area is equipX 108, equipY 88, width 304 and height 260 - 30 - 16 = 214.
     */
    public static void openLabelPanel(int x, int y, int w, int h) {
        if (GameData.TabPanel.addTabPreset(LABEL_PANEL_KEY, new short[] {(short) x, (short) y, (short) w, (short) h}, 1)) {
            GameData.TabPanel.addItem(LABEL_PANEL_KEY, new short[] {2128, 2128}, null);
            GameData.TabPanel.addItem(LABEL_PANEL_KEY, new short[] {2157, 2157}, null);
        } else {
            GameData.TabPanel.selectItem(LABEL_PANEL_KEY, 0);
        }
        labelState = 0;
        GeneralManagerPanel.equipX = x + PADDING;
        GeneralManagerPanel.equipY = y + headerHeight + PADDING_HEADER;
        GeneralManagerPanel.equipWidth = w - 2 * PADDING;
        GeneralManagerPanel.equipHeight = h - headerHeight - 2 * PADDING_HEADER;
        layoutEquipSlots();
    }

    /**
     * Always draws the tab strip. The body depends on labelState, so it shows the tab chosen by
     * the last updateLabelInput.
     */
    public static void paintLabelPanel() {
        GameData.TabPanel.drawTab(LABEL_PANEL_KEY);
        if (labelState == 0) {
            paintEquipPanel();
        } else {
            // Tabs other than 0 show one line of text resource 68 centred in the equip area.
            BasePaint.setColor(0xFFFFFF);
            String title = TextRes.get(68, "di_提示未开放", null);
            int titleWidth = BasePaint.getStringWidth(title);
            BasePaint.drawString(title, GeneralManagerPanel.equipX + (GeneralManagerPanel.equipWidth - titleWidth) / 2,
                    GeneralManagerPanel.equipY + (GeneralManagerPanel.equipHeight - BasePaint.getFontHeight()) / 2, 0);
        }
    }

    /**
     * Input is skipped while a dialog or tip is active. A non-negative pointer result switches
     * tabs. Slot input runs only on tab 0, so switching away also stops equipment info requests.
     */
    public static void updateLabelInput() {
        if (!HdRenderer.isPanelBusy() && !TipPanel.checkPanelActive()) {
            int newLabel = GameData.TabPanel.handlePointer(LABEL_PANEL_KEY);
            if (newLabel >= 0)
                labelState = newLabel;
            if (labelState == 0)
                updateEquipTarget();
        }
    }

    public static int getGeneralPage() {
        return GeneralVisitPage.handleInputOuter();
    }

    public static void handleResponse(int result, String message) {
        GeneralVisitPage.handleResponse(result, message);
    }

    /**
     * A nonzero x shows y in a confirmation tip and stays on the current page. With x 0 from any
     * other status, the current status is saved as the temp status before switching to status 79.
     * With x 0 while already at 79, nothing happens.
     */
    public static void enterEquipPage(int x, String y) {
        if (PageMain.getStatus() == 79) {
            if (x != 0) {
                TipPanel.showConfirm(y);
                return;
            }
        } else if (x != 0) {
            TipPanel.showConfirm(y);
        } else {
            TipPanel.setPanelVisible(false);
            PageMain.setTempStatus(PageMain.getStatus());
            PageMain.setStatus(79);
            GeneralVisitPage.refreshLayout();
        }
    }

    public static final String CM_CMD_LIST_KEY = "FAMOS_GENERAL_MANAGER_CM_CMD_LIST";

    public static final String CM_MANAGER_KEY = "FAMOS_GENERAL_MANAGER_CM_MANAGER_NAME";

    public static final String PAGE_CONTROL_KEY = "FAMOS_GENERAL_MANAGER_CM_CMD_LIST_PAGE_CONTROL";

    public static final String PF_INFO_CMD_LIST_KEY = "FAMOS_GENERAL_MANAGER_PF_INFO_CMD_LIST";

    public static final String PF_INFO_ROLL_KEY = "FAMOS_GENERAL_MANAGER_PF_INFO_ROLL";

    public static final String HELP_KEY = "FAMOS_GENERAL_MANAGER_HELP";

    /**
     * Resets the list's page control and removes the row commands. It also removes the name scroll
     * texts for rows 0 to captiveSlotCount - 1, the keys paintCmdPanel draws long names under.
     */
    public static void refreshCmdList() {
        EquipColorData.resetScroll(PAGE_CONTROL_KEY);
        GameData.CommandBar.removeGroup(CM_CMD_LIST_KEY, true);
        for (int i = 0; i < captiveSlotCount; i++) {
            GameData.ScrollText.remove(CM_MANAGER_KEY + i);
        }
    }

    /**
     * Bounds of the officer list panel from layoutCmdPanel. paintCmdPanel uses them for the
     * EquipColorData bounds and to centre the loading text.
     */
    public static int panelLeft;

    public static int panelTop;

    public static int cmdPanelWidth;

    public static int cmdPanelHeight;

    /**
     * Rows that fit on one page of the list, from layoutCmdPanel. It is passed as the page size to
     * setPageOffset and requestVisit.
     */
    public static int captiveSlotCount;

    /**
     * Row of the selected officer in the current page data; the captive grid, equipment view and
     * profile card all read officer data at this row. setCmdCount keeps it below the row count, so
     * it becomes -1 when the list is empty.
     */
    public static int selectedIndex;

    /**
     * Row height of the list: the larger of FONT_SIZE_SMALL and the icon height.
     */
    public static int captiveFlagA;

    /**
     * Gap between list rows, 2 px plus a share of the leftover height; it is also the offset of
     * the first row from the list top.
     */
    public static int captiveFlagB;

    /**
     * Number of list rows currently registered and painted, set by setCmdCount.
     */
    public static int captiveFlagC;

    /**
     * Origin of the first list row and the row width, set by layoutCmdPanel. Commands and painting
     * both use these values, so touch areas line up with the drawn rows.
     */
    public static int cellX;

    public static int cellY;

    public static int cellWidthLimit;

    /**
     * Font size for the profile card; resetPanelFont refreshes it from DialogScreen.paddingX.
     */
    public static int fontSize = DialogScreen.paddingX;

    /**
     * Vertical offset that centres small-font text on the list icon height.
     */
    public static int textOffsetY;

    /**
     * Focus state and row of the focused list entry, reset by each updateCmdPage. paintCmdPanel
     * marks that row when hoverFlag is positive.
     */
    public static int hoverFlag;

    public static int hoverIndex;

    /**
     * Width the list panel needs: icon, 5 px, three characters of name, 5 px, three characters of
     * level, compared with the page control width, plus a 10 px margin. For iconWidth 24 and a 12
     * px character: 24 + 5 + 36 + 5 + 36 = 106, and with a 120 px control the result is 130. It
     * also refreshes iconWidth and iconHeight.
     */
    public static int calcPanelWidth() {
        measureIcon();
        BasePaint.setFont(0, FONT_SIZE_SMALL);
        int charWidth = BasePaint.getStringWidth(TextRes.get(1589, "di_国", null));
        int w = iconWidth + 5 + charWidth * 3 + 5 + charWidth * 3;
        BasePaint.resetDefaultFont();
        return BaseMath.max(w, EquipColorData.getRowWidth()) + 10;
    }

    /**
     * Places the page control at the bottom centre and divides the height above it into rows; the
     * list runs from 10 px below the top to 10 px above the control. It resets the selection to
     * row 0 and the page control to page 0 of 1 until updateCmdPage supplies real values.
     */
    public static void layoutCmdPanel(int x, int y, int w, int h) {
        panelLeft = x;
        panelTop = y;
        cmdPanelWidth = w;
        cmdPanelHeight = h;
        int left = x + 5;
        int top = y + 10;
        int width = w - 10;
        int controlWidth = EquipColorData.getRowWidth();
        int controlY = y + h - 10 - EquipColorData.getFooterHeight();
        EquipColorData.drawLabel(PAGE_CONTROL_KEY, 0xFF000000, (width - controlWidth) / 2 + left, controlY);
        measureIcon();
        cellWidthLimit = width;
        captiveFlagA = BaseMath.max(FONT_SIZE_SMALL, iconHeight);
        BasePaint.setFont(0, FONT_SIZE_SMALL);
        textOffsetY = (iconHeight - BasePaint.getFontHeight()) / 2;
        BasePaint.resetDefaultFont();
        captiveFlagB = 2;
        int listHeight = controlY - 10 - top;
        // Rows are captiveFlagA tall with a 2 px gap, and 2 px is held back at the top. For
        // example, listHeight = 200 and captiveFlagA = 24 give (200 - 2) / 26 = 7 rows. The area must fit
        // at least one row, or captiveSlotCount is 0 and the division on the next statement
        // throws.
        captiveSlotCount = (listHeight - 2) / (2 + captiveFlagA);
        // spread the leftover height evenly over the row gaps
        captiveFlagB = 2 + (listHeight - 2) % (captiveFlagA + 2) / captiveSlotCount;
        // The first row sits one gap below the list top, the same as the gap between rows.
        cellX = left;
        cellY = top + captiveFlagB;
        selectedIndex = 0;
        EquipColorData.initScroll(PAGE_CONTROL_KEY, 0, 1);
    }

    /**
     * Rebuilds the row commands to match captiveCount. When addGroup returns 2 and the group
     * already holds captiveCount commands, nothing changes. With a different count the group is
     * removed and re-added before the rows are registered. Rows stack every captiveFlagA +
     * captiveFlagB px from cellY.
     */
    public static void setCmdCount(int captiveCount) {
        if (GameData.CommandBar.addGroup(CM_CMD_LIST_KEY) == 2) {
            if (captiveCount == GameData.CommandBar.getCommandCount(CM_CMD_LIST_KEY)) return;
            GameData.CommandBar.removeGroup(CM_CMD_LIST_KEY, true);
            GameData.CommandBar.addGroup(CM_CMD_LIST_KEY);
        }
        int x = cellX;
        int y = cellY;
        int w = cellWidthLimit;
        int h = captiveFlagA;
        int gap = captiveFlagB;
        int step = h + gap;
        for (int i = 0; i < captiveCount; i++) {
            String name = CM_CMD_LIST_KEY + "_INDEX_" + i;
            GameData.CommandRegistry.register(name, w, h);
            GameData.CommandBar.addCommand(CM_CMD_LIST_KEY, name, x, y);
            y += step;
        }
        captiveFlagC = captiveCount;
        // Clamps the selection to the last row: with 3 rows, a selectedIndex of 5 becomes 2, and
        // with 0 rows it becomes -1.
        if (selectedIndex >= captiveCount) selectedIndex = captiveCount - 1;
    }


    /**
     * Draws one row per registered command, each with a type icon, name and level. Without officer
     * data it shows text resource 102 centred and returns before changing the font. updateCmdPage
     * sets the row count captiveFlagC from the rank array length, so every row index exists in
     * that array.
     */
    public static void paintCmdPanel() {
        EquipColorData.setBounds(panelLeft, panelTop, cmdPanelWidth, cmdPanelHeight);
        EquipColorData.clearScroll(PAGE_CONTROL_KEY);
        if (!hasOfficers()) {
            String str = TextRes.get(102, "di_联网刷新中", null);
            BasePaint.drawString(str, panelLeft + (cmdPanelWidth - BasePaint.getStringWidth(str)) / 2, panelTop + (cmdPanelHeight - BasePaint.getFontHeight()) / 2, 0);
            return;
        }
        BasePaint.setFont(0, FONT_SIZE_SMALL);
        BasePaint.setColor(0xE7CE72);
        int charWidth = BasePaint.getStringWidth(TextRes.get(1589, "di_国", null));
        int fontHeight = BasePaint.getFontHeight();
        int left = cellX;
        int top = cellY;
        int rowWidth = cellWidthLimit;
        int rowHeight = captiveFlagA + captiveFlagB;
        int[] imgIds = {8219, 8220, 8217, 8218, 8328};
        for (int i = 0; i < captiveFlagC; i++) {
            int slotType = getSlotType(i);
            String name = getOfficerName(i);
            String levelText = getRank(i) + TextRes.get(1586, "di_级", null);
            // The marker image is drawn for the selected row and for a focused row, so two rows
            // can be marked at once.
            if (i == selectedIndex || (hoverFlag > 0 && hoverIndex == i)) {
                int h = BaseRes.getResHeight(8799, 0);
                BaseRes.drawPng(8799, left + iconWidth + 5 - 16, top + textOffsetY + (fontHeight - h) / 2, 0);
            }
            // map slot types above 4 onto the five available icons
            if (slotType > 4) {
                // Type 5 maps to icon 4, types 6 and 8 to icon 1, and 7 or any value above 8 to
                // icon 0. Values 0 to 4 index the five icons directly; a negative type would index
                // outside imgIds.
                if (slotType == 6 || slotType == 8) slotType = 1;
                else if (slotType == 5) slotType = 4;
                else slotType = 0;
            }
            BaseRes.drawPng(imgIds[slotType], left, top, 0);
            // Names wider than three characters scroll under the key CM_MANAGER_KEY plus the row,
            // highlighted when the row is hovered or selected. Shorter names are drawn plainly.
            if (BasePaint.getStringWidth(name) > charWidth * 3) {
                boolean select = (hoverIndex == i) || (selectedIndex == i);
                GameData.ScrollText.draw(CM_MANAGER_KEY + i, name, left + iconWidth + 5, top + textOffsetY, 36, select, 0xE7CE72);
            } else {
                BasePaint.drawString(name, left + iconWidth + 5, top + textOffsetY, 0);
            }
            // Level text is right-aligned to the row width.
            BasePaint.drawString(levelText, left + rowWidth - BasePaint.getStringWidth(levelText), top + textOffsetY, 0);
            top += rowHeight;
        }
        BasePaint.resetDefaultFont();
    }

    public static int iconWidth;

    public static int iconHeight;

    /**
     * Sizes the list icon from resource 8217, one of the five row icons. calcPanelWidth and
     * layoutCmdPanel call it before they use iconWidth and iconHeight.
     */
    public static void measureIcon() {
        iconWidth = BaseRes.getResWidth(8217, 0);
        iconHeight = BaseRes.getResHeight(8217, 0);
    }

    /**
     * On each call, syncs the row commands with the data and updates the page control from the
     * data's page values. It then handles a page change or a row touch. The control and command
     * count update even while data is missing or a dialog is open; only the input handling is
     * skipped.
     */
    public static void updateCmdPage() {
        hoverFlag = 0;
        hoverIndex = -1;
        int captainCount = getOfficerCount();
        setCmdCount(captainCount);
        short maxPage = getMaxPage();
        short totalPages = getPageSize();
        if (totalPages <= 0) {
            totalPages = 1;
        }
        int page = EquipColorData.getScrollIndex(PAGE_CONTROL_KEY, 0);
        // The scroll index is 0-based while getMaxPage is 1-based, and a mismatch resets the
        // selection to row 0. For getMaxPage 2, a scroll index of 1 keeps the selection.
        if (page != maxPage - 1) selectedIndex = 0;
        EquipColorData.initScroll(PAGE_CONTROL_KEY, maxPage - 1, totalPages);
        if (!hasOfficers()) return;
        if (HdRenderer.isPanelBusy() || TipPanel.checkPanelActive()) return;
        int move = EquipColorData.consumeScroll(PAGE_CONTROL_KEY);
        if (move != 0) {
            // A page step is sent only when it lands within 1 to totalPages: on page 5 of 5, a
            // move of +1 gives 6 and is dropped. The method returns either way, so no row touch is
            // handled in the same call.
            if (maxPage + move >= 1 && maxPage + move <= totalPages) {
                ActivityCache.generalData.setPageOffset(maxPage + move ,captiveSlotCount);
            }
            return;
        }
        int selected = GameData.CommandBar.handleTouch(CM_CMD_LIST_KEY);
        if (selected >= 0) {
            if (selectedIndex != selected) {
                selectedIndex = selected;
            }
        } else {
            if (EquipColorData.isHit(CM_CMD_LIST_KEY, GameData.CommandBar.getFocusedGroup())) {
                hoverIndex = GameData.CommandBar.getFocusIndex();
                hoverFlag = GameData.CommandBar.getFocusState();
            }
        }
    }

    /**
     * Focus state of the help button from the last showHelpText, and 0 otherwise.
     */
    public static int helpState;

    /**
     * Set once the help text has been shown; nothing in this class clears it.
     */
    public static boolean helpShown;

    public static int helpX;

    public static int helpY;

    public static boolean helpEnabled;

    /**
     * Handles the help button. A touch opens the fixed help text through
     * CountryPanel.showIllustration; otherwise the button's focus state goes to helpState. While a
     * dialog or tip is open it does nothing and leaves helpState unchanged.
     */
    public static void showHelpText () {
        if (HdRenderer.isPanelBusy() || TipPanel.checkPanelActive()) return;
        helpState = 0;
        int resp = GameData.CommandBar.handleTouch(HELP_KEY);
        if (resp >= 0) {
            helpShown = true;
            CountryPanel.showIllustration("1.凡本国官员，可拜访并有机会招募本国国王名将。\n2.官职高低可拜访的名将星级不同。\n3.官职与声望等级越高，越容易成功招募。\n4.每次拜访需要消耗贡献：三星消耗5000，二星消耗500，一星消耗100。\n5.每日一次拜访机会，于零时刷新。\n6.每成功拜访招募一名将后，后续拜访获得名将机率将降低。\n7.如国王名将被他国俘虏，本国成员前往掠夺封地营救有机会招募到该名将。");
        } else {
            if (EquipColorData.isHit(HELP_KEY, GameData.CommandBar.getFocusedGroup()))
                helpState = GameData.CommandBar.getFocusState();
        }
    }

    /**
     * Profile card geometry from layoutPfInfo: the value column x, the y of the first value cell,
     * the content area right of the portrait, the name row height and the gap before each info
     * row.
     */
    public static int iconColumnX;

    public static int iconRowStartY;

    public static int contentLeft;

    public static int contentTop;

    public static int contentWidth;

    public static int rowHeightPlus;

    public static int rowGap;

    /**
     * Removes the profile card commands and its four scroll texts. Index 0 is the name and 1 to 3
     * are the info rows, the same suffixes paintPfInfo draws under.
     */
    public static void refreshPfInfoList() {
        GameData.CommandBar.removeGroup(PF_INFO_CMD_LIST_KEY, true);
        for (int i = 0; i < 4; i++) {
            GameData.ScrollText.remove(PF_INFO_ROLL_KEY + i);
        }
    }

    public static int nameX;

    public static int nameY;

    public static int textX;

    public static int textY;

    public static int infoWidth;

    public static int infoRowHeight;

    public static int cellHeight;

    public static int rowSpacing;

    public static int bodyX;

    public static int bodyY;

    public static int rowMaxHeight;

    public static int valueColumnWidth;

    public static int lineHeight;

    public static int layoutX;

    public static int layoutY;

    public static int layoutWidth;

    public static int layoutHeight;

    /**
     * Lays out the profile card: a 66 x 88 portrait box at the left, a name row and three info
     * rows beside it, and four value rows below. It measures text with fontSize, so a new size
     * takes effect only after this runs. Commands register only when addGroup returns 0, so a
     * later call with the group present registers nothing new.
     */
    public static void layoutPfInfo(int x, int y, int w, int h) {
        layoutX = x;
        layoutY = y;
        layoutWidth = w;
        layoutHeight = h;
        BasePaint.setFont(0, fontSize);
        lineHeight = BasePaint.getFontHeight();
        int left = x + PADDING;
        int top = y + 5;
        // Portrait box width of 66 plus 16 px of spacing before the text column.
        int portraitSpace = 66 + 16;
        contentLeft = left + portraitSpace;
        contentTop = top;
        int right = x + w - PADDING;
        contentWidth = right - contentLeft;
        rowHeightPlus = lineHeight + 6;
        infoRowHeight = lineHeight + 6;
        // The name row and three info rows share the 88 px portrait height, with infoGap as the gap
        // before each info row. For lineHeight 16: (88 - 22 - 48) / 3 = 6. A large enough font
        // makes infoGap negative and the rows overlap.
        int infoGap = (88 - (rowHeightPlus) - lineHeight*3) / 3;
        rowGap = infoGap;
        top = top + rowHeightPlus + infoGap;
        nameX = contentLeft;
        // Centres the info icon image on the text line. textY starts 3 px above the line, so text
        // inside the 6 px taller frame sits at a 3 px inset.
        nameY = top + (lineHeight - BaseRes.getResHeight(9197, 0)) / 2;
        int infoIconWidth = BaseRes.getResWidth(9200, 0);
        textX = nameX + infoIconWidth;
        textY = top - 3;
        infoWidth = right - textX;
        infoRowHeight =  lineHeight + 6;

        int bodyIconWidth = BaseRes.getResWidth(9206, 0);
        int rHeight = BaseRes.getResHeight(9206, 0);
        int valueCellHeight = HdRenderer.getLineHeight(5) + 6;
        cellHeight = valueCellHeight;
        rowMaxHeight = BaseMath.max(rHeight, valueCellHeight);
        int spacing = 2;
        rowSpacing = spacing;
        // The body starts below the 88 px portrait band, after the 2 px row spacing and 2 px more.
        int bodyTop = contentTop + 88 + spacing + 2;

        bodyX = left;
        bodyY = bodyTop + (rowMaxHeight - rHeight) / 2;
        iconColumnX = left + 3 + bodyIconWidth;
        // Icons and value cells are each centred within rowMaxHeight, the taller of the two, so
        // rows of different heights line up. For an icon height of 30 and a cell height of 24, the
        // cell starts 3 px below the row top.
        iconRowStartY = bodyTop + (rowMaxHeight - valueCellHeight) / 2;
        valueColumnWidth = BaseRes.getResWidth(8227, 0);
        if (GameData.CommandBar.addGroup(PF_INFO_CMD_LIST_KEY) == 0) {
            String name = PF_INFO_CMD_LIST_KEY + "_NAME";
            GameData.CommandRegistry.register(name, contentWidth, rowHeightPlus);
            GameData.CommandBar.addCommand(PF_INFO_CMD_LIST_KEY, name, contentLeft, contentTop);
            int xx = textX;
            int yy = textY;
            for (int i = 0; i < 3; i++) {
                String infoName = PF_INFO_CMD_LIST_KEY + "_INFO_" + i;
                GameData.CommandRegistry.register(infoName, infoWidth, infoRowHeight);
                GameData.CommandBar.addCommand(PF_INFO_CMD_LIST_KEY, infoName, xx, yy);
                // This step (infoGap + lineHeight) must equal the one paintPfInfo uses (rowGap +
                // lineHeight), so the touch areas stay on the drawn frames.
                yy += infoGap + lineHeight;
            }
        }
        BasePaint.resetDefaultFont();
    }

    /**
     * Draws the card for selectedIndex: portrait and rank, name, three info rows and four value
     * rows. The background is drawn even without data. Scroll highlights and the description
     * tooltip follow selectedSlot from updatePfRoll.
     */
    public static void paintPfInfo() {
        BaseRes.drawPng(8256, layoutX, layoutY, 0);
        if (!hasOfficers()) return;
        BasePaint.setFont(0, fontSize);
        int selected = selectedIndex;
        int iconX = layoutX + 12;
        int iconY = layoutY + 12;
        short id = getPortraitId(selected);

        // The portrait is centred in the 66 x 88 box and then lifted 13 px. The rank text sits in
        // a 20 px band starting 54 px below the box top.
        int portraitOffsetX = (66 - BaseRes.getResWidth(id, 0)) / 2;
        int portraitOffsetY = (88 - BaseRes.getResHeight(id, 0)) / 2;
        BaseRes.drawPng(id, iconX + portraitOffsetX, iconY + portraitOffsetY - 13, 0);
        String rank = getRank(selected) + TextRes.get(1586, "di_级", null);
        int rankX = iconX + (66 - BasePaint.getStringWidth(rank)) / 2;
        int rankY = iconY + 54 + (20 - BasePaint.getFontHeight()) / 2;
        BasePaint.setColor(0xFFFB5D);
        BasePaint.drawString(rank, rankX, rankY, 0);

        HdRenderer.drawFrame(2, contentLeft, contentTop, contentWidth, rowHeightPlus);
        String name = getOfficerName(selected);
        int nameWidth = BasePaint.getStringWidth(name);
        int maxNameWidth = contentWidth - 5 - 5;
        int nameColor = 0xF8DE49;
        int sx = contentLeft + 5;
        int sy = contentTop + 3;
        // Names narrower than the frame minus 5 px of padding on each side are centred; longer
        // names scroll under key 0.
        if (nameWidth < maxNameWidth) {
            BasePaint.drawString(name, sx + (maxNameWidth - nameWidth) / 2, sy, 0);
        } else {
            GameData.ScrollText.draw(PF_INFO_ROLL_KEY + 0, name, sx, sy, maxNameWidth, selectedSlot == 0, nameColor);
        }
        String faction = getFaction(selected);
        String hometown = getHometown(selected);
        String generalType = ArmyTable.getGeneralTypeName(getRarityIndex(selected));
        int[] imgIds = {9200, 9201, 9197};
        String[] infoText = {faction, hometown, generalType};
        int rowOffset = 0;
        int descX = 0;
        int descY = 0;
        for (int i = 0; i < 3; i++) {
            int ix = nameX;
            int iy = nameY + rowOffset;
            BaseRes.drawPng(imgIds[i], ix, iy, 0);
            int frameX = textX;
            int frameY = textY + rowOffset;
            HdRenderer.drawFrame(2, frameX, frameY, infoWidth, infoRowHeight);
            String text = infoText[i];
            int textWidth = BasePaint.getStringWidth(text);
            int maxTextWidth = infoWidth - 5*2;
            int infoTextX = frameX + 5;
            int infoTextY = frameY + 3;
            if (textWidth < maxTextWidth) {
                BasePaint.setColor(0xFF9A14);
                BasePaint.drawString(text, infoTextX + (maxTextWidth - textWidth) / 2, infoTextY, 0);
            } else {
                // Info row i scrolls under key i + 1, which matches command index i + 1, so a
                // focused row highlights its own text.
                int scrollIndex = i + 1;
                GameData.ScrollText.draw(PF_INFO_ROLL_KEY + scrollIndex, text, infoTextX, infoTextY, maxTextWidth, selectedSlot == scrollIndex, 0xFF9A14);
            }
            // The centre of the third info row's text is kept as the anchor for the description
            // tooltip drawn at the end.
            if (i == 2) {
                descX = infoTextX + infoWidth / 2;
                descY = infoTextY + infoRowHeight / 2;
            }
            rowOffset += rowGap + lineHeight;
        }
        BasePaint.setColor(0xF9BF51);
        byte loyalty = getLoyalty(selected);
        long exp = getExp(selected);
        long expMax = getExpMax(selected);
        short troops = getTroops(selected);
        short maxTroops = getMaxTroops(selected);
        int[] bodyIconIds = {8661, 8662, 9198, 9202, 9206};
        int firstIconWidth = BaseRes.getResWidth(bodyIconIds[0] , 0);
        int ix = bodyX;
        int iy = bodyY;
        for (int i = 0; i < 4; i++) {
            BaseRes.drawPng(bodyIconIds[i], ix, iy, 0);
            iy += rowSpacing + rowMaxHeight;
        }
        // The fifth icon goes in row 1, at the start of the second loyalty frame plus 4 px.
        ix += (valueColumnWidth + firstIconWidth) / 2 + 4;
        iy = bodyY + rowSpacing + rowMaxHeight;
        BaseRes.drawPng(bodyIconIds[4], ix, iy, 0);

        int cx = iconColumnX;
        int cy = iconRowStartY;
        for (int i = 0; i < 4; i++) {
            if (i == 1) {
                // Row 1 is split in two around a gap as wide as the first icon. For example,
                // valueColumnWidth 200 and firstIconWidth 20 give two 90 px halves, with the second
                // starting at +110. The loyalty value is drawn in the second half.
                HdRenderer.drawFrame(2, cx, cy, (valueColumnWidth - firstIconWidth) / 2, cellHeight);
                HdRenderer.drawFrame(2, cx + (valueColumnWidth + firstIconWidth) / 2, cy, (valueColumnWidth - firstIconWidth) / 2, cellHeight);
            } else {
                HdRenderer.drawFrame(2, cx, cy, valueColumnWidth, cellHeight);
            }
            cy += rowSpacing + rowMaxHeight;
        }
        int tx = iconColumnX + 5;
        int ty = iconRowStartY + 3;
        int h = (HdRenderer.getLineHeight(5) - BasePaint.getFontHeight()) / 2;

        int ctext=1;
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                BasePaint.setColor(0xF9BF51);
                BasePaint.drawString(getTitle(selected), tx, ty + (cellHeight - 6 - BasePaint.getFontHeight()) / 2, 0);
            } else if (i == 1) {
                BasePaint.setColor(0xF9BF51);
                BasePaint.drawString(getStarRating(selected) + TextRes.get(2297, "di_星", null), tx, ty + (cellHeight - 6 - BasePaint.getFontHeight()) / 2, 0);
                BasePaint.setColor(0x00FFFF);
                HdRenderer.drawText(loyalty + "", -1, tx + (valueColumnWidth + firstIconWidth) / 2, ty + h, ctext == 1);
            } else if (i == 2) {
                int w = BaseRes.getResWidth(8227, 0);
                // The bar image is cut to the exp share of its width, computed in long. For width
                // 200, exp 30 and expMax 120, the bar is 50 px. An expMax of 0 throws
                // ArithmeticException.
                int progressWidth = (int) (w * exp / expMax);
                int progressHeight = BaseRes.getResHeight(8227, 0);
                BaseRes.drawPng(8227, tx - 5, ty - 3 + 1, 0, 0, progressWidth, progressHeight, 0, false);
                BasePaint.setColor(0xffff00);
                HdRenderer.drawText(exp + "/" + expMax, -1, tx, ty + h, ctext == 1);
            } else if (i == 3) {
                BasePaint.setColor(0xffff00);
                HdRenderer.drawText(troops + "/" + maxTroops, -1, tx, ty + h, ctext == 1);
            }
            ty += rowSpacing + rowMaxHeight;
        }
        BasePaint.resetDefaultFont();
        // selectedSlot 3 is the third info row. Focusing it shows the wrapped description for the
        // general type, up to 40% of the card width wide.
        if (selectedSlot == 3) {
            String desc = ArmyTable.getGeneralDesc(getRarityIndex(selected));
            HdRenderer.drawWrappedText(desc, 0, descX, descY, layoutWidth * 4 / 10, -1, layoutX, layoutY, layoutWidth, layoutHeight, 0, 0xB3B3B3);
        }
    }

    /**
     * Sets selectedSlot to the focused command index of the card, or leaves it -1 when nothing in
     * the group has focus or a dialog or tip is open.
     */
    public static void updatePfRoll() {
        selectedSlot = -1;
        if (HdRenderer.isPanelBusy() || TipPanel.checkPanelActive()) return;
        GameData.CommandBar.handleTouch(PF_INFO_CMD_LIST_KEY);
        if (EquipColorData.isHit(PF_INFO_CMD_LIST_KEY, GameData.CommandBar.getFocusedGroup())) {
            selectedSlot = GameData.CommandBar.getFocusIndex();
        }
    }

    public static void resetGeneralView() {
        GeneralVisitPage.openHelp();
    }

    public static final int CAPTIVE_PADDING = 8;

    /**
     * Eight rows, the same count the captive loops in paintCaptive use.
     */
    public static final int CAPTIVE_ROW_COUNT = 8;

    public static final int CAPTIVE_ICON_GAP = 4;

    public static final int CAPTIVE_VALUE_INSET = 2;

    public static final int CAPTIVE_TOP_OFFSET = 3;

    public static final int INFO_BASE_OFFSET = 0;

    public static final int INFO_TOP_MARGIN = 5;

    public static final int INFO_ROW_GAP = 2;

    public static final int INFO_ROW_COUNT = 4;

    public static final int INFO_TEXT_INSET = 5;

    public static final int INFO_TEXT_OFFSET = 3;

    public static final int ROLL_INDEX_OFFSET = 1;

    public static final int FRAME_STYLE = 2;

    public static final int EQUIP_PADDING = 8;

    public static final int NAME_CHAR_COUNT = 3;

    public static final int LIST_ICON_GAP = 5;

    /**
     * Font size for the officer list rows and for the character measurement in calcPanelWidth.
     */
    public static final int FONT_SIZE_SMALL = 12;

    public static final int LIST_MARGIN_LEFT = 5;

    public static final int LIST_MARGIN_RIGHT = 5;

    public static final int LIST_PADDING = 10;

    public static final int PORTRAIT_OFFSET_X = 12;

    public static final int PORTRAIT_OFFSET_Y = 12;

    /**
     * 66 x 88 is the portrait box size that layoutPfInfo and paintPfInfo use.
     */
    public static final int ICON_WIDTH = 66;

    public static final int ICON_HEIGHT = 88;

    public static final int PORTRAIT_TEXT_INSET = 5;

    public static final int COLOR_TEXT = 0xF9BF51;

    public static final int COLOR_HIGHLIGHT = 0xFF9A14;

    public static final int COLOR_ROLL = 0xF8DE49;

    public static final short RESULT_OK = 0;

    public static final short RESULT_ERR_1 = -1;

    public static final short RESULT_ERR_2 = -2;

    public static final short RESULT_ERR_3 = -3;

    public static final short RESULT_ERR_4 = -4;

    public static final short RESULT_ERR_5 = -5;

    public static final short RESULT_ERR_12 = -12;

    public static final short RESULT_ERR_OTHER = -99;

    /**
     * CODE_SUCCESS is 1 while RESULT_OK is 0, so a value must be matched against the right set.
     */
    public static final short CODE_SUCCESS = 1;

    public static final short CODE_NONE = 0;

    public static final short CODE_ERR_1 = -1;

    public static final short CODE_ERR_2 = -2;

    public static final short CODE_ERR_3 = -3;

    public static final short CODE_ERR_4 = -4;

    public static final short CODE_ERR_5 = -5;

    public static final short CODE_ERR_6 = -6;

    public static final short CODE_ERR_7 = -7;

    public static final short CODE_ERR_8 = -8;

    public static final short CODE_ERR_9 = -9;

    public static final short CODE_ERR_10 = -10;

    public static final short CODE_ERR_11 = -11;

    public static final short CODE_ERR_12 = -12;

    public static final short CODE_ERR_OTHER = -99;

}
