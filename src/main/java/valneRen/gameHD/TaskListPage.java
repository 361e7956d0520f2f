/*
 * Runs a paged, three-tab task list screen, with a scrolling list of task names on the left and a
 * scrollable detail panel on the right. open and initLayout build the rectangles and register the
 * tab, command-bar and page-bar widgets; this must happen before any refresh or draw, because
 * those read listRect, contentRect, scrollRect and pageBarHeight. setData takes the per-tab task
 * arrays, and refreshList cuts the current tab into pages and picks the first row. Picking a row
 * either asks TaskPage for details, when the target text is still null, or calls loadDetail to
 * size the detail panel. update sends input to handleTaskClick and handleScroll, and drawTaskPage
 * repaints everything each frame from the same static state. All task arrays are indexed
 * [tabIndex][selectedIndex], where selectedIndex counts across pages rather than within one.
 */
package valneRen.gameHD;

import app.commands.CommandBar;
import app.commands.CommandRegistry;
import app.commands.InfoPanels;
import app.commands.ScrollListManager;
import app.commands.TabPanel;
import app.recharge.MessageBox;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ItemData;
import valneRen.data.ItemTable;
import valneRen.data.ScriptTable;
import valneRen.data.TextRes;
import valneRen.game.DialogScreen;
import valneRen.game.TaskPage;
import valneRen.game.TipPanel;

public class TaskListPage {
    /*
     * 页面初始化完成
     */
    public static final byte STATE_OPEN = 1;
    /**
     * selectedIndex is the position in the whole tab, not the row on the page: it is always the
     * row plus (currentPage - 1) * pageSize.
     */
    public static int itemHeight, selectedIndex;
    /**
     * pageSize is the row count of a full page and is used to turn rows into positions. listLength
     * and pageCount describe the current tab. titleHeight, textHeight, lineGap and bottomGap are
     * set by loadDetail and shared with drawDetailContent's vertical layout.
     */
    public static int pageSize, listLength, pageCount, titleHeight, textHeight, lineGap, bottomGap;
    /**
     * Each rectangle is {x, y, width, height}. descriptionRect only exists after loadDetail has
     * run.
     */
    public static short[] descriptionRect, pageRect, listRect, contentRect;
    public static byte state;
    public static long timestamp ;
    public static String tabKey = "labletasmain";
    public static String commandBarKey = "comlisttaskmain";
    public static int tabIndex;
    /**
     * Each pair is handed to TabPanel.addItem as one tab, so this array fixes the count at three
     * tabs.
     */
    public static short[][] buttonIconIds = new short[][] { { 2269, 2270 }, { 2350, 2351 }, { 2374, 2375 } };
    public static long[][] taskIds;
    public static String[][] taskNames;
    public static boolean[][] taskDone;
    /**
     * A value of 1 marks a task whose reward can be claimed. It shows the claim button and its
     * sprite, colours and suffixes the row in the list, and lets command 0 send the claim.
     */
    public static byte[][] rewardFlags;
    public static String[][][] taskDescriptions;
    public static String[][] taskTargets;
    public static String[][] taskGuides;
    /**
     * Per task, a list of {rewardId, amount} pairs. The sign and size of rewardId choose how
     * drawDetailContent and loadDetail show it.
     */
    public static int[][][][] taskRewards;
    public static String[][] taskSummaries;
    public static int count;
    public static boolean flag;
    public static int extra;
    public static boolean[] flags = new boolean[4];
    public static short[] scrollRect;
    public static String scrollListKey = "ListTasklist";
    public static String pageBarKey = "tasklistcom";
    /**
     * One-based page number, kept between 1 and pageCount by refreshList and the page buttons.
     */
    public static int currentPage = 1;
    /**
     * pageBarHeight is set by initScrollButtons and taken off the list height when refreshList
     * works out pageSize.
     */
    public static int pageBarWidth = 0, pageBarHeight = 0;
    public static String detailKey = "taskdetailinfo";
    /**
     * Reward text built by loadDetail. drawDetailContent measures it to place the item icon boxes
     * below the reward lines.
     */
    public static String detailText = "";

    /**
     * With taskIds null, drawListArea shows the "requesting data" text (resource 53) instead of
     * the empty-list text.
     */
    public static void reset() {
        taskIds = null;
        taskNames = null;
        taskDone = null;
        rewardFlags = null;
        taskDescriptions = null;
        taskTargets = null;
        taskGuides = null;
        taskRewards = null;
        taskSummaries = null;
        TaskPage.resetAll();
    }

