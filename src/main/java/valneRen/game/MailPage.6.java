/*
 * Draws and handles touches for customer-service screens: a question submission form, an FAQ
 * chooser, several message lists and an evaluation dialog. Everything lives in static fields, so
 * panelRect and the button rectangles must be filled in before any draw or touch method runs.
 * initLayout3 sets rowHeight, which the list builders use for every row, so it has to run before
 * them. handleTouch picks a handler from mode2, and handleAddQuestionInput hands control to
 * handleAccountInput while evaluateShown is set. Each handler stores the tapped control in
 * selectedTab2 and starts a press effect on it.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.TextRes;

/**
 * 问题提交、评价与消息列表界面。
 */
public class MailPage {
    /**
     * Key of the system-message list in DataStore.ListModel; initSysList removes and recreates the
     * list under this key.
     */
    public static final String SYS_KEY = "sys";
    /**
     * Read once when the class is initialised, so a later font change does not reach rowHeight;
     * drawQuestionPanel and handleTouch read the current height each call instead.
     */
    public static final int fontHeight = BasePaint.getFontHeight();
    public static short[] backRect2;
    public static short[] buttonRect3;
    public static short[] buttonRect4;
    public static short[] panelRect;         // 主容器区域
    public static short[] buttonRect22;
    public static short[] goodBtnRect;
    public static int[] countArray;        // FAQ选择面板区域
    public static String[] accountNames; // 问题类型
    public static String[][] accountSubs; // 各问题类型下的问题描述
    public static String addQuestionText; // 新问题输入
    public static byte actionState;
    public static String okLabel;
    public static int lastIndex;
    public static String autoFaqText;        // 自定义问题描述
    public static short[] bottomBarRect;
    public static short[] cancelRect2;
    public static short[] buttonRects;
    public static short[] listRect2;
    /**
     * selectedIndex and selectedSubIndex are 1-based, and 0 or -1 means nothing is chosen, so
     * array access always subtracts one.
     */
    public static int selectedIndex, selectedSubIndex, currentIndex2;        // 选中的问题类型索引, 选中的问题描述索引, 点中的列表项索引
    public static int currentIndex;
    public static byte selectedIndex2;
    public static byte baseOffset, ratingLevel, detailMode, mode2;
    public static int selectedTab2;
    public static long[] mailIds, mailIds2; // 当前列表的消息ID
    public static boolean phoneInputVisible, agreeChecked, detailOpen, evaluateShown; // 是否显示手机号输入, 是否已勾选同意
    public static String pendingText, phoneNumber, feedbackText; // 问题详细描述, 手机号输入, 评价输入
    public static short[] headerRect, firstTabRect, listRect, colRect, feedbackRect, contentFieldRect, agreeBoxRect, submitRect, suggestInputRect, extraRect;
    public static String[] cachedNames, faqNames; // 问题列表, FAQ列表
    public static short rowHeight; // 列表项高度
    public static int faqItemWidth; // FAQ列表项宽度
    public static String titleText;

