/*
 * Checks ItemList "l" under simulated keys, taps, drags and wheel turns, reading the selected row,
 * the run result and the offset at index 4 of getPosInfo; each test starts from a fresh five-row
 * list.
 */
package valneRen.game.comUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.TestEnv;
import valneRen.game.UtilAPI;

class ItemListTest {
	@BeforeAll
	static void env() {
		TestEnv.init();
	}

	/** Five rows 30 high (34 with the gap) in a list 100 high at 100, 100, 200 wide. */
	@BeforeEach
	void reset() {
		// Clears any list, button selection and held pointer left by another test, then lets two
		// ticks pass before the list is made.
		ItemList.destroy();
		UtilAPI.releaseButtonSelect();
		UtilAPI.initButtonSelect(0, 0, 0, 0);
		UtilAPI.releaseButtonSelect();
		BaseInput.pointerEvent(2, 0, 0);
		BaseInput.nextTick();
		BaseInput.nextTick();
		ItemList.newItemList("l", new short[] {100, 100, 200, 100});
		for (int i = 0; i < 5; i++) {
			ItemList.addItem("l", 30);
		}
	}

	static int key(int code) {
		// Each press comes 500 later on PageMain's clock than the last, so no two presses share a
		// time.
		PageMain.setCurTime(PageMain.getCurTime() + 500);
		BaseInput.keyEvent(code, true);
		BaseInput.nextTick();
		BaseInput.keyEvent(code, false);
		return ItemList.runItemList("l", 3);
	}

	static int offY() {
		return ItemList.getPosInfo("l")[4];
	}

	@Test
	void keysMoveTheSelectionAndScrollItIntoViewUpToTheEnds() {
		assertEquals(-1, key(1)); // above the first row
		assertEquals(1, key(2));
		assertEquals(2, key(2));
		assertEquals(0, offY());
		assertEquals(3, key(2));
		// The fourth row ends at 3 * 34 + 30 = 132, so the offset becomes 32 to bring that bottom
		// to the list's height of 100.
		assertEquals(3 * 34 + 30 - 100, offY()); // the fourth row's bottom at the list's bottom
		assertEquals(4, key(2));
		assertEquals(5, key(2)); // below the last row
		assertEquals(4, ItemList.getSelectIdx("l"));
		assertEquals(4 + ItemList.CHOSE_ADD, key(65536));
		ItemList.setFocus("l", 0); // a screen moves the focus: the list shows it
		assertEquals(0, offY());
		ItemList.setFocus("l", 9);
		assertEquals(0, ItemList.getSelectIdx("l"));
	}

	@Test
	void aTapAnswersTheRowADragAndTheWheelScrollWithinTheList() {
		// y 143 lies in the second row: the run answers 1, then -101 on the next tick, and reports
		// the choice only once the clock is 200 further on.
		BaseInput.pointerEvent(1, 150, 104 + 34 + 5);
		BaseInput.pointerEvent(2, 150, 104 + 34 + 5);
		BaseInput.nextTick();
		assertEquals(1, ItemList.runItemList("l", 3));
		BaseInput.nextTick();
		assertEquals(-101, ItemList.runItemList("l", 3));
		PageMain.setCurTime(PageMain.getCurTime() + 200);
		BaseInput.nextTick();
		assertEquals(1 + ItemList.CHOSE_ADD, ItemList.runItemList("l", 3)); // then chosen

		BaseInput.pointerEvent(1, 150, 180);
		BaseInput.nextTick();
		ItemList.runItemList("l", 3);
		for (int y = 170; y >= 70; y -= 10) {
			BaseInput.pointerEvent(8, 150, y);
			BaseInput.nextTick();
			ItemList.runItemList("l", 3);
		}
		// Dragging from 180 up to 70 asks for 110 px of scroll, but five rows of 34 in a list 100
		// high allow only 70.
		assertEquals(5 * 34 - 100, offY()); // dragged past the end: held at the last row
		BaseInput.pointerEvent(2, 150, 70);
		BaseInput.nextTick();
		ItemList.runItemList("l", 3);

		BaseInput.pointerEvent(0, 150, 150);
		BaseInput.wheelEvent(-2);
		BaseInput.nextTick();
		ItemList.runItemList("l", 3);
		// With the pointer over the list, each wheel step of -1 scrolls 20 back: -2 takes 70 to
		// 30, and -9 stops at 0.
		assertEquals(5 * 34 - 100 - 40, offY());
		BaseInput.wheelEvent(-9);
		BaseInput.nextTick();
		ItemList.runItemList("l", 3);
		assertEquals(0, offY());
	}
}
