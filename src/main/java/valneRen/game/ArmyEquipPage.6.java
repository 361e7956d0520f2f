/*
 * Builds, draws and routes input for a tabbed role screen, with all layout, focus and selection
 * kept in shared static fields. initInfoLayout centres the nested rectangles basePanelRect,
 * contentRect and bodyRect on the screen and creates the 11-row "info" list and its buttons;
 * drawInfoPanel and initLayout2 read those rectangles, so initInfoLayout must run first.
 * handleRoleInput runs every frame: it polls the "role" tab bar, calls a tab's setup when the tab
 * changes, and otherwise hands input to that tab's handler. clickState is shared by the drawing
 * and input code: 0 means the list has focus and shows its highlight, 1 means the bottom control
 * has focus.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.ArmyData;
import valneRen.data.JingChengData;
import valneRen.data.PlayerData;
import valneRen.data.RecordTable2;
import valneRen.data.TextRes;

/**
 * Role screen pages: info panel, role status list and resource list.
 */
public class ArmyEquipPage {
    public static String cityName;
    public static int panelWidth;
    public static int panelHeight;
    public static String[] names;
    public static final byte GARRISON_MODE = 40;
    public static final byte TALENT_MODE = 53;
    public static final byte STATUS_MODE = 50;
    public static final byte RESOURCE_MODE = 21;
    public static final String TALENT_LIST_KEY = "talentlist";
    public static final String GARRISON_LIST_KEY = "garrisonlist";
    public static byte loadCode;
    public static final byte ROLE_MODE = 22;
    /**
     * Set to 2 by initLayout2; handleRoleInput passes it to setMode when a tab handler returns 2.
     */
    public static byte listStage;
    public static int screenHeight;
    public static int listHeight;
    /**
     * basePanelRect, contentRect and bodyRect are each {x, y, w, h}, and each one lies inside the
     * one before it.
     */
    public static short[] basePanelRect;
    public static short[] contentRect;
    public static short[] bodyRect;
    public static short[] btnRectA;
    /**
     * Read once when the class loads, so later changes to the screen width are not picked up here.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static short[] closeButtonRect;
    public static short[] buttonRect;
    public static short[] helpButtonRect;
    public static int cursorY;
    public static int cursorIndex;
    /**
     * {x, y, w, h} tap area; a tap inside it moves focus in handleResourceInput.
     */
    public static int[] garrisonBounds;
    /**
     * Focus in handleResourceInput: 0 means the resource list has it, 1 means the garrison control
     * has it.
     */
    public static int eventState;
    public static int subIndex;
    public static int savedIndex;
    public static int selectedIndex2;
    public static int currentIndex;
    public static String groupKey;
    public static boolean dirty;
    public static boolean initialized;
    public static int selectedSlot;
    public static int[] buttonBounds;
    public static int[] rowBounds;
    public static short[] iconIds;
    /**
     * Added twice to the button widths, so a button is 40 + 2 * padding wide.
     */
    public static int padding;
    public static int textHeight;
    /**
     * Row height used by drawRoleStatus; it is reset for each row and grows for rows that show a
     * countdown.
     */
    public static int itemHeight;
    public static boolean initialized2;
    public static boolean active;
    /**
     * Total number of role rows; the last cooldownTimes.length of them are cooldown rows.
     */
    public static int maxOfficers;
    public static int resourcePoints;
    /**
     * While this is null, drawRoleStatus shows the "requesting" text in place of "list empty".
     */
    public static long[] cooldownTimes;
    public static short[] cooldownKeys;
    /**
     * Only 0 lets the lists draw their selection highlight and lets handleRoleInput run the
     * current tab's action on confirm.
     */
    public static int clickState;
    public static short[] bottomRect;
    public static String[] itemNames;
    public static boolean needsRefresh;

