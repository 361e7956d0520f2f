/*
 * Builds and runs a scrollable grid of generals from General table 0, four per row, for picking
 * one, and reports which of two buttons was released. init lays out the buttons and panel areas,
 * loads and sorts the list, and creates one CommandList button per entry plus an InfoPanel sized
 * to the rows. drawPanel then repositions and paints the cells each frame by the panel's scroll
 * offset. onTouch turns press and release events into selection changes and return codes. The
 * arrays filled by loadList are parallel and indexed by grid position, and the selected fields
 * copy the chosen row so onTouch can check it without another lookup.
 */
package ui.commander;


import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.data.SceneData;
import valneRen.data.ArmyAction;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

public class CommanderPanel {
    /**
     * Holds x, y, width and height of the scrolled grid area, and drawing inside it is clipped to
     * these bounds.
     */
    public static short[] panelBounds;
    /**
     * Holds the 30-pixel header strip directly above the grid, where the title is centred.
     */
    public static short[] listBounds;
    public static final String COMMAND_KEY = "COMMANDER_COMMAND";
    public static final String INFO_PANEL_KEY = "COMMANDER_INFOPANEL";

    /**
     * Holds x, y, width and height, then 40, which drawPanel passes as the third drawButton
     * argument.
     */
    public static short[] commandBounds;
    public static short[] infoBounds;

    /**
     * Set to 1 for the command button, 2 for the info button, 0 when the last press hit neither,
     * and -1 after init.
     */
    public static int pressedButton;
    /**
     * Set to 1 when the last press hit a grid cell, so that the release updates the selection.
     */
    public static int commandPressed;

    public static int selectedIndex;
    public static long[] ids;
    /**
     * Holds 1 when the id is not among SceneData.getIds or is not positive, and 0 otherwise.
     */
    public static int[] unassigned;
    /**
     * Holds the General status, replaced by 6 for generals that loadList treats as in battle.
     */
    public static int[] statuses;
    public static short[] icons;
    public static String[] names;
    /**
     * loadList fills counts with army max and values with level. values is the number drawn on
     * each portrait.
     */
    public static int[] counts;
    public static int[] values;
    /**
     * Indexes drawPanel's five-colour name palette, so each value must lie in 0..4.
     */
    public static int[] colorIndexes;

    public static int columns;
    public static int rowCount;
    
    public static long selectedId;
    public static int selectedFree;
    public static int selectedStatus; 

    public CommanderPanel() {
    }

    public static long getSelectedId() {
        return selectedId;
    }