    /**
     * 绘制提交问题面板：问题类型、问题描述、详细描述与手机号输入区域。
     */
    public static void drawQuestionPanel() {
        // Each of the three form fields is `height` tall, and they start height+10 apart at
        // offsets height+20, 2*height+30 and 3*height+40; with height 40 that gives 60, 110 and
        // 160 below panelRect[1].
        int height = TipPanel.getItemHeight(12);
        int fontH = BasePaint.getFontHeight();

        // 问题类型区域
        TipPanel.drawPanelBackground(29, panelRect[0] + 25, panelRect[1] + height + 20, panelRect[2] - 40, height);

        // 问题描述区域
        TipPanel.drawPanelBackground(29, panelRect[0] + 25, panelRect[1] + height * 2 + 30, panelRect[2] - 40, height);

        // 详细描述区域
        TipPanel.drawPanelBackground(29, panelRect[0] + 25, panelRect[1] + height * 3 + 40,
                panelRect[2] - 40, panelRect[3] - height * 4 - 65);

        BasePaint.setColor(0xFFFFFF);
        // accountName is only filled in when a valid type is selected; it is reused further down
        // for the special-type checks.
        String accountName = null;

        // selectedIndex is 1-based, so index 1 maps to accountNames[0]; 0 or -1 shows the fallback
        // "choose type" prompt.
        if (selectedIndex != -1 && selectedIndex != 0 && accountNames != null) {
            accountName = accountNames[selectedIndex - 1];
            BasePaint.drawString(accountName, panelRect[0] + 30, panelRect[1] + height + 20 + (height - fontH) / 2, 0);
        } else {
            BasePaint.drawString(TextRes.get(2495, "di_选择问题类型必选", null), panelRect[0] + 30, panelRect[1] + height + 20 + (height - fontH) / 2, 0);
        }

        if (accountNames != null && selectedIndex != -1 && selectedIndex != 0) {
            if (accountSubs != null) {
                if (selectedSubIndex != 0 && selectedSubIndex != -1) {
                    // When selectedSubIndex equals the length of the type's description list, the
                    // last slot counts as a custom description and autoFaqText is shown; with 3
                    // descriptions, a value of 3 shows autoFaqText and a value of 2 shows
                    // accountSubs[type][1]. autoFaqText must be non-null here because equals is
                    // called on it.
                    if (selectedSubIndex == accountSubs[selectedIndex - 1].length) {
                        if (autoFaqText.equals("")) {
                            BasePaint.drawString(TextRes.get(2494, "di_选择问题描述必选", null), panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, 0);
                        } else {
                            BasePaint.drawString(autoFaqText, panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, 0);
                            BasePaint.drawStringRect(autoFaqText, panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2,
                                    panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, panelRect[2] - 50, fontH);
                        }
                    } else {
                        BasePaint.drawString(accountSubs[selectedIndex - 1][selectedSubIndex - 1], panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, 0);
                    }
                } else if (selectedIndex == accountNames.length) {
                    if (autoFaqText.equals("")) {
                        BasePaint.drawString(TextRes.get(2494, "di_选择问题描述必选", null), panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, 0);
                    } else {
                        BasePaint.drawStringRect(autoFaqText, panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2,
                                panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, panelRect[2] - 50, fontH);
                    }
                } else {
                    BasePaint.drawString(TextRes.get(2494, "di_选择问题描述必选", null), panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, 0);
                }
            }
        } else {
            BasePaint.drawString(TextRes.get(2494, "di_选择问题描述必选", null), panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, 0);
        }

        // 绘制问题描述输入框及提示
        if (pendingText.equals("")) {
            BasePaint.setColor(0x9C9C9C);
            String tip = TextRes.get(2496, "di_问题详细描述长度限制", null);

            // 特殊问题类型提示
            if (selectedIndex > 0) {
                // selectedIndex > 0 is assumed to imply that accountNames is non-null here,
                // because this branch does not check it.
                accountName = accountNames[selectedIndex - 1];

                String accountCancel = TextRes.get(3056, "di_账号注销申请", null);
                String identityCancel = TextRes.get(3057, "di_实名认证解除申请", null);
                String personalInfo = TextRes.get(3135, "di_个人信息撤回", null);

                // For the three account-related request types, the generic length hint is swapped
                // for the account-cancellation hint.
                if (accountName.equals(accountCancel) || accountName.equals(identityCancel) || accountName.equals(personalInfo)) {
                    tip = TextRes.get(3058, "di_账号注销申请输入提示", null);
                }
            }

            BasePaint.drawStringRect(tip, panelRect[0] + 30, panelRect[1] + height * 3 + 45,
                    panelRect[0] + 30, panelRect[1] + height * 3 + 45, panelRect[2] - 50, panelRect[3] - height * 4 - 55);
        } else {
            BasePaint.setColor(0xFFFFFF);
            BasePaint.drawStringRect(pendingText, panelRect[0] + 30, panelRect[1] + height * 3 + 45,
                    panelRect[0] + 30, panelRect[1] + height * 3 + 45, panelRect[2] - 50, panelRect[3] - height * 4 - 50);
        }

        // 绘制手机号输入区域
        if (phoneInputVisible) {
            String label = TextRes.get(2498, "di_手机号", null);

            BasePaint.setColor(0xFFFFFF);
            BasePaint.drawString(label, panelRect[0] + 25, panelRect[1] + panelRect[3] - 15 - (height + fontH) / 2, 0);
            // The input box begins 5 px after the label and the row keeps 40 px of margin, so
            // inputWidth = panelRect[2] - labelWidth - 45; with width 400 and label 60 it is 295.
            int inputWidth = panelRect[2] - BasePaint.getStringWidth(label) - 5 - 40;

            TipPanel.drawPanelBackground(29, panelRect[0] + 30 + BasePaint.getStringWidth(label),
                    panelRect[1] + panelRect[3] - 15 - height, inputWidth, height);

            if (phoneNumber.equals("")) {
                String tip = TextRes.get(2497, "di_手机号长度限制客服", null);
                int tipWidth = BasePaint.getStringWidth(tip);

                // A hint wider than the box goes through ListRenderer under its own key with a
                // width of inputWidth-10 so it fits; a shorter hint is drawn as plain grey text.
                if (tipWidth > inputWidth) {
                    DataStore.ListRenderer.draw("MessageManager_PhoneNumTip", tip,
                            panelRect[0] + 35 + BasePaint.getStringWidth(label),
                            panelRect[1] + panelRect[3] - 15 - (height + fontH) / 2, inputWidth - 10, true, 0x9C9C9C);
                } else {
                    BasePaint.setColor(0x9C9C9C);
                    BasePaint.drawString(tip, panelRect[0] + 35 + BasePaint.getStringWidth(label),
                            panelRect[1] + panelRect[3] - 15 - (height + fontH) / 2, 0);
                }
            } else {
                BasePaint.setColor(0xFFFFFF);
                BasePaint.drawString(phoneNumber, panelRect[0] + 35 + BasePaint.getStringWidth(label),
                        panelRect[1] + panelRect[3] - 15 - (height + fontH) / 2, 0);
            }
        }

        // 绘制按钮
        TipPanel.drawButton(buttonRect22[0], buttonRect22[1], 41, buttonRect22[2], 2601, selectedTab2 == 4);

        // 账号注销申请需勾选协议
        if (selectedIndex > 0) {
            accountName = accountNames[selectedIndex - 1];

            // Only the account-cancellation type shows the agreement checkbox. agreeBoxRect holds
            // x, y, width and height in slots 0-3, the box image in slot 4 and the tick image in
            // slot 5.
            if (accountName.equals(TextRes.get(3056, "di_账号注销申请", null))) {
                short boxX = agreeBoxRect[0];
                short boxY = agreeBoxRect[1];
                short boxWidth = agreeBoxRect[2];
                short boxHeight = agreeBoxRect[3];
                short boxResId = agreeBoxRect[4];
                short checkResId = agreeBoxRect[5];
                String agreeText = TextRes.get(3054, "di_请仔细阅读并勾选同意", null);
                String agreementText = TextRes.get(3059, "di_游戏账号注销协议", null);


                // 绘制复选框
                BaseRes.drawPng(boxResId, boxX, boxY, 0);
                if (agreeChecked) {
                    // The tick image is drawn 5 px above the box.
                    BaseRes.drawPng(checkResId, boxX, boxY - 5, 0);
                }

                // 绘制同意文字
                int lineX = boxX + boxWidth + 5;
                int lineY = boxY + (boxHeight - fontH) / 2;

                BasePaint.setColor(0xFF7F50);
                BasePaint.drawString(agreeText, lineX, lineY, 0);
                BasePaint.setColor(0xCCCCCC);
                BasePaint.drawString(agreementText, lineX + BasePaint.getStringWidth(agreeText), lineY, 0);
                // Underlines only the agreement title: the line sits at lineY+fontH and runs from
                // the end of the prompt text across the title width.
                BasePaint.drawLine(lineX + BasePaint.getStringWidth(agreeText), lineY + fontH,
                        lineX + BasePaint.getStringWidth(agreeText) + BasePaint.getStringWidth(agreementText), lineY + fontH);
            }
        }
    }

