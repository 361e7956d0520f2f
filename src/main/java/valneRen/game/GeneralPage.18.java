package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;

public class GeneralPage {
    public static final String ITEM_ADD_SO_KEY = "itemlist_addso";
    public static final String ITEM_RECRUIT_KEY = "itemlist_recruit";
    public static final byte LIMIT = 26;
    public static final byte MODE_THIRD = 3;
    public static final byte PAGE_TAB_ATTR = 17;
    public static int screenWidth = BaseUtil.getScreenW();
    public static final int FONT_HEIGHT = BasePaint.getFontHeight();
    public static boolean albumRequested;
    public static boolean waitingForData;
    public static boolean refreshPending;
    public static byte activeTab;
    public static byte activeTab2;
    public static byte actionCode;
    public static byte actionMode;
    public static byte dropFlag;
    public static byte enhanceCount;
    public static byte heroType;
    public static byte lastAction;
    public static byte mode;
    public static int bookIndex;
    public static int currentGeneral;
    public static int currentIndex;
    public static int drawState;
    public static int emptyFlag;
    public static int highlightColor;
    public static int itemCount;
    public static int listIndex;
    public static int listOffset;
    public static int loyaltyGain;
    public static int offsetY = 0;
    public static int originX;
    public static int originY;
    public static int panelHeight2;
    public static int scrollLimit;
    public static int[] buttonRect;
    public static int[] cancelRect;
    public static int[] hintRect;
    public static int[] labelRect;
    public static int[] layoutRect;
    public static int[] titleRect;
    public static long currentUnitId;
    public static long elapsedTime;
    public static long fiefSeed;
    public static long generalId2;
    public static short cellRect;
    public static short generalLevels;
    public static short[] costList;
    public static short[] infoBounds;
    public static short[] slotIds;
    public static short[] stateSlots;
    public static short[][] buttonRects2;
    public static short[][][] hoverRegions;
    public static String detailLabel;
    public static String equipMenuKey;
    public static String generalName;
    public static String reqTitle;
    public static String titleText;
    public static String[] cachedNames;
    public static String[] dataNames;

    public static void onRecruitReply(String body) {
        // The reply is read in wire order: a result byte, the tip text, the unit id and the fief
        // id. The fief id is stored whatever the result.
        byte success = BaseIO.readByte(body);
        String tip = BaseIO.readUTF(body);
        long unitId = BaseIO.readLong(body);
        long fiefId = BaseIO.readLong(body);
        valneRen.data.PlayerData.setFiefId(fiefId);
        if (success == 0) {
            valneRen.data.ItemData.removeGeneral(unitId);
            // The army list must be read before the item bag, because both read the same body in
            // sequence.
            valneRen.data.ArmyTable.readList(0, body);
            valneRen.data.ItemBag.readItems(body);
            valneRen.data.SlotTable.remove(unitId);
            TipPanel.showDialog(tip, 1);
        } else {
            TipPanel.showConfirm(valneRen.data.TextRes.get(1347, "di_提示解雇失败", null));
        }
        // In screen mode 1 the drop flag is raised and never lowered here, so the reply closes the
        // HD page instead of rebuilding the layout.
        if (getScreenMode() == 1) {
            if (dropFlag == 0) {
                dropFlag = 1;
            }
        }
        if (dropFlag == 1) {
            if (getScreenMode() == 1) {
                PageMain.setStatus(12);
                TipPanel.showDialog(tip, 1);
                valneRen.gameHD.HDPageState.close();
            } else {
                ArmyOps.state = 0;
                initLayout(mode);
            }
        } else {
            ArmyOps.state = 0;
            initLayout(mode);
        }
        // Only cursor 1 or 3 in the bag view is told the outcome. Other cursors get no callback.
        if (ArmyEquipPage.isBagFlagSet()) {
            int sel = ArmyEquipPage.getCursor();
            if (sel == 1) {
                valneRen.gameHD.EquipColorData.handleDismiss(success == 0);
            } else if (sel == 3) {
                valneRen.gameHD.HDPageState.onDismissResult(success == 0);
            }
        }
    }

