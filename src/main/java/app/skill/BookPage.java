/*
 * Runs a one-at-a-time book-gain panel held entirely in static fields. open must run first: it
 * lays out the background, two offer buttons and a close button, then sends the no-gain request.
 * After that, draw and update run each frame. update marks a button on state-0 frames of
 * runButtonSelect and acts on state-2 frames. After a gain request it sits in state 1 and polls
 * ZhanFaProtocol until the books arrive or 20000 passes on BaseUtil's clock. A successful reply
 * sets changed, which stays set until reset is called.
 */
package app.skill;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.data.GameDataLoader;
import valneRen.data.ScriptTable;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;

/**
 * 战法书坊：gains tactic books for the commander mansion (PageMain's skill book status, and
 * opened over SkillPanel and the roller map). The two offers are the pairs GameDataLoader loaded;
 * the first gains one book, the second a batch of ten. The books of the last gain are listed.
 * getReturnType tells PageMain where to go back: 0 to the role page, else the previous status.
 */
public class BookPage {
    /**
     * Stored by open and only handed back through getReturnType; nothing in this class reads it
     * otherwise.
     */
    public static int returnType;
    /**
     * Set to true by update when a gain reply has a non-negative data code. Only reset writes any
     * other value, so it stays set until the caller clears it.
     */
    public static boolean changed;
    // 0 idle, 1 waiting for the gain reply
    public static int state;
    /**
     * 0 and 1 index offerRects, 2 is the close button, -1 is none. Set on state-0 frames and read,
     * then cleared, on state-2 frames.
     */
    public static int pressed = -1;
    /**
     * BaseUtil time when the gain request was sent; update gives up once the clock is more than
     * 20000 past it.
     */
    public static long requestTime;
    public static short[] mainRect;
    /**
     * Each entry is x, y, width, height and a fifth value 40, which draw passes to drawButton as
     * the button type.
     */
    public static short[][] offerRects;
    public static short[] closeRect;

    /**
     * Every rectangle that draw and update read is built here, so open must run before either of
     * them.
     */
    public static void open(int type) {
        returnType = type;
        state = 0;
        pressed = -1;
        mainRect = UIHandler.NewUIMainBak();
        int bw = UtilAPI.getButtonWidth(40);
        int bh = UtilAPI.getButtonHeight(40);
        // The button row's top sits one button height plus 15 above the background's bottom edge.
        // For example, y 50, height 400 and button height 40 give by = 395.
        int by = mainRect[1] + mainRect[3] - bh - 15;
        // The second offer sits one button width plus 150 right of the first, which leaves room
        // for the first offer's label drawn 5 to the right of its button.
        offerRects = new short[][]{
                {(short) (mainRect[0] + 25), (short) by, (short) bw, (short) bh, 40},
                {(short) (mainRect[0] + 25 + bw + 150), (short) by, (short) bw, (short) bh, 40}
        };
        // The close button is right-aligned 25 inside the background's right edge, on the same row
        // as the offers.
        closeRect = new short[]{(short) (mainRect[0] + mainRect[2] - 25 - bw), (short) by, (short) bw, (short) bh, 40};
        // The book house's request without a gain (25611): its reply brings the offers' prices.
        ZhanFaProtocol.finishGainBooks();
    }

    /**
     * Writes flag straight into changed; the caller uses this to clear the flag after handling a
     * gain.
     */
    public static void reset(boolean flag) {
        changed = flag;
    }

    public static boolean isChanged() {
        return changed;
    }

    public static int getReturnType() {
        return returnType;
    }

