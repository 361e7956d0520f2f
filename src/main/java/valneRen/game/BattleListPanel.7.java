package valneRen.game;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.ArmyData;
import valneRen.data.ItemData2;
import valneRen.data.ItemTable;
import valneRen.data.TextRes;

/**
 * Static state for the chapter card panel and its copy-team flow; updateState() moves between the
 * numbered states, and each draw or init method reads the shared fields below.
 */
public class BattleListPanel {
    public static int listTotal;
    public static String cmdPanelId;
    public static String bodyText;
    public static int scrollOffset;
    public static String cardSpritePrefix;
    public static byte state;
    public static byte subState;
    public static short[] panelRect2;
    public static int bottomLimit;
    public static int panelWidth;
    public static byte nextPhase;
    public static int copyCount;
    public static int chapterIndex;
    public static int subIndex;
    public static int joinState2;
    public static final byte STATE_BUY_CHECK = 12;
    public static final byte MODE_RETRY = 9;

    public static int pendingCode;
    public static final byte MODE_DETAIL = 2;

    public static final byte MODE_EXTRA = 13;
    public static short[] altIconIds;
    public static boolean cmdPending;
    public static String[] chestNames;
    public static String[] descArr;
    public static int firstCardX;
    public static int cardTopY;
    public static int cardGap;
    public static int selectedAction;
    public static String gongLueListKey;
    public static byte[][] rawGrid;
    public static boolean[][] chestOpened;
    public static long[] clearTimes;
    public static boolean busy;
    public static boolean loaded;
    public static boolean cancelled;
    public static int copyIndex;
    public static String copyKey;
    public static String createListKey;
    public static boolean busy2;
    public static short currentCopyId;
    public static int[][] copyRounds;
    public static short[] leftArrowRect;
    public static int cardsPerRow;
    public static int firstVisibleIndex;
    public static int listWidth = TipPanel.frameWidth - 15;
    public static int buttonHeight;
    public static String[] cachedList;
    public static int buttonHeight2;
    public static boolean illuPending;
    public static int padding;
    public static short[] candidateArr;
    public static int inputPhase;
    public static byte subState2;
    public static final byte ROW_SPACING = 19;
    public static byte menuState;
    public static int cursorRow;
    public static int fontHeight = BasePaint.getFontHeight();
    public static short[][] cardIds;
    public static int joinState;
    public static short[] chestIds;

