package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.ArmyTable;
import valneRen.data.ItemBag;
import valneRen.data.ItemData;
import valneRen.data.ItemTable;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.gameHD.HdPage;

/**
 * 将领选择详情页面
 */
public class GeneralPage {

    public static byte[] generalFlags;
    // 带兵数
    public static int generalCount;
    public static short[] generalCosts;
    public static boolean changed;
    public static byte[] compressedData;
    public static short[][] generalStats;
    public static long playerId;
    public static short[] iconIds;
    public static short[] barRect;
    public static short[] buttonRect3;
    public static byte generalState;
    public static long[] equipIds;
    public static long lastTime;
    public static final String LABEL_NAME_KEY = "general_labelname";
    public static int selected;
    public static short itemIndex;
    public static int selectedIndex2;
    public static short panelHeight;
    public static short[] buttonRectA;
    public static byte stage;
    public static short[] buttonRectB;
    public static short[] buttonRectA2;
    public static short[] buttonRectB2;
    public static short[] buttonRectC;
    public static long currentUnitId;
    public static short[] buttonRectD;
    public static final byte MODE_STUDY = 4;
    public static boolean confirmPending;
    public static int[] boundsCache;
    public static int[] bounds;
    public static int[] firstItemBounds;
    public static byte pageIndex;
    public static int[] cellRect2;
    public static long fiefSeed;
    public static byte heroType;
    public static byte actionState;
    public static int[] buttonRect4;
    public static long[] expireTimes;
    public static byte slotIndex;
    public static final byte DEFAULT_TYPE = 26;
    public static long[] generalIds;
    public static byte lastResult;
    public static boolean needRefresh;
    public static String currentLabel;
    public static long[] generalKeys;
    public static String[] generalNames2;
    public static int selectedIndex3;
    public static int offsetY;
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    /**
     * Scales with screen width: 3 at a width of 240, 6 at 480.
     */
    public static int scaleX = GeneralPage.screenWidth * 3 / 240;
    public static int buttonMargin;
    public static byte mode;
    public static short cursorX;
    public static short cursorY;
    public static short cursorW;
    public static short cursorH;
    public static String[] buttonTexts;
    public static String[] buttonKeys;
    public static String fallbackKey;
    public static String fiefLabelName;
    // 当前选中的按钮 (2=将领列表)
    public static byte activeTab;
    // 购买后待发送的招募类型
    public static byte pendingAction;
    public static int itemCount;
    public static short[] panelRect;
    public static short[] hpValues;
    public static short[] buttonRect6;
    public static int selectedIndex;
    public static String currentPanelName;
    public static String statusText;
    public static final int[] BASE_VALUES;