    /**
     * Draws the scroll bar, clips drawing to bodyRect, and fills each visible row with a
     * background, a label and a value, then puts the old clip back.
     */
    public static void drawInfoPanel()
    {
        UiWidgets.ScrollList.drawList("info", bodyRect[0] + bodyRect[2] - 5, bodyRect[1], bodyRect[3]);
        int[] clipArr = BasePaint.getClip();
        BasePaint.setClip(bodyRect[0], bodyRect[1] - 3, bodyRect[2], bodyRect[3]);
        int xPos = bodyRect[0];
        int yPos = bodyRect[1];
        int itemW = bodyRect[2] - 10;
        // Leaves room on the right for the row buttons, which are 40 + 2 * padding wide; with
        // padding 4 the text area shrinks by 48.
        int arrRightSideW = 2 * padding + 40;
        itemW -= arrRightSideW;
        // Divides bounds entry 5 by the row count and takes 3 off for a gap; for example 440 / 11
        // - 3 = 37.
        int itemH = UiWidgets.ScrollList.getBoundsByName("info")[5] / UiWidgets.ScrollList.getItemCountByName
                ("info") - 3;
        int i_scrollY = UiWidgets.ScrollList.getBoundsByName("info")[4];
        int s_curId = UiWidgets.ScrollList.getSelectedByName("info");

        // Shows "0/0" until the achievement list has loaded; the nickname count below does the
        // same.
        String achieve = "0/0";
        if (AchievePage.achieveList != null) {
            achieve = (int) AchievePage.achieveDone + "/" + (int) AchievePage.achieveTotal;
        }
        String nick = "0/0";
        if (AchievePage.nickList != null) {
            nick = AchievePage.ownedNicks.length + "/" + (int) AchievePage.nickTotal;
        }
        // arrName and arrValue line up by index, and the loop below reads both by list row. Both
        // must therefore hold at least as many entries as the 11 rows that initInfoLayout adds.
        String[] arrName =
                {TextRes.getText(1920, "di_标题声望", null) + ":",
                TextRes.getText(1779, "di_标题成就", null) + ":",
                TextRes.getText(1780, "di_标题称号", null) + ":",
                TextRes.getText(1919, "di_标题铜钱", null) + ":",
                TextRes.getText(1918, "di_标题粮食", null) + ":",
                TextRes.getText(1781, "di_标题人口", null) + ":",
                TextRes.getText(1782, "di_标题产钱", null) + ":",
                TextRes.getText(1783, "di_标题产粮", null) + ":",
                TextRes.getText(1784, "di_标题资源点", null) + ":",
                "" + TextRes.getText(1984, "di_标题封地", null),
                TextRes.getText(148, "di_城池", null) + ":"};
        String[] arrValue =
                {PlayerData.getReputation() + "" ,
                achieve,
                nick,
                PlayerData.getCopper() +"",
                PlayerData.getFood() + "",
                PlayerData.getPopulation() + "/" + PlayerData.getPopulationMax(),
                PlayerData.getCopperIncome() + "/" + TextRes.getText(1785, "di_标题时", null),
                PlayerData.getFoodIncome() + "/" + TextRes.getText(1785, "di_标题时", null),
                PlayerData.getResourcePoints()+ "/" + PlayerData.getResourcePointsMax(),
                ArmyData.getFiefList().length + "/" + PlayerData.getFiefMax(),
                RecordTable2.collectFlaggedIds().length + ""};
        for (int k = 0; k < UiWidgets.ScrollList.getItemCountByName("info"); k++) {
            int i_curOff = UiWidgets.ScrollList.getItemOffsetByName("info", k);
            // Skips rows that lie wholly below or above the viewport; with a height of 200 and
            // scroll 100, a row at offset 320 gives 220 > 200 and is skipped.
            if(i_curOff - i_scrollY > bodyRect[3] || i_curOff+ itemH -i_scrollY <= 0)
            {
                continue;
            }
            TipPanel.drawPanelBackground(5, xPos,
                    yPos + i_curOff - i_scrollY, itemW,
                    itemH);
            boolean bShowSelColor = false;

            // The highlight colour needs list focus as well as the selected row.
            if (clickState == 0 && s_curId == k) {
                bShowSelColor = true;
            }
            TipPanel.drawColorString((arrName[k]), xPos + 5, yPos + i_curOff - i_scrollY + (itemH - textHeight) / 2, 0,
                    bShowSelColor ? 16383799 : 8321219);

            // The value starts right where the label's measured width ends, so the two read as one
            // line.
            TipPanel.drawColorString((arrValue[k]), xPos + 5+BasePaint.getStringWidth(arrName[k]), yPos + i_curOff - i_scrollY + (itemH - textHeight) / 2, 0,
                    bShowSelColor ? 16383799 : 8321219);
        }
        boolean bShowFull;
        // For selected rows 3, 4 and 5 the group is drawn with its flag off; the flag is also off
        // whenever focus is away from the list.
        if (s_curId == 3 || s_curId == 4 || s_curId == 5)
        {
            bShowFull = false;
        } else {
            bShowFull = true;
        }
        UiWidgets.MenuManager.drawGroupFull("info", bShowFull && clickState == 0, false);
        // Puts back the clip saved on entry so later drawing is not cut to bodyRect.
        BasePaint.setClip(clipArr[0], clipArr[1], clipArr[2], clipArr[3]);
    }

