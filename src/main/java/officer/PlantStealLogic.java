/*
 * Runs a page that lists other players in three tabbed groups and lets the user pick ripe plants
 * from the selected player's slots, either one slot or all at once. enterPage shows a connect tip
 * and requests the reap list. pollStart, called each frame, waits for that reply, builds the
 * layout with initLayout and then hands each frame to updateMain, while updateStage draws through
 * drawPage. loadRosters must fill the three roster groups before initLayout runs. Player plant
 * data arrives through readRosterResponse and readSlotResponse into a shared cache, which
 * selectPlant copies by reference into the slot arrays that drawPage renders and that updateMain
 * changes after pick replies.
 */
package officer;

import app.gamedata.GameDataTable;
import app.gamedata.SkillTable;
import app.gamedata.TimedTaskConfig;
import app.office.HubuProtocol;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;


/**
 * All state is static and shared by the request, reply-reading and per-frame methods, so only one
 * such page can be live at a time, and the reply readers write into the same arrays the drawer
 * reads.
 */
public class PlantStealLogic {
    /**
     * Holds stageInit while the reap-list connect tip runs and stageRunning once initLayout has
     * built the page; updateStage and pollStart both branch on it.
     */
    public static byte stage;
    /**
     * UI_PAGE accepts input; UI_PICK_SINGLE and UI_PICK_ALL wait for a pick reply while the
     * connect tip runs, and drawPage overlays that tip in both.
     */
    public static byte uiState;
    /**
     * Background box returned by UIHandler.NewUIMainBak, in the x, y, width, height order that
     * every rect here uses.
     */
    public static short[] screenRect;
    public static final String plantStealKey = "PlantSteal";
    /**
     * Index of the selected tab, which is also the group row of rosterIds and the other group
     * arrays currently shown.
     */
    public static int pageMode;
    public static short[] panelRect;
    public static short[] stealCountRect;
    /**
     * Five entries: x, y, width, height and then the button type that drawPage passes back to
     * drawButton.
     */
    public static short[] closeButtonRect;
    public static final String rosterKey = "plantSteal_roleList";
    public static short[] spareRect;
    /**
     * Shown as "count/limit" above the panel; the text is hidden while stealCount is negative.
     */
    public static int stealCount;
    public static int stealLimit;
    /**
     * The four Current arrays alias one group row and are swapped on a tab change;
     * rosterPlantCountsCurrent points at a rosterStealCounts row and rosterStealCountsCurrent at a
     * rosterPlantCounts row, so writes through them change the group arrays too.
     */
    public static long[] rosterIdsCurrent;
    public static String[] rosterNamesCurrent;
    public static byte[] rosterPlantCountsCurrent;
    public static byte[] rosterStealCountsCurrent;
    public static short[] plantPanelRect;
    /**
     * One x, y, width, height rect per plant slot of the selected player, rebuilt by selectPlant;
     * hit tests and drawing both use it.
     */
    public static short[][] slotRects;
    public static int plantLevel;
    /**
     * Id of the player whose plants are shown; both pick requests send it.
     */
    public static long selectedId;
    public static String selectedName;
    /**
     * Computed on the first draw after clearSelection nulls it, so it tracks the current title
     * bar.
     */
    public static short[] stealButtonRect;
    /**
     * The slot arrays below are the cache row's own arrays assigned by reference in selectPlant,
     * so marking slotStolenFlags also marks the matching recentSlotStolen row.
     */
    public static short[] slotUnlockLevels;
    /**
     * A value of zero or less marks an empty slot; drawPage and the pick checks skip such slots.
     */
    public static short[] slotPlantIds;
    public static short[] slotIconIds;
    /**
     * Absolute ripe time in milliseconds on the PageMain clock; zero or negative means already
     * ripe.
     */
    public static long[] slotHarvestTimes;
    public static short[] slotStageCounts;
    /**
     * Per slot a current and total pair shown once ripe; null for empty slots because
     * readRosterResponse never fills them.
     */
    public static short[][] slotProgress;
    public static boolean[] slotStolenFlags;
    /**
     * Survive tab changes and initLayout; loadRosters seeds them from TimedTaskConfig and each
     * pick writes the new count back.
     */
    public static int savedStealCount;
    public static int savedStealLimit;
    /**
     * Three groups, one per tab, indexed by pageMode and filled by loadRosters; the same player id
     * may appear in several groups.
     */
    public static long[][] rosterIds;
    public static String[][] rosterNames;
    public static byte[][] rosterStealCounts;
    public static byte[][] rosterPlantCounts;
    /**
     * The recent arrays are parallel rows of a player cache; a row is free while recentStealIds
     * holds 0, and readRosterResponse grows all of them together in steps of 10.
     */
    public static long[] recentStealTimes;
    /**
     * Ids of cached players; selectPlant, processPendingIds and both reply readers find rows with
     * BaseMath.isContains on this array.
     */
    public static long[] recentStealIds;
    public static int[] recentStealLevels;
    public static int[] recentStealPlantCounts;
    public static short[][] recentSlotUnlockLevels;
    public static short[][] recentSlotCounts;
    public static long[][] recentSlotTimes;
    public static short[][] recentSlotIds;
    public static short[][][] recentSlotPositions;
    public static boolean[][] recentSlotStolen;
    /**
     * Fixed queue of 100 player ids awaiting a plant-list request; a zero entry is a free slot.
     */
    public static long[] pendingStealIds;
    /**
     * Encodes the pressed control: -1 none, 0 pressed nothing, 1 close, 2 pick all, 10 plus a
     * roster row, 1000 plus a plant slot.
     */
    public static int pendingAction = -1;
    /**
     * Index of the highlighted roster row, not of a plant slot; -1 when the group is empty.
     */
    public static int selectedSlot = -1;
    /**
     * Each entry becomes one tab through LablePanel.addTab; its three entries match the three
     * roster groups loadRosters reads.
     */
    public static final short[][] pollTargets = new short[][]{{2352, 2352}, {12303, 12303}, {12304, 12304}};
    public static final byte stageInit = (byte)0;
    public static final byte stageRunning = (byte)1;
    public static final byte UI_PAGE = (byte)0;
    public static final byte UI_PICK_SINGLE = (byte)1;
    public static final byte UI_PICK_ALL = (byte)2;
    /**
     * Tab indices; drawPage shows stateSelf for an empty MODE_STEAL_ONE_KEY tab and stateEnemy for
     * any other empty tab.
     */
    public static final byte MODE_ONE_KEY = (byte)0;
    public static final byte MODE_STEAL_ONE_KEY = (byte)2;
    public static final int PAGE_TITLE_BAR = 25;
    public static final int PAGE_TITLE_GAP = 10;
    public static final int PAGE_RIGHT_MARGIN = 50;
    public static final int PAGE_BOTTOM_MARGIN = 80;
    public static final int ROSTER_PANEL_WIDTH = 120;
    public static final int ROSTER_PANEL_PADDING = 10;
    public static final int ROSTER_ROW_HEIGHT = 50;
    public static final int PLANT_PANEL_TOP_OFFSET = 70;
    public static final int PLANT_SLOT_SIZE = 100;
    public static final int PLANT_SLOT_HEIGHT = 50;
    public static final int PLANT_SLOT_SPACING = 60;
    public static final int PLANT_SLOT_OFFSET_X1 = 60;
    public static final int PLANT_SLOT_OFFSET_X2 = 120;
    /**
     * Cached plant data younger than this many milliseconds (one minute) is reused instead of
     * queueing a new request.
     */
    public static final int ACTIVE_WINDOW_MILLIS = 60000;
    public static final byte ACTION_CLOSE = (byte)1;
    public static final byte ACTION_PICK_ALL_CONFIRM = (byte)2;
    /**
     * Roster codes start at 10 and slot codes at 1000, so up to 990 rows fit without overlap;
     * roster counts are read as a byte.
     */
    public static final int ACTION_ROSTER_BASE = 10;
    public static final int ACTION_SLOT_BASE = 1000;
    /**
     * Players with Role level below this get a tip instead of a pick-all request.
     */
    public static final int STEAL_LEVEL_THRESHOLD = 5;

