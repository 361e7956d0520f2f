package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.ArmyTable;
import valneRen.data.TextRes;

public class TopListPage 
{
	public static int[] returnButtonRect;
	/**
	 * Page numbers are 1-based.
	 */
	public static short[] internalPageInfo;//[0]总页数 [1]当前页
	public static int[] pageRect;
	public static String[] internalNames;
	public static String infoText;
	public static long[] internalValues;
	public static int[] infoRect;
	public static short[] emptyPanelRect;
	public static long myRankValue;
	public static int[] headerRect;
	public static int myRankType;
	public static int[] footerRect;
	public static int internalFocus;
	public static int militarySelected;
	public static String[] militaryNames;//保存当前军团排行榜信息
	public static int selectedRow;//当前选中序号
	public static int militaryFocus;
	/**
	 * One page pair per rank tab, indexed by militaryRankIndex.
	 */
	public static short[][] militaryPageInfo;//[0]总页数 [1]当前页
	public static int generalTabIndex;
	public static short[][] generalPageInfo;
	public static long[][] generalIds;
	public static String[][] generalNames;
	public static byte[][] generalLevels;
	public static short[][] generalHalos;
	public static short[][] generalIcons;
	public static short[] titleRect;
	public static byte[][] generalJobs;
	public static byte listMode;
	public static int[] listBounds;
	public static short[][] firstStats;
	public static int stepCount;
	public static short[][] secondStats;
	public static byte drawState;
	public static short[][] thirdStats;
	public static short[] winCounts;
	public static byte[] winRates;
	public static int[] selectionRect;
	public static short[] tabValues;
	public static String topListKey = "toplist";
	public static int blinkTime;
	public static int listOffset;
	public static int[] firstButtonRect;
	public static int[] secondButtonRect;
	public static int titleLineHeight = BasePaint.getFontHeight()+10;
	public static int rowHeight = BasePaint.getFontHeight()+10;
	/**
	 * One flag per rank tab, indexed by militaryRankIndex (0 to 3).
	 */
	public static boolean[] pageLoaded = {false, false, false, false};
	public static String strongGeneralKey = "StringGenralTop";
	public static boolean[] synListLoading = {false, false};
	public static String famousInCountyname = "Internaltopfamous";
	public static String militarykey = "militarytopfamous";
	public static int militaryRankIndex = 0;
	public static boolean dataLoaded = false;
	public static boolean isRequesting = false;//正在联网请求数据

