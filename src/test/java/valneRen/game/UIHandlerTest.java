/*
 * Checks how UIHandler sizes its frames for each screen size class, and what its pop menu and
 * explanation dialog return after key input. Before each test the default screen class and main
 * frame are restored, button selection is released, and input is advanced two ticks past a pointer
 * event. key() moves PageMain's clock 500 ms forward, presses the key and releases it one input
 * tick later.
 */
package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.TestEnv;

class UIHandlerTest {
	@BeforeAll
	static void env() {
		TestEnv.init();
	}

	@BeforeEach
	void reset() {
		UIHandler.setClientUiLimite();
		UIHandler.NewUIMainBak();
		UtilAPI.releaseButtonSelect();
		UtilAPI.initButtonSelect(0, 0, 0, 0);
		UtilAPI.releaseButtonSelect();
		BaseInput.pointerEvent(2, 0, 0);
		BaseInput.nextTick();
		BaseInput.nextTick();
	}

	static void key(int code) {
		PageMain.setCurTime(PageMain.getCurTime() + 500);
		BaseInput.keyEvent(code, true);
		BaseInput.nextTick();
		BaseInput.keyEvent(code, false);
	}

	/**
	 * Screen size is passed through system properties. The finally block clears them and
	 * recomputes the class, so later tests see the default class even if setMainBak throws.
	 */
	static short[] mainBak(int w, int h) {
		System.setProperty("screen.width", "" + w);
		System.setProperty("screen.height", "" + h);
		try {
			UIHandler.setClientUiLimite();
			return UIHandler.setMainBak();
		} finally {
			System.clearProperty("screen.width");
			System.clearProperty("screen.height");
			UIHandler.setClientUiLimite();
		}
	}

	@Test
	void theScreensFrameFitsTheScreenSizeClass() {
		assertEquals(UIHandler.CLIENT_UI_LIMITE_大屏, UIHandler.getClientUiLimite()); // 800 x 480
		short[] bak = UIHandler.NewUIMainBak();
		assertArrayEquals(new short[] {50, 0, 700, 480}, bak);
		short[] second = UIHandler.NewSUIMainBakPos;
		// 190 comes from 50 + (700 - 420) / 2, which centres the 420-wide frame in the 700-wide
		// main frame.
		assertEquals(190, second[0]); // 420 wide, centred
		assertEquals(bak[1] + UIHandler.TitleH, second[1]);
		assertEquals(bak[1] + bak[3], second[1] + second[3]);
		// The return button's right edge sits 20 pixels beyond the second frame's right edge.
		assertEquals(second[0] + second[2] + 20, UIHandler.NewSReturnBtnPos[0] + UIHandler.NewSReturnBtnPos[2]);

		assertArrayEquals(new short[] {640, 360}, mainBak(640, 360)); // small: whole screen
		assertArrayEquals(new short[] {640, 400}, mainBak(854, 400)); // wide
		assertArrayEquals(new short[] {480, 480}, mainBak(480, 800)); // tall
	}

	@Test
	void aPopMenuAnswersTheChosenLine() {
		String[] names = {"pop0", "pop1", "pop2"};
		UIHandler.initComPop(new short[] {-1, -1, -1}, names, new String[] {"Send", "Keep", "Close"}, 0);
		key(2);
		UIHandler.runComPop();
		key(65536);
		assertEquals(2, UIHandler.runComPop()); // the second line
		key(262144);
		assertEquals(-1, UIHandler.runComPop()); // jumps to the last line: shown for a moment
		// Moving the clock 200 ms and ticking input ends the brief showing of the last line, so
		// the next call returns its answer.
		PageMain.setCurTime(PageMain.getCurTime() + 200);
		BaseInput.nextTick();
		assertEquals(0, UIHandler.runComPop()); // the last line answers 0
		UIHandler.destroyComPop();
	}

	@Test
	void anExplanationAnswersSureOrReturn() {
		UIHandler.initIllu("How the market works.", (short) 0, "", 1);
		// Before any key the dialog returns -1. The first key below makes it return 1, while the
		// other key returns 0 only after the same 200 ms wait.
		assertEquals(-1, UIHandler.runIllu());
		key(65536);
		assertEquals(1, UIHandler.runIllu());
		UIHandler.initIllu("How the market works.", (short) 0, "", 1);
		key(262144);
		UIHandler.runIllu();
		PageMain.setCurTime(PageMain.getCurTime() + 200);
		BaseInput.nextTick();
		assertEquals(0, UIHandler.runIllu());
	}
}
