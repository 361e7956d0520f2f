/*
 * Keeps up to ten named vertical scroll panels in parallel static arrays, scrolling along Y with
 * the offset in slot 5. A panel is registered with add or addEntry and given a content extent with
 * setRange. handleInput then moves its offset each frame from the up and down keys, in steps of
 * ten, or from pointer drags, clamped to between 0 and slot 7 minus slot 3. drawEntry paints the
 * matching scroll bar, and stepCycle advances the offset by one per due tick so the panel
 * auto-scrolls and wraps to the top.
 */
package ui;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.gameHD.HdRenderer;

/**
 * All state is static, so every panel shares these arrays and slots are addressed only through
 * findIndex.
 */
public class VerticalPanelCache {

    /**
     * Used both as the slot count and as the offset step for a key press in handleInput.
     */
    public static final int DEFAULT_CAPACITY = 10;
    public static String[] keys;
    // Per entry: [0..3] area x/y/width/height, [5] scroll offset, [6..7] range
    public static short[][] rows;
    public static final int GROW_CAPACITY = 10;
    public static final int MAX_CAPACITY = 20;
    /**
     * Pointer Y from the previous panel-drag frame, per slot; -1 means no drag is in progress.
     */
    public static short[] dragStartY;
    /**
     * Pointer Y from the previous scroll-bar frame, per slot, with the same -1 convention.
     */
    public static short[] scrollStartY;
    public static boolean initialized;

    /**
     * Returns -1 for an unknown key, 0 while durationMs has not yet passed since start, 2 when the
     * content fits (slot 7 not above slot 3), and 3 after moving the offset. A start of 0 is
     * replaced by the current time, so elapsed is about zero and the step is due only when
     * durationMs is 0 or less.
     */
    public static int stepCycle(String key, long durationMs, long start) {
        if (start == 0L) {
            start = PageMain.getCurTime();
        }
        long elapsed = PageMain.getCurTime() - start;
        boolean durationDue = elapsed >= durationMs;
        int idx = findIndex(key);
        int result = -1;
        if (idx >= 0) {
            int range = rows[idx][7] - rows[idx][3];
            if (durationDue) {
                if (range > 0) {
                    // Advance the offset by one, wrapping back to the top at the end
                    if (rows[idx][5] - rows[idx][3] == range) {
                        rows[idx][5] = 0;
                        result = 3;
                    } else {
                        // With slot 3 at 100 and slot 7 at 150 (range 50), an offset of 149
                        // becomes 150; on the next due call, 150 minus 100 equals 50, so it resets
                        // to 0.
                        rows[idx][5] = (short) (rows[idx][5] + 1);
                        // Sends an offset already beyond slot 3 plus the range, for example one
                        // set through setOffset, back to 0.
                        if (rows[idx][5] - rows[idx][3] > range) {
                            rows[idx][5] = 0;
                        }
                        result = 3;
                    }
                } else {
                    result = 2;
                }
            } else {
                result = 0;
            }
        }
        return result;
    }

    public static void clearAll() {
        // The anchor arrays stay, but the next addEntry sees keys as null and calls init, which
        // replaces them.
        keys = null;
        rows = null;
    }

    public static void remove(String key) {
        int idx = findIndex(key);
        if (idx >= 0) {
            // The freed slot can be reused by addEntry; its anchors are left unchanged.
            keys[idx] = null;
            rows[idx] = null;
        }
    }

    public static boolean drawEntry(String key, int area, int offset, int imgId) {
        int idx = findIndex(key);
        // Nothing is drawn when the key is unknown or when the height in slot 3 already covers the
        // extent in slot 7.
        if (idx < 0 || rows[idx][3] >= rows[idx][7]) {
            return false;
        }
        // Height, extent and current offset come from the record; area, offset and imgId are
        // passed through unchanged.
        HdRenderer.drawScrollBar(0, area, offset,
                imgId, rows[idx][3], rows[idx][7], rows[idx][5]);
        return true;
    }

