package valneRen.gameHD;

import rallato.LoadRecode;
import app.rallato.TacticBookPanel;
import app.commands.CommandBar;
import app.commands.CommandRegistry;
import app.commands.InfoPanels;
import app.commands.ScrollListManager;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.ItemData;
import valneRen.data.ScriptRecordText;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;

/**
 * 活动面板
 */
public class AccumulateRechargePanel {
    public static String[] activityTitles;
    /** 活动关闭 状态 */
    public static byte[] isActivecClose;
    /** 活动类型 */
    public static byte[] activityTypes;
    public static long[] startTimes;
    /** 活动面板 */
    public static String listName = "activitylist";
    public static long[] endTimes;
    /** 活动面板集合 组件 */
    public static String listNameCom = "activitylistCom";
    public static int[][] conditionIds;
    /** 活动列表区域 */
    public static short[] activityListRect;
    public static byte[] activityMarks;
    /**
     * Indexed as [activity][reward group][item]; rewardCounts has the same shape.
     */
    public static int[][][] rewardIds;
    public static int listSelectIndex;
    public static long[][][] rewardCounts;
    public static int rowListCount;
    public static short[] progressCounts;
    public static int countTotal;
    public static short[] progressLimits;
    public static short[] progressStates;
    public static int indexCurView2 = 1;
    public static int[] activityFlags;
    public static int[] targetIds;
    public static long[] targetValues;
    public static int[][] costItemIds;
    /** 当前选择 index */
    public static int currentIndex;
    public static long[][] costItemCounts;
    public static int[][] gainItemIds;
    /** 字号 */
    public static int RowCount18 = 18;
    public static long[][] gainItemCounts;
    /** 是否领取状态 */
    public static boolean[] mIsLedStates;
    /** 行距 */
    public static int LineSpacing = 12;
    public static int[] exchangeIds;
    public static byte[] activationRequired;
    /** 活动详细信息 */
    public static String infoDetailPanelName = "infopaneldetail";
    public static long[] exchangeValues;
    public static String recodeCommandGroup = "commandlistrecive";
    /**
     * Indexed as [activity][day][reward][item]; dayItemCounts has the same shape.
     */
    public static int[][][][] dayItemIds;
    public static short[] infoRect;
    public static int[][][][] dayItemCounts;
    public static short[] titleRect;
    public static String myActiveName = "";
    public static int[] loginActivityIds;
    /** 列表区域 */
    public static short[] barRect;
    public static int[][] dayNumbers;
    /** 面板坐标 */
    public static short[] packetRect;
    public static short[] closeIconRect;
    public static short[] tabRect;
    public static short tabIndex;
    public static String[] tabNames;
    public static byte[][] dayStates;
    public static byte[][] dayFlags;
    public static final byte KIND_ONE = 1;
    public static String[][][] dayRewardNames;
    public static int[][] goodsIds;
    public static final byte KIND_FIVE = 5;
    public static int[] activityOrder;
    public static short[] activityIcons;
    /**
     * Item ids here already have the sign and offset removed.
     */
    public static short[][][] goodsItemIds;
    public static int[] activityNotices;
    public static short[][] goodsTypes;
    public static final byte KIND_SEVEN = 7;
    public static short[][] tabRects;
    public static short[][] goodsSubTypes;
    public static short[] scrollRect;
    /** 活动时间 [开始, 结束] */
    public static long[][] entryRewardValues;
    public static String[][][] goodsItemNames;
    /** 任务描述 */
    public static String[] actionLabels;
    public static String[][] goodsNames;
    public static final byte KIND_TEN = 10;
    public static short[] packetCancelBtnRect;
    public static int[][][] goodsItemIcons;
    public static final byte KIND_ELEVEN = 11;
    public static short[] packetCloseBtnRect;
    public static String[] activityDescs;
    public static int[][][] goodsItemCounts;
    public static short[] ruleRect;
    /** 任务指引 */
    public static String[] entryGuides;
    public static long[][] goodsStartTimes;
    /** 任务奖励 */
    public static String[] entryRewards;
    public static long[][] goodsEndTimes;
    public static String[] entryRewardTexts;
    public static int[][] goodsDiscounts;
    public static final byte KIND_FIFTEEN = 15;
    public static short[] ruleBtnRect;
    public static short[] helpBtnRect;
    public static String[] labels;
    public static int[][] goodsCurrencyTypes;
    /** 底部 */
    public static short[] bottomRect4;
    public static String[] entryLinks2;
    public static int[][] goodsPrices;
    public static short[] pageRect;
    /** 按钮 名称 */
    public static String[] entryButtonTexts;
    public static int[][] goodsVipLevels;
    public static boolean[] showCloseIcons;
    public static int[][] goodsTags;
    public static final byte KIND_NINETEEN = 19;
    public static int[][] goodsBoughtCounts;
    public static int[][] goodsBuyLimits;
    /**
     * 3 ended, 2 not started, 1 buyable, 0 sold out, as set at load time.
     */
    public static int[][] goodsStates;
    public static int[] activityIds;
    /** 是否显示面板 */
    public static boolean isShow = false;
    public static int indexCurView = 0;
    public static String ruleInfoPanelName = "ruleInfoPanelName";

