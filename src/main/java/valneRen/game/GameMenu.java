/*
 * Runs a tree-shaped information menu read from a data table: a main menu of four topic buttons
 * plus service, FAQ and return buttons, a second-level list showing the children of one node, and
 * a scrolling text panel for leaf entries. The byte state picks both the draw routine in update
 * and the input routine in handleInput, and handlers move between states by rebuilding the target
 * form or list before switching. All screens share the parallel arrays ids, flags, parentIds and
 * menuNames, looked up by indexOfId, so loadTable must run before any menu is built. handleInput
 * returns 0 to hand control back to the caller and -1 to keep it here.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.data.TextRes;

/**
 * 游戏信息菜单页面。
 */
public class GameMenu {
    /**
     * Parallel to ids: entry i is the text of node ids[i], used as a list row label, as a dialog
     * title and as rich text in the text panel.
     */
    public static String[] menuNames;
    public static short[] unusedShorts;
    public static short[] unusedShortsB;
    public static String unusedString;
    /**
     * Holds one of the STATE_ constants below and selects the draw and input routine each frame.
     */
    public static byte state;

    public static final byte STATE_MAIN = 0;
    public static final byte STATE_SECOND = 2;
    public static final byte STATE_ILLU = 3;
    public static final byte STATE_OTHER = 4;
    public static final byte STATE_UPDATE = 5;

    /**
     * 0 titles the second menu with an icon from menuIds (top-level slots); 1 titles it with the
     * node's name as text.
     */
    public static int subMode;
    /**
     * Node whose children are currently listed in the second menu.
     */
    public static short selectedId;
    /**
     * Children of selectedId in table order; list row i shows and acts on childIds[i].
     */
    public static short[] childIds;
    /**
     * 0 means the list rows have focus, 1 means the form buttons (the return button) have focus.
     */
    public static short listFocus;
    /**
     * True when the activated row has exactly one child; that child's flag then decides whether
     * the text panel opens.
     */
    public static boolean singleChild;
    /**
     * 1 gives focus to the panel's return button (form mode 3), 0 gives it to scrolling the text
     * (panel mode 3).
     */
    public static byte illuState;
    /**
     * Node whose text the panel shows; the name of its parent becomes the dialog title.
     */
    public static short illuId;

    /**
     * Filled by loadTable. A flag of 1 makes the return button leave to the main menu, and a flag
     * of 3 or 100 marks entries that open the text panel instead of a sublist.
     */
    public static short[] ids;
    public static byte[] flags;
    public static short[] parentIds;

    public static int screenW = BaseUtil.getScreenW();
    public static int screenH = BaseUtil.getScreenH();
    /** 字体高度。 */
    public static final int fontHeight = BasePaint.getFontHeight();
    public static int panelW = 0;
    public static int panelH = 0;
    /**
     * Five pixels per 240 of screen width, taken once at class load; a 480-wide screen gives 10.
     */
    public static int margin = (screenW * 5) / 240;
    public static int defaultMode = DialogScreen.sizeC;
    public static int defaultAlt = DialogScreen.sizeE;

    /**
     * Title icons for the four top-level slots, indexed by slot id minus 1, so slot 1 uses 10508.
     */
    public static short[] menuIds = { 10508, 10509, 10510, 10512 };

    /**
     * Pages of 20 lines built by loadText and passed to the treaty page when the FAQ button is
     * chosen.
     */
    public static String[] textPages = null;
    /**
     * Main menu entries 0 to 3 open nodes 1 to 4, the top level of the table.
     */
    public static final int[] slotIds = { 1, 2, 3, 4 };
    public static final int[] slotIndices = { 0, 1, 2, 3 };

    /**
     * Releases the list, form and command data in DataStore; handleInput calls it before returning
     * 0 from the main menu.
     */
    public static void reset() {
        DataStore.ListModel.clearAll();
        DataStore.FormModel.release();
        DataStore.CommandBuffer.clearAll();
    }

    /** 更新游戏信息页面。 */
    public static void update() {

        if (state == STATE_MAIN) {
            drawMainMenu();
        } else if (state == STATE_SECOND) {

            drawSecondMenu();

        } else if (state == STATE_ILLU) {

            drawIlluPanel();
        } else if (state == STATE_OTHER) {
            AccountBindPage.drawTreatyPage(((short) 10511));
        } else if (state == STATE_UPDATE) {
            TipPanel.drawDefaultPanel();
        }
        // Drawn after the state's own content so a pending tip dialog overlays whatever page is
        // active.
        if (TipPanel.isSpecialState()) {
            TipPanel.drawDefaultPanel();
        }
    }

