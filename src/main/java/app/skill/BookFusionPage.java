/*
 * Runs a book merging screen as static state shared by init, update and paint, which are called in
 * that order. init loads the book list and lays out a scrolling list on the left and a slot panel
 * on the right. update turns pointer presses into slot changes and merge requests sent through
 * ZhanFaProtocol, then polls for the reply. paint draws the same state, including short flight
 * animations between list and slots and a result animation after each success. A manual merge
 * waits in state 1. An automatic run repeats the request with the same materials, driven by mode,
 * maxAuto and autoCount.
 */
package app.skill;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.GameDataLoader;
import valneRen.data.ScriptTable;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.InfoPanel;

/**
 * 战法书合成页面。
 *
 * 两个页签：升星合成（10 个材料槽）与普通合成（4 个材料槽）。
 * 已选材料须为相同星级，升星合成不能放入五星战法书；
 * 支持自动连续合成。
 */
public class BookFusionPage {
    /**
     * Reports the busy flag, which the shown code only raises after a merge result is accepted.
     */
    public static boolean isBusy() {
        return busy;
    }

    /**
     * Set to true when a manual or automatic merge succeeds; in this class only init clears it.
     */
    public static boolean busy;

    /**
     * Values for state: 1 blocks input while update polls for a manual merge reply, and 2 blocks
     * input without polling. In both cases paint draws the connection tip.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOAD = 1;
    public static final int STATE_SYNC = 2;

    public static int state;

    /**
     * Outer window rectangle from UIHandler, as x, y, width, height; every other rectangle in init
     * is derived from it.
     */
    public static short[] mainRect;
    /**
     * Inner frame inset from mainRect; paint clips the right panel and all flight animations to
     * it.
     */
    public static short[] slotRect;
    /**
     * Key of the InfoPanel scroll area that holds the book list; getPosInfo on this key gives the
     * list origin and, at index 5, its scroll offset.
     */
    public static final String LAYOUT_KEY = "battleBooks";
    public static short[] previewRect;
    public static short[] doneRect;
    public static String[] tabLabels;
    public static int[][] tabRects;
    /**
     * Ten material slots for tab 0, each as x, y, width, height; selected[i] belongs to
     * slotRects[i].
     */
    public static int[][] slotRects;
    /**
     * Four slots for tab 1, reusing the inner top and bottom positions of the ten-slot layout.
     */
    public static int[][] slotRectsAlt;
    public static int[] successRect;
    /**
     * Start point of the result icon, centred in the result frame.
     */
    public static int[] successFrom;
    /**
     * Fallback end point of the result icon at the bottom of the list area, used when the merged
     * book's list entry is scrolled out of view.
     */
    public static int[] successTo;
    /**
     * Start time of the result animation; 0 means no animation is running, and the automatic run
     * waits for it to return to 0.
     */
    public static long successTime;

    public static int tabIndex;
    /**
     * Book id in each material slot, or -1 for empty. Its length matches the active tab's slot
     * count.
     */
    public static short[] selected;
    public static String[] bookNames;
    public static short[] bookIcons;
    /**
     * Per-book value from ScriptTable.getKind, drawn as that many 931 markers. Selected books must
     * share it, and tab 0 refuses a value of 5.
     */
    public static short[] bookNeeds;
    public static short[] bookExtra;
    /**
     * Owned count minus the copies placed in slots; placing a book decrements it and removing or
     * returning one increments it.
     */
    public static int[] bookCounts;
    public static short[] bookIds;

    /**
     * Button rectangles hold x, y, width, height and, at index 4, the button style passed to
     * UtilAPI.drawButton.
     */
    public static short[] synthRect;
    public static short[] autoRect;
    public static short[] batchRect;
    public static short[] closeRect;

    public static final int FLY_MS = 300;

    public static final int FLY_DURATION_MS = 300;
    public static final int SUCCESS_MS = 500;
    public static final int HOLD_MS = 500;

    // 自动合成状态：0 未开启，1 等待结果，2 等待下一轮，3 已请求停止
    public static int mode;
    /**
     * Number of rounds planned for the current automatic run; 0 means no run, and paint and update
     * test this field for that.
     */
    public static int maxAuto;
    public static int autoCount;
    public static int pendingBookType;
    /**
     * Materials reused for each automatic round. After each reply it is overwritten with the slots
     * that could be refilled.
     */
    public static short[] pendingSlots;

    /**
     * Pool of 20 flight animations; an entry is free when its id is -1. A book placed while all 20
     * are busy still moves into its slot, just without a flight.
     */
    public static short[] flyIds;
    public static int[][] flyFrom;
    public static int[][] flyTo;
    /**
     * Start time of each flight; a value above 0 marks it active, and paint frees it 300 ms later.
     */
    public static long[] flyStart;
    /**
     * Slot index each flight lands on or leaves. paint hides that slot's icon while a flight names
     * it, so the icon appears only after landing.
     */
    public static int[] flySlot;

    /**
     * Book id reported by ZhanFaProtocol.convertItemId for the last success; it is looked up in
     * bookIds and ScriptTable.
     */
    public static int successIndex;
    public static int successCount;
    public static final String SUCCESS_SPRITE = "CONVERT_SUC_SPRITE";

    // 按下的控件：1/2 页签，3 合成，4 自动合成，6 返回，10+ 材料槽，100+ 战法书
    public static int pressed = -1;