    /**
     * Returns the ids reordered by three keys, each descending: first whether the id is absent
     * from SceneData (1) or present (0), then army max, then level. The bubble sort swaps only on
     * a strict difference, so ties keep their input order. Example: A (absent, army 500, level 3),
     * B (absent, 500, 5) and C (present, 900, 9) come out as B, A, C.
     */
    public static long[] sortByPriority(long[] ids, long priority) {
        // A null input gives an empty result, which is also what loadList receives when there are
        // no generals.
        int n = ids == null ? 0 : ids.length;
        long[] out = new long[n];
        int[] count = new int[n];
        int[] cost = new int[n];
        int[] busy = new int[n];
        int i;
        for (i = 0; i < n; ++i) {
            // An id that General.getIdx cannot resolve leaves 0 in out and 0 in every key, so it
            // sorts as a present entry with army max and level 0.
            int idx = General.getIdx(0, ids[i]);
            if (idx >= 0) {
                int value = General.getLevel(0, idx);
                out[i] = ids[i];
                count[i] = value;
                cost[i] = General.getArmyMax(0, idx);
                busy[i] = SceneData.containsId(ids[i]) ? 0 : 1;
            }
        }
        for (i = 0; i < n - 1; ++i) {
            for (int j = 0; j < n - 1 - i; ++j) {
                // All three branches make the same four swaps, which keeps every key array aligned
                // with out.
                if (busy[j] < busy[j + 1]) {
                    int cntTmp = count[j];
                    count[j] = count[j + 1];
                    count[j + 1] = cntTmp;
                    int busyTmp = busy[j];
                    busy[j] = busy[j + 1];
                    busy[j + 1] = busyTmp;
                    int costTmp = cost[j];
                    cost[j] = cost[j + 1];
                    cost[j + 1] = costTmp;
                    long outTmp = out[j];
                    out[j] = out[j + 1];
                    out[j + 1] = outTmp;
                } else if (busy[j] == busy[j + 1]) {
                    if (cost[j] < cost[j + 1]) {
                        int cntTmp = count[j];
                        count[j] = count[j + 1];
                        count[j + 1] = cntTmp;
                        int busyTmp = busy[j];
                        busy[j] = busy[j + 1];
                        busy[j + 1] = busyTmp;
                        int costTmp = cost[j];
                        cost[j] = cost[j + 1];
                        cost[j + 1] = costTmp;
                        long outTmp = out[j];
                        out[j] = out[j + 1];
                        out[j + 1] = outTmp;
                    } else if (cost[j] == cost[j + 1] && count[j] < count[j + 1]) {
                        int cntTmp = count[j];
                        count[j] = count[j + 1];
                        count[j + 1] = cntTmp;
                        int busyTmp = busy[j];
                        busy[j] = busy[j + 1];
                        busy[j + 1] = busyTmp;
                        int costTmp = cost[j];
                        cost[j] = cost[j + 1];
                        cost[j + 1] = costTmp;
                        long outTmp = out[j];
                        out[j] = out[j + 1];
                        out[j + 1] = outTmp;
                    }
                }
            }
        }

        // A positive priority merges a single -1 id with the sorted list through mergeGroup.
        // drawPanel shows any negative id as the no-appointment cell, and loadList leaves that
        // entry free with status 0.
        if (priority > 0L) {
            long[] withUnavailable = new long[]{-1L};
            out = UtilAPI.mergeGroup(withUnavailable, out);
        }

        return out;
    }

