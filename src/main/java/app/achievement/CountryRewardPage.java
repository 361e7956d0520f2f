/*
 * Shows a page for the daily country reward. initLayout places the frame and sends the rank
 * request. A per-frame loop of pollLoadState and draw then moves the page from loading to ready
 * once CountryTaskData reports a reply. In the ready state the reward text scrolls by vertical
 * drag, and releasing a press on the claim button sends the claim through
 * CountryTaskData.requestTask. handleInput then switches to polling the claim reply. All state
 * lives in static fields, and listRect and buttonRect exist only after loadTaskData, so drawResult
 * and handleInput depend on the ready transition having happened first.
 */
package app.achievement;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.UtilAPI;


public class CountryRewardPage {
    // Layout   page
    public static short[] mainRect; // {x, y, 640, 360}
    /**
     * Built by loadTaskData, not initLayout, so it is null until the page first becomes ready.
     */
    public static short[] listRect; // {x, y, 590, 230}
    // Page state
    public static int pageState;
    public static final int STATE_LOADING = 0; // 联网数据载入中
    public static final int STATE_READY = 1;   // 数据载入完成，可以开始交互
    // Data
    public static String rewardText;
    public static int taskStatus;      // 今日奖励领取完成状态
    public static long yesterdayMerit; // 昨日战功
    public static int battleRank;      // 战功排名
    /**
     * 0 accepts touch input and 1 waits for the claim reply. handleInput sets 1 when a claim is
     * sent and 0 when pollClaimReply finishes, and drawResult shows the connect tip while it is 1.
     */
    public static int requestState;    // 当前联网阶段
    // Claim related
    static final int ITEM_CLAIM_CHI = 12;
    public static short[] buttonRect; // {x, y, w, h, 12}
    /**
     * -1 before any touch, 1 once a press lands on the button, and reset to 0 on every release; a
     * claim is sent only if it is 1 at release.
     */
    public static int claimPressed = -1;
    public static int touchStartX = -1;
    public static int touchStartY = -1;
    /**
     * Last on-screen touch point. getPointX reports -1 after release, so the release test in
     * handleInput uses this instead of the live point.
     */
    public static int lastPointX = -1;
    public static int lastPointY = -1;
    // Scrolling
    public static int scrollOffset;
    /**
     * Largest allowed scrollOffset: the wrapped text height minus the list height, or 0 when the
     * text fits.
     */
    public static int maxScroll;
    // Main method
    public static void draw() {
        short bgX = mainRect[0];
        short bgY = mainRect[1];
        short bgW = mainRect[2];
        short bgH = mainRect[3];
        // The outer box extends 10 px beyond mainRect on the left and right and 8 px above and
        // below, framing the inner panel.
        UtilAPI.drawBox(19, bgX - 10, bgY - 8, bgW + 20, bgH + 16);
        UtilAPI.drawBox(27, bgX, bgY, bgW, bgH);
        // Any other pageState value draws only the frame.
        switch (pageState) {
            case STATE_LOADING:
                drawLoading();
                break;
            case STATE_READY:
                drawResult();
                break;
        }
    }

    /**
     * Draws UtilAPI's common tip, which startClaim set up with the claiming message.
     */
    public static void dismiss() {
        UtilAPI.drawComTip();
    }

