/*
 * Tests LablePanel tabs: a tap selects the tab and reports it only when the choice changes. When
 * there are more tabs than fit, a tab cut off at the right edge is scrolled into full view when
 * tapped.
 */
package valneRen.gameHD.comUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;
import valneRen.gameHD.UtilAPI;

class LablePanelTest {
	@BeforeAll
	static void env() {
		TestEnv.init();
	}

	/**
	 * Press and release in one tick, then a second tick so the next tap starts fresh. Returns the
	 * first tick's answer: the new index, or -1 if there was no change.
	 */
	static int tap(int tab) {
		int[] r = LablePanel.getSelTabPoss("tabs", tab);
		BaseInput.pointerEvent(1, r[0] + 2, r[1] + 2);
		BaseInput.pointerEvent(2, r[0] + 2, r[1] + 2);
		BaseInput.nextTick();
		UtilAPI.setPointReleasePos();
		int changed = LablePanel.run("tabs");
		BaseInput.nextTick();
		UtilAPI.setPointReleasePos();
		LablePanel.run("tabs");
		return changed;
	}

	@Test
	void aTapSwitchesToTheTabAndTellsOnlyAChange() {
		LablePanel.destroy();
		// x 100, width 400: the panel's right edge is at 500.
		LablePanel.newLablePanel("tabs", new short[] {100, 100, 400, 200});
		LablePanel.addTab("tabs", null, "Army");
		LablePanel.addTab("tabs", null, "City");
		LablePanel.addTab("tabs", null, "Shop");
		LablePanel.setSelectIdx("tabs", 0);
		assertEquals(2, tap(2));
		assertEquals(2, LablePanel.getSelectIdx("tabs"));
		assertEquals(-1, tap(2));
		assertEquals(1, tap(1));
	}

	@Test
	void aTabTappedAtTheRightEdgeScrollsClearOfTheArrow() {
		LablePanel.destroy();
		LablePanel.newLablePanel("tabs", new short[] {100, 100, 400, 200});
		LablePanel.addTab("tabs", null, "Army");
		int w = LablePanel.getSelTabPoss("tabs", 0)[2];
		// Makes 400 / w + 2 tabs, more than fit in 400 px, so arrows appear.
		for (int i = 1; i < 400 / w + 2; i++) {
			LablePanel.addTab("tabs", null, "City");
		}
		LablePanel.setSelectIdx("tabs", 0);
		// with arrows the tabs show from 114 to 486, 12 px each side kept for the arrows
		int tab = 0;
		// Finds the first tab whose right edge passes 486, i.e. one partly hidden by the arrow.
		while (LablePanel.getSelTabPoss("tabs", tab)[0] + w <= 486) {
			tab++;
		}
		assertEquals(tab, tap(tab));
		// After the tap, the tab's right edge sits exactly at 486.
		assertEquals(486, LablePanel.getSelTabPoss("tabs", tab)[0] + w);
	}
}
