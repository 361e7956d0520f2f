/*
 * Runs the newbie-guide screen from records loaded out of a script file, where each record has an
 * id, a kind, a parent id, a text type and a content string. `init` loads the records once and
 * builds the main menu. After that, `run` and `draw` are called each frame and switch on `status`
 * between the main menu, a second-level list, rich-text pages and a screenshot viewer. Moving down
 * a level replaces the shared `firstContId`/`secondContId` pair through `initSecondMenuData`.
 * Moving back calls it with the parent of `firstContId`. The `BOX_W`/`BOX_H` sizes are reset by
 * each `init*` method before the matching `draw*` method uses them.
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
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

//==============================================================
public class Freshman {

	/* 屏幕尺寸与字体高度 */
	static final int		SCREEN_W	= BaseUtil.getScreenW();
	static final int		SCREEN_H	= BaseUtil.getScreenH();
	static final int		FONT_H		= BasePaint.getFontHeight();

	/* 框的宽高 */
	static int			BOX_W		= 0;
	static int			BOX_H		= 0;

	/* 间隔 */
	static int			GAP_X		= (SCREEN_W * 5) / 240;

	/**
	 * Return-button width grows with screen width; for a 240-pixel screen `GAP_X` is 5, so `BW` is
	 * 5*2+40 = 50.
	 */
	static int			BW			= GAP_X * 2 + 40;
	static int			BH			= UtilAPI.getButtonHeight(8);
	/* 背景图资源 */
	final static short	RES_MAIN	= 1622;

	// 脚本解析，存储内容
	static short		contID[];
	/**
	 * The five content arrays below are parallel: index i in each describes the same script
	 * record, and `getIdx` maps a record id to that index.
	 */
	static byte			contType[];
	/**
	 * Parent record id of each entry; `getNextContIds` collects children by matching this, and the
	 * back paths in `run` read it to climb one level.
	 */
	static short		lastCont[];
	/**
	 * Per-record text type; `runSecondMenu` treats 1 as a sub-list, 2 as rich text, 3 as
	 * screenshots and 4 as a not-yet-open tip.
	 */
	static byte			contTextType[];
	static String		content[];
	/* 富文本 */
	public static String	hypertext[];
	/* httpurl */
	static String		resHttpUrl;

	/* 游戏状态 */
	static byte			status				= 0;
	/**
	 * Values compared against `status` in both `run` and `draw`; 1 and 4 are not used.
	 */
	final static byte	status_mainmenu		= 0;
	final static byte	status_secondMenu	= 2;
	final static byte	status_htext		= 3;
	final static byte	status_picture		= 5;
	final static byte	status_vedio		= 6;

	/* 获取的ID */
	public static short	firstContId, secondContId[];
	/**
	 * Focus within the second menu: 0 means the item list has focus, 1 means the return command
	 * has focus.
	 */
	public static short	second_mainidx;

	/**
	 * Focus on the rich-text page: 0 scrolls the panel, 1 drives the return command.
	 */
	static byte			illu_maindix;
	/* 当前图片 */
	public static int	pictureidx		= 0;

	/* 一级菜单ID */
	final static int	topMenuId[]		= { 1, 30, 50, 70, 81 };

	/************************************************************************************
	 * public static void destroy();
	 ************************************************************************************/
	// 释放内存，置空，有可能再次初始化进入
	public static void destroy() {
		// Releases the shared UI registries so a later `init` can rebuild them; the loaded script
		// arrays are kept, which is why `init` only reloads when `contID` is null.
		ItemList.destroy();
		CommandList.destroy();
		Command.destroy();
	}

	/************************************************************************************
	 * public static void draw();
	 ************************************************************************************/
	public static void draw() {

		// The background is drawn first, centered, so every state's panel and the tip overlay
		// paint over it.
		BaseRes.drawPng(RES_MAIN, (SCREEN_W - BaseRes.getResWidth(RES_MAIN, 0)) / 2, (SCREEN_H - BaseRes.getResHeight(RES_MAIN, 0)) / 2, 0);

		// 新手手册主窗口
		if (status == status_mainmenu) {
			drawMainMenu();
			// 新手手册二级窗口
		} else if (status == status_secondMenu) {
			drawSecondMenu();
			// 插画
		} else if (status == status_htext) {
			drawIllu();
			// 图片
		} else if (status == status_picture) {
			drawPictrue();
			// 视频
		} else if (status == status_vedio) {
		}

		/* 提示 */
		if (UtilAPI.isTip()) {
			// While a tip is active, a translucent full-screen fill dims the current state before
			// the tip is drawn on top.
			UIHandler.fillAlphaRect(UIHandler.SysFontColor[2], 50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
			UtilAPI.drawComTip();
		}
	}

	/* 富文本显示 */
	// _x,_y为显示的起点，x，y，w，h为显示的裁剪区域
	static public int drawHyperText(int _x, int _y, int x, int y, int w, int h) {

		// Segments come from `initHyperText` splitting on '%'. A leading "p" marks an image id,
		// "c" marks a six-hex-digit color followed by text, and "n" marks an indented line; any
		// other segment is plain text drawn at the running cursor.
		int cur_y = _y;
		int cur_x = _x;
		// 循环打印
		for (int i = 0; i < hypertext.length; i++) {
			// Each segment starts in the default color, so a "c" color applies to its own segment
			// only.
			BasePaint.setColor(0x7ef8c3);
			// 图片
			if (hypertext[i].startsWith("p")) {
				int oldClip[] = BasePaint.getClip();
				BasePaint.setClip(x, y, w, h);
				// An image always starts on a fresh line: if text left the cursor mid-line, the
				// cursor drops one font height plus 3 and returns to the left edge.
				if (cur_x != x) {
					cur_y = cur_y + FONT_H + 3;
					cur_x = x;
				}
				String getImgId = hypertext[i].substring(1);
				// 资源id
				if (BaseUtil.isDigital(getImgId)) {
					int imgid = BaseUtil.intValue(getImgId);
					// 资源存在
					if (BaseRes.isResExist(imgid)) {
						BaseRes.drawPng(imgid, cur_x, cur_y, 0);
						cur_y = cur_y + BaseRes.getResHeight(imgid, 0) + 3;
						// 资源不存在
					} else {
						// If the image id parses but names no resource, a placeholder sentence
						// takes the image's place and uses one text line of height.
						BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1879, "di_UtilAPi_附加", null), cur_x, cur_y, 0);
						cur_y = cur_y + FONT_H + 3;
					}
					// 不是数字
				} else {
					BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1880, "di_UtilAPi_附加1", null), cur_x, cur_y, 0);
					cur_y = cur_y + FONT_H + 3;
				}
				// The caller's clip is restored so later segments and other UI are not cut to this
				// box.
				BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
				cur_x = x;
			}
			// 文本
			else {
				int rect[];
				String titile = hypertext[i];
				// 颜色
				if (hypertext[i].startsWith("c")) {
					// For "cFF8800Hello", characters 1–6 give "FF8800" as the color and "Hello" is
					// drawn; a segment shorter than 7 characters would make `substring` throw.
					String color = hypertext[i].substring(1, 7);
					titile = hypertext[i].substring(7);
					BasePaint.setColor(BaseUtil.int16Value(color));
				}
				// 缩进
				else if (hypertext[i].startsWith("n")) {
					// An indent at the left edge just shifts right by 20. Mid-line, it first moves
					// down one line, then indents. Both cases add 3 pixels of spacing.
					if (cur_x == x) {
						cur_x = cur_x + 20;
					} else {
						cur_y = cur_y + FONT_H;
						cur_x = x + 20;
					}
					cur_y = cur_y + 3;
					titile = hypertext[i].substring(1);
				}

				// `drawStrRect` wraps the text inside the clip box and returns where drawing
				// stopped, which becomes the next cursor.
				rect = BasePaint.drawStrRect(titile, cur_x, cur_y, x, y, w, h, 0);
				int rect_x = rect[0];
				int rect_y = rect[1];
				// Adds the width of a fixed sentence to the end position to decide whether another
				// segment could still fit on this line; if not, the cursor goes to the next line
				// at the left edge.
				int rect_width = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null)) + rect_x;
				if (rect_width > x + w) {
					cur_y = rect_y;
					cur_x = x;
				} else {
					cur_x = rect[0];
					// Otherwise the next segment continues on the same line, so the returned y is
					// stepped back up by one font height.
					cur_y = rect[1] - FONT_H;
				}
			}
		}
		// 高度 = 当前高度 - 起始高度
		return cur_y - _y + FONT_H;
	}

	/************************************************************************************
	 * public static void drawIllu();
	 ************************************************************************************/
	public static void drawIllu() {

		// `firstContId` must exist in the script, because `getIdx` returns -1 for a missing id and
		// that would index `content` out of bounds.
		UIHandler.drawComSecondUI(content[getIdx(firstContId)]);
		CommandList.draw("illu", illu_maindix == 1, false);
		int x = UtilAPI.ComSecondUI_X + 5;
		int y = UtilAPI.ComSecondUI_CONTENT_Y + 5;
		short scroll[] = InfoPanel.getPosInfo("illu");
		// Element 5 of the panel info is the current scroll offset; subtracting it from the text
		// origin scrolls the content up.
		short cur_y = scroll[5];// 此时真实的Y

		UtilAPI.drawBox(5, x, y, BOX_W, BOX_H);
		InfoPanel.drawScroll("illu", x - 5 + BOX_W, y + 3, BOX_H - 6);

		// 打印高度
		int used_height = drawHyperText(x + 25, y + 5 - cur_y, x + 5, y + 5, BOX_W - 15, BOX_H - 10);
		// Element 7 holds the content height the panel was last given; it is compared with the
		// height just drawn.
		int scroll_max_h = InfoPanel.getPosInfo("illu")[7];
		// 打印范围
		if (used_height != scroll_max_h) {
			// The panel size is updated only when the drawn height changes, so the scrollbar range
			// follows the real layout instead of the estimate made in `initIllu`.
			InfoPanel.setSize("illu", BOX_W, used_height);
		}

	}

	/************************************************************************************
	 * public static void drawMainMenu();
	 ************************************************************************************/
	public static void drawMainMenu() {
		// Uses the `BOX_W`/`BOX_H` set by `initMainMenu`, so that method must run before the first
		// draw in this state.
		UtilAPI.drawBox(1, (SCREEN_W - BOX_W) / 2, (SCREEN_H - BOX_H) / 2, BOX_W, BOX_H);
		CommandList.draw("maimenu", true, true);
	}

	/************************************************************************************
	 * public static void drawPictrue();
	 ************************************************************************************/
	public static void drawPictrue() {

		int y;

		// The empty case relies on `secondContId` being non-null; it is always set by
		// `initSecondMenuData` before this state is entered.
		if (secondContId.length <= 0) {
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2128, "di_没有游戏截图", null), (SCREEN_W - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2128, "di_没有游戏截图", null))) / 2, SCREEN_H / 2, 0x7ef8c3, 0,
					0);
		} else {
			int id = getIdx(secondContId[pictureidx]);

			/* 显示图片或者文字 */
			if (!BaseUtil.isDigital(content[id])) {
				BasePaint.setColor(0xe7ff6a);
				String temp = SentenceExtraction.getSentenceByTitle(1880, "di_UtilAPi_附加1", null);
				BasePaint.drawString(temp, (SCREEN_W - BasePaint.getStringWidth(temp)) / 2, SCREEN_H / 2, 0);
				y = SCREEN_H / 2 + FONT_H;
			} else {
				int imgId = BaseUtil.intValue(content[id]);
				/* 资源存在 */
				if (BaseRes.isResExist(imgId)) {
					int imgHeight = BaseRes.getResHeight(imgId, 0);
					int imgWidth = BaseRes.getResWidth(imgId, 0);
					BaseRes.drawPng(imgId, (SCREEN_W - imgWidth) / 2, (SCREEN_H - imgHeight) / 2, 0);
					// Caption sits 5 pixels below the centered image: for a 100-pixel-tall image
					// on a 320-pixel screen, y = (100+320)/2+5 = 215.
					y = (imgHeight + SCREEN_H) / 2 + 5;
					/* 资源无，回显信息 */
				} else {
					BasePaint.setColor(0xe7ff6a);
					String temp = SentenceExtraction.getSentenceByTitle(1879, "di_UtilAPi_附加", null);
					BasePaint.drawString(temp, (SCREEN_W - BasePaint.getStringWidth(temp)) / 2, SCREEN_H / 2, 0);
					y = SCREEN_H / 2 + FONT_H;
				}
			}

			/* 得到标题所在id */
			short titleId = lastCont[id];
			UtilAPI.drawStokeText(content[getIdx(titleId)], (SCREEN_W - BasePaint.getStringWidth(content[getIdx(titleId)])) / 2, y, 0x7ef8c3, 0, 0);
		}

		UtilAPI.drawButton(SCREEN_W - 10 - BW, SCREEN_H - 10 - BH, 8, BW, 2547, true);
	}

	/************************************************************************************
	 * public static void drawSecondMenu();
	 ************************************************************************************/
	public static void drawSecondMenu() {

		int x, y, w, h, idx, oldClip[];
		boolean is_select;
		// 根据不同的标题画不同得tip
		final short[] tip = { 3064, 3062, 3063, 3065 };
		// When `firstContId` is one of the top-level ids, the header uses a fixed resource from
		// `tip` indexed by that match; otherwise it shows the record's own text.
		int tip_x = BaseMath.isContains(firstContId, topMenuId);

		if (tip_x >= 0) {
			// 4个tip
			UIHandler.drawComSecondUI(tip[tip_x]);
		} else {
			UIHandler.drawComSecondUI(content[getIdx(firstContId)]);
		}
		CommandList.draw("secondmenu", second_mainidx == 1, true);

		// Elements 0–3 of the list info are the x, y, width and height passed to `newItemList` in
		// `initSecondMenu`.
		x = ItemList.getPosInfo("secondmenu")[0];
		y = ItemList.getPosInfo("secondmenu")[1];
		w = ItemList.getPosInfo("secondmenu")[2];
		h = ItemList.getPosInfo("secondmenu")[3];

		if (ItemList.getItemNum("secondmenu") <= 0) {
			// 空数据
			UtilAPI.drawBox(5, x, y, w, h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 10, 0x7ef8c3, 0, 0);
		} else {
			// 有数据
			ItemList.drawScroll("secondmenu", x + w, y, h);

			// 每一项的高度
			int item_h = ItemList.getPosInfo("secondmenu")[5] / ItemList.getItemNum("secondmenu") - 3;
			// 滚动的实际位置
			short cur_y = ItemList.getPosInfo("secondmenu")[4];

			oldClip = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w, h);
			for (int i = 0; i < ItemList.getItemNum("secondmenu"); i++) {
				int pos = ItemList.getItemPos("secondmenu", i);

				// 显示在screen中的框，否则不显示
				if ((pos + item_h - cur_y) > 0 && (pos - cur_y) <= h) {
					{
						// The highlight shows only while the list, not the return command, has
						// focus.
						is_select = (ItemList.getSelectIdx("secondmenu") == i && second_mainidx == 0) ? true : false;
						// 方框
						UtilAPI.drawBox(5, x, y + pos - cur_y, w, item_h);
						// 文字
						idx = getIdx(secondContId[i]);
						// The label is vertically centered in a 30-pixel row, matching the height
						// given to each item in `initSecondMenu`.
						UtilAPI.drawStringInLine(content[idx], x + 5, y - cur_y + pos + (30 - FONT_H) / 2, w - 10, 0x7ef8c3);
						// 选中框
						if (is_select) {
							UtilAPI.drawBox(3, x - 2, pos + y - 3 - cur_y, w + 4, item_h + 6);
						}
					}
				}
			}
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
			UtilAPI.drawButton(x, y + h, 10, w, "", false);
		}

	}

	/***********************************************************************************
	 * public static short[] getContIdsByText();
	 ************************************************************************************/
	public static short[] getContIdsByText(int contTextType) {
		// Uses two passes: one counts matches to size the array exactly, and one fills it in
		// record order. Returns null if no script is loaded and an empty array if nothing matches.
		int i, num;
		short tempss[] = null;
		if (contID != null) {
			num = 0;
			for (i = 0; i < contID.length; i++) {
				if (Freshman.contTextType[i] == contTextType) {
					num++;
				}
			}
			tempss = new short[num];
			if (num > 0) {
				num = 0;
				for (i = 0; i < contID.length; i++) {
					if (Freshman.contTextType[i] == contTextType) {
						tempss[num] = contID[i];
						num = num + 1;
					}
				}
			}
		}
		return tempss;
	}

	/***********************************************************************************
	 * public static int getIdx();返回ID为Id的位置
	 ************************************************************************************/
	public static int getIdx(short Id) {
		// Linear search over the loaded ids; it returns the first match, or -1 when the id is
		// absent or nothing is loaded.
		if (contID != null) {
			for (int i = 0; i < contID.length; i++) {
				if (contID[i] == Id) {
					return i;
				}
			}
		}
		return -1;

	}

	/***********************************************************************************
	 * public static short[] getNextContIds();
	 ************************************************************************************/
	public static short[] getNextContIds(short lastContId) {
		// Returns the children of `lastContId` in script order, using the same count-then-fill
		// approach. Returns null without a script and an empty array for a leaf.
		int i, num;
		short tempss[] = null;
		if (contID != null) {
			num = 0;
			for (i = 0; i < contID.length; i++) {
				if (lastCont[i] == lastContId) {
					num++;
				}
			}
			tempss = new short[num];
			if (num > 0) {
				num = 0;
				for (i = 0; i < contID.length; i++) {
					if (lastCont[i] == lastContId) {
						tempss[num] = contID[i];
						num = num + 1;
					}
				}
			}
		}
		return tempss;
	}

	/************************************************************************************
	 * public static void init();
	 ************************************************************************************/
	public static void init() {
		// The script is parsed only on first entry; `destroy` leaves the arrays in place, so
		// re-entering reuses them.
		if (contID == null) {
			openScript();
		}

		// The main menu is rebuilt and `status` reset on every entry, so a guide left mid-page
		// reopens at the top.
		setResUrl();
		initMainMenu();
		status = status_mainmenu;
		UIHandler.setSecondUIIsAlpha(false);
	}

	/***********************************************************************************
	 * public static void initHyperText();
	 ************************************************************************************/
	public static void initHyperText(String str) {
		// Produces the segment array that `drawHyperText` interprets by first character.
		hypertext = ExtAPI.split(str, "%");
	}

	/************************************************************************************
	 * public static void initIllu();
	 ************************************************************************************/
	public static void initIllu() {
		/* 设置窗口以及滚动条各个参数 */
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		// The text box leaves room below for the return button (`BH`) plus 15 pixels of margin.
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;

		// A first guess at the content height, from wrapping the raw page text; `drawIllu` later
		// corrects it to the height actually drawn.
		int temp_height = UtilAPI.getStringInRectHeight(content[getIdx(secondContId[0])], BOX_W - 20);
		temp_height = temp_height + FONT_H;

		// The panel is destroyed before it is recreated so that reopening a page starts at scroll
		// 0 with the new size.
		InfoPanel.destroy("illu");
		short[] info_panel = new short[] { (short) (UtilAPI.ComSecondUI_X + 5), (short) (UtilAPI.ComSecondUI_CONTENT_Y + 5), (short) BOX_W, (short) (BOX_H - 10) };
		InfoPanel.newInfoPanel("illu", info_panel);
		InfoPanel.setSize("illu", BOX_W, temp_height);

		CommandList.destroy("illu", true);
		Command.newCmd("illureturn", 8, 2547, 2547, "", BW);
		// The return command is added only if list creation reports 0; otherwise the old list
		// stays empty.
		if (CommandList.newCmdList("illu", UtilAPI.ComSecondUI_X + BOX_W - BW, UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH, BW, BH) == 0) {
			CommandList.addCmd("illu", "illureturn");
		}

		// Only the first child of the selected entry is shown as the page body.
		initHyperText(content[getIdx(secondContId[0])]);
		// The page opens with the return command focused; `runIllu` also forces this whenever the
		// content fits without scrolling.
		illu_maindix = 1;
	}

	/***********************************************************************************
	 * public static void initMainMenu();进入新手公告主界面
	 ************************************************************************************/
	public static void initMainMenu() {

		BOX_W = UtilAPI.ComSecondUI_W;
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H;
		int TH = UtilAPI.getButtonHeight(22);

		String s_st[] = { "maimenu_carton", "maimenu_fangfa", "maimenu_jietu", "maimenu_gonglue", "maimenu_luxiang", "maimenu_dengru", "maimenu_return" };
		CommandList.destroy("maimenu", true);
		Command.newCmd(s_st[0], 22, 3524, 3524, "开场动画", BOX_W / 2);
		Command.newCmd(s_st[1], 22, 3069, 3069, "特色玩法", BOX_W / 2);
		Command.newCmd(s_st[2], 22, 3067, 3067, "精彩截图", BOX_W / 2);
		Command.newCmd(s_st[3], 22, 3068, 3068, "精品攻略", BOX_W / 2);
		Command.newCmd(s_st[4], 22, 3061, 3061, "战斗录像", BOX_W / 2);
		Command.newCmd(s_st[5], 22, 3066, 3066, "登录游戏", BOX_W / 2);
		Command.newCmd(s_st[6], 8, 2938, 2938, "返回", BW);

		// 位置
		final int y_GAP = (BOX_H - 30 * 2 - TH * ("maimenu".length())) / ("maimenu".length() + 1);

		// Buttons are placed only when the group is newly created (result 0); the six options
		// stack down one column and the return button sits at the bottom-right of the box.
		if (CommandList.newCmdGroup("maimenu") == 0) {
			int x = (SCREEN_W - BOX_W / 2) / 2;
			int y = (SCREEN_H - BOX_H) / 2 + 30 + y_GAP;
			CommandList.addGroupCmd("maimenu", s_st[0], x, y);
			CommandList.addGroupCmd("maimenu", s_st[1], x, y + y_GAP + TH);
			CommandList.addGroupCmd("maimenu", s_st[2], x, y + (y_GAP + TH) * 2);
			CommandList.addGroupCmd("maimenu", s_st[3], x, y + (y_GAP + TH) * 3);
			CommandList.addGroupCmd("maimenu", s_st[4], x, y + (y_GAP + TH) * 4);
			CommandList.addGroupCmd("maimenu", s_st[5], x, y + (y_GAP + TH) * 5);
			CommandList.addGroupCmd("maimenu", s_st[6], (SCREEN_W + BOX_W) / 2 - 10 - BW, (SCREEN_H + BOX_H) / 2 - 10 - BH);
		}
	}

	/***********************************************************************************
	 * public static void initPicture();
	 ************************************************************************************/
	public static void initPicture() {
		// 获得所有图片的ID
		secondContId = getContIdsByText(3);
		// Starts the viewer at the entry selected in the second menu, but `secondContId` now holds
		// every type-3 record in the script, so that index refers to this new list.
		pictureidx = ItemList.getSelectIdx("secondmenu");
		// 有图片
		for (int i = 0; i < secondContId.length; i++) {
			// 获得图片index
			int id = getIdx(secondContId[i]);
			String img_id = content[id];
			if (BaseUtil.isDigital(img_id)) {
				BaseRes.isResExist(BaseUtil.intValue(img_id));
			}
		}
	}

	/***********************************************************************************
	 * public static void initSecondMenu();
	 ************************************************************************************/
	public static void initSecondMenu() {

		// Holds the single return command shared by the command group below.
		String[] strr = { "secondmenu_return" };

		BOX_W = UtilAPI.ComSecondUI_W - 15;
		// The list height leaves room for the return button below it.
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;

		CommandList.destroy("secondmenu", true);
		Command.newCmd(strr[0], 8, 2547, 2547, "", BW);
		if (CommandList.newCmdGroup("secondmenu") == 0) {
			CommandList.addGroupCmd("secondmenu", strr[0], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW, UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH);
		}

		short info_itemlist[] = new short[] { (short) (UtilAPI.ComSecondUI_X + 5), (short) (UtilAPI.ComSecondUI_CONTENT_Y + 5), (short) BOX_W, (short) BOX_H };

		ItemList.destroy("secondmenu");
		// One 30-pixel item is added per child in `secondContId`, so item index i maps to
		// `secondContId[i]` in both drawing and selection.
		if (ItemList.newItemList("secondmenu", info_itemlist) == 0) {
			if (secondContId != null) {
				for (int i = 0; i < secondContId.length; i++) {
					ItemList.addItem("secondmenu", 30);
				}
			}
		}
		// The item list gets focus first each time this menu is built.
		second_mainidx = 0;

	}

	/* 初始化二级窗口数 */
	static public int initSecondMenuData(short ordId) {
		// The current level changes only when `ordId` has children; with none, `firstContId` and
		// `secondContId` keep their old values and -1 is returned.
		short[] temp = getNextContIds(ordId);
		int type = -1;
		if (temp != null && temp.length > 0) {
			// 获得类型
			int idx = Freshman.getIdx(temp[0]);
			firstContId = ordId;
			// 得到下一级菜单（tip）
			secondContId = temp;

			// 得到类型
			type = contTextType[idx];
		}

		return type;
	}

	/***********************************************************************************
	 * public static void loadFreshman(String fileName);读取脚本文件
	 ************************************************************************************/
	public static void loadFreshman(String fileName) {

		// The file starts with a short record count, then each record in this fixed order: short
		// id, byte kind, short parent id, byte text type, UTF string, and a trailing short that is
		// read and dropped to stay aligned.
		int conFreInitNum = BaseIO.readShort(fileName);
		contID = new short[conFreInitNum];
		contType = new byte[conFreInitNum];
		lastCont = new short[conFreInitNum];
		contTextType = new byte[conFreInitNum];
		content = new String[conFreInitNum];
		for (int i = 0; i < conFreInitNum; i++) {
			contID[i] = BaseIO.readShort(fileName);
			contType[i] = BaseIO.readByte(fileName);
			lastCont[i] = BaseIO.readShort(fileName);
			contTextType[i] = BaseIO.readByte(fileName);
			content[i] = BaseIO.readUTF(fileName);
			BaseIO.readShort(fileName);
		}

	}

	/***********************************************************************************
	 * public static void openScript();打开脚本文件
	 ************************************************************************************/
	public static void openScript() {

		// The stream name ties the open, the reads in `loadFreshman` and the close together, so
		// all three must use the same name.
		BaseIO.openDis("/script/scriptFreshman.sc", "scriptFreshman");
		loadFreshman("scriptFreshman");
		BaseIO.closeDis("scriptFreshman");

	}

	/***********************************************************************************
	 * return : -1, do noting; 0, return;
	 ************************************************************************************/
	public static int run() {
		// An active tip takes all input; the state's handler does not run until `runComTip`
		// returns a non-negative value.
		if (UtilAPI.isTip()) {
			/* 提示 */
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.setIsTip(false);
			}
		} else {
			if (status == status_mainmenu) {
				// The only path that returns 0 to the caller; the UI registries are freed first.
				if (runMainMenu() == 0) {
					destroy();
					return 0;
				}
			} else if (status == status_secondMenu) {
				if (runSecondMenu() == 0) {
					status = status_mainmenu;
					initMainMenu();
				}

			} else if (status == status_htext) {
				if (runIllu() == 0) {
					status = status_secondMenu;
					// Goes back one level by reloading the children of the current entry's parent,
					// which restores `secondContId` for the list. The item list itself is not
					// rebuilt here.
					initSecondMenuData(lastCont[getIdx(firstContId)]);
				}
			} else if (status == status_picture) {
				if (runPicture() == 0) {
					status = status_secondMenu;
					initSecondMenuData(lastCont[getIdx(firstContId)]);
				}
			} else if (status == status_vedio) {
			}
		}
		return -1;
	}

	/***********************************************************************************
	 * public static int runIllu()
	 ************************************************************************************/
	public static int runIllu() {

		// 0为上下滚动，1为false
		int maindix = (illu_maindix == 0) ? 3 : 2;
		// 滚动条
		int run_res = InfoPanel.run("illu", maindix);
		// 上下滑动 使用指令
		if ((run_res == 2) || (InfoPanel.getPosInfo("illu")[3] >= InfoPanel.getPosInfo("illu")[7])) {
			illu_maindix = 1;
			if (run_res == 2) {
				BaseInput.clearState();
			}
		}

		// 切换到滚动
		if (BaseInput.isSingleKeyPressed(1) && illu_maindix == 1) {
			illu_maindix = 0;
			BaseInput.clearState();
		}

		// 左软键选中返回
		if (BaseInput.isSingleKeyPressed(262144)) {
			// Key 262144 jumps the selection to the last command, which here is the only one, the
			// return command.
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("illu", CommandList.getCmdNum("illu") - 1);
			BaseInput.clearState();
		}

		/* 操作cmd */
		if ((CommandList.run("illu", illu_maindix == 1 ? 3 : 2)).endsWith("2")) {
			return 0;
		} else {
			return -1;
		}
	}

	/***********************************************************************************
	 * public static int runMainMenu();返回-1表示还在进行，0表示返回
	 ************************************************************************************/
	public static int runMainMenu() {

		// Key 262144 moves the selection to the last command, index 6, which is the return button.
		if (BaseInput.isSingleKeyPressed(262144)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("maimenu", CommandList.getCmdNum("maimenu") - 1);
			BaseInput.clearState();
		}

		// 读取命令完整指令
		String result = CommandList.run("maimenu", 3);

		if (result.endsWith("2")) {

			byte idx = CommandList.getSelectIdx("maimenu");
			if (idx == 0) {
				// The first option only shows a not-open tip and does not change state.
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));

			}
			// 特色玩法
			else if (idx == 1) {
				// The second menu opens only when the level's first child has text type 1, a plain
				// list; any other type leaves the main menu as it was.
				if (initSecondMenuData((short) topMenuId[0]) == 1) {
					status = status_secondMenu;
					initSecondMenu();
				}

			}
			// 精彩截图
			else if (idx == 2) {
				if (initSecondMenuData((short) topMenuId[1]) == 1) {
					status = status_secondMenu;
					initSecondMenu();
				}

			}
			// 精品攻略
			else if (idx == 3) {
				if (initSecondMenuData((short) topMenuId[2]) == 1) {
					status = status_secondMenu;
					initSecondMenu();
				}
			}
			// 战斗录像
			else if (idx == 4) {
				if (initSecondMenuData((short) topMenuId[3]) == 1) {
					status = status_secondMenu;
					initSecondMenu();
				}
			}
			// 登入游戏
			else if (idx == 5) {
				// Hands control to the login page directly; `status` here stays unchanged.
				PageMain.setStatus(PageMain.STATUS_LOGIN);
				Login.init();
			}
			// 返回
			else if (idx == 6) {
				// The menu command group is released before 0 propagates to `run`, which then
				// calls `destroy`.
				CommandList.destroy("maimenu", true);
				return 0;
			}
		}
		return -1;
	}

	// 二级菜单图片
	/***********************************************************************************
	 * public static int runPicture();
	 ************************************************************************************/
	public static int runPicture() {

		// 小退出
		if (BaseInput.isSingleKeyPressed(262144)) {
			BaseInput.clearState();
			return 0;
			// 大退出
		} else if (BaseInput.isSingleKeyPressed(65536)) {
			BaseInput.clearState();
			return 0;
			// 屏幕退出
		} else if (BaseInput.isPointAction(1, SCREEN_W - 10 - BW, SCREEN_H - 10 - BH, BW, BH)) {
			BaseInput.clearState();
			return 0;
			// 上一张
		} else if ((BaseInput.isSingleKeyPressed(4)) || (BaseInput.isSingleKeyPressed(1))) {
			// Moving back from the first picture wraps to the last: with 3 pictures, index 0 goes
			// to 2.
			if (pictureidx > 0) {
				pictureidx--;
			} else if (secondContId.length > 0) {
				pictureidx = secondContId.length - 1;
			}
			BaseInput.clearState();
			// 下一张
		} else if ((BaseInput.isSingleKeyPressed(2)) || (BaseInput.isSingleKeyPressed(8))
				|| (BaseInput.isPointAction(1, 0, 0, SCREEN_W, SCREEN_H))) {
			// Moving forward from the last picture wraps to 0; with no pictures, the index is left
			// alone.
			if (pictureidx < secondContId.length - 1) {
				pictureidx++;
			} else if (secondContId.length > 0 && pictureidx == secondContId.length - 1) {
				pictureidx = 0;
			}
			BaseInput.clearState();
		}

		return -1;
	}

	/***********************************************************************************
	 * public static int runSecondMenu();
	 ************************************************************************************/
	public static int runSecondMenu() {
		String temp;
		boolean trigered = false;
		int btn_res = UtilAPI.runButtonSelect();
		// Input is handled here only when `runButtonSelect` returns 0; a 2 from it skips to the
		// trigger step below.
		if (btn_res == 0) {
			// Item命令
			if ((second_mainidx == 1) && (CommandList.getSelectIdx("secondmenu") == 0) && (BaseInput.isSingleKeyPressed(1))) {
				second_mainidx = 0;
				BaseInput.clearState();
			}
			// 左软键
			if (BaseInput.isSingleKeyPressed(262144)) {
				second_mainidx = 1;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
				return -1;
			}
			// 点击
			temp = CommandList.run("secondmenu", (second_mainidx == 1) ? 3 : 2);
			// A command result ending in "2" is a trigger; one ending in "1" moves focus to the
			// command and ends this frame.
			if (temp.endsWith("2")) {
				BaseInput.clearState();
				trigered = true;
			} else if (temp.endsWith("1")) {
				second_mainidx = 1;
				return -1;
			}

			// 返回
			if ((ItemList.getItemNum("secondmenu") <= 0) && (second_mainidx == 0)) {
				second_mainidx = 1;
			} else {
				// itemlist处理
				int idx = ItemList.runItemList("secondmenu", (second_mainidx == 0) ? 3 : 2);
				// From `runItemList`: an index equal to the item count moves focus to the command,
				// a value ≤ -100 keeps focus in the list, and a value ≥ 10000 triggers the
				// selected item.
				if ((idx == ItemList.getItemNum("secondmenu")) && (second_mainidx == 0)) {
					second_mainidx = 1;
					BaseInput.clearState();
				} else if (idx <= -100) {
					second_mainidx = 0;
					// 滚动
				} else if (idx >= 10000) {
					second_mainidx = 0;
					trigered = true;
				}
			}
		}

		/* 触发 */
		if (btn_res == 2 || trigered) {
			// list
			if (second_mainidx == 0) {
				// 当前的项
				int item_idx = ItemList.getSelectIdx("secondmenu");
				/* 跳转 */
				short _ordId = secondContId[item_idx];
				// This replaces the current level with the item's children, so the type-4 and
				// type-3 branches call it again with the parent to undo the change.
				int type = initSecondMenuData(_ordId);
				/* 打开tip提示 */
				if (type == 4) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
					initSecondMenuData(lastCont[getIdx(firstContId)]);
				} else if (type == 1) {
					// A sub-list is rebuilt in place; `status` stays on the second menu.
					initSecondMenu();
				}
				/* 富文本 */
				else if (type == 2) {
					initIllu();
					status = status_htext;
				}

				/* 截图 */
				else if (type == 3) {
					// Screenshots open only as a tip here; the level is restored so the list stays
					// usable after the tip closes.
					UtilAPI.setIsTip(true);
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2114, "di_精彩截图", null), 1);
					initSecondMenuData(lastCont[getIdx(firstContId)]);
				}
				// 返回按钮
			} else if (second_mainidx == 1) {
				return 0;
			}
		}
		return -1;
	}

	/* 设定网络资源存储地址 */
	public static boolean setResUrl() {

		boolean result = false;
		if (contID != null) {
			for (int i = 0; i < contID.length; i++) {
				// The first record of kind 0 supplies the resource address; later kind-0 records
				// are ignored.
				if (contType[i] == 0) {
					resHttpUrl = content[i];
					BaseUtil.println("设置新手资源地址：" + resHttpUrl);
					return true;
				}
			}
		}
		// Reached when nothing is loaded or no kind-0 record exists; the old address is kept and
		// false is returned.
		BaseUtil.println("设置新手资源地址失败" + resHttpUrl);
		return result;
	}
}
