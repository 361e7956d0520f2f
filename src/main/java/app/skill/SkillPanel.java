/*
 * Runs a skill-list screen and its sub-screens as a state machine held entirely in static fields.
 * updateState sends input to the handler for currentState and switches state from the codes that
 * handler returns, while drawCurrentPage paints the view for the same state, sometimes layering an
 * overlay on the grid. initSkillLayout, initBookLayout and initStrategyLayout compute rectangles
 * from UIHandler's panel geometry, reload their parallel data arrays (loadSkills, loadBooks) and
 * rebuild a named CommandList group and scrolling InfoPanel. The draw and input methods read those
 * rectangles, arrays and named groups, so the matching init must run before either is used.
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
import valneRen.data.SceneData;
import ui.commander.CommanderMansionPage;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

/**
 * Every member is static, so this screen's state is shared and survives between openings until one
 * of the init methods rebuilds it.
 */
public class SkillPanel {

    /**
     * Names of the CommandList group and InfoPanel behind the main grid; initSkillLayout creates
     * and destroys them, and drawSkillList and handleMainInput look them up, all by these exact
     * strings.
     */
    public static String COMMAND_SKILL_SELECT = "SKILLLIST_COMMMAND";
    public static String INFO_SKILL_SELECT = "SKILLLIST_INFOPANEL";

    /**
     * Has no initializer, so it is 0, which matches currentState's default and makes the main grid
     * the starting state; these constants are not final.
     */
    public static int STATE_MAIN;
    public static int STATE_LOADING = 1;
    public static int STATE_STRATEGY = 2;
    public static int STATE_EXP_USE = 3;
    public static int STATE_LOAD_DATA = 4;
    public static int STATE_BOOK = 5;
    public static int STATE_FIGHT_BOOK = 6;

    /**
     * Chooses both the view painted by drawCurrentPage and the handler run by updateState; holds
     * one of the STATE_* values 0 to 6.
     */
    public static int currentState;
    /**
     * Pressed control on the main view: -1 after layout, 0 when a press hit nothing, 1 book icon,
     * 2 unlock icon, 3, 4 and 5 the three bottom buttons; drawSkillList highlights from it and
     * handleMainInput maps it to a result code on release.
     */
    public static int selectedTab;
    /**
     * Becomes 1 once the grid's CommandList reports a hit on an item, so that the following
     * release opens that item; it also switches the list's run mode from 3 to 2.
     */
    public static int pendingOpen;
    /**
     * Index into skillIds of the grid item to open, taken from the CommandList selection when a
     * release confirms the pending item.
     */
    public static int selectedBook;

    /**
     * Parallel arrays filled by loadSkills, each sized to skillIds.length; grid item i reads slot
     * i of every array.
     */
    public static short[] skillIds;
    public static String[] skillNames;
    public static short[] heroIcons;
    public static short[] heroBadges;
    public static short[] heroCounts;
    public static int[] starMax;
    public static int[] starFilled;
    public static int[] heroLevels;
    public static int[] heroCapacity;
    public static int[] progressCur;
    public static int[] progressMax;
    /**
     * Per-item status set by loadSkills: 0 learned, -2 learned with enough material for the next
     * level, 1 not learned, 2 not learned but enough material to unlock.
     */
    public static byte[] heroStates;
    /**
     * Sum from GameDataLoader.totalCounts and the number of items whose heroCounts is positive;
     * both are shown in the footer.
     */
    public static int bookTotal;
    public static int learnedCount;

    /**
     * unlockIconRect is rebuilt on each drawSkillList call because its x depends on a text width,
     * while bookIconRect is fixed by initSkillLayout.
     */
    public static short[] footerRect;
    public static short[] unlockIconRect;
    public static short[] bookIconRect;

    public static short[] listRect;
    public static short[] listClip;
    public static short[] firstTabRect;
    public static short[] secondTabRect;
    public static short[] thirdTabRect;
    /**
     * Grid columns (6) and the ceiling of items divided by columns, both set in initSkillLayout.
     */
    public static int columnsPerRow;
    public static int rowCount;

    public static short[] panelRect;
    public static short[] bottomRect;
    public static short[] commandTabRect;
    public static short[] infoTabRect;
    public static short[] bookListRect;
    /**
     * Pressed tab on the book list: -1 after layout, 0 nothing, 1 command tab, 2 info tab;
     * commandOption plays the same role there that pendingOpen plays on the main grid.
     */
    public static int selectedCommand;
    public static int commandOption;
    public static int bookColumns;
    /**
     * Number of rows in the book grid, computed by ceiling division in initBookLayout.
     */
    public static int bookPageCount;
    public static short[] bookIds;
    public static String[] bookNames;
    public static short[] bookIcons;
    public static short[] bookStacks;
    public static short[] bookRequired;
    public static int[] bookStars;
    /**
     * subPageListState keeps its default 0 and subPageBookState is 1, so subPageState chooses
     * between the book grid and BookPage.
     */
    public static int subPageState;
    public static int subPageListState;
    public static int subPageBookState = 1;
    public static String bookCommandKey = "SKILLbook_COMMMAND";
    public static String bookInfoKey = "SKILLbook_INFOPANEL";

    public static short[] expPanelRect;
    public static short[] expPromptRect;
    public static short[] expButtonRect;
    public static short[] bookButtonRect;
    public static short[] upgradeTabRect;
    public static short[] learnTabRect;
    /**
     * Pressed control on the strategy panel: -1 after layout, 0 nothing, 1 upgrade tab, 2 exp
     * button, 3 book button, 4 learn tab.
     */
    public static int strategySelect;
    /**
     * Strategy sub-state; drawStrategyPage compares it against the same literal values 0 to 4 that
     * these constants name.
     */
    public static int strategyState;
    public static final int STATE_NONE = 0;
    public static final int STATE_SHOW = 1;
    public static final int STATE_CONFIRM = 2;
    public static final int STATE_BUY = 3;
    public static final int STATE_LEARN = 4;
    /**
     * 2 when learn mode was entered straight from the main grid through openStrategy, 1 when the
     * panel was opened through resetStrategy; the learn branch of updateStrategyPage reads it on
     * exit.
     */
    public static int strategyReturnState;
    /**
     * Experience amount fixed when the purchase tip is built, then sent by addZhanFaExp once the
     * player confirms.
     */
    public static int expGain;

    /**
     * Order matters in the layered states: the grid is drawn first and the sub-page second, so the
     * overlay paints on top of the grid.
     */
    public static void drawCurrentPage() {
        if (currentState == STATE_MAIN) {
            drawSkillList();
        } else if (currentState == STATE_LOADING) {
            drawSkillList();
            SkillPage.draw();
        } else if (currentState == STATE_STRATEGY) {
            drawSkillList();
            drawBookPage();
        } else if (currentState == STATE_EXP_USE) {
            drawStrategyPage();
        } else if (currentState == STATE_LOAD_DATA) {
            UtilAPI.drawComTip();
        } else if (currentState == STATE_BOOK) {
            BookPage.draw();
        } else if (currentState == STATE_FIGHT_BOOK) {
            BookFusionPage.paint();
        }
    }

