/*
 * Shows and drives a panel for one box chosen by boxId, with all of its data and layout held in
 * static fields. show() stores the box id and panel bounds. It then either builds the panel from
 * data ChargeBenefits already holds (state 2) or requests that data and waits (state 1). Each
 * tick, update() polls checkBoxState() while loading and, once ready, turns clicks from
 * handleInput() into sub-panels. While a sub-panel is open, runSubPanel() draws it and
 * checkSubState() advances it until it returns 0. Layout rectangles are built only in
 * loadBoxData(), so drawing or input in state 2 relies on it having run first.
 */
package app.charge;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import activity.AwardRecordPage;
import app.rallato.RallaTo;
import valneRen.game.ItemDrawer;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.InfoPanel;

public class LotteryRallaTo {
    /**
     * Award lists filled by loadBoxData() from the ChargeBenefits entry at the box's index. Except
     * awardTimes, they are passed unchanged to RallaTo.open(). awardTimes supplies the number
     * shown in each scroll row's label.
     */
    public static int[] awardTypes;
    public static int[] awardIds;
    public static String[] awardNames;
    public static int[] awardLevels;
    public static int[] awardTimes;
    /**
     * Award groups indexed [group][cell]: ids, counts, kinds and names. All four come from the
     * same ChargeBenefits index and must line up cell for cell with itemRects.
     */
    public static int[][] awardItems;
    public static int[][] itemCounts;
    public static byte[][] itemKinds;
    public static String[][] itemNames;
    /**
     * Counters shown on the panel. loadBoxData() sets them, and refreshState() overwrites them
     * when a new detail request answers with result 0.
     */
    public static int openedCount;
    public static int openableCount;
    public static int dailyCount;
    public static int chargedAmount;
    /**
     * Copied from ChargeBenefits.benefitStatus. 1 switches the big box and backdrop to the
     * alternate images and a wider offset; any other value keeps the default ones.
     */
    public static int bigBoxFlag;
    /**
     * Last value read from Player.getGold(). A change starts a new detail request in
     * refreshState().
     */
    public static long cachedTime;
    /**
     * Time refreshState() sent its request; 0 means no refresh is being polled.
     */
    public static long pendingTime;
    /**
     * Open sub-panel: 0 Recharge, 1 waiting for the open result, 2 RallaTo, 3 result tip, 4
     * reloading box data, 5 award records, 6 item detail.
     */
    public static int subState;
    public static long boxId;
    public static int panelX;
    public static int panelY;
    public static int panelWidth;
    public static int panelHeight;
    /**
     * Main view state, one of the STATE_ constants below, although the code compares it with the
     * literal values.
     */
    public static int state;
    public static final int STATE_LOADING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_FAILED = 3;
    public static String loadError;
    /**
     * pressedIndex is 1 side button, 2 bottom button, 3 progress area, 4 record button, or 100
     * plus a cell's flat index; -1 means no press. pressedRect must still hold the pointer when it
     * is released within 200 ms of pressTime.
     */
    public static int pressedIndex;
    public static int[] pressedRect;
    public static long pressTime;
    /**
     * Layout rectangles stored as {x, y, w, h, resId}. recordRect has only the first four values,
     * and scrollRect is the visible area of the award list.
     */
    public static int[] bigBoxRect;
    public static int[] sideRect;
    public static int[] bottomRect;
    public static int[] recordRect;
    public static int[] progressRect;
    public static short[] scrollRect;
    public static final String PANEL_KEY = "lotteryRallaTo";
    /**
     * Unscrolled {x, y, w, h} for each award cell. The scroll offset must be subtracted before
     * drawing or hit-testing.
     */
    public static int[][][] itemRects;
    /**
     * Display-only values loaded from ChargeBenefits. goldAmount and maxCount appear in the text
     * lines, resetType picks the label and adds a note when it is 1, and boxTip is drawn under the
     * progress art.
     */
    public static int goldAmount;
    public static int resetType;
    public static int maxCount;
    public static String boxTip;
    public static int[] awardNumbers;
    /**
     * Runs from handleInput() each tick. When Player.getGold() differs from cachedTime, it
     * requests fresh detail for the box and starts polling. A checkBoxState() result of 0 copies
     * the four counters from the ChargeBenefits random arrays, 1 ends polling unchanged, and -1
     * keeps polling.
     */
    public static void refreshState() {
        long t = BaseUtil.getCurTime();
        long lastTime = Player.getGold();
        if (cachedTime != lastTime) {
            cachedTime = lastTime;
            requestBoxData();
            pendingTime = t;
        }
        if (pendingTime > 0L) {
            // Polling stops 10 s after the request, so a reply that never arrives is not awaited
            // forever.
            if (t - pendingTime > 10000L) {
                pendingTime = 0L;
            } else {
                int result = checkBoxState();
                if(result == 0){
                    // Only the four counters are refreshed here; the award lists and layout stay
                    // as loaded.
                    int idx = BaseMath.isContains(boxId, ChargeBenefits.randomIds);
                    openedCount = ChargeBenefits.randomStartTimes[idx];
                    openableCount = ChargeBenefits.randomEndTimes[idx];
                    dailyCount = ChargeBenefits.randomLimits[idx];
                    chargedAmount = ChargeBenefits.randomMaxCounts[idx];
                    pendingTime = 0L;
                }else if(result == 1){
                    pendingTime = 0L;
                }
            }
        }
    }
    /**
     * Centers the text in a 150×60 box that is itself centered in the panel. For example, a
     * 600×400 panel at (0,0) puts the box at (225,170).
     */
    public static void drawLoading() {
        int cx = panelX + (panelWidth - 150) / 2;
        int cy = panelY + (panelHeight - 60) / 2;
        String loadingText = SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null);
        UtilAPI.drawStokeText(loadingText, cx + (150 - BasePaint.getStringWidth(loadingText)) / 2, cy + (60 - BasePaint.getFontHeight()) / 2, 0xf0f0f0,
            0x0, 0x0);
    }
    /**
     * Literals 1, 2 and 3 match STATE_LOADING, STATE_READY and STATE_FAILED; any other state draws
     * nothing.
     */
    public static void drawByState() {
        if(state == 1){
            drawLoading();
        }else if(state == 2){
            drawRallaTo();
        }else if(state == 3){
            drawError();
        }
    }
    /**
     * Draws the ready view from the rectangles loadBoxData() built: backdrops and big box, the
     * side art with three text lines, the progress art with boxTip, the clipped award list, the
     * bottom art with the counts, and the record button. Within a line, x advances by each drawn
     * segment's width so the color can change mid-line.
     */
    public static void drawRallaTo() {
        int bx, by, bw, bh;
        bx = bigBoxRect[0];
        by = bigBoxRect[1];
        bw = bigBoxRect[2];
        bh = bigBoxRect[3];
        int fh = UIHandler.FontH;
        BaseRes.drawPng(13013, bx - 300, by - 100, 0);
        int x = bx - 450;
        int y = by - 200;
        int minX = ChargeRewardPanel.panelLeft;
        // Keeps the backdrop x at no less than panelLeft - 170. For example, bx = 200 with
        // panelLeft 0 gives -250, which is raised to -170.
        if (x + 170 < minX) {
            x = minX - 170;
        }
        int resId = 12975;
        // The alternate backdrop sits further left and is clamped at panelLeft - 400 instead.
        if (bigBoxFlag == 1) {
            resId = 13054;
            x = bx - 680;
            if (x + 400 < minX) {
                x = minX - 400;
            }
        }
        // The backdrop is never placed above y = 50.
        if (y < 50) {
            y = 50;
        }
        BaseRes.drawPng(resId, x, y, 0);
        BaseRes.drawPng(bigBoxRect[4], bigBoxRect[0], bigBoxRect[1], 0);
        x = sideRect[0];
        y = sideRect[1];
        int w = BaseRes.getResWidth(sideRect[4], 0);
        int h = BaseRes.getResHeight(sideRect[4], 0);
        resId = sideRect[4];
        BaseRes.drawPng(resId, x, y, 0);
        int iw = BaseRes.getResWidth(13012, 0);
        int ih = BaseRes.getResHeight(13012, 0);
        int imgX = x + (w - iw) / 2;
        // Centers the icon in the side art's height minus 10 px. imgY is an offset that is added
        // to y when drawing.
        int imgY = (h - 10 - ih) / 2;
        BaseRes.drawPng(13012,imgX,y+imgY,0);
        String todayStr = SentenceExtraction.getSentenceByTitle(3344, "di_\u4eca\u65e5\u5df2\u5b8c\u6210", null);
        if (resetType == 0) {
            todayStr = SentenceExtraction.getSentenceByTitle(3345, "di_\u5f53\u524d\u5df2\u5b8c\u6210", null);
        }
        x = bigBoxRect[0] + 8;
        // Places the first text line so a block three font heights tall is centered in that same
        // reduced height. The lines start at the big box's left edge, and each later line moves
        // down by fh.
        y += (h - 10 - fh * 3) / 2;
        BasePaint.setColor(0xffffff);
        BasePaint.drawString(todayStr, x, y, 0);
        x += BasePaint.getStringWidth(todayStr) + 2;
        String todayCountStr = dailyCount + "/" + maxCount + "\u6b21";
        BasePaint.setColor(0xffff00);
        BasePaint.drawString(todayCountStr, x, y, 0);
        x += BasePaint.getStringWidth(todayCountStr);
        // Only resetType 1 appends the parenthesised note after the count.
        if (resetType == 1) {
            String eachDay = "(" + SentenceExtraction.getSentenceByTitle(3329, "di_\u6bcf\u65e50\u70b9\u91cd\u7f6e", null) + ")";
            BasePaint.setColor(0xffffff);
            BasePaint.drawString(eachDay, x, y, 0);
        }
        String perRechargeStr = SentenceExtraction.getSentenceByTitle(3346, "di_\u6bcf\u5145\u503c", null);
        String goldStr = goldAmount + SentenceExtraction.getSentenceByTitle(1917, "di_\u6807\u9898\u9ec4\u91d1", null);
        String immediateStr = "\uff0c" + SentenceExtraction.getSentenceByTitle(3347, "di_\u5373\u53ef\u5f00\u542f\u5b9d\u7bb1", null);
        int prcLen = BasePaint.getStringWidth(perRechargeStr);
        int goldLen = BasePaint.getStringWidth(goldStr);
        int immedLen = BasePaint.getStringWidth(immediateStr);
        x = bigBoxRect[0] + 8;
        y += fh;
        BasePaint.setColor(0xffffff);
        BasePaint.drawString(perRechargeStr, x, y, 0);
        x += prcLen;
        BasePaint.setColor(0xffff00);
        BasePaint.drawString(goldStr, x, y, 0);
        x += goldLen;
        BasePaint.setColor(0xffffff);
        BasePaint.drawString(immediateStr, x, y, 0);
        String chargedStr = SentenceExtraction.getSentenceByTitle(3341, "di_\u5f53\u524d\u5df2\u5145\u503c", null) + "\uff1a";
        String chargedGoldStr = chargedAmount + SentenceExtraction.getSentenceByTitle(1917, "di_\u6807\u9898\u9ec4\u91d1", null);
        int pcLen = BasePaint.getStringWidth(chargedStr);
        x = bigBoxRect[0] + 8;
        y += fh;
        BasePaint.setColor(0xffffff);
        BasePaint.drawString(chargedStr, x, y, 0);
        x += pcLen;
        BasePaint.setColor(0xffff00);
        BasePaint.drawString(chargedGoldStr, x, y, 0);
        x = progressRect[0];
        y = progressRect[1];
        w = BaseRes.getResWidth(progressRect[4], 0);
        h = BaseRes.getResHeight(progressRect[4], 0);
        resId = progressRect[4];
        // Image 12607 is drawn first so the progress art covers it. It is anchored 36 px left of
        // and 48 px above the art's bottom-right corner.
        BaseRes.drawPng(12607, x + w - 36, y + h - 48, 0);
        BaseRes.drawPng(resId, x, y, 0);
        int sw = BasePaint.getStringWidth(boxTip);
        x += (w - sw) / 2;
        // boxTip is centered horizontally and drawn 10 px above the art's bottom edge.
        y += h - 10;
        BasePaint.setColor(0xffffff);
        BasePaint.drawString(boxTip, x, y, 0);
        int groups = awardItems.length;
        short minY = scrollRect[1];
        int maxY = minY + scrollRect[3];
        short sx = scrollRect[0];
        short sy = scrollRect[1];
        short scrollW = scrollRect[2];
        short sh = scrollRect[3];
        // The frame extends 50 px beyond the scroll area on the left and right, and 10 px above
        // and below.
        UtilAPI.drawBox(0xd, sx - 50, sy - 10, scrollW + (100), sh + (20));
        short[] scrollState = InfoPanel.getPosInfo(PANEL_KEY);
        // Index 5 of InfoPanel's position info serves as the vertical scroll offset, both here and
        // in handleInput().
        int scrollY = scrollState[5];
        int[] oldClip = BasePaint.getClip();
        int clipX = sx + 2;
        int clipY = sy + 2;
        int clipW = scrollW - 4;
        int clipH = sh - 4;
        // Clips to the scroll area inset by 2 px so partly scrolled rows are cut off; the old clip
        // is restored after the loop.
        BasePaint.setClip(clipX, clipY, clipW, clipH);
        for (int i = 0; i < groups; i++) {
            // Each row is 60 px tall. For example, with scrollY 70, row 1 starts at sy + 1 + 60 -
            // 70 = sy - 9 and is still drawn because its bottom lies below minY.
            y = scrollRect[1] + 1 + i * 60 - scrollY;
            // only rows overlapping the visible scroll area are drawn
            if (y < maxY) {
                if (y + 60 < minY) {
                    continue;
                }
                String str = SentenceExtraction.getSentenceByTitle(3348, "re_\u5145\u503c\u62bd\u5956\u5f00\u542f\u5fc5\u5f97\u63d0\u793a", new String[][]{{"time",
                    awardTimes[i] + ""}});
                BasePaint.setColor(UIHandler.SysFontColor[0]);
                BasePaint.drawString(str, scrollRect[0] + 2 + 3, y + (60 - 2 - fh) / 2, 0);
                int cols = awardItems[i].length;
                // Cells use itemRects shifted by the same scroll offset. y is reused here, but the
                // next row recomputes it.
                for (int j = 0; j < cols; j++) {
                    x = itemRects[i][j][0];
                    y = itemRects[i][j][1] - scrollY;
                    AccumulateRechargePanel.drawAwardCell(awardItems[i][j], itemCounts[i][j], x, y);
                }
            }
        }
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        x = bottomRect[0];
        y = bottomRect[1];
        w = BaseRes.getResWidth(bottomRect[4], 0);
        h = BaseRes.getResHeight(bottomRect[4], 0);
        resId = bottomRect[4];
        BaseRes.drawPng(resId, x, y, 0);
        resId = 13010;
        iw = BaseRes.getResWidth(resId, 0);
        ih = BaseRes.getResHeight(resId, 0);
        BaseRes.drawPng(resId, x + (w - iw) / 2, y + (h - ih) / 2, 0);
        String openedStr = SentenceExtraction.getSentenceByTitle(3349, "di_\u5df2\u5f00\u542f\u5b9d\u7bb1", null);
        String openedCountStr = openedCount + "\u6b21\uff0c";
        String openableStr = SentenceExtraction.getSentenceByTitle(3350, "di_\u5f53\u524d\u53ef\u5f00\u542f\u5b9d\u7bb1", null);
        String openableCountStr = openableCount + "\u6b21";
        int ol = BasePaint.getStringWidth(openedStr);
        int cl = BasePaint.getStringWidth(openedCountStr);
        int abl = BasePaint.getStringWidth(openableStr);
        // The four segments are centered as one string across the bottom art, one font height
        // above its top edge.
        x = x + (w - BasePaint.getStringWidth(openedStr + openedCountStr + openableStr + openableCountStr)) / 2;
        y -= fh;
        BasePaint.setColor(0xffffff);
        BasePaint.drawString(openedStr, x, y, 0);
        x += ol;
        BasePaint.setColor(0xffff00);
        BasePaint.drawString(openedCountStr, x, y, 0);
        x += cl;
        BasePaint.setColor(0xffffff);
        BasePaint.drawString(openableStr, x, y, 0);
        x += abl;
        BasePaint.setColor(0xff00);
        BasePaint.drawString(openableCountStr, x, y, 0);
        // The marker image is drawn only while openableCount is positive.
        if (openableCount > 0) {
            BaseRes.drawPng(10691, bottomRect[0] + w - 15, bottomRect[1] - 3, 0);
        }
        x = recordRect[0];
        y = recordRect[1];
        w = recordRect[2];
        h = recordRect[3];
        // recordRect carries no resource id, so this button is a drawn box with its label
        // centered.
        UtilAPI.drawBox(2, x, y, w, h);
        String recordStr = SentenceExtraction.getSentenceByTitle(3336, "di_\u5956\u52b1\u8bb0\u5f55", null);
        BasePaint.setColor(0xffffff);
        BasePaint.drawString(recordStr, x + (w - BasePaint.getStringWidth(recordStr)) / 2, y + (h - fh) / 2, 0);
    }
    /**
     * Draws the sub-panel chosen by subState. States 1, 3 and 4 all show the common tip that was
     * set up before switching to them; any other value draws nothing.
     */
    public static void runSubPanel() {
        if (subState == 0) {
            Recharge.draw();
        } else if (subState == 1) {
            UtilAPI.drawComTip();
        } else if (subState == 2) {
            RallaTo.drawPanel();
        } else if (subState == 3) {
            UtilAPI.drawComTip();
        } else if (subState == 4) {
            UtilAPI.drawComTip();
        } else if (subState == 5) {
            AwardRecordPage.render();
        } else if (subState == 6) {
            ItemDrawer.drawDetail();
        }
    }
    /**
     * Centers loadError in the panel. update() calls setError() before entering state 3, so the
     * field is set when this runs.
     */
    public static void drawError() {
        String msg = loadError;
        int mw = BasePaint.getStringWidth(msg);
        int cx = panelX + (panelWidth - mw) / 2;
        int cy = panelY + (panelHeight - BasePaint.getFontHeight()) / 2;
        UtilAPI.drawStokeText(msg, cx, cy, 0xf0f0f0, 0x0, 0x0);
    }
    /**
     * Asks ChargeBenefits for this box's detail unless a request is still outstanding, meaning its
     * entry has no done time and was sent less than 20 s ago. With no detailIds array, or no entry
     * for the box, it always sends.
     */
    public static void requestBoxData() {
        boolean needRequest = true;
        if (ChargeBenefits.detailIds != null) {
            int detailIndex = BaseMath.isContains(boxId, ChargeBenefits.detailIds);
            if (detailIndex >= 0) {
                long reqTime = ChargeBenefits.detailTimes[detailIndex];
                if (!(ChargeBenefits.detailDoneTimes[detailIndex] == 0L && BaseUtil.getCurTime() - reqTime < 20000L)) {
                    needRequest = true;
                } else {
                    needRequest = false;
                }
            }
        }
        if (needRequest) {
            ChargeBenefits.requestBenefitDetail(boxId);
        }
    }
    /**
     * Entry point that stores the box and panel bounds. If randomIds already lists the box, the
     * panel is built at once and ready; otherwise the detail is requested and update() waits in
     * state 1. The null check runs first, so a missing array leads to the request path.
     */
    public static void show(long objectid, int x, int y, int w, int h) {
        boxId = objectid;
        panelX = x;
        panelY = y;
        panelWidth = w;
        panelHeight = h;
        if (ChargeBenefits.randomIds != null && BaseMath.isContains(objectid, ChargeBenefits.randomIds) >= 0) {
            loadBoxData();
            state = 2;
        } else {
            requestBoxData();
            state = 1;
        }
    }
    /**
     * Copies the box's entry from the ChargeBenefits random arrays into the fields and reads
     * bigBoxFlag from benefitStatus, using 0 when the box is absent. It sets cachedTime to the
     * current Player.getGold() so only a later change triggers refreshState(). Then it builds
     * every layout rectangle from panelX and panelY. boxId must be in randomIds; show() checks
     * this first.
     */
    public static void loadBoxData() {
        int idx = BaseMath.isContains(boxId, ChargeBenefits.randomIds);
        goldAmount = ChargeBenefits.randomTypes[idx];
        resetType = ChargeBenefits.randomFlags[idx];
        maxCount = ChargeBenefits.randomValues[idx];
        chargedAmount = ChargeBenefits.randomMaxCounts[idx];
        boxTip = SentenceExtraction.getSentenceByTitle(3342, "re_\u62bd\u5956\u5b9d\u7bb1\u63d0\u793a", new String[][]{{"awardNum",
            ChargeBenefits.randomCounts[idx] + ""}});
        awardNumbers = ChargeBenefits.randomItemIds[idx];
        awardTypes = ChargeBenefits.randomItemCounts[idx];
        awardIds = ChargeBenefits.randomItemTypes[idx];
        awardNames = ChargeBenefits.randomItemNames[idx];
        awardLevels = ChargeBenefits.randomItemValues[idx];
        awardTimes = ChargeBenefits.randomGroupIds[idx];
        awardItems = ChargeBenefits.randomGroupItems[idx];
        itemCounts = ChargeBenefits.randomGroupCounts[idx];
        itemKinds = ChargeBenefits.randomGroupFlags[idx];
        itemNames = ChargeBenefits.randomGroupNames[idx];
        openedCount = ChargeBenefits.randomStartTimes[idx];
        openableCount = ChargeBenefits.randomEndTimes[idx];
        dailyCount = ChargeBenefits.randomLimits[idx];
        bigBoxFlag = 0;
        idx = BaseMath.isContains(boxId, ChargeBenefits.benefitIds);
        if (idx >= 0) {
            bigBoxFlag = ChargeBenefits.benefitStatus[idx];
        }
        cachedTime = Player.getGold();
        int resId = 12976;
        if (bigBoxFlag == 1) {
            resId = 13053;
        }
        int w = BaseRes.getResWidth(resId, 0);
        int h = BaseRes.getResHeight(resId, 0);
        int x = panelX + 190;
        int y = panelY + 135;
        // The big box sits at (panelX + 190, panelY + 135) and the other rectangles are offsets
        // from it. The exception is recordRect, placed from ChargeRewardPanel.panelLeft at a fixed
        // y of 22.
        bigBoxRect = new int[]{x, y, w, h, resId};
        sideRect = new int[]{x + 320, y - 70, BaseRes.getResWidth(12962, 0), BaseRes.getResHeight(12962, 0), 12962};
        bottomRect = new int[]{x + 203, y + 315, BaseRes.getResWidth(13008, 0), BaseRes.getResHeight(13008, 0), 13008};
        recordRect = new int[]{ChargeRewardPanel.panelLeft + 40, 22, 100, 30};
        progressRect = new int[]{x + 225, y + 10, BaseRes.getResWidth(12977, 0), BaseRes.getResHeight(12977, 0), 12977};
        x = x + 54;
        y = y + 130;
        // The 440×150 list area starts 54 px right of and 130 px below the big box.
        scrollRect = new short[]{(short) x, (short) y, 440, 150};
        InfoPanel.newInfoPanel(PANEL_KEY, scrollRect);
        // Content height is 60 px per group plus 10. For example, 4 groups give 250 px of content
        // for the 150 px view.
        int contentH = awardItems.length * 60 + 10;
        InfoPanel.setSize(PANEL_KEY, 440, contentH);
        int groups = awardItems.length;
        itemRects = new int[groups][][];
        for (int i = 0; i < groups; i++) {
            x = scrollRect[0] + 2;
            y = scrollRect[1] + 1 + i * 60;
            int cols = awardItems[i].length;
            itemRects[i] = new int[cols][];
            for (int j = 0; j < cols; j++) {
                // Cells are 54×48, 5 px below the row top, starting 162 px right of the list's
                // left edge and stepping by 56 px. For example, cell j = 2 starts at scrollRect x
                // + 274.
                itemRects[i][j] = new int[]{x + 54 + 106 + j * (48 + 8), y + 5, 48 + 6, 48};
            }
        }
        // The panel starts with no pressed control.
        pressedIndex = -1;
    }
    public static void setError(String msg) {
        loadError = msg;
    }
    /**
     * Returns 0 when the answer arrived with flag 0, and 1 when it arrived with flag 1 or the box
     * has no detail entry. It returns -1 while waiting or for any other flag. A poll more than 20
     * s after the recorded request time sends the request again.
     */
    public static int checkBoxState() {
        int idx = BaseMath.isContains(boxId, ChargeBenefits.detailIds);
        if (idx >= 0) {
            long reqTime = ChargeBenefits.detailTimes[idx];
            long curTime = BaseUtil.getCurTime();
            if (curTime - reqTime > 20000L) {
                ChargeBenefits.requestBenefitDetail(boxId);
            }
            if(ChargeBenefits.detailDoneTimes[idx] > 0L){
                if (ChargeBenefits.detailFlags[idx] == 0) {
                    return 0;
                }else if (ChargeBenefits.detailFlags[idx] == 1) {
                    return 1;
                }
                return -1;
            }
            return -1;
        }
        return 1;
    }
    /**
     * Per-tick step of the main panel. It returns 1 when an action opened a sub-panel and set
     * subState, after which runSubPanel() and checkSubState() take over; otherwise it returns -1.
     * In state 1 it resolves to ready or to the error state.
     */
    public static int update(int key) {
        if(state == 1){
            int result = checkBoxState();
            if(result == 0){
                loadBoxData();
                state = 2;
            }else if(result == 1){
                setError(SentenceExtraction.getSentenceByTitle(2481, "di_\u8f7d\u5165\u5931\u8d25", null));
                state = 3;
            }
        }else if (state == 2) {
            int cmd = handleInput(key);
            // Command 1 opens the Recharge panel.
            if(cmd == 1){
                Recharge.init();
                subState = 0;
                return 1;
            }else if(cmd == 2){
                // Command 2 shows a connecting tip with re-tip and tip turned off, calls
                // onBenefitChanged for this box, then waits in subState 1 on the ChargeBenefits
                // result fields.
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                ChargeBenefits.onBenefitChanged(boxId, null);
                subState = 1;
                return 1;
            }else if(cmd == 3){
                subState = 2;
                // Command 3 opens RallaTo with boxTip and the award lists.
                RallaTo.open(boxTip, null, awardNumbers, awardTypes, awardLevels, awardIds, awardNames);
                return 1;
            }else if(cmd == 4){
                subState = 5;
                AwardRecordPage.enterPage(boxId);
                return 1;
            }else if(cmd == 6){
                subState = 6;
                return 1;
            }
        }else if (state == 3) {
            return idle();
        }
        return -1;
    }
    /**
     * Turns pointer input into a command: 1, 2 (only when a box can be opened), 3, 4, 6 after
     * opening an item detail, or -1. With key 0, a press only records pressedIndex and
     * pressedRect. The command comes with key 2, which is either passed in or set here on release
     * inside the rectangle within 200 ms.
     */
    public static int handleInput(int key) {
        refreshState();
        if (pressedRect != null) {
            int x = BaseInput.getPointX();
            int y = BaseInput.getPointY();
            // A press held longer than 200 ms is dropped.
            if (BaseUtil.getCurTime() - pressTime > 200L) {
                pressedRect = null;
                pressedIndex = -1;
            }else{
                // Moving outside the rectangle while the pointer is down cancels the press; a
                // negative x is the released case handled next.
                if (x >= 0 && !BaseUtil.inField(x, y, pressedRect[0], pressedRect[1], pressedRect[2], pressedRect[3])) {
                    pressedRect = null;
                    pressedIndex = -1;
                }else if (BaseInput.getPointX() < 0) {
                    // released inside the pressed area: handle it as a click below
                    UtilAPI.initButtonSelect(pressedRect[0], pressedRect[1], pressedRect[2], pressedRect[3]);
                    pressedRect = null;
                    key = 2;
                }
            }
        }
        if (key == 0) {
            // InfoPanel handles scrolling first. The local array named state shadows the field
            // only inside this block.
            InfoPanel.run(PANEL_KEY, 3);
            short[] state = InfoPanel.getPosInfo(PANEL_KEY);
            // Cells are hit-tested only when the pointer is inside the list area. t counts cells
            // row by row; for example, with rows of 3 and 4 cells, cell (1, 2) gets t = 5 and
            // pressedIndex 105.
            if (BaseInput.isPointerAction(1, state[0], state[1], state[2], state[3])) {
                int scrollY = state[5];
                int t = 0;
                int groups = awardItems.length;
                out: for (int i = 0; i < groups; i++) {
                    int cols = itemRects[i].length;
                    for (int j = 0; j < cols; j++) {
                        int x = itemRects[i][j][0];
                        int y = itemRects[i][j][1] - scrollY;
                        int w = itemRects[i][j][2];
                        int h = itemRects[i][j][3];
                        // The first matching cell wins. A cell press doesn't return, so a button
                        // hit below can still replace it.
                        if (BaseInput.isPointerAction(1, x, y, w, h) && !BaseInput.isPointerAction(8, x, y, w, h)) {
                            pressedIndex = t + 100;
                            pressedRect = itemRects[i][j];
                            pressTime = BaseUtil.getCurTime();
                            break out;
                        }
                        t++;
                    }
                }
            }
            // Buttons are checked in the order side, bottom, progress, record. The first hit
            // stores a four-value copy of its rectangle and returns.
            if (BaseInput.isPointerAction(1, sideRect[0], sideRect[1], sideRect[2], sideRect[3]) ) {
                pressedIndex = 1;
                pressedRect = new int[]{sideRect[0], sideRect[1], sideRect[2], sideRect[3]};
                pressTime = BaseUtil.getCurTime();
                return -1;
            }
            if (BaseInput.isPointerAction(1, bottomRect[0], bottomRect[1], bottomRect[2], bottomRect[3])) {
                pressedIndex = 2;
                pressedRect = new int[]{bottomRect[0], bottomRect[1], bottomRect[2], bottomRect[3]};
                pressTime = BaseUtil.getCurTime();
                return -1;
            }
            if (BaseInput.isPointerAction(1, progressRect[0], progressRect[1], progressRect[2], progressRect[3])) {
                pressedIndex = 3;
                pressedRect = new int[]{progressRect[0], progressRect[1], progressRect[2], progressRect[3]};
                pressTime = BaseUtil.getCurTime();
                return -1;
            }
            if (BaseInput.isPointerAction(1, recordRect[0], recordRect[1], recordRect[2], recordRect[3])) {
                pressedIndex = 4;
                pressedRect = new int[]{recordRect[0], recordRect[1], recordRect[2], recordRect[3]};
                pressTime = BaseUtil.getCurTime();
                return -1;
            }
        } else if (key == 2 ) {
            // pressedIndex is cleared before dispatch, so one press yields at most one command.
            int pressed = pressedIndex;
            pressedIndex = -1;
            if (pressed == 1) {
                return 1;
            }
            if (pressed == 2) {
                // When no box can be opened, a tip is shown and no command is returned.
                if(openableCount > 0){
                    return 2;
                }
                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3343, "di_\u5f53\u524d\u6ca1\u6709\u53ef\u5f00\u542f\u7684\u5b9d\u7bb1", null), 1);
                return -1;
            }
            if (pressed == 3) {
                return 3;
            }
            if (pressed == 4) {
                return 4;
            }
            // Walks the cells in the same row-by-row order used on press to map the flat index
            // back to (i, j). The detail is anchored at the cell's scrolled position, and
            // BaseInput state is cleared before returning 6.
            if(pressed >= 100){
                pressed -= 100;
                int t = 0;
                short[] state = InfoPanel.getPosInfo(PANEL_KEY);
                int scrollY = state[5];
                int groups = awardItems.length;
                for (int i = 0; i < groups; i++) {
                    int cols = itemRects[i].length;
                    for (int j = 0; j < cols; j++) {
                        if (t == pressed) {
                            int x = itemRects[i][j][0];
                            int y = itemRects[i][j][1] - scrollY;
                            ItemDrawer.showDetail(awardItems[i][j], itemCounts[i][j], itemKinds[i][j], itemNames[i][j], x, y);
                            BaseInput.clearState();
                            return 6;
                        }
                        t++;
                    }
                }
            }
        }
        return -1;
    }
    /**
     * Advances the open sub-panel; returns 0 when the caller should return to the main panel and
     * -1 while it stays open. Only two states move on: 1 goes to 3 on a successful result, and 3
     * goes to 4 when its tip finishes.
     */
    public static int checkSubState() {
        if (subState == 0) {
            int result2 = Recharge.run();
            if(result2 == 0){
                return 0;
            }
        } else if (subState == 1) {
            // A finished connect tip ends the wait before any result arrives.
            if (UtilAPI.runComTip() >= 0) {
                return 0;
            }
            long curTime = BaseUtil.getCurTime();
            long sendTime = ChargeBenefits.resultRequestTime;
            // If no result arrives within 20 s of ChargeBenefits.resultRequestTime, a timeout tip
            // is shown and the panel returns.
            if(curTime - sendTime > 20000L){
                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1129, "di_\u8054\u7f51\u8d85\u65f6", null), 1);
                return 0;
            }
            // A positive response time means the result is in. A non-zero code shows its message
            // and returns; code 0 shows the message as a common tip that must finish first.
            if(ChargeBenefits.resultResponseTime > 0L){
                int code = ChargeBenefits.lastResultCode;
                String msg = ChargeBenefits.lastResultMessage;
                if(code != 0){
                    UtilAPI.initColorArrayFontTip(msg, 1);
                    return 0;
                }else{
                    UtilAPI.initComTip(msg);
                    subState = 3;
                }
            }
        } else if (subState == 2) {
            if (RallaTo.handleInput(false) == 0) {
                return 0;
            }
        } else if (subState == 3) {
            if (UtilAPI.runComTip() >= 0) {
                // After the success tip, the box's detail is requested again behind a loading tip,
                // and the panel is rebuilt in subState 4.
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                requestBoxData();
                subState = 4;
            }
        } else if (subState == 4) {
            int boxState = checkBoxState();
            // Result 0 rebuilds the panel with the updated counts; result 1 shows a load failure
            // tip and leaves the reload wait.
            if (boxState == 0) {
                loadBoxData();
                return 0;
            } else if (boxState == 1) {
                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2481, "di_\u8f7d\u5165\u5931\u8d25", null), 1);
                return 0;
            }
        } else if (subState == 5) {
            // subStates 5 and 6 end when the record page or the item detail reports 0.
            if (AwardRecordPage.onTick() == 0) {
                return 0;
            }
        } else if (subState == 6) {
            if (ItemDrawer.updateDetail() == 0) {
                return 0;
            }
        }
        return -1;
    }
    /**
     * Tick result for the error state. It is always -1, so the panel stays on the error message.
     */
    public static int idle() {
        return -1;
    }
}
