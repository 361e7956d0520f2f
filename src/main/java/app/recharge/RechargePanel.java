/*
 * Runs the recharge dialog: it builds the input items and buttons, draws them, reads the player's
 * input, checks the entered values and sends the payment request. showChargePanel must run first,
 * because it sets rowHeight, panelHeight, contentWidth and selectedIndex and registers the
 * "chargeInfo" menu group and scroll entry that drawChargePanel and handleInput use each frame.
 * Entered text is kept in ChargeState, and payMode decides whether the card number and password
 * fields exist. When handleInput returns 2, the caller can call submitCharge. requestPayUrl opens
 * an HTTP request on a per-channel connection that pollPayResponse later reads and closes.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ZhiFubaoAPI;

import valneRen.game.AnnounceInfo;
import valneRen.game.ChargeState;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.VerticalPanelCache;

public class RechargePanel {

    /**
     * Index into ChargeState.itemIcons, itemTitles and itemDescriptions; set by showChargePanel
     * and read by drawChargePanel for the icon, title and description at the top of the dialog.
     */
    public static short selectedIndex;
    /**
     * 1 gives input to the "chargeInfo" menu and highlights it when drawn; 0 gives input to the
     * scrolling description panel instead (see the two handleInput calls in handleInput).
     */
    public static byte focusState;

    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();

    public static int margin;
    public static int contentWidth;
    public static int scaledSpacing;
    public static int lineSpacing;
    public static int rowHeight;
    public static int fontHeight;
    public static int panelHeight;
    public static int buttonWidth;
    public static int labelWidth;

    /**
     * Only mode 0 adds, draws and checks the card number and password fields; the other modes
     * differ only in the URL and parameters requestPayUrl sends.
     */
    public static int payMode; // 0: 充值卡，1: 易宝，2: 易宝-支付宝，3: 易宝-微信

    static {
        // Runs once at class load, so TipPanel.innerWidth and the font must already be usable;
        // showChargePanel later overwrites contentWidth and buttonWidth.
        contentWidth = TipPanel.innerWidth - 10;
        // Scales a 5-pixel gap from a 240-wide base, e.g. a 480-wide screen gives 480*5/240 = 10;
        // scaledSpacing does the same with a 320-high base.
        margin = screenWidth * 5 / 240;
        scaledSpacing = screenHeight * 5 / 320;
        lineSpacing = TipPanel.getItemHeight(8);
        fontHeight = BasePaint.getFontHeight();
        buttonWidth = (margin * 2) + 40;
        labelWidth = (margin * 2) + 60;
        payMode = 0;
    }

    /**
     * Filled by requestPayUrl just before it builds the query string; they hold the last request's
     * values.
     */
    public static String chargeAmount; //充值面额
    public static int currencyCode; //货币号
    public static String identityId; //用户id
    public static int identityType; //用户id类型
    public static String orderId; //订单号
    public static String productCatalog;    //商品类别
    public static String terminalId;        //终端设备id
    public static String userIp;

    /**
     * Mode 1 requests the old path; modes 2 and 3 use the new one with terminal and directpaytype
     * parameters.
     */
    public static String payUrlPath = "/asset/charge/mygetpayurl.action?";
    public static String newPayUrlPath = "/asset/charge/newmygetpayurl.action?";

    /**
     * Each channel name keys its own HTTP connection, so requestPayUrl and pollPayResponse must
     * use the same name for the same payMode.
     */
    public static String channelYeepay = "yeepay";
    public static String channelYeepayAlipay = "yeepay_alipay";
    public static String channelYeepayWx = "yeepay_wx";

    /**
     * Checks the fields in a fixed order and shows only the first problem found; card mode also
     * needs a card number and password. On success it stores confirmAction 2 and opens a confirm
     * dialog instead of paying directly.
     */
    public static void submitCharge() {
        if (payMode == 0) {
            if (ChargeState.amountText.equals("")) {
                TipPanel.showConfirm("请输入充值面额!");
            } else if (ChargeState.amountValue <= 0) {
                TipPanel.showConfirm("请输入正确的充值面额!");
            } else if (ChargeState.cardNumber.equals("")) {
                TipPanel.showConfirm("请输入充值卡号!");
            } else if (ChargeState.cardPassword.equals("")) {
                TipPanel.showConfirm("请输入充值卡密码!");
            } else {
                // confirmAction must be set before the dialog opens so the dialog's answer is
                // routed to the charge confirmation.
                ChargeState.confirmAction = 2;
                TipPanel.showDialog("您确定充值" + ChargeState.amountText + "元吗?\n卡号:" + ChargeState.cardNumber + "\n密码:" + ChargeState.cardPassword, 0);
            }
        } else {
            if (ChargeState.amountText.equals("")) {
                TipPanel.showConfirm("请输入充值面额!");
            } else if (ChargeState.amountValue <= 0) {
                TipPanel.showConfirm("请输入正确的充值面额!");
            } else {
                ChargeState.confirmAction = 2;
                TipPanel.showDialog("您确定充值" + ChargeState.amountText + "元吗?", 0);
            }
        }
    }

    /**
     * Draws one frame of the dialog from the layout fixed by showChargePanel, so it must not run
     * before that call.
     */
    public static void drawChargePanel() {
        DialogScreen.drawIconDialog((short) 322);

        short[] rect = DialogScreen.dialogRect;
        // 设置范围底图
        TipPanel.drawPanelBackground(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);

        // Top-left of the content area, inside the 5-pixel inset of the background panel.
        int x = rect[0] + 10;
        int y = rect[4] + 5;

        // 显示输入框和按钮
        MenuManager.drawGroupFull("chargeInfo", (focusState == 1), true);

        // 显示选中项的描述
        int img_y = DialogScreen.dialogRect[4] + 10;

        // Puts the description scrollbar 15 pixels inside the dialog's right edge.
        int scrollbarX = DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - 15;
        VerticalPanelCache.drawEntry("chargeInfo", scrollbarX, y + 2, rowHeight - 7);

        // Clips the description to a window rowHeight - 5 high so scrolled text cannot spill onto
        // the input rows; the old clip is restored afterwards.
        int[] oldClip = BasePaint.getClip();
        BasePaint.setClip(DialogScreen.dialogRect[0], img_y, DialogScreen.dialogRect[2] - 20, (rowHeight - 5));
        // Slot 5 of the scroll entry is the vertical offset subtracted from the icon, title and
        // text positions to scroll them together.
        int scrollOffset = VerticalPanelCache.getEntry("chargeInfo")[5];
        // The returned offsets place the title beside the icon and start the description below it.
        int[] iconOffset = ChargeState.layoutIcon(selectedIndex, x, img_y - scrollOffset);
        int textYStart = img_y + iconOffset[1];
        TipPanel.drawColorString(ChargeState.itemTitles[selectedIndex], x + 5 + iconOffset[0], textYStart - fontHeight - scrollOffset, 0, 0x7EF8C3);
        BasePaint.setColor(0x32C859);
        BasePaint.drawStringRect(ChargeState.itemDescriptions[selectedIndex], x, textYStart - scrollOffset, x, img_y, contentWidth - 10, rowHeight - 5);
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

        y += rowHeight;
        // Draws the separator under the description block, one rowHeight below the top.
        TipPanel.drawLabel(x, y, 10, contentWidth - 10, "", false);

        BasePaint.getStringWidth("密码：(单位：元)");
        int nameWidth2 = CommandBuffer.getArgValueByName("chargeInfo_value");

        // Uses the same gap as showChargePanel, whose (panelHeight - rowHeight - 10 - 3*itemHeight
        // - 10)/4 equals this, so labels line up with the input boxes; e.g. 300, 93 and 30 give
        // (300-93-90-20)/4 = 24.
        int height = (panelHeight - rowHeight - (TipPanel.getItemHeight(11) * 3) - 20) / 4;
        // The next step adds the gap plus half the height difference between item and font, so the
        // label text is vertically centred in its input box.
        int value_y = DialogScreen.dialogRect[4] + rowHeight + 5;

        // 显示面额
        value_y += height + (TipPanel.getItemHeight(11) - BasePaint.getFontHeight()) / 2;
        int value_x = MenuManager.getItemX("chargeInfo", "chargeInfo_value");
        TipPanel.drawColorString("面额：(单位:元)", x + 5, value_y, 0, 0xCCCCCC);
        TipPanel.drawClippedString(ChargeState.amountText, value_x + 5, value_y, nameWidth2 - 10, 0xFF0000);

        // Card number and password labels and values are drawn one gap plus one item height apart,
        // matching where showChargePanel placed those items.
        if (payMode == 0) {
            int account_y = value_y + TipPanel.getItemHeight(11) + height;
            int account_x = MenuManager.getItemX("chargeInfo", "chargeInfo_account");
            TipPanel.drawColorString("卡号：", x + 5, account_y, 0, 0xCCCCCC);
            TipPanel.drawClippedString(ChargeState.cardNumber, account_x + 5, account_y, nameWidth2, 0xFF0000);

            int password_y = account_y + height + TipPanel.getItemHeight(11);
            int password_x = MenuManager.getItemX("chargeInfo", "chargeInfo_password");
            TipPanel.drawColorString("密码：", x + 5, password_y, 0, 0xCCCCCC);
            TipPanel.drawClippedString(ChargeState.cardPassword, password_x + 5, password_y, nameWidth2, 0xFF0000);
        }
    }

    /**
     * Sets up the dialog for one recharge item: it measures the description block, registers the
     * scroll entry, rebuilds the menu group with positioned items and clears earlier input. It
     * must run before drawChargePanel or handleInput.
     */
    public static void showChargePanel(int index) {
        buttonWidth = TipPanel.getItemWidth(40);

        selectedIndex = (short) index;

        short[] rect = DialogScreen.dialogRect;
        contentWidth = rect[2] - 10;
        panelHeight = rect[5] - 10;

        String[] itemNames = new String[]{"chargeInfo_value", "chargeInfo_account", "chargeInfo_password", "chargeInfo_charge", "chargeInfo_game"};

        int labelWidth = BasePaint.getStringWidth("密码：(单位：元)");
        int maxAmountWidth = contentWidth - 30 - labelWidth;

        BasePaint.getStringWidth("重新选择充值方式");

        // Falls back to 48 when the icon has no height. For example, a missing icon and a 40-pixel
        // description give rowHeight 40 + 48 + 5 = 93.
        int imgHeight = BasePaint.getImageHeight(ChargeState.itemIcons[selectedIndex]);
        int iconHeight = imgHeight <= 0 ? 48 : imgHeight;
        int selectActionWidth = contentWidth - 15;
        int descHeight = TipPanel.measureWrappedHeight(ChargeState.itemDescriptions[selectedIndex], selectActionWidth);
        rowHeight = descHeight + iconHeight + 5;
        int height = panelHeight - rowHeight - 10;

        // The old scroll entry is removed first so the new entry starts with fresh values.
        VerticalPanelCache.remove("chargeInfo");

        // Entry rectangle: x, y, width and height of the description area, all stored as shorts.
        short[] node = new short[4];
        node[0] = (short) (DialogScreen.dialogRect[0] + 10);
        node[1] = (short) (DialogScreen.dialogRect[4] + 10);
        node[2] = (short) (DialogScreen.dialogRect[2] - 30);
        node[3] = (short) (rowHeight);
        VerticalPanelCache.addEntry("chargeInfo", node);
        VerticalPanelCache.setRange("chargeInfo", selectActionWidth, rowHeight);

        int itemHeight = TipPanel.getItemHeight(11);
        // Splits the space left under the description into four equal gaps around three input
        // rows, e.g. (197 - 90 - 10)/4 = 24 for height 197 and itemHeight 30.
        height = ((height - (itemHeight * 3)) - 10) / 4;

        int x_value = labelWidth;
        // 移除集合
        MenuManager.removeGroup("chargeInfo", true);
        // 构建集合
        CommandBuffer.addCommand(itemNames[0], 11, -1, -1, "", maxAmountWidth);// 面额

        // Only card mode has the account and password commands, so the menu has five items in card
        // mode and three otherwise.
        if (payMode == 0) {
            CommandBuffer.addCommand(itemNames[1], 11, -1, -1, "", maxAmountWidth);// 卡号
            CommandBuffer.addCommand(itemNames[2], 11, -1, -1, "", maxAmountWidth);// 密码
        }

        CommandBuffer.addCommand(itemNames[3], 40, 3076, 3076, "支付", buttonWidth);// 充值按钮
        CommandBuffer.addCommand(itemNames[4], 40, 2547, 2547, "返回", buttonWidth);// 返回按钮
        // Items are placed only when addGroup returns 0, so positions are set once for a newly
        // built group.
        if (MenuManager.addGroup("chargeInfo") == 0) {

            int value_x = DialogScreen.dialogRect[0] + 10;
            // The first input sits one gap below the description block; each later input is one
            // gap plus one item height lower.
            int value_y = DialogScreen.dialogRect[4] + rowHeight + 5 + height;
            MenuManager.addItemWithPosition("chargeInfo", itemNames[0], value_x + x_value + 10, value_y);// 面额

            if (payMode == 0) {
                MenuManager.addItemWithPosition("chargeInfo", itemNames[1], value_x + x_value + 10, value_y + height + itemHeight);// 账号
                MenuManager.addItemWithPosition("chargeInfo", itemNames[2], value_x + x_value + 10, value_y + 2 * (height + itemHeight));// 密码
            }

            MenuManager.addItemWithPosition("chargeInfo", itemNames[3], DialogScreen.dialogRect[0], DialogScreen.buttonY);// 充值按钮
            // The return button is right-aligned by taking its width away from the dialog's right
            // edge.
            MenuManager.addItemWithPosition("chargeInfo", itemNames[4], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40),
                    DialogScreen.buttonY);// 返回按钮
        }

        // Clears all input so a reopened dialog never shows the previous entry.
        ChargeState.amountText = "";
        ChargeState.cardNumber = "";
        ChargeState.cardPassword = "";
        ChargeState.amountValue = 0;

        // Starts with focus on the menu rather than on the description.
        focusState = 1;
    }

    /**
     * Copies the entered amount, user id and order number into the request fields and opens an
     * HTTP request for the current payMode. In mode 0 it opens nothing.
     */
    public static void requestPayUrl() {
        chargeAmount = ChargeState.amountText;
        currencyCode = 156;
        identityId = AnnounceInfo.userId;
        orderId = ChargeState.orderNo;
        productCatalog = "1";
        terminalId = "05-16-DC-59-C2-34";

        // Mode 1 uses identity type 0 and sends the terminal id as "other"; modes 2 and 3 use type
        // 2 and send it as terminalid.
        if (payMode == 1) {
            identityType = 0;
            BaseIO.openHttp(channelYeepay, ChargeState.chargeServerUrl + payUrlPath + "amount=" + chargeAmount + "&currency=" + currencyCode + "&identityid=" + identityId + "&identitytype=" + identityType + "&orderid=" + orderId
                    + "&other=" + terminalId + "&productcatalog=" + productCatalog + "&userip=" + userIp, null, null);
        } else if (payMode == 2) {
            identityType = 2;
            // directpaytype is 0 here and 1 in mode 3; apart from that and the channel, the two
            // requests are the same.
            BaseIO.openHttp(channelYeepayAlipay, ChargeState.chargeServerUrl + newPayUrlPath + "amount=" + chargeAmount + "&currency=" + currencyCode + "&identityid=" + identityId + "&identitytype=" + identityType +
                    "&orderid=" + orderId + "&terminaltype=1&terminalid=05-16-DC-59-C2-34&productcatalog=" + productCatalog + "&userip=" + userIp + "&directpaytype=0", null, null);
        } else if (payMode == 3) {
            identityType = 2;
            BaseIO.openHttp(channelYeepayWx, ChargeState.chargeServerUrl + newPayUrlPath + "amount=" + chargeAmount + "&currency=" + currencyCode + "&identityid=" + identityId + "&identitytype=" + identityType +
                    "&orderid=" + orderId + "&terminaltype=1&terminalid=05-16-DC-59-C2-34&productcatalog=" + productCatalog + "&userip=" + userIp + "&directpaytype=1", null, null);
        }
    }

    /**
     * Meant to be called repeatedly after requestPayUrl; it does nothing until that channel's
     * response arrives, then reads it once and closes the connection.
     */
    public static void pollPayResponse() {
        if (payMode == 1) {
            if (BaseIO.checkRespData(channelYeepay)) {
                String payUrl = BaseUtil.toString(BaseIO.pollRespData(channelYeepay));
                BaseIO.closeHttp(channelYeepay);
                // In mode 1 the response body is used as the page to open in the browser.
                BaseUtil.browseURL(payUrl);
            }
        } else if (payMode == 2) {
            if (BaseIO.checkRespData(channelYeepayAlipay)) {
                String payUrl = BaseUtil.toString(BaseIO.pollRespData(channelYeepayAlipay));
                BaseIO.closeHttp(channelYeepayAlipay);
                BaseUtil.println(payUrl);
            }
        } else if (payMode == 3) {
            if (BaseIO.checkRespData(channelYeepayWx)) {
                String payUrl = BaseUtil.toString(BaseIO.pollRespData(channelYeepayWx));
                BaseIO.closeHttp(channelYeepayWx);
                BaseUtil.println(payUrl);
            }
        }

    }

    /**
     * Returns 0 to leave the dialog, 2 when payment is chosen, and -1 to stay. It first copies any
     * new text from the input boxes into ChargeState, then moves focus, then handles the selected
     * menu item.
     */
    public static int handleInput(boolean isTouch) {
        int result = DialogScreen.checkReturnState(isTouch);
        // A result of 0 from the dialog's own return check leaves at once, before any input is
        // read.
        if (result == 0) {
            return 0;
        }

        String str = BaseInput.getText("value");
        // Empty text leaves the stored amount unchanged, so clearing the box does not clear the
        // amount. Non-digit text is rejected, and its box is cleared so it is not checked again.
        if (!str.equals("") && !str.equals(ChargeState.amountText)) {
            if (BaseUtil.isDigital(str)) {
                ChargeState.amountText = str;
                ChargeState.amountValue = BaseUtil.intValue(str);
                ZhiFubaoAPI.totol_fee = str;
            } else {
                TipPanel.showConfirm("请输入数值型的面额值!");
                BaseInput.clearText("value");
            }
        }

        str = BaseInput.getText("chargeaccount");
        if (!str.equals("") && !str.equals(ChargeState.cardNumber))
            ChargeState.cardNumber = str;

        str = BaseInput.getText("chargepass");
        if (!str.equals("") && !str.equals(ChargeState.cardPassword))
            ChargeState.cardPassword = str;

        // The description panel takes keys only when it has focus (mode 3); otherwise it is passed
        // mode 2.
        boolean keyboard = (focusState == 0);
        int x = VerticalPanelCache.handleInput("chargeInfo", keyboard ? 3 : 2);

        // Hands focus back to the menu when the panel reports 2 or when slot 3 of its entry
        // reaches slot 7; pending input is cleared only in the first case.
        if ((x == 2) || VerticalPanelCache.getEntry("chargeInfo")[3] >= VerticalPanelCache.getEntry("chargeInfo")[7]) {
            focusState = 1;
            if (x == 2)
                BaseInput.clearState();
        }

        // These two keys jump straight to the pay or return button from either focus state.
        if (BaseInput.isSingleKeyPressed(131072)) {
            focusState = 1;
            TipPanel.resetPressTimer();
            MenuManager.setSelectedItem("chargeInfo", "chargeInfo_charge");
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            focusState = 1;
            TipPanel.resetPressTimer();
            MenuManager.setSelectedItem("chargeInfo", "chargeInfo_game");
            BaseInput.clearState();
        }

        // Key 1 on the first menu item moves focus into the description panel; a held key is
        // swallowed so it cannot repeat.
        if ((focusState == 1) && (MenuManager.getSelectedIndex("chargeInfo") == 0)) {
            if (BaseInput.isSingleKeyPressed(1)) {
                focusState = 0;
                BaseInput.clearState();
            } else if (BaseInput.isSteadyKeyPressed(1))
                BaseInput.clearState();
        }

        // The menu gets input mode 3 while it has focus. A command ending in "2" activates the
        // selected item, and "1" restores menu focus.
        String cmd = MenuManager.handleInput("chargeInfo", (focusState == 1) ? 3 : 2);
        if (cmd.endsWith("2")) {
            byte selectedIndex = MenuManager.getSelectedIndex("chargeInfo");
            if (selectedIndex == 0) {
                BaseInput.showText("value", "请输入充值的面额", ChargeState.amountText, 0, 0, 50, 1, false);
            } else if (selectedIndex == 1) {
                // With only three items in non-card mode, position 1 is the pay button and
                // position 2 the return button, so they return 2 and 0 like positions 3 and 4 in
                // card mode.
                if (payMode != 0) return 2;
                BaseInput.showText("chargeaccount", "请输入充值卡号", ChargeState.cardNumber, 0, 0, 50, 0, false);
            } else if (selectedIndex == 2) {
                if (payMode != 0) {
                    BaseInput.clearText();
                    return 0;
                }
                BaseInput.showText("chargepass", "请输入充值密码", ChargeState.cardPassword, 0, 0, 50, 0, false);
            } else if (selectedIndex == 3) {
                return 2;
            } else if (selectedIndex == 4) {
                BaseInput.clearText();
                return 0;
            }
        } else if (cmd.equals("1")) {
            focusState = 1;
        }

        return -1;
    }
}
