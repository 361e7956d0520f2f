/*
 * Runs a fixed first-play walkthrough that lays dimmed screens, pointing fingers, flashing task
 * cards and typed dialog boxes over the fief scene, the expedition screens and a scripted battle.
 * All state is static and shared: run changes step, subStep, light_RECT and the dialog page
 * fields, and draw paints whatever it finds there, so a new sub-step needs matching init, run and
 * draw branches. Dialog text is split into at most two pages by initBottomDialog, typed out by
 * runBottomDialog and painted by drawBottomDialog. init starts at 0_0. The expedition sub-steps
 * hand over to initStep1 for the battle, and the end of the battle reloads the fief scene and
 * resumes at 0_21 until end closes the guide.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.ItemList;

/**
 * Scripted tutorial. step selects the stage (0 for fief and expedition, 1 for battle) and subStep
 * the sub-step inside it. Each initStepX_Y sets both and prepares its state, and draw and run
 * dispatch on them. Most sub-steps wait for a tap inside light_RECT; dialog sub-steps wait for a
 * tap anywhere once the text has finished typing.
 */
public class ForceGuide {

	/**
	 * Keys of the guide sprites built in initUi: a finger pointing down, a finger pointing right,
	 * the flashing task-card frame and the dialog's tap cursor. Every draw call reaches these
	 * sprites only through these names.
	 */
	public static final String guideFingerNameDown = "guideFingerName1";
	public static final String guideFingerNameRight = "guideFingerName2";
	public static final String guideFlashRectName = "guideFlashRectName";
	public static final String guideMouseName = "guideMouseName";

	/**
	 * Sets the text box height in drawBottomDialog and the page-split height in initBottomDialog:
	 * this many lines of font height, plus 3 pixels per line.
	 */
	public static final int max_lines = 4;// 最多4行
	/**
	 * Minimum gap, in PageMain.getCurTime units, between typing ticks. At three ticks per
	 * character, a new character appears at most once every 90 units.
	 */
	public static final int showGap = 30;
	/**
	 * Time of the last typing tick. initBottomDialog sets it to -1 so the first tick passes at
	 * once; page changes set it to 0.
	 */
	public static long showLastTime;

	public static byte isForceGuiding = -1;// 新手指引状态：-1未开始，0进行中，1结束

	public static byte step = 0;
	public static byte subStep = 0;
	public static byte[] subSteps = {};
	/**
	 * Highlight rectangle as x, y, width, height in screen pixels. It is both the undimmed hole
	 * drawn by drawRectWithoutBlack and the area passed to BaseInput.isPointAction. Sub-steps 0_4,
	 * 0_7 and 0_14 replace the array while the others write into it, so init must allocate it
	 * before any step writes.
	 */
	public static short[] light_RECT = null;// 高亮矩形框
	/**
	 * One-shot request. After an init sets it, run lets the underlying fief scene (and, for some
	 * sub-steps, Expedition) run for exactly one frame, then clears it.
	 */
	public static boolean isRunBaseUi = false;

	/**
	 * Resource id of the player's portrait frame, picked in initUi from Role.getHeadIdx; it stays
	 * -1 until then.
	 */
	public static short headPng = -1;
	// step 0_4
	public static byte step0_4_step = 0;
	// step0_12
	public static byte step0_12_step = 0;
	// step0_18
	static byte step0_18_step = 0;
	// step1_2
	public static boolean isShowed1_2 = false;
	// step1_3
	public static boolean isShowed1_3 = false;
	// step1_4
	public static boolean isShowed1_4 = false;
	/**
	 * Time at which initStep1_4 opened dialog 11, or -1 when no timer is running. runStep1 opens
	 * dialog 12 once 8000 units have passed and resets it to -1, so the timer fires once.
	 */
	public static long step1_4_stopTime = -1;
	// step1_5
	public static boolean isShowed1_5 = false;

	// 写剧本对话内容
	public static final String[] dilog_content = new String[] {
			SentenceExtraction.getSentenceByTitle(2242, "di_对话0", null),
			SentenceExtraction.getSentenceByTitle(2243, "di_对话1", null),
			SentenceExtraction.getSentenceByTitle(2244, "di_对话2", null),
			SentenceExtraction.getSentenceByTitle(2245, "di_对话3", null),
			SentenceExtraction.getSentenceByTitle(2246, "di_对话4", null),
			SentenceExtraction.getSentenceByTitle(2247, "di_对话5", null),
			SentenceExtraction.getSentenceByTitle(2248, "di_对话6", null),
			SentenceExtraction.getSentenceByTitle(2249, "di_对话7", null),
			SentenceExtraction.getSentenceByTitle(2250, "di_对话8", null),
			SentenceExtraction.getSentenceByTitle(2251, "di_对话9", null),
			SentenceExtraction.getSentenceByTitle(2252, "di_对话10", null),
			SentenceExtraction.getSentenceByTitle(2253, "di_对话11", null),
			SentenceExtraction.getSentenceByTitle(2254, "di_对话12", null),
	};

	/**
	 * Width of dialog entry 2 in the font that is current when the class loads. Both dialog
	 * methods use it as the upper bound of the text width.
	 */
	public static final int dialog_W = BasePaint.getStringWidth(dilog_content[2]);
	/**
	 * True while the current dialog is still typing or is waiting for the tap that turns to its
	 * next page. The run methods accept the closing tap only once it is false.
	 */
	public static boolean isWordShowing = false;
	public static int lastWordType = 0;// 逐字显示的计数，满3显示下一个字
	/**
	 * Number of characters of the current page drawn so far; drawBottomDialog cuts the page text
	 * to this length.
	 */
	public static int showLength = 0;// 显示字符数

	public static String bottomDialog_content = null;
	/**
	 * Pages of the current dialog. There is one entry, or two when the text needs more than
	 * max_lines and a punctuation split exists; in that case the first page ends with "...".
	 */
	public static String[] bottomDialog_contents = null;
	public static byte lastPage = -1;// 当前页；<=-100 表示该页已显示完，值为 -页号-100

	/**
	 * Step 0 paints the fief scene before its overlay; step 1 leaves the scene to drawStep1, which
	 * paints the battle first. Any other step value draws nothing.
	 */
	public static void draw() {
		if (step == 0) {
			FiefNewScene.draw();
			drawStep0();
		} else if (step == 1) {
			drawStep1();
		}
	}

