package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import valneRen.data.ArmyData;
import valneRen.data.ArmyTable;
import valneRen.data.ItemData;
import valneRen.data.TextRes;
import valneRen.data.TroopNames;
import valneRen.gameHD.HdRenderer;

public class GeneralPage {
    public static final byte STATE_SIX = 6;
    public static final byte STATE_SEVEN = 7;
    public static final byte OP_RECRUIT = 0x0D;

    public static int curGeneralId;
    public static long curGeneralValue;
    public static byte stage;

    public static long[] generalIds;
    public static int generalId;
    public static long generalId2;
    public static int selectedIndex3;
    public static final byte LIMIT = 26;
    public static final String LABEL_NAME_KEY = "general_labelname";
    public static String pendingName;

    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static final int fontHeight = BasePaint.getFontHeight();
    public static int marginUnit = screenWidth * 3 / 240;

    public static byte actionMode;

    public static byte slotIndex;
    public static byte mode;
    public static byte listMode;
    public static byte listFocus;
    public static short selectedItemId;

    public static final short TEXT_FORM_ID = 0x07DA;

    public static int panelWidth = 0;
    public static int panelHeight2 = 0;
    public static int barColor = 0;
    public static int storeButtonWidth;
    public static int popupWidth;

    public static String listKey;
    public static String currentPanelName;
    public static String titleText;
    public static int titleValue;
    public static String noteText;

    /**
     * Reads a byte, a string and a byte in that order from the stream named by key; the order must
     * match the reply layout or every later field shifts. Army slot 0 is cleared only when the
     * third byte is 0.
     */
    public static void handleServerResult(String key) {
        byte ok = BaseIO.readByte(key);
        String msg = BaseIO.readUTF(key);
        byte cancelFlag = BaseIO.readByte(key);
        if (cancelFlag == 0) {
            ArmyTable.clearArmy(0, key);
        } else {
            TipPanel.showConfirm(TextRes.getText(1345, "di_\u63d0\u793a\u5c06\u9886\u4e3a\u7a7a", null));
        }
        // A zero status shows the server's own message; any other value shows the fixed failure
        // text instead.
        if (ok == 0) {
            TipPanel.showDialog(msg, 1);
        } else {
            TipPanel.showConfirm(TextRes.getText(1346, "di_\u63d0\u793a\u53d6\u6d88\u5931\u8d25", null));
        }
    }

    /**
     * Type 0 builds a two-row popup (equip, return); any other type builds four rows (change,
     * strengthen, unload, return). Each row is the item height plus 10, e.g. 30 becomes 40, giving
     * 80 or 160 pixels. The popup is centred on the screen.
     */
    public static void showEquipPopup(int type) {
        int itemHeight = TipPanel.getItemHeight(7);
        int popupHeight;
        if (type == 0) {
            itemHeight += 10;
            popupHeight = itemHeight * 2;
        } else {
            itemHeight += 10;
            popupHeight = itemHeight * 4;
        }
        int width = popupWidth;
        // Dropping the old group first lets the popup be reopened without stacking duplicate
        // entries; commands are attached only when the new group is created (return value 0).
        DataStore.FormModel.removeGroup("equippop", true);
        if (DataStore.FormModel.addGroupAt("equippop", (screenWidth - width) / 2, (screenHeight - popupHeight) / 2, width, popupHeight) == 0) {
            if (type == 0) {
                DataStore.CommandBuffer.addCommand("equippop_equip", 8, 2967, 2967, "\u88c5\u5907", popupWidth);
                DataStore.CommandBuffer.addCommand("equippop_return", 8, 2938, 2938, "", popupWidth);
                DataStore.FormModel.addItem("equippop", "equippop_equip");
                DataStore.FormModel.addItem("equippop", "equippop_return");
            } else {
                DataStore.CommandBuffer.addCommand("equippop_change", 8, 2923, 2923, "\u66f4\u6362", popupWidth);
                DataStore.CommandBuffer.addCommand("equippop_stronger", 8, 2965, 2965, "\u5f3a\u5316", popupWidth);
                DataStore.CommandBuffer.addCommand("equippop_dropoff", 8, 2966, 2966, "\u5378\u8f7d", popupWidth);
                DataStore.CommandBuffer.addCommand("equippop_return", 8, 2938, 2938, "", popupWidth);
                DataStore.FormModel.addItem("equippop", "equippop_change");
                DataStore.FormModel.addItem("equippop", "equippop_stronger");
                DataStore.FormModel.addItem("equippop", "equippop_dropoff");
                DataStore.FormModel.addItem("equippop", "equippop_return");
            }
        }
    }