    /**
     * Paints the background, the framed list, the three bottom buttons, the scrolled grid clipped
     * to listClip and the footer. While drawing, it writes each visible command's on-screen y back
     * into the CommandList, so hit-testing follows the scroll.
     */
    public static void drawSkillList() {
        int fontH = BasePaint.getFontHeight();
        short[] rect = panelRect;
        valneRen.gameHD.UtilAPI.drawCommonBak(rect[0], rect[1], rect[2], rect[3], 12679);
        rect = listRect;
        int x = rect[0];
        int y = rect[1];
        int w = rect[2];
        int h = rect[3];
        // The caller's clip is saved here and restored after the image and again after the grid
        // loop, so the footer and later drawing are not cut off.
        int[] savedClip = BasePaint.getClip();
        BasePaint.setClip(x + 1, y + 1, w - 2, h - 2);
        // Centres the image inside the list box minus its one-pixel border on each side.
        BaseRes.drawPng(7966, x + 1 + (w - 2 - BaseRes.getResWidth(7966, 0)) / 2, y + 1 + (h - 2 - BaseRes.getResHeight(7966, 0)) / 2, 0);
        BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
        valneRen.gameHD.UtilAPI.drawBox(10, x, y, w, h);

        rect = firstTabRect;
        // Each button looks pressed when selectedTab equals the value handleMainInput gives it on
        // press: 3, 4 or 5.
        UtilAPI.drawButton(rect[0], rect[1], 40, rect[2], 2547, selectedTab == 3);
        rect = secondTabRect;
        UtilAPI.drawButton(rect[0], rect[1], 41, rect[2], 12737, selectedTab == 4);
        rect = thirdTabRect;
        UtilAPI.drawButton(rect[0], rect[1], 41, rect[2], 12821, selectedTab == 5);

        BasePaint.setColor(13879753);
        // Element 5 of the InfoPanel's position info serves as the vertical scroll offset and is
        // subtracted from every row's y.
        int scrollY = InfoPanel.getPosInfo(INFO_SKILL_SELECT)[5];
        String group = COMMAND_SKILL_SELECT;
        int itemCount = CommandList.getCmdNum(group);
        rect = listClip;
        BasePaint.setClip(rect[0], rect[1], rect[2], rect[3]);
        int clipBottom = rect[1] + rect[3];
        BasePaint.setColor(16777215);
        int row = 0;

        // row changes only at the start of a row; with 6 columns, items 0 to 5 are row 0 and items
        // 6 to 11 are row 1.
        for (int i = 0; i < itemCount; i++) {
            if (i > 0 && i % columnsPerRow == 0) {
                row = i / columnsPerRow;
            }
            // Rows are 137 px apart, starting 20 px below the clip top; row 2 with a scroll of 50
            // lands at top + 20 + 274 - 50 = top + 244.
            int itemY = rect[1] + 20 + 137 * row - scrollY;
            // Skips items whose top lies below the clip or whose 117 px cell ends above it;
            // skipped items keep the position stored earlier in the CommandList.
            if (itemY > clipBottom || itemY < rect[1] - 117) {
                continue;
            }

            // The x comes from the layout stored in initSkillLayout, and only the y is recomputed
            // for scrolling and written back.
            int itemX = CommandList.getGroupCmdPosX(group, CommandList.getCmdName(group, i));
            CommandList.setGroupCmdPos(group, CommandList.getCmdName(group, i), itemX, itemY);
            UtilAPI.drawBox(31, itemX, itemY, 86, 117);
            int stars = starMax[i];
            int starW = BaseRes.getResWidth(931, 0);
            // Centres the star row in the 86 px cell; 5 stars of 14 px give an offset of (86 - 70)
            // / 2 = 8.
            int startX = itemX + (86 - stars * starW) / 2;
            int starY = itemY + 8;
            for (int s = 0; s < stars; s++) {
                // The first starFilled stars use the filled image and the rest the empty one, so a
                // level-2 skill with 5 stars shows 2 filled and 3 empty.
                if (s < starFilled[i]) {
                    BaseRes.drawPng(930, startX, starY, 0);
                } else {
                    BaseRes.drawPng(931, startX, starY, 0);
                }
                startX += starW;
            }
            short icon = heroIcons[i];
            int iconW = BaseRes.getResWidth(icon, 0);
            int iconH = BaseRes.getResHeight(icon, 0);
            int iconX = itemX + (86 - iconW) / 2;
            int iconY = itemY + 25;
            BaseRes.drawPng(icon, iconX, iconY, 0);
            // The badge number sits at the icon's bottom-right corner and is drawn only for items
            // whose heroCounts is positive.
            if (heroCounts[i] > 0) {
                short badge = heroBadges[i];
                UtilAPI.drawNum(6, badge, -1, iconX + iconW - UtilAPI.getNumW(6, badge) - 1,
                        iconY + iconH - UtilAPI.getNumH(6), true);
            }
            int progressY = 0;
            short state = heroStates[i];
            // Positive states are the not-learned ones; they get a material bar, a dimmed cell and
            // a centred overlay image.
            if (state > 0) {
                progressY = iconY + iconH - 5;
                short[] clip = listClip;
                // The bar is drawn only when its y falls in a band from 15 px above the clip top
                // to 10 px above the clip bottom.
                if (progressY > clip[1] - 15 && progressY < clip[1] + clip[3] - 10) {
                    int cur = progressCur[i];
                    int max = progressMax[i];
                    int progressW = 0;
                    // The fill is a percentage: 30 of 40 gives 75, overflow is capped at 100, and
                    // a max of 0 leaves an empty bar.
                    if (max != 0) {
                        progressW = cur * 100 / max;
                        if (progressW > 100) {
                            progressW = 100;
                        }
                    }
                    UtilAPI.drawLoading2(iconX, progressY, iconW, progressW, 0);
                    UtilAPI.getNumH(6);
                    // The drawNum calls with false contribute only their returned widths; these
                    // plus one sign width give the width of "cur sign max", which is then centred
                    // under the icon.
                    int countW = 0;
                    countW += UtilAPI.drawNum(6, cur, -1, 0, 0, false);
                    countW += UtilAPI.drawNum(6, max, -1, 0, 0, false);
                    countW += UtilAPI.getNumW(6);
                    int countX = iconX + (iconW - countW) / 2;
                    int countY = progressY + 4;
                    // Draws the current count, the separator and the maximum left to right,
                    // advancing countX by each returned width.
                    countX += UtilAPI.drawNum(6, cur, -1, countX, countY, true);
                    UtilAPI.drawSign(11, 6, countX, countY);
                    countX += UtilAPI.getNumW(6);
                    UtilAPI.drawNum(6, max, -1, countX, countY, true);
                }
                BasePaint.fillAlphaRect(0, 0x32, itemX, itemY, 86, 117);
                int desireW = BaseRes.getResWidth(10519, 0);
                int desireH = BaseRes.getResHeight(10519, 0);
                BaseRes.drawPng(10519, iconX + (iconW - desireW) / 2,
                        iconY + (iconH - desireH) / 2, 0);
            } else {
                // Learned items are dimmed over the icon only, with a centred image, when
                // SceneData has a positive value or an entry for the id.
                long zhan = SceneData.getValueByCode(skillIds[i]);
                boolean unlocked = SceneData.containsCode(skillIds[i]);
                if (zhan > 0L || unlocked) {
                    BasePaint.fillAlphaRect(0, 0x32, iconX, iconY, iconW, iconH);
                    int iconSubW = BaseRes.getResWidth(12681, 0);
                    int iconSubH = BaseRes.getResHeight(12681, 0);
                    BaseRes.drawPng(12681, iconX + (iconW - iconSubW) / 2, iconY + (iconH - iconSubH) / 2, 0);
                }
            }

            // The absolute value matches both 2 and -2, the two states with enough material; the
            // marker straddles the cell's top-right corner.
            if (BaseMath.abs(heroStates[i]) == 2) {
                int tipW = BaseRes.getResWidth(10691, 0);
                int tipH = BaseRes.getResHeight(10691, 0);
                BaseRes.drawPng(10691, itemX + 86 - tipW / 2 - 5, itemY - tipH / 2 + 5, 0);
            }

            BasePaint.setColor(16777215);
            String name = skillNames[i];
            int nameW = BasePaint.getStringWidth(name);
            int textX = itemX + (86 - nameW) / 2;
            // The name sits 10 px above the cell bottom, but moves to 18 px below the bar when a
            // bar was drawn; progressY stays 0 for learned items.
            int textY = itemY + 117 - fontH - 10;
            if (progressY > 0) {
                textY = progressY + 18;
            }
            BasePaint.drawString(name, textX, textY, 0);
        }

        BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
        BasePaint.setColor(13879753);
        rect = footerRect;
        UtilAPI.drawBox(5, rect[0], rect[1], rect[2], rect[3]);
        int detailW = BaseRes.getResWidth(12655, 0);
        int detailH = BaseRes.getResHeight(12655, 0);
        rect = footerRect;
        int detailX = rect[0] + 15;
        int detailY = rect[1] + (rect[3] - detailH) / 2;
        BaseRes.drawPng(12655, detailX, detailY, 0);
        // Label fetched by sentence id with a fallback title, joined by a full-width colon to the
        // value from SceneData.getSaveTime.
        String detailText = SentenceExtraction.getSentenceByTitle(3157, "di_\u6218\u6cd5\u7ecf\u9a8c", null) + "\uff1a" + SceneData.getSaveTime();
        int detailTextW = BasePaint.getStringWidth(detailText);
        BasePaint.drawString(detailText, detailX + detailW,
                detailY + (detailH - fontH) / 2, 0);

        int unlockW = BaseRes.getResWidth(10246, 0);
        int unlockH = BaseRes.getResHeight(10246, 0);
        // The unlock icon follows the text by 10 px, so its rectangle changes with the text width;
        // handleMainInput hit-tests the rectangle from the last draw and skips it while it is
        // still null.
        int unlockX = detailX + detailW + detailTextW + 10;
        int unlockY = rect[1] + (rect[3] - unlockH) / 2;
        unlockIconRect = new short[]{(short) unlockX, (short) unlockY, (short) unlockW, (short) unlockH};
        // Shows the alternate image while the unlock icon is pressed (selectedTab 2); the book
        // icon does the same for selectedTab 1.
        BaseRes.drawPng(selectedTab == 2 ? 10247 : 10246, unlockX, unlockY, 0);

        // Learned count over the grid's command count, for example 7/30, centred in the footer.
        String learnText = SentenceExtraction.getSentenceByTitle(3156, "di_\u5df2\u4e60\u5f97\u6218\u6cd5", null) + "\uff1a" +
                learnedCount + "/" + itemCount;
        int learnW = BasePaint.getStringWidth(learnText);
        rect = footerRect;
        BasePaint.drawString(learnText, rect[0] + (rect[2] - learnW) / 2,
                rect[1] + (rect[3] - fontH) / 2, 0);

        String bookText = SentenceExtraction.getSentenceByTitle(3155, "di_\u5175\u4e66", null) + "\uff1a" + bookTotal;
        int bookW = BasePaint.getStringWidth(bookText);
        // Right-aligns the book label so it ends 10 px left of the book icon.
        int bookTextX = bookIconRect[0] - bookW - 10;
        BasePaint.drawString(bookText, bookTextX, rect[1] + (rect[3] - fontH) / 2, 0);
        int bookIcon = selectedTab == 1 ? 10247 : 10246;
        BaseRes.drawPng(bookIcon, bookIconRect[0], bookIconRect[1], 0);
    }