    /**
     * 初始化文档列表区域与两个标签按钮。
     */
    public static void initLayout3() {
        // Two text lines with 2 px padding each, with a floor of 50; fontHeight 20 gives 44, which
        // is raised to 50, while 24 gives 52. The list builders use this value for every row.
        rowHeight = (short) ((fontHeight + 2) * 2);
        if (rowHeight < 50) {
            rowHeight = 50;
        }

        // 清空现有列表
        DataStore.ListModel.clearAll();

        // 创建文档列表
        DataStore.ListModel.addList("doc", new short[]{
                panelRect[0],
                (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10),
                (short) (panelRect[2] - 20),
                (short) (panelRect[3] - TipPanel.getItemHeight(12) - 10)
        });

        // 计算按钮尺寸和位置
        int width2 = TipPanel.getItemWidth(6);
        int width3 = TipPanel.getItemWidth(5);
        int height2 = TipPanel.getItemHeight(5);
        int buttonSpacing = 5;
        int buttonTotalWidth = width2 * 4 + 15;
        // The gap between the tabs drops to 0 when four width2-wide buttons plus 15 px would be
        // wider than the panel.
        int spacing = buttonTotalWidth > panelRect[2] ? 0 : buttonSpacing;
        TipPanel.getItemHeight(12);

        // 重置选择索引
        selectedIndex2 = 0;

        // 计算两个按钮的位置和尺寸
        firstTabRect = new short[]{(short) (panelRect[0] + 5), (short) (panelRect[1]), (short) (width3), (short) (height2)};
        // The second tab sits just right of the first: x = panelRect[0] + 5 + width3 + spacing +
        // 5.
        listRect2 = new short[]{
                (short) (panelRect[0] + 5 + width3 + spacing + 5),
                (short) (panelRect[1]),
                (short) (width3),
                (short) (height2)
        };

        baseOffset = -1;
    }

