package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import valneRen.data.ArmyTable;
import valneRen.data.ItemBag;
import valneRen.data.ItemTable;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.gameHD.HdRenderer;

/**
 * 将领页
 */
public class GeneralPage {

    public static byte buttonRow;
    public static byte slotIndex;
    public static short[] listButtonRect;
    public static boolean dirty;
    public static int offsetY;
    public static int selectedIndex;
    public static int[] arrowRect;
    public static long lastSaveTime;

    public static long rewardId;
    public static int recruitCount;

    public static final byte MODE_MAIN = 0;
    public static final byte MODE_SECOND = 2;
    public static final byte MODE_SIXTH = 6;
    public static final byte MODE_TRADE = 20;

    public static byte screenMode;

    public static int screenHeight = BaseUtil.getScreenH();
    public static int scaleX = (screenWidth * 3 / 240);
    public static String listKey;
    public static String fiefLabelName;
    public static String trainTimeText;
    public static String famousDesc;
    public static String famousNote;
    public static String famousTag;
    public static long famousTime;

    public static int fiefType;

    public static boolean dirtyFlag;

    public static final String ITEM_RECRUIT_KEY = "itemlist_recruit";
    public static final byte LIMIT = 26;

    public static int resultCode;

    public static short[][] formationGrid;

    public static short[][][] hoverRegions;
    public static short[][][] pressRegions;

    public static int[] levelCounts;

    public static long[] generalIds; // 武将 ID
    public static short[] generalIconIds; // 将领图标 ID
    public static short[] generalSprites; // 武将 Sprite ID
    public static int[] generalCounts;
    public static short[] generalLevels;

    public static byte stage;

    public static byte famousRank;
    public static short headerResId;
    public static short itemId; // 道具id
    public static short albumCount; // 画册数量

    public static String generalName;
    public static String[] generalNames;
    public static String fiefName;
    public static String cityName;
    public static short cityX;
    public static short cityY;
    public static long famousLevel;
    public static short[][] buttonTextIds;
    public static long reqCost;
    public static byte reqTier;
    public static short reqArg1;
    public static short reqArg2;
    public static String reqTitle;
    public static String reqNote;
    public static long famousId;

    public static short[] tabRect;
    public static short[] listRect;
    public static short[] closeRect;

    public static short historyFlag;
    public static short buttonId;
    public static short cancelButtonId;
    public static long lastSourceId;
    public static boolean confirmPending;
    public static short focusIndex;
    public static String[] titleList;
    public static String[] labels;
    public static long lastMoveTime;
    public static short[][] famousEntries;
    public static byte trainMode;
    public static long[] recordIds;
    public static short iconResId;
    public static short frameResId;

    public static void drawTrainPanel() {
        DialogScreen.drawIconDialog((short) 8870);
        TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5,
                DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10,
                DialogScreen.dialogRect[5] - 10);
        UiControls.menu.drawGroup("train", trainMode == 1);

        int ix = DialogScreen.dialogRect[0] + 10;
        int iy = DialogScreen.dialogRect[4] + 10;
        short headerResIdx = TipPanel.resolveIconRes(generalIconIds[selectedIndex], 0);
        BaseRes.drawPng(headerResIdx, ix, iy, 0);
        if (generalSprites[selectedIndex] > 0) {
            int imgId = DialogScreen.getSpriteImageId(generalSprites[selectedIndex]);
            if (imgId > 0) {
                int spX = ix + BaseRes.getResWidth(headerResIdx, 0) / 2;
                int spY = iy + BaseRes.getResHeight(headerResIdx, 0) / 2;

                // The sprite key includes the general's name, so each general keeps its own sprite
                // instance across frames.
                String id = "TrainGeneralGuanhuan" + "_" + generalNames[selectedIndex];
                BaseRes.newSprite(id, imgId, spX, spY);
                if (BaseRes.isPlaying(id) == 1) {
                    BaseRes.playSprite(id, 0, -1);
                }
                // The position is reapplied every frame so the sprite follows the dialog if its
                // rect changes.
                BaseRes.setSpriteX(id, spX);
                BaseRes.setSpriteY(id, spY);
                BaseRes.runSprite(id);
                BaseRes.drawSprite(id, 0);
            }
        }
        int trainLevel = ArmyTable.getTrainLevel(slotIndex, generalIds[selectedIndex]);
        TipPanel.drawColorString(generalNames[selectedIndex],
                scaleX + ix + BaseRes.getResWidth(headerResId, 0), iy, 0,
                0x7EF8C3);

