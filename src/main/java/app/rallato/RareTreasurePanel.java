/*
 * Runs a multi-state panel for a treasure activity in which the player spends prize items to join
 * and later collects a reward. setActivityData, setRewardInfo and setItemData fill shared static
 * fields. layoutPanels and the open methods turn panelRect into button and content rectangles, so
 * panelRect must be set before any of them runs. changeState moves panelState and opens the
 * matching view or sends a "join" or "gain" request through ChallengeNet. Each frame, runState
 * polls input, dialog results and the network reply, and drawState paints the current state.
 * runState returns 0 to close, 1 after the finish dialog is dismissed and -1 to keep running.
 */
package app.rallato;

import app.commands.InfoPanels;
import app.scenario.ChallengeNet;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.data.ItemBag;
import valneRen.data.ItemData;
import valneRen.data.ItemTable;
import valneRen.data.TextRes;
import valneRen.game.CountryPanel;
import valneRen.game.DialogScreen;
import valneRen.game.ItemSlot;
import valneRen.game.TipPanel;

/**
 * All state lives in static fields, so there is one panel at a time, and values stay from one
 * opening to the next until a setter or layout method replaces them.
 */
public class RareTreasurePanel {
    public static long activityId;
    public static String rareTreasureDesc = "";
    /**
     * endTime is read by drawSubPanel after dividing by 1000, in the same units as
     * PageMain.getCurTime.
     */
    public static long openTime;
    public static long endTime;
    public static String footerText = "";
    public static String summaryText = "";
    public static String mainText;
    /**
     * rewardState 0 and 3 give the award button in layoutPanels; 3 also switches the award
     * caption. In panelMode 2 or 3, rewardState 2 turns the confirm button into action 6 with its
     * own label and badge.
     */
    public static int rewardState;
    /**
     * Passed to openMainPanel as the description text when changeState enters state 1.
     */
    public static String pendingText = "";
    public static String firstTitle = "";
    /**
     * firstItemIds, firstItemCounts, firstItemExtras and firstItemDescs are parallel by index. Ids
     * from -1000 to -99999 read the extras and descs entry at the same index when an extras array
     * exists.
     */
    public static int[] firstItemIds;
    public static int[] firstItemCounts;
    public static int[] firstItemExtras;
    public static String[] firstItemDescs;
    public static String secondTitle = "";
    public static int[] secondItemIds;
    public static int[] secondItemCounts;
    public static int[] secondItemExtras;
    public static String[] secondItemDescs;
    public static String nameTitle = "";
    public static String listHint = "";
    /**
     * prizeItems and prizeCounts are parallel: entry i is an item id and the amount of it that
     * joining needs. changeState(4) compares them against ItemBag counts.
     */
    public static short[] prizeItems;
    public static short[] prizeCounts;
    /**
     * Joining is refused in changeState(4) once curJoinCount reaches curJoinLimitCount.
     */
    public static int curJoinCount;
    public static int curJoinLimitCount;
    public static int totalPlayers;
    /**
     * Key under which the main scroll area is registered with InfoPanels; scroll handling and
     * drawing look the panel up by this name.
     */
    public static String mainPanelName = "rareTreasureShowRallaToName";
    public static String subPanelText = "";
    /**
     * panelMode chooses the main text colour and whether the stamp and award button appear in
     * drawSubPanel. Values 2 and above allow the award button; 2 and 4 draw the stamp.
     */
    public static int panelMode;
    /**
     * Outer x, y, width and height. Every other rectangle here is computed from it, so it must be
     * set through setActivityData first.
     */
    public static short[] panelRect;
    public static short[] mainPanelRect;
    /**
     * Six ints: x, y, width, height, then two image ids. Index 4 is the image drawn in
     * drawMainPanel.
     */
    public static int[] closeButtonRect;
    public static short[] contentRect;
    public static short[] bottomBarRect;
    public static short[] leftButtonRect;
    public static short[] rightButtonRect;
    public static short[] awardButtonRect;
    public static short[] confirmButtonRect;
    public static short[] resultButtonRect;
    public static short[] itemRect;
    public static final String nameTitlePanelName = "nameListInfoPanel";
    public static String nameListTitle;
    public static String[] names;
    public static short[] nameTitleRect;
    public static int[] nameTitleCloseRect;
    public static short[] nameTitleInnerRect;
    public static boolean limitItem;
    /**
     * -1 means no button. 1 is left, 2 right, 3 the result arrow, 4 confirm and 5 award.
     * handleTouch reports 3 as 2, and reports 4 as 6 in one reward case.
     */
    public static int selectedButton;
    /**
     * Reset to 0 on each press frame in handleMainInput, and returned from it when the menu state
     * is 2 and the value is positive.
     */
    public static int pendingAction;
    /**
     * Holds one of the STATE_ constants below; drawState, runState and changeState compare it
     * against the same values written as literals 1 to 7.
     */
    public static byte panelState;
    public static final byte STATE_MAIN = 1;
    public static final byte STATE_SUB = 2;
    public static final byte STATE_NAME_LIST = 3;
    public static final byte STATE_JOIN = 4;
    public static final byte STATE_GAIN = 5;
    public static final byte STATE_JOIN_RESULT = 6;
    public static final byte STATE_FINISH = 7;

