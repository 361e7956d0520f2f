package valneRen.game.comUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.TestEnv;
import valneRen.game.UtilAPI;

class CommandListTest {
	@BeforeAll
	static void env() {
		TestEnv.init();
	}

	@BeforeEach
	void reset() {
		Command.destroy();
		CommandList.destroy();
		// no press pending, no rect left from an earlier tap
		UtilAPI.releaseButtonSelect();
		UtilAPI.initButtonSelect(0, 0, 0, 0);
		UtilAPI.releaseButtonSelect();
		BaseInput.pointerEvent(2, 0, 0);
		BaseInput.nextTick();
		BaseInput.nextTick();
		for (String n : new String[] {"a", "b", "c"}) {
			Command.newCmd(n, 40, 1, 1, n, 80);
		}
	}

	/** One key pressed and let go, seen on the next tick; the held-key delay has passed. */
	static void key(int code) {
		PageMain.setCurTime(PageMain.getCurTime() + 500);
		BaseInput.keyEvent(code, true);
		BaseInput.nextTick();
		BaseInput.keyEvent(code, false);
	}

	@Test
	void arrowKeysMoveTheFocusRoundTheMenuAndFireChoosesIt() {
		CommandList.newCmdList("menu", 100, 100, 200, 300);
		CommandList.addCmd("menu", "a");
		CommandList.addCmd("menu", "b");
		CommandList.addCmd("menu", "c");
		key(2);
		assertEquals("b0", CommandList.run("menu", 3));
		key(2);
		assertEquals("c0", CommandList.run("menu", 3));
		key(2);
		assertEquals("a0", CommandList.run("menu", 3)); // wraps past the last
		key(1);
		assertEquals("c0", CommandList.run("menu", 3)); // and back past the first
		key(65536);
		assertEquals("c2", CommandList.run("menu", 3));
		key(2);
		assertEquals("c0", CommandList.run("menu", 2)); // keys off: the focus stays
	}

	@Test
	void aTapChoosesTheCommandUnderItOnceLetGoAndNothingElse() throws Exception {
		CommandList.newCmdGroup("g");
		CommandList.addGroupCmd("g", "a", 100, 100);
		CommandList.addGroupCmd("g", "b", 300, 100);
		BaseInput.pointerEvent(1, 305, 105);
		BaseInput.pointerEvent(2, 305, 105);
		BaseInput.nextTick();
		assertEquals("b1", CommandList.run("g", 3)); // pressed: waits for the release
		BaseInput.nextTick();
		Thread.sleep(120);
		assertEquals("b2", CommandList.run("g", 3));
		// pressed on a, slid off it, let go: not chosen
		BaseInput.pointerEvent(1, 105, 105);
		BaseInput.nextTick();
		assertEquals("a1", CommandList.run("g", 3));
		BaseInput.pointerEvent(8, 600, 400);
		BaseInput.nextTick();
		CommandList.run("g", 3);
		BaseInput.pointerEvent(2, 600, 400);
		BaseInput.nextTick();
		Thread.sleep(120);
		assertEquals("a0", CommandList.run("g", 3));
		// a tap off every command
		BaseInput.pointerEvent(1, 10, 10);
		BaseInput.nextTick();
		assertEquals("a0", CommandList.run("g", 3));
	}

	@Test
	void aMenuWhoseCommandsWereFreedStillDrawsAndRuns() {
		CommandList.newCmdList("menu", 100, 100, 200, 300);
		CommandList.addCmd("menu", "a");
		Command.destroy(); // the screen freed its commands, as MessageManage.init does
		CommandList.draw("menu", true);
		assertEquals("a0", CommandList.run("menu", 3));
	}
}
