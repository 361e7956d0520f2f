/*
 * Runs a department's task-dispatch page as a state machine. openMain starts a network load,
 * updateState moves input and network replies forward each frame, and renderState draws whatever
 * stateIndex selects. Replies are parsed by readDispatchInfo, readTaskList and readTask into
 * static parallel arrays indexed by task position. The layout builders turn those arrays into
 * ItemList rows and CommandList buttons under fixed string keys. Picking a task opens a detail
 * view, then a picker where idle officers, sorted by calcSuccessRate, are checked and sent in a
 * dispatch request. All state is static and shared, so initLayout or buildAssignPanel must run
 * again after the arrays change.
 */
package officer;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import app.gamedata.GameDataTable;
import app.gamedata.TaskData;
import app.office.OfficeProtocol;

import valneRen.PageMain;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

/**
 * Keeps every piece of state in static fields, so one set of arrays is shared by all methods. The
 * arrays filled by readTaskList must exist before the layout methods size their lists and buttons
 * from taskIds.length.
 */
public class TaskDispatchPage {
    // 任务列表的输入结果
    public static int commandValue;
    /**
     * Bottom-left button of the assignment view, built in buildAssignPanel as x, y, width, height
     * and the button type passed to UtilAPI.drawButton. Pressing and releasing it makes
     * handleCheckInput return 1, which gathers the checked officers and sends the dispatch
     * request.
     */
    public static short[] appointRect;
    /**
     * Frame of the officer list in the assignment view, inset from UIHandler.NewSUIMainBakPos. It
     * is also the rectangle handed to ItemList.newItemList for TASKDISPATH_ITEMLIST.
     */
    public static short[] assignRect;
    /**
     * Officer IDs that carry an extra success-rate bonus, paired by index with bonusValues. Both
     * arrays are replaced only when readTaskList runs with mode 0, and getBonusValue searches
     * them.
     */
    public static long[] bonusKeys;
    public static short[] bonusValues;
    /**
     * Centre button under the main panel. handleDetailInput maps a press and release on it to
     * result 3, which is the task-list refresh path in updateState.
     */
    public static short[] checkButtonRect;
    /**
     * Hit area over the status header of the assignment view. buildAssignPanel sets it to null and
     * drawAssignPanel builds it on the first frame it draws, so handleCheckInput tests for null
     * before using it.
     */
    public static short[] checkRect;
    /**
     * One entry per row of the assignment list: 1 when that officer is checked, 0 otherwise. Its
     * indexes line up with itemIds and itemPercents after the sort in buildAssignPanel.
     */
    public static short[] checkedFlags;
    /**
     * Close button of the task detail view, stored as x, y, width, height and button type.
     * Releasing it makes handleAppointInput return 0.
     */
    public static short[] detailRect;
    /**
     * Box around the task list on the main page, placed just under the 110-pixel department strip.
     * buildCommandPanel derives listArea from it.
     */
    public static short[] headerRect;
    /**
     * Each officer's own success rate, computed by calcSuccessRate with addBase false. Because the
     * zero clamp is skipped in that mode, entries can be negative. The sort keeps them aligned
     * with itemIds.
     */
    public static int[] itemPercents;
    /**
     * Officer IDs shown in the assignment list. They are copied from TaskData.getSortedIds and
     * then reordered by descending sort key in buildAssignPanel.
     */
    public static long[] itemIds;

    /**
     * 打开委派页面，请求任务数据
     */
    public static void openMain() {
        // Dropping taskIds makes buildCommandPanel and the draw code treat the list as empty until
        // a reply is parsed. STATE_LOADING then makes updateState poll waitNetData every frame.
        taskIds = null;
        stateIndex = STATE_LOADING;
        requestNet(false);
    }
    /**
     * Set from TaskData.canUnlock in buildMainButtons. When true, drawDepartmentInfo draws a
     * marker image over the appoint command.
     */
    public static boolean hasAppointButton;
    /**
     * Read from the dispatch reply, and also flipped from 0 to 1 by checkTimers once serverTime
     * passes. While it is 1, the check button draws with a marker and updateState refreshes the
     * list without the paid confirmation prompt.
     */
    public static byte serverFlag;
    public static long serverTime;
    /**
     * Time at which refreshCount resets. checkTimers sets it to 0 after doing the reset, so the
     * reset happens once per value read from the reply.
     */
    public static long nextRefreshTime;
    /**
     * These keys name shared ItemList and CommandList instances. Several methods pass the same
     * text as string literals, so changing a key also means changing those literals.
     */
    public static final String TASK_ITEM_LIST_KEY = "TASK_ITEMLIST";
    public static final String TASK_COMMAND_LIST_KEY = "TASK_COMMANDIST";
    public static final String DISPATCH_ITEM_LIST_KEY = "TASKDISPATH_ITEMLIST";
    public static final String DISPATCH_COMMAND_LIST_KEY = "TASKDISPATH_COMMANDLIST";
    public static short[] innerRect;
    public static short[] levelButtonRect;
    public static short[] levelButtonRectAlt;
    public static short[] appointButtonRect;
    /**
     * 0 while waitNetData waits for the task-info reply, 1 after it has sent the officer-list
     * request. requestNet resets it to 0.
     */
    public static int netState;
    /**
     * IDs of the loaded tasks. Every per-task array from here to selectedRewards is allocated with
     * the same length by readTaskList and shares the same index. That index is also the order of
     * the list rows and of the buttons in TASK_COMMANDIST.
     */
    public static int[] taskIds;
    public static short[] itemLevels;
    public static short[] itemTiers;
    public static String[] itemNames;
    /**
     * Task state written by readTask: -1 not dispatched, 0 dispatched and still running, 1
     * finished and waiting for its award. checkTimers moves a running task to 1 once its end time
     * passes.
     */
    public static short[] itemStatuses;
    /**
     * Percentage read last in each task record. drawDispatchList shows it after the success-rate
     * label for finished tasks, and loadTaskInfo copies it to baseSuccessRate.
     */
    public static int[] progressPercents;
    public static short[] itemQualities;
    public static String[] itemTypeNames;
    public static short[][] rewardIds;
    public static short[][] rewardCounts;
    public static int[] itemRefreshTimes;
    public static int[] expCounts;
    /**
     * For running tasks, the local end time in the units of PageMain.getCurTime. It is 0 for
     * finished tasks and holds the raw value read for tasks that are not dispatched.
     */
    public static long[] itemEndTimes;
    /**
     * Raw deadline seconds from the reply. loadTaskInfo subtracts serverOffset from it to get
     * remainingTime.
     */
    public static long[] itemDeadlines;
    public static short[] itemMaxCounts;
    public static short[] itemRolls;
    public static short[] itemBaseRates;
    public static short[][] selectedRewards;
    /**
     * Current page state, one of the STATE_ constants. updateState also assigns the same values as
     * plain numbers (for example 1 for STATE_MAIN), so renumbering a constant means changing those
     * literals too.
     */
    public static int stateIndex;
    public static final int STATE_MAIN = 1;
    public static final int STATE_LEVEL_UP = 2;
    public static final int STATE_DEPARTMENT = 3;
    public static final int STATE_TASK = 4;
    public static final int STATE_LOADING = 5;
    public static final int STATE_REFRESH = 6;
    public static final int STATE_AWARD = 7;
    public static final int STATE_AWARD_RESULT = 8;
    public static final int STATE_OFFICER_LIST = 9;
    public static final int STATE_REFRESH_CONFIRM = 10;
    /**
     * Subtracted from each task deadline in loadTaskInfo; a result below zero is shown as 0.
     */
    public static int serverOffset;
    public static final String COMMAND_NAME_KEY = "raiteBase_CommandName";
    /**
     * Cooldown end of the department level-up in seconds, compared with PageMain.getCurTime() /
     * 1000. buildMainButtons sets it to 0 when it is not in the future, and handleBaseCommand
     * returns 4 once it has passed.
     */
    public static int levelUpEndTime;
    /**
     * Button held down in the detail view: 0 none, 1 detailRect, 2 rewardRect. setupDetailPanel
     * starts it at -1 so neither button draws pressed.
     */
    public static int selectedButton;
    /**
     * Largest number of officers that may be checked for the selected task. handleCheckInput
     * refuses another check at this count, and drawAssignPanel marks this many top rows as
     * recommended.
     */
    public static int maxAssign;
    /**
     * Rate shown in the assignment view for the checked officers. buildAssignPanel seeds it with
     * the same sum calcSuccessRate builds for an empty selection, but without the clamp at 0.
     * handleCheckInput recomputes it after each toggle.
     */
    public static int successRate;
    public static int baseSuccessRate;
    public static short[] rewardRect;
    // 已委派到该任务的文官ID
    public static long[] selectedOfficers;
    /**
     * Control held down in the assignment view: 0 none, 1 levelRect, 2 appointRect, 3 checkRect, 4
     * when the officer list reports a scroll or drag. handleCheckInput maps it to a return value
     * on release.
     */
    public static int pressedButton;
    /**
     * Main-page button under the pointer: 1 levelButtonRect, 2 appointButtonRect, 3
     * checkButtonRect. It is 0 when a press missed all three and -1 after a release was handled.
     * drawDetailPage uses it to draw the pressed look.
     */
    public static int pressedRegion;
    public static int listResult;
    /**
     * Set to 1 when TASKDISPATH_COMMANDLIST reports a check-box press; only then can a release
     * toggle a check.
     */
    public static int commandFlag;
    public static short[] listArea;
    public static short[] levelRect;
    /**
     * End time of the selected task in PageMain.getCurTime units. handleAppointInput returns 2
     * once a running task passes it.
     */
    public static long endTime;
    /**
     * Seconds left before the selected task's deadline, never below 0. It is shown only while the
     * task is undispatched.
     */
    public static long remainingTime;
    /**
     * Task attributes copied by loadTaskInfo and passed to calcSuccessRate. selectedQuality goes
     * in as questData, selectedLevel as officerData, selectedTerrain as rankData and
     * selectedTarget as levelData.
     */
    public static short selectedQuality;
    public static short selectedLevel;
    public static short selectedStatus;
    public static short selectedTerrain;

    public static short selectedTarget;
    /**
     * Requirement IDs of the selected task. calcSuccessRate credits each entry at most once when
     * an officer effect matches it, and drawDetailPanel draws one 75-pixel box per entry.
     */
    public static short[] selectedRewardTypes;
    public static long selectedEndTime;
    /**
     * Paid refreshes already used. updateState offers the paid prompt while this is below
     * refreshLimit, and checkTimers resets it to 0 together with a price of 200.
     */
    public static short refreshCount;
    public static short refreshPrice;
    public static byte refreshLimit;

    public static short[] panelRect;
    public static short[] titleRect;
    public static String selectedName;
    public static int selectedId;
    public static String selectedCategory;
    public static String selectedTypeName;

    public static String selectedRewardText;
    public static long[] itemTimes;
    /**
     * Sub-view of STATE_TASK: mode_detail shows the task, mode_assign shows the officer picker.
     * openAppoint always resets it to mode_detail.
     */
    public static int serverMode;
    public static final int mode_detail = 1;
    public static final int mode_assign = 2;

    /**
     * Step within mode_assign: statusAppoint while officers are being picked, statusConfirm while
     * the dispatch request is pending.
     */
    public static int subState;
    public static final int statusAppoint = 1;
    public static final int statusConfirm = 2;

    // 命令状态
    public static int commandState;

    /**
     * Used as a flag. handleBaseCommand sets it to 1 when the department command group reports a
     * press, and only then turns the following release into a command.
     */
    public static int bonusPercent;

    /**
     * Drops the per-task arrays, so findTaskIndex returns -1 and the list code sees zero tasks.
     * bonusKeys, the selected fields and any lists already built stay as they are.
     */
    public static void clearCache() {
        taskIds = null;
        itemLevels = null;
        itemTiers = null;
        itemNames = null;
        itemStatuses = null;
        itemQualities = null;
        itemTypeNames = null;
        rewardIds = null;
        rewardCounts = null;
        itemRefreshTimes = null;
        expCounts = null;
        itemEndTimes = null;
        itemDeadlines = null;
        itemMaxCounts = null;
        itemRolls = null;
        itemBaseRates = null;
        selectedRewards = null;
    }

    // 初始化UI布局
    public static void initLayout() {
        // NewUIMainBak supplies the outer dialog frame and every other main-page rectangle is
        // derived from it. This method therefore has to run before any draw or input call reads
        // those rectangles.
        short[] dialog = UIHandler.NewUIMainBak();
        panelRect = dialog;
        short marginH = 50, marginV = 80;
        // The inner area starts 25 pixels in and just below the dialog's title band. It is 50
        // pixels narrower and 80 pixels shorter, so the bottom buttons fit in the strip under it,
        // 12 pixels below its edge.
        int innerY = dialog[1] + UIHandler.MainBak_DrawSY_None + 10;
        innerRect = new short[] { (short) (dialog[0] + 25), (short) innerY, (short) (panelRect[2] - marginH), (short) (panelRect[3] - UIHandler.MainBak_DrawSY_None - marginV) };
        int assignButtonWidth = UtilAPI.getButtonWidth(40);
        int assignButtonHeight = UtilAPI.getButtonHeight(40);
        int checkButtonWidth = UtilAPI.getButtonWidth(41);
        int checkButtonHeight = UtilAPI.getButtonHeight(41);
        // The fifth value of each button rectangle is the button type, passed as the type argument
        // of UtilAPI.drawButton and used here for getButtonWidth and getButtonHeight. The level
        // and appoint buttons share type 40; the check button uses 41.
        levelButtonRect = new short[] { (short) (innerRect[0] + innerRect[2] - assignButtonWidth - 10), (short) (innerRect[1] + innerRect[3] + 12), (short) assignButtonWidth, (short) assignButtonHeight, (short) 40 };
        checkButtonRect = new short[] { (short) (innerRect[0] + (innerRect[2] - checkButtonWidth) / 2), (short) (innerRect[1] + innerRect[3] + 12), (short) checkButtonWidth, (short) checkButtonHeight, (short) 41 };
        appointButtonRect = new short[] { (short) (innerRect[0] + 10), (short) (innerRect[1] + innerRect[3] + 12), (short) assignButtonWidth, (short) assignButtonHeight, (short) 40 };
        // Both builders read innerRect, so they must run after it is assigned.
        buildMainButtons();
        buildCommandPanel();
    }