    /**
     * Draws the book grid: 56x56 cells in bookColumns columns with rows 101 px apart, scrolled by
     * its InfoPanel. Like drawSkillList, it writes each visible command's y back to the
     * CommandList, then draws an explanation line in bottomRect.
     */
    public static void drawBookList() {
        int fontH = BasePaint.getFontHeight();
        UIHandler.drawNewSecondUI((short) 12734);
        short[] tab = commandTabRect;
        UtilAPI.drawButton(tab[0], tab[1], tab[4], tab[2], 2547, selectedCommand == 1);
        tab = infoTabRect;
        UtilAPI.drawButton(tab[0], tab[1], tab[4], tab[2], 12670, selectedCommand == 2);
        tab = bottomRect;
        UtilAPI.drawBox(7, tab[0], tab[1], tab[2], tab[3]);
        int[] savedClip = BasePaint.getClip();
        tab = bookListRect;
        BasePaint.setClip(tab[0] + 1, tab[1] + 1, tab[2] - 2, tab[3] - 2);
        int scrollY = InfoPanel.getPosInfo(bookInfoKey)[5];
        String group = bookCommandKey;
        int itemCount = CommandList.getCmdNum(group);
        BasePaint.setColor(13879753);
        tab = bookListRect;
        BasePaint.setClip(tab[0], tab[1], tab[2], tab[3]);
        // Items whose top lies up to 20 px below the list are still positioned and drawn, though
        // the clip hides what falls outside.
        int clipBottom = tab[1] + tab[3] + 20;
        int row = 0;

        for (int i = 0; i < itemCount; i++) {
            if (i > 0 && i % bookColumns == 0) {
                row = i / bookColumns;
            }
            int itemY = tab[1] + 20 + 101 * row - scrollY;
            // Cells whose top is more than 76 px above the list top are skipped and keep their
            // previous stored position.
            if (itemY > clipBottom || itemY < tab[1] - 76) {
                continue;
            }

            int itemX = CommandList.getGroupCmdPosX(group, CommandList.getCmdName(group, i));
            CommandList.setGroupCmdPos(group, CommandList.getCmdName(group, i), itemX, itemY);
            UtilAPI.drawBox(31, itemX, itemY, 56, 56);
            short icon = bookIcons[i];
            int iconW = BaseRes.getResWidth(icon, 0);
            int iconH = BaseRes.getResHeight(icon, 0);
            int iconX = itemX + (56 - iconW) / 2;
            int iconY = itemY + (56 - iconH) / 2;
            BaseRes.drawPng(icon, iconX, iconY, 0);
            // bookStars holds the owned count from GameDataLoader.countOfId, printed at the icon's
            // bottom-right.
            int star = bookStars[i];
            UtilAPI.drawNum(6, star, -1, iconX + iconW - UtilAPI.getNumW(6, star),
                    iconY + iconH - UtilAPI.getNumH(6), true);
            // bookStacks empty-star images are centred in a row just above the cell.
            int stacks = bookStacks[i];
            int starW = BaseRes.getResWidth(931, 0);
            int starH = BaseRes.getResHeight(931, 0);
            int startX = itemX + (56 - stacks * starW) / 2;
            int startY = itemY - starH;
            for (int s = 0; s < stacks; s++) {
                BaseRes.drawPng(931, startX, startY, 0);
                startX += starW;
            }
            String name = bookNames[i];
            int nameW = BasePaint.getStringWidth(name);
            int textX = itemX + (56 - nameW) / 2;
            int textY = itemY + 56;
            BasePaint.drawString(name, textX, textY, 0);
        }

        BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
        // After the clip is restored, the explanation sentence is centred in the 40 px bottom box.
        String spendText = SentenceExtraction.getSentenceByTitle(3154, "di_\u6218\u6cd5\u89e3\u9501\u8bf4\u660e", null);
        int spendW = BasePaint.getStringWidth(spendText);
        tab = bottomRect;
        BasePaint.drawString(spendText, tab[0] + (tab[2] - spendW) / 2,
                tab[1] + (tab[3] - fontH) / 2, 0);
    }

    /**
     * Chooses between the book grid and the BookPage detail by subPageState, the same switch
     * updateBookPage uses for input.
     */
    public static void drawBookPage() {
        if (subPageState == subPageListState) {
            drawBookList();
        } else if (subPageState == subPageBookState) {
            BookPage.draw();
        }
    }

