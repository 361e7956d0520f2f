package valneRen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Fief;

/**
 * The start as the host drives it: PageMain.init(), then a tick of input, run and draw every 33 ms,
 * through the logos and the loading steps (the shipped tables load) to the login screen.
 */
class StartTest {
	@BeforeAll
	static void setUp() {
		TestEnv.init();
	}

	@Test
	void startReachesTheLoginScreen() throws Exception {
		PageMain.init();
		for (int i = 0; i < 600 && PageMain.getStatus() != PageMain.STATUS_LOGINNEW; i++) {
			BaseInput.nextTick();
			PageMain.run();
			BasePaint.resetCurGraphics();
			BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
			PageMain.draw();
			Thread.sleep(33);
		}
		assertEquals(PageMain.STATUS_LOGINNEW, PageMain.getStatus());
		// the shipped tables loaded on the way
		assertEquals("大厅", Fief.getBuildName(0));
	}
}