    public static void buildMainButtons() {
        int panelX = innerRect[0] + 10;
        int panelY = innerRect[1] + 10;
        int panelWidth = innerRect[2] - 20;
        // A 110-pixel strip at the top of the inner area. drawDepartmentInfo draws the department
        // box and its three commands inside it.
        levelButtonRectAlt = new short[]{(short) panelX, (short) panelY, (short) panelWidth, (short) 110};
        int buttonWidth = UtilAPI.getButtonWidth(3);
        int buttonHeight = UtilAPI.getButtonHeight(3);
        String[] buttonTexts = new String[]{SentenceExtraction.getSentenceByTitle(807, "di_升级", null), SentenceExtraction.getSentenceByTitle(2935, "di_任命", null)};

        // The group is destroyed before the commands are created again, because initLayout runs on
        // every return to the main state.
        CommandList.destroy("raiteBase_CommandName", true);
        levelUpEndTime = TaskData.getExpireTime(GameDataTable.primaryType);
        long currentTime = PageMain.getCurTime();
        // levelUpEndTime is compared with the current time divided by 1000, so the level-up
        // command gets resource 2618 only while the cooldown is still ahead. Otherwise the end
        // time is cleared to 0, which also stops handleBaseCommand from reporting an expiry.
        if (levelUpEndTime > 0 && currentTime / 1000L - levelUpEndTime < 0L) {
            Command.newCmd("raiteDetart_levelUpBtn", 3, 2618, 2618, buttonTexts[0], buttonWidth);
        } else {
            levelUpEndTime = 0;
            Command.newCmd("raiteDetart_levelUpBtn", 3, 2573, 2573, buttonTexts[0], buttonWidth);
        }

        Command.newCmd("raiteDetart_appointBtn", 3, 12288, 12288, buttonTexts[1], buttonWidth);
        Command.newCmd("raiteDetart_checkLookBtn", 1, buttonHeight);

        if (CommandList.newCmdGroup("raiteBase_CommandName") == 0) {
            // The two rows of buttons are spaced evenly in the 110-pixel strip with three equal
            // gaps. Example: a button height of 30 gives (110 - 60) / 3 = 16, so the rows start 16
            // and 62 pixels below the strip top.
            int lineSpacing = (110 - buttonHeight * 2) / 3;
            // The level-up and appoint commands sit in the right half of the strip, 15 pixels past
            // its middle. The check command is right-aligned on the second row, 15 pixels from the
            // strip's edge.
            int startX = panelWidth / 2 + panelX + 15;
            int startY = panelY + lineSpacing;
            CommandList.addGroupCmd("raiteBase_CommandName", "raiteDetart_levelUpBtn", startX, startY);
            int secondY = startY + buttonHeight + lineSpacing;
            CommandList.addGroupCmd("raiteBase_CommandName", "raiteDetart_appointBtn", startX, secondY);
            CommandList.addGroupCmd("raiteBase_CommandName", "raiteDetart_checkLookBtn", panelX + panelWidth - buttonWidth - 15, secondY);
        }
        hasAppointButton = TaskData.canUnlock(GameDataTable.primaryType);
    }

    public static void buildCommandPanel() {
        int headerX = innerRect[0] + 10;
        // The task list box starts 112 pixels below the inner top margin, two pixels under the
        // 110-pixel department strip, and is 130 pixels shorter than the inner area.
        int headerY = innerRect[1] + 10 + 112;
        int scrollBarWidth = 20;
        headerRect = new short[]{(short) headerX, (short) headerY, (short) (innerRect[2] - 20), (short) (innerRect[3] - 130)};
        int count = taskIds == null ? 0 : taskIds.length;
        // listArea leaves 35 pixels at the top for the heading drawn by drawDispatchList and 30 on
        // the right for the scroll bar.
        listArea = new short[]{(short) (headerRect[0] + 5), (short) (headerRect[1] + 35), (short) (headerRect[2] - 30), (short) (headerRect[3] - 40)};
        ItemList.destroy("TASK_ITEMLIST");
        // Rows are 60 pixels high and created in taskIds order, so row i shows task i. They are
        // added only when newItemList returns 0.
        if (ItemList.newItemList("TASK_ITEMLIST", listArea) == 0) {
            for (int i = 0; i < count; i++) {
                ItemList.addItem("TASK_ITEMLIST", 60);
            }
        }

        int bigButtonWidth = UtilAPI.getButtonWidth(53);
        int smallButtonWidth = UtilAPI.getButtonWidth(49);
        CommandList.destroy("TASK_COMMANDIST", true);
        // Each task gets one command named taskcommand_ plus its ID, and drawDispatchList parses
        // the ID back out of that name. Commands are added in index order, and handleListCommand
        // and updateState treat the group's selection index as the task index.
        if (CommandList.newCmdGroup("TASK_COMMANDIST") == 0) {
            short[] bounds = ItemList.getPosInfo("TASK_ITEMLIST");
            int listX = bounds[0];
            int listY = bounds[1];
            int listWidth = bounds[2];
            // When drawScroll reports no scroll bar, the 20 pixels reserved for it are added back,
            // so the buttons line up with the row's right edge.
            int availableWidth = listWidth + (ItemList.drawScroll("TASK_ITEMLIST", listX + listWidth, listY + 5, bounds[3] - 10) ? 0 : scrollBarWidth);
            int baseY = listArea[1] + 10;
            int rightX = listX + availableWidth - 15;
            for (int i = 0; i < count; i++) {
                short status = itemStatuses[i];
                String commandId = "taskcommand_" + taskIds[i];
                int buttonX = rightX - bigButtonWidth;
                int buttonWidth;
                int buttonType;
                int resId;
                // Finished tasks (status 1) get the wider type-53 button; all others get the
                // type-49 button, centred in the same slot. Example: widths 100 and 60 give
                // buttonX = rightX - 60 - 20, so both buttons are centred at rightX - 50.
                if (status == 1) {
                    buttonWidth = bigButtonWidth;
                    buttonType = 53;
                    resId = 2639;
                } else {
                    buttonX = rightX - smallButtonWidth - (bigButtonWidth - smallButtonWidth) / 2;
                    buttonWidth = smallButtonWidth;
                    buttonType = 49;
                    resId = 2545;
                }
                // Y is the row offset from ItemList plus the list top and a 10-pixel margin,
                // centred in the 60-pixel row using the value getButtonWidth returns for the
                // button type. drawDispatchList recomputes Y every frame to follow scrolling.
                int buttonY = ItemList.getItemPos("TASK_ITEMLIST", i) + baseY + (60 - UtilAPI.getButtonWidth(buttonType)) / 2;
                Command.newCmd(commandId, buttonType, resId, resId, "", buttonWidth);
                CommandList.addGroupCmd("TASK_COMMANDIST", commandId, buttonX, buttonY);
            }
        }
        // Resetting commandState means handleListCommand cannot act on a press recorded against
        // the old command group.
        commandState = 0;
    }

    // 发送网络请求
    public static void requestNet(boolean refresh) {
        // Starts the connection tip that STATE_LOADING polls through waitNetData. The two setters
        // that follow are set to false, as at every other request in this class.
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
        UtilAPI.setIsTimeoutRetip(false);
        UtilAPI.setIsTip(false);
        // netState 0 makes waitNetData wait for the task-info reply before anything else.
        netState = 0;
        OfficeProtocol.requestLibutaskInfo();
    }

    // 读取单个任务数据
    public static void readTask(int taskId, int index, String key) {
        // Each BaseIO call consumes the next value from the stream named by key, so the fields
        // must be read in exactly this order. Any change here has to match the layout of the
        // record being read.
        taskIds[index] = taskId;
        // The first short selects the task type through GameDataTable.getParentId. It is kept in itemLevels.
        short typeId = BaseIO.readShort(key);
        itemLevels[index] = typeId;
        itemNames[index] = BaseIO.readUTF(key);
        itemTiers[index] = BaseIO.readByte(key);
        itemQualities[index] = BaseIO.readByte(key);
        byte statusCount = BaseIO.readByte(key);
        // Reads a byte count, then that many shorts. They become the task's requirement list,
        // which loadTaskInfo copies to selectedRewardTypes when the task is opened.
        selectedRewards[index] = new short[statusCount];
        for (int i = 0; i < statusCount; i++) {
            selectedRewards[index][i] = BaseIO.readShort(key);
        }
        itemRolls[index] = BaseIO.readShort(key);
        itemBaseRates[index] = BaseIO.readShort(key);
        itemMaxCounts[index] = BaseIO.readByte(key);
        // Read as a byte and kept only in this method; the value 1 means the task is already
        // dispatched and decides the status below.
        short dispatched = BaseIO.readByte(key);
        itemDeadlines[index] = BaseIO.readInt(key);
        itemEndTimes[index] = BaseIO.readInt(key);
        expCounts[index] = BaseIO.readInt(key);
        byte rewardCount = BaseIO.readByte(key);
        rewardIds[index] = new short[rewardCount];
        rewardCounts[index] = new short[rewardCount];
        // Reward IDs are shorts and their counts single bytes, read in pairs.
        for (int i = 0; i < rewardCount; i++) {
            rewardIds[index][i] = BaseIO.readShort(key);
            rewardCounts[index][i] = BaseIO.readByte(key);
        }
        itemRefreshTimes[index] = BaseIO.readInt(key);
        progressPercents[index] = BaseIO.readByte(key);
        // The status is derived here. Dispatched with 0 seconds left becomes 1; dispatched with
        // time left becomes 0, and the seconds become a local end time; anything else becomes -1.
        // Example: 90 seconds read at local time T gives an end time of T + 90000.
        if (dispatched == 1) {
            // 剩余秒数为0表示已完成，否则换算为本地结束时间
            itemStatuses[index] = 0;
            if (itemEndTimes[index] == 0L) {
                itemStatuses[index] = 1;
            } else {
                itemEndTimes[index] = PageMain.getCurTime() + itemEndTimes[index] * 1000L;
            }
        } else {
            itemStatuses[index] = -1;
        }
        // The type name shown in the list comes from the parent of the first short read, not from
        // that short itself.
        short taskType = GameDataTable.getParentId(typeId);
        itemTypeNames[index] = GameDataTable.getClassName(taskType);
    }

    // 更新单个已存在的任务
    public static void updateTask(String key) {
        // Looks the task up by its ID. When the ID is not among taskIds, nothing more of this
        // record is read from the stream.
        int taskId = BaseIO.readInt(key);
        int taskIndex = findTaskIndex(taskId);
        if (taskIndex >= 0) {
            readTask(taskId, taskIndex, key);
        }
    }

    public static void readDispatchInfo(String key, int mode) {
        // Header fields come first in this fixed order, then the task list. setFlag stores the
        // same serverFlag in TaskData for primaryType.
        TaskData.setMaxCount(BaseIO.readInt(key));
        serverFlag = BaseIO.readByte(key);
        serverTime = BaseIO.readLong(key);
        refreshCount = BaseIO.readShort(key);
        refreshPrice = BaseIO.readShort(key);
        nextRefreshTime = BaseIO.readLong(key);
        refreshLimit = BaseIO.readByte(key);
        serverOffset = BaseIO.readInt(key);
        TaskData.setFlag(GameDataTable.primaryType, serverFlag);
        // mode is passed on so readTaskList knows whether a bonus table follows the tasks.
        readTaskList(key, mode);
    }

    public static void readTaskList(String key, int mode) {
        // Every per-task array is reallocated at the new count. Lists and command groups built
        // from the previous arrays keep their old row counts until initLayout runs again.
        byte count = BaseIO.readByte(key);
        taskIds = new int[count];
        itemLevels = new short[count];
        itemTiers = new short[count];
        itemStatuses = new short[count];
        progressPercents = new int[count];
        itemNames = new String[count];
        itemQualities = new short[count];
        itemTypeNames = new String[count];
        rewardIds = new short[count][];
        rewardCounts = new short[count][];
        itemRefreshTimes = new int[count];
        expCounts = new int[count];
        itemMaxCounts = new short[count];
        itemEndTimes = new long[count];
        itemDeadlines = new long[count];
        itemRolls = new short[count];
        itemBaseRates = new short[count];
        selectedRewards = new short[count][];
        for (int i = 0; i < count; i++) {
            readTask(BaseIO.readInt(key), i, key);
        }
        // Only mode 0 carries the officer bonus table; with any other mode, bonusKeys and
        // bonusValues keep their earlier contents.
        if (mode == 0) {
            byte bonusCount = BaseIO.readByte(key);
            bonusKeys = new long[bonusCount];
            bonusValues = new short[bonusCount];
            for (int i = 0; i < bonusCount; i++) {
                long officerId = BaseIO.readLong(key);
                short bonus = BaseIO.readShort(key);
                bonusKeys[i] = officerId;
                bonusValues[i] = bonus;
            }
        }
    }