    public static long[] equipIds;
    public static long[] storeItemIds;
    public static byte pageIndex;

    public static short[] recruitItems;
    public static short[] levyRect;
    public static short[] dismissSlots;
    public static short[] hpValues;

    public static final int[] defaultRect;
    public static String[] pageNames;
    public static short[] buttonRectB;
    public static int selectedIndex;
    public static int pageIndex2;
    public static int exchangeCount;
    public static short[][][] formationGrid;
    public static short[][][] hoverRegions;
    public static short[][] rowOffsets;

    public static void initEquipStore() {
        String[] menuItems = {"equipstore_mall", "equipstore_return"};

        // 1. 设置面板尺寸
        short[] dialogBg = DialogScreen.dialogRect;
        panelWidth = dialogBg[2] - 10;
        // panelHeight2 and barColor both get the dialog height less 10; barColor is used below as
        // the list height source.
        panelHeight2 = barColor = dialogBg[5] - 10;

        storeButtonWidth = TipPanel.getItemWidth(40);
        DataStore.FormModel.removeGroup("equip_store", true);
        DataStore.CommandBuffer.addCommand(menuItems[0], 40, 8009, 8009, "\u5546\u57ce", storeButtonWidth);
        DataStore.CommandBuffer.addCommand(menuItems[1], 40, 2547, 2547, "", storeButtonWidth);

        if (DataStore.FormModel.addGroup("equip_store") == 0) {
            DataStore.FormModel.addItemWithPosition("equip_store", menuItems[0], DialogScreen.dialogRect[0], DialogScreen.buttonY);
            DataStore.FormModel.addItemWithPosition("equip_store", menuItems[1], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - storeButtonWidth, DialogScreen.buttonY);
        }

        DataStore.ListModel.removeList("equip_store");
        // Two text lines plus padding, floored at 25, e.g. a 12 px font gives 34, a 7 px font
        // gives 24 and is raised to 25.
        int listItemHeight = 2 * fontHeight + 10;
        if (listItemHeight < 25) listItemHeight = 25;

        short[] listRect = new short[4];
        listRect[0] = (short)(DialogScreen.dialogRect[0] + 5);
        listRect[1] = (short)(DialogScreen.dialogRect[4] + 10);
        listRect[2] = 160;
        listRect[3] = (short)(barColor - 10);
        // One list row per store item; with no item ids the list is created empty.
        if (DataStore.ListModel.addList("equip_store", listRect) == 0 && storeItemIds != null) {
            for (int i = 0; i < storeItemIds.length; i++) DataStore.ListModel.addItem("equip_store", listItemHeight);
        }
        DataStore.PanelLayout.remove("equipStore_infopanel");

        // The info panel sits 10 px right of the fixed 160 px list and is 60 px shorter, leaving
        // room for the image placed below it.
        int kx = listRect[0] + listRect[2] + 10;
        int ky = listRect[1];
        int kw = panelWidth - listRect[2];
        int kh = listRect[3] - 60;

        short[] monthlyRect = new short[4];
        monthlyRect[0] = (short)kx;
        monthlyRect[1] = (short)ky;
        monthlyRect[2] = (short)kw;
        monthlyRect[3] = (short)kh;
        DataStore.PanelLayout.addEntry("equipStore_infopanel", monthlyRect);

        int tw = HdRenderer.getWidth(3);
        int th = HdRenderer.getHeight(3);

        equipPanelRect = new int[5];
        // The image is centred horizontally under the info panel, 20 px below it; slot 4 keeps the
        // same renderer index (3) used for its size.
        equipPanelRect[0] = monthlyRect[0] + (monthlyRect[2] - tw) / 2;
        equipPanelRect[1] = monthlyRect[1] + monthlyRect[3] + 20;
        equipPanelRect[2] = tw;
        equipPanelRect[3] = th;
        equipPanelRect[4] = 3;

        equipMode = 0;
    }

