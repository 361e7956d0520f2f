/*
 * A static award-selection popup keeps all of its layout and selection state in static fields
 * shared by its four methods. setData stores the reward groups and rewrites their detail texts.
 * initPanel must run next: it reads awardIds and mode to lay out the panel, one row box per group,
 * 55px item cells on a 60px grid, optional check boxes and one or two buttons. drawPanel and
 * handleInput are then called each frame, and both subtract the InfoPanel scroll offset from list
 * positions. handleInput moves through browsing, waiting for the network reply and showing the
 * result, and returns 0 or 1 when the popup's work ends, otherwise -1.
 */
package activity;

import app.scenario.ChallengeNet;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.extAPI.ExtAPI;

import valneRen.game.ItemDrawer;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.gameHD.comUI.InfoPanel;

public class RallaTo
{
	/**
	 * Holds -1 for none, 1 and 2 for the first and second buttons, and 5 for an item cell; it is
	 * set on press and acted on when the button select reports 2.
	 */
	public static int pressedButton;
	
	/**
	 * Stored as {x, y, width, height}, like the other short rects built by initPanel.
	 */
	public static short panelRect[] = null;
	public static short listRect[] = null;
	public static String panelName = "accumulateShowRallaToName";
	public static short firstButtonRect[] = null;
	public static short secondButtonRect[] = null;
	public static long callbackId = 0;
	public static String title = "";
	/**
	 * Check boxes appear only when this is 0 and initPanel is called with dual set.
	 */
	public static int mode = 0;
	public static String itemNames[] = null;
	/**
	 * Indexed [group][item]; awardTypes, awardExtras, awardTexts and itemSlots use the same
	 * indices.
	 */
	public static int awardIds[][] = null;
	public static int awardTypes[][] = null;
	public static int awardExtras[][] = null;
	public static String awardTexts[][] = null;
	/**
	 * Row boxes per group as {x, y, width, height}, in unscrolled list coordinates.
	 */
	public static int itemRects[][] = null;
	public static short itemSlots[][][] = null;
	public static int pressedGroup = 0;
	public static int pressedItem = 0;
	/**
	 * Null unless selection mode is on; otherwise holds one padded hit rect per group.
	 */
	public static short checkRects[][] = null;
	/**
	 * At most one entry is set by a tap, so the groups act as a single choice.
	 */
	public static boolean checked[] = null;
	public static int checkedIndex = 0;
	/**
	 * True while an item detail overlay is open.
	 */
	public static boolean needsRefresh = false;
	public static int state;
	// state: 0 = browsing, 1 = waiting for the award request, 2 = showing the result
	public static final byte STATE_IDLE = 0;
	public static final byte STATE_WAITING = 1;
	public static final byte STATE_DONE = 2;

