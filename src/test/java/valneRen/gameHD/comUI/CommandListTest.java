/*
 * Tests of command groups: a tap counts only when its press and release land on the same command,
 * and only one group answers it. Other tests cover the two-button tip, a custom command drawn as a
 * typed button, and a group made after fifty others. Each test starts from empty commands and
 * groups, and calls tick() before reading a group, as a frame would.
 */
package valneRen.gameHD.comUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;
import valneRen.game.Properties;
import valneRen.game.UIHandler;
import valneRen.gameHD.UtilAPI;

class CommandListTest {
	@BeforeAll
	static void env() {
		TestEnv.init();
		Properties.loadProperties();
		UIHandler.NewUIMainBak();
	}

	@BeforeEach
	void reset() {
		// Clears what earlier tests made; the release at (0, 0) and two ticks clear any press left
		// over.
		Command.destroy();
		CommandList.destroy();
		BaseInput.pointerEvent(2, 0, 0);
		tick();
		tick();
	}

	/** What PageMain.run does at the start of each tick. */
	static void tick() {
		BaseInput.nextTick();
		UtilAPI.setPointReleasePos();
		CommandList.checkSelect();
	}

	/**
	 * Pointer actions, as the desktop host sends them: 0 move, 1 press, 2 release, 8 drag. Returns
	 * CommandList.run's answer: -1 for none, 0 here for "ok", the first command added to "g".
	 */
	static int run(int action, int x, int y, String group) {
		BaseInput.pointerEvent(action, x, y);
		tick();
		return CommandList.run(group);
	}

	@Test
	void aCommandAnswersATapThatStartsAndEndsOnItAndOnlyOneGroupAnswers() {
		Command.newCmd("ok", 60, 20);
		Command.newCmd("no", 60, 20);
		CommandList.newCmdGroup("g");
		CommandList.addGroupCmd("g", "ok", 100, 100);
		CommandList.addGroupCmd("g", "no", 300, 100);
		CommandList.newCmdGroup("under");
		CommandList.addGroupCmd("under", "ok", 100, 100);

		// A press alone answers nothing; it only shows the command pressed (state 2).
		assertEquals(-1, run(1, 110, 110, "g"));
		assertEquals(2, CommandList.getCmdState("g", "ok")); // shown pressed
		assertEquals(0, run(2, 110, 110, "g"));
		// "under" has "ok" at the same spot, but "g" has already taken the tap.
		assertEquals(-1, CommandList.run("under"));

		run(1, 110, 110, "g");
		run(8, 310, 110, "g");
		assertEquals(-1, run(2, 310, 110, "g")); // let go on another command
		// A move with no button down shows hover (state 1), not a press.
		assertEquals(-1, run(0, 310, 105, "g"));
		assertEquals(1, CommandList.getCmdState("g", "no")); // under the mouse
	}

	@Test
	void aTipAnswersTheButtonTappedAndCloses() {
		UtilAPI.initNormalTip("Buy it?", 0);
		assertTrue(UtilAPI.isTip());
		// Button 1 of the tip; it answers 1 on release and the tip closes.
		short[] back = UtilAPI.getComTipCmdPos(1);
		BaseInput.pointerEvent(1, back[0] + 2, back[1] + 2);
		tick();
		assertEquals(-1, UtilAPI.runComTip());
		BaseInput.pointerEvent(2, back[0] + 2, back[1] + 2);
		tick();
		assertEquals(1, UtilAPI.runComTip());
		assertFalse(UtilAPI.isTip());
	}

	/** A custom-size command given a button type: drawn as that button. */
	@Test
	void aCustomCommandGivenAButtonTypeIsDrawnAsThatButton() {
		Command.newCmd("own", 60, 20);
		// Type 8 gives the command the width of button type 8, in place of the 60 it was made
		// with, once it is drawn.
		Command.resetCmdType("own", 8);
		CommandList.newCmdGroup("g");
		CommandList.addGroupCmd("g", "own", 100, 100);
		CommandList.draw("g");
		assertEquals(UtilAPI.getButtonWidth(8), Command.getCmdWidth("own"));
	}

	@Test
	void aGroupMadePastTheFiftiethTakesCommandsAndAnswers() {
		Command.newCmd("ok", 60, 20);
		// i runs 0 through 50, so "g50" is the fifty-first group.
		for (int i = 0; i <= 50; i++) {
			CommandList.newCmdGroup("g" + i);
		}
		CommandList.addGroupCmd("g50", "ok", 100, 100);
		assertEquals(-1, run(1, 110, 110, "g50"));
		assertEquals(0, run(2, 110, 110, "g50"));
	}
}
