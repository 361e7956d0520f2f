package app.charge;

import static valneRen.game.Net.b;
import static valneRen.game.Net.s;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.game.Net;
import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;
import valneRen.game.UIHandler;

class ChargeRewardPanelTest {

	@BeforeAll
	static void env() {
		TestEnv.init();
		UIHandler.NewUIMainBak();
	}

	static int tick() {
		BaseInput.nextTick();
		int r = ChargeRewardPanel.update();
		ChargeRewardPanel.show();
		return r;
	}

	@Test
	void aReachedChargeGiftIsClaimed() throws Exception {
		Net.take();
		ChargeRewardPanel.close();
		assertEquals(0, Net.sent(4401).readByte());
		Net.reply(4401, 1, "Gift", 71L, "ChargeGainOnceAward", 0L, 0L, true, "");
		assertTrue(ChargeBenefits.hasPendingBenefit);
		assertEquals(-1, tick());
		// the gift's detail: charged 100 of the 100 it needs, no items
		assertEquals(71L, Net.sent(4407).readLong());
		Net.reply(4407, b(0), 71L, "ChargeGainOnceAward", "", "rules", "once", "today", "", "", "First charge", 100, 100, 0, b(0));
		assertEquals(-1, tick());
		assertEquals(RewardDialog.STATE_READY, RewardDialog.state);
		assertEquals("First charge", RewardDialog.title);

		int x = RewardDialog.buttonRect[0] + 2;
		int y = RewardDialog.buttonRect[1] + 2;
		BaseInput.pointerEvent(1, x, y);
		tick();
		BaseInput.pointerEvent(2, x, y);
		tick();
		Thread.sleep(150);
		tick();
		// (a change of the player's gold since the detail came also asks for the detail again)
		DataInputStream sent = Net.find(4404);
		assertEquals(71L, sent.readLong());
		assertEquals(0, sent.readByte());

		// the claim's reply: the task lists (none), the role and the bag, then the message
		Net.reply(4404, b(0), b(0), b(0), b(0), b(0), b(0), b(0), b(0), b(0), s(0), b(10), 0L, 0L, 0L,
				0L, 0L, s(0), s(0), s(0), s(0), s(0), b(0), "claimed");
		tick();
		assertTrue(RewardDialog.claimed);
		assertFalse(ChargeBenefits.hasPendingBenefit);
		assertFalse(ChargeRewardPanel.itemReceived[0]);
	}
}
