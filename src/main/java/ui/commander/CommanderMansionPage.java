/*
 * Holds the commander mansion's tactic state in static fields that the pages and the packet reader
 * share. requestInfo and sendSetArmy queue packets, and the reader hands the set reply to
 * onSetArmyReply, which fills resultState and resultIndex for the pages to poll. resetAndLayout
 * refills skillIds and resets the selection. enterTradeMode builds tradeIds, the rectangles and
 * the LIST_KEY scroll panel, so it must run before drawPhase and updateTrade; those two then share
 * pressed and tradeState each frame.
 */
package ui.commander;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import app.skill.SkillPanel;
import app.skill.ZhanFaProtocol;
import valneRen.conn.PacketBuffer;
import valneRen.data.GameDataLoader;
import valneRen.data.SceneData;
import valneRen.data.ScriptTable;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.InfoPanel;

/**
 * 帅府: the commander mansion behind the tactic pages. It keeps the learned tactics (skillIds, the
 * keys GameDataLoader holds), the commander they are set on (selectedIndex, an entry of SceneData)
 * and the answer to the last set; its trade page studies a tactic not yet learned. The mansion
 * data is requested with opcode 25600 and its reply is SceneData.readScene; a tactic is set with
 * 25605.
 */
public class CommanderMansionPage {
    /**
     * Key of the one InfoPanel scroll list used by the trade grid; enterTradeMode, drawPhase,
     * updateTrade and clearScroll all address it through this name.
     */
    public static final String LIST_KEY = "COMMANDER_MANSION_LIST";

    public static int selectedIndex;
    public static short[] skillIds;
    public static int selectedSkill;
    // 1 once the answer to sendSetArmy arrived; resultIndex is its commander, -1 on an error
    public static int resultState;
    public static int resultIndex = -1;
    /**
     * Commander index of the set in flight; onSetArmyReply copies it into resultIndex, so the
     * answer stays tied to the index that was sent.
     */
    public static int pendingIndex;

    /**
     * Kept so that a successful study can rebuild the page with the same mode.
     */
    public static int tradeMode;
    // 0 idle, 1 waiting for the study reply
    public static int tradeState;
    /**
     * Time the study request went out; updateTrade stops waiting 20000 ms after it.
     */
    public static long requestTime;
    /**
     * -1 for nothing, 1 for the close button, 10 + i for cell i of tradeIds.
     */
    public static int pressed = -1;
    public static short[] tradeIds;
    /**
     * x, y, width, height of the scroll list; closeRect adds a fifth entry, 40, that drawButton
     * receives.
     */
    public static short[] tradeRect;
    public static short[] closeRect;

