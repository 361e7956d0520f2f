/*
 * Keeps up to ten named horizontal scroll panels in parallel static arrays. keys holds each
 * panel's name, and rows holds an eight-value short record at the same index. dragStartX and
 * scrollStartX hold per-slot pointer anchors, where -1 means no drag is in progress. Callers
 * register a panel with add or addEntry, set its content span with setRange, then call handleInput
 * each frame so pointer drags move the offset in slot 4, clamped to between 0 and slot 6 minus
 * slot 2. Every lookup goes through findIndex, so an unknown key makes the other methods do
 * nothing or return a default.
 */
package ui;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.gameHD.UtilAPI;


/**
 * 水平信息面板缓存，用于管理多个水平滚动面板的状态（偏移量、拖拽位置等）。
 */
public class HorizontalPanelCache {

    /**
     * Number of slots init allocates; when all are full, addEntry discards every entry instead of
     * allocating more.
     */
    public static final int DEFAULT_CAPACITY = 10;
    public static String[] keys;
    /**
     * Per record: slots 0..3 are passed as the pointer area tested in handleInput, 4 is the
     * horizontal offset, 5 is zeroed when nothing can scroll, and 6 and 7 are what setRange
     * stores; slot 6 minus slot 2 is the scrollable span.
     */
    public static short[][] rows;
    public static final int GROW_CAPACITY = 10;
    public static final int MAX_CAPACITY = 20;
    /**
     * Pointer X from the previous panel-drag frame, per slot; -1 until a drag starts, and -1 again
     * once the pointer leaves both hit areas.
     */
    public static short[] dragStartX;
    /**
     * Pointer X from the previous scroll-strip frame, per slot, with the same -1 convention as
     * dragStartX.
     */
    public static short[] scrollStartX;
    public static boolean initialized;

    /**
     * 清空所有缓存数据。
     */
    public static void clearAll() {
        // Only keys and rows are dropped; because keys is now null, the next addEntry calls init,
        // which also replaces the anchor arrays.
        keys = null;
        rows = null;
    }

    /**
     * 根据 key 移除对应的水平面板缓存项。
     *
     * @param key 面板标识
     */
    public static void remove(String key) {
        int idx = findIndex(key);
        if (idx >= 0) {
            // The freed slot can be reused by addEntry; its anchor values are left as they are.
            keys[idx] = null;
            rows[idx] = null;
        }
    }

    /**
     * 查找 key 在缓存数组中的索引。
     *
     * @param key 面板标识
     * @return 索引，未找到返回 -1
     */
    public static int findIndex(String key) {
        // Empty slots are skipped and matching uses equals, so a null key throws once any slot is
        // occupied.
        if (keys != null) {
            int i = 0;
            while (true) {
                if (i < keys.length) {
                    if (keys[i] != null && key.equals(keys[i])) {
                        break;
                    }
                    i++;
                    continue;
                }
                // Reached only after every slot has been scanned without a match.
                i = -1;
                break;
            }
            return i;
        }
        return -1;
    }

    /**
     * 根据 key 获取对应的水平面板数据。
     *
     * @param key 面板标识
     * @return 数据行，未找到返回默认值
     */
    public static short[] getEntry(String key) {
        int idx = findIndex(key);
        // A hit returns the live cached array, so writes to it change the panel; a miss returns a
        // fresh zero record, and writes to that are lost.
        return idx >= 0 ? rows[idx] : (new short[]{0, 0, 0, 0, 0, 0, 0, 0});
    }

    /**
     * 初始化缓存数组。
     */
    public static void init() {
        keys = new String[DEFAULT_CAPACITY];
        rows = new short[DEFAULT_CAPACITY][];
        dragStartX = new short[DEFAULT_CAPACITY];
        scrollStartX = new short[DEFAULT_CAPACITY];
        // Both anchors start at -1, which handleInput reads as no drag in progress.
        for (short i = 0; i < DEFAULT_CAPACITY; i++) {
            dragStartX[i] = -1;
            scrollStartX[i] = -1;
        }
    }

    /**
     * 添加一个水平面板缓存项（便捷方法），四个数值依次存入数据的前四项。
     *
     * @param key 面板标识
     * @return 操作结果码
     */
    public static int add(String key, int startIndex, int endIndex, int offsetX, int offsetY) {
        // Each int is narrowed to short, so values outside -32768..32767 wrap; slots 4 to 7 start
        // at zero.
        return addEntry(key, new short[]{(short) startIndex,
                (short) endIndex, (short) offsetX, (short) offsetY});
    }