    /**
     * 处理囚牢菜单交互
     */
    public static int processPrisonMenu() {
        int result = -1;
        if (UiDialog.checkReturnOnly() == 0) {
            return 0;
        }
        // --- 处理静态囚牢框 (GeneralPrison) ---
        int retOfArea = UiMenu.VerticalPanelCache.handleInput("GeneralPrison", (lastResult == 0) ? 3 : 2);
        // Focus goes to the menu when the panel reports 2 or when its scroll position has reached
        // its limit.
        if (retOfArea == 2 || UiMenu.VerticalPanelCache.getEntry("GeneralPrison")[3] >= UiMenu.VerticalPanelCache.getEntry("GeneralPrison")[7]) {
            lastResult = (byte) 1;
            if (retOfArea == 2) BaseInput.clearKeyEvent();
        }
        // 软键处理
        if (BaseInput.isSingleKeyPressed(131072)) {
            TipPanel.onSoftKey();
            UiMenu.MenuManager.setSelectedIndex("GeneralPrison", 0);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.onSoftKey();
            UiMenu.MenuManager.setSelectedIndex("GeneralPrison", UiMenu.MenuManager.getFreeIndex("GeneralPrison") - 1);
            BaseInput.clearState();
        }
        // Pressing up on the first menu item sends focus back to the panel.
        if (lastResult == 1 && UiMenu.MenuManager.getSelectedIndex("GeneralPrison") == 0 && BaseInput.isSingleKeyPressed(1)) {
            lastResult = 0;
            BaseInput.clearState();
        }
        // --- 处理菜单选择 ---
        String retOfGroup = UiMenu.MenuManager.handleInput("GeneralPrison", (lastResult == 1) ? 3 : 2);

        // A result ending in "2" means an item was confirmed; the suffix is removed before
        // matching the item names.
        if (retOfGroup.endsWith("2")) {
            String[] group = {"GeneralPrison_rescue", "GeneralPrison_giveup", "GeneralPrison_return", "GeneralPrison_purchase", "GeneralPrison_rescue_relieve"};
            retOfGroup = retOfGroup.substring(0, retOfGroup.length() - 1);
            int type = ArmyTable.indexOf(heroType, fiefSeed);

            if (retOfGroup.equals(group[0])) {
                reviveGeneral(type);
            } else if (retOfGroup.equals(group[1])) {
                TipPanel.showDialog(TextRes.get(1232, "re_放弃被俘", new String[][]{{"name", ArmyTable.getName(heroType, type)}}), 0);
                // actionState records which confirm dialog is open: 3 after giving up, 5 after
                // releasing.
                actionState = 3;
            } else if (retOfGroup.equals(group[2])) {
                UiMenu.MenuManager.removeGroup("GeneralPrison", true);
                return 0;
            } else if (retOfGroup.equals(group[3])) {
                // Blocks persuading once the owned general count equals the player's limit.
                if (ArmyTable.listByOwner(playerId, 0).length == PlayerData.getGeneralLimit()) {
                    TipPanel.showDialog(TextRes.get(1233, "di_提示将领上限", null), 1);
                    TipPanel.setDialogFlag(true);
                } else if (ArmyTable.getCooldown(type) > 0) {
                    // The cooldown is in milliseconds, so it is divided by 1000 before formatting
                    // as hours, minutes and seconds.
                    TipPanel.showDialog(TextRes.get(1234, "di_再次劝降", null) + TipPanel.formatHms(ArmyTable.getCooldown(type) / 1000), 1); // 再次劝降
                    TipPanel.setDialogFlag(true);
                } else {
                    ArmyOps.requestPersuade(0, fiefSeed);
                    TipPanel.showMessage(TextRes.get(1235, "di_联网劝降消耗", null));
                }
            } else if (retOfGroup.equals(group[4])) {
                TipPanel.showDialog(TextRes.get(2163, "re_放弃俘虏", new String[][]{{"name", "" + ArmyTable.getName(heroType, type)}}), 0); // 放弃俘虏
                actionState = 5;
            }
        }

        // Returns 0 only when the dialog or the return item closes the page; otherwise it always
        // returns -1.
        return result;
    }

    /**
     * 绘制 resumutype 菜单面板
     */
    public static void drawResumeLabel() {
        UiDialog.drawIconDialog((itemCount == 1) ? (short) 8968 : (short) 10558);
        short[] staticsDialogRect = UiDialog.dialogRect;
        // Background is inset 5 px in the dialog and text is inset 10 px.
        TipPanel.drawPanelBackground(5, staticsDialogRect[0] + 5, staticsDialogRect[4] + 5, staticsDialogRect[2] - 10, staticsDialogRect[5] - 10);
        UiMenu.MenuManager.drawGroupFull("resumutype", true, true);
        BasePaint.setColor(0x7ef8c3);
        BasePaint.drawStringRect(currentLabel, staticsDialogRect[0] + 10, staticsDialogRect[4] + 10, staticsDialogRect[0] + 10, staticsDialogRect[4] + 10, staticsDialogRect[2] - 20, staticsDialogRect[5] - 20);
    }