    /**
     * 按当前模式处理触摸事件，更新选中状态。
     */
    public static int handleTouch() {
        // mode2 chooses the handler: 0 is the message list screen, 1 the FAQ input and 2 the
        // add-question form. This method always returns -1.
        if (mode2 == 0) {
            if (BaseInput.isPointerAction(1, buttonRect3[0], buttonRect3[1], buttonRect3[2], buttonRect3[3])) {
                selectedTab2 = 1;
                actionState = 0;
                TipPanel.startPress(buttonRect3[0], buttonRect3[1], buttonRect3[2], buttonRect3[3]);
            } else if (BaseInput.isPointerAction(1, backRect2[0], backRect2[1], backRect2[2], backRect2[3])) {
                selectedTab2 = 0;
                TipPanel.startPress(backRect2[0], backRect2[1], backRect2[2], backRect2[3]);
            } else if (BaseInput.isPointerAction(1, bottomBarRect[4], bottomBarRect[5], bottomBarRect[6], bottomBarRect[7])) {
                selectedTab2 = 3;
                TipPanel.startPress(bottomBarRect[4], bottomBarRect[5], bottomBarRect[6], bottomBarRect[7]);
            } else {
                // When nothing is hit, selectedTab2 falls back to 2, the same value a list-row hit
                // sets.
                selectedTab2 = 2;
            }

            if (mailIds2 != null && mailIds2.length > 0) {
                int fontH = BasePaint.getFontHeight();
                int height = TipPanel.getItemHeight(12);
                int j;

                for (j = 0; j < mailIds2.length; ++j) {
                    // Row j starts at panelRect[1] + height + fontH + 25 + j*(fontH+15) and is
                    // height+5 tall; with fontH 20 and height 40, row 0 starts 85 below the panel
                    // top and row 1 starts 120 below it.
                    if (BaseInput.isPointerAction(1, panelRect[0] + 5,
                            panelRect[1] + height + fontH + 25 + j * (fontH + 10) + j * 5,
                            panelRect[2], height + 5)) {
                        selectedTab2 = 2;
                        actionState = 0;
                        currentIndex2 = j;
                        // The press area is worked out from cachedNames.length, so cachedNames
                        // must be non-null whenever mailIds2 has entries.
                        TipPanel.startPress(panelRect[0] + 5, panelRect[1] + height + fontH + 20, panelRect[2],
                                cachedNames.length * (fontH + 10) + j * 5);
                        // Stops at the first row hit, so overlapping rows go to the lower index.
                        return -1;
                    }
                }
            }
        } else if (mode2 == 1) {
            onFaqInput();
        } else if (mode2 == 2) {
            handleAddQuestionInput();
        }

        return -1;
    }


