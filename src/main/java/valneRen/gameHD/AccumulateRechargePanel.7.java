package valneRen.gameHD;

import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.ItemData;
import valneRen.data.ItemTable;
import valneRen.data.ScriptTable;
import valneRen.data.TextRes;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;

public class AccumulateRechargePanel {
    public static int currentPage = 1;
    public static final byte KIND_FOUR = 4;
    public static final byte KIND_FIVE = 5;
    public static int currentIndex;

    public static final byte KIND_TEN = 10;

    public static final byte KIND_NINETEEN = 19;
    public static final byte KIND_NINE = 9;
    public static final byte KIND_TWO = 2;
    public static final byte KIND_SIX = 6;
    public static final byte KIND_FIFTEEN = 15;

    public static final byte MARGIN_LARGE = 22;


    public static short[] panelRect;
    public static short[][][] groupRects;
    public static short[] bottomRect2;
    public static short[] buttonRectA;
    public static boolean panelVisible = false;
    public static short accumulateCount;

    public static short[] closeRect;

    public static short[] boxRect;
    public static int rowHeight = 18;
    public static int pageCount = 12;
    public static String ACCUMULATE_RECHARGE_PANEL = "accumulateRechargeInfopanelName";
    public static String rallaToName = "accumulateShowRallaToName";
    public static String panelText = "";
    public static long startTime = 0L;
    public static long durationTotal = 0L;

    public static short[][] chooseRects;
    public static String[] awardTexts;
    public static byte[] awardShown;
    public static String[] arrowPanelNames;
    public static short[][] itemRects;
    public static boolean[] displayFlags;
    public static short[] arrowRectWidths;
    public static short[] awardRects;
    public static long[] startTimes;
    public static short[] backRect;
    public static long[] durations;
    public static short[][] chooseRects2;
    public static long endTime;
    public static int clickedIndex;
    public static int selectedTab;
    public static int selectedIndex;
    public static boolean confirmed;
    public static String[] rallaToNames;
    public static int scrollPos;
    public static int maxScroll;
    public static short[] itemSize;
    public static int[][][][] awardData;
    public static int[] needCounts;
    public static int[][][][] effectValues;
    public static int[] dayIds;
    public static int recordCount;
    public static int[][] stepCounts;
    public static short[] titleRect;
    public static byte[][] awardStates;
    public static int[] awardIds;
    public static String[] awardNames;
    public static int[] columnXs;
    public static short[] tabRect;
    public static int[] awardCounts;
    public static int equipTotal;
    public static short[] dialogRect;
    public static short[] contentRect;
    public static int[] recordIds;
    public static short[] buttonRect;
    public static short[] bottomRect3;
    public static short[][] itemRects3;
    public static int[] awardRect;
    public static String[] exchangeNames;
    public static short[] arrowPanelRect;
    public static short[] awardRect2;
    public static int[] dayCounts;


