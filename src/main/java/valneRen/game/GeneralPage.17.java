package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;

public class GeneralPage {
    public static int confirmMode;
    public static short[] valueTable;
    public static byte pageState;
    public static short[] itemList;
    public static long curEquipId;
    public static long curGeneralId;
    public static int equipSlot;
    public static byte equipState;
    public static int pointValue;
    public static byte viewMode;
    public static byte changeResult;
    public static int selectedItem;
    public static long[] storeEquipIds;
    public static byte storeFocus;
    public static long ownerCityId;
    public static String[] itemNames;
    public static String fiefName;
    public static short[] itemIcons;
    public static boolean trainingMenuFlag;
    public static int[] storeButtonRect;
    public static final byte DEFAULT_MODE = 0;
    public static short[] strengthenRect;
    public static String cityName;
    public static byte[] itemLevels;
    public static byte strengthenFocus;
    public static byte cityRegion;
    public static long[] itemExpireTimes;
    public static short cityX;
    public static final byte LIST_SIZE = 26;
    public static short cityY;
    public static int groupFocus;
    public static short[] materialRect;
    public static String statusText;
    public static int infoMode;
    public static String targetName;
    public static byte targetRegion;
    public static int[] slotValues;
    public static boolean trainConfirmFlag;
    public static short targetX;
    public static int[][] gridValues;
    public static short markStart;
    public static int[] areaRect;
    public static short targetY;
    public static short markEnd;
    public static int[] listRect;
    public static final byte ROW_COUNT = 6;
    public static int[] infoRect;
    public static String targetFief;
    public static long[] idList;
    public static int targetKind;
    public static int scrollOffset;
    public static final int FONT_HEIGHT = BasePaint.getFontHeight();
    public static byte returnPage;
    public static short[][] tableData;
    public static String[] labels;
    public static short[] extraIcons;
    public static int counter;
    public static byte autoStrengthenLeft;
    public static String lordName;
    public static String noticeGroup;
    public static String[] noticeOptions;
    public static String noticeText;
    public static String infoGroup;

