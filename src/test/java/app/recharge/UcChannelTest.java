/*
 * UcChannel.exitApp followed by one PageMain.runAPI call should leave PageMain.API_STATUS at -1.
 */
package app.recharge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.PageMain;
import valneRen.TestEnv;
import valneRen.game.UIHandler;

class UcChannelTest {

	@BeforeAll
	static void env() {
		TestEnv.init();
		UIHandler.NewUIMainBak();
	}

	@Test
	void leavingTheGameGoesThroughTheBridgesExit() {
		UcChannel.exitApp();
		PageMain.runAPI();
		assertEquals(-1, PageMain.API_STATUS);
	}
}