	/**
	 * Paints the dialog strip along the bottom of the screen: a tiled middle band between two edge
	 * images, the current page typed up to showLength, a portrait on the side given by headX (0
	 * left, 1 right), and the animated tap cursor. The text comes from bottomDialog_contents and
	 * the page fields, so initBottomDialog must run first.
	 */
	public static void drawBottomDialog(int headX, String s, boolean fillBack) {
		// The battle dialogs pass false here, so the fight stays fully visible; the fief dialogs
		// dim the whole screen with the same translucent fill that drawRectWithoutBlack uses.
		if (fillBack) {
			BasePaint.fillAlphaRect(0, 0x32, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
		}
		int bgPng = 7945;
		int headBoxPng = 7929;
		int headPicPng = 7928;
		int[] oldClip = null;
		int ph = 0;
		int pw = 0;
		int sum = 0;
		int midPng = 7927;
		int edgePng = 7926;
		int iconPng = 7930;
		// Platform 3 swaps in its own set of resource ids; the layout math below is the same for
		// both sets.
		if (BaseExt.getCurPatForm() == 3) {
			bgPng = 7886;
			headBoxPng = 7890;
			iconPng = 7891;
			edgePng = 7887;
			midPng = 7888;
			headPicPng = 7889;
		}

		short[] headFrames = {
				headPng, (short) bgPng,
		};
		short[] headIcons = {
				(short) iconPng, (short) headBoxPng,
		};
		ph = BaseRes.getResHeight(edgePng, 0);
		pw = BaseRes.getResWidth(edgePng, 0);
		// Width left for the middle band once both edge images are taken off.
		sum = UIHandler.SCREEN_W - pw * 2;
		// Draw mid
		oldClip = BasePaint.getClip();
		// Clips to the band so that the last tile, which may overhang, is cut at the right edge
		// image.
		BasePaint.setClip(BaseRes.getResWidth(edgePng, 0), UIHandler.SCREEN_H - BaseRes.getResHeight(edgePng, 0),
				UIHandler.SCREEN_W - 2 * BaseRes.getResWidth(edgePng, 0), BaseRes.getResHeight(edgePng, 0));
		pw = BaseRes.getResWidth(midPng, 0);
		// The tile count is sum rounded up. With sum 400 and a tile width of 64, the loop draws 7
		// tiles and the seventh is clipped to 16 pixels.
		for (int i = 0; i < sum / pw + (sum % pw > 0 ? 1 : 0); i++) {
			BaseRes.drawPng(midPng, i * pw + BaseRes.getResWidth(edgePng, 0), UIHandler.SCREEN_H - BaseRes.getResHeight(edgePng, 0), 0);
		}
		BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		// Draw edge
		BaseRes.drawPng(edgePng, 0, UIHandler.SCREEN_H - ph, 0);
		// The right edge reuses the left image with transform 2 and sits flush with the right side
		// of the screen.
		BaseRes.drawPng(edgePng, UIHandler.SCREEN_W - BaseRes.getResWidth(edgePng, 0), UIHandler.SCREEN_H - ph, 2);
		// 对话框的文字
		String contentStr = bottomDialog_contents[lastPage >= 0 ? lastPage : (-lastPage - 100)].substring(0, showLength);
		BasePaint.setFont(-1, UIHandler.comFontSizeFour);
		int x = UIHandler.SCREEN_W - BaseRes.getResWidth(headFrames[0], 0) - BaseRes.getResWidth(headFrames[1], 0) - BaseRes.getResWidth(edgePng, 0) - 20;
		x = (UIHandler.SCREEN_W - x) / 2;
		// Text width is what remains after both head frames, one edge width and a 20-pixel margin.
		// It is then capped at dialog_W or raised to 220.
		int w = UIHandler.SCREEN_W - BaseRes.getResWidth(headFrames[0], 0) - BaseRes.getResWidth(headFrames[1], 0) - BaseRes.getResWidth(edgePng, 0) - 20;
		if (w > dialog_W) {
			w = dialog_W;
			x = (UIHandler.SCREEN_W - w) / 2;
		} else if (w < 220) {
			w = 220;
			if (0 == headX) {
				x = BaseRes.getResWidth(headFrames[0], 0) + 10 + BaseRes.getResWidth(edgePng, 0) / 2;
			} else {
				x = UIHandler.SCREEN_W - BaseRes.getResWidth(headFrames[1], 0) - 10 - BaseRes.getResWidth(edgePng, 0) / 2 - 220;
			}
		} else {
			w = UIHandler.SCREEN_W - BaseRes.getResWidth(headFrames[0], 0) - BaseRes.getResWidth(headFrames[1], 0) - BaseRes.getResWidth(edgePng, 0) - 20;
			x = (UIHandler.SCREEN_W - w) / 2;
		}
		// Four lines of font height plus 3 pixels each. y centers that block inside the height of
		// the edge strip.
		int h = max_lines * (3 + BasePaint.getFontHeight());
		int y = UIHandler.SCREEN_H - BaseRes.getResHeight(edgePng, 0) + (BaseRes.getResHeight(edgePng, 0) - h) / 2;
		UtilAPI.drawStokeTextRect(contentStr, x, y, x, y, w, h, 0xffff00, 0);
		BasePaint.resetDefaultFont();
		// Draw pic->icon
		x = BaseRes.getResWidth(headFrames[headX], 0);
		y = BaseRes.getResHeight(headFrames[headX], 0);
		// The left portrait starts half an edge width from the left edge; the right one ends half
		// an edge width from the right edge. In both cases ph is reused to hold the frame's left
		// x.
		if (0 == headX) {
			ph = BaseRes.getResWidth(edgePng, 0) / 2;
			BaseRes.drawPng(headFrames[headX], ph, UIHandler.SCREEN_H - y, 0);
		} else {
			pw = x + BaseRes.getResWidth(edgePng, 0) / 2;
			BaseRes.drawPng(headFrames[headX], UIHandler.SCREEN_W - pw, UIHandler.SCREEN_H - y, 0);
			ph = UIHandler.SCREEN_W - pw;
		}
		// The picture is right-aligned inside the frame and vertically centered, and the icon is
		// centered on the picture.
		x = ph + ((BaseRes.getResWidth(headFrames[headX], 0) - BaseRes.getResWidth(headPicPng, 0)));
		y = UIHandler.SCREEN_H - BaseRes.getResHeight(headFrames[headX], 0);
		y = (y + (BaseRes.getResHeight(headFrames[headX], 0) - BaseRes.getResHeight(headPicPng, 0)) / 2);
		BaseRes.drawPng(headPicPng, x, y, 0);
		BaseRes.drawPng(headIcons[headX], (
				x + (BaseRes.getResWidth(headPicPng, 0) - BaseRes.getResWidth(headIcons[headX], 0)) / 2
				), y + (BaseRes.getResHeight(headPicPng, 0) - BaseRes.getResHeight(headIcons[headX], 0)) / 2, 0);

		// move to
		x = UIHandler.SCREEN_W + w;
		x = x / 2;
		// When the portrait is on the right and that point falls past the frame's inner edge, the
		// cursor is moved back to that edge plus 10, less the cursor's width.
		if (x > UIHandler.SCREEN_W - BaseRes.getResWidth(headFrames[1], 0) - BaseRes.getResWidth(edgePng, 0) / 2
				&& 1 == headX) {
			x = UIHandler.SCREEN_W - BaseRes.getResWidth(headFrames[1], 0) - BaseRes.getResWidth(edgePng, 0) / 2 + 10
					- BaseRes.getSpriteW(guideMouseName);
		}

		// Platform 3 places the cursor fully above the bottom edge using the sprite's height; the
		// others place it 5 pixels above the bottom.
		if (BaseExt.getCurPatForm() == 3) {
			y = UIHandler.SCREEN_H - BaseRes.getSpriteH(guideMouseName);
		} else {
			y = UIHandler.SCREEN_H - 5;
		}
		BaseRes.moveSprite(guideMouseName, x, y);
		BaseRes.runSprite(guideMouseName);
		BaseRes.drawSprite(guideMouseName, 0);
	}

	/**
	 * Dims four bands around the rectangle (top at full width, left, right, bottom at full width)
	 * so only the rectangle keeps its brightness, then points at it. direct 1 puts the down finger
	 * at the top center; direct 3 puts the right finger at the left edge, vertically centered; any
	 * other value draws no finger.
	 */
	public static void drawRectWithoutBlack(int x, int y, int w, int h, int direct) {
		BasePaint.fillAlphaRect(0, 0x32, 0, 0, UIHandler.SCREEN_W, y);// top
		BasePaint.fillAlphaRect(0, 0x32, 0, y, x, h);// left
		BasePaint.fillAlphaRect(0, 0x32, x + w, y, UIHandler.SCREEN_W - (x + w), h);// right
		BasePaint.fillAlphaRect(0, 0x32, 0, y + h, UIHandler.SCREEN_W, UIHandler.SCREEN_H - (y + h));// bottom
		if (1 == direct) {
			// Move and Draw finger
			BaseRes.moveSprite(guideFingerNameDown, w / 2 + x, y);
			BaseRes.runSprite(guideFingerNameDown);
			BaseRes.drawSprite(guideFingerNameDown, 0);
		} else if (3 == direct) {
			BaseRes.moveSprite(guideFingerNameRight, x, (h - BaseRes.getSpriteH(guideFingerNameRight)) / 2 + y);
			BaseRes.runSprite(guideFingerNameRight);
			BaseRes.drawSprite(guideFingerNameRight, 0);
		}
	}

	/**
	 * Dialog sub-steps alternate between head side 1 (sub-steps 0, 2, 10 and 23) and head side 0
	 * with the player's portrait (sub-steps 1, 3 and 11); the remaining sub-steps have their own
	 * draw methods.
	 */
	public static void drawStep0() {
		if (subStep == 0) {
			drawBottomDialog(1,
					SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵", null),
					true);
		} else if (subStep == 1) {
			drawBottomDialog(0, null, true);
		} else if (subStep == 2) {
			drawBottomDialog(1,
					SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵", null),
					true);
		} else if (subStep == 3) {
			drawBottomDialog(0, null, true);
		} else if (subStep == 4) {
			drawStep0_4();
		} else if (subStep == 5) {
			drawStep0_5();
		} else if (subStep == 6) {
			drawStep0_6();
		} else if (subStep == 7) {
			drawStep0_7();
		} else if (subStep == 8) {
			drawStep0_8();
		} else if (subStep == 9) {
			drawStep0_9();
		} else if (subStep == 10) {
			drawBottomDialog(1,
					SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵", null),
					true);
		} else if (subStep == 11) {
			drawBottomDialog(0, null, true);
		} else if (subStep == 12) {
			drawStep0_12();
		} else if (subStep == 13) {
			drawStep0_13();
		} else if (subStep == 14) {
			drawStep0_14();
		} else if (subStep == 15) {
			drawStep0_15();
		} else if (subStep == 16) {
			drawStep0_16();
		} else if (subStep == 17) {
			drawStep0_17();
		} else if (subStep == 18) {
			drawStep0_18();
		} else if (subStep == 19) {
			drawStep0_19();
		} else if (subStep == 20) {
			drawStep0_20();
		} else if (subStep == 21) {
			drawStep0_21();
		} else if (subStep == 22) {
			drawStep0_22();
		} else if (subStep == 23) {
			drawBottomDialog(1,
					SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵", null),
					true);
			// On platform 3, once the last dialog has finished typing, a finger points at the
			// bottom of the second fast-key slot in World.FOREUI_FASTKEY_LOC.
			if (!isWordShowing && BaseExt.getCurPatForm() == 3) {
				BaseRes.moveSprite(guideFingerNameDown, World.FOREUI_FASTKEY_LOC[1][0] + World.FOREUI_FASTKEY_LOC[1][2] / 2,
						World.FOREUI_FASTKEY_LOC[1][1] + World.FOREUI_FASTKEY_LOC[1][3]);

				BaseRes.runSprite(guideFingerNameDown);
				BaseRes.drawSprite(guideFingerNameDown, 0);
			}
		}
	}

	/**
	 * Has two phases chosen by step0_12_step: 0 shows dialog 7, and 1 highlights the task card
	 * with its text and flashing frame. runStep0_12 moves from the first phase to the second.
	 */
	public static void drawStep0_12() {
		// 画对话
		if (step0_12_step == 0) {
			drawBottomDialog(1, SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵", null), true);
		}
		// 画任务Rect
		else if (step0_12_step == 1) {
			String contentStr = SentenceExtraction.getSentenceByTitle(2236, "di_讨伐黄巾贼", null);
			int png;
			// On platform 3 the hole starts 3 pixels lower and the card takes its header height
			// from a different image.
			if (BaseExt.getCurPatForm() == 3) {
				drawRectWithoutBlack(light_RECT[0], light_RECT[1] + 3, light_RECT[2], light_RECT[3] - 3, 3);
				contentStr = SentenceExtraction.getSentenceByTitle(2234, "di_新手任务", null)
						+ contentStr;
				png = 8067;
			} else {
				contentStr = "[" + SentenceExtraction.getSentenceByTitle(1809, "di_标题任务", null) + "]" + contentStr;
				drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
				png = 1919;
			}

			// The text box sits right under the header image, overlapping it by one pixel, and is
			// 100 pixels high, matching the +100 in the rectangle height set by the init methods.
			UtilAPI.drawBox(22, light_RECT[0], light_RECT[1] + BaseRes.getResHeight(png, 0) - 1, light_RECT[2], 100);
			BasePaint.setFont(-1, UIHandler.comFontSize);
			UtilAPI.drawString(contentStr, light_RECT[0] + 3, light_RECT[1] + BaseRes.getResHeight(png, 0) + 7, 0, 0x51D124);
			BasePaint.resetDefaultFont();

			// The flash frame is advanced every frame but drawn only while BaseRes.isPlaying
			// reports 0 for it.
			BaseRes.runSprite(guideFlashRectName);
			if (0 == BaseRes.isPlaying(guideFlashRectName)) {
				BaseRes.drawSprite(guideFlashRectName, 0);
			}
		}
	}

	/**
	 * Draws, over a full dim, the tip that initStep0_13 opened; runStep0_13 waits for it to be
	 * answered.
	 */
	public static void drawStep0_13() {
		BasePaint.fillAlphaRect(0, 0x32, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
		UtilAPI.drawComTip();
	}

	/**
	 * No hole is cut here. Instead the dim covers everything and the first fast-key icon is drawn
	 * again on top at light_RECT, with the finger at its top center.
	 */
	public static void drawStep0_14() {
		BasePaint.fillAlphaRect(0, 0x32, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
		BaseRes.moveSprite(guideFingerNameDown, light_RECT[0] + light_RECT[2] / 2, light_RECT[1]);
		BaseRes.runSprite(guideFingerNameDown);
		BaseRes.drawSprite(guideFingerNameDown, 0);
		if (BaseExt.getCurPatForm() == 3) {
			BaseRes.drawPng(World.FOREUI_FASTKEY_ICON[0], light_RECT[0], light_RECT[1], 0);
		} else {
			BaseRes.drawPng(World.buttomKeys[0], light_RECT[0], light_RECT[1], 0);
		}

	}

	/**
	 * Sub-steps 15 to 20 all draw the expedition screen with a hole over the current light_RECT
	 * and a down finger. They differ only in what their init and run methods put into light_RECT.
	 */
	public static void drawStep0_15() {
		Expedition.draw();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
	}

	public static void drawStep0_16() {
		Expedition.draw();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
	}

	public static void drawStep0_17() {
		Expedition.draw();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
	}

	public static void drawStep0_18() {
		Expedition.draw();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
	}

	public static void drawStep0_19() {
		Expedition.draw();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
	}

	public static void drawStep0_20() {
		Expedition.draw();
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
	}

	/**
	 * Same task-card highlight as in 0_12, with the completion suffix added to the card text for
	 * the last tap of the fief walkthrough.
	 */
	public static void drawStep0_21() {
		// 画任务Rect
		String contentStr = SentenceExtraction.getSentenceByTitle(2236, "di_讨伐黄巾贼", null);
		int png;
		if (BaseExt.getCurPatForm() == 3) {
			drawRectWithoutBlack(light_RECT[0], light_RECT[1] + 3, light_RECT[2], light_RECT[3] - 3, 3);
			contentStr = SentenceExtraction.getSentenceByTitle(2234, "di_新手任务", null)
					+ contentStr
					+ SentenceExtraction.getSentenceByTitle(2020, "di_附加完成", null);
			png = 8067;
		} else {
			contentStr = contentStr + SentenceExtraction.getSentenceByTitle(2020, "di_附加完成", null);
			drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
			png = 1919;
		}

		UtilAPI.drawBox(22, light_RECT[0], light_RECT[1] + BaseRes.getResHeight(png, 0) - 1, light_RECT[2], 100);
		BasePaint.setFont(-1, UIHandler.comFontSize);
		UtilAPI.drawString(contentStr, light_RECT[0] + 3, light_RECT[1] + BaseRes.getResHeight(png, 0) + 7, 0, 0x51D124);
		BasePaint.resetDefaultFont();

		BaseRes.runSprite(guideFlashRectName);
		if (0 == BaseRes.isPlaying(guideFlashRectName)) {
			BaseRes.drawSprite(guideFlashRectName, 0);
		}
	}

	public static void drawStep0_22() {
		BasePaint.fillAlphaRect(0, 0x32, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
		UtilAPI.drawComTip();
	}

	/**
	 * Same two-phase pattern as drawStep0_12, here for the farm task, with dialog 4 shown first.
	 */
	public static void drawStep0_4() {
		// 画对话
		if (step0_4_step == 0) {
			drawBottomDialog(1, SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵", null), true);
		}
		// 画任务Rect
		else if (step0_4_step == 1) {
			String contentStr = SentenceExtraction.getSentenceByTitle(2233, "di_兴建农场", null);
			int png;
			if (BaseExt.getCurPatForm() == 3) {
				drawRectWithoutBlack(light_RECT[0], light_RECT[1] + 3, light_RECT[2], light_RECT[3] - 3, 3);
				contentStr = SentenceExtraction.getSentenceByTitle(2234, "di_新手任务", null)
						+ contentStr;
				png = 8067;
			} else {
				contentStr = "[" + SentenceExtraction.getSentenceByTitle(1648, "di_新手", null) + "]" + contentStr;
				drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
				png = 1919;
			}

			UtilAPI.drawBox(22, light_RECT[0], light_RECT[1] + BaseRes.getResHeight(png, 0) - 1, light_RECT[2], 100);
			BasePaint.setFont(-1, UIHandler.comFontSize);
			UtilAPI.drawString(contentStr, light_RECT[0] + 3, light_RECT[1] + BaseRes.getResHeight(png, 0) + 7, 0, 0x51D124);
			BasePaint.resetDefaultFont();

			BaseRes.runSprite(guideFlashRectName);
			if (0 == BaseRes.isPlaying(guideFlashRectName)) {
				BaseRes.drawSprite(guideFlashRectName, 0);
			}
		}

	}

	public static void drawStep0_5() {
		BasePaint.fillAlphaRect(0, 0x32, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
		UtilAPI.drawComTip();
	}

	/**
	 * The image is drawn at the hole's corner; it is the same image whose size sets the rectangle
	 * in initStep0_6.
	 */
	public static void drawStep0_6() {
		BaseRes.drawPng(7902, light_RECT[0], light_RECT[1], 0);
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
	}

	public static void drawStep0_7() {
		drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 1);
	}

	/**
	 * The card is drawn only once the fief reports build status 1 for the building found with
	 * Fief.getBuildIdx(fiefIdx, 4). Until then only the fief scene shows, and runStep0_8 applies
	 * the same test before accepting the tap.
	 */
	public static void drawStep0_8() {
		int fiefIdx = Fief.getIdx(FiefNewScene.curFiefId);
		if (Fief.getBuildStatus(fiefIdx, Fief.getBuildIdx(fiefIdx, 4)) == 1) {
			String contentStr = SentenceExtraction.getSentenceByTitle(2233, "di_兴建农场", null);
			int png;
			if (BaseExt.getCurPatForm() == 3) {
				drawRectWithoutBlack(light_RECT[0], light_RECT[1] + 3, light_RECT[2], light_RECT[3] - 3, 3);
				contentStr = "【" + SentenceExtraction.getSentenceByTitle(2234, "di_新手任务", null)
						+ "】" + contentStr
						+ SentenceExtraction.getSentenceByTitle(2020, "di_附加完成", null);
				png = 8067;
			} else {
				contentStr = contentStr
						+ SentenceExtraction.getSentenceByTitle(2020, "di_附加完成", null);
				drawRectWithoutBlack(light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3], 3);
				png = 1919;
			}

			UtilAPI.drawBox(22, light_RECT[0], light_RECT[1] + BaseRes.getResHeight(png, 0) - 1, light_RECT[2], 100);
			BasePaint.setFont(-1, UIHandler.comFontSize);
			UtilAPI.drawString(contentStr, light_RECT[0] + 3, light_RECT[1] + BaseRes.getResHeight(png, 0) + 7, 0, 0x51D124);
			BasePaint.resetDefaultFont();

			BaseRes.runSprite(guideFlashRectName);
			if (0 == BaseRes.isPlaying(guideFlashRectName)) {
				BaseRes.drawSprite(guideFlashRectName, 0);
			}
		}
	}

	public static void drawStep0_9() {
		BasePaint.fillAlphaRect(0, 0x32, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
		UtilAPI.drawComTip();
	}

	/**
	 * The battle is drawn first. Dialogs 2 to 5 sit on it without dimming, and the end tip of
	 * sub-step 6 gets a full dim.
	 */
	public static void drawStep1() {
		Fight.draw();
		if (subStep == 2 || subStep == 3
				|| subStep == 4 || subStep == 5) {
			drawBottomDialog(1,
					SentenceExtraction.getSentenceByTitle(2021, "di_名字小婵", null),
					false);
		} else if (subStep == 6) {
			BasePaint.fillAlphaRect(0, 0x32, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Marks the guide finished and returns the game to the new-fief map status. step and subStep
	 * are left as they are.
	 */
	public static void end() {
		// 标记新手指引结束
		isForceGuiding = 1;
		PageMain.setStatus(PageMain.STATUS_NEWFIEF_MAP);
	}

	/**
	 * Allocates light_RECT and rebuilds the guide sprites before the first sub-step reads them,
	 * opens dialog 0, switches the page status, and only then moves isForceGuiding from -1 to 0.
	 */
	public static void init() {
		light_RECT = new short[4];
		initUi();// 这行代码必须放在初始化所有的step前面
		initStep0_0();

		PageMain.setStatus(PageMain.STATUS_FORCEGUIDE);
		isForceGuiding = 0;
	}

	/**
	 * Splits content into pages and resets typing to page 0 with nothing shown. The width estimate
	 * repeats drawBottomDialog's, but with a floor of 150 instead of 220.
	 */
	public static void initBottomDialog(String content, int storyHead) {
		bottomDialog_content = content;
		int bgPng = 7945;
		short headPicPng = headPng;
		int edgePng = 7926;
		if (BaseExt.getCurPatForm() == 3) {
			bgPng = 7886;
			edgePng = 7887;
		}

		short[] headFrames = {
				headPicPng, (short) bgPng
		};
		int h = 4 * (BasePaint.getFontHeight() + 3);
		// 分隔对白
		int w = UIHandler.SCREEN_W -
				BaseRes.getResWidth(headFrames[0], 0) - BaseRes.getResWidth(headFrames[1], 0) - BaseRes.getResWidth(edgePng, 0) - 20;
		if (w > dialog_W) {
			w = dialog_W;
		} else if (w < 150) {
			w = 150;
		}
		String keyWords[] = { "，", "。", "？", "！", };
		// Text that fits within four lines at width w stays a single page.
		if (UtilAPI.getStringInRectHeight(bottomDialog_content, w) > h) {
			// 找到第一行信息：各标点最后出现位置之后
			int idxBefor = -1;
			for (int i = 0; i < keyWords.length; i++) {
				int fromIndex = -1;
				while (true) {
					int found = bottomDialog_content.indexOf(keyWords[i], fromIndex);
					if (found < 0) {
						break;
					}
					fromIndex = found + 1;
				}
				if (fromIndex > idxBefor) {
					idxBefor = fromIndex;
				}
			}

			if (idxBefor < 0) {
				// 没有可分隔的标点，不分页
				bottomDialog_contents = new String[] {
						bottomDialog_content
				};
			} else {
				String firstLineContent = bottomDialog_content.substring(0, idxBefor);
				// Moves the cut back to the previous mark while the first part is still too tall.
				// Only marks before idxBefor - 1, the mark that ends the current cut, count. In
				// the example, if "A，B。" is too tall, the full stop at 3 is excluded and the comma
				// gives a new cut at 2, "A，".
				while (UtilAPI.getStringInRectHeight(firstLineContent, w) > h) {
					int idx = -1;
					for (int i = 0; i < keyWords.length; i++) {
						int fromIndex = -1;
						while (true) {
							int found = bottomDialog_content.indexOf(keyWords[i], fromIndex);
							if (found < 0 || found >= idxBefor - 1) {
								break;
							}
							fromIndex = found + 1;
						}
						if (fromIndex > idx) {
							idx = fromIndex;
						}
					}
					// If no earlier mark exists, the loop stops at the current cut, even though
					// that part may still be taller than four lines.
					if (idx < 0) {
						break;
					}
					firstLineContent = bottomDialog_content.substring(0, idx);
					idxBefor = idx;
				}
				firstLineContent = bottomDialog_content.substring(0, idxBefor);
				// A cut at the very end (text ending in a mark) leaves nothing for a second page,
				// so the whole text stays one page.
				if (idxBefor >= bottomDialog_content.length()) {
					bottomDialog_contents = new String[] {
							bottomDialog_content
					};
				} else {
					// The first page gets "..." and the second page holds the rest of the text
					// from the cut. The second page is not measured again.
					bottomDialog_contents = new String[] {
							firstLineContent + "...",
							bottomDialog_content.substring(idxBefor),
					};
				}
			}
		} else {
			bottomDialog_contents = new String[] {
					bottomDialog_content
			};
		}
		// Starts typing page 0. Setting showLastTime to -1 lets runBottomDialog tick on its first
		// call.
		lastPage = 0;
		isWordShowing = true;
		showLastTime = -1;
		lastWordType = 0;
		showLength = 0;
	}

	/**
	 * Goes back to the first dialog and asks for one run of the fief scene behind it.
	 */
	public static void initStep0_0() {
		step = 0;
		subStep = 0;
		isRunBaseUi = true;
		// Dialog sub-steps take dilog_content entries in order: 0 to 3 for 0_0 to 0_3, 4 for 0_4,
		// 5 and 6 for 0_10 and 0_11, 7 for 0_12, 8 for 0_23, and 9 to 12 for the four battle
		// dialogs.
		initBottomDialog(dilog_content[0], 1);
	}

	public static void initStep0_1() {
		step = 0;
		subStep = 1;
		initBottomDialog(dilog_content[1], 0);
	}

	public static void initStep0_10() {
		step = 0;
		subStep = 10;
		initBottomDialog(dilog_content[5], 1);
	}

	public static void initStep0_11() {
		step = 0;
		subStep = 11;
		initBottomDialog(dilog_content[6], 0);
	}

	/**
	 * Shows dialog 7 and points light_RECT at the task card, using the same card rectangle as 0_4,
	 * 0_8 and 0_21. Elsewhere the card starts at Tack_COM_X - 3, is Tack_COM_W + 3 wide, and is as
	 * high as image 1919 plus 100. On platform 3 it is as wide as image 8067, touches the right
	 * screen edge and sits below image 7774, with the hole inset 6 pixels from the left and 10
	 * pixels narrower.
	 */
	public static void initStep0_12() {
		step = 0;
		subStep = 12;
		initBottomDialog(dilog_content[7], 1);
		int w = World.Tack_COM_W + 3;
		int h = BaseRes.getResHeight(1919, 0) + 100;
		int x = World.Tack_COM_X - 3;
		int y = World.Tack_COM_Y;
		if (BaseExt.getCurPatForm() == 3) {
			w = BaseRes.getResWidth(8067, 0);
			h = BaseRes.getResHeight(8067, 0) + 100 - 1;
			x = UIHandler.SCREEN_W - w + 1;
			y = BaseRes.getResHeight(7774, 0) + 1;
			light_RECT[0] = (short) (x + 6);
			light_RECT[1] = (short) (y);
			light_RECT[2] = (short) (w - 10);
			light_RECT[3] = (short) h;
		} else {
			light_RECT[0] = (short) (x);
			light_RECT[1] = (short) (y);
			light_RECT[2] = (short) (w);
			light_RECT[3] = (short) h;
		}
		step0_12_step = 0;
	}

	/**
	 * Opens a modal tip; runStep0_13 waits until UtilAPI.runComTip returns a non-negative result.
	 */
	public static void initStep0_13() {
		step = 0;
		subStep = 13;
		UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(2237, "di_新手讨伐黄巾贼", null)
				, new String[] { "task_guide" }, new short[] { 7903 }
				, new String[] { SentenceExtraction.getSentenceByTitle(1914, "di_标题任务指引", null) }
				, 0
		);
	}

	/**
	 * Replaces light_RECT with the position of the first fast-key button, taken from
	 * World.FOREUI_FASTKEY_LOC on platform 3 and from the bottom-key fields elsewhere.
	 */
	public static void initStep0_14() {
		step = 0;
		subStep = 14;
		if (BaseExt.getCurPatForm() == 3) {
			light_RECT = new short[] {
					World.FOREUI_FASTKEY_LOC[0][0],
					World.FOREUI_FASTKEY_LOC[0][1],
					World.FOREUI_FASTKEY_LOC[0][2],
					World.FOREUI_FASTKEY_LOC[0][3],
			};
		} else {
			light_RECT = new short[] {
					(short) World.buttomKeyX,
					(short) World.buttomKeyY,
					(short) World.buttomKeyW,
					(short) World.buttomKeyH,
			};
		}

	}

	/**
	 * Opens fief UI 1 and highlights the first main-menu button of Expedition. The page status is
	 * set back to force guide after FiefNewScene.initUI runs.
	 */
	public static void initStep0_15() {
		step = 0;
		subStep = 15;
		FiefNewScene.initUI(1);
		PageMain.setStatus(PageMain.STATUS_FORCEGUIDE);
		light_RECT[0] = Expedition.mainMenuButtonPos[0][0];
		light_RECT[1] = Expedition.mainMenuButtonPos[0][1];
		light_RECT[2] = Expedition.mainMenuButtonPos[0][2];
		light_RECT[3] = Expedition.mainMenuButtonPos[0][3];

	}

	/**
	 * Fills Expedition's target arrays with one entry: id 0, level 0, placed at the first city's
	 * coordinates, no drops, and two generals with 200 and 100 soldiers.
	 */
	public static void initStep0_16() {
		step = 0;
		subStep = 16;
		long cityId = valneRen.data.City.getIds()[0];
		// 将城信息赋值
		Expedition.Thief_IDs = new long[] { 0 };
		Expedition.Thief_Name = new String[] { SentenceExtraction.getSentenceByTitle(2238, "di_2级黄巾", null), };
		Expedition.thief_Icon = new short[] { 0x336, };
		Expedition.Thief_Level = new byte[] { 0 };
		Expedition.Thief_LocationX = new short[] { (short) valneRen.data.City.getCoordinateXs(cityId) };
		Expedition.Thief_LocationY = new short[] { (short) valneRen.data.City.getCoordinateYs(cityId) };
		Expedition.Thief_DropCoin = new int[] { 0 };
		Expedition.Thief_DropFood = new int[] { 0 };
		Expedition.thief_DropThingType = new byte[1][];
		Expedition.Thief_ToolId = new short[1][];
		Expedition.Thief_ToolQuan = new byte[1][];
		// 城里将领信息
		Expedition.Thief_GeneralName = new String[1][];
		Expedition.thief_GeneralHead = new short[1][];
		Expedition.Thief_GeneralLevel = new byte[1][];
		Expedition.Thief_GeneralPro = new byte[1][];
		Expedition.Thief_GeneralSoldierType = new byte[1][];
		Expedition.Thief_GeneralSoldierNum = new int[1][];
		Expedition.thief_DropDec = new String[] { SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) };
		// Every array above has length 1, so the loop fills the single entry; the drop arrays are
		// left empty.
		for (int i = 0; i < 1; i++) {
			// 掉落物品
			Expedition.thief_DropThingType[i] = new byte[0];// 掉落物品类型
			Expedition.Thief_ToolId[i] = new short[0];
			Expedition.Thief_ToolQuan[i] = new byte[0];
			// 城内将领
			Expedition.Thief_GeneralName[i] = new String[] {
					SentenceExtraction.getSentenceByTitle(2239, "di_黄巾流寇", null),
					SentenceExtraction.getSentenceByTitle(2240, "di_黄巾射手", null),
			};
			Expedition.thief_GeneralHead[i] = new short[] {
					0x336,
					0x337,
			};
			Expedition.Thief_GeneralLevel[i] = new byte[] {
					1,
					1,
			};
			Expedition.Thief_GeneralPro[i] = new byte[] {
					0,
					1,
			};
			Expedition.Thief_GeneralSoldierType[i] = new byte[] {
					0,
					2,
			};
			Expedition.Thief_GeneralSoldierNum[i] = new int[] {
					200,
					100,
			};
		}
		// 屯驻城池经纬度
		Expedition.PointCityX = valneRen.data.City.getCoordinateXs(Fief.getCityId(Expedition.fiefIdx));
		Expedition.PointCityY = valneRen.data.City.getCoordinateYs(Fief.getCityId(Expedition.fiefIdx));

		// Sets point type 1 with one item, then builds the filter and the menu from the arrays
		// just filled.
		Expedition.status = 0;
		Expedition.PointType = 1;
		Expedition.itemlength = 1;
		Expedition.SetThiefFilter();
		Expedition.initPointMenu();
		Expedition.PointStatus = 0;
		Expedition.isReqPoint = false;

		// The hole covers the list's first row. Its left and top come from ItemList's position
		// info; it is 60 pixels high, and 20 pixels wider when ItemList.drawScroll returns false.
		short[] info = ItemList.getPosInfo("point");
		ForceGuide.light_RECT[0] = info[0];
		ForceGuide.light_RECT[1] = info[1];
		int offx = 0;
		if (!ItemList.drawScroll("point", info[0] + info[2], info[1], info[3])) {
			offx = 20;
		}
		ForceGuide.light_RECT[2] = (short) (info[2] + offx);
		ForceGuide.light_RECT[3] = 60;
		isRunBaseUi = true;
	}

	/**
	 * Highlights the NewExpeditionjiaomie command in the point group and runs the scene once more,
	 * so Expedition.run sees sub-step 17.
	 */
	public static void initStep0_17() {
		step = 0;
		subStep = 17;
		light_RECT[0] = (short) CommandList.getGroupCmdPosX("point", "NewExpeditionjiaomie");
		light_RECT[1] = (short) CommandList.getGroupCmdPosY("point", "NewExpeditionjiaomie");
		light_RECT[2] = (short) Command.getCmdWidth("NewExpeditionjiaomie");
		light_RECT[3] = (short) Command.getCmdHeight("NewExpeditionjiaomie");

		isRunBaseUi = true;
	}

	/**
	 * Opens the new-expedition general list and highlights its first row the same way initStep0_16
	 * does. step0_18_step 0 means the row has not been tapped yet.
	 */
	public static void initStep0_18() {
		step = 0;
		subStep = 18;
		step0_18_step = 0;
		Expedition.PointStatus = 0;
		Expedition.initNewExpediont();
		Expedition.isShowExpedion = true;
		Expedition.isreqExpedionresult = false;
		Expedition.isExpedionSucc = false;

		short[] info = ItemList.getPosInfo("NewExpedionGeneralLable");
		ForceGuide.light_RECT[0] = info[0];
		ForceGuide.light_RECT[1] = info[1];
		int offx = 0;
		if (!ItemList.drawScroll("NewExpedionGeneralLable", info[0] + info[2], info[1], info[3])) {
			offx = 20;
		}
		ForceGuide.light_RECT[2] = (short) (info[2] + offx);
		ForceGuide.light_RECT[3] = 60;
	}

	/**
	 * Fills the expedition summary with fixed values: arrival now, no travel time, a win rate of
	 * 99 and a target at the first city. When LoginNew.isVN() is true, the target name gets a
	 * leading space.
	 */
	public static void initStep0_19() {
		step = 0;
		subStep = 19;
		Expedition.expedGeneralIDs = Expedition.GetExpeditonIds();
		Expedition.expedGenen_choNum = (byte) Expedition.GetExpeditonNum();
		Expedition.expedUseTime = 0;
		Expedition.expedArriveTime = PageMain.getCurTime();
		Expedition.expedExtStartTime = 0;
		Expedition.expedWinRate = 99;
		long cityId = valneRen.data.City.getIds()[0];
		Expedition.expedAim_locx = (short) valneRen.data.City.getCoordinateXs(cityId);
		Expedition.expedAim_locy = (short) valneRen.data.City.getCoordinateYs(cityId);
		if (LoginNew.isVN()) {
			Expedition.expedAimName = " " + SentenceExtraction.getSentenceByTitle(2097, "di_黄巾贼", null);
		} else {
			Expedition.expedAimName = SentenceExtraction.getSentenceByTitle(2097, "di_黄巾贼", null);
		}
		Expedition.PointStatus = 4;
		Expedition.ExpedStatus = 0;
		Expedition.initExpedInfo();
		Expedition.initThreadExpedInfo();

		light_RECT[0] = (short) CommandList.getGroupCmdPosX("expedinfo", "exped_sure");
		light_RECT[1] = (short) CommandList.getGroupCmdPosY("expedinfo", "exped_sure");
		light_RECT[2] = (short) Command.getCmdWidth("exped_sure");
		light_RECT[3] = (short) Command.getCmdHeight("exped_sure");
	}

	public static void initStep0_2() {
		step = 0;
		subStep = 2;
		initBottomDialog(dilog_content[2], 1);
	}

	/**
	 * Switches Expedition to status 11 with its main menu and no army id. runStep0_20 refreshes
	 * light_RECT every frame.
	 */
	public static void initStep0_20() {
		step = 0;
		subStep = 20;
		Expedition.ExpedStatus = 11;
		Expedition.initExpedMainMenu();
		Expedition.exped_status = 1;
		Expedition.expedArmyId = -1;
		isRunBaseUi = true;
	}

	public static void initStep0_21() {
		step = 0;
		subStep = 21;

		int w = World.Tack_COM_W + 3;
		int h = BaseRes.getResHeight(1919, 0) + 100;
		int x = World.Tack_COM_X - 3;
		int y = World.Tack_COM_Y;
		if (BaseExt.getCurPatForm() == 3) {
			w = BaseRes.getResWidth(8067, 0);
			h = BaseRes.getResHeight(8067, 0) + 100 - 1;
			x = UIHandler.SCREEN_W - w + 1;
			y = BaseRes.getResHeight(7774, 0) + 1;
			light_RECT[0] = (short) (x + 6);
			light_RECT[1] = (short) (y);
			light_RECT[2] = (short) (w - 10);
			light_RECT[3] = (short) h;
		} else {
			light_RECT[0] = (short) (x);
			light_RECT[1] = (short) (y);
			light_RECT[2] = (short) (w);
			light_RECT[3] = (short) h;
		}
		isRunBaseUi = true;
	}

	public static void initStep0_22() {
		step = 0;
		subStep = 22;
		UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2241, "di_完成讨伐黄巾贼", null));
	}

	/**
	 * Final dialog; after its closing tap, runStep0 calls end.
	 */
	public static void initStep0_23() {
		step = 0;
		subStep = 23;
		initBottomDialog(dilog_content[8], 1);
	}

	public static void initStep0_3() {
		step = 0;
		subStep = 3;
		initBottomDialog(dilog_content[3], 0);
	}

	/**
	 * Resets the task card layout in World to 100 by 100 at the right edge, below two 2099 images
	 * plus 9 pixels and one 1919 image. It then allocates a fresh light_RECT and opens dialog 4.
	 * These World values match the ones initUi sets.
	 */
	public static void initStep0_4() {
		step = 0;
		subStep = 4;
		light_RECT = new short[4];
		World.Tack_COM_W = 100;
		World.Tack_COM_H = 100;
		World.Tack_COM_X = (short) (UIHandler.SCREEN_W - World.Tack_COM_W);
		World.Tack_COM_Y = (short) (
				(
				BaseRes.getResHeight(2099, 0) * 2 + 9) +
				BaseRes.getResHeight(1919, 0));

		int w = World.Tack_COM_W + 3;
		int h = BaseRes.getResHeight(1919, 0) + 100;
		int x = World.Tack_COM_X - 3;
		int y = World.Tack_COM_Y;
		if (BaseExt.getCurPatForm() == 3) {
			w = BaseRes.getResWidth(8067, 0);
			h = BaseRes.getResHeight(8067, 0) + 100 - 1;
			x = UIHandler.SCREEN_W - w + 1;
			y = BaseRes.getResHeight(7774, 0) + 1;
			light_RECT[0] = (short) (x + 6);
			light_RECT[1] = (short) (y);
			light_RECT[2] = (short) (w - 10);
			light_RECT[3] = (short) h;
		} else {
			light_RECT[0] = (short) (x);
			light_RECT[1] = (short) (y);
			light_RECT[2] = (short) (w);
			light_RECT[3] = (short) h;
		}

		initBottomDialog(dilog_content[4], 1);

		step0_4_step = 0;
	}

	public static void initStep0_5() {
		step = 0;
		subStep = 5;

		UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(2235, "di_新手兴建农场", null)
				, new String[] { "task_guide" }, new short[] { 7903 }
				, new String[] { SentenceExtraction.getSentenceByTitle(1914, "di_标题任务指引", null) }
				, 0
		);
	}

	/**
	 * Selects building slot 14, centers the map on it, and places a hole the size of image 7902
	 * centered on the slot's screen position, raised by 3 pixels. For example, a 60 by 40 image at
	 * screen point (200, 150) gives x 170 and y 127.
	 */
	public static void initStep0_6() {
		step = 0;
		subStep = 6;
		short[] pos;
		FiefNewScene.build_selected_idx = 14;
		FiefNewScene.focusMap(FiefNewScene.build_pos[14][0], FiefNewScene.build_pos[14][1]);
		pos = FiefNewScene.posAbsolateSreen(FiefNewScene.build_pos[14]);
		int w = BaseRes.getResWidth(7902, 0);
		int h = BaseRes.getResHeight(7902, 0);
		light_RECT[0] = (short) (pos[0] - w / 2);
		light_RECT[1] = (short) (pos[1] - h / 2 - 3);
		light_RECT[2] = (short) (w);
		light_RECT[3] = (short) (h);
		isRunBaseUi = true;
	}

	/**
	 * Opens fief UI 7 on house tab 1 and runs the build-house panel once, before reading the
	 * position of buildHouse_create.
	 */
	public static void initStep0_7() {
		step = 0;
		subStep = 7;
		FiefNewScene.initUI(7);
		LablePanel.setSelectIdx("choosehouse", 1);
		FiefManager.runBuildHouse();
		light_RECT = new short[] {
				(short) CommandList.getGroupCmdPosX("buildHouse", "buildHouse_create"),
				(short) CommandList.getGroupCmdPosY("buildHouse", "buildHouse_create"),
				(short) Command.getCmdWidth("buildHouse_create"),
				(short) Command.getCmdHeight("buildHouse_create"),
		};
	}

	/**
	 * Sends the build request for the chosen house at the current building position while a
	 * connecting tip shows. It then points light_RECT at the task card for runStep0_8.
	 */
	public static void initStep0_8() {
		step = 0;
		subStep = 8;
		FiefNewScene.status = 0;
		// 发送建造
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
				737, "di_建造", null) + "...");
		FiefManager.buildUpdate(0, FiefManager.fiefId, Fief.getBuildPos(FiefManager.fiefIdx, FiefManager.buildIdx),
				FiefManager.ChooseHouseType[FiefManager.ChooseHouseIdx]);
		int w = World.Tack_COM_W + 3;
		int h = BaseRes.getResHeight(1919, 0) + 100;
		int x = World.Tack_COM_X - 3;
		int y = World.Tack_COM_Y;
		if (BaseExt.getCurPatForm() == 3) {
			w = BaseRes.getResWidth(8067, 0);
			h = BaseRes.getResHeight(8067, 0) + 100 - 1;
			x = UIHandler.SCREEN_W - w + 1;
			y = BaseRes.getResHeight(7774, 0) + 1;
			light_RECT[0] = (short) (x + 6);
			light_RECT[1] = (short) (y);
			light_RECT[2] = (short) (w - 10);
			light_RECT[3] = (short) h;
		} else {
			light_RECT[0] = (short) (x);
			light_RECT[1] = (short) (y);
			light_RECT[2] = (short) (w);
			light_RECT[3] = (short) h;
		}
	}

	public static void initStep0_9() {
		step = 0;
		subStep = 9;
		UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2235, "di_新手兴建农场", null));
	}

