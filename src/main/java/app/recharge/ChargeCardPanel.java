/*
 * Runs a card recharge screen: initPanel lays out a scrollable description area, serial and PIN
 * fields and pay/back buttons, and clears earlier input; drawChargePanel paints it each frame;
 * processInput reads text boxes, scrolling and keys and returns 2 for pay, 0 for back and -1
 * otherwise. submitCharge checks both fields and opens a confirmation dialog. startCharge stores
 * the order id and card data so retryCharge can resend the same request through sendChargeRequest,
 * and handleChargeResult turns the backtick-separated reply into a message. All state is static,
 * so initPanel must run before drawing or reading input.
 */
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
import ui.VerticalPanelCache;

/**
 * Carrier card recharge panel.
 *
 * This class builds the serial/PIN dialog, validates user input and sends the
 * card recharge request to the server.
 */
public class ChargeCardPanel {
    /**
     * retryCharge resends only while this equals STATE_SUBMIT.
     */
    public static int chargeState;

    public static final int STATE_SUBMIT = 1;

    /**
     * Saved by startCharge, together with chargeOrderName, so retryCharge can repeat the request.
     */
    public static String chargeOrderId;

    public static String chargeOrderName;

    /**
     * Index into ChargeState's itemImages, itemTitles and itemDescriptions, taken from initPanel's
     * mode; it must be in range for all three.
     */
    public static short selectedIndex;

    public static String pendingAccount = "";

    public static String cardSerial = "";

    public static String cardPin = "";

    /**
     * Visible height of the description area, set by initPanel from the icon and wrapped text
     * height.
     */
    public static int panelHeight;

    public static int pinCount;

    /**
     * Focus flag: STATE_SUBMIT (1) sends input to the menu rows and 0 to the scroll area;
     * processInput and drawChargePanel pass different modes to the handlers based on it.
     */
    public static byte inputStep;

    /**
     * Must start with "http" for sendChargeRequest to send; null or empty fails the check.
     */
    public static String payUrl = "";

    public static final String MERCHANT_PREFIX = "01118";

    public static int screenWidth = BaseUtil.getScreenW();

    public static int screenHeight = BaseUtil.getScreenH();

    /**
     * Set at class load and again by initPanel, so a later change in TipPanel.innerWidth takes
     * effect only after initPanel runs.
     */
    public static int panelWidth = TipPanel.innerWidth - 10;

    public static int contentHeight;

    /**
     * Five pixels per 240 of width, e.g. a 480-wide screen gives 10 and so smallButtonWidth 60; it
     * must stay declared after screenWidth because static fields initialise in order.
     */
    public static int scaleX = screenWidth * 5 / 240;

    public static int scaleY = screenHeight * 5 / 320;

    public static int lineGap = TipPanel.getItemHeight(8);

    public static int fontHeight = BasePaint.getFontHeight();

    public static int smallButtonWidth = scaleX * 2 + 40;

    public static int largeButtonWidth = scaleX * 2 + 60;

    /**
     * Code and short-name pairs searched by getCarrierName.
     */
    public static final String[][] carrierCodes = {{"2910", "VTT"}, {"2911", "VNP"}, {"2912", "VMS"}};

    /**
     * handleChargeResult uses index 0 to 2 for codes -1 to -3 and index 3 for code 1.
     */
    public static String[] errorMessages = {"param error", "system login fail", "unknow error", "fail", "success"};

    /**
     * An empty serial is reported before an empty PIN; with both present,
     * ChargeState.pendingAction is set to 2 and a yes/no dialog lists the serial and PIN, but no
     * request is sent here.
     */
    public static void submitCharge() {
        if (cardSerial.equals("")) {
            TipPanel.showConfirm(TextRes.getText(0x000006D0, "di_提示输充值卡号", null));
        } else if (cardPin.equals("")) {
            TipPanel.showConfirm(TextRes.getText(0x000006CF, "di_提示输充值卡密", null));
        } else {
            String diamond = TextRes.getText(0x000006BF, "re_提示充值确定", new String[][]{{"钱值", ""}});
            ChargeState.pendingAction = 2;
            String info = diamond + "\nSeri:" + cardSerial + "\nCardPincode:" + cardPin;
            TipPanel.showDialog(info, 0);
        }
    }