    /**
     * Lays out the bottom button bar: a strip 50 pixels tall at the bottom of panelRect, inset 3
     * pixels on each side. Example: panelRect {0,0,480,400} gives x=3, topY=350 and btnW=474, and
     * the buttons sit 10 pixels lower at y=360. Reads rewardState, so call it after setRewardInfo.
     */
    public static void layoutPanels() {
        short[] rect = panelRect;
        int x = rect[0] + 3;
        int topY = rect[1] + rect[3] - 50;
        int btnW = rect[2] - 6;
        bottomBarRect = new short[]{(short) x, (short) topY, (short) btnW, 50};
        // Size kind 8 matches the style drawSubPanel uses for the left button, and kind 48 matches
        // the award button.
        int leftW = TipPanel.getItemWidth(8);
        int leftH = TipPanel.getItemHeight(8);
        int centerW = TipPanel.getItemWidth(48);
        int leftTopY = topY + 10;
        leftButtonRect = new short[]{(short) (x + 5), (short) leftTopY, (short) leftW, (short) leftH};
        // The x position and the width both come from the wider centre size.
        rightButtonRect = new short[]{(short) (x + btnW - centerW - 5), (short) leftTopY, (short) centerW, (short) leftH};
        // Cleared first, so a rewardState other than 0 or 3 leaves no award button; handleTouch
        // and drawSubPanel both check for null.
        awardButtonRect = null;
        // These are the reward states in which drawSubPanel, for panelMode 2 and above, draws the
        // award button in place of the confirm image.
        if (rewardState == 0 || rewardState == 3) {
            awardButtonRect = new short[]{(short) (x + (btnW - centerW) / 2), (short) (leftTopY + 1), (short) centerW,
                    (short) leftH};
        }
        rect = panelRect;
        // The item area is a fixed 420 by 145 box, 80 pixels plus one font height below the panel
        // top, and it is used as the clip for the two item rows in drawSubPanel.
        itemRect = new short[]{rect[0], (short) (rect[1] + 80 + BasePaint.getFontHeight()), 420,
                145};
        // Reset so that drawSubPanel creates the arrow again only if an item row overflows after
        // this layout.
        resultButtonRect = null;
    }

    public static long getActivityId() {
        return activityId;
    }

    /**
     * Centres a 330-pixel-tall box that is 16 pixels narrower than panelRect, then registers a
     * scrollable content area under it. Example: panelRect {0,0,480,400} with a font height of 20
     * gives box x=8, y=35, w=464. contentY is then 35+15+40=90 and contentH is 330-55-5-60=210.
     */
    public static void openMainPanel(String desc) {
        ItemDrawer.reset();//这里清空一次
        short[] rect = panelRect;
        int h = 330;
        int w = rect[2] - 16;
        int x = rect[0] + (rect[2] - w) / 2;
        int y = rect[1] + (rect[3] - h) / 2;
        rareTreasureDesc = desc;
        mainPanelRect = new short[]{(short) x, (short) y, (short) w, (short) h};
        // Any earlier registration under this name is removed first, so each opening inserts the
        // panel afresh with the new rectangle.
        InfoPanels.removePanel(mainPanelName);
        int contentY = y + 15 + BasePaint.getFontHeight() * 2;
        int contentH = h - (BasePaint.getFontHeight() * 2 + 15) - 5 - 60;
        contentRect = new short[]{(short) (x + 3), (short) contentY, (short) (w - 26), (short) contentH};
        InfoPanels.insertPanel(mainPanelName, contentRect);
        // Repeats the row-height rule of drawMainPanel so that the scrollable height fits what is
        // drawn.
        int[][] itemIds = new int[][]{firstItemIds, secondItemIds};
        short[] panel = contentRect;
        int startY = panel[1] + 10;
        int gridWidth = panel[2] - 20;
        int totalHeight = startY;
        for (int row = 0; row < 2; row++) {
            int ids = itemIds[row] == null ? 0 : itemIds[row].length;
            // Row count follows the wrap at gridWidth / 60 items per line, and an empty list still
            // reserves one 60-pixel row. Example: 7 items in a 280-wide grid give 2 rows, 120
            // pixels.
            int perRow = gridWidth / 60;
            int result = perRow > 0 && ids > 0 ? (ids - 1) / perRow + 1 : 1;
            totalHeight += result * 60;
        }

        int listW = contentRect[2] - 30;
        // Content height is the item rows in pixels plus 60, two font heights and 10. Example:
        // rows of 2 and 1 lines with a font height of 20 give 180+60+40+10=290.
        InfoPanels.setContentSize(mainPanelName, listW, totalHeight - startY + 60 + BasePaint.getFontHeight() * 2 + 10);
        int width = BaseRes.getResWidth(10541, 0);
        // The close button sits in the top right corner of the box, 2 pixels inside both edges.
        closeButtonRect = new int[]{(x + w) - width - 2, y + 2, width, BaseRes.getResHeight(10541, 0), 10541, 10540};
    }

    /**
     * Stores the arrays as references and rebuilds each description. Each line, split on newlines,
     * is split again on "<#>". The piece after the first marker is kept when there are several
     * pieces, otherwise the first piece, and each kept piece is followed by a newline. A line with
     * pieces "x" and "y" becomes "y\n".
     */
    public static void setRewardInfo(int panelMode, int rewardState, String mainText, String pendingText, String nameTitle, String firstTitle, int[] firstItemIds, int[] firstItemCounts, int[] firstItemExtras, String[] firstItemDescs) {
        RareTreasurePanel.panelMode = panelMode;
        RareTreasurePanel.rewardState = rewardState;
        RareTreasurePanel.mainText = mainText;
        RareTreasurePanel.pendingText = pendingText;
        RareTreasurePanel.nameTitle = nameTitle;
        RareTreasurePanel.firstTitle = firstTitle;
        RareTreasurePanel.firstItemIds = firstItemIds;
        RareTreasurePanel.firstItemCounts = firstItemCounts;
        RareTreasurePanel.firstItemExtras = firstItemExtras;
        // A null description array gives an empty one, so the loop does nothing.
        int length = firstItemDescs == null ? 0 : firstItemDescs.length;
        RareTreasurePanel.firstItemDescs = new String[length];
        for (int i = 0; i < length; i++) {
            String text = firstItemDescs[i];
            String[] split = ExtAPI.split(text, "\n");
            int len = split.length;
            if (len > 0) {
                String desc = "";
                for (int j = 0; j < len; j++) {
                    String line = split[j];
                    String[] parts = ExtAPI.split(line, "<#>");
                    String lineText = parts.length > 1 ? parts[1] : parts[0];
                    desc = desc + lineText + "\n";
                }

                text = desc;
            }

            RareTreasurePanel.firstItemDescs[i] = text;
        }

    }

