/*
 * Runs a prepaid-card top-up screen whose panel has a scrolling description above two input rows
 * and two buttons. open(index) computes the layout, registers the "chargeInfo" scroll entry and
 * menu, and resets the serial and PIN. update is polled each frame: it copies text from the native
 * inputs, moves focus between the scroll region and the menu, and returns 2 for pay, 0 for back
 * and -1 otherwise. draw repeats open's geometry so labels line up with the items. submit checks
 * both fields and shows a confirm dialog, and sendChargeRequest sends the serial and PIN as query
 * parameters.
 */
package app.recharge;

import ui.CommandBuffer;
import ui.MenuManager;
import ui.VerticalPanelCache;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

public class RechargeCard {
    /**
     * Index into the ChargeState icons, titles and descriptions arrays; it is set by open.
     */
    public static short chargeIndex;

    public static String tempInput = "";
    // 充值卡序列号
    public static String serial = "";
    // 充值卡密码
    public static String pin = "";

    /**
     * These sizes are computed once, when the class loads. open recomputes panelWidth and
     * panelBottom, but the margins stay tied to the screen size from class load.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();

    public static int panelWidth = valneRen.game.TipPanel.innerWidth - 10;
    public static int panelBottom;
    /**
     * Scales 5 px per 240 px of width, so a 480 px screen gives 10. verticalMargin scales 5 px per
     * 320 px of height in the same way.
     */
    public static int horizontalMargin = screenWidth * 5 / 240;
    public static int verticalMargin = screenHeight * 5 / 320;
    public static int spacing = valneRen.game.TipPanel.getItemHeight(8);
    public static int fontHeight = BasePaint.getFontHeight();

    /**
     * Height of the scrolling description area; open shrinks it when the input area would fall
     * under 60 px.
     */
    public static int contentHeight;
    /**
     * Width used for both buttons in open; with a 10 px margin it is 2 * 10 + 40 = 60.
     */
    public static int buttonLeft = horizontalMargin * 2 + 40;
    public static int buttonRight = horizontalMargin * 2 + 60;
    /**
     * Reset to 0 by open.
     */
    public static int inputStep;

    /**
     * 1 gives the menu focus, and draw highlights the group only then. 0 gives the scroll region
     * focus: update passes it input mode 3 and the menu mode 2.
     */
    public static byte panelState;

    public static void submit() {
        // The serial is checked before the PIN, so only the first missing field is reported.
        if (serial.equals("")) {
            valneRen.game.TipPanel.showConfirm(valneRen.data.TextRes.getText(1744, "di_提示输充值卡号", null));
            return;
        }

        if (pin.equals("")) {
            valneRen.game.TipPanel.showConfirm(valneRen.data.TextRes.getText(1743, "di_提示输充值卡密", null));
            return;
        }

        // 确认充值
        int type = 0;
        // Marks the next dialog as a card confirmation; its amount placeholder is filled with an
        // empty string.
        valneRen.game.ChargeState.confirmType = 2;
        valneRen.game.TipPanel.showDialog(
                valneRen.data.TextRes.getText(1727, "re_提示充值确定", new String[][]{ { "钱值", "" } }) + "\n" + "Seri :"
                        + serial + "\n" + "Mã PIN :" + pin, type);
    }

    public static void draw() {
        valneRen.game.DialogScreen.drawIllu2((short) 3075);
        valneRen.game.TipPanel.drawPanelBackground(5, valneRen.game.TipPanel.innerX + 5, valneRen.game.TipPanel.panelY + 5, panelWidth, panelBottom);
        MenuManager.drawGroupFull("chargeInfo", panelState == 1, true);

        int x = valneRen.game.TipPanel.innerX + 10;
        int y = valneRen.game.TipPanel.panelY + 5;
        VerticalPanelCache.drawEntry("chargeInfo", x + panelWidth - 15, y + 2, contentHeight - 7);

        // The clip is saved and restored, so the scrolled icon, title and description cannot draw
        // past the content area.
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(x, y + 5, panelWidth - 10, contentHeight - 5);

        short[] entry = VerticalPanelCache.getEntry("chargeInfo");
        // Index 5 of the cache entry is subtracted from every y below, so the content moves up as
        // it scrolls.
        short offset = entry[5];
        int[] drawOffset = valneRen.game.ChargeState.drawIcon(chargeIndex, x, y + 5 - offset);

        int drawY = y + 5 + drawOffset[1];
        valneRen.game.TipPanel.drawColorString(valneRen.game.ChargeState.titles[chargeIndex], x + 5 + drawOffset[0], drawY - offset - fontHeight, 0, 8321219);
        BasePaint.setColor(3328089);
        BasePaint.drawStringRect(valneRen.game.ChargeState.descriptions[chargeIndex], x, drawY - offset, x, y + 5, panelWidth - 10, contentHeight - 5);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        valneRen.game.TipPanel.drawLabel(x, y + contentHeight, 10, panelWidth - 10, "", false);

        int contentTop = y + contentHeight + 5;
        // Equals open's frame height after its own -50, in both the clamped and unclamped cases.
        // For example, panelBottom 300 and contentHeight 100 give 150, so gap = (150 - 10) / 3 =
        // 46.
        int panelFrameHeight = panelBottom - 50 - contentHeight;
        int gap = (panelFrameHeight - 10) / 3;
        int startY = contentTop + gap;
        int leftStart = x + 10;
        // Centres a text line in a 25 px row; with a 17 px font the offset is 4.
        int leftY = startY + (25 - fontHeight) / 2;

        // The password command's argument value is used as the clip width for both the serial and
        // the PIN text.
        int clipWidth = CommandBuffer.getArgValueByName("chargeInfo_password");
        MenuManager.getItemX("chargeInfo", "chargeInfo_value");

        int itemX1 = MenuManager.getItemX("chargeInfo", "chargeInfo_account");
        valneRen.game.TipPanel.drawColorString("Seri :", leftStart, leftY, 0, 13421772);
        valneRen.game.TipPanel.drawClippedString(serial, itemX1 + 5, leftY, clipWidth, 16711680);

        // The second row starts one gap and one 25 px row below the first, the same offset open
        // uses for the password item.
        gap = startY + gap + 25;
        int itemY2 = gap + (25 - fontHeight) / 2;
        int itemX2 = MenuManager.getItemX("chargeInfo", "chargeInfo_password");
        valneRen.game.TipPanel.drawColorString("Mã PIN :", leftStart, itemY2, 0, 13421772);
        valneRen.game.TipPanel.drawClippedString(pin, itemX2 + 5, itemY2, clipWidth, 16711680);
    }