    /**
     * Titles the dialog with the name of illuId's parent, draws the return form, the panel
     * background and the scrollable rich text, then keeps the panel's scroll range in step with
     * the rendered text height.
     */
    public static void drawIlluPanel() {
        short entryId = parentIds[indexOfId(illuId)];
        DialogScreen.drawTextDialog(menuNames[indexOfId(entryId)]);
        DataStore.FormModel.drawGroupFull("illu", illuState == 1, false);
        short[] panelRect = DataStore.PanelLayout.getEntry("illu");

        short panelX = panelRect[0];
        short panelY = panelRect[1];
        short panelW = panelRect[2];
        short panelH = panelRect[3];
        short backH = panelRect[5];

        short[] dialogRect = DialogScreen.dialogRect;
        TipPanel.drawPanelBackground(5, dialogRect[0] + 5, dialogRect[4] + 5, dialogRect[2] - 10, dialogRect[5] - 10);

        // When drawEntry returns false, 20 more pixels go to the text width; a 200-wide panel then
        // measures 220 and the text gets 210.
        int initialColor = (DataStore.PanelLayout.drawEntry("illu", panelX + panelW, panelY + 5, panelH - 10)) ? 0
                : 20;
        int measureW = panelW + initialColor;
        // The text's y origin is raised by slot 5 of the panel entry, so the text moves with the
        // panel's scroll position; the return value is the rendered text height.
        int measureY = TipPanel.drawRichText(panelRect[0] + 25, panelRect[1] + 5 - backH,panelRect[0] + 5 , panelRect[1] + 5, measureW - 10,
                panelRect[3] - 10);

        // Slot 7 of the entry is compared with the rendered height; when they differ the range is
        // reset to that height plus one font line so scrolling covers all the text.
        if (measureY != DataStore.PanelLayout.getEntry("illu")[7]) {
            DataStore.PanelLayout.setRange("illu", panelRect[2], measureY + BasePaint.getFontHeight());
        }
    }

    /**
     * Icon title 10542, a background inset 5 pixels inside the dialog, then the buttons laid out
     * by buildMainMenu.
     */
    public static void drawMainMenu() {
        DialogScreen.drawIconDialog(((short) 10542));
        short[] dialogRect = DialogScreen.dialogRect;
        TipPanel.drawPanelBackground(5, dialogRect[0] + 5, dialogRect[4] + 5, dialogRect[2] - 10, dialogRect[5] - 10);
        DataStore.FormModel.drawGroupFull("maimenu", true, true);
    }