    public static void drawPanel() {
        int titleY = dialogRect[1] + 5;

        TipPanel.drawPanelBackground(22, panelRect[0], panelRect[1], panelRect[2], panelRect[3]);
        TipPanel.drawPanelBackground(31, dialogRect[0], dialogRect[1], dialogRect[2], dialogRect[3]);
        TipPanel.drawPanelBackground(17, contentRect[0], contentRect[1], contentRect[2], contentRect[3]);

        short[] panel = ChooseEquipHost.ChooseEquipText.getPanelData(rallaToName);
        int x = panel[0] + 5;
        short w = panel[2];
        short margin = panel[5];

        int[] clip = BasePaint.getClip();
        BasePaint.setColor(0xfdf806);

        // map the selected entry among the unclaimed ones to its real index
        int awardIndex = selectedIndex;
        int r = -1;
        for (int i = 0; i < awardStates[currentIndex].length; i++) {
            if (awardStates[currentIndex][i] != 2) {
                r++;
            }
            // If there are fewer unclaimed entries than selectedIndex + 1, nothing matches and
            // awardIndex keeps the raw selectedIndex.
            if (r == selectedIndex) {
                awardIndex = i;
                break;
            }
        }

        int rowCount = awardData[currentIndex][awardIndex] == null ? 0 : awardData[currentIndex][awardIndex].length;
        String _infTitle = panelText;
        BasePaint.drawString(_infTitle, x + (w - BasePaint.getStringWidth(_infTitle)) / 2, titleY + 5, 0);
        x = contentRect[0] + 20;
        int y = contentRect[1];
        int areaW = contentRect[2] - 20;
        int h = contentRect[3];
        // The clip starts at the content's left edge, 20 px left of x, so the row numbers drawn
        // left of each row background stay visible.
        BasePaint.setClip(x - 20, y + 1, contentRect[2] + 40, h - 3);
        // The grid is sized first, and each row is initialized before its cells are set.
        ChooseHost.TacticBook2Panel.initGrid(rowCount);
        x = contentRect[0] + 30;
        y = contentRect[1] + 15 - margin;
        int charWidth = TipPanel.getCharWidth(1);
        int iconHeight = TipPanel.getIconHeight(1);
        for (int i = 0; i < rowCount; i++) {
            int cellWidth = 60;
            int maxItemsInRowHeight = (areaW / cellWidth);
            int itemCount = awardData[currentIndex][awardIndex][i] == null ? 0 : awardData[currentIndex][awardIndex][i].length;
            // This is the number of lines the row needs. With areaW 300 and 7 items, 7*60/300+1 =
            // 2 lines, so the background is 2*60+6 = 126 px high.
            int maxRowHeight = (itemCount * cellWidth / areaW + 1);

            int bgY = y - 8;
            int bgHeight = maxRowHeight * cellWidth + 6;
            int bgX = x - 10;
            int bgWidth = contentRect[2] - 30;
            TipPanel.drawPanelBackground(5, bgX, bgY, bgWidth, bgHeight);

            int numberX = bgX - charWidth - 5;
            int numberY = bgY + (bgHeight - iconHeight) / 2;
            int i2 = i + 1;
            TipPanel.drawNumber(1, i2, -1, numberX, numberY, true);

            ChooseHost.TacticBook2Panel.initRow(i, itemCount);
            for (int j = 0; j < itemCount; j++) {
                int itemId = awardData[currentIndex][awardIndex][i][j];
                int itemCount1 = effectValues[currentIndex][awardIndex][i][j];
                // The j > 0 test keeps the first item on the current line. The maxItemsInRowHeight
                // > 0 test avoids a modulo by zero when the area is narrower than one 60-px cell.
                if (maxItemsInRowHeight > 0 && j > 0 && j % maxItemsInRowHeight == 0) {
                    x = contentRect[0] + 30;
                    y = y + 60;
                }
                ChooseHost.TacticBook2Panel.resetAndSetCell(i, j, drawAwardCell(itemId, itemCount1, x, y), itemCount1, x, y);
                x = x + 62;
            }

            x = contentRect[0] + 30;
            // The next row starts 75 px below its last wrapped line: one 60-px cell plus a 15-px
            // gap.
            y = y + cellWidth + 15;
        }
        // The clip is restored before the slot and the detail panel are drawn, so they are not cut
        // to the content area.
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        TipPanel.drawItemSlotRaw(buttonRect[0], buttonRect[1], 40, buttonRect[2], 2570, equipTotal == 1);
        ChooseHost.TacticBook2Panel.drawDetailPanel();
    }