    /**
     * Queues a player id for processPendingIds, creating the queue on first use and keeping at
     * most one entry per id.
     */
    public static void addPendingStealId(long id) {
        if (pendingStealIds == null) {
            pendingStealIds = new long[100];
        }
        // isContains gives a negative index when the id is absent; only then is a slot claimed.
        int idx = BaseMath.isContains(id, pendingStealIds);
        if (idx < 0) {
            // Takes the first zero entry as free; queueing id 0 does nothing because it matches a
            // free entry.
            idx = BaseMath.isContains(0L, pendingStealIds);
            pendingStealIds[idx] = id;
        }
    }

    /**
     * Dropping slotPlantIds makes drawPage show the loading text and lets updateMain call
     * selectPlant again once cached data for the selected row exists; slotRects and
     * slotStolenFlags stay as they were.
     */
    public static void clearSelection() {
        plantLevel = 0;
        selectedId = 0L;
        selectedName = null;
        stealButtonRect = null;
        slotUnlockLevels = null;
        slotPlantIds = null;
        slotIconIds = null;
        slotHarvestTimes = null;
        slotStageCounts = null;
        slotProgress = null;
    }

    /**
     * Empties the player cache and the pending queue together, so no queued id outlives the data
     * it was meant to fetch.
     */
    public static void clearRecentCache() {
        recentStealIds = null;
        recentStealTimes = null;
        recentStealLevels = null;
        recentStealPlantCounts = null;
        recentSlotUnlockLevels = null;
        recentSlotCounts = null;
        recentSlotTimes = null;
        recentSlotIds = null;
        recentSlotPositions = null;
        recentSlotStolen = null;
        pendingStealIds = null;
    }

    /**
     * initLayout indexes rosterIds, so loadRosters must refill the groups after this before the
     * page is built.
     */
    public static void clearRoster() {
        rosterIds = null;
        rosterNames = null;
        rosterStealCounts = null;
        rosterPlantCounts = null;
    }

    /**
     * Zeroing the entry returns it to the free pool that addPendingStealId fills.
     */
    public static void removePendingStealId(long id) {
        if (pendingStealIds != null) {
            int idx = BaseMath.isContains(id, pendingStealIds);
            if (idx >= 0) {
                pendingStealIds[idx] = 0L;
            }
        }
    }

    /**
     * Stage 0 draws only the connect tip; stage 1 draws the full page.
     */
    public static void updateStage() {
        if (stage == (byte)0) {
            UtilAPI.drawComTip();
        } else if (stage == (byte)1) {
            drawPage();
        }
    }

