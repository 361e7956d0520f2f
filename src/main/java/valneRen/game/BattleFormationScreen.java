/*
 * Runs a battle formation editor with two sides, left and right, each holding a 4 by 4 grid of
 * cells. Every cell holds a soldier type and count, a tactic and a commander category. Each side
 * also has one title slot and a set of per-army-type flags. All state lives in static fields
 * shared by these methods: initLayout must run first, then each frame handleInput and drawScreen
 * are called. screenMode switches between the editor, the save dialog, the load dialog and waiting
 * for a battle. Formations are kept in record 1 of a record store, and a battle is requested as
 * packet 25613 whose reply is parsed by readBattleResponse and polled by checkBattleResult.
 */
package valneRen.game;

import ui.commander.CommanderMansionPage;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.GameDataLoader;
import valneRen.data.ScriptTable;
import valneRen.conn.PacketBuffer;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;

/**
 * Every field and method is static, so there is exactly one editor state per process. drawScreen
 * and handleInput index arrays that only initLayout allocates, so calling either before initLayout
 * fails on null arrays.
 */
public class BattleFormationScreen {

    /**
     * Values of tabIndex, matching the order of tabNames and tabRects. The fifth tab (technology
     * setup, index 4) has no constant and is compared as the literal 4 in drawScreen and
     * handleInput.
     */
    public static final int TAB_SOLDIER = 0;
    public static final int TAB_TACTIC = 1;
    public static final int TAB_GENERAL = 2;
    public static final int TAB_TITLE = 3;

    public static final int GRID_COLUMNS = 4;
    public static final int GRID_ROWS = 4;

    /**
     * Same three values as typeIds. The technology tab shows one attacker cell and one defender
     * cell per value and stores the value itself as the flag when a cell is switched on.
     */
    public static final short ARMY_TYPE_1 = 17;
    public static final short ARMY_TYPE_2 = 18;
    public static final short ARMY_TYPE_3 = 19;

    /**
     * Keys shared by BaseInput.showText, which opens a text entry, and BaseInput.getText, which
     * handleInput polls every frame in screenMode 0 to pick up what was typed for the default
     * count and for a single cell's count.
     */
    public static final String DEFAULT_SOLDIER_KEY = "INPUT_DEFAULT_SOLDIER_NUM_SET";
    public static final String SOLDIER_NUM_KEY = "INPUT_SOLDIER_NUM_SET";
    /**
     * Used both as the record store name and as the stream name for BaseIO reads and writes. The
     * whole save lives in record 1 of this store.
     */
    public static final String SAVE_RMS_NAME = "KING_BATTLE_SIMULATOR3.0";
    /**
     * Number of save slots. initSaveDialog and initLoadDialog lay them out as 4 rows of 5, and
     * saveFormations writes this many slot entries.
     */
    public static final int MAX_SLOTS = 20;

    /**
     * 0 is the editor, 1 the save dialog, 2 the load dialog and 3 waiting for the battle reply.
     * drawScreen picks its overlay from this value and handleInput picks which update routine
     * runs.
     */
    public static int screenMode;
    public static int tabIndex;
    /**
     * Index into the list on the active tab. Tab switches reset it to 0, or to -1 for the
     * technology tab. On the technology tab a value of 100 or more means a defender cell (value
     * minus 100).
     */
    public static int selectedIndex;
    /**
     * 0 means tapping a grid cell places the highlighted soldier type. 1 means tapping an occupied
     * cell opens a count entry for it. The soldier tab's two checkboxes set it.
     */
    public static int editMode;
    /**
     * Code of the button pressed during the press phase, kept until release so the release phase
     * knows which action to run. drawScreen also reads codes 1 to 5 to draw the pressed button
     * style.
     */
    public static int pickedButton;
    /**
     * 1-based number of the slot last saved or loaded, shown above the save button. Clearing the
     * formation sets it to 0, which hides the label.
     */
    public static int savedSlotCount;
    /**
     * Cell whose count entry is open. 0 to 15 means a left cell and 100 to 115 means right cell
     * (value minus 100). -1 means none; selecting either edit mode resets it to -1.
     */
    public static int soldierEditIndex = -1;

    /**
     * Each rectangle here is {x, y, width, height} in screen pixels, computed by initLayout, or by
     * loadHeroList for heroListCells. These same rectangles are used for painting and for hit
     * testing.
     */
    public static int[] windowRect;
    public static int[] bottomPanelRect;
    public static int[][] tabRects;
    public static final String[] tabNames = { "士兵配置", "战法配置", "将领配置", "称号配置", "科技配置" };

    public static int[][] soldierListCells;
    public static int[][] skillCells;
    public static int[][] categoryCells;
    public static int[][] heroListCells;
    public static int[][] attackerCells, defenderCells;
    public static int[][] countButtonRects;
    public static int[] defaultCountRect;

    /**
     * Soldier ids from Soldier.getIds regrouped by kind 1 to 4. Entry i goes with
     * soldierListCells[i], and a list pick stores availableSoldierIds[selectedIndex] into a grid
     * cell.
     */
    public static byte[] availableSoldierIds;
    /**
     * Tactic ids sorted by star count in initLayout, then narrowed by loadTacticList to the ids
     * absent from tacticsLoaded. After that narrowing it can be shorter than skillCells.
     */
    public static short[] availableTactics;
    /**
     * Stays null until GameDataLoader supplies its id list. While it is null the tactic tab shows
     * a loading text. initLayout resets it to null so the filter runs again on the freshly sorted
     * list.
     */
    public static short[] tacticsLoaded;
    /**
     * Time of the last CommanderMansionPage.requestInfo call, so that the request repeats at most
     * once per 10000 ms while the tactic list is missing.
     */
    public static long tacticsLoadTime;
    /**
     * Set by loadHeroList to the title id array it built heroListCells from. Once it is set, the
     * title cells are not rebuilt.
     */
    public static long[] heroListCache;
    /**
     * Time of the last title list request, throttling requests to one per 10000 ms.
     */
    public static long heroListRequestTime;
    /**
     * Count given to a grid cell when a soldier type is placed there in editMode 0. The user can
     * change it through the default count box; only all-digit input is accepted.
     */
    public static int defaultSoldierCount = 2000;

    /**
     * Army type per column of the technology tab. Both attackerCells and defenderCells have
     * typeIds.length entries, and both flag arrays are sized from it.
     */
    public static final short[] typeIds = {17, 18, 19};
    /**
     * The next five arrays are parallel by index 0 to 3, one entry per general category: title,
     * class label, icon, text colour and the category id. Picking category i on the general tab
     * stores categoryIds[i] into a grid cell.
     */
    public static final String[] titleNames = { "尊·献帝", "尊·帝王", "尊·武帝", "尊·陆逊" };
    public static final String[] unitClassNames = { "平勇", "平骑", "攻统弓", "智步" };
    public static final int[] unitIconIds = { 12517, 12608, 12633, 12819 };
    public static final int[] unitColors = { 0xff0000, 0x00ff00, 0x0000ff, 0xff00ff };
    public static final int[] categoryIds = { 1, 2, 3, 4 };

    /**
     * Left side. commanderFightId is the title id in the left title slot, or -1. The four int
     * arrays have 16 entries each, indexed row * 4 + col, with -1 meaning an empty commander, type
     * or tactic. leftHeroFlags has one entry per typeIds value: -1 when off, the type id when on.
     */
    public static int commanderFightId = -1;
    public static int[] commanderTypes;
    public static int[] leftSoldierTypes;
    public static int[] leftSoldierCounts;
    public static int[] leftTactics;
    public static int[] leftHeroFlags;

    /**
     * Right side, same shape as the left. deputyFightId is the title id in the right title slot,
     * or -1.
     */
    public static int deputyFightId = -1;
    public static int[] rightCommanders;
    public static int[] rightSoldierTypes;
    public static int[] rightSoldierCounts;
    public static int[] rightTactics;
    public static int[] rightHeroFlags;

    /**
     * Screen rectangles of the 16 left and 16 right grid cells, allocated once together with the
     * side arrays above.
     */
    public static int[][] soldierGridCells;
    public static int[][] rightGridCells;

    public static int[] commanderRect;
    public static int[] deputyRect;
    public static int[] saveButtonRect;
    public static int[] selectButtonRect, clearButtonRect, backButtonRect;
    public static int[] startButtonRect;

    /**
     * Dialog bodies and their 20 slot rectangles. savePickIndex and loadPickIndex hold the pressed
     * slot as slot index + 1, 0 for none, or 100 for a press outside the dialog.
     */
    public static int[] saveDialogRect, loadDialogRect;
    public static int[][] saveSlotRects;
    public static int[][] loadSlotRects;
    public static int savePickIndex;
    public static int loadPickIndex;

    /**
     * Cached contents of the saved slots, one entry per slot. The names do not match the contents.
     * slotXs holds commanders, slotYs soldier types (non-null marks a used slot), slotWidths
     * counts, slotHeights tactics, slotIds flags and slotCounts the right fight id. The subSlot
     * arrays hold the right side's cells in the same order.
     */
    public static int[] slotFightIds;
    public static int[][] slotXs, slotYs, slotWidths, slotHeights;
    public static int[][] slotIds;
    public static int[] slotCounts;
    public static int[][] subSlotXs, subSlotYs, subSlotWidths, subSlotHeights;
    public static int[][] subSlotIds;

    /**
     * battleRequestTime starts the 20000 ms timeout in checkBattleResult. responseTime stays 0
     * until readBattleResponse runs. resultCode, resultMessage and fightId carry the parsed reply.
     */
    public static long battleRequestTime;
    public static long responseTime;
    public static int resultCode = -1;
    public static String resultMessage = "";
    public static long fightId;

    /**
     * Does work only while tacticsLoaded is null. If GameDataLoader has no list yet, it requests
     * one (throttled) and leaves tacticsLoaded null, so drawScreen keeps showing the loading text.
     * Once the list exists, the filtering below runs once. It reads availableTactics over
     * skillCells.length entries, so it expects availableTactics to still be the full sorted list
     * from initLayout.
     */
    public static void loadTacticList() {
        if (tacticsLoaded == null) {
            tacticsLoaded = GameDataLoader.getIdList();
            if (tacticsLoaded == null) {
                long tt = BaseUtil.getCurTime();
                // Example: with tacticsLoadTime 0 the first call requests at once. A call 4000 ms
                // after that request does nothing, and one 10000 ms or more after it requests
                // again and stores the new time.
                if (tt - tacticsLoadTime >= 10000L) {
                    CommanderMansionPage.requestInfo();
                    tacticsLoadTime = tt;
                }
            } else {
                // drop every tactic contained in the loaded list
                short[] tmp = new short[skillCells.length];
                int count = 0;
                for (int i = 0; i < skillCells.length; i++) {
                    short sk = availableTactics[i];
                    // BaseMath.isContains returns the position of the value in the array, or a
                    // negative number when it is absent, so only ids missing from tacticsLoaded
                    // are kept.
                    if (BaseMath.isContains(sk, tacticsLoaded) < 0) {
                        tmp[count++] = sk;
                    }
                }
                // Shrinks availableTactics to the kept count. skillCells keeps its full length,
                // and later loops bound themselves by availableTactics.length.
                availableTactics = new short[count];
                for (int i = 0; i < count; i++) {
                    availableTactics[i] = tmp[i];
                }
            }
        }
    }

