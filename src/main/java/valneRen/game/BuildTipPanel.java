/*
 * Shows a tooltip panel for a tapped building and draws it each frame. show() checks that the
 * touch point is outside the blocked screen regions, looks up the type id in categoryTypeId, and
 * fills the shared static fields infoLines, extraInfo and targetId. layoutPanel() then splits
 * extraInfo into tokens, sizes drawRect and picks an anchor so the panel stays on screen. paint()
 * reads that same static state, so it must only run after show() has succeeded and before hide()
 * clears it. updateAnimation() can grow drawRect toward its full size when isAnimating is set.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.data.ArmyData;
import valneRen.data.TextRes;

/**
 * 建筑提示面板：显示建筑名称与说明，以及升级、拆除等操作信息。
 */
public class BuildTipPanel {
    // 面板相对触点的对齐标志
    public static final int ANCHOR_RIGHT = 1;
    public static final int ANCHOR_TOP = 2;
    /**
     * Minimum elapsed time, in PageMain.getCurTime() units, before updateAnimation grows the
     * rectangle.
     */
    public static final int ANIM_SPEED = 30;

    /**
     * Width of the top-bar hit area in isTouchOutside; it is read again on every call, so changes
     * made elsewhere take effect.
     */
    public static short panelWidth;

    // 状态常量
    public static final int STATE_NONE          = 0;
    public static final int STATE_UPGRADE       = 1;
    public static final int STATE_BUILD_CONFIRM = 2;
    public static final int STATE_DEMOLISH      = 3;

    public static final int DEFAULT_CATEGORY = 2;

    /**
     * Category row chosen by show(): 0 or 1, or -1 before any show. paint draws cost lines only
     * for 0, and layoutPanel reserves no action lines for 1.
     */
    public static byte categoryIndex = -1;
    /**
     * Index within the category row; it is both the position in categoryTypeId and the entry of
     * infoText.
     */
    public static int selectedIndex = -1;
    /**
     * Building type id passed to the ArmyData level and cost lookups.
     */
    public static int targetId = -1;
    /**
     * Points at a shared row of infoText rather than a copy, so it must not be modified.
     */
    public static String[] infoLines;
    public static String extraInfo;
    /**
     * Tokens from extraInfo split on INFO_SEPARATOR; layoutPanel rebuilds them on every layout,
     * and paint reads them through drawCostInfo.
     */
    public static String[] infoTokens;

    /**
     * Also used as the panel's fixed width (255) and as the width target of the grow animation.
     */
    public static final short maxAlpha = 255;

    public static final int VERTICAL_PADDING = 10;
    public static final int LINE_GAP = 10;
    public static final int ITEM_GAP = 2;
    public static final int MARGIN = 10;

    public static final int TITLE_COLOR = 0xCC62CD;
    public static final int DEFAULT_COLOR = 0xC3C3C3;
    public static final int HIGHLIGHT_COLOR = 0xE6CD42;

    public static final String INFO_SEPARATOR = "`";
    public static final int ZERO_VALUE = 0;