    public static void loadAwards() {
        startTime = startTimes[currentIndex];
        durationTotal = durations[currentIndex];
        // columnXs and awardNames are read with the same index, so they must be at least as long
        // as awardIds.
        int l = awardIds == null ? 0 : awardIds.length;
        dayCounts = new int[l];
        awardTexts = new String[l];
        awardShown = new byte[l];
        for (int j = 0; j < l; j++) {
            int itemId = columnXs[j];
            String title = "";
            // negative ids encode script entries, items and special awards by range
            if (itemId <= -100000) {
                // For example, -100123 gives script id 123. An id that ScriptTable does not find
                // leaves the title empty.
                int serverId = BaseMath.abs(itemId) - 100000;
                int idx = ScriptTable.indexOfId((short) serverId);
                if (idx >= 0) {
                    title = ScriptTable.getName(idx);
                }
            } else if (itemId <= -1000) {
                // For example, -1005 gives item id 5.
                title = ItemData.getItemName((short) (BaseMath.abs(itemId) - 1000));
            } else if (itemId < 0) {
                String[] equipTitles = specialAwardNames;
                // Only -1 to -10 map into specialAwardNames, at indices 0 to 9. Other ids in this
                // range keep an empty title.
                int idxx = BaseMath.abs(itemId);
                if (idxx <= 10) {
                    title = equipTitles[idxx - 1];
                }
            } else {
                title = ItemTable.getTitle(itemId);
            }
            awardTexts[j] = awardNames[j] + "聚宝，获得大奖【" + title + "】";
            awardShown[j] = 1;
            dayCounts[j] = awardIds[j];
        }
    }