    public static int[] getRecruitIds() {
        return firstItemBounds;
    }

    public static void showInfoPanel() {
        String[] COMCOMMAND = new String[]{"addExp", "addLoyal", "addEnergy", "callback", "opencommand", "commanddelay"};
        UiMenu.MenuManager.removeGroup("Infopanel_State", true);
        UiMenu.CommandBuffer.addCommand(COMCOMMAND[0], 8, 2580, 2580, "增加", buttonMargin);
        UiMenu.CommandBuffer.addCommand(COMCOMMAND[1], 8, 2650, 2650, "提升", buttonMargin);
        UiMenu.CommandBuffer.addCommand(COMCOMMAND[2], 8, 2562, 2562, "加体", buttonMargin);
        UiMenu.CommandBuffer.addCommand(COMCOMMAND[3], 8, 2912, 2912, "召回", buttonMargin);
        UiMenu.CommandBuffer.addCommand(COMCOMMAND[4], 8, 2566, 2566, "开启", buttonMargin);
        UiMenu.CommandBuffer.addCommand(COMCOMMAND[5], 8, 2579, 2579, "延期", buttonMargin);
        showInfoPanelState(0, 0);
        if (mode == 2) {
            // The old entry is removed first so the new rectangle and range replace it.
            UiMenu.VerticalPanelCache.remove("Infopanel_State");
            // Mode 2 uses the fixed panel name with content 13 font lines high; other modes use
            // currentPanelName. Both leave room for a bottom row of type 8 items.
            UiMenu.VerticalPanelCache.addEntry("Infopanel_State", new short[]{
                    panelRect[0], panelRect[1], panelRect[2], (short) (panelRect[3] - TipPanel.getItemHeight(8))});
            UiMenu.VerticalPanelCache.setRange("Infopanel_State", panelRect[2], BasePaint.getFontHeight() * 13);
        } else {
            UiMenu.VerticalPanelCache.remove(currentPanelName);
            UiMenu.VerticalPanelCache.addEntry(currentPanelName, new short[]{
                    panelRect[0], panelRect[1], panelRect[2], (short) (panelRect[3] - TipPanel.getItemHeight(8))});
            UiMenu.VerticalPanelCache.setRange(currentPanelName, panelRect[2], UiDialog.gapSize * 5 + UiDialog.fontHeight);
        }

    }

    /**
     * 读取 prousetype 菜单的选择
     */
    public static int readProUseType() {
        String ret = UiMenu.MenuManager.handleInput("prousetype", 3);
        // The group is removed on any confirm. Index 0 maps to 2 and index 2 maps to 0, in reverse
        // order. Any other index falls through to -1.
        if (ret.endsWith("2")) {
            // 获取选中索引
            byte index = UiMenu.MenuManager.getSelectedIndex("prousetype");
            UiMenu.MenuManager.removeGroup("prousetype", true);
            if (index == 0) {
                return 2;
            } else if (index == 1) {
                return 1;
            } else if (index == 2) {
                return 0;
            }
        }
        return -1;
    }

    public static int[] getBounds() {
        return bounds;
    }

