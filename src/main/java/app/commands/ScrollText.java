/*
 * Keeps a fixed table of up to MAX_ENTRIES named text lines in parallel arrays indexed by slot,
 * and draws each line as a marquee clipped to its own display box. A caller invokes draw every
 * frame with a key. The first call for a new key only registers it through add. Later calls
 * refresh position and text, advance the scroll offset at most once per STEP_MS, and paint the
 * text shifted left inside the clip. Slots are found by linear key search and freed by remove, and
 * clearAll drops all storage until the next add recreates it.
 */
package app.commands;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.TipPanel;

public class ScrollText
{
    /**
     * STEP_MS is the minimum number of milliseconds between scroll steps, SCROLL_SPEED is the
     * number of pixels moved per step, and END_PAD is the extra distance scrolled past the text
     * width before the offset wraps back to 0.
     */
    public static final int STEP_MS = 30, SCROLL_SPEED = 2, END_PAD = 30;

    public static final byte MAX_ENTRIES = 100;

    public static String[] keys;

    public static String[] texts;

    // 各项：显示x、显示y、显示宽度、当前滚动偏移、文字实际显示长度
    public static short[][] states;

    /**
     * Holds the time of each slot's last scroll step. add sets it 1.5 s into the future and a
     * finished cycle pushes it 1.5 s forward, so the elapsed-time check in draw stays below
     * STEP_MS during those pauses.
     */
    public static long[] expireTimes;

    // 绘制滚动文本，滚动一轮结束时返回true
    public static boolean draw(String key, String text, int x, int y, int width, boolean canStop, int color)
    {
        // For an unknown key this call only registers the entry and draws nothing, so the method
        // returns false.
        int i = indexOfKey(key);
        boolean cycleDone = false;
        if (i >= 0)
        {
            setPosition(key, x, y);
            setText(key, text);
            // The offset advances at most once per STEP_MS whatever the frame rate. When canStop
            // is false the offset is held at 0, so the text stays still.
            if ((PageMain.getCurTime() - expireTimes[i]) >= STEP_MS)
            {
                expireTimes[i] = PageMain.getCurTime();
                if (canStop)
                {
                    states[i][3] += SCROLL_SPEED;
                }
                else
                {
                    states[i][3] = 0;
                }
                // Example: a text 100 pixels wide wraps once the offset reaches 130, which takes
                // 65 steps of 2 pixels, about 1.95 s at 30 ms per step, before the pause starts.
                if ((states[i][3]) >= (states[i][4] + END_PAD))
                {
                    states[i][3] = 0;
                    // 停顿时间1.5s
                    expireTimes[i] += 1500;
                    cycleDone = true;
                }
            }
            // The caller's clip is saved so it can be restored afterwards. The marquee box is
            // intersected with it vertically only, so the text never draws above or below the
            // caller's area.
            int[] bak = BasePaint.getClip();
            int clipX, clipY, clipW, clipH;
            // 设置裁剪区域，显示滚屏文本
            clipX = states[i][0];
            clipY = states[i][1] - 2;
            clipW = states[i][2];
            // The box starts 2 pixels above y and is the font height plus 4 tall, which leaves a
            // 2-pixel margin around the line.
            clipH = BasePaint.getFontHeight() + 4;
            // If the saved clip starts lower, the top moves down and the height shrinks. Example:
            // saved top 100, box top 95 and height 24 become top 100 and height 19.
            if (bak[1] > states[i][1] - 2)
            {
                clipH -= bak[1] - clipY;
                clipY = bak[1];
            }
            // In the same way, the bottom is trimmed to the bottom edge of the saved clip.
            if ((bak[1] + bak[3]) < (clipY + clipH))
            {
                clipH = bak[1] + bak[3] - clipY;
            }
            BasePaint.setClip(clipX, clipY, clipW, clipH);
            // 滚屏显示
            TipPanel.drawColorString(texts[i], (states[i][0] - states[i][3]), states[i][1], 0, color);
            // 恢复裁剪区域
            BasePaint.setClip(bak[0], bak[1], bak[2], bak[3]);
        }
        else
        {
            add(key, text, x, y, width);
        }
        return cycleDone;
    }

    public static int indexOfKey(String key)
    {
        // A null table (before the first add or after clearAll), a null key and an empty key all
        // count as not found.
        if (keys == null || key == null || key.equals(""))
            return -1;
        for (int i = 0; i < keys.length; i++)
        {
            if ((keys[i] != null) && (keys[i].equals(key)))
                return i;
        }
        return -1;
    }

    public static String getText(String key)
    {
        int i = indexOfKey(key);
        if (i >= 0)
        {
            return texts[i];
        }
        return "";
    }

    public static void clearAll()
    {
        keys = null;
        texts = null;
        expireTimes = null;
        states = null;
    }

    public static void remove(String key)
    {
        int idx = indexOfKey(key);
        if (idx >= 0)
        {
            // A null key frees the slot for add's first-empty search.
            keys[idx] = null;
            texts[idx] = null;
            expireTimes[idx] = -1;
            states[idx] = null;
        }
    }

    public static void initArrays()
    {
        keys = new String[MAX_ENTRIES];
        texts = new String[MAX_ENTRIES];
        expireTimes = new long[MAX_ENTRIES];
        states = new short[MAX_ENTRIES][];
    }

    public static boolean add(String key, String text, int dispX, int dispY, int width)
    {
        // Storage is allocated lazily on the first add after startup or after clearAll.
        if (keys == null)
        {
            ScrollText.initArrays();
        }
        if (key == null || key.equals(""))
        {
            return false;
        }
        // Duplicate keys are rejected and logged, so each key maps to exactly one slot.
        if (indexOfKey(key) >= 0)
        {
            BaseUtil.println("滚动文本已存在！");
            return false;
        }
        // The first slot with a null key is reused, so slots freed by remove are filled before
        // later ones.
        for (int i = 0; i < keys.length; i++)
        {
            if (keys[i] == null)
            {
                keys[i] = key;
                texts[i] = text;
                states[i] = new short[5];
                states[i][0] = (short) dispX;
                states[i][1] = (short) dispY;
                states[i][2] = (short) width;
                states[i][3] = 0;
                // Index 4 caches the rendered pixel width of the text, which draw uses as the
                // scroll distance.
                states[i][4] = (short) BasePaint.getStringWidth(text);
                // The first scroll step is delayed by 1.5 s, so a new line stays still long enough
                // to be read.
                expireTimes[i] = PageMain.getCurTime() + 1500;
                return true;
            }
        }
        BaseUtil.println("添加滚动文本溢出！");
        return false;
    }

    public static boolean setPosition(String key, int dispX, int dispY)
    {
        int i = indexOfKey(key);
        if (i >= 0)
        {
            states[i][0] = (short) dispX;
            states[i][1] = (short) dispY;
        }
        return false;
    }

    public static int setText(String key, String text)
    {
        int i = indexOfKey(key);
        if (i >= 0)
        {
            // The width is measured again so the wrap point follows the new text. Because draw
            // calls this every frame, the text is re-measured on each frame.
            texts[i] = text;
            if (states[i] != null)
                states[i][4] = (short) BasePaint.getStringWidth(text);
            return 0;
        }
        return -1;
    }
}