    public static void drawRechargeList() {
        short x = arrowPanelRect[0];
        short y = arrowPanelRect[1];
        short w = arrowPanelRect[2];
        short h = arrowPanelRect[3];
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(panelRect[0] + 3, panelRect[1] + 3, panelRect[2] - 6, panelRect[3] - 5);
        BaseRes.drawPng(12839, panelRect[0] + 3, panelRect[1] + 3, 0);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

        TipPanel.drawPanelBackground(1, x, y, w, h);
        TipPanel.drawPanelBackground(10, awardRect2[0], awardRect2[1], awardRect2[2], awardRect2[3]);


        String t1 = "";
        t1 += dayIds[currentIndex];

        String t4 = TextRes.getText(3280, "di_累计已充值", null);
        if (confirmed) {
            t4 = TextRes.getText(3125, "di_今日已充值", null);
        }
        t4 += "：" + t1 + TextRes.getText(2350, "di_黄金", null);

        int y4 = awardRect2[1] + (awardRect2[3] - BasePaint.getFontHeight()) / 2;
        BasePaint.setColor(0x00ff00);
        BasePaint.drawString(t4, awardRect2[0] + 5, y4, 0);

        // Both times are cut to whole seconds before subtracting. endTime 90500 ms and a current
        // time of 30900 ms give 90 - 30 = 60 s left.
        String s = TipPanel.formatDhms((endTime / 1000) - (PageMain.getCurTime() / 1000)) + TextRes.getText(3278, "di_后结束", null);
        int xx3 = awardRect2[0] + awardRect2[2] - 80 - BasePaint.getStringWidth(s);
        BasePaint.setColor(DialogScreen.colorList[1]);
        BasePaint.drawString(s, xx3, y4, 0);
        TipPanel.drawButtonBox(8, backRect[0], backRect[1], 3671, clickedIndex == 1 ? 2 : 0);

        int j = scrollPos;
        int k = awardData[currentIndex] == null ? 0 : awardData[currentIndex].length;
        // ss and exchangeNames are the same array and are rebuilt every frame. The second loop
        // reads the labels back through exchangeNames.
        String[] ss = exchangeNames = new String[k];
        // This makes sure chooseRects[0] exists, so zx, zy and zw have values even when there are
        // no entries. The loops still need one rect per entry.
        if (chooseRects == null) chooseRects = new short[1][];
        if (chooseRects[0] == null) chooseRects[0] = new short[]{0, 0, 0, 0};
        int zx = chooseRects[0][0];
        int zy = chooseRects[0][1];
        int zw = chooseRects[0][2];
        int m = 0;
        for (int i = 0; i < k; i++) {
            zw = chooseRects[i][2];
            zx = chooseRects[i][0];

            int n = awardData[currentIndex][i] == null ? 0 : awardData[currentIndex][i].length;
            for (int i1 = 0; i1 < n; i1++) m++;
            String s0 = "（" + n + TextRes.getText(3277, "di_选", null) + "1）";
            // The count suffix appears only for entries with two or more option rows.
            if (n <= 1) {
                s0 = "";
            }

            String s9 = TextRes.getText(3279, "di_累计充值", null);
            if (confirmed) {
                s9 = TextRes.getText(3276, "di_每日", null) + TextRes.getText(3279, "di_累计充值", null);
            }
            ss[i] = (s9) + stepCounts[currentIndex][i] + TextRes.getText(2350, "di_黄金", null) + s0;
        }

        int y3 = panelRect[1] + panelRect[3] - zy;
        int ww = zw - 170;
        BasePaint.setClip(zx, zy, zw, y3);
        // The grid gets one slot more than the total number of option rows counted above.
        m++;
        ChooseHost.TacticBook2Panel.initGrid(m);

        int itemW = BaseRes.getResWidth(1876, 0);
        int itemH = BaseRes.getResHeight(1876, 0);
        itemRects = new short[k][];
        int r = 0;
        for (int i = 0; i < k; i++) {

            int y0 = chooseRects[i][1];
            y0 -= j;

            int itemHeight = chooseRects[i][3];
            String panelName = arrowPanelNames[i];
            TipPanel.drawPanelBackground(17, zx, y0, zw, itemHeight);

            int x2 = ChooseEquipHost.CommandListHost.getCommandX(panelName, "accumulateRechargeChooseArrowCommand_leftArrow");
            // The arrows are centred in the part of the entry below a 20-px header. An itemHeight
            // of 100 and an itemH of 30 put them at y0 + 45.
            int y2 = y0 + 20 + (itemHeight - 20 - itemH) / 2;
            int x3 = ChooseEquipHost.CommandListHost.getCommandX(panelName, "accumulateRechargeChooseArrowCommand_rightArrow");
            ChooseEquipHost.CommandListHost.setCommandPosition(panelName, "accumulateRechargeChooseArrowCommand_leftArrow", x2, y2);
            ChooseEquipHost.CommandListHost.setCommandPosition(panelName, "accumulateRechargeChooseArrowCommand_rightArrow", x3, y2);

            int half = itemSize[2] / 2;
            int offset = arrowRectWidths[i];
            // Arrows appear only when awardRects[i] is more than half of itemSize[2]. With
            // awardRects[i] at 400 and half at 150, the left arrow shows once offset is above 0,
            // and the right arrow shows until offset reaches 250.
            boolean needScroll = awardRects[i] > half;
            if (needScroll) {
                if (offset > 0) {
                    BaseRes.drawPng(1876, x2, y2, 0);
                }
                if (offset < awardRects[i] - half) {
                    BaseRes.drawPng(1876, x3, y2, 2);
                }
            }
            // The entry's stored rect takes the right arrow's position and the arrow image's size.
            itemRects[i] = new short[]{(short) x3, (short) y2, (short) itemW, (short) itemH};
            // State 2 marks an entry as claimed. Its label is drawn 50 px right of the right
            // arrow.
            if (awardStates[currentIndex][i] == 2) {

                x2 = x3;
                x2 += 50;
                int y5 = y2 + (BaseRes.getResHeight(1876, 0) - BasePaint.getFontHeight()) / 2;
                BasePaint.drawString("已领取", x2, y5, 0);
            }


            int n1 = awardData[currentIndex][i] == null ? 0 : awardData[currentIndex][i].length;
            String s11 = exchangeNames[i];
            int w11 = BasePaint.getStringWidth(s11);
            int x6 = zx - 10;
            int y6 = y0 + 2;
            int panelWidth = BaseRes.getResWidth(8516, 0);
            int panelHeight = BaseRes.getResHeight(8516, 0);
            BaseRes.drawPng(8516, x6, y6, 0);
            int textY = y6 + (panelHeight - BasePaint.getFontHeight()) / 2;
            BasePaint.setColor(DialogScreen.colorList[1]);
            BasePaint.drawString(s11, x6 + 45, textY, 0);

            int charTitleWidth = TipPanel.getCharWidth(1);
            int iconTitleHeight = TipPanel.getIconHeight(1);

            int cx = zx + 30;
            cx += 5;
            int cy = y0 + 30;
            for (int i1 = 0; i1 < n1; i1++) {
                TipPanel.drawPanelBackground(5, cx - 2, cy - 2, ww - 25 + 4, 61);
                // Row numbers are drawn only when the entry has more than one option row, the same
                // case that gets the count suffix in its label.
                if (n1 > 1) {
                    int i2 = i1 + 1;
                    TipPanel.drawNumber(1, i2, -1, cx - charTitleWidth - 5, cy + (55 - iconTitleHeight) / 2, true);
                }
                cy += 65;
            }

            int itemDrawY = y0;
            int areaX = zx + 30;
            int val = arrowRectWidths[i];
            BasePaint.setClip(zx + 38, zy, ww - 30, y3);
            for (int i1 = 0; i1 < n1; i1++) {
                String listName = "accumulateRechargeChooseCommandList_" + i + "_" + i1;
                int itemCount = ChooseEquipHost.CommandListHost.getCommandCount(listName);
                // r runs across all entries and their option rows in the order m counted them, so
                // each option row gets its own grid slot.
                ChooseHost.TacticBook2Panel.initRow(r, itemCount);
                int itemDrawY2 = itemDrawY + 35 + i1 * 65;
                for (int j1 = 0; j1 < itemCount; j1++) {
                    String cmdName = ChooseEquipHost.CommandListHost.getCommandName(listName, j1);
                    // Cells are 57 px apart and shifted left by this entry's horizontal offset.
                    // The narrower clip set above hides cells that have scrolled out.
                    int itemDrawX = areaX + 10 + j1 * 57 - val;
                    int groupId = awardData[currentIndex][i][i1][j1];
                    int cnt = effectValues[currentIndex][i][i1][j1];
                    int[] cell = drawAwardCell(groupId, cnt, itemDrawX, itemDrawY2);
                    ChooseEquipHost.CommandListHost.setCommandPosition(listName, cmdName, itemDrawX, itemDrawY2);
                    ChooseHost.TacticBook2Panel.resetAndSetCell(r, j1, cell, cnt, itemDrawX, itemDrawY2);
                }
                r++;
            }
            // This restores the list clip after the narrower clip used for this entry's cells.
            BasePaint.setClip(zx, zy, zw, y3);
        }

        int vx = zx + zw;
        int vy = zy - 20;
        int h2 = y3 + 40;
        // The scrollbar's total length is the visible height plus maxScroll, and scrollPos sets
        // its position.
        if (maxScroll > 0) HdRenderer.drawScrollBar(0, vx, vy, h2, h2, maxScroll + h2, scrollPos);

        short[][] bs = chooseRects2;
        int l = bs == null ? 0 : bs.length;
        int rows = awardStates[currentIndex] == null ? 0 : awardStates[currentIndex].length;
        int[] ss2 = new int[l];
        int idx = 0;
        for (int i = 0; i < rows; i++)
            if (awardStates[currentIndex][i] < 2) ss2[idx++] = awardStates[currentIndex][i];
        // chooseRects2 holds one button per entry whose state is below 2. When that count no
        // longer matches, the layout is rebuilt and no buttons are drawn this frame.
        if (idx != l) {
            // button layout no longer matches the unclaimed entries
            buildAccumulateLayout();
        } else {
            for (int j2 = 0; j2 < l; j2++) {
                int state = j2 < l ? ss2[j2] : 0;
                int index2 = 2639, key = 41;
                if (state == 0) {
                    index2 = 2557;
                    key = 8;
                }
                // Buttons are indexed only among unclaimed entries, so selectedIndex counts
                // unclaimed entries, and drawPanel maps it back to the real index. Buttons move
                // with the list by the same scrollPos offset as the rows.
                TipPanel.drawButtonBox(key, chooseRects2[j2][0], chooseRects2[j2][1] - j, index2, (clickedIndex == 2) && selectedIndex == j2 ? 2 : 0);
            }
        }

        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        ChooseHost.TacticBook2Panel.drawDetailPanel();


    }