        TipPanel.drawColorString("(" + titleList[selectedIndex]
                + ArmyTable.getTrainValue(slotIndex, trainLevel) + TextRes.getText(1586, "di_级", null) + ")",
                scaleX + ix + BaseRes.getResWidth(headerResId, 0) + BasePaint.getStringWidth(generalNames[selectedIndex]),
                iy, 0, 0xF9FF37);

        String expStr = TextRes.getText(1236, "di_经验", null);
        String trainTimeStr = TextRes.getText(1292, "di_修炼时间", null);
        iy += BasePaint.getFontHeight();
        TipPanel.drawColorString(expStr, scaleX + ix + BaseRes.getResWidth(headerResId, 0), iy,
                0, 0x7EF8C3);
        TipPanel.drawColorString(
                ArmyTable.getTrainCurrent(slotIndex, trainLevel) + " / " + ArmyTable.getTrainMax(slotIndex, trainLevel),
                scaleX + ix + BaseRes.getResWidth(headerResId, 0) + BasePaint.getStringWidth(expStr), iy,
                0, 0xF9FF37);

        String gold = TextRes.getText(1919, "di_标题铜钱", null) + "：";
        iy += BasePaint.getFontHeight();
        TipPanel.drawColorString(gold, scaleX + ix + BaseRes.getResWidth(headerResId, 0), iy,
                0, 0x7EF8C3);
        TipPanel.drawColorString("" + PlayerData.getMoney(), scaleX + ix + BaseRes.getResWidth(headerResId, 0)
                + BasePaint.getStringWidth(expStr), iy, 0, 0xF9FF37);

        iy += BasePaint.getFontHeight();
        TipPanel.drawColorString(trainTimeStr, scaleX + ix - 8,
                iy + (TipPanel.getItemHeight(11) - DialogScreen.fontHeight) / 2 + 3,
                0, 0x7EF8C3);

        String trainTimeString = trainTimeText;
        // Platform 3 appends the HdRenderer suffix to the time text.
        if (BaseExt.getCurPatForm() == 3) {
            trainTimeString += HdRenderer.getSuffix();
        }

        TipPanel.drawLabel(levelCounts[0] + levelCounts[2], iy + 3, 11,
                BasePaint.getStringWidth(trainTimeStr), trainTimeString, false);

        BaseRes.drawPng(1876, levelCounts[0] + levelCounts[2] / 3, levelCounts[1], 0);
        BaseRes.drawPng(1876, arrowRect[0] + arrowRect[2] / 3, arrowRect[1], 2);

