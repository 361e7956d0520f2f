package app.charge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.TestEnv;
import valneRen.game.Net;
import valneRen.game.UIHandler;

class LotteryRallaToTest {

	@BeforeAll
	static void env() {
		TestEnv.init();
		UIHandler.NewUIMainBak();
	}

	@Test
	void aFailedReloadAfterAnOpenEndsTheWait() {
		LotteryRallaTo.boxId = 90L;
		// after the open's result is confirmed the box's detail is asked again
		LotteryRallaTo.requestBoxData();
		Net.take();
		LotteryRallaTo.subState = 4;
		// the stand-in server's answer to 4407 for a box it does not know
		Net.reply(4407, (byte) 1, 90L);
		assertEquals(0, LotteryRallaTo.checkSubState());
	}
}
