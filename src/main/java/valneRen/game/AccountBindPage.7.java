package valneRen.game;

import java.util.Calendar;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.conn.NetClient;
import valneRen.data.TextRes;

/**
 * All state here is static and shared by the register, register-success, challenge and
 * resource-update screens, so each screen reads values left by the others.
 */
public class AccountBindPage {
    public static short sucPanelWidth;
    public static short sucPanelHeight;
    public static final String KEY_ACCOUNT = "account";
    public static short[][][] pageSlotsB;
    public static int[] pageCounts;
    public static int resLoadMode;
    public static int resLoadStage;
    public static String resPath;
    public static String[] resList;
    public static byte[][] resData;
    public static int baseX;
    public static long lastUpdateTime;
    public static byte registSucFlag;
    public static String[] keyNames;
    public static int pageState;
    public static int screenWidth2;
    public static boolean updatePending;
    public static String[] keyValues;
    public static final int RES_TITLE = 1746;
    public static final short RES_REGIST_BG = 1740;
    public static short listOffset;
    public static int nIntValue;
    public static final short RES_REGIST_FRAME = 1687;
    public static String challengeText;
    public static int fieldWidth;
    public static long[][] countryItems;
    public static int[] challengeIndexes;
    public static int hintMargin;
    public static String[][] countryNames;
    public static int challengeHeight;
    public static int agreeBtnWidth;
    public static String[][] countryNames2;
    public static int challengeTextHeight;
    public static int btnHeight;
    public static String[][] countryKings;
    public static int labelWidth;
    public static byte[][] countryLevels;
    public static int longLabelWidth;
    public static int[][] countryCities;
    public static int checkHeight;
    public static int inputHeight;
    public static final int FONT_HEIGHT = BasePaint.getFontHeight();
    public static int screenWidth = BaseUtil.getScreenW();
    public static int fontHeight2 = BasePaint.getFontHeight();
    public static int layoutLeft;
    public static int layoutTop;
    public static int challengeWidth;
    public static int barHeight;
    public static byte codeSelectUp;
    public static byte codeSelectDown;
    public static byte codeAccountOk;
    public static byte codeNameTaken;
    public static byte challengeChoice;
    public static final short[] RES_IDS;
    public static String currentKey;
    public static String fieldPrefix;
    public static String[] defaultAccountSuffixes;
    public static boolean agreeChecked;
    public static final String PROMPT_TEXT;
    public static final String hintTextPassword;
    public static final String hintTextTel;
    public static final String hintTextNote;
    public static final String agreementText;
    public static byte registCode;
    public static byte bindCode;
    public static byte loginCode;
    public static final String[] agreementTexts;
    public static String registSucText;
    public static short[] rectArr;
    public static String selectedValue;
    public static boolean gameOptionOpen;
    public static boolean autoLogin2;
    public static byte messageMode;