    /**
     * Draws the material, effect and success-rate block in the lower half of strengthenRect, below
     * the equipment info drawn by drawEquipInfo.
     */
    public static void drawStrengthenInfo() {
        short[] rect1 = strengthenRect;
        // The lower half starts 10 px below the upper one. For a height of 210 the upper half is
        // 100 px, this frame starts at y+110 and is 100 px tall.
        GameUi.fillFrame(5, rect1[0], rect1[1] + (rect1[3] - 10) / 2 + 10, rect1[2], (rect1[3] - 10) / 2);
        short[] rect2 = strengthenRect;
        int x = rect2[0] + 5;
        int y = rect2[1] + (rect2[3] - 10) / 2 + 10 + 5;
        short[] material = valneRen.data.EquipData.getStrengthenMaterial(curEquipId);
        String materialName = valneRen.data.ItemData.getName(material[0]);
        long owned = valneRen.data.BagData.getCount(material[0]);
        // The owned/required count uses the first colour only when the bag holds at least
        // material[1] of material[0].
        int countColor = owned >= material[1] ? 3328089 : 15204202;
        GameUi.drawText(valneRen.data.TextRes.get(1306, "di_\u5f3a\u5316\u6750\u6599", null), x, y, 0, 6280918);
        short[] boxRect1 = materialRect;
        GameUi.drawBox(boxRect1[0], boxRect1[1], 11, boxRect1[2], "", strengthenFocus == 0);
        String materialText = materialName + " " + owned + "/" + (int) material[1];
        short[] boxRect2 = materialRect;
        // The count colour shows only while the material box has focus (strengthenFocus 0);
        // otherwise a fixed colour is used.
        GameUi.drawText(materialText, boxRect2[0] + 5, boxRect2[1] + (boxRect2[3] - FONT_HEIGHT) / 2, 0,
                strengthenFocus != 0 ? 8321219 : countColor);
        int effectY = y + (BasePaint.getFontHeight() + 5);
        int rate = valneRen.data.EquipData.getSuccessRate(curEquipId);
        // The rate is split at 100: 1250 gives "12.50%" and 1200 gives "12%", because a zero
        // remainder drops the decimal part.
        int rateInteger = rate / 100;
        int rateFraction = rate % 100;
        String decimalRate = rateInteger + "." + rateFraction + "%";
        String rateText = rateFraction <= 0 ? rateInteger + "%" : decimalRate;
        GameUi.drawText(valneRen.data.TextRes.get(1307, "di_\u5f3a\u5316\u6548\u679c", null)
                + valneRen.data.EquipData.getCurrentEffect(curEquipId) + "\u2191"
                + valneRen.data.EquipData.getNextEffect(curEquipId), x, effectY, 0, 13421772);
        int lineY = effectY + (BasePaint.getFontHeight() + 5);
        String rateLine = valneRen.data.TextRes.get(1308, "di_\u5f3a\u5316\u6210\u529f\u7387", null) + rateText;
        // The measured width places the guarantee counter directly after the rate text on the same
        // line.
        int stringWidth = BasePaint.getStringWidth(rateLine);
        GameUi.drawText(rateLine, x, lineY, 0, 13421772);
        int guaranteeCount = valneRen.data.EquipData.getGuaranteeCount(curEquipId);
        int guaranteeMax = valneRen.data.EquipData.getGuaranteeMax(curEquipId);
        GameUi.drawText("(" + valneRen.data.TextRes.get(2781, "di_\u5f3a\u5316\u4fdd\u5e95\u6b21\u6570", null)
                + guaranteeCount + "/" + guaranteeMax + ")", stringWidth + x, lineY, 0, 13421772);
        // The failure line appears only from strengthen level 10 and only with a non-zero drop
        // rate. At level 20 and above, text 1310 replaces text 1309.
        if (valneRen.data.EquipData.getFailDropRate(curEquipId, false) > 0
                && valneRen.data.EquipData.getStrengthenLevel(curEquipId) >= 10) {
            String dropLabel = valneRen.data.TextRes.get(1309, "di_\u5931\u8d25\u6389\u7ea7\u7387", null);
            String failLabel = valneRen.data.EquipData.getStrengthenLevel(curEquipId) >= 20
                    ? valneRen.data.TextRes.get(1310, "di_\u5931\u8d25\u635f\u6bc1\u7387", null) : dropLabel;
            int nextY = BasePaint.getFontHeight() + 5 + lineY;
            GameUi.drawText(failLabel + valneRen.data.EquipData.getFailDropRate(curEquipId, false) + "%", x,
                    lineY + BasePaint.getFontHeight() + 5, 0, 13421772);
            // lineY moves down one row so the auto-strengthen counter sits below the failure line
            // rather than on top of it.
            lineY = nextY;
        }
        if (autoStrengthenLeft > 0) {
            int counterY = lineY + (BasePaint.getFontHeight() + 5);
            GameUi.fillFrame(7, x, counterY, 150, 25);
            // The counter shows 21 minus the remaining runs: 20 left shows "1/20" and 1 left shows
            // "20/20".
            GameUi.drawText(valneRen.data.TextRes.get(3134, "re_\u7b2cN\u6b21\u5f3a\u5316",
                    new String[][]{{"\u6570\u91cf1", 21 - autoStrengthenLeft + "/20"}}), x + 10, counterY + 2, 0, 16776960);
        }
    }

    /**
     * Message 4642 carries the general id as a long, then points as a short, then type as a byte.
     * Values outside those widths are truncated by the casts.
     */
    public static void sendAddPoint(long generalId, int points, int type) {
        BaseIO.openDos("generalAddPoint");
        BaseIO.writeLong("generalAddPoint", generalId);
        BaseIO.writeShort("generalAddPoint", (short) points);
        BaseIO.writeByte("generalAddPoint", (byte) type);
        byte[] data = BaseIO.dos2DataArray("generalAddPoint");
        // The stream is closed before sending so the same key can be opened again by the next
        // request.
        BaseIO.closeDos("generalAddPoint");
        valneRen.conn.Sender.send((short) 4642, data);
    }

