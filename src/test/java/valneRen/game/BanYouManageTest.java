package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.PageMain;
import valneRen.Play;

/** The companion page against the server stand-in: it opens on what to do, the hot activities and the growth guide. */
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
	}
}
