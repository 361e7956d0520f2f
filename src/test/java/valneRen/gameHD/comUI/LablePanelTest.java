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
}