    /**
     * Works out the header, tab and button rectangles from bodyRect, then rebuilds the groupKey
     * list with one row per item plus one per slot. Example: with a title height of 24,
     * panelHeight is 60; bodyRect height 300, textHeight 20 and button height 30 then give
     * listHeight 300 - 20 - 30 - 60 = 190.
     */
    public static void initLayout2() {
        active = true;
        panelWidth = bodyRect[2];
        int h_title = BaseRes.getResHeight(2005, 0);
        int i_btnh = TipPanel.getItemHeight(8);
        panelHeight = (h_title * 2) + 12;
        listHeight = bodyRect[3] - textHeight - i_btnh - panelHeight;
        int i_right = bodyRect[0] + bodyRect[2];
        int i_btnw = 40 + 2 * padding;
        int i_wideW = 60 + 2 * padding;
        int i_top = bodyRect[1] + textHeight;
        // Placed at the right edge with a 5 px margin and centred vertically in the header band.
        buttonRect = new short[]{
                (short) (i_right - i_btnw - 5),
                (short) (i_top + (panelHeight - i_btnh) / 2),
                (short) (i_btnw), (short) (TipPanel.getItemHeight(8))
        };

        // The tab row starts one pixel below the header band; the list starts one pixel below the
        // tab row.
        int i_tabTop = i_top + (panelHeight + 1);
        closeButtonRect = new short[]{
                (short) (i_right - i_wideW),
                (short) i_tabTop,
                (short) i_wideW,
                (short) (TipPanel.getItemHeight(8))
        };

        // Uses the same x as buttonRect but sits 10 px below the top of the base panel.
        btnRectA = new short[]{
                buttonRect[0],
                (short) (basePanelRect[1] + 10),
                (short) i_btnw, (short) (TipPanel.getItemHeight(8))
        };

        helpButtonRect = new short[]{
                (short) (bodyRect[0] - 3),
                (short) (contentRect[1] + contentRect[3] + 3),
                (short) i_btnw, (short) (TipPanel.getItemHeight(8))
        };

        // Removes the old list first so that calling this again does not add rows on top of the
        // old ones.
        UiWidgets.ScrollList.removeList(groupKey);

        short[] arrRect_1 = new short[]{
                bodyRect[0],
                (short) (i_tabTop + i_btnh + 1),
                (short) (bodyRect[2] - 15), (short) (listHeight)
        };
        // A row is three text lines high with a 60 px minimum: textHeight 18 gives 54, raised to
        // 60, while 22 gives 66 + 4 = 70.
        int nHeight = 3 * textHeight;
        if (nHeight < 60) {
            nHeight = 60;

        } else {
            nHeight += 4;
        }
        UiWidgets.ScrollList.addList(groupKey, arrRect_1);
        int m = valneRen.data.ItemData.getItems().length;
        int total = m + valneRen.data.ItemData.getSlotCount();
        for (int k = 0; k < total; k++) {
            UiWidgets.ScrollList.addItem(groupKey, nHeight);
        }
        listStage = 2;
        int selId = savedIndex;

        // Limits the saved index to the last row; when there are no rows, this selects -1.
        if (selId > total - 1) {
            UiWidgets.ScrollList.setSelected(groupKey, total - 1);
        } else {
            UiWidgets.ScrollList.setSelected(groupKey, selId);
        }

    }

