/*
 * Shows one tactic's details over the list and drives its actions. open looks up the tactic's
 * ScriptTable row and its learned-key index in GameDataLoader (negative when not learned). It then
 * lays out a 420 by 260 panel, four buttons and one box per slot, and points
 * CommanderMansionPage's selection at the tactic. Activate, upgrade and disassemble each send a
 * request and wait in state 1. That wait ends when the tip is dismissed, the result turns positive
 * or 20000 passes, after which keyIndex and the mansion selection are looked up again, since the
 * learned set may have changed.
 */
package app.skill;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import ui.commander.CommanderMansionPage;
import valneRen.data.GameDataLoader;
import valneRen.data.SceneData;
import valneRen.data.ScriptTable;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;

/**
 * 战法详情：one tactic of SkillPanel's list, drawn over it. An unlearned tactic is activated from
 * its books, a learned one upgraded or disassembled, or set into a slot of the commander chosen in
 * CommanderMansionPage: update then returns 100 and SkillPanel sends it.
 */
public class SkillPage {
    /**
     * Id passed to open. It goes with every request and is used to look keyIndex up again after a
     * reply.
     */
    public static short skillId;
    /**
     * ScriptTable row of the tactic. A negative value skips the whole icon, description, stars and
     * material block in draw.
     */
    public static int entryIndex;
    /**
     * A value of 0 or more marks the tactic as learned. That turns button 0 into upgrade, shows
     * buttons 1 and 2, and chooses which result update polls.
     */
    public static int keyIndex;
    /**
     * Set only when a reply's result is positive; open clears it.
     */
    public static boolean changed;
    /**
     * Index into slotRects chosen by tapping a slot box. It starts at 0 even when there are no
     * slots.
     */
    public static int selectedSlot;
    // 0 idle, 1 waiting for the activate, upgrade or disassemble reply
    public static int state;
    /**
     * Index into buttonRects, or -1. After activate, upgrade or disassemble it is left set so that
     * state 1 can tell a disassemble (1) from the other two.
     */
    public static int pressed = -1;
    public static long requestTime;
    public static short[] panelRect;
    // 0 activate or upgrade, 1 disassemble, 2 set into the slot, 3 close
    public static short[][] buttonRects;
    /**
     * One 56 by 56 box per slot, laid out in a single row.
     */
    public static short[][] slotRects;

    public static void open(short id) {
        skillId = id;
        // Both lookups can return a negative index, and draw and update branch on the sign.
        entryIndex = ScriptTable.indexOfEntry(id);
        keyIndex = GameDataLoader.indexOfKey(id);
        changed = false;
        state = 0;
        pressed = -1;
        selectedSlot = 0;
        // The tactic to set is the mansion's learned key at the same index.
        CommanderMansionPage.skillIds = GameDataLoader.getKeys();
        CommanderMansionPage.selectedSkill = keyIndex;
        short[] main = UIHandler.NewUIMainBak();
        int w = 420;
        int h = 260;
        // Centres the fixed-size panel in the main background. For example, main x 0 and width 800
        // give a panel x of 190.
        panelRect = new short[]{(short) (main[0] + (main[2] - w) / 2), (short) (main[1] + (main[3] - h) / 2), (short) w, (short) h};
        int bw = UtilAPI.getButtonWidth(40);
        int bh = UtilAPI.getButtonHeight(40);
        int by = panelRect[1] + h - bh - 10;
        // Four buttons and five equal gaps fill the width. With a button width of 80 the gap is
        // (420 - 320) / 5 = 20, so the buttons start at x + 20, 120, 220 and 320.
        int gap = (w - bw * 4) / 5;
        buttonRects = new short[4][];
        for (int i = 0; i < 4; i++) {
            buttonRects[i] = new short[]{(short) (panelRect[0] + gap + i * (bw + gap)), (short) by, (short) bw, (short) bh, 40};
        }
        // A negative slot count is treated as no slots, so slotRects is empty rather than invalid.
        int slots = SceneData.getSlotCount();
        slotRects = new short[slots < 0 ? 0 : slots][];
        for (int i = 0; i < slotRects.length; i++) {
            // Slot boxes step 60 apart (56 plus 4) along a row 65 above the buttons.
            slotRects[i] = new short[]{(short) (panelRect[0] + 10 + i * 60), (short) (by - 65), 56, 56};
        }
    }

    public static boolean isChanged() {
        return changed;
    }

