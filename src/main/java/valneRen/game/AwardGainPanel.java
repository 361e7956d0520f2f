/*
 * Shows a centered reward window that reveals granted items one at a time on a scrollable grid and
 * plays an effect sprite on some reveals. The player can tap an item or press confirm to close.
 * open copies the ids and counts, lays out the window, grid area and confirm button, rebuilds the
 * InfoPanel under panelKey and sets the reveal index to -1. Each frame, drawPanel paints the
 * frames and items, advances the reveal and writes every item's hit rectangle to itemRects, which
 * handleInput then tests against pointer presses. All state is shared through static fields, so
 * open must run before either method.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.ScriptTable;
import valneRen.game.comUI.InfoPanel;

/** 奖励获得信息面板 */
public class AwardGainPanel {
    /**
     * Outer window {x, y, w, h}. drawPanel draws its frames 40 px wider on each side and 5 px
     * taller above and below, and centers the title image in it.
     */
    public static short[] panelRect;
    /**
     * Grid area {x, y, w, h} used for layout, clipping and the inner frame. The InfoPanel itself
     * receives this rect inset by 15 px on each side.
     */
    public static short[] innerRect;
    public static short[] itemIds;
    public static short[] itemCounts;
    public static short[] confirmRect;
    /**
     * Screen rect of each item from the last drawPanel call, with the scroll offset applied, used
     * by handleInput for hit tests. Each entry is all zeros until the first draw.
     */
    public static short[][] itemRects;
    public static short[] spareShorts;
    /**
     * Time of the last reveal step, or of the last frame in which the effect sprite was drawn. The
     * next item is revealed 50 ms after it.
     */
    public static long lastStepTime;
    /**
     * Index of the last revealed item. It is -1 after open, so nothing shows until the first step.
     */
    public static int currentIndex;
    public static String panelKey = "awardGainInfoPanel";
    public static int awardType;
    /**
     * Press in progress: 0 none, 1 confirm button (only once every item is revealed), 2 an item
     * cell.
     */
    public static int pressResult;
    public static int pressedIndex;
    public static short selectedItemId;

