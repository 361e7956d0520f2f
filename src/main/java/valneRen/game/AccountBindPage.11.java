package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.conn.NetClient;
import valneRen.conn.NetSender;
import valneRen.data.GameSessionData;
import valneRen.data.RecordTable2;
import valneRen.data.TextRes;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollText;
import ui.VerticalPanelCache;

/**
 * 账户绑定、实名验证、注册登录、激活相关页面与应答处理。
 */
public class AccountBindPage {
    public static short panelWidth;
    public static byte[] headerBytes;
    public static final String registPasswordKey = "registPassword";
    public static short panelHeight2;
    public static int inputFocus;
    public static int selectedIndex;
    public static int rowGap;
    public static short[] buttonRects;
    public static int[] accountIdList;
    public static int[] labelRects;
    public static int[] checkRects;
    public static short[] jobIdList;
    public static int lastPageIndex;
    public static final short RES_1767 = 1767;
    public static int registFlag;
    public static int detailPhase;
    public static int panelHeight;
    public static byte pageMode;
    public static int baseX;
    public static int baseY;
    public static int pageState;
    public static int formWidth;
    public static final int PAD_SMALL = 4;
    public static final int ITEM_GAP = 8;
    public static String[] bulletinTexts;
    public static final int PAD_MEDIUM = 9;
    public static final int PAD_XL = 12;
    public static final int RES_TITLE = 1746;
    public static final byte FLAG_ON = 1;
    public static final short RES_1740 = 1740;
    public static final int RES_HTTP = 1738;
    public static byte pageFlags;
    public static int stateCode;
    public static final int ROW_COUNT = 20;
    public static int currentPage;
    public static final int ROW_LIMIT = 21;
    public static final short RES_1751 = 1751;
    public static final int RES_ID_1762 = 1762;
    public static short focusCmd;
    public static final int RES_BIND = 1742;
    public static final short RES_ACT = 1731;
    public static long[] charactorSlots;
    public static final short RES_LOGIN = 1755;
    public static final short RES_NOTICE = 1627;
    public static String[] charatorNames;
    public static final short RES_1760 = 1760;
    public static int[] charatorIcons;
    public static final short RES_1762 = 1762;
    public static int listCount;
    public static final short RES_SUBMIT = 1718;
    public static byte[] charatorLevels;
    public static final short RES_CANCEL = 1722;
    public static String[] charatorTitles;
    public static final short RES_1687 = 1687;
    public static String[] charatorPowers;
    public static int queueIndex;
    public static int buttonWidth3;
    public static final short RES_DETAIL = 1690;
    public static boolean formDirty;
    public static short[] noticeRect;
    public static final short RES_1692 = 1692;
    public static String inputText;
    public static boolean realNameFlag;
    public static short[][] buttonRects2;
    public static String accountEmail;
    public static byte buttonFocus;
    public static int fieldWidth;
    public static String activationCode;
    public static int lineHeight;
    public static final int screenWidth = BaseUtil.getScreenW();
    public static final int screenHeight = BaseUtil.getScreenH();
    public static final int LINE_H = DrawUtil.getItemHeight(2);
    public static int screenWidth2 = BaseUtil.getScreenW();
    public static int viewHeight = BaseUtil.getScreenH();
    public static int challengeWidth;
    public static int barHeight;
    public static final int titleBarHeight;
    public static boolean isSoundEnabled;
    public static String accountName;
    public static String accountPwd;
    public static String accountPwdConfirm;
    public static boolean autoLogin;
    public static byte loginType;
    public static byte saveFlag;
    public static byte menuMode;
    public static final short[] menuCmdIds;
    public static String[] registFields;
    public static boolean agreeChecked;
    public static final String noticeText;
    public static byte cardSlot;
    public static String registSuccessText;
    public static int[] gameSetOptionIndexes;
    public static final String[] menuTitles;
    public static final String[][] accountKeys;
    public static short[] itemTypes;
    public static final String[] accountMenuLabels;
    public static String accountKey3;
    public static short[] iconIds;
    public static String accountKey;
    public static String[] fieldKeys;
    public static String accountText2;
    public static String hintText;
    public static short helpIndex;
    public static String activityKey;
    public static String activityDetailKey;
    public static String detailText;
    public static int loginState;
    public static int connPhase;
    public static String bindCode;
    public static boolean dirty;
    public static boolean closed;