    public static void sendPracticeRequest(long generalKey) {
        byte[] data;
        // The same stream name keys open, write, export and close; the bytes must be taken before
        // the stream is closed.
        BaseIO.openDos("reqGeneralPracticeNeedInfo");
        BaseIO.writeLong("reqGeneralPracticeNeedInfo", generalKey);
        data = BaseIO.dos2DataArray("reqGeneralPracticeNeedInfo");
        BaseIO.closeDos("reqGeneralPracticeNeedInfo");
        NetSender.sendBytes((short) 4643, data);
    }

    public static void drawStatsPanel() {
        // Slot 4 of the list bounds is the scroll offset; every row position below subtracts it.
        int scrollY = DataStore.ListModel.getBoundsByName(listKey)[4];

        String key = listKey;
        short[] p = panelRect;
        DataStore.ListModel.drawList(key, p[0] + p[2] - 7, p[1] + 5, DataStore.ListModel.getBoundsByName(key)[3]);

        // The clip is saved here and restored after the rows are drawn, so later drawing is not
        // cut to the list area.
        int[] clip = BasePaint.getClip();
        short[] p2 = panelRect;
        BasePaint.setClip(p2[0], p2[1] + 5, p2[2], DataStore.ListModel.getBoundsByName(listKey)[3]);

        int fi = exchangeCount;
        // The focus bar is shown only on rows 0, 1 and 6 to 9, or on any row in mode 2.
        boolean showFocus = fi == 0 || fi == 1 || (fi > 5 && fi < 10) || mode == 2;
        if (showFocus && activeTab2 == 1) {
            short[] p3 = panelRect;
            int fy = p3[0] + 5;
            int fy2 = p3[1] + 5 + DataStore.ListModel.getItemOffsetByName(listKey, fi) - scrollY;
            short[] p4 = panelRect;
            TipPanel.drawLabel(fy, fy2, 12, p4[2] - 15, "", false);
        }

        // Needs generalIds set and selectedIndex3 inside it.
        int armyIndex = ArmyTable.findEntryIndex(slotIndex, generalIds[selectedIndex3]);

        if (mode != 2) {
            TipPanel.drawItemSlotRaw(formationGrid[2][0][0], formationGrid[2][0][1] - scrollY, 8, hoverRegions[2][0][0], rowOffsets[2][0], selectedIndex == 2);

            short[][] iconAnim = {{2090, 2088}, {2094, 2093}};
            int iw = BaseRes.getResWidth(2089, 0);
            int ih = BaseRes.getResHeight(2089, 0);
            // Rows 3 to 5 of the formation grid each hold two cells. The cell for row r, column c
            // has selection index (r-3)*2+c+3, so the cells run from 3 (r=3, c=0) to 8 (r=5, c=1).
            for (int r = 3; r < 6; r++) {
                for (int c = 0; c < formationGrid[r].length; c++) {
                    BaseRes.drawPng(2089, formationGrid[r][c][0],
                            formationGrid[r][c][1] - scrollY, 0);

                    // Column c uses iconAnim[c]: entry 1 when selected, entry 0 otherwise, centred
                    // inside the 2089 frame.
                    int aw = BaseRes.getResWidth(iconAnim[c][1], 0);
                    int ah = BaseRes.getResHeight(iconAnim[c][1], 0);
                    int gridIndex = (r - 3) * 2 + c + 3;

                    if (gridIndex == selectedIndex) {
                        BaseRes.drawPng(iconAnim[c][1],
                                formationGrid[r][c][0] + (iw - aw) / 2,
                                formationGrid[r][c][1] + (ih - ah) / 2 - scrollY, 0);
                    } else {
                        BaseRes.drawPng(iconAnim[c][0],
                                formationGrid[r][c][0] + (iw - aw) / 2,
                                formationGrid[r][c][1] + (ih - ah) / 2 - scrollY, 0);
                    }
                }
            }
        }

        String[] proprty = {
            TextRes.getText(1254, "di_\u7a81\u56f4\u80fd\u529b", null),
            TextRes.getText(1238, "di_\u6210\u957f\u503c", null),
            TextRes.getText(405, "di_\u53ef\u914d\u70b9\u6570", null),
            TextRes.getText(1221, "di_\u6b66\u529b", null) + ":",
            TextRes.getText(2089, "di_\u653b\u51fb", null) + ":",
            TextRes.getText(1222, "di_\u667a\u529b", null)+":",
            TextRes.getText(2083, "di_\u9632\u5fa1", null)+":",
            TextRes.getText(1223, "di_\u7edf\u5e05", null)+":",
            TextRes.getText(1255, "di_\u914d\u5175\u4e0a\u9650", null),
            TextRes.getText(1256, "di_\u4ff8\u7984", null),
            TextRes.getText(1257, "di_\u5f52\u5c5e\u541b\u4e3b", null),
            TextRes.getText(1258, "di_\u6240\u5c5e\u56fd", null)
        };
        String[] data = {
            "" + ArmyTable.getSiege(slotIndex, armyIndex),
            "" + ArmyTable.getGrowth(slotIndex, armyIndex),
            "" + pageIndex2,
            "" + ArmyTable.getMartial(slotIndex, armyIndex),
            "" + ArmyTable.getAttack(slotIndex, armyIndex),
            "" + ArmyTable.getIntellect(slotIndex, armyIndex),
            "" + ArmyTable.getDefense(slotIndex, armyIndex),
            "" + ArmyTable.getCommand(slotIndex, armyIndex),
            "" + ArmyTable.getMaxTroops(slotIndex, armyIndex),
            ArmyTable.getSalary(slotIndex, armyIndex) + TextRes.getText(1919, "di_\u6807\u9898\u94dc\u94b1", null),
            ArmyTable.getOwnerName(armyIndex),
            ArmyTable.getCountryName(armyIndex)
        };

        short[] p5 = panelRect;
        int x = p5[0] + 5;
        int y = p5[1] + 5;

        int strX = 0;
        // Outside mode 2 only the first 10 rows are drawn, so the owner and country rows appear
        // only in mode 2.
        int propertyLen = 12-(mode!=2?2:0);
        for(int i = 0; i < propertyLen; i++){
            if(i>2) {
                TipPanel.drawColorString(proprty[i], x, y + DataStore.ListModel.getItemOffsetByName(listKey, i) - scrollY, strX, 0x339999);
                TipPanel.drawColorString(data[i], x+BasePaint.getStringWidth(proprty[i]), y + DataStore.ListModel.getItemOffsetByName(listKey, i) - scrollY, strX, 0x7EF8C3);
            }
            else {
                TipPanel.drawColorString(proprty[i], x, y + DataStore.ListModel.getItemOffsetByName(listKey, i) - scrollY, strX, 0x339999);
                TipPanel.drawColorString(data[i], x+BasePaint.getStringWidth(proprty[i]), y + DataStore.ListModel.getItemOffsetByName(listKey, i) - scrollY, strX, 0x7EF8C3);
            }
        }

        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

        // Tooltips map row 1 to pageNames[3], row 6 to pageNames[4], and rows 3 to 5 to
        // pageNames[0..2]; the last group is anchored to column 1 of that grid row instead of to
        // the list.
        if (activeTab2 == 1) {
            if (exchangeCount == 1) {
                int index = exchangeCount;
                short[] p6 = panelRect;
                int tipX = p6[0] + 5 + 10;
                int tipY = p6[1] + 5 + DataStore.ListModel.getItemOffsetByName(listKey, index) - scrollY;
                short[] p7 = panelRect;
                drawTooltip(tipX, tipY, p7[2] / 2, p7[3] / 4, pageNames[3]);
            } else if (exchangeCount == 6) {
                int index = exchangeCount;
                short[] p6 = panelRect;
                int tipX = p6[0] + 5 + 10;
                int tipY = p6[1] + 5 + DataStore.ListModel.getItemOffsetByName(listKey, index) - scrollY;
                short[] p7 = panelRect;
                drawTooltip(tipX, tipY, p7[2] / 2, p7[3] / 4, pageNames[4]);
            } else if (exchangeCount >= 3 && exchangeCount <= 5) {
                int index = exchangeCount;
                int basePos = index - 3;
                int tipX = formationGrid[index][1][0] + 20;
                int tipY = formationGrid[index][1][1];
                short[] p6 = panelRect;
                drawTooltip(tipX, tipY, p6[2] / 2, p6[3] / 4, pageNames[basePos]);
            }
        }
    }

