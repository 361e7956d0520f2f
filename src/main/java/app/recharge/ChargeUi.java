package app.recharge;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.conn.NetClient;
import valneRen.data.TextRes;
import valneRen.game.AnnounceInfo;
import valneRen.game.ChargeState;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollText;

public class ChargeUi {
    /**
     * Holds 36 entries, letters then digits, matching the bound passed to BaseMath.getRandam in
     * randomString.
     */
    public static String[] charset = new String[] {
            "a", "b", "c", "d", "e", "f", "g",
            "h", "i", "j", "k", "l", "m", "n",
            "o", "p", "q", "r", "s", "t",
            "u", "v", "w", "x", "y", "z",
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
    };
    public static String[] chargeTypeNames;
    public static String[] chargeAmounts;
    public static String[] goldValues;

    /**
     * Screen size is read once at class load, so later size changes are not picked up.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static int listWidth = TipPanel.innerWidth - 10;
    public static int paddingX;
    public static int paddingY;
    public static int lineGap;
    public static int fontHeight;
    public static int buttonWidth;
    public static int buttonHeight;
    public static byte selectState;
    public static int listBottomY;
    public static int selectedIndex;
    static {
        // Paddings scale from a 240x320 base: a 480-wide screen gives paddingX 10 and buttonWidth
        // 60.
        paddingX = screenWidth * 5 / 240;
        paddingY = screenHeight * 5 / 320;
        lineGap = TipPanel.getItemHeight(8);
        fontHeight = BasePaint.getFontHeight();

        buttonWidth = paddingX * 2 + 40;
        buttonHeight = paddingX * 2 + 60;
    }
    public static final String[] apiNames = {
            "auth",
            "chargeList"
    };

    // 按分隔符拆出各段数字，转成字节后拼成字符串
    public static String decodeBytes(String text, String separator) {
        // Makes one byte per separator plus one. The separator is compared one character at a
        // time, so it must be a single character.
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (separator.equals(text.substring(i, i + 1))) {
                count++;
            }
        }
        count++;
        byte[] bytes = new byte[count];
        int start = 0;
        int index = 0;
        for (int i = 0; i < text.length(); i++) {
            if (separator.equals(text.substring(i, i + 1))) {
                String part;
                if (start == 0) {
                    part = text.substring(start, i);
                } else {
                    start++;
                    part = text.substring(start, i);
                }
                // The cast keeps only the low 8 bits, so 200 becomes -56.
                bytes[index] = (byte) BaseUtil.intValue(part);
                index++;
                start = i;
            }
        }
        // new String(bytes) decodes with the platform default charset.
        return new String(bytes);
    }

    public static void drawChargeList() {
        DialogScreen.drawBackground((short) 3290);
        MenuManager.drawGroupFull("rewodekachargelist", selectState == 1, true);
        BaseRes.drawPng(3294, TipPanel.innerX + 5, TipPanel.innerTop + 5, 0);
        int x = ScrollList.getBoundsByName("rewodekachargelist")[0];
        int y = ScrollList.getBoundsByName("rewodekachargelist")[1];
        int width = ScrollList.getBoundsByName("rewodekachargelist")[2];
        int listHeight = ScrollList.getBoundsByName("rewodekachargelist")[3];
        // An empty list draws only the panel background.
        if (ScrollList.getItemCountByName("rewodekachargelist") <= 0) {
            TipPanel.drawPanelBackground(5, x, y, width, listHeight);
        } else {
            ScrollList.drawList("rewodekachargelist", x + width, y, listHeight);
            // Row height is the list's total height split evenly over its items, minus 3: 300 over
            // 5 items gives 57.
            int itemHeight = ScrollList.getBoundsByName("rewodekachargelist")[5]
                    / ScrollList.getItemCountByName("rewodekachargelist") - 3;
            int scrollOffset = ScrollList.getBoundsByName("rewodekachargelist")[4];
            // The clip is saved and later restored so rows cannot paint outside the list area.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y - 3, width, listHeight);
            int i = 0;
            while (i < ScrollList.getItemCountByName("rewodekachargelist")) {
                int offset = ScrollList.getItemOffsetByName("rewodekachargelist", i);
                // Only rows at least partly inside the scrolled window are drawn.
                if (offset + itemHeight - scrollOffset > 0 && offset - scrollOffset <= listHeight) {
                    boolean colorIdx = (ScrollList.getSelectedByName("rewodekachargelist")) == (i)
                            && selectState == 0;
                    TipPanel.drawPanelBackground(5, x, y - scrollOffset + offset, width, itemHeight);

                    // chargeTypeNames and goldValues are indexed by row, so each needs an entry
                    // for every list item.
                    TipPanel.drawColorString(chargeTypeNames[i], x + 10, y - scrollOffset + offset
                            + (itemHeight - (fontHeight * 2)) / 3, 0, 8321219);
                    TipPanel.drawColorString(" 黄金：" + goldValues[i], x + 12,
                            y - scrollOffset + offset + (itemHeight - (fontHeight * 2)) / 3 + fontHeight + 1, 0, 8321219);
                    // The highlight is drawn over the row, 2 px wider on each side and 3 px taller
                    // at top and bottom.
                    if (colorIdx) {
                        TipPanel.drawPanelBackground(3, x - 2, y - 3 - scrollOffset + offset, width + 4,
                                itemHeight + 6);
                    }
                }

                i++;
            }

            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            TipPanel.drawLabel(x - 3, y, 10, width + 10, "", false);
            DialogScreen.drawSeparator();
        }
    }

    /**
     * Rebuilds the menu group and list on every call, so it can run again when new data arrives.
     * Rows are added one per chargeTypeNames entry, and only when addList returns 0.
     */
    public static void initChargeList() {
        String[] buttonNames = new String[] {
                "rewodekachargelist_return"
        };
        listWidth = TipPanel.innerWidth - 15;
        listBottomY = TipPanel.innerBottom - 15 - lineGap - fontHeight;
        MenuManager.removeGroup("rewodekachargelist", true);
        CommandBuffer.addCommand(buttonNames[0], 8, 2547, 2547, "",
                buttonWidth);
        int group = MenuManager.addGroup("rewodekachargelist");
        if (group == 0) {
            MenuManager.addItemWithPosition(
                    "rewodekachargelist",
                    buttonNames[0],
                    TipPanel.innerX + TipPanel.innerWidth - 5 - buttonWidth,
                    TipPanel.innerY + TipPanel.innerHeight - lineGap);
        }
        ScrollList.removeList("rewodekachargelist");
        // Rows are at least 50 px: a fontHeight of 20 gives 40, which is raised to 50.
        int itemHeight = fontHeight * 2;
        int maxItemHeight = 50;
        if (itemHeight < maxItemHeight) {
            itemHeight = maxItemHeight;
        }
        int slist = ScrollList.addList("rewodekachargelist", new short[] {
                (short) (TipPanel.innerX + 5),
                (short) (TipPanel.innerTop + fontHeight + 5),
                (short) (listWidth),
                (short) (listBottomY)
        });

        if (slist == 0 && chargeTypeNames != null) {
            int i = 0;
            while (i < chargeTypeNames.length) {
                ScrollList.addItem("rewodekachargelist", itemHeight);
                i++;
            }
        }
        // Focus starts on the list, not on the return button.
        selectState = 0;
    }