    public static int findIndex(String key) {
        if (keys != null) {
            int i = 0;
            while (i < keys.length) {
                // Empty slots are skipped; matching uses equals, so a null key throws once any
                // slot is occupied.
                if (keys[i] != null && key.equals(keys[i])) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    public static short[] getEntry(String key) {
        int idx = findIndex(key);
        // A hit returns the live record, so edits persist; a miss returns a fresh zero record, and
        // edits to it are lost.
        return idx >= 0 ? rows[idx] : (new short[]{0, 0, 0, 0, 0, 0, 0, 0});
    }

    public static void init() {
        keys = new String[DEFAULT_CAPACITY];
        rows = new short[DEFAULT_CAPACITY][];
        short i = 0;
        dragStartY = new short[DEFAULT_CAPACITY];
        scrollStartY = new short[DEFAULT_CAPACITY];
        // -1 marks each slot as having no drag in progress.
        while (i < DEFAULT_CAPACITY) {
            dragStartY[i] = -1;
            scrollStartY[i] = -1;
            i++;
        }
    }

    public static int add(String key, int x, int y, int width, int height) {
        // Each int is narrowed to short, so values outside -32768..32767 wrap; slots 4 to 7 start
        // at zero.
        return addEntry(key, new short[]{(short) x,
                (short) y, (short) width, (short) height});
    }

    public static int addEntry(String key, short[] data) {
        if (keys == null) {
            init();
        }
        // A duplicate key returns 2 and keeps its existing record.
        if (findIndex(key) >= 0) return 2;
        int i = 0;
        while (i < keys.length) {
            if (keys[i] == null) {
                keys[i] = key;
                // Records are eight shorts filled from index 0; data with more than eight values
                // throws ArrayIndexOutOfBoundsException.
                rows[i] = new short[8];
                int j = 0;
                while (j < data.length) {
                    rows[i][j] = data[j];
                    j++;
                }
                return 0;
            }
            i++;
        }
        // Buffer overflow: reset cache
        BaseUtil.println("添加信息面板缓冲区溢出！");
        // Every entry is discarded, and the new key goes into slot 0 of fresh arrays, returning 0.
        keys = new String[DEFAULT_CAPACITY];
        rows = new short[DEFAULT_CAPACITY][];
        int i2 = 0;
        while (i2 < keys.length) {
            if (keys[i2] == null) {
                keys[i2] = key;
                rows[i2] = new short[8];
                int j2 = 0;
                while (j2 < data.length) {
                    rows[i2][j2] = data[j2];
                    j2++;
                }
                BaseUtil.println("删除缓存并添加信息面板缓冲区成功！");
                return 0;
            }
            i2++;
        }
        return 1;
    }

    public static int handleInput(String key, int mode) {
        int resH = BaseRes.getResHeight(4460, 0);
        BaseRes.getResWidth(4460, 0);
        int idx = findIndex(key);
        int result = 0;
        if (idx < 0) {
            return -1;
        } else {
            // Keys take priority: up (key 1) and down (key 2) are read only when bit 1 of mode is
            // set, and the pointer branch runs only when neither key applies.
            if ((mode & 1) == 1
                    && (BaseInput.isSingleKeyPressed(1)
                    || BaseInput.isSteadyKeyPressed(1))) {

                // Already at the top: returns 1 and leaves the offset at 0.
                if (rows[idx][5] == 0) {
                    result = 1;
                    return result;
                }
                short[] dEntry = rows[idx];
                // Moves up by ten and floors at 0, so an offset of 4 becomes 0.
                dEntry[5] = (short) (dEntry[5] - DEFAULT_CAPACITY);
                if (rows[idx][5] < 0) {
                    rows[idx][5] = 0;
                }
                result = 0;
                return result;
            } else if ((mode & 1) == 1
                    && (BaseInput.isSingleKeyPressed(2)
                    || BaseInput.isSteadyKeyPressed(2))) {
                int gapH = 0;
                // Scrollable extent; if it is 0 or less, or the offset already equals it, the
                // method returns 2.
                gapH = rows[idx][7] - rows[idx][3];
                if (gapH <= 0) {
                    result = 2;
                    return result;
                } else if (rows[idx][5] == gapH) {
                    result = 2;
                    return result;
                } else {
                    short[] dEntry = rows[idx];
                    // Moves down by ten, capped at the extent; with an extent of 25, an offset of
                    // 20 becomes 25.
                    dEntry[5] = (short) (dEntry[5] + DEFAULT_CAPACITY);
                    if (rows[idx][5] > gapH) {
                        dEntry = rows[idx];
                        dEntry[5] = (short) gapH;
                    }
                    result = 0;
                }
            } else if ((mode & 2) == 2) {
                int presentByOffset = rows[idx][5];
                short startY = rows[idx][1];
                int gapH = 0;
                gapH = rows[idx][7] - rows[idx][3];
                int blockH = rows[idx][3] - resH;
                if (gapH > 0) {
                    presentByOffset = presentByOffset * blockH / gapH;
                }
                if (gapH > 0) {
                    //鼠标滑动滚动信息面板
                    if (HdRenderer.isPointerInArea(rows[idx][0], rows[idx][1], rows[idx][2], rows[idx][3])) {
                        // The drag applies only while the pointer action with code 8 is reported
                        // anywhere on the screen.
                        if (BaseInput.isPointerAction(8, 0, 0,
                                BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
                            int curPointY = BaseInput.getPointY();
                            if (dragStartY[idx] == -1) {
                                dragStartY[idx] = (short) curPointY;
                            } else {
                                // Dragging up scrolls down: anchor 200 and pointer 185 add 15,
                                // then the offset is clamped to 0..slot 7 minus slot 3.
                                rows[idx][5] = (short) (rows[idx][5] + (dragStartY[idx] - curPointY));
                                int maxOffset = rows[idx][7] - rows[idx][3];
                                if (rows[idx][5] > maxOffset) {
                                    rows[idx][5] = (short) maxOffset;
                                } else if (rows[idx][5] < 0) {
                                    rows[idx][5] = 0;
                                }
                                // Re-anchoring makes the next delta relative to this frame.
                                dragStartY[idx] = (short) curPointY;
                            }
                        }
                    }
                    //滚动条拖动滚动信息面板
                    else if (HdRenderer.isPointerInArea(
                            rows[idx][0] + rows[idx][2] - 5, rows[idx][1], 35, rows[idx][3])) {
                        // This strip is 35 pixels wide, starting 5 pixels left of the panel's
                        // right edge; its first frame only records the anchor.
                        int currPointY = BaseInput.getPointY();
                        if (scrollStartY[idx] == -1) {
                            scrollStartY[idx] = (short) currPointY;
                        } else {
                            // If the result is -1, the offset moves back 1000; -2 moves it forward
                            // 1000; any other value is taken as the new offset.
                            int totalMove = HdRenderer.computeScrollBarOffset(0, rows[idx][0] + rows[idx][2],
                                    rows[idx][1], rows[idx][3], rows[idx][3], rows[idx][7], rows[idx][5],
                                    scrollStartY[idx]);
                            scrollStartY[idx] = (short) currPointY;
                            if (totalMove == -1) {
                                rows[idx][5] = (short) (rows[idx][5] - 1000);
                            } else if (totalMove == -2) {
                                rows[idx][5] = (short) (rows[idx][5] + 1000);
                            } else {
                                rows[idx][5] = (short) totalMove;
                            }
                            // Clamped after every case, so a jump of 1000 past either end stops at
                            // 0 or at the extent.
                            if (rows[idx][5] < 0) {
                                rows[idx][5] = 0;
                            } else {
                                gapH = rows[idx][7] - rows[idx][3];
                                if (rows[idx][5] > gapH) {
                                    rows[idx][5] = (short) gapH;
                                }
                            }
                        }
                    } else {
                        // Leaving both areas ends any drag, so the next touch re-anchors.
                        dragStartY[idx] = -1;
                        scrollStartY[idx] = -1;
                    }
                } else {
                    // The content fits, so the offset is forced to 0.
                    short[] dEntry = rows[idx];
                    dEntry[5] = 0;
                }
                // Pointer handling returns 0 whether or not the offset moved.
                result = 0;
            }
            // Also 0 when no branch applied, for example when mode is 0.
            return result;
        }
    }

    public static void setOffset(String key, int value) {
        int idx = findIndex(key);
        if (idx >= 0) {
            // Not clamped here; the next key press or drag in handleInput clamps it.
            rows[idx][5] = (short) value;
        }
    }

    public static void setRange(String key, int min, int max) {
        int idx = findIndex(key);
        if (idx >= 0) {
            rows[idx][6] = (short) min;
            // Slot 7 is the content extent used by every clamp in handleInput and by drawEntry and
            // stepCycle.
            rows[idx][7] = (short) max;
        }
    }

}
