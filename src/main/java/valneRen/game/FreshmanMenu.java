/*
 * Runs a guide screen with a main menu, nested lists, a scrolling text panel and a screenshot
 * gallery, all driven by one table of entries. loadResource reads the table from a script file
 * into parallel static arrays. Each entry has an id, a flag, a parent id, a kind and a name.
 * selectPage gathers an entry's children into pageIds and returns the first child's kind, and that
 * kind decides which view opens next. The byte state picks the draw and update routines used each
 * frame. update returns 0 only when the user leaves from the main menu. reload must run first so
 * the table and main menu exist, and every member is static and shared.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.data.TextRes;

public class FreshmanMenu {

	/**
	 * Set by pickNewbieRes to the name of the first entry whose flag is 0; it is left unchanged
	 * when no entry has that flag.
	 */
	public static String newbieResPath;// 新手资源路径
	public static final short bgResId = 1622;
	/**
	 * Holds one of the STATE_ constants. STATE_EXIT and any other value have no case in paint or
	 * update, so only the background and any dialog are drawn.
	 */
	public static byte state;
	public static final byte STATE_MAIN = 0;

	public static final byte STATE_SECOND_MENU = 2;
	public static final byte STATE_ILLU = 3;
	public static final byte STATE_GALLERY = 5;
	public static final byte STATE_EXIT = 6;
	/**
	 * Holds the parent id last passed to selectPage; going back a level calls selectPage with the
	 * parent of this entry.
	 */
	public static short selectedId;
	/**
	 * Holds the child ids of selectedId in table order; they give the list rows, the panel text
	 * source and the gallery pictures.
	 */
	public static short[] pageIds;
	/**
	 * Is 0 while the list has focus and 1 while the return button has it.
	 */
	public static short secondMenuFocus;
	/**
	 * Is 0 while the text panel scrolls and 1 while the return button has focus.
	 */
	public static byte illuState;
	/**
	 * Index into pageIds of the gallery picture on show.
	 */
	public static int indexTemp;
	public static int screenW = BaseUtil.getScreenW();
	public static int screenH = BaseUtil.getScreenH();
	public static final int fontHeight = BasePaint.getFontHeight();
	public static int panelW = 0;
	public static int panelH = 0;
	public static int buttonW;
	/**
	 * Also assigns buttonW as a side effect. For example, screenW 240 gives buttonW 5 and buttonW2
	 * 5*2+40 = 50.
	 */
	public static int buttonW2 = (buttonW = screenW * 5 / 240) * 2 + 40;
	public static int buttonH = TipPanel.getItemHeight(8);
	public static String[] tipLines;// 提示内容行数
	/**
	 * These arrays are parallel: entry i is ids[i], parentIds[i], flags[i], kinds[i] and names[i],
	 * all sized by loadResource.
	 */
	public static short[] ids, parentIds;
	public static byte[] flags, kinds;
	public static String[] names;
	/**
	 * Main-menu items 1 to 4 use index id-1 here as the parent id to open. drawSecondMenu uses the
	 * position of selectedId in this array to pick a header picture.
	 */
	public static final int[] levelOffsets = { 1, 30, 50, 70, 81 };

	// 页面控件初始化
	public static void resetWidgets() {
		// Called when the screen is left, so the lists, menu groups and commands made by the build
		// methods are dropped before the caller moves on.
		UiWidgets.ScrollList.clearAll();
		UiWidgets.MenuManager.release();
		UiWidgets.CommandBuffer.clearAll();
	}

	// 页面绘制
	public static void paint() {
		// 绘制背景
		BaseRes.drawPng(bgResId, (screenW - BaseRes.getResWidth(bgResId, 0)) / 2, (screenH - BaseRes.getResHeight(bgResId, 0)) / 2, 0);
		// The background is centred first: a 200-wide image on a 240-wide screen goes at x = 20.
		switch (state) {
			case STATE_MAIN:
				drawMainMenu();
				break;

			case STATE_SECOND_MENU:
				drawSecondMenu();
				break;

			case STATE_ILLU:
				drawIllu();
				break;

			case STATE_GALLERY:
				drawGallery();
				break;

			default:
				break;
		}
		// 绘制确认对话窗
		if (TipPanel.isSpecialState()) {
			// Drawn after the state's content, so the mask and the confirm panel cover it.
			DialogScreen.drawMask(DialogScreen.colorList[2], 50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
			TipPanel.drawDefaultPanel();
		}
	}

	/**
	 * 绘制折行文本，允许内联图标和缩进行
	 * 
	 * @param x      初始x位置
	 * @param y      初始y位置
	 * @param startX 显示区域起始x位置
	 * @param startY 显示区域起始y位置
	 * @param width  显示区域宽度
	 * @param height 显示区域高度
	 * @return 文本占用高度
	 */
	public static int drawWrappedText(int x, int y, int startX, int startY, int width, int height) {
		// A segment starting with 'p' is an icon whose resource id is the digits after it, on its
		// own line. 'c' is followed by a six-character colour and then text. 'n' starts an
		// indented paragraph. Any other segment continues from where the last text ended. The
		// return value is the height used.
		int currentX = x, currentY = y;
		for (int lineIndex = 0; lineIndex < tipLines.length; lineIndex++) {
			// The colour is reset for every segment, so a 'c' colour affects only its own segment.
			BasePaint.setColor(8321219);
			if (tipLines[lineIndex].startsWith("p")) {
				// 内联图标
				int[] clipBounds = BasePaint.getClip();
				// The clip is narrowed to the display area only while the icon is drawn, and the
				// saved clip is restored afterwards.
				BasePaint.setClip(startX, startY, width, height);
				// 图标需要独占一行
				if (currentX != startX) {
					currentY += fontHeight + 3;
					currentX = startX;
				}
				String imageIdStr = tipLines[lineIndex].substring(1);
				int iconHeight;
				// A name that is not numeric, or an id whose resource is missing, draws a
				// placeholder text one font height tall instead.
				if (BaseUtil.isDigital(imageIdStr)) {
					int iconId = BaseUtil.intValue(imageIdStr);
					if (BaseRes.isResExist(iconId)) {
						BaseRes.drawPng(iconId, currentX, currentY, 0);
						iconHeight = BaseRes.getResHeight(iconId, 0);
					} else {
						iconHeight = fontHeight;
						BasePaint.drawString(TextRes.getText(1879, "di_UtilAPi_附加", null), currentX, currentY, 0);
					}
				} else {
					iconHeight = fontHeight;
					BasePaint.drawString(TextRes.getText(1880, "di_UtilAPi_附加1", null), currentX, currentY, 0);
				}
				// The pen moves below the icon plus 3 px; a 40-px icon moves currentY by 43.
				currentY += iconHeight + 3;
				BasePaint.setClip(clipBounds[0], clipBounds[1], clipBounds[2], clipBounds[3]);
			} else {
				// 处理颜色、缩进和普通文本
				String textContent = tipLines[lineIndex];
				if (tipLines[lineIndex].startsWith("c")) {
					// The six characters after 'c' go to int16Value as the colour, and the text
					// starts at index 7.
					String colorStr = tipLines[lineIndex].substring(1, 7);
					textContent = tipLines[lineIndex].substring(7);
					BasePaint.setColor(BaseUtil.int16Value(colorStr));
				} else if (tipLines[lineIndex].startsWith("n")) {
					// An 'n' segment is indented 20 px. At a line start it only indents; mid-line
					// it first drops one font height. Both cases add 3 px of gap.
					if (currentX == startX) {
						currentX += 20;
					} else {
						currentY += fontHeight;
						currentX = startX + 20;
					}
					currentY += 3;
					textContent = tipLines[lineIndex].substring(1);
				}
				// endPos is the pen position after the text. If a reference string still fits
				// before the right edge, the next segment stays on the same line (y moves back one
				// font height); otherwise it starts at startX on the next line.
				int[] endPos = BasePaint.drawStrRect(textContent, currentX, currentY, startX, startY, width, height, 0);
				if (endPos[0] + BasePaint.getStringWidth(TextRes.getText(2043, "di_标题无", null)) <= startX + width) {
					currentX = endPos[0];
					currentY = endPos[1] - fontHeight;
				} else {
					currentY = endPos[1];
					currentX = startX;
				}
			}
		}
		// Height is measured from the starting y to the bottom of the last line. For example, y
		// 100, currentY 160 and fontHeight 16 give 76.
		return currentY + fontHeight - y;
	}

	// 绘制立绘
	public static void drawIllu() {
		// 绘制立绘背景
		DialogScreen.drawIlluPanel(names[indexOfId(selectedId)]);
		// 绘制返回按钮
		UiWidgets.MenuManager.drawGroupFull("illu", illuState == 1, false);
		// The panel sits 5 px inside TipPanel's inner area; panelW and panelH were set by
		// openIllu.
		int x = TipPanel.innerX + 5, y = TipPanel.innerTop + 5;
		// Index 5 of the "illu" entry is used as the scroll offset.
		short scrollY = UiWidgets.VerticalPanelCache.getEntry("illu")[5];
		// 绘制面板背景
		TipPanel.drawPanelBackground(5, x, y, panelW, panelH);
		UiWidgets.VerticalPanelCache.drawEntry("illu", panelW + x - 5, y + 3, panelH - 6);
		y += 5;
		// The text is shifted up by scrollY. The first line starts 25 px in, but wrapped lines
		// return to x+5.
		int startX = x + 25, startY = y - scrollY;
		int currentHeight = drawWrappedText(startX, startY, x + 5, y, panelW - 15, panelH - 10);
		// The measured height is compared with the entry's value at index 7 and passed to setRange
		// when they differ, so the scroll range follows the drawn text rather than openIllu's
		// estimate.
		if (currentHeight != UiWidgets.VerticalPanelCache.getEntry("illu")[7]) {
			UiWidgets.VerticalPanelCache.setRange("illu", panelW, currentHeight);
		}
	}

	/**
	 * Centres a panel of the size set by buildMainMenu and draws the seven items placed there.
	 */
	public static void drawMainMenu() {
		// 绘制面板
		TipPanel.drawPanelBackground(1, (screenW - panelW) / 2, (screenH - panelH) / 2, panelW, panelH);
		// 绘制菜单
		UiWidgets.MenuManager.drawGroupFull("maimenu", true, true);
	}

	// 绘制画廊
	public static void drawGallery() {
		// 绘制游戏截图和说明
		if (pageIds.length <= 0) {
			// With no pictures, only a centred message and the return button are drawn.
			TipPanel.drawOutlinedString(TextRes.getText(2128, "di_没有游戏截图", null), (screenW - BasePaint.getStringWidth(TextRes.getText(2128, "di_没有游戏截图", null))) / 2, screenH / 2, 8321219, 0, 0);
		} else {
			int captionY;
			// A picture entry's name holds its resource id as digits.
			int id = indexOfId(pageIds[indexTemp]);
			if (!BaseUtil.isDigital(names[id])) {
				BasePaint.setColor(15204202);
				String captionText = TextRes.getText(1880, "di_UtilAPi_附加1", null);
				BasePaint.drawString(captionText, (screenW - BasePaint.getStringWidth(captionText)) / 2, screenH / 2, 0);
				captionY = screenH / 2 + fontHeight;
			} else {
				int pictureId = BaseUtil.intValue(names[id]);
				if (BaseRes.isResExist(pictureId)) {
					int imageHeight = BaseRes.getResHeight(pictureId, 0);
					int imageWidth = BaseRes.getResWidth(pictureId, 0);
					BaseRes.drawPng(pictureId, (screenW - imageWidth) / 2, (screenH - imageHeight) / 2, 0);
					// The caption goes 5 px below the centred image: screenH 320 and a 200-px
					// image give (320+200)/2+5 = 265.
					captionY = (screenH + imageHeight) / 2 + 5;
				} else {
					BasePaint.setColor(15204202);
					String captionText = TextRes.getText(1879, "di_UtilAPi_附加", null);
					BasePaint.drawString(captionText, (screenW - BasePaint.getStringWidth(captionText)) / 2, screenH / 2, 0);
					captionY = screenH / 2 + fontHeight;
				}
			}
			// The caption is the name of the picture's parent entry, not of the picture itself.
			id = indexOfId(parentIds[id]);
			TipPanel.drawOutlinedString(names[id], (screenW - BasePaint.getStringWidth(names[id])) / 2, captionY, 8321219, 0, 0);

		}
		// 绘制返回按钮
		TipPanel.drawItemSlotRaw(screenW - 10 - buttonW2, screenH - 10 - buttonH, 8, buttonW2, 2547, true);
	}

	// 绘制次级菜单
	public static void drawSecondMenu() {
		// If selectedId is in levelOffsets, its position picks a header picture from illuIds;
		// otherwise the entry's name is passed to drawIlluPanel.
		int middleId = BaseMath.isContains(selectedId, levelOffsets);
		short[] illuIds = { 3064, 3062, 3063, 3065 };
		if (middleId >= 0) {
			DialogScreen.drawIllu2(illuIds[middleId]);
		} else {
			DialogScreen.drawIlluPanel(names[indexOfId(selectedId)]);
		}
		// 绘制返回按钮
		UiWidgets.MenuManager.drawGroupFull("secondmenu", secondMenuFocus == 1, true);
		// Bounds 0 to 3 are the list's x, y, width and height.
		int x = UiWidgets.ScrollList.getBoundsByName("secondmenu")[0], y = UiWidgets.ScrollList.getBoundsByName("secondmenu")[1], w = UiWidgets.ScrollList.getBoundsByName("secondmenu")[2], h = UiWidgets.ScrollList.getBoundsByName("secondmenu")[3];
		if (UiWidgets.ScrollList.getItemCountByName("secondmenu") <= 0) {
			TipPanel.drawPanelBackground(5, x, y, w, h);
			TipPanel.drawOutlinedString(TextRes.getText(5, "di_列表为空", null), x + 5, y + 10, 8321219, 0, 0);
		} else {
			// 绘制滚动列表
			UiWidgets.ScrollList.drawList("secondmenu", x + w, y, h);
			// Row height is the bounds value at index 5 divided by the item count, less 3. For
			// example, 132 over 4 items gives 30.
			int itemH = UiWidgets.ScrollList.getBoundsByName("secondmenu")[5] / UiWidgets.ScrollList.getItemCountByName("secondmenu") - 3;
			// Index 4 of the bounds is the scroll offset subtracted from every row.
			int scrollY = UiWidgets.ScrollList.getBoundsByName("secondmenu")[4];
			// 设置裁剪区域
			int[] clipBounds = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w, h);
			int selectedIndex;
			// 绘制列表项
			for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("secondmenu"); i++) {
				int itemY = UiWidgets.ScrollList.getItemOffsetByName("secondmenu", i);
				// 检查项目是否在可视范围内
				if (itemY + itemH - scrollY > 0 && itemY - scrollY <= h) {
					// A row is highlighted only when it is selected and the list, not the return
					// button, has focus.
					selectedIndex = UiWidgets.ScrollList.getSelectedByName("secondmenu") == i && secondMenuFocus == 0 ? 1 : 0;
					itemY += y;
					// 绘制项目背景和文字
					TipPanel.drawPanelBackground(5, x, itemY - scrollY, w, itemH);
					int index = indexOfId(pageIds[i]);
					// Text is centred in the 30-px rows that buildSecondMenu adds; a 16-px font
					// gives a 7-px offset.
					TipPanel.drawClippedString(names[index], x + 5, itemY - scrollY + (30 - fontHeight) / 2, w - 10, 8321219);
					// 如果选中则绘制边框
					if (selectedIndex != 0) {
						// The selection frame extends 2 px beyond the row on each side and 3 px
						// above and below.
						TipPanel.drawPanelBackground(3, x - 2, itemY - scrollY - 3, w + 4, itemH + 6);
					}
				}
			}
			// 恢复裁剪区域
			BasePaint.setClip(clipBounds[0], clipBounds[1], clipBounds[2], clipBounds[3]);
			// 绘制列表底部标签
			TipPanel.drawLabel(x, h + y, 10, w, "", false);
		}
	}

	// 返回指定类型的所有句柄
	public static short[] idsOfKind(int type) {
		// Makes two passes, counting and then filling, so the array is exactly sized and in table
		// order. The result is null before the table is loaded and empty when nothing matches.
		short[] matchingIds;
		if (ids != null) {
			int x = 0;
			for (int i = 0; i < ids.length; i++) {
				if (kinds[i] != type)
					continue;
				++x;
			}
			matchingIds = new short[x];
			if (matchingIds.length > 0) {
				x = 0;
				for (int i = 0; i < ids.length; i++) {
					if (kinds[i] != type)
						continue;
					matchingIds[x++] = ids[i];
				}
			}
		} else {
			matchingIds = null;
		}
		return matchingIds;
	}

	// 通过句柄返回下标
	public static int indexOfId(short id) {
		// Searches linearly and returns the first match, or -1 when the id is absent or no table
		// is loaded. Callers use the result directly as an array index.
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] != id)
					continue;
				return i;
			}
		}
		return -1;
	}

	// 返回所有父句柄是pid的句柄
	public static short[] idsOfParent(short pid) {
		// Uses the same two-pass, exact-size scheme as idsOfKind, matching parentIds instead of
		// kinds.
		short[] matchingIds;
		if (ids != null) {
			int x = 0;
			for (int i = 0; i < ids.length; i++) {
				if (parentIds[i] != pid)
					continue;
				++x;
			}
			matchingIds = new short[x];
			if (matchingIds.length > 0) {
				x = 0;
				for (int i = 0; i < ids.length; i++) {
					if (parentIds[i] != pid)
						continue;
					matchingIds[x++] = ids[i];
				}
			}
		} else {
			matchingIds = null;
		}
		return matchingIds;
	}

	public static void reload() {
		// 读取屏幕尺寸
		screenW = BaseUtil.getScreenW();
		screenH = BaseUtil.getScreenH();
		if (ids == null) {
			loadFreshmanRes();
		}
		FreshmanMenu.pickNewbieRes();
		buildMainMenu();
		state = STATE_MAIN;
		DialogScreen.setCompactMode(false);
	}

	public static void setTips(String tips) {
		// Splits on '%' into the segments that drawWrappedText reads by prefix.
		tipLines = ExtAPI.split(tips, "%");
	}

	// 创建立绘框
	public static void openIllu() {
		// 创建立绘框面板
		panelW = TipPanel.innerWidth - 10;
		panelH = TipPanel.innerBottom - 15 - buttonH;

		String illuText = names[indexOfId(pageIds[0])];
		// This is only a starting range; drawIllu corrects it once the real height has been drawn.
		int totalHeight = TipPanel.measureWrappedHeight(illuText, panelW - 20) + fontHeight;
		// 创建面板
		UiWidgets.VerticalPanelCache.remove("illu");
		// The entry is created as x, y, width and height, after the old "illu" entry is removed so
		// the name is not duplicated.
		UiWidgets.VerticalPanelCache.addEntry("illu", new short[] { (short) (TipPanel.innerX + 5), (short) (TipPanel.innerTop + 5), (short) panelW, (short) (panelH - 10) });
		UiWidgets.VerticalPanelCache.setRange("illu", panelW, totalHeight);

		// 创建按钮
		UiWidgets.MenuManager.removeGroup("illu", true);
		UiWidgets.CommandBuffer.addCommand("illureturn", 8, 2547, 2547, "", buttonW2);
		int menuId = UiWidgets.MenuManager.addMenuGroup("illu", TipPanel.innerX + panelW - buttonW2, TipPanel.innerY + TipPanel.innerHeight - 5 - buttonH, buttonW2, buttonH);
		// The return item is added only when the group call returns 0.
		if (menuId == 0) {
			UiWidgets.MenuManager.addItem("illu", "illureturn");
		}
		setTips(names[indexOfId(pageIds[0])]);
		// Focus starts on the return button.
		illuState = 1;
	}

	public static void buildMainMenu() {
		// 计算菜单项参数
		panelW = TipPanel.innerWidth;
		panelH = TipPanel.innerBottom;
		// Items are half the panel width and centred horizontally.
		int itemW = panelW / 2;
		int itemH = TipPanel.getItemHeight(22);
		String[] menuKeys = { "maimenu_carton", "maimenu_fangfa", "maimenu_jietu", "maimenu_gonglue", "maimenu_luxiang", "maimenu_dengru", "maimenu_return" };
		// 创建菜单组
		UiWidgets.MenuManager.removeGroup("maimenu", true);
		UiWidgets.CommandBuffer.addCommand(menuKeys[0], 22, 3524, 3524, "开场动画", itemW);
		UiWidgets.CommandBuffer.addCommand(menuKeys[1], 22, 3069, 3069, "特色玩法", itemW);
		UiWidgets.CommandBuffer.addCommand(menuKeys[2], 22, 3067, 3067, "精彩截图", itemW);
		UiWidgets.CommandBuffer.addCommand(menuKeys[3], 22, 3068, 3068, "精品攻略", itemW);
		UiWidgets.CommandBuffer.addCommand(menuKeys[4], 22, 3061, 3061, "战斗录像", itemW);
		UiWidgets.CommandBuffer.addCommand(menuKeys[5], 22, 3066, 3066, "登录游戏", itemW);
		UiWidgets.CommandBuffer.addCommand(menuKeys[6], 8, 2938, 2938, "返回", buttonW2);
		// Panel height minus 60 px of margins minus seven item heights is split into 8 gaps. For
		// example, panelH 300 and itemH 30 give (300-60-210)/8 = 3.
		int spacing = (panelH - 60 - 7 * itemH) / 8;
		int groupId = UiWidgets.MenuManager.addGroup("maimenu");
		// Positions are added only when addGroup returns 0. The order of the keys is the selected
		// index that updateMainMenu switches on.
		if (groupId == 0) {
			int menuX = (screenW - itemW) / 2;
			// The first item sits 30 px plus one gap below the panel top, and each later item is
			// one gap plus one item height lower.
			int menuY = (screenH - panelH) / 2 + 30 + spacing;
			UiWidgets.MenuManager.addItemWithPosition("maimenu", menuKeys[0], menuX, menuY);
			UiWidgets.MenuManager.addItemWithPosition("maimenu", menuKeys[1], menuX, menuY + spacing + itemH);
			UiWidgets.MenuManager.addItemWithPosition("maimenu", menuKeys[2], menuX, menuY + 2 * (spacing + itemH));
			UiWidgets.MenuManager.addItemWithPosition("maimenu", menuKeys[3], menuX, menuY + 3 * (spacing + itemH));
			UiWidgets.MenuManager.addItemWithPosition("maimenu", menuKeys[4], menuX, menuY + 4 * (spacing + itemH));
			UiWidgets.MenuManager.addItemWithPosition("maimenu", menuKeys[5], menuX, menuY + 5 * (spacing + itemH));
			// The return item is placed 10 px inside the panel's bottom-right corner.
			UiWidgets.MenuManager.addItemWithPosition("maimenu", menuKeys[6], (screenW + panelW) / 2 - 10 - buttonW2, (screenH + panelH) / 2 - 10 - buttonH);
		}
	}

	public static void prepareSecondMenu() {
		// Replaces pageIds with every kind-3 entry, whatever its parent, and takes indexTemp from
		// the list's current selection.
		pageIds = idsOfKind(3);
		indexTemp = UiWidgets.ScrollList.getSelectedByName("secondmenu");
		// 检查截图资源是否存在
		for (int i = 0; i < pageIds.length; i++) {
			int id = indexOfId(pageIds[i]);
			if (BaseUtil.isDigital(names[id])) {
				BaseRes.isResExist(BaseUtil.intValue(names[id]));
			}
		}
	}

	public static void buildSecondMenu() {
		// 创建返回按钮并给定按钮位置
		String[] Keys = { "secondmenu_return" };
		// 根据屏幕大小创建面板
		panelW = TipPanel.innerWidth - 15;
		panelH = TipPanel.innerBottom - 15 - buttonH;
		UiWidgets.MenuManager.removeGroup("secondmenu", true);
		UiWidgets.CommandBuffer.addCommand(Keys[0], 8, 2547, 2547, "", buttonW2);
		int groupId = UiWidgets.MenuManager.addGroup("secondmenu");
		if (groupId == 0) {
			UiWidgets.MenuManager.addItemWithPosition("secondmenu", Keys[0], TipPanel.innerX + TipPanel.innerWidth - 5 - buttonW2, TipPanel.innerY + TipPanel.innerHeight - 5 - buttonH);
		}
		// 创建列表
		UiWidgets.ScrollList.removeList("secondmenu");
		// Rows are added only when addList returns 0 and pageIds exists; each row is 30 px tall.
		groupId = UiWidgets.ScrollList.addList("secondmenu", new short[] { (short) (TipPanel.innerX + 5), (short) (TipPanel.innerTop + 5), (short) panelW, (short) panelH });
		if (groupId == 0 && pageIds != null) {
			// 创建滚动列表
			for (int i = 0; i < pageIds.length; i++) {
				UiWidgets.ScrollList.addItem("secondmenu", 30);
			}
		}
		// Focus returns to the list whenever the list is rebuilt.
		secondMenuFocus = 0;
	}

	/**
	 * 根据父句柄选择页面
	 * 
	 * @param parentId 父句柄
	 * @return 第一个子项的页面类型，没有子项时返回-1
	 */
	public static int selectPage(short parentId) {
		// This local shadows the ids field.
		short[] ids = idsOfParent(parentId);
		// When there are no children, selectedId and pageIds are left as they were and -1 is
		// returned.
		if (ids == null || ids.length <= 0) {
			return -1;
		}
		int firstIndex = indexOfId(ids[0]);
		// 记录父句柄，返回时使用
		selectedId = parentId;
		FreshmanMenu.pageIds = ids;
		// The first child's kind stands for the whole group. Callers treat 1 as a nested list, 2
		// as the text panel, 3 as the screenshot dialog and 4 as a notice.
		return kinds[firstIndex];
	}

	// 加载资源
	public static void loadResource(String fileName) {
		// Format: a short count, then for each record a short id, a byte flag, a short parent, a
		// byte kind, a UTF name and a trailing short that is read and dropped so the next record
		// lines up.
		int length = BaseIO.readShort(fileName);
		ids = new short[length];
		flags = new byte[length];
		parentIds = new short[length];
		kinds = new byte[length];
		names = new String[length];
		for (int i = 0; i < length; i++) {
			ids[i] = BaseIO.readShort(fileName);
			flags[i] = BaseIO.readByte(fileName);
			parentIds[i] = BaseIO.readShort(fileName);
			kinds[i] = BaseIO.readByte(fileName);
			names[i] = BaseIO.readUTF(fileName);
			@SuppressWarnings("unused")
			short id = BaseIO.readShort(fileName);
		}
	}

	// 加载新手脚本数据
	public static void loadFreshmanRes() {
		// The stream name given here is the one loadResource reads from, so open, read and close
		// must stay in this order.
		BaseIO.openDis("/script/scriptFreshman.sc", "scriptFreshman");
		FreshmanMenu.loadResource("scriptFreshman");
		BaseIO.closeDis("scriptFreshman");
	}

	// 更新
	public static int update() {
		int returnFlag = -1;
		// While the dialog is active, only the dialog is serviced, and a non-negative result
		// clears the flag that showed it.
		if (TipPanel.isSpecialState()) {
			returnFlag = TipPanel.waitForResult();
			if (returnFlag >= 0) {
				TipPanel.setFlagH2(false);
			}
		} else {
			switch (state) {
				case STATE_MAIN:
					// 游戏主菜单
					returnFlag = updateMainMenu();
					if (returnFlag == 0) {
						// 返回时清除控件
						resetWidgets();
						// This is the only path on which update returns 0.
						return 0;
					}
					break;
				case STATE_SECOND_MENU:
					// 二级菜单
					returnFlag = updateSecondMenu();
					if (returnFlag == 0) {
						state = STATE_MAIN;
						// The main menu is rebuilt on return to it, because its group is rebuilt
						// from the current panel sizes.
						buildMainMenu();
					}
					break;
				case STATE_ILLU:
					// 立绘板
					returnFlag = updateIllu();
					if (returnFlag == 0) {
						// 返回上级的二级菜单
						state = STATE_SECOND_MENU;
						// selectPage on the parent of selectedId restores the sibling list that
						// was on show before the panel opened.
						returnFlag = selectPage(parentIds[indexOfId(selectedId)]);
					}
					break;
				case STATE_GALLERY:
					// 画廊
					returnFlag = updateGallery();
					if (returnFlag == 0) {
						// 返回上级的二级菜单
						state = STATE_SECOND_MENU;
						returnFlag = selectPage(parentIds[indexOfId(selectedId)]);
					}
					break;
				default:
					break;
			}
		}
		// Results from the sub-states are handled above and not passed on.
		return -1;
	}

	// 立绘板的点击处理
	public static int updateIllu() {
		// 滚动到底或面板返回2时焦点移到返回按钮
		int returnFlag = UiWidgets.VerticalPanelCache.handleInput("illu", illuState == 0 ? 3 : 2);
		// Focus moves to the return button when the handler returns 2, or when the entry's value
		// at index 3 reaches that at index 7. Input is cleared only in the first case.
		if (returnFlag == 2 || UiWidgets.VerticalPanelCache.getEntry("illu")[3] >= UiWidgets.VerticalPanelCache.getEntry("illu")[7]) {
			illuState = 1;
			if (returnFlag == 2) {
				BaseInput.clearState();
			}
		}
		// 焦点在返回按钮时按键1切回面板
		if (BaseInput.isSingleKeyPressed(1) && illuState == 1) {
			illuState = 0;
			BaseInput.clearState();
		}
		// 按键262144时选中最后一个按钮
		if (BaseInput.isSingleKeyPressed(262144)) {
			TipPanel.resetPressTimer();
			UiWidgets.MenuManager.setSelectedIndex("illu", UiWidgets.MenuManager.getFreeIndex("illu") - 1);
			BaseInput.clearState();
		}
		// 返回按钮
		String menuName = null;
		menuName = UiWidgets.MenuManager.handleInput("illu", illuState != 1 ? 2 : 3);
		// A menu result ending in "2" is taken as pressing the return button.
		if (menuName.endsWith("2")) {
			return 0;
		}
		return -1;
	}

	// 主菜单点击处理
	public static int updateMainMenu() {
		// 按键262144时选中最后一个按钮
		if (BaseInput.isSingleKeyPressed(262144)) {
			TipPanel.resetPressTimer();
			UiWidgets.MenuManager.setSelectedIndex("maimenu", UiWidgets.MenuManager.getFreeIndex("maimenu") - 1);
			BaseInput.clearState();
		}
		String menuName = null;
		menuName = UiWidgets.MenuManager.handleInput("maimenu", 3);
		if (menuName.endsWith("2")) {
			// The index follows the key order in buildMainMenu.
			int id = UiWidgets.MenuManager.getSelectedIndex("maimenu");
			// 开场动画
			if (id == 0) {
				TipPanel.showConfirm(TextRes.getText(68, "di_提示未开放", null));
			}
			// 特色玩法
			else if (id == 1) {
				// Uses index id-1 into levelOffsets, so id 2 opens parent 30. The list opens only
				// when the first child is kind 1; other kinds leave the menu as it is.
				if (selectPage((short) levelOffsets[id - 1]) == 1) {
					state = STATE_SECOND_MENU;
					buildSecondMenu();
				}
			}
			// 精彩截图
			else if (id == 2) {
				if (selectPage((short) levelOffsets[id - 1]) == 1) {
					state = STATE_SECOND_MENU;
					buildSecondMenu();
				}
			}
			// 精品攻略
			else if (id == 3) {
				if (selectPage((short) levelOffsets[id - 1]) == 1) {
					state = STATE_SECOND_MENU;
					buildSecondMenu();
				}
			}
			// 战斗录像
			else if (id == 4) {
				if (selectPage((short) levelOffsets[id - 1]) == 1) {
					state = STATE_SECOND_MENU;
					buildSecondMenu();
				}
			}
			// 登录游戏
			else if (id == 5) {
				// Switches the page status to 4 and resets the account page layout; state is left
				// unchanged.
				PageMain.setStatus(4);
				AccountBindPage.resetScreenLayout();
			}
			// 返回按钮
			else if (id == 6) {
				// The group is removed before returning 0, and update then clears the remaining
				// widgets.
				UiWidgets.MenuManager.removeGroup("maimenu", true);
				return 0;
			}
		}
		return -1;
	}

	// 画廊的点击处理
	public static int updateGallery() {
		// 按键退出
		if (BaseInput.isSingleKeyPressed(262144)) {
			BaseInput.clearState();
			return 0;
		}
		if (BaseInput.isSingleKeyPressed(65536)) {
			BaseInput.clearState();
			return 0;
		}
		// 触屏点击返回按钮
		if (BaseInput.isPointAction(1, screenW - 10 - buttonW2, screenH - 10 - buttonH, buttonW2, buttonH)) {
			BaseInput.clearState();
			return 0;
		}
		// 切换到上一张截图
		if (BaseInput.isSingleKeyPressed(4) || BaseInput.isSingleKeyPressed(1)) {
			// Stepping back from the first picture wraps to the last one.
			if (indexTemp > 0) {
				indexTemp--;
			} else {
				// 如果有图片则设置到最后一张
				if (pageIds.length > 0) {
					indexTemp = pageIds.length - 1;
				}
			}
			BaseInput.clearState();
		}
		// 切换到下一张截图
		else if (BaseInput.isSingleKeyPressed(2) || BaseInput.isSingleKeyPressed(8) || BaseInput.isPointAction(1, 0, 0, screenW, screenH)) {
			if (indexTemp < pageIds.length - 1) {
				indexTemp++;
			}
			// 如果有图片则设置到第一张
			else {
				// Stepping forward from the last picture wraps to the first: with 3 pictures,
				// index 2 goes to 0.
				if (pageIds.length > 0 && indexTemp == pageIds.length - 1) {
					indexTemp = 0;
				}
			}
			BaseInput.clearState();
		}
		return -1;
	}

	// 二级菜单的点击处理
	public static int updateSecondMenu() {
		boolean isFinish = false;
		// Input is handled here only when the menu state is 0. A state of 2 also triggers the
		// selection step below.
		int returnFlag = TipPanel.getMenuState();
		if (returnFlag == 0) {
			// 焦点在返回按钮时按键1切回列表
			if (secondMenuFocus == 1 && UiWidgets.MenuManager.getSelectedIndex("secondmenu") == 0 && BaseInput.isSingleKeyPressed(1)) {
				secondMenuFocus = 0;
				BaseInput.clearState();
			}
			// 按键262144时焦点移到返回按钮
			if (BaseInput.isSingleKeyPressed(262144)) {
				secondMenuFocus = 1;
				TipPanel.resetPressTimer();
				BaseInput.clearState();
				return -1;
			}
			// 根据焦点处理返回按钮
			String menuName = null;
			menuName = UiWidgets.MenuManager.handleInput("secondmenu", secondMenuFocus == 1 ? 3 : 2);

			if (menuName.endsWith("2")) {
				isFinish = true;
				BaseInput.clearState();
			} else if (menuName.endsWith("1")) {
				secondMenuFocus = 1;
				return -1;
			}
			// 列表为空时焦点移到返回按钮
			if (UiWidgets.ScrollList.getItemCountByName("secondmenu") <= 0 && secondMenuFocus == 0) {
				secondMenuFocus = 1;
			} else {
				int scrollResult = UiWidgets.ScrollList.handleInput("secondmenu", secondMenuFocus == 0 ? 3 : 2);
				// 滚到列表末尾时焦点移到返回按钮
				if (scrollResult == UiWidgets.ScrollList.getItemCountByName("secondmenu") && secondMenuFocus == 0) {
					secondMenuFocus = 1;
					BaseInput.clearState();
				} else if (scrollResult <= -100) {
					secondMenuFocus = 0;
				} else if (scrollResult >= 10000) {
					secondMenuFocus = 0;
					isFinish = true;
				}
			}
		}
		if (returnFlag == 2 || isFinish) {
			if (secondMenuFocus == 0) {
				// selectPage on the chosen row replaces selectedId and pageIds. For kinds 4 and 3,
				// selectPage on that row's parent then restores the list that was on show.
				returnFlag = UiWidgets.ScrollList.getSelectedByName("secondmenu");
				returnFlag = selectPage(pageIds[returnFlag]);
				if (returnFlag == 4) {
					TipPanel.showConfirm(TextRes.getText(68, "di_提示未开放", null));
					returnFlag = selectPage(parentIds[indexOfId(selectedId)]);
				} else if (returnFlag == 1) {
					// A nested list is rebuilt from the new pageIds in the same state.
					buildSecondMenu();
				} else if (returnFlag == 2) {
					openIllu();
					state = STATE_ILLU;
				} else if (returnFlag == 3) {
					// 打开截图对话框
					TipPanel.setFlagH2(true);
					TipPanel.showDialog(TextRes.getText(2114, "di_精彩截图", null), 1);
					returnFlag = selectPage(parentIds[indexOfId(selectedId)]);
				}
			} else if (secondMenuFocus == 1) {
				return 0;
			}
		}
		return -1;
	}

	// 取第一个标记为0的资源作为新手资源地址
	public static boolean pickNewbieRes() {
		// The first entry in table order with flag 0 wins. On failure the current path, possibly
		// null, is printed.
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				// 确认是否为新手资源
				if (flags[i] == 0) {
					newbieResPath = names[i];
					BaseUtil.println("设置新手资源地址：" + newbieResPath);
					return true;
				}
			}
		}
		BaseUtil.println("设置新手资源地址失败" + newbieResPath);
		return false;
	}
}