    /**
     * Draws the strategy panel: two tabs, the exp label with its icon, a 235 px progress bar and
     * wrapped help text, all placed from expPanelRect.
     */
    public static void drawStrategyPanel() {
        int fontH = UIHandler.FontH;
        UIHandler.drawNewSecondUI((short) 12675);
        short[] tab = upgradeTabRect;
        UtilAPI.drawButton(tab[0], tab[1], tab[4], tab[2], 2547, strategySelect == 1);
        tab = learnTabRect;
        UtilAPI.drawButton(tab[0], tab[1], tab[4], tab[2], 12824, strategySelect == 4);

        BasePaint.setColor(16776960);
        String expText = SentenceExtraction.getSentenceByTitle(3152, "di_\u5f53\u524d\u6218\u6cd5\u7ecf\u9a8c", null) + SceneData.getSaveTime();
        int expW = BasePaint.getStringWidth(expText);
        int iconW = BaseRes.getResWidth(12655, 0);
        int iconH = BaseRes.getResHeight(12655, 0);
        short[] rect = expPanelRect;
        // The icon and text start at left + (w - iconW - expW) / 2, and the text begins 10 px
        // after the icon.
        BaseRes.drawPng(12655, rect[0] + (rect[2] - iconW - expW) / 2, rect[1] + 50, 0);
        BasePaint.drawString(expText, rect[0] + (rect[2] - iconW - expW) / 2 + iconW + 10,
                rect[1] + 50 + (iconH - fontH) / 2, 0);

        int barW = 235;
        int barX = rect[0] + (rect[2] - barW) / 2;
        int barY = rect[1] + 50 + fontH + 10;
        // The ratio saveTime * 100 / bundleId is computed in long arithmetic; a zero total becomes
        // 1 to avoid dividing by zero, so 450 of 600 gives 75, and the result is capped at 100.
        long total = SceneData.getBundleId();
        if (total == 0) {
            total = 1;
        }
        int progress = (int) (SceneData.getSaveTime() * 100L / total);
        if (progress > 100) {
            progress = 100;
        }
        UtilAPI.drawLoading2(barX, barY, barW, progress, 0);
        BasePaint.setColor(13879753);
        int helpX = rect[0] + 10;
        int helpY = barY + 30;
        String helpText = SentenceExtraction.getSentenceByTitle(3153, "di_\u6218\u6cd5\u7ecf\u9a8c\u8bf4\u660e", null);
        // Help text wraps to the panel width minus 20 and to the height left between helpY and the
        // panel bottom.
        BasePaint.drawStringRect(helpText, helpX, helpY, helpX, helpY, rect[2] - 20, rect[1] + rect[3] - helpY);
    }

    /**
     * States 1 to 3 draw the panel with the common tip on top, and state 4 hands drawing to
     * CommanderMansionPage's trade view.
     */
    public static void drawStrategyPage() {
        if (strategyState == 0) {
            drawStrategyPanel();
        } else if (strategyState == 1) {
            drawStrategyPanel();
            UtilAPI.drawComTip();
        } else if (strategyState == 2) {
            drawStrategyPanel();
            UtilAPI.drawComTip();
        } else if (strategyState == 3) {
            drawStrategyPanel();
            UtilAPI.drawComTip();
        } else if (strategyState == 4) {
            CommanderMansionPage.drawPhase();
        }
    }

    /**
     * Collects ScriptTable ids whose mode is 0 and that are not in GameDataLoader's id list. It
     * computes sort keys for each id and returns the ids sorted descending by those keys. A null
     * table gives an empty array.
     */
    public static short[] buildSortedSkills() {
        short[] all = ScriptTable.getIds();
        short[] skills = new short[0];
        int total = all == null ? 0 : all.length;
        for (int i = 0; i < total; i++) {
            int idx = ScriptTable.indexOfEntry(all[i]);
            if (idx < 0 || ScriptTable.getMode(idx) != 0) {
                continue;
            }
            if (GameDataLoader.idListContains(all[i])) {
                continue;
            }
            // Appends qualifying ids one at a time, so before sorting they keep table order.
            skills = UtilAPI.mergeGroup(skills, new short[]{all[i]});
        }

        if (skills == null) {
            skills = new short[0];
        }

        short[] result = new short[skills.length];
        int[] keyState = new int[result.length];
        int[] keyQv = new int[result.length];
        int[] keyType = new int[result.length];
        int[] keyRate = new int[result.length];
        int[] keyExp = new int[result.length];

        for (int i = 0; i < result.length; i++) {
            short herId = skills[i];
            result[i] = herId;
            // -1 marks ids with no learned entry; learned entries overwrite it with their flag, so
            // learned skills with non-negative flags sort ahead of unlearned ones.
            keyState[i] = -1;
            keyExp[i] = 0;
            int foundIdx = ScriptTable.indexOfEntry(herId);
            // needExp defaults to 1 and matId to -1; with no material id, keyExp stays 0.
            int needExp = 1;
            short matId = -1;
            if (foundIdx >= 0) {
                keyRate[i] = ScriptTable.getFlag(foundIdx);
                // The needed amount is looked up by rate at level 0, or at the current level when
                // the skill is learned.
                needExp = GameDataLoader.findMapValue(keyRate[i], 0);
                matId = ScriptTable.getWeight(foundIdx);
                int learnedIdx = GameDataLoader.indexOfKey(herId);
                if (learnedIdx >= 0) {
                    byte level = GameDataLoader.getLevel(learnedIdx);
                    needExp = GameDataLoader.findMapValue(keyRate[i], level);
                }
            }
            if (matId >= 0) {
                int matCount = GameDataLoader.countOfId(matId);
                // keyExp becomes 1 when the owned material covers the need; need 20 with 25 owned
                // gives 1.
                keyExp[i] = needExp <= matCount ? 1 : 0;
            }

            int filledIdx = GameDataLoader.indexOfKey(herId);
            if (filledIdx >= 0) {
                keyState[i] = GameDataLoader.getFlag(filledIdx);
                keyQv[i] = GameDataLoader.getRank(filledIdx);
                SceneData.getValueByCode(herId);
                SceneData.containsCode(herId);
                // A learned skill that cannot be upgraded loses its material flag, so it does not
                // sort as affordable.
                if (keyExp[i] == 1 && !GameDataLoader.canUpgrade(filledIdx)) {
                    keyExp[i] = 0;
                }
            }
        }

        // Bubble sort, descending by state, then type, then exp flag or rate, then rank.
        for (int i = 0; i < result.length - 1; i++) {
            for (int j = 0; j < result.length - 1 - i; j++) {
                boolean swap;
                if (keyState[j] < keyState[j + 1]) {
                    swap = true;
                } else if (keyState[j] == keyState[j + 1]) {
                    if (keyType[j] < keyType[j + 1]) {
                        swap = true;
                    } else if (keyType[j] == keyType[j + 1]) {
                        // Unlearned entries with type 0 put affordable ones first, then order by
                        // rate; all other ties order by rate, then rank. Only strict less-than
                        // swaps, so equal keys keep table order.
                        if (keyState[j] == -1 && keyType[j] == 0) {
                            if (keyExp[j] < keyExp[j + 1]) {
                                swap = true;
                            } else if (keyExp[j] == keyExp[j + 1]) {
                                swap = keyRate[j] < keyRate[j + 1];
                            } else {
                                swap = false;
                            }
                        } else if (keyRate[j] < keyRate[j + 1]) {
                            swap = true;
                        } else if (keyRate[j] == keyRate[j + 1]) {
                            swap = keyQv[j] < keyQv[j + 1];
                        } else {
                            swap = false;
                        }
                    } else {
                        swap = false;
                    }
                } else {
                    swap = false;
                }

                // Every key array is swapped together with the id, keeping slot j's keys aligned
                // with result[j] for later comparisons.
                if (swap) {
                    int tmpRate = keyRate[j];
                    keyRate[j] = keyRate[j + 1];
                    keyRate[j + 1] = tmpRate;
                    int tmpState = keyState[j];
                    keyState[j] = keyState[j + 1];
                    keyState[j + 1] = tmpState;
                    int tmpQv = keyQv[j];
                    keyQv[j] = keyQv[j + 1];
                    keyQv[j + 1] = tmpQv;
                    int tmpType = keyType[j];
                    keyType[j] = keyType[j + 1];
                    keyType[j + 1] = tmpType;
                    int tmpExp = keyExp[j];
                    keyExp[j] = keyExp[j + 1];
                    keyExp[j + 1] = tmpExp;
                    short tmpId = result[j];
                    result[j] = result[j + 1];
                    result[j + 1] = tmpId;
                }
            }
        }
        return result;
    }

    /**
     * Returns to the grid and fully rebuilds its data and commands.
     */
    public static void resetToMain() {
        currentState = STATE_MAIN;
        initSkillLayout();
    }