    /**
     * Must run before the first update or paint, because both read every array built here. It also
     * returns the page to tab 0 with ten empty slots and no automatic run.
     */
    public static void init() {
        loadBooks();
        busy = false;
        pressed = -1;
        mode = 0;
        maxAuto = 0;
        autoCount = 0;
        // slotRect leaves 25 px on each side and removes the title band from the height, plus 80
        // px at the bottom for the batch and close buttons.
        mainRect = UIHandler.NewUIMainBak();
        slotRect = new short[4];
        slotRect[0] = (short) (mainRect[0] + 25);
        slotRect[1] = (short) (mainRect[1] + UIHandler.MainBak_DrawSY_None + 10);
        slotRect[2] = (short) (mainRect[2] - 50);
        slotRect[3] = (short) (mainRect[3] - UIHandler.MainBak_DrawSY_None - 80);
        int px = slotRect[0] + 10;
        int py = slotRect[1] + 10;
        int pw = 270;
        int ph = slotRect[3] - 20;
        previewRect = new short[]{(short) px, (short) py, (short) pw, (short) ph};
        InfoPanel.newInfoPanel(LAYOUT_KEY, new short[]{
                (short) px, (short) (py + 5), (short) pw, (short) (ph - 10)
        });
        int total = bookIds.length;
        // Rounds up to whole rows of three, so 7 books need 3 rows.
        int rows = (total / 3) + (total % 3 == 0 ? 0 : 1);
        // One list row is a 56 px icon, 30 px of name and markers and a 15 px gap, giving 101;
        // paint and update hard-code the same 101 and 86 px column step.
        int rowH = 56 + 30 + 15;
        InfoPanel.setSize(LAYOUT_KEY, pw, rows * rowH);
        int doneX = px + pw + 5;
        int doneW = slotRect[2] - pw - 25;
        doneRect = new short[]{(short) doneX, (short) py, (short) doneW, (short) ph};
        tabLabels = new String[]{
                SentenceExtraction.getSentenceByTitle(3254, "di_升星合成", null),
                SentenceExtraction.getSentenceByTitle(3255, "di_普通合成", null)
        };
        int resW = BaseRes.getResWidth(8551, 0);
        int resH = BaseRes.getResHeight(8551, 0);
        int tabW = resW + 10 + BasePaint.getStringWidth(tabLabels[0]);
        int tabY = py + 10;
        tabRects = new int[2][];
        tabRects[0] = new int[]{doneX + 50, tabY, tabW, resH};
        tabRects[1] = new int[]{doneX + doneW - 50 - tabW, tabY, tabW, resH};
        int slotW = 56;
        int slotH = 56;
        int leftX = doneX + 5;
        int rightX = doneX + doneW - 5 - slotW;
        int innerLeftX = leftX + slotW + 3;
        int innerRightX = rightX - slotW - 3;
        // Three slot rows 5 px apart: the top and bottom rows use all four x positions, and the
        // middle row only the two outer ones.
        int topY = py + 52;
        int middleY = topY + slotH + 5;
        int bottomY = topY + slotH * 2 + 10;
        slotRects = new int[][]{
                {leftX, topY, slotW, slotH},
                {rightX, topY, slotW, slotH},
                {innerLeftX, topY, slotW, slotH},
                {innerRightX, topY, slotW, slotH},
                {leftX, middleY, slotW, slotH},
                {rightX, middleY, slotW, slotH},
                {leftX, bottomY, slotW, slotH},
                {rightX, bottomY, slotW, slotH},
                {innerLeftX, bottomY, slotW, slotH},
                {innerRightX, bottomY, slotW, slotH}
        };
        slotRectsAlt = new int[][]{
                {innerLeftX, topY, slotW, slotH},
                {innerRightX, topY, slotW, slotH},
                {innerLeftX, bottomY, slotW, slotH},
                {innerRightX, bottomY, slotW, slotH}
        };
        tabIndex = 0;
        // Sized for tab 0; tab switches in update rebuild it with the new tab's slot count.
        selected = new short[10];
        for (int i = 0; i < selected.length; i++) selected[i] = -1;
        int btnW = UtilAPI.getButtonWidth(49);
        int btnH = UtilAPI.getButtonHeight(49);
        autoRect = new short[]{(short) (doneX + 40), (short) (py + ph - btnH - 5), (short) btnW, (short) btnH, 49};
        int synthW = UtilAPI.getButtonWidth(49);
        int synthH = UtilAPI.getButtonHeight(49);
        synthRect = new short[]{(short) (doneX + doneW - 40 - synthW), (short) (py + ph - synthH - 5), (short) synthW, (short) synthH, 49};
        batchRect = new short[]{-300, (short) (slotRect[1] + slotRect[3] + 12), (short) UtilAPI.getButtonWidth(40), (short) UtilAPI.getButtonHeight(40), 40};
        closeRect = new short[]{(short) (slotRect[0] + slotRect[2] - UtilAPI.getButtonWidth(40) - 10), (short) (slotRect[1] + slotRect[3] + 12), (short) UtilAPI.getButtonWidth(40), (short) UtilAPI.getButtonHeight(40), 40};
        int sucW = BaseRes.getResWidth(12813, 0);
        int sucH = BaseRes.getResHeight(12813, 0);
        int sucX = doneX + (doneW - sucW) / 2;
        int sucY = py + 50;
        successRect = new int[]{sucX, sucY, sucW, sucH};
        // Centres a 56 px icon box in the result frame.
        int fromX = sucX + (sucW - 56) / 2;
        int fromY = sucY + (sucH - 56) / 2;
        successFrom = new int[]{fromX, fromY};
        successTo = new int[]{px + 107, py + ph};
        successTime = 0L;
        // Marks all 20 flight entries free before any animation can be started.
        flyIds = new short[20];
        flySlot = new int[20];
        flyStart = new long[20];
        flyFrom = new int[20][];
        flyTo = new int[20][];
        for (int i = 0; i < 20; i++) {
            flyIds[i] = -1;
            flyStart[i] = 0L;
            flySlot[i] = -1;
        }
    }

