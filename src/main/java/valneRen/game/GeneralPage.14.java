package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.Connection;
import valneRen.data.GeneralData;
import valneRen.data.ItemData;
import valneRen.data.ServerState;
import valneRen.data.TextRes;
import valneRen.data.TypeTable;
import valneRen.gameHD.HdInfoPanel;
import valneRen.gameHD.HdListPanel;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.VerticalPanelCache;

/**
 * 将领管理页
 */
public class GeneralPage {

    public static byte[] flagBytes;
    public static int generalState;
    public static int typeIndex;
    public static byte[] extraFlags;
    public static int generalId;
    public static byte pendingAction;
    public static int[] slotPosA;
    public static int[] buttonRect;
    public static int[] scrollRect;
    public static int[] closeRect;
    public static int layoutTop;
    public static int layoutBottom;
    public static byte stage;
    public static int layoutRemain;
    public static final byte STATE_MAIN = 0;
    public static int focusIndex;
    public static final byte STATE_EMPTY = 5;
    public static short panelY;
    public static final byte STATE_RENAME = 7;
    public static int[] extraValues;
    public static short historyFlag;
    public static int scrollExtra;
    public static byte menuFocus;
    public static byte addPointStep;
    public static String dialogTitle;
    public static byte dialogKind;
    public static byte generalLevel;
    public static boolean dialogFlag;
    public static short[] dialogItems;
    public static short dialogValue;
    public static final byte STATE_TRAIN_PROGRESS = 16;
    public static long[] extraIds;
    public static byte confirmState;
    public static String[] equipDesc;
    public static byte prisonMode;
    public static short[] equipTypes;
    public static final byte STATE_POPUP = 20;
    public static short[] equipNames;
    public static final byte SUB_IDLE = 0;
    public static final String TRAIN_PANEL_KEY = "infopanel_train";
    public static short[] slotValues;
    public static byte[] equipLevels;
    public static final byte STATE_MODES = 23;
    public static final byte SUB_DETAIL = 2;
    public static byte listFlag;
    public static long[] equipMap;
    public static final byte STATE_SCREEN = 24;
    public static int selectedCount;
    public static int pageParam;
    public static byte slotIndex;
    public static final byte STATE_UPDATE = 26;
    public static final byte SUB_CLOSE = 4;
    public static long[] generalIds;
    public static String[] labelTexts;
    public static byte prisonMenuState;
    public static boolean needsRefresh;
    public static long[] generalKeys;
    public static int selectedIndex;
    public static int selectedLabel;
    public static int resultCode;
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static final int fontHeight = BasePaint.getFontHeight();
    /**
     * Scales with the screen. A width of 240 gives 3, and 480 gives 6.
     */
    public static int scaleX = screenWidth * 3 / 240;
    public static int scaleY = screenHeight * 3 / 320;
    public static int panelWidth = 0;
    public static int panelHeight = 0;
    public static int barColor = 0;
    public static byte mode;
    public static short headIcon;
    public static short frameIcon;
    public static short badgeIcon;
    public static short starIcon;
    public static short markIcon;
    public static short tagIcon;
    public static short[][] buttonTextIds;
    public static String[] buttonTexts;
    public static String[] buttonKeys;
    public static int scrollOffset;
    public static short[] panelRect;
    public static short[] infoRect;
    public static byte sendFlag;
    public static String noticeText;
    public static short[][] slotTable;
    public static String tipText;
    public static String descText;
    public static String tipFooterText;

    public static void onGeneralResponse(String data)
    {
        parseGeneralData(data);
        pendingAction = 42;
        refreshPanels();
    }

    /**
     * 设置将领标签
     */
    public static void setGeneralLabel(int labelIndex)
    {
        // Resets selectedLabel to -1 before the scroll panel selection moves.
        selectedLabel = -1;
        ScrollPanelManager.selectItem("general_labelname", labelIndex);
    }

    /**
     * 清理将领数据缓存
     */
    public static void clearCaches()
    {
        // After this, all five equipment arrays are null until reloaded, so readers must allow
        // null.
        equipDesc = null;
        equipTypes = null;
        equipNames = null;
        equipLevels = null;
        equipMap = null;
    }