    /**
     * Titles the dialog by subMode, then draws either a placeholder for an empty list or every row
     * visible in the scrolled window.
     */
    public static void drawSecondMenu() {

        BaseMath.isContains(selectedId, slotIds);
        if (subMode == 0) {
            DialogScreen.drawIconDialog(menuIds[selectedId - 1]);
        } else if (subMode == 1) {
            DialogScreen.drawTextDialog(menuNames[indexOfId(selectedId)]);
        }
        DataStore.FormModel.drawGroupFull("secondmenu", listFocus == 1, true);
        int[] listBounds = DataStore.ListModel.getBoundsByName("secondmenu");
        int listX = listBounds[0];
        int listY = listBounds[1];
        int listWidth = listBounds[2];
        int listHeight = listBounds[3];
        if (DataStore.ListModel.getItemCountByName("secondmenu") <= 0) {

            short[] dialogRect = DialogScreen.dialogRect;
            TipPanel.drawPanelBackground(5, dialogRect[0] + 5, dialogRect[4] + 5, dialogRect[2] - 10, dialogRect[5] - 10);

            // An empty list draws only the placeholder text inside the background; no rows or
            // scroll bar are drawn.
            TipPanel.drawOutlinedString(TextRes.getText(5, "di_列表为空", null), (listX + 5), (listY + 10), 8321219, 0,
                    0);

        } else {

            // Same width rule as the text panel: 20 extra pixels when drawList returns false.
            int measureW = listWidth + ((DataStore.ListModel.drawList("secondmenu", listX + listWidth, listY,
                    listHeight)) ? 0 : 20);

            // Row height is the list's total height divided by the row count, less 3; five rows
            // totalling 150 give 27.
            int itemHeight = ((listBounds[5] / DataStore.ListModel.getItemCountByName("secondmenu")) - 3);
            int scrollOffset = listBounds[4];
            // The clip is saved and restored after the loop so rows scrolled partly outside the
            // list area do not paint over the rest of the dialog.
            int[] prevClip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, measureW, listHeight);
            for (int i = 0; i < DataStore.ListModel.getItemCountByName("secondmenu"); i++) {
                int itemY = DataStore.ListModel.getItemOffsetByName("secondmenu", i);
                // Skips rows fully above or below the window; with scroll 60, a row at 0 with
                // height 27 ends at -33 and is skipped.
                if (((itemY + itemHeight) - scrollOffset) <= 0 || (itemY - scrollOffset) > listHeight) {
                    continue;
                }
                boolean selected = (DataStore.ListModel.getSelectedByName("secondmenu") == i && listFocus == 0);
                int rowY = (listY + itemY);

                TipPanel.drawPanelBackground(5, listX, rowY - scrollOffset, measureW , itemHeight);

                int mid = indexOfId(childIds[i]);
                // Centres the label in the 30-pixel rows added by buildSecondMenu; a 16-pixel font
                // gives an offset of 7.
                TipPanel.drawClippedString(menuNames[mid], 5 + listX, (listY - scrollOffset + itemY + (30 - fontHeight) / 2), (measureW - 10),
                        8321219);

                if (selected) {
                    // The highlight frame is 3 pixels larger on every side than the row it marks.
                    rowY -= 3;
                    TipPanel.drawPanelBackground(3, listX - 3, rowY - scrollOffset, measureW + 6, itemHeight + 6);
                }
            }
            BasePaint.setClip(prevClip[0], prevClip[1], prevClip[2], prevClip[3]);

        }
    }

    /**
     * Linear search returning the array index of an id, or -1 when the id is absent or no table is
     * loaded; most callers index arrays with the result directly, so the id must exist.
     */
    public static int indexOfId(short targetId) {
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == targetId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Counts matching parents, allocates exactly that size, then fills in table order. Returns
     * null only when no table is loaded; a node without children gives an empty array.
     */
    public static short[] childrenOf(short parent) {
        short[] result = null;
        if (ids != null) {
            int count = 0;

            for (int i = 0; i < ids.length; i++) {
                if (parentIds[i] == parent) {
                    count++;
                }
            }

            result = new short[count];
            if (count > 0) {
                int j = 0;
                for (int i = 0; i < ids.length; i++) {
                    if (parentIds[i] == parent) {
                        result[j] = ids[i];
                        j++;
                    }
                }
                return result;
            }
            return result;

        }
        return result;
    }

    /** 重置游戏信息页面。 */
    public static void resetLayout() {
        // The screen size is read before buildMainMenu because the main menu centres its buttons
        // on screenW.
        screenW = BaseUtil.getScreenW();
        screenH = BaseUtil.getScreenH();
        buildMainMenu();
        state = STATE_MAIN;
        DialogScreen.emptyHook6(1714690, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        DialogScreen.setCompactMode(true);
    }

    /**
     * Parses the node's text as rich text, recreates the "illu" panel entry at the dialog's inner
     * rectangle with a scroll range sized to the wrapped text, and rebuilds the panel's form with
     * one return button at the right of the button row. Focus starts on that button.
     */
    public static void openIllu(short entryId) {
        illuId = entryId;
        int index = indexOfId(entryId);
        short[] dialogRect = DialogScreen.dialogRect;
        panelW = dialogRect[2] - 10;
        panelH = dialogRect[5] - 10;

        TipPanel.parseRichText(menuNames[index]);
        short[] rect = new short[4];

        DataStore.PanelLayout.remove("illu");
        dialogRect = DialogScreen.dialogRect;
        rect[0] = ((short) (dialogRect[0] + 5));
        rect[1] = ((short) (dialogRect[4] + 5));
        // Text width is the dialog width minus 30, a 5-pixel left margin plus 25 on the right; a
        // 230-wide dialog gives 200.
        rect[2] = ((short) (dialogRect[2] - 30));
        rect[3] = ((short) (dialogRect[5] - 10));

        // One extra font line is added to the wrapped height so the last line can scroll fully
        // into view.
        int formHeight = TipPanel.measureWrappedHeight(menuNames[index], rect[2]) + fontHeight;

        DataStore.PanelLayout.addEntry("illu", rect);
        DataStore.PanelLayout.setRange("illu", rect[2], formHeight);
        DataStore.FormModel.removeGroup("illu", true);

        // The return button is added only when addGroup returns 0.
        if (DataStore.FormModel.addGroup("illu") == 0) {
            DataStore.CommandBuffer.addCommand("illureturn", 40, 2547, 2547, "", TipPanel.getItemWidth(40));
            dialogRect = DialogScreen.dialogRect;
            DataStore.FormModel.addItemWithPosition("illu", "illureturn", dialogRect[0] + dialogRect[2] - TipPanel.getItemWidth(40),
                    DialogScreen.buttonY);
        }
        illuState = 1;
    }

    /**
     * Lays out four topic buttons centred on the screen and evenly spaced, with service, FAQ and
     * return along the button row. handleMainInput depends on the selected index following this
     * insertion order: 0 to 3 topics, 4 service, 5 FAQ, 6 return.
     */
    public static void buildMainMenu() {
        panelW = TipPanel.innerWidth;
        panelH = TipPanel.innerHeight;
        int itemHeight = TipPanel.getItemHeight(22);
        // Splits the free height into five equal gaps around four rows; a 300-pixel dialog with
        // 40-pixel items gives gaps of 28, and row n sits at startY + n × 68.
        int spacing = ((DialogScreen.dialogRect[5] - (itemHeight * 4)) / 5);
        int itemWidth = TipPanel.getItemWidth(22);

        String[] keys = { "maimenu_kaituo", "maimenu_qianjun", "maimenu_qingchou", "mainmenu_growUpGudie",
               "maimenu_kefu", "maimenu_wenti","maimenu_return" };

        DataStore.FormModel.removeGroup("maimenu", true);
        DataStore.CommandBuffer.addCommand(keys[0], 22, 3262, 3262, "开拓疆土 踏上帝王征程", itemWidth);
        DataStore.CommandBuffer.addCommand(keys[1], 22, 3266, 3266, "千军万马 征伐四方诸侯", itemWidth);
        DataStore.CommandBuffer.addCommand(keys[2], 22, 3267, 3267, "情仇义恨 结识天下英雄", itemWidth);
        DataStore.CommandBuffer.addCommand(keys[3], 22, 3795, 3795, "成长指引", itemWidth);
        DataStore.CommandBuffer.addCommand(keys[4], 41, 3264, 3264, "联系客服", TipPanel.getItemWidth(41));
        DataStore.CommandBuffer.addCommand(keys[5], 41, 3249, 3249, "常见问题",TipPanel.getItemWidth(41));
        DataStore.CommandBuffer.addCommand(keys[6], 40, 2547, 2547, "返回", TipPanel.getItemWidth(40));
        
        if (DataStore.FormModel.addGroup("maimenu") == 0) {
            short[] dialogRect = DialogScreen.dialogRect;
            int centerX = (((screenW - itemWidth)/ 2));
            int startY = dialogRect[4] + spacing;
            DataStore.FormModel.addItemWithPosition("maimenu", keys[0], centerX, startY);
            DataStore.FormModel.addItemWithPosition("maimenu", keys[1], centerX, (startY + spacing) + itemHeight);
            DataStore.FormModel.addItemWithPosition("maimenu", keys[2], centerX, startY + ((spacing + itemHeight) * 2));
            DataStore.FormModel.addItemWithPosition("maimenu", keys[3], centerX, (startY + ((spacing + itemHeight) * 3)));
            DataStore.FormModel.addItemWithPosition("maimenu", keys[4], dialogRect[0], DialogScreen.buttonY);
			// FAQ is centred within the dialog, service sits at its left edge and return at its
			// right edge.
			DataStore.FormModel.addItemWithPosition("maimenu", keys[5], dialogRect[0] + (dialogRect[2] - TipPanel.getItemWidth(41))/2, DialogScreen.buttonY);
			DataStore.FormModel.addItemWithPosition("maimenu", keys[6], dialogRect[0] + dialogRect[2] - TipPanel.getItemWidth(40), DialogScreen.buttonY);
        }
    }

    /**
     * Rebuilds the second menu's return button and list; the list gets one 30-pixel row per child
     * and focus starts on the list.
     */
    public static void buildSecondMenu() {
        String[] keys = { "secondmenu_return" };
        short[] dialogRect = DialogScreen.dialogRect;
        panelW = dialogRect[2] - 10;
        panelH = dialogRect[5] - 10;
        DataStore.FormModel.removeGroup("secondmenu", true);
        DataStore.CommandBuffer.addCommand(keys[0], 40, 2547, 2547, "", TipPanel.getItemWidth(40));
        if (DataStore.FormModel.addGroup("secondmenu") == 0) {
            dialogRect = DialogScreen.dialogRect;
            DataStore.FormModel.addItemWithPosition("secondmenu", keys[0], dialogRect[0] + dialogRect[2] - TipPanel.getItemWidth(40),
                    DialogScreen.buttonY);
        }
        DataStore.ListModel.removeByName("secondmenu");
        short[] listRect = new short[4];
        dialogRect = DialogScreen.dialogRect;
        listRect[0] = ((short) (dialogRect[0] + 5));
        listRect[1] = ((short) (dialogRect[4] + 5));
        listRect[2] = ((short) (dialogRect[2] - 30));
        listRect[3] = ((short) (dialogRect[5] - 10));
        // Rows are added only when the list is created with result 0 and a child array is set; the
        // 30-pixel height matches the centring math in drawSecondMenu.
        if (DataStore.ListModel.addByName("secondmenu", listRect) == 0 && childIds != null) {
            for (int i = 0; i < childIds.length; i++) {
                DataStore.ListModel.addItemByName("secondmenu", 30);
            }
        }
        listFocus = 0;
    }

    /**
     * Makes nodeId the listed node: its children, possibly none, become the list rows before the
     * list is rebuilt.
     */
    public static void enterNode(short nodeId) {
        short[] children = childrenOf(nodeId);
        if (children != null && children.length > 0) {
            childIds = children;
        } else if (children.length == 0) {
            childIds = children;
        }
        selectedId = nodeId;
        buildSecondMenu();
    }

    /**
     * Shows an update dialog with update and return choices when the latest version code is higher
     * than the installed one, otherwise a notice. Either way the state becomes STATE_UPDATE so
     * handleInput reads the dialog result.
     */
    public static void checkUpdate() {
        if (SessionInfo.getLatestVersion() > SessionInfo.getVersionCode()) {
            String[] keys = { "update", TipPanel.returnKey };
            short[] icons = { 3295, 2547 };
            String[] labels = { "版本更新", "返回" };
            TipPanel.showDialogFull(TextRes.getText(1515, "re_提示更最新版",
                    new String[][] { { "当前版本", SessionInfo.getVersionName() }, { "最新版本", ("" + SessionInfo.getLatestVersion()) } }),
                    keys, icons, labels, 0);

        } else {
            TipPanel.showDialog(
                    TextRes.getText(2046, "re_提示当前版本不更新",
                            new String[][] { { "当前版本", SessionInfo.getVersionName() } }),
                    1);
        }
        state = STATE_UPDATE;
    }

    /**
     * Reads a short record count, then for each record a short id, a byte flag, a short parent id,
     * a UTF name and two more shorts, replacing every table array; a count of 0 leaves all arrays
     * empty.
     */
    public static void loadTable(String path) {
        short count = BaseIO.readShort(path);
        ids = new short[count];
        flags = new byte[count];
        parentIds = new short[count];
        menuNames = new String[count];
        unusedShorts = new short[count];
        unusedShortsB = new short[count];
        for (int i = 0; i < count; i++) {
            ids[i] = BaseIO.readShort(path);
            flags[i] = BaseIO.readByte(path);
            parentIds[i] = BaseIO.readShort(path);
            menuNames[i] = BaseIO.readUTF(path);
            unusedShorts[i] = BaseIO.readShort(path);
            unusedShortsB[i] = BaseIO.readShort(path);
        }
    }

    public static void loadText(String path) {
        byte[] data = BaseIO.dis2ByteArray(path);
        String content = BaseUtil.toString(data);
        String[] lines = ExtAPI.split(content, "\n");
        int pageCount = 0;
        // Fewer than two lines, or no lines at all, give zero pages, so a one-line file produces
        // an empty page array.
        if (lines != null && lines.length > 1) {
            // Ceiling division by 20: 45 lines give 3 pages of 20, 20 and 5 lines.
            pageCount = (lines.length / 20) + ((lines.length % 20) == 0 ? 0 : 1);
        }
        textPages = new String[pageCount];
        for (int i = 0; i < pageCount; i++) {
            // Only the last page can be shorter; each line is kept with a trailing newline.
            int lineCount = (i == pageCount - 1 && lines.length % 20 != 0) ? (lines.length % 20) : 20;
            for (int j = 0; j < lineCount; j++) {
                if (j == 0) {
                    textPages[i] = lines[i * 20 + j] + "\n";
                } else {
                    textPages[i] = textPages[i] + lines[i * 20 + j] + "\n";
                }
            }
        }
    }

    /**
     * 处理信息页面的输入事件。
     * 
     * @param inputState 输入状态。
     * @return 0返回上一层来处理，-1当前层处理
     */
    public static int handleInput(int inputState) {

        // While a tip dialog is active, input goes only to that dialog; any result of 0 or more
        // clears its flag.
        if (TipPanel.isSpecialState()) {
            int choice = TipPanel.waitForResult();
            if (choice >= 0) {
                TipPanel.setFlagH2(false);
            }
        } else {
            if (state == STATE_MAIN) {
                if (handleMainInput(inputState) == 0) {
                    reset();
                    return 0;
                }
            } else if (state == STATE_SECOND) {
                // Leaving the second menu returns to a rebuilt main menu; leaving the text panel
                // needs no rebuild because the second menu's form and list still exist.
                if (handleSecondInput() == 0) {
                    state = STATE_MAIN;
                    buildMainMenu();
                }
            } else if (state == STATE_ILLU) {
                if (handleIlluInput() == 0)
                    state = STATE_SECOND;
            } else if (state == STATE_OTHER) {

                if (AccountBindPage.updateTreatyInput() == 0) {
                    state = STATE_MAIN;
                    buildMainMenu();
                }

            } else if (state == STATE_UPDATE) {

                // Any of the update, confirm or return commands ends the page with 0; the update
                // command also opens the update address first.
                String command = TipPanel.getCommandText(TipPanel.waitForResult());
                if (command.equals("update")) {
                    AccountBindPage.openUpdateUrl();
                    return 0;
                } else if (command.equals(TipPanel.sureKey)) {
                    return 0;
                } else if (command.equals(TipPanel.returnKey)) {
                    return 0;
                }

            }

        }
        return -1;
    }

    /**
     * Returns 0 on the return check or when the panel's form reports an activation ending in "2",
     * otherwise -1. Focus moves to the return button when the panel reports 2 or when the visible
     * height in slot 3 already holds the content height in slot 7. Key 1 moves focus back to the
     * text, and key 262144 selects the last form item.
     */
    public static int handleIlluInput() {
        if (DialogScreen.checkReturnOnly() == 0)
            return 0;
        int listStatus = DataStore.PanelLayout
        .handleInput("illu", (illuState == 0) ? 3 : 2);
        if (listStatus == 2 ||  DataStore.PanelLayout.getEntry("illu")[3]>= DataStore.PanelLayout.getEntry("illu")[7]) {
            illuState = 1;
            if (listStatus == 2) {
                BaseInput.clearState();
            }
        }
        if (BaseInput.isSingleKeyPressed(1)) {
            if (illuState == 1) {
                illuState = 0;
                BaseInput.clearState();
            }
        }

        if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            DataStore.FormModel.setSelectedIndex("illu",
                    (DataStore.FormModel.getFreeIndex( "illu") - 1));
            BaseInput.clearState();
        }

        if (DataStore.FormModel.handleInput("illu", (illuState == 1) ? 3 : 2).endsWith("2")) {
            return 0;
        }
        return -1;
    }

    /**
     * A command ending in "2" is an activation of the selected button. Indices 0 to 3 open
     * top-level node slotIds[s], so s = 2 opens node 3 under icon 10510. Index 4 switches to page
     * status 24 with mail menu 5, index 5 opens the treaty page with textPages, and index 6
     * removes the menu and returns 0.
     */
    public static int handleMainInput(int inputState) {
        if (DialogScreen.checkReturnState(inputState == 0) == 0)
            return 0;
        if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            DataStore.FormModel.setSelectedIndex("maimenu",
                    (DataStore.FormModel.getFreeIndex( "maimenu") - 1));
            BaseInput.clearState();
        }
        String command = DataStore.FormModel.handleInput("maimenu", 3);
        if (command.endsWith("2")) {
            byte s = DataStore.FormModel.getSelectedIndex( "maimenu");
            if (s >= 0 && s <= 3) {
                setSubMode( 0);
                int slotId = slotIds[s];
                enterNode((short) slotId);
                state = STATE_SECOND;
                buildSecondMenu();
            } else if (s == 4) {
            	PageMain.setStatus(24);
            	MailPage.resetState2();
            	MailPage.selectMenu(5);
			} else if (s == 5) {
				AccountBindPage.openTreatyPage(textPages);
				state = STATE_OTHER;
			} 
            else if (s == 6) {
                DataStore.FormModel.removeGroup("maimenu", true);
                return 0;
            }
        }
        return -1;
    }

    /**
     * Moves focus between the list (0) and the buttons (1) and reacts to activation. Keys are read
     * only when the tip menu state is 0; a menu state of 2 counts as activation at once.
     */
    public static int handleSecondInput() {
        if (DialogScreen.checkReturnOnly() == 0)
            return 0;
        boolean commandActivated = false;
        int menusState = TipPanel.getMenuState();
        if (menusState == 0) {
            // Key 1 on the first button returns focus to the list.
            if (listFocus == 1 && DataStore.FormModel.getSelectedIndex( "secondmenu") == 0&&BaseInput.isSingleKeyPressed(1)) {
                listFocus = 0;
                BaseInput.clearState();
            }
            if (BaseInput.isSingleKeyPressed(262144)) {
                listFocus = 1;
                TipPanel.resetPressTimer();
                BaseInput.clearState();
                return -1;

            }
            String command = DataStore.FormModel.handleInput("secondmenu", (listFocus == 1) ? 3 : 2);
            if (command.endsWith("2")) {
                commandActivated = true;
                BaseInput.clearState();
            } else if (command.endsWith("1")) {
                listFocus = 1;
                return -1;
            }
            // An empty list forces focus onto the buttons, since there is no row to select.
            if (DataStore.ListModel.getItemCountByName("secondmenu") <= 0 && listFocus == 0) {
                listFocus = 1;
            }

            else {
                int listValue = DataStore.ListModel.handleInput("secondmenu", (listFocus == 0) ? 3 : 2);
                // A result equal to the row count moves focus to the buttons, -100 or less keeps
                // it on the list, and 10000 or more activates the selected row.
                if (listValue == DataStore.ListModel.getItemCountByName("secondmenu")&&listFocus == 0) {
                    listFocus = 1;
                    BaseInput.clearState();
                } else if (listValue <= -100) {
                    listFocus = 0;
                } else if (listValue >= 10000) {
                    listFocus = 0;
                    commandActivated = true;
                }

            }
        }
        if (commandActivated || menusState == 2) {
            if (listFocus == 0) {
                int selected = DataStore.ListModel.getSelectedByName( "secondmenu");
                int index = indexOfId(childIds[selected]);

                // A row opens the text panel when it has exactly one child whose flag is 100, or
                // when the row's own flag is 3; the panel shows the row's first child, so its
                // title is the row's name. Any other row is entered as a sublist with a text
                // title.
                if (childrenOf(childIds[selected]).length == 1) {
                    singleChild = true;
                } else
                    singleChild = false;
                if ((singleChild) ? (flags[indexOfId(childrenOf(childIds[selected])[0])]) == 100
                        : (flags[index] == 3)) {
                    short[] nodeIndex = childrenOf(childIds[selected]);
                    if (nodeIndex != null && nodeIndex.length > 0) {
                        openIllu(nodeIndex[0]);
                        state = STATE_ILLU;
                    }
                } else {
                    setSubMode( 1);
                    enterNode(childIds[selected]);
                }
            } else if (listFocus == 1) {
                int index = indexOfId(selectedId);
                // The return button climbs to the parent node, using an icon title when the parent
                // is one of the slots 1 to 4. A node flagged 1, or one missing from the table,
                // returns 0 and goes back to the main menu; for example, selectedId 7 with parent
                // 2 reopens node 2 under icon 10509.
                if (index != -1 && flags[index] != 1) {
                    setSubMode((parentIds[index] >= 1 && parentIds[index] <= menuIds.length) ? 0 : 1);
                    enterNode(parentIds[index]);
                } else{

                    return 0;
                }

            }
        }
        return -1;
    }

    public static void setSubMode(int mode) {
        subMode = mode;
    }
}