    public static int armyCount;
    public static int activeTab2;
    public static void drawHeader() {
        // 绘制顶部装备
        int resId = 2119, rw = BaseRes.getResWidth(resId, 0), rh = BaseRes.getResHeight(resId, 0);
        int dx = (screenWidth - rw) / 2;
        int dy = panelRect[1] + (panelRect[3] - rh) / 2;
        // Screens shorter than 320 px draw the frame at the panel top instead of centring it
        // vertically.
        BaseRes.drawPng(resId, dx, screenHeight < 320 ? panelRect[1] : dy, 0);

        // Slot order differs from equipIds order: slot 0 shows equipIds[1], slot 1 [2], slot 2
        // [0], slot 3 [3]. An id of -1, or an id with no resource, falls back to the slot's
        // default icon.
        for (int j = 0; j < 4; j++) {
            int icon;
            short px, py;
            if (j == 0) {
                icon = 2121;
                if (equipIds != null && equipIds[1] != -1) {
                    int temp = ItemData.getResId(equipIds[1]);
                    if (BaseRes.isResExist(temp))
                        icon = temp;
                }
                px = recruitItems[0];
                py = recruitItems[1];
            } else if (j == 1) {
                icon = 2124;
                if (equipIds != null && equipIds[2] != -1) {
                    int temp = ItemData.getResId(equipIds[2]);
                    if (BaseRes.isResExist(temp))
                        icon = temp;
                }
                px = levyRect[0];
                py = levyRect[1];
            } else if (j == 2) {
                icon = 2122;
                if (equipIds != null && equipIds[0] != -1) {
                    int temp = ItemData.getResId(equipIds[0]);
                    if (BaseRes.isResExist(temp))
                        icon = temp;
                }
                px = dismissSlots[0];
                py = dismissSlots[1];
            } else {
                icon = 2123;
                if (equipIds != null && equipIds[3] != -1) {
                    int temp = ItemData.getResId(equipIds[3]);
                    if (BaseRes.isResExist(temp))
                        icon = temp;
                }
                px = hpValues[0];
                py = hpValues[1];
            }
            BaseRes.drawPng(TipPanel.resolveIconRes(icon, 0), px, py, 0);
        }

        // tips
        if (activeTab2 == 1) {
            // The anchor defaults to (50, 50) when the page has no position array; the highlight
            // frame is drawn only when x is beyond 50. Its size comes from recruitItems on every
            // page.
            int dx2 = 50, dy2 = 50;
            if (pageIndex == 0 && recruitItems != null) {
                dx2 = recruitItems[0];
                dy2 = recruitItems[1];
            } else if (pageIndex == 1 && levyRect != null) {
                dx2 = levyRect[0];
                dy2 = levyRect[1];
            } else if (pageIndex == 2 && dismissSlots != null) {
                dx2 = dismissSlots[0];
                dy2 = dismissSlots[1];
            } else if (pageIndex == 3 && hpValues != null) {
                dx2 = hpValues[0];
                dy2 = hpValues[1];
            }

            if (dx2 > 50) {
                TipPanel.drawPanelBackground(3, dx2 - 4, dy2 - 4,
                        recruitItems[2] + 8, recruitItems[3] + 8);
            }
            if (equipIds != null) {
                // defaultRect converts the page index into an equipIds index.
                String cnName = ItemData.getName(equipIds[defaultRect[pageIndex]]);
                int level = ItemData.getGrade(equipIds[defaultRect[pageIndex]]);
                int position = ItemData.getQuality(equipIds[defaultRect[pageIndex]]);
                int price = ItemData.getPrice(equipIds[defaultRect[pageIndex]]);
                String text = ItemData.getDescription(equipIds[defaultRect[pageIndex]]);
                String part = ItemData.getPrefix(equipIds[defaultRect[pageIndex]]) + ItemData.suffixText;
                drawItemTooltip(dx2, dy2 + levyRect[3], cnName, level, part, position, text, price);
            }
            else {
                // With no equipment data the tooltip is drawn with null and -1 placeholders.
                drawItemTooltip(dx2, dy2 + levyRect[3], null, -1, null, -1, null, -1);
            }
        }
    }