    /**
     * Fills the book arrays in ascending id order from GameDataLoader. An id that ScriptTable
     * cannot find keeps the defaults: a null name and zeros.
     */
    public static void loadBooks() {
        bookIds = GameDataLoader.sortedIdsAscending();
        int total = bookIds == null ? 0 : bookIds.length;
        bookNames = new String[total];
        bookIcons = new short[total];
        bookStacks = new short[total];
        bookRequired = new short[total];
        bookStars = new int[total];

        for (int i = 0; i < total; i++) {
            short skillId = bookIds[i];
            short idx = (short) ScriptTable.indexOfId(skillId);
            if (idx >= 0) {
                bookNames[i] = ScriptTable.getName(idx);
                bookIcons[i] = ScriptTable.getLevel(idx);
                bookStacks[i] = ScriptTable.getKind(idx);
                // bookStars holds an owned count, not a star rating, and drawBookList prints it as
                // a number.
                bookStars[i] = GameDataLoader.countOfId(skillId);
                int lvIdx = GameDataLoader.indexOfKey(skillId);
                if (lvIdx >= 0) {
                    // bookRequired holds the learned level when a keyed entry exists, and
                    // otherwise stays 0.
                    bookRequired[i] = (short) GameDataLoader.getLevel(lvIdx);
                }
                // A negative icon id falls back to a fixed default image.
                if (bookIcons[i] < 0) {
                    bookIcons[i] = 12634;
                }
            }
        }
    }

    /**
     * Must run before drawSkillList or handleMainInput. It computes every main-view rectangle,
     * reloads skill data, then destroys and recreates the grid's commands, scroll panel and
     * command group so they match the new item count.
     */
    public static void initSkillLayout() {
        panelRect = UIHandler.NewUIMainBak();
        listRect = new short[4];
        // The list is inset 25 px on each side (width - 50) and starts SUITHeight below the panel
        // top; its height leaves room for a button row plus 25 px.
        listRect[0] = (short) (panelRect[0] + 25);
        listRect[1] = (short) (panelRect[1] + UIHandler.SUITHeight);
        listRect[2] = (short) (panelRect[2] - 50);
        listRect[3] = (short) (panelRect[3] - UIHandler.SUITHeight - (UtilAPI.getButtonHeight(40) + 25));

        int tabW0 = UtilAPI.getButtonWidth(40);
        int tabW1 = UtilAPI.getButtonWidth(41);
        int tabH = UtilAPI.getButtonHeight(40);
        int footerH = 40;

        footerRect = new short[4];
        footerRect[0] = (short) (listRect[0] + 5);
        // The footer takes the bottom 40 px of the list, inset 5 px horizontally.
        footerRect[1] = (short) (listRect[1] + listRect[3] - footerH);
        footerRect[2] = (short) (listRect[2] - 10);
        footerRect[3] = (short) footerH;

        listClip = new short[4];
        listClip[0] = (short) (listRect[0] + 5);
        listClip[1] = (short) (listRect[1] + 5);
        listClip[2] = (short) (listRect[2] - 10);
        // The clip excludes the footer and 5 px margins; a 400 px list gives 400 - 40 - 10 = 350.
        listClip[3] = (short) (listRect[3] - footerRect[3] - 10);

        firstTabRect = new short[4];
        // The first button is right-aligned 25 px from the panel edge, the second left-aligned 25
        // px in and the third centred; all sit 15 px above the panel bottom.
        firstTabRect[0] = (short) (panelRect[0] + panelRect[2] - 25 - tabW0);
        firstTabRect[1] = (short) (panelRect[1] + panelRect[3] - 15 - tabH);
        firstTabRect[2] = (short) tabW0;
        firstTabRect[3] = (short) tabH;

        secondTabRect = new short[4];
        secondTabRect[0] = (short) (panelRect[0] + 25);
        secondTabRect[1] = (short) (panelRect[1] + panelRect[3] - 15 - tabH);
        secondTabRect[2] = (short) tabW1;
        secondTabRect[3] = (short) tabH;

        thirdTabRect = new short[4];
        thirdTabRect[0] = (short) (panelRect[0] + (panelRect[2] - tabW1) / 2);
        thirdTabRect[1] = (short) (panelRect[1] + panelRect[3] - 15 - tabH);
        thirdTabRect[2] = (short) tabW1;
        thirdTabRect[3] = (short) tabH;

        int unlockW = BaseRes.getResWidth(10246, 0);
        int unlockH = BaseRes.getResHeight(10246, 0);
        bookIconRect = new short[4];
        // The book icon sits 60 px from the clip's right end, vertically centred in the footer,
        // and takes its size from the same image as the unlock icon.
        bookIconRect[0] = (short) (listClip[0] + listClip[2] - 60);
        bookIconRect[1] = (short) (footerRect[1] + (footerRect[3] - unlockH) / 2);
        bookIconRect[2] = (short) unlockW;
        bookIconRect[3] = (short) unlockH;

        int itemH = UtilAPI.getButtonHeight(22);
        int bottomInset = UIHandler.SUITHeight + (UtilAPI.getButtonHeight(40) + 25);
        int totalItemH = itemH * 7;
        int rows = 9;
        int gap = (panelRect[3] - bottomInset - totalItemH) / rows;
        UtilAPI.getButtonWidth(22);

        // Clears any pressed look left from before the rebuild.
        selectedTab = -1;
        UIHandler.resetSecondUIIsAlpha();
        // loadSkills must run first because the item count drives how many commands are created.
        loadSkills();
        int total = skillIds == null ? 0 : skillIds.length;
        // Old commands and scroll state are destroyed first so a smaller list leaves no stale
        // entries.
        CommandList.destroy(COMMAND_SKILL_SELECT, true);
        InfoPanel.destroy(INFO_SKILL_SELECT);

        int gapY = 20;
        columnsPerRow = 6;
        // Ceiling division: 13 items in 6 columns give 2 + 1 = 3 rows.
        rowCount = total / columnsPerRow + (total % columnsPerRow == 0 ? 0 : 1);

        for (int i = 0; i < total; i++) {
            // Each command is named by its index, which ties command i to slot i of the data
            // arrays and to skillIds[i] when opened.
            Command.newCmd("skilllist_command" + i, 86, 117);
        }

        // Scroll height is 20 + rows * 137; 3 rows give 431.
        int totalH = gapY + rowCount * 137;
        InfoPanel.newInfoPanel(INFO_SKILL_SELECT, listClip);
        InfoPanel.setSize(INFO_SKILL_SELECT, listClip[2], totalH);

        int group = CommandList.newCmdGroup(COMMAND_SKILL_SELECT);
        // Positions are added only when newCmdGroup returns 0.
        if (group == 0) {
            int startAbsX = listClip[0] + 25;
            int startAbsY = listClip[1];
            int posX = startAbsX;
            int row = 0;
            for (int i = 0; i < total; i++) {
                // Columns are 101 px apart, starting 25 px into the clip, and rows are 137 px
                // apart; drawSkillList replaces the y each frame with the scrolled value.
                if (i > 0) {
                    if (i % columnsPerRow == 0) {
                        row = i / columnsPerRow;
                        posX = startAbsX;
                    } else {
                        posX += 101;
                    }
                }
                CommandList.addGroupCmd(COMMAND_SKILL_SELECT, "skilllist_command" + i, posX, startAbsY + 137 * row);
            }
        }
    }

