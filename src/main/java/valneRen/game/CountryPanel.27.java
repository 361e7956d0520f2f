package valneRen.game;

import app.commands.CommandBar;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.VerticalPanelCache;

public class CountryPanel {
    public static final byte MODE_MAIN = 0;
    public static byte cdState;
    public static String amountText;
    public static int curPhase;
    public static int panelWidth = TipPanel.innerWidth - 10;
    public static int itemCount;
    public static int lineSpacing;
    public static final int STATUS_OK = 0;
    public static short[] iconBounds;
    public static long countryIndex;
    public static int countryIndex2;
    public static byte actionStep2;
    public static final byte ARMY_CODE_13 = 13;
    public static final byte ARMY_CODE_14 = 14;
    public static byte ACTION_KIND;
    /**
     * ACTION_OPEN and ACTION_CONFIRM3 are both 2, so a test against either matches the same step.
     */
    public static final byte ACTION_OPEN = 2;
    public static final byte ACTION_CONFIRM3 = 2;
    public static String pointPopKey;
    public static int itemQuantity;

    public static final byte ARMY_CODE_8 = 8;
    public static final byte ARMY_CODE_7 = 7;
    public static final byte PHASE_7 = 7;
    public static final int GROUP_COUNT = 4;

    public static short[] adjustRect;
    public static short[] adjustRectCopy;
    public static long[][] allyAssignTimes;
    public static String countryName;
    public static String kingName;
    public static String premierName;
    public static String marshalName;
    public static String countryNotice;
    public static int countryLevel;
    public static int savedInt2;
    public static int countryRank;
    public static int savedShort2;
    public static int savedInt3;
    public static long countryFunds;
    public static int memberCount;
    public static short[][] armyStats;
    public static String[][] memberNames;
    public static byte[][] countryFlags;
    public static byte[][] countryLevels;
    public static short[] countryGridPos;
    public static long[] countryTimes;
    public static long[] countryValues;
    public static long[] countryCounts;
    public static short[][] armyLevels2;
    public static byte dirtyFlag;
    public static long armyId;
    public static byte selectedIndex2;
    public static short[] refugeeIds;
    public static String[] refugeeNames;
    public static byte requisitionStep;
    public static byte allyPopNext;
    public static byte armyIndex;
    public static boolean countryLoaded;
    public static short[] btnRects;
    public static short requisitionItemId;
    public static short[][] armyNames5;
    public static short[][] itemCounts2;
    public static int pendingCount;
    public static short[][] countryPages;
    public static String[] cachedNamesA;
    public static String[] cachedNamesB;
    public static long[] cachedLongs;
    public static int[] listLayout;
    public static short[] armyRect4;
    public static boolean inputMode;
    public static boolean rankLoaded;
    public static byte listMode;
    public static byte selectedTab;
    public static short[] prepareRect;
    public static int[] armyIdTable;
    public static int commandFocus;
    public static long cachedTime;
    public static int scrollOffset;
    public static byte tabIndex;
    public static int netStateWaiting;
    public static int memberRank;
    public static long cooldownMs;