    /**
     * Must run before layoutPanels, openMainPanel and openNameListPanel, which all read panelRect.
     */
    public static void setActivityData(long activityId, long openTime, long endTime, short[] panelRect, String footerText, String subPanelText, String summaryText) {
        RareTreasurePanel.openTime = openTime;
        RareTreasurePanel.endTime = endTime;
        RareTreasurePanel.panelRect = panelRect;
        RareTreasurePanel.activityId = activityId;
        RareTreasurePanel.footerText = footerText;
        RareTreasurePanel.subPanelText = subPanelText;
        RareTreasurePanel.summaryText = summaryText;
    }

    /**
     * Fills the second item row, the prize cost, the join counters and the name list. The second
     * row's descriptions get the same "<#>" line rewrite as setRewardInfo.
     */
    public static void setItemData(String listHint, String secondTitle, int[] secondItemIds, int[] secondItemCounts, int[] secondItemAdditionalValue, String[] secondItemDesc, short[] prizeItems, short[] prizeCounts, int curJoinCount, int curJoinLimitCount, int totalPlayers, String[] names) {
        RareTreasurePanel.listHint = listHint;
        RareTreasurePanel.secondTitle = secondTitle;
        RareTreasurePanel.secondItemIds = secondItemIds;
        RareTreasurePanel.secondItemCounts = secondItemCounts;
        RareTreasurePanel.secondItemExtras = secondItemAdditionalValue;
        int descCount = secondItemDesc == null ? 0 : secondItemDesc.length;
        RareTreasurePanel.secondItemDescs = new String[descCount];
        for (int i = 0; i < descCount; i++) {
            String text = secondItemDesc[i];
            String[] split = ExtAPI.split(text, "\n");
            int len = split.length;
            if (len > 0) {
                String desc = "";
                for (int j = 0; j < len; j++) {
                    String line = split[j];
                    String[] parts = ExtAPI.split(line, "<#>");
                    String lineText = parts.length > 1 ? parts[1] : parts[0];
                    desc = desc + lineText + "\n";
                }

                text = desc;
            }
            RareTreasurePanel.secondItemDescs[i] = text;
        }

        RareTreasurePanel.prizeItems = prizeItems;
        RareTreasurePanel.prizeCounts = prizeCounts;
        RareTreasurePanel.totalPlayers = totalPlayers;
        RareTreasurePanel.curJoinCount = curJoinCount;
        RareTreasurePanel.curJoinLimitCount = curJoinLimitCount;
        RareTreasurePanel.names = names;
    }

    /**
     * Paints the view for panelState. States 4 to 7 all draw the shared TipPanel dialog that
     * changeState or runState put up, and any other value draws nothing.
     */
    public static void drawState() {
        if (panelState == 1) {
            drawMainPanel();
        } else if (panelState == 2) {
            CountryPanel.drawIllustration(null, (short) 318);
        } else if (panelState == 3) {
            drawNameListPanel();
        } else if (panelState == 4) {
            TipPanel.drawDefaultPanel();
        } else if (panelState == 5) {
            TipPanel.drawDefaultPanel();
        } else if (panelState == 6) {
            TipPanel.drawDefaultPanel();
        } else if (panelState == 7) {
            TipPanel.drawDefaultPanel();
        }

    }

    /**
     * Handles input for state 1. The menu state goes to ItemDrawer first, so item touches are seen
     * on every phase. Returns 2 for the close button or for a tap on the screen outside
     * mainPanelRect, and runState turns that into closing.
     */
    public static int handleMainInput() {
        int state = TipPanel.getMenuState();
        ItemDrawer.handleTouch(state, contentRect);
        if (state == 0) {
            pendingAction = 0;
            InfoPanels.handleScroll(mainPanelName);
            if (BaseInput.isPointerAction(1, closeButtonRect[0], closeButtonRect[1], closeButtonRect[2], closeButtonRect[3])) {
                // Clearing the input stops the same tap from being read again by later handlers in
                // this frame.
                BaseInput.clearState();
                return 2;
            }

            if (!BaseInput.isPointerAction(1, mainPanelRect[0], mainPanelRect[1], mainPanelRect[2], mainPanelRect[3]) && BaseInput.isPointerAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
                BaseInput.clearState();
                return 2;
            }
        } else if (state == 2 && pendingAction > 0) {
            return pendingAction;
        }

        return -1;
    }

    /**
     * On a press (state 0) it marks the first button hit, in the order left, right, result arrow,
     * award, confirm, starts its pressed look and returns -1. On release (state 2) it returns the
     * marked button. leftButtonRect is null-checked but rightButtonRect is not, so layoutPanels
     * must have run.
     */
    public static int handleTouch(int state) {
        if (state == 0) {
            selectedButton = -1;
            if (leftButtonRect != null && BaseInput.isPointAction(1, leftButtonRect[0], leftButtonRect[1], leftButtonRect[2], leftButtonRect[3])) {
                selectedButton = 1;
                TipPanel.startPress(leftButtonRect[0], leftButtonRect[1], leftButtonRect[2], leftButtonRect[3]);
                return -1;
            }

            if (BaseInput.isPointAction(1, rightButtonRect[0], rightButtonRect[1], rightButtonRect[2], rightButtonRect[3])) {
                selectedButton = 2;
                TipPanel.startPress(rightButtonRect[0], rightButtonRect[1], rightButtonRect[2], rightButtonRect[3]);
                return -1;
            }

            if (resultButtonRect != null && BaseInput.isPointAction(1, resultButtonRect[0], resultButtonRect[1], resultButtonRect[2], resultButtonRect[3])) {
                selectedButton = 3;
                TipPanel.startPress(resultButtonRect[0], resultButtonRect[1], resultButtonRect[2], resultButtonRect[3]);
                return -1;
            }

            // The award button is tested before the confirm button, only while drawSubPanel shows
            // it (panelMode 2 and above), so where the two overlap the award button wins.
            if (awardButtonRect != null && panelMode >= 2 && BaseInput.isPointAction(1, awardButtonRect[0], awardButtonRect[1], awardButtonRect[2], awardButtonRect[3])) {
                selectedButton = 5;
                TipPanel.startPress(awardButtonRect[0], awardButtonRect[1], awardButtonRect[2], awardButtonRect[3]);
                return -1;
            }

            if (confirmButtonRect != null && BaseInput.isPointAction(1, confirmButtonRect[0], confirmButtonRect[1], confirmButtonRect[2], confirmButtonRect[3])) {
                selectedButton = 4;
                TipPanel.startPress(confirmButtonRect[0], confirmButtonRect[1], confirmButtonRect[2], confirmButtonRect[3]);
                return -1;
            }
        }

        // Reached for every phase other than a press that hit a button, so item touches still go
        // to ItemDrawer.
        ItemDrawer.handleTouch(state, (short[]) null);
        if (state == 2 && selectedButton > 0) {
            // The result arrow reports the same action as the right button.
            if (selectedButton == 3) {
                selectedButton = 2;
            }

            // The same condition that gives the confirm button its other label in drawSubPanel.
            // Here it turns the release into 6, the state whose changeState call sends the "join"
            // request.
            if (selectedButton == 4 && (panelMode == 2 || panelMode == 3) && rewardState == 2) {
                selectedButton = 6;
            }

            return selectedButton;
        } else {
            return -1;
        }
    }