    public static boolean containsFief(long target)
    {
        long[] items;
        // View mode 1 searches the alternate item list instead of the main one.
        if (ArmyEquipPage.viewMode == 1)
        {
            items = ItemData.getAltIds();
        }
        else
        {
            items = ItemData.getIds();
        }
        if ((items != null) && (items.length > 0))
        {
            for (int i = 0; i < items.length; i++)
            {
                if (items[i] == target)
                {
                    return true;
                }
            }
        }
        // Also refreshes equipIds with the current unit's ids as a side effect, even when the item
        // lists already matched.
        equipIds = ArmyTable.listIds(currentUnitId);
        if ((equipIds != null) && (equipIds.length > 0))
        {
            for (int i = 0; i < equipIds.length; i++)
            {
                if (equipIds[i] == target)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 处理招募界面的输入
     */
    public static int processRecruitSelection() {
        if (UiDialog.checkReturnOnly() == 0) {
            return 0;
        }
        if (TipPanel.checkPanelActive()) {
            TipPanel.waitForResult();
            return -1;
        }
        int retOfGroup = 0;
        // Sends the point request once while points are zero or less; confirmPending blocks
        // repeats on later frames.
        if (PlayerData.getPoints() <= 0L && !confirmPending) {
            confirmPending = true;
            sendPointCommand(0);
        }

        int resultOfMenu = TipPanel.getMenuState();
        // 第一阶段：按键和选中测试
        if (resultOfMenu == 0) {
            if (BaseInput.isPointerAction(1, buttonRectB[0], buttonRectB[1], buttonRectB[2], buttonRectB[3])) {
                TipPanel.startPress(buttonRectB[0], buttonRectB[1], buttonRectB[2], buttonRectB[3]);
                activeTab = 0;
            } else if (BaseInput.isPointerAction(1, buttonRectA[0], buttonRectA[1], buttonRectA[2], buttonRectA[3])) {
                TipPanel.startPress(buttonRectA[0], buttonRectA[1], buttonRectA[2], buttonRectA[3]);
                activeTab = 1;
            } else if (BaseInput.isPointerAction(1, buttonRectA2[0], buttonRectA2[1], buttonRectA2[2], buttonRectA2[3])) {
                TipPanel.startPress(buttonRectA2[0], buttonRectA2[1], buttonRectA2[2], buttonRectA2[3]);
                activeTab = 6;
            } else if (BaseInput.isPointerAction(1, buttonRectC[0], buttonRectC[1], buttonRectC[2], buttonRectC[3])) {
                TipPanel.startPress(buttonRectC[0], buttonRectC[1], buttonRectC[2], buttonRectC[3]);
                activeTab = 5;
            } else if (BaseInput.isPointerAction(1, buttonRectD[0], buttonRectD[1], buttonRectD[2], buttonRectD[3])) {
                TipPanel.startPress(buttonRectD[0], buttonRectD[1], buttonRectD[2], buttonRectD[3]);
                activeTab = 4;
            } else if (BaseInput.isPointerAction(1, buttonRectB2[0], buttonRectB2[1], buttonRectB2[2], buttonRectB2[3])) {
                TipPanel.startPress(buttonRectB2[0], buttonRectB2[1], buttonRectB2[2], buttonRectB2[3]);
                activeTab = 3;

            } else if (BaseInput.isSingleKeyPressed(131072)) {
                TipPanel.onSoftKey();
                activeTab = 3;
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                TipPanel.onSoftKey();
                activeTab = 5;
                BaseInput.clearState();
            }


            // Outside the list, up and down step through tabs 0 to 5 and stop at both ends; tab 6
            // can only be reached by pointer.
            if (activeTab != 2) {
                // 非列表区域，按键选中各按键
                if (BaseInput.isSingleKeyPressed(1)) {
                    // 向上
                    if (activeTab > 0) {
                        activeTab--;
                    }
                    BaseInput.clearKeyEvent();
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    // 向下
                    if (activeTab < 5) {
                        activeTab++;
                    }
                    BaseInput.clearKeyEvent();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    // 确定
                    retOfGroup = 1;
                }
                BaseInput.clearKeyEvent();
            }

            if (UiMenu.ScrollList.getItemCountByName("itemlist_recruit") <= 0) {
                // 无将领时-按键选中各按键
                if (activeTab == 2) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        // 向上
                        activeTab--;
                        BaseInput.clearKeyEvent();
                    } else if (BaseInput.isSingleKeyPressed(2)) {
                        // 向下
                        activeTab++;
                        BaseInput.clearKeyEvent();
                    }
                }
            } else if (UiMenu.ScrollList.getItemCountByName("itemlist_recruit") > 0) {
                // 有将领时，处理将领列表
                selectedIndex2 = UiMenu.ScrollList.handleInput("itemlist_recruit", (activeTab == 2) ? 3 : 2);
                // Scroll list return codes: -1 means focus moved up past the first row and length
                // means moved down past the last. A value of 10000 or more is a confirmed row
                // (10003 selects row 3), and -100 or less is a focused row (-103 gives row 3).
                if (selectedIndex2 == -1) {
                    // up
                    activeTab = 1;
                } else if (selectedIndex2 == generalKeys.length) {
                    activeTab = 3;
                } else if (selectedIndex2 >= 10000) {
                    selectedIndex2 = selectedIndex2 - 10000;
                    retOfGroup = 1;
                } else if (selectedIndex2 <= -100) {
                    selectedIndex2 = (-selectedIndex2) - 100;
                    activeTab = 2;
                }
            }
        }

        // 第二阶段：按键和点击执行动作
        if (resultOfMenu == 2 || retOfGroup != 0) {
            switch (activeTab) {
                case 0:
                    int[] bagIds = new int[]{172};
                    int count = ItemBag.getCount(bagIds[0]);
                    if (count > 0) {
                        sendPointCommand(2);
                        TipPanel.showMessage(TextRes.get(879, "di_联网将领列表", null));
                    } else {
                        // With no item in the bag, the recruit type is kept in pendingAction so it
                        // can be sent once the purchase completes.
                        pendingAction = 2;
                        stage = 12;
                        ArmyOps.buyItems(new short[]{172}, 4635); // 购买
                        ArmyOps.buyMode = 2;
                    }
                    break;
                case 1:
                    short[] ids = ItemTable.getItemIds(2);
                    // After loading the table, ids is still null in this frame, so the count stays
                    // 0 and the purchase path is taken.
                    if (ids == null) {
                        ItemTable.load();
                    }

                    if (ids != null) {
                        count = ItemBag.getCount(ids[0]);
                    } else {
                        count = 0;
                    }
                    if (count > 0) {
                        sendPointCommand(1);
                        TipPanel.showMessage(TextRes.get(879, "di_联网将领列表", null));
                    } else {
                        pendingAction = 1;
                        stage = 12;
                        ArmyOps.buyItemType(2, 4635); // 购买
                    }
                    break;
                case 6:
                    if (ItemBag.getCount(364L) > 0) {
                        sendPointCommand(3);
                        TipPanel.showMessage(TextRes.get(879, "di_联网将领列表", null));
                    } else {
                        pendingAction = 3;
                        stage = 12;
                        ArmyOps.buyMode = 2;
                        ArmyOps.buyItems(new short[]{364}, 4635); // 购买
                    }
                    break;
                case 2:
                    // 打开选中将领的详情
                    stage = 17;
                    // Stats are passed in the order 3, 0, 1, 2, 4, not in storage order.
                    setDialogData(generalNames2[selectedIndex2], compressedData[selectedIndex2], generalFlags[selectedIndex2], false, new short[]{generalStats[selectedIndex2][3], generalStats[selectedIndex2][0], generalStats[selectedIndex2][1], generalStats[selectedIndex2][2], generalStats[selectedIndex2][4]}, generalCosts[selectedIndex2]);
                    layoutRecruitPanel(1);
                    break;
                case 3:
                    stage = 24;
                    resetPanelFont();
                    break;
                case 4:
                    HdPage.open();
                    break;
                case 5:
                    // 返回
                    return 0;
            }
            BaseInput.clearState();
        }

        return -1;
    }

    /**
     * 绘制提示框，超出屏幕时调整位置
     */
    public static void drawTooltip(int realX, int realY, int w, int h, String detail) {
        int SL = w - 10;
        int SS = TipPanel.measureWrappedHeight(detail, SL);
        // Height is the wrapped text height plus 10 px of padding when the text is taller than h -
        // 10; otherwise the given h is used.
        if (SS > h - 10) {
            SS += 10;
        } else {
            SS = h;
        }
        // If the tip would overflow the right edge it flips to the left of the point; if that goes
        // negative it is centred. With screen 240, x 200 and w 80, x becomes 120.
        if ((realX + w) > screenWidth) {
            realX = realX - w;
            if (realX < 0) {
                realX = (screenWidth - w) / 2;
            }
        }
        // Overflowing the bottom flips the tip above the point and also shifts it left by w.
        if ((realY + SS) > screenHeight) {
            realY = realY - SS;
            if (realY < 0) {
                realY = (screenHeight - SS) / 2;
            }
            realX = realX - w;
            if (realX < 0) {
                realX = (screenWidth - w) / 2;
            }
        }
        if (checkRepeatPress(realX, realY, w, SS, w / 5, SS / 5, 30)) {
            // Text is inset 5 px and wrapped to w - 10.
            realX += 5;
            realY += 5;
            TipPanel.drawOutlineRect(detail, realX, realY, realX, realY, SL, SS - 10, 0x7ef8c3, 0);
        }
    }

    public static int[] getFiefTeamIds() {
        return boundsCache;
    }

    public static boolean isPendingRefresh() {
        return changed;
    }

    /**
     * 处理 resumutype 菜单输入
     */
    public static int resuMenu() {
        if (UiDialog.checkReturnOnly() == 0) {
            return 0;
        }
        String ret = UiMenu.MenuManager.handleInput("resumutype", 3);
        if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.onSoftKey();
            UiMenu.MenuManager.setSelectedIndex("resumutype", UiMenu.MenuManager.getFreeIndex("resumutype") - 1);
            BaseInput.clearState();
        }
        // Index 0 returns 1 and index 1 returns 2, and in both cases the group stays open; only
        // index 2 removes it and returns 0.
        if (ret.endsWith("2")) {
            byte index = UiMenu.MenuManager.getSelectedIndex("resumutype");
            if (index == 0) {
                return 1;
            }
            if (index == 1) {
                return 2;
            }
            if (index == 2) {
                UiMenu.MenuManager.removeGroup("resumutype", true);
                return 0;
            }
        }
        return -1;
    }