    public static void drawFaqList() {
        // Draws the FAQ chooser inside the countArray rectangle; the y of each row comes from the
        // "ChooseFAQ" form, whose items are keyed "ChooseFAQname" plus the index.
        TipPanel.drawPanelBackground(4, countArray[0], countArray[1], countArray[2], countArray[3]);
        // This local shadows the field of the same name and holds the form's selected row, not the
        // question type.
        byte selectedIndex = DataStore.FormModel.getSelectedIndex("ChooseFAQ");
        for (int i = 0; i < faqNames.length; i++) {
            TipPanel.drawPanelBackground(25, countArray[0] + 20,
                    DataStore.FormModel.getItemY("ChooseFAQ", "ChooseFAQname" + i),
                    faqItemWidth, TipPanel.getItemHeight(12));
            if (i == selectedIndex) {
                // The highlight reaches 5 px past the item background on every side and is drawn
                // after it, so the name is drawn over both.
                TipPanel.drawPanelBackground(3, countArray[0] + 15, DataStore.FormModel.getItemY("ChooseFAQ", "ChooseFAQname" + i) - 5, faqItemWidth + 10, TipPanel.getItemHeight(12) + 10);
            }
            BasePaint.setColor(0xFAC256);
            // Centres the name across the full countArray width and vertically within one item
            // height.
            BasePaint.drawString(faqNames[i], countArray[0] + (countArray[2] - BasePaint.getStringWidth(faqNames[i])) / 2, DataStore.FormModel.getItemY("ChooseFAQ", "ChooseFAQname" + i) + (TipPanel.getItemHeight(12) - BasePaint.getFontHeight()) / 2, 0);
        }
    }

    /**
     * 初始化系统消息列表。
     */
    public static void initSysList() {
        // Removing the list before adding it lets repeated calls rebuild it without keeping old
        // rows.
        DataStore.ListModel.removeList(SYS_KEY);
        // Unlike the other lists, this one is 15 px shorter than the panel area below the header
        // rather than 10.
        DataStore.ListModel.addList(SYS_KEY, new short[]{
                panelRect[0],
                (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10),
                (short) (panelRect[2] - 20),
                (short) (panelRect[3] - TipPanel.getItemHeight(12) - 15)
        });

        // 添加列表项
        mailIds = collectIdsByType(50, 2);
        // One row of rowHeight is added per returned id, so row i matches mailIds[i]; if
        // initLayout3 has not run yet, rowHeight is still 0.
        int length = mailIds.length;
        for (int i = 0; i < length; i++) {
            DataStore.ListModel.addItem(SYS_KEY, rowHeight);
        }
    }

    /**
     * 初始化文档列表。
     */
    public static void initDocList() {
        DataStore.ListModel.removeList("doc"); // 移除现有列表

        // 创建新的列表
        DataStore.ListModel.addList("doc", new short[]{
                panelRect[0],
                (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10),
                (short) (panelRect[2] - 20),
                (short) (panelRect[3] - TipPanel.getItemHeight(12) - 10)
        });
        // Clears the rows of the newly created list before adding one row per entry of mailIds.
        DataStore.ListModel.clearItems("doc");
        mailIds = collectIdsByType(16, 2);
        int length = mailIds.length;
        for (int i = 0; i < length; i++) {
            DataStore.ListModel.addItem("doc", rowHeight);
        }
    }

    /**
     * 处理添加新问题的输入。
     */
    public static int handleAddQuestionInput() {
        // While the evaluation dialog is open, all touches go to handleAccountInput and this
        // method returns 0 without reading the question input.
        if (evaluateShown) {
            handleAccountInput();
            return 0;
        } else if (BaseInput.isPointerAction(1, backRect2[0], backRect2[1], backRect2[2], backRect2[3])) {
            selectedTab2 = 0;
            TipPanel.startPress(backRect2[0], backRect2[1], backRect2[2], backRect2[3]);
        } else if (BaseInput.isPointerAction(1, buttonRect22[0], buttonRect22[1], buttonRect22[2], buttonRect22[3])) {
            selectedTab2 = 3;
            TipPanel.startPress(buttonRect22[0], buttonRect22[1], buttonRect22[2], buttonRect22[3]);
        } else if (BaseInput.isPointerAction(1, buttonRect4[0], buttonRect4[1], buttonRect4[2], buttonRect4[3])) {
            selectedTab2 = 2;
            TipPanel.startPress(buttonRect4[0], buttonRect4[1], buttonRect4[2], buttonRect4[3]);
        } else if (BaseInput.isPointerAction(1, extraRect[0], extraRect[1], extraRect[2], extraRect[3] + 5)) {
            selectedTab2 = 4;
            TipPanel.startPress(extraRect[0], extraRect[1], extraRect[2], extraRect[3]);
        }

        String inputText = BaseInput.getText("addnewques_input");
        // Takes new text only when it is non-empty and differs from the stored value, then clears
        // the buffer so the same text is not read again next frame. addQuestionText must be
        // non-null.
        if (!inputText.equals("") && !addQuestionText.equals(inputText)) {
            addQuestionText = inputText;
            BaseInput.clearText("addnewques_input");
        }
        // The message-detail panel gets its own input pass every frame, after the hit tests.
        DataStore.PanelLayout.handleInput("CS_conns_msgdetail", 3);
        return -1;
    }