    public static void submitRealNameVerify(String inputEmail, String inputPwd,
                                            String inputRealName, String inputIdCard, int isReChecked,
                                            String fcmScale, boolean isVerify, boolean realNameVerify) {
        String dataStr = "/system/user/indulge-in-validate.action?email="
                + inputEmail;
        dataStr = dataStr + "&realName="
                + BaseUtil.urlEncode(inputRealName);
        dataStr = dataStr + "&IdCard=" + inputIdCard;
        dataStr = dataStr + "&password=" + inputPwd;
        dataStr = dataStr + "&channelCode=" + SessionInfo.getChannelCode();
        dataStr = dataStr + "&gameCode=" + SessionInfo.getGameCode();
        dataStr = dataStr + "&clientCode=" + SessionInfo.getClientCode();
        dataStr = dataStr + "&clientVersion=" + SessionInfo.getClientVersion();
        dataStr = dataStr + "&ip=";
        dataStr = dataStr + "&target=91";
        dataStr += "&isRealName=" + isReChecked;
        NetClient.send(10, dataStr);

        // These values are stored only after the request is sent and are read by
        // handleVerifyResponse. realNameFlag suppresses the success alert, accountEmail is
        // compared with the last account, and dirty decides whether busy is cleared again on
        // failure.
        realNameFlag = isVerify;
        accountEmail = inputEmail;
        dirty = realNameVerify;
    }

    public static void setAccountPwd(String pwd) {
        accountPwd = pwd;
    }