	public static void drawArmyGeneralItem(int index, int x, int y, int width, int height) {
		int color;
		// Row data is read from slot 1 of the general arrays, while the strong-general list reads
		// slot 0. The win counts and rates have no slot.
		if (Components.scrollList.getSelected(strongGeneralKey) == index) {
			color = CommonDraw.highlightColors[0];
		} else {
			color = 8321219;
		}
		short icon = DrawUtil.getHeadIcon(generalIcons[1][index], 0);
		int iconHeight = BaseRes.getResHeight(icon, 0);
		int iconWidth = BaseRes.getResWidth(icon, 0);
		int fontHeight = BasePaint.getFontHeight();
		// The number area is three tenths of the ten-frame strip, which is three digit slots. One
		// digit sits in the middle slot, and two digits shift by half a slot to stay centred.
		int numberWidth = BaseRes.getResWidth(10368, 0) * 3 / 10;
		int numberHeight = BaseRes.getResHeight(10368, 0);
		int numberX = x + 5;
		int numberY = y + (height - numberHeight) / 2;
		// Pages hold 10 rows, so page 3, row 4 is rank (3 - 1) * 10 + 4 + 1 = 25.
		int rank = (generalPageInfo[generalTabIndex][1] - 1) * 10 + index + 1;
		//排名逐位绘制，第9帧为数字0
		if (rank < 10) {
			int digitWidth = numberWidth / 3;
			drawNumberFrame(10368, numberX + digitWidth, numberY, rank - 1, digitWidth);
		} else if (rank < 100) {
			int digitX = numberWidth / 6 + numberX;
			int tens = rank / 10 - 1;
			int digitWidth = numberWidth / 3;
			drawNumberFrame(10368, digitX, numberY, tens, digitWidth);
			int ones = rank % 10;
			drawNumberFrame(10368, digitX + digitWidth, numberY, ones == 0 ? 9 : ones - 1, digitWidth);
		} else {
			int hundreds = rank / 100 - 1;
			int digitWidth = numberWidth / 3;
			drawNumberFrame(10368, numberX, numberY, hundreds, digitWidth);
			int tens = rank / 10 % 10;
			drawNumberFrame(10368, numberX + digitWidth, numberY, tens == 0 ? 9 : tens - 1, digitWidth);
			int lastX = numberWidth * 2 / 3 + numberX;
			int ones = rank % 10 % 10;
			drawNumberFrame(10368, lastX, numberY, ones == 0 ? 9 : ones - 1, digitWidth);
		}
		int iconX = numberX + (numberWidth + 10);
		int frameX = iconX - 5;
		int iconY = y + (height - iconHeight) / 2;
		BaseRes.drawPng(9005, frameX, iconY - 5, 0);
		BaseRes.drawPng(icon, iconX, iconY, 0);
		short halo = generalHalos[1][index];
		if (halo > 0) {
			int effect = CommonDraw.getHaloEffect(halo);
			if (effect > 0) {
				int centerX = iconWidth / 2 + iconX;
				int centerY = iconY + iconHeight / 2;
				// The sprite name carries the general's id, so each row keeps its own halo
				// animation. The other list uses a different prefix, so the two never share a
				// sprite.
				String spriteName = "topListArmyGeneralGuanhuan_" + generalIds[1][index];
				BaseRes.newSprite(spriteName, effect, centerX, centerY);
				if (1 == BaseRes.isPlaying(spriteName)) {
					BaseRes.playSprite(spriteName, 0, -1);
				}
				// The position is set on every draw because the row moves as the list scrolls.
				BaseRes.setSpriteX(spriteName, centerX);
				BaseRes.setSpriteY(spriteName, centerY);
				BaseRes.runSprite(spriteName);
				BaseRes.drawSprite(spriteName, 0);
			}
		}
		int textX = iconX + (10 + iconWidth);
		String name = generalNames[1][index];
		int textY = y + (height - fontHeight) / 2;
		BasePaint.drawString(name, textX, textY, 0);
		DrawUtil.drawText(generalNames[1][index], textX, textY, 0, color);
		// Columns are fixed widths: five wide characters for the name plus a two-digit level. The
		// level is drawn right-aligned to end 5 px before the job column.
		int jobX = textX + (5 + BasePaint.getStringWidth("\u4e00\u4e00\u4e00\u4e00\u4e00"))
				+ (5 + BasePaint.getStringWidth("99\u7ea7"));
		String level = (int) generalLevels[1][index] + TextRes.getText(1586, "di_\u7ea7", null);
		DrawUtil.drawText(level, jobX - BasePaint.getStringWidth(level) - 5, textY, 0, color);
		DrawUtil.drawText(ArmyTable.getJobName(generalJobs[1][index]), jobX, textY, 0, color);
		int winsX = jobX + (5 + BasePaint.getStringWidth("\u56db\u5b57\u4e1a"));
		DrawUtil.drawText(TextRes.getText(1886, "di_\u6807\u9898\u80dc\u5229\u6b21\u6570", null) + ":" + (int) winCounts[index], winsX,
				textY, 0, color);
		// The win-rate column leaves room for the label and a five-digit win count.
		int rateX = winsX + (5 + BasePaint.getStringWidth(TextRes.getText(1886,
				"di_\u6807\u9898\u80dc\u5229\u6b21\u6570", null) + ":10000"));
		DrawUtil.drawText(TextRes.getText(1887, "di_\u6807\u9898\u80dc\u7387", null) + ":" + (int) winRates[index] + "%", rateX, textY, 0,
				color);
	}

	public static int update() {
		return updateState(0);
	}