    /**
     * Text rows indexed as [categoryIndex][selectedIndex]. Element 0 of each row is the title
     * drawn in TITLE_COLOR and the remaining elements are body lines. Row counts (9 and 10) match
     * the lengths of the categoryTypeId rows.
     */
    public static String[][][] infoText = new String[][][]{
            {
                    {
                        TextRes.getText(973, "di_\u5927\u5385", null),
                            TextRes.getText(974, "di_\u5c01\u5730\u5185\u653f\u6c34\u5e73\u6807\u5fd7", null),
                            TextRes.getText(975, "di_\u63d0\u5347\u5927\u5385\u63d0\u9ad8\u94dc\u94b1", null),
                            TextRes.getText(976, "di_\u5927\u5385\u662f\u5efa\u7b51\u7b49\u7ea7\u524d\u63d0", null)
                    },
                    {
                        TextRes.getText(977, "di_\u63d0\u5347\u623f\u5c4b", null),
                            TextRes.getText(978, "di_\u63d0\u9ad8\u519b\u961f\u5bb9\u91cf", null),
                            TextRes.getText(979, "di_\u63d0\u5347\u623f\u5c4b\u6269\u5927\u5175\u529b", null)
                    },
                    {
                        TextRes.getText(980, "di_\u519c\u573a", null),
                            TextRes.getText(981, "di_\u63d0\u9ad8\u7cae\u98df\u4ea7\u91cf", null),
                            TextRes.getText(982, "di_\u63d0\u5347\u519c\u573a\u63d0\u9ad8\u4ea7\u91cf", null)
                    },
                    {
                        TextRes.getText(804, "di_\u4e66\u9662", null),
                            TextRes.getText(983, "di_\u5347\u7ea7\u79d1\u6280\u573a\u6240", null),
                            TextRes.getText(984, "di_\u4e2a\u4eba\u79d1\u6280\u5f71\u54cd\u6218\u529b", null),
                            TextRes.getText(985, "di_\u4e0d\u8981\u5ffd\u89c6\u79d1\u6280\u91cd\u8981\u6027", null)
                    },
                    {
                        TextRes.getText(986, "di_\u6b65\u5175\u8425", null),
                            TextRes.getText(987, "di_\u62db\u52df\u6b65\u5175\u4ea7\u6240", null),
                            TextRes.getText(988, "di_\u63d0\u5347\u6b65\u5175\u8425\u62db\u52df\u9ad8\u7ea7\u5175", null)
                    },
                    {
                        TextRes.getText(989, "di_\u5f13\u5175\u8425", null),
                            TextRes.getText(990, "di_\u62db\u52df\u5f13\u5175\u573a\u6240", null),
                            TextRes.getText(991, "di_\u63d0\u5347\u5f13\u5175\u8425\u62db\u52df\u9ad8\u7ea7\u5175", null)
                    },
                    {
                        TextRes.getText(992, "di_\u6218\u8f66\u8425", null),
                            TextRes.getText(993, "di_\u6218\u8f66\u84251", null),
                            TextRes.getText(994, "di_\u6218\u8f66\u84252", null)
                    },
                    {
                        TextRes.getText(995, "di_\u9a91\u5175\u8425", null),
                            TextRes.getText(996, "di_\u9a91\u5175\u84251", null),
                            TextRes.getText(997, "di_\u9a91\u5175\u84252", null)
                    },
                    {
                        TextRes.getText(727, "di_\u57fa\u5730\u653e\u5f03", null),
                            TextRes.getText(998, "di_\u9a91\u5175\u84253", null),
                            TextRes.getText(999, "di_\u591a\u9020\u519c\u573a\u63d0\u5347\u7cae\u98df", null),
                            TextRes.getText(1000, "di_\u519c\u573a1", null),
                            TextRes.getText(1001, "di_\u519c\u573a2", null)
                    }
            },
            {
                    {
                            TextRes.getText(1002, "di_\u94c1\u5320\u94fa", null),
                            TextRes.getText(1003, "di_\u94c1\u5320\u94fa1", null) + ","+TextRes.getText(1004, "di_\u94c1\u5320\u94fa2", null),
                            TextRes.getText(1005, "di_\u94c1\u5320\u94fa3", null)
                    },
                    {
                            TextRes.getText(1972, "di_\u6807\u9898\u5e02\u573a", null),
                            TextRes.getText(1006, "di_\u5e02\u573a1", null),
                            TextRes.getText(1007, "di_\u5e02\u573a2", null)
                    },
                    {
                            TextRes.getText(1008, "di_\u9152\u9986", null),
                            TextRes.getText(1009, "di_\u9152\u99861", null),
                            TextRes.getText(1010, "di_\u9152\u99863", null),
                            TextRes.getText(1011, "di_\u9152\u99864", null)
                    },
                    {
                            TextRes.getText(1012, "di_\u7edf\u5e05\u8425", null),
                            TextRes.getText(1013, "di_\u7edf\u5e05\u84251", null),
                            TextRes.getText(1014, "di_\u7edf\u5e05\u84252", null)
                    },
                    {
                            TextRes.getText(1015, "di_\u544a\u793a\u680f", null),
                            TextRes.getText(1016, "di_\u544a\u793a\u680f1", null),
                            TextRes.getText(1017, "di_\u544a\u793a\u680f2", null),
                            TextRes.getText(1018, "di_\u544a\u793a\u680f3", null)
                    },
                    {
                            TextRes.getText(1019, "di_\u4fd8\u864f\u8425", null),
                            TextRes.getText(1020, "di_\u4fd8\u864f\u84251", null),
                            TextRes.getText(1021, "di_\u4fd8\u864f\u84252", null),
                            TextRes.getText(1022, "di_\u4fd8\u864f\u84253", null)
                    },
                    {
                            TextRes.getText(1023, "di_\u4f24\u5175\u8425", null),
                            TextRes.getText(1024, "di_\u4f24\u5175\u84251", null),
                            TextRes.getText(1025, "di_\u4f24\u5175\u84252", null),
                            TextRes.getText(1026, "di_\u4f24\u5175\u84253", null)
                    },
                    {
                            TextRes.getText(1027, "di_\u6821\u573a", null),
                            TextRes.getText(1028, "di_\u6821\u573a1", null),
                            TextRes.getText(1029, "di_\u6821\u573a2", null)
                    },
                    {
                            TextRes.getText(1030, "di_\u9a7f\u7ad9", null),
                            TextRes.getText(1031, "di_\u9a7f\u7ad91", null),
                            TextRes.getText(1032, "di_\u9a7f\u7ad92", null)
                    },
                    {
                            TextRes.getText(1033, "di_\u70fd\u706b\u53f0", null),
                            TextRes.getText(1034, "di_\u70fd\u706b\u53f01", null),
                            TextRes.getText(1035, "di_\u70fd\u706b\u53f02", null),
                            TextRes.getText(1036, "di_\u70fd\u706b\u53f03", null)}
            }};

