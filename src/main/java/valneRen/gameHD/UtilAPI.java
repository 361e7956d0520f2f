/*
 * Draws the shared HD UI pieces (framed boxes, tiled fills, buttons, title bars, bitmap digits,
 * scroll and loading bars, outlined or wrapped text) from BaseRes images and BasePaint calls, and
 * keeps static state for one modal tip, pools of pop-up menus and swipe gestures, and the last
 * pointer press and release. A tip is built by initNormalTip, initConnectTip or initPerpentTip
 * through initTip and initCmdTip, painted by drawComTip and closed by runComTip when a command
 * fires. Menus and gestures sit in parallel arrays indexed by a slot found by name.
 * setPointReleasePos must run before the checks that read the cached pointer points.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.Chat;
import valneRen.game.Fight;
import valneRen.game.UIHandler;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

/**
 * Every member is static, so the tip, menu, gesture and pointer state below is shared by every
 * screen that calls into this class.
 */
public class UtilAPI {
	/**
	 * These values equal row indexes 0 to 8 of buttonRess, which is the type argument taken by
	 * drawButton, getButtonWidth and getButtonHeight.
	 */
	public static final int BUTTON_TYPE_0 = 0;
	public static final int BUTTON_TYPE_1 = 1;
	public static final int BUTTON_TYPE_2 = 2;
	public static final int BUTTON_TYPE_3 = 3;
	public static final int BUTTON_TYPE_4 = 4;
	public static final int BUTTON_TYPE_5 = 5;
	public static final int BUTTON_TYPE_6 = 6;
	public static final int BUTTON_TYPE_7 = 7;
	public static final int BUTTON_TYPE_8 = 8;
	/**
	 * Each NUMTYPE value indexes NUMRES, the image strip of digit cells that drawSign crops from.
	 * Indexes 10 and 13 have no named constant here, and getNumW tests 13 as a literal.
	 */
	public static final int NUMTYPE_ORANGE = 0;
	public static final int NUMTYPE_YELLOW = 1;// 黄色数字
	public static final int NUMTYPE_DEEP_CRIMSON = 2;// 深绛色数字
	public static final int NUMTYPE_LIGHT_CRIMSON = 3;// 浅绛色数字
	public static final int NUMTYPE_DARK_GRAY = 4;// 深灰色数字
	public static final int NUMTYPE_YELLOW_GRAY = 5;// 黄灰色数字
	public static final int NUMTYPE_LIGHT_GRAY = 6;// 浅灰色数字
	public static final int NUMTYPE_BATTLE = 7;
	public static final int NUMTYPE_RED = 8;
	public static final int NUMTYPE_KEY = 9;
	public static final int NUMTYPE_MAINMENU = 12;// 主菜单资源
	public static final int NUMTYPE_PAGE = 11;// 翻页恢复图标
	public static final int NUMTYPE_TOPLIST = 14; // 排行榜数字
	/**
	 * Both ids are the same values that getAsynchronousIcon returns as placeholders when the
	 * requested icon resource is not present.
	 */
	public static final short QUESTION_ICON = 2126;
	public static final short QUESTION_ICON_SMALL = 2127;
	/**
	 * Measured in PageMain.getCurTime units: runButtonSelect reports the press as finished once
	 * this much time has passed since initButtonSelect.
	 */
	private static final int BUTTONSELECT_DELAY = 100;
	/**
	 * Set once in the static block from the normal image of button row 2; they do not follow later
	 * changes to that image.
	 */
	public static int BH;// 普通按钮的高
	public static int BW;// 普通按钮的宽
	/**
	 * Close-button rectangle as x, y, w, h. A -1 in slot 0 means not yet placed, and drawCommonBak
	 * or runCloseButton then place it on first use.
	 */
	public static short[] CloseButton = { -1, -1, -1, -1 };
	/**
	 * Both hold the same id; only IconCloseButton is read, to size and place the close button.
	 */
	static int IconCloseButton = 10266;
	static int IconCloseButtonChoose = 10266;
	/**
	 * Row index is the button type. drawButton reads [type][0] for buttonState 0 or 1 and
	 * [type][1] above 1. Two rows share one source line ({8337, 8353} and {10156, 10204}), so
	 * count rows rather than lines when matching a type to its images; there are 30 rows.
	 */
	private static final short[][] buttonRess = {// [][0]为普通，[][1]为选中
	{ 7990, 8041 }, // 返回
			{ 7991, 8042 }, // 操作
			{ 7992, 8043 }, // 灵宠
			{ 10197, 10198 }, // 老黑的退出
			{ 7987, 7986 }, // 自己的返回
			{ 8070, 8071 }, // 区域地图
			{ 8072, 8073 }, // 商店
			{ 8048, 8049 }, // 切换
			{ 8050, 8050 }, // 全部指令
			{ 8054, 8055 }, // 普通聊天
			{ 8052, 8053 }, // 帮派聊天
			// 左上角按钮
			{ 8239, 8240 },// bag background
			{ 8160, 8161 },// 小四键按钮
			{ 8241, 9189 }, // wuresult
			{ 9190, 9191 }, // 回合
			{ 8337, 8353 }, { 10156, 10204 }, // 取消
			{ 10157, 10203 }, // 确定
			{ 10158, 10202 }, // 接受
			{ 10258, 10259 }, // 返回
			{ 866, 865 }, // 小地图开关按钮
			{ 7989, 7988 }, // 帮助按钮(问号)
			{ 10353, 10354 },// 邀请加盟
			{ 10349, 10350 },// 物品栏
			{ 10404, 10405 },// 四键盘按钮
			{ 10526, 10527 },// 小尖角_二级转，向右
			{ 10533, 10534 },// 小尖角_二级转，向左
			{ 10552, 10553 },// 我有跑商，任务，参加
			{ 10607, 10606 },// 显城标志
			{ 10514, 10515 } // 进入七日活动中心
			};
	/**
	 * Any type at or above this count makes getButtonWidth and getButtonHeight return 0 instead of
	 * reading the table.
	 */
	private static int buttonNum = buttonRess.length;
	/**
	 * Cache of measured sizes per button row, with 0 meaning not measured yet. It must be declared
	 * above the static block, because Java runs static initializers in source order and the block
	 * already calls getButtonHeight.
	 */
	private static short[][] buttonSizes = new short[buttonNum][2];// 0为W，1为H
	/**
	 * Rows of images for drawSpliceButton, which reads only [0] as the end cap and [1] as the
	 * tiled middle; clearSpliceButtonRes frees every entry in the row. The last row holds two
	 * entries.
	 */
	private static short[][] spliceRess = {
	// 7984:弧角
			{ 7984, 7985, 7984, 7985 }, // 正规弧角，[0]、[2]为弧，[1]、[3]为直线--普通
			{ 8085, 8086, 8085, 8086 }, // 白色弧角，[0]、[2]为弧，[1]、[3]为直线――标题
			{ 8088, 8089, 8088, 8089 }, // 粉色弧角，[0]、[2]为弧，[1]、[3]为直線――九族聊天
			{ 8061, 8062 } }; // 聯盟圖片按鈕
	/**
	 * Same upper bound rule as buttonNum: getspliceButtonHeight returns 0 for an index at or above
	 * it.
	 */
	private static int spliceButtonNum = spliceRess.length;
	/**
	 * Lazy size cache for spliceRess row [0] images, filled by getspliceButtonWidth and
	 * getspliceButtonHeight.
	 */
	private static short[][] spliceButtonSizes = new short[spliceButtonNum][2];// 0为W，1为H
	/**
	 * Only its height is read, by drawTip, to push the text down below the top of the box.
	 */
	private static final int RESID_TIP_1 = 1785;
	/**
	 * drawBox tiles [3] as the background first, then drawBoxWithoutMiddle draws [1] on top and
	 * bottom, [2] on left and right, and [0] in all four corners. A -1 background entry skips the
	 * fill step.
	 */
	private static final short[][] RESID_BOX_BAK = { // [][0]为四个角，[][1]为上下直线，[][2]为左右直线，[][3]为背景底纹,显示顺序为[][3],[][1],[][2],[][0]
	// 2826s:正规弧角背景，点透，标题在下
	{ 2826, 7954, 7955, 7956 }, // 灰色弧角――普通
			{ 7961, 7962, 7963, 7964 }, // 弧角带阴影――圖鑑
			{ 7957, 7958, 7959, 7960 }, // 弧角带阴影――角色頁面
			{ 8188, 8189, 8190, 8190 }, // 四角――最原始SP
			{ 7972, 7973, 7974, 7975 }, // 四角――平行四边形边框
			{ 7976, 7977, 7978, 7979 }, // 四角――平行四边形
			{ 8090, 8091, 8092, 8093 }, // 大角――特殊背景
			{ 8122, 8123, 8124, 8125 }, // 背景――二级文本
			{ 8133, 8134, 8133, 8134 }, // 九族聊天框
			{ 7982, 7983, 7983, 7983 }, // 四角――盟团平行四边形
			{ 7967, 7968, 7969, -1 }, // 黑蓝四角――SP战斗底纹
			{ 8936, 8935, 8934, -1 }, // 灰黄四角――商城四角
			{ 10375, 10376, 10377, 10378 } };// 咒术背景框

	/**
	 * Cached pointer points, copied from BaseInput by setPointReleasePos; -1 means no press or
	 * release is recorded.
	 */
	private static int pointReleaseX = -1;
	private static int pointReleaseY = -1;
	private static int pointStartX = -1;
	private static int pointStartY = -1;
	/**
	 * Screen height read once in the static block; later changes to the screen size are not picked
	 * up.
	 */
	public static int SH = 0;// 屏幕的高
	public static int ComSecondUI_W = 0;// 普通二级页面的宽
	public static int ComSecondUI_H = 0;// 普通二级页面的高
	public static int ComSecondUI_X = 0;// 普通二级页面的坐标X
	public static int ComSecondUI_Y = 0;// 普通二级页面的坐标Y
	public static int ComSecondUI_CONTENT_Y = 0;// 普通二级页面内容的坐标Y
	public static int ComSecondUI_CONTENT_H = 0;// 普通二级页面内容的高
	static {
		// The layout below is computed once at class load. For an 800x480 screen: W =
		// (800+176)*170/320 = 518, H = (480+208)*195/340 = 394, X = (800-518)/2 = 141, Y =
		// (480-394)/2 = 43.
		BH = getButtonHeight(2);// 普通按钮的高
		BW = getButtonWidth(2);// 普通按钮的宽
		SH = BaseUtil.getScreenH();
		ComSecondUI_W = (BaseUtil.getScreenW() + 176) * 170 / 320;// 普通二级页面的宽
		// On screens shorter than 320 the page takes the full height less 5 px instead of the
		// scaled formula.
		if (SH < 320) {
			ComSecondUI_H = SH - 5;// 普通二级页面的高
		} else {
			ComSecondUI_H = (BaseUtil.getScreenH() + 208) * 195 / 340;
		}
		ComSecondUI_X = (BaseUtil.getScreenW() - ComSecondUI_W) / 2;// 普通二级页面的坐标X
		ComSecondUI_Y = (BaseUtil.getScreenH() - ComSecondUI_H) / 2;// 普通二级页面的坐标Y
		// Content starts one button-row-9 height below the page top, leaving that band for the
		// title.
		ComSecondUI_CONTENT_Y = (BaseUtil.getScreenH() - ComSecondUI_H) / 2 + getButtonHeight(9);// 普通二级页面内容的坐标Y
		// This reduces to ComSecondUI_H minus the height of button row 9, so the content area ends
		// at the page bottom.
		ComSecondUI_CONTENT_H = ComSecondUI_Y + ComSecondUI_H - ComSecondUI_CONTENT_Y;// 普通二级页面内容的高
	}
	/** Common Tip 相关 */
	private static final String INFOPANEL_COMMOM_TIP = "INFOPANEL_COMMOM_TIP";
	/**
	 * BaseUtil.getCurTime value stored by initCmdTip; runComTip compares elapsed time against
	 * tipShowTime.
	 */
	static long tipShowTimeCount;// tip的到时间时间计数
	/**
	 * Zero or less turns off the timeout check in runComTip; initTip sets 30000 only for
	 * connection tips.
	 */
	static int tipShowTime;// tip显示的时间
	/**
	 * Set by the tip initializers and cleared when a command fires or the close key is pressed;
	 * isHaveTip() also drops its own flag once this is false and the tip has at most one command.
	 */
	static boolean isTip = false;// 在有Tip的时候，不刷新其他内容
	/**
	 * Raised by initTip; the isHaveTip() getter may clear it on read.
	 */
	static boolean isHaveTip = false;// 在有Tip的时候存在
	/**
	 * Only stored here, by the tip initializers and setTipIsAlph; nothing shown reads it besides
	 * those setters.
	 */
	static boolean isDrawAlph = false;// 是否画黑后面的页面
	static String TipResult; // 弹出提示框的内容
	/**
	 * Box rectangle laid out by initCmdTip. drawComTip can grow tipBakH and move tipBakY up by the
	 * same amount when wrapped text overflows, and that change persists across frames.
	 */
	static short tipBakW;
	public static short tipBakH;
	static short tipBakX;
	static short tipBakY;
	/**
	 * Null when the tip has no commands, in which case drawComTip and runComTip pass null to
	 * CommandList.
	 */
	static String tipCmdListName;// 提示框所用的命令列表的组名
	/**
	 * Total height reserved for command rows: rows times (row-17 button height plus 5 px).
	 */
	static int tipCmdListH;// 提示框中命令区域的高
	static int TipCmdNum;// 提示框中命令的数量
	/**
	 * Each pair repeats one id; only index 0 is read when building tip commands.
	 */
	static short[] tipCommandRes = { 2570, 2570 };// 提示的确定返回取消
	static short[] tipCommandReturnRes = { 2547, 2547 };
	static short[] tipCommandCancleRes = { 2569, 2569 };