    /**
     * Builds the three-button training confirm row. The old group is removed first so reopening
     * the menu does not stack duplicate groups.
     */
    public static void initTrainConfirmMenu() {
        int trainWidth = GameUi.getButtonWidth(41);
        int returnWidth = GameUi.getButtonWidth(40);
        int returnHeight = GameUi.getButtonHeight(40);
        String[] buttons = {"cointrain", "goldtrain", "trainreturn"};
        ui.MenuGroup.remove("trainsure", true);
        ui.ButtonRegistry.add(buttons[0], 41, 2661, 2661, "\u94dc\u94b1\u4fee\u70bc", trainWidth);
        ui.ButtonRegistry.add(buttons[1], 41, 2654, 2654, "\u9ec4\u91d1\u4fee\u70bc", trainWidth);
        ui.ButtonRegistry.add(buttons[2], 40, 2547, 2547, "\u8fd4\u56de", returnWidth);
        ui.MenuGroup.create("trainsure");
        short[] rect1 = PageFrame.contentRect;
        // All three buttons share one row, placed 15 px above the bottom of the content area.
        int buttonY = rect1[1] + rect1[3] - 15 - returnHeight;
        ui.MenuGroup.addItem("trainsure", buttons[0], rect1[0], buttonY);
        String goldButton = buttons[1];
        short[] rect2 = PageFrame.contentRect;
        // The gold button is centred, the copper button is left-aligned and the return button is
        // right-aligned.
        ui.MenuGroup.addItem("trainsure", goldButton, rect2[0] + (rect2[2] - trainWidth) / 2, buttonY);
        String returnButton = buttons[2];
        short[] rect3 = PageFrame.contentRect;
        ui.MenuGroup.addItem("trainsure", returnButton, rect3[0] + rect3[2] - returnWidth, buttonY);
        trainConfirmFlag = false;
    }

    /**
     * Returns 0 when the equipment flow should close and -1 while it should keep running.
     * equipState selects the active sub-screen.
     */
    public static int runEquipState() {
        byte state = equipState;
        if (state == 0) {
            return runEquipPopup();
        }
        if (state == 1) {
            return runEquipStore();
        }
        if (state == 2) {
            return runStrengthen();
        }
        if (state == 3) {
            if (BuyPage.run() == 0) {
                equipState = 2;
            }
        } else if (state == 4) {
            if (SubPage.run() == 0) {
                equipState = 2;
                PageFrame.dirty = true;
            }
        } else if (state == 5) {
            int result = GameUi.getConfirmResult();
            if (result == 0) {
                // Opens the buy page for the strengthen material with a default quantity of 100.
                // State 3 then returns to strengthening once the buy page finishes.
                BuyPage.open(getBuyItems(valneRen.data.EquipData.getStrengthenMaterial(curEquipId)[0]), 4420);
                BuyPage.buyCount = 100;
                equipState = 3;
                BuyPage.show();
            } else if (result == 1) {
                equipState = 2;
            }
        } else if (state == 6) {
            int result = GameUi.getConfirmResult();
            if (result == 0) {
                // Request type 1 is sent, and the state returns to strengthening at once while the
                // waiting notice covers the reply.
                sendSpecialStrengthen(curGeneralId, curEquipId, 1);
                GameUi.showWaiting(valneRen.data.TextRes.get(1833, "di_\u63d0\u793a\u7279\u6b8a\u5f3a\u5316\u4e2d", null));
                equipState = 2;
            } else if (result == 1) {
                equipState = 2;
            }
        } else if (state == 7) {
            if (PopupPage.run() == 0) {
                valneRen.gameHD.EquipScreen.close();
                return 0;
            }
        } else if (state == 8) {
            // The shop page result is ignored, so state 8 only leaves when something else changes
            // equipState.
            ShopPage.run();
        }
        return -1;
    }

    public static void drawEquipStrengthen() {
        // Nothing is drawn, not even the frame, for an invalid equipment id.
        if (!isEquipValid(curEquipId)) {
            return;
        }
        PageFrame.drawFrame((short) 8864);
        ui.MenuGroup.draw("equipstronger", strengthenFocus == 1, false);
        drawEquipInfo();
        drawStrengthenInfo();
    }