    public static boolean armyCreating;
    public static void drawRecruitPanel2() {
        // While text input is active, only the input view is drawn.
        if (inputMode)
        {
            ArmyOps.drawInputView();
            return;
        }
        int fontHeight = DialogScreen.fontHeight;
        DialogScreen.drawIconDialog((short) (5488 + 2835));
        // The total shown is the per-time amount times the number of times: 3 per time over 5
        // times shows 15.
        String str = valneRen.data.TextRes.getText(345, "re_征调消耗",
                new String[][] {{"道具数", "" + itemQuantity},
                        {"道具名", valneRen.data.ItemTable.getTitle(requisitionItemId)},
                        {"数量", "" + itemCount * itemQuantity},
                        {"兵种名", valneRen.data.TroopNames.getName(pendingCount)}});
        int x = DialogScreen.dialogRect[0];
        int y = DialogScreen.dialogRect[4];
        int width = DialogScreen.dialogRect[2];
        int strx = x + (width - BasePaint.getStringWidth(str)) / 2;
        int strY = y + DialogScreen.dialogRect[5] / 2 - 60;
        BasePaint.setColor(439701);
        BasePaint.drawString(str, strx, strY, 0);
        int armyIndex = valneRen.data.ArmyData.findIndex(cachedTime);
        // The fief row is drawn only when the cached army time matches an army.
        if (armyIndex >= 0) {
            int itemH = TipPanel.getItemHeight(8) + 10;
            TipPanel.drawPanelBackground(5, x, y, width, itemH);
            String fiefName = valneRen.data.ArmyData.getName(armyIndex);
            x += 10;
            y += (itemH - fontHeight) / 2;
            str = "征入封地：";
            BasePaint.setColor(439701);
            BasePaint.drawString(str, x, y, 0);
            x += BasePaint.getStringWidth(str);
            BasePaint.setColor(0xFFFFFF);
            BasePaint.drawString(fiefName, x, y, 0);
        }
        int iconWidth = BaseRes.getResWidth(10250, 0);
        int iconHeight = BaseRes.getResHeight(10250, 0);
        String group = CommandBar.getFocusedGroup();
        // The two arrow buttons light up only while the command bar focus is in the pointPopKey
        // group, at index 0 and index 2 respectively.
        boolean focused = group != null && group.equals(pointPopKey) && CommandBar.getFocusIndex() == 0;
        BaseRes.drawPng(focused ? 10250 + 1 : 10250, iconBounds[0], iconBounds[1], 2);
        boolean focused2 = group != null && group.equals(pointPopKey) && CommandBar.getFocusIndex() == 2;
        BaseRes.drawPng(focused2 ? 10250 + 1 : 10250, armyRect4[0], armyRect4[1], 0);
        TipPanel.drawPanelBackground(5, iconBounds[0] + iconWidth + 5, iconBounds[1], 110,
                iconHeight);
        BasePaint.setColor(0xCCCCCC);

        str = valneRen.data.TextRes.getText(3187, "di_选择征调次数", null);
        BasePaint.drawString(str, iconBounds[0] + iconWidth + 5 + (110 - BasePaint.getStringWidth(str)) / 2,
                iconBounds[1] - BasePaint.getFontHeight() - 10, 0);
        strx = iconBounds[0] + iconWidth + 5 + (120 - BasePaint.getStringWidth(itemQuantity + "")) / 2;
        int strY2 = iconBounds[1] + (iconBounds[3] - BasePaint.getFontHeight()) / 2;
        BasePaint.drawString(itemQuantity + "", strx, strY2, 0);

        TipPanel.drawPanelBackground(5, listLayout[0], listLayout[1], listLayout[2], listLayout[3]);
        str = valneRen.data.TextRes.getText(3189, "di_当前剩余征调次数", null) + "："
                + valneRen.data.CountryState.getMiscCount();
        strx = listLayout[0] + (listLayout[2] - BasePaint.getStringWidth(str)) / 2;
        // Centres two text lines with a 5-pixel gap inside the box. The second line is drawn one
        // font height plus 5 lower.
        strY2 = listLayout[1]
                + (listLayout[3] - BasePaint.getFontHeight() * 2 - 10) / 2;
        BasePaint.drawString(str, strx, strY2, 0);

        strY2 += BasePaint.getFontHeight() + 5;
        BasePaint.drawString(valneRen.data.TextRes.getText(3188, "di_当前拥有", null)
                + valneRen.data.ItemTable.getTitle(requisitionItemId)
                + valneRen.data.TextRes.getText(1808, "di_标题个数", null)
                + valneRen.data.ItemBag.getCount(requisitionItemId), strx, strY2, 0);
        MenuManager.drawGroupFull("piliangItemRequitCmd", commandFocus == 1, true);
    }

    public static byte requestMode;