    /**
     * The message box is drawn after the page so it sits on top. Its y is the bottom of a panel of
     * panelHeight centred on the screen, less twice scaledSize(8), plus 3. For example, with
     * screen height 480, panelHeight 300 and scaledSize(8) = 8, y = 90 + 300 - 16 + 3 = 377.
     */
    public static void drawTaskPage() {
        if (state == STATE_OPEN) {
            DialogScreen.drawBackBuffer();
            drawPage();
        }
        if (HdRenderer.popupShown) {
            HdRenderer.beginDraw();
            MessageBox.showAt(BaseUtil.getScreenW() / 2 + 125,
                    ((BaseUtil.getScreenH() - HdRenderer.panelHeight) / 2 + HdRenderer.panelHeight - HdRenderer
                            .scaledSize(8) * 2) + 3);
        }
    }
    /**
     * Fills style 12 one pixel outside listRect on every side: x-1, y-1, w+2, h+2.
     */
    public static void drawListFrame() {
		HdRenderer.fillRect(12, listRect[0] - 1, listRect[1] - 1, listRect[2] + 2,
				listRect[3] + 2);
		
	}
    /**
     * Paint order matters: frames and tabs first, then the list, then the detail text and buttons
     * on top. The claim button is only painted when the selected task's flag is 1.
     */
    public static void drawPage() {
        HdRenderer.drawFrame(pageRect[0], pageRect[1], (int) pageRect[2], pageRect[3], 8865);
        TabPanel.drawTab(tabKey);
        drawListFrame();
        drawDetailFrame();
        drawListArea();
        // taskTargets null short-circuits here, so nothing of the detail side, Return included, is
        // drawn before data arrives.
        if (taskTargets != null && taskTargets[tabIndex].length > 0) {
            String backgroundText = "";
            // The detail body is only drawn once the selected task's target text exists. Until
            // then a placeholder text is drawn at the content corner.
            if (taskTargets != null && taskTargets[tabIndex] != null && taskTargets[tabIndex][selectedIndex] != null) {
                drawDetailContent();
            } else {
                backgroundText = taskTargets == null || taskTargets[tabIndex] == null
                        || taskTargets[tabIndex][selectedIndex] == null ? TextRes.getText(1459, "di_联网信息加载", null)
                        : TextRes.getText(5, "di_列表为空", null);
                BasePaint.drawString(backgroundText, contentRect[0] + 20, contentRect[1] + 20, 0);
            }
            String focusedGroup = CommandBar.getFocusedGroup();
            // ReturnBtn was the second command added to this bar in initLayout, so focus index 1
            // is what highlights it (state 2).
            boolean focused = focusedGroup != null && focusedGroup.equals(commandBarKey) && CommandBar.getFocusIndex() == 1;
            CommandRegistry.drawItem(CommandBar.getPositions(commandBarKey)[1][0],
                    CommandBar.getPositions(commandBarKey)[1][1], "ReturnBtn", focused ? 2 : 0);
            if (rewardFlags != null && rewardFlags[tabIndex] != null) {
                String[] groupNames = {"getAwordBtn"};
                if (rewardFlags[tabIndex][selectedIndex] != 0) {
                    if (rewardFlags[tabIndex][selectedIndex] == 1) {
                        CommandBar.drawGroup(commandBarKey);
                        // The sprite is centred on the claim button: its x is the button x plus
                        // half its width less 5, and its y is the button y plus half its height
                        // less 6.
                        BaseRes.newSprite("lingquAward", 1114, 0, 0);
                        BaseRes.moveSprite("lingquAward", CommandBar.getCommandX(commandBarKey, groupNames[0])
                                + CommandRegistry.widthOf(groupNames[0]) / 2 - 5,
                                CommandBar.getCommandY(commandBarKey, groupNames[0])
                                        + CommandRegistry.heightOf(groupNames[0]) / 2 - 6);
                        BaseRes.playSprite("lingquAward", 0, -1);
                        BaseRes.runSprite("lingquAward");
                        BaseRes.drawSprite("lingquAward", 0);
                    }
                }
            }
        }
    }

    /**
     * Same one-pixel outset fill as drawListFrame, around contentRect.
     */
    public static void drawDetailFrame() {
    	HdRenderer.fillRect(12, contentRect[0] - 1, contentRect[1] - 1, contentRect[2] + 2,
				contentRect[3] + 2);
    }

