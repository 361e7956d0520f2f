/*
 * Runs the officer page through static fields and a frame loop: keyEvent draws and update handles
 * input, both switching on pageStep. open shows a loading tip and requests data. complete then
 * waits for the officer list (only when TaskData has no ids) and for the info reply, after which
 * initMainLayout takes the officer arrays from EventTable by reference and fills the scrolling
 * list. On the main step, updateMain marks a button or row on state-0 frames of runButtonSelect
 * and acts on state-2 frames. Acting can set subPage to an overlay, whose own update replaces the
 * main input until it reports a close; officer data and the list are then reloaded as that result
 * requires.
 */
package officer;

import app.gamedata.EventTable;
import app.gamedata.GameDataTable;
import app.gamedata.TaskData;
import app.office.OfficeProtocol;
import app.office.XingbuProtocol;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.ItemList;

/**
 * Holds all state for this page in static fields, so only one instance of the page exists at a
 * time. pageStep picks loading (1) or main (2). subPage picks which overlay, from 1 to 6, is drawn
 * and updated on top of the main view.
 */
public class XingbuPage {
    /**
     * Copied from EventTable.mode and drawn beside the level-up button; updateMain refreshes it
     * after a level-up.
     */
    public static int level;
    public static final int STATE_NONE = 0;
    /**
     * End time compared with PageMain.getCurTime. While it is ahead, the remaining time is drawn
     * and the level-up button uses the other image.
     */
    public static long countdownEnd;
    public static final int STATE_ACTIVE = 1;
    /**
     * Post name from TaskData. A null or empty value is drawn as the localized fallback sentence.
     */
    public static String assignment;
    public static short[] rosterPanelRect;
    /**
     * Its length sets the number of list rows, and every other officer array is read with the same
     * row index.
     */
    public static long[] officerIds;
    public static short[] rosterArea;
    public static short[] officerLevels;
    public static short[] rosterCloseButton;
    public static String[] officerNames;
    /**
     * The roster methods pass the same literal directly rather than this constant, so the two must
     * stay equal.
     */
    public static final String ROSTER_LIST_KEY = "officerRosterList";
    public static int[] officerIcons;
    /**
     * x where the current contact began on the roster page, or -1 with no pointer. A row or close
     * press needs both this point and the current point inside the button.
     */
    public static int rosterPointerX = -1;
    public static short[][] officerJobs;
    public static int rosterPointerY = -1;
    public static short[] officerSpecialties;
    /**
     * 1 is the roster close button, 10 + i is row i's use button, and -1 is none.
     */
    public static int rosterPressed = -1;
    public static short[][] officerSkills;
    /**
     * Taken from EventTable.startTimes. The id at the pressed row is sent with the use-roster
     * request and compared against owner ids to count used slots.
     */
    public static long[] rosterIds;
    public static short[] officerLoyalty;
    public static String[] rosterNames;
    public static long[] officerOwnerIds;
    public static String[] rosterTitles;
    public static String[] officerBelongs;
    public static byte[] rosterCapacities;
    public static String[] officerTitles;
    /**
     * Per roster entry, the number of officers whose owner id equals the entry id, rebuilt by
     * refreshOfficerList.
     */
    public static byte[] rosterUsed;
    public static short[] inciteCounts;
    public static short[] rosterInciteCounts;
    /**
     * When true, a badge image is drawn over the assign button's top-right corner.
     */
    public static boolean assignNotice;
    /**
     * Set on any use-roster reply and cleared by initRosterLayout. Closing the roster returns 1
     * while it is set.
     */
    public static boolean rosterChanged;
    /**
     * State of the detail overlay. detail() resets it to 0, and officerDetailView draws either the
     * item picker (1) or a tip (2 to 4) from it.
     */
    public static int detailState;
    /**
     * 0 while waiting for the log reply and 1 once setLogData has built the list.
     */
    public static int logStep;
    public static final int ACTION_NONE = 0;
    public static short[] logPanelRect;
    public static final int ACTION_DETAIL = 1;
    public static short[] logListRect;
    public static final int ACTION_ASSIGN = 2;
    public static short[] logCloseButton;
    public static final int ACTION_REMOVE = 3;
    /**
     * 1 while the log close button is marked, -1 otherwise.
     */
    public static int logPressed = -1;
    public static final int ACTION_LIST = 4;
    public static byte[] logLevels;
    public static short[] detailPanelRect;
    public static String[] logNames;
    public static short[] detailArea;
    public static String[] logTexts;
    public static short[] inciteButton;
    public static long[] logTimes;
    public static short[] abandonButton;
    /**
     * ItemList key of the log list, rebuilt by setLogData each time log data arrives.
     */
    public static String LOG_LIST_KEY = "logMainList";
    /**
     * Stays 0 until open sets it, so keyEvent and update do nothing before then.
     */
    public static int pageStep;
    public static short[] detailCloseButton;
    public static final int STEP_LOADING = 1;
    public static short[][] jobRects;
    public static final int STEP_MAIN = 2;
    public static short[] specialtyRect;
    /**
     * Starts at -1, which complete treats like step 1 and waits for the info reply.
     */
    public static int loadStep = -1;
    public static short[][] skillRects;
    /**
     * One of the SUB_ constants. Non-zero values hand input to an overlay and draw it over the
     * main view.
     */
    public static byte subPage;
    /**
     * Marked on state-0 frames and read on the next state-2 frame; it is cleared at the start of
     * each press frame and after each release.
     */
    public static int detailPressed = -1;
    public static final int SUB_MAIN = 0;
    /**
     * Officer id sent with both the incite and abandon requests.
     */
    public static long detailOfficerId;
    public static final int SUB_LEVEL_UP = 1;
    /**
     * Owner id sent with the same requests.
     */
    public static long detailOwnerId;
    public static final int SUB_APPOINT = 2;
    public static String ownerName;
    public static final int SUB_TASK = 3;
    public static int iconId;
    public static final int SUB_DETAIL = 4;
    public static String officerName;
    public static final int SUB_ROSTER = 5;
    public static int rankLevel;
    public static final int SUB_LOG = 6;
    /**
     * Job ids of the officer in the detail overlay. Each one gets a tappable box whose index maps
     * to code 10 + i.
     */
    public static short[] skillTags;
    public static short[] mainPanelRect;
    /**
     * Specialty id shown in the single specialty box; tapping it opens its description.
     */
    public static short factionId;
    public static short[] mainFrameRect;
    /**
     * Skill ids of the detail officer, each with a tappable box mapped to code 30 + i.
     */
    public static short[] postList;
    public static short[] infoRect;
    public static int inciteTimes;
    public static short[] listRect;
    public static int inciteUsed;
    public static short[] levelUpButton;
    /**
     * tipTitle, tipText, tipColor and the tip bounds are set together by menu. A null tipText
     * means no tip is drawn.
     */
    public static String tipTitle;
    public static short[] assignButton;
    public static String tipText;
    public static short[] taskButton;
    public static int tipColor;
    public static short[] rosterButton;
    public static int tipX;
    public static short[] logButton;
    public static int tipY;
    public static short[] closeButton;
    public static int tipWidth;
    /**
     * ItemList key of the main officer list; initMainLayout recreates the list and
     * refreshPunishList fills it.
     */
    public static String PUNISH_LIST_KEY = "punishList";
    public static int tipHeight;
    /**
     * Origin of the current contact on the main page, used so that a drag to scroll never presses
     * a row button.
     */
    public static int pointerStartX = -1;
    /**
     * Only page 0 is drawn and updated; openRoster always sets it to 0.
     */
    public static int rosterPage;
    public static int pointerStartY = -1;
    public static final int STATE_IDLE = 0;
    /**
     * 1 level-up, 2 assign, 3 task, 4 close, 5 roster, 6 log, 10 + i row i's detail button. It is
     * reset to 0 on every press frame.
     */
    public static int pressedButton = -1;
    /**
     * 0 while taking input on the roster page and 1 while waiting for the use-roster reply.
     */
    public static int rosterState;

    /**
     * Drives the two-step load. loadStep 0 waits for the officer list and then asks for the xingbu
     * info. Any other loadStep waits for that info. Returns 10 when the info arrived with result
     * 0, 0 while a dialog takes input or after an error was shown, and -1 while still waiting.
     */
    public static int complete() {
        // A non-negative result means the loading dialog was dismissed, and update then leaves the
        // page by returning 0.
        if (UtilAPI.runComTip() >= 0) {
            return 0;
        }
        if (loadStep == 0) {
            // A response time above 0 marks the list reply as arrived. Only a zero result moves on
            // to the info request, and any other result keeps waiting at step 0.
            if (OfficeProtocol.officerListResponseTime > 0L && OfficeProtocol.officerListResult == 0) {
                XingbuProtocol.requestXingbuInfo();
                loadStep = 1;
            }
        } else if (XingbuProtocol.xingbuInfoResponseTime > 0L) {
            if (XingbuProtocol.xingbuInfoResult == 0) {
                return 10;
            }
            // A failed info reply is shown in a big tip. Returning 0 makes update leave the page
            // as well.
            UtilAPI.initComBigTip(XingbuProtocol.xingbuInfoMessage, 1);
            return 0;
        }
        return -1;
    }

    /**
     * Does nothing when text is null, so the previous tip stays. The width is fixed at 300 and the
     * height is at least 130, growing to fit the text: title (font height + 10), wrapped body, and
     * 10 of margin. For example, a body of 150 with font height 20 gives 190.
     */
    public static void menu(int color, String title, String text, int x, int y) {
        if (text != null) {
            XingbuPage.tipText = text;
            XingbuPage.tipTitle = title;
            XingbuPage.tipColor = color;
            tipWidth = 300;
            tipHeight = 130;
            int titleHeight = BasePaint.getFontHeight() + 10;
            // The body is measured 14 narrower than the tip to fit inside its border, and the
            // title height and a 10 bottom margin are added on top.
            int height = UtilAPI.getStringInRectHeight(XingbuPage.tipText, tipWidth - 14) + titleHeight + 10;
            if (height > tipHeight) {
                tipHeight = height;
            }
            // The screen centre decides which side of the tap point the tip opens on, separately
            // for x and for y.
            int centerX = BaseUtil.getScreenW() / 2;
            int centerY = BaseUtil.getScreenH() / 2;
            // Opens the tip toward the screen centre so it stays on screen. On an 800 wide screen,
            // x = 500 puts tipX at 200, so the tip ends at the tap point.
            if (x <= centerX) {
                XingbuPage.tipX = x;
            } else {
                XingbuPage.tipX = x - tipWidth;
            }
            // Below the vertical centre the tip opens upward, so its bottom edge sits at the tap
            // point.
            if (y <= centerY) {
                XingbuPage.tipY = y;
            } else {
                XingbuPage.tipY = y - tipHeight;
            }
        }
    }

    /**
     * Despite its name this draws the page. Loading draws only the connect tip, and the main step
     * draws the full view with any overlay.
     */
    public static void keyEvent() {
        int step = XingbuPage.pageStep;
        if (step == STEP_LOADING) {
            clean();
        } else if (step == STEP_MAIN) {
            officerInfoView();
        }
    }

    /**
     * Draws the log overlay: only the waiting tip at step 0, and the list from step 1.
     */
    public static void view() {
        int step = logStep;
        if (step == 0) {
            UtilAPI.drawComTip();
        } else if (step == 1) {
            visibleView();
        }
    }

