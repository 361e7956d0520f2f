package valneRen;

import java.lang.reflect.Field;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import server.GameServer;
import server.State;
import valneRen.conn.HttpConn;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PassportConn;
import valneRen.game.LoginNew;
import valneRen.game.Net;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.NewHandGuide;

/**
 * Test helper: the server stand-in started once per test JVM on a free port, and the program run
 * tick by tick as the host runs it, through the client's own login screens into the game.
 */
public final class Play {
	/** The stand-in's port in this test JVM. */
	public static int port;

	/** TestEnv.init(), then the stand-in started once per JVM on a free port, the client's passport pointed at it. */
	public static synchronized void server() {
		TestEnv.init();
		if (port == 0) {
			port = GameServer.start(0);
		}
		GameDef.setPassportUrls(new String[] {GameServer.url()});
	}

	/**
	 * Through the client's own screens (PageMain, LoginNew, PacketExe): registers account (password
	 * "pass01") if new, logs in, creates a role if it has none, and ticks until the fief scene
	 * (status 9) is up with the role loaded.
	 */
	public static void enter(String account) {
		server();
		start();
		if (State.account(account) == null) {
			tap("comlistbeginnewlogin", "beginRegedit");
			type("regeditAccountInput", account);
			type("regeditpasswordInput", "pass01");
			type("regeditpasswordagain", "pass01");
			tap("comlistregedit", "regediting");
		} else {
			type("beginAccountInput", account);
			type("beginpasswordInput", "pass01");
			tap("comlistbeginnewlogin", "beginlogin");
		}
		for (int i = 0; i < 600 && LoginNew.STATUS != 3 && LoginNew.STATUS != 4; i++) {
			tick();
		}
		if (LoginNew.STATUS == 3) {
			tap("comlistcreaterole", "EneterGame");
			// a random name that another role has: the random button gives another one
			for (int i = 0; i < 5 && State.account(account).roles.size() == 0; i++) {
				settle();
				if (State.account(account).roles.size() == 0) {
					valneRen.game.UtilAPI.setIsTip(false);
					tap("comlistcreaterole", "ramonRoleName");
					tap("comlistcreaterole", "EneterGame");
				}
			}
		} else {
			tap("comlistLogin", "loginEnterGame");
		}
		if (!until(PageMain.STATUS_NEWFIEF_MAP, 600)) {
			throw new IllegalStateException("not in the fief scene: status " + PageMain.getStatus() + ", login screen " + LoginNew.STATUS);
		}
		// a new role's guide: its skip button, then its closing words tapped away above the buildings (the scene gets the tap once the guide is over)
		for (int i = 0; i < 100 && NewHandGuide.checkInGuide(); i++) {
			int x = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("NewHandGuideJUMPCMD", "NewHandGuideJUMPCMD1") + 2;
			int y = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("NewHandGuideJUMPCMD", "NewHandGuideJUMPCMD1") + 2;
			if (i > 0) {
				x = BaseUtil.getScreenW() / 2;
				y = BaseUtil.getScreenH() / 3;
			}
			BaseInput.pointerEvent(1, x, y);
			tick();
			tick();
			BaseInput.pointerEvent(2, x, y);
			tick();
			tick();
		}
		settle();
		// the day's activity page, which the client opens once a run at the first login of a day when the front menu checks for it (each frame): its close button
		for (int i = 0; i < 30 && valneRen.gameHD.ActiveDegree.isFirstComein && !NewHandGuide.checkInGuide(); i++) {
			valneRen.gameHD.ActiveDegree.loadActiveDegreeRMS();
			tick();
		}
		settle();
		if (PageMain.getStatus() == PageMain.STATUS_ACTIVEDEGREE) {
			int x = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("BIGUIRETURN", "BIGUIRETURN0") + 2;
			int y = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("BIGUIRETURN", "BIGUIRETURN0") + 2;
			BaseInput.pointerEvent(1, x, y);
			tick();
			BaseInput.pointerEvent(2, x, y);
			until(PageMain.STATUS_NEWFIEF_MAP, 30);
		}
	}

	/** The program from its start to the account form of the login screen. */
	public static void start() {
		// as in a new process: no tip up, and the logo's check for a role on the web platform runs again
		valneRen.game.UtilAPI.setIsTip(false);
		try {
			Field f = valneRen.game.Logo.class.getDeclaredField("flashGameLoginCheckState");
			f.setAccessible(true);
			f.setInt(null, -1);
			// and no passport request or tip is left from before
			f = PassportConn.class.getDeclaredField("sendInfo");
			f.setAccessible(true);
			java.util.Arrays.fill((Object[]) f.get(null), null);
			valneRen.game.UtilAPI.setIsTip(false);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		PageMain.setTempStatus(PageMain.STATUS_LOGO);
		PageMain.init();
		until(PageMain.STATUS_LOGINNEW, 600);
		// a touch leaves the title for the account form
		for (int i = 0; i < 100 && (LoginNew.STATUS != 1 || LoginNew.Bstatus != 1); i++) {
			BaseInput.pointerEvent(1, BaseUtil.getScreenW() / 2, BaseUtil.getScreenH() / 2);
			BaseInput.pointerEvent(2, BaseUtil.getScreenW() / 2, BaseUtil.getScreenH() / 2);
			tick();
			tick();
		}
	}

	/** One tick of the program as the host runs it: PageMain.run() (HTTP included) and draw(). */
	public static void tick() {
		BaseInput.nextTick();
		PageMain.run();
		PageMain.runAPI();
		BasePaint.resetCurGraphics();
		BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		PageMain.draw();
		try {
			Thread.sleep(15);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Ticks until nothing is queued or in flight on the game connection (replies read), at most ~10 s. */
	public static void settle() {
		for (int i = 0, quiet = 0; i < 600 && quiet < 3; i++) {
			tick();
			quiet = busy() ? 0 : quiet + 1;
		}
	}

	/** Ticks until PageMain.getStatus() == status, at most maxTicks; returns whether it got there. */
	public static boolean until(int status, int maxTicks) {
		for (int i = 0; i < maxTicks && PageMain.getStatus() != status; i++) {
			tick();
		}
		return PageMain.getStatus() == status;
	}

	/**
	 * A command of a login-screen group chosen from the keys: selected, then the fire key pressed
	 * in one tick and released in the next (the placeholder art puts some commands off the screen).
	 */
	public static void tap(String group, String cmd) {
		CommandList.setSelectIdx(group, cmd);
		BaseInput.keyEvent(65536, true);
		tick();
		BaseInput.keyEvent(65536, false);
		for (int i = 0; i < 8; i++) {
			tick();
		}
	}

	static void type(String box, String text) {
		try {
			Net.type(box, text);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static boolean busy() {
		try {
			Field f = PacketBuffer.class.getDeclaredField("sendBufOff");
			f.setAccessible(true);
			return f.getInt(null) > 0 || HttpConn.isBusys[0] || HttpConn.isBusys[1] || PassportConn.isBusy[0] || PassportConn.isBusy[1];
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