    public static void layoutPanel() {
        // Award texts and dayCounts are rebuilt for currentIndex before anything is laid out.
        loadAwards();
        closeRect = new short[]{(short) (panelRect[0] + 3), (short) (panelRect[1] + panelRect[3] - 50), (short) (panelRect[2] - 6), (short) 50};

        int x = panelRect[0] + 3, y = panelRect[1] + panelRect[3] - 50, w = panelRect[2] - 6;
        short sw = (short) TipPanel.getItemWidth(8), sh = (short) TipPanel.getItemHeight(8);

        bottomRect2 = new short[]{(short) (x + 5), (short) (y + 8), sw, sh};
        buttonRectA = new short[]{(short) (x + w - sw - 5), bottomRect2[1], sw, sh};

        int vace_IMG = 9018;
        int 图片1号 = BaseRes.getResWidth(vace_IMG, 0);
        int 图片2号 = BaseRes.getResHeight(vace_IMG, 0);
        // The fifth element carries the image id alongside the rect.
        bottomRect3 = new short[]{(short) (panelRect[0] + panelRect[2] - 10 - 图片1号), (short) (panelRect[1] + 40), (short) 图片1号, (short) 图片2号, (short) vace_IMG};

        int count = needCounts.length;
        itemRects3 = new short[count][];
        int 本能1 = BaseRes.getResWidth(12842, 0);
        int 本能2 = BaseRes.getResHeight(12842, 0);
        // This centres count images with 3-px gaps. A w of 300, an image width of 40 and a count
        // of 3 give x0 = x + (300-120-6)/2 = x + 87.
        int x0 = x + (w - count * 本能1 - (count - 1) * 3) / 2;
        int y0 = y - 12;
        for (int ix = 0; ix < count; ix++) {
            itemRects3[ix] = new short[]{(short) x0, (short) y0, (short) 本能1, (short) 本能2};
            x0 += 本能1 + 3;
        }
        awardRect = null;
        // awardRect stays null unless the display flag for the current entry is set.
        if (displayFlags[currentIndex]) {
            awardRect = new int[]{panelRect[0] + 10, panelRect[1] + 10, 100, 30};
        }
    }