    public static void drawPanel() {
        int fh = UIHandler.FontH;
        UIHandler.drawNewSecondUI((short) 12676);
        UtilAPI.drawButton(commandBounds[0], commandBounds[1], commandBounds[4], commandBounds[2], 2547, pressedButton == 1);
        UtilAPI.drawButton(infoBounds[0], infoBounds[1], infoBounds[4], infoBounds[2], 2570, pressedButton == 2);
        // The loop runs over the group's command count and indexes ids and the other arrays with
        // it, so it relies on init having created one command per list entry.
        int count = CommandList.getCmdNum("COMMANDER_COMMAND");
        UtilAPI.getButtonWidth(8);
        // Element 5 of the panel's position info is used as the vertical scroll offset and is
        // subtracted from each row's top.
        short scrollY = InfoPanel.getPosInfo("COMMANDER_INFOPANEL")[5];
        UtilAPI.drawBox(5, listBounds[0], listBounds[1], listBounds[2], listBounds[3]);
        String title = SentenceExtraction.getSentenceByTitle(3173, "di_\u9009\u62e9\u5c06\u9886\u4efb\u547d\u4e3a\u5e05", null);
        BasePaint.setColor(13879753);
        BasePaint.drawString(title, listBounds[0] + (listBounds[2] - BasePaint.getStringWidth(title)) / 2, listBounds[1] + (listBounds[3] - fh) / 2, 0);
        UtilAPI.drawBox(5, panelBounds[0], panelBounds[1], panelBounds[2], panelBounds[3]);
        int[] citypos = new int[]{13879753, 12765440, 13244697, 10692264, 16737792};
        int[] bak = BasePaint.getClip();
        // Clipping to panelBounds hides the parts of cells scrolled beyond the panel, and the
        // saved clip is restored after the loop.
        BasePaint.setClip(panelBounds[0], panelBounds[1], panelBounds[2], panelBounds[3]);
        int rowIndex = 0;
        int i;
        for (i = 0; i < count; ++i) {
            // rowIndex always equals i / columns. With 4 columns, i = 5 is row 1, and its top is
            // the panel top + 120 - scrollY.
            if (i > 0 && i % columns == 0) {
                rowIndex = i / columns;
            }
            BasePaint.setColor(13879753);
            String buttonName = "commander_command" + i;
            // X comes from the position init gave the button, while Y is rewritten every frame so
            // the button's touch area follows the scroll.
            int cellLeft = CommandList.getGroupCmdPosX("COMMANDER_COMMAND", buttonName);
            int cellTop = panelBounds[1] + 10 + 110 * rowIndex - scrollY;
            CommandList.setGroupCmdPos("COMMANDER_COMMAND", buttonName, cellLeft, cellTop);
            // The 90x100 box matches the size of each button made by Command.newCmd in init.
            UtilAPI.drawBox(31, cellLeft, cellTop, 90, 100);
            int iconTop;
            int iconX;
            if (ids[i] < 0L) {
                //绘制不任命
                String unassignedText = SentenceExtraction.getSentenceByTitle(3243, "di_\u4e0d\u4efb\u547d", null);
                BasePaint.drawString(unassignedText, (90 - BasePaint.getStringWidth(unassignedText)) / 2 + cellLeft, cellTop + 100 - fh - 10, 0);
                int iconWidth = BaseRes.getResWidth(8577, 0);
                int iconHeight = BaseRes.getResHeight(8577, 0);
                BaseRes.drawPng(8577, (90 - iconWidth) / 2 + cellLeft, (100 - iconHeight) / 2 + cellTop - fh / 2, 0);
                if (i == selectedIndex) {
                    iconX = cellLeft - 3;
                    iconTop = cellTop - 3;
                    // The selection frame is 96x106 and is drawn 3 pixels outside the cell on
                    // every side.
                    valneRen.gameHD.UtilAPI.drawBox(11, iconX, iconTop, 96, 106);
                }
            } else {
                //绘制头像
                int iconWidth = BaseRes.getResWidth(icons[i], 0);
                int iconHeight = BaseRes.getResHeight(icons[i], 0);
                iconX = (90 - iconWidth) / 2 + cellLeft;
                iconTop = cellTop + 15;
                BaseRes.drawPng(icons[i], iconX, iconTop, 0);
                //绘制统御值
                int valueW = UtilAPI.drawNum(6, values[i], -1, 0, 0, false);
                int valueSide = iconX + iconWidth - valueW;
                int valueY = iconTop + iconHeight - UtilAPI.getNumH(6);
                UtilAPI.drawNum(6, values[i], -1, valueSide, valueY, true);
                //绘制名称
                int nameY = cellTop + 100 - fh - 10;
                int nameX = (90 - BasePaint.getStringWidth(names[i])) / 2 + cellLeft;
                // colorIndexes picks one of the five palette colours for the name.
                BasePaint.setColor(citypos[colorIndexes[i]]);
                BasePaint.drawString(names[i], nameX, nameY, 0);
                int resHeig;
                int cityLX;
                int cityLY;
                // For ids found in SceneData the mark is centred on the portrait's top-right
                // corner.
                if (unassigned[i] == 0) {
                    resHeig = BaseRes.getResHeight(12653, 0);
                    cityLX = BaseRes.getResWidth(12653, 0);
                    cityLY = iconX + iconWidth - cityLX / 2;
                    int cityLeftY = iconTop - resHeig / 2;
                    //绘制任命标志
                    BaseRes.drawPng(12653, cityLY, cityLeftY, 0);
                }
                //绘制战斗标志
                if (statuses[i] == 6) {
                    resHeig = BaseRes.getResHeight(8220, 0);
                    cityLX = BaseRes.getResWidth(8220, 0);
                    cityLY = iconX - cityLX / 2;
                    int cityLeftY = iconTop - resHeig / 2;
                    BaseRes.drawPng(8220, cityLY, cityLeftY, 0);
                }
                if (i == selectedIndex) {
                    int borderX = cellLeft - 3;
                    int borderY = cellTop - 3;
                    valneRen.gameHD.UtilAPI.drawBox(11, borderX, borderY, 96, 106);
                }
            }
        }
        BasePaint.setClip(bak[0], bak[1], bak[2], bak[3]);
    }

