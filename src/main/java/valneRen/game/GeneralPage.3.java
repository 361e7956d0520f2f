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
import valneRen.data.ItemData;
import valneRen.data.RecordTable2;
import valneRen.data.SlotTable;
import valneRen.data.TextRes;
import valneRen.data.TroopNames;
import valneRen.gameHD.EquipColorData;
import valneRen.gameHD.HDPageState;

public class GeneralPage {

    // ==================== Constants ====================

    public static final short TEXT_FORM_ID = 2010;
    public static final short ADD_FORM_ID = 2014;
    public static final byte LIMIT = 26;

    public static final String ITEM_RECRUIT_KEY = "itemlist_recruit";
    public static final String EQUIP_INFO_PANEL = "equipStore_infopanel";

    public static final byte STATE_CONFIRM = 3;
    public static final byte STATE_TAB_COUNT = 4;
    public static final byte STATE_LIST = 5;
    public static final byte STATE_SIX = 6;
    public static final byte STATE_SEVEN = 7;

    // ==================== Static Fields ====================

    public static int curGeneralId;
    public static long curGeneralValue;
    public static byte stage;
    public static byte equipMode;
    public static byte actionState;
    public static byte slotIndex;
    public static short cursorPos;

    public static byte cursorPos2;
    public static byte actionMode;

    public static int[] addRect;
    public static int[] removeRect;
    public static int[] levelSlots;
    public static int generalId;
    public static int selectedIndex3;
    public static int confirmMode;
    public static int screenWidth = BaseUtil.getScreenW();
    public static final int fontHeight = BasePaint.getFontHeight();
    /**
     * Static fields initialise in textual order, so screenWidth must stay above this line. For
     * example, a width of 480 gives 480*3/240=6, with integer division.
     */
    public static int scaleX = GeneralPage.screenWidth * 3 / 240;
    public static int scaleY = GeneralPage.screenHeight * 3 / 320;
    public static int panelWidth = 0;
    public static int barColor = 0;
    public static String[] buttonKeys;
    public static long playerId;
    public static long fiefSeed;
    public static byte heroType;
    public static long[] generalIds;

    public static byte mode;
    public static byte dropFlag;
    public static int activeTab2;
    public static byte[] saveBuffer;
    public static short[] boxRect;
    public static short[] buttonRect2;
    public static short[] cancelRect2;
    public static short[] midButtonRect;
    public static short[] barRect;
    public static short[] panelRect;
    public static short[] cellRect;
    public static short[] footerRect;

    /**
     * Draws the framed button group named by the first button key.
     */
    public static void drawActionSelection() {
        // The background is inset 5 pixels on every side of the group's layout. For example, a
        // layout of (10,20,100,40) gives (5,15,110,50).
        TipPanel.drawPanelBackground(4, DataStore.FormModel.getLayout(buttonKeys[0])[0] - 5, DataStore.FormModel.getLayout(buttonKeys[0])[1] - 5, DataStore.FormModel.getLayout(buttonKeys[0])[2] + 10, DataStore.FormModel.getLayout(buttonKeys[0])[3]+ 10);
        DataStore.FormModel.drawGroup(buttonKeys[0], true);
    }