    public static void initPage() {
        layoutRect = new int[4];
        // The button is anchored to the right edge of the dialog: left + width - button width.
        layoutRect[0] = DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - TipPanel.getButtonWidth(40);
        layoutRect[1] = DialogScreen.dialogTop;
        layoutRect[2] = TipPanel.getButtonWidth(40);
        layoutRect[3] = TipPanel.getButtonHeight(40);
        emptyFlag = 0;
        currentIndex = 0;
        layoutButtons();
        bookIndex = 0;
        reqTitle = "";
        // Details are requested only for the first cached name, and only when the list is not
        // empty.
        if (cachedNames != null && cachedNames.length > 0) {
            requestFamousDetail(0L, cachedNames[0]);
        }
    }

    public static void drawTitleBar() {
        DialogScreen.drawIllu3Text(valneRen.data.TextRes.get(1365, "di_标题名将信息", null));
        int itemH = TipPanel.getButtonHeight(8);
        BaseUtil.getScreenW();
        int fullY = TipPanel.innerTop + 5;
        BasePaint.getFontHeight();
        int panelX = TipPanel.innerX + 10 - 5;
        TipPanel.drawPanelBackground(5, panelX, TipPanel.innerTop + 5, BaseUtil.getScreenW() - TipPanel.innerX * 2 - 10, highlightColor);
        // The second panel starts 10 pixels below the first, which is highlightColor tall. Its
        // height leaves room for the first panel, an item row and margins.
        TipPanel.drawPanelBackground(5, panelX, fullY + highlightColor + 10, BaseUtil.getScreenW() - TipPanel.innerX * 2 - 10, TipPanel.innerHeight - highlightColor - 5 - itemH - 10 - 30);
        TipPanel.drawItemSlotRaw(titleRect[0], titleRect[1] - 3, 8, titleRect[2], 2547, scrollLimit == 0);
    }

    public static void sendGeneralWithSoldier(long generalId, long previousSoldierId) {
        // The two ids are written in this order under one stream key. The bytes are taken before
        // the stream is closed, then sent as message 4648.
        BaseIO.openDos("generalWithSoldier");
        BaseIO.writeLong("generalWithSoldier", generalId);
        BaseIO.writeLong("generalWithSoldier", previousSoldierId);
        byte[] data = BaseIO.dos2DataArray("generalWithSoldier");
        BaseIO.closeDos("generalWithSoldier");
        valneRen.conn.NetSender.send((short) 4648, data);
    }

    public static void enterPage(long id, int type) {
        // The target must be set before the prison menu is built.
        setTarget(id, type);
        showPrisonMenu();
        actionCode = 0;
        DialogScreen.dirty = true;
        refreshPending = false;
    }

    /**
     * Returns 1 when key 2 confirms, otherwise -1.
     */
    public static int handleKeys() {
        if (BaseInput.isPointerAction(1, infoBounds[0], infoBounds[1], infoBounds[2], infoBounds[3])) {
            TipPanel.startPress(infoBounds[0], infoBounds[1], infoBounds[2], infoBounds[3]);
            lastAction = 0;
        } else if (BaseInput.isSingleKeyPressed(2) && lastAction == 0) {
            BaseInput.clearState();
            lastAction = 1;
            return 1;
        } else if (BaseInput.isSingleKeyPressed(65536)) {
            lastAction = 0;
            openDetailPage();
            BaseInput.clearState();
        }
        return -1;
    }

