/*
 * Manages a grid of tappable icon cells and a floating detail panel that shows text for the chosen
 * cell, all through shared static state. Setup allocates cellRects (initGrid plus initRow, or
 * initRectGrid), optionally the text tables through initNameTables, then setCell registers each
 * cell's screen rectangle and, for the selected cell, its kind, id and stars. handleTouch or
 * handlePointerPress hit-test a touch against cellRects, remember the chosen row and column and
 * build a pending panel rectangle in pressRect, which becomes selectedRect when the press is
 * confirmed. drawDetailPanel then draws selectedRect each frame by selectedKind and may move or
 * enlarge it, while a tap outside it clears it.
 */
package app.rallato;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.data.ScriptTable;
import valneRen.data.Equip;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.gameHD.AccumulateRechargePanel;

public class TacticBookPanel {

    public static int selectedId = 1;
    public static int starCount = 1;

    /**
     * Indexed [row][col], each entry {x, y, width, height} or null when the cell has no tappable
     * area.
     */
    public static short[][][] cellRects;
    /**
     * Panel rectangle {x, y, width, height}; null means no panel is shown, and drawDetailPanel
     * returns at once.
     */
    public static short[] selectedRect;
    /**
     * Set by setCell from data[0]: 1 draws equipment with stars, 2 an item with wrapped
     * description, 3 a name from currencyNames, 4 a ScriptTable entry with level icons.
     */
    public static int selectedKind;
    public static String[][] nameTable;
    public static String[][] descTable;


    // ===== 模型 =====
    public static int selectedRow;
    public static int selectedCol;


    /**
     * Set to -1 when a pending press ends, 0 at the start of handlePointerPress, 1 when a cell is
     * hit and 2 when a tap outside closes the panel.
     */
    public static int pressState;
    public static short[] pressRect;
    /**
     * Area of the cell last pressed through handleTouch, kept so a short press can be confirmed on
     * a later call; null when nothing is pending.
     */
    public static int[] pressArea;
    public static long pressTime;
    public static boolean pressing;
    public static long holdStartTime;


    public static void clearSelectedRect() {
        selectedRect = null;
    }

    public static void resetPress() {
        pressing = false;
        holdStartTime = 0;
    }