    /**
     * Centres a box 60 pixels narrower than panelRect and 330 tall. The list area starts 35 pixels
     * below its top and is 270 tall. Content height is one font height plus 5 per name. Example:
     * 12 names at a font height of 20 give 300, which scrolls 30 pixels past 270.
     */
    public static void openNameListPanel(String title) {
        nameListTitle = title;
        short[] rect = panelRect;
        int w = rect[2] - 60;
        int x = rect[0] + (rect[2] - w) / 2;
        int y = rect[1] + (rect[3] - 330) / 2;
        nameTitleRect = new short[]{(short) x, (short) y, (short) w, 330};
        int length = names == null ? 0 : names.length;
        int h = (BasePaint.getFontHeight() + 5) * length;
        InfoPanels.removePanel("nameListInfoPanel");
        // drawNameListPanel replaces this field each frame with a rectangle inset 5 pixels and 285
        // tall, used for clipping. The array inserted here is the one created in this method.
        nameTitleInnerRect = new short[]{(short) x, (short) (y + 35), (short) w, 270};
        InfoPanels.insertPanel("nameListInfoPanel", nameTitleInnerRect);
        // An empty list still gets a content height of 1 rather than 0.
        InfoPanels.setContentSize("nameListInfoPanel", w, h == 0 ? 1 : h);
        int closeW = BaseRes.getResWidth(10541, 0);
        nameTitleCloseRect = new int[]{x + w - closeW - 2, y + 2, closeW, BaseRes.getResHeight(10541, 0), 10541, 10540};
    }

    /**
     * Returns 2 for the close button or a tap outside the name box, after clearing input.
     * Otherwise it scrolls the list and returns -1.
     */
    public static int handleNameListInput() {
        if (BaseInput.isPointerAction(1, nameTitleCloseRect[0], nameTitleCloseRect[1], nameTitleCloseRect[2], nameTitleCloseRect[3])) {
            BaseInput.clearState();
            return 2;
        } else {
            if (!BaseInput.isPointerAction(1, nameTitleRect[0], nameTitleRect[1], nameTitleRect[2], nameTitleRect[3]) && BaseInput.isPointerAction(1, 0, 0, DialogScreen.screenWidth, DialogScreen.screenHeight)) {
                BaseInput.clearState();
                return 2;
            } else {
                TipPanel.getMenuState();
                InfoPanels.handleScroll("nameListInfoPanel");
                return -1;
            }
        }
    }

