package officer;

import static valneRen.game.Net.b;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.game.Net;
import app.gamedata.TaskData;
import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;
import valneRen.game.UIHandler;

class OfficerAppointPageTest {

	@BeforeAll
	static void env() {
		TestEnv.init();
		UIHandler.NewUIMainBak();
	}

	@Test
	void aFailedOfficerListClosesTheAppointPage() throws Exception {
		Net.take();
		TaskData.reset();
		// no officers known yet: the page asks for them first
		OfficerAppointPage.startPage((short) 1);
		Net.sent(25350);
		BaseInput.nextTick();
		assertEquals(-1, OfficerAppointPage.updateAppointFlow());
		Net.reply(25350, b(1), "busy");
		BaseInput.nextTick();
		// 0 is the callers' sign to leave the page, which has no list to show
		assertEquals(0, OfficerAppointPage.updateAppointFlow());
	}
}