    /**
     * 输入内容处理
     */
    public static void handleRegisterInput() {
        // 输入情况
        String tempStr = BaseInput.getText("registAccount");
        // An empty input never overwrites a stored value, so text kept from earlier survives a
        // blank read.
        if (!tempStr.equals("") && !tempStr.equals(defaultAccountSuffixes[0])) {
            defaultAccountSuffixes[0] = tempStr;
        }
        tempStr = BaseInput.getText("registPassword");
        if (!tempStr.equals("") && !tempStr.equals(defaultAccountSuffixes[1])) {
            defaultAccountSuffixes[1] = tempStr;
        }
        tempStr = BaseInput.getText("registPasswordSure");
        if (!tempStr.equals("") && !tempStr.equals(defaultAccountSuffixes[2])) {
            defaultAccountSuffixes[2] = tempStr;
        }

        // 平台3: 同步输入内容并重新显示当前输入框
        if (BaseExt.getCurPatForm() == 3) {
            defaultAccountSuffixes[0] = BaseInput.getText("registAccount", defaultAccountSuffixes[0]);
            defaultAccountSuffixes[1] = BaseInput.getText("registPassword", defaultAccountSuffixes[1]);
            defaultAccountSuffixes[2] = BaseInput.getText("registPasswordSure", defaultAccountSuffixes[2]);
            defaultAccountSuffixes[3] = BaseInput.getText("registTel", defaultAccountSuffixes[3]);

            if (nIntValue == 0) { // 账号
                BaseInput.showText(1, "registAccount", TextRes.getText(1366, "di_\u8d26\u53f7", null), defaultAccountSuffixes[nIntValue], 0, 3, 16, 3, false);
            } else if (nIntValue == 1) { // 密码
                BaseInput.showText(1, "registPassword", TextRes.getText(1367, "di_\u5bc6\u7801", null), defaultAccountSuffixes[nIntValue], 0, 6, 12, 3, false);
            } else if (nIntValue == 2) { // 密码确认
                BaseInput.showText(1, "registPasswordSure", TextRes.getText(1540, "di_\u6807\u9898\u786e\u8ba4\u5bc6\u7801", null), defaultAccountSuffixes[nIntValue], 0, 6, 12, 3, false);
            } else if (nIntValue == 3) { // 手机号
                BaseInput.showText(1, "registTel", TextRes.getText(1536, "di_\u6807\u9898\u624b\u673a\u53f7\u7801", null), defaultAccountSuffixes[nIntValue], 0, 3, 11, 1, false);
            }
        }
        tempStr = BaseInput.getText("registTel");
        // The phone value is taken only when all characters are digits. Confirm and cancel are
        // checked only on calls where the phone value did not change.
        if (!tempStr.equals("") && !tempStr.equals(defaultAccountSuffixes[3]) && BaseUtil.isDigital(tempStr)) {
            defaultAccountSuffixes[3] = tempStr;
        } else if (BaseInput.isSingleKeyPressed(131072)) { // 确定
            submitRegist();
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) { // 取消
            TipPanel.resetPressTimer();
            // Cancel moves the selection to the last item of the form.
            DataStore.FormModel.setSelectedIndex(currentKey,
                    DataStore.FormModel.getFreeIndex(currentKey) - 1);
            BaseInput.clearState();
        }

        // Reread after key handling so the steps below use the selection as it is now.
        nIntValue = DataStore.FormModel.getSelectedIndex(currentKey);
        if (BaseInput.isSingleKeyPressed(8192) || BaseInput.isSingleKeyPressed(16) || BaseInput.isSingleKeyPressed(32) || BaseInput.isSingleKeyPressed(64)
                || BaseInput.isSingleKeyPressed(128) || BaseInput.isSingleKeyPressed(256) || BaseInput.isSingleKeyPressed(512) || BaseInput.isSingleKeyPressed(1024)
                || BaseInput.isSingleKeyPressed(2048) || BaseInput.isSingleKeyPressed(2048) || BaseInput.isSingleKeyPressed(16384) || BaseInput.isSingleKeyPressed(32768)) {
            // Outside the four input fields a key only clears input state, and the press timer is
            // left alone.
            if (nIntValue < 0 || nIntValue > 3) {
                BaseInput.clearState();
            } else {
                TipPanel.resetPressTimer();
                BaseInput.clearState();
            }
        }

        // 输入框
        String commandName = DataStore.FormModel.handleInput(currentKey, 3);
        // A command name ending in "2" activates the selected item: 0..3 open input, 4 agreement,
        // 5 toggle, 6 submit, 7 partition.
        if (commandName.endsWith("2")) {
            if (nIntValue == 0) { // 账号
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "registAccount", TextRes.getText(1366, "di_\u8d26\u53f7", null), defaultAccountSuffixes[nIntValue], 0, 3, 16, 3, false);
            } else if (nIntValue == 1) { // 密码
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "registPassword", TextRes.getText(1367, "di_\u5bc6\u7801", null), defaultAccountSuffixes[nIntValue], 0, 6, 12, 3, false);
            } else if (nIntValue == 2) { // 密码确认
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "registPasswordSure", TextRes.getText(1540, "di_\u6807\u9898\u786e\u8ba4\u5bc6\u7801", null), defaultAccountSuffixes[nIntValue], 0, 6, 12, 3, false);
            } else if (nIntValue == 3) { // 手机号
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "registTel", TextRes.getText(1536, "di_\u6807\u9898\u624b\u673a\u53f7\u7801", null), defaultAccountSuffixes[nIntValue], 0, 3, 11, 1, false);
            } else if (nIntValue == 4) { // 用户协议
                pageState = 42;
                openTreatyPage(agreementTexts);
            } else if (nIntValue == 5) { // 同意
                agreeChecked = !agreeChecked;
            } else if (nIntValue == 6) { // 注册确认按钮
                submitRegist();
            } else if (nIntValue == 7) { // 分区
                layoutPartitionButtons();
            }
            BaseInput.clearState();
        }
    }

    public static void enterGameOption() {
        drawFrame(1628);

        DataStore.FormModel.drawGroupFull("gameoption", true, true);

        // The option panel is drawn after the form so it sits on top.
        if (gameOptionOpen) {
            TipPanel.drawDefaultPanel();
        }
    }

    /**
     * 显示挑战他人界面
     */
    public static void showChallengeDialog() {
        // 添加指令
        String[] menuKeys = {"challenge_return", "challenge_deranation"};
        // The group and list are removed first, so reopening the dialog rebuilds them instead of
        // adding to them.
        DataStore.FormModel.removeGroup("ChallengeOneCom", true);
        // The transfer-info button is 4/3 as wide as the return button.
        DataStore.CommandBuffer.addCommand(menuKeys[1], 8, 3540, 3540, "\u8f6c\u670d\u8bf4\u660e", challengeWidth * 4 / 3);
        DataStore.CommandBuffer.addCommand(menuKeys[0], 8, 2547, 2547, "", challengeWidth);
        // 指令面板
        if (DataStore.FormModel.addGroup("ChallengeOneCom") == 0) {
            DataStore.FormModel.addItemWithPosition("ChallengeOneCom", menuKeys[1], TipPanel.innerX + 5, TipPanel.innerY + TipPanel.innerHeight - 5 - barHeight);
            DataStore.FormModel.addItemWithPosition("ChallengeOneCom", menuKeys[0], TipPanel.innerX + TipPanel.innerWidth - 5 - challengeWidth, TipPanel.innerY + TipPanel.innerHeight - 5 - barHeight);
        }

        // 加入列表
        DataStore.ListModel.removeList("ChallengeOneCom");
        challengeTextHeight = TipPanel.measureWrappedHeight(challengeText, TipPanel.innerWidth - 20);
        // The text area is at least 60 px plus 10 px padding, e.g. a measured 40 becomes 70 and a
        // measured 80 becomes 90.
        challengeTextHeight = challengeTextHeight < 60 ? 60 : challengeTextHeight;
        challengeTextHeight += 10;

        int listWidth = TipPanel.innerWidth - 15;
        // The list fills the space between the text block plus one font line and the button bar.
        int listHeight = TipPanel.innerBottom - 25 - barHeight - challengeTextHeight - fontHeight2;
        if (DataStore.ListModel.addList("ChallengeOneCom", new short[]{(short) (TipPanel.innerX + 5), (short) (TipPanel.innerTop + 15 + challengeTextHeight + fontHeight2), (short) listWidth, (short) listHeight}) == 0 && challengeIndexes != null) {
            for (int listIdx = 0; listIdx < challengeIndexes.length; listIdx++) {
                // One 30 px row per challenge index. The rows are added only when the list was
                // newly created.
                DataStore.ListModel.addItem("ChallengeOneCom", 30);
            }
        }
        challengeHeight = 0;
    }

    public static void openBulletin(String bulletinIdStr) {
        // The session and bulletin id are appended as given, with the fixed target list "1,6,91".
        NetClient.send(8, "common/bulletin/read.action?session=" + NetClient.getSession() + "&bulletinId=" + bulletinIdStr
                + "&target=1,6,91");
    }

    public static void handleRegistSuccess() {
        // The panel uses mode 3 while registSucFlag is 0 and mode 2 after it. Button 2, or entry
        // value 3 reaching value 7, sets the flag to 1.
        int tempBtn = DataStore.PanelLayout.handleInput("registsuc", registSucFlag == 0 ? 3 : 2);
        if (tempBtn == 2 || DataStore.PanelLayout.getEntry("registsuc")[3] >= DataStore.PanelLayout.getEntry("registsuc")[7]) {
            registSucFlag = 1;
            if (tempBtn == 2) {
                BaseInput.clearState();
            }
        }

        // Read before confirm and cancel move the selection, so an activation in this call acts on
        // the item selected before that move.
        byte selectedIndex = DataStore.FormModel.getSelectedIndex("registsuc");

        // Key 1 on the first item hands input back to the panel by resetting the flag to 0.
        if (BaseInput.isSingleKeyPressed(1) && registSucFlag == 1 && selectedIndex == 0) {
            registSucFlag = 0;
            BaseInput.clearState();
        }
        if (BaseInput.isSingleKeyPressed(262144)) { // 取消
            registSucFlag = 1;
            TipPanel.resetPressTimer();
            DataStore.FormModel.setSelectedIndex("registsuc",
                    DataStore.FormModel.getFreeIndex("registsuc") - 1);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(131072)) { // 确认
            registSucFlag = 1;
            TipPanel.resetPressTimer();
            DataStore.FormModel.setSelectedIndex("registsuc", 0);
            BaseInput.clearState();
        }
        // The form handles input in mode 2 while the flag is not 1, and mode 3 once it is.
        String commandName = DataStore.FormModel.handleInput("registsuc", registSucFlag != 1 ? 2 : 3);
        if (commandName.endsWith("2")) {
            if (selectedIndex == 0) {
                // Connection style 0 goes to action 38. Any other style starts the download flow.
                if (BaseIO.getHttpConnStyle() == 0) {
                    switchAction(38);
                } else {
                    startDownloadFlow();
                }
            } else if (selectedIndex == 1) { // 返回上一页
                // The panel and group are removed before returning to the login tab, so the next
                // visit builds them fresh.
                DataStore.PanelLayout.remove("registsuc");
                DataStore.FormModel.removeGroup("registsuc", true);
                pageState = 0;
                setConnPhase(0);
                Menus.LoginMenu.setLoginMode(0);
                Menus.LoginMenu.handleChooseTab();
            }
        }
    }

    public static void drawRegistPage() {
        drawFrame(1627);

        // Slots 0..3 are input boxes, 4 is the agreement link, and 5 is the agree checkbox. The
        // names are fieldPrefix plus the slot number.
        for (int slotCount = 0; slotCount < 6; slotCount++) {
            String label = "";
            String strFiledText = fieldPrefix + slotCount;
            int fieldX = DataStore.FormModel.getItemX(currentKey, strFiledText);
            int fieldY = DataStore.FormModel.getItemY(currentKey, strFiledText); // 控件Y
            int itemHeight = DataStore.CommandBuffer.getCachedValueByName(strFiledText);

            if (slotCount != 4 && slotCount != 5) { // 账号|密码|确认密码|手机号
                // Account uses labelWidth. Password and the fields after it use longLabelWidth.
                int distance = slotCount < 2 ? labelWidth : longLabelWidth;
                BaseRes.drawPng(RES_IDS[slotCount], fieldX - distance - 2, (inputHeight - btnHeight) / 2 + fieldY, 0);
                label = defaultAccountSuffixes[slotCount];
                if (slotCount == 1 || slotCount == 2) {
                    // Off platform 3 a non-empty password always shows six stars, whatever its
                    // length. On platform 3 it shows one star per character.
                    if (BaseExt.getCurPatForm() != 3) {
                        // 密码显示为*
                        if (!defaultAccountSuffixes[slotCount].equals("")) {
                            label = "******";
                        }
                    } else {
                        label = "";
                        for (int j = 0; j < defaultAccountSuffixes[slotCount].length(); j++) {
                            label += "*";
                        }
                    }
                }
                TipPanel.drawInputBox(fieldX, fieldY, fieldWidth, inputHeight, label, nIntValue == slotCount);
                // The mark image is drawn only beside account, password and confirm.
                if (slotCount < 3) {
                    BaseRes.drawPng(1742, fieldX + fieldWidth + 2, fieldY + (inputHeight - checkHeight) / 2, 0);
                }
            } else if (slotCount == 4) { // 用户协议
                // 文字
                String tempStr = TextRes.getText(1374, "di_\u7528\u6237\u534f\u8bae", null);
                TipPanel.drawOutlinedString(tempStr, fieldX, fieldY + (btnHeight - FONT_HEIGHT) / 2, 0x7EF8C3, 0x000000, 0);
                // 选择框
                if (nIntValue == slotCount) {
                    // The selection frame extends 6 px left and 3 px up, and is 6 px taller than
                    // the item.
                    fieldX = fieldX - 6;
                    int panelX = BasePaint.getStringWidth(tempStr) + 12;
                    itemHeight += 6;
                    TipPanel.drawPanelBackground(3, fieldX, fieldY - 3, panelX, itemHeight);
                }
            } else {
                int pngWidth = BaseRes.getResWidth(1656, 0);
                BaseRes.drawPng(1656, fieldX + 5, fieldY + (btnHeight - BaseRes.getResHeight(1656, 0)) / 2, 0);
                TipPanel.drawOutlinedString(TextRes.getText(1376, "di_\u540c\u610f", null), fieldX + pngWidth + 10, fieldY + (btnHeight - FONT_HEIGHT) / 2, 0x7EF8C3, 0x000000, 0);
                if (agreeChecked) {
                    BaseRes.drawPng(1657, fieldX + 5, fieldY, 0);
                }
                // 选择框
                if (nIntValue == slotCount) {
                    fieldX = fieldX - 6;
                    int panelX = 12 + agreeBtnWidth + pngWidth + 5;
                    itemHeight += 6;
                    TipPanel.drawPanelBackground(3, fieldX, fieldY - 3, panelX, itemHeight);
                }
            }
        }

        String str = null;
        // Only the flag selects a hint. The value set here is replaced whenever a hint is drawn.
        int drawY = screenWidth2 - 30;
        int strH = FONT_HEIGHT + 2;
        int hasLineH = strH * 2;
        int flag = 0;

        // Flag bit 1 adds the note line under the hint. Flag 3 uses a two-line box and flag 2 a
        // three-line box, e.g. FONT_HEIGHT 12 gives strH 14 and heights 28 or 42.
        if (nIntValue == 0) {
            str = PROMPT_TEXT;
            flag = 3;
        } else if (nIntValue == 1 || nIntValue == 2) {
            str = hintTextPassword;
            flag = 3;
        } else if (nIntValue == 3) {
            str = hintTextTel;
            hasLineH = strH * 3;
            flag = 2;
        } else if (nIntValue == 4) {
            str = agreementText;
            hasLineH = strH * 3;
            flag = 2;
        } else if (nIntValue == 5) {
            str = agreementText;
            hasLineH = strH * 3;
            flag = 2;
        }
        if (flag != 0) {
            // The hint box starts at baseX + 15 across, and sits three lines plus hintMargin above
            // item 6 (the submit button).
            drawY = baseX + 15;
            int x2 = DataStore.FormModel.getItemY(currentKey, fieldPrefix + "6") - hintMargin - strH * 3;
            TipPanel.drawOutlineRect(str, drawY, x2, drawY, x2, screenWidth2 - 30, hasLineH, 0x84DFD6, 0x004D18);
            TipPanel.drawOutlinedString(TextRes.getText(1377, "di_\u6ce8", null), drawY, x2, 0xFF6408, 0x4A0808, 0);
            // 下面输入说明
            if ((flag & 1) == 1) {
                TipPanel.drawOutlinedString(hintTextNote, drawY, x2 + strH * 2, 0x84DFD6, 0x004D18, 0);
            }
        }
        DataStore.FormModel.drawGroupFull(currentKey, true, true);
    }

    public static void showMessage(String str) {
        pageState = 58;
        // Page 58 with messageMode 4. Auto-hide is turned off after the dialog is shown.
        messageMode = 4;
        TipPanel.showDialog(str, 0);
        TipPanel.setChoiceMode(false);
        TipPanel.setAutoHide(false);
    }

    public static void handleServerMessage(String str) {
        // Expected format is "key`text". A key that parses as negative means an error, and the
        // text is shown as a confirm.
        String[] arrGoldBar = ExtAPI.split(str, "`");
        if (arrGoldBar[0].startsWith("-")
                && BaseUtil.intValue(arrGoldBar[0]) < 0) {
            TipPanel.showConfirm(arrGoldBar[1]);
        } else {
            String[] arrGoldBar2 = ExtAPI.split(str, "`");
            // The key has to be one of keyNames, because the index is used directly. The value is
            // stored in keyValues and selectedValue.
            int keyIndex = indexOfString(keyNames, arrGoldBar2[0]);
            selectedValue = keyValues[keyIndex] = arrGoldBar2[1];
            pageState = 52;
            layoutDetail(selectedValue);
            TipPanel.setAutoHide(false);
        }
    }

    /**
     * Resource update state machine, called every frame and always returning -1. In mode 0, stage
     * 0 lists the files, stage 1 waits for the update prompt, stage 2 downloads, and stage 3
     * handles the failure prompt. Any other mode only polls until the files count as present.
     */
    public static int checkResourceUpdate() {
        if (resLoadMode == 0) {
            if (resLoadStage == 0) { // 判断资源
                if (resList == null) {
                    resList = ConfigStore.listResources();
                    if (resList == null) {
                        // With no list yet, the failure dialog appears only once 60 s have passed
                        // since lastUpdateTime. Until then the list is requested again on every
                        // call.
                        if (PageMain.getCurTime() - lastUpdateTime >= 60000L) {
                            TipPanel.showDialog(TextRes.getText(1483, "di_\u63d0\u793a\u8d44\u65b0\u5931\u8d25", null), 0);
                            DataStore.FormModel.setSelectedIndex(TipPanel.commandKey, 1);
                            TipPanel.setAutoHide(false);
                            resLoadStage = 3;
                        }
                    } else { // 已含资源
                        // 去掉路径前缀
                        for (int j = 0; j < resList.length; j++) {
                            int lposStart = 0, lposIndex = 0;
                            while (lposIndex >= 0) {
                                lposIndex = resList[j].indexOf("/", lposStart);
                                if (lposIndex >= 0) {
                                    lposStart = lposIndex + 1;
                                }
                            }
                            resList[j] = resList[j].substring(lposStart, resList[j].length());
                        }
                        // 检测并下载资源
                        resData = new byte[resList.length][];
                        if (resList.length > 0) {
                            TipPanel.showDialog(TextRes.getText(1482, "di_\u63d0\u793a\u6e38\u620f\u5bb9\u66f4", null), 0);
                            TipPanel.setAutoHide(false);
                            TipPanel.setChoiceMode(true);
                            updatePending = true;
                            resLoadStage = 1;
                        } else { // 无资源
                            resLoadStage = 2;
                        }
                    }
                }
            } else if (resLoadStage == 1) { // 需要下载资源,是否确认
                int choice = TipPanel.waitForResult();
                if (choice == 0) {
                    resLoadStage = 2;
                    TipPanel.showMessage("");
                    TipPanel.setPanelActive(false);
                    TipPanel.setAutoHide(false);
                    updatePending = true;
                    lastUpdateTime = PageMain.getCurTime();
                } else if (choice == 1) {
                    pageState = 28;
                }
            } else if (resLoadStage == 2) { // 下载资源
                if (resList != null) {
                    int len = 0;
                    boolean finish = true;
                    // Each call fetches only the missing slots, so several calls can pass before
                    // all files arrive.
                    for (int j = 0; j < resList.length; j++) {
                        if (resData[j] == null) {
                            resData[j] = BaseRes.getData(SessionInfo.getResHost(), resPath, resList[j], false);
                            if (resData[j] != null) {
                                // The 60 s timeout below counts from the last file that arrived,
                                // not from the start of the download.
                                lastUpdateTime = PageMain.getCurTime();
                            }
                        }
                        if (resData[j] != null) {
                            len++;
                        } else {
                            finish = false;
                        }
                    }
                    // Progress title shows fetched/total, e.g. "[3/5]" with three of five files
                    // in.
                    TipPanel.setTitle(TextRes.getText(1457, "di_\u8054\u7f51\u6e38\u620f\u66f4\u65b0", null) + "...[" + len + "/" + resData.length + "]");
                    TipPanel.setTimeout(30000);

                    if (finish) {
                        if (resList.length > 0) {
                            // The clear runs before the saves below, so anything it removes cannot
                            // include the files saved in this pass.
                            if (SessionInfo.getResVersion() > ConfigStore.getResVersion()) {
                                ConfigStore.clearResources();
                            }
                            long curTime = PageMain.getCurTime();
                            // Packs the date fields as year*10000 + month*100 + day. The month is
                            // whatever BaseUtil.getField returns for Calendar.MONTH.
                            ConfigStore.setUpdateDate(BaseUtil.getField(curTime, Calendar.YEAR) * 10000
                                    + BaseUtil.getField(curTime, Calendar.MONTH) * 100
                                    + BaseUtil.getField(curTime, Calendar.DAY_OF_MONTH));
                            autoLogin2 = true;
                        }
                        for (int i = 0; i < resList.length; i++) {
                            ConfigStore.saveResource(resList[i], resData[i]);
                        }
                        pageState = 28;
                        finishResLoad();
                        // Dropping the list lets a later stage 0 request a fresh one.
                        resList = null;
                        resData = null;
                        return -1;
                    }
                    if (PageMain.getCurTime() - lastUpdateTime >= 60000L) {
                        TipPanel.showDialog(TextRes.getText(1483, "di_\u63d0\u793a\u8d44\u65b0\u5931\u8d25", null), 0);
                        DataStore.FormModel.setSelectedIndex(TipPanel.commandKey, 1);
                        TipPanel.setAutoHide(false);
                        resLoadStage = 3;
                    }
                }
            } else if (resLoadStage == 3) {
                int choice = TipPanel.waitForResult();
                // Choice 0 ends loading and drops partial downloads. Choice 1 only leaves to page
                // 28 and keeps resList and resData.
                if (choice == 0) {
                    pageState = 28;
                    finishResLoad();
                    resList = null;
                    resData = null;
                } else if (choice == 1) {
                    pageState = 28;
                }
            }
        } else {
            // 检测资源是否下载完毕
            if (resList != null) {
                byte[] placeholder = {0};
                boolean finish = true;
                for (int i = 0; i < resList.length; i++) {
                    if (resData[i] == null && BaseRes.isResExist(0)) {
                        // A one-byte placeholder marks the slot as done. No file data is kept in
                        // this mode.
                        resData[i] = placeholder;
                    }
                    if (resData[i] == null) {
                        finish = false;
                    }
                }

                if (finish) {
                    if (finish) {
                        finishResLoad();
                    }
                }
            }
        }
        return -1;
    }

    public static void drawRegistSuccess() {
        TipPanel.drawTitleFrame(TipPanel.innerX, TipPanel.innerY, 9, TipPanel.innerWidth, 3505, false);
        TipPanel.drawPanelBackground(4, TipPanel.innerX, TipPanel.innerY + TipPanel.getItemHeight(9), TipPanel.innerWidth, TipPanel.innerHeight - TipPanel.getItemHeight(9));
        TipPanel.drawPanelBackground(5, TipPanel.innerX + 5, TipPanel.innerTop + 5, sucPanelWidth, sucPanelHeight);

        DataStore.FormModel.drawGroupFull("registsuc", registSucFlag == 1, true);
        int x = TipPanel.innerX + 10;
        int y = TipPanel.innerTop + 10;
        DataStore.PanelLayout.drawEntry("registsuc", sucPanelWidth + x - 15, y, sucPanelHeight - 10);
        // 文字
        int offY = DataStore.PanelLayout.getEntry("registsuc")[5];
        BasePaint.setColor(0x7EF8C3);
        BasePaint.drawStringRect(registSucText, x, y - offY, x, y, sucPanelWidth - 15, sucPanelHeight - 10);
    }

    /**
     * The stream holds two tables. Each is a count byte followed by records of long, UTF, UTF,
     * UTF, byte and short, read in exactly this order.
     */
    public static void readServerList(String resName) {
        countryItems = new long[2][];
        countryNames2 = new String[2][];
        countryNames = new String[2][];
        countryKings = new String[2][];
        countryLevels = new byte[2][];
        countryCities = new int[2][];
        for (int tableType = 0; tableType < 2; tableType++) {
            // The count is a signed byte, so a table can hold at most 127 records.
            byte count = BaseIO.readByte(resName);
            countryItems[tableType] = new long[count];
            countryNames2[tableType] = new String[count];
            countryNames[tableType] = new String[count];
            countryKings[tableType] = new String[count];
            countryLevels[tableType] = new byte[count];
            countryCities[tableType] = new int[count];
            for (int i = 0; i < count; i++) {
                countryItems[tableType][i] = BaseIO.readLong(resName);
                countryNames[tableType][i] = BaseIO.readUTF(resName);
                countryNames2[tableType][i] = BaseIO.readUTF(resName);
                countryKings[tableType][i] = BaseIO.readUTF(resName);
                countryLevels[tableType][i] = BaseIO.readByte(resName);
                // The short widens to int with its sign kept.
                countryCities[tableType][i] = BaseIO.readShort(resName);
            }
        }
    }

    public static void sendLoginRequest(String account, String password, String oldPwd, String phoneNum, int loginFlag) {
        // These two channel ids get "@sgzbapp" appended to the account before it is packed.
        if (GameConfig.getChannelId().equals("UCZBIOS") || GameConfig.getChannelId().equals("UCDWSGIOS")) {
            account += "@sgzbapp";
        }
        String cType = "cType=" + SessionInfo.getClientType();
        // loginFlag 1 selects target list "1,3,4,91". Any other value selects "1,3,91,81".
        String packetCode = loginFlag == 1 ? "1,3,4,91" : "1,3,91,81";
        String loginData = buildLoginPacket(account, password, oldPwd, phoneNum, SessionInfo.getClientId(), SessionInfo.getClientVersion(),
                cType, packetCode, loginFlag);
        NetClient.send(1, loginData);
    }
}