	public static void drawStrongGeneralItem(int index, int x, int y, int width, int height) {
		int selected;
		if (Components.scrollList.getSelected(strongGeneralKey) == index) {
			selected = 1;
		} else {
			selected = 0;
		}
		short icon = DrawUtil.getHeadIcon(generalIcons[0][index], 0);
		int iconHeight = BaseRes.getResHeight(icon, 0);
		int iconWidth = BaseRes.getResWidth(icon, 0);
		int statIconHeight = BaseRes.getResHeight(2013, 0);
		int statIconWidth = BaseRes.getResWidth(2013, 0);
		int numberWidth = BaseRes.getResWidth(10368, 0) * 3 / 10;
		int numberHeight = BaseRes.getResHeight(10368, 0);
		int numberX = x + 5;
		int numberY = y + (height - numberHeight) / 2;
		int rank = index + (generalPageInfo[generalTabIndex][1] - 1) * 10 + 1;
		//排名逐位绘制，第9帧为数字0
		if (rank < 10) {
			int digitWidth = numberWidth / 3;
			drawNumberFrame(10368, numberX + digitWidth, numberY, rank - 1, digitWidth);
		} else if (rank < 100) {
			int digitX = numberWidth / 6 + numberX;
			int tens = rank / 10 - 1;
			int digitWidth = numberWidth / 3;
			drawNumberFrame(10368, digitX, numberY, tens, digitWidth);
			int ones = rank % 10;
			drawNumberFrame(10368, digitX + digitWidth, numberY, ones == 0 ? 9 : ones - 1, digitWidth);
		} else {
			int hundreds = rank / 100 - 1;
			int digitWidth = numberWidth / 3;
			drawNumberFrame(10368, numberX, numberY, hundreds, digitWidth);
			int tensX = numberX + digitWidth;
			int tens = rank / 10 % 10;
			if (tens == 0) {
				tens = 9;
			} else {
				tens--;
			}
			drawNumberFrame(10368, tensX, numberY, tens, digitWidth);
			int lastX = numberWidth * 2 / 3 + numberX;
			int ones = rank % 10 % 10;
			drawNumberFrame(10368, lastX, numberY, ones == 0 ? 9 : ones - 1, digitWidth);
		}
		int iconX = numberX + (numberWidth + 10);
		BaseRes.drawPng(9005, iconX - 5, y + (height - BaseRes.getResHeight(9005, 0)) / 2, 0);
		int iconY = y + (height - iconHeight) / 2;
		BaseRes.drawPng(icon, iconX, iconY, 0);
		short halo = generalHalos[0][index];
		if (halo > 0) {
			int effect = CommonDraw.getHaloEffect(halo);
			if (effect > 0) {
				int centerX = iconWidth / 2 + iconX;
				int centerY = iconY + iconHeight / 2;
				String spriteName = "topListStrongGeneralGuanhuan_" + generalIds[0][index];
				BaseRes.newSprite(spriteName, effect, centerX, centerY);
				if (1 == BaseRes.isPlaying(spriteName)) {
					BaseRes.playSprite(spriteName, 0, -1);
				}
				BaseRes.setSpriteX(spriteName, centerX);
				BaseRes.setSpriteY(spriteName, centerY);
				BaseRes.runSprite(spriteName);
				BaseRes.drawSprite(spriteName, 0);
			}
		}
		int textX = iconX + (10 + iconWidth);
		String name = generalNames[0][index];
		int textY = y + (height - BasePaint.getFontHeight()) / 2;
		int normalColor = 8321219;
		DrawUtil.drawText(name, textX, textY, 0, selected != 0 ? CommonDraw.highlightColors[0] : 8321219);
		int jobX = textX + (5 + BasePaint.getStringWidth("\u4e00\u4e00\u4e00\u4e00\u4e00\u4e00"))
				+ (5 + BasePaint.getStringWidth("99\u7ea7"));
		String level = (int) generalLevels[0][index] + TextRes.getText(1586, "di_\u7ea7", null);
		DrawUtil.drawText(level, jobX - BasePaint.getStringWidth(level) - 5, y + (height - BasePaint.getFontHeight()) / 2, 0,
				selected != 0 ? CommonDraw.highlightColors[0] : 8321219);
		DrawUtil.drawText(ArmyTable.getJobName(generalJobs[0][index]), jobX, y + (height - BasePaint.getFontHeight()) / 2, 0,
				selected != 0 ? CommonDraw.highlightColors[0] : 8321219);
		int statX = jobX + (BasePaint.getStringWidth("\u56db\u5b57\u804c\u4e1a") + 5);
		int statY = y + (height - statIconHeight) / 2;
		BaseRes.drawPng(2013, statX, statY, 0);
		int firstValueX = statX + statIconWidth;
		DrawUtil.drawText("" + (int) firstStats[0][index], firstValueX, y + (height - BasePaint.getFontHeight()) / 2, 0, selected != 0 ? CommonDraw.highlightColors[0] : 8321219);
		// Each stat column is sized for a four-digit value.
		int secondIconX = firstValueX + (BasePaint.getStringWidth("8888") + 5);
		BaseRes.drawPng(2012, secondIconX, statY, 0);
		int secondValueX = secondIconX + statIconWidth;
		DrawUtil.drawText("" + (int) secondStats[0][index], secondValueX, y + (height - BasePaint.getFontHeight()) / 2, 0, selected != 0 ? CommonDraw.highlightColors[0] : 8321219);
		int thirdIconX = secondValueX + (BasePaint.getStringWidth("8888") + 5);
		BaseRes.drawPng(2014, thirdIconX, statY, 0);
		DrawUtil.drawText("" + (int) thirdStats[0][index], thirdIconX + statIconWidth, y + (height - BasePaint.getFontHeight()) / 2, 0,
				selected != 0 ? CommonDraw.highlightColors[0] : normalColor);
	}

