/*
 * Runs several dialog panels from shared static state: a battle-result text panel, an enemy-loss
 * panel with a generals tab and a wounded-troops tab, a rating and feedback form, a message detail
 * view and a pop-up question chooser. Layout methods (initLayout, initMessageDetail,
 * showChooseFAQ) derive rectangles from DialogScreen.dialogRect, detailPanelRect and the screen
 * size and keep them in fields, so they must run before the draw and input code that reads those
 * fields. Input handlers change focus, tab and choice bytes that the draw methods read on the next
 * frame. They return 0 to finish the panel and -1 to keep it running. List contents and scroll
 * state live in DataStore models addressed by string keys such as "battle" and "battleloseGene".
 */
package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.data.ArmyData;
import valneRen.data.TextRes;

public class MailPage {
    public static int selectedType;
    public static short[] enemyRect;
    public static int selectedQuestion;
    public static String autoFaqText;
    public static String pendingText;
    public static String promptBody;
    public static byte detailFocus;
    public static boolean faqShown;
    public static byte faqSource;
    public static short[] statusBounds;
    public static boolean inputActive;
    public static short[] bannerArea;
    public static boolean faqActive;
    public static final String MENU_KEY = "menu";
    public static short[] faqArea;
    public static short[] replyInputRect;
    public static boolean battleEneGeneDone;
    public static short[] extraRect;
    public static String[][] messageSenders;
    public static int selectedIndex;
    public static String[][] messageContents;
    public static byte loseFocus;
    /**
     * Chooses what drawEnemyLosePanel puts under the tabs: 0 draws the captured-generals list, 1
     * draws the wounded table, any other value draws neither.
     */
    public static byte loseTab;
    public static String replyText;
    public static boolean replyFocused;
    public static short[] woundedTypes;
    public static short[] backButtonRect;
    public static short[] backRoi;
    public static int eneLoseFocus;
    public static String okTitle;
    public static int eneLoseTab;
    public static int messageIndex;
    public static byte feedbackRating;
    public static String[][] answerList;
    public static String addQuestionText;
    public static short[] headerArea;
    public static short[] middleOptionRect;
    public static short[] lastOptionRect;
    public static short[][][] deadCountsList;
    public static short[] feedBackEditRoi;
    public static short[][][] woundedCountsList;
    public static short[] goodButtonRoi2;
    public static short[] bottomButtonRoi2;
    /**
     * Index into answerList, deadCountsList and woundedCountsList, used by the draw methods
     * whenever isReady() is false.
     */
    public static int currentCell;
    public static byte pageMode;
    public static short[] actionRect;
    /**
     * Focus inside the result panel: 0 while the scrolling text has focus, 1 once the action area
     * has focus; handleResultInput returns 0 on a close request only in state 1.
     */
    public static byte battleChoice;
    public static String[] enemyNames;
    public static short[][] deadCounts;
    /**
     * Set to 2 by initMessageDetail once the message detail layout has been built.
     */
    public static byte csState;
    public static short[][] woundedCounts;
    public static short[] circleRoi;
    public static int[] faqPanelRect;
    public static boolean detailOpen;
    public static String[] faqNames;
    public static int faqItemWidth;
    public static String battleResult;
    public static short[] detailPanelRect;
    public static final String SYS_KEY = "sys";
    public static byte processFocus;
    public static int totalPages;
    public static short[] titleRect;
    public static int currentPage;
    /**
     * Read once when the class loads, so later changes to the screen height are not picked up.
     */
    public static int screenHeight = BaseUtil.getScreenH();
    public static final int fontHeight = BasePaint.getFontHeight();
    public static final int itemHeight = TipPanel.getItemHeight(8);
    /**
     * Visible height of the wounded list; drawWoundedList draws rows only while they start above
     * top plus this value.
     */
    public static int viewHeight;
    public static int[] cachedCounts;
    public static long cachedTime;

