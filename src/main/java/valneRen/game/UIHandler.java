/*
 * Holds the shared screen metrics, layout rectangles and focus state for the game's common panels,
 * and draws their frames, pop-up lists, page indicators and the scrolling explanation ("illu")
 * panel. NewUIMainBak has to run first, because it fills NewSUIMainBakPos, NewSReturnBtnPos and
 * the title metrics that drawNewSecondUI, initIllu and initNewSUIReturn then read. Explanation
 * texts come from the server: reqDrenationInfo sends a one-byte request and records ReqByte.
 * resultReqDrenationInfo files the reply in DrenationInfo, switches the matching manager's status
 * and usually opens the panel through initIllu. runIllu and drawIllu then drive that panel each
 * frame. A screen-sized capture buffer is handled by initBakBufImage, captureBakBufImage,
 * endBakBufImage and drawBakBufImage, which share the isCapturing and isCaptureBak flags and all
 * do nothing while isDrawBufImage is 1.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;
import valneRen.gameHD.ArenaManage;

public class UIHandler {
	public static final byte			ColorWhite	= 0;
	public static final byte			ColorRealWhite	= 1;
	public static final byte			ColorRealAn	= 2;
	/**
	 * Key of the off-screen image that the capture helpers create, redirect drawing into, blit and
	 * free; every one of them refers to the buffer only through this name.
	 */
	static final String					bakBufImage	= "UI_bakBufImage";

	/**
	 * 定义无透明
	 */
	public static final byte			isAlph_不透明	= 0;
	/**
	 * 定义透明
	 */
	public static final byte			isAlph_透明		= 1;
	/**
	 * Used as bit flags by setSecondUIIsAlpha(byte): bit value 1 (isAlph_透明) asks for transparency
	 * and bit value 2 (isAlph_强不透明) forces the change even on large screens and saves the previous
	 * setting, so isAlph_强透明 = 3 is a forced transparent request.
	 */
	public static final byte			isAlph_强不透明	= 2;
	public static final byte			isAlph_强透明	= 3;

	/**
	 * Screen classes chosen by setClientUiLimite by comparing the screen with 640x480; setMainBak
	 * uses them to decide how far the main background is capped.
	 */
	public static final byte			CLIENT_UI_LIMITE_小屏	= 0;
	public static final byte			CLIENT_UI_LIMITE_中宽屏	= 1;
	public static final byte			CLIENT_UI_LIMITE_中高屏	= 2;
	public static final byte			CLIENT_UI_LIMITE_大屏	= 3;

	/**
	 * When this equals 1 (isAlph_透明), the capture-buffer helpers do nothing, drawComBak draws
	 * commonBakImage instead, and getIsDrawSecondAlph reports 2.
	 */
	static byte							isDrawBufImage			= isAlph_不透明;
	/** 屏幕宽 */
	public static int					SCREEN_W = BaseUtil.getScreenW();
	/** 屏幕高 */
	public static int					SCREEN_H = BaseUtil.getScreenH();
	/** 组件间隔 */
	public static int					GAP_X = SCREEN_W * 5 / 240;
	/**
	 * SCREEN_W, SCREEN_H and GAP_X are computed once at class load; setClientUiLimite refreshes
	 * the screen size but leaves GAP_X and the widths built from it unchanged.
	 */
	public static int					GAP_Y = 0;
	/**
	 * Read once when the class loads, so a later font change is not reflected here.
	 */
	public static int					FontH = BasePaint.getFontHeight();
	public static boolean				isDrawAlph				= false;
	/** 按钮高 */
	public static int					BH						= UtilAPI.getButtonHeight(8);
	/** 框宽 */
	public static short					BOX_W					= (short) (UtilAPI.ComSecondUI_W - 10);
	/**
	 * initNewIllu overwrites BOX_W and BOX_H with the explanation image size, so after it runs
	 * they no longer hold the values derived from UtilAPI.
	 */
	public static short					BOX_H					= (short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - BH);
	/** 按钮1宽 */
	public static int					BW						= GAP_X * 2 + 40;
	/** 按钮2宽 */
	public static int					BW2						= GAP_X * 2 + 60;

	/**
	 * Built from GAP_X: on a 480-wide screen GAP_X is 480*5/240 = 10, giving OBW 60, OBW2 80 and
	 * OBH 80; drawComSecondUIRow uses OBH to reserve its button row.
	 */
	public static int					OBW						= GAP_X * 2 + 40;
	public static int					OBW2					= GAP_X * 2 + 60;
	public static int					OBH						= GAP_X * 2 + 60;

	/** 透明值 */
	public static int[][]				DrawAlphValue	= new int[][] {
	{ 0x000000, 50 },
	{ 0xc3c3c3, 15 },
	{ 0x0f161c, 50 }
							};
	/** 字体颜色常量 */
	public static int[]					SysFontColor			= new int[] { 0xc3c3c3, 0xffffff, 0xadadad };
	/**
	 * setIsEveryDay writes both flags together, but they start out different: isEveryDay false and
	 * EveryDaySlary true.
	 */
	public static boolean				isEveryDay				= false;
	public static boolean				EveryDaySlary			= true;
	/** 当前焦点项，-1 表示无；PageMain 每帧绘制前清除 */
	public static int					focusIndex				= -1;
	/** 通用字体大小 */
	public static int					comFontSize				= 12;
	public static int					comFontSizeFour			= 14;
	/** 透明度 */
	private static boolean				isAlpha					= true;
	/**
	 * Value of isAlpha saved by a forced setSecondUIIsAlpha call: 0 or 1, or -1 when nothing is
	 * saved; resetSecondUIIsAlpha restores it and sets it back to -1.
	 */
	private static byte					isTempAlpha				= -1;

	/** 更改原设定透明度 */
	public static int DrawAlphLv = -1;

	/**
	 * Rectangle of the standalone explanation panel, centered on the screen; on an 800x480 screen
	 * the defaults place it at (220, 120), and initNewIllu replaces all four values with the size
	 * of its background image.
	 */
	static int							newLoginCommon_W		= 360;
	static int							newLoginCommon_H		= 240;
	static int							newLoginCommon_X		= (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
	static int							newLoginCommon_Y		= (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
	/**
	 * Set by setBtnFlag from the platform value; btnPopSpace sizes drawPopBox, and btnAdjFlag
	 * makes drawComSecondUIRow reserve a taller button row.
	 */
	static boolean btnAdjFlag = false;
	static int btnPopSpace = 0;
	static int btnComSpace = 0;

	/**
	 * Bit set of capture events: fiefCaptured and endBakBufImage(int) OR bits in, clearFiefCapture
	 * clears bit fief_capture, and clearCaptureAllStatus clears them all.
	 */
	static int capture_status = 0;
	/**
	 * isCapturing is true while drawing is meant to go into the buffer; isCaptureBak is set by
	 * initBakBufImage(true) and cleared by captureBakBufImage, and while it is set drawBakBufImage
	 * leaves capture running.
	 */
	static boolean isCapturing = false;
	static boolean isCaptureBak = false;
	static boolean isTempCapturing = false;
	static boolean isTempCaptureBak = false;

	/**
	 * Starts as 1 (CLIENT_UI_LIMITE_中宽屏), so setMainBak treats the screen as wide and short until
	 * setClientUiLimite has classified it; limiteW and limiteH are the cap that the classes apply.
	 */
	public static byte CLIENT_UI_LIMITE = 1;
	public static int limiteW = 640;
	public static int limiteH = 480;

	public static boolean returntype;

	/**
	 * These metrics stay 0 until NewUIMainBak has run, because it is the only code that assigns
	 * them.
	 */
	public static int TitleH;
	public static int MainBak_DrawSY_None;
	public static int MainBak_DrawSY_OneBtn;
	public static int MainBak_DrawSY_OneWord;
	public static int LableH;
	public static int SUITitleByte;
	public static int SUITWidth;
	public static int SUITHeight;
	public static int NewBtnY;

	/**
	 * Return button rectangle as x, y, width, height, written by NewUIMainBak and read by
	 * drawNewSUIReturn and initNewSUIReturn.
	 */
	public static int[] NewSReturnBtnPos;

	/** NEW_二级界面主背景 */
	public static short[] NewSUIMainBakPos;

	/** NEW_主背景 */
	private static short[] NewUIMainBakPos;

	/**
	 * These are ReqByte values and also slots in DrenationInfo, from 1 to 15 (the office notices
	 * take 22 to 27).
	 */
	public final static int ProinterInfo = 3;
	public final static int improveMoney = 1;
	public final static int improveFood = 2;
	public final static int BattleDrenation = 4;
	public final static int OfficeDrenation = 5;
	public final static int TeacherDrenation = 6;
	public final static int BrotherDrenation = 7;
	public final static int StrangerDrenation = 8;
	public final static int AttCityAward = 9;
	public final static int FBILLU = 10;
	public final static int FBGOURPILLU = 11;
	public final static byte VSINFO = 12;

	public final static byte VSShopInfo = 13;

	public final static byte VSTopInfo = 14;
	public final static byte EmployInfo = 15;
	/**
	 * Stays null until the first reply reaches resultReqDrenationInfo, which allocates it.
	 */
	static public String[] DrenationInfo = null;

	/**
	 * Type of the request awaiting an answer: a reply is filed under whatever this holds when it
	 * arrives, so it must still match the request that produced it.
	 */
	static public byte ReqByte = 0;

	/** 信息回复时间，请求时清零 */
	public static long DrenationTime = 0;

	/**
	 * newUI 新手玩法
	 */
	public static final int newPlayerInfo = 0;

	public static void DestroyTest() {
	}

	public static void DrawAlph() {
	}

	/**
	 * 按滚动偏移重新排列横向按钮，超出区域的按钮移出屏幕
	 */
	static void HorizonScroll(int startIndex, int printCmdNum, String groupName, String[] cmdName) {
		// Places the first HorizonScrollPos[7] names of cmdName one button width plus 6 px apart,
		// shifted by the scroll offset. Example with area x 100, width 300, button width 60 and
		// offset -50: button 0 lands at 50 and is hidden, button 1 at 116, button 5 at 380, which
		// is past 100+300-60 = 340, so it is hidden too.
		for (int i = 0; i < HorizonScrollPos[7]; i++) {
			int x = HorizonScrollPos[0] + (HorizonScrollPos[6] + 6) * i + HorizonScrollPos[4];
			int y = HorizonScrollPos[1];
			if (x > HorizonScrollPos[0] + HorizonScrollPos[2] - HorizonScrollPos[6] || x < HorizonScrollPos[0]) {
				x = -1;
			}
			// Visible buttons get an extra 10 px; a hidden one keeps x = -1 because -1 is not
			// greater than 6, which moves it off screen.
			CommandList.setGroupCmdPos(groupName, cmdName[i], x + (x > 6 ? 10 : 0), y);
		}
	}

	/**
	 * Returns the cached rectangle once it is built, except on platform value 3, where the
	 * rectangle and every metric below are rebuilt on each call.
	 */
	public static short[] NewUIMainBak() {
		if (NewUIMainBakPos != null && BaseExt.getCurPatForm() != 3
				&& BaseExt.getCurPatForm() != 3) {
			return NewUIMainBakPos;
		}

		short[] s = setMainBak();

		// The capped size from setMainBak is widened by 60 and centered: on an 800x480 screen in
		// class 大屏, 640x480 becomes 700x480 at (50, 0).
		s[0] += 60;

		NewUIMainBakPos = new short[] {
				(short) ((SCREEN_W - s[0]) / 2), (short) ((SCREEN_H - s[1]) / 2),
				s[0], s[1] };

		// The vertical start offsets for panels with no header, one text line or one button row
		// all derive from the title bar height, so they are refreshed together.
		TitleH = valneRen.gameHD.UtilAPI.getTitleBH(0);
		MainBak_DrawSY_None = TitleH + 15;
		MainBak_DrawSY_OneWord = TitleH + 20 + BasePaint.getFontHeight();
		MainBak_DrawSY_OneBtn = TitleH + 6 + UtilAPI.getButtonHeight(40);
		LableH = UtilAPI.getButtonHeight(43);

		SUITitleByte = 9;
		SUITWidth = UtilAPI.getButtonWidth(SUITitleByte);
		SUITHeight = UtilAPI.getButtonHeight(SUITitleByte);
		// Layout of the second-level panel: [0] x, [1] y below the main title, [2] a fixed width
		// of 420, [3] height down to the main background's bottom, [4] content top, [5] content
		// height. With an 800-wide screen, x is (800-420)/2 = 190.
		NewSUIMainBakPos = new short[6];
		NewSUIMainBakPos[2] = 420;
		NewSUIMainBakPos[0] = (short) ((SCREEN_W - NewSUIMainBakPos[2]) / 2);
		NewSUIMainBakPos[1] = (short) (NewUIMainBakPos[1] + TitleH);
		NewSUIMainBakPos[3] = (short) (NewUIMainBakPos[1] + NewUIMainBakPos[3] - NewSUIMainBakPos[1]);

		// Content starts below the panel's own title strip plus 15 px, and its height leaves room
		// at the bottom for one type-40 button plus 25 px of margin.
		NewSUIMainBakPos[4] = (short) (NewSUIMainBakPos[1] + SUITHeight + 15);
		NewSUIMainBakPos[5] = (short) (NewSUIMainBakPos[1]
				+ NewSUIMainBakPos[3] - NewSUIMainBakPos[4]
				- (UtilAPI.getButtonHeight(40) + 15 + 10));

		// Right-aligned so that the button's right edge sits 20 px past the panel's right edge,
		// matching the frame that drawNewSecondUI widens by 20 px on each side.
		NewSReturnBtnPos = new int[] {
				NewSUIMainBakPos[0]
						+ NewSUIMainBakPos[2]
						+ 20
				- BaseRes.getResWidth(10540, 0),
				NewSUIMainBakPos[1] + 1,
				BaseRes.getResWidth(10540, 0),
				BaseRes.getResHeight(10540, 0) };
		// Y of the bottom button row: one type-40 button height plus 15 px above the panel's
		// bottom.
		NewBtnY = NewSUIMainBakPos[1] + NewSUIMainBakPos[3] - 15
				- UtilAPI.getButtonHeight(40);

		return NewUIMainBakPos;
	}

	/**
	 * Redirects later drawing into the buffer while capture is running and clears isCaptureBak, so
	 * the next drawBakBufImage ends the capture and shows the result.
	 */
	public static void captureBakBufImage() {
		if (getIsDrawBufImage() != 1) {
			if (isCapturing) {
				BasePaint.setCurGraphics(bakBufImage);
				isCaptureBak = false;
			}
		}
	}

	/**
	 * 城池变动界面变化
	 */
	static final int fief_capture = 1;
	/**
	 * 新城池变动界面变化
	 */
	static final int fief_new_capture = 2;

	public static void clearCaptureAllStatus() {
		capture_status = 0;
	}

	public static void clearFiefCapture() {
		// Removes only the fief_capture bit and leaves fief_new_capture and any other bits
		// unchanged.
		capture_status &= ~fief_capture;
	}

	/**
	 * Releases every registry of the comUI widget classes at once, so any panel, list or command
	 * must be created again before its next run or draw.
	 */
	public static void destroy() {
		Command.destroy();
		CommandList.destroy();
		ItemList.destroy();
		InfoPanel.destroy();
		LablePanel.destroy();
		RollField.destroy();
	}

	/**
	 * Stops the capture as well as freeing the image, so a later drawBakBufImage does not reset
	 * graphics for a buffer that is gone.
	 */
	public static void destroyBakBufImage() {
		if (getIsDrawBufImage() != 1) {
			isCapturing = false;
			BasePaint.clearImage(bakBufImage);
		}
	}

	public static void destroyComPop() {
		CommandList.destroy("statecompop", true);
	}

	/**
	 * While capture runs, and once captureBakBufImage has cleared isCaptureBak, this restores
	 * normal drawing before blitting the buffer at the origin.
	 */
	public static void drawBakBufImage() {
		if (getIsDrawBufImage() != 1) {
			if (isCapturing && !isCaptureBak) {
				isCapturing = false;
				BasePaint.resetCurGraphics();
			}
			BasePaint.drawImage(bakBufImage, 0, 0, 0, 0);
		}
	}

	public static void drawCloseButton() {
	}

	public static String commonBakImage = "";

	/**
	 * 绘制通用背景图片
	 */
	public static void drawComBak() {
		// Draws only in buffer mode 1, centering the image selected by setSelectBakImage; until
		// that runs the name is empty.
		if (getIsDrawBufImage() == UIHandler.isAlph_透明) {
			BasePaint.drawImage(commonBakImage, (SCREEN_W
					- BasePaint.getImageWidth(commonBakImage)) / 2,
					(BaseUtil.getScreenH() - BasePaint.getImageHeight(commonBakImage)) / 2, 0, 0);
		}
	}

	/**
	 * 绘制下拉框
	 */
	public static void drawComPop() {
		if (UIHandler.getBtnFlag()) {

		}
		// The frame extends 10 px beyond the list's x, y, width and height on every side.
		UtilAPI.drawBox(
				4,
				CommandList.getPosInfo("statecompop")[0] - 10,
				CommandList.getPosInfo("statecompop")[1] - 10,
				CommandList.getPosInfo("statecompop")[2] + 20,
				CommandList.getPosInfo("statecompop")[3] + 20);

		CommandList.draw("statecompop", true, false);
	}

	/**
	 * 绘制二级界面背景图片及边框
	 * 
	 * @param title
	 *        - 标题
	 */
	public static void drawComSecondUI(String title) {
		// The outer frame is 15 px wider than the content area on each side and starts below the
		// title button; the title strip spans the frame width, and the background fills the area
		// under it, minus 35 px for the bottom.
		UtilAPI.drawBox(
				24,
				UtilAPI.ComSecondUI_X - 15,
				UtilAPI.ComSecondUI_Y - 15
						+ UtilAPI.getButtonHeight(9),
				UtilAPI.ComSecondUI_W + 30, UtilAPI.ComSecondUI_H
						- UtilAPI.getButtonHeight(9) + 25);

		UtilAPI.drawButton(UtilAPI.ComSecondUI_X - 15, UtilAPI.ComSecondUI_Y
				+ 5 - 15, 9, UtilAPI.ComSecondUI_W + 30,
				title,
				false);

		drawSecondComBak(
				UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y
						+ UtilAPI.getButtonHeight(9),
				UtilAPI.ComSecondUI_W,
				UtilAPI.ComSecondUI_H
						- UtilAPI.getButtonHeight(9) - 35);
	}

	/**
	 * 绘制二级界面背景图片及边框
	 * 
	 * @param title
	 *        - 标题
	 */
	public static void drawComSecondUI(short title) {
		// Same layout as the String overload, except that the content background is 40 px shorter
		// than the area instead of 35.
		UtilAPI.drawBox(
				24,
				UtilAPI.ComSecondUI_X - 15,
				UtilAPI.ComSecondUI_Y - 15
						+ UtilAPI.getButtonHeight(9),
				UtilAPI.ComSecondUI_W + 30, UtilAPI.ComSecondUI_H
						- UtilAPI.getButtonHeight(9) + 25);

		UtilAPI.drawButton(UtilAPI.ComSecondUI_X - 15, UtilAPI.ComSecondUI_Y
				+ 5 - 15, 9, UtilAPI.ComSecondUI_W + 30,
				title,
				false);

		drawSecondComBak(
				UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y
						+ UtilAPI.getButtonHeight(9),
				UtilAPI.ComSecondUI_W,
				UtilAPI.ComSecondUI_H
						- UtilAPI.getButtonHeight(9) - 40);
	}

	/**
	 * 绘制二级界面背景图片及边框，底部留出按钮行
	 * 
	 * @param title
	 *        - 标题
	 */
	public static void drawComSecondUIRow(short title) {
		UtilAPI.drawBox(
				24,
				UtilAPI.ComSecondUI_X - 15,
				UtilAPI.ComSecondUI_Y - 15
						+ UtilAPI.getButtonHeight(9),
				UtilAPI.ComSecondUI_W + 30, UtilAPI.ComSecondUI_H
						- UtilAPI.getButtonHeight(9) + 25);

		UtilAPI.drawButton(UtilAPI.ComSecondUI_X - 15, UtilAPI.ComSecondUI_Y
				+ 5 - 15, 9, UtilAPI.ComSecondUI_W + 30,
				title,
				false);

		// The content background also leaves a button row: with OBH 80 that takes 200 px when
		// btnAdjFlag is set and 160 px otherwise, plus 5 px.
		drawSecondComBak(
				UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y + UtilAPI.getButtonHeight(9),
				UtilAPI.ComSecondUI_W,
				UtilAPI.ComSecondUI_H
						- UtilAPI.getButtonHeight(9)
						- (UIHandler.getBtnFlag() ? UIHandler.OBH * 5 / 2
								: UIHandler.OBH * 2) - 5);
	}

	/**
	 * 绘制二级界面边框及标题
	 * 
	 * @param title
	 *        - 标题
	 */
	public static void drawComSecondUIRowTitle(short title) {
		// Draws only the frame and title strip, leaving the content area for the caller to fill.
		UtilAPI.drawBox(
				24,
				UtilAPI.ComSecondUI_X - 15,
				UtilAPI.ComSecondUI_Y - 15
						+ UtilAPI.getButtonHeight(9),
				UtilAPI.ComSecondUI_W + 30, UtilAPI.ComSecondUI_H
						- UtilAPI.getButtonHeight(9) + 25);
		UtilAPI.drawButton(UtilAPI.ComSecondUI_X - 15, UtilAPI.ComSecondUI_Y
				+ 5 - 15, 9, UtilAPI.ComSecondUI_W + 30,
				title,
				false);
	}

	/**
	 * 绘制二级界面边框及标题
	 * 
	 * @param title
	 *        - 标题
	 */
	public static void drawComSecondUItitle(short title) {
		// Draws the same frame and title as drawComSecondUIRowTitle, with no content background.
		UtilAPI.drawBox(
				24,
				UtilAPI.ComSecondUI_X - 15,
				UtilAPI.ComSecondUI_Y - 15
						+ UtilAPI.getButtonHeight(9),
				UtilAPI.ComSecondUI_W + 30, UtilAPI.ComSecondUI_H
						- UtilAPI.getButtonHeight(9) + 25);
		UtilAPI.drawButton(UtilAPI.ComSecondUI_X - 15, UtilAPI.ComSecondUI_Y
				+ 5 - 15, 9, UtilAPI.ComSecondUI_W + 30,
				title,
				false);
	}

	/**
	 * 绘制三级界面背景图片及边框
	 * 
	 * @param x
	 *        - 绘制xpos
	 * @param y
	 *        - 绘制ypos
	 * @param w
	 *        - 绘制宽(size)
	 * @param h
	 *        - 绘制高(size)
	 */
	public static void drawComThirdUI(short title, int x, int y, int w, int h) {
		// Applies the second-level frame layout to a caller-given rectangle: a 15 px border, a
		// type-9 title strip, and a content background 35 px shorter than what is left below the
		// title.
		UtilAPI.drawBox(
				24,
				x - 15,
				UtilAPI.getButtonHeight(9) + y - 15,
				w + 30,
				h
						- UtilAPI.getButtonHeight(9) + 25);

		UtilAPI.drawButton(x - 15, y + 5 - 15, 9, w + 30,
				title,
				false);

		int ph = UtilAPI.getButtonHeight(9);

		drawSecondComBak(x, y + ph, w, h - ph - 35);
	}

	/**
	 * 绘制三级界面边框及标题
	 * 
	 * @param x
	 *        - 绘制xpos
	 * @param y
	 *        - 绘制ypos
	 * @param w
	 *        - 绘制宽(size)
	 * @param h
	 *        - 绘制高(size)
	 */
	public static void drawComThirdUITitle(short title, int x, int y, int w, int h) {
		UtilAPI.drawBox(
				24,
				x - 15,
				UtilAPI.getButtonHeight(9) + y - 15,
				w + 30,
				h
						- UtilAPI.getButtonHeight(9) + 25);

		UtilAPI.drawButton(x - 15, y + 5 - 15, 9, w + 30,
				title,
				false);
	}

	/**
	 * 绘制通用二级界面半透明背景
	 */
	static void drawComUiAlphaRect() {
		// Tints the whole second-level area with a fixed color at alpha 80.
		BasePaint.fillAlphaRect(0x1a2a02, 80, UtilAPI.ComSecondUI_X, UtilAPI.ComSecondUI_Y,
				UtilAPI.ComSecondUI_W,
				UtilAPI.ComSecondUI_H);
	}

	public static void drawDownLine() {
		// Draws an empty type-10 strip, inset by 2 px on each side, one and a half button heights
		// plus 2 px above the area's bottom.
		UtilAPI.drawButton(UtilAPI.ComSecondUI_X + 2,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH - BH / 2,
				10, UtilAPI.ComSecondUI_W - 4, "", false);
	}

	public static void drawFirstLevelUI() {
		// Picks the manager whose main menu is drawn from the PageMain status value: for example
		// 32 goes to ArmyActionManage and 10 to CityManager. Other values draw nothing, and so
		// does buffer mode 1.
		if (getIsDrawBufImage() != 1) {
			if (PageMain.getStatus() == 32) {
				ArmyActionManage.drawMainMenu();
			} else if (PageMain.getStatus() == 24) {
				MessageManage.drawMainMenu();
			} else if (PageMain.getStatus() == 42) {
				RoleManager.drawMainMenu();
			} else if (PageMain.getStatus() == 10) {
				CityManager.drawMainMenu();
			} else if (PageMain.getStatus() == 8) {
				CountryPanel.drawMainMenu();
			} else if (PageMain.getStatus() == 20) {
				FriendManage.drawMainMenu();
			} else if (PageMain.getStatus() == 28) {
				Mall.drawMainMenu();
			} else if (PageMain.getStatus() == 26) {
				Market.drawMainMenu();
			} else if (PageMain.getStatus() == 22) {
				TaskManage.drawMainMenu();
			} else if (PageMain.getStatus() == 12) {
				FiefManager.drawMainMenu();
			}
		}
	}

	static int				CloseImage;
	static int				CloseImage_W;
	static int				CloseImage_H;

	/**
	 * Shows the string title when one was given, and otherwise the title resource id stored by
	 * initIllu.
	 */
	public static void drawIllu() {
		if (illu_tipName != null) {
			drawNewSecondUI(illu_tipName);
		} else {
			drawNewSecondUI(illu_tip);
		}

		CommandList.draw("illu", illu_maindix == 1, false);

		short[] pos = InfoPanel.getPosInfo("illu");
		int x = pos[0];
		int y = pos[1];
		int w = pos[2];
		int h = pos[3];
		int rowH = pos[5];
		// Without a scroll bar the text takes the 20 px that the bar would use.
		boolean hasScroll = InfoPanel.drawScroll("illu", x + w, y + 5, h - 10);
		if (!hasScroll) {
			w += 20;
		}

		BasePaint.setColor(0x5FD6D6);
		// runIllu sets illuStr to null when a button closes the panel, so a draw in that same
		// frame must not pass null on.
		if(illuStr== null){illuStr = "";}
		// The text origin is set pos[5] px above the clip rectangle, whose top is 5 px inside the
		// panel, so text above the visible area is cut off.
		BasePaint.drawStringRect(UIHandler.illuStr,
				x + 5,
				y + 5 - rowH,
				x + 5,
				y + 5,
				w - 5,
				h - 10);

	}

	public static void drawNewIllu() {
		BaseRes.drawPng(
				8505,
				newLoginCommon_X,
				newLoginCommon_Y, 0);
		// Because runCloseButton returns -1, the second image id is the one drawn; its x comes
		// from the width of the first image, placing it at the panel's top-right corner.
		BaseRes.drawPng(
				runCloseButton() >= 0 ? 10352 : 10266,
				(newLoginCommon_X + newLoginCommon_W - BaseRes
						.getResWidth(10352, 0)),
				newLoginCommon_Y, 0);

		CommandList.draw("illu", illu_maindix == 1, false);

		short[] pos = InfoPanel.getPosInfo("illu");
		int x = pos[0];
		int y = pos[1];
		int w = pos[2];
		int h = pos[3];
		int rowH = pos[5];

		boolean hasScroll = InfoPanel.drawScroll("illu", x + w, y + 5, h - 10);
		if (!hasScroll)
			w += 20;

		BasePaint.setColor(0x5FD6D6);
		// Unlike drawIllu, no null check is made here, and the text rectangle is 10 px narrower
		// than the panel instead of 5.
		BasePaint.drawStringRect(UIHandler.illuStr,
				x + 5,
				y + 5 - rowH,
				x + 5,
				y + 5,
				w - 10,
				h - 10);
	}

	public static void drawNewSUIReturn() {
		// The button is drawn as selected only when the selected list in the gameHD CommandList is
		// NEWSUIRETURN and its index 0 is selected.
		String groupName = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
		boolean sel = false;
		if (groupName != null && groupName.equals("NEWSUIRETURN")) {
			sel = valneRen.gameHD.comUI.CommandList.getSelectIdx() == 0;
		}

		BaseRes.drawPng((sel ? 10540 : 10541), NewSReturnBtnPos[0], NewSReturnBtnPos[1], 0);
	}

	public static void drawNewSecondUI(String title) {
		int alph = 1;
		// DrawAlphLv is set to 1 before any frame is drawn.
		DrawAlphLv = alph;
		// Needs NewUIMainBak to have run, as NewSUIMainBakPos is null before that. The frame
		// extends 20 px beyond the panel on each side and starts just above the bottom of the
		// title strip.
		UtilAPI.drawBox(
				24,
				NewSUIMainBakPos[0] - 20,
				NewSUIMainBakPos[1] + SUITHeight - 5,
				NewSUIMainBakPos[2] + 40,
				NewSUIMainBakPos[3] - SUITHeight + 5);

		UtilAPI.drawButton(NewSUIMainBakPos[0] - 20, NewSUIMainBakPos[1],
				SUITitleByte, NewSUIMainBakPos[2] + 40, title,
				false);

		drawSecondComBak(
				NewSUIMainBakPos[0],
				NewSUIMainBakPos[4],
				NewSUIMainBakPos[2],
				NewSUIMainBakPos[5]);

		drawNewSUIReturn();
	}

	public static void drawNewSecondUI(short title) {
		int alph = 1;
		DrawAlphLv = alph;
		UtilAPI.drawBox(
				24,
				NewSUIMainBakPos[0] - 20,
				NewSUIMainBakPos[1] + SUITHeight - 5,
				NewSUIMainBakPos[2] + 40,
				NewSUIMainBakPos[3] - SUITHeight + 5);

		UtilAPI.drawButton(NewSUIMainBakPos[0] - 20, NewSUIMainBakPos[1],
				SUITitleByte, NewSUIMainBakPos[2] + 40, title,
				false);

		drawSecondComBak(
				NewSUIMainBakPos[0],
				NewSUIMainBakPos[4],
				NewSUIMainBakPos[2],
				NewSUIMainBakPos[5]);

		drawNewSUIReturn();
	}

	/**
	 * A page number of 0 is shown as 1. The middle piece is centered on x with one end cap on each
	 * side, and the right cap is drawn with transform 2. The separator is centered on x, the
	 * current page is right-aligned to its left, and the total goes to its right.
	 */
	public static void drawPageDan(int x, int y, int curPage, int totalPage) {
		curPage = curPage == 0 ? 1 : curPage;
		totalPage = totalPage == 0 ? 1 : totalPage;
		int biasW = BaseRes.getResWidth(10288, 0);
		int pageBack_w = BaseRes.getResWidth(10289, 0);
		BaseRes.drawPng(10289, x - pageBack_w / 2, y, 0);
		BaseRes.drawPng(10288, x - pageBack_w / 2 - biasW, y, 0);
		BaseRes.drawPng(10288, pageBack_w / 2 + x, y, 2);
		int pageNum_h = BaseRes.getResHeight(284, 0);
		int pageNum_w = BaseRes.getResWidth(284, 0) / 19;
		int pagebg_h = BaseRes.getResHeight(10288, 0);
		// Called with false only to get the digit width, which is then used to right-align the
		// current page against the separator.
		int pageW = valneRen.gameHD.UtilAPI.drawNum(11, curPage, -1, 0, 0, false);

		int pagePos_y = y + (pagebg_h - pageNum_h) / 2;
		valneRen.gameHD.UtilAPI.drawSign(11, 11, x - pageNum_w / 2, pagePos_y);
		// Example: with x = 400, digit width 8 and a measured page width 16, the separator is at
		// 396, the current page at 380 and the total at 404.
		valneRen.gameHD.UtilAPI.drawNum(11, curPage, -1, x - pageNum_w / 2
				- pageW, pagePos_y, true);
		valneRen.gameHD.UtilAPI.drawNum(11, totalPage, -1, x + pageNum_w
				/ 2, pagePos_y, true);
	}

	public static void drawPageDou(int x, int y, int curPage, int totalPage) {
		// Nothing is drawn when either coordinate is below 20.
		if (x < 20 || y < 20)
			return;
		curPage = curPage == 0 ? 1 : curPage;
		totalPage = totalPage == 0 ? 1 : totalPage;
		int biasW = BaseRes.getResWidth(10288, 0);
		int pageBack_w = BaseRes.getResWidth(10289, 0);
		// Three middle pieces are placed side by side around x, so the end caps sit one and a half
		// pieces out; getPageDouW gives the same total width.
		BaseRes.drawPng(10289, x - pageBack_w * 3 / 2, y, 0);
		BaseRes.drawPng(10289, pageBack_w / 2 + x, y, 0);
		BaseRes.drawPng(10289, x - pageBack_w / 2, y, 0);

		BaseRes.drawPng(10288, x - biasW - pageBack_w * 3 / 2, y, 0);
		BaseRes.drawPng(10288, pageBack_w * 3 / 2 + x, y, 2);

		int pageNum_h = BaseRes.getResHeight(284, 0);
		int pageNum_w = BaseRes.getResWidth(284, 0)
				/ 19;
		int pagebg_h = BaseRes.getResHeight(10288, 0);
		int pageW = valneRen.gameHD.UtilAPI.drawNum(11, curPage, -1, 0, 0, false);

		int pagePos_y = y + (pagebg_h - pageNum_h) / 2;
		valneRen.gameHD.UtilAPI.drawSign(11, 11, x - pageNum_w / 2,
				pagePos_y);
		valneRen.gameHD.UtilAPI.drawNum(11, curPage, -1,
				x - pageNum_w / 2 - pageW, pagePos_y, true);
		valneRen.gameHD.UtilAPI.drawNum(11, totalPage, -1, x + pageNum_w
				/ 2, pagePos_y, true);
	}

	public static int getPageDanW() {
		// Width of the single indicator, two caps and one middle piece: with 20 px caps and a 60
		// px middle, 100 px; the double version gives 220 px.
		return BaseRes.getResWidth(10288, 0)
				* 2 + BaseRes.getResWidth(10289, 0);
	}

	public static int getPageDouW() {
		return BaseRes.getResWidth(10288, 0)
				* 2 + BaseRes.getResWidth(10289, 0) * 3;
	}

	public static int getPageH() {
		return BaseRes.getResHeight(10288, 0);
	}

	static void drawPopBox(int buttonnum) {

		// The height allows for buttonnum + 1 rows of btnPopSpace: 3 buttons at 30 px give a 120
		// px box, centered, two type-7 buttons wide.
		int h = btnPopSpace * (buttonnum - 1 + 2);
		int w = UtilAPI.getButtonWidth(7) * 2;

		UtilAPI.drawBox(
				1,
				(SCREEN_W - w) / 2, (SCREEN_H - h) / 2,
				w,
				h);
	}

	public static void drawSecondComBak(int x, int y, int w, int h) {
		// The clip is saved and restored so that the background image, centered on the area,
		// cannot spill outside it; the frame is then drawn unclipped, 2 px taller.
		int[] cliprect = BasePaint.getClip();
		BasePaint.setClip(x, y, w, h);

		BaseRes.drawPng(7966,
				x + (w - BaseRes.getResWidth(7966, 0)) / 2,
				y + (h - BaseRes.getResHeight(7966, 0)) / 2, 0);

		BasePaint.setClip(cliprect[0], cliprect[1], cliprect[2], cliprect[3]);

		UtilAPI.drawBox(23, x, y, w, h + 2);
	}

	/**
	 * Ends the redirect and blits the buffer right away; the int overload records status bits
	 * instead of drawing.
	 */
	public static void endBakBufImage() {
		if (getIsDrawBufImage() != 1) {
			if (isCapturing) {
				BasePaint.resetCurGraphics();
				drawBakBufImage();
			}
			isCapturing = false;
		}
	}

	public static void endBakBufImage(int Status) {
		if (getIsDrawBufImage() != 1) {
			if (isCapturing) {
				BasePaint.resetCurGraphics();
				// The event bits are recorded only when capture was actually running.
				capture_status |= Status;
			}
			isCapturing = false;
		}
	}

	public static void fiefCaptured() {
		capture_status |= fief_capture;
	}

	public static void fillAlphaRect(int color, int alpha, int x, int y, int w, int h) {
	}

	public static boolean getBtnFlag() {
		return btnAdjFlag;
	}

	public static byte getClientUiLimite() {
		return CLIENT_UI_LIMITE;
	}

	public static int getComPopSel() {
		return CommandList.getSelectIdx("statecompop");
	}

	/**
	 * Reports the flag set by setIsCapturing, not the isCapturing capture flag.
	 */
	public static boolean getIsCapturing() {
		return isRepain;
	}

	public static byte getIsDrawBufImage() {
		return isDrawBufImage;
	}

	/**
	 * 二级界面返回 0 关闭截图透明 1 开启截图透明 2 关闭透明
	 */
	public static int getIsDrawSecondAlph() {
		// Buffer mode is checked first, so 2 is returned in mode 1 whatever isAlpha holds.
		if (getIsDrawBufImage() == 1) {
			return 2;
		} else if (!isAlpha) {
			return 0;
		}
		return 1;
	}

	public static boolean getIsEveryDay() {
		return isEveryDay;
	}

	public static int getLimiteH() {
		return limiteH;
	}

	public static int getLimiteW() {
		return limiteW;
	}

	static boolean getisAlpha() {
		return isAlpha;
	}

	/**
	 * 创建背景缓冲图
	 */
	public static void initBakBufImage(boolean firstCapture) {
		if (getIsDrawBufImage() != 1) {
			// Creates a buffer the size of the screen. With firstCapture it is filled white and
			// capture is armed with isCaptureBak set, so drawBakBufImage keeps the capture running
			// until captureBakBufImage has been called.
			BasePaint.createImage(bakBufImage, SCREEN_W, SCREEN_H, false);

			if (firstCapture) {
				BasePaint.setCurGraphics(bakBufImage);
				BasePaint.setColor(0xffffff);
				BasePaint.fillRect(0, 0, SCREEN_W, SCREEN_H);
				BasePaint.resetCurGraphics();

				isCapturing = true;
				isCaptureBak = true;
			}
		}
	}

	public static void initCloseButton() {
		// Only removes the gameHD close button; no new one is created here.
		valneRen.gameHD.UtilAPI.destroyCloseButton();
	}

	static String[]	cmdNmPop;
	static String[]	cmdStrPop;
	static short[]	cmdResPop;

	/**
	 * cmdRes and cmdStr are read in step with cmdNm, so both need at least cmdNm.length entries.
	 * The list is as tall as one type-48 button plus 10 px per entry (4 entries at 30 px give 160
	 * px) and is centered on the screen.
	 */
	public static void initComPop(short[] cmdRes, String[] cmdNm, String[] cmdStr, int limitAct) {
		cmdNmPop = cmdNm;
		cmdStrPop = cmdStr;
		cmdResPop = cmdRes;

		if (UIHandler.getBtnFlag()) {
			UtilAPI.getButtonHeight(48);
		}
		int h = cmdNmPop.length * (10 + UtilAPI.getButtonHeight(48));
		int w = UtilAPI.getButtonWidth(48);

		// The old list and any commands with the same names are destroyed first, so the names can
		// be registered again.
		CommandList.destroy("statecompop", true);

		for (int i = 0; i < cmdNmPop.length; i++) {
			Command.destroy(cmdNmPop[i]);
		}
		for (int i = 0; i < cmdNmPop.length; i++) {
			Command.newCmd(cmdNmPop[i], 48, cmdResPop[i],
					cmdResPop[i],
					cmdStrPop[i], w);
		}

		int result = CommandList.newCmdList("statecompop",
				(SCREEN_W - w) / 2, (SCREEN_H - h) / 2, w, h);

		// Commands are added only when the list was created with result 0; otherwise the list
		// stays empty.
		if (result == 0) {
			for (int i = 0; i < cmdNmPop.length; i++) {
				CommandList.addCmd("statecompop", cmdNmPop[i]);
			}
		}
	}

	/**
	 * The title resource id is used only when illu_tipName is null.
	 */
	static short	illu_tip;

	static String illuStr;

	/**
	 * Chooses the input mode: at 0 the text panel runs in mode 3 and the buttons in mode 2, at 1
	 * the two are swapped.
	 */
	static byte	illu_maindix;

	static String illu_tipName;

	static final String	illu_cmdName	= "illu";

	/**
	 * Reads NewSUIMainBakPos, so NewUIMainBak must have run. The panel is inset 5 px and leaves 30
	 * px for the scroll bar. Its scroll height is the text height plus FontH plus 20, plus 10 on
	 * platforms 2 and 3: text 100 px tall with FontH 16 gives 146, and setSize receives 156.
	 */
	public static void initIllu(String str, short tip, String tipName, int besure) {
		illuStr = str;
		illu_tip = tip;
		illu_tipName = tipName;

		int cmdWidth = UtilAPI.getButtonWidth(40);
		int cmdHeight = UtilAPI.getButtonHeight(40);

		InfoPanel.destroy("illu");
		short[] pos = new short[] {
				(short) (NewSUIMainBakPos[0] + 5),
				(short) (NewSUIMainBakPos[4] + 5),
				(short) (NewSUIMainBakPos[2] - 30),
				(short) (NewSUIMainBakPos[5] - 10) };
		int rollTextH = pos[2] - 10;
		int uiH = UtilAPI.getStringInRectHeight(UIHandler.illuStr,
				rollTextH) + FontH + 20;
		if (BaseExt.getCurPatForm() == 2) {
			uiH += 10;
		} else if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
			uiH += 10;
		}

		InfoPanel.newInfoPanel("illu", pos);
		InfoPanel.setSize("illu", pos[2] - 10, uiH + 10);

		CommandList.destroy("illu", true);

		// With besure 1, illusure becomes index 0 at the bottom left; otherwise illureturn, at the
		// bottom right, is the only command and so is index 0.
		if (besure == 1)
			Command.newCmd("illusure", 40, 2570,
					2570, "", cmdWidth);
		Command.newCmd("illureturn", 40, 2547,
				2547, "", cmdWidth);

		if (CommandList.newCmdGroup("illu") == 0) {
			if (besure == 1)
				CommandList.addGroupCmd("illu", "illusure",
						NewSUIMainBakPos[0],
						NewSUIMainBakPos[1] + NewSUIMainBakPos[3] - 15
								- cmdHeight);

			CommandList.addGroupCmd("illu", "illureturn", NewSUIMainBakPos[0]
					+ NewSUIMainBakPos[2]
					- cmdWidth, NewSUIMainBakPos[1] + NewSUIMainBakPos[3] - 15
					- cmdHeight);
		}
		// Focus starts on the buttons.
		illu_maindix = 1;
	}

	public static void initNewIllu(String str, int besure) {
		// The panel takes its size from background image 8505 and is centered, replacing the
		// defaults used by drawNewIllu.
		newLoginCommon_W = BaseRes.getResWidth(8505, 0);
		newLoginCommon_H = BaseRes.getResHeight(8505, 0);

		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;

		// The concatenation turns a null argument into the text "null", so illuStr is never null
		// here.
		illuStr = "" + str;
		int xPos = (short) newLoginCommon_X;
		int yPos = (short) newLoginCommon_Y;
		int w = newLoginCommon_W;
		int h = newLoginCommon_H;
		BOX_W = (short) w;
		BOX_H = (short) h;

		InfoPanel.destroy("illu");
		// The text area leaves room on the right for the close image; with besure 1 it also leaves
		// a type-28 button height plus 15 px at the bottom.
		short[] pos = new short[] {
				(short) (xPos + 5),
				(short) (yPos + 5),
				(short) (BOX_W -30 - BaseRes.getResWidth(10352, 0)),
				(short) (BOX_H - 10) };

		if (besure == 1) {
			pos = new short[] {
					(short) (xPos + 5),
					(short) (yPos + 5),
					(short) (BOX_W -30 - BaseRes.getResWidth(10352, 0)),
					(short) (BOX_H
							- UtilAPI.getButtonHeight(28) - 15) };
		}

		int uiH = UtilAPI.getStringInRectHeight(UIHandler.illuStr,
				pos[2]) + FontH;
		InfoPanel.newInfoPanel("illu", pos);
		InfoPanel.setSize("illu", pos[2], uiH);

		CommandList.destroy("illu", true);

		if (besure == 1)
			Command.newCmd("illusure", 28,
					10461,
					10461,
					"", BW);
		// The return command has only a size and is placed over the close image at the panel's
		// top-right corner.
		Command.newCmd("illureturn",
				BaseRes.getResWidth(10352, 0),
				BaseRes.getResHeight(10352, 0));

		if (CommandList.newCmdGroup("illu") == 0) {
			if (besure == 1)
				CommandList.addGroupCmd("illu", "illusure", newLoginCommon_X
						+ (newLoginCommon_W - BaseRes.getResWidth(8549, 0))
						/ 2,
						BOX_H + yPos - 5 - LoginNew.Small_BH);

			CommandList.addGroupCmd("illu", "illureturn", newLoginCommon_X
					+ newLoginCommon_W
					- BaseRes.getResWidth(10352, 0),
					newLoginCommon_Y);
		}
		illu_maindix = 1;
	}

	/**
	 * 初始化NEW说明框右上角返回
	 */
	public static void initNewSUIReturn() {
		// Rebuilds the group in the gameHD CommandList at NewSReturnBtnPos, so NewUIMainBak must
		// have run; runNewSUIReturn calls this when the group is missing.
		valneRen.gameHD.comUI.CommandList.destroy("NEWSUIRETURN", true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NEWSUIRETURN") == 0) {
			valneRen.gameHD.comUI.Command.newCmd("NEWSUIRETURNCMD",
					BaseRes.getResWidth(242, 0),
					BaseRes.getResHeight(242, 0));
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NEWSUIRETURN",
					"NEWSUIRETURNCMD", NewSReturnBtnPos[0],
					NewSReturnBtnPos[1]);
		}
	}

	/**
	 * 城池占领
	 */
	public static boolean isFiefCapture() {
		return (capture_status & fief_capture) == fief_capture;
	}

	/**
	 * Resets DrenationTime to 0, which stays 0 until the reply arrives, and sends packet 4120
	 * carrying only the type byte.
	 */
	public static void reqDrenationInfo(byte type) {
		ReqByte = type;
		DrenationTime = 0;
		BaseIO.openDos("reqUseItem");
		BaseIO.writeByte("reqUseItem", type);
		byte[] data = BaseIO
				.dos2DataArray("reqUseItem");
		BaseIO.closeDos("reqUseItem");
		PacketBuffer.addSendPacket((short) 4120, data);
	}

	public static void resetCloseButton(int x, int y) {
		valneRen.gameHD.UtilAPI.destroyCloseButton();
	}

	/**
	 * 重置透明度
	 */
	public static void resetSecondUIIsAlpha() {
		if (isTempAlpha >= 0) {
			isAlpha = isTempAlpha == 1;
			isTempAlpha = -1;
		}
	}

	/**
	 * Reads a result byte and, on 0, a UTF text, storing it at slot ReqByte, which must be below
	 * 28. The ReqByte value then picks the manager status to switch and, for most types, opens the
	 * panel. AttCityAward has no branch, so its text is cached and nothing is shown.
	 */
	public static void resultReqDrenationInfo(String stringID) {
		UtilAPI
				.setIsTip(false);
		DrenationTime = BaseUtil.getCurTime();

		String info;
		byte result;

		result = BaseIO.readByte(stringID);

		// The cache is created on first use and keeps texts across requests. It has 28 slots: the
		// constants below go to 15 and the office notices (OfficerAppointPage) take 22 to 27.
		if (DrenationInfo == null) {
			DrenationInfo = new String[28];
		}

		if (result == 0) {
			info = BaseIO.readUTF(stringID);
			DrenationInfo[ReqByte] = info;

			if (ReqByte == improveMoney) {
				initIllu(DrenationInfo[improveMoney], (short) 3674, null, 0);

				RoleManager.prostatus = 104;
			} else if (ReqByte == improveFood) {
				initIllu(DrenationInfo[improveFood], (short) 3675, null, 0);

				RoleManager.prostatus = 104;
			} else if (ReqByte == ProinterInfo) {
				FiefManager.status = 10;
				initIllu(DrenationInfo[ProinterInfo], (short) 8856, null, 0);
			} else if (ReqByte == BattleDrenation) {
				Expedition.status = 16;
				initIllu(DrenationInfo[BattleDrenation], (short) 8322, null, 0);
			} else if (ReqByte == OfficeDrenation) {
				// getOfficeDenation picks the screen to return to: values 1 to 4 each set their
				// own screen's state, and any other value goes to CountryPanel's action step.
				if (CountryPanel.getOfficeDenation() == 1) {
					valneRen.gameHD.UtilAPI
							.setIsTip(false);
					valneRen.gameHD.RoleManager.statusInfo = 3;
					initIllu(DrenationInfo[OfficeDrenation], (short) 8299, null,
							0);
				} else if (CountryPanel.getOfficeDenation() == 2) {
					FiefNewScene.UI_status = 17;
					FiefNewScene.status = 1;
					initIllu(DrenationInfo[OfficeDrenation], (short) 8299, null,
							0);
				} else if (CountryPanel.getOfficeDenation() == 3) {
					World.status = World.STATUS_POPMENU;
					World.initPopMenu(26);
					initIllu(DrenationInfo[OfficeDrenation], (short) 8299, null,
							0);
				} else if (CountryPanel.getOfficeDenation() == 4) {
					CountryPanel.ackState = 14;
					initIllu(DrenationInfo[OfficeDrenation], (short) 8299, null,
							0);
				} else {
					CountryPanel.actionStep = 2;
					CountryPanel.cityFlag2 = 19;
					initIllu(DrenationInfo[OfficeDrenation], (short) 8299, null,
							0);
				}
			} else if (ReqByte == TeacherDrenation) {
				// The three friend-related types open a FriendManage view and not the explanation
				// panel.
				FriendManage.status = 4;
				FriendManage.initShiMen(20);
			} else if (ReqByte == BrotherDrenation) {
				FriendManage.status = 6;
				FriendManage.initBrother(13);
			} else if (ReqByte == StrangerDrenation) {
				FriendManage.status = 2;
				FriendManage.initRelation(8);
			} else if (ReqByte == FBILLU) {
				// While an update is pending and the page status is not 69, the text goes to
				// Expedition instead of the panel.
				if (Expedition.isFBStrUpdate && PageMain.getStatus() != 69) {
					Expedition.isFBStrUpdate = false;
					Expedition.FBDrenation = DrenationInfo[FBILLU];
					Expedition.initPointTABhurdle();
				} else {
					GameCopyer.IsShowCOPYERDRENATION = true;
					initIllu(DrenationInfo[FBILLU], (short) 8287, null, 0);
				}
			} else if (ReqByte == FBGOURPILLU) {
				GameCopyer.IsShowGROUPDRENATION = true;
				initIllu(DrenationInfo[FBGOURPILLU], (short) 8287, null, 0);
			} else if (ReqByte == VSINFO) {
				ArenaManage.status = 3;
				initIllu(DrenationInfo[VSINFO], (short) 8313, null, 0);
				valneRen.gameHD.UtilAPI.setIsTip(false);
			}else if (ReqByte == VSShopInfo) {
				ArenaManage.status = 10;
				initIllu(DrenationInfo[VSShopInfo], (short) 8313, null, 0);
				valneRen.gameHD.UtilAPI.setIsTip(false);
			} else if (ReqByte == VSTopInfo) {
				ArenaManage.status = 13;
				initIllu(DrenationInfo[VSTopInfo], (short) 8313, null, 0);
				valneRen.gameHD.UtilAPI.setIsTip(false);
			} else if (ReqByte == EmployInfo) {
				FiefManager.employstatus = FiefManager.employstatus_intro;
				initIllu(DrenationInfo[EmployInfo], (short) 10623, null, 0);
			}

		} else {
			// Any non-zero result leaves the cache unchanged and only shows a failure tip.
			UtilAPI
					.initComTip(SentenceExtraction.getSentenceByTitle(
							703, "di_提示请求失败", null));
		}
	}

	public static int runCloseButton() {
		return -1;
	}

	/**
	 * Returns -1 until a command fires, 0 when the last command fires, and otherwise the index
	 * plus 1: with 4 commands, index 3 gives 0 and index 1 gives 2. The index is read before the
	 * key handling below, so a jump only counts on a later frame.
	 */
	public static int runComPop() {
		int result = -1;

		String run = CommandList.run("statecompop",
				3);
		byte idx = CommandList.getSelectIdx("statecompop");
		if (BaseInput.isSingleKeyPressed(262144)) {
			UtilAPI.initButtonSelect();
			// Key code 262144 moves the selection to the last command.
			CommandList.setSelectIdx("statecompop",
					CommandList.getCmdNum("statecompop") - 1);
			BaseInput.clearState();
		}

		if (run.endsWith("2")) {

			if (idx == CommandList.getCmdNum("statecompop") - 1) {
				result = 0;
			} else {
				result = idx + 1;
			}
		}
		return result;
	}

	/**
	 * 横向滚动参数：0-3 区域x, y, 宽, 高；4 滚动偏移；5 内容总宽；6 按钮宽；7 按钮数
	 */
	static int[]	HorizonScrollPos	= new int[8];
	/**
	 * -1 when no drag is in progress; otherwise the pointer x from the previous drag frame.
	 */
	static int		tempPointX			= -1;

	/**
	 * The caller's array becomes the shared HorizonScrollPos, so the offset stored in slot 4 is
	 * written back into it. The method returns 1 when pointer action 1 happens inside the area,
	 * which also ends the drag, and -1 otherwise.
	 */
	public static int runHorizonScroll(String cmdList, String[] cmdNames, int[] pos) {
		int res = -1;
		HorizonScrollPos = pos;

		if (BaseInput.isPointerAction(8, HorizonScrollPos[0], HorizonScrollPos[1],
				HorizonScrollPos[2], HorizonScrollPos[3])) {
			int x = BaseInput.getPointX();
			BaseInput.getPointY();
			if (tempPointX == -1) {
				tempPointX = x;
			} else {
				// temp is the previous x minus the current x: moving from 200 to 180 gives 20, so
				// the offset goes down by 20 and the buttons shift left.
				int temp = tempPointX - x;
				// Left edge: when the first button is already at or right of the area start and
				// the drag goes right, the offset is reset to 0.
				if (HorizonScrollPos[0] <= CommandList.getGroupCmdPosX(cmdList,
						cmdNames[0]) && temp < 0) {
					HorizonScrollPos[4] = 0;
					HorizonScroll(0, 0, cmdList, cmdNames);
				} else if (HorizonScrollPos[5] <= BaseMath.abs(HorizonScrollPos[4])
						+ HorizonScrollPos[2] - HorizonScrollPos[6] / 2 && temp > 0) {
					// 已到右边界，不再滚动
				} else {

					// After the move both edges are checked again; at the right edge the method
					// returns before tempPointX is updated, so the next frame measures from the
					// older x.
					HorizonScrollPos[4] -= (temp);
					HorizonScroll(0, 0, cmdList, cmdNames);
					if (HorizonScrollPos[0] <= CommandList.getGroupCmdPosX(
							cmdList, cmdNames[0]) && temp < 0) {
						HorizonScrollPos[4] = 0;
						HorizonScroll(0, 0, cmdList, cmdNames);
					} else if (HorizonScrollPos[5] <= BaseMath.abs(HorizonScrollPos[4])
							+ HorizonScrollPos[2] && temp > 0) {
						return res;
					}
					tempPointX = x;
				}

			}
		} else if (BaseInput.isPointerAction(1, HorizonScrollPos[0], HorizonScrollPos[1],
				HorizonScrollPos[2], HorizonScrollPos[3])) {
			res = 1;
			tempPointX = -1;
		}
		return res;
	}

	public static int runIllu() {
		int res = -1;

		// A 0 from the return-button handler closes the panel before any other input is handled.
		if (runNewSUIReturn() == 0) {
			res = 0;
		} else {
			int run = InfoPanel.run("illu", illu_maindix == 0 ? 3 : 2);

			// Focus moves to the buttons when the panel reports 2 or when its content fits, that
			// is, when the visible height pos[3] is at least pos[7].
			if (run == 2
					|| InfoPanel.getPosInfo("illu")[3] >= InfoPanel
							.getPosInfo("illu")[7]) {
				illu_maindix = 1;
				if (run == 2)
					BaseInput.clearState();
			}

			// Key code 1 on the first button moves focus back to the text and ends this frame.
			if (illu_maindix == 1
					&& CommandList.getSelectIdx("illu") == 0
					&& BaseInput
							.isSingleKeyPressed(1)) {
				illu_maindix = 0;
				BaseInput.clearState();
				return res;
			}

			if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("illu",
						CommandList.getCmdNum("illu") - 1);
				BaseInput.clearState();
			} else {
				if (BaseInput
						.isSingleKeyPressed(131072)) {
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("illu", 0);
					BaseInput.clearState();
				}
			}

			String runBtn = CommandList.run(illu_cmdName, illu_maindix != 1 ? 2 : 3);
			// Commands reporting a name ending in "2" have fired. The text, list and panel are
			// torn down, and the method returns 0 for illureturn and 1 for illusure.
			if (runBtn.endsWith("2")) {

				illuStr = null;

				CommandList.destroy("illu", true);

				InfoPanel.destroy("illu");

				if (runBtn.startsWith("illureturn")) {
					res = 0;
				}

				else if (runBtn.startsWith("illusure")) { return 1; }
			}
		}

		return res;
	}

	/**
	 * Same flow as runIllu, except that the return button is not checked first.
	 */
	public static int runNewIllu() {
		int res = -1;
		int run = -1;

		run = InfoPanel.run("illu", illu_maindix == 0 ? 3
				: 2);

		if (run == 2
				|| InfoPanel.getPosInfo("illu")[3] >= InfoPanel
						.getPosInfo("illu")[7]) {
			illu_maindix = 1;
			if (run == 2) {
				BaseInput.clearState();
			}
		}

		if (illu_maindix == 1 && CommandList.getSelectIdx("illu") == 0
				&& BaseInput.isSingleKeyPressed(1)) {
			illu_maindix = 0;
			BaseInput.clearState();
			return res;
		}

		if (BaseInput.isSingleKeyPressed(262144)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("illu", CommandList.getCmdNum("illu") - 1);
			BaseInput.clearState();
		} else {
			if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("illu", 0);
				BaseInput.clearState();
			}
		}

		String runBtn = CommandList.run(illu_cmdName,
				illu_maindix != 1 ? 2 : 3);
		if (runBtn.endsWith("2")) {

			illuStr = null;

			CommandList.destroy("illu", true);

			InfoPanel.destroy("illu");

			if (runBtn.startsWith("illureturn")) {
				res = 0;
			}

			else if (runBtn.startsWith("illusure")) { return 1; }
		}

		return res;
	}

	/**
	 * The first call only creates the button group and returns -1. Once it exists, a run result of
	 * 0 triggers the status checks below and any other result gives -1.
	 */
	public static int runNewSUIReturn() {
		int res = 0;
		if (valneRen.gameHD.comUI.CommandList.getCmdNum("NEWSUIRETURN") > 0
				&& valneRen.gameHD.comUI.Command.getCmdWidth("NEWSUIRETURNCMD") > 0
				&& valneRen.gameHD.comUI.Command.getCmdHeight("NEWSUIRETURNCMD") > 0) {
			int run = valneRen.gameHD.comUI.CommandList.run("NEWSUIRETURN");
			if (run == 0) {
				// Returns 0 only while PageMain is in STATUS_BATTLE with Fight in
				// STATUS_BATTLEADJUST or STATUS_SOS, or on platform 3 with page status 6, 9 or 30.
				// In battle chat the method switches Fight back to STATUS_COMMON and returns -1.
				// Every other path closes the page through PageMain.CloseReturn and returns -1.
				if (!returntype) {
				}
				if (PageMain.getStatus() != PageMain.STATUS_BATTLE || Fight.status != Fight.STATUS_BATTLEADJUST) {
					if (PageMain.getStatus() != 6
							&& PageMain.getStatus() != 9
							&& PageMain.getStatus() != 30) {
						if (PageMain.getStatus() == PageMain.STATUS_BATTLE && Fight.status == Fight.STATUS_CHAT) {
							Fight.status = Fight.STATUS_COMMON;
							return -1;
						}
					} else {
						if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
							return res;
						}
						Chat.exitChat();
					}
					if (PageMain.getStatus() != PageMain.STATUS_BATTLE || Fight.status != Fight.STATUS_SOS) {
						DestroyTest();
						valneRen.gameHD.UtilAPI.clearPointReleaseState();
						PageMain.CloseReturn();
						res = -1;
					}
				}
			} else {
				res = -1;
			}
		} else {
			initNewSUIReturn();
			res = -1;
		}
		return res;
	}

	/**
	 * Returns the full string of the fired command, or "" while none has fired, so callers compare
	 * by name and not by index.
	 */
	public static String runStrComPop() {
		String res = "";

		String run = CommandList.run("statecompop",
				3);
		if (BaseInput.isSingleKeyPressed(262144)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("statecompop",
					CommandList.getCmdNum("statecompop") - 1);
			BaseInput.clearState();
		}

		if (run.endsWith("2")) {
			res = run;
		}
		return res;
	}

	/**
	 * On platforms 1 and 2 the flag is set and both spacings are taken from button heights;
	 * elsewhere the pop-up spacing is halved and btnComSpace is left unchanged.
	 */
	public static void setBtnFlag() {
		if (BaseExt.getCurPatForm() == 1
				|| BaseExt.getCurPatForm() == 2) {
			btnAdjFlag = true;
			btnPopSpace = UtilAPI.getButtonHeight(7);
			btnComSpace = UtilAPI.getButtonHeight(1);
		} else {
			btnPopSpace = UtilAPI.getButtonHeight(7) / 2;
			btnAdjFlag = false;
		}
	}

	public static void setClientUiLimite() {
		SCREEN_W = BaseUtil.getScreenW();
		SCREEN_H = BaseUtil.getScreenH();
		int w = SCREEN_W * 100 / 100;
		int h = SCREEN_H * 100 / 100;
		// Examples: 480x320 is 小屏, 800x480 and 640x480 are 大屏, 854x400 is 中宽屏, 600x480 is 中高屏, and
		// 640x300 is 小屏 through the first test.
		if (w <= 640 && h < 480) {
			CLIENT_UI_LIMITE = CLIENT_UI_LIMITE_小屏;
		} else if (w >= 640 && h >= 480) {
			CLIENT_UI_LIMITE = CLIENT_UI_LIMITE_大屏;
		} else if (w > 640 && h < 480) {
			CLIENT_UI_LIMITE = CLIENT_UI_LIMITE_中宽屏;
		} else if (w < 640 && h >= 480) {
			CLIENT_UI_LIMITE = CLIENT_UI_LIMITE_中高屏;
		} else {
			CLIENT_UI_LIMITE = CLIENT_UI_LIMITE_小屏;
		}
	}

	public static void setFontSize(int fontSize, int fontFour) {
		comFontSize = fontSize;
		comFontSizeFour = fontFour;
	}

	static boolean	isRepain	= true;

	public static void setIsCapturing(boolean isCap) {
		isRepain = isCap;
	}

	static void setIsDrawBufImage(byte isDrawBufImage) {
		UIHandler.isDrawBufImage = isDrawBufImage;
	}

	public static void setIsEveryDay(boolean isEveryDay) {
		UIHandler.isEveryDay = isEveryDay;
		EveryDaySlary = isEveryDay;
	}

	/**
	 * The width starts at the screen width minus 20, or 240 when the screen is narrower than 260,
	 * and the screen class then overrides it. 480x320 in class 小屏 gives 480x320, 600x480 in class
	 * 中高屏 gives 600x480, and 854x400 in class 中宽屏 gives 640x400.
	 */
	public static short[] setMainBak() {
		int w = 240;
		int h = SCREEN_H;
		if (SCREEN_W - 20 >= w) {
			w = SCREEN_W - 20;
		}

		if (getClientUiLimite() == CLIENT_UI_LIMITE_小屏) {
			w = SCREEN_W;
		} else if (getClientUiLimite() == CLIENT_UI_LIMITE_中高屏) {
			w = SCREEN_W > limiteW ? limiteW : SCREEN_W;
			h = limiteH;
		} else if (getClientUiLimite() == CLIENT_UI_LIMITE_中宽屏) {
			w = limiteW;
			h = SCREEN_H > limiteH ? limiteH : SCREEN_H;
		} else if (getClientUiLimite() == CLIENT_UI_LIMITE_大屏) {
			w = limiteW;
			h = limiteH;
		}

		return new short[] { (short) w, (short) h };
	}

	public static void setSecondUIIsAlpha(byte isALpha) {
		// The local variables shadow the fields: the forced bit (value 2) and the transparency bit
		// (value 1) are decoded, so a value of 3 means forced and transparent.
		boolean isTempAlpha = (isALpha & isAlph_强不透明) == isAlph_强不透明;
		boolean isAlpha = (isALpha & isAlph_透明) == isAlph_透明;
		int limitW = 800;
		int limitH = 480;

		// On screens at least 800 wide or 480 tall, only forced requests change the setting.
		if ((SCREEN_W >= limitW || SCREEN_H >= limitH) && !isTempAlpha) { return; }

		if (isTempAlpha) {
			// Each forced call overwrites the saved value, so resetSecondUIIsAlpha restores only
			// what the most recent forced call replaced.
			UIHandler.isTempAlpha = (byte) (!getisAlpha() ? 0 : 1);
		}
		UIHandler.isAlpha = isAlpha;
	}

	public static void setSecondUIIsAlpha(boolean isALpha) {
		int limitW = 800;
		int limitH = 480;

		// Ignored on screens at least 800 wide or 480 tall, and nothing is saved for
		// resetSecondUIIsAlpha.
		if ((SCREEN_W >= limitW || SCREEN_H >= limitH)) { return; }

		UIHandler.isAlpha = isALpha;
	}

	public static void setSelectBakImage() {
		// The client type codes are checked first, then exact screen sizes, then size ranges;
		// anything left over falls back to combak_800.png, and the chosen image is loaded at the
		// end.
		if (GameDef.getClientType().equals("1109"))
		{
			commonBakImage = "combak_320.png";
		} else if (GameDef.getClientType().equals("1001")){
			commonBakImage = "combak_240.png";			
		} else if (GameDef.getClientType().equals("1002")){
			commonBakImage = "combak_640.png";
		}else if (BaseUtil.getScreenH() == 320 && BaseUtil.getScreenW() == 480) {
			commonBakImage = "combak_480.png";
		} else if (BaseUtil.getScreenH() == 360 && BaseUtil.getScreenW() == 640) {
			commonBakImage = "combak_640.png";
		} else if (BaseUtil.getScreenH() == 320 && BaseUtil.getScreenW() == 240) {
			commonBakImage = "combak_240.png";
		} else if (BaseUtil.getScreenH() == 240 && BaseUtil.getScreenW() == 320) {
			commonBakImage = "combak_320.png";
		} else if (BaseUtil.getScreenH() == 480 && (BaseUtil.getScreenW() == 800 || BaseUtil.getScreenW() == 854)) {
			commonBakImage = "combak_800.png";
		} else if (BaseUtil.getScreenH() == 600 && BaseUtil.getScreenW() == 800) {
			commonBakImage = "combak_800.png";
		} else if (BaseUtil.getScreenH() == 768 && BaseUtil.getScreenW() == 1024) {
			commonBakImage = "combak_800.png";
		} else if (BaseUtil.getScreenH() <= 320 && BaseUtil.getScreenW() <= 240) {
			commonBakImage = "combak_240.png";
		} else if (BaseUtil.getScreenH() >= 240 && BaseUtil.getScreenH() <= 320 && BaseUtil.getScreenW() <= 480) {
			commonBakImage = "combak_480.png";
		} else if (BaseUtil.getScreenH() >= 320 && BaseUtil.getScreenH() <= 360 && BaseUtil.getScreenW() <= 640) {
			commonBakImage = "combak_640.png";
		} else if (BaseUtil.getScreenH() >= 360 && BaseUtil.getScreenH() <= 480 && (BaseUtil.getScreenW() <= 800 || BaseUtil.getScreenW() <= 854)) {
			commonBakImage = "combak_800.png";
		} else if (BaseUtil.getScreenH() >= 480 && BaseUtil.getScreenH() <= 600 && (BaseUtil.getScreenW() <= 800 || BaseUtil.getScreenW() <= 854)) {
			commonBakImage = "combak_800.png";
		} else if (BaseUtil.getScreenH() >= 600) {
			commonBakImage = "combak_800.png";
		} else {
			commonBakImage = "combak_800.png";
		}
		BasePaint.newImage(commonBakImage);
	}

}
