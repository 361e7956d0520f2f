package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.extAPI.ExtAPI;
import valneRen.SessionInfo;
import valneRen.data.TextRes;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;

// Activity panel: draws the activity list and the selected task's details with an optional
// activation-code input, and lays out the panel and its exchange list.
public class AccumulateRechargePanel {

    public static boolean panelVisible = false;
    public static int activityId;
    public static String[] labels;
    public static String[] actionLabels;
    public static String[] entryGuides;
    public static int itemsPerPage;
    /**
     * Pages are 1-based, and row indexes use currentPage - 1.
     */
    public static int currentPage = 1;
    public static int listColumnCount;
    public static int listPageCount;
    public static int selectedRow;
    public static byte[][] itemImageData;
    public static short[] bgRect;
    public static short[] panelRect;
    public static short[] barBounds;
    public static short[] arrowRect;
    public static byte dayMode;
    public static final byte KIND_ONE = 1;
    public static final byte KIND_TWO = 2;
    public static final byte KIND_FOUR = 4;
    public static final byte KIND_FIVE = 5;
    public static final byte KIND_SEVEN = 7;
    public static final byte KIND_NINE = 9;
    public static final byte KIND_TEN = 10;
    public static final byte KIND_ELEVEN = 11;
    public static final byte KIND_FIFTEEN = 15;
    public static final byte KIND_NINETEEN = 19;
    public static final byte KIND_TWENTY_ONE = 21;
    public static final byte MARGIN_LARGE = 22;
    public static final byte TYPE_DAILY_CHARGE = 23;
    public static final byte TYPE_PENDING = 8;
    public static int[] columnXs;
    public static String[][] awardInfos;
    public static int currentIndex;
    public static int groupIndex;
    public static int ROW_LIMIT_18 = 18;
    public static String activityListKey = "activitylist";
    public static String activityListComKey = "activitylistCom";
    public static short[] activityListRect;
    public static int itemHeight;
    public static int[] dayPrices;
    public static short[][][] buttonRects;
    public static short[] claimButtonRect;
    public static short[] exchangeBounds;
    public static String[] continueNames;
    public static String[][] awardExtras;
    public static String[] entryButtonTexts;
    public static String[] entryRewards;
    public static String[] entryLinks;
    public static boolean[] itemAvailable;
    public static byte[][] infoImageData;
    public static byte[][] awardStates;
    public static long[] equipCodes;
    public static String activityInfo;
    public static int frameTick;
    public static short anchorX;
    public static int blinkTick;
    public static short[] equipSlotMasks;
    public static byte[] activationRequired;
    public static String commandListKey = "commandlistrecive";
    public static short[] returnButtonBounds;
    public static String infoPanelDetailKey = "infopaneldetail";
    public static short[] infoBounds;
    public static String activationCode = "";
    public static int[] panelBounds;
    public static short[] buttonRect;
    public static short[] bottomRect;
    public static byte[] entryFlags;
    public static short[] contentRect;
    public static short[] exchangeRect;
    public static short[] arrowRects;
    public static short[] footerRect;
    public static short accumulateCount;
    public static short[] closeButtonRect;
    public static int[][] chestSlots;
    public static int[] awardIds;
    public static int[][] dayTierCounts;
    public static short[][] entryRewardTypes;
    public static int[][] equipmentRects;
    public static int[] continueCounts;
    public static short[] boxRect;
    public static int[] awardTypes;
    public static short[] cancelButtonRect;
    public static int listScrollHeight = 0;

    /**
     * Rebuilds itemAvailable with one flag per tier of the current entry. A null tier array gives
     * an empty array. entryRewardTypes[currentIndex] needs at least as many entries as there are
     * tiers.
     */
    public static void refreshAvailability() {
        int itemCount = 0;
        if (dayTierCounts[currentIndex] != null) {
            itemCount = dayTierCounts[currentIndex].length;
        }
        itemAvailable = new boolean[itemCount];
        for (int i = 0; i < itemCount; i++) {
            itemAvailable[i] = false;
            loadEquipData(i);
            int equipCount = equipCodes == null ? 0 : equipCodes.length;
            // An entry is available only when its required count fits within the equipment codes
            // that loadEquipData(i) just filled. A null equipCodes counts as zero, so any
            // requirement above zero fails.
            if (entryRewardTypes[currentIndex][i] <= equipCount) {
                itemAvailable[i] = true;
            }
        }
    }

