package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.CopyData;
import valneRen.data.TextRes;
import valneRen.data.TroopNames;

/**
 * 组队详情界面：绘制队长、队员及其道具，并初始化界面布局
 */
public class BattleListPanel {

    public static final byte MODE_LOCAL = 1;
    public static byte autoRefreshMode;
    public static byte errorCode2;
    public static byte currentTab;
    public static String roomName;

    public static int screenWidth = BaseUtil.getScreenW(), screenHeight = BaseUtil.getScreenH(), fontHeight = BasePaint.getFontHeight();
    public static int arrowWidth;
    public static int barStep;
    public static int bottomPadding;
    public static short[] panelRect;
    public static short[] panelRect2;
    public static int panelWidth;
    public static byte groupRole;         // 底部状态提示文字的下标

    public static int scrollOffset;
    public static int rowHeight;
    public static final byte MODE_DETAIL = 2;

    public static int selectedIndex;
    public static short[] hpArr;
    public static short[] dupButtonRect;
    public static short[] exitButtonRect;
    public static String[] chestNames2;
    public static byte[] itemLevels;
    public static byte subState;
    public static int[] colors;
    public static int scrollIndex;
    public static int columnGap;
    public static byte[][] itemCodes;
    public static int[][][] itemAmounts;
    public static int copyGroupId;
    public static int[] itemCounts;
    public static int colorIndex;
    public static String actionMenuName;
    public static String groupInfoKey;