    /**
     * Stacks the sections top to bottom. The title comes first. Then four headers, each on image
     * 9240 with text resources 1912, 1913, 1914 and 1915, are followed by taskTargets, the joined
     * taskDescriptions, taskGuides and the reward text. Each step adds lineGap + textHeight after
     * a header and lineGap + measured height after a body. loadDetail sums the same steps for the
     * scroll size, so a change in one must be made in the other.
     */
    public static void drawDetailContent() {
        int[] originalClip = BasePaint.getClip();
        // Clips to the content area with 5 px off top and bottom, the same inset as
        // descriptionRect. The clip is put back after the scroll bar is drawn.
        BasePaint.setClip(contentRect[0], contentRect[1] + 5, contentRect[2], contentRect[3] - 10);
        // Element 5 of the panel data is taken off the start y, so every section moves up together
        // as the panel scrolls.
        short scrollDelta = InfoPanels.getPanelData(detailKey)[5];
        int titleY = contentRect[1] + 5 - scrollDelta;
        int titleX = contentRect[0] + 10;
        BasePaint.setColor(15256943);
        // Centres the name in the content width: with width 400 and a name 100 wide, it starts 150
        // px right of titleX.
        HdRenderer.drawLabel(taskNames[tabIndex][selectedIndex], titleX + (contentRect[2] - BasePaint.getStringWidth(taskNames[tabIndex][selectedIndex])) / 2,
				titleY + lineGap, 0, 15256943, 0);
        titleY += lineGap + titleHeight;
        BaseRes.drawPng(9240, titleX, titleY, 0);
        BasePaint.setColor(16759334);
        BasePaint.setFont(-1, DialogScreen.paddingX);
        BasePaint.drawString(TextRes.getText(1912, "di_标题任务描述", null), titleX + 5,
                ((BaseRes.getResHeight(9240, 0) - BasePaint.getFontHeight()) / 2 + titleY - 1), 0);
        BasePaint.setColor(16777215);
        titleY += lineGap + textHeight;
        // Wrap width contentRect[2] - 45 matches the width passed to measureTextHeight below, so
        // the measured advance equals the drawn height.
        BasePaint.drawStringRect(taskTargets[tabIndex][selectedIndex], titleX + 10, titleY - 2, titleX + 10,
                contentRect[1] + 5, contentRect[2] - 45, contentRect[3] - 10);
        titleY += lineGap + HdRenderer.measureTextHeight(taskTargets[tabIndex][selectedIndex], contentRect[2] - 45);
        BaseRes.drawPng(9240, titleX, titleY, 0);
        BasePaint.setColor(16759334);
        BasePaint.drawString(TextRes.getText(1913, "di_标题任务目标", null), titleX + 5,
                ((BaseRes.getResHeight(9240, 0) - BasePaint.getFontHeight()) / 2 + titleY - 1), 0);
        BasePaint.setColor(16777215);
        titleY += lineGap + textHeight;
        String allText = "";
        // Description parts are joined with no separator, the same way loadDetail joins them for
        // measuring.
        for (int k = 0; k < taskDescriptions[tabIndex][selectedIndex].length; k++) {
            allText += taskDescriptions[tabIndex][selectedIndex][k];
        }
        BasePaint.drawStringRect(allText, titleX + 10, titleY + ((BaseRes.getResHeight(9240, 0) - BasePaint.getFontHeight()) / 2) - 5,
                titleX + 10, contentRect[1] + 5, contentRect[2] - 45, contentRect[3] - 10);
        titleY += lineGap + HdRenderer.measureTextHeight(allText, contentRect[2] - 45);
        BaseRes.drawPng(9240, titleX, titleY, 0);
        BasePaint.setColor(16759334);
        BasePaint.drawString(TextRes.getText(1914, "di_标题任务指引", null), titleX + 5,
                ((BaseRes.getResHeight(9240, 0) - BasePaint.getFontHeight()) / 2 + titleY - 1), 0);
        BasePaint.setColor(16777215);
        titleY += lineGap + textHeight;
        BasePaint.drawStringRect(taskGuides[tabIndex][selectedIndex], titleX + 10, titleY, titleX + 10,
                contentRect[1] + 5, contentRect[2] - 45, contentRect[3] - 10);
        titleY += lineGap + HdRenderer.measureTextHeight(taskGuides[tabIndex][selectedIndex], contentRect[2] - 45);
        BaseRes.drawPng(9240, titleX, titleY, 0);
        // 奖励物品框的起始位置，奖励标题仍画在 titleY 处
        int rewardY = titleY + textHeight + lineGap * 2;
        String text = "";
        if (tabIndex == 0) {
            if (taskRewards[tabIndex][selectedIndex] != null) {
                TextRes.getText(1916, "di_标题白银", null);
                TextRes.getText(1917, "di_标题黄金", null);
                TextRes.getText(1918, "di_标题粮食", null);
                TextRes.getText(1919, "di_标题铜钱", null);
                TextRes.getText(1920, "di_标题声望", null);
                TextRes.getText(1920, "di_标题声望", null);
                String[] sources = { TextRes.getText(1916, "di_标题白银", null) + "：",
                        TextRes.getText(1917, "di_标题黄金", null) + "：", TextRes.getText(1918, "di_标题粮食", null) + "：",
                        TextRes.getText(1919, "di_标题铜钱", null) + "：", TextRes.getText(1920, "di_标题声望", null) + "：",
                        TextRes.getText(1920, "di_标题声望", null) + "：" };
                int[] colors = { 7134975, 7134975, 3264768, 16774656, 7134975, 7134975 };
                // Reward ids decode by range. At -100000 or below it is a script entry: -100042
                // looks up script id 42, and it is skipped if indexOfId finds nothing. From -1000
                // to -99999 it is an item: -1005 becomes item 5. -8 gets a fixed label. -1 to -6
                // pick a coloured label. Non-negative ids are drawn as icon boxes now instead of
                // being added to text.
                for (int i = 0; i < taskRewards[tabIndex][selectedIndex].length; i++) {
                    int rewardId = taskRewards[tabIndex][selectedIndex][i][0];
                    int amount = taskRewards[tabIndex][selectedIndex][i][1];
                    if (rewardId <= -100000) {
                        int scriptIndex = ScriptTable.indexOfId((short) (BaseMath.abs(rewardId) - 100000));
                        if (scriptIndex >= 0) {
                            // Text resource 2099 is filled from two placeholder pairs, the name
                            // and the amount, and each reward ends with a newline.
                            text += TextRes.getText(2099, "re_获取道具", new String[][] {
                                    { "道具名", ScriptTable.getName(scriptIndex) }, { "数量", amount + "" } })
                                    + '\n';
                        }
                    } else if (rewardId <= -1000) {
                        int id = -rewardId - 1000;
                        String name = ItemData.getItemLabel(id);
                        text += TextRes.getText(2099, "re_获取道具", new String[][] { { "道具名", name },
                                { "数量", amount + "" } })
                                + '\n';
                    } else {
                        if (rewardId < 0) {
                            if (rewardId == -8) {
                                text += "轻骑兵：" + amount + "个\n";
                            } else {
                                // For rewardId from -1 to -6, -rewardId - 1 selects the label and colour, so
                                // -1 gives index 0.
                                text += HdRenderer.colorText(sources[-rewardId - 1], colors[-rewardId - 1])
                                        + HdRenderer.colorText(amount + "\n", 16777215);
                            }
                        } else {
                            // Boxes start below the reward text by the measured height of
                            // detailText, loadDetail's reward text, so they sit under the text
                            // lines drawn later.
                            int height = HdRenderer.measureTextHeight(detailText, contentRect[2] - 45);
                            int boxY = rewardY + height;
                            int boxHeight = 60;
                            int boxWidth = 160;
                            int boxX = titleX;
                            HdRenderer.fillRect(5, boxX, boxY, boxWidth, boxHeight);
                            // The category value is used as the image id. It is centred in the 60
                            // px box height: an icon 40 high gets a top margin of 10.
                            BaseRes.drawPng(ItemTable.getCategory(rewardId), boxX + 5,
                                    boxY + (60 - BaseRes.getResHeight(ItemTable.getCategory(rewardId), 0)) / 2, 0);
                            // The amount badge is right-aligned to the icon's right edge, 2 px
                            // past it, and raised from the box bottom by the icon margin plus
                            // three-fifths of the font height plus 2.
                            HdRenderer.drawNumberBadge(5, amount, -1,
                                    boxX + BaseRes.getResWidth(ItemTable.getCategory(rewardId), 0)
                                            - BasePaint.getStringWidth(amount + "") + 2,
                                    boxY + 60
                                            - (60 - BaseRes.getResHeight(ItemTable.getCategory(rewardId),
                                                    0)) / 2 - DialogScreen.fontHeight * 3 / 5 - 2, true);
                            String name = ItemTable.getTitle(rewardId);
                            boxX += 10;
                            BasePaint.drawString(name,
                                    boxX + BaseRes.getResWidth(ItemTable.getCategory(rewardId), 0), boxY
                                            + (60 - DialogScreen.fontHeight) / 2, 0);
                            // Each box takes 60 px plus a 10 px gap. This is the 70 per icon
                            // reward that loadDetail adds to the content height.
                            rewardY += 70;
                            boxX = titleX;
                        }
                    }
                }
            } else {
                // No reward list for this task gives a single line from text resource 2043.
                text = TextRes.getText(2043, "di_标题无", null) + '\n';
            }
        } else {
            // Tabs other than 0 show a prebuilt summary string instead of decoding reward pairs.
            if (taskSummaries[tabIndex][selectedIndex] != null) {
                text = taskSummaries[tabIndex][selectedIndex] + '\n';
            } else {
                text = TextRes.getText(2043, "di_标题无", null) + '\n';
            }
        }
        BasePaint.setColor(16759334);
        BasePaint.drawString(TextRes.getText(1915, "di_标题任务奖励", null), titleX + 5,
                ((BaseRes.getResHeight(9240, 0) - BasePaint.getFontHeight()) / 2 + titleY - 1), 0);
        BasePaint.setColor(16777215);
        titleY += lineGap + textHeight;
        BasePaint.drawStringRect(text, titleX + 10, titleY, titleX + 10, contentRect[1] + 5, contentRect[2] - 45,
                contentRect[3] - 10);
        HdRenderer.measureTextHeight(text, contentRect[2] - 45);
        // The scroll bar sits 22 px inside the right edge of descriptionRect and is drawn while
        // the content clip is still set.
        InfoPanels.drawPanel(detailKey, descriptionRect[0] + descriptionRect[2] - 18 - 4,
                descriptionRect[1] + 5, descriptionRect[3] - 10);
        BasePaint.setClip(originalClip[0], originalClip[1], originalClip[2], originalClip[3]);
        // The badge is drawn after the clip is restored, so it is neither clipped nor moved by
        // scrolling. It sits at the top right, left of the scroll bar.
        if (rewardFlags[tabIndex][selectedIndex] == 1) {
            int badgeWidth = BaseRes.getResWidth(1992, 0);
            BaseRes.getResHeight(1992, 0);
            BaseRes.drawPng(1992, descriptionRect[0] + descriptionRect[2] - 22 - badgeWidth, descriptionRect[1], 0);
        }
        BasePaint.resetDefaultFont();
    }
    /**
     * If the scroll list has no rows or rewardFlags is null, only a background and a status text
     * are drawn. Otherwise each row maps to task (currentPage - 1) * pageSize + i: with pageSize 7
     * on page 3, row 2 is task 16. The page bar is always drawn below.
     */
    public static void drawListArea() {
        short xx = scrollRect[0], yy = scrollRect[1], bgw = scrollRect[2], bgh = scrollRect[3];
        int count = ScrollListManager.getItemCount(scrollListKey);
        if (count <= 0 || rewardFlags == null) {
            TipPanel.drawPanelBackground(5, xx, yy, bgw, bgh);
            if (taskIds == null) {
                HdRenderer.drawLabel(TextRes.getText(53, "di_联网数据请求", null), xx + 5,
                        yy + 10, 8321219, 0,0);
            } else {
                HdRenderer.drawLabel(TextRes.getText(5, "di_列表为空", null), xx + 5, yy + 10,
                        8321219, 0,0);
            }
        } else {
            int curOffset = ScrollListManager.getListState(scrollListKey)[4];
            int[] originalClip = BasePaint.getClip();
            BasePaint.setClip(xx, yy, bgw, bgh);
            BasePaint.setFont(-1, 16);
            for (int i = 0; i < ScrollListManager.getItemCount(scrollListKey); i++) {
                boolean ifSelect = ScrollListManager.getSelected(scrollListKey) == i;
                int rowY = ScrollListManager.getItemOffset(scrollListKey, i);
                boolean done = rewardFlags[tabIndex][ (currentPage - 1) * pageSize + i] == 1;
                if (ifSelect) {
                    // A claimable row's highlight image is moved 6 px to the right.
                    BaseRes.drawPng(8799, xx - 4 + (done ? 6 : 0), yy + rowY - curOffset - 2, 0);
                }
                if (done) {
                    BasePaint.setColor(0xffb400);
                } else {
                    BasePaint.setColor(0xeee8aa);
                }
                // Claimable rows get text resource 2020 after the name and a different colour,
                // clipped to the list width less 10.
                TipPanel.drawClippedString(taskNames[tabIndex][(currentPage - 1 ) * pageSize + i] + (done ? TextRes.getText(2020, "di_附加完成", null) : ""),
                        xx + 8, rowY + yy - curOffset, listRect[2] - 10, done ? 0xffb400 : 0xeee8aa);
            }
            BasePaint.resetDefaultFont();
            BasePaint.setClip(originalClip[0], originalClip[1], originalClip[2], originalClip[3]);
        }
        CommandBar.drawGroup(pageBarKey);
        int buttonWidth = BaseRes.getResWidth(10248, 0);
        int h = BaseRes.getResHeight(10248, 0);
        String[] groupName = { "taskUpPage", "taskImput", "taskDownPage" };
        // Pressed images (10251) only show while a pointer is down (x not -1) and inside the
        // button; otherwise 10250 is used.
        BaseRes.drawPng(BaseInput.getPointX() != -1
                && HdRenderer.isPointInside(CommandBar.getCommandX(pageBarKey, groupName[0]),
                		CommandBar.getCommandY(pageBarKey,groupName[0]), buttonWidth, h)
                ? 10251 : 10250, CommandBar.getCommandX(pageBarKey, groupName[0]),
                		CommandBar.getCommandY(pageBarKey, groupName[0]), 2);
        BaseRes.drawPng(BaseInput.getPointX() != -1
                && HdRenderer.isPointInside(CommandBar.getCommandX(pageBarKey, groupName[2]),
                		CommandBar.getCommandY(pageBarKey, groupName[2]), buttonWidth, h) ? 10251 : 10250,
                		CommandBar.getCommandX(pageBarKey, groupName[2]),
                				CommandBar.getCommandY(pageBarKey, groupName[2]), 0);
        // The page number display is centred on the list and shows currentPage of pageCount.
        DialogScreen.drawCountSpinner(listRect[0] + listRect[2] / 2,
        		CommandBar.getCommandY(pageBarKey, groupName[1]), currentPage, pageCount);
    }

