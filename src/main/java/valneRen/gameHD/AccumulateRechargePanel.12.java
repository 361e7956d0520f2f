package valneRen.gameHD;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import lists.ListView;
import panels.PanelLayout;
import records.RecordLoader;
import valneRen.PageMain;
import valneRen.data.ItemTable;
import valneRen.game.ColorTable;
import valneRen.game.UiDraw;

public class AccumulateRechargePanel {
    public static String[] recordTexts;
    public static int[][] itemAmounts;
    public static byte[] recordHighlights;
    public static int[][] itemStates;
    public static short[] recordPanelRect;
    public static String[][] itemNotes;
    public static String[] itemSubtitles;
    public static String[] itemSubtitles3;
    public static int[][] itemAmounts2;
    public static int[][] itemLimits2;
    public static long savedTime;
    public static long[] startTimes;
    public static int[][] itemFlags2;
    public static long[] durations;
    public static String[][] itemNotes2;
    public static String[][] itemDescriptions;
    public static short[][] rewardIcons;
    public static short[][] rewardCounts;
    public static int[] minLevels;
    public static int[] maxLevels;
    public static long lastUpdateTime;
    public static int requestType;
    public static String requestText;
    public static int currentIndex; // current config/type
    public static int[][][][] awardData;
    public static int[][][][] effectValues;
    public static int firstGroupSize;
    public static int[] progressValues;
    public static short[] bannerRect;
    public static int[][] tierThresholds;
    public static short[] recordBackRect;
    public static byte[][] tierClaimStates;
    public static byte[][] tierFlags;
    public static long[][] activityIds;
    public static String[][][] tierRewardNames;
    public static final byte KIND_TWO = 2;
    public static final byte KIND_FOUR = 4;
    public static int[][] exchangeIds;
    public static final byte KIND_FIVE = 5;
    public static int[] dayIds;
    public static short[] tabRect;
    public static short[][][] exchangeItemIds;
    public static int[] dayCounts;
    public static final byte KIND_SIX = 6;
    public static short[][] exchangeCategories;
    public static short[][] exchangeSubCategories;
    public static String[][][] exchangeItemNames;
    public static String[][] exchangeDescriptions;
    public static int[][][] exchangeItemIcons;
    public static final byte KIND_ELEVEN = 11;
    public static int[][][] exchangeItemQualities;
    public static short[] titleRect;
    public static long[][] exchangeStartTimes;
    public static String[] itemTitles;
    public static long[][] exchangeEndTimes;
    public static String[] itemTitles2;
    public static int[] exchangeFrameRect;
    public static int[][] exchangeKinds;
    public static String[] itemTitles3;
    public static final byte KIND_FIFTEEN = 15;
    public static short[] exchangeListRect;
    public static String[] tabNames;
    public static int[][] exchangeMinLevels;
    public static int[] dayPrices;
    public static short[] footerRect;
    public static int[][] exchangeButtonRects;
    public static int[][] exchangeMaxLevels;
    public static int[] itemFlags3;
    public static short[] exchangeRect;
    public static boolean[] exchangeRedDots;
    public static int[][] exchangeMinVips;
    public static String[] itemSubtitles2;
    public static short[] backButtonRect;
    public static int[][] exchangeMaxVips;
    public static String[] itemFooters;
    public static final byte KIND_NINETEEN = 19;
    public static int pressedExchangeIndex;
    public static int[][] exchangedCounts;
    public static String[] itemLabels3;
    public static final byte KIND_TWENTY = 20;
    public static String[] exchangeNames;
    public static int backButtonState;
    public static int[][] exchangeLimits;
    public static String[] itemLabels2;
    public static final byte KIND_TWENTY_ONE = 21;
    public static int[][] exchangeStates;
    public static int[] itemRarities;
    public static int[] recordTimes;
    public static int[][] itemIds2;
    public static boolean panelVisible = false;
    public static int listScrollHeight = 0;
    public static String ruleInfoPanelName = "ruleInfoPanelName";
    public static String ruleText = "";
    public static String cornucopiaRecordPanelName = "cornucopiaRecordPanelName";
    public static int itemRowHeight = 0;