    // 战斗结果面板输入处理
    public static int handleResultInput(int prev) {
        // Anything other than 0 from checkReturnState lets the panel handle input; a 0 ends the
        // panel at once with no other state change.
        if (DialogScreen.checkReturnState(prev == 0) == 0) {
            return 0;
        }
        // Input is only processed while the menu state is 0; state 2 is handled below as a request
        // to close.
        int status = TipPanel.getMenuState();
        boolean closeMenu = false;
        if (status == 0) {
            // The mode argument is 3 while the text has focus (battleChoice 0) and 2 otherwise, so
            // the text list only takes full input while it holds focus.
            int touch = DataStore.PanelLayout.handleInput("battle", battleChoice == 0 ? 3 : 2);
            // Focus moves to the action area on touch result 2, or when entry value 3 has reached
            // entry value 7 while the text has focus; handleBattleListInput uses the same test.
            if (touch == 2 || (DataStore.PanelLayout.getEntry("battle")[3]
                    >= DataStore.PanelLayout.getEntry("battle")[7] && battleChoice == 0)) {

                battleChoice = 1;
                if (touch == 2) {
                    // Clears input only for the touch case, so the event that moved focus is not
                    // handled again this frame.
                    BaseInput.clearState();
                }
            }
            // A pointer action inside actionRect starts the press feedback and gives the action
            // area focus in the same frame.
            if (BaseInput.isPointerAction(1, actionRect[0], actionRect[1],
                    actionRect[2], actionRect[3])) {

                TipPanel.startPress(actionRect[0], actionRect[1], actionRect[2], actionRect[3]);

                battleChoice = 1;
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                TipPanel.resetPressTimer();

                battleChoice = 1;

                BaseInput.clearState();
            } else if (battleChoice == 1) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    battleChoice = 0;
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    closeMenu = true;
                }
            }
        }
        // A close request (by key or by menu state 2) returns 0 only when battleChoice is 1;
        // otherwise input is cleared and -1 keeps the panel open.
        if (closeMenu || status == 2) {
            if (battleChoice == 1) {
                return 0;
            }
            BaseInput.clearState();
        }
        return -1;
    }

    // 敌方被俘面板（enemylose）
    public static void drawEnemyLosePanel() {
        // The background and title bar are drawn 20 px wider than dialogRect on both sides (x
        // minus 20, width plus 40), and the background begins just under the title bar.
        TipPanel.drawPanelBackground(24, DialogScreen.dialogRect[0] - 20,
                DialogScreen.dialogRect[1] + DialogScreen.titleHeight - 5,
                DialogScreen.dialogRect[2] + 40,
                DialogScreen.dialogRect[3] - DialogScreen.titleHeight + 5);
        TipPanel.drawTitleBar(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1],
                DialogScreen.titleBarType, DialogScreen.dialogRect[2] + 40, 305, false);
        DialogScreen.drawReturnButton();
        DataStore.TabGroup.draw("enemylose");
        if (loseTab == 0) {
            drawLoseGenes();
        } else if (loseTab == 1) {
            drawWoundedList();
        }
        // The form group is drawn after the tab content, and it shows focus only when loseFocus is
        // 1.
        DataStore.FormModel.drawGroupFull("enemylose", loseFocus == 1, true);
    }

    // 问题完成反馈界面布局
    public static void initLayout() {
        short[] rect = DialogScreen.dialogRect;
        // The feedback area uses the dialog's content band: x and width from dialogRect[0] and
        // [2], y and height from dialogRect[4] and [5].
        backRoi = new short[]{rect[0], rect[4], rect[2], rect[5]};

        okTitle = TextRes.getText(2499, "di_\u95ee\u9898\u5b8c\u6bd5\u611f\u8c22\u54a8\u8be2", null);
        addQuestionText = "";
        // The rating starts at 3 and the extra text starts empty each time the layout is rebuilt.
        feedbackRating = 3;

        // Title height is measured with 10 px padding on each side, and the option row is placed
        // under it plus one font height.
        int titleH = TipPanel.measureWrappedHeight(okTitle, backRoi[2] - 20);

        int optWidth = BaseRes.getResWidth(8551, 0);
        int optHeight = BaseRes.getResHeight(8551, 0);
        String labelFull = TextRes.getText(2582, "di_\u6ee1\u610f", null);
        String labelHalf = TextRes.getText(2583, "di_\u4e00\u822c", null);
        String labelEmpty = TextRes.getText(2584, "di_\u4e0d\u6ee1\u610f", null);
        String labelRecord = TextRes.getText(2585, "di_\u610f\u89c1\u53cd\u9988", null);

        // 三个评价选项之间的间距
        int optEmpty = (backRoi[2] - (optWidth * 3 + 15 + BasePaint.getStringWidth(labelFull + labelHalf + labelEmpty))) / 4;
        int optItemWidth = optWidth + 5;
        short optH = (short) optHeight;

        // Each option rect covers its icon, 5 px of padding and its label, so its width is label
        // width plus optWidth plus 5.
        headerArea = new short[]{(short) (backRoi[0] + optEmpty),
                (short) (backRoi[1] + 10 + titleH + BasePaint.getFontHeight()),
                (short) (BasePaint.getStringWidth(labelFull) + optItemWidth), optH};

        // The middle option starts one gap after the end of the first option: first x plus gap
        // plus icon plus 5 plus the first label's width.
        middleOptionRect = new short[]{(short) (headerArea[0] + optEmpty + optWidth + 5 + BasePaint.getStringWidth(labelFull)),
                headerArea[1],
                (short) (BasePaint.getStringWidth(labelHalf) + optItemWidth), optH};

        lastOptionRect = new short[]{(short) (middleOptionRect[0] + optEmpty + optWidth + 5 + BasePaint.getStringWidth(labelHalf)),
                headerArea[1],
                (short) (optItemWidth + BasePaint.getStringWidth(labelEmpty)), optH};

        // The edit box starts to the right of its label and is placed one font height and 10 px
        // under the option row; its height is whatever the area has left below that row, minus two
        // font heights and padding.
        feedBackEditRoi = new short[]{(short) (backRoi[0] + 10 + BasePaint.getStringWidth(labelRecord)),
                (short) (headerArea[1] + headerArea[3] + BasePaint.getFontHeight() + 10),
                (short) (backRoi[2] - 30 - BasePaint.getStringWidth(labelRecord)),
                (short) (backRoi[1] + backRoi[3] - headerArea[1] - headerArea[3] - BasePaint.getFontHeight() - 5
                        - BasePaint.getFontHeight() - 10)};

        //取消按钮
        bottomButtonRoi2 = new short[]{backRoi[0], (short) DialogScreen.buttonY,
                (short) TipPanel.getItemWidth(40), (short) TipPanel.getItemHeight(40)};

        //提交按钮
        goodButtonRoi2 = new short[]{(short) (backRoi[0] + backRoi[2] - TipPanel.getItemWidth(40)), (short) DialogScreen.buttonY,
                (short) TipPanel.getItemWidth(40), (short) TipPanel.getItemHeight(40)};
    }

    // 敌方被俘面板输入处理
    public static int handleEnemyLoseInput(int prev) {
        // Same early exit as handleResultInput: a 0 from checkReturnState ends the panel without
        // further input.
        if (DialogScreen.checkReturnState(prev == 0) == 0) {
            return 0;
        }
        int status = TipPanel.getMenuState();
        boolean confirmed = false;
        if (status == 0) {
            // The old tab is saved so that, further down, a tab change triggers a tab rebuild
            // instead of list input in that frame.
            int prevTab = eneLoseTab;
            DataStore.TabGroup.handleInput("enemyEnelose", 3);
            eneLoseTab = (byte) DataStore.TabGroup.getSelectedIndex("enemyEnelose");
            // When the form has focus and its first item is selected, key 1 (single or held) moves
            // focus back up to the list.
            if (eneLoseFocus == 1 && DataStore.FormModel.getSelectedIndex("enemyEnelose") == 0
                    && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                eneLoseFocus = 0;
                BaseInput.clearState();
            }
            // Key 262144 moves focus to the form's last item and returns at once, so no other
            // handler sees this frame's input.
            if (BaseInput.isSingleKeyPressed(262144)) {
                TipPanel.resetPressTimer();
                eneLoseFocus = 1;
                DataStore.FormModel.setSelectedIndex("enemyEnelose", DataStore.FormModel.getItemCount("enemyEnelose") - 1);
                BaseInput.clearState();
                return -1;
            }
            // The form takes full input (mode 3) only when it has focus; a command ending in "2"
            // confirms, and one ending in "1" only moves focus to the form.
            String command = DataStore.FormModel.handleInput("enemyEnelose", eneLoseFocus != 1 ? 2 : 3);
            if (command.endsWith("2")) {
                BaseInput.clearState();
                confirmed = true;
            } else if (command.endsWith("1")) {
                eneLoseFocus = 1;
                return -1;
            }
            int tab = eneLoseTab;
            // List input is routed only when the tab did not change this frame; a negative result
            // from a list handler leaves eneLoseFocus unchanged.
            if (prevTab == tab) {
                int focus;
                if (tab == 0) {
                    focus = handleGeneListInput();
                } else if (tab == 1) {
                    focus = handleBattleListInput();
                } else {
                    focus = -1;
                }
                if (focus >= 0) {
                    eneLoseFocus = (byte) focus;
                }
            } else if (tab == 0) {
                showGeneTab();
            } else if (tab == 1) {
                showBattleTab();
            }
        }
        // Parsed as (status != 2 && !confirmed) || eneLoseFocus != 1, so 0 is returned only when
        // the form has focus and either the menu state is 2 or a confirm command arrived.
        if (status != 2 && !confirmed || eneLoseFocus != 1) {
            return -1;
        }
        return 0;
    }

    // 敌方被俘将领列表
    public static void drawLoseGenes() {
        // An empty list draws a placeholder message in enemyRect instead of rows and skips the
        // list's input and clipping.
        if (DataStore.ListModel.getItemCountByName("battleloseGene") <= 0) {
            TipPanel.drawPanelBackground(5, enemyRect[0], enemyRect[1], enemyRect[2], enemyRect[3]);
            String label3 = TextRes.getText(1664, "di_\u65e0\u88ab\u4fd8\u5c06\u9886", null);
            TipPanel.drawOutlinedString(label3, enemyRect[0] + 5, enemyRect[1] + 5, 8321219, 0, 0);
            return;
        }

        int areaX = DataStore.ListModel.getBoundsByName("battleloseGene")[0];
        int areaY = DataStore.ListModel.getBoundsByName("battleloseGene")[1];
        int areaW = DataStore.ListModel.getBoundsByName("battleloseGene")[2];
        int areaH = DataStore.ListModel.getBoundsByName("battleloseGene")[3];

        // The list takes its input before the draw, so this frame's selection and scroll changes
        // are shown at once.
        DataStore.ListModel.handleInput("battleloseGene", areaX + areaW, areaY, areaH);

        // Bounds value 5 is the total content height, so each cell gets an equal share minus 3 px
        // of spacing; e.g. 300 over 3 items gives 97.
        int cellH = DataStore.ListModel.getBoundsByName("battleloseGene")[5] / DataStore.ListModel.getItemCountByName("battleloseGene") - 3;
        int scrollY = DataStore.ListModel.getBoundsByName("battleloseGene")[4];

        // The old clip is saved so that rows scrolled partly out of the list area are cut off, and
        // it is restored after the loop.
        int[] preClip = BasePaint.getClip();
        BasePaint.setClip(areaX, areaY, areaW, areaH);

        for (int i = 0; i < DataStore.ListModel.getItemCountByName("battleloseGene"); i++) {
            int boxY = DataStore.ListModel.getItemOffsetByName("battleloseGene", i);
            // A row is drawn only if some part of it, after scrolling by bounds value 4, lies
            // between 0 and the area height.
            if (boxY + cellH - scrollY > 0 && boxY - scrollY <= areaH) {
                boolean selected = DataStore.ListModel.getSelectedByName("battleloseGene") == i && loseFocus == 0;

                int frameY = areaY + boxY;
                TipPanel.drawPanelBackground(5, areaX, frameY - scrollY, areaW, cellH);

                int textY = areaY - scrollY + boxY;
                // The names come from enemyNames when isReady() is true, otherwise from answerList
                // for currentCell; only the first three newline-separated lines are drawn.
                String[] lines = ExtAPI.split(isReady() ? enemyNames[i] : answerList[currentCell][i], "\n");
                int lineCount = lines.length;
                if (lineCount > 3) {
                    lineCount = 3;
                }

                int textX = areaX + 5;
                TipPanel.drawColorString(lines[0], textX, textY, 0, 13421772);

                for (int line = 1; line < lineCount; line++) {
                    // Lines after the first are drawn 20 px apart in a different color from the
                    // first line.
                    TipPanel.drawColorString(lines[line], textX, textY + line * 20, 0, 3328089);
                }

                // The selection frame is drawn after the text, 2 px wider on each side, 3 px
                // higher and 6 px taller than the cell, and only while the list has focus.
                if (selected) {
                    frameY -= 3;
                    TipPanel.drawPanelBackground(3, areaX - 2, frameY - scrollY, areaW + 4, cellH + 6);
                }
            }
        }

        BasePaint.setClip(preClip[0], preClip[1], preClip[2], preClip[3]);
    }

    // 客服消息详情布局
    public static void initMessageDetail() {
        // titleRect, detailPanelRect and a valid messageIndex must already be set before this
        // runs.
        int lineHeight = BasePaint.getFontHeight();
        detailFocus = 0;
        selectedIndex = -1;
        // The back button is placed 10 px to the left of titleRect, at the same y.
        backButtonRect = new short[]{(short) (titleRect[0] - 10 - TipPanel.getItemWidth(41)), titleRect[1],
                (short) TipPanel.getItemWidth(41), (short) TipPanel.getItemHeight(41)};

        short[] inputRect = new short[4];
        inputRect[0] = (short) (detailPanelRect[0] + 20);
        // The reply input sits at the bottom of the panel, above a resource image's height, with
        // room for one line plus 10 px.
        inputRect[1] = (short) (detailPanelRect[1] + detailPanelRect[3] - lineHeight - 10 - BaseRes.getResHeight(10105, 0));
        inputRect[2] = (short) (detailPanelRect[2] - 40);
        inputRect[3] = (short) (lineHeight + 10);
        replyInputRect = inputRect;

        short[] listRect = new short[4];
        listRect[0] = (short) (detailPanelRect[0] + 25);
        listRect[1] = (short) (detailPanelRect[1] + TipPanel.getItemHeight(12) + 15 + lineHeight);
        listRect[2] = (short) (detailPanelRect[2] - 50 - 20);
        int twoLines = lineHeight * 2;
        listRect[3] = (short) (detailPanelRect[3] - TipPanel.getItemHeight(12) - 20 - twoLines - 20 - BaseRes.getResHeight(10105, 0));

        // The old layout entry is removed before adding, so calling this again swaps in the new
        // rectangle.
        DataStore.PanelLayout.removeEntry("CS_conns_msgdetail");
        DataStore.PanelLayout.addEntry("CS_conns_msgdetail", listRect);

        // 文字可用宽度，扣除时间戳所占宽度
        int textWidth = listRect[2] - 5 - 10 - BasePaint.getStringWidth("2222\u5e7422\u670822\u65e5 22:22");
        int totalH = 0;
        for (int i = 0; i < messageContents[messageIndex].length; i++) {
            int rowH = TipPanel.measureWrappedHeight(messageSenders[messageIndex][i] + ":" + messageContents[messageIndex][i], textWidth) + 5;
            if (rowH < twoLines) {
                rowH = twoLines;
            }
            totalH = totalH + rowH + 5;
        }
        DataStore.PanelLayout.setRange("CS_conns_msgdetail", listRect[2], totalH);
        // When the content is taller than the list, the offset is set to the overflow, so the view
        // opens scrolled to the end.
        if (totalH > listRect[3]) {
            DataStore.PanelLayout.setOffset("CS_conns_msgdetail", totalH - listRect[3]);
        }
        replyText = "";
        replyFocused = false;
        csState = 2;
    }

    // 敌方将领列表输入处理
    public static int handleGeneListInput() {
        // The result is compared with the item count, meaning one step past the last item, and
        // with the bands at -100 or below and 10000 or above.
        int result = DataStore.ListModel.handleKeyInput("battleEneGene", eneLoseFocus == 0 ? 3 : 2);
        // With no items and the list holding focus, 1 is returned so the caller moves focus to the
        // form.
        if (DataStore.ListModel.getItemCountByName("battleEneGene") <= 0 && eneLoseFocus == 0) {
            return 1;
        }
        if (result == DataStore.ListModel.getItemCountByName("battleEneGene") && eneLoseFocus == 0) {
            eneLoseFocus = 1;
            BaseInput.clearState();
            return 1;
        }
        // Results in either outer band give focus back to the list and clear input; 0 is returned
        // so the caller keeps eneLoseFocus at 0.
        if (result <= -100) {
            eneLoseFocus = 0;
            BaseInput.clearState();
            return 0;
        }
        if (result >= 10000) {
            eneLoseFocus = 0;
            BaseInput.clearState();
            return 0;
        }
        return -1;
    }

    // 我方伤兵列表
    public static void drawWoundedList() {
        TipPanel.drawPanelBackground(5, enemyRect[0], enemyRect[1], enemyRect[2], enemyRect[3]);
        int left = enemyRect[0] + 5;
        int top = enemyRect[1] + 5;
        short[][] woundedRows = null;
        if (woundedTypes.length > 0) {
            short[] entry = DataStore.PanelLayout.getEntry("battle");
            // The column width grows by 20 when drawScrollBar returns false, so the table also
            // uses the space a scroll bar would take.
            int listW = entry[2] + (DataStore.PanelLayout.drawScrollBar("battle", entry[0] + entry[2], entry[1] + 5, entry[3] - 10) ? 0 : 20);
            int headerY = top - entry[5];
            // Columns sit at 0, 1/3 and 2/3 of the width from left; e.g. width 300 and left 105
            // gives columns at 205 and 305.
            int deadX = listW / 3 + left;
            int woundedX = listW * 2 / 3 + left;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(entry[0], entry[1], listW, entry[3]);
            // The header scrolls with entry value 5 and is drawn only while its lower edge is
            // below top.
            if (headerY + fontHeight > top) {
                TipPanel.drawColorString(TextRes.getText(843, "di_\u5175\u79cd", null), left + 15, headerY, 0, 3381657);
                TipPanel.drawColorString(TextRes.getText(1665, "di_\u9635\u4ea1", null), deadX, headerY, 0, 3381657);
                TipPanel.drawColorString(TextRes.getText(945, "di_\u4f24\u5175", null), woundedX, headerY, 0, 3381657);
            }
            int firstRowY = headerY + fontHeight;
            short[][] deadRows;
            // Rows are [type, count] pairs, taken from deadCounts and woundedCounts when isReady()
            // is true, otherwise from the per-cell lists; a missing list leaves that column null.
            if (isReady()) {
                deadRows = deadCounts;
                woundedRows = woundedCounts;
            } else {
                if (deadCountsList != null) {
                    deadRows = deadCountsList[currentCell];
                } else {
                    deadRows = null;
                }
                if (woundedCountsList != null && woundedCountsList[currentCell] != null) {
                    woundedRows = woundedCountsList[currentCell];
                }
            }
            for (int i = 0; i < woundedTypes.length; i++) {
                if (firstRowY + fontHeight > top && firstRowY < viewHeight + top) {
                    TipPanel.drawColorString(i + 1 + "." + ArmyData.getSoldierName(woundedTypes[i]), left, fontHeight * i + firstRowY, 0, 8321219);
                    boolean deadFound = false;
                    // Each type is looked up by a linear search on column 0 of its rows; if no row
                    // matches, the cell shows "0".
                    if (deadRows != null) {
                        for (int j = 0; j < deadRows.length; j++) {
                            if (woundedTypes[i] == deadRows[j][0]) {
                                TipPanel.drawColorString("" + (int) deadRows[j][1], deadX, fontHeight * i + firstRowY, 0, 8321219);
                                deadFound = true;
                                break;
                            }
                        }
                    }
                    if (!deadFound) {
                        TipPanel.drawColorString("0", deadX, fontHeight * i + firstRowY, 0, 8321219);
                    }
                    boolean woundedFound = false;
                    if (woundedRows != null) {
                        for (int j = 0; j < woundedRows.length; j++) {
                            if (woundedTypes[i] == woundedRows[j][0]) {
                                TipPanel.drawColorString("" + (int) woundedRows[j][1], woundedX, fontHeight * i + firstRowY, 0, 8321219);
                                woundedFound = true;
                                break;
                            }
                        }
                    }
                    if (!woundedFound) {
                        TipPanel.drawColorString("0", woundedX, fontHeight * i + firstRowY, 0, 8321219);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        } else {
            TipPanel.drawOutlinedString(TextRes.getText(1666, "di_\u6211\u519b\u65e0\u4f24\u5175", null), left, top, 8321219, 0, 0);
        }
    }

    // 重置操作
    public static void resetState() {
        // The selections and messageIndex go to -1 and the text fields to empty before sendFaqList
        // runs.
        selectedType = -1;
        selectedQuestion = -1;
        autoFaqText = "";
        pendingText = "";
        promptBody = "";
        messageIndex = -1;
        inputActive = false;
        sendFaqList();
    }

    // 战斗列表输入处理
    public static int handleBattleListInput() {
        // Returns 1 after clearing input when handleInput reports 2, or when entry value 3 has
        // reached entry value 7 while the list has focus; otherwise -1 and focus stays.
        if (DataStore.PanelLayout.handleInput("battle", eneLoseFocus == 0 ? 3 : 2) != 2
                && (DataStore.PanelLayout.getEntry("battle")[3] < DataStore.PanelLayout.getEntry("battle")[7] || eneLoseFocus != 0)) {
            return -1;
        }
        BaseInput.clearState();
        return 1;
    }

    // 战斗结果面板
    public static void drawResultPanel() {
        short[] textRect = new short[4];
        textRect[0] = (short) (DialogScreen.dialogRect[0] + 5);
        textRect[1] = (short) (DialogScreen.dialogRect[4] + 5);
        textRect[2] = (short) (DialogScreen.dialogRect[2] - 30);
        // The text area height leaves 10 px of margin and room for a button-height row at the
        // bottom of the content band.
        textRect[3] = (short) (DialogScreen.dialogRect[5] - 10 - 10 - TipPanel.getItemHeight(40));
        TipPanel.drawPanelBackground(24, DialogScreen.dialogRect[0] - 20,
                DialogScreen.dialogRect[1] + DialogScreen.titleHeight - 5,
                DialogScreen.dialogRect[2] + 40,
                DialogScreen.dialogRect[3] - DialogScreen.titleHeight + 5);
        TipPanel.drawTitleBar(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1],
                DialogScreen.titleBarType, DialogScreen.dialogRect[2] + 40, 204, false);
        DialogScreen.drawContentFrame(DialogScreen.dialogRect[0], DialogScreen.dialogRect[4],
                DialogScreen.dialogRect[2], DialogScreen.dialogRect[5] - 10 - TipPanel.getItemHeight(40));
        DialogScreen.drawReturnButton();
        short x = textRect[0];
        short y = textRect[1];
        short w = textRect[2];
        int textY = y + 5;
        // As in drawWoundedList, the text width grows by 20 when drawScrollBar returns false.
        int textW = w + (DataStore.PanelLayout.drawScrollBar("battle", x + w, textY, textRect[3] - 10) ? 0 : 20);
        TipPanel.drawPanelBackground(5, textRect[0], textRect[1], textW, textRect[3]);
        // null and the empty string each show their own placeholder text; any other value is drawn
        // as scrolling text.
        if (battleResult == null) {
            TipPanel.drawOutlinedString(TextRes.getText(133, "di_\u5185\u5bb9\u83b7\u53d6", null), x + 5, textY, 8321219, 0, 0);
        } else if (battleResult.equals("")) {
            TipPanel.drawOutlinedString(TextRes.getText(1663, "di_\u65e0\u6218\u5f79\u7ed3\u679c", null), x + 5, textY, 8321219, 0, 0);
        } else {
            short scroll = DataStore.PanelLayout.getEntry("battle")[5];
            BasePaint.setColor(8321219);
            int textX = x + 5;
            // The text origin moves up by scroll value 5 of the "battle" entry, while the clip
            // rectangle stays at the text area.
            BasePaint.drawStringRect(battleResult, textX, y - scroll + 5, textX, textY, textW - 10, textRect[3] - 10);
        }
        DataStore.FormModel.drawGroupFull("process", processFocus == 1, true);
        // The page number is centred on the "process_page" form item by adding half a button width
        // to its x.
        DialogScreen.drawPageNumber(DataStore.FormModel.getItemX("process", "process_page") + DialogScreen.getButtonWidth() / 2,
                DataStore.FormModel.getItemY("process", "process_page"), currentPage, totalPages);
    }

    // 弹出问题列表
    public static void showChooseFAQ(String[] article, byte source) {
        // Only a null array makes this return early; an empty array still builds a chooser that
        // holds just the back item.
        if (article == null || article.length < 0) {
            return;
        }
        faqItemWidth = 0;

        // 构建 FAQ 名称数组
        faqNames = new String[article.length + 1];
        faqNames[0] = TextRes.getText(167, "di_\u6309\u94ae\u8fd4\u56de", null);
        for (int i = 1; i < faqNames.length; i++) {
            faqNames[i] = article[i - 1];
        }
        for (int i = 0; i < article.length; i++) {
            faqItemWidth = BaseMath.max(faqItemWidth, BasePaint.getStringWidth(article[i]));
        }

        // The item width is the widest question plus 10, but never less than item width 6 plus 20.
        faqItemWidth = BaseMath.max(faqItemWidth + 10,
                TipPanel.getItemWidth(6) + 20);
        int rowHeight = TipPanel.getItemHeight(8);
        // 计算面板尺寸和位置（居中）
        int[] panel = new int[4];
        // The panel is centred on the screen, with 20 px on each side of the items and rows of
        // item height plus 10.
        panel[0] = (BaseUtil.getScreenW() - faqItemWidth - 40) / 2;
        panel[1] = (BaseUtil.getScreenH() - (faqNames.length + 1) * (rowHeight + 10) - rowHeight - 22) / 2;
        panel[2] = faqItemWidth + 40;
        panel[3] = (rowHeight + 10) * (faqNames.length + 1) - rowHeight + 22;
        faqPanelRect = panel;
        selectedIndex = -1;
        faqShown = true;

        DataStore.FormModel.drawGroup("ChooseFAQ", true);
        DataStore.FormModel.addGroup("ChooseFAQ");

        // 返回按钮放在面板底部
        DataStore.CommandBuffer.addSimpleCommand("ChooseFAQ" + "name0",
                faqItemWidth, TipPanel.getItemHeight(12));
        // The back item is placed at the bottom of the panel, one row height plus padding above
        // its lower edge.
        DataStore.FormModel.addItemWithPosition("ChooseFAQ", "ChooseFAQ" + "name0",
                faqPanelRect[0],
                faqPanelRect[1] + faqPanelRect[3] - 10 - 1 - rowHeight - 10);

        for (int i = 1; i <= article.length; i++) {
            DataStore.CommandBuffer.addSimpleCommand("ChooseFAQname" + i,
                    faqItemWidth, TipPanel.getItemHeight(12));
            // Question i is placed at 11 + i*10 + (i-1)*rowHeight below the panel top; e.g. with
            // row height 30, item 1 sits at 21 and item 2 at 61.
            DataStore.FormModel.addItemWithPosition("ChooseFAQ", "ChooseFAQname" + i,
                    faqPanelRect[0],
                    faqPanelRect[1] + 10 + 1 + i * 10 + (i - 1) * rowHeight);
        }

        // The source is stored last, after the chooser has been built and faqShown has been set.
        faqSource = source;
    }
}
