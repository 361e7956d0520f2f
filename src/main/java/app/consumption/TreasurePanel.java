/*
 * Drives an activity screen that shows two rows of reward cells, a claim button and several
 * sub-views, all from static fields shared by every method. openActivity stores the panel bounds
 * and either builds the layout at once from TaskDataCache or requests the data and enters the
 * loading phase. Each frame, updatePhase advances the phase and maps a released button from
 * pollMainPanel to handleStage, which sets stage and prepares that sub-view. From then on,
 * checkStageDone runs the sub-view until it returns 0, while drawByPhase and drawByStage paint.
 * loadActivityData fills the fields that buildLayout and every draw and poll method read, so it
 * must run first.
 */
package app.consumption;

import activity.AwardRecordPage;
import app.rallato.TacticBookPanel;
import app.scenario.ChallengeNet;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.game.CountryPanel;
import valneRen.gameHD.AccumulateRechargePanel;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.gameHD.comUI.InfoPanel;

public class TreasurePanel {
	// *********奖励展示面板*********
	public static String firstRowTitle = "", secondRowHeader = "", secondRowTitle = "";
	// 每行的item
	public static int[] firstRowItemIds, firstRowItemTypes, firstRowItemCounts;
	public static String[] firstRowItemDescs;
	public static int[] secondRowItemIds, secondRowItemTypes, secondRowItemCounts;
	public static String[] secondRowItemDescs;
	// 参与需要的道具及数量
	public static short[] requiredItemIds, requiredItemCounts;
	/**
	 * Shown in the status texts; STEP_JOIN is refused once joinedCount reaches joinLimitCount.
	 */
	public static int joinedCount, joinLimitCount;
	/**
	 * -1 when every required item is held in sufficient number, otherwise the id of the first
	 * short item; handleStage sets it and checkStageDone reads it to choose the buy flow.
	 */
	public static int missingItemId;
	public static int ownerRank;
	/**
	 * pollRallaTo resets this to 0 on a press and returns it on release only when it is positive.
	 */
	public static int touchResult;
	/**
	 * Both are x, y, width, height, built by openRallaTo; the content rect is also the viewport of
	 * the rallaToName scroll panel.
	 */
	public static short[] mainPanelRect, mainContentRect;
	public static String rallaToName = "TogetherDrawShowRallaToName";
	public static String awardMessage = "";
	/**
	 * x, y, width, height of the popup close button, then the resource id drawn at index 4; index
	 * 5 holds a second resource id that is not read here.
	 */
	public static int[] closeButtonBounds;

	/**
	 * Requires openRallaTo to have run, since it reads mainPanelRect, mainContentRect and
	 * closeButtonBounds.
	 */
	public static void drawRallaTo() {
		int x = mainPanelRect[0] + 5;
		int y = mainPanelRect[1] + 5;
		int height = mainPanelRect[3] - 10;
		UtilAPI.drawBox(31, mainPanelRect[0], mainPanelRect[1],
				mainPanelRect[2], mainPanelRect[3]);
		UtilAPI.drawBox(17, mainContentRect[0],
				mainContentRect[1], mainContentRect[2] + 20, mainContentRect[3]);
		// Indices 0 to 3 give the text rect; index 5 is subtracted from the content start y, so
		// the rows move with the InfoPanel scroll offset.
		short[] infoPos = InfoPanel.getPosInfo(rallaToName);
		int infoTextX = infoPos[0] + 5;
		int infoTextY = infoPos[1];
		int infoTextWidth = infoPos[2];
		int infoTextHeight = infoPos[3];
		int infoTextOffsetY = infoPos[5];

		// Saved so the clip can be restored once the clipped reward rows are drawn.
		int[] area = BasePaint.getClip();
		// 显示提示文本
		BasePaint.setColor(UIHandler.SysFontColor[0]);
		BasePaint.getStringWidth(awardMessage);
		BasePaint.drawStringRect(awardMessage, infoTextX, y + 5, infoTextX, y
				+ 5, infoTextWidth - 40, height);
		int rowWidth = mainContentRect[2] - 20;
		// Clipping to the content area hides rows that are scrolled above or below it.
		BasePaint.setClip(mainContentRect[0], mainContentRect[1] + 1,
				mainContentRect[2] + 40, mainContentRect[3] - 3);
		TacticBookPanel.initGrid(2);
		int xx = mainContentRect[0] + 5, yy = mainContentRect[1] + 15
				- infoTextOffsetY;
		UtilAPI.getNumW(1);
		UtilAPI.getNumH(1);
		// The longest row sizes the name tables, so both rows fit in one table allocation.
		int rowMaxItem = 0;
		int[][] tempItemIds = { firstRowItemIds, secondRowItemIds };
		int[][] tempItemTypes = { firstRowItemTypes, secondRowItemTypes };
		int[][] tempItemCounts = { firstRowItemCounts, secondRowItemCounts };
		String[][] tempItemDescs = { firstRowItemDescs, secondRowItemDescs };
		String[] tempItemTitles = { firstRowTitle, secondRowTitle };

		for (int ti = 0; ti < 2; ti++) {
			rowMaxItem = BaseMath.max(rowMaxItem,
					tempItemIds[ti] == null ? 0 : tempItemIds[ti].length);
		}
		TacticBookPanel.initNameTables(2, rowMaxItem);
		for (int ti = 0; ti < 2; ti++) {
			// Cells per line and lines per row use a 60 px pitch; with content width 574, rowWidth
			// is 554, giving 9 cells per line, and 10 items give 600 / 554 + 1 = 2 lines.
			int maxItem = rowWidth / 60;
			int maxItemRol = (tempItemIds[ti] == null ? 0
					: tempItemIds[ti].length) * 60 / rowWidth + 1;

			int rectY = yy - 8;
			// The row box covers every line of cells plus the title's font height.
			int rectH = maxItemRol * 60 + BasePaint.getFontHeight();
			yy += BasePaint.getFontHeight();
			UtilAPI.drawBox(5, xx - 4, rectY,
					mainContentRect[2] - 3, rectH + 6);
			BasePaint.drawString(tempItemTitles[ti], xx, rectY + 2, 0);
			TacticBookPanel
					.initRow(ti, tempItemIds[ti] == null ? 0 : tempItemIds[ti].length);
			for (int ii = 0; ii < (tempItemIds[ti] == null ? 0
					: tempItemIds[ti].length); ii++) {
				int itemId = tempItemIds[ti][ii], type = tempItemTypes[ti][ii];
				// Starts a new line after every maxItem cells, for example at index 9 when 9 fit,
				// moving 60 px down. The maxItem > 0 test avoids a modulo by zero when rowWidth is
				// under 60.
				if (maxItem > 0 && ii > 0 && ii % maxItem == 0) {
					xx = mainContentRect[0] + 5;
					yy += 60;
				}
				int[] temp = AccumulateRechargePanel.drawAwardCell(itemId, type, xx, yy);
				String numstr = "";
				String numDescStr = "";
				// 编号在-1000到-99999之间的道具带数量和说明
				if (itemId <= -1000 && itemId >= -99999) {
					// Without a counts array the cell still goes through setCellWithText, but with
					// empty count and description strings.
					if (tempItemCounts[ti] != null) {
						int num = tempItemCounts[ti][ii];
						numstr = "+" + num;
						short equipId = (short) (BaseMath.abs(itemId) - 1000);
						numDescStr += Equip.getNameNotInDepot(equipId);
						numDescStr += Equip.getDesc(equipId, (byte) type)+"\n";
						numDescStr += tempItemDescs[ti][ii];
					}
					TacticBookPanel.setCellWithText(ti, ii, temp, type, xx,
							yy, numstr, numDescStr);
				} else {
					TacticBookPanel.setCell(ti, ii, temp, type, xx, yy);
				}
				xx += 62;
			}
			// The next row starts back at the left edge and 75 px lower.
			xx = mainContentRect[0] + 5;
			yy += 75;

		}
		// Restored before the scrollbar and the bottom text lines, which lie outside the content
		// area.
		BasePaint.setClip(area[0], area[1], area[2], area[3]);

		InfoPanel.drawScroll(rallaToName, infoTextX + infoTextWidth - 4, infoTextY, infoTextHeight);
		// 显示需要道具
		BasePaint.setColor(65280);
		// These two lines sit in the 60 px that openRallaTo leaves below the content area. The
		// owned-items line is 56 px above the panel bottom, and the join count is one font height
		// lower.
		int itemIdsTxtY = y + height - 56;
		int yDelta = BasePaint.getFontHeight() + itemIdsTxtY;
		// Builds the owned-items list joined with "、"; two items held 3 and 0 times read as
		// name(3)、name(0).
		int curNum = (requiredItemIds == null ? 0 : requiredItemIds.length);
		String temp = "";
		for (int i = 0; i < curNum; i++) {
			short id = requiredItemIds[i];
			String title = Item.getName(id);
			temp = temp + title + "(" + Depot.getAmount(id) + ")"
					+ (i == curNum - 1 ? "" : "、");
		}
		String str = (SentenceExtraction.getSentenceByTitle(3367, "di_当前您拥有", null)
				+ temp);
		BasePaint.drawString(str, x, itemIdsTxtY, 0);
		// 显示已参与收集次数和上限
		str = SentenceExtraction.getSentenceByTitle(3368, "re_已参与收集",
				new String[][] {
						{ "curjoinCount", "" + joinedCount },
						{ "curJoinLimitCount", "" + joinLimitCount } });
		BasePaint.drawString(str, x, yDelta, 0);
		// Drawn last so the detail overlay sits on top of the cells.
		TacticBookPanel.drawDetailPanel();
		BaseRes.drawPng(closeButtonBounds[4], closeButtonBounds[0],
				closeButtonBounds[1], 0);
	}