	/**
	 * On platform 3 the battle scene file counts as loaded only when getResLoadState returns null.
	 * Otherwise SceneLoading.init(4) is called and step and subStep stay as they were.
	 */
	public static void initStep1() {
		boolean isLoadOk = true;
		if (BaseExt.getCurPatForm() == 3) {
			isLoadOk = BaseExt.getResLoadState("sc/battleScene.sc") == null;
		}
		if (!isLoadOk) {
			SceneLoading.init(4);
		} else {
			step = 1;
			subStep = 1;
			// load battle
			BaseIO.openDis("/script/battle.rp", "loadBattle");
			Fight.loadBatBattleInfo("loadBattle");
			BaseIO.closeDis("loadBattle");
			PageMain.setStatus(PageMain.STATUS_FORCEGUIDE);
			// 设置跟踪的将领。
			Fight.trackGeneral = 102780476;
			initUi();// 这行代码必须放在初始化所有的step前面
			initStep1_1();
			isForceGuiding = 0;
			if (BaseExt.getCurPatForm() == 3) {
				Fight.runFastKey();
			}
		}
	}

	/**
	 * Sub-step 1 is the plain battle: runStep1 has no branch for it, so only the trigger checks,
	 * the camera and the battle run.
	 */
	public static void initStep1_1() {
		step = 1;
		subStep = 1;
	}