    /**
     * This returns the index of the first element equal to aChar. Null elements are skipped, and
     * -1 is returned when the array is null or nothing matches.
     */
    public static int indexOfString(String[] aStrings, String aChar) {
        int result = -1;
        if (aStrings != null) {
            for (int i = 0; i < aStrings.length; ++i) {
                if ((aStrings[i] != null) && (aStrings[i].equals(aChar))) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    public static void checkHttpStyle() {
        if (BaseIO.getHttpConnStyle() == 0) {
            // Phase 0 marks that the server list was opened from the login path.
            setConnPhase(0);
            showServerListPanel(38);
        } else {
            openLoginFlow();
        }

    }

    /**
     * The reply is split on backquotes. The first field is the result code and the optional second
     * field is the message to show. A non-numeric first field counts as a failure. Code 0 and code
     * 1 leave flag true, and every other code clears it.
     */
    public static void handleVerifyResponse(String resBody) {
        DrawUtil.setBusy(false);

        String[] resNode = ExtAPI.split(resBody, "`");

        if (resNode == null) {
            return;
        }
        boolean flag = true;
        if (!BaseUtil.isDigital(resNode[0])) {
            flag = false;
            if (ListLoader.realNameFailed) {
                if (resNode.length > 1)
                    DrawUtil.showAlert(resNode[1]);
                else
                    DrawUtil.showAlert("实名信息认证失败！");
                if (dirty)
                    DrawUtil.setBusy(false);
                // The failure flag is cleared after one alert, so a later non-numeric reply falls
                // through to the other branches.
                ListLoader.realNameFailed = false;
            } else if (ListLoader.getVerifyState() == 0) {
                ListLoader.showVerifyDialog();
            } else {
                if (resNode.length > 1)
                    DrawUtil.showAlert(resNode[1]);
                else
                    DrawUtil.showAlert(TextRes.getText(1533, "di_提示身份失败", null));
            }
        } else {
            int nResult = BaseUtil.intValue(resNode[0]);
            if (0 == nResult) {
                if (ListLoader.getVerifyState() == 0) {
                    ListLoader.showVerifyDialog();
                } else if (ListLoader.getVerifyState() == 1) {
                    DrawUtil.showTip(TextRes.getText(1534, "di_提示沉迷成功", null));
                }
            } else if (1 == nResult) {
                if (!realNameFlag)
                    DrawUtil.showAlert("实名信息注册成功！请重新登入游戏！");
                ListLoader.verifyPassed = true;
            } else {
                if (ListLoader.getVerifyState() == 0) {
                    ListLoader.showVerifyDialog();
                } else if (ListLoader.getVerifyState() == 1) {
                    final short iCmds[] = new short[]{
                            8847, 8846
                    };
                    final String sCmds[] = new String[]{
                            "认证", "关闭"};
                    final String iNfo = TextRes.getText(1535, "di_提示迷未认证", null);
                    DrawUtil.showChoice(iNfo, iCmds, sCmds);
                    // The main status is set only when the choice dialog is actually shown, that
                    // is, when the verify state is 1.
                    PageMain.FCMMainstatus = 3;
                }
                flag = false;
            }
        }
        // Only results 0 and 1 reach this step. Both mark the session as not logged in, so the
        // player signs in again after verification.
        if (flag) {
            final String curEmail = NetClient.getLastAccount();
            // 验证的账号即当前账号时写入结果标记
            if (curEmail != null && accountEmail.equals(curEmail)) {
                GameSessionData.setResultCode("1");
            }
            GameSessionData.setLoggedIn(false);
        }
    }

    public static void setAccountPwdConfirm(String pwdConfirm) {
        accountPwdConfirm = pwdConfirm;
    }

    public static void resetRoles() {
        bulletinTexts = null;
        lastPageIndex = 0;
    }

    /**
     * gameSetOptionIndexes must hold at least 18 entries.
     */
    public static void loadSlotIds() {
        for (int loIndex = 0; loIndex < 18; ++loIndex)
            gameSetOptionIndexes[loIndex] = ConfigData.getConfigInt(loIndex);
    }

    public static void submitRegist() {
        // registFlag is set before any check, so it stays 1 even when validation fails. The checks
        // run in order: fields filled, account and password digits or letters only, password
        // equals confirmation, at least 6 characters, treaty agreed.
        registFlag = 1;
        if (!registFields[0].equals("") && !registFields[1].equals("") && !registFields[2].equals("")) {
            if (BaseUtil.isDigitalOrEn(registFields[0]) && BaseUtil.isDigitalOrEn(registFields[1])) {
                String[] fields = registFields;
                if (!fields[1].equals(fields[2])) {
                    DrawUtil.showAlert(TextRes.getText(1473, "di_\u63d0\u793a\u8d26\u5bc6\u4e0d\u540c", null));
                } else if (registFields[1].length() < 6) {
                    DrawUtil.showAlert(TextRes.getText(1481, "di_\u63d0\u793a\u65b0\u5bc66\u4f4d", null));
                } else if (!agreeChecked) {
                    DrawUtil.showAlert(TextRes.getText(1373, "di_\u6ce8\u8bf7\u9605\u8bfb", null));
                } else if (BaseIO.getHttpConnStyle() == 0) {
                    // Phase 2 marks that the server list was opened from registration, while
                    // checkHttpStyle uses phase 0.
                    setConnPhase(2);
                    showServerListPanel(38);
                } else {
                    String[] inputs = registFields;
                    sendLoginRequest(inputs[0], inputs[1], inputs[2], "", 0);
                    DrawUtil.showTip(TextRes.getText(1375, "di_\u6ce8\u518c\u4e2d", null) + "...\n"
                            + TextRes.getText(1366, "di_\u8d26\u53f7", null) + ":" + registFields[0] + "\n"
                            + TextRes.getText(1367, "di_\u5bc6\u7801", null) + ":" + registFields[1]);
                    // 每个服务器地址等待 30 秒
                    DrawUtil.setWaitTimeout((SessionInfo.serverList.length + 1) * 30000);
                }
            } else {
                DrawUtil.showAlert(TextRes.getText(1471, "di_\u63d0\u793a\u8d26\u5bc6\u4e0d\u7b26", null));
            }
        } else {
            DrawUtil.showAlert(TextRes.getText(1470, "di_\u63d0\u793a\u8d26\u5bc6\u4e0d\u7a7a", null));
        }
    }

    public static void onRegistSuccess(final String message) {
        registSuccessText = message;
        // The old entry is removed first so the key is added again with fresh bounds.
        VerticalPanelCache.remove("registsuc");
        final short[] bounds = {(short) (DrawUtil.innerX + 10), (short) (DrawUtil.innerTop + 10), (short) (panelWidth - 10), (short) (panelHeight2 - 10)};
        VerticalPanelCache.addEntry("registsuc", bounds);
        // The text width is the panel width less the 10 pixel inset and 5 more.
        int textHeight = DrawUtil.measureWrappedHeight(registSuccessText, panelWidth - 10 - 5);
        VerticalPanelCache.setRange("registsuc", panelWidth - 10 - 5, textHeight);
    }

    public static void fillHeaderBytes(int c) {
        // The first three bytes are left unchanged, and only indexes from 3 on are filled.
        for (int i = 3; i < headerBytes.length; ++i) {
            headerBytes[i] = (byte) c;
        }
    }

    public static void clearMenuState() {
        buttonRects2 = null;
        noticeRect = null;
        ScrollText.remove("activityAcc");
    }

    public static int getConnPhase() {
        return connPhase;
    }

    public static void focusCamera() {
        int[] regX = new int[1];
        int[] regY = new int[1];
        final int ccsLen = RecordTable2.getSize();
        if (ccsLen > 0) {
            final long[] ccs = RecordTable2.getIds();
            // The first record's two key parts are scaled by 64. With no records the focus
            // defaults to 1120, 1120.
            regX[0] = RecordTable2.getKeyMajor(ccs[0]) * 64;
            regY[0] = RecordTable2.getKeyMinor(ccs[0]) * 64;
        } else {
            regX[0] = 7 * 160;
            regY[0] = 7 * 160;
        }
        BattleEndHandler.setTargetPos(regX[0], regY[0]);
        // The view is offset so the target sits in the middle of the screen less 128 by 64 pixels,
        // and it is clamped at 0. On a 240 wide screen, 1120 - (240 - 128) / 2 = 1064.
        regX[0] -= (BaseUtil.getScreenW() - 8 * 16) / 2;
        regY[0] -= (BaseUtil.getScreenH() - 4 * 16) / 2;
        BattleEndHandler.setViewOffset((regX[0] < 0 ? 0 : regX[0]), (regY[0] < 0 ? 0 : regY[0]));
    }

    public static void layoutTreaty(String text) {
        VerticalPanelCache.remove("treaty");
        short[] bounds = new short[4];
        short[] frame = ScreenState.dialogRect;
        bounds[0] = (short) (frame[0] + 5);
        bounds[1] = (short) (frame[4] + 5);
        bounds[2] = (short) (frame[2] - 30);
        bounds[3] = (short) (frame[5] - 10);
        VerticalPanelCache.addEntry("treaty", bounds);
        // The scroll height adds one font line and 10 pixels below the wrapped text.
        int textHeight = DrawUtil.measureWrappedHeight(text, bounds[2]) + BasePaint.getFontHeight() + 10;
        VerticalPanelCache.setRange("treaty", bounds[2] - 10, textHeight);
    }

    public static void setConnPhase(final int value) {
        connPhase = value;
    }

    public static void resetScreenLayout() {
        // The screen size is read again before computeLayout so the layout uses the current
        // dimensions.
        screenWidth2 = BaseUtil.getScreenW();
        viewHeight = BaseUtil.getScreenH();
        computeLayout();
        logoutAndReset();
        resetResultCode();
        isSoundEnabled = false;
        ScreenState.setCompactMode(false);
    }

    /**
     * Bind account.
     */
    public static void bindAccount() {
        // pageState is kept in pageMode before the bind request goes out. The byte cast keeps only
        // its low 8 bits.
        pageMode = (byte) pageState;
        NetClient.send(5, "system/user/bind.action?channelId=" + SessionInfo.getChannelCode());
    }

    /**
     * On activate result.
     *
     * @param body the body
     */
    public static void onActivateResult(String body) {
        byte readByte = BaseIO.readByte(body);
        // In connection mode 1, a 0 byte reports the host, port and device as a network error. Any
        // other value resets activation. In other modes, any value other than 1 reopens the
        // activation notice box at state 61.
        if (ConfigData.getConnMode() == 1) {
            if (readByte == 0) {
                ListLoader.reportNetError(NetClient.getHost(),
                        NetClient.getPort(), PlatformInfo.getDeviceId());
                DrawUtil.showTip(TextRes.getText(1611, "di_联网加国失败", null));
            } else {
                ListLoader.resetActivation();
                DrawUtil.showAlert(TextRes.getText(1532, "di_提示无法激活", null));
            }
        } else {
            if (readByte != 1) {
                pageState = 61;
                layoutNoticeBox();
                DrawUtil.showAlert(TextRes.getText(1532, "di_提示无法激活", null));
            }
        }
    }

    public static void resetResultCode() {
        // -1 means no result has been received yet.
        loginState = -1;
    }

    public static void loadSavedAccount() {
        GameSessionData.load();
        accountName = GameSessionData.getAccountName();
        accountPwd = GameSessionData.getPassword();
        autoLogin = GameSessionData.isAutoLogin();
    }

    public static void onAccountFetched(String response) {
        final String result = response;
        // The string "-1" is the failure marker. Any other reply is taken as the bind code and
        // shown in a confirm dialog at state 59.
        if (result.equals("-1")) {
            DrawUtil.showAlert(TextRes.getText(1526, "di_提示获取失败", null));
        } else {
            bindCode = result;
            DrawUtil.setBusy(false);
            pageState = 59;
            ScreenState.showConfirmDialog(bindCode, (short) -1, "", 0);
        }
    }

    public static void onBindResult(String replyBody) {
        // A "-1" reply is ignored. The second backquote field is stored only when present, and
        // pending flags are dispatched only when closed is set.
        if (!replyBody.equals("-1")) {
            final String[] response = ExtAPI.split(replyBody, "`");
            if (response.length >= 2) {
                NetClient.setReplyData(response[1]);
            }
            if (closed) {
                dispatchPendingFlags();
            }
        }
    }

    public static void layoutInputForm() {
        pageState = 9;
        inputFocus = 0;
        // This leaves room for the 1746 image plus 4 pixels and a 30 pixel margin beside each
        // input field.
        fieldWidth = formWidth - 30 - (BaseRes.getResWidth(1746, 0) + 4);
        lineHeight = BasePaint.getFontHeight() + 6;
        MenuManager.removeGroup(accountKey, true);
        MenuManager.addGroup(accountKey);
        int x = baseX + 15;
        int y = baseY + rowGap + 15;
        int index = 0;
        // 前三项为输入框
        for (int row = 0; row < 3; row++) {
            CommandBuffer.addInputField(fieldKeys[index], fieldWidth, lineHeight);
            MenuManager.addItemWithPosition(accountKey, fieldKeys[index], x, y);
            y += lineHeight + rowGap;
            index++;
        }
        // The button is centred with a width of a third of the screen. For a 240 wide screen,
        // btnWidth is 80, margin is 80 and x = (240 - 80) / 2 = 80, which leaves 80 on each side.
        int width = screenWidth;
        int btnWidth = width / 3;
        int margin = (width - btnWidth) / 2;
        // Buttons take icons from index 3 of iconIds and keys from index 3 of fieldKeys, so
        // fieldKeys needs at least as many entries as iconIds.
        int keyIndex = index;
        // 其余为按钮
        for (; index < iconIds.length; index++) {
            short[] icons = iconIds;
            CommandBuffer.addCommand(fieldKeys[keyIndex], 2, icons[index], icons[index], null, btnWidth);
            MenuManager.addItemWithPosition(accountKey, fieldKeys[keyIndex], (screenWidth - margin) / 2, y);
            y += LINE_H + rowGap;
            keyIndex++;
        }
        formDirty = false;
    }

    public static void layoutFindPassForm() {
        // fieldWidth is not recomputed here, so it keeps the value last set by layoutInputForm.
        // iconIds must have at least five entries because index 4 is the back button.
        pageState = 34;
        inputFocus = 0;
        MenuManager.removeGroup(accountKey, true);
        MenuManager.addGroup(accountKey);
        int x = baseX + 15;
        int y = baseY + rowGap + 15;
        int height = lineHeight = BasePaint.getFontHeight() + 6;
        CommandBuffer.addInputField(fieldKeys[0], fieldWidth, height);
        MenuManager.addItemWithPosition(accountKey, fieldKeys[0], x, y);
        y += lineHeight + rowGap;
        int width = screenWidth;
        int btnWidth = width / 3;
        int margin = (width - btnWidth) / 2;
        CommandBuffer.addCommand("findpass", 2, 1721, 1721, null, btnWidth);
        MenuManager.addItemWithPosition(accountKey, "findpass", (width - margin) / 2, y);
        y += LINE_H + rowGap;
        String key = fieldKeys[1];
        short[] icons = iconIds;
        CommandBuffer.addCommand(key, 2, icons[4], icons[4], null, btnWidth);
        MenuManager.addItemWithPosition(accountKey, fieldKeys[1], (width - margin) / 2, y);
        inputText = "";
        formDirty = false;
    }

    public static void onPickFlag(String nmStat) {
        nmStat.equals("1");
    }

    public static void onNoticeClosed(String body) {
        dispatchPendingFlags();
    }

    public static void layoutAccountMenu() {
        pageState = 8;
        buttonWidth3 = (short) (screenWidth / 2);
        int fontHeight = DrawUtil.getItemHeight(0);
        int fontHeight2 = DrawUtil.getItemHeight(1);
        int height = screenHeight;
        int step = fontHeight2 + 10;
        // Items are spaced by step and centred vertically. For a 320 high screen, 4 items and step
        // 30, startY = (320 - 3 * 30) / 2 = 115. Item 3 is instead pinned near the bottom with
        // command type 1.
        int startY = (height - (itemTypes.length - 1) * step) / 2;
        MenuManager.removeGroup(accountKey3, true);
        MenuManager.addGroup(accountKey3);
        for (int i = 0; i < itemTypes.length; i++) {
            String sCmd = "accCmd" + i;
            int cType = i == 3 ? 1 : 0;
            CommandBuffer.addCommand(sCmd, cType, itemTypes[i], itemTypes[i], accountMenuLabels[i], buttonWidth3);
            MenuManager.addItemWithPosition(accountKey3, sCmd, (screenWidth - buttonWidth3) / 2, i == 3 ? screenHeight - 20 - fontHeight : i * step + startY);
        }
    }

    /**
     * Send bind request.
     */
    public static void sendBindRequest() {
        NetSender.send((short) 4116, new byte[0]);
    }

    public static void onUpdateCheck(String body) {
        // Activation is reported on every platform form except 3, and on form 3 too when the
        // platform name is "gamebox".
        if (BaseExt.getCurPatForm() != 3 || PlatformInfo.getPlatformName().equals("gamebox")) {
            reportActivate();
        }
    }

    /**
     * Layout notice box.
     */
    public static void layoutNoticeBox() {
        // The box is a fixed 220 pixels wide and centred. Its height covers two item heights, the
        // wrapped prompt text and 50 pixels of padding.
        noticeRect = new short[4];
        noticeRect[2] = 220;
        noticeRect[0] = (short) ((BaseUtil.getScreenW() - noticeRect[2]) / 2);
        String yghactivateCode = TextRes.getText(1444, "di_您的激活码", null);
        int textHeight = DrawUtil.measureWrappedHeight(yghactivateCode, noticeRect[2]);

        noticeRect[3] = (short) (DrawUtil.getItemHeight(9) + DrawUtil.getItemHeight(8) + textHeight + 30 + 20);

        noticeRect[1] = (short) ((BaseUtil.getScreenH() - noticeRect[3]) / 2);

        // Index 0 is the input field, and indexes 1 and 2 are the left and right buttons at the
        // bottom corners.
        buttonRects2 = new short[3][];

        //左按钮
        buttonRects2[1] = new short[]{
                (short) (noticeRect[0] + 5), (short) (noticeRect[1] + noticeRect[3] - ScreenState.btnHeight - 2), (short) ScreenState.btnWidth, (short) ScreenState.btnHeight
        };
        //右按钮
        buttonRects2[2] = new short[]{
                (short) (noticeRect[0] + noticeRect[2] - ScreenState.btnWidth - 5), (short) (noticeRect[1] + noticeRect[3] - ScreenState.btnHeight - 2), (short) ScreenState.btnWidth, (short) ScreenState.btnHeight
        };
        //输入框
        buttonRects2[0] = new short[]{
                (short) (noticeRect[0] + 5), (short) (noticeRect[1] + DrawUtil.getItemHeight(9) + textHeight + 10), (short) (noticeRect[2] - 5 * 2), (short) 30
        };

        // The typed code and button focus start empty on every layout.
        activationCode = "";
        buttonFocus = 0;
    }

    public static void onRoleListReceived(String streamData) {
        //1.读取角色信息
        final byte count1 = BaseIO.readByte(streamData);
        // The result code is reset to -1 before parsing, whatever the status turns out to be.
        resetResultCode();

        // Only status 0 fills the role arrays. Any other status leaves the previous arrays in
        // place and shows an alert.
        if (count1 == 0) {
            final byte count2 = BaseIO.readByte(streamData);
            charactorSlots = new long[count2];
            charatorNames = new String[count2];
            charatorIcons = new int[count2];
            charatorLevels = new byte[count2];
            charatorTitles = new String[count2];
            charatorPowers = new String[count2];
            for (int i = 0; i < count2; ++i) {
                charactorSlots[i] = BaseIO.readLong(streamData);
                charatorNames[i] = BaseIO.readUTF(streamData);
                charatorIcons[i] = BaseIO.readShort(streamData);
                charatorLevels[i] = BaseIO.readByte(streamData);
                charatorTitles[i] = BaseIO.readUTF(streamData);
                charatorPowers[i] = BaseIO.readUTF(streamData);
            }
            updateCharacterPanel();
            pageState = 54;
        } else {
            DrawUtil.showAlert(TextRes.getText(1528, "di_\u63d0\u793a\u89d2\u8272\u8868\u8d25", null));
        }
    }

    public static void layoutSysDetail(String text) {
        int buttonY = DrawUtil.innerY + DrawUtil.innerHeight - 5 - barHeight;
        panelWidth = (short) (DrawUtil.innerWidth - 15);
        panelHeight = DrawUtil.bodyHeight - 15 - barHeight;
        String[] cmds = {"sysDetail_return"};
        MenuManager.removeGroup("sysDetail", true);
        CommandBuffer.addCommand(cmds[0], 8, 2547, 2547, "\u8fd4\u56de", challengeWidth);
        // The return button is positioned only when addGroup returns 0.
        if (MenuManager.addGroup("sysDetail") == 0) {
            MenuManager.addItemWithPosition("sysDetail", cmds[0], DrawUtil.innerX + DrawUtil.innerWidth - 5 - challengeWidth, buttonY);
        }
        MenuManager.setSelectedIndex("sysDetail", 1);
        VerticalPanelCache.remove(activityDetailKey);
        short[] bounds = new short[4];
        bounds[0] = (short) (DrawUtil.innerX + 5);
        int top = DrawUtil.innerTop + 10;
        int titleHeight = titleBarHeight;
        bounds[1] = (short) (top + (titleHeight + 6));
        bounds[2] = panelWidth;
        bounds[3] = (short) (panelHeight - (titleHeight + 11) - 10);
        VerticalPanelCache.addEntry(activityDetailKey, bounds);
        // With null text, detailText keeps its earlier value and no scroll range is set.
        if (text != null) {
            int textHeight = DrawUtil.measureWrappedHeight(text, panelWidth - 30);
            detailText = text;
            VerticalPanelCache.setRange(activityDetailKey, panelWidth - 10, textHeight);
        }
        detailPhase = 0;
    }

    public static void openUpdateUrl() {
        int updateState = BaseExt.getCurPatForm();
        String patchExt = "";
        // Form 0 maps to .jad, 1 to .apk and 3 to .rar. Any other form sends an empty name.
        if (updateState == 0) {
            patchExt = ".jad";
        } else if (updateState == 1) {
            patchExt = ".apk";
        } else if (updateState == 3) {
            patchExt = ".rar";
        }
        String message = "resource/client.action?channel=" + SessionInfo.getChannelCode();
        // "%2f" is the URL-encoded slash between the client name and version.
        message = message + "&client=" + PlatformInfo.getClientName() + "%2f" + PlatformInfo.getClientVersion();
        message = message + "&name=" + patchExt;
        NetClient.send(92, message);
        if (ConfigData.getConnMode() == 1) {
            DrawUtil.showTip(TextRes.getText(1467, "di_联网更新地址", null));
        } else {
            DrawUtil.showTip(TextRes.getText(1467, "di_联网更新地址", null));
        }
    }

    public static void onSecondaryClosed(String body) {
        dispatchPendingFlags();
    }

    public static void layoutRegistForm() {
        DrawUtil.getItemHeight(9);
        final int innerWidth = DrawUtil.innerWidth;
        // 四个按钮之间的间距
        final int lspace = (innerWidth - 10 - challengeWidth * 4) / 3;

        panelWidth = (short) (innerWidth - 15);

        panelHeight = DrawUtil.bodyHeight - 15 - barHeight;
        buttonRects = new short[]{
                (short) (DrawUtil.innerX + DrawUtil.innerWidth - 5 - challengeWidth), (short) ((DrawUtil.innerY + DrawUtil.innerHeight - 5) - barHeight), (short) challengeWidth, (short) barHeight,
        };

        jobIdList = new short[]{
                (short) (DrawUtil.innerX + 5), (short) (DrawUtil.innerTop + 5), panelWidth, (short) (panelHeight - 5)
        };

        accountIdList = new int[]{
                DrawUtil.innerX + 5, DrawUtil.innerY + DrawUtil.innerHeight - 2 - barHeight, challengeWidth, barHeight,
        };
        // This is the third button slot. checkRects below is the second slot and accountIdList is
        // the first.
        labelRects = new int[]{DrawUtil.innerX + 5 + challengeWidth * 2 + lspace * 2, DrawUtil.innerY + DrawUtil.innerHeight - 2 - barHeight, challengeWidth, barHeight,};

        checkRects = new int[]{(DrawUtil.innerX + 5 + challengeWidth + lspace), (DrawUtil.innerY + DrawUtil.innerHeight - 2 - barHeight), challengeWidth, barHeight,};

        ScrollList.removeList(activityKey);
        // With no cached bulletins the page is requested from the server, and page 0 is sent as
        // page 1. Cached texts are turned into the list directly. resetRoles clears the cache to
        // force a new request.
        if (bulletinTexts == null) {
            lastPageIndex = 0;
            int idx = currentPage;
            if (idx == 0)
                requestBulletinPage(1);
            else
                requestBulletinPage(idx);
        } else {
            initChallengeList();
        }
        selectedIndex = 0;
    }
}