    /**
     * Draws the window each frame and also drives the timed reveal, so it changes currentIndex,
     * lastStepTime and itemRects.
     */
    public static void drawPanel() {
        short[] panel = panelRect;
        int x = panel[0];
        int y = panel[1];
        int w = panel[2];
        int h = panel[3];
        int expandedX = x - 40;
        int expandedY = y - 5;
        int expandedW = w + 80;
        int expandedH = h + 10;
        UtilAPI.drawBox(19, expandedX, expandedY, expandedW, expandedH);
        UtilAPI.drawBox(22, expandedX, expandedY, expandedW, expandedH);
        short[] inner = innerRect;
        int innerX = inner[0];
        int innerY = inner[1];
        int innerW = inner[2];
        int innerH = inner[3];
        UtilAPI.drawBox(29, innerX - 10, innerY - 10, innerW + 20, innerH + 15);
        int iconX = x + (w - BaseRes.getResWidth(12738, 0)) / 2;
        BaseRes.drawPng(12738, iconX, y + 10, 0);
        int totalItems = itemIds.length;
        int rowCount;
        int startX;
        int startY;
        if (totalItems <= 5) {
            // 单行居中显示
            int totalWidth = totalItems * (((totalItems == 1 ? 0 : 30)) + 50);
            startX = innerX + (innerW - totalWidth) / 2;
            startY = innerY + (innerH - 50 - BasePaint.getFontHeight()) / 2;
            rowCount = 5;
        } else {
            // Six to eight items use four columns and nine or more use five. For example, 9 items
            // with innerW 430 give startX = innerX + (430 - 400) / 2 + 15 = innerX + 30.
            if (totalItems <= 8) {
                rowCount = 4;
            } else {
                rowCount = 5;
            }
            startX = innerX + (innerW - (80 * rowCount)) / 2 + 15;
            startY = innerY + 20;
        }
        // Items are clipped to the grid area so scrolled rows are cut at its edges. The previous
        // clip is restored after the loop.
        int[] clipBackup = BasePaint.getClip();
        BasePaint.setClip(innerX, innerY, innerW, innerH);
        // Element 5 of the InfoPanel position info serves as the vertical scroll offset and is
        // subtracted from every row's y.
        int scrollOffset = InfoPanel.getPosInfo(panelKey)[5];
        long currentTime = BaseUtil.getCurTime();
        int renderX = startX;
        for (int idx = 0; idx < totalItems; idx++) {
            int renderY = startY - scrollOffset;
            itemRects[idx] = new short[]{(short) renderX, (short) renderY, (short) 50, (short) 50};
            if (idx <= currentIndex) {
                boolean showItem;
                // While isPlaying returns 0, the newest item is not drawn. The effect sprite is
                // drawn instead and lastStepTime is pushed forward, which holds back the next
                // reveal.
                if (idx == currentIndex) {
                    BaseRes.runSprite("awardGain_zhanfa");
                    if (BaseRes.isPlaying("awardGain_zhanfa") == 0) {
                        BaseRes.drawSprite("awardGain_zhanfa", 0);
                        lastStepTime = currentTime;
                        showItem = false;
                    } else {
                        showItem = true;
                    }
                } else {
                    showItem = true;
                }
                if (showItem) {
                    drawItem(itemIds[idx], itemCounts[idx], renderX, renderY);
                }
            } else if (currentTime - lastStepTime >= 50L) {
                // 逐个展示下一个奖励
                ++currentIndex;
                // Resetting the time here also stops later indices in the same frame from
                // stepping. So at most one item is revealed per frame, and it first appears on the
                // next frame.
                lastStepTime = currentTime;
                short currentId = itemIds[currentIndex];
                int currentCount = itemCounts[currentIndex];
                // Negative ids and counts of 50 or more restart the effect sprite, centered on the
                // 50 px cell with an offset of 25.
                if (currentId < 0 || currentCount >= 50) {
                    BaseRes.clearSprite("awardGain_zhanfa", false);
                    BaseRes.newSprite("awardGain_zhanfa", 12815, 0, 0);
                    BaseRes.playSprite("awardGain_zhanfa", 0, 0);
                    BaseRes.setSpriteX("awardGain_zhanfa", renderX + 25);
                    BaseRes.setSpriteY("awardGain_zhanfa", renderY + 25);
                }
            }
            renderX += 80;
            // Wraps after rowCount items. Each row advances 50 + fontHeight + 30, the same row
            // height open uses for the scroll size.
            if ((idx + 1) % rowCount == 0) {
                renderX = startX;
                startY += 50 + BasePaint.getFontHeight() + 30;
            }
        }
        BasePaint.setClip(clipBackup[0], clipBackup[1], clipBackup[2], clipBackup[3]);
        // Confirm appears once the last item is revealed. With no items, -1 >= -1, so it shows at
        // once.
        if (currentIndex >= totalItems - 1) {
            short[] confirm = confirmRect;
            boolean selected = pressResult == 1;
            UtilAPI.drawButton(confirm[0], confirm[1], 40, -1, 2570, selected);
        }
    }