    /**
     * Three longs are read in a fixed order: player id, server time, last login time. The writer
     * must use the same order.
     */
    public static void readSavedState(String slotId) {
        valneRen.data.PlayerData.setPlayerId(BaseIO.readLong(slotId));
        valneRen.data.PlayerData.setServerTime(BaseIO.readLong(slotId));
        valneRen.data.GameSessionData.setLastLoginTime(BaseIO.readLong(slotId));
    }


    /** type=0 时显示 Point/return，否则显示 remove/recharge/return。 */
    public static void showPointPop(int type) {
        ACTION_KIND = (byte) type;
        String[] items = {"pointPop_remove", "pointPop_recharge", "pointPop_return"};
        String[] descrs = {"", "", ""};
        short[] titles = {2930, 2923, 2938};
        if (type == 0) {
            items = new String[]{"pointPop_Point", "pointPop_return"};
            descrs = new String[]{"", ""};
            titles = new short[]{2926, 2938};
        }
        DialogScreen.showStateCompop(titles, items, descrs, 0);
    }

    public static void readStateFile(String slotId){
        readSlotTable(0, slotId);
    }

    /**
     * The field order must match the order in which the data was written. The date is read even
     * when it is not used so the stream stays aligned. Only mode 0 acts on pendingStep, and any
     * other mode just shows a prompt.
     */
    public static void applyCountryState(String dirId, int mode){
        countryName = BaseIO.readUTF(dirId);
        kingName = BaseIO.readUTF(dirId);
        premierName = BaseIO.readUTF(dirId);
        marshalName = BaseIO.readUTF(dirId);
        countryNotice = BaseIO.readUTF(dirId);
        countryLevel = BaseIO.readInt(dirId);
        savedInt2 = BaseIO.readInt(dirId);
        countryRank = BaseIO.readShort(dirId);
        savedShort2 = BaseIO.readShort(dirId);
        savedInt3 = BaseIO.readInt(dirId);
        countryIndex = BaseIO.readLong(dirId);
        countryFunds = BaseIO.readLong(dirId);
        memberCount = BaseIO.readInt(dirId);
        long date = BaseIO.readLong(dirId);
        if (mode == 0) {
            if (pendingStep == 0) {
                AccountBindPage.buildCountryDetail();
            } else if (pendingStep == 1) {
                TipPanel.setFlagH2(false);
                setCountdownTime(date);
                cdState = 4;
            } else if (pendingStep == 2) {
                TipPanel.setFlagH2(false);
                setCountdownTime(date);
                TopListPage.drawState = 4;
            } else if (pendingStep == 3) {
                TipPanel.setFlagH2(false);
                setCountdownTime(date);
                MapData.mapFlag = 17;
            } else if (pendingStep == 5) {
                // Step 5 takes its countdown from the selected "allyadd" row and ignores the date
                // read above.
                setCountdownTime(allyAssignTimes[1][ScrollList.getSelectedByName("allyadd")]);
                allyPopNext = 6;
            } else if (pendingStep == 6) {
                setCountdownTime(date);
                allyPopNext = 7;
            }
        } else {
            TipPanel.showConfirm(valneRen.data.TextRes.getText(590, "di_提示国家加载", null));
        }
    }

    /**
     * Two-phase wait. Confirming in the waiting phase switches to memberRank before sending the
     * member request, so the next poll waits for its reply. STATUS_OK means the step finished or
     * was declined, and -1 means keep polling.
     */
    public static int pollNetworkRequest() {
        if (curPhase == netStateWaiting) {
            int result = TipPanel.waitForResult();
            if (result == 0) {
                curPhase = memberRank;
                TipPanel.showMessage(valneRen.data.TextRes.getText(53,
                        "di_联网数据请求", null));
                sendCorpMemberRequest(armyId, 11, -1, cooldownMs,
                        1, armyLevels2[0][0], armyLevels2[1][0]);
                return STATUS_OK;
            } else if (result == 1) {
                return STATUS_OK;
            }
        } else if (curPhase == memberRank) {
            if (TipPanel.waitForResult() == 0) {
                return STATUS_OK;
            }
        }
        return -1;
    }