    public static void drawTaskInfo() {
        int fontHeight = DialogScreen.fontHeight;

        // Draw the task image preview
        boolean hasTaskImage = false;
        if (infoImageData != null && infoImageData[currentIndex] != null) {
            BasePaint.drawImage(entryLinks[currentIndex], panelRect[0] + 10,
                    panelRect[1] + (infoBounds[1] - panelRect[1] - 100) / 2, 0, 0);
            hasTaskImage = true;
        }
        // Until the task image is cached, it is fetched from entryLinks, which needs at least
        // three comma-separated parts: folder, file and type. The placeholder is drawn this frame
        // even when the load succeeds, and the cached image shows from the next frame.
        if (!hasTaskImage) {
            byte[] imgData = null;
            if (entryLinks[currentIndex] != null && !entryLinks[currentIndex].equals("")) {
                String[] linkParts = ExtAPI.split(entryLinks[currentIndex], ",");
                if (linkParts != null && linkParts.length > 2) {
                    String imgPath = SessionInfo.resolvePath(linkParts[0] + "/");
                    imgData = BaseRes.getData(imgPath, linkParts[1], linkParts[2], false);
                }
            }
            if (imgData != null) {
                // This store needs infoImageData to be allocated, with one slot per entry.
                infoImageData[currentIndex] = imgData;
                BasePaint.createImage(entryLinks[currentIndex], infoImageData[currentIndex]);
            }
            BaseRes.drawPng(2126, panelRect[0] + 10, panelRect[1] + 5, 0);
        }

        // Task title
        if ((BaseExt.getCurPatForm() == 3) || (BaseExt.getCurPatForm() == 3)) {
            BasePaint.setFont(-1, 12);
        } else {
            BasePaint.setFont(-1, 18);
        }
        // The title starts 175 px right of the panel edge to clear the image column, and may wrap
        // over up to three font lines.
        int taskNameX = panelRect[0] + 10 + 165;
        int taskNameY = panelRect[1];
        int taskNameWidth = (panelRect[0] + panelRect[2]) - taskNameX;
        int taskNameHeight = BasePaint.getFontHeight() * 3;
        BasePaint.setColor(15658496);
        String taskNameStr = awardInfos[groupIndex][selectedRow];
        BasePaint.drawStringRect(taskNameStr, taskNameX, taskNameY, taskNameX, taskNameY, taskNameWidth, taskNameHeight);
        BasePaint.drawString("(" + entryButtonTexts[currentIndex] + ")",
                taskNameX, taskNameY + BasePaint.getFontHeight() * 2 + 10, 0);


        if (closeButtonRect != null) {
            BaseRes.drawPng(12607, closeButtonRect[0], closeButtonRect[1], 0);
        }


        // Draw the record button.
        if (arrowRects != null) {
            int btnX = arrowRects[0];
            int btnY = arrowRects[1];
            int btnW = arrowRects[2];
            int btnH = arrowRects[3];
            HdRenderer.drawFrame(12, btnX, btnY, btnW, btnH);
            BasePaint.setColor(16777215);
            String recordLabel = "奖励记录";
            int stringWidth = BasePaint.getStringWidth(recordLabel);
            BasePaint.drawString(recordLabel, btnX + (btnW - stringWidth) / 2, btnY + (btnH - fontHeight) / 2, 0);
        }

        /* ---- Draw task details inside the scrolling info list ---- */
        BasePaint.setColor(15794175);
        BasePaint.resetDefaultFont();

        int listX = panelRect[0] + 10;
        int listY = infoBounds[1];
        int listW = panelRect[2] - 20;
        int listH = (panelRect[1] + panelRect[3]) - listY;
        TipPanel.drawFrameStrip(listX, listY, 10, listW, false);
        HdRenderer.drawFrame(2, listX - 5, listY + 5, panelRect[2] - 10, listH - 5);

        int textW = listW - 15;
        // The scroll bar sits 25 px inside the panel's right edge, level with the detail frame.
        ChooseEquipHost.ChooseEquipText.drawScrollBar(infoPanelDetailKey, panelRect[0] + panelRect[2] - 15 - 10,
                listY + 5, listH - 5);

        // Headings and bodies alternate, so textColors, textSizes and isLinks must keep the same
        // length of 8 and the same order. The two empty strings form an empty heading/body pair.
        String[] taskDetailTexts = {
                "【" + TextRes.getText(1912, "di_标题任务描述", null) + "】\n",
                actionLabels[currentIndex],
                "【" + TextRes.getText(1914, "di_标题任务指引", null) + "】\n",
                entryGuides[currentIndex],
                "",
                "",
                "【" + TextRes.getText(1915, "di_标题任务奖励", null) + "】\n",
                entryRewards[currentIndex]};
        int[] textColors = {3264768, 0xffffff, 3264768, 0xffffff, 3264768, 0xffffff, 3264768, 0xffffff};
        int[] textSizes;
        if ((BaseExt.getCurPatForm() == 3) || (BaseExt.getCurPatForm() == 3)) {
            textSizes = new int[]{12, 12, 12, 12, 12, 12, 12, 12};
        } else {
            textSizes = new int[]{18, 18, 18, 18, 18, 18, 18, 18};
        }
        boolean[] isLinks = {false, false, false, false, false, false, false, false};
        int anchorX = listX;
        int anchorY = listY + 5;
        // Only the text start moves with the scroll offset (state slot 5). The anchor stays at the
        // list top, so drawing stays inside the list area.
        int scrolledY = anchorY - ChooseEquipHost.ChooseEquipText.getScrollState(infoPanelDetailKey)[5];

        HdRenderer.drawRichText(taskDetailTexts, textColors, textSizes, isLinks, listX, scrolledY, anchorX, anchorY,
                textW, (panelRect[1] + panelRect[3]) - (listY + 5) - 10);
        // draw activation code input box
        if (activationRequired[currentIndex] == 1) {
            BasePaint.setColor(14505318);
            BasePaint.drawString(TextRes.getText(2734, "di_请输入激活码", null),
                    ChooseEquipHost.CommandListHost.getCommandX(commandListKey, "acitvityMa"),
                    ChooseEquipHost.CommandListHost.getCommandY(commandListKey, "acitvityMa") - DialogScreen.fontHeight - 2, 0);
            HdRenderer.drawInputBox(2, ChooseEquipHost.CommandListHost.getCommandX(commandListKey, "acitvityMa"),
                    ChooseEquipHost.CommandListHost.getCommandY(commandListKey, "acitvityMa"),
                    (panelRect[2] - 164 - 25 - HdRenderer.buttonWidth(15)));
            // The cursor sits after the full measured code width, starting at the same x + 5 inset
            // as the text.
            int inputCursorOffset = BasePaint.getStringWidth("" + activationCode);
            int codeFontHeight = DialogScreen.fontHeight;
            int codeInputX = ChooseEquipHost.CommandListHost.getCommandX(commandListKey, "acitvityMa");
            int codeInputY = ChooseEquipHost.CommandListHost.getCommandY(commandListKey, "acitvityMa");
            // This must stay the same as the input box width passed to drawInputBox above, or the
            // clipped text will not fit the box.
            int codeInputW = (panelRect[2] - 164 - 25 - HdRenderer.buttonWidth(15));
            int codeInputH = HdRenderer.inputBoxHeight(2);
            BasePaint.setColor(0xffffff);
            TipPanel.drawClippedString(activationCode, codeInputX + 5, codeInputY + (codeInputH - codeFontHeight) / 2, codeInputW - 10, 0xffffff);
            // blinkTick cycles from 0 to 49. The cursor is drawn while the tick is 1 to 25, so it
            // shows for about half of each 50-frame cycle.
            blinkTick = blinkTick + 1;
            if (blinkTick >= 50) {
                blinkTick = 0;
            } else if (blinkTick <= 25) {
                BasePaint.drawString("|", codeInputX + 5 + inputCursorOffset,
                        codeInputY + (codeInputH - codeFontHeight) / 2, 0);
            }
        }
        ChooseEquipHost.CommandListHost.draw(commandListKey);
        // entryFlags may be shorter than the entry list, so this bounds check keeps the recharge
        // button hidden for entries without a flag.
        if (entryFlags != null && currentIndex < entryFlags.length) {
            if (entryFlags[currentIndex] == 1) {
                ChooseEquipHost.CommandListHost.drawCommand("ActivityModule_ReturnBtn", "activitmodule_rechargebtn");
            }
        }

        // The animated marker is drawn only for indexes below activityId. It is centred on the
        // "lingqu" button, nudged 3 px left and 6 px up.
        if (currentIndex < activityId) {
            String[] retrieveButtonKeys = {"lingqu"};
            BaseRes.newSprite("lingquTeskAward", 1114, 0, 0);
            int lingquSpriteX = ChooseEquipHost.CommandListHost.getCommandX(commandListKey, retrieveButtonKeys[0])
                    + ChooseEquipHost.ButtonRes.getWidth(retrieveButtonKeys[0]) / 2 - 3;
            int lingquSpriteY = ChooseEquipHost.CommandListHost.getCommandY(commandListKey, retrieveButtonKeys[0])
                    + ChooseEquipHost.ButtonRes.getHeight(retrieveButtonKeys[0]) / 2 - 6;
            BaseRes.moveSprite("lingquTeskAward", lingquSpriteX, lingquSpriteY);
            BaseRes.playSprite("lingquTeskAward", 0, -1);
            BaseRes.runSprite("lingquTeskAward");
            BaseRes.drawSprite("lingquTeskAward", 0);
        }
    }