	public static int updateState(int tabIndex)
	{
		// An open popup takes all updates until it reports a result of 0 or more; the page state
		// machine stays frozen meanwhile.
		if (DrawUtil.popupActive) {
			if (DrawUtil.updatePopup() >= 0) {
				DrawUtil.popupActive = false;
			}
		} else {
			byte state = drawState;
			if (state == 1) {//页面绘制
				return processTabAction(tabIndex);
			}
			if (state == 2) {//弹出框
				int result = DialogHandler.getResult();
				// A result of 0 means the dialog is still open, and the caller is told 0 rather
				// than -1.
				if (result == 0) {
					return 0;
				}
				if (result == -1) {
					DialogHandler.reset();
				} else if (result == 1 && DialogHandler.getPendingCount() == 0) {
					drawState = 1;
				}
			} else if (state == 3) {//关闭军团进入,返回
				if (ItemActions.getLastAction().equals("comGeneral_return")) {
					drawState = 1;
				}
			} else if (state == 4) {//弹出查看按钮
				int choice = DialogHelper.getChoice();
				if (choice == 0) {
					drawState = 1;
				} else if (choice == 1) {
					drawState = 1;
				}
			} else if (state == 5) {//查看军团详情
				int result = updateDetailState();
				// A non-zero detail result is passed up and the detail view stays open; only 0
				// returns to the page.
				if (result != 0) {
					return result;
				}
				drawState = 1;
			} else if (state == 6) {
				DialogHelper.update();
			} else if (state == 7) {
				return SelectionPanel.getSelectionResult();
			}
		}
		// -1 means the page needs no action from the caller.
		return -1;
	}

