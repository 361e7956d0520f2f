/*
 * Lets the player nudge four stored screen-edge offsets through a centered panel of four rows,
 * each with a button on the left and one on the right. layoutButtons must run first: it fills the
 * static bounds arrays that drawPage paints from and handleInput hit-tests against, and it clears
 * selectedIndex. handleInput records which button a press landed on while TipPanel reports state
 * 0. It applies that button's step through ConfigStore once TipPanel reports state 2, and drawPage
 * highlights the recorded button.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.data.TextRes;

public class ControlLayoutPage {

    /**
     * Needs layoutButtons to have run, since every bounds array it reads is null until then. Each
     * row's label is centered horizontally between its two buttons and vertically within the row
     * height.
     */
    public static void drawPage() {
        int fontHeight = BasePaint.getFontHeight();

        // The outer background fills panelBounds. A 30-pixel header strip, inset 8 px at each side
        // and 9 px from the top, holds the title, which is centered in both directions.
        TipPanel.drawPanelBackground(12, panelBounds[0], panelBounds[1], panelBounds[2], panelBounds[3]);
        TipPanel.drawPanelBackground(10, panelBounds[0] + 8, panelBounds[1] + 9, panelBounds[2] - 16, 30);

        String title = TextRes.getText(2865, "di_\u8c03\u6574\u754c\u9762\u9002\u914d\u8bf7\u64cd\u4f5c", null);
        BasePaint.drawString(title,
                panelBounds[0] + 8 + ((panelBounds[2] - 16 - BasePaint.getStringWidth(title)) / 2),
                panelBounds[1] + 9 + ((30 - fontHeight) / 2),
                0);

        String leftLabel = TextRes.getText(2863, "di_\u5de6\u4fa7", null);
        // The label sits at the midpoint of the span from the off button's left edge to the on
        // button's right edge. With off x 100, on x 240 and width 60 the span is 100..300, so the
        // label is centered on x 200.
        int centerX = leftSideOffBounds[0]
                + ((leftSideOnBounds[0] + leftSideOffBounds[2] - leftSideOffBounds[0]) / 2)
                - (BasePaint.getStringWidth(leftLabel) / 2);
        BasePaint.drawString(leftLabel, centerX, leftSideOffBounds[1] + ((leftSideOffBounds[3] - fontHeight) / 2), 0);

        // Each button shows image 10251 when its index equals selectedIndex and 10250 otherwise.
        // Left-column buttons pass 2 as the last drawPng argument and right-column buttons pass 0.
        int resId = (selectedIndex == 0) ? 10251 : 10250;
        BaseRes.drawPng(resId, leftSideOffBounds[0], leftSideOffBounds[1], 2);
        resId = (selectedIndex == 1) ? 10251 : 10250;
        BaseRes.drawPng(resId, leftSideOnBounds[0], leftSideOnBounds[1], 0);

        String rightLabel = TextRes.getText(2864, "di_\u53f3\u4fa7", null);
        centerX = rightSideOffBounds[0]
                + ((rightSideOnBounds[0] + rightSideOffBounds[2] - rightSideOffBounds[0]) / 2)
                - (BasePaint.getStringWidth(rightLabel) / 2);
        BasePaint.drawString(rightLabel, centerX, rightSideOffBounds[1] + ((rightSideOffBounds[3] - fontHeight) / 2), 0);

        resId = (selectedIndex == 2) ? 10251 : 10250;
        BaseRes.drawPng(resId, rightSideOffBounds[0], rightSideOffBounds[1], 2);
        resId = (selectedIndex == 3) ? 10251 : 10250;
        BaseRes.drawPng(resId, rightSideOnBounds[0], rightSideOnBounds[1], 0);

        String topLabel = TextRes.getText(3150, "di_\u9876\u90e8", null);
        centerX = topOffBounds[0]
                + ((topOnBounds[0] + topOffBounds[2] - topOffBounds[0]) / 2)
                - (BasePaint.getStringWidth(topLabel) / 2);
        BasePaint.drawString(topLabel, centerX, topOffBounds[1] + ((topOffBounds[3] - fontHeight) / 2), 0);

        resId = (selectedIndex == 4) ? 10251 : 10250;
        BaseRes.drawPng(resId, topOffBounds[0], topOffBounds[1], 2);
        resId = (selectedIndex == 5) ? 10251 : 10250;
        BaseRes.drawPng(resId, topOnBounds[0], topOnBounds[1], 0);

        String bottomLabel = TextRes.getText(3151, "di_\u5e95\u90e8", null);
        centerX = bottomOffBounds[0]
                + ((bottomOnBounds[0] + bottomOffBounds[2] - bottomOffBounds[0]) / 2)
                - (BasePaint.getStringWidth(bottomLabel) / 2);
        BasePaint.drawString(bottomLabel, centerX, bottomOffBounds[1] + ((bottomOffBounds[3] - fontHeight) / 2), 0);

        resId = (selectedIndex == 6) ? 10251 : 10250;
        BaseRes.drawPng(resId, bottomOffBounds[0], bottomOffBounds[1], 2);
        resId = (selectedIndex == 7) ? 10251 : 10250;
        BaseRes.drawPng(resId, bottomOnBounds[0], bottomOnBounds[1], 0);
    }

    /**
     * Computes every button rectangle from the screen size and the image size of resource 10250,
     * so it must run again if either changes. It also clears selectedIndex so no button starts
     * highlighted.
     */
    public static void layoutButtons() {
        int panelW = 300;
        int panelH = 230;
        int panelX = (BaseUtil.getScreenW() - panelW) / 2;
        int panelY = (BaseUtil.getScreenH() - panelH) / 2;
        panelBounds = new int[]{panelX, panelY, panelW, panelH};

        int btnW = BaseRes.getResWidth(10250, 0);
        int btnH = BaseRes.getResHeight(10250, 0);

        // The top 45 px hold the header, and the remaining 185 px are split into five equal gaps
        // around four rows. With 30 px buttons, gap = (185 - 120) / 5 = 13, so rows start 58, 101,
        // 144 and 187 px below the panel top, leaving 13 px under the last row. Buttons 48 px or
        // taller make the gap negative and the rows overlap.
        int totalBtnH = btnH * 4;
        int usableH = panelH - 45;
        int gap = (usableH - totalBtnH) / 5;

        int centerX = panelX + (panelW / 2);
        // The two columns stand 100 px apart around the panel's center line, leaving room for the
        // row label drawn between them.
        int leftBtnX = centerX - 50 - btnW;
        int rightBtnX = centerX + 50;

        int row1Y = panelY + 45 + gap;
        int row2Y = row1Y + btnH + gap;
        int row3Y = row2Y + btnH + gap;
        int row4Y = row3Y + btnH + gap;

        leftSideOffBounds = new int[]{leftBtnX, row1Y, btnW, btnH};
        leftSideOnBounds = new int[]{rightBtnX, row1Y, btnW, btnH};
        rightSideOffBounds = new int[]{leftBtnX, row2Y, btnW, btnH};
        rightSideOnBounds = new int[]{rightBtnX, row2Y, btnW, btnH};
        topOffBounds = new int[]{leftBtnX, row3Y, btnW, btnH};
        topOnBounds = new int[]{rightBtnX, row3Y, btnW, btnH};
        bottomOffBounds = new int[]{leftBtnX, row4Y, btnW, btnH};
        bottomOnBounds = new int[]{rightBtnX, row4Y, btnW, btnH};

        selectedIndex = -1;
    }

    /**
     * Returns -1 while the page stays open with nothing applied, 0 when a press outside the panel
     * closes it, and 1 after the offsets were written to ConfigStore. Any TipPanel state other
     * than 0 or 2 returns -1 and changes nothing.
     */
    public static int handleInput() {
        int menuState = TipPanel.getMenuState();
        if (menuState == 0) {
            // Buttons are tested in index order and the first hit wins. Its rectangle goes to
            // TipPanel.startPress and its index is kept for the later apply step.
            if (BaseInput.isPointerAction(1, leftSideOffBounds[0], leftSideOffBounds[1], leftSideOffBounds[2], leftSideOffBounds[3])) {
                TipPanel.startPress(leftSideOffBounds[0], leftSideOffBounds[1], leftSideOffBounds[2], leftSideOffBounds[3]);
                selectedIndex = 0;
                return -1;
            }
            if (BaseInput.isPointerAction(1, leftSideOnBounds[0], leftSideOnBounds[1], leftSideOnBounds[2], leftSideOnBounds[3])) {
                TipPanel.startPress(leftSideOnBounds[0], leftSideOnBounds[1], leftSideOnBounds[2], leftSideOnBounds[3]);
                selectedIndex = 1;
                return -1;
            }
            if (BaseInput.isPointerAction(1, rightSideOffBounds[0], rightSideOffBounds[1], rightSideOffBounds[2], rightSideOffBounds[3])) {
                TipPanel.startPress(rightSideOffBounds[0], rightSideOffBounds[1], rightSideOffBounds[2], rightSideOffBounds[3]);
                selectedIndex = 2;
                return -1;
            }
            if (BaseInput.isPointerAction(1, rightSideOnBounds[0], rightSideOnBounds[1], rightSideOnBounds[2], rightSideOnBounds[3])) {
                TipPanel.startPress(rightSideOnBounds[0], rightSideOnBounds[1], rightSideOnBounds[2], rightSideOnBounds[3]);
                selectedIndex = 3;
                return -1;
            }
            if (BaseInput.isPointerAction(1, topOffBounds[0], topOffBounds[1], topOffBounds[2], topOffBounds[3])) {
                TipPanel.startPress(topOffBounds[0], topOffBounds[1], topOffBounds[2], topOffBounds[3]);
                selectedIndex = 4;
                return -1;
            }
            if (BaseInput.isPointerAction(1, topOnBounds[0], topOnBounds[1], topOnBounds[2], topOnBounds[3])) {
                TipPanel.startPress(topOnBounds[0], topOnBounds[1], topOnBounds[2], topOnBounds[3]);
                selectedIndex = 5;
                return -1;
            }
            if (BaseInput.isPointerAction(1, bottomOffBounds[0], bottomOffBounds[1], bottomOffBounds[2], bottomOffBounds[3])) {
                TipPanel.startPress(bottomOffBounds[0], bottomOffBounds[1], bottomOffBounds[2], bottomOffBounds[3]);
                selectedIndex = 6;
                return -1;
            }
            if (BaseInput.isPointerAction(1, bottomOnBounds[0], bottomOnBounds[1], bottomOnBounds[2], bottomOnBounds[3])) {
                TipPanel.startPress(bottomOnBounds[0], bottomOnBounds[1], bottomOnBounds[2], bottomOnBounds[3]);
                selectedIndex = 7;
                return -1;
            }
            // A press outside the panel closes the page.
            if (BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())
                    && !BaseInput.isPointerAction(1, panelBounds[0], panelBounds[1], panelBounds[2], panelBounds[3])) {
                TipPanel.resetPressState();
                BaseInput.clearState();
                DialogScreen.prepareBackBuffer(true);
                DialogScreen.setEnabled(true);
                return 0;
            }
            // A press inside the panel that hits no button, or no press at all, drops any earlier
            // selection.
            selectedIndex = -1;
            return -1;
        }

        if (menuState == 2) {
            // Every step is 5. After the step the left offset is clamped to 0..80, the right to
            // 0..150, the top to 5..60 and the bottom to 0..60. For example, a top offset of 8
            // lowered once becomes 3 and is raised to the floor of 5.
            int OFFSET_L = 5;
            int LEFT_OFFSET_MAX = 80;
            int RIGHT_OFFSET_MAX = 150;
            int CENTER_OFFSET_MAX = 60;
            int BOTTOM_OFFSET_MAX = 60;
            int valueL = ConfigStore.getLeftOffset();
            int valueM = ConfigStore.getRightOffset();
            int valueT = ConfigStore.getTopOffset();
            int valueB = ConfigStore.getBottomOffset();

            // Buttons 0/1 adjust the left offset, 2/3 the right, 4/5 the top and 6/7 the bottom.
            switch (selectedIndex) {
                // In each pair the even index lowers the value and the odd index raises it, except
                // the right-edge pair, where button 2 raises it and button 3 lowers it.
                case 0:
                    valueL -= OFFSET_L;
                    if (valueL < 0) {
                        valueL = 0;
                    }
                    break;
                case 1:
                    valueL += OFFSET_L;
                    if (valueL > LEFT_OFFSET_MAX) {
                        valueL = LEFT_OFFSET_MAX;
                    }
                    break;
                case 2:
                    valueM += OFFSET_L;
                    if (valueM > RIGHT_OFFSET_MAX) {
                        valueM = RIGHT_OFFSET_MAX;
                    }
                    break;
                case 3:
                    valueM -= OFFSET_L;
                    if (valueM < 0) {
                        valueM = 0;
                    }
                    break;
                case 4:
                    valueT -= OFFSET_L;
                    if (valueT < 5) {
                        valueT = 5;
                    }
                    break;
                case 5:
                    valueT += OFFSET_L;
                    if (valueT > CENTER_OFFSET_MAX) {
                        valueT = CENTER_OFFSET_MAX;
                    }
                    break;
                case 6:
                    valueB -= OFFSET_L;
                    if (valueB < 0) {
                        valueB = 0;
                    }
                    break;
                case 7:
                    valueB += OFFSET_L;
                    if (valueB > BOTTOM_OFFSET_MAX) {
                        valueB = BOTTOM_OFFSET_MAX;
                    }
                    break;
                // With no selection (-1) nothing changes, but the four values are still written
                // back and the method still returns 1.
                default:
                    break;
            }

            // All four offsets are written together, so the three untouched values are stored
            // again exactly as they were read.
            ConfigStore.setOffsets(valueL, valueM, valueT, valueB);
            TipPanel.resetPressState();
            BaseInput.clearState();
            return 1;
        }

        return -1;
    }

    /**
     * Rectangles as {x, y, width, height}, set only by layoutButtons. The Off arrays form the left
     * column and the On arrays the right column, one pair per row.
     */
    public static int[] topOffBounds;
    public static int[] bottomOnBounds;
    public static int[] leftSideOnBounds;
    /**
     * Index 0..7 of the last button pressed, counted row by row with the left button first, or -1
     * for none.
     */
    public static int selectedIndex = -1;
    public static int[] leftSideOffBounds;
    public static int[] topOnBounds;
    public static int[] rightSideOnBounds;
    public static int[] rightSideOffBounds;
    public static int[] bottomOffBounds;
    public static int[] panelBounds;

}