    public static void onLoadResult(String servData)
    {
        // Reads are taken in order from the same reply: a status byte, then whatever
        // ServerState.update consumes, then on success a long id and two shorts. Moving a read
        // changes which field each call gets.
        byte readFlag = BaseIO.readByte(servData);
        ServerState.update(servData);
        if (readFlag == 0)
        {
            int index = GeneralData.indexOf(0, BaseIO.readLong(servData));
            // An id not found in list 0 skips both value updates, but the page refresh below still
            // runs.
            if (index >= 0)
            {
                GeneralData.setPrimaryValue(0, index, BaseIO.readShort(servData));
                GeneralData.setSecondaryValue(0, index, BaseIO.readShort(servData));
            }
            // Only the success path clears waitingResponse. The failure branch leaves it as it
            // was.
            DrawUtil.waitingResponse = false;
            setPageKind(mode);
            markDirty();
            // Cursor 1 refreshes the list panel and 3 the info panel. Other cursor values refresh
            // neither.
            if (ArmyEquipPage.isBagFlagSet())
            {
                int popCursor = ArmyEquipPage.getCursor();
                if (popCursor == 1)
                {
                    HdListPanel.refresh(false);
                } else if (popCursor == 3)
                {
                    HdInfoPanel.refresh(false);
                }
            }
        } else
        {
            DrawUtil.loadPopupSprites(buttonTexts, buttonTextIds, scaleX);
            DrawUtil.showConfirm(TextRes.get(1339, "di_提示增加失败", null));
            // Stage 2 makes runStateMachine2 draw the detail panel on the next pass.
            stage = 2;
            setSortOrder((byte) 0);
            layoutGeneralPanel();
            initRecruitLayout();
        }
    }

    /**
     * 显示将领操作菜单
     */
    public static void drawActionMenu(int menuType)
    {
        // Overwrites the start-up value of scaleY with integer division, so every later reader of
        // this shared field sees the new value. For example, 320 high gives 3, 480 gives 2, and
        // anything above 960 gives 0.
        scaleY = 960 / screenHeight;
        int itemHeight = DrawUtil.getItemHeight(7);
        int menuHeight;
        if (menuType == 0)
        {
            // Five rows cover the largest case: state 0 with a usable item adds five entries. For
            // example, itemHeight 20 and scaleY 3 give (20+3+5)*5 = 140.
            menuHeight = (itemHeight + scaleY + 5) * 5;
        } else
        {
            CommandBuffer.removeCommand(buttonTexts[20]);
            CommandBuffer.removeCommand(buttonTexts[4]);
            // The command width scaleX*2+50 is ten less than menuWidth, leaving a 5-pixel margin
            // on each side.
            CommandBuffer.addCommand(buttonTexts[20], 7, buttonTextIds[20][0], buttonTextIds[20][1], "", scaleX * 2 + 50);
            CommandBuffer.addCommand(buttonTexts[4], 7, buttonTextIds[4][0], buttonTextIds[4][1], "", scaleX * 2 + 50);
            menuHeight = (itemHeight + scaleY + 5) * 2;
        }

        int menuWidth = scaleX * 2 + 50 + 10;
        MenuManager.removeGroup(buttonKeys[0], false);
        // The menu is centred. With screenWidth 240 and scaleX 3, menuWidth is 66 and x is 87.
        if (MenuManager.addMenuGroup(buttonKeys[0], (screenWidth - menuWidth) / 2, (screenHeight - menuHeight) / 2, menuWidth, menuHeight) == 0)
        {
            if (menuType == 0)
            {
                // selectedIndex must be a valid index into generalIds. slotIndex chooses which
                // general list is searched.
                int generalKey = GeneralData.indexOf(slotIndex, generalIds[selectedIndex]);
                generalState = GeneralData.getState(slotIndex, generalKey);
                int typeId = typeIndex = TypeTable.lookup(GeneralData.getTypeId(slotIndex, generalKey));
                int itemCount = ItemData.count(generalId, typeId);
                int state = generalState;
                // Add order fixes each entry's menu index. State 2 puts entry 22 first, and state
                // 0 offers entry 3 only when a type was found and the item count is positive.
                if (state != 0) {
                    if (state == 2) {
                        MenuManager.addItem(buttonKeys[0], buttonTexts[22]);
                    }
                    MenuManager.addItem(buttonKeys[0], buttonTexts[1]);
                    MenuManager.addItem(buttonKeys[0], buttonTexts[0]);
                    MenuManager.addItem(buttonKeys[0], buttonTexts[4]);
                } else {
                    if (typeIndex >= 0 && itemCount > 0) {
                        MenuManager.addItem(buttonKeys[0], buttonTexts[3]);
                    }
                    MenuManager.addItem(buttonKeys[0], buttonTexts[2]);
                    MenuManager.addItem(buttonKeys[0], buttonTexts[1]);
                    MenuManager.addItem(buttonKeys[0], buttonTexts[0]);
                    MenuManager.addItem(buttonKeys[0], buttonTexts[4]);
                }
            } else {
                MenuManager.addItem(buttonKeys[0], buttonTexts[20]);
                MenuManager.addItem(buttonKeys[0], buttonTexts[4]);
            }
        }
    }

