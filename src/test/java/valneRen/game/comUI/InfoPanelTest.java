/*
 * Drives the InfoPanel "text" with simulated keys and pointer moves, then reads its vertical
 * offset to check that scrolling stays between 0 and the text's overflow.
 */
package valneRen.game.comUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;

class InfoPanelTest {
	@BeforeAll
	static void env() {
		TestEnv.init();
	}

	/**
	 * Presses and releases a key across one tick, then runs the panel once with 3 and returns the
	 * result: 1 at the top, 2 at the bottom, 0 when it scrolled.
	 */
	static int key(int code) {
		BaseInput.keyEvent(code, true);
		BaseInput.nextTick();
		BaseInput.keyEvent(code, false);
		return InfoPanel.run("text", 3);
	}

	static void pointer(int action, int y) {
		BaseInput.pointerEvent(action, 150, y);
		BaseInput.nextTick();
		valneRen.gameHD.UtilAPI.setPointReleasePos();
		InfoPanel.run("text", 2);
	}

	static int offY() {
		return InfoPanel.getPosInfo("text")[5];
	}

	@Test
	void keysAndADragScrollTheTextBetweenItsEnds() {
		InfoPanel.destroy();
		BaseInput.nextTick();
		InfoPanel.newInfoPanel("text", 100, 100, 200, 100);
		InfoPanel.setSize("text", 200, 125);
		assertEquals(1, key(1)); // at the top already
		assertEquals(0, key(2));
		assertEquals(0, key(2));
		assertEquals(0, key(2));
		// Text 125 high in a panel 100 high leaves 25 to scroll, so the offset goes 10, 20, then
		// 25 instead of 30.
		assertEquals(25, offY()); // 10 a key, held at the end
		assertEquals(2, key(2));
		assertEquals(0, key(1));
		assertEquals(15, offY());

		pointer(1, 150);
		pointer(8, 160);
		pointer(8, 170);
		assertEquals(5, offY()); // the text follows the finger down
		pointer(8, 200);
		assertEquals(0, offY());
		pointer(2, 200);
	}
}