    /**
     * Returns 2 for key 2 and 0 for key 1, only while tab 1 is active, and -1 otherwise. Clearing
     * the input stops the same press from being read again next frame.
     */
    public static int pollKeyChoice() {
        if (activeTab2 == 1) {
            if (BaseInput.isSingleKeyPressed(2)) {
                BaseInput.clearState();
                return 2;
            }
            if (BaseInput.isSingleKeyPressed(1)) {
                BaseInput.clearState();
                return 0;
            }
        }
        return -1;
    }

    public static short[] item;
    public static short[] panelRect;

    public static void openDetailPage() {
        // Uses only the first item id of generalId2.
        short[] entry = findFamousEntry(ItemData.getItemIds(generalId2)[0]);
        ArmyOps.sendCommand(entry, 4420);
        actionMode = 3;
        ArmyOps.pendingAmount = 100;
        ArmyOps.refreshState();
    }

    public static byte equipMode;
    public static int[] equipPanelRect;

    public static byte[] saveBuffer;
    public static int saveIndex;
    public static byte cursorPos2;
    /**
     * cursorPos2 picks the action: 0 fills troops to the cap, 1 releases them, 2 opens a count
     * editor for the assigned type, 3 opens one for the type chosen from saveBuffer. A negative
     * curGeneralId means no troop type is assigned.
     */
    public static void applyTroopChange() {
        int unitCount = ArmyData.getAvailableCount(generalId, curGeneralId);
        int armyIndex = ArmyTable.findEntryIndex(slotIndex, generalIds[selectedIndex3]);
        if (mode == 2) {
            TipPanel.showConfirm(TextRes.getText(1296, "di_\u63d0\u793a\u4fd8\u864f\u4e0d\u914d", null));
            BaseInput.clearState();
        }
        if (cursorPos2 == 0) {
            int maxTroops = ArmyTable.getMaxTroops(slotIndex, armyIndex);
            // The cap is the lower of the general's maximum and the troops held plus free units,
            // e.g. max 500, held 120, free 200 gives 320. The cast cannot overflow because the
            // result is below an int.
            if (maxTroops > curGeneralValue + unitCount) {
                maxTroops = (int) (curGeneralValue + unitCount);
            }
            if (curGeneralId < 0) {
                TipPanel.showConfirm(TextRes.getText(1297, "di_\u63d0\u793a\u5148\u914d\u5175", null));
            } else if (maxTroops == 0) {
                TipPanel.showConfirm(TextRes.getText(1246, "di_\u63d0\u793a\u65e0\u53ef\u8c03\u5175", null));
            } else {
                sendGeneralWithSoldier(generalIds[selectedIndex3], 0, curGeneralId, maxTroops);
                TipPanel.showMessage(TextRes.getText(1247, "di_\u8054\u7f51\u8865\u6ee1\u5175\u529b", null));
            }
        } else if (cursorPos2 == 1) {
            if (curGeneralId < 0) {
                TipPanel.showConfirm(TextRes.getText(1246, "di_\u63d0\u793a\u65e0\u53ef\u8c03\u5175", null));
            } else {
                // A count of 0 releases all troops of the current type.
                sendGeneralWithSoldier(generalIds[selectedIndex3], 0, curGeneralId, 0);
                TipPanel.showMessage(TextRes.getText(1298, "di_\u8054\u7f51\u89e3\u9664\u5175\u529b", null));
            }
        } else if (cursorPos2 == 2) {
            if (curGeneralValue == 0 && unitCount == 0) {
                TipPanel.showConfirm(TextRes.getText(1246, "di_\u63d0\u793a\u65e0\u53ef\u8c03\u5175", null));
            } else if (curGeneralId < 0) {
                TipPanel.showConfirm(TextRes.getText(2102, "di_\u5c06\u9886\u672a\u914d", null));
            } else {
                // stage and armyCount record the pending recruit and its troop type for when the
                // editor returns. The editor range is 0 to min(max, held plus free).
                stage = OP_RECRUIT;
                armyCount = curGeneralId;
                long max = ArmyTable.getMaxTroops(slotIndex, armyIndex);
                long total = curGeneralValue + unitCount;
                long editMax = (max > total) ? total : max;
                String editHint = TextRes.getText(1299, "di_\u5e26\u5175\u6570\u91cf", null) + (curGeneralValue + unitCount);
                String title = TextRes.getText(2078, "di_\u5e26\u5175\u6570", null);
                CountryPanel.openAdjustPanel(0L, editMax, editHint, title);
                BaseInput.clearState();
            }
        } else if (cursorPos2 == 3) {
            // Skipped entirely when saveBuffer is null or empty; saveIndex must be inside it.
            if (saveBuffer != null && saveBuffer.length > 0) {
                int cur = ArmyData.getAvailableCount(generalId, saveBuffer[saveIndex]);
                int max = ArmyTable.getMaxTroops(slotIndex, armyIndex);
                if (cur <= 0) {
                    TipPanel.showConfirm(TextRes.getText(1246, "di_\u63d0\u793a\u65e0\u53ef\u8c03\u5175", null));
                } else {
                    stage = OP_RECRUIT;
                    armyCount = saveBuffer[saveIndex];
                    String name = TroopNames.getTroopName(saveBuffer[saveIndex]);
                    String curname = TroopNames.getTroopName(curGeneralId);
                    String str = "";
                    if (curname == null || curname.equals(str))
                        str = TextRes.getText(2043, "di_\u6807\u9898\u65e0", null);
                    else
                        str = curname + " " + curGeneralValue + "/" + max;
                    String com = "\u3010" + TextRes.getText(2081, "di_\u8c03\u6574\u5e26\u5175\u6570", null) + "\u3011"
                            + "\n" + TextRes.getText(780, "di_\u5f53\u524d\u7a7a\u95f2", null) + name + " "
                            + cur + "\n" + TextRes.getText(1300, "di_\u5c06\u9886\u5e26\u5175", null) + ":"
                            + str;
                    String title = TextRes.getText(2078, "di_\u5e26\u5175\u6570", null);
                    // The editor's upper bound is the lower of free units of the chosen type and
                    // the general's maximum.
                    CountryPanel.openAdjustPanel(0L, cur < max ? (long) cur : max, com, title);
                    BaseInput.clearState();
                }
            }
        }
    }

