/*
 * Shows a centred 800 by 480 notice with a title, a close button and a scrollable body held in an
 * InfoPanel under NOTICE_KEY. show must run first to build the bounds and the panel. After that,
 * draw renders the notice each frame and update handles touches, returning 0 once a press that
 * landed on the close button is released.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;

public class ImportantNoticePage {

	public static String titleText;
	public static String messageText;
	public static int[] panelBounds;
	public static int[] titleBounds;
	public static int[] closeButtonBounds;
	public static final String NOTICE_KEY = "importantNotice";
	public static int pressState = -1;

	public static void draw() {
	
		UtilAPI.drawBox(0x1b, panelBounds[0], panelBounds[1], panelBounds[2], panelBounds[3]);

		// The pressed close icon is used while pressState is 0.
		int closeIconId = (pressState == 0) ? 0x2870 : 0x281a;
		BaseRes.drawPng(closeIconId, closeButtonBounds[0] - 2, closeButtonBounds[1] + 2, 0);

		BasePaint.setColor(0xccff00);
		String title = titleText;
		int titleX = titleBounds[0] + (titleBounds[2] - BasePaint.getStringWidth(title)) / 2;
		int titleY = titleBounds[1] + (titleBounds[3] - BasePaint.getFontHeight()) / 2;
		BasePaint.drawString(title, titleX, titleY, 0);

		short[] noticeRange = InfoPanel.getPosInfo(NOTICE_KEY);
		short noticeX = noticeRange[0];
		short noticeY = noticeRange[1];
		short noticeW = noticeRange[2];
		short noticeH = noticeRange[3];
		// Index 5 of the InfoPanel position data is read as the scroll offset and index 7 as the
		// stored content height.
		short scrollOffset = noticeRange[5];

		UtilAPI.drawBox(5, noticeX - 10, noticeY - 10, noticeW + 20, noticeH + 20);
		BasePaint.setColor(0xcccccc);

		int drawTopY = noticeY - scrollOffset;
		// Text is laid out from a top shifted up by the scroll offset but clipped to the visible
		// box; the returned coordinate minus that top is the height actually drawn.
		int drawnHeight = BasePaint.drawStringRect(messageText, noticeX, drawTopY, noticeX, noticeY, noticeW, noticeH) - drawTopY;
		// shrink the scroll range when the text turns out shorter than the stored height
		if (drawnHeight < noticeRange[7]) {
			InfoPanel.setSize(NOTICE_KEY, noticeW, drawnHeight);
		}
	}

	public static void show(String text) {
		titleText = SentenceExtraction.getSentenceByTitle(0x0c08, "di_适龄提示", null);
		messageText = text;

		// On a screen narrower than 800 or shorter than 480, the panel starts at a negative
		// coordinate.
		int panelX = (BaseUtil.getScreenW() - 800) / 2;
		int panelY = (BaseUtil.getScreenH() - 480) / 2;
		panelBounds = new int[]{panelX, panelY, 800, 480};

		int closeBtnW = BaseRes.getResWidth(0x281a, 0);
		closeButtonBounds = new int[]{panelX + 800 - closeBtnW - 1, panelY + 1, closeBtnW, BaseRes.getResHeight(0x281a, 0)};

		int contentX = panelX + 30;
		int contentW = 740;
		int titleY = panelY + 20;
		titleBounds = new int[]{contentX, titleY, contentW, 30};

		InfoPanel.destroy("importantNotice_infoPanel");

		int noticeY = titleY + 30 + 20;
		// The body starts 70 pixels below the panel top (20 margin, 30 title, 20 gap), and its
		// height is 480 - 35 - 70 = 375, leaving 35 pixels at the bottom.
		short[] entry = new short[]{(short)contentX, (short)noticeY, (short)contentW, (short)(panelY + 480 - 35 - noticeY)};
		InfoPanel.newInfoPanel(NOTICE_KEY, entry);

		// The initial scroll height is the wrapped text height plus 10; draw may shrink it later.
		int bodyHeight = UtilAPI.getStringInRectHeight(text, contentW) + 10;
		InfoPanel.setSize(NOTICE_KEY, contentW, bodyHeight);
		pressState = -1;
	}

	public static int update() {
		int touchState = UtilAPI.runButtonSelect();
		if (touchState == 0) {
			if (BaseInput.isPointerAction(1, closeButtonBounds[0], closeButtonBounds[1], closeButtonBounds[2], closeButtonBounds[3])) {
				UtilAPI.initButtonSelect(closeButtonBounds[0], closeButtonBounds[1], closeButtonBounds[2], closeButtonBounds[3]);
				pressState = 0;
			} else {
				pressState = -1;
			}
			// Scrolling runs only while runButtonSelect returns 0, including frames where the
			// close button is hit.
			InfoPanel.run(NOTICE_KEY, 3);
		} else if (touchState == 2) {
			// Closing needs a release after a press that landed on the close button.
			if (pressState == 0) {
				return 0;
			}
		}
		return -1;
	}

}
