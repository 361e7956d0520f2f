package valneRen.gameHD;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.Play;
import valneRen.PageMain;

class NewHandGuideTest {
	/** The guide's last words (其他疑问) end on a tap; the tap over 商城 of the right menu opens no mall. */
	@Test
	void theGuidesLastTapOpensNothingUnderIt() throws Exception {
		Play.enter("guide43");
		Field f = NewHandGuide.class.getDeclaredField("curStep");
		f.setAccessible(true);
		f.setInt(null, 6);
		Method m = NewHandGuide.class.getDeclaredMethod("initStepIdx6", int.class);
		m.setAccessible(true);
		m.invoke(null, 26);
		NewHandGuide.isInGuide = true;
		NewHandGuide.isGuidePause = false;
		for (int i = 0; i < 300 && NewHandGuide.isWordShowing; i++) {
			Play.tick();
		}
		f = FrontUI_M.class.getDeclaredField("rightMenuCmdPoss");
		f.setAccessible(true);
		short[] mall = ((short[][]) f.get(null))[7];
		BaseInput.pointerEvent(1, mall[0] + 5, mall[1] + 5);
		Play.tick();
		Play.tick();
		BaseInput.pointerEvent(2, mall[0] + 5, mall[1] + 5);
		Play.settle();
		assertFalse(NewHandGuide.checkInGuide());
		assertEquals(PageMain.STATUS_NEWFIEF_MAP, PageMain.getStatus());
	}
}
