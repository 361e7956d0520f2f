/*
 * Builds a scrolling list of charge types from a server reply, draws it, handles input on it, and
 * sends the auth, charge list and order serial requests. requestChargeList and requestAuth queue
 * requests through PassportConn.addSendInfo. Replies passed to dispatchResponse are routed by
 * prefix to handleAuthResult or handleChargeList. handleChargeList fills three parallel arrays,
 * rebuilds the widgets with initChargeList and sets Recharge.status. drawChargeList and
 * handleChargeInput work on the "rewodekachargelist" list and command group and share selectState.
 * Confirming a row calls requestOrderSerial.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.conn.PassportConn;
import valneRen.data.SentenceExtraction;
import valneRen.game.LoginNew;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;


public class ChargeUi {
    /**
     * Holds 36 entries, which matches the bound that randomString passes to BaseMath.getRandam.
     */
    public static String[] charset = new String[] {
            "a", "b", "c", "d", "e", "f", "g",
            "h", "i", "j", "k", "l", "m", "n",
            "o", "p", "q", "r", "s", "t",
            "u", "v", "w", "x", "y", "z",
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
    };
    /**
     * These are parallel arrays with one entry per list row; drawChargeList reads
     * chargeTypeNames[i] and goldValues[i] for each row, so goldValues needs at least as many
     * entries as chargeTypeNames.
     */
    public static String[] chargeTypeNames;
    public static String[] chargeAmounts;
    public static String[] goldValues;

    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static int listWidth = UtilAPI.ComSecondUI_W - 10;
    public static int paddingX;
    public static int paddingY;
    public static int lineGap;
    public static int fontHeight;
    public static int buttonWidth;
    public static int buttonHeight;
    /**
     * Is 0 while focus is in the item list and 1 while it is on the return button; drawing and
     * input both branch on it.
     */
    public static byte selectState;
    public static int listBottomY;
    public static int selectedIndex;
    static {
        // Scales from a 240x320 baseline: on a 480-wide screen paddingX = 480*5/240 = 10, which
        // gives buttonWidth 60 and buttonHeight 80; both button sizes come from paddingX.
        paddingX = screenWidth * 5 / 240;
        paddingY = screenHeight * 5 / 320;
        lineGap = UtilAPI.getButtonHeight(8);
        fontHeight = BasePaint.getFontHeight();

        buttonWidth = paddingX * 2 + 40;
        buttonHeight = paddingX * 2 + 60;
    }
    /**
     * requestAuth sends index 0 as chargeType and requestChargeList sends index 1;
     * dispatchResponse matches reply prefixes against the same strings.
     */
    public static final String[] apiNames = {
            "auth",
            "chargeList"
    };

    // 按分隔符拆出各段数字，转成字节后拼成字符串
    public static String decodeBytes(String text, String separator) {
        // The byte array holds one byte per segment, sized as the separator count plus one.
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
                // The cast narrows the int to a byte, so values outside -128..127 wrap; for
                // example, 200 becomes -56.
                bytes[index] = (byte) BaseUtil.intValue(part);
                index++;
                start = i;
            }
        }
        return new String(bytes);
    }

    public static void drawChargeList() {
        UIHandler.drawNewSecondUI((short) 3290);
        CommandList.draw("rewodekachargelist", selectState == 1, true);
        BaseRes.drawPng(3294, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);
        // Entries 0 to 3 of the position info serve as the list's x, y, width and height, entry 4
        // as the scroll offset, and entry 5 divided by the item count as the row pitch.
        int x = ItemList.getPosInfo("rewodekachargelist")[0];
        int y = ItemList.getPosInfo("rewodekachargelist")[1];
        int width = ItemList.getPosInfo("rewodekachargelist")[2];
        int listHeight = ItemList.getPosInfo("rewodekachargelist")[3];
        // An empty list draws only its frame and skips the scroll bar, button and bottom line.
        if (ItemList.getItemNum("rewodekachargelist") <= 0) {
            UtilAPI.drawBox(5, x, y, width, listHeight);
        } else {
            ItemList.drawScroll("rewodekachargelist", x + width, y, listHeight);
            // Row height is the pitch less 3: an entry 5 of 200 over 4 items gives 47.
            int itemHeight = ItemList.getPosInfo("rewodekachargelist")[5]
                    / ItemList.getItemNum("rewodekachargelist") - 3;
            int scrollOffset = ItemList.getPosInfo("rewodekachargelist")[4];
            int[] clip = BasePaint.getClip();
            // The clip limits drawing to the list area so partly scrolled rows are cut at its
            // edges; the saved clip is restored after the loop.
            BasePaint.setClip(x, y - 3, width, listHeight);
            int i = 0;
            while (i < ItemList.getItemNum("rewodekachargelist")) {
                int offset = ItemList.getItemPos("rewodekachargelist", i);
                // Only rows that overlap the visible band are drawn: with offset 100, scroll 60
                // and height 47, the row top sits 40 below the list top, so the row is drawn when
                // listHeight is at least 40.
                if (offset + itemHeight - scrollOffset > 0 && offset - scrollOffset <= listHeight) {
                    boolean colorIdx = (ItemList.getSelectIdx("rewodekachargelist")) == (i)
                            && selectState == 0;
                    UtilAPI.drawBox(5, x, y - scrollOffset + offset, width, itemHeight);

                    // The name line starts (itemHeight - 2*fontHeight)/3 down the row, and the
                    // gold line sits fontHeight + 1 below it.
                    UtilAPI.drawString(chargeTypeNames[i], x + 10, y - scrollOffset + offset
                            + (itemHeight - (fontHeight * 2)) / 3, 0, 8321219);
                    UtilAPI.drawString(" 黄金：" + goldValues[i], x + 12,
                            y - scrollOffset + offset + (itemHeight - (fontHeight * 2)) / 3 + fontHeight + 1, 0, 8321219);
                    // The highlight shows only for the selected row while focus is in the list,
                    // and it extends 2 past each side and 3 above and below.
                    if (colorIdx) {
                        UtilAPI.drawBox(3, x - 2, y - 3 - scrollOffset + offset, width + 4,
                                itemHeight + 6);
                    }
                }

                i++;
            }

            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            UtilAPI.drawButton(x - 3, y, 10, width + 10, "", false);
            UIHandler.drawDownLine();
        }
    }

    public static void initChargeList() {
        String[] buttonNames = new String[] {
                "rewodekachargelist_return"
        };
        listWidth = UtilAPI.ComSecondUI_W - 15;
        listBottomY = UtilAPI.ComSecondUI_CONTENT_H - 15 - lineGap - fontHeight;
        // The old command group and item list are destroyed before they are recreated, so repeated
        // calls do not stack duplicates.
        CommandList.destroy("rewodekachargelist", true);
        Command.newCmd(buttonNames[0], 8, 2547, 2547, "",
                buttonWidth);
        int group = CommandList.newCmdGroup("rewodekachargelist");
        // The return button is added only when newCmdGroup returns 0, and it is placed at the
        // panel's lower right, lineGap above the bottom.
        if (group == 0) {
            CommandList.addGroupCmd(
                    "rewodekachargelist",
                    buttonNames[0],
                    UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - buttonWidth,
                    UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - lineGap);
        }
        ItemList.destroy("rewodekachargelist");
        // Row height is twice the font height but at least 50: a font of 20 gives 50 and a font of
        // 30 gives 60.
        int itemHeight = fontHeight * 2;
        int maxItemHeight = 50;
        if (itemHeight < maxItemHeight) {
            itemHeight = maxItemHeight;
        }
        int slist = ItemList.newItemList("rewodekachargelist", new short[] {
                (short) (UtilAPI.ComSecondUI_X + 5),
                (short) (UtilAPI.ComSecondUI_CONTENT_Y + fontHeight + 5),
                (short) (listWidth),
                (short) (listBottomY)
        });

        // Adds one row per charge type name; with no names the list stays empty.
        if (slist == 0 && chargeTypeNames != null) {
            int i = 0;
            while (i < chargeTypeNames.length) {
                ItemList.addItem("rewodekachargelist", itemHeight);
                i++;
            }
        }
        selectState = 0;
    }

    public static String randomString(int tLength) {
        String serialFlag = "";
        int i = 0;
        while (i < tLength) {
            int item = BaseMath.getRandam(36);
            // i advances only when an index is accepted, so the returned string has exactly
            // tLength characters; a tLength of 0 or less returns an empty string.
            if (item >= 0 && item < charset.length) {
                serialFlag = serialFlag + charset[item];
                i++;
            }
        }
        return serialFlag;
    }

    // 请求globle授权
    public static void requestAuth(String order, String amount) {
        String authUrl = "asset/charge/mcgApi.action?session=" + PassportConn.getCurPassportSessionId() + "&chargeType="
                + apiNames[0]
                + "&email=" + PassportConn.getCurEmail() + "&order=" + order + "&amount=" + amount + "&target=1,91";
        BaseUtil.println("请求globle授权" + authUrl);
        PassportConn.addSendInfo(20, authUrl);
    }

    public static void handleAuthResult(String authResult) {
        BaseUtil.println("解析globle授权结果" + authResult);
        String info = authResult;
        String items[];
        // Expects at least three backtick fields: field 1 is the status, and field 2 is either the
        // URL to open when the status is "1" or a message.
        items = ExtAPI.split(info, "`");
        UtilAPI.setIsTip(false);
        if ("1".equals(items[1])) {
            BaseUtil.browseURL(items[2]);
        } else {
            String desc = items[2];
            // An empty or null message falls back to the default text; equals is called on the
            // literal, so a null does not throw on that check.
            if ("".equals(desc) || desc == null)
                desc = "系統發生問題";
            UtilAPI.initComTip(desc);
        }
    }

    public static void requestChargeList() {
        String info = "asset/charge/mcgApi.action?session=" + PassportConn.getCurPassportSessionId() + "&chargeType="
                + apiNames[1] + "&target=1,91";
        BaseUtil.println("请求globle 金流服务" + info);
        PassportConn.addSendInfo(20, info);
    }

    public static void handleChargeList(String listResult) {
        BaseUtil.println("解析所有金流金额的和对应黄金的数据 " + listResult);
        // Expects exactly three "@" sections of comma lists, such as "A,B@10,20@100,200"; any
        // other count leaves the arrays as they were and shows a tip.
        String[] lists = ExtAPI.split(listResult, "@", false);
        if (lists.length == 3) {
            chargeTypeNames = ExtAPI.split(lists[0], ",");
            chargeAmounts = ExtAPI.split(lists[1], ",");
            goldValues = ExtAPI.split(lists[2], ",");
            UtilAPI.setIsTip(false);
            initChargeList();
            Recharge.status = 99;
        } else {
            UtilAPI.setIsTip(false);
            UtilAPI.initComTip("没有使用的金流");
        }
    }

    public static void requestOrderSerial(int want, String who) {
        // The serial is want random characters followed by who; handleChargeInput passes 20 and an
        // empty suffix, which gives 20 characters.
        String _serialFlag = randomString(want);
        _serialFlag = _serialFlag + who;
        String info = ("asset/charge/order-serial.action?session=" + PassportConn.getCurPassportSessionId() + "&areaKey="
                + LoginNew.partition_choosed_key + "&serial="
                + _serialFlag);
        BaseUtil.println("获取订单号info=" + info);
        String url = info;
        // When channel ids exist, the URL that is sent also carries the type id at
        // Recharge.ChargeList_Sel, while the logged info line leaves it out.
        if (Recharge.channelId != null) {
            url = ("asset/charge/order-serial.action?session=" + PassportConn.getCurPassportSessionId() + "&areaKey="
                    + LoginNew.partition_choosed_key
                    + "&typeId="
                    + Recharge.channelId[Recharge.ChargeList_Sel] + "&serial=" + _serialFlag);
        }

        PassportConn.addSendInfo(13, url);
        Recharge.order = null;
        UtilAPI.initComConnectTip((SentenceExtraction.getSentenceByTitle(1746, "di_提示生成订单", null)));
    }

    // 对globle服务器请求的结果
    public static void dispatchResponse(String response) {
        // Routes on the first backtick field: the auth handler gets the whole response and splits
        // it again, the list handler gets only the second field, and any other prefix is ignored.
        String[] results = ExtAPI.split(response, "`");
        if (results[0].startsWith(apiNames[0])) {
            handleAuthResult(response);
        } else if (results[0].startsWith(apiNames[1])) {
            handleChargeList(results[1]);
        }
    }

    public static int handleChargeInput() {
        boolean keyed = false;
        // Keys are read only when runButtonSelect returns 0; a return of 2 is treated below as a
        // confirm, the same as keyed.
        int state = UtilAPI.runButtonSelect();
        if (state == 0) {
            // 判断是否选择返回按钮
            if (selectState == 1 && (CommandList.getSelectIdx("rewodekachargelist") == 0)) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    selectState = 0;
                    BaseInput.clearState();
                }
            }
            // Key 262144 moves focus to the button row and ends the call with -1.
            if (BaseInput.isSingleKeyPressed(262144)) {
                selectState = 1;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
                return -1;
            }
            String sel = CommandList.run("rewodekachargelist", selectState == 1 ? 3 : 2);
            // A command result ending in "2" is a confirm; a result ending in "1" moves focus to
            // the button and returns -1.
            if (sel.endsWith("2")) {
                keyed = true;
                BaseInput.clearState();
            } else if (sel.endsWith("1")) {
                selectState = 1;
                BaseInput.clearState();
                return -1;
            }
            // An empty list cannot keep focus, so focus moves to the button.
            if ((ItemList.getItemNum("rewodekachargelist") <= 0) && (selectState == 0)) {
                selectState = 1;
            } else {
                // runItemList returns the item count when moving past the last row, which hands
                // focus to the button; a value of -100 or less keeps focus in the list, and 10000
                // or more keeps it there and confirms.
                int selectedIndex = ItemList.runItemList("rewodekachargelist", selectState != 0 ? 2 : 3);
                if ((selectedIndex == (ItemList.getItemNum("rewodekachargelist")))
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
                // The local selectedIndex declared above is out of scope here, so this line
                // assigns the static field.
                selectedIndex = ItemList.getSelectIdx("rewodekachargelist");
                BaseUtil.println("选中充值金流类型：" + chargeTypeNames[selectedIndex]);
                requestOrderSerial(20, "");
            } else if (selectState == 1) {
                return 0;
            }
            RollField.destroy();
        }
        return -1;
    }
}