    /**
     * Returns 0 when the page should be left and -1 to stay. Focus moves between the resource list
     * and the garrison control through eventState, and a confirm either rebuilds the info layout
     * or opens the selected resource.
     */
    public static int handleResourceInput()

    {
        boolean bActionKey = false;
        // When the dialog check reports 0, leaves at once without touching any state.
        int ret = DialogScreen.checkReturnOnly();
        if (ret == 0) {
            return 0;
        }


        // Input is polled only in menu state 0; state 2 is treated the same as pressing the action
        // key.
        int state = TipPanel.getMenuState();
        if (state == 0) {

            // A tap on the garrison area takes focus and ends this frame's handling.
            if (BaseInput.isPointerAction(1, garrisonBounds[0], garrisonBounds[1], garrisonBounds[2], garrisonBounds[3])) {
                eventState = 1;
                TipPanel.startPress(garrisonBounds[0], garrisonBounds[1], garrisonBounds[2], garrisonBounds[3]);
                return -1;
            }

            if (BaseInput.isSingleKeyPressed(262144)) {
                eventState = 1;
                TipPanel.resetPressTimer();
                return -1;
            }

            // While focus is off the list, key 1 or key 2 gives it back and key 65536 confirms.
            // Key events are then cleared so the list does not also react to them.
            if (eventState != 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    bActionKey = false;
                    if (eventState == 1) {
                        eventState = 0;
                    }

                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    bActionKey = true;
                } else if (BaseInput.isSingleKeyPressed(2) && eventState == 1) {
                    eventState = 0;
                }
                BaseInput.clearKeyEvent();
            }
            // the list reports a confirmed row as index + 10000 and a wrap as -(index + 100)
            cursorIndex = UiWidgets.ScrollList.handleInput("resourcelist", 3);
            if (UiWidgets.ScrollList.getItemCountByName("resourcelist") != 0) {
                // For example, 10003 confirms row 3 and gives focus back to the list.
                if (cursorIndex >= 10000) {
                    bActionKey = true;
                    eventState = 0;
                    cursorIndex -= 10000;
                } else if (cursorIndex == (UiWidgets.ScrollList.getItemCountByName("resourcelist"))) {
                    cursorIndex = UiWidgets.ScrollList.getItemCountByName("resourcelist") - 1;
                    if (cursorIndex == UiWidgets.ScrollList.getItemCountByName("resourcelist") - 1) {
                        eventState = 1;
                    }
                } else if (cursorIndex == -1) {
                    cursorIndex = 1;
                } else {
                    // For example, -103 gives row 3, and focus returns to the list.
                    if (cursorIndex <= -100) {
                        cursorIndex = -cursorIndex - 100;
                        eventState = 0;
                    }
                }
            }
        }
        if (dirty) {
            TipPanel.enableGlass();
        }
        // Read every frame, even when the list is empty.
        selectedSlot = UiWidgets.ScrollList.getSelectedByName("resourcelist");
        if (bActionKey || state == 2) {
            // With focus on the garrison control, a confirm rebuilds the info layout and leaves
            // with 0.
            if (eventState == 1) {
                BaseInput.clearState();
                initInfoLayout();
                return 0;
            } else if (eventState == 0) {
                // The list row is used as an index into JingChengData.getIds(), so the list must
                // match that array in order and length.
                long id = JingChengData.getIds()[selectedSlot];
                DialogHelper.showResource(id, selectedSlot);
                DialogHelper.mode = 1;


            }
        }