	public static void drawPanel()
	{
		short bounds[] = panelRect;
		int left = bounds[0] + 5;
		int top = bounds[1] + 5;
		// The outer frame reaches 10px beyond panelRect on every side: left - 15 is x - 10, and
		// width w - 10 + 30 is w + 20.
		UtilAPI.drawBox(22, left - 15, top - 15, bounds[2] - 10 + 30, bounds[3] - 10 + 30);
		bounds = panelRect;
		UtilAPI.drawBox(31, bounds[0], bounds[1], bounds[2], bounds[3]);
		bounds = listRect;
		UtilAPI.drawBox(5, bounds[0], bounds[1], bounds[2], bounds[3]);
		short data[] = InfoPanel.getPosInfo(panelName);
		int contentLeft = data[0] + 5;
		short contentTop = data[1];
		short contentWidth = data[2];
		short contentHeight = data[3];
		// Index 5 of the InfoPanel position data is the scroll offset, subtracted from every list
		// y below.
		short scrollY = data[5];
		int clip[] = BasePaint.getClip();
		BasePaint.setColor(UIHandler.SysFontColor[1]);
		int groupCount = awardIds == null ? 0 : awardIds.length;
		String titleText = title;
		int titleWidth = BasePaint.getStringWidth(titleText);
		String suffix = "";
		int suffixWidth = 0;
		// With several groups the title gets a suffix built from the group count and 1, since only
		// one group may be claimed.
		if (groupCount > 1)
		{
			suffix = "（" + SentenceExtraction.getSentenceByTitle(3337, "re_奖励多选", new String[][] { { "awardNum1", "" + groupCount }, { "awardNum2", "1" } }) + "）";
			suffixWidth = BasePaint.getStringWidth(suffix);
		}
		// Centers title and suffix together; for example, content width 540, title 200 and suffix
		// 100 give an offset of 120.
		int titleX = contentLeft + (contentWidth - titleWidth - suffixWidth) / 2;
		BasePaint.drawString(titleText + suffix, titleX, top + 5, 0);
		bounds = listRect;
		// Clips to the list so scrolled rows cannot draw over the frame; the saved clip is
		// restored after the loop.
		BasePaint.setClip(bounds[0], bounds[1] + 1, bounds[2], bounds[3] - 3);
		UtilAPI.getNumW(1);
		int smallNumberHeight = UtilAPI.getNumH(1);
		int checkWidth = BaseRes.getResWidth(4466, 0);
		int checkHeight = BaseRes.getResHeight(4466, 0);
		for (int i = 0; i < groupCount; i++)
		{
			int itemCount = awardIds[i] == null ? 0 : awardIds[i].length;
			if (itemCount <= 0)
				continue;
			int rectX = itemRects[i][0];
			int rectY = itemRects[i][1] - scrollY;
			int rectWidth = itemRects[i][2];
			int rectHeight = itemRects[i][3];
			UtilAPI.drawBox(17, rectX, rectY, rectWidth, rectHeight);
			if (groupCount > 1)
				UtilAPI.drawNum(1, i + 1, -1, rectX + 5, rectY + (rectHeight - smallNumberHeight) / 2, true);
			short slots[][] = itemSlots[i];
			for (int j = 0; j < itemCount; j++)
			{
				int itemId = awardIds[i][j];
				int itemType = awardTypes[i][j];
				short slot[] = slots[j];
				int drawX = slot[0];
				int drawY = slot[1] - scrollY;
				AccumulateRechargePanel.drawAwardCell(itemId, itemType, drawX, drawY);
			}
			if (checkRects != null)
			{
				short check[] = checkRects[i];
				// The check image is centered in its hit rect, which initPanel padded by 20px on
				// each side.
				int checkX = check[0] + (check[2] - checkWidth) / 2;
				int checkY = check[1] + (check[3] - checkHeight) / 2 - scrollY;
				BaseRes.drawPng(4466, checkX, checkY, 0);
				if (checked[i])
					BaseRes.drawPng(4465, checkX, checkY, 0);
			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		// The first button uses a different resource in selection mode.
		int buttonRes = checkRects == null ? 2570 : 2639;
		short rect[] = firstButtonRect;
		UtilAPI.drawButton(rect[0], rect[1], 41, rect[2], buttonRes, pressedButton == 1);
		rect = secondButtonRect;
		if (rect != null)
			UtilAPI.drawButton(rect[0], rect[1], 41, rect[2], 2547, pressedButton == 2);
		// The detail overlay is drawn after the buttons so it stays on top.
		if (needsRefresh)
			ItemDrawer.drawDetail();
		if (state == 1)
			UtilAPI.drawComTip();
		else if (state == 2)
			UtilAPI.drawComTip();
	}
	public static void initPanel(int clipX, int clipY, int clipWidth, int clipHeight, boolean dual)
	{
		final int panelWidth = 600;
		final int panelHeight = 360;
		final int listWidth = 580;
		final int listHeight = 255;
		final int columnWidth = 60;
		final int cellSize = 55;

		// Centers the 600x360 panel in the clip; a clip of 0, 0, 800, 480 puts it at 100, 60.
		int panelX = clipX + (clipWidth - panelWidth) / 2;
		int panelY = clipY + (clipHeight - panelHeight) / 2;
		panelRect = new short[] { (short)panelX, (short)panelY, (short)panelWidth, (short)panelHeight };
		// The scroll panel is destroyed and recreated on every init.
		InfoPanel.destroy(panelName);

		int listX = panelX + 10;
		int listY = panelY + 40;
		listRect = new short[] { (short)listX, (short)listY, (short)listWidth, (short)listHeight };
		InfoPanel.newInfoPanel(panelName, listRect);

		int groupCount = awardIds == null ? 0 : awardIds.length;
		itemSlots = new short[groupCount][][];
		itemRects = new int[groupCount][];
		checkRects = null;
		checked = null;
		if (dual && mode == 0)
		{
			checkRects = new short[groupCount][];
			checked = new boolean[groupCount];
			// A single group is pre-checked so confirming works without a tap.
			if (groupCount == 1)
				checked[0] = true;
		}

		// Content width is 540, 490 with check boxes, and 20 less again with group numbers, giving
		// 9, 8 or 7 columns of 60px.
		int contentWidth = 540;
		int contentX = listX + 20;
		int contentY = listY + 20;
		if (checkRects != null)
			contentWidth = 490;
		if (groupCount > 1)
		{
			contentX += 20;
			contentWidth -= 20;
		}

		int columns = contentWidth / columnWidth;
		int currentY = contentY;
		for (int i = 0; i < groupCount; i++)
		{
			if (awardIds[i] == null)
				continue;
			int itemCount = awardIds[i].length;
			// Rounds up: 10 items in 8 columns need 2 rows.
			int rows = itemCount / columns;
			if (itemCount % columns != 0)
				rows++;

			int rectX = listX + 10;
			// The row box starts 9px above its first cells and is rows * 60 + 5 tall.
			int rectY = currentY - 5 - 4;
			int rectWidth = 560;
			int rectHeight = rows * columnWidth + 5;
			itemRects[i] = new int[] { rectX, rectY, rectWidth, rectHeight };

			short slots[][] = new short[itemCount][];
			int itemIndex = 0;
			for (int row = 0; row < rows; row++)
			{
				for (int col = 0; col < columns && itemIndex < itemCount; col++, itemIndex++)
				{
					short slot[] = new short[4];
					slot[0] = (short)(contentX + col * columnWidth);
					slot[1] = (short)(currentY + row * columnWidth);
					slot[2] = cellSize;
					slot[3] = cellSize;
					slots[itemIndex] = slot;
				}
			}
			itemSlots[i] = slots;
			if (checkRects != null)
			{
				int checkWidth = BaseRes.getResWidth(4466, 0);
				int checkHeight = BaseRes.getResHeight(4466, 0);
				// The check box sits 50px in from the row's right edge; its hit rect is grown by
				// 20px each way.
				int checkX = rectX + rectWidth - checkWidth - 30 - 20;
				int checkY = rectY + (rectHeight - checkHeight) / 2;
				checkRects[i] = new short[] { (short)checkX, (short)(checkY - 20), (short)(checkWidth + 40), (short)(checkHeight + 40) };
			}
			// Rows are stacked with a 5px gap.
			currentY += rectHeight + 5;
		}
		// Scroll content height covers all rows plus 10px.
		InfoPanel.setSize(panelName, contentWidth, currentY - contentY + 10);

		int buttonWidthPx = UtilAPI.getButtonWidth(41);
		int buttonHeight = UtilAPI.getButtonHeight(41);
		int buttonX = (panelWidth - buttonWidthPx) / 2 + panelX;
		// Buttons sit 15px below the list; in selection mode there are two, each 50px from a panel
		// edge, otherwise one centered.
		int buttonY = listY + listHeight + 15;
		if (dual && mode == 0)
		{
			firstButtonRect = new short[] { (short)(panelX + 50), (short)buttonY, (short)buttonWidthPx, (short)buttonHeight };
			secondButtonRect = new short[] { (short)(panelX + panelWidth - buttonWidthPx - 50), (short)buttonY, (short)buttonWidthPx, (short)buttonHeight };
		}
		else
		{
			secondButtonRect = null;
			firstButtonRect = new short[] { (short)buttonX, (short)buttonY, (short)buttonWidthPx, (short)buttonHeight };
		}
		// Resets interaction so a reopened panel starts in browsing with nothing pressed.
		state = 0;
		pressedButton = -1;
		needsRefresh = false;
	}
	/**
	 * The name, id, type and extra arrays are stored by reference; only the texts are rebuilt, so
	 * awardTexts is sized by texts rather than ids.
	 */
	public static void setData(long requestId, String rewardTitle, int rewardMode, String names[], int ids[][], int types[][], int extras[][], String texts[][])
	{
		callbackId = requestId;
		title = rewardTitle;
		mode = rewardMode;
		itemNames = names;
		awardIds = ids;
		awardTypes = types;
		awardExtras = extras;
		int groupCount = texts == null ? 0 : texts.length;
		awardTexts = new String[groupCount][];
		for (int i = 0; i < groupCount; i++)
		{
			int itemCount = texts[i] == null ? 0 : texts[i].length;
			awardTexts[i] = new String[itemCount];
			for (int j = 0; j < itemCount; j++)
			{
				String text = texts[i][j];
				if (text != null)
				{
					// Each line becomes the second field of its "<#>" split when there is one, or
					// the whole line, followed by a newline. For example, "a<#>b" becomes "b\n". A
					// null text stays null.
					String lines[] = ExtAPI.split(text, "\n");
					int lineCount = lines.length;
					if (lineCount > 0)
					{
						text = "";
						for (int k = 0; k < lineCount; k++)
						{
							String pair[] = ExtAPI.split(lines[k], "<#>");
							String line = pair.length > 1 ? pair[1] : pair[0];
							text += line + "\n";
						}
					}
				}
				awardTexts[i][j] = text;
			}
		}
	}
	public static int handleInput()
	{
		if (state == 0)
		{
			InfoPanel.run(panelName);
			// New presses are checked when this returns 0, and the stored press is acted on when
			// it returns 2.
			int menuState = UtilAPI.runButtonSelect();
			short data[] = InfoPanel.getPosInfo(panelName);
			short scrollY = data[5];
			if (menuState == 0)
			{
				short rect[] = firstButtonRect;
				// Buttons are hit-tested in screen coordinates, without the scroll offset.
				if (BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3]))
				{
					pressedButton = 1;
					UtilAPI.initButtonSelect(firstButtonRect[0], firstButtonRect[1], firstButtonRect[2], firstButtonRect[3]);
					return -1;
				}
				rect = secondButtonRect;
				if (rect != null && BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3]))
				{
					pressedButton = 2;
					UtilAPI.initButtonSelect(secondButtonRect[0], secondButtonRect[1], secondButtonRect[2], secondButtonRect[3]);
					return -1;
				}
				if (checkRects != null)
				{
					checkedIndex = -1;
					int checkCount = checkRects == null ? 0 : checkRects.length;
					for (int i = 0; i < checkCount; i++)
					{
						short check[] = checkRects[i];
						if (check == null)
							continue;
						// Check boxes scroll with the list, so their y is shifted before the hit
						// test.
						int checkY = check[1] - scrollY;
						if (BaseInput.isPointAction(1, check[0], checkY, check[2], check[3]))
						{
							checkedIndex = i;
							UtilAPI.initButtonSelect(check[0], check[1], check[2], check[3]);
							break;
						}
					}
					// A tapped box clears all the others, keeping one choice at most.
					if (checkedIndex >= 0)
					{
						for (int i = 0; i < checkCount; i++)
							checked[i] = false;
						checked[checkedIndex] = true;
						return -1;
					}
				}
				int groupCount = itemSlots == null ? 0 : itemSlots.length;
				for (int i = 0; i < groupCount; i++)
				{
					int itemCount = itemSlots[i] == null ? 0 : itemSlots[i].length;
					for (int j = 0; j < itemCount; j++)
					{
						short slot[] = itemSlots[i][j];
						short slotX = slot[0];
						int slotY = slot[1] - scrollY;
						short slotWidth = slot[2];
						short slotHeight = slot[3];
						// A cell counts only when pointer action 1 hits it and action 8 does not.
						if (BaseInput.isPointerAction(1, slotX, slotY, slotWidth, slotHeight) && BaseInput.isPointerAction(8, slotX, slotY, slotWidth, slotHeight) == false)
						{
							pressedButton = 5;
							pressedGroup = i;
							pressedItem = j;
							UtilAPI.initButtonSelect(slot[0], slot[1], slot[2], slot[3]);
							break;
						}
					}
				}
			}
			// The detail overlay stays marked open until updateDetail returns 0.
			if (needsRefresh && ItemDrawer.updateDetail() == 0)
				needsRefresh = false;
			if (menuState == 2)
			{
				int button = pressedButton;
				// pressedButton is cleared before dispatch, so each release acts once.
				pressedButton = -1;
				if (button == 1)
				{
					// In selection mode the name of the first checked group is sent and the state
					// becomes waiting; with nothing checked a tip naming the group count is shown
					// and browsing continues.
					if (checkRects != null)
					{
						int checkCount = checked == null ? 0 : checked.length;
						int i;
						for (i = 0; i < checkCount; i++)
						{
							if (checked[i])
								break;
						}
						if (i < checkCount)
						{
							String itemName = itemNames[i];
							ChallengeNet.sendTaskAwardRequest(callbackId, itemName);
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
							UtilAPI.setIsTip(false);
							state = 1;
						}
						else
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3248, "re_选择领取的奖励", new String[][] { { "奖励数", "" + checkCount } }), 1);
						return -1;
					}
					// Without check boxes the first button returns 0 at once, as the second button
					// does.
					return 0;
				}
				else if (button == 2)
					return 0;
				else if (button == 5)
				{
					// The detail is anchored at the tapped cell's scrolled position.
					short slot[] = itemSlots[pressedGroup][pressedItem];
					short slotX = slot[0];
					int slotY = slot[1] - scrollY;
					ItemDrawer.showDetail(awardIds[pressedGroup][pressedItem], (short)awardTypes[pressedGroup][pressedItem], awardExtras[pressedGroup][pressedItem], awardTexts[pressedGroup][pressedItem], slotX, slotY);
					needsRefresh = true;
					BaseInput.clearState();
				}
			}
		}
		else if (state == 1)
		{
			// If the connect tip reports 0 the popup falls back to browsing; a reply is still
			// handled below in the same frame.
			int result = UtilAPI.runComTip();
			if (result == 0)
				state = 0;
			if (ChallengeNet.detailReceivedTime > 0)
			{
				// A positive receive time marks a reply; resetting it consumes that reply so it is
				// handled once.
				ChallengeNet.detailReceivedTime = 0;
				// Status 0 shows the message as the result tip; any other status shows it as a tip
				// and returns to browsing so another choice can be sent.
				if (ChallengeNet.detailStatus == 0)
				{
					UtilAPI.initComTip(ChallengeNet.detailMessage);
					UtilAPI.setIsTip(false);
					state = 2;
				}
				else
				{
					UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
					state = 0;
				}
			}
		}
		else if (state == 2)
		{
			int result = UtilAPI.runComTip();
			// Returns 1 only once the result tip reports 0.
			if (result == 0)
				return 1;
		}
		return -1;
	}
}