    /**
     * Draws in this order: backgrounds, description, the two item rows clipped to the content area
     * and shifted by scroll, scrollbar, two footer lines, ItemDrawer.flush and the close button.
     * openMainPanel must have run so that mainPanelRect, contentRect and the InfoPanels entry
     * exist.
     */
    public static void drawMainPanel() {
        int px = mainPanelRect[0] + 5;
        int py = mainPanelRect[1] + 5;
        int ph = mainPanelRect[3] - 10;
        TipPanel.drawPanelBackground(22, panelRect[0], panelRect[1], panelRect[2], panelRect[3]);
        TipPanel.drawPanelBackground(31, mainPanelRect[0], mainPanelRect[1], mainPanelRect[2], mainPanelRect[3]);
        TipPanel.drawPanelBackground(17, contentRect[0], contentRect[1], contentRect[2] + 20, contentRect[3]);
        short[] panelData = InfoPanels.getPanelData(mainPanelName);
        // From the InfoPanels data this uses index 0 as x, index 2 as width and index 5 as scroll
        // offset; indexes 1 and 3 go to drawPanel.
        int panelX = panelData[0] + 5;
        int panelW = panelData[2];
        int scrollY = panelData[5];
        int[] clip = BasePaint.getClip();
        BasePaint.setColor(DialogScreen.colorList[0]);
        BasePaint.getStringWidth(rareTreasureDesc);
        BasePaint.drawStringRect(rareTreasureDesc, panelX, py + 5, panelX, py + 5, panelW - 40, ph);
        int gridWidth = contentRect[2] - 20;
        // The clip reaches 40 pixels right of the content width and trims 1 pixel at the top and 2
        // at the bottom.
        BasePaint.setClip(contentRect[0], contentRect[1] + 1, contentRect[2] + 40, contentRect[3] - 3);
        ItemDrawer.setMode(2);
        int startX = contentRect[0] + 5;
        // scrollY is the scroll offset reported by InfoPanels, so the grid moves up as the list
        // scrolls.
        int startY = contentRect[1] + 15 - scrollY;
        TipPanel.getCharWidth(1);
        TipPanel.getIconHeight(1);
        int[][] itemIds = new int[][]{firstItemIds, secondItemIds};
        int[][] itemCounts = new int[][]{firstItemCounts, secondItemCounts};
        int[][] itemExtras = new int[][]{firstItemExtras, secondItemExtras};
        String[][] itemDescs = new String[][]{firstItemDescs, secondItemDescs};
        String[] rowTitles = new String[]{firstTitle, secondTitle};
        int maxItems = 0;
        // The longer of the two rows sets the grid size given to ItemDrawer, with one slot per
        // item in each row.
        for (int t = 0; t < 2; t++) {
            maxItems = BaseMath.max(maxItems, itemIds[t] == null ? 0 : itemIds[t].length);
        }

        ItemDrawer.setGridSize(2, maxItems);

        // For each row: the title sits 8 pixels above startY, items start one font height lower,
        // and items step 62 pixels across and wrap every perRow items onto a 60-pixel line. After
        // the row, startY moves down 75. Example: gridWidth 280 gives perRow 4, so item index 4
        // starts the second line.
        for (int row = 0; row < 2; row++) {
            int perRow = gridWidth / 60;
            int rowLen = itemIds[row] == null ? 0 : itemIds[row].length;
            int rowHeight = perRow > 0 && rowLen > 0 ? (rowLen - 1) / perRow + 1 : 1;
            int titleY = startY - 8;
            int h = rowHeight * 60 + BasePaint.getFontHeight() + 6;
            startY += BasePaint.getFontHeight();
            // The row background spans every wrapped line plus the title: rows times 60, plus one
            // font height, plus 6.
            TipPanel.drawPanelBackground(5, startX - 4, titleY, contentRect[2] - 3, h);
            BasePaint.drawString(rowTitles[row], startX, titleY + 2, 0);
            ItemDrawer.initRow(row, rowLen);

            for (int j = 0; j < rowLen; j++) {
                int itemId = itemIds[row][j];
                int count = itemCounts[row][j];
                if (perRow > 0 && j > 0 && j % perRow == 0) {
                    startX = contentRect[0] + 5;
                    startY += 60;
                }

                int[] info = ItemSlot.getDrawInfo(itemId, count, startX, startY);
                // ids from -1000 to -99999 are special items that carry an extra value
                if (itemId <= -1000 && itemId >= -99999) {
                    String id;
                    String desc;
                    if (itemExtras[row] != null) {
                        int extra = itemExtras[row][j];
                        id = "+" + extra;
                        // Index is the id's absolute value less 1000, so -1005 gives 5. Above
                        // 32767 the short cast wraps: -40000 gives 39000, which becomes -26536.
                        short index = (short) (BaseMath.abs(itemId) - 1000);
                        String s = ItemData.getEffectName(index, count, extra) + ItemData.getEffectValue(index, count, extra) + "\n";
                        // The effect name and value line is put in front of the stored description
                        // for the same index.
                        desc = s + itemDescs[row][j];
                    } else {
                        // Without an extras array the special item is drawn with no label and no
                        // text.
                        id = "";
                        desc = "";
                    }

                    ItemDrawer.drawItemWithText(row, j, info, count, startX, startY, id, desc);
                } else {
                    ItemDrawer.drawItem(row, j, info, count, startX, startY);
                }

                startX += 62;
            }

            startX = contentRect[0] + 5;
            startY += 75;
        }

        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        InfoPanels.drawPanel(mainPanelName, panelX + panelW - 4, panelData[1], panelData[3]);
        BasePaint.setColor(65280);
        // The two footer lines start 56 pixels above the inner bottom of the main box, one font
        // height apart.
        int textY = py + ph - 56;
        int secondLineY = BasePaint.getFontHeight() + textY;
        int prizeLen = prizeItems == null ? 0 : prizeItems.length;
        String value = "";

        // Builds "title(owned)" for each prize item, joined by the separator with none after the
        // last. Two items owned 3 and 0 give "A(3)、B(0)".
        for (int i = 0; i < prizeLen; ++i) {
            short itemId = prizeItems[i];
            String name = ItemTable.getTitle(itemId);
            String prefix = value + name + "(" + ItemBag.getCount(itemId) + ")";
            String separator = i == prizeLen - 1 ? "" : "、";
            value = prefix + separator;
        }

        String ownedText = TextRes.getText(3367, "di_当前您拥有", null) + value;
        BasePaint.drawString(ownedText, px, textY, 0);
        // The key/value pairs fill the join count and limit into the text resource.
        String joinedText = TextRes.getText(3368, "re_已参与收集", new String[][]{{"curjoinCount", "" + curJoinCount}, {"curJoinLimitCount", "" + curJoinLimitCount}});
        BasePaint.drawString(joinedText, px, secondLineY, 0);
        ItemDrawer.flush();
        BaseRes.drawPng(closeButtonRect[4], closeButtonRect[0], closeButtonRect[1], 0);
    }