    /**
     * True only for a non-null, non-empty URL starting with "http".
     */
    public static boolean isPayUrlValid() {
        if (payUrl != null && !"".equals(payUrl)) {
            if (!payUrl.startsWith("http")) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Background, menu and scroll bar are drawn first, then the clipped description, then the
     * labels and current serial and PIN beside positions read back from the menu.
     */
    public static void drawChargePanel() {
        DialogScreen.drawIllu2((short) 0x00000C03);
        TipPanel.drawPanelBackground(5, TipPanel.innerX + 5, TipPanel.innerTop + 5, panelWidth, contentHeight);
        MenuManager.drawGroupFull("chargeInfo", inputStep == STATE_SUBMIT, true);
        int panelX = TipPanel.innerX + 10;
        int panelTop = TipPanel.innerTop + 5;
        VerticalPanelCache.drawEntry("chargeInfo", panelX + panelWidth - 15, panelTop + 2, panelHeight - 7);
        // The clip is saved and restored around the description so scrolled text cannot spill onto
        // the input rows.
        int[] oldClip = BasePaint.getClip();
        BasePaint.setClip(panelX, panelTop + 5, panelWidth - 10, panelHeight - 5);
        // Element 5 of the scroll entry is subtracted from every y inside the clipped area,
        // shifting the icon, title and text together.
        short scrollY = VerticalPanelCache.getEntry("chargeInfo")[5];
        int[] iconMetrics = ChargeState.drawItemIcon(selectedIndex, panelX, panelTop + 5 - scrollY);
        int iconWidth = iconMetrics[0];
        int iconHeight = iconMetrics[1];
        String title = ChargeState.itemTitles[selectedIndex];
        int titleY = panelTop + 5 + iconHeight - fontHeight - scrollY;
        TipPanel.drawColorString(title, panelX + 5 + iconWidth, titleY, 0, 0x7EF8C3);
        BasePaint.setColor(0x32C859);
        BasePaint.drawStringRect(ChargeState.itemDescriptions[selectedIndex], panelX, panelTop + 5 + iconHeight - scrollY,
                panelX, panelTop + 5, panelWidth - 10, panelHeight - 5);
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        TipPanel.drawLabel(panelX, panelTop + panelHeight, 10, panelWidth - 10, "", false);

        int fieldColor = CommandBuffer.getArgValueByName("chargeInfo_password");
        // Must match initPanel's rowGap, since contentHeight - panelHeight is its buttonHeight;
        // e.g. contentHeight 300 and panelHeight 180 give (300 - 50 - 180 - 10) / 3 = 20 in both
        // places.
        int menuTop = (contentHeight - 50 - panelHeight - 10) / 3;
        int menuY = panelTop + (panelHeight + menuTop + 5);
        MenuManager.getItemX("chargeInfo", "chargeInfo_value");
        int accountX = MenuManager.getItemX("chargeInfo", "chargeInfo_account");

        // Centres text in a 25-pixel row, e.g. (25 - 11) / 2 = 7 for an 11-pixel font.
        TipPanel.drawColorString("Seri :", panelX + 10, (25 - fontHeight) / 2 + menuY, 0, 0xCCCCCC);
        TipPanel.drawClippedString(cardSerial, accountX + 5, (25 - fontHeight) / 2 + menuY, fieldColor, 0xFF0000);

        // Second row lies one row height plus the same gap lower, matching the PIN field position
        // in initPanel.
        menuY += 25 + menuTop;
        int passwordX = MenuManager.getItemX("chargeInfo", "chargeInfo_password");
        TipPanel.drawColorString("Mã PIN :", panelX + 10, (25 - fontHeight) / 2 + menuY, 0, 0xCCCCCC);
        TipPanel.drawClippedString(cardPin, passwordX + 5, (25 - fontHeight) / 2 + menuY, fieldColor, 0xFF0000);
    }

    /**
     * Joins the four parts with colons, e.g. ("123", "456", "", "50") gives "123:456::50".
     */
    public static String buildCardData(String serial, String pin, String label, String amount) {
        return serial + ":" + pin + ":" + label + ":" + amount;
    }

    /**
     * Concatenates the prefix, current time, card data and a random number, then cuts at 35
     * characters, so long card data can push the random suffix and part of the data off the end.
     */
    public static String buildOrderId(String cardData) {
        String base = "01118_" + BaseUtil.getCurTime() + "_";
        base = base + cardData;
        String value = base + BaseMath.getRandam(100);
        if (value.length() >= 35) {
            return value.substring(0, 35);
        }
        return value;
    }

    /**
     * Linear search; an unmatched code, including null, yields the empty string.
     */
    public static String getCarrierName(String code) {
        int index = 0;
        while (index < carrierCodes.length) {
            if (carrierCodes[index][0].equals(code)) {
                return carrierCodes[index][1];
            }
            index++;
        }
        return "";
    }

    public static String getPayUrl() {
        return payUrl;
    }

    /**
     * mode becomes selectedIndex and must be a valid index into ChargeState's item arrays.
     */
    public static void initPanel(int mode) {
        selectedIndex = (short) mode;
        panelWidth = TipPanel.innerWidth - 10;
        contentHeight = TipPanel.innerBottom - 15 - lineGap;
        String[] groups = {"chargeInfo_account", "chargeInfo_password", "chargeInfo_charge", "chargeInfo_game"};
        int labelWidth = BasePaint.getStringWidth("Mã PIN :");
        int valueWidth = panelWidth - 25 - labelWidth;
        int iconHeight = BasePaint.getImageHeight(ChargeState.itemImages[selectedIndex]);
        // A missing or zero-height image falls back to 48 pixels before the resource height
        // adjustment.
        if (iconHeight <= 0) {
            iconHeight = 48;
        }
        int textHeight = TipPanel.measureWrappedHeight(ChargeState.itemDescriptions[selectedIndex], panelWidth - 15);
        int height = BaseRes.getResHeight(iconHeight, 0) + textHeight;
        panelHeight = height + 5;
        int buttonHeight = contentHeight - panelHeight;
        // If fewer than 60 pixels would remain for the input rows, the description area shrinks to
        // leave 85 and its text scrolls instead.
        if (buttonHeight < 60) {
            buttonHeight = 85;
            panelHeight = contentHeight - 85;
        }
        VerticalPanelCache.remove("chargeInfo");
        VerticalPanelCache.addEntry("chargeInfo", new short[]{(short) (TipPanel.innerX + 10),
                (short) (TipPanel.innerTop + 10), (short) (panelWidth - 15), (short) panelHeight});
        VerticalPanelCache.setRange("chargeInfo", panelWidth - 15, height + 10);

        // vertical gap between the two input rows
        int rowGap = (buttonHeight - 50 - 10) / 3;
        int itemHeight = TipPanel.getItemHeight(11);
        MenuManager.removeGroup("chargeInfo", true);
        CommandBuffer.addCommand(groups[0], 11, -1, -1, "", valueWidth);
        CommandBuffer.addCommand(groups[1], 11, -1, -1, "", valueWidth);
        CommandBuffer.addCommand(groups[2], 8, 3076, 3076, "支付", smallButtonWidth);
        CommandBuffer.addCommand(groups[3], 8, 2547, 2547, "返回", smallButtonWidth);
        // Positions are assigned only when addGroup returns 0.
        if (MenuManager.addGroup("chargeInfo") == 0) {
            int startX = TipPanel.innerX + 5 + 10;
            // First field row sits 5 pixels below the description plus one gap, and the second one
            // 25 pixels and another gap lower, matching drawChargePanel.
            int startY = TipPanel.innerTop + 5 + panelHeight + 5 + rowGap;
            MenuManager.addItemWithPosition("chargeInfo", groups[0], startX + labelWidth, startY + (25 - itemHeight) / 2);
            MenuManager.addItemWithPosition("chargeInfo", groups[1], startX + labelWidth,
                    startY + rowGap + 25 + (25 - itemHeight) / 2);
            // Both buttons share one y near the frame bottom: pay at the left inner edge, back
            // right-aligned by smallButtonWidth.
            int buttonY = TipPanel.frameY + TipPanel.frameHeight - 10 - lineGap * 2;
            MenuManager.addItemWithPosition("chargeInfo", groups[2], 5 + TipPanel.innerX, 5 + buttonY + lineGap);
            MenuManager.addItemWithPosition("chargeInfo", groups[3],
                    TipPanel.innerX + TipPanel.innerWidth - smallButtonWidth - 5, 5 + buttonY + lineGap);
        }
        // Fields are cleared on every init, so reopening the panel never shows a previous card's
        // serial or PIN.
        pendingAccount = "";
        cardSerial = "";
        cardPin = "";
        pinCount = 0;
        inputStep = STATE_SUBMIT;
    }

    /**
     * Serial and PIN come from the current fields, not the arguments; the second argument becomes
     * the last colon-separated part of cardData. With an invalid URL, ChargeState.chargeUrl is
     * cleared and a retry message is shown instead of sending.
     */
    public static void sendChargeRequest(String orderId, String cardData) {
        if (isPayUrlValid()) {
            String data = "/asset/charge/vnCharge.action?session=" + NetClient.getSession();
            data = data + "&order=" + orderId;
            data = data + "&account=" + AnnounceInfo.accountName;
            data = data + "&cardData=" + buildCardData(cardSerial, cardPin, "", cardData);
            NetClient.send(12, data);
        } else {
            ChargeState.chargeUrl = null;
            TipPanel.showConfirm("charge error, please repeat");
        }
    }

    /**
     * Splits on backticks: -1 to -3 map to fixed messages, -4 shows the second field after its
     * first comma (e.g. "-4`12,Card used" shows "Card used"), other negatives show "charge fail",
     * 1 fails, 0 succeeds, and any other value returns without a message.
     */
    public static void handleChargeResult(String result) {
        String[] parts = ExtAPI.split(result, "`");
        String confirmMessage = "charge fail";
        if (parts == null || parts.length == 0) {
            TipPanel.showConfirm(confirmMessage);
            return;
        }

        if (parts[0].startsWith("-") && BaseUtil.intValue(parts[0]) < 0) {
            int code = BaseUtil.intValue(parts[0]);
            if (code == -1) {
                confirmMessage = errorMessages[0];
            } else if (code == -2) {
                confirmMessage = errorMessages[1];
            } else if (code == -3) {
                confirmMessage = errorMessages[2];
            } else if (code == -4) {
                confirmMessage = "charge fail";
                if (parts.length >= 2) {
                    confirmMessage = parts[1];
                    int commaIndex = confirmMessage.indexOf(",");
                    if (commaIndex >= 0) {
                        confirmMessage = confirmMessage.substring(commaIndex + 1, confirmMessage.length());
                    }
                }
            } else {
                confirmMessage = "charge fail";
            }
        } else if (BaseUtil.intValue(parts[0]) == 1) {
            confirmMessage = errorMessages[3];
        } else if (BaseUtil.intValue(parts[0]) == 0) {
            confirmMessage = TextRes.getText(0x000006C8, "di_提示提交成功", null);
        } else {
            return;
        }

        TipPanel.showConfirm(confirmMessage);
    }

    /**
     * Repeats the request with the order id and card data saved by startCharge.
     */
    public static void retryCharge() {
        if (chargeState == STATE_SUBMIT) {
            sendChargeRequest(chargeOrderId, chargeOrderName);
        }
    }

    /**
     * Each frame copies the text boxes, updates scroll focus and handles the menu; returns 2 for
     * pay, 0 for back after clearing text input, and -1 otherwise.
     */
    public static int processInput() {
        String inputAccount = BaseInput.getText("chargeaccount");
        // Empty text is ignored, so an empty text box never erases a stored serial; the PIN below
        // follows the same rule.
        if (!inputAccount.equals("")) {
            if (!inputAccount.equals(cardSerial)) {
                cardSerial = inputAccount;
            }
        }
        String inputPassword = BaseInput.getText("chargepass");
        if (!inputPassword.equals("")) {
            if (!inputPassword.equals(cardPin)) {
                cardPin = inputPassword;
            }
        }
        int scrollResult = VerticalPanelCache.handleInput("chargeInfo", inputStep == 0 ? 3 : 2);
        // Focus returns to the menu when the scroll handler reports 2 or element 3 of the entry is
        // at least element 7; only the first case clears input state.
        if (scrollResult == 2 || VerticalPanelCache.getEntry("chargeInfo")[3] >= VerticalPanelCache.getEntry("chargeInfo")[7]) {
            inputStep = STATE_SUBMIT;
            if (scrollResult == 2) {
                BaseInput.clearState();
            }
        }
        // These keys jump straight to the pay or back button and clear input state, so the same
        // press is not handled again by the menu below.
        if (BaseInput.isSingleKeyPressed(0x20000)) {
            inputStep = STATE_SUBMIT;
            TipPanel.resetPressTimer();
            MenuManager.setSelectedItem("chargeInfo", "chargeInfo_charge");
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(0x40000)) {
            inputStep = STATE_SUBMIT;
            TipPanel.resetPressTimer();
            MenuManager.setSelectedItem("chargeInfo", "chargeInfo_game");
            BaseInput.clearState();
        }
        // With the serial row selected, a single press of key 1 hands focus to the scroll area,
        // while a held press is only swallowed.
        if (inputStep == STATE_SUBMIT) {
            byte selectedMenuIndex = MenuManager.getSelectedIndex("chargeInfo");
            if (selectedMenuIndex == 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    inputStep = 0;
                    BaseInput.clearState();
                } else if (BaseInput.isSteadyKeyPressed(1)) {
                    BaseInput.clearState();
                }
            }
        }
        // Mode 3 when focus is on the menu and 2 otherwise; rows 0 and 1 open a text box preloaded
        // with the current value.
        String menuResult = MenuManager.handleInput("chargeInfo", inputStep == 1 ? 3 : 2);
        if (menuResult.endsWith("2")) {
            byte selectedMenuIndex = MenuManager.getSelectedIndex("chargeInfo");
            if (selectedMenuIndex == 0) {
                BaseInput.showText("chargeaccount", "Seri", cardSerial, 0, 0, 50, 0, false);
            } else if (selectedMenuIndex == 1) {
                BaseInput.showText("chargepass", "Mã PIN", cardPin, 0, 0, 50, 0, false);
            } else if (selectedMenuIndex == 2) {
                return 2;
            } else if (selectedMenuIndex == 3) {
                BaseInput.clearText();
                return 0;
            }
        } else if (menuResult.equals("1")) {
            inputStep = STATE_SUBMIT;
        }
        return -1;
    }

    public static void setPayUrl(String url) {
        payUrl = url;
    }

    /**
     * Saving both values before sending lets retryCharge repeat this request later.
     */
    public static void startCharge(String orderId, String cardData) {
        chargeOrderId = orderId;
        chargeOrderName = cardData;
        sendChargeRequest(orderId, cardData);
    }
}
