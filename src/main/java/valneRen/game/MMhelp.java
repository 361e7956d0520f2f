/*
 * Runs a help screen as a small state machine: `status` picks which draw and run handler works
 * each frame, and `run` returns 0 when the whole screen should close, otherwise -1. `loadMM` reads
 * a tree of content nodes into parallel arrays, and `getIdx` and `getNextContIds` walk that tree
 * by linear scan. The main menu opens one of four top nodes, the second menu lists the children of
 * `firstContId`, and confirming a row either descends a level or opens a scrollable text page. The
 * return button climbs back through each node's parent. `loadQuestion` splits a text file into
 * 20-line pages for the common-questions view.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class MMhelp {
    /**
     * Parallel arrays filled by `loadMM`: the same position in each describes one node, and
     * `lastCont` holds that node's parent id.
     */
    static short[] contID, lastCont, upCont, downCont;
    static byte[] contType;
    static String[] content;
    public static String[] question = null;
    static final byte status_mainmenu = 0, status_secondMenu = 2;// 手游帮助-相关状态
    static final byte status_htext = 3, status_question = 4;// 手游帮助-相关状态
    static final byte status_clientupdate = 5;// 版本更新显示
    /**
     * 1 puts focus on the return button and 0 on the scrolling text panel; `runIllu` switches
     * between them.
     */
    static byte illu_maindix;// 图文内容界面焦点：1为按钮
    static byte status;
    /**
     * 0 means focus is on the item list and 1 means it is on the button row; drawing and input
     * both read it.
     */
    public static short second_mainidx;
    static short show_id;
    static final int SCREEN_W = BaseUtil.getScreenW(), SCREEN_H = BaseUtil.getScreenH();

    /**
     * Title ids used when `MMhelpPath` is 0, indexed by `firstContId - 1`, so top id 3 gives
     * 10510.
     */
    public static short[] MMhelpTip = {10508, 10509, 10510, 10512};
    final static int[] topMenuId = {1, 2, 3, 4};
    final static int[] tipMenuId = {0, 1, 2, 3};
    public static short[] secondContId;
    public static short firstContId;

    final static int FONT_H = BasePaint.getFontHeight();
    static int BOX_W = 0, BOX_H = 0, GAP_X = 5 * SCREEN_W / 240, BW = UIHandler.OBW,
	    BH = UIHandler.OBH;
    static boolean isNextCon;
    static String resHttpUrl;
    /**
     * Chooses the second-menu title source: 0 takes it from `MMhelpTip`, 1 takes it from the text
     * of node `firstContId`.
     */
    static int MMhelpPath;

    public static void destroy() {
	ItemList.destroy();
	CommandList.destroy();
	Command.destroy();
    }

    /**
     * The tip check comes after the switch so a pending tip is painted on top of whichever screen
     * is active.
     */
    public static void draw() {
	if (status == status_mainmenu)
	    drawMainMenu();
	else if (status == status_secondMenu)
	    drawSecondMenu();
	else if (status == status_htext)
	    drawIllu();
	else if (status == status_question)
	    Login.drawUserTreaty((short) 10511);
	else if (status == status_clientupdate)
	    UtilAPI.drawComTip();
	if (UtilAPI.isTip())
	    UtilAPI.drawComTip();
    }

    /**
     * 帮助-图文内容绘制
     */
    public static void drawIllu() {
	// The title is the text of the shown node's parent, so a node whose parent is 12 shows node
	// 12's text as its heading.
	short contID = lastCont[getIdx(show_id)];
	UIHandler.drawNewSecondUI(content[getIdx(contID)]);
	CommandList.draw("illu", illu_maindix == 1, false);

	short[] infoPos = InfoPanel.getPosInfo("illu");
	short x = infoPos[0], y1 = infoPos[1], w = infoPos[2], h = infoPos[3], sc = infoPos[5];
	UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
		UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);

	// `initIllu` made the panel 30 narrower than the box; when no scrollbar is drawn, 20 of that
	// is given back to the text.
	w += InfoPanel.drawScroll("illu", x + w, y1 + 5, h - 10) ? 0 : 20;
	// Draws the text shifted up by the scroll value `sc` and returns the bottom y it reached.
	int y2 = UtilAPI.drawHyperText(infoPos[0] + 25, infoPos[1] + 5 - sc, infoPos[0] + 5, infoPos[1] + 5, w - 10,
		infoPos[3] - 10);

	// Index 7 is compared with the drawn bottom; when they differ, the panel size is reset so the
	// scroll range follows the real text height.
	if (y2 != InfoPanel.getPosInfo("illu")[7])
	    InfoPanel.setSize("illu", infoPos[2], y2 + BasePaint.getFontHeight());
    }

    /**
     * 帮助-主菜单界面绘制
     */
    public static void drawMainMenu() {
	UIHandler.drawNewSecondUI((short) 10542);
	UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
		UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
	CommandList.draw("maimenu", true, true);

    }

    /**
     * 帮助-二级菜单界面绘制
     */
    public static void drawSecondMenu() {
	BaseMath.isContains(firstContId, topMenuId);
	// With path 0, `firstContId` is one of the top ids 1 to 4, so subtracting 1 gives a valid
	// `MMhelpTip` index.
	if (MMhelpPath == 0)
	    UIHandler.drawNewSecondUI(MMhelpTip[firstContId - 1]);
	else if (MMhelpPath == 1)
	    UIHandler.drawNewSecondUI(content[getIdx(firstContId)]);

	CommandList.draw("secondmenu", second_mainidx == 1, true);

	short[] infoPos = ItemList.getPosInfo("secondmenu");
	short x = infoPos[0], y1 = infoPos[1], w = infoPos[2], h = infoPos[3];
	// Returning here also keeps the row-height division below from running with an item count of
	// zero.
	if (ItemList.getItemNum("secondmenu") <= 0) {
	    UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
		    UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
	    UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y1 + 10,
		    0x7EF8C3, 0x000000, 0);
	    return;
	}

	w += ItemList.drawScroll("secondmenu", x + w, y1, h) ? 0 : 20;// 绘制滚动条
	// Splits the list's total height evenly over its rows, minus 3 for spacing; for example, a
	// total of 165 over 5 rows gives rows 30 high.
	int itemH = infoPos[5] / ItemList.getItemNum("secondmenu") - 3;// 列表项高度
	short scrollY = infoPos[4];// 当前滚动值
	// The clip keeps rows that are partly scrolled out inside the list rectangle, and the old clip
	// is restored afterwards so later drawing is unaffected.
	int[] old_clip = BasePaint.getClip();
	BasePaint.setClip(x, y1, w, h);
	int itemY;
	boolean isSelect;
	int erjIdx = 0;
	for (int i = 0; i < ItemList.getItemNum("secondmenu"); i++) {
	    itemY = ItemList.getItemPos("secondmenu", i);
	    // Skips rows lying wholly above or below the visible window after scrolling.
	    if (itemY + itemH - scrollY <= 0 || itemY - scrollY > h)
		continue;// 不在显示区域则不绘制
	    isSelect = ItemList.getSelectIdx("secondmenu") == i && second_mainidx == 0;// 是否选中项

	    UtilAPI.drawBox(5, x, y1 + itemY - scrollY, w, itemH);
	    erjIdx = getIdx(secondContId[i]);
	    // Centres the text in 30 pixels, the row height that `initSecondMenu` passes to `addItem`.
	    UtilAPI.drawStringInLine(content[erjIdx], x + 5, y1 - scrollY + itemY + (30 - FONT_H) / 2, w - 10, 0x7EF8C3);
	    // 绘制选中图片效果
	    if (isSelect) {
		// The selection frame extends 3 pixels past the row on each side.
		UtilAPI.drawBox(3, x - 3, y1 + itemY - 3 - scrollY, w + 6, itemH + 6);
	    }
	}
	BasePaint.setClip(old_clip[0], old_clip[1], old_clip[2], old_clip[3]);
    }

    // 根据contid得到在数组中的位置
    public static int getIdx(short id) {
	if (contID == null)
	    return -1;
	for (int i = 0; i < contID.length; i++) {
	    if (contID[i] == id)
		return i;
	}
	return -1;
    }

    // 根据父节点ID获取所有子节点ID
    public static short[] getNextContIds(short pid) {
	if (contID == null)
	    return null;
	int totalcount = 0;
	for (int i = 0; i < contID.length; i++) {
	    if (lastCont[i] == pid)
		totalcount++;
	}
	short[] result = new short[totalcount];
	if (totalcount > 0) {
	    int idx = 0;
	    for (int i = 0; i < contID.length; i++) {
		if (lastCont[i] == pid)
		    result[idx++] = contID[i];
	    }
	}
	return result;
    }

    /**
     * 帮助界面初始化
     */
    public static void init() {
	// Builds the main menu before any frame runs, then paints the translucent backdrop once.
	initMainMenu();
	status = status_mainmenu;
	UIHandler.fillAlphaRect(0x1A2A02, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
	UIHandler.setSecondUIIsAlpha(true);
    }

    /**
     * 帮助-图文内容显示初始化
     */
    public static void initIllu(short id) {
	// Prepares the text of node `id` for a scrolling panel. The panel is 30 narrower than the box,
	// leaving room for a scrollbar, and its content height is the text's wrapped height at that
	// width plus one line. The return button is added only when a new group is created, and focus
	// starts on that button.
	show_id = id;
	int idx = getIdx(show_id);
	BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
	BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;

	UtilAPI.initHyperText(content[idx]);
	InfoPanel.destroy("illu");
	short[] rect = { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5),
		(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 10) };
	int y2 = UtilAPI.getStringInRectHeight(content[idx], rect[2]) + FONT_H;
	InfoPanel.newInfoPanel("illu", rect);
	InfoPanel.setSize("illu", rect[2], y2);
	CommandList.destroy("illu", true);
	if (CommandList.newCmdGroup("illu") == 0) {
	    Command.newCmd("illureturn", 40, 2547, 2547, "", UtilAPI.getButtonWidth(40));
	    CommandList.addGroupCmd("illu", "illureturn", UIHandler.NewSUIMainBakPos[0]
		    + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
	}
	illu_maindix = 1;
    }

    /**
     * 帮助-主菜单初始化
     */
    public static void initMainMenu() {
	// The command order below fixes select indexes 0 to 6, which `runMainMenu` switches on. The
	// four large buttons are spaced so that five equal gaps surround them: with an area 300 high
	// and buttons 40 high, each gap is 28 and the buttons start 28, 96, 164 and 232 below the top.
	BOX_W = UtilAPI.ComSecondUI_W;
	BOX_H = UtilAPI.ComSecondUI_H;
	String[] cmdID = { "maimenu_kaituo", "maimenu_qianjun", "maimenu_qingchou", "mainmenu_growUpGudie",
		"maimenu_kefu", "maimenu_wenti", "maimenu_return" };
	int h = UtilAPI.getButtonHeight(22);
	int space_h = (UIHandler.NewSUIMainBakPos[5] - h * 4) / 5;
	int but_w1 = UtilAPI.getButtonWidth(22);
	int x = (SCREEN_W - but_w1) / 2, y = UIHandler.NewSUIMainBakPos[4] + space_h;
	CommandList.destroy("maimenu", true);
	Command.newCmd(cmdID[0], 22, 3262, 3262, "开拓疆土 踏上帝王征程", but_w1);
	Command.newCmd(cmdID[1], 22, 3266, 3266, "千军万马 征伐四方诸侯", but_w1);
	Command.newCmd(cmdID[2], 22, 3267, 3267, "情仇义恨 结识天下英雄", but_w1);
	Command.newCmd(cmdID[3], 22, 3795, 3795, "成长指引", but_w1);
	Command.newCmd(cmdID[4], 41, 3264, 3264, "联系客服", UtilAPI.getButtonWidth(41));
	Command.newCmd(cmdID[5], 41, 3249, 3249, "常见问题", UtilAPI.getButtonWidth(41));
	Command.newCmd(cmdID[6], 40, 2547, 2547, "返回", UtilAPI.getButtonWidth(40));
	if (CommandList.newCmdGroup("maimenu") == 0) {
	    CommandList.addGroupCmd("maimenu", cmdID[0], x, y);
	    CommandList.addGroupCmd("maimenu", cmdID[1], x, y + space_h + h);
	    CommandList.addGroupCmd("maimenu", cmdID[2], x, y + (space_h + h) * 2);
	    CommandList.addGroupCmd("maimenu", cmdID[3], x, y + (space_h + h) * 3);
	    // The bottom row places customer service on the left, common questions in the centre and
	    // return on the right.
	    CommandList.addGroupCmd("maimenu", cmdID[4], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);// 客服
	    CommandList.addGroupCmd("maimenu", cmdID[5], UIHandler.NewSUIMainBakPos[0]
		    + (UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(41)) / 2, UIHandler.NewBtnY);
	    CommandList.addGroupCmd("maimenu", cmdID[6], UIHandler.NewSUIMainBakPos[0]
		    + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);// 返回
	}
    }

    /**
     * 帮助-初始化二级菜单界面
     */
    public static void initSecondMenu() {
	// Rebuilds the return button and one 30-high row for each id in `secondContId`, so
	// `secondContId` must be set first; focus then goes back to the list.
	String[] cmdID = { "secondmenu_return" };
	BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
	BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;
	CommandList.destroy("secondmenu", true);
	Command.newCmd(cmdID[0], 40, 2547, 2547, "", UtilAPI.getButtonWidth(40));
	if (CommandList.newCmdGroup("secondmenu") == 0) {
	    CommandList.addGroupCmd("secondmenu", cmdID[0], UIHandler.NewSUIMainBakPos[0]
		    + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);// 返回
	}

	ItemList.destroy("secondmenu");
	if (ItemList.newItemList("secondmenu",
		new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5),
			(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
	    if (secondContId != null) {
		for (int i = 0; i < secondContId.length; i++)
		    ItemList.addItem("secondmenu", 30);
	    }
	}
	second_mainidx = 0;
    }

    // 初始化二级菜单数据
    public static void initSecondMenuData(short firstId) {
	// Stores the children of `firstId` as the rows to list and records `firstId` for the title and
	// for climbing back, then rebuilds the screen.
	short[] second = getNextContIds(firstId);
	if (second != null && second.length > 0) {
	    secondContId = second;
	} else if (second.length == 0) {
	    secondContId = second;
	}
	firstContId = firstId;
	MMhelp.initSecondMenu();
    }

    public static void initUpdate() {
	// Offers an update button only when the server version is higher than the local one; otherwise
	// it shows a plain notice. Either way, `run` then waits on the tip.
	if (GameDef.getHttpVersion() > GameDef.getVersion()) {
	    String[] cmd = { "update", UtilAPI.tipCommandReturn };
	    short[] cmdID = { 3295, 2547 };
	    String[] name = { "版本更新", "返回" };
	    UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(1515, "re_提示更最新版", new String[][] {
		    { "当前版本", Properties.getFullVersion() }, { "最新版本", "" + GameDef.getHttpVersion() } }), cmd, cmdID, name,
		    0);
	} else {
	    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2046, "re_提示当前版本不更新", new String[][] { {
		    "当前版本", Properties.getFullVersion() } }), 1);
	}
	MMhelp.status = status_clientupdate;
    }

    public static void loadMM(String path) {
	// The file holds a short count followed, for each node, by short id, byte type, short parent
	// id, UTF text, and two more shorts. The reads must stay in this order to match that layout.
	short size = BaseIO.readShort(path);
	contID = new short[size];
	contType = new byte[size];
	lastCont = new short[size];
	content = new String[size];
	upCont = new short[size];
	downCont = new short[size];

	for (int i = 0; i < size; i++) {
	    contID[i] = BaseIO.readShort(path);
	    contType[i] = BaseIO.readByte(path);
	    lastCont[i] = BaseIO.readShort(path);
	    content[i] = BaseIO.readUTF(path);
	    upCont[i] = BaseIO.readShort(path);
	    downCont[i] = BaseIO.readShort(path);
	}
    }

    /**
     * Groups lines into pages of 20, each line ending in a newline; 45 lines give 3 pages, the
     * last holding 5. A text of one line or none yields zero pages.
     */
    public static void loadQuestion(String path) {
	byte[] temp = BaseIO.dis2ByteArray(path);
	String str = BaseUtil.toString(temp);
	String[] text = ExtAPI.split(str, "\n");
	int pageNum = 0;
	if (text != null && text.length > 1) {
	    pageNum = text.length / 20 + (text.length % 20 == 0 ? 0 : 1);
	}

	question = new String[pageNum];
	for (int i = 0; i < pageNum; i++) {
	    int lineInPage = 20;
	    if (i == pageNum - 1 && text.length % 20 != 0)
		lineInPage = text.length % 20;
	    for (int j = 0; j < lineInPage; j++) {
		if (j == 0) {
		    question[i] = text[i * 20 + j] + "\n";
		} else {
		    question[i] += text[i * 20 + j] + "\n";
		}
	    }
	}
    }

    /**
     * 帮助-运行
     */
    public static int run() {
	int value = 0;
	int result = -1;
	// An open tip takes every frame's input until it returns a button, and only then is the
	// current screen run again.
	if (UtilAPI.isTip()) {
	    value = UtilAPI.runComTip();
	    if (value >= 0)
		UtilAPI.setIsTip(false);
	} else if (MMhelp.status == status_mainmenu) {
	    value = runMainMenu();
	    if (value == 0) {
		destroy();
		result = 0;
	    }
	} else if (MMhelp.status == status_secondMenu) {
	    // Leaving the second menu rebuilds the main menu buttons, because `runMainMenu` may have
	    // destroyed them.
	    value = runSecondMenu();
	    if (value == 0) {
		MMhelp.status = status_mainmenu;
		MMhelp.initMainMenu();
	    }
	} else if (MMhelp.status == status_htext) {
	    value = runIllu();
	    if (value == 0) {
		// The second menu is not re-initialised here, so it reappears with its earlier list and
		// focus.
		MMhelp.status = status_secondMenu;
	    }
	} else if (MMhelp.status == status_question) {
	    value = Login.runUserTreaty();
	    if (value == 0) {
		MMhelp.status = status_mainmenu;
		MMhelp.initMainMenu();
	    }
	} else if (MMhelp.status == status_clientupdate) {
	    // Each of the update, confirm and return buttons closes the help screen, and update first
	    // asks for the client download address.
	    String btnkey = UtilAPI.getNormalTipCmd(UtilAPI.runComTip());
	    if (btnkey.equals("update")) {
		Login.reqClientUpdateAdr();// 请求更新客户端URL
		result = 0;
	    } else if (btnkey.equals(UtilAPI.tipCommandSure)) {
		result = 0;
	    } else if (btnkey.equals(UtilAPI.tipCommandReturn)) {
		result = 0;
	    }
	}
	return result;
    }

    /**
     * 帮助-图文内容操作
     **/
    public static int runIllu() {
	// Focus jumps to the button when the panel reports 2 or when the text already fits (view
	// height at index 3 not less than content height at index 7). Key code 1 moves focus back to
	// the panel, and key code 262144 selects the last command. A command result ending in "2"
	// means it was confirmed.
	int result = -1;
	if (UIHandler.runNewSUIReturn() == 0) {
	    result = 0;
	    return result;
	}
	int value = InfoPanel.run("illu", illu_maindix == 0 ? 3 : 2);

	if (value == 2 || InfoPanel.getPosInfo("illu")[3] >= InfoPanel.getPosInfo("illu")[7]) {// 返回该输入事件已使用
	    illu_maindix = 1;
	    if (value == 2)
		BaseInput.clearState();
	}
	if (BaseInput.isSingleKeyPressed(1) && illu_maindix == 1) {
	    illu_maindix = 0;
	    BaseInput.clearState();
	}
	if (BaseInput.isSingleKeyPressed(262144)) {
	    UtilAPI.initButtonSelect();
	    CommandList.setSelectIdx("illu", CommandList.getCmdNum("illu") - 1);
	    BaseInput.clearState();
	}

	String s = CommandList.run("illu", illu_maindix != 1 ? 2 : 3);
	if (s.endsWith("2")) {// 按下返回按钮
	    result = 0;
	}
	return result;
    }

    /**
     * 帮助-主菜单操作
     */
    public static int runMainMenu() {
	// Indexes 0 to 3 map through `topMenuId` to top nodes 1 to 4, so index 2 opens node 3 under
	// title 10510. Index 4 switches to page status 24 on message tab 4 and leaves `status`
	// unchanged, index 5 shows the `question` pages, and index 6 closes help.
	int result = -1;
	if (UIHandler.runNewSUIReturn() == 0) {
	    result = 0;
	    return result;
	}
	if (BaseInput.isSingleKeyPressed(262144)) {
	    UtilAPI.initButtonSelect();
	    CommandList.setSelectIdx("maimenu", CommandList.getCmdNum("maimenu") - 1);
	    BaseInput.clearState();
	}
	String s = CommandList.run("maimenu", 3);
	if (s.endsWith("2")) {// 按钮确认
	    byte idx = CommandList.getSelectIdx("maimenu");
	    if (idx >= 0 && idx <= 3) {
		setMMhelpPath(0);
		initSecondMenuData((short) topMenuId[idx]);
		MMhelp.status = status_secondMenu;
		MMhelp.initSecondMenu();
	    } else if (idx == 4) {
		PageMain.setStatus(24);
		MessageManage.init();
		MessageManage.setSelectTab(4);
	    } else if (idx == 5) {
		Login.initUserTreaty(question);
		MMhelp.status = status_question;
	    } else if (idx == 6) {
		CommandList.destroy("maimenu", true);
		result = 0;
	    }
	}
	return result;
    }

    /**
     * 帮助-二级菜单操作
     */
    public static int runSecondMenu() {
	// `runItemList` results are read as follows: the item count means focus moved past the last
	// row to the buttons, -100 or below keeps focus on the list, and 10000 or above confirms the
	// selected row.
	int result = -1;
	if (UIHandler.runNewSUIReturn() == 0) {
	    result = 0;
	    return result;
	}
	String str = null;
	int selectedIndex = -1;
	boolean isSelect = false;
	int value = UtilAPI.runButtonSelect();

	if (value == 0)// 按钮选中无操作
	{
	    // Key code 1 on the first button hands focus back to the list.
	    if (second_mainidx == 1 && CommandList.getSelectIdx("secondmenu") == 0) {
		if (BaseInput.isSingleKeyPressed(1)) {
		    second_mainidx = 0;
		    BaseInput.clearState();
		}
	    }

	    if (BaseInput.isSingleKeyPressed(262144)) {
		second_mainidx = 1;
		UtilAPI.initButtonSelect();
		BaseInput.clearState();
		return -1;
	    }
	    str = CommandList.run("secondmenu", second_mainidx == 1 ? 3 : 2);
	    if (str.endsWith("2")) {
		BaseInput.clearState();
		isSelect = true;
	    } else if (str.endsWith("1")) {
		second_mainidx = 1;
		return -1;
	    }

	    // 列表无数据则默认选中按钮
	    if (ItemList.getItemNum("secondmenu") <= 0 && second_mainidx == 0) {
		second_mainidx = 1;
	    } else {
		selectedIndex = ItemList.runItemList("secondmenu", second_mainidx == 0 ? 3 : 2);
		if (selectedIndex == ItemList.getItemNum("secondmenu") && second_mainidx == 0) {
		    second_mainidx = 1;
		    BaseInput.clearState();
		} else if (selectedIndex <= -100) {
		    second_mainidx = 0;
		} else if (selectedIndex >= 10000) {
		    second_mainidx = 0;
		    isSelect = true;
		}
	    }
	}
	// A confirmed row opens a text page in two cases: when its only child has type 100, that child
	// is shown, and when the row itself has type 3, its first child is shown. In every other case
	// the row's children become the next list level. For example, node 7 with single child 20 of
	// type 100 calls `initIllu(20)`, which takes its heading from node 7.
	if (value == 2 || isSelect) {
	    if (second_mainidx == 0) {
		int idx = ItemList.getSelectIdx("secondmenu");
		int contidx1 = getIdx(secondContId[idx]);
		if (getNextContIds(secondContId[idx]).length == 1)
		    isNextCon = true;
		else
		    isNextCon = false;
		if (isNextCon) {// 判断，如果唯一子节点的type=100，则进入图文内容
		    if (contType[getIdx((getNextContIds(secondContId[idx]))[0])] == 100) {
			short[] getDownCont = getNextContIds(secondContId[idx]);
			if (getDownCont != null && getDownCont.length > 0) {
			    MMhelp.initIllu(getDownCont[0]);
			    MMhelp.status = status_htext;
			}
		    } else {
			setMMhelpPath(1);
			initSecondMenuData(secondContId[idx]);
		    }
		}
		// 如果选中项的type=3也进入图文内容
		else if (contType[contidx1] == 3) {
		    short[] getDownCont = getNextContIds(secondContId[idx]);
		    if (getDownCont != null && getDownCont.length > 0) {
			MMhelp.initIllu(getDownCont[0]);
			MMhelp.status = status_htext;
		    }
		} else {
		    setMMhelpPath(1);
		    initSecondMenuData(secondContId[idx]);
		}
	    } else if (second_mainidx == 1) {
		// Button focus with a confirm means go back a level from the list currently shown.
		int idx = getIdx(firstContId);
		// A missing id or type 1 marks the top level, so returning 0 leaves for the main menu.
		// Otherwise this climbs to the parent, with path 0 taking the title from MMhelpTip when the
		// parent is a top menu id, and path 1 taking it from the parent's content text.
		if (idx == -1 || contType[idx] == 1) {
		    return 0;
		} else {// 返回上一级
		    setMMhelpPath(BaseMath.isContains(lastCont[idx], topMenuId) >= 0 ? 0 : 1);
		    initSecondMenuData(lastCont[idx]);
		}
	    }
	}
	return result;
    }

    /**
     * Set before each call to `initSecondMenuData` so the rebuilt screen picks the matching title
     * source.
     */
    static void setMMhelpPath(int path) {
	MMhelpPath = path;
    }

}