    /**
     * Draws the frame, tab panel, pick counter, the clipped roster list, the selected player's
     * slots and the close button, reading only state set by initLayout, selectPlant and
     * updateMain.
     */
    public static void drawPage() {
        int lineHeight = UIHandler.FontH;
        long now = PageMain.getCurTime();
        valneRen.gameHD.UtilAPI.drawBox(screenRect[0], screenRect[1], screenRect[2], screenRect[3], 12281);
        LablePanel.draw(plantStealKey);
        // The counter text is right-aligned and bottom-aligned inside stealCountRect with a
        // 3-pixel inset.
        if (stealCount >= 0) {
            short countX = stealCountRect[0];
            short countY = stealCountRect[1];
            short countWidth = stealCountRect[2];
            short countHeight = stealCountRect[3];
            String countLeft = SentenceExtraction.getSentenceByTitle(2893, "re_今日已采摘他人", new String[][]{{"采摘次数", stealCount + "/" + stealLimit}});
            int txtX = countX + countWidth - BasePaint.getStringWidth(countLeft) - 3;
            int txtY = countY + countHeight - lineHeight - 3;
            UtilAPI.drawStokeText(countLeft, txtX, txtY, 1125928, 10452794, 0);
        }

        String stateMine = SentenceExtraction.getSentenceByTitle(2924, "di_已采摘", null);
        String stateEmpty = SentenceExtraction.getSentenceByTitle(2925, "di_未种植", null);
        String stateEnemy = SentenceExtraction.getSentenceByTitle(2927, "di_当前无可采摘君主", null);
        String stateSelf = SentenceExtraction.getSentenceByTitle(2928, "di_您的植物园未被采摘", null);
        // With no rows the whole list and slot area is replaced by a single message.
        int rosterCount = ItemList.getItemNum(rosterKey);
        if (rosterCount > 0) {
            short[] rosterBounds = ItemList.getPosInfo(rosterKey);
            int rosterX = rosterBounds[0];
            int rosterY = rosterBounds[1];
            int rosterWidth = rosterBounds[2];
            int rosterHeight = rosterBounds[3];
            int rosterScroll = rosterBounds[4];

            UtilAPI.drawBox(31, rosterX - ROSTER_PANEL_PADDING / 2, rosterY - ROSTER_PANEL_PADDING / 2,
                    rosterWidth + ROSTER_PANEL_PADDING, rosterHeight + ROSTER_PANEL_PADDING);

            // The clip is saved and restored so scrolled rows cannot paint outside the list box.
            int[] clipBefore = BasePaint.getClip();
            BasePaint.setClip(rosterX, rosterY, rosterWidth, rosterHeight);
            // Row height is element 5 of the list info divided evenly among the items, minus 2
            // pixels as a gap.
            int itemHeight = rosterBounds[5] / ItemList.getItemNum(rosterKey) - 2;
            int nameCount = rosterNamesCurrent.length;
            for (int i = 0; i < rosterCount && i < nameCount; i++) {
                int itemY = ItemList.getItemPos(rosterKey, i) - rosterScroll;
                // Rows entirely above or below the visible area after scrolling are skipped.
                if (itemY < rosterHeight && itemY + itemHeight > 0) {
                    itemY += rosterY;
                    if (selectedSlot == i) {
                        UtilAPI.drawBox(17, rosterX, itemY, rosterWidth, itemHeight);
                    } else {
                        UtilAPI.drawBox(5, rosterX, itemY, rosterWidth, itemHeight);
                    }

                    // A pressed row gets a second box drawn over its normal one.
                    if (pendingAction == ACTION_ROSTER_BASE + i) {
                        UtilAPI.drawBox(5, rosterX, itemY, rosterWidth, itemHeight);
                    }
                    String name = rosterNamesCurrent[i];
                    byte plantCount = rosterPlantCountsCurrent[i];
                    byte stealCountValue = rosterStealCountsCurrent[i];
                    int nameWidth = BasePaint.getStringWidth(name);
                    int nameX = rosterX + (rosterWidth - nameWidth) / 2;
                    // Centres a block of two text lines with a 2-pixel gap: the name, then the
                    // status line.
                    int nameY = itemY + (itemHeight - lineHeight * 2 - 2) / 2;
                    // Names wider than the row scroll through RollField, keyed per row so each
                    // keeps its own scroll position.
                    if (nameWidth > rosterWidth) {
                        RollField.draw("plantSteal_" + i, name, rosterX, nameY, rosterWidth, true, 0xCCCCCC);
                    } else {
                        BasePaint.setColor(0xCCCCCC);
                        BasePaint.drawString(name, nameX, nameY, 0);
                    }
                    // Reads as picked/planted, since plantCount comes from the picked array and
                    // stealCountValue from the planted array.
                    String statusText = stateMine + (int) plantCount + "/" + (int) stealCountValue;
                    if (stealCountValue == 0) {
                        statusText = stateEmpty;
                    }

                    BasePaint.setColor(65280);
                    // Green while something is left to pick; grey once picked count reaches the
                    // planted count.
                    if (plantCount >= stealCountValue) {
                        BasePaint.setColor(8421504);
                    }
                    int statusX = rosterX + (rosterWidth - BasePaint.getStringWidth(statusText)) / 2;
                    int statusY = nameY + lineHeight + 2;
                    BasePaint.drawString(statusText, statusX, statusY, 0);
                }
            }
            BasePaint.setClip(clipBefore[0], clipBefore[1], clipBefore[2], clipBefore[3]);

            short[] plantRect = plantPanelRect;
            short plantX = plantRect[0];
            short plantY = plantRect[1];
            short plantWidth = plantRect[2];
            short plantHeight = plantRect[3];
            UtilAPI.drawBox(31, plantX, plantY, plantWidth, plantHeight);

            // Until selectPlant has filled the slot data a loading line stands in for the slots.
            if (slotPlantIds == null || slotRects == null || slotRects.length <= 0) {
                String loading = SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null);
                UtilAPI.drawStokeText(loading, plantX + (plantWidth - BasePaint.getStringWidth(loading)) / 2, plantY + 100, 13421772, 0, 0);
            } else {
                String title = SentenceExtraction.getSentenceByTitle(2926, "re_种植园", new String[][]{{"名称", selectedName}});
                int titleX = plantX + 2;
                int titleY = plantY + 2;
                int titleWidth = plantWidth - 4;
                int titleHeight = lineHeight + 16;
                UtilAPI.drawBox(5, titleX, titleY, titleWidth, titleHeight);

                int textX = titleX + 10;
                int textY = titleY + (titleHeight - lineHeight) / 2;
                int textColor = 13421772;
                int textStyle = 0;
                int bg = 0;
                UtilAPI.drawStokeText(title, textX, textY, textColor, textStyle, bg);

                // The pick-all button sits at the right of the title bar, 2 pixels from its edge
                // and vertically centred.
                if (stealButtonRect == null) {
                    int btnType = 49;
                    int btnWidth = UtilAPI.getButtonWidth(btnType);
                    int btnHeight = UtilAPI.getButtonHeight(btnType);
                    int btnRight = 2;
                    stealButtonRect = new short[]{(short) (titleX + titleWidth - btnWidth - btnRight),
                            (short) (titleY + (titleHeight - btnHeight) / 2), (short) btnWidth, (short) btnHeight};
                }
                UtilAPI.drawButton(stealButtonRect[0], stealButtonRect[1], 49, stealButtonRect[2], 13021,
                        pendingAction == ACTION_PICK_ALL_CONFIRM);

                int slotCount = slotRects.length;
                for (int i = 0; i < slotCount; i++) {
                    short[] rect = slotRects[i];
                    int rectX = rect[0];
                    int rectY = rect[1];
                    int rectWidth = rect[2];
                    int rectHeight = rect[3];
                    BaseRes.drawPng(12356, rectX, rectY, 0);
                    // A pressed slot gets its background drawn a second time.
                    if (pendingAction >= ACTION_SLOT_BASE && pendingAction - ACTION_SLOT_BASE == i) {
                        BaseRes.drawPng(12356, rectX, rectY, 0);
                    }
                    short unlock = slotUnlockLevels[i];
                    // Slots needing a higher level than the owner's show a lock and the required
                    // level; an unlock level of -1 never exceeds a non-negative plantLevel, so
                    // such slots draw unlocked.
                    if (unlock > plantLevel) {
                        BaseRes.drawPng(10519, rectX + 37, rectY + 7, 0);
                        rectX += 40;
                        rectY += rectHeight - 8;
                        UtilAPI.drawBox(11, rectX, rectY, 20, 16);
                        int fontType = 6;
                        int fontW = UtilAPI.getNumW(fontType, unlock);
                        int fontH = UtilAPI.getNumH(fontType);
                        UtilAPI.drawNum(fontType, unlock, -1, rectX + (20 - fontW) / 2, rectY + (16 - fontH) / 2, true);
                    } else if (slotPlantIds[i] > 0) {
                        short iconId = slotIconIds[i];
                        if (iconId >= 0) {
                            int iconW = BaseRes.getResWidth(iconId, 0);
                            int iconH = BaseRes.getResHeight(iconId, 0);
                            int iconLeft = rectX + (rectWidth - iconW) / 2;
                            // The plant icon is centred horizontally and raised a quarter of its
                            // height above the slot top.
                            int iconTop = rectY - iconH / 4;
                            BaseRes.drawPng(iconId, iconLeft, iconTop, 0);
                        }
                        long remain = slotHarvestTimes[i] - now;
                        short stageCount = slotStageCounts[i];
                        // A negative remaining time means the plant is ripe, so the current/total
                        // pair is shown instead of a countdown.
                        if (remain < 0L) {
                            boolean stolen = slotStolenFlags[i];
                            short[] progress = slotProgress[i];
                            short current = progress[0];
                            short total = progress[1];
                            String progressText = "" + current + "/" + total;
                            int progressFont = 6;
                            // Font 5 marks an unpicked slot with more than half left: 6/10 gives
                            // 60 and uses font 5, while 5/10 gives 50 and keeps font 6.
                            if (!stolen && current * 100 / total > 50) {
                                progressFont = 5;
                            }
                            // Width is estimated as one digit width times the text length,
                            // including the separator.
                            int statusX = rectX + (rectWidth - UtilAPI.getNumW(progressFont) * progressText.length()) / 2;
                            int statusY = rectY + rectHeight + 1;
                            int advanceX = UtilAPI.drawNum(progressFont, progress[0], -1, statusX, statusY, true);
                            advanceX += UtilAPI.drawSign(11, progressFont, statusX + advanceX, statusY);
                            UtilAPI.drawNum(progressFont, progress[1], 2, statusX + advanceX, statusY, true);
                        } else {
                            int progressFont = 4;
                            // While growing, the stage count uses font 8 up to 40 and font 4
                            // above.
                            if (stageCount <= 40) {
                                progressFont = 8;
                            }
                            int statusW = UtilAPI.getNumW(progressFont, stageCount);
                            int statusH = UtilAPI.getNumH(progressFont) + 4;
                            int boxW = 28;
                            int statusX = rectX + (rectWidth - boxW) / 2;
                            int statusY = rectY + rectHeight - statusH + 4;
                            UtilAPI.drawBox(8, statusX, statusY, boxW, statusH);
                            UtilAPI.drawNum(progressFont, stageCount, -1, statusX + (boxW - statusW) / 2,
                                    statusY + (statusH - UtilAPI.getNumH(progressFont)) / 2, true);

                            // The remaining milliseconds become whole seconds for the time line
                            // under the count box.
                            long remainSec = remain / 1000L;
                            int timeFont = 6;
                            UtilAPI.drawTime(remainSec, timeFont, rectX + (rectWidth - UtilAPI.getTimeW(remainSec, timeFont)) / 2,
                                    statusY + statusH);
                        }
                    }
                }
            }
        } else {
            String mineText = stateSelf;
            if (pageMode != MODE_STEAL_ONE_KEY) {
                mineText = stateEnemy;
            }
            int mineX = panelRect[0] + (panelRect[2] - BasePaint.getStringWidth(mineText)) / 2;
            int mineY = panelRect[1] + 150;
            UtilAPI.drawStokeText(mineText, mineX, mineY, 13421772, 0, 0);
        }

