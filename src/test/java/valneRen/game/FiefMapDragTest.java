package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.Play;

/** The fief map of platform 3 dragged with the pointer, against the server stand-in. */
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
}
