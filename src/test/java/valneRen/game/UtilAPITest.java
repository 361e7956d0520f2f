/*
 * Checks the shared screen helpers of UtilAPI against the test environment: the hourglass, the tip
 * and question dialogs, a grid of buttons, the height of wrapped text, clip restoring by drawing
 * helpers, and time and number formatting. The environment, properties and main UI background are
 * set up once. Before each test, the button-select and input state is cleared. The key helper
 * gives each keyed step a single press that is seen on one tick.
 */
package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import valneRen.PageMain;
import valneRen.TestEnv;

class UtilAPITest {
	@BeforeAll
	static void env() {
		TestEnv.init();
		Properties.loadProperties();
		UIHandler.NewUIMainBak();
	}

	@BeforeEach
	void reset() {
		// Releasing, arming a zero-size rect and releasing again leaves no press pending and no
		// rect from an earlier test; the pointer event and two ticks let the input state settle.
		UtilAPI.releaseButtonSelect();
		UtilAPI.initButtonSelect(0, 0, 0, 0);
		UtilAPI.releaseButtonSelect();
		BaseInput.pointerEvent(2, 0, 0);
		BaseInput.nextTick();
		BaseInput.nextTick();
	}

	static void key(int code) {
		// The press is seen on this tick; the release lands before the next one, so the code under
		// test sees the key once.
		BaseInput.keyEvent(code, true);
		BaseInput.nextTick();
		BaseInput.keyEvent(code, false);
	}

	@Test
	void theHourGlassShowsOnlyWhileAScreenAsksForIt() {
		java.awt.Graphics g = BasePaint.screen.getGraphics();
		g.setColor(java.awt.Color.BLACK);
		g.fillRect(0, 0, 800, 480);
		UtilAPI.showHourGlass();
		// The pixel ten above the centre must be drawn on the black fill.
		UtilAPI.drawHourGlass(400, 300);
		assertTrue((BasePaint.screen.getRGB(400, 290) & 0xffffff) != 0);
		g.fillRect(0, 0, 800, 480);
		// No new showHourGlass is called before this draw, and it leaves the pixel black.
		UtilAPI.drawHourGlass(400, 300);
		assertEquals(0, BasePaint.screen.getRGB(400, 290) & 0xffffff);
	}

	@Test
	void aTipOpensAnswersOkToTheFireKeyAndCloses() {
		UtilAPI.initComTip("The city is taken.");
		assertTrue(UtilAPI.isTip());
		BaseInput.nextTick();
		// While the tip is open and unanswered, runComTip answers -1.
		assertEquals(-1, UtilAPI.runComTip());
		assertTrue(UtilAPI.isTip());
		key(65536);
		assertEquals(0, UtilAPI.runComTip());
		assertFalse(UtilAPI.isTip());
		assertFalse(UtilAPI.isHaveTip());
	}

	@Test
	void aQuestionAnswersCancelToTheRightSoftKeyOrATapOnIt() throws Exception {
		UtilAPI.initComBigTip("Leave the alliance?", 0);
		assertTrue(UtilAPI.isHaveTip());
		key(262144);
		assertEquals(-1, UtilAPI.runComTip()); // the choice shows for a moment first
		// Moving the page clock 200 ms on lets the shown choice pass, so the next run answers 1.
		PageMain.setCurTime(PageMain.getCurTime() + 200);
		BaseInput.nextTick();
		assertEquals(1, UtilAPI.runComTip());
		assertFalse(UtilAPI.isHaveTip());

		UtilAPI.initComBigTip("Leave the alliance?", 0);
		// Index 1 is the cancel command; its rect's corner, 2 px in, is where the tap lands.
		short[] cancel = UtilAPI.getComTipCmdPos(1);
		BaseInput.pointerEvent(1, cancel[0] + 2, cancel[1] + 2);
		BaseInput.pointerEvent(2, cancel[0] + 2, cancel[1] + 2);
		BaseInput.nextTick();
		assertEquals(-1, UtilAPI.runComTip());
		BaseInput.nextTick();
		// The tap path waits on real time, not the page clock, so the test sleeps.
		Thread.sleep(120);
		assertEquals(1, UtilAPI.runComTip());
	}

	@Test
	void aButtonGridMovesByRowAndColumnAndAnswersFireOrATap() {
		// Buttons are indexed [row][column]; the selection counts across rows: 0 and 1 in row 0 (x
		// 0 and 100), 2 in row 1 (y 100), each 50 by 50.
		short[][][] pos = {{{0, 0}, {100, 0}}, {{0, 100}}};
		short[][][] size = {{{50, 50}, {50, 50}}, {{50, 50}}};
		int sel = 0;
		key(8);
		assertEquals(1, sel = UtilAPI.runActionList(sel, pos, size, 0, 0, 3));
		key(8);
		assertEquals(0, sel = UtilAPI.runActionList(sel, pos, size, 0, 0, 3)); // round the row
		key(4);
		assertEquals(1, sel = UtilAPI.runActionList(sel, pos, size, 0, 0, 3));
		key(2);
		// From index 1 (row 0, column 1), moving down reaches row 1, which has only column 0, so
		// index 2.
		assertEquals(2, sel = UtilAPI.runActionList(sel, pos, size, 0, 0, 3)); // column held to the row
		key(2);
		assertEquals(2, sel = UtilAPI.runActionList(sel, pos, size, 0, 0, 3)); // no row below
		key(65536);
		assertEquals(2, UtilAPI.runActionList(sel, pos, size, 0, 0, 3));
		PageMain.setCurTime(PageMain.getCurTime() + 200);
		BaseInput.nextTick();
		// After the delay the chosen button comes back as 100 plus its index: 102.
		assertEquals(102, UtilAPI.runActionList(sel, pos, size, 0, 0, 3));
		BaseInput.pointerEvent(1, 110, 10);
		BaseInput.nextTick();
		// A press at (110, 10) falls inside button 1 (x 100 to 150, y 0 to 50), answered as -(100
		// + 1) while held.
		assertEquals(-101, UtilAPI.runActionList(sel, pos, size, 0, 0, 3));
	}