    /**
     * Reads the dismiss result from the given stream, updates the related data and returns to the page.
     */
    public static void loadSaveData(String filePath) {
        // Fields are read strictly in the order the stream carries them: status byte, message
        // text, general id, then the time. On a nonzero status nothing past the time is read.
        byte status = BaseIO.readByte(filePath);
        String attackInfo = BaseIO.readUTF(filePath);
        long targetGeneralId = BaseIO.readLong(filePath);
        valneRen.data.PlayerData.setTime(BaseIO.readLong(filePath));
        if (status == 0) {
            ItemData.resetItem(targetGeneralId);
            ArmyTable.resetArmy(targetGeneralId);
            ArmyTable.loadArmies(0, filePath);
            ItemBag.loadBag(filePath);
            SlotTable.remove(targetGeneralId);
            // On success the stream continues with armies, the bag, a key, a count byte and then
            // that many pairs of int type and int level. Any reordering shifts every later field.
            int dismissIdx = ArmyData.findIndexByKey(BaseIO.readLong(filePath));
            byte dismissCount = BaseIO.readByte(filePath);
            // The type and level pairs are read and applied only when the count is positive and
            // the key matched an army entry.
            if (dismissCount > 0 && dismissIdx >= 0) {
                byte[] dismissTypes = new byte[dismissCount];
                int[] dismissLevels = new int[dismissCount];
                for (int i = 0; i < dismissCount; i++) {
                    // The type arrives as an int and only its low 8 bits are kept.
                    dismissTypes[i] = (byte) BaseIO.readInt(filePath);
                    dismissLevels[i] = BaseIO.readInt(filePath);
                }
                ArmyData.setTypes(dismissIdx, dismissTypes);
                ArmyData.setLevels(dismissIdx, dismissLevels);
            }
            TipPanel.setFlagH2(false);
            TipPanel.setTipText(attackInfo, 1);
        } else {
            TipPanel.showConfirm(TextRes.getText(1347, "di_\u63d0\u793a\u89e3\u96c7\u5931\u8d25", null));
        }
        // Once screen mode 1 has been seen, dropFlag stays 1. Only screen mode 1 takes the status
        // 12 path. Every other case resets pageState and rebuilds the page for the current mode.
        if (getScreenMode() == 1 && dropFlag == 0) {
            dropFlag = 1;
        }
        if (dropFlag == 1) {
            if (getScreenMode() == 1) {
                PageMain.setStatus(12);
                TipPanel.showDialog(attackInfo, 1);
                valneRen.gameHD.HDPageState.refreshState();
            } else {
                ArmyOps.pageState = 0;
                initPage(mode);
            }
        } else {
            ArmyOps.pageState = 0;
            initPage(mode);
        }
        // The cursor picks which follow-up flag learns the outcome: 1 sets the colour flag, 3 sets
        // the enabled state, and other values change nothing. Both receive true only when status
        // was 0.
        if (ArmyEquipPage.isBagFlagSet()) {
            int result = ArmyEquipPage.getCursor();
            if (result == 1) {
                EquipColorData.setUseColor(status == 0);
            } else if (result == 3) {
                HDPageState.setEnabledState(status == 0);
            }
        }
    }

    /**
     * Lays out the troop panel buttons and fills the list with the troop types the general holds.
     */
    public static void initLayout() {
        // The content starts below two text lines. For example, panelRect[1]=100 and font height
        // 12 give 100+5+24=129.
        int contentY = panelRect[1] + 5 + (BasePaint.getFontHeight() << 1);
        // For example, scaleY=12 gives a button width of 12*2+40=64.
        int shrunkW = scaleY * 2 + 40;
        levelSlots = new int[]{panelRect[0] + 5, contentY, shrunkW, TipPanel.getItemHeight(8)};
        addRect = new int[]{(screenWidth - (scaleX * 2 + 40)) / 2, contentY, shrunkW, TipPanel.getItemHeight(8)};
        removeRect = new int[]{panelRect[0] + panelRect[2] - 5 - (scaleY * 2 + 40), contentY, shrunkW, TipPanel.getItemHeight(8)};
        cursorPos2 = 3;
        activeTab2 = 1;
        int count = 0;
        // Two passes are used: the first counts the troop types this general holds so saveBuffer
        // can be sized exactly, and the second fills it in the same order. With no troops the
        // buffer is empty and the list gets no rows.
        for (int i = 0; i < TroopNames.getNames().length; i++) {
            if (ArmyData.countOf(generalId, TroopNames.getNames()[i]) > 0) {
                count++;
            }
        }
        saveBuffer = new byte[count];
        int idx = 0;
        for (int i = 0; i < TroopNames.getNames().length; i++) {
            if (ArmyData.countOf(generalId, TroopNames.getNames()[i]) > 0) {
                saveBuffer[idx++] = TroopNames.getNames()[i];
            }
        }
        // The list is removed before being added again, so repeated calls rebuild it rather than
        // append rows.
        DataStore.ListModel.removeList("itemlist_addso");
        short[] listBounds = new short[]{(short) (panelRect[0] + 5),
                (short) (removeRect[1] + BasePaint.getFontHeight() + TipPanel.getItemHeight(8)),
                (short) (panelRect[2] - 15),
                (short) (panelRect[1] + panelRect[3] - 10 - (removeRect[1] + removeRect[3] + BasePaint.getFontHeight()))};
        // Rows are added only when addList returns 0. One row is added per held troop type.
        if (DataStore.ListModel.addList("itemlist_addso", listBounds) == 0) {
            for (int i = 0; i < saveBuffer.length; i++) {
                DataStore.ListModel.addItem("itemlist_addso", TipPanel.getItemHeight(12) - 3);
            }
        }
        // selectedIndex3 must index generalIds. The general is looked up in slot table slotIndex.
        int gIdx = ArmyTable.indexOfArmy(slotIndex, generalIds[selectedIndex3]);
        curGeneralId = SlotTable.getByteValue(ArmyTable.getArmyKey(slotIndex, gIdx));
        curGeneralValue = SlotTable.getIntValue(ArmyTable.getArmyKey(slotIndex, gIdx));
    }