    /**
     * Draws one item at (x, y), using the size of image 2126 as its cell, and returns {1, iconId,
     * itemIdValue}. drawPanel ignores the return value.
     */
    public static int[] drawItem(int itemId, int amount, int x, int y) {
        short iconId = 2126;
        int iconW = BaseRes.getResWidth(2126, 0);
        int iconH = BaseRes.getResHeight(2126, 0);
        BasePaint.setColor(UIHandler.SysFontColor[0]);
        int itemIdValue;
        String itemName;
        short itemStar;
        if (itemId < 0) {
            // 负数编号：取绝对值减 10 后查表
            itemIdValue = BaseMath.abs(itemId) - 10;
            // For example, -15 looks up id 5, and that row supplies the name, the icon (getLevel)
            // and the star count (getKind).
            int tableIdx = ScriptTable.indexOfId((short) itemIdValue);
            if (tableIdx >= 0) {
                itemName = ScriptTable.getName(tableIdx);
                iconId = ScriptTable.getLevel(tableIdx);
                itemStar = ScriptTable.getKind(tableIdx);
            } else {
                itemName = "";
                itemStar = 0;
            }
        } else {
            itemIdValue = itemId;
            // Non-negative ids are looked up by key id. When the id is missing, the name is empty
            // and the icon stays 2126.
            int tableIdx = ScriptTable.indexOfKeyId((short) itemId);
            if (tableIdx >= 0) {
                itemName = ScriptTable.getLabel(tableIdx);
                iconId = ScriptTable.getOffset(tableIdx);
            } else {
                itemName = "";
            }
            tableIdx = ScriptTable.indexOfKeyId((short) itemId);
            itemStar = tableIdx >= 0 ? ScriptTable.getRank(tableIdx) : 0;
        }
        // A negative icon id switches to text only: the name at (x, y) and, for non-negative ids,
        // "+amount" at y + fontHeight - 3.
        if (iconId < 0) {
            BasePaint.getStringWidth(itemName);
            int textH = BasePaint.getFontHeight() * 2;
            BasePaint.drawString(itemName, x, y, 0);
            String amountText = "" + amount;
            int amountY = textH + y - BasePaint.getFontHeight() - 3;
            if (itemId >= 0) {
                BasePaint.drawString("+" + amountText, x, amountY, 0);
            }
            return new int[]{1, iconId, itemIdValue};
        }
        int frameType;
        int frameW;
        int frameH;
        int frameX;
        int frameY;
        // Non-negative ids get a tight frame 3 px around the cell. Negative ids get a larger frame
        // that reaches 20 px above the cell and extends below it for the name line.
        if (itemId >= 0) {
            frameType = 22;
            frameW = iconW + 6;
            frameH = iconH + 6;
            frameX = x - 3;
            frameY = y - 3;
        } else {
            frameType = 16;
            frameW = iconW + 20;
            frameH = iconH + 20 + BasePaint.getFontHeight() + 8;
            frameX = x - 10;
            frameY = y - 20;
        }
        UtilAPI.drawBox(frameType, frameX, frameY, frameW, frameH);
        int iconX = x + (iconW - BaseRes.getResWidth(iconId, 0)) / 2;
        int iconY = y + (iconH - BaseRes.getResHeight(iconId, 0)) / 2;
        BaseRes.drawPng(iconId, iconX, iconY, 0);
        int amountW = valneRen.gameHD.UtilAPI.getNumW(1, amount);
        int amountH = valneRen.gameHD.UtilAPI.getNumH(1);
        // The amount sits in the cell's bottom-right corner, 1 px in, and is drawn only for
        // non-negative ids.
        int amountX = x + iconW - amountW - 1;
        int amountY = y + iconH - amountH - 1;
        if (itemId >= 0) {
            valneRen.gameHD.UtilAPI.drawNum(1, amount, -1, amountX, amountY, true);
        }
        int nameW = BasePaint.getStringWidth(itemName);
        int nameX = (iconW - nameW) / 2 + iconX;
        int nameY = iconY + iconH + 5;
        if (itemStar > 0) {
            int starW = BaseRes.getResWidth(931, 0);
            int starH = BaseRes.getResHeight(931, 0);
            // Stars are centered above the cell. For example, 3 stars of width 10 over a 50 px
            // cell start at x + 10.
            int starX = x + (iconW - itemStar * starW) / 2;
            int starY = y - starH - 3;
            int starIdx = 0;
            while (starIdx < itemStar) {
                int starIcon = starIdx < 0 ? 930 : 931;
                BaseRes.drawPng(starIcon, starX, starY, 0);
                starX += starW;
                ++starIdx;
            }
        }
        if (itemStar >= 4) {
            // Four or more stars add a looping border sprite centered on the icon, which is
            // created anew and drawn on every call.
            BaseRes.newSprite("awardGain_zhanfabiankuang", 12825, 0, 0);
            BaseRes.playSprite("awardGain_zhanfabiankuang", 0, -1);
            BaseRes.setSpriteX("awardGain_zhanfabiankuang", iconX + iconW / 2);
            BaseRes.setSpriteY("awardGain_zhanfabiankuang", iconY + iconH / 2);
            BaseRes.runSprite("awardGain_zhanfabiankuang");
            BaseRes.drawSprite("awardGain_zhanfabiankuang", 0);
        }
        BasePaint.drawString(itemName, nameX, nameY, 0);
        return new int[]{1, iconId, itemIdValue};
    }

