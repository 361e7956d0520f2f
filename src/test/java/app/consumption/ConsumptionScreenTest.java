/*
 * These tests drive the consumption screen tick by tick and play the server through Net: a reply
 * queued for a code is read by the screen, and a request the screen sends is checked with
 * Net.sent. Each test follows the same order. Resetting the screen sends 4409, and the reply lists
 * one task. The next tick sends 4410 for that task's id, and the detail reply then decides what
 * the screen shows. Screen state is static, so every test calls Net.take() and
 * ConsumptionScreen.reset() first, and packets or pages from an earlier test do not carry over.
 */
package app.consumption;

import static valneRen.game.Net.b;
import static valneRen.game.Net.s;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.game.Net;
import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;
import valneRen.game.GameManager;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;

class ConsumptionScreenTest {
	/**
	 * Task type names that the list and detail replies echo; the type picks which detail layout
	 * the screen reads.
	 */
	static final String SINGLE = "ConsmeGoldOrSilverSingleTaskV164";
	static final String EQUIP = "EquipStrongTaskV164";
	static final String RECYCLE = "EquipRecycleV164";

	@BeforeAll
	static void env() {
		TestEnv.init();
		UIHandler.NewUIMainBak();
	}

	/**
	 * One frame: input advances, update runs and its result is returned (the tests read -1 as
	 * still on the page), then the screen's tick runs.
	 */
	static int tick() {
		BaseInput.nextTick();
		int r = ConsumptionScreen.update();
		ConsumptionScreen.tick();
		return r;
	}

	/**
	 * A tap two pixels inside the rectangle's top-left corner, whose first two entries are read as
	 * x and y; the last tick comes 150 ms after the release.
	 */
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
		// The list request starts with a 0 byte.
		assertEquals(0, Net.sent(4409).readByte());
		Net.reply(4409, 1, "Spend", 81L, SINGLE, 0L, 0L, false, "");
		// -1 here means the screen is still waiting, now for the task's detail.
		assertEquals(-1, tick());
		// The detail request carries the id from the list reply (81).
		assertEquals(81L, Net.sent(4410).readLong());
		// b(limitReached) sits where the detail reply's open-limit flag is read.
		Net.reply(4410, b(0), 81L, SINGLE, "", "t", "s", "d", "tag", "stage", "note", "extra", b(1), 500L, b(limitReached), "Box", "", 0, b(0));
		tick();
		assertEquals(RewardScreen.STAGE_READY, RewardScreen.stage);
	}

	@Test
	void aGiftAtItsOpenLimitIsNotClaimed() throws Exception {
		open(1);
		press(RewardScreen.okButton);
		// With the limit flag set, pressing OK sends no claim.
		assertEquals(0, Net.take());
		// its tip is the page's own (subState 2 runs and draws it), closed there
		assertEquals(2, ConsumptionScreen.subState);
		assertEquals("\u5df2\u8fbe\u5f00\u542f\u4e0a\u9650\uff01", UtilAPI.getTipString());
		// The key event with code 65536 is pressed and released; the two ticks after it close the
		// tip and let the page settle.
		BaseInput.keyEvent(65536, true);
		BaseInput.keyEvent(65536, false);
		tick();
		tick();
		assertEquals(0, ConsumptionScreen.subState);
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
		// The task takes the load screen's layout and goes straight to its result view.
		assertEquals(-1, tick());
		assertEquals(LoadScreen.STATE_RESULT, LoadScreen.viewState);
		// Only the two rewards of the reply fill the reward ids, not one for every slot.
		assertEquals(2, LoadScreen.rewardIds.length);
		// A further tick with fewer rewards than slots still returns -1, so the page stays up.
		assertEquals(-1, tick());
	}

	@Test
	void aRecycleTaskWhoseEquipmentIsInTheBagIsMarkedDone() throws Exception {
		// The script tables are loaded so that bag equipment can be matched against the task's
		// entry.
		GameManager.loadAllScript();
		// the bag holds one iron helmet (type 1, level 10) of quality 2, enhanced 3 times
		Net.reply(4356, 0L, 0L, s(0), s(1), 901L, s(4), b(2), b(2), b(3), s(0), b(0), b(0), s(0), s(0), s(0), "",
				s(1), s(50), s(0), b(0));
		Net.take();
		ConsumptionScreen.reset();
		assertEquals(0, Net.sent(4409).readByte());
		Net.reply(4409, 1, "Recycle", 84L, RECYCLE, 0L, 0L, false, "");
		assertEquals(-1, tick());
		assertEquals(84L, Net.sent(4410).readLong());
		// one open entry: one helmet of type 1, level 5 to 15, quality 2, enhanced 0 to 5
		Net.reply(4410, b(0), 84L, RECYCLE, "", "t", "s", "d", "reward", "note", s(1),
				7, b(1), b(1), b(5), b(15), b(2), b(0), b(5), "Helmet", b(1), b(0), 0L, 4102444800000L, b(0), b(0));
		tick();
		// The bag's helmet meets every bound of the entry: type 1, level 10 within 5 to 15,
		// quality 2, enhanced 3 times within 0 to 5.
		assertTrue(ConsumptionScreen.idOk[0]);
	}

	@Test
	void aFailedReloadAfterAClaimReturnsToTheList() throws Exception {
		Net.take();
		ConsumptionScreen.reset();
		assertEquals(0, Net.sent(4409).readByte());
		Net.reply(4409, 1, "Spend", 83L, SINGLE, 0L, 0L, false, "");
		assertEquals(-1, tick());
		assertEquals(83L, Net.sent(4410).readLong());
		Net.reply(4410, b(0), 83L, SINGLE, "", "t", "s", "d", "tag", "stage", "note", "extra", b(1), 500L, b(0), "Box", "", 0, b(0));
		tick();
		assertEquals(RewardScreen.STAGE_READY, RewardScreen.stage);

		press(RewardScreen.okButton);
		// The claim goes out as 25394 with the task id. Its reply is read under 25393.
		assertEquals(83L, Net.sent(25394).readLong());
		// the claim succeeds: no items or equipment come with it
		Net.reply(25393, b(0), "claimed", 83L, b(0), 0L, 0L, 0L, 0L, 0L, 0L, s(0), s(0), s(0), s(0), s(0), b(0), "", 0L);
		tick();
		// Phase 3 shows the claim's result until the key dismisses it.
		assertEquals(3, RewardScreen.phase);
		BaseInput.keyEvent(65536, true);
		BaseInput.keyEvent(65536, false);
		tick();
		tick();
		// Phase 4 asks for the task's detail again.
		assertEquals(4, RewardScreen.phase);
		assertEquals(83L, Net.find(4410).readLong());
		// the reload fails
		Net.reply(4410, b(1), 83L);
		tick();
		// A failed reload sends the screen back to its list (subState 0) instead of leaving it
		// waiting.
		assertEquals(0, ConsumptionScreen.subState);
	}
}