    /**
     * 添加一个水平面板缓存项。
     *
     * @param key  面板标识
     * @param data 需要缓存的数据
     * @return 操作结果码
     */
    public static int addEntry(String key, short[] data) {
        // Lazy setup lets addEntry be the first call at startup or after clearAll.
        if (keys == null) {
            init();
        }
        int idx = findIndex(key);
        // An already registered key returns 2 and leaves its record untouched.
        if (idx >= 0) {
            return 2;
        }
        int i = 0;
        while (i < keys.length) {
            if (keys[i] == null) {
                keys[i] = key;
                // Records are always eight shorts; data is copied from index 0, so it may be
                // shorter, but more than eight values throws ArrayIndexOutOfBoundsException.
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
        // All ten slots are taken, so every existing entry is discarded and the new key goes into
        // slot 0 of fresh arrays, returning 0.
        BaseUtil.println("添加信息面板缓冲区溢出！");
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
                    j2 = j2 + 1;
                }
                BaseUtil.println("删除缓存并添加信息面板缓冲区成功！");
                return 0;
            }
            i2 = i2 + 1;
        }
        return 1;
    }

    /**
     * 处理用户对水平面板的输入（拖拽面板 / 拖拽滚动条）。
     *
     * @param key  面板标识
     * @param mode 输入模式位（位 2 开启指针处理）
     * @return 处理结果：0 已处理，-1 未找到
     */
    public static int handleInput(String key, int mode) {
        BaseRes.getResHeight(4460, 0);
        BaseRes.getResWidth(4460, 0);
        int idx = findIndex(key);
        if (idx < 0) {
            return -1;
        }
        // Bit 2 of mode enables pointer handling; without it the method only looks up the key and
        // returns 0.
        if ((mode & 2) == 2) {
            short srcLen = rows[idx][6];
            short dstViewH = rows[idx][2];
            // For example, slot 6 at 300 and slot 2 at 200 leave 100 to scroll; a span of 0 or
            // less means nothing scrolls, and slot 5 is cleared.
            int scrollRange = srcLen - dstViewH;
            if (scrollRange > 0) {
                if (UtilAPI.isPointStartInfield(rows[idx][0],
                        rows[idx][1], rows[idx][2], rows[idx][3])) {
                    if (BaseInput.isPointerAction(8, 0, 0,
                            BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
                        int currX = BaseInput.getPointX();
                        if (dragStartX[idx] == -1) {
                            // The first frame of a drag only records the anchor; movement is
                            // applied from the next frame on.
                            dragStartX[idx] = (short) currX;
                        } else {
                            // Dragging left scrolls forward: anchor 100 and pointer 90 add 10,
                            // then the offset is clamped to 0..span, so 95 becomes 100 when the
                            // span is 100.
                            rows[idx][4] += dragStartX[idx] - currX;
                            int range2 = rows[idx][6] - rows[idx][2];
                            if (rows[idx][4] > range2) {
                                rows[idx][4] = (short) range2;
                            } else if (rows[idx][4] < 0) {
                                rows[idx][4] = 0;
                            }
                            // Re-anchoring every frame makes each delta relative to the last
                            // frame, not to where the drag began.
                            dragStartX[idx] = (short) currX;
                        }
                    }
                } else if (UtilAPI.isPointStartInfield(rows[idx][0]
                        + rows[idx][2] - 5, rows[idx][1], 35, rows[idx][3])) {
                    // Here the pointer is in a 35-pixel strip starting 5 pixels left of the
                    // panel's right edge (slot 0 plus slot 2).
                    int currX = BaseInput.getPointX();
                    if (scrollStartX[idx] == -1) {
                        scrollStartX[idx] = (short) currX;
                    } else {
                        // If runScroll returns -1, the offset moves back 1000; -2 moves it forward
                        // 1000; any other value becomes the offset outright.
                        int delta = UtilAPI.runScroll(0, rows[idx][0]
                                        + rows[idx][2], rows[idx][1],
                                rows[idx][3], rows[idx][3], rows[idx][7],
                                rows[idx][5], scrollStartX[idx]);
                        scrollStartX[idx] = (short) currX;
                        if (delta == -1) {
                            rows[idx][4] = (short) (rows[idx][4] - 1000);
                        } else if (delta == -2) {
                            rows[idx][4] = (short) (rows[idx][4] + 1000);
                        } else {
                            rows[idx][4] = (short) delta;
                        }
                        // All three cases are clamped to 0..slot 6 minus slot 2; for example, -1
                        // with offset 400 gives -600, which becomes 0.
                        if (rows[idx][4] < 0) {
                            rows[idx][4] = 0;
                        } else if (rows[idx][4] > (rows[idx][6] - rows[idx][2])) {
                            rows[idx][4] = (short) (rows[idx][6] - rows[idx][2]);
                        }
                    }
                } else {
                    // Leaving both areas ends any drag, so the next touch starts with a fresh
                    // anchor.
                    dragStartX[idx] = -1;
                    scrollStartX[idx] = -1;
                }
            } else {
                rows[idx][5] = 0;
            }
        }
        // Returns 0 whether or not the offset moved.
        return 0;
    }

    /**
     * 设置水平偏移。
     *
     * @param key   面板标识
     * @param value 新偏移值
     */
    public static void setOffset(String key, int value) {
        int idx = findIndex(key);
        if (idx >= 0) {
            // Not clamped here; the next move inside handleInput clamps it.
            rows[idx][4] = (short) value;
        }
    }

    /**
     * set the data of str
     */
    public static void setData(String str, short[] data) {
        int idx = findIndex(str);
        if (idx >= 0) {
            // Null data copies nothing; values are written from index 0, so a shorter array keeps
            // the remaining slots as they were.
            int len = data == null ? 0 : data.length;
            int i = 0;
            while (i < len) {
                rows[idx][i] = data[i];
                i = i + 1;
            }
        }
    }

    /**
     * set the range of str
     */
    public static void setRange(String str, int start, int end) {
        int idx = findIndex(str);
        if (idx >= 0) {
            // Slot 6 is the content span handleInput compares with slot 2; slot 7 is only
            // forwarded to runScroll.
            rows[idx][6] = (short) start;
            rows[idx][7] = (short) end;
        }
    }

}
