/*
 * Opening the farm sends 25376, and its reply gives the field level and each plot's crop. A tap on
 * the first plot's rectangle then sends 25380 with a 0 byte and the role's id. The reply for that
 * plot comes back empty, which clears its crop and returns the page to stage 0.
 */
package officer;

import static valneRen.game.Net.b;
import static valneRen.game.Net.s;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.game.Net;
import app.gamedata.TaskData;
import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;
import valneRen.data.Role;
import valneRen.game.UIHandler;

class FarmPageTest {

	@BeforeAll
	static void env() {
		TestEnv.init();
		UIHandler.NewUIMainBak();
	}

	/**
	 * Runs update, then draw, and returns update's result; -1 means the page stays open.
	 */
	static int tick() {
		BaseInput.nextTick();
		int r = FarmPage.update();
		FarmPage.draw();
		return r;
	}

	@Test
	void theFarmOpensAndARipePlotIsHarvested() throws Exception {
		Net.take();
		TaskData.reset();
		FarmPage.open(0);
		Net.sent(25376);
		// -1 while the farm's data has not arrived.
		assertEquals(-1, tick());
		// field level 2, then two plots: a ripe crop 5 (no time left) and an empty one
		Net.reply(25376, b(0), "", b(2), 0, 300, 0, b(1), b(3), b(0), s(10), s(20), "Farm", b(2),
				b(0), s(5), 60, 0, s(80), s(10), b(100), 0, 0, s(0), 0, s(4),
				b(0), s(0), 0, b(0));
		assertEquals(-1, tick());
		// Field level and crops are read from the reply: level 2, crop 5 in plot 0 and none in
		// plot 1.
		assertEquals(2, FarmPage.fieldLevel);
		assertEquals(5, FarmPage.plotCrops[0]);
		assertEquals(0, FarmPage.plotCrops[1]);

		// The plot's rectangle holds x and y first; 5 pixels in keeps the tap inside it.
		short[] plot = FarmPage.plotRects[0];
		BaseInput.pointerEvent(1, plot[0] + 5, plot[1] + 5);
		tick();
		BaseInput.pointerEvent(2, plot[0] + 5, plot[1] + 5);
		tick();
		Thread.sleep(150);
		tick();
		DataInputStream sent = Net.sent(25380);
		assertEquals(0, sent.readByte());
		// The harvest request names the role's own id after the leading 0 byte.
		assertEquals(Role.getId(), sent.readLong());

		// the plot comes back empty
		Net.reply(25380, b(0), "picked", Role.getId(), 0, b(0), s(0), 0, 0, s(0), s(0), b(0), 0, 0, s(0), 0, s(0));
		tick();
		assertEquals(0, FarmPage.plotCrops[0]);
		assertEquals(0, FarmPage.stage);
	}
}