    public static void sendRequestPacket()
    {
        // Request 4728 carries a single zero byte as its payload.
        Connection.send((short) 4728, new byte[] { 0 });
    }

    public static void setResultCode(int y)
    {
        resultCode = y;
    }

    public static void runStateMachine2()
    {
        // The mask is filled before the stage switch so the stage content draws on top of it.
        if(DialogScreen.maskVisible){
            BasePaint.fillAlphaRect(DialogScreen.colorTable[DialogScreen.getLayoutMode()][0], DialogScreen.colorTable[DialogScreen.getLayoutMode()][1], 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        // Stage 5 and any value not listed draw nothing beyond the mask.
        switch (stage) {
            case 0:
                highlightWidget();
                break;
            case 1:
                drawRecruitPanel();
                break;
            case 2:
                drawDetailPanel();
                break;
            case 5:
                break;
            case 6:
                DialogHelper.draw();
                if (needsRefresh)
                {
                    ArmyOps.drawTip();
                }
                break;
            case 7:
                drawRenameDialog(0);
                break;
            case 8:
                reset();
                break;
            case 9:
                resetState();
                break;
            case 10:
                drawTrainPanel();
                break;
            case 11:
                DrawUtil.drawPopup();
                break;
            case 12:
                ArmyOps.drawPanel();
                break;
            case 13:
                DialogHelper.draw();
                break;
            case 22:
                DialogHelper.draw();
                // A confirmState of -1, which showUseTypeMenu sets, routes to closeProUseType
                // instead of drawing the popup.
                if (confirmState == -1)
                {
                    closeProUseType();
                } else
                {
                    DrawUtil.drawPopup();
                }
                break;
            case 15:
                drawTrainConfirm();
                break;
            case 16:
                drawTrainProgress();
                break;
            case 17:
                drawGeneralInfo2();
                break;
            case 18:
                dispatchStage();
                break;
            case 20:
                DrawUtil.drawPopup();
                break;
            case 14:
                DrawUtil.drawPopup();
                break;
            case 23:
                updateModes();
                break;
            case 24:
                dispatchScreenState();
                break;
            case 26:
                updateState();
                break;
            case 27:
                DrawUtil.drawPopup();
                break;
            case 29:
                DrawUtil.drawPopup();
                break;
        }
    }

    /**
     * 发送加点命令
     * 格式: long 将领ID + 三个 short 加点值
     */
    public static void sendAddPoint(long generalId, int zhili, int wuli, int tongshuai)
    {
        BaseIO.openDos("generalAddPoint");
        BaseIO.writeLong("generalAddPoint", generalId);
        // Each int is narrowed to short. Values outside -32768..32767 wrap, so 40000 is sent as
        // -25536.
        BaseIO.writeShort("generalAddPoint", (short) zhili);
        BaseIO.writeShort("generalAddPoint", (short) wuli);
        BaseIO.writeShort("generalAddPoint", (short) tongshuai);
        byte[] packet = BaseIO.dos2DataArray("generalAddPoint");
        // The stream is closed before sending, which frees the shared "generalAddPoint" name for
        // sendPointCommand.
        BaseIO.closeDos("generalAddPoint");
        Connection.send((short) 4640, packet);
    }

    /**
     * 俘虏管理菜单
     */
    public static void showPrisonMenu()
    {
        // This local array shadows the static buttonKeys field, so the prison buttons never touch
        // the keys used by drawActionMenu.
        java.lang.String[] buttonKeys = {
                "GeneralPrison_rescue", "GeneralPrison_giveup",
                "GeneralPrison_return", "GeneralPrison_purchase", "GeneralPrison_rescue_relieve"
        };

        int weightY = DrawUtil.getItemWidth(40);
        int giveUpWidth = DrawUtil.getItemWidth(41);

        MenuManager.removeGroup("GeneralPrison", true);
        // 注册俘虏相关按钮
        CommandBuffer.addCommand(buttonKeys[0], 41, 8968, 8968, "", weightY);
        CommandBuffer.addCommand(buttonKeys[1], 41, 3212, 3212, "", giveUpWidth);      // 放弃
        CommandBuffer.addCommand(buttonKeys[2], 40, 2547, 2547, "返回", weightY);      // 返回
        CommandBuffer.addCommand(buttonKeys[3], 40, 2593, 2593, "劝降", weightY);      // 劝降
        CommandBuffer.addCommand(buttonKeys[4], 40, 2595, 2595, "释放", weightY);      // 释放
        if (MenuManager.addGroup("GeneralPrison") == 0)
        {
            int buttonY = DialogScreen.buttonY;
            // prisonMode 0 shows rescue on the left and give-up centred. Any other value shows
            // purchase and relieve instead.
            if (prisonMode == 0)
            {
                MenuManager.addItemWithPosition("GeneralPrison", buttonKeys[0], DialogScreen.dialogRect[0], buttonY);
                MenuManager.addItemWithPosition("GeneralPrison", buttonKeys[1], (screenWidth - giveUpWidth) / 2, buttonY);
            } else
            {
                MenuManager.addItemWithPosition("GeneralPrison", buttonKeys[3], DialogScreen.dialogRect[0], buttonY);
                MenuManager.addItemWithPosition("GeneralPrison", buttonKeys[4], (screenWidth - weightY) / 2, buttonY);
            }
            // The return button is always right-aligned: dialog left plus dialog width minus the
            // button width.
            MenuManager.addItemWithPosition("GeneralPrison", buttonKeys[2], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - weightY, buttonY);
        }
        VerticalPanelCache.remove("GeneralPrison");
        short[] textRect = new short[4];
        // The text area is inset 10 from the left and top and narrowed by 30 and 20. Values are
        // narrowed to short.
        textRect[0] = (short) (DialogScreen.dialogRect[0] + 10);
        textRect[1] = (short) (DialogScreen.dialogRect[4] + 10);
        textRect[2] = (short) (DialogScreen.dialogRect[2] - 30);
        textRect[3] = (short) (DialogScreen.dialogRect[5] - 20);
        VerticalPanelCache.addEntry("GeneralPrison", textRect);
        // The scroll range is fifteen lines tall, e.g. 240 when fontHeight is 16.
        int rangeHeight = fontHeight * 15;
        VerticalPanelCache.setRange("GeneralPrison", textRect[2], rangeHeight);

        // Set only after the buttons and text panel are registered.
        prisonMenuState = 1;
    }

    /**
     * 设置招募将领面板的滚动列表数据
     */
    public static void showRecruitList()
    {
        // barColor is passed as the list height.
        short[] listRect = {
                (short) (DrawUtil.innerX + scaleX),
                (short) (DrawUtil.innerTop + panelHeight + 10),
                (short) (DrawUtil.innerWidth - 20),
                (short) barColor
        };
        ScrollList.removeList("itemlist_recruit");
        // Adds one 60-high row per entry in generalKeys. A null generalKeys leaves the list empty,
        // yet selection 0 is still set.
        if (ScrollList.addList("itemlist_recruit", listRect) == 0 && generalKeys != null)
        {
            for (int i = 0; i < generalKeys.length; ++i)
            {
                ScrollList.addItem("itemlist_recruit", 60);
            }
        }
        ScrollList.setSelected("itemlist_recruit", 0);
    }

    public static void useSkillBook(int index)
    {
        // An index of 0 or below leaves the selection unchanged. An index past the end clamps to
        // the last item, so 5 items and index 7 select 4.
        if (index <= 0)
        {
            return;
        }
        if (ScrollList.getItemCountByName("skillbook") <= index)
        {
            ScrollList.setSelected("skillbook", ScrollList.getItemCountByName("skillbook") - 1);
        } else
        {
            ScrollList.setSelected("skillbook", index);
        }
    }

    public static void drawGeneralDetail2()
    {
        DialogScreen.drawIconDialog((short) 8851);

        int panelX = DialogScreen.dialogRect[0] + 5;
        int panelTop = DialogScreen.dialogRect[4] + 5;
        int iconWidth = DrawUtil.getItemWidth(48);
        DrawUtil.getItemHeight(48);

        java.lang.String firstText = tipText;
        java.lang.String secondText = descText;
        java.lang.String thirdText = tipFooterText;

        // The three panels stack with a 5-pixel gap. With dialogRect[4] at 50 and layoutTop at 40,
        // the second panel starts at 55+45 = 100.
        DrawUtil.drawPanelBackground(5, panelX, panelTop, DialogScreen.dialogRect[2] - 10, layoutTop);
        int textX = panelX + 5;
        int textY = panelTop + 5;
        // The first two text blocks leave room for iconWidth. The third uses the full width minus
        // 20.
        DrawUtil.drawOutlineRect(firstText, textX, textY, textX, textY, DialogScreen.dialogRect[2] - 10 - 5 - iconWidth, layoutTop, 16777215, 0);

        panelTop = panelTop + (layoutTop + 5);
        DrawUtil.drawPanelBackground(5, panelX, panelTop, DialogScreen.dialogRect[2] - 10, layoutBottom);
        textY = panelTop + 5;
        DrawUtil.drawOutlineRect(secondText, textX, textY, textX, textY,
                DialogScreen.dialogRect[2] - 10 - 5 - iconWidth, layoutBottom, 16777215, 0);

        panelTop = panelTop + (layoutBottom + 5);
        DrawUtil.drawPanelBackground(5, panelX, panelTop, DialogScreen.dialogRect[2] - 10, layoutRemain);
        textY = panelTop + 5;
        DrawUtil.drawOutlineRect(thirdText, textX, textY, textX, textY,
                DialogScreen.dialogRect[2] - 20, layoutRemain, 16777215, 0);

        // 按钮
        DrawUtil.drawItemSlotRaw(slotPosA[0], slotPosA[1], 48, slotPosA[2],
                historyFlag == 0 ? 2571 : 2896, focusIndex == 1);
        DrawUtil.drawItemSlotRaw(buttonRect[0], buttonRect[1], 48, buttonRect[2],
                2896, focusIndex == 0);
        DrawUtil.drawItemSlotRaw(scrollRect[0], scrollRect[1], 40, scrollRect[2],
                2547, focusIndex == 3);

        if (historyFlag == 0)
        {
            DrawUtil.drawItemSlotRaw(closeRect[0], closeRect[1], 41, closeRect[2],
                    2877, focusIndex == 2);
        }

        // 根据状态绘制弹窗
        if (scrollExtra == 1)
        {
            DrawUtil.drawPopup();
        } else if (scrollExtra == 2)
        {
            DrawUtil.drawPopup();
        }
    }

    public static void onAddPointResult(java.lang.String servData)
    {
        byte readFlag = BaseIO.readByte(servData);
        if (readFlag == 0)
        {
            GeneralData.readUpdate(0, servData);
            DrawUtil.waitingResponse = false;
        } else
        {
            DrawUtil.showConfirm(TextRes.get(549, "di_提示加点失败", null));
        }
        // These run after both success and failure. waitingResponse is cleared only on success.
        setPageKind(mode);
        initRecruitLayout();
    }

    public static void showUseTypeMenu()
    {
        int weightX = DrawUtil.getItemWidth(8);
        // Set to -1 before the menu is built. Stage 22 in runStateMachine2 tests for that value.
        confirmState = -1;
        java.lang.String[] texts = new java.lang.String[3];
        texts[0] = "prousetype_gold";
        texts[1] = "prousetype_coin";
        texts[2] = "prousetype_return";
        int menuHeight = (DrawUtil.getItemHeight(7) + 10) * 3;
        MenuManager.removeGroup("prousetype", true);
        // 选择支付方式弹窗
        CommandBuffer.addCommand(texts[0], 8, 3217, 3217, "使用黄金", weightX);  // 使用黄金
        CommandBuffer.addCommand(texts[1], 8, 3218, 3218, "使用铜钱", weightX);  // 使用铜钱
        CommandBuffer.addCommand(texts[2], 8, 2547, 2547, "返回", weightX);      // 返回
        // The x position is shifted 10 left and the width widened by 20, which keeps the wider box
        // centred.
        if (MenuManager.addMenuGroup("prousetype", (screenWidth - weightX) / 2 - 10, (screenHeight - menuHeight) / 2, weightX + 20, menuHeight) == 0)
        {
            MenuManager.addItem("prousetype", texts[0]);
            MenuManager.addItem("prousetype", texts[1]);
            MenuManager.addItem("prousetype", texts[2]);
        }
    }

    /**
     * 显示将领信息面板的增长属性菜单
     */
    public static void showInfoPanelState(int offsetY, int selected)
    {
        java.lang.String[] texts = {"addExp", "addLoyal", "addEnergy", "callback", "opencommand", "commanddelay"};
        MenuManager.removeGroup("Infopanel_State", false);

        // Items are right-aligned inside panelRect with width scaleX*2+40 and a 5-pixel margin.
        int itemX = panelRect[0] + panelRect[2] - (scaleX * 2 + 40) - 5;

        // States 1, 2 and 7 add callback on the top line and start the other items two lines down.
        // Other states begin two lines lower with no callback.
        if (generalState == 1 || generalState == 2 || generalState == 7)
        {
            panelY = (short) (panelRect[1] + 5 - offsetY);
            if (MenuManager.addGroup("Infopanel_State") == 0)
            {
                MenuManager.addItemWithPosition("Infopanel_State", texts[3], itemX, panelY);
                MenuManager.addItemWithPosition("Infopanel_State", texts[0], itemX, panelY + DialogScreen.lineHeight * 2);
                MenuManager.addItemWithPosition("Infopanel_State", texts[1], itemX, panelY + DialogScreen.lineHeight * 3);
                MenuManager.addItemWithPosition("Infopanel_State", texts[2], itemX, panelY + DialogScreen.lineHeight * 4);
                // A positive command delay shows commanddelay in place of opencommand in the same
                // row.
                if (GeneralData.getCommandDelay(GeneralData.indexOf(slotIndex, generalIds[selectedIndex])) > 0)
                {
                    MenuManager.addItemWithPosition("Infopanel_State", texts[5], itemX, panelY + DialogScreen.lineHeight * 5);
                } else
                {
                    MenuManager.addItemWithPosition("Infopanel_State", texts[4], itemX, panelY + DialogScreen.lineHeight * 5);
                }
            }
        } else
        {
            panelY = (short) (panelRect[1] + 5 + DialogScreen.lineHeight * 2 - offsetY);
            // Screens 240 or less high raise the items 5 pixels.
            if (DialogScreen.screenHeight <= 240)
            {
                panelY -= 5;
            }
            if (MenuManager.addGroup("Infopanel_State") == 0)
            {
                MenuManager.addItemWithPosition("Infopanel_State", texts[0], itemX, panelY);
                MenuManager.addItemWithPosition("Infopanel_State", texts[1], itemX, panelY + DialogScreen.lineHeight);
                MenuManager.addItemWithPosition("Infopanel_State", texts[2], itemX, panelY + DialogScreen.lineHeight * 2);
                if (GeneralData.getCommandDelay(GeneralData.indexOf(slotIndex, generalIds[selectedIndex])) > 0)
                {
                    MenuManager.addItemWithPosition("Infopanel_State", texts[5], itemX, panelY + DialogScreen.lineHeight * 3);
                } else
                {
                    MenuManager.addItemWithPosition("Infopanel_State", texts[4], itemX, panelY + DialogScreen.lineHeight * 3);
                }
            }
        }

        // The selection is applied even when the group could not be added.
        MenuManager.setSelectedIndex("Infopanel_State", selected);
    }

    public static void setPageParam(int value)
    {
        pageParam = value;
    }

    public static void drawGeneralInfo2()
    {
        DialogScreen.drawIconDialog((short) 8301);
        MenuManager.drawGroupFull("comGeneral", menuFocus == 1, false);
        int panelX = DialogScreen.dialogRect[0] + 5;
        int panelTop = DialogScreen.dialogRect[4] + 5;
        DrawUtil.drawPanelBackground(5, panelX, panelTop, panelWidth, panelHeight);
        int iconX = panelX + 5;
        int iconY = panelTop + 5;
        short icon = dialogValue;
        int iconHeight = BaseRes.getResHeight(icon, 0);
        int iconWidth = BaseRes.getResWidth(icon, 0);
        java.lang.String famousSuffix = "";
        if (dialogFlag)
        {
            famousSuffix = "(" + TextRes.get(1219, "di_名将", null) + ")";
        }

        BaseRes.drawPng(icon, iconX, iconY, 0);
        java.lang.String title = dialogTitle + famousSuffix;
        int textX = iconWidth + iconX + 5;
        DrawUtil.drawColorString(title, textX, iconY + 3, 0, 16383799);
        DrawUtil.drawColorString(TextRes.get(1220, "di_职业", null) + ":" + GeneralData.getJobName(dialogKind), textX, iconHeight / 2 + iconY, 0, 13421772);
        DrawUtil.drawLabel(iconX - 2, iconY + (iconHeight + 5) - 2, 10, panelWidth - 4, "", false);
        short[] entry = VerticalPanelCache.getEntry("comGeneral");
        short left = entry[0];
        short top = entry[1];
        short width = entry[2];
        short height = entry[3];
        // When drawEntry returns false, 20 more pixels go to the clip width.
        int clipWidth = width + (VerticalPanelCache.drawEntry("comGeneral", left + width, top + 5, height - 10) ? 0 : 20);
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(left, top, clipWidth, height);
        // Rows move up by entry[5] so the block follows the stored vertical offset.
        int rowY = top - entry[5];
        short[] rowIcons = {-1, 2010, 2013, 2012, 2014, -1};

        java.lang.String[] labels = new java.lang.String[] {TextRes.get(223, "di_等级", null) + ":", TextRes.get(1995, "di_标题成长", null) + ":", TextRes.get(1221, "di_武力", null) + ":", TextRes.get(1222, "di_智力", null) + ":", TextRes.get(1223, "di_统帅", null) + ":", TextRes.get(1224, "di_突围", null) + ":"};

        // labels and values are parallel six-entry arrays, so dialogItems needs at least five
        // entries.
        java.lang.String[] values = new java.lang.String[] {generalLevel + TextRes.get(1586, "di_级", null), "" + dialogItems[0], "" + dialogItems[1], "" + dialogItems[2], "" + dialogItems[3], "" + dialogItems[4]};

        for (int i = 0; i < rowIcons.length; ++i)
        {
            short rowIcon = rowIcons[i];
            java.lang.String label = labels[i];

            DrawUtil.drawColorString(label, left + 0 + 3, rowY + i * fontHeight, 0, 3381657);
            DrawUtil.drawColorString(values[i], BasePaint.getStringWidth(labels[i]) + left + 0 + 3, fontHeight * i + rowY, 0, 8321219);
        }

        // The description starts below the six rows, e.g. 96 pixels down with fontHeight 16.
        int descY = rowY + 6 * fontHeight;
        BasePaint.setColor(3328089);
        java.lang.String description = TextRes.get(1225, "di_将领说明", null) + "\n" + TextRes.get(1218, "di_说明将领", null);
        int descX = left + 5;
        BasePaint.drawStringRect(description, descX, descY, descX, top, clipWidth - 10, height);
        // Restores the clip saved before the rows were drawn, so later drawing is not cut off.
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void sendPointCommand(int pointType)
    {
        // The step is reset before the request is sent. pointType is narrowed to one byte under
        // opcode 4635.
        addPointStep = 0;
        BaseIO.openDos("generalAddPoint");
        BaseIO.writeByte("generalAddPoint", (byte) pointType);
        byte[] packet = BaseIO.dos2DataArray("generalAddPoint");
        BaseIO.closeDos("generalAddPoint");
        Connection.send((short) 4635, packet);
    }

}