    /**
     * Draws the activity banner page: header images, the time left, left and right buttons, the
     * summary, two item rows clipped to itemRect, the main text, then the confirm or award button
     * and the stamp. It creates confirmButtonRect, and possibly resultButtonRect, for handleTouch
     * to test, so it must draw before touches are handled.
     */
    public static void drawSubPanel() {
        int fontHeight = DialogScreen.fontHeight;
        int[] clip = BasePaint.getClip();
        // Header images are clipped to the panel inset by 3 pixels, and the caller's clip is
        // restored right after.
        BasePaint.setClip(panelRect[0] + 3, panelRect[1] + 3, panelRect[2] - 6, panelRect[3] - 5);
        BaseRes.drawPng(12945, panelRect[0] + 3, panelRect[1] + 3, 0);
        int titleW = BaseRes.getResWidth(12946, 0);
        BaseRes.getResHeight(12946, 0);
        BaseRes.drawPng(12946, panelRect[0] + (panelRect[2] - titleW) / 2 - 8, panelRect[1] + 3, 0);
        BasePaint.setColor(16776960);
        BasePaint.getStringWidth(footerText);
        int textTop = panelRect[1] + 75;
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        BasePaint.setColor(15790320);

        long curTime = PageMain.getCurTime();
        // Seconds left are endTime/1000 minus curTime/1000. Example: 7200000 and 3600000 give
        // 3600. After endTime the difference is negative and is formatted as it is.
        String endTimeFormat = TipPanel.formatDhmsShort(endTime / 1000L - curTime / 1000L) + "后" + TextRes.getText(119, "di_结束", null);
        int result = BasePaint.getStringWidth(endTimeFormat);
        // The countdown is right-aligned 2 pixels inside the panel's top right corner.
        BasePaint.drawString(endTimeFormat, panelRect[0] + panelRect[2] - 2 - result, panelRect[1] + 2, 0);
        // Each button is drawn pressed while selectedButton holds its number.
        TipPanel.drawItemSlotRaw(rightButtonRect[0], rightButtonRect[1], 15, rightButtonRect[2], 12832, selectedButton == 2);
        TipPanel.drawItemSlotRaw(leftButtonRect[0], leftButtonRect[1], 8, leftButtonRect[2], 3671, selectedButton == 1);

        int summaryW = BasePaint.getStringWidth(summaryText);
        int summaryX = panelRect[0] + (panelRect[2] - summaryW) / 2;
        BasePaint.drawString(summaryText, summaryX, textTop + fontHeight - 10, 0);
        BasePaint.setClip(itemRect[0], itemRect[1], itemRect[2], itemRect[3]);
        // Items start 150 pixels into itemRect. The prompt text is right-aligned to end 5 pixels
        // before that point.
        int itemX = itemRect[0] + 150;
        int itemY = itemRect[1] + 15 + 9;
        int firstLen = firstItemIds == null ? 0 : firstItemIds.length;
        ItemDrawer.setMode(2);
        ItemDrawer.initRow(0, firstLen);
        String prompt = nameTitle;
        String prefix = "(" + totalPlayers + "名)";
        int promptW = BasePaint.getStringWidth(prompt);
        int prefixW = BasePaint.getStringWidth(prefix);
        int promptX = itemRect[0] + 150 - promptW - 5;
        // Prompt and player count are centred as two lines in a 55-pixel slot. With a font height
        // of 20, (55-40)/2 puts the prompt 7 pixels below itemY.
        int promptY = (55 - BasePaint.getFontHeight() * 2) / 2 + itemY;
        // The player count line is centred under the prompt.
        int prefixX = (promptW - prefixW) / 2 + promptX;
        int prefixY = promptY + BasePaint.getFontHeight();
        BasePaint.drawString(prompt, promptX, promptY, 0);
        BasePaint.drawString(prefix, prefixX, prefixY, 0);
        int arrowW = BaseRes.getResWidth(1876, 0);
        int arrowH = BaseRes.getResHeight(1876, 0);
        int secondLen = secondItemIds == null ? 0 : secondItemIds.length;
        ItemDrawer.setGridSize(2, BaseMath.max(firstLen, secondLen));

        // Items step 62 pixels. The check comes after drawing, so the item that crosses the right
        // edge is drawn, clipped. Example: itemRect x=0 and w=420 give items at 150, 212, 274, 336
        // and 398, then 460 passes 420 and the loop stops after 5.
        for (int x = 0; x < firstLen; x++) {
            int itemId = firstItemIds[x];
            short count = (short) firstItemCounts[x];
            int[] itemDraw = ItemSlot.getDrawInfo(itemId, count, itemX, itemY);
            if (itemId <= -1000 && itemId >= -99999) {
                String additionText;
                String textContent;
                if (firstItemExtras != null) {
                    int extra = firstItemExtras[x];
                    additionText = "+" + extra;
                    short index = (short) (BaseMath.abs(itemId) - 1000);
                    String effectText = ItemData.getEffectName(index, count, extra) + ItemData.getEffectValue(index, count, extra) + "\n";
                    textContent = effectText + firstItemDescs[x];
                } else {
                    additionText = "";
                    textContent = "";
                }

                ItemDrawer.drawItemWithText(0, x, itemDraw, count, itemX, itemY, additionText, textContent);
            } else {
                ItemDrawer.drawItem(0, x, itemDraw, count, itemX, itemY);
            }

            itemX += 62;
            if (itemX > itemRect[0] + itemRect[2]) {
                // The arrow is created once, 15 pixels right of itemRect and centred in the
                // 55-pixel slot. It stays until layoutPanels clears it, and handleTouch treats it
                // as the right button.
                if (resultButtonRect == null) {
                    resultButtonRect = new short[]{(short) (itemRect[0] + itemRect[2] + 15), (short) ((55 - arrowH) / 2 + itemY),
                            (short) arrowW, (short) arrowH};
                }
                break;
            }
        }

        int pos = itemRect[0] + 150;
        // The second row sits 60 pixels below the first.
        itemY += 60;
        // listHint starts at the same x as the first row's prompt, because it uses the prompt's
        // width.
        int hintX = itemRect[0] + 150 - promptW - 5;
        int hintY = (55 - BasePaint.getFontHeight()) / 2 + itemY;
        BasePaint.drawString(listHint, hintX, hintY, 0);

        ItemDrawer.initRow(1, secondLen);

        for (int x = 0; x < secondLen; x++) {
            int itemId = secondItemIds[x];
            short count = (short) secondItemCounts[x];
            int[] itemDraw = ItemSlot.getDrawInfo(itemId, count, pos, itemY);
            if (itemId <= -1000 && itemId >= -99999) {
                String additionText;
                String desc;
                if (secondItemExtras != null) {
                    int adds = secondItemExtras[x];
                    additionText = "+" + adds;
                    short index = (short) (BaseMath.abs(itemId) - 1000);
                    String ext = ItemData.getEffectName(index, count, adds) + ItemData.getEffectValue(index, count, adds) + "\n";
                    desc = ext + secondItemDescs[x];
                } else {
                    additionText = "";
                    desc = "";
                }

                ItemDrawer.drawItemWithText(1, x, itemDraw, count, pos, itemY, additionText, desc);
            } else {
                ItemDrawer.drawItem(1, x, itemDraw, count, pos, itemY);
            }

            pos += 62;
            if (pos > itemRect[0] + itemRect[2]) {
                // If the first row already created the arrow, the second row's overflow keeps that
                // position.
                if (resultButtonRect == null) {
                    resultButtonRect = new short[]{(short) (itemRect[0] + itemRect[2] + 15), (short) (itemY + (55 - arrowH) / 2),
                            (short) arrowW, (short) arrowH};
                }
                break;
            }
        }

        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        String txt = mainText;
        int txtW = BasePaint.getStringWidth(txt);
        int txtX = panelRect[0] + (panelRect[2] - txtW) / 2;
        int txtY = panelRect[1] + 246 + (40 - BasePaint.getFontHeight()) / 2;
        BasePaint.setColor(16776960);
        int mode = panelMode;
        // Default colour for other modes; modes 2 and 4 use one colour and modes 3 and 5 another.
        if (mode != 2 && mode != 4) {
            if ((mode == 3) || (mode == 5)) {
                BasePaint.setColor(DialogScreen.colorList[0]);
            }
        } else {
            BasePaint.setColor(65280);
        }

        BasePaint.drawString(txt, txtX, txtY, 0);
        if (resultButtonRect != null) {
            BaseRes.drawPng(1876, resultButtonRect[0], resultButtonRect[1], 2);
        }

        confirmButtonRect = null;
        int buttonW = BaseRes.getResWidth(12944, 0);
        int buttonH = BaseRes.getResHeight(12944, 0);
        // Recreated every frame, centred 10 pixels left of the panel middle and 23 pixels above
        // its bottom.
        confirmButtonRect = new short[]{(short) (panelRect[0] + (panelRect[2] - buttonW) / 2 - 10), (short) (panelRect[1] + panelRect[3] - buttonH - 23), (short) buttonW, (short) buttonH};
        if (confirmButtonRect != null) {
            // The pressed confirm button is drawn 2 pixels higher.
            int offsetY = selectedButton == 4 ? -2 : 0;
            // The confirm image is drawn for panelMode below 2 or for any rewardState other than 0
            // and 3. Otherwise the award button appears if layoutPanels created it.
            if (panelMode < 2 || rewardState != 0 && rewardState != 3) {
                BaseRes.drawPng(12944, confirmButtonRect[0], confirmButtonRect[1] + offsetY, 0);
                int labelRes = 13037;
                // Same condition under which handleTouch reports 6 for this button.
                if ((panelMode == 2 || panelMode == 3) && rewardState == 2) {
                    labelRes = 13040;
                }

                int labelW = BaseRes.getResWidth(labelRes, 0);
                int labelH = BaseRes.getResHeight(labelRes, 0);
                int extraW = BaseRes.getResWidth(12944, 0);
                BaseRes.drawPng(labelRes, confirmButtonRect[0] + (confirmButtonRect[2] - labelW) / 2, confirmButtonRect[1] + (confirmButtonRect[3] - labelH) / 2 + offsetY, 0);
                if ((panelMode == 2 || panelMode == 3) && rewardState == 2) {
                    int badgeW = BaseRes.getResWidth(10691, 0);
                    int badgeH = BaseRes.getResHeight(10691, 0);
                    // The badge overlaps the top right corner: x is the button width less four
                    // fifths of the badge width, and y is one fifth of the badge height above the
                    // top. A 20x20 badge on a 100-wide button sits at +84 and -4.
                    BaseRes.drawPng(10691, confirmButtonRect[0] + extraW - badgeW * 4 / 5, confirmButtonRect[1] + offsetY - badgeH / 5, 0);
                }
            } else if (awardButtonRect != null) {
                BasePaint.setColor(DialogScreen.colorList[0]);
                String ssText = TextRes.getText(3318, "di_未获得奖励", null);
                // Caption for rewardState 3; the other reward state that reaches here, 0, keeps
                // the first caption.
                if (rewardState == 3) {
                    ssText = TextRes.getText(3202, "di_奖励已领取", null);
                }

                // The caption is centred in a 35-pixel strip just above the award button.
                int textY = awardButtonRect[1] - 35 + (35 - BasePaint.getFontHeight()) / 2;
                int textX = awardButtonRect[0] + (awardButtonRect[2] - BasePaint.getStringWidth(ssText)) / 2;
                BasePaint.drawString(ssText, textX, textY, 0);
                TipPanel.drawItemSlotRaw(awardButtonRect[0], awardButtonRect[1], 48, awardButtonRect[2], 13038, selectedButton == 5);
            }
        }

        // Stamp image in the top right corner, 10 pixels in and 25 down, for modes 2 and 4.
        if (panelMode == 2 || panelMode == 4) {
            int stampW = BaseRes.getResWidth(13036, 0);
            BaseRes.getResHeight(13036, 0);
            BaseRes.drawPng(13036, panelRect[0] + panelRect[2] - stampW - 10, panelRect[1] + 25, 0);
        }

        ItemDrawer.flush();
    }

