package valneRen.gameHD;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.Play;
import valneRen.PageMain;
import valneRen.game.FiefNewScene;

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

	/** The guide's reward tip (建筑骑兵营奖励) taken over a building of the fief map opens no building under it. */
	@Test
	void aGuidesTipTakenOverABuildingOpensNothing() throws Exception {
		words("guide43b", 2, "initStepIdx2", 10);
		short[] ok = NewHandGuide.light_RECT;
		FiefNewScene.mapoff_x = (short) (FiefNewScene.build_pos[10][0] - ok[0]);
		FiefNewScene.mapoff_y = (short) (FiefNewScene.build_pos[10][1] - ok[1]);
		tap(ok[0] + 5, ok[1] + 5);
		NewHandGuide.isInGuide = false;
		assertEquals(FiefNewScene.status_mainmenu, FiefNewScene.status);
	}

	/** Words of the guide's last step (新手征战) tapped away over 商城 of the right menu open no mall. */
	@Test
	void theGuidesBattleWordsTappedAwayOpenNothingUnderThem() throws Exception {
		words("guide43c", 6, "initStepIdx6", 1);
		Field f = FrontUI_M.class.getDeclaredField("rightMenuCmdPoss");
		f.setAccessible(true);
		short[] mall = ((short[][]) f.get(null))[7];
		tap(mall[0] + 5, mall[1] + 5);
		NewHandGuide.isInGuide = false;
		assertEquals(PageMain.STATUS_NEWFIEF_MAP, PageMain.getStatus());
	}

	/** A role renamed (名帖) after its guide (its record goes by the name) does not start the guide again when the fief scene comes back. */
	@Test
	void aRenamedRolesGuideStaysOver() {
		Play.enter("guide43d");
		valneRen.game.RoleManager.reqRoleRename("改名" + System.currentTimeMillis() % 1000);
		Play.settle();
		FiefNewScene.init(FiefNewScene.getCurFiefId());
		Play.tick();
		boolean in = NewHandGuide.checkInGuide();
		NewHandGuide.isInGuide = false;
		assertFalse(in);
	}

	/** A new role in the guide's step, at words shown whole. */
	private static void words(String account, int step, String init, int idx) throws Exception {
		Play.enter(account);
		Field f = NewHandGuide.class.getDeclaredField("curStep");
		f.setAccessible(true);
		f.setInt(null, step);
		Method m = NewHandGuide.class.getDeclaredMethod(init, int.class);
		m.setAccessible(true);
		m.invoke(null, idx);
		NewHandGuide.isInGuide = true;
		NewHandGuide.isGuidePause = false;
		for (int i = 0; i < 300 && NewHandGuide.isWordShowing; i++) {
			Play.tick();
		}
	}

	/** A press and its release in one tick, as a click comes. */
	private static void tap(int x, int y) {
		BaseInput.pointerEvent(1, x, y);
		BaseInput.pointerEvent(2, x, y);
		for (int i = 0; i < 5; i++) {
			Play.tick();
		}
	}
}