    public static void open(int index) {
        chargeIndex = (short) index;
        panelWidth = valneRen.game.TipPanel.innerWidth - 10;
        // Leaves room for a spacing-high button row under the panel.
        panelBottom = valneRen.game.TipPanel.innerBottom - 15 - spacing;

        String[] _itemNames = new String[] {
                "chargeInfo_account",
                "chargeInfo_password",
                "chargeInfo_charge",
                "chargeInfo_game" };

        // Both input columns start after the width of the longer label, so the two fields line up.
        int labelWidth = BasePaint.getStringWidth("Mã PIN :");
        int itemWidth = panelWidth - 25 - labelWidth;
        int iconHeight = BasePaint.getImageHeight(valneRen.game.ChargeState.icons[chargeIndex]);
        // A non-positive image height falls back to 48 before it is passed to getResHeight.
        if (iconHeight <= 0) {
            iconHeight = 48;
        }
        int messageHeight = valneRen.game.TipPanel.measureWrappedHeight(valneRen.game.ChargeState.descriptions[chargeIndex], panelWidth - 15);
        int tempContentHeight = messageHeight + BaseRes.getResHeight(iconHeight, 0) + 5;
        contentHeight = tempContentHeight;
        int panelFrameHeight = panelBottom - tempContentHeight;
        // Reserves at least 85 px below the content. For example, panelBottom 200 and a 160 px
        // content give a 40 px frame; the content shrinks to 115 and the frame becomes 85.
        if (panelFrameHeight < 60) {
            contentHeight = panelBottom - 85;
            panelFrameHeight = 85;
        }

        VerticalPanelCache.remove("chargeInfo");
        short[] entry = new short[] {
                (short) (valneRen.game.TipPanel.innerX + 10),
                (short) (valneRen.game.TipPanel.panelY + 10),
                (short) (panelWidth - 15),
                (short) contentHeight
        };
        VerticalPanelCache.addEntry("chargeInfo", entry);
        // The scroll range keeps the unclamped content height plus 5, so a shrunken content area
        // can still scroll through the full text.
        VerticalPanelCache.setRange("chargeInfo", panelWidth - 15, tempContentHeight + 5);
        // Removes the 50 px taken by the button row; the rest is split into three gaps around the
        // two 25 px input rows.
        panelFrameHeight -= 50;
        int gap = (panelFrameHeight - 10) / 3;
        // This local shadows the field and is the item height for type 11, the input type; it
        // centres the input items in their rows.
        int fontHeight = valneRen.game.TipPanel.getItemHeight(11);

        // Types for the four items in order: 11 for the two inputs and 8 for the pay and back
        // buttons.
        short[] itemNames = new short[] { 11, 11, 8, 8 };
        MenuManager.removeGroup("chargeInfo", true);
        CommandBuffer.addCommand(_itemNames[0], itemNames[0], -1, -1, "", itemWidth);
        CommandBuffer.addCommand(_itemNames[1], itemNames[1], -1, -1, "", itemWidth);
        CommandBuffer.addCommand(_itemNames[2], itemNames[2], 3076, 3076, "支付", buttonLeft);
        CommandBuffer.addCommand(_itemNames[3], itemNames[3], 2547, 2547, "返回", buttonLeft);

        // Items are placed only when addGroup returns 0. Their list order (account, password, pay,
        // back) gives the selection indices that update tests.
        if (MenuManager.addGroup("chargeInfo") == 0) {
            int itemX = valneRen.game.TipPanel.innerX + 5 + 10;
            int itemY = valneRen.game.TipPanel.panelY + 5 + contentHeight + 5 + gap;
            MenuManager.addItem("chargeInfo", _itemNames[0], itemX + labelWidth,
                    itemY + (25 - fontHeight) / 2);
            MenuManager.addItem("chargeInfo", _itemNames[1], itemX + labelWidth,
                    itemY + gap + 25 + (25 - fontHeight) / 2);

            // Both buttons sit spacing above the bottom edge, with pay at the left and back
            // right-aligned by buttonLeft.
            int buttonY = valneRen.game.TipPanel.innerHeight + valneRen.game.TipPanel.innerY - 10 - spacing * 2;
            MenuManager.addItem("chargeInfo", _itemNames[2], valneRen.game.TipPanel.innerX + 5,
                    buttonY + 5 + spacing);
            MenuManager.addItem("chargeInfo", _itemNames[3],
                    valneRen.game.TipPanel.innerX + valneRen.game.TipPanel.innerWidth - 5 - buttonLeft,
                    buttonY + 5 + spacing);
        }

        // Each open starts with empty fields and gives focus to the menu.
        tempInput = "";
        serial = "";
        pin = "";
        inputStep = 0;
        panelState = 1;
    }