    /**
     * Draws a frame 5 pixels beyond nameTitleRect, a header built from a text resource and the
     * title, then the numbered names clipped to the inner area and shifted by scroll, with a strip
     * under each. The close button is drawn last, after the clip is restored. openNameListPanel
     * must run first.
     */
    public static void drawNameListPanel() {
        short nameX = nameTitleRect[0];
        short nameY = nameTitleRect[1];
        short nameW = nameTitleRect[2];
        short nameH = nameTitleRect[3];
        TipPanel.drawPanelBackground(22, nameX - 5, nameY - 5, nameW + 10, nameH + 10);
        TipPanel.drawPanelBackground(31, nameX, nameY, nameW, nameH);
        int innerX = nameX + 5;
        int innerY = nameY + 35;
        int innerW = nameW - 10;
        int innerH = nameH - 45;
        nameTitleInnerRect = new short[]{(short) innerX, (short) innerY, (short) innerW, (short) innerH};
        TipPanel.drawPanelBackground(17, innerX, innerY, innerW, innerH);
        BasePaint.setColor(DialogScreen.colorList[0]);
        BasePaint.drawString(TextRes.getText(3369, "di_夺宝名单描述", null) + nameListTitle + "：", nameX + 15, nameY + 10, 0);
        // Index 5 of the panel data is the scroll offset, as in drawMainPanel.
        short contentY = InfoPanels.getPanelData("nameListInfoPanel")[5];
        int[] clip = BasePaint.getClip();
        short clipX = nameTitleInnerRect[0];
        short clipY = nameTitleInnerRect[1];
        short clipW = nameTitleInnerRect[2];
        short clipH = nameTitleInnerRect[3];
        BasePaint.setColor(65280);
        BasePaint.setClip(clipX, clipY, clipW, clipH);
        int count = names == null ? 0 : names.length;

        for (int i = 0; i < count; ++i) {
            // Rows are one font height plus 5 apart, less the scroll offset. Example: font height
            // 20 and scroll 30 put name 0 at clipY-30, outside the clip, and name 2 at clipY+20.
            int itemY = (BasePaint.getFontHeight() + 5) * i + clipY - contentY;
            BasePaint.drawString(i + 1 + "、" + names[i], clipX + 10, itemY, 0);
            TipPanel.drawFrameStrip(clipX + 5, itemY + BasePaint.getFontHeight(), 10, clipW - 10, false);
        }

        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        BaseRes.drawPng(nameTitleCloseRect[4], nameTitleCloseRect[0], nameTitleCloseRect[1], 0);
    }