    /**
     * Loads book data first because the count sets the number of commands and rows. It then builds
     * the tab, list and bottom rectangles and recreates the book commands and scroll panel.
     */
    public static void initBookLayout() {
        loadBooks();
        int tabW0 = UtilAPI.getButtonWidth(40);
        int tabW1 = UtilAPI.getButtonWidth(41);
        int tabH = UtilAPI.getButtonHeight(40);

        commandTabRect = new short[5];
        // The command tab is right-aligned by the width of button type 17; index 4 of each tab
        // rect stores the button type passed to drawButton.
        commandTabRect[0] = (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(17));
        commandTabRect[1] = (short) UIHandler.NewBtnY;
        commandTabRect[2] = (short) tabW0;
        commandTabRect[3] = (short) tabH;
        commandTabRect[4] = 40;

        infoTabRect = new short[5];
        infoTabRect[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 10);
        infoTabRect[1] = (short) UIHandler.NewBtnY;
        infoTabRect[2] = (short) tabW1;
        infoTabRect[3] = (short) tabH;
        infoTabRect[4] = 41;
        selectedCommand = -1;

        bookListRect = new short[4];
        int listX = UIHandler.NewSUIMainBakPos[0] + 3;
        int listY = UIHandler.NewSUIMainBakPos[4] + 5;
        int listW = UIHandler.NewSUIMainBakPos[2] - 6;
        // The list height leaves 40 px for the bottom box plus a 15 px gap; the box sits 5 px
        // below the list.
        int listH = UIHandler.NewSUIMainBakPos[5] - 40 - 15;
        bookListRect[0] = (short) (listX + 5);
        bookListRect[1] = (short) listY;
        bookListRect[2] = (short) (listW - 10);
        bookListRect[3] = (short) listH;

        bottomRect = new short[4];
        bottomRect[0] = bookListRect[0];
        bottomRect[1] = (short) (listY + listH + 5);
        bottomRect[2] = bookListRect[2];
        bottomRect[3] = 40;

        int total = bookIds == null ? 0 : bookIds.length;
        CommandList.destroy(bookCommandKey, true);
        InfoPanel.destroy(bookInfoKey);

        bookColumns = 4;
        // Ceiling division gives the row count: 9 books in 4 columns give 3 rows.
        bookPageCount = total / bookColumns + (total % bookColumns == 0 ? 0 : 1);
        int colWidth = 96;
        int rowHeight = 101;

        for (int i = 0; i < total; i++) {
            Command.newCmd("skillbook_command" + i, 56, 56);
        }

        // Scroll height is 10 + 101 * rows, matching the 10 px top offset of the first row.
        int totalH = 10 + rowHeight * bookPageCount;
        InfoPanel.newInfoPanel(bookInfoKey, bookListRect);
        InfoPanel.setSize(bookInfoKey, bookListRect[2], totalH);

        int group = CommandList.newCmdGroup(bookCommandKey);
        if (group == 0) {
            // The first column is 30 px into the list, columns are 96 px apart and rows are 101 px
            // apart.
            int startAbsX = bookListRect[0] + 30;
            int startAbsY = bookListRect[1] + 10;
            int posX = startAbsX;
            int row = 0;
            for (int i = 0; i < total; i++) {
                if (i > 0) {
                    if (i % bookColumns == 0) {
                        row = i / bookColumns;
                        posX = startAbsX;
                    } else {
                        posX += colWidth;
                    }
                }
                CommandList.addGroupCmd(bookCommandKey, "skillbook_command" + i, posX, startAbsY + rowHeight * row);
            }
        }
    }

    /**
     * Shows the book grid again and reloads its data and commands.
     */
    public static void resetBookPage() {
        subPageState = subPageListState;
        initBookLayout();
    }

    /**
     * Rebuilds every per-item array from the sorted ids, so all arrays share one length and order.
     * Ids unknown to ScriptTable keep the defaults, including a null name.
     */
    public static void loadSkills() {
        skillIds = buildSortedSkills();
        int total = skillIds == null ? 0 : skillIds.length;
        skillNames = new String[total];
        heroIcons = new short[total];
        heroBadges = new short[total];
        heroCounts = new short[total];
        starMax = new int[total];
        starFilled = new int[total];
        heroLevels = new int[total];
        heroCapacity = new int[total];
        progressMax = new int[total];
        progressCur = new int[total];
        heroStates = new byte[total];

        for (int i = 0; i < total; i++) {
            int idx = ScriptTable.indexOfEntry(skillIds[i]);
            if (idx < 0) {
                continue;
            }
            skillNames[i] = ScriptTable.getDescription(idx);
            heroIcons[i] = ScriptTable.getOffset(idx);
            starMax[i] = ScriptTable.getFlag(idx);
            // A non-positive icon id falls back to a fixed default image.
            if (heroIcons[i] <= 0) {
                heroIcons[i] = 12396;
            }

            int heroIdx = GameDataLoader.indexOfKey(skillIds[i]);
            if (heroIdx >= 0) {
                // The learned level serves both as heroLevels and as the number of filled stars,
                // while starMax is also the key for the material-need lookup.
                heroLevels[i] = GameDataLoader.getLevel(heroIdx);
                heroBadges[i] = (short) GameDataLoader.getRank(heroIdx);
                starFilled[i] = GameDataLoader.getLevel(heroIdx);
                heroCounts[i] = (short) GameDataLoader.getFlag(heroIdx);
                heroStates[i] = 0;
                // A learned item becomes -2 when it can upgrade and the owned material covers the
                // need for level starFilled + 1; at level 2 the need is looked up for level 3.
                if (GameDataLoader.canUpgrade(heroIdx)) {
                    short matId = ScriptTable.getWeight(idx);
                    if (matId >= 0) {
                        int itemIdx = GameDataLoader.indexOfId(matId);
                        if (itemIdx >= 0) {
                            int owned = GameDataLoader.getCount(itemIdx);
                            int needed = GameDataLoader.findMapValue(starMax[i], starFilled[i] + 1);
                            if (needed <= owned) {
                                heroStates[i] = -2;
                            }
                        }
                    }
                }
            } else {
                // An unlearned item starts at 1 and becomes 2 when the owned material covers the
                // level-0 need.
                heroStates[i] = 1;
                short matId = ScriptTable.getWeight(idx);
                if (matId >= 0) {
                    int itemIdx = GameDataLoader.indexOfId(matId);
                    if (itemIdx >= 0) {
                        int owned = GameDataLoader.getCount(itemIdx);
                        int needed = GameDataLoader.findMapValue(starMax[i], 0);
                        if (needed <= owned) {
                            heroStates[i] = 2;
                        }
                    }
                }
            }

            // Capacity is looked up at rank + 1; rank is 0 for unlearned items.
            heroCapacity[i] = ScriptTable.findAmount(idx, heroBadges[i] + 1);
            // The bar always compares owned material with the level-0 need, whatever the learned
            // level, but drawSkillList shows it only for unlearned items.
            progressMax[i] = GameDataLoader.findMapValue(starMax[i], 0);
            short matId = ScriptTable.getWeight(idx);
            progressCur[i] = GameDataLoader.countOfId(matId);
        }

        // learnedCount counts items whose flag is positive, the same test that shows the badge.
        bookTotal = GameDataLoader.totalCounts();
        learnedCount = 0;
        for (int i = 0; i < total; i++) {
            if (heroCounts[i] > 0) {
                learnedCount++;
            }
        }
    }

    /**
     * Enters learn mode directly with return state 2, so leaving the trade view exits the strategy
     * page instead of showing the panel.
     */
    public static void openStrategy() {
        strategyReturnState = 2;
        strategyState = 4;
        CommanderMansionPage.enterTradeMode(1);
    }

