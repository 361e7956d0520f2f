package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Fief;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/** The fief map, the fief's building list and the city repair page's tabs dragged with the pointer, against the server stand-in. */
class FiefMapDragTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	/** A drag whose release comes in the tick of its last move moves the map by the drag alone. */
	@Test
	void aDragReleasedWithItsLastMoveMovesTheMapByTheDrag() {
		Play.enter("drag43a");
		FiefNewScene.mapoff_x = 1400;
		FiefNewScene.mapoff_y = 200;
		Play.tick();
		BaseInput.pointerEvent(1, 400, 300);
		Play.tick();
		for (int i = 1; i <= 4; i++) {
			BaseInput.pointerEvent(8, 400 - 10 * i, 300 - 5 * i);
			Play.tick();
		}
		BaseInput.pointerEvent(8, 350, 275);
		BaseInput.pointerEvent(2, 350, 275);
		WarJobsTest.ticks(3);
		assertEquals(1450, FiefNewScene.mapoff_x);
		assertEquals(225, FiefNewScene.mapoff_y);
	}

	/** A sideways drag from the hall, held still before its release, opens nothing: the drag dropped the hall. */
	@Test
	void aDragFromABuildingHeldBeforeItsReleaseOpensNothing() {
		Play.enter("drag43b");
		FiefNewScene.mapoff_x = (short) (FiefNewScene.build_pos[10][0] - 400);
		FiefNewScene.mapoff_y = (short) (FiefNewScene.build_pos[10][1] - 300);
		Play.tick();
		BaseInput.pointerEvent(1, 400, 300);
		Play.tick();
		for (int i = 1; i <= 20; i++) {
			BaseInput.pointerEvent(8, 400 - 5 * i, 300);
			Play.tick();
		}
		WarJobsTest.ticks(5);
		BaseInput.pointerEvent(2, 300, 300);
		WarJobsTest.ticks(5);
		assertEquals(PageMain.STATUS_NEWFIEF_MAP, PageMain.getStatus());
		assertEquals(FiefNewScene.status_mainmenu, FiefNewScene.status);
	}

	/**
	 * A press at x, y0 and a move to x1, y1, first held for a few ticks before it moves (or moved
	 * in the tick after its press), then held before its release.
	 */
	static void drag(int x, int y0, int x1, int y1, boolean held) {
		BaseInput.pointerEvent(1, x, y0);
		WarJobsTest.ticks(held ? 4 : 1);
		BaseInput.pointerEvent(8, x1, y1);
		WarJobsTest.ticks(3);
		BaseInput.pointerEvent(2, x1, y1);
		WarJobsTest.ticks(12);
	}

	/** A drag on the building list (封地 → 建筑) scrolls it and opens no row, though it ends on one; a tap opens its row. */
	@Test
	void aDragOnTheBuildingListScrollsItAndOpensNoRow() {
		Play.enter("drag49a");
		FiefManager.init();
		FiefManager.setCurFiefId(FiefNewScene.getCurFiefId());
		PageMain.setStatus(PageMain.STATUS_FIEF);
		FiefManager.changeTabIdx(1);
		Play.settle();
		short[] list = ItemList.getPosInfo(FiefManager.BUILDTABNAME);
		int x = list[0] + 20;
		int row = ItemList.getItemPos(FiefManager.BUILDTABNAME, 1);
		int y = list[1] + ItemList.getItemPos(FiefManager.BUILDTABNAME, 3) + 5;
		// from the fourth row up to 大厅, moved at once and moved after a hold
		drag(x, y, x, list[1] + 5, false);
		assertEquals(0, FiefManager.status);
		drag(x, y, x, list[1] + 5, true);
		assertEquals(0, FiefManager.status);
		assertEquals(3 * row, list[4]);
		BaseInput.pointerEvent(1, x, list[1] + 5);
		BaseInput.pointerEvent(2, x, list[1] + 5);
		WarJobsTest.ticks(12);
		assertEquals(3, FiefManager.status);
		assertEquals(3, FiefManager.buildIdx);
	}

	/** A drag on the city repair page's tabs to reach 城墙榜 scrolls them and keeps the tab it was pressed on, not 城墙 under its end. */
	@Test
	void aDragOnTheRepairTabsScrollsThemAndKeepsThePressedTab() throws Exception {
		Play.enter("drag49b");
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, Fief.getCityId(Fief.getIdx(FiefNewScene.getCurFiefId())), null);
		Play.settle();
		CityManager.Info_MainIdx = 7;
		CityManager.choosedTabInfo();
		Play.settle();
		Method m = LablePanel.class.getDeclaredMethod("getIdx", String.class);
		m.setAccessible(true);
		int idx = (Integer) m.invoke(null, "fixcity");
		short[] tabs = ((short[][]) field("tabPos"))[idx];
		short[] off = (short[]) field("labOffX");
		int y = ((short[][]) field("labPosInfos"))[idx][1] + 2;
		drag(tabs[3] + 5, y, tabs[1] + 5, y, true);
		Play.settle();
		assertEquals(3, LablePanel.getSelectIdx("fixcity"));
		assertTrue(off[idx] > 0);
		drag(tabs[4] - off[idx] + 5, y, tabs[2] - off[idx] + 5, y, false);
		Play.settle();
		assertEquals(4, LablePanel.getSelectIdx("fixcity"));
	}

	static Object field(String name) throws Exception {
		Field f = LablePanel.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}
}
