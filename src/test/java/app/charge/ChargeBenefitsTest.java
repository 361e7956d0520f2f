package app.charge;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseMath;
import valneRen.TestEnv;
import valneRen.game.Net;

class ChargeBenefitsTest {

	@BeforeAll
	static void env() {
		TestEnv.init();
	}

	@Test
	void aDetailAnsweredAfterThePanelClosedIsStillRead() {
		ChargeBenefits.requestBenefitDetail(71L);
		Net.take();
		// the charge reward panel is closed before the answer comes
		ChargeBenefits.clearCache();
		// the stand-in server's answer to 4407 for benefit 71
		Net.reply(4407, (byte) 0, 71L, "ChargeGainOnceAward", "", "充值0可领", "once", "", "", "", "每日福利",
				0, 0, 1, 22, 1, 0, (byte) 1);
		assertTrue(BaseMath.isContains(71L, ChargeBenefits.onceIds) >= 0);
	}
}