    /**
     * Builds the two tabs, with the button type stored at index 4, and the exp panel. Beneath the
     * panel it adds a 70 px prompt strip holding two 120x40 buttons, 50 px from the left and 15 px
     * from the right, each centred at (70 - 40) / 2 = 15 px down.
     */
    public static void initStrategyLayout() {
        int tabW0 = UtilAPI.getButtonWidth(40);
        int tabW1 = UtilAPI.getButtonWidth(41);
        int tabH = UtilAPI.getButtonHeight(40);

        upgradeTabRect = new short[5];
        upgradeTabRect[0] = (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(17));
        upgradeTabRect[1] = (short) UIHandler.NewBtnY;
        upgradeTabRect[2] = (short) tabW0;
        upgradeTabRect[3] = (short) tabH;
        upgradeTabRect[4] = 40;

        learnTabRect = new short[5];
        learnTabRect[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 15);
        learnTabRect[1] = (short) UIHandler.NewBtnY;
        learnTabRect[2] = (short) tabW1;
        learnTabRect[3] = (short) tabH;
        learnTabRect[4] = 41;
        strategySelect = -1;

        expPanelRect = new short[4];
        int panelX = UIHandler.NewSUIMainBakPos[0] + 3;
        int panelY = UIHandler.NewSUIMainBakPos[4] + 5;
        int panelW = UIHandler.NewSUIMainBakPos[2] - 6;
        int panelH = UIHandler.NewSUIMainBakPos[5] - 80;
        expPanelRect[0] = (short) (panelX + 5);
        expPanelRect[1] = (short) panelY;
        expPanelRect[2] = (short) (panelW - 10);
        expPanelRect[3] = (short) panelH;

        expPromptRect = new short[4];
        int promptX = expPanelRect[0] - 5;
        int promptY = expPanelRect[1] + expPanelRect[3] + 5;
        int promptW = expPanelRect[2] + 10;
        int promptH = 70;
        expPromptRect[0] = (short) promptX;
        expPromptRect[1] = (short) promptY;
        expPromptRect[2] = (short) promptW;
        expPromptRect[3] = (short) promptH;

        int buttonW = 120;
        int buttonH = 40;
        int gap = 50;
        expButtonRect = new short[4];
        expButtonRect[0] = (short) (promptX + gap);
        expButtonRect[1] = (short) (promptY + (promptH - buttonH) / 2);
        expButtonRect[2] = (short) buttonW;
        expButtonRect[3] = (short) buttonH;

        bookButtonRect = new short[4];
        bookButtonRect[0] = (short) (promptX + promptW - 15 - buttonW);
        bookButtonRect[1] = (short) (promptY + (promptH - buttonH) / 2);
        bookButtonRect[2] = (short) buttonW;
        bookButtonRect[3] = (short) buttonH;
    }

    /**
     * Sets return state 1 before the layout and the panel state, so a later learn-mode exit goes
     * back to the panel.
     */
    public static void resetStrategy() {
        strategyReturnState = 1;
        initStrategyLayout();
        strategyState = 0;
    }

    /**
     * In the main state it returns the input code, so the caller sees 0 for close and 100 for
     * leaving to another page status; every other state returns -1 after consuming its sub-page's
     * code.
     */
    public static int updateState() {
        int result;
        if (currentState == STATE_MAIN) {
            result = handleMainInput();
            // Code 5 opens the detail view for skillIds[selectedBook]; selectedBook must still
            // index the current array.
            if (result == 5) {
                short hero = skillIds[selectedBook];
                currentState = STATE_LOADING;
                SkillPage.open(hero);
            } else if (result == 1) {
                BookPage.reset(false);
                resetBookPage();
                currentState = STATE_STRATEGY;
            } else if (result == 2) {
                // Code 2 from the unlock icon goes straight to learn mode through openStrategy.
                openStrategy();
                currentState = STATE_EXP_USE;
            } else if (result == 100) {
                PageMain.setStatus(75);
                CommanderMansionPage.clearScroll();
                CommanderMansionPage.resetAndLayout();
            } else if (result == 101) {
                currentState = STATE_BOOK;
                BookPage.open(1);
            } else if (result == 102) {
                currentState = STATE_FIGHT_BOOK;
                BookFusionPage.init();
            }
            return result;
        }

        if (currentState == STATE_LOADING) {
            result = SkillPage.update();
            // On return to the grid, the layout is rebuilt only when the detail page reports a
            // change.
            if (result == 0) {
                currentState = STATE_MAIN;
                if (SkillPage.isChanged()) {
                    initSkillLayout();
                }
            } else if (result == 100) {
                // Code 100 sends the army setting, then waits in STATE_LOAD_DATA behind a
                // connection tip with retry and tip flags turned off.
                CommanderMansionPage.sendSetArmy(
                        CommanderMansionPage.selectedIndex,
                        CommanderMansionPage.skillIds[CommanderMansionPage.selectedSkill],
                        SkillPage.selectedSlot, true);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                currentState = STATE_LOAD_DATA;
            }
        } else if (currentState == STATE_STRATEGY) {
            result = updateBookPage();
            if (result == 0) {
                currentState = STATE_MAIN;
                if (BookPage.isChanged()) {
                    initSkillLayout();
                }
            }
        } else if (currentState == STATE_EXP_USE) {
            result = updateStrategyPage();
            if (result == 0) {
                currentState = STATE_MAIN;
            }
        } else if (currentState == STATE_LOAD_DATA) {
            result = UtilAPI.runComTip();
            if (result == 0) {
                currentState = STATE_MAIN;
            }
            // Checked separately from the tip result, so a successful response with a non-negative
            // index returns to the grid and rebuilds it in the same frame.
            if (CommanderMansionPage.resultState == 1 && CommanderMansionPage.resultIndex >= 0) {
                currentState = STATE_MAIN;
                initSkillLayout();
            }
        } else if (currentState == STATE_BOOK) {
            result = BookPage.update();
            if (result == 0) {
                currentState = STATE_MAIN;
                if (BookPage.isChanged()) {
                    initSkillLayout();
                }
            }
        } else if (currentState == STATE_FIGHT_BOOK) {
            result = BookFusionPage.update();
            if (result == 0) {
                currentState = STATE_MAIN;
                // Here the grid is rebuilt when BookFusionPage.isBusy returns true.
                if (BookFusionPage.isBusy()) {
                    initSkillLayout();
                }
            }
        }
        return -1;
    }

    /**
     * Returns 0 for close, -1 while nothing completes, and otherwise a code from the control
     * released. Action 0 is the press phase, which hit-tests and records selectedTab; action 2 is
     * the release, which turns the recorded choice into a code.
     */
    public static int handleMainInput() {
        if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
            return 0;
        }

        // Runs scrolling for the grid's panel before the hit-tests.
        InfoPanel.run(INFO_SKILL_SELECT, 3);
        int action = UtilAPI.runButtonSelect();
        if (action == 0) {
            selectedTab = 0;
            // Each press clears both selections, so a release after a miss returns -1.
            pendingOpen = 0;

            if (unlockIconRect != null && BaseInput.isPointAction(1,
                    unlockIconRect[0], unlockIconRect[1], unlockIconRect[2], unlockIconRect[3])) {
                selectedTab = 2;
                UtilAPI.initButtonSelect(unlockIconRect[0], unlockIconRect[1], unlockIconRect[2], unlockIconRect[3]);
                return -1;
            }

            if (bookIconRect != null && BaseInput.isPointAction(1,
                    bookIconRect[0], bookIconRect[1], bookIconRect[2], bookIconRect[3])) {
                selectedTab = 1;
                UtilAPI.initButtonSelect(bookIconRect[0], bookIconRect[1], bookIconRect[2], bookIconRect[3]);
                return -1;
            }

            if (bookIconRect != null && BaseInput.isPointAction(1,
                    firstTabRect[0], firstTabRect[1], firstTabRect[2], firstTabRect[3])) {
                selectedTab = 3;
                UtilAPI.initButtonSelect(firstTabRect[0], firstTabRect[1], firstTabRect[2], firstTabRect[3]);
                return -1;
            }

            if (secondTabRect != null && BaseInput.isPointAction(1,
                    secondTabRect[0], secondTabRect[1], secondTabRect[2], secondTabRect[3])) {
                selectedTab = 4;
                UtilAPI.initButtonSelect(secondTabRect[0], secondTabRect[1], secondTabRect[2], secondTabRect[3]);
                return -1;
            }

            if (thirdTabRect != null && BaseInput.isPointAction(1,
                    thirdTabRect[0], thirdTabRect[1], thirdTabRect[2], thirdTabRect[3])) {
                selectedTab = 5;
                UtilAPI.initButtonSelect(thirdTabRect[0], thirdTabRect[1], thirdTabRect[2], thirdTabRect[3]);
                return -1;
            }

            // Grid hits count only inside listClip, so taps on the footer or buttons never select
            // an item.
            if (BaseUtil.inField(BaseInput.getPointX(), BaseInput.getPointY(),
                    listClip[0], listClip[1], listClip[2], listClip[3])) {
                String listResult = CommandList.run(COMMAND_SKILL_SELECT,
                        pendingOpen == 0 ? 3 : 2);
                // A result ending in "2" clears input state; one ending in "1" marks an item as
                // pending for the release.
                if (listResult.endsWith("2")) {
                    BaseInput.clearState();
                } else if (listResult.endsWith("1")) {
                    pendingOpen = 1;
                    return -1;
                }
            }
        }