    public static void drawRewardItems(int x, int y, int[] ids, int[][] values, long[][] extra) {
        int j = ids.length;
        ChooseHost.TacticBook2Panel.initGrid(j);
        // Info panels are created only on the first call, and later calls reuse those names, so
        // rallaToNames must be at least as long as ids.
        if (rallaToNames == null) {
            initAwardInfoPanels(x, y, 230, 85, ids, values, extra);
        }
        for (int i = 0; i < j; i++) {
            String panelName = rallaToNames[i];
            short[] panel = PanelHost.InfoPanelText.getEntry(panelName);
            short marginLeft = panel[4];
            int vaceIdx = ids[i];
            TipPanel.drawPanelBackground(5, x, y, 230, 85);
            BasePaint.setColor(0xf3770e);
            TipPanel.drawPanelBackground(13, x, y - 2, 230, 32);
            int iconWidth = BaseRes.getResWidth(vaceIdx, 0);
            int iconHeight = BaseRes.getResHeight(vaceIdx, 0);
            BaseRes.drawPng(vaceIdx, x + (230 - iconWidth) / 2, y - 2 + (32 - iconHeight) / 2, 0);
            int itemDrawX = x + 10 - marginLeft;
            int itemDrawY = y + 35;
            int[] row = values[i];
            long[] extraRow = extra[i];
            // A null values row draws no cells, but the block and its header are still drawn.
            int k2 = row == null ? 0 : row.length;
            ChooseHost.TacticBook2Panel.initRow(i, k2);
            itemDrawY -= 3;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x + 2, y, 225, 87 * j);
            for (int j4 = 0; j4 < k2; j4++) {
                int itemId = row[j4];
                int ii = (int) extraRow[j4];
                int[] cell = drawAwardCell(itemId, ii, itemDrawX, itemDrawY);
                ChooseHost.TacticBook2Panel.resetAndSetCell(i, j4, cell, ii, itemDrawX, itemDrawY);
                itemDrawX += 50 + 3;
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            // Each block is 85 px high and is stepped by 87 px, leaving a 2-px gap.
            y += 87;
        }
    }
}