        return -1;


    }

    /**
     * Draws roleStatusList. Plain rows show a numbered name. Cooldown rows show either a countdown
     * as a second line or the name with a "not opened" mark. The selected row gets a frame.
     */
    public static void drawRoleStatus()
    {
        // The flag picks the "requesting" text for an empty list; handleRoleInput also reads it to
        // turn on the glass effect.
        if (cooldownTimes == null) {
            initialized = true;
        } else {
            initialized = false;
        }
        // Entries 0 to 3 of the bounds are the list rectangle, and entry 4 is the scroll offset.
        int xPos = UiWidgets.ScrollList.getBoundsByName("roleStatusList")[0];
        int yPos = UiWidgets.ScrollList.getBoundsByName("roleStatusList")[1];
        int itemW = UiWidgets.ScrollList.getBoundsByName("roleStatusList")[2];
        int itemH = UiWidgets.ScrollList.getBoundsByName("roleStatusList")[3];
        if (UiWidgets.ScrollList.getItemCountByName("roleStatusList") <= 0) {
            TipPanel.drawPanelBackground(5, xPos, yPos, itemW,
                    itemH);
            TipPanel.drawOutlinedString((initialized ? TextRes.getText(219, "di_请求中", null) : TextRes.getText(5, "di_列表为空", null)), xPos + 5, yPos + 10,
                    8321219, 0, 0);

        } else {
            UiWidgets.ScrollList.drawList("roleStatusList", xPos + itemW + 5, yPos, itemH);
            itemHeight = 6 + textHeight;
            int i_scrollY = UiWidgets.ScrollList.getBoundsByName("roleStatusList")[4];
            int[] clipArr = BasePaint.getClip();
            BasePaint.setClip(xPos, yPos - 3, itemW, itemH);
            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("roleStatusList"); i++) {
                // Reset for each row because cooldown rows enlarge it below.
                itemHeight = 6 + textHeight;
                int offset = UiWidgets.ScrollList.getItemOffsetByName("roleStatusList", i);
                boolean bFrameBorder = false;
                boolean bShowSelColor = false;
                if (clickState == 0 && UiWidgets.ScrollList.getSelectedByName("roleStatusList") == i) {
                    bShowSelColor = true;
                }
                // The cull test uses two row heights as a margin, since cooldown rows are taller
                // than plain rows.
                if (offset + itemHeight * 2 - i_scrollY <= 0 || offset - i_scrollY > itemH) {
                    continue;
                }
                if (UiWidgets.ScrollList.getSelectedByName("roleStatusList") == i && clickState == 0) {
                    bFrameBorder = true;
                }
                int rowY = offset + yPos;
                int nameX = xPos + 5;
                int nameY = rowY - i_scrollY;
                // rows before this index are plain roles, the rest have a cooldown
                int i_maxOff_1 = maxOfficers - cooldownTimes.length;
                if (i < i_maxOff_1) {
                    TipPanel.drawPanelBackground(5, xPos,
                            nameY, itemW,
                            itemHeight + 6
                    );
                    // Plain rows are numbered from 1 (i + 1).
                    TipPanel.drawColorString((i + 1 + "、" + names[i]), nameX, nameY + (itemHeight + 6 - BasePaint.getFontHeight()) / 2, 0,
                            bShowSelColor ? 8321219 : DialogScreen.colorList[2]);
                    if (bFrameBorder) {
                        rowY -= 3;
                        TipPanel.drawPanelBackground(3, xPos - 2, rowY - i_scrollY,
                                itemW + 4,
                                itemHeight + 6 + 6);
                    }

                } else {
                    int i_roleid = i - i_maxOff_1;
                    boolean bColled = false;
                    // A row with time left grows by one text line plus 6 to fit the countdown. The
                    // remaining milliseconds are divided by 1000 before formatting, so 3725000
                    // becomes 3725 seconds.
                    if (getRemainingTime(cooldownKeys[i_roleid]) > 0) {
                        bColled = true;
                        TipPanel.drawPanelBackground(5, xPos,
                                nameY, itemW,
                                (itemHeight += textHeight + 6) + 12);
                        String str = TextRes.getText(1805, "di_标题剩余时间", null) + "：" + TipPanel.formatHms(getRemainingTime(cooldownKeys[i_roleid]) / 1000L);
                        TipPanel.drawColorString(str, xPos + 5 + BasePaint.getStringWidth(i_roleid + "、"), nameY + (itemHeight + 12 - 2 * BasePaint.getFontHeight()) / 2 + BasePaint.getFontHeight(), 0,
                                bShowSelColor ? DialogScreen.colorList[0] : DialogScreen.colorList[2]);
                    }
                    if (bColled) {
                        if (bShowSelColor) {
                            // i_roleid + 1 + i_maxOff_1 equals i + 1, so numbering carries on from
                            // the plain rows.
                            String strName = i_roleid + 1 + i_maxOff_1 + "、" + itemNames[i_roleid];
                            // Only the selected row scrolls a name that is too long; other rows
                            // are cut to fit the width.
                            if (BasePaint.getStringWidth(strName) >= itemW - 10) {
                                UiWidgets.ScrollText.draw((i_roleid + 1 + i_maxOff_1 + "、"), i_roleid + 1 + i_maxOff_1 + "、" + itemNames[i_roleid], xPos + 5, nameY +
                                                (itemHeight + 12 - 2 * BasePaint.getFontHeight()) / 2,
                                        (itemW - 10), BasePaint.getStringWidth((i_roleid + 1 + i_maxOff_1 + "、" + itemNames[i_roleid] + "(未开启)"))
                                                > itemW - 10, bShowSelColor ? 8321219 : DialogScreen.colorList[2]);

                            } else {
                                TipPanel.drawClippedString(i_roleid + 1 + i_maxOff_1 + "、" + itemNames[i_roleid], xPos + 5, nameY + (itemHeight + 12 - 2 * BasePaint.getFontHeight()) / 2, itemW - 5, bShowSelColor ? 8321219 : DialogScreen.colorList[2]);

                            }
                        } else {
                            TipPanel.drawClippedString(i_roleid + 1 + i_maxOff_1 + "、" + itemNames[i_roleid], xPos + 5, nameY + (itemHeight + 12 - 2 * BasePaint.getFontHeight()) / 2, itemW - 5, bShowSelColor ? 8321219 : DialogScreen.colorList[2]);

                        }

                    } else {


                        TipPanel.drawPanelBackground(5, xPos,
                                nameY, itemW,
                                itemHeight + 6);
                        // Rows with no time left get the "not opened" text added after the name.
                        String str = i_roleid + 1 + i_maxOff_1 + "、" + itemNames[i_roleid] + "(" + TextRes.getText(1924, "di_标题未开启", null) + ")";
                        if (bShowSelColor) {
                            if (BasePaint.getStringWidth(str) >= itemW - 10) {
                                UiWidgets.ScrollText.draw(i_roleid + 1 + i_maxOff_1 + "、", str, xPos + 5, nameY + (itemHeight + 6 - BasePaint.getFontHeight()) / 2, itemW - 10,
                                        BasePaint.getStringWidth(str) > itemW - 10, bShowSelColor ? 8321219 : DialogScreen.colorList[2]);

                            } else {
                                TipPanel.drawClippedString(str, xPos + 5, nameY + (itemHeight + 6 - BasePaint.getFontHeight()) / 2, itemW - 5, bShowSelColor ? 8321219 : DialogScreen.colorList[2]);

                            }
                        } else {
                            TipPanel.drawClippedString(str, xPos + 5, nameY + (itemHeight + 6 - BasePaint.getFontHeight()) / 2, itemW - 5, bShowSelColor ? 8321219 : DialogScreen.colorList[2]);

                        }
                    }

                    // The frame for a row with a countdown is two text lines plus 24 high, to
                    // cover the taller row.
                    if (bFrameBorder) {
                        if (getRemainingTime(cooldownKeys[i_roleid]) > 0) {
                            rowY -= 3;
                            TipPanel.drawPanelBackground(3, xPos - 2, rowY - i_scrollY,
                                    itemW + 4,
                                    (textHeight) * 2 + 18 + 6);

                        } else {
                            rowY -= 3;
                            TipPanel.drawPanelBackground(3, xPos - 2, rowY - i_scrollY,
                                    itemW + 4,
                                    itemHeight + 6 + 6);


                        }
                    }
                }


            }
            // Puts back the clip saved before the rows were drawn.
            BasePaint.setClip(clipArr[0], clipArr[1], clipArr[2], clipArr[3]);
        }

    }

    /**
     * Centres the dialog on screen, then insets contentRect by 10 on each side and 35 at top and
     * bottom, and insets bodyRect by 5 below the title. Example: on an 800x480 screen a 600x400
     * dialog sits at (100, 40); content is (110, 75, 580, 330), and with a title height of 30 the
     * body is (115, 110, 570, 290). The method then rebuilds the "info" list and its button group.
     */
    public static void initInfoLayout() {
        int i_titleH = BaseRes.getResHeight(1876, 0);
        short[] arrBase = DialogScreen.computeDialogSize();

        basePanelRect = new short[]{(short) ((screenWidth - arrBase[0]) / 2),
                (short) ((screenHeight - arrBase[1]) / 2), arrBase[0], arrBase[1]};


        contentRect = new short[]{(short) (basePanelRect[0] + 10), (short) (basePanelRect[1] + 35),
                (short) (basePanelRect[2] - 20), (short) (basePanelRect[3] - 70)};

        bodyRect = new short[]{(short) (contentRect[0] + 5), (short) (contentRect[1] + i_titleH + 5),
                (short) (contentRect[2] - 10), (short) (contentRect[3] - i_titleH - 10)};
        bodyRect = new short[]{(short) (contentRect[0] + 5), (short) (contentRect[1] + i_titleH + 5),
                (short) (contentRect[2] - 10), (short) (contentRect[3] - i_titleH - 10)};

        // Keeps a copy of the resource point count taken when the layout is built.
        resourcePoints = PlayerData.getResourcePoints();
        String[] arrItem =
                {"inforank", "infoCheckAchi", "infoCheckAchiName", "infocheck1", "infocheck2", "infocheck3", "infoaccess", "infomana"};


        // Lines up with arrItem by index: each command name gets the pair of resource ids in the
        // same position.
        short[][] arrLayer = new short[][]{{2891, 2891}, {2545, 2545},
                {2545, 2545},
                {2545, 2545},
                {2545, 2545},
                {2545, 2545},
                {2545, 2545}, {2823, 2823}};
        int itemHeight = (TipPanel.getItemHeight(8));
        int itemCount = arrItem.length;
        int itemWidth = (40 + 2 * padding);

        UiWidgets.ScrollList.removeList("info");
        short[] rect = new short[]{bodyRect[0], bodyRect[1], bodyRect[2], bodyRect[3]};

        // Rows are added only when addList returns 0. The 11 rows match the 11 labels drawn by
        // drawInfoPanel.
        if (UiWidgets.ScrollList.addList("info", rect) == 0) {
            for (int i = 0; i < 11; i++) {
                UiWidgets.ScrollList.addItem("info", itemHeight + 6);
            }
        }
        // The command buffer is cleared first so a rebuild does not leave old commands behind.
        UiWidgets.CommandBuffer.clearAll();
        for (int i = 0; i < itemCount; i++) {
            if (i == 0) {
                UiWidgets.CommandBuffer.addCommand(arrItem[i], 8, arrLayer[i][0], arrLayer[i][1], "", itemWidth);
            } else {
                UiWidgets.CommandBuffer.addCommand(arrItem[i], 8, arrLayer[i][0], arrLayer[i][1], "", itemWidth);
            }
        }
        if (UiWidgets.MenuManager.addGroup("info") == 0) {
            for (int i = 0; i < arrItem.length; i++) {
                // Buttons are right-aligned in the body. Each one's y comes from the offset of the
                // list row four further down, plus the body top.
                UiWidgets.MenuManager.addItemWithPosition("info", arrItem[i],
                        (bodyRect[0] + bodyRect[2] - 10 - itemWidth),
                        (UiWidgets.ScrollList.getItemOffsetByName("info", i + 4) + bodyRect[1]));
            }
        }
        // Starts with row 1 selected.
        UiWidgets.ScrollList.setSelected("info", 1);
    }

    /**
     * Runs once per frame and returns 0 to close the screen, or -1 to stay open. A tab handler
     * returning 0 gives focus to the list. A return of 2 gives focus to the bottom control and
     * calls setMode.
     */
    public static int handleRoleInput() {
        // The nickname data is refreshed on every frame, before any input is handled.
        AchievePage.getNickRewardId();
        AchievePage.refreshNick();


        boolean bActionKey = false;
        int state = TipPanel.getMenuState();
        if (state == 0) {

            // A tap on the bottom control moves focus to it without confirming.
            if (BaseInput.isPointerAction(1, bottomRect[0], bottomRect[1], bottomRect[2], bottomRect[3])) {
                clickState = 1;
                TipPanel.startPress(bottomRect[0], bottomRect[1], bottomRect[2], bottomRect[3]);
            } else {
                // Key 262144, or getNoneIndex() returning 1, focuses the bottom control and
                // confirms in the same call, so the screen closes this frame.
                if (BaseInput.isSingleKeyPressed(262144) || DialogScreen.getNoneIndex() == 1) {
                    clickState = 1;
                    BaseInput.clearState();
                    bActionKey = true;
                } else {
                    if (clickState != 0) {
                        // Key 1 lowers clickState, which gives focus back to the list.
                        if (BaseInput.isSingleKeyPressed(1)) {
                            clickState--;
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(65536)) {
                            bActionKey = true;
                            BaseInput.clearState();
                        }
                    }

                    UiWidgets.TabBar.update("role", 3);
                    int curSel = UiWidgets.TabBar.getSelected("role");
                    // On a tab change only that tab's setup runs; its input handler waits until
                    // the next frame.
                    if (curSel != selectedIndex2) {
                        selectedIndex2 = curSel;
                        if (selectedIndex2 == 0) {
                            initInfoLayout();
                        } else if (selectedIndex2 == 1) {
                            initTrends();
                        } else if (selectedIndex2 == 2) {
                            ensureLoaded();
                        } else if (selectedIndex2 == 3) {
                            valneRen.gameHD.TreasureView.open();


                        } else if (selectedIndex2 == 4) {
                            valneRen.gameHD.TreasureView.open();
                            valneRen.gameHD.TreasureView.resetList();
                        }
                    } else {
                        int ret = -1;
                        if (selectedIndex2 == 0) {
                            ret = handleInfoPanel();
                        } else if (selectedIndex2 == 1) {
                            ret = updateTrends();
                        } else if (selectedIndex2 == 2) {
                            ret = checkRoleStatus();
                        } else if (selectedIndex2 == 3) {
                            ret = handleTreasureInput();
                        } else if (selectedIndex2 == 4) {
                            ret = handlePointerInput();
                        }
                        if (ret == 0) {
                            clickState = 0;
                        } else if (ret == 2) {
                            clickState = 1;
                            setMode(listStage, 1);
                        }
                    }
                }
            }
        }
        // A confirm runs the current tab's action when the list has focus. With the bottom control
        // focused, it releases the menus and commands and closes.
        if (state == 2 || bActionKey) {
            if (clickState == 0) {
                if (selectedIndex2 == 0) {
                    handleInfoAction();
                } else if (selectedIndex2 == 1) {

                    applyTrendLevel();

                } else if (selectedIndex2 == 2) {
                    initRoleStatus();
                } else if (selectedIndex2 == 3) {
                    handleBagMode();
                } else if (selectedIndex2 == 4) {

                    applyPendingAction();


                }
            } else if (clickState == 1) {
                BaseInput.clearState();
                UiWidgets.MenuManager.release();
                UiWidgets.CommandBuffer.clearAll();
                return 0;

            }

        }


        // The glass effect is turned on for the status tab only while cooldown data has not yet
        // arrived.
        if (initialized) {
            if (selectedIndex2 == 2) {
                TipPanel.enableGlass();
            }
        }
        return -1;
    }

}