    /**
     * Fields must be read in the exact order the reply was written. The unused int is still read
     * to keep the stream aligned.
     */
    public static void onTrainResponse(String key) {
        byte result = BaseIO.readByte(key);
        byte costType = BaseIO.readByte(key);
        long generalId = BaseIO.readLong(key);
        BaseIO.readInt(key);
        long duration = BaseIO.readLong(key);
        long balance = BaseIO.readLong(key);
        // The general's state byte is read only when this flag is 0 and the general is found in
        // list 0.
        if (BaseIO.readByte(key) == 0) {
            int index = valneRen.data.GeneralData.indexOf(0, generalId);
            if (index >= 0) {
                valneRen.data.GeneralData.setState(0, index, BaseIO.readByte(key));
                // The stored end time is the current client time plus the duration sent in the
                // reply.
                valneRen.data.GeneralData.setEndTime(0, index, PageMain.getCurTime() + duration);
                // Cost type 0 updates the copper balance; any other value updates the gold
                // balance.
                if (costType == 0) {
                    valneRen.data.CopperData.setAmount(balance);
                } else {
                    valneRen.data.GoldData.setAmount(balance);
                }
            }
            // The waiting flag is cleared only on the branch where the flag byte was 0.
            GameUi.waitingReply = false;
        }
        // Result 0 enters page state 16 with the training menu. Negative codes map to messages,
        // and unknown codes, or -2 with an unknown cost type, show an empty message.
        if (result == 0) {
            pageState = 16;
            initTrainingMenu();
        } else {
            String message;
            if (result == -1) {
                message = valneRen.data.TextRes.get(1343, "di_\u63d0\u793a\u4f53\u529b\u4e0d\u8db3", null);
            } else if (result == -2) {
                if (costType == 0) {
                    message = valneRen.data.TextRes.get(201, "di_\u63d0\u793a\u94dc\u94b1\u4e0d\u8db3", null);
                } else if (costType == 1) {
                    message = valneRen.data.TextRes.get(2098, "di_\u9ec4\u91d1\u4e0d\u8db3", null);
                } else {
                    message = "";
                }
            } else if (result == -3) {
                message = valneRen.data.TextRes.get(2098, "di_\u9ec4\u91d1\u4e0d\u8db3", null);
            } else if (result == -4) {
                message = valneRen.data.TextRes.get(300, "di_\u63d0\u793a\u5c06\u9886\u4e0d\u5728", null);
            } else if (result == -5) {
                message = valneRen.data.TextRes.get(2070, "di_\u4e0d\u7a7a\u95f2", null);
            } else if (result == -6) {
                message = valneRen.data.TextRes.get(314, "di_\u63d0\u793a\u5176\u4ed6\u9519\u8bef", null);
            } else if (result == -7) {
                message = valneRen.data.TextRes.get(1344, "di_\u63d0\u793a\u65e0\u6cd5\u7eed\u7ec3", null);
            } else {
                message = "";
            }
            GameUi.showMessage(message, 1);
        }
        // The page always returns to returnPage, whether the reply succeeded or failed.
        showPage(returnPage);
    }

    public static void initTrainingMenu() {
        String[] buttons = {"canceltrain", "trainreturn"};
        int returnWidth = GameUi.getButtonWidth(40);
        int cancelWidth = GameUi.getButtonWidth(41);
        // The group is removed first so rebuilding it does not leave stale or duplicate buttons.
        ui.MenuGroup.remove("trainning", true);
        ui.ButtonRegistry.add(buttons[0], 41, 2657, 2657, "\u53d6\u6d88\u4fee\u70bc", cancelWidth);
        ui.ButtonRegistry.add(buttons[1], 40, 2547, 2547, "\u8fd4\u56de", returnWidth);
        ui.MenuGroup.create("trainning");
        ui.MenuGroup.addItem("trainning", buttons[0], PageFrame.contentRect[0], PageFrame.buttonY);
        String returnButton = buttons[1];
        short[] rect = PageFrame.contentRect;
        ui.MenuGroup.addItem("trainning", returnButton, rect[0] + rect[2] - returnWidth, PageFrame.buttonY);
        trainingMenuFlag = false;
    }