    public static void visibleView() {
        PageMain.getCurTime();
        short[] area = logListRect;
        UIHandler.drawNewSecondUI((short) 12282);
        int fontHeight = BasePaint.getFontHeight();
        // The list may hold a different number of items than the arrays, so both are checked
        // before rows are drawn.
        int listCount = ItemList.getItemNum(LOG_LIST_KEY);
        if (logLevels != null && listCount > 0) {
            short[] bounds = ItemList.getPosInfo(LOG_LIST_KEY);
            int lx = bounds[0];
            int ly = bounds[1];
            int lw = bounds[2];
            int lh = bounds[3];
            int startY = bounds[4];
            int[] oldClip = BasePaint.getClip();
            // When drawList returns false, the clip is widened by 20 pixels to use the space it
            // did not take. The matching width is added in the hit tests in updateMain and
            // updateRosterList.
            int clipWidth = (ItemList.drawScroll(LOG_LIST_KEY, lx + lw, ly, lh) ? 0 : 20) + lw;
            // Row boxes are drawn 2 narrower than the list width.
            lw -= 2;
            BasePaint.setClip(lx, ly, clipWidth, lh);
            int textBlockHeight = fontHeight * 3;
            // Three font lines plus 8 must match the item height that setLogData registers.
            // Otherwise row offsets from ScrollList and the drawn rows disagree.
            int itemH = textBlockHeight + 8;
            int count = logLevels.length;
            // The loop is bounded by both the list item count and the array length, so a list
            // built for an older, longer array cannot index past the data.
            for (int i = 0; i < listCount && i < count; i++) {
                int itemY = ItemList.getItemPos(LOG_LIST_KEY, i) - startY;
                // Only rows that overlap the visible window, from 0 to lh after scrolling, are
                // drawn.
                if (itemY < lh && itemY + itemH > 0) {
                    int rowY = itemY + ly;
                    UtilAPI.drawBox(5, lx, rowY, lw, itemH);
                    byte type = logLevels[i];
                    String typeName = logNames[i];
                    // Each entry is shown as its formatted time in brackets followed by its text.
                    String content = "\u3010" + UtilAPI.getDataString(logTimes[i]) + "\u3011" + logTexts[i];
                    // The type box is 80 wide and 4 shorter than the row, centred vertically in
                    // it.
                    int typeH = itemH - 4;
                    int typeX = lx + 2;
                    int typeY = rowY + (itemH - typeH) / 2;
                    UtilAPI.drawBox(5, typeX, typeY, 80, typeH);
                    // Type 0 is drawn green, 1 red, and any other value grey.
                    int typeColor = type == 0 ? 0x00FF00 : type == 1 ? 0xFF0000 : 0x808080;
                    int typeTextX = typeX + (80 - BasePaint.getStringWidth(typeName)) / 2;
                    int textY = typeY + (typeH - fontHeight) / 2;
                    UtilAPI.drawStokeText(typeName, typeTextX, textY, typeColor, 0, 0);
                    int contentX = typeX + 80 + 6;
                    // Text space runs from 86 past the type box start to 6 before the row's right
                    // edge. For example, lx 10 and lw 498 give contentX 98 and contentW 404.
                    int contentW = lx + lw - 6 - contentX;
                    int contentWidth = BasePaint.getStringWidth(content);
                    BasePaint.setColor(0xCCCCCC);
                    // Text that fits on one line is drawn at the type label's baseline; anything
                    // wider is wrapped into a three-line box.
                    if (contentWidth < contentW) {
                        BasePaint.drawString(content, contentX, textY, 0);
                    } else {
                        // long entries wrap into a box clipped to the visible list area
                        int contentH = textBlockHeight + 4;
                        // The wrapped box is 4 taller than three lines and centred in the row, so
                        // its top starts 2 above the row's text block.
                        int contentY = (itemH - contentH) / 2 + rowY;
                        int clipY;
                        // Trims the wrapped text box to the visible list. For example, with ly
                        // 100, contentY 90 and contentH 64, the clip starts at 100 and the height
                        // becomes 54. A box running past ly + lh is cut to end there.
                        if (contentY < ly) {
                            contentH -= ly - contentY;
                            clipY = ly;
                        } else {
                            int listBottom = ly + lh;
                            if (contentY + contentH > listBottom) {
                                clipY = contentY;
                                contentH = listBottom - contentY;
                            } else {
                                clipY = contentY;
                            }
                        }
                        BasePaint.drawStrRect(content, contentX, contentY, contentX, clipY, contentW, contentH, 2);
                    }
                }
            }
            // Restores the clip saved before the list so later drawing is not cut off.
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        } else {
            // With no entries, the localized empty-log sentence is centred horizontally 100 below
            // the list area's top.
            String noTip = SentenceExtraction.getSentenceByTitle(2923, "di_\u5f53\u524d\u65e0\u53ef\u67e5\u770b\u65e5\u5fd7", null);
            UtilAPI.drawStokeText(noTip, area[0] + (area[2] - BasePaint.getStringWidth(noTip)) / 2, area[1] + 100,
                    0xCCCCCC, 0, 0);
        }
        short[] bounds = logCloseButton;
        // The close button appears pressed only while logPressed is 1.
        UtilAPI.drawButton(bounds[0], bounds[1], bounds[4], bounds[2], 2547, logPressed == 1);
    }

