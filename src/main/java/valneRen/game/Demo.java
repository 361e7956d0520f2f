/*
 * Shows one line of text at (100, 100); a pointer action anywhere on screen switches PageMain to
 * login and starts Login.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;

public class Demo {

	public static void destroy() {

	}

	public static void draw() {
		
		BasePaint.setColor(0);
		BasePaint.drawString(	SentenceExtraction.getSentenceByTitle(594, "di_\u52a8\u753b\u6f14\u793a", null), 100, 100, 0);

	}

	public static void init() {

	}

	public static void run() {
		// The hit rectangle covers the whole screen, so any pointer action of type 1 leaves the
		// demo.
		if (BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
			PageMain.setStatus(PageMain.STATUS_LOGIN);
			destroy();
			Login.init();
			BaseInput.clearState();
		}
	}

}