    public static int runEquipPopup() {
        // A command ending in "2" is an activation. Stripping the last character gives the item
        // name.
        String command = ui.MenuGroup.handle("equippop", 3);
        if (command.endsWith("2")) {
            String item = command.substring(0, command.length() - 1);
            // The popup group is removed before any branch runs, so tips and early returns also
            // leave it closed.
            ui.MenuGroup.remove("equippop", true);
            if (item.equals("equippop_equip")) {
                // Equip and change share the same path. Both load the stored items for equipSlot
                // and return 0 with a tip when there are none.
                if ((storeEquipIds = valneRen.data.EquipData.getEquipIds(1, equipSlot)).length <= 0) {
                    GameUi.showTip(valneRen.data.TextRes.get(2130, "di_\u6ca1\u88c5\u5907\u53ef\u6362", null));
                    return 0;
                }
                initEquipStore();
                equipState = 1;
            } else if (item.equals("equippop_change")) {
                if ((storeEquipIds = valneRen.data.EquipData.getEquipIds(1, equipSlot)).length <= 0) {
                    GameUi.showTip(valneRen.data.TextRes.get(2130, "di_\u6ca1\u88c5\u5907\u53ef\u6362", null));
                    return 0;
                }
                initEquipStore();
                equipState = 1;
            } else if (item.equals("equippop_stronger")) {
                // Strengthening is refused from level 30 upward.
                if (valneRen.data.EquipData.getStrengthenLevel(curEquipId) >= 30) {
                    GameUi.showTip(valneRen.data.TextRes.get(2188, "di_\u5f3a\u5230\u6700\u9ad8", null));
                    return 0;
                }
                equipState = 2;
                initStrengthen();
                setStrengthenState(1);
                PageFrame.dirty = true;
            } else {
                if (item.equals("equippop_dropoff")) {
                    changeResult = 0;
                    // Change type 1 unequips; runEquipStore uses type 0 to equip a stored item.
                    sendEquipChange(curGeneralId, curEquipId, 1);
                    GameUi.showWaiting(valneRen.data.TextRes.get(1352, "di_\u8054\u7f51\u5378\u8f7d\u88c5\u5907", null));
                    return 0;
                }
                if (item.equals("equippop_return")) {
                    return 0;
                }
            }
        }
        return -1;
    }

    public static void drawNotice() {
        PageFrame.drawFrame((short) 8851);
        int buttonHeight = GameUi.getButtonHeight(8);
        int buttonWidth = GameUi.getButtonWidth(8);
        short[] rect = PageFrame.contentRect;
        // contentRect[4] and [5] are used as the inner top and inner height. The text area leaves
        // room for the button row plus 40 px.
        int textHeight = rect[5] - 5 - buttonHeight - 40;
        GameUi.fillFrame(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, textHeight - 10);
        String text = noticeText;
        short[] rect1 = PageFrame.contentRect;
        GameUi.drawWrappedText(text, rect1[0] + 10, rect1[4] + 10, rect1[0] + 10, rect1[4] + 10, rect1[2] - 20,
                textHeight - 20, 16777215, 0);
        short[] rect2 = PageFrame.contentRect;
        GameUi.drawCheckBox(rect2[0] + 5, rect2[4] + 5 + textHeight + 20 + (buttonHeight - GameUi.getButtonHeight(11)) / 2,
                PageFrame.contentRect[2] - 15 - buttonWidth, GameUi.getButtonHeight(11), noticeOptions[0],
                BaseExt.getCurPatForm() == 3 || confirmMode == 0);
        ui.MenuGroup.draw(noticeGroup, true, false);
    }

    /**
     * This request reuses the "generalAddPoint" stream key but sends only the general id, as
     * message 4684.
     */
    public static void sendGeneralCommand(long generalId) {
        BaseIO.openDos("generalAddPoint");
        BaseIO.writeLong("generalAddPoint", generalId);
        byte[] data = BaseIO.dos2DataArray("generalAddPoint");
        BaseIO.closeDos("generalAddPoint");
        valneRen.conn.Sender.send((short) 4684, data);
    }

