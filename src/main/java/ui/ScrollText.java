/*
 * Keeps up to 100 named text strips in parallel arrays and draws each one clipped to a box of
 * fixed width, sliding it left over time so that a string wider than the box can be read. Slots
 * are found by a linear search on keys. add fills the first empty slot and remove frees one. draw
 * creates an entry the first time it sees a name and advances that entry's offset on later calls.
 * The arrays are shared static state: add creates them lazily, init creates them directly, and
 * clearAll drops them.
 */
package ui;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.TipPanel;

public class ScrollText {
    public static final byte MAX_ITEMS = 100;
    public static String[] keys;
    public static String[] texts;
    // 每项: [0]x [1]y [2]宽度 [3]滚动偏移 [4]文字宽度
    public static short[][] states;
    /**
     * Holds the PageMain.getCurTime value after which the next 2-pixel step may happen. add, reset
     * and the end of each pass set it 1500 ahead, and remove sets it to -1.
     */
    public static long[] wakeTimes;
    public static final int WAIT_FRAMES = 30;
    public static final int SCROLL_STEP = 2;
    public static final int PAUSE_LENGTH = 30;

    public static void clearAll() {
        keys = null;
        texts = null;
        wakeTimes = null;
        states = null;
    }

    public static void remove(String name) {
        int idx = indexOf(name);
        if (idx >= 0) {
            // Nulling the key frees the slot, so a later add can reuse it.
            keys[idx] = null;
            texts[idx] = null;
            wakeTimes[idx] = -1L;
            states[idx] = null;
        }
    }

    // 文字滚动完一轮后复位偏移并返回 true
    public static boolean draw(String name, String text, int posX, int posY, int wid, boolean loopRoll, int txtClr) {
        int idx = indexOf(name);
        if (idx >= 0) {
            setPosition(name, posX, posY);
            setText(name, text);
            // The offset grows 2 pixels whenever at least 30 time units have passed; add and reset
            // set the wake time 1500 ahead, so scrolling starts late. A text 100 wide ends its
            // pass at offset 130, after 65 steps, and that call returns true.
            boolean passDone = false;
            if (PageMain.getCurTime() - wakeTimes[idx] >= 30L) {
                wakeTimes[idx] = PageMain.getCurTime();
                if (loopRoll) {
                    states[idx][3] = (short) (states[idx][3] + 2);
                } else {
                    // With loopRoll false the offset is held at 0, so the text stays still at its
                    // left edge.
                    states[idx][3] = 0;
                }
                if (states[idx][3] >= states[idx][4] + 30) {
                    states[idx][3] = 0;
                    wakeTimes[idx] = wakeTimes[idx] + 1500L;
                    passDone = true;
                }
            }
            int[] bak = BasePaint.getClip();
            // The box starts 2 pixels above posY and is the font height plus 4 tall. Only its
            // vertical extent is narrowed to the current clip, and x and width are kept. Example:
            // with y 50 and font height 20 the box is y 48, height 24; if the current clip starts
            // at 60, the box becomes y 60, height 12.
            int[] clip = {states[idx][0], states[idx][1] - 2, states[idx][2], BasePaint.getFontHeight() + 4};
            if (bak[1] > states[idx][1] - 2) {
                clip[3] -= bak[1] - clip[1];
                clip[1] = bak[1];
            }
            if (bak[1] + bak[3] < clip[1] + clip[3]) {
                clip[3] = bak[1] + bak[3] - clip[1];
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            // Drawing at x minus the offset moves the text left by that offset inside the clipped
            // box.
            TipPanel.drawColorString(texts[idx], states[idx][0] - states[idx][3], states[idx][1], 0, txtClr);
            // Restoring the saved clip keeps later drawing from being limited to this box.
            BasePaint.setClip(bak[0], bak[1], bak[2], bak[3]);
            return passDone;
        } else {
            // On the first call for a name the entry is only created, nothing is drawn, and the
            // call returns false.
            add(name, text, posX, posY, wid);
        }
        return false;
    }

    public static int indexOf(String name) {
        // A null or empty name never matches, and before init or after clearAll every lookup
        // returns -1.
        if (keys == null || name == null || name.equals("")) {
            return -1;
        } else {
            for (int i = 0; i < keys.length; ++i) {
                if (keys[i] != null && keys[i].equals(name)) {
                    return i;
                }
            }

            return -1;
        }
    }

    public static String getText(String name) {
        int idx = indexOf(name);
        return idx >= 0 ? texts[idx] : "";
    }

    public static void init() {
        keys = new String[100];
        texts = new String[100];
        wakeTimes = new long[100];
        states = new short[100][];
    }

    public static boolean add(String name, String text, int posX, int posY, int wid) {
        if (keys == null) {
            init();
        }

        if (name == null || name.equals("")) {
            return false;
        }
        if (indexOf(name) >= 0) {
            // A duplicate name is rejected with a log line, and the call returns false.
            BaseUtil.println("滚动文本已存在！");
        } else {
            for (int i = 0; i < keys.length; ++i) {
                if (keys[i] == null) {
                    keys[i] = name;
                    texts[i] = text;
                    states[i] = new short[5];
                    states[i][0] = (short) posX;
                    states[i][1] = (short) posY;
                    states[i][2] = (short) wid;
                    states[i][3] = 0;
                    states[i][4] = (short) BasePaint.getStringWidth(text);
                    // The 1500 delay keeps new text still at its left edge before it starts to
                    // scroll.
                    wakeTimes[i] = PageMain.getCurTime() + 1500L;
                    return true;
                }
            }
            // When all 100 slots are taken, init replaces the arrays and drops every existing
            // entry, and this name is still not added.
            init();
            BaseUtil.println("添加滚动文本溢出！");
        }
        return false;
    }

    public static void reset(String name) {
        int idx = indexOf(name);
        if (idx >= 0) {
            states[idx][3] = 0;
            // Uses the same delay as add, so the text restarts from its left edge and pauses
            // before scrolling.
            wakeTimes[idx] = PageMain.getCurTime() + 1500L;
        }
    }

    public static boolean setPosition(String name, int posX, int posY) {
        int idx = indexOf(name);
        if (idx >= 0) {
            states[idx][0] = (short) posX;
            states[idx][1] = (short) posY;
        }
        // Returns false whether or not the entry was found.
        return false;
    }

    public static int setText(String name, String text) {
        int idx = indexOf(name);
        if (idx >= 0) {
            texts[idx] = text;
            if (states[idx] != null) {
                // The width is recomputed so that the end-of-pass check in draw follows the new
                // text length.
                states[idx][4] = (short) BasePaint.getStringWidth(text);
            }
            return 0;
        } else {
            return -1;
        }
    }
}
