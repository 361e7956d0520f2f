/*
 * Same scrolling text panel as ScrollTextPanelA, with separate static state. init places a 640 by
 * 360 frame and a 590 by 310 content area, computes how far the wrapped text can scroll, and
 * clears the drag anchor. handleInput turns drags into scrollOffset, and draw shifts the text by
 * it. The two panels share no fields, so each keeps its own text and scroll position.
 */
package app.achievement;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.game.UtilAPI;


public class ScrollTextPanelB {
    public static String text;
    public static short[] frameRect;
    public static short[] contentRect;
    public static int scrollOffset;
    public static int maxScroll;
    /**
     * -1 means no drag is in progress. It is set by a touch inside contentRect and cleared on
     * release.
     */
    public static int touchStartX = -1;
    public static int touchStartY = -1;

    public static void draw() {
        BasePaint.getFontHeight();
        short frameX = frameRect[0];
        short frameY = frameRect[1];
        short frameW = frameRect[2];
        short frameH = frameRect[3];
        UtilAPI.drawBox(19, frameX - 10, frameY - 8, frameW + 20, frameH + 16);
        UtilAPI.drawBox(27, frameX, frameY, frameW, frameH);
        short cx = contentRect[0];
        short cy = contentRect[1];
        short cw = contentRect[2];
        short ch = contentRect[3];
        UtilAPI.drawBox(5, cx - 10, cy - 10, cw + 20, ch + 20);
        BasePaint.setColor(0xFFFFFF);
        // The text is drawn scrollOffset pixels above the content top, inside the content rect.
        BasePaint.drawStrRect(text, cx, cy - scrollOffset, cx, cy, cw, ch, 2);
    }

    public static void init(String content) {
        text = content;
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        int frameW = 640;
        int frameH = 360;
        int frameX = (short) (screenW - frameW) / 2;
        // The frame bottom sits 120 px above the screen bottom. Below 600 px of screen height the
        // frame is centered in a 420-px band, so 540 gives y = 60.
        int frameY = (short) (screenH - 100 - 20 - frameH);
        if (screenH < 600) {
            frameY = (short) ((screenH - 420) / 2);
        }
        frameRect = new short[]{(short) frameX, (short) frameY, (short) frameW, (short) frameH};
        int cx = frameX + 25;
        int cy = frameY + 25;
        int cw = frameW - 50;
        int ch = frameH - 50;
        contentRect = new short[]{(short) cx, (short) cy, (short) cw, (short) ch};
        scrollOffset = 0;
        maxScroll = 0;
        int textH = UtilAPI.getStringInRectHeight(text, cw);
        // maxScroll stays 0 when the text fits, which pins scrollOffset at 0.
        if (textH > ch) {
            maxScroll = textH - ch;
        }
        // Clearing the anchor keeps a drag begun before init from measuring its first step against
        // the old point.
        touchStartX = -1;
        touchStartY = -1;
    }

    /**
     * Always returns -1. Nothing moves while a UtilAPI button menu is open. Drags start only inside
     * contentRect and are clamped to 0..maxScroll.
     */
    public static int handleInput() {
        if (UtilAPI.runButtonSelect() != 0) {
            return -1;
        }
        int touchX = BaseInput.getPointX();
        int touchY = BaseInput.getPointY();
        // An x of -1 means nothing is touching, which ends any drag.
        if (touchX == -1) {
            touchStartX = -1;
            touchStartY = -1;
            return -1;
        }
        if (touchStartX == -1) {
            if (BaseUtil.inField(touchX, touchY, contentRect[0], contentRect[1], contentRect[2], contentRect[3])) {
                touchStartX = touchX;
                touchStartY = touchY;
            }
            return -1;
        }
        // Each step is measured from the previous frame's point, so a 15-px downward move
        // subtracts 15 from scrollOffset.
        int deltaY = touchY - touchStartY;
        scrollOffset -= deltaY;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        } else if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        }
        touchStartX = touchX;
        touchStartY = touchY;
        return -1;
    }
}