    /**
     * Needs initScrollButtons to have set pageBarHeight and taskIds[tabIndex] to be non-null. For
     * example, with list height 300, pageBarHeight 30 and itemHeight 30, pageSize = 260 / 33 = 7.
     * With 18 tasks, pageCount = 2 + 1 = 3, and page 3 adds 18 % 7 = 4 rows for tasks 14 to 17.
     * Selection always goes back to the first row of the page.
     */
    public static void refreshList() {
        ScrollListManager.clearItems(scrollListKey);
        if (BaseExt.getCurPatForm() == 3 || 
        		BaseExt.getCurPatForm() == 3) {
        	itemHeight = 22;
        } else {
        	itemHeight = 30;
        }
        pageSize = (listRect[3] - 10 - pageBarHeight) / (itemHeight + 3);
        // 当前页实际显示的条目数，pageSize 保持整页大小用于计算下标
        int visibleCount = pageSize;
        listLength = taskIds[tabIndex].length;
        // When everything fits on one page, pageSize shrinks to listLength. Positions stay right
        // because only page 1 exists.
        if (pageSize >= listLength) {
            pageSize = listLength;
            pageCount = 1;
            currentPage = 1;
            visibleCount = listLength;
        } else {
            pageCount = listLength / pageSize + (listLength % pageSize == 0 ? 0 : 1);
            // Keeps currentPage in range when a tab has fewer pages than the last page that was
            // shown.
            if (currentPage > pageCount) {
                currentPage = pageCount;
            }
            if (currentPage == pageCount && listLength % pageSize != 0) {
                visibleCount = listLength % pageSize;
            }
        }
        for (int i = 0; i < visibleCount; i++) {
            ScrollListManager.addItem(scrollListKey, itemHeight);
        }
        ScrollListManager.selectItem(scrollListKey, 0);
        selectedIndex = ScrollListManager.getSelected(scrollListKey) + (currentPage - 1) * pageSize;
        // With no cached target text, details are requested from TaskPage. Otherwise loadDetail
        // resizes the detail panel for the first row.
        if (taskTargets[tabIndex].length > 0) {
            if (taskTargets[tabIndex][selectedIndex] == null) {
                TaskPage.sendTaskInfo(tabIndex, taskIds[tabIndex][selectedIndex]);
            } else {
                loadDetail();
            }
        }
    }