	/**
	 * Command names registered by initNormalTip/initTip; runComTip reports which one fired only by
	 * its index in the tip command group.
	 */
	public static String tipCommandSure = "tip_sure";
	public static String tipCommandReturn = "tipreturn";
	public static String tipCommandCancle = "tipcancle";
	public static String CMD_RECHARGE = "tiprecharge";
	/**
	 * When false, a timed-out tip is closed outright after being replaced by the timeout message,
	 * and the flag is set back to true, so it covers one timeout only.
	 */
	static boolean isTimeoutRetip = true;// 超时重启后，提示框是否关闭
	/**
	 * 0 is a normal tip with command buttons, 1 a connection tip with a moving bar, 2 a progress
	 * tip with a percent bar and scrolling hints.
	 */
	static int tipShowType = 0;// Tip显示的样式
	/**
	 * Percent, 0 to 100, for the type 2 tip's bar; drawComTip hands it to drawLoading2.
	 */
	public static int loadingPercent = 0;// 读条的百分比
	/**
	 * Hint texts cycled by drawRandomTip; randomTip indexes into this array.
	 */
	public static final String[] AllTip = { "完成成长任务,回报丰厚奖励", "升级大厅可以增加铜钱产量", "等级提升后,可以挑战更高级黄巾贼", "将领的忠诚度越低,越容易被劝降", "利用好兵种相克可以以弱胜强", "遇到问题,可以选择MM帮助寻求答案", "在伤兵营中可快速恢复伤兵", "将领的突围能力越高,越不容易被俘虏", "空闲的将领,体力会逐渐恢复", "在更高天赋的城池开辟封地,好处更多", "忠诚度全满的将领不会被敌人俘虏", "等级越高的玩家越有机会招募到好将领", "找不到将领和军队时,可以尝试切换封地", "白银可用来购买资源和部分商城道具", "为避免不必要的损失,与朋友共享游戏账号时请慎重", "请勿将您的账号密码泄露给他人,以免遭受损失", "任何索要账号密码的行为都有可能是欺诈", "请注意保管好自己的账号和密码" };
	/**
	 * Scroll offset in pixels of the hint line, advanced 2 px per step by drawRandomTip and reset
	 * when the whole line has passed.
	 */
	public static int randomTipOffX = 0;
	public static long rangdomTipTime = 0;
	public static byte randomTip = 0;
	public static String Tie = "";
	/**
	 * Per scroll type: [0] up cap, [1] down cap, [2] thumb top, [3] thumb middle tile, [4] thumb
	 * bottom, as drawScroll reads them.
	 */
	public static final short[][] scrollTypes = { { 7994, 7995, 8118, 8119, 8120 } };
	/**
	 * Digit strip per NUMTYPE index. getNumW splits each strip into 11, 12, 10 or 19 equal cells
	 * depending on the type.
	 */
	public static final short[] NUMRES = { 1670, 1671, 1672, 1673, 1674, 1675, 1676, 579, 1677, 1678, 6802, 284, 252, 10555, 10367 };

	/**
	 * Call counter that drives the caret blink in drawInput.
	 */
	private static int inputCount;
	/**
	 * Last reset time of the caret cycle used by getInputCountDec.
	 */
	private static long inputTimeCount;

	/**
	 * Nulls the names and rectangles and drops both arrays; GesturesCmd_Info stays, but the next
	 * newGesturesCmd sees Names null and reallocates all three arrays.
	 */
	public static void cleanGesturesCmd() {
		if (GesturesCmd_Names != null) {
			for (int i = 0; i < GesturesCmd_Names.length; i++) {
				GesturesCmd_Names[i] = null;
				GesturesCmd_Rects[i] = null;
			}
			GesturesCmd_Names = null;
			GesturesCmd_Rects = null;
		}
	}

	/**
	 * Only the upper bound is checked; a negative type would throw from the array access.
	 */
	public static void clearButtonRes(int type) {// 释放Button资源
		if (type < buttonRess.length) {
			for (int k = 0; k < buttonRess[type].length; k++) {
				BaseRes.clearRes(buttonRess[type][k]);
			}
		}
	}

	/**
	 * After this, every check that tests pointStartX >= 0 or compares release points treats the
	 * frame as having no tap.
	 */
	public static void clearPointReleaseState() {// 清除释放点
		pointStartX = pointReleaseX = -1;
		pointStartY = pointReleaseY = -1;
	}

	public static void clearSpliceButtonRes(int index) {// 释放Button资源
		if (index < spliceRess.length) {
			for (int k = 0; k < spliceRess[index].length; k++) {
				BaseRes.clearRes(spliceRess[index][k]);
			}
		}
	}

	/**
	 * A new array is assigned, so a caller still holding the old one from getCloseButtonPos keeps
	 * the old coordinates.
	 */
	public static void destroyCloseButton() {
		CloseButton = new short[] { -1, -1, -1, -1 };
	}

	/**
	 * Only the name is cleared; the rectangle and info arrays stay in the slot and are reused by
	 * newGesturesCmd when that slot is handed out again.
	 */
	public static void destroyGesturesCmd(String name) {// 清除handgesture
		int index = getGesturesCmdIndex(name);
		if (index != -1) {
			GesturesCmd_Names[index] = null;
		}
	}

	/**
	 * Frees the menu slot and destroys the command group that newPopMenu created under the
	 * suffixed name.
	 */
	public static void destroyPopMenu(String name) {// 清除弹出菜单
		int index = getPopMenuIndex(name);
		if (index != -1) {
			popMenu_name[index] = null;
			popMenu_sizeAndType[index] = null;
			popMenu_cmdName[index] = null;
			popMenu_cmdSize[index] = null;

			CommandList.destroy(getPopMenuCommandListName(name), true);
		}
	}

	/**
	 * The background is inset by the edge image sizes and tiled first, then the frame is drawn
	 * over it. Example: w = 200 and a side image 6 px wide give a fill from x+6 that is 188 px
	 * wide.
	 */
	public static void drawBox(int type, int x, int y, int w, int h) {
		if (w <= 0 || h <= 0 || type >= RESID_BOX_BAK.length) {
			return;
		}
		short[] res = RESID_BOX_BAK[type];
		// Types 3, 10 and 11 get no background fill here even when their row has one.
		if (res[3] >= 0 && type != 3 && type != 10 && type != 11) {
			int CornerW = 0;
			int Cx = 0, Cy = 0, CW = 0, CH = w;
			if (res[2] >= 0) {
				CornerW = BaseRes.getResWidth(res[2], 0);
				Cx = x + CornerW;
				CW = w - (CornerW << 1);
			} else {
				Cx = x;
				CW = w;
			}
			if (res[1] >= 0) {
				CornerW = BaseRes.getResHeight(res[1], 0);
				Cy = y + CornerW;
				CH = h - (CornerW << 1);
			} else {
				Cy = y;
				CH = h;
			}
			// Anchor 16 sets neither bit 8 nor bit 2, so partial tiles on the right and bottom are
			// cut from the image's left and top.
			fillImage(res[3], Cx, Cy, CW, CH, 16, 0);
		}
		drawBoxWithoutMiddle(type, x, y, w, h);
	}

	/**
	 * Draws top and bottom edges with res[1], left and right with res[2], then the corner image
	 * res[0] four times with flag 0, 2, 1 and 3 for top-left, top-right, bottom-left and
	 * bottom-right.
	 */
	public static void drawBoxWithoutMiddle(int type, int x, int y, int w, int h) {
		if (w <= 0 || h <= 0 || type >= RESID_BOX_BAK.length) {
			return;
		}
		short[] res = RESID_BOX_BAK[type];
		int CornerW = 0;
		CornerW = BaseRes.getResWidth(res[0], 0);
		int CornerH = BaseRes.getResHeight(res[0], 0);
		int ULineH = BaseRes.getResHeight(res[1], 0);
		int ULineW = BaseRes.getResWidth(res[2], 0);
		int Ux = x + CornerW;
		int Uy = y;
		int UW = w - (CornerW << 1);
		int UH = ULineH;
		int halfH = h / 2;
		// When the box is too short for two full edge strips, each strip takes half the height; an
		// odd height gives the extra row to the bottom one, e.g. h = 15 gives 7 rows on top and 8
		// from y+7.
		if (ULineH < halfH) {
			fillImage(res[1], Ux, Uy, UW, UH, 1, 0);
			Uy = y + h - ULineH;
			fillImage(res[1], Ux, Uy, UW, UH, 1, 1);
		} else {
			Uy = y;
			UW = w - (CornerW << 1);
			UH = halfH;
			fillImage(res[1], Ux, Uy, UW, UH, 1, 0);
			if (h % 2 == 1) {
				halfH++;
			}
			Uy = y + h - halfH;
			UH = halfH;
			fillImage(res[1], Ux, Uy, UW, UH, 1, 1);
		}
		Ux = x;
		Uy = y + CornerH;
		int halfW = w / 2;
		UW = ULineW;
		UH = h - (CornerH << 1);
		// Same halving for the side strips when the box is too narrow: w = 15 gives 7 px on the
		// left and 8 px starting at x+7.
		if (ULineW < halfW) {
			fillImage(res[2], Ux, Uy, UW, UH, 4, 0);
			Ux = x + w - ULineW;
			fillImage(res[2], Ux, Uy, UW, UH, 4, 2);
		} else {
			Ux = x;
			UW = halfW;
			UH = h - (CornerH << 1);
			fillImage(res[2], Ux, Uy, UW, UH, 4, 0);
			if (w % 2 == 1) {
				halfW++;
			}
			Ux = x + w - halfW;
			UW = halfW;
			fillImage(res[2], Ux, Uy, UW, UH, 4, 2);
		}
		// Full corners are used only when each fits in half the box; otherwise they are cropped to
		// half the width or height so opposite corners do not overlap.
		if (CornerW <= w / 2 && CornerH <= h / 2) {
			BaseRes.drawPng(res[0], x, y, 0, 0, CornerW, CornerH, 0, true);
			BaseRes.drawPng(res[0], x + w - CornerW, y, 0, 0, CornerW, CornerH, 2, true);
			BaseRes.drawPng(res[0], x, y + h - CornerH, 0, 0, CornerW, CornerH, 1, true);
			BaseRes.drawPng(res[0], x + w - CornerW, y + h - CornerH, 0, 0, CornerW, CornerH, 3, true);

		} else if (CornerW <= w / 2) {
			// Corners fit across but not down: each is cut to half the height, with the bottom
			// pair taking the odd row.
			halfH = h / 2;
			BaseRes.drawPng(res[0], x, y, 0, 0, CornerW, halfH, 0, true);
			BaseRes.drawPng(res[0], x + w - CornerW, y, 0, 0, CornerW, halfH, 2, true);
			if (h % 2 == 1) {
				halfH++;
			}
			BaseRes.drawPng(res[0], x, y + h - halfH, 0, 0, CornerW, halfH, 1, true);
			BaseRes.drawPng(res[0], x + w - CornerW, y + h - halfH, 0, 0, CornerW, halfH, 3, true);
		} else if (CornerH <= h / 2) {
			// Corners fit down but not across: each is cut to half the width, and the right pair
			// takes the odd column, e.g. w = 21 gives 10 px on the left and 11 px from x+10 on the
			// right.
			halfW = w / 2;
			halfH = h / 2;
			BaseRes.drawPng(res[0], x, y, 0, 0, halfW, CornerH, 0, true);
			BaseRes.drawPng(res[0], x, y + h - CornerH, 0, 0, halfW, CornerH, 1, true);
			if (w % 2 == 1) {
				halfW++;
			}
			BaseRes.drawPng(res[0], x + w - halfW, y, 0, 0, halfW, CornerH, 2, true);
			BaseRes.drawPng(res[0], x + w - halfW, y + h - CornerH, 0, 0, halfW, CornerH, 3, true);
		} else {
			// Neither fits, so four quarter pieces are drawn and cW and cH hand the odd column and
			// row to the right and bottom pieces.
			halfW = w / 2;
			halfH = h / 2;
			int cW = w % 2;
			int cH = h % 2;
			BaseRes.drawPng(res[0], x, y, 0, 0, halfW, halfH, 0, true);
			BaseRes.drawPng(res[0], x + w - (halfW + cW), y, 0, 0, halfW + cW, halfH, 2, true);
			BaseRes.drawPng(res[0], x, y + h - (halfH + cH), 0, 0, halfW, halfH + cH, 1, true);
			BaseRes.drawPng(res[0], x + w - (halfW + cW), y + h - (halfH + cH), 0, 0, halfW + cW, halfH + cH, 3, true);
		}
	}

	/**
	 * Draws the button and centers the icon on it, returning the button height so callers can step
	 * down a column. Example: an 80x30 button with a 20x20 icon puts the icon at x+30, y+5.
	 */
	public static int drawButton(int type, int x, int y, int iconPngId, int buttonState) {
		int h = getButtonHeight(type);
		int w = getButtonWidth(type);
		drawButton(type, x, y, buttonState);
		// 画图片
		if (iconPngId >= 0) {
			int pngW = BaseRes.getResWidth(iconPngId, 0);
			int pngH = BaseRes.getResHeight(iconPngId, 0);
			BaseRes.drawPng(iconPngId, x + (w - pngW) / 2, y + (h - pngH) / 2, 0);
		}
		return h;
	}

	public static void drawButton(int type, int x, int y, int buttonState) {
		// buttonState 0 and 1 both pick the normal image; only values above 1 pick the selected
		// one.
		BaseRes.drawPng(buttonRess[type][buttonState > 1 ? 1 : 0], x, y, 0);
	}

	/**
	 * Draws strings one after another, each starting from the position the previous draw returned.
	 * Font and color arrays are applied only when they are at least as long as strName.
	 */
	public static void drawColorStrRect(String[] strName, int[] color, int[] font, boolean[] isShadow, int offsetX, int offsetY, int startX, int startY, int limitWidth, int limitHeigth) {// 数量要限制好
		if (strName != null) {// 要限制好数量
			int[] pos = { offsetX, offsetY };
			for (int i = 0; i < strName.length; i++) {
				// Without these length checks, font[i] or color[i] would run past a shorter array.
				if (font != null && strName.length <= font.length) {
					BasePaint.setFont(-1, font[i]);
				}
				if (color != null && strName.length <= color.length) {
					BasePaint.setColor(color[i]);
				}
				// The outline path also needs the color array, because color[i] serves as both
				// text and outline color.
				if (isShadow != null && strName.length <= isShadow.length && isShadow[i] && color != null && strName.length <= color.length) {
					pos = drawStokeTextRectPos(strName[i], pos[0], pos[1] - (i == 0 ? 0 : BasePaint.getFontHeight()), startX, startY, limitWidth, limitHeigth, color[i], color[i]);
				} else {
					pos = BasePaint.drawStrRect(strName[i], pos[0], pos[1] - (i == 0 ? 0 : BasePaint.getFontHeight()), startX, startY, limitWidth, limitHeigth, 2);
				}
				// On platform 3 each segment's returned y is moved 5 px further down.
				if (BaseExt.getCurPatForm() == 3) {
					pos[1] += 5;
				}
				BasePaint.resetDefaultFont();
			}
		}
	}

