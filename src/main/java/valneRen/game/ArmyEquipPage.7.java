/*
 * Draws and handles input for several panels that share one set of static fields: a treasure list
 * with two asset totals, a trends summary of queues, generals and troops, a role-status list, a
 * talent upgrade dialog and a tax list. Each layout routine (initTreasureLayout, initTrends,
 * loadSelection) must run before its draw routine, because the draw code reads the button
 * rectangles and named scroll lists they build from contentRect, tabRect, titleRect, topMargin and
 * textPadding. The input handlers branch on small state bytes (resourceState, roleState) and pass
 * control to popups and confirm dialogs, returning -1 when the branches shown reach no outcome.
 * focusArea, focusButton and selectedButton are shared by all panels and decide which row or
 * button is highlighted.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.ArmyData;
import valneRen.data.GeneralData;
import valneRen.data.GeneralInfo;
import valneRen.data.ItemData;
import valneRen.data.PlayerAssets;
import valneRen.data.PlayerData;
import valneRen.data.ResourceData;
import valneRen.data.TalentData;
import valneRen.data.TextRes;
import valneRen.data.TreasureData;

public class ArmyEquipPage {
	/**
	 * The draw routines highlight buttons and rows only while this is 0.
	 */
	public static int focusArea;
	public static boolean statusLoaded;
	public static int resourceIndex;
	public static long cityId;
	public static int generalTroops;
	public static byte roleState;
	public static boolean requesting;
	public static int woundedCount;
	public static byte statusAction;
	public static long[] statusIds;
	/**
	 * Button rectangles built by initTreasureLayout as {x, y, width, height}; drawTreasure passes
	 * x, y and width to drawButton.
	 */
	public static short[] firstButtonRect;
	public static short[] secondButtonRect;
	public static byte[] statusTypes;
	public static short[] thirdButtonRect;
	public static int[] panelBounds;
	public static String cityName;
	public static int[] listRectA;
	/**
	 * In the treasure panel, 0, 1, 3 and 4 focus the four buttons and 2 focuses the item list;
	 * initTreasureLayout resets it to 2.
	 */
	public static byte focusButton;
	public static int[] listBounds;
	public static String cityTitle;
	public static int[] leftButtonRect;
	public static short[] fourthButtonRect;
	public static int[] tabBounds;
	public static byte loadCode;
	/**
	 * In the talent dialog, 0 highlights the left button and 1 the right one.
	 */
	public static int selectedButton;
	public static byte renameState;
	public static int[] iconBounds;
	public static final byte CODE_VIEW = 42;
	public static boolean talentUpgrading;
	public static String[] statusNames;
	public static boolean active;
	public static boolean needsRefresh;
	public static int panelWidth;
	public static int panelHeight;
	public static short[] auxRect;
	public static int listHeight;
	public static byte resourceState;
	public static final byte CODE_LIST = 102;
	public static int pageMode;
	public static final short BUTTON_ID = 2727;
	public static short[] titleRect;
	public static short[] tabRect;
	/**
	 * Main content area as {x, y, width, height}; every layout and draw routine here reads it but
	 * none assigns it.
	 */
	public static short[] contentRect;
	/**
	 * Button widths are derived from it as textPadding * 2 + 40 or textPadding * 2 + 60.
	 */
	public static int textPadding;
	public static int footerHeight;
	public static int topMargin;
	/**
	 * Decremented once each time a resource abandon is confirmed in handleResourceDialog.
	 */
	public static int resourceCount;
	public static String taxListName;
	public static int researchUsed;
	public static int researchMax;
	public static int troopTotal;
	/**
	 * When true, initTreasureLayout restores the old list selection and handleRenameResult returns
	 * 0 without clearing renameState.
	 */
	public static boolean keepSelection;

	/**
	 * When TreasureData reports an update, updateMode(0) and initTreasureLayout run first, so the
	 * scroll list has one item per current item id before any row is drawn.
	 */
	public static void drawTreasure() {
		if (TreasureData.hasUpdate()) {
			updateMode(0);
			initTreasureLayout();
		}
		short[] rect = contentRect;
		short top = rect[1];
		short left = rect[0];
		int iconWidth = BaseRes.getResWidth(2005, 0);
		int iconHeight = BaseRes.getResHeight(2005, 0);
		int fontHeight = TipPanel.getFontHeight(5);
		BaseRes.drawPng(2479, left, top, 0);
		int panelTop = top + topMargin;
		TipPanel.drawPanel(5, left, panelTop, panelWidth, panelHeight);
		// The panel height left over after two icon rows is split into three equal gaps; with the
		// header height 2 * iconHeight + 12 set by initTreasureLayout each gap is 12 / 3 = 4.
		int rowGap = (panelHeight - iconHeight * 2) / 3;
		int rowY = panelTop + rowGap;
		int iconX = left + 5;
		BaseRes.drawPng(2006, iconX, rowY, 0);
		int primaryAmount = (int) PlayerAssets.getPrimaryAmount();
		int numberX = iconWidth + left + 10;
		// Centres the number text vertically against the icon it follows.
		int numberOffset = (iconHeight - fontHeight) / 2;
		TipPanel.drawNumber(5, primaryAmount, -1, numberX, rowY + numberOffset, true);
		int secondRowY = rowY + (rowGap + iconHeight);
		BaseRes.drawPng(2005, iconX, secondRowY, 0);
		TipPanel.drawNumber(6, (int) PlayerAssets.getSecondaryAmount(), -1, numberX, secondRowY + numberOffset, true);
		int panelBottom = panelTop + panelHeight;
		short rectTop = contentRect[1];
		// Centres the count icon vertically in the footer strip from panelBottom to panelBottom +
		// footerHeight.
		int countY = (panelBottom + panelBottom + footerHeight - iconHeight) / 2;
		BaseRes.drawPng(2478, left, countY, 0);
		int charWidth = TipPanel.getCharWidth(5);
		int countX = BaseRes.getResWidth(2478, 0) + iconX;
		// The list's size array is used as: index 1 for y, 2 for the width offset, 3 for the
		// visible height, 4 for the scroll offset and 5 for the total content height.
		int listY = UiWidgets.ScrollList.getItemSizeByName("treasure")[1];
		int listWidth = UiWidgets.ScrollList.getItemSizeByName("treasure")[2];
		int listViewHeight = UiWidgets.ScrollList.getItemSizeByName("treasure")[3];
		int countTextY = (countY + countY + BaseRes.getResHeight(2478, 0) - TipPanel.getFontHeight(5)) / 2;
		// item count shown as two digits between two symbols
		TipPanel.drawSymbol(14, 5, countX, countTextY);
		// The count is drawn as tens digit then units digit, so 7 items appear as 0 and 7.
		TipPanel.drawNumber(5, TreasureData.getItemIds().length / 10, -1, countX + charWidth, countTextY, true);
		TipPanel.drawNumber(5, TreasureData.getItemIds().length % 10, -1, countX + charWidth * 2, countTextY, true);
		TipPanel.drawSymbol(15, 5, countX + charWidth * 3, countTextY);
		// With no items a placeholder panel is shown instead, and requesting picks which of the
		// two messages it holds.
		if (UiWidgets.ScrollList.getItemCountByName("treasure") <= 0) {
			TipPanel.drawPanel(5, left, listY, contentRect[2], listViewHeight);
			TipPanel.drawText(requesting ? TextRes.get(219, "di_\u8bf7\u6c42\u4e2d", null)
					: TextRes.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null), iconX, listY + 10, 8321219, 0, 0);
		} else {
			UiWidgets.ScrollList.drawScrollList("treasure", left + listWidth, listY, listViewHeight);
			// Reached only with at least one item, so the division by the item count has a
			// non-zero divisor.
			int itemHeight = UiWidgets.ScrollList.getItemSizeByName("treasure")[5] / UiWidgets.ScrollList.getItemCountByName("treasure") - 3;
			int scroll = UiWidgets.ScrollList.getItemSizeByName("treasure")[4];
			int[] clip = BasePaint.getClip();
			int itemWidth = listWidth - 5;
			// Clips rows to the list view so partly scrolled items are cut off; the previous clip
			// is restored after the loop.
			BasePaint.setClip(left, listY - 3, itemWidth, listViewHeight);
			for (int index = 0; index < UiWidgets.ScrollList.getItemCountByName("treasure"); index++) {
				int offset = UiWidgets.ScrollList.getItemOffset("treasure", index);
				// only draw items inside the visible area
				if (offset + itemHeight - scroll > 0 && offset - scroll <= listViewHeight) {
					boolean selected = UiWidgets.ScrollList.getSelectedByName("treasure") == index && focusButton == 2 && focusArea == 0;
					int itemY = offset + listY;
					int drawY = itemY - scroll;
					TipPanel.drawPanel(5, left, drawY, itemWidth, itemHeight);
					short itemIcon = TipPanel.getIconRes(ItemData.getIconId(TreasureData.getItemIds()[index]), 0);
					int itemIconWidth = BaseRes.getResWidth(itemIcon, 0);
					int itemIconHeight = BaseRes.getResHeight(itemIcon, 0);
					// An icon that resolves to -1 still gets a 48 by 48 box so the name text stays
					// aligned.
					if (itemIcon == -1) {
						itemIconWidth = 48;
						itemIconHeight = 48;
					}
					int itemIconY = (itemHeight - itemIconHeight) / 2 + drawY;
					BaseRes.drawPng(itemIcon, iconX, itemIconY, 0);
					String itemName = ItemData.getName(TreasureData.getItemIds()[index]);
					int textX = left + 10 + itemIconWidth;
					TipPanel.drawOutlinedText(itemName, textX, itemIconY, 0, 15204202);
					TipPanel.drawOutlinedText(TextRes.get(1808, "di_\u6807\u9898\u4e2a\u6570", null)
							+ (int) TreasureData.getItemCounts()[index], textX, drawY - topMargin + itemIconHeight, 0, 15204202);
					if (selected) {
						// The selection frame is drawn 2 px wider on each side and 3 px taller
						// above and below than the item panel.
						itemY -= 3;
						TipPanel.drawPanel(3, left - 2, itemY - scroll, itemWidth + 4, itemHeight + 6);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		// Button highlights use focus indices 0, 1, 3 and 4; index 2 belongs to the item list.
		short[] first = firstButtonRect;
		TipPanel.drawButton(first[0], first[1], 8, first[2], 2557, focusButton == 0 && focusArea == 0);
		short[] second = secondButtonRect;
		TipPanel.drawButton(second[0], second[1], 8, second[2], 2648, focusButton == 1 && focusArea == 0);
		short[] third = thirdButtonRect;
		TipPanel.drawButton(third[0], third[1], 8, third[2], 2839, focusButton == 3 && focusArea == 0);
		short[] fourth = fourthButtonRect;
		TipPanel.drawButton(fourth[0], fourth[1], 8, fourth[2], 2887, focusButton == 4 && focusArea == 0);
	}

	/**
	 * Loads the status list lazily the first time, when statusIds is still null, then draws it on
	 * every call.
	 */
	public static void drawStatus() {
		if (statusIds == null) {
			loadStatusList();
			statusLoaded = true;
		}
		drawStatusList();
	}

	/**
	 * States 2 and 5 pass input straight to ResourcePage. State 3 is the abandon confirmation: 0
	 * abandons the resource at resourceIndex, shows a message, lowers resourceCount and returns 0.
	 * A result of 1 returns to state 2 and still reports -1 for this call.
	 */
	public static int handleResourceDialog() {
		byte state = resourceState;
		if (state == 2) {
			return ResourcePage.handleInput();
		}
		if (state == 3) {
			int result = TipPanel.getConfirmResult();
			if (result == 0) {
				ResourcePage.abandon(ResourceData.getIds()[resourceIndex]);
				TipPanel.showMessage(TextRes.get(651, "di_\u63d0\u793a\u653e\u5f03\u8d44\u6e90", null));
				resourceCount--;
				return 0;
			}
			if (result == 1) {
				resourceState = 2;
			}
		} else if (state == 5) {
			return ResourcePage.handleInput();
		}
		return -1;
	}

	/**
	 * Recomputes all totals on every call and also stores troopTotal, generalTroops and
	 * woundedCount for other code to read. It then draws seven label/value rows, whose buttons
	 * initTrends registered beforehand.
	 */
	public static void drawTrends() {
		short[] rect = contentRect;
		UiWidgets.ScrollList.drawScrollList("trends", rect[0] + rect[2] - 5, rect[1], rect[3]);
		int[] clip = BasePaint.getClip();
		short[] clipRect = contentRect;
		BasePaint.setClip(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
		short[] area = contentRect;
		short left = area[0];
		short top = area[1];
		// Row panels stop short of the right-hand button column, whose width is textPadding * 2 +
		// 40 as in initTrends, plus 10 px.
		int rowWidth = area[2] - 10 - (textPadding * 2 + 40);
		int itemHeight = UiWidgets.ScrollList.getItemSizeByName("trends")[5] / UiWidgets.ScrollList.getItemCountByName("trends") - 3;
		int scroll = UiWidgets.ScrollList.getItemSizeByName("trends")[4];
		int selectedIndex = UiWidgets.ScrollList.getSelectedByName("trends");
		researchUsed = 0;
		researchMax = 0;
		troopTotal = 0;
		long[] cityIds = ArmyData.getCityIds();
		troopTotal = 0;
		int recruitMax = 0;
		int buildUsed = 0;
		int wounded = 0;
		int recruitUsed = 0;
		int buildMax = 0;
		// sum queues, wounded and troops over all cities
		for (int cityIndex = 0; cityIndex < cityIds.length; cityIndex++) {
			// Negative city ids are skipped entirely.
			if (cityIds[cityIndex] >= 0L) {
				int dataIndex = ArmyData.getIndex(cityIds[cityIndex]);
				buildUsed += ArmyData.getBuildQueueUsed(dataIndex);
				buildMax += ArmyData.getBuildQueueMax(dataIndex);
				recruitUsed += ArmyData.getRecruitQueueUsed(dataIndex);
				recruitMax += ArmyData.getRecruitQueueMax(dataIndex);
				// Research queue values come from parameterless getters and are assigned, not
				// added, so they are counted once rather than per city.
				researchUsed = ArmyData.getResearchQueueUsed();
				researchMax = ArmyData.getResearchQueueMax();
				int[] woundedList = ArmyData.getWounded(dataIndex);
				for (int k = 0; k < woundedList.length; k++) {
					wounded += woundedList[k];
				}
				int[] troops = ArmyData.getTroops()[dataIndex];
				for (int k = 0; k < troops.length; k++) {
					troopTotal += troops[k];
				}
			}
		}
		// Troops held by the generals in list 0 are added to the city troops for the troop row.
		int generalSum = 0;
		for (int k = 0; k < GeneralData.getIds(0).length; k++) {
			generalSum += GeneralInfo.getTroops(GeneralData.getIds(0)[k]);
		}
		generalTroops = generalSum;
		woundedCount = wounded;
		String[] labels = {TextRes.get(712, "di_\u5efa\u7b51\u961f\u5217", null) + "\uff1a",
				TextRes.get(1804, "di_\u6807\u9898\u5f81\u5175\u961f\u5217", null) + "\uff1a",
				TextRes.get(1799, "di_\u6807\u9898\u7814\u7a76\u961f\u5217", null) + "\uff1a",
				TextRes.get(710, "di_\u5c06\u9886", null) + "\uff1a",
				TextRes.get(1982, "di_\u6807\u9898\u4fd8\u864f", null) + "\uff1a",
				TextRes.get(1981, "di_\u6807\u9898\u5175\u529b", null) + "\uff1a",
				TextRes.get(945, "di_\u4f24\u5175", null) + "\uff1a"};
		// Values pair with labels by index and the row index selects both, so the list must hold
		// exactly the seven items initTrends adds. Both general rows compare against the same
		// PlayerData maximum.
		String[] values = {buildUsed + "/" + buildMax, recruitUsed + "/" + recruitMax, researchUsed + "/" + researchMax,
				GeneralData.getIds(0).length + "/" + PlayerData.getMaxGenerals(),
				GeneralData.getIds(1).length + "/" + PlayerData.getMaxGenerals(), "" + (troopTotal + generalTroops), "" + wounded};
		for (int index = 0; index < UiWidgets.ScrollList.getItemCountByName("trends"); index++) {
			int offset = UiWidgets.ScrollList.getItemOffset("trends", index);
			int visibleOffset = offset - scroll;
			// A row is drawn only if some part of it lies between the top of the view and its
			// height after scrolling.
			if (visibleOffset <= contentRect[3] && visibleOffset + itemHeight > 0) {
				int rowY = offset + top - scroll;
				TipPanel.drawPanel(5, left, rowY, rowWidth, itemHeight);
				boolean highlighted = focusArea == 0 && selectedIndex == index;
				String label = labels[index];
				int textX = left + 5;
				// The label and value share one y, and the value starts right after the label's
				// measured width.
				TipPanel.drawOutlinedText(label, textX, (itemHeight - topMargin) / 2 + rowY, 0, highlighted ? 16383799 : 8321219);
				TipPanel.drawOutlinedText(values[index], textX + BasePaint.getStringWidth(labels[index]), rowY + (itemHeight - topMargin) / 2, 0,
						highlighted ? 16383799 : 8321219);
			}
		}
		// The menu buttons are drawn after the rows so they sit on top, and are active only while
		// focusArea is 0.
		UiWidgets.MenuManager.drawGroupFull("trends", focusArea == 0, false);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	/**
	 * Needs contentRect, tabRect, titleRect, topMargin and textPadding set beforehand. It builds
	 * the four treasure buttons and recreates the treasure list with one item per item id.
	 */
	public static void initTreasureLayout() {
		panelWidth = contentRect[2];
		int index = 0;
		int iconHeight = BaseRes.getResHeight(2005, 0);
		int buttonHeight = TipPanel.getMenuItemHeight(8);
		// Room for two icon rows plus 12 px, which produces the 4 px gaps drawTreasure computes.
		int headerHeight = iconHeight * 2 + 12;
		panelHeight = headerHeight;
		short[] rect = contentRect;
		short rectHeight = rect[3];
		int margin = topMargin;
		// The list gets whatever content height remains after the top margin, one button row and
		// the header.
		listHeight = rectHeight - margin - buttonHeight - headerHeight;
		int right = rect[0] + rect[2];
		int padding = textPadding;
		int narrowWidth = padding * 2 + 40;
		int wideWidth = padding * 2 + 60;
		int headerTop = rect[1] + margin;
		short[] first = new short[4];
		// First button sits 5 px in from the right edge and is centred vertically in the header.
		short firstX = first[0] = (short) (right - narrowWidth - 5);
		first[1] = (short) ((headerHeight - buttonHeight) / 2 + headerTop);
		short firstWidth = first[2] = (short) narrowWidth;
		first[3] = (short) TipPanel.getMenuItemHeight(8);
		firstButtonRect = first;
		// Second button sits 1 px below the header and is right-aligned with no inset.
		int secondY = headerTop + (panelHeight + 1);
		short[] second = new short[4];
		second[0] = (short) (right - wideWidth);
		second[1] = (short) secondY;
		short secondWidth = second[2] = (short) wideWidth;
		second[3] = (short) TipPanel.getMenuItemHeight(8);
		secondButtonRect = second;
		short[] third = new short[4];
		// Third button hangs 3 px below the tab rectangle, 3 px left of the content area, with the
		// second button's width.
		third[0] = (short) (contentRect[0] - 3);
		short[] tab = tabRect;
		third[1] = (short) (tab[1] + tab[3] + 3);
		third[2] = secondWidth;
		third[3] = (short) TipPanel.getMenuItemHeight(8);
		thirdButtonRect = third;
		// Fourth button reuses the first button's x and width, placed 10 px below the title top.
		fourthButtonRect = new short[]{firstX, (short) (titleRect[1] + 10), firstWidth, (short) TipPanel.getMenuItemHeight(8)};
		// The selection is read before reset, since the list is recreated afterwards.
		int previousSelection = UiWidgets.ScrollList.getSelectedByName("treasure");
		UiWidgets.ScrollList.reset("treasure");
		short[] listRect = new short[4];
		short[] area = contentRect;
		listRect[0] = area[0];
		listRect[1] = (short) (secondY + buttonHeight + 1);
		listRect[2] = (short) (area[2] - 10);
		listRect[3] = (short) listHeight;
		UiWidgets.ScrollList.create("treasure", listRect);
		// Every item gets a fixed height of 60.
		for (; index < TreasureData.getItemIds().length; index++) {
			UiWidgets.ScrollList.addItem("treasure", 60);
		}
		focusButton = 2;
		if (keepSelection) {
			// restore the previous selection, clamped to the new item count
			if (previousSelection > TreasureData.getItemIds().length - 1) {
				UiWidgets.ScrollList.setSelected("treasure", TreasureData.getItemIds().length - 1);
			} else {
				UiWidgets.ScrollList.setSelected("treasure", previousSelection);
			}
		}
	}

	/**
	 * Clears TipPanel.flagH once a confirm result is available, then lets GeneralPage handle the
	 * name input. Result 0 returns 0 when active or keepSelection, and otherwise resets
	 * renameState and returns -1. Result 1 shows a message, sends GeneralPage.levelText, and
	 * returns 1 only when active.
	 */
	public static int handleRenameResult() {
		if (TipPanel.flagH && TipPanel.getConfirmResult() >= 0) {
			TipPanel.flagH = false;
		}
		int result = GeneralPage.handleChangeNameInput(1);
		if (result == 0) {
			if (active) {
				return 0;
			}
			if (keepSelection) {
				return 0;
			}
			renameState = 0;
		} else if (result == 1) {
			TipPanel.showMessage(TextRes.get(1835, "di_\u63d0\u793a\u541b\u4e3b\u6539\u540d", null));
			sendRename(GeneralPage.levelText);
			if (active) {
				return 1;
			}
		}
		return -1;
	}

	/**
	 * Picks one of two layouts from the remaining upgrade time: an in-progress view with the time
	 * left, or the cost view with copper, food and upgrade duration. The left button exists only
	 * in the cost view.
	 */
	public static void drawTalent() {
		if (TalentData.getUpgradeRemaining(cityId) <= 0) {
			talentUpgrading = false;
		} else {
			talentUpgrading = true;
		}
		// Width of one reference character, used to place the remaining-time value five characters
		// in from the left.
		int charWidth = BasePaint.getStringWidth("\u5929");
		DialogScreen.drawDialog((short) 221);
		BaseRes.getResHeight(2467, 0);
		int iconHeight = BaseRes.getResHeight(2002, 0);
		short[] rect = DialogScreen.dialogRect;
		int left = rect[0] + 5;
		int width = rect[2] - 10;
		// dialogRect indices 4 and 5 serve as the inner content top and height.
		TipPanel.drawPanel(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);
		int titleY = DialogScreen.dialogRect[4] + 10;
		int fontHeight = BasePaint.getFontHeight();
		String title = "\u3010" + TextRes.get(1789, "di_\u6807\u9898\u5f53\u524d\u5929\u8d4b", null) + "\u3011";
		int textX = left + 5;
		TipPanel.drawOutlinedText(title, textX, titleY, 0, 10092339);
		int lineStep = fontHeight + 5;
		int lineY = titleY + lineStep;
		TipPanel.drawText(TalentData.getName(TalentData.getType(cityId))
				+ TextRes.get(1790, "di_\u6807\u9898\u589e\u957f", null), textX, lineY, 8321219, 0, 0);
		TipPanel.drawText(TalentData.getBonus(cityId) + "%",
				BasePaint.getStringWidth(TalentData.getName(TalentData.getType(cityId))
				+ TextRes.get(1790, "di_\u6807\u9898\u589e\u957f", null)) + left + 5 + 5, lineY, 8321219, 0, 0);
		int nextY = lineY + lineStep;
		if (talentUpgrading) {
			TipPanel.drawText(TextRes.get(318, "di_\u63d0\u793a\u5929\u8d4b\u5347\u7ea7", null), textX, nextY, 8321219, 0, 0);
			int timeY = nextY + lineStep;
			TipPanel.drawText(TextRes.get(1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", null) + ": ", textX, timeY,
					DialogScreen.textColors[0], 0, 0);
			// The remaining time is divided by 1000 before formatting.
			TipPanel.drawText(TipPanel.formatTime(TalentData.getUpgradeRemaining(cityId) / 1000), left + charWidth * 5, timeY, DialogScreen.textColors[0], 0, 0);
		} else {
			TipPanel.drawWrappedText(TextRes.get(1822, "re_\u63d0\u793a\u63d0\u5347\u94dc\u94b1",
					new String[][]{{"\u6570\u91cf", "" + TalentData.getUpgradeCost(cityId)}}), textX, nextY, textX, nextY, width,
					BasePaint.getFontHeight() * 2, 8321219, 0);
			int costY = nextY + fontHeight * 2;
			int iconOffset = (fontHeight - iconHeight) / 2;
			BaseRes.drawPng(2002, textX, costY + iconOffset, 0);
			String copperText = ": " + PlayerData.getCopper();
			int valueX = iconHeight + left + 5;
			TipPanel.drawText(copperText, valueX, costY, DialogScreen.textColors[0], 0, 0);
			int foodY = costY + lineStep;
			BaseRes.drawPng(2003, textX, iconOffset + foodY, 0);
			TipPanel.drawText(": " + PlayerData.getFood(), valueX, foodY, DialogScreen.textColors[0], 0, 0);
			int timeY = foodY + lineStep;
			TipPanel.drawText(TextRes.get(1791, "di_\u6807\u9898\u5347\u7ea7\u65f6\u95f4", null), textX, timeY, DialogScreen.textColors[0], 0,
					0);
			String upgradeTime = TipPanel.formatTime(TalentData.getUpgradeTime(cityId) / 1000);
			// Shifts only the upgrade-time value 25 px right of its measured label; left is not
			// read again afterwards.
			left += 25;
			TipPanel.drawText(upgradeTime, left + BasePaint.getStringWidth(TextRes.get(1791,
					"di_\u6807\u9898\u5347\u7ea7\u65f6\u95f4", null)), timeY, DialogScreen.textColors[0], 0, 0);
		}
		// The right button is always drawn; the left one only when no upgrade is running.
		int[] rightButton = listRectA;
		TipPanel.drawButton(rightButton[0], rightButton[1], 40, rightButton[2], 2547, selectedButton == 1);
		if (!talentUpgrading) {
			int[] leftButton = leftButtonRect;
			TipPanel.drawButton(leftButton[0], leftButton[1], 40, leftButton[2], 2573, selectedButton == 0);
		}
		// The popup is drawn last so it overlays the dialog.
		if (needsRefresh) {
			PopupPanel.draw();
		}
	}

	/**
	 * Clears every button and menu in the managers, not just the trends group, then rebuilds a
	 * list covering contentRect. Only when create returns 0 are seven rows added, each with a
	 * button and a menu command.
	 */
	public static void initTrends() {
		String[] buttonNames = {"trendscheck1", "trendscheck2", "trendscheck3", "trendscheck4", "trendscheck5", "trendscheck6",
				"trendscheck7"};
		int buttonHeight = TipPanel.getMenuItemHeight(8);
		int buttonWidth = textPadding * 2 + 40;
		UiWidgets.ButtonManager.clear();
		UiWidgets.MenuManager.clear();
		UiWidgets.MenuManager.removeGroup("trends");
		UiWidgets.ScrollList.reset("trends");
		short[] listRect = new short[4];
		short[] area = contentRect;
		listRect[0] = area[0];
		listRect[1] = area[1];
		listRect[2] = area[2];
		listRect[3] = area[3];
		if (UiWidgets.ScrollList.create("trends", listRect) == 0) {
			for (int index = 0; index < 7; index++) {
				UiWidgets.ScrollList.addItem("trends", buttonHeight + 6);
				UiWidgets.ButtonManager.addButton(buttonNames[index], 8, 2545, 2545, "", buttonWidth);
				String buttonName = buttonNames[index];
				short[] bounds = contentRect;
				// Commands are right-aligned 10 px inside the content area and placed at each
				// item's unscrolled offset from the content top.
				UiWidgets.MenuManager.addCommand("trends", buttonName, bounds[0] + bounds[2] - 10 - buttonWidth,
						UiWidgets.ScrollList.getItemOffset("trends", index) + contentRect[1]);
			}
		}
	}

	/**
	 * Routes input by roleState: 0 to the status list, 1, 111 and 113 to popups or InfoPage, and
	 * 112 to the cancel-status confirmation.
	 */
	public static int handleStatusInput() {
		byte state = roleState;
		if (state == 0) {
			return handleStatusListInput();
		}
		if (state == 1) {
			return PopupPanel.handleInput();
		}
		// A result of 0 reloads the status list so it shows the change.
		if (state == 111) {
			int result = PopupPanel.handleInput();
			if (result == 0) {
				loadStatusList();
			}
			return result;
		}
		if (state == 112) {
			int result = TipPanel.getConfirmResult();
			if (result == 0) {
				statusAction = 1;
				TipPanel.showMessage(TextRes.get(1806, "di_\u6807\u9898\u53d6\u6d88\u72b6\u6001", null));
				// The selected row minus statusNames.length indexes statusIds, while statusTypes
				// is indexed by the raw selection. For example, with 3 named rows, selection 5
				// sends statusIds[2] and statusTypes[5].
				sendStatusChange((int) statusIds[UiWidgets.ScrollList.getSelectedByName("roleStatusList") - statusNames.length],
						statusTypes[UiWidgets.ScrollList.getSelectedByName("roleStatusList")], statusAction, 0);
				return 0;
			}
			if (result == 1) {
				return 0;
			}
		} else if (state == 113 && InfoPage.handleInput() == 0) {
			BaseInput.clearState();
			return 0;
		}
		return -1;
	}

	public static void drawTaxList() {
		DialogScreen.drawDialog((short) 291);
		UiWidgets.MenuManager.drawGroupFull(taxListName, true, false);
		Controls.CommandBar.drawCommand("taxlistreturn");
	}

	/**
	 * With loadCode 43 the city id, name and title are first copied from MapData. It then builds
	 * the talent dialog's buttons against dialogRect, and must run before drawTalent reads
	 * leftButtonRect and listRectA.
	 */
	public static void loadSelection() {
		if (loadCode == 43) {
			cityId = MapData.selectedCityIndex;
			cityName = MapData.regionName;
			cityTitle = MapData.regionTitle;
		}
		long id = cityId;
		MapData.initRegionDetailPlatoons(id, TalentData.getDetail(id));
		int buttonWidth = TipPanel.getMenuItemWidth(40);
		int buttonHeight = TipPanel.getMenuItemHeight(40);
		leftButtonRect = new int[]{DialogScreen.dialogRect[0], DialogScreen.BUTTON_Y, buttonWidth, buttonHeight};
		int[] rightButton = new int[4];
		short[] dialog = DialogScreen.dialogRect;
		// The right button is right-aligned inside the dialog; the left one starts at the dialog's
		// x.
		rightButton[0] = dialog[0] + dialog[2] - buttonWidth;
		rightButton[1] = DialogScreen.BUTTON_Y;
		rightButton[2] = buttonWidth;
		rightButton[3] = buttonHeight;
		listRectA = rightButton;
		needsRefresh = false;
	}
}