    /**
     * The body is empty: the stream is turned into bytes with nothing written.
     */
    public static void requestInfo() {
        String dos = "REQ_SHUAIFU_INFO";
        BaseIO.openDos(dos);
        byte[] data = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25600, data);
    }

    public static void sendSetArmy(int index, short skillId, int slot, boolean on) {
        long[] ids = SceneData.getIds();
        // The previous answer is cleared before sending, so a poller sees resultState 0 until the
        // reply arrives.
        resultState = 0;
        resultIndex = -1;
        pendingIndex = index;
        String dos = "REQ_SHUAIFU_SET_ARMY";
        BaseIO.openDos(dos);
        // With no ids loaded, or an index outside them, -1 is sent as the id rather than throwing.
        BaseIO.writeLong(dos, ids != null && index >= 0 && index < ids.length ? ids[index] : -1L);
        BaseIO.writeShort(dos, skillId);
        BaseIO.writeByte(dos, (byte) slot);
        BaseIO.writeBoolean(dos, on);
        byte[] data = BaseIO.dos2DataArray(dos);
        BaseIO.closeDos(dos);
        PacketBuffer.addSendPacket((short) 25605, data);
    }

    /**
     * The answer to sendSetArmy: a code, its message, then the commanders' tactic entries.
     */
    public static void onSetArmyReply(String data) {
        byte code = BaseIO.readByte(data);
        String message = BaseIO.readUTF(data);
        // On a negative code only the message is read and shown as the common tip; the entries are
        // read only when the code is zero or more.
        if (code < 0) {
            UtilAPI.initComTip(message);
            UtilAPI.setIsTip(false);
        } else {
            SceneData.readEntries(data);
        }
        // resultState is set last, so a poller that sees 1 also sees the final resultIndex.
        resultIndex = code < 0 ? -1 : pendingIndex;
        resultState = 1;
    }

    public static void clearScroll() {
        InfoPanel.destroy(LIST_KEY);
    }

    public static void resetAndLayout() {
        skillIds = GameDataLoader.getKeys();
        selectedSkill = 0;
        selectedIndex = 0;
        resultState = 0;
        resultIndex = -1;
    }

    /**
     * Opens the trade page: the tactics not yet learned, one of which is studied from its books.
     */
    public static void enterTradeMode(int mode) {
        tradeMode = mode;
        tradeState = 0;
        pressed = -1;
        // Keeps, in sorted order, each tactic whose key GameDataLoader does not hold; each merge
        // grows the array by one.
        short[] all = SkillPanel.buildSortedSkills();
        tradeIds = new short[0];
        for (int i = 0; i < all.length; i++) {
            if (GameDataLoader.indexOfKey(all[i]) < 0) {
                tradeIds = UtilAPI.mergeGroup(tradeIds, new short[]{all[i]});
            }
        }
        short[] main = UIHandler.NewUIMainBak();
        int bw = UtilAPI.getButtonWidth(40);
        int bh = UtilAPI.getButtonHeight(40);
        // The list has 25 px margins at the sides and 40 px at the top; its height leaves room for
        // the button plus 30 px.
        tradeRect = new short[]{(short) (main[0] + 25), (short) (main[1] + 40), (short) (main[2] - 50), (short) (main[3] - 40 - bh - 30)};
        closeRect = new short[]{(short) (main[0] + main[2] - 25 - bw), (short) (main[1] + main[3] - bh - 15), (short) bw, (short) bh, 40};
        // Any old panel is destroyed first, so entering again rebuilds it with the new size.
        InfoPanel.destroy(LIST_KEY);
        InfoPanel.newInfoPanel(LIST_KEY, tradeRect);
        // Six 86 px cells per row, rounded up: 13 tactics give 2 + 1 = 3 rows and a content height
        // of 258.
        int rows = tradeIds.length / 6 + (tradeIds.length % 6 == 0 ? 0 : 1);
        InfoPanel.setSize(LIST_KEY, tradeRect[2], rows * 86);
    }

    public static void drawPhase() {
        short[] main = UIHandler.NewUIMainBak();
        UtilAPI.drawBox(22, main[0], main[1], main[2], main[3]);
        short[] entry = InfoPanel.getPosInfo(LIST_KEY);
        // Clips to the list so that scrolled cells are cut at its edges; the old clip is restored
        // before the button is drawn.
        int[] oldClip = BasePaint.getClip();
        BasePaint.setClip(entry[0], entry[1], entry[2], entry[3]);
        BasePaint.setColor(UIHandler.SysFontColor[0]);
        for (int i = 0; i < tradeIds.length; i++) {
            int cx = entry[0] + (i % 6) * 86;
            // Cell i lies in column i % 6 and row i / 6; entry[5] is taken off y exactly as in
            // updateTrade, so drawn and touched cells coincide. For example, i = 7 is column 1,
            // row 1.
            int cy = entry[1] - entry[5] + (i / 6) * 86;
            int idx = ScriptTable.indexOfEntry(tradeIds[i]);
            UtilAPI.drawBox(pressed == 10 + i ? 3 : 31, cx, cy, 56, 56);
            if (idx >= 0) {
                short icon = ScriptTable.getOffset(idx);
                // A non-positive offset falls back to image 12396.
                if (icon <= 0) {
                    icon = 12396;
                }
                BaseRes.drawPng(icon, cx + (56 - BaseRes.getResWidth(icon, 0)) / 2, cy + (56 - BaseRes.getResHeight(icon, 0)) / 2, 0);
                BasePaint.drawString(ScriptTable.getDescription(idx), cx, cy + 58, 0);
            }
        }
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        UtilAPI.drawButton(closeRect[0], closeRect[1], closeRect[4], closeRect[2], 2547, pressed == 1);
        if (tradeState == 1 || UtilAPI.isTip()) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * 0 once the trade page is closed (only when closable), else -1.
     */
    public static int updateTrade(boolean closable) {
        // While a study is pending, input is ignored. The wait ends on the tip finishing, a
        // positive study result or 20 s passing; only a positive result rebuilds the list from the
        // current keys.
        if (tradeState == 1) {
            if (UtilAPI.runComTip() >= 0 || ZhanFaProtocol.getStudyResult() > 0 || BaseUtil.getCurTime() - requestTime > 20000L) {
                tradeState = 0;
                if (ZhanFaProtocol.getStudyResult() > 0) {
                    enterTradeMode(tradeMode);
                }
            }
            return -1;
        }
        if (UtilAPI.isTip()) {
            if (UtilAPI.runComTip() >= 0) {
                UtilAPI.setIsTip(false);
            }
            return -1;
        }
        InfoPanel.run(LIST_KEY, 3);
        // 0 lets a new press start, and 2 acts on the press recorded in pressed; any other value
        // only returns -1.
        int st = UtilAPI.runButtonSelect();
        if (st == 0) {
            pressed = -1;
            // The close button is hit-tested only when closable, so a caller passing false never
            // gets 0.
            if (closable && BaseInput.isPointerAction(1, closeRect[0], closeRect[1], closeRect[2], closeRect[3])) {
                UtilAPI.initButtonSelect(closeRect[0], closeRect[1], closeRect[2], closeRect[3]);
                pressed = 1;
                return -1;
            }
            short[] entry = InfoPanel.getPosInfo(LIST_KEY);
            for (int i = 0; i < tradeIds.length; i++) {
                int cx = entry[0] + (i % 6) * 86;
                int cy = entry[1] - entry[5] + (i / 6) * 86;
                // A cell counts only if the touch is also inside the visible list, so cells
                // scrolled out of it cannot be picked.
                if (BaseInput.isPointerAction(1, entry[0], entry[1], entry[2], entry[3]) && BaseInput.isPointerAction(1, cx, cy, 56, 56)) {
                    UtilAPI.initButtonSelect(cx, cy, 56, 56);
                    pressed = 10 + i;
                }
            }
        } else if (st == 2) {
            if (pressed == 1) {
                pressed = -1;
                InfoPanel.destroy(LIST_KEY);
                return 0;
            }
            if (pressed >= 10) {
                // The tactic is the one at index pressed - 10.
                ZhanFaProtocol.studyZhanFa(tradeIds[pressed - 10]);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_请求中", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                requestTime = BaseUtil.getCurTime();
                // drawPhase shows the tip while tradeState is 1, so clearing isTip above does not
                // hide it.
                tradeState = 1;
            }
            pressed = -1;
        }
        return -1;
    }
}