	public static void initStep1_2() {
		step = 1;
		subStep = 2;
		initBottomDialog(dilog_content[9], 1);
		// The flag is set when the dialog opens, so the position trigger in runStep1 fires only
		// once.
		isShowed1_2 = true;
	}

	public static void initStep1_3() {
		step = 1;
		subStep = 3;
		initBottomDialog(dilog_content[10], 1);
		isShowed1_3 = true;
	}

	/**
	 * Unlike 1_2 and 1_3, the once-only flag for this dialog is set by runStep1 while the dialog
	 * runs. The stop time starts the 8000-unit timer for dialog 12.
	 */
	public static void initStep1_4() {
		step = 1;
		subStep = 4;
		initBottomDialog(dilog_content[11], 1);
		step1_4_stopTime = PageMain.getCurTime();
	}

	public static void initStep1_5() {
		step = 1;
		subStep = 5;
		initBottomDialog(dilog_content[12], 1);
	}

	/**
	 * Clears the tip flag. drawStep1 draws the end tip, and runStep1 waits for UtilAPI.runComTip
	 * to answer it.
	 */
	public static void initStep1_6() {
		step = 1;
		subStep = 6;
		UtilAPI.setIsTip(false);
		CommandList.getCmdName(UtilAPI.tipCmdListName, 0);
	}