        iy += TipPanel.getItemHeight(11) + 5;
        TipPanel.drawLabel(DialogScreen.dialogRect[0] + 5, iy, 10, DialogScreen.dialogRect[2] - 10, "", false);
        iy += BaseRes.getResHeight(1997, 0);
        BasePaint.setColor(DialogScreen.colorList[2]);
        // A negative lastSaveTime puts the "di_内容获取" text into all three placeholders instead of
        // numbers.
        if (lastSaveTime >= 0) {
            String instructions = TextRes.getText(1293, "re_说明修炼一时", new String[][] {
                    { "数量", lastSaveTime + "" }, { "数量1", rewardId + "" },
                    { "数量2", lastSourceId + "" } }
            );
            BasePaint.drawStringRect(instructions, ix, iy, DialogScreen.dialogRect[0] + 10,
                    DialogScreen.dialogRect[4] + 10 - 5, DialogScreen.dialogRect[2] - 10 - 10,
                    DialogScreen.dialogRect[5] - 10);
        } else {
            String conten = TextRes.getText(133, "di_内容获取", null);
            String instructions = TextRes.getText(1293, "re_说明修炼一时", new String[][] {
                    { "数量", conten }, { "数量1", conten }, { "数量2", conten } }
            );
            BasePaint.drawStringRect(instructions, ix, iy, DialogScreen.dialogRect[0] + 10,
                    DialogScreen.dialogRect[4] + 10 - 5, DialogScreen.dialogRect[2] - 10 - 10,
                    DialogScreen.dialogRect[5] - 10);
        }
    }

    public static byte getScreenMode() {
        return screenMode;
    }

    public static void handleTrainResult(String str) {
        TipPanel.flagH = false;
        // The byte status and the UTF message are read before any branch, so every status code
        // must carry both in this order.
        byte result = BaseIO.readByte(str);
        String val = BaseIO.readUTF(str);
        // On success the bag items are read before this page's own list, matching their order in
        // the stream.
        if (result == 0) {
            ItemBag.loadItemList(str);
            readItemList(str);
            // buttonRow 46, 48 and 32 all route dispatchScreenState to ArmyEquipPage.drawTitle for
            // the popup.
            if (resultCode == 1) {
                buttonRow = 46;
                ArmyEquipPage.showPopup(val, (short) 0xC3E, null,
                        null, historyFlag > 0 ? (short) 319 : (short) 8895, true);
            } else if (resultCode == 0) {
                buttonRow = 48;
                ArmyEquipPage.showPopup(val, (short) 0xC3E, null,
                        null, (short) 319, true);
            }

        } else if (result == -1 || result == -2) {

        } else if (result == -3) {
            buttonRow = 32;
            String conten = TextRes.getText(1321, "re_交换画册", new String[][] {
                    { "名将", generalName }, { "数量", albumCount + "" } }
            );
            if (historyFlag > 0) {
                conten = TextRes.getText(3073, "re_交换史诗名将画册道具不足",
                        new String[][] { { "名将", generalName },
                        { "数量", albumCount + "" },
                                { "道具", ItemTable.getTitle(itemId) } }
                );
                ArmyEquipPage.showPopup(conten, (short) 0, null, null,
                        (short) 8896, false);
            } else {
                ArmyEquipPage.showPopup(conten, (short) 0xC3F, null, null,
                        (short) 918, false);
            }

        } else if (result == -4) {

        } else {
            TipPanel.showConfirm(val);
        }
    }

    /**
     * Returns 1 when the list button is pressed or an entry is activated, 2 to leave (empty list
     * or back), 3 on key 2 while offsetY is set, and 0 otherwise.
     */
    public static int updateTrainInput() {
        if (BaseInput.isPointerAction(1,
                listButtonRect[0], listButtonRect[1], listButtonRect[2], listButtonRect[3])) {
            offsetY = 1;
            TipPanel.startPress(listButtonRect[0], listButtonRect[1], listButtonRect[2], listButtonRect[3]);
            BaseInput.clearState();
            return 1;
        }
        boolean reloadList = false;
        // Keys are only read here while offsetY is nonzero. With an empty list, offsetY is forced
        // to 1, so only these keys stay live.
        if (offsetY != 0) {
            if (BaseInput.isSingleKeyPressed(2)) {
                return 3;
            } else if (BaseInput.isSingleKeyPressed(1)) {
                if (generalIds.length == 0) {
                    return 2;
                }
                offsetY = 0;
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(65536)) {
                reloadList = true;
            }
        }
        if (generalIds.length == 0) {
            offsetY = 1;
        } else {
            // The scroll list packs several outcomes into one int. -1 means leave.
            // generalIds.length means focus moved past the last entry. 10000+i means entry i was
            // picked. -100-i means entry i was activated. So 10003 and -103 both select index 3.
            int result = UiControls.scrollList.handleInput(fiefLabelName, 3);
            // selectedIndex takes the raw result first and is decoded below. For -1 and
            // generalIds.length it is left outside the array bounds.
            selectedIndex = result;
            if (result == -1) {
                return 2;
            } else if (result == generalIds.length) {
                offsetY = 1;
            } else if (result >= 10000) {
                // a newly picked entry also triggers the pending action
                selectedIndex = result - 10000;
                reloadList = true;
            } else if (result <= -100) {
                selectedIndex = -result - 100;
                offsetY = 0;
                return 1;
            }
        }

        // A pick (10000+i) or key 65536 both run the pending action after the new selectedIndex
        // has been stored.
        if (reloadList) {
            onPendingAction();
        }
        return 0;
    }

    public static void drawTrainConfirm() {
        DialogScreen.drawIconDialog((short) 8870);
        TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5,
                DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10,
                DialogScreen.dialogRect[5] - 10);

        BasePaint.setColor(0x7EF8C3);
        long costLeft = 1;
        // The total cost is rewardId * recruitCount. It is divided by 10000 and rounded up, and
        // the result is never below 1. For example, 25000 gives 3, 20000 gives 2, and 10000 or
        // less stays 1.
        if (rewardId * recruitCount > 10000) {
            costLeft = rewardId * recruitCount / 10000;
            if (rewardId * recruitCount % 10000 > 0) {
                costLeft++;
            }
        }
        // consumeLeft fills "数量2", and twice that amount fills "数量4". Both scale linearly with
        // recruitCount.
        long consumeLeft = lastSaveTime * recruitCount;
        String reward = TextRes.getText(1295, "re_提示确定修炼", new String[][] {
                { "数量", recruitCount + "" },
                { "数量1", rewardId * recruitCount + "" },
                { "数量2", consumeLeft + "" },
                { "数量3", costLeft + "" },
                { "数量4", consumeLeft * 2 + "" } });
        BasePaint.drawStringRect(reward, DialogScreen.dialogRect[0] + 10,
                DialogScreen.dialogRect[4] + 10, DialogScreen.dialogRect[0] + 10,
                DialogScreen.dialogRect[4] + 10, DialogScreen.dialogRect[2] - 10,
                DialogScreen.dialogRect[5] - 20);

        UiControls.menu.drawGroupFull("trainsure", true, false);

        if (confirmPending) {
            ArmyOps.confirmTrain();
        }
    }

    /**
     * This is a one-shot read: it returns true at most once per setting of dirty, then clears it.
     */
    public static boolean consumeResultPending() {
        if (dirty) {
            dirty = false;
            return true;
        }
        return false;
    }

    /**
     * Packet layout for message 4726 is a byte 1 followed by com as UTF. Only com is written.
     */
    public static void requestFamousDetail(long dIndex, String com) {
        BaseIO.openDos("reqFamousDetail");
        BaseIO.writeByte("reqFamousDetail", (byte) 1);
        BaseIO.writeUTF("reqFamousDetail", com);
        byte[] bytes = BaseIO.dos2DataArray("reqFamousDetail");
        BaseIO.closeDos("reqFamousDetail");
        NetSender.send((short) 4726, bytes);

    }

    /**
     * Returns 0 once a request has been sent and -1 while the dialog stays open. While
     * confirmPending is set, all input is ignored until ArmyOps.pollTrainState() reports 0.
     */
    public static int updateConfirmTrain() {
        if (confirmPending) {
            if (ArmyOps.pollTrainState() != 0) {
                confirmPending = true;
            } else {
                confirmPending = false;
            }
            return -1;
        }
        if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            UiControls.menu.setSelectedIndex("trainsure",
                    2);
        } else if (BaseInput.isSingleKeyPressed(131072)) {
            TipPanel.resetPressTimer();
            UiControls.menu.setSelectedIndex("trainsure",
                    0);
        }
        // The menu reports activation with a result ending in "2". Any other result leaves the
        // selection unchanged.
        boolean endsWith = UiControls.menu.handleInput("trainsure", 3).endsWith("2");
        if (endsWith) {
            byte selected = UiControls.menu.getSelectedIndex("trainsure");
            if (selected == 0) {
                long cost = rewardId * recruitCount;
                // Only option 0 is checked against the player's money. A shortfall sets
                // confirmPending, and drawTrainConfirm then calls ArmyOps.confirmTrain each frame
                // until it clears.
                if (PlayerData.getMoney() < cost) {
                    confirmPending = true;
                    ArmyOps.setTrainState(0);
                    return -1;
                }
                sendAddPoint(generalIds[selectedIndex], recruitCount, 0);
                TipPanel.showMessage(TextRes.getText(1294, "di_联网修炼请求", null));
                return 0;
            }
            // Option 1 sends mode 1 with no money check.
            if (selected == 1) {
                sendAddPoint(generalIds[selectedIndex], recruitCount, 1);
                TipPanel.showMessage(TextRes.getText(1294, "di_联网修炼请求", null));
                return 0;
            }
            // Option 2 goes back to stage 10. The menu group is removed only on this path or an
            // unknown selection, because the send paths return first.
            if (selected == 2) {
                stage = (10);
                initTrainPage();
            }
            UiControls.menu.removeGroup("trainsure", true);
        }
        return -1;
    }

    public static void drawTrainProgress() {
        DialogScreen.drawIconDialog((short) 0xde);
        int ix = DialogScreen.dialogRect[0] + 5;
        int iy = DialogScreen.dialogRect[4] + 5;
        TipPanel.drawPanelBackground(5, ix, iy, DialogScreen.dialogRect[2] - 10,
                DialogScreen.dialogRect[5] - 10);

        ix += 5;
        iy += 5;
        int trainLevel = ArmyTable.getTrainLevel(0, generalIds[selectedIndex]);
        TipPanel.drawColorString(
                generalNames[selectedIndex] + "(" + generalCounts[selectedIndex] + TextRes.getText(1586, "di_级", null) + ")",
                ix, iy, 0, 0xF9FF37);

        iy += BasePaint.getFontHeight() + 5;
        String surplus = TextRes.getText(1805, "di_标题剩余时间", null) + "：";
        TipPanel.drawColorString(surplus, ix, iy, 0, 0x32C859);
        // Milliseconds are cut to whole seconds before formatting, so 3725999 ms shows as 3725 s.
        long trainRemain = ArmyTable.getTrainRemainMs(0, trainLevel) / 1000;
        TipPanel.drawColorString(TipPanel.formatHms(trainRemain), ix + BasePaint.getStringWidth(surplus), iy,
                0, 0x7EF8C3);

        UiControls.menu.drawGroupFull("trainning", true, false);
        if (dirtyFlag) {
            TipPanel.drawDefaultPanel();
        }
    }

    /**
     * Returns {0, 0} when no entry matches. There is no break, so if several entries share the id,
     * the last one wins.
     */
    public static short[] findFamousEntry(int famousId) {
        short[] short1 = {
                0, 0,
        };
        for (int i = 0; i < famousEntries.length; i++) {
            if (famousEntries[i][0] == famousId) {
                short1[0] = famousEntries[i][1];
                short1[1] = famousEntries[i][2];
            }
        }
        return short1;
    }

    /**
     * Fields must be read in exactly the order written. Each branch consumes a different layout,
     * and a wrong read shifts every later field.
     */
    public static void handleFamousDetail(String str) {
        TipPanel.flagH = false;
        byte ens = BaseIO.readByte(str);
        // Status 1 means no result. It shows a tip and returns before famousId or any other field
        // is touched.
        if (ens == 1) {
            TipPanel.setTipText(TextRes.getText(1350, "di_提示查将不在", null), 1);
            return;
        }
        String title = BaseIO.readUTF(str);
        famousId = BaseIO.readLong(str);
        // When famousId is -1, the location block is absent from the stream. fiefName,
        // famousLevel, cityName, famousRank, cityX and cityY then keep their previous values.
        if (famousId != -1) {
            String fiefName0TO10 = BaseIO.readUTF(str);
            long rank = BaseIO.readLong(str);
            String cityName = BaseIO.readUTF(str);
            byte tier = BaseIO.readByte(str);
            short x = BaseIO.readShort(str);
            short y = BaseIO.readShort(str);
            GeneralPage.fiefName = fiefName0TO10;
            famousLevel = rank;
            GeneralPage.cityName = cityName;
            famousRank = tier;
            cityX = x;
            cityY = y;
        }
        String not = BaseIO.readUTF(str);
        String tag = BaseIO.readUTF(str);
        byte type = BaseIO.readByte(str);
        if (type == 0) {
            long level = BaseIO.readLong(str);
            String note = BaseIO.readUTF(str);
            byte tier = BaseIO.readByte(str);
            short arg1 = BaseIO.readShort(str);
            short arg2 = BaseIO.readShort(str);
            reqCost = level;
            reqNote = note;
            reqTier = tier;
            reqArg1 = arg1;
            reqArg2 = arg2;
        } else if (type == 1) {
            long cost = BaseIO.readLong(str);
            String item = BaseIO.readUTF(str);
            long time = BaseIO.readLong(str);
            String quality = BaseIO.readUTF(str);
            byte tier = BaseIO.readByte(str);
            short arg1 = BaseIO.readShort(str);
            short arg2 = BaseIO.readShort(str);
            reqCost = time;
            reqNote = quality;
            reqTier = tier;
            reqArg1 = arg1;
            reqArg2 = arg2;
            famousTime = cost;
            famousTag = item;
        } else if (type == 2) {
            long level = BaseIO.readLong(str);
            String note = BaseIO.readUTF(str);
            short arg1 = BaseIO.readShort(str);
            short arg2 = BaseIO.readShort(str);
            reqCost = level;
            reqNote = note;
            reqArg1 = arg1;
            reqArg2 = arg2;
        }
        reqTitle = title;
        famousDesc = not;
        famousNote = tag;
        fiefType = type;
        // 42 makes dispatchScreenState draw the famous detail page.
        buttonRow = 42;
    }

    /**
     * Returns 0 to leave (back pressed, cancel sent, or option 1) and -1 to stay.
     */
    public static int updateTrainProgress() {
        if (DialogScreen.checkReturnOnly() == 0) {
            return 0;
        }
        // dirtyFlag means the cancel-confirm dialog is open. Choice 0 sends the cancel, choice 1
        // closes the dialog, and no answer keeps waiting.
        if (dirtyFlag) {
            int sel = TipPanel.waitForResult();
            if (sel == 0) {
                sendPracticeCancel(generalIds[selectedIndex]);
                TipPanel.showMessage(TextRes.getText(1290, "di_联网取消修炼", null));
                return 0;
            } else if (sel == 1) {
                dirtyFlag = false;
            }
            return -1;
        } else {
            if (BaseInput.isSingleKeyPressed(262144)) {
                TipPanel.resetPressTimer();
                UiControls.menu.setSelectedIndex("trainning", 1);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(131072)) {
                TipPanel.resetPressTimer();
                UiControls.menu.setSelectedIndex("trainning", 0);
                BaseInput.clearState();
            }
            boolean toTrain = UiControls.menu.handleInput("trainning", 3)
                    .endsWith("2");
            if (toTrain) {
                int selected = UiControls.menu.getSelectedIndex("trainning");
                // Option 0 does not cancel yet. It only opens the confirm dialog handled above on
                // later frames.
                if (selected == 0) {
                    dirtyFlag = true;
                    TipPanel.showDialog(TextRes.getText(1291, "di_提示取消修炼", null), 0);
                } else if (selected == 1) {
                    return 0;
                }
            }
            return -1;
        }
    }

    /**
     * buttonRow selects what is drawn this frame. 50 runs ChargeState.update instead of drawing,
     * and unlisted values draw nothing.
     */
    public static void dispatchScreenState() {
        switch (buttonRow) {
            case 24:
                drawInfoPanel();
                break;
            case 26:
                ArmyEquipPage.drawTitle();
                break;
            case 28:
                drawGeneralDetail();
                break;
            case 30:
                ArmyEquipPage.drawTitle();
                break;
            case 32:
                ArmyEquipPage.drawTitle();
                break;
            case 34:
                ArmyEquipPage.drawTitle();
                break;
            case 38:
                ArmyEquipPage.drawTitle();
                break;
            case 40:
                ArmyEquipPage.drawTitle();
                break;
            case 42:
                drawFamousDetail();
                break;
            case 43:
                drawEquipDetail();
                break;
            case 44:
                drawPage();
                break;
            case 45:
                ArmyEquipPage.drawTitle();
                break;
            case 46:
                ArmyEquipPage.drawTitle();
                break;
            case 47:
                ArmyEquipPage.drawTitle();
                break;
            case 48:
                ArmyEquipPage.drawTitle();
                break;
            case 50:
                ChargeState.update();
                break;
            default:
                break;
        }
    }

    public static int getSkillBookCount() {
        return UiControls.scrollList.getSelectedByName("skillbook");
    }

    /**
     * Packet layout for message 4722 is a byte 1 followed by the search term as UTF.
     */
    public static void requestFamousSearch(String searchTerm) {
        BaseIO.openDos("reqFamousSearch");
        BaseIO.writeByte("reqFamousSearch", (byte) 1);
        BaseIO.writeUTF("reqFamousSearch", searchTerm);
        byte[] bytes = BaseIO.dos2DataArray("reqFamousSearch");
        BaseIO.closeDos("reqFamousSearch");
        NetSender.send((short) 4722, bytes);
    }
}
