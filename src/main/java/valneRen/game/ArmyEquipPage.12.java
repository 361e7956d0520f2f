/*
 * Draws an army and equipment page and sends item and role requests to the server. drawItemRow
 * picks a header of counters by entry code and then draws the scrolling list named by
 * currentListName. drawDetail shows the text of one item, taken from a list selection or from
 * cityEntries and extraItemIds, with a colour chosen by quality. The sendUseItem and
 * updateRoleState requests are built on named BaseIO streams, and onUseResult reads the reply to a
 * use. All state lives in static fields that the draw, layout and request methods share, so each
 * draw shows whatever the last layout or reply left in them.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

public class ArmyEquipPage {

    /**
     * Set to -1 by roleList before a new row is selected in the "role" table.
     */
    public static int selectedIndex2;
    public static int itemCount;
    public static String bodyText;
    public static short secondButtonResId;
    public static String secondButtonText;
    public static int extraCount;
    public static String titleText;
    public static short titleResId;
    public static int[] secondButtonRect;
    public static final byte STATE_NOTICE = 6;
    public static int[] firstButtonRect;
    public static final String ITEM_LIST_NAME = "itemlists";
    public static int focusRow;
    /**
     * Focus between the dialog buttons: 0 highlights the first button, 1 the second.
     */
    public static int buttonFocus;
    public static boolean flagSelected;
    public static byte actionState2;
    public static byte bagMode;
    public static int[] leftBarRect;
    public static int cursor;
    /**
     * Row height set by buildCityList (three font heights, at least 60) and also used by
     * drawItemRow for each list row.
     */
    public static int rowHeight;
    public static int[] buttonBounds;
    public static short[] panelRect;
    public static int pageIndex;
    public static int focusIndex2;
    public static int headerPadding;
    public static final byte GLYPH_SLASH = 11;
    /**
     * Number of entries shown per screen in buildCityList; when it is 0, the screen always gets 0
     * rows.
     */
    public static int columnCount;
    /**
     * In drawItemRow, 1 puts focus on the bottom button and 0 lets the cursor row of the list be
     * highlighted.
     */
    public static int confirmFlag;
    public static int useType;
    public static int listCount;
    public static String messageText;
    /**
     * Together with extraItemIds, forms one index range in drawDetail: indexes below
     * cityEntries.length read this array and the rest read extraItemIds.
     */
    public static long[] cityEntries;
    public static int scrollOffset;
    public static final short ICON_GEM = 2727;
    public static long[] extraItemIds;
    public static final int QUALITY_COUNT = 4;
    public static int rowTotal;
    public static final short ICON_STATUS = 2732;
    public static int entryIndex;
    public static int listState;
    public static final short ICON_BASE = 2720;
    public static final byte LIST_STYLE = 23;
    /**
     * Focus among the detail buttons: 2 and 1 are the two fixed buttons, 3 the action button and 0
     * the buttonRectA button.
     */
    public static int tabIndex2;
    public static final int BUTTON_STYLE = 8;
    public static int[] tabBounds;
    public static final int MARGIN = 10;
    public static int[] buttonRectA;
    public static int[] buttonRectB;
    public static int[] actionBounds;
    public static int tabIndex;
    public static int contentHeight;
    public static int cursorIndex;
    public static final String[] MENU_LABELS;
    public static String selectedName;
    public static int capacityB;
    /**
     * Name of the ScrollList that drawItemRow draws and measures; the list must exist under this
     * name before drawing.
     */
    public static String currentListName;
    public static int sellCount;
    public static int bagCount;
    public static int bonusCount;
    public static int dueCount;
    public static int extraCount2;
    public static int pendingCount;
    public static String groupKey;
    public static boolean detailOpen;

    // Title, wrapped body text and up to two buttons; the second button shows an image or a text label.
    public static void drawConfirmDialog() {
        String title = titleText;
        if (title == null) {
            DialogScreen.drawTitleImage(titleResId);
        } else {
            drawTitleText(title);
        }
        String body = bodyText;
        short[] rect = DialogScreen.dialogRect;
        TipPanel.drawTextBox(body, rect[0] + 10, rect[4] + 10, rect[0] + 10, rect[4] + 10, rect[2] - 20, rect[5] - 20, 8321219, 0);
        int[] first = firstButtonRect;
        // The first button always uses resource 2547 and is highlighted when buttonFocus is 0.
        TipPanel.drawItemSlotRaw(first[0], first[1], 40, first[2], 2547, buttonFocus == 0);
        String label = secondButtonText;
        // The second button is an image only when there is no text label and the resource id is
        // nonzero; it then returns early so the text branch cannot also run.
        if (label == null) {
            short resId = secondButtonResId;
            if (resId != 0) {
                int[] second = secondButtonRect;
                // flagSelected switches the slot style from 40 to 41 for the image button only.
                TipPanel.drawItemSlotRaw(second[0], second[1], flagSelected ? 41 : 40, second[2], resId, buttonFocus == 1);
                return;
            }
        }
        // When both a label and a nonzero resource id are set, no second button is drawn, and none
        // is drawn either when neither is set.
        if (label != null && secondButtonResId == 0) {
            int[] second = secondButtonRect;
            TipPanel.drawItemSlotText(second[0], second[1], 40, second[2], label, buttonFocus == 1);
        }
    }

    public static int getItemCount() {
        return itemCount;
    }

    public static void updateRoleState(int role_id, int state, int is_finish, int broken_time) {
        // The fields are written as long, short, byte and int in that order under the
        // "reqRoleStatusSet" stream, and the reader of message 4418 must expect that layout;
        // role_id is widened to a long, while state and is_finish are cut down to short and byte.
        BaseIO.openDos("reqRoleStatusSet");
        BaseIO.writeLong("reqRoleStatusSet", role_id);
        BaseIO.writeShort("reqRoleStatusSet", (short) state);
        BaseIO.writeByte("reqRoleStatusSet", (byte) is_finish);
        BaseIO.writeInt("reqRoleStatusSet", broken_time);
        // The bytes are taken from the stream before closeDos, and only the array is passed to the
        // sender.
        byte[] payload = BaseIO.dos2DataArray("reqRoleStatusSet");
        BaseIO.closeDos("reqRoleStatusSet");
        valneRen.conn.NetSender.send((short) 4418, payload);
    }

    public static void roleList(int roleIndex) {
        selectedIndex2 = -1;
        // Clearing selectedIndex2 first means no earlier selection stays set once the new row is
        // chosen.
        UiWidgets.TableList.selectItem("role", roleIndex);
    }

    // Draws the page header with its counters, then the item list below it.
    public static void drawItemRow(int itemEntry) {
        // Each header lays out a block that is iconW + 10 + five digit widths wide, centred in
        // innerWidth and shifted 5 right. For example, with innerWidth 200, iconW 20 and digitW5
        // 8, the block is 70 wide and starts at offset 65, so the icon sits at innerX+70, the
        // first number at innerX+100, glyph 14 one digit earlier at 92, the glyph 11 separator at
        // 116, the second number at 124 and glyph 15 at 140.
        int digitW5 = TipPanel.getCharWidth((byte) 5);
        int digitH5 = TipPanel.getIconHeight((byte) 5);
        int iconW = BaseRes.getResWidth((short) 2726, 0);
        int iconH = BaseRes.getResHeight((short) 2726, 0);
        int textH = TipPanel.getItemHeight((short) 9);
        // Entry codes 0, 2, 4, 10, 6, 8 and 12 each pick one header; any other code draws no
        // header but still draws the list below.
        if (itemEntry == 0) {
            DialogScreen.drawIlluPanel("");

            BaseRes.drawPng((short) 2470, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2726, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconH) / 2, 0);
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            TipPanel.drawNumber((byte) 5, dueCount, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 11, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 * 2 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            TipPanel.drawNumber((byte) 5, bonusCount, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 * 3 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 * 5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
        } else if (itemEntry == 2) {
            DialogScreen.drawIlluPanel("");

            BaseRes.drawPng((short) 2473, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2590, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconH) / 2, 0);
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            TipPanel.drawNumber((byte) 5, pendingCount, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            // The two-number slots leave room for two digits each; a value of 100 or more (or -100
            // or less) pushes every glyph after it one digit width right.
            int offsetFirst = pendingCount / 100 != 0 ? digitW5 : 0;
            TipPanel.drawDigit((byte) 11, (byte) 5, TipPanel.innerX + offsetFirst + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 * 2 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            TipPanel.drawNumber((byte) 5, extraCount2, -1, TipPanel.innerX + offsetFirst + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 * 3 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            int offsetSecond = extraCount2 / 100 == 0 ? 0 : digitW5;
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + offsetFirst + offsetSecond + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 * 5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
        } else if (itemEntry == 4) {
            DialogScreen.drawIlluPanel("");

            BaseRes.drawPng((short) 2472, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2733, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconH) / 2, 0);
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            TipPanel.drawNumber((byte) 5, capacityB, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            // Single-number layout: glyph 15 follows one digit width after the number, plus one
            // more once capacityB reaches 10.
            int pxB = capacityB / 10 > 0 ? digitW5 : 0;
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + pxB + (TipPanel.innerWidth - (iconW + 10 + digitW5 * 5)) / 2 + iconW + 10 + digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
        } else if (itemEntry == 10) {
            DialogScreen.drawIlluPanel("");

            // This header centres on the size of resource 2737 instead of 2726.
            int iconW2 = BaseRes.getResWidth((short) 2737, 0);
            int iconH2 = BaseRes.getResHeight((short) 2737, 0);
            BaseRes.drawPng((short) 2466, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2737, TipPanel.innerX + (TipPanel.innerWidth - (iconW2 + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconH2) / 2, 0);
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW2 + 10 + digitW5 * 5)) / 2 + iconW2 + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            // The value drawNumber returns is added as an x offset for the closing glyph, so that
            // glyph follows the number whatever its digit count.
            int numWidthB = TipPanel.drawNumber((byte) 5, bagCount + extraCount, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconW2 + 10 + digitW5 * 5)) / 2 + iconW2 + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconW2 + 10 + digitW5 * 5)) / 2 + iconW2 + 10 + numWidthB + 5, TipPanel.innerY + (textH - digitH5) / 2);
        } else if (itemEntry == 6) {
            // Headers 6, 8 and 12 centre their block on the size of resource 2838, whatever icon
            // they then draw.
            int iconWd = BaseRes.getResWidth((short) 2838, 0);
            int iconHd = BaseRes.getResHeight((short) 2838, 0);
            DialogScreen.drawIlluPanel("");

            BaseRes.drawPng((short) 2476, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2838, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconHd) / 2, 0);
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            // The first number is how many armies getArmies(0) returns, and the second is the
            // capacity from PlayerData.
            TipPanel.drawNumber((byte) 5, valneRen.data.ArmyTable.getArmies(0).length, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 11, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + digitW5 * 2 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            TipPanel.drawNumber((byte) 5, valneRen.data.PlayerData.getArmyCapacity(), -1, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + digitW5 * 3 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + digitW5 * 5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
        } else if (itemEntry == 8) {
            int iconWd = BaseRes.getResWidth((short) 2838, 0);
            int iconHd = BaseRes.getResHeight((short) 2838, 0);
            DialogScreen.drawIlluPanel("");
            BaseRes.drawPng((short) 2475, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2834, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconHd) / 2, 0);
            // In this header, glyph 14, the number and the closing glyph all sit one extra digit
            // width to the right.
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + digitW5 + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            int num2Count = TipPanel.drawNumber((byte) 5, valneRen.data.ArmyTable.getArmies(1).length, -1, TipPanel.innerX + digitW5 + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + digitW5 + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + num2Count + 5, TipPanel.innerY + (textH - digitH5) / 2);
        } else if (itemEntry == 12) {
            int iconWd = BaseRes.getResWidth((short) 2838, 0);
            int iconHd = BaseRes.getResHeight((short) 2838, 0);
            DialogScreen.drawIlluPanel("");
            BaseRes.drawPng((short) 2471, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
            BaseRes.drawPng((short) 2728, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + 5, TipPanel.innerY + (textH - iconHd) / 2, 0);
            TipPanel.drawDigit((byte) 14, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 - digitW5 + 5, TipPanel.innerY + (textH - digitH5) / 2);
            int num2Count = TipPanel.drawNumber((byte) 5, sellCount, -1, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + 5, TipPanel.innerY + (textH - digitH5) / 2, true);
            TipPanel.drawDigit((byte) 15, (byte) 5, TipPanel.innerX + (TipPanel.innerWidth - (iconWd + 10 + digitW5 * 5)) / 2 + iconWd + 10 + num2Count + 5, TipPanel.innerY + (textH - digitH5) / 2);
        }

        // Holds the height of resource 2470; the list starts that height plus 10 below innerTop,
        // under the header image.
        int iconCenterWidth = BaseRes.getResHeight((short) 2470, 0);

        // The list is drawn at the right edge of the inner area, with bounds[3] as its visible
        // height.
        UiWidgets.ScrollList.drawList(currentListName, TipPanel.innerX + TipPanel.innerWidth - 10, TipPanel.innerTop + iconCenterWidth + 5 + 5, UiWidgets.ScrollList.getBoundsByName(currentListName)[3]);

        // The bottom button is highlighted only while confirmFlag is 1.
        TipPanel.drawItemSlotRaw(buttonBounds[0], buttonBounds[1], (byte) 8, buttonBounds[2], (short) 2547, confirmFlag == 1);
        int listXStart = TipPanel.innerX + 10;
        // bounds[4] is taken away as the scroll offset, so a row's screen y is listYStart plus its
        // offset within the list.
        int listYStart = TipPanel.innerTop + iconCenterWidth + 5 + 5 - UiWidgets.ScrollList.getBoundsByName(currentListName)[4];
        int listWidthContent = UiWidgets.ScrollList.getBoundsByName(currentListName)[2] - 10;
        int itemHeight = rowHeight;
        // An empty list still gets its background panel, with the empty-list text in place of
        // rows.
        if (UiWidgets.ScrollList.getItemCountByName(currentListName) == 0) {
            TipPanel.drawPanelBackground(5, listXStart - 5, TipPanel.innerTop + iconCenterWidth + 5 + 5, listWidthContent + 15, UiWidgets.ScrollList.getBoundsByName(currentListName)[3]);

            TipPanel.drawOutlinedString(valneRen.data.TextRes.getText(5, "di_列表为空", null), listXStart, TipPanel.innerTop + iconCenterWidth + 5 + 5 + 5, 13421772, 0, 0);
        } else {

            DialogScreen.drawSeparator();
            // The clip is saved here and restored after the loop, so rows that scroll out are cut
            // off and later drawing is not clipped.
            int[] old = BasePaint.getClip();
            BasePaint.setClip(listXStart - 5, TipPanel.innerTop + iconCenterWidth + 5 - 3, listWidthContent, UiWidgets.ScrollList.getBoundsByName(currentListName)[3]);

            int i = 0;

            int y;
            // The counters i and a advance together; a gives the row offset, and i ends the loop
            // and picks the entry.
            for (int a = 0; i < UiWidgets.ScrollList.getItemCountByName(currentListName); ++a) {
                y = UiWidgets.ScrollList.getItemOffsetByName(currentListName, a);
                // only rows that are at least partly inside the visible area are drawn
                if (y - UiWidgets.ScrollList.getBoundsByName(currentListName)[4] < UiWidgets.ScrollList.getBoundsByName(currentListName)[3]) {
                    // bounds[5] divided by the item count gives an average row height; a row is
                    // skipped once less than 3 pixels of it remain below the top edge.
                    if (y - UiWidgets.ScrollList.getBoundsByName(currentListName)[4] + UiWidgets.ScrollList.getBoundsByName(currentListName)[5] / UiWidgets.ScrollList.getItemCountByName(currentListName) - 3 > 0) {
                        int yy = listYStart - 5 + y;

                        TipPanel.drawPanelBackground(5, listXStart - 5, yy, listWidthContent, itemHeight);

                        // The cursor row gets a larger highlight panel, 2 pixels wider on each
                        // side, only while focus is on the list and not on the button.
                        if (cursorIndex == i && confirmFlag == 0) {

                            TipPanel.drawPanelBackground(3, listXStart - 7, listYStart - 8 + y, listWidthContent + 4, itemHeight + 6);
                        }

                        // itemEntry is passed on so each row can draw the columns for the same
                        // header kind.
                        drawRoleEntry(i, listXStart, yy, listWidthContent, itemHeight, itemEntry);
                    }
                }

                ++i;
            }
            BasePaint.setClip(old[0], old[1], old[2], old[3]);
        }
    }

    public static int getCursor() {
        return cursor;
    }

    public static void onUseResult(java.lang.String streamName) {
        // The reply is read in a fixed order (code, message, bag changes, resource list), and it
        // must match the server's layout whatever the code turns out to be.
        byte retCode = BaseIO.readByte(streamName);
        java.lang.String toast = BaseIO.readUTF(streamName);
        valneRen.data.ItemBag.readChanges(streamName);
        loadResourceList(streamName);
        // Code 0 clears the TipPanel flag and shows nothing.
        if (retCode == 0) {
            TipPanel.setFlagH2(false);
        } else {
            // code 6 keeps the message sent by the server
            if (retCode == 1) {
                toast = valneRen.data.TextRes.getText(905, "di_提示道具不足", null);
            } else if (retCode == 2) {
                toast = valneRen.data.TextRes.getText(1830, "di_提示开启条件不足", null);
            } else if (retCode == 4) {
                toast = valneRen.data.TextRes.getText(1831, "di_提示开启失败", null);
            } else if (retCode == 5) {
                toast = valneRen.data.TextRes.getText(1129, "di_联网超时", null);
            } else if (retCode == -1) {
                toast = valneRen.data.TextRes.getText(1832, "di_提示没有指定效果", null);
            } else if (retCode == -2) {
                toast = valneRen.data.TextRes.getText(1859, "di_提示拥有状态", null);
            } else if (retCode != 6) {
                // Code 3 and any other code not listed (except 6) show an empty message.
                toast = "";
            }
            TipPanel.showConfirm(toast);
        }
    }

    public static void buildCityList(int screenIndex) {
        // The screen index is stored in focusIndex2, and headerPadding is compared with it as the
        // number of screens.
        focusIndex2 = screenIndex;
        int treasureBaseCount = valneRen.data.RecordTable2.collectFlaggedIds().length;
        int screenRows = columnCount;
        // the last screen holds only the remainder of the entries
        if (treasureBaseCount % (screenRows == 0 ? 1 : screenRows) != 0 && focusIndex2 + 1 == headerPadding) {
            screenRows = valneRen.data.RecordTable2.collectFlaggedIds().length % columnCount;
        }

        // The old list is removed first so a rebuild does not add rows to the previous list.
        UiWidgets.ScrollList.removeList("citylist");
        rowHeight = BasePaint.getFontHeight() * 3;
        if (rowHeight < 60) {
            rowHeight = 60;
        }

        // The scroll area is the dialog inset by 5 at x (index 0) and y (index 4), 30 narrower and
        // 10 shorter.
        short[] cityScrollRect = new short[4];
        short[] dialogRect = DialogScreen.dialogRect;
        cityScrollRect[0] = (short)(dialogRect[0] + 5);
        cityScrollRect[1] = (short)(dialogRect[4] + 5);
        cityScrollRect[2] = (short)(dialogRect[2] - 30);
        cityScrollRect[3] = (short)(dialogRect[5] - 10);
        int returned = UiWidgets.ScrollList.addList("citylist", cityScrollRect);
        // Rows are added only when addList returns 0; otherwise the list keeps no new rows, but
        // selection is still set to 0.
        if (returned == 0) {
            for(int i = 0; i < screenRows; ++i) {
                UiWidgets.ScrollList.addItem("citylist", rowHeight);
            }
        }

        UiWidgets.ScrollList.setSelected("citylist", 0);
    }

    public static void dispatchMenu() {
        // Each actionState2 value draws one page; 8 and 9 both draw the default panel, and values
        // not listed draw nothing.
        if (actionState2 == 0) {
            drawTreasureRows();
        } else if (actionState2 == 1) {
            GeneralPage.dispatchStage();
        } else if (actionState2 == 3) {
            drawDetail();
        } else if (actionState2 == 4) {
            ArmyOps.drawPage();
        } else if (actionState2 == 6) {
            drawNotice();
        } else if (actionState2 == 7) {
            GeneralPage.runStateMachine2();
        } else if (actionState2 == 8) {
            TipPanel.drawDefaultPanel();
        } else if (actionState2 == 9) {
            TipPanel.drawDefaultPanel();
        } else if (actionState2 == 10) {
            refreshView();
        } else if (actionState2 == 12) {
            ChargeState.drawPage();
        }
    }

    public static void reset() {
        // Layout runs before listCount is cleared and before compact mode is switched off.
        resetLayout();
        layoutRolePage();
        listCount = 0;
        DialogScreen.setCompactMode(false);
    }

    public static void sendUseItem(int item_type, long item_idx, int num, long target_id) {
        // The item type is kept in useType once the request is built; fields go out as byte, long,
        // int and long as message 4355.
        useType = item_type;
        BaseIO.openDos("reqUseItem");
        BaseIO.writeByte("reqUseItem", (byte)item_type);
        BaseIO.writeLong("reqUseItem", item_idx);
        BaseIO.writeInt("reqUseItem", num);
        BaseIO.writeLong("reqUseItem", target_id);
        byte[] data = BaseIO.dos2DataArray("reqUseItem");
        BaseIO.closeDos("reqUseItem");
        valneRen.conn.NetSender.send((short) 4355, data);
    }

    public static void enterStageFour() {
        // bagMode is set before the call so that handleBagMode sees mode 4.
        bagMode = 4;
        handleBagMode();
    }

    public static void drawDetail() {
        drawShortMessage((short)2545);
        int nestedPanelX = TipPanel.innerX + 5;
        // The panel starts below the image of resource 2545, offset by half of a quarter of
        // innerHeight plus one item height.
        int nestedPanelY = TipPanel.innerY + 10 + BaseRes.getResHeight((short)2545, 0) + (TipPanel.innerHeight / 4 + TipPanel.getItemHeight((short)9)) / 2;
        long itemId;
        // Both sources use one combined index: values below the main array length read that array,
        // and the rest read the extra array at index minus that length. For example, with 5 main
        // ids, index 7 reads extra[2].
        if (detailOpen) {
            if (UiWidgets.ScrollList.getSelectedByName(groupKey) < valneRen.data.ItemData.getItemIds().length) {
                itemId = valneRen.data.ItemData.getItemIds()[UiWidgets.ScrollList.getSelectedByName(groupKey)];
            } else {
                int j = UiWidgets.ScrollList.getSelectedByName(groupKey) - valneRen.data.ItemData.getItemIds().length;
                itemId = valneRen.data.ItemData.getExtraItemIds()[j];
            }
        } else {
            if (entryIndex < cityEntries.length) {
                itemId = cityEntries[entryIndex];
            } else {
                int j = entryIndex - cityEntries.length;
                itemId = extraItemIds[j];
            }
        }

        // The quality is clamped to 0..qualityNames.length-1 before it picks a colour.
        int typeIndex = valneRen.data.ItemData.getQuality(itemId);
        if (typeIndex < 0) {
            typeIndex = 0;
        }

        if (typeIndex >= valneRen.data.ItemData.qualityNames.length) {
            typeIndex = valneRen.data.ItemData.qualityNames.length - 1;
        }

        // The panel height shrinks by the item height, contentHeight and 8 from three quarters of
        // innerHeight.
        TipPanel.drawPanelBackground(5, nestedPanelX, nestedPanelY, BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2, TipPanel.innerHeight * 3 / 4 - TipPanel.getItemHeight((short)9) - contentHeight - 8);

        // text colour follows the item quality
        TipPanel.drawTextBox(messageText, nestedPanelX + 5, nestedPanelY + 5, nestedPanelX + 5, nestedPanelY + 5, BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2 - 10, BaseUtil.getScreenH() / 2 - 15, new int[]{14013395, 2342629, 2420745, 16776960}[typeIndex % 4], 0);
        TipPanel.drawItemSlotRaw(tabBounds[0], tabBounds[1], (byte)8, tabBounds[2], (short)2547, tabIndex2 == 2);
        TipPanel.drawItemSlotRaw(buttonRectB[0], buttonRectB[1], (byte)8, buttonRectB[2], (short)2655, tabIndex2 == 1);
        // Entries from the main array get the action button (2865) and button 2918, while extra
        // entries get only button 3304 in the buttonRectA slot.
        if (detailOpen) {
            if (UiWidgets.ScrollList.getSelectedByName(groupKey) < valneRen.data.ItemData.getItemIds().length) {
                TipPanel.drawItemSlotRaw(actionBounds[0], actionBounds[1], (byte)8, actionBounds[2], (short)2865, tabIndex2 == 3);
                TipPanel.drawItemSlotRaw(buttonRectA[0], buttonRectA[1], (byte)8, buttonRectA[2], (short)2918, tabIndex2 == 0);
            } else {
                TipPanel.drawItemSlotRaw(buttonRectA[0], buttonRectA[1], (byte)8, buttonRectA[2], (short)3304, tabIndex2 == 0);
            }
        } else if (entryIndex < cityEntries.length) {
            TipPanel.drawItemSlotRaw(actionBounds[0], actionBounds[1], (byte)8, actionBounds[2], (short)2865, tabIndex2 == 3);
            TipPanel.drawItemSlotRaw(buttonRectA[0], buttonRectA[1], (byte)8, buttonRectA[2], (short)2918, tabIndex2 == 0);
        } else {
            TipPanel.drawItemSlotRaw(buttonRectA[0], buttonRectA[1], (byte)8, buttonRectA[2], (short)3304, tabIndex2 == 0);
        }

    }

}