    public static void initExchangeList() {
        // Availability is refreshed first, so itemAvailable matches the tier count used to build
        // the list below.
        refreshAvailability();

        int titleHeight = BaseRes.getResHeight(12905, 0);
        int listContentX = panelRect[0] + 5;
        int listContentY = panelRect[1] + titleHeight + 3;
        int listContentW = panelRect[2] - 10;
        int listContentH = panelRect[3] - titleHeight - 6;
        // Each exchange row is four lines of font height plus 2. For example, a font height of 20
        // gives 88 px.
        listScrollHeight =  (BasePaint.getFontHeight() + 2) * 4;

        int rectX = panelRect[0];
        int rectY = panelRect[1];
        int rectW = panelRect[2];
        int confirmW = TipPanel.getItemWidth(8);
        int confirmH = TipPanel.getItemHeight(8);
        panelBounds = new int[]{rectX, rectY, rectW, titleHeight};
        // The confirm button sits 80 px left of the panel's right edge and 45 px above the bottom
        // of the title strip.
        exchangeRect = new short[]{(short) ((rectX + rectW) - 80), (short) ((rectY + titleHeight) - 45),
                (short) confirmW, (short) confirmH};
        exchangeBounds = new short[]{(short) listContentX, (short) listContentY, (short) listContentW, (short) listContentH};

        // The list is reset before rows are added, so calling this again does not duplicate rows.
        TextHost.ItemList.reset("equipmentExchageItemList");
        TextHost.ItemList.setBounds("equipmentExchageItemList", exchangeBounds);
        int taskItemTotal = 0;
        if (dayTierCounts[currentIndex] != null) {
            taskItemTotal = dayTierCounts[currentIndex].length;
        }
        // Only the outer array is sized here, to one slot per tier. Each slot starts null.
        equipmentRects = new int[taskItemTotal][];
        for (int i = 0; i < taskItemTotal; i++) {
            TextHost.ItemList.addItem("equipmentExchageItemList", listScrollHeight);
        }
    }