	public static void drawInternalList() {
		Components.tabBar.draw("TopList_Internal_Horizol");
		short titleWidth = titleRect[2];
		int fontHeight = BasePaint.getFontHeight();
		int[] returnRect = returnButtonRect;
		DrawUtil.drawButton(returnRect[0], returnRect[1], 40, returnRect[2], 2547, internalFocus == 4);
		int titleY = titleRect[1] + 5 + 5;
		int[] firstRect = firstButtonRect;
		DrawUtil.drawButton(firstRect[0], firstRect[1], 40, firstRect[2], 2612, internalFocus == 1);
		short[] pageInfo;
		// myRankType indexes a one-entry label array, so only 0 is usable. Without it or without
		// page info the indicator falls back to 1/1.
		if (myRankType >= 0 && (pageInfo = internalPageInfo) != null) {
			int[] indicator = pageRect;
			CommonDraw.drawPageIndicator(indicator[0] + indicator[2] / 2, indicator[1], pageInfo[1], pageInfo[0]);
		} else {
			int[] indicator = pageRect;
			CommonDraw.drawPageIndicator(indicator[0] + indicator[2] / 2, indicator[1], 1, 1);
		}
		int[] secondRect = secondButtonRect;
		DrawUtil.drawButton(secondRect[0], secondRect[1], 40, secondRect[2], 2617, internalFocus == 3);
		if (Components.scrollList.getItemCount(famousInCountyname) > 0 && myRankType >= 0) {
			int[] bounds = Components.scrollList.getBounds(famousInCountyname);
			int listX = bounds[0];
			int listY = bounds[1];
			int listW = bounds[2];
			int listH = bounds[3];
			String myRank = (new String[]{"\u6211\u7684\u4ff8\u7984\u6392\u540d:"})[myRankType] + myRankValue;
			short[] title = titleRect;
			DrawUtil.drawScrollingText(myRank, title[0] + 50, titleY, title[0] + 10, titleY, titleWidth, titleLineHeight, 13421772, 0);
			//没有滚动条时加宽剪切区
			int clipWidth = listW + (Components.scrollList.drawScrollBar(famousInCountyname, listX + listW, listY, listH) ? 0 : 20);
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(listX, listY, clipWidth, listH);
			int scrollY = Components.scrollList.getBounds(famousInCountyname)[4];
			int numberWidth = BaseRes.getResWidth(10367, 0) * 3 / 10;
			int numberHeight = BaseRes.getResHeight(10367, 0);
			for (int i = 0; i < Components.scrollList.getItemCount(famousInCountyname); i++) {
				int itemOffset = Components.scrollList.getItemY(famousInCountyname, i);
				int itemY = listY + itemOffset;
				int rowY = itemY - scrollY;
				DrawUtil.drawBox(5, listX, rowY, clipWidth, rowHeight);
				int selected;
				if (selectedRow == i) {
					selected = 1;
				} else {
					selected = 0;
				}
				int numberX = listX + 5;
				int numberY = rowY + (rowHeight - numberHeight) / 2;
				int rank = i + (internalPageInfo[1] - 1) * 10 + 1;
				//排名逐位绘制，第9帧为数字0
				if (rank < 10) {
					int digitWidth = numberWidth / 3;
					rank--;
					drawNumberFrame(10367, numberX + digitWidth, numberY, rank, digitWidth);
				} else if (rank < 100) {
					int digitX = numberWidth / 6 + numberX;
					int tens = rank / 10;
					if (tens == 0) {
						tens = rank;
					}
					tens--;
					int digitWidth = numberWidth / 3;
					drawNumberFrame(10367, digitX, numberY, tens, digitWidth);
					// The rank is decremented before taking the last digit, so the remainder is
					// already the frame index. Rank 20 gives 19 % 10 = 9, the zero frame; rank 21
					// gives 20 % 10 = 0, the frame for one.
					rank--;
					drawNumberFrame(10367, digitX + digitWidth, numberY, rank % 10, digitWidth);
				} else {
					int hundreds = rank / 100 - 1;
					int digitWidth = numberWidth / 3;
					drawNumberFrame(10367, numberX, numberY, hundreds, digitWidth);
					int tensX = numberX + digitWidth;
					int tens = rank / 10 % 10;
					if (tens == 0) {
						tens = 9;
					} else {
						tens--;
					}
					drawNumberFrame(10367, tensX, numberY, tens, digitWidth);
					int lastX = numberWidth * 2 / 3 + numberX;
					int ones = rank % 10 % 10;
					drawNumberFrame(10367, lastX, numberY, ones == 0 ? 9 : ones - 1, digitWidth);
				}
				int nameX = numberX + (10 + numberWidth);
				String name = internalNames[i];
				int textY = listY + 5 + itemOffset - scrollY;
				int valueColor = 8321219;
				DrawUtil.drawText(name, nameX, textY, 0, selected != 0 ? CommonDraw.highlightColors[0] : 8321219);
				int valueX = nameX
						+ (BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341")
						+ 5);
				String value = "" + internalValues[i];
				if (selected != 0) {
					valueColor = CommonDraw.highlightColors[0];
				}
				DrawUtil.drawText(value, valueX, textY, 0, valueColor);
				if (selected != 0) {
					// The highlight frame starts 3 px above the row and is 6 px taller, so it
					// surrounds the row's box.
					itemY -= 3;
					DrawUtil.drawBox(3, listX - 2, itemY - scrollY, clipWidth + 4, rowHeight + 6);
				}
			}
			// The caller's clip is restored so later drawing is not cut to the list area.
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		} else {
			short[] panel = emptyPanelRect;
			DrawUtil.drawBox(5, panel[0], panel[1] + 5, panel[2] + 20, panel[3] - 10);
			// While a request is in flight the empty panel shows the loading text rather than the
			// no-ranking text.
			String hint = isRequesting ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
					: TextRes.getText(1903, "di_\u63d0\u793a\u65e0\u6392\u540d", null);
			short[] hintPanel = emptyPanelRect;
			DrawUtil.drawLabel(hint, hintPanel[0] + 10, hintPanel[1] + 10, 8321219, 0, 0);
			String titleHint = isRequesting ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
					: TextRes.getText(1903, "di_\u63d0\u793a\u65e0\u6392\u540d", null);
			short[] title = titleRect;
			DrawUtil.drawScrollingText(titleHint, title[0] + 10, titleY, title[0] + 10, titleY, titleWidth, fontHeight, 13421772, 0);
		}
		short[] frame = CommonDraw.frameRect;
		Widgets.closeButton.draw(frame[0] + frame[2], frame[4] - 37);
	}

