package valneRen.gameHD;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.ItemTable;
import valneRen.data.TextRes;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;

public class AccumulateRechargePanel {
	public static String[] awardTexts;
	public static byte[] awardShown;
	public static short[] titleRect;
	public static int selectedIndex;
	public static short[] tabRect;
	public static int[] rewardCounts2;
	public static int[][] entryIds;
	public static short[][] entryCounts;
	public static int[][] entryTextTypes;
	public static String[][] entryTexts;
	public static short[][] entryFlags;
	public static short bagItemId;
	public static int[] costs;
	public static int[] needCounts;
	public static short bagItemCount;
	public static int scrollOffset;
	public static short bagCapacity;
	public static short[] panelRect;
	public static short[] listRect;
	public static short accumulateCount;
	public static String[] tipTexts;
	public static byte[][] slotStates;
	public static int currentPoints;
	public static final byte CODE_ONE = 1;
	public static int[] awardIds;
	public static final byte CODE_TWO = 2;
	public static long[] timeStamps;
	public static String[] awardNames;
	public static final byte CODE_FOUR = 4;
	public static short[] itemLevels;
	public static final byte CODE_FIVE = 5;
	public static int[] rowIndexes;
	public static short[] infoRect;
	public static short[][][] pageRects;
	public static int[] listValues;
	public static short[] itemFlags;
	public static final byte CODE_SEVEN = 7;
	public static int[] rewardKeys;
	public static short[] helpRect;
	public static short[] gainValues;
	public static final byte CODE_NINE = 9;
	public static int[] chestSlots;
	public static final byte CODE_TEN = 10;
	public static short[] rewardFlags;
	public static boolean resetDaily;
	public static short[] closeRect;
	public static short[] buttonRectA;
	public static short[] bottomRect2;
	public static short[] bottomRect3;
	public static int[][] rowData;
	public static int[] rowIds;
	public static short[] scrollRect;
	public static short[][] itemRects3;
	public static final byte CODE_SEVENTEEN = 17;
	public static short[] tipRect;
	public static short[] awardRectsTemp;
	public static int pressedTarget;
	public static int[] awardRect;
	public static final byte CODE_TWENTY = 20;
	public static int pageType = 0;
	public static long durationTotal = 0L;
	
