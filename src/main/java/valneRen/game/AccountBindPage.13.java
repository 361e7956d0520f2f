package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;

public class AccountBindPage {
    public static int auxValue;
    public static short detailWidth;
    public static short detailHeight;
    public static byte detailState;
    public static int findAccountIndex;
    public static int rowGap;
    public static final short RES_1633 = 1633;
    public static final short ACCOUNT_ICON_RES = 1751;
    public static int iconHeight;
    public static int iconWidth;
    public static int barHeight;
    public static int barTextWidth;
    public static int visibleIconCount;
    public static int sysDetailPage;
    public static int viewOffset;
    public static int arrowWidth;
    public static int panelX;
    public static int arrowHeight;
    public static int panelY;
    public static int leftArrowX;
    public static int pageState;
    public static int panelWidth;
    public static int rightArrowX;
    public static int panelHeight;
    public static int arrowY;
    public static byte detailMode;
    public static final int STATE_12 = 12;
    public static final int STATE_16 = 16;
    public static final short ACCOUNT_ICON_RES_ALT = 1751;
    public static final int RES_1742 = 1742;
    public static final short RES_1731 = 1731;
    public static final int STATE_30 = 30;
    public static final short RES_1720 = 1720;
    public static final int STATE_32 = 32;
    public static final int STATE_34 = 34;
    public static final int STATE_36 = 36;
    public static final short RES_1687 = 1687;
    public static final int STATE_38 = 38;
    public static final int STATE_40 = 40;
    public static final int STATE_44 = 44;
    public static boolean findAccountDialogShown;
    public static short[] activationRect;
    public static final int STATE_46 = 46;
    public static String findAccountText;
    public static short[][] activationButtons;
    public static int spanWidth;
    public static final short RES_1635 = 1635;
    public static byte activationFocus;
    public static final int STATE_52 = 52;
    public static int originX;
    public static int endX;
    public static final short RES_1723 = 1723;
    public static String activationCode;
    public static int originY;
    public static int endY;
    public static final short RES_1725 = 1725;
    public static final int STATE_54 = 54;
    public static int buttonWidth;
    public static int spanDepth;
    public static final int rowHeight = UiDraw.getItemHeight(1);
    public static final int rowHeightAlt = UiDraw.getItemHeight(2);
    public static final int fontHeight = BasePaint.getFontHeight();
    /**
     * This is read once at class load and is not updated if the screen size changes later.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static final String[] labels;
    public static String queryText;
    public static String[] messageLines;
    public static byte modeFlag;
    public static short[] iconIds;
    public static String bindMenuKey;
    public static String findAccountHint;
    public static short[] iconIdsExtra;
    public static String findAccountMenuKey;
    public static String[] findAccountItemKeys;
    public static String titleText;
    public static int iconTotal;
    public static short[] topIconIds;
    public static short[] bottomIconIds;
    public static short selectedRow;
    public static short selectedColumn;
    public static String selectedText;
    public static boolean selectionDone;
    public static short[][][] cellPositions;
    public static short[][][] cellSizes;
    public static int firstVisibleIcon;
    public static int randomIconIndex;
    public static String sysDetailTextKey;
    public static String bindUrl;
    public static String passwordUrl;
    public static String realNameFirst;
    public static String realNameSecond;
    public static String realNameFourth;

    public static void enterAccountState() {
        pageState = 32;
        selectEntry((short) 0);
    }

    public static void handleFcmStatus(String resName) {
        // A stored byte of 0 shows a tip and sets status 4. Any other value shows a two-button
        // choice and sets status 3.
        if (BaseIO.readByte(resName) == 0) {
            UiDraw.showTip(valneRen.data.TextRes.getString(2140, "di_\u901a\u8fc7\u9632\u6c89\u8ff7", null));
            PageMain.FCMMainstatus = 4;
        } else {
            // Button ids and labels pair by index, so both arrays must keep the same length.
            short[] buttonIds = {8847, 8846};
            String[] buttonLabels = {"\u8ba4\u8bc1", "\u5173\u95ed"};
            UiDraw.showChoice(valneRen.data.TextRes.getString(1535, "di_\u63d0\u793a\u8ff7\u672a\u8ba4\u8bc1", null),
                    buttonIds, buttonLabels);
            PageMain.FCMMainstatus = 3;
        }
    }

    /**
     * This always returns -1. The outcome shows only through findAccountDialogShown and the
     * dialogs it opens, and findAccountText must be non-null before the first call.
     */
    public static int updateFindAccount() {
        if (findAccountDialogShown) {
            int result = UiDraw.pollDialog();
            // Results 0 and 1 both close the dialog. Any other value keeps it open and skips menu
            // handling for this frame.
            if (result == 0) {
                findAccountDialogShown = false;
            } else if (result == 1) {
                findAccountDialogShown = false;
            }
        } else {
            String text = BaseInput.getText("findAccount");
            // An empty read never overwrites the stored account, so the last non-empty text
            // survives frames with no input.
            if (!text.equals("")) {
                findAccountText = text;
            }
            if (BaseExt.getCurPatForm() == 3) {
                findAccountText = BaseInput.getText("findAccount", findAccountText);
                if (findAccountIndex == 0) {
                    BaseInput.showText(1, "findAccount", valneRen.data.TextRes.getString(1366, "di_\u8d26\u53f7", null),
                            findAccountText, 0, 3, 10, 0, false);
                }
            }
            // The selection is read only after the form-3 input check above, so that check uses
            // the row selected in the previous frame.
            findAccountIndex = Widgets.Menu.getSelected(findAccountMenuKey);
            if (Widgets.Menu.pollState(findAccountMenuKey, 3).endsWith("2")) {
                int selected = findAccountIndex;
                if (selected == 0) {
                    // This uses mode 1 on form 3 and mode 0 otherwise, matching the inline input
                    // shown above.
                    BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "findAccount",
                            valneRen.data.TextRes.getString(1366, "di_\u8d26\u53f7", null), findAccountText, 0, 3,
                            10, 0, false);
                } else if (selected == 1) {
                    if (findAccountText.equals("")) {
                        UiDraw.showTip(valneRen.data.TextRes.getString(1476,
                                "di_\u63d0\u793a\u8d26\u53f7\u4e0d\u7a7a", null));
                    } else {
                        // The flag is set before the confirm opens, so the next update polls the
                        // dialog instead of the menu.
                        findAccountDialogShown = true;
                        UiDraw.showConfirm(valneRen.data.TextRes.getString(1477,
                                "re_\u63d0\u793a\u53d1\u9001\u7ed1\u4fe1",
                                new String[][]{{"\u8d26\u53f7", findAccountText}}), 0);
                    }
                } else if (selected == 2) {
                    closeFindAccount();
                }
            }
        }
        return -1;
    }

    public static void drawFindAccount() {
        drawBackground(1635);
        Widgets.Menu.draw(findAccountMenuKey, true, false);
        int itemX = Widgets.Menu.getItemX(findAccountMenuKey, findAccountItemKeys[0]);
        int itemY = Widgets.Menu.getItemY(findAccountMenuKey, findAccountItemKeys[0]);
        int itemWidth = Widgets.Buttons.getWidth(findAccountItemKeys[0]);
        int itemHeight = Widgets.Buttons.getHeight(findAccountItemKeys[0]);
        // The icon is centred vertically in row 0. For example, an item 40 high with an icon 24
        // high gets an 8 px offset, and the input starts 4 px right of the icon.
        BaseRes.drawPng(1751, itemX, (itemHeight - BaseRes.getResHeight(1751, 0)) / 2 + itemY, 0);
        UiDraw.drawInput(itemX + BaseRes.getResWidth(1751, 0) + 4, itemY, itemWidth, itemHeight, findAccountText,
                findAccountIndex == 0);
        int textX = Widgets.Menu.getItemX(findAccountMenuKey, findAccountItemKeys[0]);
        int halfScreen = BaseUtil.getScreenH() / 2;
        int textY = halfScreen + 20;
        // The leading newline leaves the first line empty for the outlined title, which is drawn
        // at the same point just below.
        UiDraw.drawWrappedText("\n" + findAccountHint, textX, textY, textX, textY, panelWidth - 30, halfScreen,
                8708054, 19736);
        UiDraw.drawOutlinedText(valneRen.data.TextRes.getString(1403,
                "di_\u627e\u56de\u5bc6\u7801\u8bf4\u660e", null), textX, textY, 16737288, 4851720, 0);
        // The dimming and dialog are drawn last, so they cover the menu and text.
        if (findAccountDialogShown) {
            BasePaint.fillAlphaRect(1714690, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            UiDraw.drawDialog();
        }
    }

    public static void initCountryDetail() {
        UiDraw.getItemHeight(40);
        int returnWidth = UiDraw.getItemWidth(40);
        int actionWidth = UiDraw.getItemWidth(41);
        detailMode = 2;
        prepareCountryDetail();
        String[] keys = {"countrydetail_join", "countrydetail_return", "countrydetail_force"};
        short[] panel = Layout.panelRect;
        // Both detail sizes are 10 less than the panel's index 2 and index 5 values.
        detailWidth = (short) (panel[2] - 10);
        detailHeight = (short) (panel[5] - 10);
        Widgets.Menu.clear("countrydetail", true);
        // A country id of 0 or more gets change-join and force buttons, while a negative id gets
        // only the join button.
        if (valneRen.data.PlayerData.getCountryId() >= 0L) {
            Widgets.Buttons.create(keys[0], 41, 2869, 2869, "\u66f4\u6362\u52a0\u5165", actionWidth);
            Widgets.Buttons.create(keys[2], 41, 3616, 3616, "\u52bf\u529b\u5730\u56fe", actionWidth);
        } else {
            Widgets.Buttons.create(keys[0], 40, 2851, 2851, "\u76f4\u63a5\u52a0\u5165", actionWidth);
        }
        Widgets.Buttons.create(keys[1], 40, 2547, 2547, "", returnWidth);
        // Items are added only while the menu holds none, so repeated init does not duplicate
        // them. The buttons themselves are re-created on every call.
        if (Widgets.Menu.getAddedCount("countrydetail") == 0) {
            int buttonY = Layout.buttonY;
            if (valneRen.data.PlayerData.getCountryId() >= 0L) {
                Widgets.Menu.addItem("countrydetail", keys[2], Layout.panelRect[0], buttonY);
                String joinKey = keys[0];
                short[] joinRect = Layout.panelRect;
                Widgets.Menu.addItem("countrydetail", joinKey, joinRect[0] + (joinRect[2] - returnWidth) / 2, buttonY);
            } else {
                Widgets.Menu.addItem("countrydetail", keys[0], Layout.panelRect[0], buttonY);
            }
            String returnKey = keys[1];
            short[] returnRect = Layout.panelRect;
            // The return button is right-aligned: panel left plus panel width minus its own width.
            Widgets.Menu.addItem("countrydetail", returnKey, returnRect[0] + returnRect[2] - returnWidth, buttonY);
        }
        Widgets.ScrollPane.init("countrydetail");
        int titleHeight = BaseRes.getResHeight(2126, 0);
        short[] bounds = new short[4];
        short[] rect = Layout.panelRect;
        bounds[0] = (short) (rect[0] + 5);
        // The pane starts below the title with 5 px above and 10 px below it. For example,
        // rect[4]=100 and title 30 give a top of 145.
        bounds[1] = (short) (rect[4] + 5 + titleHeight + 10);
        bounds[2] = (short) (rect[2] - 30);
        bounds[3] = (short) (rect[5] - 20 - titleHeight);
        Widgets.ScrollPane.setBounds("countrydetail", bounds);
        String detailText = Texts.countryDetailText;
        // Eight font lines are added above the wrapped text height, measured at the pane width. A
        // font height of 16 adds 128 px.
        int contentHeight = fontHeight * 8 + UiDraw.measureTextHeight(detailText, bounds[2]);
        Widgets.ScrollPane.setContentSize("countrydetail", bounds[2], contentHeight);
        detailState = 1;
    }

    public static void sendQueryRequest() {
        valneRen.conn.Sender.send((short) 4097,
                valneRen.conn.Codec.encode(queryText, valneRen.conn.HttpClient.getSessionId()));
    }

    public static void updateBindMenu() {
        // the back key moves the selection to the last item
        if (BaseInput.isSingleKeyPressed(262144)) {
            UiDraw.playClick();
            String menuKey = bindMenuKey;
            // The last index is count minus 1, so an empty menu yields -1.
            Widgets.Menu.setSelected(menuKey, Widgets.Menu.getItemCount(menuKey) - 1);
            BaseInput.clearState();
        }
        if (Widgets.Menu.pollState(bindMenuKey, 3).endsWith("2")) {
            byte selected = Widgets.Menu.getSelected(bindMenuKey);
            if (selected == 0) {
                // Only options 0 and 2 are blocked for the "YueNan" region. Options 1 and 3 run as
                // usual.
                if (ChannelInfo.getRegion().equals("YueNan")) {
                    UiDraw.showTip(valneRen.data.TextRes.getString(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
                } else if (bindUrl.equals("")) {
                    initBindInfo();
                    UiDraw.showMessage(valneRen.data.TextRes.getString(1453,
                            "di_\u8054\u7f51\u7ed1\u5b9a\u4fe1\u606f", null));
                } else {
                    // The page state is set before the URL opens.
                    pageState = 59;
                    Layout.openUrl(bindUrl, (short) -1, "", 0);
                }
            } else if (selected == 1) {
                selectSecondOption();
            } else if (selected == 2) {
                if (ChannelInfo.getRegion().equals("YueNan")) {
                    UiDraw.showTip(valneRen.data.TextRes.getString(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
                } else if (passwordUrl.equals("")) {
                    initPasswordInfo();
                    UiDraw.showMessage(valneRen.data.TextRes.getString(1454,
                            "di_\u8054\u7f51\u5bc6\u7801\u4fe1\u606f", null));
                } else {
                    pageState = 60;
                    Layout.openUrl(passwordUrl, (short) 5977, null, 0);
                }
            } else if (selected == 3) {
                pageState = getReturnState();
            }
        }
    }

    public static void drawBindMenu() {
        drawBackground(1627);
        Widgets.Menu.draw(bindMenuKey, true, true);
    }

    /**
     * This needs a non-empty topIconIds and cellPositions/cellSizes with at least five slots: the
     * two icon rows, the bar and two buttons.
     */
    public static void initIconLayout() {
        selectionDone = false;
        selectedRow = 0;
        selectedText = "";
        selectedColumn = 0;
        iconTotal = topIconIds.length + bottomIconIds.length;
        // The random index is drawn from the combined count of both rows, the same total as
        // iconTotal.
        randomIconIndex = BaseMath.getRandam(topIconIds.length + bottomIconIds.length);
        iconHeight = BaseRes.getResHeight(topIconIds[0], 0);
        iconWidth = BaseRes.getResWidth(topIconIds[0], 0);
        arrowHeight = BaseRes.getResHeight(1644, 0);
        arrowWidth = BaseRes.getResWidth(1644, 0);
        barHeight = BaseRes.getResHeight(1636, 0) + 6;
        barTextWidth = panelWidth - 30 - BaseRes.getResWidth(1636, 0) - 2;
        // The height left after two icon rows, the bar and two buttons is split into four equal
        // gaps. For example, panel 400, icon 60, bar 30 and row 40 give (400-120-30-80)/4 = 42.
        rowGap = (panelHeight - iconHeight * 2 - barHeight - rowHeight * 2) / 4;
        cellPositions[0] = new short[topIconIds.length][2];
        cellPositions[1] = new short[bottomIconIds.length][2];
        cellSizes[0] = new short[topIconIds.length][2];
        cellSizes[1] = new short[bottomIconIds.length][2];
        // as many icons per row as fit between the two arrows
        visibleIconCount = (panelWidth - arrowWidth * 2) / iconWidth;
        if (visibleIconCount > topIconIds.length) {
            visibleIconCount = topIconIds.length;
        }
        firstVisibleIcon = 0;
        for (int i = 0; i < topIconIds.length; i++) {
            // The row is centred on the visible count only. Icons past that count extend further
            // right, and firstVisibleIcon is not applied here.
            cellPositions[0][i][0] = (short) (panelX + (panelWidth - visibleIconCount * iconWidth) / 2 + i * iconWidth);
            cellPositions[0][i][1] = (short) (panelY + rowGap);
            cellSizes[0][i][0] = (short) iconWidth;
            cellSizes[0][i][1] = (short) iconHeight;
        }
        for (int i = 0; i < bottomIconIds.length; i++) {
            // The bottom row reuses the top row's start and visible count, even when its own
            // length differs.
            cellPositions[1][i][0] = (short) (panelX + (panelWidth - visibleIconCount * iconWidth) / 2 + i * iconWidth);
            // The bottom row sits directly under the top row with no gap.
            cellPositions[1][i][1] = (short) (panelY + rowGap + iconHeight);
            cellSizes[1][i][0] = (short) iconWidth;
            cellSizes[1][i][1] = (short) iconHeight;
        }
        leftArrowX = cellPositions[0][0][0] - arrowWidth;
        rightArrowX = cellPositions[0][visibleIconCount - 1][0] + iconWidth;
        // This centres the arrow over both rows together. With icon 60 and arrow 20 it lands 50
        // below the top row.
        arrowY = cellPositions[0][0][1]
                + (cellPositions[1][0][1] + iconHeight - cellPositions[0][0][1] - arrowHeight) / 2;
        cellPositions[2] = new short[1][2];
        cellSizes[2] = new short[1][2];
        // Slot 2 is the bar, inset 15 on each side and placed after the second gap.
        cellPositions[2][0][0] = (short) (panelX + 15);
        cellPositions[2][0][1] = (short) (panelY + rowGap * 2 + iconHeight * 2);
        cellSizes[2][0][0] = (short) (panelWidth - 30);
        cellSizes[2][0][1] = (short) barHeight;
        buttonWidth = panelWidth / 2;
        // Slots 3 and 4 are half-width buttons, centred and stacked one rowHeight apart after the
        // third gap.
        for (int i = 0; i < 2; i++) {
            int slot = i + 3;
            cellPositions[slot] = new short[1][2];
            cellSizes[slot] = new short[1][2];
            cellPositions[slot][0][0] = (short) (panelX + (panelWidth - buttonWidth) / 2);
            cellPositions[slot][0][1] = (short) (panelY + rowGap * 3 + iconHeight * 2 + barHeight + i * rowHeight);
            cellSizes[slot][0][0] = (short) buttonWidth;
            cellSizes[slot][0][1] = (short) rowHeight;
        }
    }

    public static void requestRealNameSwitch(String channelCode, String clientType) {
        String url = "common/realname/switch.action?channelCode=" + channelCode;
        String urlWithClient = url + "&clientType=" + clientType;
        valneRen.conn.HttpClient.get(30, urlWithClient + "&target=1,2,3");
        // All three fields are cleared once the request is sent, so values from an earlier reply
        // are not kept while this one is pending.
        realNameFirst = "";
        realNameSecond = "";
        realNameFourth = "";
    }

    /**
     * This returns -1 while still open, 0 on cancel, or the result of submitActivationCode.
     */
    public static int updateActivationCode() {
        String text = BaseInput.getText("activityAcc");
        // The stored code changes only for a non-null, non-empty text that differs from it.
        if (text != null && !text.equals("") && !text.equals(activationCode)) {
            activationCode = text;
        }
        // The rows of activationButtons are input, confirm and cancel, each holding x, y, width
        // and height. Pointer hits are tested in that order.
        short[][] inputRects = activationButtons;
        if (BaseInput.isPointerAction(1, inputRects[0][0], inputRects[0][1], inputRects[0][2], inputRects[0][3])) {
            BaseInput.showText("activityAcc",
                    valneRen.data.TextRes.getString(1541, "di_\u6807\u9898\u6fc0\u6d3b\u7801", null),
                    activationCode, 0, 0, 32, 0, false);
        } else {
            short[][] confirmRects = activationButtons;
            if (BaseInput.isPointerAction(1, confirmRects[1][0], confirmRects[1][1], confirmRects[1][2],
                    confirmRects[1][3])) {
                activationFocus = 1;
                BaseInput.clearState();
                return submitActivationCode();
            }
            short[][] cancelRects = activationButtons;
            if (BaseInput.isPointerAction(1, cancelRects[2][0], cancelRects[2][1], cancelRects[2][2],
                    cancelRects[2][3])) {
                activationFocus = 2;
                BaseInput.clearState();
                return 0;
            }
            if (BaseInput.isSingleKeyPressed(65536)) {
                BaseInput.clearState();
                byte focus = activationFocus;
                if (focus == 0) {
                    BaseInput.showText("activityAcc",
                            valneRen.data.TextRes.getString(1541, "di_\u6807\u9898\u6fc0\u6d3b\u7801", null),
                            activationCode, 0, 0, 32, 0, false);
                } else {
                    if (focus == 1) {
                        return submitActivationCode();
                    }
                    if (focus == 2) {
                        return 0;
                    }
                }
            } else if (BaseInput.isSingleKeyPressed(1)) {
                // Focus moves through 0, 1 and 2 and wraps from 0 back to 2.
                byte focus = activationFocus;
                if (focus == 0) {
                    activationFocus = 2;
                } else {
                    activationFocus = (byte) (focus - 1);
                }
            } else if (BaseInput.isSingleKeyPressed(2)) {
                // Focus wraps from 2 back to 0.
                byte focus = activationFocus;
                if (focus == 2) {
                    activationFocus = 0;
                } else {
                    activationFocus = (byte) (focus + 1);
                }
            } else {
                // These two keys submit or cancel whatever row has focus.
                if (BaseInput.isSingleKeyPressed(131072)) {
                    BaseInput.clearState();
                    return submitActivationCode();
                }
                if (BaseInput.isSingleKeyPressed(262144)) {
                    BaseInput.clearState();
                    return 0;
                }
            }
        }
        // Every path that stays open clears input here, so a key is handled only once.
        BaseInput.clearState();
        return -1;
    }

    public static void drawActivationCode() {
        short[] rect = activationRect;
        UiDraw.drawButton(rect[0], rect[1], 9, rect[2], 3817, false);
        short left = activationRect[0];
        int top = activationRect[1] + UiDraw.getItemHeight(9);
        UiDraw.drawFrame(4, left, top, activationRect[2], activationRect[3] - UiDraw.getItemHeight(9));
        int textY = top + 5;
        String title = valneRen.data.TextRes.getString(1444, "di_\u60a8\u7684\u6fc0\u6d3b\u7801", null);
        UiDraw.drawWrappedText(title, activationRect[0] + 5, textY, activationRect[0] + 5, textY, activationRect[2],
                activationRect[3], Layout.textColors[0], 0);
        short[][] buttons = activationButtons;
        UiDraw.drawButton(buttons[1][0], buttons[1][1], 8, buttons[1][2], 3818, activationFocus == 1);
        UiDraw.drawButton(buttons[2][0], buttons[2][1], 8, buttons[2][2], 2547, activationFocus == 2);
        UiDraw.drawFrame(5, buttons[0][0], buttons[0][1], buttons[0][2], buttons[0][3]);
        Widgets.InputBox.draw("activityAcc", activationCode, buttons[0][0] + 5,
                buttons[0][1] + (buttons[0][3] - Layout.textHeight) / 2, activationButtons[0][2],
                BasePaint.getStringWidth(activationCode) >= activationButtons[0][2] - 10, Layout.textColors[0]);
        byte focus = activationFocus;
        // The focus frame is drawn 2 px outside the focused rect. activationFocus must stay within
        // 0..2 because it indexes activationButtons.
        UiDraw.drawFrame(3, buttons[focus][0] - 2, buttons[focus][1] - 2, buttons[focus][2] + 4,
                buttons[focus][3] + 4);
    }

    public static void parseRealNameSwitch(String value) {
        // fields are separated by a backquote
        String[] parts = ExtAPI.split(value, "`");
        // With a single part all three fields take the whole value unchanged. With two or more
        // parts, an empty field is replaced by "-1".
        if (parts.length == 1) {
            realNameFirst = value;
            realNameSecond = value;
            realNameFourth = value;
        }
        if (parts.length >= 2) {
            String first = realNameFirst = parts[0];
            realNameSecond = parts[1];
            if (first.equals("")) {
                realNameFirst = "-1";
            }
            if (realNameSecond.equals("")) {
                realNameSecond = "-1";
            }
            // The fourth field is set only when there are at least four parts. With two or three
            // parts realNameFourth keeps its earlier value, and the third part is always ignored.
            if (parts.length >= 4 && (realNameFourth = parts[3]).equals("")) {
                realNameFourth = "-1";
            }
        }
    }

    public static int updateSysDetail() {
        String textKey = sysDetailTextKey;
        int page = sysDetailPage;
        // The page switches to 1 when the scroll update returns 2, or while on page 0 when metric
        // 3 exceeds metric 7.
        if (Widgets.ScrollPane.update(textKey, page == 0 ? 3 : 2) == 2
                || Widgets.ScrollPane.getMetrics(sysDetailTextKey)[3] > Widgets.ScrollPane.getMetrics(sysDetailTextKey)[7]
                && sysDetailPage == 0) {
            sysDetailPage = 1;
        }
        if (BaseInput.isSingleKeyPressed(262144)) {
            UiDraw.playClick();
            Widgets.Menu.setSelected("sysDetail", Widgets.Menu.getItemCount("sysDetail") - 1);
            BaseInput.clearState();
        }
        // Only from item 0 on page 1 does this key go back to page 0.
        if (Widgets.Menu.getSelected("sysDetail") == 0 && sysDetailPage == 1 && BaseInput.isSingleKeyPressed(1)) {
            sysDetailPage = 0;
            BaseInput.clearState();
        }
        if (Widgets.Menu.pollState("sysDetail", sysDetailPage != 1 ? 2 : 3).endsWith("2")) {
            byte selected = Widgets.Menu.getSelected("sysDetail");
            // The menu is cleared on any activation. Only item 0 returns 1, and every other item
            // returns -1 with the menu already cleared.
            Widgets.Menu.clear("sysDetail", true);
            if (selected == 0) {
                return 1;
            }
        }
        return -1;
    }

    public static void noopAlpha() {}

    public static void noopBeta() {}

    public static void noopGamma() {}

    public static void noopDelta() {}

    public static void noopEpsilon() {}

    public static void noopZeta() {}

    public static void noopEta() {}

    public static void noopTheta() {}

    public static void noopIota() {}

    public static void noopKappa() {}

    public static void noopLambda() {}

    public static void noopMu() {}

    public static void noopNu() {}

    public static void noopXi() {}

    public static void noopTexts(String first, String second, String third) {}

    public static void noopText(String text) {}

    public static void noopOmicron() {}

    public static void noopPi() {}

    public static void noopRho() {}

    public static void noopTextAlt(String text) {}

    public static void noopSigma() {}

    public static void noopTau() {}

    public static void noopUpsilon() {}

    public static void noopPhi() {}

    public static void noopChi() {}
}