    public static void draw() {
        short x = panelRect[0], y = panelRect[1], w = panelRect[2], h = panelRect[3];
        UtilAPI.drawBox(22, x, y, w, h);
        int fontH = BasePaint.getFontHeight();
        if (entryIndex >= 0) {
            short icon = ScriptTable.getOffset(entryIndex);
            // Any offset of 0 or less falls back to one fixed default icon.
            if (icon <= 0) {
                icon = 12396;
            }
            UtilAPI.drawBox(31, x + 10, y + 10, 56, 56);
            BaseRes.drawPng(icon, x + 10 + (56 - BaseRes.getResWidth(icon, 0)) / 2, y + 10 + (56 - BaseRes.getResHeight(icon, 0)) / 2, 0);
            BasePaint.setColor(UIHandler.SysFontColor[0]);
            BasePaint.drawString(ScriptTable.getDescription(entryIndex), x + 76, y + 10, 0);
            // One star per level reached, out of the table's maximum.
            int stars = ScriptTable.getFlag(entryIndex);
            // An unlearned tactic counts as level 0, so every star is drawn empty.
            int level = keyIndex >= 0 ? GameDataLoader.getLevel(keyIndex) : 0;
            int starW = BaseRes.getResWidth(931, 0);
            for (int i = 0; i < stars; i++) {
                // One star image up to the current level and the other beyond it. For example, 5
                // stars at level 2 draw two of 931 and three of 930.
                BaseRes.drawPng(i < level ? 931 : 930, x + 76 + i * starW, y + 14 + fontH, 0);
            }
            short matId = ScriptTable.getWeight(entryIndex);
            // The required amount is looked up by star count and the next level. An unlearned
            // tactic uses 0, the activation cost.
            int need = GameDataLoader.findMapValue(stars, keyIndex >= 0 ? level + 1 : 0);
            // Shows the owned count of the material id over the amount needed.
            BasePaint.drawString(GameDataLoader.countOfId(matId) + "/" + need, x + 76, y + 20 + fontH * 2, 0);
        }
        for (int i = 0; i < slotRects.length; i++) {
            short[] r = slotRects[i];
            // The selected slot is drawn with box style 3 and the others with 31.
            UtilAPI.drawBox(i == selectedSlot ? 3 : 31, r[0], r[1], r[2], r[3]);
        }
        short[] r = buttonRects[0];
        // Button 0 is always drawn, with a different image for learned (upgrade) and unlearned
        // (activate).
        UtilAPI.drawButton(r[0], r[1], r[4], r[2], keyIndex >= 0 ? 2573 : 2570, pressed == 0);
        if (keyIndex >= 0) {
            r = buttonRects[1];
            UtilAPI.drawButton(r[0], r[1], r[4], r[2], 3671, pressed == 1);
            r = buttonRects[2];
            UtilAPI.drawButton(r[0], r[1], r[4], r[2], 2546, pressed == 2);
        }
        r = buttonRects[3];
        UtilAPI.drawButton(r[0], r[1], r[4], r[2], 2547, pressed == 3);
        if (state == 1 || UtilAPI.isTip()) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * 0 once closed, 100 when the tactic is to be set into selectedSlot, else -1.
     */
    public static int update() {
        if (state == 1) {
            // pressed still holds the action sent, so a learned tactic polls the disassemble
            // result for 1 and the upgrade result otherwise. An unlearned one polls activate.
            int result = keyIndex >= 0 ? (pressed == 1 ? ZhanFaProtocol.getDisassembleResult() : ZhanFaProtocol.getUpgradeResult())
                    : ZhanFaProtocol.getActivateResult();
            // Any of three events ends the wait: the tip is dismissed, the polled result is
            // positive, or more than 20000 has passed since the send.
            if (UtilAPI.runComTip() >= 0 || result > 0 || BaseUtil.getCurTime() - requestTime > 20000L) {
                state = 0;
                if (result > 0) {
                    changed = true;
                }
                pressed = -1;
                // Activation or disassembly can add or remove the learned key, so keyIndex and the
                // mansion's selection are refreshed together.
                keyIndex = GameDataLoader.indexOfKey(skillId);
                CommanderMansionPage.skillIds = GameDataLoader.getKeys();
                CommanderMansionPage.selectedSkill = keyIndex;
            }
            return -1;
        }
        if (UtilAPI.isTip()) {
            if (UtilAPI.runComTip() >= 0) {
                UtilAPI.setIsTip(false);
            }
            return -1;
        }
        int st = UtilAPI.runButtonSelect();
        if (st == 0) {
            pressed = -1;
            for (int i = 0; i < buttonRects.length; i++) {
                short[] r = buttonRects[i];
                // Buttons 1 and 2 only take hits on a learned tactic, matching what draw shows.
                // The return skips the slot test, so a press lands on at most one target.
                if ((i == 0 || i == 3 || keyIndex >= 0) && BaseInput.isPointerAction(1, r[0], r[1], r[2], r[3])) {
                    UtilAPI.initButtonSelect(r[0], r[1], r[2], r[3]);
                    pressed = i;
                    return -1;
                }
            }
            // A slot is selected on the press itself, not on release, and overlapping boxes
            // resolve to the last match.
            for (int i = 0; i < slotRects.length; i++) {
                short[] r = slotRects[i];
                if (BaseInput.isPointerAction(1, r[0], r[1], r[2], r[3])) {
                    selectedSlot = i;
                }
            }
        } else if (st == 2) {
            int action = pressed;
            if (action == 3) {
                // Close returns 0 without clearing pressed; open clears it the next time the page
                // is shown.
                return 0;
            }
            if (action == 2) {
                pressed = -1;
                // pressed is cleared before returning 100, and selectedSlot stays as chosen for
                // the caller to read.
                return 100;
            }
            if (action == 0 || action == 1) {
                // Action 1 is only reachable when learned, because the press test gates button 1
                // on keyIndex.
                if (action == 1) {
                    ZhanFaProtocol.disassembleZhanFa(skillId);
                } else if (keyIndex >= 0) {
                    ZhanFaProtocol.upgradeZhanFa(skillId);
                } else {
                    ZhanFaProtocol.activateZhanFa(skillId);
                }
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_请求中", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                requestTime = BaseUtil.getCurTime();
                // pressed is deliberately left at the action so that state 1 can pick the matching
                // result.
                state = 1;
                return -1;
            }
            pressed = -1;
        }
        return -1;
    }
}