	/**
	 * Outer box type 0 is drawn 5 px larger than the tip rectangle on every side; the command
	 * buttons are drawn last so they stay on top.
	 */
	public static void drawComTip() {
		drawBox(0, tipBakX - 5, tipBakY - 5, tipBakW + 10, tipBakH + 10);
		int tipCmdH;
		if (tipCmdListName != null) {
			tipCmdH = UtilAPI.tipCmdListH;
		} else {
			// Button row 40 is past the 30 rows of buttonRess, so this returns 0 and no command
			// band is reserved.
			tipCmdH = getButtonHeight(40);
		}
		BasePaint.setColor(0x7ef8c3);

		// Only the normal style (0) gets the inner type 7 box; loading styles show the text
		// directly on the outer frame.
		if (tipShowType < 1) {// 上面多的是边框
			drawBox(7, tipBakX + 5, tipBakY + 5, tipBakW - 10, tipBakH - 10 - tipCmdH);
		}
		// A single short line is centered both ways in the text area above the command band.
		if (BasePaint.getStringWidth(TipResult) < tipBakW - 20 && getStringInRectHeight(TipResult, tipBakW - 20) <= BasePaint.getFontHeight()) {
			int y = tipBakY + 5 + (tipBakH - 10 - tipCmdH - getStringInRectHeight(TipResult, tipBakW - 40)) / 2;
			if (tipShowType >= 1) {
				// Loading styles lift the line by half of (10 + font height) to leave room for the
				// bar, e.g. 15 px with a 20 px font.
				y += (-10 - BasePaint.getFontHeight()) / 2;
			}
			BasePaint.drawStringRect(TipResult, tipBakX + (tipBakW - BasePaint.getStringWidth(TipResult)) / 2, y, tipBakX + 10, y, tipBakW - 20, tipBakH - 10 - tipCmdH);
		} else {
			// On versions from 1430000, a normal tip shows its text in the InfoPanel that initTip
			// created, with a scroll bar beside it; the text is drawn at the panel top moved up by
			// pos[5] and gets 10 px more width when drawScroll returns false.
			if (GameDef.getVersion() >= 1430000 && tipShowType == 0) {
				short[] pos = InfoPanel.getPosInfo(INFOPANEL_COMMOM_TIP);
				boolean flag = InfoPanel.drawScroll(INFOPANEL_COMMOM_TIP, pos[0] + pos[2], pos[1], pos[3]);
				BasePaint.drawStringRect(TipResult, pos[0], pos[1] - pos[5], pos[0], pos[1], (flag ? 0 : 10) + pos[2], pos[3]);
			} else {
				// Older path: wrapped text from 20 px inside the left edge and 10 px below the
				// top.
				int textH = getStringInRectHeight(TipResult, tipBakW - 10);
				int h = BasePaint.drawStringRect(TipResult, tipBakX + 10 + 10, tipBakY + 5 + 5, tipBakX + 10 + 10, tipBakY + 5 + 5, tipBakW - 10 - 10 - 10, tipBakH - 10 - tipCmdH);
				// 文字超出显示区域时扩大背景
				if (h > tipBakY + 5 + 5 + (tipBakH - 10 - tipCmdH)) {
					// When the drawn text ends below the text area, the box grows by the overflow
					// plus 8 px and its top moves up by the same amount, so the bottom edge and
					// the command buttons placed by initCmdTip stay put.
					h = h - (tipBakY + 5 + 5 + textH);
					tipBakH += h + 8;
					tipBakY -= h + 8;
				}
			}
		}

		// Style 1 shows a bar with a moving marker; style 2 shows the percent bar and a scrolling
		// hint line just above it.
		if (tipShowType >= 1) {
			if (tipShowType == 1) {
				drawLoading3(tipBakX + 20, tipBakY + tipBakH - 15 - BasePaint.getFontHeight(), tipBakW - 40);
			} else if (tipShowType == 2) {
				drawLoading2(tipBakX + 20, tipBakY + tipBakH - 15 - BasePaint.getFontHeight(), tipBakW - 40, loadingPercent, 0);
				drawRandomTip(tipBakX + 10, tipBakY + tipBakH - 17 - BasePaint.getFontHeight(), tipBakW - 20);
			}
		}

		CommandList.draw(tipCmdListName);
	}

	/**
	 * The close button is placed from the first call's rectangle (3 px in from the right, 4 px
	 * down) and stays there until destroyCloseButton, even if later calls pass another rectangle.
	 */
	public static void drawCommonBak(int x, int y, int w, int h, int picId) {
		UIHandler.DrawAlphLv = 0;
		int t = BaseRes.getResHeight(spliceRess[0][1], 0);
		// Placing the close button here also feeds runCloseButton, which builds its command
		// rectangle from CloseButton.
		if (CloseButton[0] == -1) {
			CloseButton = new short[] { (short) (x + w - BaseRes.getResWidth(IconCloseButton, 0) - 3), (short) (y + 4), (short) BaseRes.getResWidth(IconCloseButton, 0), (short) BaseRes.getResHeight(IconCloseButton, 0) };
		}
		// The frame starts 10 px above the bottom of the title strip so the title bar overlaps its
		// top edge.
		drawBox(1, x + 2, y + t - 10, w - 4, h - t + 5 + 5);// 画框
		drawTitle(0, x, y, w, picId);

		boolean isSelect = false;
		String cmdName = CommandList.getSelectCmdListName();
		// The close icon shows its selected image only while command 0 of the BIGUIRETURN group is
		// the current selection.
		if (cmdName != null && cmdName.equals("BIGUIRETURN")) {
			isSelect = (CommandList.getSelectIdx() == 0 ? true : false);
		}
		BaseRes.drawPng(isSelect ? 10352 : 10266, CloseButton[0], CloseButton[1], 0);
	}

	/**
	 * The caret shows while inputCount % 40 is below 20, i.e. 20 calls on, 20 off. The counter is
	 * reset above 500 only on a call that draws the caret, which keeps it small while isDrawLine
	 * is true.
	 */
	public static void drawInput(int x, int y, int w, int h, String content, boolean isDrawLine) {// 画输入框
		drawBox(2, x, y, w, h);
		x += 5;
		y = y + (h - BasePaint.getFontHeight()) / 2;
		BasePaint.setColor(0xffffff);// 设置字体颜色为白色
		BasePaint.drawString(content, x, y, 0);
		inputCount++;
		if (isDrawLine && inputCount % 40 < 20) {
			if (inputCount > 500) {
				inputCount = 0;
			}
			BasePaint.drawString("|", x + BasePaint.getStringWidth(content), y, 0);
		}
	}