    public static void resetState() {
        ArmyOps.reset();
    }

    public static int[] getComGeneralBounds() {
        // Computed on the first call only, from the recruit item with a 3 px margin on each side
        // (so width and height grow by 6), then reused.
        if (cellRect2 == null)
        {
            cellRect2 = new int[]{
                    UiMenu.MenuManager.getItemX("comGeneral", "comGeneral_recruit") - 3,
                    UiMenu.MenuManager.getItemY("comGeneral", "comGeneral_recruit") - 3,
                    UiMenu.CommandBuffer.getArgValueByName("comGeneral_recruit") + 6,
                    UiMenu.CommandBuffer.getCachedValueByName("comGeneral_recruit") + 6};
        }

        return cellRect2;
    }

    public static boolean isCooldownExpired() {
        long time = PageMain.getCurTime();
        // With no expiry table, the cooldown counts as expired; otherwise one passed entry is
        // enough.
        if (expireTimes == null) {
            return true;
        }
        for (int i = 0; i < expireTimes.length; i++) {
            if (time >= expireTimes[i]) {
                return true;
            }
        }
        return false;
    }

    public static void handleStateCommand() {
        // 获取选中按钮对应的操作码
        String result = resolveGeneralPage(buttonKeys[1]);

        if (result.equals(buttonTexts[11])) {
            stage = 12;
            ArmyOps.buyItemType(3, 4637);
        } else if (result.equals(buttonTexts[12])) {
            stage = 2;
        } else {
            result.equals(fallbackKey);
        }
    }