    /**
     * Sets up a new panel and restarts the reveal. A null itemIds gives zero items, and itemCounts
     * must be at least as long as itemIds.
     */
    public static void open(short[] itemIds, short[] itemCounts, int awardType) {
        int count = (itemIds == null) ? 0 : itemIds.length;
        AwardGainPanel.itemRects = new short[count][4];
        AwardGainPanel.itemIds = new short[count];
        AwardGainPanel.itemCounts = new short[count];
        AwardGainPanel.awardType = awardType;
        AwardGainPanel.confirmRect = new short[4];
        int i = 0;
        while (i < count) {
            AwardGainPanel.itemIds[i] = itemIds[i];
            AwardGainPanel.itemCounts[i] = itemCounts[i];
            ++i;
        }
        int columns = 5;
        // The scroll range assumes 5 columns, a row height of fontHeight + 80 and a 20 px top
        // offset. For example, 12 items give 3 rows, so 320 px with a 20 px font.
        int rows = (count / columns) + ((count % columns == 0) ? 0 : 1);
        int sw = BaseUtil.getScreenW();
        int sh = BaseUtil.getScreenH();
        int panelW = 430;
        int panelH = 200;
        int panelX = (sw - panelW) / 2;
        int panelY = (sh - panelH) / 2;
        // The grid area is 430 x 200 and the window is 430 x 340, both centered on screen. For
        // example, on an 800 x 480 screen the window starts at (185, 70).
        int winW = 430;
        int winH = 340;
        int winX = (sw - winW) / 2;
        int winY = (sh - winH) / 2;
        int btnSize = 40;
        int btnW = UtilAPI.getButtonWidth(btnSize);
        int btnH = UtilAPI.getButtonHeight(btnSize);
        int btnX = winX + (winW - btnW) / 2;
        // The confirm button is centered horizontally, 10 px above the window's bottom edge.
        int btnY = winY + winH - btnH - 10;
        AwardGainPanel.confirmRect = new short[]{(short) btnX, (short) btnY, (short) btnW, (short) btnH};
        int listW = panelW - 30;
        short[] innerRect = new short[]{(short) (panelX + 15), (short) (panelY + 15), (short) listW, (short) (panelH - 30)};
        AwardGainPanel.innerRect = new short[]{(short) panelX, (short) panelY, (short) panelW, (short) panelH};
        AwardGainPanel.panelRect = new short[]{(short) winX, (short) winY, (short) winW, (short) winH};
        // Destroying first means the list is rebuilt for the new items rather than reusing a panel
        // left under the same key.
        InfoPanel.destroy(AwardGainPanel.panelKey);
        InfoPanel.newInfoPanel(AwardGainPanel.panelKey, innerRect);
        int totalHeight = (BasePaint.getFontHeight() + 50 + 30) * rows + 20;
        InfoPanel.setSize(AwardGainPanel.panelKey, listW, totalHeight);
        AwardGainPanel.currentIndex = -1;
        // Clearing the sprite keeps an effect from an earlier open from showing.
        BaseRes.clearSprite("awardGain_zhanfa", false);
    }

    /** 返回 0 表示确认关闭，-1 表示继续 */
    public static int handleInput() {
        // A state of 0 is handled as a new press and 2 as a release. Every other value returns -1.
        int state = UtilAPI.runButtonSelect();
        // The list is run on every call, so scrolling works whatever the press state.
        InfoPanel.run(AwardGainPanel.panelKey, 3);
        if (state == 0) {
            AwardGainPanel.pressResult = 0;
            short[] confirm = AwardGainPanel.confirmRect;
            if (BaseInput.isPointerAction(1, confirm[0], confirm[1], confirm[2], confirm[3])) {
                int count = AwardGainPanel.itemIds.length;
                // Confirm arms only when every item is revealed. An early tap is still consumed
                // and returns -1.
                if (AwardGainPanel.currentIndex >= count - 1) {
                    AwardGainPanel.pressResult = 1;
                }
                confirm = AwardGainPanel.confirmRect;
                UtilAPI.initButtonSelect(confirm[0], confirm[1], confirm[2], confirm[3]);
                return -1;
            }
            // Item hits use the rects from the last draw, and the first matching index wins.
            int count = (AwardGainPanel.itemRects == null) ? 0 : AwardGainPanel.itemRects.length;
            int i = 0;
            while (i < count) {
                short[] rect = AwardGainPanel.itemRects[i];
                if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
                    AwardGainPanel.pressResult = 2;
                    AwardGainPanel.pressedIndex = i;
                    UtilAPI.initButtonSelect(rect[0], rect[1], rect[2], rect[3]);
                    return -1;
                }
                ++i;
            }
        }
        if (state == 2) {
            int result = AwardGainPanel.pressResult;
            // A release after a confirm press closes the panel.
            if (result == 1) {
                return 0;
            }
            if (result == 2) {
                // A release after an item press records that item's id, and the panel stays open.
                AwardGainPanel.selectedItemId = AwardGainPanel.itemIds[AwardGainPanel.pressedIndex];
            }
        }
        return -1;
    }
}