    public static void drawActivityList() {
        short listX = activityListRect[0];
        short listY = activityListRect[1];
        short listW = activityListRect[2];
        short listH = activityListRect[3];

        int viewItemCount = ChooseEquipHost.ListView.getItemCount(activityListKey);
        if (viewItemCount <= 0) {
            TipPanel.drawPanelBackground(5, listX, listY, listW, listH);
            String emptyText = null;
            // A null awardInfos means no data has arrived yet, so the request message is shown. A
            // non-null but empty list shows the empty-list text.
            if (awardInfos == null) {
                emptyText = TextRes.getText(53, "di_联网数据请求", null);
            } else {
                emptyText = TextRes.getText(5, "di_列表为空", null);
            }
            HdRenderer.drawText(emptyText, listX + 5,
                    listY + 10, 8321219, 0, 0);
        } else {
            int scrollY = ChooseEquipHost.ListView.getScrollState(activityListKey)[4];

            int[] prevClip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, listW, listH);
            if ((BaseExt.getCurPatForm() == 3) || (BaseExt.getCurPatForm() == 3)) {
                BasePaint.setFont(-1, 12);
            } else {
                BasePaint.setFont(-1, 16);
            }

            for (int j = 0; j < ChooseEquipHost.ListView.getItemCount(activityListKey); j++) {
                int itemY = ChooseEquipHost.ListView.getItemY(activityListKey, j);
                ChooseEquipHost.ListView.getSelectedIndex(activityListKey);
                boolean isFocused = ((ChooseEquipHost.ListView.getSelectedIndex(activityListKey)) == j);

                boolean isClaimed = false;
                // Rows map to a global index across pages, and indexes at or past activityId fold
                // into group 1 of awardInfos and awardExtras. For example, with 6 items per page
                // on page 2, row 1 gives 7, and with activityId 5 that becomes index 2 of group 1.
                int dayIndex = (int) ((currentPage - 1) * itemsPerPage + j);
                if (dayIndex >= activityId) {
                    dayIndex -= activityId;
                    isClaimed = true;
                }

                int taskImgW = BaseRes.getResWidth(84, 0);
                int taskImgH = BaseRes.getResHeight(84, 0);
                itemY = listY + itemY - scrollY;
                HdRenderer.drawFrame(2, listX, itemY, listW, itemHeight);

                int renderImgW = 0;
                int renderImgH = 0;
                // Images are cached per row position j, not per dayIndex. Until a row's bytes
                // load, placeholder 2126 is drawn, and its size sets the label column.
                if (itemImageData[j] == null) {
                    byte[] taskImageBytes = null;
                    if ((awardExtras[isClaimed ? 1 : 0] != null)
                            && !awardExtras[isClaimed ? 1 : 0][dayIndex].equals("")) {
                        String pathInfo = awardExtras[isClaimed ? 1 : 0][dayIndex];
                        String[] infoParts = ExtAPI.split(pathInfo, ",");
                        if ((infoParts != null) && (infoParts.length > 2)) {
                            String pathName = SessionInfo.resolvePath(infoParts[0] + "/");
                            String fileName = infoParts[1];
                            taskImageBytes = BaseRes.getData(pathName, fileName, infoParts[2], false);
                        }
                    }
                    if (taskImageBytes != null) {
                        itemImageData[j] = taskImageBytes;
                        BasePaint.createImage(awardExtras[isClaimed ? 1 : 0][dayIndex], itemImageData[j]);
                    }
                    renderImgW = BaseRes.getResWidth(2126, 0);
                    renderImgH = BaseRes.getResHeight(2126, 0);
                    BaseRes.drawPng(2126, listX + 5, itemY + (itemHeight - renderImgH) / 2, 0);
                } else {
                    renderImgW = BasePaint.getImageWidth(awardExtras[isClaimed ? 1 : 0][dayIndex]);
                    renderImgH = BasePaint.getImageHeight(awardExtras[isClaimed ? 1 : 0][dayIndex]);
                    BasePaint.drawImage(awardExtras[isClaimed ? 1 : 0][dayIndex], listX + 5, itemY + (itemHeight - renderImgH) / 2, 0, 0);
                }

                String label = awardInfos[isClaimed ? 1 : 0][dayIndex];
                // This is a measuring pass drawn far offscreen at y 100. The returned value minus
                // that start y is used as the label height, so the visible draw below can centre
                // the label vertically.
                int textWidth = HdRenderer.drawTextInRect(label, -2000, 100, -2000, 100,
                        (listW - 20 - renderImgW), itemHeight, 16744272, 0);
                int textHeight = textWidth - 100;
                int labelOffset = (itemHeight - textHeight) / 2;
                // If the label is taller than the row, it starts at the row top instead of rising
                // above it.
                if (labelOffset < 0) {
                    labelOffset = 0;
                }
                label = awardInfos[isClaimed ? 1 : 0][dayIndex];
                int labelX = listX + 10 + renderImgW;
                int labelY = itemY + labelOffset;
                HdRenderer.drawTextInRect(label, labelX, labelY, labelX, labelY, (listW - 20 - renderImgW), itemHeight,
                        0xffffff, 0);

                // The status badge marks group 0 rows only.
                if (!isClaimed) {
                    int statusImageId = 1992;
                    int statusW = BaseRes.getResWidth(statusImageId, 0);
                    int statusX = listX + listW - statusW - 5;
                    int statusY = itemY + 4;
                    BaseRes.drawPng(statusImageId, statusX, statusY, 0);
                }

                if (isFocused) {
                    HdRenderer.drawFrame(3, listX - 2, itemY - 2, listW + 4, itemHeight + 4);
                }
                BasePaint.setClip(prevClip[0], prevClip[1], prevClip[2], prevClip[3]);
            }

            BasePaint.resetDefaultFont();
            BasePaint.setColor(0xffffff);
        }