    public static void open() {
        state = STATE_OPEN;
        initLayout();
    }

    /**
     * listRect has a fixed width of 160 and starts 30 px into the page. contentRect begins 3 px to
     * its right, with width = page width - 50 - 160 - 13: a page 800 wide gives 577. Claim and
     * Return are added in that order, so they become command-bar indices 0 and 1, which drawPage
     * and handleTaskClick depend on.
     */
    public static void initLayout() {
        int gap = 10;
        int barOffset = HdRenderer.getBarOffset(0);
        int scaledGap = HdRenderer.scaledSize(gap);
        int offset = 20;
        pageRect = DialogScreen.computeLayout();
        listRect = new short[] { (short) (pageRect[0] + 30),
                (short) (pageRect[1] + barOffset + scaledGap + offset + gap + 4), 160,
                (short) (pageRect[3] - barOffset - scaledGap - 30 - (25 + HdRenderer.scaledSize(17)) - 10) };
        contentRect = new short[] { (short) (listRect[0] + listRect[2] + 3), listRect[1],
                (short) (pageRect[2] - 50 - listRect[2] - 3 - 10), listRect[3] };
        DialogScreen.flushPanel();
        short[] tabRect = { (short) (pageRect[0] + 25), (short) (pageRect[1] + DialogScreen.titleTextY),
                (short) (pageRect[2] - 50),
                (short) (pageRect[3] - DialogScreen.titleTextY - (25 + HdRenderer.scaledSize(17))) };
        TabPanel.clearTab(tabKey);
        TabPanel.addTab(tabKey, tabRect);
        TabPanel.setTabStyle(tabKey, 1, 10);
        for (int i = 0; i < buttonIconIds.length; i++) {
            TabPanel.addItem(tabKey, buttonIconIds[i], null);
        }
        TabPanel.setTabStyle(tabKey, 2, 10);
        CommandBar.removeGroup(commandBarKey, true);
        CommandBar.addGroup(commandBarKey);
        String[] awardCommands = new String[] { "getAwordBtn" };
        short[] clew = { 2639 };
        short[] clzw = { 2639 };
        int buttonY = pageRect[1] + pageRect[3] - 15 - HdRenderer.scaledSize(17);
        {
            CommandRegistry.registerWithValues(awardCommands[0], 18,clew[0],
            		clzw[0]);
            int buttonWidth = HdRenderer.textWidth(18);
            // The claim button is centred horizontally. Return is right-aligned 25 px inside the
            // page, on the same buttonY.
            int buttonX = pageRect[0] + (pageRect[2] - buttonWidth) / 2;
            CommandBar.addCommand(commandBarKey, awardCommands[0], buttonX, buttonY);
        }
        {
            CommandRegistry.registerWithValues("ReturnBtn", 17,2547,2547);
            int buttonWidth = HdRenderer.textWidth(17);
            int x = pageRect[0] + pageRect[2] - 25 - buttonWidth;
            CommandBar.addCommand(commandBarKey, "ReturnBtn", x, buttonY);
        }
        initScrollButtons();
        MessageBox.setText("");
        // tabIndex and currentPage are reset after the widgets are rebuilt, so a reopened page
        // starts on the first tab and page.
        tabIndex = 0;
        currentPage = 1;
    }