    public static final byte ERROR_CODE = 15;

    public static byte pendingStep;


    public static byte confirmState;

    /**
     * Acts only when the popup reports a selection event, meaning its text ends in "2". The popup
     * is removed before the choice is checked, so both answers close it. Returns 0 once closed and
     * -1 otherwise.
     */
    public static int checkRestoreRefugees() {
        if (DialogScreen.getStateCompText().endsWith("2")) {
            byte selected = MenuManager.getSelectedIndex("statecompop");
            MenuManager.removeGroup("statecompop", true);
            if (selected == 0) {
                // Uses the name of the selected "refugeeer" row, but always the first entry of
                // refugeeIds.
                sendRefugeeSet(STATUS_OK, -1,
                        refugeeNames[
                                ScrollList.getSelectedByName("refugeeer")], -1, -1, -1, -1, -1,
                        refugeeIds[STATUS_OK]);
                TipPanel.showMessage(valneRen.data.TextRes.getText(433, "di_联网恢复国民", null));
                return STATUS_OK;
            } else if (selected == 1) {
                return STATUS_OK;
            }
        }
        return -1;
    }

    /**
     * Drops the cached page data so it is built again on next use.
     */
    public static void clearCaches3() {
        countryPages = null;
        cachedNamesA = null;
        cachedNamesB = null;
        cachedLongs = null;
    }

    /**
     * actionStep2 values 0, 2, 3 and 4 each draw a view. Any other value, including 1, draws
     * nothing.
     */
    public static void dispatchPendingAction() {
        if (actionStep2 == STATUS_OK) {
            drawIllustration(null, (short) (5488 + 2825));
        } else if (actionStep2 == ACTION_OPEN) {
            drawDutyList();
        } else if (actionStep2 == 3) {
            resetView();
        } else if (actionStep2 == 4) {
            drawMemberRank();
        }
    }

    /**
     * Group type must be 0..3 after type 4 is folded into 0, or the four-slot arrays overflow.
     * Each record holds two shorts, a count byte, then per entry a UTF name, two bytes, and one
     * extra field: a short for type 0, or a long for types 1 to 3.
     */
    public static void readGroupData(String idString){
        byte type = BaseIO.readByte(idString);
        // 类型 4 按类型 0 处理
        if (type == 4) {
            type = 0;
        }
        // The four per-type slots are allocated only once. Later calls replace just the slot for
        // the type being read.
        if (memberNames == null) {
            memberNames = new String[4][];
            countryFlags = new byte[4][];
            countryLevels = new byte[4][];
            armyStats = new short[4][2];
        }
        armyStats[type][0] = BaseIO.readShort(idString);
        armyStats[type][1] = BaseIO.readShort(idString);
        byte length2 = BaseIO.readByte(idString);
        if (type == 0) {
            countryGridPos = new short[length2];
        } else if (type == 1) {
            countryTimes = new long[length2];
        } else if (type == 2) {
            countryValues = new long[length2];
        } else if (type == 3) {
            countryCounts = new long[length2];
        }
        memberNames[type] = new String[length2];
        countryFlags[type] = new byte[length2];
        countryLevels[type] = new byte[length2];
        for (int i = 0; i < length2; i++) {
            memberNames[type][i] = BaseIO.readUTF(idString);
            countryFlags[type][i] = BaseIO.readByte(idString);
            countryLevels[type][i] = BaseIO.readByte(idString);
            if (type == 0) {
                countryGridPos[i] = BaseIO.readShort(idString);
            } else if (type == 1) {
                countryTimes[i] = BaseIO.readLong(idString);
            } else if (type == 2) {
                countryValues[i] = BaseIO.readLong(idString);
            } else if (type == 3) {
                countryCounts[i] = BaseIO.readLong(idString);
            }
        }
        // With dirtyFlag 0 the "member" list is rebuilt from group 0 only. With 1 the "memberrank"
        // list is rebuilt only when this type is the selected tab.
        if (dirtyFlag == 0) {
            if (memberNames == null || memberNames[0] == null) {
                return;
            }
            ScrollList.removeList("member");
            short[] rect = {
                    (short) (DialogScreen.dialogRect[0] + 5),
                    (short) (DialogScreen.dialogRect[4] + 5),
                    (short) (DialogScreen.dialogRect[2] - 30),
                    (short) (DialogScreen.dialogRect[5] - 10 - TipPanel.getItemHeight(40) - 10)
            };
            ScrollList.addList("member", rect);
            for (int i = 0; i < memberNames[0].length; i++) {
                ScrollList.addItem("member", lineSpacing + 6);
            }
        } else if (dirtyFlag == 1) {
            if (type == selectedIndex2) {
                ScrollList.removeList("memberrank");
                short[] rect = {
                        (short) (DialogScreen.dialogRect[0] + 5), btnRects[1],
                        (short) (DialogScreen.dialogRect[2] - 30), btnRects[3]
                };
                ScrollList.addList("memberrank", rect);
                for (int i = 0; i < memberNames[type].length; i++) {
                    ScrollList.addItem("memberrank", lineSpacing + 6);
                }
            }
            // Clears this type's bit: type 2 clears 4, and type 0 clears 1.
            clearFlag((byte) (int) BaseMath.pow(2, type));
        }
    }