        ChooseEquipHost.CommandListHost.draw(activityListComKey);
        int prevW = BaseRes.getResWidth(10250, 0);
        int prevH = BaseRes.getResHeight(10250, 0);
        int prevImageId;
        String cmdName = ChooseEquipHost.CommandListHost.getFocusGroup();
        String cmdGroup = activityListComKey;
        // The left arrow is highlighted when this command group has focus at index 0. The right
        // arrow uses index 2.
        if ((cmdName != null) && cmdName.equals(cmdGroup) && (ChooseEquipHost.CommandListHost.getFocusIndex() == 0)) {
            prevImageId = 10251;
        } else {
            prevImageId = 10250;
        }
        BaseRes.drawPng(prevImageId, barBounds[0] + 5, barBounds[1] + barBounds[3] - 5 - prevH, 2);

        int nextImageId;
        if ((cmdName != null) && cmdName.equals(cmdGroup) && (ChooseEquipHost.CommandListHost.getFocusIndex() == 2)) {
            nextImageId = 10251;
        } else {
            nextImageId = 10250;
        }
        BaseRes.drawPng(nextImageId, (barBounds[0] + barBounds[2]) - 5 - prevW, (barBounds[1] + barBounds[3]) - 5 - prevH, 0);
        // The page spinner is centred in the bar, showing the 1-based currentPage out of
        // listPageCount.
        DialogScreen.drawCountSpinner(barBounds[0] + barBounds[2] / 2, (barBounds[1] + barBounds[3]) - 5 - prevH,
                currentPage, listPageCount);
    }

    public static void initPanelLayout() {
        bgRect = DialogScreen.computeLayout();
        // The left bar is 160 px wide and inset 25 px. Its height leaves 15 px, a button height
        // and 10 px free at the bottom for the command buttons.
        barBounds = new short[]{(short) (bgRect[0] + 25), (short) (bgRect[1] + DialogScreen.titleTextY),
                160, (short) ((bgRect[3] - DialogScreen.titleTextY)
                - (15 + HdRenderer.buttonHeight(17) + 10))};
        // The detail panel starts 3 px right of the bar and fills the rest of the width inside the
        // 25 px margins. For example, a background 800 px wide gives 800 - 53 - 160 = 587.
        panelRect = new short[]{(short) (barBounds[0] + barBounds[2] + 3), (short) barBounds[1],
                (short) ((bgRect[2] - 50 - 3) - barBounds[2]), barBounds[3]};
        DialogScreen.flushPanel();
        // This runs after barBounds and panelRect are set.
        initActivityList();
        returnButtonBounds = new short[]{-1, (short) (HdRenderer.screenBounds[1] - 10),
                (short) (BaseRes.getResWidth(8000, 0) + 20),
                (short) (BaseRes.getResHeight(8000, 0) + 20)};
        ChooseEquipHost.CommandListHost.create("ActivityModule_ReturnBtn", true);
        // The group is cleared before commands are added, so repeated layout calls do not stack
        // buttons.
        ChooseEquipHost.CommandListHost.clear("ActivityModule_ReturnBtn");
        ChooseEquipHost.ButtonRes.register("activitmodule_returnbtn", 17, 2547, 2547);
        ChooseEquipHost.CommandListHost.addCommand("ActivityModule_ReturnBtn", "activitmodule_returnbtn", ((bgRect[0] + bgRect[2]) - 25) - HdRenderer.buttonWidth(17),
                (bgRect[1] + bgRect[3]) - 15 - HdRenderer.buttonHeight(17));
        ChooseEquipHost.ButtonRes.register("activitmodule_rechargebtn", 17, 2557, 2557);
        // The recharge button sits bottom left, but drawTaskInfo draws it only when the current
        // entry's flag is 1.
        ChooseEquipHost.CommandListHost.addCommand("ActivityModule_ReturnBtn", "activitmodule_rechargebtn", bgRect[0] + 25,
                (bgRect[1] + bgRect[3]) - 15 - HdRenderer.buttonHeight(17));
    }

}
