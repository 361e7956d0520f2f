package app.recharge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.Wire;
import scriptAPI.extAPI.XUCZBACCAPI;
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
	void withoutTheUcServiceTheGameKeepsItsOwnLoginAndExits() {
		Wire.take();
		// the main menu's channel login: the bridge starts the SDK, which never answers
		UcChannel.startLogin();
		PageMain.runAPI();
		assertEquals(0, XUCZBACCAPI.getLoginState());
		assertFalse(UcChannel.loginPending);
		assertEquals(0, Wire.take());
		// leaving the game goes through the bridge's exit, which has no SDK to close
		UcChannel.exitApp();
		PageMain.runAPI();
		assertEquals(-1, PageMain.API_STATUS);
	}
}