    public static void resetState3() {
        confirmState = 0;
        buildPreparePage();
    }

    public static int countryCost;

    /**
     * Sends an army id, a cost and a name in that order. The same stream name must be used for
     * open, every write, the byte copy and close.
     */
    public static void sendApplyResource(long armyId, long cost, String armyName) {
        BaseIO.openDos("reqCountryApplyResource"); // 申请资源
        BaseIO.writeLong("reqCountryApplyResource", armyId);
        BaseIO.writeLong("reqCountryApplyResource", cost);
        BaseIO.writeUTF("reqCountryApplyResource",
                armyName);
        byte[] s = BaseIO.dos2DataArray(
                "reqCountryApplyResource");
        BaseIO.closeDos("reqCountryApplyResource");
        NetSender.send((short) (2891 + 2263), s); // 联网发送
    }

    /**
     * Same pattern as the resource request, but the cost is written as an int rather than a long.
     */
    public static void sendMilitaryRequest(long armyId, String armyName, int cost) {
        BaseIO.openDos("reqCountryMilitary"); // 发军令
        BaseIO.writeLong("reqCountryMilitary", armyId);
        BaseIO.writeInt("reqCountryMilitary", cost);
        BaseIO.writeUTF("reqCountryMilitary",
                armyName);
        byte[] s = BaseIO.dos2DataArray(
                "reqCountryMilitary");
        BaseIO.closeDos("reqCountryMilitary");
        NetSender.send((short) (2891 + 2275), s); // 联网发送
    }

    public static long currentValue; // 调整菜单默认值
    public static long minValue; // 调整菜单可行下限
    public static long maxValue; // 调整菜单可行上限