    public static void drawFiefList() {
        String label = fiefLabelName;
        UiMenu.ScrollList.drawList(label, iconIds[0] + iconIds[2] - 3, iconIds[1], iconIds[3] - TipPanel.getItemHeight(8));
        int scrollY = UiMenu.ScrollList.getBoundsByName(label)[4];
        int itemCount = UiMenu.ScrollList.getItemCountByName(label);

        if (itemCount <= 0) {
            TipPanel.drawPanelBackground(5, iconIds[0], iconIds[1], iconIds[2], iconIds[3] - TipPanel.getItemHeight(8));
            TipPanel.drawOutlinedString(TextRes.get(1206, "di_封地无将", null), iconIds[0] + 5, iconIds[1] + 10, 0x7ef8c3, 0, 0);
        } else if (itemCount > 0) {
            // Row height is the list's total height divided by the item count, less 3 px of
            // spacing.
            int itemHeight = UiMenu.ScrollList.getBoundsByName(label)[5] / UiMenu.ScrollList.getItemCountByName(label) - 3;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(iconIds[0], iconIds[1] - 3, iconIds[2], iconIds[3] - TipPanel.getItemHeight(8));
            for (int j = 0; j < generalIds.length; j++) {
                int itemOffset = UiMenu.ScrollList.getItemOffsetByName(label, j);
                int itemY = itemOffset - scrollY;
                // Rows wholly above or below the visible area are skipped; the clip is restored
                // afterwards.
                if (itemY >= iconIds[3] - TipPanel.getItemHeight(8) || itemY + itemHeight <= 0) {
                    continue;
                }
                drawGeneralRow(j, iconIds[0] + scaleX, iconIds[1] + itemOffset - scrollY, iconIds[2] - scaleX * 2, itemHeight);
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        String mes = TextRes.get(1207, "di_本封将数", null) + ArmyTable.listByOwner(playerId, 0).length + "/" + ArmyTable.listByType(0).length;
        short x = iconIds[0];
        // The text scrolls only when it is wider than the space left of the button.
        UiMenu.ScrollText.draw("selfFiefGeneralNum", mes, x, buttonRect3[1], buttonRect3[0] - (TipPanel.innerX + 5) - 5, (BasePaint.getStringWidth("本封地将领数:" + ArmyTable.listByOwner(playerId, 0).length + "/" + ArmyTable.listByType(0).length) > buttonRect3[0] - (TipPanel.innerX + 5) - 5), 0xf9ff37);
        TipPanel.drawLabel(iconIds[0], buttonRect3[1] - 3, 10, iconIds[2], "", false);
        TipPanel.drawItemSlotRaw(buttonRect3[0], buttonRect3[1], 8, buttonRect3[2], 2766, (offsetY == 1 && ArmyOps.focusFlag == 1));
    }

    public static int refreshGeneralCount() {
        byte counterType = slotIndex;
        long generalKey = generalIds[selectedIndex3];
        int nPos = ArmyTable.indexOf(counterType, generalKey);
        // Stores the lead count in generalCount as well as returning it.
        return generalCount = ArmyTable.getLeadCount(counterType, nPos);
    }

    public static void sendFamousBuy(String statesInfoPanel, int i) {
        // Packet layout: byte 1, the general's name as UTF, then i cut to one byte, sent as
        // message 4724.
        BaseIO.openDos("reqFamousBuy");
        BaseIO.writeByte("reqFamousBuy", (byte) 0x01);
        BaseIO.writeUTF("reqFamousBuy", statesInfoPanel); // 武将名
        BaseIO.writeByte("reqFamousBuy", (byte) i);
        byte[] byteArray = BaseIO.dos2DataArray("reqFamousBuy");
        BaseIO.closeDos("reqFamousBuy");
        NetSender.send((short) 4724, byteArray);
    }

    public static void resetIfNoneAvailable() {
        if (ArmyOps.getAvailableCount() == 0) {
            stage = 2;
        }
    }
}