        if (action == 2) {
            // Maps button 3 to 100, icons 1 and 2 to themselves, and buttons 4 and 5 to 101 and
            // 102; a pending grid item gives 5 only when no control was pressed.
            if (selectedTab == 3) {
                return 100;
            }
            if (selectedTab == 1 || selectedTab == 2) {
                return selectedTab;
            }
            if (selectedTab == 4) {
                return 101;
            }
            if (selectedTab == 5) {
                return 102;
            }
            if (pendingOpen == 1) {
                selectedBook = CommandList.getSelectIdx(COMMAND_SKILL_SELECT);
                return 5;
            }
        }
        return -1;
    }

    /**
     * Processing continues after the return button calls PageMain.invokeReturn. On release, the
     * command tab gives 0 (leave) and the info tab gives 1 (open BookPage).
     */
    public static int handleBookInput() {
        if (UIHandler.runNewSUIReturn() == 0) {
            PageMain.invokeReturn();
        }

        InfoPanel.run(bookInfoKey, 3);
        int action = UtilAPI.runButtonSelect();
        if (action == 0) {
            selectedCommand = 0;
            commandOption = 0;
            if (BaseInput.isPointerAction(1, commandTabRect[0], commandTabRect[1],
                    commandTabRect[2], commandTabRect[3])) {
                UtilAPI.initButtonSelect(commandTabRect[0], commandTabRect[1], commandTabRect[2], commandTabRect[3]);
                selectedCommand = 1;
                return -1;
            }

            if (BaseInput.isPointerAction(1, infoTabRect[0], infoTabRect[1],
                    infoTabRect[2], infoTabRect[3])) {
                UtilAPI.initButtonSelect(infoTabRect[0], infoTabRect[1], infoTabRect[2], infoTabRect[3]);
                selectedCommand = 2;
                return -1;
            }

            String listResult = CommandList.run(bookCommandKey,
                    commandOption != 0 ? 2 : 3);
            if (listResult.endsWith("2")) {
                BaseInput.clearState();
            } else if (listResult.endsWith("1")) {
                commandOption = 1;
                return -1;
            }
        } else if (action == 2) {
            if (selectedCommand == 1) {
                return 0;
            }
            if (selectedCommand == 2) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * Returns 0 only when the grid asks to leave. Closing the BookPage detail goes back to the
     * grid and reloads book data through resetBookPage.
     */
    public static int updateBookPage() {
        int result;
        if (subPageState == subPageListState) {
            result = handleBookInput();
            if (result == 0) {
                return 0;
            }
            if (result == 1) {
                subPageState = subPageBookState;
                BookPage.open(1);
            }
        } else if (subPageState == subPageBookState) {
            result = BookPage.update();
            if (result == 0) {
                subPageState = subPageListState;
                resetBookPage();
            }
        }
        return -1;
    }

    /**
     * On release, the upgrade tab gives 0 (leave), and the exp button, book button and learn tab
     * return 2, 3 and 4.
     */
    public static int handleStrategyInput() {
        if (UIHandler.runNewSUIReturn() == 0) {
            PageMain.invokeReturn();
        }

        int action = UtilAPI.runButtonSelect();
        if (action == 0) {
            strategySelect = 0;
            if (BaseInput.isPointerAction(1, upgradeTabRect[0], upgradeTabRect[1],
                    upgradeTabRect[2], upgradeTabRect[3])) {
                UtilAPI.initButtonSelect(upgradeTabRect[0], upgradeTabRect[1], upgradeTabRect[2], upgradeTabRect[3]);
                strategySelect = 1;
                return -1;
            }

            if (BaseInput.isPointerAction(1, expButtonRect[0], expButtonRect[1],
                    expButtonRect[2], expButtonRect[3])) {
                UtilAPI.initButtonSelect(expButtonRect[0], expButtonRect[1], expButtonRect[2], expButtonRect[3]);
                strategySelect = 2;
                return -1;
            }

            if (BaseInput.isPointerAction(1, bookButtonRect[0], bookButtonRect[1],
                    bookButtonRect[2], bookButtonRect[3])) {
                UtilAPI.initButtonSelect(bookButtonRect[0], bookButtonRect[1], bookButtonRect[2], bookButtonRect[3]);
                strategySelect = 3;
                return -1;
            }

            if (BaseInput.isPointerAction(1, learnTabRect[0], learnTabRect[1],
                    learnTabRect[2], learnTabRect[3])) {
                UtilAPI.initButtonSelect(learnTabRect[0], learnTabRect[1], learnTabRect[2], learnTabRect[3]);
                strategySelect = 4;
                return -1;
            }
        } else if (action == 2) {
            if (strategySelect == 1) {
                return 0;
            }
            if (strategySelect == 2
                    || strategySelect == 3
                    || strategySelect == 4) {
                return strategySelect;
            }
        }
        return -1;
    }

    public static int updateStrategyPage() {
        if (strategyState == 0) {
            int action = handleStrategyInput();
            if (action == 0) {
                return 0;
            }
            // Codes 2 and 3 prepare a purchase: 2 gives 1000 exp for 10 times the base price from
            // getCodeV, 3 gives 100 exp for the base price, so a base of 5 costs 50 or 5; the
            // values fill the confirmation tip.
            if (action == 2 || action == 3) {
                expGain = 0;
                int gold = 0;
                if (action == 2) {
                    expGain = 1000;
                    gold = GameDataLoader.getCodeV() * 10;
                } else if (action == 3) {
                    expGain = 100;
                    gold = GameDataLoader.getCodeV();
                }
                strategyState = STATE_CONFIRM;
                UtilAPI.initComBigTip(
                        SentenceExtraction.getSentenceByTitle(3212, "re_\u786e\u5b9a\u4f7f\u7528\u9ec4\u91d1\u589e\u52a0\u6218\u6cd5\u7ecf\u9a8c\u503c",
                                new String[][]{
                                        {"\u9ec4\u91d1\u6570", "" + gold},
                                        {"\u7ecf\u9a8c\u503c", "" + expGain}
                                }), 0);
            } else if (action == 4) {
                strategyState = STATE_LEARN;
                CommanderMansionPage.enterTradeMode(1);
            }
        } else if (strategyState == STATE_SHOW) {
            // The tip finishing returns to the panel; separately, a positive consumed result with
            // code 0 switches to learn mode through openStrategy, which also sets return state 2.
            if (UtilAPI.runComTip() == 0) {
                strategyState = 0;
            }
            if (ZhanFaProtocol.consumeExpResult() > 0
                    && ZhanFaProtocol.getExpCode() == 0) {
                openStrategy();
            }
        } else if (strategyState == STATE_CONFIRM) {
            int tip = UtilAPI.runComTip();
            // 0 confirms, sending expGain and showing a connection tip; 1 cancels back to the
            // panel.
            if (tip == 0) {
                strategyState = STATE_SHOW;
                ZhanFaProtocol.addZhanFaExp(expGain, (byte) 1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
                UtilAPI.setIsTip(false);
            } else if (tip == 1) {
                strategyState = 0;
            }
        } else if (strategyState == STATE_BUY) {
            UtilAPI.runComTip();
        } else if (strategyState == STATE_LEARN) {
            if (CommanderMansionPage.updateTrade(true) == 0) {
                // Opened directly from the main list: leave the page instead of showing the panel.
                if (strategyReturnState == 2) {
                    return 0;
                }
                // With return state 1, the panel comes back and its layout is recomputed.
                strategyState = 0;
                initStrategyLayout();
            }
        }
        return -1;
    }
}
