/*
 * Tests how RollerMapScreen starts: a 25616 reply with status -2 and times 1000 and 2000 makes its
 * update return 0 and leaves 1000 as ActivityProtocol's start time.
 */
package app.activity;

import static valneRen.game.Net.b;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.game.Net;
import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;
import valneRen.game.UIHandler;

class RollerMapScreenTest {

	@BeforeAll
	static void env() {
		TestEnv.init();
		UIHandler.NewUIMainBak();
	}

	/**
	 * One frame: the input advances, then the screen updates and draws, and the update's result is
	 * returned.
	 */
	static int tick() {
		BaseInput.nextTick();
		int r = RollerMapScreen.updateInit();
		RollerMapScreen.drawView();
		return r;
	}

	@Test
	void anActivityNotYetOpenLeavesTheScreen() throws Exception {
		Net.take();
		RollerMapScreen.resetView();
		Net.sent(25616);
		Net.reply(25616, b(-2), 1000L, 2000L);
		assertEquals(0, tick());
		assertEquals(1000L, ActivityProtocol.startTime);
	}
}
