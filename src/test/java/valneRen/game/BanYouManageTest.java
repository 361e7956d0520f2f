package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.Play;

/**
 * The companion page against the server stand-in: it opens on what to do, the hot activities and
 * the growth guide; the hot activities' rows find their titles in the task list.
 */
class BanYouManageTest {
	@BeforeAll
	static void setUp() {
		Play.enter("banyou19");
	}

	@Test
	void companionsOpenWithTheirLists() {
		PageMain.setTempStatus(PageMain.getStatus());
		BanYouManage.init();
		Play.settle();
		assertEquals(PageMain.STATUS_BANYOU, PageMain.getStatus());
		assertArrayEquals(new short[] {1, 2}, BanYouManage.doSomethingIDS);
		assertArrayEquals(new long[] {5001, 5002}, BanYouManage.activityIDS);
		assertEquals(2, BanYouManage.growUPTitles.length);

		// the hot activities' tab: their rows are found as the activity tasks (list 1) of the task list it asks for
		short[] tab = BanYouManage.button_HotActive;
		BaseInput.pointerEvent(1, tab[0] + tab[2] / 2, tab[1] + tab[3] / 2);
		BaseInput.pointerEvent(2, tab[0] + tab[2] / 2, tab[1] + tab[3] / 2);
		for (int i = 0; i < 10; i++) {
			Play.tick();
		}
		Play.settle();
		Play.tick();
		assertArrayEquals(new byte[] {1, 1}, BanYouManage.AcitvityType);
	}

	@Test
	void companionBoxHasAWidthOnATallSmallScreen() {
		// a 320 by 480 screen: a side of 320 takes the small layout, and its client layout class is not 0
		System.setProperty("screen.width", "320");
		System.setProperty("screen.height", "480");
		try {
			UIHandler.setClientUiLimite();
			PageMain.setTempStatus(PageMain.getStatus());
			BanYouManage.init();
			Play.settle();
			assertEquals(PageMain.STATUS_BANYOU, PageMain.getStatus());
			// the box and its tips are as wide as this screen gives them: (320 + 176) * 100 / 320
			assertEquals(155, BanYouManage.ComSecondUI_W);
		} finally {
			System.clearProperty("screen.width");
			System.clearProperty("screen.height");
			UIHandler.setClientUiLimite();
		}
	}
}