    /**
     * Handles pointer and key input of the general panel and runs the chosen action.
     *
     * @return 0 when the panel is to be closed, -1 otherwise
     */
    public static int handleInput2() {
        int touchResult = TipPanel.getMenuState();
        int keyConfirmed = 0;
        if (touchResult == 0) {
            // In confirm modes 3 and 4 only the bar is hit-tested in this group, so footer, cancel
            // and middle button hits are ignored there.
            if (confirmMode == 3 || confirmMode == 4) {
                if (BaseInput.isPointerAction(1, barRect[0], barRect[1], barRect[2], barRect[3])) {
                    TipPanel.startPress(barRect[0], barRect[1], barRect[2], barRect[3]);
                    activeTab2 = 2;
                }
            } else if (BaseInput.isPointerAction(1, footerRect[0], footerRect[1], footerRect[2], footerRect[3])) {
                TipPanel.startPress(footerRect[0], footerRect[1], footerRect[2], footerRect[3]);
                activeTab2 = 2;
            } else if (BaseInput.isPointerAction(1, cancelRect2[0], cancelRect2[1], cancelRect2[2], cancelRect2[3])) {
                TipPanel.startPress(cancelRect2[0], cancelRect2[1], cancelRect2[2], cancelRect2[3]);
                activeTab2 = 3;
            } else if (BaseInput.isPointerAction(1, midButtonRect[0], midButtonRect[1], midButtonRect[2], midButtonRect[3]) && mode != 2) {
                TipPanel.startPress(midButtonRect[0], midButtonRect[1], midButtonRect[2], midButtonRect[3]);
                activeTab2 = 4;
            }
            // This chain runs after the one above, so a hit on buttonRect2 or cellRect overrides
            // focus set by the first group.
            if (BaseInput.isPointerAction(1, buttonRect2[0], buttonRect2[1], buttonRect2[2], buttonRect2[3])) {
                TipPanel.startPress(buttonRect2[0], buttonRect2[1], buttonRect2[2], buttonRect2[3]);
                activeTab2 = 0;
            } else if (BaseInput.isPointerAction(1, cellRect[0], cellRect[1], cellRect[2], cellRect[3])) {
                TipPanel.startPress(cellRect[0], cellRect[1], cellRect[2], cellRect[3]);
                activeTab2 = 5;
            } else {
                if (BaseInput.isSingleKeyPressed(262144)) {
                    TipPanel.resetPressTimer();
                    activeTab2 = 5;
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(131072)) {
                    TipPanel.resetPressTimer();
                    activeTab2 = 2;
                    BaseInput.clearState();
                } else {
                    // Key navigation and confirm are ignored while the cursor is on the sub-panel
                    if (activeTab2 != 1) {
                        // Focus runs from 0 to 5. In confirm modes 3 and 4, key 2 jumps from 2
                        // straight to 5 and key 1 jumps back, so 3 and 4 are never reached by
                        // keys.
                        if (confirmMode == 3 || confirmMode == 4) {
                            if (BaseInput.isSingleKeyPressed(2)) {
                                if (activeTab2 == 2) {
                                    activeTab2 = 5;
                                } else if (activeTab2 < 5) {
                                    activeTab2++;
                                }
                                BaseInput.clearState();
                            } else if (BaseInput.isSingleKeyPressed(1)) {
                                if (activeTab2 == 5) {
                                    activeTab2 = 2;
                                } else if (activeTab2 > 0) {
                                    activeTab2--;
                                }
                                BaseInput.clearState();
                            }
                        } else if (BaseInput.isSingleKeyPressed(2)) {
                            // In mode 2 the middle button (focus 4) is disabled, so key navigation
                            // jumps between 3 and 5.
                            if (mode == 2 && activeTab2 == 3) {
                                activeTab2 = 5;
                            } else if (activeTab2 < 5) {
                                activeTab2++;
                            }
                            BaseInput.clearState();
                        } else if (BaseInput.isSingleKeyPressed(1)) {
                            if (mode == 2 && activeTab2 == 5) {
                                activeTab2 = 3;
                            } else if (activeTab2 > 0) {
                                activeTab2--;
                            }
                            BaseInput.clearState();
                        }
                        if (BaseInput.isSingleKeyPressed(65536)) {
                            BaseInput.clearState();
                            keyConfirmed = 1;
                        }
                    }
                    // The sub-panel's input is handled only when the label selection is unchanged
                    // this frame. A changed selection instead lays out the new sub-panel and puts
                    // focus on 2, so its first input waits for the next frame.
                    int oldCT = confirmMode;
                    DataStore.ScrollPanelManager.handleInput("general_labelname", 3);
                    confirmMode = DataStore.ScrollPanelManager.getSelected("general_labelname");
                    int subPos = activeTab2;
                    if (oldCT == confirmMode) {
                        if (confirmMode == 0) {
                            subPos = handleInputChoice();
                        } else if (confirmMode == 1) {
                            subPos = pollInfoPanel();
                        } else if (confirmMode == 2) {
                            subPos = handleSelectInput2();
                        } else if (confirmMode == 3) {
                            subPos = handleTabInput();
                        } else if (confirmMode == 4) {
                            subPos = pollKeyChoice();
                        }
                        // A sub-handler returns -1 to keep the current focus, or the focus index
                        // to move to.
                        if (subPos != -1) {
                            activeTab2 = subPos;
                        }
                    } else {
                        activeTab2 = 2;
                        if (confirmMode == 0) {
                            initRecruitLayout();
                        } else if (confirmMode == 1) {
                            showInfoPanel();
                        } else if (confirmMode == 2) {
                            initLayout();
                        } else if (confirmMode == 3) {
                            layoutSkillRects();
                        } else if (confirmMode == 4) {
                            initSkillTab();
                        }
                    }
                }
            }
        }
        // A confirm acts on the focused control. Focus 5 is the only path that returns 0 and
        // closes the panel. Combinations with no branch, such as focus 1 in confirm mode 4, do
        // nothing.
        if (touchResult == 2 || keyConfirmed != 0) {
            if (activeTab2 == 0) {
                if (mode == 2) {
                    TipPanel.showConfirm(TextRes.getText(1248, "di_\u63d0\u793a\u4fd8\u864f\u4e0d\u540d", null));
                } else {
                    stage = 7;
                    layoutSlots();
                }
            } else if (activeTab2 == 1) {
                if (confirmMode == 0) {
                    onClick();
                } else if (confirmMode == 1) {
                    runSelectedCommand();
                } else if (confirmMode == 2) {
                    applyTroopChange();
                } else if (confirmMode == 3) {
                    upgradeEquipment();
                }
            } else if (activeTab2 == 2) {
                if (confirmMode == 3) {
                    stage = 18;
                    actionMode = 7;
                    valneRen.gameHD.HDGeneralPanel.open();
                    valneRen.gameHD.HDGeneralPanel.refresh();
                } else if (confirmMode == 4) {
                    TipPanel.showConfirm(TextRes.getText(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
                } else if (mode != 2) {
                    // goodsRequested is a one-shot flag. It is cleared after the single order it
                    // triggers.
                    if (ArmyEquipPage.goodsRequested) {
                        ArmyEquipPage.listCount = 12;
                        DialogHelper.sendArmyOrder(ArmyTable.pickArmy(0, ArmyTable.indexOfArmy(0, generalIds[selectedIndex3])));
                        ArmyEquipPage.goodsRequested = false;
                    } else {
                        ArmyOps.pageState = 9;
                        DialogHelper.sendArmyOrder(ArmyOps.pendingCmd);
                    }
                }
            } else if (activeTab2 == 3) {
                if (mode != 2) {
                    showPrisonMenu();
                } else {
                    ArmyOps.sendAction(4662, playerId, ArmyOps.listItems[ArmyOps.listCursor], 0);
                    TipPanel.showMessage(TextRes.getText(1229, "di_\u8054\u7f51\u91ca\u653e\u4fd8\u864f", null));
                }
            } else if (activeTab2 == 4) {
                if (mode != 2) {
                    dismissGeneral();
                }
            } else if (activeTab2 == 5) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Draws the detail dialog of the selected general: icon, title lines and the attribute table.
     */
    public static void getItemCountLabels() {
        // heroType 0 and any other value choose different dialog icons, and they select the
        // branches used below.
        if (heroType == 0) {
            DialogScreen.drawIconDialog((short) 324);
        } else {
            DialogScreen.drawIconDialog((short) 8893);
        }
        short[] infoBounds = DialogScreen.dialogRect;
        TipPanel.drawPanelBackground(5, infoBounds[0] + 5, infoBounds[4] + 5, infoBounds[2] - 10, infoBounds[5] - 10);
        DataStore.FormModel.drawGroupFull("GeneralPrison", true, false);
        short[] infoScrollbar = DataStore.PanelLayout.getEntry("GeneralPrison");
        short infoX = infoScrollbar[0];
        short infoY = infoScrollbar[1];
        short infoW = infoScrollbar[2];
        short infoH = infoScrollbar[3];
        // The clip is widened by 20 pixels unless drawEntry returns true.
        int infoHeight = 20;
        if (DataStore.PanelLayout.drawEntry("GeneralPrison", infoX + infoW, infoY + 5, infoH - 10)) {
            infoHeight = 0;
        }
        // The previous clip is saved here and restored after the table is drawn. Any early return
        // added in between would leave the clip narrowed.
        int[] oldClip = BasePaint.getClip();
        BasePaint.setClip(infoX, infoY, infoW + infoHeight, infoH);
        // Drawing starts above the panel top by the scroll offset held in entry 5, so scrolled-off
        // lines fall outside the clip.
        int infoLine = infoY - infoScrollbar[5];
        // Left side: army icon
        int infoIdx = ArmyTable.indexOfArmy(heroType, fiefSeed);
        short infoIconId = TipPanel.resolveIconRes(ArmyTable.getArmyIconId(heroType, infoIdx), 0);
        int infoIconH = BaseRes.getResHeight(infoIconId, 0);
        int infoIconW = BaseRes.getResWidth(infoIconId, 0);
        int infoLineH = fontHeight;
        // The icon is centred vertically over the first three text lines. For example, line height
        // 12 and icon height 30 give an offset of (36-30)/2=3.
        BaseRes.drawPng(infoIconId, infoX, infoLine + (3 * infoLineH - infoIconH) / 2, 0);
        // Right side: info text
        String lvUnit = TextRes.getText(1586, "di_\u7ea7", null);
        String labelTitle = TextRes.getText(1984, "di_\u6807\u9898\u5c01\u5730", null) + ":";
        String labelCity = TextRes.getText(2171, "di_\u6240\u5728\u57ce", null) + ":";
        String labelExp = TextRes.getText(1236, "di_\u7ecf\u9a8c", null);
        String labelLoyal = TextRes.getText(1237, "di_\u5fe0\u8bda\u5ea6", null);
        String labelGrowth = TextRes.getText(1238, "di_\u6210\u957f\u503c", null);
        String labelForce = TextRes.getText(1221, "di_\u6b66\u529b", null) + ":";
        String labelWisdom = TextRes.getText(1222, "di_\u667a\u529b", null) + ":";
        String labelLead = TextRes.getText(1223, "di_\u7edf\u5e05", null) + ":";
        String labelCaptured = TextRes.getText(1239, "di_\u88ab\u529d\u6b21\u6570", null);
        String labelHeal = TextRes.getText(1240, "di_\u8425\u6551\u6b21\u6570", null);
        String labelHealLeft = TextRes.getText(1241, "di_\u8425\u6551\u5269\u4f59", null);
        String labelFreed = TextRes.getText(1244, "di_\u529d\u964d\u6b21\u6570", null);
        String labelSupervise = TextRes.getText(1242, "di_\u5c06\u9886\u541b\u4e3b", null);
        String labelFreeLeft = TextRes.getText(1243, "di_\u529d\u964d\u5269\u4f59", null);
        String labelRescue = TextRes.getText(1245, "di_\u88ab\u6551\u6b21\u6570", null);
        String infoLabel = ArmyTable.getArmyName(heroType, infoIdx) + "("
                + ArmyTable.getArmyLevel(heroType, infoIdx) + lvUnit
                + ArmyTable.getArmyStatus(heroType, infoIdx) + ")";
        int paramSize = infoIconW + infoX + 5;
        TipPanel.drawColorString(infoLabel, paramSize, infoLine, 0, 8321219);
        infoLine += infoLineH;
        int infoSoldierCount = ArmyData.getSlotNum(generalId);
        if (heroType == 0) {
            TipPanel.drawColorString(labelTitle + ArmyTable.getFiefName(fiefSeed), paramSize, infoLine, 0, 6280918);
        } else {
            TipPanel.drawColorString(labelTitle + ArmyData.getSubTitle(generalId) + "(" + infoSoldierCount + lvUnit + ")", paramSize, infoLine, 0, 6280918);
        }
        infoLine += infoLineH;
        long infoKey = ArmyData.getHeroKey(generalId);
        String infoCityName = RecordTable2.getName(infoKey);
        // The kind name must be non-empty, because substring(0, 1) throws otherwise.
        String infoKindName = RecordTable2.getKind(RecordTable2.getKindId(infoKey)).substring(0, 1);
        if (heroType == 0) {
            TipPanel.drawColorString(labelCity + ArmyTable.getCityName(fiefSeed) + '(' + infoKindName + ',' + (int) ArmyTable.getPosition(fiefSeed)[0] + ',' + (int) ArmyTable.getPosition(fiefSeed)[1] + ')', paramSize, infoLine, 0, 6280918);
        } else {
            TipPanel.drawColorString(labelCity + infoCityName + '(' + infoKindName + ' ' + RecordTable2.getKeyMajor(infoKey) + ',' + RecordTable2.getKeyMinor(infoKey) + ')', paramSize, infoLine, 0, 6280918);
        }
        infoLine += infoLineH;
        BaseRes.drawPng(2524, infoX, infoLine, 0);
        infoLine += BaseRes.getResHeight(2524, 0);
        if (heroType == 0) {
            // The duration is converted from milliseconds to whole seconds. For example, 90500
            // becomes 90.
            long infoDuration = ArmyTable.getDuration(infoIdx) / 1000;
            String[] infoLabels = {labelExp, labelLoyal, labelGrowth, labelForce, labelWisdom, labelLead, labelCaptured, labelHeal, labelHealLeft, ""};
            String[] infoValues = {ArmyTable.getSoldierCur(0, infoIdx) + "/" + ArmyTable.getSoldierMax(0, infoIdx),
                    ArmyTable.getHpCur(0, infoIdx) + "/" + ArmyTable.getHpMax(0, infoIdx),
                    ArmyTable.getExp(0, infoIdx) + "",
                    ArmyTable.getLoyalty(0, infoIdx) + "",
                    ArmyTable.getGrowth(0, infoIdx) + "",
                    ArmyTable.getHealth(0, infoIdx) + "",
                    ArmyTable.getStamina(0, infoIdx) + "",
                    ArmyTable.getTrainLevel(0, infoIdx) + "",
                    "", TipPanel.formatHms(infoDuration)};
            // The last two rows (remaining time) are only shown while time is left
            for (int i = 0; i < 10 - (infoDuration > 0 ? 0 : 2); i++) {
                TipPanel.drawColorString(infoLabels[i], infoX, fontHeight * i + infoLine, 0, 3381657);
                TipPanel.drawColorString(infoValues[i], BasePaint.getStringWidth(infoLabels[i]) + infoX, fontHeight * i + infoLine, 0, 8321219);
            }
        } else {
            long infoDuration = ArmyTable.getRemainTime(infoIdx) / 1000;
            String infoParam8 = ArmyTable.getTitle(infoIdx);
            // An empty title is replaced by the text resource 2043.
            if (infoParam8.equals("")) {
                infoParam8 = TextRes.getText(2043, "di_\u6807\u9898\u65e0", null);
            }
            String[] infoLabels = {labelSupervise, labelExp, labelLoyal, labelGrowth, labelForce, labelWisdom, labelLead, labelFreed, labelRescue, labelFreeLeft, ""};
            String[] infoValues = {infoParam8,
                    ArmyTable.getSoldierCur(1, infoIdx) + "/" + ArmyTable.getSoldierMax(1, infoIdx),
                    ArmyTable.getHpCur(1, infoIdx) + "/" + ArmyTable.getHpMax(1, infoIdx),
                    ArmyTable.getExp(1, infoIdx) + "",
                    ArmyTable.getLoyalty(1, infoIdx) + "",
                    ArmyTable.getGrowth(1, infoIdx) + "",
                    ArmyTable.getHealth(1, infoIdx) + "",
                    ArmyTable.getStamina(1, infoIdx) + "",
                    ArmyTable.getTrainLevel(1, infoIdx) + "",
                    "", TipPanel.formatHms(infoDuration)};
            // Eleven rows are drawn, or nine when no time is left. As above, the last two rows
            // carry the remaining time.
            for (int i = 0; i < 11 - (infoDuration > 0 ? 0 : 2); i++) {
                TipPanel.drawColorString(infoLabels[i], infoX, fontHeight * i + infoLine, 0, 3381657);
                TipPanel.drawColorString(infoValues[i], BasePaint.getStringWidth(infoLabels[i]) + infoX, fontHeight * i + infoLine, 0, 8321219);
            }
        }
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    }

    /**
     * Sends command 4646 with a long, a byte, a short and an int, in that order.
     */
    public static void sendGeneralWithSoldier(long fiefKey, int soldierCount, int troopSlotId, int soldierType) {
        BaseIO.openDos("generalWithSoldier");
        BaseIO.writeLong("generalWithSoldier", fiefKey);
        // Only the low 8 bits of soldierCount are sent. For example, 200 goes out as the signed
        // byte -56.
        BaseIO.writeByte("generalWithSoldier", (byte) soldierCount);
        // troopSlotId keeps only its low 16 bits.
        BaseIO.writeShort("generalWithSoldier", (short) troopSlotId);
        BaseIO.writeInt("generalWithSoldier", soldierType);
        // The payload is taken before the stream is closed, and it is sent only after the close.
        byte[] data = BaseIO.dos2DataArray("generalWithSoldier");
        BaseIO.closeDos("generalWithSoldier");
        NetSender.send((short) 4646, data);
    }
}