    /**
     * Does nothing while the selected task has no target text. Otherwise it sets the spacing
     * (smaller on platform 3), takes textHeight from the height of image 8094, and rebuilds the
     * detail panel with descriptionRect. It then measures every section to set the panel's scroll
     * size.
     */
    public static void loadDetail() {
        if (!(taskTargets == null || taskTargets[tabIndex] == null || taskTargets[tabIndex][selectedIndex] == null)) {
            int y = 5;
            if (BaseExt.getCurPatForm() == 3 || 
            		BaseExt.getCurPatForm() == 3) {
            	lineGap = 3;
            	titleHeight = 12;
            	bottomGap = y;
            } else {
            	lineGap = 10;
            	titleHeight = 30;
            	bottomGap = y;
            }
            int height = BaseRes.getResHeight(8094, 0);
            textHeight = height;
            InfoPanels.removePanel(detailKey);
            descriptionRect = new short[] { contentRect[0], (short) (contentRect[1] + 5), contentRect[2],
                    (short) (contentRect[3] - 10) };
            InfoPanels.insertPanel(detailKey, descriptionRect);
            String text = "", useText = "";
            boolean isMountReward = false;
            int index = 0;
            // A missing description array leaves index at 0, so the description text stays empty
            // rather than failing.
            if (text != null && taskDescriptions[tabIndex] != null && taskDescriptions[tabIndex][selectedIndex] != null) {
                index = taskDescriptions[tabIndex][selectedIndex].length;
            }
            for (int i = 0; i < index; i++) {
                text += taskDescriptions[tabIndex][selectedIndex][i];
            }
            int iconRewardCount = 0;
            if (taskRewards[tabIndex] != null && taskRewards[tabIndex][selectedIndex] != null) {
                for (int i = 0; i < taskRewards[tabIndex][selectedIndex].length; i++) {
                }
            }
            // On tab 0 every item reward (-1000 or below) becomes a name and amount line, and any
            // other negative id becomes one line. Each non-negative id counts one icon box. Other
            // tabs use the summary string alone.
            if (tabIndex == 0) {
                if (taskRewards[tabIndex][selectedIndex] != null) {
                    int rewardCount = taskRewards[tabIndex][selectedIndex].length;
                    for (int i = 0; i < rewardCount; i++) {
                        int rewardId = taskRewards[tabIndex][selectedIndex][i][0];
                        int amount = taskRewards[tabIndex][selectedIndex][i][1];
                        if (rewardId <= -1000) {
                            int id = -rewardId - 1000;
                            String name = ItemData.getItemName(id);
                            useText += name + "：" + amount + "\n";
                        } else if (rewardId < 0) {
                        	useText += "金钱" + "：" + amount + "\n";
                        } else {
                            isMountReward = true;
                            iconRewardCount++;
                        }
                    }
                }
            } else {
                useText = taskSummaries[tabIndex][selectedIndex] + "\n";
            }
            // Stored for drawDetailContent, which offsets the icon boxes by this text's height.
            detailText = useText;
            BasePaint.setFont(-1, DialogScreen.paddingX);
            // This is the total scrollable height. It adds the title, then a header plus measured
            // text for the target, the description, the guide and the reward text, then space for
            // the icon boxes (70 per non-negative reward id plus 15). It must stay in step with
            // the layout in drawDetailContent, or scrolling will cut off content or run past it.
            int contentHeight = titleHeight + lineGap + textHeight + lineGap
                    + HdRenderer.measureTextHeight(taskTargets[tabIndex][selectedIndex], descriptionRect[2] - 45);
            contentHeight = contentHeight + lineGap + textHeight + lineGap
                    + HdRenderer.measureTextHeight(text, descriptionRect[2] - 45);
            contentHeight = contentHeight + lineGap + textHeight + lineGap
                    + HdRenderer.measureTextHeight(taskGuides[tabIndex][selectedIndex], descriptionRect[2] - 45);
            contentHeight = contentHeight + lineGap + textHeight + lineGap
                    + HdRenderer.measureTextHeight(useText, descriptionRect[2] - 45);
            contentHeight = contentHeight + lineGap + bottomGap + lineGap
                    + (isMountReward ? (iconRewardCount * 70 + 15) : 0);
            // The content width is descriptionRect's width less 30.
            InfoPanels.setContentSize(detailKey, descriptionRect[2] - 30, contentHeight);
            BasePaint.resetDefaultFont();
        }
    }