    public static void loadList(long priority) {
        // Rebuilds every parallel array from the sorted list, so each index matches a grid
        // position and a button name suffix.
        long[] list = sortByPriority(General.getGenerals(0), priority);
        ids = list;
        int n = list == null ? 0 : list.length;
        unassigned = new int[n];
        names = new String[n];
        icons = new short[n];
        statuses = new int[n];
        colorIndexes = new int[n];
        counts = new int[n];
        values = new int[n];
        long[] assignedIds = SceneData.getIds();
        int assignedCount = assignedIds == null ? 0 : assignedIds.length;

        for (int i = 0; i < n; ++i) {
            boolean free = true;
            for (int j = 0; j < assignedCount; ++j) {
                // The id > 0 test keeps the -1 placeholder marked free.
                if (assignedIds[j] == ids[i] && ids[i] > 0L) {
                    free = false;
                    break;
                }
            }

            unassigned[i] = free ? 1 : 0;
            int idx = General.getIdx(0, ids[i]);
            // Entries that General cannot resolve, including the placeholder, keep a null name and
            // zero in the other arrays.
            if (idx >= 0) {
                names[i] = General.getName(0, idx);
                icons[i] = General.getHead(0, idx);
                statuses[i] = General.getStatus(0, idx);
                colorIndexes[i] = General.getHeroNameColor(0, idx);
                counts[i] = General.getArmyMax(0, idx);
                values[i] = General.getLevel(0, idx);
                if (statuses[i] > 0) {
                    // Status 6 is set for an expedition of act type 1 or for a status of 1, 2 or
                    // 8. drawPanel shows it as the battle mark, and onTouch refuses confirmation
                    // for it.
                    int battleIdx = ArmyAction.getExpeditionIdxByGeneralId(ids[i]);
                    if (battleIdx >= 0) {
                        int battleType = ArmyAction.getExpeditionActType(battleIdx);
                        if (battleType == 1) {
                            statuses[i] = 6;
                        }
                    }

                    if (statuses[i] == 1 || statuses[i] == 2 || statuses[i] == 8) {
                        statuses[i] = 6;
                    }
                }
            }
        }

    }