	public static int handleInput() {
		int lastPosition = Components.tabBar.getSelected("TopList_militaryRank_Horizol");
		Components.tabBar.handleInput("TopList_militaryRank_Horizol", 3);
		int nowPosition = Components.tabBar.getSelected("TopList_militaryRank_Horizol");
		if (lastPosition != nowPosition) {
			militaryRankIndex = nowPosition;
			if (nowPosition == -1) {
				militaryRankIndex = 0;
			}
			// A request goes out only when no names are cached and none is pending; otherwise the
			// list is rebuilt from the cached data. dataLoaded marks the pending request and keeps
			// the loading indicator up.
			if (militaryNames == null && !dataLoaded) {
				Components.scrollList.clearItems(militarykey);
				requestMilitaryRankList(1);
				dataLoaded = true;
			} else {
				buildMilitaryList();
			}
		}
		int previousIndex = militaryRankIndex;
		if (DrawUtil.getMenuState() == 0) {
			//判断当前焦点 通过触屏点选 或者 通过按键选择
			int[] firstRect = firstButtonRect;
			if (BaseInput.isPointerAction(1, firstRect[0], firstRect[1], firstRect[2], firstRect[3])) {
				militaryFocus = 1;
				blinkTime = 0;
				int[] pressRect = firstButtonRect;
				DrawUtil.startPress(pressRect[0], pressRect[1], pressRect[2], pressRect[3]);//设置焦点效果
			} else {
				int[] indicator = pageRect;
				if (BaseInput.isPointerAction(1, indicator[0], indicator[1], indicator[2], indicator[3])) {
					militaryFocus = 2;
					blinkTime = 0;
					int[] pressRect = pageRect;
					DrawUtil.startPress(pressRect[0], pressRect[1], pressRect[2], pressRect[3]);
				} else {
					int[] secondRect = secondButtonRect;
					if (BaseInput.isPointerAction(1, secondRect[0], secondRect[1], secondRect[2], secondRect[3])) {
						militaryFocus = 3;
						blinkTime = 0;
						int[] pressRect = secondButtonRect;
						DrawUtil.startPress(pressRect[0], pressRect[1], pressRect[2], pressRect[3]);
					} else {
						int[] returnRect = returnButtonRect;
						if (BaseInput.isPointerAction(1, returnRect[0], returnRect[1], returnRect[2], returnRect[3])) {
							militaryFocus = 4;
							blinkTime = 0;
							int[] pressRect = returnButtonRect;
							DrawUtil.startPress(pressRect[0], pressRect[1], pressRect[2], pressRect[3]);
						} else if (BaseInput.isSingleKeyPressed(262144)) {
							militaryFocus = 4;
							blinkTime = 0;
							DrawUtil.resetPressTimer();
						} else {
							if (BaseInput.isSingleKeyPressed(8)) {
								int index = militaryRankIndex;
								// Stepping right past the last rank tab (3) moves the outer tab
								// bar instead of wrapping.
								if (index == 3) {//页面选中了在最后
									Components.tabBar.setSelected(topListKey, 1);
								} else {
									militaryRankIndex = index + 1;
								}
								BaseInput.clearState();
							} else if (BaseInput.isSingleKeyPressed(4)) {
								int index = militaryRankIndex;
								if (index > 0) {
									militaryRankIndex = index - 1;
								} else if (index == 0) {//最开始
									Components.tabBar.setSelected(topListKey, 3);
									BaseInput.clearState();
									return 1;
								}
							}
							// Focus 1 to 4 are the first button, page indicator, second button and
							// return button; 0 is the list.
							if (militaryFocus != 0) {
								if (BaseInput.isSingleKeyPressed(2)) {
									int focus = militaryFocus;
									if (focus < 4) {
										militaryFocus = focus + 1;
									}
									BaseInput.clearState();
								} else {
									if (BaseInput.isSingleKeyPressed(65536)) {
										return onFamousAction();
									}
									if (BaseInput.isSingleKeyPressed(1)) {
										int focus = militaryFocus;
										if (focus > 0) {
											militaryFocus = focus - 1;
										}
										BaseInput.clearState();
									}
								}
							}
							militarySelected = Components.scrollList.handleInput(militarykey, 3);
							selectedRow = Components.scrollList.getSelected(militarykey);
							if (Components.scrollList.getItemCount(militarykey) != 0) {
								int selected = militarySelected;
								// A result of 10000 or more is an activated row encoded as index +
								// 10000 (10002 activates row 2), so focus returns to the list and
								// the action runs.
								if (selected >= 10000) {
									militarySelected = selected - 10000;
									militaryFocus = 0;
									onFamousAction();
								} else if (selected == Components.scrollList.getItemCount(militarykey)) {
									// The scroll list returned the item count, meaning the cursor
									// moved past the last row; the selection is pinned to the last
									// row and focus passes to the first button.
									if ((militarySelected = Components.scrollList.getItemCount(militarykey) - 1) == Components.scrollList.getItemCount(militarykey) - 1) {
										militaryFocus = 1;
									}
								} else {
									int current = militarySelected;
									// A result of -1 means no selection yet; row 0 is taken so the
									// list always has a current row.
									if (current == -1) {
										militarySelected = 0;
									} else if (current <= -100) {
										militarySelected = -current - 100;
										militaryFocus = 0;
									}
								}
							} else if (militaryFocus == 0) {
								militaryFocus = 4;
							}
						}
					}
				}
			}
		}
		int currentIndex = militaryRankIndex;
		// Key presses above may have changed the rank tab, and that reloads its data the same way
		// a tab-bar change does.
		if (previousIndex != currentIndex || currentIndex == -1) {
			if (currentIndex == -1) {
				militaryRankIndex = 0;
			}
			if (militaryNames == null && !dataLoaded) {
				Components.scrollList.clearItems(militarykey);
				requestMilitaryRankList(1);
				dataLoaded = true;
			} else {
				buildMilitaryList();
			}
		}
		//判断文本框输入的页码合法性
		String compage = BaseInput.getText("compage");
		if (!compage.equals("") && BaseUtil.isDigital(compage)) {
			short[][] pages = militaryPageInfo;
			//输入的数字不是当前页码，页码合法，当前页码数据也还未请求，重新请求页面数据
			if (pages != null && pages[militaryRankIndex] != null && !compage.equals("" + (int) militaryPageInfo[militaryRankIndex][1]) && !pageLoaded[militaryRankIndex]) {
				int page = BaseUtil.intValue(compage);
				// Pages run from 1 to the tab's total. The input is cleared after the request so
				// the same text does not request again on the next frame.
				if (page >= 1 && page <= militaryPageInfo[militaryRankIndex][0]) {
					Components.scrollList.clearItems(militarykey);
					requestMilitaryRankList(page);
					dataLoaded = true;
					BaseInput.clearText("compage");
				}
			}
		}
		if (dataLoaded) {
			DrawUtil.showLoading();
		}
		return -1;
	}
}