    // 主状态机更新
    public static int updateState() {
        // STATE_MAIN returns handleDetailInput's result, and STATE_LOADING returns 0 when
        // waitNetData returns 0. Every other path, including an unknown state, returns -1.
        int result;

        switch (stateIndex) {
            default:
                return -1;
            case STATE_MAIN:
                int listResult = TaskDispatchPage.handleDetailInput();
                // Results of 10 and above come from handleBaseCommand (11, 12, 14) or from
                // handleListCommand (1000 plus a task index). Smaller values come from the
                // main-page buttons and from checkTimers.
                if (listResult >= 10) {
                    if (listResult == 11) {
                        stateIndex = 2;
                        OfficerAppointPage.startLevelUp(GameDataTable.primaryType);
                    } else if (listResult == 12) {
                        stateIndex = 3;
                        OfficerAppointPage.startPage(GameDataTable.primaryType);
                    } else if (listResult == 14) {
                        stateIndex = 1;
                        TaskDispatchPage.initLayout();
                    } else if (listResult >= 1000) {
                        int taskIndex = listResult - 1000;
                        if ((taskIds == null ? 0 : taskIds.length) > taskIndex && taskIndex >= 0) {
                            if (itemStatuses[taskIndex] == 1) {
                                OfficeProtocol.requestLibutaskAward(taskIds[taskIndex]);
                                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                                UtilAPI.setIsTimeoutRetip(false);
                                UtilAPI.setIsTip(false);
                                stateIndex = 7;
                            } else {
                                TaskDispatchPage.openAppoint(taskIds[taskIndex]);
                                stateIndex = 4;
                            }
                        }
                    } else if (listResult >= 100) {
                        int taskIndex = listResult - 100;
                        if ((taskIds != null ? taskIds.length : 0) > taskIndex && taskIndex >= 0 && itemStatuses[taskIndex] < 1) {
                            TaskDispatchPage.openAppoint(taskIds[taskIndex]);
                            stateIndex = 4;
                        }
                    }
                } else if (listResult == 3) {
                    if (TaskDispatchPage.serverFlag == 1) {
                        stateIndex = 6;
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                        UtilAPI.setIsTimeoutRetip(false);
                        UtilAPI.setIsTip(false);
                        OfficeProtocol.requestLibutaskList();
                    } else if (TaskDispatchPage.refreshCount < TaskDispatchPage.refreshLimit) {
                        stateIndex = 10;
                        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2983, "re_使用俸禄刷新任务列表", new String[][]{{"次数", "" + (TaskDispatchPage.refreshCount + 1)}, {"价格", "" + TaskDispatchPage.refreshPrice}}), 0);
                    } else {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2984, "di_今日刷新次数已达上限", null), 1);
                    }
                } else if (listResult == 1) {
                    TaskDispatchPage.initLayout();
                    stateIndex = 1;
                } else if (listResult == 2) {
                    stateIndex = 9;
                    OfficerAppointPage.openNoticeDialog(24);
                }

                // listResult is returned as is, including 0 from the level button and -1 when
                // nothing happened.
                return listResult;
            case STATE_LEVEL_UP:
                // Level-up flow results 0 and 1 both return to the main state; only 1 rebuilds the
                // layout.
                result = OfficerAppointPage.updateLevelUpFlow();
                if (result == 0) {
                    stateIndex = 1;
                } else if (result == 1) {
                    stateIndex = 1;
                    TaskDispatchPage.initLayout();
                }
                break;
            case STATE_DEPARTMENT:
                if (OfficerAppointPage.updateAppointFlow() == 0) {
                    stateIndex = 1;
                    TaskDispatchPage.initLayout();
                }
                break;
            case STATE_TASK:
                // handleDispatchState returns 0 to go back without a rebuild and 2 to go back with
                // one; any other value keeps STATE_TASK.
                if ((result = TaskDispatchPage.handleDispatchState()) == 0) {
                    stateIndex = 1;
                } else if (result == 2) {
                    stateIndex = 1;
                    TaskDispatchPage.initLayout();
                }
                break;
            case STATE_LOADING:
                // 1 means both the task data and the officer data have arrived. 0 means the tip
                // ended or the request failed, and the caller gets 0.
                result = TaskDispatchPage.waitNetData();
                if (result == 1) {
                    stateIndex = 1;
                    TaskDispatchPage.initLayout();
                } else if (result == 0) {
                    return 0;
                }
                break;
            case STATE_REFRESH:
                // If the tip returns 0 or more first, the page goes back to the main state without
                // a rebuild. Otherwise the list reply is polled through libutaskListResponseTime.
                // The layout is rebuilt only for result 0, but the reply message is shown in
                // either case.
                if (UtilAPI.runComTip() >= 0) {
                    stateIndex = 1;
                } else if (OfficeProtocol.libutaskListResponseTime > 0L) {
                    if (OfficeProtocol.libutaskListResult == 0) {
                        TaskDispatchPage.initLayout();
                        UtilAPI.initColorArrayFontTip(OfficeProtocol.libutaskListMessage, 1);
                    } else {
                        UtilAPI.initColorArrayFontTip(OfficeProtocol.libutaskListMessage, 1);
                    }
                    stateIndex = 1;
                }
                break;
            case STATE_AWARD:
                if (UtilAPI.runComTip() >= 0) {
                    stateIndex = 1;
                } else if (OfficeProtocol.libutaskAwardResponseTime > 0L) {
                    // Award result 0 rebuilds the layout, shows the message through the gameHD tip
                    // and waits in STATE_AWARD_RESULT. Result 1 rebuilds and shows a colour tip.
                    // Any other result only shows the message.
                    if (OfficeProtocol.libutaskAwardResult == 0) {
                        TaskDispatchPage.initLayout();
                        valneRen.gameHD.UtilAPI.initNormalTip(OfficeProtocol.libutaskAwardMessage, 1);
                        valneRen.gameHD.UtilAPI.setIsTip(false);
                        stateIndex = 8;
                    } else if (OfficeProtocol.libutaskAwardResult == 1) {
                        TaskDispatchPage.initLayout();
                        UtilAPI.initColorArrayFontTip(OfficeProtocol.libutaskAwardMessage, 1);
                        stateIndex = 1;
                    } else {
                        UtilAPI.initColorArrayFontTip(OfficeProtocol.libutaskAwardMessage, 1);
                        stateIndex = 1;
                    }
                }
                break;
            case STATE_AWARD_RESULT:
                if (valneRen.gameHD.UtilAPI.runComTip() >= 0) {
                    stateIndex = 1;
                }
                break;
            case STATE_OFFICER_LIST:
                if (OfficerAppointPage.updateNoticeDialog() == 0) {
                    stateIndex = 1;
                }
                break;
            // Tip result 1 cancels. Result 0 sends the paid refresh and switches to STATE_REFRESH
            // to wait for its reply.
            case STATE_REFRESH_CONFIRM:
                result = UtilAPI.runComTip();
                if (result == 1) {
                    stateIndex = 1;
                } else if (result == 0) {
                    stateIndex = 6;
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                    UtilAPI.setIsTimeoutRetip(false);
                    UtilAPI.setIsTip(false);
                    OfficeProtocol.requestLibutaskList();
                }
        }

        // States that fall through to here report -1 to the caller.
        return -1;
    }

    // 检查刷新次数重置与任务完成等计时
    public static int checkTimers() {
        // Only the first change found is applied, and 1 is returned at once. Several expired
        // timers are therefore handled over successive frames, each one rebuilding the layout
        // through handleDetailInput and updateState.
        long currentTime = PageMain.getCurTime();
        if (serverFlag == 0 && currentTime - serverTime > 0L) {
            serverFlag = 1;
            return 1;
        }
        // When nextRefreshTime passes, refreshCount goes to 0 and refreshPrice to 200.
        // nextRefreshTime is cleared, so this branch fires once per value read.
        if (nextRefreshTime > 0L && currentTime - nextRefreshTime > 0L) {
            nextRefreshTime = 0L;
            refreshCount = 0;
            refreshPrice = 200;
            return 1;
        }

        int len = taskIds == null ? 0 : taskIds.length;

        for (int i = 0; i < len; i++) {
            long endTime = itemEndTimes[i];
            // A running task whose end time has passed becomes finished. Its end time goes to 0,
            // as readTask sets it for a task that arrives finished.
            if (itemStatuses[i] == 0 && endTime > 0L && currentTime - endTime > 0L) {
                itemEndTimes[i] = 0L;
                itemStatuses[i] = 1;
                return 1;
            }
        }

        return -1;
    }

    // 处理主按钮（升级/任命/查看）
    public static int handleBaseCommand(int state) {
        // state is UtilAPI's button-select state: presses are taken at 0 and fire at 2.
        if (state == 0) {
            // Cleared whenever state is 0, before the group runs, so a stale press is not acted
            // on.
            bonusPercent = 0;

            // CommandList.run returns a string whose last character gives the outcome. A trailing
            // 1 records a press and waits for the release; a trailing 2 clears the input state.
            String result = CommandList.run(COMMAND_NAME_KEY, 2);
            if (result.endsWith("1")) {
                bonusPercent = 1;
                return -1;
            }
            if (result.endsWith("2")) {
                BaseInput.clearState();
            }
            // When no press is pending and the level-up cooldown has expired, the expiry is
            // cleared in TaskData and 4 is returned. updateState turns that into 14 and a layout
            // rebuild, which recomputes levelUpEndTime.
            if (TaskDispatchPage.levelUpEndTime > 0 && PageMain.getCurTime() / 1000L - TaskDispatchPage.levelUpEndTime > 0) {
                TaskData.clearExpire(GameDataTable.primaryType);
                return 4;
            }
        } else if (state == 2 && bonusPercent == 1) {
            // Selection index 0 is the level-up command and 1 the appoint command, in the order
            // buildMainButtons added them. The check command at index 2 yields -1.
            byte index = CommandList.getSelectIdx(COMMAND_NAME_KEY);
            if (index == 0) {
                return 1;
            }
            if (index == 1) {
                return 2;
            }
        }
        return -1;

    }

    // 处理任务列表按钮
    public static int handleListCommand(int state) {
        boolean handled = false;

        // Uses the same press-then-release pattern as handleBaseCommand, for the task buttons.
        // commandState 1 marks a pending button press, and 3 marks a gesture reported by the item
        // list.
        if (state == 0) {
            commandState = 0;
            String result = CommandList.run("TASK_COMMANDIST", 2);
            if (result.endsWith("2")) {
                BaseInput.clearState();
            } else if (result.endsWith("1")) {
                commandState = 1;
                return -1;
            }
            commandValue = ItemList.runItemList(TASK_ITEM_LIST_KEY, commandState == 3 ? 3 : 2);
            if (ItemList.getItemNum(TASK_ITEM_LIST_KEY) > 0) {
                // runItemList values of 10000 and up are shifted down and still count as a release
                // to evaluate. Values of -100 and below only mark the list as busy. In both cases
                // commandState 3 keeps a button selection from being returned.
                if (commandValue >= 10000) {
                    commandValue -= 10000;
                    commandState = 3;
                    handled = true;
                } else if (commandValue <= -100) {
                    commandState = 3;
                }
            }
        }
        if (state == 2 || handled) {
            if (commandState != 3 && commandState == 1) {
                // Returns 1000 plus the selected command index. updateState treats that index as a
                // task index, matching the order in which buildCommandPanel adds one command per
                // task.
                return CommandList.getSelectIdx("TASK_COMMANDIST") + 1000;
            }
        }

        return -1;
    }

    // 处理主界面输入
    public static int handleDetailInput() {
        // The close button is checked first, and input handling carries on in the same frame after
        // invokeReturn.
        if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
            PageMain.invokeReturn();
        }
        // While a tip is showing it takes all input and the page returns -1.
        if (UtilAPI.isHaveTip()) {
            UtilAPI.runComTip();
            return -1;
        }
        int result = UtilAPI.runButtonSelect();

        // On a press frame, the three bottom buttons are hit-tested in order. The first hit starts
        // UtilAPI's button-select tracking and records which button was pressed.
        if (result == 0) {
            pressedRegion = 0;
            if (BaseInput.isPointerAction(1, levelButtonRect[0], levelButtonRect[1], levelButtonRect[2], levelButtonRect[3])) {
                UtilAPI.initButtonSelect(levelButtonRect[0], levelButtonRect[1], levelButtonRect[2], levelButtonRect[3]);
                pressedRegion = 1;
                return -1;
            }
            if (BaseInput.isPointerAction(1, appointButtonRect[0], appointButtonRect[1], appointButtonRect[2], appointButtonRect[3])) {
                UtilAPI.initButtonSelect(appointButtonRect[0], appointButtonRect[1], appointButtonRect[2], appointButtonRect[3]);
                pressedRegion = 2;
                return -1;
            }
            if (BaseInput.isPointerAction(1, checkButtonRect[0], checkButtonRect[1], checkButtonRect[2], checkButtonRect[3])) {
                UtilAPI.initButtonSelect(checkButtonRect[0], checkButtonRect[1], checkButtonRect[2], checkButtonRect[3]);
                pressedRegion = 3;
                return -1;
            }
        }

        // 点击事件
        if (result == 2) {
            // Release results: the level button returns 0, the check button 3 and the appoint
            // button 2. updateState passes 0 straight back, treats 3 as a refresh and opens the
            // notice dialog for 2.
            if (pressedRegion == 1) {
                pressedRegion = -1;
                BaseInput.clearState();
                return 0;
            }
            if (pressedRegion == 3) {
                pressedRegion = -1;
                BaseInput.clearState();
                return 3;
            }
            if (pressedRegion == 2) {
                pressedRegion = -1;
                BaseInput.clearState();
                return 2;
            }
        }
        // The sources are tried in a fixed order: department commands, task buttons, timers. The
        // first positive result wins. Department results are raised by 10, so 1 and 2 from
        // handleBaseCommand cannot clash with the 0 to 3 button results or the timer result 1.
        int cmd = handleBaseCommand(result);
        if (cmd > 0) {
            return cmd + 10;
        }
        cmd = handleListCommand(result);
        if (cmd > 0) {
            return cmd;
        }
        cmd = checkTimers();
        if (cmd > 0) {
            return cmd;
        }
        return -1;
    }

    public static void renderState() {
        // Drawing follows stateIndex just as updateState does. STATE_DEPARTMENT draws the main
        // page under the appoint view, and STATE_LOADING draws only the connection tip.
        switch (stateIndex) {
            case STATE_MAIN:
                TaskDispatchPage.drawDetailPage();
                return;
            case STATE_LEVEL_UP:
                OfficerAppointPage.drawLevelUpPhase();
                return;
            case STATE_DEPARTMENT:
                TaskDispatchPage.drawDetailPage();
                OfficerAppointPage.drawView();
                return;
            case STATE_TASK:
                TaskDispatchPage.drawAppointView();
                return;
            case STATE_LOADING:
                TaskDispatchPage.closePage();
                return;
            case STATE_REFRESH:
                UtilAPI.drawComTip();
                return;
            case STATE_AWARD:
                UtilAPI.drawComTip();
                return;
            case STATE_AWARD_RESULT:
                valneRen.gameHD.UtilAPI.drawComTip();
                return;
            case STATE_OFFICER_LIST:
                OfficerAppointPage.drawNameDialog();
                return;
            case STATE_REFRESH_CONFIRM:
                UtilAPI.drawComTip();
                return;
            default:
                return;
        }
    }

    public static int waitNetData() {
        // Returns 0 when the connection tip ends, 1 when the data is ready and -1 while waiting.
        // netState selects which reply is being waited for.
        if (UtilAPI.runComTip() >= 0) {
            return 0;
        }
        if (TaskDispatchPage.netState == 1) {
            // In stage 1, only a successful officer-list reply ends the wait. A failed reply keeps
            // this returning -1 until the tip ends.
            if (OfficeProtocol.officerListResponseTime > 0L && OfficeProtocol.officerListResult == 0) {
                return 1;
            }
        } else if (OfficeProtocol.libutaskInfoResponseTime > 0L) {
            if (OfficeProtocol.libutaskInfoResult == 0) {
                // Task info alone is enough when TaskData already holds officer IDs that are not
                // marked dirty.
                if (TaskData.getIds() != null && !TaskData.isDirty()) {
                    return 1;
                }
                // 文官数据缺失或已过期时再请求文官列表
                TaskDispatchPage.netState = 1;
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                OfficeProtocol.requestOfficerList();
                return -1;
            }
            // A failed task-info reply shows its message and returns 0, which updateState passes
            // on.
            UtilAPI.initColorArrayFontTip(OfficeProtocol.libutaskInfoMessage, 1);
            return 0;
        }

        return -1;
    }

    public static int handleDispatchState() {
        int result;

        // The dispatch view has two modes. The active handler's result is returned so updateState
        // can leave STATE_TASK on 0 or 2.
        switch (serverMode) {
            case mode_detail:
                result = TaskDispatchPage.handleAppointInput();
                // Result 1 is the reward-button release. The assignment panel is built before the
                // mode switch, so drawAssignView finds its rectangles.
                if (result == 1) {
                    TaskDispatchPage.beginAssign();
                    serverMode = mode_assign;
                }
                return result;
            case mode_assign:
                result = TaskDispatchPage.handleSubmitInput();
                // 0 from the submit step means going back to the detail view, so -1 is returned to
                // stay in STATE_TASK. 1 means a successful dispatch, and the detail view reopens
                // for selectedId so it reloads the task from the arrays as they now stand.
                if (result == 0) {
                    serverMode = mode_detail;
                    return -1;
                }
                if (result == 1) {
                    serverMode = mode_detail;
                    TaskDispatchPage.openAppoint(TaskDispatchPage.selectedId);
                }

                return result;
            default:
                return -1;
        }
    }

    public static int handleAppointInput() {
        int pressed;
        // runNewSUIReturn returning 0 closes the detail view, just as the close button does.
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }

        int flag = UtilAPI.runButtonSelect();
        if (flag == 0) {
            TaskDispatchPage.selectedButton = 0;

            if (BaseInput.isPointerAction(1, TaskDispatchPage.detailRect[0], TaskDispatchPage.detailRect[1], TaskDispatchPage.detailRect[2], TaskDispatchPage.detailRect[3])) {
                UtilAPI.initButtonSelect(TaskDispatchPage.detailRect[0], TaskDispatchPage.detailRect[1], TaskDispatchPage.detailRect[2], TaskDispatchPage.detailRect[3]);
                TaskDispatchPage.selectedButton = 1;
                return -1;
            }
            if (BaseInput.isPointerAction(1, TaskDispatchPage.rewardRect[0], TaskDispatchPage.rewardRect[1], TaskDispatchPage.rewardRect[2], TaskDispatchPage.rewardRect[3])) {
                UtilAPI.initButtonSelect(TaskDispatchPage.rewardRect[0], TaskDispatchPage.rewardRect[1], TaskDispatchPage.rewardRect[2], TaskDispatchPage.rewardRect[3]);
                TaskDispatchPage.selectedButton = 2;
                return -1;
            }
            // In a state-0 frame where neither button was hit, a running task whose end time has
            // passed returns 2, so updateState goes back and rebuilds the main page.
            if (TaskDispatchPage.selectedStatus == 0 && TaskDispatchPage.endTime > 0L && TaskDispatchPage.endTime - PageMain.getCurTime() < 0L) {
                return 2;
            }
        }
        // On release, the close button returns 0 and the reward button returns 1.
        if (flag == 2) {
            pressed = TaskDispatchPage.selectedButton;
            if (pressed == 1) {
                return 0;
            }
            if (pressed == 2) {
                return 1;
            }
        }
        return -1;
    }

    public static int handleSubmitInput() {
        // Picking step: handleCheckInput's 1, from the appoint button, gathers the checked
        // officers and sends them. Any other value is passed up unchanged.
        if (subState == statusAppoint) {
            int checkRet = TaskDispatchPage.handleCheckInput();
            if (checkRet == 1) {
                // checkedFlags and itemIds are both created with TaskData.getCount() entries in
                // buildAssignPanel, so the copy below fills selectedIds completely. Example: flags
                // {1, 0, 1} collect the IDs at positions 0 and 2.
                int commandLen = TaskDispatchPage.checkedFlags == null ? 0 : TaskDispatchPage.checkedFlags.length;
                int total = 0;

                for (int i = 0; i < commandLen; i++) {
                    if (TaskDispatchPage.checkedFlags[i] == 1) {
                        total++;
                    }
                }

                long[] ids = TaskDispatchPage.itemIds;
                long[] selectedIds = new long[total];
                int copied = 0;
                int idsLen = ids == null ? 0 : ids.length;

                for (int i = 0; i < commandLen; i++) {
                    if (TaskDispatchPage.checkedFlags[i] == 1 && i < idsLen) {
                        selectedIds[copied] = ids[i];
                        copied++;
                    }
                }

                // With nothing checked, only a tip is shown. Otherwise the step moves to
                // statusConfirm before the request, so the following frames poll its reply.
                if (total == 0) {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2981, "di_请选择委派的文官", null), 1);
                } else {
                    TaskDispatchPage.subState = statusConfirm;
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                    UtilAPI.setIsTimeoutRetip(false);
                    UtilAPI.setIsTip(false);
                    OfficeProtocol.requestLibutaskDispatch(TaskDispatchPage.selectedId, selectedIds);
                }
                return -1;
            } else {
                return checkRet;
            }
        }
        // Confirm step: if the tip ends, picking resumes. Result 0 shows the reply and returns 1.
        // Any other result shows the reply and goes back to picking, so the choice can be changed.
        if (subState == statusConfirm) {
            if (UtilAPI.runComTip() >= 0) {
                TaskDispatchPage.subState = statusAppoint;
            } else if (OfficeProtocol.libutaskDispatchResponseTime > 0L) {
                if (OfficeProtocol.libutaskDispatchResult == 0) {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.libutaskDispatchMessage, 1);
                    return 1;
                }
                UtilAPI.initColorArrayFontTip(OfficeProtocol.libutaskDispatchMessage, 1);
                TaskDispatchPage.subState = statusAppoint;
            }

        }
        return -1;
    }

    public static int handleCheckInput() {
        int menuState, result;
        boolean isListChange;
        // Returns 0 on the panel's own return action. On a press frame it hit-tests levelRect,
        // appointRect and checkRect in that order, then lets the list and the check boxes see the
        // input.
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }
        menuState = UtilAPI.runButtonSelect();
        isListChange = false;
        if (menuState == 0) {
            TaskDispatchPage.pressedButton = 0;
            if (BaseInput.isPointerAction(1, TaskDispatchPage.levelRect[0], TaskDispatchPage.levelRect[1], TaskDispatchPage.levelRect[2], TaskDispatchPage.levelRect[3])) {
                UtilAPI.initButtonSelect(TaskDispatchPage.levelRect[0], TaskDispatchPage.levelRect[1], TaskDispatchPage.levelRect[2], TaskDispatchPage.levelRect[3]);
                TaskDispatchPage.pressedButton = 1;
                return -1;
            }
            if (BaseInput.isPointerAction(1, TaskDispatchPage.appointRect[0], TaskDispatchPage.appointRect[1], TaskDispatchPage.appointRect[2], TaskDispatchPage.appointRect[3])) {
                UtilAPI.initButtonSelect(TaskDispatchPage.appointRect[0], TaskDispatchPage.appointRect[1], TaskDispatchPage.appointRect[2], TaskDispatchPage.appointRect[3]);
                TaskDispatchPage.pressedButton = 2;
                return -1;
            }
            // checkRect stays null until drawAssignPanel has drawn once, hence the null test.
            if (TaskDispatchPage.checkRect != null && BaseInput.isPointerAction(1, TaskDispatchPage.checkRect[0], TaskDispatchPage.checkRect[1], TaskDispatchPage.checkRect[2], TaskDispatchPage.checkRect[3])) {
                TaskDispatchPage.pressedButton = 3;
                return -1;
            }
            TaskDispatchPage.listResult = ItemList.runItemList("TASKDISPATH_ITEMLIST", TaskDispatchPage.pressedButton == 3 ? 3 : 2);
            if (ItemList.getItemNum("TASKDISPATH_ITEMLIST") > 0) {
                if (TaskDispatchPage.listResult >= 10000) {
                    TaskDispatchPage.listResult -= 10000;
                    TaskDispatchPage.pressedButton = 4;
                    isListChange = true;
                } else if (TaskDispatchPage.listResult <= -100) {
                    TaskDispatchPage.pressedButton = 4;
                }
            }
            // commandFlag is cleared on every press frame. A check-box press sets it to 1 and
            // returns -1 to wait for the release.
            TaskDispatchPage.commandFlag = 0;
            String commandResult = CommandList.run("TASKDISPATH_COMMANDLIST", 2);
            if (commandResult.endsWith("1")) {
                TaskDispatchPage.commandFlag = 1;
                return -1;
            }
            if (commandResult.endsWith("2")) {
                BaseInput.clearState();
            }
        }
        // On release, or when the list reported a gesture this frame, the recorded button is
        // mapped: 1 returns 0, 2 returns 1 and 3 returns 2. A check toggles only when the list was
        // not scrolling, that is when pressedButton is not 4.
        if (menuState == 2 || isListChange) {
            if (TaskDispatchPage.pressedButton == 1) {
                return 0;
            }
            if (TaskDispatchPage.pressedButton == 2) {
                return 1;
            }
            if (TaskDispatchPage.pressedButton == 3) {
                return 2;
            }
            if (TaskDispatchPage.pressedButton != 4 && TaskDispatchPage.commandFlag == 1) {
                result = CommandList.getSelectIdx("TASKDISPATH_COMMANDLIST");
                // The count is taken before the toggle, so the limit test sees the current
                // selection.
                int checkedFlagsLen = TaskDispatchPage.checkedFlags == null ? 0 : TaskDispatchPage.checkedFlags.length;
                int selectCount = 0;
                for (int idx = 0; idx < checkedFlagsLen; idx++) {
                    if (TaskDispatchPage.checkedFlags[idx] == 1) {
                        selectCount++;
                    }
                }
                if (result < checkedFlagsLen) {
                    long[] officerIds = TaskDispatchPage.itemIds;
                    if (result < (officerIds == null ? 0 : officerIds.length)) {
                        int owner = TaskData.getOwner(officerIds[result]);
                        short status = TaskData.getStatus(officerIds[result]);
                        // 只有空闲的文官可以勾选
                        if (owner <= 0 && status <= 0) {
                            // Unchecking is always allowed. Checking is refused with a tip once
                            // maxAssign officers are checked. Example: with maxAssign 3 and three
                            // officers checked, a fourth tap only shows the tip.
                            if (TaskDispatchPage.checkedFlags[result] == 1) {
                                TaskDispatchPage.checkedFlags[result] = 0;
                            } else if (selectCount >= TaskDispatchPage.maxAssign) {
                                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2978, "di_超过委派上限", null), 1);
                            } else {
                                TaskDispatchPage.checkedFlags[result] = 1;
                            }
                        }
                    }
                }

                // After each toggle the checked IDs are gathered again and the rate is recomputed
                // with the department base included.
                int newCount = 0;
                for (int count = 0; count < checkedFlagsLen; count++) {
                    if (TaskDispatchPage.checkedFlags[count] == 1) {
                        newCount++;
                    }
                }
                long[] ids = TaskDispatchPage.itemIds;
                long[] selectedIds = new long[newCount];
                int idsLen = ids == null ? 0 : ids.length;
                int idx = 0;
                for (int count = 0; count < checkedFlagsLen; count++) {
                    if (TaskDispatchPage.checkedFlags[count] == 1 && count < idsLen) {
                        selectedIds[idx] = ids[count];
                        idx++;
                    }
                }
                TaskDispatchPage.successRate = TaskDispatchPage.calcSuccessRate(true, selectedIds, TaskDispatchPage.selectedQuality, TaskDispatchPage.selectedLevel, TaskDispatchPage.selectedTerrain, TaskDispatchPage.selectedTarget, TaskDispatchPage.selectedRewardTypes);
            }
        }
        return -1;
    }

    // 绘制六部信息区
    public static void drawDepartmentInfo() {
        // Everything here is placed relative to levelButtonRectAlt and to the positions of the
        // three commands in raiteBase_CommandName, so buildMainButtons must have run first.
        short infoX = levelButtonRectAlt[0];
        short infoY = levelButtonRectAlt[1];
        short infoW = levelButtonRectAlt[2];
        short infoH = levelButtonRectAlt[3];
        UtilAPI.drawBox(5, infoX, infoY, infoW, infoH);
        int textColor = UIHandler.SysFontColor[2];
        BasePaint.setColor(textColor);
        CommandList.draw("raiteBase_CommandName", true);
        int iconWidth = BaseRes.getResWidth(12340, 0);
        int iconHeight = BaseRes.getResHeight(12340, 0);
        int iconX = infoX + 20;
        int iconY = infoY + (infoH - iconHeight) / 2;
        UtilAPI.drawBox(4, iconX - 2, iconY - 2, iconWidth + 4, iconHeight + 4);
        BaseRes.drawPng(12340, iconX, iconY, 0);
        // The marker sits near the appoint command's top-right corner, measured with the width of
        // button type 8.
        if (hasAppointButton) {
            int buttonX = CommandList.getGroupCmdPosX("raiteBase_CommandName", "raiteDetart_appointBtn");
            int buttonY = CommandList.getGroupCmdPosY("raiteBase_CommandName", "raiteDetart_appointBtn");
            int markWidth = BaseRes.getResWidth(10691, 0);
            int markHeight = BaseRes.getResHeight(10691, 0);
            BaseRes.drawPng(10691, buttonX + UtilAPI.getButtonWidth(8) - markWidth / 2 - 1, buttonY - markHeight / 2 + 3, 0);
        }
        String levelLabel = SentenceExtraction.getSentenceByTitle(223, "di_等级", null);
        String officerLabel = SentenceExtraction.getSentenceByTitle(2889, "di_郎中", null);
        String salaryLabel = SentenceExtraction.getSentenceByTitle(2891, "di_六部俸禄", null);
        String noOfficerText = SentenceExtraction.getSentenceByTitle(2890, "di_未任命", null);
        String[] buttonIds = {"raiteDetart_levelUpBtn", "raiteDetart_appointBtn", "raiteDetart_checkLookBtn"};
        String[] labels = {levelLabel, officerLabel, salaryLabel};
        String officerName = TaskData.getName(TaskData.getActiveTime(GameDataTable.primaryType));
        // A null or empty name falls back to the not-appointed sentence.
        String officerText = officerName != null && !officerName.equals("") ? officerName : noOfficerText;
        String[] values = {"" + (int) TaskData.getLevelOf(GameDataTable.primaryType), officerText, TaskData.getMaxCount() + SentenceExtraction.getSentenceByTitle(2892, "di_俸禄_株", null)};
        // Each row puts its label and an 80-pixel value box to the left of its command. Example: a
        // command at x 400 and a label 40 pixels wide (50 with padding) place the label at 400 -
        // 80 - 50 - 10 = 260. The box then spans 310 to 390, ten pixels before the command.
        for (int i = 0; i < 3; i++) {
            String buttonId = buttonIds[i];
            int buttonX = CommandList.getGroupCmdPosX("raiteBase_CommandName", buttonId);
            int buttonY = CommandList.getGroupCmdPosY("raiteBase_CommandName", buttonId);
            int offsetY = (Command.getCmdHeight(buttonId) - 25) / 2;
            int textOffset = (25 - UIHandler.FontH) / 2;
            String label = labels[i];
            int labelWidth = BasePaint.getStringWidth(label) + 10;
            int labelX = buttonX - 80 - labelWidth - 10;
            int boxY = buttonY + offsetY;
            BasePaint.setColor(13408512);
            int textY = textOffset + boxY;
            BasePaint.drawString(label, labelX, textY, 0);
            int boxX = labelX + labelWidth;
            UtilAPI.drawBox(7, boxX, boxY, 80, 25);
            BasePaint.setColor(textColor);
            BasePaint.drawString(values[i], boxX + (80 - BasePaint.getStringWidth(values[i])) / 2, textY, 0);
            // Row 0 also shows the level-up countdown while levelUpEndTime is ahead of the current
            // second. remain is that difference in seconds.
            if (i == 0) {
                long currentTime = PageMain.getCurTime();
                int expireTime = levelUpEndTime;
                if (expireTime > 0) {
                    long seconds = currentTime / 1000L;
                    if (seconds - expireTime < 0L) {
                        // 升级冷却倒计时
                        BasePaint.setColor(13421772);
                        long remain = levelUpEndTime - seconds;
                        int numberHeight = UtilAPI.getNumH(6);
                        buttonX += 80;
                        UtilAPI.drawTime(remain, 6, buttonX, boxY + offsetY / 2 + (UIHandler.FontH - numberHeight) / 2);
                    }
                }
            }
        }
    }

    public static void drawDetailPage() {
        // Draw order matters: background, inner panel and the three bottom buttons first, then the
        // department strip and the task list on top.
        valneRen.gameHD.UtilAPI.drawCommonBak(panelRect[0], panelRect[1], panelRect[2], panelRect[3], 12273);
        UIHandler.drawSecondComBak(innerRect[0], innerRect[1], innerRect[2], innerRect[3]);
        BasePaint.setColor(UIHandler.SysFontColor[2]);
        UtilAPI.drawButton(levelButtonRect[0], levelButtonRect[1], levelButtonRect[4], levelButtonRect[2], 2547, pressedRegion == 1);
        UtilAPI.drawButton(appointButtonRect[0], appointButtonRect[1], appointButtonRect[4], appointButtonRect[2], 3671, pressedRegion == 2);
        // When serverFlag is 1 (the same flag that lets updateState refresh without the paid
        // prompt), the check button uses resource 12359 and gets a marker in its top-right corner.
        if (serverFlag == 1) {
            UtilAPI.drawButton(checkButtonRect[0], checkButtonRect[1], checkButtonRect[4], checkButtonRect[2], 12359, pressedRegion == 3);
            int markWidth = BaseRes.getResWidth(10691, 0);
            BaseRes.getResHeight(10691, 0);
            BaseRes.drawPng(10691, checkButtonRect[0] + checkButtonRect[2] - markWidth, checkButtonRect[1], 0);
        } else {
            UtilAPI.drawButton(checkButtonRect[0], checkButtonRect[1], checkButtonRect[4], checkButtonRect[2], 12290, pressedRegion == 3);
        }
        drawDepartmentInfo();
        drawDispatchList();
    }

    public static void drawDetailPanel() {
        UIHandler.drawNewSecondUI((short) 12286);
        // Reads titleRect, detailRect and rewardRect from setupDetailPanel and the selected fields
        // from loadTaskInfo, so openAppoint must run before this draws.
        UtilAPI.drawButton(TaskDispatchPage.detailRect[0], TaskDispatchPage.detailRect[1], TaskDispatchPage.detailRect[4], TaskDispatchPage.detailRect[2], 2547, TaskDispatchPage.selectedButton == 1);
        int labelHeight = UIHandler.FontH;
        short panelX = titleRect[0];
        short panelY = titleRect[1];
        short panelW = titleRect[2];
        short panelH = titleRect[3];
        UtilAPI.drawBox(5, panelX, panelY, panelW, panelH);
        int textColor = UIHandler.SysFontColor[2];
        BasePaint.setColor(textColor);
        String contentLabel = SentenceExtraction.getSentenceByTitle(170, "di_内容", null);
        String rewardLabel = SentenceExtraction.getSentenceByTitle(2425, "di_奖励", null);
        String levelLabel = SentenceExtraction.getSentenceByTitle(223, "di_等级", null);
        String levelUnit = SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
        String tierLabel = SentenceExtraction.getSentenceByTitle(2971, "di_品阶", null);
        String typeLabel = SentenceExtraction.getSentenceByTitle(2972, "di_类型", null);
        String terrainLabel = SentenceExtraction.getSentenceByTitle(2973, "di_地形", null);
        String targetLabel = SentenceExtraction.getSentenceByTitle(2974, "di_目标", null);
        String statusLabel = SentenceExtraction.getSentenceByTitle(2576, "di_状态", null);
        String officerLabel = SentenceExtraction.getSentenceByTitle(2937, "di_文官", null);
        String timeLabel = SentenceExtraction.getSentenceByTitle(1438, "di_时间", null);
        String dispatchedLabel = SentenceExtraction.getSentenceByTitle(2975, "di_已派文官", null);
        String rateLabel = SentenceExtraction.getSentenceByTitle(2970, "di_任务成功率", null);
        String finishLabel = SentenceExtraction.getSentenceByTitle(2976, "di_后任务完成", null);
        int labelOffset = (25 - labelHeight) / 2;
        int labelWidth = BasePaint.getStringWidth(contentLabel);
        int labelX = panelX + 20;
        int yBase = panelY + 10;
        BasePaint.setColor(13408512);
        int textY = yBase + labelOffset;
        BasePaint.drawString(contentLabel, labelX, textY, 0);
        BasePaint.setColor(textColor);
        int labelEnd = labelX + labelWidth;
        int valueX = labelEnd + 3;
        BasePaint.drawString(TaskDispatchPage.selectedName, valueX, textY, 0);

        yBase += 30;
        BasePaint.setColor(13408512);
        textY = yBase + labelOffset;
        BasePaint.drawString(levelLabel, labelX, textY, 0);
        UtilAPI.drawBox(7, valueX, yBase, 75, 25);
        BasePaint.setColor(textColor);
        String levelText = (int) TaskDispatchPage.selectedLevel + levelUnit;
        BasePaint.drawString(levelText, (75 - BasePaint.getStringWidth(levelText)) / 2 + valueX, textY, 0);
        // Columns are spaced by the content label's width plus a 75-pixel value box and 13 pixels
        // of gaps. Example: a 40-pixel label gives 128 pixels per column.
        int columnStep = labelWidth + 75 + 10 + 3;
        int column2X = labelX + columnStep;
        BasePaint.setColor(13408512);
        BasePaint.drawString(tierLabel, column2X, textY, 0);
        int column2ValueX = column2X + labelWidth + 3;
        UtilAPI.drawBox(7, column2ValueX, yBase, 75, 25);
        BasePaint.setColor(GameDataTable.getColorByTier(TaskDispatchPage.selectedQuality));
        String tierText = TaskDispatchPage.selectedTypeName;
        BasePaint.drawString(tierText, (75 - BasePaint.getStringWidth(tierText)) / 2 + column2ValueX, textY, 0);
        BasePaint.setColor(textColor);
        int column3X = columnStep + column2X;
        BasePaint.setColor(13408512);
        BasePaint.drawString(typeLabel, column3X, textY, 0);
        int column3ValueX = column3X + labelWidth + 3;
        UtilAPI.drawBox(7, column3ValueX, yBase, 75, 25);
        BasePaint.setColor(textColor);
        String categoryText = TaskDispatchPage.selectedCategory;
        BasePaint.drawString(categoryText, column3ValueX + (75 - BasePaint.getStringWidth(categoryText)) / 2, textY, 0);

        yBase += 30;
        BasePaint.setColor(13408512);
        textY = yBase + labelOffset;
        BasePaint.drawString(terrainLabel, labelX, textY, 0);
        UtilAPI.drawBox(7, valueX, yBase, 75, 25);
        String terrainText = GameDataTable.getSuffix(TaskDispatchPage.selectedTerrain);
        BasePaint.setColor(textColor);
        BasePaint.drawString(terrainText, (75 - BasePaint.getStringWidth(terrainText)) / 2 + valueX, textY, 0);
        BasePaint.setColor(13408512);
        BasePaint.drawString(targetLabel, column2X, textY, 0);
        UtilAPI.drawBox(7, column2ValueX, yBase, 75, 25);
        BasePaint.setColor(textColor);
        String targetText = GameDataTable.getDescription(TaskDispatchPage.selectedTarget);
        BasePaint.drawString(targetText, column2ValueX + (75 - BasePaint.getStringWidth(targetText)) / 2, textY, 0);

        yBase += 30;
        BasePaint.setColor(13408512);
        textY = yBase + labelOffset;
        BasePaint.drawString(statusLabel, labelX, textY, 0);
        BasePaint.setColor(textColor);
        // Draws one 75-pixel box per requirement, 85 pixels apart, starting at the value column.
        int len = TaskDispatchPage.selectedRewardTypes == null ? 0 : TaskDispatchPage.selectedRewardTypes.length;
        for (int i = 0; i < len; i++) {
            String statusText = GameDataTable.getTitle(TaskDispatchPage.selectedRewardTypes[i]);
            int boxX = i * 85 + valueX;
            UtilAPI.drawBox(7, boxX, yBase, 75, 25);
            BasePaint.drawString(statusText, boxX + (75 - BasePaint.getStringWidth(statusText)) / 2, textY, 0);
        }

        yBase += 30;
        BasePaint.setColor(13408512);
        textY = yBase + labelOffset;
        BasePaint.drawString(rewardLabel, labelX, textY, 0);
        BasePaint.setColor(textColor);
        int rewardX = labelEnd + 10;
        BasePaint.drawString(TaskDispatchPage.selectedRewardText, rewardX, textY, 0);
        // An undispatched task (status -1) shows the reward button that leads to assignment, the
        // officer limit and the time left. Dispatched or finished tasks show the assigned
        // officers' icons, the base rate and the finish countdown under the panel.
        if (TaskDispatchPage.selectedStatus == -1) {
            UtilAPI.drawButton(TaskDispatchPage.rewardRect[0], TaskDispatchPage.rewardRect[1], TaskDispatchPage.rewardRect[4], TaskDispatchPage.rewardRect[2], 12300, TaskDispatchPage.selectedButton == 2);

            yBase += 30;
            BasePaint.setColor(13408512);
            textY = yBase + labelOffset;
            BasePaint.drawString(officerLabel, labelX, textY, 0);
            BasePaint.setColor(textColor);
            BasePaint.drawString("" + TaskDispatchPage.maxAssign, rewardX, textY, 0);

            BasePaint.setColor(13408512);
            int timeY = yBase + 30 + labelOffset;
            BasePaint.drawString(timeLabel, labelX, timeY, 0);
            BasePaint.setColor(textColor);
            BasePaint.drawString(UtilAPI.secondToClockType(TaskDispatchPage.remainingTime), rewardX, timeY, 0);
        } else {
            int rateLabelWidth = BasePaint.getStringWidth(rateLabel) + 5;
            int panelBottom = panelY + panelH;
            UtilAPI.drawButton(panelX + 15, panelBottom - 118, 10, panelW - 30, -1, false);

            yBase += 70;
            BasePaint.setColor(13408512);
            BasePaint.drawString(dispatchedLabel, labelX, yBase + labelOffset, 0);
            int officerCount = TaskDispatchPage.selectedOfficers == null ? 0 : TaskDispatchPage.selectedOfficers.length;
            int iconStartX = rateLabelWidth + labelX;
            for (int i = 0; i < officerCount; i++) {
                short iconRes = UtilAPI.getAsynchronousIcon(TaskData.getNextId(TaskDispatchPage.selectedOfficers[i]), 0);
                int iconW = BaseRes.getResWidth(iconRes, 0);
                int iconH = BaseRes.getResHeight(iconRes, 0);
                BaseRes.drawPng(iconRes, (iconW + 5) * i + iconStartX, (UIHandler.FontH - iconH) / 2 + yBase, 0);
            }

            yBase += 45;
            BasePaint.setColor(13408512);
            textY = yBase + labelOffset;
            BasePaint.drawString(rateLabel, labelX, textY, 0);
            BasePaint.setColor(textColor);
            BasePaint.drawString(TaskDispatchPage.baseSuccessRate + "%", iconStartX, textY, 0);
            BasePaint.setColor(65280);
            String remainText = UtilAPI.secondToClockType((TaskDispatchPage.endTime - PageMain.getCurTime()) / 1000L) + finishLabel;
            BasePaint.drawString(remainText, panelX + (panelW - BasePaint.getStringWidth(remainText)) / 2, panelBottom + 2, 0);
        }
    }

    public static void closePage() {
        // The loading state draws only the connection tip started by requestNet.
        UtilAPI.drawComTip();
    }

    public static void drawAppointView() {
        // Drawing mirrors handleDispatchState: mode_detail draws the task panel, and mode_assign
        // draws the picker or the pending-request tip.
        switch (serverMode) {
            case mode_detail:
                drawDetailPanel();
                return;
            case mode_assign:
                TaskDispatchPage.drawAssignView();
                return;
            default:
                return;
        }
    }

    public static void drawAssignView() {

        switch (subState) {
            case statusAppoint:
                TaskDispatchPage.drawAssignPanel();
                return;
            case statusConfirm:
                UtilAPI.drawComTip();
                return;
            default:
                return;
        }
    }

    public static void drawAssignPanel() {
        UIHandler.drawNewSecondUI((short) 12287);
        // The two bottom buttons take their pressed look from pressedButton values 1 and 2, as set
        // by handleCheckInput.
        UtilAPI.drawButton(TaskDispatchPage.levelRect[0], TaskDispatchPage.levelRect[1], TaskDispatchPage.levelRect[4], TaskDispatchPage.levelRect[2], 2547, TaskDispatchPage.pressedButton == 1);
        UtilAPI.drawButton(TaskDispatchPage.appointRect[0], TaskDispatchPage.appointRect[1], TaskDispatchPage.appointRect[4], TaskDispatchPage.appointRect[2], 12301, TaskDispatchPage.pressedButton == 2);
        short areaX = TaskDispatchPage.assignRect[0];
        short areaY = TaskDispatchPage.assignRect[1];
        short areaW = TaskDispatchPage.assignRect[2];
        short areaH = TaskDispatchPage.assignRect[3];
        UtilAPI.drawBox(5, areaX, areaY, areaW, areaH);
        UtilAPI.drawBox(5, areaX, areaY, areaW, areaH);

        int defaultColor = UIHandler.SysFontColor[2];
        BasePaint.setColor(defaultColor);
        int headerX = areaX + 65;
        int headerY = areaY - UIHandler.FontH - 5;
        BasePaint.setColor(13408512);
        String officerLabel = SentenceExtraction.getSentenceByTitle(2937, "di_文官", null);
        String statusLabel = SentenceExtraction.getSentenceByTitle(2982, "di_六部当前状态", null);
        String rateLabel = SentenceExtraction.getSentenceByTitle(2979, "di_成功率", null);
        String taskRateLabel = SentenceExtraction.getSentenceByTitle(2970, "di_任务成功率", null);
        String countLabel = SentenceExtraction.getSentenceByTitle(2980, "di_已选委派人数", null);
        String levelUnit = SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
        String recommendLabel = SentenceExtraction.getSentenceByTitle(1410, "di_推荐", null);

        BasePaint.drawString(officerLabel, headerX, headerY, 0);
        BasePaint.setColor(13408512);
        int statusX = headerX + 80;
        BasePaint.drawString(statusLabel, statusX, headerY, 0);

        // Built lazily on the first draw, at the status header's position. Its width is measured
        // from a fixed sample string rather than from the drawn label.
        if (TaskDispatchPage.checkRect == null) {
            TaskDispatchPage.checkRect = new short[]{(short) statusX, (short) headerY, (short) (BasePaint.getStringWidth("当前状态") + 20), (short) UIHandler.FontH};
        }

        BasePaint.setColor(13408512);
        headerX += 160;
        BasePaint.drawString(rateLabel, headerX, headerY, 0);
        int checkedFlagsLen = TaskDispatchPage.checkedFlags == null ? 0 : TaskDispatchPage.checkedFlags.length;
        int selectCount = 0;
        for (int i = 0; i < checkedFlagsLen; i++) {
            if (TaskDispatchPage.checkedFlags[i] == 1) {
                selectCount++;
            }
        }

        // The count and rate lines are centred using the sample strings 3/3 and 30% rather than
        // the real values, so their position does not shift as the numbers change.
        int countX = (areaW - BasePaint.getStringWidth(countLabel + "3/3")) / 2 + areaX;
        int countY = areaY + areaH + 10;
        UtilAPI.drawStokeText(countLabel, countX, countY, 1125928, 10452794, 0);
        UtilAPI.drawStokeText(selectCount + "/" + TaskDispatchPage.maxAssign, countX + BasePaint.getStringWidth(countLabel) + 5, countY, 1125928, 10452794, 0);

        BasePaint.setColor(16776960);
        int rateX = areaX + (areaW - BasePaint.getStringWidth(taskRateLabel + "30%")) / 2;
        int rateY = UIHandler.FontH + countY;
        UtilAPI.drawStokeText(taskRateLabel, rateX, rateY, 1125928, 10452794, 0);
        UtilAPI.drawStokeText(TaskDispatchPage.successRate + "%", rateX + BasePaint.getStringWidth(taskRateLabel) + 5, rateY, 1125928, 10452794, 0);

        int itemCount = ItemList.getItemNum("TASKDISPATH_ITEMLIST");
        // An empty list returns before the clip is changed, so nothing needs restoring on that
        // path.
        if (itemCount == 0) {
            String emptyText = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
            UtilAPI.drawStokeText(emptyText, UIHandler.NewSUIMainBakPos[0] + 15, UIHandler.NewSUIMainBakPos[4] + 40, 13421772, 0, 0);
            return;
        }

        BasePaint.setColor(defaultColor);
        short[] bounds = ItemList.getPosInfo("TASKDISPATH_ITEMLIST");
        int listX = bounds[0];
        int listY = bounds[1];
        int listW = bounds[2];
        int listH = bounds[3];
        // Rows widen by 20 pixels when no scroll bar is drawn, as in drawDispatchList.
        int rowWidth = listW + (ItemList.drawScroll("TASKDISPATH_ITEMLIST", listX + listW, listY + 5, listH - 10) ? 0 : 20);
        int[] clips = BasePaint.getClip();
        BasePaint.setClip(listX, listY, rowWidth, listH);

        long[] itemIds = TaskDispatchPage.itemIds;
        int idCount = itemIds == null ? 0 : itemIds.length;
        // bounds[4] is used as the scroll offset; subtracting it from the list top makes the rows
        // move with scrolling.
        int scrollY = listY - bounds[4];
        int percentCount = TaskDispatchPage.itemPercents == null ? 0 : TaskDispatchPage.itemPercents.length;
        for (int i = 0; i < itemCount && i < idCount; i++) {
            long officerId = itemIds[i];
            int rowY = scrollY + ItemList.getItemPos("TASKDISPATH_ITEMLIST", i);
            UtilAPI.drawBox(5, listX, rowY, rowWidth, 60);
            short iconRes = UtilAPI.getAsynchronousIcon(TaskData.getNextId(officerId), 0);
            int iconWidth = BaseRes.getResWidth(iconRes, 0);
            BaseRes.drawPng(iconRes, listX + 5, rowY + (60 - BaseRes.getResHeight(iconRes, 0)) / 2, 0);
            String officerName = TaskData.getName(officerId);
            short tier = TaskData.getTier(officerId);
            int textX = listX + iconWidth + 15;
            int nameY = rowY + 5;
            BasePaint.drawString(officerName, textX, nameY, 0);
            int tierY = nameY + UIHandler.FontH + 5;
            BasePaint.drawString((int) tier + levelUnit, textX, tierY, 0);
            int descX = textX + 80;
            int centerY = rowY + (60 - UIHandler.FontH) / 2;
            BasePaint.drawString(TaskData.getDescription(officerId), descX, centerY, 0);
            int percentX = descX + 90;
            if (i < percentCount) {
                BasePaint.drawString(TaskDispatchPage.itemPercents[i] + "%", percentX, centerY, 0);
            }
            // 排在前面的文官标为推荐
            if (i < TaskDispatchPage.maxAssign) {
                // Rows are sorted by descending key with busy officers last, so the first
                // maxAssign rows are the ones with the highest keys.
                UtilAPI.drawStokeText(recommendLabel, percentX + 60, centerY, 16776960, 0, 0);
                BasePaint.setColor(defaultColor);
            }
            // Check-box commands are moved every frame to follow their row's scrolled position;
            // the stored X is kept.
            String checkId = "taskDispatch_check" + i;
            int checkY = bounds[1] + ItemList.getItemPos("TASKDISPATH_ITEMLIST", i) - ItemList.getPosInfo("TASKDISPATH_ITEMLIST")[4] + 8;
            int checkX = CommandList.getGroupCmdPosX("TASKDISPATH_COMMANDLIST", checkId);
            CommandList.setGroupCmdPos("TASKDISPATH_COMMANDLIST", checkId, checkX, checkY + 5);
            int checkPosY = CommandList.getGroupCmdPosY("TASKDISPATH_COMMANDLIST", checkId);
            int owner = TaskData.getOwner(officerId);
            short status = TaskData.getStatus(officerId);
            // The box is drawn only for officers with no owner and no status, the same rule
            // handleCheckInput applies before toggling. The tick is added when checkedFlags marks
            // the row.
            if (owner <= 0 && status <= 0) {
                BaseRes.drawPng(8551, checkX, checkPosY, 0);
                if (i < checkedFlagsLen && TaskDispatchPage.checkedFlags[i] == 1) {
                    BaseRes.drawPng(8552, checkX, checkPosY, 0);
                }
            }
        }

        // Restores the clip saved before the rows were drawn.
        BasePaint.setClip(clips[0], clips[1], clips[2], clips[3]);
    }


    public static void drawDispatchList() {
        UtilAPI.drawBox(5, TaskDispatchPage.headerRect[0], TaskDispatchPage.headerRect[1], TaskDispatchPage.headerRect[2], TaskDispatchPage.headerRect[3]);
        int textColor = UIHandler.SysFontColor[2];
        // A heading from GameDataTable.getVersionTag is centred in the 35-pixel band above
        // listArea.
        int versionOffsetY = TaskDispatchPage.listArea[1] - UIHandler.FontH - 8;
        String sectionText = GameDataTable.getVersionTag();
        int xPos = TaskDispatchPage.listArea[0] + (TaskDispatchPage.listArea[2] - BasePaint.getStringWidth(sectionText)) / 2;
        BasePaint.setColor(textColor);
        BasePaint.drawString(sectionText, xPos, versionOffsetY, 0);

        int itemCount = ItemList.getItemNum("TASK_ITEMLIST");

        if (itemCount == 0) {
            String emptyText = SentenceExtraction.getSentenceByTitle(2968, "di_当前没有可委派的任务", null);
            int xPosEmpty = TaskDispatchPage.listArea[0] + (TaskDispatchPage.listArea[2] - BasePaint.getStringWidth(emptyText)) / 2;
            int yPosEmpty = TaskDispatchPage.listArea[1] + (TaskDispatchPage.listArea[3] - UIHandler.FontH) / 2;

            UtilAPI.drawStokeText(emptyText, xPosEmpty, yPosEmpty, 13421772, 0, 0);
            return;
        }

        short[] bounds = ItemList.getPosInfo("TASK_ITEMLIST");
        int listX = bounds[0];
        int listY = bounds[1];
        int listW = bounds[2];
        int listH = bounds[3];
        int rowWidth = listW + (ItemList.drawScroll("TASK_ITEMLIST", listX + listW, listY + 5, listH - 10) ? 0 : 20);

        int[] clips = BasePaint.getClip();
        BasePaint.setClip(listX, listY, rowWidth, listH);
        int taskCount = TaskDispatchPage.taskIds == null ? 0 : TaskDispatchPage.taskIds.length;
        int scrollY = listY - bounds[4];
        int bottomY = listH + listY;
        for (int i = 0; i < itemCount && i < taskCount; i++) {
            // Rows are laid out at a fixed 64-pixel step. A row is skipped unless part of its 60
            // pixels can fall inside the list.
            int rowY = scrollY + 64 * i;

            // 只绘制可见的行
            if (rowY <= bottomY && rowY >= listY - 60) {
                UtilAPI.drawBox(5, listX, rowY, rowWidth, 60);
                int boxX = listX + 10;
                int boxY = rowY + 3;
                UtilAPI.drawBox(7, boxX, boxY, 50, 25);
                short quality = TaskDispatchPage.itemQualities[i];
                BasePaint.setColor(GameDataTable.getColorByTier(quality));
                String rankName = GameDataTable.getRankName(quality);
                BasePaint.drawString(rankName, boxX + (50 - BasePaint.getStringWidth(rankName)) / 2, boxY + (25 - UIHandler.FontH) / 2, 0);
                int typeBoxEnd = boxX + 50;
                int typeBoxX = typeBoxEnd + 5;
                UtilAPI.drawBox(7, typeBoxX, boxY, 50, 25);
                BasePaint.setColor(textColor);
                String typeName = TaskDispatchPage.itemTypeNames[i];
                BasePaint.drawString(typeName, typeBoxX + (50 - BasePaint.getStringWidth(typeName)) / 2, boxY + (25 - UIHandler.FontH) / 2, 0);
                BasePaint.drawString(TaskDispatchPage.itemNames[i], typeBoxX + 50 + 10, (25 - UIHandler.FontH) / 2 + boxY, 0);
                int lineWidth = rowWidth - 130;
                UtilAPI.drawButton(boxX, rowY + 30 - 1, 10, lineWidth, -1, false);

                // The second line of a row starts 33 pixels down and lists the rewards.
                rowY += 33;
                BasePaint.setColor(13408512);

                String rewardLabel = SentenceExtraction.getSentenceByTitle(2425, "di_奖励", null);
                String expLabel = SentenceExtraction.getSentenceByTitle(2977, "di_六部经验", null);
                String salaryLabel = SentenceExtraction.getSentenceByTitle(2891, "di_六部俸禄", null);
                String salaryUnit = SentenceExtraction.getSentenceByTitle(2892, "di_俸禄_株", null);
                String finishLabel = SentenceExtraction.getSentenceByTitle(2969, "di_后完成", null);
                String rateLabel = SentenceExtraction.getSentenceByTitle(2970, "di_任务成功率", null);
                BasePaint.drawString(rewardLabel, (50 - BasePaint.getStringWidth(rewardLabel)) / 2 + boxX, rowY + (25 - UIHandler.FontH) / 2, 0);
                BasePaint.setColor(textColor);
                int expCount = TaskDispatchPage.expCounts[i];
                int salaryCount = TaskDispatchPage.itemRefreshTimes[i];
                short[] ids = TaskDispatchPage.rewardIds[i];
                short[] counts = TaskDispatchPage.rewardCounts[i];
                String separator = "";
                // Reward parts are joined with the 、 separator: experience, then salary, then
                // items. Example: 50 experience, no salary and one item with count 2 give the
                // experience text, then 、, then the item name with x2.
                String expText = expCount > 0 ? expLabel + "x" + expCount : "";
                String salaryText;
                if (salaryCount > 0) {
                    salaryText = salaryLabel + "x" + salaryCount + salaryUnit;
                } else {
                    salaryText = "";
                }
                int rewardLen = ids == null ? 0 : ids.length;
                String itemText = "";

                for (int index = 0; index < rewardLen; index++) {
                    // Items with a negative ID are left out of the text.
                    if (ids[index] >= 0) {
                        itemText = itemText + Item.getName(ids[index]) + "x" + (int) counts[index];
                        if (index < rewardLen - 1) {
                            itemText = itemText + "、";
                        }
                    }
                }
                StringBuilder builder = new StringBuilder().append(expText).append(salaryText.equals("") ? "" : "、").append(salaryText);
                if (!itemText.equals("")) {
                    separator = "、";
                }
                String rewardText = builder.append(separator).append(itemText).toString();
                typeBoxEnd += 10;
                BasePaint.drawString(rewardText, typeBoxEnd, rowY + (25 - UIHandler.FontH) / 2, 0);
                long taskEndTime = TaskDispatchPage.itemEndTimes[i];
                // Running tasks with a future end time show a green countdown at the right of the
                // first line. Finished tasks show the success-rate label and progressPercents
                // instead.
                if (TaskDispatchPage.itemStatuses[i] == 0 && taskEndTime > 0L) {
                    long diff = PageMain.getCurTime() - taskEndTime;
                    if (diff < 0L) {
                        BasePaint.setColor(65280);
                        String remainText = UtilAPI.secondToClockType(-diff / 1000L) + finishLabel;
                        BasePaint.drawString(remainText, boxX + lineWidth - BasePaint.getStringWidth(remainText), boxY + (25 - UIHandler.FontH) / 2, 0);
                        BasePaint.setColor(textColor);
                    }
                } else if (TaskDispatchPage.itemStatuses[i] == 1) {
                    String percentText = rateLabel + TaskDispatchPage.progressPercents[i] + "%";
                    int percentX = boxX + lineWidth - BasePaint.getStringWidth(percentText);
                    int percentY = boxY + (25 - UIHandler.FontH) / 2;
                    BasePaint.setColor(65280);
                    BasePaint.drawString(percentText, percentX, percentY, 0);
                    BasePaint.setColor(textColor);
                }
            }
        }

        // 让任务按钮跟随列表滚动，移出可见区域时隐藏
        int commandCount = CommandList.getCmdNum("TASK_COMMANDIST");
        // Each command name is split at _ to recover the task ID. The button is moved to its row's
        // scrolled position, or to y -100 when it lies wholly outside the list bounds.
        for (int i = 0; i < commandCount; i++) {
            String commandId = CommandList.getCmdName("TASK_COMMANDIST", i);
            String[] parts = ExtAPI.split(commandId, "_");
            if ((parts == null ? 0 : parts.length) > 1 && BaseUtil.isDigital(parts[1])) {
                int taskIndex = findTaskIndex(BaseUtil.intValue(parts[1]));
                if (taskIndex >= 0 && taskIndex < itemCount) {
                    int buttonX = CommandList.getGroupCmdPosX("TASK_COMMANDIST", commandId);
                    int buttonHeight = Command.getCmdHeight(commandId);
                    int buttonY = TaskDispatchPage.listArea[1] + ItemList.getItemPos("TASK_ITEMLIST", taskIndex) - ItemList.getPosInfo("TASK_ITEMLIST")[4] + (60 - buttonHeight) / 2;
                    if (buttonHeight + buttonY < bounds[1] || buttonY > bounds[1] + bounds[3]) {
                        buttonY = -100;
                    }
                    CommandList.setGroupCmdPos("TASK_COMMANDIST", commandId, buttonX, buttonY);
                }
            }
        }

        // The commands are drawn inside the same clip as the rows, before the clip is restored.
        CommandList.draw("TASK_COMMANDIST", true);
        BasePaint.setClip(clips[0], clips[1], clips[2], clips[3]);
    }

    // 获取文官的额外成功率加成
    public static int getBonusValue(long officerId) {

        // Linear search of the bonus table. An officer with no entry, or no table at all, gets 0.
        int len = TaskDispatchPage.bonusKeys == null ? 0 : TaskDispatchPage.bonusKeys.length;

        for (int i = 0; i < len; i++) {
            if (officerId == TaskDispatchPage.bonusKeys[i]) {
                return TaskDispatchPage.bonusValues[i];
            }
        }

        return 0;
    }

    // 任命文官带来的成功率加成
    public static int calcBonusPercent() {
        // Adds a bonus only when the officer ID that TaskData.getActiveTime gives for primaryType
        // is above 0 and that officer's status is 3. The scaled requirement values are summed,
        // then scaled by the officer's score as a percentage using integer division. Example:
        // requirements summing to 250 with a score of 40 give 250 * 40 / 100 = 100.
        long officerId = TaskData.getActiveTime(GameDataTable.primaryType);
        int result = 0;

        if (officerId > 0L) {
            short activeCount = TaskData.getScore(officerId);
            short status = TaskData.getStatus(officerId);
            short typeId = TaskData.getTier(officerId);

            if (status == 3) {
                short[] requirements = TaskData.getRequirements(officerId);
                int requirementCount = requirements == null ? 0 : requirements.length;
                int total = 0;

                for (int i = 0; i < requirementCount; i++) {
                    total += GameDataTable.getScaledValue(requirements[i], typeId);
                }
                result = total * activeCount / 100;
            }
        }
        return result;
    }

    // 查找任务索引
    public static int findTaskIndex(int taskId) {
        // Linear search. Returns -1 when taskIds is null or does not hold the ID, and the first
        // match if IDs repeat.
        int len = TaskDispatchPage.taskIds == null ? 0 : TaskDispatchPage.taskIds.length;

        for (int i = 0; i < len; i++) {
            if (TaskDispatchPage.taskIds[i] == taskId) {
                return i;
            }
        }
        return -1;
    }

    // 计算任务成功率
    public static int calcSuccessRate(boolean addBase, long[] taskIds, short questData, short officerData, short rankData, short levelData, short[] componentData) {
        // Callers pass officer IDs in the taskIds parameter. consumeCount, the credit for each
        // matched requirement, is looked up from the number of requirements.
        int taskIdsLen = taskIds == null ? 0 : taskIds.length;
        int componentDataLen = componentData == null ? 0 : componentData.length;
        short consumeCount = GameDataTable.getCategory((short) componentDataLen);
        boolean[] matched = new boolean[componentDataLen];

        for (int itemIndex = 0; itemIndex < componentDataLen; itemIndex++) {
            matched[itemIndex] = false;
        }

        // The department parts are calcBonusPercent here and the level-mapped value below; both
        // are dropped when addBase is false.
        int baseValue = calcBonusPercent();
        int total = 0;
        byte rankBonus = 0;
        byte levelBonus = 0;
        int flatTotal = 0;
        int matchTotal = 0;
        int extraTotal = 0;

        for (int itemIndex = 0; itemIndex < taskIdsLen; itemIndex++) {
            long officerId = taskIds[itemIndex];

            short stage = TaskData.getTier(officerId);
            TaskData.getScore(officerId);
            short category = TaskData.getCategory(officerId);
            short[] effects = TaskData.getEffects(officerId);

            short sortKey = GameDataTable.getGroup(category);
            // The rank and level bonuses are each added once, the first time any officer's
            // category group equals rankData or levelData.
            if (rankBonus == 0 && sortKey == rankData) {
                rankBonus = GameDataTable.getMinCount();
            }
            if (levelBonus == 0 && sortKey == levelData) {
                levelBonus = GameDataTable.getMaxCount();
            }

            // Each officer adds the difference between its tier and officerData, multiplied by
            // getBaseValue when positive and by getCapacity otherwise. Example: if those return 5
            // and 3, tiers 5 and 3 against officerData 4 add 1 * 5 and -1 * 3, a total of 2.
            int officerBaseValue = stage - officerData;
            int unionDeltaTotal = officerBaseValue * (officerBaseValue > 0 ? GameDataTable.getBaseValue() : GameDataTable.getCapacity());

            int len = effects == null ? 0 : effects.length;
            for (int effectIndex = 0; effectIndex < len; effectIndex++) {
                // Every effect adds its flat bonus for questData. Each requirement in
                // componentData is credited consumeCount at most once across all officers, tracked
                // by matched.
                flatTotal += GameDataTable.getFlatBonus(effects[effectIndex], questData);
                short typeKey = GameDataTable.getGroup(effects[effectIndex]);
                // 每种需求只计一次
                for (int k = 0; k < componentDataLen; k++) {
                    if (!matched[k] && typeKey == componentData[k]) {
                        matchTotal += consumeCount;
                        matched[k] = true;
                    }
                }
            }
            total += unionDeltaTotal;
            extraTotal += getBonusValue(officerId);
        }
        // The tier total is clamped to the range from -getLimit() to getBonusValue().
        if (total > 0 && total > GameDataTable.getBonusValue()) {
            total = GameDataTable.getBonusValue();
        } else if (total < 0 && total < -GameDataTable.getLimit()) {
            total = -GameDataTable.getLimit();
        }

        short officerBuffValue = GameDataTable.getMappedValue(TaskData.getLevelOf(GameDataTable.primaryType));

        if (!addBase) {
            officerBuffValue = 0;
            baseValue = 0;
        }

        int rate = total + officerBuffValue + baseValue + rankBonus + levelBonus + matchTotal + flatTotal + extraTotal;

        // Negative rates become 0 only when addBase is true; per-officer rates computed with
        // addBase false can stay negative.
        return addBase && rate < 0 ? 0 : rate;
    }

    // 进入文官委派界面
    public static void beginAssign() {
        // subState must be statusAppoint before the panel is first drawn or polled.
        subState = statusAppoint;
        buildAssignPanel();
    }

    // 配置文官委派界面
    public static void buildAssignPanel() {

        int assignW = UtilAPI.getButtonWidth(40);
        int assignH = UtilAPI.getButtonHeight(40);
        short[] dialog = UIHandler.NewSUIMainBakPos;
        // Both rectangles sit on the panel's shared button row. levelRect is right-aligned using
        // the width of button type 17, and appointRect sits at the panel's left edge.
        TaskDispatchPage.levelRect = new short[]{(short) (dialog[0] + dialog[2] - UtilAPI.getButtonWidth(17)), (short) UIHandler.NewBtnY, (short) assignW, (short) assignH, (short) 40};
        TaskDispatchPage.appointRect = new short[]{UIHandler.NewSUIMainBakPos[0], (short) UIHandler.NewBtnY, (short) assignW, (short) assignH, (short) 40};
        TaskDispatchPage.checkRect = null;
        short[] area = UIHandler.NewSUIMainBakPos;
        TaskDispatchPage.assignRect = new short[] { (short) (area[0] + 10), (short) (area[4] + 35), (short) (area[2] - 30), (short) (area[5] - 40) };
        TaskDispatchPage.pressedButton = 0;
        TaskDispatchPage.successRate = GameDataTable.getMappedValue(TaskData.getLevelOf(GameDataTable.primaryType)) + calcBonusPercent();

        // The picker is built from TaskData's sorted officer IDs, one row per officer, each with
        // that officer's own rate computed without the department base.
        int taskLen = TaskData.getCount();
        long[] sortedIds = TaskData.getSortedIds();
        TaskDispatchPage.itemPercents = new int[taskLen];
        int[] sortKeys = new int[taskLen];

        TaskDispatchPage.itemIds = new long[taskLen];
        for (int i = 0; i < taskLen; i++) {

            TaskDispatchPage.itemPercents[i] = calcSuccessRate(false, new long[]{sortedIds[i]}, TaskDispatchPage.selectedQuality, TaskDispatchPage.selectedLevel, TaskDispatchPage.selectedTerrain, TaskDispatchPage.selectedTarget, TaskDispatchPage.selectedRewardTypes);
            sortKeys[i] = TaskDispatchPage.itemPercents[i];

            int first = TaskData.getOwner(sortedIds[i]);
            short second = TaskData.getStatus(sortedIds[i]);

            // 已被占用的文官排到最后
            if (first > 0 || second > 0) {
                sortKeys[i] = -100;
            }
            TaskDispatchPage.itemIds[i] = sortedIds[i];
        }

        // 按成功率从高到低排序
        int index = 0;
        // Descending bubble sort on sortKeys that moves itemIds and itemPercents along, so all three
        // stay index-aligned. Swapping only on strictly smaller values keeps officers with equal
        // values in getSortedIds order. Example: sortKeys {10, -100, 25} ends as {25, 10, -100}.
        while (index < taskLen - 1) {
            int j = 0;
            while (j < taskLen - 1 - index) {
                if (sortKeys[j] < sortKeys[j + 1]) {
                    int swap = sortKeys[j];
                    sortKeys[j] = sortKeys[j + 1];
                    sortKeys[j + 1] = swap;
                    long tempItem = TaskDispatchPage.itemIds[j];
                    TaskDispatchPage.itemIds[j] = TaskDispatchPage.itemIds[j + 1];
                    TaskDispatchPage.itemIds[j + 1] = tempItem;
                    int tempPercent = TaskDispatchPage.itemPercents[j];
                    TaskDispatchPage.itemPercents[j] = TaskDispatchPage.itemPercents[j + 1];
                    TaskDispatchPage.itemPercents[j + 1] = tempPercent;
                }
                j++;
            }
            index++;
        }

        // The list and check-box commands are rebuilt with one 60-pixel row and one command per
        // officer. Each command is named taskDispatch_check plus the row index, so command index i
        // is row i in the sorted order.
        ItemList.destroy("TASKDISPATH_ITEMLIST");
        if (ItemList.newItemList("TASKDISPATH_ITEMLIST", TaskDispatchPage.assignRect) == 0) {
            for (int i = 0; i < taskLen; i++) {
                ItemList.addItem("TASKDISPATH_ITEMLIST", 60);
            }
        }

        int checkWidth = BaseRes.getResWidth(8552, 0);
        int checkHeight = BaseRes.getResHeight(8552, 0);
        CommandList.destroy("TASKDISPATH_COMMANDLIST", true);
        TaskDispatchPage.checkedFlags = new short[taskLen];
        for (int i = 0; i < taskLen; i++) {
            Command.newCmd("taskDispatch_check" + i, checkWidth, checkHeight);
            TaskDispatchPage.checkedFlags[i] = 0;
        }
        // Check boxes start 60 pixels in from the panel's right edge; drawAssignPanel resets their
        // Y every frame.
        if (CommandList.newCmdGroup("TASKDISPATH_COMMANDLIST") == 0) {
            short[] rect = UIHandler.NewSUIMainBakPos;
            int baseY = rect[4] + 10;
            int checkX = rect[0] + rect[2] - 10 - 50;

            for (int i = 0; i < taskLen; i++) {
                CommandList.addGroupCmd("TASKDISPATH_COMMANDLIST", "taskDispatch_check" + i, checkX, ItemList.getItemPos("TASKDISPATH_ITEMLIST", i) + baseY + 5);
            }
        }
    }


    public static void openAppoint(int taskId) {
        // openAppoint is the one entry to the detail view: it resets the mode and reloads the
        // task. handleDispatchState also uses it to refresh the view after a dispatch.
        serverMode = mode_detail;
        TaskDispatchPage.setupDetailPanel(taskId);
    }

    public static void setupDetailPanel(int taskId) {
        // Task fields are loaded before the rectangles are built; selectedButton -1 leaves both
        // buttons unpressed.
        TaskDispatchPage.loadTaskInfo(taskId);
        short[] dialog = UIHandler.NewSUIMainBakPos;
        TaskDispatchPage.titleRect = new short[]{(short) (dialog[0] + 10), (short) (dialog[4] + 10), (short) (dialog[2] - 20), (short) (dialog[5] - 35)};
        int itemWidth = UtilAPI.getButtonWidth(40);
        int itemHeight = UtilAPI.getButtonHeight(40);
        int rewardWidth = UtilAPI.getButtonWidth(40);
        int rewardHeight = UtilAPI.getButtonHeight(40);
        short[] buttonArea = UIHandler.NewSUIMainBakPos;
        TaskDispatchPage.detailRect = new short[]{(short) (buttonArea[0] + buttonArea[2] - UtilAPI.getButtonWidth(17)), (short) UIHandler.NewBtnY, (short) itemWidth, (short) itemHeight, (short) 40};
        TaskDispatchPage.rewardRect = new short[]{UIHandler.NewSUIMainBakPos[0], (short) UIHandler.NewBtnY, (short) rewardWidth, (short) rewardHeight, (short) 41};
        TaskDispatchPage.selectedButton = -1;
    }

    // 加载任务信息
    public static void loadTaskInfo(int taskId) {
        String expLabel = SentenceExtraction.getSentenceByTitle(2977, "di_六部经验", null);
        String salaryLabel = SentenceExtraction.getSentenceByTitle(2891, "di_六部俸禄", null);
        String salaryUnit = SentenceExtraction.getSentenceByTitle(2892, "di_俸禄_株", null);
        // selectedId is set even when the task is not found, so a later reopen after a dispatch
        // reloads the same ID.
        TaskDispatchPage.selectedId = taskId;
        int taskIndex = TaskDispatchPage.findTaskIndex(taskId);
        // Copies one task's entries from the parallel arrays into the selected fields.
        // selectedTerrain comes from itemRolls and selectedTarget from itemBaseRates.
        if (taskIndex >= 0) {
            TaskDispatchPage.selectedName = TaskDispatchPage.itemNames[taskIndex];
            TaskDispatchPage.selectedQuality = TaskDispatchPage.itemQualities[taskIndex];
            TaskDispatchPage.selectedTypeName = GameDataTable.getRankName(TaskDispatchPage.itemQualities[taskIndex]);
            TaskDispatchPage.selectedLevel = TaskDispatchPage.itemTiers[taskIndex];
            TaskDispatchPage.selectedCategory = TaskDispatchPage.itemTypeNames[taskIndex];
            TaskDispatchPage.selectedTerrain = TaskDispatchPage.itemRolls[taskIndex];
            TaskDispatchPage.selectedTarget = TaskDispatchPage.itemBaseRates[taskIndex];
            TaskDispatchPage.baseSuccessRate = TaskDispatchPage.progressPercents[taskIndex];
            TaskDispatchPage.selectedRewardTypes = TaskDispatchPage.selectedRewards[taskIndex];
            TaskDispatchPage.endTime = TaskDispatchPage.itemEndTimes[taskIndex];

            int expCount = TaskDispatchPage.expCounts[taskIndex];
            int itemRefreshTimes = TaskDispatchPage.itemRefreshTimes[taskIndex];
            short[] rewardIds = TaskDispatchPage.rewardIds[taskIndex];
            short[] rewardCounts = TaskDispatchPage.rewardCounts[taskIndex];

            String expText = "";
            expText = expCount > 0 ? expLabel + "x" + expCount : "";
            String salaryText = "";
            salaryText = itemRefreshTimes > 0 ? salaryLabel + "x" + itemRefreshTimes + salaryUnit : "";

            String itemText = "";

            int len = rewardIds == null ? 0 : rewardIds.length;

            for (int i = 0; i < len; i++) {
                if (rewardIds[i] < 0) {
                    continue;
                }
                String rewardText = Item.getName(rewardIds[i]) + "x" + rewardCounts[i];
                itemText = itemText + rewardText;
                if (i < len - 1) {
                    itemText = itemText + "、";
                }
            }
            // Joins experience, salary and items with 、, as drawDispatchList does.
            TaskDispatchPage.selectedRewardText = expText + (salaryText.equals("") ? "" : "、") + salaryText + (itemText.equals("") ? "" : "、") + itemText;

            TaskDispatchPage.maxAssign = TaskDispatchPage.itemMaxCounts[taskIndex];
            // remainingTime is the deadline minus serverOffset, clamped at 0 below. Example: 3600
            // and 600 give 3000; an offset of 4000 gives 0.
            TaskDispatchPage.remainingTime = TaskDispatchPage.itemDeadlines[taskIndex] - serverOffset;
            TaskDispatchPage.selectedStatus = TaskDispatchPage.itemStatuses[taskIndex];
            TaskDispatchPage.selectedEndTime = TaskDispatchPage.itemEndTimes[taskIndex];
            // The officers already on this task are those whose owner equals the task ID, cast to
            // short.
            TaskDispatchPage.selectedOfficers = TaskData.getIdsByOwner((short) taskId);
            if (TaskDispatchPage.remainingTime < 0L) {
                TaskDispatchPage.remainingTime = 0L;
            }
        } else {
            // A missing task gets placeholder values and status -1, so the detail panel draws its
            // undispatched layout with no requirements and no officers.
            TaskDispatchPage.selectedName = "";
            TaskDispatchPage.selectedTypeName = "";
            TaskDispatchPage.selectedCategory = "";
            TaskDispatchPage.selectedTerrain = 1;
            TaskDispatchPage.selectedTarget = 1;
            TaskDispatchPage.selectedRewardTypes = new short[0];
            TaskDispatchPage.selectedRewardText = "";
            TaskDispatchPage.maxAssign = 0;
            TaskDispatchPage.remainingTime = 120000L;
            TaskDispatchPage.selectedStatus = -1;
            TaskDispatchPage.selectedEndTime = 0L;
            TaskDispatchPage.selectedOfficers = new long[0];
            TaskDispatchPage.baseSuccessRate = 30;
        }
    }
}