    /**
     * storeFocus is 0 for the list, 1 for the menu buttons and 2 for the store button area.
     * inputState 2 marks an activation.
     */
    public static int runEquipStore() {
        if (PageFrame.update() == 0) {
            return 0;
        }
        int inputState = GameUi.getInputState();
        if (inputState == 0) {
            ui.InfoPanel.update("equipStore_infopanel", 3);
            if ((BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))
                    && ui.MenuGroup.getFocus("equip_store") == 0 && storeFocus == 1) {
                storeFocus = 0;
                // The input state is cleared so the same key press is not handled again by the
                // menu or list in this frame.
                BaseInput.clearState();
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                storeFocus = 1;
                GameUi.playClick();
                ui.MenuGroup.setFocus("equip_store", 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                storeFocus = 1;
                GameUi.playClick();
                ui.MenuGroup.setFocus("equip_store", ui.MenuGroup.getCount("equip_store") - 1);
                BaseInput.clearState();
            }
            String command = ui.MenuGroup.handle("equip_store", storeFocus == 1 ? 3 : 2);
            if (command.endsWith("1")) {
                storeFocus = 1;
                return -1;
            }
            if (command.endsWith("2")) {
                inputState = 2;
            }
            int listResult = ui.ListView.handleInput("equip_store", storeFocus == 0 ? 3 : 2);
            // An empty list cannot hold focus, so focus moves to the menu.
            if (storeFocus == 0 && ui.ListView.getCount("equip_store") <= 0) {
                storeFocus = 1;
            } else if (listResult <= -100) {
                storeFocus = 0;
            } else if (listResult >= 10000) {
                inputState = 2;
            } else if (listResult == ui.ListView.getCount("equip_store")) {
                storeFocus = 1;
                BaseInput.clearState();
            }
            int[] buttonRect = storeButtonRect;
            if (BaseInput.isPointAction(1, buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3])) {
                storeFocus = 2;
                int[] pressedRect = storeButtonRect;
                GameUi.markPressed(pressedRect[0], pressedRect[1], pressedRect[2], pressedRect[3]);
                inputState = 2;
            }
        }
        if (inputState == 2) {
            byte focus = storeFocus;
            if (focus != 0) {
                if (focus == 1) {
                    byte menuFocus = ui.MenuGroup.getFocus("equip_store");
                    if (menuFocus == 0) {
                        // Menu button 0 sets status 77 and opens the store screen; button 1 closes
                        // this group and returns 0.
                        PageMain.setStatus(77);
                        valneRen.gameHD.StoreScreen.open();
                    } else if (menuFocus == 1) {
                        ui.MenuGroup.remove("equip_store", true);
                        return 0;
                    }
                } else if (focus == 2) {
                    changeResult = 0;
                    // Change type 0 equips the stored item under the current list selection onto
                    // curGeneralId.
                    sendEquipChange(curGeneralId, storeEquipIds[ui.ListView.getSelected("equip_store")], 0);
                    GameUi.showWaiting(valneRen.data.TextRes.get(1353, "di_\u8054\u7f51\u6362\u88c5", null));
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * selectedItem indexes the parallel arrays itemIcons, itemNames, itemLevels and
     * itemExpireTimes, so all of them must hold that index.
     */
    public static void drawItemInfo() {
        short[] rect = PageFrame.contentRect;
        // The background extends 20 px past the content area on each side, which is why the width
        // gets 40 px.
        int bgX = rect[0] - 20;
        int bgY = rect[1] + PageFrame.headerHeight - 5;
        short[] rect1 = PageFrame.contentRect;
        GameUi.fillFrame(24, bgX, bgY, rect1[2] + 40, rect1[3] - PageFrame.headerHeight + 5);
        short[] rect2 = PageFrame.contentRect;
        GameUi.drawTitleBar(rect2[0] - 20, rect2[1], PageFrame.titleBarHeight, PageFrame.contentRect[2] + 40, 216, false);
        PageFrame.drawHeader();
        short[] rect3 = PageFrame.contentRect;
        int left = rect3[0] + 5;
        int top = rect3[4] + 5;
        int detailHeight = rect3[5] - 25 - 60 - PageFrame.tabHeight;
        int detailWidth = PageFrame.contentRect[2] - 10;
        ui.GroupPainter.drawBackground(infoGroup);
        ui.MenuGroup.draw(infoGroup, groupFocus == 1, false);
        short[] rect4 = PageFrame.contentRect;
        PageFrame.drawInfoBox(rect4[0], rect4[4], rect4[2], 70);
        short[] rect5 = PageFrame.contentRect;
        GameUi.fillFrame(5, rect5[0] + 5, rect5[4] + 5, rect5[2] - 10, 60);
        short[] rect6 = PageFrame.contentRect;
        GameUi.fillFrame(5, rect6[0] + 5, rect6[4] + 15 + 60 + PageFrame.tabHeight + 5, PageFrame.contentRect[2] - 10,
                detailHeight);
        short iconId = GameUi.getIconResId(itemIcons[selectedItem], 0);
        int iconHeight = BaseRes.getResHeight(iconId, 0);
        int iconWidth = BaseRes.getResWidth(iconId, 0) + 5;
        short[] rect7 = PageFrame.contentRect;
        BaseRes.drawPng(iconId, rect7[0] + 10, rect7[4] + 5 + (60 - iconHeight) / 2, 0);
        String title = itemNames[selectedItem] + "(" + (int) itemLevels[selectedItem]
                + valneRen.data.TextRes.get(1586, "di_\u7ea7", null) + ")";
        int textX = iconWidth + left + 10;
        GameUi.drawText(title, textX, top + 5, 0, 8321219);
        String expireText = valneRen.data.TextRes.get(1327, "di_\u5931\u6548\u65f6\u95f4", null)
                + GameUi.formatDuration(getRemainingTime(itemExpireTimes[selectedItem]) / 1000L);
        top += 35;
        GameUi.drawText(expireText, textX, top, 0, 16777215);
        String cityLabel = valneRen.data.TextRes.get(148, "di_\u57ce\u6c60", null) + ": ";
        String fiefLabel = valneRen.data.TextRes.get(1984, "di_\u6807\u9898\u5c01\u5730", null) + ": ";
        String lordLabel = valneRen.data.TextRes.get(1969, "di_\u6807\u9898\u541b\u4e3b", null) + ": ";
        int detailY = PageFrame.contentRect[4] + 15 + 60 + PageFrame.tabHeight;
        int mode = infoMode;
        if (mode == 0) {
            // An ownerCityId of -1 shows the no-owner text instead of city details.
            if (ownerCityId == -1L) {
                String detail = valneRen.data.TextRes.get(1329, "di_\u65e0\u5f52\u5c5e", null);
                int textLeft = left + 5;
                int textTop = detailY + 5;
                GameUi.drawWrappedText(detail, textLeft, textTop, textLeft, textTop, detailWidth - 10, detailHeight - 10,
                        16777215, 0);
            } else {
                String detail = cityLabel + cityName + "(" + valneRen.data.MapData.getRegionName(cityRegion)
                        + (int) cityX + "," + (int) cityY + ")\n" + fiefLabel + fiefName
                        + "\n" + lordLabel + lordName;
                int textLeft = left + 5;
                int textTop = detailY + 5;
                GameUi.drawWrappedText(detail, textLeft, textTop, textLeft, textTop, detailWidth - 10, detailHeight - 10,
                        16777215, 0);
            }
        } else if (mode == 1) {
            String detail = statusText;
            int textLeft = left + 5;
            int textTop = 5 + detailY;
            GameUi.drawWrappedText(detail, textLeft, textTop, textLeft, textTop, detailWidth - 10, detailHeight - 10,
                    16777215, 0);
        } else if (mode == 2) {
            int kind = targetKind;
            // Kind 0 shows the city, kind 1 adds the fief line and kind 2 shows text 1784. Any
            // other kind shows text 2073.
            String detail = kind == 0
                    ? cityLabel + targetName + "(" + valneRen.data.MapData.getRegionName(targetRegion) + (int) targetX
                    + "," + (int) targetY + ")"
                    : kind == 1
                    ? cityLabel + targetName + "(" + valneRen.data.MapData.getRegionName(targetRegion) + (int) targetX
                    + "," + (int) targetY + ")\n" + fiefLabel + targetFief
                    : kind == 2
                    ? valneRen.data.TextRes.get(1784, "di_\u6807\u9898\u8d44\u6e90\u70b9", null) + ": " + targetName + "("
                    + valneRen.data.MapData.getRegionName(targetRegion) + (int) targetX + "," + (int) targetY + ")"
                    : valneRen.data.TextRes.get(2073, "di_\u51fa\u5f81\u4e2d", null) + "\uff01";
            int textLeft = left + 5;
            int textTop = detailY + 5;
            GameUi.drawWrappedText(detail, textLeft, textTop, textLeft, textTop, detailWidth - 10, detailHeight - 10,
                    16777215, 0);
        }
    }
}