    /**
     * Sets panelState first, then prepares the new state. State 4 can return 0 with panelState
     * already 4. The other paths return -1, and state 7 only sets the field.
     */
    public static int changeState(byte state) {
        panelState = state;
        if (state == 1) {
            openMainPanel(pendingText);
        } else if (state == 2) {
            CountryPanel.showIllustration(subPanelText);
        } else if (state == 3) {
            openNameListPanel(nameTitle);
        } else {
            if (state == 4) {
                // At or past the limit, a tip is shown and 0 returned without checking items.
                if (curJoinCount >= curJoinLimitCount) {
                    TipPanel.setTipText(TextRes.getText(3370, "re_夺宝已参与提示", new String[][]{{"curjoinCount", "" + curJoinCount}}), 1);
                    return 0;
                }

                limitItem = false;
                // limitItem becomes true as soon as any prize needs more than the bag holds, for
                // example need 3 and own 2.
                int count = prizeItems == null ? 0 : prizeItems.length;

                for (int i = 0; i < count; ++i) {
                    short itemId = prizeItems[i];
                    if (prizeCounts[i] > ItemBag.getCount(itemId)) {
                        limitItem = true;
                        break;
                    }
                }

                // A notice lists each prize as title*need with the owned count, joined by the
                // separator. runState then closes when it is dismissed, because limitItem is set.
                if (limitItem) {
                    String text = TextRes.getText(3371, "di_夺宝道具不足提示", null);

                    for (int i = 0; i < count; ++i) {
                        short itemId = prizeItems[i];
                        short need = prizeCounts[i];
                        text = text + ItemTable.getTitle(itemId) + "*" + need + "(" + TextRes.getText(3374, "di_拥有", null) + "：" + ItemBag.getCount(itemId) + ")" + (i == count - 1 ? "" : "、");
                    }

                    TipPanel.showConfirm(text);
                    return -1;
                }

                // Enough items: the same list plus a question goes into a dialog, and runState
                // moves to state 6 when it answers 0.
                String text = TextRes.getText(3372, "di_夺宝参与提示", null);

                for (int i = 0; i < count; ++i) {
                    short itemId = prizeItems[i];
                    short need = prizeCounts[i];
                    text = text + ItemTable.getTitle(itemId) + "*" + need + "(" + TextRes.getText(3374, "di_拥有", null) + "：" + ItemBag.getCount(itemId) + ")" + (i == count - 1 ? "" : "、");
                }

                TipPanel.showDialog(text + TextRes.getText(3373, "di_是否继续参与", null), 0);
                return -1;
            }

            // Entering 6 sends "join" before the loading message; entering 5 shows the message
            // first, then sends "gain".
            if (state == 6) {
                ChallengeNet.sendTaskAwardRequest(activityId, "join");
                TipPanel.showMessage(TextRes.getText(2808, "di_联网数据载入中", null));
                TipPanel.setFlagH2(false);
            } else if (state == 5) {
                TipPanel.showMessage(TextRes.getText(2416, "di_领取奖励中", null));
                TipPanel.setFlagH2(false);
                ChallengeNet.sendTaskAwardRequest(activityId, "gain");
            }
        }

        return -1;
    }

    /**
     * Called once per frame. Each branch handles the current panelState's input, dialog result or
     * network reply.
     */
    public static int runState() {
        if (panelState == 1) {
            if (handleMainInput() == 2) {
                return 0;
            }
        } else if (panelState == 2) {
            if (CountryPanel.updateIllustration() == 0) {
                return 0;
            }
        } else if (panelState == 3) {
            if (handleNameListInput() == 2) {
                return 0;
            }
        } else if (panelState == 4) {
            // Result 0 after the shortage notice closes; after the join dialog it starts the
            // request. Result 1 closes, and any other value keeps waiting.
            int result = TipPanel.waitForResult();
            if (result == 0) {
                if (limitItem) {
                    return 0;
                }

                changeState((byte) 6);
            } else if (result == 1) {
                return 0;
            }
        } else if (panelState == 5) {
            // A result of 0 from the loading message closes the panel before any response is
            // checked.
            if (TipPanel.waitForResult() == 0) {
                return 0;
            }

            // A positive responseTime marks an arrived reply. It is zeroed so the reply is handled
            // once. A non-zero resultCode shows the message as a tip and closes; zero shows a
            // confirm and moves to state 7.
            if (ChallengeNet.responseTime > 0L) {
                ChallengeNet.responseTime = 0L;
                if (ChallengeNet.resultCode != 0) {
                    TipPanel.setTipText(ChallengeNet.resultMessage, 1);
                    return 0;
                }

                TipPanel.showConfirm(ChallengeNet.resultMessage);
                TipPanel.setFlagH2(false);
                panelState = 7;
            }
        } else if (panelState == 6) {
            if (TipPanel.waitForResult() == 0) {
                return 0;
            }

            // A join reply shows its message as a tip and closes, whatever resultCode holds.
            if (ChallengeNet.responseTime > 0L) {
                ChallengeNet.responseTime = 0L;
                TipPanel.setTipText(ChallengeNet.resultMessage, 1);
                return 0;
            }
        } else if (panelState == 7 && TipPanel.waitForResult() == 0) {
            return 1;
        }

        return -1;
    }
}