	@Test
	void aLongTextTakesOneLineForEachWidthItFillsAndOneForEachBreak() {
		int w = BasePaint.getStringWidth("00000");
		int line = BasePaint.getFontHeight();
		assertEquals(line, UtilAPI.getStringInRectHeight("00000", w));
		// Ten zeros fill the width twice: two lines with 2 px between them.
		assertEquals(line * 2 + 2, UtilAPI.getStringInRectHeight("0000000000", w));
		assertEquals(line * 3 + 4, UtilAPI.getStringInRectHeight("00\n00<br/>00", w));
		// the HD wrap: lines of font height plus the given space, colour tags left out
		assertEquals((line + 4) * 2 - 4, valneRen.gameHD.UtilAPI.paintStrInLimitWidth(
				"<color=255:000</color>0000000", 0, 0, w, 4, false));
		// A newline and <br/> each break: three lines of line + 4, less the last 4 px of spacing.
		assertEquals((line + 4) * 3 - 4, valneRen.gameHD.UtilAPI.paintStrInLimitWidth(
				"00<br/>00\n00", 0, 0, w, 4, false));
	}

	@Test
	void drawingHelpersLeaveTheClipAsTheyFoundIt() {
		int[] clip = {10, 20, 300, 200};
		// The clip is not the full screen, so a helper that reset it to the whole screen would
		// fail the check.
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		UtilAPI.drawButton(0, 0, 9, 500, true);
		assertArrayEquals(clip, BasePaint.getClip());
		UtilAPI.drawLoading2(0, 0, 400, 1, 0);
		assertArrayEquals(clip, BasePaint.getClip());
		UtilAPI.drawLoading4(0, 0, 400, 50, 0);
		assertArrayEquals(clip, BasePaint.getClip());
		UtilAPI.initHyperText("cff0000red%p7%nnext");
		UtilAPI.drawHyperText(0, 0, 0, 0, 100, 100);
		assertArrayEquals(clip, BasePaint.getClip());
		UIHandler.drawSecondComBak(0, 0, 600, 400);
		assertArrayEquals(clip, BasePaint.getClip());
		valneRen.game.comUI.RollField.draw("roll", "a scrolling line", 0, 0, 50, true, 0);
		// The second draw of the same roll key runs with what the first one left, and it must also
		// restore the clip.
		valneRen.game.comUI.RollField.draw("roll", "a scrolling line", 0, 0, 50, true, 0);
		assertArrayEquals(clip, BasePaint.getClip());
		valneRen.gameHD.UtilAPI.drawRandomTip(0, 0, 100);
		assertArrayEquals(clip, BasePaint.getClip());
		valneRen.gameHD.UtilAPI.drawScroll(0, 0, 0, 300, 100, 400, 50);
		assertArrayEquals(clip, BasePaint.getClip());
		valneRen.gameHD.UtilAPI.drawInputContent("typed text that runs long", 0, 0, 40, 0, true);
		assertArrayEquals(clip, BasePaint.getClip());
		// The full 800 by 480 clip is restored for the tests that follow.
		BasePaint.setClip(0, 0, 800, 480);
	}

	@Test
	void timesAndNumbers() {
		// 3725 s is 1 h 2 min 5 s. 360000 s gives 100 hours, so hours are not held to two digits.
		// A negative count gives zeros.
		assertEquals("01:02:05", UtilAPI.secondToClockType(3725));
		assertEquals("100:00:00", UtilAPI.secondToClockType(360000));
		assertEquals("00:00:00", UtilAPI.secondToClockType(-5));
		Calendar c = Calendar.getInstance();
		c.set(2021, Calendar.MARCH, 4, 5, 6, 7);
		// Month and day are not padded but the clock is; the compact form pads every field.
		assertEquals("2021-3-4 05:06:07", UtilAPI.getDataString(c.getTimeInMillis()));
		assertEquals("20210304050607", UtilAPI.getDataYMDHMS(c.getTimeInMillis()));
		int digit = UtilAPI.getNumW(UtilAPI.NUMTYPE_YELLOW);
		// The returned width is the digit count times one digit's width.
		assertEquals(digit * 3, UtilAPI.drawNum(UtilAPI.NUMTYPE_YELLOW, 7, 3, 0, 0, true)); // 007
		// With -1 the width is that of the five digits alone; the sign adds none.
		assertEquals(digit * 5, UtilAPI.drawNum(UtilAPI.NUMTYPE_YELLOW, -12345, -1, 0, 0, true));
	}
}