	/**
	 * Appends the blinking caret (or a space) to the text. If it is wider than w, the draw is
	 * clipped to w and shifted left so the end stays visible, e.g. contentW 250 and w 200 draw
	 * from x-50.
	 */
	public static void drawInputContent(String content, int x, int y, int w, int textColor, boolean isInput) {
		String draw = content + (isInput ? UtilAPI.getInputCountDec() : " ");// 输入计量器
		int lineW = 0;
		// When a space stands in for the caret, lineW adds the width difference so the text does
		// not jump sideways as the caret blinks.
		if (isInput && !draw.endsWith("|")) {
			lineW = BasePaint.getStringWidth("|") - BasePaint.getStringWidth(" ");
		}
		int contentW = BasePaint.getStringWidth(draw) + lineW;// draw内容的宽度
		BasePaint.setColor(textColor);
		// The old clip is restored afterwards so the caller's clipping is unchanged.
		if (contentW < w) {
			BasePaint.drawString(draw, x, y, 0);
		} else {
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x, y, w, BasePaint.getFontHeight());
			BasePaint.drawString(draw, x - (contentW - w), y, 0);
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	/**
	 * Draws the frame, the fill image cut to the percent, then the knob at the end of the fill.
	 * Example: w = 200 and 45 percent give a 90 px fill and a knob at x+86.
	 */
	public static void drawLoading2(int x, int y, int w, int loadingPercent, int yPadding) {
		BaseRes.drawPng(8129, x, y, 0);
		int loadingW = w * loadingPercent / 100;// 剥离进度条宽
		int loadingH = BaseRes.getResHeight(8130, 0);// 读条图的高
		int[] clip = BasePaint.getClip();
		// The fill clip is intersected with the current clip; when they do not overlap the clip is
		// left as it was.
		setClip(x + 1, y, loadingW, loadingH, clip);
		BaseRes.drawPng(8128, x, y, 0);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		// The knob is lifted by a quarter of its height plus 1 px so it overhangs the bar.
		BaseRes.drawPng(8130, loadingW + x - 4, y - 1 - loadingH / 4, 0);
	}

	private static int loading3_pos = 0;// 读条移动的位置
	private static long loading3_timecount = 0;
	static private final int LOADING3_TIMECOUNT = 60;

	/**
	 * Centers the bar image in w and slides a marker across it 4 px per call, so the speed follows
	 * the frame rate.
	 */
	public static void drawLoading3(int x, int y, int w) {
		int imgW = BaseRes.getResWidth(8127, 0);// 上面读条的宽度
		int imgH = BaseRes.getResHeight(8127, 0);
		x += (w - BaseRes.getResWidth(8126, 0)) / 2;
		BaseRes.drawPng(8126, x, y, 0);
		int maxW = BaseRes.getResWidth(8126, 0) - imgW / 2;
		// The marker wraps to 0 once its center reaches maxW, the bar width less half the marker
		// width.
		loading3_pos = loading3_pos + 4;
		if (loading3_pos + imgW / 2 >= maxW) {
			loading3_pos = 0;
		}
		BaseRes.drawPng(8127, loading3_pos + x, y - imgH / 4 + 6, 0);
	}

	/**
	 * Draws the absolute value with digit glyphs, padded with leading zero glyphs up to len; len
	 * -1 means the number's own length. Example: 7 with len 2 draws 0 then 7.
	 */
	public static int drawNum(int type, int num, int len, int x, int y, boolean isDraw) {
		int i = 0;
		String str = "" + BaseMath.abs(num);
		int length = str.length();
		if (len == -1) {
			len = length;
		}
		int w = getNumW(type);// 单个数字的宽
		// When the number has more digits than len, no padding is drawn and every digit is still
		// drawn, but the return value is still w * len.
		int fill = len - length;
		while (fill > 0) {
			fill--;
			if (isDraw) {
				drawSign(0, type, x, y);// 补充0
			}
			x += w;
		}
		for (i = 0; i < length; i++) {
			int theNum = BaseUtil.intValue(str.substring(i, i + 1));
			if (isDraw) {
				drawSign(theNum, type, x, y);
			}
			x += w;
		}
		// Returns the width for len cells even when isDraw is false, so callers can measure first
		// and draw later.
		return w * len;
	}

	/**
	 * Zero-pads the text to len characters and returns its pixel width, with or without drawing.
	 */
	public static int drawNumStr(String numStr, int len, int x, int y, boolean isDraw) {
		int length = numStr.length();
		if (len == -1) {
			len = length;
		}
		len = len - length;
		while (len > 0) {
			len--;
			numStr = "0" + numStr;// 补相同宽度显示
		}
		if (isDraw) {
			BasePaint.drawString(numStr, x, y, 0);
		}
		return BasePaint.getStringWidth(numStr);
	}

	/**
	 * Scrolls a prefix and one hint left by 2 px each time at least 30 time units have passed.
	 * Once the offset passes the combined width, a new random hint is chosen and the timer is
	 * pushed 1500 units ahead to pause before scrolling resumes.
	 */
	public static void drawRandomTip(int x, int y, int tipCmdH) {
		String prefix = SentenceExtraction.getSentenceByTitle(1878, "di_UtilAPi_\u9644\u52a02", null);
		int stringW = BasePaint.getStringWidth(prefix + AllTip[randomTip]);
		if (BaseUtil.getCurTime() - rangdomTipTime >= 30) {
			rangdomTipTime = BaseUtil.getCurTime();
			randomTipOffX += 2;
			if (randomTipOffX >= stringW) {
				randomTipOffX = 0;
				randomTip = (byte) BaseMath.getRandam(AllTip.length);
				rangdomTipTime += 1500;
			}
		}
		int[] clip = BasePaint.getClip();
		// The third argument is used as the clip width, so text outside x .. x+tipCmdH is hidden.
		BasePaint.setClip(x, y, tipCmdH, BasePaint.getFontHeight() + 4);
		BasePaint.setColor(0xf9ff37);
		BasePaint.drawString(prefix, x - randomTipOffX, y, 0);
		BasePaint.setColor(0x32c859);
		BasePaint.drawString(AllTip[randomTip], x - randomTipOffX + BasePaint.getStringWidth(prefix), y, 0);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	/**
	 * Draws the two caps, then a thumb whose height is proportional to showH/max. Example: h 200,
	 * caps 20 high, showH 100, max 400 and _top 150 give a 160 px track, a 40 px thumb and a thumb
	 * top at y+80.
	 */
	public static void drawScroll(int type, int x, int y, int h, int showH, int max, int _top) {// _top重置进度
		short[] res = scrollTypes[type];
		int ResUp = res[0];
		int ReSDown = res[1];
		int ResLine1 = res[2];
		int ResLine2 = res[3];
		int ResLine3 = res[4];
		int upResH = BaseRes.getResHeight(ResUp, 0);
		int UpResW = BaseRes.getResWidth(ResUp, 0);
		BaseRes.drawPng(ResUp, x, y, 0);
		BaseRes.drawPng(ReSDown, x, y + h - upResH, 0);
		// When everything fits (showH > max) only the caps are drawn.
		if (showH > max) {
			return;
		}
		// Clamps the top so the thumb never runs past the bottom of the track.
		if (_top + showH > max) {
			_top = max - showH;
		}
		if (max > 0) {
			int totalH = h - upResH - upResH;
			int nowH = totalH * showH / max;
			int hStartPos = 0;
			// Thumbs shorter than 12 px are raised to 12 and moved up by the added height, then
			// held below the up cap.
			if (nowH <= 12) {
				hStartPos = 12 - nowH;
				nowH = 12;
			}
			// Keeps the thumb from being taller than the space between the caps.
			if (upResH * 2 + nowH > h) {
				nowH = h - upResH * 2;
			}
			nowH = nowH >= 0 ? nowH : 0;

			int lineW = BaseRes.getResWidth(ResLine1, 0);
			int lineH = BaseRes.getResHeight(ResLine1, 0);
			int line2H = BaseRes.getResHeight(ResLine2, 0);
			int[] clip;
			clip = BasePaint.getClip();
			int drawX = (UpResW - lineW) / 2 + x;
			int drawY = totalH * _top / max + upResH - hStartPos + y;
			if (drawY < y + upResH) {
				drawY = y + upResH;
			}
			// The clip confines the top and bottom pieces to the thumb, then a narrower clip lets
			// the middle tiles overrun without spilling past the bottom piece.
			BasePaint.setClip(drawX, drawY, UpResW, nowH);
			BaseRes.drawPng(ResLine1, drawX, drawY, 0);
			BaseRes.drawPng(ResLine3, drawX, drawY + nowH - lineH, 0);
			if (nowH - lineH * 2 > 0) {
				// One extra tile covers any remainder; the clip trims what is left over.
				int count = (nowH - lineH * 2) / line2H + 1;
				drawY += lineH;
				BasePaint.setClip(drawX, drawY, UpResW, nowH - lineH * 2);
				for (int i = 0; i < count; i++) {
					BaseRes.drawPng(ResLine2, drawX, drawY + i * line2H, 0);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	/**
	 * Crops cell num from the strip for this type and returns the cell width so callers can
	 * advance x.
	 */
	public static int drawSign(int num, int type, int x, int y) {
		int numW = getNumW(type);
		// For the battle strip, 16 (the separator index drawTime passes) maps to cell 10.
		if (type == NUMTYPE_BATTLE && num == 16) {
			num = 10;
		}
		// A cell that would start past the strip width is replaced by cell width / numW.
		num = (numW * num) > BaseRes.getResWidth(NUMRES[type], 0) ? BaseRes.getResWidth(NUMRES[type], 0) / numW : num;
		BaseRes.drawPng(NUMRES[type], // 资源
				x, y, numW * num, 0, numW, getNumH(type), 0, false);
		return numW;
	}

	/**
	 * Draws a left cap, a right cap with flag 2, and tiles the middle image between them. Example:
	 * width 200, caps 30, tile 25 gives midW 140 and 6 tiles, the last starting at x+155 and
	 * clipped to 15 px.
	 */
	public static void drawSpliceButton(int type, int x, int y, int width) {
		short res_S = spliceRess[type][0];
		short res_FM = spliceRess[type][1];
		int resW = BaseRes.getResWidth(res_S, 0);
		int resH = BaseRes.getResHeight(res_S, 0);
		int resW_FM = BaseRes.getResWidth(res_FM, 0);
		BaseRes.drawPng(res_S, x, y, 0);
		// The right cap is drawn only when the width exceeds one cap.
		if (width > resW) {
			BaseRes.drawPng(res_S, width - resW + x, y, 2);
		}
		int midW = width - resW - resW;
		int repCount = 0;
		if (midW > 0) {
			// Rounds the tile count up so the gap is covered; only the last tile is clipped.
			repCount = midW / resW_FM;
			repCount += (midW % resW_FM == 0 ? 0 : 1);
		}
		int[] clip = null;
		for (int i = 0; i < repCount; i++) {
			int drawX = x + resW + i * resW_FM;
			// The clip is intersected with the caller's clip and restored after the loop.
			if (i == repCount - 1) {
				clip = BasePaint.getClip();
				setClip(clip[0], clip[1], clip[2], clip[3], drawX, y, x + width - resW - drawX, resH);
			}
			BaseRes.drawPng(res_FM, drawX, y, 0);
		}
		if (clip != null) {
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	/**
	 * Four copies shifted 1 px left, right, up and down in the outline color, then the text itself
	 * on top in the main color.
	 */
	public static void drawStokeText(String text, int x, int y, int color, int stokeColor, int anchor) {
		BasePaint.setColor(stokeColor);
		BasePaint.drawString(text, x - 1, y, anchor);
		BasePaint.drawString(text, x + 1, y, anchor);
		BasePaint.drawString(text, x, y - 1, anchor);
		BasePaint.drawString(text, x, y + 1, anchor);
		BasePaint.setColor(color);
		BasePaint.drawString(text, x, y, anchor);
	}

	/**
	 * The returned value comes from the outline copy shifted 1 px down, not from the final draw.
	 */
	public static int drawStokeTextRect(String text, int offsetX, int offseyY, int x, int y, int w, int h, int color, int stokeColor) {
		BasePaint.setColor(stokeColor);
		BasePaint.drawStringRect(text, offsetX - 1, offseyY, x - 1, y, w, h);
		BasePaint.drawStringRect(text, offsetX + 1, offseyY, x + 1, y, w, h);
		BasePaint.drawStringRect(text, offsetX, offseyY - 1, x, y - 1, w, h);
		int size = BasePaint.drawStringRect(text, offsetX, offseyY + 1, x, y + 1, w, h);

		BasePaint.setColor(color);
		BasePaint.drawStringRect(text, offsetX, offseyY, x, y, w, h);
		return size;
	}

	/**
	 * Same outline as drawStokeTextRect but returns the position from the final drawStrRect call
	 * in mode 2, so drawColorStrRect can chain segments.
	 */
	public static int[] drawStokeTextRectPos(String text, int offsetX, int offseyY, int x, int y, int w, int h, int color, int stokeColor) {
		BasePaint.setColor(stokeColor);
		BasePaint.drawStringRect(text, offsetX - 1, offseyY, x - 1, y, w, h);
		BasePaint.drawStringRect(text, offsetX + 1, offseyY, x + 1, y, w, h);
		BasePaint.drawStringRect(text, offsetX, offseyY - 1, x, y - 1, w, h);
		BasePaint.drawStringRect(text, offsetX, offseyY + 1, x, y + 1, w, h);

		BasePaint.setColor(color);
		return BasePaint.drawStrRect(text, offsetX, offseyY, x, y, w, h, 2);
	}

	/**
	 * Draws hours unpadded, then minutes and seconds as two digits, with separator glyph 16 lifted
	 * 1 px. Example: 3725 seconds draws 1:02:05.
	 */
	public static void drawTime(long second, int type, int x, int y) {
		int hour = (int) (second / 3600);
		int minute = (int) ((second % 3600) / 60);
		int sec = (int) ((second % 3600) % 60);
		x += drawNum(type, hour, -1, x, y, true);
		x += drawSign(16, type, x, y - 1);
		x += drawNum(type, minute, 2, x, y, true);
		x += drawSign(16, type, x, y - 1);
		x += drawNum(type, sec, 2, x, y, true);
	}

	/**
	 * Draws the box, then the text 10 px in from the sides and moved down by the tip image height
	 * less 10; one line that fits is centered, longer text wraps from the left.
	 */
	public static void drawTip(String content, int Btextcolor, int BAKtype, int x, int y, int w, int h) {
		drawBox(BAKtype, x, y, w, h);
		if (content != null && !content.equals("")) {
			int tipW = BasePaint.getStringWidth(content);
			int tiph = BaseRes.getResHeight(RESID_TIP_1, 0);
			x += 10;
			y += tiph - 10;

			int tipWW = w - 20;
			int tipH = h - tiph;
			BasePaint.setColor(Btextcolor);
			if (tipW <= tipWW) {
				BasePaint.drawStringRect(content, x + (tipWW - tipW) / 2, y, x, y, tipWW, tipH);
			} else {
				BasePaint.drawStringRect(content, x, y, x, y, tipWW, tipH);
			}
		}
	}

	/**
	 * The command list is drawn at its own positions, so its buttons need to lie inside the box to
	 * appear on it.
	 */
	public static void drawTip(String content, int Btextcolor, int BAKtype, int x, int y, int w, int h, String cmdlist) {// 所用命令框要包涵在窗口中
		drawTip(content, Btextcolor, BAKtype, x, y, w, h);
		if (cmdlist != null) {
			CommandList.draw(cmdlist);
		}
	}

	/**
	 * The type selects both the spliceRess row for the strip and the buttonRess row whose height
	 * is returned and used to center the picture.
	 */
	public static int drawTitle(int type, int x, int y, int w, int picId) {
		int h = getButtonHeight(type);
		drawSpliceButton(type, x, y, w);
		int PngW = BaseRes.getResWidth(picId, 0);
		int PngH = BaseRes.getResHeight(picId, 0);
		// For type 0 the picture sits 10 px lower inside the strip.
		if (type == 0) {
			BaseRes.drawPng(picId, x + (w - PngW) / 2, y + 10 + (h - PngH) / 2, 0);
		} else {
			BaseRes.drawPng(picId, x + (w - PngW) / 2, y + (h - PngH) / 2, 0);
		}
		return h;
	}

	/**
	 * Draws a zero-height rectangle one font height below y, which renders as a line under a text
	 * row.
	 */
	public static void drawUnderline(int x, int y, int width) {
		BasePaint.drawRect(x, y + BasePaint.getFontHeight(), width, 0);
	}

	/**
	 * Tiles an image over a rectangle column by column, cropping the last column and row. Ids of 0
	 * or less and empty rectangles draw nothing. Example: a 30 px image over 70 px gives columns
	 * of 30, 30 and 10.
	 */
	public static void fillImage(int pngId, int x, int y, int w, int h, int anchor, int flag) {
		if (pngId <= 0 || w <= 0 || h <= 0) {
			return;
		}
		int startX = 0, startY = 0;
		int endX = x + w, endY = y + h;
		int pngW = BaseRes.getResWidth(pngId, 0);
		int pngH = BaseRes.getResHeight(pngId, 0);
		int connectH = 0, connectW = 0;
		while (x < endX) {
			connectW = pngW;
			// Only the last column is cropped; with anchor bit 8 its pixels come from the image's
			// right end (source x 20 in the 70 px example), otherwise from its left.
			if (x + connectW > endX) {
				connectW = endX - x;
				if ((anchor & 8) != 0) {// 是否从绘制区域的右边开始
					startX = pngW - connectW;
				} else {
					startX = 0;
				}
				connectH = pngH;
				startY = 0;
				for (int drawY = y; drawY < endY; drawY += connectH) {
					startY = 0;
					connectH = pngH;
					if (drawY + connectH > endY) {
						connectH = endY - drawY;
						// With anchor bit 2 the cropped last row takes the bottom part of the
						// image instead of the top.
						if ((anchor & 2) != 0) {
							startY = pngH - connectH;// 从底部开始，绘制后面一段
						}
					}
					BaseRes.drawPng(pngId, x, drawY, startX, startY, connectW, connectH, flag, true);
				}
			} else {
				// Full columns keep startX at 0, because startX is only changed in the
				// cropped-column branch, which is always the last column.
				connectH = pngH;
				for (int drawY = y; drawY < endY; drawY += connectH) {
					startY = 0;
					connectH = pngH;
					if (drawY + connectH > endY) {
						connectH = endY - drawY;
						if ((anchor & 2) != 0) {
							startY = pngH - connectH;// 从底部开始，绘制后面一段
						}
					}
					BaseRes.drawPng(pngId, x, drawY, startX, startY, pngW, connectH, flag, true);
				}
			}
			// Advances by the width actually drawn so the loop ends exactly at endX.
			x = x + connectW;
		}
	}

	/**
	 * Falls back to a placeholder icon while the requested one is not present: the larger one for
	 * type 0, the smaller otherwise.
	 */
	public static short getAsynchronousIcon(int icon, int type) {// 角色头像,二级页面
		if (BaseRes.isResExist(icon)) {
			return (short) icon;
		} else {
			return type == 0 ? (short) 2126 : (short) 2127;
		}
	}

	/**
	 * Padding between a box edge and its content: 12 px for type 1, 7 px for every other type,
	 * including types past the table.
	 */
	public static int getBoxIndentX(int type) {
		int[] indent = { 7, 12, 7, 7, 7, 7, 7, 7 };// 外框x边距缩进
		return type < indent.length ? indent[type] : 7;
	}

	public static int getBoxIndentY(int type) {
		int[] indent = { 7, 12, 7, 7, 7, 7, 7, 7 };// y边距缩进
		return type < indent.length ? indent[type] : 7;
	}

	/**
	 * Measures the normal image once and caches it. Sizes of 0 are measured again on every call.
	 */
	public static int getButtonHeight(int type) {
		if (type < buttonNum) {
			int h = buttonSizes[type][1];
			if (h <= 0) {
				h = BaseRes.getResHeight(buttonRess[type][0], 0);
				buttonSizes[type][1] = (short) h;
			}
			return h;
		}
		return 0;
	}

	public static int getButtonWidth(int type) {
		if (type < buttonNum) {
			int w = buttonSizes[type][0];
			if (w <= 0) {
				w = BaseRes.getResWidth(buttonRess[type][0], 0);
				buttonSizes[type][0] = (short) w;
			}
			return w;
		}
		return 0;
	}

	/**
	 * Returns the live array, so later changes by runCloseButton or destroyCloseButton are visible
	 * to holders of a reference only until the array is replaced.
	 */
	public static short[] getCloseButtonPos() {
		return CloseButton;
	}

	/**
	 * Looks up command index in the tip command group and returns its x, y, width and height.
	 */
	public static short[] getComTipCmdPos(int index) {
		String cmdlist = tipCmdListName;
		String cmdName = CommandList.getCmdName(cmdlist, index);
		return new short[] { (short) CommandList.getGroupCmdPosX(cmdlist, cmdName), (short) CommandList.getGroupCmdPosY(cmdlist, cmdName), (short) Command.getCmdWidth(cmdName), (short) Command.getCmdHeight(cmdName) };
	}

	/**
	 * Builds "a-b-c hh:mm:ss": the first three fields are unpadded, the last three are zero-padded
	 * to two digits, e.g. 5 becomes "05".
	 */
	public static String getDataString(long time) {
		String result = "";
		int part;
		part = BaseUtil.getField(time, 1);
		result = result + part + "-";
		part = BaseUtil.getField(time, 2);
		result = result + part + "-";
		part = BaseUtil.getField(time, 5);
		result = result + part + " ";
		part = BaseUtil.getField(time, 11);
		if (part < 10) {
			result = result + "0" + part + ":";
		} else {
			result = result + part + ":";
		}
		part = BaseUtil.getField(time, 12);
		if (part < 10) {
			result = result + "0" + part + ":";
		} else {
			result = result + part + ":";
		}
		part = BaseUtil.getField(time, 13);
		if (part < 10) {
			result = result + "0" + part;
		} else {
			result = result + part;
		}
		return result;
	}

	/** Gestures */
	private static String[]/* 名称数组 */GesturesCmd_Names = null;
	/**
	 * Per slot x, y, w, h of the area where a gesture may begin; slots line up with
	 * GesturesCmd_Names.
	 */
	private static int[][]/* 矩形数组 */GesturesCmd_Rects = null;
	/**
	 * Six ints per slot: start x, start y, current x, current y, last move delta x and y. A start
	 * of -1 means no gesture is in progress.
	 */
	private static int[][]/* 记录点击 当前位置 起始位置滑动偏移量 */GesturesCmd_Info = null;
	/**
	 * Lets runGesturesCmd capture a new press only once per tap; setPointReleasePos re-arms it
	 * when a release is recorded.
	 */
	static boolean GesturesCmd_needToCheckPress = true;

	/**
	 * Linear search by name over non-null slots; returns -1 for a null name or no match.
	 */
	private static int getGesturesCmdIndex(String name) {
		if (GesturesCmd_Names != null && name != null) {
			for (int i = 0; i < GesturesCmd_Names.length; i++) {
				if (GesturesCmd_Names[i] != null) {
					if (name.equals(GesturesCmd_Names[i])) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * type 0 returns the start point, 1 the current point and 2 the last move delta.
	 */
	public static int[] getGesturesCmdInfo(String name, int type) {
		int index = getGesturesCmdIndex(name);
		if (index != -1) {
			return new int[] { GesturesCmd_Info[index][type * 2], GesturesCmd_Info[index][type * 2 + 1] };
		}
		return null;
	}

	/**
	 * Returns the first empty slot. The first call allocates 10 slots, and a full pool grows by 10
	 * with the old entries copied, e.g. 10 used slots return index 10 in arrays of 20.
	 */
	private static int getGesturesUnuseIndex() {
		int index = -1;
		if (GesturesCmd_Names != null) {
			for (int i = 0; i < GesturesCmd_Names.length; i++) {
				if (GesturesCmd_Names[i] == null) {
					index = i;
					break;
				}
			}
		} else {
			GesturesCmd_Names = new String[10];
			GesturesCmd_Rects = new int[10][];
			GesturesCmd_Info = new int[10][];
			for (int i = 0; i < GesturesCmd_Names.length; i++) {
				GesturesCmd_Names[i] = null;
				GesturesCmd_Rects[i] = null;
				GesturesCmd_Info[i] = null;
			}
			index = 0;
		}
		if (index == -1) {
			index = GesturesCmd_Names.length;
			String[] cmds = new String[index + 10];
			int[][] rects = new int[index + 10][];
			int[][] infos = new int[index + 10][];
			for (int i = 0; i < index; i++) {
				cmds[i] = GesturesCmd_Names[i];
				rects[i] = GesturesCmd_Rects[i];
				infos[i] = GesturesCmd_Info[i];
			}
			for (int i = index; i < index + 10; i++) {
				cmds[i] = null;
				rects[i] = null;
				infos[i] = null;
			}
			GesturesCmd_Names = cmds;
			GesturesCmd_Rects = rects;
			GesturesCmd_Info = infos;
		}
		return index;
	}

	/**
	 * Returns the caret while at most 500 time units have passed since the last reset and a space
	 * afterwards; the reset happens once 1000 have passed, giving an even blink.
	 */
	public static String getInputCountDec() {
		long oldTime = inputTimeCount;
		long curTime = BaseUtil.getCurTime();

		long dec = curTime - oldTime;
		if (dec >= 1000) {
			inputTimeCount = curTime;
		}
		if (dec <= 500) {
			return "|";
		} else {
			return " ";
		}
	}

	public static String getLimitWidthColorStr(String content, int maxLineW) {
		return content;
	}

	/**
	 * Strip height, which is the same for every cell.
	 */
	public static int getNumH(int type) {
		return BaseRes.getResHeight(NUMRES[type], 0);
	}

	/**
	 * Cell width is the strip width divided by the number of cells: 11 for battle, 12 for key, 10
	 * for main menu, type 13 and top list, 19 for all others. Example: a 190 px default strip
	 * gives 10 px cells.
	 */
	public static int getNumW(int type) {
		return type == NUMTYPE_BATTLE ? BaseRes.getResWidth(NUMRES[type], 0) / 11 : type == NUMTYPE_KEY ? BaseRes.getResWidth(NUMRES[type], 0) / 12 : type == NUMTYPE_MAINMENU ? BaseRes.getResWidth(NUMRES[type], 0) / 10 : type == 13 ? BaseRes.getResWidth(NUMRES[13], 0) / 10 : type == NUMTYPE_TOPLIST ? BaseRes.getResWidth(NUMRES[type], 0) / 10 : BaseRes.getResWidth(NUMRES[type], 0) / 19;
	}

	/**
	 * Counts the characters of the number, so a minus sign adds one cell even though drawNum does
	 * not draw it.
	 */
	public static int getNumW(int type, int _num) {
		return getNumW(type) * (_num + "").length();
	}

	/**
	 * Release point cached by setPointReleasePos; -1 when no release is recorded.
	 */
	public static int getPointReleaseX() {
		return pointReleaseX;
	}

	public static int getPointReleaseY() {
		return pointReleaseY;
	}

	public static int getPointStartX() {
		return pointStartX;
	}

	public static int getPointStartY() {
		return pointStartY;
	}

	/** PopMenu */
	private static String[] popMenu_name = null;
	/**
	 * Slot 5 holds the selected item index and slot 6 the select state, both reset on every
	 * runPopMenu call.
	 */
	private static int[][] popMenu_sizeAndType = null;// 0 X,1 Y,2 W,3 H,4 Type,5 Select,6 State
	private static String[][] popMenu_cmdName = null;
	/**
	 * Text x and y per item plus its measured width and height; x is the text start centered in
	 * the menu width.
	 */
	private static int[][][] popMenu_cmdSize = null;// 0 X,1 Y,2 W,3 H
	/**
	 * Drawn behind a pressed item; its width also sets the minimum menu width.
	 */
	private static final int POP_MENU_BACKGROUND_PNG_ID = 8121;// 表框
	/**
	 * Copied again from UIHandler.comFontSize by newPopMenu, so paintPopMenu draws with the size
	 * the last menu was measured with.
	 */
	private static int POP_MENU_FONT_SIZE = UIHandler.comFontSize;
	private static final int POP_MENU_FONT_TYPE = 20;
	/**
	 * Appended to the menu name to form its command group name, e.g. "A" becomes
	 * "A_POP_MENU_COMMAND_LIST".
	 */
	private static final String POP_MENU_COMMAND_LIST_SUFFIX = "_POP_MENU_COMMAND_LIST";

	/**
	 * Returns the first free slot of a pool fixed at 10, or -1 when all are used; unlike gestures
	 * this pool does not grow.
	 */
	private static int getPopMenuAccessIndex() {
		int index = -1;
		if (popMenu_name == null) {
			popMenu_name = new String[10];
			popMenu_sizeAndType = new int[10][];
			popMenu_cmdName = new String[10][];
			popMenu_cmdSize = new int[10][][];
		}
		for (int i = 0; i < popMenu_name.length; i++) {
			if (popMenu_name[i] == null) {
				index = i;
				break;
			}
		}
		return index;
	}

	public static String getPopMenuCommandListName(String name) {
		return name + POP_MENU_COMMAND_LIST_SUFFIX;
	}

	/**
	 * Returns the slot holding this name, or -1 for a null name or no match.
	 */
	private static int getPopMenuIndex(String name) {
		if (name == null) {
			return -1;
		}
		if (popMenu_name != null) {
			for (int i = 0; i < popMenu_name.length; i++) {
				if (name != null && popMenu_name[i] != null) {
					if (name.equals(popMenu_name[i])) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	private static int getRightPos(int pos, int len, int space, int startSpace, int line) {
		// A span longer than the region is centered over it, starting (len - line)/2 before
		// startSpace.
		if (len > line) {// 不能在指定长度内显示，居中
			startSpace -= (len - line) / 2;
		} else if (pos + space + len < startSpace + line) {// 后面放得下
			startSpace = pos + space;
		} else if (pos - (space + len) > startSpace) {// 前面放得下
			startSpace = pos - (space + len);
		} else if (pos <= startSpace + line / 2) {// 前后都放不下
			startSpace = startSpace + line - len;// 靠后端显示
		}
		return startSpace;
	}

	/**
	 * Applies the single-axis placement to x and y separately and returns the new top-left corner.
	 */
	public static int[] getRightPos(int x, int y, int w, int h, int xMax, int yMax, int wMax, int hMax, int xSpace, int ySpace) {
		int[] sVector = new int[2];
		sVector[0] = getRightPos(x, w, xSpace, xMax, wMax);
		sVector[1] = getRightPos(y, h, ySpace, yMax, hMax);
		return sVector;
	}

	/**
	 * Computes the thumb rectangle the way drawScroll does but without the 12 px minimum height or
	 * the cap clamping; returns null when everything fits.
	 */
	private static int[] getScrollMidRect(int type, int x, int y, int h, int showH, int max, int _top) {
		if (showH > max) {
			return null;
		}
		if (_top + showH > max) {
			_top = max - showH;
		}
		short[] res = scrollTypes[type];
		int ResUp = res[0];
		int ResLine2 = res[2];
		int upResH = BaseRes.getResHeight(ResUp, 0);
		int UpResW = BaseRes.getResWidth(ResUp, 0);

		int totalH = h - upResH - upResH;
		// Thumb height is the track share of showH/max, e.g. 160 * 100 / 400 = 40.
		int nowH = totalH * showH / max;
		return new int[] { x + (UpResW - BaseRes.getResWidth(ResLine2, 0)) / 2, y + (totalH * _top / max + upResH), UpResW, nowH };
	}

	/**
	 * Walks the text one character at a time, starting a new line on "\n", on "<br/>" or when the
	 * next character would pass limitW; each break adds font height + 2 and the last line adds one
	 * font height, so three lines measure 3 * fontHeight + 4.
	 */
	public static int getStringInRectHeight(String content, int limitW) {
		int len = content.length();
		String n = content;
		int h = 0, w = 0, ww = 0, wW = 0;
		for (int i = 0; i < len; i++) {
			n = content.substring(i, i + 1);// 取出字符串中的某个字
			if (n.equals("\n")) {
				h += BasePaint.getFontHeight() + 2;
				w = 0;
			} else if (i + 4 < len && (n.equals("<") && content.substring(i + 1, i + 2).equals("b") && content.substring(i + 2, i + 3).equals("r") && content.substring(i + 3, i + 4).equals("/") && content.substring(i + 4, i + 5).equals(">"))) {
				h += BasePaint.getFontHeight() + 2;
				w = 0;
				i += 4;
			} else {
				ww = limitW;
				wW = BasePaint.getStringWidth(n) + w;
				// The character that overflows starts the new line and is counted there.
				if (wW > ww) {
					h += BasePaint.getFontHeight() + 2;
					w = 0;
				}
				w = w + BasePaint.getStringWidth(n);
			}
		}
		h += BasePaint.getFontHeight();
		return h;
	}

	public static int getTipCmdNum() {
		return TipCmdNum;
	}

	public static String getTipString() {
		return TipResult;
	}

	/**
	 * Height of the end-cap image of spliceRess row index.
	 */
	public static int getTitleBH(int index) {
		return BaseRes.getResHeight(spliceRess[index][0], 0);
	}

	/**
	 * Lazy, cached measurement like getButtonHeight, but for spliceRess end caps.
	 */
	public static int getspliceButtonHeight(int index) {
		if (index < spliceButtonNum) {
			int h = spliceButtonSizes[index][1];
			if (h <= 0) {
				h = BaseRes.getResHeight(spliceRess[index][0], 0);
				spliceButtonSizes[index][1] = (short) h;
			}
			return h;
		}
		return 0;
	}

	public static int getspliceButtonWidth(int index) {
		// spliceButtonSizes has spliceButtonNum rows, so this bound matches the one in
		// getspliceButtonHeight.
		if (index < spliceButtonSizes.length) {
			int w = spliceButtonSizes[index][0];
			if (w <= 0) {
				w = BaseRes.getResWidth(spliceRess[index][0], 0);
				spliceButtonSizes[index][0] = (short) w;
			}
			return w;
		}
		return 0;
	}

	/**
	 * Start time and owner name of a pending button press; 0 and null mean none is pending.
	 */
	private static long buttonSelectTime = 0;
	private static String curSelectName = null;

	/**
	 * Starts the press delay for one named button; runButtonSelect then reports its progress.
	 */
	public static void initButtonSelect(String name) {
		buttonSelectTime = PageMain.getCurTime();
		curSelectName = name;
	}

	/**
	 * Rebuilds the BIGUIRETURN group with one command whose hit area reaches 40 px left of, above
	 * and right of the close icon and 8 px below it, except on platform 3. CloseButton must
	 * already be placed, because its x and y anchor the command.
	 */
	public static void initCloseButton() {
		int UNITEMPUSENUM_X = 0;
		int UNITEMPUSENUM_Y = 0;
		int UNITEMICON_Y = 0;
		int UNITEMICON_X = 0;
		if ((BaseExt.getCurPatForm() == 3) || (BaseExt.getCurPatForm() == 3)) {
			UNITEMPUSENUM_X = UNITEMPUSENUM_Y = UNITEMICON_Y = UNITEMICON_X = 0;
		} else {
			UNITEMPUSENUM_Y = 8;
			UNITEMICON_Y = 40;
			UNITEMPUSENUM_X = 40;
			UNITEMICON_X = 40;
		}
		// Any old group is destroyed first so newCmdGroup can succeed and return 0.
		CommandList.destroy("BIGUIRETURN", true);
		if (CommandList.newCmdGroup("BIGUIRETURN") == 0) {
			Command.newCmd("BIGUIRETURN0", UNITEMPUSENUM_X + BaseRes.getResWidth(10266, 0) + UNITEMICON_X, UNITEMPUSENUM_Y + BaseRes.getResHeight(10266, 0) + UNITEMICON_Y);
			CommandList.addGroupCmd("BIGUIRETURN", "BIGUIRETURN0", CloseButton[0] - UNITEMICON_X, CloseButton[1] - UNITEMICON_Y);
		}
	}

	/**
	 * Stores the tip rectangle and timer, then lays out the commands in rows of at most three,
	 * with the remainder of length/3 on the first row. Example: 4 commands give 2 rows, 1 centered
	 * on top and 3 below; 3 commands give an empty first row.
	 */
	public static void initCmdTip(int x, int y, int w, int h, String[] cmdNames, int tiptime, int tipShowtype, int selectIdx) {
		TipCmdNum = cmdNames == null ? 0 : cmdNames.length;
		tipBakX = (short) x;
		tipBakY = (short) y;
		tipBakW = (short) w;
		tipBakH = (short) h;
		UtilAPI.tipShowTime = tiptime;
		tipShowTimeCount = BaseUtil.getCurTime();
		tipShowType = tipShowtype;
		if (cmdNames != null && cmdNames.length > 0) {
			tipCmdListName = "tipCmdlist";
			CommandList.destroy(tipCmdListName, false);
			CommandList.newCmdGroup(tipCmdListName);
			// Always adds one row beyond length / 3, so tipCmdListH reserves that row even when
			// length is a multiple of 3.
			int rowCount = cmdNames.length / 3 + 1;
			int firstRowCount = cmdNames.length % 3;
			// 此处计算命令按键所在的区域高度
			tipCmdListH = rowCount * getButtonHeight(17) + rowCount * 5;
			// 每行最多三个命令
			int cnum = 0;
			int cmdName_Index = 0;
			for (int i = 0; i < rowCount; i++) {
				if (i == 0) {
					cnum = firstRowCount;
				} else {
					cnum = 3;
				}
				// A lone command is centered in the tip width; each row's top is the bottom of the
				// box minus tipCmdListH, plus 2, plus the row number times (row-0 button height +
				// 5).
				if (cnum == 1) {
					int cmdW = Command.getCmdWidth(cmdNames[cmdName_Index]);
					// 单个命令居中
					CommandList.addGroupCmd(tipCmdListName, cmdNames[cmdName_Index], (tipBakW - cmdW) / 2 + x, tipBakY + tipBakH - tipCmdListH + 2 + i * getButtonHeight(0) + i * 5);
					cmdName_Index++;
				} else {
					int rowBtnsW = 0;
					for (int j = 0; j < cnum; j++) {
						rowBtnsW += getButtonWidth(17);
					}
					// Spacing divides the width left after the row-17 buttons by the gaps between
					// them. Example: w 300, two 80 px buttons: dis 140, so the second starts at x
					// + 5 + 140 + the row-0 button width.
					int dis = (w - rowBtnsW) / (cnum - 1);
					int btnOffX = 0;
					for (int j = 0; j < cnum; j++) {
						CommandList.addGroupCmd(tipCmdListName, cmdNames[cmdName_Index + j], x + 5 + j * dis + btnOffX, tipBakY + tipBakH - tipCmdListH + 2 + i * getButtonHeight(0) + i * 5);
						btnOffX += getButtonWidth(0);
					}
					cmdName_Index += cnum;
				}
			}
		} else {
			tipCmdListName = null;
		}
	}

	/**
	 * A connection tip without buttons; initTip gives it a 30000 timeout, after which runComTip
	 * shows the timeout message.
	 */
	public static void initConnectTip(String content) {
		initTip(content, null, null, 1);// 1提示
		isTip = true;
		isDrawAlph = true;
	}

	/**
	 * type 2 gives one cancel button, 0 sure and return, 1 sure only, any other value no buttons.
	 * Null or empty content leaves the current state untouched.
	 */
	public static void initNormalTip(String content, int type) {// type可以制定为确定还是返回还是取消框型结构
		if (content != null && !content.equals("")) {
			isTip = true;
			isDrawAlph = true;
			String[] cmdName;
			short[] res;
			// The cancel command is created here and again in initTip with the same image and
			// button type.
			if (type == 2) {
				Command.newCmd(tipCommandCancle, 17, tipCommandCancleRes[0], tipCommandCancleRes[0]);
				cmdName = new String[] { tipCommandCancle };
				res = new short[] { tipCommandCancleRes[0] };
			} else if (type == 0) {
				cmdName = new String[] { tipCommandSure, tipCommandReturn };
				res = new short[] { tipCommandRes[0], tipCommandReturnRes[0] };
			} else if (type == 1) {
				cmdName = new String[] { tipCommandSure };
				res = new short[] { tipCommandRes[0] };
			} else {
				res = null;
				cmdName = null;
			}
			initTip(content, cmdName, res, 0);
		}
	}

	/**
	 * A progress tip: stores the percent for drawLoading2 and starts the hint rotation through
	 * initTip type 2.
	 */
	public static void initPerpentTip(String content, int loadingpercent) {
		loadingPercent = loadingpercent;
		initTip(content, null, null, 2);
		isTip = true;
		isDrawAlph = true;
	}

	/**
	 * The first scroll step waits 1500 time units so the new hint can be read from its start.
	 */
	public static void initRandomTip() {
		rangdomTipTime = BaseUtil.getCurTime() + 1500;
		randomTip = (byte) BaseMath.getRandam(AllTip.length);
		randomTipOffX = 0;
	}

	/**
	 * Registers the button commands, sizes the box from the text height and button rows, and
	 * centers it on screen through initCmdTip. Type 1 gets a 30000 timeout and the others none.
	 */
	static void initTip(String content, String[] cmdName, short[] cmdRes, int type) {
		isHaveTip = true;
		// Drops the previous tip's command group before new commands and a new group are built.
		CommandList.destroy(tipCmdListName, true);// 先摧毁再创建
		if (cmdName != null && cmdName.length > 0) {
			for (int i = 0; i < cmdName.length; i++) {
				if (BaseRes.getResWidth(cmdRes[i], 0) > getButtonWidth(40)) {
				}
				// Each tip command uses button type 17 and the same image for both states.
				Command.newCmd(cmdName[i], 17, cmdRes[i], cmdRes[i]);
			}
		}
		if (type == 2) {
			initRandomTip();
		}
		int w = valneRen.game.UtilAPI.ComSecondUI_W * 4 / 5;// 内容正文宽度
		int w1 = 0;
		if (type >= 1) {
			w1 = BaseRes.getResWidth(8126, 0) + 40;
		}

		// Base width is four fifths of the main background width from UIHandler.NewSUIMainBakPos.
		int sw = UIHandler.NewSUIMainBakPos[2] * 4 / 5;// 正文框框宽度
		// With more than two commands the width grows to the widest row of row-0 buttons plus 10
		// px.
		if (cmdName != null && cmdName.length > 2) {
			int rowCount = cmdName.length / 3 + 1;
			int firstRowCount = cmdName.length % 3;
			int cnum = 0;
			int mw = 0;
			int cmdname_Index = 0;
			for (int i = 0; i < rowCount; i++) {
				int dis = 0;
				if (i == 0) {
					cnum = firstRowCount;
				} else {
					cnum = 3;
				}
				for (int j = 0; j < cnum; j++) {
					dis += getButtonWidth(0);
				}
				mw = mw > dis ? mw : dis;
				cmdname_Index += cnum;
			}
			sw = sw < mw + 10 ? mw + 10 : sw;
		}

		// Reserves (length/3 + 1) rows of row-17 buttons, the same row count initCmdTip uses.
		int h = cmdName == null ? 0 : (cmdName.length / 3 + 1) * getButtonHeight(17);
		// Normal tips: text height + 35 + buttons, at least 100 px. Example: 40 px of text and one
		// 40 px button row give 115.
		if (type == 0) {
			int textH = getStringInRectHeight(content, sw - 10 - (10 + 10 + 10));
			h = textH + 15 + 20 + h;
			h = h < 100 ? 100 : h;// 固定最小高度
			// On versions from 1430000 the height is capped at 150 and an InfoPanel of the text
			// area is created so longer text can scroll; its content size is the text height + 10.
			if (GameDef.getVersion() >= 1430000) {
				h = h > 150 ? 150 : h;// 固定最大高度
				// 内容较多时用InfoPanel滚动显示
				InfoPanel.destroy(INFOPANEL_COMMOM_TIP);
				int s = cmdName == null ? 0 : cmdName.length / 3 + 1;
				int tipCmdListH = s * 5 + getButtonHeight(17) * s;
				InfoPanel.newInfoPanel(INFOPANEL_COMMOM_TIP, new short[] { (short) ((BaseUtil.getScreenW() - (sw - 10 - 10)) / 2), (short) ((BaseUtil.getScreenH() - h) / 2 + 10), (short) (sw - 10 - 10 - 10), (short) (h - tipCmdListH - 10 - 10) });
				InfoPanel.setSize(INFOPANEL_COMMOM_TIP, sw - 10 - 10, textH + 10);
			}
		} else {
			// Loading tips add room for one bar line: text + 50 + font height + 5 + buttons.
			h = getStringInRectHeight(content, sw - 10 - (10 + 10 + 10)) + 10 + 5 + 30 + BasePaint.getFontHeight() + 5 + h;
		}
		// The box is 10 px wider than the text area and is centered on the screen.
		int ww = sw + 10;
		setTipString(content);
		initCmdTip((BaseUtil.getScreenW() - ww) / 2, (BaseUtil.getScreenH() - h) / 2, ww, h, cmdName, type == 1 ? 30000 : 0, type, 0);
	}

	/**
	 * True when the press started inside the rectangle and the release landed inside it grown by 5
	 * px on each side, so a small slip still counts as a tap; no growth is added on an axis whose
	 * coordinate is below 5.
	 */
	public static boolean isActionInfield(int x, int y, int w, int h) {
		boolean f = false;
		if (pointStartX >= 0) {
			int xx = x < 5 ? 0 : 5;
			int yy = y < 5 ? 0 : 5;
			if (BaseUtil.inField(pointStartX, pointStartY, x, y, w, h) && BaseUtil.inField(pointReleaseX, pointReleaseY, x - xx, y - yy, w + xx * 2, h + yy * 2)) {
				f = true;
			}
		}
		return f;
	}

	/**
	 * Reading this can clear isHaveTip: once isTip is false and the tip has at most one command,
	 * it reports false from then on.
	 */
	public static boolean isHaveTip() {
		if (isHaveTip) {
			if (isTip == false) {
				if (TipCmdNum <= 1) {
					isHaveTip = false;
				}
			}
		}
		return isHaveTip;
	}

	/**
	 * Uses the live mouse position rather than the cached press and release points.
	 */
	public static boolean isMouseInfield(int x, int y, int w, int h) {
		return BaseUtil.inField(BaseInput.getMouseX(), BaseInput.getMouseY(), x, y, w, h);
	}

	/**
	 * Edges are inclusive, so a press at exactly x + w still counts.
	 */
	public static boolean isPointStartInfield(int x, int y, int w, int h) {
		return pointStartX >= 0 && pointStartX >= x && pointStartX <= x + w && pointStartY >= y && pointStartY <= y + h;
	}

	/**
	 * True while a press that began inside the rectangle is still held inside it, using the live
	 * pointer position.
	 */
	public static boolean isPressingInfield(int x, int y, int w, int h) {
		return pointStartX >= 0 && BaseUtil.inField(pointStartX, pointStartY, x, y, w, h) && BaseUtil.inField(BaseInput.getPointX(), BaseInput.getPointY(), x, y, w, h);
	}

	public static boolean isTip() {
		return isTip;
	}

	/**
	 * The min test runs first, so with min > max the result is min, e.g. limit(5, 10, 8) is 10.
	 */
	public static int limit(int value, int min, int max) {
		return value < min ? min : value > max ? max : value;
	}

	/**
	 * Returns 1 without changing anything when the name is already registered, otherwise 0 after
	 * storing the rectangle and setting all six info values to -1.
	 */
	public static int newGesturesCmd(String name, int x, int y, int w, int h) {
		int f = 0;
		if (getGesturesCmdIndex(name) != -1) {
			f = 1;
		} else {
			int index = getGesturesUnuseIndex();

			GesturesCmd_Names[index] = name;
			int[] pos = GesturesCmd_Rects[index];
			// Arrays left in the slot by destroyGesturesCmd are reused instead of being
			// reallocated.
			if (pos == null) {
				GesturesCmd_Rects[index] = new int[4];
			}
			GesturesCmd_Rects[index][0] = x;
			GesturesCmd_Rects[index][1] = y;
			GesturesCmd_Rects[index][2] = w;
			GesturesCmd_Rects[index][3] = h;
			pos = GesturesCmd_Info[index];
			if (pos == null) {
				GesturesCmd_Info[index] = new int[6];// 起始x，起始y，当前x，当前y，偏移x，偏移y
			}
			for (int i = 0; i < GesturesCmd_Info[index].length; i++) {
				GesturesCmd_Info[index][i] = -1;
			}
		}
		return f;
	}

	/**
	 * Uses the whole screen as the area the menu may be placed in.
	 */
	public static int newPopMenu(String menuName, int type, int menuX, int menuY, int height, String[] cmdName) {
		return newPopMenu(menuName, type, menuX, menuY, height, cmdName, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
	}

	/**
	 * Returns 2 for a duplicate name, the nonzero code from newCmdGroup if the group cannot be
	 * made, 1 when all 10 slots are used, and otherwise the slot index.
	 */
	public static int newPopMenu(String menuName, int type, int menuX, int menuY, int height, String[] cmdName, int offsetX, int offsetY, int w, int h) {
		int f = 0;
		if (getPopMenuIndex(menuName) >= 0) {
			f = 2;
		} else {
			String cmdListName = getPopMenuCommandListName(menuName);
			// The command group is created before a slot is searched for.
			f = CommandList.newCmdGroup(cmdListName);
			if (f == 0) {
				f = getPopMenuAccessIndex();
				int index = f;
				if (index == -1) {
					f = 1;
				} else {
					popMenu_name[index] = menuName;
					popMenu_cmdName[index] = cmdName;
					popMenu_cmdSize[index] = new int[cmdName.length][];
					for (int i = 0; i < cmdName.length; i++) {
						popMenu_cmdSize[index][i] = new int[4];
					}
					POP_MENU_FONT_SIZE = UIHandler.comFontSize;
					// Items are measured with the pop-menu font, then the default font is
					// restored.
					BasePaint.setFont(POP_MENU_FONT_TYPE, POP_MENU_FONT_SIZE);
					int cmdW = 0;
					int cmdH = height;
					// Height starts at one gap and adds text height + gap per item. Example: 3
					// items, 20 px font, 6 px gap: 6 + 3 * 26 = 84.
					for (int i = 0; i < cmdName.length; i++) {
						popMenu_cmdSize[index][i][2] = BasePaint.getStringWidth(cmdName[i]);
						popMenu_cmdSize[index][i][3] = BasePaint.getFontHeight();
						cmdH += popMenu_cmdSize[index][i][3] + height;
						if (cmdW < popMenu_cmdSize[index][i][2]) {
							cmdW = popMenu_cmdSize[index][i][2];
						}
					}
					BasePaint.resetDefaultFont();
					int imgW = BaseRes.getResWidth(POP_MENU_BACKGROUND_PNG_ID, 0);
					// The menu is never narrower than the highlight image.
					if (cmdW < imgW) {
						cmdW = imgW;
					}
					// Minimum height is 0.618 of the image width, e.g. 100 px wide gives at least
					// 61 px.
					int imgH = imgW * 618 / 1000;// 背景的长宽比例
					cmdH = cmdH < imgH ? imgH : cmdH;
					int xIndent = getBoxIndentX(type);
					int yIndent = getBoxIndentY(type);
					// The padded menu is moved to fit within offsetX .. offsetX+w and offsetY ..
					// offsetY+h.
					int[] pos = getRightPos(menuX, menuY, cmdW + xIndent * 2, cmdH + yIndent * 2, offsetX, offsetY, w, h, 0, 0);
					menuX = pos[0];
					menuY = pos[1];
					popMenu_sizeAndType[index] = new int[7];
					popMenu_sizeAndType[index][0] = menuX;
					popMenu_sizeAndType[index][1] = menuY;
					popMenu_sizeAndType[index][2] = cmdW + xIndent * 2;
					popMenu_sizeAndType[index][3] = cmdH + yIndent * 2;
					popMenu_sizeAndType[index][4] = type;
					popMenu_sizeAndType[index][5] = -1;// Select
					popMenu_sizeAndType[index][6] = 0;// State
					int x = menuX + xIndent;
					int y = menuY + yIndent + height;
					for (int i = 0; i < cmdName.length; i++) {
						// Command names join the group name, slot and item index, e.g. slot 0 item
						// 2 ends in "02".
						String cmdName2 = cmdListName + index + i;
						Command.newCmd(cmdName2, cmdW, popMenu_cmdSize[index][i][3]);
						CommandList.addGroupCmd(cmdListName, cmdName2, x, y);
						// Text is centered inside the full menu width; the command rectangle
						// itself spans that whole width.
						popMenu_cmdSize[index][i][0] = (cmdW - popMenu_cmdSize[index][i][2]) / 2 + x;
						popMenu_cmdSize[index][i][1] = y;
						y += popMenu_cmdSize[index][i][3] + height;
					}
				}
			}
		}
		return f;
	}

	/**
	 * Pads the content area by the box indent, moves it to stay on screen, draws the box, and
	 * returns the content origin and both indents; types outside 0 to 7 draw nothing and return
	 * null.
	 */
	public static int[] painTipStrBackground(int type, int painX, int painY, int paintW, int paintH) {
		if (type < 0 || type > 7) {
			return null;
		}
		int bWidth = BaseUtil.getScreenW();
		int bHeight = BaseUtil.getScreenH();
		int xIndent = getBoxIndentX(type);
		int yIndent = getBoxIndentY(type);
		int real_paintW = (xIndent << 1) + paintW;
		int real_paintH = (yIndent << 1) + paintH;
		// If the box overflows the right edge it flips to the left of painX; if it fits neither
		// way it is pinned 5 px from the right edge when painX is in the left half, else 5 px from
		// the left edge.
		if (painX + real_paintW > bWidth) {
			if (painX - real_paintW < 0) {
				if (painX < bWidth >> 1) {
					painX = bWidth - 5 - real_paintW;
				} else {
					painX = 5;
				}
			} else {
				painX -= real_paintW;
			}
		}
		if (painY + real_paintH > bHeight) {
			if (painY - real_paintH < 0) {
				if (painY < bHeight >> 1) {
					painY = bHeight - 5 - real_paintH;
				} else {
					painY = 5;
				}
			} else {
				painY -= real_paintH;
			}
		}
		drawBox(type, painX, painY, real_paintW, real_paintH);
		// Callers draw their content at [0], [1], inside the padding.
		return new int[] { painX + xIndent, painY + yIndent, xIndent, yIndent };
	}

	/**
	 * Draws the box, the highlight image behind the pressed item, then every item's text in one
	 * color.
	 */
	public static void paintPopMenu(String menuName, int cmdColor) {
		int index = getPopMenuIndex(menuName);
		if (index != -1) {
			drawBox(popMenu_sizeAndType[index][4], popMenu_sizeAndType[index][0], popMenu_sizeAndType[index][1], popMenu_sizeAndType[index][2], popMenu_sizeAndType[index][3]);
			BasePaint.setFont(POP_MENU_FONT_TYPE, POP_MENU_FONT_SIZE);
			BasePaint.setColor(cmdColor);
			for (int i = 0; i < popMenu_cmdName[index].length; i++) {
				// The highlight shows only when runPopMenu recorded this item with select state 2
				// from CommandList.
				if (popMenu_sizeAndType[index][5] == i && popMenu_sizeAndType[index][6] == 2) {
					BaseRes.drawPng(POP_MENU_BACKGROUND_PNG_ID, popMenu_cmdSize[index][i][0] + (popMenu_cmdSize[index][i][2] - BaseRes.getResWidth(POP_MENU_BACKGROUND_PNG_ID, 0)) / 2, popMenu_cmdSize[index][i][1] + (popMenu_cmdSize[index][i][3] - BaseRes.getResHeight(POP_MENU_BACKGROUND_PNG_ID, 0)) / 2, 0);
				}
				BasePaint.drawString(popMenu_cmdName[index][i], popMenu_cmdSize[index][i][0], popMenu_cmdSize[index][i][1], 0);
			}
			BasePaint.resetDefaultFont();
		}
	}

	/**
	 * Wraps text to limitW and returns the bottom y less one lineSpace; with paint false it starts
	 * at 0,0, so the result is the text height. Example: two lines, 20 px font, 4 px spacing
	 * returns 44.
	 */
	public static int paintStrInLimitWidth(String str, int x, int y, int limitW, int lineSpace, int color, boolean paint) {
		// 以字为单位
		if (!paint) {
			// Measuring ignores the given origin so the returned value is a height.
			x = 0;
			y = 0;
		}
		// "<br/>" tags are turned into "\n" before wrapping.
		int object = "<br/>".length();
		int turn = str.indexOf("<br/>");
		while (turn >= 0) {
			str = str.substring(0, turn) + "\n" + str.substring(turn + object, str.length());
			turn = str.indexOf("<br/>");
		}
		// 解析<color=?:></color>标签,实现部分文字的颜色定义
		int colorNum = 0;
		int[][] colorGroup = null;// 0为起点，1为终点，2为颜色ID
		// Tags like "<color=N:text</color>" are removed from the string; with paint true each
		// becomes a range of up to 30, as start, end and color N, in the stripped text.
		if (str.indexOf("<color=") >= 0) {
			colorGroup = new int[30][];
			int openTagLen = "<color=".length();
			int colonLen = ":".length();
			int closeTagLen = "</color>".length();
			int openPos = str.indexOf("<color=", 0);// <color>的位置
			int colonPos = str.indexOf(":", openPos);// "："的位置
			int closePos = str.indexOf("</color>", colonPos);// </color>的位置
			// The loop stops at the first tag lacking a colon or closing tag, leaving that tag in
			// the text.
			while (openPos != -1 && colonPos != -1 && closePos != -1) {
				String headText = str.substring(0, openPos);
				String colorText = str.substring(colonPos + colonLen, closePos);
				String tailText = str.substring(closePos + closeTagLen, str.length());
				if (paint) {
					int[] set = new int[3];
					// The color is parsed from the characters between "<color=" and the first
					// following ":".
					int colorId = BaseUtil.intValue(str.substring(openPos + openTagLen, colonPos));
					set[0] = openPos;
					// Range positions refer to the stripped string, so they stay valid after all
					// tags are removed.
					set[1] = openPos + colorText.length();
					set[2] = colorId;
					colorGroup[colorNum] = set;
					colorNum++;
				}

				// Searching resumes after the kept text, so a ":" inside it is not mistaken for
				// another tag.
				str = headText + colorText + tailText;
				openPos = str.indexOf("<color=", headText.length() + colorText.length());
				colonPos = str.indexOf(":", openPos);
				closePos = str.indexOf("</color>", colonPos);
			}
		}
		// color -1 leaves the current paint color alone and also turns off per-range coloring
		// below.
		if (paint && color != -1) {
			BasePaint.setColor(color);
		}
		// Each line advances by font height plus lineSpace.
		int Hh = lineSpace + BasePaint.getFontHeight();
		int pos = 0;// 当前处理到的位置
		int length = str.length();
		int enterL = "\n".length();
		int colorIndex = 0;// 当前处理到的颜色段
		while (pos < length) {
			// A newline at the current position ends an empty line without advancing y.
			int enter = str.indexOf("\n", pos);
			if (enter == pos) {
				pos += enterL;
				continue;
			}
			if (enter == -1) {
				enter = length;
			}
			int j = pos;
			int mid = -1;
			// Binary search for the furthest index whose prefix from pos still fits limitW; the
			// current line ends there.
			while (j <= enter) {// 二分查找本行能显示到的位置
				mid = (j + enter) >> 1;
				if (BasePaint.getStringWidth(str.substring(pos, mid)) > limitW) {
					enter = mid - 1;
				} else {
					j = mid + 1;
				}
			}
			// The line runs from pos to j, and the next line starts at j.
			j = enter;// 本行的结束位置
			if (paint) {
				// Colored drawing applies when the next color range starts before the end of this
				// line.
				if (color != -1 && colorIndex < colorNum && j > colorGroup[colorIndex][0]) {
					int countX = x;
					int sPos;// 段中的起始位置
					int ePos;// 段中的结束位置
					// Text before the range is drawn first in the base color.
					if (colorGroup[colorIndex][0] > pos) {
						String s = str.substring(pos, colorGroup[colorIndex][0]);
						BasePaint.drawString(s, countX, y, 0);
						countX += BasePaint.getStringWidth(s);// 统计偏移位置
					}
					sPos = BaseMath.max(colorGroup[colorIndex][0], pos);
					ePos = j;
					// Draws each range piece on this line in its own color, stopping at the line
					// end.
					for (; colorIndex < colorNum && sPos < j; sPos = ePos) {
						BasePaint.setColor(colorGroup[colorIndex][2]);
						ePos = colorGroup[colorIndex][1];
						// A range that runs past the line keeps colorIndex so it carries on at the
						// start of the next line.
						if (ePos > j) {// 颜色段延续到下一行
							ePos = j;
						} else {
							colorIndex++;
						}
						if (sPos < ePos) {
							String s = str.substring(sPos, ePos);
							BasePaint.drawString(s, countX, y, 0);
							countX += BasePaint.getStringWidth(s);// 统计偏移位置
						}
					}
					// The rest of the line after the last range goes back to the base color.
					BasePaint.setColor(color);
					if (ePos < j) {
						BasePaint.drawString(str.substring(ePos, j), countX, y, 0);
					}
				} else {
					BasePaint.drawString(str.substring(pos, j), x, y, 0);
				}
			}
			// Moves to the next line even when painting is off, which is how the height is
			// measured.
			y += Hh;
			pos = j;
		}
		// Subtracting lineSpace leaves no trailing gap under the last line.
		return y - lineSpace;
	}

	/**
	 * No base color: tags are still stripped but drawn in whatever color is set.
	 */
	public static int paintStrInLimitWidth(String str, int x, int y, int limitW, int lineSpace, boolean paint) {
		return paintStrInLimitWidth(str, x, y, limitW, lineSpace, -1, paint);
	}

	/**
	 * Same as the full form with no gap between the anchor point and the tip.
	 */
	public static void paintTipStr(String str, int tipBakType, int x, int y, int tipW, int tipH, int xMax, int yMax, int wMax, int hMax, int addHeight, int color) {
		paintTipStr(str, tipBakType, x, y, tipW, tipH, 0, 0, xMax, yMax, wMax, hMax, addHeight, color);
	}

	/**
	 * Fits a wrapped tip inside the bounds shrunk by the box padding: picks a width, widens it
	 * while the text is too tall, places the box next to x, y with getRightPos, then draws box and
	 * text.
	 */
	public static void paintTipStr(String str, int tipBakType, int x, int y, int tipW, int tipH, int xSpace, int ySpace, int xMax, int yMax, int wMax, int hMax, int addHeight, int color) {
		int textXIndent = getBoxIndentX(tipBakType);
		// Both indents come from getBoxIndentX, whose table matches getBoxIndentY.
		int textYIndent = getBoxIndentX(tipBakType);
		xMax += textXIndent;
		yMax += textYIndent;
		wMax -= textXIndent * 2;
		hMax -= textYIndent * 2;
		// Nothing is drawn when the shrunk bounds are empty.
		if (str != null && wMax > 0 && hMax > 0) {
			BasePaint.setFont(0, UIHandler.comFontSize);
			// pW is the width of this sentence and serves as the step by which the tip is widened.
			String P = SentenceExtraction.getSentenceByTitle(1589, "di_\u56fd", null);
			int pW = BasePaint.getStringWidth(P);
			String info = str;
			int countW = BasePaint.getStringWidth(str);
			// With tipW -1, the width starts at half the bounds, no less than two steps and no
			// more than the whole text's width.
			if (tipW == -1) {
				tipW = limit(wMax / 2, pW * 2, countW);
			}
			if (tipW > wMax) {
				tipW = wMax;
			}
			tipH = tipH > hMax ? hMax : tipH;
			int w1 = tipW;
			// With paint false this returns the wrapped text height at width w1.
			int h1 = paintStrInLimitWidth(info, 0, 0, w1, addHeight, color, false);
			// Tall text is widened in steps of pW until its height fits hMax and its
			// height-to-width ratio is no more than hMax to wMax.
			if (h1 >= tipH) {// 给人很长很长的感觉
				// Height with a width no real text reaches, i.e. the height of its forced line
				// breaks alone.
				int h2 = paintStrInLimitWidth(info, 0, 0, 3000000, addHeight, color, false);// 认为文字长度不可能超过这个值
				if (countW < w1) {
					w1 = countW + pW;
				}
				int h = 0;
				// Stops once the next step would not reduce the height below h2 or would reach
				// wMax.
				while (h1 > hMax || h1 > hMax * w1 / wMax) {
					h = paintStrInLimitWidth(info, 0, 0, w1 + pW, addHeight, color, false);
					if (h <= h2) {
						break;
					}
					if (w1 + pW >= wMax) {
						break;
					}
					h1 = h;
					w1 += pW;
				}
				if (h1 < w1 * 6 / 10) {
					h1 += 12;
				}
			}
			// The height is measured again at the final width, so the box matches the text drawn.
			h1 = paintStrInLimitWidth(info, 0, 0, w1, addHeight, color, false);
			// The box is placed beside the anchor, kept xSpace and ySpace away, within the shrunk
			// bounds.
			int[] pos = getRightPos(x, y, w1, h1, xMax, yMax, wMax, hMax, xSpace, ySpace);
			drawBox(tipBakType, pos[0] - textXIndent, pos[1] - textYIndent, w1 + textXIndent * 2, h1 + textYIndent * 2);
			paintStrInLimitWidth(info, pos[0], pos[1], w1, addHeight, color, true);
			BasePaint.resetDefaultFont();
		}
	}

	/**
	 * Drops any pending press so runButtonSelect returns 0.
	 */
	public static void releaseButtonSelect() {
		buttonSelectTime = 0;
		curSelectName = null;
	}

	/**
	 * Returns 0 when no press is pending, 3 when another name owns it, 1 while waiting and 2 once
	 * the delay has passed, clearing it. Example: started at 1000, a call at 1050 gives 1 and at
	 * 1100 gives 2.
	 */
	public static int runButtonSelect(String name) {
		int f = 0;
		if (buttonSelectTime != 0 && curSelectName != null) {
			if (!curSelectName.equals(name)) {
				f = 3;
			} else if (PageMain.getCurTime() - buttonSelectTime >= BUTTONSELECT_DELAY) {
				buttonSelectTime = 0;
				curSelectName = null;
				f = 2;
			} else {
				f = 1;
			}
		}
		return f;
	}

	/**
	 * Places the close button on first use, rebuilds its command if needed, and runs it. Returns
	 * -1 when the close was not pressed or was handled here, and 0 when it was pressed but this
	 * screen state leaves it to the caller.
	 */
	public static int runCloseButton() {
		int flag = 0;
		// The position comes from UIHandler.NewUIMainBak: 3 px in from the right and 4 px down
		// from the top.
		if (CloseButton[0] == -1) {
			short[] getUIBak = UIHandler.NewUIMainBak();
			CloseButton = new short[] { (short) (getUIBak[0] + getUIBak[2] - BaseRes.getResWidth(IconCloseButton, 0) - 3), (short) (getUIBak[1] + 4), (short) BaseRes.getResWidth(IconCloseButton, 0), (short) BaseRes.getResHeight(IconCloseButton, 0) };
		}
		// The command is rebuilt whenever its group is empty or its size is zero, e.g. after
		// another screen destroyed it.
		if (CommandList.getCmdNum("BIGUIRETURN") <= 0 || Command.getCmdWidth("BIGUIRETURN0") <= 0 || Command.getCmdHeight("BIGUIRETURN0") <= 0) {
			initCloseButton();
		}
		// A result of 0 means command 0 of BIGUIRETURN, the close command, fired.
		if (CommandList.run("BIGUIRETURN") == 0) {
			// In world, fief map and chat states the close press exits chat, except on platform 3,
			// which returns 0 at once.
			if (PageMain.getStatus() == PageMain.STATUS_WORLD || PageMain.getStatus() == PageMain.STATUS_NEWFIEF_MAP || PageMain.getStatus() == PageMain.STATUS_CHAT) {
				if ((BaseExt.getCurPatForm() == 3) || (BaseExt.getCurPatForm() == 3)) {
					return flag;
				}
				Chat.exitChat();
			}
			// When swapping teams in the mobile general screen, the press is not handled and 0 is
			// returned.
			if (PageMain.getStatus() == PageMain.STATUS_GENERAL_NEW && GeneralManager_M.IS_MOBILE_MODE && GeneralManager.IsShowTeam && GeneralManager.IsChangeTeam()) {
				// 联盟换队时不处理
			} else if (PageMain.getStatus() == PageMain.STATUS_BATTLE && Fight.status == Fight.STATUS_CHAT) {
				// In battle, the close leaves the chat overlay and returns to the normal fight
				// state.
				Fight.status = Fight.STATUS_COMMON;
				flag = -1;
			} else if (PageMain.getStatus() == PageMain.STATUS_TASKNEWMAIN) {
				// In the task screen the press counts as handled only when the task command list
				// has fewer than two entries.
				if (CommandList.getCmdNum("comlisttaskmain") < 2) {
					flag = -1;
				}
			} else if (PageMain.getStatus() == PageMain.STATUS_DEPOT_NEW) {
				// 此状态下不处理
			} else {
				// Default: tears down the UI, clears both the cached points and BaseInput so the
				// tap does not reach the page underneath, and returns to the previous page.
				UIHandler.DestroyTest();
				clearPointReleaseState();
				BaseInput.clearState();
				PageMain.CloseReturn();
				flag = -1;
			}
		} else {
			// No close press this frame.
			flag = -1;
		}
		return flag;
	}

	/**
	 * Returns the index of the fired tip command and closes the tip, 0 after the close key, or -1
	 * while the tip stays open.
	 */
	public static int runComTip() {
		// Key code 65536 closes the tip at once and clears input so the key does not act again.
		if (BaseInput.isSingleKeyPressed(65536)) {
			isTip = false;
			isHaveTip = false;
			BaseInput.clearState();
			return 0;
		}
		// Runs the command group before the timeout check so a press in the same frame is still
		// returned.
		int f = CommandList.run(tipCmdListName);
		// tipShowTime 0 disables the timeout; connection tips use 30000.
		if (tipShowTime > 0 && BaseUtil.getCurTime() - tipShowTimeCount >= tipShowTime) {
			// Replaces the timed-out tip with the timeout message; that tip is built with type 0,
			// so it has no timeout and the message is not shown again.
			initNormalTip(SentenceExtraction.getSentenceByTitle(1129, "di_\u8054\u7f51\u8d85\u65f6", null), 1);
			// With retip off, the timeout tip is closed right away instead of being shown, and the
			// flag returns to true.
			if (!isTimeoutRetip) {
				isTip = false;
				isHaveTip = false;
				isTimeoutRetip = true;
				isDrawAlph = false;
			}
		}
		if (GameDef.getVersion() >= 1430000) {
			InfoPanel.run(INFOPANEL_COMMOM_TIP, 3);
		}
		// Any fired command closes the tip and clears input so the press does not pass through.
		if (f >= 0) {
			isTip = false;
			isHaveTip = false;
			BaseInput.clearState();
		} else {
			f = -1;
		}
		return f;
	}

	/**
	 * Returns 1 on a new press inside the gesture area, 0 while dragging with the move delta
	 * stored, 2 on release with the release point stored, and -1 otherwise.
	 */
	public static int runGesturesCmd(String name) {
		int index = getGesturesCmdIndex(name);
		if (index != -1) {
			int[] rects = GesturesCmd_Rects[index];
			if (rects != null) {
				int x = rects[0];
				int y = rects[1];
				int w = rects[2];
				int h = rects[3];
				int[] info = GesturesCmd_Info[index];
				// A press is captured only while GesturesCmd_needToCheckPress is true, so one tap
				// starts at most one gesture.
				if (BaseInput.isPointAction(1, x, y, w, h)) {
					if (GesturesCmd_needToCheckPress) {
						GesturesCmd_needToCheckPress = false;
						info[0] = BaseInput.getPointX();
						info[1] = BaseInput.getPointY();
						info[2] = info[0];
						info[3] = info[1];
						info[4] = 0;
						info[5] = 0;
						// Starting this gesture cancels every other registered gesture's start so
						// only one is followed at a time.
						for (int i = 0; i < GesturesCmd_Info.length; i++) {
							if (i == index) {
								continue;
							}
							if (GesturesCmd_Names[i] == null || GesturesCmd_Info[i] == null) {
								continue;
							}
							GesturesCmd_Info[i][0] = -1;
							GesturesCmd_Info[i][1] = -1;
						}
						return 1;
					}
				} else {
					// A press elsewhere while capture is armed cancels this gesture's start.
					if (BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H) && GesturesCmd_needToCheckPress) {
						info[0] = -1;
						info[1] = -1;
					}
				}
				// A start of -1 means no drag is being followed.
				if (info[0] != -1 && info[1] != -1) {
					// Pointer action 8 is treated as movement: the delta since the last point goes
					// to info[4], info[5].
					if (BaseInput.isPointerAction(8, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
						int pointX = BaseInput.getPointX();
						int pointY = BaseInput.getPointY();
						info[4] = pointX - info[2];
						info[5] = pointY - info[3];
						info[2] = pointX;
						info[3] = pointY;
						return 0;
					}
					// The release point comes from the cached state set by setPointReleasePos.
					x = getPointReleaseX();
					y = getPointReleaseY();
					if (BaseUtil.inField(x, y, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
						info[2] = x;
						info[3] = y;
						return 2;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the chosen item index, -1 while the menu is being used or the touch is inside it,
	 * and -2 when the menu is missing or the touch started or ended outside it, which callers can
	 * treat as dismissal.
	 */
	public static int runPopMenu(String menuName) {
		int index = getPopMenuIndex(menuName);
		if (index == -1) {
			return -2;
		}
		// Selection and state are reset each call, so a highlight lasts only while the press is
		// held.
		popMenu_sizeAndType[index][5] = -1;
		popMenu_sizeAndType[index][6] = 0;
		String cmdListName = getPopMenuCommandListName(menuName);
		int f = CommandList.run(cmdListName);
		if (f >= 0) {
			popMenu_sizeAndType[index][5] = f;
		} else {
			f = -2;
			// While this menu's group holds the selection, its index and state are copied for
			// paintPopMenu to show.
			String cmdName = CommandList.getSelectCmdListName();
			boolean isTrue = cmdName != null && cmdName.equals(cmdListName);
			if (isTrue) {
				popMenu_sizeAndType[index][5] = CommandList.getSelectIdx();
				popMenu_sizeAndType[index][6] = CommandList.getSelectState();
				f = -1;
			} else {
				int x = popMenu_sizeAndType[index][0];
				int y = popMenu_sizeAndType[index][1];
				int w = popMenu_sizeAndType[index][2];
				int h = popMenu_sizeAndType[index][3];
				int xx = getPointStartX();
				int yy = getPointStartY();
				// A press that began outside the menu returns -2 at once.
				if (xx != -1 && !BaseUtil.inField(xx, yy, x, y, w, h)) {
					return -2;
				}
				xx = getPointReleaseX();
				yy = getPointReleaseY();
				// No recorded release, or a release inside the menu, keeps the menu open.
				if (xx == -1 || BaseUtil.inField(xx, yy, x, y, w, h)) {
					f = -1;
				}
			}
		}
		return f;
	}

	/**
	 * Returns -1 for a tap on the up cap, -2 for a tap on the down cap, and otherwise the new top.
	 * Dragging on the track scales the pointer move by max/track, e.g. 16 px on a 160 px track
	 * with max 400 moves the top by 40.
	 */
	public static int runScroll(int type, int x, int y, int h, int showH, int max, int _top, int slidY) {
		// When everything fits, the top is returned unchanged and nothing is clamped.
		if (showH > max) {
			return _top;
		}
		if (_top + showH > max) {
			_top = max - showH;
		}
		short[] res = scrollTypes[type];
		int ResUp = res[0];
		int ResLine2 = res[2];
		int upResH = BaseRes.getResHeight(ResUp, 0);
		int UpResW = BaseRes.getResWidth(ResUp, 0);
		// Track height is the bar height less both caps.
		int hH = h - upResH - upResH;// 除去两端，中间所占的高
		int nowhH = hH * showH / max;
		if (nowhH <= 12) {
			nowhH = 12;
		}
		int line2W = BaseRes.getResWidth(ResLine2, 0);
		// Cap taps clear input so the tap is not reused in the same frame.
		if (UtilAPI.isActionInfield(x, y, UpResW, upResH)) {
			BaseInput.clearState();
			_top = -1;
		} else if (UtilAPI.isActionInfield(x, y + h - upResH, UpResW, upResH)) {
			_top = -2;
			BaseInput.clearState();
		} else {
			// A drag counts only if it started on the track and the pointer is moving; slidY is
			// the caller's previous pointer y.
			if (UtilAPI.isPointStartInfield((UpResW - line2W) / 2 + x, upResH + y, UpResW, hH) && BaseInput.isPointAction(8, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
				_top += (BaseInput.getPointY() - slidY) * max / hH;// 求在主页之间的偏移量
			}
			// The result is clamped to 0 .. max-showH.
			_top = _top >= 0 ? _top : 0;
			_top = _top + showH > max ? max - showH : _top;
		}
		return _top;
	}

	/**
	 * Returns hh:mm:ss, padding each field to two digits; hours of 100 and more grow wider and
	 * negative input gives "00:00:00". Example: 3725 gives "01:02:05".
	 */
	public static String secondToClockType(long totalSecond) {
		if (totalSecond < 0) {
			return "00:00:00";
		}
		int H = (int) (totalSecond / 3600);
		int M = (int) ((totalSecond % 3600) / 60);
		int S = (int) ((totalSecond % 3600) % 60);
		String hourStr, minStr, secStr;
		hourStr = "" + H;
		// Only single digits get a leading zero, so 10 and above print as is.
		if (H <= 9) {
			hourStr = "0" + H;
		}
		minStr = "" + M;
		if (M <= 9) {
			minStr = "0" + M;
		}
		secStr = "" + S;
		if (S <= 9) {
			secStr = "0" + S;
		}
		return hourStr + ":" + minStr + ":" + secStr;
	}

	/**
	 * Clips the new rectangle to the first one's left, top, right and bottom edges, e.g. clip (0,
	 * 0, 100, 100) and rect (80, 10, 50, 20) give (80, 10, 20, 20).
	 */
	public static void setClip(int x1, int y1, int w1, int h1, int x, int y, int w, int h) {
		BasePaint.setClip(BaseMath.max(x1, x), BaseMath.max(y1, y), x + w > x1 + w1 ? x1 + w1 - x : w, y + h > y1 + h1 ? y1 + h1 - y : h);
	}

	/**
	 * Sets the clip to the overlap of the rectangle and the current clip and returns true; with no
	 * overlap it returns false and leaves the clip as it was. Example: clip (0, 0, 100, 100) and
	 * rect (90, 50, 30, 80) give (90, 50, 10, 50).
	 */
	private static boolean setClip(int x1, int y1, int w1, int h1, int[] clip) {
		// 取得描点和屏幕相交矩形
		boolean intersection = false;
		if (x1 <= clip[0] + clip[2] && x1 + w1 >= clip[0] && y1 <= clip[1] + clip[3] && y1 + h1 >= clip[1]) {
			int x1_ = clip[0] > x1 ? clip[0] : x1;
			int y1_ = clip[1] > y1 ? clip[1] : y1;
			int w1_ = (clip[0] + clip[2] < x1 + w1 ? clip[0] + clip[2] : x1 + w1) - x1_;
			int h1_ = (clip[1] + clip[3] < y1 + h1 ? clip[1] + clip[3] : y1 + h1) - y1_;
			BasePaint.setClip(x1_, y1_, w1_, h1_);
			intersection = true;
		}
		return intersection;
	}

	/**
	 * isTip follows this value only when the tip has at most one command.
	 */
	public static void setHaveTip(boolean ComTip) {
		isHaveTip = ComTip;
		if (TipCmdNum <= 1) {
			isTip = ComTip;
		}
	}

	public static void setIsTimeoutRetip(boolean istiemoutRetip) {
		isTimeoutRetip = istiemoutRetip;
	}

	public static void setIsTip(boolean isCTip) {
		UtilAPI.isTip = isCTip;
	}

	public static void setLoadintPercent(int percent) {
		loadingPercent = percent;
	}

	/**
	 * Copies BaseInput's release x and y and start x and y, then re-arms gesture capture when a
	 * release was recorded. Call once per frame before the checks that read these points.
	 */
	public static void setPointReleasePos() {
		int[] pos = BaseInput.getPointReleasePos();
		pointReleaseX = pos[0];
		pointReleaseY = pos[1];
		pointStartX = pos[2];
		pointStartY = pos[3];
		if (pointReleaseX >= 0) {
			GesturesCmd_needToCheckPress = true;
		}
	}

	public static void setTipIsAlph(boolean drawAlph) {
		UtilAPI.isDrawAlph = drawAlph;
	}

	public static void setTipShowTime(int time) {
		tipShowTime = time;
	}

	public static void setTipString(String Message) {
		TipResult = Message;
	}
}