    public static void loadItemData(String buf, int index) {
        String title = BaseIO.readUTF(buf);
        String title2 = BaseIO.readUTF(buf);
        String title3 = BaseIO.readUTF(buf);
        String footer = BaseIO.readUTF(buf);
        String subtitle = BaseIO.readUTF(buf);
        String label3 = BaseIO.readUTF(buf);
        String label2 = BaseIO.readUTF(buf);
        String subtitle3 = BaseIO.readUTF(buf);
        long startTime = BaseIO.readLong(buf);
        long duration = BaseIO.readLong(buf);
        BaseIO.readShort(buf);
        short rarity = BaseIO.readShort(buf);
        short maxLevel = BaseIO.readShort(buf);
        int iconCount = BaseIO.readInt(buf);
        rewardIcons[index] = new short[iconCount];
        rewardCounts[index] = new short[iconCount];
        for (int k = 0; k < iconCount; k++) {
            short icon = BaseIO.readShort(buf);
            short count = BaseIO.readShort(buf);
            rewardIcons[index][k] = icon;
            rewardCounts[index][k] = count;
        }
        int itemCount = BaseIO.readInt(buf);
        itemIds2[index] = new int[itemCount];
        itemAmounts[index] = new int[itemCount];
        itemStates[index] = new int[itemCount];
        itemNotes[index] = new String[itemCount];
        for (int k = 0; k < itemCount; k++) {
            int itemId = BaseIO.readInt(buf);
            int amount = BaseIO.readInt(buf);
            // ids in this range carry an extra state byte and note
            if (itemId <= -1000 && itemId >= -99999) {
                byte state = BaseIO.readByte(buf);
                String note = BaseIO.readUTF(buf);
                itemStates[index][k] = state;
                itemNotes[index][k] = note;
            } else {
                itemStates[index][k] = -1;
                itemNotes[index][k] = "";
            }
            BaseIO.readInt(buf);
            itemIds2[index][k] = itemId;
            itemAmounts[index][k] = amount;
        }
        int itemCount2 = BaseIO.readInt(buf);
        itemAmounts2[index] = new int[itemCount2];
        itemLimits2[index] = new int[itemCount2];
        itemFlags2[index] = new int[itemCount2];
        itemNotes2[index] = new String[itemCount2];
        for (int k = 0; k < itemCount2; k++) {
            int itemId = BaseIO.readInt(buf);
            int limit = BaseIO.readInt(buf);
            if (itemId <= -1000 && itemId >= -99999) {
                byte flag = BaseIO.readByte(buf);
                String note = BaseIO.readUTF(buf);
                itemFlags2[index][k] = flag;
                itemNotes2[index][k] = note;
            } else {
                itemFlags2[index][k] = -1;
                itemNotes2[index][k] = "";
            }
            BaseIO.readInt(buf);
            itemAmounts2[index][k] = itemId;
            itemLimits2[index][k] = limit;
        }
        short minLevel = BaseIO.readShort(buf);
        byte dayPrice = BaseIO.readByte(buf);
        byte flags = BaseIO.readByte(buf);
        String formulaString = BaseIO.readUTF(buf);
        int descCount = BaseIO.readInt(buf);
        itemDescriptions[index] = new String[descCount];
        for (int k = 0; k < descCount; k++) {
            String desc = BaseIO.readUTF(buf);
            itemDescriptions[index][k] = desc;
        }
        startTimes[index] = startTime;
        durations[index] = duration;
        itemTitles[index] = title;
        itemTitles2[index] = title2;
        itemTitles3[index] = title3;
        itemRarities[index] = rarity;
        itemFooters[index] = footer;
        itemSubtitles[index] = subtitle;
        itemLabels3[index] = label3;
        itemLabels2[index] = label2;
        itemSubtitles3[index] = subtitle3;
        minLevels[index] = minLevel;
        maxLevels[index] = maxLevel;
        dayPrices[index] = dayPrice;
        itemFlags3[index] = flags;
        itemSubtitles2[index] = formulaString;
    }