    /**
     * Returns 0 for back, 2 for forward, 1 when the chosen option's value ends in "1", and -1
     * otherwise.
     */
    public static int pollInfoPanel() {
        int menuValue;
        if (mode == 2) {
            // In mode 2 the panel's own input result decides directly; no key or option checks
            // follow.
            menuValue = DataStore.PanelLayout.handleInput("Infopanel_State", 3);
            if (menuValue == 1)
                return 0;
            if (menuValue == 2)
                return 2;
        } else {
            byte currIdx = DataStore.FormModel.getSelectedIndex("Infopanel_State");
            if (isPendingRefresh()) {
                showInfoPanelState(0, currIdx);
            }
            menuValue = DataStore.PanelLayout.handleInput(currentPanelName, 3);
            if (menuValue == 2) {
                // Forward is accepted only on the entry just below getFreeIndex, and back only on
                // entry 0, so the ends of the row act as exits.
                if (currIdx == DataStore.FormModel.getFreeIndex("Infopanel_State") - 1) {
                    return 2;
                }
            } else if (menuValue == 1) {
                if (currIdx == 0) {
                    return 0;
                }
            }

            if (currIdx == 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    BaseInput.clearState();
                    return 0;
                }
            } else if (currIdx == DataStore.FormModel.getFreeIndex("Infopanel_State") - 1) {
                if (BaseInput.isSingleKeyPressed(2)) {
                    BaseInput.clearState();
                    return 2;
                }
            }

            if (TipPanel.getMenuState() == 0) {
                String optionValue = DataStore.FormModel.getItemValue("Infopanel_State", 3);
                // The last character of the option value selects the action and is stripped into
                // pendingName. A "2" runs the command in place and still returns -1.
                if (optionValue.endsWith("2")) {
                    pendingName = optionValue.substring(0, optionValue.length() - 1);
                    runSelectedCommand();
                } else if (optionValue.endsWith("1")) {
                    pendingName = optionValue.substring(0, optionValue.length() - 1);
                    return 1;
                }
            }
        }

        return -1;
    }
}
