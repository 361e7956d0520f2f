package scenario;

import valneRen.game.UIHandler;

/**
 * The challenge registration page of PageMain's STATUS_CHALLENGEREGEDIT: the main panel with its
 * close button, which leaves the page as every panel's close button does.
 */
public class ChallengeRegPage {
	public static void draw() {
		UIHandler.drawBakBufImage();
		short[] pos = UIHandler.NewUIMainBak();
		valneRen.gameHD.UtilAPI.drawCommonBak(pos[0], pos[1], pos[2], pos[3], -1);
	}

	public static int update() {
		return valneRen.gameHD.UtilAPI.runCloseButton();
	}
}