	/**
	 * Rebuilds the four guide sprites and the portrait id. It has to run again after a full
	 * resource clear, as runStep1 does after the battle, because the sprites are looked up by
	 * name.
	 */
	public static void initUi() {
		// 清除并重建指引用到的动画资源。
		int id;
		BaseRes.clearSprite(guideFingerNameDown, false);
		BaseRes.newSprite(guideFingerNameDown, 7900, 0, 0);
		BaseRes.playSprite(guideFingerNameDown, 0, -1);

		BaseRes.clearSprite(guideFingerNameRight, false);
		BaseRes.newSprite(guideFingerNameRight, 7898, 0, 0);
		BaseRes.playSprite(guideFingerNameRight, 0, -1);

		id = 7953;
		if (BaseExt.getCurPatForm() == 3) {
			id = 7893;
		}
		BaseRes.clearSprite(guideMouseName, false);
		BaseRes.newSprite(guideMouseName, id, 0, 0);
		BaseRes.playSprite(guideMouseName, 0, -1);
		// Flash rect
		BaseRes.clearSprite(guideFlashRectName, false);
		id = 7910;
		int w = 136;
		int x = UIHandler.SCREEN_W - 100;
		// The flash frame is placed with its horizontal center at x + w/2. On platforms other than
		// 3, with w 136 and x at SCREEN_W - 100, that center is 68 pixels right of x.
		int y = (BaseRes.getResHeight(2099, 0) * 2 + 9) + BaseRes.getResHeight(1919, 0) * 2 + 15;
		// Same task card layout as initStep0_4, so the card position is valid before any sub-step
		// reads World.Tack_COM_*.
		World.Tack_COM_W = 100;
		World.Tack_COM_H = 100;
		World.Tack_COM_X = (short) (UIHandler.SCREEN_W - World.Tack_COM_W);
		World.Tack_COM_Y = (short) ((
				BaseRes.getResHeight(2099, 0) * 2 + 9) + (
				BaseRes.getResHeight(1919, 0)));
		if (BaseExt.getCurPatForm() == 3) {
			w = BaseRes.getResWidth(8067, 0);
			x = UIHandler.SCREEN_W - w + 1;
			y = BaseRes.getResHeight(7774, 0) + 14;
			y += BaseRes.getResHeight(8067, 0);
		}
		BaseRes.newSprite(guideFlashRectName, id, x + w / 2, y);
		BaseRes.playSprite(guideFlashRectName, 0, -1);
		// 头像id
		short[] headIds = new short[] {
				7938, 7931, 7932, 7933, 7934, 7935, 7936, 7937,
		};
		if (BaseExt.getCurPatForm() == 3) {
			headIds = new short[] {
					7892, 7911, 7912, 7913, 7914, 7915, 7916, 7917,
			};
		}
		short[] heads = new short[] {
				128, 129, 130, 131, 132, 717, 718, 719
		};
		headPng = 7842;
		// Role head indexes map by position to portrait ids: 130, the third entry, selects the
		// third id in headIds. An index not in the table keeps 7842.
		for (int i = 0; i < heads.length; i++) {
			if (Role.getHeadIdx() == heads[i]) {
				headPng = headIds[i];
				break;
			}
		}
	}

