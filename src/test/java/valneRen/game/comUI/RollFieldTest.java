/*
 * Draws one long line in a 60 px strip on PageMain's clock until RollField.draw reports that the
 * line has rolled past.
 */
package valneRen.game.comUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BasePaint;
import valneRen.PageMain;
import valneRen.TestEnv;

class RollFieldTest {
	@BeforeAll
	static void env() {
		TestEnv.init();
	}

	static boolean draw(long after) {
		PageMain.setCurTime(PageMain.getCurTime() + after);
		return RollField.draw("news", "A long line of news rolls by", 10, 10, 60, true, 0);
	}

	@Test
	void aLongLineRollsThroughItsStripAndTellsWhenItHasPassed() {
		RollField.destroy();
		assertFalse(draw(0)); // made on the first draw
		assertFalse(draw(1000)); // still, before it starts
		int steps = 1;
		// A 600 wait comes before the first step and a 40 wait before each later one. Text 100
		// wide needs (100 + 30 + 1) / 2 = 65 steps.
		while (!draw(steps == 1 ? 600 : 40)) {
			steps++;
		}
		// 2 px a step, until 30 px past its end
		assertEquals((BasePaint.getStringWidth("A long line of news rolls by") + 30 + 1) / 2, steps);
	}
}