    public static void drawRecordList() {
        short[] panel = recordPanelRect;
        int x = panel[0] + 10;
        int y = panel[1] + 10;
        int width = panel[2] - 20;
        int height = panel[3] - 20;
        short[] backRect = recordBackRect;
        UiDraw.drawFrame(22, backRect[0], backRect[1], backRect[2], backRect[3]);
        short[] panel2 = recordPanelRect;
        UiDraw.drawFrame(31, panel2[0], panel2[1], panel2[2], panel2[3]);
        short[] layout = PanelLayout.getRect(cornucopiaRecordPanelName);
        short scroll = layout[5];
        int[] clip = BasePaint.getClip();
        int clipY = y - 5;
        int clipHeight = height + 10;
        BasePaint.setClip(x, clipY, width, clipHeight);
        BasePaint.setColor(ColorTable.textColors[1]);
        String[] texts = recordTexts;
        int count = texts == null ? 0 : texts.length;
        int lineY = y - scroll;
        for (int k = 0; k < count; k++) {
            String line = UiDraw.formatTime(recordTimes[k] * 1000L) + recordTexts[k] + "\n";
            BasePaint.setColor(ColorTable.textColors[1]);
            if (recordHighlights[k] == 1) {
                BasePaint.setColor(16776960);
            }
            lineY = BasePaint.drawStrRect(line, x, lineY, x, clipY, layout[2] - 20, clipHeight, 0)[1] - (BasePaint.getFontHeight() - 5);
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void setRequest(long activityId, String responseKind, int taskId, String text, String pageJson) {
        lastUpdateTime = BaseUtil.getCurTime();
        requestType = taskId;
        requestText = text;
        if (taskId != 0) {
            return;
        }
        applyPacket(responseKind, activityId, taskId, text, pageJson);
    }

    public static void drawExchangeList() {
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(exchangeFrameRect[0] + 3, exchangeFrameRect[1] + 3, exchangeFrameRect[2] - 6, exchangeFrameRect[3] - 5);
        BaseRes.drawPng(12905, exchangeFrameRect[0] + 3, exchangeFrameRect[1] + 3, 0);
        UiDraw.drawFrame(5, exchangeFrameRect[0] + 3, exchangeFrameRect[1] + 3, exchangeFrameRect[2] - 6, exchangeFrameRect[3] - 5);
        UiDraw.drawButton(8, backButtonRect[0], backButtonRect[1], 3671, backButtonState == 1 ? 2 : 0);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        BasePaint.setColor(16777215);
        UiDraw.drawFrame(5, exchangeListRect[0], exchangeListRect[1], exchangeListRect[2], exchangeListRect[3]);
        int itemCount = ListView.getItemCount("equipmentExchageItemList");
        int scrollY = ListView.getListState("equipmentExchageItemList")[4];
        short listX = exchangeListRect[0];
        short listY = exchangeListRect[1];
        short listWidth = exchangeListRect[2];
        short listHeight = exchangeListRect[3];
        int iconHeight = BaseRes.getResHeight(12325, 0);
        BasePaint.setClip(listX, listY, listWidth, listHeight);
        for (int k = 0; k < itemCount; k++) {
            int rowY = listY + ListView.getItemY("equipmentExchageItemList", k) - scrollY;
            int rowX = listX + 5;
            int rowWidth = listWidth - 10 - 5;
            UiDraw.drawFrame(5, rowX, rowY, rowWidth, itemRowHeight);
            int iconX = rowX + 5;
            int iconY = rowY + (itemRowHeight - iconHeight) / 2;
            short[][][] itemIds = exchangeItemIds;
            int page = currentIndex;
            if ((itemIds[page][k] == null ? 0 : itemIds[page][k].length) > 0) {
                int icon = exchangeItemIcons[page][k][0];
                int iconWidth = BaseRes.getResWidth(icon, 0);
                BaseRes.drawPng(icon, iconX, iconY, 0);
                int quality = exchangeItemQualities[currentIndex][k][0];
                if (quality < 0) {
                    quality = 0;
                }
                String[] qualityNames = ItemTable.qualityNames;
                if (quality >= qualityNames.length) {
                    quality = qualityNames.length - 1;
                }
                BasePaint.setColor((new int[]{14013395, 2342629, 2420745, 16776960})[quality]);
                int textX = iconX + iconWidth + 10;
                int textY = rowY + 2;
                BasePaint.drawString(exchangeItemNames[currentIndex][k][0] + "(" + ItemTable.getQualityName(exchangeItemQualities[currentIndex][k][0]) + ")", textX, textY, 0);
                String period = UiDraw.formatDate(exchangeStartTimes[currentIndex][k]) + "\u2014" + UiDraw.formatDate(exchangeEndTimes[currentIndex][k]);
                int periodY = textY + BasePaint.getFontHeight();
                BasePaint.setColor(16776960);
                BasePaint.drawString(period, textX, periodY, 0);
                BasePaint.setColor(ColorTable.textColors[0]);
                String desc = exchangeDescriptions[currentIndex][k];
                int descY = periodY + BasePaint.getFontHeight();
                int descWidth = rowWidth - 160;
                int descHeight = itemRowHeight - BasePaint.getFontHeight() * 2;
                int descClipY;
                // keep the description clip inside the list area
                if (descY < listY) {
                    descClipY = listY;
                } else {
                    int listBottom = listY + listHeight;
                    if (descY > listBottom) {
                        descClipY = descY;
                        descHeight = 0;
                    } else if (descY + descHeight > listBottom) {
                        descClipY = descY;
                        descHeight = listBottom - descY;
                    } else {
                        descClipY = descY;
                    }
                }
                BasePaint.drawStringRect(desc, textX, descY, textX, descClipY, descWidth, descHeight);
                int state = exchangeStates[currentIndex][k];
                if (state != 1 && state != 0) {
                    if (state == 2) {
                        BasePaint.setColor(ColorTable.textColors[0]);
                        BasePaint.drawString("\u672a\u5f00\u542f", rowX + rowWidth - 70,
                                rowY + (itemRowHeight - BasePaint.getFontHeight()) / 2, 0);
                    } else if (state == 3) {
                        BasePaint.setColor(ColorTable.textColors[0]);
                        BasePaint.drawString("\u5df2\u7ed3\u675f", rowX + rowWidth - 70,
                                (itemRowHeight - BasePaint.getFontHeight()) / 2 + rowY, 0);
                        BasePaint.fillAlphaRect(0, 30, rowX, rowY, rowWidth, itemRowHeight);
                    }
                } else {
                    BasePaint.setColor(65280);
                    int[][] exchanged = exchangedCounts;
                    int currentPage = currentIndex;
                    String progress;
                    if (exchanged[currentPage][k] >= exchangeLimits[currentPage][k]) {
                        progress = "\u5df2\u5151\u6362";
                    } else {
                        progress = exchangedCounts[currentIndex][k] + "/" + exchangeLimits[currentIndex][k];
                    }
                    int buttonX = rowX + rowWidth - 75;
                    int buttonWidth = UiDraw.getButtonWidth(5);
                    int buttonHeight = UiDraw.getButtonHeight(5);
                    int progressX = (buttonWidth - BasePaint.getStringWidth(progress)) / 2 + buttonX;
                    int progressY = rowY + (itemRowHeight - BasePaint.getFontHeight() - buttonHeight) / 2;
                    BasePaint.drawString(progress, progressX, progressY, 0);
                    exchangeButtonRects[k] = null;
                    if (state == 1) {
                        int buttonY = progressY + BasePaint.getFontHeight();
                        UiDraw.drawButton(5, buttonX, buttonY, 12824, pressedExchangeIndex == k ? 2 : 0);
                        if (exchangeRedDots[k]) {
                            BaseRes.drawPng(10691, buttonX + buttonWidth - BaseRes.getResWidth(10691, 0) / 2, buttonY - 5, 0);
                        }
                        exchangeButtonRects[k] = new int[]{buttonX, buttonY, buttonWidth, buttonHeight};
                    }
                }
            }
        }
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    public static void applyPacket(String packetKind, long packetActivityId, int packetTaskId, String param3, String param4) {
        int responseType = getResponseType(packetKind);
        if (responseType == 3) {
            long[][] ids = activityIds;
            int groupCount = ids == null ? 0 : ids.length;
            int page = currentIndex;
            for (int group = 0; group < groupCount; group++) {
                long[][] groupIds = activityIds;
                int idCount = groupIds[group] == null ? 0 : groupIds[group].length;
                for (int k = 0; k < idCount; k++) {
                    if (activityIds[group][k] == packetActivityId) {
                        if (group == 0) {
                            page = k;
                        } else {
                            page = firstGroupSize + k;
                        }
                    }
                }
            }
            progressValues[page] = BaseIO.readInt(param4);
            byte tierCount = BaseIO.readByte(param4);
            awardData[page] = new int[tierCount][][];
            effectValues[page] = new int[tierCount][][];
            tierThresholds[page] = new int[tierCount];
            tierRewardNames[page] = new String[tierCount][];
            tierClaimStates[page] = new byte[tierCount];
            tierFlags[page] = new byte[tierCount];
            for (int tier = 0; tier < tierCount; tier++) {
                int threshold = BaseIO.readInt(param4);
                tierThresholds[page][tier] = threshold;
                byte rewardCount = BaseIO.readByte(param4);
                tierRewardNames[page][tier] = new String[rewardCount];
                awardData[page][tier] = new int[rewardCount][];
                effectValues[page][tier] = new int[rewardCount][];
                for (int reward = 0; reward < rewardCount; reward++) {
                    String name = BaseIO.readUTF(param4);
                    byte entryCount = BaseIO.readByte(param4);
                    tierRewardNames[page][tier][reward] = name;
                    awardData[page][tier][reward] = new int[entryCount];
                    effectValues[page][tier][reward] = new int[entryCount];
                    for (int entry = 0; entry < entryCount; entry++) {
                        short type = BaseIO.readShort(param4);
                        int value = BaseIO.readInt(param4);
                        awardData[page][tier][reward][entry] = type;
                        effectValues[page][tier][reward][entry] = value;
                    }
                }
                tierClaimStates[page][tier] = BaseIO.readByte(param4);
                tierFlags[page][tier] = BaseIO.readByte(param4);
            }
        } else if (responseType == 4) {
            loadRecordData(param4);
        } else if (responseType == 5) {
            long[][] ids = activityIds;
            int groupCount = ids == null ? 0 : ids.length;
            int page = currentIndex;
            for (int group = 0; group < groupCount; group++) {
                long[][] groupIds = activityIds;
                int idCount = groupIds[group] == null ? 0 : groupIds[group].length;
                for (int k = 0; k < idCount; k++) {
                    if (activityIds[group][k] == packetActivityId) {
                        if (group == 0) {
                            page = k;
                        } else {
                            page = firstGroupSize + k;
                        }
                    }
                }
            }
            short entryCount = BaseIO.readShort(param4);
            exchangeIds[page] = new int[entryCount];
            exchangeItemNames[page] = new String[entryCount][];
            exchangeItemIcons[page] = new int[entryCount][];
            exchangeItemQualities[page] = new int[entryCount][];
            exchangeStartTimes[page] = new long[entryCount];
            exchangeEndTimes[page] = new long[entryCount];
            exchangeKinds[page] = new int[entryCount];
            exchangeMinLevels[page] = new int[entryCount];
            exchangeMaxLevels[page] = new int[entryCount];
            exchangeMinVips[page] = new int[entryCount];
            exchangeMaxVips[page] = new int[entryCount];
            exchangedCounts[page] = new int[entryCount];
            exchangeLimits[page] = new int[entryCount];
            exchangeStates[page] = new int[entryCount];
            exchangeItemIds[page] = new short[entryCount][];
            exchangeCategories[page] = new short[entryCount];
            exchangeSubCategories[page] = new short[entryCount];
            exchangeDescriptions[page] = new String[entryCount];
            for (int k = 0; k < entryCount; k++) {
                exchangeIds[page][k] = BaseIO.readInt(param4);
                exchangeCategories[page][k] = (short) BaseIO.readByte(param4);
                exchangeSubCategories[page][k] = (short) BaseIO.readByte(param4);
                exchangeMinLevels[page][k] = BaseIO.readByte(param4);
                exchangeMaxLevels[page][k] = BaseIO.readByte(param4);
                exchangeKinds[page][k] = BaseIO.readByte(param4);
                exchangeMinVips[page][k] = BaseIO.readByte(param4);
                exchangeMaxVips[page][k] = BaseIO.readByte(param4);
                exchangeDescriptions[page][k] = BaseIO.readUTF(param4);
                exchangeLimits[page][k] = BaseIO.readByte(param4);
                exchangedCounts[page][k] = BaseIO.readByte(param4);
                exchangeStartTimes[page][k] = BaseIO.readLong(param4);
                exchangeEndTimes[page][k] = BaseIO.readLong(param4);
                byte itemCount = BaseIO.readByte(param4);
                exchangeItemIds[page][k] = new short[itemCount];
                exchangeItemQualities[page][k] = new int[itemCount];
                exchangeItemNames[page][k] = new String[itemCount];
                exchangeItemIcons[page][k] = new int[itemCount];
                for (int item = 0; item < itemCount; item++) {
                    short itemId = (short) (BaseMath.abs(BaseIO.readShort(param4)) - 1000);
                    exchangeItemIds[page][k][item] = itemId;
                    exchangeItemQualities[page][k][item] = BaseIO.readInt(param4);
                    exchangeItemNames[page][k][item] = ItemTable.getItemName(itemId);
                    exchangeItemIcons[page][k][item] = ItemTable.getItemIcon(itemId);
                }
                long curTime = PageMain.getCurTime();
                // 3 ended, 2 not started, 1 can exchange, 0 limit reached
                int state = curTime > exchangeEndTimes[page][k] ? 3 : curTime < exchangeStartTimes[page][k] ? 2 : exchangedCounts[page][k] < exchangeLimits[page][k] ? 1 : 0;
                exchangeStates[page][k] = state;
            }
        } else if (responseType == 6) {
            loadItemData(param4, currentIndex);
            refreshItemLayout();
        } else if (responseType == 7) {
            RecordLoader.load(param4, currentIndex);
        } else if (responseType == 8) {
            loadExtraData(param4);
        }
    }

    public static void drawBanner() {
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(bannerRect[0], bannerRect[1], bannerRect[2], bannerRect[3] + 1);
        BaseRes.drawPng(7966, bannerRect[0] + 1, bannerRect[1] + 1, 0);
        BasePaint.setClip(bannerRect[0], bannerRect[1], bannerRect[2], bannerRect[3] + 2);
        FramePainter.drawFrame(10, bannerRect[0], bannerRect[1], bannerRect[2], bannerRect[3] + 2);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }
}