    /**
     * Draws outside 0..35 are discarded without advancing i, so the result always has tLength
     * characters. A tLength of 0 or less gives "".
     */
    public static String randomString(int tLength) {
        String serialFlag = "";
        int i = 0;
        while (i < tLength) {
            int item = BaseMath.getRandam(36);
            if (item >= 0 && item < charset.length) {
                serialFlag = serialFlag + charset[item];
                i++;
            }
        }
        return serialFlag;
    }

    // 请求globle授权
    public static void requestAuth(String order, String amount) {
        // dispatchResponse tells this reply apart by the apiNames[0] prefix.
        String authUrl = "asset/charge/mcgApi.action?session=" + NetClient.getSession() + "&chargeType="
                + apiNames[0]
                + "&email=" + NetClient.getEmail() + "&order=" + order + "&amount=" + amount + "&target=1,91";
        BaseUtil.println("请求globle授权" + authUrl);
        NetClient.sendRequest(20, authUrl);
    }

    public static void handleAuthResult(String authResult) {
        BaseUtil.println("解析globle授权结果" + authResult);
        // Reply fields are split on "`". If field 1 is "1", field 2 is opened as a URL; otherwise
        // field 2 is shown, with a fallback text when it is empty. At least three fields are
        // required.
        String info = authResult;
        String items[];
        items = ExtAPI.split(info, "`");
        TipPanel.setWaiting(false);
        if ("1".equals(items[1])) {
            BaseUtil.browseURL(items[2]);
        } else {
            String desc = items[2];
            if ("".equals(desc) || desc == null)
                desc = "系統發生問題";
            TipPanel.showConfirm(desc);
        }
    }

    public static void requestChargeList() {
        String info = "asset/charge/mcgApi.action?session=" + NetClient.getSession() + "&chargeType="
                + apiNames[1] + "&target=1,91";
        BaseUtil.println("请求globle 金流服务" + info);
        NetClient.sendRequest(20, info);
    }

