package valneRen.game;

import scriptAPI.baseAPI.BaseUtil;

import valneRen.data.SentenceExtraction;

/**
 * The anti-addiction reminder of the time played: after each full hour of play check gives the
 * hours played, and show opens the reminder as World's menu tips open theirs (type 2, the exit
 * prompt: 0 leaves the game, 1 plays on).
 */
public class OnlineTimeTip {
	static final long TIP_TIME = 60 * 60 * 1000;
	static long startTime = -1;
	static int tipHours;

	/**
	 * The hours played since the first check once a new full hour has passed, else -1. The local
	 * clock is used, since the game clock jumps to the server's time at login.
	 */
	public static int check() {
		long time = BaseUtil.getCurTime();
		if (startTime < 0) {
			startTime = time;
		}
		int hours = (int) ((time - startTime) / TIP_TIME);
		return hours > tipHours ? hours : -1;
	}

	public static void show(int type) {
		tipHours = (int) ((BaseUtil.getCurTime() - startTime) / TIP_TIME);
		if (type == 2) {
			UtilAPI.initComBigTip(tipHours + SentenceExtraction.getSentenceByTitle(614, "di_小时", null)
					+ SentenceExtraction.getSentenceByTitle(1953, "di_提示退出游戏", null), 0);
		}
	}

	/**
	 * 0 to leave the game, 1 to play on, -1 while the reminder is open.
	 */
	public static int update() {
		return UtilAPI.runComTip();
	}

	public static void draw() {
		UtilAPI.drawComTip();
	}
}