    /**
     * Builds a relative action path whose query holds the session, order, channel, role, card
     * type, serial and PIN, then sends it as request type 12.
     */
    public static void sendChargeRequest(String typeId, String typeName, int typeCode) {
        String _session = "asset/charge/vietnammc.action?session="
                + valneRen.conn.NetClient.getSession();

        _session += "&orderId=" + valneRen.game.ChargeState.orderId;
        _session += "&channelCode=" + valneRen.game.GameConfig.getChannelNum();
        _session += "&roleId=" + valneRen.data.PlayerData.getRoleId();

        _session += "&typeId=" + typeId;
        _session += "&typeName=" + typeName;
        _session += "&typeCode=" + typeCode;

        _session += "&account=" + serial;
        _session += "&password=" + pin;

        valneRen.conn.NetClient.request(12, _session.toString());
    }

    public static int update() {
        // 输入框的文本
        String input;
        // Only non-empty input text replaces a field, so clearing the native input box does not
        // empty serial or pin.
        if (!(input = BaseInput.getText("chargeaccount")).equals("")) {
            if (!input.equals(serial))
                serial = input;
        }
        if (!(input = BaseInput.getText("chargepass")).equals("")) {
            if (!input.equals(pin))
                pin = input;
        }

        // Mode 3 goes to the region while it has focus (panelState 0); otherwise it gets 2.
        int state = VerticalPanelCache.handleInput("chargeInfo", panelState == 0 ? 3
                : 2);
        // Focus goes back to the menu when the region returns 2, or when entry value 3 (the
        // visible height set in open) reaches entry value 7.
        if (state == 2 || VerticalPanelCache.getEntry("chargeInfo")[3] >= VerticalPanelCache
                .getEntry("chargeInfo")[7]) {
            panelState = 1;
            if (state == 2) {
                BaseInput.clearState();
            }
        }

        // These two key codes move focus to the pay or back button and clear input, so the press
        // is not handled twice.
        if (BaseInput.isSingleKeyPressed(131072)) {
            panelState = 1;
            valneRen.game.TipPanel.resetPressTimer();
            MenuManager.setSelectedItem("chargeInfo", "chargeInfo_charge");
            BaseInput.clearState();

        } else if (BaseInput.isSingleKeyPressed(262144)) {
            panelState = 1;
            valneRen.game.TipPanel.resetPressTimer();
            MenuManager.setSelectedItem("chargeInfo", "chargeInfo_game");
            BaseInput.clearState();
        }

        if (panelState == 1) {
            if (MenuManager.getSelectedIndex("chargeInfo") == 0) {
                // A single press of key 1 on the first item gives the scroll region focus; a held
                // press is only cleared.
                if (BaseInput.isSingleKeyPressed(1)) {
                    panelState = 0;
                    BaseInput.clearState();
                } else if (BaseInput.isSteadyKeyPressed(1)) {
                    BaseInput.clearState();
                }
            }
        }

        String itemName;
        itemName = MenuManager.handleInput("chargeInfo", panelState == 1 ? 3 : 2);
        // A result ending in "2" activates the selected item: index 0 or 1 opens a native text
        // input, index 2 returns 2 (pay) and index 3 clears the text and returns 0 (back).
        if (itemName.endsWith("2")) {
            byte index = MenuManager.getSelectedIndex("chargeInfo");
            if (index == 0) {
                BaseInput.showText("chargeaccount", "Seri", serial, 0, 0, 50, 0, false);
            } else if (index == 1) {
                BaseInput.showText("chargepass", "Mã PIN", pin, 0, 0, 50, 0, false);
            } else if (index == 2) {
                return 2;
            } else if (index == 3) {
                BaseInput.clearText();
                return 0;
            }
        } else if (itemName.equals("1")) {
            panelState = 1;
        }
        return -1;
    }
}