    /**
     * Returns -100 when the dialog is closed or cancelled, -1 while the user is still adjusting,
     * and the chosen value once confirmed. Any typed, tapped or stepped value is kept at or above
     * minValue.
     */
    public static long handleNumberAdjust(){
        if (DialogScreen.checkReturnOnly() == 0) {
            return -100;
        }
        String str = BaseInput.getText("adjust");
        if (!str.equals("") && !str.equals(currentValue + "") && BaseUtil.isDigital(str)) {
            // Typed input is cut to 14 digits so BaseUtil.longValue always stays well inside the
            // long range, which holds 19 digits.
            if (str.length() > 14) {
                str = str.substring(0, 14);
            }
            amountText = str;
            long reads = BaseUtil.longValue(str);
            if (reads < minValue) {
                currentValue = minValue;
            } else if (reads > maxValue) {
                currentValue = maxValue;
            } else {
                currentValue = reads;
            }
            BaseInput.clearText("adjust");
        }
        // On platform form 3 the text box is shown every frame instead of on demand, so the typed
        // text is read and redrawn on each call.
        if (BaseExt.getCurPatForm() == 3) {
            amountText = BaseInput.getText("adjust", amountText);

            if (amountText.length() > 14) {
                amountText = amountText.substring(0, 14);
            }
            if (BaseUtil.isDigital(amountText)) {
                long reads = BaseUtil.longValue(amountText);
                if (reads < minValue) {
                    currentValue = minValue;
                } else {
                    currentValue = reads;
                }
                amountText = currentValue + "";
            }
            BaseInput.showText(1,
                    "adjust",
                    valneRen.data.TextRes.getText(542, "di_标题调整数值", null),
                    amountText,
                    0,
                    0,
                    10, 1, false);
        }
        VerticalPanelCache.handleInput("INFOPANEL_OPENMULTI_ITEM_INFO", 3);
        if (BaseInput.isPointerAction(1, adjustRectCopy[0] + 5,
                adjustRect[1], panelWidth, adjustRect[3])
                || BaseInput.isPointerAction(8, adjustRectCopy[0] + 5,
                adjustRect[1], panelWidth, adjustRect[3])) {
            int moveX = BaseInput.getPointX() - adjustRect[0];
            // 只能点在数量有效范围内
            if (moveX > minValue * adjustRect[2] / maxValue && moveX < adjustRect[2]) {
                currentValue = maxValue * moveX / adjustRect[2];
            } else if (moveX >= adjustRect[2]) {
                currentValue = maxValue;
            }
            amountText = currentValue + "";
            BaseInput.clearText("adjust");
            return -1;
        }
        // These two keys only move focus within the "adjust" menu, to index 1 or to its last
        // entry. They change no value, and clearing the state keeps the same press from also
        // acting below.
        if (BaseInput.isSingleKeyPressed(131072)) {
            TipPanel.resetPressTimer();
            MenuManager.setSelectedIndex("adjust", 1);
            BaseInput.clearState();
            return -1;
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            MenuManager.setSelectedIndex("adjust",
                    MenuManager.getFreeIndex("adjust") - 1);
            BaseInput.clearState();
            return -1;
        }
        // Single or held presses step the value by one and never cross minValue or maxValue. The
        // pending text is cleared so a stale entry does not overwrite the new value on the next
        // frame.
        if (BaseInput.isSingleKeyPressed(4) || BaseInput.isSteadyKeyPressed(4)) {
            if (currentValue > minValue) {
                currentValue--;
            }
            amountText = currentValue + "";
            BaseInput.clearText("adjust");
        } else if (BaseInput.isSingleKeyPressed(8) || BaseInput.isSteadyKeyPressed(8)) {
            if (currentValue < maxValue) {
                currentValue++;
            }
            amountText = currentValue + "";
            BaseInput.clearText("adjust");
        }
        String s = MenuManager.handleInput("adjust", 3);
        if (s.endsWith("2")) {
            byte selected = MenuManager.getSelectedIndex("adjust");
            if (selected == 0) {
                // On platform form 3 the input box is already open, so choosing option 0 needs no
                // further action there.
                if (BaseExt.getCurPatForm() == 3) {
                    // 自动进入输入框
                } else {
                    DialogScreen.isScrolling = true;
                    BaseInput.showText("adjust", valneRen.data.TextRes
                            .getText(542, "di_标题调整数值", null), currentValue + "",
                            0, 0, 10, 1, false);
                    return -1;
                }
            } else if (selected == 1) {
                return currentValue;
            } else if (selected == 2) {
                currentValue = maxValue;
                amountText = currentValue + "";
                BaseInput.clearText("adjust");
            } else if (selected == 3) {
                // 取消
                MenuManager.removeGroup("adjust", true);
                return -100;
            }
        }
        return -1;
    }

