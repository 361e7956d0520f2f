/*
 * Static state and drawing and input routines for a mail screen, covering its announcement list,
 * the feedback question list and rating form, mail detail, battle detail and gene tips.
 * initLayout2 derives all layout rectangles from the window rectangle, each stored as x, y, width,
 * height in shorts. The draw methods then read these rectangles. initMailDetail builds the detail
 * command menu and scroll panel, and copies the opened mail's ids from the per-box arrays using
 * boxKind and mailIndex. The input handlers return -1 when nothing happened, 0 when an action was
 * handled and 1 when focus should leave the list, so the caller decides what to do next.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

public class MailPage {

    public static short[] A;
    public static String[][] mailSenderNames;
    public static short[] B;
    public static short[] C;
    /**
     * Zero and nonzero select different key modes in both input handlers. handleGeneListInput sets
     * it to 1 when the list's end is passed and back to 0 on a tap.
     */
    public static byte focusArea;
    /**
     * Row 0 is read when boxKind is 32 and row 1 otherwise, indexed by mailIndex. mailIds,
     * mailSenderIds and mailSenderNames use the same rows and indices.
     */
    public static String[][] mailContents;
    public static byte currentTab;
    public static byte pressedTab;
    public static boolean inputActive;
    public static String[] geneTips;
    public static int selectedButton;
    public static int[] tipRect;
    public static String shownTip;
    public static final String DOC = "doc";
    public static short[] actionButtonRects;
    public static String[][] textTable;
    public static short[] panelRect;
    public static short[] askButtonRect;
    public static boolean needsRefresh;
    public static short[] listRect;
    public static byte pageState;
    public static boolean loaded;
    public static short[] questionRect;
    public static String questionText;
    public static int selectedRow;
    /**
     * 3, 2 and 1 mark satisfied, neutral and unsatisfied in drawFeedbackScreen. Any other value
     * draws no mark.
     */
    public static byte rating;
    public static String feedbackText;
    public static short[] satisfiedRect;
    public static short[] neutralRect;
    public static short[] unsatisfiedRect;
    public static short[] feedbackBoxRect;
    /**
     * Its length sets how many rows the feedback list draws. questionSubjects, questionDates,
     * questionStatuses and ratedFlags are read at the same indices, so they must be at least as
     * long.
     */
    public static long[] questionIds;
    public static short[] feedbackBackRect;
    public static String[] questionSubjects;
    public static short[] feedbackSubmitRect;
    /**
     * Each value is used as an index into statusLabels, so it must stay below that array's length.
     */
    public static byte[] questionStatuses;
    public static boolean KB_SHOWN;
    public static boolean g2;
    public static byte[] ratedFlags;
    public static byte boxKind;
    public static int mailIndex;
    public static String[] questionDates;
    public static int lastPage;
    public static byte detailState;
    /**
     * drawFeedbackList draws the question table for 0 and delegates to the detail view for 1 and
     * the reply view for 2.
     */
    public static byte subPage;
    /**
     * The window rectangle from ScreenState. The content area x and the inner area y_2 are derived
     * from it, nested one inside the other.
     */
    public static short[] w;
    public static long[][] mailIds;
    public static short[] x;
    public static short[] y_2;
    public static final String SYS = "sys";
    public static short[] z;
    public static long[][] mailSenderIds;
    /**
     * Read once when the class is initialised. The draw methods fetch the font height again into
     * locals.
     */
    public static final int fontHeight = BasePaint.getFontHeight();
    public static int g;
    public static int h;
    public static int currentPage;
    public static int scrollOffset;
    // assigned in the class's static initializer
    public static final short[][] v;
    public static String inputText;
    public static String titleText;
    // assigned in the class's static initializer
    public static final String[] statusLabels;
    public static long currentMailId;
    public static long currentSenderId;
    public static String currentSenderName;


    public static void drawAnnouncementScreen() {
        if (DrawUtil.dialogShown) {
            DrawUtil.drawDialog();
            return;
        }
        int titleH = DrawUtil.getButtonHeight(12);
        int fontHeight = BasePaint.getFontHeight();
        int anniIW = BaseRes.getResWidth(10106, 0);
        int anniIH = BaseRes.getResHeight(10106, 0);
        int oneTwoW = BaseRes.getResWidth(10123, 0);
        int oneTwoH = BaseRes.getResHeight(10123, 0);
        // Splits the leftover width into six equal gaps around five icons. For an inner width of
        // 500 and an icon width of 80, startX is (500-400)/6 = 16, and icon n starts at y_2[0] +
        // 16n + 80(n-1).
        int startX = (y_2[2] - (anniIW) * 5) / 6;
        // Each of the five backgrounds is centred in its icon slot by half the size difference.
        // Resource 10123 is drawn for the slot matching selectedButton and 10125 for the others.
        BaseRes.drawPng(selectedButton == 1 ? 10123 : 10125, y_2[0] + startX + (anniIW - oneTwoW) / 2, y_2[1] + titleH + 5 + fontHeight + (anniIH - oneTwoH) / 2, 0);
        BaseRes.drawPng(selectedButton == 2 ? 10123 : 10125, y_2[0] + startX * 2 + anniIW + (anniIW - oneTwoW) / 2, y_2[1] + titleH + 5 + fontHeight + (anniIH - oneTwoH) / 2, 0);
        BaseRes.drawPng(selectedButton == 3 ? 10123 : 10125, y_2[0] + startX * 3 + anniIW * 2 + (anniIW - oneTwoW) / 2, y_2[1] + titleH + 5 + fontHeight + (anniIH - oneTwoH) / 2, 0);
        BaseRes.drawPng(selectedButton == 4 ? 10123 : 10125, y_2[0] + startX * 4 + anniIW * 3 + (anniIW - oneTwoW) / 2, y_2[1] + titleH + 5 + fontHeight + (anniIH - oneTwoH) / 2, 0);
        BaseRes.drawPng(selectedButton == 5 ? 10123 : 10125, y_2[0] + startX * 5 + anniIW * 4 + (anniIW - oneTwoW) / 2, y_2[1] + titleH + 5 + fontHeight + (anniIH - oneTwoH) / 2, 0);
        // The icons are drawn after their backgrounds so they sit on top.
        BaseRes.drawPng(10106, y_2[0] + startX, y_2[1] + titleH + 5 + fontHeight, 0);
        BaseRes.drawPng(10107, y_2[0] + startX * 2 + anniIW, y_2[1] + titleH + 5 + fontHeight, 0);
        BaseRes.drawPng(10108, y_2[0] + startX * 3 + anniIW * 2, y_2[1] + titleH + 5 + fontHeight, 0);
        BaseRes.drawPng(10109, y_2[0] + startX * 4 + anniIW * 3, y_2[1] + titleH + 5 + fontHeight, 0);
        BaseRes.drawPng(10110, y_2[0] + startX * 5 + anniIW * 4, y_2[1] + titleH + 5 + fontHeight, 0);


        // The announcement area starts two font lines below the icon row and stops 10 pixels above
        // the bottom of y_2.
        int ayAnnY = y_2[1] + titleH + 5 + fontHeight * 3;
        int ayAnnH = y_2[3] - titleH - 5 - fontHeight * 3 - 10;

        // list rect: x, y, width, height, scroll offset
        int[] wnd = GameData.ScrollListManager.getRect("Game_annoice");
        int ax = wnd[0], ay = wnd[1], aw = wnd[2], ah = wnd[3], anScrollY = wnd[4];

        // The scroll list draws its own part at the right edge of the list rectangle. When
        // drawList returns false, the rows are made 20 pixels wider.
        boolean CUIG = GameData.ScrollListManager.drawList("Game_annoice", ax + aw, ay, ah);
        // Each row's screen y is the list top minus the scroll offset plus that row's offset.
        int AY_ = ay - anScrollY;
        aw = aw + (CUIG ? 0 : 20);
        int[] origCG = BasePaint.getClip();
        // Clips row drawing to the announcement area so scrolled rows cannot paint over the icons.
        BasePaint.setClip(y_2[0] + 5, ayAnnY, y_2[2], ayAnnH);
        BasePaint.setColor(0x7EF8C3);
        for (int i = 0; i < ListLoader.activities.length; i++) {
            int offset = GameData.ScrollListManager.getItemOffset("Game_annoice", i);

            int XActY = AY_ + offset;
            // Rows entirely below the clip area, or whose bottom (6 plus two font lines) is above
            // it, are skipped without drawing.
            if (XActY > ayAnnY + ayAnnH) continue;
            if (XActY + 6 + fontHeight * 2 < ayAnnY) continue;

            DrawUtil.drawFrame(29, ax, XActY, aw, 6 + fontHeight * 2);
            // Titles wider than the row's text width are passed with the scrolling flag set, each
            // under the key "GG" plus its 1-based number.
            UiWidgets.ScrollText.draw("GG" + (i + 1),
                    (i + 1) + " - " + ListLoader.activityTitles[i],
                    ax + 5, AY_ + 3 + offset, aw - 10,
                    BasePaint.getStringWidth((i + 1) + " - " + ListLoader.activityTitles[i]) > aw - 10, 0x7EF8C3);
            BasePaint.drawString(valneRen.data.TextRes.getText(2732, "di_活动时间", null) + ListLoader.activityStartTimes[i] + valneRen.data.TextRes.getText(2735, "di_至", null) + ListLoader.activityEndTimes[i],
                    ax + 5, AY_ + 3 + offset + fontHeight, 0);
        }

        // Restores the caller's clip. Without this, everything drawn afterwards would be cut to
        // the list area.
        BasePaint.setClip(origCG[0], origCG[1], origCG[2], origCG[3]);

        if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
            DrawUtil.drawButton(y_2[0] + 20, y_2[1] + titleH + 10 + fontHeight + (anniIH + oneTwoH) / 2, 10, y_2[2] - 40, -1, false);
        }


        // The keyboard and the overlay are drawn last so they cover the page.
        if (KB_SHOWN) {
            KbWidget.draw();
        }

        if (g2) {
            ScreenState.drawOverlay();
        }
    }


    public static void initLayout2() {
        // Remembers the page active when the layout was built.
        lastPage = currentPage;

        w = ScreenState.getWindowRect();

        // The content area is inset 25 pixels on each side, starts below the title bar and leaves
        // room at the bottom for a button row. For a window of {0,0,800,480}, a title height of 40
        // and a button height of 40, it gives {25,40,750,375}.
        x = new short[]{
            (short)(w[0] + 25),
            (short)(w[1] + ScreenState.titleHeight),
            (short)(w[2] - 50),
            (short)(w[3] - ScreenState.titleHeight - (DrawUtil.getButtonHeight(40) + 25))
        };

        // The inner area is inset 5 pixels inside the content area, below the tab strip. With a
        // tab height of 30, the example above gives {30,75,740,335}.
        y_2 = new short[]{
            (short)(x[0] + 5),
            (short)(x[1] + ScreenState.tabHeight + 5),
            (short)(x[2] - 10),
            (short)(x[3] - ScreenState.tabHeight - 10)
        };

        int backButtonWidth = DrawUtil.getButtonWidth(41);
        int menuButtonWidth = DrawUtil.getButtonWidth(40);
        int menuButtonHeight = DrawUtil.getButtonHeight(40);
        // The menu button sits 25 pixels from the window's right edge and 15 pixels from its
        // bottom. A and B share its row, A at the left and B centred using the back-button width.
        z = new short[]{
            (short)(w[0] + w[2] - 25 - menuButtonWidth),
            (short)(w[1] + w[3] - 15 - menuButtonHeight),
            (short)menuButtonWidth,
            (short)menuButtonHeight
        };
        A = new short[]{
            (short)(w[0] + 25),
            z[1],
            (short)backButtonWidth,
            (short)menuButtonHeight
        };

        B = new short[]{
            (short)(w[0] + (w[2] - backButtonWidth) / 2),
            z[1],
            (short)backButtonWidth,
            (short)menuButtonHeight
        };

        // Placed at the right of the content area, 15 pixels above its top.
        C = new short[]{
            (short)(x[0] + x[2] - 5 - backButtonWidth),
            (short)(x[1] - 15),
            (short)backButtonWidth,
            (short)menuButtonHeight
        };

        // The panel is removed before it is added again, so calling this method again does not add
        // the menu items twice.
        UiWidgets.ScrollPanelManager.removePanel("menu");
        // The same as the content area but reaching 5 pixels higher. Its height grows by 5 so the
        // bottom edge stays in place.
        short[] popout_rect = new short[]{
            x[0], (short)(x[1] - 5), x[2], (short)(x[3] + 5)
        };
        UiWidgets.ScrollPanelManager.addPanel("menu", popout_rect);
        for (int i = 0; i < v.length; i++) {
            UiWidgets.ScrollPanelManager.addItemFlagged("menu", v[i], "", false, (byte)'+');
        }

        currentTab = 1;
        pressedTab = -1;


        ScreenState.prepareInput();
        // Sets up the "title" text input with the localised title label and titleText. The
        // keyboard, overlay and input flags all start off afterwards.
        BaseInput.showText(1, "title", valneRen.data.TextRes.getText(1661, "di_标题", null), titleText, 0, 0, 20, 0, false);

        inputText = "";

        KB_SHOWN = false;
        g2 = false;
        inputActive = false;
    }


    public static int handleBattleDetailInput() {
        byte selected = UiWidgets.MenuManager.getSelectedIndex("battledetail");
        int lastIndex = UiWidgets.MenuManager.getItemCount("battledetail") - 1;
        // Key mode 3 is used while focusArea is 0 and mode 2 otherwise.
        int keyMode = 2;
        // Pressing key 2 on the last item while focus is on the menu returns 1, so the caller can
        // move focus out of the menu.
        if (selected == lastIndex && BaseInput.isSingleKeyPressed(2) && focusArea == 0) {
            BaseInput.clearState();
            return 1;
        }
        UiWidgets.MenuManager.getSelectedIndex("battledetail");
        String command = UiWidgets.MenuManager.getTriggeredCommand("battledetail", focusArea == 0 ? 3 : keyMode);
        // A command ending in "2" closes the detail and returns 0. One ending in "1" returns 0
        // without closing. Anything else returns -1.
        if (command.endsWith("2")) {
            closeBattleDetail();
            BaseInput.clearState();
            return 0;
        }
        if (command.endsWith("1")) {
            return 0;
        }
        return -1;
    }


    public static void drawFeedbackList() {
        byte page = subPage;
        if (page == 0) {
            int titleH = DrawUtil.getButtonHeight(12);
            int fontHeight = BasePaint.getFontHeight();
            BasePaint.setColor(0);
            // The header row sits 10 pixels below the title-button height inside the inner area,
            // and the columns start 25 pixels in.
            int headerY = y_2[1] + titleH + 10;
            int numberX = y_2[0] + 25;
            String numberLabel = valneRen.data.TextRes.getText(2574, "di_序号", null);
            String subjectLabel = valneRen.data.TextRes.getText(2575, "di_主题", null);
            String statusLabel = valneRen.data.TextRes.getText(2576, "di_状态", null);
            String dateLabel = valneRen.data.TextRes.getText(2577, "di_日期", null);
            int numberW = BasePaint.getStringWidth(numberLabel) + 10;
            // The status column is sized to a status label and the date column to a sample
            // timestamp, each plus 10. The subject column takes what remains: for an inner width
            // of 740 with widths of 50, 70 and 180, it gets 740-40-300 = 440.
            int statusW = BasePaint.getStringWidth(valneRen.data.TextRes.getText(2578, "di_已评价", null)) + 10;
            int dateW = BasePaint.getStringWidth("2222年12月22日 22:22") + 10;
            int subjectW = y_2[2] - 40 - numberW - statusW - dateW;
            int rowH = fontHeight + 10;
            DrawUtil.drawFrame(1, numberX, headerY, numberW, rowH);
            int subjectX = numberX + numberW;
            DrawUtil.drawFrame(1, subjectX, headerY, subjectW, rowH);
            int statusX = subjectX + subjectW;
            DrawUtil.drawFrame(1, statusX, headerY, statusW, rowH);
            // Works out to the same x as dateX, just after the status column.
            int dateFrameX = subjectX + statusW + subjectW;
            DrawUtil.drawFrame(1, dateFrameX, headerY, dateW, rowH);
            BasePaint.setColor(0xFFFFFF);
            int rowY = headerY + 5;
            BasePaint.drawString(numberLabel, numberX + 5, rowY, 0);
            BasePaint.drawString(subjectLabel, (subjectW - BasePaint.getStringWidth(subjectLabel)) / 2 + subjectX, rowY, 0);
            BasePaint.drawString(statusLabel, (statusW - BasePaint.getStringWidth(statusLabel)) / 2 + statusX, rowY, 0);
            int dateX = statusX + statusW;
            BasePaint.drawString(dateLabel, (dateW - BasePaint.getStringWidth(dateLabel)) / 2 + dateX, rowY, 0);
            long[] ids = questionIds;
            if (ids != null && ids.length >= 0) {
                int next;
                // rowY advances by one row height per row and an extra 5 pixels per index is added
                // as a gap. With a header y of 100 and a row height of 30, row 0 is framed at y
                // 135 and row 1 at 170.
                for (int i = 0; i < questionIds.length; i = next) {
                    rowY += rowH;
                    int gap = i * 5;
                    int frameY = rowY + gap;
                    DrawUtil.drawFrame(29, numberX, frameY, numberW, rowH);
                    DrawUtil.drawFrame(29, subjectX, frameY, subjectW, rowH);
                    DrawUtil.drawFrame(29, statusX, frameY, statusW, rowH);
                    DrawUtil.drawFrame(29, dateFrameX, frameY, dateW, rowH);
                    if (selectedRow == i) {
                        // highlight of the selected row, slightly larger than its cells
                        int selX = numberX - 5;
                        int selY = rowY - 3 + gap;
                        int selH = fontHeight + 16;
                        DrawUtil.drawFrame(3, selX, selY, numberW + 10, selH);
                        int selSubjectX = selX + numberW;
                        DrawUtil.drawFrame(3, selSubjectX, selY, subjectW + 10, selH);
                        DrawUtil.drawFrame(3, selSubjectX + subjectW, selY, statusW + 10, selH);
                        DrawUtil.drawFrame(3, selSubjectX + statusW + subjectW, selY, dateW + 10, selH);
                    }
                    BasePaint.setColor(0xFFFFFF);
                    next = i + 1;
                    String number = "" + next;
                    int numberTextX = (numberW - BasePaint.getStringWidth("" + next)) / 2 + numberX;
                    int textY = rowY + 5 + gap;
                    BasePaint.drawString(number, numberTextX, textY, 0);
                    // Subjects wider than their column are drawn cut to the column width less the
                    // width of "...". The "..." is then drawn right-aligned against the status
                    // column.
                    if (BasePaint.getStringWidth(questionSubjects[i]) > subjectW) {
                        BasePaint.drawStringRect(questionSubjects[i], subjectX, textY, subjectX, textY, subjectW - BasePaint.getStringWidth("..."),
                                fontHeight);
                        BasePaint.drawString("...", statusX - BasePaint.getStringWidth("..."), textY, 0);
                    } else {
                        String[] subjects = questionSubjects;
                        BasePaint.drawString(subjects[i], subjectX + (subjectW - BasePaint.getStringWidth(subjects[i])) / 2, textY, 0);
                    }
                    String[] dates = questionDates;
                    BasePaint.drawString(dates[i], (dateW - BasePaint.getStringWidth(dates[i])) / 2 + dateX, textY, 0);
                    byte[] statuses = questionStatuses;
                    // Status 2 or 5 is drawn green and 0, 1, 3 or 4 red. Any other value keeps the
                    // white set above.
                    if (statuses[i] != 2 && statuses[i] != 5) {
                        if (statuses[i] == 0 || statuses[i] == 1 || statuses[i] == 4 || statuses[i] == 3) {
                            if (ratedFlags[i] == 0) {
                                BasePaint.setColor(0xFF0000);
                            } else {
                                BasePaint.setColor(0xFF0000);
                            }
                        }
                    } else {
                        BasePaint.setColor(0x00FF00);
                    }
                    BasePaint.drawString(statusLabels[questionStatuses[i]], statusX + 5, textY, 0);
                }
            }
            short[] askRect = askButtonRect;
            // The ask button is highlighted when selectedButton is 1 and the action button when it
            // is 3. The action button uses entries 4 to 6 of its rectangle array.
            DrawUtil.drawButton(askRect[0], askRect[1], 41, askRect[2], 10120, selectedButton == 1);
            short[] actionRects = actionButtonRects;
            DrawUtil.drawButton(actionRects[4], actionRects[5], 5, actionRects[6], 10336, selectedButton == 3);
            if (g2) {
                ScreenState.drawOverlay();
            }
        } else if (page == 1) {
            drawFeedbackDetail();
        } else if (page == 2) {
            drawFeedbackReply();
        }
    }


    public static void initMailDetail() {
        int cmdW = DrawUtil.getButtonWidth(40);
        String[] cmdTemps = {"mesDetail_reply", "mesDetail_del", "mesDetail_king", "mesDetail_return", "mesDetail_report"};
        byte btnSize = 8;
        int btnW = DrawUtil.getButtonWidth(btnSize);
        int btnH = DrawUtil.getButtonHeight(btnSize);

        int arrowItemWidth = btnW;
        // The report item is placed at the right edge of the detail rectangle, 10 pixels in and 88
        // pixels below its top.
        int arrowItemX = ScreenState.detailRect[0] + ScreenState.detailRect[2] - arrowItemWidth - 10;
        int arrowItemY = ScreenState.detailRect[1] + 88;
        // The old group is removed first, so rebuilding does not keep stale item positions.
        UiWidgets.MenuManager.removeGroup("mesDetail", true);
        UiWidgets.CommandBuffer.addCommand(cmdTemps[0], 40, 3256, 3256, "回复", cmdW);
        UiWidgets.CommandBuffer.addCommand(cmdTemps[1], 40, 2643, 2643, "删除", cmdW);
        UiWidgets.CommandBuffer.addCommand(cmdTemps[2], 40, 3260, 3260, "交互", cmdW);
        UiWidgets.CommandBuffer.addCommand(cmdTemps[3], 40, 2547, 2547, "返回", cmdW);
        UiWidgets.CommandBuffer.addCommand(cmdTemps[4], 8, 12548, 12548, "举报", cmdW);
        int y;
        y = ScreenState.buttonY;

        // Items are added only when adding the group returns 0.
        if (UiWidgets.MenuManager.addGroup("mesDetail") == 0) {


            if (boxKind == 32) {
                // Divides the width into four button slots with three equal gaps. For a width of
                // 600 and a button width of 120, the gap is 40, giving x offsets of 0, 160 and
                // 320, while Return takes the fourth slot at 480.
                int space2 = (ScreenState.detailRect[2] - cmdW * 4) / 3;
                UiWidgets.MenuManager.addItemWithPosition("mesDetail", cmdTemps[0], ScreenState.detailRect[0], y);
                UiWidgets.MenuManager.addItemWithPosition("mesDetail", cmdTemps[1], ScreenState.detailRect[0] + space2 + cmdW, y);
                UiWidgets.MenuManager.addItemWithPosition("mesDetail", cmdTemps[2], ScreenState.detailRect[0] + (space2 + cmdW) * 2, y);
                UiWidgets.MenuManager.addItemWithPosition("mesDetail", cmdTemps[4], arrowItemX, arrowItemY);
            } else {
                UiWidgets.MenuManager.addItemWithPosition("mesDetail", cmdTemps[1], ScreenState.detailRect[0], y);
            }
            UiWidgets.MenuManager.addItemWithPosition("mesDetail", cmdTemps[3], ScreenState.detailRect[0] + ScreenState.detailRect[2] - cmdW, y);
        }



        g = ScreenState.detailRect[2] - 10;
        // The panel height leaves room for two header lines of font height plus 6 and one more
        // font line. The panel's top in tempRect is pushed down by the same amount plus 15.
        h = ScreenState.detailRect[5] - 20 - (fontHeight + 6) * 2 - fontHeight;

        UiWidgets.VerticalPanelCache.remove("battle");
        short[] tempRect = {
                (short)(ScreenState.detailRect[0] + 5),
                (short)(ScreenState.detailRect[4] + 15 + (fontHeight + 6) * 2 + fontHeight),
                (short)(ScreenState.detailRect[2] - 10),
                (short)h,
        };
        UiWidgets.VerticalPanelCache.addEntry("battle", tempRect);


        // Chooses the row of the per-box arrays. Box kind 32 reads row 0, and every other kind
        // reads row 1.
        int tb = boxKind == 32 ? 0 : 1;
        if (mailContents[tb][mailIndex] != null) {
            // The scroll range is set only when there is content, using its wrapped height at 30
            // pixels less than the detail width.
            int battleCreatH = DrawUtil.getTextHeight(mailContents[tb][mailIndex], ScreenState.detailRect[2] - 15 * 2);

            UiWidgets.VerticalPanelCache.setRange("battle", ScreenState.detailRect[2] - 5 - 5, battleCreatH);
        }

        detailState = 1;

        // Records the id, sender id and sender name of the opened mail from the same row and index
        // as its content.
        currentMailId = mailIds[tb][mailIndex];
        currentSenderId = mailSenderIds[tb][mailIndex];
        currentSenderName = mailSenderNames[tb][mailIndex];

    }


    public static int handleGeneListInput() {
        String tip = shownTip;
        int keyMode = 3;
        // While a tip is shown, every input returns -1 so the list underneath gets none. Only a
        // tap outside tipRect, read as x, y, width and height, closes the tip.
        if (tip != null) {
            // a tap outside the tip closes it
            if (BaseInput.isPointAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
                int[] rect = tipRect;
                if (!BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3])) {
                    shownTip = null;
                    BaseInput.clearState();
                }
            }
            return -1;
        }
        int result = UiWidgets.GeneListManager.handleInput("battleGene", focusArea != 0 ? 2 : keyMode);
        // An empty list with focus on it returns 1 at once.
        if (UiWidgets.GeneListManager.getItemCount("battleGene") <= 0 && focusArea == 0) {
            return 1;
        }
        // A result equal to the item count, one past the last index, moves focus to 1 and returns
        // 1.
        if (result == UiWidgets.GeneListManager.getItemCount("battleGene") && focusArea == 0) {
            focusArea = 1;
            BaseInput.clearState();
            return 1;
        }
        // -100 and below: an entry was tapped, show its tip
        if (result <= -100) {
            focusArea = 0;
            BaseInput.clearState();
            int index = UiWidgets.GeneListManager.getSelectedIndex("battleGene");
            // The tip text comes from geneTips at the list's selected index, so geneTips must
            // cover every entry.
            shownTip = geneTips[index];
            return 0;
        }
        // Results of 10000 and above reset focus to 0 and are reported as handled.
        if (result >= 10000) {
            focusArea = 0;
            BaseInput.clearState();
            return 0;
        }
        return -1;
    }


    public static void drawFeedbackScreen() {
        int fontH = BasePaint.getFontHeight();
        int anniIW = BaseRes.getResWidth(8551, 0);
        int anniIH = BaseRes.getResHeight(8551, 0);

        ScreenState.drawBackground((short)10122);


        DrawUtil.drawButton(feedbackSubmitRect[0], feedbackSubmitRect[1], 40, feedbackSubmitRect[2], 10121, selectedButton == 1);
        DrawUtil.drawButton(feedbackBackRect[0], feedbackBackRect[1], 40, feedbackBackRect[2], 2547, selectedButton == 0);

        BasePaint.setColor(0xffffff);
        BasePaint.drawStringRect(questionText, questionRect[0] + 10, questionRect[1] + 5, questionRect[0] + 10, questionRect[1] + 5,
                questionRect[2] - 20, questionRect[3]);

        BaseRes.drawPng(8551, satisfiedRect[0], satisfiedRect[1], 0);
        // Each label sits 5 pixels right of its icon and is centred vertically on it. For an icon
        // 32 high and a font 20 high, it is drawn 6 pixels below the icon's top.
        BasePaint.drawString(valneRen.data.TextRes.getText(2582, "di_满意", null), satisfiedRect[0] + anniIW + 5, satisfiedRect[1] + (anniIH - fontH) / 2, 0);
        BaseRes.drawPng(8551, neutralRect[0], neutralRect[1], 0);
        BasePaint.drawString(valneRen.data.TextRes.getText(2583, "di_一般", null), neutralRect[0] + anniIW + 5, neutralRect[1] + (anniIH - fontH) / 2, 0);
        BaseRes.drawPng(8551, unsatisfiedRect[0], unsatisfiedRect[1], 0);
        BasePaint.drawString(valneRen.data.TextRes.getText(2584, "di_不满意", null), unsatisfiedRect[0] + anniIW + 5, unsatisfiedRect[1] + (anniIH - fontH) / 2, 0);


        // The marked icon 8552 is drawn over the plain icon of the chosen rating.
        if (rating == 3) {
            BaseRes.drawPng(8552, satisfiedRect[0], satisfiedRect[1], 0);
        } else if (rating == 2) {
            BaseRes.drawPng(8552, neutralRect[0], neutralRect[1], 0);
        } else if (rating == 1) {
            BaseRes.drawPng(8552, unsatisfiedRect[0], unsatisfiedRect[1], 0);
        }
        // The caption shares the box's top y and is aligned with the question text's left edge
        // rather than the box's.
        BasePaint.drawString(valneRen.data.TextRes.getText(2585, "di_意见反馈", null), questionRect[0] + 5, feedbackBoxRect[1], 0);
        DrawUtil.drawFrame(7, feedbackBoxRect[0], feedbackBoxRect[1], feedbackBoxRect[2], feedbackBoxRect[3]);
        // The feedback text wraps inside the box with a 5-pixel margin on every side.
        BasePaint.drawStringRect(feedbackText, feedbackBoxRect[0] + 5, feedbackBoxRect[1] + 5,
                feedbackBoxRect[0] + 5, feedbackBoxRect[1] + 5, feedbackBoxRect[2] - 10, feedbackBoxRect[3] - 10);
    }

}