	// *********夺宝主界面*************************************************************************
	public static long activityId;
	public static int panelX, panelY, panelWidth, panelHeight, phase;
	// 阶段
	public static int stage;
	public static final byte STEP_OPEN_PANEL = 1, STEP_SHOW_DETAIL = 2,
			STEP_CLAIM_REWARD = 3, STEP_JOIN = 4, STEP_GAIN = 5,
			STEP_NOTICE = 6, STEP_CONFIRM = 7, STEP_CLOSE = 8,
			STEP_RETURN = 9, STEP_END = 10;
	// 整个框
	public static int[] panelRect;
	public static final int PHASE_LOADING = 1, PHASE_MAIN = 2, PHASE_ERROR = 3;

	public static String activityTitle = "";
	public static String ruleText = "";
	public static String activitySubtitle = "";
	public static int activityStatus, joinStatus;
	public static String footerText;
	public static String introText = "";
	public static String itemDescriptionTitle = "";
	public static String loadFailMessage;
	public static int[] cancelButtonRect, confirmButtonRect, hintButtonRect;
	public static short[] listPanelRect, statusRect, claimButtonRect;
	public static final String NAME_LIST_PANEL = "nameListInfoPanel";

	public static short[] prizeListPanelRect, prizeListContentRect;
	// 名单
	public static int[] nameListCloseButtonRect;
	public static String[] prizeNameList;
	public static int selectedAction;