    /**
     * Draws the background, the books of the last gain, the two offers with their labels and the
     * close button. The tip is drawn last so it covers the rest.
     */
    public static void draw() {
        UtilAPI.drawBox(22, mainRect[0], mainRect[1], mainRect[2], mainRect[3]);
        int fontH = BasePaint.getFontHeight();
        BasePaint.setColor(UIHandler.SysFontColor[0]);
        // The books of the last gain, six to a row.
        short[] ids = ZhanFaProtocol.getSkillIds();
        // counts is read with the same index as ids, so it must be at least as long as ids.
        short[] counts = ZhanFaProtocol.getSkillLevels();
        // A null id array counts as no books, and the grid is skipped.
        int n = ids == null ? 0 : ids.length;
        for (int i = 0; i < n; i++) {
            // Cells are 56 wide and 86 apart, six per row. For example, i = 7 is column 1 of row
            // 1: cx = x + 111 and cy = y + 40 + 66 + fontH.
            int cx = mainRect[0] + 25 + (i % 6) * 86;
            int cy = mainRect[1] + 40 + (i / 6) * (56 + fontH + 10);
            // A negative row means the id is not in ScriptTable. The cell box and the count are
            // still drawn, but the icon and name are skipped.
            int row = ScriptTable.indexOfId(ids[i]);
            UtilAPI.drawBox(31, cx, cy, 56, 56);
            if (row >= 0) {
                short icon = ScriptTable.getLevel(row);
                // Centres the icon in the 56 by 56 cell using its own width and height.
                BaseRes.drawPng(icon, cx + (56 - BaseRes.getResWidth(icon, 0)) / 2, cy + (56 - BaseRes.getResHeight(icon, 0)) / 2, 0);
                BasePaint.drawString(ScriptTable.getName(row), cx, cy + 58, 0);
            }
            // Right-aligns the count to the cell's bottom-right corner by subtracting the number's
            // width and height.
            UtilAPI.drawNum(6, counts[i], -1, cx + 56 - UtilAPI.getNumW(6, counts[i]), cy + 56 - UtilAPI.getNumH(6), true);
        }
        for (int i = 0; i < 2; i++) {
            short[] r = offerRects[i];
            UtilAPI.drawButton(r[0], r[1], r[4], r[2], 2570, pressed == i);
            // The ternary covers the whole concatenation, so the label is either empty (names not
            // loaded) or pair i's name followed by its value.
            String offer = GameDataLoader.names == null ? "" : GameDataLoader.names[i] + " " + GameDataLoader.getPairValue((short) i);
            BasePaint.setColor(UIHandler.SysFontColor[0]);
            BasePaint.drawString(offer, r[0] + r[2] + 5, r[1] + (r[3] - fontH) / 2, 0);
        }
        UtilAPI.drawButton(closeRect[0], closeRect[1], closeRect[4], closeRect[2], 2547, pressed == 2);
        // The tip is shown both while a gain is pending and while a result or error tip is open.
        if (state == 1 || UtilAPI.isTip()) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * 0 once closed, else -1.
     */
    public static int update() {
        // While waiting, no button input is read, and every path of this branch returns -1.
        if (state == 1) {
            if (ZhanFaProtocol.isBooksLoaded()) {
                state = 0;
                // A negative data code counts as a failure. Its text is shown as a tip and changed
                // is left as it was.
                if (ZhanFaProtocol.getDataCode() < 0) {
                    UtilAPI.initComTip(ZhanFaProtocol.getDataText());
                } else {
                    changed = true;
                    // On success the waiting tip is hidden, and the caller sees the new books
                    // through changed.
                    UtilAPI.setIsTip(false);
                }
            } else if (BaseUtil.getCurTime() - requestTime > 20000L) {
                state = 0;
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null));
            }
            return -1;
        }
        // An open tip takes all input; a non-negative result from runComTip means it was
        // dismissed.
        if (UtilAPI.isTip()) {
            if (UtilAPI.runComTip() >= 0) {
                UtilAPI.setIsTip(false);
            }
            return -1;
        }
        // 0 marks the press phase, used for hit testing, and 2 the release, on which the marked
        // button acts.
        int st = UtilAPI.runButtonSelect();
        if (st == 0) {
            pressed = -1;
            // All three buttons are tested without a break, so on overlapping rectangles the last
            // match wins, and the close button is tested last.
            for (int i = 0; i < 2; i++) {
                short[] r = offerRects[i];
                if (BaseInput.isPointerAction(1, r[0], r[1], r[2], r[3])) {
                    UtilAPI.initButtonSelect(r[0], r[1], r[2], r[3]);
                    pressed = i;
                }
            }
            if (BaseInput.isPointerAction(1, closeRect[0], closeRect[1], closeRect[2], closeRect[3])) {
                UtilAPI.initButtonSelect(closeRect[0], closeRect[1], closeRect[2], closeRect[3]);
                pressed = 2;
            }
        } else if (st == 2) {
            if (pressed == 2) {
                // A gain left open is closed with the server before leaving.
                if (ZhanFaProtocol.isGainBooksPending()) {
                    ZhanFaProtocol.finishGainBooks();
                }
                pressed = -1;
                // Returning 0 tells the caller the panel is closed.
                return 0;
            }
            if (pressed == 0 || pressed == 1) {
                // Offer 0 asks for 1 book with the flag false. Offer 1 asks for 10 with the flag
                // true.
                ZhanFaProtocol.gainZhanFaBooks((byte) (pressed == 0 ? 1 : 10), pressed == 1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_请求中", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                // The request time is stamped just before entering state 1, so the 20000 timeout
                // counts from the send.
                requestTime = BaseUtil.getCurTime();
                state = 1;
            }
            // Cleared after any release, including one over no button.
            pressed = -1;
        }
        return -1;
    }
}