    /**
     * Draws the chapter detail panel: a header spanning the panel's right area, one row of cards
     * from the current chapter, and the text for the selected card.
     */
    public static void drawChapterDetail() {
        int i;
        int[] oldclip = BasePaint.getClip();
        int num = BaseRes.getResHeight(10454, 0);
        // The same header image is drawn twice into two clipped halves, once anchored at the left
        // edge with flag 0 and once at the right edge with flag 2, so one image covers the full
        // panel width.
        BasePaint.setClip(panelRect2[0] + panelRect2[2] - panelWidth, panelRect2[1] + 2, panelWidth / 2, num);
        BaseRes.drawPng(10454, panelRect2[0] + panelRect2[2] - panelWidth + 2, panelRect2[1] + 2, 0);
        BasePaint.setClip(panelRect2[0] + panelRect2[2] - panelWidth / 2, panelRect2[1] + 2, panelWidth / 2, num);
        BaseRes.drawPng(10454, panelRect2[0] + panelRect2[2] - BaseRes.getResWidth(10454, 0) - 2, panelRect2[1] + 2, 2);
        // The clip must be restored before the title image, which would otherwise be cut to the
        // right half.
        BasePaint.setClip(oldclip[0], oldclip[1], oldclip[2], oldclip[3]);
        BaseRes.drawPng(10480, panelRect2[0] + panelRect2[2] - (panelWidth + BaseRes.getResWidth(10390, 0)) / 2, panelRect2[1] + (num - BaseRes.getResHeight(10480, 0)) / 2 + 2, 0);
        // Needs a chapter with at least one card and subIndex inside it; otherwise only the "not
        // open" text is drawn.
        if (cardIds[chapterIndex].length > 0 && subIndex < cardIds[chapterIndex].length) {
            int ooo = panelRect2[0] + panelRect2[2] - panelWidth + 5;
            int rrr = panelRect2[1] + padding + 10 + TipPanel.getItemHeight(1);
            int vv = panelWidth - 10;
            int uu = panelRect2[1] + panelRect2[3] - rrr - 10;
            TipPanel.drawPanelBackground(5, ooo, rrr - padding - 8, vv, padding);
            if (BaseRes.isResExist(altIconIds[chapterIndex])) {
                TipPanel.drawOutlinedString(ItemData2.getName(cardIds[chapterIndex][subIndex]), ooo + (vv - BasePaint.getStringWidth(ItemData2.getName(cardIds[chapterIndex][subIndex]))) / 2, rrr - padding - 8 + (padding - fontHeight) / 2, 8060928, 16711569, 0);
            } else {
                TipPanel.drawOutlinedString(ItemData2.getName(cardIds[chapterIndex][subIndex]), ooo + (vv - BasePaint.getStringWidth(ItemData2.getName(cardIds[chapterIndex][subIndex]))) / 2, rrr - padding - 8 + (padding - fontHeight) / 2, 8060928, 16711569, 0);
            }
            TipPanel.drawPanelBackground(5, ooo, rrr - 5, vv, padding * 2 + 5);
            int to = BaseRes.getResWidth(1644, 2);
            int o00 = BaseRes.getResHeight(1644, 2);
            BaseRes.drawPng(1644, ooo + 5, BaseMath.abs(padding - o00) / 2 + rrr + 3, 2);
            BaseRes.drawPng(1644, ooo + vv - 5 - to, BaseMath.abs(padding - o00) / 2 + rrr + 3, 0);
            TipPanel.drawPanelBackground(5, ooo, rrr + padding * 2 + 3, vv, uu - padding * 2);
            short i2 = TipPanel.resolveIconRes(ItemData2.getIconId(cardIds[chapterIndex][subIndex]), 0);
            num = BaseRes.getResHeight(i2, 0);
            int tt = BaseRes.getResWidth(i2, 0);
            String[] ss = new String[cardIds[chapterIndex].length];
            int[] dd = new int[cardIds[chapterIndex].length];
            // jjj stays -1 unless the focused command group is this card group, so no card is
            // focus-highlighted while focus is elsewhere.
            String curgrp = CommandUi.CommandBar.getFocusedGroup();
            int jjj = -1;
            if (curgrp != null && curgrp.equals(cardSpritePrefix)) {
                jjj = CommandUi.CommandBar.getFocusIndex();
            }
            i = 0;
            while (i < cardIds[chapterIndex].length) {
                ss[i] = "sel" + i;
                dd[i] = TipPanel.resolveIconRes(ItemData2.getIconId(cardIds[chapterIndex][i]), 0);
                i++;
            }
            i = 0;
            // Reads dd, chestOpened and rawGrid at firstVisibleIndex + i, so firstVisibleIndex +
            // cardsPerRow must not exceed the chapter's card count.
            while (i < cardsPerRow) {
                BaseRes.drawPng(dd[firstVisibleIndex + i], firstCardX + (tt + cardGap) * i, cardTopY + 3, 0);
                // Cards not yet opened get overlay 3719 instead of grade marks.
                if (!chestOpened[chapterIndex][firstVisibleIndex + i]) {
                    BaseRes.drawPng(3719, firstCardX + (cardGap + tt) * i, cardTopY + 3, 0);
                } else {
                    // one mark per earned grade, centred under the card
                    int ggg = firstCardX + (cardGap + tt) * i;
                    int fd = cardTopY + num - BaseRes.getResHeight(3718, 0) - 3;
                    // A grade of -1 draws no marks. Example: card width 60, mark width 12, grade 3
                    // gives a start offset of (60 - 36) / 2 = 12, with marks at 12, 24 and 36.
                    for (int j = 0; j < (rawGrid[chapterIndex][firstVisibleIndex + i] != -1 ? rawGrid[chapterIndex][firstVisibleIndex + i] : 0); j = j + 1) {
                        BaseRes.drawPng(3718, ggg + (tt - BaseRes.getResWidth(3718, 0) * rawGrid[chapterIndex][firstVisibleIndex + i]) / 2, fd, 0);
                        ggg = ggg + BaseRes.getResWidth(3718, 0);
                    }
                }
                // jjj is compared with the visible column i, but subIndex is compared with the
                // absolute card index. The frame is 3 pixels larger than the card on every side.
                if ((jjj == i) || subIndex == firstVisibleIndex + i) {
                    TipPanel.drawPanelBackground(3, firstCardX - 3 + (cardGap + tt) * i, cardTopY, tt + 3 * 2, num + 3 * 2);
                }
                i = i + 1;
            }
            // Element 5 of the cache entry is subtracted from the description's y below, so the
            // text moves up by that amount as the entry scrolls.
            int cccc = UiWidgets.VerticalPanelCache.getEntry(copyKey)[5];
            UiWidgets.VerticalPanelCache.drawEntry(copyKey, ooo + listWidth, rrr + padding * 2 + 3, uu - padding * 2);
            TipPanel.drawColorString(TextRes.getText(1136, "di_\u5173\u5361\u8be6\u60c5", null), ooo, rrr + padding * 2 + 3 + 5, 0, 3372825);
            BasePaint.setColor(6280918);
            // Locked cards show the "not unlocked" text instead of their description.
            BasePaint.drawStringRect(chestOpened[chapterIndex][subIndex] ? ItemData2.getDescription(cardIds[chapterIndex][subIndex]) : TextRes.getText(2091, "di_\u5173\u5361\u672a\u89e3", null), ooo + 5, rrr + padding * 2 + 3 + 5 - cccc + fontHeight, ooo + 5, rrr + padding * 2 + 3 + 5 + fontHeight, panelWidth - 15, (uu - padding * 2 - 5) - fontHeight);
            CommandUi.CommandBar.drawGroup("ChooseCrossEnterCMD");
        } else {
            TipPanel.drawOutlinedString(TextRes.getText(2602, "di_\u6682\u672a\u5f00\u653e", null), panelRect2[0] + panelRect2[2] - panelWidth + 5, panelRect2[1] + 10 + TipPanel.getItemHeight(1), 8060928, 16711569, 0);
        }
    }