    /**
     * Paints one frame in layers: background and window, both grids, both title slots, the five
     * buttons, the tab strip, the active tab's panel, and last the screenMode overlay. Apart from
     * loadTacticList on the tactic tab, it only reads state.
     */
    public static void drawScreen() {
        int fontHeight = BasePaint.getFontHeight();

        UtilAPI.drawBox(22, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        UtilAPI.drawBox(31, windowRect[0], windowRect[1], windowRect[2], windowRect[3]);

        int cellCount = soldierGridCells.length;
        // The width of resource 931 minus 4 is the horizontal step between repeated copies of that
        // image. The height returned by the next call is discarded.
        int starPngW = BaseRes.getResWidth(931, 0) - 4;
        BaseRes.getResHeight(931, 0);

        // One pass per left grid cell. Indices into the left side arrays match soldierGridCells,
        // so cell i shows commanderTypes[i], leftSoldierTypes[i], leftSoldierCounts[i] and
        // leftTactics[i].
        for (int i = 0; i < cellCount; i++) {
            int[] cell = soldierGridCells[i];
            int cellX = cell[0];
            int cellY = cell[1];
            int cellW = cell[2];
            int cellH = cell[3];

            UtilAPI.drawBox(5, cellX, cellY, cellW, cellH);

            int troopId = commanderTypes[i];
            int troopType = leftSoldierTypes[i];
            int troopNum = leftSoldierCounts[i];
            int tacticsType = leftTactics[i];
            // A left cell is filled only when it has a soldier type, a tactic and a commander
            // category above 0. Each part of an unfilled cell that has content is covered with a
            // style 7 box and its label is drawn grey.
            boolean filled = troopType >= 0 && tacticsType >= 0 && troopId > 0;

            if (troopType >= 0) {
                int troopIcon = Soldier.getSmallIcon(troopType);
                int imgW = 48, imgH = 48;
                int troopIconX = cellX + 5;
                int troopIconY = cellY + 4;
                BaseRes.drawPng(troopIcon, troopIconX, troopIconY, 0);
                // The count sits in a strip one font height tall along the bottom of the 48 by 48
                // icon. The vertical offset (fontHeight - fontHeight) / 2 is 0, so the text starts
                // at the strip's top.
                int countY = troopIconY + imgH - fontHeight;
                UtilAPI.drawBox(11, troopIconX, countY, imgW, fontHeight);
                String countStr = "" + troopNum;
                BasePaint.setColor(0x808080);
                int countTextW = BasePaint.getStringWidth(countStr);
                BasePaint.drawString(countStr, (imgW - countTextW) / 2 + troopIconX, countY + (fontHeight - fontHeight) / 2, 0);
                if (!filled) {
                    UtilAPI.drawBox(7, troopIconX, troopIconY, imgW, imgH);
                }
            } else {
                // An empty soldier slot draws a plain 48 by 48 box with the soldier label centred
                // in it, in the same place the icon would go.
                int imgW = 48, imgH = 48;
                int troopIconX = cellX + 5;
                int troopIconY = cellY + 4;
                UtilAPI.drawBox(5, troopIconX, troopIconY, imgW, imgH);
                BasePaint.setColor(0x252525);
                String soldierText = "士兵";
                int textW = BasePaint.getStringWidth(soldierText);
                BasePaint.drawString(soldierText, troopIconX + (imgW - textW) / 2, troopIconY + (imgH - fontHeight) / 2, 0);
            }

            // The tactic id is looked up as a ScriptTable entry. The entry supplies the icon
            // (getOffset), the number of copies of resource 931 (getFlag) and the list of kinds
            // (getArrayA).
            if (tacticsType >= 0) {
                int entryIndex = ScriptTable.indexOfEntry((short) tacticsType);
                short skillIcon = ScriptTable.getOffset(entryIndex);
                int imgW = 48, imgH = 48;
                int tacticsIconX = cellX + cellW - imgW - 5;
                int tacticsIconY = cellY + 4;
                BaseRes.drawPng(skillIcon, tacticsIconX, tacticsIconY, 0);
                byte starCount = ScriptTable.getFlag(entryIndex);
                int starOffsetX = 0;
                int starWidth = starPngW + starOffsetX;
                // Example: with starPngW 20 and starCount 3, totalStarW is 60. The row starts at
                // tacticsIconX + (48 - 60) / 2 = tacticsIconX - 6, and each copy is moved 2 px
                // further left.
                int totalStarW = starCount * starWidth;
                int starStartX = tacticsIconX + (imgW - totalStarW) / 2;
                for (int s = 0; s < starCount; s++) {
                    BaseRes.drawPng(931, starStartX + s * starWidth - 2, cellY + 2, 0);
                }
                short[] skillTypes = ScriptTable.getArrayA(entryIndex);
                int imgH2 = 48;
                // Kinds 1 to 4 map to the single characters for infantry, archer, cavalry and
                // chariot, and other values are skipped. For example, kinds {1, 3} give 步骑, and
                // kinds {7} give an empty string, so no label is drawn.
                int[] typeList = {1, 2, 3, 4};
                String[] typeNames = {"步", "弓", "骑", "车"};
                String typeStr = "";
                if (skillTypes != null && skillTypes.length > 0) {
                    for (int t = 0; t < skillTypes.length; t++) {
                        int ti = BaseMath.isContains(skillTypes[t], typeList);
                        if (ti >= 0) {
                            typeStr += typeNames[ti];
                        }
                    }
                }
                if (!typeStr.equals("")) {
                    int textW = BasePaint.getStringWidth(typeStr);
                    int textX = (imgW - textW) / 2 + tacticsIconX;
                    int textY = cellY + 2 + imgH2 - fontHeight;
                    UtilAPI.drawBox(11, textX - 2, textY, textW + 4, fontHeight);
                    BasePaint.setColor(0x00ff00);
                    BasePaint.drawString(typeStr, textX, textY, 0);
                }
                if (!filled) {
                    UtilAPI.drawBox(7, tacticsIconX, tacticsIconY, imgW, imgH);
                }
            } else {
                int imgW = 48, imgH = 48;
                int tacticsIconX = cellX + cellW - imgW - 5;
                int tacticsIconY = cellY + 4;
                UtilAPI.drawBox(5, tacticsIconX, tacticsIconY, imgW, imgH);
                BasePaint.setColor(0x252525);
                String tacticsText = "战法";
                int textW = BasePaint.getStringWidth(tacticsText);
                BasePaint.drawString(tacticsText, tacticsIconX + (imgW - textW) / 2, tacticsIconY + (imgH - fontHeight) / 2, 0);
            }

            // A category found in categoryIds shows its title in its colour. A non-negative
            // category missing from the list shows nothing. A negative one shows the 1-based cell
            // number, so an empty cell 5 is labelled 6.
            String commanderText = "";
            int commanderColorVal = 0xffffff;
            if (troopId >= 0) {
                int ci = BaseMath.isContains(troopId, categoryIds);
                if (ci >= 0 && ci < titleNames.length) {
                    commanderText = titleNames[ci];
                    commanderColorVal = unitColors[ci];
                }
            } else {
                commanderText = "" + (i + 1);
            }
            // The colour is chosen after the text, so an unfilled cell shows its title or number
            // in grey regardless of category.
            if (filled) {
                BasePaint.setColor(commanderColorVal);
            } else {
                BasePaint.setColor(0x808080);
            }
            int ctextW = BasePaint.getStringWidth(commanderText);
            BasePaint.drawString(commanderText, cellX + (cellW - ctextW) / 2, cellY + cellH - fontHeight - 2, 0);
        }

        // The right grid repeats the left drawing with the right side arrays. Here a cell counts
        // as filled when its commander category is 0 or more.
        int rCount = rightGridCells.length;
        for (int i = 0; i < rCount; i++) {
            int[] cell = rightGridCells[i];
            int cellX = cell[0];
            int cellY = cell[1];
            int cellW = cell[2];
            int cellH = cell[3];

            UtilAPI.drawBox(5, cellX, cellY, cellW, cellH);

            int troopId = rightCommanders[i];
            int troopType = rightSoldierTypes[i];
            int troopNum = rightSoldierCounts[i];
            int tacticsType = rightTactics[i];
            boolean filled = troopType >= 0 && tacticsType >= 0 && troopId >= 0;

            if (troopType >= 0) {
                int troopIcon = Soldier.getSmallIcon(troopType);
                int imgW = 48, imgH = 48;
                int troopIconX = cellX + 5;
                int troopIconY = cellY + 4;
                BaseRes.drawPng(troopIcon, troopIconX, troopIconY, 0);
                int countY = troopIconY + imgH - fontHeight;
                UtilAPI.drawBox(11, troopIconX, countY, imgW, fontHeight);
                String countStr = "" + troopNum;
                BasePaint.setColor(0x808080);
                int countTextW = BasePaint.getStringWidth(countStr);
                BasePaint.drawString(countStr, (imgW - countTextW) / 2 + troopIconX, countY + (fontHeight - fontHeight) / 2, 0);
                if (!filled) {
                    UtilAPI.drawBox(7, troopIconX, troopIconY, imgW, imgH);
                }
            } else {
                int imgW = 48, imgH = 48;
                int troopIconX = cellX + 5;
                int troopIconY = cellY + 4;
                UtilAPI.drawBox(5, troopIconX, troopIconY, imgW, imgH);
                BasePaint.setColor(0x252525);
                String soldierText = "士兵";
                int textW = BasePaint.getStringWidth(soldierText);
                BasePaint.drawString(soldierText, troopIconX + (imgW - textW) / 2, troopIconY + (imgH - fontHeight) / 2, 0);
            }

            if (tacticsType >= 0) {
                int entryIndex = ScriptTable.indexOfEntry((short) tacticsType);
                short skillIcon = ScriptTable.getOffset(entryIndex);
                int imgW = 48, imgH = 48;
                int tacticsIconX = cellX + cellW - imgW - 5;
                int tacticsIconY = cellY + 4;
                BaseRes.drawPng(skillIcon, tacticsIconX, tacticsIconY, 0);
                byte starCount = ScriptTable.getFlag(entryIndex);
                int starOffsetX = 0;
                int starWidth = starPngW + starOffsetX;
                int totalStarW = starCount * starWidth;
                int starStartX = tacticsIconX + (imgW - totalStarW) / 2;
                for (int s = 0; s < starCount; s++) {
                    BaseRes.drawPng(931, starStartX + s * starWidth - 2, cellY + 2, 0);
                }
                short[] skillTypes = ScriptTable.getArrayA(entryIndex);
                int imgH2 = 48;
                int[] typeList = {1, 2, 3, 4};
                String[] typeNames = {"步", "弓", "骑", "车"};
                String typeStr = "";
                if (skillTypes != null && skillTypes.length > 0) {
                    for (int t = 0; t < skillTypes.length; t++) {
                        int ti = BaseMath.isContains(skillTypes[t], typeList);
                        if (ti >= 0) {
                            typeStr += typeNames[ti];
                        }
                    }
                }
                if (!typeStr.equals("")) {
                    BasePaint.setColor(0x00ff00);
                    int textW = BasePaint.getStringWidth(typeStr);
                    int textX = (imgW - textW) / 2 + tacticsIconX;
                    int textY = cellY + 2 + imgH2 - fontHeight;
                    UtilAPI.drawBox(11, textX - 2, textY, textW + 4, fontHeight);
                    BasePaint.drawString(typeStr, textX, textY, 0);
                }
                if (!filled) {
                    UtilAPI.drawBox(7, tacticsIconX, tacticsIconY, imgW, imgH);
                }
            } else {
                int imgW = 48, imgH = 48;
                int tacticsIconX = cellX + cellW - imgW - 5;
                int tacticsIconY = cellY + 4;
                UtilAPI.drawBox(5, tacticsIconX, tacticsIconY, imgW, imgH);
                BasePaint.setColor(0x252525);
                String tacticsText = "战法";
                int textW = BasePaint.getStringWidth(tacticsText);
                BasePaint.drawString(tacticsText, tacticsIconX + (imgW - textW) / 2, tacticsIconY + (imgH - fontHeight) / 2, 0);
            }

            String commanderText = "";
            int commanderColorVal = 0xffffff;
            if (troopId >= 0) {
                int ci = BaseMath.isContains(troopId, categoryIds);
                if (ci >= 0 && ci < titleNames.length) {
                    commanderText = titleNames[ci];
                    commanderColorVal = unitColors[ci];
                }
            } else {
                commanderText = "" + (i + 1);
            }
            if (filled) {
                BasePaint.setColor(commanderColorVal);
            } else {
                BasePaint.setColor(0x808080);
            }
            int ctextW = BasePaint.getStringWidth(commanderText);
            BasePaint.drawString(commanderText, cellX + (cellW - ctextW) / 2, cellY + cellH - fontHeight - 2, 0);
        }

        // The left title slot. It shows the title icon and name when commanderFightId is set,
        // otherwise a grey placeholder label.
        int cx = commanderRect[0], cy = commanderRect[1], cw = commanderRect[2], ch = commanderRect[3];
        UtilAPI.drawBox(5, cx, cy, cw, ch);
        // commanderFightId must be one of RoleManager.NICKNAME_ID, since its index there selects
        // the icon and name.
        if (commanderFightId >= 0 && valneRen.gameHD.RoleManager.NICKNAME_ID != null) {
            int ci = BaseMath.isContains(commanderFightId, valneRen.gameHD.RoleManager.NICKNAME_ID);
            // NICKNAME_ICON and NICKNAME_TILE are indexed in parallel with NICKNAME_ID, so the
            // position found for the id selects both the icon and the name.
            short specIconId = valneRen.gameHD.RoleManager.NICKNAME_ICON[ci];
            String heroName = valneRen.gameHD.RoleManager.NICKNAME_TILE[ci];
            // The icon is centred as if it were 64 px wide, which matches the 64 by 64 rect
            // initLayout gives both title slots.
            BaseRes.drawPng(specIconId, cx + (cw - 64) / 2, cy, 0);
            int nameTextW = BasePaint.getStringWidth(heroName);
            int nameTextX = cx + (cw - nameTextW) / 2;
            UtilAPI.drawBox(10, cx, cy, cw, fontHeight);
            BasePaint.setColor(0x00FFFF);
            BasePaint.drawString(heroName, nameTextX, cy, 0);
            int closePngW = BaseRes.getResWidth(7925, 0);
            int closePngH = BaseRes.getResHeight(7925, 0);
            // Resource 7925 is drawn centred on the rect's top-right corner. handleInput uses the
            // same square, and only while the id is set, as the hit area that clears the slot
            // (codes 15 and 16).
            BaseRes.drawPng(7925, cx + cw - closePngW / 2, cy - closePngH / 2, 0);
        } else {
            BasePaint.setColor(0x808080);
            String titleLabel = "称号";
            int textW = BasePaint.getStringWidth(titleLabel);
            BasePaint.drawString(titleLabel, cx + (cw - textW) / 2, cy + (ch - fontHeight) / 2, 0);
        }

        // The right title slot, drawn like the left one but from deputyFightId.
        int dx = deputyRect[0], dy = deputyRect[1], dw = deputyRect[2], dh = deputyRect[3];
        UtilAPI.drawBox(5, dx, dy, dw, dh);
        if (deputyFightId >= 0 && valneRen.gameHD.RoleManager.NICKNAME_ID != null) {
            int di = BaseMath.isContains(deputyFightId, valneRen.gameHD.RoleManager.NICKNAME_ID);
            short specIconId = valneRen.gameHD.RoleManager.NICKNAME_ICON[di];
            String heroName = valneRen.gameHD.RoleManager.NICKNAME_TILE[di];
            BaseRes.drawPng(specIconId, dx + (dw - 64) / 2, dy, 0);
            int nameTextW = BasePaint.getStringWidth(heroName);
            int nameTextX = dx + (dw - nameTextW) / 2;
            UtilAPI.drawBox(10, dx, dy, dw, fontHeight);
            BasePaint.setColor(0x00FFFF);
            BasePaint.drawString(heroName, nameTextX, dy, 0);
            int closePngW = BaseRes.getResWidth(7925, 0);
            int closePngH = BaseRes.getResHeight(7925, 0);
            BaseRes.drawPng(7925, dx + dw - closePngW / 2, dy - closePngH / 2, 0);
        } else {
            BasePaint.setColor(0x808080);
            String titleLabel = "称号";
            int textW = BasePaint.getStringWidth(titleLabel);
            BasePaint.drawString(titleLabel, dx + (dw - textW) / 2, dy + (dh - fontHeight) / 2, 0);
        }

        // The button styles follow pickedButton: codes 1 to 5 draw their button with style 16
        // while pressed. The other buttons use style 17, except the start button, which idles with
        // style 1.
        int sx = saveButtonRect[0], sy = saveButtonRect[1], sw = saveButtonRect[2], sh = saveButtonRect[3];
        UtilAPI.drawBox(pickedButton == 1 ? 16 : 17, sx, sy, sw, sh);
        BasePaint.setColor(0x808080);
        String saveText = "保存阵容";
        int saveTextW = BasePaint.getStringWidth(saveText);
        BasePaint.drawString(saveText, sx + (sw - saveTextW) / 2, sy + (sh - fontHeight) / 2, 0);
        // savedSlotCount is 1-based, so after saving to the third slot 阵容<3> appears one font
        // height above the save button. After a clear it is 0 and nothing is drawn.
        if (savedSlotCount >= 1) {
            String slotStr = "阵容<" + savedSlotCount + ">";
            BasePaint.drawString(slotStr, sx + (sw - BasePaint.getStringWidth(slotStr)) / 2, sy - fontHeight - 2, 0);
        }

        int slx = selectButtonRect[0], sly = selectButtonRect[1], slw = selectButtonRect[2], slh = selectButtonRect[3];
        UtilAPI.drawBox(pickedButton == 2 ? 16 : 17, slx, sly, slw, slh);
        String selectText = "选择阵容";
        int selectTextW = BasePaint.getStringWidth(selectText);
        BasePaint.drawString(selectText, slx + (slw - selectTextW) / 2, sly + (slh - fontHeight) / 2, 0);

        int clx = clearButtonRect[0], cly = clearButtonRect[1], clw = clearButtonRect[2], clh = clearButtonRect[3];
        UtilAPI.drawBox(pickedButton == 3 ? 16 : 17, clx, cly, clw, clh);
        String clearText = "清空阵容";
        int clearTextW = BasePaint.getStringWidth(clearText);
        BasePaint.drawString(clearText, clx + (clw - clearTextW) / 2, cly + (clh - fontHeight) / 2, 0);

        int bx = backButtonRect[0], by = backButtonRect[1], bw = backButtonRect[2], bh = backButtonRect[3];
        UtilAPI.drawBox(pickedButton == 4 ? 16 : 17, bx, by, bw, bh);
        String backText = "返回";
        int backTextW = BasePaint.getStringWidth(backText);
        BasePaint.drawString(backText, bx + (bw - backTextW) / 2, by + (bh - fontHeight) / 2, 0);

        int stx = startButtonRect[0], sty = startButtonRect[1], stw = startButtonRect[2], sth = startButtonRect[3];
        int startBtnRes = pickedButton == 5 ? 16 : 1;
        UtilAPI.drawBox(startBtnRes, stx, sty, stw, sth);
        String startText = "开始战斗";
        int startTextW = BasePaint.getStringWidth(startText);
        BasePaint.drawString(startText, stx + (stw - startTextW) / 2, sty + (sth - fontHeight) / 2, 0);

        int bpx = bottomPanelRect[0], bpy = bottomPanelRect[1], bpw = bottomPanelRect[2], bph = bottomPanelRect[3];
        UtilAPI.drawBox(5, bpx, bpy, bpw, bph);
        // One tab per tabRects entry, all five from tabNames. The active tab gets a style 15 box
        // under its style 17 frame and yellow text; the others get grey text.
        for (int i = 0; i < tabRects.length; i++) {
            int tx = tabRects[i][0], ty = tabRects[i][1], tw = tabRects[i][2], th = tabRects[i][3];
            String name = tabNames[i];
            if (tabIndex == i) {
                BasePaint.setColor(0xffff00);
                UtilAPI.drawBox(15, tx, ty, tw, th);
            } else {
                BasePaint.setColor(0x808080);
            }
            UtilAPI.drawBox(17, tx, ty, tw, th);
            int textW = BasePaint.getStringWidth(name);
            BasePaint.drawString(name, tx + (tw - textW) / 2, ty + (th - fontHeight) / 2, 0);
        }

        BasePaint.setColor(0x808080);
        // Soldier tab. The list is clipped to the bottom panel so rows below it are hidden, and
        // the clip is restored before the controls drawn above the panel.
        if (tabIndex == TAB_SOLDIER) {
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(bpx, bpy, bpw, bph);
            int soldierCount = soldierListCells.length;
            for (int i = 0; i < soldierCount; i++) {
                int[] cell = soldierListCells[i];
                int cellX = cell[0];
                int cellY = cell[1];
                int cellW = cell[2];
                int cellH = cell[3];

                UtilAPI.drawBox(5, cellX, cellY, cellW, cellH);

                int defaultImgW = 48;
                int defaultImgH = 48;
                byte defaultTroopId = availableSoldierIds[i];
                int defaultTroopPng = Soldier.getSmallIcon(defaultTroopId);
                String defaultName = Soldier.getName(defaultTroopId);

                BaseRes.drawPng(defaultTroopPng, (cellW - defaultImgW) / 2 + cellX, cellY + 4, 0);

                int nameY = cellY + defaultImgH + 6;
                int nameW = BasePaint.getStringWidth(defaultName);
                int textXPos = (cellW - nameW) / 2 + cellX;
                UtilAPI.drawBox(5, cellX, nameY, cellW, fontHeight);
                BasePaint.setColor(0x808080);
                // The highlight box and cyan name mark selectedIndex only in editMode 0. In
                // editMode 1 every list cell is covered with a style 7 box instead.
                if (editMode == 0 && selectedIndex == i) {
                    UtilAPI.drawBox(3, cellX - 2, cellY - 2, cellW + 4, cellH + 4);
                    BasePaint.setColor(0x00ffff);
                } else {
                    BasePaint.setColor(0xc0c0c0);
                }
                BasePaint.drawString(defaultName, textXPos, nameY, 0);

                if (editMode == 1) {
                    UtilAPI.drawBox(7, cellX, cellY, cellW, cellH);
                }
            }

            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

            // The default count label is drawn ending exactly at the box's left edge. initLayout
            // placed the box at bpX + 500 plus the label width, so the label starts at bpX + 500.
            int countBoxX = defaultCountRect[0], countBoxY = defaultCountRect[1], countBoxW = defaultCountRect[2], countBoxH = defaultCountRect[3];

            int defaultLabelW = BasePaint.getStringWidth("默认上场兵数：");
            int defaultLabelX = countBoxX - defaultLabelW;
            int defaultLabelY = (countBoxH - fontHeight) / 2 + countBoxY;
            BasePaint.drawString("默认上场兵数：", defaultLabelX, defaultLabelY, 0);

            UtilAPI.drawBox(2, countBoxX, countBoxY, countBoxW, countBoxH);
            String defaultStr = "" + defaultSoldierCount;
            int defaultStrW = BasePaint.getStringWidth(defaultStr);
            int defaultStrX = countBoxX + (countBoxW - defaultStrW) / 2;
            BasePaint.drawString(defaultStr, defaultStrX, defaultLabelY, 0);

            String[] legends = {"士兵类型配置", "士兵数量配置"};

            int checkboxW = BaseRes.getResWidth(1656, 0);
            int checkboxH = BaseRes.getResHeight(1656, 0);

            // Two checkboxes that act as a pair: resource 1657 is drawn over 1656 on the one whose
            // index equals editMode, and its label turns cyan.
            for (int i = 0; i < 2; i++) {
                int[] rect = countButtonRects[i];
                int rx = rect[0], ry = rect[1], rh = rect[3];

                int iconY = (rh - checkboxH) / 2 + ry;
                BaseRes.drawPng(1656, rx, iconY, 0);
                String label = legends[i];
                if (editMode == i) {
                    BaseRes.drawPng(1657, rx + 1, iconY - 1, 0);
                    BasePaint.setColor(0x00ffff);
                } else {
                    BasePaint.setColor(0xc0c0c0);
                }
                int labelY = (rh - fontHeight) / 2 + ry;
                BasePaint.drawString(label, rx + checkboxW + 2, labelY, 0);
            }
        } else if (tabIndex == TAB_TACTIC) {
            // Tactic tab. loadTacticList runs every frame while the list is missing, and until
            // then only the loading text is shown, 150 px right of and 20 px below the panel's
            // top-left corner.
            loadTacticList();
            if (tacticsLoaded == null) {
                bpx += 150;
                bpy += 20;
                BasePaint.drawString("载入战法列表中...", bpx, bpy, 0);
            } else {
                int[] oldClip = BasePaint.getClip();
                BasePaint.setClip(bpx, bpy, bpw, bph);
                // Only availableTactics.length cells are drawn. After filtering, the remaining
                // tactics use the leading cells of skillCells, so the list shows no gaps.
                for (int i = 0; i < availableTactics.length; i++) {
                    int[] cell = skillCells[i];
                    int cellX = cell[0];
                    int cellY = cell[1];
                    int cellW = cell[2];
                    int cellH = cell[3];

                    UtilAPI.drawBox(5, cellX, cellY, cellW, cellH);

                    int entryIndex = ScriptTable.indexOfEntry(availableTactics[i]);
                    short skillIcon = ScriptTable.getOffset(entryIndex);
                    String skillName = ScriptTable.getDescription(entryIndex);

                    int imgW2 = 48, imgH2 = 48;
                    BaseRes.drawPng(skillIcon, cellX + (cellW - imgW2) / 2, cellY + 4, 0);

                    byte starCount = ScriptTable.getFlag(entryIndex);
                    for (int s = 0; s < starCount; s++) {
                        // This is the same centred row as in the grid cells, but centred on the
                        // whole cell width with starPngW as the step.
                        BaseRes.drawPng(931, cellX + (cellW - starCount * starPngW) / 2 + s * starPngW - 2, cellY + 2, 0);
                    }

                    int nameW = BasePaint.getStringWidth(skillName);
                    int textXPos = cellX + (cellW - nameW) / 2;
                    int textYPos = cellY + imgH2 + 6;
                    UtilAPI.drawBox(5, cellX, textYPos, cellW, fontHeight);
                    if (selectedIndex == i) {
                        UtilAPI.drawBox(3, cellX - 2, cellY - 2, cellW + 4, cellH + 4);
                        BasePaint.setColor(0x00ffff);
                    } else {
                        BasePaint.setColor(0xc0c0c0);
                    }
                    BasePaint.drawString(skillName, textXPos, textYPos, 0);

                    short[] skillTypes = ScriptTable.getArrayA(entryIndex);
                    int[] typeList = {1, 2, 3, 4};
                    String[] typeNames = {"步", "弓", "骑", "车"};
                    String typeStr = "";
                    if (skillTypes != null && skillTypes.length > 0) {
                        for (int t = 0; t < skillTypes.length; t++) {
                            int ti = BaseMath.isContains(skillTypes[t], typeList);
                            if (ti >= 0) {
                                typeStr += typeNames[ti];
                            }
                        }
                    }
                    if (!typeStr.equals("")) {
                        BasePaint.setColor(0x00ff00);
                        int typeW = BasePaint.getStringWidth(typeStr);
                        int typeX = cellX + (cellW - typeW) / 2;
                        // The kind label sits roughly at mid-height of the cell, over the icon, on
                        // a style 11 strip 2 px wider on each side than the text.
                        int typeY = cellY + 2 + (cellH - fontHeight) / 2;
                        UtilAPI.drawBox(11, typeX - 2, typeY, typeW + 4, fontHeight);
                        BasePaint.drawString(typeStr, typeX, typeY, 0);
                    }
                }
                BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

                // The selected tactic's text uses the largest value in its getArrayB list as the
                // level for getGroupText. For example, values {1, 3, 2} give level 3. The text is
                // drawn above the panel, not inside it.
                short maxLevel = 0;
                // selectedIndex must be within availableTactics. Switching to this tab sets it to
                // 0, and a list pick sets it to the tapped index.
                short skillId = availableTactics[selectedIndex];
                int si = ScriptTable.indexOfEntry(skillId);
                short[] skillData = ScriptTable.getArrayB(si);
                for (int lvl = 0; lvl < skillData.length; lvl++) {
                    short val = skillData[lvl];
                    if (maxLevel < val) {
                        maxLevel = val;
                    }
                }
                String skillDesc = ScriptTable.getDescription(si) + "：" + ScriptTable.getGroupText(skillId, maxLevel);
                BasePaint.setColor(0xffff);
                int descW = BasePaint.getStringWidth(skillDesc);
                int maxTextW = bpw - 40;
                // Text narrower than the panel minus 40 px goes on one line ending 5 px above the
                // panel. Longer text is wrapped to that width, and its top is raised by the
                // wrapped height so the block also ends 5 px above the panel.
                if (descW < maxTextW) {
                    BasePaint.drawString(skillDesc, bpx + 20, bpy - BasePaint.getFontHeight() - 5, 0);
                } else {
                    int textH = UtilAPI.getStringInRectHeight(skillDesc, maxTextW);
                    int descX = bpx + 20;
                    int descY = bpy - textH - 5;
                    BasePaint.drawStrRect(skillDesc, descX, descY, descX, descY, maxTextW, 100, 2);
                }
            }

        } else if (tabIndex == TAB_GENERAL) {
            // General tab. It lists the four categories, each with its icon and "title (class)" in
            // the category colour. The selected one only gains the highlight box, because the text
            // colour is reset to the category colour afterwards.
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(bpx, bpy, bpw, bph);
            int catCount = categoryCells.length;
            for (int i = 0; i < catCount; i++) {
                int[] cell = categoryCells[i];
                int cellX = cell[0];
                int cellY = cell[1];
                int cellW = cell[2];
                int cellH = cell[3];

                UtilAPI.drawBox(5, cellX, cellY, cellW, cellH);

                int catImgW = 48, catImgH = 48;
                int categoryPng = unitIconIds[i];
                String categoryText = titleNames[i] + "（" + unitClassNames[i] + "）";

                BaseRes.drawPng(categoryPng, (cellW - catImgW) / 2 + cellX, cellY + 4, 0);

                int categoryTextW = BasePaint.getStringWidth(categoryText);
                int categoryTextX = cellX + (cellW - categoryTextW) / 2;
                int categoryTextY = cellY + catImgH + 6;
                UtilAPI.drawBox(5, cellX, categoryTextY, cellW, fontHeight);
                BasePaint.setColor(0x808080);
                if (selectedIndex == i) {
                    UtilAPI.drawBox(3, cellX - 2, cellY - 2, cellW + 4, cellH + 4);
                }
                BasePaint.setColor(unitColors[i]);
                BasePaint.drawString(categoryText, categoryTextX, categoryTextY, 0);
            }

            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

        } else if (tabIndex == TAB_TITLE) {
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(bpx, bpy, bpw, bph);
            // the title list cells exist only once the title list has arrived
            if (heroListCells != null) {
                int lineupHeroCount = heroListCells.length;
                for (int i = 0; i < lineupHeroCount; i++) {
                    int[] cell = heroListCells[i];
                    int cellX = cell[0];
                    int cellY = cell[1];
                    int cellW = cell[2];
                    int cellH = cell[3];

                    UtilAPI.drawBox(5, cellX, cellY, cellW, cellH);

                    // Cell i shows RoleManager entry i, so heroListCells must have been built from
                    // the same NICKNAME arrays. loadHeroList sizes it from NICKNAME_ID.
                    short specIconId = valneRen.gameHD.RoleManager.NICKNAME_ICON[i];
                    String heroName = valneRen.gameHD.RoleManager.NICKNAME_TILE[i];
                    int savePng = 64;
                    BaseRes.drawPng(specIconId, (cellW - savePng) / 2 + cellX, cellY, 0);
                    int textW = BasePaint.getStringWidth(heroName);
                    int textX = cellX + (cellW - textW) / 2;
                    UtilAPI.drawBox(10, cellX, cellY, cellW, fontHeight);
                    if (selectedIndex == i) {
                        UtilAPI.drawBox(3, cellX - 2, cellY - 2, cellW + 4, cellH + 4);
                        BasePaint.setColor(0x00ffff);
                    } else {
                        BasePaint.setColor(0xc0c0c0);
                    }
                    BasePaint.drawString(heroName, textX, cellY, 0);
                }
            }
            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);

            // Above the panel it shows the selected title with its NICKNAME_DRENATION text in
            // brackets, wrapped the same way as the tactic description. Entering this tab sets
            // selectedIndex to 0.
            if (valneRen.gameHD.RoleManager.NICKNAME_ID != null) {
                int sel = selectedIndex;
                if (sel >= 0) {
                    String heroAttr = valneRen.gameHD.RoleManager.NICKNAME_TILE[sel] + "（" + valneRen.gameHD.RoleManager.NICKNAME_DRENATION[sel] + "）";
                    BasePaint.setColor(0xffff);
                    int attrW = BasePaint.getStringWidth(heroAttr);
                    int maxTextW = bpw - 40;
                    if (attrW < maxTextW) {
                        BasePaint.drawString(heroAttr, bpx + 20, bpy - BasePaint.getFontHeight() - 5, 0);
                    } else {
                        int textH = UtilAPI.getStringInRectHeight(heroAttr, maxTextW);
                        int attrX = bpx + 20;
                        int attrY = bpy - textH - 5;
                        BasePaint.drawStrRect(heroAttr, attrX, attrY, attrX, attrY, maxTextW, 100, 2);
                    }
                }
            }
        } else if (tabIndex == 4) {
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(bpx, bpy, bpw, bph);

            int attCount = attackerCells.length;
            for (int i = 0; i < attCount; i++) {
                int[] cell = attackerCells[i];
                int cellX = cell[0];
                int cellY = cell[1];
                int cellW = cell[2];
                int cellH = cell[3];

                UtilAPI.drawBox(5, cellX, cellY, cellW, cellH);

                // The side label is drawn only beside the first cell, 10 px to its left.
                // initLayout shifts attackerX by the label width plus 10 so the label stays inside
                // the list area.
                if (i == 0) {
                    BasePaint.setColor(0x808080);
                    String offenseLabel = "【进攻方】";
                    int labelW = BasePaint.getStringWidth(offenseLabel);
                    BasePaint.drawString(offenseLabel, cellX - labelW - 10, cellY + (cellH - fontHeight) / 2, 0);
                }

                short armyId = typeIds[i];
                int armyOn = leftHeroFlags[i];
                int armyIcon = Soldier.getIcon(armyId);
                String soldierName = Fief.getName(armyId);
                BaseRes.drawPng(armyIcon, (cellW - 48) / 2 + cellX, cellY + 4, 0);
                int nameW = BasePaint.getStringWidth(soldierName);
                int nameX = cellX + (cellW - nameW) / 2;
                int nameY = cellY + 48 + 6;
                UtilAPI.drawBox(5, cellX, nameY, cellW, fontHeight);
                BasePaint.setColor(0xc0c0c0);
                BasePaint.drawString(soldierName, nameX, nameY, 0);
                BasePaint.setColor(0x808080);
                // A flag of 0 or less draws the cell with a style 10 box, and only a positive flag
                // draws resource 1657 over the 1656 checkbox. The flags handleInput stores are -1
                // or a type id of 17 to 19.
                if (armyOn <= 0) {
                    UtilAPI.drawBox(10, cellX - 2, cellY - 2, cellW + 4, cellH + 4);
                }

                int checkboxW = BaseRes.getResWidth(1656, 0);
                BaseRes.getResHeight(1656, 0);
                BaseRes.drawPng(1656, cellX + cellW - checkboxW + 1, cellY - 1, 0);
                if (armyOn > 0) {
                    BaseRes.drawPng(1657, cellX + cellW - checkboxW + 1, cellY - 1, 0);
                }
            }

            int defCount = defenderCells.length;
            for (int i = 0; i < defCount; i++) {
                int[] cell = defenderCells[i];
                int cellX = cell[0];
                int cellY = cell[1];
                int cellW = cell[2];
                int cellH = cell[3];

                UtilAPI.drawBox(5, cellX, cellY, cellW, cellH);

                if (i == 0) {
                    BasePaint.setColor(0x808080);
                    String defenseLabel = "【防守方】";
                    int labelW = BasePaint.getStringWidth(defenseLabel);
                    BasePaint.drawString(defenseLabel, cellX - labelW - 10, cellY + (cellH - fontHeight) / 2, 0);
                }

                short armyId = typeIds[i];
                int armyOn = rightHeroFlags[i];
                int armyIcon = Soldier.getIcon(armyId);
                String soldierName = Fief.getName(armyId);
                BaseRes.drawPng(armyIcon, (cellW - 48) / 2 + cellX, cellY + 4, 0);
                int nameW = BasePaint.getStringWidth(soldierName);
                int nameX = cellX + (cellW - nameW) / 2;
                int nameY = cellY + 48 + 6;
                UtilAPI.drawBox(5, cellX, nameY, cellW, fontHeight);
                BasePaint.setColor(0xc0c0c0);
                BasePaint.drawString(soldierName, nameX, nameY, 0);

                BasePaint.setColor(0x808080);
                if (armyOn <= 0) {
                    UtilAPI.drawBox(10, cellX - 2, cellY - 2, cellW + 4, cellH + 4);
                }

                int checkboxW = BaseRes.getResWidth(1656, 0);
                BaseRes.getResHeight(1656, 0);
                BaseRes.drawPng(1656, cellX + cellW - checkboxW + 1, cellY - 1, 0);
                if (armyOn > 0) {
                    BaseRes.drawPng(1657, cellX + cellW - checkboxW + 1, cellY - 1, 0);
                }
            }

            BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
        }

        // The overlays are drawn last so they cover the whole editor. In mode 3 the common tip is
        // drawn instead of a dialog while the battle request is pending.
        if (screenMode == 1) {
            drawSaveDialog();
        } else if (screenMode == 2) {
            drawLoadDialog();
        } else if (screenMode == 3) {
            closeFormation();
        }
    }