    public static void handleChargeList(String listResult) {
        // Expects exactly three "@" parts: names, amounts and gold values, each comma-separated
        // and aligned by index. On success the list is rebuilt and ChargeState.state becomes 99.
        // Waiting is cleared either way.
        BaseUtil.println("解析所有金流金额的和对应黄金的数据 " + listResult);
        String[] lists = ExtAPI.split(listResult, "@", false);
        if (lists.length == 3) {
            chargeTypeNames = ExtAPI.split(lists[0], ",");
            chargeAmounts = ExtAPI.split(lists[1], ",");
            goldValues = ExtAPI.split(lists[2], ",");
            TipPanel.setWaiting(false);
            initChargeList();
            ChargeState.state = 99;
        } else {
            TipPanel.setWaiting(false);
            TipPanel.showConfirm("没有使用的金流");
        }
    }

    public static void requestOrderSerial(int want, String who) {
        // The serial is want random characters followed by who; 20 and "" give 20 characters.
        String _serialFlag = randomString(want);
        _serialFlag = _serialFlag + who;
        String info = ("asset/charge/order-serial.action?session=" + NetClient.getSession() + "&areaKey="
                + AnnounceInfo.areaKey + "&serial="
                + _serialFlag);
        BaseUtil.println("获取订单号info=" + info);
        String url = info;
        // When ChargeState.chargeTypes is set, the id of the selected type is sent as well.
        if (ChargeState.chargeTypes != null) {
            url = ("asset/charge/order-serial.action?session=" + NetClient.getSession() + "&areaKey="
                    + AnnounceInfo.areaKey
                    + "&typeId="
                    + ChargeState.typeIds[ChargeState.selectedType] + "&serial=" + _serialFlag);
        }

        NetClient.sendRequest(13, url);
        ChargeState.orderSerial = null;
        TipPanel.showMessage((TextRes.getText(1746, "di_提示生成订单", null)));
    }

    // 对globle服务器请求的结果
    public static void dispatchResponse(String response) {
        // The auth handler gets the whole response and splits it again, while the charge-list
        // handler gets only field 1.
        String[] results = ExtAPI.split(response, "`");
        if (results[0].startsWith(apiNames[0])) {
            handleAuthResult(response);
        } else if (results[0].startsWith(apiNames[1])) {
            handleChargeList(results[1]);
        }
    }

    public static int handleChargeInput() {
        // selectState 0 means focus is on the list, 1 on the return button. Returns 0 when the
        // return button is confirmed, otherwise -1.
        boolean keyed = false;
        int state = TipPanel.getMenuState();
        if (state == 0) {
            // 判断是否选择返回按钮
            if (selectState == 1 && (MenuManager.getSelectedIndex("rewodekachargelist") == 0)) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    selectState = 0;
                    BaseInput.clearState();
                }
            }
            // This key moves focus to the return button and ends input handling for this call.
            if (BaseInput.isSingleKeyPressed(262144)) {
                selectState = 1;
                TipPanel.resetPressTimer();
                BaseInput.clearState();
                return -1;
            }
            String sel = MenuManager.handleInput("rewodekachargelist", selectState == 1 ? 3 : 2);
            if (sel.endsWith("2")) {
                keyed = true;
                BaseInput.clearState();
            } else if (sel.endsWith("1")) {
                selectState = 1;
                BaseInput.clearState();
                return -1;
            }
            if ((ScrollList.getItemCountByName("rewodekachargelist") <= 0) && (selectState == 0)) {
                selectState = 1;
            } else {
                // ScrollList codes work as follows. A value equal to the item count is past the
                // last row and moves focus to the button. A value of -100 or below returns focus
                // to the list. A value of 10000 or above confirms a row.
                int selectedIndex = ScrollList.handleInput("rewodekachargelist", selectState != 0 ? 2 : 3);
                if ((selectedIndex == (ScrollList.getItemCountByName("rewodekachargelist")))
                        && (selectState == 0)) {
                    selectState = 1;
                    BaseInput.clearState();
                } else if (selectedIndex <= -100) {
                    selectState = 0;
                } else if (selectedIndex >= 10000) {
                    selectState = 0;
                    keyed = true;
                }
            }
        }
        if ((state == 2) || keyed) {
            if (selectState == 0) {
                selectedIndex = ScrollList.getSelectedByName("rewodekachargelist");
                BaseUtil.println("选中充值金流类型：" + chargeTypeNames[selectedIndex]);
                // Confirming a row requests a 20-character serial for the selected type.
                requestOrderSerial(20, "");
            } else if (selectState == 1) {
                return 0;
            }
            ScrollText.clearAll();
        }
        return -1;
    }
}