    public static void registerStateCommands() {
        String cmdkey_back = "statebattleback";
        String cmdkey_lookcard = "checkroleinfo";
        String cmdkey_return = "statereturn";
        DialogScreen.showStateCompop(new short[]{3136, 3703, 2547}, new String[]{cmdkey_back, cmdkey_lookcard, cmdkey_return}, new String[]{"", "", ""}, 0);
    }

    /**
     * Runs one frame of the current state. It returns 0 to leave the panel, a sub-handler's
     * non-zero result to pass it on, and -1 to stay.
     */
    public static int updateState() {
        int result;
        if (state == 1) {
            // While a dialog is pending, every frame returns -1 until its result reaches 0.
            if (busy) {
                if (DialogScreen.getIlluResult() == 0) {
                    busy = false;
                    state = 1;
                    setMenu((byte) 0);
                }
                return -1;
            }
            result = valneRen.gameHD.HdChapterPanel.update();
            if (result == 0) {
                return 0;
            }
            result = updateChapterState();
            if (result == 0) {
                return result;
            }
        } else if (state == 2) {
            // The value -100 from the pay dialog leaves the whole panel, not just the dialog.
            int a = checkEnterCross();
            if (a == 0) {
                state = 1;
                setMenu((byte) 0);
            }
        } else if (state == 3) {
            result = processListInput();
            if (result == 0) {
                state = 1;
                setMenu((byte) 0);
                layoutCards();
                updateScrollOffset(subIndex);
            } else {
                return result;
            }
        } else if (state == 4) {
            if (illuPending) {
                if (DialogScreen.getIlluResult() == 0) {
                    illuPending = false;
                    state = 4;
                    initButtons();
                }
                return -1;
            }
            result = updateJoinMenu();
            if (result == 0) {
                state = 3;
                drawResultPanel();
            } else {
                return result;
            }
        } else if (state == 5) {
            if (subState == 1 && illuPending) {
                if (DialogScreen.getIlluResult() == 0) {
                    illuPending = false;
                }
                return -1;
            }
            result = updateChapterState();
            if (result == 0) {
                state = 4;
                initButtons();
            } else {
                return result;
            }
        } else if (state == 6) {
            result = handleTabInput();
            if (result == 0) {
                state = 5;
                setMenu((byte) 1);
            } else {
                return result;
            }
        } else if (state == 7) {
            result = DialogHelper.updatePayDialog();
            if (result == 0) {
                state = 3;
                drawResultPanel();
            } else if (result == -100) {
                return 0;
            }
        } else if (state == MODE_RETRY) {
            result = processChestInput();
            if (result == 0) {
                state = 3;
                drawResultPanel();
            }
        } else if (state == 10) {
            result = handleStateMenuInput();
            if (result == 0) {
                state = MODE_RETRY;
            } else {
                return result;
            }
        } else if (state == 11) {
            CartonScene.updateScene();
            if (CartonScene.isFinished()) {
                // When the HD scene is playing, one last frame is painted and the game is reset
                // before the panel comes back.
                if (valneRen.gameHD.HdCartonScene.isPlaying()) {
                    DialogScreen.prepareBackBuffer(true);
                    DialogScreen.endBufferPaint();
                    CartonScene.draw();
                    DialogScreen.endFrame();
                    CartonScene.resetGame();
                }
                // The same phase choice as in state 12: normal stages use phase 0 and all others
                // use phase 1.
                if (ItemData2.isNormalStage(cardIds[chapterIndex][subIndex])) {
                    setPhase2((byte) 0);
                } else {
                    setPhase2((byte) 1);
                }
                drawResultPanel();
                state = 3;
            }
        } else if (state == STATE_BUY_CHECK) {
            // Results 0, 1 and 2 finish the query and 3 returns to the chapter state. Any other
            // value keeps polling.
            result = ConfigStore.updateQuery();
            if (result != 0 && result != 1 && result != 2) {
                if (result == 3) {
                    state = 1;
                }
            } else {
                ConfigStore.refresh();
                boolean a = false;
                int i = 0;
                // When a match is found, i stays on the matching entry.
                while (i < ConfigStore.entryCount) {
                    if (ConfigStore.entries[i][0] == cardIds[chapterIndex][subIndex]) {
                        a = true;
                        break;
                    }
                    i = i + 1;
                }
                // entries[i] is read only when a match was found, because a short-circuits first.
                // Without a match, i equals entryCount and would be out of range.
                if (GameConfig.getTypeNum().equals("003") || ((a && ConfigStore.entries[i][1] == 1) || AnnounceInfo.isActive() || GameConfig.getChannelMotherId().equals("FanTi") || GameConfig.getChannelId().equals("GMFive"))) {
                    if (ItemData2.isNormalStage(cardIds[chapterIndex][subIndex])) {
                        setPhase2((byte) 0);
                    } else {
                        setPhase2((byte) 1);
                    }
                    drawResultPanel();
                    state = 3;
                } else {
                    BaseUtil.println("333333");
                    state = 11;
                    StartMenuPage.setHidden(true);
                    CartonScene.startGame(ItemData2.getCartonId(cardIds[chapterIndex][subIndex]));
                    cmdPending = true;
                    CartonScene.setNextMode(-1);
                    ConfigStore.markEntry(cardIds[chapterIndex][subIndex], ConfigStore.entries, 1, ConfigStore.entryCount);
                    return -1;
                }
            }
        } else if (state == MODE_EXTRA) {
            result = DialogHelper.updatePayDialog();
            if (result == 0 || result == -100) {
                state = 5;
                setMenu((byte) 1);
            } else if (result == -100) {
                return 0;
            }
        } else if (state == 14) {
            result = TipPanel.waitForResult();
            if (result == 0) {
                state = 4;
                TipPanel.showMessage(TextRes.getText(1132, "di_\u8054\u7f51\u526f\u672c\u52a0\u5165", null));
                // Joins using the selected candidate's id and the round stored at pendingCode for
                // that candidate.
                joinCopyTeam(candidateArr[copyIndex], copyRounds[copyIndex][pendingCode]);
            } else if (result == 1) {
                state = 4;
                drawResultPanel();
            }
        } else if (state == 15) {
            result = FightManager.updateFight();
            if (result == 0) {
                state = MODE_RETRY;
                openDetailPanel();
            } else if (result == -1) {
                FightManager.resetFight();
            } else if (result == 1) {
                if (FightManager.updateFightResult() == 0) {
                    state = MODE_RETRY;
                    openDetailPanel();
                }
            }
        } else if (state == 17) {
            result = TipPanel.waitForResult();
            if (result == 0) {
                // Confirming opens the army screen with the missing item for this copy already
                // selected.
                ArmyOps.selectItem(findMissingItem(candidateArr[copyIndex]));
                ArmyOps.open(1);
                state = 18;
            } else if (result == 1) {
                state = 4;
            }
        } else if (state == 18) {
            result = ArmyOps.update();
            if (result == 0 || result == 1) {
                state = 4;
                drawResultPanel();
            } else {
                return result;
            }
        } else if (state == 19) {
            result = updateCopyPurchase();
            if (result == 0) {
                state = 3;
                drawResultPanel();
            } else {
                return result;
            }
        }
        return -1;
    }