    public static void drawTeamDetail() {
        String[] str = new String[]{
                TextRes.getText(1589, "di_\u56fd", (String) null),
                TextRes.getText(1171, "di_\u519b", (String) null),
                TextRes.getText(1172, "di_\u5e08", (String) null),
                TextRes.getText(1173, "di_\u4e49", (String) null),
                ""
        };
        TextRes.getText(2093, "di_\u56fd\u5bb6", (String) null);
        TextRes.getText(146, "di_\u519b\u56e2", (String) null);
        TextRes.getText(2161, "di_\u5e08\u95e8", (String) null);
        TextRes.getText(149, "di_\u7ed3\u62dc", (String) null);
        for (int j = 0; j < 5 && !str[j].equals(roomName); ++j) {
            ;
        }

        if (subState != 2) {
            DialogScreen.drawIconDialog((short) 312);
        } else {
            DialogScreen.drawTextDialog(TextRes.getText(1174, "di_\u6807\u9898\u961f\u53cb\u8be6\u60c5", (String)null));
        }
        // Header row starts 10 px below dialogRect[4], and the column captions start one rowHeight
        // lower.
        int i = DialogScreen.dialogRect[4] + 10;
        int starty = i + rowHeight;
        int startx = DialogScreen.dialogRect[0] + 5;

        // 标题栏：名称与人数范围
        TipPanel.drawPanelBackground(5, startx, DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10, rowHeight);
        String s = TextRes.getText(2286, "di_\u4eba", (String)null);
        // roomName must not be null. When it is empty, the title is name plus member range;
        // otherwise the room name and range go in parentheses. Example: a range of 2 and 5 gives
        // "2--5" followed by the unit text.
        String s2 = (roomName.equals("")) ? CopyData.getName((short) copyGroupId) + "   " + (int) CopyData.getMemberRange((short) copyGroupId)[0] + "--" + (int) CopyData.getMemberRange((short) copyGroupId)[1] + s : CopyData.getName((short) copyGroupId) + "   " + "(" + roomName + "   " + (int) CopyData.getMemberRange((short) copyGroupId)[0] + "--" + (int) CopyData.getMemberRange((short) copyGroupId)[1] + s + ")";
        TipPanel.drawColorString(s2, DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - BasePaint.getStringWidth(s2)) / 2, DialogScreen.dialogRect[4] + 5 + (rowHeight - BasePaint.getFontHeight()) / 2, 0, 8321219);
        // 组队信息的背景
        TipPanel.drawPanelBackground(5, hpArr[0], starty, hpArr[2], rowHeight);
        TipPanel.drawPanelBackground(5, dupButtonRect[0], starty, dupButtonRect[2], rowHeight);
        TipPanel.drawPanelBackground(5, exitButtonRect[0], starty, exitButtonRect[2], rowHeight);
        String[] s3 = new String[]{
                TextRes.getText(1180, "di_\u961f\u957f", (String)null),
                TextRes.getText(1181, "di_\u961f\u5458", (String)null)
        };
        // Text is centred vertically in a row. With rowHeight 30 and font height 16, it sits 7 px
        // down.
        i = starty + (rowHeight - BasePaint.getFontHeight()) / 2;
        TipPanel.drawColorString(s3[1], hpArr[0] + (hpArr[2] - BasePaint.getStringWidth(s3[1])) / 2, i, 0, colors[colorIndex]);
        TipPanel.drawColorString(s3[0], dupButtonRect[0] + (dupButtonRect[2] - BasePaint.getStringWidth(s3[0])) / 2, i, 0, colors[colorIndex]);
        TipPanel.drawColorString(s3[1], exitButtonRect[0] + (exitButtonRect[2] - BasePaint.getStringWidth(s3[0])) / 2, i, 0, colors[colorIndex]);
        TipPanel.drawPanelBackground(5, hpArr[0], hpArr[1], hpArr[2], hpArr[3]);
        TipPanel.drawPanelBackground(5, dupButtonRect[0], dupButtonRect[1], dupButtonRect[2], dupButtonRect[3]);
        TipPanel.drawPanelBackground(5, exitButtonRect[0], exitButtonRect[1], exitButtonRect[2], exitButtonRect[3]);
        // selectedIndex picks the highlighted box: 1 for hpArr, 0 for dupButtonRect, 2 for
        // exitButtonRect. Value 3 is passed to drawGroupFull instead. The highlight grows 3 px on
        // each side, which adds 6 to width and height.
        if (selectedIndex == 1) {
            TipPanel.drawPanelBackground(3, hpArr[0] - 3, hpArr[1] - 3, hpArr[2] + 6, hpArr[3] + 6);
        } else if (selectedIndex == 0) {
            TipPanel.drawPanelBackground(3, dupButtonRect[0] - 3, dupButtonRect[1] - 3, dupButtonRect[2] + 6, dupButtonRect[3] + 6);
        } else if (selectedIndex == 2) {
            TipPanel.drawPanelBackground(3, exitButtonRect[0] - 3, exitButtonRect[1] - 3, exitButtonRect[2] + 6, exitButtonRect[3] + 6);
        }
        String[] s4 = new String[]{
                TextRes.getText(1175, "di_\u7b49\u5f85\u961f\u53cb", (String)null),
                TextRes.getText(1175, "di_\u7b49\u5f85\u961f\u53cb", (String)null),
                TextRes.getText(1176, "di_\u5f00\u542f\u526f\u672c", (String)null),
                TextRes.getText(1177, "di_\u52a0\u5165\u961f\u4f0d", (String)null),
                TextRes.getText(1178, "di_\u7b49\u5f85\u961f\u957f", (String)null),
                TextRes.getText(1175, "di_\u7b49\u5f85\u961f\u53cb", (String)null)
        };
        DataStore.FormModel.drawGroupFull(actionMenuName, selectedIndex == 3, false);
        TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, dupButtonRect[1] + dupButtonRect[3] + 5, DialogScreen.dialogRect[2] - 10, rowHeight);
        // groupRole indexes the six-entry s4 array, so it must stay within 0 to 5.
        TipPanel.drawColorString(s4[groupRole], dupButtonRect[0] + (dupButtonRect[2] - BasePaint.getStringWidth(s4[groupRole])) / 2, dupButtonRect[1] + dupButtonRect[3] + 5 + (rowHeight - BasePaint.getFontHeight()) / 2, 0, 13421772);
        String s5 = "(" + TextRes.getText(1179, "di_\u51c6\u5907\u4e2d", (String)null) + ")";
        // s6 ends with ")" to close the "(" opened before the level.
        String s6 = TextRes.getText(1586, "di_\u7ea7", (String)null) + ")";
        int a = 0;
        // A null chestNames2 means no member data yet, so only the refreshing text is drawn in the
        // leader box.
        if (chestNames2 == null) {
            String s7 = TextRes.getText(102, "di_\u8054\u7f51\u5237\u65b0\u4e2d", (String)null);
            TipPanel.drawColorString(s7, dupButtonRect[0] + (dupButtonRect[2] - BasePaint.getStringWidth(s5)) / 2, dupButtonRect[1] + (dupButtonRect[3] - fontHeight) / 2, 0, colors[colorIndex]);
        } else {
            // 下标 0 画在中间列，下标 1 画在左列，其余按下标定列
            for (int j = 0; j < chestNames2.length; ++j) {
                // Member slots map to columns this way: index 0 goes to the middle column (1),
                // index 1 to the left column (0), and later indexes keep their own number. With
                // hpArr[2] = 80, index 0 starts 81 px right of hpArr[0].
                a = j == 0 ? j + 1 : (j == 1 ? j - 1 : j);
                // When the full label is wider than a column, it is cut to three characters plus
                // "...". The label always has at least "(", a digit and ")", so substring(0, 3)
                // has enough characters.
                if (BasePaint.getStringWidth(chestNames2[j] + "(" + (int) itemLevels[j] + s6) > hpArr[2]) {
                    String s8 = (chestNames2[j] + "(" + (int) itemLevels[j] + s6).substring(0, 3) + "...";
                    // If even the shortened label overflows, it goes to ListRenderer under a
                    // per-slot key "copyerPopular" + j with 5 px less width. The last argument
                    // tells it the text still overflows.
                    if (hpArr[2] < BasePaint.getStringWidth(s8)) {
                        DataStore.ListRenderer.draw("copyerPopular" + j, s8, hpArr[0] + 5 + a * (hpArr[2] + 1), hpArr[1] + 2, hpArr[2] - 5, BasePaint.getStringWidth(s8) > hpArr[2] - 5, 13421772);
                    } else {
                        TipPanel.drawColorString(s8, hpArr[0] + (hpArr[2] - BasePaint.getStringWidth(s8)) / 2 + a * (hpArr[2] + 1), hpArr[1] + 2, 0, 13421772);
                    }
                } else {
                    String s9 = chestNames2[j] + "(" + (int) itemLevels[j] + s6;
                    TipPanel.drawColorString(s9, hpArr[0] + (hpArr[2] - BasePaint.getStringWidth(chestNames2[j] + "(" + (int) itemLevels[j] + s6)) / 2 + a * (hpArr[2] + 1), hpArr[1] + 5, 0, 13421772);
                }
                // When groupRole is not 2, a slot with no items shows the "preparing" label. When
                // groupRole is 2, the item branch always runs, even for zero items; the arrays are
                // then empty and the loops draw nothing.
                if (groupRole != 2 && itemCounts[j] == 0) {
                    // Same column mapping as above for slots 0 to 2, but any later slot falls back
                    // to column 0. The step here is hpArr[2] + columnGap, not hpArr[2] + 1.
                    a = j == 0 ? j + 1 : (j == 1 ? j - 1 : (j == 2 ? j : 0));
                    TipPanel.drawColorString(s5, hpArr[0] + (hpArr[2] - BasePaint.getStringWidth(s5)) / 2 + a * (hpArr[2] + columnGap), hpArr[1] + (hpArr[3] - fontHeight) / 2, 0, colors[colorIndex]);
                } else {
                    // 道具图标与数量
                    int[] iItems = new int[itemCounts[j]];
                    int[] iNum = new int[itemCounts[j]];

                    for (int o = 0; o < itemCounts[j]; ++o) {
                        iNum[o] = itemCodes[j][o];
                        iItems[o] = itemAmounts[j][o][0];
                    }

                    // The first item's icon sets iconW and iconH for every row, so all icons are
                    // assumed to share one size. With no items, code 0 is used only for this
                    // measurement.
                    short cartX = TipPanel.resolveIconRes(TroopNames.getIconName(iNum.length > 0 ? iNum[0] : 0), 1);
                    int iconH = BaseRes.getResHeight(cartX,0);
                    int iconW = BaseRes.getResWidth(cartX,0);

                    // item1 is the largest amount in the slot. Its text width is used for every
                    // row, so icon and number stay aligned down the column. For amounts 5 and 120,
                    // all rows reserve the width of "120".
                    int item1 = 0;
                    for (int o = 0; o < iItems.length; ++o) {
                        if (item1 < iItems[o]) {
                            item1 = iItems[o];
                        }
                    }
                    // On narrow screens, drawing is clipped to three columns below the name line
                    // and 2 px above the panel bottom. The clip is not restored in this method.
                    if (isNarrowScreen()) {
                        // 裁剪区域：宽度为三列
                        BasePaint.setClip(hpArr[0], hpArr[1] + fontHeight, hpArr[2] * 3, hpArr[3] - fontHeight - 2);
                        // Only slots 0, 1 and 2 draw items; a higher j draws nothing here.
                        for (int o = 0; o < itemCounts[j]; o++) {
                            DataStore.ListModel.getItemOffsetByName(groupInfoKey, o);
                            if (j == 0) {
                                // 中间列
                                short cx2 = TipPanel.resolveIconRes(TroopNames.getIconName(iNum[o]), 1);
                                int a1 = j + 1;
                                int b = (hpArr[2] + 1) * a1;
                                int b2 = hpArr[0] + b;

                                // Icon plus widest number are centred in the column. For width 80,
                                // icon 24 and text 18, the offset is (80 - 24 - 18) / 2 = 19.
                                int cx3 = (hpArr[2] - iconW - BasePaint.getStringWidth("" + item1)) / 2;
                                int cx5 = b2 + cx3;
                                int cx4 = hpArr[1] + fontHeight + 4;
                                // Row o sits at o * (iconH + 3) below the first row. With iconH
                                // 24, rows fall at +0, +27 and +54.
                                BaseRes.drawPng(cx2, cx5, cx4 + (iconH * o) + (3 * o), 0);

                                // 绘制数量
                                TipPanel.drawColorString("" + iItems[o],
                                        hpArr[0] + (hpArr[2] + 1) * a1 + iconW + 3 + (hpArr[2] - iconW - BasePaint.getStringWidth("" + item1)) / 2,
                                        hpArr[1] + fontHeight + 4 + ((iconH) * o) + (3 * o),
                                        0,
                                        3328089
                                );
                            } else if (j == 1) {
                                short iconB = TipPanel.resolveIconRes(TroopNames.getIconName(iNum[o]), 1);
                                // 左列
                                int c = j - 1;
                                int d = (hpArr[2] + 1) * c;
                                int d2 = hpArr[0] + d;

                                int cb = (hpArr[2] - iconW - BasePaint.getStringWidth("" + item1)) / 2;
                                int dm = d2 + cb;
                                int e = hpArr[1] + fontHeight + 4;
                                BaseRes.drawPng(iconB, dm, e + ((iconH) * o) + (3 * o), 0);
                                TipPanel.drawColorString("" + iItems[o],
                                        hpArr[0] + (hpArr[2] + 1) * c + iconW + 3 + (hpArr[2] - iconW - BasePaint.getStringWidth("" + item1)) / 2,
                                        hpArr[1] + fontHeight + 4 + ((iconH) * o) + (3 * o),
                                        0,
                                        3328089
                                );
                            } else if (j == 2) {
                                short rightIcon = TipPanel.resolveIconRes(TroopNames.getIconName(iNum[o]), 1);
                                // 右列
                                int c = j - 0;
                                int d = (hpArr[2] + 1) * c;
                                int d2 = hpArr[0] + d;
                                int cb = (hpArr[2] - iconW - BasePaint.getStringWidth("" + item1)) / 2;
                                int dm = d2 + cb;
                                int e = hpArr[1] + fontHeight + 4;
                                BaseRes.drawPng(rightIcon, dm, e + ((iconH) * o) + (3 * o), 0);

                                TipPanel.drawColorString("" + iItems[o],
                                        hpArr[0] + (hpArr[2] + 1) * c + iconW + 3 + (hpArr[2] - iconW - BasePaint.getStringWidth("" + item1)) / 2,
                                        hpArr[1] + fontHeight + 4 + (iconH) * o + ((3 * o)),
                                        0,
                                        3328089
                                );
                            }
                        }
                    } else {
                        for (int o = 0; o < itemCounts[j]; o++) {
                            if (j == 0) {
                                // 中间列
                                short cx2 = TipPanel.resolveIconRes(TroopNames.getIconName(iNum[o]), 1);
                                int a1 = j + 1;
                                int b = (hpArr[2] + 1) * a1;
                                int b2 = hpArr[0] + b;

                                int cx3 = (hpArr[2] - iconW - BasePaint.getStringWidth("" + item1)) / 2;
                                int cx5 = b2 + cx3;
                                int cx4 = hpArr[1] + fontHeight + 4;
                                BaseRes.drawPng(cx2, cx5, cx4 + ((iconH) * o) + (3 * o), 0);

                                // 绘制数量
                                TipPanel.drawColorString("" + iItems[o],
                                        hpArr[0] + (hpArr[2] + 1) * a1 + iconW + 3 + (hpArr[2] - iconW - BasePaint.getStringWidth("" + item1)) / 2,
                                        hpArr[1] + fontHeight + 4 + ((iconH) * o) + (3 * o),
                                        0,
                                        3328089
                                );
                            } else if (j == 1) {
                                short iconB = TipPanel.resolveIconRes(TroopNames.getIconName(iNum[o]), 1);
                                // 左列
                                int c = j - 1;
                                int d = (hpArr[2] + 1) * c;
                                int d2 = hpArr[0] + d;

                                int cb = (hpArr[2] - iconW - BasePaint.getStringWidth("" + item1)) / 2;
                                int dm = d2 + cb;
                                int e = hpArr[1] + fontHeight + 4;
                                BaseRes.drawPng(iconB, dm, e + ((iconH) * o) + (3 * o), 0);
                                TipPanel.drawColorString("" + iItems[o],
                                        hpArr[0] + (hpArr[2] + 1) * c + iconW + 3 + (hpArr[2] - iconW - BasePaint.getStringWidth("" + item1)) / 2,
                                        hpArr[1] + fontHeight + 4 + ((iconH) * o) + (3 * o),
                                        0,
                                        3328089
                                );
                            } else if (j == 2) {
                                short rightIcon = TipPanel.resolveIconRes(TroopNames.getIconName(iNum[o]), 1);
                                // 右列
                                int c = j - 0;
                                int d = (hpArr[2] + 1) * c;
                                int d2 = hpArr[0] + d;
                                int cb = (hpArr[2] - iconW - BasePaint.getStringWidth("" + item1)) / 2;
                                int dm = d2 + cb;
                                int e = hpArr[1] + fontHeight + 4;
                                BaseRes.drawPng(rightIcon, dm, e + ((iconH) * o) + (3 * o), 0);

                                TipPanel.drawColorString("" + iItems[o],
                                        hpArr[0] + (hpArr[2] + 1) * c + iconW + 3 + (hpArr[2] - iconW - BasePaint.getStringWidth("" + item1)) / 2,
                                        hpArr[1] + fontHeight + 4 + (iconH) * o + ((3 * o)),
                                        0,
                                        3328089
                                );
                            }
                        }
                    }
                    // Vacancy labels fill the columns no member uses. With jk = 3 - length, one
                    // member leaves columns 0 and 2 empty, and two members leave column 2 empty.
                    // Three members draw nothing here. This block sits in the item branch, so it
                    // runs only when the last slot shows items.
                    if (j == chestNames2.length - 1) {

                        String s10 = "(" + TextRes.getText(1182, "di_\u7a7a\u7f3a", (String)null) + ")";

                        // 空位显示在第 0 列和第 2 列
                        int jk = 3 - chestNames2.length;
                        if (jk == 2) {
                            for (a = 0; a <= jk; a += 2) {
                                TipPanel.drawColorString(s10, hpArr[0] + (hpArr[2] - BasePaint.getStringWidth(s10)) / 2 + a * (hpArr[2] + columnGap), hpArr[1] + (hpArr[3] - fontHeight) / 2, 0, colors[colorIndex]);
                            }
                        } else if (jk == 1) {
                            a = 2;
                            TipPanel.drawColorString(s10, hpArr[0] + (hpArr[2] - BasePaint.getStringWidth(s10)) / 2 + a * (hpArr[2] + columnGap), hpArr[1] + (hpArr[3] - fontHeight) / 2, 0, colors[colorIndex]);
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化组队详情界面
     *
     * @param selectedParam 选中的行，不大于 -100 时不设置
     */
    public static void initTeamView(int selectedParam) {
        // Screen size is read again on every call because it may differ from the values taken at
        // class load.
        screenWidth = BaseUtil.getScreenW();
        screenHeight = BaseUtil.getScreenH();
        // colors has a single entry, so colorIndex must be 0.
        colors = new int[]{DialogScreen.colorList[0]};
        arrowWidth = TipPanel.getItemWidth(40);
        barStep = TipPanel.getItemWidth(41);
        bottomPadding = TipPanel.getItemHeight(40);
        panelRect = DialogScreen.computeLayout();

        // The inner panel is inset 25 px left and right, starts below the title, and leaves
        // bottomPadding + 25 at the bottom. For panelRect {0, 0, 400, 300}, titleTextY 30 and
        // bottomPadding 20, it becomes {25, 30, 350, 225}.
        panelRect2 = new short[]{
                (short) (panelRect[0] + 25),
                (short) (panelRect[1] + DialogScreen.titleTextY),
                (short) (panelRect[2] - 50),
                (short) (panelRect[3] - DialogScreen.titleTextY - (bottomPadding + 25))
            };
        // Two columns with a 10 px gap inside the inset panel: (400 - 50 - 10) / 2 = 170.
        panelWidth = (panelRect[2] - 50 - 10) / 2;
        // On platform 3 with the battle scene resource present, loading is handed to SceneLoader
        // and the method returns early. The reset, request, message, selection and compact mode
        // below are then skipped.
        if (BaseExt.getCurPatForm() == 3 && BaseExt.getResLoadState("sc/battleScene.sc") != null) {
            // 设置对战参数
            SceneLoader.setBattleParam(selectedParam);
            // 启动加载
            SceneLoader.startLoad(3);
            return;
        }
        // The stored configuration is reset before the default start request is sent.
        ConfigStore.reset();
        sendFbStartDefault();
        TipPanel.showMessage(TextRes.getText(2170, "di_\u5237\u65b0\u526f\u672c", (String)null));
        // A value of -100 or lower leaves autoRefreshMode, errorCode2 and the selected row
        // unchanged.
        if (selectedParam > -100) {
            autoRefreshMode = -1;
            errorCode2 = -1;
            setSelectedRow(selectedParam);
        }
        DialogScreen.setCompactMode(true);
    }

    public static void setTabIndex(int tabIndex) {
        currentTab = (byte)tabIndex;
    }
}
