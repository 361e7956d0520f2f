/*
 * Tests that dragging inside an InfoPanel scrolls its text, stops at the text's ends, and that a
 * drag starting outside the panel does nothing.
 */
package valneRen.gameHD.comUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;
import valneRen.gameHD.UtilAPI;

class InfoPanelTest {
	@BeforeAll
	static void env() {
		TestEnv.init();
	}

	/**
	 * Index 5 of getPosInfo is the scroll offset.
	 */
	static int drag(int action, int x, int y) {
		BaseInput.pointerEvent(action, x, y);
		BaseInput.nextTick();
		UtilAPI.setPointReleasePos();
		InfoPanel.run("text");
		return InfoPanel.getPosInfo("text")[5];
	}

	@Test
	void aDragScrollsTheTextWithinItsEndsAndADragElsewhereDoesNot() {
		InfoPanel.destroy();
		InfoPanel.newInfoPanel("text", 100, 100, 200, 100);
		// The text is 150 high in a 100-high panel, so the offset stays between 0 and 50.
		InfoPanel.setSize("text", 200, 150);
		drag(1, 150, 180);
		drag(8, 150, 170);
		// The press at 180 moves nothing; the offset counts from 170, so 170 - 140 = 30.
		assertEquals(30, drag(8, 150, 140)); // the text follows the finger up
		assertEquals(50, drag(8, 150, 40)); // held at its end
		// The offset follows each step of the finger: it is held at 50 while the finger goes to
		// 40, then 40 → 70 takes off 30, giving 20.
		assertEquals(20, drag(8, 150, 70));
		drag(2, 150, 70);
		drag(1, 500, 300);
		drag(8, 500, 250);
		assertEquals(20, drag(8, 500, 200));
		drag(2, 500, 200);
	}
}