	/**
	 * Step 0 runs the guide logic first and then clears input. So when isRunBaseUi asks for them,
	 * the fief scene and Expedition run one frame without seeing the tap the guide has already
	 * handled. Step 1 leaves all input handling to runStep1.
	 */
	public static void run() {
		if (step == 0) {
			runStep0();
			BaseInput.clearState();
			if (isRunBaseUi) {
				isRunBaseUi = false;
				FiefNewScene.run();
				// Of the fief sub-steps, only the expedition sub-steps 16, 17 and 20 also run
				// Expedition.
				if (subStep == 16 || subStep == 17 || subStep == 20) {
					Expedition.run();
				}
			}
		} else if (step == 1) {
			runStep1();
		}
	}

	/**
	 * Advances the typed dialog and handles taps on it; it does nothing once isWordShowing is
	 * false.
	 */
	public static void runBottomDialog() {
		if (isWordShowing) {
			if (BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				// run来改变当前值
				if (lastPage <= -100) {
					lastPage = (byte) (-lastPage - 100 + 1);
					// 换页，重置为0
					lastWordType = 0;
					showLength = 0;
					showLastTime = 0;
				} else {
					// A tap on the last page shows it in full and ends the dialog. A tap on an
					// earlier page shows it in full and marks it finished, so the next tap turns
					// the page.
					if (lastPage == bottomDialog_contents.length - 1) {
						isWordShowing = false;
						showLength = bottomDialog_contents[lastPage].length();
					} else {
						// 直接显示完当前页
						showLength = bottomDialog_contents[lastPage].length();
						lastPage = (byte) (-lastPage - 100);
						lastWordType = 0;
						showLastTime = 0;
					}
				}
				// Clearing input here stops the same tap from also counting as the closing tap
				// that the run methods test after this call.
				BaseInput.clearState();
			} else if (PageMain.getCurTime() - showLastTime >= showGap) {
				// Nothing is typed while a finished page waits for its tap.
				if (lastPage >= 0) {
					showLastTime = PageMain.getCurTime();
					lastWordType++;
					if (lastWordType == 3) {
						lastWordType = 0;
						showLength++;
						// Reaching the page length ends the dialog on the last page; on an earlier
						// page it marks the page finished, so page 0 becomes -100.
						if (bottomDialog_contents[lastPage].length() == showLength) {
							if (lastPage == (bottomDialog_contents.length - 1)) {
								isWordShowing = false;
							} else {
								lastPage = (byte) (-lastPage - 100);
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Each dialog sub-step types its text and advances on a full-screen tap once typing ends; the
	 * other sub-steps delegate to their run methods. Sub-step 23 ends the guide.
	 */
	public static void runStep0() {
		if (subStep == 0) {
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				initStep0_1();
				BaseInput.clearState();
			}

		} else if (subStep == 1) {
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				initStep0_2();
				BaseInput.clearState();
			}
		} else if (subStep == 2) {
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				initStep0_3();
				BaseInput.clearState();
			}
		} else if (subStep == 3) {
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				initStep0_4();
				BaseInput.clearState();
			}
		} else if (subStep == 4) {
			runStep0_4();
		} else if (subStep == 5) {
			runStep0_5();
		} else if (subStep == 6) {
			runStep0_6();
		} else if (subStep == 7) {
			runStep0_7();
		} else if (subStep == 8) {
			runStep0_8();
		} else if (subStep == 9) {
			runStep0_9();
		} else if (subStep == 10) {
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				initStep0_11();
				BaseInput.clearState();
			}
		} else if (subStep == 11) {
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				initStep0_12();
				BaseInput.clearState();
			}
		} else if (subStep == 12) {
			runStep0_12();
		} else if (subStep == 13) {
			runStep0_13();
		} else if (subStep == 14) {
			runStep0_14();
		} else if (subStep == 15) {
			runStep0_15();
		} else if (subStep == 16) {
			runStep0_16();
		} else if (subStep == 17) {
			runStep0_17();
		} else if (subStep == 18) {
			runStep0_18();
		} else if (subStep == 19) {
			runStep0_19();
		} else if (subStep == 20) {
			runStep0_20();
		} else if (subStep == 21) {
			runStep0_21();
		} else if (subStep == 22) {
			runStep0_22();
		} else if (subStep == 23) {
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				end();
				BaseInput.clearState();
			}
		}
	}