    public static byte armySelMode; // 0 列表 1 命令
    /**
     * armySelMode switches focus between the army list (0) and the command menu (1). Returns 0
     * when the dialog closes and -1 while it stays open.
     */
    public static int handleRequisitionInput() {
        // 兵种列表和命令的选择
        int state = 0;
        if (DialogScreen.checkReturnOnly() == 0) {
            MenuManager.removeGroup("requiArmy", true);
            return 0;
        }
        state = TipPanel.getMenuState();
        int selected = 0; // 1 选中，根据 armySelMode 决定处理列表还是命令
        if (state == 0) {
            if (armySelMode == 1) {
                // Pressing up on the first command hands focus back to the list.
                if (BaseInput.isSingleKeyPressed(1)
                        || BaseInput.isSteadyKeyPressed(1)) {
                    if (MenuManager.getSelectedIndex("requiArmy") == 0) {
                        armySelMode = 0;
                        BaseInput.clearState();
                    }
                }
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                TipPanel.resetPressTimer();
                MenuManager.setSelectedIndex("requiArmy", 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                TipPanel.resetPressTimer();
                MenuManager.setSelectedIndex("requiArmy",
                        MenuManager.getFreeIndex("requiArmy") - 1);
                BaseInput.clearState();
            }
            String s = MenuManager.handleInput("requiArmy",
                    armySelMode == 1 ? 3 : 2);
            if (s.endsWith("2")) {
                selected = 1;
            } else if (s.endsWith("1")) {
                armySelMode = 1;
                return -1;
            }

            int index = ScrollList.handleInput("requiArmy",
                    armySelMode == 0 ? 3 : 2);
            if (ScrollList.getItemCountByName("requiArmy") > 0
                    || armySelMode != 0) {
                // An index equal to the item count means focus moved past the last row, so it
                // passes to the commands. Values of -100 or below mean back, and 10000 or above
                // mean a row was chosen.
                if (index == ScrollList.getItemCountByName("requiArmy")
                        && armySelMode == 0) {
                    armySelMode = 1;
                    BaseInput.clearState();
                } else if (index <= -100) {
                    armySelMode = 0;
                } else if (index >= 10000) {
                    armySelMode = 0;
                    selected = 1;
                }
            }
        }
        // State 2 from the menu acts like a confirm, so a selection is applied the same way either
        // way.
        if (state == 2 || selected != STATUS_OK) {
            if (armySelMode == 0) {
                // Reverses the order of armyIndex: index 0 reads armyIdTable[2], and index 2 reads
                // armyIdTable[0].
                short[] id = {2, 1, 0};
                int opcode = ScrollList.getSelectedByName("requiArmy");

                applyArmyChoice(
                        (short) armyIdTable[id[armyIndex]],
                        armyNames5[armyIndex][opcode],
                        itemCounts2[armyIndex][opcode]);
                requisitionStep = 3;
                MenuManager.setSelectedIndex(TipPanel.commandKey, 1);
            } else if (armySelMode == 1) {
                byte opcode = MenuManager.getSelectedIndex("requiArmy");
                if (opcode == 0) {
                    showIllustration(valneRen.data.TextRes.getText(346,
                            "di_说明征调兵马",
                            null));
                    requisitionStep = 2;
                } else if (opcode == 1) {
                    MenuManager.removeGroup("requiArmy", true);
                    return STATUS_OK;
                }
            }
        }
        return -1;
    }

    public static void resetPrepareFlags() {
        MenuManager.removeGroup("prepare", true);
        MenuManager.removeGroup("prepareMem", true);
        MenuManager.removeGroup("preparetool", true);
        ScrollList.removeList("prepareMem");
        ScrollList.removeList("preparetool");
        ScrollPanelManager.removePanel("preparetool");
    }
    public static byte pointFlag;
    public static byte donateType;
    public static final byte EVENT_NONE = 0;
}