    public static void init(long priority) {
        //初始化按钮配置
        int cmdW = UtilAPI.getButtonWidth(40);
        int cmdH = UtilAPI.getButtonHeight(40);
        // The command button sits at the main background's right edge, one 17-unit button width in
        // from it, and the info button sits 10 pixels in from the left edge. Both are placed at
        // NewBtnY.
        commandBounds = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(17)), (short) UIHandler.NewBtnY, (short)cmdW, (short)cmdH, (short)40};
        infoBounds = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 10), (short)UIHandler.NewBtnY, (short)cmdW, (short)cmdH, (short)40};
        pressedButton = -1;
        loadList(priority);
        int count = ids == null ? 0 : ids.length;
        // The grid is inset 8 pixels from the background's left edge and is 16 pixels narrower. It
        // starts 35 below element 4 and is element 5 minus 45 tall.
        panelBounds = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 3 + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 35), (short)(UIHandler.NewSUIMainBakPos[2] - 6 - 10), (short)(UIHandler.NewSUIMainBakPos[5] - 45)};
        listBounds = new short[]{panelBounds[0], (short)(UIHandler.NewSUIMainBakPos[4] + 35 - 35), panelBounds[2], 30};
        UtilAPI.getButtonWidth(8);
        // Destroying the previous group and panel first keeps a repeated init from leaving old
        // buttons or a stale panel under the same keys.
        CommandList.destroy("COMMANDER_COMMAND", true);
        InfoPanel.destroy("COMMANDER_INFOPANEL");
        columns = 4;
        // This is the ceiling of count / 4. For example, 9 entries give 3 rows.
        rowCount = count / columns + (count % columns == 0 ? 0 : 1);

        for (int i = 0; i < count; ++i) {
            String buttonName = "commander_command" + i;
            Command.newCmd(buttonName, 90, 100);
        }

        // The content height is 110 per row plus 10, for example 340 for 3 rows, so the InfoPanel
        // can scroll over every row.
        int range = rowCount * 110 + 10;
        InfoPanel.newInfoPanel("COMMANDER_INFOPANEL", panelBounds);
        InfoPanel.setSize("COMMANDER_INFOPANEL", panelBounds[2], range);
        // Buttons are placed only when newCmdGroup returns 0.
        if (CommandList.newCmdGroup("COMMANDER_COMMAND") == 0) {
            int startY = panelBounds[1];
            int baseY = 0;
            int startX = UIHandler.NewSUIMainBakPos[0] + 15;
            int xPos = startX;
            for (int i = 0; i < count; ++i) {
                if (i > 0 && i % columns == 0) {
                    baseY = i / columns;
                    xPos = startX;
                } else if (i > 0) {
                    // Columns are 100 apart, a 90-pixel cell plus a 10-pixel gap. The y set here
                    // lacks the +10 and the scroll offset that drawPanel applies each frame.
                    xPos += 90 + 10;
                }
                String buttonName = "commander_command" + i;
                CommandList.addGroupCmd("COMMANDER_COMMAND", buttonName, xPos, baseY * 110 + startY);
            }
        }
        // With an empty list the selected fields keep their earlier values.
        if (count > 0) {
            selectedIndex = 0;
            selectedId = ids[0];
            selectedFree = unassigned[0];
            selectedStatus = statuses[0];
        }
    }

    public static int onTouch(int event) {
        // Returns 0 at once when runNewSUIReturn gives 0, the same code the command button yields.
        // Otherwise it returns 0 for a released command button, 1 for a released info button whose
        // selection is free and not in battle, and -1 for anything else.
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }
        int result = -1;
        // The InfoPanel runs on every event, so scrolling is handled before the hit tests.
        InfoPanel.run("COMMANDER_INFOPANEL", 3);
        String key;
        if (event == 0) {
            // Each press (event 0) clears both flags, so the release (event 2) acts only on what
            // the latest press hit.
            pressedButton = 0;
            commandPressed = 0;
            if (BaseInput.isPointerAction(1, commandBounds[0], commandBounds[1], commandBounds[2], commandBounds[3])) {
                UtilAPI.initButtonSelect(commandBounds[0], commandBounds[1], commandBounds[2], commandBounds[3]);
                pressedButton = 1;
                result = -1;
            } else if (BaseInput.isPointerAction(1, infoBounds[0], infoBounds[1], infoBounds[2], infoBounds[3])) {
                UtilAPI.initButtonSelect(infoBounds[0], infoBounds[1], infoBounds[2], infoBounds[3]);
                pressedButton = 2;
                result = -1;
            } else {
                // commandPressed was just set to 0, so mode 3 is always passed here.
                key = CommandList.run("COMMANDER_COMMAND", commandPressed != 0 ? 2 : 3);
                // A key ending in 2 clears the input state. A key ending in 1 records a press on a
                // cell, which the release turns into a selection.
                if (key.endsWith("2")) {
                    BaseInput.clearState();
                } else if (key.endsWith("1")) {
                    commandPressed = 1;
                    result = -1;
                }
            }
        } else if (event == 2) {
            if (pressedButton == 1) {
                result = 0;
            } else if (pressedButton == 2) {
                // Confirmation is blocked with a tip when the selected general is already
                // appointed or has status 6.
                if (selectedFree == 0) {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3171, "di_\u8be5\u5c06\u9886\u5df2\u6302\u5e05", null), 1);
                    result = -1;
                } else if (selectedStatus == 6) {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3172, "di_\u6218\u6597\u72b6\u6001\u65e0\u6cd5\u66f4\u6362", null), 1);
                    result = -1;
                } else {
                    result = 1;
                }
            } else if (commandPressed == 1) {
                // The selection is copied from the grid position CommandList reports, which keeps
                // the selected fields in step with the parallel arrays.
                selectedIndex = CommandList.getSelectIdx("COMMANDER_COMMAND");
                selectedId = ids[selectedIndex];
                selectedFree = unassigned[selectedIndex];
                selectedStatus = statuses[selectedIndex];
            }
        }
        return result;
    }
}