        // closeButtonRect[4] supplies the button type stored by initLayout.
        UtilAPI.drawButton(closeButtonRect[0], closeButtonRect[1], closeButtonRect[4], closeButtonRect[2], 2547,
                pendingAction == ACTION_CLOSE);

        if (uiState == UI_PICK_SINGLE || uiState == UI_PICK_ALL) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * Starts a visit: shows a non-retrying connect tip, requests the first reap list, returns to
     * stageInit and empties the roster and player cache so no data from an earlier visit is shown.
     */
    public static void enterPage() {
        String text = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
        UtilAPI.initComConnectTip(text);
        UtilAPI.setIsTimeoutRetip(false);
        UtilAPI.setIsTip(false);
        HubuProtocol.requestReapList(0);
        stage = stageInit;
        clearRoster();
        clearRecentCache();
    }

    /**
     * Builds every rect, the tab panel and the roster list from the current screen, then shows the
     * first group with its first row selected.
     */
    public static void initLayout() {
        short[] screen = UIHandler.NewUIMainBak();
        screenRect = screen;

        // The panel is inset 25 pixels left and 10 below the title area, and its size shrinks by
        // fixed right and bottom margins.
        panelRect = new short[]{
                (short) (screen[0] + PAGE_TITLE_BAR),
                (short) (screen[1] + UIHandler.MainBak_DrawSY_None + PAGE_TITLE_GAP),
                (short) (screenRect[2] - PAGE_RIGHT_MARGIN),
                (short) (screenRect[3] - UIHandler.MainBak_DrawSY_None - PAGE_BOTTOM_MARGIN)
        };

        LablePanel.destory(plantStealKey);
        LablePanel.newLablePanel(plantStealKey, panelRect);
        for (int i = 0; i < pollTargets.length; i++) {
            short[] item = pollTargets[i];
            LablePanel.addTab(plantStealKey, item, "", false, (byte) 44);
        }
        pageMode = MODE_ONE_KEY;

        // The counter box starts 300 pixels into the panel and 15 above it, spanning the rest of
        // the panel width.
        stealCountRect = new short[]{
                (short) (panelRect[0] + 300),
                (short) (panelRect[1] - 15),
                (short) (panelRect[2] - 300),
                (short) 50
        };

        int btnType = 40;
        int btnW = UtilAPI.getButtonWidth(btnType);
        int btnH = UtilAPI.getButtonHeight(btnType);
        // The close button sits 12 pixels below the panel, right-aligned with a 10-pixel margin.
        closeButtonRect = new short[]{
                (short) (panelRect[0] + panelRect[2] - btnW - 10),
                (short) (panelRect[1] + panelRect[3] + 12),
                (short) btnW,
                (short) btnH,
                (short) btnType
        };

        // The roster list is 120 pixels wide and begins 50 pixels below the panel top.
        short listX = (short) (panelRect[0] + ROSTER_PANEL_PADDING);
        short listY = (short) (panelRect[1] + 50);
        short listWidth = ROSTER_PANEL_WIDTH;
        short listHeight = (short) (panelRect[3] - 50 - ROSTER_PANEL_PADDING);
        ItemList.destroy(rosterKey);
        ItemList.newItemList(rosterKey, new short[]{listX, listY, listWidth, listHeight});

        // The slot panel starts right of the list plus padding on both sides, 140 pixels into the
        // panel.
        plantPanelRect = new short[]{
                (short) (panelRect[0] + ROSTER_PANEL_PADDING + ROSTER_PANEL_WIDTH + ROSTER_PANEL_PADDING),
                (short) (listY - 5),
                (short) (panelRect[2] - 150),
                (short) (listHeight + ROSTER_PANEL_PADDING)
        };

        pendingAction = -1;
        selectedSlot = -1;
        pageMode = MODE_ONE_KEY;
        stealCount = savedStealCount;
        stealLimit = savedStealLimit;
        // Rosters must already be loaded here; a null rosterIds after clearRoster would fail.
        rosterIdsCurrent = rosterIds[MODE_ONE_KEY];
        rosterNamesCurrent = rosterNames[MODE_ONE_KEY];
        rosterPlantCountsCurrent = rosterStealCounts[MODE_ONE_KEY];
        rosterStealCountsCurrent = rosterPlantCounts[MODE_ONE_KEY];
        resetRosterStorage();

        // The first row's id is queued so processPendingIds fetches its plants.
        if (rosterIdsCurrent.length > 0) {
            selectedSlot = 0;
            addPendingStealId(rosterIdsCurrent[0]);
        } else {
            selectedSlot = -1;
        }
        // Clearing runs last so the slot area waits for fresh cache data instead of keeping an
        // earlier player's slots.
        clearSelection();
    }

