package officer;

import static valneRen.game.Net.b;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.game.Net;
import app.gamedata.RecordTable;
import app.gamedata.TaskData;
import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.TestEnv;
import valneRen.game.UIHandler;

class HousePageTest {

	@BeforeAll
	static void env() {
		TestEnv.init();
		UIHandler.NewUIMainBak();
	}

	static int tick() {
		BaseInput.nextTick();
		int r = HousePage.handleStateTick();
		HousePage.update();
		return r;
	}

	/** The works office's reply: one house of the rank, upgrading for secondsLeft, and an empty lot. */
	static void houses(int rank, int secondsLeft) {
		Net.reply(25440, b(0), "", 3, 0, 0, b(2), b(0), b(1), b(rank), 0L, "", b(1), secondsLeft, 0, b(-1));
	}

	@Test
	void aFinishedUpgradeRaisesTheHouseAndRefreshesOnce() throws Exception {
		Net.take();
		TaskData.reset();
		HousePage.startLoad();
		Net.sent(25440);
		houses(2, 1);
		assertEquals(-1, tick());
		// no officers known yet: they are asked for before the page shows
		Net.sent(25350);
		Net.reply(25350, b(0), "", b(0));
		assertEquals(-1, tick());
		assertEquals(2, HousePage.mode);
		try {
			// the server's clock has passed the upgrade's end
			PageMain.setCurTime(PageMain.getCurTime() + 5000);
			tick();
			assertEquals(3, RecordTable.flags[0]);
			Net.sent(25440);
			tick();
			assertEquals(0, Net.take());
			houses(3, 0);
			tick();
			assertEquals(3, HousePage.houseRanks[0]);
			assertEquals(false, HousePage.refreshPending);
		} finally {
			PageMain.setCurTime(PageMain.getCurTime() - 5000);
		}
	}
}
