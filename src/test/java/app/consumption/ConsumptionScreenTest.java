package app.consumption;

import static valneRen.game.Net.b;
import static org.junit.jupiter.api.Assertions.assertEquals;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.game.Net;
import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;

class ConsumptionScreenTest {
	static final String SINGLE = "ConsmeGoldOrSilverSingleTaskV164";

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

	static void press(int[] rect) throws Exception {
		BaseInput.pointerEvent(1, rect[0] + 2, rect[1] + 2);
		tick();
		BaseInput.pointerEvent(2, rect[0] + 2, rect[1] + 2);
		tick();
		Thread.sleep(150);
		tick();
	}

	/** Opens the screen on one single-consumption gift of the given open limit flag. */
	static void open(int limitReached) throws Exception {
		Net.take();
		ConsumptionScreen.reset();
		assertEquals(0, Net.sent(4409).readByte());
		Net.reply(4409, 1, "Spend", 81L, SINGLE, 0L, 0L, false, "");
		assertEquals(-1, tick());
		assertEquals(81L, Net.sent(4410).readLong());
		Net.reply(4410, b(0), 81L, SINGLE, "", "t", "s", "d", "tag", "stage", "note", "extra", b(1), 500L, b(limitReached), "Box", "", 0, b(0));
		tick();
		assertEquals(RewardScreen.STAGE_READY, RewardScreen.stage);
	}

	@Test
	void aGiftAtItsOpenLimitIsNotClaimed() throws Exception {
		open(1);
		press(RewardScreen.okButton);
		assertEquals(0, Net.take());
		// its tip is the page's own (subState 2 runs and draws it), closed there
		assertEquals(2, ConsumptionScreen.subState);
		assertEquals("\u5df2\u8fbe\u5f00\u542f\u4e0a\u9650\uff01", UtilAPI.getTipString());
		BaseInput.keyEvent(65536, true);
		BaseInput.keyEvent(65536, false);
		tick();
		tick();
		assertEquals(0, ConsumptionScreen.subState);
	}
}