    /**
     * Draws the common tip that startBattle set up with its connecting text, for as long as
     * screenMode stays 3.
     */
    public static void closeFormation() {
        UtilAPI.drawComTip();
    }

    /**
     * Dims the full screen with style 7, draws the dialog and a 36 px title bar directly above it,
     * then the 20 slots. A slot name is yellow when slotYs holds data for that slot, and the
     * pressed slot gets style 15.
     */
    public static void drawSaveDialog() {
        UtilAPI.drawBox(7, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        int fontHeight = BasePaint.getFontHeight();

        int dialogX = saveDialogRect[0];
        int dialogY = saveDialogRect[1];
        int dialogW = saveDialogRect[2];
        int dialogH = saveDialogRect[3];
        UtilAPI.drawBox(31, dialogX, dialogY, dialogW, dialogH);

        BasePaint.setColor(0xffffff);
        int titleH = 36;
        int titleY = dialogY - titleH;
        UtilAPI.drawBox(31, dialogX, titleY, dialogW, titleH);
        String title = "保存阵容（黄色为已保存阵容）";
        int titleW = BasePaint.getStringWidth(title);
        BasePaint.drawString(title, dialogX + (dialogW - titleW) / 2, titleY + (titleH - fontHeight) / 2, 0);

        int slotCount = saveSlotRects.length;
        for (int i = 0; i < slotCount; i++) {
            int[] rect = saveSlotRects[i];
            int rx = rect[0], ry = rect[1], rw = rect[2], rh = rect[3];

            UtilAPI.drawBox(5, rx, ry, rw, rh);

            // savePickIndex is 1-based, so a value of 1 highlights the first slot. Both 0 (nothing
            // pressed) and 100 (outside press) highlight none.
            if (savePickIndex - 1 == i) {
                UtilAPI.drawBox(15, rx, ry, rw, rh);
            }

            int slotNum = i + 1;
            String slotName = "阵容" + slotNum;
            if (slotYs[i] != null) {
                BasePaint.setColor(0xffff00);
            } else {
                BasePaint.setColor(0x808080);
            }
            int nameW = BasePaint.getStringWidth(slotName);
            BasePaint.drawString(slotName, rx + (rw - nameW) / 2, ry + (rh - fontHeight) / 2, 0);
        }
    }

    /**
     * Same drawing as drawSaveDialog, driven by loadDialogRect, loadSlotRects and loadPickIndex.
     * Yellow marks the slots that updateLoadDialog will accept.
     */
    public static void drawLoadDialog() {
        UtilAPI.drawBox(7, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        int fontHeight = BasePaint.getFontHeight();

        int dialogX = loadDialogRect[0];
        int dialogY = loadDialogRect[1];
        int dialogW = loadDialogRect[2];
        int dialogH = loadDialogRect[3];
        UtilAPI.drawBox(31, dialogX, dialogY, dialogW, dialogH);

        BasePaint.setColor(0xffffff);
        int titleH = 36;
        int titleY = dialogY - titleH;
        UtilAPI.drawBox(31, dialogX, titleY, dialogW, titleH);
        String title = "选择已保存阵容（黄色）";
        int titleW = BasePaint.getStringWidth(title);
        BasePaint.drawString(title, dialogX + (dialogW - titleW) / 2, titleY + (titleH - fontHeight) / 2, 0);

        int slotCount = loadSlotRects.length;
        for (int i = 0; i < slotCount; i++) {
            int[] rect = loadSlotRects[i];
            int rx = rect[0], ry = rect[1], rw = rect[2], rh = rect[3];

            UtilAPI.drawBox(5, rx, ry, rw, rh);

            if (loadPickIndex - 1 == i) {
                UtilAPI.drawBox(15, rx, ry, rw, rh);
            }

            int slotNum = i + 1;
            String slotName = "阵容" + slotNum;
            if (slotYs[i] != null) {
                BasePaint.setColor(0xffff00);
            } else {
                BasePaint.setColor(0x808080);
            }
            int nameW = BasePaint.getStringWidth(slotName);
            BasePaint.drawString(slotName, rx + (rw - nameW) / 2, ry + (rh - fontHeight) / 2, 0);
        }
    }

    /**
     * Computes every rectangle from the screen size and font height, and rebuilds the sorted
     * soldier and tactic lists. It allocates the grids and the army flags only on the first call,
     * so calling it again keeps the current formation. It ends by reloading the saves and
     * restarting the tactic filter.
     */
    public static void initLayout() {
        int fontHeight = BasePaint.getFontHeight();
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();

        // The window is at most 1136 by 640 and is centred. On a 1280 by 720 screen it sits at
        // (72, 40); on a 960 by 540 screen it fills the screen from (0, 0).
        int windowW = 1136;
        if (1136 > screenW) windowW = screenW;
        int windowH = 640;
        if (640 > screenH) windowH = screenH;

        int windowX = (screenW - windowW) / 2;
        int windowY = (screenH - windowH) / 2;
        windowRect = new int[]{windowX, windowY, windowW, windowH};

        // The bottom panel spans the full window width and its lowest 260 px. The tab strip, the
        // lists and the technology rows are all placed relative to it.
        int bpW = windowW;
        int bpH = 260;
        int bpX = windowX;
        int bpY = windowY + windowH - bpH;
        bottomPanelRect = new int[]{bpX, bpY, bpW, bpH};

        int tabCount = tabNames.length;
        tabRects = new int[tabCount][];
        for (int i = 0; i < tabCount; i++) {
            // Tabs form a column at the panel's left edge, 120 by 30 each and 50 px apart. With
            // five tabs the last starts at bpY + 210 and ends at bpY + 240, inside the 260 px
            // panel.
            tabRects[i] = new int[]{bpX + 10, bpY + 10 + i * (30 + 20), 120, 30};
        }

        // soldiers ordered by category 1..4
        availableSoldierIds = Soldier.getIds();
        int[] troopOrder = {1, 2, 3, 4};
        // defaultOrder keeps the original length, and ids are appended kind by kind in their
        // original order. For example, ids with kinds {2, 1, 1} come out as the two kind-1 ids
        // followed by the kind-2 id.
        byte[] defaultOrder = new byte[availableSoldierIds.length];
        int idx = 0;
        for (int i = 0; i < 4; i++) {
            int targetId = troopOrder[i];
            for (int j = 0; j < availableSoldierIds.length; j++) {
                byte enumId = availableSoldierIds[j];
                if (Soldier.getKind(enumId) == targetId) {
                    defaultOrder[idx++] = enumId;
                }
            }
        }
        availableSoldierIds = defaultOrder;

        int listCount = availableSoldierIds.length;
        int listX = bpX + 120 + 20;
        int listY = bpY + 10;
        int listW = bpW - (listX - bpX) - 10;

        // The width of four CJK characters sets the minimum cell width. If that width is under 48,
        // the cell is 48 wide; otherwise it is that width plus 4.
        int stringWidth = BasePaint.getStringWidth("字字字字");
        int cellW = 48 > stringWidth ? 48 : stringWidth + 4;
        int cellH = 48 + fontHeight + 8;
        int gapX = 8;
        int gapY = 8;

        // Cells per line is how many cellW + gap slots fit, counting one trailing gap as free.
        // With a 1136-wide window, listW is 986; with cellW 52 that gives 994 / 60 = 16 per line,
        // so 40 soldiers need 3 lines.
        int perLineCount = (listW + gapX) / (cellW + gapX);
        int lineCount = listCount / perLineCount + (listCount % perLineCount != 0 ? 1 : 0);
        soldierListCells = new int[listCount][];
        for (int line = 0; line < lineCount; line++) {
            for (int col = 0; col < perLineCount; col++) {
                int index = line * perLineCount + col;
                if (index < soldierListCells.length) {
                    soldierListCells[index] = new int[]{
                            col * (cellW + gapX) + listX, listY + line * (cellH + gapY), cellW, cellH
                    };
                }
            }
        }

        // The two edit-mode checkboxes sit 35 px above the panel, each as wide as the first label
        // plus 40, with a 10 px gap between them.
        int countX = bpX + 140;
        int countY = bpY - 5 - 30;
        String troopLabel = "士兵类型配置";
        int troopLabelW = BasePaint.getStringWidth(troopLabel) + 40;
        countButtonRects = new int[][]{
                {countX, countY, troopLabelW, 30},
                {countX + troopLabelW + 10, countY, troopLabelW, 30}
        };
        // The default count box starts at bpX + 500 plus its label width, 100 px wide and level
        // with the checkboxes. drawScreen draws the label back in the space left of it.
        int defaultX = bpX + 500;
        String defaultLabel = "默认上场兵数：";
        int labelW = BasePaint.getStringWidth(defaultLabel);
        int defaultW = 100;
        defaultCountRect = new int[]{defaultX + labelW, countY, defaultW, 30};

        // tactics ordered by star count 3..5
        availableTactics = ScriptTable.getIds();
        short[] sortedTactics = new short[availableTactics.length];
        idx = 0;
        int[] starOrder = {3, 4, 5};
        for (int i = 0; i < 3; i++) {
            int targetId = starOrder[i];
            for (int j = 0; j < availableTactics.length; j++) {
                // getFlag is called with the position j, so this sort expects entry j of
                // ScriptTable to belong to availableTactics[j] as getIds returned it. Only star
                // counts 3, 4 and 5 are placed, in that order.
                if (ScriptTable.getFlag(j) == targetId) {
                    sortedTactics[idx++] = availableTactics[j];
                }
            }
        }
        availableTactics = sortedTactics;

        int skillCount = availableTactics.length;
        int skillCellW = 48 > stringWidth ? 48 : stringWidth + 4;
        int skillCellH = cellH;
        int skillGapX = 2;
        int skillGapY = 2;

        // The tactic grid uses the same cell width and the soldier cell height, with 2 px gaps.
        // With listW 986 and a cell width of 52, (986 + 2) / 54 gives 18 per line.
        int skillPerLineCount = (listW + skillGapX) / (skillCellW + skillGapX);
        int skillLineCount = skillCount / skillPerLineCount + (skillCount % skillPerLineCount != 0 ? 1 : 0);
        skillCells = new int[skillCount][];
        for (int line = 0; line < skillLineCount; line++) {
            for (int col = 0; col < skillPerLineCount; col++) {
                int index = line * skillPerLineCount + col;
                if (index < skillCells.length) {
                    skillCells[index] = new int[]{
                            col * (skillCellW + skillGapX) + listX, listY + line * (skillCellH + skillGapY), skillCellW, skillCellH
                    };
                }
            }
        }

        // The category cell width grows to fit the longest "title (class)" string. stringWidth is
        // reused from the four-character measure and can only increase here.
        int categoryCount = titleNames.length;
        for (int i = 0; i < categoryCount; i++) {
            String name = titleNames[i] + "（" + unitClassNames[i] + "）";
            int textW = BasePaint.getStringWidth(name);
            if (stringWidth < textW) {
                stringWidth = textW;
            }
        }
        int catCellW = 48 > stringWidth ? 48 : stringWidth + 4;
        int catCellH = cellH;

        int categoryGapX = 2;
        int lineupCategoryPerLineCount = (listW + categoryGapX) / (catCellW + categoryGapX);

        int categoryGapY = 2;
        int lineupCategoryLineCount = categoryCount / lineupCategoryPerLineCount + (categoryCount % lineupCategoryPerLineCount != 0 ? 1 : 0);
        categoryCells = new int[categoryCount][];
        for (int line = 0; line < lineupCategoryLineCount; line++) {
            for (int col = 0; col < lineupCategoryPerLineCount; col++) {
                int index = line * lineupCategoryPerLineCount + col;
                if (index < categoryCells.length) {
                    categoryCells[index] = new int[]{
                            col * (catCellW + categoryGapX) + listX, listY + line * (catCellH + categoryGapY), catCellW, catCellH
                    };
                }
            }
        }

        int typeCount = typeIds.length;
        int attackerTextW = BasePaint.getStringWidth("字字字字");
        int attackerW = 48 > attackerTextW ? 48 : attackerTextW + 4;
        // Attacker and defender cells start after the attacker label's width plus 10 px. Both rows
        // use the same x positions, so each defender sits under the attacker of the same type.
        int attackerX = listX + (BasePaint.getStringWidth("【进攻方】") + 10);

        int attackerGapX = 8;
        attackerCells = new int[typeCount][];
        for (int line = 0; line < 1; line++) {
            for (int col = 0; col < typeCount; col++) {
                int index = line * typeCount + col;
                if (index < attackerCells.length) {
                    listY += line * (cellH + 8);
                    attackerCells[index] = new int[]{
                            col * (attackerW + attackerGapX) + attackerX, listY, attackerW, cellH
                    };
                }
            }
        }
        // The defender row is one cell height plus 8 px below the attacker row.
        int rowStep = cellH + 8;
        int defenderY = listY + rowStep;
        int defenderGapX = 8;
        defenderCells = new int[typeCount][];
        for (int line = 0; line < 1; line++) {
            for (int col = 0; col < typeCount; col++) {
                int index = line * typeCount + col;
                if (index < defenderCells.length) {
                    defenderY += line * rowStep;
                    defenderCells[index] = new int[]{
                            col * (attackerW + defenderGapX) + attackerX, defenderY, attackerW, cellH
                    };
                }
            }
        }
        // The flags are created only once. Every entry starts at -1, which drawScreen shows as off
        // and handleInput toggles to the type id on the next tap.
        if (leftHeroFlags == null) {
            leftHeroFlags = new int[typeCount];
            rightHeroFlags = new int[typeCount];
            for (int i = 0; i < typeCount; i++) {
                leftHeroFlags[i] = -1;
                rightHeroFlags[i] = -1;
            }
        }

        // The title slots sit centred between the grids. With a 1136-wide window at x 0, centerX
        // is 10 + (1136 - 170) / 2 = 493, so the left slot is at x 496 and the right one at 496 +
        // 79 = 575, each 64 by 64.
        int topY = windowY + 10;
        int centerX = windowX + 10 + (windowW - 20 - 150) / 2;
        int rectX = centerX + 3;
        int rectY = topY + 3;
        commanderRect = new int[]{rectX, rectY, 64, 64};
        deputyRect = new int[]{rectX + 64 + 15, rectY, 64, 64};

        // The five buttons stack under the title slots at 45 px steps. The start button sits below
        // the back button and is 20 px taller.
        int buttonW = 120;
        int buttonH = 30;
        int leftColumnX = centerX + 15;
        int leftColumnY = rectY + 64 + 25;
        saveButtonRect = new int[]{leftColumnX, leftColumnY, buttonW, buttonH};
        leftColumnY += buttonH + 15;
        selectButtonRect = new int[]{leftColumnX, leftColumnY, buttonW, buttonH};
        leftColumnY += buttonH + 15;
        clearButtonRect = new int[]{leftColumnX, leftColumnY, buttonW, buttonH};
        leftColumnY += buttonH + 15;
        backButtonRect = new int[]{leftColumnX, leftColumnY, buttonW, buttonH};
        startButtonRect = new int[]{leftColumnX, leftColumnY + buttonH + 15, buttonW, buttonH + 20};

        // The grids and the side arrays are allocated only when soldierGridCells is null, so later
        // layouts keep the current formation. Counts start at 0 and the other cell values at -1.
        if (soldierGridCells == null) {
            int cellWidth = 110;
            int leftGridX = windowX + 20;

            soldierGridCells = new int[16][];
            commanderTypes = new int[16];
            leftSoldierTypes = new int[16];
            leftSoldierCounts = new int[16];
            leftTactics = new int[16];
            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 4; col++) {
                    // Columns are 113 px apart for 110 px cells, and rows are cellH + 3 apart. The
                    // left grid spans from windowX + 20 to windowX + 469.
                    int[] gridCell = {col * 113 + leftGridX, (cellH + 3) * row + topY, cellWidth, cellH};
                    int index = row * 4 + col;
                    soldierGridCells[index] = gridCell;
                    commanderTypes[index] = -1;
                    leftSoldierTypes[index] = -1;
                    leftTactics[index] = -1;
                }
            }

            // The right grid starts 469 px from the window's right edge, which mirrors the left
            // grid. For a 1136-wide window it spans 667 to 1116.
            int rightGridX = windowX + windowW - 20 - 440 - 9;
            rightGridCells = new int[16][];
            rightCommanders = new int[16];
            rightSoldierTypes = new int[16];
            rightSoldierCounts = new int[16];
            rightTactics = new int[16];
            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 4; col++) {
                    int[] gridCell = {col * 113 + rightGridX, (cellH + 3) * row + topY, cellWidth, cellH};
                    int index = row * 4 + col;
                    rightGridCells[index] = gridCell;
                    rightCommanders[index] = -1;
                    rightSoldierTypes[index] = -1;
                    rightTactics[index] = -1;
                }
            }
        }
        // The saves are reloaded so the dialogs can colour their slots. tacticsLoaded is reset so
        // loadTacticList filters the freshly sorted availableTactics instead of an already
        // filtered one.
        loadSavedFormations();
        tacticsLoaded = null;
        loadTacticList();
    }

    /**
     * Rereads the saves so the slot colours match the store, then centres a 500 by 250 dialog and
     * builds its 20 slots of 88 by 40 on a 98 by 58 pitch. Slot number row * 5 + col + 1, so the
     * second slot of the second row is slot 7.
     */
    public static void initSaveDialog() {
        loadSavedFormations();

        int dialogX = (BaseUtil.getScreenW() - 500) / 2;
        int dialogY = (BaseUtil.getScreenH() - 250) / 2;
        saveDialogRect = new int[]{dialogX, dialogY, 500, 250};

        saveSlotRects = new int[MAX_SLOTS][];

        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 5; col++) {
                int[] slotRect = {col * 98 + dialogX + 10, row * 58 + dialogY + 18, 88, 40};
                saveSlotRects[row * 5 + col] = slotRect;
            }
        }
        // 0 means no slot is pressed yet. updateSaveDialog sets it on each press.
        savePickIndex = 0;
    }

    /**
     * Same setup as initSaveDialog, for the load dialog and loadPickIndex.
     */
    public static void initLoadDialog() {
        loadSavedFormations();

        int dialogX = (BaseUtil.getScreenW() - 500) / 2;
        int dialogY = (BaseUtil.getScreenH() - 250) / 2;
        loadDialogRect = new int[]{dialogX, dialogY, 500, 250};

        loadSlotRects = new int[MAX_SLOTS][];

        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 5; col++) {
                int[] slotRect = {col * 98 + dialogX + 10, row * 58 + dialogY + 18, 88, 40};
                loadSlotRects[row * 5 + col] = slotRect;
            }
        }
        loadPickIndex = 0;
    }

    /**
     * Sets up the common tip with its connecting text and its timeout re-tip and tip flags off,
     * then sends the whole current formation. The caller switches to screenMode 3 so that
     * checkBattleResult polls for the reply.
     */
    public static void startBattle() {
        UtilAPI.initComConnectTip("进入战斗中...");
        UtilAPI.setIsTimeoutRetip(false);
        UtilAPI.setIsTip(false);
        sendBattleRequest(
                commanderFightId, commanderTypes, leftSoldierTypes, leftSoldierCounts, leftTactics, leftHeroFlags,
                deputyFightId, rightCommanders, rightSoldierTypes, rightSoldierCounts, rightTactics, rightHeroFlags
        );
    }

    /**
     * Replaces every slot array with a fresh empty one, then fills the slots from record 1 if
     * present. The record holds an int slot total, then per slot a boolean. When true it is
     * followed by the left fight id, a cell count with four ints per cell (commander, soldier
     * type, count, tactic), a flag count with the flags, the right fight id, then the right cells
     * and flags the same way.
     */
    public static void loadSavedFormations() {
        slotFightIds = new int[MAX_SLOTS];
        slotXs = new int[MAX_SLOTS][];
        slotYs = new int[MAX_SLOTS][];
        slotWidths = new int[MAX_SLOTS][];
        slotHeights = new int[MAX_SLOTS][];
        slotIds = new int[MAX_SLOTS][];
        slotCounts = new int[MAX_SLOTS];
        subSlotXs = new int[MAX_SLOTS][];
        subSlotYs = new int[MAX_SLOTS][];
        subSlotWidths = new int[MAX_SLOTS][];
        subSlotHeights = new int[MAX_SLOTS][];
        subSlotIds = new int[MAX_SLOTS][];

        // Without the store, or without record 1, every slot stays empty, so both dialogs show all
        // slots grey.
        if (BaseIO.isRmsExist(SAVE_RMS_NAME)) {
            BaseIO.openRms(SAVE_RMS_NAME);

            if (BaseIO.isRecordExist(SAVE_RMS_NAME, 1)) {
                byte[] data = BaseIO.getRecord(SAVE_RMS_NAME, 1);
                if (data != null) {
                    BaseIO.openDis(data, SAVE_RMS_NAME);

                    int savedCount = BaseIO.readInt(SAVE_RMS_NAME);
                    for (int i = 0; i < savedCount; i++) {
                        boolean hasData = BaseIO.readBoolean(SAVE_RMS_NAME);
                        if (hasData) {
                            int savedFightId = BaseIO.readInt(SAVE_RMS_NAME);

                            // The four values read per entry here are a cell's commander, soldier
                            // type, count and tactic, in the order saveFormations writes them.
                            int leftMasksCount = BaseIO.readInt(SAVE_RMS_NAME);
                            int[] leftMaskXs = new int[leftMasksCount];
                            int[] leftMaskYs = new int[leftMasksCount];
                            int[] leftMaskWidths = new int[leftMasksCount];
                            int[] leftMaskHeights = new int[leftMasksCount];
                            for (int j = 0; j < leftMasksCount; j++) {
                                int mx = BaseIO.readInt(SAVE_RMS_NAME);
                                int my = BaseIO.readInt(SAVE_RMS_NAME);
                                int mw = BaseIO.readInt(SAVE_RMS_NAME);
                                int mh = BaseIO.readInt(SAVE_RMS_NAME);
                                leftMaskXs[j] = mx;
                                leftMaskYs[j] = my;
                                leftMaskWidths[j] = mw;
                                leftMaskHeights[j] = mh;
                            }

                            // The left flag list: a count followed by one int per flag.
                            int leftTypesCount = BaseIO.readInt(SAVE_RMS_NAME);
                            int[] leftTypes = new int[leftTypesCount];
                            for (int j = 0; j < leftTypesCount; j++) {
                                leftTypes[j] = BaseIO.readInt(SAVE_RMS_NAME);
                            }

                            // This int is the right side's fight id, which the load dialog later
                            // copies to deputyFightId.
                            int leftCountsCount = BaseIO.readInt(SAVE_RMS_NAME);

                            int rightMasksCount = BaseIO.readInt(SAVE_RMS_NAME);
                            int[] rightMaskXs = new int[rightMasksCount];
                            int[] rightMaskYs = new int[rightMasksCount];
                            int[] rightMaskWidths = new int[rightMasksCount];
                            int[] rightMaskHeights = new int[rightMasksCount];
                            for (int j = 0; j < rightMasksCount; j++) {
                                int mx = BaseIO.readInt(SAVE_RMS_NAME);
                                int my = BaseIO.readInt(SAVE_RMS_NAME);
                                int mw = BaseIO.readInt(SAVE_RMS_NAME);
                                int mh = BaseIO.readInt(SAVE_RMS_NAME);
                                rightMaskXs[j] = mx;
                                rightMaskYs[j] = my;
                                rightMaskWidths[j] = mw;
                                rightMaskHeights[j] = mh;
                            }

                            int rightTypesCount = BaseIO.readInt(SAVE_RMS_NAME);
                            int[] rightTypes = new int[rightTypesCount];
                            for (int j = 0; j < rightTypesCount; j++) {
                                rightTypes[j] = BaseIO.readInt(SAVE_RMS_NAME);
                            }

                            // A slot past MAX_SLOTS is still read in full so the stream stays
                            // aligned for the slots after it, but it is not stored.
                            if (i < MAX_SLOTS) {
                                slotFightIds[i] = savedFightId;
                                slotXs[i] = leftMaskXs;
                                slotYs[i] = leftMaskYs;
                                slotWidths[i] = leftMaskWidths;
                                slotHeights[i] = leftMaskHeights;
                                slotIds[i] = leftTypes;
                                slotCounts[i] = leftCountsCount;
                                subSlotXs[i] = rightMaskXs;
                                subSlotYs[i] = rightMaskYs;
                                subSlotWidths[i] = rightMaskWidths;
                                subSlotHeights[i] = rightMaskHeights;
                                subSlotIds[i] = rightTypes;
                            }
                        }
                    }

                    BaseIO.closeDis(SAVE_RMS_NAME);
                }
            }

            BaseIO.closeRms(SAVE_RMS_NAME);
        }
    }

    /**
     * Builds packet 25613 from two sides in turn. Each side writes its flag count and flags, its
     * fight id, its cell count, then per cell an int commander, a short soldier type, an int count
     * and a short tactic. The arrays of each side must be at least as long as its soldier type
     * array.
     */
    public static void sendBattleRequest(
            int commanderFightId,
            int[] commanderTypes,
            int[] leftSoldierTypes,
            int[] leftSoldierCounts,
            int[] leftTactics,
            int[] leftHeroFlags,
            int deputyFightId,
            int[] rightCommanders,
            int[] rightSoldierTypes,
            int[] rightSoldierCounts,
            int[] rightTactics,
            int[] rightHeroFlags
    ) {

        // Records the send time for the 20000 ms timeout, and zeroes responseTime so that only a
        // reply arriving after this request ends the wait.
        battleRequestTime = BaseUtil.getCurTime();
        responseTime = 0L;
        BaseIO.openDos("ReqChallengeTaskAward");

        BaseIO.writeInt("ReqChallengeTaskAward", leftHeroFlags.length);
        for (int i = 0; i < leftHeroFlags.length; i++) {
            BaseIO.writeInt("ReqChallengeTaskAward", leftHeroFlags[i]);
        }
        BaseIO.writeInt("ReqChallengeTaskAward", commanderFightId);
        BaseIO.writeInt("ReqChallengeTaskAward", leftSoldierTypes.length);
        for (int i = 0; i < leftSoldierTypes.length; i++) {
            BaseIO.writeInt("ReqChallengeTaskAward", commanderTypes[i]);
            // Soldier types and tactics are narrowed to short. An empty cell's -1 is sent as -1.
            BaseIO.writeShort("ReqChallengeTaskAward", (short) leftSoldierTypes[i]);
            BaseIO.writeInt("ReqChallengeTaskAward", leftSoldierCounts[i]);
            BaseIO.writeShort("ReqChallengeTaskAward", (short) leftTactics[i]);
        }
        BaseIO.writeInt("ReqChallengeTaskAward", rightHeroFlags.length);
        for (int i = 0; i < rightHeroFlags.length; i++) {
            BaseIO.writeInt("ReqChallengeTaskAward", rightHeroFlags[i]);
        }
        BaseIO.writeInt("ReqChallengeTaskAward", deputyFightId);
        BaseIO.writeInt("ReqChallengeTaskAward", rightSoldierTypes.length);
        for (int i = 0; i < rightSoldierTypes.length; i++) {
            BaseIO.writeInt("ReqChallengeTaskAward", rightCommanders[i]);
            BaseIO.writeShort("ReqChallengeTaskAward", (short) rightSoldierTypes[i]);
            BaseIO.writeInt("ReqChallengeTaskAward", rightSoldierCounts[i]);
            BaseIO.writeShort("ReqChallengeTaskAward", (short) rightTactics[i]);
        }

        byte[] data = BaseIO.dos2DataArray("ReqChallengeTaskAward");

        BaseIO.closeDos("ReqChallengeTaskAward");
        PacketBuffer.addSendPacket((short) 25613, data);
    }

    /**
     * Parses the reply: a byte result code, a message, and, for code 0 only, the fight id. Setting
     * responseTime first marks the reply as arrived for checkBattleResult. An id of -1 replaces
     * the message with a load failure text.
     */
    public static void readBattleResponse(String rsm) {
        responseTime = BaseUtil.getCurTime();
        int ret = BaseIO.readByte(rsm);
        resultCode = ret;
        resultMessage = BaseIO.readUTF(rsm);
        if (ret == 0) {
            fightId = BaseIO.readLong(rsm);
            if (fightId == -1L) {
                resultMessage = "载入战斗失败，fightID：-1";
            }
        }
    }

    // Button codes: 1-17 fixed buttons, 100/300/500 + cell for the left grid,
    // 1000/1300/1500 + cell for the right grid, 2000 + index for list items.
    public static int handleInput() {
        // Each frame in the editor, any text typed for the default count or for a cell's count is
        // applied first. Then the title list is requested or built. Then the press and release
        // cycle runs: in state 0 a press is matched to a code, and in state 2 the stored code is
        // acted on. It returns 0 when the back button is released, otherwise -1.
        if (screenMode == 0) {
            int currentCount = defaultSoldierCount;
            String input = BaseInput.getText(DEFAULT_SOLDIER_KEY, "" + currentCount);
            // Empty or non-digit input leaves the count unchanged. For example, "1500" sets it to
            // 1500, and "15a" is ignored.
            if (!input.equals("")) {
                if (BaseUtil.isDigital(input)) {
                    int newCount = BaseUtil.intValue(input);
                    defaultSoldierCount = newCount;
                }
            }

            if (soldierEditIndex >= 0) {
                // Values of 100 or more address the right grid. For example, 105 reads and writes
                // rightSoldierCounts[5], and 5 uses leftSoldierCounts[5].
                int count = soldierEditIndex >= 100 ? rightSoldierCounts[soldierEditIndex - 100] : leftSoldierCounts[soldierEditIndex];
                String soldierInput = BaseInput.getText(SOLDIER_NUM_KEY, "" + count);
                if (!soldierInput.equals("")) {
                    if (BaseUtil.isDigital(soldierInput)) {
                        int newCount = BaseUtil.intValue(soldierInput);
                        if (soldierEditIndex >= 100) {
                            rightSoldierCounts[soldierEditIndex - 100] = newCount;
                        } else {
                            leftSoldierCounts[soldierEditIndex] = newCount;
                        }
                    }
                }
            }

            // Called every frame, so the title cells appear as soon as RoleManager delivers the
            // list, with no need to reopen the tab.
            loadHeroList();

            int closeW = BaseRes.getResWidth(7925, 0);
            int closeH = BaseRes.getResHeight(7925, 0);

            int state = UtilAPI.runButtonSelect();
            if (state == 0) {
                // pickedButton is cleared on each idle frame. The fixed buttons are checked first
                // and the first match ends the chain. Each title slot's clear hotspot is tested
                // before the slot rect, because the two overlap at the slot's top-right corner.
                pickedButton = 0;
                if (BaseInput.isPointerAction(1, saveButtonRect[0], saveButtonRect[1], saveButtonRect[2], saveButtonRect[3])) {
                    UtilAPI.initButtonSelect(saveButtonRect[0], saveButtonRect[1], saveButtonRect[2], saveButtonRect[3]);
                    pickedButton = 1;
                }
                else if (BaseInput.isPointerAction(1, selectButtonRect[0], selectButtonRect[1], selectButtonRect[2], selectButtonRect[3])) {
                    UtilAPI.initButtonSelect(selectButtonRect[0], selectButtonRect[1], selectButtonRect[2], selectButtonRect[3]);
                    pickedButton = 2;
                }
                else if (BaseInput.isPointerAction(1, clearButtonRect[0], clearButtonRect[1], clearButtonRect[2], clearButtonRect[3])) {
                    UtilAPI.initButtonSelect(clearButtonRect[0], clearButtonRect[1], clearButtonRect[2], clearButtonRect[3]);
                    pickedButton = 3;
                }
                else if (BaseInput.isPointerAction(1, backButtonRect[0], backButtonRect[1], backButtonRect[2], backButtonRect[3])) {
                    UtilAPI.initButtonSelect(backButtonRect[0], backButtonRect[1], backButtonRect[2], backButtonRect[3]);
                    pickedButton = 4;
                }
                else if (BaseInput.isPointerAction(1, startButtonRect[0], startButtonRect[1], startButtonRect[2], startButtonRect[3])) {
                    UtilAPI.initButtonSelect(startButtonRect[0], startButtonRect[1], startButtonRect[2], startButtonRect[3]);
                    pickedButton = 5;
                }
                else if (commanderFightId != -1 && BaseInput.isPointerAction(1, commanderRect[0] + commanderRect[2] - closeW / 2, commanderRect[1] - closeH / 2, closeW, closeH)) {
                    UtilAPI.initButtonSelect(commanderRect[0] + commanderRect[2] - closeW / 2, commanderRect[1] - closeH / 2, closeW, closeH);
                    pickedButton = 15;
                }
                else if (BaseInput.isPointerAction(1, commanderRect[0], commanderRect[1], commanderRect[2], commanderRect[3])) {
                    UtilAPI.initButtonSelect(commanderRect[0], commanderRect[1], commanderRect[2], commanderRect[3]);
                    pickedButton = 13;
                }
                else if (deputyFightId != -1 && BaseInput.isPointerAction(1, deputyRect[0] + deputyRect[2] - closeW / 2, deputyRect[1] - closeH / 2, closeW, closeH)) {
                    UtilAPI.initButtonSelect(deputyRect[0] + deputyRect[2] - closeW / 2, deputyRect[1] - closeH / 2, closeW, closeH);
                    pickedButton = 16;
                }
                else if (BaseInput.isPointerAction(1, deputyRect[0], deputyRect[1], deputyRect[2], deputyRect[3])) {
                    UtilAPI.initButtonSelect(deputyRect[0], deputyRect[1], deputyRect[2], deputyRect[3]);
                    pickedButton = 14;
                }
                else {
                    // Tabs 0 to 4 map to codes 6, 7, 11, 12 and 17. This block has no early exit,
                    // so later matches for lists, controls or grid cells overwrite pickedButton.
                    for (int i = 0; i < tabRects.length; i++) {
                        int tabX = tabRects[i][0], tabY = tabRects[i][1], tabW = tabRects[i][2], tabH = tabRects[i][3];
                        if (BaseInput.isPointerAction(1, tabX, tabY, tabW, tabH)) {
                            UtilAPI.initButtonSelect(tabX, tabY, tabW, tabH);
                            pickedButton = new int[]{6, 7, 11, 12, 17}[i];
                            break;
                        }
                    }
                    // List cells on every tab use 2000 + index. Only the technology tab's defender
                    // row uses 2100 + index, which lets the release phase tell the rows apart.
                    if (tabIndex == TAB_SOLDIER) {
                        int soldierCount = soldierListCells.length;
                        for (int i = 0; i < soldierCount; i++) {
                            int[] cell = soldierListCells[i];
                            int cellX = cell[0];
                            int cellY = cell[1];
                            int cellW = cell[2];
                            int cellH = cell[3];
                            if (BaseInput.isPointerAction(1, cellX, cellY, cellW, cellH)) {
                                UtilAPI.initButtonSelect(cellX, cellY, cellW, cellH);
                                pickedButton = 2000 + i;
                                break;
                            }
                        }
                        // The two edit-mode checkboxes give codes 9 and 10, and the default count
                        // box gives 8. These exist only on the soldier tab.
                        for (int i = 0; i < 2; i++) {
                            int[] rect = countButtonRects[i];
                            int rx = rect[0], ry = rect[1], rw = rect[2], rh = rect[3];
                            if (BaseInput.isPointerAction(1, rx, ry, rw, rh)) {
                                UtilAPI.initButtonSelect(rx, ry, rw, rh);
                                if (i == 0) {
                                    pickedButton = 9;
                                } else {
                                    pickedButton = 10;
                                }
                                break;
                            }
                        }

                        if (BaseInput.isPointerAction(1, defaultCountRect[0], defaultCountRect[1], defaultCountRect[2], defaultCountRect[3])) {
                            UtilAPI.initButtonSelect(defaultCountRect[0], defaultCountRect[1], defaultCountRect[2], defaultCountRect[3]);
                            pickedButton = 8;
                        }
                    } else if (tabIndex == TAB_TACTIC) {
                        int skillCount = availableTactics.length;
                        for (int i = 0; i < skillCount; i++) {
                            int[] cell = skillCells[i];
                            int cellX = cell[0];
                            int cellY = cell[1];
                            int cellW = cell[2];
                            int cellH = cell[3];
                            if (BaseInput.isPointerAction(1, cellX, cellY, cellW, cellH)) {
                                UtilAPI.initButtonSelect(cellX, cellY, cellW, cellH);
                                pickedButton = 2000 + i;
                                break;
                            }
                        }
                    } else if (tabIndex == TAB_GENERAL) {
                        int catCount = categoryCells.length;
                        for (int i = 0; i < catCount; i++) {
                            int[] cell = categoryCells[i];
                            int cellX = cell[0];
                            int cellY = cell[1];
                            int cellW = cell[2];
                            int cellH = cell[3];
                            if (BaseInput.isPointerAction(1, cellX, cellY, cellW, cellH)) {
                                UtilAPI.initButtonSelect(cellX, cellY, cellW, cellH);
                                pickedButton = 2000 + i;
                                break;
                            }
                        }
                    } else if (tabIndex == TAB_TITLE) {
                        if (heroListCells != null) {
                            int lineupHeroCount = heroListCells.length;
                            for (int i = 0; i < lineupHeroCount; i++) {
                                int[] cell = heroListCells[i];
                                int cellX = cell[0];
                                int cellY = cell[1];
                                int cellW = cell[2];
                                int cellH = cell[3];
                                if (BaseInput.isPointerAction(1, cellX, cellY, cellW, cellH)) {
                                    UtilAPI.initButtonSelect(cellX, cellY, cellW, cellH);
                                    pickedButton = 2000 + i;
                                    break;
                                }
                            }
                        }
                    } else if (tabIndex == 4) {
                        int attCount = attackerCells.length;
                        for (int i = 0; i < attCount; i++) {
                            int[] cell = attackerCells[i];
                            int cellX = cell[0];
                            int cellY = cell[1];
                            int cellW = cell[2];
                            int cellH = cell[3];
                            if (BaseInput.isPointerAction(1, cellX, cellY, cellW, cellH)) {
                                UtilAPI.initButtonSelect(cellX, cellY, cellW, cellH);
                                pickedButton = 2000 + i;
                                break;
                            }
                        }

                        int defCount = defenderCells.length;
                        for (int i = 0; i < defCount; i++) {
                            int[] cell = defenderCells[i];
                            int cellX = cell[0];
                            int cellY = cell[1];
                            int cellW = cell[2];
                            int cellH = cell[3];
                            if (BaseInput.isPointerAction(1, cellX, cellY, cellW, cellH)) {
                                UtilAPI.initButtonSelect(cellX, cellY, cellW, cellH);
                                pickedButton = 2000 + i + 100;
                                break;
                            }
                        }
                    }
                    // The grid code depends on the tab: 100, 300 or 500 plus the cell for the left
                    // grid, and 1000, 1300 or 1500 plus the cell for the right grid. On the title
                    // and technology tabs grid presses set no code.
                    int soldierGridCount = soldierGridCells.length;
                    for (int i = 0; i < soldierGridCount; i++) {
                        int[] cell = soldierGridCells[i];
                        int cellX = cell[0];
                        int cellY = cell[1];
                        int cellW = cell[2];
                        int cellH = cell[3];
                        if (tabIndex == TAB_SOLDIER) {
                            if (BaseInput.isPointerAction(1, cellX, cellY, cellW, cellH)) {
                                UtilAPI.initButtonSelect(cellX, cellY, cellW, cellH);
                                pickedButton = 100 + i;
                                break;
                            }
                        } else if (tabIndex == TAB_TACTIC) {
                            if (BaseInput.isPointerAction(1, cellX, cellY, cellW, cellH)) {
                                UtilAPI.initButtonSelect(cellX, cellY, cellW, cellH);
                                pickedButton = 300 + i;
                                break;
                            }
                        } else if (tabIndex == TAB_GENERAL) {
                            if (BaseInput.isPointerAction(1, cellX, cellY, cellW, cellH)) {
                                UtilAPI.initButtonSelect(cellX, cellY, cellW, cellH);
                                pickedButton = 500 + i;
                                break;
                            }
                        }
                    }

                    int rightGridCount = rightGridCells.length;
                    for (int i = 0; i < rightGridCount; i++) {
                        int[] cell = rightGridCells[i];
                        int cellX = cell[0];
                        int cellY = cell[1];
                        int cellW = cell[2];
                        int cellH = cell[3];
                        if (tabIndex == TAB_SOLDIER) {
                            if (BaseInput.isPointerAction(1, cellX, cellY, cellW, cellH)) {
                                UtilAPI.initButtonSelect(cellX, cellY, cellW, cellH);
                                pickedButton = 1000 + i;
                                break;
                            }
                        } else if (tabIndex == TAB_TACTIC) {
                            if (BaseInput.isPointerAction(1, cellX, cellY, cellW, cellH)) {
                                UtilAPI.initButtonSelect(cellX, cellY, cellW, cellH);
                                pickedButton = 1300 + i;
                                break;
                            }
                        } else if (tabIndex == TAB_GENERAL) {
                            if (BaseInput.isPointerAction(1, cellX, cellY, cellW, cellH)) {
                                UtilAPI.initButtonSelect(cellX, cellY, cellW, cellH);
                                pickedButton = 1500 + i;
                                break;
                            }
                        }
                    }

                }
            } else if (state == 2) {
                // The release phase acts on the code stored at press time. Most actions keep
                // screenMode 0; codes 1, 2 and 5 switch it to the save dialog, load dialog or
                // battle wait.
                if (pickedButton == 1) {
                    initSaveDialog();
                    screenMode = 1;
                } else if (pickedButton == 2) {
                    initLoadDialog();
                    screenMode = 2;
                } else if (pickedButton == 3) {
                    // Clearing empties the title ids, commanders, soldier types, tactics and army
                    // flags of both sides, and resets the slot label. Counts keep their values but
                    // are no longer shown once the type is -1.
                    savedSlotCount = 0;
                    commanderFightId = -1;
                    for (int i = 0; i < leftSoldierTypes.length; i++) {
                        commanderTypes[i] = -1;
                        leftSoldierTypes[i] = -1;
                        leftTactics[i] = -1;
                    }
                    deputyFightId = -1;
                    for (int i = 0; i < rightSoldierTypes.length; i++) {
                        rightCommanders[i] = -1;
                        rightSoldierTypes[i] = -1;
                        rightTactics[i] = -1;
                    }
                    for (int i = 0; i < leftHeroFlags.length; i++) {
                        leftHeroFlags[i] = -1;
                    }
                    for (int i = 0; i < rightHeroFlags.length; i++) {
                        rightHeroFlags[i] = -1;
                    }
                    return -1;
                } else if (pickedButton == 4) {
                    return 0;
                } else if (pickedButton == 5) {
                    startBattle();
                    screenMode = 3;
                }
                else if (pickedButton == 6) {
                    tabIndex = TAB_SOLDIER;
                    selectedIndex = 0;
                } else if (pickedButton == 7) {
                    tabIndex = TAB_TACTIC;
                    selectedIndex = 0;
                }
                else if (pickedButton == 8) {
                    // Opens the system text entry prefilled with the current default count. The
                    // typed value is read back through DEFAULT_SOLDIER_KEY at the top of this
                    // method on later frames.
                    BaseInput.showText(DEFAULT_SOLDIER_KEY, "默认上场兵数", "" + defaultSoldierCount, 0, 0, 4, 1, false);
                }
                else if (pickedButton == 9) {
                    // Switching edit mode also drops any pending count edit, so a later text
                    // result is no longer applied to a cell.
                    editMode = 0;
                    soldierEditIndex = -1;
                } else if (pickedButton == 10) {
                    editMode = 1;
                    soldierEditIndex = -1;
                } else if (pickedButton == 11) {
                    tabIndex = TAB_GENERAL;
                    selectedIndex = 0;
                } else if (pickedButton == 12) {
                    tabIndex = TAB_TITLE;
                    selectedIndex = 0;
                } else if (pickedButton == 13) {
                    // Outside the title tab the first tap only switches to it and selects the
                    // first title; a second tap assigns the highlighted title.
                    if (tabIndex == TAB_TITLE) {
                        long[] titleIds = valneRen.gameHD.RoleManager.NICKNAME_ID;
                        if (titleIds != null) {
                            // Title ids are long in RoleManager but are kept as int here, in the
                            // request and in the save record.
                            commanderFightId = (int) titleIds[selectedIndex];
                        }
                    } else {
                        tabIndex = TAB_TITLE;
                        selectedIndex = 0;
                    }
                } else if (pickedButton == 14) {
                    // Same two-step behaviour as the left title slot: outside the title tab it
                    // only switches tabs, and on it the highlighted title goes into the right
                    // slot.
                    if (tabIndex == TAB_TITLE) {
                        long[] titleIds = valneRen.gameHD.RoleManager.NICKNAME_ID;
                        if (titleIds != null) {
                            deputyFightId = (int) titleIds[selectedIndex];
                        }
                    } else {
                        tabIndex = TAB_TITLE;
                        selectedIndex = 0;
                    }
                } else if (pickedButton == 15) {
                    commanderFightId = -1;
                } else if (pickedButton == 16) {
                    deputyFightId = -1;
                } else if (pickedButton == 17) {
                    tabIndex = 4;
                    selectedIndex = -1;
                } else if (pickedButton >= 2000) {
                    // On the technology tab a tap toggles that army type between off (-1) and its
                    // type id. For example, code 2101 gives selectedIndex 101 and toggles
                    // rightHeroFlags[1] between -1 and 18. On other tabs the tap only sets the
                    // highlight.
                    selectedIndex = pickedButton - 2000;
                    if (tabIndex == 4) {
                        if (selectedIndex < 100) {
                            if (leftHeroFlags[selectedIndex] >= 0) {
                                leftHeroFlags[selectedIndex] = -1;
                            } else {
                                leftHeroFlags[selectedIndex] = typeIds[selectedIndex];
                            }
                        } else {
                            int defIndex = selectedIndex - 100;
                            if (rightHeroFlags[defIndex] >= 0) {
                                rightHeroFlags[defIndex] = -1;
                            } else {
                                rightHeroFlags[defIndex] = typeIds[defIndex];
                            }
                        }
                    }
                } else if (pickedButton >= 1000) {
                    // The ranges are tested from the highest down so each code lands in one
                    // branch. For example, 1305 is below 1500 but at least 1300, so it sets
                    // rightTactics[5] to the highlighted tactic, and only while the tactic tab is
                    // active.
                    if (pickedButton >= 1500) {
                        int gridIndex = pickedButton - 1500;
                        if (tabIndex == TAB_GENERAL) {
                            rightCommanders[gridIndex] = categoryIds[selectedIndex];
                        }
                    } else if (pickedButton >= 1300) {
                        int gridIndex = pickedButton - 1300;
                        if (tabIndex == TAB_TACTIC) {
                            rightTactics[gridIndex] = availableTactics[selectedIndex];
                        }
                    } else {
                        int gridIndex = pickedButton - 1000;
                        if (tabIndex == TAB_SOLDIER) {
                            // editMode 0 places the highlighted soldier type with the default
                            // count. editMode 1 opens a count entry only for a cell that already
                            // has a soldier, and records it as gridIndex + 100 so the typed value
                            // goes to the right side.
                            if (editMode == 0) {
                                rightSoldierTypes[gridIndex] = availableSoldierIds[selectedIndex];
                                rightSoldierCounts[gridIndex] = defaultSoldierCount;
                            } else if (rightSoldierTypes[gridIndex] >= 0) {
                                soldierEditIndex = gridIndex + 100;
                                BaseInput.showText(SOLDIER_NUM_KEY, "设置上场兵数", "" + rightSoldierCounts[gridIndex], 0, 0, 4, 1, false);
                            }
                        }
                    }
                } else if (pickedButton >= 100) {
                    // Left grid codes, ordered as on the right side: 500 and up sets a category,
                    // 300 and up a tactic, 100 and up a soldier or count edit.
                    if (pickedButton >= 500) {
                        int gridIndex = pickedButton - 500;
                        if (tabIndex == TAB_GENERAL) {
                            commanderTypes[gridIndex] = categoryIds[selectedIndex];
                        }
                    } else if (pickedButton >= 300) {
                        int gridIndex = pickedButton - 300;
                        if (tabIndex == TAB_TACTIC) {
                            leftTactics[gridIndex] = availableTactics[selectedIndex];
                        }
                    } else {
                        int gridIndex = pickedButton - 100;
                        if (tabIndex == TAB_SOLDIER) {
                            if (editMode == 0) {
                                leftSoldierTypes[gridIndex] = availableSoldierIds[selectedIndex];
                                leftSoldierCounts[gridIndex] = defaultSoldierCount;
                            } else if (leftSoldierTypes[gridIndex] >= 0) {
                                soldierEditIndex = gridIndex;
                                BaseInput.showText(SOLDIER_NUM_KEY, "设置上场兵数", "" + leftSoldierCounts[gridIndex], 0, 0, 4, 1, false);
                            }
                        }
                    }
                }
            }
        } else if (screenMode == 1) {
            int result = updateSaveDialog();
            if (result == 0) {
                screenMode = 0;
            }
        } else if (screenMode == 2) {
            int result = updateLoadDialog();
            if (result == 0) {
                screenMode = 0;
            }
        } else if (screenMode == 3) {
            int result = checkBattleResult();
            if (result == 0) {
                screenMode = 0;
            }
        }
        return -1;
    }

    /**
     * Same press and release cycle as the editor. A press on a slot stores that slot as
     * savePickIndex, a press outside the dialog stores 100, and the release acts on it. Saving
     * writes the current formation into the slot and returns 0, which closes the dialog.
     */
    public static int updateSaveDialog() {
        int state = UtilAPI.runButtonSelect();
        if (state == 0) {
            savePickIndex = 0;

            int[] dialogRect = saveDialogRect;
            // a press inside the dialog, or nowhere on screen, checks the slots; any other press closes
            if (BaseInput.isPointerAction(1, dialogRect[0], dialogRect[1], dialogRect[2], dialogRect[3])
                    || !BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
                for (int i = 0; i < saveSlotRects.length; i++) {
                    int[] rect = saveSlotRects[i];
                    if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
                        UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
                        savePickIndex = i + 1;
                    }
                }
                return -1;
            }
            UtilAPI.initButtonSelect(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            // The marker 100 sets up the whole screen as the pressed area, so releasing it closes
            // the dialog without saving.
            savePickIndex = 100;
        } else if (state == 2) {

            if (savePickIndex == 100) {
                return 0;
            } else if (savePickIndex >= 1) {
                int index = savePickIndex - 1;
                saveFormations(
                    index,
                    commanderFightId,
                    commanderTypes,
                    leftSoldierTypes,
                    leftSoldierCounts,
                    leftTactics,
                    leftHeroFlags,
                    deputyFightId,
                    rightCommanders,
                    rightSoldierTypes,
                    rightSoldierCounts,
                    rightTactics,
                    rightHeroFlags
                );
                // The 1-based slot number becomes the label shown above the save button.
                savedSlotCount = savePickIndex;
                UtilAPI.initComBigTip("保存成功", 1);
                return 0;
            }
        }
        return -1;
    }

    /**
     * Mirrors updateSaveDialog, but releasing on a used slot copies that slot into the editor. The
     * dialog stays open after a load; only an outside press returns 0 to close it.
     */
    public static int updateLoadDialog() {
        int state = UtilAPI.runButtonSelect();
        if (state == 0) {
            loadPickIndex = 0;

            int[] dialogRect = loadDialogRect;
            // a press inside the dialog, or nowhere on screen, checks the slots; any other press closes
            if (BaseInput.isPointerAction(1, dialogRect[0], dialogRect[1], dialogRect[2], dialogRect[3])
                    || !BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
                for (int i = 0; i < loadSlotRects.length; i++) {
                    int[] rect = loadSlotRects[i];
                    if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
                        UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
                        loadPickIndex = i + 1;
                    }
                }
                return -1;
            }
            UtilAPI.initButtonSelect(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            loadPickIndex = 100;
        } else if (state == 2) {

            if (loadPickIndex == 100) {
                return 0;
            } else if (loadPickIndex >= 1) {
                int index = loadPickIndex - 1;
                // Empty slots, where slotYs is null, are ignored.
                if (slotYs[index] != null) {
                    commanderFightId = slotFightIds[index];
                    // The slot's own arrays are assigned, not copies. Later edits therefore also
                    // change the cached slot until loadSavedFormations replaces the cache; the
                    // store only changes when a save runs.
                    commanderTypes = slotXs[index];
                    leftSoldierTypes = slotYs[index];
                    leftSoldierCounts = slotWidths[index];
                    leftTactics = slotHeights[index];
                    leftHeroFlags = slotIds[index];
                    // slotCounts holds the right side's fight id, which loadSavedFormations read
                    // into it.
                    deputyFightId = slotCounts[index];
                    rightCommanders = subSlotXs[index];
                    rightSoldierTypes = subSlotYs[index];
                    rightSoldierCounts = subSlotWidths[index];
                    rightTactics = subSlotHeights[index];
                    rightHeroFlags = subSlotIds[index];
                    savedSlotCount = loadPickIndex;
                }
            }
        }
        return -1;
    }

    /**
     * Returns 0 to leave the wait, with the checks in priority order. First, the common tip has
     * been dismissed. Second, more than 20000 ms passed since the request; for example, a request
     * sent at time 1000 and still unanswered at 21001 shows the timeout tip. Third, a reply
     * arrived: the fight is entered when its id is positive, and any message is shown.
     */
    public static int checkBattleResult() {

        if (UtilAPI.runComTip() >= 0) {
            return 0;
        } else if (BaseUtil.getCurTime() - battleRequestTime > 20000L) {
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null), 1);
            return 0;
        } else if (responseTime > 0L) {
            if (resultCode == 0) {
                if (fightId > 0L) {
                    ArmyActionManage.enterFight(fightId, 4);
                }
                if (!resultMessage.equals("")) {
                    UtilAPI.initComBigTip(resultMessage, 1);
                }
                return 0;
            } else {
                UtilAPI.initComBigTip(resultMessage, 1);
                return 0;
            }
        }
        return -1;
    }

    /**
     * Builds heroListCells once RoleManager.NICKNAME_ID is available; until then the list is
     * requested at most every 10000 ms. heroListCache is set on success and never cleared here, so
     * the cells are built only once.
     */
    public static void loadHeroList() {
        if (heroListCache == null) {
            long[] heroList = valneRen.gameHD.RoleManager.NICKNAME_ID;
            if (heroList == null) {
                long time = BaseUtil.getCurTime();
                if (time - heroListRequestTime >= 10000L) {
                    heroListRequestTime = time;
                    valneRen.gameHD.RoleManager.setNickNameExport(2);
                    valneRen.gameHD.RoleManager.reqNicknameList(-100L, null);
                }
            } else {
                // The returned font height is discarded. The layout uses only the bottom panel and
                // the string widths.
                BasePaint.getFontHeight();
                int[] bpRect = bottomPanelRect;
                int bpx = bpRect[0], bpy = bpRect[1], bpw = bpRect[2];
                int heroCount = heroList.length;

                // Storing the array here, before building the cells, means this branch runs once
                // per non-null heroListCache.
                heroListCache = heroList;

                int stringWidth = 0;
                for (int i = 0; i < heroCount; i++) {
                    int textW = BasePaint.getStringWidth(valneRen.gameHD.RoleManager.NICKNAME_TILE[i]);
                    if (stringWidth < textW) {
                        stringWidth = textW;
                    }
                }
                int listX = bpx + 120 + 20;
                int listY = bpy + 10;
                int listW = bpw - (listX - bpx) - 10;

                // Title cells are 64 px tall and at least 64 px wide, widened to the longest title
                // plus 4. They start at the same list origin as the other tabs.
                int cellW = 64 > stringWidth ? 64 : stringWidth + 4;
                int cellH = 64;
                int gapX = 6;
                int gapY = 4;
                // With listW 986 and cellW 64, (986 + 6) / 70 gives 14 titles per line, so 30
                // titles need 3 lines at a 68 px row pitch.
                int perLineCount = (listW + gapX) / (cellW + gapX);
                int lineCount = heroCount / perLineCount + (heroCount % perLineCount != 0 ? 1 : 0);
                heroListCells = new int[heroCount][];
                for (int line = 0; line < lineCount; line++) {
                    for (int col = 0; col < perLineCount; col++) {
                        int index = line * perLineCount + col;
                        if (index < heroListCells.length) {
                            heroListCells[index] = new int[]{
                                    col * (cellW + gapX) + listX, listY + line * (cellH + gapY), cellW, cellH
                            };
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the given arrays into slot index, then rewrites every slot to record 1. The write
     * runs even when index is out of range, in which case it only rewrites the existing slots.
     */
    public static void saveFormations(int index, int leftFightId, int[] leftCommanders, int[] leftTypes,
            int[] leftCounts, int[] leftTacticIds, int[] leftFlags, int rightFightId, int[] rightCommanderIds,
            int[] rightTypes, int[] rightCounts, int[] rightTacticIds, int[] rightFlags) {
        // The slot arrays are loaded first when missing, so saving one slot does not wipe the
        // others in the store.
        if (slotYs == null) {
            loadSavedFormations();
        }
        BaseIO.openDos(SAVE_RMS_NAME);
        int slotTotal = slotYs.length;
        if (index < slotTotal) {
            slotFightIds[index] = leftFightId;
            slotXs[index] = leftCommanders;
            slotYs[index] = leftTypes;
            slotWidths[index] = leftCounts;
            slotHeights[index] = leftTacticIds;
            slotIds[index] = leftFlags;
            slotCounts[index] = rightFightId;
            subSlotXs[index] = rightCommanderIds;
            subSlotYs[index] = rightTypes;
            subSlotWidths[index] = rightCounts;
            subSlotHeights[index] = rightTacticIds;
            subSlotIds[index] = rightFlags;
        }
        // The slot total written is MAX_SLOTS, which is the length loadSavedFormations allocates.
        BaseIO.writeInt(SAVE_RMS_NAME, slotTotal);
        for (int i = 0; i < slotTotal; i++) {
            int savedFightId = slotFightIds[i];
            int[] savedCommanders = slotXs[i];
            int[] savedTypes = slotYs[i];
            int[] savedCounts = slotWidths[i];
            int[] savedTactics = slotHeights[i];
            int[] savedFlags = slotIds[i];
            int savedRightFightId = slotCounts[i];
            int[] savedRightCommanders = subSlotXs[i];
            int[] savedRightTypes = subSlotYs[i];
            int[] savedRightCounts = subSlotWidths[i];
            int[] savedRightTactics = subSlotHeights[i];
            int[] savedRightFlags = subSlotIds[i];
            // A slot is written as used exactly when its soldier type array is non-null, which is
            // the same test the dialogs use to colour slots yellow.
            boolean hasData = savedTypes != null;
            BaseIO.writeBoolean(SAVE_RMS_NAME, hasData);
            if (hasData) {
                BaseIO.writeInt(SAVE_RMS_NAME, savedFightId);
                // The cell loop runs over the soldier types' length and also indexes commanders,
                // counts and tactics, so all four arrays of a side must be at least that long.
                // Arrays from the 16-cell grids meet this.
                BaseIO.writeInt(SAVE_RMS_NAME, savedTypes.length);
                for (int j = 0; j < savedTypes.length; j++) {
                    BaseIO.writeInt(SAVE_RMS_NAME, savedCommanders[j]);
                    BaseIO.writeInt(SAVE_RMS_NAME, savedTypes[j]);
                    BaseIO.writeInt(SAVE_RMS_NAME, savedCounts[j]);
                    BaseIO.writeInt(SAVE_RMS_NAME, savedTactics[j]);
                }
                BaseIO.writeInt(SAVE_RMS_NAME, savedFlags.length);
                for (int j = 0; j < savedFlags.length; j++) {
                    BaseIO.writeInt(SAVE_RMS_NAME, savedFlags[j]);
                }
                BaseIO.writeInt(SAVE_RMS_NAME, savedRightFightId);
                BaseIO.writeInt(SAVE_RMS_NAME, savedRightTypes.length);
                for (int j = 0; j < savedRightTypes.length; j++) {
                    BaseIO.writeInt(SAVE_RMS_NAME, savedRightCommanders[j]);
                    BaseIO.writeInt(SAVE_RMS_NAME, savedRightTypes[j]);
                    BaseIO.writeInt(SAVE_RMS_NAME, savedRightCounts[j]);
                    BaseIO.writeInt(SAVE_RMS_NAME, savedRightTactics[j]);
                }
                BaseIO.writeInt(SAVE_RMS_NAME, savedRightFlags.length);
                for (int j = 0; j < savedRightFlags.length; j++) {
                    BaseIO.writeInt(SAVE_RMS_NAME, savedRightFlags[j]);
                }
            }
        }
        // The bytes are taken from the stream before it is closed, then written as record 1, which
        // replaces the previous save as a whole.
        byte[] data = BaseIO.dos2DataArray(SAVE_RMS_NAME);
        BaseIO.closeDos(SAVE_RMS_NAME);
        BaseIO.openRms(SAVE_RMS_NAME);
        BaseIO.setRecord(SAVE_RMS_NAME, 1, data);
        BaseIO.closeRms(SAVE_RMS_NAME);
    }
}