    /**
     * Draws the main page: info box with level, post and salary, the officer list, the daily count
     * bar, the four bottom buttons, and finally any overlay.
     */
    public static void officerInfoView() {
        int lineHeight = UIHandler.FontH;
        // Current time for the level-up countdown, checked against countdownEnd below.
        long now = PageMain.getCurTime();
        int textColor = UIHandler.SysFontColor[2];
        short[] panel = mainPanelRect;
        valneRen.gameHD.UtilAPI.drawCommonBak(panel[0], panel[1], panel[2], panel[3], 12416);
        short[] frame = mainFrameRect;
        UIHandler.drawSecondComBak(frame[0], frame[1], frame[2], frame[3]);
        short[] info = infoRect;
        short infoX = info[0];
        short infoY = info[1];
        short infoW = info[2];
        short infoH = info[3];
        UtilAPI.drawBox(5, infoX, infoY, infoW, infoH);
        BaseRes.getResWidth(12342, 0);
        BaseRes.getResHeight(12342, 0);
        int picX = infoX + 20;
        // The picture is centred vertically assuming an 80-high image, inside a 164 by 84 frame
        // drawn 2 outside it on each side.
        int picY = infoY + (infoH - 80) / 2;
        UtilAPI.drawBox(25, picX - 2, picY - 2, 164, 84);
        BaseRes.drawPng(12342, picX, picY, 0);
        short[] levelUp = levelUpButton;
        int buttonX = levelUp[0];
        short buttonY = levelUp[1];
        short buttonW = levelUp[2];
        short buttonH = levelUp[3];
        long endTime = countdownEnd;
        long remaining;
        int buttonRes;
        // The countdown shows only while the end time is still ahead. Milliseconds are divided
        // down to seconds, and the button switches to the other resource.
        if (endTime > 0L && (remaining = endTime - now) > 0L) {
            int countdownHeight = UtilAPI.getNumH(6);
            // drawTime receives whole seconds and is centred vertically against the level-up
            // button.
            UtilAPI.drawTime(remaining / 1000L, 6, buttonX + buttonW + 10, (buttonH - countdownHeight) / 2 + buttonY);
            buttonRes = 2618;
        } else {
            buttonRes = 2573;
        }
        UtilAPI.drawButton(buttonX, buttonY, levelUpButton[4], buttonW, buttonRes, pressedButton == 1);
        String levelLabel = SentenceExtraction.getSentenceByTitle(223, "di_\u7b49\u7ea7", null);
        int levelLabelWidth = BasePaint.getStringWidth(levelLabel);
        // The level box sits 10 + 80 pixels left of the level-up button, with its label 5 pixels
        // further left.
        buttonX -= 10;
        int levelBoxX = buttonX - 80;
        // The level box is 24 high and centred on the level-up button's height.
        int levelBoxY = (buttonH - 24) / 2 + buttonY;
        UtilAPI.drawStokeText(levelLabel, levelBoxX - 5 - levelLabelWidth, buttonY + (buttonH - lineHeight) / 2,
                0xCC9900, 0, 0);
        UtilAPI.drawBox(7, levelBoxX, levelBoxY, 80, 24);
        String levelText = level + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
        BasePaint.setColor(0xCCCCCC);
        int levelTextX = levelBoxX + (80 - BasePaint.getStringWidth(levelText)) / 2;
        int textOffsetY = (24 - lineHeight) / 2;
        BasePaint.drawString(levelText, levelTextX, levelBoxY + textOffsetY, 0);
        short[] assign = assignButton;
        int assignX = assign[0];
        short assignY = assign[1];
        short assignW = assign[2];
        short assignH = assign[3];
        UtilAPI.drawButton(assignX, assignY, assign[4], assignW, 12288, pressedButton == 2);
        if (assignNotice) {
            int noticeW = BaseRes.getResWidth(10691, 0);
            int noticeH = BaseRes.getResHeight(10691, 0);
            // The badge is centred on the assign button's top-right corner, nudged 1 left and 3
            // down.
            BaseRes.drawPng(10691, assignX + assignW - noticeW / 2 - 1, assignY - noticeH / 2 + 3, 0);
        }
        String postLabel = SentenceExtraction.getSentenceByTitle(2889, "di_\u90ce\u4e2d", null);
        int postLabelWidth = BasePaint.getStringWidth(postLabel);
        // The post box sits 90 left of the assign button: a 10 gap plus its 80 width.
        int postBoxX = assignX - 10 - 80;
        int postBoxY = (assignH - 24) / 2 + assignY;
        UtilAPI.drawStokeText(postLabel, postBoxX - 5 - postLabelWidth, assignY + (assignH - lineHeight) / 2,
                0xCC9900, 0, 0);
        UtilAPI.drawBox(7, postBoxX, postBoxY, 80, 24);
        String postName = assignment;
        // A null or empty post name falls back to the localized "not appointed" text.
        if (postName == null || postName.equals("")) {
            postName = SentenceExtraction.getSentenceByTitle(2890, "di_\u672a\u4efb\u547d", null);
        }
        BasePaint.setColor(0xCCCCCC);
        int postNameX = postBoxX + (80 - BasePaint.getStringWidth(postName)) / 2;
        int postTextY = postBoxY + textOffsetY;
        BasePaint.drawString(postName, postNameX, postTextY, 0);
        String salaryLabel = SentenceExtraction.getSentenceByTitle(2891, "di_\u516d\u90e8\u4ff8\u7984", null);
        int salaryLabelWidth = BasePaint.getStringWidth(salaryLabel);
        // The salary box is placed 140 to the right of the assign button's x.
        assignX += 140;
        UtilAPI.drawStokeText(salaryLabel, assignX - 5 - salaryLabelWidth, postTextY, 0xCC9900, 0, 0);
        UtilAPI.drawBox(7, assignX, postBoxY, 80, 24);
        // The salary value comes from TaskData.getMaxCount followed by a localized unit suffix.
        String salaryText = TaskData.getMaxCount() + SentenceExtraction.getSentenceByTitle(2892, "di_\u4ff8\u7984_\u682a", null);
        BasePaint.setColor(0xCCCCCC);
        BasePaint.drawString(salaryText, assignX + (80 - BasePaint.getStringWidth(salaryText)) / 2, postTextY, 0);
        short[] list = listRect;
        short listX = list[0];
        short listY = list[1];
        short listW = list[2];
        short listH = list[3];
        UtilAPI.drawBox(5, listX, listY, listW, listH);
        // Rows are drawn only when the list has items and officer data exists; otherwise the
        // two-line empty hint appears.
        int listCount = ItemList.getItemNum(PUNISH_LIST_KEY);
        if (listCount > 0 && officerIds != null) {
            String levelSuffix = SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
            String jobLabel = SentenceExtraction.getSentenceByTitle(1220, "di_\u804c\u4e1a", null);
            String loyaltyLabel = SentenceExtraction.getSentenceByTitle(2965, "di_\u516d\u90e8\u5fe0\u8bda", null);
            String belongLabel = SentenceExtraction.getSentenceByTitle(2092, "di_\u5f52\u5c5e", null);
            short[] bounds = ItemList.getPosInfo(PUNISH_LIST_KEY);
            int lx = bounds[0];
            int ly = bounds[1];
            int lw = bounds[2];
            int lh = bounds[3];
            int startY = bounds[4];
            int[] oldClip = BasePaint.getClip();
            // Same widening as in the log list: without a scroll bar the clip and rows extend 20
            // to the right.
            int clipWidth = lw + (ItemList.drawScroll(PUNISH_LIST_KEY, lx + lw, ly, lh) ? 0 : 20);
            BasePaint.setClip(lx, ly, clipWidth, lh);
            // Divides the list's bounds[5] evenly across the items, leaving a 2 pixel gap. The
            // listCount > 0 test above keeps this from dividing by zero.
            int itemH = bounds[5] / ItemList.getItemNum(PUNISH_LIST_KEY) - 2;
            int count = officerIds.length;
            for (int i = 0; i < listCount && i < count; i++) {
                int itemY = ItemList.getItemPos(PUNISH_LIST_KEY, i) - startY;
                if (itemY < lh && itemY + itemH > 0) {
                    int rowY = itemY + ly;
                    // Row boxes use clipWidth, so they stretch into the scroll-bar gap when there
                    // is no bar.
                    UtilAPI.drawBox(5, lx, rowY, clipWidth, itemH);
                    // The officer icon is fetched through the asynchronous loader by the id in
                    // officerIcons.
                    short icon = UtilAPI.getAsynchronousIcon(officerIcons[i], 0);
                    int iconW = BaseRes.getResWidth(icon, 0);
                    int iconH = BaseRes.getResHeight(icon, 0);
                    int iconX = lx + 15;
                    BaseRes.drawPng(icon, iconX, rowY + (itemH - iconH) / 2, 0);
                    String name = officerNames[i];
                    short officerLevel = officerLevels[i];
                    int textX = iconX + iconW + 5;
                    // Two text lines with a 2 gap are centred in the row. For example, row height
                    // 58 and font 20 give textY = rowY + 8.
                    int textY = (itemH - lineHeight * 2 - 2) / 2 + rowY;
                    BasePaint.drawString(name + "(" + (int) officerLevel + levelSuffix + ")", textX, textY, 0);
                    String belong = officerBelongs[i] + "(" + officerTitles[i] + ")";
                    // The belong column starts 150 right of the name column and uses the same two
                    // lines.
                    int rightX = textX + 150;
                    BasePaint.setColor(0xCC9900);
                    int jobIndex = 0;
                    BasePaint.drawString(belongLabel, rightX, textY, 0);
                    BasePaint.setColor(0xCCCCCC);
                    BasePaint.drawString(belong, rightX + BasePaint.getStringWidth(belongLabel) + 5, textY, 0);
                    short[] jobs = officerJobs[i];
                    int jobCount;
                    if (jobs == null) {
                        jobCount = 0;
                    } else {
                        jobCount = jobs.length;
                    }
                    int secondY = textY + lineHeight + 2;
                    BasePaint.setColor(0xCC9900);
                    BasePaint.drawString(jobLabel, textX, secondY, 0);
                    int jobX = textX + BasePaint.getStringWidth(jobLabel) + 5;
                    // Jobs are joined by "|" in the system text colour, and each job name is drawn
                    // in its own quality colour.
                    for (; jobIndex < jobCount; jobIndex++) {
                        if (jobIndex > 0) {
                            BasePaint.setColor(textColor);
                            BasePaint.drawString("|", jobX, secondY, 0);
                            jobX += BasePaint.getStringWidth("|");
                        }
                        String jobName = GameDataTable.getDisplayName(jobs[jobIndex]);
                        BasePaint.setColor(GameDataTable.getQualityColor(jobs[jobIndex]));
                        BasePaint.drawString(jobName, jobX, secondY, 0);
                        jobX += BasePaint.getStringWidth(jobName);
                    }
                    short loyalty = officerLoyalty[i];
                    BasePaint.setColor(0xCC9900);
                    BasePaint.drawString(loyaltyLabel, rightX, secondY, 0);
                    // The loyalty number's colour comes from its score via GameDataTable.
                    BasePaint.setColor(GameDataTable.getColorByScore(loyalty));
                    BasePaint.drawString("" + (int) loyalty, rightX + BasePaint.getStringWidth(loyaltyLabel) + 5, secondY, 0);
                    short incited = inciteCounts[i];
                    // The maximum shown is EventTable.channel, the same maximum used in the detail
                    // overlay.
                    int inciteMax = EventTable.channel;
                    String inciteText = SentenceExtraction.getSentenceByTitle(3021, "re_\u5df2\u7b56\u53cd\u6b21\u6570",
                            new String[][]{{"inciteNum", "" + (int) incited}, {"inciteNumMax", "" + inciteMax}});
                    int inciteW = BasePaint.getStringWidth(inciteText) + 10;
                    int inciteH = lineHeight + 2;
                    // The incite box sits 280 right of the text column and 1 higher than the
                    // second line, with its text centred in it.
                    textX += 280;
                    secondY--;
                    UtilAPI.drawBox(17, textX, secondY, inciteW, inciteH);
                    BasePaint.setColor(0xCCCCCC);
                    BasePaint.drawString(inciteText, textX + (inciteW - BasePaint.getStringWidth(inciteText)) / 2,
                            secondY + (inciteH - lineHeight) / 2, 0);
                    int detailW = UtilAPI.getButtonWidth(8);
                    // The detail button is right-aligned 15 inside the row and marked pressed for
                    // code i + 10. updateMain rebuilds this same position for hit testing.
                    UtilAPI.drawButton(lx + clipWidth - detailW - 15, rowY + (itemH - UtilAPI.getButtonHeight(8)) / 2, 8,
                            detailW, 2618, pressedButton == i + 10);
                }
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        } else {
            String hint1 = SentenceExtraction.getSentenceByTitle(3022, "di_\u5f53\u524d\u65e0\u6587\u5b98\u63d0\u793a1", null);
            String hint2 = SentenceExtraction.getSentenceByTitle(3023, "di_\u5f53\u524d\u65e0\u6587\u5b98\u63d0\u793a2", null);
            BasePaint.setColor(0x808080);
            // The two hint lines sit just above the list's vertical middle, offset up by one line
            // plus 30.
            int hintY = listY + listH / 2 - lineHeight - 30;
            BasePaint.drawString(hint1, listX + (listW - BasePaint.getStringWidth(hint1)) / 2, hintY, 0);
            BasePaint.drawString(hint2, listX + (listW - BasePaint.getStringWidth(hint2)) / 2, hintY + lineHeight + 2, 0);
        }
        // listW - listW is 0, so the bar starts at the list's left edge and spans its full width
        // along the bottom 30.
        int barX = listX + (listW - listW) / 2;
        int barY = listY + listH - 30;
        UtilAPI.drawBox(5, barX, barY, listW, 30);
        // Shows today's count from EventTable.scope against EventTable.tier.
        String todayText = SentenceExtraction.getSentenceByTitle(3024, "re_\u4eca\u65e5\u5df2\u7b56\u53cd\u6b21\u6570",
                new String[][]{{"inciteNum", "" + EventTable.scope},
                        {"inciteNumMax", "" + EventTable.tier}});
        BasePaint.setColor(0xCCCCCC);
        BasePaint.drawString(todayText, barX + (listW - BasePaint.getStringWidth(todayText)) / 2,
                barY + (30 - lineHeight) / 2, 0);
        short[] task = taskButton;
        // Button highlights use the same codes updateMain assigns: 3 task, 5 roster, 6 log, 4
        // close.
        UtilAPI.drawButton(task[0], task[1], task[4], task[2], 3671, pressedButton == 3);
        short[] roster = rosterButton;
        UtilAPI.drawButton(roster[0], roster[1], roster[4], roster[2], 12422, pressedButton == 5);
        short[] log = logButton;
        UtilAPI.drawButton(log[0], log[1], log[4], log[2], 12295, pressedButton == 6);
        short[] close = closeButton;
        UtilAPI.drawButton(close[0], close[1], close[4], close[2], 2547, pressedButton == 4);
        // Overlays are drawn after the main page so they cover it.
        byte page = subPage;
        if (page == SUB_LEVEL_UP) {
            OfficerAppointPage.drawLevelUpPhase();
        } else if (page == SUB_APPOINT) {
            OfficerAppointPage.drawView();
        } else if (page == SUB_TASK) {
            OfficerAppointPage.drawNameDialog();
        } else if (page == SUB_DETAIL) {
            officerDetailView();
        } else if (page == SUB_ROSTER) {
            rosterView();
        } else if (page == SUB_LOG) {
            view();
        }
    }

    /**
     * Draws the detail overlay: portrait column, then rows for owner, level, jobs, specialty,
     * skills and loyalty, then the incite count, the three buttons, the tip and any state overlay.
     */
    public static void officerDetailView() {
        int lineHeight = UIHandler.FontH;
        PageMain.getCurTime();
        int textColor = UIHandler.SysFontColor[2];
        UIHandler.drawNewSecondUI((short) 12278);
        short[] area = detailArea;
        short areaX = area[0];
        short areaY = area[1];
        short areaW = area[2];
        short areaH = area[3];
        int panelX = areaX + 3;
        int panelY = areaY + 5;
        int panelH = areaH - 36;
        // The left column is 80 wide for the portrait. The right column takes the rest after a 2
        // gap and 3 margins on each side.
        UtilAPI.drawBox(5, panelX, panelY, 80, panelH);
        UtilAPI.drawBox(5, panelX + 80 + 2, panelY, areaW - 3 - 80 - 2 - 3, panelH);
        int frameW = BaseRes.getResWidth(9005, 0);
        int frameH = BaseRes.getResHeight(9005, 0);
        int frameX = areaX + 5 + (80 - frameW) / 2;
        // The portrait frame's y comes from NewSUIMainBakPos[4], not from detailArea.
        int frameY = UIHandler.NewSUIMainBakPos[4] + 40;
        BaseRes.drawPng(9005, frameX, frameY, 0);
        short icon = UtilAPI.getAsynchronousIcon(iconId, 0);
        int iconW = BaseRes.getResWidth(icon, 0);
        int iconH = BaseRes.getResHeight(icon, 0);
        int iconX = frameX + (frameW - iconW) / 2;
        int iconY = frameY + (frameH - iconH) / 2;
        BaseRes.drawPng(icon, iconX, iconY, 0);
        // The name is centred on the icon's width, not the frame's, and drawn one frame height
        // plus 5 below the icon's top.
        int nameX = iconX + (iconW - BasePaint.getStringWidth(officerName)) / 2;
        BasePaint.setColor(textColor);
        BasePaint.drawString(officerName, nameX, iconY + 5 + frameH, 0);
        String levelSuffix = SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
        String belongLabel = SentenceExtraction.getSentenceByTitle(2092, "di_\u5f52\u5c5e", null);
        String levelLabel = SentenceExtraction.getSentenceByTitle(223, "di_\u7b49\u7ea7", null);
        String jobLabel = SentenceExtraction.getSentenceByTitle(1220, "di_\u804c\u4e1a", null);
        String salaryLabel = SentenceExtraction.getSentenceByTitle(2891, "di_\u516d\u90e8\u4ff8\u7984", null);
        String loyaltyLabel = SentenceExtraction.getSentenceByTitle(2966, "di_\u516d\u90e8\u5fe0\u8bda\u5ea6", null);
        String specialtyLabel = SentenceExtraction.getSentenceByTitle(2931, "di_\u7279\u957f", null);
        String skillLabel = SentenceExtraction.getSentenceByTitle(2932, "di_\u6280\u80fd", null);
        int rowY = areaY + 35;
        // Centres a font line inside the 25-high value boxes used on every row.
        int textOffsetY = (25 - lineHeight) / 2;
        int belongWidth = BasePaint.getStringWidth(belongLabel) + 3;
        // Labels start 125 from the area's left, and values start after the belong label's width
        // plus 3, so every row's values line up there.
        int labelX = areaX + 120 + 5;
        String owner = XingbuPage.ownerName;
        BasePaint.setColor(0xCC9900);
        int belongTextY = rowY + textOffsetY;
        BasePaint.drawString(belongLabel, labelX, belongTextY, 0);
        BasePaint.setColor(textColor);
        int valueX = labelX + belongWidth;
        BasePaint.drawString(owner, valueX, belongTextY, 0);
        // Rows step 35: a 25-high box and a 10 gap.
        int levelRowY = rowY + 35;
        String levelText = rankLevel + levelSuffix;
        BasePaint.setColor(0xCC9900);
        int levelTextY = levelRowY + textOffsetY;
        BasePaint.drawString(levelLabel, labelX, levelTextY, 0);
        UtilAPI.drawBox(11, valueX, levelRowY, 84, 25);
        BasePaint.setColor(textColor);
        BasePaint.drawString(levelText, valueX + (84 - BasePaint.getStringWidth(levelText)) / 2, levelTextY, 0);
        int itemY = levelRowY + 35;
        short[] jobs = XingbuPage.skillTags;
        int jobCount;
        if (jobs == null) {
            jobCount = 0;
        } else {
            jobCount = jobs.length;
        }
        BasePaint.setColor(0xCC9900);
        BasePaint.drawString(jobLabel, labelX, itemY + textOffsetY, 0);
        // Hit boxes are built lazily on the first draw and then reused. detail() sets them back to
        // null so each officer gets fresh boxes. The array length is fixed to this first jobCount,
        // and updateDetail only finds tappable boxes after one draw.
        if (XingbuPage.jobRects == null) {
            XingbuPage.jobRects = new short[jobCount][];
        }
        for (int i = 0; i < jobCount; i++) {
            String jobName = GameDataTable.getDisplayName(XingbuPage.skillTags[i]);
            // Boxes step by 89: an 84 wide box and a 5 pixel gap.
            int boxX = i * 89 + valueX;
            short[][] rects = XingbuPage.jobRects;
            // remember the box so a tap can show its description
            if (rects[i] == null) {
                rects[i] = new short[]{(short) boxX, (short) itemY, (short) 84, (short) 25};
            }
            UtilAPI.drawBox(11, boxX, itemY, 84, 25);
            BasePaint.setColor(GameDataTable.getQualityColor(XingbuPage.skillTags[i]));
            int jobWidth = BasePaint.getStringWidth(jobName);
            int jobX = boxX + (84 - jobWidth) / 2;
            int jobY = (25 - UIHandler.FontH) / 2 + itemY;
            BasePaint.drawString(jobName, jobX, jobY, 0);
            // Each job name is underlined one font height below its top, from 3 left of the text
            // to its end, marking it as tappable.
            int underlineY = jobY + lineHeight;
            BasePaint.drawLine(jobX - 3, underlineY, jobX + jobWidth, underlineY);
        }
        itemY += 35;
        String specialtyName = GameDataTable.getDisplayName(factionId);
        BasePaint.setColor(0xCC9900);
        BasePaint.drawString(specialtyLabel, labelX, itemY + textOffsetY, 0);
        UtilAPI.drawBox(11, valueX, itemY, 84, 25);
        // Built on the first draw only, like the job boxes. updateDetail reads it for the
        // specialty tap.
        if (specialtyRect == null) {
            specialtyRect = new short[]{(short) valueX, (short) itemY, (short) 84, (short) 25};
        }
        BasePaint.setColor(textColor);
        int specialtyWidth = BasePaint.getStringWidth(specialtyName);
        int specialtyX = (84 - specialtyWidth) / 2 + valueX;
        int specialtyY = (25 - UIHandler.FontH) / 2 + itemY;
        BasePaint.drawString(specialtyName, specialtyX, specialtyY, 0);
        int specialtyLineY = specialtyY + lineHeight;
        BasePaint.drawLine(specialtyX - 3, specialtyLineY, specialtyX + specialtyWidth, specialtyLineY);
        itemY += 35;
        BasePaint.setColor(0xCC9900);
        BasePaint.drawString(skillLabel, labelX, itemY + textOffsetY, 0);
        short[] skills = XingbuPage.postList;
        int skillCount;
        if (skills == null) {
            skillCount = 0;
        } else {
            skillCount = skills.length;
        }
        BasePaint.setColor(textColor);
        // Skill boxes follow the job pattern, with codes 30 + i in updateDetail.
        if (XingbuPage.skillRects == null) {
            XingbuPage.skillRects = new short[skillCount][];
        }
        for (int i = 0; i < skillCount; i++) {
            String skillName = GameDataTable.getDisplayName(XingbuPage.postList[i]);
            int boxX = i * 89 + valueX;
            short[][] rects = XingbuPage.skillRects;
            if (rects[i] == null) {
                rects[i] = new short[]{(short) boxX, (short) itemY, (short) 84, (short) 25};
            }
            UtilAPI.drawBox(11, boxX, itemY, 84, 25);
            int skillWidth = BasePaint.getStringWidth(skillName);
            int skillX = boxX + (84 - skillWidth) / 2;
            int skillY = (25 - UIHandler.FontH) / 2 + itemY;
            BasePaint.drawString(skillName, skillX, skillY, 0);
            int underlineY = skillY + lineHeight;
            BasePaint.drawLine(skillX - 3, underlineY, skillX + skillWidth, underlineY);
        }
        itemY += 35;
        // The loyalty value held in inciteTimes is drawn as a number coloured by its score.
        String loyaltyText = "" + inciteTimes;
        BasePaint.setColor(0xCC9900);
        // Right-aligns the loyalty label to the end of the wider salary label text.
        BasePaint.drawString(loyaltyLabel,
                labelX + BasePaint.getStringWidth(salaryLabel) - BasePaint.getStringWidth(loyaltyLabel),
                itemY + textOffsetY, 0);
        BasePaint.setColor(GameDataTable.getColorByScore(inciteTimes));
        BasePaint.drawString(loyaltyText, valueX + 5, itemY + (25 - UIHandler.FontH) / 2, 0);
        BasePaint.setColor(textColor);
        // The bottom bar is 6 narrower than the area and centred, so it starts 3 in from the left.
        int barW = areaW - 6;
        int barX = areaX + (areaW - barW) / 2;
        int barY = areaY + areaH - 30;
        UtilAPI.drawBox(5, barX, barY, barW, 30);
        // Shows this officer's incite count in inciteUsed against EventTable.channel.
        String inciteText = SentenceExtraction.getSentenceByTitle(3021, "re_\u5df2\u7b56\u53cd\u6b21\u6570",
                new String[][]{{"inciteNum", "" + inciteUsed}, {"inciteNumMax", "" + EventTable.channel}});
        BasePaint.setColor(0xCCCCCC);
        BasePaint.drawString(inciteText, barX + (barW - BasePaint.getStringWidth(inciteText)) / 2,
                barY + (30 - lineHeight) / 2, 0);
        short[] incite = inciteButton;
        // Highlights match detailPressed codes: 2 incite, 3 abandon, 1 close.
        UtilAPI.drawButton(incite[0], incite[1], incite[4], incite[2], 12423, detailPressed == 2);
        short[] abandon = abandonButton;
        UtilAPI.drawButton(abandon[0], abandon[1], abandon[4], abandon[2], 2651, detailPressed == 3);
        short[] close = XingbuPage.detailCloseButton;
        UtilAPI.drawButton(close[0], close[1], close[4], close[2], 2547, detailPressed == 1);
        // The tip set by menu() is drawn above everything on the detail page except the state
        // overlays below.
        if (tipText != null) {
            UtilAPI.drawBox(30, tipX, tipY, tipWidth, tipHeight);
            int titleW = tipWidth - 4;
            int titleH = lineHeight + 10;
            int titleX = tipX + 2;
            int titleY = tipY + 2;
            UtilAPI.drawBox(5, titleX, titleY, titleW, titleH);
            BasePaint.setColor(tipColor);
            String title = XingbuPage.tipTitle;
            int tipTextX = titleX + 5;
            BasePaint.drawString(title, tipTextX, (titleH - lineHeight) / 2 + titleY, 0);
            // The body fills the tip below the title bar, with 4 above it and 8 taken from the
            // total height.
            int bodyH = tipHeight - titleH - 8;
            int bodyY = titleY + titleH + 4;
            BasePaint.setColor(textColor);
            BasePaint.drawStrRect(tipText, tipTextX, bodyY, tipTextX, bodyY, titleW - 10, bodyH, 2);
        }
        // State 1 draws the item picker opened for an incite; states 2 to 4 draw the current tip.
        int state = detailState;
        if (state == 1) {
            FiefManager.drawProp();
        } else if (state == 2) {
            UtilAPI.drawComTip();
        } else if (state == 3) {
            UtilAPI.drawComTip();
        } else if (state == 4) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * Only roster page 0 has a view.
     */
    public static void rosterView() {
        if (rosterPage == 0) {
            View();
        }
    }

    /**
     * Draws the roster overlay: one row per roster entry with free and total slots, its count and
     * a use button, or the empty hint.
     */
    public static void View() {
        int lineHeight = UIHandler.FontH;
        UIHandler.drawNewSecondUI((short) 12421);
        int listCount = ItemList.getItemNum("officerRosterList");
        long[] ids = rosterIds;
        if (listCount > 0 && ids != null) {
            String officerLabel = SentenceExtraction.getSentenceByTitle(2937, "di_\u6587\u5b98", null);
            String rosterLabel = SentenceExtraction.getSentenceByTitle(3026, "di_\u5df2\u6709\u540d\u518c", null);
            short[] bounds = ItemList.getPosInfo("officerRosterList");
            int lx = bounds[0];
            int ly = bounds[1];
            int lw = bounds[2];
            int lh = bounds[3];
            int startY = bounds[4];
            int[] oldClip = BasePaint.getClip();
            int clipWidth = lw + (ItemList.drawScroll("officerRosterList", lx + lw, ly, lh) ? 0 : 20);
            BasePaint.setClip(lx, ly, clipWidth, lh);
            // Same row height rule as the main list: the list's total height over the item count,
            // minus 2.
            int itemH = bounds[5] / ItemList.getItemNum("officerRosterList") - 2;
            int count = ids.length;
            for (int i = 0; i < listCount && i < count; i++) {
                int itemY = ItemList.getItemPos("officerRosterList", i) - startY;
                if (itemY < lh && itemY + itemH > 0) {
                    int rowY = itemY + ly;
                    UtilAPI.drawBox(5, lx, rowY, clipWidth, itemH);
                    // Every roster row uses the same fixed icon.
                    short icon = UtilAPI.getAsynchronousIcon(12413, 0);
                    int iconW = BaseRes.getResWidth(icon, 0);
                    BaseRes.drawPng(icon, lx + 10, rowY + (itemH - BaseRes.getResHeight(icon, 0)) / 2, 0);
                    String name = rosterNames[i] + "(" + rosterTitles[i] + ")";
                    byte capacity = rosterCapacities[i];
                    byte used = rosterUsed[i];
                    short rosterCount = rosterInciteCounts[i];
                    int textX = lx + iconW + 15;
                    int textY = rowY + (itemH - lineHeight * 2 - 2) / 2;
                    BasePaint.drawString(name, textX, textY, 0);
                    int secondY = textY + lineHeight + 2;
                    BasePaint.setColor(0xCC9900);
                    BasePaint.drawString(officerLabel, textX, secondY, 0);
                    int countX = BasePaint.getStringWidth(officerLabel) + textX + 5;
                    BasePaint.setColor(0xCCCCCC);
                    // free slots / total slots
                    BasePaint.drawString(capacity - used + "/" + (int) capacity, countX, secondY, 0);
                    int rosterX = textX + 100;
                    BasePaint.setColor(0xCC9900);
                    BasePaint.drawString(rosterLabel, rosterX, secondY, 0);
                    BasePaint.setColor(0xCCCCCC);
                    BasePaint.drawString("" + (int) rosterCount, rosterX + BasePaint.getStringWidth(rosterLabel) + 5,
                            secondY, 0);
                    int buttonW = UtilAPI.getButtonWidth(8);
                    // Row buttons use code 10 + row index, matching updateRosterList.
                    UtilAPI.drawButton(lx + clipWidth - buttonW - 15, rowY + (itemH - UtilAPI.getButtonHeight(8)) / 2, 8,
                            buttonW, 2899, rosterPressed == i + 10);
                }
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        } else {
            short[] hintArea = rosterArea;
            short areaX = hintArea[0];
            short areaY = hintArea[1];
            short areaW = hintArea[2];
            short areaH = hintArea[3];
            String officerHint = SentenceExtraction.getSentenceByTitle(3027, "di_\u65e0\u6587\u5b98\u540d\u518c\u63d0\u793a1", null);
            String officerHint2 = SentenceExtraction.getSentenceByTitle(3028, "di_\u65e0\u6587\u5b98\u540d\u518c\u63d0\u793a2", null);
            BasePaint.setColor(0x808080);
            // The hint lines sit just above the area's vertical middle, as in the main list's
            // empty hint.
            int hintY = areaY + areaH / 2 - lineHeight - 30;
            BasePaint.drawString(officerHint, (areaW - BasePaint.getStringWidth(officerHint)) / 2 + areaX, hintY, 0);
            BasePaint.drawString(officerHint2, areaX + (areaW - BasePaint.getStringWidth(officerHint2)) / 2,
                    hintY + lineHeight + 2, 0);
        }
        short[] btnArea = rosterCloseButton;
        UtilAPI.drawButton(btnArea[0], btnArea[1], btnArea[4], btnArea[2], 2547, rosterPressed == 1);
        // The waiting tip covers the roster while a use-roster request is pending.
        if (rosterState == 1) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * During loading only the connect tip is drawn.
     */
    public static void clean() {
        UtilAPI.drawComTip();
    }

    /**
     * pageStep is set after the request is sent, so the next update goes straight into complete.
     */
    public static void open() {
        requestData();
        pageStep = STEP_LOADING;
    }

    /**
     * Shows the connect tip without timeout retry and sets logStep 0, so updateLog waits for the
     * reply before building the list.
     */
    public static void requestLog() {
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
        UtilAPI.setIsTip(false);
        UtilAPI.setIsTimeoutRetip(false);
        XingbuProtocol.requestXingbuLog();
        logStep = 0;
    }

    /**
     * Keeps the given arrays and rebuilds the log list from scratch. The list is recreated so its
     * area follows the current contentArea. Items are added only when types is non-null, one per
     * entry at three font lines plus 8.
     */
    public static void setLogData(byte[] types, String[] titles, String[] contents, long[] times) {
        logLevels = types;
        logNames = titles;
        logTexts = contents;
        logTimes = times;
        logPressed = -1;
        short[] mainArea = UIHandler.NewSUIMainBakPos;
        logPanelRect = mainArea;
        // This frame only places the close button; the list itself uses the area below.
        short[] frame = {(short) (mainArea[0] + 5), (short) (mainArea[1] + 30), (short) (mainArea[2] - 10),
                (short) (mainArea[3] - UIHandler.SUITHeight - 35)};
        int listX = mainArea[0] + 5;
        // List bounds come from NewSUIMainBakPos elements 4 and 5, inset by 5.
        int listY = mainArea[4] + 5;
        int listW = mainArea[2] - 10;
        int listH = mainArea[5] - 5;
        short[] listArea = new short[4];
        listArea[0] = (short) listX;
        listArea[1] = (short) listY;
        listArea[2] = (short) listW;
        listArea[3] = (short) listH;
        logListRect = listArea;
        // The scroll area is inset 10 on the left and 35 narrower than the list, leaving room for
        // the scroll bar.
        short[] scrollArea = {(short) (listX + 10), listArea[1], (short) (listW - 35), listArea[3]};
        ItemList.destroy(LOG_LIST_KEY);
        ItemList.newItemList(LOG_LIST_KEY, scrollArea);
        if (logLevels != null) {
            int itemHeight = BasePaint.getFontHeight() * 3 + 8;
            ItemList.delAllItem(LOG_LIST_KEY);
            for (int i = 0; i < logLevels.length; i++) {
                ItemList.addItem(LOG_LIST_KEY, itemHeight);
            }
        }
        // Focus returns to the first entry on every rebuild.
        ItemList.setFocus(LOG_LIST_KEY, 0);
        int btnW = UtilAPI.getButtonWidth(40);
        int btnH = UtilAPI.getButtonHeight(40);
        // The close button is placed at the frame's bottom right: frame right minus its width and
        // 10, and 8 below the frame.
        logCloseButton = new short[]{(short) (frame[0] + frame[2] - btnW - 10), (short) (frame[1] + frame[3] + 8),
                (short) btnW, (short) btnH, (short) 40};
    }

    public static void initMainLayout() {
        // Building the layout also closes any overlay, because subPage goes back to the main view.
        subPage = SUB_MAIN;
        short[] mainArea = UIHandler.NewUIMainBak();
        mainPanelRect = mainArea;
        pressedButton = -1;
        short[] frame = new short[4];
        frame[0] = (short) (mainArea[0] + 25);
        short areaY = mainArea[1];
        int titleHeight = UIHandler.SUITHeight;
        // The frame sits 25 in from each side and 10 below the title. For example, a main width of
        // 800 gives a frame width of 750.
        frame[1] = (short) (areaY + titleHeight + 10);
        short[] panel = mainPanelRect;
        frame[2] = (short) (panel[2] - 50);
        // The frame leaves 80 of the panel's height below the title for the bottom button row,
        // placed 12 under the frame.
        frame[3] = (short) (panel[3] - titleHeight - 80);
        mainFrameRect = frame;
        int infoX = frame[0] + 10;
        int infoY = frame[1] + 10;
        int infoW = frame[2] - 20;
        infoRect = new short[]{(short) infoX, (short) infoY, (short) infoW, (short) 110};
        int listY = infoY + 110 + 2;
        // The list sits 2 below the 110 high info box. For example, a frame height of 400 gives a
        // list height of 270.
        int listH = frame[3] - 110 - 20;
        listRect = new short[]{(short) infoX, (short) listY, (short) infoW, (short) listH};
        int levelUpW = UtilAPI.getButtonWidth(18);
        int levelUpH = UtilAPI.getButtonHeight(18);
        // Level-up and assign share x 320 into the info box; level-up is 15 below its top.
        levelUpButton = new short[]{(short) (infoX + 320), (short) (infoY + 15), (short) levelUpW, (short) levelUpH,
                (short) 18};
        int assignW = UtilAPI.getButtonWidth(18);
        int assignH = UtilAPI.getButtonHeight(18);
        // The assign button bottom sits at 95 within the 110 high info box. The fifth element of
        // each button array is the item type passed to getItemWidth and makeBoarder.
        assignButton = new short[]{(short) (infoX + 320), (short) (infoY + (95 - assignH)), (short) assignW,
                (short) assignH, (short) 18};
        int taskW = UtilAPI.getButtonWidth(40);
        int taskH = UtilAPI.getButtonHeight(40);
        // Bottom row: task 10 from the frame's left, roster 185 in, log placed 185 in from the
        // right, and close 10 from the right edge.
        taskButton = new short[]{(short) (frame[0] + 10), (short) (frame[1] + frame[3] + 12), (short) taskW,
                (short) taskH, (short) 40};
        int rosterW = UtilAPI.getButtonWidth(41);
        int rosterH = UtilAPI.getButtonHeight(41);
        rosterButton = new short[]{(short) (frame[0] + 185), (short) (frame[1] + frame[3] + 12), (short) rosterW,
                (short) rosterH, (short) 41};
        int logW = UtilAPI.getButtonWidth(41);
        int logH = UtilAPI.getButtonHeight(41);
        logButton = new short[]{(short) (frame[0] + frame[2] - 185 - logW), (short) (frame[1] + frame[3] + 12),
                (short) logW, (short) logH, (short) 41};
        int closeW = UtilAPI.getButtonWidth(40);
        int closeH = UtilAPI.getButtonHeight(40);
        closeButton = new short[]{(short) (frame[0] + frame[2] - closeW - 10), (short) (frame[1] + frame[3] + 12),
                (short) closeW, (short) closeH, (short) 40};
        // The scroll area is trimmed by 35 in width and by 30 + 4 in height. This leaves room for
        // the scroll bar and for the 30 high daily count bar drawn at the list bottom.
        short[] scrollArea = {(short) (infoX + 5), (short) (listY + 2), (short) (infoW - 35), (short) (listH - 30 - 4)};
        // Officer data must be loaded before refreshPunishList, because the list gets one item per
        // entry in officerIds.
        loadOfficerData();
        ItemList.destroy(XingbuPage.PUNISH_LIST_KEY);
        ItemList.newItemList(XingbuPage.PUNISH_LIST_KEY, scrollArea);
        refreshPunishList();
        // Clears the stored contact origin so a press carried over from before the layout cannot
        // select a row.
        pointerStartX = -1;
        pointerStartY = -1;
    }

    /**
     * Fills the detail overlay. The loyalty value goes into inciteTimes, drawn under the loyalty
     * label, and the incite count goes into inciteUsed.
     */
    public static void detail(long officerId, long ownerId, String owner, int icon, String name, int officerLevel,
            short[] jobs, short specialty, short[] skills, int loyalty, int incited) {
        detailOfficerId = officerId;
        detailOwnerId = ownerId;
        ownerName = owner;
        iconId = icon;
        officerName = name;
        rankLevel = officerLevel;
        skillTags = jobs;
        factionId = specialty;
        postList = skills;
        inciteTimes = loyalty;
        inciteUsed = incited;
        short[] mainArea = UIHandler.NewSUIMainBakPos;
        detailPanelRect = mainArea;
        // This frame only places the three buttons 8 below it; the content uses detailArea.
        short[] frame = {(short) (mainArea[0] + 5), (short) (mainArea[1] + 30), (short) (mainArea[2] - 10),
                (short) (mainArea[3] - UIHandler.SUITHeight - 35)};
        detailArea = new short[]{(short) (mainArea[0] + 5), (short) (mainArea[4] + 5), (short) (mainArea[2] - 10),
                (short) (mainArea[5] - 5)};
        int inciteW = UtilAPI.getButtonWidth(40);
        int inciteH = UtilAPI.getButtonHeight(40);
        short[] incite = new short[5];
        incite[0] = (short) (frame[0] + 10);
        incite[1] = (short) (frame[1] + frame[3] + 8);
        incite[2] = (short) inciteW;
        incite[3] = (short) inciteH;
        short buttonType = (short) 40;
        incite[4] = buttonType;
        inciteButton = incite;
        int abandonW = UtilAPI.getButtonWidth(40);
        int abandonH = UtilAPI.getButtonHeight(40);
        // Abandon is centred across the frame, with incite at the left and close at the right.
        abandonButton = new short[]{(short) (frame[0] + (frame[2] - abandonW) / 2), (short) (frame[1] + frame[3] + 8),
                (short) abandonW, (short) abandonH, buttonType};
        int closeW = UtilAPI.getButtonWidth(40);
        int closeH = UtilAPI.getButtonHeight(40);
        detailCloseButton = new short[]{(short) (frame[0] + frame[2] - closeW - 10), (short) (frame[1] + frame[3] + 8),
                (short) closeW, (short) closeH, buttonType};
        // Clearing the hit boxes makes the next draw rebuild them for this officer's jobs,
        // specialty and skills.
        jobRects = null;
        specialtyRect = null;
        skillRects = null;
        // The overlay starts idle, with no picker or tip active.
        detailState = 0;
    }

    public static void openRoster() {
        // The layout is built before the page index is set, so a new list exists before the next
        // draw.
        initRosterLayout();
        rosterPage = 0;
    }

    /**
     * Recreates the roster list for the current content area. It also clears rosterChanged and
     * rosterState, so closing without using a roster returns 0.
     */
    public static void initRosterLayout() {
        short[] mainArea = UIHandler.NewSUIMainBakPos;
        rosterPanelRect = mainArea;
        short[] frame = {(short) (mainArea[0] + 5), (short) (mainArea[1] + 30), (short) (mainArea[2] - 10),
                (short) (mainArea[3] - UIHandler.SUITHeight - 35)};
        int areaX = mainArea[0] + 2;
        int areaY = mainArea[4] + 2;
        int areaW = mainArea[2] - 4;
        int areaH = mainArea[5] - 4;
        rosterArea = new short[]{(short) areaX, (short) areaY, (short) areaW, (short) areaH};
        int closeW = UtilAPI.getButtonWidth(40);
        int closeH = UtilAPI.getButtonHeight(40);
        rosterCloseButton = new short[]{(short) (frame[0] + frame[2] - closeW - 10), (short) (frame[1] + frame[3] + 8),
                (short) closeW, (short) closeH, (short) 40};
        // The scroll area is inset 5 and 35 narrower for the scroll bar, and 4 shorter.
        short[] scrollArea = {(short) (areaX + 5), (short) (areaY + 2), (short) (areaW - 35), (short) (areaH - 4)};
        ItemList.destroy("officerRosterList");
        ItemList.newItemList("officerRosterList", scrollArea);
        refreshOfficerList();
        // Clears the contact origin so the first press on the roster records a new one.
        rosterPointerX = -1;
        rosterPointerY = -1;
        rosterChanged = false;
        rosterState = 0;
    }

    /**
     * Skips the officer list request when office info is already present and starts at loadStep 1.
     */
    public static void requestData() {
        // This connect tip stays up through both loading steps until complete sees a result.
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
        UtilAPI.setIsTip(false);
        UtilAPI.setIsTimeoutRetip(false);
        // Null TaskData ids mean the officer list has not been loaded yet, so it is requested
        // first.
        if (TaskData.getIds() == null) {
            OfficeProtocol.requestOfficerList();
            loadStep = 0;
        } else {
            XingbuProtocol.requestXingbuInfo();
            loadStep = 1;
        }
    }

    /**
     * Takes the officer arrays from EventTable by reference. Rows index them all with the same i,
     * so they must stay parallel to officerIds.
     */
    public static void loadOfficerData() {
        level = EventTable.mode;
        countdownEnd = EventTable.expireTime;
        // The post name is looked up from the active post time for GameDataTable.senaryType.
        assignment = TaskData.getName(TaskData.getActiveTime(GameDataTable.senaryType));
        officerIds = EventTable.stampIds;
        officerLevels = EventTable.statuses;
        officerNames = EventTable.titles;
        officerIcons = EventTable.rewardCounts;
        officerJobs = EventTable.conditions;
        officerSpecialties = EventTable.stepIds;
        officerSkills = EventTable.rewards;
        officerLoyalty = EventTable.repeats;
        officerOwnerIds = EventTable.endTimes;
        officerBelongs = EventTable.descriptions;
        officerTitles = EventTable.hints;
        inciteCounts = EventTable.orders;
        assignNotice = TaskData.canUnlock(GameDataTable.senaryType);
    }

    /**
     * Copies the roster arrays from EventTable and counts, for each roster entry, how many
     * officers list it as owner. For example, roster ids [7, 9] and owner ids [7, 7, 3] give used
     * [2, 0].
     */
    public static void refreshOfficerList() {
        long[] preIds = rosterIds;
        // Entry count before the refresh, compared at the end to decide whether the selection is
        // reset.
        int preLen = preIds != null ? preIds.length : 0;
        long[] ids = EventTable.startTimes;
        rosterIds = ids;
        rosterNames = EventTable.tags;
        rosterTitles = EventTable.labels;
        rosterCapacities = EventTable.kinds;
        rosterInciteCounts = EventTable.counts;
        int len;
        if (ids != null) {
            len = ids.length;
        } else {
            len = 0;
        }
        // A fresh array on each refresh, left all zeros when there are no owner ids.
        rosterUsed = new byte[len];
        long[] ownerIds = EventTable.endTimes;
        if (ownerIds != null) {
            int ownerLen = ownerIds.length;
            // count the officers already held by each roster entry
            for (int i = 0; i < len; i++) {
                long id = rosterIds[i];
                int count = 0;
                for (int j = 0; j < ownerLen; j++) {
                    if (id == ownerIds[j]) {
                        count++;
                    }
                }
                // Stored as a byte, so a count above 127 wraps negative.
                rosterUsed[i] = (byte) count;
            }
        }
        ItemList.delAllItem("officerRosterList");
        if (rosterIds != null) {
            for (int i = 0; i < rosterIds.length; i++) {
                // Each roster entry becomes one 60-high item, matching the height View divides by.
                ItemList.addItem("officerRosterList", 60);
            }
        }
        // Selection is reset only when the number of entries changed, so a refresh after using a
        // roster keeps the scroll position.
        if (preLen != len) {
            ItemList.setFocus("officerRosterList", 0);
        }
    }

    /**
     * Adds one 60 high item per officer and resets the selection. An officer list that is null or
     * empty leaves the list without items, and the empty hint is drawn.
     */
    public static void refreshPunishList() {
        // Clearing the list first means a shorter officer array leaves no stale rows.
        ItemList.delAllItem(PUNISH_LIST_KEY);
        if (officerIds != null) {
            for (int i = 0; i < officerIds.length; i++) {
                ItemList.addItem(PUNISH_LIST_KEY, 60);
            }
            ItemList.setFocus(PUNISH_LIST_KEY, 0);
        }
    }

    /**
     * Loading step 1 turns into the main step only after the layout is built from the loaded data.
     */
    public static int update() {
        // Returns 0 to leave the page and -1 to stay. The close button of the common background is
        // handled through PageMain.invokeReturn instead.
        int step = XingbuPage.pageStep;
        if (step == STEP_LOADING) {
            int result = complete();
            // Info arrived with result 0: the layout is built and the page switches to the main
            // step.
            if (result == 10) {
                initMainLayout();
                XingbuPage.pageStep = STEP_MAIN;
            } else if (result == 0) {
                return 0;
            }
        } else if (step == STEP_MAIN) {
            int result = updateMain();
            if (result == 0) {
                return 0;
            }
            // updateMain returns 1 for the background's close button, which hands the return to
            // PageMain while this update still returns -1.
            if (result == 1) {
                PageMain.invokeReturn();
            }
        }
        return -1;
    }

    /**
     * Step 0 waits for the log reply; the loading dialog returning 0 leaves the log page. A
     * response time above 0 marks the reply as arrived, and the data is then laid out before
     * switching to step 1.
     */
    public static int updateLog() {
        int step = logStep;
        if (step == 0) {
            // Only a dismissal returning 0 leaves the log; other dialog results keep waiting.
            if (UtilAPI.runComTip() == 0) {
                return 0;
            }
            // The log arrays are handed over by reference and the list is built before the step
            // switches, so the first list frame has its items.
            if (XingbuProtocol.xingbuLogResponseTime > 0L) {
                setLogData(XingbuProtocol.xingbuLogTypes, XingbuProtocol.xingbuLogNames,
                        XingbuProtocol.xingbuLogDescriptions, XingbuProtocol.xingbuLogTimes);
                logStep = 1;
            }
            return -1;
        }
        if (step == 1 && updateLogList() == 0) {
            return 0;
        }
        return -1;
    }

    /**
     * The close button acts on pointer state 2 only if state 0 last marked it. Returns 0 to leave
     * the log.
     */
    public static int updateLogList() {
        // The background close button leaves the log before any other input is read.
        if (UIHandler.runCloseButton() == 0) {
            return 0;
        }
        // An open tip takes all input for this frame.
        if (UtilAPI.isHaveTip()) {
            UtilAPI.runComTip();
            return -1;
        }
        int state = UtilAPI.runButtonSelect();
        if (state == 0) {
            short[] button = logCloseButton;
            if (BaseInput.isPointerAction(1, button[0], button[1], button[2], button[3])) {
                UtilAPI.initButtonSelect(button[0], button[1], button[2], button[3]);
                logPressed = 1;
            } else {
                logPressed = -1;
            }
            // The list scrolls only while it has items.
            if (ItemList.getItemNum(LOG_LIST_KEY) > 0) {
                ItemList.runItemList(LOG_LIST_KEY, 2);
            }
        } else if (state == 2) {
            if (logPressed == 1) {
                return 0;
            }
            logPressed = -1;
        }
        return -1;
    }

    public static int updateMain() {
        byte page = XingbuPage.subPage;
        if (page == SUB_MAIN) {
            // The background close button returns 1, and update then calls PageMain.invokeReturn.
            if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
                return 1;
            }
            // An open tip blocks button and list input for this frame.
            if (UtilAPI.isHaveTip()) {
                UtilAPI.runComTip();
                return -1;
            }
            int state = UtilAPI.runButtonSelect();
            if (state == 0) {
                int pointX = BaseInput.getPointX();
                int pointY = BaseInput.getPointY();
                // Remembers where contact began. -1 means no pointer, and the start is reset so
                // the next touch records a new origin.
                if (pointX == -1) {
                    pointerStartX = -1;
                    pointerStartY = -1;
                } else if (pointerStartX == -1) {
                    pointerStartX = pointX;
                    pointerStartY = pointY;
                }
                // Cleared every state-0 frame so only the button under the pointer now stays
                // highlighted. The chained tests below mark at most one fixed button.
                pressedButton = 0;
                short[] levelUp = levelUpButton;
                if (BaseInput.isPointerAction(1, levelUp[0], levelUp[1], levelUp[2], levelUp[3])) {
                    UtilAPI.initButtonSelect(levelUp[0], levelUp[1], levelUp[2], levelUp[3]);
                    pressedButton = 1;
                } else {
                    short[] assign = assignButton;
                    if (BaseInput.isPointerAction(1, assign[0], assign[1], assign[2], assign[3])) {
                        UtilAPI.initButtonSelect(assign[0], assign[1], assign[2], assign[3]);
                        pressedButton = 2;
                    } else {
                        short[] task = taskButton;
                        if (BaseInput.isPointerAction(1, task[0], task[1], task[2], task[3])) {
                            UtilAPI.initButtonSelect(task[0], task[1], task[2], task[3]);
                            pressedButton = 3;
                        } else {
                            short[] close = closeButton;
                            if (BaseInput.isPointerAction(1, close[0], close[1], close[2], close[3])) {
                                UtilAPI.initButtonSelect(close[0], close[1], close[2], close[3]);
                                pressedButton = 4;
                            } else {
                                short[] roster = rosterButton;
                                if (BaseInput.isPointerAction(1, roster[0], roster[1], roster[2], roster[3])) {
                                    UtilAPI.initButtonSelect(roster[0], roster[1], roster[2], roster[3]);
                                    pressedButton = 5;
                                } else {
                                    short[] log = logButton;
                                    if (BaseInput.isPointerAction(1, log[0], log[1], log[2], log[3])) {
                                        UtilAPI.initButtonSelect(log[0], log[1], log[2], log[3]);
                                        pressedButton = 6;
                                    }
                                }
                            }
                        }
                    }
                }
                int itemCount = ItemList.getItemNum(PUNISH_LIST_KEY);
                if (itemCount > 0 && itemCount > 0 && officerIds != null) {
                    short[] listArea = ItemList.getPosInfo(PUNISH_LIST_KEY);
                    int lx = listArea[0];
                    int ly = listArea[1];
                    int lw = listArea[2];
                    int lh = listArea[3];
                    // Rows are hit-tested only while the pointer is inside the list area.
                    if (BaseInput.isPointerAction(1, lx, ly, lw, lh)) {
                        int scrollOffset = listArea[4];
                        // Uses the same row height rule as officerInfoView, so row positions match
                        // the drawn rows.
                        int itemH = listArea[5] / itemCount - 2;
                        int count = officerIds.length;
                        // hit test the detail button of each visible row
                        for (int i = 0; i < itemCount && i < count; i++) {
                            int itemY = ItemList.getItemPos(PUNISH_LIST_KEY, i) - scrollOffset;
                            if (itemY < lh && itemY + itemH > 0) {
                                int rowY = itemY + ly;
                                int btnW = UtilAPI.getButtonWidth(8);
                                int btnH = UtilAPI.getButtonHeight(8);
                                // This must place the row button exactly where officerInfoView
                                // draws it: the list width, plus 20 when the list does not scroll,
                                // minus the button width and 15. If the two drift apart, taps land
                                // beside the drawn button.
                                int btnX = lx + lw + (listArea[3] < listArea[5] ? 0 : 20) - btnW - 15;
                                int btnY = rowY + (itemH - btnH) / 2;
                                // Both the point where contact began and the current point must be
                                // inside the button. A drag that starts elsewhere to scroll the
                                // list therefore never selects a row.
                                if (BaseUtil.inField(pointerStartX, pointerStartY, btnX, btnY, btnW, btnH)
                                        && BaseInput.isPointerAction(1, btnX, btnY, btnW, btnH)) {
                                    UtilAPI.initButtonSelect(btnX, btnY, btnW, btnH);
                                    pressedButton = i + 10;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Scrolling input is handled after the hit tests, so a row press is decided from
                // this frame's scroll offset.
                ItemList.runItemList(PUNISH_LIST_KEY, 2);
            } else if (state == 2) {
                // Actions fire only on pointer state 2, using whatever button state 0 last marked.
                // A stale value is cleared by the reset to 0 on the next state-0 frame.
                int pressed = pressedButton;
                if (pressed == 1) {
                    // Starts the level-up flow for GameDataTable.senaryType and shows its overlay.
                    OfficerAppointPage.startLevelUp(GameDataTable.senaryType);
                    XingbuPage.subPage = SUB_LEVEL_UP;
                } else if (pressed == 2) {
                    OfficerAppointPage.startPage(GameDataTable.senaryType);
                    XingbuPage.subPage = SUB_APPOINT;
                } else if (pressed == 3) {
                    // Opens the notice dialog with the value 27 and shows it as the task overlay.
                    OfficerAppointPage.openNoticeDialog(27);
                    XingbuPage.subPage = SUB_TASK;
                } else {
                    if (pressed == 4) {
                        // The page's own close button returns 0, and update then returns 0.
                        return 0;
                    }
                    if (pressed == 5) {
                        openRoster();
                        XingbuPage.subPage = SUB_ROSTER;
                    } else if (pressed == 6) {
                        requestLog();
                        XingbuPage.subPage = SUB_LOG;
                    } else if (pressed >= 10) {
                        // Row codes start at 10, so this index addresses the parallel officer
                        // arrays. All of them must be at least as long as officerIds.
                        int index = pressed - 10;
                        detail(officerIds[index], officerOwnerIds[index],
                                officerBelongs[index] + "(" + officerTitles[index] + ")", officerIcons[index],
                                officerNames[index], officerLevels[index], officerJobs[index],
                                officerSpecialties[index], officerSkills[index], officerLoyalty[index],
                                inciteCounts[index]);
                        XingbuPage.subPage = SUB_DETAIL;
                    }
                }
            }
        } else if (page == SUB_LEVEL_UP) {
            // Result 0 or 1 ends the level-up flow; other values keep the overlay open.
            int result = OfficerAppointPage.updateLevelUpFlow();
            if (result == 0 || result == 1) {
                // New level and cooldown are read from TaskData and written back into EventTable
                // before the page fields are copied from it.
                short newLevel = TaskData.getLevelOf(GameDataTable.senaryType);
                long cooldown = TaskData.getExpireTime(GameDataTable.senaryType);
                EventTable.mode = newLevel;
                // Stores the cooldown in seconds multiplied by 1000. For example, 3600 becomes
                // 3,600,000. countdownEnd mirrors it for the button countdown.
                long endTime = EventTable.expireTime = cooldown * 1000L;
                level = EventTable.mode;
                countdownEnd = endTime;
                // Result 0 just returns to the main page. Result 1 rebuilds the whole layout,
                // which also reloads officer data and the list.
                if (result == 0) {
                    XingbuPage.subPage = SUB_MAIN;
                } else {
                    initMainLayout();
                    XingbuPage.subPage = SUB_MAIN;
                }
            }
        } else if (page == SUB_APPOINT) {
            // When the appoint flow reports 0, officer data and the post name are reloaded before
            // returning to the main view.
            if (OfficerAppointPage.updateAppointFlow() == 0) {
                loadOfficerData();
                assignment = TaskData.getName(TaskData.getActiveTime(GameDataTable.senaryType));
                XingbuPage.subPage = SUB_MAIN;
            }
        } else if (page == SUB_TASK) {
            // The task dialog only closes here; nothing is reloaded.
            if (OfficerAppointPage.updateNoticeDialog() == 0) {
                XingbuPage.subPage = SUB_MAIN;
            }
        } else if (page == SUB_DETAIL) {
            // Result 0 only reloads the data. Incite (1) and abandon (2) can change the officer
            // set, so the list is rebuilt too.
            int result = updateDetail();
            if (result == 0) {
                loadOfficerData();
                XingbuPage.subPage = SUB_MAIN;
            } else if (result == 1) {
                loadOfficerData();
                refreshPunishList();
                XingbuPage.subPage = SUB_MAIN;
            } else if (result == 2) {
                loadOfficerData();
                refreshPunishList();
                XingbuPage.subPage = SUB_MAIN;
            }
        } else if (page == SUB_ROSTER) {
            // 0 returns without reloading; 1 means a roster was used, so the data and list are
            // rebuilt.
            int result = updateRoster();
            if (result == 0) {
                XingbuPage.subPage = SUB_MAIN;
            } else if (result == 1) {
                loadOfficerData();
                refreshPunishList();
                XingbuPage.subPage = SUB_MAIN;
            }
        } else if (page == SUB_LOG && updateLog() == 0) {
            XingbuPage.subPage = SUB_MAIN;
        }
        return -1;
    }

    /**
     * Detail overlay state machine. 0 is idle, 1 the army selector, 2 waiting for the incite
     * reply, 3 the abandon confirmation, and 4 waiting for the abandon reply. Returns 0 to close,
     * 1 after a successful incite, 2 after a successful abandon, and -1 otherwise.
     */
    public static int updateDetail() {
        int state = detailState;
        if (state == 0) {
            // Any pointer contact dismisses an open tip before other input is read.
            if (tipText != null && BaseInput.getPointX() >= 0) {
                tipText = null;
            }
            // The background close button closes the overlay before other input is read.
            if (UIHandler.runCloseButton() == 0) {
                return 0;
            }
            // A tip from an earlier reply takes input until dismissed.
            if (UtilAPI.isHaveTip()) {
                UtilAPI.runComTip();
                return -1;
            }
            int pointer = UtilAPI.runButtonSelect();
            if (pointer == 0) {
                // Cleared each press frame, then set by the first matching control in the order
                // close, incite, abandon, job, specialty, skill.
                XingbuPage.detailPressed = -1;
                short[] close = XingbuPage.detailCloseButton;
                if (BaseInput.isPointerAction(1, close[0], close[1], close[2], close[3])) {
                    UtilAPI.initButtonSelect(close[0], close[1], close[2], close[3]);
                    XingbuPage.detailPressed = 1;
                } else {
                    short[] incite = inciteButton;
                    if (BaseInput.isPointerAction(1, incite[0], incite[1], incite[2], incite[3])) {
                        UtilAPI.initButtonSelect(incite[0], incite[1], incite[2], incite[3]);
                        XingbuPage.detailPressed = 2;
                    } else {
                        short[] abandon = abandonButton;
                        if (BaseInput.isPointerAction(1, abandon[0], abandon[1], abandon[2], abandon[3])) {
                            UtilAPI.initButtonSelect(abandon[0], abandon[1], abandon[2], abandon[3]);
                            XingbuPage.detailPressed = 3;
                        } else {
                            // Job boxes exist only after officerDetailView has drawn once for this
                            // officer.
                            if (XingbuPage.jobRects != null) {
                                for (int i = 0; i < XingbuPage.jobRects.length; i++) {
                                    short[] rect = XingbuPage.jobRects[i];
                                    if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
                                        UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
                                        XingbuPage.detailPressed = i + 10;
                                        break;
                                    }
                                }
                            }
                            // This test sits outside the job loop's break, so a point inside both
                            // a job box and the specialty box ends as 20. specialtyRect is read
                            // without a null check, so officerDetailView must draw at least once
                            // before this input runs.
                            short[] specialty = XingbuPage.specialtyRect;
                            if (BaseInput.isPointerAction(1, specialty[0], specialty[1], specialty[2], specialty[3])) {
                                UtilAPI.initButtonSelect(specialty[0], specialty[1], specialty[2], specialty[3]);
                                XingbuPage.detailPressed = 20;
                            }
                            if (XingbuPage.skillRects != null) {
                                // Tap codes share one int. 1 is close, 2 incite, 3 abandon, 10+i
                                // is job box i, 20 is the specialty box, and 30+i is skill box i.
                                // The release handler tests 20 and then >= 30 before >= 10, so job
                                // indices must stay below 10 or they collide with the specialty
                                // and skill codes.
                                for (int i = 0; i < XingbuPage.skillRects.length; i++) {
                                    short[] rect = XingbuPage.skillRects[i];
                                    if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
                                        UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
                                        XingbuPage.detailPressed = i + 30;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // While the log list has items, its scrolling is also run from this page.
                if (ItemList.getItemNum(LOG_LIST_KEY) > 0) {
                    ItemList.runItemList(LOG_LIST_KEY, 2);
                }
            } else if (pointer == 2) {
                int pressed = XingbuPage.detailPressed;
                if (pressed == 1) {
                    return 0;
                }
                if (pressed == 2) {
                    // Incite opens the item picker with the reward items and the value 25351, and
                    // state 1 waits for a choice.
                    FiefManager.initProp(GameDataTable.getRewardItems(), 25351);
                    detailState = 1;
                } else if (pressed == 3) {
                    // The abandon confirmation fills in the owner and officer names, and state 3
                    // waits for the answer.
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(3025, "re_\u653e\u5f03\u7b56\u53cd\u63d0\u793a",
                            new String[][]{{"officerDetail_belong", "" + ownerName},
                                    {"officerDetail_name", "" + officerName}}), 0);
                    UtilAPI.setIsTimeoutRetip(false);
                    detailState = 3;
                } else if (pressed == 20) {
                    short specialty = XingbuPage.factionId;
                    String title = GameDataTable.getDisplayName(specialty);
                    String description = GameDataTable.getDescription(specialty);
                    int color = UIHandler.SysFontColor[2];
                    short[] rect = XingbuPage.specialtyRect;
                    // The description tip is anchored at the centre of the tapped box. For
                    // example, a box at (200, 150) sized 84 by 25 gives (242, 162).
                    menu(color, title, description, rect[0] + rect[2] / 2, rect[1] + rect[3] / 2);
                } else if (pressed >= 30) {
                    // Tested before the job branch, so codes from 30 upward map to skill boxes.
                    int index = pressed - 30;
                    short skill = postList[index];
                    String title = GameDataTable.getDisplayName(skill);
                    String description = GameDataTable.getDescription(skill);
                    int color = UIHandler.SysFontColor[2];
                    short[][] rects = XingbuPage.skillRects;
                    menu(color, title, description, rects[index][0] + rects[index][2] / 2,
                            rects[index][1] + rects[index][3] / 2);
                } else if (pressed >= 10) {
                    int index = pressed - 10;
                    short job = skillTags[index];
                    String title = GameDataTable.getDisplayName(job);
                    String description = GameDataTable.getDescription(job);
                    // A job's tip title uses its quality colour, while specialty and skill tips
                    // use the system text colour.
                    int color = GameDataTable.getQualityColor(job);
                    short[][] rects = XingbuPage.jobRects;
                    menu(color, title, description, rects[index][0] + rects[index][2] / 2,
                            rects[index][1] + rects[index][3] / 2);
                }
                // Cleared after every release, whether or not a control matched.
                XingbuPage.detailPressed = -1;
            }
        } else if (state == 1) {
            // The picker's 0 cancels back to idle; 1 confirms and sends the incite with the chosen
            // item.
            int result = FiefManager.runProp();
            if (result == 0) {
                detailState = 0;
            } else if (result == 1) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                UtilAPI.setIsTip(false);
                UtilAPI.setIsTimeoutRetip(false);
                // The final argument 0 sends an incite with the selected army. The abandon path
                // below sends 1 with fixed selection values.
                OfficeProtocol.requestUseItem(FiefManager.getSelectedItemId(), FiefManager.getSelectedCount(), detailOwnerId,
                        detailOfficerId, 0);
                detailState = 2;
            }
        } else if (state == 2) {
            // The loading dialog returning 0 abandons the wait and goes back to idle. A later
            // reply is then not read here.
            if (UtilAPI.runComTip() == 0) {
                detailState = 0;
            } else if (OfficeProtocol.useItemResponseTime > 0L) {
                // Only result 1 counts as success and returns to the caller. Any other result
                // shows the message and stays on the detail page.
                if (OfficeProtocol.useItemResult == 1) {
                    UtilAPI.initComBigTip(OfficeProtocol.useItemMessage, 1);
                    return 1;
                }
                UtilAPI.initComBigTip(OfficeProtocol.useItemMessage, 1);
                detailState = 0;
            }
        } else if (state == 3) {
            // On the confirmation tip, 0 confirms the abandon and 1 cancels back to idle.
            int result = UtilAPI.runComTip();
            if (result == 0) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                UtilAPI.setIsTip(false);
                UtilAPI.setIsTimeoutRetip(false);
                // The abandon request sends item 0 with count 1 and the final argument 1, for the
                // same owner and officer, then waits in state 4.
                OfficeProtocol.requestUseItem((short) 0, (short) 1, detailOwnerId, detailOfficerId, 1);
                detailState = 4;
            } else if (result == 1) {
                detailState = 0;
            }
        } else if (state == 4) {
            // Same handling as the incite wait, but success returns 2 so the caller rebuilds the
            // list.
            if (UtilAPI.runComTip() == 0) {
                detailState = 0;
            } else if (OfficeProtocol.useItemResponseTime > 0L) {
                if (OfficeProtocol.useItemResult == 1) {
                    UtilAPI.initComBigTip(OfficeProtocol.useItemMessage, 1);
                    return 2;
                }
                UtilAPI.initComBigTip(OfficeProtocol.useItemMessage, 1);
                detailState = 0;
            }
        }
        return -1;
    }

    /**
     * Only roster page 0 is handled; its 0 and 1 results are passed straight up.
     */
    public static int updateRoster() {
        if (rosterPage == 0) {
            int result = updateRosterList();
            if (result == 0) {
                return 0;
            }
            if (result == 1) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * State 0 handles input and state 1 waits for the use-roster reply. Returns 1 when closing
     * after any roster was used, so the caller reloads officer data, 0 on a plain close, and -1
     * otherwise.
     */
    public static int updateRosterList() {
        int state = XingbuPage.rosterState;
        if (state == 0) {
            // The background close button returns 0 even if a roster was used earlier in this
            // session.
            if (UIHandler.runCloseButton() == 0) {
                return 0;
            }
            if (UtilAPI.isHaveTip()) {
                UtilAPI.runComTip();
                return -1;
            }
            int pointer = UtilAPI.runButtonSelect();
            if (pointer == 0) {
                int pointX = BaseInput.getPointX();
                int pointY = BaseInput.getPointY();
                // Tracks where contact began, as updateMain does, for the start-and-current button
                // tests.
                if (pointX == -1) {
                    rosterPointerX = -1;
                    rosterPointerY = -1;
                } else if (rosterPointerX == -1) {
                    rosterPointerX = pointX;
                    rosterPointerY = pointY;
                }
                short[] close = rosterCloseButton;
                // As in the main list, close counts only if contact began on the button. A scroll
                // drag ending over it does nothing.
                if (BaseUtil.inField(rosterPointerX, rosterPointerY, close[0], close[1], close[2], close[3])
                        && BaseInput.isPointerAction(1, close[0], close[1], close[2], close[3])) {
                    UtilAPI.initButtonSelect(close[0], close[1], close[2], close[3]);
                    rosterPressed = 1;
                } else {
                    rosterPressed = -1;
                }
                // Row hit tests and scrolling run only while the roster list has items.
                int itemCount = ItemList.getItemNum("officerRosterList");
                if (itemCount > 0) {
                    long[] ids = rosterIds;
                    if (itemCount > 0 && ids != null) {
                        short[] listArea = ItemList.getPosInfo("officerRosterList");
                        int lx = listArea[0];
                        int ly = listArea[1];
                        int lw = listArea[2];
                        int lh = listArea[3];
                        if (BaseInput.isPointerAction(1, lx, ly, lw, lh)) {
                            int scrollOffset = listArea[4];
                            int itemH = listArea[5] / itemCount - 2;
                            int count = ids.length;
                            for (int i = 0; i < itemCount && i < count; i++) {
                                int itemY = ItemList.getItemPos("officerRosterList", i) - scrollOffset;
                                if (itemY < lh && itemY + itemH > 0) {
                                    int rowY = itemY + ly;
                                    int btnW = UtilAPI.getButtonWidth(8);
                                    int btnH = UtilAPI.getButtonHeight(8);
                                    // Rebuilds the row button position exactly as View draws it,
                                    // including the 20 added when the list does not scroll.
                                    int btnX = lx + lw + (listArea[3] < listArea[5] ? 0 : 20) - btnW - 15;
                                    int btnY = rowY + (itemH - btnH) / 2;
                                    // Both the contact origin and the current point must lie
                                    // inside the row button, so a scroll drag never triggers a
                                    // use.
                                    if (BaseUtil.inField(rosterPointerX, rosterPointerY, btnX, btnY, btnW, btnH)
                                            && BaseInput.isPointerAction(1, btnX, btnY, btnW, btnH)) {
                                        UtilAPI.initButtonSelect(btnX, btnY, btnW, btnH);
                                        rosterPressed = i + 10;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Scrolling input is handled after the hit tests, so a press is judged against
                    // this frame's offset.
                    ItemList.runItemList("officerRosterList", 2);
                }
            } else if (pointer == 2) {
                int pressed = rosterPressed;
                if (pressed == 1) {
                    // rosterChanged stays true from the first reply in this session, so closing
                    // still asks for a reload even if later requests failed.
                    if (rosterChanged) {
                        return 1;
                    }
                    return 0;
                }
                // Row i sends a use-roster request for rosterIds[i] behind a connect tip and waits
                // in state 1.
                if (pressed >= 10) {
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                    UtilAPI.setIsTip(false);
                    UtilAPI.setIsTimeoutRetip(false);
                    XingbuProtocol.requestXingbuUseRoster(rosterIds[pressed - 10]);
                    XingbuPage.rosterState = 1;
                }
                rosterPressed = -1;
            }
        } else if (state == 1) {
            // Dismissing the waiting tip returns to input, and a reply arriving after that is not
            // read here.
            if (UtilAPI.runComTip() == 0) {
                XingbuPage.rosterState = 0;
            } else if (XingbuProtocol.xingbuRosterResponseTime > 0L) {
                // The roster list is refreshed and marked changed for every reply, success or not.
                // Only result 0 leaves the roster page at once.
                UtilAPI.initComBigTip(XingbuProtocol.xingbuRosterMessage, 1);
                refreshOfficerList();
                rosterChanged = true;
                if (XingbuProtocol.xingbuRosterResult == 0) {
                    return 1;
                }
                XingbuPage.rosterState = 0;
            }
        }
        return -1;
    }
}