    /** 更新 信息 */
    public static void showInfoPanel() {
        int itemY = packetRect[1];
        int btnX = packetRect[0] + 10;
        short btnY = (short) (packetRect[1] + 126);
        int curPatForm = BaseExt.getCurPatForm();
        int fontSize = 12;
        // Platform 3 uses a 12 font, a 12 row height and buttons at 108 instead of 126 below the
        // top.
        if (curPatForm != 3 && BaseExt.getCurPatForm() != 3) {
            fontSize = 18;
        } else {
            // This static stays at 12 for later calls; nothing in this method sets it back to 18.
            RowCount18 = 12;
            btnY = (short) (packetRect[1] + 108);
        }
        itemY += 5;
        int textY = itemY + (RowCount18 + 5);
        BasePaint.setFont(-1, fontSize);
        if (entryRewardValues != null) {
            // The time row is measured only when start or end is nonzero; when both are zero, or
            // no times are loaded, only a 5 pixel gap is added.
            if (entryRewardValues[currentIndex][0] != 0L || entryRewardValues[currentIndex][1] != 0L) {
                textY += UiUtil.getTextHeight("活动时间：" + UiUtil.formatTime(entryRewardValues[currentIndex][0]) + "  —  "
                        + UiUtil.formatTime(entryRewardValues[currentIndex][1]), packetRect[2] - 170 - 25);
            } else {
                textY += 5;
            }
        } else {
            textY += 5;
        }
        // btnRowY is the row under the time text where input and claim buttons go.
        int btnRowY = textY + (RowCount18 + 5);
        // Removing the group first clears buttons from the previously selected activity; if no
        // branch below adds it back, the entry shows no buttons.
        CommandBar.removeGroup(recodeCommandGroup, true);
        // Claimable entries get buttons by activation type 3, 1 or 2. Unclaimable entries get
        // buttons only for type 1, sized with 15 instead of 18.
        if (mIsLedStates[currentIndex]) {
            CommandBar.addGroup(recodeCommandGroup);
            int itemHeight;
            if (activationRequired[currentIndex] == 3) {
                String btnName = "lingqu";
                CommandRegistry.registerImage(btnName, 18, (short) 2639, (short) 2639);
                // Type 3 is placed relative to btnY, not btnRowY, so the time text height does not
                // move it.
                CommandBar.addCommand(recodeCommandGroup, btnName, packetRect[0] + packetRect[2] - 10 - UiUtil.getButtonWidth(18),
                        btnY - UiUtil.getButtonHeight(15) - 10);
                itemHeight = UiUtil.getButtonHeight(18);
                itemHeight += 5;
                btnRowY += itemHeight;
            } else if (activationRequired[currentIndex] == 1) {
                String[] btnNames = {"acitvityMa", "lingqu"};
                int inputHeight = UiUtil.getInputHeight(2);
                // The input spans from btnX + 164 to just before the claim button. Example: width
                // 600 and button width 80 give 600 - 189 - 80 = 331.
                CommandRegistry.register(btnNames[0], packetRect[2] - 164 - 25 - UiUtil.getButtonWidth(18), inputHeight);
                CommandBar.addCommand(recodeCommandGroup, btnNames[0], btnX + 164, btnRowY);
                CommandRegistry.registerImage(btnNames[1], 18, (short) 2639, (short) 2639);
                CommandBar.addCommand(recodeCommandGroup, btnNames[1], packetRect[0] + packetRect[2] - 10 - UiUtil.getButtonWidth(18), btnRowY);
                itemHeight = UiUtil.getButtonHeight(18);
                itemHeight += 5;
                btnRowY += itemHeight;
            } else if (activationRequired[currentIndex] == 2) {
                String btnName = "changeService";
                CommandRegistry.registerImage(btnName, 18, (short) 3606, (short) 3606);
                CommandBar.addCommand(recodeCommandGroup, btnName, packetRect[0] + packetRect[2] - 10 - UiUtil.getButtonWidth(18), btnRowY);
                itemHeight = UiUtil.getButtonHeight(18);
                itemHeight += 5;
                btnRowY += itemHeight;
            }
        } else if (activationRequired[currentIndex] == 1) {
            CommandBar.addGroup(recodeCommandGroup);
            String[] btnNames = {"acitvityMa", "lingqu"};
            int inputHeight = UiUtil.getInputHeight(2);
            CommandRegistry.register(btnNames[0], packetRect[2] - 164 - 25 - UiUtil.getButtonWidth(15), inputHeight);
            CommandBar.addCommand(recodeCommandGroup, btnNames[0], btnX + 164, btnRowY);
            CommandRegistry.registerImage(btnNames[1], 15, (short) 2639, (short) 2639);
            CommandBar.addCommand(recodeCommandGroup, btnNames[1], packetRect[0] + packetRect[2] - 10 - UiUtil.getButtonWidth(15), btnRowY);
            btnRowY += UiUtil.getButtonHeight(15) + 5;
            // Entered code text is cleared only when the entry is not yet claimable.
            myActiveName = "";
        }
        if (btnRowY - packetRect[1] < 94) {
            btnRowY = packetRect[1];
        }
        // Height runs from btnY to the panel bottom.
        infoRect = new short[]{(short) (packetRect[0] + 5), btnY, (short) (packetRect[2] - 10), (short) (packetRect[1] + packetRect[3] - btnY)};
        // Removed before insert so the panel is rebuilt with the new rectangle.
        InfoPanels.removePanel(infoDetailPanelName);
        short[] detailRect = new short[4];
        detailRect[0] = (short) btnX;
        detailRect[1] = btnY;
        detailRect[2] = (short) (packetRect[2] - 20 - 15);
        detailRect[3] = (short) (packetRect[1] + packetRect[3] - btnY);
        InfoPanels.insertPanel(infoDetailPanelName, detailRect);
        // Wrap width is the detail width; fontSize is added as bottom margin. The font set above
        // is still active here and is reset only after.
        int contentHeight = TipPanel.measureWrappedHeight(ScriptRecordText.getText(1912, "di_标题任务描述", null) + "\n" + actionLabels[currentIndex]
                + "【" + ScriptRecordText.getText(1914, "di_标题任务指引", null) + "】\n" + entryGuides[currentIndex]
                + "【" + ScriptRecordText.getText(1915, "di_标题任务奖励", null) + "】\n" + entryRewards[currentIndex], detailRect[2]) + fontSize;
        InfoPanels.setContentSize(infoDetailPanelName, detailRect[2], contentHeight);
        BasePaint.resetDefaultFont();
        int closeButtonX = packetRect[0] + packetRect[2] - 60;
        int closeButtonY = packetRect[1] + 15;
        int resWidth = BaseRes.getResWidth(12607, 0);
        int resHeight = BaseRes.getResHeight(12607, 0);
        // closeIconRect is null when the icon is hidden, so readers must check it. Otherwise it
        // sits 60 from the right edge and 15 from the top.
        if (showCloseIcons[currentIndex]) {
            closeIconRect = new short[]{(short) closeButtonX, (short) closeButtonY, (short) resWidth, (short) resHeight};
        } else {
            closeIconRect = null;
        }
    }