    /**
     * Rebuilds all parallel book arrays from GameDataLoader, so counts taken from slots are reset
     * to the loaded data. update calls it after every reply, before refilling slots.
     */
    public static void loadBooks() {
        bookIds = GameDataLoader.sortedIdsDescending();
        int n = bookIds == null ? 0 : bookIds.length;
        bookNames = new String[n];
        bookIcons = new short[n];
        bookNeeds = new short[n];
        bookExtra = new short[n];
        bookCounts = new int[n];
        for (int i = 0; i < n; i++) {
            short id = bookIds[i];
            short row = (short) ScriptTable.indexOfId(id);
            // An id missing from ScriptTable keeps default entries: null name, icon 0, need 0,
            // count 0.
            if (row < 0) continue;
            bookNames[i] = ScriptTable.getName(row);
            bookIcons[i] = ScriptTable.getLevel(row);
            bookNeeds[i] = ScriptTable.getKind(row);
            bookCounts[i] = GameDataLoader.countOfId(id);
            int slot = GameDataLoader.indexOfId(id);
            if (slot >= 0) bookExtra[i] = (short) GameDataLoader.getLevel(slot);
            // Negative icon ids fall back to resource 12634 so paint always has an image to
            // measure.
            if (bookIcons[i] < 0) bookIcons[i] = 12634;
        }
    }

    /**
     * Draws the shared connection tip on top of the page while a request is pending.
     */
    public static void dismiss() {
        UtilAPI.drawComTip();
    }