    /**
     * Reads three roster groups in tab order from the named file and seeds the saved pick counter
     * and limit from TimedTaskConfig.
     */
    public static void loadRosters(String fileName) {
        savedStealCount = TimedTaskConfig.kind;
        savedStealLimit = TimedTaskConfig.reqLevel;
        rosterIds = new long[3][];
        rosterNames = new String[3][];
        rosterStealCounts = new byte[3][];
        rosterPlantCounts = new byte[3][];
        for (int group = 0; group < 3; group++) {
            // Each group is a count byte followed, per row, by a long id, a UTF name, the picked
            // byte and the planted byte.
            byte count = BaseIO.readByte(fileName);
            long[] ids = new long[count];
            String[] names = new String[count];
            byte[] steals = new byte[count];
            byte[] plants = new byte[count];
            for (int i = 0; i < count; i++) {
                ids[i] = BaseIO.readLong(fileName);
                names[i] = BaseIO.readUTF(fileName);
                steals[i] = BaseIO.readByte(fileName);
                plants[i] = BaseIO.readByte(fileName);
            }
            rosterIds[group] = ids;
            rosterNames[group] = names;
            rosterStealCounts[group] = steals;
            rosterPlantCounts[group] = plants;
        }
    }

    /**
     * Shows the cached plant data of one player; if the id is not cached nothing changes and the
     * previous slot arrays stay in place.
     */
    public static void selectPlant(long id) {
        int idx = BaseMath.isContains(id, recentStealIds);
        if (idx >= 0) {
            selectedId = id;
            // The name falls back to an empty string when the player is not in the current group.
            int rosterIdx = BaseMath.isContains(id, rosterIdsCurrent);
            if (rosterIdx >= 0) {
                selectedName = rosterNamesCurrent[rosterIdx];
            } else {
                selectedName = "";
            }

            plantLevel = recentStealLevels[idx];
            slotUnlockLevels = recentSlotUnlockLevels[idx];
            // recentSlotCounts holds plant ids, stored there by readRosterResponse.
            short[] slotIds = recentSlotCounts[idx];
            slotPlantIds = slotIds;
            slotHarvestTimes = recentSlotTimes[idx];
            slotStageCounts = recentSlotIds[idx];
            slotProgress = recentSlotPositions[idx];
            slotStolenFlags = recentSlotStolen[idx];

            int count = slotIds.length;
            slotIconIds = new short[count];
            for (int i = 0; i < count; i++) {
                // Each plant id is looked up in SkillTable to find its icon frame; -1 means no
                // icon is drawn.
                int skillIdx = BaseMath.isContains(slotPlantIds[i], SkillTable.ids);
                if (skillIdx >= 0) {
                    slotIconIds[i] = SkillTable.iconFrames[skillIdx];
                } else {
                    slotIconIds[i] = -1;
                }
            }

            short panelX = plantPanelRect[0];
            short panelY = plantPanelRect[1];
            short panelWidth = plantPanelRect[2];
            slotRects = new short[count][];
            int[] xs = new int[count];
            // At least two slots are required, since the first two offsets are written
            // unconditionally.
            int[] ys = new int[count];
            // first two slots are fixed, the rest follow in columns of three
            xs[0] = 0;
            xs[1] = PLANT_SLOT_SPACING;
            ys[0] = PLANT_SLOT_SPACING;
            ys[1] = 0;
            // Slot 2 lands at (60, 120), slot 3 at (120, 60), slot 4 at (180, 0) and slot 5 at
            // (180, 120), each later group shifting right by 120.
            for (int i = 2; i < count; i++) {
                int row = (i - 2) / 3;
                int col = (i - 2) % 3;
                xs[i] = PLANT_SLOT_OFFSET_X1 * (row * 2 + 1) + PLANT_SLOT_SPACING * col;
                ys[i] = PLANT_SLOT_OFFSET_X2 - PLANT_SLOT_SPACING * col;
            }
            // A 460-pixel-wide block is centred in the panel, starting 70 pixels below its top.
            int centerX = panelX + (panelWidth - 460) / 2;
            int startY = panelY + PLANT_PANEL_TOP_OFFSET;
            for (int i = 0; i < count; i++) {
                int rectX = centerX + xs[i];
                int rectY = startY + ys[i];
                slotRects[i] = new short[]{(short) rectX, (short) rectY, PLANT_SLOT_SIZE, PLANT_SLOT_HEIGHT};
            }
        }
    }

    /**
     * Rebuilds the list with one 50-pixel item per name so item count and names stay in step, then
     * focuses the first item.
     */
    public static void resetRosterStorage() {
        if (rosterNamesCurrent != null) {
            ItemList.delAllItem(rosterKey);
            for (int i = 0; i < rosterNamesCurrent.length; i++) {
                ItemList.addItem(rosterKey, ROSTER_ROW_HEIGHT);
            }
            ItemList.setFocus(rosterKey, 0);
        }
    }