    /**
     * Stores the given arrays by reference, with stateFlags becoming rewardFlags. The list is only
     * rebuilt at once when PageMain reports status 80; otherwise the next tab switch or page turn
     * rebuilds it.
     */
    public static void setData(long[][] taskIds, String[][] taskNames, boolean[][] taskDone, byte[][] stateFlags,
            String[][][] taskDescriptions, String[][] taskTargets, String[][] taskGuides, int[][][][] taskRewards,
            String[][] taskSummaries, int count, boolean multi, int selected) {
    	TaskListPage.taskIds = taskIds;
    	TaskListPage.taskNames = taskNames;
    	TaskListPage.taskDone = taskDone;
        rewardFlags = stateFlags;
        TaskListPage.taskDescriptions = taskDescriptions;
        TaskListPage.taskTargets = taskTargets;
        TaskListPage.taskGuides = taskGuides;
        TaskListPage.taskRewards = taskRewards;
        TaskListPage.taskSummaries = taskSummaries;
        TaskListPage.count = count;
        flag = multi;
        extra = selected;
        if (PageMain.getStatus() == 80) {
            refreshList();
        }
    }

    /**
     * Lays out three page-bar commands under the list: previous (0), page field (1) and next (2).
     * With button width 30, the field is 160 - 60 - 7 = 93 wide, starting 33 px in. Previous
     * starts at 2 and next at 128, leaving 1 px on each side of the field. scrollRect then takes
     * the list rect less 3 px each side, 5 px at the top, and the bar height plus 10 at the
     * bottom.
     */
    public static void initScrollButtons() {
        CommandBar.removeGroup(pageBarKey, true);
        CommandBar.addGroup(pageBarKey);
        String[] groupName = { "taskUpPage", "taskImput", "taskDownPage" };
        int height = BaseRes.getResHeight(10248, 0);
        int width = BaseRes.getResWidth(10248, 0);
        pageBarWidth = listRect[2] - width * 2 - 5 - 2;
        pageBarHeight = height;
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                CommandRegistry.register(groupName[i], width, height);
                CommandBar.addCommand(pageBarKey, groupName[i],
                        listRect[0] + (listRect[2] - pageBarWidth) / 2 - 1 - width,
                        listRect[1] + listRect[3] - 5 - height);
            } else if (i == 1) {
                CommandRegistry.register(groupName[i], pageBarWidth, pageBarHeight);
                CommandBar.addCommand(pageBarKey, groupName[i],
                        listRect[0] + (listRect[2] - pageBarWidth) / 2,
                        listRect[1] + listRect[3] - 5 - height);
            } else if (i == 2) {
                CommandRegistry.register(groupName[i], width, height);
                CommandBar.addCommand(pageBarKey, groupName[i],
                        listRect[0] + listRect[2] - (listRect[2] - pageBarWidth) / 2 + 1,
                        listRect[1] + listRect[3] - 5 - height);
            }
        }
        ScrollListManager.removeList(scrollListKey);
        scrollRect = new short[] { (short) (listRect[0] + 3), (short) (listRect[1] + 5), (short) (listRect[2] - 6),
                (short) (listRect[3] - 10 - height) };
        ScrollListManager.removeList(scrollListKey);
        // TaskPage's request state is cleared before requestInit is called, and the return type is
        // set afterwards.
        TaskPage.requestState = 0;
        ScrollListManager.addList(scrollListKey, scrollRect);
        TaskPage.requestInit();
        TaskPage.setReturnType((byte) 4);
    }

    /**
     * While the popup is shown, input only goes to closing it: a close state of 0 or more hides it
     * and clears its text. The page itself gets no input that frame. Returns -1 except for
     * handleTaskClick's result.
     */
    public static int update() {
        if (HdRenderer.popupShown) {
            if (HdRenderer.getCloseState() >= 0) {
                HdRenderer.setVisible(false);
                MessageBox.setText("");
            }
        } else if (state == STATE_OPEN) {
            return handleTaskClick();
        }
        return -1;
    }
    /**处理任务页面的点击输入*/
    public static int handleTaskClick() {
        // Selection mode 0 returns 0 before any tab, button or list input is handled.
        int mode = HdRenderer.getSelectMode();
        if (mode == 0) {
            return 0;
        }
        int index = tabIndex;
        TabPanel.handlePointer(tabKey);
        // Tab positions 0, 1 and 2 map to data indices 0, 2 and 3, so data index 1 is never chosen
        // here.
        tabIndex = TabPanel.getSelected(tabKey);
        if (tabIndex >= 1) {
            tabIndex += 1;
        }
        // Switching tabs goes back to page 1. If the new tab has no task ids the rows are cleared
        // instead of rebuilt.
        if (index != tabIndex) {
            currentPage = 1;
            if (taskIds != null && taskIds[tabIndex] != null) {
                refreshList();
            } else {
                ScrollListManager.clearItems(scrollListKey);
            }
        }
        int pressedCommand = CommandBar.handleTouch(commandBarKey);
        if (pressedCommand == 0) {
            if (rewardFlags != null && rewardFlags[tabIndex] != null) {
                // The claim is only sent for flag 1. It passes the selected task's id after
                // setting TaskPage's after-action to 2, and a tip from text resource 1911 is
                // shown.
                if (rewardFlags[tabIndex][selectedIndex] == 1) {
                    TaskPage.setAfterAction(2);
                    TaskPage.sendGainAward(taskIds[tabIndex][selectedIndex], null);
                    HdRenderer.showTip(TextRes.getText(1911, "di_提示领取任务", null));
                }
            }
        } else if (pressedCommand == 1) {
            // Return gives the same 0 as the selection-mode check. Every other path ends at -1.
            return 0;
        }
        handleScroll();
        // Detail scrolling only runs once the selected task's target text is loaded, the same test
        // drawPage uses before drawing it.
        if (taskTargets != null && taskTargets[tabIndex].length > 0) {
            if (taskTargets != null && taskTargets[tabIndex] != null && taskTargets[tabIndex][selectedIndex] != null) {
                scrollDetail();
            }
        }
        return -1;
    }

    public static int scrollDetail() {
        InfoPanels.handleScroll(detailKey);
        return -1;
    }

    /**
     * The selected row is read before processList handles this frame's input. A result of 10000 or
     * more on a non-empty list turns that row into selectedIndex. If the target text is still
     * null, or the task name equals the literal string, details are requested again; otherwise
     * loadDetail runs. Previous and next pages stay within 1 to pageCount, and each turn reselects
     * the new page's first row through refreshList.
     */
    public static int handleScroll() {
        int selectedRow = ScrollListManager.getSelected(scrollListKey);
        int listResult = ScrollListManager.processList(scrollListKey);
        if (ScrollListManager.getItemCount(scrollListKey) != 0 && listResult >= 10000) {
            selectedIndex = selectedRow + (currentPage - 1) * pageSize;
            if (taskTargets[tabIndex][selectedIndex] == null
                    || taskNames[tabIndex][selectedIndex].equals("保境安民")) {
                TaskPage.sendTaskInfo(tabIndex, taskIds[tabIndex][selectedIndex]);
            } else {
                loadDetail();
            }
        }
        int pressedPageButton = CommandBar.handleTouch(pageBarKey);
        if (pressedPageButton == 0) {
            if (currentPage <= pageCount && currentPage > 1) {
                currentPage--;
                refreshList();
            }
        } else if (pressedPageButton == 1) {
        } else if (pressedPageButton == 2) {
            if (currentPage < pageCount && currentPage >= 1) {
                currentPage++;
                refreshList();
            }
        }
        return -1;
    }

    /**
     * Uses the same position-to-data mapping as handleTaskClick, but does not reset the page or
     * rebuild the list.
     */
    public static void setTabIndex(int index) {
        TabPanel.selectItem(tabKey, index);
        tabIndex = TabPanel.getSelected(tabKey);
        if (tabIndex >= 1) {
            tabIndex += 1;
        }
    }
}