    /**
     * 根据当前模式执行对应分支逻辑。
     */
    public static void dispatchMode() {
        // detailMode picks the content: 0 the mail detail, 1 the mailer list, 2 a dialog result, 3
        // a ChatPanel update.
        if (detailMode == 0) {
            drawMailDetail();
        } else if (detailMode == 1) {
            drawMailerList();
        } else if (detailMode == 2) {
            int result = FightManager.handleDialog();
            // A result of 0 means the dialog is still open. -1 cancels, 1 confirms, and any other
            // value is ignored.
            if (result != 0) {
                if (result == -1) {
                    FightManager.onCancel();
                } else if (result == 1) {
                    FightManager.onConfirm();
                }
            }
        } else if (detailMode == 3) {
            ChatPanel.updateSubState();
        }
    }

    /**
     * 初始化消息事件列表。
     */
    public static void initItemList() {
        // Rebuilds the event list under a fixed key the same way as initSysList, with one row per
        // id found.
        DataStore.ListModel.removeList("message_event_itemlist");

        // 创建新的列表
        DataStore.ListModel.addList("message_event_itemlist", new short[]{
                panelRect[0],
                (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10),
                (short) (panelRect[2] - 20),
                (short) (panelRect[3] - TipPanel.getItemHeight(12) - 10)
        });

        mailIds = collectIdsByType(18, 2);
        int length = mailIds.length;
        for (int i = 0; i < length; i++) {
            DataStore.ListModel.addItem("message_event_itemlist", rowHeight);
        }
    }

    public static int handleAccountInput() {
        // When checkReturnOnly gives 0, the page returns and this frame's taps and text are
        // skipped.
        if (DialogScreen.checkReturnOnly() == 0) {
            PageMain.invokeReturn();
            return 0;
        }

        // The rectangles are tested in a fixed order and only the first hit counts, giving
        // selectedTab2 values 0 to 5.
        if (BaseInput.isPointerAction(1, buttonRects[0], buttonRects[1], buttonRects[2], buttonRects[3])) {
            selectedTab2 = 0;
            TipPanel.startPress(buttonRects[0], buttonRects[1], buttonRects[2], buttonRects[3]);
        } else if (BaseInput.isPointerAction(1, cancelRect2[0], cancelRect2[1], cancelRect2[2], cancelRect2[3])) {
            selectedTab2 = 1;
            TipPanel.startPress(cancelRect2[0], cancelRect2[1], cancelRect2[2], cancelRect2[3]);
        } else if (BaseInput.isPointerAction(1, headerRect[0], headerRect[1], headerRect[2], headerRect[3])) {
            selectedTab2 = 2;
            TipPanel.startPress(headerRect[0], headerRect[1], headerRect[2], headerRect[3]);
        } else if (BaseInput.isPointerAction(1, colRect[0], colRect[1], colRect[2], colRect[3])) {
            selectedTab2 = 3;
            TipPanel.startPress(colRect[0], colRect[1], colRect[2], colRect[3]);
        } else if (BaseInput.isPointerAction(1, feedbackRect[0], feedbackRect[1], feedbackRect[2], feedbackRect[3])) {
            selectedTab2 = 4;
            TipPanel.startPress(feedbackRect[0], feedbackRect[1], feedbackRect[2], feedbackRect[3]);
        } else if (BaseInput.isPointerAction(1, goodBtnRect[0], goodBtnRect[1], goodBtnRect[2], goodBtnRect[3])) {
            selectedTab2 = 5;
            TipPanel.startPress(goodBtnRect[0], goodBtnRect[1], goodBtnRect[2], goodBtnRect[3]);
        }

        String inputText = BaseInput.getText("CS_conns_Evaluate_input");
        // Uses the same take-and-clear rule as the question input; feedbackText must be non-null.
        if (!inputText.equals("") && !feedbackText.equals(inputText)) {
            feedbackText = inputText;
            BaseInput.clearText("CS_conns_Evaluate_input");
        }

        return -1;
    }

}