    /** 设置 活动 文字信息 */
    public static void setActivityInfo(String desc, String actionLabel, String guide, String reward, String buttonText, long startTime,
            long endTime, String rewardText, String label, String link, byte activationType, int index) {
        activityDescs[index] = desc;
        actionLabels[index] = actionLabel;
        entryGuides[index] = guide;
        entryRewards[index] = reward;
        entryButtonTexts[index] = buttonText;
        entryRewardTexts[index] = rewardText;
        labels[index] = label;
        entryLinks2[index] = link;
        activationRequired[index] = activationType;
        entryRewardValues[index][0] = startTime;
        entryRewardValues[index][1] = endTime;
        // A claimable entry always shows the claim text, overriding the buttonText argument.
        if (mIsLedStates[index]) {
            entryButtonTexts[index] = ScriptRecordText.getText(2421, "di_领取奖励", null);
        }
        // A non-negative type rebuilds the whole panel; a negative one only relays out the detail
        // area.
        if (activityTypes[currentIndex] >= 0) {
            refreshActivityPanel();
        } else {
            showInfoPanel();
        }
    }

    /** 活动面板 列表视图 */
    public static void initActivityList() {
        // Paging counters reset so a rebuilt list starts on the first page.
        rowListCount = 0;
        countTotal = 1;
        indexCurView2 = 1;
        // Old list and buttons are removed before being added, so repeated calls do not duplicate
        // them.
        ScrollListManager.removeList(listName);
        CommandBar.removeGroup(listNameCom, true);
        CommandBar.addGroup(listNameCom);
        String[] btnNames = {"activityUpPage", "activityImput", "activityDownPage"};
        int resHeight = BaseRes.getResHeight(10250, 0);
        int resWidth = BaseRes.getResWidth(10250, 0);
        // Up page on the left, input centered, down page on the right, all 5 pixels above the bar
        // bottom.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                CommandRegistry.register(btnNames[i], resWidth, resHeight);
                CommandBar.addCommand(listNameCom, btnNames[i], barRect[0] + 5, barRect[1] + barRect[3] - 5 - resHeight);
            } else if (i == 1) {
                CommandRegistry.register(btnNames[i], DialogScreen.getTileWidthSum(), DialogScreen.getReturnHeight());
                // Centering example: bar width 400 and input width 100 give an offset of 150.
                int inputX = barRect[0] + (barRect[2] - DialogScreen.getTileWidthSum()) / 2;
                CommandBar.addCommand(listNameCom, btnNames[i], inputX, barRect[1] + barRect[3] - 5 - resHeight);
            } else if (i == 2) {
                CommandRegistry.register(btnNames[i], resWidth, resHeight);
                CommandBar.addCommand(listNameCom, btnNames[i], barRect[0] + barRect[2] - 5 - resWidth, barRect[1] + barRect[3] - 5 - resHeight);
            }
        }
        short[] listRect = new short[4];
        listRect[0] = (short) (barRect[0] + 3);
        listRect[1] = (short) (barRect[1] + 5);
        listRect[2] = (short) (barRect[2] - 6);
        // List height leaves room for the button row plus 10 pixels of margin.
        listRect[3] = (short) (barRect[3] - 10 - resHeight);
        activityListRect = listRect;
        ScrollListManager.addList(listName, activityListRect);
    }

    /** 底部 与 按钮 布局 */
    public static void initInfoLayout() {
        // Runs first so barRect is set before the rest of the layout.
        initBarRect();
        // A bottom strip 60 pixels high across the full panel width.
        bottomRect4 = new short[]{packetRect[0], (short) (packetRect[1] + packetRect[3] - 60), packetRect[2], 60};
        int itemWidth = TipPanel.getItemWidth(53);
        int itemHeight = TipPanel.getItemHeight(53);
        int btnX = bottomRect4[0] + 245;
        // Buttons sit 40 pixels plus their own height above the bottom strip.
        int btnY = bottomRect4[1] + (-itemHeight - 40);
        // The fifth element keeps the resource argument the size came from.
        packetCancelBtnRect = new short[]{(short) btnX, (short) btnY, (short) itemWidth, (short) itemHeight, 53};
        packetCloseBtnRect = new short[]{(short) (packetRect[0] + packetRect[2] - itemWidth - 10), (short) btnY, (short) itemWidth,
            (short) itemHeight, 53};
        TacticBookPanel.clearSelectedRect();
        clearRecordCache();
    }

    public static void setActiveClose(byte state, int index) {
        isActivecClose[index] = state;
    }

    /**
     * 加载数据, 按 活动类型 读取
     */
    public static void cacheRecordData(String taskClass, String content, int index, long startTime, long endTime) {
        // Each branch must read fields in exactly the order the content stream was written; one
        // extra or missing read shifts every later field.
        int indexCateytype = indexOfTaskClass(taskClass);
        // Only one branch runs per call, so this shared counter always starts at 0 for the
        // gain-item loops of type 1 or 2.
        int k = 0;
        // Types 0 to 2 take start and end from the stream and ignore the startTime and endTime
        // arguments; types 3 to 8 use the arguments.
        if (indexCateytype == 0) {
            startTimes[index] = BaseIO.readLong(content);
            endTimes[index] = BaseIO.readLong(content);
            int count = BaseIO.readInt(content);
            conditionIds[index] = new int[count];
            for (int j = 0; j < count; j++) {
                conditionIds[index][j] = BaseIO.readInt(content);
            }
            int groupCount = BaseIO.readInt(content);
            rewardIds[index] = new int[groupCount][];
            rewardCounts[index] = new long[groupCount][];
            for (int j = 0; j < groupCount; j++) {
                int itemCount = BaseIO.readInt(content);
                rewardIds[index][j] = new int[itemCount];
                rewardCounts[index][j] = new long[itemCount];
                for (int l = 0; l < itemCount; l++) {
                    int itemId = BaseIO.readInt(content);
                    long itemNum = BaseIO.readLong(content);
                    rewardIds[index][j][l] = itemId;
                    rewardCounts[index][j][l] = itemNum;
                }
            }
            progressCounts[index] = BaseIO.readShort(content);
            progressLimits[index] = BaseIO.readShort(content);
            progressStates[index] = BaseIO.readShort(content);
            activityFlags[index] = BaseIO.readInt(content);
            // Runs only for type 0, after all of its fields have been read.
            InitIndex();
        } else if (indexCateytype == 1) {
            startTimes[index] = BaseIO.readLong(content);
            endTimes[index] = BaseIO.readLong(content);
            targetIds[index] = BaseIO.readInt(content);
            targetValues[index] = BaseIO.readLong(content);
            int count = BaseIO.readInt(content);
            costItemIds[index] = new int[count];
            costItemCounts[index] = new long[count];
            for (int j = 0; j < count; j++) {
                costItemIds[index][j] = BaseIO.readInt(content);
                costItemCounts[index][j] = BaseIO.readLong(content);
            }
            int count1 = BaseIO.readInt(content);
            gainItemIds[index] = new int[count1];
            gainItemCounts[index] = new long[count1];
            for (; k < count1; k++) {
                gainItemIds[index][k] = BaseIO.readInt(content);
                gainItemCounts[index][k] = BaseIO.readLong(content);
            }
            exchangeIds[index] = BaseIO.readInt(content);
            exchangeValues[index] = BaseIO.readLong(content);
        } else if (indexCateytype == 2) {
            // Same layout as type 1 with one leading activity id.
            activityIds[index] = BaseIO.readInt(content);
            startTimes[index] = BaseIO.readLong(content);
            endTimes[index] = BaseIO.readLong(content);
            targetIds[index] = BaseIO.readInt(content);
            targetValues[index] = BaseIO.readLong(content);
            int count = BaseIO.readInt(content);
            costItemIds[index] = new int[count];
            costItemCounts[index] = new long[count];
            for (int j = 0; j < count; j++) {
                costItemIds[index][j] = BaseIO.readInt(content);
                costItemCounts[index][j] = BaseIO.readLong(content);
            }
            int count1 = BaseIO.readInt(content);
            gainItemIds[index] = new int[count1];
            gainItemCounts[index] = new long[count1];
            for (; k < count1; k++) {
                gainItemIds[index][k] = BaseIO.readInt(content);
                gainItemCounts[index][k] = BaseIO.readLong(content);
            }
            exchangeIds[index] = BaseIO.readInt(content);
            exchangeValues[index] = BaseIO.readLong(content);
        } else if (indexCateytype == 3) {
            startTimes[index] = startTime;
            endTimes[index] = endTime;
            loginActivityIds[index] = BaseIO.readInt(content);
            // A byte count allows at most 127 days; a negative one throws while allocating.
            byte dayCount = BaseIO.readByte(content);
            dayItemIds[index] = new int[dayCount][][];
            dayItemCounts[index] = new int[dayCount][][];
            dayNumbers[index] = new int[dayCount];
            dayRewardNames[index] = new String[dayCount][];
            dayStates[index] = new byte[dayCount];
            dayFlags[index] = new byte[dayCount];
            for (int i = 0; i < dayCount; i++) {
                int day = BaseIO.readInt(content);
                dayNumbers[index][i] = day;
                byte rewardCount = BaseIO.readByte(content);
                dayRewardNames[index][i] = new String[rewardCount];
                dayItemIds[index][i] = new int[rewardCount][];
                dayItemCounts[index][i] = new int[rewardCount][];
                for (int j = 0; j < rewardCount; j++) {
                    String rewardName = BaseIO.readUTF(content);
                    byte itemCount = BaseIO.readByte(content);
                    dayRewardNames[index][i][j] = rewardName;
                    dayItemIds[index][i][j] = new int[itemCount];
                    dayItemCounts[index][i][j] = new int[itemCount];
                    for (int l = 0; l < itemCount; l++) {
                        // Login rewards take the short id as read, with no offset, unlike shop
                        // goods.
                        short itemId = BaseIO.readShort(content);
                        int itemNum = BaseIO.readInt(content);
                        dayItemIds[index][i][j][l] = itemId;
                        dayItemCounts[index][i][j][l] = itemNum;
                    }
                }
                // State and flag for a day come after all of that day's rewards.
                dayStates[index][i] = BaseIO.readByte(content);
                dayFlags[index][i] = BaseIO.readByte(content);
            }
        } else if (indexCateytype == 4) {
            startTimes[index] = startTime;
            endTimes[index] = endTime;
            loadRecordFastData(content);
        } else if (indexCateytype == 5) {
            startTimes[index] = startTime;
            endTimes[index] = endTime;
            // A negative count throws NegativeArraySizeException before any goods entry is read.
            short goodsCount = BaseIO.readShort(content);
            goodsIds[index] = new int[goodsCount];
            goodsItemNames[index] = new String[goodsCount][];
            goodsItemIcons[index] = new int[goodsCount][];
            goodsItemCounts[index] = new int[goodsCount][];
            goodsStartTimes[index] = new long[goodsCount];
            goodsEndTimes[index] = new long[goodsCount];
            goodsDiscounts[index] = new int[goodsCount];
            goodsCurrencyTypes[index] = new int[goodsCount];
            goodsPrices[index] = new int[goodsCount];
            goodsVipLevels[index] = new int[goodsCount];
            goodsTags[index] = new int[goodsCount];
            goodsBoughtCounts[index] = new int[goodsCount];
            goodsBuyLimits[index] = new int[goodsCount];
            goodsStates[index] = new int[goodsCount];
            goodsItemIds[index] = new short[goodsCount][];
            goodsTypes[index] = new short[goodsCount];
            goodsSubTypes[index] = new short[goodsCount];
            goodsNames[index] = new String[goodsCount];
            for (int i = 0; i < goodsCount; i++) {
                goodsIds[index][i] = BaseIO.readInt(content);
                goodsTypes[index][i] = BaseIO.readByte(content);
                goodsSubTypes[index][i] = BaseIO.readByte(content);
                goodsCurrencyTypes[index][i] = BaseIO.readByte(content);
                // Price, discount, VIP level, tag, limit and bought count are single bytes widened
                // to int, so each lies in -128..127.
                goodsPrices[index][i] = BaseIO.readByte(content);
                goodsDiscounts[index][i] = BaseIO.readByte(content);
                goodsVipLevels[index][i] = BaseIO.readByte(content);
                goodsTags[index][i] = BaseIO.readByte(content);
                goodsNames[index][i] = BaseIO.readUTF(content);
                goodsBuyLimits[index][i] = BaseIO.readByte(content);
                goodsBoughtCounts[index][i] = BaseIO.readByte(content);
                goodsStartTimes[index][i] = BaseIO.readLong(content);
                goodsEndTimes[index][i] = BaseIO.readLong(content);
                byte itemCount = BaseIO.readByte(content);
                goodsItemIds[index][i] = new short[itemCount];
                goodsItemCounts[index][i] = new int[itemCount];
                goodsItemNames[index][i] = new String[itemCount];
                goodsItemIcons[index][i] = new int[itemCount];
                for (int j = 0; j < itemCount; j++) {
                    // 物品 id 以 1000 为偏移
                    short itemId = (short) (BaseMath.abs(BaseIO.readShort(content)) - 1000);
                    goodsItemIds[index][i][j] = itemId;
                    goodsItemCounts[index][i][j] = BaseIO.readInt(content);
                    goodsItemNames[index][i][j] = ItemData.getName(itemId);
                    goodsItemIcons[index][i][j] = ItemData.getIconId(itemId);
                }
                // 3: 已结束, 2: 未开始, 1: 可购买, 0: 已买完
                long curTime = PageMain.getCurTime();
                // End time is checked first, so an expired entry reports 3 even if sold out; start
                // is checked before stock. Example: inside the window with 2 bought and limit 2
                // gives 0, with 1 bought gives 1.
                int state = curTime > goodsEndTimes[index][i] ? 3
                        : curTime < goodsStartTimes[index][i] ? 2 : goodsBoughtCounts[index][i] < goodsBuyLimits[index][i] ? 1 : 0;
                goodsStates[index][i] = state;
            }
        } else if (indexCateytype == 6) {
            startTimes[index] = startTime;
            endTimes[index] = endTime;
            loadRecordDate(content, index);
        } else if (indexCateytype == 7) {
            startTimes[index] = startTime;
            endTimes[index] = endTime;
            LoadRecode.loadRecordRankData(content, index);
        } else if (indexCateytype == 8) {
            startTimes[index] = startTime;
            endTimes[index] = endTime;
            JspMaxDataStr(content);
        }
        // The type is stored after reading, even when indexOfTaskClass returns a value no branch
        // handles; in that case nothing is read.
        activityTypes[index] = (byte) indexCateytype;
    }

    public static void setActivityTitle(String title, int index) {
        activityTitles[index] = title;
    }
}
