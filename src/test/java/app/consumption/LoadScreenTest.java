package app.consumption;

import static valneRen.game.Net.b;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.game.Net;
import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;
import valneRen.game.UIHandler;

class LoadScreenTest {
	static final String EQUIP = "EquipStrongTaskV164";

	@BeforeAll
	static void env() {
		TestEnv.init();
		UIHandler.NewUIMainBak();
	}

	static int tick() {
		BaseInput.nextTick();
		int r = ConsumptionScreen.update();
		ConsumptionScreen.tick();
		return r;
	}

	@Test
	void aTaskWithFewerRewardsThanSlotsIsDrawn() throws Exception {
		Net.take();
		ConsumptionScreen.reset();
		assertEquals(0, Net.sent(4409).readByte());
		Net.reply(4409, 1, "Strong", 82L, EQUIP, 0L, 0L, false, "");
		assertEquals(-1, tick());
		assertEquals(82L, Net.sent(4410).readLong());
		// two rewards, gold and silver, for the twelve slots
		Net.reply(4410, b(0), 82L, EQUIP, "", "t", "s", "d", "tag", "stage", "note", "extra", "item", "race",
				2, -1, 300, 0, -2, 500, 0, b(1), b(0));
		assertEquals(-1, tick());
		assertEquals(LoadScreen.STATE_RESULT, LoadScreen.viewState);
		assertEquals(2, LoadScreen.rewardIds.length);
		assertEquals(-1, tick());
	}
}