    public static void drawPage() {
        boolean firstDraw = dataNames == null;
        waitingForData = firstDraw;
        DialogScreen.drawIconDialog((short) 8898);
        UiWidgets.ScrollPanelManager.drawPanel("famousGeneralLable");
        short targetState = 0;
        short currentState = 0;
        // Without slot data the spinner shows 0 of 0.
        if (stateSlots != null) {
            targetState = stateSlots[1];
            currentState = stateSlots[0];
        }
        if (UiWidgets.ScrollList.getItemCountByName(detailLabel) <= 0) {
            int hintKey;
            String hint;
            // The no-album text appears only once data has arrived and no album request is
            // pending. Otherwise the loading text is shown.
            if (!firstDraw && !albumRequested) {
                hintKey = 1326;
                hint = "di_无画册";
            } else {
                hintKey = 53;
                hint = "di_联网数据请求";
            }
            hint = valneRen.data.TextRes.get(hintKey, hint, null);
            TipPanel.drawOutlinedString(hint, DialogScreen.dialogRect[0] + 10, DialogScreen.dialogRect[4] + 50, 13421772, 0, 0);
        } else {
            int[] rect = UiWidgets.ScrollList.getBoundsByName(detailLabel);
            int ix = rect[0];
            int iy = rect[1];
            int iw = rect[2];
            int ih = rect[3];
            int offset = rect[4];
            // When drawList returns false, the rows are 20 pixels wider.
            int panelW = iw + (UiWidgets.ScrollList.drawList(detailLabel, ix + iw, iy + 5, ih - 10) ? 0 : 20);
            // The caller's clip is saved and restored after the rows, so later drawing is not cut
            // to the list area.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(ix, iy, panelW, ih);
            int innerBottom = iy + ih;
            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName(detailLabel); i++) {
                int y = UiWidgets.ScrollList.getItemOffsetByName(detailLabel, i) + iy - offset;
                // Rows whose top lies up to one row height above the list are still drawn, so a
                // row cut off at the top stays visible under the clip.
                if (y <= innerBottom && y >= iy - highlightColor) {
                    TipPanel.drawPanelBackground(5, ix, y, panelW, highlightColor);
                    if (bookIndex == i && drawState == 4) {
                        TipPanel.drawPanelBackground(3, ix - 3, y - 3, panelW + 6, highlightColor + 6);
                    }
                    drawEntryRow(i, ix + 5, y, panelW - 10, highlightColor);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            if (currentGeneral == 1) {
                short[] tipRect = {DialogScreen.dialogRect[0], (short) (DialogScreen.dialogRect[4] + 5), DialogScreen.dialogRect[2], (short) (DialogScreen.dialogRect[5] - 5)};
                String tip = valneRen.data.TextRes.get(3079, "di_史诗名将劝降说明", null);
                short boxW = tipRect[2];
                int fontHeight = BasePaint.getFontHeight();
                int boxH = fontHeight + 15;
                short boxX = tipRect[0];
                // The tip box sits at the bottom of the dialog area, one font height plus 15
                // pixels tall.
                int boxY = tipRect[1] + tipRect[3] - boxH;
                TipPanel.drawPanelBackground(5, boxX, boxY, boxW, boxH);
                // 255<<16 | 255<<8 is 0xFFFF00, full red plus full green.
                BasePaint.setColor(255 << 16 | 255 << 8);
                BasePaint.drawString(tip, boxX + (boxW - BasePaint.getStringWidth(tip)) / 2, boxY + (boxH - fontHeight) / 2, 0);
            }
        }
        DialogScreen.drawCountSpinnerSafe(hintRect[0] + hintRect[2] / 2, hintRect[1], targetState, currentState);
        TipPanel.drawItemSlotRaw(cancelRect[0], cancelRect[1], 40, cancelRect[2], 2547, drawState == 0);
        TipPanel.drawItemSlotRaw(labelRect[0], labelRect[1], 40, labelRect[2], 2612, drawState == 1);
        TipPanel.drawItemSlotRaw(buttonRect[0], buttonRect[1], 40, buttonRect[2], 2617, drawState == 3);
    }

    public static void onCommandReply(String body) {
        // The army list follows in the body only on success. Result 1 means the general limit was
        // reached, and any other non-zero value is a plain failure.
        byte success = BaseIO.readByte(body);
        if (success == 0) {
            valneRen.data.ArmyTable.readList(0, body);
        }
        if (success == 0) {
            TipPanel.busy = false;
            ArmyOps.state = 0;
            initLayout(mode);
        } else if (success == 1) {
            TipPanel.showConfirm(valneRen.data.TextRes.get(1349, "di_提示武将上限", null));
            activeTab = 2;
        } else {
            TipPanel.showConfirm(valneRen.data.TextRes.get(943, "di_提示招募失败", null));
            activeTab = 2;
        }
    }

    public static void setTarget(long id, int type) {
        fiefSeed = id;
        heroType = (byte) type;
    }

    /**
     * Returns 0 to leave the page and -1 to stay on it.
     */
    public static int updateStrengthen() {
        if (DialogScreen.checkReturnOnly() == 0) {
            return 0;
        }
        if (!containsFief(generalId2)) {
            return 0;
        }
        int state = TipPanel.getMenuState();
        if (state == 0) {
            if (lastAction == 1 && UiWidgets.MenuManager.getSelectedIndex("equipstronger") == 0 && BaseInput.isSingleKeyPressed(1)) {
                lastAction = 0;
                BaseInput.clearState();
                return -1;
            }
            // These keys jump to the first and the last menu entry, which is one below
            // getFreeIndex.
            if (BaseInput.isSingleKeyPressed(0x00020000)) {
                lastAction = 1;
                TipPanel.resetPressTimer();
                UiWidgets.MenuManager.setSelectedIndex("equipstronger", 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(0x00040000)) {
                lastAction = 1;
                TipPanel.resetPressTimer();
                UiWidgets.MenuManager.setSelectedIndex("equipstronger", UiWidgets.MenuManager.getFreeIndex("equipstronger") - 1);
                BaseInput.clearState();
            }
            String equipMenuSelectedKey = UiWidgets.MenuManager.handleInput("equipstronger", lastAction == 1 ? 3 : 2);
            // A key ending in "2" goes on to the action handling below within this same call.
            if (equipMenuSelectedKey.endsWith("2")) {
                lastAction = 1;
                state = 2;
            } else if (equipMenuSelectedKey.endsWith("1")) {
                lastAction = 1;
                return -1;
            }
            int key = handleKeys();
            if (key >= 0) {
                lastAction = (byte) key;
            }
            // repeated strengthening: one request every 800 ms while items last
            if (enhanceCount > 0) {
                if (elapsedTime > 0) {
                    // elapsedTime doubles as a flag: zero means no request is waiting, otherwise a
                    // request is sent once more than 800 ms have passed since the item check. The
                    // loop stops after a send when at most one repeat is left or the strength
                    // level has reached the cap of 30.
                    if (BaseUtil.getCurTime() - elapsedTime > 800) {
                        elapsedTime = 0;
                        requestEquipLevelup(currentUnitId, generalId2, 0);
                        int strengthLevel = valneRen.data.ItemData.getStrengthLevel(generalId2);
                        if (enhanceCount <= 1 || strengthLevel >= 30) {
                            resetState2();
                        }
                    }
                } else if (takePendingFlag() == 1) {
                    boolean isOK = false;
                    short[] itemCosts = valneRen.data.ItemData.getStrengthenCost(generalId2);
                    if (itemCosts != null && itemCosts.length > 0) {
                        // When there are enough items, one repeat is used up and the timestamp is
                        // set, so the send above waits the 800 ms.
                        if ((long) valneRen.data.ItemBag.getCount(itemCosts[0]) >= itemCosts[1]) {
                            isOK = true;
                            enhanceCount--;
                            elapsedTime = BaseUtil.getCurTime();
                        }
                    } else {
                        resetState2();
                    }
                    if (!isOK) {
                        resetState2();
                        TipPanel.showDialog(valneRen.data.TextRes.get(905, "di_提示道具不足", null), 0);
                        actionMode = 5;
                    }
                }
            }
        }
        if (state == 2) {
            if (lastAction == 1) {
                byte sel = UiWidgets.MenuManager.getSelectedIndex("equipstronger");
                if (sel == 0 || sel == 1) {
                    setStrengthenMode(0);
                    int count = valneRen.data.ItemBag.getCount(valneRen.data.ItemData.getStrengthenCost(generalId2)[0]);
                    // A zero count is refused even when the required count is zero.
                    if (count < valneRen.data.ItemData.getStrengthenCost(generalId2)[1] || count == 0) {
                        TipPanel.showDialog(valneRen.data.TextRes.get(905, "di_提示道具不足", null), 0);
                        actionMode = 5;
                        return -1;
                    }
                    if (valneRen.data.ItemData.getStrengthLevel(generalId2) >= 30) {
                        TipPanel.showConfirm(valneRen.data.TextRes.get(2188, "di_强到最高", null));
                    } else {
                        if (sel == 1) {
                            requestEquipLevelup(currentUnitId, generalId2, 0);
                            TipPanel.showMessage(valneRen.data.TextRes.get(1354, "di_联网普通强化", null));
                            startNormalStrengthen(1);
                        } else if (enhanceCount <= 0) {
                            requestEquipLevelup(currentUnitId, generalId2, 0);
                            enhanceCount = 20;
                            UiWidgets.CommandBuffer.setArgPair(equipMenuKey, 12611, 12611);
                            UiWidgets.CommandBuffer.setLabel(equipMenuKey, "中止强化");
                        } else {
                            resetState2();
                        }
                    }
                } else if (sel == 2) {
                    CountryPanel.showIllustration(valneRen.data.TextRes.get(1359, "di_说明强化", null));
                    actionMode = 4;
                } else if (sel == 3) {
                    return 0;
                }
            } else {
                openDetailPage();
            }
        }
        return -1;
    }

    public static void reset() {}

    public static void startNormalStrengthen(int nmsStrengthenCount) {}

    public static void clearState() {}

    public static void release() {}

    public static int getPageType() {
        return 1;
    }

}
