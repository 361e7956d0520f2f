package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.Play;

/** The fief scene of platform 3 against the server stand-in. */
class FiefNewSceneTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	/** 君主 on the bottom bar, with the hall under it, opens the role page alone; the scene opens nothing when it closes. */
	@Test
	void aBottomBarPressOpensOnlyItsPage() throws Exception {
		Play.enter("bar38");
		java.lang.reflect.Field f = valneRen.gameHD.FrontUI_M.class.getDeclaredField("mainFunctionResX");
		f.setAccessible(true);
		// the bar's second icon (FrontUI_M.runFrontUI_MainFunction: 30 px in, 45 px each), the hall (build_pos row 10) under it
		int x = f.getInt(null) + 30 + 45 + 20;
		int y = BaseUtil.getScreenH() - 10;
		FiefNewScene.mapoff_x = (short) (FiefNewScene.build_pos[10][0] - x);
		FiefNewScene.mapoff_y = (short) (FiefNewScene.build_pos[10][1] - y);
		Play.tick();
		WarJobsTest.tap(x, y);
		assertEquals(PageMain.STATUS_ROLE_NEW, PageMain.getStatus());
		WarJobsTest.tap(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("BIGUIRETURN", "BIGUIRETURN0") + 2,
				valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("BIGUIRETURN", "BIGUIRETURN0") + 2);
		assertEquals(PageMain.STATUS_NEWFIEF_MAP, PageMain.getStatus());
		assertEquals(FiefNewScene.status_mainmenu, FiefNewScene.status);
	}

	/** A tap near the drawn right edge of task tab 1 (FrontUI_M: tabs drawn w+3 apart) chooses tab 1, not tab 2. */
	@Test
	void aTaskTabTapNearItsRightEdgeChoosesThatTab() throws Exception {
		Play.enter("tab38");
		valneRen.gameHD.FrontUI_M.setIsTaskInfoExp(true);
		Play.tick();
		java.lang.reflect.Field sel = valneRen.gameHD.FrontUI_M.class.getDeclaredField("curSelectTaskIdx");
		sel.setAccessible(true);
		sel.setInt(null, 0);
		int w = scriptAPI.baseAPI.BaseRes.getResWidth(8068, 0);
		// tab 1 is drawn from taskButtonX + (w + 3) to w px on; 2 px in from its right edge
		int x = (Integer) WarJobsTest.field(valneRen.gameHD.FrontUI_M.class, "taskButtonX") + (w + 3) + w - 2;
		int y = (Integer) WarJobsTest.field(valneRen.gameHD.FrontUI_M.class, "taskButtonY") + 5;
		WarJobsTest.tap(x, y);
		assertEquals(PageMain.STATUS_NEWFIEF_MAP, PageMain.getStatus());
		assertEquals(1, sel.getInt(null));
	}
}