	/**
	 * Centers the loading text inside a 150 by 60 box, which is itself centered in the panel; a
	 * panel 800 wide puts the box 325 px from its left edge.
	 */
	public static void drawLoadingText() {
		int infoTextX = TreasurePanel.panelX;
		int infoTextY = TreasurePanel.panelY;
		int width = TreasurePanel.panelWidth;
		int height = TreasurePanel.panelHeight;
		final int imgW = 150, imgH = 60;
		infoTextX += (width - imgW) / 2;
		infoTextY += (height - imgH) / 2;
		String tmpTxt = SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null);
		UtilAPI.drawStokeText(tmpTxt, infoTextX
				+ (imgW - BasePaint.getStringWidth(tmpTxt)) / 2, infoTextY
				+ (imgH - BasePaint.getFontHeight()) / 2, 0xF0F0F0, 0, 0);
	}

	/**
	 * Any other phase value draws nothing.
	 */
	public static void drawByPhase() {
		if (phase == PHASE_LOADING)
			drawLoadingText();
		else if (phase == PHASE_MAIN)
			drawMainPanel();
		else if (phase == PHASE_ERROR)
			drawLoadFailure();
	}

	/**
	 * Requires buildLayout, since it reads panelRect, listPanelRect and the button rects without
	 * null checks.
	 */
	public static void drawMainPanel() {
		int height = UIHandler.FontH;
		int[] localRect = BasePaint.getClip();
		int tempXx = panelRect[0], tempYy = panelRect[1];
		BaseRes.drawPng(13063, tempXx - 130, tempYy + 50, 0);
		String temp = activityTitle;
		BasePaint.setFont(0, 28);
		int dw = BasePaint.getStringWidth(temp);
		// The 28-size title is placed so that its bottom sits 5 px above y offset 125 of the
		// panel.
		int xx = panelRect[0] + (panelRect[2] - dw) / 2, yy = panelRect[1]
				+ (125 - 5 - BasePaint.getFontHeight());
		BasePaint.setColor(0xFFFF00);
		BasePaint.drawString(temp, xx, yy, 0);
		// The font is reset before the subtitle is measured, so the centering uses the default
		// font widths.
		BasePaint.resetDefaultFont();
		temp = activitySubtitle;
		dw = BasePaint.getStringWidth(temp);
		xx = panelRect[0] + (panelRect[2] - dw) / 2;
		yy = panelRect[1] + 150 + (45 - height) / 2;
		BasePaint.setColor(0xFFFFFF);
		BasePaint.drawString(temp, xx, yy, 0);
		BasePaint.setClip(listPanelRect[0], listPanelRect[1],
				listPanelRect[2], listPanelRect[3]);
		// Cells start 150 px into the list; the row labels are drawn right-aligned 15 px before
		// that start.
		xx = listPanelRect[0] + 150;
		yy = listPanelRect[1] + 13;
		int[] tempItemIds = firstRowItemIds, tempItemTypes = firstRowItemTypes;
		int curNum = (tempItemIds == null ? 0 : tempItemIds.length);
		TacticBookPanel.initGrid(2);
		TacticBookPanel.initRow(0, curNum);
		// The rank is shown in a second line, centered under the item title.
		String tempTitle = itemDescriptionTitle, tmpTxt = "(" + ownerRank
				+ "名)";
		int titleW = BasePaint.getStringWidth(tempTitle), tmpTxtW = BasePaint
				.getStringWidth(tmpTxt);
		int titleX = listPanelRect[0] + 150 - titleW - 15, titleY = yy
				+ (55 - BasePaint.getFontHeight() * 2) / 2;
		int tmpTxtX = (titleW - tmpTxtW) / 2 + titleX, tmpTxtY = titleY
				+ BasePaint.getFontHeight();
		BasePaint.drawString(tempTitle, titleX, titleY, 0);
		BasePaint.drawString(tmpTxt, tmpTxtX, tmpTxtY, 0);
		int imgWidth = BaseRes.getResWidth(1876, 0), imgHeight = BaseRes
				.getResHeight(1876, 0);
		int[] temp2ItemIds = secondRowItemIds, temp2ItemTypes = secondRowItemTypes;
		int temp2Num = (temp2ItemIds == null ? 0 : temp2ItemIds.length);
		// Sized by the longer of the two rows so that row 0 and row 1 both fit.
		TacticBookPanel.initNameTables(2, BaseMath.max(curNum, temp2Num));
		// Counts the cells set so far; it stays equal to i because every iteration sets exactly
		// one cell.
		int j = 0;
		for (int i = 0; i < curNum; i++) {
			int id = tempItemIds[i];
			short type = (short) tempItemTypes[i];
			int[] icon = AccumulateRechargePanel.drawAwardCell(id, type, xx, yy);
			String numstr = "";
			String numDescStr = "";
			if (id <= -1000 && id >= -99999) {
				if (firstRowItemCounts != null) {
					int num = firstRowItemCounts[i];
					numstr = "+" + num;
					short equipId = (short) (BaseMath.abs(id) - 1000), type1 = type;
					numDescStr += Equip.getNameNotInDepot(equipId);
					numDescStr += Equip.getDesc(equipId, (byte) type1);
					numDescStr+="\n";
					numDescStr += firstRowItemDescs[i];
				}
				TacticBookPanel.setCellWithText(0, j++, icon, type, xx, yy,
						numstr, numDescStr);
			} else {
				TacticBookPanel.setCell(0, j++, icon, type, xx, yy);
			}
			xx += 62;
			// Stops once the next x passes the list's right edge. With width 480 and a start at
			// 150, the step of 62 passes 480 after six cells (150 + 372 = 522), so at most six are
			// drawn. The first overflow creates the hint button, vertically centered on a 55 px
			// row just right of the list; buildLayout resets it to null.
			if (xx > listPanelRect[0] + listPanelRect[2]) {
				if (hintButtonRect == null)
					hintButtonRect = new int[] {
							(short) (listPanelRect[0] + listPanelRect[2] + 15),
							(short) (yy + (55 - imgHeight) / 2),
							(short) imgWidth, (short) imgHeight };
				break;

			}
		}

		xx = listPanelRect[0] + 150;
		// The second row sits 70 px below the first.
		yy += 70;
		// Reuses the first title's width, so the header of the second row starts at the same x as
		// the first title.
		titleX = listPanelRect[0] + 150 - titleW - 15;
		titleY = yy + (55 - BasePaint.getFontHeight()) / 2;
		temp = secondRowHeader;
		BasePaint.setColor(0xFFFFFF);
		BasePaint.drawString(temp, titleX, titleY, 0);
		TacticBookPanel.initRow(1, temp2Num);
		curNum = temp2Num;
		j = 0;
		// Same cell building as row 0, for row 1, with the same cut-off and hint button.
		for (int i = 0; i < curNum; i++) {
			int id = temp2ItemIds[i];
			short type = (short) temp2ItemTypes[i];
			int[] icon = AccumulateRechargePanel.drawAwardCell(id, type, xx, yy);
			String numstr = "";
			String numDescStr = "";
			if (id <= -1000 && id >= -99999) {
				if (secondRowItemCounts != null) {
					int num = secondRowItemCounts[i];
					numstr = "+" + num;
					short equipId = (short) (BaseMath.abs(id) - 1000), type1 = type;
					numDescStr += Equip.getNameNotInDepot(equipId);
					numDescStr += Equip.getDesc(equipId, (byte) type1);
					numDescStr+="\n";
					numDescStr += secondRowItemDescs[i];
				}
				TacticBookPanel.setCellWithText(1, j++, icon, type, xx, yy,
						numstr, numDescStr);
			} else {
				TacticBookPanel.setCell(1, j++, icon, type, xx, yy);
			}
			xx += 62;
			if (xx > listPanelRect[0] + listPanelRect[2]) {
				if (hintButtonRect == null)
					hintButtonRect = new int[] {
							(short) (listPanelRect[0] + listPanelRect[2] + 15),
							(short) (yy + (55 - imgHeight) / 2),
							(short) imgWidth, (short) imgHeight };
				break;

			}
		}

		// Restores the clip saved at entry before drawing outside the list.
		BasePaint.setClip(localRect[0], localRect[1], localRect[2],
				localRect[3]);
		temp = footerText;
		dw = BasePaint.getStringWidth(temp);
		xx = panelRect[0] + (panelRect[2] - dw) / 2;
		yy = panelRect[1] + 340 + (42 - BasePaint.getFontHeight()) / 2;
		BasePaint.setColor(0xFFFF00);
		// The footer defaults to yellow, and activityStatus 2 or 4 or 3 or 5 overrides the color.
		if (activityStatus == 2 || activityStatus == 4) {
			BasePaint.setColor(65280);
		} else if (activityStatus == 3 || activityStatus == 5)
			BasePaint.setColor(UIHandler.SysFontColor[0]);
		BasePaint.drawString(temp, xx, yy, 0);
		// Only present after a row overflowed during this or an earlier frame.
		if (hintButtonRect != null) {
			BaseRes.drawPng(1876,
					hintButtonRect[0], hintButtonRect[1], 2);
		}
		if (claimButtonRect != null) {

			// Lifts the claim frame and icon 2 px while a press on the claim button
			// (selectedAction 4) is pending.
			int short_ = 0;
			if (selectedAction == STEP_JOIN) {
				short_ = -2;
			}
			// With activityStatus of 2 or more and joinStatus 0 or 3, a status line and image
			// replace the claim button. buildLayout creates statusRect for exactly those
			// joinStatus values, so this branch draws nothing when it is null.
			if ((activityStatus >= 2)
					&& (joinStatus == 0 || joinStatus == 3)) {
				if (statusRect != null) {
					BasePaint.setColor(UIHandler.SysFontColor[0]);
					String str = SentenceExtraction.getSentenceByTitle(3368,
							"re_已参与收集", new String[][] {
									{ "curjoinCount", "" + joinedCount },
									{ "curJoinLimitCount",
											"" + joinLimitCount } });

					// joinStatus 3 appends one status sentence, and 0 appends the other.
					if (joinStatus == 3)
						str += "  "
								+ SentenceExtraction.getSentenceByTitle(3202, "di_奖励已领取", null);
					else
						str += "  "
								+ SentenceExtraction.getSentenceByTitle(3318, "di_未获得奖励", null);
					// The status line is centered in the 35 px band above statusRect.
					yy = statusRect[1] - 35
							+ (35 - BasePaint.getFontHeight()) / 2;
					BasePaint.drawString(str,
							statusRect[0]
									+ (statusRect[2] - BasePaint
											.getStringWidth(str)) / 2, yy, 0);
					BaseRes.drawPng(12944,
							statusRect[0], statusRect[1], 0);
					imgWidth = BaseRes.getResWidth(13038, 0);
					imgHeight = BaseRes.getResHeight(13038, 0);
					BaseRes.drawPng(
							13038,
							statusRect[0]
									+ (statusRect[2] - imgWidth) / 2,
							statusRect[1]
									+ (statusRect[3] - imgHeight) / 2, 0);
				}

			} else {
				int iconIdx = 13037;
				BaseRes.drawPng(12944, claimButtonRect[0],
						claimButtonRect[1] + short_, 0);

				// The same status and joinStatus test that makes pollMainPanel turn a claim press
				// into action 6 also switches the icon here.
				if ((activityStatus == 2 || activityStatus == 3)
						&& joinStatus == 2)
					iconIdx = 13040;
				int cdw = BaseRes.getResWidth(iconIdx, 0);
				int cdh = BaseRes.getResHeight(iconIdx, 0);

				int frameWidth = BaseRes.getResWidth(12944, 0);
				BaseRes.drawPng(iconIdx, claimButtonRect[0]
						+ (claimButtonRect[2] - cdw) / 2,
						claimButtonRect[1]
								+ (claimButtonRect[3] - cdh) / 2
								+ short_, 0);
				if ((activityStatus == 2 || activityStatus == 3)
						&& joinStatus == 2) {
					// The extra image overlaps the frame's top-right corner: x is frame x +
					// frameWidth - 4/5 of its width, and y is raised by 1/5 of its height.
					int id = 10691;
					int capW = BaseRes.getResWidth(id, 0);
					int capH = BaseRes.getResHeight(id, 0);
					BaseRes.drawPng(id, claimButtonRect[0] + frameWidth
							- capW * 4 / 5,
							claimButtonRect[1] + short_ - capH / 5, 0);
				}
				BasePaint.setColor(65280);
				curNum = (requiredItemIds == null ? 0
						: requiredItemIds.length);
				temp = "";
				for (int i = 0; i < curNum; i++) {
					short id = requiredItemIds[i];
					String title = Item.getName(id);
					temp = temp + title + "(" + Depot.getAmount(id)
							+ ")" + (i == curNum - 1 ? "" : "、");
				}
				// The owned items and join count form one line centered above the claim button,
				// one font height plus 3 px above it.
				temp = SentenceExtraction.getSentenceByTitle(3367, "di_当前您拥有", null)
						+ temp + "  "
						+ SentenceExtraction.getSentenceByTitle(3368, "re_已参与收集",
								new String[][] {
										{ "curjoinCount", "" + joinedCount },
										{ "curJoinLimitCount",
												"" + joinLimitCount } });
				BasePaint.drawString(temp, claimButtonRect[0]
						+ (claimButtonRect[2] - BasePaint
								.getStringWidth(temp)) / 2, claimButtonRect[1]
						- 3 - height, 0);

			}
		}
		BaseRes.drawPng(cancelButtonRect[4], cancelButtonRect[0],
				cancelButtonRect[1], 0);
		BaseRes.drawPng(confirmButtonRect[4], confirmButtonRect[0],
				confirmButtonRect[1], 0);

		// activityStatus 2 or 4 adds one more image at a fixed offset in the panel.
		if (activityStatus == 2 || activityStatus == 4) {
			BaseRes.getResWidth(13036, 0);
			BaseRes.getResHeight(13036, 0);
			BaseRes.drawPng(13036, panelRect[0] + 650
					- 30, panelRect[1] + 205 - 95, 0);
		}
		TacticBookPanel.drawDetailPanel();
	}

	/**
	 * Requires buildNameListLayout for prizeListPanelRect and nameListCloseButtonRect.
	 */
	public static void drawNameListPanel() {
		int infoTextX = prizeListPanelRect[0];
		int infoTextY = prizeListPanelRect[1];
		int width = prizeListPanelRect[2];
		int height = prizeListPanelRect[3];
		UtilAPI.drawBox(22, infoTextX - 5, infoTextY - 5,
				width + 10, height + 10);
		UtilAPI.drawBox(31, infoTextX, infoTextY, width,
				height);
		// The content area is inset 5 px at the sides and 35 px at the top, and ends 10 px above
		// the bottom, because height - 45 covers the 35 and the 10.
		infoTextX += 5;
		infoTextY += 35;
		width -= 10;
		height -= 45;
		prizeListContentRect = new short[] { (short) infoTextX,
				(short) infoTextY, (short) width, (short) height };
		UtilAPI.drawBox(17, infoTextX, infoTextY, width,
				height);
		BasePaint.setColor(UIHandler.SysFontColor[0]);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(3369, "di_夺宝名单描述", null)
				+ itemDescriptionTitle + "：", prizeListPanelRect[0] + 15,
				prizeListPanelRect[1] + 10, 0);
		// Index 5 is the scroll offset of the name list panel, subtracted from each row's y.
		short tmpDelta = InfoPanel.getPosInfo(NAME_LIST_PANEL)[5];
		int[] area = BasePaint.getClip();
		infoTextY = prizeListContentRect[1];
		infoTextX = prizeListContentRect[0];
		width = prizeListContentRect[2];
		height = prizeListContentRect[3];
		BasePaint.setColor(65280);
		BasePaint.setClip(infoTextX, infoTextY, width, height);
		int curNum = prizeNameList == null ? 0 : prizeNameList.length;
		for (int i = 0; i < curNum; i++) {
			// Each name takes a font height plus 5 px; with font height 20, entry i = 2 sits 50 px
			// below the top, minus the scroll offset, with a separator drawn under it.
			int tempUnitY = (5 + BasePaint.getFontHeight()) * i + infoTextY
					- tmpDelta;
			BasePaint.drawString((i + 1) + "、" + prizeNameList[i],
					infoTextX + 10, tempUnitY, 0);
			UtilAPI.drawButton(infoTextX + 5, tempUnitY
					+ BasePaint.getFontHeight(), 10, width - 10,
					false);
		}
		// Restores the clip so the close button can be drawn outside the content area.
		BasePaint.setClip(area[0], area[1], area[2], area[3]);
		BaseRes.drawPng(nameListCloseButtonRect[4],
				nameListCloseButtonRect[0], nameListCloseButtonRect[1], 0);
	}

	/**
	 * Stages 4 to 8 all draw the shared UtilAPI dialog. The stage's logic lives in
	 * checkStageDone.
	 */
	public static void drawByStage() {
		// A stage value outside 1 to 10 draws nothing.
		if (stage == STEP_OPEN_PANEL)
			drawRallaTo();
		else if (stage == STEP_SHOW_DETAIL)
			CountryPanel.drawIllustration(null, (short) 318);
		else if (stage == STEP_CLAIM_REWARD)
			drawNameListPanel();
		else if (stage == STEP_JOIN)
			UtilAPI.drawComTip();
		else if (stage == STEP_GAIN)
			UtilAPI.drawComTip();
		else if (stage == STEP_NOTICE)
			UtilAPI.drawComTip();
		else if (stage == STEP_CONFIRM)
			UtilAPI.drawComTip();
		else if (stage == STEP_CLOSE)
			UtilAPI.drawComTip();
		else if (stage == STEP_RETURN)
			AwardRecordPage.render();
		else if (stage == STEP_END)
			FiefManager.drawBuy();
	}

	/**
	 * Centered horizontally in the panel, but vertically within a fixed 560 px height rather than
	 * panelHeight.
	 */
	public static void drawLoadFailure() {
		String loadFailMessage2 = loadFailMessage;
		int dw = BasePaint.getStringWidth(loadFailMessage2);
		UtilAPI.drawStokeText(loadFailMessage2, panelX + (panelWidth - dw)
				/ 2, panelY + (560 - BasePaint.getFontHeight()) / 2,
				0xF0F0F0, 0, 0);
	}

	/**
	 * Centers a 600 by 330 popup in panelRect, so buildLayout must have run. The scroll panel is
	 * destroyed and recreated, so none is left from an earlier opening.
	 */
	public static void openRallaTo(String message) {
		TacticBookPanel.clearSelectedRect();
		int xx = panelRect[0] + (panelRect[2] - 600) / 2;
		int yy = panelRect[1] + (panelRect[3] - 330) / 2;
		awardMessage = message;
		mainPanelRect = new short[] { (short) xx, (short) yy, 600, 330 };
		InfoPanel.destroy(rallaToName);
		// Content starts below a header of 15 px plus two font heights and keeps 60 px free at the
		// bottom; with font height 20, y is yy + 55 and height is 330 - 55 - 5 - 60 = 210.
		mainContentRect = new short[] { (short) (xx + 3),
				(short) (yy + 15 + BasePaint.getFontHeight() * 2),
				574,
				(short) (330 - (BasePaint.getFontHeight() * 2 + 15) - 5 - 60) };
		InfoPanel.newInfoPanel(rallaToName, mainContentRect);
		int[][] tempItemIdss = { firstRowItemIds, secondRowItemIds };
		yy = mainContentRect[1] + 10;
		int startY = yy;
		int dw = mainContentRect[2] - 20, dh = 0;
		// The scrollable height adds 60 px per wrapped line of each row, measured at width 554.
		// Example: rows of 10 and 3 items give 120 + 60 = 180, to which 60 + two font heights + 10
		// is added.
		for (int i = 0; i < 2; i++) {
			yy += ((tempItemIdss[i] == null ? 0 : tempItemIdss[i].length) * 60
					/ dw + 1)
					* 60;

		}
		// The scroll width is 30 px less than the content width.
		dw = mainContentRect[2] - 30;
		dh = yy - startY + 60 + BasePaint.getFontHeight() * 2 + 10;
		InfoPanel.setSize(rallaToName, dw, dh);
		// The close button sits 2 px inside the popup's top-right corner, at popup x + 600 - its
		// width - 2.
		int id = 10541, cdw = BaseRes.getResWidth(id, 0), cdh = BaseRes
				.getResHeight(id, 0);
		closeButtonBounds = new int[] {
				xx + mainPanelRect[2] - cdw - 2, mainPanelRect[1] + 2, cdw, cdh, id,
				10540 };
	}

	/**
	 * Copies the entry for activityId from the TaskDataCache parallel arrays. The index from
	 * isContains is used without a check, so callers must first make sure the id is present in
	 * togetherDrawIds.
	 */
	public static void loadActivityData() {
		long id = activityId;
		int btIndex = BaseMath.isContains(id, TaskDataCache.togetherDrawIds);
		activityTitle = TaskDataCache.togetherDrawTitles[btIndex];
		ruleText = TaskDataCache.togetherDrawSubs[btIndex];
		activitySubtitle = TaskDataCache.togetherDrawDescs[btIndex];
		activityStatus = TaskDataCache.togetherDrawKinds[btIndex];
		joinStatus = TaskDataCache.togetherDrawFlags[btIndex];
		footerText = TaskDataCache.togetherDrawTips[btIndex];
		introText = TaskDataCache.togetherDrawRewards[btIndex];
		itemDescriptionTitle = TaskDataCache.togetherDrawIcons[btIndex];
		firstRowTitle = TaskDataCache.togetherDrawLinks[btIndex];
		firstRowItemIds = TaskDataCache.togetherDrawNeedIds[btIndex];
		firstRowItemTypes = TaskDataCache.togetherDrawNeedCounts[btIndex];
		firstRowItemCounts = TaskDataCache.togetherDrawNeedTypes[btIndex];
		String[] temp_t = TaskDataCache.togetherDrawNeedNames[btIndex];
		int curNum = (temp_t == null ? 0 : temp_t.length);
		firstRowItemDescs = new String[curNum];
		// Each description is split into lines, and each line is split on "<#>". The second piece
		// is kept when there is more than one, otherwise the first, and every kept piece is
		// followed by "\n".
		for (int i = 0; i < curNum; i++) {
			String temp_ = "";
			temp_ = temp_t[i];
			String[] tst_s = ExtAPI.split(temp_, "\n");
			int tst_num = tst_s.length;
			if (tst_num > 0) {
				temp_ = "";
				for (int j = 0; j < tst_num; j++) {
					String[] tst_s2 = ExtAPI.split(tst_s[j], "<#>");
					temp_ += tst_s2.length > 1 ? tst_s2[1] : tst_s2[0];
					temp_ += "\n";
				}
			}
			firstRowItemDescs[i] = temp_;
		}
		// The second row is filled the same way from its own arrays.
		secondRowHeader = TaskDataCache.togetherDrawTags[btIndex];
		secondRowTitle = TaskDataCache.togetherDrawNotes[btIndex];
		secondRowItemIds = TaskDataCache.togetherDrawRewardIds[btIndex];
		secondRowItemTypes = TaskDataCache.togetherDrawRewardCounts[btIndex];
		secondRowItemCounts = TaskDataCache.togetherDrawRewardTypes[btIndex];
		temp_t = TaskDataCache.togetherDrawRewardNames[btIndex];
		curNum = (temp_t == null ? 0 : temp_t.length);
		secondRowItemDescs = new String[curNum];
		for (int i = 0; i < curNum; i++) {
			String temp_ = "";
			temp_ = temp_t[i];
			String[] tst_s = ExtAPI.split(temp_, "\n");
			int tst_num = tst_s.length;
			if (tst_num > 0) {
				temp_ = "";
				for (int j = 0; j < tst_num; j++) {
					String[] tst_s2 = ExtAPI.split(tst_s[j], "<#>");
					temp_ += tst_s2.length > 1 ? tst_s2[1] : tst_s2[0];
					temp_ += "\n";
				}
			}
			secondRowItemDescs[i] = temp_;
		}
		// The required items and the count of each are kept as parallel short arrays.
		requiredItemIds = TaskDataCache.togetherDrawPosX[btIndex];
		requiredItemCounts = TaskDataCache.togetherDrawPosY[btIndex];
		ownerRank = TaskDataCache.togetherDrawLevels[btIndex];
		joinedCount = TaskDataCache.togetherDrawStageCounts[btIndex];
		joinLimitCount = TaskDataCache.togetherDrawOrders[btIndex];
		prizeNameList = TaskDataCache.togetherDrawExtraTexts[btIndex];
	}

	/**
	 * Sends a detail request unless one is still pending for this id. A request is pending when
	 * the id is tracked, no reply has arrived, and fewer than 20 s have passed; for example, sent
	 * 5 s ago is skipped and sent 25 s ago is sent again. An untracked id or a null id list always
	 * sends.
	 */
	public static void requestActivityData() {
		boolean express = true;
		if (TaskDataCache.consumptionTaskIds != null) {
			int index = BaseMath.isContains(activityId, TaskDataCache.consumptionTaskIds);
			if (index >= 0) {
				long btime = TaskDataCache.consumptionRequestTimes[index];
				long arriveTime = TaskDataCache.consumptionReplyTimes[index];
				int timeout = 1000 * 20;
				if (!(arriveTime == 0 && BaseUtil.getCurTime() - btime < timeout)) {
					express = true;
				} else {
					express = false;
				}
			}
		}
		if (express) {
			TaskDataCache.requestConsumptionTaskDetail(activityId);
		}
	}

	/**
	 * Cached data opens the main phase at once; otherwise updatePhase waits in the loading phase
	 * until checkActivityState reports a result.
	 */
	public static void openActivity(long id, int x, int y, int w, int h) {
		activityId = id;
		panelX = x;
		panelY = y;
		panelWidth = w;
		panelHeight = h;
		long[] tmp = TaskDataCache.togetherDrawIds;
		if (tmp != null && BaseMath.isContains(id, tmp) >= 0) {
			buildLayout();
			phase = PHASE_MAIN;
		} else {
			requestActivityData();
			phase = PHASE_LOADING;
		}
	}

	/**
	 * loadActivityData runs first because statusRect depends on the joinStatus it sets. Resetting
	 * hintButtonRect lets drawMainPanel recreate it for the new data.
	 */
	public static void buildLayout() {
		loadActivityData();
		int[] temp = new int[] { panelX, panelY, panelWidth, panelHeight };
		panelRect = temp;
		listPanelRect = new short[] { (short) (panelRect[0] + 100),
				(short) (panelRect[1] + 195), 480, 140 };
		hintButtonRect = null;
		int id = 12944, cdw = BaseRes.getResWidth(id, 0), cdh = BaseRes
				.getResHeight(id, 0);
		// The claim button is at a fixed offset of 308, 415 in the panel, sized from its frame
		// image.
		int x = panelX + 308, y = panelY + 415;
		claimButtonRect = new short[] { (short) x, (short) y, (short) cdw,
				(short) cdh };
		id = 13059;
		cdw = BaseRes.getResWidth(id, 0);
		cdh = BaseRes.getResHeight(id, 0);
		x = panelX + 650;
		y = panelY + 210;
		// Index 4 holds the resource id that drawMainPanel draws; the confirm button sits 10 px
		// below cancel.
		cancelButtonRect = new int[] { (short) x, (short) y, (short) cdw,
				(short) cdh, id };
		id = 13060;
		confirmButtonRect = new int[] { x, y + cdh + 10,
				BaseRes.getResWidth(id, 0), BaseRes.getResHeight(id, 0), id };
		statusRect = null;
		// statusRect exists only for joinStatus 0 or 3. pollMainPanel accepts the claim button
		// only for the other values, so at most one of the two is clickable.
		if (joinStatus == 0 || joinStatus == 3) {
			statusRect = new short[] { claimButtonRect[0],
					claimButtonRect[1], claimButtonRect[2], claimButtonRect[3] };
		}
	}

	/**
	 * The list popup is 330 px tall, 60 px narrower than the panel, and centered. Its scroll
	 * height is names x (font height + 5), so 12 names at font height 20 give 300, more than the
	 * 270 px viewport, and the list scrolls. Zero names become 1.
	 */
	public static void buildNameListLayout() {
		int yy = panelRect[1] + (panelRect[3] - 330) / 2;
		int w = panelRect[2] - 60, h = 330;
		int xx = panelRect[0] + (panelRect[2] - w) / 2;
		prizeListPanelRect = new short[] { (short) xx, (short) yy, (short) w,
				(short) h };
		int curNum = prizeNameList == null ? 0 : prizeNameList.length;
		int contentHeight = curNum * (BasePaint.getFontHeight() + 5);
		InfoPanel.destroy(NAME_LIST_PANEL);
		prizeListContentRect = new short[] { (short) xx, (short) (yy + 35),
				(short) w, 270 };
		InfoPanel.newInfoPanel(NAME_LIST_PANEL, prizeListContentRect);
		InfoPanel.setSize(NAME_LIST_PANEL, w, contentHeight == 0 ? 1
				: contentHeight);
		int id = 10541, cdw = BaseRes.getResWidth(id, 0), cdh = BaseRes
				.getResHeight(id, 0);
		nameListCloseButtonRect = new int[] { xx + w - cdw - 2, yy + 2, cdw,
				cdh, id, 10540 };
	}

	/**
	 * Sets stage and prepares the sub-view. It returns -1 when the stage has begun, and 0 only
	 * when a join is refused at the limit; updatePhase reports 1 only for -1.
	 */
	public static int handleStage(int currentStage) {
		stage = currentStage;
		if (stage == STEP_OPEN_PANEL) {
			openRallaTo(introText);
		} else if (stage == STEP_SHOW_DETAIL) {
			CountryPanel.showIllustration(ruleText);
		} else if (stage == STEP_CLAIM_REWARD) {
			buildNameListLayout();
		} else if (stage == STEP_JOIN) {
			// At the limit, only a tip is shown and 0 is returned, so updatePhase does not report
			// a stage.
			if (joinedCount >= joinLimitCount) {
				// 参与次数已达上限
				UtilAPI.initColorArrayFontTip(
						SentenceExtraction.getSentenceByTitle(3370,
								"re_夺宝已参与提示", new String[][] {
										{ "curjoinCount", "" + joinedCount } }),
						1);
				return 0;
			}

			// Finds the first required item whose needed count exceeds the amount in Depot;
			// requiredItemCounts must be at least as long as requiredItemIds.
			missingItemId = -1;
			int curItemNum = (requiredItemIds == null ? 0 : requiredItemIds.length);
			for (int i = 0; i < curItemNum; i++) {
				short id = requiredItemIds[i];
				if (requiredItemCounts[i] > Depot.getAmount(id)) {
					missingItemId = id;
					break;
				}
			}
			if (missingItemId != -1) {
				String msg = SentenceExtraction.getSentenceByTitle(3371, "di_夺宝道具不足提示", null);
				for (int i = 0; i < curItemNum; i++) {
					short id = requiredItemIds[i];
					short count = requiredItemCounts[i];
					msg += Item.getName(id) + "*" + count
							+ "("+SentenceExtraction.getSentenceByTitle(3374, "di_拥有", null)+"："
							+ Depot.getAmount(id) + ")"
							+ (i == curItemNum - 1 ? "" : "、");
				}

				// In checkStageDone, result 0 of this two-button tip opens the buy flow for
				// missingItemId, and result 1 ends the stage.
				UtilAPI.initComBigTipBtnSelf(
						msg,
						new short[] { 2560, 2547 },
						new String[] { "购买", "返回" });
				return -1;

			} else {
				String str = SentenceExtraction.getSentenceByTitle(3372, "di_夺宝参与提示", null);
				// 道具足够
				for (int i = 0; i < curItemNum; i++) {
					short id = requiredItemIds[i];
					short count = requiredItemCounts[i];
					str += Item.getName(id) + "*" + count
							+ "("+SentenceExtraction.getSentenceByTitle(3374, "di_拥有", null)+"：" + Depot.getAmount(id) + ")"
							+ (i == curItemNum - 1 ? "" : "、");
				}
				// Confirming this tip (result 0) moves to STEP_NOTICE, which sends the join
				// request.
				UtilAPI.initComBigTip(str
						+SentenceExtraction.getSentenceByTitle(3373, "di_是否继续参与", null), 0);
				return -1;
			}
		} else if (stage == STEP_GAIN) {
			// checkStageDone then waits for ChallengeNet.detailReceivedTime to report the reply to
			// this gain request.
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2416, "di_领取奖励中", null));
			UtilAPI.setIsTip(false);
			ChallengeNet.sendTaskAwardRequest(activityId, "gain");

		} else if (stage == STEP_NOTICE) {

			ChallengeNet.sendTaskAwardRequest(activityId, "join");
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));

			UtilAPI.setIsTip(false);

		} else if (stage == STEP_RETURN) {
			// Stages 7, 8 and 10 have no setup here: checkStageDone reaches them by setting stage
			// directly, or by calling handleStage after FiefManager.initBuy.
			AwardRecordPage.enterPage(activityId);
		}
		return -1;
	}

	public static void setLoadFailMessage(String s) {
		loadFailMessage = s;
	}

	/**
	 * Returns 2 to close, either from the close button or from a tap outside the popup, returns
	 * touchResult on a release when it is positive, and returns -1 otherwise.
	 */
	public static int pollRallaTo() {
		int buttonIdx = -1;
		int touchs = UtilAPI.runButtonSelect();
		TacticBookPanel.handleTouch(touchs, mainContentRect);
		if (touchs == 0) {
			touchResult = 0;
			InfoPanel.run(rallaToName);
			// The close button is tested before the outside tap, and clearState consumes the
			// pointer so it is not handled again.
			if (BaseInput.isPointerAction(1, closeButtonBounds[0], closeButtonBounds[1], closeButtonBounds[2], closeButtonBounds[3])) {
				BaseInput.clearState();
				buttonIdx = 2;
			} else if (!BaseInput.isPointerAction(1, mainPanelRect[0], mainPanelRect[1], mainPanelRect[2], mainPanelRect[3])
					&& BaseInput.isPointerAction(1, 0, 0,
							UIHandler.SCREEN_W,
									UIHandler.SCREEN_H)) {
				BaseInput.clearState();
				buttonIdx = 2;
			}
		} else if (touchs == 2) {
			if (touchResult > 0) {
				buttonIdx = touchResult;
			}
		}
		return buttonIdx;
	}

	/**
	 * Returns 0 when loaded, 1 when failed or when the id is not tracked, and -1 while waiting.
	 */
	public static int checkActivityState() {
		int index = BaseMath.isContains(activityId,
				TaskDataCache.consumptionTaskIds);
		if (index >= 0) {
			long btime = TaskDataCache.consumptionRequestTimes[index];
			long currentTime = BaseUtil.getCurTime();
			// 超过20秒重新请求
			if (currentTime - btime > 20000L) {
				TaskDataCache.requestConsumptionTaskDetail(activityId);
			}
			long replyTime = TaskDataCache.consumptionReplyTimes[index];
			if (replyTime > 0) {
				// Flag 0 means loaded and 1 means failed; any other flag keeps waiting.
				int status = TaskDataCache.consumptionFlags[index];
				if (status == 0) {
					return 0;// 加载完成
				} else if (status == 1) {
					return 1; // 加载失败
				} else {
					return -1;// 加载中
				}
			}
			return -1;
		}
		return 1;
	}

	/**
	 * Called each frame. It returns 1 when a stage was opened, so the caller switches to
	 * checkStageDone and drawByStage, and -1 otherwise.
	 */
	public static int updatePhase(int pointerStatus) {
		if (phase == PHASE_LOADING) {
			int result = checkActivityState();
			if (result == 0) {// 加载成功
				buildLayout();
				phase = PHASE_MAIN;
			} else if (result == 1) { // 加载失败
				setLoadFailMessage(SentenceExtraction.getSentenceByTitle(2481, "di_载入失败", null));
				phase = PHASE_ERROR;
			}
		} else if (phase == PHASE_MAIN) {
			// The case values are the action codes from pollMainPanel: 2 comes from cancel or
			// hint, 4 from claim, 5 from the status area, 6 from a claim remapped to gain, and 7
			// from confirm.
			switch (pollMainPanel(pointerStatus)) {
			case 1:
				handleStage(STEP_SHOW_DETAIL);
				return 1;
			case 2:
				handleStage(STEP_OPEN_PANEL);
				return 1;
			case 4:
				if (handleStage(STEP_JOIN) == -1)
					return 1;
				break;
			case 5:
				handleStage(STEP_CLAIM_REWARD);
				return 1;
			case 6:
				handleStage(STEP_GAIN);
				return 1;
			case 7:
				handleStage(STEP_RETURN);
				return 1;
			}
		} else if (phase == PHASE_ERROR) {
			idleStep();
		}
		return -1;
	}

	/**
	 * On a press (status 0), it hit-tests the buttons in priority order, remembers the action and
	 * highlights the button. On a release (status 2), it returns the remembered action after
	 * remapping.
	 */
	public static int pollMainPanel(int pointerStatus) {
		if (pointerStatus == 0) {
			selectedAction = -1;
			if (BaseInput.isPointAction(1, cancelButtonRect[0], cancelButtonRect[1],
					cancelButtonRect[2], cancelButtonRect[3])) {
				selectedAction = 2;
				UtilAPI.initButtonSelect(cancelButtonRect[0],
						cancelButtonRect[1], cancelButtonRect[2],
						cancelButtonRect[3]);
				return -1;
			}
			if (hintButtonRect != null && BaseInput.isPointAction(1,
					hintButtonRect[0], hintButtonRect[1], hintButtonRect[2],
					hintButtonRect[3])) {
				selectedAction = 3;
				UtilAPI.initButtonSelect(hintButtonRect[0], hintButtonRect[1],
						hintButtonRect[2], hintButtonRect[3]);
				return -1;
			}
			if (statusRect != null && BaseInput.isPointAction(1,
					statusRect[0], statusRect[1],
					statusRect[2], statusRect[3])) {
				selectedAction = 5;
				UtilAPI.initButtonSelect(statusRect[0], statusRect[1],
						statusRect[2], statusRect[3]);
				return -1;
			}
			// The claim button is live only when joinStatus is not 0 or 3, which is the complement
			// of the statusRect case.
			if (!(joinStatus == 0 || joinStatus == 3) && claimButtonRect != null
					&& BaseInput.isPointAction(1, claimButtonRect[0], claimButtonRect[1],
					claimButtonRect[2], claimButtonRect[3])) {
				selectedAction = 4;
				UtilAPI.initButtonSelect(claimButtonRect[0],
						claimButtonRect[1], claimButtonRect[2],
						claimButtonRect[3]);
				return -1;
			}

			// Confirm does not return early, so TacticBookPanel still receives this press.
			if (BaseInput.isPointerAction(1, confirmButtonRect[0], confirmButtonRect[1],
					confirmButtonRect[2], confirmButtonRect[3])) {
				UtilAPI.initButtonSelect(confirmButtonRect[0],
						confirmButtonRect[1], confirmButtonRect[2],
						confirmButtonRect[3]);
				selectedAction = 7;
			}

		}
		// TacticBookPanel receives every pointer status so the reward cells can open their detail
		// overlay.
		TacticBookPanel.handleTouch(pointerStatus, null);
		if (pointerStatus == 2) {
			// selectedAction keeps the value set at the press; -1 means the press hit no button.
			if (selectedAction > 0) {
				if (selectedAction == 3)
					selectedAction = 2;

				// Under the same condition that switches the icon in drawMainPanel, a claim
				// release becomes the gain action 6.
				if (selectedAction == 4) {
					if ((activityStatus == 2 || activityStatus == 3)
							&& joinStatus == 2)
						selectedAction = 6;

				}
				return selectedAction;
			}
		}
		return -1;

	}

	/**
	 * Returns 2 when the close button or a tap outside the popup closes the list; otherwise it
	 * runs the button highlight and scrolling and returns -1.
	 */
	public static int pollNameListPanel() { 
		if (BaseInput.isPointerAction(1, nameListCloseButtonRect[0],
				nameListCloseButtonRect[1], nameListCloseButtonRect[2],
				nameListCloseButtonRect[3])) {
			BaseInput.clearState();
			return 2;
		}
		if (!BaseInput.isPointerAction(1, prizeListPanelRect[0],
				prizeListPanelRect[1], prizeListPanelRect[2],
				prizeListPanelRect[3])
				&& BaseInput.isPointerAction(1, 0, 0,
						UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
			BaseInput.clearState();
			return 2;
		}
		 UtilAPI.runButtonSelect();
		InfoPanel.run(NAME_LIST_PANEL);
		return -1;
	}

	/**
	 * Runs the current stage for one frame and returns 0 when it is finished. JOIN leads to END or
	 * NOTICE, GAIN leads to CONFIRM, NOTICE and CONFIRM lead to CLOSE, and CLOSE rebuilds the
	 * layout.
	 */
	public static int checkStageDone() {
		final int STEP_DONE = 0, STEP_RUNNING = -1;
		if (stage == STEP_OPEN_PANEL) {
			int result = pollRallaTo();
			if (result == 2) {
				return STEP_DONE;
			}
		} else if (stage == STEP_SHOW_DETAIL) {
			int result = CountryPanel.updateIllustration();
			if (result == 0) {
				return STEP_DONE;
			}
		} else if (stage == STEP_CLAIM_REWARD) {
			int res = pollNameListPanel();
			if (res == 2) {
				return STEP_DONE;
			}
		} else if (stage == STEP_JOIN) {
			// missingItemId chooses between the buy tip and the confirm tip opened by handleStage;
			// result 0 is the first button.
			if (missingItemId != -1) {
				int result = UtilAPI.runComTip();
				if (result == 0) {
					// initBuy must come first because handleStage does no setup for STEP_END and
					// drawByStage then draws the buy view.
					FiefManager.initBuy(missingItemId);
					handleStage(STEP_END);
				} else if (result == 1) {
					return STEP_DONE;
				}
			} else {
				int result = UtilAPI.runComTip();
				if (result == 0) {
					handleStage(STEP_NOTICE);
				} else if (result == 1) {
					return STEP_DONE;
				}
			}
		} else if (stage == STEP_GAIN) {
			// Result 0 from the connect tip ends the stage; otherwise a positive
			// detailReceivedTime marks the arrived reply, and zeroing it ensures that reply is
			// handled only once.
			int result = UtilAPI.runComTip();
			if (result == 0) {
				return STEP_DONE;
			} else {
				if (ChallengeNet.detailReceivedTime > 0) {
					ChallengeNet.detailReceivedTime = 0;

					// A nonzero status shows the message and ends the stage; a zero status shows
					// the message and waits for the user in STEP_CONFIRM.
					if (ChallengeNet.detailStatus != 0) {
						UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
						return STEP_DONE;
					}
					UtilAPI.initComTip(ChallengeNet.detailMessage);
					UtilAPI.setIsTip(false);
					stage = STEP_CONFIRM;
				}
			}

		} else if (stage == STEP_NOTICE) {
			// After a successful join reply, the data is requested again and STEP_CLOSE waits for
			// it, so the panel is rebuilt with the new counts.
			int result = UtilAPI.runComTip();
			if (result == 0) {
				return STEP_DONE;
			} else {
				if (ChallengeNet.detailReceivedTime > 0) {
					ChallengeNet.detailReceivedTime = 0;
					if (ChallengeNet.detailStatus != 0) {
						UtilAPI.initColorArrayFontTip(ChallengeNet.detailMessage, 1);
						return STEP_DONE;
					}
				 
					
						UtilAPI.initColorArrayFontTip(
							ChallengeNet.detailMessage, 1);
					
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
					UtilAPI.setIsTimeoutRetip(false);
					UtilAPI.setIsTip(false);
					requestActivityData();
					stage = STEP_CLOSE;

				}
			}
		} else if (stage == STEP_CONFIRM) {
			// Once the user dismisses the gain result, the data is reloaded the same way as after
			// a join.
			int result = UtilAPI.runComTip();
			if (result == 0) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
				UtilAPI.setIsTimeoutRetip(false);
				UtilAPI.setIsTip(false);
				requestActivityData();
				stage = STEP_CLOSE;
			}
		} else if (stage == STEP_CLOSE) {
			// Only result 0 ends this stage; both -1 and 1 keep it running.
			int result = checkActivityState();
			if (result == 0) {
				buildLayout();
				return STEP_DONE;
			}
		} else if (stage == STEP_RETURN) {
			int result = AwardRecordPage.onTick();
			if (result == 0) {
				return STEP_DONE;
			}
		} else if (stage == STEP_END) {
			// Both results 0 and 1 of the buy view end the stage.
			int result = FiefManager.runBuy();
			if (result == 0) {
				return STEP_DONE;
			} else if (result == 1) {
				return STEP_DONE;
			}
		}

		return STEP_RUNNING;
	}

	/**
	 * Runs in the error phase and always reports -1.
	 */
	public static int idleStep() {
		final int STEP_RUNNING = -1;

		return STEP_RUNNING;
	}
}
