/*
 * Checks a LablePanel of tabs: keys 8 and 4 step the selection right and left and stop at the
 * ends, and a tap picks the tab under it.
 */
package valneRen.game.comUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import valneRen.TestEnv;
import valneRen.game.UtilAPI;

class LablePanelTest {
	@BeforeAll
	static void env() {
		TestEnv.init();
	}

	static int key(int code) {
		BaseInput.keyEvent(code, true);
		BaseInput.nextTick();
		BaseInput.keyEvent(code, false);
		LablePanel.run("tabs", 1);
		return LablePanel.getSelectIdx("tabs");
	}

	/**
	 * Press and release land in the same tick. The panel runs with 2, and one more tick passes
	 * before the selection is read.
	 */
	static int tap(int x, int y) {
		BaseInput.pointerEvent(1, x, y);
		BaseInput.pointerEvent(2, x, y);
		BaseInput.nextTick();
		LablePanel.run("tabs", 2);
		BaseInput.nextTick();
		return LablePanel.getSelectIdx("tabs");
	}

	@Test
	void leftAndRightKeysAndTapsSwitchTheTab() {
		LablePanel.destroy();
		BaseInput.nextTick();
		LablePanel.newLablePanel("tabs", new short[] {100, 100, 400, 200}, 1);
		for (int i = 0; i < 3; i++) {
			LablePanel.addTab("tabs", new short[] {5, 5}, null);
		}
		assertEquals(1, key(8));
		assertEquals(2, key(8));
		assertEquals(2, key(8)); // no tab past the last
		assertEquals(1, key(4));
		// picture 5 is wider than this panel's button (40) and than button 23: each tab takes
		// button 24, laid out from the arrow's width on
		int x0 = 100 + BaseRes.getResWidth(LablePanel.RESID_TYPE[1][1], 0);
		// Tab i starts at x0 + i * w, so x0 + 2w + 2 falls just inside the third tab and x0 + 2
		// falls just inside the first.
		int w = BaseRes.getResWidth(UtilAPI.buttonRess[24][0], 0);
		assertEquals(2, tap(x0 + 2 * w + 2, 102));
		assertEquals(0, tap(x0 + 2, 102));
		assertEquals(0, key(4)); // no tab before the first
	}

	@Test
	void aPanelTakesSixteenTabs() {
		LablePanel.destroy();
		BaseInput.nextTick();
		LablePanel.newLablePanel("tabs", new short[] {100, 100, 400, 200}, 1);
		// With sixteen tabs, fifteen steps right reach index 15, the last tab.
		for (int i = 0; i < 16; i++) {
			LablePanel.addTab("tabs", new short[] {5, 5}, null);
		}
		for (int i = 1; i < 16; i++) {
			key(8);
		}
		assertEquals(15, LablePanel.getSelectIdx("tabs"));
	}
}