	/**
	 * Reads must follow the file layout exactly, since each read advances the stream. A count of 0
	 * leaves empty arrays and skips the loop.
	 */
	public static void loadBasicLayout(String path) {
		int count = BaseIO.readShort(path);
		rewardCounts2 = new int[count];
		entryIds = new int[count][];
		entryCounts = new short[count][];
		entryTextTypes = new int[count][];
		entryTexts = new String[count][];
		entryFlags = new short[count][];

		int[] temp = new int[count];
		int[] indices = new int[count];
		short[][] items1 = new short[count][];
		short[][] items2 = new short[count][];
		short[][] items3 = new short[count][];
		for (int item = 0; item < count; ++item) {
			temp[item] = item;
			indices[item] = BaseIO.readShort(path);
			int subCount = BaseIO.readShort(path);
			items1[item] = new short[subCount];
			items2[item] = new short[subCount];
			items3[item] = new short[subCount];
			for (int j = 0; j < subCount; ++j) {
				items1[item][j] = (short)BaseIO.readShort(path);
				items2[item][j] = (short)BaseIO.readShort(path);
				items3[item][j] = (short)BaseIO.readShort(path);
			}
		}
		// bubble sort the entries by their key, keeping the original order indexes alongside
		int item = 0;
		while (item < count - 1) {
			for (int j = 0; j < (count - 1) - item; ++j) {
				if (indices[j] > indices[j + 1]) {
					int tempIdx = indices[j];
					indices[j] = indices[j + 1];
					indices[j + 1] = tempIdx;
					tempIdx = temp[j];
					temp[j] = temp[j + 1];
					temp[j + 1] = tempIdx;
				}
			}
			++item;
		}
		for (item = 0; item < count; ++item) {
			int tmp = temp[item];
			rewardCounts2[item] = indices[item];
			entryIds[item] = new int[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryCounts[item] = new short[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryTextTypes[item] = new int[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryTexts[item] = new String[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryFlags[item] = new short[(items1[tmp] == null ? 0 : items1[tmp].length)];
			for (int j = 0; j < entryIds[item].length; ++j) {
				entryIds[item][j] = items1[tmp][j];
				entryCounts[item][j] = items2[tmp][j];
				entryFlags[item][j] = items3[tmp][j];
				// The basic layout has no per-entry text, so every entry gets type -1 and an empty
				// string.
				entryTextTypes[item][j] = -1;
				entryTexts[item][j] = "";
			}
		}
		bagItemId = BaseIO.readShort(path);
		int len = BaseIO.readShort(path);
		costs = new int[len];
		needCounts = new int[len];
		for (int k = 0; k < len; ++k) {
			costs[k] = BaseIO.readShort(path);
			needCounts[k] = BaseIO.readShort(path);
		}
		bagItemCount = BaseIO.readShort(path);
		bagCapacity = (short)BaseIO.readShort(path);
		accumulateCount = (short)BaseIO.readShort(path);
		currentPoints = BaseIO.readInt(path);
		// read reward items
		len = BaseIO.readShort(path);
		awardIds = new int[len];
		timeStamps = new long[len];
		awardNames = new String[len];
		itemLevels = new short[len];
		rowIndexes = new int[len];
		itemFlags = new short[len];
		for (int i = 0; i < len; ++i) {
			awardIds[i] = BaseIO.readInt(path);
			timeStamps[i] = BaseIO.readLong(path);
			awardNames[i] = BaseIO.readUTF(path);
			itemLevels[i] = (short)BaseIO.readShort(path);
			// The basic layout stores row index and chest slot as shorts; the text layout reads
			// them as ints.
			rowIndexes[i] = (short)BaseIO.readShort(path);
			itemFlags[i] = (short)BaseIO.readShort(path);
		}
		rewardKeys = new int[(len = BaseIO.readShort(path))];
		gainValues = new short[len];
		chestSlots = new int[len];
		rewardFlags = new short[len];
		for (int val = 0; val < len; ++val) {
			rewardKeys[val] = BaseIO.readInt(path);
			gainValues[val] = (short)BaseIO.readShort(path);
			chestSlots[val] = BaseIO.readShort(path);
			rewardFlags[val] = (short)BaseIO.readShort(path);
		}
	}

	public static void dispatchState() {
		// Types 4 and 8 share this panel; any other value draws nothing.
		if (pageType == 0) {
			drawRechargeDays();
		} else if (pageType == 1) {
			drawRechargePanel();
		} else if (pageType == 2) {
			drawMainPage();
		} else if (pageType == 3) {
			drawRechargeList();
		} else if (pageType == 4) {
			drawPanel2();
		} else if (pageType == 5) {
			drawExchangeList();
		} else if (pageType == 6) {
			app.rallato.RareTreasurePanel.drawSubPanel();
		} else if (pageType == 7) {
			app.rallato.DrumAwardPage.drawTowerInfo();
		} else if (pageType == 8) {
			drawPanel2();
		}
	}
	
	public static void loadLayoutWithText(String path) {
		int count = BaseIO.readShort(path);
		rewardCounts2 = new int[count];
		entryIds = new int[count][];
		entryCounts = new short[count][];
		entryTextTypes = new int[count][];
		entryTexts = new String[count][];
		entryFlags = new short[count][];

		int[] temp = new int[count];
		int[] indices = new int[count];
		int[][] items1 = new int[count][];
		short[][] items2 = new short[count][];
		int[][] items3 = new int[count][];
		String[][] items4 = new String[count][];
		short[][] items5 = new short[count][];
		
		for (int item = 0; item < count; ++item) {
			temp[item] = item;
			indices[item] = BaseIO.readShort(path);
			int subCount = BaseIO.readShort(path);
			items1[item] = new int[subCount];
			items2[item] = new short[subCount];
			items3[item] = new int[subCount];
			items4[item] = new String[subCount];
			items5[item] = new short[subCount];
			for (int j = 0; j < subCount; ++j) {
				int entryId = BaseIO.readInt(path);
				int entryCount = BaseIO.readInt(path);
				items1[item][j] = entryId;
				// Count and flag are read as ints but stored as shorts, so values beyond the short
				// range wrap.
				items2[item][j] = (short)entryCount;
				// Only ids from -99999 to -1000 carry an extra type byte and text, so the stream
				// is misread if this range drifts from the writer's. Other entries keep type 0 and
				// a null text.
				if (entryId <= -1000 && entryId >= -99999) {
					byte textType = BaseIO.readByte(path);
					String text = BaseIO.readUTF(path);
					items3[item][j] = textType;
					items4[item][j] = valneRen.game.ItemDrawer.formatText(text);
				}
				int entryFlag = BaseIO.readInt(path);
				items5[item][j] = (short)entryFlag;
			}
		}
		// bubble sort the entries by their key, keeping the original order indexes alongside
		int item = 0;
		while (item < count - 1) {
			for (int j = 0; j < (count - 1) - item; ++j) {
				if (indices[j] > indices[j + 1]) {
					int tempIdx = indices[j];
					indices[j] = indices[j + 1];
					indices[j + 1] = tempIdx;
					tempIdx = temp[j];
					temp[j] = temp[j + 1];
					temp[j + 1] = tempIdx;
				}
			}
			++item;
		}
		for (item = 0; item < count; ++item) {
			int tmp = temp[item];
			rewardCounts2[item] = indices[item];
			entryIds[item] = new int[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryCounts[item] = new short[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryTextTypes[item] = new int[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryTexts[item] = new String[(items1[tmp] == null ? 0 : items1[tmp].length)];
			entryFlags[item] = new short[(items1[tmp] == null ? 0 : items1[tmp].length)];
			for (int j = 0; j < entryIds[item].length; ++j) {
				entryIds[item][j] = items1[tmp][j];
				entryCounts[item][j] = items2[tmp][j];
				entryTextTypes[item][j] = items3[tmp][j];
				entryTexts[item][j] = items4[tmp][j];
				entryFlags[item][j] = items5[tmp][j];
			}
		}
		bagItemId = BaseIO.readShort(path);
		int len = BaseIO.readShort(path);
		costs = new int[len];
		needCounts = new int[len];
		for (int k = 0; k < len; ++k) {
			costs[k] = BaseIO.readShort(path);
			needCounts[k] = BaseIO.readShort(path);
		}
		bagItemCount = BaseIO.readShort(path);
		bagCapacity = (short)BaseIO.readShort(path);
		accumulateCount = (short)BaseIO.readShort(path);
		currentPoints = BaseIO.readInt(path);
		// read reward items
		len = BaseIO.readShort(path);
		awardIds = new int[len];
		timeStamps = new long[len];
		awardNames = new String[len];
		itemLevels = new short[len];
		rowIndexes = new int[len];
		itemFlags = new short[len];
		for (int i = 0; i < len; ++i) {
			awardIds[i] = BaseIO.readInt(path);
			timeStamps[i] = BaseIO.readLong(path);
			awardNames[i] = BaseIO.readUTF(path);
			itemLevels[i] = (short)BaseIO.readShort(path);
			rowIndexes[i] = BaseIO.readInt(path);
			itemFlags[i] = (short)BaseIO.readShort(path);
		}
		rewardKeys = new int[(len = BaseIO.readShort(path))];
		gainValues = new short[len];
		chestSlots = new int[len];
		rewardFlags = new short[len];
		for (int val = 0; val < len; ++val) {
			rewardKeys[val] = BaseIO.readInt(path);
			gainValues[val] = (short)BaseIO.readShort(path);
			chestSlots[val] = BaseIO.readInt(path);
			rewardFlags[val] = (short)BaseIO.readShort(path);
		}
		// Only the text layout ends with this flag byte; 1 shows the daily-reset note under the
		// progress bar, anything else hides it.
		resetDaily = BaseIO.readByte(path) == 1;
	}
	
	public static void drawPanel2() {
		int fontHeight = DialogScreen.fontHeight;
		// The clip limits the background image to the inset panel and is restored before the rest
		// is drawn.
		int[] oldClip = BasePaint.getClip();
		BasePaint.setClip(panelRect[0] + 3, panelRect[1] + 3, panelRect[2] - 6, panelRect[3] - 5);
		BaseRes.drawPng(12841, panelRect[0] + 3, panelRect[1] + 3, 0);
		TipPanel.drawPanelBackground(5, panelRect[0] + 3, panelRect[1] + 3, panelRect[2] - 6, panelRect[3] - 5);
		BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		
		// 活动剩余时间
		BasePaint.setColor(0xFFFFFF);
		long curTime = PageMain.getCurTime();
		// Both times are in milliseconds and are turned into whole seconds before subtracting:
		// 90000000 and 86400000 give 3600 seconds.
		String expireText = TipPanel.formatDhms(durationTotal / 1000 - curTime / 1000)
				+ "后" + TextRes.getText(119, "di_结束", null);
		int textWidth = BasePaint.getStringWidth(expireText);
		BasePaint.drawString(expireText, panelRect[0] + panelRect[2] - 10 - textWidth, panelRect[1] + 8, 0);
		
		// At most two award lines are shown, and awardShown needs an entry for each one.
		final int maxLines = 2;
		String[] texts = awardTexts;
		int visibleLines = BaseMath.min((texts == null ? 0 : texts.length), maxLines);

		int maxWidth = panelRect[2] - 5;
		short lineHeight = panelRect[3];
		
		int totalHeight = 0;
		for (int i = 0; i < visibleLines; ++i)
			totalHeight += HdRenderer.measureHeight("·" + awardTexts[i], maxWidth);

		// If measuring returns 0, one font height per line is used so the block still has a size.
		if (totalHeight == 0)
			totalHeight = visibleLines * (BasePaint.getFontHeight() + 0);

		int textX = closeRect[0] + 5;
		// The text block ends 70 pixels above closeRect; drawStringRect returns the y for the next
		// line.
		int startY = closeRect[1] - totalHeight - 70;
		
		awardRectsTemp = new short[] {
			(short)textX,
			(short)startY,
			(short)(panelRect[2] - 20),
			(short)totalHeight
		};
		
		for (int idx = 0; idx < visibleLines; ++idx) {
			BasePaint.setColor(DialogScreen.colorList[1]);
			// Lines flagged 1 are drawn in yellow.
			if (awardShown[idx] == 1)
				BasePaint.setColor(0xFFFF00);
			startY = BasePaint.drawStringRect("·" + awardTexts[idx], textX, startY, textX, panelRect[1], maxWidth, lineHeight);
		}

		// find the nearest key above the current points and the name of its first award
		int count = (rewardCounts2 == null) ? 0 : rewardCounts2.length;
		String buf = "";
		int remain = 10000;
		int i;
		for (i = 0; i < count; ++i) {
			int val = rewardCounts2[i];
			if (val > 0 && currentPoints < val) {
				remain = BaseMath.min(remain, val - currentPoints);
				// Entries with an empty list still count toward remain but leave the name
				// unchanged.
				if (remain == val - currentPoints && entryIds[i].length > 0) {
					int itemVal = entryIds[i][0];
					// Ids of -100000 and below name a script entry: -100023 gives id 23, and an
					// unknown id gives an empty name.
					if (itemVal <= -100000) {
						itemVal = BaseMath.abs(itemVal) - 100000;
						itemVal = valneRen.data.ScriptTable.indexOfId((short)itemVal);
						if (itemVal >= 0)
							buf = valneRen.data.ScriptTable.getName(itemVal);
						else
							buf = "";
					} else if (itemVal <= -1000) {
						buf = valneRen.data.ItemData.getItemName((short)(BaseMath.abs(itemVal) - 1000));
					} else if (itemVal >= 0) {
						buf = ItemTable.getTitle(itemVal);
					} else {
						// Ids from -1 to -10 pick an ordinal name at index |id| - 1; smaller ids
						// give an empty name.
						itemVal = BaseMath.abs(itemVal);
						buf = (itemVal > 10 ? "" : ordinalNames[itemVal - 1]);
					}
				}
			}
		}

		String bottom = TextRes.getText(3250, "re_聚宝盆进度",
						new String[][] { { "累计次数", "" + (int)accumulateCount }, { "限制次数", "" + (int)bagCapacity } });
		// With daily reset, the progress text uses a different template plus the reset note.
		if (resetDaily) {
			bottom = TextRes.getText(3328, "re_聚宝盆进度1",
					new String[][] { { "累计次数", "" + (int)accumulateCount }, { "限制次数", "" + (int)bagCapacity } }) +
					"（" + TextRes.getText(3329, "di_每日0点重置", null) + "）";
		}

		final int barW = BaseRes.getResWidth(8516, 0);
		final int barH = BaseRes.getResHeight(8516, 0);
		// The progress bar is centred across closeRect and sits 20 pixels above it.
		final int bx = closeRect[0] + (closeRect[2] - barW) / 2;
		final int by = closeRect[1] - barH - 20;
		TipPanel.drawPanelBackground(13, closeRect[0], closeRect[1], closeRect[2], closeRect[3] + 5);
		BaseRes.drawPng(8516, bx, by, 0);
		textX = (barW - BasePaint.getStringWidth(bottom)) / 2 + bx;
		startY = (barH - BasePaint.getFontHeight()) / 2 + by;
		BasePaint.setColor(0xFFFF);
		BasePaint.drawString(bottom, textX, startY, 0);

		if (remain != 10000) {
			buf = TextRes.getText(3251, "re_聚宝盆再聚宝次数",
						new String[][] { { "remain", "" + remain }, { "award", "【" + buf + "】" } });
			textX = bx + (barW - BasePaint.getStringWidth(buf)) / 2;
			BasePaint.drawString(buf, textX, by - fontHeight, 0);
		}

		// pressedTarget 2 marks this button pressed and 1 marks the next; cost slots use k + 5.
		TipPanel.drawItemSlotRaw(buttonRectA[0], buttonRectA[1], 15, buttonRectA[2], 12832, pressedTarget == 2);
		TipPanel.drawItemSlotRaw(bottomRect2[0], bottomRect2[1], 8, bottomRect2[2], 3671, pressedTarget == 1);

		final short[][] rects = itemRects3;
		count = (rects == null) ? 0 : rects.length;
		final int[] pngIds = new int[] { 12834, 12834, 12834 };
		final int[] values = costs;
		final int[] counts = needCounts;
		final int pngWidth = BaseRes.getResWidth(12844, 0);
		final int pngHeight = BaseRes.getResHeight(12844, 0);
		final int twoLineH = TipPanel.getIconHeight(1);

		// This is bounded by both the slot rects and costs; needCounts must be at least as long as
		// costs.
		for (int k = 0; k < count && k < values.length; ++k) {
			final short[] rc = itemRects3[k];
			if (pressedTarget == k + 5)
				TipPanel.drawPanelBackground(3, rc[0] - 3, rc[1] - 3 - 2, rc[2] + 6, rc[3] + 6 + 2);
			BaseRes.drawPng(12842, rc[0], rc[1], 0);
			int png = pngIds[k];
			int iconW = BaseRes.getResWidth(png, 0);
			int iconH = BaseRes.getResHeight(png, 0);
			int iconX = rc[0] + (rc[2] - iconW) / 2 + 1;
			int iconY = rc[1] + rc[3] / 2 + 1;
			BaseRes.drawPng(png, iconX, iconY, 0);

			int value = values[k];
			int numWidth = TipPanel.measureNumberWidth(11, value);
			int numHeight = TipPanel.getIconHeight(11);
			// The cost is centred in a 24-pixel column that starts 36 pixels right of the icon.
			int numX = iconX + 36 + (24 - numWidth) / 2;
			int numY = iconY + (iconH - numHeight) / 2;
			TipPanel.drawNumber(11, value, -1, numX, numY, true);

			value = counts[k];
			numWidth = TipPanel.measureNumberWidth(1, value);
			final int coinX = rc[0] + (rc[2] - pngWidth - numWidth) / 2;
			final int coinY = rc[1] + rc[3] / 2 - pngHeight + 1;
			BaseRes.drawPng(12844, coinX, coinY, 0);
			TipPanel.drawNumber(1, value, -1, coinX + pngWidth, coinY + (pngHeight - twoLineH) / 2 + 2, true);
		}

		// The bag count is read again every frame, so bagItemCount follows item use without a
		// reload.
		short bagCount = (short)valneRen.data.ItemBag.getCount(bagItemId);
		bagItemCount = bagCount;
		int value = TipPanel.measureNumberWidth(1, bagCount);
		// The counter box is at least 30 pixels wide; a number 42 pixels wide widens it to 42,
		// growing leftward from bottomRect3.
		int minWidth = 30;
		if (value >= 30)
			minWidth = value;
		int countX = bottomRect3[0] - 4 - minWidth - pngWidth;
		int countY = bottomRect3[1] + (bottomRect3[3] - pngHeight) / 2;
		TipPanel.drawPanelBackground(5, countX + 6, countY + 3, bottomRect3[0] - countX, pngHeight - 7);
		// bottomRect3[4] holds the image id, not a size.
		BaseRes.drawPng(bottomRect3[4], bottomRect3[0], bottomRect3[1], 0);
		BaseRes.drawPng(12844, countX, countY - 1, 0);

		TipPanel.drawNumber(1, bagCount, -1, countX + pngWidth + 2 + (minWidth - value) / 2, countY + (pngHeight - twoLineH) / 2, true);

		// The reward-record frame is drawn only when its rect has been set.
		if (awardRect != null) {
			int frameX = awardRect[0];
			int frameY = awardRect[1];
			int frameW = awardRect[2];
			int frameH = awardRect[3];

			HdRenderer.drawFrame(12, frameX, frameY, frameW, frameH);
			String str1 = TextRes.getText(3336, "di_奖励记录", null);
			BasePaint.setColor(0xFFFFFF);
			BasePaint.drawString(str1, frameX + (frameW - BasePaint.getStringWidth(str1)) / 2, frameY + (frameH - fontHeight) / 2, 0);
		}
	}
}