	/**
	 * Phase 0 waits for the dialog to finish and be tapped; phase 1 waits for a tap inside the
	 * task card.
	 */
	public static void runStep0_12() {
		if (step0_12_step == 0) {
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				step0_12_step = 1;
				BaseInput.clearState();
			}
		} else if (step0_12_step == 1) {
			if (BaseInput.isPointAction(1, light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3])) {
				initStep0_13();
				BaseInput.clearState();
			}
		}
	}

	/**
	 * A non-negative result from runComTip moves on; the tip is closed after the next sub-step's
	 * init has run.
	 */
	public static void runStep0_13() {
		if (UtilAPI.runComTip() >= 0) {
			initStep0_14();
			UtilAPI.setIsTip(false);
		}
	}

	public static void runStep0_14() {
		if (BaseInput.isPointAction(1, light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3])) {
			initStep0_15();
			BaseInput.clearState();
		}
	}

	public static void runStep0_15() {
		if (BaseInput.isPointAction(1, light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3])) {
			initStep0_16();
			BaseInput.clearState();
		}
	}

	public static void runStep0_16() {
		if (BaseInput.isPointAction(1, light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3])) {
			initStep0_17();
			BaseInput.clearState();
		}
	}

	public static void runStep0_17() {
		if (BaseInput.isPointAction(1, light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3])) {
			initStep0_18();
			BaseInput.clearState();
		}
	}

	/**
	 * Takes two taps within the same sub-step. The first adds the first fief general to the
	 * expedition and moves the hole to the expedGene_exped button; the second opens the summary of
	 * 0_19.
	 */
	public static void runStep0_18() {
		if (BaseInput.isPointAction(1, light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3])) {
			if (step0_18_step == 0) {
				step0_18_step = 1;
				Expedition.storeGene[0] = Expedition.expedFief_geIds[0];
				Expedition.expedGenen_choNum++;

				light_RECT[0] = (short) CommandList.getGroupCmdPosX("expedGene", "expedGene_exped");
				light_RECT[1] = (short) CommandList.getGroupCmdPosY("expedGene", "expedGene_exped");
				light_RECT[2] = (short) Command.getCmdWidth("expedGene_exped");
				light_RECT[3] = (short) Command.getCmdHeight("expedGene_exped");

			} else if (step0_18_step == 1) {
				initStep0_19();
			}
		}
	}

	public static void runStep0_19() {
		if (BaseInput.isPointAction(1, light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3])) {
			initStep0_20();
			BaseInput.clearState();
		}
	}

	/**
	 * On frames without a tap, the send button's position is copied from Expedition, so the hole
	 * follows it. A tap there starts the battle.
	 */
	public static void runStep0_20() {
		if (BaseInput.isPointAction(1, light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3])) {
			initStep1();
			BaseInput.clearState();
		} else {
			light_RECT[0] = Expedition.armydetail_operBtn[0];
			light_RECT[1] = Expedition.armydetail_operBtn[1];
			light_RECT[2] = Expedition.armydetail_operBtn[2];
			light_RECT[3] = Expedition.armydetail_operBtn[3];
		}
	}

	public static void runStep0_21() {
		if (BaseInput.isPointAction(1, light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3])) {
			initStep0_22();
			BaseInput.clearState();
		}
	}

	public static void runStep0_22() {
		if (UtilAPI.runComTip() >= 0) {
			initStep0_23();
			UtilAPI.setIsTip(false);
		}
	}

	/**
	 * Same two phases as runStep0_12, with the farm task card.
	 */
	public static void runStep0_4() {
		if (step0_4_step == 0) {
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				step0_4_step = 1;
				BaseInput.clearState();
			}
		} else if (step0_4_step == 1) {
			if (BaseInput.isPointAction(1, light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3])) {
				initStep0_5();
				BaseInput.clearState();
			}
		}
	}

	public static void runStep0_5() {
		if (UtilAPI.runComTip() >= 0) {
			initStep0_6();
			UtilAPI.setIsTip(false);
		}
	}

	public static void runStep0_6() {
		if (BaseInput.isPointAction(1, light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3])) {
			initStep0_7();
			BaseInput.clearState();
		}
	}

	public static void runStep0_7() {
		if (BaseInput.isPointAction(1, light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3])) {
			FiefNewScene.status = 0;
			initStep0_8();
			BaseInput.clearState();
		}
	}

	/**
	 * Runs the fief build layer every frame so construction can finish while the guide waits. The
	 * card tap is accepted only after the same build-status test that drawStep0_8 uses.
	 */
	public static void runStep0_8() {
		BaseRes.resetLayer("newfiefmap");
		FiefNewScene.runBuild();

		int fiefIdx = Fief.getIdx(FiefNewScene.curFiefId);
		if (Fief.getBuildStatus(fiefIdx, Fief.getBuildIdx(fiefIdx, 4)) == 1) {
			if (BaseInput.isPointAction(1, light_RECT[0], light_RECT[1], light_RECT[2], light_RECT[3])) {
				initStep0_9();
			}
		}
	}

	public static void runStep0_9() {
		if (UtilAPI.runComTip() >= 0) {
			initStep0_10();
			UtilAPI.setIsTip(false);
		}
	}

	/**
	 * Dialog branches 2 to 5 return to sub-step 1 on the closing tap. The battle keeps running
	 * under the dialogs because everything after these branches runs every frame.
	 */
	public static void runStep1() {
		// bottom ui
		if (subStep == 2) {
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				initStep1_1();
				BaseInput.clearState();
			}
		} else if (subStep == 3) {
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				initStep1_1();
				BaseInput.clearState();
			}
		} else if (subStep == 4) {
			isShowed1_4 = true;
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				initStep1_1();
				BaseInput.clearState();
			}
		} else if (subStep == 5) {
			isShowed1_5 = true;
			runBottomDialog();
			if (!isWordShowing && BaseInput.isPointAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				initStep1_1();
				BaseInput.clearState();
			}
		} else if (subStep == 6) {
			// Once the end tip is answered, the battle and all loaded resources are dropped and
			// the fief scene is loaded again. initUi has to follow because the guide sprites were
			// cleared along with everything else, and the return skips the battle code below
			// because Fight has been destroyed.
			if (UtilAPI.runComTip() >= 0) {
				// 清除ui和face结束。
				Fight.destroy();
				BaseRes.clearAllImg();
				BaseRes.clearSprites(true);
				BaseRes.clearRes();
				// Load fief resource
				FiefNewScene.init(FiefNewScene.curFiefId);
				PageMain.setStatus(PageMain.STATUS_FORCEGUIDE);
				// focus 大本营
				FiefNewScene.focusMap(FiefNewScene.build_pos[14][0], FiefNewScene.build_pos[14][1]);

				initUi();// 这行代码必须放在初始化所有的step前面
				initStep0_21();

				BaseInput.clearState();
				return;
			}
		}

		// Dialog 9 fires once the tracked general is at least halfway from offW[0] to
		// battleAreaPos; with 100 and 500, that is x 300.
		if (!isShowed1_2 && Fight.offW != null) {
			if (Fight.getGeneralX(Fight.trackGeneral) > 0
					&& Fight.getGeneralX(Fight.trackGeneral) >= Fight.offW[0] + (Fight.battleAreaPos - Fight.offW[0]) / 2) {
				initStep1_2();
			}
		}
		// Dialog 10 fires when the general in allGeneralIds[1] comes within battleAreaPos plus
		// four rects and three gaps; with rectW 40 and space 10, that is battleAreaPos + 190.
		if (!isShowed1_3) {
			if (Fight.getGeneralX(Fight.allGeneralIds[1]) > 0
					&& Fight.getGeneralX(Fight.allGeneralIds[1]) <= Fight.battleAreaPos + (Fight.rectW * 4 + Fight.space * 3)) {
				initStep1_3();
			}
		}
		// Dialog 11 fires when the soldier count at index 1 drops to 50 or fewer.
		if (!isShowed1_4) {
			if (Fight.allSoldierNums[1] <= 50) {
				initStep1_4();
			}
		}
		// Dialog 12 opens 8000 units after dialog 11 opened.
		if (step1_4_stopTime >= 0 && PageMain.getCurTime() - step1_4_stopTime >= 8000L) {
			step1_4_stopTime = -1;
			initStep1_5();
		}

		// 地图跟随将领
		Fight.isDrawScene = true;
		// Centers the view on the tracked general while that general still exists.
		if (Fight.trackGeneral != -1
				&& Fight.getIdx(Fight.trackGeneral) >= 0) {
			Fight.mapOffX = Fight.getGeneralX(Fight.trackGeneral) - Fight.SCREEN_W / 2;
		}
		// offW must exist before the clamps below read it; a freshly allocated array means no side
		// margins.
		if (Fight.offW == null) {
			Fight.offW = new int[2];
		}
		// Clamps the view inside the map margins. With mapW 2000, offW {100, 100} and SCREEN_W 480
		// the allowed range is 100 to 1420, so a general at 1900 gives 1660, which is clamped to
		// 1420.
		if (Fight.mapOffX < Fight.offW[0]) {
			Fight.mapOffX = Fight.offW[0];
		}
		if (Fight.mapOffX + Fight.SCREEN_W > Fight.mapW - Fight.offW[1]) {
			Fight.mapOffX = Fight.mapW - Fight.offW[1] - Fight.SCREEN_W;
		}
		// Keeps the vertical offset between mapMiniOffY and mapMaxOffY - SCREEN_H.
		if (Fight.mapOffY < Fight.mapMiniOffY) {
			Fight.mapOffY = Fight.mapMiniOffY;
		}
		if (Fight.mapOffY + Fight.SCREEN_H > Fight.mapMaxOffY) {
			Fight.mapOffY = Fight.mapMaxOffY - Fight.SCREEN_H;
		}
		BaseRes.setMapOffX("battleMap", Fight.mapOffX);
		BaseRes.setMapOffY("battleMap", Fight.mapOffY);
		// 运行战斗
		Fight.runBattle();
		// When the fight ends, the end tip of sub-step 6 opens.
		if (Fight.fightOver()) {
			initStep1_6();
		}
	}
}