    /**
     * Maps a building type id to its position in each category. For example, type 8 in category 0
     * is at index 7. Type 7 is absent from category 0, so show() rejects it there, and the
     * trailing -1 is matched only by a typeId of -1.
     */
    public static short[][] categoryTypeId = new short[][]{
            {0, 1, 2, 3, 4, 5, 6, 8, -1},
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}
    };
    public static short panelHeight = -1;

    /**
     * Holds {touch x, touch y, width, height}. paint derives the real top-left corner from these
     * values and the anchor bits.
     */
    public static short[] drawRect = null;
    public static byte anchor = 0;

    public static boolean isAnimating = false;
    public static long animStartTime = -1;

    public static boolean visible = false;

    /**
     * Hit areas stored as {x, y, w, h}. They are built lazily on the first isTouchOutside call and
     * then reused.
     */
    public static short[] topRect = null;
    public static short[] rightRect = null;
    public static short[][] mapRect = null;

    /**
     * Draws the translucent box and its border first. While animating it stops there, so only the
     * frame is drawn during growth.
     */
    public static void paint() {
        if (!visible) {
            return;
        }

        BasePaint.setFont(-1, DialogScreen.paddingX);

        // Default placement puts the panel above and to the right of the touch. For example, with
        // a touch at (700, 300) and a height of 110, the box starts at (700, 190). With
        // ANCHOR_RIGHT it starts at x = 700 - 255 = 445.
        int drawX = drawRect[0];
        int drawY = drawRect[1] - drawRect[3];
        int drawWidth = drawRect[2];
        int drawHeight = drawRect[3];

        if ((anchor & ANCHOR_RIGHT) == ANCHOR_RIGHT) {
            drawX = drawRect[0] - drawRect[2];
        }
        if ((anchor & ANCHOR_TOP) == ANCHOR_TOP) {
            drawY = drawRect[1];
        }

        BasePaint.fillAlphaRect(0x032C3A, 0x41, drawX, drawY, drawWidth, drawHeight);

        BasePaint.setColor(0x000000);
        BasePaint.drawRect(drawX, drawY, drawWidth, drawHeight);

        if (isAnimating) {
            return;
        }

        int currentY = drawY + VERTICAL_PADDING;
        currentY = drawLines(drawX, currentY, drawWidth);

        // Category 0 gets the action and cost lines; any other category only gets an empty line of
        // height reserved.
        if (categoryIndex == 0) {
            currentY = drawCostInfo(drawX, currentY, drawWidth);
        } else {
            currentY = drawPlaceholder(drawX, currentY, drawWidth);
        }

        BasePaint.resetDefaultFont();
    }

    /**
     * Draws the body text from the top down and returns the next free y. Each line advances by
     * font height plus ITEM_GAP. The title also gets an extra LINE_GAP and a frame strip under it,
     * and a further LINE_GAP is added after the last line.
     */
    public static int drawLines(int x, int y, int width) {
        for (int i = 0; i < infoLines.length; i++) {
            if (i == 0) {
                TipPanel.drawColorString(infoLines[0], x + MARGIN, y, 0, TITLE_COLOR);
                TipPanel.drawFrameStrip(x + MARGIN, DialogScreen.fontHeight + y + LINE_GAP - ITEM_GAP - 7, LINE_GAP, width - MARGIN * 2, false);
                y += LINE_GAP;
            } else if (i == 1) {
                TipPanel.drawColorString(infoLines[0], x + MARGIN, y, 0, DEFAULT_COLOR);
                int nextX = x + MARGIN + BasePaint.getStringWidth(infoLines[0]);
                TipPanel.drawColorString(infoLines[i], nextX, y, 0, DEFAULT_COLOR);
            } else {
                TipPanel.drawColorString(infoLines[i], x + MARGIN, y, 0, DEFAULT_COLOR);
            }
            y += BasePaint.getFontHeight() + ITEM_GAP;
        }

        return y + LINE_GAP;
    }

    /**
     * Returns y unchanged when extraInfo is missing or any of the first three tokens is not
     * numeric, so malformed info draws nothing.
     */
    public static int drawCostInfo(int x, int y, int width) {
        if (extraInfo == null) {
            return y;
        }

        if (infoTokens == null || infoTokens.length < 3) {
            return y;
        }
        if (!BaseUtil.isDigital(infoTokens[0])
                || !BaseUtil.isDigital(infoTokens[1])
                || !BaseUtil.isDigital(infoTokens[2])) {
            return y;
        }

        int actionType = BaseUtil.intValue(infoTokens[0]);
        int currentLevel = BaseUtil.intValue(infoTokens[1]);
        // The third token is read as a long and passed with targetId to ArmyData.getMaxLevel,
        // which gives the level cap compared with currentLevel.
        long maxLevel = BaseUtil.longValue(infoTokens[2]);

        // Action codes other than 1 to 3 keep the empty string, yet still consume one line of
        // height below.
        String actionText = "";
        if (actionType == STATE_UPGRADE) {
            actionText = currentLevel >= ArmyData.getMaxLevel(maxLevel, targetId)
                    ? TextRes.getText(1037, "di_\u5df2\u8fbe\u6700\u9ad8", null) : TextRes.getText(1038, "di_\u4e0b\u7ea7\u9700\u8981", null);
        } else if (actionType == STATE_BUILD_CONFIRM) {
            actionText = TextRes.getText(1039, "di_\u5efa\u7b51\u5347\u7ea7", null);
        } else if (actionType == STATE_DEMOLISH) {
            actionText = TextRes.getText(1040, "di_\u5efa\u7b51\u62c6\u9664", null);
        }

        TipPanel.drawColorString(actionText, x + MARGIN, y, 0, HIGHLIGHT_COLOR);
        y += BasePaint.getFontHeight() + ITEM_GAP;

        // The cost line appears only for an upgrade below the cap. It shows the copper and food
        // that ArmyData returns for level currentLevel + 1.
        if (actionType == STATE_UPGRADE && currentLevel < ArmyData.getMaxLevel(maxLevel, targetId)) {
            String infoLine = TextRes.getText(1919, "di_\u6807\u9898\u94dc\u94b1", null) + "x"
                    + ArmyData.getUpgradeCopper(targetId, currentLevel + 1) + "  "
                    + TextRes.getText(1918, "di_\u6807\u9898\u7cae\u98df", null) + "x"
                    + ArmyData.getUpgradeFood(targetId, currentLevel + 1);
            TipPanel.drawColorString(infoLine, x + MARGIN, y, 0, HIGHLIGHT_COLOR);
            y += BasePaint.getFontHeight() + ITEM_GAP;
        }

        return y;
    }

    /**
     * Reserves one empty text line so non-cost categories keep the same bottom spacing.
     */
    public static int drawPlaceholder(int x, int y, int width) {
        return y + ITEM_GAP + BasePaint.getFontHeight();
    }

    public static boolean isVisible() {
        return visible;
    }

    /**
     * Must run after infoLines, extraInfo, targetId and categoryIndex are set, because it reads
     * all of them. It leaves isAnimating false, so the panel appears at full size.
     */
    public static void layoutPanel(int x, int y) {
        infoTokens = null;
        // A null or empty extraInfo leaves infoTokens null, which makes the branch below fall back
        // to the default line count.
        if (extraInfo != null && !extraInfo.equals("")) {
            infoTokens = ExtAPI.split(extraInfo, INFO_SEPARATOR, true);
        }

        int actionLineCount;
        int rowCount;

        if (categoryIndex != 1) {
            if (infoTokens != null && infoTokens.length >= 3
                    && BaseUtil.isDigital(infoTokens[0])
                    && BaseUtil.isDigital(infoTokens[1])
                    && BaseUtil.isDigital(infoTokens[2])) {
                int actionType = BaseUtil.intValue(infoTokens[0]);
                int currentLevel = BaseUtil.intValue(infoTokens[1]);
                long maxLevel = BaseUtil.longValue(infoTokens[2]);
                // Code 0 adds no action lines. An upgrade still below the cap adds the action line
                // plus the cost line (2), and every other numeric action adds one line.
                if (actionType == STATE_NONE) {
                    actionLineCount = 0;
                    rowCount = 2;
                } else {
                    if (actionType != STATE_UPGRADE || currentLevel >= ArmyData.getMaxLevel(maxLevel, targetId)) {
                        actionLineCount = 1;
                    } else {
                        actionLineCount = 2;
                    }
                    rowCount = 3;
                }
            } else {
                // Unparsable info outside category 1 reserves the largest case: two action lines
                // and three rows.
                actionLineCount = 2;
                rowCount = 3;
            }
        } else {
            actionLineCount = 0;
            rowCount = 2;
        }

        drawRect = new short[4];
        drawRect[0] = (short) x;
        drawRect[1] = (short) y;
        // Width is fixed; only the height depends on the content.
        drawRect[2] = maxAlpha;
        // 每行按 14 像素计算面板高度
        panelHeight = (short) ((infoLines.length + actionLineCount) * 14
                + VERTICAL_PADDING * 2
                + (rowCount - 1) * LINE_GAP);
        drawRect[3] = panelHeight;

        anchor = 0;

        // Touches in the right third of the screen flip the panel leftward, and touches in the top
        // third flip it downward, keeping it within the screen.
        if (x > DialogScreen.screenWidth * 2 / 3) {
            anchor |= ANCHOR_RIGHT;
        }
        if (y < DialogScreen.screenHeight / 3) {
            anchor |= ANCHOR_TOP;
        }

        isAnimating = false;
    }

    /**
     * Returns true only when the panel was opened. It checks in order: category range, touch area,
     * NewbieGuide.quitState, and type lookup. The state is changed only after all checks pass.
     */
    public static boolean show(int categoryTypeIndex, int typeId, String info, int x, int y) {
        if (categoryTypeIndex < 0 || categoryTypeIndex >= 2) {
            return false;
        }

        if (!isTouchOutside(x, y)) {
            return false;
        }

        if (NewbieGuide.quitState == 0) {
            return false;
        }

        int listIndex = -1;
        for (int i = 0; i < categoryTypeId[categoryTypeIndex].length; i++) {
            if (categoryTypeId[categoryTypeIndex][i] == typeId) {
                listIndex = i;
                break;
            }
        }

        if (listIndex < 0) {
            return false;
        }

        // reset() clears the old fields and sets visible, so the new values must be assigned after
        // it and not before.
        reset();

        categoryIndex = (byte) categoryTypeIndex;
        selectedIndex = listIndex;
        infoLines = infoText[categoryIndex][selectedIndex];
        extraInfo = info;
        targetId = typeId;

        layoutPanel(x, y);

        return true;
    }

    // 落在顶栏、右侧栏或地图按钮区域内的点击不弹出提示
    public static boolean isTouchOutside(int x, int y) {
        if (BaseExt.getCurPatForm() != 3
                && BaseExt.getCurPatForm() != 3) {
            return false;
        }

        if (topRect == null) {
            topRect = new short[4];
            topRect[0] = 0;
            topRect[1] = 0;
            topRect[2] = panelWidth;
            topRect[3] = (short) BaseRes.getResHeight(7776, 0);
        }

        // Its height stays 0 here and is recomputed on every call below.
        if (rightRect == null) {
            rightRect = new short[4];
            rightRect[0] = (short) (DialogScreen.screenWidth - BaseRes.getResWidth(7774, 0));
            rightRect[1] = 0;
            rightRect[2] = (short) BaseRes.getResWidth(7774, 0);
            rightRect[3] = 0;
        }

        // Stays null until BattleScene.panelOrigins exists, and is retried on later calls. Each
        // rectangle runs from its origin to the right and bottom screen edges; the first one
        // starts 50 pixels further left.
        if (mapRect == null) {
            short[][] mapBounds = BattleScene.panelOrigins;
            if (mapBounds != null) {
                mapRect = new short[2][4];
                mapRect[0][0] = (short) (mapBounds[0][0] - 50);
                mapRect[0][1] = mapBounds[0][1];
                mapRect[0][2] = (short) (DialogScreen.screenWidth - (BattleScene.panelOrigins[0][0] - 50));
                mapRect[0][3] = (short) (DialogScreen.screenHeight - BattleScene.panelOrigins[0][1]);

                mapRect[1][0] = BattleScene.panelOrigins[1][0];
                mapRect[1][1] = BattleScene.panelOrigins[1][1];
                mapRect[1][2] = (short) (DialogScreen.screenWidth - BattleScene.panelOrigins[1][0]);
                mapRect[1][3] = (short) (DialogScreen.screenHeight - BattleScene.panelOrigins[1][1]);
            }
        }

        // The right-side blocked height is the sum of two resource heights, plus 100 while the
        // extra bar is visible.
        int rightBaseHeight = BaseRes.getResHeight(7774, 0) + BaseRes.getResHeight(8067, 0);
        if (BattleScene.extraBarVisible) {
            rightBaseHeight += 100;
        }

        topRect[2] = panelWidth;
        rightRect[3] = (short) rightBaseHeight;

        // All hit tests include their edges, so a touch exactly on a border counts as inside the
        // blocked area.
        if (x >= topRect[0] && x <= topRect[0] + topRect[2]
                && y >= topRect[1] && y <= topRect[1] + topRect[3]) {
            return false;
        }

        if (x >= rightRect[0] && x <= rightRect[0] + rightRect[2]
                && y >= rightRect[1] && y <= rightRect[1] + rightRect[3]) {
            return false;
        }

        if (mapRect != null) {
            if (x >= mapRect[0][0] && x <= mapRect[0][0] + mapRect[0][2]
                    && y >= mapRect[0][1] && y <= mapRect[0][1] + mapRect[0][3]) {
                return false;
            }
            if (x >= mapRect[1][0] && x <= mapRect[1][0] + mapRect[1][2]
                    && y >= mapRect[1][1] && y <= mapRect[1][1] + mapRect[1][3]) {
                return false;
            }
        }

        // After the blocked areas are ruled out, this returns true only when the point lies
        // outside the box bounded by 0, ChatPanel.maxX, ChatPanel.minY and the screen height.
        return x < 0 || x > ChatPanel.maxX
                || y < ChatPanel.minY || y > DialogScreen.screenHeight;
    }

    /**
     * Once ANIM_SPEED has elapsed, each call adds a tenth of the target sizes: 25 to the width,
     * and 11 to the height when panelHeight is 110. It clamps to the exact targets and stops once
     * both are reached.
     */
    public static void updateAnimation() {
        if (!visible) {
            return;
        }
        if (isAnimating && PageMain.getCurTime() - animStartTime >= ANIM_SPEED) {
            drawRect[2] += maxAlpha / 10;
            drawRect[3] += panelHeight / 10;
            if (drawRect[2] >= 255 && drawRect[3] >= panelHeight) {
                drawRect[2] = 255;
                drawRect[3] = panelHeight;
                isAnimating = false;
                animStartTime = -1;
            }
        }
    }

    /**
     * Hides the panel and drops the text and rectangle, so paint returns early; infoTokens is left
     * as it was.
     */
    public static void hide() {
        visible = false;
        infoLines = null;
        extraInfo = null;
        drawRect = null;
    }

    /**
     * Leaves visible true with drawRect null, so layoutPanel must run before the next paint to
     * avoid dereferencing null.
     */
    public static void reset() {
        infoLines = null;
        extraInfo = null;
        drawRect = null;
        visible = true;
    }
}
