/*
 * Tests ItemList rows: a tap answers its row, then shows the row as chosen once 200 ms of game
 * time have passed. The wheel scrolls the list but stops at its last row. A press that moves over
 * 30 px to another row answers no row.
 */
package valneRen.gameHD.comUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.TestEnv;
import valneRen.gameHD.UtilAPI;

class ItemListTest {
	@BeforeAll
	static void env() {
		TestEnv.init();
	}

	/**
	 * One frame, as in CommandListTest: returns what runItemList answers this tick.
	 */
	static int tick() {
		BaseInput.nextTick();
		UtilAPI.setPointReleasePos();
		return ItemList.runItemList("l");
	}

	@Test
	void aTapAnswersTheRowThenChoosesItAndTheWheelScrollsWithinTheList() {
		ItemList.destroy();
		UtilAPI.releaseButtonSelect();
		// A 200x100 view; five rows of 30 make 150, more than it shows.
		ItemList.newItemList("l", new short[] {100, 100, 200, 100});
		for (int i = 0; i < 5; i++) {
			ItemList.addItem("l", 30);
		}
		tick();
		// Five px into row 2: top edge, plus the list's line space, plus the row's offset.
		int y = 100 + ItemList.lineSpace + ItemList.getItemPos("l", 2) + 5;
		BaseInput.pointerEvent(1, 150, y);
		BaseInput.pointerEvent(2, 150, y);
		assertEquals(2, tick());
		assertEquals(-102, tick());
		assertEquals(2, tick()); // the choice shows for a moment
		// The chosen answer, 2 + CHOSE_ADD, comes only after the clock moves 200 ms.
		PageMain.setCurTime(PageMain.getCurTime() + 200);
		assertEquals(2 + ItemList.CHOSE_ADD, tick());

		// Read again after later ticks, so the array is the list's own state: pos[4] is the
		// scroll, pos[5] - pos[3] its largest value.
		short[] pos = ItemList.getPosInfo("l");
		BaseInput.pointerEvent(0, 150, 150);
		BaseInput.wheelEvent(9);
		tick();
		assertEquals(pos[5] - pos[3], pos[4]); // held at the last row
		BaseInput.wheelEvent(-1);
		tick();
		// One wheel step back scrolls 20 px up.
		assertEquals(pos[5] - pos[3] - 20, pos[4]);
	}

	/** A press moved at once to a row three below and released there answers no row: it moved over 30 px from the press. */
	@Test
	void aPressMovedAtOnceOverAnotherRowAnswersNoRow() {
		ItemList.destroy();
		UtilAPI.releaseButtonSelect();
		ItemList.newItemList("l", new short[] {100, 100, 200, 150});
		for (int i = 0; i < 5; i++) {
			ItemList.addItem("l", 30);
		}
		tick();
		int y = 100 + ItemList.lineSpace + 5;
		BaseInput.pointerEvent(1, 150, y);
		tick();
		// In a single tick the press moves straight to row 3, farther than 30 px.
		BaseInput.pointerEvent(8, 150, y + ItemList.getItemPos("l", 3));
		tick();
		BaseInput.pointerEvent(2, 150, y + ItemList.getItemPos("l", 3));
		for (int i = 0; i < 3; i++) {
			assertTrue(tick() > -100);
		}
	}
}