    /**
     * Two steps for buying a copy. Phase 1 waits for the confirm dialog, and phase 2 waits for the
     * pay dialog. Returns 0 when finished or cancelled and -1 while still running.
     */
    public static int updateCopyPurchase() {
        if (nextPhase == 1) {
            int res = TipPanel.waitForResult();
            if (res == 0) {
                short itemIdx = findMissingItem(currentCopyId);
                // An index of zero or more means an item is missing, so the shortage message is
                // shown and nothing is paid.
                if (itemIdx >= 0) {
                    state = 3;
                    drawResultPanel();
                    TipPanel.showConfirm(TextRes.getText(1151, "re_\u63d0\u793a\u9053\u5177\u4e0d\u8db3", new String[][]{{"道具名", ItemTable.getTitle(itemIdx)}}));
                } else {
                    PlayerState.playerId = ArmyData.getValue(0);
                    nextPhase = 2;
                    setWaiting(true);
                    DialogHelper.showPayDialog(DialogHelper.getPayChannel(), 14, packCopyRequest(currentCopyId, 4, 0, -1L), TextRes.getText(947, "di_\u526f\u672c", null) + "《" + ItemData2.getName(currentCopyId) + "》");
                    return -1;
                }
            } else if (res == 1) {
                return 0;
            }
        } else if (nextPhase == 2) {
            int mres = DialogHelper.updatePayDialog();
            if (mres != 0 && mres != -100 && mres != -100) {
            } else {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Draws the clear-record list for the selected card: one row per record with name, description
     * and clear time.
     */
    public static void drawChapterList() {
        int y2;
        DialogScreen.drawFrame((short) 8869);
        UiWidgets.MenuManager.drawGroupFull(gongLueListKey, inputPhase == 1, false);
        int x2;
        int y1;
        int w2;
        int h2;
        // Before the list exists, its bounds are derived from contentRect, leaving scrollOffset
        // for the title above.
        if (UiWidgets.ScrollList.getBoundsByName(gongLueListKey) == null) {
            x2 = (short) (DialogScreen.contentRect[0] + 5);
            y1 = (short) (DialogScreen.contentRect[4] + scrollOffset + 5 + 5);
            w2 = (short) (DialogScreen.contentRect[2] - 30);
            h2 = (short) (DialogScreen.contentRect[5] - 5 - scrollOffset - 5 - 5);
        } else {
            x2 = UiWidgets.ScrollList.getBoundsByName(gongLueListKey)[0];
            y1 = UiWidgets.ScrollList.getBoundsByName(gongLueListKey)[1];
            w2 = UiWidgets.ScrollList.getBoundsByName(gongLueListKey)[2];
            h2 = UiWidgets.ScrollList.getBoundsByName(gongLueListKey)[3];
        }
        int rx = x2;
        int ry = y1;
        // From here on, x2 and y2 hold the list's width and height, not coordinates.
        x2 = w2;
        y2 = h2;
        int j = 0;
        TipPanel.drawPanelBackground(5, DialogScreen.contentRect[0] + 5, DialogScreen.contentRect[4] + 5, DialogScreen.contentRect[2] - 10, DialogScreen.contentRect[5] - 10);
        String chestname = ItemData2.getName(cardIds[chapterIndex][subIndex]);
        TipPanel.drawOutlinedString(chestname, DialogScreen.contentRect[0] + (DialogScreen.contentRect[2] - BasePaint.getStringWidth(ItemData2.getName(cardIds[chapterIndex][subIndex]))) / 2, DialogScreen.contentRect[4] + 5 + (scrollOffset - fontHeight) / 2, 8060928, 16711569, 0);
        int counts = UiWidgets.ScrollList.getItemCountByName(gongLueListKey);
        // Rows are drawn 20 pixels wider unless drawList returns true.
        int aaa = 20;
        if (counts <= 0) {
            TipPanel.drawPanelBackground(5, rx, ry, x2 + 20, y2);
            TipPanel.drawOutlinedString((busy2 ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) : TextRes.getText(1147, "di_\u65e0\u901a\u5173\u5f55", null)), rx + 5, ry + 10, 8321219, 0, 0);
        } else {
            if (UiWidgets.ScrollList.drawList(gongLueListKey, rx + x2, ry, y2)) {
                aaa = 0;
            }
            int bbb = aaa + x2;
            int itemhhh;
            // Row height is the list's total content height divided by the row count, minus a
            // 3-pixel gap. Example: 300 / 5 - 3 = 57. The count is above zero in this branch, so
            // the division is safe.
            itemhhh = UiWidgets.ScrollList.getBoundsByName(gongLueListKey)[1 + 4] / UiWidgets.ScrollList.getItemCountByName(gongLueListKey) - 3;
            int scroffset = UiWidgets.ScrollList.getBoundsByName(gongLueListKey)[4];
            int[] oclip = BasePaint.getClip();
            BasePaint.setClip(rx, ry, bbb, y2);
            int k = 0;
            while (k < UiWidgets.ScrollList.getItemCountByName(gongLueListKey)) {
                int yy = UiWidgets.ScrollList.getItemOffsetByName(gongLueListKey, k);
                // Skips rows that lie completely above or below the visible window.
                if (yy + itemhhh - scroffset > 0 && yy - scroffset <= y2) {
                    // j is 0 here, so a row is highlighted only while inputPhase is 0, which is
                    // when the list has focus rather than the buttons.
                    boolean istrue = UiWidgets.ScrollList.getSelectedByName(gongLueListKey) == k && inputPhase == j;
                    TipPanel.drawPanelBackground(5, rx, yy + ry - scroffset, bbb, itemhhh);
                    String conttt = chestNames[k] + "     （" + descArr[k] + ")";
                    // The two text lines are centred together in the row: (itemhhh - 2 *
                    // fontHeight) / 2 above the first.
                    TipPanel.drawColorString(conttt, rx + 5, yy + ry - scroffset + (itemhhh - fontHeight * 2) / 2, j, istrue ? 13421772 : DialogScreen.colorList[2]);
                    // clearTimes holds milliseconds, and formatHms takes seconds.
                    TipPanel.drawColorString(TextRes.getText(1148, "di_\u901a\u5173\u65f6\u95f4", null) + TipPanel.formatHms(clearTimes[k] / 1000L), rx + 5, yy + ry - scroffset + fontHeight + (itemhhh - fontHeight * 2) / 2, j, istrue ? 3328089 : DialogScreen.colorList[2]);
                    if (istrue) {
                        TipPanel.drawPanelBackground(3, rx - 2, yy + ry - 3 - scroffset, bbb + 4, itemhhh + 2 * 3);
                    }
                }
                k = k + 1;
            }
            BasePaint.setClip(oclip[j], oclip[1], oclip[2], oclip[3]);
        }
    }

    /**
     * Builds the copy-team screen: the two corner arrow rects, the team request for the current
     * candidate, and the four bottom buttons.
     */
    public static void initButtons() {
        int w1 = TipPanel.getItemWidth(40);
        int w2 = TipPanel.getItemWidth(41);
        buttonHeight2 = BaseRes.getResHeight(1644, 2);
        int iiii = BaseRes.getResWidth(1644, 2);
        int jjjj = BaseRes.getResHeight(1644, 2);
        // x, y, w, h at the top-left of the content area, sized by frame 2 of image 1644.
        leftArrowRect = new short[4];
        leftArrowRect[0] = (short) (DialogScreen.contentRect[0] + 5);
        leftArrowRect[1] = (short) (DialogScreen.contentRect[4] + 5);
        leftArrowRect[2] = (short) iiii;
        leftArrowRect[3] = (short) jjjj;
        // Same size as the left rect, placed at the top-right corner.
        chestIds = new short[4];
        chestIds[0] = (short) ((DialogScreen.contentRect[0] + DialogScreen.contentRect[2] - 5) - iiii);
        chestIds[1] = (short) (DialogScreen.contentRect[4] + 5);
        chestIds[2] = (short) iiii;
        chestIds[3] = (short) jjjj;
        // Old rounds are dropped before the new request so stale teams are never shown.
        copyRounds = null;
        cancelled = true;
        // A negative index is clamped to 0. candidateArr must have at least one element.
        if (copyIndex <= 0) {
            copyIndex = 0;
        }
        requestCopyTeams(candidateArr[copyIndex]);
        // The group is removed before the commands are added, so the buttons are rebuilt each time
        // this runs.
        UiWidgets.MenuManager.removeGroup(cmdPanelId, true);
        String[] cmdlist = {"refresh", "createGroupDrenation", "createselcopy", "createcopyreturn"};
        UiWidgets.CommandBuffer.addCommand(cmdlist[0], 40, 2574, 2574, "", w1);
        UiWidgets.CommandBuffer.addCommand(cmdlist[1], 41, 3715, 3715, "", w2);
        UiWidgets.CommandBuffer.addCommand(cmdlist[2], 40, 3704, 3704, "", w1);
        UiWidgets.CommandBuffer.addCommand(cmdlist[3], 40, 2547, 2547, "", w1);
        // Four buttons with three equal gaps: the first is on the left edge and the last is flush
        // right. Example: width 400, w1 80, w2 100 gives a gap of 20 and x offsets 0, 100, 220 and
        // 320.
        int cew = (DialogScreen.contentRect[2] - w1 * 3 - w2) / 3;
        // Items are placed only when addGroup returns 0.
        if (UiWidgets.MenuManager.addGroup(cmdPanelId) == 0) {
            UiWidgets.MenuManager.addItemWithPosition(cmdPanelId, cmdlist[0], DialogScreen.contentRect[0], DialogScreen.buttonY);
            UiWidgets.MenuManager.addItemWithPosition(cmdPanelId, cmdlist[1], DialogScreen.contentRect[0] + w1 + cew, DialogScreen.buttonY);
            UiWidgets.MenuManager.addItemWithPosition(cmdPanelId, cmdlist[2], DialogScreen.contentRect[0] + w1 + w2 + cew * 2, DialogScreen.buttonY);
            UiWidgets.MenuManager.addItemWithPosition(cmdPanelId, cmdlist[3], DialogScreen.contentRect[0] + DialogScreen.contentRect[2] - w1, DialogScreen.buttonY);
        }
        UiWidgets.ScrollList.removeList(createListKey);
        joinState = 2;
    }
}