    /**
     * Per-frame entry point; returns 0 on a cancelled tip, a failed reap list or a confirmed
     * close, and -1 to keep going.
     */
    public static int pollStart() {
        if (stage == stageInit) {
            // While the connect tip runs, a 0 from runComTip ends the page without a reply.
            int state = UtilAPI.runComTip();
            if (state == 0) {
                return 0;
            }
            // A positive receive time marks that the reap-list reply has arrived; a negative
            // result shows the server message and leaves.
            if (HubuProtocol.reapListReceivedTime > 0L) {
                if (HubuProtocol.reapListResult < 0) {
                    UtilAPI.initColorArrayFontTip(HubuProtocol.reapListMessage, 1);
                    return 0;
                }
                // The layout is built only after the reply, because initLayout reads the rosters
                // loaded from it.
                initLayout();
                stage = stageRunning;
            }
        } else if (stage == stageRunning) {
            int result = updateMain();
            if (result == 0) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Handles one frame of input and pick replies for the current uiState and always returns -1,
     * except when a pressed close button is released.
     */
    public static int updateMain() {
        if (uiState == UI_PAGE) {
            // The frame's own close button returns to the previous page right away, apart from the
            // in-page close action.
            if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
                PageMain.invokeReturn();
            }
            // While any tip is up, input is held back and only the tip runs.
            if (UtilAPI.isHaveTip()) {
                UtilAPI.runComTip();
                return -1;
            }

            // Sends at most one queued plant-list request each frame, before the selection check
            // below.
            processPendingIds();

            // After clearSelection or a first load, the selected row's data is shown as soon as
            // its cache row exists.
            if (slotPlantIds == null && recentStealIds != null && selectedSlot >= 0) {
                long selected = rosterIdsCurrent[selectedSlot];
                int cacheIdx = BaseMath.isContains(selected, recentStealIds);
                if (cacheIdx >= 0) {
                    selectPlant(selected);
                }
            }

            LablePanel.run(plantStealKey, 2);
            byte newMode = (byte) LablePanel.getSelectIdx(plantStealKey);
            // A tab change swaps in that group's rows, resets the counter from the saved value and
            // selects the first row, reusing cache rows under a minute old or queueing a fetch
            // otherwise.
            if (pageMode != newMode) {
                pageMode = newMode;
                stealCount = savedStealCount;
                stealLimit = savedStealLimit;
                rosterIdsCurrent = rosterIds[newMode];
                rosterNamesCurrent = rosterNames[newMode];
                rosterPlantCountsCurrent = rosterStealCounts[newMode];
                rosterStealCountsCurrent = rosterPlantCounts[newMode];

                resetRosterStorage();
                if (rosterNamesCurrent.length > 0) {
                    clearSelection();
                    selectedSlot = 0;
                    long id = rosterIdsCurrent[0];
                    boolean reuse = false;
                    if (recentStealIds != null) {
                        int idx = BaseMath.isContains(id, recentStealIds);
                        if (idx >= 0 && BaseUtil.getCurTime() - recentStealTimes[idx] < ACTIVE_WINDOW_MILLIS) {
                            reuse = true;
                        }
                    }
                    if (reuse) {
                        selectPlant(id);
                    } else {
                        addPendingStealId(rosterIdsCurrent[selectedSlot]);
                    }
                } else {
                    clearSelection();
                    selectedSlot = -1;
                }
            } else {
                // runButtonSelect gives 0 when no press is in progress, so new presses are
                // detected, and 2 when a press has been released.
                int popState = UtilAPI.runButtonSelect();
                if (popState == 0) {
                    // Cleared to 0 first so a press that hits nothing leaves no stale action.
                    pendingAction = 0;
                    short[] closeRect = closeButtonRect;
                    if (BaseInput.isPointerAction(1, closeRect[0], closeRect[1], closeRect[2], closeRect[3])) {
                        UtilAPI.initButtonSelect(closeButtonRect[0], closeButtonRect[1], closeButtonRect[2], closeButtonRect[3]);
                        pendingAction = ACTION_CLOSE;
                    } else {
                        if (ItemList.getItemNum(rosterKey) > 0) {
                            int idx = ItemList.runItemList(rosterKey, 2);
                            // runItemList reports a tapped row as -100 minus its index, so -103
                            // becomes row 3 and action 13.
                            if (idx <= -100) {
                                pendingAction = ACTION_ROSTER_BASE + (-idx - 100);
                            }
                        }
                        if (slotRects != null && slotPlantIds != null) {
                            int count = slotRects.length;
                            for (int i = 0; i < count; i++) {
                                short[] rect = slotRects[i];
                                short rx = rect[0];
                                short ry = rect[1];
                                short rw = rect[2];
                                short rh = rect[3];
                                if (BaseInput.isPointerAction(1, rx, ry, rw, rh)) {
                                    UtilAPI.initButtonSelect(rx, ry, rw, rh);
                                    pendingAction = ACTION_SLOT_BASE + i;
                                    break;
                                }
                            }
                            if (stealButtonRect != null
                                    && BaseInput.isPointerAction(1, stealButtonRect[0], stealButtonRect[1], stealButtonRect[2], stealButtonRect[3])) {
                                UtilAPI.initButtonSelect(stealButtonRect[0], stealButtonRect[1], stealButtonRect[2], stealButtonRect[3]);
                                pendingAction = ACTION_PICK_ALL_CONFIRM;
                            }
                            // Returning here skips nothing else, since the remaining branches
                            // handle releases only.
                            return -1;
                        }
                    }
                } else if (popState == 2) {
                    // Close, pick all and slot codes are tested before roster codes, because slot
                    // codes of 1000 and more also pass the roster check.
                    if (pendingAction == ACTION_CLOSE) {
                        pendingAction = -1;
                        BaseInput.clearState();
                        return 0;
                    }
                    if (pendingAction == ACTION_PICK_ALL_CONFIRM) {
                        pendingAction = -1;
                        // Below the level threshold only a tip is shown and no request is sent;
                        // uiState still switches so the tip runs in UI_PICK_ALL.
                        if (Role.getLevel() < STEAL_LEVEL_THRESHOLD) {
                            String msg = SentenceExtraction.getSentenceByTitle(3310, "re_一键采摘金钻提示",
                                    new String[][]{{"dengji", STEAL_LEVEL_THRESHOLD + ""}});
                            UtilAPI.initComTip(msg);
                            UtilAPI.setIsTip(false);
                        } else {
                            String text = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
                            UtilAPI.initComConnectTip(text);
                            UtilAPI.setIsTimeoutRetip(false);
                            UtilAPI.setIsTip(false);
                            HubuProtocol.requestPlantPickAll(selectedId);
                        }
                        uiState = UI_PICK_ALL;
                    } else if (pendingAction >= ACTION_SLOT_BASE) {
                        // A single pick is sent only for a planted slot whose harvest time is zero
                        // or already passed.
                        int slotIndex = pendingAction - ACTION_SLOT_BASE;
                        if (slotPlantIds[slotIndex] > 0L) {
                            long harvestTime = slotHarvestTimes[slotIndex];
                            if (harvestTime == 0L || (harvestTime > 0L && harvestTime - PageMain.getCurTime() <= 0L)) {
                                String text = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
                                UtilAPI.initComConnectTip(text);
                                UtilAPI.setIsTimeoutRetip(false);
                                UtilAPI.setIsTip(false);
                                HubuProtocol.requestPlantPick(slotIndex, selectedId);
                                uiState = UI_PICK_SINGLE;
                            }
                        }
                    } else if (pendingAction >= ACTION_ROSTER_BASE) {
                        // Choosing the already-selected row does nothing; a new row clears the
                        // slots and reuses a fresh cache row or queues a fetch.
                        int rosterIndex = pendingAction - ACTION_ROSTER_BASE;
                        if (selectedSlot != rosterIndex) {
                            selectedSlot = rosterIndex;
                            clearSelection();
                            long id = rosterIdsCurrent[selectedSlot];
                            boolean reuse = false;
                            if (recentStealIds != null) {
                                int idx = BaseMath.isContains(id, recentStealIds);
                                if (idx >= 0 && BaseUtil.getCurTime() - recentStealTimes[idx] < ACTIVE_WINDOW_MILLIS) {
                                    reuse = true;
                                }
                            }
                            if (reuse) {
                                selectPlant(id);
                            } else {
                                addPendingStealId(rosterIdsCurrent[selectedSlot]);
                            }
                        }
                    }
                    // Any release ends the press and clears input so it is not read again next
                    // frame.
                    pendingAction = -1;
                    BaseInput.clearState();
                }
            }
        } else if (uiState == UI_PICK_SINGLE) {
            // A 0 from the tip means it was dismissed, so the page returns without waiting for the
            // reply.
            int state = UtilAPI.runComTip();
            if (state == 0) {
                uiState = UI_PAGE;
            } else if (HubuProtocol.plantPickReceivedTime > 0L) {
                // The reply message is shown whatever the result, then selectPlant points the slot
                // arrays back at the cache row.
                UtilAPI.initColorArrayFontTip(HubuProtocol.plantPickMessage, 1);
                uiState = UI_PAGE;
                selectPlant(selectedId);
                if (HubuProtocol.plantPickResult == 0) {
                    int plantIndex = HubuProtocol.plantIndex;
                    // The reported slot index is checked against the slot count before being
                    // marked picked.
                    if (plantIndex < slotStolenFlags.length) {
                        slotStolenFlags[plantIndex] = true;
                    }
                    int stolenCount = 0;
                    int plantCount = 0;
                    for (int i = 0; i < slotStolenFlags.length; i++) {
                        if (slotStolenFlags[i]) {
                            stolenCount++;
                        }
                        if (slotPlantIds[i] > 0) {
                            plantCount++;
                        }
                    }
                    // Picked and planted totals are written to the current row and then to every
                    // group holding the same player, so other tabs agree.
                    int idx = BaseMath.isContains(selectedId, rosterIdsCurrent);
                    if (idx >= 0) {
                        rosterPlantCountsCurrent[idx] = (byte) stolenCount;
                        rosterStealCountsCurrent[idx] = (byte) plantCount;
                    }
                    // When selectPlant found the row, slotStolenFlags is that same array, so this
                    // second mark changes nothing more.
                    idx = BaseMath.isContains(selectedId, recentStealIds);
                    if (idx >= 0 && recentSlotStolen[idx] != null && plantIndex < recentSlotStolen[idx].length) {
                        recentSlotStolen[idx][plantIndex] = true;
                    }
                    for (int group = 0; group < rosterIds.length; group++) {
                        long[] ids = rosterIds[group];
                        for (int i = 0; i < ids.length; i++) {
                            if (ids[i] == selectedId) {
                                rosterStealCounts[group][i] = (byte) stolenCount;
                                rosterPlantCounts[group][i] = (byte) plantCount;
                            }
                        }
                    }
                    // The counter rises by one only while below the limit, and is stored in
                    // savedStealCount and TimedTaskConfig.kind, which loadRosters reads back.
                    if (stealCount < stealLimit) {
                        stealCount++;
                        savedStealCount = stealCount;
                        TimedTaskConfig.kind = stealCount;
                    }
                }
            }
        } else if (uiState == UI_PICK_ALL) {
            // Mirrors UI_PICK_SINGLE but marks every slot index listed in pickedPlants.
            int state = UtilAPI.runComTip();
            if (state == 0) {
                uiState = UI_PAGE;
            } else if (HubuProtocol.plantPickAllReceivedTime > 0L) {
                UtilAPI.initColorArrayFontTip(HubuProtocol.plantPickAllMessage, 1);
                uiState = UI_PAGE;
                // Reselecting before marking makes slotStolenFlags the cache array that the loop
                // below marks, so the totals count the new picks.
                selectPlant(selectedId);
                if (HubuProtocol.plantPickAllResult == 0) {
                    int idx = BaseMath.isContains(selectedId, recentStealIds);
                    if (idx >= 0 && recentSlotStolen[idx] != null) {
                        int[] picked = HubuProtocol.pickedPlants;
                        int pickedLen = (picked == null) ? 0 : picked.length;
                        // pickedPlants may be null, which counts as zero picks.
                        for (int i = 0; i < pickedLen; i++) {
                            recentSlotStolen[idx][HubuProtocol.pickedPlants[i]] = true;
                        }
                    }
                    int stolenCount = 0;
                    int plantCount = 0;
                    for (int i = 0; i < slotStolenFlags.length; i++) {
                        if (slotStolenFlags[i]) {
                            stolenCount++;
                        }
                        if (slotPlantIds[i] > 0) {
                            plantCount++;
                        }
                    }
                    idx = BaseMath.isContains(selectedId, rosterIdsCurrent);
                    if (idx >= 0) {
                        rosterPlantCountsCurrent[idx] = (byte) stolenCount;
                        rosterStealCountsCurrent[idx] = (byte) plantCount;
                    }
                    for (int group = 0; group < rosterIds.length; group++) {
                        long[] ids = rosterIds[group];
                        for (int i = 0; i < ids.length; i++) {
                            if (ids[i] == selectedId) {
                                rosterStealCounts[group][i] = (byte) stolenCount;
                                rosterPlantCounts[group][i] = (byte) plantCount;
                            }
                        }
                    }
                    // pickedCount is added only when the counter was below the limit before the
                    // addition.
                    if (stealCount < stealLimit) {
                        stealCount += HubuProtocol.pickedCount;
                        savedStealCount = stealCount;
                        TimedTaskConfig.kind = stealCount;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Scans the queue for the first id without cache data younger than a minute, requests that
     * player's plant list and stops; ids with fresh data are dropped on the way.
     */
    public static void processPendingIds() {
        if (pendingStealIds != null) {
            long now = BaseUtil.getCurTime();
            // The scan runs only when playerPlantListSentTime is zero or more than 10000 ms older
            // than now.
            if (HubuProtocol.playerPlantListSentTime == 0L || now - HubuProtocol.playerPlantListSentTime > 10000L) {
                int count = pendingStealIds.length;
                for (int i = 0; i < count; i++) {
                    long id = pendingStealIds[i];
                    if (id > 0L) {
                        boolean active = false;
                        if (recentStealIds != null) {
                            int idx = BaseMath.isContains(id, recentStealIds);
                            if (idx >= 0 && now - recentStealTimes[idx] < ACTIVE_WINDOW_MILLIS) {
                                active = true;
                            }
                        }
                        // A requested id stays queued until a reply reader removes it, so it is
                        // asked for again if no reply comes.
                        if (!active) {
                            HubuProtocol.requestPlayerPlantList(id);
                            return;
                        }
                        pendingStealIds[i] = 0L;
                    }
                }
            }
        }
    }

    /**
     * Reads one slot record for a cached player and stores it in that player's cache row, marking
     * the slot picked; players not in the cache are only removed from the queue.
     */
    public static void readSlotResponse(long userId, int slotIndex, String fileName) {
        short plantId = BaseIO.readShort(fileName);
        long now = PageMain.getCurTime();
        // Unused fields are still read so the file position stays aligned with the record layout.
        BaseIO.readInt(fileName);
        // A positive value becomes absolute by adding now; zero or negative is kept as read, which
        // drawPage treats as ripe.
        long endExtra = BaseIO.readInt(fileName);
        if (endExtra > 0) {
            endExtra = endExtra + now;
        }
        short[] stateAB = new short[]{BaseIO.readShort(fileName), BaseIO.readShort(fileName)};
        // This byte goes into recentSlotIds, which selectPlant exposes as the stage count.
        byte flag = BaseIO.readByte(fileName);
        BaseIO.readInt(fileName);
        BaseIO.readInt(fileName);
        BaseIO.readShort(fileName);
        BaseIO.readInt(fileName);
        BaseIO.readShort(fileName);
        // slotIndex must lie within that player's slot arrays.
        int idx = BaseMath.isContains(userId, recentStealIds);
        if (idx >= 0) {
            recentSlotCounts[idx][slotIndex] = plantId;
            recentSlotTimes[idx][slotIndex] = endExtra;
            recentSlotPositions[idx][slotIndex] = stateAB;
            recentSlotIds[idx][slotIndex] = flag;
            recentSlotStolen[idx][slotIndex] = true;
        }
        removePendingStealId(userId);
    }

    /**
     * Reads one player's full plant list, turns unlock data and remaining times into drawable
     * values, and stores them in a cache row stamped with the current time.
     */
    public static void readRosterResponse(String fileName) {
        long playerId = BaseIO.readLong(fileName);
        byte level = BaseIO.readByte(fileName);
        byte unlockCount = BaseIO.readByte(fileName);
        // Header order is player id, owner level, a count stored as recentStealPlantCounts, then
        // the slot count, all before the slot records.
        int slotCount = BaseIO.readByte(fileName);
        short[] unlockLevels = new short[slotCount];
        short[] slotPlantIds = new short[slotCount];
        long[] harvestTimes = new long[slotCount];
        short[] stageCounts = new short[slotCount];
        short[][] progress = new short[slotCount][];
        boolean[] stolen = new boolean[slotCount];

        // The two tables are read at the same index, so they must be equally long.
        short[] unlockAttr = GameDataTable.getAttrValues();
        short[] unlockLevel = GameDataTable.getExtraValues();
        for (int i = 0; i < slotCount; i++) {
            byte unlocked = BaseIO.readByte(fileName);
            short unlockTarget = -1;
            // The unlock level is the smallest attribute value among entries whose extra value
            // exceeds the slot's byte: with extras {1,2,3}, attributes {5,10,15} and byte 1 it
            // becomes 10; with none it stays -1.
            for (int idx = 0; idx < unlockLevel.length; idx++) {
                short targetLevel = unlockAttr[idx];
                if (unlockLevel[idx] > unlocked) {
                    if (unlockTarget == -1 || targetLevel < unlockTarget) {
                        unlockTarget = targetLevel;
                    }
                }
            }
            unlockLevels[i] = unlockTarget;

            short plantId = BaseIO.readShort(fileName);
            slotPlantIds[i] = plantId;
            // An empty slot's record ends after its plant id, leaving its other fields at default
            // values.
            if (plantId <= 0) {
                continue;
            }

            BaseIO.readInt(fileName);
            long now = PageMain.getCurTime();
            // Seconds become milliseconds, and a positive value is made absolute on the PageMain
            // clock that drawPage compares against.
            long remain = BaseIO.readInt(fileName) * 1000L;
            if (remain > 0L) {
                remain += now;
            }
            harvestTimes[i] = remain;

            short[] pos = new short[]{BaseIO.readShort(fileName), BaseIO.readShort(fileName)};
            progress[i] = pos;
            stageCounts[i] = BaseIO.readByte(fileName);
            BaseIO.readInt(fileName);
            BaseIO.readInt(fileName);
            BaseIO.readShort(fileName);
            BaseIO.readInt(fileName);
            BaseIO.readShort(fileName);
            // The last field of each planted slot is its picked flag.
            stolen[i] = BaseIO.readBoolean(fileName);
        }

        // Row 0 is used when the cache is created; otherwise the player's existing row, then the
        // first free row, then a new row after growing.
        int index = 0;
        if (recentStealIds == null) {
            int add = 10;
            recentStealIds = new long[add];
            recentStealTimes = new long[add];
            recentStealLevels = new int[add];
            recentStealPlantCounts = new int[add];
            recentSlotUnlockLevels = new short[add][];
            recentSlotCounts = new short[add][];
            recentSlotTimes = new long[add][];
            recentSlotIds = new short[add][];
            recentSlotPositions = new short[add][][];
            recentSlotStolen = new boolean[add][];
        } else {
            index = BaseMath.isContains(playerId, recentStealIds);
            if (index < 0) {
                index = BaseMath.isContains(0L, recentStealIds);
                if (index < 0) {
                    // With all 10 rows taken, the new player gets row 10 and every parallel array
                    // grows to 20 with old rows copied.
                    index = recentStealIds.length;
                    int newSize = index + 10;
                    long[] ids = new long[newSize];
                    long[] times = new long[newSize];
                    int[] levels = new int[newSize];
                    int[] plantCounts = new int[newSize];
                    short[][] unlocks = new short[newSize][];
                    short[][] counts = new short[newSize][];
                    long[][] harvest = new long[newSize][];
                    short[][] ids2 = new short[newSize][];
                    short[][][] pos = new short[newSize][][];
                    boolean[][] stolenArr = new boolean[newSize][];
                    for (int i = 0; i < index; i++) {
                        ids[i] = recentStealIds[i];
                        times[i] = recentStealTimes[i];
                        levels[i] = recentStealLevels[i];
                        plantCounts[i] = recentStealPlantCounts[i];
                        unlocks[i] = recentSlotUnlockLevels[i];
                        counts[i] = recentSlotCounts[i];
                        harvest[i] = recentSlotTimes[i];
                        ids2[i] = recentSlotIds[i];
                        pos[i] = recentSlotPositions[i];
                        stolenArr[i] = recentSlotStolen[i];
                    }
                    recentStealIds = ids;
                    recentStealTimes = times;
                    recentStealLevels = levels;
                    recentStealPlantCounts = plantCounts;
                    recentSlotUnlockLevels = unlocks;
                    recentSlotCounts = counts;
                    recentSlotTimes = harvest;
                    recentSlotIds = ids2;
                    recentSlotPositions = pos;
                    recentSlotStolen = stolenArr;
                }
            }
        }

        recentStealIds[index] = playerId;
        // This BaseUtil timestamp is what the one-minute freshness checks compare against.
        recentStealTimes[index] = BaseUtil.getCurTime();
        recentStealLevels[index] = level;
        recentStealPlantCounts[index] = unlockCount;
        recentSlotUnlockLevels[index] = unlockLevels;
        recentSlotCounts[index] = slotPlantIds;
        recentSlotTimes[index] = harvestTimes;
        recentSlotIds[index] = stageCounts;
        recentSlotPositions[index] = progress;
        recentSlotStolen[index] = stolen;
        // Storing the row and then dequeueing the id stops processPendingIds from requesting this
        // player again.
        removePendingStealId(playerId);
    }
}