    public static void drawLoading() {
        String loadingText = SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null);
        // Centers the text in mainRect: for a frame at x = 320, 640 wide, and a 200-px string,
        // textX = 320 + 220 = 540.
        int textX = mainRect[0] + (mainRect[2] - BasePaint.getStringWidth(loadingText)) / 2;
        int textY = mainRect[1] + (mainRect[3] - BasePaint.getFontHeight()) / 2;
        BasePaint.drawString(loadingText, textX, textY, 0);
    }

    public static void drawResult() {
        int fontHeight = BasePaint.getFontHeight();
        short infoX = listRect[0];
        short infoY = listRect[1];
        short infoW = listRect[2];
        short infoH = listRect[3];
        // Info IMG
        UtilAPI.drawBox(5, infoX - 10, infoY - 10, infoW + 20, infoH + 20);
        // Reward text
        BasePaint.setColor(0xFFFFFF);
        // The text starts scrollOffset pixels above the list top, and the list rect is passed as
        // its drawing area, so dragging reveals lower lines.
        BasePaint.drawStrRect(rewardText, infoX, infoY - scrollOffset, infoX, infoY, infoW, infoH, 2);
        // Claim button
        short btnX = buttonRect[0];
        short btnY = buttonRect[1];
        short btnW = buttonRect[2];
        short btnH = buttonRect[3];
        // The button appears only while today's reward is unclaimed and yesterday's merit is
        // positive; handleInput makes the same test before sending a claim. When taskStatus is 0
        // but merit is 0, or taskStatus is neither 0 nor 1, this area stays empty.
        if (taskStatus == 0 && yesterdayMerit > 0) {
            UtilAPI.drawButton(btnX, btnY, buttonRect[4], btnW, 2639, claimPressed == 1);
        } else if (taskStatus == 1) {
            // 已领取 显示"今日援助已领取"
            String received = SentenceExtraction.getSentenceByTitle(3208, "di_\u4eca\u65e5\u63f4\u52a9\u5df2\u9886\u53d6", null);
            BasePaint.setColor(0x00FF00);
            BasePaint.drawString(received, btnX + (btnW - BasePaint.getStringWidth(received)) / 2, btnY + (btnH - fontHeight) / 2, 0);
        }
        // 领取按钮上方的文本奖励反馈
        String merit = SentenceExtraction.getSentenceByTitle(3209, "di_\u6628\u65e5\u6218\u529f", null) + yesterdayMerit;
        // The rank is appended only when positive. With merit 1500 and rank 3, the line is the
        // merit label plus 1500, three spaces, then the rank label plus 3.
        if (battleRank > 0) {
            merit += "   " + SentenceExtraction.getSentenceByTitle(3210, "di_\u6218\u529f\u6392\u540d", null) + battleRank;
        }
        BasePaint.setColor(0xFFFF00);
        int meritX = btnX + (btnW - BasePaint.getStringWidth(merit)) / 2;
        // Centered on the button and placed one font height plus 10 px above its top.
        int meritY = btnY - fontHeight - 10;
        BasePaint.drawString(merit, meritX, meritY, 0);
        // 领取请求已发出
        if (requestState == 1) {
            dismiss();
        }
    }

    public static void initLayout() {
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        int mainWidth = 640;
        int mainHeight = 360;
        // Centers the frame horizontally and puts its bottom 120 px above the screen bottom, so
        // 1280x720 gives x = 320, y = 240. Screens shorter than 600 px instead center a 420-px
        // band, so a height of 540 gives y = 60.
        int mainX = (short) (screenW - mainWidth) / 2;
        int mainY = (short) (screenH - 100 - 20 - mainHeight);
        if (screenH < 600) {
            mainY = (short) ((screenH - 420) / 2);
        }
        mainRect = new short[]{(short) mainX, (short) mainY, (short) mainWidth, (short) mainHeight}; // 640 - 360
        pageState = STATE_LOADING;
        // The rank request goes out as soon as the layout is set, so the 20 s timeout in
        // checkFigRankReply is measured from here.
        requestRank();
    }

    /**
     * Opens UtilAPI's connect tip with the claiming message and turns off its timeout retip and
     * tip flags. It then sends the award request for the rank task with an empty draw string.
     * requestTask zeroes dailyReplyTime, which pollClaimReply relies on.
     */
    public static void startClaim() {
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_\u9886\u53d6\u5956\u52b1\u4e2d", null));
        UtilAPI.setIsTimeoutRetip(false);
        UtilAPI.setIsTip(false);
        CountryTaskData.requestTask(CountryTaskData.figRankTaskId, "");
    }

    public static void requestRank() {
        CountryTaskData.requestFigRank();
    }

    public static void loadTaskData() {
        // Copies the daily reward fields that parseDailyReward filled from the rank reply.
        rewardText = CountryTaskData.dailyRewardName;
        taskStatus = CountryTaskData.dailyRewardStatus;
        yesterdayMerit = CountryTaskData.dailyRewardValue;
        battleRank = CountryTaskData.dailyRewardCount;
        // List data
        short listX = mainRect[0];
        short listY = mainRect[1];
        short mainW = mainRect[2];
        short mainH = mainRect[3];
        // listRect
        int listWidth = mainW - 50;
        int listHeight = mainH - 130;
        listRect = new short[]{
                (short) (listX + 25),
                (short) ((listY + 25)),
                (short) (listWidth),
                (short) (listHeight)
        };
        // Scroll ability
        scrollOffset = 0;
        maxScroll = 0;
        // Text wrap
        int textHeight = UtilAPI.getStringInRectHeight(rewardText, listWidth);
        // Example: text wrapping to 400 px in the 230-px list gives maxScroll = 170; text of 230
        // px or less leaves it at 0.
        if (textHeight > listHeight) {
            maxScroll = textHeight - listHeight;
        }
        // Button position
        int itemW = UtilAPI.getButtonWidth(ITEM_CLAIM_CHI);
        int itemH = UtilAPI.getButtonHeight(ITEM_CLAIM_CHI);
        // Centered horizontally in mainRect with its bottom 20 px above the frame bottom. Element
        // 4 carries the button id that drawButton receives.
        buttonRect = new short[]{
                (short) (listX + (mainW - itemW) / 2),
                (short) ((listY + mainH - 20 - itemH)),
                (short) (itemW),
                (short) (itemH),
                (short) ITEM_CLAIM_CHI
        };
        // Resets press and request state so a reload starts with input open and no press pending.
        claimPressed = -1;
        requestState = 0;
    }

    public static int pollLoadState() {
        switch (pageState) {
            case STATE_LOADING: {
                // pageState changes before loadTaskData, so later frames skip this branch and the
                // data loads once per rank reply.
                int loadStatus = checkFigRankReply();
                if (loadStatus == 0) {
                    pageState = STATE_READY;
                    loadTaskData();
                } else if (loadStatus == 1) {
                    // Returns 0 only when the rank request times out; a reply and continued
                    // waiting both return -1.
                    return 0;
                }
                return -1;
            }
            case STATE_READY:
                // handleInput returns -1 on every path, so the ready state yields -1.
                if (handleInput() == 0) {
                    return 0;
                }
                return -1;
        }
        return -1;
    }

    /**
     * Returns 1 to stop waiting without a refresh: either UtilAPI's tip produced a result or 20 s have
     * passed since requestTask. Returns 0 when the claim reply has arrived, and -1 to keep
     * polling. requestTask zeroes dailyReplyTime, so any positive value belongs to this request.
     */
    public static int pollClaimReply() {
        int code = UtilAPI.runComTip();
        if (code >= 0) {
            return 1;
        }
        long timeout = 20000L;
        if (BaseUtil.getCurTime() - CountryTaskData.dailyRequestTime > timeout) {
            UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1129, "di_\u8054\u7f51\u8d85\u65f6", null), 1);
            return 1;
        }
        if (CountryTaskData.dailyReplyTime > 0) {
            UtilAPI.initColorArrayFontTip(CountryTaskData.dailyErrorText, 1);
            return 0;
        }
        return -1;
    }
    // 名将排名请求结果：1 超时，0 已返回，-1 等待中
    public static int checkFigRankReply() {
        // The timeout is tested before the reply, so a reply seen more than 20 s after
        // requestFigRank still counts as a timeout.
        long timeout = 20000L;
        if (BaseUtil.getCurTime() - CountryTaskData.figRankRequestTime > timeout) {
            return 1;
        }
        if (CountryTaskData.figRankReplyTime > 0) {
            return 0;
        }
        return -1;
    }

    public static int handleInput() {
        switch (requestState) {
            case 0:
                // The page ignores touches while UtilAPI's button selection returns non-zero.
                if (UtilAPI.runButtonSelect() != 0) {
                    break;
                }
                // 按下领取按钮
                if (buttonRect != null && BaseInput.isPointerAction(1, buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3])) {
                    claimPressed = 1;
                }
                // Input structure
                int screenX = BaseInput.getPointX();
                int screenY = BaseInput.getPointY();
                // An x of -1 means there is no touch this frame.
                if (screenX == -1) {
                    // Screen released touch
                    if (claimPressed == 1 && taskStatus == 0 && yesterdayMerit > 0) {
                        int lastX = lastPointX;
                        int lastY = lastPointY;
                        if (BaseUtil.inField(lastX, lastY, buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3])) {
                            requestState = 1;
                            startClaim();
                        }
                    }
                    claimPressed = 0;
                    touchStartX = -1;
                    touchStartY = -1;
                } else { // Touching screen
                    // A drag anchors only when the first touch lands inside listRect; touches that
                    // start elsewhere leave touchStartX at -1 and never scroll.
                    if (touchStartX == -1) { // Screen touch start
                        if (BaseUtil.inField(screenX, screenY, listRect[0], listRect[1], listRect[2], listRect[3])) { // 接触点在列表区域内
                            touchStartX = screenX;
                            touchStartY = screenY;
                        }
                    } else { // Screen touch moving
                        // Vertical only
                        int dy = screenY - touchStartY;
                        scrollOffset -= dy;
                        if (scrollOffset < 0) {
                            scrollOffset = 0;
                        } else if (scrollOffset > maxScroll) {
                            scrollOffset = maxScroll;
                        }
                        touchStartX = screenX;
                        touchStartY = screenY;
                    }
                    // Recorded for every touch, inside the list or not, so the release test sees
                    // where the finger last was.
                    lastPointX = screenX;
                    lastPointY = screenY;
                }
                break;
            case 1: { // 等待领取结果，成功后刷新数据
                int claimStatus = pollClaimReply();
                // Only a real reply refreshes the fields. A timeout or a UtilAPI tip result keeps the
                // old values and reopens input.
                if (claimStatus == 0) {
                    // CountryTaskData refreshes these values only when the reply code was 0. With
                    // any other code, the old values are copied again.
                    rewardText = CountryTaskData.dailyRewardName;
                    taskStatus = CountryTaskData.dailyRewardStatus;
                    yesterdayMerit = CountryTaskData.dailyRewardValue;
                    battleRank = CountryTaskData.dailyRewardCount;
                    int textHeight = UtilAPI.getStringInRectHeight(rewardText, listRect[2]);
                    // Recomputes maxScroll for the new text and pulls scrollOffset back into
                    // range. For example, text shrinking to 200 px in the 230-px list gives
                    // maxScroll 0 and offset 0.
                    maxScroll = textHeight > listRect[3] ? textHeight - listRect[3] : 0;
                    if (scrollOffset > maxScroll) {
                        scrollOffset = maxScroll;
                    }
                    requestState = 0;
                } else if (claimStatus == 1) {
                    requestState = 0;
                }
                break;
            }
            default:
                break;
        }
        // Returns -1 on every path.
        return -1;
    }
}