    public static void drawDetailPanel() {
        int sh = BaseUtil.getScreenH();

        int lineHight = BasePaint.getFontHeight();

        // Later steps write into this same array, so changes to position or height persist into
        // the next frames.
        short[] rectData = selectedRect;
        if (rectData == null) return;

        int rectX = rectData[0];
        int rectY = rectData[1];
        int rectW = rectData[2];
        int rectH = rectData[3];

        // 超出屏幕底部时向上翻转
        if ((rectY + rectH) > sh) {
            rectY -= rectH;
            if (rectY < 0)
                rectY = 0;
            rectData[1] = (short) rectY;
        }

        UtilAPI.drawBox(22, selectedRect[0], selectedRect[1], selectedRect[2], selectedRect[3]);

        short[] rect = selectedRect;
        rectX = rect[0];
        rectY = rect[1];
        rectW = rect[2];
        rectH = rect[3];


        UtilAPI.drawBox(22, selectedRect[0], selectedRect[1], selectedRect[2], selectedRect[3]);

        String skillName;
        String skillDesc;
        int skillLevel;
        String starNumInfo;
        int[] colors;
        String configStr;
        int x;
        int y;
        if (selectedKind == 1) {
            skillName = Equip.getName(selectedId);
            skillLevel = Equip.getLevel(selectedId);

            // One star character per starCount; the four colours cover counts 0 to 3, other counts
            // keep the current colour.
            starNumInfo = "";
            for (int i = 0; i < starCount; i++) {
                starNumInfo += "★";
            }
            skillDesc = Equip.getEquipQualityName(starCount);

            String levelStr = SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
            configStr = SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null);
            x = rectX + 10;
            y = rectY + 10;
            colors = new int[]{
                    0xD5D3D3,
                    0x23BEE5,
                    0x24F009,
                    0xFFFF00};
            if (starCount >= 0 && starCount < 4) {
                BasePaint.setColor(colors[starCount]);
            }
            String desc = "";
            if (descTable != null && descTable[selectedRow] != null) {
                if (selectedRow >= 0 && selectedRow < descTable.length)
                    if (selectedCol >= 0 && selectedCol < descTable[selectedRow].length)
                        desc = descTable[selectedRow][selectedCol];

            }
            BasePaint.drawString(skillName + desc + "(" + skillLevel + levelStr + ")", x, y, 0);
            y += BasePaint.getFontHeight() + 5;
            BasePaint.drawString(configStr + "：" + starNumInfo + "(" + skillDesc + ")", x, y, 0);

            if (nameTable != null && nameTable[selectedRow] != null) {
                if (selectedRow >= 0 && selectedRow < nameTable.length)
                    if (selectedCol >= 0 && selectedCol < nameTable[selectedRow].length) {
                        y += BasePaint.getFontHeight() + 5;
                        BasePaint.setColor(UIHandler.SysFontColor[0]);
                        skillDesc = nameTable[selectedRow][selectedCol];
                        // Wrapped height is measured at the panel width minus 10; the text is
                        // drawn from y, which already sits two lines below the top.
                        if (skillDesc != null) {
                            int textY = y;
                            int cfgHeight = UtilAPI.getStringInRectHeight(skillDesc, rectW - 10);

                            // For example top 100, height 120 and text reaching y 250 sets the
                            // height to 150 and skips drawing this frame; the next frame fits and
                            // draws it.
                            textY += cfgHeight;
                            // 文本放不下时先扩展面板高度，下一帧再绘制
                            if (textY > (rectY + rectH))
                                selectedRect[3] = (short) (textY - rectY);
                            else
                                BasePaint.drawStringRect(skillDesc, x, y, x, y, rectW - 10, rectH);
                        }
                    }
            }

        } else if (selectedKind == 2) {

            skillName = Item.getName(selectedId);
            skillDesc = Item.getDec(selectedId);
            BasePaint.setColor(UIHandler.SysFontColor[0]);
            x = rectX + 10;
            y = rectY + 10;

            BasePaint.drawString(skillName, x, y, 0);
            y += BasePaint.getFontHeight() + 5;
            // The description area starts below the name line, with the width reduced by 10 and
            // the height by one font line plus 15.
            rectW -= 10;
            rectH -= BasePaint.getFontHeight() + 15;
            rectX = x;
            rectY = y;
            int[] rect3 = BasePaint.drawStrRect(skillDesc, x, y, rectX, rectY, rectW, rectH, 0);
            // When the second value returned by drawStrRect reaches the panel bottom, the panel
            // height is set to reach that value plus 10, so the following frame draws it taller.
            if (rect3[1] >= (selectedRect[1] + selectedRect[3])) {
                rectH = rect3[1] - selectedRect[1] + 10;
                selectedRect[3] = (short) rectH;
            }
        } else if (selectedKind == 3) {
            // The sign of the id is dropped; values 1 to 14 map to currencyNames entries 0 to 13,
            // and larger values draw an empty name.
            int faithId = BaseMath.abs(selectedId);
            if (faithId > 14)
                skillName = "";
            else
                skillName = AccumulateRechargePanel.currencyNames[faithId - 1];
            x = rectX + 10;
            y = rectY + 10;
            BasePaint.drawString(skillName, x, y, 0);
        } else if (selectedKind == 4) {
            // A negative index from indexOfId means no entry, and nothing is drawn.
            int id = ScriptTable.indexOfId((short) selectedId);
            if (id >= 0) {
                skillName = ScriptTable.getName(id);
                skillLevel = ScriptTable.getKind(id);
                BasePaint.setColor(UIHandler.SysFontColor[0]);
                x = rectX + 10;
                y = rectY + 10;
                BasePaint.drawString(skillName, x, y, 0);
                if (skillLevel > 0) {
                    // Icons start 100 pixels right of the text start and are centred on the font
                    // line, one per level, placed side by side by icon width.
                    int width = BaseRes.getResWidth(931, 0);
                    int height = BaseRes.getResHeight(931, 0);
                    int starX = x + 90 + 10;
                    int starY = (BasePaint.getFontHeight() - height) / 2 + y;
                    for (int i = 0; i < skillLevel; i++) {
                        int iconId = i >= 0 ? 931 : 930;
                        BaseRes.drawPng(iconId, starX, starY, 0);
                        starX += width;
                    }
                }
                y += lineHight + 2;
                skillDesc = SentenceExtraction.getSentenceByTitle(3355, "di_战法书残页描述", null);
                BasePaint.drawStringRect(skillDesc, x, y, x, y, rectW - 20, rectH);
            }
        }
    }

    public static short[] getSelectedRect() {
        return selectedRect;
    }

    /**
     * Must run before setCellWithText, which writes into both tables without creating them.
     */
    public static void initNameTables(int row, int col) {
        nameTable = new String[row][col];
        descTable = new String[row][col];
    }

    public static void initGrid(int row) {
        cellRects = new short[row][][];
    }

    public static void initRectGrid(int row, int col) {
        cellRects = new short[row][col][];
    }

    public static void initShortCube(int x, int y, int z) {
        cellRects = new short[x][y][z];
    }

    /**
     * Dropping both tables makes the panel show no extra name or description text for any cell.
     */
    public static void resetAndSetCell(int row, int col, int[] data, int starNum, int x, int y) {
        nameTable = null;
        descTable = null;
        setCell(row, col, data, starNum, x, y);
    }

    public static void setCell(int row, int col, int[] data, int starNum, int x, int y) {
        // data holds kind in [0], resource id in [1] and the id used for lookups in [2].
        int kindId = data[0];

        // Only the currently selected cell copies its values into the fields drawDetailPanel
        // reads.
        if (row == selectedRow && col == selectedCol) {
            starCount = starNum;
            selectedKind = kindId;
            selectedId = data[2];
        }

        int resId = data[1];
        // A cell gets a tappable rectangle only with a non-negative resource id and kind 4 or
        // less; the row must already exist in cellRects.
        if (resId >= 0 && kindId <= 4) {

            int pngW = BaseRes.getResWidth(resId, 0);
            int pngH = BaseRes.getResHeight(resId, 0);

            // Narrow icons are widened to a 50 by 50 box so they stay easy to tap; for example a
            // 40 by 60 icon becomes 50 by 50, ignoring its real height.
            if (pngW < 50) {
                pngW = 50;
                pngH = 50;
            }

            cellRects[row][col] = new short[]{
                    (short) x, (short) y, (short) pngW, (short) pngH
            };
        }
    }

    public static void setCellWithText(int row, int col, int[] data, int starNum, int x, int y, String text, String titleText) {
        nameTable[row][col] = titleText;
        descTable[row][col] = text;
        setCell(row, col, data, starNum, x, y);
    }

    public static void initRow(int row, int col) {
        cellRects[row] = new short[col][];
    }

    public static void handleTouch(int pointerAction, short[] rect) {
        /**先处理相应区域*/
        if (pressArea != null) {
            int x = BaseInput.getPointX();
            int y = BaseInput.getPointY();

            // A pending press lives at most 200 ms; after that, or when the pointer leaves the
            // cell, it is dropped without showing a panel.
            if ((BaseUtil.getCurTime() - pressTime) <= 200) {
                if (x < 0 || BaseUtil.inField(x, y, pressArea[0], pressArea[1], pressArea[2], pressArea[3])) {
                    // A negative pointer x ends the press: the button highlight is set, pressArea
                    // is cleared so this block does not run again, and pressRect becomes the panel
                    // if the press had hit a cell.
                    if (BaseInput.getPointX() < 0) {
                        /**这里只执行一次*/
                        UtilAPI.initButtonSelect(pressArea[0], pressArea[1], pressArea[2], pressArea[3]);
                        pressArea = null;
                        if (pressState == 1) {
                            selectedRect = new short[]{pressRect[0], pressRect[1], pressRect[2], pressRect[3],};
                        }
                        pressState = -1;
                    }
                } else {
                    pressArea = null;
                    pressState = -1;
                }
            } else {
                pressArea = null;
                pressState = -1;
            }
        }
        if (pointerAction == 0) {
            int topX = 220;
            int topY = 120;

            // With no bounding rect every touch is tested; otherwise only touches inside it reach
            // the cell scan.
            if (rect == null || BaseInput.isPointerAction(1,
                    rect[0], rect[1], rect[2], rect[3])) {


                int rowLen = (cellRects == null ? 0 : cellRects.length);
                for (int i = 0; i < rowLen; i++) {

                    int colLen = (cellRects[i] == null ? 0 : cellRects[i].length);

                    for (int j = 0; j < colLen; j++) {
                        short[] areaData = cellRects[i][j];
                        if (areaData == null) {
                            continue;
                        }
                        if (BaseInput.isPointerAction(1,
                                areaData[0], areaData[1], areaData[2], areaData[3])) {
                            // A cell counts only when action 8 is not reported for it at the same
                            // time.
                            if (!BaseInput.isPointerAction(8,
                                    areaData[0], areaData[1], areaData[2], areaData[3])) {
                                selectedRow = i;
                                selectedCol = j;
                                int bagW = areaData[2];
                                int bagH = areaData[3];
                                // The panel is placed so its right edge lands on the cell's
                                // horizontal centre and its top on the cell's vertical centre,
                                // with a default size of 220 by 120.
                                pressRect = new short[]{
                                        (short) (areaData[0] - topX + bagW / 2),
                                        (short) (areaData[1] + bagH / 2),
                                        (short) topX,
                                        (short) topY
                                };

                                // Room for three text lines plus the wrapped name text; for
                                // example font height 20 gives 66, and 80 of wrapped text makes
                                // 146, which replaces 120 as the height.
                                int cfgHeight = 3 * (BasePaint.getFontHeight() + 2);
                                String desc = null;
                                if (nameTable != null && nameTable[i][j] != null) {
                                    desc = nameTable[i][j];
                                }
                                if (desc != null) {
                                    cfgHeight += UtilAPI.getStringInRectHeight(desc, topX);
                                    if (cfgHeight > topY)
                                        topY = cfgHeight;
                                }
                                pressRect[3] = (short) topY;
                                pressState = 1;
                                pressArea = new int[]{areaData[0], areaData[1], areaData[2], areaData[3]};
                                pressTime = BaseUtil.getCurTime();
                                // Returns after the first hit cell, so the close check below is
                                // skipped while a new press is pending.
                                return;
                            }
                        }
                    }
                }
            }
            // 点击面板以外的屏幕区域时关闭面板
            if (selectedRect != null && !BaseInput.isPointerAction(1,
                    selectedRect[0], selectedRect[1], selectedRect[2], selectedRect[3])) {
                int screenW = UIHandler.SCREEN_W;
                int screenH = UIHandler.SCREEN_H;
                if (BaseInput.isPointerAction(1,
                        0, 0, screenW, screenH)) {
                    selectedRect = null;

                }
            }
        }
    }

    public static int handlePointerPress(int mode) {
        pressState = 0;
        BaseInput.getPointY();

        int rowLen = cellRects == null ? 0 : cellRects.length;

        for (int row = 0; row < rowLen; row++) {
            int colLen = cellRects[row] == null ? 0 : cellRects[row].length;

            for (int col = 0; col < colLen; col++) {
                short[] area = cellRects[row][col];
                if (area != null && BaseInput.isPointerAction(1, area[0], area[1], area[2], area[3])) {
                    // holdStartTime is set only on the first hit of a hold, so repeated calls
                    // while held keep the original start.
                    pressState = 1;
                    if (holdStartTime == 0L) {
                        holdStartTime = BaseUtil.getCurTime();
                    }

                    selectedRow = row;
                    selectedCol = col;
                    short tipH = 120;
                    int textH = 3 * (BasePaint.getFontHeight() + 2);
                    int tipW = 220;
                    // With text tables present the panel is 240 wide, otherwise 220; the height
                    // grows beyond 120 only when three lines plus the wrapped text need more.
                    if (nameTable != null) {
                        String desc = nameTable[row][col];
                        if (desc != null) {
                            int cfgHeight = UtilAPI.getStringInRectHeight(desc, 220) + textH;
                            if (cfgHeight > 120) {
                                tipH = (short) cfgHeight;
                            }
                        }
                        tipW = 240;
                    }

                    pressing = true;
                    // Same anchoring as in handleTouch: right edge at the cell's horizontal
                    // centre, top at its vertical centre.
                    pressRect = new short[]{(short) (area[0] - tipW + area[2] / 2), (short) (area[1] + area[3] / 2), (short) tipW, tipH};
                    return 1;
                }
            }
        }

        // Closing through an outside tap also clears the hold and the input state, so the same
        // touch is not handled again.
        if (selectedRect != null && !BaseInput.isPointerAction(1,
                selectedRect[0], selectedRect[1], selectedRect[2], selectedRect[3])) {
            int screenW = UIHandler.SCREEN_W;
            int screenH = UIHandler.SCREEN_H;
            if (BaseInput.isPointerAction(1, 0, 0, screenW, screenH)) {
                pressState = 2;
                holdStartTime = 0L;
                pressing = false;
                selectedRect = null;
                BaseInput.clearState();
            }
        }
        // Reached only on a call where no cell was hit, so a hold started on an earlier call is
        // turned into the visible panel here when mode is below 2; mode 2 instead hides the panel
        // and ends the hold.
        if (mode < 2 && pressing && holdStartTime > 0L && BaseUtil.getCurTime() - holdStartTime > 0L) {
            holdStartTime = 0L;
            pressing = false;
            selectedRect = new short[]{pressRect[0], pressRect[1], pressRect[2], pressRect[3]};
        } else if (mode == 2) {
            holdStartTime = 0L;
            pressing = false;
            selectedRect = null;
        }
        return -1;
    }

}