    /**
     * Draws everything from the state left by update, then advances timed animations. Expired
     * flights are freed and successTime is reset here, so paint also changes state.
     */
    public static void paint() {
        int titleH = UIHandler.FontH;
        long now = BaseUtil.getCurTime();
        valneRen.gameHD.UtilAPI.drawBox(mainRect[0], mainRect[1], mainRect[2], mainRect[3], 12820);
        UIHandler.drawSecondComBak(slotRect[0], slotRect[1], slotRect[2], slotRect[3]);
        UtilAPI.drawBox(5, previewRect[0], previewRect[1], previewRect[2], previewRect[3]);
        if (bookIds != null) {
            // The first filled slot sets the need value that all other books must match; -1 means
            // every slot is empty.
            short focusNeed = -1;
            for (int i = 0; i < selected.length; i++) {
                short sid = selected[i];
                if (sid < 0) continue;
                int idx = BaseMath.isContains(sid, bookIds);
                if (idx < 0) continue;
                focusNeed = bookNeeds[idx];
                break;
            }
            short[] entry = InfoPanel.getPosInfo(LAYOUT_KEY);
            short scrollY = entry[5];
            BasePaint.setColor(13879753);
            int[] oldClip = BasePaint.getClip();
            // Clips to the scroll area so rows scrolled past its edges are cut off; the previous
            // clip is restored afterwards.
            BasePaint.setClip(entry[0], entry[1], entry[2], entry[3]);
            int total = bookIds.length;
            int areaW = 56;
            int layoutW = 168;
            // Centres the three columns: 168 is three 56 px icons and 60 the two 30 px gaps. A
            // width of 270 gives (270-168-60)/2 = 21 px.
            int colGap = (entry[2] - layoutW - 60) / 2;
            int rowH = 101;
            int baseX = entry[0] + colGap;
            int baseY = entry[1] - scrollY;
            int cols = 3;
            for (int i = 0; i < total; i++) {
                int cx = baseX + (i % cols) * 86;
                int cy = baseY + (i / cols) * rowH;
                short need = bookNeeds[i];
                int nodeW = BaseRes.getResWidth(931, 0);
                int nodeH = BaseRes.getResHeight(931, 0);
                // Centres the marker row over the 56 px icon; with need 3 and 14 px markers it
                // starts (56-42)/2 = 7 px in.
                int startX = cx + (areaW - need * nodeW) / 2;
                int nodeX = startX;
                int nodeY = cy;
                for (int j = 0; j < need; j++) {
                    BaseRes.drawPng(931, nodeX, nodeY, 0);
                    nodeX += nodeW;
                }
                int iconTopY = cy + nodeH;
                short icon = bookIcons[i];
                int iconW = BaseRes.getResWidth(icon, 0);
                int iconH = BaseRes.getResHeight(icon, 0);
                int iconX = cx + (areaW - iconW) / 2;
                int iconY = iconTopY + (areaW - iconH) / 2;
                UtilAPI.drawBox(31, cx, iconTopY, areaW, areaW);
                BaseRes.drawPng(icon, iconX, iconY, 0);
                int count = bookCounts[i];
                UtilAPI.drawNum(6, count, -1, iconX + iconW - UtilAPI.getNumW(6, count), iconY + iconH - UtilAPI.getNumH(6), true);
                // A book is greyed out when none is left, when it has need 5 on tab 0, or when its
                // need differs from the books already placed. These match the checks update makes
                // before accepting a click.
                boolean disabled = count == 0;
                if (!disabled && need == 5 && tabIndex == 0) disabled = true;
                if (!disabled && focusNeed >= 0 && focusNeed != need) disabled = true;
                if (disabled) {
                    UtilAPI.drawBox(19, iconX, iconY, iconW, iconH);
                }
                String name = bookNames[i];
                int nameW = BasePaint.getStringWidth(name);
                int nameX = cx + (areaW - nameW) / 2;
                int nameY = iconTopY + areaW;
                BasePaint.drawString(name, nameX, nameY, 0);
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }
        // The right panel and all animations are clipped to slotRect, so list-to-slot flights stay
        // inside the frame.
        int[] oldClip = BasePaint.getClip();
        BasePaint.setClip(slotRect[0], slotRect[1], slotRect[2], slotRect[3]);
        UtilAPI.drawBox(5, doneRect[0], doneRect[1], doneRect[2], doneRect[3]);
        int arrowW = BaseRes.getResWidth(8551, 0);
        int arrowH = BaseRes.getResHeight(8551, 0);
        for (int i = 0; i < tabRects.length; i++) {
            int bx = tabRects[i][0];
            int by = tabRects[i][1];
            BaseRes.drawPng(8551, bx, by, 0);
            BasePaint.setColor(16777215);
            if (tabIndex == i) {
                BaseRes.drawPng(8552, bx, by - 5, 0);
                BasePaint.setColor(16776960);
            }
            BasePaint.drawString(tabLabels[i], bx + arrowW + 5, by + (arrowH - titleH) / 2, 0);
        }
        int sucW = BaseRes.getResWidth(12813, 0);
        int sucH = BaseRes.getResHeight(12813, 0);
        BaseRes.drawPng(12813, doneRect[0] + (doneRect[2] - sucW) / 2, doneRect[1] + 50, 0);
        // Draws only the active tab's slots, so on tab 1 only selected[0..3] are read.
        int[][] rects = tabIndex == 1 ? slotRectsAlt : slotRects;
        for (int i = 0; i < rects.length; i++) {
            int rx = rects[i][0];
            int ry = rects[i][1];
            UtilAPI.drawBox(31, rx, ry, 56, 56);
            short sid = selected[i];
            if (sid >= 0 && BaseMath.isContains(i, flySlot) < 0) {
                short idx = (short) ScriptTable.indexOfId(sid);
                if (idx >= 0) {
                    short icon = ScriptTable.getLevel(idx);
                    int iw = BaseRes.getResWidth(icon, 0);
                    int ih = BaseRes.getResHeight(icon, 0);
                    BaseRes.drawPng(icon, rx + (56 - iw) / 2, ry + (56 - ih) / 2, 0);
                }
            }
        }
        String hint = SentenceExtraction.getSentenceByTitle(3259, "di_升星合成描述", null);
        if (tabIndex == 1) hint = SentenceExtraction.getSentenceByTitle(3260, "di_普通合成描述", null);
        // During an automatic run the tab description is replaced by progress text built from
        // autoCount and maxAuto.
        if (maxAuto > 0) {
            String[][] args = new String[][]{{"autoConver_curTime", "" + autoCount}, {"autoConverMax", "" + maxAuto}};
            hint = SentenceExtraction.getSentenceByTitle(3261, "re_自动合成描述", args);
        }
        int hintW = BasePaint.getStringWidth(hint);
        int hintX = doneRect[0] + (doneRect[2] - hintW) / 2;
        int hintY = doneRect[1] + 50 + 192;
        BasePaint.setColor(15790320);
        BasePaint.drawString(hint, hintX, hintY, 0);
        UtilAPI.drawButton(synthRect[0], synthRect[1], synthRect[4], synthRect[2], 12822, pressed == 3);
        // The auto button shows icon 3196 while a run is waiting for a reply or for the next
        // round, and 12823 otherwise.
        short syncIcon = (short) ((mode == 1 || mode == 2) ? 3196 : 12823);
        UtilAPI.drawButton(autoRect[0], autoRect[1], autoRect[4], autoRect[2], syncIcon, pressed == 4);
        for (int i = 0; i < flyIds.length; i++) {
            long st = flyStart[i];
            if (st <= 0L) continue;
            long elapsed = now - st;
            // Flights last 300 ms; after that the entry is freed and the target slot shows its
            // normal icon again.
            if (elapsed > 300L) {
                flyStart[i] = 0L;
                flyIds[i] = -1;
                flySlot[i] = -1;
                continue;
            }
            int fx = flyFrom[i][0];
            int fy = flyFrom[i][1];
            int tx = flyTo[i][0];
            int ty = flyTo[i][1];
            // Linear movement: from x 100 to 400, at 150 ms elapsed, x = 100 + 300*150/300 = 250.
            int x = (int) (fx + (tx - fx) * elapsed / 300L);
            int y = (int) (fy + (ty - fy) * elapsed / 300L);
            UtilAPI.drawBox(31, x, y, 56, 56);
            short sid = flyIds[i];
            if (sid >= 0) {
                short idx = (short) ScriptTable.indexOfId(sid);
                if (idx >= 0) {
                    short icon = ScriptTable.getLevel(idx);
                    int iw = BaseRes.getResWidth(icon, 0);
                    int ih = BaseRes.getResHeight(icon, 0);
                    BaseRes.drawPng(icon, x + (56 - iw) / 2, y + (56 - ih) / 2, 0);
                }
            }
        }
        long sst = successTime;
        if (sst > 0L) {
            long elapsed = now - sst;
            // Automatic rounds use a shorter animation: 150 + 300 + 300 = 750 ms in total, against
            // 500 + 500 + 300 = 1300 ms for a manual merge.
            int showHold = maxAuto > 0 ? 150 : HOLD_MS;
            int showMove = maxAuto > 0 ? 300 : 500;
            if (elapsed > (long) (showHold + showMove + 300)) {
                successTime = 0L;
            } else {
                BaseRes.runSprite(SUCCESS_SPRITE);
                if (BaseRes.isPlaying(SUCCESS_SPRITE) == 0) {
                    BaseRes.drawSprite(SUCCESS_SPRITE, 0);
                }
                // For the first 300 ms only the sprite plays; after that the merged book appears.
                if (elapsed > 300L) {
                    int sx = successFrom[0];
                    int sy = successFrom[1];
                    int ex = successTo[0];
                    int ey = successTo[1];
                    int idx = BaseMath.isContains(successIndex, bookIds);
                    if (idx >= 0) {
                        int iconH = BaseRes.getResHeight(931, 0);
                        short[] layout = InfoPanel.getPosInfo(LAYOUT_KEY);
                        short scrollY = layout[5];
                        // rows and cols here hold the list's base x and y, computed as in the list
                        // drawing, so the icon targets the same place the list draws it.
                        int rows = layout[0] + (layout[2] - 168 - 60) / 2;
                        int cols = layout[1] - scrollY;
                        int bx = rows + (idx % 3) * 86;
                        int by = cols + (idx / 3) * 101 + iconH;
                        short icon = bookIcons[idx];
                        int iw = BaseRes.getResWidth(icon, 0);
                        int ih = BaseRes.getResHeight(icon, 0);
                        int targetX = bx + (56 - iw) / 2;
                        int targetY = by + (56 - ih) / 2;
                        // 目标战法书在列表可见区域内时飞向它，否则飞向默认位置
                        if (BaseUtil.inField(targetX, targetY, previewRect[0], previewRect[1], previewRect[2], previewRect[3])) {
                            ex = targetX;
                            ey = targetY;
                        }
                    }
                    // The icon stays at its start for showHold ms after the first 300 ms, then
                    // moves; in a manual merge it travels from 800 to 1300 ms.
                    long moveStart = showHold + 300;
                    int x = sx;
                    int y = sy;
                    if (elapsed > moveStart) {
                        long at = elapsed - moveStart;
                        x = (int) (sx + (ex - sx) * at / showMove);
                        y = (int) (sy + (ey - sy) * at / showMove);
                    }
                    UtilAPI.drawBox(31, x, y, 56, 56);
                    if (successIndex >= 0) {
                        short tableIdx = (short) ScriptTable.indexOfId((short) successIndex);
                        if (tableIdx >= 0) {
                            short icon = ScriptTable.getLevel(tableIdx);
                            int iw = BaseRes.getResWidth(icon, 0);
                            int ih = BaseRes.getResHeight(icon, 0);
                            int iconX = x + (56 - iw) / 2;
                            int iconY = y + (56 - ih) / 2;
                            BaseRes.drawPng(icon, iconX, iconY, 0);
                            short need = ScriptTable.getKind(tableIdx);
                            int nodeW = BaseRes.getResWidth(931, 0);
                            int nodeH = BaseRes.getResHeight(931, 0);
                            int startX = x + (56 - need * nodeW) / 2;
                            int nodeY = y - nodeH;
                            for (int j = 0; j < need; j++) {
                                BaseRes.drawPng(931, startX, nodeY, 0);
                                startX += nodeW;
                            }
                            int count = successCount;
                            UtilAPI.drawNum(6, count, -1, iconX + iw - UtilAPI.getNumW(6, count), iconY + ih - UtilAPI.getNumH(6), true);
                            String name = ScriptTable.getName(tableIdx);
                            int nameW = BasePaint.getStringWidth(name);
                            BasePaint.drawString(name, x + (56 - nameW) / 2, y + 56, 0);
                            // Books with need 4 or more get an extra frame sprite around the
                            // flying icon.
                            if (need >= 4) {
                                BaseRes.newSprite("battleBookConver_zhanfabiankuang", 12825, 0, 0);
                                BaseRes.playSprite("battleBookConver_zhanfabiankuang", 0, -1);
                                BaseRes.setSpriteX("battleBookConver_zhanfabiankuang", iconX + iw / 2);
                                BaseRes.setSpriteY("battleBookConver_zhanfabiankuang", iconY + ih / 2);
                                BaseRes.runSprite("battleBookConver_zhanfabiankuang");
                                BaseRes.drawSprite("battleBookConver_zhanfabiankuang", 0);
                            }
                        }
                    }
                }
            }
        }
        // Restores the clip so the batch and close buttons below the frame are drawn in full.
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        int batchIcon = 3671;
        UtilAPI.drawButton(batchRect[0], batchRect[1], batchRect[4], batchRect[2], batchIcon, pressed == 5);
        int closeIcon = 2547;
        UtilAPI.drawButton(closeRect[0], closeRect[1], closeRect[4], closeRect[2], closeIcon, pressed == 6);
        // State 1 and state 2 both draw the connection tip.
        if (state == 1) {
            dismiss();
        } else if (state == 2) {
            dismiss();
        }
    }

    public static void onLeave() {
    }

    /**
     * Handles one frame of input and network polling. It returns 0 when the close button is
     * released and -1 otherwise. While state is 1 or 2 it returns early, so no input is read until
     * the reply arrives.
     */
    public static int update() {
        if (state == 1) {
            int r = pollMergeResult();
            // A result of 1 counts as success: it reloads the books, resizes the list and starts
            // the result animation with the reported id and count.
            if (r == 1) {
                busy = true;
                state = 0;
                loadBooks();
                int total = bookIds.length;
                int rows = (total / 3) + (total % 3 == 0 ? 0 : 1);
                int rowH = 101;
                // Recomputes the list height as whole rows of 101 px, since the number of book
                // kinds may change after a merge.
                InfoPanel.setSize(LAYOUT_KEY, InfoPanel.getPosInfo(LAYOUT_KEY)[6], rows * rowH);
                successTime = BaseUtil.getCurTime();
                successIndex = ZhanFaProtocol.convertItemId;
                successCount = ZhanFaProtocol.convertCount;
                BaseRes.newSprite(SUCCESS_SPRITE, 12815, successRect[0] + successRect[2] / 2, successRect[1] + successRect[3] / 2);
                BaseRes.playSprite(SUCCESS_SPRITE, 0, 0);
            } else if (r == 0) {
                state = 0;
                loadBooks();
            }
            return -1;
        }
        if (state == 2) {
            return -1;
        }
        // The window's own close control leaves the page through PageMain, separately from the
        // close button handled below.
        if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
            PageMain.invokeReturn();
        }
        InfoPanel.run(LAYOUT_KEY, 3);
        long now = BaseUtil.getCurTime();
        // A result of 0 is taken as a new press, which is hit-tested to record pressed; a result
        // of 2 is taken as a release, which acts on the control recorded earlier.
        int st = UtilAPI.runButtonSelect();
        if (st == 0) {
            pressed = 0;
            if (BaseInput.isPointerAction(1, synthRect[0], synthRect[1], synthRect[2], synthRect[3])) {
                UtilAPI.initButtonSelect(synthRect[0], synthRect[1], synthRect[2], synthRect[3]);
                pressed = 3;
            } else if (BaseInput.isPointerAction(1, autoRect[0], autoRect[1], autoRect[2], autoRect[3])) {
                UtilAPI.initButtonSelect(autoRect[0], autoRect[1], autoRect[2], autoRect[3]);
                pressed = 4;
            } else if (BaseInput.isPointerAction(1, batchRect[0], batchRect[1], batchRect[2], batchRect[3])) {
                UtilAPI.initButtonSelect(batchRect[0], batchRect[1], batchRect[2], batchRect[3]);
                pressed = 5;
            } else if (BaseInput.isPointerAction(1, closeRect[0], closeRect[1], closeRect[2], closeRect[3])) {
                UtilAPI.initButtonSelect(closeRect[0], closeRect[1], closeRect[2], closeRect[3]);
                pressed = 6;
            } else {
                // 仍有空材料槽时才能选择战法书
                if (bookIds != null && BaseMath.isContains(-1, selected) >= 0) {
                    // Finds the need value fixed by the slots already filled, as in paint.
                    short focusNeed = -1;
                    for (int i = 0; i < selected.length; i++) {
                        short sid = selected[i];
                        if (sid < 0) continue;
                        int idx = BaseMath.isContains(sid, bookIds);
                        if (idx < 0) continue;
                        focusNeed = bookNeeds[idx];
                        break;
                    }
                    int nodeH = BaseRes.getResHeight(931, 0);
                    short[] entry = InfoPanel.getPosInfo(LAYOUT_KEY);
                    short scrollY = entry[5];
                    int total = bookIds.length;
                    int startX = entry[0] + (entry[2] - 168 - 60) / 2;
                    int startY = entry[1] - scrollY;
                    int rowH = 101;
                    int areaW = 86;
                    int cols = 3;
                    for (int i = 0; i < total; i++) {
                        int col = i % cols;
                        int row = i / cols;
                        int x = startX + col * areaW;
                        int y = startY + row * rowH + nodeH;
                        int icon = bookIcons[i];
                        int iw = BaseRes.getResWidth(icon, 0);
                        int ih = BaseRes.getResHeight(icon, 0);
                        int ix = x + (56 - iw) / 2;
                        int iy = y + (56 - ih) / 2;
                        // Hit-tests only the icon bounds, using the same geometry paint uses, so a
                        // tap on a name or marker does nothing.
                        if (BaseInput.isPointerAction(1, ix, iy, iw, ih)) {
                            short need = bookNeeds[i];
                            if (tabIndex == 0 && need == 5) {
                                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3256, "di_合成提示1", null), 1);
                                break;
                            } else if (focusNeed >= 0 && focusNeed != need) {
                                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3257, "di_合成提示2", null), 1);
                                break;
                            } else {
                                UtilAPI.initButtonSelect(ix, iy, iw, ih);
                                pressed = 100 + i;
                                break;
                            }
                        }
                    }
                }
                // Slot and tab presses are checked after the list, so a hit there replaces a list
                // hit in pressed.
                int[][] rects = tabIndex == 1 ? slotRectsAlt : slotRects;
                for (int i = 0; i < rects.length; i++) {
                    if (BaseInput.isPointerAction(1, rects[i][0], rects[i][1], rects[i][2], rects[i][3])) {
                        UtilAPI.initButtonSelect(rects[i][0], rects[i][1], rects[i][2], rects[i][3]);
                        pressed = 10 + i;
                        break;
                    }
                }
                for (int i = 0; i < tabRects.length; i++) {
                    if (BaseInput.isPointerAction(1, tabRects[i][0], tabRects[i][1], tabRects[i][2], tabRects[i][3])) {
                        UtilAPI.initButtonSelect(tabRects[i][0], tabRects[i][1], tabRects[i][2], tabRects[i][3]);
                        if (i == 0) pressed = 1;
                        else if (i == 1) pressed = 2;
                        break;
                    }
                }
            }
        } else if (st == 2) {
            if (pressed == 6) {
                return 0;
            }
            // Changing tab returns every placed book to its count, then sizes selected for the new
            // layout: 10 slots for tab 0 and 4 for tab 1.
            if (pressed == 1) {
                if (tabIndex != 0) {
                    tabIndex = 0;
                    for (int i = 0; i < selected.length; i++) {
                        short sid = selected[i];
                        if (sid >= 0) {
                            int idx = BaseMath.isContains(sid, bookIds);
                            if (idx >= 0) bookCounts[idx]++;
                        }
                    }
                    selected = new short[slotRects.length];
                    for (int i = 0; i < selected.length; i++) selected[i] = -1;
                    if (mode != 0) {
                        resetAuto();
                    }
                }
            } else if (pressed == 2) {
                if (tabIndex != 1) {
                    tabIndex = 1;
                    for (int i = 0; i < selected.length; i++) {
                        short sid = selected[i];
                        if (sid >= 0) {
                            int idx = BaseMath.isContains(sid, bookIds);
                            if (idx >= 0) bookCounts[idx]++;
                        }
                    }
                    selected = new short[slotRectsAlt.length];
                    for (int i = 0; i < selected.length; i++) selected[i] = -1;
                    // Switching to either tab stops any automatic run.
                    if (mode != 0) {
                        resetAuto();
                    }
                }
            } else if (pressed == 3) {
                // A merge needs every slot filled. The type sent is tabIndex + 1.
                if (BaseMath.isContains(-1, selected) < 0) {
                    sendMerge(tabIndex + 1, selected);
                    state = 1;
                    // Slots are emptied without restoring counts, since the books were sent; the
                    // counts are reloaded when the reply arrives.
                    selected = new short[selected.length];
                    for (int i = 0; i < selected.length; i++) selected[i] = -1;
                } else {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3258, "di_合成提示3", null), 1);
                }
            } else if (pressed == 4) {
                // Pressing auto during a run sets mode 3. The run ends once the pending reply
                // arrives instead of starting another round.
                if (mode != 0) {
                    mode = 3;
                } else if (BaseMath.isContains(-1, selected) < 0) {
                    // 按当前材料组合计算可连续合成的次数
                    int min = 100000;
                    int[] need = new int[bookIds.length];
                    for (int i = 0; i < selected.length; i++) {
                        int idx = BaseMath.isContains(selected[i], bookIds);
                        if (idx >= 0) need[idx]++;
                    }
                    for (int i = 0; i < bookIds.length; i++) {
                        if (need[i] <= 0) continue;
                        // Counts how many more full sets each used book allows. With all ten slots
                        // holding one book and 25 copies left, sets = 25/10 = 2.
                        int sets = bookCounts[i] / need[i];
                        if (min > sets) min = sets;
                    }
                    mode = 1;
                    // Adds one for the set already in the slots, since those copies were
                    // subtracted from bookCounts; the example above gives 3 rounds.
                    maxAuto = min + 1;
                    autoCount = 1;
                    pendingBookType = tabIndex + 1;
                    // Keeps the filled array as the template; selected then gets a fresh empty
                    // array, so the two no longer share storage.
                    pendingSlots = selected;
                    sendRequest();
                    selected = new short[selected.length];
                    for (int i = 0; i < selected.length; i++) selected[i] = -1;
                } else {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3258, "di_合成提示3", null), 1);
                }
            } else if (pressed >= 100) {
                // A book tap fills every empty slot with that book while copies remain, starting a
                // flight into each slot it fills.
                int i = pressed - 100;
                if (bookCounts[i] >= 1) {
                    short sid = bookIds[i];
                    for (int j = 0; j < selected.length; j++) {
                        if (selected[j] == -1 && bookCounts[i] >= 1) {
                            selected[j] = sid;
                            bookCounts[i]--;
                            placeBook(i, sid, j);
                        }
                    }
                }
            } else if (pressed >= 10) {
                // Tapping a filled slot empties it, returns the copy to its count and flies its
                // icon back toward the centre of the list area.
                int i = pressed - 10;
                short sid = selected[i];
                if (sid >= 0) {
                    selected[i] = -1;
                    int idx = BaseMath.isContains(sid, bookIds);
                    if (idx >= 0) bookCounts[idx]++;
                    int slot = BaseMath.isContains(-1, flyIds);
                    if (slot >= 0) {
                        flyIds[slot] = sid;
                        flySlot[slot] = i;
                        flyStart[slot] = now;
                        int[][] rects = tabIndex == 1 ? slotRectsAlt : slotRects;
                        flyFrom[slot] = new int[]{rects[i][0], rects[i][1]};
                        short px = previewRect[0];
                        short py = previewRect[1];
                        short pw = previewRect[2];
                        short ph = previewRect[3];
                        flyTo[slot] = new int[]{px + (pw - 56) / 2, py + (ph - 56) / 2};
                    }
                }
            }
        }
        // Automatic run: modes 1 and 3 poll for the reply, and mode 2 waits for the result
        // animation before sending the next round.
        if (maxAuto > 0) {
            if (mode == 1 || mode == 3) {
                int res = pollSyncResult();
                if (res == 0) {
                    busy = true;
                    loadBooks();
                    successTime = BaseUtil.getCurTime();
                    successIndex = ZhanFaProtocol.convertItemId;
                    successCount = ZhanFaProtocol.convertCount;
                    BaseRes.newSprite(SUCCESS_SPRITE, 12815, successRect[0] + successRect[2] / 2, successRect[1] + successRect[3] / 2);
                    BaseRes.playSprite(SUCCESS_SPRITE, 0, 0);
                    // The run stops when a stop was requested or the planned rounds are done;
                    // otherwise it waits in mode 2.
                    if (mode == 3 || autoCount >= maxAuto) {
                        resetAuto();
                    } else {
                        mode = 2;
                    }
                    // 用上一轮的材料重新填充材料槽
                    for (int i = 0; i < pendingSlots.length; i++) {
                        short sid = pendingSlots[i];
                        int idx = BaseMath.isContains(sid, bookIds);
                        // Books no longer held are skipped, leaving that slot at -1, so the next
                        // round fails the full-slots check and ends the run.
                        if (idx < 0 || bookCounts[idx] < 1) continue;
                        selected[i] = sid;
                        bookCounts[idx]--;
                        placeBook(idx, sid, i);
                    }
                    // Copies the refilled slots back into the template, so a slot that could not
                    // be refilled stays empty in later rounds.
                    for (int i = 0; i < selected.length; i++) pendingSlots[i] = selected[i];
                } else if (res == 1) {
                    resetAuto();
                }
            } else if (mode == 2 && successTime == 0L) {
                if (BaseMath.isContains(-1, selected) < 0) {
                    autoCount++;
                    mode = 1;
                    sendRequest();
                    selected = new short[selected.length];
                    for (int i = 0; i < selected.length; i++) selected[i] = -1;
                } else {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3258, "di_合成提示3", null), 1);
                    resetAuto();
                }
            }
        }
        return -1;
    }

    /**
     * -1 keeps waiting. 0 is an error reply (resultBookId < 0) or a timeout, shown as a tip. 1
     * ends the wait, and update then runs its result branch. The timeout counts 20000 ms from
     * ZhanFaProtocol.requestTime.
     */
    public static int pollMergeResult() {
        // A dismissed tip ends the wait before the timeout and the reply are checked.
        if (UtilAPI.runComTip() >= 0) return 1;
        if (BaseUtil.getCurTime() - ZhanFaProtocol.requestTime > 20000L) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null));
            return 0;
        }
        if (ZhanFaProtocol.responseTime > 0L) {
            if (ZhanFaProtocol.convertItemId < 0) {
                UtilAPI.initComTip(ZhanFaProtocol.convertMessage);
                return 0;
            }
            return 1;
        }
        return -1;
    }

    /**
     * Returns -1 while waiting, 0 on a good reply and 1 on a timeout or error reply. Unlike
     * pollMergeResult it shows errors as a short floating tip, not the modal tip.
     */
    public static int pollSyncResult() {
        if (BaseUtil.getCurTime() - ZhanFaProtocol.requestTime > 20000L) {
            UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null), 1);
            return 1;
        }
        if (ZhanFaProtocol.responseTime > 0L) {
            if (ZhanFaProtocol.convertItemId < 0) {
                UtilAPI.initColorArrayFontTip(ZhanFaProtocol.convertMessage, 1);
                return 1;
            }
            return 0;
        }
        return -1;
    }

    /**
     * Sends the saved template and type without a connection tip, so the page keeps drawing during
     * automatic rounds.
     */
    public static void sendRequest() {
        ZhanFaProtocol.convertZhanFaBooks(pendingBookType, pendingSlots);
    }

    /**
     * Shows the blocking connection tip and turns off its own timeout and tip handling, since
     * pollMergeResult applies its own 20000 ms limit and shows its own messages.
     */
    public static void sendMerge(int type, short[] slots) {
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_请求中", null));
        UtilAPI.setIsTimeoutRetip(false);
        UtilAPI.setIsTip(false);
        ZhanFaProtocol.convertZhanFaBooks(type, slots);
    }

    /**
     * Starts a flight from list entry slotIndex to material slot areaIndex. The start is the
     * entry's grid position under the current scroll, and the target is the active tab's slot
     * rectangle.
     */
    public static void placeBook(int slotIndex, short bookId, int areaIndex) {
        int fly = BaseMath.isContains(-1, flyIds);
        if (fly >= 0) {
            long now = BaseUtil.getCurTime();
            flyIds[fly] = bookId;
            flySlot[fly] = areaIndex;
            // Backdates the start by a random multiple of 30 ms from BaseMath.getRandam(6), so
            // copies placed in the same frame arrive at slightly different times.
            flyStart[fly] = now - (long) (BaseMath.getRandam(6) * 30);
            short[] layout = InfoPanel.getPosInfo(LAYOUT_KEY);
            short scrollY = layout[5];
            // Uses the same grid origin as paint, so the flight starts where the entry is drawn.
            int baseX = layout[0] + (layout[2] - 168 - 60) / 2;
            int baseY = layout[1] - scrollY;
            int col = slotIndex % 3;
            int row = slotIndex / 3;
            int fx = baseX + col * 86;
            int fy = baseY + row * 101;
            flyFrom[fly] = new int[]{fx, fy};
            int[][] rects = tabIndex == 1 ? slotRectsAlt : slotRects;
            int[] tr = rects[areaIndex];
            flyTo[fly] = new int[]{tr[0], tr[1]};
        }
    }

    /**
     * Clears the run counters; maxAuto 0 also switches the hint back to the tab description.
     */
    public static void resetAuto() {
        mode = 0;
        autoCount = 0;
        maxAuto = 0;
    }
}
